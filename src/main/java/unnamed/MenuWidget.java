package unnamed;

public class MenuWidget extends FlaggedLoader {
    /**
     * The final flag is passed through to FlaggedLoader unchanged.
     */
    public MenuWidget(ArchiveHost definitionHost, StringTable config, SpawnParams labelParams, boolean hasActiveStyles) {
        super(definitionHost, config, ConfigType.MENU, labelParams, new ReflectiveFactory(MenuRecord.class), hasActiveStyles);
    }

    /**
     * Pops an option number and a string off the script stacks; for options 1 to 10 the string is set as
     * the component's option text, otherwise it is discarded.
     */
    static final void setMenuOption(ComponentState component, ComponentTable table, ScriptState state, int unused) {
        try {
            // The popped number is 1-based: 1..10 becomes slot 0..9.
            int operationCode = state.intStack[(state.intStackSize -= 1573196861) * -177921259] - 1;
            if (operationCode >= 0 && operationCode <= 9) {
                String selectedSubOption = (String) state.objectStack[(state.objectStackSize -= 489510131) * 717743163];
                component.setOption(operationCode, selectedSubOption, 388053222);
            } else {
                // The string is still popped when the number is out of range, so the object stack
                // stays balanced for the next instruction.
                state.objectStackSize -= 489510131;
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "aoz.is(" + ')');
        }
    }
}
