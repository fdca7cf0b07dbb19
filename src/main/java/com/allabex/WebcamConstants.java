/*
 * Holds 21 int constants, a name lookup over the shared AreaReader.webcamDevices array, and a
 * factory that returns every IdentityEnum ENTRY constant. It cannot be instantiated, and all its
 * members are static. The lookup treats a null device array the same as one with no devices.
 */
package com.allabex;

import com.allabex.twitchtv.TwitchWebcamDevice;

public class WebcamConstants {

    /**
     * All 21 values are distinct and follow neither letter nor numeric order, and some are
     * negative; keep new values distinct so that each value maps back to one constant. As
     * compile-time constants they are inlined into callers, so changing a value means recompiling
     * the code that uses it.
     */
    public static final int webcamModeS = 1;

    public static final int webcamModeF = 2;

    public static final int webcamModeG = 3;

    public static final int webcamModeH = 6;

    public static final int webcamModeC = 7;

    public static final int webcamModeT = 9;

    public static final int webcamModeK = 15;

    public static final int webcamModeQ = 23;

    public static final int webcamModeE = 21;

    public static final int webcamModeN = 29;

    public static final int webcamModeO = 35;

    public static final int webcamModeA = 52;

    public static final int webcamModeP = 42;

    public static final int webcamModeL = 45;

    public static final int webcamModeU = 53;

    public static final int webcamModeI = 49;

    public static final int webcamModeR = 48;

    /**
     * The four negative values, -2 to -5, sit apart from the positive range 1 to 53, so a sign
     * test separates the two groups.
     */
    public static final int webcamModeM = -2;

    public static final int webcamModeD = -5;

    public static final int webcamModeJ = -4;

    public static final int webcamModeB = -3;

    /**
     * Throwing Error from the constructor prevents any instance, even one created through
     * reflection, so the class serves only its statics.
     */
    WebcamConstants() throws Throwable {
        throw new Error();
    }

    /**
     * Returns the first device whose name equals the argument exactly, case included, so with
     * duplicate names the later entries are never returned. Returns null when the array is null,
     * empty or has no match.
     */
    public static TwitchWebcamDevice findWebcamByName(final String name, final int dummy) {
        if (AreaReader.webcamDevices == null)
            return null;

        // This is a linear scan, so the cost grows with the number of devices; for three devices
        // and a name that matches only the last one, three comparisons run.
        for (int index = 0; index < AreaReader.webcamDevices.length; ++index) {
            if (AreaReader.webcamDevices[index].name.equals(name))
                return AreaReader.webcamDevices[index];
        }

        // Reached when no name matches; callers must check for null.
        return null;
    }

