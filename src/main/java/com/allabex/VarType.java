/*
 * Builds a table of VarType constants, each pairing an int id with an isWide flag, and adds three
 * static helpers that work on script, file and display state held in other classes. The static
 * initialiser creates the constants once, when the class is first used; values() then gathers them
 * into a new array ordered by the raw id given to the constructor, from id 0 (type6136) up to id
 * 1347 (type6765). Both constructors keep the id only after multiplying it by a fixed odd int, so
 * code reading id sees that product, never the raw number. pushStaticInt pushes onto a ScriptState
 * int stack, and readFileBytes passes a File and its length to ByteDecoder. setDisplayMode clamps
 * and records a mode, reallocates FriendAccessCheck.voiceGroups from a count table and resets two
 * Display2 counters.
 */
package com.allabex;

import java.io.File;

/**
 * A fixed set of constants, each holding an int id and a boolean flag. All of them are built once
 * during class initialisation, and the constructors are package-private, so code outside com.allabex
 * cannot add more. Neither the field order nor the number in each field name follows the id:
 * type6136 carries id 0 and type6765 carries id 1347.
 */
public class VarType implements Interface10 {
    /**
     * Declared first but created late in the static block, with raw id 716 and isWide false from
     * the one-argument constructor. Declaration order says nothing about creation order or id.
     * values() places this constant by its raw id, between type6031 (715) and type6036 (717).
     */
    static VarType type5960;
    /**
     * Public, unlike most fields here, so code outside the package reads it directly. It is the
     * first constant the static block assigns, with raw id 1030 and isWide true. The field is not
     * final, and values() reads it at call time, so any reassignment would show up in every later
     * values() array; in that array it sits between type7274 (1029) and type6025 (1031).
     */
    public static VarType type5961;
    /**
     * Created near the end of the static block with raw id 1322, one of the highest ids in the
     * table, and isWide false. values() puts it between type7119 (1321) and type6975 (1323), far
     * from its place among the declarations.
     */
    static VarType type5962;
    /**
     * Gets raw id 422 and isWide false in the one-argument part of the static block, not at the
     * point its name would suggest. values() places it between type7007 (421) and type6484 (423).
     */
    static VarType type5963;
    /**
     * Public constant made in the first, wide group: raw id 991, isWide true. In values() it
     * follows type6770 (990) and precedes type6698 (992), so its array position comes from the raw
     * id, not from the name.
     */
    public static VarType type5964;
    /**
     * Public constant with raw id 492 and isWide true, assigned among the first statements of the
     * static block. values() lists it between type7257 (491) and type6214 (493).
     */
    public static VarType type5965;
    /**
     * Its natural slot at the start of the static block is taken by type7191, so this field is
     * only created much later, with raw id 1041 and isWide false. values() puts it between
     * type6545 (1040) and type6591 (1042).
     */
    static VarType type5966;
    /**
     * Created late in the static block with raw id 1161 and isWide false. In values() it sits
     * between type6310 (1160) and type5994 (1162).
     */
    static VarType type5967;
    /**
     * Gets raw id 508 from the one-argument constructor, so isWide is false. values() orders it
     * between type6066 (507) and type6313 (509).
     */
    static VarType type5968;
    /**
     * One of the wide constants created at the start of the static block: raw id 755, isWide true.
     * values() lists it between type6367 (754) and type6377 (756).
     */
    static VarType type5969;
    static VarType type5970;
    static VarType type5971;
    static VarType type5972;
    static VarType type5973;
    /**
     * Assigned with raw id 397 and isWide false. values() places it between type6329 (396) and
     * type6297 (398), showing again that the numbers in field names do not follow the ids.
     */
    static VarType type5974;
    /**
     * Holds one of the low raw ids, 50, with isWide false. In values() it comes right after
     * type7296 (49) and before type6897 (51).
     */
    static VarType type5975;
    static VarType type5976;
    /**
     * Created far down the static block with raw id 516 and isWide false. values() lists it
     * between type7140 (515) and type7206 (517).
     */
    static VarType type5977;
    /**
     * Built with the two-argument constructor but passed false, so it ends up in the same state as
     * a constant from the one-argument constructor. Raw id 624 puts it between type6493 (623) and
     * type6689 (625) in values().
     */
    static VarType type5978;
    static VarType type5979;
    static VarType type5980;
    static VarType type5981;
    static VarType type5982;
    static VarType type5983;
    static VarType type5984;
    static VarType type5985;
    static VarType type5986;
    static VarType type5987;
    static VarType type5988;
    static VarType type5989;
    static VarType type5990;
    static VarType type5991;
    static VarType type5992;
    static VarType type5993;
    static VarType type5994;
    static VarType type5995;
    static VarType type5996;
    static VarType type5997;
    static VarType type5998;
    static VarType type5999;
    /**
     * Its creation opens the one-argument part of the static block, with raw id 1293 and isWide
     * false. values() places it between type7120 (1292) and type7109 (1294).
     */
    static VarType type6000;
    static VarType type6001;
    static VarType type6002;
    static VarType type6003;
    static VarType type6004;
    static VarType type6005;
    static VarType type6006;
    static VarType type6007;
    static VarType type6008;
    static VarType type6009;
    static VarType type6010;
    static VarType type6011;
    static VarType type6012;
    static VarType type6013;
    static VarType type6014;
    static VarType type6015;
    static VarType type6016;
    static VarType type6017;
    static VarType type6018;
    static VarType type6019;
    static VarType type6020;
    static VarType type6021;
    static VarType type6022;
    static VarType type6023;
    static VarType type6024;
    static VarType type6025;
    static VarType type6026;
    static VarType type6027;
    static VarType type6028;
    static VarType type6029;
    static VarType type6030;
    static VarType type6031;
    static VarType type6032;
    static VarType type6033;
    static VarType type6034;
    static VarType type6035;
    static VarType type6036;
    static VarType type6037;
    static VarType type6038;
    static VarType type6039;
    static VarType type6040;
    static VarType type6041;
    static VarType type6042;
    static VarType type6043;
    static VarType type6044;
    static VarType type6045;
    static VarType type6046;
    static VarType type6047;
    static VarType type6048;
    static VarType type6049;
    static VarType type6050;
    static VarType type6051;
    static VarType type6052;
    static VarType type6053;
    static VarType type6054;
    static VarType type6055;
    static VarType type6056;
    static VarType type6057;
    static VarType type6058;
    static VarType type6059;
    static VarType type6060;
    static VarType type6061;
    static VarType type6062;
    static VarType type6063;
    static VarType type6064;
    static VarType type6065;
    static VarType type6066;
    static VarType type6067;
    static VarType type6068;
    static VarType type6069;
    static VarType type6070;
    static VarType type6071;
    static VarType type6072;
    static VarType type6073;
    static VarType type6074;
    static VarType type6075;
    static VarType type6076;
    static VarType type6077;
    static VarType type6078;
    static VarType type6079;
    static VarType type6080;
    static VarType type6081;
    static VarType type6082;
    static VarType type6083;
    static VarType type6084;
    static VarType type6085;
    static VarType type6086;
    static VarType type6087;
    static VarType type6088;
    static VarType type6089;
    static VarType type6090;
    static VarType type6091;
    static VarType type6092;
    static VarType type6093;
    static VarType type6094;
    static VarType type6095;
    static VarType type6096;
    static VarType type6097;
    static VarType type6098;
    static VarType type6099;
    static VarType type6100;
    static VarType type6101;
    static VarType type6102;
    static VarType type6103;
    static VarType type6104;
    static VarType type6105;
    static VarType type6106;
    static VarType type6107;
    static VarType type6108;
    static VarType type6109;
    static VarType type6110;
    static VarType type6111;
    static VarType type6112;
    static VarType type6113;
    static VarType type6114;
    static VarType type6115;
    static VarType type6116;
    static VarType type6117;
    static VarType type6118;
    static VarType type6119;
    static VarType type6120;
    static VarType type6121;
    static VarType type6122;
    static VarType type6123;
    static VarType type6124;
    static VarType type6125;
    static VarType type6126;
    static VarType type6127;
    static VarType type6128;
    static VarType type6129;
    static VarType type6130;
    static VarType type6131;
    static VarType type6132;
    static VarType type6133;
    static VarType type6134;
    static VarType type6135;
    /**
     * Carries raw id 0 and comes first in values(). Because the constructor multiplies by an odd
     * constant, 0 is the only raw id whose stored id is 0. A stored id of 0 therefore picks out
     * this constant alone, as long as no other constant is also built with raw id 0.
     */
    static VarType type6136;
    static VarType type6137;
    static VarType type6138;
    static VarType type6139;
    static VarType type6140;
    static VarType type6141;
    static VarType type6142;
    static VarType type6143;
    static VarType type6144;
    static VarType type6145;
    static VarType type6146;
    static VarType type6147;
    static VarType type6148;
    static VarType type6149;
    static VarType type6150;
    static VarType type6151;
    static VarType type6152;
    static VarType type6153;
    static VarType type6154;
    static VarType type6155;
    static VarType type6156;
    static VarType type6157;
    static VarType type6158;
    /**
     * Carries raw id 1 and is the second element of values(). Its stored id is 1 × -2063163733 =
     * -2063163733, which is the multiplier itself.
     */
    static VarType type6159;
    static VarType type6160;
    static VarType type6161;
    static VarType type6162;
    static VarType type6163;
    static VarType type6164;
    static VarType type6165;
    static VarType type6166;
    static VarType type6167;
    static VarType type6168;
    static VarType type6169;
    static VarType type6170;
    static VarType type6171;
    static VarType type6172;
    static VarType type6173;
    static VarType type6174;
    static VarType type6175;
    static VarType type6176;
    static VarType type6177;
    static VarType type6178;
    static VarType type6179;
    static VarType type6180;
    static VarType type6181;
    static VarType type6182;
    static VarType type6183;
    static VarType type6184;
    static VarType type6185;
    static VarType type6186;
    static VarType type6187;
    static VarType type6188;
    static VarType type6189;
    static VarType type6190;
    static VarType type6191;
    static VarType type6192;
    static VarType type6193;
    static VarType type6194;
    static VarType type6195;
    static VarType type6196;
    static VarType type6197;
    static VarType type6198;
    static VarType type6199;
    static VarType type6200;
    static VarType type6201;
    static VarType type6202;
    static VarType type6203;
    static VarType type6204;
    static VarType type6205;
    static VarType type6206;
    static VarType type6207;
    static VarType type6208;
    static VarType type6209;
    /**
     * Unlike every other constant, this one is created in its field initialiser rather than in the
     * static block. Java runs static field initialisers and static blocks in textual order, so
     * this constant exists before the static block's first statement runs. It has raw id 1270 and
     * isWide true, and values() lists it between type6565 (1269) and type7123 (1271).
     */
    public static VarType type6210 = new VarType(1270, true);
    static VarType type6211;
    static VarType type6212;
    static VarType type6213;
    static VarType type6214;
    static VarType type6215;
    static VarType type6216;
    static VarType type6217;
    static VarType type6218;
    static VarType type6219;
    static VarType type6220;
    static VarType type6221;
    static VarType type6222;
    static VarType type6223;
    static VarType type6224;
    static VarType type6225;
    static VarType type6226;
    static VarType type6227;
    static VarType type6228;
    static VarType type6229;
    static VarType type6230;
    static VarType type6231;
    static VarType type6232;
    static VarType type6233;
    static VarType type6234;
    static VarType type6235;
    static VarType type6236;
    static VarType type6237;
    static VarType type6238;
    static VarType type6239;
    static VarType type6240;
    static VarType type6241;
    static VarType type6242;
    static VarType type6243;
    static VarType type6244;
    static VarType type6245;
    static VarType type6246;
    static VarType type6247;
    static VarType type6248;
    static VarType type6249;
    static VarType type6250;
    static VarType type6251;
    static VarType type6252;
    static VarType type6253;
    static VarType type6254;
    static VarType type6255;
    static VarType type6256;
    static VarType type6257;
    static VarType type6258;
    static VarType type6259;
    static VarType type6260;
    static VarType type6261;
    static VarType type6262;
    static VarType type6263;
    static VarType type6264;
    /**
     * Public constant with raw id 447 and isWide false, reachable from outside the package.
     * values() puts it between type7121 (446) and type7078 (448).
     */
    public static VarType type6265;
    static VarType type6266;
    static VarType type6267;
    static VarType type6268;
    static VarType type6269;
    static VarType type6270;
    static VarType type6271;
    static VarType type6272;
    static VarType type6273;
    static VarType type6274;
    static VarType type6275;
    static VarType type6276;
    static VarType type6277;
    static VarType type6278;
    static VarType type6279;
    static VarType type6280;
    static VarType type6281;
    static VarType type6282;
    static VarType type6283;
    static VarType type6284;
    static VarType type6285;
    static VarType type6286;
    static VarType type6287;
    static VarType type6288;
    static VarType type6289;
    static VarType type6290;
    static VarType type6291;
    static VarType type6292;
    static VarType type6293;
    static VarType type6294;
    /**
     * Carries raw id 2 and is the third element of values(). Stored id: 2 × -2063163733 =
     * -4126327466, which is below the int range; adding 2^32 (4294967296) wraps it to 168639830.
     */
    static VarType type6295;
    static VarType type6296;
    static VarType type6297;
    static VarType type6298;
    static VarType type6299;
    static VarType type6300;
    static VarType type6301;
    static VarType type6302;
    static VarType type6303;
    static VarType type6304;
    static VarType type6305;
    static VarType type6306;
    static VarType type6307;
    static VarType type6308;
    static VarType type6309;
    static VarType type6310;
    static VarType type6311;
    static VarType type6312;
    static VarType type6313;
    static VarType type6314;
    static VarType type6315;
    static VarType type6316;
    static VarType type6317;
    static VarType type6318;
    static VarType type6319;
    static VarType type6320;
    static VarType type6321;
    static VarType type6322;
    static VarType type6323;
    static VarType type6324;
    static VarType type6325;
    static VarType type6326;
    static VarType type6327;
    static VarType type6328;
    static VarType type6329;
    static VarType type6330;
    static VarType type6331;
    static VarType type6332;
    static VarType type6333;
    static VarType type6334;
    static VarType type6335;
    static VarType type6336;
    static VarType type6337;
    static VarType type6338;
    static VarType type6339;
    static VarType type6340;
    static VarType type6341;
    static VarType type6342;
    static VarType type6343;
    static VarType type6344;
    static VarType type6345;
    static VarType type6346;
    static VarType type6347;
    static VarType type6348;
    static VarType type6349;
    static VarType type6350;
    static VarType type6351;
    static VarType type6352;
    static VarType type6353;
    static VarType type6354;
    static VarType type6355;
    static VarType type6356;
    static VarType type6357;
    static VarType type6358;
    static VarType type6359;
    static VarType type6360;
    static VarType type6361;
    static VarType type6362;
    static VarType type6363;
    static VarType type6364;
    static VarType type6365;
    static VarType type6366;
    static VarType type6367;
    static VarType type6368;
    static VarType type6369;
    static VarType type6370;
    static VarType type6371;
    static VarType type6372;
    static VarType type6373;
    static VarType type6374;
    static VarType type6375;
    static VarType type6376;
    static VarType type6377;
    static VarType type6378;
    static VarType type6379;
    static VarType type6380;
    static VarType type6381;
    static VarType type6382;
    static VarType type6383;
    static VarType type6384;
    static VarType type6385;
    static VarType type6386;
    static VarType type6387;
    static VarType type6388;
    static VarType type6389;
    static VarType type6390;
    static VarType type6391;
    static VarType type6392;
    static VarType type6393;
    static VarType type6394;
    static VarType type6395;
    static VarType type6396;
    static VarType type6397;
    static VarType type6398;
    /**
     * Public constant in the wide group: raw id 598, isWide true. values() lists it between
     * type7232 (597) and type6860 (599).
     */
    public static VarType type6399;
    static VarType type6400;
    static VarType type6401;
    static VarType type6402;
    static VarType type6403;
    static VarType type6404;
    static VarType type6405;
    static VarType type6406;
    static VarType type6407;
    /**
     * One of the few low raw ids created with isWide true (id 34). values() places it between
     * type6857 (33) and type6641 (35).
     */
    static VarType type6408;
    static VarType type6409;
    static VarType type6410;
    static VarType type6411;
    static VarType type6412;
    static VarType type6413;
    static VarType type6414;
    static VarType type6415;
    static VarType type6416;
    static VarType type6417;
    static VarType type6418;
    static VarType type6419;
    static VarType type6420;
    static VarType type6421;
    static VarType type6422;
    static VarType type6423;
    static VarType type6424;
    static VarType type6425;
    static VarType type6426;
    static VarType type6427;
    static VarType type6428;
    static VarType type6429;
    static VarType type6430;
    static VarType type6431;
    static VarType type6432;
    static VarType type6433;
    static VarType type6434;
    static VarType type6435;
    static VarType type6436;
    static VarType type6437;
    static VarType type6438;
    static VarType type6439;
    static VarType type6440;
    static VarType type6441;
    static VarType type6442;
    static VarType type6443;
    static VarType type6444;
    static VarType type6445;
    static VarType type6446;
    static VarType type6447;
    static VarType type6448;
    static VarType type6449;
    static VarType type6450;
    static VarType type6451;
    static VarType type6452;
    static VarType type6453;
    static VarType type6454;
    static VarType type6455;
    static VarType type6456;
    static VarType type6457;
    static VarType type6458;
    static VarType type6459;
    static VarType type6460;
    static VarType type6461;
    static VarType type6462;
    static VarType type6463;
    static VarType type6464;
    static VarType type6465;
    static VarType type6466;
    static VarType type6467;
    static VarType type6468;
    static VarType type6469;
    static VarType type6470;
    static VarType type6471;
    static VarType type6472;
    static VarType type6473;
    static VarType type6474;
    static VarType type6475;
    static VarType type6476;
    static VarType type6477;
    static VarType type6478;
    static VarType type6479;
    static VarType type6480;
    static VarType type6481;
    static VarType type6482;
    static VarType type6483;
    static VarType type6484;
    static VarType type6485;
    static VarType type6486;
    static VarType type6487;
    static VarType type6488;
    static VarType type6489;
    static VarType type6490;
    static VarType type6491;
    static VarType type6492;
    static VarType type6493;
    static VarType type6494;
    static VarType type6495;
    static VarType type6496;
    static VarType type6497;
    static VarType type6498;
    static VarType type6499;
    static VarType type6500;
    static VarType type6501;
    static VarType type6502;
    static VarType type6503;
    static VarType type6504;
    static VarType type6505;
    static VarType type6506;
    static VarType type6507;
    static VarType type6508;
    static VarType type6509;
    static VarType type6510;
    static VarType type6511;
    static VarType type6512;
    static VarType type6513;
    static VarType type6514;
    static VarType type6515;
    static VarType type6516;
    static VarType type6517;
    static VarType type6518;
    static VarType type6519;
    static VarType type6520;
    static VarType type6521;
    static VarType type6522;
    static VarType type6523;
    static VarType type6524;
    static VarType type6525;
    static VarType type6526;
    static VarType type6527;
    static VarType type6528;
    static VarType type6529;
    static VarType type6530;
    static VarType type6531;
    static VarType type6532;
    static VarType type6533;
    static VarType type6534;
    static VarType type6535;
    static VarType type6536;
    static VarType type6537;
    static VarType type6538;
    static VarType type6539;
    static VarType type6540;
    static VarType type6541;
    static VarType type6542;
    static VarType type6543;
    static VarType type6544;
    static VarType type6545;
    static VarType type6546;
    static VarType type6547;
    static VarType type6548;
    static VarType type6549;
    static VarType type6550;
    static VarType type6551;
    static VarType type6552;
    static VarType type6553;
    static VarType type6554;
    static VarType type6555;
    static VarType type6556;
    static VarType type6557;
    static VarType type6558;
    static VarType type6559;
    static VarType type6560;
    static VarType type6561;
    static VarType type6562;
    static VarType type6563;
    static VarType type6564;
    static VarType type6565;
    static VarType type6566;
    static VarType type6567;
    static VarType type6568;
    static VarType type6569;
    static VarType type6570;
    static VarType type6571;
    static VarType type6572;
    static VarType type6573;
    static VarType type6574;
    static VarType type6575;
    static VarType type6576;
    static VarType type6577;
    static VarType type6578;
    static VarType type6579;
    static VarType type6580;
    static VarType type6581;
    static VarType type6582;
    static VarType type6583;
    static VarType type6584;
    static VarType type6585;
    static VarType type6586;
    static VarType type6587;
    static VarType type6588;
    static VarType type6589;
    static VarType type6590;
    static VarType type6591;
    static VarType type6592;
    static VarType type6593;
    static VarType type6594;
    static VarType type6595;
    static VarType type6596;
    static VarType type6597;
    static VarType type6598;
    static VarType type6599;
    static VarType type6600;
    static VarType type6601;
    static VarType type6602;
    static VarType type6603;
    static VarType type6604;
    static VarType type6605;
    static VarType type6606;
    static VarType type6607;
    static VarType type6608;
    static VarType type6609;
    static VarType type6610;
    static VarType type6611;
    static VarType type6612;
    static VarType type6613;
    static VarType type6614;
    static VarType type6615;
    static VarType type6616;
    static VarType type6617;
    static VarType type6618;
    static VarType type6619;
    static VarType type6620;
    static VarType type6621;
    static VarType type6622;
    static VarType type6623;
    static VarType type6624;
    static VarType type6625;
    static VarType type6626;
    static VarType type6627;
    static VarType type6628;
    static VarType type6629;
    static VarType type6630;
    static VarType type6631;
    static VarType type6632;
    static VarType type6633;
    static VarType type6634;
    static VarType type6635;
    static VarType type6636;
    static VarType type6637;
    static VarType type6638;
    static VarType type6639;
    static VarType type6640;
    static VarType type6641;
    static VarType type6642;
    static VarType type6643;
    static VarType type6644;
    static VarType type6645;
    static VarType type6646;
    static VarType type6647;
    static VarType type6648;
    static VarType type6649;
    static VarType type6650;
    static VarType type6651;
    static VarType type6652;
    static VarType type6653;
    static VarType type6654;
    static VarType type6655;
    static VarType type6656;
    static VarType type6657;
    static VarType type6658;
    static VarType type6659;
    static VarType type6660;
    static VarType type6661;
    static VarType type6662;
    static VarType type6663;
    static VarType type6664;
    static VarType type6665;
    static VarType type6666;
    static VarType type6667;
    static VarType type6668;
    static VarType type6669;
    static VarType type6670;
    static VarType type6671;
    static VarType type6672;
    static VarType type6673;
    static VarType type6674;
    static VarType type6675;
    static VarType type6676;
    static VarType type6677;
    static VarType type6678;
    static VarType type6679;
    static VarType type6680;
    static VarType type6681;
    static VarType type6682;
    static VarType type6683;
    static VarType type6684;
    static VarType type6685;
    static VarType type6686;
    static VarType type6687;
    static VarType type6688;
    static VarType type6689;
    static VarType type6690;
    static VarType type6691;
    static VarType type6692;
    static VarType type6693;
    static VarType type6694;
    static VarType type6695;
    static VarType type6696;
    static VarType type6697;
    static VarType type6698;
    static VarType type6699;
    static VarType type6700;
    static VarType type6701;
    static VarType type6702;
    static VarType type6703;
    static VarType type6704;
    static VarType type6705;
    static VarType type6706;
    static VarType type6707;
    static VarType type6708;
    static VarType type6709;
    static VarType type6710;
    static VarType type6711;
    static VarType type6712;
    static VarType type6713;
    static VarType type6714;
    static VarType type6715;
    static VarType type6716;
    static VarType type6717;
    static VarType type6718;
    static VarType type6719;
    static VarType type6720;
    static VarType type6721;
    static VarType type6722;
    static VarType type6723;
    static VarType type6724;
    static VarType type6725;
    static VarType type6726;
    static VarType type6727;
    static VarType type6728;
    static VarType type6729;
    static VarType type6730;
    static VarType type6731;
    static VarType type6732;
    static VarType type6733;
    static VarType type6734;
    static VarType type6735;
    static VarType type6736;
    static VarType type6737;
    static VarType type6738;
    static VarType type6739;
    static VarType type6740;
    static VarType type6741;
    static VarType type6742;
    static VarType type6743;
    static VarType type6744;
    static VarType type6745;
    static VarType type6746;
    static VarType type6747;
    static VarType type6748;
    static VarType type6749;
    static VarType type6750;
    static VarType type6751;
    static VarType type6752;
    static VarType type6753;
    static VarType type6754;
    static VarType type6755;
    static VarType type6756;
    static VarType type6757;
    static VarType type6758;
    static VarType type6759;
    static VarType type6760;
    static VarType type6761;
    static VarType type6762;
    static VarType type6763;
    static VarType type6764;
    /**
     * Carries the highest raw id in the table, 1347, and is the last element of values(). A table
     * for ids 0 through 1347 inclusive has 1348 slots.
     */
    static VarType type6765;
    static VarType type6766;
    static VarType type6767;
    static VarType type6768;
    static VarType type6769;
    static VarType type6770;
    static VarType type6771;
    static VarType type6772;
    static VarType type6773;
    static VarType type6774;
    static VarType type6775;
    static VarType type6776;
    static VarType type6777;
    static VarType type6778;
    static VarType type6779;
    static VarType type6780;
    static VarType type6781;
    static VarType type6782;
    static VarType type6783;
    static VarType type6784;
    static VarType type6785;
    static VarType type6786;
    static VarType type6787;
    static VarType type6788;
    static VarType type6789;
    static VarType type6790;
    static VarType type6791;
    static VarType type6792;
    static VarType type6793;
    static VarType type6794;
    static VarType type6795;
    static VarType type6796;
    static VarType type6797;
    static VarType type6798;
    static VarType type6799;
    static VarType type6800;
    static VarType type6801;
    static VarType type6802;
    static VarType type6803;
    static VarType type6804;
    static VarType type6805;
    static VarType type6806;
    static VarType type6807;
    static VarType type6808;
    static VarType type6809;
    static VarType type6810;
    static VarType type6811;
    static VarType type6812;
    static VarType type6813;
    static VarType type6814;
    static VarType type6815;
    static VarType type6816;
    static VarType type6817;
    static VarType type6818;
    static VarType type6819;
    static VarType type6820;
    static VarType type6821;
    static VarType type6822;
    static VarType type6823;
    static VarType type6824;
    static VarType type6825;
    static VarType type6826;
    static VarType type6827;
    static VarType type6828;
    static VarType type6829;
    static VarType type6830;
    static VarType type6831;
    static VarType type6832;
    static VarType type6833;
    static VarType type6834;
    static VarType type6835;
    static VarType type6836;
    static VarType type6837;
    static VarType type6838;
    static VarType type6839;
    static VarType type6840;
    static VarType type6841;
    static VarType type6842;
    static VarType type6843;
    static VarType type6844;
    static VarType type6845;
    static VarType type6846;
    static VarType type6847;
    static VarType type6848;
    static VarType type6849;
    static VarType type6850;
    static VarType type6851;
    static VarType type6852;
    static VarType type6853;
    static VarType type6854;
    static VarType type6855;
    static VarType type6856;
    static VarType type6857;
    static VarType type6858;
    static VarType type6859;
    static VarType type6860;
    static VarType type6861;
    static VarType type6862;
    static VarType type6863;
    static VarType type6864;
    static VarType type6865;
    static VarType type6866;
    static VarType type6867;
    static VarType type6868;
    static VarType type6869;
    static VarType type6870;
    static VarType type6871;
    static VarType type6872;
    static VarType type6873;
    static VarType type6874;
    static VarType type6875;
    static VarType type6876;
    static VarType type6877;
    static VarType type6878;
    static VarType type6879;
    static VarType type6880;
    static VarType type6881;
    static VarType type6882;
    static VarType type6883;
    static VarType type6884;
    static VarType type6885;
    static VarType type6886;
    static VarType type6887;
    static VarType type6888;
    static VarType type6889;
    static VarType type6890;
    static VarType type6891;
    static VarType type6892;
    static VarType type6893;
    static VarType type6894;
    static VarType type6895;
    static VarType type6896;
    static VarType type6897;
    static VarType type6898;
    static VarType type6899;
    static VarType type6900;
    static VarType type6901;
    static VarType type6902;
    static VarType type6903;
    static VarType type6904;
    static VarType type6905;
    static VarType type6906;
    static VarType type6907;
    static VarType type6908;
    static VarType type6909;
    static VarType type6910;
    static VarType type6911;
    static VarType type6912;
    static VarType type6913;
    static VarType type6914;
    static VarType type6915;
    static VarType type6916;
    static VarType type6917;
    static VarType type6918;
    static VarType type6919;
    static VarType type6920;
    static VarType type6921;
    static VarType type6922;
    static VarType type6923;
    static VarType type6924;
    static VarType type6925;
    static VarType type6926;
    static VarType type6927;
    static VarType type6928;
    static VarType type6929;
    static VarType type6930;
    static VarType type6931;
    static VarType type6932;
    static VarType type6933;
    static VarType type6934;
    static VarType type6935;
    static VarType type6936;
    static VarType type6937;
    static VarType type6938;
    static VarType type6939;
    static VarType type6940;
    static VarType type6941;
    static VarType type6942;
    static VarType type6943;
    static VarType type6944;
    static VarType type6945;
    static VarType type6946;
    static VarType type6947;
    static VarType type6948;
    static VarType type6949;
    static VarType type6950;
    static VarType type6951;
    static VarType type6952;
    static VarType type6953;
    static VarType type6954;
    static VarType type6955;
    static VarType type6956;
    static VarType type6957;
    static VarType type6958;
    static VarType type6959;
    static VarType type6960;
    static VarType type6961;
    static VarType type6962;
    static VarType type6963;
    static VarType type6964;
    static VarType type6965;
    static VarType type6966;
    static VarType type6967;
    static VarType type6968;
    static VarType type6969;
    static VarType type6970;
    static VarType type6971;
    static VarType type6972;
    static VarType type6973;
    static VarType type6974;
    static VarType type6975;
    static VarType type6976;
    static VarType type6977;
    static VarType type6978;
    static VarType type6979;
    static VarType type6980;
    static VarType type6981;
    static VarType type6982;
    static VarType type6983;
    static VarType type6984;
    static VarType type6985;
    static VarType type6986;
    static VarType type6987;
    static VarType type6988;
    static VarType type6989;
    static VarType type6990;
    static VarType type6991;
    static VarType type6992;
    static VarType type6993;
    static VarType type6994;
    static VarType type6995;
    static VarType type6996;
    static VarType type6997;
    static VarType type6998;
    static VarType type6999;
    static VarType type7000;
    static VarType type7001;
    static VarType type7002;
    static VarType type7003;
    static VarType type7004;
    static VarType type7005;
    static VarType type7006;
    static VarType type7007;
    static VarType type7008;
    static VarType type7009;
    static VarType type7010;
    static VarType type7011;
    static VarType type7012;
    static VarType type7013;
    static VarType type7014;
    static VarType type7015;
    static VarType type7016;
    static VarType type7017;
    static VarType type7018;
    static VarType type7019;
    static VarType type7020;
    static VarType type7021;
    static VarType type7022;
    static VarType type7023;
    static VarType type7024;
    static VarType type7025;
    static VarType type7026;
    static VarType type7027;
    static VarType type7028;
    static VarType type7029;
    static VarType type7030;
    static VarType type7031;
    /**
     * Carries raw id 3 and is the fourth element of values(). Its stored id is the stored id for 2
     * plus the multiplier: 168639830 + (-2063163733) = -1894523903, which fits in an int without
     * wrapping.
     */
    static VarType type7032;
    static VarType type7033;
    static VarType type7034;
    static VarType type7035;
    static VarType type7036;
    static VarType type7037;
    static VarType type7038;
    static VarType type7039;
    static VarType type7040;
    static VarType type7041;
    static VarType type7042;
    static VarType type7043;
    static VarType type7044;
    static VarType type7045;
    static VarType type7046;
    static VarType type7047;
    static VarType type7048;
    static VarType type7049;
    static VarType type7050;
    static VarType type7051;
    static VarType type7052;
    static VarType type7053;
    static VarType type7054;
    static VarType type7055;
    static VarType type7056;
    static VarType type7057;
    static VarType type7058;
    static VarType type7059;
    static VarType type7060;
    static VarType type7061;
    static VarType type7062;
    static VarType type7063;
    static VarType type7064;
    static VarType type7065;
    static VarType type7066;
    static VarType type7067;
    static VarType type7068;
    static VarType type7069;
    static VarType type7070;
    static VarType type7071;
    static VarType type7072;
    static VarType type7073;
    static VarType type7074;
    static VarType type7075;
    static VarType type7076;
    static VarType type7077;
    static VarType type7078;
    static VarType type7079;
    static VarType type7080;
    static VarType type7081;
    static VarType type7082;
    static VarType type7083;
    static VarType type7084;
    static VarType type7085;
    static VarType type7086;
    static VarType type7087;
    static VarType type7088;
    /**
     * Public wide constant with raw id 1222. It is created second in the static block. values()
     * lists it between type6442 (1221) and type7019 (1223).
     */
    public static VarType type7089;
    static VarType type7090;
    static VarType type7091;
    static VarType type7092;
    static VarType type7093;
    static VarType type7094;
    static VarType type7095;
    static VarType type7096;
    static VarType type7097;
    static VarType type7098;
    static VarType type7099;
    static VarType type7100;
    static VarType type7101;
    static VarType type7102;
    static VarType type7103;
    static VarType type7104;
    static VarType type7105;
    static VarType type7106;
    static VarType type7107;
    static VarType type7108;
    static VarType type7109;
    static VarType type7110;
    static VarType type7111;
    static VarType type7112;
    static VarType type7113;
    static VarType type7114;
    static VarType type7115;
    static VarType type7116;
    static VarType type7117;
    static VarType type7118;
    static VarType type7119;
    static VarType type7120;
    static VarType type7121;
    static VarType type7122;
    static VarType type7123;
    static VarType type7124;
    static VarType type7125;
    static VarType type7126;
    static VarType type7127;
    static VarType type7128;
    static VarType type7129;
    static VarType type7130;
    static VarType type7131;
    static VarType type7132;
    static VarType type7133;
    static VarType type7134;
    static VarType type7135;
    static VarType type7136;
    static VarType type7137;
    static VarType type7138;
    static VarType type7139;
    static VarType type7140;
    static VarType type7141;
    static VarType type7142;
    static VarType type7143;
    static VarType type7144;
    static VarType type7145;
    static VarType type7146;
    static VarType type7147;
    static VarType type7148;
    static VarType type7149;
    static VarType type7150;
    static VarType type7151;
    static VarType type7152;
    static VarType type7153;
    static VarType type7154;
    static VarType type7155;
    static VarType type7156;
    static VarType type7157;
    static VarType type7158;
    static VarType type7159;
    static VarType type7160;
    static VarType type7161;
    static VarType type7162;
    /**
     * Public wide constant with raw id 1145, created in the first group of the static block.
     * values() places it between type6005 (1144) and type7264 (1146).
     */
    public static VarType type7163;
    static VarType type7164;
    static VarType type7165;
    static VarType type7166;
    static VarType type7167;
    static VarType type7168;
    static VarType type7169;
    static VarType type7170;
    static VarType type7171;
    static VarType type7172;
    static VarType type7173;
    static VarType type7174;
    static VarType type7175;
    static VarType type7176;
    static VarType type7177;
    static VarType type7178;
    static VarType type7179;
    static VarType type7180;
    static VarType type7181;
    static VarType type7182;
    static VarType type7183;
    static VarType type7184;
    static VarType type7185;
    static VarType type7186;
    static VarType type7187;
    static VarType type7188;
    static VarType type7189;
    static VarType type7190;
    static VarType type7191;
    static VarType type7192;
    static VarType type7193;
    static VarType type7194;
    static VarType type7195;
    static VarType type7196;
    static VarType type7197;
    static VarType type7198;
    static VarType type7199;
    static VarType type7200;
    static VarType type7201;
    static VarType type7202;
    static VarType type7203;
    static VarType type7204;
    static VarType type7205;
    static VarType type7206;
    static VarType type7207;
    static VarType type7208;
    static VarType type7209;
    static VarType type7210;
    static VarType type7211;
    static VarType type7212;
    static VarType type7213;
    static VarType type7214;
    static VarType type7215;
    static VarType type7216;
    static VarType type7217;
    static VarType type7218;
    static VarType type7219;
    static VarType type7220;
    static VarType type7221;
    static VarType type7222;
    /**
     * Like type5978, it is passed false explicitly to the two-argument constructor, so its isWide
     * is false even though it is created among the wide constants. Raw id 403 puts it between
     * type6318 (402) and type7099 (404) in values().
     */
    static VarType type7223;
    static VarType type7224;
    static VarType type7225;
    static VarType type7226;
    static VarType type7227;
    static VarType type7228;
    static VarType type7229;
    static VarType type7230;
    static VarType type7231;
    static VarType type7232;
    static VarType type7233;
    static VarType type7234;
    static VarType type7235;
    static VarType type7236;
    static VarType type7237;
    static VarType type7238;
    static VarType type7239;
    static VarType type7240;
    static VarType type7241;
    static VarType type7242;
    static VarType type7243;
    static VarType type7244;
    static VarType type7245;
    static VarType type7246;
    static VarType type7247;
    static VarType type7248;
    static VarType type7249;
    static VarType type7250;
    static VarType type7251;
    static VarType type7252;
    static VarType type7253;
    static VarType type7254;
    static VarType type7255;
    static VarType type7256;
    static VarType type7257;
    static VarType type7258;
    static VarType type7259;
    static VarType type7260;
    static VarType type7261;
    static VarType type7262;
    static VarType type7263;
    static VarType type7264;
    static VarType type7265;
    static VarType type7266;
    static VarType type7267;
    static VarType type7268;
    static VarType type7269;
    static VarType type7270;
    static VarType type7271;
    static VarType type7272;
    static VarType type7273;
    static VarType type7274;
    static VarType type7275;
    static VarType type7276;
    static VarType type7277;
    static VarType type7278;
    static VarType type7279;
    static VarType type7280;
    static VarType type7281;
    static VarType type7282;
    static VarType type7283;
    static VarType type7284;
    static VarType type7285;
    static VarType type7286;
    static VarType type7287;
    static VarType type7288;
    static VarType type7289;
    static VarType type7290;
    static VarType type7291;
    static VarType type7292;
    static VarType type7293;
    static VarType type7294;
    static VarType type7295;
    static VarType type7296;
    static VarType type7297;
    static VarType type7298;
    static VarType type7299;
    static VarType type7300;
    static VarType type7301;
    static VarType type7302;
    static VarType type7303;
    static VarType type7304;
    static VarType type7305;
    static VarType type7306;
    /**
     * Declared last but created early, in the opening stretch of the one-argument group, with raw
     * id 679 and isWide false. values() lists it between type6687 (678) and type6143 (680).
     */
    static VarType type7307;
    /**
     * Stores the raw id multiplied by the constructor's constant with int wraparound, not the raw
     * id. Because the multiplier is odd, the mapping is one-to-one over all ints: two constants
     * have equal stored ids exactly when their raw ids are equal. Comparing this field against a
     * raw number such as 716 will not match; the stored form must be compared. The field is public
     * and not final, so anything holding a VarType can overwrite it.
     */
    public int id;
    /**
     * True only for constants created through the two-argument constructor with true: the
     * field-initialised type6210 and the first statements of the static block. Every constant
     * created by the one-argument constructor gets false, as do type5978 and type7223, which pass
     * false explicitly. Like id, it is public and mutable.
     */
    public boolean isWide;

