/*
 * Decodes an opcode stream into one placeable-object definition and builds render models from it,
 * using caches shared through the StateReset given to the constructor. The read methods loop over
 * opcodes until a zero byte and hand each one to decodeOpcode. setMode or reset then derive
 * defaults from what was decoded. The buildModel-style methods key a cache on shape, rotation,
 * definition, context and region; on a miss they call buildBaseModelWithFlags, which loads model
 * bytes, merges multi-part models, caches the result and applies this definition's recolours,
 * textures, scale and translation. getTransformedDefinition swaps in another definition chosen by
 * a varp or varbit value, and the static methods at the end are separate client helpers.
 */
package com.allabex;

import java.util.Arrays;

/**
 * Holds the decoded fields plus three collaborators: stateReset (caches, model byte loader, shared
 * output pair), definitionLoader (other definitions by id) and the static shadePalette. Many
 * numeric fields are stored scaled: the decoder multiplies by one constant and the reads here
 * multiply by another. For example, varpId is written with -2028962183 and always read with
 * 774474697, so new code that touches a field must reuse the factors already paired with it.
 */
public class ServerChecks implements Persistable {
	/**
	 * Replacement colours from opcode 40, matched index by index with recolorFrom; the base-model
	 * builders use region.overlayIds instead when a region supplies them.
	 */
	short[] recolorTo;
	/**
	 * Shared 256-entry colour table; a recolorIndex byte, masked with 0xff to the range 0..255,
	 * picks the replacement from here instead of recolorTo.
	 */
	public static short[] shadePalette = new short[256];
	/**
	 * Holds the constructor key multiplied by 736573511; cache keys read it back through
	 * 1730605431 and shift it left by 10.
	 */
	public int definitionKey;
	/**
	 * Replacement texture ids from opcode 41, paired with textureFrom and applied with setOffset
	 * unless region.underlayIds takes their place.
	 */
	short[] textureTo;
	public int sizeX;
	/**
	 * One shape-type byte per model group from opcode 1; the builders pick the first group whose
	 * byte equals the requested shapeType.
	 */
	byte[] modelTypes;
	/**
	 * Model file ids per group, parallel to modelTypes and set together with it. While null, the
	 * readiness checks report true and the builders return null for lack of a model.
	 */
	int[][] modelFiles;
	/**
	 * Selects the index into modelChoices; a 65535 operand is replaced by the constructor's
	 * default, and getTransformedDefinition tests this field before varbitId.
	 */
	int varpId;
	short[] recolorFrom;
	/**
	 * Resolves other definitions by id for getTransformedDefinition and the hasDefaultOption
	 * methods; every result is cast to ServerChecks.
	 */
	Slots definitionLoader;
	/**
	 * Palette indexes from opcode 42. Entry i overrides recolour pair i, and pairs past its length
	 * keep their normal target.
	 */
	byte[] recolorIndex;
	short[] textureFrom;
	public OrderEnum orderType;
	/**
	 * Rank of each bit of the opcode 44 mask among the set bits, or -1 for a clear bit; the length
	 * is one past the highest set bit.
	 */
	byte[] bitIndexA;
	/**
	 * Same layout as bitIndexA, built from the opcode 45 mask.
	 */
	byte[] bitIndexB;
	byte boundsX;
	byte boundsY;
	public boolean usesAltModel;
	/**
	 * Set by opcode 163 with the three bytes above; a non-zero boundsAlpha alone turns on the
	 * setBounds step and the 0x80000 request flag.
	 */
	byte boundsAlpha;
	public int scaleX;
	public int scaleY;
	public int renderPriority;
	public int mapIconId;
	/**
	 * 0 means no face pass; opcodes 21, 81, 94 and 95 set 1, 2, 4 and 5, and opcodes 93 and 162
	 * set 3. A non-zero mode makes the builders call renderFaceTextured, and mode 3 requests flags
	 * 0x7 at once.
	 */
	byte modelMode;
	/**
	 * Operand passed with modelMode to renderFaceTextured; opcodes 81, 93, 95 and 162 read it as a
	 * byte, short, signed short and int respectively.
	 */
	int interactionArg;
	public boolean isInteractive;
	byte boundsZ;
	public int offsetX;
	public int offsetY;
	/**
	 * Model ids from opcode 24 (one id) or opcode 106 (weighted list, with modelWeights); null
	 * unless one of them supplied ids.
	 */
	int[] modelIds;
	public boolean clipsMinimap;
	/**
	 * The four-letter text null, not a null reference, until opcode 2 runs.
	 */
	public String name = "null";
	/**
	 * translateX/Y/Z hold the opcode 70–72 signed short times 4; the base-model builder moves its
	 * copy by them and adds a request flag bit for each non-zero axis.
	 */
	int translateX;
	/**
	 * rotationX/Y/Z are passed to moveBy on a copied model after the cache lookup; each non-zero
	 * value also adds a request bit (0x2, 0x1 or 0x4).
	 */
	int rotationX;
	int heightOffset;
	/**
	 * Slots 0–4 are filled by opcodes 30–34 and 150–154. The array starts as a clone of
	 * stateReset.names, so writes here leave the shared array unchanged.
	 */
	public String[] paramStrings;
	/**
	 * Six values from opcodes 190–195, created on first use with every slot set to -1, so unset
	 * slots read back as -1.
	 */
	int[] paramInts;
	/**
	 * Per-axis scale for the base model, together with lightingY and lightingZ; only values other
	 * than 128 trigger the scale call and the matching request flag.
	 */
	int lightingX;
	public int resizeY;
	public boolean blocksPath;
	public int decorOffset;
	public int resizeZ;
	int rotationZ;
	public boolean mirrored;
	int translateY;
	int lightingY;
	int lightingZ;
	/**
	 * Shared state: pairCache, renderCache, modelCache, the models scratch array, the byte loader,
	 * the version and the enabled switch. Other definitions use the same object, so every cache
	 * access here is wrapped in synchronized on that cache.
	 */
	StateReset stateReset;
	public boolean hasShadow;
	public int boundsMode;
	int rotationY;
	public boolean visible;
	public boolean clipped;
	public int contrast;
	/**
	 * Set by opcode 74; the post-decode pass then forces boundsMode to 0.
	 */
	boolean hasTerrainHeight;
	public int maxModelHeight;
	public int fogDistance;
	/**
	 * Alternative definition ids from opcodes 77 and 92, indexed by the varp or varbit value, with
	 * a fallback id in the last slot.
	 */
	public int[] modelChoices;
	/**
	 * Keyed values from opcode 249. Each entry is an IntNode or an ObjectNode depending on a
	 * per-entry flag, so each key must be read with the getter for its kind.
	 */
	NodeHashTable paramTable;
	int varbitId;
	public int randomAnimStart;
	public int defaultAnimation;
	public int animationDelay;
	static final int ANCHOR_SLOT_COUNT = 6;
	int translateZ;
	public int animationSpeed;
	public int[] extraModelIds;
	/**
	 * Opcode 106 weights rescaled to share the 0..65535 range with the roll in pickRandomModel.
	 */
	int[] modelWeights;
	public boolean clearBoundsMode;
	public boolean collides;
	public boolean resetOnLoad;
	public boolean isInteractable;
	public boolean isSelectable;
	public int scaleFactor;
	public int shadowStrength;
	public int shadowRadius;
	int heightMultiplier;
	public boolean isAnimated;
	public int[] extraIds;
	/**
	 * Six signed smart values from opcode 201; null when that opcode never appears.
	 */
	public BoundingBox bounds;
	static final int PACKED_MASK = 127007;

	/**
	 * Sets every default in the stored form its readers expect, so a default must be changed using
	 * the same factor the decoder uses for that field. stateReset must be non-null, because
	 * paramStrings is cloned from its names array here.
	 */
	ServerChecks(int definitionKey, StateReset stateReset, Slots definitionLoader) {
		boundsAlpha = 0;
		scaleX = 1252561753;
		scaleY = 1677760951;
		boundsMode = 1062742666;
		mapIconId = 154451105;
		modelMode = 0;
		interactionArg = -1839421071;
		isInteractive = false;
		renderPriority = 2053578139;
		offsetX = 53699008;
		offsetY = 0;
		modelIds = null;
		modelWeights = null;
		clipped = false;
		sizeX = -1925844928;
		heightMultiplier = 0;
		heightOffset = 0;
		contrast = -585619171;
		resizeY = -1225205717;
		blocksPath = false;
		decorOffset = 0;
		usesAltModel = false;
		mirrored = false;
		isInteractable = true;
		lightingX = -535359360;
		lightingY = -1393352576;
		lightingZ = -1022880128;
		translateX = 0;
		translateY = 0;
		translateZ = 0;
		rotationY = 0;
		rotationX = 0;
		rotationZ = 0;
		clipsMinimap = false;
		hasTerrainHeight = false;
		maxModelHeight = -1929862159;
		resizeZ = 0;
		varpId = 2028962183;
		varbitId = 1619861873;
		animationDelay = -1411529193;
		defaultAnimation = 0;
		fogDistance = 0;
		scaleFactor = -1749408947;
		randomAnimStart = 0;
		animationSpeed = 0;
		visible = true;
		clearBoundsMode = false;
		collides = true;
		resetOnLoad = false;
		isSelectable = false;
		shadowStrength = 1579566848;
		shadowRadius = 713178880;
		hasShadow = false;
		isAnimated = false;
		orderType = OrderEnum.ORDER_DEFAULT;
		this.definitionKey = 736573511 * definitionKey;
		this.stateReset = stateReset;
		this.definitionLoader = definitionLoader;
		paramStrings = (String[]) this.stateReset.names.clone();
	}

	// Reads opcodes until the zero terminator.
	@Override
	public void readPayload(Buffer buffer, byte dummy) {
		// Each branch of decodeOpcode consumes its own operands, so the stream must be well
		// formed. An opcode with no branch consumes nothing, and the bytes after it are then read
		// as further opcodes.
		while (true) {
			int opcode = buffer.getUByte(1077987329);
			if (0 == opcode) {
				break;
			}
			decodeOpcode(buffer, opcode, (byte) 9);
		}
	}

	/**
	 * Runs after decoding. applyDefaults derives map-icon, height and shadow values from the
	 * decoded fields; opcode 74 then forces boundsMode to 0; and when stateReset.enabled is false,
	 * a definition with opcode 91 drops paramStrings and extraIds. Calling it before the stream is
	 * fully read derives values from partial data.
	 */
	@Override
	public void setMode(int dummy) {
		applyDefaults(-529368539);
		if (hasTerrainHeight) {
			boundsMode = 0;
		}
		if (!stateReset.enabled && resetOnLoad) {
			paramStrings = null;
			extraIds = null;
		}
	}

