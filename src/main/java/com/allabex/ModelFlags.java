/*
 * Pure static predicates over an int bit mask and a second int, alt, built from single-mask tests
 * such as (mask & 2048) != 0. Many methods with different suffixes share one body, so each such
 * family answers the same for the same inputs. The compound tests centre on resolveVisibility_a
 * and combinedFlagCheck_c, which both need bit 0x800 and split on whether alt has any bit of 55
 * (0x37); alt is read only in those 0x37 tests. Some compounds use the non-short-circuit | and &,
 * which only changes how many helpers run, since none has side effects.
 */
package com.allabex;

public class ModelFlags {
	/**
	 * True when any bit of 458752 (0x70000) or of 0x34 is set, or combinedFlagCheck_b holds; _c
	 * and _d match this, while _b tests 0x22 and _e tests 0x21 in the middle term.
	 */
	static final boolean hasFlagsWide70000_a(int mask, int alt) {
		return (mask & 458752) != 0 || hasMask34_f(mask, alt) || combinedFlagCheck_b(mask, alt);
	}

	static final boolean hasMask800_a(int mask, int alt) {
		return (mask & 2048) != 0;
	}

	/**
	 * With alt sharing a bit with 0x37 the nested part is combinedFlagCheck_c, otherwise
	 * resolveVisibility_a. For mask 0x2800, alt 0: 0x10000 and the 0x220/0x18 test fail,
	 * resolveVisibility_a finds 0x800 and then, with alt clear, 0x2000, so the result is true. _d,
	 * _e, _i and _j have this body.
	 */
	static final boolean combinedFlagCheck_a(int mask, int alt) {
		boolean nested = (alt & 55) != 0 ? combinedFlagCheck_c(mask, alt) : resolveVisibility_a(mask, alt);
		return (mask & 65536) != 0 | matchesMask220_18_a(mask, alt) | nested;
	}

	/**
	 * 540800 is 0x84080: bits 0x80000, 0x4000 and 0x80.
	 */
	static final boolean hasMask84080_a(int mask, int alt) {
		return (mask & 540800) != 0;
	}

	static final boolean hasMask37_a(int mask, int alt) {
		return (mask & 55) != 0;
	}

	/**
	 * Needs both bits of 0x220 together or either bit of 0x18: 0x200 alone gives false, 0x220
	 * gives true, 0x08 gives true. _b, _c and _d repeat it.
	 */
	static final boolean matchesMask220_18_a(int mask, int alt) {
		return (mask & 544) == 544 | (mask & 24) != 0;
	}

	static final boolean hasMask22_a(int mask, int alt) {
		return (mask & 34) != 0;
	}

	static final boolean hasMask100_a(int mask, int alt) {
		return (mask & 256) != 0;
	}

	static final boolean hasMask10000_a(int mask, int alt) {
		return (mask & 65536) != 0;
	}

	static final boolean hasMask10_a(int mask, int alt) {
		return (mask & 16) != 0;
	}

	/**
	 * Always false: alwaysFalse_d returns false and compositeCheck_d ANDs that false, so both
	 * sides are false. The same holds for every compositeCheck with this body and for
	 * compositeCheck_e and _i.
	 */
	static final boolean compositeCheck_a(int mask, int alt) {
		return alwaysFalse_d(mask, alt) || compositeCheck_d(mask, alt);
	}

	/**
	 * 50560 is 0xC580: bits 0x8000, 0x4000, 0x400, 0x100 and 0x80.
	 */
	static final boolean hasMaskC580_a(int mask, int alt) {
		return (mask & 50560) != 0;
	}

	static final boolean hasMask10000_b(int mask, int alt) {
		return (mask & 65536) != 0;
	}

	static final boolean compositeCheck_b(int mask, int alt) {
		return alwaysFalse_d(mask, alt) || compositeCheck_d(mask, alt);
	}

	/**
	 * True only with bit 0x800 in mask and at least one 0x37 bit in alt.
	 */
	static final boolean hasMask800And37(int mask, int alt) {
		return ((mask & 2048) != 0 && (alt & 55) != 0);
	}

