/*
 * Reads opcode blocks ended by a zero byte: opcode 2 rebuilds a 400-slot boolean table from listed
 * indices and opcode 3 is read and dropped. readPayload, readState and writeState all loop through
 * readOpcodeBlock; the listener callbacks do nothing.
 */
package com.allabex;

public class FlagPacketReader implements NodeListener, Persistable {
	public boolean[] flags;

	@Override
	public void setMode(int i) {
	}

	@Override
	public void readPayload(Buffer buffer, byte b) {
		// Each pass reads one unsigned byte; 0 ends the list, so the stream must finish with a 0.
		for (;;) {
			int opcode = buffer.getUByte(1612735210);
			if (0 == opcode)
				break;
			readOpcodeBlock(buffer, opcode, 1868736922);
		}
	}

	/**
	 * Opcode 2 discards earlier flags; a count of 2 with indices 5 and 9 leaves only flags[5] and
	 * flags[9] true, and an index of 400 or more throws. Opcode 3 keeps nothing; other opcodes
	 * read nothing further.
	 */
	void readOpcodeBlock(Buffer buffer, int opcode, int i) {
		if (2 == opcode) {
			flags = new boolean[400];
			int count = buffer.getSmartOffset((short) 595);
			for (int idx = 0; idx < count; idx++)
				flags[buffer.getSmartOffset((short) 595)] = true;
		} else if (3 == opcode) {
			buffer.getUByte(1875899981);
			int count = buffer.getSmartOffset((short) 595);
			for (int idx = 0; idx < count; idx++) {
				buffer.getSmartOffset((short) 595);
				buffer.getUByte(1114403663);
			}
		}
	}

	@Override
	public void onAdd(int i) {
	}

	@Override
	public void onUpdate(int i, int j) {
	}

	@Override
	public void reset() {
	}

	@Override
	public void readState(Buffer buffer) {
		for (;;) {
			int opcode = buffer.getUByte(1605632307);
			if (0 == opcode)
				break;
			readOpcodeBlock(buffer, opcode, 1634084793);
		}
	}

	void readFlagTable(Buffer buffer, int opcode) {
		if (2 == opcode) {
			flags = new boolean[400];
			int count = buffer.getSmartOffset((short) 595);
			for (int idx = 0; idx < count; idx++)
				flags[buffer.getSmartOffset((short) 595)] = true;
		} else if (3 == opcode) {
			buffer.getUByte(528303255);
			int count = buffer.getSmartOffset((short) 595);
			for (int idx = 0; idx < count; idx++) {
				buffer.getSmartOffset((short) 595);
				buffer.getUByte(685006930);
			}
		}
	}

	void readFlagTableAlt(Buffer buffer, int opcode) {
		if (2 == opcode) {
			flags = new boolean[400];
			int count = buffer.getSmartOffset((short) 595);
			for (int idx = 0; idx < count; idx++)
				flags[buffer.getSmartOffset((short) 595)] = true;
		} else if (3 == opcode) {
			buffer.getUByte(1615113060);
			int count = buffer.getSmartOffset((short) 595);
			for (int idx = 0; idx < count; idx++) {
				buffer.getSmartOffset((short) 595);
				buffer.getUByte(1135268046);
			}
		}
	}

	FlagPacketReader() {
	}

	/**
	 * Reads from the buffer exactly like readState and writes nothing.
	 */
	@Override
	public void writeState(Buffer buffer) {
		for (;;) {
			int opcode = buffer.getUByte(782336331);
			if (0 == opcode)
				break;
			readOpcodeBlock(buffer, opcode, 2026587888);
		}
	}

	@Override
	public void onRemove(int i) {
	}

	static final void invokeFromPanel(ScriptState state, int i) {
		SpawnDefinition.executeSetArrayOp(
				(state.useSecondary ? state.secondaryBounds : state.primaryBounds)
						.component,
				state, -1177134630);
	}

	static final void pushTileStateCheck(ScriptState state, byte i) {
		state.intStackSize -= -1148573574;
		int x = state.intStack[state.intStackSize * -177921259];
		int y = state.intStack[state.intStackSize * -177921259 + 1];
		// tiles is indexed y first; the pushed value is 1 only for type 2, else 0.
		int tileState = (client.tiles[y][x]
				.getType(1838019002));
		state.intStack[(state.intStackSize += 1573196861)
				* -177921259 - 1] = tileState == 2 ? 1 : 0;
	}

	static final void pushResourceState(ScriptState state, int i) {
		state.intStack[(state.intStackSize += 1573196861)
				* -177921259 - 1] = (CacheManager.settingsStore.renderSetting
						.getValue((byte) 59));
	}
}
