/*
 * Holds a strength and parallel arrays of value/extra pairs, filled by reading opcode records from
 * a Buffer until a zero opcode byte. readState, readPayload and writeState all run that same read
 * loop, and the listener callbacks, setMode and reset do nothing. Two static helpers sit beside
 * it: one passes the script state's active bounds to UpdateChecker, and the other blends two ints
 * along a curve from AngleTables.COS_TABLE.
 */
package com.allabex;

public class ValuePairConfig extends DualNode implements Persistable, NodeListener {

    public int count = 0;

	public int strength;

	/**
	 * values[i] pairs with extras[i]; opcode 4 gives both arrays the same length.
	 */
	public int[] values;

	public int[] extras;

	/**
	 * Opcode 2 reads the strength; opcode 4 reads a count followed by that
	 * many value/extra pairs.
	 */
	void readOpcode(Buffer buffer, int opcode, int unused) {
		// Opcodes other than 2 and 4 consume no bytes, so the bytes after an unknown opcode are
		// read as the next opcode.
		if (2 == opcode) {
			strength = 247303437 * buffer.getShortLEF((byte) 0);
		} else if (4 == opcode) {
			count = buffer.getUByte(1597636706) * -1547768075;
			values = new int[count * -175780515];
			extras = new int[count * -175780515];
			// Each pair is read as values[i] first, then extras[i]; a count of 0 leaves both
			// arrays empty.
			for (int i = 0; i < count * -175780515; i++) {
				values[i] = buffer.getShortLEF((byte) 0);
				extras[i] = buffer.getShortLEF((byte) 0);
			}
		}
	}

	@Override
	public void readState(Buffer buffer) {
		for (;;) {
			int opcode = buffer.getUByte(1607831786);
			// 0 is the terminator, so it can never act as an opcode.
			if (opcode == 0)
				break;
			readOpcode(buffer, opcode, -1772129964);
		}
	}

	@Override
	public void setMode(int unused) {
	}

	ValuePairConfig() {
		strength = 0;
	}

	@Override
	public void readPayload(Buffer buffer, byte unused) {
		for (;;) {
			int opcode = buffer.getUByte(1841936989);
			if (opcode == 0)
				break;
			readOpcode(buffer, opcode, -1800896552);
		}
	}

	@Override
	public void reset() {
	}

	@Override
	public void onRemove(int unused) {
	}

	@Override
	public void onUpdate(int id, int unused) {
	}

	void readOpcodeAlt(Buffer buffer, int opcode) {
		if (2 == opcode) {
			strength = 247303437 * buffer.getShortLEF((byte) 0);
		} else if (4 == opcode) {
			count = buffer.getUByte(717904418) * -1547768075;
			values = new int[count * -175780515];
			extras = new int[count * -175780515];
			for (int i = 0; i < count * -175780515; i++) {
				values[i] = buffer.getShortLEF((byte) 0);
				extras[i] = buffer.getShortLEF((byte) 0);
			}
		}
	}

	@Override
	public void onAdd(int unused) {
	}

	@Override
	public void writeState(Buffer buffer) {
		for (;;) {
			int opcode = buffer.getUByte(1096381896);
			if (opcode == 0)
				break;
			readOpcode(buffer, opcode, -2006009190);
		}
	}

	/**
	 * Passes the settings and parameters of the script state's active bounds
	 * (alternate or default) on to the text updater.
	 */
	static final void applyToActor(ScriptState scriptState, int unused) {
		// useSecondary picks which bounds are passed on; the other set is ignored.
		Bounds bounds = scriptState.useSecondary ? scriptState.secondaryBounds : scriptState.primaryBounds;
		UpdateChecker.setTextWithParams(bounds.component, bounds.paramSet, scriptState, -380920322);
	}

	static final int cosineInterpolate(int startValue, int endValue, int position, int range, int unused) {
		// The index position * 8192 / range maps positions 0 to range onto table indices 0 to
		// 8192, and a range of 0 throws ArithmeticException.
		int t = (65536 - AngleTables.COS_TABLE[position * 8192 / range]) >> 1;
		// Example: a table entry of 65536 gives t = 0 and returns startValue, while an entry of
		// -65536 gives t = 65536 and returns endValue.
		return ((startValue * (65536 - t)) >> 16) + ((endValue * t) >> 16);
	}

	public static ScheduledEvent getSharedInstance(int unused) {
		return WidgetPathRecorder.regionCache;
	}
}
