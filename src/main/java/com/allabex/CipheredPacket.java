/*
 * Reads and writes bytes whose values are masked by a running key stream from wordRandom: each
 * read subtracts the next key word and each write adds one, so both sides must consume words in
 * the same order. Byte access uses the inherited position field, while bitPosition serves packed
 * bit fields. markBitPosition starts bit access at the current byte, readBits consumes fields, and
 * alignToByte resumes byte access at the next whole byte. setCipher must be called before any
 * ciphered method, since they all dereference wordRandom.
 */
package com.allabex;

public class CipheredPacket extends Buffer {
	/**
	 * Key source; null until setCipher assigns it.
	 */
	WordRandom wordRandom;
	int bitPosition;
	public static CacheEntry3 cacheEntry;
	/**
	 * bitMasks[n] has the low n bits set, for n from 0 to 32; index 32 is -1, all bits set.
	 */
	static int[] bitMasks;

	/**
	 * A one- or two-byte smart: a deciphered first byte below 128 is the value itself; otherwise
	 * its low seven bits become the high byte of a 15-bit value. Example: 0x81 then 0x05 gives (1
	 * << 8) + 5 = 261.
	 */
	public int readUnsignedSmart() {
		int i = (buffer[(position += 1559713579) * 512274307 - 1]
				- wordRandom.nextWord((byte) 117)) & 0xff;
		if (i < 128)
			return i;
		return (i - 128 << 8)
				+ ((buffer[(position += 1559713579) * 512274307 - 1]
						- wordRandom.nextWord((byte) 58)) & 0xff);
	}

	/**
	 * Rounds the bit offset up to a whole byte, so a bit offset of 13 puts position at byte 2 (20
	 * / 8).
	 */
	public void alignToByte() {
		position = 1559713579 * ((7 + 2106379617 * bitPosition) / 8);
	}

	/**
	 * Masks i with the next key word; only the low eight bits of the sum are kept.
	 */
	public void writeCipheredByte(int i, byte dummy) {
		buffer[(position += 1559713579) * 512274307 - 1] = (byte) (i
				+ wordRandom.nextWord((byte) 93));
	}

	public int readCipheredByte(byte i) {
		return ((buffer[(position += 1559713579) * 512274307 - 1]
				- wordRandom.nextWord((byte) 48)) & 0xff);
	}

	/**
	 * Deciphers the next byte without moving position and reports whether its top bit is set,
	 * meaning a smart read there would take two bytes.
	 */
	public boolean hasNextLargeSmart(int i) {
		if (((buffer[512274307 * position]
				- wordRandom.peekWordFast(-933105470)) & 0xff) < 128)
			return false;
		return true;
	}

	public int readUnsignedSmartB(byte i) {
		int value = (buffer[(position += 1559713579) * 512274307 - 1]
				- wordRandom.nextWord((byte) 51)) & 0xff;
		if (value < 128)
			return value;
		return (value - 128 << 8)
				+ ((buffer[(position += 1559713579) * 512274307 - 1]
						- wordRandom.nextWord((byte) 99)) & 0xff);
	}

	public CipheredPacket(int i) {
		super(i);
	}

	public void markBitPosition(int i) {
		// Starts bit access at the byte where position now stands.
		bitPosition = 1024006936 * position;
	}

	public boolean hasNextLargeSmartB() {
		if (((buffer[512274307 * position]
				- wordRandom.peekWordFast(1372217916)) & 0xff) < 128)
			return false;
		return true;
	}

	public void restoreBytePosition(int i) {
		position = 1559713579 * ((7 + 2106379617 * bitPosition) / 8);
	}

	public void setCipher(WordRandom wordrandom, byte i) {
		wordRandom = wordrandom;
	}

	public boolean hasNextLargeSmartC() {
		if (((buffer[512274307 * position]
				- wordRandom.peekWordFast(-1734961654)) & 0xff) < 128)
			return false;
		return true;
	}

	public void setCipher(WordRandom wordrandom) {
		wordRandom = wordrandom;
	}

	public void writeCipheredByteB(int i) {
		buffer[(position += 1559713579) * 512274307 - 1] = (byte) (i
				+ wordRandom.nextWord((byte) 20));
	}

	public void writeCipheredByteC(int i) {
		buffer[(position += 1559713579) * 512274307 - 1] = (byte) (i
				+ wordRandom.nextWord((byte) 79));
	}

	public void writeCipheredByteD(int i) {
		buffer[(position += 1559713579) * 512274307 - 1] = (byte) (i
				+ wordRandom.nextWord((byte) 126));
	}

	public void writeCipheredByteE(int i) {
		buffer[(position += 1559713579) * 512274307 - 1] = (byte) (i
				+ wordRandom.nextWord((byte) 13));
	}

	public boolean hasNextLargeSmartD() {
		if (((buffer[512274307 * position]
				- wordRandom.peekWordFast(850674834)) & 0xff) < 128)
			return false;
		return true;
	}

