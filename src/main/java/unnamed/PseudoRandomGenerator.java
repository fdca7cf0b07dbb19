/*
 * Produces 32-bit pseudo-random integers from a 256-word memory seeded by the constructor's array.
 * The constructor copies the seed into results and runs init, which stirs the seed into memory and
 * finishes with one generation pass. Each pass rewrites every memory word and fills all 256
 * results. Readers hand these out while the remaining count lasts and run a new pass once its
 * decoded value is zero. Counter, accumulator and lastResult carry over between passes, so output
 * depends on the whole call history since seeding.
 */
package unnamed;

public final class PseudoRandomGenerator {

	/**
	 * Advanced at the start of every pass and added into lastResult before the 256 steps run.
	 */
	int counter;
	/**
	 * Running mix word: each step shifts it by an amount chosen from the index's low two bits,
	 * then adds the memory word half a table away.
	 */
	int accumulator;
	/**
	 * Matches the inline 0x3fc mask: it keeps bits 2 to 9, so a right shift by two yields an index
	 * from 0 to 255.
	 */
	static final int INDEX_MASK = 1020;
	/**
	 * Count of unread results; peek reads just below it, consuming reads lower it first, and zero
	 * triggers a refill.
	 */
	int remaining;
	/**
	 * Output of the last pass; until init's generation pass it holds the seed instead.
	 */
	int[] results;
	/**
	 * Internal state table; generation both reads and rewrites it, using its own words as indexes
	 * into it.
	 */
	int[] memory;
	static final int SIZE = 256;
	/**
	 * Last value produced, fed into the next memory word so each step depends on the one before.
	 */
	int lastResult;
	static final int SIZE_LOG = 8;
	public static int totalCount;

	// Fields hold scrambled values; each read multiplies by the matching constant to decode them.
	public final int peek() {
		// Refilling first keeps the read below from indexing one before slot zero.
		if (remaining * 1397061481 == 0) {
			generate((byte) -70);
			remaining = 2122897664;
		}
		// Reads without changing the count, so repeated peeks return the same value until a
		// consuming read or a refill.
		return results[remaining * 1397061481 - 1];
	}

	public final int next(byte b) {
		try {
			if (0 == 1397061481 * remaining) {
				generate((byte) -31);
				remaining = 2122897664;
			}
			// Lowers the count first and reads at the lowered count, so this call consumes the
			// entry instead of only reporting it.
			return results[(remaining -= 897485017) * 1397061481];
		} catch (RuntimeException runtime_exception) {
			throw ModeKind.wrapException(runtime_exception, "aaa.x(" + ')');
		}
	}

	public final int peekLast(int i) {
		try {
			if (remaining * 1397061481 == 0) {
				generate((byte) -118);
				remaining = 2122897664;
			}
			return results[remaining * 1397061481 - 1];
		} catch (RuntimeException runtime_exception) {
			throw ModeKind.wrapException(runtime_exception, "aaa.i(" + ')');
		}
	}

	/**
	 * Runs one pass over all 256 words. Each step mixes the accumulator and rebuilds memory[i]
	 * from an indirectly chosen word plus accumulator and lastResult. It then builds results[i]
	 * from a second indirect lookup plus the old word, and that result becomes lastResult for the
	 * next step.
	 */
	final void generate(byte b) {
		try {
			lastResult += (counter -= 500199895) * 1647476051;
			for (int i = 0; i < 256; i++) {
				int old = memory[i];
				// The low two bits of i choose the shift: 0 shifts left 13, 1 right 6, 2 left 2, 3
				// right 16; for i = 6 the bits are 10, so the left shift by 2 applies.
				if (0 == (i & 2)) {
					if (0 == (i & 1))
						accumulator = (accumulator * 1246569785 ^ accumulator * 1246569785 << 13) * -436193015;
					else
						accumulator = (accumulator * 1246569785 ^ 1246569785 * accumulator >>> 6) * -436193015;
				} else if ((i & 1) == 0)
					accumulator = (accumulator * 1246569785 ^ 1246569785 * accumulator << 2) * -436193015;
				else
					accumulator = (1246569785 * accumulator ^ 1246569785 * accumulator >>> 16) * -436193015;
				// Adds the word half a table away, wrapping with & 0xff: for i = 200, 328 & 255 =
				// 72.
				accumulator += memory[i + 128 & 0xff] * -436193015;
				int mixed;
				// The old word picks the lookup: for old = 0x1234, masking gives 0x234 and
				// shifting by two gives index 141.
				memory[i] = mixed = (memory[(old & 0x3fc) >> 2] + 1246569785 * accumulator + lastResult * -1653027485);
				// The second lookup uses bits 10 to 17 of the new word, so each result rests on
				// two data-driven table reads.
				results[i] = (lastResult = (64429131 * (memory[((mixed >> 8 & 0x3fc)) >> 2] + old))) * -1653027485;
			}
		} catch (RuntimeException runtime_exception) {
			throw ModeKind.wrapException(runtime_exception, "aaa.u(" + ')');
		}
	}

