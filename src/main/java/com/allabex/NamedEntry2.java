package com.allabex;

public class NamedEntry2 extends MessageHandler {
	
	byte flag;
	int value;
	String text;
	final EffectList owner;
	
	@Override
	void refresh(RoutineTable table) {
		DataDecoder entry = new DataDecoder();
		entry.label = text;
		entry.count = value * -1131502805;
		entry.kind = flag;
		table.addEntryChecked(entry, -2093809609);
	}

	NamedEntry2(EffectList owner) {
		try {
			this.owner = owner;
			text = null;
		} catch (RuntimeException runtimeexception) {
			throw TypeCode.wrapRuntimeException(runtimeexception,
					new StringBuilder().append("arm.<init>(").append(')').toString());
		}
	}
	
	@Override
	void applyTo(RoutineTable table, int i) {
		try {
			DataDecoder entry = new DataDecoder();
			entry.label = text;
			entry.count = value * -1131502805;
			entry.kind = flag;
			table.addEntryChecked(entry, 1335326717);
		} catch (RuntimeException runtimeexception) {
			throw TypeCode.wrapRuntimeException(runtimeexception,
					new StringBuilder().append("arm.i(").append(')').toString());
		}
	}
	
	@Override
	void writeState(Buffer reader, int i) {
		try {
			if (reader.getUByte(516983958) != 0xff) {
				reader.position -= 1559713579;
				reader.getLongMixed2(-1613675617);
			}
			text = reader.getStringNullable((byte) 4);
			value = reader.getShortLEF((byte) 0) * -574059417;
			flag = reader.getRawByte((byte) -127);
			reader.getLongMixed2(-1613675617);
		} catch (RuntimeException runtimeexception) {
			throw TypeCode.wrapRuntimeException(runtimeexception,
					new StringBuilder().append("arm.x(").append(')').toString());
		}
	}
	
	@Override
	void readState(Buffer reader) {
		if (reader.getUByte(1621985372) != 0xff) {
			reader.position -= 1559713579;
			reader.getLongMixed2(-1613675617);
		}
		text = reader.getStringNullable((byte) 4);
		value = reader.getShortLEF((byte) 0) * -574059417;
		flag = reader.getRawByte((byte) -54);
		reader.getLongMixed2(-1613675617);
	}
	
	@Override
	void readHeader(Buffer reader) {
		if (reader.getUByte(667225449) != 0xff) {
			reader.position -= 1559713579;
			reader.getLongMixed2(-1613675617);
		}
		text = reader.getStringNullable((byte) 4);
		value = reader.getShortLEF((byte) 0) * -574059417;
		flag = reader.getRawByte((byte) 35);
		reader.getLongMixed2(-1613675617);
	}


}
