/*
 * Static predicates on an int bit set. Most test whether mask has any bit of a fixed constant. The
 * composites combine those tests, and some also require that modifiers has, or lacks, any of the
 * bits in 0x37. Many members share an identical body under different names, so every variant in
 * such a family returns the same value for the same input. Expressions mix the non-short-circuit |
 * and & with || and &&. Java binds | tighter than ||, and & tighter than && but looser than ==,
 * which decides how each expression groups. No member keeps state or has side effects.
 */
package com.allabex;

public class ModifierChecks {
    /**
     * Returns false whatever the arguments, so any composite that joins it with & is false for
     * every input.
     */
    static final boolean alwaysFalseA(int mask, int modifiers) {
        return false;
    }

    /**
     * True when bit 0x1 or 0x20 of mask is set. For example, mask 0x41 passes through bit 0x1.
     */
    static final boolean checkMask21(int mask, int modifiers) {
        return (mask & 0x21) != 0;
    }

    static final boolean checkMask22(int mask, int modifiers) {
        return (mask & 0x22) != 0;
    }

    static final boolean checkMask800(int mask, int modifiers) {
        return (mask & 0x800) != 0;
    }

    /**
     * 0xc580 covers bits 0x80, 0x100, 0x400, 0x4000 and 0x8000, and any one of them is enough.
     */
    static final boolean checkMaskC580(int mask, int modifiers) {
        return (mask & 0xc580) != 0;
    }

    static final boolean checkMask22B(int mask, int modifiers) {
        return (mask & 0x22) != 0;
    }

    static final boolean checkMask800B(int mask, int modifiers) {
        return (mask & 0x800) != 0;
    }

    /**
     * Bits 0x80 and 0x100.
     */
    static final boolean checkMask180(int mask, int modifiers) {
        return (mask & 0x180) != 0;
    }

    /**
     * Short-circuits, so checkComplex422 runs only when mask shares no bit with 0x84080.
     */
    static final boolean checkCombined98(int mask, int modifiers) {
        return checkMask84080C(mask, modifiers) || checkComplex422(mask, modifiers);
    }

    static final boolean checkMask10(int mask, int modifiers) {
        return (mask & 0x10) != 0;
    }

    static final boolean checkMask8000(int mask, int modifiers) {
        return (mask & 0x8000) != 0;
    }

    /**
     * Both operands of | are evaluated. Mask 0x10000, or any mask that passes checkMask220Or18B,
     * returns true at once.
     */
    static final boolean checkComplex401(int mask, int modifiers) {
        if ((mask & 0x10000) != 0 | checkMask220Or18B(mask, modifiers)) {
            return true;
        }
        // Parses as checkCombined409 || ((modifiers & 0x37) == 0 && checkComplex422). The right
        // branch can succeed only when modifiers has no 0x37 bit, which is exactly the case where
        // checkCombined409 is false, because that method needs such a bit.
        return checkCombined409(mask, modifiers) || (modifiers & 0x37) == 0 && checkComplex422(mask, modifiers);
    }

    static final boolean checkMask10B(int mask, int modifiers) {
        return (mask & 0x10) != 0;
    }

    /**
     * True for bit 0x100 or bit 0x100000.
     */
    static final boolean checkMask100100(int mask, int modifiers) {
        return (mask & 0x100100) != 0;
    }

    /**
     * Groups as ((bit 0x800) | (bit 0x8000)) || checkComplex422. For example, mask 0x8000 returns
     * true without reaching checkComplex422.
     */
    static final boolean checkCombined404(int mask, int modifiers) {
        return (mask & 0x800) != 0 | checkMask8000(mask, modifiers) || checkComplex422(mask, modifiers);
    }

    static final boolean checkMask800C(int mask, int modifiers) {
        return (mask & 0x800) != 0;
    }

    static final boolean checkMask800D(int mask, int modifiers) {
        return (mask & 0x800) != 0;
    }

    static final boolean checkMask800E(int mask, int modifiers) {
        return (mask & 0x800) != 0;
    }

