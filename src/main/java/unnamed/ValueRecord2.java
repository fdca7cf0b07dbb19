/*
 * Holds four ints decoded from a BufferReader and hands them to a KeyedTable. Each read method
 * takes two values from readIntMixedB into left and top, then two unsigned bytes into right and
 * bottom, storing each multiplied by a constant. Each write method multiplies them back and calls
 * setBitsInNode in left, top, right, bottom order.
 */
package unnamed;

public class ValueRecord2 extends BaseOption2 {

	int top;
	int right;
	int bottom;
	int left;
	final ScriptBlock owner;

	@Override
	void readPlain(BufferReader reader) {
		left = 1579869577 * reader.readIntMixedB((byte) -52);
		top = -912695613 * reader.readIntMixedB((byte) -33);
		// right and bottom come from single unsigned bytes, so before encoding they lie in 0 to
		// 255.
		right = -638204819 * reader.readUnsignedByte(963121950);
		bottom = reader.readUnsignedByte(1227586594) * -33000269;
	}

	@Override
	void readAlt(BufferReader reader) {
		// The six read methods consume the same four fields in the same order, so the input must
		// supply them in that layout whichever method runs.
		left = 1579869577 * reader.readIntMixedB((byte) 103);
		top = -912695613 * reader.readIntMixedB((byte) 101);
		right = -638204819 * reader.readUnsignedByte(456371603);
		bottom = -33000269 * reader.readUnsignedByte(1258253331);
	}

	@Override
	void writeIndexed(KeyedTable table, int unused) {
		table.setBitsInNode(2132222137 * left, top * -1093156373, right * 1915020645, bottom * -2114758021, (byte) 102);
	}

	@Override
	void readAltB(BufferReader reader) {
		left = 1579869577 * reader.readIntMixedB((byte) -49);
		top = -912695613 * reader.readIntMixedB((byte) -63);
		right = -638204819 * reader.readUnsignedByte(1946101945);
		bottom = reader.readUnsignedByte(965472410) * -33000269;
	}

	@Override
	void readAltC(BufferReader reader) {
		left = 1579869577 * reader.readIntMixedB((byte) 31);
		top = -912695613 * reader.readIntMixedB((byte) -3);
		right = -638204819 * reader.readUnsignedByte(566099245);
		bottom = reader.readUnsignedByte(1867695491) * -33000269;
	}

	ValueRecord2(ScriptBlock owner) {
		this.owner = owner;
	}

	@Override
	void readIndexed(BufferReader reader, int unused) {
		left = 1579869577 * reader.readIntMixedB((byte) -25);
		top = -912695613 * reader.readIntMixedB((byte) 3);
		right = -638204819 * reader.readUnsignedByte(1486044504);
		bottom = reader.readUnsignedByte(1984327126) * -33000269;
	}

	@Override
	void readAltD(BufferReader reader) {
		left = 1579869577 * reader.readIntMixedB((byte) -34);
		top = -912695613 * reader.readIntMixedB((byte) 104);
		right = -638204819 * reader.readUnsignedByte(896489727);
		bottom = -33000269 * reader.readUnsignedByte(1639017873);
	}

	@Override
	void writeBody(KeyedTable table) {
		table.setBitsInNode(2132222137 * left, top * -1093156373, right * 1915020645, -2114758021 * bottom, (byte) 102);
	}

	@Override
	void writeBodyAlt(KeyedTable table) {
		// Differs from writeBody only in the final byte passed to setBitsInNode.
		table.setBitsInNode(2132222137 * left, top * -1093156373, right * 1915020645, bottom * -2114758021, (byte) 80);
	}
}
