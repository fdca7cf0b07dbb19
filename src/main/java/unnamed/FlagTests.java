/*
 * Pure static tests on an int flag word m that check whether certain bits are set. The second
 * argument x is read only for its low bits (mask 55) inside hasBit800AndLow37, the isVisible and
 * isComposite tests, and any predicate that calls them; every other test ignores it. Simple tests
 * mask m with one constant, and composite ones chain them with | and &, which evaluate every
 * operand, or ||, which stops early; no call has side effects, so the results match either way.
 * Many methods share a body under another name, so a change meant for one test must be repeated in
 * each copy that should follow it. There is no shared state and calls may come in any order.
 */
package unnamed;

// Static predicates over a flag word (m) and a secondary mask (x).
public class FlagTests
{
	/**
	 * True when any bit of 458752 or of 52 is set in m. Beyond those, isMaskedP adds only bit 1 or
	 * 2 together with bit 2048, because its other bits are already covered by hasBit34F. Example:
	 * m = 2049 passes only through isMaskedP.
	 */
	static final boolean hasMask70000(int m, int x)
	{
		return (m & 458752) != 0 || hasBit34F(m, x) || isMaskedP(m, x);
	}

	static final boolean hasBit800(int m, int x)
	{
		return (m & 2048) != 0;
	}

	/**
	 * When x has any of its 55 bits, the base test is isCompositeK; otherwise it is isVisibleM.
	 * Both need bit 2048 in m, but bit 65536 or isSpecialE alone makes the result true without it.
	 * Example: m = 65536 with x = 0 is true, while m = 8192 with x = 0 is false because isVisibleM
	 * first requires bit 2048.
	 */
	static final boolean isCompositeA(int m, int x)
	{
		boolean baseCheck = ((x & 55) != 0) ?
			isCompositeK(m, x) :
			isVisibleM(m, x);
		return ((m & 65536) != 0 | isSpecialE(m, x)) | baseCheck;
	}

	static final boolean hasMask84080(int m, int x)
	{
		return (m & 540800) != 0;
	}

	static final boolean hasLow37(int m, int x)
	{
		return (m & 55) != 0;
	}

	/**
	 * Needs both bits of 544 (512 and 32) together, or either bit of 24 (8 or 16). Example: m =
	 * 512 is false, m = 544 is true and m = 8 is true.
	 */
	static final boolean isSpecialE(int m, int x)
	{
		return ((m & 544) == 544) | (m & 24) != 0;
	}

	static final boolean hasBit22(int m, int x)
	{
		return (m & 34) != 0;
	}

	static final boolean hasBit100(int m, int x)
	{
		return (m & 256) != 0;
	}

	static final boolean hasBit10000(int m, int x)
	{
		return (m & 65536) != 0;
	}

	static final boolean hasBit10(int m, int x)
	{
		return (m & 16) != 0;
	}

	static final boolean isJOrL(int m, int x)
	{
		return alwaysFalseJ(m, x) || isJAndR(m, x);
	}

	static final boolean hasMaskC580(int m, int x)
	{
		return (m & 50560) != 0;
	}

	static final boolean hasFlag10000(int m, int x)
	{
		return (m & 65536) != 0;
	}

	static final boolean isJOrLB(int m, int x)
	{
		return alwaysFalseJ(m, x) || isJAndR(m, x);
	}

	/**
	 * The second condition reads x, not m: bit 2048 must be set in m and any of bits 1, 2, 4, 16
	 * or 32 in x.
	 */
	static final boolean hasBit800AndLow37(int m, int x)
	{
		return (m & 2048) != 0 && (x & 55) != 0;
	}

	static final boolean isSpecialAy(int m, int x)
	{
		return ((m & 544) == 544) | (m & 24) != 0;
	}

	static final boolean isBit800Set(int m, int x)
	{
		return (m & 2048) != 0;
	}

	static final boolean isBit800Flagged(int m, int x)
	{
		return (m & 2048) != 0;
	}

	/**
	 * The masks 33, 34 and 52 together cover exactly 55, so this holds when m has bit 2048 and any
	 * bit of 55. Example: m = 2050 is true and m = 2 is false.
	 */
	static final boolean isMaskedP(int m, int x)
	{
		return ((hasBit21B(m, x) | hasBit22B(m, x)) | hasBit34F(m, x)) & isBit800Flagged(m, x);
	}