	/**
	 * Applies one opcode to the fields. Flag opcodes take no operand; the rest read fixed layouts
	 * of bytes, shorts, smarts or strings. A repeated opcode overwrites its earlier result, except
	 * that opcode 249 adds to an existing table, and opcodes 30–34, 150–154 and 190–195 each fill
	 * a single slot.
	 */
	void decodeOpcode(Buffer buffer, int opcode, byte dummy) {
		if (opcode == 1) {
			// Layout: a group count byte, then per group a type byte, a model count byte and that
			// many smart ids. For example, one group of type 10 with ids 5 and 9 gives modelTypes
			// {10} and modelFiles {{5, 9}}.
			int groupCount = buffer.getUByte(1352540356);
			modelTypes = new byte[groupCount];
			modelFiles = new int[groupCount][];
			for (int group = 0; group < groupCount; group++) {
				modelTypes[group] = buffer.getRawByte((byte) 37);
				int modelCount = buffer.getUByte(1418242175);
				modelFiles[group] = new int[modelCount];
				for (int index = 0; index < modelCount; index++) {
					modelFiles[group][index] = (buffer.getSmartOrMinusOne(865208053));
				}
			}
		} else if (2 == opcode) {
			// Interned, so equal names share one String instance.
			name = buffer.getString(-1831427987).intern();
		} else if (opcode == 14) {
			scaleX = buffer.getUByte(1299900862) * 1252561753;
		} else if (opcode == 15) {
			scaleY = buffer.getUByte(1233941295) * 1677760951;
		} else if (opcode == 17) {
			// Opcode 17 takes no operand and sets boundsMode to 0; opcode 27 stores a different
			// fixed value instead.
			boundsMode = 0;
		} else if (opcode == 18) {
			// no payload
		} else if (opcode == 19) {
			mapIconId = buffer.getUByte(2094316970) * -154451105;
		} else if (21 == opcode) {
			modelMode = (byte) 1;
		} else if (22 == opcode) {
			isInteractive = true;
		} else if (opcode == 23) {
			renderPriority = -2053578139;
		} else if (24 == opcode) {
			// A -1 result leaves any earlier modelIds in place rather than clearing them.
			int modelId = buffer.getSmartOrMinusOne(-888166793);
			if (-1 != modelId) {
				modelIds = new int[] { modelId };
			}
		} else if (opcode == 27) {
			boundsMode = -1616112315;
		} else if (opcode == 28) {
			// The byte is shifted left by 2 before scaling, so an operand of 3 becomes 12.
			sizeX = (buffer.getUByte(1911171601) << 2) * 37017537;
		} else if (opcode == 29) {
			heightMultiplier = buffer.getRawByte((byte) 22) * -176829425;
		} else if (opcode == 39) {
			heightOffset = buffer.getRawByte((byte) 29) * 1123036819;
		} else if (opcode >= 30 && opcode < 35) {
			paramStrings[opcode - 30] = buffer.getString(-308140335).intern();
		} else if (opcode == 40) {
			// A count byte, then count from/to pairs of shorts read alternately, so both arrays
			// always have the same length.
			int colourChangeCount = buffer.getUByte(1753729322);
			recolorFrom = new short[colourChangeCount];
			recolorTo = new short[colourChangeCount];
			for (int index = 0; index < colourChangeCount; index++) {
				recolorFrom[index] = (short) buffer.getShortLEF((byte) 0);
				recolorTo[index] = (short) buffer.getShortLEF((byte) 0);
			}
		} else if (41 == opcode) {
			int textureChangeCount = buffer.getUByte(1819506481);
			textureFrom = new short[textureChangeCount];
			textureTo = new short[textureChangeCount];
			for (int index = 0; index < textureChangeCount; index++) {
				textureFrom[index] = (short) buffer.getShortLEF((byte) 0);
				textureTo[index] = (short) buffer.getShortLEF((byte) 0);
			}
		} else if (opcode == 42) {
			// One raw byte per entry; the builders mask it with 0xff before indexing shadePalette.
			int needed = buffer.getUByte(1739431202);
			recolorIndex = new byte[needed];
			for (int index = 0; index < needed; index++) {
				recolorIndex[index] = buffer.getRawByte((byte) -32);
			}
		} else if (opcode == 44) {
			// Builds a bit-rank table. With mask 11 (binary 1011), the first loop counts 4
			// positions and the second fills {0, 1, -1, 2}; a mask of 0 gives an empty array.
			int mask = buffer.getShortLEF((byte) 0);
			int bitCount = 0;
			for (int remaining = mask; remaining > 0; remaining >>= 1) {
				bitCount++;
			}
			bitIndexA = new byte[bitCount];
			byte value = 0;
			for (int bit = 0; bit < bitCount; bit++) {
				if ((mask & 1 << bit) > 0) {
					bitIndexA[bit] = value;
					value++;
				} else {
					bitIndexA[bit] = (byte) -1;
				}
			}
		} else if (opcode == 45) {
			int mask = buffer.getShortLEF((byte) 0);
			int bitCount = 0;
			for (int remaining = mask; remaining > 0; remaining >>= 1) {
				bitCount++;
			}
			bitIndexB = new byte[bitCount];
			byte value = 0;
			for (int bit = 0; bit < bitCount; bit++) {
				if ((mask & 1 << bit) > 0) {
					bitIndexB[bit] = value;
					value++;
				} else {
					bitIndexB[bit] = (byte) -1;
				}
			}
		} else if (62 == opcode) {
			mirrored = true;
		} else if (opcode == 64) {
			isInteractable = false;
		} else if (65 == opcode) {
			// The operand is a plain short; 128 is the value the base-model builders treat as
			// unscaled.
			lightingX = buffer.getShortLEF((byte) 0) * -910152159;
		} else if (66 == opcode) {
			lightingY = buffer.getShortLEF((byte) 0) * 1163519553;
		} else if (67 == opcode) {
			lightingZ = buffer.getShortLEF((byte) 0) * 629542957;
		} else if (opcode == 69) {
			buffer.getUByte(1260307323);
		} else if (70 == opcode) {
			// Signed short times 4, so an operand of -5 stores the scaled form of -20.
			translateX = (buffer.getSignedShort(552105806) << 2) * 381601937;
		} else if (opcode == 71) {
			translateY = (buffer.getSignedShort(282936692) << 2) * 942922959;
		} else if (opcode == 72) {
			translateZ = (buffer.getSignedShort(-31932113) << 2) * -59966365;
		} else if (opcode == 73) {
			clipsMinimap = true;
		} else if (opcode == 74) {
			hasTerrainHeight = true;
		} else if (opcode == 75) {
			maxModelHeight = buffer.getUByte(1903287127) * 1929862159;
		} else if (opcode == 77 || opcode == 92) {
			// Opcodes 77 and 92 share a layout: a varp short, a varbit short, for 92 a fallback
			// smart id, then a byte N and N+1 smart ids. An operand of 65535 means absent and is
			// replaced by the constructor default.
			varpId = buffer.getShortLEF((byte) 0) * -2028962183;
			if (varpId * 774474697 == 65535) {
				varpId = 2028962183;
			}
			varbitId = buffer.getShortLEF((byte) 0) * -1619861873;
			if (65535 == -1468628881 * varbitId) {
				varbitId = 1619861873;
			}
			int fallbackChoice = -1;
			if (opcode == 92) {
				fallbackChoice = buffer.getSmartOrMinusOne(-1541549792);
			}
			int lastChoice = buffer.getUByte(580728505);
			// The length is N+2: slots 0..N hold the per-value ids and the last slot holds the
			// fallback, which is -1 for opcode 77. With N=2, ids go to slots 0..2 and the fallback
			// to slot 3.
			modelChoices = new int[lastChoice + 2];
			for (int index = 0; index <= lastChoice; index++) {
				modelChoices[index] = buffer.getSmartOrMinusOne(-716848478);
			}
			modelChoices[lastChoice + 1] = fallbackChoice;
		} else if (opcode == 78) {
			// Opcode 78 sets only the delay and default animation; opcode 79 also reads the random
			// start, the speed and a list of extra model shorts.
			animationDelay = buffer.getShortLEF((byte) 0) * 1411529193;
			defaultAnimation = buffer.getUByte(650763436) * -574692449;
		} else if (opcode == 79) {
			randomAnimStart = buffer.getShortLEF((byte) 0) * 821994213;
			animationSpeed = buffer.getShortLEF((byte) 0) * 47981353;
			defaultAnimation = buffer.getUByte(998841733) * -574692449;
			int count = buffer.getUByte(619258279);
			extraModelIds = new int[count];
			for (int idx = 0; idx < count; idx++) {
				extraModelIds[idx] = buffer.getShortLEF((byte) 0);
			}
		} else if (81 == opcode) {
			modelMode = (byte) 2;
			interactionArg = buffer.getUByte(1758095044) * -1554608384;
		} else if (opcode == 82) {
			clearBoundsMode = true;
		} else if (opcode == 88) {
			collides = false;
		} else if (89 == opcode) {
			visible = false;
		} else if (91 == opcode) {
			resetOnLoad = true;
		} else if (93 == opcode) {
			// Opcodes 93 and 162 both set mode 3 and differ only in operand width: a short here,
			// an int for 162.
			modelMode = (byte) 3;
			interactionArg = buffer.getShortLEF((byte) 0) * 1839421071;
		} else if (94 == opcode) {
			modelMode = (byte) 4;
		} else if (opcode == 95) {
			modelMode = (byte) 5;
			interactionArg = buffer.getSignedShort(856632238) * 1839421071;
		} else if (opcode == 97) {
			blocksPath = true;
		} else if (98 == opcode) {
			isSelectable = true;
		} else if (opcode == 99 || opcode == 100) {
			buffer.getUByte(1945356896);
			buffer.getShortLEF((byte) 0);
		} else if (101 == opcode) {
			decorOffset = buffer.getUByte(1947581388) * -977445793;
		} else if (102 == opcode) {
			resizeY = buffer.getShortLEF((byte) 0) * 1225205717;
		} else if (opcode == 103) {
			renderPriority = 0;
		} else if (opcode == 104) {
			scaleFactor = buffer.getUByte(699889942) * 1037406131;
		} else if (opcode == 105) {
			usesAltModel = true;
		} else if (opcode == 106) {
			// Weights are read as bytes, summed, then rescaled to 0..65535. Weights 1 and 3 give a
			// total of 4 and stored weights 16383 and 49151. A count of 0 skips both loops, but a
			// positive count whose weights are all zero divides by zero and throws
			// ArithmeticException.
			int count = buffer.getUByte(791567796);
			int totalWeight = 0;
			modelIds = new int[count];
			modelWeights = new int[count];
			for (int index = 0; index < count; index++) {
				modelIds[index] = buffer.getSmartOrMinusOne(657530166);
				// Stores the weight and adds it to the running total in one expression.
				totalWeight += modelWeights[index] = buffer.getUByte(1478397137);
			}
			for (int index = 0; index < count; index++) {
				modelWeights[index] = modelWeights[index] * 65535 / totalWeight;
			}
		} else if (107 == opcode) {
			contrast = buffer.getShortLEF((byte) 0) * 585619171;
		} else if (opcode >= 150 && opcode < 155) {
			// Shares slots 0–4 with opcodes 30–34. The string is always read, keeping the stream
			// aligned, then cleared again when stateReset.enabled is false.
			paramStrings[opcode - 150] = buffer.getString(1770945443).intern();
			if (!stateReset.enabled) {
				paramStrings[opcode - 150] = null;
			}
		} else if (160 == opcode) {
			// A count byte, then that many shorts; replaces any earlier list.
			int count = buffer.getUByte(1598234661);
			extraIds = new int[count];
			for (int index = 0; index < count; index++) {
				extraIds[index] = buffer.getShortLEF((byte) 0);
			}
		} else if (162 == opcode) {
			modelMode = (byte) 3;
			interactionArg = buffer.getIntReversed((byte) 36) * 1839421071;
		} else if (163 == opcode) {
			// Four raw signed bytes; boundsAlpha is masked to 0..255 only when it is passed to
			// setBounds.
			boundsX = buffer.getRawByte((byte) 35);
			boundsY = buffer.getRawByte((byte) 51);
			boundsZ = buffer.getRawByte((byte) -77);
			boundsAlpha = buffer.getRawByte((byte) -34);
		} else if (164 == opcode) {
			// Signed shorts for the later moveBy step; each non-zero value adds a request flag in
			// the builders.
			rotationY = buffer.getSignedShort(1601441252) * 2087333141;
		} else if (165 == opcode) {
			rotationX = buffer.getSignedShort(172280671) * 1024021495;
		} else if (166 == opcode) {
			rotationZ = buffer.getSignedShort(-282210226) * 1987135609;
		} else if (167 == opcode) {
			resizeZ = buffer.getShortLEF((byte) 0) * 496818259;
		} else if (168 != opcode && opcode != 169) {
			if (170 == opcode) {
				offsetX = buffer.getSmartOffset((short) 595) * -125213943;
			} else if (171 == opcode) {
				offsetY = buffer.getSmartOffset((short) 595) * 1595598543;
			} else if (opcode == 173) {
				// Two shorts, strength first, then radius.
				shadowStrength = buffer.getShortLEF((byte) 0) * -2074204601;
				shadowRadius = buffer.getShortLEF((byte) 0) * 1915388479;
			} else if (opcode == 177) {
				hasShadow = true;
			} else if (opcode == 178) {
				fogDistance = buffer.getUByte(2114072942) * -390626545;
			} else if (186 == opcode) {
				// The byte selects an entry from the ResidueDefaults types through
				// ClanUtils.findById, and the result is cast to OrderEnum.
				orderType = (OrderEnum) ClanUtils.findById(ResidueDefaults.getDefaultTypes(140489425),
						buffer.getUByte(925018357), (byte) -44);
			} else if (opcode == 188) {
				// no payload
			} else if (189 == opcode) {
				isAnimated = true;
			} else if (opcode >= 190 && opcode < 196) {
				// Created lazily and filled with -1, so only slots named by opcodes 190–195 hold
				// read values; opcode 193 writes slot 3.
				if (null == paramInts) {
					paramInts = new int[6];
					Arrays.fill(paramInts, -1);
				}
				paramInts[opcode - 190] = buffer.getShortLEF((byte) 0);
			} else if (196 == opcode) {
				ClanUtils.findById(PendingRequest.getAuthModes(1205058759), buffer.getUByte(855191268), (byte) 50);
			} else if (197 == opcode) {
				ClanUtils.findById(AbstractNetHelper.getModes(1722981570), buffer.getUByte(531205745), (byte) -117);
			} else if (198 == opcode || 199 == opcode) {
				// no payload
			} else if (opcode == 200) {
				clipped = true;
			} else if (opcode == 201) {
				// Six signed smart values, in the order min X, Y, Z, then max X, Y, Z; a new box
				// replaces any earlier one.
				bounds = new BoundingBox();
				bounds.minX = buffer.getSignedSmartB(-893374693);
				bounds.minY = buffer.getSignedSmartB(1694646511);
				bounds.minZ = buffer.getSignedSmartB(294552886);
				bounds.maxX = buffer.getSignedSmartB(-245223582);
				bounds.maxY = buffer.getSignedSmartB(771703450);
				bounds.maxZ = buffer.getSignedSmartB(1806314982);
			} else if (opcode == 249) {
				// A count byte, then per entry a flag byte (1 means string), a 3-byte key from
				// getMedium, and either a string or an int. The table is sized from the first
				// block's count via SlotChecker.nextPowerOfTwo, and later 249 blocks insert into
				// that same table.
				int count = buffer.getUByte(1730696704);
				if (paramTable == null) {
					int size = SlotChecker.nextPowerOfTwo(count, -566872615);
					paramTable = new NodeHashTable(size);
				}
				for (int paramIdx = 0; paramIdx < count; paramIdx++) {
					boolean string = buffer.getUByte(711359653) == 1;
					int key = buffer.getMedium((byte) 9);
					ManagedNode node;
					if (string) {
						node = new ObjectNode(buffer.getString(-405197775).intern());
					} else {
						node = new IntNode(buffer.getIntReversed((byte) -79));
					}
					paramTable.insert(node, key);
				}
			}
		}
	}

	/**
	 * Derives values the decoded fields leave unset. It reads paramStrings[0..4] without a null
	 * check, so paramStrings must be non-null with at least five slots when this runs.
	 */
	void applyDefaults(int dummy) {
		// Runs when mapIconId still reads as -1; the constructor default is opcode 19's factor
		// times -1. The field becomes 0, then becomes what opcode 19 stores for 1 if there is
		// exactly one model group of shape SHAPE_10 or any of the first five paramStrings is set.
		if (-1296574305 * mapIconId == -1) {
			mapIconId = 0;
			if (null != modelTypes && modelTypes.length == 1
					&& modelTypes[0] == LocShapeType.SHAPE_10.shapeId * -278097007) {
				mapIconId = -154451105;
			}
			for (int index = 0; index < 5; index++) {
				if (null != paramStrings[index]) {
					mapIconId = -154451105;
					break;
				}
			}
		}
		// When maxModelHeight still reads as -1, it becomes 1 if boundsMode reads non-zero and 0
		// otherwise, stored with opcode 75's factor.
		if (-1 == maxModelHeight * -438824209) {
			maxModelHeight = (0 != boundsMode * -1055050355 ? 1 : 0) * 1929862159;
		}
		// hasShadow is forced on by a model list from opcode 24 or 106, by opcode 98, or by
		// modelChoices; this pass never turns it off.
		if (hasModelList((byte) 77) || isSelectable || null != modelChoices) {
			hasShadow = true;
		}
		if (mapIconId * -1296574305 > 0 || orderType == OrderEnum.ORDER_ALT) {
		}
	}

	/**
	 * Checks only the groups whose type byte equals type, and every file id in them must pass
	 * stateReset.hasEntry. The scan does not stop at the first miss, and a type with no matching
	 * group reports true.
	 */
	public final boolean isModelReady(int type) {
		if (null == modelFiles) {
			return true;
		}
		boolean ready = true;
		for (int id = 0; id < modelTypes.length; id++) {
			if (type == modelTypes[id]) {
				for (int model = 0; model < modelFiles[id].length; model++) {
					if (!stateReset.hasEntry(modelFiles[id][model], -832736843)) {
						ready = false;
					}
				}
			}
		}
		return ready;
	}

	/**
	 * Checks every group regardless of type. Each missing id overwrites result.missingModelId in
	 * stored form, so the field ends up naming the last missing file: with ids 5 and 7 both
	 * missing, it holds the stored form of 7. result is untouched when every file is present.
	 */
	public final boolean checkModelsReady(PickResult result, int dummy) {
		if (modelFiles == null) {
			return true;
		}
		boolean ready = true;
		for (int id = 0; id < modelFiles.length; id++) {
			for (int model = 0; model < modelFiles[id].length; model++) {
				boolean has = stateReset.hasEntry(modelFiles[id][model], 1590555616);
				ready &= has;
				if (!has) {
					result.missingModelId = -1145614267 * modelFiles[id][model];
				}
			}
		}
		return ready;
	}

	/**
	 * Returns a pair whose second half keeps frame data when retainAnimation is set. The base
	 * model and its saved data are cached per key in stateReset.pairCache, and per-call face
	 * passes and moves go onto a fresh copy, so the cached base is never changed by them.
	 */
	public final synchronized ObjectPair buildCachedModel(AbstractRenderer2 context, int flags, int shapeType, int rotation,
			HeightMap lightA, HeightMap lightB, int lightX, int lightY, int lightZ, boolean retainAnimation,
			MapRegionData region, int dummy) {
		// Shape types accepted by RenderableUtil.isInRange collapse onto SHAPE_4, so they share
		// cache keys and use the SHAPE_4 model group.
		if (RenderableUtil.isInRange(shapeType, (byte) -93)) {
			shapeType = -278097007 * LocShapeType.SHAPE_4.shapeId;
		}
		// Key layout: rotation in the low bits, shapeType from bit 3, the definition from bit 10,
		// the context id ORed in at bit 29 and the region key at bit 32. For rotation 5, shapeType
		// 10 and definition 2, the first part is 5 + 80 + 2048 = 2133; rotations below 8 stay
		// clear of the shape bits.
		long key = (long) (rotation + ((shapeType << 3) + (1730605431 * definitionKey << 10)))
				| 1892764597 * context.contextId << 29;
		if (region != null) {
			key |= (long) (region.packedKey * -246718424471845179L) << 32;
		}
		boolean needsSaved = retainAnimation;
		int modelFlags = flags;
		// Request bits for later changes: mode 3 asks for 0x7; otherwise 0x2 is added for any face
		// pass or a rotationX, 0x1 for rotationY and 0x4 for rotationZ. 0x40000 is added when
		// frame data must be kept.
		if (modelMode == 3) {
			modelFlags |= 0x7;
		} else {
			if (0 != modelMode || 0 != rotationX * -1174839865) {
				modelFlags |= 0x2;
			}
			if (0 != rotationY * -1364542915) {
				modelFlags |= 0x1;
			}
			if (0 != rotationZ * 1808441801) {
				modelFlags |= 0x4;
			}
		}
		if (needsSaved) {
			modelFlags |= 0x40000;
		}
		// The face pass runs only when the mode is non-zero and at least one height map is given;
		// without maps, a definition with a mode skips it in this method.
		boolean recolor = modelMode != 0 && (lightA != null || lightB != null);
		boolean translateNeeded = (0 != rotationY * -1364542915 || rotationX * -1174839865 != 0
				|| rotationZ * 1808441801 != 0);
		ObjectPair base;
		synchronized (stateReset.pairCache) {
			base = (ObjectPair) stateReset.pairCache.get(key);
		}
		RenderBuffer baseModel = null != base ? (RenderBuffer) base.first : null;
		SceneEffect savedSlice = null;
		// A missing base, or one for which compareFlags returns non-zero, is rebuilt. Merging in
		// the old base's flags lets the replacement still serve earlier requests.
		if (null == baseModel || context.compareFlags(baseModel.getFlags(), modelFlags) != 0) {
			if (null != baseModel) {
				modelFlags = context.mergeFlags(modelFlags, baseModel.getFlags());
			}
			int extraFlags = modelFlags;
			// SHAPE_10 at rotation above 3 also requests 0x5 and gets rotateX(2048) once, before
			// caching, so every later copy starts out rotated.
			if (shapeType == LocShapeType.SHAPE_10.shapeId * -278097007 && rotation > 3) {
				extraFlags |= 0x5;
			}
			baseModel = buildBaseModelWithFlags(context, extraFlags, shapeType, rotation, region, 72856934);
			if (null == baseModel) {
				return null;
			}
			if (LocShapeType.SHAPE_10.shapeId * -278097007 == shapeType && rotation > 3) {
				baseModel.rotateX(2048);
			}
			// Frame data is taken from the base only when no per-call face pass or move will alter
			// the copy; otherwise it is taken from the working copy below.
			if (needsSaved && !recolor && !translateNeeded) {
				savedSlice = baseModel.copyFrameDataInto(null);
			}
			baseModel.setAlpha(modelFlags);
			base = new ObjectPair(baseModel, savedSlice);
			synchronized (stateReset.pairCache) {
				stateReset.pairCache.put(base, key);
			}
		} else {
			// Cache hit: the saved frame data is reused. If the pair lacks it and this call needs
			// it, it is created and written back into the cached pair.
			savedSlice = (SceneEffect) base.second;
			if (needsSaved && savedSlice == null && !recolor && !translateNeeded) {
				savedSlice = (SceneEffect) (base.second = baseModel.copyFrameDataInto(null));
			}
		}
		RenderBuffer working;
		// With nothing to change, the copy uses the caller's flags. Otherwise it uses the wider
		// modelFlags so the face pass and move are allowed, and setAlpha restores the caller's
		// flags afterwards.
		if (!recolor && !translateNeeded) {
			working = baseModel.copyWithLod((byte) 0, flags, true);
		} else {
			working = baseModel.copyWithLod((byte) 0, modelFlags, true);
			if (recolor) {
				working.renderFaceTextured(modelMode, interactionArg * 1903626351, lightA, lightB, lightX, lightY,
						lightZ);
			}
			if (translateNeeded) {
				working.moveBy(rotationY * -1364542915, rotationX * -1174839865, 1808441801 * rotationZ);
			}
			if (needsSaved) {
				savedSlice = working.copyFrameDataInto(null);
			}
			working.setAlpha(flags);
		}
		// The result is stateReset.pair, one object overwritten on every call by any definition
		// sharing that stateReset. A caller must take first and second out before the next call.
		stateReset.pair.first = working;
		stateReset.pair.second = savedSlice;
		return stateReset.pair;
	}