	/**
	 * Derives memory from the seed held in results. Eight running words start from one shared
	 * constant and get four mixing rounds. The first loop adds the seed eight words at a time,
	 * mixes, and stores into memory. The second loop repeats this over memory, and the pass at the
	 * end leaves readers with a full count of fresh output.
	 */
	final void init(int i) {
		try {
			int s7 = -1640531527;
			int s6 = -1640531527;
			int s5 = -1640531527;
			int s4 = -1640531527;
			int s3 = -1640531527;
			int s2 = -1640531527;
			int s1 = -1640531527;
			int s0 = -1640531527;
			for (int round = 0; round < 4; round++) {
				s0 ^= s1 << 11;
				s3 += s0;
				s1 += s2;
				s1 ^= s2 >>> 2;
				s4 += s1;
				s2 += s3;
				s2 ^= s3 << 8;
				s5 += s2;
				s3 += s4;
				s3 ^= s4 >>> 16;
				s6 += s3;
				s4 += s5;
				s4 ^= s5 << 10;
				s7 += s4;
				s5 += s6;
				s5 ^= s6 >>> 4;
				s0 += s5;
				s6 += s7;
				s6 ^= s7 << 8;
				s1 += s6;
				s7 += s0;
				s7 ^= s0 >>> 9;
				s2 += s7;
				s0 += s1;
			}
			for (int index = 0; index < 256; index += 8) {
				s0 += results[index];
				s1 += results[index + 1];
				s2 += results[index + 2];
				s3 += results[index + 3];
				s4 += results[index + 4];
				s5 += results[index + 5];
				s6 += results[index + 6];
				s7 += results[index + 7];
				s0 ^= s1 << 11;
				s3 += s0;
				s1 += s2;
				s1 ^= s2 >>> 2;
				s4 += s1;
				s2 += s3;
				s2 ^= s3 << 8;
				s5 += s2;
				s3 += s4;
				s3 ^= s4 >>> 16;
				s6 += s3;
				s4 += s5;
				s4 ^= s5 << 10;
				s7 += s4;
				s5 += s6;
				s5 ^= s6 >>> 4;
				s0 += s5;
				s6 += s7;
				s6 ^= s7 << 8;
				s1 += s6;
				s7 += s0;
				s7 ^= s0 >>> 9;
				s2 += s7;
				s0 += s1;
				memory[index] = s0;
				memory[index + 1] = s1;
				memory[index + 2] = s2;
				memory[index + 3] = s3;
				memory[index + 4] = s4;
				memory[index + 5] = s5;
				memory[index + 6] = s6;
				memory[index + 7] = s7;
			}
			// The running words already carry the whole seed here, so even memory[0..7] end up
			// depending on every seed entry.
			for (int index = 0; index < 256; index += 8) {
				s0 += memory[index];
				s1 += memory[index + 1];
				s2 += memory[index + 2];
				s3 += memory[index + 3];
				s4 += memory[index + 4];
				s5 += memory[index + 5];
				s6 += memory[index + 6];
				s7 += memory[index + 7];
				s0 ^= s1 << 11;
				s3 += s0;
				s1 += s2;
				s1 ^= s2 >>> 2;
				s4 += s1;
				s2 += s3;
				s2 ^= s3 << 8;
				s5 += s2;
				s3 += s4;
				s3 ^= s4 >>> 16;
				s6 += s3;
				s4 += s5;
				s4 ^= s5 << 10;
				s7 += s4;
				s5 += s6;
				s5 ^= s6 >>> 4;
				s0 += s5;
				s6 += s7;
				s6 ^= s7 << 8;
				s1 += s6;
				s7 += s0;
				s7 ^= s0 >>> 9;
				s2 += s7;
				s0 += s1;
				memory[index] = s0;
				memory[index + 1] = s1;
				memory[index + 2] = s2;
				memory[index + 3] = s3;
				memory[index + 4] = s4;
				memory[index + 5] = s5;
				memory[index + 6] = s6;
				memory[index + 7] = s7;
			}
			// Overwrites the seed left in results with the first real output.
			generate((byte) -104);
			remaining = 2122897664;
		} catch (RuntimeException runtime_exception) {
			throw ModeKind.wrapException(runtime_exception, "aaa.h(" + ')');
		}
	}