	public boolean hasNextLargeSmartE() {
		if (((buffer[512274307 * position]
				- wordRandom.peekWordFast(15018441)) & 0xff) < 128)
			return false;
		return true;
	}

	// Reads i bits from the current bit position, most significant bit first.
	public int readBits(int i, int dummy) {
		// Example: bit offset 5 and i = 6 give byteIndex 0 and bitsInByte 3; the loop takes
		// buffer[0] & 7 shifted left 3, then the tail adds buffer[1] >> 5 & 7.
		int byteIndex = 2106379617 * bitPosition >> 3;
		int bitsInByte = 8 - (2106379617 * bitPosition & 7);
		int value = 0;
		// bitPosition is advanced by the whole count up front, before the loop uses up i.
		bitPosition += 1134335649 * i;
		while (i > bitsInByte) {
			value += (buffer[byteIndex++] & bitMasks[bitsInByte]) << i - bitsInByte;
			i -= bitsInByte;
			bitsInByte = 8;
		}
		int result;
		// A field ending exactly on a byte boundary needs no shift; otherwise the unused low bits
		// of the last byte are shifted out.
		if (i == bitsInByte)
			result = value + (buffer[byteIndex] & bitMasks[bitsInByte]);
		else
			result = (value
					+ (buffer[byteIndex] >> bitsInByte - i & bitMasks[i]));
		return result;
	}

	public int bitsRemainingInBytes(int i) {
		// If i is the total byte length, gives the bits still unread: 10 bytes with 30 bits read
		// leaves 50. Goes negative once reading passes i bytes.
		return i * 8 - 2106379617 * bitPosition;
	}

	public int readUnsignedSmartC() {
		int i = (buffer[(position += 1559713579) * 512274307 - 1]
				- wordRandom.nextWord((byte) 71)) & 0xff;
		if (i < 128)
			return i;
		return (i - 128 << 8)
				+ ((buffer[(position += 1559713579) * 512274307 - 1]
						- wordRandom.nextWord((byte) 36)) & 0xff);
	}

	/**
	 * Deciphers length bytes into dest from index i, one key word per byte; a length of 0 reads
	 * nothing.
	 */
	public void readCipheredBytes(byte[] dest, int i, int length, int dummy) {
		for (int index = 0; index < length; index++)
			dest[i + index] = (byte) (buffer[(position += 1559713579)
					* 512274307 - 1]
					- wordRandom.nextWord((byte) 12));
	}

	public int readUnsignedSmartD() {
		int i = (buffer[(position += 1559713579) * 512274307 - 1]
				- wordRandom.nextWord((byte) 126)) & 0xff;
		if (i < 128)
			return i;
		return (i - 128 << 8)
				+ ((buffer[(position += 1559713579) * 512274307 - 1]
						- wordRandom.nextWord((byte) 102)) & 0xff);
	}

	public void markBitPositionB() {
		bitPosition = 1024006936 * position;
	}

	/**
	 * Same bit reader as readBits.
	 */
	public int readBits2(int i) {
		int byteIndex = 2106379617 * bitPosition >> 3;
		int bitsInByte = 8 - (2106379617 * bitPosition & 7);
		int value = 0;
		bitPosition += 1134335649 * i;
		while (i > bitsInByte) {
			value += (buffer[byteIndex++] & bitMasks[bitsInByte]) << i - bitsInByte;
			i -= bitsInByte;
			bitsInByte = 8;
		}
		int result;
		if (i == bitsInByte)
			result = value + (buffer[byteIndex] & bitMasks[bitsInByte]);
		else
			result = (value
					+ (buffer[byteIndex] >> bitsInByte - i & bitMasks[i]));
		return result;
	}

	public int readBits3(int i) {
		int byteIndex = 2106379617 * bitPosition >> 3;
		int bitsInByte = 8 - (2106379617 * bitPosition & 7);
		int value = 0;
		bitPosition += 1134335649 * i;
		while (i > bitsInByte) {
			value += (buffer[byteIndex++] & bitMasks[bitsInByte]) << i - bitsInByte;
			i -= bitsInByte;
			bitsInByte = 8;
		}
		int result;
		if (i == bitsInByte)
			result = value + (buffer[byteIndex] & bitMasks[bitsInByte]);
		else
			result = (value
					+ (buffer[byteIndex] >> bitsInByte - i & bitMasks[i]));
		return result;
	}

	public int bitsRemaining(int i) {
		return i * 8 - 2106379617 * bitPosition;
	}

	public int bitsRemaining2(int i, int dummy) {
		return i * 8 - 2106379617 * bitPosition;
	}

	public int bitsRemaining3(int i) {
		return i * 8 - 2106379617 * bitPosition;
	}

	static {
		bitMasks = (new int[] { 0, 1, 3, 7, 15, 31, 63, 127, 255, 511, 1023,
				2047, 4095, 8191, 16383, 32767, 65535, 131071, 262143, 524287,
				1048575, 2097151, 4194303, 8388607, 16777215, 33554431,
				67108863, 134217727, 268435455, 536870911, 1073741823,
				Integer.MAX_VALUE, -1 });
	}
}