    /**
     * Together the masks 0x21, 0x22 and 0x34 cover 0x37, so this is true when mask has any 0x37
     * bit and also bit 0x800. For example, 0x804 passes, while 0x4 alone fails.
     */
    static final boolean checkCombined408(int mask, int modifiers) {
        return (checkMask21(mask, modifiers) | checkMask22(mask, modifiers) | checkMask34B(mask, modifiers)) & checkMask800B(mask, modifiers);
    }

    /**
     * Needs bit 0x2000, the 0x220/0x18 test or bit 0x10000, and also bit 0x800 with a 0x37 bit in
     * modifiers. Mask 0x2800 gives true with modifiers 0x1 and false with modifiers 0.
     */
    static final boolean checkCombined409(int mask, int modifiers) {
        return ((mask & 0x2000) != 0 | checkMask220Or18B(mask, modifiers) | checkMask10000B(mask, modifiers)) & checkMaskUnlocked800E(mask, modifiers);
    }

    /**
     * Groups as (bit in 0x70000 | bit 0x1 or 0x20) || checkCombined408. Mask 0x20000 is true at
     * once, while mask 0x802 is true only through checkCombined408.
     */
    static final boolean checkCombined410(int mask, int modifiers) {
        return (mask & 0x70000) != 0 | checkMask21(mask, modifiers) || checkCombined408(mask, modifiers);
    }

    /**
     * False for every input: & still evaluates checkMask800D, but the false from alwaysFalseA
     * decides the result.
     */
    static final boolean checkCombined411(int mask, int modifiers) {
        return alwaysFalseA(mask, modifiers) & checkMask800D(mask, modifiers);
    }

    /**
     * 544 equals 0x220, so unlike the any-bit tests the first part needs both 0x20 and 0x200. For
     * example, 0x20 alone fails, 0x220 passes, and 0x8 passes through 0x18.
     */
    static final boolean checkMask220Or18(int mask, int modifiers) {
        return (mask & 0x220) == 544 | (mask & 0x18) != 0;
    }

    static final boolean checkCombined413(int mask, int modifiers) {
        return (mask & 0x70000) != 0 | checkMask21(mask, modifiers) || checkCombined408(mask, modifiers);
    }

    /**
     * Same shape as checkCombined410, with the middle test on bits 0x2 and 0x20.
     */
    static final boolean checkCombined414(int mask, int modifiers) {
        return (mask & 0x70000) != 0 | checkMask22(mask, modifiers) || checkCombined408(mask, modifiers);
    }

    static final boolean checkCombined415(int mask, int modifiers) {
        return (mask & 0x70000) != 0 | checkMask34B(mask, modifiers) || checkCombined408(mask, modifiers);
    }

    static final boolean checkCombined416(int mask, int modifiers) {
        return alwaysFalseA(mask, modifiers) || checkCombined411(mask, modifiers);
    }

    static final boolean checkCombined417(int mask, int modifiers) {
        return checkMask84080C(mask, modifiers) || checkComplex422(mask, modifiers);
    }

    /**
     * True for bit 0x40000, 0x100 or 0x100000; otherwise the result comes from checkComplex422.
     */
    static final boolean checkCombined418(int mask, int modifiers) {
        return (mask & 0x40000) != 0 | checkMask100100(mask, modifiers) || checkComplex422(mask, modifiers);
    }

    static final boolean checkMask8000B(int mask, int modifiers) {
        return (mask & 0x8000) != 0;
    }

    static final boolean checkMask180B(int mask, int modifiers) {
        return (mask & 0x180) != 0;
    }

    static final boolean checkMask400(int mask, int modifiers) {
        return (mask & 0x400) != 0;
    }

    /**
     * Returns false unless bit 0x800 is set. After that, any bit of 0xb000, 0x84080 or 0x100100 is
     * enough. Failing those, modifiers must have no 0x37 bit while mask passes the 0x220/0x18 or
     * 0x10000 test.
     */
    static final boolean checkComplex422(int mask, int modifiers) {
        if (!checkMask800C(mask, modifiers)) {
            return false;
        }
        // 0xb000 covers bits 0x1000, 0x2000 and 0x8000, so for example mask 0x1800 returns true
        // here.
        if ((mask & 0xb000) != 0 | checkMask84080C(mask, modifiers) | checkMask100100(mask, modifiers)) {
            return true;
        }
        // Groups as ((modifiers & 0x37) == 0) & (...). Trace: mask 0x810 gets past the earlier
        // tests and passes here through bit 0x10 when modifiers is 0, but fails when modifiers is
        // 0x1.
        return (modifiers & 0x37) == 0 & (checkMask220Or18B(mask, modifiers) | checkMask10000B(mask, modifiers));
    }