	static final boolean matchesMask220_18_b(int mask, int alt) {
		return (mask & 544) == 544 | (mask & 24) != 0;
	}

	static final boolean hasMask800_b(int mask, int alt) {
		return (mask & 2048) != 0;
	}

	static final boolean hasMask800_c(int mask, int alt) {
		return (mask & 2048) != 0;
	}

	/**
	 * The bits 0x21, 0x22 and 0x34 together cover 0x37, so this means bit 0x800 plus any 0x37 bit:
	 * 0x801 passes, 0x800 alone or 0x001 alone fails.
	 */
	static final boolean combinedFlagCheck_b(int mask, int alt) {
		return (hasMask21_b(mask, alt) | hasMask22_b(mask, alt) | hasMask34_f(mask, alt)) & hasMask800_c(mask, alt);
	}

	/**
	 * Given hasMask800And37, true when mask also has 0x2000, the 0x220/0x18 pattern or 0x10000;
	 * _f, _g and _h repeat it.
	 */
	static final boolean combinedFlagCheck_c(int mask, int alt) {
		return hasMask800And37(mask, alt) & ((mask & 8192) != 0 | matchesMask220_18_a(mask, alt) | hasMask10000_b(mask, alt));
	}

	/**
	 * Equals (mask & 0x8800) != 0: resolveVisibility_a can be true only with 0x800 set, which
	 * already makes the left side true. 0x8000 or 0x800 alone gives true. compositeCheck_g repeats
	 * it.
	 */
	static final boolean compositeCheck_c(int mask, int alt) {
		return (mask & 2048) != 0 | hasMask8000_b(mask, alt) || resolveVisibility_a(mask, alt);
	}

	static final boolean compositeCheck_d(int mask, int alt) {
		return alwaysFalse_d(mask, alt) & hasMask800_b(mask, alt);
	}

	/**
	 * True only when both 0x10 and 0x800 are set, e.g. 0x810.
	 */
	static final boolean andCheck_a(int mask, int alt) {
		return hasMask10_a(mask, alt) & hasMask800_d(mask, alt);
	}

	static final boolean combinedFlagCheck_d(int mask, int alt) {
		boolean nested = (alt & 55) != 0 ? combinedFlagCheck_c(mask, alt) : resolveVisibility_a(mask, alt);
		return (mask & 65536) != 0 | matchesMask220_18_a(mask, alt) | nested;
	}

	static final boolean hasFlagsWide70000_b(int mask, int alt) {
		return (mask & 458752) != 0 || hasMask22_b(mask, alt) || combinedFlagCheck_b(mask, alt);
	}

	static final boolean combinedFlagCheck_e(int mask, int alt) {
		boolean nested = (alt & 55) != 0 ? combinedFlagCheck_c(mask, alt) : resolveVisibility_a(mask, alt);
		return (mask & 65536) != 0 | matchesMask220_18_a(mask, alt) | nested;
	}

	static final boolean compositeCheck_e(int mask, int alt) {
		return alwaysFalse_d(mask, alt) & hasMask800_b(mask, alt);
	}

	/**
	 * Any bit of 0x84080 gives true at once; otherwise resolveVisibility_a decides. _d, _e and _j
	 * are the same test.
	 */
	static final boolean eitherCheck_a(int mask, int alt) {
		return hasMask84080_d(mask, alt) || resolveVisibility_a(mask, alt);
	}

	/**
	 * Bit 0x40000 or 0x100 is tested first, then resolveVisibility_a; _f is the same.
	 */
	static final boolean eitherCheck_b(int mask, int alt) {
		return (mask & 262144) != 0 | hasMask100_a(mask, alt) || resolveVisibility_a(mask, alt);

	}

	static final boolean compositeCheck_f(int mask, int alt) {
		return alwaysFalse_d(mask, alt) || compositeCheck_d(mask, alt);
	}