	/**
	 * Needs bit 2048 in m and a bit of 55 in x, plus one of bit 8192, isSpecialE or bit 65536 in
	 * m. Example: m = 10240 with x = 1 is true, and the same m with x = 0 is false.
	 */
	static final boolean isCompositeK(int m, int x)
	{
		return hasBit800AndLow37(m, x) & (((m & 8192) != 0) | isSpecialE(m, x) | hasFlag10000(m, x));
	}

	/**
	 * | binds tighter than ||, so the first two tests combine before isVisibleM. isVisibleM can
	 * only be true when bit 2048 is set, so the result equals (m & 34816) != 0.
	 */
	static final boolean isBit800OrTOrM(int m, int x)
	{
		return ((m & 2048) != 0) | hasBit8000B(m, x) || isVisibleM(m, x);
	}

	static final boolean isJAndR(int m, int x)
	{
		return alwaysFalseJ(m, x) & isBit800Set(m, x);
	}

	/**
	 * Both bit 16 and bit 2048 must be set.
	 */
	static final boolean isZAndV(int m, int x)
	{
		return hasBit10(m, x) & isBit800V(m, x);
	}

	/**
	 * Same test as isCompositeA.
	 */
	static final boolean isCompositeCw(int m, int x)
	{
		boolean baseCheck = ((x & 55) != 0) ?
			isCompositeK(m, x) :
			isVisibleM(m, x);
		return ((m & 65536) != 0 | isSpecialE(m, x)) | baseCheck;
	}

	/**
	 * Like hasMask70000 but with mask 34 in the middle, so bit 2 or 32 alone suffices, while bits
	 * 1, 4 and 16 also need bit 2048 through isMaskedP.
	 */
	static final boolean hasHighBitsQ(int m, int x)
	{
		return ((m & 458752) != 0) || hasBit22B(m, x) || isMaskedP(m, x);
	}

	static final boolean isCompositeD(int m, int x)
	{
		boolean baseCheck = ((x & 55) != 0) ?
			isCompositeK(m, x) :
			isVisibleM(m, x);
		return ((m & 65536) != 0 | isSpecialE(m, x)) | baseCheck;
	}

	static final boolean isJAndRB(int m, int x)
	{
		return alwaysFalseJ(m, x) & isBit800Set(m, x);
	}

	static final boolean isGOrM(int m, int x)
	{
		return hasMask84080D(m, x) || isVisibleM(m, x);
	}

	/**
	 * Bit 262144 or bit 256 decides it; only the isVisibleM fallback looks at x.
	 */
	static final boolean hasBit40000OrS(int m, int x)
	{
		return ((m & 262144) != 0) | hasBit100(m, x) || isVisibleM(m, x);
	}

	static final boolean isJOrLC(int m, int x)
	{
		return alwaysFalseJ(m, x) || isJAndR(m, x);
	}

	static final boolean hasBit180(int m, int x)
	{
		return (m & 384) != 0;
	}

	static final boolean hasBit180B(int m, int x)
	{
		return (m & 384) != 0;
	}

	static final boolean hasBit400(int m, int x)
	{
		return (m & 1024) != 0;
	}

	static final boolean hasMaskC580B(int m, int x)
	{
		return (m & 50560) != 0;
	}

	static final boolean isBit800OrTOrMB(int m, int x)
	{
		return ((m & 2048) != 0) | hasBit8000B(m, x) || isVisibleM(m, x);
	}

	static final boolean hasBit21(int m, int x)
	{
		return (m & 33) != 0;
	}

	static final boolean isBit800V(int m, int x)
	{
		return (m & 2048) != 0;
	}

	static final boolean hasBit21B(int m, int x)
	{
		return (m & 33) != 0;
	}

	static final boolean hasBit34(int m, int x)
	{
		return (m & 52) != 0;
	}

	static final boolean hasBit34B(int m, int x)
	{
		return (m & 52) != 0;
	}

	static final boolean hasBit100B(int m, int x)
	{
		return (m & 256) != 0;
	}

	static final boolean hasBit34C(int m, int x)
	{
		return (m & 52) != 0;
	}

	static final boolean hasBit34D(int m, int x)
	{
		return (m & 52) != 0;
	}

	static final boolean hasLow37B(int m, int x)
	{
		return (m & 55) != 0;
	}

	static final boolean hasLow37C(int m, int x)
	{
		return (m & 55) != 0;
	}

	static final boolean hasLow37D(int m, int x)
	{
		return (m & 55) != 0;
	}

	static final boolean alwaysFalseBh(int m, int x)
	{
		return false;
	}

	static final boolean isSpecialAf(int m, int x)
	{
		return ((m & 544) == 544) | (m & 24) != 0;
	}

