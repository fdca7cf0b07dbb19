/*
 * Holds one definition decoded from an opcode stream and turns it into models and small 36 by 32
 * pixel images. Each decode entry point sets interactive to true, then passes every non-zero
 * opcode byte to decodeOpcode until a zero byte ends the record. The link fields (turn, chain,
 * side and action pairs) take effect only when reset or setMode runs afterwards, copying fields
 * through copyFields from two definitions looked up in slots. Model building first picks a
 * substitute definition by level from chainIds and chainThresholds, then keeps the built Model in
 * the shared modelCache.softCache under a lock on that cache, keyed by cacheSeed and renderer
 * type. Many int fields are stored multiplied by one constant and read back through another, so
 * every read and write must keep the constant pair already used in this file. The static members
 * at the end format counts and colour tags and run two script stack operations.
 */
package unnamed;

import java.util.Arrays;

/**
 * The Persistable overrides are readPayload, writeState and readState, which decode a record, and
 * reset and setMode, which finish it from linked definitions; the other members read the finished
 * fields.
 */
public class ObjectDefinition2 implements Persistable {

	/**
	 * Indexed with recolorIndices[i] & 0xFF, so any byte, negative ones included, lands inside its
	 * 256 entries; the short found there replaces recolorFrom[i] whenever recolorIndices has an
	 * entry for i.
	 */
	public static short[] shadeTable = new short[256];
	public String name;
	/**
	 * Replacement colours paired by index with recolorFrom; opcode 40 allocates both arrays
	 * together with one length, and after copyFields they may be the same array objects as another
	 * definition's.
	 */
	short[] recolorTo;
	public int width;
	public int yaw;
	public int roll;
	public int offsetX;
	public int offsetY;
	public int clipFlag;
	public int contrast;
	public int scaleX;
	public boolean shadowed;
	/**
	 * Source colours to replace; null until opcode 40 or copyFields sets it, and every recolour
	 * loop is skipped while it is null.
	 */
	short[] recolorFrom;
	public int scaleZ;
	public int rotation;
	public int rotationSpeed;
	int bodyAnimA;
	int shiftE;
	public int ambientAmount;
	int bodyAnimC;
	int headAnimA;
	int headAnimC;
	int bodyAnimB;
	int headAnimB;
	/**
	 * Written by opcode 1 as the read value times -920634847 and read back as 1709820385 * modelId
	 * whenever model data is loaded; copyFields takes it from the base definition.
	 */
	int modelId;
	int shiftA;
	int shiftD;
	int shiftB;
	int shiftC;
	int shiftF;
	int idleA;
	int idleB;
	int walkA;
	int walkB;
	/**
	 * Starts as a clone of modelCache.keys; opcodes 30 to 34 overwrite index opcode - 30, so the
	 * cloned array must be long enough for those indices or the write throws.
	 */
	public String[] actions;
	public int turnA;
	public int turnB;
	int chainA;
	public int chainB;
	public int priority;
	/**
	 * Substitute definition ids by level, parallel to chainThresholds; both are created with ten
	 * zeroed slots on the first opcode from 100 to 109, and a slot never written keeps threshold 0
	 * and is skipped.
	 */
	int[] chainIds;
	/**
	 * Minimum level for the id at the same index; a threshold of 0 marks the slot as unused in
	 * every scan.
	 */
	int chainThresholds[];
	String paramName;
	public int shadowSize;
	/**
	 * Built by opcode 44 from a bit mask: one entry per bit up to the highest set bit, holding a
	 * running index for set bits and -1 for clear bits.
	 */
	byte[] paletteA;
	int shadeR;
	int shadeG;
	int shadeB;
	public int actionA;
	public int actionB;
	short[] textureFrom;
	short[] textureTo;
	public int pitch;
	public boolean forceFlag;
	/**
	 * Shared with other definitions: it provides the model loader (listener), the soft model cache
	 * locked around every get and put, the default action and option arrays, and the context
	 * passed to text lookups.
	 */
	AbstractModelCache modelCache;
	public boolean hasLight;
	/**
	 * Set once in the constructor in scaled form; cacheSeed * -381582499 is this definition's part
	 * of every soft-cache key.
	 */
	int cacheSeed;
	public boolean mirror;
	/**
	 * Signed bytes from opcode 42; each is masked with 0xFF to index shadeTable, and when the
	 * array is shorter than recolorFrom the later colours fall back to recolorTo.
	 */
	byte[] recolorIndices;
	public String[] menuOptions;
	public int hiddenFlag;
	byte[] paletteB;
	public boolean interactive;
	public int lightLevel;
	Slots slots;
	/**
	 * Six entries filled with -1 on the first opcode from 142 to 146; those five opcodes write
	 * indices 0 to 4, so index 5 stays -1 unless copyFields replaces the array.
	 */
	int[] groupIds;
	int lightOffsetX;
	int lightOffsetY;
	public int altAmbient;
	static final int MODE_FIVE = 5;
	static final int MODE_SIX = 6;
	/**
	 * Maps keys to typed entries from opcode 249; each entry is a StringNode or an IntNode, and
	 * each getter casts to the type it expects.
	 */
	ObjectDefinition2Map paramMap;
	/**
	 * Five entries filled with -1 on the first opcode from 150 to 154, one per opcode at index
	 * opcode - 150.
	 */
	int[] groupIdsB;
	public static final int MODE_TWO = 2;
	public int[] localTextureOverrides;
	boolean lowDetail;
	int sideA;
	public int sideB;
	public static final int MODE_ZERO = 0;
	public static final int MODE_ONE = 1;
	/**
	 * Appended after every colour tag that formatCount builds, to end the coloured run.
	 */
	static String closeTag = "</col>";


	/**
	 * Answers whether every model piece this definition would combine is loaded, asking
	 * modelCache.listener.isReady for each one. A true modeFlag selects the head ids and false the
	 * body ids, and a frame whose matching array is non-null supplies its first three ids instead.
	 * Every piece that is not -1 is queried, even after an earlier one has reported not ready.
	 */
	public final boolean isModelReady(boolean modeFlag, ModelFrame frame) {
		int pieceA;
		int pieceB;
		int pieceC;
		if (modeFlag) {
			// Both the frame and its array must be non-null to override; the array is read at
			// indices 0 to 2, so it needs at least three entries.
			if(null != frame && null != frame.yPositions) {
				pieceA = frame.yPositions[0];
				pieceB = frame.yPositions[1];
				pieceC = frame.yPositions[2];
			}else {
				pieceA = -1666441823 * headAnimA;
				pieceB = 1484285767 * headAnimB;
				pieceC = headAnimC * -1119850307;
			}

		} else if(frame != null && null != frame.xPositions) {
			pieceA = frame.xPositions[0];
			pieceB = frame.xPositions[1];
			pieceC = frame.xPositions[2];
		}else {
			pieceA = -554131411 * bodyAnimA;
			pieceB = bodyAnimB * -589166445;
			pieceC = -41066391 * bodyAnimC;
		}
		// A first piece of -1 means there is no model, which counts as ready without looking at
		// pieces B and C.
		if(-1 == pieceA)
			return true;
		boolean ready = true;
		if(!modelCache.listener.isReady(pieceA, 0, 554902542))
			ready = false;
		if(pieceB != -1 && !modelCache.listener.isReady(pieceB, 0, -1555974820))
			ready = false;
		if(-1 != pieceC && !modelCache.listener.isReady(pieceC, 0, 546835510))
			ready = false;
		return ready;
	}

	/**
	 * Adds a one-pixel diagonal shadow, in place, to a buffer 36 wide and 32 rows high: an empty
	 * pixel takes color when the pixel one row up and one column left is non-zero. Walking from
	 * the bottom-right toward the top-left means a pixel painted now can only be the source for
	 * one already visited, so the shadow never grows past one pixel; a lit pixel at column 4, row
	 * 2 paints column 5, row 3 if that is empty. Row 0 and column 0 never change.
	 */
	void outlineInnerEdges(int[] pixels, int color) {
		for(int y = 31; y > 0; y--) {
			int rowOffset = y * 36;
			for(int x = 35; x > 0; x--) {
				if(pixels[x + rowOffset] == 0)
					if(0 != pixels[rowOffset + x - 1 - 36])
						pixels[x + rowOffset] = color;
			}
		}
	}

	@Override
	public void readPayload(BufferReader in, byte dummy) {
		try {
			interactive = true;

			while(true) {
				// The opcode is an unsigned byte, so values 1 to 255 go to decodeOpcode and only 0
				// stops the loop.
				int opcode = in.readUnsignedByte(538376295);
				if(0 == opcode)
					return;

				decodeOpcode(in, opcode, (byte) 0);
			}
		} catch(RuntimeException e) {
			throw ExceptionReporter.wrap(e, "aag.x(" + ')');
		}
	}

