/*
 * Decodes a binary range-coded stream read byte by byte from input. After an input is attached,
 * initCode must run to seed code and range. Each decodeBit variant then takes one bit against an
 * adaptive probability in a caller-owned short array, and decodeDirectBits takes bits at fixed
 * even odds. All of them share code and range, so calls must follow the order in which the bits
 * were written. The date and menu helpers at the end do not touch the decoder state.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class RangeDecoder {

	/**
	 * Equals ~0xFFFFFF, the mask the renormalisation tests apply to range.
	 */
	static final int topMask = 0xFF000000;
	static final int bitModelTotalBits = 11;
	static final int numMoveBits = 5;
	// code and range are stored in encoded form and decoded with the multipliers used below
	int code;
	/**
	 * Equals 1 << bitModelTotalBits; a probability p in a probs array is the chance, out of 2048,
	 * that the next bit is 0.
	 */
	static final int bitModelTotal = 0x800;
	int range;
	InputStream input;

	/**
	 * Returns count bits, the first decoded in the highest position. Each step halves range and
	 * yields 1 when code is at or above the halved range, which is then subtracted from code. A
	 * count of 0 returns 0.
	 */
	public final int decodeDirectBits(int count, int unused) throws IOException {
		int varCount = count;
		try {
			int varEncoded;
			int varIndex;
			int varValue;
			varEncoded = 0;
			for (varIndex = varCount; 0 != varIndex; --varIndex) {
				range = -2062414065 * (-962789393 * range >>> 1);
				// In decoded terms this is 1 when code is below the halved range, taken from the
				// sign bit of their difference; the mask range & (varValue - 1) is then either all
				// of range or zero.
				varValue = 1646868585 * code - range * -962789393 >>> 31;
				code -= (range * -962789393 & varValue - 1) * -648554535;
				varEncoded = varEncoded << 1 | 1 - varValue;

				// Renormalise: once the top byte of range is zero, the next input byte is shifted
				// into code and range is shifted up by 8 bits.
				if (0 == (~0xFFFFFF & range * -962789393)) {
					code = (code * 1646868585 << 8 | this.input.read()) * -648554535;
					range = -2062414065 * (range * -962789393 << 8);
				}
			}
			return varEncoded;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "jk.h(" + ')');
		}
	}

	public final void setInput(InputStream stream, int unused) {
		InputStream varStream = stream;
		try {
			this.input = varStream;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "jk.x(" + ')');
		}
	}

	public final void closeInput(int unused) {
		try {
			this.input = null;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "jk.i(" + ')');
		}
	}

	/**
	 * 1024 is half of 2048, so every context starts with 0 and 1 equally likely.
	 */
	public static void initProbs(short[] probs) {
		short[] varProbs = probs;
		int varIndex;
		for (
				varIndex = 0;
				varIndex < varProbs.length;
				++varIndex
		) {
			varProbs[varIndex] = 1024;
		}
	}

	/**
	 * The split point is (range >>> 11) * p. XOR with the sign bit makes the signed compare act as
	 * an unsigned one, since code and the split point use all 32 bits.
	 */
	public int decodeBit(short[] probs, int index) throws IOException {
		short[] varProbs = probs;
		int varIndex = index;
		int varPrev = varProbs[varIndex];
		int varValue = (-962789393 * range >>> 11) * varPrev;
		if ((1646868585 * code ^ -2147483648) < (varValue ^ -2147483648)) {
			range = varValue * -2062414065;
			// After a 0 the probability rises by 1/32 of its gap to 2048, and after a 1 it falls
			// by 1/32 of itself: from 1024, a 0 gives 1056 and a 1 gives 992.
			varProbs[varIndex] = (short) (varPrev + (2048 - varPrev >>> 5));
			if (0 == (~0xFFFFFF & -962789393 * range)) {
				code = (code * 1646868585 << 8 | this.input.read()) * -648554535;
				range = (range * -962789393 << 8) * -2062414065;
			}
			return 0;
		} else {
			// A 1 takes the upper part of the range, so both range and code drop by the split
			// point.
			range -= varValue * -2062414065;
			code -= varValue * -648554535;
			varProbs[varIndex] = (short) (varPrev - (varPrev >>> 5));
			if (0 == (~0xFFFFFF & -962789393 * range)) {
				code = (code * 1646868585 << 8 | this.input.read()) * -648554535;
				range = (range * -962789393 << 8) * -2062414065;
			}
			return 1;
		}
	}

	/**
	 * Same bit decoding as decodeBit, with failures wrapped and tagged.
	 */
	public int decodeBitWithFlag(short[] probs, int index, int unused) throws IOException {
		short[] varProbs = probs;
		int varIndex = index;
		try {
			int varPrev = varProbs[varIndex];
			int varValue = (-962789393 * this.range >>> 11) * varPrev;
			if ((1646868585 * code ^ -2147483648) < (varValue ^ -2147483648)) {
				this.range = varValue * -2062414065;
				varProbs[varIndex] = (short) (varPrev + (2048 - varPrev >>> 5));
				if (0 == (~0xFFFFFF & -962789393 * this.range)) {
					code = (code * 1646868585 << 8 | this.input.read()) * -648554535;
					this.range = (this.range * -962789393 << 8) * -2062414065;
				}
				return 0;
			} else {
				this.range -= varValue * -2062414065;
				code -= varValue * -648554535;
				varProbs[varIndex] = (short) (varPrev - (varPrev >>> 5));
				if (0 == (~0xFFFFFF & -962789393 * this.range)) {
					code = (code * 1646868585 << 8 | this.input.read()) * -648554535;
					this.range = (this.range * -962789393 << 8) * -2062414065;
				}
				return 1;
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "jk.e(" + ')');
		}
	}

	/**
	 * Replaces the stream that initCode and every renormalisation read from.
	 */
	public final void attachInput(InputStream stream) {
		this.input = stream;
	}

	/**
	 * After this or any of the other methods that set input to null, the next byte read throws
	 * NullPointerException.
	 */
	public final void detachInput() {
		this.input = null;
	}

	public final void resetInput() {
		this.input = null;
	}

	public final void releaseInput() {
		this.input = null;
	}

	/**
	 * Identical to decodeBit, as are decodeBitFast and decodeBitPlain below.
	 */
	public int decodeBitSimple(short[] probs, int index) throws IOException {
		short[] varProbs = probs;
		int varIndex = index;
		int varPrev = varProbs[varIndex];
		int varValue = (-962789393 * range >>> 11) * varPrev;
		if ((1646868585 * code ^ -2147483648) < (varValue ^ -2147483648)) {
			range = varValue * -2062414065;
			varProbs[varIndex] = (short) (varPrev + (2048 - varPrev >>> 5));
			if (0 == (~0xFFFFFF & -962789393 * range)) {
				code = (code * 1646868585 << 8 | this.input.read()) * -648554535;
				range = (range * -962789393 << 8) * -2062414065;
			}
			return 0;
		} else {
			range -= varValue * -2062414065;
			code -= varValue * -648554535;
			varProbs[varIndex] = (short) (varPrev - (varPrev >>> 5));
			if (0 == (~0xFFFFFF & -962789393 * range)) {
				code = (code * 1646868585 << 8 | this.input.read()) * -648554535;
				range = (range * -962789393 << 8) * -2062414065;
			}
			return 1;
		}
	}

	/**
	 * Five bytes are shifted into a 32-bit code, so the first one read is shifted out completely
	 * and only the next four remain.
	 */
	public final void initCode() throws IOException {
		this.code = 0;
		this.range = 2062414065;

		for (int i = 0; i < 5; ++i) {
			this.code = (1646868585 * this.code << 8 | this.input.read()) * -648554535;
		}

	}

	/**
	 * Same as initCode, with failures wrapped and tagged.
	 */
	public final void initCodeChecked(byte unused) throws IOException {
		try {
			this.code = 0;
			this.range = 2062414065;

			for (int i = 0; i < 5; ++i) {
				this.code = (1646868585 * this.code << 8 | this.input.read()) * -648554535;
			}

		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "jk.u(" + ')');
		}
	}

	public int decodeBitFast(short[] probs, int index) throws IOException {
		short[] varProbs = probs;
		int varIndex = index;
		int varPrev = varProbs[varIndex];
		int varValue = (-962789393 * range >>> 11) * varPrev;
		if ((1646868585 * code ^ -2147483648) < (varValue ^ -2147483648)) {
			range = varValue * -2062414065;
			varProbs[varIndex] = (short) (varPrev + (2048 - varPrev >>> 5));
			if (0 == (~0xFFFFFF & -962789393 * range)) {
				code = (code * 1646868585 << 8 | this.input.read()) * -648554535;
				range = (range * -962789393 << 8) * -2062414065;
			}
			return 0;
		} else {
			range -= varValue * -2062414065;
			code -= varValue * -648554535;
			varProbs[varIndex] = (short) (varPrev - (varPrev >>> 5));
			if (0 == (~0xFFFFFF & -962789393 * range)) {
				code = (code * 1646868585 << 8 | this.input.read()) * -648554535;
				range = (range * -962789393 << 8) * -2062414065;
			}
			return 1;
		}
	}

	public int decodeBitPlain(short[] probs, int index) throws IOException {
		short[] varProbs = probs;
		int varIndex = index;
		int varPrev = varProbs[varIndex];
		int varValue = (-962789393 * range >>> 11) * varPrev;
		if ((1646868585 * code ^ -2147483648) < (varValue ^ -2147483648)) {
			range = varValue * -2062414065;
			varProbs[varIndex] = (short) (varPrev + (2048 - varPrev >>> 5));
			if (0 == (~0xFFFFFF & -962789393 * range)) {
				code = (code * 1646868585 << 8 | this.input.read()) * -648554535;
				range = (range * -962789393 << 8) * -2062414065;
			}
			return 0;
		} else {
			range -= varValue * -2062414065;
			code -= varValue * -648554535;
			varProbs[varIndex] = (short) (varPrev - (varPrev >>> 5));
			if (0 == (~0xFFFFFF & -962789393 * range)) {
				code = (code * 1646868585 << 8 | this.input.read()) * -648554535;
				range = (range * -962789393 << 8) * -2062414065;
			}
			return 1;
		}
	}

	public final void clearInput() {
		this.input = null;
	}

	/**
	 * Sets the shared calendar from encodedTime first, then reads fields 5, 2 and 1 into a new
	 * three-element array in that order; the reads depend on that date having just been set.
	 */
	public static int[] decodeTimeFields(int encodedTime, byte unused) {
		int varTime = encodedTime;
		try {
			int[] varFields = new int[3];
			RegionTiles.setDate(SharedData.toDate(varTime, 1484979926));
			varFields[0] = TimeFormatter.calendar.get(5);
			varFields[1] = TimeFormatter.calendar.get(2);
			varFields[2] = TimeFormatter.calendar.get(1);
			return varFields;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "jk.z(" + ')');
		}
	}

	/**
	 * Joins the entry's text with its label and suffix using the localised separator, leaving out
	 * a part that is null or empty. With a label and a suffix the result is text, separator,
	 * label, separator, suffix; with neither, it is just the text.
	 */
	static String formatEntry(MenuEntry entry, byte unused) {
		MenuEntry varEntry = entry;
		try {
			if (null == varEntry.suffix || 0 == varEntry.suffix.length()) {
				return varEntry.label == null || 0 >= varEntry.label.length() ? varEntry.text : varEntry.text + CommonText.separator.get(GameLanguage.current, 1475500989) + varEntry.label;
			} else {
				return null != varEntry.label && 0 < varEntry.label.length() ? varEntry.text + CommonText.separator.get(GameLanguage.current, 2080568412) + varEntry.label + CommonText.separator.get(GameLanguage.current, 2096552423) + varEntry.suffix : varEntry.text + CommonText.separator.get(GameLanguage.current, 1492883632) + varEntry.suffix;
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "jk.bh(" + ')');
		}
	}

}