    /**
     * Groups as (bit in 0x60000 | bit 0x10) || checkComplex422 || checkCombined450, and evaluation
     * stops at the first true operand.
     */
    static final boolean checkCombined423(int mask, int modifiers) {
        return (mask & 0x60000) != 0 | checkMask10(mask, modifiers) || checkComplex422(mask, modifiers) || checkCombined450(mask, modifiers);
    }

    /**
     * Same test as checkMask220Or18; the composites call this variant.
     */
    static final boolean checkMask220Or18B(int mask, int modifiers) {
        return (mask & 0x220) == 544 | (mask & 0x18) != 0;
    }

    static final boolean checkMask84080(int mask, int modifiers) {
        return (mask & 0x84080) != 0;
    }

    static final boolean checkMask22C(int mask, int modifiers) {
        return (mask & 0x22) != 0;
    }

    static final boolean checkMask34(int mask, int modifiers) {
        return (mask & 0x34) != 0;
    }

    // Static helpers only; never instantiated
    ModifierChecks() throws Throwable {
        throw new Error();
    }

    static final boolean checkCombined428(int mask, int modifiers) {
        return (mask & 0x60000) != 0 | checkMask10(mask, modifiers) || checkComplex422(mask, modifiers) || checkCombined450(mask, modifiers);
    }

    /**
     * Tests the 0x37 bits in mask, whereas the composites test those same bits in modifiers.
     */
    static final boolean checkMask37(int mask, int modifiers) {
        return (mask & 0x37) != 0;
    }

    static final boolean checkCombined430(int mask, int modifiers) {
        return (mask & 0x60000) != 0 | checkMask10(mask, modifiers) || checkComplex422(mask, modifiers) || checkCombined450(mask, modifiers);
    }

    static final boolean checkMask84080B(int mask, int modifiers) {
        return (mask & 0x84080) != 0;
    }

    /**
     * Bits 0x4, 0x10 and 0x20.
     */
    static final boolean checkMask34B(int mask, int modifiers) {
        return (mask & 0x34) != 0;
    }

    static final boolean checkMask100100B(int mask, int modifiers) {
        return (mask & 0x100100) != 0;
    }

    static final boolean alwaysFalseB(int mask, int modifiers) {
        return false;
    }

    static final boolean alwaysFalseC(int mask, int modifiers) {
        return false;
    }

    static final boolean checkMask20(int mask, int modifiers) {
        return (mask & 0x20) != 0;
    }

    static final boolean checkMask10C(int mask, int modifiers) {
        return (mask & 0x10) != 0;
    }

    static final boolean checkMask8000C(int mask, int modifiers) {
        return (mask & 0x8000) != 0;
    }

    /**
     * Needs bit 0x800 in mask and any 0x37 bit in modifiers. && skips the modifiers test when
     * 0x800 is clear.
     */
    static final boolean checkMaskUnlocked800(int mask, int modifiers) {
        return (mask & 0x800) != 0 && (modifiers & 0x37) != 0;
    }

    static final boolean checkMask8000D(int mask, int modifiers) {
        return (mask & 0x8000) != 0;
    }

    static final boolean checkMaskC580B(int mask, int modifiers) {
        return (mask & 0xc580) != 0;
    }

    static final boolean checkCombined442(int mask, int modifiers) {
        return (mask & 0x70000) != 0 | checkMask34B(mask, modifiers) || checkCombined408(mask, modifiers);
    }

    static final boolean checkMask10000(int mask, int modifiers) {
        return (mask & 0x10000) != 0;
    }

