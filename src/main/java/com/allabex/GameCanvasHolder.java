/*
 * Holds one definition decoded from an opcode stream and turns it into cached, transformed render
 * objects. readState, writeState and readPayload loop over unsigned-byte opcodes until a 0 byte
 * and fill the fields through decodeFieldWithFlag. decodeField and decodeFieldVariant accept the
 * same opcodes. The build methods are wrappers that choose which rotations, offsets and height
 * maps reach buildModelCore. buildModelCore looks up a cache shared through modelContext, builds
 * and stores a model on a miss, then transforms the object copyWithLod returns. The int fields are
 * written multiplied by one constant and read back through another, so a new read site must reuse
 * the multiplier the existing reads of that field use.
 */
package com.allabex;

import java.awt.Canvas;

public class GameCanvasHolder implements Persistable {
	static final int DEFAULT_FLAGS = 8224;
	int ambient;
	int contentId;
	int rotation;
	int definitionId;
	/**
	 * Per-entry pairs from opcode 41, passed to setOffset on a newly created model. Null means
	 * opcode 41 never appeared, and then bit 0x8000 stays out of the creation flags.
	 */
	short[] offsetXs;
	short[] offsetYs;
	/**
	 * Read through -1062543709 only when it is handed to renderFaceTextured.
	 */
	int tintColour;
	/**
	 * Index tables from opcodes 44 and 45. Entry i is the rank of set bit i among the mask's set
	 * bits, or -1 where bit i is clear.
	 */
	byte[] remapA;
	byte[] remapB;
	/**
	 * Set true only by opcode 10 and never cleared by this class once set.
	 */
	public boolean flagged;
	int lightness;
	/**
	 * scaleX and scaleY are compared with 128 after their read multipliers. At 128 no scale flag
	 * is added and no scale call is made.
	 */
	int scaleX;
	int scaleY;
	int modelId;
	/**
	 * Supplies the archive that models load from, the brightness passed to createModel, and the
	 * cache that each build method locks around every get and put.
	 */
	ModelContext modelContext;
	/**
	 * Per-entry pairs from opcode 40, applied in order through setScale. scaleXs and scaleYs are
	 * always allocated with equal length, and a non-null scaleXs adds 0x4000 to the creation
	 * flags.
	 */
	short[] scaleXs;
	short[] scaleYs;
	public static Canvas canvas;
	/**
	 * 0 until opcode 9, 15 or 16 sets it to 3. The wrappers that take rotationZ, rotationY and
	 * offsetY pass them on only in mode 3, and buildModelCore applies its extra transform branch
	 * only when this is nonzero.
	 */
	byte renderMode;

	/**
	 * Passes transformed false and all rotations and offsets as 0, so only the player's changes
	 * and the definition's own scale and quarter turn apply.
	 */
	public final RenderBuffer buildModel(AbstractRenderer2 context, int baseAlpha, SequencePlayer player, byte lod, byte check) {
		return buildModelCore(context, baseAlpha, false, null, null, 0, 0, 0, 0, 0, 0, 0, player, lod, 1170028131);
	}

	/**
	 * Applies one opcode's payload to the fields. The caller has already read the opcode byte, so
	 * the buffer must sit at its payload. Any opcode not tested here reads nothing and changes
	 * nothing.
	 */
	void decodeField(Buffer buffer, int opcode) {
		if (1 == opcode) {
			// A value of -1 marks no model. hasModel and the build path read it back as modelId *
			// 1235708845.
			this.modelId = buffer.getSmartOrMinusOne(-2075038266) * 347156517;
		} else if (opcode == 2) {
			this.contentId = buffer.getSmartOrMinusOne(-172909201) * 1988736077;
		} else if (4 == opcode) {
			this.scaleX = buffer.getShortLEF((byte)0) * -951642275;
		} else if (opcode == 5) {
			this.scaleY = buffer.getShortLEF((byte)0) * 1032973365;
		} else if (6 == opcode) {
			this.rotation = buffer.getShortLEF((byte)0) * -133086515;
		} else if (7 == opcode) {
			// Unsigned byte, so 0..255. The build path adds 64 to it before passing it to
			// createModel.
			this.ambient = buffer.getUByte(745736808) * 68419809;
		} else if (8 == opcode) {
			// The build path adds 850 to this before passing it to createModel.
			this.lightness = buffer.getUByte(589743584) * -1310129093;
		} else if (10 == opcode) {
			this.flagged = true;
		} else if (9 == opcode) {
			this.renderMode = (byte)3;
			// Opcode 9 sets mode 3 with a fixed tint and reads no payload.
			this.tintColour = -1382416032;
		} else if (15 == opcode) {
			this.renderMode = (byte)3;
			this.tintColour = buffer.getShortLEF((byte)0) * -173554421;
		} else if (16 == opcode) {
			this.renderMode = (byte)3;
			// Same as opcode 15, but the tint comes from a full int instead of a short.
			this.tintColour = buffer.getIntReversed((byte)20) * -173554421;
		} else if (opcode == 40) {
			// The count is an unsigned byte, so at most 255 pairs. Each pair is read X first, then
			// Y, interleaved in the stream.
			int len = buffer.getUByte(900159834);
			this.scaleXs = new short[len];
			this.scaleYs = new short[len];
			for (int i = 0; i < len; i++) {
				this.scaleXs[i] = (short)buffer.getShortLEF((byte)0);
				this.scaleYs[i] = (short)buffer.getShortLEF((byte)0);
			}
		} else if (41 == opcode) {
			int len = buffer.getUByte(406257362);
			this.offsetXs = new short[len];
			this.offsetYs = new short[len];
			for (int i = 0; i < len; i++) {
				this.offsetXs[i] = (short)buffer.getShortLEF((byte)0);
				this.offsetYs[i] = (short)buffer.getShortLEF((byte)0);
			}
		} else if (44 == opcode) {
			// Example: mask 11 (binary 1011) gives bitCount 4 and remapA {0, 1, -1, 2}. Bits 0, 1
			// and 3 get ranks 0, 1 and 2, and bit 2 gets -1. A mask of 0 or below leaves an empty
			// array.
			int mask = buffer.getShortLEF((byte)0);
			int bitCount = 0;
			// Shifts until nothing is left, so bitCount ends one above the index of the highest
			// set bit.
			for (int remaining = mask; remaining > 0; remaining >>= 1) {
				bitCount++;
			}

			// Each set bit of the mask gets the next index, unset bits get -1
			this.remapA = new byte[bitCount];
			byte counter = 0;
			for (int i = 0; i < bitCount; i++) {
				if ((mask & 1 << i) > 0) {
					this.remapA[i] = counter;
					counter++;
				} else {
					this.remapA[i] = -1;
				}
			}
		} else if (opcode == 45) {
			// Same ranking as opcode 44, but the result fills remapB.
			int mask = buffer.getShortLEF((byte)0);
			int bitCount = 0;
			for (int remaining = mask; remaining > 0; remaining >>= 1) {
				bitCount++;
			}

			this.remapB = new byte[bitCount];
			byte counter = 0;
			for (int i = 0; i < bitCount; i++) {
				if ((mask & 1 << i) > 0) {
					this.remapB[i] = counter;
					counter++;
				} else {
					this.remapB[i] = -1;
				}
			}
		}
	}

