package com.allabex;

public class NamedEntry2 extends MessageHandler {
	
	byte flag;
	int value;
	String text;
	final EntryList owner;
	
	@Override
	void refresh(RoutineTable table) {
		ClientRoutines entry = new ClientRoutines();
		entry.label = text;
		entry.count = value * -1131502805;
		entry.mode = flag;
		table.addEntryChecked(entry, -2093809609);
	}

	NamedEntry2(EntryList owner) {
		try {
			this.owner = owner;
			text = null;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception,
					new StringBuilder().append("arm.<init>(").append(')').toString());
		}
	}
	
	@Override
	void applyTo(RoutineTable table, int i) {
		try {
			ClientRoutines entry = new ClientRoutines();
			entry.label = text;
			entry.count = value * -1131502805;
			entry.mode = flag;
			table.addEntryChecked(entry, 1335326717);
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception,
					new StringBuilder().append("arm.i(").append(')').toString());
		}
	}
	
	@Override
	void writeState(BufferReader reader, int i) {
		try {
			if (reader.readUnsignedByte(516983958) != 0xff) {
				reader.position -= 1559713579;
				reader.readLongMixed2(-1613675617);
			}
			text = reader.readStringNullable((byte) 4);
			value = reader.readUnsignedShort((byte) 0) * -574059417;
			flag = reader.readByte((byte) -127);
			reader.readLongMixed2(-1613675617);
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception,
					new StringBuilder().append("arm.x(").append(')').toString());
		}
	}
	
	@Override
	void readState(BufferReader reader) {
		if (reader.readUnsignedByte(1621985372) != 0xff) {
			reader.position -= 1559713579;
			reader.readLongMixed2(-1613675617);
		}
		text = reader.readStringNullable((byte) 4);
		value = reader.readUnsignedShort((byte) 0) * -574059417;
		flag = reader.readByte((byte) -54);
		reader.readLongMixed2(-1613675617);
	}
	
	@Override
	void readHeader(BufferReader reader) {
		if (reader.readUnsignedByte(667225449) != 0xff) {
			reader.position -= 1559713579;
			reader.readLongMixed2(-1613675617);
		}
		text = reader.readStringNullable((byte) 4);
		value = reader.readUnsignedShort((byte) 0) * -574059417;
		flag = reader.readByte((byte) 35);
		reader.readLongMixed2(-1613675617);
	}


}
