package com.allabex;

/**
 * Holds one smart-encoded value. Reading it also consumes a trailing byte and an optional long, so
 * the reader ends up past the whole record.
 */
public class SmartValueRecord extends CounterCodec {
	int value;
	final EffectList owner;

	@Override
	void readValue(PacketReader reader) {
		this.value = reader.readSmartValue((byte)0) * 442002227;
		// This byte is read only to advance the position. Its value is not used.
		reader.readUnsignedByte();
		// A byte other than 255 is the start of a long that is read and discarded.
		if (reader.readUnsignedByte() != 255) {
			reader.position -= 1559713579;
			reader.readLongValue(-1613675617);
		}
	}

	@Override
	void readValueChecked(PacketReader reader, int unused) {
		try {
			this.value = reader.readSmartValue((byte)0) * 442002227;
			reader.readUnsignedByte();
			if (reader.readUnsignedByte() != 255) {
				reader.position -= 1559713579;
				reader.readLongValue(-1613675617);
			}
		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, new StringBuilder().append("arb.x(").append(')').toString());
		}
	}

	@Override
	void writeValueChecked(IntWriter writer, int unused) {
		try {
			writer.writeInt(35489787 * this.value, 1587171014);
		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, new StringBuilder().append("arb.i(").append(')').toString());
		}
		}

	@Override
	void readValueAlt(PacketReader reader) {
			this.value = reader.readSmartValue((byte)0) * 442002227;
			reader.readUnsignedByte();
			if (reader.readUnsignedByte() != 255) {
				reader.position -= 1559713579;
				reader.readLongValue(-1613675617);
			}
}

	SmartValueRecord(EffectList owner) {
		try {
			this.owner = owner;
			// Starting value before any read. It is stored through the same multiplier as decoded
			// values.
			this.value = -442002227;
		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, new StringBuilder().append("arb.<init>(").append(')').toString());
		}
	}

@Override
void writeValue(IntWriter writer) {
		// Writes only the value. The skipped byte and long are never written back.
		writer.writeInt(35489787 * this.value, 1933649794);
	}

}
