/*
 * Defines a fixed set of client state constants, each holding an integer value and a sticky flag,
 * and answers queries over them. The static initialiser builds every constant once, and the
 * listing methods return them in a new array ordered by ascending constructor value. The max-value
 * methods scan the states supplied by SceneSequence and cache the result in one shared static
 * field, so all three variants reuse whichever call computed it first. A separate static helper
 * clears two shared caches, each under its own lock.
 */
package com.allabex;

public class ClientState {
	public static ClientState state374;
	public static ClientState state375;
	public static ClientState state376;
	public static ClientState state377;
	public static ClientState state378;
	static ClientState state379;
	public static ClientState state380;
	public static ClientState state381;
	public static ClientState state382;
	public static ClientState state383;
	public static ClientState state384;
	public static ClientState state385;
	public static ClientState state386;
	public static ClientState state387;
	public static ClientState state388;
	public static ClientState state389;
	// stored multiplied by an encoding constant; -1 once decoded means not yet computed
	static int cachedMaxValue;
	public static ClientState state391;
	public static ClientState state392;
	public static ClientState state393;
	public static ClientState state394;
	public static ClientState state395;
	public static ClientState state396;
	public static ClientState state397;
	/**
	 * Created by its field initialiser, which runs before the static block below because static
	 * initialisers run in textual order; it is the only constant built with argument 0.
	 */
	public static ClientState state398 = new ClientState(0, "", false, false,
			false);
	public static ClientState state399;
	public static ClientState state400;
	public static ClientState state401;
	public static ClientState state402;
	public static ClientState state403;
	public static ClientState state404;
	public static ClientState state405;
	public static ClientState state406;
	static ClientState state407;
	public static ClientState state408;
	static ClientState state409;
	public static ClientState state410;
	static ClientState state411;
	public static ClientState state412;
	static ClientState state413;
	static ClientState state414;
	public static ClientState state415;
	// stored multiplied by an encoding constant
	int value;
	boolean sticky;
	public static ClientState state418;

	/**
	 * Computes lazily: the scan runs only while the cache still decodes to -1, so after the first
	 * call every later call returns the stored result without asking SceneSequence again. The two
	 * copies below share this same field.
	 */
	public static int getMaxValue() {
		if (-1 == cachedMaxValue * -748617063) {
			ClientState[] states = SceneSequence.getClientStates((short) 255);
			for (int i = 0; i < states.length; i++) {
				ClientState state = states[i];
				// Compares decoded values on both sides, so the cache keeps the largest state
				// value seen; starting from the decoded -1 marker, any state with a value of 0 or
				// more replaces it.
				if (-1562739377 * state.value > -748617063 * cachedMaxValue)
					cachedMaxValue = -1959602137 * state.value;
			}
			// Subtracting the constant the static block stores as the marker moves the result off
			// it. As decoding is a multiplication, the decoded result becomes the largest value
			// minus -1, so a largest value of 10 is returned as 11, and an empty array yields 0.
			cachedMaxValue -= 1092210263;
		}
		return -748617063 * cachedMaxValue;
	}

	public boolean isStickyFor(int client) {
		return sticky;
	}

	/**
	 * Builds a fresh 42-element array on every call, so callers may reorder or overwrite it
	 * without touching the constants; the order follows the constructor arguments from 0 up to 56.
	 */
	public static ClientState[] getAllKinds() {
		return (new ClientState[] { state398, state375, state387, state377,
				state378, state374, state380, state381, state382, state383,
				state391, state402, state386, state389, state388, state415,
				state418, state376, state384, state393, state394, state395,
				state396, state400, state397, state399, state403, state401,
				state392, state408, state404, state405, state406, state407,
				state414, state409, state410, state411, state412, state413,
				state379, state385 });
	}

	/**
	 * Behaves as getMaxValue and reads and writes the same cached field, so either one may do the
	 * single scan.
	 */
	public static int getMaxValueCopy() {
		if (-1 == cachedMaxValue * -748617063) {
			ClientState[] states = SceneSequence.getClientStates((short) 255);
			for (int i = 0; i < states.length; i++) {
				ClientState state = states[i];
				if (-1562739377 * state.value > -748617063 * cachedMaxValue)
					cachedMaxValue = state.value * -1959602137;
			}
			cachedMaxValue -= 1092210263;
		}
		return cachedMaxValue * -748617063;
	}

	/**
	 * Decodes the stored field by multiplying it with the read-side constant; other code should
	 * call this rather than read the value field directly.
	 */
	public int getValue() {
		return -1562739377 * value;
	}

	public boolean isSticky() {
		return sticky;
	}

