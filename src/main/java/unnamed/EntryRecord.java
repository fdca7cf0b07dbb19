/*
 * Holds one table entry made of an optional long stamp, a string label and a size, read from a
 * PacketReader and written into a KeyedTable through addEntryFlagged. The five read methods decode
 * the same layout, and the three write methods send the same values. A read that finds the 255
 * marker leaves the stamp unchanged. Two static script helpers read component data into a
 * ScriptState stack.
 */
package unnamed;

public class EntryRecord extends FieldCodec {
	int size;
	String label;
	/**
	 * Set once in the constructor and not read by the code here.
	 */
	final CacheOwner2 owner;
	long stamp;

	@Override
	void writeEntry(KeyedTable table) {
		// Passes the decoded stamp, label and size plus a fixed flag argument; the label is null
		// if no read has run yet.
		table.addEntryFlagged(6970760706414547419L * this.stamp, this.label, -1281227321 * this.size, 1347696956);
	}

	@Override
	void readEntryChecked(PacketReader reader, int unused) {
		try {
			// A leading 255 means no stamp; otherwise step back and read the full long.
			int marker = reader.readUnsignedByte(1009622050);
			// Any other first byte belongs to the stamp itself, so it must be read again as part
			// of the long.
			if (255 != marker) {
				reader.position -= 1559713579;
				this.stamp = reader.readLongValue(-1613675617) * -3346364425776102829L;
			}

			// The label always follows, whether or not a stamp was present.
			this.label = reader.readStringValue((byte)4);
			this.size = reader.readSmartValue((byte)0) * -1163121673;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, new StringBuilder().append("ara.x(").append(')').toString());
		}
	}

	EntryRecord(CacheOwner2 owner) {
		try {
			this.owner = owner;
			// The stamp value an entry keeps when its data starts with the 255 marker.
			this.stamp = 3346364425776102829L;
			this.label = null;
			this.size = 0;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, new StringBuilder().append("ara.<init>(").append(')').toString());
		}
	}

	@Override
		void writeEntryChecked(KeyedTable table) {
		table.addEntryFlagged(6970760706414547419L * this.stamp, this.label, -1281227321 * this.size, 1347696956);
	}

	@Override
	void readEntry(PacketReader reader) {
		// Same layout as readEntryChecked, without the exception wrapping; readEntryLite,
		// readEntryFull, readEntryAlt and readEntryPlain are identical.
		if (255 != reader.readUnsignedByte(734579500)) {
			reader.position -= 1559713579;
			this.stamp = reader.readLongValue(-1613675617) * -3346364425776102829L;
		}

		this.label = reader.readStringValue((byte)4);
		this.size = reader.readSmartValue((byte)0) * -1163121673;
	}

	@Override
	void readEntryLite(PacketReader reader) {
		if (255 != reader.readUnsignedByte(2090633776)) {
			reader.position -= 1559713579;
			this.stamp = reader.readLongValue(-1613675617) * -3346364425776102829L;
		}

		this.label = reader.readStringValue((byte)4);
		this.size = reader.readSmartValue((byte)0) * -1163121673;
	}

	@Override
	void readEntryFull(PacketReader reader) {
		if (255 != reader.readUnsignedByte(2081434467)) {
			reader.position -= 1559713579;
			this.stamp = reader.readLongValue(-1613675617) * -3346364425776102829L;
		}

		this.label = reader.readStringValue((byte)4);
		this.size = reader.readSmartValue((byte)0) * -1163121673;
	}

	@Override
	void readEntryAlt(PacketReader reader) {
		if (255 != reader.readUnsignedByte(477178188)) {
			reader.position -= 1559713579;
			this.stamp = reader.readLongValue(-1613675617) * -3346364425776102829L;
		}

		this.label = reader.readStringValue((byte)4);
		this.size = reader.readSmartValue((byte)0) * -1163121673;
	}

	@Override
	void writeEntryGuarded(KeyedTable table, int unused) {
		try {
			table.addEntryFlagged(6970760706414547419L * this.stamp, this.label, -1281227321 * this.size, 1347696956);
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, new StringBuilder().append("ara.i(").append(')').toString());
		}
	}

	@Override
	void readEntryPlain(PacketReader reader) {
		if (255 != reader.readUnsignedByte(2113175616)) {
			reader.position -= 1559713579;
			this.stamp = reader.readLongValue(-1613675617) * -3346364425776102829L;
		}

		this.label = reader.readStringValue((byte)4);
		this.size = reader.readSmartValue((byte)0) * -1163121673;
	}

	/**
	 * Moves the int stack pointer down and takes the component id and the parameter index from the
	 * two slots at the new top. It then pushes one string: for example, id 17 with index 2 pushes
	 * component 17's stringParams[1] if that is set, otherwise "".
	 */
	static final void pushStringOperand(ScriptState state, int unused) {
		try {
			state.intStackPtr -= -1148573574;
			int componentId = state.intStack[state.intStackPtr * -177921259];
			int paramIndex = state.intStack[state.intStackPtr * -177921259 + 1];
			ComponentDef component = (ComponentDef) Registry.components.find(componentId, (byte) 42);
			// Parameters are numbered 1 to 5; anything else or an unset one yields "".
			if (paramIndex >= 1 && paramIndex <= 5 && null != component.stringParams[paramIndex - 1]) {
				state.stringStack[(state.stringStackPtr += 489510131) * 717743163 - 1] = component.stringParams[paramIndex - 1];
			} else {
				state.stringStack[(state.stringStackPtr += 489510131) * 717743163 - 1] = "";
			}
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, new StringBuilder().append("ara.afx(").append(')').toString());
		}
	}

	/**
	 * Reads the component id from the top of the int stack and writes that component's size into
	 * the same slot, leaving the stack depth unchanged.
	 */
	static final void pushComponentSize(ScriptState state, int unused) {

		try {
			int componentId = state.intStack[(state.intStackPtr -= 1573196861) * -177921259];
			ComponentDef component = (ComponentDef) Registry.components.find(componentId, (byte) 78);
			state.intStack[(state.intStackPtr += 1573196861) * -177921259 - 1] = component.size * 1622021001;

		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, new StringBuilder().append("ara.agd(").append(')').toString());
		}
	}
}
