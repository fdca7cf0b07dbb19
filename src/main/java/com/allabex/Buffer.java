package com.allabex;

import java.math.BigInteger;

public class Buffer extends ManagedNode {
	static final long crc64Polynomial = -3932672073523589310L;
	public byte[] buffer;
	// Stored multiplied by 1559713579; multiplying by 512274307 gives the byte offset.
	public int position;
	static int[] crc32Table = new int[256];
	public static long[] crc64Table;
	static final int crc32Polynomial = -306674912;
	public static final int defaultCapacity = 100;
	public static final int maxSize = 5000;

	static {
		for (int index = 0; index < 256; index++) {
			int value = index;
			for (int bit = 0; bit < 8; bit++) {
				if ((value & 0x1) == 1) {
					value = value >>> 1 ^ 0xedb88320;
				} else {
					value >>>= 1;
				}
			}
			crc32Table[index] = value;
		}
		crc64Table = new long[256];
		for (int index = 0; index < 256; index++) {
			long value = index;
			for (int bit = 0; bit < 8; bit++) {
				if ((value & 0x1L) == 1L) {
					value = value >>> 1 ^ crc64Polynomial;
				} else {
					value >>>= 1;
				}
			}
			crc64Table[index] = value;
		}
	}

	public void putSmart(int value) {
		if (value >= 0 && value < 128) {
			this.putByteRaw(value, -1002925949);
		} else if (value >= 0 && value < 32768) {
			this.putShort(value + 32768, 1076143645);
		} else {
			throw new IllegalArgumentException();
		}
	}

	public Buffer(int size, boolean flag) {
		this.buffer = BufferPool2.acquire(size, flag, 1966637544);
	}

	public Buffer(byte[] data) {
		this.buffer = data;
		this.position = 0;
	}

	public void releaseBuffer(byte dummy) {
		if (this.buffer != null) {
			BufferPool2.releaseBuffer(this.buffer, 196097888);
		}
		this.buffer = null;
	}

	public int readSignedMedium(int dummy) {
		this.position += 384173441;
		int value = ((this.buffer[this.position * 512274307 - 3] & 0xff) << 16)
				+ ((this.buffer[this.position * 512274307 - 2] & 0xff) << 8)
				+ (this.buffer[this.position * 512274307 - 1] & 0xff);
		if (value > 8388607) {
			value -= 16777216;
		}
		return value;
	}