	/**
	 * Keeps only the value, multiplied by the encoding constant named in the field comment, and
	 * the sticky flag.
	 */
	ClientState(int i, String name, boolean flag, boolean extraFlag,
			boolean sticky) {
		value = i * -881428049;
		this.sticky = sticky;
	}

	public static int getMaxValueAlt() {// duplicate
		if (-1 == cachedMaxValue * -748617063) {
			ClientState[] states = SceneSequence.getClientStates((short) 255);
			for (int i = 0; i < states.length; i++) {
				ClientState state = states[i];
				if (-1562739377 * state.value > -748617063 * cachedMaxValue)
					cachedMaxValue = -1959602137 * state.value;
			}
			cachedMaxValue -= 1092210263;
		}
		return -748617063 * cachedMaxValue;
	}

	/**
	 * Returns the same ordering as getAllKinds, also as a new array on each call.
	 */
	public static ClientState[] getAllKindsCopy() {
		return (new ClientState[] { state398, state375, state387, state377,
				state378, state374, state380, state381, state382, state383,
				state391, state402, state386, state389, state388, state415,
				state418, state376, state384, state393, state394, state395,
				state396, state400, state397, state399, state403, state401,
				state392, state408, state404, state405, state406, state407,
				state414, state409, state410, state411, state412, state413,
				state379, state385 });
	}

	public int getValueAlt(byte i) {
		return -1562739377 * value;
	}

	/**
	 * Clears the model cache and then the composed cache, synchronising on each object separately,
	 * so the first lock is released before the second is taken.
	 */
	public static void flushCaches(byte i) {
		synchronized (CacheHolder.modelCache) {
			CacheHolder.modelCache.clear(-2130669135);
		}
		synchronized (CacheHolder.composedCache) {
			CacheHolder.composedCache.clear(-2078327653);
		}
	}

	public boolean isStickyAlt() {// duplicate
		return sticky;
	}

	public static ClientState[] getAllKindsAlt() {// duplicate
		return (new ClientState[] { state398, state375, state387, state377,
				state378, state374, state380, state381, state382, state383,
				state391, state402, state386, state389, state388, state415,
				state418, state376, state384, state393, state394, state395,
				state396, state400, state397, state399, state403, state401,
				state392, state408, state404, state405, state406, state407,
				state414, state409, state410, state411, state412, state413,
				state379, state385 });
	}

	static {
		// Only state405, built with value 40, receives true as the sticky argument, so isSticky
		// returns false for every other constant.
		state375 = new ClientState(1, "", false, false, false);
		state387 = new ClientState(2, "", true, false, false);
		state377 = new ClientState(3, "", true, false, false);
		state378 = new ClientState(5, "", false, false, false);
		state374 = new ClientState(7, "", false, false, false);
		state380 = new ClientState(8, "", false, false, false);
		state381 = new ClientState(10, "", false, false, false);
		state382 = new ClientState(12, "", true, false, false);
		state383 = new ClientState(13, "", false, false, false);
		state391 = new ClientState(14, "", false, false, false);
		state402 = new ClientState(16, "", true, false, false);
		state386 = new ClientState(17, "", true, false, false);
		state389 = new ClientState(18, "", true, false, false);
		state388 = new ClientState(19, "", true, false, false);
		state415 = new ClientState(20, "", true, false, false);
		state418 = new ClientState(21, "", true, false, false);
		state376 = new ClientState(22, "", true, false, false);
		state384 = new ClientState(23, "", true, false, false);
		state393 = new ClientState(24, "", true, false, false);
		state394 = new ClientState(25, "", true, false, false);
		state395 = new ClientState(26, "", false, false, false);
		state396 = new ClientState(27, "", false, false, false);
		state400 = new ClientState(28, "", false, false, false);
		state397 = new ClientState(29, "", false, false, false);
		state399 = new ClientState(30, "", false, false, false);
		state403 = new ClientState(31, "", false, false, false);
		state401 = new ClientState(32, "", false, false, false);
		state392 = new ClientState(33, "", true, false, false);
		state408 = new ClientState(34, "", false, false, false);
		state404 = new ClientState(35, "", true, false, false);
		state405 = new ClientState(40, "", false, false, true);
		state406 = new ClientState(41, "", false, false, false);
		state407 = new ClientState(42, "", false, false, false);
		state414 = new ClientState(47, "", false, true, false);
		state409 = new ClientState(48, "", false, true, false);
		state410 = new ClientState(49, "", true, true, false);
		state411 = new ClientState(52, "", false, true, false);
		state412 = new ClientState(53, "", false, true, false);
		state413 = new ClientState(54, "", false, true, false);
		state379 = new ClientState(55, "", false, true, false);
		state385 = new ClientState(56, "", false, false, false);
		// Set last, after every constant exists, to the marker that the max-value methods read as
		// not yet computed.
		cachedMaxValue = 1092210263;
	}
}
