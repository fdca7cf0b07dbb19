/*
 * Supplies ObjectDefinition4 entries for an InputQueue. Each factory method builds one bound to
 * this table and the given slots, and each type query returns ObjectDefinition4. Two static script
 * handlers pop a component id from the int stack. They then pass the item looked up for that id,
 * and its widget type, to a script runner or an item-state writer.
 */
package unnamed;

public class ScriptOpcodes2 extends InputQueue implements InstanceFactory {

    ScriptOpcodes2(SpawnParams params) {
        super(params);
    }

    @Override
    public Class getType(int i) { return ObjectDefinition4.class; }

    @Override
    public Persistable create(int i, Slots slots, int i2) {
        try {
            return new ObjectDefinition4(i, this, slots);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "alu.r(" + ')');
        }
    }

    @Override
    public Persistable createDefault(int i, Slots slots) { return new ObjectDefinition4(i, this, slots); }

    @Override
    public Persistable createAlt(int i, Slots slots) { return new ObjectDefinition4(i, this, slots); }

    @Override
    public Class getClassType() { return ObjectDefinition4.class; }

    @Override
    public Class getClassAltType() { return ObjectDefinition4.class; }
    static final void runComponentScript(ScriptState state, int dummy) {
        try {
            // The id is popped and not pushed back, so the stack shrinks by one. Its high 16 bits
            // pick the PlaneTable.widgetTypes entry, e.g. id 0x00030005 uses index 3, while the
            // full id goes to lookupItem.
            int componentId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
            Hook0.runScript(GettableUtils.lookupItem(componentId, -1396494608), PlaneTable.widgetTypes[componentId >> 16], state, -1523781630);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "alu.cg(" + ')');
        }
    }

    static final void applyComponentItemState(ScriptState state, byte dummy) {
        try {
            int componentId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
            // Pops and splits the id exactly as runComponentScript does, then passes false and 2
            // to applyItemState as well.
            StateWriter.applyItemState(GettableUtils.lookupItem(componentId, 1005034496), PlaneTable.widgetTypes[componentId >> 16], false, 2, state, 2062911987);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "alu.gt(" + ')');
        }
    }
}