    /**
     * Builds a new array on every call holding the 195 entries ENTRY_0 to ENTRY_194 in order, so
     * position i holds ENTRY_i and a caller may change its copy without affecting others. A new
     * enum entry must be added to this list by hand, or it will not appear in the result.
     */
    public static IdentityEnum[] getAllFormats(final int dummy) {
        return new IdentityEnum[] {IdentityEnum.ENTRY_0, IdentityEnum.ENTRY_1, IdentityEnum.ENTRY_2, IdentityEnum.ENTRY_3, IdentityEnum.ENTRY_4, IdentityEnum.ENTRY_5, IdentityEnum.ENTRY_6, IdentityEnum.ENTRY_7, IdentityEnum.ENTRY_8, IdentityEnum.ENTRY_9, IdentityEnum.ENTRY_10, IdentityEnum.ENTRY_11, IdentityEnum.ENTRY_12, IdentityEnum.ENTRY_13, IdentityEnum.ENTRY_14, IdentityEnum.ENTRY_15, IdentityEnum.ENTRY_16, IdentityEnum.ENTRY_17, IdentityEnum.ENTRY_18, IdentityEnum.ENTRY_19, IdentityEnum.ENTRY_20, IdentityEnum.ENTRY_21, IdentityEnum.ENTRY_22, IdentityEnum.ENTRY_23, IdentityEnum.ENTRY_24, IdentityEnum.ENTRY_25, IdentityEnum.ENTRY_26, IdentityEnum.ENTRY_27, IdentityEnum.ENTRY_28, IdentityEnum.ENTRY_29, IdentityEnum.ENTRY_30, IdentityEnum.ENTRY_31, IdentityEnum.ENTRY_32, IdentityEnum.ENTRY_33, IdentityEnum.ENTRY_34, IdentityEnum.ENTRY_35, IdentityEnum.ENTRY_36, IdentityEnum.ENTRY_37, IdentityEnum.ENTRY_38, IdentityEnum.ENTRY_39, IdentityEnum.ENTRY_40, IdentityEnum.ENTRY_41, IdentityEnum.ENTRY_42, IdentityEnum.ENTRY_43, IdentityEnum.ENTRY_44, IdentityEnum.ENTRY_45, IdentityEnum.ENTRY_46, IdentityEnum.ENTRY_47, IdentityEnum.ENTRY_48, IdentityEnum.ENTRY_49, IdentityEnum.ENTRY_50, IdentityEnum.ENTRY_51, IdentityEnum.ENTRY_52, IdentityEnum.ENTRY_53, IdentityEnum.ENTRY_54, IdentityEnum.ENTRY_55, IdentityEnum.ENTRY_56, IdentityEnum.ENTRY_57, IdentityEnum.ENTRY_58, IdentityEnum.ENTRY_59, IdentityEnum.ENTRY_60, IdentityEnum.ENTRY_61, IdentityEnum.ENTRY_62, IdentityEnum.ENTRY_63, IdentityEnum.ENTRY_64, IdentityEnum.ENTRY_65, IdentityEnum.ENTRY_66, IdentityEnum.ENTRY_67, IdentityEnum.ENTRY_68, IdentityEnum.ENTRY_69, IdentityEnum.ENTRY_70, IdentityEnum.ENTRY_71, IdentityEnum.ENTRY_72, IdentityEnum.ENTRY_73, IdentityEnum.ENTRY_74, IdentityEnum.ENTRY_75, IdentityEnum.ENTRY_76, IdentityEnum.ENTRY_77, IdentityEnum.ENTRY_78, IdentityEnum.ENTRY_79, IdentityEnum.ENTRY_80, IdentityEnum.ENTRY_81, IdentityEnum.ENTRY_82, IdentityEnum.ENTRY_83, IdentityEnum.ENTRY_84, IdentityEnum.ENTRY_85, IdentityEnum.ENTRY_86, IdentityEnum.ENTRY_87, IdentityEnum.ENTRY_88, IdentityEnum.ENTRY_89, IdentityEnum.ENTRY_90, IdentityEnum.ENTRY_91, IdentityEnum.ENTRY_92, IdentityEnum.ENTRY_93, IdentityEnum.ENTRY_94, IdentityEnum.ENTRY_95, IdentityEnum.ENTRY_96, IdentityEnum.ENTRY_97, IdentityEnum.ENTRY_98, IdentityEnum.ENTRY_99, IdentityEnum.ENTRY_100, IdentityEnum.ENTRY_101, IdentityEnum.ENTRY_102, IdentityEnum.ENTRY_103, IdentityEnum.ENTRY_104, IdentityEnum.ENTRY_105, IdentityEnum.ENTRY_106, IdentityEnum.ENTRY_107, IdentityEnum.ENTRY_108, IdentityEnum.ENTRY_109, IdentityEnum.ENTRY_110, IdentityEnum.ENTRY_111, IdentityEnum.ENTRY_112, IdentityEnum.ENTRY_113, IdentityEnum.ENTRY_114, IdentityEnum.ENTRY_115, IdentityEnum.ENTRY_116, IdentityEnum.ENTRY_117, IdentityEnum.ENTRY_118, IdentityEnum.ENTRY_119, IdentityEnum.ENTRY_120, IdentityEnum.ENTRY_121, IdentityEnum.ENTRY_122, IdentityEnum.ENTRY_123, IdentityEnum.ENTRY_124, IdentityEnum.ENTRY_125, IdentityEnum.ENTRY_126, IdentityEnum.ENTRY_127, IdentityEnum.ENTRY_128, IdentityEnum.ENTRY_129, IdentityEnum.ENTRY_130, IdentityEnum.ENTRY_131, IdentityEnum.ENTRY_132, IdentityEnum.ENTRY_133, IdentityEnum.ENTRY_134, IdentityEnum.ENTRY_135, IdentityEnum.ENTRY_136, IdentityEnum.ENTRY_137, IdentityEnum.ENTRY_138, IdentityEnum.ENTRY_139, IdentityEnum.ENTRY_140, IdentityEnum.ENTRY_141, IdentityEnum.ENTRY_142, IdentityEnum.ENTRY_143, IdentityEnum.ENTRY_144, IdentityEnum.ENTRY_145, IdentityEnum.ENTRY_146, IdentityEnum.ENTRY_147, IdentityEnum.ENTRY_148, IdentityEnum.ENTRY_149, IdentityEnum.ENTRY_150, IdentityEnum.ENTRY_151, IdentityEnum.ENTRY_152, IdentityEnum.ENTRY_153, IdentityEnum.ENTRY_154, IdentityEnum.ENTRY_155, IdentityEnum.ENTRY_156, IdentityEnum.ENTRY_157, IdentityEnum.ENTRY_158, IdentityEnum.ENTRY_159, IdentityEnum.ENTRY_160, IdentityEnum.ENTRY_161, IdentityEnum.ENTRY_162, IdentityEnum.ENTRY_163, IdentityEnum.ENTRY_164, IdentityEnum.ENTRY_165, IdentityEnum.ENTRY_166, IdentityEnum.ENTRY_167, IdentityEnum.ENTRY_168, IdentityEnum.ENTRY_169, IdentityEnum.ENTRY_170, IdentityEnum.ENTRY_171, IdentityEnum.ENTRY_172, IdentityEnum.ENTRY_173, IdentityEnum.ENTRY_174, IdentityEnum.ENTRY_175, IdentityEnum.ENTRY_176, IdentityEnum.ENTRY_177, IdentityEnum.ENTRY_178, IdentityEnum.ENTRY_179, IdentityEnum.ENTRY_180, IdentityEnum.ENTRY_181, IdentityEnum.ENTRY_182, IdentityEnum.ENTRY_183, IdentityEnum.ENTRY_184, IdentityEnum.ENTRY_185, IdentityEnum.ENTRY_186, IdentityEnum.ENTRY_187, IdentityEnum.ENTRY_188, IdentityEnum.ENTRY_189, IdentityEnum.ENTRY_190, IdentityEnum.ENTRY_191, IdentityEnum.ENTRY_192, IdentityEnum.ENTRY_193, IdentityEnum.ENTRY_194};
    }
}
