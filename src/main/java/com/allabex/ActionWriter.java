/*
 * An Operation whose apply, prepare and finish each follow the same steps: get a PacketWriter for
 * its slot from the ConfigGroup, call begin and then end on it, and release the slot. The slot
 * comes from one value read from a Buffer when the object is built, and owner is kept as given.
 * The static helpers run script instructions that read their arguments from a ScriptState's
 * stacks.
 */
package com.allabex;

public class ActionWriter implements Operation {
	final int slot;

	final ScriptOpSet owner;

	@Override
	public void apply(ConfigGroup fc, int unused) {
		try {
			PacketWriter buffer = fc.getWriter(slot * 658571715, -459940827);
			// end runs straight after begin, and release comes last, so the writer goes back to
			// the group only after both calls.
			buffer.begin(1891691567);
			buffer.end((byte) 45);
			fc.release(slot * 658571715, (byte) 16);
		} catch (RuntimeException runtimeexception) {
			throw TypeCode.wrapRuntimeException(runtimeexception,
					"fr.x(" + ')');
		}
	}

	/**
	 * The slot is read from the buffer once, here, and every phase uses that stored value.
	 */
	ActionWriter(ScriptOpSet owner1, Buffer buffer) {
		try {
			owner = owner1;
			slot = buffer.readValue((byte) 0) * -709429525;
		} catch (RuntimeException runtimeexception) {
			throw TypeCode.wrapRuntimeException(runtimeexception,
					"fr.<init>(" + ')');
		}
	}

	@Override
	public void finish(ConfigGroup flags) {
		PacketWriter writer = flags.getWriter(slot * 658571715, -194362076);
		writer.begin(691766717);
		writer.end((byte) 23);
		flags.release(slot * 658571715, (byte) 95);
	}

	@Override
	public void prepare(ConfigGroup flags) {
		PacketWriter writer = flags.getWriter(slot * 658571715, -648969368);
		writer.begin(1688809380);
		writer.end((byte) 92);
		flags.release(slot * 658571715, (byte) 22);
	}

	static final void logAccountString(ScriptState state, byte unused) {
		try {
			// The size is lowered first and then used as the index, so this reads the string at
			// the new top and passes it to the timestamped log.
			BackgroundCache.appendTimestampedLog(
					(String) state.objectStack[(state.objectStackSize -= 489510131) * 717743163],
					(byte) 93);
		} catch (RuntimeException runtimeexception) {
			throw TypeCode.wrapRuntimeException(runtimeexception,
					(new StringBuilder()).append("fr.aow(").append(')').toString());
		}
	}

	static final void runHoldState(ScriptState state, int unused) {
		try {
			state.intStackSize -= -1148573574;
			// The int at the new top index and the one above it become IntOps.update's first two
			// arguments. The third argument is always 0.
			IntOps.update(state.intStack[state.intStackSize * -177921259],
					state.intStack[1 + state.intStackSize * -177921259], 0, 1373955586);
		} catch (RuntimeException runtimeexception) {
			throw TypeCode.wrapRuntimeException(runtimeexception,
					(new StringBuilder()).append("fr.amp(").append(')').toString());
		}
	}

	static final void runBoolFlag(ScriptState state, int unused) {
		try {
			int value =
			   state.intStack[(state.intStackSize -= 1573196861) * -177921259];
			// Any value other than 0 or 1 falls back to 0, so only an exact 1 turns the flag on.
			// Both 5 and -1 turn it off.
			if (value < 0 || value > 1)
				value = 0;
			NodeQueue.setEnabled(value == 1, -1728949143);
		} catch (RuntimeException runtimeexception) {
			throw TypeCode.wrapRuntimeException(runtimeexception,
					(new StringBuilder()).append("fr.ars(").append(')').toString());
		}
	}
}
