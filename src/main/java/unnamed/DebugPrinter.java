/*
 * Two static helpers sit beside a thin ActionSource subclass: one rewrites the top slot of a
 * script int stack through the global value table, and the other prints an error line to standard
 * output after turning each "%0a" escape into a newline.
 */
package unnamed;

final class DebugPrinter extends ActionSource {

    DebugPrinter(String name, int actionTypeId, boolean isWalkable, boolean flag) {
        // The last ActionSource argument is always null for this type.
        super(name, actionTypeId, isWalkable, flag, null);
    }

    // Replaces the top of the int stack with the value looked up for it.
    static final void popStackToArray(ScriptState state, byte dummy) {
        try {
            // Moving the stored size by the fixed step and scaling it gives the top index. The
            // next line moves it back, so the stack depth is unchanged and only the top slot is
            // replaced.
            int key = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = GameClient.Globals.valueTable.lookupValue(key, (byte) -47);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "alt.ayh(" + ')');
        }
    }

    static final void printError(String msg, byte arg1) {
        try {
            System.out.println("Error: " + SignalCallback.replaceAll(msg, "%0a", "\n", (byte) -89));
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "alt.h(" + ')');
        }
    }
}
