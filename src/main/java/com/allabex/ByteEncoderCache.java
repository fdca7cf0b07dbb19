/*
 * Supplies ByteEncoder entries to the cache machinery it extends. Each factory method builds a
 * ByteEncoder bound to this cache and the given Slots, whatever its other arguments, and each type
 * query reports ByteEncoder. The two static script handlers read an int from the int stack,
 * resolve its component and ParamSet, and pass both on.
 */
package com.allabex;

public class ByteEncoderCache extends AbstractCache implements EntryFactory {
	ByteEncoderCache(GameClock archive) {
		super(archive);
	}
	@Override
	public Class getEntryClass(int i) {
	    return ByteEncoder.class;
	}
	@Override
	public Persistable create(int file, Slots source, int flags) {
	    return new ByteEncoder(file, this, source);
	}
	@Override
	public Persistable createEntry(int file, Slots source) {
	    return new ByteEncoder(file, this, source);
	}
	@Override
	public Persistable createEntryAlt(int file, Slots source) {
	    return new ByteEncoder(file, this, source);
	}
	@Override
	public Class getEntryType() {
	    return ByteEncoder.class;
	}
	@Override
	public Class getEntryTypeAlt() {
	    return ByteEncoder.class;
	}

	static final void dispatchComponentOp(ScriptState script, int opcode) {
	    int param = script.intStack[(script.intStackSize -= 1573196861) * -177921259];
	    ComponentNode component = ComponentLookup.getComponent(param, -1396494608);
	    // The upper 16 bits of the argument pick the ParamSet; for example, 0x00030005 uses
	    // Lookup.params[3].
	    ParamSet paramset = Lookup.params[param >> 16];
	    ComponentDispatcher.dispatch(component, paramset, script, -1523781630);
	}
	static final void executeTextOpAlt(ScriptState script, byte opcode) {
	    int i = script.intStack[(script.intStackSize -= 1573196861) * -177921259];
	    ComponentNode component = ComponentLookup.getComponent(i, 1005034496);
	    ParamSet paramset = Lookup.params[i >> 16];
	    StateResetOp.updateMovement(component, paramset, false, 2, script, 2062911987);
	}
}