	/**
	 * Same consuming read as next, without the exception wrapper.
	 */
	public final int nextInt() {
		if (0 == 1397061481 * remaining) {
			generate((byte) -3);
			remaining = 2122897664;
		}
		return results[(remaining -= 897485017) * 1397061481];
	}

	/**
	 * Identical consuming read to nextInt.
	 */
	public final int nextValue() {
		if (0 == 1397061481 * remaining) {
			generate((byte) -42);
			remaining = 2122897664;
		}
		return results[(remaining -= 897485017) * 1397061481];
	}

	/**
	 * Identical non-consuming read to peek.
	 */
	public final int peekCurrent() {
		if (remaining * 1397061481 == 0) {
			generate((byte) -31);
			remaining = 2122897664;
		}
		return results[remaining * 1397061481 - 1];
	}

	/**
	 * Same generation pass as generate, without the wrapper; it overwrites unread results but
	 * leaves the count unchanged.
	 */
	final void generateBlock() {
		lastResult += (counter -= 500199895) * 1647476051;
		for (int i = 0; i < 256; i++) {
			int old = memory[i];
			if (0 == (i & 2)) {
				if (0 == (i & 1))
					accumulator = (accumulator * 1246569785 ^ accumulator * 1246569785 << 13) * -436193015;
				else
					accumulator = (accumulator * 1246569785 ^ 1246569785 * accumulator >>> 6) * -436193015;
			} else if ((i & 1) == 0)
				accumulator = (accumulator * 1246569785 ^ 1246569785 * accumulator << 2) * -436193015;
			else
				accumulator = (1246569785 * accumulator ^ 1246569785 * accumulator >>> 16) * -436193015;
			accumulator += memory[i + 128 & 0xff] * -436193015;
			int mixed;
			memory[i] = mixed = (memory[(old & 0x3fc) >> 2] + 1246569785 * accumulator + lastResult * -1653027485);
			results[i] = (lastResult = (64429131 * (memory[((mixed >> 8 & 0x3fc)) >> 2] + old))) * -1653027485;
		}
	}

	/**
	 * Another copy of the generation pass; like generateBlock it leaves remaining as it is.
	 */
	final void refill() {
		lastResult += (counter -= 500199895) * 1647476051;
		for (int i = 0; i < 256; i++) {
			int old = memory[i];
			if (0 == (i & 2)) {
				if (0 == (i & 1))
					accumulator = (accumulator * 1246569785 ^ accumulator * 1246569785 << 13) * -436193015;
				else
					accumulator = (accumulator * 1246569785 ^ 1246569785 * accumulator >>> 6) * -436193015;
			} else if ((i & 1) == 0)
				accumulator = (accumulator * 1246569785 ^ 1246569785 * accumulator << 2) * -436193015;
			else
				accumulator = (1246569785 * accumulator ^ 1246569785 * accumulator >>> 16) * -436193015;
			accumulator += memory[i + 128 & 0xff] * -436193015;
			int mixed;
			memory[i] = mixed = (memory[(old & 0x3fc) >> 2] + 1246569785 * accumulator + lastResult * -1653027485);
			results[i] = (lastResult = (64429131 * (memory[((mixed >> 8 & 0x3fc)) >> 2] + old))) * -1653027485;
		}
	}

	/**
	 * Copies the seed into results, leaving unfilled slots zero; a seed over 256 entries or a null
	 * array ends in a wrapped runtime exception.
	 */
	public PseudoRandomGenerator(int[] is) {
		try {
			memory = new int[256];
			results = new int[256];
			for (int i = 0; i < is.length; i++)
				results[i] = is[i];
			init(934407241);
		} catch (RuntimeException runtime_exception) {
			throw ModeKind.wrapException(runtime_exception, "aaa.<init>(" + ')');
		}
	}