	/**
	 * Applies one opcode and reads exactly the payload bytes that opcode carries, leaving the
	 * reader on the next opcode. An opcode with no branch reads nothing, so any payload bytes it
	 * had would be taken as further opcodes; a new opcode needs a branch that consumes its whole
	 * payload. Numeric values are mostly stored in the scaled form described on the fields, and
	 * flag opcodes such as 11, 15, 16, 65, 157 and 165 carry no payload.
	 */
	void decodeOpcode(BufferReader in, int opcode, byte dummy) {
		try {
			if(opcode == 1) {
				// readUnsignedSmartNullable is used for every model and animation piece id
				// (opcodes 1, 23 to 26, 78, 79 and 90 to 93).
				modelId = in.readUnsignedSmartNullable(-2101052260) * -920634847;
			}else if(opcode == 2) {
				name = in.readCString(-616498888);
			}else if(opcode == 4) {
				width = in.readUnsignedShort((byte) 0) * -784904977;
			}else if(opcode == 5) {
				pitch = in.readUnsignedShort((byte) 0) * -1815758709;
			}else if(opcode == 6) {
				yaw = in.readUnsignedShort((byte) 0) * 1275191289;
			}else if(opcode == 7) {
				offsetX = in.readUnsignedShort((byte) 0) * 1388985773;
				// When the decoded value exceeds 32767, a fixed amount is taken off the stored
				// field; opcode 8 applies the same rule to offsetY with its own constants.
				if(offsetX * 1315974693 > 32767)
					offsetX -= 1034747904;
			}else if(opcode == 8) {
				offsetY = in.readUnsignedShort((byte) 0) * -401913205;
				if(offsetY * 2033929507 > 32767)
					offsetY -= 1250623488;
			}else if(opcode == 11) {
				// Opcodes 11 and 165 set clipFlag to two different fixed stored values; the image
				// builders compare clipFlag * 795186605 with 1 when deciding whether to draw a
				// count of 1.
				clipFlag = -891906523;
			}else if(12 == opcode) {
				scaleX = in.readIntMixedB((byte) -52) * -54432381;
			}else if(13 == opcode) {
				scaleZ = 1862116445 * in.readUnsignedByte(1444573784);
			}else if(14 == opcode) {
				rotation = -639479111 * in.readUnsignedByte(1437980743);
			}else if(opcode == 15) {
				interactive = false;
			}else if(opcode == 16) {
				shadowed = true;
			}else if(18 == opcode) {
				contrast = -2072953487 * in.readUnsignedShort((byte) 0);
			}else if(23 == opcode) {
				// Opcodes 23, 24 and 78 set the body pieces A, B and C, and 25, 26 and 79 the head
				// pieces; the readiness checks and buildModelTransformed read them back.
				bodyAnimA = 1821028261 * in.readUnsignedSmartNullable(644479178);
			}else if(opcode == 24) {
				bodyAnimB = 470046107 * in.readUnsignedSmartNullable(-715956378);
			}else if(25 == opcode) {
				headAnimA = -323549599 * in.readUnsignedSmartNullable(171739559);
			}else if(opcode == 26) {
				headAnimB = in.readUnsignedSmartNullable(832018214) * -1919741321;
			}else if(27 == opcode) {
				rotationSpeed = -1666242663 * in.readUnsignedByte(1756145223);
			}else if(opcode >= 30 && opcode < 35 ) {
				actions[opcode - 30] = in.readCString(-753193144);
			}else if(opcode >= 35 && opcode < 40 ) {
				menuOptions[opcode - 35] = in.readCString(1608635616);
			}else if(opcode == 40) {
				// Opcode 40 payload: a count byte, then count pairs of unsigned shorts (from, to).
				// The casts to short keep all 16 bits, so values above 32767 are stored as
				// negatives. A count of 0 leaves empty but non-null arrays, and later loops then
				// run zero times.
				int recolorCount = in.readUnsignedByte(1853178720);
				recolorFrom = new short[recolorCount];
				recolorTo = new short[recolorCount];
				for(int recolorIterator = 0; recolorIterator < recolorCount; recolorIterator++) {
					recolorFrom[recolorIterator] = (short) in.readUnsignedShort((byte) 0);
					recolorTo[recolorIterator] = (short) in.readUnsignedShort((byte) 0);
				}
			}else if(41 == opcode) {
				// Opcode 41 uses the same count-then-pairs layout as opcode 40, for textureFrom
				// and textureTo.
				int textureOverride = in.readUnsignedByte(2089822460);
				textureFrom = new short[textureOverride];
				textureTo = new short[textureOverride];
				for(int textureIterator = 0; textureIterator < textureOverride; textureIterator++) {
					textureFrom[textureIterator] = (short) in.readUnsignedShort((byte) 0);
					textureTo[textureIterator] = (short) in.readUnsignedShort((byte) 0);
				}
			}else if(42 == opcode) {
				// Opcode 42: a count byte followed by that many signed bytes, which are masked
				// back to 0 to 255 when used as shadeTable indices.
				int recolorQuality = in.readUnsignedByte(1147069339);
				recolorIndices = new byte[recolorQuality];
				for(int localRecolorIterator = 0; localRecolorIterator < recolorQuality; localRecolorIterator++)
					recolorIndices[localRecolorIterator] = in.readByte((byte) -82);
			}else if(opcode == 43) {
				// hasLight is the only record that opcode 43 appeared, because lightLevel is 0
				// both when it is absent and when the read value is 0.
				lightLevel = 1036230225 * in.readIntMixedB((byte) 9);
				hasLight = true;
			}else if(opcode == 44) {
				// Opcode 44: the array length is the position of the highest set bit plus one,
				// found by shifting the mask right until it is zero. Each set bit then gets the
				// next running index and each clear bit -1; mask 11 (binary 1011) gives {0, 1, -1,
				// 2}, and a mask of 0 gives an empty array.
				int bitMask = in.readUnsignedShort((byte) 0);
				int stateIterator = 0;
				for(int localStateIterator = bitMask; localStateIterator > 0; localStateIterator >>= 1)
					stateIterator++;
				paletteA = new byte[stateIterator];
				byte paletteIterator = 0;
				for(int stateMask = 0; stateMask < stateIterator; stateMask++)
					if((bitMask & 1 << stateMask) > 0) {
						paletteA[stateMask] = paletteIterator;
						paletteIterator++;
					} else
						paletteA[stateMask] = -1;
			} else if(45 == opcode) {
				// Opcode 45 builds paletteB from its own mask by the same rule as opcode 44.
				int bitMask = in.readUnsignedShort((byte) 0);
				int localRecolorIndex = 0;
				for(int impostorIterator = bitMask; impostorIterator > 0; impostorIterator >>= 1)
					localRecolorIndex++;
				paletteB = new byte[localRecolorIndex];
				byte index = 0;
				for(int stateMask = 0; stateMask < localRecolorIndex; stateMask++)
					if((bitMask & 1 << stateMask) > 0) {
						paletteB[stateMask] = index;
						index++;
					} else
						paletteB[stateMask] = -1;
			}else if(opcode == 65) {
				mirror = true;
			}else if(78 == opcode) {
				bodyAnimC = 2080780249 * in.readUnsignedSmartNullable(-157685081);
			}else if(opcode == 79) {
				headAnimC = in.readUnsignedSmartNullable(-1521526616) * 1818430101;
			}else if(opcode == 90) {
				// Opcodes 90 to 93 set the idle and walk pieces that buildSimpleModel and the
				// two-piece readiness checks use.
				idleA = in.readUnsignedSmartNullable(8376805) * -420242575;
			}else if(opcode == 91) {
				walkA = in.readUnsignedSmartNullable(469947611) * 1523914995;
			}else if(opcode == 92) {
				idleB = in.readUnsignedSmartNullable(929652925) * -608051337;
			}else if(opcode == 93) {
				walkB = in.readUnsignedSmartNullable(804669994) * -519398389;
			}else if(opcode == 94) {
				// Opcodes 94 to 98 set priority, roll, hiddenFlag and the turn link ids; the turn
				// pair is the first link that reset checks.
				priority = in.readUnsignedShort((byte) 0) * -1327434017;
			}else if(opcode == 95){
				roll = in.readUnsignedShort((byte) 0) * 1035659609;
			}else if(opcode == 96){
				hiddenFlag = in.readUnsignedByte(627375979) * 151584401;
			}else if(opcode == 97){
				turnA = in.readUnsignedShort((byte) 0) * -1833472509;
			}else if(opcode == 98){
				turnB = in.readUnsignedShort((byte) 0) * -599974973;
			}else if(opcode >= 100 && opcode < 110) {
				if(chainIds == null) {
					chainIds = new int[10];
					chainThresholds = new int[10];
				}
				chainIds[opcode - 100] = in.readUnsignedShort((byte) 0);
				chainThresholds[opcode - 100] = in.readUnsignedShort((byte) 0);
			}else if(opcode == 110) {
				// Opcodes 110 to 112 set the three shade values; each one whose product differs
				// from 128 adds a mesh flag and makes the model builders call translate.
				shadeR = in.readUnsignedShort((byte) 0) * 2028701861;
			}else if(opcode == 111) {
				shadeG = 385551201 * in.readUnsignedShort((byte) 0);
			}else if(112 == opcode) {
				shadeB = in.readUnsignedShort((byte) 0) * 2054155873;
			}else if(113 == opcode) {
				// The light offsets are signed bytes; when meshing they are added to 64, and to
				// 850 in the model builders or 768 in the image builders.
				lightOffsetX = in.readByte((byte) 2) * -763746337;
			}else if(114 == opcode) {
				lightOffsetY = in.readByte((byte) -35) * 1607201699;
			}else if(opcode == 115) {
				ambientAmount = 1416731283 * in.readUnsignedByte(1779499069);
			}else if(opcode == 121) {
				// Opcodes 121 and 122 set the chain link pair, 139 and 140 the side pair, and 161
				// and 162 the action pair; reset checks them in the order turn, chain, side,
				// action.
				chainA = in.readUnsignedShort((byte) 0) * -1942288975;
			}else if(122 == opcode) {
				chainB = -1801895749 * in.readUnsignedShort((byte) 0);
			}else if(125 == opcode) {
				// Each signed byte is shifted left by 2, multiplying it by 4 before scaling, so a
				// byte of -3 becomes -12; opcode 126 does the same for the head-set shifts D, E
				// and F.
				shiftA = (in.readByte((byte) -7) << 2) * -288526435;
				shiftB = (in.readByte((byte) -45) << 2) * -1908838151;
				shiftC = (in.readByte((byte) 33) << 2) * 98140481;
			}else if(126 == opcode) {
				shiftD = (in.readByte((byte) 24) << 2) * -814736221;
				shiftE = (in.readByte((byte) -46) << 2) * 1251274445;
				shiftF = (in.readByte((byte) 23) << 2) * -1133698263;
			}else if(127 == opcode || 128 == opcode || 129 == opcode || opcode == 130) {
				// payload is read and discarded
				in.readUnsignedByte(1521290786);
				in.readUnsignedShort((byte) 0);
			}else if(opcode == 132) {
				// Opcode 132: a count byte, then that many unsigned shorts.
				int textureCount = in.readUnsignedByte(1894022883);
				localTextureOverrides = new int[textureCount];
				for(int textureRecolor = 0; textureRecolor < textureCount; textureRecolor++) {
					localTextureOverrides[textureRecolor] = in.readUnsignedShort((byte) 0);
				}
			}else if(opcode == 134) {
				altAmbient = in.readUnsignedByte(972702745) * -473084823;
			}else if(opcode == 139) {
				sideA = in.readUnsignedShort((byte) 0) * -1677581177;
			}else if(140 == opcode) {
				sideB = in.readUnsignedShort((byte) 0) * 688532591;
			}else if(opcode >= 142 && opcode < 147) {
				// The array is created and filled with -1 only once, so later opcodes in the same
				// range keep the ids already read.
				if(groupIds == null) {
					groupIds = new int[6];
					Arrays.fill(groupIds, -1);
				}
				groupIds[opcode - 142] = in.readUnsignedShort((byte) 0);
			}else if(opcode >= 150 && opcode < 155) {
				if(groupIdsB == null) {
					groupIdsB = new int[5];
					Arrays.fill(groupIdsB, -1);
				}
				groupIdsB[opcode - 150] = in.readUnsignedShort((byte) 0);
			}else if(opcode == 156) {
				// opcode 156 carries no data
			}else if(157 == opcode) {
				forceFlag = true;
			}else if(161 == opcode) {
				actionB = in.readUnsignedShort((byte) 0) * -240348923;
			}else if(162 == opcode) {
				actionA = 655340169 * in.readUnsignedShort((byte) 0);
			}else if(opcode == 163) {
				shadowSize = in.readUnsignedShort((byte) 0) * -2127798711;
			}else if(opcode == 164) {
				paramName = in.readCString(-1050486183);
			}else if(opcode == 165) {
				clipFlag = -1783813046;
			}else if(opcode == 167) {
				lowDetail = true;
			}else if(249 == opcode) {
				// Opcode 249: a count byte, then for each entry a type byte (1 for a string, any
				// other value for an int), a key from readMediumBE and the value. The map is sized
				// from HashUtil.nextPowerOfTwo of the first count only; a second opcode 249 adds
				// its entries to the existing map.
				int nodeCount = in.readUnsignedByte(1269837980);
				if(null == paramMap) {
					int capacity = HashUtil.nextPowerOfTwo(nodeCount, -566872615);
					paramMap = new ObjectDefinition2Map(capacity);
				}
				for(int nodeIterator = 0; nodeIterator < nodeCount; nodeIterator++) {
					boolean stringNode = in.readUnsignedByte(1941962906) == 1;
					int key = in.readMediumBE((byte) -70);
					LinkNode2 node;
					if(stringNode)
						node = new StringNode(in.readCString(-2062216241));
					else
						node = new IntNode(in.readIntMixedB((byte) -93));
					paramMap.putNode(node, key);
				}
			}
			return;
		} catch(RuntimeException e) {
			throw ExceptionReporter.wrap(e, "aag.g(" + ')');
		}
	}

	/**
	 * Rebuilds this definition from two looked-up definitions. base supplies the model id, width,
	 * angles and offsets, imp supplies the name and shadowed flag, and kind decides who supplies
	 * the recolour and retexture arrays and which further fields are taken. Arrays are assigned by
	 * reference, so this definition then shares them with base or imp. cfg supplies the text for
	 * menuOptions[4] and is read only by the kindC and final branches, which is why copyBase can
	 * pass null.
	 */
	void copyFields(StateKind kind, ObjectDefinition2 base, ObjectDefinition2 imp, ClientConfig2 cfg, NodeDescriptor desc, int salt) {
		try {
			this.modelId = 1 * base.modelId;
			this.width = base.width * 1;
			this.pitch = 1 * base.pitch;
			this.yaw = 1 * base.yaw;
			this.roll = 1 * base.roll;
			this.offsetX = base.offsetX * 1;
			this.offsetY = 1 * base.offsetY;
			// Only kindDefault takes the colour and texture arrays from base; every other kind
			// takes them from imp.
			ObjectDefinition2 source = kind == StateKind.kindDefault ? base : imp;
			this.recolorFrom = source.recolorFrom;
			this.recolorTo = source.recolorTo;
			this.recolorIndices = source.recolorIndices;
			this.textureFrom = source.textureFrom;
			this.textureTo = source.textureTo;
			this.name = imp.name;
			this.shadowed = imp.shadowed;
			// kindDefault keeps imp's scaleX and interactive flag, except that imp.lowDetail
			// forces interactive off.
			if(kind == StateKind.kindDefault) {
				this.scaleX = imp.scaleX * 1;
				this.clipFlag = -891906523;
				if(imp.lowDetail)
					this.interactive = false;
				else
					this.interactive = imp.interactive;
			}else if(StateKind.kindC == kind) {
				this.name = imp.paramName;
				// The quotient is integer division, truncated toward zero before Math.floor sees
				// it; products of 1000 and 3 give 333 before rescaling. When imp.shadowSize gives
				// a product of 0, the division throws ArithmeticException, which the catch
				// rewraps.
				this.scaleX = (int) Math.floor(-144504533 * imp.scaleX / (imp.shadowSize * 529658873)) * -54432381;
				this.clipFlag = -891906523;
				this.mirror = imp.mirror;
				this.interactive = imp.interactive;
				this.priority = base.priority * 1;
				this.groupIds = base.groupIds;
				this.groupIdsB = base.groupIdsB;

				// Only slots 0 and 4 of the fresh five-entry array are set; slots 1 to 3 stay
				// null.
				this.menuOptions = new String[5];
				this.menuOptions[0] = ClientConfig2.firstOption.getText(desc, 2118541162);
				this.menuOptions[4] = cfg.getText(desc, 1820196074);

			} else {
				this.scaleX = 0;
				this.clipFlag = 1 * imp.clipFlag;
				this.interactive = false;
				this.scaleZ = 1 * imp.scaleZ;
				this.rotation = 1 * imp.rotation;

				this.rotationSpeed = 1 * imp.rotationSpeed;
				this.bodyAnimA = 1 * imp.bodyAnimA;
				this.shiftE = 1 * imp.shiftE;
				this.shiftA = 1 * imp.shiftA;
				this.bodyAnimC = 1 * imp.bodyAnimC;
				this.headAnimA = 1 * imp.headAnimA;
				this.headAnimC = imp.headAnimC * 1;
				this.bodyAnimB = 1 * imp.bodyAnimB;
				this.headAnimB = imp.headAnimB * 1;
				this.shiftB = 1 * imp.shiftB;
				this.shiftD = 1 * imp.shiftD;
				this.shiftC = 1 * imp.shiftC;
				this.shiftF = 1 * imp.shiftF;
				this.idleA = 1 * imp.idleA;
				this.idleB = 1 * imp.idleB;
				this.walkA = 1 * imp.walkA;
				this.walkB = 1 * imp.walkB;
				this.priority = imp.priority * 1;
				this.ambientAmount = 1 * imp.ambientAmount;
				this.actions = imp.actions;
				this.paramMap = imp.paramMap;
				this.menuOptions = new String[5];
				if(imp.menuOptions != null)
					for(int param = 0; param < 4; param++)
						 this.menuOptions[param] = imp.menuOptions[param];
				// Slot 4 is replaced by the text from cfg for desc, whatever imp held there.
				this.menuOptions[4] = cfg.getText(desc, 1795717252);
			}
		} catch(RuntimeException e) {
			throw ExceptionReporter.wrap(e, "aag.s(" + ')');
		}
	}

	/**
	 * Calls copyFields with kindDefault; cfg is null because that branch never reads it. reset and
	 * setMode call this when turnB is the first link set.
	 */
	void copyBase(ObjectDefinition2 base, ObjectDefinition2 imp, NodeDescriptor desc, int salt) {
		try {
			copyFields(StateKind.kindDefault, base, imp, null, desc, -1927183675);
		} catch(RuntimeException e) {
			throw ExceptionReporter.wrap(e, "aag.j(" + ')');
		}
	}

	/**
	 * Returns the string stored under id, or defaultValue when there is no map or no entry. The
	 * entry must be a StringNode; an IntNode under the same key makes the cast throw
	 * ClassCastException.
	 */
	public String getParamString(int id, String defaultValue) {
		if(null == paramMap)
			return defaultValue;
		StringNode identifier = (StringNode) paramMap.getNodeByKey(id);
		if(null == identifier)
			return defaultValue;
		return (String) identifier.value;
	}

	/**
	 * Calls copyFields with kindA and ClientConfig2.kindAOption; reset and setMode use it when
	 * sideB is the first link set.
	 */
	void copyUnderlay(ObjectDefinition2 base, ObjectDefinition2 imp, NodeDescriptor desc, int salt) {
		try {
			copyFields(StateKind.kindA, base, imp, ClientConfig2.kindAOption, desc, -966956621);
		} catch(RuntimeException e) {
			throw ExceptionReporter.wrap(e, "aag.t(" + ')');
		}
	}