	static final boolean hasMask180_a(int mask, int alt) {
		return (mask & 384) != 0;
	}

	static final boolean hasMask180_b(int mask, int alt) {
		return (mask & 384) != 0;
	}

	static final boolean hasMask400_a(int mask, int alt) {
		return (mask & 1024) != 0;
	}

	static final boolean hasMaskC580_b(int mask, int alt) {
		return (mask & 50560) != 0;
	}

	static final boolean compositeCheck_g(int mask, int alt) {
		return (mask & 2048) != 0 | hasMask8000_b(mask, alt) || resolveVisibility_a(mask, alt);
	}

	static final boolean hasMask21_a(int mask, int alt) {
		return (mask & 33) != 0;
	}

	static final boolean hasMask800_d(int mask, int alt) {
		return (mask & 2048) != 0;
	}

	static final boolean hasMask21_b(int mask, int alt) {
		return (mask & 33) != 0;
	}

	static final boolean hasMask34_a(int mask, int alt) {
		return (mask & 52) != 0;
	}

	static final boolean hasMask34_b(int mask, int alt) {
		return (mask & 52) != 0;
	}

	static final boolean hasMask100_b(int mask, int alt) {
		return (mask & 256) != 0;
	}

	static final boolean hasMask34_c(int mask, int alt) {
		return (mask & 52) != 0;
	}

	static final boolean hasMask34_d(int mask, int alt) {
		return (mask & 52) != 0;
	}

	static final boolean hasMask37_b(int mask, int alt) {
		return (mask & 55) != 0;
	}

	static final boolean hasMask37_c(int mask, int alt) {
		return (mask & 55) != 0;
	}

	static final boolean hasMask37_d(int mask, int alt) {
		return (mask & 55) != 0;
	}

	static final boolean alwaysFalse_a(int mask, int alt) {
		return false;
	}

	static final boolean matchesMask220_18_c(int mask, int alt) {
		return (mask & 544) == 544 | (mask & 24) != 0;
	}

	static final boolean matchesMask220_18_d(int mask, int alt) {
		return (mask & 544) == 544 | (mask & 24) != 0;
	}

	static final boolean hasMask84080_b(int mask, int alt) {
		return (mask & 540800) != 0;
	}

	static final boolean hasMask8000_a(int mask, int alt) {
		return (mask & 32768) != 0;
	}

	static final boolean hasMask84080_c(int mask, int alt) {
		return (mask & 540800) != 0;
	}

	static final boolean hasMask100_c(int mask, int alt) {
		return (mask & 256) != 0;
	}

	static final boolean hasMask8000_b(int mask, int alt) {
		return (mask & 32768) != 0;
	}

	static final boolean hasMask20_a(int mask, int alt) {
		return (mask & 32) != 0;
	}

	static final boolean alwaysFalse_b(int mask, int alt) {
		return false;
	}

	static final boolean alwaysFalse_c(int mask, int alt) {
		return false;
	}

	/**
	 * Any construction throws Error, so these tests are reached through the class statically.
	 */
	ModelFlags() throws Throwable {
		throw new Error();
	}

	static final boolean hasMask34_e(int mask, int alt) {
		return (mask & 52) != 0;
	}

	static final boolean hasMask34_f(int mask, int alt) {
		return (mask & 52) != 0;
	}

	static final boolean hasMask10_b(int mask, int alt) {
		return (mask & 16) != 0;
	}

	static final boolean hasMaskC580_c(int mask, int alt) {
		return (mask & 50560) != 0;
	}

	static final boolean resolveVisibility_a(int mask, int alt) {
		// Without bit 0x800 the result is false whatever alt holds.
		if (!hasMask800_m(mask, alt)) {
			return false;
		}
		// 0x9000 covers 0x8000 and 0x1000; any of these, a 0x84080 bit or 0x100 gives true
		// regardless of alt.
		if ((mask & 0x9000) != 0 | hasMask84080_d(mask, alt) | hasMask100_a(mask, alt)) {
			return true;
		}
		// Left as the fallback: true only if alt has no 0x37 bit and mask has 0x2000, the
		// 0x220/0x18 pattern or 0x10000. resolveVisibility_b and _c repeat all three steps.
		return (alt & 55) == 0 & ((mask & 0x2000) != 0 | matchesMask220_18_a(mask, alt) | hasMask10000_b(mask, alt));
	}

