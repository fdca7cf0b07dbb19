package com.allabex;

public class OptionalEntry extends MessageHandler {
	
	String text;
	byte flagA;
	byte flagB;
	final EntryList owner;
	
	@Override
	void writeState(BufferReader reader, int b) {
		try {
			text = reader.readStringNullable((byte) 4);
			if (null != text) {
				reader.readUnsignedByte(1684474776);
				this.flagA = reader.readByte((byte) 48);
				flagB = reader.readByte((byte) 67);
			}
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception,
					new StringBuilder().append("arl.x(").append(')').toString());
		}
	}
	
	@Override
	void refresh(RoutineTable table) {
		// A null text sets table.name to null but leaves type and flags unchanged. applyTo does
		// the same.
		table.name = text;
		if (text != null) {
			table.type = flagA;
			table.flags = flagB;
		}
	}

	OptionalEntry(EntryList owner) {
		try {
			this.owner = owner;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception,
					new StringBuilder().append("arl.<init>(").append(')').toString());
		}
	}
	
	@Override
	void readHeader(BufferReader reader) {
		text = reader.readStringNullable((byte) 4);
		if (null != text) {
			reader.readUnsignedByte(560861802);
			flagA = reader.readByte((byte) -95);
			flagB = reader.readByte((byte) -100);
		}
	}
	
	@Override
	void readState(BufferReader reader) {
		text = reader.readStringNullable((byte) 4);
		if (null != text) {
			reader.readUnsignedByte(2060559686);
			flagA = reader.readByte((byte) -44);
			flagB = reader.readByte((byte) -30);
		}
	}
	
	@Override
	void applyTo(RoutineTable table, int i) {
		try {
			table.name = text;
			if (text != null) {
				table.type = flagA;
				table.flags = flagB;
			}
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception,
					new StringBuilder().append("arl.i(").append(')').toString());
		}
	}


}