	static final boolean isSpecialAk(int m, int x)
	{
		return ((m & 544) == 544) | (m & 24) != 0;
	}

	static final boolean hasMask84080B(int m, int x)
	{
		return (m & 540800) != 0;
	}

	static final boolean hasBit8000(int m, int x)
	{
		return (m & 32768) != 0;
	}

	static final boolean hasMask84080C(int m, int x)
	{
		return (m & 540800) != 0;
	}

	static final boolean hasBit100C(int m, int x)
	{
		return (m & 256) != 0;
	}

	static final boolean hasBit8000B(int m, int x)
	{
		return (m & 32768) != 0;
	}

	static final boolean hasBit20(int m, int x)
	{
		return (m & 32) != 0;
	}

	static final boolean alwaysFalseBv(int m, int x)
	{
		return false;
	}

	static final boolean alwaysFalseBl(int m, int x)
	{
		return false;
	}

	/**
	 * Throws on every call, so no instance can be constructed and the class is used through its
	 * static methods.
	 */
	FlagTests()
		throws Throwable
	{
		throw new Error();
	}

	static final boolean hasBit34E(int m, int x)
	{
		return (m & 52) != 0;
	}

	static final boolean hasBit34F(int m, int x)
	{
		return (m & 52) != 0;
	}

	static final boolean hasBit10B(int m, int x)
	{
		return (m & 16) != 0;
	}

	static final boolean hasMaskC580C(int m, int x)
	{
		return (m & 50560) != 0;
	}

	/**
	 * Three stages. Without bit 2048 the answer is false. With it, any bit of 36864, 540800 or 256
	 * makes it true. Otherwise x must have none of its 55 bits and m must have bit 8192,
	 * isSpecialE or bit 65536. Example: m = 10240 with x = 0 is true, and x = 1 makes it false.
	 */
	static final boolean isVisibleM(int m, int x)
	{
		if (!hasBit800X(m, x))
		{
			return false;
		}
		if ((m & 36864) != 0 | hasMask84080D(m, x) | hasBit100(m, x))
		{
			return true;
		}
		return ((x & 55) == 0) & (((m & 8192) != 0) | isSpecialE(m, x) | hasFlag10000(m, x));
	}

	static final boolean hasBit10000B(int m, int x)
	{
		return (m & 65536) != 0;
	}

	static final boolean hasBit800C(int m, int x)
	{
		return (m & 2048) != 0;
	}

	static final boolean hasMask84080D(int m, int x)
	{
		return (m & 540800) != 0;
	}

	static final boolean hasBit800D(int m, int x)
	{
		return (m & 2048) != 0;
	}

	static final boolean hasBit800E(int m, int x)
	{
		return (m & 2048) != 0;
	}

	static final boolean hasBit800F(int m, int x)
	{
		return (m & 2048) != 0;
	}

	static final boolean hasBit800G(int m, int x)
	{
		return (m & 2048) != 0;
	}

	static final boolean hasBit800H(int m, int x)
	{
		return (m & 2048) != 0;
	}

	static final boolean hasBit800I(int m, int x)
	{
		return (m & 2048) != 0;
	}

	static final boolean hasBit800J(int m, int x)
	{
		return (m & 2048) != 0;
	}

	static final boolean isCompositeBi(int m, int x)
	{
		return hasBit800AndLow37(m, x) & (((m & 8192) != 0) | isSpecialE(m, x) | hasFlag10000(m, x));
	}

	static final boolean isCompositeBx(int m, int x)
	{
		return hasBit800AndLow37(m, x) & (((m & 8192) != 0) | isSpecialE(m, x) | hasFlag10000(m, x));
	}

	static final boolean isCompositeBe(int m, int x)
	{
		return hasBit800AndLow37(m, x) & (((m & 8192) != 0) | isSpecialE(m, x) | hasFlag10000(m, x));
	}

	static final boolean isVisibleBc(int m, int x)
	{
		if (!hasBit800X(m, x))
		{
			return false;
		}
		if ((m & 36864) != 0 | hasMask84080D(m, x) | hasBit100(m, x))
		{
			return true;
		}
		return ((x & 55) == 0) & (((m & 8192) != 0) | isSpecialE(m, x) | hasFlag10000(m, x));
	}

	static final boolean isVisibleBa(int m, int x)
	{
		if (!hasBit800X(m, x))
		{
			return false;
		}
		if ((m & 36864) != 0 | hasMask84080D(m, x) | hasBit100(m, x))
		{
			return true;
		}
		return ((x & 55) == 0) & (((m & 8192) != 0) | isSpecialE(m, x) | hasFlag10000(m, x));
	}