	/**
	 * Calls copyFields with kindC and ClientConfig2.kindCOption; reset and setMode use it for the
	 * action link pair.
	 */
	void copyHidden(ObjectDefinition2 base, ObjectDefinition2 imp, NodeDescriptor desc, byte dummy) {
		try {
			copyFields(StateKind.kindC, base, imp, ClientConfig2.kindCOption, desc, -1221986123);
		} catch(RuntimeException e) {
			throw ExceptionReporter.wrap(e, "aag.y(" + ')');
		}
	}

	/**
	 * Returns a Model for this definition, or for its level substitute, built for the given
	 * renderer and flags. The cached model is reused when its flags match the request; otherwise
	 * the model data is loaded, meshed, shaded, recoloured and retextured, and the result replaces
	 * the cache entry. Returns null while the model data is not yet available, so callers must
	 * handle null.
	 */
	public final Model buildModel(Renderer renderer, int flags, int level, ModelBuilder2 builder, Headless3 headless, int x, int y, int viewport, int z, int dummy) {
		try {
			Model model;
			// The scan covers all ten slots, and the last slot whose threshold is non-zero and not
			// above level wins. For thresholds {5, 10, 0, ...}, level 12 picks chainIds[1], level
			// 7 picks chainIds[0] and level 3 keeps this definition. The substitute is built with
			// level 1, so it cannot substitute again.
			if(chainIds != null && level > 1) {
				int id = -1;
				for(int id2 = 0; id2 < 10; id2++)
					if(level >= chainThresholds[id2] && chainThresholds[id2] != 0)
						id = chainIds[id2];
				if(id != -1)
					return ((ObjectDefinition2) slots.lookup(id, (byte) 80)).buildModel(renderer, flags, 1, builder, headless,
							x, y, viewport, z, 2117419098);
			}

			// mode adds the headless object's required flags to the caller's flags; mode drives
			// the cache check and the clone, while the returned model is set back to the caller's
			// flags at the end.
			int mode = flags;
			if(headless != null)
				mode |= headless.getRequiredFlags((short) 979);
			// Every get and put on softCache holds its lock. The key ORs this definition's
			// cacheSeed term with renderer.typeId shifted left by 29, so the renderer type takes
			// part in the key.
			synchronized(modelCache.softCache) {
				model = (Model) modelCache.softCache.get(cacheSeed * -381582499 | 1892764597 * renderer.typeId << 29);
			}
			// A cached model is rebuilt when compareFlags reports a difference; mode is then
			// merged with the cached model's flags through mergeFlags, so the new entry is built
			// with both sets.
			if(null == model || renderer.compareFlags(model.getFlags(), mode) != 0) {
				if(null != model) {
					mode = renderer.mergeFlags(mode, model.getFlags());
				}
				int modFlags = mode;
				// Extra mesh flags are set only for edits made below: 0x8000 when textures are
				// replaced through setScale, 0x4000 when colours are replaced through setPosition,
				// and 0x1, 0x2 and 0x4 for each shade axis that differs from 128 before translate
				// runs.
				if(textureFrom != null) {
					modFlags |= 0x8000;
				}
				if(null != recolorFrom || builder != null)
					modFlags |= 0x4000;
				if(128 != -1706483923 * shadeR)
					modFlags |= 0x1;
				if(128 != shadeG * -1392191327)
					modFlags |= 0x2;
				if(shadeB * 1356936609 != 128)
					modFlags |= 0x4;
				// A null result means the data is not available yet, and nothing is cached in that
				// case.
				ModelData data = ModelData.loadModel(modelCache.listener, 1709820385 * modelId, 0);
				if(data == null)
					return null;
				// Data with a version below 13 goes through shiftLeft(2) before use; every loader
				// in this class applies this same step.
				if(data.version < 13)
					data.shiftLeft(2);
				// The lighting arguments are the light offsets plus 64 and 850, whereas the image
				// builders use 64 and 768.
				model = renderer.createMesh3(data, modFlags, modelCache.cycle * -2062866147, -706718689 * lightOffsetX + 64, lightOffsetY * 324655115 + 850);
				if(128 != shadeR * -1706483923 || 128 != -1392191327 * shadeG || 1356936609 * shadeB != 128) {
					model.translate(-1706483923 * shadeR, shadeG * -1392191327, shadeB * 1356936609);
				}
				// For each colour, a shadeTable entry is used when recolorIndices covers that
				// index and recolorTo otherwise; with three colours and one index byte, colour 0
				// uses shadeTable and colours 1 and 2 use recolorTo.
				if(recolorFrom != null) {
					for(int index = 0; index < recolorFrom.length; index++)
						if(null != recolorIndices && index < recolorIndices.length)
							model.setPosition(recolorFrom[index], shadeTable[recolorIndices[index] & 0xFF]);
						else
							model.setPosition(recolorFrom[index], recolorTo[index]);
				}
				if(null != textureFrom) {
					for(int index = 0; index < textureFrom.length; index++)
						model.setScale(textureFrom[index], textureTo[index]);
				}
				// Builder overrides run after the definition's own replacements. For each of ten
				// parts, the part's variant picks one palette entry per slot and its frame picks
				// texture replacements, and an index outside a table is skipped rather than
				// thrown. builder.variants and builder.frames need at least ten entries.
				if(builder != null) {
					for(int part = 0; part < 10; part++) {
						for(int slot = 0; slot < ModelBuilder2.paletteSlots[part].length; slot++) {
							if(builder.variants[part] < RecolourTables.palettes[part][slot].length)
								model.setPosition(ModelBuilder2.paletteSlots[part][slot], RecolourTables.palettes[part][slot][builder.variants[part]]);
						}
					}
					for(int part = 0; part < 10; part++) {
						for(int slot = 0; slot < PlayerSync.tileData[part].length; slot++) {
							if(builder.frames[part] < ModelBuilder2.recolourTable[part][slot].length) {
								model.setScale(PlayerSync.tileData[part][slot], ModelBuilder2.recolourTable[part][slot][builder.frames[part]]);
							}
						}
					}
				}
				// The merged mode is stored on the model before caching, so the next compareFlags
				// check sees the flags this entry was built with.
				model.setMode(mode);
				synchronized(modelCache.softCache) {
					modelCache.softCache.put(model, cacheSeed * -381582499 | 1892764597 * renderer.typeId << 29);
				}
			}
			// The headless animation and viewport are applied to the result of createClone, not to
			// the model just stored in the cache.
			if(headless != null || z != 0) {
				model = model.createClone((byte) 1, mode, true);
				if(null != headless)
					headless.apply(model, 0, 949819247);
				if(z != 0)
					model.setViewport(x, y, viewport, z);
			}
			// The returned model carries the caller's flags, not the merged mode; when no clone
			// was made, this is the cached instance itself.
			model.setMode(flags);
			return model;
		} catch(RuntimeException e) {
			throw ExceptionReporter.wrap(e, "aag.f(" + ')');
		}
	}

	/**
	 * Same selection and checks as isModelReady, with RuntimeExceptions rewrapped through
	 * ExceptionReporter.
	 */
	public final boolean isModelReadyAt(boolean modeFlag, ModelFrame frame, int dummy) {
		try {
			int pieceA;
			int pieceB;
			int pieceC;
			if(modeFlag) {
				if(null != frame && null != frame.yPositions) {
					pieceA = frame.yPositions[0];
					pieceB = frame.yPositions[1];
					pieceC = frame.yPositions[2];
				} else {
					pieceA = -1666441823 * headAnimA;
					pieceB = 1484285767 * headAnimB;
					pieceC = headAnimC * -1119850307;
				}
			} else if(frame != null && null != frame.xPositions) {
				pieceA = frame.xPositions[0];
				pieceB = frame.xPositions[1];
				pieceC = frame.xPositions[2];
			} else {
				pieceA = -554131411 * bodyAnimA;
				pieceB = bodyAnimB * -589166445;
				pieceC = -41066391 * bodyAnimC;
			}
			if(-1 == pieceA)
				return true;
			boolean ready = true;
			if(!modelCache.listener.isReady(pieceA, 0, -320816897))
				ready = false;
			if(pieceB != -1 && !modelCache.listener.isReady(pieceB, 0,
					-336434457))
				ready = false;
			if(-1 != pieceC && !modelCache.listener.isReady(pieceC, 0, -710653683))
				ready = false;
			return ready;
		} catch(RuntimeException e) {
			throw ExceptionReporter.wrap(e, "aag.k(" + ')');
		}
	}

	/**
	 * Renders this definition into a 36 by 32 pixel image and returns its pixels, or null when the
	 * model data, the mesh or a linked definition's image is not ready. Colours and textures are
	 * replaced on the ModelData before meshing, and the model is posed from pitch, yaw, roll and
	 * the offsets. Outlines follow border and shadowColor, a linked definition's image is layered
	 * under or over the result, and count text is drawn last. The calls change the renderer's
	 * camera, world, near value and colour ramp, and only the camera is put back.
	 */
	int[] buildMinimapIcon(Renderer renderer, Renderer renderer2, int amount, int border, int shadowColor, boolean enlarged,
						   int textMode, FontBase font, ModelBuilder2 builder, ObjectDefinition6 colors, int dummy) {
		try {
			ModelData data = ModelData.loadModel(modelCache.listener, 1709820385 * modelId, 0);
			if(data == null)
				return null;
			if(data.version < 13)
				data.shiftLeft(2);
			int off;
			int off2;
			if(null != recolorFrom)
				for(off = 0; off < recolorFrom.length; off++) {
					if(recolorIndices != null && off < recolorIndices.length)
						data.replaceColorAlt(recolorFrom[off], shadeTable[recolorIndices[off] & 0xFF]);
					else
						data.replaceColorAlt(recolorFrom[off], recolorTo[off]);
				}
			if(textureFrom != null)
				for(off = 0; off < textureFrom.length; off++)
					data.replaceLabelAt(textureFrom[off], textureTo[off]);
			if(builder != null) {
				for(off2 = 0; off2 < 10; off2++) {
					for(int off3 = 0; off3 < ModelBuilder2.paletteSlots[off2].length; off3++) {
						if(builder.variants[off2] < RecolourTables.palettes[off2][off3].length)
							data.replaceColorAlt(ModelBuilder2.paletteSlots[off2][off3], RecolourTables.palettes[off2][off3][builder.variants[off2]]);
					}
				}
				for(off2 = 0; off2 < 10; off2++) {
					for(int off3 = 0; off3 < PlayerSync.tileData[off2].length; off3++) {
						if(builder.frames[off2] < ModelBuilder2.recolourTable[off2][off3].length) {
							data.replaceLabelAt(PlayerSync.tileData[off2][off3], ModelBuilder2.recolourTable[off2][off3][builder.frames[off2]]);
						}
					}
				}
			}
			// Mesh flags start at 2048 and gain 0x7 when any shade product differs from 128, the
			// case in which translate runs below.
			off2 = 2048;
			boolean flag = false;
			if(-1706483923 * shadeR != 128 || shadeG * -1392191327 != 128 || 1356936609 * shadeB != 128) {
				off2 |= 0x7;
				flag = true;
			}
			Model model = renderer.createMesh3(data, off2, 64, -706718689 * lightOffsetX + 64, 324655115 * lightOffsetY + 768);
			// A model whose isDirty reports false yields null, and nothing is drawn.
			if(!model.isDirty())
				return null;
			if(flag)
				model.translate(-1706483923 * shadeR, shadeG * -1392191327, shadeB * 1356936609);
			// At most one linked image is loaded, in the same priority order that reset uses:
			// turnB, then chainB, then sideB, then actionA. The turn and action links use fixed
			// arguments (amount 10, border 1, no shadow), while the chain and side links pass this
			// call's amount, border and shadow colour. A null linked image ends the call with
			// null.
			AbstractRenderer raster = null;
			if(turnB * 674639083 != -1) {
				raster = modelCache.loadModel(renderer, renderer2, turnA * 1960520875, 10, 1, 0, true, true, 0, font,
						builder, colors, slots, 1035196636);
				if(raster == null)
					return null;
			} else if(-1 != chainB * -1835072397) {
				raster = modelCache.loadModel(renderer, renderer2, -1890835631 * chainA, amount, border, shadowColor, false, true,
						0, font, builder, colors, slots, 1133974583);
				if(raster == null)
					return null;
			} else if(sideB * 1414836879 != -1) {
				raster = modelCache.loadModel(renderer, renderer2, -1233821385 * sideA, amount, border, shadowColor, false, true,
						0, font, builder, colors, slots, 1490741691);
				if(null == raster)
					return null;
			} else if(-1 != actionA * -2089458759) {
				raster = modelCache.loadModel(renderer, renderer2, 1501729741 * actionB, 10, 1, 0, true, true, 0, font,
						builder, colors, slots, 2046428212);
				if(raster == null)
					return null;
			}
			// Camera distance comes from width: times 1.5 when enlarged, times 1.04 when border is
			// 2, otherwise unchanged, then shifted left by 2. A width product of 100 gives 600,
			// 416 or 400.
			int pitch3;
			if(enlarged) {
				pitch3 = (int) (width * -794729969 * 1.5) << 2;
			} else if(2 == border) {
				pitch3 = (int) (1.04 * (-794729969 * width)) << 2;
			} else
				pitch3 = width * -794729969 << 2;
			Background backup = renderer.getTransform();
			Background matrix4f = renderer.getMatrixStack();
			// The projection takes the current render target's width and height, read through
			// getCurrentTarget for each dimension.
			matrix4f.setProjection(16f, 16f, 512f, 512f, 50f, 2.1474836E09F, renderer.getCurrentTarget((byte) 109).getWidth(),
					renderer.getCurrentTarget((byte) 106).getHeight());
			renderer.setCamera(matrix4f);
			renderer.blitRegion(0, 0, renderer.getCurrentTarget((byte) 125).getWidth(),
					renderer.getCurrentTarget((byte) 103).getHeight());
			renderer.setWorld(new Canvas2());
			// Math.random() / 10 lies in [0, 0.1), so each of these factors falls in [0.95, 1.05)
			// and changes from one call to the next.
			renderer.setNear(0.95f + (float) (Math.random() / 10.0));
			renderer.setColorRamp(16777215, 0.95f + (float) (Math.random() / 10.0),
					0.95f + (float) (Math.random() / 10.0), -50f, -10f, -50f);
			Canvas2 m = renderer.getModelView();
			// Roll and yaw are shifted left by 3 before conversion to radians, and roll is
			// negated; pitch uses the same shift in the table lookups and the final rotation.
			m.setRotation(0f, 0f, 1f, AngleMath.radians(-(roll * 847040233) << 3));
			m.rotate(0f, 1f, 0f, AngleMath.radians(yaw * 1520218697 << 3));
			// The y offset is the sine-table entry times distance, shifted right by 14 (a division
			// by 16384), minus half of model.getMode(); the z offset uses the cosine-table entry
			// the same way, and both add offsetY shifted left by 2.
			m.translate(1315974693 * offsetX << 2,
					(AngleMath.SIN_TABLE[pitch * -1513427165 << 3] * pitch3 >> 14) - model.getMode() / 2
							+ (offsetY * 2033929507 << 2),
					(AngleMath.COS_TABLE[pitch * -1513427165 << 3] * pitch3 >> 14)
							+ (offsetY * 2033929507 << 2));
			m.rotate(1f, 0f, 0f, AngleMath.radians(pitch * -1513427165 << 3));
			renderer.drawLine(0, 0, 36, 32);
			renderer.setDepthRange(2, 0);
			renderer.drawLineStrip(0, 0, 36, 32, 0, 0);
			renderer.setStencilOp(0, -1, 0);
			model.setMaterial(m, null, 1);
			// Only the camera is restored; the world, near value and colour ramp set above stay on
			// the renderer after this call.
			renderer.setCamera(backup);
			// The rendered area is read back before outlines are added; the outline helpers expect
			// exactly 36 * 32 = 1152 entries.
			int[] pixels = renderer.readPixels(0, 0, 36, 32);
			// border 1 adds one outline ring, and border 2 adds a second ring in colour -1 around
			// the first.
			if(border >= 1) {
				pixels = outlineEdges(pixels, -16777214, -2139869190);
				if(border >= 2) {
					pixels = outlineEdges(pixels, -1, -2139869190);
				}
			}
			// A non-zero shadowColor adds the one-pixel diagonal shadow in place.
			if(shadowColor != 0)
				outlineInnerGaps(pixels, shadowColor, -1369187847);
			// Chain and side images are drawn before this image's pixels and so sit under them,
			// while turn and action images are drawn after and sit on top. raster is non-null
			// whenever any of these guards holds, because a failed load already returned null.
			if(chainB * -1835072397 != -1) {
				raster.drawPixel(0, 0);
			} else if(sideB * 1414836879 != -1) {
				raster.drawPixel(0, 0);
			}
			// The outlined pixels become a 36 by 32 surface with offset 0 and scan width 36, drawn
			// at the origin.
			renderer.createSurfaceFromBuffer(pixels, 0, 36, 36, 32, 1492507384).drawPixel(0, 0);
			if(-1 != 674639083 * turnB)
				raster.drawPixel(0, 0);
			if(actionA * -2089458759 != -1)
				raster.drawPixel(0, 0);
			// textMode 1 always draws the count. textMode 2 draws it only when amount is not -1
			// and either amount is not 1 or clipFlag * 795186605 is 1, so with textMode 2, amount
			// 1 and any other clipFlag no text appears.
			if(textMode == 1 || 2 == textMode && (1 == clipFlag * 795186605 || amount != 1) && -1 != amount)
				font.drawString(PlayerSync2.formatSize(amount, modelCache.context, colors, 143739530), 0, 9, -256, -16777215,
						(byte) 102);
			// The final read includes the layered images and text; pixels with zero RGB become 0,
			// and every other pixel gets its top byte set, since ~0xFFFFFF is 0xFF000000.
			int[] pixels2 = renderer.readPixels(0, 0, 36, 32);
			for(int i = 0; i < pixels2.length; i++)
				if(0 == (pixels2[i] & 0xFFFFFF))
					pixels2[i] = 0;
				else
					pixels2[i] |= ~0xFFFFFF;
			return pixels2;
		} catch(RuntimeException e) {
			throw ExceptionReporter.wrap(e, "aag.b(" + ')');
		}
	}

