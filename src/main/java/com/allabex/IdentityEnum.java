/*
 * Defines a fixed set of 195 shared IdentityEnum instances. Each is built once in the static
 * initializer from an id and a small value, and is reachable both as its own static field and, in
 * id order, through values(). The constructor does not store its arguments as given: it multiplies
 * each by a fixed constant, so code reading id or value sees the product, not the number passed
 * in. Three other static methods live here without touching any instance. One copies two booleans
 * into GameFlags, one reads two ints from a script state's int stack and applies them to the local
 * player's model holder, and one looks up an int option on a component node, with -1 as the
 * fallback.
 */
package com.allabex;

/**
 * The constructor has package access, so only this class and other classes in com.allabex can
 * create instances; the 195 entries built in the static block are the set values() reports.
 */
public class IdentityEnum {

	/**
	 * These four entries are declared ahead of the rest, but like every other entry they are
	 * assigned only in the static block, so where they are declared has no effect on their
	 * contents.
	 */
	public static IdentityEnum ENTRY_103;
	public static IdentityEnum ENTRY_58;
	public static IdentityEnum ENTRY_144;
	public static IdentityEnum ENTRY_145;

	/**
	 * Holds the constructor's value argument multiplied by -1204205593 in int arithmetic, wrapping
	 * on overflow, so it is not the raw value: value 0 stays 0, while value 1 is stored as
	 * -1204205593.
	 */
	public int value;
	/**
	 * Holds the constructor's id argument multiplied by -129231353 with 32-bit wraparound: id 0
	 * stays 0, while id 1 is stored as -129231353.
	 */
	public int id;

	/**
	 * Callers pass plain numbers and the constructor scales them, so any comparison against id or
	 * value has to use the scaled product rather than the argument that was passed in.
	 */
	IdentityEnum(int id, int value) {
		this.id = -129231353 * id;
		this.value = -1204205593 * value;
	}

