/*
 * Decodes a definition made of indexed rows of typed values from a PacketReader. readPayload,
 * readState and writeState each read opcode bytes until a 0 and pass every other opcode to
 * readEntries. readEntries acts only on opcode 3 and reads nothing more for any other. Each row
 * keeps its FieldType array and the values that EntryReader.readValues decodes with those types,
 * and getEntries or getEntryArray return a row's values. The remaining interface callbacks do
 * nothing.
 */
package unnamed;

public class ItemDefinition implements Decodable, DataSink {
	/**
	 * Runs parallel to valueTable: row i's field types describe row i's values.
	 */
	FieldType[][] fieldTypeTable;
	Object[][] valueTable;
	public static BoolOps[] sharedEntries;

	// Opcode 3 carries rows of typed values, terminated by a row index of 255.
	void readEntries(PacketReader reader, int opcode, int unused) {
		try {
			if (opcode == 3) {
				int count = reader.readUnsignedByte(1164921155);
				// Only the first opcode 3 block sizes the tables; later blocks reuse them, so a
				// row index at or above that first count throws ArrayIndexOutOfBoundsException.
				if (null == valueTable) {
					valueTable = new Object[count][];
					this.fieldTypeTable = new FieldType[count][];
				}
				// Each row gives its index, a field count, that many type codes read as nullable
				// big smarts and resolved through Lookup.find, then the values; index 255 ends the
				// block. For example, row index 2, field count 1, one type code and its value,
				// then 255, fill only row 2.
				for (int index = reader.readUnsignedByte(1819871239); 255 != index; index = reader.readUnsignedByte(1917203245)) {
					int size = reader.readUnsignedByte(1993037436);
					FieldType[] fieldTypes = new FieldType[size];
					for (int fieldIndex = 0; fieldIndex < size; fieldIndex++) {
						fieldTypes[fieldIndex] = (FieldType) Lookup.find(FieldType.fromCode(1200307979), reader.readBigSmartNullable((short) 595), (byte) 11);
					}
					valueTable[index] = EntryReader.readValues(reader, fieldTypes, (byte) 100);
					this.fieldTypeTable[index] = fieldTypes;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "abq.j(" + ')');
		}
	}

	@Override
	public void readPayload(PacketReader reader, byte b) {
		try {
			while (true) {
				int count = reader.readUnsignedByte(695748793);
				// Opcode 0 ends the definition; any other value is handed on as an opcode.
				if (count == 0) {
					return;
				}
				readEntries(reader, count, -911933396);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "abq.x(" + ')');
		}
	}

	public Object[] getEntries(int index, int unused) {
		try {
			// Returns null when no opcode 3 was read. An index outside the table throws, and a row
			// within range that was never sent returns null.
			if (null == valueTable) {
				return null;
			}
			return valueTable[index];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "abq.g(" + ')');
		}
	}

	@Override
	public void onUpdate(int index, int unused) {
		try {
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "abq.s(" + ')');
		}
	}

	@Override
	public void setMode(int mode) {
		try {
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "abq.i(" + ')');
		}
	}

	@Override
	public void writeState(PacketReader reader) {
		while (true) {
			int count = reader.readUnsignedByte(1928683310);
			if (count == 0) {
				return;
			}
			readEntries(reader, count, -1573405996);
		}
	}

	ItemDefinition() {
		try {
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "abq.<init>(" + ')');
		}
	}

	@Override
	public void onRemove(int index) {}

	@Override
	public void readState(PacketReader reader) {
		while (true) {
			int count = reader.readUnsignedByte(1024177942);
			if (count == 0) {
				return;
			}
			readEntries(reader, count, 639359405);
		}
	}

	@Override
	public void onAdd(int index) {}

	@Override
	public void reset() {}

	public Object[] getEntryArray(int index) {
		if (null == valueTable) {
			return null;
		}
		return valueTable[index];
	}

	/**
	 * Same parsing as readEntries, without the exception wrapper.
	 */
	void readEntryTable(PacketReader reader, int opcode) {
		if (opcode == 3) {
			int count = reader.readUnsignedByte(783475646);
			if (null == valueTable) {
				valueTable = new Object[count][];
				this.fieldTypeTable = new FieldType[count][];
			}
			for (int index = reader.readUnsignedByte(1268220976); 255 != index; index = reader.readUnsignedByte(2142561218)) {
				int size = reader.readUnsignedByte(1539670063);
				FieldType[] fieldTypes = new FieldType[size];
				for (int fieldIndex = 0; fieldIndex < size; fieldIndex++) {
					fieldTypes[fieldIndex] = (FieldType) Lookup.find(FieldType.fromCode(-1665517999), reader.readBigSmartNullable((short) 595), (byte) -18);
				}
				valueTable[index] = EntryReader.readValues(reader, fieldTypes, (byte) 18);
				this.fieldTypeTable[index] = fieldTypes;
			}
		}
	}
}