	/**
	 * Returns a new 1152-entry buffer in which each empty pixel takes color if any of its four
	 * direct neighbours is non-zero in the input. Neighbours are read from the unchanged input, so
	 * one call grows shapes by exactly one pixel, and calling it twice adds two rings. The bounds
	 * checks stop a pixel in column 0 or 35 from reading the far end of the next or previous row.
	 */
	int[] outlineEdges(int[] pixels, int color, int dummy) {
		try {
			int[] out = new int[1152];
			int index = 0;
			for(int iy = 0; iy < 32; iy++)
				for(int ix = 0; ix < 36; ix++) {
					int pixel = pixels[index];
					if(0 == pixel) {
						if(ix > 0 && pixels[index - 1] != 0)
							pixel = color;
						else if(iy > 0 && pixels[index - 36] != 0)
							pixel = color;
						else if(ix < 35 && 0 != pixels[1 + index])
							pixel = color;
						else if(iy < 31 && pixels[36 + index] != 0)
							pixel = color;
					}
					out[index++] = pixel;
				}
			return out;
		} catch(RuntimeException e) {
			throw ExceptionReporter.wrap(e, "aag.w(" + ')');
		}
	}

	/**
	 * Same in-place diagonal shadow as outlineInnerEdges, with RuntimeExceptions rewrapped.
	 */
	void outlineInnerGaps(int[] pixels, int color, int dummy) {
		try {
			for(int y = 31; y > 0; y--) {
				int rowOffset = y * 36;
				for(int x = 35; x > 0; x--) {
					if(pixels[x + rowOffset] == 0)
						if(0 != pixels[rowOffset + x - 1 - 36])
							pixels[x + rowOffset] = color;
				}
			}
		} catch(RuntimeException e) {
			throw ExceptionReporter.wrap(e, "aag.r(" + ')');
		}
	}

	/**
	 * Same lookup and defaults as getParamString, with RuntimeExceptions rewrapped.
	 */
	public String getParamStringAlt(int id, String defaultValue, int dummy) {
		try {
			if(null == paramMap)
				return defaultValue;
			StringNode param = (StringNode) paramMap.getNodeByKey(id);
			if(null == param)
				return defaultValue;
			return (String) param.value;
		} catch(RuntimeException e) {
			throw ExceptionReporter.wrap(e, "aag.q(" + ')');
		}
	}

	/**
	 * Combines up to three model pieces into one ModelData, from the head ids when modeFlag is
	 * true and the body ids otherwise, with a frame's arrays overriding both the ids and the
	 * replacement colours. Returns null when the first id is -1 or its data is not loaded.
	 */
	public final ModelData buildModelTransformed(boolean modeFlag, ModelFrame frame, int dummy) {
		try {
			int pieceA;
			int pieceB;
			int pieceC;
			if(modeFlag) {
				if(frame != null && null != frame.yPositions) {
					pieceA = frame.yPositions[0];
					pieceB = frame.yPositions[1];
					pieceC = frame.yPositions[2];
				} else {
					pieceA = headAnimA * -1666441823;
					pieceB = 1484285767 * headAnimB;
					pieceC = headAnimC * -1119850307;
				}
			} else if(frame != null && frame.xPositions != null) {
				pieceA = frame.xPositions[0];
				pieceB = frame.xPositions[1];
				pieceC = frame.xPositions[2];
			} else {
				pieceA = -554131411 * bodyAnimA;
				pieceB = -589166445 * bodyAnimB;
				pieceC = bodyAnimC * -41066391;
			}
			if(-1 == pieceA)
				return null;
			ModelData partA = ModelData.loadModel(modelCache.listener, pieceA, 0);
			if(null == partA)
				return null;
			if(partA.version < 13)
				partA.shiftLeft(2);
			// Piece C is considered only when piece B is not -1, and the merged ModelData takes
			// the pieces in the order A, B, C.
			if(pieceB != -1) {
				ModelData partB = ModelData.loadModel(modelCache.listener, pieceB, 0);
				if(partB.version < 13)
					partB.shiftLeft(2);
				if(-1 != pieceC) {
					ModelData partC = ModelData.loadModel(modelCache.listener, pieceC, 0);
					if(partC.version < 13)
						partC.shiftLeft(2);
					// The ModelData constructor takes the piece array and its count: three here,
					// two in the branch below.
					partA = new ModelData(new ModelData[] { partA, partB, partC },
							3);
				} else
					partA = new ModelData(new ModelData[] { partA, partB }, 2);
			}
			// Body translation (shiftA to shiftC) applies only when modeFlag is false, and head
			// translation (shiftD to shiftF) only when it is true; a set whose products are all
			// zero skips translate.
			if(!modeFlag && (0 != -1643934027 * shiftA || -2082451127 * shiftB != 0 || 0 != shiftC * -2131489087))
				partA.translate(-1643934027 * shiftA, -2082451127 * shiftB, -2131489087 * shiftC);
			if(modeFlag && (1519744779 * shiftD != 0 || shiftE * -2081903099 != 0 || 0 != shiftF * 633743641))
				partA.translate(shiftD * 1519744779, shiftE * -2081903099, shiftF * 633743641);
			// A frame's extraShortsA replaces recolorTo for this call only and is indexed by
			// recolorFrom, so it must be at least as long. Unlike buildModel, recolorIndices and
			// shadeTable play no part here.
			if(recolorFrom != null) {
				short[] recolorTo;
				if(frame != null && null != frame.extraShortsA)
					recolorTo = frame.extraShortsA;
				else
					recolorTo = this.recolorTo;
				for(int index = 0; index < recolorFrom.length; index++)
					partA.replaceColorAlt(recolorFrom[index], recolorTo[index]);
			}
			// extraShortsB plays the same role for textureTo.
			if(null != textureFrom) {
				short[] texturenTo;
				if(frame != null && null != frame.extraShortsB)
					texturenTo = frame.extraShortsB;
				else
					texturenTo = this.textureTo;
				for(int index = 0; index < textureFrom.length; index++)
					partA.replaceLabelAt(textureFrom[index], texturenTo[index]);
			}
			return partA;
		} catch(RuntimeException e) {
			throw ExceptionReporter.wrap(e, "aag.m(" + ')');
		}
	}

	/**
	 * Returns the definition that stands in for this one at level, chosen by the same
	 * last-matching-threshold scan as buildModel; it returns this when there are no chains, when
	 * level is 1 or less, or when no threshold matches.
	 */
	public ObjectDefinition2 getImpostor(int level, byte dummy) {
		try {
			if(chainIds != null && level > 1) {
				int id = -1;
				for(int index = 0; index < 10; index++)
					if(level >= chainThresholds[index] && 0 != chainThresholds[index])
						id = chainIds[index];
				if(id != -1)
					return (ObjectDefinition2) slots.lookup(id, (byte) 121);
			}
			return this;
		} catch(RuntimeException e) {
			throw ExceptionReporter.wrap(e, "aag.c(" + ')');
		}
	}

	/**
	 * Two-piece form of buildModelTransformed, built from the walk ids when modeFlag is true and
	 * the idle ids otherwise; frame.headModelIds or frame.yExtents can override them, and no
	 * translation is applied.
	 */
	public final ModelData buildSimpleModel(boolean modeFlag, ModelFrame frame, int dummy) {
		try {
			int pieceA;
			int pieceB;
			if(modeFlag) {
				if(null != frame && null != frame.headModelIds) {
					pieceA = frame.headModelIds[0];
					pieceB = frame.headModelIds[1];
				} else {
					pieceA = 341819451 * walkA;
					pieceB = 999165859 * walkB;
				}
			} else if(null != frame && null != frame.yExtents) {
				pieceA = frame.yExtents[0];
				pieceB = frame.yExtents[1];
			} else {
				pieceA = idleA * 1180157329;
				pieceB = -111498681 * idleB;
			}
			// A first id of -1 gives null; isModelReadyTex, isModelReadyLoose and isModelReadyMid
			// check these same two ids.
			if(-1 == pieceA)
				return null;
			ModelData partA = ModelData.loadModel(modelCache.listener, pieceA, 0);
			if(partA.version < 13)
				partA.shiftLeft(2);
			if(-1 != pieceB) {
				ModelData partB = ModelData.loadModel(modelCache.listener, pieceB, 0);
				if(partB.version < 13)
					partB.shiftLeft(2);
				partA = new ModelData(new ModelData[] { partA, partB },
						2);
			}
			if(null != recolorFrom) {
				short[] texturenTo;
				if(frame != null && null != frame.extraShortsA)
					texturenTo = frame.extraShortsA;
				else
					texturenTo = recolorTo;
				for(int index = 0; index < recolorFrom.length; index++)
					partA.replaceColorAlt(recolorFrom[index], texturenTo[index]);
			}
			if(null != textureFrom) {
				short[] texturenTo;
				if(frame != null && frame.extraShortsB != null)
					texturenTo = frame.extraShortsB;
				else
					texturenTo = textureTo;
				for(int index = 0; index < textureFrom.length; index++)
					partA.replaceLabelAt(textureFrom[index], texturenTo[index]);
			}
			return partA;
		} catch(RuntimeException e) {
			throw ExceptionReporter.wrap(e, "aag.a(" + ')');
		}
	}

	/**
	 * Returns the int stored under id multiplied by -135840671, or defaultValue when the map or
	 * the entry is missing. The entry must be an IntNode; a string entry under the key makes the
	 * cast throw, and the catch rewraps it.
	 */
	public int getParamInt(int id, int defaultValue, byte dummy) {
		try {
			if(paramMap == null)
				return defaultValue;
			IntNode param = (IntNode) paramMap.getNodeByKey(id);
			if(param == null)
				return defaultValue;
			return param.value * -135840671;
		} catch(RuntimeException e) {
			throw ExceptionReporter.wrap(e, "aag.o(" + ')');
		}
	}

	/**
	 * Returns groupIds[index], or -1 when no opcode from 142 to 146 ran and no copy set the array;
	 * index must be 0 to 5, or the access throws and is rewrapped.
	 */
	public int getArrayValue(int index, byte dummy) {
		try {
			if(groupIds == null)
				return -1;
			return groupIds[index];
		} catch(RuntimeException e) {
			throw ExceptionReporter.wrap(e, "aag.n(" + ')');
		}
	}

