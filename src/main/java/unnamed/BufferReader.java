package unnamed;

import java.math.BigInteger;

public class BufferReader extends LinkNode2 {

	public static final int initialCapacity = 100;
	static final int crcPolynomial = 0xedb88320;
	static final long crc64Polynomial = 0xc96c5795d7870f42L;
	public static final int maxCapacity = 5000;

	public byte[] data;
	// stored scaled; the byte offset is position * 512274307
	public int position;

	public static long[] crc64Table;
	static int[] crcTable = new int[256];

	static {
		for (int i = 0; i < 256; i++) {
			int c = i;
			for (int b = 0; b < 8; b++) {
				if ((c & 1) == 1) {
					c = c >>> 1 ^ crcPolynomial;
				} else {
					c >>>= 1;
				}
			}
			crcTable[i] = c;
		}

		crc64Table = new long[256];
		for (int i = 0; i < 256; i++) {
			long c = i;
			for (int b = 0; b < 8; b++) {
				if ((c & 1L) == 1L) {
					c = c >>> 1 ^ crc64Polynomial;
				} else {
					c >>>= 1;
				}
			}
			crc64Table[i] = c;
		}
	}

	public BufferReader(int cap, boolean marked) {
		try {
			this.data = BufferPool.takeBuffer(cap, marked, 1966637544);
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.<init>(" + ')');
		}
	}

	public BufferReader(byte[] data) {
		try {
			this.data = data;
			this.position = 0;
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.<init>(" + ')');
		}
	}

	public BufferReader(int size) {
		try {
			this.data = BufferPool.obtainBuffer(size, -1339730487);
			this.position = 0;
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.<init>(" + ')');
		}
	}

	public void writeByte2(int value, int unused) {
		try {
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) value;
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.h(" + ')');
		}
	}

	public void writeShort(int value, int unused) {
		try {
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) value;
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.e(" + ')');
		}
	}

	public void writeShortLE(int value, int unused) {
		try {
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) value;
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.g(" + ')');
		}
	}

	public void writeMedium(int value, byte unused) {
		try {
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 16);
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) value;
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.s(" + ')');
		}
	}

	public void writeInt(int value, int unused) {
		try {
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 24);
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 16);
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) value;
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.j(" + ')');
		}
	}

	public void writeByteAdd128(int data) {
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (data + 128);
	}