    static {
        // The static block runs once, during class initialisation, before any code outside the
        // initialiser can read these fields. A field that no statement assigns stays null, and
        // values() would then hold null in its place. A field assigned twice keeps only the second
        // instance, and the first becomes unreachable through the field. Anyone adding a constant
        // should give its field exactly one assignment here and add the field to values().
        type5961 = new VarType(1030, true);
        type7089 = new VarType(1222, true);
        type6399 = new VarType(598, true);
        type5964 = new VarType(991, true);
        type5965 = new VarType(492, true);
        // Here the assignment goes to type7191, not type5966 as the surrounding sequence of names
        // would suggest. The block follows the declaration order only loosely, so finding where a
        // constant is created means searching by field name, not by position.
        type7191 = new VarType(987, true);
        type6246 = new VarType(487, true);
        type6408 = new VarType(34, true);
        type5969 = new VarType(755, true);
        type5970 = new VarType(479, true);
        type5971 = new VarType(1188, true);
        type5972 = new VarType(1142, true);
        type5973 = new VarType(893, true);
        type6878 = new VarType(150, true);
        type6836 = new VarType(693, true);
        type5976 = new VarType(481, true);
        type6204 = new VarType(762, true);
        // The two-argument form with false gives the same result as the one-argument constructor.
        // Switching this line to true would change only isWide for this constant; its id and its
        // position in values() depend on the raw id alone.
        type5978 = new VarType(624, false);
        type7223 = new VarType(403, false);
        // The slot that type5979 would take in name order goes to type6690, which becomes wide
        // with raw id 1117. type5979 is created much later through the one-argument constructor,
        // with raw id 1091, so it ends up with isWide false. A constant's flag depends on the
        // statement that creates it, not on where its field is declared.
        type6690 = new VarType(1117, true);
        type5981 = new VarType(208, true);
        type5982 = new VarType(386, true);
        type5983 = new VarType(503, true);
        type5984 = new VarType(1021, true);
        type7163 = new VarType(1145, true);
        type7156 = new VarType(1053, true);
        type5987 = new VarType(112, true);
        type5988 = new VarType(819, true);
        type5989 = new VarType(970, true);
        type5990 = new VarType(1000, true);
        type6224 = new VarType(811, true);
        type5992 = new VarType(17, true);
        type5993 = new VarType(141, true);
        type5994 = new VarType(1162, true);
        type5995 = new VarType(1291, true);
        type6114 = new VarType(1230, true);
        type5997 = new VarType(1255, true);
        type5998 = new VarType(800, true);
        type6384 = new VarType(936, true);
        // From here on every statement uses the one-argument constructor, so each constant created
        // below has isWide false. Making one of them wide means switching that statement to the
        // two-argument form with true; moving the line does not do it.
        type6000 = new VarType(1293);
        type6001 = new VarType(1098);
        type7307 = new VarType(679);
        type6456 = new VarType(111);
        type6004 = new VarType(938);
        type6005 = new VarType(1144);
        type6006 = new VarType(995);
        type6706 = new VarType(140);
        type6008 = new VarType(309);
        type6327 = new VarType(1136);
        type6010 = new VarType(645);
        type6011 = new VarType(126);
        type7144 = new VarType(1170);
        type6013 = new VarType(1090);
        type6598 = new VarType(319);
        type6015 = new VarType(73);
        type6764 = new VarType(793);
        type6017 = new VarType(106);
        type6308 = new VarType(58);
        type6019 = new VarType(341);
        type6020 = new VarType(298);
        type6021 = new VarType(1169);
        type6022 = new VarType(257);
        type6023 = new VarType(1252);
        type6133 = new VarType(948);
        type6057 = new VarType(202);
        type6026 = new VarType(153);
        type6662 = new VarType(1135);
        type6028 = new VarType(821);
        type6029 = new VarType(657);
        type6481 = new VarType(1262);
        type6031 = new VarType(715);
        type6969 = new VarType(934);
        type7036 = new VarType(513);
        type6034 = new VarType(321);
        type6035 = new VarType(435);
        type6036 = new VarType(717);
        type7261 = new VarType(471);
        type6038 = new VarType(496);
        type6039 = new VarType(1093);
        type6525 = new VarType(1084);
        type6041 = new VarType(971);
        type6158 = new VarType(916);
        type6043 = new VarType(1324);
        type6044 = new VarType(307);
        type6045 = new VarType(533);
        type6033 = new VarType(117);
        type6047 = new VarType(538);
        type6048 = new VarType(345);
        type6049 = new VarType(887);
        type6905 = new VarType(454);
        type6051 = new VarType(1056);
        type6396 = new VarType(235);
        type5999 = new VarType(1251);
        type6054 = new VarType(854);
        type7234 = new VarType(1276);
        type6826 = new VarType(329);
        type6347 = new VarType(829);
        type6058 = new VarType(1259);
        type7000 = new VarType(1178);
        type6060 = new VarType(1256);
        type6061 = new VarType(180);
        type6223 = new VarType(330);
        type6063 = new VarType(1243);
        type6064 = new VarType(409);
        type7045 = new VarType(335);
        type6066 = new VarType(507);
        type6067 = new VarType(354);
        type6068 = new VarType(933);
        type6069 = new VarType(1204);
        type6070 = new VarType(305);
        type6071 = new VarType(282);
        type6072 = new VarType(495);
        type6073 = new VarType(245);
        type6074 = new VarType(618);
        type6075 = new VarType(1225);
        type6076 = new VarType(221);
        type6077 = new VarType(1263);
        type6612 = new VarType(663);
        type6025 = new VarType(1031);
        type6080 = new VarType(521);
        type6081 = new VarType(1130);
        type6082 = new VarType(857);
        type6083 = new VarType(265);
        type6091 = new VarType(1282);
        type6394 = new VarType(1305);
        type6086 = new VarType(904);
        type6087 = new VarType(1116);
        type6088 = new VarType(784);
        type7291 = new VarType(649);
        type6090 = new VarType(701);
        type6779 = new VarType(224);
        type6620 = new VarType(975);
        type6093 = new VarType(1107);
        type6094 = new VarType(822);
        type6095 = new VarType(953);
        type6096 = new VarType(1208);
        type6621 = new VarType(1100);
        type6098 = new VarType(368);
        type6962 = new VarType(84);
        type6100 = new VarType(572);
        type7283 = new VarType(770);
        type6185 = new VarType(510);
        type6103 = new VarType(449);
        type6104 = new VarType(694);
        type5996 = new VarType(430);
        type6106 = new VarType(1174);
        type6107 = new VarType(633);
        type6108 = new VarType(1299);
        type6153 = new VarType(1277);
        type6110 = new VarType(494);
        type6891 = new VarType(415);
        type6112 = new VarType(766);
        type6243 = new VarType(529);
        type6516 = new VarType(275);
        type6078 = new VarType(1163);
        type6116 = new VarType(54);
        type6117 = new VarType(142);
        type6118 = new VarType(148);
        type6151 = new VarType(518);
        type6120 = new VarType(78);
        type5968 = new VarType(508);
        type6429 = new VarType(721);
        type6454 = new VarType(566);
        type6124 = new VarType(563);
        type6125 = new VarType(907);
        type6752 = new VarType(253);
        type6773 = new VarType(77);
        type6353 = new VarType(1036);
        type6129 = new VarType(1180);
        type6130 = new VarType(785);
        type6131 = new VarType(1187);
        type6835 = new VarType(65);
        type6505 = new VarType(1038);
        type6134 = new VarType(92);
        type6135 = new VarType(1026);
        // Creates type6136 with raw id 0. Its stored id is 0 × -2063163733 = 0, the only stored id
        // of zero in the table, and values() returns this constant at index 0.
        type6136 = new VarType(0);
        type6137 = new VarType(1110);
        type6138 = new VarType(1183);
        type6139 = new VarType(1172);
        type6140 = new VarType(1068);
        type6279 = new VarType(873);
        type6142 = new VarType(787);
        type6143 = new VarType(680);
        type6144 = new VarType(969);
        type6145 = new VarType(1339);
        type6146 = new VarType(25);
        type6147 = new VarType(660);
        type6148 = new VarType(959);
        type6149 = new VarType(482);
        type6150 = new VarType(350);
        // type5960 is created here, well after its declaration, with raw id 716. Creation order
        // within the block has no effect on the result, because values() arranges constants by raw
        // id, not by creation order.
        type5960 = new VarType(716);
        type6152 = new VarType(778);
        type6412 = new VarType(1213);
        type6154 = new VarType(955);
        type6155 = new VarType(838);
        type6156 = new VarType(242);
        type6517 = new VarType(1165);
        type6537 = new VarType(816);
        // Creates type6159 with raw id 1, so its stored id equals the multiplier, -2063163733.
        // values() returns it second.
        type6159 = new VarType(1);
        type6160 = new VarType(1199);
        type6161 = new VarType(820);
        type6464 = new VarType(1215);
        type6803 = new VarType(100);
        type6164 = new VarType(621);
        type6823 = new VarType(568);
        type6166 = new VarType(109);
        type6167 = new VarType(161);
        type6168 = new VarType(500);
        type6169 = new VarType(209);
        type6170 = new VarType(1148);
        type6171 = new VarType(1197);
        type6172 = new VarType(264);
        type6173 = new VarType(1079);
        type6174 = new VarType(543);
        type7279 = new VarType(497);
        type6796 = new VarType(942);
        type6177 = new VarType(107);
        type6178 = new VarType(1336);
        type7126 = new VarType(1318);
        type6180 = new VarType(348);
        type6181 = new VarType(478);
        type6182 = new VarType(250);
        type6183 = new VarType(64);
        type6930 = new VarType(851);
        type6617 = new VarType(957);
        type7108 = new VarType(361);
        type6187 = new VarType(845);
        type6188 = new VarType(466);
        type6189 = new VarType(738);
        type6444 = new VarType(963);
        type6191 = new VarType(195);
        type6416 = new VarType(894);
        type6193 = new VarType(7);
        type6194 = new VarType(705);
        type6195 = new VarType(782);
        type6813 = new VarType(72);
        type6197 = new VarType(1202);
        type6198 = new VarType(129);
        type6199 = new VarType(1264);
        type6200 = new VarType(94);
        type7119 = new VarType(1321);
        type6202 = new VarType(451);
        type6102 = new VarType(1211);
        type6362 = new VarType(707);
        type6851 = new VarType(626);
        type6206 = new VarType(44);
        type6040 = new VarType(357);
        type6208 = new VarType(1099);
        type6115 = new VarType(303);
        type6574 = new VarType(1128);
        type6211 = new VarType(556);
        type6431 = new VarType(1095);
        type6165 = new VarType(935);
        type7294 = new VarType(287);
        type6215 = new VarType(596);
        type6216 = new VarType(18);
        type6217 = new VarType(1245);
        type6691 = new VarType(1284);
        type6754 = new VarType(198);
        type6220 = new VarType(32);
        type6027 = new VarType(747);
        type6274 = new VarType(263);
        type6228 = new VarType(662);
        type6499 = new VarType(588);
        type7256 = new VarType(147);
        type7194 = new VarType(1159);
        type6762 = new VarType(530);
        type6896 = new VarType(12);
        type6845 = new VarType(540);
        type6230 = new VarType(939);
        type6231 = new VarType(317);
        type6232 = new VarType(269);
        type6233 = new VarType(617);
        type6234 = new VarType(967);
        type6235 = new VarType(1082);
        type6323 = new VarType(375);
        type6703 = new VarType(334);
        type6238 = new VarType(1210);
        type6239 = new VarType(974);
        type6240 = new VarType(640);
        type6392 = new VarType(1311);
        type6886 = new VarType(860);
        type6782 = new VarType(1123);
        type6085 = new VarType(1009);
        type6245 = new VarType(986);
        type6668 = new VarType(1138);
        type6247 = new VarType(353);
        type7047 = new VarType(937);
        type6249 = new VarType(194);
        type6250 = new VarType(490);
        type6251 = new VarType(15);
        type6252 = new VarType(1240);
        type6658 = new VarType(895);
        type6254 = new VarType(1015);
        type6255 = new VarType(222);
        type6256 = new VarType(892);
        type6257 = new VarType(673);
        type6258 = new VarType(896);
        type6259 = new VarType(76);
        type6260 = new VarType(814);
        type6270 = new VarType(362);
        type6262 = new VarType(609);
        type6263 = new VarType(171);
        type6264 = new VarType(502);
        type6265 = new VarType(447);
        type6266 = new VarType(1338);
        type6267 = new VarType(1058);
        type6268 = new VarType(922);
        type6269 = new VarType(635);
        type6642 = new VarType(1331);
        type6271 = new VarType(286);
        type6272 = new VarType(1325);
        type6119 = new VarType(1055);
        type6380 = new VarType(1176);
        type6625 = new VarType(414);
        type6276 = new VarType(127);
        type6713 = new VarType(1080);
        type6278 = new VarType(718);
        type6141 = new VarType(636);
        type6280 = new VarType(965);
        type6281 = new VarType(203);
        type6282 = new VarType(392);
        type6283 = new VarType(426);
        type6284 = new VarType(890);
        type6285 = new VarType(182);
        type6286 = new VarType(1326);
        type6287 = new VarType(834);
        type6288 = new VarType(369);
        type6289 = new VarType(53);
        type6290 = new VarType(416);
        type6291 = new VarType(289);
        type6292 = new VarType(332);
        type6293 = new VarType(246);
        type7103 = new VarType(531);
        type6354 = new VarType(441);
        type7207 = new VarType(687);
        type6297 = new VarType(398);
        type6298 = new VarType(460);
        type6693 = new VarType(1085);
        type6300 = new VarType(248);
        type6101 = new VarType(798);
        type6302 = new VarType(960);
        type6553 = new VarType(752);
        type6304 = new VarType(388);
        type6305 = new VarType(365);
        type6306 = new VarType(850);
        type6307 = new VarType(988);
        type6501 = new VarType(473);
        type6309 = new VarType(1218);
        type6592 = new VarType(1083);
        type6311 = new VarType(644);
        type7130 = new VarType(69);
        type6313 = new VarType(509);
        type6805 = new VarType(240);
        type6315 = new VarType(185);
        type6316 = new VarType(1307);
        type6317 = new VarType(124);
        type6318 = new VarType(402);
        type7205 = new VarType(1244);
        type6294 = new VarType(433);
        type6321 = new VarType(1234);
        type6273 = new VarType(333);
        type6358 = new VarType(1287);
        type6776 = new VarType(982);
        type6325 = new VarType(1016);
        type6326 = new VarType(1001);
        type6407 = new VarType(186);
        type6328 = new VarType(1273);
        type6329 = new VarType(396);
        type7102 = new VarType(293);
        type6331 = new VarType(577);
        type6123 = new VarType(837);
        type6888 = new VarType(1109);
        type6577 = new VarType(390);
        type6426 = new VarType(20);
        type6336 = new VarType(592);
        type6337 = new VarType(272);
        type6338 = new VarType(741);
        type6457 = new VarType(972);
        type6340 = new VarType(1137);
        type6341 = new VarType(1088);
        type7210 = new VarType(1052);
        type6343 = new VarType(1025);
        type6999 = new VarType(740);
        type6345 = new VarType(878);
        type6346 = new VarType(1010);
        type6186 = new VarType(56);
        type6348 = new VarType(136);
        type6349 = new VarType(546);
        type6012 = new VarType(688);
        type7295 = new VarType(395);
        type6352 = new VarType(455);
        type6995 = new VarType(165);
        type6820 = new VarType(768);
        type6241 = new VarType(342);
        type6356 = new VarType(1078);
        type6357 = new VarType(792);
        type6748 = new VarType(579);
        type6018 = new VarType(880);
        type6360 = new VarType(70);
        type6361 = new VarType(709);
        type6122 = new VarType(794);
        type6363 = new VarType(796);
        type6364 = new VarType(713);
        type6365 = new VarType(278);
        type6366 = new VarType(105);
        type6324 = new VarType(233);
        type6368 = new VarType(527);
        type6369 = new VarType(541);
        type6370 = new VarType(444);
        type6371 = new VarType(952);
        type6916 = new VarType(824);
        type6014 = new VarType(1114);
        type6477 = new VarType(512);
        type6277 = new VarType(1047);
        type5980 = new VarType(859);
        type6377 = new VarType(756);
        type6378 = new VarType(131);
        type6379 = new VarType(1133);
        type6723 = new VarType(1022);
        type6381 = new VarType(863);
        type6382 = new VarType(902);
        type6383 = new VarType(230);
        type6296 = new VarType(605);
        type6385 = new VarType(909);
        type6128 = new VarType(155);
        type6387 = new VarType(983);
        type6388 = new VarType(239);
        type6389 = new VarType(835);
        type6390 = new VarType(996);
        type5979 = new VarType(1091);
        type7217 = new VarType(743);
        type6393 = new VarType(1342);
        type6225 = new VarType(425);
        type6395 = new VarType(192);
        type6990 = new VarType(1274);
        type6397 = new VarType(911);
        type6105 = new VarType(1150);
        type6951 = new VarType(299);
        type6807 = new VarType(559);
        type6822 = new VarType(1067);
        type6402 = new VarType(1141);
        type6403 = new VarType(177);
        type6404 = new VarType(659);
        type6405 = new VarType(1212);
        type6406 = new VarType(85);
        type6455 = new VarType(1065);
        type6229 = new VarType(643);
        type6409 = new VarType(159);
        type6410 = new VarType(1327);
        type6411 = new VarType(888);
        type7270 = new VarType(542);
        type6413 = new VarType(173);
        type6414 = new VarType(1024);
        type6415 = new VarType(978);
        type6828 = new VarType(1194);
        type6417 = new VarType(168);
        type6418 = new VarType(1153);
        type6419 = new VarType(1283);
        type6876 = new VarType(574);
        type6421 = new VarType(1206);
        type6740 = new VarType(923);
        type6423 = new VarType(522);
        type6424 = new VarType(238);
        type6619 = new VarType(1004);
        type6872 = new VarType(89);
        type6427 = new VarType(384);
        type6428 = new VarType(849);
        type6237 = new VarType(1077);
        type6430 = new VarType(431);
        type6739 = new VarType(681);
        type6432 = new VarType(795);
        type7262 = new VarType(882);
        type6528 = new VarType(1086);
        type6435 = new VarType(842);
        type6436 = new VarType(589);
        type6437 = new VarType(702);
        type6438 = new VarType(1182);
        type6439 = new VarType(158);
        type6440 = new VarType(1232);
        type6441 = new VarType(400);
        type6971 = new VarType(267);
        type6443 = new VarType(729);
        type6555 = new VarType(1298);
        type6445 = new VarType(274);
        type6772 = new VarType(461);
        type6447 = new VarType(611);
        type7152 = new VarType(631);
        type6849 = new VarType(671);
        type6420 = new VarType(1115);
        type7176 = new VarType(1027);
        type6452 = new VarType(997);
        type7025 = new VarType(606);
        type6400 = new VarType(413);
        type6513 = new VarType(862);
        type7269 = new VarType(1003);
        type6213 = new VarType(62);
        type6458 = new VarType(162);
        type6459 = new VarType(157);
        type6460 = new VarType(949);
        type6461 = new VarType(134);
        type6462 = new VarType(1066);
        type6463 = new VarType(179);
        type7200 = new VarType(941);
        type6465 = new VarType(373);
        type6466 = new VarType(470);
        type6127 = new VarType(475);
        type6468 = new VarType(1164);
        type6469 = new VarType(1033);
        type6470 = new VarType(1018);
        type7153 = new VarType(249);
        type6472 = new VarType(13);
        type6473 = new VarType(1297);
        type6474 = new VarType(31);
        type6475 = new VarType(366);
        type6476 = new VarType(277);
        type6970 = new VarType(1051);
        type6919 = new VarType(1060);
        type6479 = new VarType(826);
        type6659 = new VarType(217);
        type6799 = new VarType(138);
        type7117 = new VarType(1173);
        type6483 = new VarType(580);
        type6484 = new VarType(423);
        type6299 = new VarType(459);
        type5991 = new VarType(1280);
        type6487 = new VarType(244);
        type6488 = new VarType(567);
        type6489 = new VarType(23);
        type6490 = new VarType(226);
        type6335 = new VarType(932);
        type7213 = new VarType(853);
        type6493 = new VarType(623);
        type6560 = new VarType(553);
        type6495 = new VarType(227);
        type6009 = new VarType(427);
        type6604 = new VarType(288);
        type6498 = new VarType(43);
        type7034 = new VarType(608);
        type6500 = new VarType(1265);
        type6332 = new VarType(913);
        type6502 = new VarType(255);
        type6503 = new VarType(176);
        type6504 = new VarType(464);
        type7190 = new VarType(575);
        type6506 = new VarType(1242);
        type6507 = new VarType(1198);
        type6508 = new VarType(746);
        type6509 = new VarType(1147);
        type6510 = new VarType(68);
        type6511 = new VarType(1156);
        type6932 = new VarType(652);
        type5985 = new VarType(328);
        type6514 = new VarType(1281);
        type7099 = new VarType(404);
        type6319 = new VarType(196);
        type7258 = new VarType(1118);
        type6518 = new VarType(1309);
        type6519 = new VarType(251);
        type6520 = new VarType(1104);
        type6786 = new VarType(439);
        type6522 = new VarType(199);
        type6523 = new VarType(899);
        type6524 = new VarType(166);
        type5963 = new VarType(422);
        type6526 = new VarType(750);
        type6527 = new VarType(571);
        type6564 = new VarType(692);
        type7179 = new VarType(476);
        type6530 = new VarType(1039);
        type6531 = new VarType(1261);
        type6532 = new VarType(331);
        type6655 = new VarType(200);
        type6534 = new VarType(555);
        type6535 = new VarType(1205);
        type6536 = new VarType(823);
        type6654 = new VarType(320);
        type6344 = new VarType(308);
        type6539 = new VarType(840);
        type6350 = new VarType(557);
        type6910 = new VarType(1008);
        type6675 = new VarType(724);
        type6543 = new VarType(976);
        type6544 = new VarType(48);
        type6545 = new VarType(1040);
        type6672 = new VarType(601);
        type6547 = new VarType(225);
        type6548 = new VarType(815);
        type6549 = new VarType(1045);
        type6947 = new VarType(1333);
        type6551 = new VarType(587);
        type6552 = new VarType(256);
        type6987 = new VarType(349);
        type6554 = new VarType(810);
        type6927 = new VarType(505);
        type6556 = new VarType(526);
        type6557 = new VarType(291);
        type6558 = new VarType(114);
        type6559 = new VarType(676);
        type6024 = new VarType(612);
        type6948 = new VarType(921);
        type6562 = new VarType(667);
        type6109 = new VarType(1219);
        type6673 = new VarType(1239);
        type6565 = new VarType(1269);
        type6242 = new VarType(86);
        type7011 = new VarType(903);
        type6755 = new VarType(133);
        type6569 = new VarType(38);
        type6570 = new VarType(870);
        type6571 = new VarType(6);
        type6677 = new VarType(215);
        type6573 = new VarType(42);
        type6542 = new VarType(763);
        type6575 = new VarType(604);
        type6576 = new VarType(1064);
        type6218 = new VarType(931);
        type6578 = new VarType(536);
        type6579 = new VarType(614);
        type6580 = new VarType(1334);
        type6581 = new VarType(1314);
        type6582 = new VarType(884);
        type6583 = new VarType(648);
        type6584 = new VarType(483);
        type6585 = new VarType(650);
        type6586 = new VarType(524);
        type6587 = new VarType(128);
        type6471 = new VarType(686);
        type6589 = new VarType(1200);
        type6590 = new VarType(132);
        type6591 = new VarType(1042);
        type6227 = new VarType(338);
        type6593 = new VarType(1054);
        type6594 = new VarType(722);
        type6595 = new VarType(767);
        type6596 = new VarType(871);
        type6597 = new VarType(726);
        type6007 = new VarType(323);
        type6599 = new VarType(1286);
        type6600 = new VarType(228);
        type6601 = new VarType(1131);
        type6602 = new VarType(316);
        type7224 = new VarType(63);
        type6050 = new VarType(110);
        type6989 = new VarType(806);
        type6606 = new VarType(1335);
        type6607 = new VarType(927);
        type6608 = new VarType(1069);
        type6609 = new VarType(833);
        type6610 = new VarType(1260);
        type6611 = new VarType(703);
        type7065 = new VarType(1119);
        type6613 = new VarType(270);
        type6614 = new VarType(87);
        type6451 = new VarType(846);
        type6097 = new VarType(1103);
        type6645 = new VarType(1330);
        type6618 = new VarType(825);
        type6494 = new VarType(962);
        type7075 = new VarType(1081);
        type6175 = new VarType(183);
        type6622 = new VarType(641);
        type6623 = new VarType(1108);
        type6624 = new VarType(359);
        type6367 = new VarType(754);
        type6626 = new VarType(914);
        type6935 = new VarType(484);
        type6628 = new VarType(123);
        type6629 = new VarType(163);
        type6630 = new VarType(218);
        type6631 = new VarType(760);
        type6632 = new VarType(149);
        type6163 = new VarType(1092);
        type6634 = new VarType(696);
        type6422 = new VarType(926);
        type6636 = new VarType(781);
        type6637 = new VarType(1337);
        type6638 = new VarType(122);
        type6111 = new VarType(1111);
        type7251 = new VarType(1062);
        type6641 = new VarType(35);
        type7177 = new VarType(700);
        type5975 = new VarType(50);
        type6644 = new VarType(1043);
        type6310 = new VarType(1160);
        type6646 = new VarType(539);
        type6848 = new VarType(1106);
        type6648 = new VarType(917);
        type6605 = new VarType(1306);
        type6650 = new VarType(187);
        type6651 = new VarType(675);
        type6652 = new VarType(314);
        type6653 = new VarType(578);
        type6032 = new VarType(151);
        type7157 = new VarType(1113);
        type7027 = new VarType(399);
        type6657 = new VarType(979);
        type6179 = new VarType(727);
        type7116 = new VarType(37);
        type6660 = new VarType(188);
        type6661 = new VarType(582);
        type5974 = new VarType(397);
        type6663 = new VarType(1191);
        type6664 = new VarType(600);
        type7231 = new VarType(1233);
        type7236 = new VarType(283);
        type6667 = new VarType(828);
        type5966 = new VarType(1041);
        type6669 = new VarType(585);
        type6670 = new VarType(445);
        type6671 = new VarType(468);
        type6687 = new VarType(678);
        type7068 = new VarType(639);
        type6883 = new VarType(537);
        type6386 = new VarType(1023);
        type6676 = new VarType(594);
        type6339 = new VarType(304);
        type7040 = new VarType(47);
        type6679 = new VarType(919);
        type6567 = new VarType(867);
        type6681 = new VarType(1154);
        type6682 = new VarType(1341);
        type6666 = new VarType(1268);
        type6684 = new VarType(1237);
        type6312 = new VarType(1310);
        type6686 = new VarType(98);
        type6640 = new VarType(980);
        type6688 = new VarType(714);
        type6689 = new VarType(625);
        type6771 = new VarType(900);
        type6842 = new VarType(881);
        type6692 = new VarType(322);
        type7104 = new VarType(16);
        type6449 = new VarType(683);
        type6695 = new VarType(1328);
        type6696 = new VarType(1063);
        type6697 = new VarType(14);
        type6698 = new VarType(992);
        type6699 = new VarType(1296);
        type6113 = new VarType(116);
        type6701 = new VarType(24);
        type6702 = new VarType(1207);
        type7300 = new VarType(629);
        type6704 = new VarType(836);
        type6705 = new VarType(1057);
        type6811 = new VarType(260);
        type6561 = new VarType(818);
        type6708 = new VarType(1258);
        type6709 = new VarType(915);
        type6710 = new VarType(378);
        type6711 = new VarType(45);
        type6712 = new VarType(191);
        type6809 = new VarType(865);
        type6037 = new VarType(925);
        type6715 = new VarType(616);
        type6815 = new VarType(1073);
        type6717 = new VarType(231);
        type6718 = new VarType(1020);
        type6719 = new VarType(219);
        type6817 = new VarType(60);
        type6721 = new VarType(1226);
        type6722 = new VarType(234);
        type6964 = new VarType(1345);
        type6724 = new VarType(139);
        type6725 = new VarType(27);
        type6726 = new VarType(381);
        type6727 = new VarType(169);
        type6728 = new VarType(295);
        type6729 = new VarType(930);
        type6730 = new VarType(300);
        type6731 = new VarType(973);
        type7150 = new VarType(832);
        type6733 = new VarType(220);
        type6734 = new VarType(943);
        type6735 = new VarType(418);
        type6736 = new VarType(757);
        type6737 = new VarType(1184);
        type6738 = new VarType(452);
        type7198 = new VarType(765);
        type6355 = new VarType(262);
        type6741 = new VarType(984);
        type6742 = new VarType(1203);
        type6743 = new VarType(327);
        type6744 = new VarType(281);
        type6745 = new VarType(872);
        type6746 = new VarType(548);
        type6747 = new VarType(428);
        type6059 = new VarType(1248);
        type6749 = new VarType(443);
        type7241 = new VarType(812);
        type6751 = new VarType(698);
        type6201 = new VarType(672);
        type6753 = new VarType(525);
        type7297 = new VarType(1152);
        type6950 = new VarType(994);
        type6756 = new VarType(8);
        type6757 = new VarType(442);
        type6758 = new VarType(360);
        type7076 = new VarType(1037);
        type6760 = new VarType(514);
        type6761 = new VarType(210);
        type5977 = new VarType(516);
        type6763 = new VarType(799);
        type6980 = new VarType(144);
        // Creates type6765 with raw id 1347, the largest id in the table. values() ends with this
        // constant.
        type6765 = new VarType(1347);
        type6766 = new VarType(545);
        type6767 = new VarType(66);
        type6768 = new VarType(1011);
        type6769 = new VarType(1216);
        type6478 = new VarType(204);
        type6683 = new VarType(764);
        type6958 = new VarType(711);
        type6643 = new VarType(634);
        type6190 = new VarType(184);
        type6016 = new VarType(440);
        type6635 = new VarType(1006);
        type7052 = new VarType(99);
        type6778 = new VarType(944);
        type7298 = new VarType(627);
        type6330 = new VarType(905);
        type6781 = new VarType(847);
        type7038 = new VarType(646);
        type6783 = new VarType(297);
        type6784 = new VarType(656);
        type6785 = new VarType(1168);
        type7164 = new VarType(101);
        type7070 = new VarType(1167);
        type6788 = new VarType(682);
        type6789 = new VarType(807);
        type6790 = new VarType(382);
        type6787 = new VarType(929);
        type6792 = new VarType(152);
        type6793 = new VarType(977);
        type6794 = new VarType(325);
        type6795 = new VarType(90);
        type6856 = new VarType(610);
        type6797 = new VarType(797);
        type6798 = new VarType(593);
        type6446 = new VarType(119);
        type6800 = new VarType(695);
        type6801 = new VarType(118);
        type6802 = new VarType(377);
        type6700 = new VarType(918);
        type6804 = new VarType(310);
        type6467 = new VarType(570);
        type6806 = new VarType(511);
        type6750 = new VarType(786);
        type6301 = new VarType(1289);
        type6448 = new VarType(841);
        type6810 = new VarType(1126);
        type6275 = new VarType(544);
        type6812 = new VarType(379);
        type6055 = new VarType(393);
        type6814 = new VarType(71);
        type6391 = new VarType(1075);
        type6816 = new VarType(630);
        type6425 = new VarType(197);
        type6818 = new VarType(950);
        type6819 = new VarType(844);
        type6529 = new VarType(302);
        type6821 = new VarType(1171);
        type6890 = new VarType(664);
        type6334 = new VarType(474);
        type6824 = new VarType(748);
        type6853 = new VarType(1014);
        type7284 = new VarType(908);
        type6827 = new VarType(1235);
        type7280 = new VarType(79);
        type6829 = new VarType(783);
        type6830 = new VarType(552);
        type6831 = new VarType(1046);
        type6832 = new VarType(866);
        type6833 = new VarType(809);
        type6834 = new VarType(901);
        type6030 = new VarType(739);
        type6205 = new VarType(661);
        type6837 = new VarType(364);
        type6838 = new VarType(1190);
        type6203 = new VarType(647);
        type7209 = new VarType(771);
        type6841 = new VarType(29);
        type7010 = new VarType(564);
        type7033 = new VarType(1035);
        type6844 = new VarType(40);
        type6985 = new VarType(343);
        type6372 = new VarType(961);
        type6847 = new VarType(706);
        type6843 = new VarType(10);
        type6774 = new VarType(102);
        type6850 = new VarType(268);
        type6219 = new VarType(658);
        type6852 = new VarType(394);
        type7006 = new VarType(1246);
        type6854 = new VarType(259);
        type6855 = new VarType(207);
        type6214 = new VarType(493);
        type7137 = new VarType(223);
        type6121 = new VarType(1238);
        type6859 = new VarType(940);
        type6860 = new VarType(599);
        type6861 = new VarType(966);
        type6862 = new VarType(232);
        type6863 = new VarType(1032);
        type6864 = new VarType(296);
        type6865 = new VarType(1332);
        type6866 = new VarType(205);
        type6867 = new VarType(989);
        type6868 = new VarType(547);
        type6869 = new VarType(1195);
        type6993 = new VarType(637);
        type6871 = new VarType(742);
        type6923 = new VarType(1139);
        type6496 = new VarType(1196);
        type6874 = new VarType(36);
        type6694 = new VarType(501);
        type7018 = new VarType(595);
        type6877 = new VarType(370);
        type6401 = new VarType(848);
        type6879 = new VarType(311);
        type6880 = new VarType(817);
        type6881 = new VarType(96);
        type6882 = new VarType(457);
        type6732 = new VarType(59);
        type6884 = new VarType(339);
        type6885 = new VarType(550);
        type7043 = new VarType(613);
        type6887 = new VarType(467);
        type7169 = new VarType(560);
        type6889 = new VarType(789);
        type6482 = new VarType(241);
        type6376 = new VarType(1266);
        type6892 = new VarType(1220);
        type6893 = new VarType(351);
        type6875 = new VarType(879);
        type6895 = new VarType(1094);
        type6649 = new VarType(504);
        type6897 = new VarType(51);
        type6898 = new VarType(749);
        type6899 = new VarType(558);
        type6900 = new VarType(1143);
        type6480 = new VarType(346);
        type6902 = new VarType(213);
        type6903 = new VarType(745);
        type6904 = new VarType(358);
        type7162 = new VarType(315);
        type6906 = new VarType(306);
        type6907 = new VarType(1267);
        type6908 = new VarType(615);
        type6909 = new VarType(1044);
        type6633 = new VarType(154);
        type6911 = new VarType(665);
        type6912 = new VarType(344);
        type6913 = new VarType(243);
        type6914 = new VarType(776);
        type6915 = new VarType(689);
        type7219 = new VarType(120);
        type6917 = new VarType(684);
        type6918 = new VarType(480);
        type6303 = new VarType(805);
        type6920 = new VarType(1034);
        type6042 = new VarType(352);
        type6922 = new VarType(216);
        type7017 = new VarType(772);
        type6924 = new VarType(666);
        type6925 = new VarType(1290);
        type6926 = new VarType(1229);
        type6196 = new VarType(1181);
        type6928 = new VarType(1129);
        type6929 = new VarType(290);
        type6092 = new VarType(437);
        type6931 = new VarType(1102);
        type6857 = new VarType(33);
        type6933 = new VarType(1166);
        type6934 = new VarType(1192);
        type6099 = new VarType(669);
        type6936 = new VarType(999);
        type6937 = new VarType(391);
        type6938 = new VarType(1312);
        type6939 = new VarType(143);
        type6940 = new VarType(1019);
        type6941 = new VarType(1049);
        type7189 = new VarType(569);
        type6943 = new VarType(312);
        type6944 = new VarType(411);
        type6945 = new VarType(868);
        type6946 = new VarType(906);
        type6998 = new VarType(1302);
        type6616 = new VarType(1231);
        type6949 = new VarType(52);
        type6791 = new VarType(1151);
        type7148 = new VarType(1061);
        type6952 = new VarType(1012);
        type6953 = new VarType(642);
        type6954 = new VarType(412);
        type6320 = new VarType(74);
        type6956 = new VarType(958);
        type6957 = new VarType(1007);
        type6955 = new VarType(1250);
        type6959 = new VarType(744);
        type6960 = new VarType(434);
        type6770 = new VarType(990);
        type6132 = new VarType(313);
        type6963 = new VarType(1317);
        type6716 = new VarType(1279);
        type6965 = new VarType(337);
        type6966 = new VarType(788);
        type6967 = new VarType(710);
        type6968 = new VarType(1177);
        type6207 = new VarType(883);
        type6374 = new VarType(874);
        type7253 = new VarType(622);
        type6972 = new VarType(372);
        type6808 = new VarType(469);
        type6974 = new VarType(81);
        type6975 = new VarType(1323);
        type6777 = new VarType(583);
        type6977 = new VarType(236);
        type6978 = new VarType(1122);
        type6979 = new VarType(1071);
        type6825 = new VarType(408);
        type6981 = new VarType(273);
        type6982 = new VarType(30);
        type6983 = new VarType(1214);
        type6984 = new VarType(11);
        type6858 = new VarType(852);
        type6986 = new VarType(964);
        type6065 = new VarType(1346);
        type6988 = new VarType(791);
        type6222 = new VarType(472);
        type7281 = new VarType(519);
        type6991 = new VarType(336);
        type6992 = new VarType(584);
        type6342 = new VarType(827);
        type6994 = new VarType(1179);
        type6314 = new VarType(410);
        type6996 = new VarType(591);
        type6550 = new VarType(753);
        type6434 = new VarType(340);
        type7244 = new VarType(1189);
        type7154 = new VarType(41);
        type7001 = new VarType(1315);
        type7002 = new VarType(453);
        type7003 = new VarType(1295);
        type7004 = new VarType(21);
        type6433 = new VarType(146);
        type6563 = new VarType(75);
        type7007 = new VarType(421);
        type7008 = new VarType(97);
        type7009 = new VarType(26);
        type7303 = new VarType(164);
        type7228 = new VarType(945);
        type7012 = new VarType(4);
        type7013 = new VarType(1149);
        type7014 = new VarType(779);
        type7015 = new VarType(212);
        type7016 = new VarType(831);
        type7146 = new VarType(532);
        type6615 = new VarType(1048);
        type7019 = new VarType(1223);
        type7020 = new VarType(769);
        type7021 = new VarType(436);
        type7022 = new VarType(355);
        type7204 = new VarType(956);
        type6568 = new VarType(1285);
        type6192 = new VarType(130);
        type7026 = new VarType(324);
        type7122 = new VarType(456);
        type7028 = new VarType(201);
        type7029 = new VarType(668);
        type6053 = new VarType(214);
        type7031 = new VarType(723);
        // Creates type7032 with raw id 3, stored as -1894523903. It is the fourth entry of
        // values(), even though it is created long after the constants with ids 0 and 1.
        type7032 = new VarType(3);
        // type5962 is assigned here rather than near its declaration, with raw id 1322, close to
        // the top of the id range.
        type5962 = new VarType(1322);
        type7105 = new VarType(554);
        type7035 = new VarType(549);
        type6680 = new VarType(95);
        type7037 = new VarType(39);
        type7211 = new VarType(93);
        type7039 = new VarType(551);
        type7030 = new VarType(775);
        type7041 = new VarType(488);
        type7042 = new VarType(654);
        type7023 = new VarType(924);
        type7044 = new VarType(5);
        type6351 = new VarType(1089);
        type7046 = new VarType(774);
        type6894 = new VarType(638);
        type7048 = new VarType(1002);
        type7049 = new VarType(734);
        type7050 = new VarType(651);
        type7051 = new VarType(367);
        // Creates type6295 with raw id 2, stored as 168639830 after the product wraps past the int
        // range. values() returns it third.
        type6295 = new VarType(2);
        type7053 = new VarType(67);
        type7054 = new VarType(790);
        type7055 = new VarType(294);
        type7056 = new VarType(897);
        type7057 = new VarType(1319);
        type7058 = new VarType(1140);
        type7059 = new VarType(1236);
        type7081 = new VarType(463);
        type7061 = new VarType(1157);
        type6157 = new VarType(1247);
        type7063 = new VarType(347);
        type7064 = new VarType(877);
        type6961 = new VarType(167);
        type7066 = new VarType(928);
        type7067 = new VarType(326);
        type6002 = new VarType(985);
        type7069 = new VarType(576);
        type7005 = new VarType(735);
        type7071 = new VarType(1209);
        type7072 = new VarType(861);
        type6839 = new VarType(280);
        type7074 = new VarType(1329);
        type6486 = new VarType(211);
        type6870 = new VarType(690);
        type7077 = new VarType(731);
        type7078 = new VarType(448);
        type7079 = new VarType(993);
        type7080 = new VarType(1201);
        type6627 = new VarType(485);
        type7082 = new VarType(57);
        type7083 = new VarType(363);
        type7084 = new VarType(284);
        type7085 = new VarType(271);
        type6322 = new VarType(371);
        type7087 = new VarType(376);
        type7088 = new VarType(855);
        type6253 = new VarType(1224);
        type7090 = new VarType(432);
        type7091 = new VarType(189);
        type7092 = new VarType(1320);
        type7093 = new VarType(83);
        type7094 = new VarType(252);
        type7095 = new VarType(1217);
        type7096 = new VarType(1096);
        type7097 = new VarType(885);
        type7098 = new VarType(1175);
        type6226 = new VarType(1228);
        type5967 = new VarType(1161);
        type7101 = new VarType(1249);
        type6450 = new VarType(1121);
        type6333 = new VarType(1253);
        type6359 = new VarType(1134);
        type6873 = new VarType(1072);
        type7106 = new VarType(561);
        type7107 = new VarType(175);
        type6714 = new VarType(22);
        type6656 = new VarType(1087);
        type7110 = new VarType(691);
        type7111 = new VarType(276);
        type7112 = new VarType(1275);
        type7113 = new VarType(1125);
        type7114 = new VarType(1301);
        type7115 = new VarType(573);
        type7024 = new VarType(590);
        type6089 = new VarType(737);
        type7118 = new VarType(1254);
        type6540 = new VarType(438);
        type7120 = new VarType(1292);
        type7121 = new VarType(446);
        type6976 = new VarType(1343);
        type7123 = new VarType(1271);
        type7124 = new VarType(736);
        type7125 = new VarType(135);
        type6678 = new VarType(1120);
        type7127 = new VarType(951);
        type7128 = new VarType(104);
        type7129 = new VarType(804);
        type6942 = new VarType(998);
        type7131 = new VarType(674);
        type7132 = new VarType(178);
        type7133 = new VarType(170);
        type7134 = new VarType(920);
        type7135 = new VarType(685);
        type7136 = new VarType(802);
        type6052 = new VarType(1340);
        type7138 = new VarType(420);
        type7139 = new VarType(520);
        type7140 = new VarType(515);
        type7141 = new VarType(728);
        type7142 = new VarType(535);
        type7143 = new VarType(759);
        type6515 = new VarType(751);
        type7145 = new VarType(699);
        type6212 = new VarType(808);
        type7147 = new VarType(889);
        type6485 = new VarType(886);
        type7149 = new VarType(61);
        type6236 = new VarType(174);
        type7151 = new VarType(1070);
        type6840 = new VarType(383);
        type6084 = new VarType(380);
        type6184 = new VarType(190);
        type7155 = new VarType(677);
        type6973 = new VarType(1185);
        type6521 = new VarType(839);
        type7158 = new VarType(88);
        type6921 = new VarType(562);
        type7160 = new VarType(946);
        type7161 = new VarType(498);
        type6375 = new VarType(801);
        type6846 = new VarType(1005);
        type5986 = new VarType(261);
        type7165 = new VarType(1050);
        type7086 = new VarType(761);
        type7167 = new VarType(465);
        type7168 = new VarType(258);
        type6588 = new VarType(1227);
        type7170 = new VarType(458);
        type7171 = new VarType(55);
        type7172 = new VarType(730);
        type7173 = new VarType(1124);
        type7174 = new VarType(1300);
        type6046 = new VarType(725);
        type7166 = new VarType(670);
        type7109 = new VarType(1294);
        type7178 = new VarType(773);
        type6056 = new VarType(9);
        type7180 = new VarType(499);
        type7181 = new VarType(912);
        type7182 = new VarType(237);
        type7183 = new VarType(712);
        type7184 = new VarType(1059);
        type7185 = new VarType(803);
        type7186 = new VarType(181);
        type7187 = new VarType(19);
        type7188 = new VarType(1313);
        type6442 = new VarType(1221);
        type7073 = new VarType(628);
        type6775 = new VarType(858);
        type7192 = new VarType(758);
        type7193 = new VarType(708);
        type6685 = new VarType(581);
        type6665 = new VarType(417);
        type7196 = new VarType(80);
        type6209 = new VarType(619);
        type6453 = new VarType(1304);
        type7199 = new VarType(389);
        type7197 = new VarType(156);
        type7201 = new VarType(733);
        type7202 = new VarType(813);
        type7203 = new VarType(113);
        type6176 = new VarType(1097);
        type7062 = new VarType(424);
        type7206 = new VarType(517);
        type6491 = new VarType(875);
        type7208 = new VarType(523);
        type6062 = new VarType(206);
        type7100 = new VarType(898);
        type6720 = new VarType(506);
        type7212 = new VarType(82);
        type6248 = new VarType(620);
        type7214 = new VarType(565);
        type6373 = new VarType(732);
        type7216 = new VarType(891);
        type7220 = new VarType(477);
        type7218 = new VarType(1158);
        type6492 = new VarType(869);
        type6603 = new VarType(780);
        type7221 = new VarType(1112);
        type7222 = new VarType(489);
        type6901 = new VarType(1278);
        type6572 = new VarType(356);
        type7225 = new VarType(655);
        type7226 = new VarType(462);
        type7227 = new VarType(1272);
        type6780 = new VarType(419);
        type7229 = new VarType(1074);
        type7230 = new VarType(429);
        type6759 = new VarType(1303);
        type7232 = new VarType(597);
        type7233 = new VarType(450);
        type6647 = new VarType(697);
        type7235 = new VarType(534);
        type7215 = new VarType(954);
        type6997 = new VarType(856);
        type7238 = new VarType(385);
        type7239 = new VarType(876);
        type7240 = new VarType(947);
        type6398 = new VarType(401);
        type7242 = new VarType(653);
        type7243 = new VarType(1193);
        type7159 = new VarType(266);
        type7245 = new VarType(247);
        type7246 = new VarType(830);
        type7247 = new VarType(103);
        type7248 = new VarType(632);
        type7249 = new VarType(254);
        type7250 = new VarType(1308);
        type6538 = new VarType(172);
        type7252 = new VarType(229);
        type6512 = new VarType(910);
        type7254 = new VarType(145);
        type7255 = new VarType(1028);
        type6162 = new VarType(843);
        type7257 = new VarType(491);
        type6079 = new VarType(1132);
        type7259 = new VarType(528);
        type7260 = new VarType(121);
        type6546 = new VarType(1105);
        type6533 = new VarType(193);
        type7263 = new VarType(160);
        type7264 = new VarType(1146);
        type7265 = new VarType(720);
        type7266 = new VarType(603);
        type7267 = new VarType(602);
        type7268 = new VarType(981);
        type7237 = new VarType(292);
        type6497 = new VarType(777);
        type7271 = new VarType(406);
        type7272 = new VarType(1186);
        type7273 = new VarType(115);
        type7274 = new VarType(1029);
        type7275 = new VarType(387);
        type7276 = new VarType(279);
        type7277 = new VarType(1344);
        type7278 = new VarType(1241);
        type6639 = new VarType(704);
        type6566 = new VarType(407);
        type6221 = new VarType(864);
        type7282 = new VarType(137);
        type7060 = new VarType(46);
        type7292 = new VarType(301);
        type7285 = new VarType(1101);
        type7286 = new VarType(374);
        type7287 = new VarType(108);
        type7288 = new VarType(586);
        type7289 = new VarType(486);
        type7290 = new VarType(968);
        type6126 = new VarType(318);
        type7175 = new VarType(405);
        type7293 = new VarType(1155);
        type7195 = new VarType(719);
        type6244 = new VarType(28);
        type7296 = new VarType(49);
        type6674 = new VarType(1288);
        type6003 = new VarType(1017);
        type7299 = new VarType(607);
        type6541 = new VarType(1316);
        type7301 = new VarType(285);
        type7302 = new VarType(91);
        type6261 = new VarType(1076);
        type7304 = new VarType(1127);
        type7305 = new VarType(1257);
        type7306 = new VarType(1013);
        // The last statement of the static block creates type6707 with raw id 125. Once it runs,
        // class initialisation is finished and values() can read every constant it lists. values()
        // places this one between type6317 (124) and the constant with id 126.
        type6707 = new VarType(125);
    }

