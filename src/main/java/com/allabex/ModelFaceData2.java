/*
 * Parses a byte array of per-face records against the face types held by a SkinDefinition, and
 * keeps only faces whose flag byte is nonzero. Two Buffer cursors read the same array. One reads
 * the version byte, the face count and one flag byte per face. The other starts after the flag
 * bytes and reads the signed values that each flag selects. Kept entries collect in static scratch
 * arrays and are then copied into instance arrays sized to the kept count. A value cursor that
 * does not finish exactly at the array's end, or any exception, resets faceCount, hasType5 and
 * hasType7.
 */
package com.allabex;

public class ModelFaceData2 {
	/**
	 * Scratch space reused by every parse. More than 500 kept faces raises an index exception,
	 * which the catch block turns into an empty result.
	 */
	static short[] tmpFaceIndices = new short[500];
	static short[] tmpValueA = new short[500];
	static short[] tmpValueB = new short[500];
	static short[] tmpValueC = new short[500];
	static short[] tmpLinkIndex = new short[500];
	static byte[] tmpBits = new byte[500];
	SkinDefinition owner = null;
	short[] valueC;
	static final int FLAG_ONE = 1;
	short[] valueA;
	short[] valueB;
	short[] faceIndices;
	short[] linkIndex;
	byte[] bits;
	boolean hasType5;
	boolean hasType7;
	int faceCount;
	static final int FLAG_TWO;
	static final int FLAG_TWO_B;
	boolean hasType8to10;

	ModelFaceData2(byte[] data, SkinDefinition table) {
		hasType5 = false;
		hasType7 = false;
		hasType8to10 = false;
		faceCount = 0;
		owner = table;

		try {
			Buffer header = new Buffer(data);
			Buffer values = new Buffer(data);
			int version = header.getUByte(1931201387);
			header.position -= 1175540138;
			int count = header.getShortLEF((byte) 0);
			int found = 0;
			int lastPlain = -1;
			int lastLinked = -1;
			// the values follow the per-face flag bytes
			values.position = (512274307 * header.position + count) * 1559713579;

			for (int i = 0; i < count; ++i) {
				int type = owner.faceTypes[i];
				if (0 == type)
					lastPlain = i;

				// Bits 0 to 2 of the flag byte choose whether values A, B and C are read or take
				// the default, and bits 3 and 4 are kept in tmpBits.
				int flags = header.getUByte(1629626440);
				if (flags > 0) {
					if (0 == type)
						lastLinked = i;

					tmpFaceIndices[found] = (short) i;
					int defaultValue = 0;
					if (3 == type || 10 == type)
						defaultValue = 128;

					// From version 2, type 7 faces carry a second signed value after each present
					// one, and it is read only to advance the cursor.
					if (version >= 2 && type == 7) {
						if ((flags & FLAG_ONE) != 0) {
							tmpValueA[found] = (short) values.getSignedSmartB(768984515);
							values.getSignedSmartB(372512945);
						} else
							tmpValueA[found] = (short) defaultValue;

						if ((flags & FLAG_TWO) != 0) {
							tmpValueB[found] = (short) values.getSignedSmartB(-590042123);
							values.getSignedSmartB(335341550);
						} else
							tmpValueB[found] = (short) defaultValue;

						if (0 != (flags & 0x4)) {
							tmpValueC[found] = (short) values.getSignedSmartB(-918938777);
							values.getSignedSmartB(-1102788373);
						} else
							tmpValueC[found] = (short) defaultValue;
					} else {
						if ((flags & FLAG_ONE) != 0)
							tmpValueA[found] = (short) values.getSignedSmartB(1848045067);
						else
							tmpValueA[found] = (short) defaultValue;

						if (0 != (flags & FLAG_TWO))
							tmpValueB[found] = (short) values.getSignedSmartB(-1139413678);
						else
							tmpValueB[found] = (short) defaultValue;

						if (0 != (flags & 0x4))
							tmpValueC[found] = (short) values.getSignedSmartB(-255803743);
						else
							tmpValueC[found] = (short) defaultValue;
					}

					tmpBits[found] = (byte) (flags >>> 3 & 3);
					// Types 2 and 9 multiply their values by four and wrap them to 14 bits, so
					// 5000 becomes 20000 & 16383 = 3616.
					if (!(2 != type && 9 != type)) {
						tmpValueA[found] = (short) ((tmpValueA[found] << 2) & 16383);
						tmpValueB[found] = (short) ((tmpValueB[found] << 2) & 16383);
						tmpValueC[found] = (short) ((tmpValueC[found] << 2) & 16383);
					}

					tmpLinkIndex[found] = -1;
					// Types 1 to 3 link to the latest type 0 face only if that face was neither
					// kept nor already linked. With types [0 unflagged, 1 flagged, 2 flagged], the
					// type 1 face gets link 0 and the type 2 face keeps -1.
					if (type != 1 && type != 2 && type != 3) {
						if (type == 5)
							hasType5 = true;
						else if (type == 7)
							hasType7 = true;
						else if (type == 9 || type == 10 || type == 8)
							hasType8to10 = true;
					} else if (!(lastPlain <= lastLinked)) {
						tmpLinkIndex[found] = (short) lastPlain;
						lastLinked = lastPlain;
					}

					++found;
				}

			}

			if (512274307 * values.position != data.length)
				throw new RuntimeException();
			else {
				int total = found;
				faceCount = found;
				faceIndices = new short[total];
				valueA = new short[total];
				valueB = new short[total];
				valueC = new short[total];
				linkIndex = new short[total];
				bits = new byte[total];

				for (int i = 0; i < total; ++i) {
					faceIndices[i] = tmpFaceIndices[i];
					valueA[i] = tmpValueA[i];
					valueB[i] = tmpValueB[i];
					valueC[i] = tmpValueC[i];
					linkIndex[i] = tmpLinkIndex[i];
					bits[i] = tmpBits[i];
				}
			}
		} catch (Exception e) {
			faceCount = 0;
			hasType5 = false;
			hasType7 = false;
		}

	}

	static {
		FLAG_TWO = 2;
		FLAG_TWO_B = 2;
	}
}
