/*
 * Holds only int constants for other code to read; nothing here computes or changes state. The
 * values fall into runs of small ordinals, such as 0 to 6 and 0 to 4, plus single power-of-two
 * values like 16, 32, 256 and 524288. Every field is a static final int with a literal
 * initializer, so Java copies each value into the code that reads it. Editing a value therefore
 * takes effect only where that reading code is recompiled.
 */
package ellevio;

import com.allabex.TypeCode;

public class DxFlags {
    /**
     * Several names share one value here and below (FLAG_1, FLAG_7 and FLAG_9 are all 0), so an
     * equality test or switch cannot tell them apart, and two of them used as labels in one switch
     * will not compile.
     */
    public static final int FLAG_1 = 0;
    /**
     * FLAG_2 to FLAG_4 are each a single distinct bit (16, 32, 64), so any OR of them can be split
     * back apart by masking.
     */
    public static final int FLAG_2 = 16;
    public static final int FLAG_3 = 32;
    public static final int FLAG_4 = 64;
    /**
     * This one is package-private, unlike the rest, so only code inside ellevio can read it.
     */
    static final int FLAG_5 = 1;
    public static final int FLAG_6 = 1;
    public static final int FLAG_7 = 0;
    public static final int FLAG_8 = 2;
    public static final int FLAG_9 = 0;
    public static final int FLAG_10 = 1;
    public static final int FLAG_11 = 2;
    public static final int FLAG_12 = 3;
    public static final int FLAG_13 = 4;
    public static final int FLAG_14 = 5;
    public static final int FLAG_15 = 6;
    public static final int FLAG_16 = 24;
    public static final int FLAG_17 = 26;
    public static final int FLAG_18 = 27;
    public static final int FLAG_19 = 1;
    public static final int FLAG_20 = 2;
    public static final int FLAG_21 = 4;
    public static final int FLAG_22 = 7;
    public static final int FLAG_23 = 10;
    public static final int FLAG_24 = 26;
    public static final int FLAG_25 = 0;
    public static final int FLAG_26 = 1;
    public static final int FLAG_27 = 2;
    public static final int FLAG_28 = 3;
    public static final int FLAG_29 = 16;
    public static final int FLAG_30 = 32;
    public static final int FLAG_31 = 0;
    public static final int FLAG_32 = 1;
    public static final int FLAG_33 = 2;
    public static final int FLAG_34 = 3;
    public static final int FLAG_35 = 4;
    /**
     * FLAG_36, FLAG_42, FLAG_44, FLAG_45 and FLAG_46 are also single bits (256, 512, 8192, 1024
     * and 524288, which is 1 shifted left by 19), and none of the five overlaps another.
     */
    public static final int FLAG_36 = 256;
    public static final int FLAG_37 = 0;
    public static final int FLAG_38 = 1;
    public static final int FLAG_39 = 2;
    public static final int FLAG_40 = 1;
    public static final int FLAG_41 = 2;
    public static final int FLAG_42 = 512;
    public static final int FLAG_43 = 16;
    public static final int FLAG_44 = 8192;
    public static final int FLAG_45 = 1024;
    public static final int FLAG_46 = 524288;
    public static final int FLAG_47 = 8;
    /**
     * From FLAG_48 to FLAG_77 the values strictly rise, from 7 up to 208 with gaps, unlike the
     * repeating short runs elsewhere.
     */
    public static final int FLAG_48 = 7;
    public static final int FLAG_49 = 8;
    public static final int FLAG_50 = 9;
    public static final int FLAG_51 = 14;
    public static final int FLAG_52 = 15;
    public static final int FLAG_53 = 19;
    public static final int FLAG_54 = 20;
    public static final int FLAG_55 = 22;
    public static final int FLAG_56 = 23;
    public static final int FLAG_57 = 24;
    public static final int FLAG_58 = 25;
    public static final int FLAG_59 = 27;
    public static final int FLAG_60 = 28;
    public static final int FLAG_61 = 34;
    public static final int FLAG_62 = 35;
    public static final int FLAG_63 = 36;
    public static final int FLAG_64 = 37;
    public static final int FLAG_65 = 38;
    public static final int FLAG_66 = 60;
    public static final int FLAG_67 = 137;
    public static final int FLAG_68 = 145;
    public static final int FLAG_69 = 147;
    public static final int FLAG_70 = 154;
    public static final int FLAG_71 = 161;
    public static final int FLAG_72 = 168;
    public static final int FLAG_73 = 174;
    public static final int FLAG_74 = 181;
    public static final int FLAG_75 = 206;
    public static final int FLAG_76 = 207;
    public static final int FLAG_77 = 208;
    public static final int FLAG_78 = 1;
    public static final int FLAG_79 = 1;
    public static final int FLAG_80 = 2;
    public static final int FLAG_81 = 3;
    public static final int FLAG_82 = 4;
    public static final int FLAG_83 = 5;
    public static final int FLAG_84 = 6;
    public static final int FLAG_85 = 4;
    public static final int FLAG_86 = 5;
    public static final int FLAG_87 = 1;
    public static final int FLAG_88 = 2;
    public static final int FLAG_89 = 5;
    public static final int FLAG_90 = 6;
    public static final int FLAG_91 = 7;
    public static final int FLAG_92 = 0;
    public static final int FLAG_93 = 1;
    public static final int FLAG_94 = 2;
    public static final int FLAG_95 = 2;
    public static final int FLAG_96 = 2;
    public static final int FLAG_97 = 3;
    public static final int FLAG_98 = 1;
    public static final int FLAG_99 = 2;
    public static final int FLAG_100 = 5;
    public static final int FLAG_101 = 6;
    public static final int FLAG_102 = 9;
    public static final int FLAG_103 = 1;
    public static final int FLAG_104 = 3;
    public static final int FLAG_105 = 1;
    public static final int FLAG_106 = 3;
    public static final int FLAG_107 = 3;
    public static final int FLAG_108 = 1;
    public static final int FLAG_109 = 3;
    public static final int FLAG_110 = 4;
    
    /**
     * The constructor always throws. Error is not a RuntimeException, so the handler below never
     * catches it and the Error leaves the constructor; with private access as well, no instance of
     * this class is ever created.
     */
    private DxFlags() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, new StringBuilder().append("jagdx/s.<init>(").append(')').toString());
        }
    }
}