	/**
	 * Returns a model ready to draw, optionally posed by sequence. The entry in
	 * stateReset.renderCache is never altered, because the first change makes a copy. When no
	 * change applies, the cached instance itself is returned, so callers must not modify it.
	 */
	public final synchronized RenderBuffer buildModel(AbstractRenderer2 context, int flags, int shapeType, int rotation,
			HeightMap lightA, HeightMap lightB, int lightX, int lightY, int lightZ, SequencePlayer sequence,
			MapRegionData region, int dummy) {
		if (RenderableUtil.isInRange(shapeType, (byte) -85)) {
			shapeType = LocShapeType.SHAPE_4.shapeId * -278097007;
		}
		// Same key layout as buildCachedModel, assembled from the same parts in a different order.
		long cacheKey = (shapeType << 3) + (1730605431 * definitionKey << 10) + rotation;
		int origFlags = flags;
		cacheKey |= 1892764597 * context.contextId << 29;
		if (region != null) {
			cacheKey |= (long) (region.packedKey * -246718424471845179L) << 32;
		}
		// The sequence's flag bits are merged in before the lookup, so the cached model is
		// requested with them.
		if (sequence != null) {
			flags |= sequence.getFlags((short) 979);
		}
		if (3 == modelMode) {
			flags |= 0x7;
		} else {
			if (modelMode != 0 || rotationX * -1174839865 != 0) {
				flags |= 0x2;
			}
			if (-1364542915 * rotationY != 0) {
				flags |= 0x1;
			}
			if (1808441801 * rotationZ != 0) {
				flags |= 0x4;
			}
		}
		// Unlike buildCachedModel, this adds the SHAPE_10 bits to the cache request itself and
		// applies rotateX(2048) to each returned copy rather than to the cached model.
		if (-278097007 * LocShapeType.SHAPE_10.shapeId == shapeType && rotation > 3) {
			flags |= 0x5;
		}
		RenderBuffer model;
		synchronized (stateReset.renderCache) {
			model = (RenderBuffer) this.stateReset.renderCache.get(cacheKey);
		}
		// Rebuilds on a miss or when compareFlags returns non-zero. The old entry's flags are
		// merged in so the new entry serves both requests.
		if (null == model || context.compareFlags(model.getFlags(), flags) != 0) {
			if (null != model) {
				flags = context.mergeFlags(flags, model.getFlags());
			}
			model = buildBaseModelWithFlags(context, flags, shapeType, rotation, region, 72856934);
			if (model == null) {
				return null;
			}
			synchronized (stateReset.renderCache) {
				this.stateReset.renderCache.put(model, cacheKey);
			}
		}
		// ok records whether model is already a private copy. Posing copies with level 1; the
		// other steps copy with level 3, and only when no copy exists yet.
		boolean ok = false;
		if (sequence != null) {
			model = model.copyWithLod((byte) 1, flags, true);
			ok = true;
			// Only the quarter-turn part of rotation reaches the sequence, so rotation 6 passes 2.
			sequence.renderModel(model, rotation & 0x3, -404696487);
		}
		if (LocShapeType.SHAPE_10.shapeId * -278097007 == shapeType && rotation > 3) {
			if (!ok) {
				model = model.copyWithLod((byte) 3, flags, true);
				ok = true;
			}
			model.rotateX(2048);
		}
		if (0 != modelMode) {
			if (!ok) {
				model = model.copyWithLod((byte) 3, flags, true);
				ok = true;
			}
			model.renderFaceTextured(modelMode, interactionArg * 1903626351, lightA, lightB, lightX, lightY, lightZ);
		}
		if (0 != -1364542915 * rotationY || 0 != -1174839865 * rotationX || 1808441801 * rotationZ != 0) {
			if (!ok) {
				model = model.copyWithLod((byte) 3, flags, true);
				ok = true;
			}
			model.moveBy(rotationY * -1364542915, -1174839865 * rotationX, 1808441801 * rotationZ);
		}
		// setAlpha with the caller's original flags runs only on a copy, never on the cached
		// entry.
		if (ok) {
			model.setAlpha(origFlags);
		}
		return model;
	}

	/**
	 * Same scan and missingModelId reporting as checkModelsReady.
	 */
	public final boolean checkAllModelsReady(PickResult result) {
		if (modelFiles == null) {
			return true;
		}
		boolean ready = true;
		for (int id = 0; id < modelFiles.length; id++) {
			for (int model = 0; model < modelFiles[id].length; model++) {
				boolean has = stateReset.hasEntry(modelFiles[id][model], 1402239308);
				ready &= has;
				if (!has) {
					result.missingModelId = -1145614267 * modelFiles[id][model];
				}
			}
		}
		return ready;
	}

	/**
	 * Picks the definition to show for the current varp value, or else the varbit value. Values in
	 * 0..length-2 index modelChoices, and a -1 entry there yields null; any other value, including
	 * -1 when neither source resolves, uses the last slot. With modelChoices {11, -1, 12, 40},
	 * value 0 gives 11, value 1 gives null and value 7 gives 40. modelChoices must already be set
	 * by opcode 77 or 92.
	 */
	public final ServerChecks getTransformedDefinition(ComponentFactory4 source, ResultScorer resolver, int dummy) {
		int transformedValue = -1;
		if (-1 != varpId * 774474697) {
			BitField bitField = source.getSpriteSized(774474697 * varpId, 1095928767);
			if (null != bitField) {
				transformedValue = resolver.computeBonus(bitField, -1752958598);
			}
		} else if (-1 != varbitId * -1468628881) {
			// Varbit values come from createEntity with KIND_0 and then computeScore; a null
			// entity leaves the value at -1 and so selects the fallback.
			CacheManager cache = source.createEntity(SourceKind.KIND_0, varbitId * -1468628881, (byte) -90);
			if (null != cache) {
				transformedValue = resolver.computeScore(cache, (byte) 113);
			}
		}
		if (transformedValue >= 0 && transformedValue < modelChoices.length - 1) {
			if (-1 == modelChoices[transformedValue]) {
				return null;
			}
			return (ServerChecks) definitionLoader.getEntry(modelChoices[transformedValue], (byte) 114);
		}
		int fallback = modelChoices[modelChoices.length - 1];
		if (-1 != fallback) {
			return (ServerChecks) definitionLoader.getEntry(fallback, (byte) 50);
		}
		return null;
	}

	/**
	 * Returns defaultValue when there is no opcode 249 table or the key is absent. It casts to
	 * IntNode, so a key stored as a string fails here.
	 */
	public int getParamValue(int key, int defaultValue, int dummy) {
		if (null == paramTable) {
			return defaultValue;
		}
		IntNode node = (IntNode) paramTable.getNode(key);
		if (node == null) {
			return defaultValue;
		}
		// The IntNode value is read through the factor -135840671; getParamValueB through
		// getParamValueE repeat this lookup exactly.
		return -135840671 * node.value;
	}

	/**
	 * Builds the transformed base model for one shape and rotation. It adds request bits for each
	 * change it will make, finds or builds the raw merged model in stateReset.modelCache, then
	 * copies it and applies flip, rotation, recolour, texture, bounds, scale and translation in
	 * that order. It returns null when no group matches shapeType or any file's bytes are missing.
	 */
	RenderBuffer buildBaseModel(AbstractRenderer2 context, int flags, int shapeType, int rotation, MapRegionData region) {
		// ambient is 64 plus the heightMultiplier value and contrast is 850 plus the heightOffset
		// value. Both go to context.buildModel and are compared against a cached model to decide
		// on setSpeed and setLod. The local contrast hides the field of the same name.
		int ambient = -993287441 * heightMultiplier + 64;
		int contrast = heightOffset * -728719865 + 850;
		int requestedFlags = flags;
		// flip reduces to mirrored OR (shapeType is SHAPE_2 AND rotation > 3). A mirrored
		// definition always flips; an unmirrored SHAPE_2 flips at rotation 4 but not at rotation
		// 2.
		boolean flip = !(!mirrored
				&& (LocShapeType.SHAPE_2.shapeId * -278097007 != shapeType || rotation <= 3));
		if (flip) {
			flags |= 0x10;
		}
		// At rotation 0, the X and Z bits are added only for a non-default scale or translation;
		// any other rotation adds 0xd (0x1, 0x4 and 0x8) at once.
		if (rotation == 0) {
			if (128 != -185149983 * lightingX || 0 != translateX * -1037174671) {
				flags |= 0x1;
			}
			if (lightingZ * -2107719771 != 128 || translateZ * -1003133621 != 0) {
				flags |= 0x4;
			}
		} else {
			flags |= 0xd;
		}
		if (-1793513023 * lightingY != 128 || 0 != 1960290863 * translateY) {
			flags |= 0x2;
		}
		if (null != recolorFrom) {
			flags |= 0x4000;
		}
		if (null != textureFrom) {
			flags |= 0x8000;
		}
		if (0 != boundsAlpha) {
			flags |= 0x80000;
		}
		RenderBuffer model = null;
		if (modelTypes != null) {
			// The first group whose type equals shapeType wins; with no match, the method returns
			// null without touching any cache.
			int typeIndex = -1;
			for (int idx = 0; idx < modelTypes.length; idx++) {
				if (shapeType == modelTypes[idx]) {
					typeIndex = idx;
					break;
				}
			}
			if (typeIndex == -1) {
				return null;
			}
			// A region's flags array, when present, replaces the definition's own file ids for
			// this group.
			int[] ids = null != region && region.flags != null ? region.flags
					: modelFiles[typeIndex];
			int count = ids.length;
			if (count > 0) {
				// Raw-model cache key: start from the scaled context id, then for each file id set
				// key = id + key * 67783. One id 42 with context value c gives 42 + 67783c, and
				// the order of the ids changes the key.
				long key = context.contextId * 1892764597;
				for (int idx = 0; idx < count; idx++) {
					key = ids[idx] + key * 67783L;
				}
				synchronized (stateReset.modelCache) {
					model = (RenderBuffer) stateReset.modelCache.get(key);
				}
				if (model != null) {
					// A cached raw model built with other ambient or contrast values adds 0x1000
					// or 0x2000, so the copy may be adjusted by setSpeed and setLod below.
					if (ambient != model.getLabelCount()) {
						flags |= 0x1000;
					}
					if (contrast != model.getBoneCount()) {
						flags |= 0x2000;
					}
				}
				if (null == model || context.compareFlags(model.getFlags(), flags) != 0) {
					// The raw model is built with 0x1f01f on top of the request, plus the old
					// entry's flags, so it can serve wider later requests.
					int buildFlags = flags | 0x1f01f;
					if (model != null) {
						buildFlags = context.mergeFlags(buildFlags, model.getFlags());
					}
					Model modelData = null;
					// stateReset.models is a shared scratch array that holds the parts of a
					// multi-part model until they are merged, so filling it is guarded by its own
					// lock.
					synchronized (stateReset.models) {
						for (int idx = 0; idx < count; idx++) {
							byte[] payload = stateReset.loadBytes(ids[idx], -1451659141);
							// A missing payload returns null before anything is cached;
							// isModelReady tests the same file ids through stateReset.hasEntry.
							if (payload == null) {
								return null;
							}
							modelData = new Model(payload);
							// Models whose version is below 13 get shiftCoordinates(2) before use.
							if (modelData.modelVersion < 13) {
								modelData.shiftCoordinates(2);
							}
							if (count > 1) {
								stateReset.models[idx] = modelData;
							}
						}
						// With several parts, the merged Model replaces the last single part; a
						// lone part is used directly and never placed in the scratch array.
						if (count > 1) {
							modelData = new Model(stateReset.models, count);
						}
					}
					// The cached raw model is built with ambient, contrast and stateReset.version,
					// so later copies are adjusted only when those values differ.
					model = context.buildModel(modelData, buildFlags, stateReset.version * 2077126391, ambient,
							contrast);
					synchronized (stateReset.modelCache) {
						stateReset.modelCache.put(model, key);
					}
				}
			}
		}
		if (model == null) {
			return null;
		}
		// The copy is made with the full request flags, not requestedFlags, so every step below is
		// permitted on it.
		RenderBuffer working = model.copyWithLod((byte) 0, flags, true);
		if (ambient != model.getLabelCount()) {
			working.setSpeed(ambient);
		}
		if (contrast != model.getBoneCount()) {
			working.setLod(contrast);
		}
		if (flip) {
			working.compact();
		}
		// SHAPE_4 at rotation above 3 gets an extra setBrightness(2048) and a move of (180, 0,
		// -180) before the quarter-turn step.
		if (shapeType == -278097007 * LocShapeType.SHAPE_4.shapeId && rotation > 3) {
			working.setBrightness(2048);
			working.moveBy(180, 0, -180);
		}
		// Each quarter turn adds 4096: rotation 1 gives 4096, 2 gives 8192, 3 gives 12288 and 0
		// gives nothing. Rotation 6 gives 8192, and for SHAPE_4 this follows the 2048 step above.
		int quarterTurns = rotation & 0x3;
		if (1 == quarterTurns) {
			working.setBrightness(4096);
		} else if (quarterTurns == 2) {
			working.setBrightness(8192);
		} else if (quarterTurns == 3) {
			working.setBrightness(12288);
		}
		// Pair i uses shadePalette[recolorIndex[i] & 0xff] when recolorIndex covers i, else the
		// region's overlayIds or recolorTo. An overlay array must be at least as long as
		// recolorFrom.
		if (null != recolorFrom) {
			short[] activeTo;
			if (null != region && null != region.overlayIds) {
				activeTo = region.overlayIds;
			} else {
				activeTo = recolorTo;
			}
			for (int idx = 0; idx < recolorFrom.length; idx++) {
				if (null != recolorIndex && idx < recolorIndex.length) {
					working.setScale(recolorFrom[idx], shadePalette[recolorIndex[idx] & 0xff]);
				} else {
					working.setScale(recolorFrom[idx], activeTo[idx]);
				}
			}
		}
		// Texture pairs use region.underlayIds when present, else textureTo, with the same length
		// requirement.
		if (null != textureFrom) {
			short[] activeTo;
			if (region != null && region.underlayIds != null) {
				activeTo = region.underlayIds;
			} else {
				activeTo = textureTo;
			}
			for (int idx = 0; idx < textureFrom.length; idx++) {
				working.setOffset(textureFrom[idx], activeTo[idx]);
			}
		}
		if (0 != boundsAlpha) {
			working.setBounds(boundsX, boundsY, boundsZ, boundsAlpha & 0xff);
		}
		// The scale call runs when any axis differs from 128 and passes all three values.
		if (-185149983 * lightingX != 128 || 128 != -1793513023 * lightingY || -2107719771 * lightingZ != 128) {
			working.scale(-185149983 * lightingX, lightingY * -1793513023, lightingZ * -2107719771);
		}
		if (0 != translateX * -1037174671 || 0 != translateY * 1960290863 || 0 != translateZ * -1003133621) {
			working.moveBy(-1037174671 * translateX, 1960290863 * translateY, -1003133621 * translateZ);
		}
		// setAlpha receives the flags the caller passed in, without the request bits this method
		// added.
		working.setAlpha(requestedFlags);
		return working;
	}

