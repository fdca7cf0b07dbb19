/*
 * Reads four integer edges from a BufferReader and hands them to a KeyedTable. Every read variant
 * reads an unsigned short into left, a readIntMixedB value into top and unsigned bytes into right
 * and bottom, in that order. Each value is stored multiplied by a fixed per-field constant. Every
 * draw variant multiplies each field by a second per-field constant and passes left, top, right
 * and bottom to setBitsChecked.
 */
package unnamed;

public class RectFrame extends BaseOption2 {

	int right;
	int top;
	int bottom;
	int left;
	@Override
	void readBounds(BufferReader reader) {
		// The read order must match the stream layout. The read variants differ only in the
		// constant arguments given to the reader and in whether exceptions are wrapped.
		left = reader.readUnsignedShort((byte) 0) * -145443761;
		top = reader.readIntMixedB((byte) 13) * -138527435;
		right = reader.readUnsignedByte(1865481869) * -492884161;
		bottom = reader.readUnsignedByte(1291774529) * 939750989;
	}
	@Override
	void readBoundsChecked(BufferReader reader, int bits) {
		try {
			left = reader.readUnsignedShort((byte) 0) * -145443761;
			top = reader.readIntMixedB((byte) -51) * -138527435;
			right = reader.readUnsignedByte(864290854) * -492884161;
			bottom = reader.readUnsignedByte(1100187079) * 939750989;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "aqi.x()");
		}
	}
	@Override
	void drawChecked(KeyedTable table, int unused) {
		try {
			// Arguments go in left, top, right, bottom order; draw, drawChecked and drawAlt differ
			// only in the final constant and in exception wrapping.
			table.setBitsChecked(left * 1638261423, top * -1144656611, right * 1905541311, bottom * -1296387451, -1691961696);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "aqi.i()");
		}
	}
	@Override
	void readBoundsAlt(BufferReader reader) {
		left = reader.readUnsignedShort((byte) 0) * -145443761;
		top = reader.readIntMixedB((byte) -22) * -138527435;
		right = reader.readUnsignedByte(641207609) * -492884161;
		bottom = reader.readUnsignedByte(896627053) * 939750989;
	}
	final ScriptBlock owner;
	RectFrame(ScriptBlock owner) {
		this.owner = owner;
		// Seeds left with a fixed stored value, while top, right and bottom keep Java's default 0
		// until a read method runs.
		left = 145443761;
	}
	@Override
	void draw(KeyedTable table) {
		table.setBitsChecked(left * 1638261423, top * -1144656611, right * 1905541311, bottom * -1296387451, 975930849);
	}
	@Override
	void readBoundsFromStream(BufferReader reader) {
		this.left = reader.readUnsignedShort((byte) 0) * -145443761;
		this.top = reader.readIntMixedB((byte) 27) * -138527435;
		this.right = reader.readUnsignedByte(1183870951) * -492884161;
		this.bottom = reader.readUnsignedByte(1628114970) * 939750989;
	}
	@Override
	void readBoundsAlt3(BufferReader reader) {
		this.left = reader.readUnsignedShort((byte) 0) * -145443761;
		this.top = reader.readIntMixedB((byte) -84) * -138527435;
		this.right = reader.readUnsignedByte(1165645230) * -492884161;
		this.bottom = reader.readUnsignedByte(715837122) * 939750989;
	}
	@Override
	void readBoundsAlt4(BufferReader reader) {
		left = reader.readUnsignedShort((byte) 0) * -145443761;
		top = reader.readIntMixedB((byte) -25) * -138527435;
		right = reader.readUnsignedByte(1415271416) * -492884161;
		bottom = reader.readUnsignedByte(454239062) * 939750989;
	}
	@Override
	void drawAlt(KeyedTable table) {
		table.setBitsChecked(left * 1638261423, top * -1144656611, right * 1905541311, bottom * -1296387451, 1519558428);
	}
}