	/**
	 * Same head or body readiness check as isModelReady, without exception wrapping.
	 */
	public final boolean isModelReadyAlt(boolean modeFlag, ModelFrame frame) {
		int pieceA;
		int pieceB;
		int pieceC;
		if(modeFlag) {
			if(null != frame && null != frame.yPositions) {
				pieceA = frame.yPositions[0];
				pieceB = frame.yPositions[1];
				pieceC = frame.yPositions[2];
			} else {
				pieceA = -1666441823 * headAnimA;
				pieceB = 1484285767 * headAnimB;
				pieceC = headAnimC * -1119850307;
			}
		} else if(frame != null && null != frame.xPositions) {
			pieceA = frame.xPositions[0];
			pieceB = frame.xPositions[1];
			pieceC = frame.xPositions[2];
		} else {
			pieceA = -554131411 * bodyAnimA;
			pieceB = -589166445 * bodyAnimB;
			pieceC = -41066391 * bodyAnimC;
		}
		if(-1 == pieceA)
			return true;
		boolean ready = true;
		if(!modelCache.listener.isReady(pieceA, 0, 404717449))
			ready = false;
		if(pieceB != -1 && !modelCache.listener.isReady(pieceB, 0, -951189450))
			ready = false;
		if(-1 != pieceC && !modelCache.listener.isReady(pieceC, 0, 371529774))
			ready = false;
		return ready;
	}

	/**
	 * Same substitute lookup as getImpostor, without exception wrapping.
	 */
	public ObjectDefinition2 getImpostorAlt(int level) {
		if(chainIds != null && level > 1) {
			int id = -1;
			for(int index = 0; index < 10; index++)
				if(level >= chainThresholds[index] && 0 != chainThresholds[index])
					id = chainIds[index];
			if(id != -1)
				return (ObjectDefinition2) slots.lookup(id, (byte) 38);
		}
		return this;
	}

	/**
	 * Finishes a decoded definition. The first link pair that is set, checked in the order turnB,
	 * chainB, sideB, actionA, makes this definition copy fields from the two definitions it names,
	 * and only that pair applies. hiddenFlag then forces interactive off, after the copy so the
	 * copy cannot turn it back on. When modelCache is not active and the definition is shadowed,
	 * its menus, ambient amount, mirror flag and texture overrides are stripped, and params whose
	 * config entry is enabled are removed.
	 */
	@Override
	public void reset() {
		// For the turn, chain and side pairs, the B id names the base and the A id the other
		// definition; for the action pair, actionA names the base and actionB the other.
		if(-1 != turnB * 674639083)
			copyBase((ObjectDefinition2) slots.lookup(turnB * 674639083, (byte) 122),
					(ObjectDefinition2) slots.lookup(1960520875 * turnA, (byte) 41), modelCache.context, 1013673653);
		else if(-1 != -1835072397 * chainB)
			copyModel((ObjectDefinition2) slots.lookup(-1835072397 * chainB, (byte) 56),
					(ObjectDefinition2) slots.lookup(chainA * -1890835631, (byte) 106), modelCache.context, -119381742);
		else if(-1 != sideB * 1414836879)
			copyUnderlay((ObjectDefinition2) slots.lookup(sideB * 1414836879, (byte) 73),
					(ObjectDefinition2) slots.lookup(sideA * -1233821385, (byte) 74), modelCache.context, 1783032838);
		else if(-1 != actionA * -2089458759)
			copyHidden((ObjectDefinition2) slots.lookup(-2089458759 * actionA, (byte) 51),
					(ObjectDefinition2) slots.lookup(1501729741 * actionB, (byte) 95), modelCache.context, (byte) -94);
		// hiddenFlag is read through -1163754895, and any non-zero value forces interactive off.
		if(-1163754895 * hiddenFlag != 0)
			interactive = false;

		if(!modelCache.active && shadowed) {
			this.ambientAmount = 0;
			// actions and menuOptions are set to modelCache's own arrays rather than clones, so a
			// write through this definition would change them for every definition that shares
			// them.
			this.actions = modelCache.keys;
			this.menuOptions = modelCache.tags;
			this.mirror = false;
			this.localTextureOverrides = null;

			this.interactive = false;

			// Each param whose key finds an enabled ConfigEntry2 in indexStore is unlinked; when
			// no entry is left the map becomes null, and the param getters then return their
			// defaults.
			if(this.paramMap != null) {
				boolean remaining = false;
				for(LinkNode2 node = this.paramMap.startIteration(-897705351); node != null; node = this.paramMap
						.advance(925662051))
					if(((ConfigEntry2) this.modelCache.indexStore.lookup((int) (8419215620318815229L * node.key),
							(byte) 126)).enabled)
						node.unlinkChecked(-2088027789);
					else
						remaining = true;
				if(!remaining)
					this.paramMap = null;
			}
		}

	}

	/**
	 * Calls copyFields with kindC and ClientConfig2.kindCOption, without exception wrapping.
	 */
	void copyForHidden(ObjectDefinition2 base, ObjectDefinition2 imp, NodeDescriptor desc) {
		copyFields(StateKind.kindC, base, imp, ClientConfig2.kindCOption, desc, -1374785989);
	}

	/**
	 * Despite its name, it reads: it runs the same opcode loop as readPayload, without exception
	 * wrapping.
	 */
	@Override
	public void writeState(BufferReader in) {
		interactive = true;
		while(true) {
			int opcode = in.readUnsignedByte(556429487);
			if(0 == opcode)
				return;
			decodeOpcode(in, opcode, (byte) 0);
		}
	}

	/**
	 * Replaces BindingCodec.cache with a new CameraHeight, rewrapping any RuntimeException.
	 */
	public static void initRegistry(int salt) {
		try {
			BindingCodec.cache = new CameraHeight();
		} catch(RuntimeException e) {
			throw ExceptionReporter.wrap(e, "aag.x(" + ')');
		}
	}

	/**
	 * Copies fields exactly as copyFields does, without exception wrapping and without the extra
	 * int argument.
	 */
	void copyFieldsAlt(StateKind kind, ObjectDefinition2 base, ObjectDefinition2 imp, ClientConfig2 cfg, NodeDescriptor desc) {
		this.modelId = 1 * base.modelId;
		this.width = base.width * 1;
		this.pitch = 1 * base.pitch;
		this.yaw = 1 * base.yaw;
		this.roll = 1 * base.roll;
		this.offsetX = base.offsetX * 1;
		this.offsetY = 1 * base.offsetY;
		ObjectDefinition2 source = kind == StateKind.kindDefault ? base : imp;
		this.recolorFrom = source.recolorFrom;
		this.recolorTo = source.recolorTo;
		this.recolorIndices = source.recolorIndices;
		this.textureFrom = source.textureFrom;
		this.textureTo = source.textureTo;
		this.name = imp.name;
		this.shadowed = imp.shadowed;
		if(kind == StateKind.kindDefault) {
			this.scaleX = imp.scaleX * 1;
			this.clipFlag = -891906523;
			if(imp.lowDetail)
				this.interactive = false;
			else
				this.interactive = imp.interactive;
		}else if(StateKind.kindC == kind) {
			this.name = imp.paramName;
			this.scaleX = (int) Math.floor(-144504533 * imp.scaleX / (imp.shadowSize * 529658873)) * -54432381;
			this.clipFlag = -891906523;
			this.mirror = imp.mirror;
			this.interactive = imp.interactive;
			this.priority = base.priority * 1;
			this.groupIds = base.groupIds;
			this.groupIdsB = base.groupIdsB;

			this.menuOptions = new String[5];
			this.menuOptions[0] = ClientConfig2.firstOption.getText(desc, 1114365936);
			this.menuOptions[4] = cfg.getText(desc, 1732570838);

		} else {
			this.scaleX = 0;
			this.clipFlag = 1 * imp.clipFlag;
			this.interactive = false;
			this.scaleZ = 1 * imp.scaleZ;
			this.rotation = 1 * imp.rotation;

			this.rotationSpeed = 1 * imp.rotationSpeed;
			this.bodyAnimA = 1 * imp.bodyAnimA;
			this.shiftE = 1 * imp.shiftE;
			this.shiftA = 1 * imp.shiftA;
			this.bodyAnimC = 1 * imp.bodyAnimC;
			this.headAnimA = 1 * imp.headAnimA;
			this.headAnimC = imp.headAnimC * 1;
			this.bodyAnimB = 1 * imp.bodyAnimB;
			this.headAnimB = imp.headAnimB * 1;
			this.shiftB = 1 * imp.shiftB;
			this.shiftD = 1 * imp.shiftD;
			this.shiftC = 1 * imp.shiftC;
			this.shiftF = 1 * imp.shiftF;
			this.idleA = 1 * imp.idleA;
			this.idleB = 1 * imp.idleB;
			this.walkA = 1 * imp.walkA;
			this.walkB = 1 * imp.walkB;
			this.priority = imp.priority * 1;
			this.ambientAmount = 1 * imp.ambientAmount;
			this.actions = imp.actions;
			this.paramMap = imp.paramMap;
			this.menuOptions = new String[5];
			if(imp.menuOptions != null)
				for(int param = 0; param < 4; param++)
					 this.menuOptions[param] = imp.menuOptions[param];
			this.menuOptions[4] = cfg.getText(desc, 1835724246);
		}
	}

	/**
	 * Same string lookup and defaults as getParamString.
	 */
	public String lookupParamString(int id, String defaultValue) {
		if(null == paramMap)
			return defaultValue;
		StringNode param = (StringNode) paramMap.getNodeByKey(id);
		if(null == param)
			return defaultValue;
		return (String) param.value;
	}

	/**
	 * Calls copyFields with kindB and ClientConfig2.kindBOption, without exception wrapping;
	 * copyModel makes the same call with wrapping.
	 */
	void copyAlpha(ObjectDefinition2 base, ObjectDefinition2 imp, NodeDescriptor desc) {
		copyFields(StateKind.kindB, base, imp, ClientConfig2.kindBOption, desc, -1677516913);
	}

	/**
	 * Defaults are written in the same scaled form their fields use, so a large constant here is
	 * not the default value itself. name and paramName start as the text "null" rather than a null
	 * reference, and interactive stays false until a decode sets it. actions and menuOptions are
	 * clones of modelCache's arrays, so opcode writes into them do not reach the shared arrays;
	 * cache must be non-null, since it is read here.
	 */
	ObjectDefinition2(int cacheSeed, Slots slots, AbstractModelCache cache) {
		try {
			this.priority = 1327434017;
			this.name = "null";
			this.width = -2146890960;
			this.pitch = 0;
			this.yaw = 0;
			this.roll = 0;
			this.offsetX = 0;
			this.offsetY = 0;
			this.clipFlag = 0;
			this.contrast = 2072953487;
			this.scaleX = -54432381;
			this.shadowed = false;
			this.scaleZ = -1862116445;
			this.rotation = 639479111;
			this.rotationSpeed = 1666242663;
			this.bodyAnimA = -1821028261;
			this.bodyAnimB = -470046107;
			this.headAnimA = 323549599;
			this.headAnimB = 1919741321;
			this.bodyAnimC = -2080780249;
			this.headAnimC = -1818430101;
			this.shiftA = 0;
			this.shiftD = 0;
			this.shiftB = 0;
			this.shiftE = 0;
			this.shiftC = 0;
			this.shiftF = 0;
			this.idleA = 420242575;
			this.idleB = 608051337;
			this.walkA = -1523914995;
			this.walkB = 519398389;
			this.turnB = 599974973;
			this.turnA = 1833472509;
			this.chainA = 1942288975;
			this.chainB = 1801895749;
			this.actionB = 240348923;
			this.actionA = -655340169;
			this.paramName = "null";
			this.shadowSize = 0;
			this.shadeR = 1975800448;
			this.shadeG = 2105913472;
			this.shadeB = 938946688;
			this.lightOffsetX = 0;
			this.lightOffsetY = 0;
			this.ambientAmount = 0;
			this.mirror = false;
			this.interactive = false;
			this.lowDetail = false;
			this.hiddenFlag = 0;
			this.altAmbient = 0;
			this.sideA = 1677581177;
			this.sideB = -688532591;
			this.hasLight = false;
			this.forceFlag = false;
			// The seed is kept scaled, and the soft-cache key reads it back through cacheSeed *
			// -381582499.
			this.cacheSeed = cacheSeed * -818550539;
			this.slots = slots;
			this.modelCache = cache;
			// clone() gives a new array holding the same String references, so replacing an
			// element later leaves modelCache.keys unchanged.
			this.actions = this.modelCache.keys.clone();
			this.menuOptions = this.modelCache.tags.clone();
		} catch(RuntimeException e) {
			throw ExceptionReporter.wrap(e, "aag.<init>(" + ')');
		}
	}

	/**
	 * Calls copyFields with kindC and ClientConfig2.kindCOption; copyAnim, copyAnimAlt, copyFull
	 * and copyForHidden make the same call.
	 */
	void copyTexture(ObjectDefinition2 base, ObjectDefinition2 imp, NodeDescriptor desc) {
		copyFields(StateKind.kindC, base, imp, ClientConfig2.kindCOption, desc, -1809011420);
	}

	/**
	 * Calls copyFields with kindB and ClientConfig2.kindBOption; reset and setMode use it when
	 * chainB is the first link set.
	 */
	void copyModel(ObjectDefinition2 base, ObjectDefinition2 imp, NodeDescriptor desc, int salt) {
		try {
			copyFields(StateKind.kindB, base, imp, ClientConfig2.kindBOption, desc, -1351053279);
		} catch(RuntimeException e) {
			throw ExceptionReporter.wrap(e, "aag.z(" + ')');
		}
	}

	/**
	 * Calls copyFields with kindC and ClientConfig2.kindCOption, without exception wrapping.
	 */
	void copyAnim(ObjectDefinition2 base, ObjectDefinition2 imp, NodeDescriptor desc) {
		copyFields(StateKind.kindC, base, imp, ClientConfig2.kindCOption, desc, -1052507175);
	}

	/**
	 * Calls copyFields with kindC and ClientConfig2.kindCOption, without exception wrapping.
	 */
	void copyAnimAlt(ObjectDefinition2 base, ObjectDefinition2 imp, NodeDescriptor desc) {
		copyFields(StateKind.kindC, base, imp, ClientConfig2.kindCOption, desc, -1535563955);
	}

