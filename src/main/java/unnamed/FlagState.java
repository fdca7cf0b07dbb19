/*
 * Holds one on/off flag and four signed bytes decoded from a BufferReader, and copies them onto a
 * KeyedTable. Every read variant consumes the same five bytes in the same order, so all formats
 * give the same fields for the same input. Every apply variant writes the same five table fields.
 * Reading must come before any apply, or the table receives the default false and zero values.
 */
package unnamed;

public class FlagState extends BaseOption2 {
	boolean enabled;
	byte slot;
	byte mode;
	byte level;
	byte count;
	final ScriptBlock owner;
	@Override
	void readFormatE(final BufferReader buffer) {
		// enabled is true only when the first byte is exactly 1, so 0, 2 or 255 all give false.
		// The next four bytes are read as mode, level, slot, count, which is not the field
		// declaration order.
		enabled = buffer.readUnsignedByte(812356556) == 1;
		mode = buffer.readByte((byte) -5);
		level = buffer.readByte((byte) -22);
		slot = buffer.readByte((byte) 21);
		count = buffer.readByte((byte) -17);
	}
	@Override
	void readWithIndex(final BufferReader buffer, final int unused) {
		try {
			enabled = buffer.readUnsignedByte(1378520473) == 1;
			mode = buffer.readByte((byte) 4);
			level = buffer.readByte((byte) 18);
			slot = buffer.readByte((byte) 18);
			count = buffer.readByte((byte) -15);
		} catch (RuntimeException ex) {
			// Runtime failures are rethrown as whatever ErrorTrace.wrap returns, labelled with a
			// tag for this method.
			throw ErrorTrace.wrap(ex, new StringBuilder().append("arw.x(").append(')').toString());
		}
	}
	@Override
	void apply(final KeyedTable table, final int unused) {
		try {
			// mode goes to groupByte, level to typeByte and slot to flagByte, so reordering these
			// assignments would put the bytes into the wrong table fields.
			table.locked = enabled;
			table.groupByte = mode;
			table.typeByte = level;
			table.flagByte = slot;
			table.extraByte = count;
		} catch (RuntimeException ex) {
			throw ErrorTrace.wrap(ex, new StringBuilder().append("arw.i(").append(')').toString());
		}
	}
	@Override
	void readFormatC(final BufferReader buffer) {
		enabled = buffer.readUnsignedByte(2001099809) == 1;
		mode = buffer.readByte((byte) -46);
		level = buffer.readByte((byte) -95);
		slot = buffer.readByte((byte) -9);
		count = buffer.readByte((byte) 46);
	}
	@Override
	void readFormatA(final BufferReader buffer) {
		enabled = buffer.readUnsignedByte(919204062) == 1;
		mode = buffer.readByte((byte) 17);
		level = buffer.readByte((byte) -65);
		slot = buffer.readByte((byte) -6);
		count = buffer.readByte((byte) 22);
	}
	@Override
	void readFormatB(final BufferReader buffer) {
		enabled = buffer.readUnsignedByte(995844941) == 1;
		mode = buffer.readByte((byte) 33);
		level = buffer.readByte((byte) 23);
		slot = buffer.readByte((byte) -33);
		count = buffer.readByte((byte) 37);
	}
	@Override
	void readFormatD(final BufferReader buffer) {
		enabled = buffer.readUnsignedByte(874665968) == 1;
		mode = buffer.readByte((byte) -127);
		level = buffer.readByte((byte) -82);
		slot = buffer.readByte((byte) 95);
		count = buffer.readByte((byte) 68);
	}
	@Override
	void applyTo(final KeyedTable table) {
		table.locked = enabled;
		table.groupByte = mode;
		table.typeByte = level;
		table.flagByte = slot;
		table.extraByte = count;
	}
	FlagState(final ScriptBlock owner) {
		try {
			this.owner = owner;
		} catch (RuntimeException ex) {
			throw ErrorTrace.wrap(ex, new StringBuilder().append("arw.<init>(").append(')').toString());
		}
	}
	@Override
	void applyToAlt(final KeyedTable table) {
		table.locked = enabled;
		table.groupByte = mode;
		table.typeByte = level;
		table.flagByte = slot;
		table.extraByte = count;
	}
}