	static final boolean hasMask10000_c(int mask, int alt) {
		return (mask & 65536) != 0;
	}

	static final boolean hasMask800_e(int mask, int alt) {
		return (mask & 2048) != 0;
	}

	static final boolean hasMask84080_d(int mask, int alt) {
		return (mask & 540800) != 0;
	}

	static final boolean hasMask800_f(int mask, int alt) {
		return (mask & 2048) != 0;
	}

	static final boolean hasMask800_g(int mask, int alt) {
		return (mask & 2048) != 0;
	}

	static final boolean hasMask800_h(int mask, int alt) {
		return (mask & 2048) != 0;
	}

	static final boolean hasMask800_i(int mask, int alt) {
		return (mask & 2048) != 0;
	}

	static final boolean hasMask800_j(int mask, int alt) {
		return (mask & 2048) != 0;
	}

	static final boolean hasMask800_k(int mask, int alt) {
		return (mask & 2048) != 0;
	}

	static final boolean hasMask800_l(int mask, int alt) {
		return (mask & 2048) != 0;
	}

	static final boolean combinedFlagCheck_f(int mask, int alt) {
		return hasMask800And37(mask, alt) & ((mask & 8192) != 0 | matchesMask220_18_a(mask, alt) | hasMask10000_b(mask, alt));
	}

	static final boolean combinedFlagCheck_g(int mask, int alt) {
		return hasMask800And37(mask, alt) & ((mask & 8192) != 0 | matchesMask220_18_a(mask, alt) | hasMask10000_b(mask, alt));
	}

	static final boolean combinedFlagCheck_h(int mask, int alt) {
		return hasMask800And37(mask, alt) & ((mask & 8192) != 0 | matchesMask220_18_a(mask, alt) | hasMask10000_b(mask, alt));
	}

	static final boolean resolveVisibility_b(int mask, int alt) {
		if (!hasMask800_m(mask, alt)) {
			return false;
		}
		if ((mask & 0x9000) != 0 | hasMask84080_d(mask, alt) | hasMask100_a(mask, alt)) {
			return true;
		}
		return (alt & 55) == 0 & ((mask & 0x2000) != 0 | matchesMask220_18_a(mask, alt) | hasMask10000_b(mask, alt));
	}

	static final boolean resolveVisibility_c(int mask, int alt) {
		if (!hasMask800_m(mask, alt)) {
			return false;
		}
		if ((mask & 0x9000) != 0 | hasMask84080_d(mask, alt) | hasMask100_a(mask, alt)) {
			return true;
		}
		return (alt & 55) == 0 & ((mask & 0x2000) != 0 | matchesMask220_18_a(mask, alt) | hasMask10000_b(mask, alt));
	}

	static final boolean compositeCheck_h(int mask, int alt) {
		return alwaysFalse_d(mask, alt) || compositeCheck_d(mask, alt);
	}

	static final boolean compositeCheck_i(int mask, int alt) {
		return alwaysFalse_d(mask, alt) & hasMask800_b(mask, alt);
	}

	static final boolean hasFlagsWide70000_c(int mask, int alt) {
		return (mask & 458752) != 0 || hasMask34_f(mask, alt) || combinedFlagCheck_b(mask, alt);
	}

	static final boolean hasFlagsWide70000_d(int mask, int alt) {
		return (mask & 458752) != 0 || hasMask34_f(mask, alt) || combinedFlagCheck_b(mask, alt);
	}

	static final boolean combinedFlagCheck_i(int mask, int alt) {
		boolean nested = (alt & 55) != 0 ? combinedFlagCheck_c(mask, alt) : resolveVisibility_a(mask, alt);
		return (mask & 65536) != 0 | matchesMask220_18_a(mask, alt) | nested;
	}