	/**
	 * Same caching and building steps as buildModel, without exception wrapping; a level
	 * substitute is still built through buildModel.
	 */
	public final Model buildCachedModel(Renderer renderer, int flags, int level, ModelBuilder2 builder, Headless3 headless, int x, int y, int viewport, int z) {
		Model model;
		if(chainIds != null && level > 1) {
			int id = -1;
			for(int id2 = 0; id2 < 10; id2++)
				if(level >= chainThresholds[id2] && chainThresholds[id2] != 0)
					id = chainIds[id2];
			if(id != -1)
				return ((ObjectDefinition2) slots.lookup(id, (byte) 39)).buildModel(renderer, flags, 1, builder, headless,
						x, y, viewport, z, 2117419098);
		}

		int mode = flags;
		if(headless != null)
			mode |= headless.getRequiredFlags((short) 979);
		synchronized(modelCache.softCache) {
			model = (Model) modelCache.softCache.get(cacheSeed * -381582499 | 1892764597 * renderer.typeId << 29);
		}
		if(null == model || renderer.compareFlags(model.getFlags(), mode) != 0) {
			if(null != model) {
				mode = renderer.mergeFlags(mode, model.getFlags());
			}
			int modFlags = mode;
			if(textureFrom != null) {
				modFlags |= 0x8000;
			}
			if(null != recolorFrom || builder != null)
				modFlags |= 0x4000;
			if(128 != -1706483923 * shadeR)
				modFlags |= 0x1;
			if(128 != shadeG * -1392191327)
				modFlags |= 0x2;
			if(shadeB * 1356936609 != 128)
				modFlags |= 0x4;
			ModelData data = ModelData.loadModel(modelCache.listener, 1709820385 * modelId, 0);
			if(data == null)
				return null;
			if(data.version < 13)
				data.shiftLeft(2);
			model = renderer.createMesh3(data, modFlags, modelCache.cycle * -2062866147, -706718689 * lightOffsetX + 64, lightOffsetY * 324655115 + 850);
			if(128 != shadeR * -1706483923 || 128 != -1392191327 * shadeG || 1356936609 * shadeB != 128) {
				model.translate(-1706483923 * shadeR, shadeG * -1392191327, shadeB * 1356936609);
			}
			if(recolorFrom != null) {
				for(int index = 0; index < recolorFrom.length; index++)
					if(null != recolorIndices && index < recolorIndices.length)
						model.setPosition(recolorFrom[index], shadeTable[recolorIndices[index] & 0xFF]);
					else
						model.setPosition(recolorFrom[index], recolorTo[index]);
			}
			if(null != textureFrom) {
				for(int index = 0; index < textureFrom.length; index++)
					model.setScale(textureFrom[index], textureTo[index]);
			}
			if(builder != null) {
				for(int part = 0; part < 10; part++) {
					for(int slot = 0; slot < ModelBuilder2.paletteSlots[part].length; slot++) {
						if(builder.variants[part] < RecolourTables.palettes[part][slot].length)
							model.setPosition(ModelBuilder2.paletteSlots[part][slot], RecolourTables.palettes[part][slot][builder.variants[part]]);
					}
				}
				for(int part = 0; part < 10; part++) {
					for(int slot = 0; slot < PlayerSync.tileData[part].length; slot++) {
						if(builder.frames[part] < ModelBuilder2.recolourTable[part][slot].length) {
							model.setScale(PlayerSync.tileData[part][slot], ModelBuilder2.recolourTable[part][slot][builder.frames[part]]);
						}
					}
				}
			}
			model.setMode(mode);
			synchronized(modelCache.softCache) {
				modelCache.softCache.put(model, cacheSeed * -381582499 | 1892764597 * renderer.typeId << 29);
			}
		}
		if(headless != null || z != 0) {
			model = model.createClone((byte) 1, mode, true);
			if(null != headless)
				headless.apply(model, 0, -200566066);
			if(z != 0)
				model.setViewport(x, y, viewport, z);
		}
		model.setMode(flags);
		return model;
	}

	/**
	 * Calls copyFields with kindDefault and no config, as copyBase does but without exception
	 * wrapping.
	 */
	void copyEmpty(ObjectDefinition2 base, ObjectDefinition2 imp, NodeDescriptor desc) {
		copyFields(StateKind.kindDefault, base, imp, null, desc, -1247277582);
	}

	/**
	 * Calls copyFields with kindC and ClientConfig2.kindCOption, without exception wrapping.
	 */
	void copyFull(ObjectDefinition2 base, ObjectDefinition2 imp, NodeDescriptor desc) {
		copyFields(StateKind.kindC, base, imp, ClientConfig2.kindCOption, desc, -1807525525);
	}

	/**
	 * Readiness check for the two walk pieces (modeFlag true) or idle pieces used by
	 * buildSimpleModel, with frame.headModelIds or frame.yExtents as overrides; a first id of -1
	 * counts as ready.
	 */
	public final boolean isModelReadyTex(boolean modeFlag, ModelFrame frame) {
		int pieceA;
		int pieceB;
		if(modeFlag) {
			if(null != frame && null != frame.headModelIds) {
				pieceA = frame.headModelIds[0];
				pieceB = frame.headModelIds[1];
			} else {
				pieceA = 341819451 * walkA;
				pieceB = 999165859 * walkB;
			}
		} else if(null != frame && frame.yExtents != null) {
			pieceA = frame.yExtents[0];
			pieceB = frame.yExtents[1];
		} else {
			pieceA = idleA * 1180157329;
			pieceB = -111498681 * idleB;
		}
		if(-1 == pieceA)
			return true;
		boolean ready = true;
		if(!modelCache.listener.isReady(pieceA, 0, 405426887))
			ready = false;
		if(pieceB != -1 && !modelCache.listener.isReady(pieceB, 0, 858405187))
			ready = false;
		return ready;
	}

	/**
	 * Same rendering steps and result as buildMinimapIcon, without exception wrapping.
	 */
	int[] buildIconAlt(Renderer renderer, Renderer renderer2, int amount, int border, int shadowColor, boolean enlarged,
					   int textMode, FontBase font, ModelBuilder2 builder, ObjectDefinition6 colors) {
		ModelData data = ModelData.loadModel(modelCache.listener, 1709820385 * modelId, 0);
		if(data == null)
			return null;
		if(data.version < 13)
			data.shiftLeft(2);
		int off;
		int off2;
		if(null != recolorFrom)
			for(off = 0; off < recolorFrom.length; off++) {
				if(recolorIndices != null && off < recolorIndices.length)
					data.replaceColorAlt(recolorFrom[off], shadeTable[recolorIndices[off] & 0xFF]);
				else
					data.replaceColorAlt(recolorFrom[off], recolorTo[off]);
			}
		if(textureFrom != null)
			for(off = 0; off < textureFrom.length; off++)
				data.replaceLabelAt(textureFrom[off], textureTo[off]);
		if(builder != null) {
			for(off2 = 0; off2 < 10; off2++) {
				for(int off3 = 0; off3 < ModelBuilder2.paletteSlots[off2].length; off3++) {
					if(builder.variants[off2] < RecolourTables.palettes[off2][off3].length)
						data.replaceColorAlt(ModelBuilder2.paletteSlots[off2][off3], RecolourTables.palettes[off2][off3][builder.variants[off2]]);
				}
			}
			for(off2 = 0; off2 < 10; off2++) {
				for(int off3 = 0; off3 < PlayerSync.tileData[off2].length; off3++) {
					if(builder.frames[off2] < ModelBuilder2.recolourTable[off2][off3].length) {
						data.replaceLabelAt(PlayerSync.tileData[off2][off3], ModelBuilder2.recolourTable[off2][off3][builder.frames[off2]]);
					}
				}
			}
		}
		off2 = 2048;
		boolean flag = false;
		if(-1706483923 * shadeR != 128 || shadeG * -1392191327 != 128 || 1356936609 * shadeB != 128) {
			off2 |= 0x7;
			flag = true;
		}
		Model model = renderer.createMesh3(data, off2, 64, -706718689 * lightOffsetX + 64, 324655115 * lightOffsetY + 768);
		if(!model.isDirty())
			return null;
		if(flag)
			model.translate(-1706483923 * shadeR, shadeG * -1392191327, shadeB * 1356936609);
		AbstractRenderer raster = null;
		if(turnB * 674639083 != -1) {
			raster = modelCache.loadModel(renderer, renderer2, turnA * 1960520875, 10, 1, 0, true, true, 0, font,
					builder, colors, slots, 1971766270);
			if(raster == null)
				return null;
		} else if(-1 != chainB * -1835072397) {
			raster = modelCache.loadModel(renderer, renderer2, -1890835631 * chainA, amount, border, shadowColor, false, true,
					0, font, builder, colors, slots, 1451837151);
			if(raster == null)
				return null;
		} else if(sideB * 1414836879 != -1) {
			raster = modelCache.loadModel(renderer, renderer2, -1233821385 * sideA, amount, border, shadowColor, false, true,
					0, font, builder, colors, slots, 1074029028);
			if(null == raster)
				return null;
		} else if(-1 != actionA * -2089458759) {
			raster = modelCache.loadModel(renderer, renderer2, 1501729741 * actionB, 10, 1, 0, true, true, 0, font,
					builder, colors, slots, 1432129253);
			if(raster == null)
				return null;
		}
		int pitch3;
		if(enlarged) {
			pitch3 = (int) (width * -794729969 * 1.5) << 2;
		} else if(2 == border) {
			pitch3 = (int) (1.04 * (-794729969 * width)) << 2;
		} else
			pitch3 = width * -794729969 << 2;
		Background backup = renderer.getTransform();
		Background matrix4f = renderer.getMatrixStack();
		matrix4f.setProjection(16f, 16f, 512f, 512f, 50f, 2.1474836E09F, renderer.getCurrentTarget((byte) 89).getWidth(),
				renderer.getCurrentTarget((byte) 105).getHeight());
		renderer.setCamera(matrix4f);
		renderer.blitRegion(0, 0, renderer.getCurrentTarget((byte) 83).getWidth(),
				renderer.getCurrentTarget((byte) 82).getHeight());
		renderer.setWorld(new Canvas2());
		renderer.setNear(0.95f + (float) (Math.random() / 10.0));
		renderer.setColorRamp(16777215, 0.95f + (float) (Math.random() / 10.0),
				0.95f + (float) (Math.random() / 10.0), -50f, -10f, -50f);
		Canvas2 m = renderer.getModelView();
		m.setRotation(0f, 0f, 1f, AngleMath.radians(-(roll * 847040233) << 3));
		m.rotate(0f, 1f, 0f, AngleMath.radians(yaw * 1520218697 << 3));
		m.translate(1315974693 * offsetX << 2,
				(AngleMath.SIN_TABLE[pitch * -1513427165 << 3] * pitch3 >> 14) - model.getMode() / 2
						+ (offsetY * 2033929507 << 2),
				(AngleMath.COS_TABLE[pitch * -1513427165 << 3] * pitch3 >> 14)
						+ (offsetY * 2033929507 << 2));
		m.rotate(1f, 0f, 0f, AngleMath.radians(pitch * -1513427165 << 3));
		renderer.drawLine(0, 0, 36, 32);
		renderer.setDepthRange(2, 0);
		renderer.drawLineStrip(0, 0, 36, 32, 0, 0);
		renderer.setStencilOp(0, -1, 0);
		model.setMaterial(m, null, 1);
		renderer.setCamera(backup);
		int[] pixels = renderer.readPixels(0, 0, 36, 32);
		if(border >= 1) {
			pixels = outlineEdges(pixels, -16777214, -2139869190);
			if(border >= 2) {
				pixels = outlineEdges(pixels, -1, -2139869190);
			}
		}
		if(shadowColor != 0)
			outlineInnerGaps(pixels, shadowColor, -1369187847);
		if(chainB * -1835072397 != -1) {
			raster.drawPixel(0, 0);
		} else if(sideB * 1414836879 != -1) {
			raster.drawPixel(0, 0);
		}
		renderer.createSurfaceFromBuffer(pixels, 0, 36, 36, 32, 1460392359).drawPixel(0, 0);
		if(-1 != 674639083 * turnB)
			raster.drawPixel(0, 0);
		if(actionA * -2089458759 != -1)
			raster.drawPixel(0, 0);
		if(textMode == 1 || 2 == textMode && (1 == clipFlag * 795186605 || amount != 1) && -1 != amount)
			font.drawString(PlayerSync2.formatSize(amount, modelCache.context, colors, 1946507182), 0, 9, -256, -16777215,
					(byte) 91);
		int[] pixels2 = renderer.readPixels(0, 0, 36, 32);
		for(int i = 0; i < pixels2.length; i++)
			if(0 == (pixels2[i] & 0xFFFFFF))
				pixels2[i] = 0;
			else
				pixels2[i] |= ~0xFFFFFF;
		return pixels2;
	}

