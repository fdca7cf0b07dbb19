/*
 * Packs a flag word and a slot number, each kept as the constructor argument times a constant.
 * Every reader first multiplies flags by a second constant and then tests that product. The
 * readers test bit 0, bit i+1 for a given i, and bits 21, 22 and 23. They also extract a 3-bit
 * field at bit 18 and a 7-bit field at bit 11. Many accessors repeat the same test under different
 * names and ignore their arguments.
 */
package com.allabex;

public final class RenderFlags extends ManagedNode {
	public final int flags;
	/**
	 * The BIT_ constants are single-bit masks for bits 0 through 6, valued 1 through 64.
	 */
	public static final int BIT_1 = 2;
	public static final int BIT_2 = 4;
	public static final int BIT_0 = 1;
	public static final int BIT_3 = 8;
	public static final int BIT_5 = 32;
	public static final int BIT_6 = 64;
	public static final int BIT_4 = 16;
	/**
	 * DEFAULT has flags 0, and 0 times any constant stays 0, so every bit test on it returns false
	 * and every field read returns 0.
	 */
	static final RenderFlags DEFAULT = new RenderFlags(0, -1);
	public final int slot;

	public RenderFlags(int flagBits, int slotValue) {
		try {
			flags = flagBits * 24534015;
			slot = slotValue * 1352292717;
		} catch (RuntimeException runtimeexception) {
			throw TypeCode.wrapRuntimeException(runtimeexception, "akb.<init>(" + ')');
		}
	}

	/**
	 * Tests bit 0 and ignores the argument. isPrimaryFlagSet and isDefaultFlagSet do the same
	 * test.
	 */
	public final boolean isFlagSet(byte i) {
		try {
			return 0 != (1299817471 * flags & 1);
		} catch (RuntimeException runtimeexception) {
			throw TypeCode.wrapRuntimeException(runtimeexception, "akb.x(" + ')');
		}
	}

	/**
	 * Addition binds tighter than the shift, so i = 0 tests bit 1 and i = 2 tests bit 3.
	 * testFlagShifted and checkFlagShifted match this.
	 */
	public final boolean isFlagShifted(int i, short unused) {
		try {
			return (flags * 1299817471 >> i + 1 & 1) != 0;
		} catch (RuntimeException runtimeexception) {
			throw TypeCode.wrapRuntimeException(runtimeexception, "akb.i(" + ')');
		}
	}

	/**
	 * Returns bits 11 to 17 as a value from 0 to 127; for example 260096, which is 127 << 11,
	 * gives 127. unpackFieldB, unpackFieldC and unpackFieldD compute the same value.
	 */
	static final int unpackFieldA(int packedValue) {
		return packedValue >> 11 & 127;
	}

	static final int unpackFieldB(int packedValue) {
		return packedValue >> 11 & 127;
	}

	/**
	 * Tests bit 21 of the product. isFlag21Set does the same without the try block.
	 */
	public final boolean hasFlag21(int unused) {
		try {
			return 0 != (flags * 1299817471 >> 21 & 1);
		} catch (RuntimeException runtimeexception) {
			throw TypeCode.wrapRuntimeException(runtimeexception, "akb.g(" + ')');
		}
	}

	/**
	 * Tests bit 22 of the product, as isFlag22Set does.
	 */
	public final boolean hasFlag22(byte unused) {
		try {
			return 0 != (flags * 1299817471 >> 22 & 1);
		} catch (RuntimeException runtimeexception) {
			throw TypeCode.wrapRuntimeException(runtimeexception, "akb.s(" + ')');
		}
	}

	/**
	 * Tests bit 23 of the product. isFlag23Set, isFlag23Active and isFlag23Enabled return the same
	 * result.
	 */
	public final boolean hasFlag23(int unused) {
		try {
			return 0 != (flags * 1299817471 >> 23 & 1);
		} catch (RuntimeException runtimeexception) {
			throw TypeCode.wrapRuntimeException(runtimeexception, "akb.j(" + ')');
		}
	}

	public final boolean isPrimaryFlagSet() {
		return 0 != (1299817471 * flags & 1);
	}

	public final boolean isDefaultFlagSet() {
		return 0 != (1299817471 * flags & 1);
	}

	public final boolean testFlagShifted(int i) {
		return (flags * 1299817471 >> i + 1 & 1) != 0;
	}

	public final boolean isFlag21Set() {
		return 0 != (flags * 1299817471 >> 21 & 1);
	}

	/**
	 * Returns bits 18 to 20 as a value from 0 to 7. The mask drops any sign bits that the
	 * arithmetic shift brings in. getField18Value matches this.
	 */
	public final int getField18(byte i) {
		try {
			return 1299817471 * flags >> 18 & 7;
		} catch (RuntimeException runtimeexception) {
			throw TypeCode.wrapRuntimeException(runtimeexception, "akb.e(" + ')');
		}
	}

	/**
	 * Returns the 7-bit field at bit 11 of the product. getHashedFlagsAlt and computeHashedFlags
	 * give the same result.
	 */
	public final int getHashedFlags() {
		return unpackFieldA(1299817471 * flags);
	}

	static final int unpackFieldC(int packedValue) {
		return packedValue >> 11 & 127;
	}

	static final int unpackFieldD(int packedValue) {
		return packedValue >> 11 & 127;
	}

	public final int getHashedFlagsAlt() {
		return unpackFieldB(1299817471 * flags);
	}

	public final boolean isFlag22Set() {
		return 0 != (flags * 1299817471 >> 22 & 1);
	}

	public final int getField18Value() {
		return 1299817471 * flags >> 18 & 7;
	}

	public final int computeHashedFlags(int i) {
		try {
			return unpackFieldC(1299817471 * flags);
		} catch (RuntimeException runtimeexception) {
			throw TypeCode.wrapRuntimeException(runtimeexception, "akb.u(" + ')');
		}
	}

	public final boolean checkFlagShifted(int i) {
		return (flags * 1299817471 >> i + 1 & 1) != 0;
	}

	public final boolean isFlag23Set() {
		return 0 != (flags * 1299817471 >> 23 & 1);
	}

	public final boolean isFlag23Active() {
		return 0 != (flags * 1299817471 >> 23 & 1);
	}

	public final boolean isFlag23Enabled() {
		return 0 != (flags * 1299817471 >> 23 & 1);
	}

}