	static final boolean hasMask400_b(int mask, int alt) {
		return (mask & 1024) != 0;
	}

	static final boolean hasMask34_g(int mask, int alt) {
		return (mask & 52) != 0;
	}

	/**
	 * Reduces to (mask & 0x60010) != 0: andCheck_a needs 0x10, which already makes the first part
	 * true. eitherCheck_g, _h and _i restate it with an if.
	 */
	static final boolean eitherCheck_c(int mask, int alt) {
		return ((mask & 393216) != 0 | hasMask10_a(mask, alt)) || andCheck_a(mask, alt);
	}

	static final boolean eitherCheck_d(int mask, int alt) {
		return hasMask84080_d(mask, alt) || resolveVisibility_a(mask, alt);
	}

	static final boolean hasMask800_m(int mask, int alt) {
		return (mask & 2048) != 0;
	}

	static final boolean eitherCheck_e(int mask, int alt) {
		return hasMask84080_d(mask, alt) || resolveVisibility_a(mask, alt);
	}

	static final boolean eitherCheck_f(int mask, int alt) {
		return (mask & 262144) != 0 | hasMask100_a(mask, alt) || resolveVisibility_a(mask, alt);
	}

	static final boolean compositeCheck_j(int mask, int alt) {
		return alwaysFalse_d(mask, alt) || compositeCheck_d(mask, alt);
	}

	static final boolean combinedFlagCheck_j(int mask, int alt) {
		boolean nested = (alt & 55) != 0 ? combinedFlagCheck_c(mask, alt) : resolveVisibility_a(mask, alt);
		return (mask & 65536) != 0 | matchesMask220_18_a(mask, alt) | nested;
	}

	static final boolean hasMask22_b(int mask, int alt) {
		return (mask & 34) != 0;
	}

	static final boolean compositeCheck_k(int mask, int alt) {
		return alwaysFalse_d(mask, alt) || compositeCheck_d(mask, alt);
	}

	static final boolean compositeCheck_l(int mask, int alt) {
		return alwaysFalse_d(mask, alt) || compositeCheck_d(mask, alt);
	}

	static final boolean hasMask8000_c(int mask, int alt) {
		return (mask & 32768) != 0;
	}

	static final boolean hasMask180_c(int mask, int alt) {
		return (mask & 384) != 0;
	}

	/**
	 * The constant false that the compositeCheck methods build on.
	 */
	static final boolean alwaysFalse_d(int mask, int alt) {
		return false;
	}

	/**
	 * Same test as hasFlagsWide70000_a but with 0x21 as the middle term, written as an if.
	 */
	static final boolean hasFlagsWide70000_e(int mask, int alt) {
		if ((mask & 458752) != 0 || hasMask21_b(mask, alt) || combinedFlagCheck_b(mask, alt)) {
			return true;
		}
		return false;
	}

	static final boolean hasMask20_b(int mask, int alt) {
		if ((mask & 32) != 0) {
			return true;
		}
		return false;
	}

	static final boolean eitherCheck_g(int mask, int alt) {
		if (((mask & 393216) != 0 | hasMask10_a(mask, alt)) || andCheck_a(mask, alt)) {
			return true;
		}
		return false;
	}

	static final boolean eitherCheck_h(int mask, int alt) {
		if (((mask & 393216) != 0 | hasMask10_a(mask, alt)) || andCheck_a(mask, alt)) {
			return true;
		}
		return false;
	}

	static final boolean eitherCheck_i(int mask, int alt) {
		if (((mask & 393216) != 0 | hasMask10_a(mask, alt)) || andCheck_a(mask, alt)) {
			return true;
		}
		return false;
	}

	/**
	 * eitherCheck_a written as an if.
	 */
	static final boolean eitherCheck_j(int mask, int alt) {
		if (hasMask84080_d(mask, alt) || resolveVisibility_a(mask, alt)) {
			return true;
		}
		return false;
	}

}