	public void putShort(int value, int dummy) {
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) value;
	}

	public void putShortLE(int value, int dummy) {
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) value;
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
	}

	public void putMedium(int value, byte dummy) {
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 16);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) value;
	}

	public void putInt(int value, int dummy) {
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 24);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 16);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) value;
	}

	public void putByteAdd(int value) {
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value + 128);
	}

	public void putLong40(long value) {
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (int) (value >> 32);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (int) (value >> 24);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (int) (value >> 16);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (int) (value >> 8);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (int) value;
	}

	public int getIntMixed(byte dummy) {
		this.position += 1943887020;
		return ((this.buffer[this.position * 512274307 - 3] & 0xff) << 24)
				+ ((this.buffer[this.position * 512274307 - 4] & 0xff) << 16)
				+ ((this.buffer[this.position * 512274307 - 1] & 0xff) << 8)
				+ (this.buffer[this.position * 512274307 - 2] & 0xff);
	}

	public void putLong(long value) {
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (int) (value >> 56);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (int) (value >> 48);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (int) (value >> 40);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (int) (value >> 32);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (int) (value >> 24);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (int) (value >> 16);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (int) (value >> 8);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (int) value;
	}

	public void putLongBytes(long value, int byteCount, int dummy) {
		if (--byteCount < 0 || byteCount > 7) {
			throw new IllegalArgumentException();
		}
		for (int shift = 8 * byteCount; shift >= 0; shift -= 8) {
			this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (int) (value >> shift);
		}
	}

	public void putString(String string, int dummy) {
		if (string.indexOf('\u0000') >= 0) {
			throw new IllegalArgumentException("");
		}
		this.position += NetworkType.encodeWindows1252(string, 0, string.length(), this.buffer,
				this.position * 512274307, 1573196861) * 1559713579;
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) 0;
	}

	public void putStringTagged(String string, byte dummy) {
		if (string.indexOf('\u0000') >= 0) {
			throw new IllegalArgumentException("");
		}
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) 0;
		this.position += NetworkType.encodeWindows1252(string, 0, string.length(), this.buffer,
				this.position * 512274307, 1573196861) * 1559713579;
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) 0;
	}

	public void putCharSequence(CharSequence text, byte dummy) {
		int length = CacheHolder.utf8Length(text, 2021988511);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) 0;
		this.putVarInt(length, 1690347608);
		this.position += WeightComparator.encodeUtf8(this.buffer, this.position * 512274307, text, (byte) 95)
				* 1559713579;
	}

	public void putBytes(byte[] data, int offset, int length, int dummy) {
		for (int index = offset; index < offset + length; index++) {
			this.buffer[(this.position += 1559713579) * 512274307 - 1] = data[index];
		}
	}

	static int computeCrc32(byte[] data, int start, int end) {
		int crc = -1;
		for (int index = start; index < end; index++) {
			crc = crc >>> 8
					^ crc32Table[(crc ^ data[index]) & 0xff];
		}
		return ~crc;
	}

	public int getSmartOrMinusOne(int dummy) {
		if (this.buffer[this.position * 512274307] < 0) {
			return getIntReversed((byte) -66) & 0x7fffffff;
		}
		int value = getShortLEF((byte) 0);
		if (value == 32767) {
			return -1;
		}
		return value;
	}

	public void putByteAt(int value, int dummy) {
		if (value < 0 || value > 255) {
			throw new IllegalArgumentException();
		}
		this.buffer[this.position * 512274307 - value - 1] = (byte) value;
	}

	public void putSignedSmart(int value, int dummy) {
		if (value < 64 && value >= -64) {
			this.putByteRaw(value + 64, -1383287708);
		} else if (value < 16384 && value >= -16384) {
			this.putShort(value + 49152, 1263354502);
		} else {
			throw new IllegalArgumentException();
		}
	}

	public int getByteSub(int dummy) {
		return this.buffer[(this.position += 1559713579) * 512274307 - 1] - 128 & 0xff;
	}

	public void putSmartOrMinusOne(int value, int dummy) {
		if (value < -1) {
			throw new IllegalArgumentException();
		}
		if (value == -1) {
			this.putShort(32767, 772027605);
		} else if (value < 32767) {
			this.putShort(value, 848682126);
		} else {
			this.putInt(value, 2118152959);
			this.buffer[this.position * 512274307 - 4] |= 0xffffff80;
		}
	}

	void putVarInt(int value, int dummy) {
		if ((value & ~0x7f) != 0) {
			if (0 != (value & ~0x3fff)) {
				if ((value & ~0x1fffff) != 0) {
					if (0 != (value & 0xf0000000)) {
						this.putByteRaw(value >>> 28 | 0x80, -1063101724);
					}
					this.putByteRaw(value >>> 21 | 0x80, -1818815428);
				}
				this.putByteRaw(value >>> 14 | 0x80, -1104525025);
			}
			this.putByteRaw(value >>> 7 | 0x80, -1833603232);
		}
		this.putByteRaw(value & 0x7f, -1127707144);
	}

	public int getUByte(int dummy) {
		return this.buffer[(this.position += 1559713579) * 512274307 - 1] & 0xff;
	}

	public void putMediumLE(int value) {
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) value;
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 16);
	}

	public int getSignedShortSub(int dummy) {
		this.position -= 1175540138;
		int value = (this.buffer[this.position * 512274307 - 2] - 128 & 0xff)
				+ ((this.buffer[this.position * 512274307 - 1] & 0xff) << 8);
		if (value > 32767) {
			value -= 65536;
		}
		return value;
	}

	public int getSignedShort(int dummy) {
		this.position -= 1175540138;
		int value = ((this.buffer[this.position * 512274307 - 2] & 0xff) << 8)
				+ (this.buffer[this.position * 512274307 - 1] & 0xff);
		if (value > 32767) {
			value -= 65536;
		}
		return value;
	}

	public int putCrc32(int start) {
		int crc = FriendAccessCheck.computeCrc32(this.buffer, start, this.position * 512274307, -349900409);
		this.putInt(crc, 2114462933);
		return crc;
	}

	public int getIntBE() {
		this.position += 1943887020;
		return ((this.buffer[this.position * 512274307 - 3] & 0xff) << 24)
				+ ((this.buffer[this.position * 512274307 - 4] & 0xff) << 16)
				+ ((this.buffer[this.position * 512274307 - 1] & 0xff) << 8)
				+ (this.buffer[this.position * 512274307 - 2] & 0xff);
	}

	public int getIntReversed(byte dummy) {
		this.position += 1943887020;
		return (this.buffer[this.position * 512274307 - 1] & 0xff)
				+ ((this.buffer[this.position * 512274307 - 2] & 0xff) << 8)
				+ ((this.buffer[this.position * 512274307 - 4] & 0xff) << 24)
				+ ((this.buffer[this.position * 512274307 - 3] & 0xff) << 16);
	}

	public int getIntLE(byte dummy) {
		this.position += 1943887020;
		return (this.buffer[this.position * 512274307 - 4] & 0xff)
				+ ((this.buffer[this.position * 512274307 - 3] & 0xff) << 8)
				+ ((this.buffer[this.position * 512274307 - 2] & 0xff) << 16)
				+ ((this.buffer[this.position * 512274307 - 1] & 0xff) << 24);
	}

	public long getLongMixed(byte dummy) {
		long high = (getUByte(1288676966) & 0xffffffffL) << 32;
		long low = getIntReversed((byte) -41) & 0xffffffffL;
		return high + low;
	}

	public void putLong48(long value) {
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (int) (value >> 40);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (int) (value >> 32);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (int) (value >> 24);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (int) (value >> 16);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (int) (value >> 8);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (int) value;
	}

	public int getUShortLE() {
		this.position -= 1175540138;
		return (this.buffer[this.position * 512274307 - 1] & 0xff)
				+ ((this.buffer[this.position * 512274307 - 2] & 0xff) << 8);
	}

	public void putBuffer(Buffer other, int dummy) {
		this.putBytes(other.buffer, 0, other.position * 512274307, -502092866);
	}

	public byte getRawByte(byte dummy) {
		return this.buffer[(this.position += 1559713579) * 512274307 - 1];
	}

	public void release() {
		if (this.buffer != null) {
			BufferPool2.releaseBuffer(this.buffer, 196097888);
		}
		this.buffer = null;
	}

	public String getString(int dummy) {
		int start = this.position * 512274307;
		while (this.buffer[(this.position += 1559713579) * 512274307 - 1] != 0) {
			// scan up to the terminating zero
		}
		int length = this.position * 512274307 - start - 1;
		if (0 == length) {
			return "";
		}
		return AnimationPlayer.decodeWindows1252(this.buffer, start, length, -715972523);
	}

	public String getStringTagged(int dummy) {
		if (this.buffer[(this.position += 1559713579) * 512274307 - 1] != 0) {
			throw new IllegalStateException("");
		}
		int start = this.position * 512274307;
		while (this.buffer[(this.position += 1559713579) * 512274307 - 1] != 0) {
			// scan up to the terminating zero
		}
		int length = this.position * 512274307 - start - 1;
		if (length == 0) {
			return "";
		}
		return AnimationPlayer.decodeWindows1252(this.buffer, start, length, 147474380);
	}

	public String getSizedString(byte dummy) {
		if (0 != this.buffer[(this.position += 1559713579) * 512274307 - 1]) {
			throw new IllegalStateException("");
		}
		int length = getVarLength(624222530);
		if (this.position * 512274307 + length > this.buffer.length) {
			throw new IllegalStateException("");
		}
		String string = AbstractCacheManager.decodeUtf8(this.buffer, this.position * 512274307, length, -1677469146);
		this.position += length * 1559713579;
		return string;
	}

	public int getSignedSmartA() {
		if ((this.buffer[this.position * 512274307] & 0xff) < 128) {
			return getUByte(1102643146) - 64;
		}
		return getShortLEF((byte) 0) - 49152;
	}

	public int getSignedSmartB(int dummy) {
		if ((this.buffer[this.position * 512274307] & 0xff) < 128) {
			return getUByte(753806642) - 64;
		}
		return getShortLEF((byte) 0) - 49152;
	}

	public int getSmartOffset(short dummy) {
		if ((this.buffer[this.position * 512274307] & 0xff) < 128) {
			return getUByte(930889938);
		}
		return getShortLEF((byte) 0) - 32768;
	}

	public int getSmartOffsetMinusOne(int dummy) {
		if ((this.buffer[this.position * 512274307] & 0xff) < 128) {
			return getUByte(528476848) - 1;
		}
		return getShortLEF((byte) 0) - 32769;
	}

	public int getBigSmart(byte dummy) {
		int total = 0;
		int part;
		for (part = getSmartOffset((short) 595); part == 32767; part = getSmartOffset((short) 595)) {
			total += 32767;
		}
		return total + part;
	}

	public int getSmartOrMinusOneA(byte dummy) {
		if (this.buffer[this.position * 512274307] < 0) {
			return getIntReversed((byte) 28) & 0x7fffffff;
		}
		return getShortLEF((byte) 0);
	}

	public String getCString() {
		int start = this.position * 512274307;
		while (this.buffer[(this.position += 1559713579) * 512274307 - 1] != 0) {
			// scan up to the terminating zero
		}
		int length = this.position * 512274307 - start - 1;
		if (0 == length) {
			return "";
		}
		return AnimationPlayer.decodeWindows1252(this.buffer, start, length, 1334666183);
	}

	int getVarLength(int dummy) {
		byte current = this.buffer[(this.position += 1559713579) * 512274307 - 1];
		int value = 0;
		for (; current < 0; current = this.buffer[(this.position += 1559713579) * 512274307 - 1]) {
			value = (value | current & 0x7f) << 7;
		}
		return value | current;
	}

	public int getVarIntUnsigned(int dummy) {
		int value = 0;
		int shift = 0;
		int current;
		do {
			current = getUByte(1189911958);
			value |= (current & 0x7f) << shift;
			shift += 7;
		} while (current > 127);
		return value;
	}

	public int getIntBE2() {
		this.position += 1943887020;
		return ((this.buffer[this.position * 512274307 - 3] & 0xff) << 24)
				+ ((this.buffer[this.position * 512274307 - 4] & 0xff) << 16)
				+ ((this.buffer[this.position * 512274307 - 1] & 0xff) << 8)
				+ (this.buffer[this.position * 512274307 - 2] & 0xff);
	}

	public void decryptXtea(int[] key, int dummy) {
		int blocks = this.position * 512274307 / 8;
		this.position = 0;
		for (int block = 0; block < blocks; block++) {
			int v0 = getIntReversed((byte) -5);
			int v1 = getIntReversed((byte) -103);
			int sum = -957401312;
			int delta = -1640531527;
			for (int round = 32; round-- > 0; v0 -= v1
					+ (v1 << 4 ^ v1 >>> 5) ^ key[sum & 0x3] + sum) {
				v1 -= (v0 << 4 ^ v0 >>> 5) + v0
						^ key[sum >>> 11 & 0x3] + sum;
				sum -= delta;
			}
			this.position -= -407193256;
			this.putInt(v0, 2145291236);
			this.putInt(v1, 2110981597);
		}
	}

	public void encryptXteaRange(int[] key, int start, int end, short dummy) {
		int savedPosition = this.position * 512274307;
		this.position = 1559713579 * start;
		int blocks = (end - start) / 8;
		for (int block = 0; block < blocks; block++) {
			int v0 = getIntReversed((byte) -99);
			int v1 = getIntReversed((byte) -42);
			int sum = 0;
			int delta = -1640531527;
			for (int round = 32; round-- > 0; v1 += (v0 << 4 ^ v0 >>> 5)
					+ v0 ^ key[sum >>> 11 & 0x3] + sum) {
				v0 += v1 + (v1 << 4 ^ v1 >>> 5) ^ key[sum & 0x3]
						+ sum;
				sum += delta;
			}
			this.position -= -407193256;
			this.putInt(v0, 2081483148);
			this.putInt(v1, 2102065287);
		}
		this.position = 1559713579 * savedPosition;
	}

	public void decryptXteaRange(int[] key, int start, int end, int dummy) {
		int savedPosition = this.position * 512274307;
		this.position = 1559713579 * start;
		int blocks = (end - start) / 8;
		for (int block = 0; block < blocks; block++) {
			int v0 = getIntReversed((byte) 107);
			int v1 = getIntReversed((byte) -13);
			int sum = -957401312;
			int delta = -1640531527;
			for (int round = 32; round-- > 0; v0 -= v1
					+ (v1 << 4 ^ v1 >>> 5) ^ key[sum & 0x3] + sum) {
				v1 -= (v0 << 4 ^ v0 >>> 5) + v0
						^ key[sum >>> 11 & 0x3] + sum;
				sum -= delta;
			}
			this.position -= -407193256;
			this.putInt(v0, 2081645236);
			this.putInt(v1, 2055523120);
		}
		this.position = 1559713579 * savedPosition;
	}

	public void encryptRsa(BigInteger exponent, BigInteger modulus, int dummy) {
		int length = this.position * 512274307;
		this.position = 0;
		byte[] plain = new byte[length];
		this.getBytesB(plain, 0, length, 776513605);
		BigInteger value = new BigInteger(plain);
		byte[] encrypted = value.modPow(exponent,
				modulus).toByteArray();
		this.position = 0;
		this.putShort(encrypted.length, 267418912);
		this.putBytes(encrypted, 0, encrypted.length, 948270964);
	}

	public float getFloat() {
		return Float.intBitsToFloat(getIntReversed((byte) 41));
	}

	public boolean verifyCrc32(int dummy) {
		this.position -= 1943887020;
		int crc = FriendAccessCheck.computeCrc32(this.buffer, 0, this.position * 512274307, -515478896);
		if (getIntReversed((byte) 100) == crc) {
			return true;
		}
		return false;
	}

	public void putByteOffset(int value, int dummy) {
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value + 128);
	}

	public void putByteNegate(int value, byte dummy) {
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (0 - value);
	}

	public void putByteSubtract(int value, int dummy) {
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (128 - value);
	}

	public byte getSignedByteA() {
		return (byte) (this.buffer[(this.position += 1559713579) * 512274307 - 1] - 128);
	}

	public String getStringChecked() {
		if (this.buffer[(this.position += 1559713579) * 512274307 - 1] != 0) {
			throw new IllegalStateException("");
		}
		int start = this.position * 512274307;
		while (this.buffer[(this.position += 1559713579) * 512274307 - 1] != 0) {
			// scan up to the terminating zero
		}
		int length = this.position * 512274307 - start - 1;
		if (length == 0) {
			return "";
		}
		return AnimationPlayer.decodeWindows1252(this.buffer, start, length, 2134257008);
	}

	public int getUByteComplement(byte dummy) {
		return 128 - this.buffer[(this.position += 1559713579) * 512274307 - 1] & 0xff;
	}

	public void putShortLEB(int value) {
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) value;
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
	}

	public void putSmartB(int value, int dummy) {
		if (value >= 0 && value < 128) {
			this.putByteRaw(value, -1220339780);
		} else if (value >= 0 && value < 32768) {
			this.putShort(value + 32768, 1962471195);
		} else {
			throw new IllegalArgumentException();
		}
	}

	public byte getByteComplement(int dummy) {
		return (byte) (128 - this.buffer[(this.position += 1559713579) * 512274307 - 1]);
	}

	public void putShortLEC(int value, byte dummy) {
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) value;
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
	}

	public String getStringB() {
		int start = this.position * 512274307;
		while (this.buffer[(this.position += 1559713579) * 512274307 - 1] != 0) {
			// scan up to the terminating zero
		}
		int length = this.position * 512274307 - start - 1;
		if (0 == length) {
			return "";
		}
		return AnimationPlayer.decodeWindows1252(this.buffer, start, length, 1905047014);
	}

	public void putByteAddShort(int value, int dummy) {
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value + 128);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
	}

	public int getShortLEA(byte dummy) {
		this.position -= 1175540138;
		return (this.buffer[this.position * 512274307 - 2] & 0xff)
				+ ((this.buffer[this.position * 512274307 - 1] & 0xff) << 8);
	}

	public static int crc32Of(byte[] data, int length) {
		return FriendAccessCheck.computeCrc32(data, 0, length, -1143566451);
	}

	public int getUShortLEA(int dummy) {
		this.position -= 1175540138;
		return (this.buffer[this.position * 512274307 - 2] - 128 & 0xff)
				+ ((this.buffer[this.position * 512274307 - 1] & 0xff) << 8);
	}

	public void putIntLE(int value, int dummy) {
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) value;
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 16);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 24);
	}

	public int getShortALE(int dummy) {
		this.position -= 1175540138;
		int value = ((this.buffer[this.position * 512274307 - 2] & 0xff) << 8)
				+ (this.buffer[this.position * 512274307 - 1] - 128 & 0xff);
		if (value > 32767) {
			value -= 65536;
		}
		return value;
	}

	public long getLongMixed2(int dummy) {
		long high = (getIntReversed((byte) -24) & 0xffffffffL) << 32;
		long low = getIntReversed((byte) -111) & 0xffffffffL;
		return high + low;
	}

	public void putMediumLEB(int value, int dummy) {
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) value;
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 16);
	}

	public int getSignedShortLE() {
		this.position -= 1175540138;
		int value = ((this.buffer[this.position * 512274307 - 1] & 0xff) << 8)
				+ (this.buffer[this.position * 512274307 - 2] & 0xff);
		if (value > 32767) {
			value -= 65536;
		}
		return value;
	}

	public void putMediumBEB(int value, int dummy) {
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 16);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) value;
	}

	public int getMediumLE(int dummy) {
		this.position += 384173441;
		return (this.buffer[this.position * 512274307 - 2] & 0xff)
				+ ((this.buffer[this.position * 512274307 - 1] & 0xff) << 8)
				+ ((this.buffer[this.position * 512274307 - 3] & 0xff) << 16);
	}

	public void putIntLEB(int value, byte dummy) {
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) value;
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 16);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 24);
	}

	public void putIntMixed(int value, int dummy) {
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) value;
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 24);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 16);
	}

	public String getStringNullable(byte dummy) {
		if (0 == this.buffer[this.position * 512274307]) {
			this.position += 1559713579;
			return null;
		}
		return getString(-1444890131);
	}

	public int getIntMixed2(int dummy) {
		this.position += 1943887020;
		return ((this.buffer[this.position * 512274307 - 3] & 0xff) << 8)
				+ ((this.buffer[this.position * 512274307 - 1] & 0xff) << 24)
				+ ((this.buffer[this.position * 512274307 - 2] & 0xff) << 16)
				+ (this.buffer[this.position * 512274307 - 4] & 0xff);
	}

	public int getIntMixed3(int dummy) {
		this.position += 1943887020;
		return ((this.buffer[this.position * 512274307 - 4] & 0xff) << 8)
				+ ((this.buffer[this.position * 512274307 - 2] & 0xff) << 24)
				+ ((this.buffer[this.position * 512274307 - 1] & 0xff) << 16)
				+ (this.buffer[this.position * 512274307 - 3] & 0xff);
	}

	public void putMediumLEC(int value) {
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) value;
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 16);
	}

	public int getUShortA() {
		this.position -= 1175540138;
		return (this.buffer[this.position * 512274307 - 1] - 128 & 0xff)
				+ ((this.buffer[this.position * 512274307 - 2] & 0xff) << 8);
	}

	public void putShortA(int value, int dummy) {
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (128 + value);
	}

	static int computeCrc32B(byte[] data, int start, int end) {
		int crc = -1;
		for (int index = start; index < end; index++) {
			crc = crc >>> 8
					^ crc32Table[(crc ^ data[index]) & 0xff];
		}
		return ~crc;
	}

	public float getFloatB(int dummy) {
		return Float.intBitsToFloat(getIntReversed((byte) 7));
	}

	public static int crc32OfB(byte[] data, int length) {
		return FriendAccessCheck.computeCrc32(data, 0, length, 1564542970);
	}

	public void getBytes(byte[] data, int offset, int length, byte dummy) {
		for (int index = length + offset - 1; index >= offset; index--) {
			data[index] = this.buffer[(this.position += 1559713579) * 512274307 - 1];
		}
	}

	public static int crc32OfC(byte[] data, int length) {
		return FriendAccessCheck.computeCrc32(data, 0, length, 383994393);
	}

	public byte getByteNegate(int dummy) {
		return (byte) (0 - this.buffer[(this.position += 1559713579) * 512274307 - 1]);
	}

	public long getLong() {
		long high = (getIntReversed((byte) -40) & 0xffffffffL) << 32;
		long low = getIntReversed((byte) 43) & 0xffffffffL;
		return high + low;
	}

	public void putShortBE2(int value) {
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) value;
	}

	public void putShortLE3(int value) {
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) value;
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
	}

	public int getSmartOrMinusOneB() {
		if (this.buffer[this.position * 512274307] < 0) {
			return getIntReversed((byte) 23) & 0x7fffffff;
		}
		int value = getShortLEF((byte) 0);
		if (value == 32767) {
			return -1;
		}
		return value;
	}

	public void putIntMixed2(int value) {
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) value;
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 24);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 16);
	}

	public void putByteAt2(int value) {
		if (value < 0 || value > 255) {
			throw new IllegalArgumentException();
		}
		this.buffer[this.position * 512274307 - value - 1] = (byte) value;
	}

	public int getBigSmartB() {
		int total = 0;
		int part;
		for (part = getSmartOffset((short) 595); part == 32767; part = getSmartOffset((short) 595)) {
			total += 32767;
		}
		return total + part;
	}

	public void putMediumC(int value) {
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) value;
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 16);
	}

	public void putMediumBE(int value) {
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 16);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) value;
	}

	public int getSmartOrMinusOneC() {
		if (this.buffer[this.position * 512274307] < 0) {
			return getIntReversed((byte) -75) & 0x7fffffff;
		}
		return getShortLEF((byte) 0);
	}

	public int getShortOffset() {
		if ((this.buffer[this.position * 512274307] & 0xff) < 128) {
			return getUByte(819214553);
		}
		return getShortLEF((byte) 0) - 32768;
	}

	public int putCrc32B(int start, short dummy) {
		int crc = FriendAccessCheck.computeCrc32(this.buffer, start, this.position * 512274307, 36566632);
		this.putInt(crc, 2057411300);
		return crc;
	}

	public void putByte(int value) {
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) value;
	}

	public void putLong40B(long value) {
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (int) (value >> 40);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (int) (value >> 32);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (int) (value >> 24);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (int) (value >> 16);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (int) (value >> 8);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (int) value;
	}

	public void putLong40C(long value) {
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (int) (value >> 40);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (int) (value >> 32);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (int) (value >> 24);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (int) (value >> 16);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (int) (value >> 8);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (int) value;
	}

	public void putLong64(long value) {
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (int) (value >> 56);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (int) (value >> 48);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (int) (value >> 40);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (int) (value >> 32);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (int) (value >> 24);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (int) (value >> 16);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (int) (value >> 8);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (int) value;
	}

	public void putLong64B(long value) {
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (int) (value >> 56);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (int) (value >> 48);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (int) (value >> 40);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (int) (value >> 32);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (int) (value >> 24);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (int) (value >> 16);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (int) (value >> 8);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (int) value;
	}

	public void putShortAtEnd(int value) {
		if (value < 0 || value > 65535) {
			throw new IllegalArgumentException();
		}
		this.buffer[this.position * 512274307 - value - 2] = (byte) (value >> 8);
		this.buffer[this.position * 512274307 - value - 1] = (byte) value;
	}

	public static int getCStringSize(String string) {
		return string.length() + 1;
	}

	public void putString2(String string) {
		if (string.indexOf('\u0000') >= 0) {
			throw new IllegalArgumentException("");
		}
		this.position += NetworkType.encodeWindows1252(string, 0, string.length(), this.buffer,
				this.position * 512274307, 1573196861) * 1559713579;
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) 0;
	}

	public void putString3(String string) {
		if (string.indexOf('\u0000') >= 0) {
			throw new IllegalArgumentException("");
		}
		this.position += NetworkType.encodeWindows1252(string, 0, string.length(), this.buffer,
				this.position * 512274307, 1573196861) * 1559713579;
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) 0;
	}

	public static int getJStringSize(String string) {
		return 2 + string.length();
	}

	public void putStringTagged2(String string) {
		if (string.indexOf('\u0000') >= 0) {
			throw new IllegalArgumentException("");
		}
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) 0;
		this.position += NetworkType.encodeWindows1252(string, 0, string.length(), this.buffer,
				this.position * 512274307, 1573196861) * 1559713579;
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) 0;
	}

	public void putCharSequence2(CharSequence text) {
		int length = CacheHolder.utf8Length(text, 2085595270);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) 0;
		this.putVarInt(length, 1992350583);
		this.position += WeightComparator.encodeUtf8(this.buffer, this.position * 512274307, text, (byte) 97)
				* 1559713579;
	}

	public void putCharSequence3(CharSequence text) {
		int length = CacheHolder.utf8Length(text, 2064758712);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) 0;
		this.putVarInt(length, 1746899964);
		this.position += WeightComparator.encodeUtf8(this.buffer, this.position * 512274307, text, (byte) 52)
				* 1559713579;
	}

	public int getIntMixed4() {
		this.position += 1943887020;
		return ((this.buffer[this.position * 512274307 - 3] & 0xff) << 8)
				+ ((this.buffer[this.position * 512274307 - 1] & 0xff) << 24)
				+ ((this.buffer[this.position * 512274307 - 2] & 0xff) << 16)
				+ (this.buffer[this.position * 512274307 - 4] & 0xff);
	}

	public void putShortBEC(int value) {
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) value;
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
	}

	public void putShortAtEndB(int value) {
		if (value < 0 || value > 65535) {
			throw new IllegalArgumentException();
		}
		this.buffer[this.position * 512274307 - value - 2] = (byte) (value >> 8);
		this.buffer[this.position * 512274307 - value - 1] = (byte) value;
	}

	public int getUByteNegate() {
		return 0 - this.buffer[(this.position += 1559713579) * 512274307 - 1] & 0xff;
	}

	public void putIntMixed3(int value) {
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 16);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 24);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) value;
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
	}

	public void putByteAt3(int value) {
		if (value < 0 || value > 255) {
			throw new IllegalArgumentException();
		}
		this.buffer[this.position * 512274307 - value - 1] = (byte) value;
	}

	public int getVarIntUnsigned2() {
		int value = 0;
		int shift = 0;
		int current;
		do {
			current = getUByte(979841280);
			value |= (current & 0x7f) << shift;
			shift += 7;
		} while (current > 127);
		return value;
	}

	public int getShortA2() {
		this.position -= 1175540138;
		return (this.buffer[this.position * 512274307 - 1] - 128 & 0xff)
				+ ((this.buffer[this.position * 512274307 - 2] & 0xff) << 8);
	}

	public void putSignedSmart2(int value) {
		if (value < 64 && value >= -64) {
			this.putByteRaw(value + 64, -1199365380);
		} else if (value < 16384 && value >= -16384) {
			this.putShort(value + 49152, 1006650900);
		} else {
			throw new IllegalArgumentException();
		}
	}

	public int getMedium(byte dummy) {
		this.position += 384173441;
		return ((this.buffer[this.position * 512274307 - 3] & 0xff) << 16)
				+ ((this.buffer[this.position * 512274307 - 2] & 0xff) << 8)
				+ (this.buffer[this.position * 512274307 - 1] & 0xff);
	}

	public void putSmartC(int value) {
		if (value >= 0 && value < 128) {
			this.putByteRaw(value, -1684743428);
		} else if (value >= 0 && value < 32768) {
			this.putShort(value + 32768, 297513503);
		} else {
			throw new IllegalArgumentException();
		}
	}

	public void putIntMixed4(int value, int dummy) {
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 16);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 24);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) value;
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
	}

	public void putSmartD(int value) {
		if (value >= 0 && value < 128) {
			this.putByteRaw(value, -1972619297);
		} else if (value >= 0 && value < 32768) {
			this.putShort(value + 32768, 1699136287);
		} else {
			throw new IllegalArgumentException();
		}
	}

	public void putSmartE(int value) {
		if (value >= 0 && value < 128) {
			this.putByteRaw(value, -1335302383);
		} else if (value >= 0 && value < 32768) {
			this.putShort(value + 32768, 781462328);
		} else {
			throw new IllegalArgumentException();
		}
	}

	void putVarIntB(int value) {
		if ((value & ~0x7f) != 0) {
			if (0 != (value & ~0x3fff)) {
				if ((value & ~0x1fffff) != 0) {
					if (0 != (value & 0xf0000000)) {
						this.putByteRaw(value >>> 28 | 0x80, -890641809);
					}
					this.putByteRaw(value >>> 21 | 0x80, -1965992008);
				}
				this.putByteRaw(value >>> 14 | 0x80, -1575985603);
			}
			this.putByteRaw(value >>> 7 | 0x80, -1463383691);
		}
		this.putByteRaw(value & 0x7f, -1604574995);
	}

	void putVarIntC(int value) {
		if ((value & ~0x7f) != 0) {
			if (0 != (value & ~0x3fff)) {
				if ((value & ~0x1fffff) != 0) {
					if (0 != (value & 0xf0000000)) {
						this.putByteRaw(value >>> 28 | 0x80, -1608920109);
					}
					this.putByteRaw(value >>> 21 | 0x80, -944283376);
				}
				this.putByteRaw(value >>> 14 | 0x80, -1312518080);
			}
			this.putByteRaw(value >>> 7 | 0x80, -1881788088);
		}
		this.putByteRaw(value & 0x7f, -1852064235);
	}

	public byte getByte() {
		return this.buffer[(this.position += 1559713579) * 512274307 - 1];
	}

	public int getShortLE() {
		this.position -= 1175540138;
		return (this.buffer[this.position * 512274307 - 1] & 0xff)
				+ ((this.buffer[this.position * 512274307 - 2] & 0xff) << 8);
	}

	public void putByteAt4(int value) {
		if (value < 0 || value > 255) {
			throw new IllegalArgumentException();
		}
		this.buffer[this.position * 512274307 - value - 1] = (byte) value;
	}

	public long getLongFromInts(short dummy) {
		long high = (getShortLEF((byte) 0) & 0xffffffffL) << 32;
		long low = getIntReversed((byte) -9) & 0xffffffffL;
		return high + low;
	}

	public int getShortLE2() {
		this.position -= 1175540138;
		return (this.buffer[this.position * 512274307 - 1] & 0xff)
				+ ((this.buffer[this.position * 512274307 - 2] & 0xff) << 8);
	}

	public int getShortLE3() {
		this.position -= 1175540138;
		return (this.buffer[this.position * 512274307 - 1] & 0xff)
				+ ((this.buffer[this.position * 512274307 - 2] & 0xff) << 8);
	}

	public int getSignedShortLE2() {
		this.position -= 1175540138;
		int value = ((this.buffer[this.position * 512274307 - 2] & 0xff) << 8)
				+ (this.buffer[this.position * 512274307 - 1] & 0xff);
		if (value > 32767) {
			value -= 65536;
		}
		return value;
	}

	public int getSignedMedium2() {
		this.position += 384173441;
		int value = ((this.buffer[this.position * 512274307 - 3] & 0xff) << 16)
				+ ((this.buffer[this.position * 512274307 - 2] & 0xff) << 8)
				+ (this.buffer[this.position * 512274307 - 1] & 0xff);
		if (value > 8388607) {
			value -= 16777216;
		}
		return value;
	}

	public int getSignedMedium3() {
		this.position += 384173441;
		int value = ((this.buffer[this.position * 512274307 - 3] & 0xff) << 16)
				+ ((this.buffer[this.position * 512274307 - 2] & 0xff) << 8)
				+ (this.buffer[this.position * 512274307 - 1] & 0xff);
		if (value > 8388607) {
			value -= 16777216;
		}
		return value;
	}

	public int getIntMixed5() {
		this.position += 1943887020;
		return (this.buffer[this.position * 512274307 - 1] & 0xff)
				+ ((this.buffer[this.position * 512274307 - 2] & 0xff) << 8)
				+ ((this.buffer[this.position * 512274307 - 4] & 0xff) << 24)
				+ ((this.buffer[this.position * 512274307 - 3] & 0xff) << 16);
	}

	public int getIntLE2() {
		this.position += 1943887020;
		return (this.buffer[this.position * 512274307 - 4] & 0xff)
				+ ((this.buffer[this.position * 512274307 - 3] & 0xff) << 8)
				+ ((this.buffer[this.position * 512274307 - 2] & 0xff) << 16)
				+ ((this.buffer[this.position * 512274307 - 1] & 0xff) << 24);
	}

	public int getIntLE3() {
		this.position += 1943887020;
		return (this.buffer[this.position * 512274307 - 4] & 0xff)
				+ ((this.buffer[this.position * 512274307 - 3] & 0xff) << 8)
				+ ((this.buffer[this.position * 512274307 - 2] & 0xff) << 16)
				+ ((this.buffer[this.position * 512274307 - 1] & 0xff) << 24);
	}

	public long getLongB() {
		long high = (getShortLEF((byte) 0) & 0xffffffffL) << 32;
		long low = getIntReversed((byte) -64) & 0xffffffffL;
		return high + low;
	}

	public long getLongC() {
		long high = (getShortLEF((byte) 0) & 0xffffffffL) << 32;
		long low = getIntReversed((byte) -46) & 0xffffffffL;
		return high + low;
	}

	public long getLongD() {
		long high = (getShortLEF((byte) 0) & 0xffffffffL) << 32;
		long low = getIntReversed((byte) 10) & 0xffffffffL;
		return high + low;
	}

	public int getSmartOrMinusOneD() {
		if (this.buffer[this.position * 512274307] < 0) {
			return getIntReversed((byte) 28) & 0x7fffffff;
		}
		int value = getShortLEF((byte) 0);
		if (value == 32767) {
			return -1;
		}
		return value;
	}

	public long getLong2() {
		long high = (getIntReversed((byte) -40) & 0xffffffffL) << 32;
		long low = getIntReversed((byte) -17) & 0xffffffffL;
		return high + low;
	}

	public void putInt2(int value) {
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 24);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 16);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) value;
	}

	public long getLongN(int byteCount) {
		if (--byteCount < 0 || byteCount > 7) {
			throw new IllegalArgumentException();
		}
		long value = 0L;
		for (int shift = 8 * byteCount; shift >= 0; shift -= 8) {
			value |= (this.buffer[(this.position += 1559713579) * 512274307 - 1] & 0xffL) << shift;
		}
		return value;
	}

	public long getLongN2(int byteCount) {
		if (--byteCount < 0 || byteCount > 7) {
			throw new IllegalArgumentException();
		}
		long value = 0L;
		for (int shift = 8 * byteCount; shift >= 0; shift -= 8) {
			value |= (this.buffer[(this.position += 1559713579) * 512274307 - 1] & 0xffL) << shift;
		}
		return value;
	}

	public float getFloatC() {
		return Float.intBitsToFloat(getIntReversed((byte) -2));
	}

	public int getUByteNegate2() {
		return 0 - this.buffer[(this.position += 1559713579) * 512274307 - 1] & 0xff;
	}

	public int getSmart2() {
		if ((this.buffer[this.position * 512274307] & 0xff) < 128) {
			return getUByte(1790376586);
		}
		return getShortLEF((byte) 0) - 32768;
	}

	public void putShortLED(int value) {
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) value;
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
	}

	public void putShortAtEndC(int value, byte dummy) {
		if (value < 0 || value > 65535) {
			throw new IllegalArgumentException();
		}
		this.buffer[this.position * 512274307 - value - 2] = (byte) (value >> 8);
		this.buffer[this.position * 512274307 - value - 1] = (byte) value;
	}

	public long getLongN3(int byteCount) {
		if (--byteCount < 0 || byteCount > 7) {
			throw new IllegalArgumentException();
		}
		long value = 0L;
		for (int shift = 8 * byteCount; shift >= 0; shift -= 8) {
			value |= (this.buffer[(this.position += 1559713579) * 512274307 - 1] & 0xffL) << shift;
		}
		return value;
	}

	public int getSmart3() {
		if ((this.buffer[this.position * 512274307] & 0xff) < 128) {
			return getUByte(1451645769);
		}
		return getShortLEF((byte) 0) - 32768;
	}

	public void putMediumBE2(int value) {
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 16);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) value;
	}

	public int getSmart4() {
		if ((this.buffer[this.position * 512274307] & 0xff) < 128) {
			return getUByte(1286973745);
		}
		return getShortLEF((byte) 0) - 32768;
	}

	public int getShortAA() {
		this.position -= 1175540138;
		return (this.buffer[this.position * 512274307 - 1] - 128 & 0xff)
				+ ((this.buffer[this.position * 512274307 - 2] & 0xff) << 8);
	}

	public int getShortA3() {
		this.position -= 1175540138;
		return (this.buffer[this.position * 512274307 - 2] - 128 & 0xff)
				+ ((this.buffer[this.position * 512274307 - 1] & 0xff) << 8);
	}

	public void putSignedSmart3(int value) {
		if (value < 64 && value >= -64) {
			this.putByteRaw(value + 64, -846989270);
		} else if (value < 16384 && value >= -16384) {
			this.putShort(value + 49152, 710789262);
		} else {
			throw new IllegalArgumentException();
		}
	}

	public void putLongN(long value, int byteCount) {
		if (--byteCount < 0 || byteCount > 7) {
			throw new IllegalArgumentException();
		}
		for (int shift = 8 * byteCount; shift >= 0; shift -= 8) {
			this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (int) (value >> shift);
		}
	}

	public int getSmartOrMinusOneE() {
		if (this.buffer[this.position * 512274307] < 0) {
			return getIntReversed((byte) -85) & 0x7fffffff;
		}
		int value = getShortLEF((byte) 0);
		if (value == 32767) {
			return -1;
		}
		return value;
	}

	public int getSmartOrMinusOneF() {
		if (this.buffer[this.position * 512274307] < 0) {
			return getIntReversed((byte) -48) & 0x7fffffff;
		}
		int value = getShortLEF((byte) 0);
		if (value == 32767) {
			return -1;
		}
		return value;
	}

	public void putByteAddShortB(int value) {
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value + 128);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
	}

	public void putShortBED(int value) {
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) value;
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
	}

	public Buffer(int size) {
		this.buffer = BufferPool2.allocate(size, -1339730487);
		this.position = 0;
	}

	public void decryptXteaRangeA(int[] key, int start, int end) {
		int savedPosition = this.position * 512274307;
		this.position = 1559713579 * start;
		int blocks = (end - start) / 8;
		for (int block = 0; block < blocks; block++) {
			int v0 = getIntReversed((byte) -64);
			int v1 = getIntReversed((byte) 50);
			int sum = -957401312;
			int delta = -1640531527;
			for (int round = 32; round-- > 0; v0 -= v1
					+ (v1 << 4 ^ v1 >>> 5) ^ key[sum & 0x3] + sum) {
				v1 -= (v0 << 4 ^ v0 >>> 5) + v0
						^ key[sum >>> 11 & 0x3] + sum;
				sum -= delta;
			}
			this.position -= -407193256;
			this.putInt(v0, 2081863139);
			this.putInt(v1, 2121903923);
		}
		this.position = 1559713579 * savedPosition;
	}

	public int getVarIntB() {
		int value = 0;
		int shift = 0;
		int current;
		do {
			current = getUByte(1606078641);
			value |= (current & 0x7f) << shift;
			shift += 7;
		} while (current > 127);
		return value;
	}

	public int getVarIntC() {
		int value = 0;
		int shift = 0;
		int current;
		do {
			current = getUByte(709344842);
			value |= (current & 0x7f) << shift;
			shift += 7;
		} while (current > 127);
		return value;
	}

	public int getVarIntD() {
		int value = 0;
		int shift = 0;
		int current;
		do {
			current = getUByte(1990167749);
			value |= (current & 0x7f) << shift;
			shift += 7;
		} while (current > 127);
		return value;
	}

	public void decryptXteaA(int[] key) {
		int blocks = this.position * 512274307 / 8;
		this.position = 0;
		for (int block = 0; block < blocks; block++) {
			int v0 = getIntReversed((byte) -37);
			int v1 = getIntReversed((byte) -59);
			int sum = -957401312;
			int delta = -1640531527;
			for (int round = 32; round-- > 0; v0 -= v1
					+ (v1 << 4 ^ v1 >>> 5) ^ key[sum & 0x3] + sum) {
				v1 -= (v0 << 4 ^ v0 >>> 5) + v0
						^ key[sum >>> 11 & 0x3] + sum;
				sum -= delta;
			}
			this.position -= -407193256;
			this.putInt(v0, 2110969942);
			this.putInt(v1, 2050887180);
		}
	}

	public void decryptXteaB(int[] key) {
		int blocks = this.position * 512274307 / 8;
		this.position = 0;
		for (int block = 0; block < blocks; block++) {
			int v0 = getIntReversed((byte) 54);
			int v1 = getIntReversed((byte) 112);
			int sum = -957401312;
			int delta = -1640531527;
			for (int round = 32; round-- > 0; v0 -= v1
					+ (v1 << 4 ^ v1 >>> 5) ^ key[sum & 0x3] + sum) {
				v1 -= (v0 << 4 ^ v0 >>> 5) + v0
						^ key[sum >>> 11 & 0x3] + sum;
				sum -= delta;
			}
			this.position -= -407193256;
			this.putInt(v0, 2060058258);
			this.putInt(v1, 2146559535);
		}
	}

	public void decryptXteaC(int[] key) {
		int blocks = this.position * 512274307 / 8;
		this.position = 0;
		for (int block = 0; block < blocks; block++) {
			int v0 = getIntReversed((byte) -36);
			int v1 = getIntReversed((byte) 39);
			int sum = -957401312;
			int delta = -1640531527;
			for (int round = 32; round-- > 0; v0 -= v1
					+ (v1 << 4 ^ v1 >>> 5) ^ key[sum & 0x3] + sum) {
				v1 -= (v0 << 4 ^ v0 >>> 5) + v0
						^ key[sum >>> 11 & 0x3] + sum;
				sum -= delta;
			}
			this.position -= -407193256;
			this.putInt(v0, 2083177280);
			this.putInt(v1, 2052371747);
		}
	}

	public void encryptXteaRangeA(int[] key, int start, int end) {
		int savedPosition = this.position * 512274307;
		this.position = 1559713579 * start;
		int blocks = (end - start) / 8;
		for (int block = 0; block < blocks; block++) {
			int v0 = getIntReversed((byte) -1);
			int v1 = getIntReversed((byte) 87);
			int sum = 0;
			int delta = -1640531527;
			for (int round = 32; round-- > 0; v1 += (v0 << 4 ^ v0 >>> 5)
					+ v0 ^ key[sum >>> 11 & 0x3] + sum) {
				v0 += v1 + (v1 << 4 ^ v1 >>> 5) ^ key[sum
						& 0x3] + sum;
				sum += delta;
			}
			this.position -= -407193256;
			this.putInt(v0, 2097719916);
			this.putInt(v1, 2103883514);
		}
		this.position = 1559713579 * savedPosition;
	}

	public void encryptXteaRangeB(int[] key, int start, int end) {
		int savedPosition = this.position * 512274307;
		this.position = 1559713579 * start;
		int blocks = (end - start) / 8;
		for (int block = 0; block < blocks; block++) {
			int v0 = getIntReversed((byte) -28);
			int v1 = getIntReversed((byte) -8);
			int sum = 0;
			int delta = -1640531527;
			for (int round = 32; round-- > 0; v1 += (v0 << 4 ^ v0 >>> 5)
					+ v0 ^ key[sum >>> 11 & 0x3] + sum) {
				v0 += v1 + (v1 << 4 ^ v1 >>> 5) ^ key[sum
						& 0x3] + sum;
				sum += delta;
			}
			this.position -= -407193256;
			this.putInt(v0, 2120602290);
			this.putInt(v1, 2106853580);
		}
		this.position = 1559713579 * savedPosition;
	}

	public void putByteRaw(int value, int dummy) {
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) value;
	}

	public void decryptXteaRangeB(int[] key, int start, int end) {
		int savedPosition = this.position * 512274307;
		this.position = 1559713579 * start;
		int blocks = (end - start) / 8;
		for (int block = 0; block < blocks; block++) {
			int v0 = getIntReversed((byte) -4);
			int v1 = getIntReversed((byte) -58);
			int sum = -957401312;
			int delta = -1640531527;
			for (int round = 32; round-- > 0; v0 -= v1
					+ (v1 << 4 ^ v1 >>> 5) ^ key[sum & 0x3] + sum) {
				v1 -= (v0 << 4 ^ v0 >>> 5) + v0
						^ key[sum >>> 11 & 0x3] + sum;
				sum -= delta;
			}
			this.position -= -407193256;
			this.putInt(v0, 2085694000);
			this.putInt(v1, 2125889508);
		}
		this.position = 1559713579 * savedPosition;
	}

	public void decryptXteaRangeC(int[] key, int start, int end) {
		int savedPosition = this.position * 512274307;
		this.position = 1559713579 * start;
		int blocks = (end - start) / 8;
		for (int block = 0; block < blocks; block++) {
			int v0 = getIntReversed((byte) 76);
			int v1 = getIntReversed((byte) -6);
			int sum = -957401312;
			int delta = -1640531527;
			for (int round = 32; round-- > 0; v0 -= v1
					+ (v1 << 4 ^ v1 >>> 5) ^ key[sum & 0x3] + sum) {
				v1 -= (v0 << 4 ^ v0 >>> 5) + v0
						^ key[sum >>> 11 & 0x3] + sum;
				sum -= delta;
			}
			this.position -= -407193256;
			this.putInt(v0, 2055557307);
			this.putInt(v1, 2119951635);
		}
		this.position = 1559713579 * savedPosition;
	}

	public void encryptRsaB(BigInteger exponent, BigInteger modulus) {
		int length = this.position * 512274307;
		this.position = 0;
		byte[] plain = new byte[length];
		this.getBytesB(plain, 0, length, 1101672893);
		BigInteger value = new BigInteger(plain);
		byte[] encrypted = value.modPow(exponent,
				modulus).toByteArray();
		this.position = 0;
		this.putShort(encrypted.length, -1621272935);
		this.putBytes(encrypted, 0, encrypted.length, 1871645427);
	}

	public int getShortA4() {
		this.position -= 1175540138;
		return (this.buffer[this.position * 512274307 - 2] - 128 & 0xff)
				+ ((this.buffer[this.position * 512274307 - 1] & 0xff) << 8);
	}

	public boolean verifyCrc32B() {
		this.position -= 1943887020;
		int crc = FriendAccessCheck.computeCrc32(this.buffer, 0, this.position * 512274307, 466086122);
		if (getIntReversed((byte) 122) == crc) {
			return true;
		}
		return false;
	}

	public int getSmartOrMinusOneG() {
		if (this.buffer[this.position * 512274307] < 0) {
			return getIntReversed((byte) 38) & 0x7fffffff;
		}
		return getShortLEF((byte) 0);
	}

	public void putByteOffsetB(int value) {
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value + 128);
	}

	public void putByteNegateB(int value) {
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (0 - value);
	}

	public void putByteNegateC(int value) {
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (0 - value);
	}

	public int getUByteA() {
		return this.buffer[(this.position += 1559713579) * 512274307 - 1] - 128 & 0xff;
	}

	public int getUByteNegateB() {
		return 0 - this.buffer[(this.position += 1559713579) * 512274307 - 1] & 0xff;
	}

	public int getUByteNegateC() {
		return 0 - this.buffer[(this.position += 1559713579) * 512274307 - 1] & 0xff;
	}

	public void putShortLEE(int value) {
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) value;
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
	}

	public void putByteAtB(int value) {
		if (value < 0 || value > 255) {
			throw new IllegalArgumentException();
		}
		this.buffer[this.position * 512274307 - value - 1] = (byte) value;
	}

	public int getUByteComplement2() {
		return 128 - this.buffer[(this.position += 1559713579) * 512274307 - 1] & 0xff;
	}

	public byte getByteSubB(int dummy) {
		return (byte) (this.buffer[(this.position += 1559713579) * 512274307 - 1] - 128);
	}

	public byte getByteNegateB() {
		return (byte) (0 - this.buffer[(this.position += 1559713579) * 512274307 - 1]);
	}

	public byte getByteComplementB() {
		return (byte) (128 - this.buffer[(this.position += 1559713579) * 512274307 - 1]);
	}

	public byte getByteComplementC() {
		return (byte) (128 - this.buffer[(this.position += 1559713579) * 512274307 - 1]);
	}

	public byte getByteComplementD() {
		return (byte) (128 - this.buffer[(this.position += 1559713579) * 512274307 - 1]);
	}

	public void putBufferB(Buffer other) {
		this.putBytes(other.buffer, 0, other.position * 512274307, 1748409834);
	}

	public void putShortLEF(int value) {
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) value;
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
	}

	public void putShortLEG(int value) {
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) value;
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
	}

	public void putShortAddBE(int value) {
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (128 + value);
	}

	public void putShortAddBEB(int value) {
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (128 + value);
	}

	public void putShortAddBEC(int value) {
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (128 + value);
	}

	public void putBytesB(byte[] data, int offset, int length) {
		for (int index = offset; index < offset + length; index++) {
			this.buffer[(this.position += 1559713579) * 512274307 - 1] = data[index];
		}
	}

	public int getShortLEB() {
		this.position -= 1175540138;
		return (this.buffer[this.position * 512274307 - 2] & 0xff)
				+ ((this.buffer[this.position * 512274307 - 1] & 0xff) << 8);
	}

	public int getShortLEC() {
		this.position -= 1175540138;
		return (this.buffer[this.position * 512274307 - 2] & 0xff)
				+ ((this.buffer[this.position * 512274307 - 1] & 0xff) << 8);
	}

	public int getShortLED() {
		this.position -= 1175540138;
		return (this.buffer[this.position * 512274307 - 2] & 0xff)
				+ ((this.buffer[this.position * 512274307 - 1] & 0xff) << 8);
	}

	public void putMediumD(int value, short dummy) {
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 16);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) value;
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
	}

	public void getBytesSub(byte[] data, int offset, int length, byte dummy) {
		for (int index = length + offset - 1; index >= offset; index--) {
			data[index] = (byte) (this.buffer[(this.position += 1559713579) * 512274307 - 1] - 128);
		}
	}

	public int getShortA5() {
		this.position -= 1175540138;
		return (this.buffer[this.position * 512274307 - 1] - 128 & 0xff)
				+ ((this.buffer[this.position * 512274307 - 2] & 0xff) << 8);
	}

	public long getLongSized(int byteCount, byte dummy) {
		if (--byteCount < 0 || byteCount > 7) {
			throw new IllegalArgumentException();
		}
		long value = 0L;
		for (int shift = 8 * byteCount; shift >= 0; shift -= 8) {
			value |= (this.buffer[(this.position += 1559713579) * 512274307 - 1] & 0xffL) << shift;
		}
		return value;
	}

	public void getBytesB(byte[] data, int offset, int length, int dummy) {
		for (int index = offset; index < length + offset; index++) {
			data[index] = this.buffer[(this.position += 1559713579) * 512274307 - 1];
		}
	}

	public int getShortLEE() {
		this.position -= 1175540138;
		return (this.buffer[this.position * 512274307 - 1] & 0xff)
				+ ((this.buffer[this.position * 512274307 - 2] & 0xff) << 8);
	}

	public void encryptXtea(int[] key, int dummy) {
		int blocks = this.position * 512274307 / 8;
		this.position = 0;
		for (int block = 0; block < blocks; block++) {
			int v0 = getIntReversed((byte) 52);
			int v1 = getIntReversed((byte) 23);
			int sum = 0;
			int delta = -1640531527;
			for (int round = 32; round-- > 0; v1 += v0
					+ (v0 << 4 ^ v0 >>> 5) ^ key[sum >>> 11 & 0x3]
					+ sum) {
				v0 += (v1 << 4 ^ v1 >>> 5) + v1
						^ key[sum & 0x3] + sum;
				sum += delta;
			}
			this.position -= -407193256;
			this.putInt(v0, 2082761597);
			this.putInt(v1, 2119813291);
		}
	}

	public int getSignedShortA2() {
		this.position -= 1175540138;
		int value = (this.buffer[this.position * 512274307 - 2] - 128 & 0xff)
				+ ((this.buffer[this.position * 512274307 - 1] & 0xff) << 8);
		if (value > 32767) {
			value -= 65536;
		}
		return value;
	}

	public int getSignedShortA3() {
		this.position -= 1175540138;
		int value = (this.buffer[this.position * 512274307 - 2] - 128 & 0xff)
				+ ((this.buffer[this.position * 512274307 - 1] & 0xff) << 8);
		if (value > 32767) {
			value -= 65536;
		}
		return value;
	}

	public void putIntLEC(int value) {
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) value;
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 16);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 24);
	}

	int getSmallVarInt() {
		byte current = this.buffer[(this.position += 1559713579) * 512274307 - 1];
		int value = 0;
		for (; current < 0; current = this.buffer[(this.position += 1559713579) * 512274307 - 1]) {
			value = (value | current & 0x7f) << 7;
		}
		return value | current;
	}

	public void putIntLED(int value) {
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) value;
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 16);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 24);
	}

	public void putMediumLED(int value) {
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 16);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) value;
	}

	public int getMediumB() {
		this.position += 384173441;
		return (this.buffer[this.position * 512274307 - 2] & 0xff)
				+ ((this.buffer[this.position * 512274307 - 1] & 0xff) << 8)
				+ ((this.buffer[this.position * 512274307 - 3] & 0xff) << 16);
	}

	public int getMediumC() {
		this.position += 384173441;
		return (this.buffer[this.position * 512274307 - 2] & 0xff)
				+ ((this.buffer[this.position * 512274307 - 1] & 0xff) << 8)
				+ ((this.buffer[this.position * 512274307 - 3] & 0xff) << 16);
	}

	public int getIntMixed6() {
		this.position += 1943887020;
		return ((this.buffer[this.position * 512274307 - 3] & 0xff) << 24)
				+ ((this.buffer[this.position * 512274307 - 4] & 0xff) << 16)
				+ ((this.buffer[this.position * 512274307 - 1] & 0xff) << 8)
				+ (this.buffer[this.position * 512274307 - 2] & 0xff);
	}

	public void putIntMixed5(int value) {
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) value;
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 24);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 16);
	}

	public int getShortLEF(byte dummy) {
		this.position -= 1175540138;
		return (this.buffer[this.position * 512274307 - 1] & 0xff)
				+ ((this.buffer[this.position * 512274307 - 2] & 0xff) << 8);
	}

	public void putShortLEH(int value) {
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) value;
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
	}

	public void putIntMixed6(int value) {
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 16);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 24);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) value;
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
	}

	public int getUByteNegateD(int dummy) {
		return 0 - this.buffer[(this.position += 1559713579) * 512274307 - 1] & 0xff;
	}

	public int getIntMixed7() {
		this.position += 1943887020;
		return ((this.buffer[this.position * 512274307 - 4] & 0xff) << 8)
				+ ((this.buffer[this.position * 512274307 - 2] & 0xff) << 24)
				+ ((this.buffer[this.position * 512274307 - 1] & 0xff) << 16)
				+ (this.buffer[this.position * 512274307 - 3] & 0xff);
	}

	public int getIntMixed8() {
		this.position += 1943887020;
		return ((this.buffer[this.position * 512274307 - 4] & 0xff) << 8)
				+ ((this.buffer[this.position * 512274307 - 2] & 0xff) << 24)
				+ ((this.buffer[this.position * 512274307 - 1] & 0xff) << 16)
				+ (this.buffer[this.position * 512274307 - 3] & 0xff);
	}

	public void putIntBE(int value) {
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 24);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 16);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
		this.buffer[(this.position += 1559713579) * 512274307 - 1] = (byte) value;
	}

	public int getSignedShortLE3(byte dummy) {
		this.position -= 1175540138;
		int value = ((this.buffer[this.position * 512274307 - 1] & 0xff) << 8)
				+ (this.buffer[this.position * 512274307 - 2] & 0xff);
		if (value > 32767) {
			value -= 65536;
		}
		return value;
	}

	public int getIntBE2B() {
		this.position += 1943887020;
		return ((this.buffer[this.position * 512274307 - 3] & 0xff) << 24)
				+ ((this.buffer[this.position * 512274307 - 4] & 0xff) << 16)
				+ ((this.buffer[this.position * 512274307 - 1] & 0xff) << 8)
				+ (this.buffer[this.position * 512274307 - 2] & 0xff);
	}

	public int getByteA2(int dummy) {
		this.position -= 1175540138;
		return (this.buffer[this.position * 512274307 - 1] - 128 & 0xff)
				+ ((this.buffer[this.position * 512274307 - 2] & 0xff) << 8);
	}

	public void getBytesC(byte[] data, int offset, int length) {
		for (int index = length + offset - 1; index >= offset; index--) {
			data[index] = this.buffer[(this.position += 1559713579) * 512274307 - 1];
		}
	}

	public void getBytesSubB(byte[] data, int offset, int length) {
		for (int index = length + offset - 1; index >= offset; index--) {
			data[index] = (byte) (this.buffer[(this.position += 1559713579) * 512274307 - 1] - 128);
		}
	}

	public static void flushPendingResource(byte dummy) {
		if (!client.pendingSelection) {
			return;
		}
		ComponentNode component = LocationRenderer.getChildComponent(
				Plane.sharedCount * 1546641873,
				-727231665 * client.clientTick, -949158625);
		if (component != null && null != component.handlerArgs) {
			ScriptFrameNode event = new ScriptFrameNode();
			event.source = component;
			event.args = component.handlerArgs;
			PacketQueue.waitForResponse(event, (byte) -16);
		}
		client.selectionIndex = -1169400317;
		client.selectionCode = 1437132233;
		client.pendingSelection = false;
		if (null != component) {
			StringCipher.markWidgetVisible(component, -1695943871);
		}
	}

	public static void openComponent(int componentPrimaryIndex,
			int componentSlot) {
		WidgetLoader.lookupCachedEntry(12, componentPrimaryIndex).submit(-1923652410);
	}
}