	/**
	 * Same opcode table and payloads as decodeField. readState, writeState and readPayload all
	 * dispatch here.
	 */
	void decodeFieldWithFlag(Buffer buffer, int opcode, int check) {
		if (1 == opcode) {
			this.modelId = buffer.getSmartOrMinusOne(-105072515) * 347156517;
		} else if (opcode == 2) {
			this.contentId = buffer.getSmartOrMinusOne(177693008) * 1988736077;
		} else if (4 == opcode) {
			this.scaleX = buffer.getShortLEF((byte)0) * -951642275;
		} else if (opcode == 5) {
			this.scaleY = buffer.getShortLEF((byte)0) * 1032973365;
		} else if (6 == opcode) {
			this.rotation = buffer.getShortLEF((byte)0) * -133086515;
		} else if (7 == opcode) {
			this.ambient = buffer.getUByte(1383025547) * 68419809;
		} else if (8 == opcode) {
			this.lightness = buffer.getUByte(1149758992) * -1310129093;
		} else if (10 == opcode) {
			this.flagged = true;
		} else if (9 == opcode) {
			this.renderMode = (byte)3;
			this.tintColour = -1382416032;
		} else if (15 == opcode) {
			this.renderMode = (byte)3;
			this.tintColour = buffer.getShortLEF((byte)0) * -173554421;
		} else if (16 == opcode) {
			this.renderMode = (byte)3;
			this.tintColour = buffer.getIntReversed((byte)29) * -173554421;
		} else if (opcode == 40) {
			int len = buffer.getUByte(1623245020);
			this.scaleXs = new short[len];
			this.scaleYs = new short[len];
			for (int i = 0; i < len; i++) {
				this.scaleXs[i] = (short)buffer.getShortLEF((byte)0);
				this.scaleYs[i] = (short)buffer.getShortLEF((byte)0);
			}
		} else if (41 == opcode) {
			int len = buffer.getUByte(2049036268);
			this.offsetXs = new short[len];
			this.offsetYs = new short[len];
			for (int i = 0; i < len; i++) {
				this.offsetXs[i] = (short)buffer.getShortLEF((byte)0);
				this.offsetYs[i] = (short)buffer.getShortLEF((byte)0);
			}
		} else if (44 == opcode) {
			int mask = buffer.getShortLEF((byte)0);
			int bitCount = 0;
			for (int remaining = mask; remaining > 0; remaining >>= 1) {
				bitCount++;
			}

			this.remapA = new byte[bitCount];
			byte counter = 0;
			for (int i = 0; i < bitCount; i++) {
				if ((mask & 1 << i) > 0) {
					this.remapA[i] = counter;
					counter++;
				} else {
					this.remapA[i] = -1;
				}
			}
		} else if (opcode == 45) {
			int mask = buffer.getShortLEF((byte)0);
			int bitCount = 0;
			for (int remaining = mask; remaining > 0; remaining >>= 1) {
				bitCount++;
			}

			this.remapB = new byte[bitCount];
			byte counter = 0;
			for (int i = 0; i < bitCount; i++) {
				if ((mask & 1 << i) > 0) {
					this.remapB[i] = counter;
					counter++;
				} else {
					this.remapB[i] = -1;
				}
			}
		}
	}

	/**
	 * Returns true at once when the model id reads as -1. Otherwise it returns whatever the
	 * archive's requestFile reports for that id and file 0.
	 */
	public final boolean hasModel(int check) {
		if (this.modelId * 1235708845 == -1) {
			return true;
		}
		return this.modelContext.archive.requestFile(1235708845 * this.modelId, 0, 1967694191);
	}

	/**
	 * When renderMode is not 3, rotationZ, rotationY and offsetY are dropped and transformed is
	 * false, so only rotationX applies. In mode 3 all of them are passed, and buildModelCore
	 * applies them after rotationX.
	 */
	public final RenderBuffer buildModelPositioned(AbstractRenderer2 context, int baseAlpha, int rotationX, int rotationZ, int rotationY, int offsetY, SequencePlayer player, byte lod) {
		if (this.renderMode != 3) {
			return this.buildModelCore(context, baseAlpha, false, null, null, 0, 0, 0, rotationX, 0, 0, 0, player, lod, -2031444764);
		}
		return this.buildModelCore(context, baseAlpha, true, null, null, 0, 0, 0, rotationX, rotationZ, rotationY, offsetY, player, lod, -571851520);
	}