    /**
     * Package-private, so only classes in com.allabex can create constants. The multiplication
     * wraps modulo 2^32 instead of failing: raw id 1 is stored as -2063163733, and raw id 2 as
     * 168639830 after wrapping. Since the multiplier is odd, no two different raw ids map to the
     * same stored id, and only raw id 0 maps to 0. Negative raw ids are accepted and stored the
     * same way.
     */
    VarType(int var_type_id, boolean var_type_flag) {
        // the id is kept multiplied by an obfuscation key
        id = (var_type_id * -2063163733);
        // The flag is stored unchanged. The one-argument constructor supplies false, so isWide is
        // true only where a caller passes true explicitly.
        isWide = var_type_flag;
    }

    /**
     * Gives the common case, a constant that is not wide. Most constants in the static block are
     * created through this form.
     */
    VarType(int var_type_id) {
        // Java requires the delegating this(...) call to be the first statement, so the id
        // multiplication and flag store happen entirely in the two-argument constructor. A change
        // to how id is stored there applies to both forms.
        this(var_type_id, false);
    }

    /**
     * Builds a new array on every call, so a caller may sort or overwrite its elements without
     * affecting other callers or the fields. The VarType objects are shared, though: changing id
     * or isWide through an element changes that constant for everyone. The fields are read at call
     * time, so a reassigned field shows up in the next call.
     */
    public static VarType[] values() {
        // Entries are listed by ascending raw id: type6136 (0), type6159 (1), type6295 (2),
        // type7032 (3), and so on up to type6065 (1346) and type6765 (1347). In the ranges
        // checked, the index of a constant equals its raw id, so values()[3] is type7032. A new
        // constant must be inserted at the position matching its raw id to keep that order.
        return new VarType[]{type6136, type6159, type6295, type7032,
                type7012, type7044, type6571, type6193, type6756, type6056,
                type6843, type6984, type6896, type6472, type6697, type6251,
                type7104, type5992, type6216, type7187, type6426, type7004,
                type6714, type6489, type6701, type6146, type7009, type6725,
                type6244, type6841, type6982, type6474, type6220, type6857,
                type6408, type6641, type6874, type7116, type6569, type7037,
                type6844, type7154, type6573, type6498, type6206, type6711,
                type7060, type7040, type6544, type7296, type5975, type6897,
                type6949, type6289, type6116, type7171, type6186, type7082,
                type6308, type6732, type6817, type7149, type6213, type7224,
                type6183, type6835, type6767, type7053, type6510, type7130,
                type6360, type6814, type6813, type6015, type6320, type6563,
                type6259, type6773, type6120, type7280, type7196, type6974,
                type7212, type7093, type6962, type6406, type6242, type6614,
                type7158, type6872, type6795, type7302, type6134, type7211,
                type6200, type6680, type6881, type7008, type6686, type7052,
                type6803, type7164, type6774, type7247, type7128, type6366,
                type6017, type6177, type7287, type6166, type6050, type6456,
                type5987, type7203, type6558, type7273, type6113, type6033,
                type6801, type6446, type7219, type7260, type6638, type6628,
                type6317, type6707, type6011, type6276, type6587, type6198,
                type6192, type6378, type6590, type6755, type6461, type7125,
                type6348, type7282, type6799, type6724, type6706, type5993,
                type6117, type6939, type6980, type7254, type6433, type7256,
                type6118, type6632, type6878, type6032, type6792, type6026,
                type6633, type6128, type7197, type6459, type6439, type6409,
                type7263, type6167, type6458, type6629, type7303, type6995,
                type6524, type6961, type6417, type6727, type7133, type6263,
                type6538, type6413, type6236, type7107, type6503, type6403,
                type7132, type6463, type6061, type7186, type6285, type6175,
                type6190, type6315, type6407, type6650, type6660, type7091,
                type6184, type6712, type6395, type6533, type6249, type6191,
                type6319, type6425, type6754, type6522, type6655, type7028,
                type6057, type6281, type6478, type6866, type6062, type6855,
                type5981, type6169, type6761, type6486, type7015, type6902,
                type6053, type6677, type6922, type6659, type6630, type6719,
                type6733, type6076, type6255, type7137, type6779, type6547,
                type6490, type6495, type6600, type7252, type6383, type6717,
                type6862, type6324, type6722, type6396, type6977, type7182,
                type6424, type6388, type6805, type6482, type6156, type6913,
                type6487, type6073, type6293, type7245, type6300, type7153,
                type6182, type6519, type7094, type6752, type7249, type6502,
                type6552, type6022, type7168, type6854, type6811, type5986,
                type6355, type6274, type6172, type6083, type7159, type6971,
                type6850, type6232, type6613, type7085, type6337, type6981,
                type6445, type6516, type7111, type6476, type6365, type7276,
                type6839, type6744, type6071, type7236, type7084, type7301,
                type6271, type7294, type6604, type6291, type6929, type6557,
                type7237, type7102, type7055, type6728, type6864, type6783,
                type6020, type6951, type6730, type7292, type6529, type6115,
                type6339, type6070, type6906, type6044, type6344, type6008,
                type6804, type6879, type6943, type6132, type6652, type7162,
                type6602, type6231, type6126, type6598, type6654, type6034,
                type6692, type6007, type7026, type6794, type7067, type6743,
                type5985, type6826, type6223, type6532, type6292, type6273,
                type6703, type7045, type6991, type6965, type6227, type6884,
                type6434, type6019, type6241, type6985, type6912, type6048,
                type6480, type7063, type6180, type6987, type6150, type6893,
                type6042, type6247, type6067, type7022, type6572, type6040,
                type6904, type6624, type6758, type7108, type6270, type7083,
                type6837, type6305, type6475, type7051, type6098, type6288,
                type6877, type6322, type6972, type6465, type7286, type6323,
                type7087, type6802, type6710, type6812, type6084, type6726,
                type6790, type6840, type6427, type7238, type5982, type7275,
                type6304, type7199, type6577, type6937, type6282, type6055,
                type6852, type7295, type6329, type5974, type6297, type7027,
                type6441, type6398, type6318, type7223, type7099, type7175,
                type7271, type6566, type6825, type6064, type6314, type6944,
                type6954, type6400, type6625, type6891, type6290, type6665,
                type6735, type6780, type7138, type7007, type5963, type6484,
                type7062, type6225, type6283, type6009, type6747, type7230,
                type5996, type6430, type7090, type6294, type6960, type6035,
                type7021, type6092, type6540, type6786, type6016, type6354,
                type6757, type6749, type6370, type6670, type7121, type6265,
                type7078, type6103, type7233, type6202, type6738, type7002,
                type6905, type6352, type7122, type6882, type7170, type6299,
                type6298, type6772, type7226, type7081, type6504, type7167,
                type6188, type6887, type6671, type6808, type6466, type7261,
                type6222, type6501, type6334, type6127, type7179, type7220,
                type6181, type5970, type6918, type5976, type6149, type6584,
                type6935, type6627, type7289, type6246, type7041, type7222,
                type6250, type7257, type5965, type6214, type6110, type6072,
                type6038, type7279, type7161, type7180, type6168, type6694,
                type6264, type5983, type6649, type6927, type6720, type6066,
                type5968, type6313, type6185, type6806, type6477, type7036,
                type6760, type7140, type5977, type7206, type6151, type7281,
                type7139, type6080, type6423, type7208, type6586, type6753,
                type6556, type6368, type7259, type6243, type6762, type7103,
                type7146, type6045, type7235, type7142, type6578, type6883,
                type6047, type6646, type6845, type6369, type7270, type6174,
                type6275, type6766, type6349, type6868, type6746, type7035,
                type6885, type7039, type6830, type6560, type7105, type6534,
                type6211, type6350, type6899, type6807, type7169, type7106,
                type6921, type6124, type7010, type7214, type6454, type6488,
                type6823, type7189, type6467, type6527, type6100, type7115,
                type6876, type7190, type7069, type6331, type6653, type6748,
                type6483, type6685, type6661, type6777, type6992, type6669,
                type7288, type6551, type6499, type6436, type7024, type6996,
                type6336, type6798, type6676, type7018, type6215, type7232,
                type6399, type6860, type6664, type6672, type7267, type7266,
                type6575, type6296, type7025, type7299, type7034, type6262,
                type6856, type6447, type6024, type7043, type6579, type6908,
                type6715, type6233, type6074, type6209, type6248, type6164,
                type7253, type6493, type5978, type6689, type6851, type7298,
                type7073, type7300, type6816, type7152, type7248, type6107,
                type6643, type6269, type6141, type6993, type6894, type7068,
                type6240, type6622, type6953, type6229, type6311, type6010,
                type7038, type6203, type6583, type7291, type6585, type7050,
                type6932, type7242, type7042, type7225, type6784, type6029,
                type6219, type6404, type6147, type6205, type6228, type6612,
                type6890, type6911, type6924, type6562, type7029, type6099,
                type7166, type6849, type6201, type6257, type7131, type6651,
                type6559, type7155, type6687, type7307, type6143, type6739,
                type6788, type6449, type6917, type7135, type6471, type7207,
                type6012, type6915, type6870, type7110, type6564, type6836,
                type6104, type6800, type6634, type6647, type6751, type7145,
                type7177, type6090, type6437, type6611, type6639, type6194,
                type6847, type6362, type7193, type6361, type6967, type6958,
                type7183, type6364, type6688, type6031, type5960, type6036,
                type6278, type7195, type7265, type6429, type6594, type7031,
                type6675, type6046, type6597, type6179, type7141, type6443,
                type7172, type7077, type6373, type7201, type7049, type7005,
                type7124, type6089, type6189, type6030, type6999, type6338,
                type6871, type7217, type6959, type6903, type6508, type6027,
                type6824, type6898, type6526, type6515, type6553, type6550,
                type6367, type5969, type6377, type6736, type7192, type7143,
                type6631, type7086, type6204, type6542, type6683, type7198,
                type6112, type6595, type6820, type7020, type7283, type7209,
                type7017, type7178, type7046, type7030, type6914, type6497,
                type6152, type7014, type6603, type6636, type6195, type6829,
                type6088, type6130, type6750, type6142, type6966, type6889,
                type7054, type6988, type6357, type6764, type6122, type6432,
                type6363, type6797, type6101, type6763, type5998, type6375,
                type7136, type7185, type7129, type6303, type6989, type6789,
                type6212, type6833, type6554, type6224, type7241, type7202,
                type6260, type6548, type6537, type6880, type6561, type5988,
                type6161, type6028, type6094, type6536, type6916, type6618,
                type6479, type6342, type6667, type6347, type7246, type7016,
                type7150, type6609, type6287, type6389, type6704, type6123,
                type6155, type6521, type6539, type6448, type6435, type6162,
                type6819, type6187, type6451, type6781, type6401, type6428,
                type6306, type6930, type6858, type7213, type6054, type7088,
                type6997, type6082, type6775, type5980, type6886, type7072,
                type6513, type6381, type6221, type6809, type6832, type6567,
                type6945, type6492, type6570, type6596, type6745, type6279,
                type6374, type6491, type7239, type7064, type6345, type6875,
                type6018, type6842, type7262, type6207, type6582, type7097,
                type6485, type6049, type6411, type7147, type6284, type7216,
                type6256, type5973, type6416, type6658, type6258, type7056,
                type7100, type6523, type6771, type6834, type6382, type7011,
                type6086, type6330, type6946, type6125, type7284, type6385,
                type6512, type6397, type7181, type6332, type6626, type6709,
                type6158, type6648, type6700, type6679, type7134, type6948,
                type6268, type6740, type7023, type6037, type6422, type6607,
                type7066, type6787, type6729, type6218, type6335, type6068,
                type6969, type6165, type6384, type7047, type6004, type6230,
                type6859, type7200, type6796, type6734, type6778, type7228,
                type7160, type7240, type6133, type6460, type6818, type7127,
                type6371, type6095, type7215, type6154, type7204, type6617,
                type6956, type6148, type6302, type6372, type6494, type6444,
                type6986, type6280, type6861, type6234, type7290, type6144,
                type5989, type6041, type6457, type6731, type6239, type6620,
                type6543, type6793, type6415, type6657, type6640, type7268,
                type6776, type6387, type6741, type6002, type6245, type7191,
                type6307, type6867, type6770, type5964, type6698, type7079,
                type6950, type6006, type6390, type6452, type6942, type6936,
                type5990, type6326, type7048, type7269, type6619, type6846,
                type6635, type6957, type6910, type6085, type6346, type6768,
                type6952, type7306, type6853, type6254, type6325, type6003,
                type6470, type6940, type6718, type5984, type6723, type6386,
                type6414, type6343, type6135, type7176, type7255, type7274,
                type5961, type6025, type6863, type6469, type6920, type7033,
                type6353, type7076, type6505, type6530, type6545, type5966,
                type6591, type6644, type6909, type6549, type6831, type6277,
                type6615, type6941, type7165, type6970, type7210, type7156,
                type6593, type6119, type6051, type6705, type6267, type7184,
                type6919, type7148, type7251, type6696, type6576, type6455,
                type6462, type6822, type6140, type6608, type7151, type6979,
                type6873, type6815, type7229, type6391, type6261, type6237,
                type6356, type6173, type6713, type7075, type6235, type6592,
                type6525, type6693, type6528, type6656, type6341, type6351,
                type6013, type5979, type6163, type6039, type6895, type6431,
                type7096, type6176, type6001, type6208, type6621, type7285,
                type6931, type6097, type6520, type6546, type6848, type6093,
                type6623, type6888, type6137, type6111, type7221, type7157,
                type6014, type6420, type6087, type6690, type7258, type7065,
                type6678, type6450, type6978, type6782, type7173, type7113,
                type6810, type7304, type6574, type6928, type6081, type6601,
                type6079, type6379, type6359, type6662, type6327, type6340,
                type6668, type6923, type7058, type6402, type5972, type6900,
                type6005, type7163, type7264, type6509, type6170, type7013,
                type6105, type6791, type7297, type6418, type6681, type7293,
                type6511, type7061, type7218, type7194, type6310, type5967,
                type5994, type6078, type6468, type6517, type6933, type7070,
                type6785, type6021, type7144, type6821, type6139, type7117,
                type6106, type7098, type6380, type6968, type7000, type6994,
                type6129, type6196, type6438, type6138, type6737, type6973,
                type7272, type6131, type5971, type7244, type6838, type6663,
                type6934, type7243, type6828, type6869, type6496, type6171,
                type6507, type6160, type6589, type7080, type6197, type6742,
                type6069, type6535, type6421, type6702, type6096, type7071,
                type6238, type6102, type6405, type6412, type6983, type6464,
                type6769, type7095, type6309, type6109, type6892, type6442,
                type7089, type7019, type6253, type6075, type6721, type6588,
                type6226, type6926, type6114, type6616, type6440, type7231,
                type6321, type6827, type7059, type6684, type6121, type6673,
                type6252, type7278, type6506, type6063, type7205, type6217,
                type7006, type6157, type6059, type7101, type6955, type5999,
                type6023, type6333, type7118, type5997, type6060, type7305,
                type6708, type6058, type6610, type6531, type6481, type6077,
                type6199, type6500, type6376, type6907, type6666, type6565,
                type6210, type7123, type7227, type6328, type6990, type7112,
                type7234, type6153, type6901, type6716, type5991, type6514,
                type6091, type6419, type6691, type6568, type6599, type6358,
                type6674, type6301, type6925, type5995, type7120, type6000,
                type7109, type7003, type6699, type6473, type6555, type6108,
                type7174, type7114, type6998, type6759, type6453, type6394,
                type6605, type6316, type7250, type6518, type6312, type6392,
                type6938, type7188, type6581, type7001, type6541, type6963,
                type7126, type7057, type7092, type7119, type5962, type6975,
                type6043, type6272, type6286, type6410, type6695, type7074,
                type6645, type6642, type6865, type6947, type6580, type6606,
                type6178, type6637, type6266, type6145, type6052, type6682,
                type6393, type6976, type7277, type6964, type6065, type6765};
    }

