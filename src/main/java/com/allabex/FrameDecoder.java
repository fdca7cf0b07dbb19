/*
 * Static helpers: interchangeable resets of two counters, a script operation that replaces a
 * definition id on the int stack with that definition's flag, and decodeFrameData, which reads a
 * masked record from a Buffer into a ModelFrame. Reads are strictly sequential, so their order is
 * the record layout.
 */
package com.allabex;

public class FrameDecoder {
	public static int sharedValue;
	static int activeCount = 0;
	static int pendingCount;
	static ValueKind[] valueKinds;
	static int lastIndex;

	/**
	 * Every constructor call throws Error, so only the static members are used.
	 */
	FrameDecoder() throws Throwable {
		throw new Error();
	}

	/**
	 * Zeroes only the two counters; the next three methods do the same.
	 */
	public static void resetState() {
		activeCount = 0;
		pendingCount = 0;
	}

	public static void resetCounters() {
		activeCount = 0;
		pendingCount = 0;
	}

	public static void clearCounters() {
		activeCount = 0;
		pendingCount = 0;
	}

	public static void reinitState() {
		activeCount = 0;
		pendingCount = 0;
	}

	static final void pushCachedFlag(ScriptState script, int arg) {
		// The size is lowered here and raised by the same amount below, so the stack ends at its
		// original size with the flag stored as 1 or 0.
		int id = script.intStack[(script.intStackSize -= 1573196861) * -177921259];
		ObjectDefinition def = (ObjectDefinition) ClientApplet.definitionCache.getEntry(id, (byte) 113);
		script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = def.flag ? 1 : 0;
	}

	static ModelFrame decodeFrameData(ObjectDefinition def, Buffer buf, int version, int tag) {
		ModelFrame frame = new ModelFrame(def);

		// Bits 0x1, 0x2, 0x4 and 0x8 select translations, step pairs, recolors and retextures;
		// absent blocks take no bytes.
		int mask = buf.getUByte(1482253736);
		boolean hasT = (mask & 0x1) != 0;
		boolean hasR = (0x2 & mask) != 0;
		boolean hasS = (0x4 & mask) != 0;
		boolean hasA = (mask & 0x8) != 0;

		int j;
		int k;
		if (hasT) {
			// Versions up to 1 use fixed shorts and later ones use getSmartOrMinusOne, so version
			// must match how the buffer was written.
			if (version <= 1) {
				frame.translateX[0] = buf.getShortLEF((byte) 0);
				frame.translateY[0] = buf.getShortLEF((byte) 0);
			} else {
				frame.translateX[0] = buf.getSmartOrMinusOne(409830842);
				frame.translateY[0] = buf.getSmartOrMinusOne(391590658);
			}

			// Slot 1 (and slot 2 below) is read only if one of the definition's paired fields is
			// not -1.
			if (-1 != def.animationIdC * -589166445 || -1 != 1484285767 * def.animationIdE) {
				if (version <= 1) {
					frame.translateX[1] = buf.getShortLEF((byte) 0);
					frame.translateY[1] = buf.getShortLEF((byte) 0);
				} else {
					frame.translateX[1] = buf.getSmartOrMinusOne(-1140617252);
					frame.translateY[1] = buf.getSmartOrMinusOne(1123662622);
				}
			}

			if (-1 != def.animationIdD * -41066391 || -1 != -1119850307 * def.modelHeightOffset) {
				if (version <= 1) {
					frame.translateX[2] = buf.getShortLEF((byte) 0);
					frame.translateY[2] = buf.getShortLEF((byte) 0);
				} else {
					frame.translateX[2] = buf.getSmartOrMinusOne(-383580684);
					frame.translateY[2] = buf.getSmartOrMinusOne(-1017849956);
				}
			}
		}

		if (hasR) {
			if (version <= 1) {
				frame.stepA[0] = buf.getShortLEF((byte) 0);
				frame.stepB[0] = buf.getShortLEF((byte) 0);
			} else {
				frame.stepA[0] = buf.getSmartOrMinusOne(38523669);
				frame.stepB[0] = buf.getSmartOrMinusOne(-683304527);
			}

			if (-1 != -111498681 * def.animationIdG || 999165859 * def.animationIdH != -1) {
				if (version <= 1) {
					frame.stepA[1] = buf.getShortLEF((byte) 0);
					frame.stepB[1] = buf.getShortLEF((byte) 0);
				} else {
					frame.stepA[1] = buf.getSmartOrMinusOne(801644206);
					frame.stepB[1] = buf.getSmartOrMinusOne(-640361116);
				}
			}
		}

		if (hasS) {
			// four 4-bit slot indices; 15 marks an unused slot
			int bits = buf.getShortLEF((byte) 0);
			// Example: 0xF21 gives {1, 2, 15, 0}, so three shorts fill recolors[1], recolors[2]
			// and recolors[0], in that order.
			int[] slots = new int[] { bits & 0xF, bits >> 4 & 0xF, bits >> 8 & 0xF, bits >> 12 & 0xF };

			for (j = 0; j < 4; j++) {
				if (15 != slots[j]) {
					frame.recolors[slots[j]] = (short) buf.getShortLEF((byte) 0);
				}
			}
		}

		if (hasA) {
			int slotBits = buf.getUByte(1904554694);
			// Two nibbles from one byte: 0x3F gives {15, 3}, so one short is read into
			// retextures[3].
			int[] textureIndices = new int[] { slotBits & 0xF, slotBits >> 4 & 0xF };

			for (k = 0; k < 2; k++) {
				if (15 != textureIndices[k]) {
					frame.retextures[textureIndices[k]] = (short) buf.getShortLEF((byte) 0);
				}
			}
		}

		return frame;
	}
}