    /**
     * Same steps as checkComplex422, so both return the same result for every input.
     */
    static final boolean checkComplex444(int mask, int modifiers) {
        if (!checkMask800C(mask, modifiers)) {
            return false;
        }
        if ((mask & 0xb000) != 0 | checkMask84080C(mask, modifiers) | checkMask100100(mask, modifiers)) {
            return true;
        }
        return (modifiers & 0x37) == 0 & (checkMask220Or18B(mask, modifiers) | checkMask10000B(mask, modifiers));
    }

    static final boolean checkMaskUnlocked800B(int mask, int modifiers) {
        return (mask & 0x800) != 0 && (modifiers & 0x37) != 0;
    }

    static final boolean checkMaskUnlocked800C(int mask, int modifiers) {
        return (mask & 0x800) != 0 && (modifiers & 0x37) != 0;
    }

    static final boolean checkMaskUnlocked800D(int mask, int modifiers) {
        return (mask & 0x800) != 0 && (modifiers & 0x37) != 0;
    }

    static final boolean checkMaskUnlocked800E(int mask, int modifiers) {
        return (mask & 0x800) != 0 && (modifiers & 0x37) != 0;
    }

    static final boolean checkMask800F(int mask, int modifiers) {
        return (mask & 0x800) != 0;
    }

    /**
     * Both bit 0x10 and bit 0x800 must be set. For example, 0x810 passes and 0x10 fails.
     */
    static final boolean checkCombined450(int mask, int modifiers) {
        return checkMask10(mask, modifiers) & checkMask800E(mask, modifiers);
    }

    static final boolean checkCombined451(int mask, int modifiers) {
        return ((mask & 0x2000) != 0 | checkMask220Or18B(mask, modifiers) | checkMask10000B(mask, modifiers)) & checkMaskUnlocked800E(mask, modifiers);
    }

    static final boolean checkMask800G(int mask, int modifiers) {
        return (mask & 0x800) != 0;
    }

    static final boolean checkMask800H(int mask, int modifiers) {
        return (mask & 0x800) != 0;
    }

    static final boolean checkMask800I(int mask, int modifiers) {
        return (mask & 0x800) != 0;
    }

    static final boolean checkCombined455(int mask, int modifiers) {
        return (mask & 0x70000) != 0 | checkMask21(mask, modifiers) || checkCombined408(mask, modifiers);
    }

    static final boolean checkMask37B(int mask, int modifiers) {
        return (mask & 0x37) != 0;
    }

    static final boolean checkCombined457(int mask, int modifiers) {
        return ((mask & 0x2000) != 0 | checkMask220Or18B(mask, modifiers) | checkMask10000B(mask, modifiers)) & checkMaskUnlocked800E(mask, modifiers);
    }

    static final boolean checkMask180C(int mask, int modifiers) {
        return (mask & 0x180) != 0;
    }

    static final boolean checkCombined459(int mask, int modifiers) {
        return alwaysFalseA(mask, modifiers) & checkMask800D(mask, modifiers);
    }

    static final boolean checkCombined460(int mask, int modifiers) {
        return checkMask10(mask, modifiers) & checkMask800E(mask, modifiers);
    }

    /**
     * Same body as checkComplex401, so the two agree for every input.
     */
    static final boolean checkComplex461(int mask, int modifiers) {
        if ((mask & 0x10000) != 0 | checkMask220Or18B(mask, modifiers)) {
            return true;
        }
        return checkCombined409(mask, modifiers) || (modifiers & 0x37) == 0 && checkComplex422(mask, modifiers);
    }

    static final boolean checkCombined462(int mask, int modifiers) {
        return (mask & 0x800) != 0 | checkMask8000(mask, modifiers) || checkComplex422(mask, modifiers);
    }

    static final boolean checkCombined463(int mask, int modifiers) {
        return (mask & 0x70000) != 0 | checkMask22(mask, modifiers) || checkCombined408(mask, modifiers);
    }

    /**
     * The composites use this variant for bit 0x10000.
     */
    static final boolean checkMask10000B(int mask, int modifiers) {
        return (mask & 0x10000) != 0;
    }

    static final boolean checkCombined465(int mask, int modifiers) {
        return (mask & 0x70000) != 0 | checkMask34B(mask, modifiers) || checkCombined408(mask, modifiers);
    }