	static final boolean isJOrLD(int m, int x)
	{
		return alwaysFalseJ(m, x) || isJAndR(m, x);
	}

	static final boolean isJAndRC(int m, int x)
	{
		return alwaysFalseJ(m, x) & isBit800Set(m, x);
	}

	static final boolean hasHighMaskCm(int m, int x)
	{
		return ((m & 458752) != 0) || hasBit34F(m, x) || isMaskedP(m, x);
	}

	static final boolean hasHighMaskCb(int m, int x)
	{
		return ((m & 458752) != 0) || hasBit34F(m, x) || isMaskedP(m, x);
	}

	static final boolean isCompositeCl(int m, int x)
	{
		boolean baseCheck = ((x & 55) != 0) ?
			isCompositeK(m, x) :
			isVisibleM(m, x);
		return ((m & 65536) != 0 | isSpecialE(m, x)) | baseCheck;
	}

	static final boolean hasBit400B(int m, int x)
	{
		return (m & 1024) != 0;
	}

	static final boolean hasBit34G(int m, int x)
	{
		return (m & 52) != 0;
	}

	/**
	 * isZAndV can only hold when bit 16 is already set, so the result equals (m & 393232) != 0,
	 * that is, bit 131072, 262144 or 16.
	 */
	static final boolean hasMask60000(int m, int x)
	{
		return ((m & 393216) != 0) | hasBit10(m, x) || isZAndV(m, x);
	}

	static final boolean isGOrMB(int m, int x)
	{
		return hasMask84080D(m, x) || isVisibleM(m, x);
	}

	/**
	 * The first gate in every isVisible variant; without it they return false at once.
	 */
	static final boolean hasBit800X(int m, int x)
	{
		return (m & 2048) != 0;
	}

	static final boolean isGOrMC(int m, int x)
	{
		return hasMask84080D(m, x) || isVisibleM(m, x);
	}

	static final boolean hasBit40000B(int m, int x)
	{
		return ((m & 262144) != 0) | hasBit100(m, x) || isVisibleM(m, x);
	}

	static final boolean isJOrLE(int m, int x)
	{
		return alwaysFalseJ(m, x) || isJAndR(m, x);
	}

	static final boolean isCompositeCf(int m, int x)
	{
		boolean baseCheck = ((x & 55) != 0) ?
			isCompositeK(m, x) :
			isVisibleM(m, x);
		return ((m & 65536) != 0 | isSpecialE(m, x)) | baseCheck;
	}

	static final boolean hasBit22B(int m, int x)
	{
		return (m & 34) != 0;
	}

	static final boolean isJOrLF(int m, int x)
	{
		return alwaysFalseJ(m, x) || isJAndR(m, x);
	}

	static final boolean isJOrLG(int m, int x)
	{
		return alwaysFalseJ(m, x) || isJAndR(m, x);
	}

	static final boolean hasBit8000C(int m, int x)
	{
		return (m & 32768) != 0;
	}

	static final boolean hasBit180C(int m, int x)
	{
		return (m & 384) != 0;
	}

	/**
	 * Returns false for every input, so isJAndR and its copies are false, and so are isJOrL and
	 * its copies.
	 */
	static final boolean alwaysFalseJ(int m, int x)
	{
		return false;
	}

	/**
	 * Like hasMask70000 but with mask 33 in the middle, so bit 1 or 32 alone suffices, while bits
	 * 2, 4 and 16 need bit 2048.
	 */
	static final boolean hasHighBitsO(int m, int x)
	{
		return ((m & 458752) != 0) || hasBit21B(m, x) || isMaskedP(m, x);
	}

	static final boolean hasBit20B(int m, int x)
	{
		return (m & 32) != 0;
	}

	static final boolean hasMask60000B(int m, int x)
	{
		return ((m & 393216) != 0) | hasBit10(m, x) || isZAndV(m, x);
	}

	static final boolean hasMask60000C(int m, int x)
	{
		return ((m & 393216) != 0) | hasBit10(m, x) || isZAndV(m, x);
	}

	static final boolean hasMask60000D(int m, int x)
	{
		return ((m & 393216) != 0) | hasBit10(m, x) || isZAndV(m, x);
	}

	static final boolean isGOrMD(int m, int x)
	{
		return hasMask84080D(m, x) || isVisibleM(m, x);
	}
}
