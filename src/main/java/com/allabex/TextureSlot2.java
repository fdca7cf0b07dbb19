/*
 * Decodes a fixed-layout record from a Buffer and stores it into one element of a RoutineTable's
 * entries array. writeState, readState and readHeader read the same sequence: a little-endian
 * short index, a raw byte flag, a second short value, a skipped long, and a string. refresh and
 * applyTo look up the element by index and set its kind, count and label from the stored fields.
 */
package com.allabex;

public class TextureSlot2 extends MessageHandler {
	
	/**
	 * Fetches the cached configuration for index with a fixed first argument and runs
	 * checkGroupLoaded on it; any RuntimeException is rethrown wrapped with a tag.
	 */
	public static void sendCommand(int index, int a) {
		try {
			ConfigCache.lookupCached(8, index).checkGroupLoaded(-1357651862);
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, new StringBuilder().append("arj.v(").append(')').toString());
		}
	}

	/**
	 * Held in scaled form: each read multiplies the short by a fixed factor, and each use
	 * multiplies again by another factor before indexing entries.
	 */
	int index;
	byte flag;
	int value;
	String name;
	final EffectList owner;
	
	@Override
	void writeState(Buffer reader, int i) {
		try {
			index = reader.getShortLEF((byte) 0) * -203870939;
			flag = reader.getRawByte((byte) 2);
			value = reader.getShortLEF((byte) 0) * -819003723;
			reader.getLongMixed2(-1613675617);
			name = reader.getString(-1946442923);
		} catch (RuntimeException runtimeexception) {
			throw TypeCode.wrapRuntimeException(runtimeexception,
					new StringBuilder().append("arj.x(").append(')').toString());
		}
	}
	
	@Override
	void readState(Buffer reader) {
		index = reader.getShortLEF((byte) 0) * -203870939;
		flag = reader.getRawByte((byte) -65);
		value = reader.getShortLEF((byte) 0) * -819003723;
		reader.getLongMixed2(-1613675617);
		name = reader.getString(-2050226323);
	}
	
	@Override
	void applyTo(RoutineTable table, int b) {
		try {
			DataDecoder entry = table.entries[-141220179 * index];
			entry.kind = flag;
			entry.count = -1735187399 * value;
			entry.label = name;
		} catch (RuntimeException runtimeexception) {
			throw TypeCode.wrapRuntimeException(runtimeexception,
					new StringBuilder().append("arj.i(").append(')').toString());
		}
	}
	
	@Override
	void readHeader(Buffer reader) {
		index = reader.getShortLEF((byte) 0) * -203870939;
		flag = reader.getRawByte((byte) 91);
		value = reader.getShortLEF((byte) 0) * -819003723;
		reader.getLongMixed2(-1613675617);
		name = reader.getString(1025669179);
	}

	TextureSlot2(EffectList owner) {
		super();
		try {
			index = 203870939;
			this.owner = owner;
		} catch (RuntimeException runtimeexception) {
			throw TypeCode.wrapRuntimeException(runtimeexception,
					new StringBuilder().append("arj.<init>(").append(')').toString());
		}
	}
	
	@Override
	void refresh(RoutineTable table) {
		DataDecoder entry = table.entries[-141220179 * index];
		entry.kind = flag;
		entry.count = -1735187399 * value;
		entry.label = name;
	}

}