	/**
	 * Passes transformed true with the height maps and position. buildModelCore uses them only
	 * when renderMode is nonzero. With heightMap1 null it takes the rotation branch, where all
	 * three values are 0, so nothing more happens.
	 */
	public final RenderBuffer buildModelColoured(AbstractRenderer2 context, int baseAlpha, int rotationX, HeightMap heightMap1, HeightMap heightMap2, int x, int y, int z, SequencePlayer player, byte lod, int check) {
		return this.buildModelCore(context, baseAlpha, true, heightMap1, heightMap2, x, y, z, rotationX, 0, 0, 0, player, lod, 529619654);
	}

	/**
	 * Reads opcodes as unsigned bytes until a 0 and applies each in turn. An opcode with no case
	 * reads no payload, so the byte after it is taken as the next opcode.
	 */
	@Override
	public void readState(Buffer buffer) {
		while (true) {
			int op = buffer.getUByte(1480933821);
			if (0 == op) {
				break;
			}
			this.decodeFieldWithFlag(buffer, op, 370125854);
		}
	}

	/**
	 * Same steps and result as buildModelCore, apart from the constant handed to
	 * player.renderModel. buildModelCore's comments on flags, caching and transforms hold here
	 * too.
	 */
	final RenderBuffer buildModelCachedA(AbstractRenderer2 context, int baseAlpha, boolean transformed, HeightMap heightMap1, HeightMap heightMap2, int x, int y, int z, int rotationX, int rotationZ, int rotationY, int offsetY, SequencePlayer player, byte lod) {
		int alpha = baseAlpha;
		boolean alphaFlag = transformed & 0 != this.renderMode;
		if (null != player) {
			alpha |= player.getFlags((short)979);
		}
		if (128 != 655558173 * this.scaleY) {
			alpha |= 2;
		}
		if (128 != this.scaleX * -1873087243 || this.rotation * -1390118395 != 0 || rotationX != 0) {
			alpha |= 5;
		}
		if (alphaFlag) {
			alpha |= 7;
		}
		RenderBuffer buffer;
		synchronized (this.modelContext.cache) {
			buffer = (RenderBuffer)this.modelContext.cache.get(this.definitionId * 1376868877 | 1892764597 * context.contextId << 29);
		}
		if (null == buffer || context.compareFlags(buffer.getFlags(), alpha) != 0) {
			if (null != buffer) {
				alpha = context.mergeFlags(alpha, buffer.getFlags());
			}
			int flags = alpha;
			if (this.scaleXs != null) {
				flags |= 0x4000;
			}
			if (this.offsetXs != null) {
				flags |= 0x8000;
			}
			Model model = Model.loadModel(this.modelContext.archive, 1235708845 * this.modelId, 0);
			if (model == null) {
				return null;
			}
			if (model.modelVersion < 13) {
				model.shiftCoordinates(2);
			}

			buffer = context.createModel(model, flags, this.modelContext.brightness * 1585879461, 64 + -1236188383 * this.ambient, 850 + 1787770099 * this.lightness);

			if (this.scaleXs != null) {
				for (int i = 0; i < this.scaleXs.length; i++) {
					buffer.setScale(this.scaleXs[i], this.scaleYs[i]);
				}
			}
			if (this.offsetXs != null) {
				for (int i = 0; i < this.offsetXs.length; i++) {
					buffer.setOffset(this.offsetXs[i], this.offsetYs[i]);
				}
			}

			buffer.setAlpha(alpha);
			synchronized (this.modelContext.cache) {
				this.modelContext.cache.put(buffer, 1376868877 * this.definitionId | context.contextId * 1892764597 << 29);
			}
		}

		RenderBuffer copy = buffer.copyWithLod(lod, alpha, true);
		if (null != player) {
			player.renderModel(copy, 0, 803901488);
		}

		if (128 != -1873087243 * this.scaleX || 655558173 * this.scaleY != 128) {
			copy.scale(-1873087243 * this.scaleX, 655558173 * this.scaleY, -1873087243 * this.scaleX);
		}

		if (-1390118395 * this.rotation != 0) {
			if (90 == this.rotation * -1390118395) {
				rotationX += 4096;
			}
			if (this.rotation * -1390118395 == 180) {
				rotationX += 8192;
			}
			if (270 == -1390118395 * this.rotation) {
				rotationX += 12288;
			}
		}

		if (rotationX != 0) {
			copy.rotateX(rotationX & 0x3fff);
		}
		if (alphaFlag) {
			if (heightMap1 != null) {
				copy.renderFaceTextured(this.renderMode, this.tintColour * -1062543709, heightMap1, heightMap2, x, y, z);
			} else {
				if (0 != rotationZ) {
					copy.rotateZ(rotationZ);
				}
				if (rotationY != 0) {
					copy.rotateY(rotationY);
				}
				if (offsetY != 0) {
					copy.moveBy(0, offsetY, 0);
				}
			}
		}
		copy.setAlpha(baseAlpha);
		return copy;
	}

	@Override
	public void setMode(int value) {

	}

	@Override
	public void reset() {

	}

	/**
	 * Reads the same 0-terminated opcode stream as readState and applies it the same way.
	 */
	@Override
	public void writeState(Buffer buffer) {
		while (true) {
			int op = buffer.getUByte(529312636);
			if (0 == op) {
				break;
			}
			this.decodeFieldWithFlag(buffer, op, 370125854);
		}
	}