	/**
	 * Each of these is assigned exactly once in the static block below and is not reassigned
	 * anywhere in this class; the fields are not final.
	 */
	public static IdentityEnum ENTRY_0;
	public static IdentityEnum ENTRY_1;
	public static IdentityEnum ENTRY_2;
	public static IdentityEnum ENTRY_3;
	public static IdentityEnum ENTRY_4;
	public static IdentityEnum ENTRY_5;
	public static IdentityEnum ENTRY_6;
	public static IdentityEnum ENTRY_7;
	public static IdentityEnum ENTRY_8;
	public static IdentityEnum ENTRY_9;
	public static IdentityEnum ENTRY_10;
	public static IdentityEnum ENTRY_11;
	public static IdentityEnum ENTRY_12;
	public static IdentityEnum ENTRY_13;
	public static IdentityEnum ENTRY_14;
	public static IdentityEnum ENTRY_15;
	public static IdentityEnum ENTRY_16;
	public static IdentityEnum ENTRY_17;
	public static IdentityEnum ENTRY_18;
	public static IdentityEnum ENTRY_19;
	public static IdentityEnum ENTRY_20;
	public static IdentityEnum ENTRY_21;
	public static IdentityEnum ENTRY_22;
	public static IdentityEnum ENTRY_23;
	public static IdentityEnum ENTRY_24;
	public static IdentityEnum ENTRY_25;
	public static IdentityEnum ENTRY_26;
	public static IdentityEnum ENTRY_27;
	public static IdentityEnum ENTRY_28;
	public static IdentityEnum ENTRY_29;
	public static IdentityEnum ENTRY_30;
	public static IdentityEnum ENTRY_31;
	public static IdentityEnum ENTRY_32;
	public static IdentityEnum ENTRY_33;
	public static IdentityEnum ENTRY_34;
	public static IdentityEnum ENTRY_35;
	public static IdentityEnum ENTRY_36;
	public static IdentityEnum ENTRY_37;
	public static IdentityEnum ENTRY_38;
	public static IdentityEnum ENTRY_39;
	public static IdentityEnum ENTRY_40;
	public static IdentityEnum ENTRY_41;
	public static IdentityEnum ENTRY_42;
	public static IdentityEnum ENTRY_43;
	public static IdentityEnum ENTRY_44;
	public static IdentityEnum ENTRY_45;
	public static IdentityEnum ENTRY_46;
	public static IdentityEnum ENTRY_47;
	public static IdentityEnum ENTRY_48;
	public static IdentityEnum ENTRY_49;
	public static IdentityEnum ENTRY_50;
	public static IdentityEnum ENTRY_51;
	public static IdentityEnum ENTRY_52;
	public static IdentityEnum ENTRY_53;
	public static IdentityEnum ENTRY_54;
	public static IdentityEnum ENTRY_55;
	public static IdentityEnum ENTRY_56;
	public static IdentityEnum ENTRY_57;
	public static IdentityEnum ENTRY_59;
	public static IdentityEnum ENTRY_60;
	public static IdentityEnum ENTRY_61;
	public static IdentityEnum ENTRY_62;
	public static IdentityEnum ENTRY_63;
	public static IdentityEnum ENTRY_64;
	public static IdentityEnum ENTRY_65;
	public static IdentityEnum ENTRY_66;
	public static IdentityEnum ENTRY_67;
	public static IdentityEnum ENTRY_68;
	public static IdentityEnum ENTRY_69;
	public static IdentityEnum ENTRY_70;
	public static IdentityEnum ENTRY_71;
	public static IdentityEnum ENTRY_72;
	public static IdentityEnum ENTRY_73;
	public static IdentityEnum ENTRY_74;
	public static IdentityEnum ENTRY_75;
	public static IdentityEnum ENTRY_76;
	public static IdentityEnum ENTRY_77;
	public static IdentityEnum ENTRY_78;
	public static IdentityEnum ENTRY_79;
	public static IdentityEnum ENTRY_80;
	public static IdentityEnum ENTRY_81;
	public static IdentityEnum ENTRY_82;
	public static IdentityEnum ENTRY_83;
	public static IdentityEnum ENTRY_84;
	public static IdentityEnum ENTRY_85;
	public static IdentityEnum ENTRY_86;
	public static IdentityEnum ENTRY_87;
	public static IdentityEnum ENTRY_88;
	public static IdentityEnum ENTRY_89;
	public static IdentityEnum ENTRY_90;
	public static IdentityEnum ENTRY_91;
	/**
	 * Unlike its neighbours, this field has package access, so code outside com.allabex cannot
	 * name ENTRY_92 directly and can only reach it through values(), where it sits at index 92.
	 */
	static IdentityEnum ENTRY_92;
	public static IdentityEnum ENTRY_93;
	public static IdentityEnum ENTRY_94;
	public static IdentityEnum ENTRY_95;
	public static IdentityEnum ENTRY_96;
	public static IdentityEnum ENTRY_97;
	public static IdentityEnum ENTRY_98;
	public static IdentityEnum ENTRY_99;
	public static IdentityEnum ENTRY_100;
	public static IdentityEnum ENTRY_101;
	public static IdentityEnum ENTRY_102;
	public static IdentityEnum ENTRY_104;
	public static IdentityEnum ENTRY_105;
	public static IdentityEnum ENTRY_106;
	public static IdentityEnum ENTRY_107;
	public static IdentityEnum ENTRY_108;
	public static IdentityEnum ENTRY_109;
	public static IdentityEnum ENTRY_110;
	public static IdentityEnum ENTRY_111;
	public static IdentityEnum ENTRY_112;
	public static IdentityEnum ENTRY_113;
	public static IdentityEnum ENTRY_114;
	public static IdentityEnum ENTRY_115;
	public static IdentityEnum ENTRY_116;
	public static IdentityEnum ENTRY_117;
	public static IdentityEnum ENTRY_118;
	public static IdentityEnum ENTRY_119;
	public static IdentityEnum ENTRY_120;
	public static IdentityEnum ENTRY_121;
	public static IdentityEnum ENTRY_122;
	public static IdentityEnum ENTRY_123;
	public static IdentityEnum ENTRY_124;
	public static IdentityEnum ENTRY_125;
	public static IdentityEnum ENTRY_126;
	public static IdentityEnum ENTRY_127;
	public static IdentityEnum ENTRY_128;
	public static IdentityEnum ENTRY_129;
	public static IdentityEnum ENTRY_130;
	public static IdentityEnum ENTRY_131;
	public static IdentityEnum ENTRY_132;
	public static IdentityEnum ENTRY_133;
	public static IdentityEnum ENTRY_134;
	public static IdentityEnum ENTRY_135;
	public static IdentityEnum ENTRY_136;
	public static IdentityEnum ENTRY_137;
	public static IdentityEnum ENTRY_138;
	public static IdentityEnum ENTRY_139;
	public static IdentityEnum ENTRY_140;
	public static IdentityEnum ENTRY_141;
	public static IdentityEnum ENTRY_142;
	public static IdentityEnum ENTRY_143;
	public static IdentityEnum ENTRY_146;
	public static IdentityEnum ENTRY_147;
	public static IdentityEnum ENTRY_148;
	public static IdentityEnum ENTRY_149;
	public static IdentityEnum ENTRY_150;
	public static IdentityEnum ENTRY_151;
	public static IdentityEnum ENTRY_152;
	public static IdentityEnum ENTRY_153;
	public static IdentityEnum ENTRY_154;
	public static IdentityEnum ENTRY_155;
	public static IdentityEnum ENTRY_156;
	public static IdentityEnum ENTRY_157;
	public static IdentityEnum ENTRY_158;
	public static IdentityEnum ENTRY_159;
	public static IdentityEnum ENTRY_160;
	public static IdentityEnum ENTRY_161;
	public static IdentityEnum ENTRY_162;
	public static IdentityEnum ENTRY_163;
	public static IdentityEnum ENTRY_164;
	public static IdentityEnum ENTRY_165;
	public static IdentityEnum ENTRY_166;
	public static IdentityEnum ENTRY_167;
	public static IdentityEnum ENTRY_168;
	public static IdentityEnum ENTRY_169;
	public static IdentityEnum ENTRY_170;
	public static IdentityEnum ENTRY_171;
	public static IdentityEnum ENTRY_172;
	public static IdentityEnum ENTRY_173;
	public static IdentityEnum ENTRY_174;
	public static IdentityEnum ENTRY_175;
	public static IdentityEnum ENTRY_176;
	public static IdentityEnum ENTRY_177;
	public static IdentityEnum ENTRY_178;
	public static IdentityEnum ENTRY_179;
	public static IdentityEnum ENTRY_180;
	public static IdentityEnum ENTRY_181;
	public static IdentityEnum ENTRY_182;
	public static IdentityEnum ENTRY_183;
	public static IdentityEnum ENTRY_184;
	public static IdentityEnum ENTRY_185;
	public static IdentityEnum ENTRY_186;
	public static IdentityEnum ENTRY_187;
	public static IdentityEnum ENTRY_188;
	public static IdentityEnum ENTRY_189;
	public static IdentityEnum ENTRY_190;
	public static IdentityEnum ENTRY_191;
	public static IdentityEnum ENTRY_192;
	public static IdentityEnum ENTRY_193;
	public static IdentityEnum ENTRY_194;