	/**
	 * Repeats init's seeding from whatever results currently holds, so calling it after reads
	 * reseeds from the latest output.
	 */
	final void reseed() {
		int s7 = -1640531527;
		int s6 = -1640531527;
		int s5 = -1640531527;
		int s4 = -1640531527;
		int s3 = -1640531527;
		int s2 = -1640531527;
		int s1 = -1640531527;
		int s0 = -1640531527;
		for (int round = 0; round < 4; round++) {
			s0 ^= s1 << 11;
			s3 += s0;
			s1 += s2;
			s1 ^= s2 >>> 2;
			s4 += s1;
			s2 += s3;
			s2 ^= s3 << 8;
			s5 += s2;
			s3 += s4;
			s3 ^= s4 >>> 16;
			s6 += s3;
			s4 += s5;
			s4 ^= s5 << 10;
			s7 += s4;
			s5 += s6;
			s5 ^= s6 >>> 4;
			s0 += s5;
			s6 += s7;
			s6 ^= s7 << 8;
			s1 += s6;
			s7 += s0;
			s7 ^= s0 >>> 9;
			s2 += s7;
			s0 += s1;
		}
		for (int index = 0; index < 256; index += 8) {
			s0 += results[index];
			s1 += results[index + 1];
			s2 += results[index + 2];
			s3 += results[index + 3];
			s4 += results[index + 4];
			s5 += results[index + 5];
			s6 += results[index + 6];
			s7 += results[index + 7];
			s0 ^= s1 << 11;
			s3 += s0;
			s1 += s2;
			s1 ^= s2 >>> 2;
			s4 += s1;
			s2 += s3;
			s2 ^= s3 << 8;
			s5 += s2;
			s3 += s4;
			s3 ^= s4 >>> 16;
			s6 += s3;
			s4 += s5;
			s4 ^= s5 << 10;
			s7 += s4;
			s5 += s6;
			s5 ^= s6 >>> 4;
			s0 += s5;
			s6 += s7;
			s6 ^= s7 << 8;
			s1 += s6;
			s7 += s0;
			s7 ^= s0 >>> 9;
			s2 += s7;
			s0 += s1;
			memory[index] = s0;
			memory[index + 1] = s1;
			memory[index + 2] = s2;
			memory[index + 3] = s3;
			memory[index + 4] = s4;
			memory[index + 5] = s5;
			memory[index + 6] = s6;
			memory[index + 7] = s7;
		}
		for (int index = 0; index < 256; index += 8) {
			s0 += memory[index];
			s1 += memory[index + 1];
			s2 += memory[index + 2];
			s3 += memory[index + 3];
			s4 += memory[index + 4];
			s5 += memory[index + 5];
			s6 += memory[index + 6];
			s7 += memory[index + 7];
			s0 ^= s1 << 11;
			s3 += s0;
			s1 += s2;
			s1 ^= s2 >>> 2;
			s4 += s1;
			s2 += s3;
			s2 ^= s3 << 8;
			s5 += s2;
			s3 += s4;
			s3 ^= s4 >>> 16;
			s6 += s3;
			s4 += s5;
			s4 ^= s5 << 10;
			s7 += s4;
			s5 += s6;
			s5 ^= s6 >>> 4;
			s0 += s5;
			s6 += s7;
			s6 ^= s7 << 8;
			s1 += s6;
			s7 += s0;
			s7 ^= s0 >>> 9;
			s2 += s7;
			s0 += s1;
			memory[index] = s0;
			memory[index + 1] = s1;
			memory[index + 2] = s2;
			memory[index + 3] = s3;
			memory[index + 4] = s4;
			memory[index + 5] = s5;
			memory[index + 6] = s6;
			memory[index + 7] = s7;
		}
		generate((byte) -79);
		remaining = 2122897664;
	}

	/**
	 * Drops the top of a script's integer stack by lowering its size by the same step
	 * pushFeatureState adds; the slot's value stays in the array.
	 */
	static final void popInt(ScriptState state, byte b) {
		try {
			state.intStackSize -= 1573196861;
		} catch (RuntimeException runtime_exception) {
			throw ModeKind.wrapException(runtime_exception, "aaa.js(" + ')');
		}
	}
}