	/**
	 * Third copy of the opcode table. It differs from decodeField only in the constant arguments
	 * passed to the Buffer readers.
	 */
	void decodeFieldVariant(Buffer buffer, int opcode) {
		if (1 == opcode) {
			this.modelId = buffer.getSmartOrMinusOne(857226560) * 347156517;
		} else if (opcode == 2) {
			this.contentId = buffer.getSmartOrMinusOne(296198202) * 1988736077;
		} else if (4 == opcode) {
			this.scaleX = buffer.getShortLEF((byte)0) * -951642275;
		} else if (opcode == 5) {
			this.scaleY = buffer.getShortLEF((byte)0) * 1032973365;
		} else if (6 == opcode) {
			this.rotation = buffer.getShortLEF((byte)0) * -133086515;
		} else if (7 == opcode) {
			this.ambient = buffer.getUByte(1123296188) * 68419809;
		} else if (8 == opcode) {
			this.lightness = buffer.getUByte(1269035026) * -1310129093;
		} else if (10 == opcode) {
			this.flagged = true;
		} else if (9 == opcode) {
			this.renderMode = (byte)3;
			this.tintColour = -1382416032;
		} else if (15 == opcode) {
			this.renderMode = (byte)3;
			this.tintColour = buffer.getShortLEF((byte)0) * -173554421;
		} else if (16 == opcode) {
			this.renderMode = (byte)3;
			this.tintColour = buffer.getIntReversed((byte)7) * -173554421;
		} else if (opcode == 40) {
			int len = buffer.getUByte(814562484);
			this.scaleXs = new short[len];
			this.scaleYs = new short[len];
			for (int i = 0; i < len; i++) {
				this.scaleXs[i] = (short)buffer.getShortLEF((byte)0);
				this.scaleYs[i] = (short)buffer.getShortLEF((byte)0);
			}
		} else if (41 == opcode) {
			int len = buffer.getUByte(1091958617);
			this.offsetXs = new short[len];
			this.offsetYs = new short[len];
			for (int i = 0; i < len; i++) {
				this.offsetXs[i] = (short)buffer.getShortLEF((byte)0);
				this.offsetYs[i] = (short)buffer.getShortLEF((byte)0);
			}
		} else if (44 == opcode) {
			int mask = buffer.getShortLEF((byte)0);
			int bitCount = 0;
			for (int remaining = mask; remaining > 0; remaining >>= 1) {
				bitCount++;
			}

			this.remapA = new byte[bitCount];
			byte counter = 0;
			for (int i = 0; i < bitCount; i++) {
				if ((mask & 1 << i) > 0) {
					this.remapA[i] = counter;
					counter++;
				} else {
					this.remapA[i] = -1;
				}
			}
		} else if (opcode == 45) {
			int mask = buffer.getShortLEF((byte)0);
			int bitCount = 0;
			for (int remaining = mask; remaining > 0; remaining >>= 1) {
				bitCount++;
			}

			this.remapB = new byte[bitCount];
			byte counter = 0;
			for (int i = 0; i < bitCount; i++) {
				if ((mask & 1 << i) > 0) {
					this.remapB[i] = counter;
					counter++;
				} else {
					this.remapB[i] = -1;
				}
			}
		}
	}

	/**
	 * Same renderMode 3 dispatch as buildModelPositioned.
	 */
	public final RenderBuffer buildModelPositionedAlt(AbstractRenderer2 context, int baseAlpha, int rotationX, int rotationZ, int rotationY, int offsetY, SequencePlayer player, byte lod, byte check) {
		if (this.renderMode != 3) {
			return this.buildModelCore(context, baseAlpha, false, null, null, 0, 0, 0, rotationX, 0, 0, 0, player, lod, -2076720095);
		}
		return this.buildModelCore(context, baseAlpha, true, null, null, 0, 0, 0, rotationX, rotationZ, rotationY, offsetY, player, lod, 706353558);
	}

	/**
	 * Passes the same arguments to buildModelCore as buildModel does.
	 */
	public final RenderBuffer buildModelPlain(AbstractRenderer2 context, int baseAlpha, SequencePlayer player, byte lod) {
		return this.buildModelCore(context, baseAlpha, false, null, null, 0, 0, 0, 0, 0, 0, 0, player, lod, 1564552353);
	}

	/**
	 * Same renderMode 3 dispatch as buildModelPositioned.
	 */
	public final RenderBuffer buildModelTransformed(AbstractRenderer2 context, int baseAlpha, int rotationX, int rotationZ, int rotationY, int offsetY, SequencePlayer player, byte lod) {
		if (this.renderMode != 3) {
			return this.buildModelCore(context, baseAlpha, false, null, null, 0, 0, 0, rotationX, 0, 0, 0, player, lod, 1167546353);
		}
		return this.buildModelCore(context, baseAlpha, true, null, null, 0, 0, 0, rotationX, rotationZ, rotationY, offsetY, player, lod, 1474752051);
	}

	/**
	 * Same 0-terminated opcode loop as readState. The mode argument is not consulted.
	 */
	@Override
	public void readPayload(Buffer buffer, byte mode) {
		while (true) {
			int op = buffer.getUByte(610190249);
			if (0 == op) {
				break;
			}
			this.decodeFieldWithFlag(buffer, op, 370125854);
		}
	}