	static {
		// Each entry is created with an id equal to its own number, which puts ENTRY_n at index n
		// of values(). The value arguments in this block run from -2 up to 32; for example,
		// ENTRY_86 gets 32, so its value field holds 32 times -1204205593 after wrapping.
		ENTRY_0 = new IdentityEnum(0, 1);
		ENTRY_1 = new IdentityEnum(1, -1);
		ENTRY_2 = new IdentityEnum(2, -1);
		ENTRY_3 = new IdentityEnum(3, 0);
		ENTRY_4 = new IdentityEnum(4, -2);
		ENTRY_5 = new IdentityEnum(5, -1);
		ENTRY_6 = new IdentityEnum(6, -2);
		ENTRY_7 = new IdentityEnum(7, 19);
		ENTRY_8 = new IdentityEnum(8, 5);
		ENTRY_9 = new IdentityEnum(9, 6);
		ENTRY_10 = new IdentityEnum(10, 4);
		ENTRY_11 = new IdentityEnum(11, 10);
		ENTRY_12 = new IdentityEnum(12, 0);
		ENTRY_13 = new IdentityEnum(13, 1);
		ENTRY_14 = new IdentityEnum(14, -2);
		ENTRY_15 = new IdentityEnum(15, 6);
		ENTRY_16 = new IdentityEnum(16, -2);
		ENTRY_17 = new IdentityEnum(17, -1);
		ENTRY_18 = new IdentityEnum(18, 3);
		ENTRY_19 = new IdentityEnum(19, -1);
		ENTRY_20 = new IdentityEnum(20, 10);
		ENTRY_21 = new IdentityEnum(21, -1);
		ENTRY_22 = new IdentityEnum(22, -1);
		ENTRY_23 = new IdentityEnum(23, -2);
		ENTRY_24 = new IdentityEnum(24, -1);
		ENTRY_25 = new IdentityEnum(25, -2);
		ENTRY_26 = new IdentityEnum(26, 6);
		ENTRY_27 = new IdentityEnum(27, -1);
		ENTRY_28 = new IdentityEnum(28, 2);
		ENTRY_29 = new IdentityEnum(29, -2);
		ENTRY_30 = new IdentityEnum(30, 8);
		ENTRY_31 = new IdentityEnum(31, 0);
		ENTRY_32 = new IdentityEnum(32, 4);
		ENTRY_33 = new IdentityEnum(33, 8);
		ENTRY_34 = new IdentityEnum(34, 1);
		ENTRY_35 = new IdentityEnum(35, 4);
		ENTRY_36 = new IdentityEnum(36, -2);
		ENTRY_37 = new IdentityEnum(37, -1);
		ENTRY_38 = new IdentityEnum(38, 2);
		ENTRY_39 = new IdentityEnum(39, 2);
		ENTRY_40 = new IdentityEnum(40, -1);
		ENTRY_41 = new IdentityEnum(41, 28);
		ENTRY_42 = new IdentityEnum(42, 0);
		ENTRY_43 = new IdentityEnum(43, 4);
		ENTRY_44 = new IdentityEnum(44, 1);
		ENTRY_45 = new IdentityEnum(45, 2);
		ENTRY_46 = new IdentityEnum(46, 1);
		ENTRY_47 = new IdentityEnum(47, 3);
		ENTRY_48 = new IdentityEnum(48, 5);
		ENTRY_49 = new IdentityEnum(49, 12);
		ENTRY_50 = new IdentityEnum(50, 3);
		ENTRY_51 = new IdentityEnum(51, 8);
		ENTRY_52 = new IdentityEnum(52, -2);
		ENTRY_53 = new IdentityEnum(53, 3);
		ENTRY_54 = new IdentityEnum(54, -1);
		ENTRY_55 = new IdentityEnum(55, 6);
		ENTRY_56 = new IdentityEnum(56, -1);
		ENTRY_57 = new IdentityEnum(57, 8);
		ENTRY_58 = new IdentityEnum(58, 25);
		ENTRY_59 = new IdentityEnum(59, 4);
		ENTRY_60 = new IdentityEnum(60, 4);
		ENTRY_61 = new IdentityEnum(61, 2);
		ENTRY_62 = new IdentityEnum(62, 10);
		ENTRY_63 = new IdentityEnum(63, 4);
		ENTRY_64 = new IdentityEnum(64, 8);
		ENTRY_65 = new IdentityEnum(65, 21);
		ENTRY_66 = new IdentityEnum(66, 5);
		ENTRY_67 = new IdentityEnum(67, 0);
		ENTRY_68 = new IdentityEnum(68, -1);
		ENTRY_69 = new IdentityEnum(69, -2);
		ENTRY_70 = new IdentityEnum(70, 23);
		ENTRY_71 = new IdentityEnum(71, 11);
		ENTRY_72 = new IdentityEnum(72, -2);
		ENTRY_73 = new IdentityEnum(73, 2);
		ENTRY_74 = new IdentityEnum(74, 1);
		ENTRY_75 = new IdentityEnum(75, 1);
		ENTRY_76 = new IdentityEnum(76, 0);
		ENTRY_77 = new IdentityEnum(77, 6);
		ENTRY_78 = new IdentityEnum(78, 7);
		ENTRY_79 = new IdentityEnum(79, 6);
		ENTRY_80 = new IdentityEnum(80, 14);
		ENTRY_81 = new IdentityEnum(81, 8);
		ENTRY_82 = new IdentityEnum(82, 1);
		ENTRY_83 = new IdentityEnum(83, 7);
		ENTRY_84 = new IdentityEnum(84, 0);
		ENTRY_85 = new IdentityEnum(85, 0);
		ENTRY_86 = new IdentityEnum(86, 32);
		ENTRY_87 = new IdentityEnum(87, -1);
		ENTRY_88 = new IdentityEnum(88, -2);
		ENTRY_89 = new IdentityEnum(89, 2);
		ENTRY_90 = new IdentityEnum(90, 3);
		ENTRY_91 = new IdentityEnum(91, 5);
		ENTRY_92 = new IdentityEnum(92, -2);
		ENTRY_93 = new IdentityEnum(93, -2);
		ENTRY_94 = new IdentityEnum(94, 3);
		ENTRY_95 = new IdentityEnum(95, -2);
		ENTRY_96 = new IdentityEnum(96, 6);
		ENTRY_97 = new IdentityEnum(97, 0);
		ENTRY_98 = new IdentityEnum(98, -2);
		ENTRY_99 = new IdentityEnum(99, 0);
		ENTRY_100 = new IdentityEnum(100, 4);
		ENTRY_101 = new IdentityEnum(101, 19);
		ENTRY_102 = new IdentityEnum(102, -1);
		ENTRY_103 = new IdentityEnum(103, -2);
		ENTRY_104 = new IdentityEnum(104, 9);
		ENTRY_105 = new IdentityEnum(105, -2);
		ENTRY_106 = new IdentityEnum(106, -2);
		ENTRY_107 = new IdentityEnum(107, 6);
		ENTRY_108 = new IdentityEnum(108, -1);
		ENTRY_109 = new IdentityEnum(109, 10);
		ENTRY_110 = new IdentityEnum(110, -2);
		ENTRY_111 = new IdentityEnum(111, -2);
		ENTRY_112 = new IdentityEnum(112, 0);
		ENTRY_113 = new IdentityEnum(113, -2);
		ENTRY_114 = new IdentityEnum(114, -1);
		ENTRY_115 = new IdentityEnum(115, 2);
		ENTRY_116 = new IdentityEnum(116, 0);
		ENTRY_117 = new IdentityEnum(117, -2);
		ENTRY_118 = new IdentityEnum(118, 22);
		ENTRY_119 = new IdentityEnum(119, 5);
		ENTRY_120 = new IdentityEnum(120, 6);
		ENTRY_121 = new IdentityEnum(121, 8);
		ENTRY_122 = new IdentityEnum(122, 29);
		ENTRY_123 = new IdentityEnum(123, 6);
		ENTRY_124 = new IdentityEnum(124, 0);
		ENTRY_125 = new IdentityEnum(125, 1);
		ENTRY_126 = new IdentityEnum(126, 1);
		ENTRY_127 = new IdentityEnum(127, 8);
		ENTRY_128 = new IdentityEnum(128, 5);
		ENTRY_129 = new IdentityEnum(129, 21);
		ENTRY_130 = new IdentityEnum(130, 18);
		ENTRY_131 = new IdentityEnum(131, 3);
		ENTRY_132 = new IdentityEnum(132, 4);
		ENTRY_133 = new IdentityEnum(133, 10);
		ENTRY_134 = new IdentityEnum(134, 2);
		ENTRY_135 = new IdentityEnum(135, -2);
		ENTRY_136 = new IdentityEnum(136, -1);
		ENTRY_137 = new IdentityEnum(137, 9);
		ENTRY_138 = new IdentityEnum(138, 9);
		ENTRY_139 = new IdentityEnum(139, -2);
		ENTRY_140 = new IdentityEnum(140, 1);
		ENTRY_141 = new IdentityEnum(141, 1);
		ENTRY_142 = new IdentityEnum(142, 10);
		ENTRY_143 = new IdentityEnum(143, -2);
		ENTRY_144 = new IdentityEnum(144, -1);
		ENTRY_145 = new IdentityEnum(145, -1);
		ENTRY_146 = new IdentityEnum(146, 12);
		ENTRY_147 = new IdentityEnum(147, -2);
		ENTRY_148 = new IdentityEnum(148, 0);
		ENTRY_149 = new IdentityEnum(149, -2);
		ENTRY_150 = new IdentityEnum(150, 0);
		ENTRY_151 = new IdentityEnum(151, 3);
		ENTRY_152 = new IdentityEnum(152, 6);
		ENTRY_153 = new IdentityEnum(153, 4);
		ENTRY_154 = new IdentityEnum(154, 2);
		ENTRY_155 = new IdentityEnum(155, -1);
		ENTRY_156 = new IdentityEnum(156, 6);
		ENTRY_157 = new IdentityEnum(157, 0);
		ENTRY_158 = new IdentityEnum(158, 10);
		ENTRY_159 = new IdentityEnum(159, 3);
		ENTRY_160 = new IdentityEnum(160, 8);
		ENTRY_161 = new IdentityEnum(161, 6);
		ENTRY_162 = new IdentityEnum(162, -2);
		ENTRY_163 = new IdentityEnum(163, 3);
		ENTRY_164 = new IdentityEnum(164, 2);
		ENTRY_165 = new IdentityEnum(165, 2);
		ENTRY_166 = new IdentityEnum(166, -2);
		ENTRY_167 = new IdentityEnum(167, 3);
		ENTRY_168 = new IdentityEnum(168, 1);
		ENTRY_169 = new IdentityEnum(169, -1);
		ENTRY_170 = new IdentityEnum(170, 6);
		ENTRY_171 = new IdentityEnum(171, 2);
		ENTRY_172 = new IdentityEnum(172, 8);
		ENTRY_173 = new IdentityEnum(173, -2);
		ENTRY_174 = new IdentityEnum(174, -2);
		ENTRY_175 = new IdentityEnum(175, 7);
		ENTRY_176 = new IdentityEnum(176, -1);
		ENTRY_177 = new IdentityEnum(177, 1);
		ENTRY_178 = new IdentityEnum(178, -2);
		ENTRY_179 = new IdentityEnum(179, -2);
		ENTRY_180 = new IdentityEnum(180, 25);
		ENTRY_181 = new IdentityEnum(181, 8);
		ENTRY_182 = new IdentityEnum(182, -1);
		ENTRY_183 = new IdentityEnum(183, 3);
		ENTRY_184 = new IdentityEnum(184, 6);
		ENTRY_185 = new IdentityEnum(185, 10);
		ENTRY_186 = new IdentityEnum(186, 6);
		ENTRY_187 = new IdentityEnum(187, 10);
		ENTRY_188 = new IdentityEnum(188, -2);
		ENTRY_189 = new IdentityEnum(189, 5);
		ENTRY_190 = new IdentityEnum(190, 8);
		ENTRY_191 = new IdentityEnum(191, 3);
		ENTRY_192 = new IdentityEnum(192, 5);
		ENTRY_193 = new IdentityEnum(193, 3);
		ENTRY_194 = new IdentityEnum(194, 2);
	}