	/**
	 * Without modelChoices, this definition qualifies when animationDelay reads other than -1 or
	 * extraModelIds exists. With modelChoices, each id other than -1, including the fallback slot,
	 * is loaded and tested the same way, and the first match returns true. Every loaded definition
	 * must be non-null.
	 */
	public boolean hasDefaultOption(int dummy) {
		if (modelChoices == null) {
			return -1 != 1793207897 * animationDelay || null != extraModelIds;
		}
		for (int idx = 0; idx < modelChoices.length; idx++) {
			if (-1 != modelChoices[idx]) {
				ServerChecks def = (ServerChecks) definitionLoader.getEntry(modelChoices[idx], (byte) 95);
				if (def.animationDelay * 1793207897 != -1 || def.extraModelIds != null) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * True after opcode 24 with a real id, or after any opcode 106, even one with a count of 0.
	 */
	public boolean hasModelList(byte dummy) {
		return null != modelIds;
	}

	/**
	 * Same steps as buildModel, including returning the cached instance when nothing changes.
	 */
	public final synchronized RenderBuffer buildModelB(AbstractRenderer2 context, int flags, int shapeType, int rotation,
			HeightMap lightA, HeightMap lightB, int lightX, int lightY, int lightZ, SequencePlayer sequence,
			MapRegionData region) {
		if (RenderableUtil.isInRange(shapeType, (byte) -63)) {
			shapeType = LocShapeType.SHAPE_4.shapeId * -278097007;
		}
		long cacheKey = (shapeType << 3) + (1730605431 * definitionKey << 10) + rotation;
		int origFlags = flags;
		cacheKey |= 1892764597 * context.contextId << 29;
		if (region != null) {
			cacheKey |= (long) (region.packedKey * -246718424471845179L) << 32;
		}
		if (sequence != null) {
			flags |= sequence.getFlags((short) 979);
		}
		if (3 == modelMode) {
			flags |= 0x7;
		} else {
			if (modelMode != 0 || rotationX * -1174839865 != 0) {
				flags |= 0x2;
			}
			if (-1364542915 * rotationY != 0) {
				flags |= 0x1;
			}
			if (1808441801 * rotationZ != 0) {
				flags |= 0x4;
			}
		}
		if (-278097007 * LocShapeType.SHAPE_10.shapeId == shapeType && rotation > 3) {
			flags |= 0x5;
		}
		RenderBuffer model;
		synchronized (stateReset.renderCache) {
			model = (RenderBuffer) stateReset.renderCache.get(cacheKey);
		}
		if (null == model || context.compareFlags(model.getFlags(), flags) != 0) {
			if (null != model) {
				flags = context.mergeFlags(flags, model.getFlags());
			}
			model = buildBaseModelWithFlags(context, flags, shapeType, rotation, region, 72856934);
			if (model == null) {
				return null;
			}
			synchronized (stateReset.renderCache) {
				stateReset.renderCache.put(model, cacheKey);
			}
		}
		boolean ok = false;
		if (sequence != null) {
			model = model.copyWithLod((byte) 1, flags, true);
			ok = true;
			sequence.renderModel(model, rotation & 0x3, -1400675548);
		}
		if (LocShapeType.SHAPE_10.shapeId * -278097007 == shapeType && rotation > 3) {
			if (!ok) {
				model = model.copyWithLod((byte) 3, flags, true);
				ok = true;
			}
			model.rotateX(2048);
		}
		if (0 != modelMode) {
			if (!ok) {
				model = model.copyWithLod((byte) 3, flags, true);
				ok = true;
			}
			model.renderFaceTextured(modelMode, interactionArg * 1903626351, lightA, lightB, lightX, lightY, lightZ);
		}
		if (0 != -1364542915 * rotationY || 0 != -1174839865 * rotationX || 1808441801 * rotationZ != 0) {
			if (!ok) {
				model = model.copyWithLod((byte) 3, flags, true);
				ok = true;
			}
			model.moveBy(rotationY * -1364542915, -1174839865 * rotationX, 1808441801 * rotationZ);
		}
		if (ok) {
			model.setAlpha(origFlags);
		}
		return model;
	}

	// Picks one of the weighted models; weights are scaled to a 0..65535 range.
	public int pickRandomModel(byte dummy) {
		// A single id is returned without a roll, while an empty array from opcode 106 with count
		// 0 throws on modelIds[0]. The roll lies in 0..65534, and the first entry whose weight is
		// at least the remaining roll wins. With weights 16383 and 49151, a roll of 20000 passes
		// the first entry, drops to 3617 and picks the second.
		if (modelIds != null) {
			if (modelIds.length <= 1) {
				return modelIds[0];
			}
			int roll = (int) (Math.random() * 65535.0);
			for (int idx = 0; idx < modelIds.length; idx++) {
				if (roll <= modelWeights[idx]) {
					return modelIds[idx];
				}
				roll -= modelWeights[idx];
			}
		}
		return -1;
	}

	/**
	 * Casts to ObjectNode, so a key stored as an int fails here. Otherwise the defaults work as in
	 * getParamValue.
	 */
	public String getParamString(int key, String defaultValue, int dummy) {
		if (paramTable == null) {
			return defaultValue;
		}
		ObjectNode node = (ObjectNode) paramTable.getNode(key);
		if (node == null) {
			return defaultValue;
		}
		return (String) node.value;
	}

	/**
	 * Returns the modelIds array itself, not modelChoices and not a copy, so a caller's changes
	 * reach this definition.
	 */
	public int[] getModelChoices(short dummy) {
		return modelIds;
	}

	/**
	 * Returns -1 when none of opcodes 190–195 appeared. Otherwise index must be 0–5, and unset
	 * slots also read -1.
	 */
	public int getExtraValue(int index, byte dummy) {
		if (null == paramInts) {
			return -1;
		}
		return paramInts[index];
	}

	/**
	 * Same post-decode pass as setMode, with the same requirement to run after decoding.
	 */
	@Override
	public void reset() {
		applyDefaults(-529368539);
		if (hasTerrainHeight) {
			boundsMode = 0;
		}
		if (!stateReset.enabled && resetOnLoad) {
			paramStrings = null;
			extraIds = null;
		}
	}

	/**
	 * Same opcode loop as readPayload, ending at the zero byte.
	 */
	@Override
	public void readState(Buffer buffer) {
		while (true) {
			int opcode = buffer.getUByte(605532321);
			if (0 == opcode) {
				break;
			}
			decodeOpcode(buffer, opcode, (byte) 9);
		}
	}

	/**
	 * Same steps as buildCachedModel, and it also returns the shared stateReset.pair, which the
	 * next call overwrites.
	 */
	public final synchronized ObjectPair buildCachedModelAlt(AbstractRenderer2 context, int flags, int shapeType,
			int rotation, HeightMap lightA, HeightMap lightB, int lightX, int lightY, int lightZ,
			boolean retainAnimation, MapRegionData region) {
		if (RenderableUtil.isInRange(shapeType, (byte) -124)) {
			shapeType = -278097007 * LocShapeType.SHAPE_4.shapeId;
		}
		long key = (long) (rotation + ((shapeType << 3) + (1730605431 * definitionKey << 10)))
				| 1892764597 * context.contextId << 29;
		if (region != null) {
			key |= (long) (region.packedKey * -246718424471845179L) << 32;
		}
		boolean needsSaved = retainAnimation;
		int modelFlags = flags;
		if (modelMode == 3) {
			modelFlags |= 0x7;
		} else {
			if (0 != modelMode || 0 != rotationX * -1174839865) {
				modelFlags |= 0x2;
			}
			if (0 != rotationY * -1364542915) {
				modelFlags |= 0x1;
			}
			if (0 != rotationZ * 1808441801) {
				modelFlags |= 0x4;
			}
		}
		if (needsSaved) {
			modelFlags |= 0x40000;
		}
		boolean recolor = modelMode != 0 && (lightA != null || lightB != null);
		boolean translateNeeded = (0 != rotationY * -1364542915 || rotationX * -1174839865 != 0
				|| rotationZ * 1808441801 != 0);
		ObjectPair base;
		synchronized (stateReset.pairCache) {
			base = (ObjectPair) stateReset.pairCache.get(key);
		}
		RenderBuffer baseModel = null != base ? (RenderBuffer) base.first : null;
		SceneEffect savedSlice = null;
		if (null == baseModel || context.compareFlags(baseModel.getFlags(), modelFlags) != 0) {
			if (null != baseModel) {
				modelFlags = context.mergeFlags(modelFlags, baseModel.getFlags());
			}
			int extraFlags = modelFlags;
			if (shapeType == LocShapeType.SHAPE_10.shapeId * -278097007 && rotation > 3) {
				extraFlags |= 0x5;
			}
			baseModel = buildBaseModelWithFlags(context, extraFlags, shapeType, rotation, region, 72856934);
			if (null == baseModel) {
				return null;
			}
			if (LocShapeType.SHAPE_10.shapeId * -278097007 == shapeType && rotation > 3) {
				baseModel.rotateX(2048);
			}
			if (needsSaved && !recolor && !translateNeeded) {
				savedSlice = baseModel.copyFrameDataInto(null);
			}
			baseModel.setAlpha(modelFlags);
			base = new ObjectPair(baseModel, savedSlice);
			synchronized (stateReset.pairCache) {
				stateReset.pairCache.put(base, key);
			}
		} else {
			savedSlice = (SceneEffect) base.second;
			if (needsSaved && savedSlice == null && !recolor && !translateNeeded) {
				savedSlice = (SceneEffect) (base.second = baseModel.copyFrameDataInto(null));
			}
		}
		RenderBuffer working;
		if (!recolor && !translateNeeded) {
			working = baseModel.copyWithLod((byte) 0, flags, true);
		} else {
			working = baseModel.copyWithLod((byte) 0, modelFlags, true);
			if (recolor) {
				working.renderFaceTextured(modelMode, interactionArg * 1903626351, lightA, lightB, lightX, lightY,
						lightZ);
			}
			if (translateNeeded) {
				working.moveBy(rotationY * -1364542915, rotationX * -1174839865, 1808441801 * rotationZ);
			}
			if (needsSaved) {
				savedSlice = working.copyFrameDataInto(null);
			}
			working.setAlpha(flags);
		}
		stateReset.pair.first = working;
		stateReset.pair.second = savedSlice;
		return stateReset.pair;
	}

	/**
	 * Has the same branches and operand layouts as decodeOpcode, decodeOpcodeCopy2 and
	 * decodeOpcodeCopy3, so a stream read by any of them leaves the same fields.
	 */
	void decodeOpcodeCopy1(Buffer buffer, int opcode) {
		if (opcode == 1) {
			int groupCount = buffer.getUByte(2006325671);
			modelTypes = new byte[groupCount];
			modelFiles = new int[groupCount][];
			for (int group = 0; group < groupCount; group++) {
				modelTypes[group] = buffer.getRawByte((byte) 9);
				int modelCount = buffer.getUByte(793121030);
				modelFiles[group] = new int[modelCount];
				for (int index = 0; index < modelCount; index++) {
					modelFiles[group][index] = (buffer.getSmartOrMinusOne(-1426535983));
				}
			}
		} else if (2 == opcode) {
			name = buffer.getString(1073867331).intern();
		} else if (opcode == 14) {
			scaleX = buffer.getUByte(1658734127) * 1252561753;
		} else if (opcode == 15) {
			scaleY = buffer.getUByte(1225020371) * 1677760951;
		} else if (opcode == 17) {
			boundsMode = 0;
		} else if (opcode == 18) {
			// no payload
		} else if (opcode == 19) {
			mapIconId = buffer.getUByte(693073818) * -154451105;
		} else if (21 == opcode) {
			modelMode = (byte) 1;
		} else if (22 == opcode) {
			isInteractive = true;
		} else if (opcode == 23) {
			renderPriority = -2053578139;
		} else if (24 == opcode) {
			int modelId = buffer.getSmartOrMinusOne(939924375);
			if (-1 != modelId) {
				modelIds = new int[] { modelId };
			}
		} else if (opcode == 27) {
			boundsMode = -1616112315;
		} else if (opcode == 28) {
			sizeX = (buffer.getUByte(670504203) << 2) * 37017537;
		} else if (opcode == 29) {
			heightMultiplier = buffer.getRawByte((byte) 14) * -176829425;
		} else if (opcode == 39) {
			heightOffset = buffer.getRawByte((byte) -37) * 1123036819;
		} else if (opcode >= 30 && opcode < 35) {
			paramStrings[opcode - 30] = buffer.getString(-908314842).intern();
		} else if (opcode == 40) {
			int colourChangeCount = buffer.getUByte(1359889246);
			recolorFrom = new short[colourChangeCount];
			recolorTo = new short[colourChangeCount];
			for (int index = 0; index < colourChangeCount; index++) {
				recolorFrom[index] = (short) buffer.getShortLEF((byte) 0);
				recolorTo[index] = (short) buffer.getShortLEF((byte) 0);
			}
		} else if (41 == opcode) {
			int textureChangeCount = buffer.getUByte(1298488017);
			textureFrom = new short[textureChangeCount];
			textureTo = new short[textureChangeCount];
			for (int index = 0; index < textureChangeCount; index++) {
				textureFrom[index] = (short) buffer.getShortLEF((byte) 0);
				textureTo[index] = (short) buffer.getShortLEF((byte) 0);
			}
		} else if (opcode == 42) {
			int needed = buffer.getUByte(1753710699);
			recolorIndex = new byte[needed];
			for (int index = 0; index < needed; index++) {
				recolorIndex[index] = buffer.getRawByte((byte) 93);
			}
		} else if (opcode == 44) {
			int mask = buffer.getShortLEF((byte) 0);
			int bitCount = 0;
			for (int remaining = mask; remaining > 0; remaining >>= 1) {
				bitCount++;
			}
			bitIndexA = new byte[bitCount];
			byte value = 0;
			for (int bit = 0; bit < bitCount; bit++) {
				if ((mask & 1 << bit) > 0) {
					bitIndexA[bit] = value;
					value++;
				} else {
					bitIndexA[bit] = (byte) -1;
				}
			}
		} else if (opcode == 45) {
			int mask = buffer.getShortLEF((byte) 0);
			int bitCount = 0;
			for (int remaining = mask; remaining > 0; remaining >>= 1) {
				bitCount++;
			}
			bitIndexB = new byte[bitCount];
			byte value = 0;
			for (int bit = 0; bit < bitCount; bit++) {
				if ((mask & 1 << bit) > 0) {
					bitIndexB[bit] = value;
					value++;
				} else {
					bitIndexB[bit] = (byte) -1;
				}
			}
		} else if (62 == opcode) {
			mirrored = true;
		} else if (opcode == 64) {
			isInteractable = false;
		} else if (65 == opcode) {
			lightingX = buffer.getShortLEF((byte) 0) * -910152159;
		} else if (66 == opcode) {
			lightingY = buffer.getShortLEF((byte) 0) * 1163519553;
		} else if (67 == opcode) {
			lightingZ = buffer.getShortLEF((byte) 0) * 629542957;
		} else if (opcode == 69) {
			buffer.getUByte(2045527032);
		} else if (70 == opcode) {
			translateX = (buffer.getSignedShort(535047250) << 2) * 381601937;
		} else if (opcode == 71) {
			translateY = (buffer.getSignedShort(671310810) << 2) * 942922959;
		} else if (opcode == 72) {
			translateZ = (buffer.getSignedShort(440415163) << 2) * -59966365;
		} else if (opcode == 73) {
			clipsMinimap = true;
		} else if (opcode == 74) {
			hasTerrainHeight = true;
		} else if (opcode == 75) {
			maxModelHeight = buffer.getUByte(1462873685) * 1929862159;
		} else if (opcode == 77 || opcode == 92) {
			varpId = buffer.getShortLEF((byte) 0) * -2028962183;
			if (varpId * 774474697 == 65535) {
				varpId = 2028962183;
			}
			varbitId = buffer.getShortLEF((byte) 0) * -1619861873;
			if (65535 == -1468628881 * varbitId) {
				varbitId = 1619861873;
			}
			int fallbackChoice = -1;
			if (opcode == 92) {
				fallbackChoice = buffer.getSmartOrMinusOne(-42420965);
			}
			int lastChoice = buffer.getUByte(1107872975);
			// With N=0 the array has two slots: one per-value id and the fallback.
			modelChoices = new int[lastChoice + 2];
			for (int index = 0; index <= lastChoice; index++) {
				modelChoices[index] = buffer.getSmartOrMinusOne(-676613498);
			}
			modelChoices[lastChoice + 1] = fallbackChoice;
		} else if (opcode == 78) {
			animationDelay = buffer.getShortLEF((byte) 0) * 1411529193;
			defaultAnimation = buffer.getUByte(1659959051) * -574692449;
		} else if (opcode == 79) {
			randomAnimStart = buffer.getShortLEF((byte) 0) * 821994213;
			animationSpeed = buffer.getShortLEF((byte) 0) * 47981353;
			defaultAnimation = buffer.getUByte(1205739706) * -574692449;
			int count = buffer.getUByte(676893219);
			extraModelIds = new int[count];
			for (int idx = 0; idx < count; idx++) {
				extraModelIds[idx] = buffer.getShortLEF((byte) 0);
			}
		} else if (81 == opcode) {
			modelMode = (byte) 2;
			interactionArg = buffer.getUByte(418248351) * -1554608384;
		} else if (opcode == 82) {
			clearBoundsMode = true;
		} else if (opcode == 88) {
			collides = false;
		} else if (89 == opcode) {
			visible = false;
		} else if (91 == opcode) {
			resetOnLoad = true;
		} else if (93 == opcode) {
			modelMode = (byte) 3;
			interactionArg = buffer.getShortLEF((byte) 0) * 1839421071;
		} else if (94 == opcode) {
			modelMode = (byte) 4;
		} else if (opcode == 95) {
			modelMode = (byte) 5;
			interactionArg = buffer.getSignedShort(1230290818) * 1839421071;
		} else if (opcode == 97) {
			blocksPath = true;
		} else if (98 == opcode) {
			isSelectable = true;
		} else if (opcode == 99 || opcode == 100) {
			buffer.getUByte(1998049839);
			buffer.getShortLEF((byte) 0);
		} else if (101 == opcode) {
			decorOffset = buffer.getUByte(1967896544) * -977445793;
		} else if (102 == opcode) {
			resizeY = buffer.getShortLEF((byte) 0) * 1225205717;
		} else if (opcode == 103) {
			renderPriority = 0;
		} else if (opcode == 104) {
			scaleFactor = buffer.getUByte(651960341) * 1037406131;
		} else if (opcode == 105) {
			usesAltModel = true;
		} else if (opcode == 106) {
			// Weights 2 and 2 give a total of 4, and each becomes 2 * 65535 / 4 = 32767.
			int count = buffer.getUByte(1750589353);
			int totalWeight = 0;
			modelIds = new int[count];
			modelWeights = new int[count];
			for (int index = 0; index < count; index++) {
				modelIds[index] = buffer.getSmartOrMinusOne(1154500727);
				totalWeight += modelWeights[index] = buffer.getUByte(1560216593);
			}
			for (int index = 0; index < count; index++) {
				modelWeights[index] = modelWeights[index] * 65535 / totalWeight;
			}
		} else if (107 == opcode) {
			contrast = buffer.getShortLEF((byte) 0) * 585619171;
		} else if (opcode >= 150 && opcode < 155) {
			paramStrings[opcode - 150] = buffer.getString(1676462671).intern();
			if (!stateReset.enabled) {
				paramStrings[opcode - 150] = null;
			}
		} else if (160 == opcode) {
			int count = buffer.getUByte(626591197);
			extraIds = new int[count];
			for (int index = 0; index < count; index++) {
				extraIds[index] = buffer.getShortLEF((byte) 0);
			}
		} else if (162 == opcode) {
			modelMode = (byte) 3;
			interactionArg = buffer.getIntReversed((byte) -26) * 1839421071;
		} else if (163 == opcode) {
			boundsX = buffer.getRawByte((byte) -33);
			boundsY = buffer.getRawByte((byte) 1);
			boundsZ = buffer.getRawByte((byte) 95);
			boundsAlpha = buffer.getRawByte((byte) -100);
		} else if (164 == opcode) {
			rotationY = buffer.getSignedShort(792350868) * 2087333141;
		} else if (165 == opcode) {
			rotationX = buffer.getSignedShort(83474408) * 1024021495;
		} else if (166 == opcode) {
			rotationZ = buffer.getSignedShort(255571134) * 1987135609;
		} else if (167 == opcode) {
			resizeZ = buffer.getShortLEF((byte) 0) * 496818259;
		} else if (168 != opcode && opcode != 169) {
			if (170 == opcode) {
				offsetX = buffer.getSmartOffset((short) 595) * -125213943;
			} else if (171 == opcode) {
				offsetY = buffer.getSmartOffset((short) 595) * 1595598543;
			} else if (opcode == 173) {
				shadowStrength = buffer.getShortLEF((byte) 0) * -2074204601;
				shadowRadius = buffer.getShortLEF((byte) 0) * 1915388479;
			} else if (opcode == 177) {
				hasShadow = true;
			} else if (opcode == 178) {
				fogDistance = buffer.getUByte(1204976756) * -390626545;
			} else if (186 == opcode) {
				orderType = (OrderEnum) ClanUtils.findById(ResidueDefaults.getDefaultTypes(532772961),
						buffer.getUByte(2074037556), (byte) 61);
			} else if (opcode == 188) {
				// no payload
			} else if (189 == opcode) {
				isAnimated = true;
			} else if (opcode >= 190 && opcode < 196) {
				if (null == paramInts) {
					paramInts = new int[6];
					Arrays.fill(paramInts, -1);
				}
				paramInts[opcode - 190] = buffer.getShortLEF((byte) 0);
			} else if (196 == opcode) {
				ClanUtils.findById(PendingRequest.getAuthModes(1205058759), buffer.getUByte(850610847), (byte) 80);
			} else if (197 == opcode) {
				ClanUtils.findById(AbstractNetHelper.getModes(1668168559), buffer.getUByte(984660432), (byte) 6);
			} else if (198 == opcode || 199 == opcode) {
				// no payload
			} else if (opcode == 200) {
				clipped = true;
			} else if (opcode == 201) {
				bounds = new BoundingBox();
				bounds.minX = buffer.getSignedSmartB(1582311586);
				bounds.minY = buffer.getSignedSmartB(1295012430);
				bounds.minZ = buffer.getSignedSmartB(189385813);
				bounds.maxX = buffer.getSignedSmartB(1114602278);
				bounds.maxY = buffer.getSignedSmartB(-41874741);
				bounds.maxZ = buffer.getSignedSmartB(-672381959);
			} else if (opcode == 249) {
				int count = buffer.getUByte(1653049785);
				if (paramTable == null) {
					int size = SlotChecker.nextPowerOfTwo(count, -566872615);
					paramTable = new NodeHashTable(size);
				}
				for (int paramIdx = 0; paramIdx < count; paramIdx++) {
					boolean string = buffer.getUByte(1564456019) == 1;
					int key = buffer.getMedium((byte) 21);
					ManagedNode node;
					if (string) {
						node = new ObjectNode(buffer.getString(397104724).intern());
					} else {
						node = new IntNode(buffer.getIntReversed((byte) -14));
					}
					paramTable.insert(node, key);
				}
			}
		}
	}

	/**
	 * The base-model builder that every buildModel and buildCachedModel variant calls, with the
	 * same steps as buildBaseModel. A null return makes those callers return null without caching
	 * anything.
	 */
	RenderBuffer buildBaseModelWithFlags(AbstractRenderer2 context, int flags, int shapeType, int rotation,
			MapRegionData region, int dummy) {
		int ambient = -993287441 * heightMultiplier + 64;
		int contrast = heightOffset * -728719865 + 850;
		int requestedFlags = flags;
		// For an unmirrored SHAPE_2 at rotation 5, flip is true, which adds 0x10 and a compact()
		// step on the copy.
		boolean flip = !(!mirrored
				&& (LocShapeType.SHAPE_2.shapeId * -278097007 != shapeType || rotation <= 3));
		if (flip) {
			flags |= 0x10;
		}
		if (rotation == 0) {
			if (128 != -185149983 * lightingX || 0 != translateX * -1037174671) {
				flags |= 0x1;
			}
			if (lightingZ * -2107719771 != 128 || translateZ * -1003133621 != 0) {
				flags |= 0x4;
			}
		} else {
			// Rotations 1 to 7 always request 0x1, 0x4 and 0x8 here, even with a default scale and
			// no translation.
			flags |= 0xd;
		}
		if (-1793513023 * lightingY != 128 || 0 != 1960290863 * translateY) {
			flags |= 0x2;
		}
		if (null != recolorFrom) {
			flags |= 0x4000;
		}
		if (null != textureFrom) {
			flags |= 0x8000;
		}
		if (0 != boundsAlpha) {
			flags |= 0x80000;
		}
		RenderBuffer model = null;
		if (modelTypes != null) {
			int typeIndex = -1;
			for (int idx = 0; idx < modelTypes.length; idx++) {
				if (shapeType == modelTypes[idx]) {
					typeIndex = idx;
					break;
				}
			}
			if (typeIndex == -1) {
				return null;
			}
			int[] ids = null != region && region.flags != null ? region.flags
					: modelFiles[typeIndex];
			int count = ids.length;
			if (count > 0) {
				// Two ids 3 and 4 with context value c give the key 4 + (3 + 67783c) * 67783.
				long key = context.contextId * 1892764597;
				for (int idx = 0; idx < count; idx++) {
					key = ids[idx] + key * 67783L;
				}
				synchronized (stateReset.modelCache) {
					model = (RenderBuffer) stateReset.modelCache.get(key);
				}
				if (model != null) {
					if (ambient != model.getLabelCount()) {
						flags |= 0x1000;
					}
					if (contrast != model.getBoneCount()) {
						flags |= 0x2000;
					}
				}
				if (null == model || context.compareFlags(model.getFlags(), flags) != 0) {
					int buildFlags = flags | 0x1f01f;
					if (model != null) {
						buildFlags = context.mergeFlags(buildFlags, model.getFlags());
					}
					Model modelData = null;
					synchronized (stateReset.models) {
						for (int idx = 0; idx < count; idx++) {
							byte[] payload = stateReset.loadBytes(ids[idx], 1197506793);
							if (payload == null) {
								return null;
							}
							modelData = new Model(payload);
							if (modelData.modelVersion < 13) {
								modelData.shiftCoordinates(2);
							}
							if (count > 1) {
								stateReset.models[idx] = modelData;
							}
						}
						if (count > 1) {
							modelData = new Model(stateReset.models, count);
						}
					}
					model = context.buildModel(modelData, buildFlags, stateReset.version * 2077126391, ambient,
							contrast);
					synchronized (stateReset.modelCache) {
						stateReset.modelCache.put(model, key);
					}
				}
			}
		}
		if (model == null) {
			return null;
		}
		// From here on, only the copy is modified; the raw model stays as cached in modelCache.
		RenderBuffer working = model.copyWithLod((byte) 0, flags, true);
		if (ambient != model.getLabelCount()) {
			working.setSpeed(ambient);
		}
		if (contrast != model.getBoneCount()) {
			working.setLod(contrast);
		}
		if (flip) {
			working.compact();
		}
		if (shapeType == -278097007 * LocShapeType.SHAPE_4.shapeId && rotation > 3) {
			working.setBrightness(2048);
			working.moveBy(180, 0, -180);
		}
		int quarterTurns = rotation & 0x3;
		if (1 == quarterTurns) {
			working.setBrightness(4096);
		} else if (quarterTurns == 2) {
			working.setBrightness(8192);
		} else if (quarterTurns == 3) {
			working.setBrightness(12288);
		}
		if (null != recolorFrom) {
			short[] activeTo;
			if (null != region && null != region.overlayIds) {
				activeTo = region.overlayIds;
			} else {
				activeTo = recolorTo;
			}
			for (int idx = 0; idx < recolorFrom.length; idx++) {
				if (null != recolorIndex && idx < recolorIndex.length) {
					// With recolorIndex {7} and two recolour pairs, pair 0 takes shadePalette[7]
					// and pair 1 takes its normal target.
					working.setScale(recolorFrom[idx], shadePalette[recolorIndex[idx] & 0xff]);
				} else {
					working.setScale(recolorFrom[idx], activeTo[idx]);
				}
			}
		}
		if (null != textureFrom) {
			short[] activeTo;
			if (region != null && region.underlayIds != null) {
				activeTo = region.underlayIds;
			} else {
				activeTo = textureTo;
			}
			for (int idx = 0; idx < textureFrom.length; idx++) {
				working.setOffset(textureFrom[idx], activeTo[idx]);
			}
		}
		if (0 != boundsAlpha) {
			working.setBounds(boundsX, boundsY, boundsZ, boundsAlpha & 0xff);
		}
		if (-185149983 * lightingX != 128 || 128 != -1793513023 * lightingY || -2107719771 * lightingZ != 128) {
			working.scale(-185149983 * lightingX, lightingY * -1793513023, lightingZ * -2107719771);
		}
		if (0 != translateX * -1037174671 || 0 != translateY * 1960290863 || 0 != translateZ * -1003133621) {
			working.moveBy(-1037174671 * translateX, 1960290863 * translateY, -1003133621 * translateZ);
		}
		working.setAlpha(requestedFlags);
		return working;
	}

	/**
	 * Same branches as decodeOpcode, so a repeated opcode 249 again adds entries to the table
	 * built earlier.
	 */
	void decodeOpcodeCopy2(Buffer buffer, int opcode) {
		if (opcode == 1) {
			int groupCount = buffer.getUByte(2011204379);
			modelTypes = new byte[groupCount];
			modelFiles = new int[groupCount][];
			for (int group = 0; group < groupCount; group++) {
				modelTypes[group] = buffer.getRawByte((byte) 37);
				int modelCount = buffer.getUByte(520538861);
				modelFiles[group] = new int[modelCount];
				for (int index = 0; index < modelCount; index++) {
					modelFiles[group][index] = (buffer.getSmartOrMinusOne(417819222));
				}
			}
		} else if (2 == opcode) {
			name = buffer.getString(-145875595).intern();
		} else if (opcode == 14) {
			scaleX = buffer.getUByte(758931254) * 1252561753;
		} else if (opcode == 15) {
			scaleY = buffer.getUByte(614627386) * 1677760951;
		} else if (opcode == 17) {
			boundsMode = 0;
		} else if (opcode == 18) {
			// no payload
		} else if (opcode == 19) {
			mapIconId = buffer.getUByte(1923622146) * -154451105;
		} else if (21 == opcode) {
			modelMode = (byte) 1;
		} else if (22 == opcode) {
			isInteractive = true;
		} else if (opcode == 23) {
			renderPriority = -2053578139;
		} else if (24 == opcode) {
			int modelId = buffer.getSmartOrMinusOne(-1559450537);
			if (-1 != modelId) {
				modelIds = new int[] { modelId };
			}
		} else if (opcode == 27) {
			boundsMode = -1616112315;
		} else if (opcode == 28) {
			sizeX = (buffer.getUByte(1242613264) << 2) * 37017537;
		} else if (opcode == 29) {
			heightMultiplier = buffer.getRawByte((byte) 6) * -176829425;
		} else if (opcode == 39) {
			heightOffset = buffer.getRawByte((byte) -79) * 1123036819;
		} else if (opcode >= 30 && opcode < 35) {
			paramStrings[opcode - 30] = buffer.getString(429815769).intern();
		} else if (opcode == 40) {
			int colourChangeCount = buffer.getUByte(1375120509);
			recolorFrom = new short[colourChangeCount];
			recolorTo = new short[colourChangeCount];
			for (int index = 0; index < colourChangeCount; index++) {
				recolorFrom[index] = (short) buffer.getShortLEF((byte) 0);
				recolorTo[index] = (short) buffer.getShortLEF((byte) 0);
			}
		} else if (41 == opcode) {
			int textureChangeCount = buffer.getUByte(454579431);
			textureFrom = new short[textureChangeCount];
			textureTo = new short[textureChangeCount];
			for (int index = 0; index < textureChangeCount; index++) {
				textureFrom[index] = (short) buffer.getShortLEF((byte) 0);
				textureTo[index] = (short) buffer.getShortLEF((byte) 0);
			}
		} else if (opcode == 42) {
			int needed = buffer.getUByte(1519959961);
			recolorIndex = new byte[needed];
			for (int index = 0; index < needed; index++) {
				recolorIndex[index] = buffer.getRawByte((byte) -23);
			}
		} else if (opcode == 44) {
			int mask = buffer.getShortLEF((byte) 0);
			int bitCount = 0;
			for (int remaining = mask; remaining > 0; remaining >>= 1) {
				bitCount++;
			}
			bitIndexA = new byte[bitCount];
			byte value = 0;
			for (int bit = 0; bit < bitCount; bit++) {
				if ((mask & 1 << bit) > 0) {
					bitIndexA[bit] = value;
					value++;
				} else {
					bitIndexA[bit] = (byte) -1;
				}
			}
		} else if (opcode == 45) {
			int mask = buffer.getShortLEF((byte) 0);
			int bitCount = 0;
			for (int remaining = mask; remaining > 0; remaining >>= 1) {
				bitCount++;
			}
			bitIndexB = new byte[bitCount];
			byte value = 0;
			for (int bit = 0; bit < bitCount; bit++) {
				if ((mask & 1 << bit) > 0) {
					bitIndexB[bit] = value;
					value++;
				} else {
					bitIndexB[bit] = (byte) -1;
				}
			}
		} else if (62 == opcode) {
			mirrored = true;
		} else if (opcode == 64) {
			isInteractable = false;
		} else if (65 == opcode) {
			lightingX = buffer.getShortLEF((byte) 0) * -910152159;
		} else if (66 == opcode) {
			lightingY = buffer.getShortLEF((byte) 0) * 1163519553;
		} else if (67 == opcode) {
			lightingZ = buffer.getShortLEF((byte) 0) * 629542957;
		} else if (opcode == 69) {
			buffer.getUByte(1189233937);
		} else if (70 == opcode) {
			translateX = (buffer.getSignedShort(-6922446) << 2) * 381601937;
		} else if (opcode == 71) {
			translateY = (buffer.getSignedShort(1080410484) << 2) * 942922959;
		} else if (opcode == 72) {
			translateZ = (buffer.getSignedShort(-442053921) << 2) * -59966365;
		} else if (opcode == 73) {
			clipsMinimap = true;
		} else if (opcode == 74) {
			hasTerrainHeight = true;
		} else if (opcode == 75) {
			maxModelHeight = buffer.getUByte(975013280) * 1929862159;
		} else if (opcode == 77 || opcode == 92) {
			varpId = buffer.getShortLEF((byte) 0) * -2028962183;
			if (varpId * 774474697 == 65535) {
				varpId = 2028962183;
			}
			varbitId = buffer.getShortLEF((byte) 0) * -1619861873;
			if (65535 == -1468628881 * varbitId) {
				varbitId = 1619861873;
			}
			int fallbackChoice = -1;
			if (opcode == 92) {
				fallbackChoice = buffer.getSmartOrMinusOne(624227348);
			}
			int lastChoice = buffer.getUByte(2119726677);
			// One byte limits the per-value list to at most 256 ids plus the fallback.
			modelChoices = new int[lastChoice + 2];
			for (int index = 0; index <= lastChoice; index++) {
				modelChoices[index] = buffer.getSmartOrMinusOne(-1079053676);
			}
			modelChoices[lastChoice + 1] = fallbackChoice;
		} else if (opcode == 78) {
			animationDelay = buffer.getShortLEF((byte) 0) * 1411529193;
			defaultAnimation = buffer.getUByte(1155709882) * -574692449;
		} else if (opcode == 79) {
			randomAnimStart = buffer.getShortLEF((byte) 0) * 821994213;
			animationSpeed = buffer.getShortLEF((byte) 0) * 47981353;
			defaultAnimation = buffer.getUByte(1184407518) * -574692449;
			int count = buffer.getUByte(547283921);
			extraModelIds = new int[count];
			for (int idx = 0; idx < count; idx++) {
				extraModelIds[idx] = buffer.getShortLEF((byte) 0);
			}
		} else if (81 == opcode) {
			modelMode = (byte) 2;
			interactionArg = buffer.getUByte(1901393785) * -1554608384;
		} else if (opcode == 82) {
			clearBoundsMode = true;
		} else if (opcode == 88) {
			collides = false;
		} else if (89 == opcode) {
			visible = false;
		} else if (91 == opcode) {
			resetOnLoad = true;
		} else if (93 == opcode) {
			modelMode = (byte) 3;
			interactionArg = buffer.getShortLEF((byte) 0) * 1839421071;
		} else if (94 == opcode) {
			modelMode = (byte) 4;
		} else if (opcode == 95) {
			modelMode = (byte) 5;
			interactionArg = buffer.getSignedShort(1001170987) * 1839421071;
		} else if (opcode == 97) {
			blocksPath = true;
		} else if (98 == opcode) {
			isSelectable = true;
		} else if (opcode == 99 || opcode == 100) {
			buffer.getUByte(460766431);
			buffer.getShortLEF((byte) 0);
		} else if (101 == opcode) {
			decorOffset = buffer.getUByte(1011135964) * -977445793;
		} else if (102 == opcode) {
			resizeY = buffer.getShortLEF((byte) 0) * 1225205717;
		} else if (opcode == 103) {
			renderPriority = 0;
		} else if (opcode == 104) {
			scaleFactor = buffer.getUByte(1580598501) * 1037406131;
		} else if (opcode == 105) {
			usesAltModel = true;
		} else if (opcode == 106) {
			int count = buffer.getUByte(586684764);
			int totalWeight = 0;
			modelIds = new int[count];
			modelWeights = new int[count];
			for (int index = 0; index < count; index++) {
				modelIds[index] = buffer.getSmartOrMinusOne(-360804376);
				totalWeight += modelWeights[index] = buffer.getUByte(950960367);
			}
			for (int index = 0; index < count; index++) {
				modelWeights[index] = modelWeights[index] * 65535 / totalWeight;
			}
		} else if (107 == opcode) {
			contrast = buffer.getShortLEF((byte) 0) * 585619171;
		} else if (opcode >= 150 && opcode < 155) {
			paramStrings[opcode - 150] = buffer.getString(-224563471).intern();
			if (!stateReset.enabled) {
				paramStrings[opcode - 150] = null;
			}
		} else if (160 == opcode) {
			int count = buffer.getUByte(1797620014);
			extraIds = new int[count];
			for (int index = 0; index < count; index++) {
				extraIds[index] = buffer.getShortLEF((byte) 0);
			}
		} else if (162 == opcode) {
			modelMode = (byte) 3;
			interactionArg = buffer.getIntReversed((byte) -37) * 1839421071;
		} else if (163 == opcode) {
			boundsX = buffer.getRawByte((byte) 54);
			boundsY = buffer.getRawByte((byte) 95);
			boundsZ = buffer.getRawByte((byte) -24);
			boundsAlpha = buffer.getRawByte((byte) -70);
		} else if (164 == opcode) {
			rotationY = buffer.getSignedShort(1259432946) * 2087333141;
		} else if (165 == opcode) {
			rotationX = buffer.getSignedShort(1596883557) * 1024021495;
		} else if (166 == opcode) {
			rotationZ = buffer.getSignedShort(1169832411) * 1987135609;
		} else if (167 == opcode) {
			resizeZ = buffer.getShortLEF((byte) 0) * 496818259;
		} else if (168 != opcode && opcode != 169) {
			if (170 == opcode) {
				offsetX = buffer.getSmartOffset((short) 595) * -125213943;
			} else if (171 == opcode) {
				offsetY = buffer.getSmartOffset((short) 595) * 1595598543;
			} else if (opcode == 173) {
				shadowStrength = buffer.getShortLEF((byte) 0) * -2074204601;
				shadowRadius = buffer.getShortLEF((byte) 0) * 1915388479;
			} else if (opcode == 177) {
				hasShadow = true;
			} else if (opcode == 178) {
				fogDistance = buffer.getUByte(1899218293) * -390626545;
			} else if (186 == opcode) {
				orderType = (OrderEnum) ClanUtils.findById(ResidueDefaults.getDefaultTypes(-15897505),
						buffer.getUByte(1724640900), (byte) 88);
			} else if (opcode == 188) {
				// no payload
			} else if (189 == opcode) {
				isAnimated = true;
			} else if (opcode >= 190 && opcode < 196) {
				if (null == paramInts) {
					paramInts = new int[6];
					Arrays.fill(paramInts, -1);
				}
				paramInts[opcode - 190] = buffer.getShortLEF((byte) 0);
			} else if (196 == opcode) {
				ClanUtils.findById(PendingRequest.getAuthModes(1205058759), buffer.getUByte(872276829), (byte) -78);
			} else if (197 == opcode) {
				ClanUtils.findById(AbstractNetHelper.getModes(1778341062), buffer.getUByte(1256355332), (byte) -98);
			} else if (198 == opcode || 199 == opcode) {
				// no payload
			} else if (opcode == 200) {
				clipped = true;
			} else if (opcode == 201) {
				bounds = new BoundingBox();
				bounds.minX = buffer.getSignedSmartB(41761257);
				bounds.minY = buffer.getSignedSmartB(1361182935);
				bounds.minZ = buffer.getSignedSmartB(801584175);
				bounds.maxX = buffer.getSignedSmartB(-264570324);
				bounds.maxY = buffer.getSignedSmartB(649122349);
				bounds.maxZ = buffer.getSignedSmartB(-26027073);
			} else if (opcode == 249) {
				int count = buffer.getUByte(1857448180);
				if (paramTable == null) {
					int size = SlotChecker.nextPowerOfTwo(count, -566872615);
					paramTable = new NodeHashTable(size);
				}
				for (int paramIdx = 0; paramIdx < count; paramIdx++) {
					boolean string = buffer.getUByte(1318475834) == 1;
					int key = buffer.getMedium((byte) 22);
					ManagedNode node;
					if (string) {
						node = new ObjectNode(buffer.getString(1137445336).intern());
					} else {
						node = new IntNode(buffer.getIntReversed((byte) 98));
					}
					paramTable.insert(node, key);
				}
			}
		}
	}

	/**
	 * Same derivation as applyDefaults, with the same need for at least five paramStrings slots.
	 */
	void applyDefaultsNoArg() {
		if (-1296574305 * mapIconId == -1) {
			mapIconId = 0;
			if (null != modelTypes && modelTypes.length == 1
					&& modelTypes[0] == LocShapeType.SHAPE_10.shapeId * -278097007) {
				mapIconId = -154451105;
			}
			for (int index = 0; index < 5; index++) {
				if (null != paramStrings[index]) {
					mapIconId = -154451105;
					break;
				}
			}
		}
		if (-1 == maxModelHeight * -438824209) {
			maxModelHeight = (0 != boundsMode * -1055050355 ? 1 : 0) * 1929862159;
		}
		if (hasModelList((byte) 99) || isSelectable || null != modelChoices) {
			hasShadow = true;
		}
		if (mapIconId * -1296574305 > 0 || orderType == OrderEnum.ORDER_ALT) {
		}
	}

	/**
	 * Same steps as buildModel: a renderCache lookup, then copies only when posing, rotating, a
	 * face pass or a move apply.
	 */
	public final synchronized RenderBuffer buildModelC(AbstractRenderer2 context, int flags, int shapeType, int rotation,
			HeightMap lightA, HeightMap lightB, int lightX, int lightY, int lightZ, SequencePlayer sequence,
			MapRegionData region) {
		if (RenderableUtil.isInRange(shapeType, (byte) -9)) {
			shapeType = LocShapeType.SHAPE_4.shapeId * -278097007;
		}
		long cacheKey = (shapeType << 3) + (1730605431 * definitionKey << 10) + rotation;
		int origFlags = flags;
		cacheKey |= 1892764597 * context.contextId << 29;
		if (region != null) {
			cacheKey |= (long) (region.packedKey * -246718424471845179L) << 32;
		}
		if (sequence != null) {
			flags |= sequence.getFlags((short) 979);
		}
		if (3 == modelMode) {
			flags |= 0x7;
		} else {
			if (modelMode != 0 || rotationX * -1174839865 != 0) {
				flags |= 0x2;
			}
			if (-1364542915 * rotationY != 0) {
				flags |= 0x1;
			}
			if (1808441801 * rotationZ != 0) {
				flags |= 0x4;
			}
		}
		if (-278097007 * LocShapeType.SHAPE_10.shapeId == shapeType && rotation > 3) {
			flags |= 0x5;
		}
		RenderBuffer model;
		synchronized (stateReset.renderCache) {
			model = (RenderBuffer) this.stateReset.renderCache.get(cacheKey);
		}
		if (null == model || context.compareFlags(model.getFlags(), flags) != 0) {
			if (null != model) {
				flags = context.mergeFlags(flags, model.getFlags());
			}
			model = buildBaseModelWithFlags(context, flags, shapeType, rotation, region, 72856934);
			if (model == null) {
				return null;
			}
			synchronized (stateReset.renderCache) {
				this.stateReset.renderCache.put(model, cacheKey);
			}
		}
		boolean ok = false;
		if (sequence != null) {
			model = model.copyWithLod((byte) 1, flags, true);
			ok = true;
			sequence.renderModel(model, rotation & 0x3, 1167766547);
		}
		if (LocShapeType.SHAPE_10.shapeId * -278097007 == shapeType && rotation > 3) {
			if (!ok) {
				model = model.copyWithLod((byte) 3, flags, true);
				ok = true;
			}
			model.rotateX(2048);
		}
		if (0 != modelMode) {
			if (!ok) {
				model = model.copyWithLod((byte) 3, flags, true);
				ok = true;
			}
			model.renderFaceTextured(modelMode, interactionArg * 1903626351, lightA, lightB, lightX, lightY, lightZ);
		}
		if (0 != -1364542915 * rotationY || 0 != -1174839865 * rotationX || 1808441801 * rotationZ != 0) {
			if (!ok) {
				model = model.copyWithLod((byte) 3, flags, true);
				ok = true;
			}
			model.moveBy(rotationY * -1364542915, -1174839865 * rotationX, 1808441801 * rotationZ);
		}
		if (ok) {
			model.setAlpha(origFlags);
		}
		return model;
	}

	/**
	 * True only with at least two ids, so a single opcode 24 model or an empty list gives false.
	 */
	public boolean hasMultipleModels() {
		return modelIds != null && modelIds.length > 1;
	}

	/**
	 * Same lookup as getParamValue; a string entry under key fails the IntNode cast.
	 */
	public int getParamValueB(int key, int defaultValue) {
		if (null == paramTable) {
			return defaultValue;
		}
		IntNode node = (IntNode) paramTable.getNode(key);
		if (node == null) {
			return defaultValue;
		}
		return -135840671 * node.value;
	}

	/**
	 * Reads opcodes from buffer exactly as readPayload does, up to the zero byte, and writes
	 * nothing to it.
	 */
	@Override
	public void writeState(Buffer buffer) {
		while (true) {
			int opcode = buffer.getUByte(829164429);
			if (0 == opcode) {
				break;
			}
			decodeOpcode(buffer, opcode, (byte) 9);
		}
	}

	/**
	 * Same per-type scan as isModelReady: true when no files exist or every file in the matching
	 * groups is present.
	 */
	public final boolean isModelReadyAlt(int type, byte dummy) {
		if (null == modelFiles) {
			return true;
		}
		boolean ready = true;
		for (int id = 0; id < modelTypes.length; id++) {
			if (type == modelTypes[id]) {
				for (int model = 0; model < modelFiles[id].length; model++) {
					if (!stateReset.hasEntry(modelFiles[id][model], -215987605)) {
						ready = false;
					}
				}
			}
		}
		return ready;
	}

	/**
	 * Same branches as decodeOpcode, including the string-slot clearing for opcodes 150–154 when
	 * stateReset.enabled is false.
	 */
	void decodeOpcodeCopy3(Buffer buffer, int opcode) {
		if (opcode == 1) {
			int groupCount = buffer.getUByte(2112986967);
			modelTypes = new byte[groupCount];
			modelFiles = new int[groupCount][];
			for (int group = 0; group < groupCount; group++) {
				modelTypes[group] = buffer.getRawByte((byte) 81);
				int modelCount = buffer.getUByte(2044515287);
				modelFiles[group] = new int[modelCount];
				for (int index = 0; index < modelCount; index++) {
					modelFiles[group][index] = (buffer.getSmartOrMinusOne(514438385));
				}
			}
		} else if (2 == opcode) {
			name = buffer.getString(-1784832072).intern();
		} else if (opcode == 14) {
			scaleX = buffer.getUByte(659907811) * 1252561753;
		} else if (opcode == 15) {
			scaleY = buffer.getUByte(1273104603) * 1677760951;
		} else if (opcode == 17) {
			boundsMode = 0;
		} else if (opcode == 18) {
			// no payload
		} else if (opcode == 19) {
			mapIconId = buffer.getUByte(1608421238) * -154451105;
		} else if (21 == opcode) {
			modelMode = (byte) 1;
		} else if (22 == opcode) {
			isInteractive = true;
		} else if (opcode == 23) {
			renderPriority = -2053578139;
		} else if (24 == opcode) {
			int modelId = buffer.getSmartOrMinusOne(-1669239227);
			if (-1 != modelId) {
				modelIds = new int[] { modelId };
			}
		} else if (opcode == 27) {
			boundsMode = -1616112315;
		} else if (opcode == 28) {
			sizeX = (buffer.getUByte(1978365737) << 2) * 37017537;
		} else if (opcode == 29) {
			heightMultiplier = buffer.getRawByte((byte) 18) * -176829425;
		} else if (opcode == 39) {
			heightOffset = buffer.getRawByte((byte) 52) * 1123036819;
		} else if (opcode >= 30 && opcode < 35) {
			paramStrings[opcode - 30] = buffer.getString(-1136127427).intern();
		} else if (opcode == 40) {
			int colourChangeCount = buffer.getUByte(539946971);
			recolorFrom = new short[colourChangeCount];
			recolorTo = new short[colourChangeCount];
			for (int index = 0; index < colourChangeCount; index++) {
				recolorFrom[index] = (short) buffer.getShortLEF((byte) 0);
				recolorTo[index] = (short) buffer.getShortLEF((byte) 0);
			}
		} else if (41 == opcode) {
			int textureChangeCount = buffer.getUByte(1311928796);
			textureFrom = new short[textureChangeCount];
			textureTo = new short[textureChangeCount];
			for (int index = 0; index < textureChangeCount; index++) {
				textureFrom[index] = (short) buffer.getShortLEF((byte) 0);
				textureTo[index] = (short) buffer.getShortLEF((byte) 0);
			}
		} else if (opcode == 42) {
			int needed = buffer.getUByte(558388269);
			recolorIndex = new byte[needed];
			for (int index = 0; index < needed; index++) {
				recolorIndex[index] = buffer.getRawByte((byte) 62);
			}
		} else if (opcode == 44) {
			int mask = buffer.getShortLEF((byte) 0);
			int bitCount = 0;
			for (int remaining = mask; remaining > 0; remaining >>= 1) {
				bitCount++;
			}
			bitIndexA = new byte[bitCount];
			byte value = 0;
			for (int bit = 0; bit < bitCount; bit++) {
				if ((mask & 1 << bit) > 0) {
					bitIndexA[bit] = value;
					value++;
				} else {
					bitIndexA[bit] = (byte) -1;
				}
			}
		} else if (opcode == 45) {
			int mask = buffer.getShortLEF((byte) 0);
			int bitCount = 0;
			for (int remaining = mask; remaining > 0; remaining >>= 1) {
				bitCount++;
			}
			bitIndexB = new byte[bitCount];
			byte value = 0;
			for (int bit = 0; bit < bitCount; bit++) {
				if ((mask & 1 << bit) > 0) {
					bitIndexB[bit] = value;
					value++;
				} else {
					bitIndexB[bit] = (byte) -1;
				}
			}
		} else if (62 == opcode) {
			mirrored = true;
		} else if (opcode == 64) {
			isInteractable = false;
		} else if (65 == opcode) {
			lightingX = buffer.getShortLEF((byte) 0) * -910152159;
		} else if (66 == opcode) {
			lightingY = buffer.getShortLEF((byte) 0) * 1163519553;
		} else if (67 == opcode) {
			lightingZ = buffer.getShortLEF((byte) 0) * 629542957;
		} else if (opcode == 69) {
			buffer.getUByte(563229964);
		} else if (70 == opcode) {
			translateX = (buffer.getSignedShort(1105296355) << 2) * 381601937;
		} else if (opcode == 71) {
			translateY = (buffer.getSignedShort(795014691) << 2) * 942922959;
		} else if (opcode == 72) {
			translateZ = (buffer.getSignedShort(683673620) << 2) * -59966365;
		} else if (opcode == 73) {
			clipsMinimap = true;
		} else if (opcode == 74) {
			hasTerrainHeight = true;
		} else if (opcode == 75) {
			maxModelHeight = buffer.getUByte(1561339000) * 1929862159;
		} else if (opcode == 77 || opcode == 92) {
			varpId = buffer.getShortLEF((byte) 0) * -2028962183;
			if (varpId * 774474697 == 65535) {
				varpId = 2028962183;
			}
			varbitId = buffer.getShortLEF((byte) 0) * -1619861873;
			if (65535 == -1468628881 * varbitId) {
				varbitId = 1619861873;
			}
			int fallbackChoice = -1;
			if (opcode == 92) {
				fallbackChoice = buffer.getSmartOrMinusOne(-1309501949);
			}
			int lastChoice = buffer.getUByte(1629539760);
			modelChoices = new int[lastChoice + 2];
			for (int index = 0; index <= lastChoice; index++) {
				modelChoices[index] = buffer.getSmartOrMinusOne(-1563666714);
			}
			modelChoices[lastChoice + 1] = fallbackChoice;
		} else if (opcode == 78) {
			animationDelay = buffer.getShortLEF((byte) 0) * 1411529193;
			defaultAnimation = buffer.getUByte(1641898361) * -574692449;
		} else if (opcode == 79) {
			randomAnimStart = buffer.getShortLEF((byte) 0) * 821994213;
			animationSpeed = buffer.getShortLEF((byte) 0) * 47981353;
			defaultAnimation = buffer.getUByte(507239062) * -574692449;
			int count = buffer.getUByte(1668601351);
			extraModelIds = new int[count];
			for (int idx = 0; idx < count; idx++) {
				extraModelIds[idx] = buffer.getShortLEF((byte) 0);
			}
		} else if (81 == opcode) {
			modelMode = (byte) 2;
			interactionArg = buffer.getUByte(1264375844) * -1554608384;
		} else if (opcode == 82) {
			clearBoundsMode = true;
		} else if (opcode == 88) {
			collides = false;
		} else if (89 == opcode) {
			visible = false;
		} else if (91 == opcode) {
			resetOnLoad = true;
		} else if (93 == opcode) {
			modelMode = (byte) 3;
			interactionArg = buffer.getShortLEF((byte) 0) * 1839421071;
		} else if (94 == opcode) {
			modelMode = (byte) 4;
		} else if (opcode == 95) {
			modelMode = (byte) 5;
			interactionArg = buffer.getSignedShort(1258350499) * 1839421071;
		} else if (opcode == 97) {
			blocksPath = true;
		} else if (98 == opcode) {
			isSelectable = true;
		} else if (opcode == 99 || opcode == 100) {
			buffer.getUByte(453433943);
			buffer.getShortLEF((byte) 0);
		} else if (101 == opcode) {
			decorOffset = buffer.getUByte(727244963) * -977445793;
		} else if (102 == opcode) {
			resizeY = buffer.getShortLEF((byte) 0) * 1225205717;
		} else if (opcode == 103) {
			renderPriority = 0;
		} else if (opcode == 104) {
			scaleFactor = buffer.getUByte(699586727) * 1037406131;
		} else if (opcode == 105) {
			usesAltModel = true;
		} else if (opcode == 106) {
			int count = buffer.getUByte(1401419378);
			int totalWeight = 0;
			modelIds = new int[count];
			modelWeights = new int[count];
			for (int index = 0; index < count; index++) {
				modelIds[index] = buffer.getSmartOrMinusOne(656618940);
				totalWeight += modelWeights[index] = buffer.getUByte(1309997551);
			}
			for (int index = 0; index < count; index++) {
				modelWeights[index] = modelWeights[index] * 65535 / totalWeight;
			}
		} else if (107 == opcode) {
			contrast = buffer.getShortLEF((byte) 0) * 585619171;
		} else if (opcode >= 150 && opcode < 155) {
			paramStrings[opcode - 150] = buffer.getString(689988205).intern();
			if (!stateReset.enabled) {
				paramStrings[opcode - 150] = null;
			}
		} else if (160 == opcode) {
			int count = buffer.getUByte(1322676585);
			extraIds = new int[count];
			for (int index = 0; index < count; index++) {
				extraIds[index] = buffer.getShortLEF((byte) 0);
			}
		} else if (162 == opcode) {
			modelMode = (byte) 3;
			interactionArg = buffer.getIntReversed((byte) -46) * 1839421071;
		} else if (163 == opcode) {
			boundsX = buffer.getRawByte((byte) -56);
			boundsY = buffer.getRawByte((byte) 38);
			boundsZ = buffer.getRawByte((byte) 10);
			boundsAlpha = buffer.getRawByte((byte) 1);
		} else if (164 == opcode) {
			rotationY = buffer.getSignedShort(-676010549) * 2087333141;
		} else if (165 == opcode) {
			rotationX = buffer.getSignedShort(912910296) * 1024021495;
		} else if (166 == opcode) {
			rotationZ = buffer.getSignedShort(464603175) * 1987135609;
		} else if (167 == opcode) {
			resizeZ = buffer.getShortLEF((byte) 0) * 496818259;
		} else if (168 != opcode && opcode != 169) {
			if (170 == opcode) {
				offsetX = buffer.getSmartOffset((short) 595) * -125213943;
			} else if (171 == opcode) {
				offsetY = buffer.getSmartOffset((short) 595) * 1595598543;
			} else if (opcode == 173) {
				shadowStrength = buffer.getShortLEF((byte) 0) * -2074204601;
				shadowRadius = buffer.getShortLEF((byte) 0) * 1915388479;
			} else if (opcode == 177) {
				hasShadow = true;
			} else if (opcode == 178) {
				fogDistance = buffer.getUByte(1751219617) * -390626545;
			} else if (186 == opcode) {
				orderType = (OrderEnum) ClanUtils.findById(ResidueDefaults.getDefaultTypes(-608903171),
						buffer.getUByte(514274292), (byte) 42);
			} else if (opcode == 188) {
				// no payload
			} else if (189 == opcode) {
				isAnimated = true;
			} else if (opcode >= 190 && opcode < 196) {
				if (null == paramInts) {
					paramInts = new int[6];
					Arrays.fill(paramInts, -1);
				}
				paramInts[opcode - 190] = buffer.getShortLEF((byte) 0);
			} else if (196 == opcode) {
				ClanUtils.findById(PendingRequest.getAuthModes(1205058759), buffer.getUByte(1771509282), (byte) 3);
			} else if (197 == opcode) {
				ClanUtils.findById(AbstractNetHelper.getModes(1869375389), buffer.getUByte(711143088), (byte) -2);
			} else if (198 == opcode || 199 == opcode) {
				// no payload
			} else if (opcode == 200) {
				clipped = true;
			} else if (opcode == 201) {
				bounds = new BoundingBox();
				bounds.minX = buffer.getSignedSmartB(127656998);
				bounds.minY = buffer.getSignedSmartB(-706334443);
				bounds.minZ = buffer.getSignedSmartB(661692719);
				bounds.maxX = buffer.getSignedSmartB(-52780459);
				bounds.maxY = buffer.getSignedSmartB(599725248);
				bounds.maxZ = buffer.getSignedSmartB(711770003);
			} else if (opcode == 249) {
				int count = buffer.getUByte(588503423);
				if (paramTable == null) {
					int size = SlotChecker.nextPowerOfTwo(count, -566872615);
					paramTable = new NodeHashTable(size);
				}
				for (int paramIdx = 0; paramIdx < count; paramIdx++) {
					boolean string = buffer.getUByte(1795921226) == 1;
					int key = buffer.getMedium((byte) 42);
					ManagedNode node;
					if (string) {
						node = new ObjectNode(buffer.getString(-699362870).intern());
					} else {
						node = new IntNode(buffer.getIntReversed((byte) -73));
					}
					paramTable.insert(node, key);
				}
			}
		}
	}

	/**
	 * Same steps as buildModel; the result may be the cached instance itself, so callers must not
	 * modify it.
	 */
	public final synchronized RenderBuffer buildModelD(AbstractRenderer2 context, int flags, int shapeType, int rotation,
			HeightMap lightA, HeightMap lightB, int lightX, int lightY, int lightZ, SequencePlayer sequence,
			MapRegionData region) {
		if (RenderableUtil.isInRange(shapeType, (byte) -36)) {
			shapeType = LocShapeType.SHAPE_4.shapeId * -278097007;
		}
		long cacheKey = (shapeType << 3) + (1730605431 * definitionKey << 10) + rotation;
		int origFlags = flags;
		cacheKey |= 1892764597 * context.contextId << 29;
		if (region != null) {
			cacheKey |= (long) (region.packedKey * -246718424471845179L) << 32;
		}
		if (sequence != null) {
			flags |= sequence.getFlags((short) 979);
		}
		if (3 == modelMode) {
			flags |= 0x7;
		} else {
			if (modelMode != 0 || rotationX * -1174839865 != 0) {
				flags |= 0x2;
			}
			if (-1364542915 * rotationY != 0) {
				flags |= 0x1;
			}
			if (1808441801 * rotationZ != 0) {
				flags |= 0x4;
			}
		}
		if (-278097007 * LocShapeType.SHAPE_10.shapeId == shapeType && rotation > 3) {
			flags |= 0x5;
		}
		RenderBuffer model;
		synchronized (stateReset.renderCache) {
			model = (RenderBuffer) this.stateReset.renderCache.get(cacheKey);
		}
		if (null == model || context.compareFlags(model.getFlags(), flags) != 0) {
			if (null != model) {
				flags = context.mergeFlags(flags, model.getFlags());
			}
			model = buildBaseModelWithFlags(context, flags, shapeType, rotation, region, 72856934);
			if (model == null) {
				return null;
			}
			synchronized (stateReset.renderCache) {
				this.stateReset.renderCache.put(model, cacheKey);
			}
		}
		boolean ok = false;
		if (sequence != null) {
			model = model.copyWithLod((byte) 1, flags, true);
			ok = true;
			sequence.renderModel(model, rotation & 0x3, 171268967);
		}
		if (LocShapeType.SHAPE_10.shapeId * -278097007 == shapeType && rotation > 3) {
			if (!ok) {
				model = model.copyWithLod((byte) 3, flags, true);
				ok = true;
			}
			model.rotateX(2048);
		}
		if (0 != modelMode) {
			if (!ok) {
				model = model.copyWithLod((byte) 3, flags, true);
				ok = true;
			}
			model.renderFaceTextured(modelMode, interactionArg * 1903626351, lightA, lightB, lightX, lightY, lightZ);
		}
		if (0 != -1364542915 * rotationY || 0 != -1174839865 * rotationX || 1808441801 * rotationZ != 0) {
			if (!ok) {
				model = model.copyWithLod((byte) 3, flags, true);
				ok = true;
			}
			model.moveBy(rotationY * -1364542915, -1174839865 * rotationX, 1808441801 * rotationZ);
		}
		if (ok) {
			model.setAlpha(origFlags);
		}
		return model;
	}

	/**
	 * Same test as hasMultipleModels.
	 */
	public boolean hasMultipleModelsAlt(byte dummy) {
		return modelIds != null && modelIds.length > 1;
	}

	/**
	 * Same steps and null returns as buildBaseModel.
	 */
	RenderBuffer buildBaseModelB(AbstractRenderer2 context, int flags, int shapeType, int rotation, MapRegionData region) {
		int ambient = -993287441 * heightMultiplier + 64;
		int contrast = heightOffset * -728719865 + 850;
		int requestedFlags = flags;
		boolean flip = !(!mirrored
				&& (LocShapeType.SHAPE_2.shapeId * -278097007 != shapeType || rotation <= 3));
		if (flip) {
			flags |= 0x10;
		}
		if (rotation == 0) {
			if (128 != -185149983 * lightingX || 0 != translateX * -1037174671) {
				flags |= 0x1;
			}
			if (lightingZ * -2107719771 != 128 || translateZ * -1003133621 != 0) {
				flags |= 0x4;
			}
		} else {
			flags |= 0xd;
		}
		if (-1793513023 * lightingY != 128 || 0 != 1960290863 * translateY) {
			flags |= 0x2;
		}
		if (null != recolorFrom) {
			flags |= 0x4000;
		}
		if (null != textureFrom) {
			flags |= 0x8000;
		}
		if (0 != boundsAlpha) {
			flags |= 0x80000;
		}
		RenderBuffer model = null;
		if (modelTypes != null) {
			int typeIndex = -1;
			for (int idx = 0; idx < modelTypes.length; idx++) {
				if (shapeType == modelTypes[idx]) {
					typeIndex = idx;
					break;
				}
			}
			if (typeIndex == -1) {
				return null;
			}
			int[] ids = null != region && region.flags != null ? region.flags
					: modelFiles[typeIndex];
			int count = ids.length;
			if (count > 0) {
				long key = context.contextId * 1892764597;
				for (int idx = 0; idx < count; idx++) {
					key = ids[idx] + key * 67783L;
				}
				synchronized (stateReset.modelCache) {
					model = (RenderBuffer) stateReset.modelCache.get(key);
				}
				if (model != null) {
					if (ambient != model.getLabelCount()) {
						flags |= 0x1000;
					}
					if (contrast != model.getBoneCount()) {
						flags |= 0x2000;
					}
				}
				if (null == model || context.compareFlags(model.getFlags(), flags) != 0) {
					int buildFlags = flags | 0x1f01f;
					if (model != null) {
						buildFlags = context.mergeFlags(buildFlags, model.getFlags());
					}
					Model modelData = null;
					synchronized (stateReset.models) {
						for (int idx = 0; idx < count; idx++) {
							byte[] payload = stateReset.loadBytes(ids[idx], 1540537303);
							if (payload == null) {
								return null;
							}
							modelData = new Model(payload);
							if (modelData.modelVersion < 13) {
								modelData.shiftCoordinates(2);
							}
							if (count > 1) {
								stateReset.models[idx] = modelData;
							}
						}
						if (count > 1) {
							modelData = new Model(stateReset.models, count);
						}
					}
					model = context.buildModel(modelData, buildFlags, stateReset.version * 2077126391, ambient,
							contrast);
					synchronized (stateReset.modelCache) {
						stateReset.modelCache.put(model, key);
					}
				}
			}
		}
		if (model == null) {
			return null;
		}
		RenderBuffer working = model.copyWithLod((byte) 0, flags, true);
		if (ambient != model.getLabelCount()) {
			working.setSpeed(ambient);
		}
		if (contrast != model.getBoneCount()) {
			working.setLod(contrast);
		}
		if (flip) {
			working.compact();
		}
		if (shapeType == -278097007 * LocShapeType.SHAPE_4.shapeId && rotation > 3) {
			working.setBrightness(2048);
			working.moveBy(180, 0, -180);
		}
		int quarterTurns = rotation & 0x3;
		if (1 == quarterTurns) {
			working.setBrightness(4096);
		} else if (quarterTurns == 2) {
			working.setBrightness(8192);
		} else if (quarterTurns == 3) {
			working.setBrightness(12288);
		}
		if (null != recolorFrom) {
			short[] activeTo;
			if (null != region && null != region.overlayIds) {
				activeTo = region.overlayIds;
			} else {
				activeTo = recolorTo;
			}
			for (int idx = 0; idx < recolorFrom.length; idx++) {
				if (null != recolorIndex && idx < recolorIndex.length) {
					working.setScale(recolorFrom[idx], shadePalette[recolorIndex[idx] & 0xff]);
				} else {
					working.setScale(recolorFrom[idx], activeTo[idx]);
				}
			}
		}
		if (null != textureFrom) {
			short[] activeTo;
			if (region != null && region.underlayIds != null) {
				activeTo = region.underlayIds;
			} else {
				activeTo = textureTo;
			}
			for (int idx = 0; idx < textureFrom.length; idx++) {
				working.setOffset(textureFrom[idx], activeTo[idx]);
			}
		}
		if (0 != boundsAlpha) {
			working.setBounds(boundsX, boundsY, boundsZ, boundsAlpha & 0xff);
		}
		if (-185149983 * lightingX != 128 || 128 != -1793513023 * lightingY || -2107719771 * lightingZ != 128) {
			working.scale(-185149983 * lightingX, lightingY * -1793513023, lightingZ * -2107719771);
		}
		if (0 != translateX * -1037174671 || 0 != translateY * 1960290863 || 0 != translateZ * -1003133621) {
			working.moveBy(-1037174671 * translateX, 1960290863 * translateY, -1003133621 * translateZ);
		}
		working.setAlpha(requestedFlags);
		return working;
	}

	/**
	 * Same per-type scan as isModelReady.
	 */
	public final boolean isModelReadyFinal(int type) {
		if (null == modelFiles) {
			return true;
		}
		boolean ready = true;
		for (int id = 0; id < modelTypes.length; id++) {
			if (type == modelTypes[id]) {
				for (int model = 0; model < modelFiles[id].length; model++) {
					if (!stateReset.hasEntry(modelFiles[id][model], 1179891817)) {
						ready = false;
					}
				}
			}
		}
		return ready;
	}

	/**
	 * Same lookup and default handling as getParamValue.
	 */
	public int getParamValueC(int key, int defaultValue) {
		if (null == paramTable) {
			return defaultValue;
		}
		IntNode node = (IntNode) paramTable.getNode(key);
		if (node == null) {
			return defaultValue;
		}
		return -135840671 * node.value;
	}

	/**
	 * True when value is not -1 and appears in modelIds; false when there is no list.
	 */
	public boolean hasModelChoice(int value, short dummy) {
		if (null != modelIds && value != -1) {
			for (int idx = 0; idx < modelIds.length; idx++) {
				if (value == modelIds[idx]) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Same lookup and default handling as getParamValue.
	 */
	public int getParamValueD(int key, int defaultValue) {
		if (null == paramTable) {
			return defaultValue;
		}
		IntNode node = (IntNode) paramTable.getNode(key);
		if (node == null) {
			return defaultValue;
		}
		return -135840671 * node.value;
	}

	/**
	 * Same lookup and default handling as getParamValue.
	 */
	public int getParamValueE(int key, int defaultValue) {
		if (null == paramTable) {
			return defaultValue;
		}
		IntNode node = (IntNode) paramTable.getNode(key);
		if (node == null) {
			return defaultValue;
		}
		return -135840671 * node.value;
	}

	/**
	 * Same test as hasDefaultOption: this definition's own fields without modelChoices, otherwise
	 * each listed definition.
	 */
	public boolean hasDefaultOptionNoArg() {
		if (modelChoices == null) {
			return -1 != 1793207897 * animationDelay || null != extraModelIds;
		}
		for (int idx = 0; idx < modelChoices.length; idx++) {
			if (-1 != modelChoices[idx]) {
				ServerChecks def = (ServerChecks) definitionLoader.getEntry(modelChoices[idx], (byte) 64);
				if (def.animationDelay * 1793207897 != -1 || def.extraModelIds != null) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Same test as hasDefaultOption.
	 */
	public boolean hasDefaultOptionAlt() {
		if (modelChoices == null) {
			return -1 != 1793207897 * animationDelay || null != extraModelIds;
		}
		for (int idx = 0; idx < modelChoices.length; idx++) {
			if (-1 != modelChoices[idx]) {
				ServerChecks def = (ServerChecks) definitionLoader.getEntry(modelChoices[idx], (byte) 91);
				if (def.animationDelay * 1793207897 != -1 || def.extraModelIds != null) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Same steps and null returns as buildBaseModel.
	 */
	RenderBuffer buildBaseModelC(AbstractRenderer2 context, int flags, int shapeType, int rotation, MapRegionData region) {
		int ambient = -993287441 * heightMultiplier + 64;
		int contrast = heightOffset * -728719865 + 850;
		int requestedFlags = flags;
		boolean flip = !(!mirrored
				&& (LocShapeType.SHAPE_2.shapeId * -278097007 != shapeType || rotation <= 3));
		if (flip) {
			flags |= 0x10;
		}
		if (rotation == 0) {
			if (128 != -185149983 * lightingX || 0 != translateX * -1037174671) {
				flags |= 0x1;
			}
			if (lightingZ * -2107719771 != 128 || translateZ * -1003133621 != 0) {
				flags |= 0x4;
			}
		} else {
			flags |= 0xd;
		}
		if (-1793513023 * lightingY != 128 || 0 != 1960290863 * translateY) {
			flags |= 0x2;
		}
		if (null != recolorFrom) {
			flags |= 0x4000;
		}
		if (null != textureFrom) {
			flags |= 0x8000;
		}
		if (0 != boundsAlpha) {
			flags |= 0x80000;
		}
		RenderBuffer model = null;
		if (modelTypes != null) {
			int typeIndex = -1;
			for (int idx = 0; idx < modelTypes.length; idx++) {
				if (shapeType == modelTypes[idx]) {
					typeIndex = idx;
					break;
				}
			}
			if (typeIndex == -1) {
				return null;
			}
			int[] ids = null != region && region.flags != null ? region.flags
					: modelFiles[typeIndex];
			int count = ids.length;
			if (count > 0) {
				long key = context.contextId * 1892764597;
				for (int idx = 0; idx < count; idx++) {
					key = ids[idx] + key * 67783L;
				}
				synchronized (stateReset.modelCache) {
					model = (RenderBuffer) stateReset.modelCache.get(key);
				}
				if (model != null) {
					if (ambient != model.getLabelCount()) {
						flags |= 0x1000;
					}
					if (contrast != model.getBoneCount()) {
						flags |= 0x2000;
					}
				}
				if (null == model || context.compareFlags(model.getFlags(), flags) != 0) {
					int buildFlags = flags | 0x1f01f;
					if (model != null) {
						buildFlags = context.mergeFlags(buildFlags, model.getFlags());
					}
					Model modelData = null;
					synchronized (stateReset.models) {
						for (int idx = 0; idx < count; idx++) {
							byte[] payload = stateReset.loadBytes(ids[idx], 398539712);
							if (payload == null) {
								return null;
							}
							modelData = new Model(payload);
							if (modelData.modelVersion < 13) {
								modelData.shiftCoordinates(2);
							}
							if (count > 1) {
								stateReset.models[idx] = modelData;
							}
						}
						if (count > 1) {
							modelData = new Model(stateReset.models, count);
						}
					}
					model = context.buildModel(modelData, buildFlags, stateReset.version * 2077126391, ambient,
							contrast);
					synchronized (stateReset.modelCache) {
						stateReset.modelCache.put(model, key);
					}
				}
			}
		}
		if (model == null) {
			return null;
		}
		RenderBuffer working = model.copyWithLod((byte) 0, flags, true);
		if (ambient != model.getLabelCount()) {
			working.setSpeed(ambient);
		}
		if (contrast != model.getBoneCount()) {
			working.setLod(contrast);
		}
		if (flip) {
			working.compact();
		}
		if (shapeType == -278097007 * LocShapeType.SHAPE_4.shapeId && rotation > 3) {
			working.setBrightness(2048);
			working.moveBy(180, 0, -180);
		}
		int quarterTurns = rotation & 0x3;
		if (1 == quarterTurns) {
			working.setBrightness(4096);
		} else if (quarterTurns == 2) {
			working.setBrightness(8192);
		} else if (quarterTurns == 3) {
			working.setBrightness(12288);
		}
		if (null != recolorFrom) {
			short[] activeTo;
			if (null != region && null != region.overlayIds) {
				activeTo = region.overlayIds;
			} else {
				activeTo = recolorTo;
			}
			for (int idx = 0; idx < recolorFrom.length; idx++) {
				if (null != recolorIndex && idx < recolorIndex.length) {
					working.setScale(recolorFrom[idx], shadePalette[recolorIndex[idx] & 0xff]);
				} else {
					working.setScale(recolorFrom[idx], activeTo[idx]);
				}
			}
		}
		if (null != textureFrom) {
			short[] activeTo;
			if (region != null && region.underlayIds != null) {
				activeTo = region.underlayIds;
			} else {
				activeTo = textureTo;
			}
			for (int idx = 0; idx < textureFrom.length; idx++) {
				working.setOffset(textureFrom[idx], activeTo[idx]);
			}
		}
		if (0 != boundsAlpha) {
			working.setBounds(boundsX, boundsY, boundsZ, boundsAlpha & 0xff);
		}
		if (-185149983 * lightingX != 128 || 128 != -1793513023 * lightingY || -2107719771 * lightingZ != 128) {
			working.scale(-185149983 * lightingX, lightingY * -1793513023, lightingZ * -2107719771);
		}
		if (0 != translateX * -1037174671 || 0 != translateY * 1960290863 || 0 != translateZ * -1003133621) {
			working.moveBy(-1037174671 * translateX, 1960290863 * translateY, -1003133621 * translateZ);
		}
		working.setAlpha(requestedFlags);
		return working;
	}

	/**
	 * Same weighted roll as pickRandomModel, returning -1 only when there is no list.
	 */
	public int pickRandomModelNoArg() {
		if (modelIds != null) {
			if (modelIds.length <= 1) {
				return modelIds[0];
			}
			int roll = (int) (Math.random() * 65535.0);
			for (int idx = 0; idx < modelIds.length; idx++) {
				if (roll <= modelWeights[idx]) {
					return modelIds[idx];
				}
				roll -= modelWeights[idx];
			}
		}
		return -1;
	}

	/**
	 * Returns the modelIds array itself, as getModelChoices does.
	 */
	public int[] getModelChoicesNoArg() {
		return modelIds;
	}

	/**
	 * Same search as hasModelChoice.
	 */
	public boolean hasModelChoiceB(int value) {
		if (null != modelIds && value != -1) {
			for (int idx = 0; idx < modelIds.length; idx++) {
				if (value == modelIds[idx]) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Same search as hasModelChoice.
	 */
	public boolean hasModelChoiceC(int value) {
		if (null != modelIds && value != -1) {
			for (int idx = 0; idx < modelIds.length; idx++) {
				if (value == modelIds[idx]) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Same as getExtraValue: -1 with no opcode 190–195, otherwise slot index 0–5.
	 */
	public int getExtraValueAlt(int index) {
		if (null == paramInts) {
			return -1;
		}
		return paramInts[index];
	}

	/**
	 * Returns a CacheLoadTask when flag is set and a ChunkedFileResource otherwise, both bound to
	 * WebcamManager.engine; returns null when that engine is not set. objectCache is passed on
	 * only in the second case.
	 */
	public static CachedModel createRenderer(GameClock clock, int ambient, StateListener engine, boolean flag,
			ObjectCache objectCache, int dummy) {
		if (null != WebcamManager.engine) {
			if (flag) {
				return new CacheLoadTask(clock, ambient, WebcamManager.engine, engine);
			}
			return new ChunkedFileResource(clock, ambient, WebcamManager.engine, engine, objectCache);
		}
		return null;
	}

	/**
	 * True once ClientStateHolder.state is non-null.
	 */
	static boolean isDisplayReady(byte dummy) {
		return null != ClientStateHolder.state;
	}

	/**
	 * Pops one string from the script object stack, reducing the size before indexing so the top
	 * entry is read, and passes it to TooltipRenderer.handleTargetedAction.
	 */
	static final void opPopString(ScriptState state, int dummy) {
		TooltipRenderer.handleTargetedAction(
				(String) state.objectStack[(state.objectStackSize -= 489510131) * 717743163], (byte) 121);
	}

	/**
	 * Pushes activeEntity.readValue onto the int stack: the size is raised first, then the new top
	 * slot, size minus 1, is written.
	 */
	static final void opPushValue(ScriptState state, byte dummy) {
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = state.activeEntity
				.readValue((byte) 2);
	}

	/**
	 * Per-frame reset. Tasks update before the root interface set opens. Current rect flags move
	 * into prevFlags and are cleared before the rect count is zeroed, and that zeroing and the
	 * viewport draw happen only when a root interface exists. The render context is reset before
	 * widgets are dispatched into it.
	 */
	static final void resetClientState(short dummy) {
		ErrorReport.updateTasks(Renderer.renderContext, client.gameCycle);
		if (989304937 * client.rootInterfaceId != -1) {
			PlacedObjectCameraEffect.openInterfaceSet(client.rootInterfaceId * 989304937, (byte) -125);
		}
		for (int index = 0; index < 702582441 * client.rectCount; index++) {
			client.prevFlags[index] = client.curFlags[index];
			client.curFlags[index] = false;
		}
		client.lastFrame = 1187091631 * client.gameCycle;
		if (989304937 * client.rootInterfaceId != -1) {
			client.rectCount = 0;
			ObjOp.drawViewport(-954343175);
		}
		Renderer.renderContext.reset();
		ResetMode.dispatchWidget(Renderer.renderContext, (byte) -124);
		// The cursor falls through three sources: the selected item id, then defaultEntryType,
		// then cursorIndex, each used when the previous one reads -1.
		int cursor = StreamBuffer.getSelectedItemId((byte) 116);
		if (-1 == cursor) {
			cursor = client.defaultEntryType * 380519253;
		}
		if (-1 == cursor) {
			cursor = client.cursorIndex * -779811143;
		}
		Camera.setCursor(cursor, -884333042);
		client.clickState = 0;
	}

	/**
	 * Places a component at its resolved sprite definition's spareCounterD and spareCounterS
	 * values, or at MarkupTags.count and SharedLevelSetting.sharedLevel when nothing resolves. The
	 * layout and position updates receive the same x and y.
	 */
	public static void updateWidgetPosition(ParamSet params, ComponentNode component, int dummy) {
		ComponentNode resolved = ResolveHelper.resolveSpriteDefinition(params, component, -1480541779);
		int x;
		int y;
		if (resolved == null) {
			x = MarkupTags.count * -1657372973;
			y = -1106506047 * SharedLevelSetting.sharedLevel;
		} else {
			x = resolved.spareCounterD * 973396559;
			y = resolved.spareCounterS * 1012315125;
		}
		DelayedSender.updateComponentLayout(component, x, y, false, (byte) -100);
		ConfigHelper.updatePosition(component, x, y, -768509269);
	}

	/**
	 * Pops a string and sends an INT_INPUT packet carrying one int: NodeIterator3.countLines of
	 * the text when EntityList.isDecimalString accepts it, otherwise 0.
	 */
	static final void opSendNameRequest(ScriptState state, int dummy) {
		String text = (String) state.objectStack[(state.objectStackSize -= 489510131) * 717743163];
		int count = 0;
		if (EntityList.isDecimalString(text, -1362527668)) {
			count = NodeIterator3.countLines(text, (byte) 53);
		}
		PooledNode packet = PacketFactory.createPacket(ClientPacket.INT_INPUT, client.connection.channel,
				-1311148830);
		packet.buffer.putInt(count, 2137794471);
		client.connection.queueRequest(packet, -2096221323);
	}

	/**
	 * Checks a name and queues an ADD_FRIEND request. The list cap is 400 with largeChatLimit and
	 * 200 otherwise, and a null name or one NameNormalizer rejects does nothing. Names are
	 * compared in normalized form against each clan member's current and previous name, each
	 * player session and the local player, and any match sends a type-4 message instead of a
	 * packet.
	 */
	public static final void addFriendByName(String name, int dummy) {
		int limit = client.largeChatLimit ? 400 : 200;
		if (null == name) {
		} else if (-1159569307 * client.entryCount >= limit) {
			StringCipher.sendMessage(4,
					client.largeChatLimit ? CacheSource.FULL_LIST_LARGE.getText(SoftwareFontRenderer.language, 2049232762)
							: CacheSource.FULL_LIST.getText(SoftwareFontRenderer.language, 2081822568),
					846385339);
		} else {
			String normalized = NameNormalizer.normalize(name, ActionDispatcherBase.charset, (byte) -117);
			if (null == normalized) {
			} else {
				for (int index = 0; index < client.entryCount * -1159569307; index++) {
					ClanUtils member = client.clanMembers[index];
					String other = NameNormalizer.normalize(member.name, ActionDispatcherBase.charset, (byte) -50);
					if (null != other && other.equals(normalized)) {
						StringCipher.sendMessage(4,
								name + CacheSource.ALREADY_LISTED.getText(SoftwareFontRenderer.language, 2050740732),
								1285029443);
						return;
					}
					if (member.prevName != null) {
						String previous = NameNormalizer.normalize(member.prevName, ActionDispatcherBase.charset,
								(byte) -103);
						if (null != previous && previous.equals(normalized)) {
							StringCipher.sendMessage(4,
									name + CacheSource.ALREADY_LISTED.getText(SoftwareFontRenderer.language, 2112403610),
									1144531013);
							return;
						}
					}
				}
				for (int index = 0; index < client.playerCount * -997966119; index++) {
					PlayerSession session = client.playerSessions[index];
					String other = NameNormalizer.normalize(session.name, ActionDispatcherBase.charset, (byte) -97);
					if (other != null && other.equals(normalized)) {
						StringCipher.sendMessage(4,
								CacheSource.OTHER_LIST_PREFIX.getText(SoftwareFontRenderer.language, 1823768086) + name
										+ CacheSource.OTHER_LIST_SUFFIX.getText(SoftwareFontRenderer.language, 1515784931),
								1259216133);
						return;
					}
					if (null != session.password) {
						String previous = NameNormalizer.normalize(session.password, ActionDispatcherBase.charset,
								(byte) -13);
						if (previous != null && previous.equals(normalized)) {
							StringCipher.sendMessage(4,
									CacheSource.OTHER_LIST_PREFIX.getText(SoftwareFontRenderer.language, 1489547835) + name
											+ CacheSource.OTHER_LIST_SUFFIX.getText(SoftwareFontRenderer.language,
													1314037112),
									595581255);
							return;
						}
					}
				}
				if (NameNormalizer.normalize(CipherUtils.localPlayer.displayName, ActionDispatcherBase.charset, (byte) 0)
						.equals(normalized)) {
					StringCipher.sendMessage(4, CacheSource.CANNOT_ADD_SELF.getText(SoftwareFontRenderer.language, 1301581803),
							-1735887676);
				} else {
					// The packet carries the raw name, not the normalized form, preceded by the
					// byte from StringUtils.getEncodedLength.
					StreamLoader loader = ChatManager.getActiveClientPanel(-639995065);
					PooledNode packet = PacketFactory.createPacket(ClientPacket.ADD_FRIEND, loader.channel,
							-1614402778);
					packet.buffer.putByteRaw(StringUtils.getEncodedLength(name, 421924068), -1275713026);
					packet.buffer.putString(name, 1563778421);
					loader.queueRequest(packet, -951376734);
				}
			}
		}
	}
}