	/**
	 * Works in four stages: compute the wanted flags, fetch or rebuild the cached model for this
	 * definition and context, take copyWithLod of it, then apply player, scale and rotations to
	 * that result. Returns null only when Model.loadModel yields null, and in that case nothing is
	 * stored in the cache. The cached object itself is never passed to the transform calls.
	 */
	final RenderBuffer buildModelCore(AbstractRenderer2 context, int baseAlpha, boolean transformed, HeightMap heightMap1, HeightMap heightMap2, int x, int y, int z, int rotationX, int rotationZ, int rotationY, int offsetY, SequencePlayer player, byte lod, int check) {
		int alpha = baseAlpha;
		// Java precedence makes this transformed & (renderMode != 0), because != binds tighter
		// than &. For example, transformed true with renderMode 0 gives false, so neither height
		// maps nor extra rotations are applied.
		boolean alphaFlag = transformed & 0 != this.renderMode;
		if (null != player) {
			// Starts from the caller's flags and ORs in what the requested changes need: the
			// player's flags, 2 for a Y scale, 5 for an X scale or any rotation, and 7 for the
			// extra transform. Example: baseAlpha 0 with scaleY not 128 and rotationX 100 gives 2
			// | 5 = 7.
			alpha |= player.getFlags((short)979);
		}
		if (128 != 655558173 * this.scaleY) {
			alpha |= 2;
		}
		if (128 != this.scaleX * -1873087243 || this.rotation * -1390118395 != 0 || rotationX != 0) {
			alpha |= 5;
		}
		if (alphaFlag) {
			alpha |= 7;
		}
		RenderBuffer buffer;
		// Cache key combines the definition id with the render context id
		synchronized (this.modelContext.cache) {
			// The key is definitionId * 1376868877 in the low bits, ORed with context.contextId *
			// 1892764597 shifted left by 29. Only the low three bits of the context value survive
			// the shift, and definition values of 2^29 or more reach the same bits. Keys therefore
			// stay distinct only for definition values below 2^29 and context values 0..7.
			buffer = (RenderBuffer)this.modelContext.cache.get(this.definitionId * 1376868877 | 1892764597 * context.contextId << 29);
		}
		// Rebuilds on a miss, or when compareFlags reports a nonzero result for the cached flags
		// against the wanted ones. On a rebuild, mergeFlags first combines the old flags with the
		// wanted ones.
		if (null == buffer || context.compareFlags(buffer.getFlags(), alpha) != 0) {
			if (null != buffer) {
				alpha = context.mergeFlags(alpha, buffer.getFlags());
			}
			// 0x4000 and 0x8000 go only to createModel. setAlpha below stores alpha without those
			// two bits.
			int flags = alpha;
			if (this.scaleXs != null) {
				flags |= 0x4000;
			}
			if (this.offsetXs != null) {
				flags |= 0x8000;
			}
			Model model = Model.loadModel(this.modelContext.archive, 1235708845 * this.modelId, 0);
			if (model == null) {
				return null;
			}
			// Models whose modelVersion is below 13 get shiftCoordinates(2) before createModel
			// sees them.
			if (model.modelVersion < 13) {
				model.shiftCoordinates(2);
			}

			// Lighting arguments are the context brightness, ambient plus 64 and lightness plus
			// 850, each field read through its own multiplier.
			buffer = context.createModel(model, flags, this.modelContext.brightness * 1585879461, 64 + -1236188383 * this.ambient, 850 + 1787770099 * this.lightness);

			// Lists are applied in stored order. The Y arrays are indexed up to the X array's
			// length, which decoding always allocates equal.
			if (this.scaleXs != null) {
				for (int i = 0; i < this.scaleXs.length; i++) {
					buffer.setScale(this.scaleXs[i], this.scaleYs[i]);
				}
			}
			if (this.offsetXs != null) {
				for (int i = 0; i < this.offsetXs.length; i++) {
					buffer.setOffset(this.offsetXs[i], this.offsetYs[i]);
				}
			}

			buffer.setAlpha(alpha);
			synchronized (this.modelContext.cache) {
				// Stored under the same key used for the lookup above.
				this.modelContext.cache.put(buffer, 1376868877 * this.definitionId | context.contextId * 1892764597 << 29);
			}
		}

		// Everything from here acts on the object copyWithLod returns, which is built with the
		// full wanted flags.
		RenderBuffer copy = buffer.copyWithLod(lod, alpha, true);
		if (null != player) {
			player.renderModel(copy, 0, -985177081);
		}

		if (128 != -1873087243 * this.scaleX || 655558173 * this.scaleY != 128) {
			// scaleX is passed for both the first and third axes, so only the second axis scales
			// independently.
			copy.scale(-1873087243 * this.scaleX, 655558173 * this.scaleY, -1873087243 * this.scaleX);
		}

		// Quarter turns of the definition add to the requested rotation
		if (-1390118395 * this.rotation != 0) {
			if (90 == this.rotation * -1390118395) {
				rotationX += 4096;
			}
			if (this.rotation * -1390118395 == 180) {
				rotationX += 8192;
			}
			if (270 == -1390118395 * this.rotation) {
				rotationX += 12288;
			}
		}

		// Nonzero rotation values other than 90, 180 and 270 add nothing here, though they still
		// set flag 5 above. The mask keeps 0..16383, at 4096 per quarter turn. For example,
		// rotationX 10000 with rotation 270 gives 22288 & 16383 = 5904.
		if (rotationX != 0) {
			copy.rotateX(rotationX & 0x3fff);
		}
		if (alphaFlag) {
			// With heightMap1 set, renderMode, the tint, both height maps and the position go to
			// renderFaceTextured, and rotationZ, rotationY and offsetY are ignored. Otherwise
			// those three apply in Z, Y, move order, each skipped when 0.
			if (heightMap1 != null) {
				copy.renderFaceTextured(this.renderMode, this.tintColour * -1062543709, heightMap1, heightMap2, x, y, z);
			} else {
				if (0 != rotationZ) {
					copy.rotateZ(rotationZ);
				}
				if (rotationY != 0) {
					copy.rotateY(rotationY);
				}
				if (offsetY != 0) {
					copy.moveBy(0, offsetY, 0);
				}
			}
		}
		// Sets the caller's baseAlpha on the result, dropping the bits ORed in above.
		copy.setAlpha(baseAlpha);
		return copy;
	}