	/**
	 * Builds a fresh array of length 195 on every call, so a caller can reorder or overwrite slots
	 * of the result without affecting later calls. The elements are the shared instances
	 * themselves, so any change to their public fields is seen everywhere.
	 */
	public static IdentityEnum[] values() {
		// The entries are listed in numeric order to keep each array index equal to the entry's id
		// argument. A new entry must also be added to this list, or values() will not return it.
		return new IdentityEnum[] { ENTRY_0, ENTRY_1, ENTRY_2, ENTRY_3, ENTRY_4, ENTRY_5, ENTRY_6, ENTRY_7,
				ENTRY_8, ENTRY_9, ENTRY_10, ENTRY_11, ENTRY_12, ENTRY_13, ENTRY_14, ENTRY_15, ENTRY_16, ENTRY_17,
				ENTRY_18, ENTRY_19, ENTRY_20, ENTRY_21, ENTRY_22, ENTRY_23, ENTRY_24, ENTRY_25, ENTRY_26, ENTRY_27,
				ENTRY_28, ENTRY_29, ENTRY_30, ENTRY_31, ENTRY_32, ENTRY_33, ENTRY_34, ENTRY_35, ENTRY_36, ENTRY_37,
				ENTRY_38, ENTRY_39, ENTRY_40, ENTRY_41, ENTRY_42, ENTRY_43, ENTRY_44, ENTRY_45, ENTRY_46, ENTRY_47,
				ENTRY_48, ENTRY_49, ENTRY_50, ENTRY_51, ENTRY_52, ENTRY_53, ENTRY_54, ENTRY_55, ENTRY_56, ENTRY_57,
				ENTRY_58, ENTRY_59, ENTRY_60, ENTRY_61, ENTRY_62, ENTRY_63, ENTRY_64, ENTRY_65, ENTRY_66, ENTRY_67,
				ENTRY_68, ENTRY_69, ENTRY_70, ENTRY_71, ENTRY_72, ENTRY_73, ENTRY_74, ENTRY_75, ENTRY_76, ENTRY_77,
				ENTRY_78, ENTRY_79, ENTRY_80, ENTRY_81, ENTRY_82, ENTRY_83, ENTRY_84, ENTRY_85, ENTRY_86, ENTRY_87,
				ENTRY_88, ENTRY_89, ENTRY_90, ENTRY_91, ENTRY_92, ENTRY_93, ENTRY_94, ENTRY_95, ENTRY_96, ENTRY_97,
				ENTRY_98, ENTRY_99, ENTRY_100, ENTRY_101, ENTRY_102, ENTRY_103, ENTRY_104, ENTRY_105, ENTRY_106,
				ENTRY_107, ENTRY_108, ENTRY_109, ENTRY_110, ENTRY_111, ENTRY_112, ENTRY_113, ENTRY_114, ENTRY_115,
				ENTRY_116, ENTRY_117, ENTRY_118, ENTRY_119, ENTRY_120, ENTRY_121, ENTRY_122, ENTRY_123, ENTRY_124,
				ENTRY_125, ENTRY_126, ENTRY_127, ENTRY_128, ENTRY_129, ENTRY_130, ENTRY_131, ENTRY_132, ENTRY_133,
				ENTRY_134, ENTRY_135, ENTRY_136, ENTRY_137, ENTRY_138, ENTRY_139, ENTRY_140, ENTRY_141, ENTRY_142,
				ENTRY_143, ENTRY_144, ENTRY_145, ENTRY_146, ENTRY_147, ENTRY_148, ENTRY_149, ENTRY_150, ENTRY_151,
				ENTRY_152, ENTRY_153, ENTRY_154, ENTRY_155, ENTRY_156, ENTRY_157, ENTRY_158, ENTRY_159, ENTRY_160,
				ENTRY_161, ENTRY_162, ENTRY_163, ENTRY_164, ENTRY_165, ENTRY_166, ENTRY_167, ENTRY_168, ENTRY_169,
				ENTRY_170, ENTRY_171, ENTRY_172, ENTRY_173, ENTRY_174, ENTRY_175, ENTRY_176, ENTRY_177, ENTRY_178,
				ENTRY_179, ENTRY_180, ENTRY_181, ENTRY_182, ENTRY_183, ENTRY_184, ENTRY_185, ENTRY_186, ENTRY_187,
				ENTRY_188, ENTRY_189, ENTRY_190, ENTRY_191, ENTRY_192, ENTRY_193, ENTRY_194 };
	}