    static final boolean checkMask10000C(int mask, int modifiers) {
        return (mask & 0x10000) != 0;
    }

    static final boolean checkMask800J(int mask, int modifiers) {
        return (mask & 0x800) != 0;
    }

    static final boolean checkCombined468(int mask, int modifiers) {
        return checkMask84080C(mask, modifiers) || checkComplex422(mask, modifiers);
    }

    static final boolean checkCombined469(int mask, int modifiers) {
        return checkMask84080C(mask, modifiers) || checkComplex422(mask, modifiers);
    }

    /**
     * Same expression as checkCombined418.
     */
    static final boolean checkCombined470(int mask, int modifiers) {
        return (mask & 0x40000) != 0 | checkMask100100(mask, modifiers) || checkComplex422(mask, modifiers);
    }

    static final boolean checkCombined471(int mask, int modifiers) {
        return (mask & 0x40000) != 0 | checkMask100100(mask, modifiers) || checkComplex422(mask, modifiers);
    }

    /**
     * The left operand is always false, so the result is that of checkCombined411, which is false
     * for every input.
     */
    static final boolean checkCombined472(int mask, int modifiers) {
        return alwaysFalseA(mask, modifiers) || checkCombined411(mask, modifiers);
    }

    static final boolean checkCombined473(int mask, int modifiers) {
        return alwaysFalseA(mask, modifiers) || checkCombined411(mask, modifiers);
    }

    static final boolean checkCombined474(int mask, int modifiers) {
        return alwaysFalseA(mask, modifiers) || checkCombined411(mask, modifiers);
    }

    static final boolean checkCombined475(int mask, int modifiers) {
        return alwaysFalseA(mask, modifiers) || checkCombined411(mask, modifiers);
    }

    static final boolean checkMask180D(int mask, int modifiers) {
        return (mask & 0x180) != 0;
    }

    static final boolean checkMask180E(int mask, int modifiers) {
        return (mask & 0x180) != 0;
    }

    static final boolean checkMask37C(int mask, int modifiers) {
        return (mask & 0x37) != 0;
    }

    static final boolean checkMask180F(int mask, int modifiers) {
        return (mask & 0x180) != 0;
    }

    static final boolean checkMask800K(int mask, int modifiers) {
        return (mask & 0x800) != 0;
    }

    static final boolean checkMask20B(int mask, int modifiers) {
        return (mask & 0x20) != 0;
    }

    static final boolean checkMask20C(int mask, int modifiers) {
        return (mask & 0x20) != 0;
    }

    /**
     * 0x84080 covers bits 0x80, 0x4000 and 0x80000. This is the variant the composites call.
     */
    static final boolean checkMask84080C(int mask, int modifiers) {
        return (mask & 0x84080) != 0;
    }

    static final boolean checkMask400B(int mask, int modifiers) {
        return (mask & 0x400) != 0;
    }

    static final boolean checkMask20D(int mask, int modifiers) {
        return (mask & 0x20) != 0;
    }

    /**
     * Same grouping as checkCombined423. For example, mask 0x10 returns true from the first test
     * without calling checkComplex422.
     */
    static final boolean checkCombined486(int mask, int modifiers) {
        return (mask & 0x60000) != 0 | checkMask10(mask, modifiers) || checkComplex422(mask, modifiers) || checkCombined450(mask, modifiers);
    }

    static final boolean checkMask37D(int mask, int modifiers) {
        return (mask & 0x37) != 0;
    }

    static final boolean checkMask800L(int mask, int modifiers) {
        return (mask & 0x800) != 0;
    }

    /**
     * Same as checkCombined404, so mask 0x800 alone already returns true through the first test.
     */
    static final boolean checkCombined489(int mask, int modifiers) {
        return (mask & 0x800) != 0 | checkMask8000(mask, modifiers) || checkComplex422(mask, modifiers);
    }

    static final boolean checkCombined490(int mask, int modifiers) {
        return (mask & 0x800) != 0 | checkMask8000(mask, modifiers) || checkComplex422(mask, modifiers);
    }
}
