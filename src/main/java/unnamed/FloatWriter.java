/*
 * Writes the four bytes of a float's raw bit pattern, taken from Stream.floatToRawIntBits, into
 * the inherited data buffer at the current position, advancing position once per byte.
 * writeFloatLittleEndian puts the lowest byte first, while the other five writers have identical
 * bodies that put the highest byte first.
 */
package unnamed;

import jaclib.memory.Stream;

public class FloatWriter extends BufferReader {

	/**
	 * Byte order example: for bits 0x3F800000 this writes 00 00 80 3F, while the big-endian
	 * writers produce 3F 80 00 00.
	 */
	void writeFloatLittleEndian(float value) {
		int bits = Stream.floatToRawIntBits(value);
		// position is advanced before the index is computed, so each index comes from the already
		// advanced value multiplied by 512274307, minus one. No check is made beyond the array's
		// own, so writing past the end throws ArrayIndexOutOfBoundsException with earlier bytes
		// already written.
		data[(this.position += 1559713579) * 512274307 - 1] = (byte) bits;
		data[(this.position += 1559713579) * 512274307 - 1] = (byte) (bits >> 8);
		data[(this.position += 1559713579) * 512274307 - 1] = (byte) (bits >> 16);
		// The (byte) cast keeps only the low eight bits, so sign extension from >> on a negative
		// pattern never reaches the stored byte.
		data[(this.position += 1559713579) * 512274307 - 1] = (byte) (bits >> 24);
	}

	/**
	 * Same four writes as the little-endian version, in reverse order; a reader must use the
	 * matching order to get the value back.
	 */
	void writeFloatBigEndian(float value) {
		int bits = Stream.floatToRawIntBits(value);
		data[(this.position += 1559713579) * 512274307 - 1] = (byte) (bits >> 24);
		data[(this.position += 1559713579) * 512274307 - 1] = (byte) (bits >> 16);
		data[(this.position += 1559713579) * 512274307 - 1] = (byte) (bits >> 8);
		data[(this.position += 1559713579) * 512274307 - 1] = (byte) bits;
	}

	void writeFloatBigEndianTwo(float value) {
		int bits = Stream.floatToRawIntBits(value);
		data[(this.position += 1559713579) * 512274307 - 1] = (byte) (bits >> 24);
		data[(this.position += 1559713579) * 512274307 - 1] = (byte) (bits >> 16);
		data[(this.position += 1559713579) * 512274307 - 1] = (byte) (bits >> 8);
		data[(this.position += 1559713579) * 512274307 - 1] = (byte) bits;
	}

	void writeFloatBigEndianThree(float value) {
		int bits = Stream.floatToRawIntBits(value);
		data[(this.position += 1559713579) * 512274307 - 1] = (byte) (bits >> 24);
		data[(this.position += 1559713579) * 512274307 - 1] = (byte) (bits >> 16);
		data[(this.position += 1559713579) * 512274307 - 1] = (byte) (bits >> 8);
		data[(this.position += 1559713579) * 512274307 - 1] = (byte) bits;
	}

	/**
	 * size is passed unchanged to BufferReader, which owns the data buffer filled by these
	 * writers.
	 */
	FloatWriter(int size) {
		super(size);
	}

	void writeFloatBigEndianFour(float value) {
		int bits = Stream.floatToRawIntBits(value);
		data[(this.position += 1559713579) * 512274307 - 1] = (byte) (bits >> 24);
		data[(this.position += 1559713579) * 512274307 - 1] = (byte) (bits >> 16);
		data[(this.position += 1559713579) * 512274307 - 1] = (byte) (bits >> 8);
		data[(this.position += 1559713579) * 512274307 - 1] = (byte) bits;
	}

	void putFloatBigEndian(float value) {
		int bits = Stream.floatToRawIntBits(value);
		data[(this.position += 1559713579) * 512274307 - 1] = (byte) (bits >> 24);
		data[(this.position += 1559713579) * 512274307 - 1] = (byte) (bits >> 16);
		data[(this.position += 1559713579) * 512274307 - 1] = (byte) (bits >> 8);
		data[(this.position += 1559713579) * 512274307 - 1] = (byte) bits;
	}
}
