/*
 * A binding action that removes one binding from a state. The constructor reads the binding index
 * from the buffer once, and every apply variant then fetches the binding at that index, stops it,
 * unlinks it and only then removes it from the state. Two static script helpers ride along. One
 * updates a preference option from the script int stack and saves preferences only on change. The
 * other resolves a component and a param set from one identifier and hands both to the widget
 * action ops.
 */
package com.allabex;

public class BindingToggleAction implements BindingAction {
    int bindingIndex;
    BindingSequence owner;
    static int counter;

    public void applyA(final BindingState state) {
        // The binding is fetched and shut down before removeBinding drops it from the state, so
        // the stop and unlink calls still have an object to work on.
        final Binding binding = state.getBinding(1307915601 * this.bindingIndex, (byte) 2);

        binding.stop(303459392);
        binding.unlink(-1616514051);
        state.removeBinding(1307915601 * this.bindingIndex, (byte) 118);
    }

    @Override
    public void apply(final BindingState state, final int i) {
        final Binding binding = state.getBinding(1307915601 * this.bindingIndex, (byte) 2);

        binding.stop(1224080549);
        binding.unlink(-1884311044);
        state.removeBinding(1307915601 * this.bindingIndex, (byte) 45);
    }

    public void applyB(final BindingState state) {
        final Binding binding = state.getBinding(1307915601 * this.bindingIndex, (byte) 2);

        binding.stop(-1260642717);
        binding.unlink(-1373977560);
        state.removeBinding(1307915601 * this.bindingIndex, (byte) 33);
    }

    /**
     * The index is read here and never changes, so repeated apply calls always target the same
     * slot.
     */
    BindingToggleAction(final BindingSequence owner, final Buffer buffer) {
        this.owner = owner;
        this.bindingIndex = buffer.getShortLEF((byte) -1967795451) * -123259983;
    }

    public void applyC(final BindingState state) {
        final Binding binding = state.getBinding(1307915601 * this.bindingIndex, (byte) 2);

        binding.stop(413960296);
        binding.unlink(-976809183);
        state.removeBinding(1307915601 * this.bindingIndex, (byte) 106);
    }

    public void applyD(final BindingState state) {
        final Binding binding = state.getBinding(1307915601 * this.bindingIndex, (byte) 2);

        binding.stop(-427651255);
        binding.unlink(-1906238773);
        state.removeBinding(1307915601 * this.bindingIndex, (byte) 92);
    }

    /**
     * Takes a value off the script int stack and acts only when it differs from the current
     * setting option: it stores the value, writes the preferences file and clears
     * client.preferencesChanged. An equal value causes no write.
     */
    static final void reloadIfChanged(final ScriptState state, final int i) {
        final int value = state.intStack[(state.intStackSize -= 2138772399) * 1357652815];

        if (value != Globals.preferences.settingOption.getValue(2079615219)) {
            Globals.preferences.setOption(Globals.preferences.settingOption, value, 768870389);
            StreamedBindingAction.writeToFile(896012794);
            client.preferencesChanged = false;
        }
    }

    static final void executeWidgetAction(final ScriptState state, final int i) {
        // One identifier names both the component and, through its upper bits, the param set.
        final int identifier = state.intStack[(state.intStackSize -= 2138772399) * 1357652815];
        final ComponentNode settings = ComponentLookup.getComponent(identifier, -1378983339);
        // The shift keeps the high 16 bits, so for example 0x00050003 selects params[5].
        final ParamSet widget = Lookup.params[identifier >> 16];

        WidgetActionOps.execute(settings, widget, state, (byte) -109);
    }
}
