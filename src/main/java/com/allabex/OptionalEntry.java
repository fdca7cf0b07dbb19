/*
 * Decodes an optional name with two byte attributes from a Buffer and copies them onto a
 * RoutineTable. writeState, readHeader and readState read one layout: a nullable string, then,
 * only when it is non-null, one skipped unsigned byte and two raw bytes. refresh and applyTo write
 * the name, and write the two bytes only when the name exists, so a null name leaves the table's
 * type and flags as they were.
 */
package com.allabex;

public class OptionalEntry extends MessageHandler {
	
	String text;
	byte flagA;
	byte flagB;
	final EffectList owner;
	
	@Override
	void writeState(Buffer reader, int b) {
		try {
			text = reader.getStringNullable((byte) 4);
			if (null != text) {
				// The unsigned byte is read and thrown away just to move past it; dropping this
				// call would shift flagA and flagB by one byte.
				reader.getUByte(1684474776);
				this.flagA = reader.getRawByte((byte) 48);
				flagB = reader.getRawByte((byte) 67);
			}
		} catch (RuntimeException runtimeexception) {
			throw TypeCode.wrapRuntimeException(runtimeexception,
					new StringBuilder().append("arl.x(").append(')').toString());
		}
	}
	
	@Override
	void refresh(RoutineTable table) {
		table.name = text;
		if (text != null) {
			table.type = flagA;
			table.flags = flagB;
		}
	}

	OptionalEntry(EffectList owner) {
		try {
			this.owner = owner;
		} catch (RuntimeException runtimeexception) {
			throw TypeCode.wrapRuntimeException(runtimeexception,
					new StringBuilder().append("arl.<init>(").append(')').toString());
		}
	}
	
	@Override
	void readHeader(Buffer reader) {
		text = reader.getStringNullable((byte) 4);
		if (null != text) {
			reader.getUByte(560861802);
			flagA = reader.getRawByte((byte) -95);
			flagB = reader.getRawByte((byte) -100);
		}
	}
	
	@Override
	void readState(Buffer reader) {
		text = reader.getStringNullable((byte) 4);
		if (null != text) {
			reader.getUByte(2060559686);
			flagA = reader.getRawByte((byte) -44);
			flagB = reader.getRawByte((byte) -30);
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
			throw TypeCode.wrapRuntimeException(runtimeexception,
					new StringBuilder().append("arl.i(").append(')').toString());
		}
	}


}
