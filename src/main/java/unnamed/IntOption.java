/*
 * Option carrying one unsigned 16-bit value. Each read variant (read, readData, parse, load,
 * readFrom, decode) replaces the value with the next unsigned short from the reader. Each apply
 * variant (apply, applyTo, store) multiplies it by a constant and passes the result to
 * KeyedTable.removeExtraEntry.
 */
package unnamed;

public class IntOption extends BaseOption2 {

	int value;

	final ScriptBlock owner;

	IntOption(ScriptBlock owner) {
		try {
			this.owner = owner;
			// Until one of the read methods runs, value holds this fixed constant rather than a
			// decoded short.
			this.value = -620290807;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "arr.<init>(" + ')');
		}
	}

	@Override
	void read(BufferReader reader) {
		this.value = reader.readUnsignedShort((byte)0) * 620290807;
	}

	@Override
	void readData(BufferReader reader) {
		this.value = reader.readUnsignedShort((byte)0) * 620290807;
	}

	@Override
	void apply(KeyedTable table, int dummy) {
		try {
			// Unlike applyTo and store, this variant rethrows any RuntimeException wrapped by
			// ModeKind.wrapException.
			table.removeExtraEntry(this.value * -851542329, 2056128179);
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "arr.i(" + ')');
		}
	}

	@Override
	void parse(BufferReader reader) {
		this.value = reader.readUnsignedShort((byte)0) * 620290807;
	}

	@Override
	void load(BufferReader reader) {
		this.value = reader.readUnsignedShort((byte)0) * 620290807;
	}

	@Override
	void applyTo(KeyedTable table) {
		table.removeExtraEntry(this.value * -851542329, 2029134285);
	}

	@Override
	void readFrom(BufferReader reader) {
		this.value = reader.readUnsignedShort((byte)0) * 620290807;
	}

	@Override
	void decode(BufferReader reader, int dummy) {
		try {
			this.value = reader.readUnsignedShort((byte)0) * 620290807;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "arr.x(" + ')');
		}
	}

	@Override
	void store(KeyedTable table) {
		table.removeExtraEntry(this.value * -851542329, 2032698974);
	}

}
