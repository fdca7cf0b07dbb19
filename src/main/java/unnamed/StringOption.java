/*
 * Option carrying one string. Each read variant reads a C string from the reader and then an int
 * through readIntMixedB, keeping only the string. Each apply variant (store, applyTo, apply)
 * copies the string into KeyedTable.name.
 */
package unnamed;

public class StringOption extends BaseOption2 {

	public static WidgetDefinition fontStore;

	String text;

	StringOption(ScriptBlock owner) {
		try {
			this.owner = owner;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "ars.<init>(" + ')');
		}
	}

	@Override
	void load(BufferReader reader) {
		this.text = reader.readCString(1630592824);
		// The int is read only to step past it; it must follow the string to keep the reader
		// aligned.
		reader.readIntMixedB((byte)21);
	}

	@Override
	void decode(BufferReader reader, int dummy) {
		try {
			this.text = reader.readCString(627988530);
			reader.readIntMixedB((byte)86);
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "ars.x(" + ')');
		}
	}

	@Override
	void store(KeyedTable table) {
		table.name = this.text;
	}

	@Override
	void readData(BufferReader reader) {
		this.text = reader.readCString(-752008962);
		reader.readIntMixedB((byte)-12);
	}

	@Override
	void parse(BufferReader reader) {
		this.text = reader.readCString(-1550243553);
		reader.readIntMixedB((byte)-18);
	}

	@Override
	void readFrom(BufferReader reader) {
		this.text = reader.readCString(300297053);
		reader.readIntMixedB((byte)-13);
	}

	@Override
	void read(BufferReader reader) {
		this.text = reader.readCString(159786159);
		reader.readIntMixedB((byte)62);
	}

	@Override
	void applyTo(KeyedTable table) {
		table.name = this.text;
	}

	@Override
	void apply(KeyedTable table, int dummy) {
		try {
			table.name = this.text;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "ars.i(" + ')');
		}
	}

	/**
	 * Final and assigned once in the constructor.
	 */
	final ScriptBlock owner;

}