	/**
	 * Same rendering steps and result as buildMinimapIcon, without exception wrapping.
	 */
	int[] buildIconCopy(Renderer renderer, Renderer renderer2, int amount, int border, int shadowColor, boolean enlarged,
						int textMode, FontBase font, ModelBuilder2 builder, ObjectDefinition6 colors) {
		ModelData data = ModelData.loadModel(modelCache.listener, 1709820385 * modelId, 0);
		if(data == null)
			return null;
		if(data.version < 13)
			data.shiftLeft(2);
		int off;
		int off2;
		if(null != recolorFrom)
			for(off = 0; off < recolorFrom.length; off++) {
				if(recolorIndices != null && off < recolorIndices.length)
					data.replaceColorAlt(recolorFrom[off], shadeTable[recolorIndices[off] & 0xFF]);
				else
					data.replaceColorAlt(recolorFrom[off], recolorTo[off]);
			}
		if(textureFrom != null)
			for(off = 0; off < textureFrom.length; off++)
				data.replaceLabelAt(textureFrom[off], textureTo[off]);
		if(builder != null) {
			for(off2 = 0; off2 < 10; off2++) {
				for(int off3 = 0; off3 < ModelBuilder2.paletteSlots[off2].length; off3++) {
					if(builder.variants[off2] < RecolourTables.palettes[off2][off3].length)
						data.replaceColorAlt(ModelBuilder2.paletteSlots[off2][off3], RecolourTables.palettes[off2][off3][builder.variants[off2]]);
				}
			}
			for(off2 = 0; off2 < 10; off2++) {
				for(int off3 = 0; off3 < PlayerSync.tileData[off2].length; off3++) {
					if(builder.frames[off2] < ModelBuilder2.recolourTable[off2][off3].length) {
						data.replaceLabelAt(PlayerSync.tileData[off2][off3], ModelBuilder2.recolourTable[off2][off3][builder.frames[off2]]);
					}
				}
			}
		}
		off2 = 2048;
		boolean flag = false;
		if(-1706483923 * shadeR != 128 || shadeG * -1392191327 != 128 || 1356936609 * shadeB != 128) {
			off2 |= 0x7;
			flag = true;
		}
		Model model = renderer.createMesh3(data, off2, 64, -706718689 * lightOffsetX + 64, 324655115 * lightOffsetY + 768);
		if(!model.isDirty())
			return null;
		if(flag)
			model.translate(-1706483923 * shadeR, shadeG * -1392191327, shadeB * 1356936609);
		AbstractRenderer raster = null;
		if(turnB * 674639083 != -1) {
			raster = modelCache.loadModel(renderer, renderer2, turnA * 1960520875, 10, 1, 0, true, true, 0, font,
					builder, colors, slots, 1881895871);
			if(raster == null)
				return null;
		} else if(-1 != chainB * -1835072397) {
			raster = modelCache.loadModel(renderer, renderer2, -1890835631 * chainA, amount, border, shadowColor, false, true,
					0, font, builder, colors, slots, 1837770770);
			if(raster == null)
				return null;
		} else if(sideB * 1414836879 != -1) {
			raster = modelCache.loadModel(renderer, renderer2, -1233821385 * sideA, amount, border, shadowColor, false, true,
					0, font, builder, colors, slots, 1437034382);
			if(null == raster)
				return null;
		} else if(-1 != actionA * -2089458759) {
			raster = modelCache.loadModel(renderer, renderer2, 1501729741 * actionB, 10, 1, 0, true, true, 0, font,
					builder, colors, slots, 2114265590);
			if(raster == null)
				return null;
		}
		int pitch3;
		if(enlarged) {
			pitch3 = (int) (width * -794729969 * 1.5) << 2;
		} else if(2 == border) {
			pitch3 = (int) (1.04 * (-794729969 * width)) << 2;
		} else
			pitch3 = width * -794729969 << 2;
		Background backup = renderer.getTransform();
		Background matrix4f = renderer.getMatrixStack();
		matrix4f.setProjection(16f, 16f, 512f, 512f, 50f, 2.1474836E09F, renderer.getCurrentTarget((byte) 78).getWidth(),
				renderer.getCurrentTarget((byte) 72).getHeight());
		renderer.setCamera(matrix4f);
		renderer.blitRegion(0, 0, renderer.getCurrentTarget((byte) 81).getWidth(),
				renderer.getCurrentTarget((byte) 101).getHeight());
		renderer.setWorld(new Canvas2());
		renderer.setNear(0.95f + (float) (Math.random() / 10.0));
		renderer.setColorRamp(16777215, 0.95f + (float) (Math.random() / 10.0),
				0.95f + (float) (Math.random() / 10.0), -50f, -10f, -50f);
		Canvas2 m = renderer.getModelView();
		m.setRotation(0f, 0f, 1f, AngleMath.radians(-(roll * 847040233) << 3));
		m.rotate(0f, 1f, 0f, AngleMath.radians(yaw * 1520218697 << 3));
		m.translate(1315974693 * offsetX << 2,
				(AngleMath.SIN_TABLE[pitch * -1513427165 << 3] * pitch3 >> 14) - model.getMode() / 2
						+ (offsetY * 2033929507 << 2),
				(AngleMath.COS_TABLE[pitch * -1513427165 << 3] * pitch3 >> 14)
						+ (offsetY * 2033929507 << 2));
		m.rotate(1f, 0f, 0f, AngleMath.radians(pitch * -1513427165 << 3));
		renderer.drawLine(0, 0, 36, 32);
		renderer.setDepthRange(2, 0);
		renderer.drawLineStrip(0, 0, 36, 32, 0, 0);
		renderer.setStencilOp(0, -1, 0);
		model.setMaterial(m, null, 1);
		renderer.setCamera(backup);
		int[] pixels = renderer.readPixels(0, 0, 36, 32);
		if(border >= 1) {
			pixels = outlineEdges(pixels, -16777214, -2139869190);
			if(border >= 2) {
				pixels = outlineEdges(pixels, -1, -2139869190);
			}
		}
		if(shadowColor != 0)
			outlineInnerGaps(pixels, shadowColor, -1369187847);
		if(chainB * -1835072397 != -1) {
			raster.drawPixel(0, 0);
		} else if(sideB * 1414836879 != -1) {
			raster.drawPixel(0, 0);
		}
		renderer.createSurfaceFromBuffer(pixels, 0, 36, 36, 32, 1397545626).drawPixel(0, 0);
		if(-1 != 674639083 * turnB)
			raster.drawPixel(0, 0);
		if(actionA * -2089458759 != -1)
			raster.drawPixel(0, 0);
		if(textMode == 1 || 2 == textMode && (1 == clipFlag * 795186605 || amount != 1) && -1 != amount)
			font.drawString(PlayerSync2.formatSize(amount, modelCache.context, colors, 1859750276), 0, 9, -256, -16777215,
					(byte) 96);
		int[] pixels2 = renderer.readPixels(0, 0, 36, 32);
		for(int i = 0; i < pixels2.length; i++)
			if(0 == (pixels2[i] & 0xFFFFFF))
				pixels2[i] = 0;
			else
				pixels2[i] |= ~0xFFFFFF;
		return pixels2;
	}

	/**
	 * Returns groupIdsB[index], or -1 when no opcode from 150 to 154 set the array; valid indices
	 * are 0 to 4, and any other index throws and is rewrapped.
	 */
	public int getCount(int index, int dummy) {
		try {
			if(null == groupIdsB)
				return -1;
			return groupIdsB[index];
		} catch(RuntimeException e) {
			throw ExceptionReporter.wrap(e, "aag.d(" + ')');
		}
	}

	/**
	 * Same rendering steps and result as buildMinimapIcon, without exception wrapping.
	 */
	int[] buildIconAlt2(Renderer renderer, Renderer renderer2, int amount, int border, int shadowColor, boolean enlarged,
						int textMode, FontBase font, ModelBuilder2 builder, ObjectDefinition6 colors) {
		ModelData data = ModelData.loadModel(modelCache.listener, 1709820385 * modelId, 0);
		if(data == null)
			return null;
		if(data.version < 13)
			data.shiftLeft(2);
		int off;
		int off2;
		if(null != recolorFrom)
			for(off = 0; off < recolorFrom.length; off++) {
				if(recolorIndices != null && off < recolorIndices.length)
					data.replaceColorAlt(recolorFrom[off], shadeTable[recolorIndices[off] & 0xFF]);
				else
					data.replaceColorAlt(recolorFrom[off], recolorTo[off]);
			}
		if(textureFrom != null)
			for(off = 0; off < textureFrom.length; off++)
				data.replaceLabelAt(textureFrom[off], textureTo[off]);
		if(builder != null) {
			for(off2 = 0; off2 < 10; off2++) {
				for(int off3 = 0; off3 < ModelBuilder2.paletteSlots[off2].length; off3++) {
					if(builder.variants[off2] < RecolourTables.palettes[off2][off3].length)
						data.replaceColorAlt(ModelBuilder2.paletteSlots[off2][off3], RecolourTables.palettes[off2][off3][builder.variants[off2]]);
				}
			}
			for(off2 = 0; off2 < 10; off2++) {
				for(int off3 = 0; off3 < PlayerSync.tileData[off2].length; off3++) {
					if(builder.frames[off2] < ModelBuilder2.recolourTable[off2][off3].length) {
						data.replaceLabelAt(PlayerSync.tileData[off2][off3], ModelBuilder2.recolourTable[off2][off3][builder.frames[off2]]);
					}
				}
			}
		}
		off2 = 2048;
		boolean flag = false;
		if(-1706483923 * shadeR != 128 || shadeG * -1392191327 != 128 || 1356936609 * shadeB != 128) {
			off2 |= 0x7;
			flag = true;
		}
		Model model = renderer.createMesh3(data, off2, 64, -706718689 * lightOffsetX + 64, 324655115 * lightOffsetY + 768);
		if(!model.isDirty())
			return null;
		if(flag)
			model.translate(-1706483923 * shadeR, shadeG * -1392191327, shadeB * 1356936609);
		AbstractRenderer raster = null;
		if(turnB * 674639083 != -1) {
			raster = modelCache.loadModel(renderer, renderer2, turnA * 1960520875, 10, 1, 0, true, true, 0, font,
					builder, colors, slots, 2119508433);
			if(raster == null)
				return null;
		} else if(-1 != chainB * -1835072397) {
			raster = modelCache.loadModel(renderer, renderer2, -1890835631 * chainA, amount, border, shadowColor, false, true,
					0, font, builder, colors, slots, 1011867902);
			if(raster == null)
				return null;
		} else if(sideB * 1414836879 != -1) {
			raster = modelCache.loadModel(renderer, renderer2, -1233821385 * sideA, amount, border, shadowColor, false, true,
					0, font, builder, colors, slots, 2055678392);
			if(null == raster)
				return null;
		} else if(-1 != actionA * -2089458759) {
			raster = modelCache.loadModel(renderer, renderer2, 1501729741 * actionB, 10, 1, 0, true, true, 0, font,
					builder, colors, slots, 1134110482);
			if(raster == null)
				return null;
		}
		int pitch3;
		if(enlarged) {
			pitch3 = (int) (width * -794729969 * 1.5) << 2;
		} else if(2 == border) {
			pitch3 = (int) (1.04 * (-794729969 * width)) << 2;
		} else
			pitch3 = width * -794729969 << 2;
		Background backup = renderer.getTransform();
		Background matrix4f = renderer.getMatrixStack();
		matrix4f.setProjection(16f, 16f, 512f, 512f, 50f, 2.1474836E09F, renderer.getCurrentTarget((byte) 109).getWidth(),
				renderer.getCurrentTarget((byte) 127).getHeight());
		renderer.setCamera(matrix4f);
		renderer.blitRegion(0, 0, renderer.getCurrentTarget((byte) 84).getWidth(),
				renderer.getCurrentTarget((byte) 86).getHeight());
		renderer.setWorld(new Canvas2());
		renderer.setNear(0.95f + (float) (Math.random() / 10.0));
		renderer.setColorRamp(16777215, 0.95f + (float) (Math.random() / 10.0),
				0.95f + (float) (Math.random() / 10.0), -50f, -10f, -50f);
		Canvas2 m = renderer.getModelView();
		m.setRotation(0f, 0f, 1f, AngleMath.radians(-(roll * 847040233) << 3));
		m.rotate(0f, 1f, 0f, AngleMath.radians(yaw * 1520218697 << 3));
		m.translate(1315974693 * offsetX << 2,
				(AngleMath.SIN_TABLE[pitch * -1513427165 << 3] * pitch3 >> 14) - model.getMode() / 2
						+ (offsetY * 2033929507 << 2),
				(AngleMath.COS_TABLE[pitch * -1513427165 << 3] * pitch3 >> 14)
						+ (offsetY * 2033929507 << 2));
		m.rotate(1f, 0f, 0f, AngleMath.radians(pitch * -1513427165 << 3));
		renderer.drawLine(0, 0, 36, 32);
		renderer.setDepthRange(2, 0);
		renderer.drawLineStrip(0, 0, 36, 32, 0, 0);
		renderer.setStencilOp(0, -1, 0);
		model.setMaterial(m, null, 1);
		renderer.setCamera(backup);
		int[] pixels = renderer.readPixels(0, 0, 36, 32);
		if(border >= 1) {
			pixels = outlineEdges(pixels, -16777214, -2139869190);
			if(border >= 2) {
				pixels = outlineEdges(pixels, -1, -2139869190);
			}
		}
		if(shadowColor != 0)
			outlineInnerGaps(pixels, shadowColor, -1369187847);
		if(chainB * -1835072397 != -1) {
			raster.drawPixel(0, 0);
		} else if(sideB * 1414836879 != -1) {
			raster.drawPixel(0, 0);
		}
		renderer.createSurfaceFromBuffer(pixels, 0, 36, 36, 32, 1436469412).drawPixel(0, 0);
		if(-1 != 674639083 * turnB)
			raster.drawPixel(0, 0);
		if(actionA * -2089458759 != -1)
			raster.drawPixel(0, 0);
		if(textMode == 1 || 2 == textMode && (1 == clipFlag * 795186605 || amount != 1) && -1 != amount)
			font.drawString(PlayerSync2.formatSize(amount, modelCache.context, colors, 800571070), 0, 9, -256, -16777215,
					(byte) 108);
		int[] pixels2 = renderer.readPixels(0, 0, 36, 32);
		for(int i = 0; i < pixels2.length; i++)
			if(0 == (pixels2[i] & 0xFFFFFF))
				pixels2[i] = 0;
			else
				pixels2[i] |= ~0xFFFFFF;
		return pixels2;
	}

	/**
	 * Same one-ring outline as outlineEdges, returning a new buffer, without exception wrapping.
	 */
	int[] outlineFillCopy(int[] pixels, int color) {
		int[] out = new int[1152];
		int index = 0;
		for(int iy = 0; iy < 32; iy++)
			for(int ix = 0; ix < 36; ix++) {
				int pixel = pixels[index];
				if(0 == pixel) {
					if(ix > 0 && pixels[index - 1] != 0)
						pixel = color;
					else if(iy > 0 && pixels[index - 36] != 0)
						pixel = color;
					else if(ix < 35 && 0 != pixels[1 + index])
						pixel = color;
					else if(iy < 31 && pixels[36 + index] != 0)
						pixel = color;
				}
				out[index++] = pixel;
			}
		return out;
	}

