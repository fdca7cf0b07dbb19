/*
 * Writes the 32 bits that Stream.floatToRawIntBits returns for a float as four buffer bytes,
 * advancing position once per byte.
 */
package com.allabex;

import jaclib.memory.Stream;

public class FloatPacket extends Buffer {
	/**
	 * Little-endian: lowest byte first, so bits 0xAABBCCDD are written as DD CC BB AA.
	 */
	void writeFloatLE(float f) {
		int i = Stream.floatToRawIntBits(f);
		// Each (byte) cast keeps only the low eight bits of the shifted value.
		buffer[(position += 1559713579) * 512274307 - 1] = (byte) i;
		buffer[(position += 1559713579) * 512274307 - 1] = (byte) (i >> 8);
		buffer[(position += 1559713579) * 512274307 - 1] = (byte) (i >> 16);
		buffer[(position += 1559713579) * 512274307 - 1] = (byte) (i >> 24);
	}

	/**
	 * Big-endian: highest byte first, so 0xAABBCCDD is written as AA BB CC DD; writeFloatBE2 to
	 * writeFloatBE5 repeat exactly these four steps.
	 */
	void writeFloatBE(float f) {
		int i = Stream.floatToRawIntBits(f);
		buffer[(position += 1559713579) * 512274307 - 1] = (byte) (i >> 24);
		buffer[(position += 1559713579) * 512274307 - 1] = (byte) (i >> 16);
		buffer[(position += 1559713579) * 512274307 - 1] = (byte) (i >> 8);
		buffer[(position += 1559713579) * 512274307 - 1] = (byte) i;
	}

	void writeFloatBE2(float f) {
		int i = Stream.floatToRawIntBits(f);
		buffer[(position += 1559713579) * 512274307 - 1] = (byte) (i >> 24);
		buffer[(position += 1559713579) * 512274307 - 1] = (byte) (i >> 16);
		buffer[(position += 1559713579) * 512274307 - 1] = (byte) (i >> 8);
		buffer[(position += 1559713579) * 512274307 - 1] = (byte) i;
	}

	void writeFloatBE3(float f) {
		int i = Stream.floatToRawIntBits(f);
		buffer[(position += 1559713579) * 512274307 - 1] = (byte) (i >> 24);
		buffer[(position += 1559713579) * 512274307 - 1] = (byte) (i >> 16);
		buffer[(position += 1559713579) * 512274307 - 1] = (byte) (i >> 8);
		buffer[(position += 1559713579) * 512274307 - 1] = (byte) i;
	}

	/**
	 * The size is passed straight to the Buffer constructor.
	 */
	FloatPacket(int i) {
		super(i);
	}

	void writeFloatBE4(float f) {
		int i = Stream.floatToRawIntBits(f);
		buffer[(position += 1559713579) * 512274307 - 1] = (byte) (i >> 24);
		buffer[(position += 1559713579) * 512274307 - 1] = (byte) (i >> 16);
		buffer[(position += 1559713579) * 512274307 - 1] = (byte) (i >> 8);
		buffer[(position += 1559713579) * 512274307 - 1] = (byte) i;
	}

	void writeFloatBE5(float f) {
		int i = Stream.floatToRawIntBits(f);
		buffer[(position += 1559713579) * 512274307 - 1] = (byte) (i >> 24);
		buffer[(position += 1559713579) * 512274307 - 1] = (byte) (i >> 16);
		buffer[(position += 1559713579) * 512274307 - 1] = (byte) (i >> 8);
		buffer[(position += 1559713579) * 512274307 - 1] = (byte) i;
	}
}