	/**
	 * Copies the two booleans into the matching static fields of GameFlags, overwriting both on
	 * every call; flagOne is written before flagTwo.
	 */
	public static void setFlags(boolean flagOne, boolean flagTwo, int filler) {
		GameFlags.flagOne = flagOne;
		GameFlags.flagTwo = flagTwo;
	}


	/**
	 * Reads a slot id and a model id from the script's int stack. If the local player has a model
	 * holder, the method assigns the model to the position that the slot id holds in
	 * ModelDefinition's first or second slot table.
	 */
	static final void dispatchSlotUpdate(ScriptState state, int filler) {
		// The stack size is changed by a fixed constant before anything is read, so it changes
		// even when the holder is null or no slot matches.
		state.intStackSize -= -1148573574;
		// The index is the stored size multiplied by -177921259; the slot id is read at that index
		// and the model id one position above it.
		int slotId = state.intStack[state.intStackSize * -177921259];
		int modelId = state.intStack[-177921259 * state.intStackSize + 1];
		// With no holder, nothing else happens, and the two values just read are discarded.
		if (null != CipherUtils.localPlayer.holder) {
			// firstSlots is searched before secondSlots, so a slot id present in both tables is
			// always applied through firstSlots. A slot id repeated within one table resolves to
			// its lowest index, because the search returns on the first match.
			for (int arrPos = 0; arrPos < ModelDefinition.firstSlots.length; ++arrPos) {
				if (slotId == ModelDefinition.firstSlots[arrPos]) {
					// The holder receives the index within firstSlots, not the slot id itself. For
					// example, if firstSlots were {5, 7} and slotId were 7, arrPos 1 would be
					// passed, together with DragController.dragTarget and the byte 11.
					CipherUtils.localPlayer.holder.setModelSlot(arrPos, modelId, DragController.dragTarget,
							(byte) 11);
					// Returning here skips the secondSlots search entirely.
					return;
				}
			}
			// Reached only when no firstSlots entry matched; if secondSlots holds no match either,
			// the holder is left unchanged.
			for (int arrPos = 0; arrPos < ModelDefinition.secondSlots.length; ++arrPos) {
				if (ModelDefinition.secondSlots[arrPos] == slotId) {
					// This is the same call as for the first table except that arrPos indexes
					// secondSlots and the last byte is 0 instead of 11. Index 1 from either table
					// is therefore distinguished only by that byte.
					CipherUtils.localPlayer.holder.setModelSlot(arrPos, modelId, DragController.dragTarget,
							(byte) 0);
					return;
				}
			}
		}
	}

	/**
	 * Returns the int stored at arrayPos in node.intOptions, or -1 when the lookup is not allowed
	 * or the slot does not exist.
	 */
	static int getIntArrayValue(ComponentNode node, int arrayPos, byte filler) {
		// The lookup is refused only when both conditions hold: the component settings report
		// false from isFlagShifted at arrayPos, and objectArray is null. Either one alone lets it
		// continue. The settings are fetched on every call, before objectArray is checked.
		if (!client.getComponentSettings(node).isFlagShifted(arrayPos, (short) -6873) && node.objectArray == null) {
			return -1;
		} else {
			// Only the upper bound is checked, so arrayPos must be non-negative or the array
			// access throws ArrayIndexOutOfBoundsException. For example, with intOptions {3, 9},
			// arrayPos 1 returns 9, while arrayPos 2 or a null intOptions returns -1. A stored -1
			// cannot be told apart from that fallback.
			return null != node.intOptions && node.intOptions.length > arrayPos ? node.intOptions[arrayPos] : -1;
		}
	}

}
