package com.allabex;

public class EntryType implements Identifiable, Indexed {
    static EntryType TYPE_105;
    public static EntryType TYPE_1;
    static EntryType TYPE_3;
    static EntryType CHAR_9;
    static EntryType TYPE_4;
    static EntryType TYPE_5;
    static EntryType CHAR_8;
    static EntryType TYPE_7;
    int typeId;
    static EntryType TYPE_54;
    static EntryType TYPE_10;
    static EntryType TYPE_41;
    static EntryType TYPE_12;
    static EntryType TYPE_13;
    static EntryType TYPE_14;
    static EntryType TYPE_15;
    static EntryType TYPE_16;
    static EntryType TYPE_126;
    static EntryType TYPE_18;
    static EntryType TYPE_47;
    static EntryType CHAR_AMPERSAND;
    static EntryType TYPE_116;
    static EntryType TYPE_22;
    static EntryType TYPE_23;
    static EntryType TYPE_24;
    static EntryType TYPE_9;
    static EntryType TYPE_26;
    static EntryType TYPE_27;
    static EntryType TYPE_20;
    static EntryType TYPE_29;
    static EntryType TYPE_11;
    static EntryType TYPE_111;
    static EntryType TYPE_32;
    static EntryType TYPE_46;
    public static EntryType TYPE_34;
    static EntryType TYPE_35;
    static EntryType CHAR_SUPERSCRIPT_3;
    static EntryType TYPE_37;
    static EntryType TYPE_38;
    static EntryType TYPE_39;
    static EntryType TYPE_40;
    public static EntryType TYPE_36;
    static EntryType TYPE_17;
    static EntryType TYPE_43;
    static EntryType CHAR_ORDINAL;
    static EntryType TYPE_45;
    static EntryType CHAR_N_TILDE;
    static EntryType TYPE_91;
    static EntryType TYPE_48;
    static EntryType TYPE_49;
    static EntryType TYPE_50;
    static EntryType TYPE_51;
    static EntryType CHAR_PERCENT;
    static EntryType CHAR_SMALL_C_CEDILLA;
    static EntryType TYPE_53;
    static EntryType TYPE_85;
    static EntryType TYPE_57;
    static EntryType TYPE_58;
    static EntryType TYPE_103;
    static EntryType TYPE_60;
    static EntryType TYPE_61;
    static EntryType NULL_CHAR_5;
    static EntryType TYPE_63;
    static EntryType TYPE_64;
    static EntryType NULL_CHAR_2;
    static EntryType TYPE_66;
    static EntryType TYPE_205;
    static EntryType TYPE_68;
    static EntryType TYPE_200;
    static EntryType TYPE_70;
    static EntryType TYPE_71;
    static EntryType TYPE_72;
    static EntryType TYPE_73;
    static EntryType TYPE_76;
    static EntryType TYPE_75;
    static EntryType NULL_CHAR_1;
    static EntryType TYPE_77;
    static EntryType TYPE_78;
    static EntryType TYPE_109;
    static EntryType TYPE_80;
    static EntryType CHAR_SMALL_U_UMLAUT;
    static EntryType TYPE_83;
    static EntryType TYPE_62;
    static EntryType TYPE_42;
    static EntryType TYPE_86;
    static EntryType TYPE_87;
    static EntryType TYPE_88;
    static EntryType TYPE_89;
    static EntryType TYPE_90;
    static EntryType TYPE_8;
    static EntryType TYPE_92;
    static EntryType TYPE_93;
    static EntryType TYPE_113;
    static EntryType TYPE_95;
    static EntryType TYPE_96;
    static EntryType TYPE_97;
    static EntryType TYPE_98;
    static EntryType TYPE_99;
    static EntryType TYPE_100;
    static EntryType TYPE_101;
    static EntryType TYPE_102;
    static EntryType TYPE_81;
    static EntryType TYPE_104;
    static EntryType CHAR_HASH;
    static EntryType TYPE_106;
    static EntryType TYPE_107;
    static EntryType TYPE_108;
    static EntryType TYPE_25;
    static EntryType TYPE_110;
    static EntryType NULL_CHAR_7;
    static EntryType TYPE_112;
    static EntryType CHAR_D;
    static EntryType TYPE_114;
    static EntryType TYPE_115;
    static EntryType CHAR_TILDE;
    static EntryType TYPE_117;
    static EntryType TYPE_123;
    static EntryType TYPE_119;
    static EntryType CHAR_U_ACUTE;
    static EntryType TYPE_121;
    public ScriptValueType2 valueType;
    static EntryType TYPE_65;
    static EntryType TYPE_124;
    public static EntryType TYPE_0 = new EntryType(0, 'i', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(0), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_6, RenderEngine.MODE_5, RenderEngine.MODE_1});
    static EntryType CHAR_C_CEDILLA;
    static EntryType TYPE_127;
    static EntryType TYPE_128;
    static EntryType TYPE_19;
    static EntryType CHAR_ASTERISK;
    static EntryType TYPE_55;
    static EntryType TYPE_202;
    static EntryType TYPE_2;
    static EntryType TYPE_204;
    static EntryType TYPE_56;
    static EntryType TYPE_206;
    static EntryType TYPE_207;
    static EntryType TYPE_208;
    static EntryType NULL_CHAR_6;
    static EntryType CHAR_LEFT_PAREN;
    static EntryType TYPE_94;
    static EntryType TYPE_125;
    static EntryType CHAR_RIGHT_PAREN;
    static EntryType CHAR_3;
    static EntryType CHAR_5;
    static EntryType CHAR_7;
    static EntryType TYPE_118;
    static EntryType TYPE_21;
    static EntryType TYPE_30;
    static EntryType CHAR_G;
    static EntryType CHAR_U;
    static EntryType CHAR_A_ACUTE;
    static EntryType CHAR_Z;
    public static EntryType TYPE_59;
    static EntryType CHAR_PLUS_MINUS;
    static EntryType CHAR_RIGHT_GUILLEMET;
    static EntryType CHAR_INVERTED_QUESTION;
    static EntryType TYPE_44;
    static EntryType TYPE_203;
    static EntryType CHAR_SMALL_N_TILDE;
    static EntryType CHAR_U_GRAVE;
    static EntryType CHAR_SHARP_S;
    static EntryType CHAR_E;
    static EntryType CHAR_Y;
    static EntryType CHAR_A_UMLAUT;
    static EntryType TYPE_31;
    static EntryType CHAR_THREE_QUARTERS;
    static EntryType CHAR_U_CIRCUMFLEX;
    static EntryType CHAR_O_ACUTE;
    static EntryType CHAR_E_GRAVE;
    static EntryType CHAR_O_CIRCUMFLEX;
    static EntryType TYPE_6;
    static EntryType CHAR_O_UMLAUT;
    static EntryType TYPE_69;
    static EntryType CHAR_MIDDLE_DOT;
    static EntryType TYPE_129;
    static EntryType TYPE_201;
    static EntryType NULL_CHAR_3;
    static EntryType TYPE_28;
    static EntryType NULL_CHAR_4;
    static EntryType TYPE_120;
    static EntryType TYPE_84;
    static EntryType TYPE_79;
    static EntryType CHAR_EXCLAMATION;
    static EntryType CHAR_DOLLAR;
    static EntryType CHAR_QUESTION;
    static EntryType TYPE_122;
    static EntryType TYPE_67;
    static EntryType TYPE_33;
    char chr;
    static EntryType TYPE_74;
    Object defaultValue;
    // entries indexed by the encoded byte of their character
    static EntryType[] lookup;

    static {
        TYPE_1 = new EntryType(1, '1', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(0), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_6, RenderEngine.MODE_5, RenderEngine.MODE_1});
        TYPE_2 = new EntryType(2, '2', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2});
        TYPE_3 = new EntryType(3, ':', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_4 = new EntryType(4, ';', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_5 = new EntryType(5, '@', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_6 = new EntryType(6, 'A', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_7 = new EntryType(7, 'C', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_6, RenderEngine.MODE_5});
        TYPE_8 = new EntryType(8, 'H', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), "", new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_6, RenderEngine.MODE_5});
        TYPE_9 = new EntryType(9, 'I', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_10 = new EntryType(10, 'K', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_11 = new EntryType(11, 'M', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_12 = new EntryType(12, 'N', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_6, RenderEngine.MODE_5});
        TYPE_13 = new EntryType(13, 'O', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[0]);
        TYPE_14 = new EntryType(14, 'P', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_15 = new EntryType(15, 'Q', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2});
        TYPE_16 = new EntryType(16, 'R', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_6, RenderEngine.MODE_5});
        TYPE_17 = new EntryType(17, 'S', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_6, RenderEngine.MODE_1, RenderEngine.MODE_5});
        TYPE_18 = new EntryType(18, 'T', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_6, RenderEngine.MODE_5});
        TYPE_19 = new EntryType(19, 'V', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_6, RenderEngine.MODE_5});
        TYPE_20 = new EntryType(20, '^', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_21 = new EntryType(21, '`', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), "", new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_22 = new EntryType(22, 'c', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), "", new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_6, RenderEngine.MODE_5, RenderEngine.MODE_1});
        TYPE_23 = new EntryType(23, 'd', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_24 = new EntryType(24, 'e', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_25 = new EntryType(25, 'f', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_26 = new EntryType(26, 'g', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_27 = new EntryType(27, 'h', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4});
        TYPE_28 = new EntryType(28, 'j', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_29 = new EntryType(29, 'k', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_30 = new EntryType(30, 'l', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_31 = new EntryType(31, 'm', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_32 = new EntryType(32, 'n', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_1, RenderEngine.MODE_5});
        TYPE_33 = new EntryType(33, 'o', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), "", new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_6, RenderEngine.MODE_5, RenderEngine.MODE_1});
        TYPE_34 = new EntryType(34, 'p', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_5});
        TYPE_35 = new EntryType(35, 'r', ScriptValueType2.VALUE_TYPE_C, Long.valueOf(-1L), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_3, RenderEngine.MODE_1});
        TYPE_36 = new EntryType(36, 's', ScriptValueType2.VALUE_TYPE_B, "", new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_6, RenderEngine.MODE_5});
        TYPE_37 = new EntryType(37, 't', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_38 = new EntryType(38, 'u', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_5});
        TYPE_39 = new EntryType(39, 'v', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_6, RenderEngine.MODE_5});
        TYPE_40 = new EntryType(40, 'x', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_41 = new EntryType(41, 'y', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_42 = new EntryType(42, 'z', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_6, RenderEngine.MODE_5});
        TYPE_43 = new EntryType(43, '|', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_44 = new EntryType(44, '€', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_45 = new EntryType(45, 'ƒ', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4});
        TYPE_46 = new EntryType(46, '‡', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_47 = new EntryType(47, '‰', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_48 = new EntryType(48, 'Š', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_49 = new EntryType(49, 'Œ', ScriptValueType2.VALUE_TYPE_C, Long.valueOf(-1L), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_3, RenderEngine.MODE_6, RenderEngine.MODE_5, RenderEngine.MODE_1});
        TYPE_50 = new EntryType(50, 'Ž', ScriptValueType2.VALUE_TYPE_D, new ValueObject(), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_6, RenderEngine.MODE_5});
        TYPE_51 = new EntryType(51, 'š', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_53 = new EntryType(53, '¡', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_6, RenderEngine.MODE_5});
        TYPE_54 = new EntryType(54, '¢', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_4});
        TYPE_55 = new EntryType(55, '£', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), "", new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_56 = new EntryType(56, '§', ScriptValueType2.VALUE_TYPE_C, Long.valueOf(-1L), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_57 = new EntryType(57, '«', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_58 = new EntryType(58, '®', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), "", new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_6, RenderEngine.MODE_5});
        TYPE_59 = new EntryType(59, 'µ', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_60 = new EntryType(60, '¶', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_61 = new EntryType(61, 'Æ', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), "", new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_62 = new EntryType(62, '×', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_63 = new EntryType(63, 'Þ', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_64 = new EntryType(64, 'á', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), "", new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_65 = new EntryType(65, 'æ', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3});
        TYPE_66 = new EntryType(66, 'é', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), "", new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_67 = new EntryType(67, 'í', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), "", new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_6, RenderEngine.MODE_5});
        TYPE_68 = new EntryType(68, 'î', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_4, RenderEngine.MODE_6, RenderEngine.MODE_5});
        TYPE_69 = new EntryType(69, 'ó', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_70 = new EntryType(70, 'ú', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_71 = new EntryType(71, 'û', ScriptValueType2.VALUE_TYPE_C, Long.valueOf(-1L), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_3, RenderEngine.MODE_6, RenderEngine.MODE_3, RenderEngine.MODE_5, RenderEngine.MODE_1});
        TYPE_72 = new EntryType(72, 'Î', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_73 = new EntryType(73, 'J', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_5, RenderEngine.MODE_1});
        TYPE_74 = new EntryType(74, 'Ð', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_5, RenderEngine.MODE_1});
        TYPE_75 = new EntryType(75, '¤', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4});
        TYPE_76 = new EntryType(76, '¥', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4});
        TYPE_77 = new EntryType(77, 'è', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_4, RenderEngine.MODE_1});
        TYPE_78 = new EntryType(78, '¹', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_4});
        TYPE_79 = new EntryType(79, '°', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_4});
        TYPE_80 = new EntryType(80, 'ì', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), "", new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_4});
        TYPE_81 = new EntryType(81, 'ë', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_4});
        TYPE_83 = new EntryType(83, 'þ', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_4});
        TYPE_84 = new EntryType(84, 'ý', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7});
        TYPE_85 = new EntryType(85, 'ÿ', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7});
        TYPE_86 = new EntryType(86, 'õ', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7});
        TYPE_87 = new EntryType(87, 'ô', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7});
        TYPE_88 = new EntryType(88, 'ö', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7});
        TYPE_89 = new EntryType(89, 'ò', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), "", new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_1, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_90 = new EntryType(90, 'Ü', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_1, RenderEngine.MODE_4});
        TYPE_91 = new EntryType(91, 'ù', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_1, RenderEngine.MODE_4});
        TYPE_92 = new EntryType(92, 'ï', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_1, RenderEngine.MODE_4});
        TYPE_93 = new EntryType(93, '¯', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_1, RenderEngine.MODE_4});
        TYPE_94 = new EntryType(94, 'ê', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), "", new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_1, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_95 = new EntryType(95, 'ð', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), "", new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_1, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_96 = new EntryType(96, 'å', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), "", new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_1, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_97 = new EntryType(97, 'a', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_1, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_98 = new EntryType(98, 'F', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_1, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_99 = new EntryType(99, 'L', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_1, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_100 = new EntryType(100, '©', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_1, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_101 = new EntryType(101, 'Ý', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_1, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_102 = new EntryType(102, '¬', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_1, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_103 = new EntryType(103, 'ø', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_104 = new EntryType(104, 'ä', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), "", new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_1, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_105 = new EntryType(105, 'ã', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), "", new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_1, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_106 = new EntryType(106, 'â', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), "", new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_1, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_107 = new EntryType(107, 'à', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), "", new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_1, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_108 = new EntryType(108, 'À', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_109 = new EntryType(109, 'Ò', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), "", new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_110 = new EntryType(110, 'Ï', ScriptValueType2.VALUE_TYPE_C, Long.valueOf(0L), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_6, RenderEngine.MODE_5, RenderEngine.MODE_1});
        TYPE_111 = new EntryType(111, 'Ì', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_1, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_112 = new EntryType(112, 'É', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_1, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_113 = new EntryType(113, 'Ê', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), "", new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_1, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_114 = new EntryType(114, '÷', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_6, RenderEngine.MODE_5, RenderEngine.MODE_1});
        TYPE_115 = new EntryType(115, '¼', ScriptValueType2.VALUE_TYPE_C, Long.valueOf(-1L), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_3, RenderEngine.MODE_4});
        TYPE_116 = new EntryType(116, '½', ScriptValueType2.VALUE_TYPE_C, Long.valueOf(-1L), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_3, RenderEngine.MODE_4});
        TYPE_117 = new EntryType(117, '•', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_118 = new EntryType(118, 'Â', ScriptValueType2.VALUE_TYPE_C, Long.valueOf(-1L), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_3, RenderEngine.MODE_6, RenderEngine.MODE_5, RenderEngine.MODE_1});
        TYPE_119 = new EntryType(119, 'Ã', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_1, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_120 = new EntryType(120, 'Å', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_1, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_121 = new EntryType(121, 'Ë', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_1, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_122 = new EntryType(122, 'Í', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_1, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_123 = new EntryType(123, 'Õ', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_1, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_124 = new EntryType(124, '²', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_1, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_125 = new EntryType(125, 'ª', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_1, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_126 = new EntryType(126, '\u0000', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(0), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_6, RenderEngine.MODE_1, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_127 = new EntryType(127, '\u0000', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), "", new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_1, RenderEngine.MODE_4, RenderEngine.MODE_5});
        TYPE_128 = new EntryType(128, '\u0000', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4});
        TYPE_129 = new EntryType(129, 'Ø', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_2, RenderEngine.MODE_3, RenderEngine.MODE_4, RenderEngine.MODE_5, RenderEngine.MODE_1});
        TYPE_200 = new EntryType(200, 'X', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[0]);
        TYPE_201 = new EntryType(201, 'W', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[0]);
        TYPE_202 = new EntryType(202, 'b', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7});
        TYPE_203 = new EntryType(203, 'B', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7});
        TYPE_204 = new EntryType(204, '4', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7});
        TYPE_205 = new EntryType(205, 'w', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7});
        TYPE_206 = new EntryType(206, 'q', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7});
        TYPE_207 = new EntryType(207, '0', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7, RenderEngine.MODE_4});
        TYPE_208 = new EntryType(208, '6', ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), new RenderEngine[]{RenderEngine.MODE_7});
        CHAR_HASH = new EntryType(ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), '#');
        CHAR_LEFT_PAREN = new EntryType(ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), '(');
        CHAR_PERCENT = new EntryType(ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), '%');
        CHAR_AMPERSAND = new EntryType(ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), '&');
        CHAR_RIGHT_PAREN = new EntryType(ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), ')');
        CHAR_3 = new EntryType(ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), '3');
        CHAR_5 = new EntryType(ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), '5');
        CHAR_7 = new EntryType(ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), '7');
        CHAR_8 = new EntryType(ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), '8');
        CHAR_9 = new EntryType(ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), '9');
        CHAR_D = new EntryType(ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), 'D');
        CHAR_G = new EntryType(ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), 'G');
        CHAR_U = new EntryType(ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), 'U');
        CHAR_A_ACUTE = new EntryType(ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), 'Á');
        CHAR_Z = new EntryType(ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), 'Z');
        CHAR_TILDE = new EntryType(ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), '~');
        CHAR_PLUS_MINUS = new EntryType(ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), '±');
        CHAR_RIGHT_GUILLEMET = new EntryType(ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), '»');
        CHAR_INVERTED_QUESTION = new EntryType(ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), '¿');
        CHAR_C_CEDILLA = new EntryType(ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), 'Ç');
        CHAR_N_TILDE = new EntryType(ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), 'Ñ');
        CHAR_SMALL_N_TILDE = new EntryType(ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), 'ñ');
        CHAR_U_GRAVE = new EntryType(ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), 'Ù');
        CHAR_SHARP_S = new EntryType(ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), 'ß');
        CHAR_E = new EntryType(ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), 'E');
        CHAR_Y = new EntryType(ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), 'Y');
        CHAR_A_UMLAUT = new EntryType(ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), 'Ä');
        CHAR_SMALL_U_UMLAUT = new EntryType(ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), 'ü');
        CHAR_U_ACUTE = new EntryType(ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), 'Ú');
        CHAR_U_CIRCUMFLEX = new EntryType(ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), 'Û');
        CHAR_O_ACUTE = new EntryType(ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), 'Ó');
        CHAR_E_GRAVE = new EntryType(ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), 'È');
        CHAR_O_CIRCUMFLEX = new EntryType(ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), 'Ô');
        CHAR_THREE_QUARTERS = new EntryType(ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), '¾');
        CHAR_O_UMLAUT = new EntryType(ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), 'Ö');
        CHAR_SUPERSCRIPT_3 = new EntryType(ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), '³');
        CHAR_MIDDLE_DOT = new EntryType(ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), '·');
        NULL_CHAR_1 = new EntryType(ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), '\u0000');
        NULL_CHAR_2 = new EntryType(ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), '\u0000');
        NULL_CHAR_3 = new EntryType(ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), '\u0000');
        CHAR_ORDINAL = new EntryType(ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), 'º');
        NULL_CHAR_4 = new EntryType(ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), '\u0000');
        NULL_CHAR_5 = new EntryType(ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), '\u0000');
        NULL_CHAR_6 = new EntryType(ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), '\u0000');
        NULL_CHAR_7 = new EntryType(ScriptValueType2.VALUE_TYPE_A, Integer.valueOf(-1), '\u0000');
        CHAR_EXCLAMATION = new EntryType(null, Integer.valueOf(-1), '!');
        CHAR_DOLLAR = new EntryType(null, Integer.valueOf(-1), '$');
        CHAR_QUESTION = new EntryType(null, Integer.valueOf(-1), '?');
        CHAR_SMALL_C_CEDILLA = new EntryType(null, Integer.valueOf(-1), 'ç');
        CHAR_ASTERISK = new EntryType(null, Integer.valueOf(-1), '*');
    }

    public static EntryType[] values() {
        return new EntryType[]{TYPE_33, TYPE_100, NULL_CHAR_7, TYPE_73, TYPE_112,
                TYPE_30, CHAR_O_ACUTE, CHAR_QUESTION, TYPE_99, CHAR_3, NULL_CHAR_4,
                CHAR_LEFT_PAREN, TYPE_24, TYPE_126, TYPE_105, TYPE_57, CHAR_ASTERISK,
                TYPE_37, TYPE_91, CHAR_TILDE, TYPE_64, TYPE_79, TYPE_125,
                TYPE_204, TYPE_48, TYPE_58, TYPE_2, TYPE_31, TYPE_122,
                TYPE_120, TYPE_6, CHAR_A_ACUTE, TYPE_25, TYPE_70, TYPE_0,
                TYPE_26, NULL_CHAR_2, CHAR_MIDDLE_DOT, TYPE_15, TYPE_35, TYPE_90,
                TYPE_68, TYPE_65, CHAR_ORDINAL, TYPE_95, TYPE_123, TYPE_98,
                TYPE_119, CHAR_RIGHT_PAREN, TYPE_69, TYPE_67, TYPE_5, TYPE_54,
                TYPE_18, CHAR_HASH, TYPE_92, CHAR_SMALL_C_CEDILLA, TYPE_29, TYPE_93,
                CHAR_7, TYPE_89, TYPE_53, TYPE_19, CHAR_U_ACUTE, TYPE_84,
                TYPE_22, TYPE_20, TYPE_81, TYPE_104, TYPE_41, TYPE_17,
                TYPE_111, CHAR_THREE_QUARTERS, TYPE_61, TYPE_117, TYPE_201, CHAR_SMALL_U_UMLAUT,
                TYPE_36, TYPE_46, CHAR_INVERTED_QUESTION, CHAR_C_CEDILLA, NULL_CHAR_3, CHAR_Z,
                TYPE_106, CHAR_Y, TYPE_83, TYPE_114, TYPE_202, TYPE_21,
                NULL_CHAR_5, TYPE_44, TYPE_78, CHAR_U_CIRCUMFLEX, CHAR_PERCENT, TYPE_109,
                TYPE_118, TYPE_40, CHAR_8, TYPE_51, TYPE_121, TYPE_128,
                TYPE_13, TYPE_7, CHAR_RIGHT_GUILLEMET, TYPE_80, TYPE_59, TYPE_103,
                TYPE_127, CHAR_U, CHAR_E_GRAVE, TYPE_47, TYPE_10, TYPE_94,
                CHAR_E, TYPE_208, TYPE_102, TYPE_11, CHAR_5, TYPE_108,
                TYPE_87, TYPE_4, TYPE_113, TYPE_76, TYPE_60, TYPE_9,
                TYPE_107, TYPE_71, CHAR_AMPERSAND, CHAR_G, TYPE_74, TYPE_56,
                TYPE_12, CHAR_EXCLAMATION, TYPE_32, TYPE_8, TYPE_14, TYPE_110,
                CHAR_A_UMLAUT, TYPE_96, TYPE_16, CHAR_N_TILDE, TYPE_1, CHAR_O_UMLAUT,
                CHAR_SMALL_N_TILDE, CHAR_D, TYPE_27, TYPE_55, TYPE_75, TYPE_203,
                TYPE_66, TYPE_62, CHAR_SUPERSCRIPT_3, TYPE_72, TYPE_50, TYPE_206,
                CHAR_DOLLAR, TYPE_124, TYPE_23, TYPE_200, TYPE_101, TYPE_88,
                TYPE_34, TYPE_86, NULL_CHAR_1, TYPE_63, TYPE_116, CHAR_PLUS_MINUS,
                TYPE_45, CHAR_9, TYPE_207, TYPE_42, TYPE_39, TYPE_115,
                NULL_CHAR_6, TYPE_97, TYPE_77, CHAR_SHARP_S, TYPE_85, CHAR_U_GRAVE,
                TYPE_49, TYPE_3, TYPE_28, TYPE_38, TYPE_43, CHAR_O_CIRCUMFLEX,
                TYPE_205, TYPE_129};
    }

    public static EntryType[] listValues(int i) {
        return new EntryType[]{TYPE_33, TYPE_100, NULL_CHAR_7, TYPE_73, TYPE_112,
                TYPE_30, CHAR_O_ACUTE, CHAR_QUESTION, TYPE_99, CHAR_3, NULL_CHAR_4,
                CHAR_LEFT_PAREN, TYPE_24, TYPE_126, TYPE_105, TYPE_57, CHAR_ASTERISK,
                TYPE_37, TYPE_91, CHAR_TILDE, TYPE_64, TYPE_79, TYPE_125,
                TYPE_204, TYPE_48, TYPE_58, TYPE_2, TYPE_31, TYPE_122,
                TYPE_120, TYPE_6, CHAR_A_ACUTE, TYPE_25, TYPE_70, TYPE_0,
                TYPE_26, NULL_CHAR_2, CHAR_MIDDLE_DOT, TYPE_15, TYPE_35, TYPE_90,
                TYPE_68, TYPE_65, CHAR_ORDINAL, TYPE_95, TYPE_123, TYPE_98,
                TYPE_119, CHAR_RIGHT_PAREN, TYPE_69, TYPE_67, TYPE_5, TYPE_54,
                TYPE_18, CHAR_HASH, TYPE_92, CHAR_SMALL_C_CEDILLA, TYPE_29, TYPE_93,
                CHAR_7, TYPE_89, TYPE_53, TYPE_19, CHAR_U_ACUTE, TYPE_84,
                TYPE_22, TYPE_20, TYPE_81, TYPE_104, TYPE_41, TYPE_17,
                TYPE_111, CHAR_THREE_QUARTERS, TYPE_61, TYPE_117, TYPE_201, CHAR_SMALL_U_UMLAUT,
                TYPE_36, TYPE_46, CHAR_INVERTED_QUESTION, CHAR_C_CEDILLA, NULL_CHAR_3, CHAR_Z,
                TYPE_106, CHAR_Y, TYPE_83, TYPE_114, TYPE_202, TYPE_21,
                NULL_CHAR_5, TYPE_44, TYPE_78, CHAR_U_CIRCUMFLEX, CHAR_PERCENT, TYPE_109,
                TYPE_118, TYPE_40, CHAR_8, TYPE_51, TYPE_121, TYPE_128,
                TYPE_13, TYPE_7, CHAR_RIGHT_GUILLEMET, TYPE_80, TYPE_59, TYPE_103,
                TYPE_127, CHAR_U, CHAR_E_GRAVE, TYPE_47, TYPE_10, TYPE_94,
                CHAR_E, TYPE_208, TYPE_102, TYPE_11, CHAR_5, TYPE_108,
                TYPE_87, TYPE_4, TYPE_113, TYPE_76, TYPE_60, TYPE_9,
                TYPE_107, TYPE_71, CHAR_AMPERSAND, CHAR_G, TYPE_74, TYPE_56,
                TYPE_12, CHAR_EXCLAMATION, TYPE_32, TYPE_8, TYPE_14, TYPE_110,
                CHAR_A_UMLAUT, TYPE_96, TYPE_16, CHAR_N_TILDE, TYPE_1, CHAR_O_UMLAUT,
                CHAR_SMALL_N_TILDE, CHAR_D, TYPE_27, TYPE_55, TYPE_75, TYPE_203,
                TYPE_66, TYPE_62, CHAR_SUPERSCRIPT_3, TYPE_72, TYPE_50, TYPE_206,
                CHAR_DOLLAR, TYPE_124, TYPE_23, TYPE_200, TYPE_101, TYPE_88,
                TYPE_34, TYPE_86, NULL_CHAR_1, TYPE_63, TYPE_116, CHAR_PLUS_MINUS,
                TYPE_45, CHAR_9, TYPE_207, TYPE_42, TYPE_39, TYPE_115,
                NULL_CHAR_6, TYPE_97, TYPE_77, CHAR_SHARP_S, TYPE_85, CHAR_U_GRAVE,
                TYPE_49, TYPE_3, TYPE_28, TYPE_38, TYPE_43, CHAR_O_CIRCUMFLEX,
                TYPE_205, TYPE_129};
    }

    EntryType(int typeId, char chr, ScriptValueType2 valueType, Object defaultValue, RenderEngine[] renderEngines) {
        this(typeId, chr, valueType, defaultValue, null, renderEngines);
    }

    EntryType(int typeId, char chr, ScriptValueType2 valueType, Object defaultValue, String name, RenderEngine[] renderEngines) {
        this.typeId = 336733615 * typeId;
        this.chr = chr;
        this.valueType = valueType;
        this.defaultValue = defaultValue;
        // the name is accepted but not stored
        if (null != name && name.length() > 0) {}
        register(this, 1400539629);
    }

    static void register(EntryType type, int i) {
        if (null == lookup) {
            lookup = new EntryType[256];
        }
        lookup[LoadingScreen.encodeCp1252(type.chr, 540997777) & 0xff] = type;
    }

    public ScriptValueType2 getValueType(int i) {
        return valueType;
    }

    public static EntryType getByChar(char c, int i) {
        if ('O' == c) {
            return TYPE_33;
        }
        return lookup[LoadingScreen.encodeCp1252(c, 241118781) & 0xff];
    }

    @Override
    public int getId() {
        return -1348054705 * typeId;
    }

    public static EntryType forChar(char c) {
        if ('O' == c) {
            return TYPE_33;
        }
        return lookup[LoadingScreen.encodeCp1252(c, 202457330) & 0xff];
    }

    @Override
    public int getIndex() {
        return -1348054705 * typeId;
    }

    public static EntryType[] getValues() {
        return new EntryType[]{TYPE_33, TYPE_100, NULL_CHAR_7, TYPE_73, TYPE_112,
                TYPE_30, CHAR_O_ACUTE, CHAR_QUESTION, TYPE_99, CHAR_3, NULL_CHAR_4,
                CHAR_LEFT_PAREN, TYPE_24, TYPE_126, TYPE_105, TYPE_57, CHAR_ASTERISK,
                TYPE_37, TYPE_91, CHAR_TILDE, TYPE_64, TYPE_79, TYPE_125,
                TYPE_204, TYPE_48, TYPE_58, TYPE_2, TYPE_31, TYPE_122,
                TYPE_120, TYPE_6, CHAR_A_ACUTE, TYPE_25, TYPE_70, TYPE_0,
                TYPE_26, NULL_CHAR_2, CHAR_MIDDLE_DOT, TYPE_15, TYPE_35, TYPE_90,
                TYPE_68, TYPE_65, CHAR_ORDINAL, TYPE_95, TYPE_123, TYPE_98,
                TYPE_119, CHAR_RIGHT_PAREN, TYPE_69, TYPE_67, TYPE_5, TYPE_54,
                TYPE_18, CHAR_HASH, TYPE_92, CHAR_SMALL_C_CEDILLA, TYPE_29, TYPE_93,
                CHAR_7, TYPE_89, TYPE_53, TYPE_19, CHAR_U_ACUTE, TYPE_84,
                TYPE_22, TYPE_20, TYPE_81, TYPE_104, TYPE_41, TYPE_17,
                TYPE_111, CHAR_THREE_QUARTERS, TYPE_61, TYPE_117, TYPE_201, CHAR_SMALL_U_UMLAUT,
                TYPE_36, TYPE_46, CHAR_INVERTED_QUESTION, CHAR_C_CEDILLA, NULL_CHAR_3, CHAR_Z,
                TYPE_106, CHAR_Y, TYPE_83, TYPE_114, TYPE_202, TYPE_21,
                NULL_CHAR_5, TYPE_44, TYPE_78, CHAR_U_CIRCUMFLEX, CHAR_PERCENT, TYPE_109,
                TYPE_118, TYPE_40, CHAR_8, TYPE_51, TYPE_121, TYPE_128,
                TYPE_13, TYPE_7, CHAR_RIGHT_GUILLEMET, TYPE_80, TYPE_59, TYPE_103,
                TYPE_127, CHAR_U, CHAR_E_GRAVE, TYPE_47, TYPE_10, TYPE_94,
                CHAR_E, TYPE_208, TYPE_102, TYPE_11, CHAR_5, TYPE_108,
                TYPE_87, TYPE_4, TYPE_113, TYPE_76, TYPE_60, TYPE_9,
                TYPE_107, TYPE_71, CHAR_AMPERSAND, CHAR_G, TYPE_74, TYPE_56,
                TYPE_12, CHAR_EXCLAMATION, TYPE_32, TYPE_8, TYPE_14, TYPE_110,
                CHAR_A_UMLAUT, TYPE_96, TYPE_16, CHAR_N_TILDE, TYPE_1, CHAR_O_UMLAUT,
                CHAR_SMALL_N_TILDE, CHAR_D, TYPE_27, TYPE_55, TYPE_75, TYPE_203,
                TYPE_66, TYPE_62, CHAR_SUPERSCRIPT_3, TYPE_72, TYPE_50, TYPE_206,
                CHAR_DOLLAR, TYPE_124, TYPE_23, TYPE_200, TYPE_101, TYPE_88,
                TYPE_34, TYPE_86, NULL_CHAR_1, TYPE_63, TYPE_116, CHAR_PLUS_MINUS,
                TYPE_45, CHAR_9, TYPE_207, TYPE_42, TYPE_39, TYPE_115,
                NULL_CHAR_6, TYPE_97, TYPE_77, CHAR_SHARP_S, TYPE_85, CHAR_U_GRAVE,
                TYPE_49, TYPE_3, TYPE_28, TYPE_38, TYPE_43, CHAR_O_CIRCUMFLEX,
                TYPE_205, TYPE_129};
    }

    public static EntryType[] allValues() {
        return new EntryType[]{TYPE_33, TYPE_100, NULL_CHAR_7, TYPE_73, TYPE_112,
                TYPE_30, CHAR_O_ACUTE, CHAR_QUESTION, TYPE_99, CHAR_3, NULL_CHAR_4,
                CHAR_LEFT_PAREN, TYPE_24, TYPE_126, TYPE_105, TYPE_57, CHAR_ASTERISK,
                TYPE_37, TYPE_91, CHAR_TILDE, TYPE_64, TYPE_79, TYPE_125,
                TYPE_204, TYPE_48, TYPE_58, TYPE_2, TYPE_31, TYPE_122,
                TYPE_120, TYPE_6, CHAR_A_ACUTE, TYPE_25, TYPE_70, TYPE_0,
                TYPE_26, NULL_CHAR_2, CHAR_MIDDLE_DOT, TYPE_15, TYPE_35, TYPE_90,
                TYPE_68, TYPE_65, CHAR_ORDINAL, TYPE_95, TYPE_123, TYPE_98,
                TYPE_119, CHAR_RIGHT_PAREN, TYPE_69, TYPE_67, TYPE_5, TYPE_54,
                TYPE_18, CHAR_HASH, TYPE_92, CHAR_SMALL_C_CEDILLA, TYPE_29, TYPE_93,
                CHAR_7, TYPE_89, TYPE_53, TYPE_19, CHAR_U_ACUTE, TYPE_84,
                TYPE_22, TYPE_20, TYPE_81, TYPE_104, TYPE_41, TYPE_17,
                TYPE_111, CHAR_THREE_QUARTERS, TYPE_61, TYPE_117, TYPE_201, CHAR_SMALL_U_UMLAUT,
                TYPE_36, TYPE_46, CHAR_INVERTED_QUESTION, CHAR_C_CEDILLA, NULL_CHAR_3, CHAR_Z,
                TYPE_106, CHAR_Y, TYPE_83, TYPE_114, TYPE_202, TYPE_21,
                NULL_CHAR_5, TYPE_44, TYPE_78, CHAR_U_CIRCUMFLEX, CHAR_PERCENT, TYPE_109,
                TYPE_118, TYPE_40, CHAR_8, TYPE_51, TYPE_121, TYPE_128,
                TYPE_13, TYPE_7, CHAR_RIGHT_GUILLEMET, TYPE_80, TYPE_59, TYPE_103,
                TYPE_127, CHAR_U, CHAR_E_GRAVE, TYPE_47, TYPE_10, TYPE_94,
                CHAR_E, TYPE_208, TYPE_102, TYPE_11, CHAR_5, TYPE_108,
                TYPE_87, TYPE_4, TYPE_113, TYPE_76, TYPE_60, TYPE_9,
                TYPE_107, TYPE_71, CHAR_AMPERSAND, CHAR_G, TYPE_74, TYPE_56,
                TYPE_12, CHAR_EXCLAMATION, TYPE_32, TYPE_8, TYPE_14, TYPE_110,
                CHAR_A_UMLAUT, TYPE_96, TYPE_16, CHAR_N_TILDE, TYPE_1, CHAR_O_UMLAUT,
                CHAR_SMALL_N_TILDE, CHAR_D, TYPE_27, TYPE_55, TYPE_75, TYPE_203,
                TYPE_66, TYPE_62, CHAR_SUPERSCRIPT_3, TYPE_72, TYPE_50, TYPE_206,
                CHAR_DOLLAR, TYPE_124, TYPE_23, TYPE_200, TYPE_101, TYPE_88,
                TYPE_34, TYPE_86, NULL_CHAR_1, TYPE_63, TYPE_116, CHAR_PLUS_MINUS,
                TYPE_45, CHAR_9, TYPE_207, TYPE_42, TYPE_39, TYPE_115,
                NULL_CHAR_6, TYPE_97, TYPE_77, CHAR_SHARP_S, TYPE_85, CHAR_U_GRAVE,
                TYPE_49, TYPE_3, TYPE_28, TYPE_38, TYPE_43, CHAR_O_CIRCUMFLEX,
                TYPE_205, TYPE_129};
    }

    public Object getDefaultValue() {
        return defaultValue;
    }

    static void registerEntry(EntryType type) {
        if (null == lookup) {
            lookup = new EntryType[256];
        }
        lookup[LoadingScreen.encodeCp1252(type.chr, -818779522) & 0xff] = type;
    }

    static void addToLookup(EntryType type) {
        if (null == lookup) {
            lookup = new EntryType[256];
        }
        lookup[LoadingScreen.encodeCp1252(type.chr, -729658404) & 0xff] = type;
    }

    static void putInLookup(EntryType type) {
        if (null == lookup) {
            lookup = new EntryType[256];
        }
        lookup[LoadingScreen.encodeCp1252(type.chr, -525587825) & 0xff] = type;
    }

    public Object getDefault(int i) {
        return defaultValue;
    }

    EntryType(ScriptValueType2 valueType, Object defaultValue, char chr) {
        this(-1, chr, valueType, defaultValue, new RenderEngine[0]);
    }

    public ScriptValueType2 getType() {
        return valueType;
    }

    public static EntryType fromChar(char c) {
        if ('O' == c) {
            return TYPE_33;
        }
        return lookup[LoadingScreen.encodeCp1252(c, -176171439) & 0xff];
    }

    public Object defaultObject() {
        return defaultValue;
    }

    public ScriptValueType2 getScriptValueType() {
        return valueType;
    }

    public static PairTable loadPairs(GameClock archive, String name, boolean includeFlagged, int i) {
        int groupId = archive.findGroupByName(name, 962531350);
        if (groupId == -1) {
            return new PairTable(0);
        }
        byte[] data = archive.getFileData(groupId, 1, -1938140032);
        if (null == data) {
            return new PairTable(0);
        }
        Buffer buffer = new Buffer(data);
        int count = buffer.getShortLEF((byte) 0);
        PairTable list = new PairTable(count);
        int index = 0;
        while (index < list.size * -1581531259) {
            int key = buffer.getIntReversed((byte) 39);
            int value = buffer.getShortLEF((byte) 0);
            int flag = buffer.getUByte(880617699);
            // flagged entries are skipped unless requested
            if (!includeFlagged && 1 == flag) {
                list.size -= -1107402419;
                continue;
            }
            list.keys[index] = key;
            list.values[index] = value;
            index++;
        }
        return list;
    }

    public static void queueRectangle(int x1, int y1, int x2, int y2, int i) {
        RegionQueue.rectangles.addLast(new QueuedRectangle(x1, y1, x2 - x1, y2 - y1));
    }

    static final void pushDefinitionValue(ScriptState context, byte b) {
        int id = context.intStack[(context.intStackSize -= 1573196861) * -177921259];
        context.intStack[(context.intStackSize += 1573196861) * -177921259 - 1] = ((Definition) Loaders.definitionLoader.get(id,
                (byte) 126)).value * -336469103;
    }
}