    /**
     * Pushes one int onto the int stack of the given ScriptState. The stack size field is not a
     * plain count: the method adds a fixed constant to the stored size, then multiplies the
     * updated value by a second constant and subtracts 1 to get the slot to write. The pushed
     * value is PendingRequest.lastLoginReply multiplied by its own constant. Each call advances
     * the stored size once, so two calls fill two successive slots.
     */
    final static void pushStaticInt(ScriptState script_state, int dummy) {
        // Java evaluates the array reference, then the index (including the += on intStackSize),
        // then the right-hand side, and only then checks the index and stores. If the computed
        // slot is out of bounds, the exception comes after intStackSize has already changed, so
        // the size field and the stack contents no longer agree. A null script_state throws before
        // anything changes.
        script_state.intStack[(script_state.intStackSize += 1573196861) * -177921259 - 1]
                = PendingRequest.lastLoginReply * -555406035;
    }

    /**
     * Hands the file and its length to ByteDecoder.readFileBytes and returns that method's result
     * unchanged. A null file throws NullPointerException at file.length() before ByteDecoder is
     * called. For a path that does not exist, File.length() returns 0L, so ByteDecoder receives 0
     * as the length.
     */
    public static byte[] readFileBytes(File file, int dummy) {
        // The long length is narrowed with an int cast, which keeps only the low 32 bits. Lengths
        // up to Integer.MAX_VALUE pass through unchanged; a file of exactly 2147483648 bytes
        // becomes -2147483648, and one of 4294967296 bytes becomes 0.
        return ByteDecoder.readFileBytes(file, (int) file.length(), -591326655);
    }