	/**
	 * Same arguments to buildModelCore as buildModelColoured.
	 */
	public final RenderBuffer buildModelTextured(AbstractRenderer2 context, int baseAlpha, int rotationX, HeightMap heightMap1, HeightMap heightMap2, int x, int y, int z, SequencePlayer player, byte lod) {
		return this.buildModelCore(context, baseAlpha, true, heightMap1, heightMap2, x, y, z, rotationX, 0, 0, 0, player, lod, -1205652299);
	}

	/**
	 * Starts with null scale and offset lists, so builds skip setScale and setOffset until opcodes
	 * 40 and 41 arrive. renderMode 0 keeps the extra transform branch off until opcode 9, 15 or
	 * 16.
	 */
	GameCanvasHolder(int id, ModelContext context) {
		this.lightness = 0;
		this.flagged = false;
		this.renderMode = (byte)0;
		this.contentId = -1988736077;
		this.rotation = 0;
		this.ambient = 0;
		this.tintColour = 173554421;
		this.scaleX = -1551126912;
		this.scaleY = -923395456;
		// Only the id and the context come from the caller. definitionId feeds every cache key
		// built for this definition.
		this.definitionId = id * -2074901307;
		this.modelContext = context;
	}

	/**
	 * Same arguments to buildModelCore as buildModelColoured.
	 */
	public final RenderBuffer buildModelTexturedAlt(AbstractRenderer2 context, int baseAlpha, int rotationX, HeightMap heightMap1, HeightMap heightMap2, int x, int y, int z, SequencePlayer player, byte lod) {
		return this.buildModelCore(context, baseAlpha, true, heightMap1, heightMap2, x, y, z, rotationX, 0, 0, 0, player, lod, -684459915);
	}

	/**
	 * Same steps and result as buildModelCore, apart from the constant handed to
	 * player.renderModel.
	 */
	final RenderBuffer buildModelCachedB(AbstractRenderer2 context, int baseAlpha, boolean transformed, HeightMap heightMap1, HeightMap heightMap2, int x, int y, int z, int rotationX, int rotationZ, int rotationY, int offsetY, SequencePlayer player, byte lod) {
		int alpha = baseAlpha;
		boolean alphaFlag = transformed & 0 != this.renderMode;
		if (null != player) {
			alpha |= player.getFlags((short)979);
		}
		if (128 != 655558173 * this.scaleY) {
			alpha |= 2;
		}
		if (128 != this.scaleX * -1873087243 || this.rotation * -1390118395 != 0 || rotationX != 0) {
			alpha |= 5;
		}
		if (alphaFlag) {
			alpha |= 7;
		}
		RenderBuffer buffer;
		synchronized (this.modelContext.cache) {
			buffer = (RenderBuffer)this.modelContext.cache.get(this.definitionId * 1376868877 | 1892764597 * context.contextId << 29);
		}
		if (null == buffer || context.compareFlags(buffer.getFlags(), alpha) != 0) {
			if (null != buffer) {
				alpha = context.mergeFlags(alpha, buffer.getFlags());
			}
			int flags = alpha;
			if (this.scaleXs != null) {
				flags |= 0x4000;
			}
			if (this.offsetXs != null) {
				flags |= 0x8000;
			}
			Model model = Model.loadModel(this.modelContext.archive, 1235708845 * this.modelId, 0);
			if (model == null) {
				return null;
			}
			if (model.modelVersion < 13) {
				model.shiftCoordinates(2);
			}

			buffer = context.createModel(model, flags, this.modelContext.brightness * 1585879461, 64 + -1236188383 * this.ambient, 850 + 1787770099 * this.lightness);

			if (this.scaleXs != null) {
				for (int i = 0; i < this.scaleXs.length; i++) {
					buffer.setScale(this.scaleXs[i], this.scaleYs[i]);
				}
			}
			if (this.offsetXs != null) {
				for (int i = 0; i < this.offsetXs.length; i++) {
					buffer.setOffset(this.offsetXs[i], this.offsetYs[i]);
				}
			}

			buffer.setAlpha(alpha);
			synchronized (this.modelContext.cache) {
				this.modelContext.cache.put(buffer, 1376868877 * this.definitionId | context.contextId * 1892764597 << 29);
			}
		}

		RenderBuffer copy = buffer.copyWithLod(lod, alpha, true);
		if (null != player) {
			player.renderModel(copy, 0, -167624357);
		}

		if (128 != -1873087243 * this.scaleX || 655558173 * this.scaleY != 128) {
			copy.scale(-1873087243 * this.scaleX, 655558173 * this.scaleY, -1873087243 * this.scaleX);
		}

		if (-1390118395 * this.rotation != 0) {
			if (90 == this.rotation * -1390118395) {
				rotationX += 4096;
			}
			if (this.rotation * -1390118395 == 180) {
				rotationX += 8192;
			}
			if (270 == -1390118395 * this.rotation) {
				rotationX += 12288;
			}
		}

		if (rotationX != 0) {
			copy.rotateX(rotationX & 0x3fff);
		}
		if (alphaFlag) {
			if (heightMap1 != null) {
				copy.renderFaceTextured(this.renderMode, this.tintColour * -1062543709, heightMap1, heightMap2, x, y, z);
			} else {
				if (0 != rotationZ) {
					copy.rotateZ(rotationZ);
				}
				if (rotationY != 0) {
					copy.rotateY(rotationY);
				}
				if (offsetY != 0) {
					copy.moveBy(0, offsetY, 0);
				}
			}
		}
		copy.setAlpha(baseAlpha);
		return copy;
	}