	public void writeLong40(long value) {
		try {
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) ((int) (value >> 32));
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) ((int) (value >> 24));
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) ((int) (value >> 16));
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) ((int) (value >> 8));
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) ((int) value);
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.t(" + ')');
		}
	}

	public int readIntMixedA(byte unused) {
		try {
			this.position += 1943887020;
			return ((this.data[512274307 * this.position - 3] & 255) << 24) + ((this.data[512274307 * this.position - 4] & 255) << 16) + ((this.data[this.position * 512274307 - 1] & 255) << 8) + (this.data[this.position * 512274307 - 2] & 255);
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.cd(" + ')');
		}
	}

	public void writeLong(long value) {
		try {
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) ((int) (value >> 56));
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) ((int) (value >> 48));
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) ((int) (value >> 40));
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) ((int) (value >> 32));
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) ((int) (value >> 24));
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) ((int) (value >> 16));
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) ((int) (value >> 8));
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) ((int) value);
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.v(" + ')');
		}
	}

	public void writeLongBytes(long value, int byteCount, int unused) {
		try {
			--byteCount;
			if (byteCount < 0 || byteCount > 7) {
				throw new IllegalArgumentException();
			} else {
				for (int shift = 8 * byteCount; shift >= 0; shift -= 8) {
					this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) ((int) (value >> shift));
				}

			}
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.p(" + ')');
		}
	}

	public void writeCString(String text, int unused) {
		try {
			if (text.indexOf('\u0000') >= 0) {
				throw new IllegalArgumentException("");
			} else {
				this.position += ConfigSettings.encodeCp1252(text, 0, text.length(), this.data, this.position * 512274307, 1573196861) * 1559713579;
				this.data[(this.position += 1559713579) * 512274307 - 1] = 0;
			}
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.m(" + ')');
		}
	}

	public void writeCStringMarked(String text, byte unused) {
		try {
			if (text.indexOf('\u0000') >= 0) {
				throw new IllegalArgumentException("");
			} else {
				this.data[(this.position += 1559713579) * 512274307 - 1] = 0;
				this.position += ConfigSettings.encodeCp1252(text, 0, text.length(), this.data, this.position * 512274307, 1573196861) * 1559713579;
				this.data[(this.position += 1559713579) * 512274307 - 1] = 0;
			}
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.a(" + ')');
		}
	}

	public void writeUtf8Marked(CharSequence sequence, byte unused) {
		try {
			int len = ModelBuilder2.utf8Length(sequence, 2021988511);
			this.data[(this.position += 1559713579) * 512274307 - 1] = 0;
			this.writeVarInt(len, 1690347608);
			this.position += WeightComparator.encodeUtf8(this.data, 512274307 * this.position, sequence, (byte) 95) * 1559713579;
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.o(" + ')');
		}
	}

	public void writeBytesRange(byte[] source, int offset, int length, int unused) {
		try {
			for (int i = offset; i < offset + length; ++i) {
				this.data[(this.position += 1559713579) * 512274307 - 1] = source[i];
			}
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.q(" + ')');
		}
	}

	public void writeReverseByte(int value, int unused) {
		try {
			if (value < 0 || value > 255) {
				throw new IllegalArgumentException();
			}

			this.data[this.position * 512274307 - value - 1] = (byte) value;
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.ao(" + ')');
		}
	}

	public void writeSmartSigned(int value, int unused) {
		try {
			if (value < 64 && value >= -64) {
				this.writeByte2(64 + value, -1383287708);
			} else if (value < 16384 && value >= -16384) {
				this.writeShort(value + 49152, 1263354502);
			} else
				throw new IllegalArgumentException();
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.ae(" + ')');
		}
	}

	public void writeSmartNullable(int value, int unused) {
		try {
			if (value < -1)
				throw new IllegalArgumentException();

			else if (value == -1)
				this.writeShort(32767, 772027605);

			else if (value < 32767)
				this.writeShort(value, 848682126);

			else {
				this.writeInt(value, 2118152959);
				this.data[this.position * 512274307 - 4] |= 128;
			}
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.av(" + ')');
		}
	}

	void writeVarInt(int value, int unused) {
		try {
			if ((value & -128) != 0) {
				if (0 != (value & -16384)) {
					if ((value & -2097152) != 0) {
						if (0 != (value & -268435456)) {
							this.writeByte2(value >>> 28 | 128, -1063101724);
						}

						this.writeByte2(value >>> 21 | 128, -1818815428);
					}

					this.writeByte2(value >>> 14 | 128, -1104525025);
				}

				this.writeByte2(value >>> 7 | 128, -1833603232);
			}

			this.writeByte2(value & 127, -1127707144);
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.au(" + ')');
		}
	}

	public int readUnsignedByte(int unused) {
		try {
			return this.data[(this.position += 1559713579) * 512274307 - 1] & 255;
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.am(" + ')');
		}
	}

	public int readMedium(int unused) {
		try {
			this.position += 384173441;
			int value = ((this.data[512274307 * this.position - 3] & 255) << 16) + ((this.data[this.position * 512274307 - 2] & 255) << 8) + (this.data[512274307 * this.position - 1] & 255);
			if (value > 8388607) {
				value -= 16777216;
			}

			return value;
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.ab(" + ')');
		}
	}

	public int readUnsignedShort(byte unused) {
		try {
			this.position -= 1175540138;
			return (this.data[512274307 * this.position - 1] & 255) + ((this.data[this.position * 512274307 - 2] & 255) << 8);
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.aj(" + ')');
		}
	}

	public int readShortLESigned(int unused) {
		try {
			this.position -= 1175540138;
			int value = (this.data[this.position * 512274307 - 2] - 128 & 255) + ((this.data[this.position * 512274307 - 1] & 255) << 8);
			if (value > 32767) {
				value -= 65536;
			}

			return value;
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.cl(" + ')');
		}
	}

	public int readShortSigned(int unused) {
		try {
			this.position -= 1175540138;
			int value = ((this.data[512274307 * this.position - 2] & 255) << 8) + (this.data[512274307 * this.position - 1] & 255);
			if (value > 32767) {
				value -= 65536;
			}

			return value;
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.ap(" + ')');
		}
	}

	public int checksumFrom(int offset) {
		int crc = ComponentState2Crc.computeCrc32(this.data, offset, this.position * 512274307, -349900409);
		this.writeInt(crc, 2114462933);
		return crc;
	}

	public int readIntBE() {
		this.position += 1943887020;
		return ((this.data[512274307 * this.position - 3] & 255) << 24) + ((this.data[512274307 * this.position - 4] & 255) << 16) + ((this.data[this.position * 512274307 - 1] & 255) << 8) + (this.data[this.position * 512274307 - 2] & 255);
	}

	public int readIntMixedB(byte unused) {
		try {
			this.position += 1943887020;
			return (this.data[512274307 * this.position - 1] & 255) + ((this.data[512274307 * this.position - 2] & 255) << 8) + ((this.data[512274307 * this.position - 4] & 255) << 24) + ((this.data[this.position * 512274307 - 3] & 255) << 16);
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.al(" + ')');
		}
	}

	public int readIntMixedC(byte unused) {
		try {
			this.position += 1943887020;
			return (this.data[512274307 * this.position - 4] & 255) + ((this.data[this.position * 512274307 - 3] & 255) << 8) + ((this.data[512274307 * this.position - 2] & 255) << 16) + ((this.data[512274307 * this.position - 1] & 255) << 24);
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.az(" + ')');
		}
	}

	public long readLongMixed(byte unused) {
		try {
			long high = (long) this.readUnsignedByte(1288676966) & 4294967295L;
			long low = (long) this.readIntMixedB((byte) -41) & 4294967295L;
			return low + (high << 32);
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.aa(" + ')');
		}
	}

	public void writeLong48(long value) {
		try {
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) ((int) (value >> 40));
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) ((int) (value >> 32));
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) ((int) (value >> 24));
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) ((int) (value >> 16));
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) ((int) (value >> 8));
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) ((int) value);
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.y(" + ')');
		}
	}

	public int readUnsignedShortAlt() {
		this.position -= 1175540138;
		return (this.data[512274307 * this.position - 1] & 255) + ((this.data[this.position * 512274307 - 2] & 255) << 8);
	}

	public void writeBuffer(BufferReader other, int unused) {
		try {
			this.writeBytesRange(other.data, 0, other.position * 512274307, -502092866);
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.n(" + ')');
		}
	}

	public byte readByte(byte unused) {
		try {
			return this.data[(this.position += 1559713579) * 512274307 - 1];
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.ad(" + ')');
		}
	}

	public int readSmartNullable(int unused) {
		try {
			if (this.data[this.position * 512274307] < 0) {
				return this.readIntMixedB((byte) -66) & 2147483647;
			} else {
				int value = this.readUnsignedShort((byte) 0);
				return value == 32767 ? -1 : value;
			}
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.bv(" + ')');
		}
	}

	public void releaseData(byte unused) {
		try {
			if (this.data != null) {
				BufferPool.releaseWithFlag(this.data, 196097888);
			}

			this.data = null;
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.u(" + ')');
		}
	}

	public void clearData() {
		if (this.data != null) {
			BufferPool.releaseWithFlag(this.data, 196097888);
		}

		this.data = null;
	}

	public String readCString(int unused) {
		try {
			int start = 512274307 * this.position;

			do {
				if (this.data[(this.position += 1559713579) * 512274307 - 1] == 0) {
					int length = 512274307 * this.position - start - 1;
					if (0 == length) {
						return "";
					}
					return TextDecoder.decodeString(this.data, start, length, -715972523);
				}
			} while (true);
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.ay(" + ')');
		}
	}

	public String readNullableCString(byte unused) {
		try {
			if (0 == this.data[512274307 * this.position]) {
				this.position += 1559713579;
				return null;
			}
			return this.readCString(-1444890131);
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.aw(" + ')');
		}
	}

	public String readTaggedString(int unused) {
		try {
			if (this.data[(this.position += 1559713579) * 512274307 - 1] != 0) {
				throw new IllegalStateException("");
			} else {
				int start = this.position * 512274307;

				do {
					if (this.data[(this.position += 1559713579) * 512274307 - 1] == 0) {
						int length = this.position * 512274307 - start - 1;
						if (length == 0) {
							return "";
						}
						return TextDecoder.decodeString(this.data, start, length, 147474380);
					}
				} while (true);
			}
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.af(" + ')');
		}
	}

	public String readUtf8String(byte unused) {
		try {
			if (0 != this.data[(this.position += 1559713579) * 512274307 - 1]) {
				throw new IllegalStateException("");
			} else {
				int length = this.readVarIntSigned(624222530);
				if (512274307 * this.position + length > this.data.length) {
					throw new IllegalStateException("");
				} else {
					String text = InstanceFactory2.decodeUtf8(this.data, 512274307 * this.position, length, -1677469146);
					this.position += length * 1559713579;
					return text;
				}
			}
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.ak(" + ')');
		}
	}

	public int readUnsignedSmartSub() {
		if ((this.data[512274307 * this.position] & 255) < 128) {

			// it's byte encoding
			return this.readUnsignedByte(1102643146) - 64;
		} else {

			// it's short encoding
			return this.readUnsignedShort((byte) 0) - 49152;
		}
	}

	public int readUnsignedSmartSub64(int unused) {
		try {
			if ((this.data[512274307 * this.position] & 255) < 128)
				return this.readUnsignedByte(753806642) - 64;
			else
				return this.readUnsignedShort((byte) 0) - 49152;
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.ag(" + ')');
		}
	}

	public int readBigSmartNullable(short unused) {
		try {
			if ((this.data[512274307 * this.position] & 255) < 128)
				return this.readUnsignedByte(930889938);
			else
				return this.readUnsignedShort((byte) 0) - 32768;
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.ah(" + ')');
		}
	}

	public int readUnsignedSmartSub1(int unused) {
		try {
			if ((this.data[this.position * 512274307] & 255) < 128)
				return this.readUnsignedByte(528476848) - 1;
			else
				return this.readUnsignedShort((byte) 0) - 32769;
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.ax(" + ')');
		}
	}

	public int readBigSmartSum(byte unused) {
		try {
			int total = 0;
			int part;
			for (part = this.readBigSmartNullable((short) 595); part == 32767; part = this.readBigSmartNullable((short) 595)) {
				total += 32767;
			}

			total += part;
			return total;
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.bo(" + ')');
		}
	}

	public int readUnsignedSmartOrInt(byte unused) {
		try {
			if (this.data[this.position * 512274307] < 0) {
				return this.readIntMixedB((byte) 28) & 2147483647;
			} else {
				return this.readUnsignedShort((byte) 0);
			}
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.bh(" + ')');
		}
	}

	public String readCStringB() {
		int start = 512274307 * this.position;

		do {
			if (this.data[(this.position += 1559713579) * 512274307 - 1] == 0) {
				int length = 512274307 * this.position - start - 1;
				if (0 == length) {
					return "";
				}
				return TextDecoder.decodeString(this.data, start, length, 1334666183);
			}
		} while (true);
	}

	public String readNullTerminatedString() {
		int start = 512274307 * this.position;

		do {
			if (this.data[(this.position += 1559713579) * 512274307 - 1] == 0) {
				int length = 512274307 * this.position - start - 1;
				if (0 == length) {
					return "";
				}
				return TextDecoder.decodeString(this.data, start, length, 1905047014);
			}
		} while (true);
	}

	int readVarIntSigned(int unused) {
		try {
			byte current = this.data[(this.position += 1559713579) * 512274307 - 1];

			int value;
			for (value = 0; current < 0; current = this.data[(this.position += 1559713579) * 512274307 - 1]) {
				value = (value | current & 127) << 7;
			}

			value |= current;
			return value;
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.bl(" + ')');
		}
	}

	public int readVarIntUnsigned(int unused) {
		try {
			int value = 0;

			int current;
			int shift;
			for (shift = 0; (current = this.readUnsignedByte(1189911958)) > 127; shift += 7) {
				value |= (current & 127) << shift;
			}

			value |= current << shift;
			return value;
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.bt(" + ')');
		}
	}

	public int readIntBE2() {
		this.position += 1943887020;
		return ((this.data[512274307 * this.position - 3] & 255) << 24) + ((this.data[512274307 * this.position - 4] & 255) << 16) + ((this.data[this.position * 512274307 - 1] & 255) << 8) + (this.data[this.position * 512274307 - 2] & 255);
	}

	public void decryptXtea(int[] key, int unused) {
		try {
			int blockCount = this.position * 512274307 / 8;
			this.position = 0;

			for (int block = 0; block < blockCount; ++block) {
				int v0 = this.readIntMixedB((byte) -5);
				int v1 = this.readIntMixedB((byte) -103);
				int sum = -957401312;
				int delta = -1640531527;

				for (int rounds = 32; rounds-- > 0; v0 -= v1 + (v1 << 4 ^ v1 >>> 5) ^ key[sum & 3]
						+ sum) {
					v1 -= v0 + (v0 << 4 ^ v0 >>> 5) ^ key[sum >>> 11 & 3] + sum;
					sum -= delta;
				}

				this.position -= -407193256;
				this.writeInt(v0, 2145291236);
				this.writeInt(v1, 2110981597);
			}
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.bq(" + ')');
		}
	}

	public void decryptXteaRange(int[] key, int start, int end, short unused) {
		try {
			int savedPosition = 512274307 * this.position;
			this.position = 1559713579 * start;
			int blockCount = (end - start) / 8;

			for (int block = 0; block < blockCount; ++block) {
				int v0 = this.readIntMixedB((byte) -99);
				int v1 = this.readIntMixedB((byte) -42);
				int sum = 0;
				int delta = -1640531527;

				for (int rounds = 32; rounds-- > 0; v1 += (v0 << 4 ^ v0 >>> 5) + v0 ^ key[sum >>> 11 & 3] + sum) {
					v0 += v1 + (v1 << 4 ^ v1 >>> 5) ^ key[sum & 3] + sum;
					sum += delta;
				}

				this.position -= -407193256;
				this.writeInt(v0, 2081483148);
				this.writeInt(v1, 2102065287);
			}

			this.position = 1559713579 * savedPosition;
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.bn(" + ')');
		}
	}

	public void decryptXteaRangeB(int[] key, int start, int end, int unused) {
		try {
			int savedPosition = 512274307 * this.position;
			this.position = 1559713579 * start;
			int blockCount = (end - start) / 8;

			for (int block = 0; block < blockCount; ++block) {
				int v0 = this.readIntMixedB((byte) 107);
				int v1 = this.readIntMixedB((byte) -13);
				int sum = -957401312;
				int delta = -1640531527;

				for (int rounds = 32; rounds-- > 0; v0 -= v1 + (v1 << 4 ^ v1 >>> 5) ^ key[sum & 3]
						+ sum) {
					v1 -= v0 + (v0 << 4 ^ v0 >>> 5) ^ key[sum >>> 11 & 3] + sum;
					sum -= delta;
				}

				this.position -= -407193256;
				this.writeInt(v0, 2081645236);
				this.writeInt(v1, 2055523120);
			}

			this.position = 1559713579 * savedPosition;
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.by(" + ')');
		}
	}

	public void writeRsa(BigInteger exponent, BigInteger modulus, int unused) {
		try {
			int length = this.position * 512274307;
			this.position = 0;
			byte[] plain = new byte[length];
			this.readBytes(plain, 0, length, 776513605);
			BigInteger plainValue = new BigInteger(plain);
			BigInteger encrypted = plainValue.modPow(exponent, modulus);
			byte[] encryptedBytes = encrypted.toByteArray();
			this.position = 0;
			this.writeShort(encryptedBytes.length, 267418912);
			this.writeBytesRange(encryptedBytes, 0, encryptedBytes.length, 948270964);
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.bm(" + ')');
		}
	}

	public float readFloat() {
		return Float.intBitsToFloat(this.readIntMixedB((byte) 41));
	}

	public float readFloat2() {
		return Float.intBitsToFloat(this.readIntMixedB((byte) -2));
	}

	public boolean verifyChecksum(int unused) {
		try {
			this.position -= 1943887020;
			int computed = ComponentState2Crc.computeCrc32(this.data, 0, this.position * 512274307, -515478896);
			int stored = this.readIntMixedB((byte) 100);
			return stored == computed;
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.bd(" + ')');
		}
	}

	public void writeByteAdd128B(int value, int unused) {
		try {
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (value + 128);
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.bg(" + ')');
		}
	}

	public void writeByteNeg(int value, byte unused) {
		try {
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (0 - value);
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.br(" + ')');
		}
	}

	public void writeByteNegOffset128(int value, int unused) {
		try {
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (128 - value);
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.bk(" + ')');
		}
	}

	public byte readByteSub128() {
		return (byte) (this.data[(this.position += 1559713579) * 512274307 - 1] - 128);
	}

	public String readCStringChecked() {
		if (this.data[(this.position += 1559713579) * 512274307 - 1] != 0) {
			throw new IllegalStateException("");
		} else {
			int start = this.position * 512274307;

			do {
				if (this.data[(this.position += 1559713579) * 512274307 - 1] == 0) {
					int length = this.position * 512274307 - start - 1;
					if (length == 0) {
						return "";
					}
					return TextDecoder.decodeString(this.data, start, length, 2134257008);
				}
			} while (true);
		}
	}

	public int readUnsignedByteSub128Neg(byte unused) {
		try {
			return 128 - this.data[(this.position += 1559713579) * 512274307 - 1] & 255;
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.bb(" + ')');
		}
	}

	public void writeShortLE2(int data) {
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (data);
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (data >> 8);
	}

	public void writeSmartUnsigned(int value, int unused) {
		try {
			if (value >= 0 && value < 128) {
				this.writeByte2(value, -1220339780);
			} else if (value >= 0 && value < '耀') {
				this.writeShort(value + '耀', 1962471195);
			} else
				throw new IllegalArgumentException();
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.ai(" + ')');
		}
	}

	public byte readByteSub128Neg(int unused) {
		try {
			return (byte) (128 - this.data[(this.position += 1559713579) * 512274307 - 1]);
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.bi(" + ')');
		}
	}

	public void writeShortLE3(int value, byte unused) {
		try {
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) value;
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.bx(" + ')');
		}
	}

	public void writeByteAdd128Short(int data, int unused) {
		try {
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (data + 128);
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (data >> 8);
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.bc(" + ')');
		}
	}

	public int readShortLEUnsigned(byte unused) {
		try {
			this.position -= 1175540138;
			return (this.data[512274307 * this.position - 2] & 255) + ((this.data[512274307 * this.position - 1] & 255) << 8);
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.ba(" + ')');
		}
	}

	static int crc32(byte[] data, int offset, int length) {
		int crcVal = -1;
		for (int i = offset; i < length; i++) {
			crcVal = crcVal >>> 8 ^ crcTable[(crcVal ^ data[i]) & 0xFF];
		}
		crcVal = ~crcVal;
		return crcVal;
	}

	public static int crc32Of(byte[] data, int length) {
		return ComponentState2Crc.computeCrc32(data, 0, length, -1143566451);
	}

	public int readShortLEBiased(int unused) {
		try {
			this.position -= 1175540138;
			return (this.data[512274307 * this.position - 2] - 128 & 255) + ((this.data[512274307 * this.position - 1] & 255) << 8);
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.ci(" + ')');
		}
	}

	public void writeIntLE(int data, int unused) {
		try {
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (data);
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (data >> 8);
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (data >> 16);
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (data >> 24);
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.z(" + ')');
		}
	}

	public int readShortMixedBiased(int unused) {
		try {
			this.position -= 1175540138;
			int value = ((this.data[this.position * 512274307 - 2] & 255) << 8) + (this.data[this.position * 512274307 - 1] - 128 & 255);
			if (value > 32767) {
				value -= 65536;
			}

			return value;
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.cb(" + ')');
		}
	}

	public long readLongMixed2(int unused) {
		try {
			long high = ((long) this.readIntMixedB((byte) -24) & 4294967295L) << 32;
			long low = (long) this.readIntMixedB((byte) -111) & 4294967295L;
			return low + high;
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.an(" + ')');
		}
	}

	public void writeMediumLE2(int data, int unused) {
		try {
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (data);
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (data >> 8);
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (data >> 16);
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.cj(" + ')');
		}
	}

	public int readShortLESigned2() {
		this.position -= 1175540138;
		int value = ((this.data[512274307 * this.position - 1] & 255) << 8) + (this.data[512274307 * this.position - 2] & 255);
		if (value > 32767) {
			value -= 65536;
		}

		return value;
	}

	public void writeMediumBE(int data, int unused) {
		try {
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (data >> 8);
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (data >> 16);
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (data);
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.cw(" + ')');
		}
	}

	public int readMediumMixed(int unused) {
		try {
			this.position += 384173441;
			return (this.data[512274307 * this.position - 2] & 255) + ((this.data[this.position * 512274307 - 1] & 255) << 8) + ((this.data[512274307 * this.position - 3] & 255) << 16);
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.cp(" + ')');
		}
	}

	public void writeIntBE2(int value, byte unused) {
		try {
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (value);
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 16);
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 24);
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.cr(" + ')');
		}
	}

	public void writeIntMixed(int value, int unused) {
		try {
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (value);
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 24);
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 16);
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.cu(" + ')');
		}
	}

	public int readIntMixedD(int unused) {
		try {
			this.position += 1943887020;
			return ((this.data[this.position * 512274307 - 3] & 255) << 8) + ((this.data[this.position * 512274307 - 1] & 255) << 24) + ((this.data[512274307 * this.position - 2] & 255) << 16) + (this.data[512274307 * this.position - 4] & 255);
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.cc(" + ')');
		}
	}

	public int readIntMixedE(int unused) {
		try {
			this.position += 1943887020;
			return ((this.data[512274307 * this.position - 4] & 255) << 8) + ((this.data[this.position * 512274307 - 2] & 255) << 24) + ((this.data[512274307 * this.position - 1] & 255) << 16) + (this.data[512274307 * this.position - 3] & 255);
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.cg(" + ')');
		}
	}

	public void writeShortAdd128(int value, int unused) {
		try {
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (128 + value);
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.be(" + ')');
		}
	}

	static int crc32Ranged(byte[] data, int offset, int length) {
		int crcVal = -1;
		for (int i = offset; i < length; i++) {
			crcVal = crcVal >>> 8 ^ crcTable[(crcVal ^ data[i]) & 0xFF];
		}
		crcVal = ~crcVal;
		return crcVal;
	}

	public float readFloatB(int unused) {
		try {
			return Float.intBitsToFloat(this.readIntMixedB((byte) 7));
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.at(" + ')');
		}
	}

	public static int crc32Seeded(byte[] data, int length) {
		return ComponentState2Crc.computeCrc32(data, 0, length, 1564542970);
	}

	public void readBytesReverse(byte[] target, int offset, int length, byte unused) {
		try {
			for (int i = offset + length - 1; i >= offset; --i) {
				target[i] = this.data[(this.position += 1559713579) * 512274307 - 1];
			}
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.cv(" + ')');
		}
	}

	public static int crc32Hashed(byte[] data, int length) {
		return ComponentState2Crc.computeCrc32(data, 0, length, 383994393);
	}

	public byte readByteNeg2(int unused) {
		try {
			return (byte) (0 - this.data[(this.position += 1559713579) * 512274307 - 1]);
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.bs(" + ')');
		}
	}

	public long readLongBE2() {
		long high = ((long) this.readIntMixedB((byte) -40) & 4294967295L) << 32;
		long low = (long) this.readIntMixedB((byte) 43) & 4294967295L;
		return low + high;
	}

	public void writeShortBE(int data) {
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (data >> 8);
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (data);
	}

	public void writeShortLE4(int data) {
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (data);
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (data >> 8);
	}

	public int readSmartNullable3() {
		if (this.data[this.position * 512274307] < 0) {
			return this.readIntMixedB((byte) 23) & 2147483647;
		} else {
			var value = this.readUnsignedShort((byte) 0);
			return value == 32767 ? -1 : value;
		}
	}

	public void writeIntMixed2(int data) {
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (data >> 8);
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (data);
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (data >> 24);
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (data >> 16);
	}

	public void writeReverseByte2(int value) {
		if (value < 0 || value > 255)
			throw new IllegalArgumentException();

		this.data[this.position * 512274307 - value - 1] = (byte) value;
	}

	public int readVarInt2() {
		int value = 0;
		int shift = 0;

		int current;
		while ((current = this.readUnsignedByte(979841280)) > 127) {
			value |= (current & 127) << shift;
			shift += 7;
		}

		value |= current << shift;
		return value;
	}

	public int readBigSmart() {
		int total = 0;

		int part;
		for (part = this.readBigSmartNullable((short) 595); part == 32767; part = this.readBigSmartNullable((short) 595)) {
			total += 32767;
		}

		total += part;
		return total;
	}

	public int readUnsignedByteAdd128(int unused) {
		try {
			return this.data[(this.position += 1559713579) * 512274307 - 1] - 128 & 255;
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.bz(" + ')');
		}
	}

	public void writeMediumLE(int data) {
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (data);
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (data >> 8);
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (data >> 16);
	}

	public void writeMediumLE3(int data) {
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (data);
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (data >> 8);
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (data >> 16);
	}

	public void writeMediumLE4(int data) {
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (data);
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (data >> 8);
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (data >> 16);
	}

	public void writeMediumBE2(int data) {
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (data >> 16);
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (data >> 8);
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (data);
	}

	public int readSmartNullable2() {
		if (this.data[this.position * 512274307] < 0) {
			return this.readIntMixedB((byte) -75) & 2147483647;
		} else {
			return this.readUnsignedShort((byte) 0);
		}
	}

	public int readUnsignedSmartSub2() {
		if ((this.data[512274307 * this.position] & 255) < 128) {

			// it's byte encoding
			return this.readUnsignedByte(819214553);
		} else {

			// it's short encoding
			return this.readUnsignedShort((byte) 0) - 32768;
		}
	}

	public int checksumRange(int offset, short unused) {
		try {
			int crc = ComponentState2Crc.computeCrc32(this.data, offset, this.position * 512274307, 36566632);
			this.writeInt(crc, 2057411300);
			return crc;
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.bf(" + ')');
		}
	}

	public void writeByte(int data) {
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (data);
	}

	public void writeLong48B(long value) {
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) ((int) (value >> 40));
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) ((int) (value >> 32));
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) ((int) (value >> 24));
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) ((int) (value >> 16));
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) ((int) (value >> 8));
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) ((int) value);
	}

	public void writeLong48C(long value) {
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) ((int) (value >> 40));
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) ((int) (value >> 32));
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) ((int) (value >> 24));
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) ((int) (value >> 16));
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) ((int) (value >> 8));
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) ((int) value);
	}

	public void writeLong64(long value) {
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) ((int) (value >> 56));
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) ((int) (value >> 48));
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) ((int) (value >> 40));
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) ((int) (value >> 32));
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) ((int) (value >> 24));
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) ((int) (value >> 16));
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) ((int) (value >> 8));
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) ((int) value);
	}

	public void writeLong64B(long value) {
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) ((int) (value >> 56));
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) ((int) (value >> 48));
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) ((int) (value >> 40));
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) ((int) (value >> 32));
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) ((int) (value >> 24));
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) ((int) (value >> 16));
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) ((int) (value >> 8));
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) ((int) value);
	}

	/**
	 * Writes the value as a short just before the last {@code data} bytes. Does not move the position.
	 */
	public void writeShortAt(int data) {
		if (data < 0 || data > 65535)
			throw new IllegalArgumentException();

		this.data[this.position * 512274307 - data - 2] = (byte) (data >> 8);
		this.data[this.position * 512274307 - data - 1] = (byte) (data);
	}

	public static int cStringSize(String str) {
		return str.length() + 1;
	}

	public void writeCStringPlain(String text) {
		if (text.indexOf('\u0000') >= 0) {
			throw new IllegalArgumentException("");
		} else {
			this.position += ConfigSettings.encodeCp1252(text, 0, text.length(), this.data, this.position * 512274307, 1573196861) * 1559713579;
			this.data[(this.position += 1559713579) * 512274307 - 1] = 0;
		}
	}

	public void writeCStringRaw(String text) {
		if (text.indexOf('\u0000') >= 0) {
			throw new IllegalArgumentException("");
		} else {
			this.position += ConfigSettings.encodeCp1252(text, 0, text.length(), this.data, this.position * 512274307, 1573196861) * 1559713579;
			this.data[(this.position += 1559713579) * 512274307 - 1] = 0;
		}
	}

	public static int cStringSizeMarked(String str) {
		return str.length() + 2;
	}

	public void writeTaggedStringMarked(String text) {
		if (text.indexOf('\u0000') >= 0) {
			throw new IllegalArgumentException("");
		} else {
			this.data[(this.position += 1559713579) * 512274307 - 1] = 0;
			this.position += ConfigSettings.encodeCp1252(text, 0, text.length(), this.data, this.position * 512274307, 1573196861) * 1559713579;
			this.data[(this.position += 1559713579) * 512274307 - 1] = 0;
		}
	}

	public void writeUtf8Plain(CharSequence sequence) {
		int len = ModelBuilder2.utf8Length(sequence, 2085595270);
		this.data[(this.position += 1559713579) * 512274307 - 1] = 0;
		this.writeVarInt(len, 1992350583);
		this.position += WeightComparator.encodeUtf8(this.data, 512274307 * this.position, sequence, (byte) 97) * 1559713579;
	}

	public void writeUtf8Alt(CharSequence sequence) {
		int len = ModelBuilder2.utf8Length(sequence, 2064758712);
		this.data[(this.position += 1559713579) * 512274307 - 1] = 0;
		this.writeVarInt(len, 1746899964);
		this.position += WeightComparator.encodeUtf8(this.data, 512274307 * this.position, sequence, (byte) 52) * 1559713579;
	}

	public int readIntMixedF() {
		this.position += 1943887020;
		return ((this.data[this.position * 512274307 - 3] & 255) << 8) + ((this.data[this.position * 512274307 - 1] & 255) << 24) + ((this.data[512274307 * this.position - 2] & 255) << 16) + (this.data[512274307 * this.position - 4] & 255);
	}

	public void writeShortLE5(int value) {
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) value;
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
	}

	public void writeShortAt2(int value) {
		if (value < 0 || value > 65535) {
			throw new IllegalArgumentException();
		} else {
			this.data[this.position * 512274307 - value - 2] = (byte) (value >> 8);
			this.data[this.position * 512274307 - value - 1] = (byte) value;
		}
	}

	public int readUnsignedByteNeg() {
		return 0 - this.data[(this.position += 1559713579) * 512274307 - 1] & 255;
	}

	public void writeIntMixedB(int data) {
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (data >> 16);
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (data >> 24);
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (data);
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (data >> 8);
	}

	public void writeReverseByte3(int value) {
		if (value >= 0 && value <= 255) {
			this.data[this.position * 512274307 - value - 1] = (byte) value;
		} else {
			throw new IllegalArgumentException();
		}
	}

	public int readVarInt3() {
		int value = 0;
		int shift = 0;

		int current;
		while ((current = this.readUnsignedByte(1606078641)) > 127) {
			value |= (current & 127) << shift;
			shift += 7;
		}

		value |= current << shift;
		return value;
	}

	public int readShortLEBiased2() {
		this.position -= 1175540138;
		return (this.data[512274307 * this.position - 1] - 128 & 255) + ((this.data[this.position * 512274307 - 2] & 255) << 8);
	}

	public void writeSmart2(int value) {
		if (value < 64 && value >= -64) {
			this.writeByte2(64 + value, -1199365380);
		} else if (value < 16384 && value >= -16384) {
			this.writeShort(value + 49152, 1006650900);
		} else
			throw new IllegalArgumentException();
	}

	public int readMediumBE(byte unused) {
		try {
			this.position += 384173441;
			return ((this.data[this.position * 512274307 - 3] & 255) << 16) + ((this.data[512274307 * this.position - 2] & 255) << 8) + (this.data[512274307 * this.position - 1] & 255);
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.ac(" + ')');
		}
	}

	public void writeSmartUnsigned2(int value) {
		if (value >= 0 && value < 128) {
			this.writeByte2(value, -1684743428);
		} else if (value >= 0 && value < '耀') {
			this.writeShort(value + '耀', 297513503);
		} else {
			throw new IllegalArgumentException();
		}
	}

	public void writeIntMixedC(int value, int unused) {
		try {
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 16);
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 24);
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (value);
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.ce(" + ')');
		}
	}

	public void writeSmartUnsigned3(int value) {
		if (value >= 0 && value < 128) {
			this.writeByte2(value, -1972619297);
		} else if (value >= 0 && value < '耀') {
			this.writeShort(value + '耀', 1699136287);
		} else {
			throw new IllegalArgumentException();
		}
	}

	public void writeSmartUnsigned4(int value) {
		if (value >= 0 && value < 128) {
			this.writeByte2(value, -1335302383);
		} else if (value >= 0 && value < '耀') {
			this.writeShort(value + '耀', 781462328);
		} else {
			throw new IllegalArgumentException();
		}
	}

	public void writeSmartUnsigned5(int value) {
		if (value >= 0 && value < 128) {
			this.writeByte2(value, -1002925949);
		} else if (value >= 0 && value < '耀') {
			this.writeShort(value + '耀', 1076143645);
		} else {
			throw new IllegalArgumentException();
		}
	}

	void writeVarInt2(int value) {
		if ((value & -128) != 0) {
			if (0 != (value & -16384)) {
				if ((value & -2097152) != 0) {
					if (0 != (value & -268435456)) {
						this.writeByte2(value >>> 28 | 128, -890641809);
					}

					this.writeByte2(value >>> 21 | 128, -1965992008);
				}

				this.writeByte2(value >>> 14 | 128, -1575985603);
			}

			this.writeByte2(value >>> 7 | 128, -1463383691);
		}

		this.writeByte2(value & 127, -1604574995);
	}

	void writeVarInt3(int value) {
		if ((value & -128) != 0) {
			if (0 != (value & -16384)) {
				if ((value & -2097152) != 0) {
					if (0 != (value & -268435456)) {
						this.writeByte2(value >>> 28 | 128, -1608920109);
					}

					this.writeByte2(value >>> 21 | 128, -944283376);
				}

				this.writeByte2(value >>> 14 | 128, -1312518080);
			}

			this.writeByte2(value >>> 7 | 128, -1881788088);
		}

		this.writeByte2(value & 127, -1852064235);
	}

	public byte readByte2() {
		return this.data[(this.position += 1559713579) * 512274307 - 1];
	}

	public int readShortLEBiased3() {
		this.position -= 1175540138;
		return (this.data[512274307 * this.position - 1] & 255) + ((this.data[this.position * 512274307 - 2] & 255) << 8);
	}

	public void writeReverseByte4(int value) {
		if (value >= 0 && value <= 255) {
			this.data[this.position * 512274307 - value - 1] = (byte) value;
		} else {
			throw new IllegalArgumentException();
		}
	}

	public long readLongMixed3(short unused) {
		try {
			long high = (long) this.readUnsignedShort((byte) 0) & 4294967295L;
			long low = (long) this.readIntMixedB((byte) -9) & 4294967295L;
			return low + (high << 32);
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.as(" + ')');
		}
	}

	public int readShortLEBiased4() {
		this.position -= 1175540138;
		return (this.data[512274307 * this.position - 1] & 255) + ((this.data[this.position * 512274307 - 2] & 255) << 8);
	}

	public int readShortLEBiased5() {
		this.position -= 1175540138;
		return (this.data[512274307 * this.position - 1] & 255) + ((this.data[this.position * 512274307 - 2] & 255) << 8);
	}

	public int readShortLESigned3() {
		this.position -= 1175540138;
		int value = ((this.data[512274307 * this.position - 2] & 255) << 8) + (this.data[512274307 * this.position - 1] & 255);
		if (value > 32767) {
			value -= 65536;
		}

		return value;
	}

	public int readMedium2() {
		this.position += 384173441;
		int value = ((this.data[512274307 * this.position - 3] & 255) << 16) + ((this.data[this.position * 512274307 - 2] & 255) << 8) + (this.data[512274307 * this.position - 1] & 255);
		if (value > 8388607) {
			value -= 16777216;
		}

		return value;
	}

	public int readMedium3() {
		this.position += 384173441;
		int value = ((this.data[512274307 * this.position - 3] & 255) << 16) + ((this.data[this.position * 512274307 - 2] & 255) << 8) + (this.data[512274307 * this.position - 1] & 255);
		if (value > 8388607) {
			value -= 16777216;
		}

		return value;
	}

	public int readIntMixedG() {
		this.position += 1943887020;
		return (this.data[512274307 * this.position - 1] & 255) + ((this.data[512274307 * this.position - 2] & 255) << 8) + ((this.data[512274307 * this.position - 4] & 255) << 24) + ((this.data[this.position * 512274307 - 3] & 255) << 16);
	}

	public int readIntMixedH() {
		this.position += 1943887020;
		return (this.data[512274307 * this.position - 4] & 255) + ((this.data[this.position * 512274307 - 3] & 255) << 8) + ((this.data[512274307 * this.position - 2] & 255) << 16) + ((this.data[512274307 * this.position - 1] & 255) << 24);
	}

	public int readIntMixedI() {
		this.position += 1943887020;
		return (this.data[512274307 * this.position - 4] & 255) + ((this.data[this.position * 512274307 - 3] & 255) << 8) + ((this.data[512274307 * this.position - 2] & 255) << 16) + ((this.data[512274307 * this.position - 1] & 255) << 24);
	}

	public long readLongMixed4() {
		long high = (long) this.readUnsignedShort((byte) 0) & 4294967295L;
		long low = (long) this.readIntMixedB((byte) -64) & 4294967295L;
		return low + (high << 32);
	}

	public long readLongMixed5() {
		long high = (long) this.readUnsignedShort((byte) 0) & 4294967295L;
		long low = (long) this.readIntMixedB((byte) -46) & 4294967295L;
		return low + (high << 32);
	}

	public long readLongMixed6() {
		long high = (long) this.readUnsignedShort((byte) 0) & 4294967295L;
		long low = (long) this.readIntMixedB((byte) 10) & 4294967295L;
		return low + (high << 32);
	}

	public int readUnsignedSmartNullable2() {
		if (this.data[this.position * 512274307] < 0) {
			return this.readIntMixedB((byte) 28) & 2147483647;
		} else {
			var value = this.readUnsignedShort((byte) 0);
			return value == 32767 ? -1 : value;
		}
	}

	public long readLongMixed7() {
		long high = ((long) this.readIntMixedB((byte) -40) & 4294967295L) << 32;
		long low = (long) this.readIntMixedB((byte) -17) & 4294967295L;
		return low + high;
	}

	public void writeIntBE3(int data) {
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (data >> 24);
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (data >> 16);
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (data >> 8);
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (data);
	}

	public long readLongN(int problem) {
		if (--problem < 0 || problem > 7) {
			throw new IllegalArgumentException();
		}

		long value = 0L;

		for (int shift = 8 * problem; shift >= 0; shift -= 8) {
			value |= (this.data[(this.position += 1559713579) * 512274307 - 1] & 0xffL) << shift;
		}

		return value;
	}

	public long readLongN2(int problem) {
		if (--problem < 0 || problem > 7) {
			throw new IllegalArgumentException();
		}

		long value = 0L;

		for (int shift = 8 * problem; shift >= 0; shift -= 8) {
			value |= (this.data[(this.position += 1559713579) * 512274307 - 1] & 0xffL) << shift;
		}

		return value;
	}

	public int readUnsignedByteNeg2() {
		return 0 - this.data[(this.position += 1559713579) * 512274307 - 1] & 255;
	}

	public int readUnsignedSmartSub3() {
		if ((this.data[512274307 * this.position] & 255) < 128) {

			// it's byte encoding
			return this.readUnsignedByte(1790376586);
		} else {

			// it's short encoding
			return this.readUnsignedShort((byte) 0) - 32768;
		}
	}

	public void writeShortLE6(int value) {
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) value;
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
	}

	public void writeShortAt3(int value, byte unused) {
		try {
			if (value < 0 || value > 65535) {
				throw new IllegalArgumentException();
			} else {
				this.data[this.position * 512274307 - value - 2] = (byte) (value >> 8);
				this.data[this.position * 512274307 - value - 1] = (byte) value;
			}
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.d(" + ')');
		}
	}

	public long readLongN3(int byteCount) {
		if (--byteCount < 0 || byteCount > 7) {
			throw new IllegalArgumentException();
		}

		long value = 0L;

		for (int shift = 8 * byteCount; shift >= 0; shift -= 8) {
			value |= (this.data[(this.position += 1559713579) * 512274307 - 1] & 0xffL) << shift;
		}

		return value;
	}

	public int readUnsignedSmartSub4() {
		if ((this.data[512274307 * this.position] & 255) < 128) {

			// it's byte encoding
			return this.readUnsignedByte(1451645769);
		} else {

			// it's short encoding
			return this.readUnsignedShort((byte) 0) - 32768;
		}
	}

	public void writeMediumBE3(int data) {
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (data >> 16);
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (data >> 8);
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (data);
	}

	public int readUnsignedSmartSub5() {
		if ((this.data[512274307 * this.position] & 255) < 128) {

			// it's byte encoding
			return this.readUnsignedByte(1286973745);
		} else {

			// it's short encoding
			return this.readUnsignedShort((byte) 0) - 32768;
		}
	}

	public int readShortLEBiased6() {
		this.position -= 1175540138;
		return (this.data[512274307 * this.position - 1] - 128 & 255) + ((this.data[this.position * 512274307 - 2] & 255) << 8);
	}

	public int readShortLEBiased7() {
		this.position -= 1175540138;
		return (this.data[512274307 * this.position - 2] - 128 & 255) + ((this.data[512274307 * this.position - 1] & 255) << 8);
	}

	public int readUnsignedShortAdd128LE() {
		this.position -= 1175540138;
		return (this.data[512274307 * this.position - 1] - 128 & 255) + ((this.data[this.position * 512274307 - 2] & 255) << 8);
	}

	public void writeSmart3(int value) {
		if (value < 64 && value >= -64) {
			this.writeByte2(64 + value, -846989270);
		} else if (value < 16384 && value >= -16384) {
			this.writeShort(value + 49152, 710789262);
		} else
			throw new IllegalArgumentException();
	}

	public void writeLongN(long value, int byteCount) {
		--byteCount;
		if (byteCount >= 0 && byteCount <= 7) {
			for (int shift = 8 * byteCount; shift >= 0; shift -= 8) {
				this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) ((int) (value >> shift));
			}

		} else {
			throw new IllegalArgumentException();
		}
	}

	public int readSmartNullable4() {
		if (this.data[this.position * 512274307] < 0) {
			return this.readIntMixedB((byte) -48) & 2147483647;
		} else {
			var value = this.readUnsignedShort((byte) 0);
			return value == 32767 ? -1 : value;
		}
	}

	public int readSmartNullable5() {
		if (this.data[this.position * 512274307] < 0) {
			return this.readIntMixedB((byte) -85) & 2147483647;
		} else {
			var value = this.readUnsignedShort((byte) 0);
			return value == 32767 ? -1 : value;
		}
	}

	public void writeShortLE7(int value) {
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (value + 128);
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
	}

	public void writeShortLE8(int value) {
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) value;
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
	}

	public void encryptXteaRange(int[] key, int start, int end) {
		int savedPosition = this.position * 512274307;
		this.position = 1559713579 * start;
		int blockCount = (end - start) / 8;

		for (int block = 0; block < blockCount; ++block) {
			int v0 = this.readIntMixedB((byte) -64);
			int v1 = this.readIntMixedB((byte) 50);
			int sum = -957401312;
			int delta = -1640531527;

			for (int rounds = 32; rounds-- > 0; v0 -= v1 + (v1 << 4 ^ v1 >>> 5) ^ sum
					+ key[sum & 3]) {
				v1 -= v0 + (v0 << 4 ^ v0 >>> 5) ^ sum + key[sum >>> 11 & 3];
				sum -= delta;
			}

			this.position -= -407193256;
			this.writeInt(v0, 2081863139);
			this.writeInt(v1, 2121903923);
		}

		this.position = 1559713579 * savedPosition;
	}

	public int readVarInt4() {
		int value = 0;
		int shift = 0;

		int current;
		while ((current = this.readUnsignedByte(709344842)) > 127) {
			value |= (current & 127) << shift;
			shift += 7;
		}

		value |= current << shift;
		return value;
	}

	public int readVarInt5() {
		int value = 0;
		int shift = 0;

		int current;
		while ((current = this.readUnsignedByte(1990167749)) > 127) {
			value |= (current & 127) << shift;
			shift += 7;
		}

		value |= current << shift;
		return value;
	}

	public void encryptXtea(int[] key) {
		int blockCount = this.position * 512274307 / 8;
		this.position = 0;

		for (int block = 0; block < blockCount; ++block) {
			int v0 = this.readIntMixedB((byte) -37);
			int v1 = this.readIntMixedB((byte) -59);
			int sum = -957401312;
			int delta = -1640531527;

			for (int rounds = 32; rounds-- > 0; v0 -= v1 + (v1 << 4 ^ v1 >>> 5) ^ key[sum & 3]
					+ sum) {
				v1 -= v0 + (v0 << 4 ^ v0 >>> 5) ^ key[sum >>> 11 & 3] + sum;
				sum -= delta;
			}

			this.position -= -407193256;
			this.writeInt(v0, 2110969942);
			this.writeInt(v1, 2050887180);
		}
	}

	public void encryptXteaB(int[] key) {
		int blockCount = this.position * 512274307 / 8;
		this.position = 0;

		for (int block = 0; block < blockCount; ++block) {
			int v0 = this.readIntMixedB((byte) 54);
			int v1 = this.readIntMixedB((byte) 112);
			int sum = -957401312;
			int delta = -1640531527;

			for (int rounds = 32; rounds-- > 0; v0 -= v1 + (v1 << 4 ^ v1 >>> 5) ^ key[sum & 3]
					+ sum) {
				v1 -= v0 + (v0 << 4 ^ v0 >>> 5) ^ key[sum >>> 11 & 3] + sum;
				sum -= delta;
			}

			this.position -= -407193256;
			this.writeInt(v0, 2060058258);
			this.writeInt(v1, 2146559535);
		}
	}

	public void encryptXteaC(int[] key) {
		int blockCount = this.position * 512274307 / 8;
		this.position = 0;

		for (int block = 0; block < blockCount; ++block) {
			int v0 = this.readIntMixedB((byte) -36);
			int v1 = this.readIntMixedB((byte) 39);
			int sum = -957401312;
			int delta = -1640531527;

			for (int rounds = 32; rounds-- > 0; v0 -= v1 + (v1 << 4 ^ v1 >>> 5) ^ key[sum & 3]
					+ sum) {
				v1 -= v0 + (v0 << 4 ^ v0 >>> 5) ^ key[sum >>> 11 & 3] + sum;
				sum -= delta;
			}

			this.position -= -407193256;
			this.writeInt(v0, 2083177280);
			this.writeInt(v1, 2052371747);
		}
	}

	public void encryptXteaRangeB(int[] key, int start, int end) {
		int savedPosition = this.position * 512274307;
		this.position = 1559713579 * start;
		int blockCount = (end - start) / 8;

		for (int block = 0; block < blockCount; ++block) {
			int v0 = this.readIntMixedB((byte) -1);
			int v1 = this.readIntMixedB((byte) 87);
			int sum = 0;
			int delta = -1640531527;

			for (int rounds = 32; rounds-- > 0; v1 += (v0 << 4 ^ v0 >>> 5) + v0 ^ key[sum >>> 11 & 3] + sum) {
				v0 += v1 + (v1 << 4 ^ v1 >>> 5) ^ key[sum & 3] + sum;
				sum += delta;
			}

			this.position -= -407193256;
			this.writeInt(v0, 2097719916);
			this.writeInt(v1, 2103883514);
		}

		this.position = 1559713579 * savedPosition;
	}

	public void encryptXteaRangeC(int[] key, int start, int end) {
		int savedPosition = this.position * 512274307;
		this.position = 1559713579 * start;
		int blockCount = (end - start) / 8;

		for (int block = 0; block < blockCount; ++block) {
			int v0 = this.readIntMixedB((byte) -28);
			int v1 = this.readIntMixedB((byte) -8);
			int sum = 0;
			int delta = -1640531527;

			for (int rounds = 32; rounds-- > 0; v1 += (v0 << 4 ^ v0 >>> 5) + v0 ^ key[sum >>> 11 & 3] + sum) {
				v0 += v1 + (v1 << 4 ^ v1 >>> 5) ^ key[sum & 3] + sum;
				sum += delta;
			}

			this.position -= -407193256;
			this.writeInt(v0, 2120602290);
			this.writeInt(v1, 2106853580);
		}

		this.position = 1559713579 * savedPosition;
	}

	public void decryptXteaRangeC(int[] key, int start, int end) {
		int savedPosition = 512274307 * this.position;
		this.position = 1559713579 * start;
		int blockCount = (end - start) / 8;

		for (int block = 0; block < blockCount; ++block) {
			int v0 = this.readIntMixedB((byte) -4);
			int v1 = this.readIntMixedB((byte) -58);
			int sum = -957401312;
			int delta = -1640531527;

			for (int rounds = 32; rounds-- > 0; v0 -= v1 + (v1 << 4 ^ v1 >>> 5) ^ key[sum & 3]
					+ sum) {
				v1 -= v0 + (v0 << 4 ^ v0 >>> 5) ^ key[sum >>> 11 & 3] + sum;
				sum -= delta;
			}

			this.position -= -407193256;
			this.writeInt(v0, 2085694000);
			this.writeInt(v1, 2125889508);
		}

		this.position = 1559713579 * savedPosition;
	}

	public void decryptXteaRangeD(int[] key, int start, int end) {
		int savedPosition = 512274307 * this.position;
		this.position = 1559713579 * start;
		int blockCount = (end - start) / 8;

		for (int block = 0; block < blockCount; ++block) {
			int v0 = this.readIntMixedB((byte) 76);
			int v1 = this.readIntMixedB((byte) -6);
			int sum = -957401312;
			int delta = -1640531527;

			for (int rounds = 32; rounds-- > 0; v0 -= v1 + (v1 << 4 ^ v1 >>> 5) ^ key[sum & 3]
					+ sum) {
				v1 -= v0 + (v0 << 4 ^ v0 >>> 5) ^ key[sum >>> 11 & 3] + sum;
				sum -= delta;
			}

			this.position -= -407193256;
			this.writeInt(v0, 2055557307);
			this.writeInt(v1, 2119951635);
		}

		this.position = 1559713579 * savedPosition;
	}

	public void writeRsaNoPad(BigInteger exponent, BigInteger modulus) {
		int length = this.position * 512274307;
		this.position = 0;
		byte[] plain = new byte[length];
		this.readBytes(plain, 0, length, 1101672893);
		BigInteger plainValue = new BigInteger(plain);
		BigInteger encrypted = plainValue.modPow(exponent, modulus);
		byte[] encryptedBytes = encrypted.toByteArray();
		this.position = 0;
		this.writeShort(encryptedBytes.length, -1621272935);
		this.writeBytesRange(encryptedBytes, 0, encryptedBytes.length, 1871645427);
	}

	public int readShortLE2Biased() {
		this.position -= 1175540138;
		return (this.data[512274307 * this.position - 2] - 128 & 255) + ((this.data[512274307 * this.position - 1] & 255) << 8);
	}

	public boolean verifyChecksumB() {
		this.position -= 1943887020;
		int computed = ComponentState2Crc.computeCrc32(this.data, 0, this.position * 512274307, 466086122);
		int stored = this.readIntMixedB((byte) 122);
		return stored == computed;
	}

	public int readSmartOrNegative() {
		if (this.data[this.position * 512274307] < 0) {
			return this.readIntMixedB((byte) 38) & 2147483647;
		} else {
			return this.readUnsignedShort((byte) 0);
		}
	}

	public void writeByteAdd128C(int value) {
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (value + 128);
	}

	public void writeByteNeg3(int value) {
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (0 - value);
	}

	public void writeByteNeg4(int value) {
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (0 - value);
	}

	public int readUnsignedByteSub128() {
		return this.data[(this.position += 1559713579) * 512274307 - 1] - 128 & 255;
	}

	public int readUnsignedByteNeg3() {
		return 0 - this.data[(this.position += 1559713579) * 512274307 - 1] & 255;
	}

	public int readUnsignedByteNeg4() {
		return 0 - this.data[(this.position += 1559713579) * 512274307 - 1] & 255;
	}

	public void writeShortLE9(int value) {
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) value;
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
	}

	public void writeReverseByte5(int value) {
		if (value >= 0 && value <= 255) {
			this.data[this.position * 512274307 - value - 1] = (byte) value;
		} else {
			throw new IllegalArgumentException();
		}
	}

	public int readUnsignedByteSub128B() {
		return 128 - this.data[(this.position += 1559713579) * 512274307 - 1] & 255;
	}

	public byte readByteSub128B(int unused) {
		try {
			return (byte) (this.data[(this.position += 1559713579) * 512274307 - 1] - 128);
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.bw(" + ')');
		}
	}

	public byte readByteNeg3() {
		return (byte) (0 - this.data[(this.position += 1559713579) * 512274307 - 1]);
	}

	public byte readByteNeg4() {
		return (byte) (128 - this.data[(this.position += 1559713579) * 512274307 - 1]);
	}

	public byte readByteNeg5() {
		return (byte) (128 - this.data[(this.position += 1559713579) * 512274307 - 1]);
	}

	public byte readByteNeg6() {
		return (byte) (128 - this.data[(this.position += 1559713579) * 512274307 - 1]);
	}

	public void writeBuffer2(BufferReader other) {
		this.writeBytesRange(other.data, 0, other.position * 512274307, 1748409834);
	}

	public void writeShortLE10(int value) {
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) value;
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
	}

	public void writeShortLE11(int value) {
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) value;
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
	}

	public void writeShortBiased(int value) {
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (128 + value);
	}

	public void writeShortBiased2(int value) {
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (128 + value);
	}

	public void writeShortBiased3(int value) {
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (128 + value);
	}

	public void writeBytes(byte[] source, int offset, int length) {
		for (int i = offset; i < offset + length; ++i) {
			this.data[(this.position += 1559713579) * 512274307 - 1] = source[i];
		}

	}

	public int readShortLE() {
		this.position -= 1175540138;
		return (this.data[512274307 * this.position - 2] & 255) + ((this.data[512274307 * this.position - 1] & 255) << 8);
	}

	public int readShortLE2() {
		this.position -= 1175540138;
		return (this.data[512274307 * this.position - 2] & 255) + ((this.data[512274307 * this.position - 1] & 255) << 8);
	}

	public int readShortLE3() {
		this.position -= 1175540138;
		return (this.data[512274307 * this.position - 2] & 255) + ((this.data[512274307 * this.position - 1] & 255) << 8);
	}

	public void writeMediumLE5(int value, short unused) {
		try {
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 16);
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) value;
			this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.cf(" + ')');
		}
	}

	public void writeShortAt4(byte[] target, int offset, int length, byte unused) {
		try {
			for (int i = length + offset - 1; i >= offset; --i) {
				target[i] = (byte) (this.data[(this.position += 1559713579) * 512274307 - 1] - 128);
			}
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.cz(" + ')');
		}
	}

	public int readShortLEBiased8() {
		this.position -= 1175540138;
		return (this.data[512274307 * this.position - 1] - 128 & 255) + ((this.data[this.position * 512274307 - 2] & 255) << 8);
	}

	public long readLongN4(int byteCount, byte unused) {
		try {
			--byteCount;
			if (byteCount >= 0 && byteCount <= 7) {
				long value = 0L;

				for (int shift = 8 * byteCount; shift >= 0; shift -= 8) {
					value |= (this.data[(this.position += 1559713579) * 512274307 - 1] & 0xffL) << shift;
				}

				return value;
			} else {
				throw new IllegalArgumentException();
			}
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.ar(" + ')');
		}
	}

	public void readBytes(byte[] target, int offset, int length, int unused) {
		try {
			for (int i = offset; i < length + offset; ++i) {
				target[i] = this.data[(this.position += 1559713579) * 512274307 - 1];
			}
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.aq(" + ')');
		}
	}

	public int readShortLE4() {
		this.position -= 1175540138;
		return (this.data[512274307 * this.position - 1] & 255) + ((this.data[this.position * 512274307 - 2] & 255) << 8);
	}

	public void decryptXteaAlt(int[] key, int unused) {
		try {
			int blockCount = this.position * 512274307 / 8;
			this.position = 0;

			for (int block = 0; block < blockCount; ++block) {
				int v0 = this.readIntMixedB((byte) 52);
				int v1 = this.readIntMixedB((byte) 23);
				int sum = 0;
				int delta = -1640531527;

				for (int rounds = 32; rounds-- > 0; v1 += v0 + (v0 << 4 ^ v0 >>> 5) ^ key[sum >>> 11 & 3]
						+ sum) {
					v0 += v1 + (v1 << 4 ^ v1 >>> 5) ^ sum + key[sum & 3];
					sum += delta;
				}

				this.position -= -407193256;
				this.writeInt(v0, 2082761597);
				this.writeInt(v1, 2119813291);
			}
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.bu(" + ')');
		}
	}

	public int readShortLESigned4() {
		this.position -= 1175540138;
		int value = (this.data[512274307 * this.position - 2] - 128 & 255) + ((this.data[512274307 * this.position - 1] & 255) << 8);
		if (value > 32767) {
			value -= 65536;
		}

		return value;
	}

	public int readShortLESigned5() {
		this.position -= 1175540138;
		int value = (this.data[512274307 * this.position - 2] - 128 & 255) + ((this.data[512274307 * this.position - 1] & 255) << 8);
		if (value > 32767) {
			value -= 65536;
		}

		return value;
	}

	public void writeIntLE2(int value) {
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) value;
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 16);
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 24);
	}

	int readVarIntSigned2() {
		byte current = this.data[(this.position += 1559713579) * 512274307 - 1];

		int value;
		for (value = 0; current < 0; current = this.data[(this.position += 1559713579) * 512274307 - 1]) {
			value = (value | current & 127) << 7;
		}

		value |= current;
		return value;
	}

	public void writeIntLE3(int value) {
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) value;
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 16);
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 24);
	}

	public void writeMediumBE4(int value) {
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 16);
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) value;
	}

	public int readMedium4() {
		this.position += 384173441;
		return (this.data[512274307 * this.position - 2] & 255) + ((this.data[this.position * 512274307 - 1] & 255) << 8) + ((this.data[512274307 * this.position - 3] & 255) << 16);
	}

	public int readMedium5() {
		this.position += 384173441;
		return (this.data[512274307 * this.position - 2] & 255) + ((this.data[this.position * 512274307 - 1] & 255) << 8) + ((this.data[512274307 * this.position - 3] & 255) << 16);
	}

	public int readIntMixedJ() {
		this.position += 1943887020;
		return ((this.data[512274307 * this.position - 3] & 255) << 24) + ((this.data[512274307 * this.position - 4] & 255) << 16) + ((this.data[this.position * 512274307 - 1] & 255) << 8) + (this.data[this.position * 512274307 - 2] & 255);
	}

	public void writeIntMixed3(int data) {
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (data >> 8);
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (data);
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (data >> 24);
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (data >> 16);
	}

	public void writeShortLE12(int value) {
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) value;
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
	}

	public void writeIntMixed4(int value) {
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 16);
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 24);
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (value);
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (value >> 8);
	}

	public int readUnsignedByteNeg5(int unused) {
		try {
			return 0 - this.data[(this.position += 1559713579) * 512274307 - 1] & 255;
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.bj(" + ')');
		}
	}

	public int readIntMixedK() {
		this.position += 1943887020;
		return ((this.data[512274307 * this.position - 4] & 255) << 8) + ((this.data[this.position * 512274307 - 2] & 255) << 24) + ((this.data[512274307 * this.position - 1] & 255) << 16) + (this.data[512274307 * this.position - 3] & 255);
	}

	public int readIntMixedL() {
		this.position += 1943887020;
		return ((this.data[512274307 * this.position - 4] & 255) << 8) + ((this.data[this.position * 512274307 - 2] & 255) << 24) + ((this.data[512274307 * this.position - 1] & 255) << 16) + (this.data[512274307 * this.position - 3] & 255);
	}

	public void writeIntBE4(int data) {
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (data >> 24);
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (data >> 16);
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (data >> 8);
		this.data[(this.position += 1559713579) * 512274307 - 1] = (byte) (data);
	}

	public int readShortLESigned6(byte unused) {
		try {
			this.position -= 1175540138;
			int value = ((this.data[512274307 * this.position - 1] & 255) << 8) + (this.data[512274307 * this.position - 2] & 255);
			if (value > 32767) {
				value -= 65536;
			}

			return value;
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.cm(" + ')');
		}
	}

	public int readIntMixedM() {
		this.position += 1943887020;
		return ((this.data[512274307 * this.position - 3] & 255) << 24) + ((this.data[512274307 * this.position - 4] & 255) << 16) + ((this.data[this.position * 512274307 - 1] & 255) << 8) + (this.data[this.position * 512274307 - 2] & 255);
	}

	public int readShortLEBiased9(int unused) {
		try {
			this.position -= 1175540138;
			return (this.data[512274307 * this.position - 1] - 128 & 255) + ((this.data[this.position * 512274307 - 2] & 255) << 8);
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.bp(" + ')');
		}
	}

	public void readBytesReverse2(byte[] target, int offset, int length) {
		for (int i = offset + length - 1; i >= offset; --i) {
			target[i] = this.data[(this.position += 1559713579) * 512274307 - 1];
		}

	}

	public void readBytesSub128B(byte[] target, int offset, int length) {
		for (int i = length + offset - 1; i >= offset; --i) {
			target[i] = (byte) (this.data[(this.position += 1559713579) * 512274307 - 1] - 128);
		}

	}

	public static void releasePendingComponent(byte unused) {
		try {
			if (!client.componentPending) {
				return;
			}
			Component component = Components.get(ComponentState.pendingComponentId * 1546641873, -727231665 * client.pendingComponentChild, -949158625);
			if (component != null && null != component.releaseHandler) {
				ComponentEvent event = new ComponentEvent();
				event.component = component;
				event.handler = component.releaseHandler;
				ScriptQueue.dispatch(event, (byte) -16);
			}
			client.pendingSlot = -1169400317;
			client.pendingTarget = 1437132233;
			client.componentPending = false;
			if (null != component) {
				InterfaceRedraw.invalidate(component, -1695943871);
			}
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.kd(" + ')');
		}
	}

	public static void triggerTask(int id, int unused) {
		try {
			TaskFactory.create(12, id).start(-1923652410);
		} catch (RuntimeException e) {
			throw RunException.wrap(e, "akx.n(" + ')');
		}
	}
}