    /**
     * Records a display mode, then rebuilds FriendAccessCheck.voiceGroups at a size taken from
     * TwitchStreamUtil.counts, then clears the two Display2 position values. The order matters:
     * the counts lookup reads SlotCache2.mode back, so the mode must be stored first.
     */
    public static void setDisplayMode(int i, int dummy) {
        // Only 0, 1 and 2 are kept. Anything else, for example -1 or 3, becomes 0, so an
        // out-of-range request falls back to mode 0 instead of being rejected.
        if (i < 0 || i > 2) {
            // Only the parameter is reassigned. The caller's value is unchanged, and the clamped
            // value is what gets stored below.
            i = 0;
        }
        // The mode is kept multiplied by a constant rather than as 0, 1 or 2. Anything reading
        // SlotCache2.mode sees the product and must use it in the same scaled form, as the counts
        // lookup just below does.
        SlotCache2.mode = i * -5492811;
        // The index into counts is the stored mode times a second constant, and the array length
        // is the count found there plus one: a count of 0 gives a one-element array, and a count
        // of 5 gives six elements. A new array replaces the old one on each call, and nothing from
        // the old array is carried over. A count of -1 yields an empty array, and anything lower
        // throws NegativeArraySizeException. If the index falls outside counts, the mode stays
        // changed while voiceGroups and the counters keep their old values.
        FriendAccessCheck.voiceGroups
                = (new VoiceGroup
                [TwitchStreamUtil.counts[-512325987 * SlotCache2.mode]
                + 1]);
        // Reset only after the new array is in place, so it runs only when the lookup and
        // allocation succeed. After a successful call the counter starts from 0 against the
        // freshly sized voiceGroups.
        Display2.displayCounter = 0;
        // Cleared together with displayCounter, so the two values start from a consistent zero
        // state for the new mode.
        Display2.displayOffset = 0;
    }
}