	/**
	 * Same test and result as hasModel.
	 */
	public final boolean hasModelLoaded() {
		if (this.modelId * 1235708845 == -1) {
			return true;
		}
		return this.modelContext.archive.requestFile(1235708845 * this.modelId, 0, 1475104166);
	}

	/**
	 * Same steps and result as buildModelCore, apart from the constant handed to
	 * player.renderModel.
	 */
	final RenderBuffer buildModelCachedC(AbstractRenderer2 context, int baseAlpha, boolean transformed, HeightMap heightMap1, HeightMap heightMap2, int x, int y, int z, int rotationX, int rotationZ, int rotationY, int offsetY, SequencePlayer player, byte lod) {
		int alpha = baseAlpha;
		boolean alphaFlag = transformed & 0 != this.renderMode;
		if (null != player) {
			alpha |= player.getFlags((short)979);
		}
		if (128 != 655558173 * this.scaleY) {
			alpha |= 2;
		}
		if (128 != this.scaleX * -1873087243 || this.rotation * -1390118395 != 0 || rotationX != 0) {
			alpha |= 5;
		}
		if (alphaFlag) {
			alpha |= 7;
		}
		RenderBuffer buffer;
		synchronized (this.modelContext.cache) {
			buffer = (RenderBuffer)this.modelContext.cache.get(this.definitionId * 1376868877 | 1892764597 * context.contextId << 29);
		}
		if (null == buffer || context.compareFlags(buffer.getFlags(), alpha) != 0) {
			if (null != buffer) {
				alpha = context.mergeFlags(alpha, buffer.getFlags());
			}
			int flags = alpha;
			if (this.scaleXs != null) {
				flags |= 0x4000;
			}
			if (this.offsetXs != null) {
				flags |= 0x8000;
			}
			Model model = Model.loadModel(this.modelContext.archive, 1235708845 * this.modelId, 0);
			if (model == null) {
				return null;
			}
			if (model.modelVersion < 13) {
				model.shiftCoordinates(2);
			}

			buffer = context.createModel(model, flags, this.modelContext.brightness * 1585879461, 64 + -1236188383 * this.ambient, 850 + 1787770099 * this.lightness);

			if (this.scaleXs != null) {
				for (int i = 0; i < this.scaleXs.length; i++) {
					buffer.setScale(this.scaleXs[i], this.scaleYs[i]);
				}
			}
			if (this.offsetXs != null) {
				for (int i = 0; i < this.offsetXs.length; i++) {
					buffer.setOffset(this.offsetXs[i], this.offsetYs[i]);
				}
			}

			buffer.setAlpha(alpha);
			synchronized (this.modelContext.cache) {
				this.modelContext.cache.put(buffer, 1376868877 * this.definitionId | context.contextId * 1892764597 << 29);
			}
		}

		RenderBuffer copy = buffer.copyWithLod(lod, alpha, true);
		if (null != player) {
			player.renderModel(copy, 0, -772870267);
		}

		if (128 != -1873087243 * this.scaleX || 655558173 * this.scaleY != 128) {
			copy.scale(-1873087243 * this.scaleX, 655558173 * this.scaleY, -1873087243 * this.scaleX);
		}

		if (-1390118395 * this.rotation != 0) {
			if (90 == this.rotation * -1390118395) {
				rotationX += 4096;
			}
			if (this.rotation * -1390118395 == 180) {
				rotationX += 8192;
			}
			if (270 == -1390118395 * this.rotation) {
				rotationX += 12288;
			}
		}

		if (rotationX != 0) {
			copy.rotateX(rotationX & 0x3fff);
		}
		if (alphaFlag) {
			if (heightMap1 != null) {
				copy.renderFaceTextured(this.renderMode, this.tintColour * -1062543709, heightMap1, heightMap2, x, y, z);
			} else {
				if (0 != rotationZ) {
					copy.rotateZ(rotationZ);
				}
				if (rotationY != 0) {
					copy.rotateY(rotationY);
				}
				if (offsetY != 0) {
					copy.moveBy(0, offsetY, 0);
				}
			}
		}
		copy.setAlpha(baseAlpha);
		return copy;
	}