	/**
	 * Same two-piece check as isModelReadyTex, with RuntimeExceptions rewrapped.
	 */
	public final boolean isModelReadyLoose(boolean modeFlag, ModelFrame frame, byte dummy) {
		try {
			int pieceA;
			int pieceB;
			if(modeFlag) {
				if(null != frame && null != frame.headModelIds) {
					pieceA = frame.headModelIds[0];
					pieceB = frame.headModelIds[1];
				} else {
					pieceA = 341819451 * walkA;
					pieceB = 999165859 * walkB;
				}
			} else if(null != frame && frame.yExtents != null) {
				pieceA = frame.yExtents[0];
				pieceB = frame.yExtents[1];
			} else {
				pieceA = idleA * 1180157329;
				pieceB = -111498681 * idleB;
			}
			if(-1 == pieceA)
				return true;
			boolean ready = true;
			if(!modelCache.listener.isReady(pieceA, 0, 282034096))
				ready = false;
			if(pieceB != -1 && !modelCache.listener.isReady(pieceB, 0, -1473493162))
				ready = false;
			return ready;
		} catch(RuntimeException e) {
			throw ExceptionReporter.wrap(e, "aag.l(" + ')');
		}
	}

	/**
	 * Same caching and building steps as buildModel, without exception wrapping; a level
	 * substitute is built through buildModel.
	 */
	public final Model buildModelCopy(Renderer renderer, int flags, int level, ModelBuilder2 builder, Headless3 headless, int x, int y, int viewport, int z) {
		Model model;
		if(chainIds != null && level > 1) {
			int id = -1;
			for(int id2 = 0; id2 < 10; id2++)
				if(level >= chainThresholds[id2] && chainThresholds[id2] != 0)
					id = chainIds[id2];
			if(id != -1)
				return ((ObjectDefinition2) slots.lookup(id, (byte) 82)).buildModel(renderer, flags, 1, builder, headless,
						x, y, viewport, z, 2117419098);
		}

		int mode = flags;
		if(headless != null)
			mode |= headless.getRequiredFlags((short) 979);
		synchronized(modelCache.softCache) {
			model = (Model) modelCache.softCache.get(cacheSeed * -381582499 | 1892764597 * renderer.typeId << 29);
		}
		if(null == model || renderer.compareFlags(model.getFlags(), mode) != 0) {
			if(null != model) {
				mode = renderer.mergeFlags(mode, model.getFlags());
			}
			int modFlags = mode;
			if(textureFrom != null) {
				modFlags |= 0x8000;
			}
			if(null != recolorFrom || builder != null)
				modFlags |= 0x4000;
			if(128 != -1706483923 * shadeR)
				modFlags |= 0x1;
			if(128 != shadeG * -1392191327)
				modFlags |= 0x2;
			if(shadeB * 1356936609 != 128)
				modFlags |= 0x4;
			ModelData data = ModelData.loadModel(modelCache.listener, 1709820385 * modelId, 0);
			if(data == null)
				return null;
			if(data.version < 13)
				data.shiftLeft(2);
			model = renderer.createMesh3(data, modFlags, modelCache.cycle * -2062866147, -706718689 * lightOffsetX + 64, lightOffsetY * 324655115 + 850);
			if(128 != shadeR * -1706483923 || 128 != -1392191327 * shadeG || 1356936609 * shadeB != 128) {
				model.translate(-1706483923 * shadeR, shadeG * -1392191327, shadeB * 1356936609);
			}
			if(recolorFrom != null) {
				for(int index = 0; index < recolorFrom.length; index++)
					if(null != recolorIndices && index < recolorIndices.length)
						model.setPosition(recolorFrom[index], shadeTable[recolorIndices[index] & 0xFF]);
					else
						model.setPosition(recolorFrom[index], recolorTo[index]);
			}
			if(null != textureFrom) {
				for(int index = 0; index < textureFrom.length; index++)
					model.setScale(textureFrom[index], textureTo[index]);
			}
			if(builder != null) {
				for(int part = 0; part < 10; part++) {
					for(int slot = 0; slot < ModelBuilder2.paletteSlots[part].length; slot++) {
						if(builder.variants[part] < RecolourTables.palettes[part][slot].length)
							model.setPosition(ModelBuilder2.paletteSlots[part][slot], RecolourTables.palettes[part][slot][builder.variants[part]]);
					}
				}
				for(int part = 0; part < 10; part++) {
					for(int slot = 0; slot < PlayerSync.tileData[part].length; slot++) {
						if(builder.frames[part] < ModelBuilder2.recolourTable[part][slot].length) {
							model.setScale(PlayerSync.tileData[part][slot], ModelBuilder2.recolourTable[part][slot][builder.frames[part]]);
						}
					}
				}
			}
			model.setMode(mode);
			synchronized(modelCache.softCache) {
				modelCache.softCache.put(model, cacheSeed * -381582499 | 1892764597 * renderer.typeId << 29);
			}
		}
		if(headless != null || z != 0) {
			model = model.createClone((byte) 1, mode, true);
			if(null != headless)
				headless.apply(model, 0, -175162913);
			if(z != 0)
				model.setViewport(x, y, viewport, z);
		}
		model.setMode(flags);
		return model;
	}

	/**
	 * Formats a count in three colour bands. Below 100000 it is shown whole in colors.recolorLow;
	 * below 10000000 it becomes whole thousands plus the thousands suffix in colors.recolorHigh;
	 * otherwise it becomes whole millions plus the millions suffix in colors.textureLow. So 99999
	 * stays 99999, 150000 shows as 150 with the thousands suffix and 12345678 as 12 with the
	 * millions suffix, while negative counts fall in the first band.
	 */
	static String formatCount(int count, NodeDescriptor desc, ObjectDefinition6 colors) {
		return count < 100000 ? ColorFormat.colorTag(19356141 * colors.recolorLow, -1035526845) + count + closeTag
				: (count < 10000000
				? ColorFormat.colorTag(-420737465 * colors.recolorHigh, -1874161415) + count / 1000
				+ ClientConfig2.thousandsSuffix.getText(desc, 1430953315) + closeTag
				: ColorFormat.colorTag(colors.textureLow * -899826013, -785258862) + count / 1000000
				+ ClientConfig2.millionsSuffix.getText(desc, 1621138592) + closeTag);
	}

	/**
	 * Writes the colour as lowercase hex with no padding, so 0xff00 gives "<col=ff00>"; a negative
	 * value prints all eight hex digits of its two's complement.
	 */
	static String colorTag(int color) {
		return "<col=" + Integer.toHexString(color) + ">";
	}

	/**
	 * Builds the same tag as colorTag.
	 */
	static String colorTagAlt(int color) {
		return "<col=" + Integer.toHexString(color) + ">";
	}

	/**
	 * Builds the same tag as colorTag.
	 */
	static String colorTagAlt2(int color) {
		return "<col=" + Integer.toHexString(color) + ">";
	}

	/**
	 * Same two-piece walk or idle check as isModelReadyTex, without exception wrapping.
	 */
	public final boolean isModelReadyMid(boolean modeFlag, ModelFrame frame) {
		int pieceA;
		int pieceB;
		if(modeFlag) {
			if(null != frame && null != frame.headModelIds) {
				pieceA = frame.headModelIds[0];
				pieceB = frame.headModelIds[1];
			} else {
				pieceA = 341819451 * walkA;
				pieceB = 999165859 * walkB;
			}
		} else if(null != frame && frame.yExtents != null) {
			pieceA = frame.yExtents[0];
			pieceB = frame.yExtents[1];
		} else {
			pieceA = idleA * 1180157329;
			pieceB = -111498681 * idleB;
		}
		if(-1 == pieceA)
			return true;
		boolean ready = true;
		if(!modelCache.listener.isReady(pieceA, 0, 14590277))
			ready = false;
		if(pieceB != -1 && !modelCache.listener.isReady(pieceB, 0, 558704121))
			ready = false;
		return ready;
	}

	/**
	 * Same opcode loop as readPayload, without exception wrapping.
	 */
	@Override
	public void readState(BufferReader in) {
		interactive = true;
		while(true) {
			int opcode = in.readUnsignedByte(1539556751);
			if(0 == opcode)
				return;
			decodeOpcode(in, opcode, (byte) 0);
		}
	}

	/**
	 * Runs the same link copy, hiddenFlag and shadowed stripping steps as reset, in the same
	 * order, with RuntimeExceptions rewrapped.
	 */
	@Override
	public void setMode(int mode) {
		try {
			if(-1 != turnB * 674639083)
				copyBase((ObjectDefinition2) slots.lookup(turnB * 674639083, (byte) 100),
						(ObjectDefinition2) slots.lookup(1960520875 * turnA, (byte) 78), modelCache.context, 1504935560);
			else if(-1 != -1835072397 * chainB)
				copyModel((ObjectDefinition2) slots.lookup(-1835072397 * chainB, (byte) 123),
						(ObjectDefinition2) slots.lookup(chainA * -1890835631, (byte) 42), modelCache.context, 971880017);
			else if(-1 != sideB * 1414836879)
				copyUnderlay((ObjectDefinition2) slots.lookup(sideB * 1414836879, (byte) 98),
						(ObjectDefinition2) slots.lookup(sideA * -1233821385, (byte) 88), modelCache.context, 283626684);
			else if(-1 != actionA * -2089458759)
				copyHidden((ObjectDefinition2) slots.lookup(-2089458759 * actionA, (byte) 112),
						(ObjectDefinition2) slots.lookup(1501729741 * actionB, (byte) 80), modelCache.context, (byte) -104);
			if(-1163754895 * hiddenFlag != 0)
				interactive = false;

			if(!modelCache.active && shadowed) {
				this.ambientAmount = 0;
				this.actions = modelCache.keys;
				this.menuOptions = modelCache.tags;
				this.mirror = false;
				this.localTextureOverrides = null;

				this.interactive = false;

				if(this.paramMap != null) {
					boolean remaining = false;
					for(LinkNode2 node = this.paramMap.startIteration(-318754676); node != null; node = this.paramMap
							.advance(1706815877))
						if(((ConfigEntry2) this.modelCache.indexStore.lookup((int) (8419215620318815229L * node.key),
								(byte) 127)).enabled)
							node.unlinkChecked(-2107361786);
						else
							remaining = true;
					if(!remaining)
						this.paramMap = null;
				}
			}
		} catch(RuntimeException e) {
			throw ExceptionReporter.wrap(e, "aag.i(" + ')');
		}
	}

	/**
	 * Same string lookup and defaults as getParamString.
	 */
	public String findParamString(int id, String defaultValue) {
		if(null == paramMap)
			return defaultValue;
		StringNode identifier = (StringNode) paramMap.getNodeByKey(id);
		if(null == identifier)
			return defaultValue;
		return (String) identifier.value;
	}

	/**
	 * Same one-ring outline as outlineEdges, returning a new buffer, without exception wrapping.
	 */
	int[] outlineFillCopyAlt(int[] pixels, int color) {
		int[] out = new int[1152];
		int index = 0;
		for(int iy = 0; iy < 32; iy++)
			for(int ix = 0; ix < 36; ix++) {
				int pixel = pixels[index];
				if(0 == pixel) {
					if(ix > 0 && pixels[index - 1] != 0)
						pixel = color;
					else if(iy > 0 && pixels[index - 36] != 0)
						pixel = color;
					else if(ix < 35 && 0 != pixels[1 + index])
						pixel = color;
					else if(iy < 31 && pixels[36 + index] != 0)
						pixel = color;
				}
				out[index++] = pixel;
			}
		return out;
	}

	/**
	 * Returns groupIds[index], or -1 when the array was never set, like getArrayValue but without
	 * exception wrapping.
	 */
	public int getGroupId(int index) {
		if(groupIds == null)
			return -1;
		return groupIds[index];
	}

	/**
	 * Returns groupIds[index], or -1 when the array was never set, like getArrayValue but without
	 * exception wrapping.
	 */
	public int groupIdAt(int index) {
		if(groupIds == null)
			return -1;
		return groupIds[index];
	}

	/**
	 * Returns groupIds[index], or -1 when the array was never set, like getArrayValue but without
	 * exception wrapping.
	 */
	public int lookupGroupId(int index) {
		if(groupIds == null)
			return -1;
		return groupIds[index];
	}

	/**
	 * Returns groupIdsB[index], or -1 when the array was never set, like getCount but without
	 * exception wrapping.
	 */
	public int getDataValue(int index) {
		if(null == groupIdsB)
			return -1;
		return groupIdsB[index];
	}

	/**
	 * Pops one packed value from the script int stack and pushes the matching area id, or -1, into
	 * the same slot, leaving the stack depth unchanged. intStackSize is kept scaled, so the pop
	 * subtracts 1573196861 and the push adds it back before the size is converted through
	 * -177921259 into an index.
	 */
	static final void runStackOp(ScriptState state, int dummy) {
		try {
			// packed coordinate: upper 14 bits and lower 14 bits
			int packed = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
			// Bits 14 to 27 give the first coordinate and bits 0 to 13 the second, so packed (100
			// << 14) | 200 looks up 100 and 200.
			TrackGroup region = MapRenderer.findAreaAt(packed >> 14 & 0x3fff, packed & 0x3fff);
			if(null == region)
				state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -1;
			else {
				// The pushed value is the area's id field read through -1442856337.
				state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -1442856337 * region.id;
			}
		} catch(RuntimeException e) {
			throw ExceptionReporter.wrap(e, "aag.ajv(" + ')');
		}
	}

	/**
	 * Divides 1000000000 by NetworkState.frameInterval, read through a long constant, and
	 * truncates the result to int; an interval of 20000000 gives 50, and an interval of 0 throws
	 * ArithmeticException, which is rewrapped.
	 */
	public static final int getFrameTime(byte dummy) {
		try {
			return (int) (1000000000L / (NetworkState.frameInterval * -4940291266606104319L));
		} catch(RuntimeException e) {
			throw ExceptionReporter.wrap(e, "aag.ao(" + ')');
		}
	}

	/**
	 * Picks the secondary slot when state.secondary is set and the primary slot otherwise, then
	 * passes that slot's component id and child index to ScriptStack.callStringOp along with the
	 * same state.
	 */
	static final void runScriptOp(ScriptState state, byte dummy) {
		try {
			InterfaceSlot slot = state.secondary ? state.secondarySlot : state.primarySlot;
			ScriptStack.callStringOp(slot.componentId, slot.childIndex, state, (byte) -68);
		} catch(RuntimeException e) {
			throw ExceptionReporter.wrap(e, "aag.oa(" + ')');
		}
	}

}
