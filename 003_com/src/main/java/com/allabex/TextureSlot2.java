package com.allabex;

public class TextureSlot2 extends MessageHandler {
	
	/**
	 * Makes sure the group of cached entry (8, index) is loaded.
	 */
	public static void sendCommand(int index, int a) {
		try {
			ConfigCache.lookupCached(8, index).checkGroupLoaded(-1357651862);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, new StringBuilder().append("arj.v(").append(')').toString());
		}
	}

	int index;
	byte flag;
	int value;
	String name;
	final EntryList owner;
	
	@Override
	void writeState(BufferReader reader, int i) {
		try {
			index = reader.readUnsignedShort((byte) 0) * -203870939;
			flag = reader.readByte((byte) 2);
			value = reader.readUnsignedShort((byte) 0) * -819003723;
			reader.readLongMixed2(-1613675617);
			name = reader.readCString(-1946442923);
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception,
					new StringBuilder().append("arj.x(").append(')').toString());
		}
	}
	
	@Override
	void readState(BufferReader reader) {
		index = reader.readUnsignedShort((byte) 0) * -203870939;
		flag = reader.readByte((byte) -65);
		value = reader.readUnsignedShort((byte) 0) * -819003723;
		reader.readLongMixed2(-1613675617);
		name = reader.readCString(-2050226323);
	}
	
	@Override
	void applyTo(RoutineTable table, int b) {
		try {
			// index must fall within table.entries, or the array access throws. refresh relies on
			// the same.
			ClientRoutines entry = table.entries[-141220179 * index];
			entry.mode = flag;
			entry.count = -1735187399 * value;
			entry.label = name;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception,
					new StringBuilder().append("arj.i(").append(')').toString());
		}
	}
	
	@Override
	void readHeader(BufferReader reader) {
		index = reader.readUnsignedShort((byte) 0) * -203870939;
		flag = reader.readByte((byte) 91);
		value = reader.readUnsignedShort((byte) 0) * -819003723;
		reader.readLongMixed2(-1613675617);
		name = reader.readCString(1025669179);
	}

	TextureSlot2(EntryList owner) {
		super();
		try {
			index = 203870939;
			this.owner = owner;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception,
					new StringBuilder().append("arj.<init>(").append(')').toString());
		}
	}
	
	@Override
	void refresh(RoutineTable table) {
		ClientRoutines entry = table.entries[-141220179 * index];
		entry.mode = flag;
		entry.count = -1735187399 * value;
		entry.label = name;
	}

}