	/**
	 * Same steps and result as buildModelCore, apart from the constant handed to
	 * player.renderModel.
	 */
	final RenderBuffer buildModelCachedD(AbstractRenderer2 context, int baseAlpha, boolean transformed, HeightMap heightMap1, HeightMap heightMap2, int x, int y, int z, int rotationX, int rotationZ, int rotationY, int offsetY, SequencePlayer player, byte lod) {
		int alpha = baseAlpha;
		boolean alphaFlag = transformed & 0 != this.renderMode;
		if (null != player) {
			alpha |= player.getFlags((short)979);
		}
		if (128 != 655558173 * this.scaleY) {
			alpha |= 2;
		}
		if (128 != this.scaleX * -1873087243 || this.rotation * -1390118395 != 0 || rotationX != 0) {
			alpha |= 5;
		}
		if (alphaFlag) {
			alpha |= 7;
		}
		RenderBuffer buffer;
		synchronized (this.modelContext.cache) {
			buffer = (RenderBuffer)this.modelContext.cache.get(this.definitionId * 1376868877 | 1892764597 * context.contextId << 29);
		}
		if (null == buffer || context.compareFlags(buffer.getFlags(), alpha) != 0) {
			if (null != buffer) {
				alpha = context.mergeFlags(alpha, buffer.getFlags());
			}
			int flags = alpha;
			if (this.scaleXs != null) {
				flags |= 0x4000;
			}
			if (this.offsetXs != null) {
				flags |= 0x8000;
			}
			Model model = Model.loadModel(this.modelContext.archive, 1235708845 * this.modelId, 0);
			if (model == null) {
				return null;
			}
			if (model.modelVersion < 13) {
				model.shiftCoordinates(2);
			}

			buffer = context.createModel(model, flags, this.modelContext.brightness * 1585879461, 64 + -1236188383 * this.ambient, 850 + 1787770099 * this.lightness);

			if (this.scaleXs != null) {
				for (int i = 0; i < this.scaleXs.length; i++) {
					buffer.setScale(this.scaleXs[i], this.scaleYs[i]);
				}
			}
			if (this.offsetXs != null) {
				for (int i = 0; i < this.offsetXs.length; i++) {
					buffer.setOffset(this.offsetXs[i], this.offsetYs[i]);
				}
			}

			buffer.setAlpha(alpha);
			synchronized (this.modelContext.cache) {
				this.modelContext.cache.put(buffer, 1376868877 * this.definitionId | context.contextId * 1892764597 << 29);
			}
		}

		RenderBuffer copy = buffer.copyWithLod(lod, alpha, true);
		if (null != player) {
			player.renderModel(copy, 0, -1251315112);
		}

		if (128 != -1873087243 * this.scaleX || 655558173 * this.scaleY != 128) {
			copy.scale(-1873087243 * this.scaleX, 655558173 * this.scaleY, -1873087243 * this.scaleX);
		}

		if (-1390118395 * this.rotation != 0) {
			if (90 == this.rotation * -1390118395) {
				rotationX += 4096;
			}
			if (this.rotation * -1390118395 == 180) {
				rotationX += 8192;
			}
			if (270 == -1390118395 * this.rotation) {
				rotationX += 12288;
			}
		}

		if (rotationX != 0) {
			copy.rotateX(rotationX & 0x3fff);
		}
		if (alphaFlag) {
			if (heightMap1 != null) {
				copy.renderFaceTextured(this.renderMode, this.tintColour * -1062543709, heightMap1, heightMap2, x, y, z);
			} else {
				if (0 != rotationZ) {
					copy.rotateZ(rotationZ);
				}
				if (rotationY != 0) {
					copy.rotateY(rotationY);
				}
				if (offsetY != 0) {
					copy.moveBy(0, offsetY, 0);
				}
			}
		}
		copy.setAlpha(baseAlpha);
		return copy;
	}

	/**
	 * Same test and result as hasModel.
	 */
	public final boolean hasModelCached() {
		if (this.modelId * 1235708845 == -1) {
			return true;
		}
		return this.modelContext.archive.requestFile(1235708845 * this.modelId, 0, 1118442181);
	}

	/**
	 * Same renderMode 3 dispatch as buildModelPositioned.
	 */
	public final RenderBuffer buildModelAligned(AbstractRenderer2 context, int baseAlpha, int rotationX, int rotationZ, int rotationY, int offsetY, SequencePlayer player, byte lod) {
		if (this.renderMode != 3) {
			return this.buildModelCore(context, baseAlpha, false, null, null, 0, 0, 0, rotationX, 0, 0, 0, player, lod, -1532136124);
		}
		return this.buildModelCore(context, baseAlpha, true, null, null, 0, 0, 0, rotationX, rotationZ, rotationY, offsetY, player, lod, 1640412874);
	}

	/**
	 * Same test and result as hasModel.
	 */
	public final boolean hasModelPresent() {
		if (this.modelId * 1235708845 == -1) {
			return true;
		}
		return this.modelContext.archive.requestFile(1235708845 * this.modelId, 0, 2010746990);
	}

	/**
	 * Pops pendingEntries from the tail until popTail returns null, releasing each through
	 * BitTreeDecoder.releaseSub. Then it handles planes 0 to 3 inclusive.
	 */
	static final void flushClientQueues(byte check) {
		for (PendingEntry sub = (PendingEntry)client.pendingEntries.popTail(1302132271); sub != null; sub = (PendingEntry)client.pendingEntries.popTail(1302132271)) {
			BitTreeDecoder.releaseSub(sub, 1862210516);
		}

		int start = 0;
		int end = 3;
		// When clientState reads as 4, each plane is only refreshed. Otherwise the planes are
		// reset first, then each is prepared, built and refreshed in that order, before
		// completePlanes and finishPlanes run.
		if (client.clientState * -3727825 == 4) {
			for (int i = start; i <= end; i++) {
				client.refreshPlane(i);
			}

			client.finishPlanes();
		} else {
			client.resetPlanes();
			for (int i = start; i <= end; i++) {
				client.preparePlane();
				client.buildPlane(i);
				client.refreshPlane(i);
			}

			client.completePlanes();
			client.finishPlanes();
		}
	}

	/**
	 * Delegates to computeCrc32 over data from offset 0 for length bytes.
	 */
	public static int hashBytes(byte[] data, int length, byte check) {
		return FriendAccessCheck.computeCrc32(data, 0, length, 1418875598);
	}

	/**
	 * Lowers intStackSize, then reads three consecutive ints starting at the new size as the three
	 * arguments to Vector3.obtain. It moves the camera there and calls release only after
	 * setPosition has returned.
	 */
	static final void executeScriptOp(ScriptState state, int check) throws ScriptHandler {
		state.intStackSize -= 424623287;

		Vector3 pos = Vector3.obtain(state.intStack[-177921259 * state.intStackSize], state.intStack[1 + state.intStackSize * -177921259], state.intStack[state.intStackSize * -177921259 + 2]);

		CameraNode.camera.setPosition(pos, (byte)-1);
		pos.release();
	}
}
