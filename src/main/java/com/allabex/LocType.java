/*
 * Decodes one definition from an opcode stream into fields and builds render buffers from it.
 * readPayload, readState and writeState each loop over opcodes until a zero and pass each one to
 * decodeOpcode; setMode or reset then supply an empty modelIds and a clip type when the stream
 * left them unset. When multiVarIds is set, the builders resolve a variant definition from a
 * varbit or varp state and build that one instead, and the boolean checks report whether the state
 * selects a slot other than -1. Built buffers are cached in cacheManager.cacheA or cacheB by uid,
 * renderer context and replacement key, and per-call animation goes onto the buffer that
 * copyWithLod returns. The static methods at the end work on widget key bindings and script
 * stacks.
 */
package com.allabex;

import java.util.Arrays;

public class LocType implements Persistable {

	/**
	 * Holds the text "null" unless opcode 2 supplies a name.
	 */
	public String name = "null";
	/**
	 * Set once in the constructor as the id times a constant. It forms the low part of every model
	 * cache key built here.
	 */
	public int uid;
	public static final int FLAG_SOLID = 1;
	public static final int FLAG_ACTIONS = 2;
	public static final int FLAG_INTERACT = 8;
	/**
	 * Same count as the literal 6 that opcodes 170 to 175 use when they allocate extraValues.
	 */
	static final int EXTRA_VALUE_SLOTS = 6;
	/**
	 * Starts as a clone of cacheManager.names, so writes by opcodes 30-34 and 150-154 stay in this
	 * definition. Those opcodes index slots 0 to 4, so the array needs at least five entries.
	 */
	public String[] actions;
	/**
	 * Set to -1 by the constructor. Opcode 158 sets 1 and opcode 159 sets 0. setMode or reset turn
	 * a remaining -1 into 0 or 1 depending on the release.
	 */
	public byte clipType;
	public boolean routefinding;
	public int resizeMode;
	/**
	 * Opcode 155 fills this together with boundsX, boundsY and boundsZ. A non-zero size makes
	 * every builder add flag 524288 and call setBounds, passing the size as unsigned through &
	 * 255.
	 */
	byte boundsSize;
	byte boundsX;
	byte boundsY;
	byte boundsZ;
	/**
	 * Stored scaled. The animated builders compare the read-back value with 128; when it differs
	 * they add render flags and scale the model by it on the first and third axes.
	 */
	int scaleX;
	public byte lightDirY;
	public byte lightDirX;
	public short lightColorB;
	public short lightColorA;
	/**
	 * Model list from opcode 60. Only the cacheA builders such as buildModelCached load it; the
	 * animated builders load modelIds.
	 */
	public int[] altModelIds;
	public int[] textureIds;
	public boolean receivesLight;
	public boolean receivesShadow;
	public int contourFlag;
	public boolean blocksPath;
	public int shadowDistance;
	public int animId;
	public int heightOffset;
	/**
	 * Created on the first opcode 249 and filled by every later one. Keys come from getMedium, and
	 * values are IntNode or ObjectNode entries.
	 */
	NodeHashTable params;
	public boolean lowPriority;
	public boolean hasFog;
	/**
	 * Checked before transformVarpId when a variant is picked. A 65535 from the stream is replaced
	 * by the constructor default.
	 */
	int transformVarbitId;
	public int blendLight;
	public boolean isHollow;
	public int minimapOffset;
	public int yawOffset;
	public int mapFlag;
	/**
	 * Starts as Orientation.EAST. Opcode 125 replaces it with the entry found for a signed byte.
	 */
	public Orientation clanRank;
	public boolean hasShadow;
	int transformVarpId;
	public BoundingBox boundingBox;
	public byte lightIntensity;
	public short minimapScale;
	public int ambientVolume;
	/**
	 * Null until one of opcodes 170 to 175 appears. After that it has six slots, each starting at
	 * -1.
	 */
	int[] extraValues;
	public int mapIconId;
	public int shadowLevel;
	short[] textureFrom;
	/**
	 * Filled by opcode 102 together with multiLocValues. Slots whose mask bit is clear hold -1 in
	 * both arrays.
	 */
	public int[] multiLocIds;
	public int minimapRotation;
	/**
	 * Shared by all definitions. recolorMap bytes index it after & 255, so every index falls
	 * within its 256 entries.
	 */
	public static short[] colorTable = new short[256];
	/**
	 * Built by opcode 44: each bit position up to the highest set bit maps to a running index, or
	 * to -1 where the bit is clear.
	 */
	public byte[] maskIndexA;
	public byte[] maskIndexB;
	public boolean isBlocking;
	/**
	 * Per-color override from opcode 42. A color i below its length takes colorTable[recolorMap[i]
	 * & 255] instead of the normal target color.
	 */
	byte[] recolorMap;
	public int terrainScale;
	/**
	 * Target colors from opcode 40. Builders use replacements.colorsOverride instead when one is
	 * given.
	 */
	public short[] colorTo;
	public int boundsMaxX;
	public short[] multiLocValues;
	public short[] texturesTo;
	public int modelHeight;
	public byte minimapBias;
	int scaleZ;
	public int boundsMinZ;
	public int ambientRadius;
	public int[] modelIds;
	int translateX;
	int translateZ;
	public int boundsMaxZ;
	public int boundsMinX;
	/**
	 * Per-model x, y and z offsets from opcode 121, indexed like modelIds. A null row means that
	 * model gets no offset.
	 */
	int[][] modelOffsets;
	short[] colorFrom;
	/**
	 * Variant ids from opcode 106 or 118. Slots 0 to n are chosen by the state value and the last
	 * slot is the fallback; -1 in a slot means no variant.
	 */
	public int[] multiVarIds;
	/**
	 * Supplies the two model caches, the file source gameClock (also used as a lock), names,
	 * capacity, release and the active flag.
	 */
	AbstractCacheManager cacheManager;
	/**
	 * Table that variant ids from multiVarIds are looked up in through getEntry.
	 */
	Slots definitions;

	/**
	 * Delegates to buildAnimatedModel with this definition's animId and useDefaultAnim set to
	 * true. As a result, the animId branch is always the one used there, never animOverride.
	 */
	public final RenderBuffer getModelWithFrame(AbstractRenderer2 rc, int flags, Slots definitionCacheSub, ComponentFactory4 varSource, ResultScorer varResolver, SequencePlayer pri, SequencePlayer sec,
                                                SequencePlayer[] loc, int[] frameNotPlaying, int snowFlag, ModelData replacements) {
		return buildAnimatedModel(rc, flags, definitionCacheSub, varSource, varResolver, pri, sec, loc, frameNotPlaying, snowFlag, replacements, animId * 181130123, true, (byte) 77);
	}

	/**
	 * Reads a whole definition record. An opcode that decodeOpcode does not handle consumes no
	 * bytes, so whatever follows it is read as the next opcode.
	 */
	@Override
	public void readPayload(Buffer stream, byte pad) {
		// Opcodes are read until the terminating zero.
		for (;;) {
			int opcode = stream.getUByte(516046712);
			if (0 == opcode) {
				break;
			}
			decodeOpcode(stream, opcode, 1448265912);
		}
	}

	/**
	 * Reads the operands of one opcode and stores them. Several fields are stored multiplied by
	 * one constant and read elsewhere through a second one, so changing a multiplier requires the
	 * matching change at every read. Where 65535 appears it means none and is replaced by a
	 * default.
	 */
	void decodeOpcode(Buffer buf, int opcode, int pad) {
		if (opcode == 1) {
			// Opcode 1 is a count byte, then that many ids read with getSmartOrMinusOne. It
			// replaces any earlier model list.
			int dataLength = buf.getUByte(1113807795);
			modelIds = new int[dataLength];
			for (int index = 0; index < dataLength; index++) {
				modelIds[index] = buf.getSmartOrMinusOne(-1417564362);
			}
		} else if (2 == opcode) {
			name = buf.getString(1964184079);
		} else if (opcode == 12) {
			int dataLength = buf.getUByte(1558023151);
			// The unsigned byte is stored scaled as the icon id; despite the variable name it is
			// not a length.
			mapIconId = dataLength * -300649071;
		} else if (opcode >= 30 && opcode < 35) {
			// Opcodes 30 to 34 fill action slots 0 to 4. Unlike 150 to 154, they ignore
			// cacheManager.active.
			actions[opcode - 30] = buf.getString(2049773637);
		} else if (opcode == 40) {
			int dataLength = buf.getUByte(1148173748);
			// The pairs are interleaved in the stream as from, to, from, to, and both arrays share
			// the single count byte.
			colorFrom = new short[dataLength];
			colorTo = new short[dataLength];
			for (int index = 0; index < dataLength; index++) {
				colorFrom[index] = (short) buf.getShortLEF((byte) 0);
				colorTo[index] = (short) buf.getShortLEF((byte) 0);
			}
		} else if (opcode == 41) {
			int dataLength = buf.getUByte(399975063);
			// Same interleaved layout as opcode 40, for texture pairs.
			textureFrom = new short[dataLength];
			texturesTo = new short[dataLength];
			for (int index = 0; index < dataLength; index++) {
				textureFrom[index] = (short) buf.getShortLEF((byte) 0);
				texturesTo[index] = (short) buf.getShortLEF((byte) 0);
			}
		} else if (42 == opcode) {
			int dataLength = buf.getUByte(1264388658);
			// Only the first recolorMap.length colors use this map; the builders fall back to the
			// normal target color for the rest.
			recolorMap = new byte[dataLength];
			for (int index = 0; index < dataLength; index++) {
				recolorMap[index] = buf.getRawByte((byte) -14);
			}
		} else if (44 == opcode) {
			// count is one more than the position of the highest set bit. Example: 11 (binary
			// 1011) gives count 4 and maskIndexA {0, 1, -1, 2}. A zero or negative value gives an
			// empty array.
			int ints = buf.getShortLEF((byte) 0);
			int count = 0;
			for (int varInt = ints; varInt > 0; varInt >>= 1) {
				count++;
			}

			// Each set bit gets the next sequential index, clear bits get -1.
			maskIndexA = new byte[count];
			byte pos = 0;
			for (int mask = 0; mask < count; mask++) {
				if ((ints & 1 << mask) > 0) {
					maskIndexA[mask] = pos;
					pos++;
				} else {
					maskIndexA[mask] = -1;
				}
			}
		} else if (45 == opcode) {
			// Same decoding as opcode 44, written to maskIndexB. Example: 6 (binary 110) gives
			// {-1, 0, 1}.
			int ints = buf.getShortLEF((byte) 0);
			int count = 0;
			for (int varInt = ints; varInt > 0; varInt >>= 1) {
				count++;
			}

			maskIndexB = new byte[count];
			byte pos = 0;
			for (int mask = 0; mask < count; mask++) {
				if ((ints & 1 << mask) > 0) {
					maskIndexB[mask] = pos;
					pos++;
				} else {
					maskIndexB[mask] = -1;
				}
			}
		} else if (opcode == 60) {
			int dataLength = buf.getUByte(1308295682);
			// Opcode 60 supplies the list that the cacheA builders load instead of modelIds.
			altModelIds = new int[dataLength];
			for (int index = 0; index < dataLength; index++) {
				altModelIds[index] = buf.getSmartOrMinusOne(-722765588);
			}
		} else if (93 == opcode) {
			// Opcodes 93, 107, 109 and 111 carry no operand. Each turns off a flag that the
			// constructor sets to true.
			hasShadow = false;
		} else if (opcode == 95) {
			terrainScale = buf.getShortLEF((byte) 0) * -950374203;
		} else if (opcode == 97) {
			scaleX = buf.getShortLEF((byte) 0) * -993001629;
		} else if (98 == opcode) {
			scaleZ = buf.getShortLEF((byte) 0) * 1935097037;
		} else if (99 == opcode) {
			// Opcodes 99, 141, 143 and 182 likewise carry no operand and only set their flag to
			// true.
			blocksPath = true;
		} else if (opcode == 100) {
			// Signed bytes. The animated builders add the read-back values to the bases 64 and 850
			// when they call buildBuffer.
			translateX = buf.getRawByte((byte) -54) * -677547103;
		} else if (opcode == 101) {
			translateZ = buf.getRawByte((byte) 36) * 625765443;
		} else if (102 == opcode) {
			// Unlike opcodes 44 and 45, the mask is one unsigned byte and each set bit reads two
			// values. Example: 5 (binary 101) gives count 3; slots 0 and 2 read an id and a value,
			// while slot 1 holds -1 in both arrays.
			int ints = buf.getUByte(664245919);
			int count = 0;
			for (int varInt = ints; varInt != 0; varInt >>= 1) {
				count++;
			}
			multiLocIds = new int[count];
			multiLocValues = new short[count];
			for (int mask = 0; mask < count; mask++) {
				if (0 == (ints & 1 << mask)) {
					multiLocIds[mask] = -1;
					multiLocValues[mask] = -1;
				} else {
					multiLocIds[mask] = buf.getSmartOrMinusOne(270141077);
					multiLocValues[mask] = (short) buf.getSmartOffsetMinusOne(-39102618);
				}
			}
		} else if (103 == opcode) {
			yawOffset = -1871362989 * buf.getShortLEF((byte) 0);
		} else if (106 != opcode && opcode != 118) {
			if (opcode == 107) {
				receivesLight = false;
			} else if (109 == opcode) {
				receivesShadow = false;
			} else if (opcode == 111) {
				hasFog = false;
			} else if (opcode == 113) {
				lightColorA = (short) buf.getShortLEF((byte) 0);
				lightColorB = (short) buf.getShortLEF((byte) 0);
			} else if (114 == opcode) {
				lightDirX = buf.getRawByte((byte) -58);
				lightDirY = buf.getRawByte((byte) -73);
			} else if (119 == opcode) {
				lightIntensity = buf.getRawByte((byte) -31);
			} else if (121 == opcode) {
				// The array is sized from modelIds, so opcode 1 must appear earlier in the stream
				// and every index byte must be below its length.
				modelOffsets = new int[modelIds.length][];
				int dataLength = buf.getUByte(701370206);
				for (int index = 0; index < dataLength; index++) {
					int ints = buf.getUByte(1124092037);
					// Each entry is an index byte followed by x, y and z as signed bytes. Indexes
					// the stream leaves out keep null rows.
					modelOffsets[ints] = new int[3];
					modelOffsets[ints][0] = buf.getRawByte((byte) -46);
					modelOffsets[ints][1] = buf.getRawByte((byte) -48);
					modelOffsets[ints][2] = buf.getRawByte((byte) -17);
				}
			} else if (opcode == 123) {
				shadowLevel = 344901011 * buf.getShortLEF((byte) 0);
			} else if (125 == opcode) {
				// Finds the entry that matches a signed byte in the category list and casts the
				// result to Orientation.
				clanRank = (Orientation) ClanUtils.findById(ClanTextCodec.getAllCategories(-1395436095), buf.getRawByte((byte) 3), (byte) 13);
			} else if (127 == opcode) {
				animId = buf.getShortLEF((byte) 0) * 1029225507;
			} else if (128 == opcode) {
				// Opcode 128 still consumes its byte so that the next opcode lines up. The lookup
				// result is not stored anywhere.
				ClanUtils.findById(ScaleLevel.values((byte) 1), buf.getUByte(1034701193), (byte) 15);
			} else if (134 == opcode) {
				// Each of the four bounds is a short in which 65535 restores the constructor
				// default. contourFlag follows as one unsigned byte.
				boundsMinX = buf.getShortLEF((byte) 0) * -304156697;
				if (65535 == boundsMinX * 520795095) {
					boundsMinX = 304156697;
				}

				boundsMaxX = buf.getShortLEF((byte) 0) * 1253785279;
				if (65535 == 240595263 * boundsMaxX) {
					boundsMaxX = -1253785279;
				}

				boundsMinZ = buf.getShortLEF((byte) 0) * -615963379;
				if (65535 == boundsMinZ * 693842373) {
					boundsMinZ = 615963379;
				}

				boundsMaxZ = buf.getShortLEF((byte) 0) * -570805921;
				if (boundsMaxZ * -1793693025 == 65535) {
					boundsMaxZ = 570805921;
				}

				contourFlag = buf.getUByte(844189639) * 1165666113;
			} else if (135 != opcode && 136 != opcode) {
				if (opcode == 137) {
					shadowDistance = buf.getShortLEF((byte) 0) * 161030727;
				} else if (138 == opcode) {
					// Read with getSmartOrMinusOne rather than as a short like most single values
					// here.
					heightOffset = -2123378303 * buf.getSmartOrMinusOne(-1712071628);
				} else if (140 == opcode) {
					ambientVolume = buf.getUByte(1042280352) * -1971081443;
				} else if (141 == opcode) {
					isBlocking = true;
				} else if (142 == opcode) {
					modelHeight = buf.getShortLEF((byte) 0) * -1400410251;
				} else if (143 == opcode) {
					lowPriority = true;
				} else if (opcode >= 150 && opcode < 155) {
					actions[opcode - 150] = buf.getString(162190503);
					// Opcodes 150 to 154 write the same slots as 30 to 34 but leave them null when
					// cacheManager.active is false.
					if (!cacheManager.active) {
						actions[opcode - 150] = null;
					}
				} else if (opcode == 155) {
					// The stream order is x, y, z, then size. A size of zero leaves the bounds
					// unused by the builders.
					boundsX = buf.getRawByte((byte) -62);
					boundsY = buf.getRawByte((byte) 12);
					boundsZ = buf.getRawByte((byte) 84);
					boundsSize = buf.getRawByte((byte) -26);
				} else if (opcode == 158) {
					// An explicit clip type replaces the -1 marker, so setMode and reset leave it
					// as it is.
					clipType = 1;
				} else if (opcode == 159) {
					clipType = 0;
				} else if (opcode == 160) {
					int dataLength = buf.getUByte(1920265156);
					textureIds = new int[dataLength];
					for (int index = 0; index < dataLength; index++) {
						textureIds[index] = buf.getShortLEF((byte) 0);
					}
				} else if (opcode != 162) {
					// Reached for any opcode except 162, so opcode 162 carries no operand and
					// changes nothing.
					if (opcode == 163) {
						ambientRadius = buf.getUByte(622746328) * 163374113;
					} else if (164 == opcode) {
						minimapOffset = -357124655 * buf.getShortLEF((byte) 0);
						blendLight = buf.getShortLEF((byte) 0) * 1150930915;
					} else if (opcode == 165) {
						resizeMode = buf.getUByte(1024191061) * 1802477081;
					} else if (opcode == 168) {
						mapFlag = buf.getUByte(1455511613) * 711487987;
					} else if (169 == opcode) {
						routefinding = false;
					} else if (opcode >= 170 && opcode < 176) {
						// The array is created on the first of these opcodes with every slot set
						// to -1, so slots the stream omits read back as -1.
						if (null == extraValues) {
							extraValues = new int[6];
							Arrays.fill(extraValues, -1);
						}
						int value = buf.getShortLEF((byte) 0);
						// 65535 marks no value and is stored as -1, the same as an unset slot.
						if (65535 == value) {
							value = -1;
						}
						extraValues[opcode - 170] = value;
					} else if (178 != opcode) {
						// Reached for any opcode except 178, so opcode 178 also carries no
						// operand.
						if (179 == opcode) {
							boundingBox = new BoundingBox();
							// Each opcode 179 replaces the previous box with a new one and reads
							// six signed smart values.
							boundingBox.minX = buf.getSignedSmartB(869195330);
							boundingBox.minY = buf.getSignedSmartB(2049100135);
							boundingBox.minZ = buf.getSignedSmartB(1741399822);
							boundingBox.maxX = buf.getSignedSmartB(1116233903);
							boundingBox.maxY = buf.getSignedSmartB(193395362);
							boundingBox.maxZ = buf.getSignedSmartB(-925563958);
						} else if (opcode == 180) {
							// The mask keeps the byte within 0 to 255 before it is scaled.
							minimapRotation = (buf.getUByte(1592458040) & 0xFF) * -995519919;
						} else if (opcode == 181) {
							minimapScale = (short) buf.getShortLEF((byte) 0);
							// The unsigned byte is cast to byte, so values above 127 become
							// negative; 200 is stored as -56.
							minimapBias = (byte) buf.getUByte(1369969925);
						} else if (opcode == 182) {
							isHollow = true;
						} else if (249 == opcode) {
							// Opcode 249 is a count byte, then for each entry a type byte, a key
							// from getMedium, and either a string or an int.
							int dataLength = buf.getUByte(1993904098);
							if (params == null) {
								// The table is sized by SlotChecker.nextPowerOfTwo of the first
								// block's count only. Later 249 blocks insert into the same table.
								int paramCount = SlotChecker.nextPowerOfTwo(dataLength, -566872615);
								params = new NodeHashTable(paramCount);
							}

							for (int index = 0; index < dataLength; index++) {
								// Only a type byte of exactly 1 means string. Any other value
								// reads an int with getIntReversed.
								int isString = buf.getUByte(1781702060) == 1 ? 1 : 0;
								int key = buf.getMedium((byte) -72);
								ManagedNode param;
								if (isString != 0) {
									param = new ObjectNode(buf.getString(-148953884));
								} else {
									param = new IntNode(buf.getIntReversed((byte) 2));
								}

								// The int getters cast each lookup to IntNode and getStringParam
								// casts to ObjectNode, so a key must be read with the getter that
								// matches its stored type.
								params.insert(param, key);
							}
						}
					}
				}
			} else {
				// Opcodes 135 and 136 land here: a byte and a short are read and dropped so that
				// the stream stays aligned.
				buf.getUByte(1497752616);
				buf.getShortLEF((byte) 0);
			}
		} else {
			// Opcodes 106 and 118 read the varbit id, then the varp id, each with 65535 meaning
			// none and mapped to the constructor default.
			transformVarbitId = 950700087 * buf.getShortLEF((byte) 0);
			if (65535 == transformVarbitId * -2086425209) {
				transformVarbitId = -950700087;
			}

			transformVarpId = buf.getShortLEF((byte) 0) * 1880031609;
			if (-1206347575 * transformVarpId == 65535) {
				transformVarpId = -1880031609;
			}

			int defaultVariant = -1;
			// Only opcode 118 carries an explicit fallback id; for 106 the fallback stays -1.
			if (opcode == 118) {
				defaultVariant = buf.getShortLEF((byte) 0);
				if (defaultVariant == 65535) {
					defaultVariant = -1;
				}
			}

			int dataLength = buf.getUByte(1327128619);
			// Two extra slots are needed: the loop reads n + 1 ids into slots 0 to n, and slot n +
			// 1 takes the fallback. Example: a count byte of 2 gives length 4, with ids in slots
			// 0, 1 and 2 and the fallback in slot 3.
			multiVarIds = new int[dataLength + 2];

			for (int index = 0; index <= dataLength; index++) {
				multiVarIds[index] = buf.getShortLEF((byte) 0);
				if (65535 == multiVarIds[index]) {
					multiVarIds[index] = -1;
				}
			}

			multiVarIds[dataLength + 1] = defaultVariant;
		}
	}

	/**
	 * Fills in defaults the stream may have left unset: an empty modelIds and a clip type.
	 * Releases other than GameRelease.MAIN get 0; MAIN, or a null cacheManager, gets 1. Must run
	 * after decoding and before any builder reads modelIds.
	 */
	@Override
	public void setMode(int version) {
		if (null == modelIds) {
			modelIds = new int[0];
		}

		if (clipType == -1) {
			if (null != cacheManager && cacheManager.release != GameRelease.MAIN) {
				clipType = 0;
			} else {
				clipType = 1;
			}
		}

	}

	/**
	 * The int second argument carries the render flags. sec and tri are passed on as
	 * buildAnimatedModel's primary and secondary players.
	 */
	public final RenderBuffer getModelWithFrameAlt(AbstractRenderer2 rc, int pri, Slots definitionCacheSub, ComponentFactory4 varSource, ResultScorer varResolver, SequencePlayer sec, SequencePlayer tri,
                                                   SequencePlayer[] loc, int[] frameNotPlaying, int snowFlag, ModelData replacements, byte pid) {
		return buildAnimatedModel(rc, pri, definitionCacheSub, varSource, varResolver, sec, tri, loc, frameNotPlaying, snowFlag, replacements, animId * 181130123, true, (byte) 26);
	}

	/**
	 * Returns fallback when params is missing or has no entry for key. A found value is returned
	 * through the read-back multiplier. Example: with no opcode 249 in the stream, any key returns
	 * fallback.
	 */
	public int getIntParam(int key, int fallback, int pad) {
		if (null == params) {
			return fallback;
		} else {
			IntNode param = (IntNode) params.getNode(key);
			if (param == null) {
				return fallback;
			} else {
				return param.value * -135840671;
			}
		}
	}

	/**
	 * Fetches or builds an unanimated buffer from altModelIds, or from the replacement ids,
	 * through cacheA, then renders locLayers onto it if given. Returns null when a variant
	 * resolves to nothing, when there are no ids, or when any model file is not ready yet. The
	 * result always leaves with fPri set through setAlpha.
	 */
	public final RenderBuffer buildModelCached(AbstractRenderer2 rc, int fPri, ComponentFactory4 varSource, ResultScorer varResolver, SequencePlayer locLayers, ModelData replacements, int cycle) {
		if (multiVarIds != null) {
			// A resolved variant handles the whole build. If it has its own multiVarIds, the
			// recursive call resolves again.
			LocType converted = resolveVariant(varSource, varResolver, 1246511787);
			if (null == converted) {
				return null;
			}

			return converted.buildModelCached(rc, fPri, varSource, varResolver, locLayers, replacements, -1703650625);
		}

		// With neither altModelIds nor replacement ids there is nothing to load.
		if (null == altModelIds && (null == replacements || null == replacements.modelIdOverride)) {
			return null;
		}

		// Layer flags are merged in before the cache lookup, so an entry must already support them
		// to count as a hit.
		int flags = fPri;
		if (locLayers != null) {
			flags |= locLayers.getFlags((short) 979);
		}

		// Multiplication binds before the shift and the shift before the OR, so the uid and
		// context terms form an int that is widened to long before the replacement key, shifted by
		// 24, is ORed in.
		long mKey = uid * 2147366335 | rc.contextId * 1892764597 << 16;
		if (null != replacements) {
			mKey |= replacements.cacheKey * 6573120914353231055L << 24;
		}

		RenderBuffer mCached;
		synchronized (cacheManager.cacheA) {
			mCached = (RenderBuffer) cacheManager.cacheA.get(mKey);
		}

		// A cached buffer is reused only if its format has every requested flag bit. Example: a
		// cached format of 3 with a request of 5 misses, and the rebuild uses 7 so the new entry
		// also serves earlier requests.
		if (mCached == null || (mCached.getFormat() & flags) != flags) {
			if (null != mCached) {
				flags |= mCached.getFormat();
			}

			// The recolor, retexture and bounds bits go only to buildBuffer. The flags stored with
			// setAlpha leave them out.
			int minfPri = flags;
			if (colorFrom != null) {
				minfPri |= 16384;
			}

			if (textureFrom != null) {
				minfPri |= 32768;
			}

			if (0 != boundsSize) {
				minfPri |= 524288;
			}

			// Replacement ids, when present, take priority over altModelIds.
			int[] ids = null != replacements && null != replacements.modelIdOverride ? replacements.modelIdOverride : altModelIds;
			boolean noMainData = false;
			// Every id is requested before anything is loaded, and a single miss makes the whole
			// build return null, so a partly loaded set is never built or cached.
			synchronized (cacheManager.gameClock) {
				for (int index = 0; index < ids.length; index++) {
					if (!cacheManager.gameClock.requestFile(ids[index], 0, 459904380)) {
						noMainData = true;
					}
				}
			}

			if (noMainData) {
				return null;
			}

			Model[] models = new Model[ids.length];

			synchronized (cacheManager.gameClock) {
				for (int index = 0; index < ids.length; index++) {
					models[index] = Model.loadModel(cacheManager.gameClock, ids[index], 0);
				}
			}

			int index;
			for (index = 0; index < ids.length; index++) {
				// Models with modelVersion below 13 get shiftCoordinates(2) before they are
				// merged.
				if (null != models[index] && models[index].modelVersion < 13) {
					models[index].shiftCoordinates(2);
				}
			}

			Model merged;
			// A single model is used as is; two or more are joined by the Model array constructor.
			if (models.length == 1) {
				merged = models[0];
			} else {
				merged = new Model(models, models.length);
			}

			// capacity is passed in read-back form. The last two arguments are fixed at 64 and 768
			// here, while the animated builders use 64 and 850 shifted by the translate fields.
			mCached = rc.buildBuffer(merged, minfPri, cacheManager.capacity * 1547760163, 64, 768);
			if (colorFrom != null) {
				short[] recolorTo;
				if (replacements == null || replacements.colorsOverride == null) {
					recolorTo = colorTo;
				} else {
					recolorTo = replacements.colorsOverride;
				}

				for (index = 0; index < colorFrom.length; index++) {
					// Example: with a recolorMap of length 1 and three colors, color 0 takes
					// colorTable[recolorMap[0] & 255] and colors 1 and 2 take recolorTo[1] and
					// recolorTo[2]. recolorTo must be at least as long as colorFrom.
					if (recolorMap != null && index < recolorMap.length) {
						mCached.setScale(colorFrom[index], colorTable[recolorMap[index] & 255]);
					} else {
						mCached.setScale(colorFrom[index], recolorTo[index]);
					}
				}
			}

			if (textureFrom != null) {
				short[] retextureTo;
				if (null != replacements && null != replacements.texturesOverride) {
					retextureTo = replacements.texturesOverride;
				} else {
					retextureTo = texturesTo;
				}

				// retextureTo must be at least as long as textureFrom; each source texture maps to
				// the target at the same index.
				for (index = 0; index < textureFrom.length; index++) {
					mCached.setOffset(textureFrom[index], retextureTo[index]);
				}
			}

			if (0 != boundsSize) {
				mCached.setBounds(boundsX, boundsY, boundsZ, boundsSize & 255);
			}

			// The cache entry records the combined flags so that the next lookup's subset test
			// sees them.
			mCached.setAlpha(flags);
			synchronized (cacheManager.cacheA) {
				cacheManager.cacheA.put(mCached, mKey);
			}
		}

		if (locLayers != null) {
			// Layers render into the buffer that copyWithLod returns, not into mCached as it was
			// fetched from the cache.
			mCached = mCached.copyWithLod((byte) 1, flags, true);
			locLayers.renderModel(mCached, 0, -873778886);
		}

		// Without locLayers, it is the cached instance itself that receives fPri here.
		mCached.setAlpha(fPri);
		return mCached;
	}

	/**
	 * Returns true when modelIds is null or when requestFile reports every id ready. The loop
	 * keeps going after a false result, so every id is passed to requestFile on each call.
	 */
	public final boolean modelsLoaded(byte unused) {
		if (null == this.modelIds) {
			return true;
		} else {
			boolean ready = true;
			int[] modelIds = this.modelIds;
			for (int index = 0; index < modelIds.length; index++) {
				int id = modelIds[index];
				if (!cacheManager.gameClock.requestFile(id, 0, 1780805748)) {
					ready = false;
				}
			}

			return ready;
		}
	}

	/**
	 * Delegates to buildAnimatedModel with this definition's animId, passing sec and tri as the
	 * primary and secondary players.
	 */
	public final RenderBuffer getModelWithFrameAnim(AbstractRenderer2 rc, int fPri, Slots definitionCacheSub, ComponentFactory4 varSource, ResultScorer varResolver, SequencePlayer sec, SequencePlayer tri,
                                                    SequencePlayer[] loc, int[] frameNotPlaying, int snowFlag, ModelData replacements) {
		return buildAnimatedModel(rc, fPri, definitionCacheSub, varSource, varResolver, sec, tri, loc, frameNotPlaying, snowFlag, replacements, animId * 181130123, true, (byte) 92);
	}

	/**
	 * Sets defaults, several of them in scaled form that matches the 65535 replacements in
	 * decodeOpcode. clipType starts at -1 so that setMode or reset can tell whether opcode 158 or
	 * 159 set it. cacheManager must not be null, because names is read from it here.
	 */
	LocType(int id, AbstractCacheManager cacheManager, Slots definitions) {
		mapIconId = -300649071;
		animId = -1029225507;
		boundsSize = 0;
		shadowDistance = -161030727;
		hasShadow = true;
		terrainScale = 950374203;
		scaleX = 1744810368;
		scaleZ = -1415682432;
		blocksPath = false;
		lowPriority = false;
		isBlocking = false;
		translateX = 0;
		translateZ = 0;
		multiLocIds = null;
		multiLocValues = null;
		heightOffset = 2123378303;
		yawOffset = 245926496;
		transformVarbitId = -950700087;
		transformVarpId = -1880031609;
		receivesLight = true;
		receivesShadow = true;
		hasFog = true;
		lightColorA = 0;
		lightColorB = 0;
		lightDirX = -96;
		lightDirY = -16;
		minimapScale = -1;
		minimapBias = 0;
		lightIntensity = 0;
		boundsMinX = 304156697;
		boundsMaxX = -1253785279;
		boundsMinZ = 615963379;
		boundsMaxZ = 570805921;
		contourFlag = 0;
		mapFlag = 0;
		ambientVolume = -114594333;
		shadowLevel = -344901011;
		clanRank = Orientation.EAST;
		modelHeight = 1400410251;
		clipType = -1;
		ambientRadius = -163374113;
		minimapOffset = -1229598464;
		blendLight = -1714429184;
		resizeMode = 0;
		routefinding = true;
		minimapRotation = 0;
		isHollow = false;
		// The id is kept only in this scaled form and feeds every model cache key.
		uid = 865909311 * id;
		this.cacheManager = cacheManager;
		this.definitions = definitions;
		// Each definition gets its own array clone, so opcode writes to actions never change
		// cacheManager.names.
		actions = (String[]) this.cacheManager.names.clone();
	}

	/**
	 * Same steps and the same cacheA key as buildModelCached. A resolved variant is built through
	 * buildModelCached.
	 */
	public final RenderBuffer getModelForAnim(AbstractRenderer2 rc, int fPri, ComponentFactory4 varSource, ResultScorer varResolver, SequencePlayer locLayers, ModelData replacements) {
		if (multiVarIds != null) {
			LocType converted = resolveVariant(varSource, varResolver, -1311992313);
			if (null == converted) {
				return null;
			}

			return converted.buildModelCached(rc, fPri, varSource, varResolver, locLayers, replacements, 977763175);
		}

		// Returns null when there are neither altModelIds nor replacement ids to load.
		if (null == altModelIds && (null == replacements || null == replacements.modelIdOverride)) {
			return null;
		}

		int flags = fPri;
		if (locLayers != null) {
			flags |= locLayers.getFlags((short) 979);
		}

		long mKey = uid * 2147366335 | rc.contextId * 1892764597 << 16;
		if (null != replacements) {
			mKey |= replacements.cacheKey * 6573120914353231055L << 24;
		}

		RenderBuffer mCached;
		synchronized (cacheManager.cacheA) {
			mCached = (RenderBuffer) cacheManager.cacheA.get(mKey);
		}

		// Same subset test as buildModelCached: any missing requested bit forces a rebuild with
		// the union of the old and new flags.
		if (mCached == null || (mCached.getFormat() & flags) != flags) {
			if (null != mCached) {
				flags |= mCached.getFormat();
			}

			int minfPri = flags;
			if (colorFrom != null) {
				minfPri |= 16384;
			}

			if (textureFrom != null) {
				minfPri |= 32768;
			}

			if (0 != boundsSize) {
				minfPri |= 524288;
			}

			int[] ids = null != replacements && null != replacements.modelIdOverride ? replacements.modelIdOverride : altModelIds;
			boolean noMainData = false;
			// The requests are made under the gameClock lock; one file not ready yet makes this
			// call return null and leaves the cache untouched.
			synchronized (cacheManager.gameClock) {
				for (int index = 0; index < ids.length; index++) {
					if (!cacheManager.gameClock.requestFile(ids[index], 0, -96715664)) {
						noMainData = true;
					}
				}
			}

			if (noMainData) {
				return null;
			}

			Model[] models = new Model[ids.length];

			synchronized (cacheManager.gameClock) {
				for (int index = 0; index < ids.length; index++) {
					models[index] = Model.loadModel(cacheManager.gameClock, ids[index], 0);
				}
			}

			int index;
			for (index = 0; index < ids.length; index++) {
				if (null != models[index] && models[index].modelVersion < 13) {
					models[index].shiftCoordinates(2);
				}
			}

			Model merged;
			if (models.length == 1) {
				merged = models[0];
			} else {
				merged = new Model(models, models.length);
			}

			mCached = rc.buildBuffer(merged, minfPri, cacheManager.capacity * 1547760163, 64, 768);
			if (colorFrom != null) {
				short[] recolorTo;
				if (replacements == null || replacements.colorsOverride == null) {
					recolorTo = colorTo;
				} else {
					recolorTo = replacements.colorsOverride;
				}

				for (index = 0; index < colorFrom.length; index++) {
					// Colors below recolorMap's length take their target from colorTable; the rest
					// use colorTo or the replacement colors.
					if (recolorMap != null && index < recolorMap.length) {
						mCached.setScale(colorFrom[index], colorTable[recolorMap[index] & 255]);
					} else {
						mCached.setScale(colorFrom[index], recolorTo[index]);
					}
				}
			}

			if (textureFrom != null) {
				short[] retextureTo;
				if (null != replacements && null != replacements.texturesOverride) {
					retextureTo = replacements.texturesOverride;
				} else {
					retextureTo = texturesTo;
				}

				for (index = 0; index < textureFrom.length; index++) {
					mCached.setOffset(textureFrom[index], retextureTo[index]);
				}
			}

			if (0 != boundsSize) {
				mCached.setBounds(boundsX, boundsY, boundsZ, boundsSize & 255);
			}

			mCached.setAlpha(flags);
			synchronized (cacheManager.cacheA) {
				cacheManager.cacheA.put(mCached, mKey);
			}
		}

		if (locLayers != null) {
			// The layer animation is applied to the buffer from copyWithLod, and fPri is set on
			// the result afterwards.
			mCached = mCached.copyWithLod((byte) 1, flags, true);
			locLayers.renderModel(mCached, 0, -1439869612);
		}

		mCached.setAlpha(fPri);
		return mCached;
	}

	/**
	 * Reports whether the current state selects a variant, without loading it; returns true when
	 * there are no variants. Example: multiVarIds {10, -1, 12, 7} gives false for state 1, true
	 * for 0 or 2, and true for -1 or 5 through the fallback 7.
	 */
	public boolean isVariantVisible(ComponentFactory4 varSource, ResultScorer varResolver, int pad) {
		if (null == multiVarIds) {
			return true;
		}
		int state = -1;
		// The varbit wins when both ids are set. A null lookup leaves state at -1, which leads to
		// the fallback slot.
		if (-1 != transformVarbitId * -2086425209) {
			BitField varbit = varSource.getSpriteSized(transformVarbitId * -2086425209, 1010131812);
			if (null != varbit) {
				state = varResolver.computeBonus(varbit, -1419491827);
			}
		} else if (-1 != transformVarpId * -1206347575) {
			CacheManager variable = varSource.createEntity(SourceKind.KIND_0, -1206347575 * transformVarpId, (byte) 44);
			if (variable != null) {
				state = varResolver.computeScore(variable, (byte) 56);
			}
		}
		// States 0 to length - 2 pick a slot directly. Anything else, -1 included, goes to the
		// fallback in the last slot.
		if (state >= 0 && state < multiVarIds.length - 1) {
			if (multiVarIds[state] == -1) {
				return false;
			}
			return true;
		}
		if (multiVarIds[multiVarIds.length - 1] != -1) {
			return true;
		}
		return false;
	}

	/**
	 * Without variants, this tests the definition's own bounds fields. With variants, it loads
	 * every slot that is not -1, the fallback slot included, and returns true on the first one
	 * with bounds set. Every call goes through definitions.getEntry.
	 */
	public boolean hasBoundsOverride(byte pad) {
		if (multiVarIds == null) {
			// The three bounds are compared in read-back form, where -1 counts as unset.
			return boundsMinX * 520795095 != -1 || boundsMinZ * 693842373 != -1 || -1 != -1793693025 * boundsMaxZ;
		}
		for (int index = 0; index < multiVarIds.length; index++) {
			if (-1 != multiVarIds[index]) {
				// Each variant is fetched through definitions.getEntry and tested with the same
				// three comparisons.
				LocType variant = (LocType) definitions.getEntry(multiVarIds[index], (byte) 95);
				if (-1 != variant.boundsMinX * 520795095 || -1 != 693842373 * variant.boundsMinZ || variant.boundsMaxZ * -1793693025 != -1) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns -1 for any index while none of opcodes 170 to 175 has been read. Once the array
	 * exists, the index must be 0 to 5.
	 */
	public int getExtraValue(int index, int pad) {
		if (extraValues == null) {
			return -1;
		}
		return extraValues[index];
	}

	/**
	 * Same defaults as setMode: an empty modelIds when null, and a clip type by release when still
	 * -1.
	 */
	@Override
	public void reset() {
		if (null == modelIds) {
			modelIds = new int[0];
		}

		if (clipType == -1) {
			if (null != cacheManager && cacheManager.release != GameRelease.MAIN) {
				clipType = 0;
			} else {
				clipType = 1;
			}
		}
	}

	/**
	 * Same opcode loop as readPayload, stopping at the zero opcode.
	 */
	@Override
	public void readState(Buffer stream) {
		for (;;) {
			int opcode = stream.getUByte(1555907571);
			if (0 == opcode) {
				break;
			}
			decodeOpcode(stream, opcode, 514683378);
		}
	}

	/**
	 * Decodes one opcode exactly as decodeOpcode does, with the same stream layout, the same 65535
	 * handling and the same opcodes that read nothing.
	 */
	void readOpcode(Buffer buf, int opcode) {
		if (opcode == 1) {
			int dataLength = buf.getUByte(1357878625);
			modelIds = new int[dataLength];
			for (int index = 0; index < dataLength; index++) {
				modelIds[index] = buf.getSmartOrMinusOne(-1571357641);
			}
		} else if (2 == opcode) {
			name = buf.getString(1787018684);
		} else if (opcode == 12) {
			int dataLength = buf.getUByte(1985467659);
			mapIconId = dataLength * -300649071;
		} else if (opcode >= 30 && opcode < 35) {
			actions[opcode - 30] = buf.getString(-959820557);
		} else if (opcode == 40) {
			int dataLength = buf.getUByte(1648093721);
			colorFrom = new short[dataLength];
			colorTo = new short[dataLength];
			for (int index = 0; index < dataLength; index++) {
				colorFrom[index] = (short) buf.getShortLEF((byte) 0);
				colorTo[index] = (short) buf.getShortLEF((byte) 0);
			}
		} else if (opcode == 41) {
			int dataLength = buf.getUByte(505467157);
			textureFrom = new short[dataLength];
			texturesTo = new short[dataLength];
			for (int index = 0; index < dataLength; index++) {
				textureFrom[index] = (short) buf.getShortLEF((byte) 0);
				texturesTo[index] = (short) buf.getShortLEF((byte) 0);
			}
		} else if (42 == opcode) {
			int dataLength = buf.getUByte(1543676166);
			recolorMap = new byte[dataLength];
			for (int index = 0; index < dataLength; index++) {
				recolorMap[index] = buf.getRawByte((byte) 10);
			}
		} else if (44 == opcode) {
			int ints = buf.getShortLEF((byte) 0);
			int count = 0;
			for (int varInt = ints; varInt > 0; varInt >>= 1) {
				count++;
			}

			maskIndexA = new byte[count];
			byte pos = 0;
			for (int mask = 0; mask < count; mask++) {
				if ((ints & 1 << mask) > 0) {
					maskIndexA[mask] = pos;
					pos++;
				} else {
					maskIndexA[mask] = -1;
				}
			}
		} else if (45 == opcode) {
			int ints = buf.getShortLEF((byte) 0);
			int count = 0;
			for (int varInt = ints; varInt > 0; varInt >>= 1) {
				count++;
			}

			maskIndexB = new byte[count];
			byte pos = 0;
			for (int mask = 0; mask < count; mask++) {
				if ((ints & 1 << mask) > 0) {
					maskIndexB[mask] = pos;
					pos++;
				} else {
					maskIndexB[mask] = -1;
				}
			}
		} else if (opcode == 60) {
			int dataLength = buf.getUByte(1780748124);
			altModelIds = new int[dataLength];
			for (int index = 0; index < dataLength; index++) {
				altModelIds[index] = buf.getSmartOrMinusOne(-1684063575);
			}
		} else if (93 == opcode) {
			hasShadow = false;
		} else if (opcode == 95) {
			terrainScale = buf.getShortLEF((byte) 0) * -950374203;
		} else if (opcode == 97) {
			scaleX = buf.getShortLEF((byte) 0) * -993001629;
		} else if (98 == opcode) {
			scaleZ = buf.getShortLEF((byte) 0) * 1935097037;
		} else if (99 == opcode) {
			blocksPath = true;
		} else if (opcode == 100) {
			translateX = buf.getRawByte((byte) -105) * -677547103;
		} else if (opcode == 101) {
			translateZ = buf.getRawByte((byte) -49) * 625765443;
		} else if (102 == opcode) {
			int ints = buf.getUByte(696790670);
			int count = 0;
			for (int varInt = ints; varInt != 0; varInt >>= 1) {
				count++;
			}
			multiLocIds = new int[count];
			multiLocValues = new short[count];
			for (int mask = 0; mask < count; mask++) {
				if (0 == (ints & 1 << mask)) {
					multiLocIds[mask] = -1;
					multiLocValues[mask] = -1;
				} else {
					multiLocIds[mask] = buf.getSmartOrMinusOne(-1822995114);
					multiLocValues[mask] = (short) buf.getSmartOffsetMinusOne(1610259684);
				}
			}
		} else if (103 == opcode) {
			yawOffset = -1871362989 * buf.getShortLEF((byte) 0);
		} else if (106 != opcode && opcode != 118) {
			if (opcode == 107) {
				receivesLight = false;
			} else if (109 == opcode) {
				receivesShadow = false;
			} else if (opcode == 111) {
				hasFog = false;
			} else if (opcode == 113) {
				lightColorA = (short) buf.getShortLEF((byte) 0);
				lightColorB = (short) buf.getShortLEF((byte) 0);
			} else if (114 == opcode) {
				lightDirX = buf.getRawByte((byte) -42);
				lightDirY = buf.getRawByte((byte) 30);
			} else if (119 == opcode) {
				lightIntensity = buf.getRawByte((byte) -31);
			} else if (121 == opcode) {
				// As in decodeOpcode, modelIds must already be set and each index byte must be
				// below its length.
				modelOffsets = new int[modelIds.length][];
				int dataLength = buf.getUByte(1382991752);
				for (int index = 0; index < dataLength; index++) {
					int ints = buf.getUByte(1728906945);
					modelOffsets[ints] = new int[3];
					modelOffsets[ints][0] = buf.getRawByte((byte) 18);
					modelOffsets[ints][1] = buf.getRawByte((byte) 85);
					modelOffsets[ints][2] = buf.getRawByte((byte) -54);
				}
			} else if (opcode == 123) {
				shadowLevel = 344901011 * buf.getShortLEF((byte) 0);
			} else if (125 == opcode) {
				clanRank = (Orientation) ClanUtils.findById(ClanTextCodec.getAllCategories(-1590693079), buf.getRawByte((byte) 48), (byte) 63);
			} else if (127 == opcode) {
				animId = buf.getShortLEF((byte) 0) * 1029225507;
			} else if (128 == opcode) {
				ClanUtils.findById(ScaleLevel.values((byte) 1), buf.getUByte(455610183), (byte) 96);
			} else if (134 == opcode) {
				boundsMinX = buf.getShortLEF((byte) 0) * -304156697;
				if (65535 == boundsMinX * 520795095) {
					boundsMinX = 304156697;
				}

				boundsMaxX = buf.getShortLEF((byte) 0) * 1253785279;
				if (65535 == 240595263 * boundsMaxX) {
					boundsMaxX = -1253785279;
				}

				boundsMinZ = buf.getShortLEF((byte) 0) * -615963379;
				if (65535 == boundsMinZ * 693842373) {
					boundsMinZ = 615963379;
				}

				boundsMaxZ = buf.getShortLEF((byte) 0) * -570805921;
				if (boundsMaxZ * -1793693025 == 65535) {
					boundsMaxZ = 570805921;
				}

				contourFlag = buf.getUByte(789818771) * 1165666113;
			} else if (135 != opcode && 136 != opcode) {
				if (opcode == 137) {
					shadowDistance = buf.getShortLEF((byte) 0) * 161030727;
				} else if (138 == opcode) {
					heightOffset = -2123378303 * buf.getSmartOrMinusOne(-1050092695);
				} else if (140 == opcode) {
					ambientVolume = buf.getUByte(2120512070) * -1971081443;
				} else if (141 == opcode) {
					isBlocking = true;
				} else if (142 == opcode) {
					modelHeight = buf.getShortLEF((byte) 0) * -1400410251;
				} else if (143 == opcode) {
					lowPriority = true;
				} else if (opcode >= 150 && opcode < 155) {
					actions[opcode - 150] = buf.getString(570846915);
					if (!cacheManager.active) {
						actions[opcode - 150] = null;
					}
				} else if (opcode == 155) {
					boundsX = buf.getRawByte((byte) -19);
					boundsY = buf.getRawByte((byte) 24);
					boundsZ = buf.getRawByte((byte) 43);
					boundsSize = buf.getRawByte((byte) 24);
				} else if (opcode == 158) {
					clipType = 1;
				} else if (opcode == 159) {
					clipType = 0;
				} else if (opcode == 160) {
					int dataLength = buf.getUByte(471011490);
					textureIds = new int[dataLength];
					for (int index = 0; index < dataLength; index++) {
						textureIds[index] = buf.getShortLEF((byte) 0);
					}
				} else if (opcode != 162) {
					if (opcode == 163) {
						ambientRadius = buf.getUByte(1845907855) * 163374113;
					} else if (164 == opcode) {
						minimapOffset = -357124655 * buf.getShortLEF((byte) 0);
						blendLight = buf.getShortLEF((byte) 0) * 1150930915;
					} else if (opcode == 165) {
						resizeMode = buf.getUByte(470020736) * 1802477081;
					} else if (opcode == 168) {
						mapFlag = buf.getUByte(1075723950) * 711487987;
					} else if (169 == opcode) {
						routefinding = false;
					} else if (opcode >= 170 && opcode < 176) {
						if (null == extraValues) {
							extraValues = new int[6];
							Arrays.fill(extraValues, -1);
						}
						int value = buf.getShortLEF((byte) 0);
						if (65535 == value) {
							value = -1;
						}
						extraValues[opcode - 170] = value;
					} else if (178 != opcode) {
						if (179 == opcode) {
							boundingBox = new BoundingBox();
							boundingBox.minX = buf.getSignedSmartB(-773238404);
							boundingBox.minY = buf.getSignedSmartB(167599860);
							boundingBox.minZ = buf.getSignedSmartB(-941558515);
							boundingBox.maxX = buf.getSignedSmartB(2116662990);
							boundingBox.maxY = buf.getSignedSmartB(-88320558);
							boundingBox.maxZ = buf.getSignedSmartB(834868246);
						} else if (opcode == 180) {
							minimapRotation = (buf.getUByte(2098531459) & 0xFF) * -995519919;
						} else if (opcode == 181) {
							minimapScale = (short) buf.getShortLEF((byte) 0);
							minimapBias = (byte) buf.getUByte(1855480784);
						} else if (opcode == 182) {
							isHollow = true;
						} else if (249 == opcode) {
							int dataLength = buf.getUByte(1471367177);
							if (params == null) {
								int paramCount = SlotChecker.nextPowerOfTwo(dataLength, -566872615);
								params = new NodeHashTable(paramCount);
							}

							for (int index = 0; index < dataLength; index++) {
								// A type byte of 1 reads a string and any other value reads an
								// int.
								int isString = buf.getUByte(435108188) == 1 ? 1 : 0;
								int key = buf.getMedium((byte) -28);
								ManagedNode param;
								if (isString != 0) {
									param = new ObjectNode(buf.getString(-1862450054));
								} else {
									param = new IntNode(buf.getIntReversed((byte) 43));
								}

								params.insert(param, key);
							}
						}
					}
				}
			} else {
				buf.getUByte(505505970);
				buf.getShortLEF((byte) 0);
			}
		} else {
			transformVarbitId = 950700087 * buf.getShortLEF((byte) 0);
			if (65535 == transformVarbitId * -2086425209) {
				transformVarbitId = -950700087;
			}

			transformVarpId = buf.getShortLEF((byte) 0) * 1880031609;
			if (-1206347575 * transformVarpId == 65535) {
				transformVarpId = -1880031609;
			}

			int defaultVariant = -1;
			if (opcode == 118) {
				defaultVariant = buf.getShortLEF((byte) 0);
				if (defaultVariant == 65535) {
					defaultVariant = -1;
				}
			}

			int dataLength = buf.getUByte(1394878394);
			// Same layout as decodeOpcode: n + 1 ids read from the stream, then the fallback in
			// the extra last slot.
			multiVarIds = new int[dataLength + 2];

			for (int index = 0; index <= dataLength; index++) {
				multiVarIds[index] = buf.getShortLEF((byte) 0);
				if (65535 == multiVarIds[index]) {
					multiVarIds[index] = -1;
				}
			}

			multiVarIds[dataLength + 1] = defaultVariant;
		}
	}

	/**
	 * Returns fallback when params is missing or has no entry for key. The entry must be an
	 * ObjectNode that holds a String.
	 */
	public String getStringParam(int key, String fallback, int pad) {
		if (null == params) {
			return fallback;
		} else {
			ObjectNode param = (ObjectNode) params.getNode(key);
			if (param == null) {
				return fallback;
			} else {
				return (String) param.value;
			}
		}
	}

	/**
	 * Same lookup as getIntParam: fallback on a missing table or key, otherwise the value through
	 * the read-back multiplier.
	 */
	public int getParamInt(int key, int fallback) {
		if (null == params) {
			return fallback;
		} else {
			IntNode param = (IntNode) params.getNode(key);
			if (param == null) {
				return fallback;
			} else {
				return param.value * -135840671;
			}
		}
	}

	/**
	 * Delegates to buildAnimatedModel with animId and useDefaultAnim set to true.
	 */
	public final RenderBuffer getLocModel(AbstractRenderer2 rc, int flags, Slots definitionCacheSub, ComponentFactory4 varSource, ResultScorer varResolver, SequencePlayer pri, SequencePlayer sec,
                                          SequencePlayer[] loc, int[] frameNotPlaying, int snowFlag, ModelData replacements) {
		return buildAnimatedModel(rc, flags, definitionCacheSub, varSource, varResolver, pri, sec, loc, frameNotPlaying, snowFlag, replacements, animId * 181130123, true, (byte) 120);
	}

	/**
	 * Delegates to buildAnimatedModel with animId and useDefaultAnim set to true.
	 */
	public final RenderBuffer getSceneModel(AbstractRenderer2 rc, int flags, Slots definitionCacheSub, ComponentFactory4 varSource, ResultScorer varResolver, SequencePlayer pri, SequencePlayer sec,
                                            SequencePlayer[] loc, int[] frameNotPlaying, int snowFlag, ModelData replacements) {
		return buildAnimatedModel(rc, flags, definitionCacheSub, varSource, varResolver, pri, sec, loc, frameNotPlaying, snowFlag, replacements, animId * 181130123, true, (byte) 43);
	}

	/**
	 * Same lookup as getIntParam. The stored entry must be an IntNode.
	 */
	public int findIntParam(int key, int fallback) {
		if (null == params) {
			return fallback;
		} else {
			IntNode param = (IntNode) params.getNode(key);
			if (param == null) {
				return fallback;
			} else {
				return param.value * -135840671;
			}
		}
	}

	// The last slot of multiVarIds holds the fallback variant.
	public final LocType resolveVariant(ComponentFactory4 varSource, ResultScorer varResolver, int pad) {
		// multiVarIds must be non-null here; the builders check it before calling. state stays -1
		// when neither id is set or when the lookup returns null.
		int state = -1;
		if (-2086425209 * transformVarbitId != -1) {
			BitField varbit = varSource.getSpriteSized(transformVarbitId * -2086425209, 1710304775);
			if (varbit != null) {
				state = varResolver.computeBonus(varbit, -1652844409);
			}
		} else if (-1 != transformVarpId * -1206347575) {
			CacheManager variable = varSource.createEntity(SourceKind.KIND_0, -1206347575 * transformVarpId, (byte) 2);
			if (variable != null) {
				state = varResolver.computeScore(variable, (byte) 20);
			}
		}
		// Example: with multiVarIds {10, -1, 12, 7}, state 0 returns entry 10, state 1 returns
		// null, and state 3 or -1 returns entry 7.
		if (state >= 0 && state < multiVarIds.length - 1) {
			if (multiVarIds[state] == -1) {
				return null;
			}
			return (LocType) definitions.getEntry(multiVarIds[state], (byte) 98);
		}
		int fallback = multiVarIds[multiVarIds.length - 1];
		if (-1 != fallback) {
			return (LocType) definitions.getEntry(fallback, (byte) 49);
		}
		return null;
	}

	/**
	 * Delegates to buildAnimatedModel with animId and useDefaultAnim set to true.
	 */
	public final RenderBuffer getDynamicModel(AbstractRenderer2 rc, int flags, Slots definitionCacheSub, ComponentFactory4 varSource, ResultScorer varResolver, SequencePlayer pri, SequencePlayer sec,
                                              SequencePlayer[] loc, int[] frameNotPlaying, int snowFlag, ModelData replacements) {
		return buildAnimatedModel(rc, flags, definitionCacheSub, varSource, varResolver, pri, sec, loc, frameNotPlaying, snowFlag, replacements, animId * 181130123, true, (byte) 17);
	}

	/**
	 * Fetches or builds a buffer from modelIds, or from the replacement ids, through cacheB. It
	 * then applies base transforms, layer animation, frame rotation and sequence animation to the
	 * buffer from copyWithLod. Same steps as buildAnimatedModel, and a resolved variant is built
	 * by buildAnimatedModel.
	 */
	public final RenderBuffer buildModel(AbstractRenderer2 rc, int flags, Slots definitionCacheSub, ComponentFactory4 varSource, ResultScorer varResolver, SequencePlayer pri, SequencePlayer sec,
                                         SequencePlayer[] loc, int[] frameNotPlaying, int snowFlag, ModelData replacements, int animOverride, boolean useDefaultAnim) {
		if (null != multiVarIds) {
			LocType converted = resolveVariant(varSource, varResolver, 875919026);
			if (converted == null) {
				return null;
			}
			return converted.buildAnimatedModel(rc, flags, definitionCacheSub, varSource, varResolver, pri, sec, loc, frameNotPlaying, snowFlag, replacements, animOverride, useDefaultAnim, (byte) 77);
		}
		int renderFlags = flags;
		// Scales other than 128 add render flag bits before the cache lookup: 2 for Z, and 5 (bits
		// 1 and 4) for X.
		if (1769672709 * scaleZ != 128) {
			renderFlags |= 2;
		}
		if (-1784055221 * scaleX != 128) {
			renderFlags |= 5;
		}
		boolean animated = false;
		// Any non-null layer, pri or sec marks the model animated and ORs that player's flags into
		// the request.
		int layerCount = null != loc ? loc.length : 0;
		for (int index = 0; index < layerCount; index++) {
			if (loc[index] != null) {
				renderFlags |= loc[index].getFlags((short) 979);
				animated = true;
			}
		}
		if (pri != null) {
			renderFlags |= pri.getFlags((short) 979);
			animated = true;
		}
		if (sec != null) {
			renderFlags |= sec.getFlags((short) 979);
			animated = true;
		}
		long mKey = 2147366335 * uid | rc.contextId * 1892764597 << 16;
		if (null != replacements) {
			mKey |= 6573120914353231055L * replacements.cacheKey << 24;
		}
		RenderBuffer mCached;
		synchronized (cacheManager.cacheB) {
			mCached = (RenderBuffer) cacheManager.cacheB.get(mKey);
		}
		ObjectDefinition5 transforms = null;
		// animOverride is used only when useDefaultAnim is false and animOverride is not -1;
		// otherwise animId is used if set. This lookup runs even on a cache hit, because the base
		// transforms below need it.
		if (!useDefaultAnim && -1 != animOverride) {
			transforms = (ObjectDefinition5) definitionCacheSub.getEntry(animOverride, (byte) 61);
		} else if (181130123 * animId != -1) {
			transforms = (ObjectDefinition5) definitionCacheSub.getEntry(181130123 * animId, (byte) 52);
		}
		if (mCached == null || (mCached.getFormat() & renderFlags) != renderFlags) {
			if (null != mCached) {
				renderFlags |= mCached.getFormat();
			}
			int buildFlags = renderFlags;
			if (colorFrom != null) {
				buildFlags |= 16384;
			}
			if (textureFrom != null) {
				buildFlags |= 32768;
			}
			if (boundsSize != 0) {
				buildFlags |= 524288;
			}
			int[] ids = null != replacements && replacements.modelIdOverride != null ? replacements.modelIdOverride : modelIds;
			boolean noMainData = false;
			synchronized (cacheManager.gameClock) {
				for (int index = 0; index < ids.length; index++) {
					// Slots that hold -1 are skipped both here and during loading, which leaves a
					// null at that index in models.
					if (-1 != ids[index] && !cacheManager.gameClock.requestFile(ids[index], 0, 2115504971)) {
						noMainData = true;
					}
				}
			}
			if (noMainData) {
				return null;
			}
			Model[] models = new Model[ids.length];
			for (int index = 0; index < ids.length; index++) {
				if (-1 != ids[index]) {
					synchronized (cacheManager.gameClock) {
						models[index] = Model.loadModel(cacheManager.gameClock, ids[index], 0);
					}
					if (models[index] != null) {
						if (models[index].modelVersion < 13) {
							models[index].shiftCoordinates(2);
						}
						// modelOffsets rows line up with ids by index, so replacement ids get the
						// offsets of the same positions.
						if (modelOffsets != null && modelOffsets[index] != null) {
							models[index].translate(modelOffsets[index][0], modelOffsets[index][1], modelOffsets[index][2]);
						}
					}
				}
			}
			if (replacements != null) {
				for (int index = 0; index < models.length; index++) {
					if (null != models[index]) {
						// A scale of 0.0 leaves that model's size alone. rotations and
						// translations, when given, must cover every non-null model index.
						if (replacements.scales != null && 0.0F != replacements.scales[index]) {
							models[index].scale(replacements.scales[index]);
						}
						if (replacements.rotations != null) {
							models[index].rotate(replacements.rotations[index][0], replacements.rotations[index][1], replacements.rotations[index][2]);
						}
						if (null != replacements.translations) {
							models[index].translate(replacements.translations[index][0], replacements.translations[index][1], replacements.translations[index][2]);
						}
					}
				}
			}
			// Each transforms row holds x, y and z offsets, then three rotation values multiplied
			// by 8 through << 3. Example: {0, 0, 0, 16, 0, 0} rotates X by 128 and translates
			// nothing. Rotation is applied before translation.
			if (null != transforms && transforms.transforms != null) {
				for (int index = 0; index < transforms.transforms.length; index++) {
					if (index < models.length && models[index] != null) {
						int offsetX = 0;
						int offsetY = 0;
						int offsetZ = 0;
						int rotateX = 0;
						int rotateY = 0;
						int rotateZ = 0;
						if (transforms.transforms[index] != null) {
							offsetX = transforms.transforms[index][0];
							offsetY = transforms.transforms[index][1];
							offsetZ = transforms.transforms[index][2];
							rotateX = transforms.transforms[index][3] << 3;
							rotateY = transforms.transforms[index][4] << 3;
							rotateZ = transforms.transforms[index][5] << 3;
						}
						if (0 != rotateX || rotateY != 0 || rotateZ != 0) {
							models[index].rotate(rotateX, rotateY, rotateZ);
						}
						if (offsetX != 0 || 0 != offsetY || 0 != offsetZ) {
							models[index].translate(offsetX, offsetY, offsetZ);
						}
					}
				}
			}
			Model merged;
			if (models.length == 1) {
				merged = models[0];
			} else {
				merged = new Model(models, models.length);
			}
			// translateX and translateZ shift the last two buildBuffer arguments away from their
			// bases of 64 and 850.
			mCached = rc.buildBuffer(merged, buildFlags, 1547760163 * cacheManager.capacity, 64 + 1460220001 * translateX,
					850 + translateZ * 2110997015);
			if (null != colorFrom) {
				short[] recolorTo;
				if (null != replacements && null != replacements.colorsOverride) {
					recolorTo = replacements.colorsOverride;
				} else {
					recolorTo = colorTo;
				}
				for (int index = 0; index < colorFrom.length; index++) {
					if (recolorMap != null && index < recolorMap.length) {
						mCached.setScale(colorFrom[index], colorTable[recolorMap[index] & 255]);
					} else {
						mCached.setScale(colorFrom[index], recolorTo[index]);
					}
				}
			}
			if (null != textureFrom) {
				short[] retextureTo;
				if (replacements != null && null != replacements.texturesOverride) {
					retextureTo = replacements.texturesOverride;
				} else {
					retextureTo = texturesTo;
				}
				for (int index = 0; index < textureFrom.length; index++) {
					mCached.setOffset(textureFrom[index], retextureTo[index]);
				}
			}
			if (boundsSize != 0) {
				mCached.setBounds(boundsX, boundsY, boundsZ, boundsSize & 255);
			}
			// finishBuild runs only on the cacheB path, before the combined flags are stored with
			// the entry.
			mCached.finishBuild();
			mCached.setAlpha(renderFlags);
			synchronized (cacheManager.cacheB) {
				cacheManager.cacheB.put(mCached, mKey);
			}
		}
		// All later per-call work goes to the buffer that copyWithLod returns, not to mCached.
		RenderBuffer model = mCached.copyWithLod((byte) 4, renderFlags, true);
		boolean rotated = false;
		if (null != frameNotPlaying) {
			// Only the first 12 entries are read, so a non-null frameNotPlaying needs at least 12.
			// Any entry other than -1 marks the model rotated.
			for (int index = 0; index < 12; index++) {
				if (-1 != frameNotPlaying[index]) {
					rotated = true;
				}
			}
		}
		// This early return skips the scaling and the setAlpha(flags) that close the animated
		// path.
		if (!animated && !rotated) {
			return model;
		}
		Matrix42[] baseTransforms = null;
		if (transforms != null) {
			baseTransforms = transforms.buildTransforms(1970153420);
		}
		// Base transforms are applied with true before the layer and rotation steps and again with
		// false after them, each to vertex group 1 << index.
		if (rotated && baseTransforms != null) {
			for (int index = 0; index < 12; index++) {
				if (baseTransforms[index] != null) {
					model.applyTransform(baseTransforms[index], 1 << index, true);
				}
			}
		}
		int layer = 0;
		int mask = 1;
		// Layer i renders into group mask 1 << i, so layer 2 uses mask 4.
		while (layer < layerCount) {
			if (null != loc[layer]) {
				loc[layer].renderSplit(model, 0, mask, (byte) 121);
			}
			layer++;
			mask <<= 1;
		}
		if (rotated) {
			for (int index = 0; index < 12; index++) {
				if (frameNotPlaying[index] != -1) {
					// The subtraction binds before the mask, so the angle wraps into 0 to 16383.
					// Example: a frame of 100 with snowFlag 300 gives -200 & 0x3fff = 16184.
					int angle = frameNotPlaying[index] - snowFlag & 0x3fff;
					Matrix42 rotation = new Matrix42();
					// The rotation is about the Y axis only, using the angle converted by
					// AngleTables.angleToRadians.
					rotation.setRotation(0.0F, 1.0F, 0.0F, AngleTables.angleToRadians(angle));
					model.applyTransform(rotation, 1 << index, false);
				}
			}
		}
		if (rotated && null != baseTransforms) {
			for (int index = 0; index < 12; index++) {
				if (null != baseTransforms[index]) {
					model.applyTransform(baseTransforms[index], 1 << index, false);
				}
			}
		}
		// With both players, addPairedTriangles handles them together; otherwise whichever one is
		// present renders alone.
		if (pri != null && sec != null) {
			IndexEntryIterator.addPairedTriangles(model, pri, sec, (byte) 0);
		} else if (null != pri) {
			pri.renderModel(model, 0, -1228187615);
		} else if (sec != null) {
			sec.renderModel(model, 0, -2032657266);
		}
		// scaleX is passed for both the first and third axes, and scaleZ for the second.
		if (128 != -1784055221 * scaleX || 128 != scaleZ * 1769672709) {
			model.scale(scaleX * -1784055221, 1769672709 * scaleZ, scaleX * -1784055221);
		}
		// The result carries the caller's flags, not the merged renderFlags.
		model.setAlpha(flags);
		return model;
	}

	public final RenderBuffer getFrameModel(AbstractRenderer2 rc, int flags, Slots definitionCacheSub, ComponentFactory4 varSource, ResultScorer varResolver, SequencePlayer pri, SequencePlayer sec,
                                            SequencePlayer[] loc, int[] frameNotPlaying, int snowFlag, ModelData replacements) {
		return buildAnimatedModel(rc, flags, definitionCacheSub, varSource, varResolver, pri, sec, loc, frameNotPlaying, snowFlag, replacements, animId * 181130123, true, (byte) 64);
	}

	/**
	 * Same steps and the same cacheA key as buildModelCached. A resolved variant is built through
	 * buildModelCached.
	 */
	public final RenderBuffer getSimpleModel(AbstractRenderer2 rc, int fPri, ComponentFactory4 varSource, ResultScorer varResolver, SequencePlayer locLayers, ModelData replacements) {
		if (multiVarIds != null) {
			LocType converted = resolveVariant(varSource, varResolver, 899138856);
			if (null == converted) {
				return null;
			}

			return converted.buildModelCached(rc, fPri, varSource, varResolver, locLayers, replacements, -2099037453);
		}

		if (null == altModelIds && (null == replacements || null == replacements.modelIdOverride)) {
			return null;
		}

		int flags = fPri;
		if (locLayers != null) {
			flags |= locLayers.getFlags((short) 979);
		}

		long mKey = uid * 2147366335 | rc.contextId * 1892764597 << 16;
		if (null != replacements) {
			mKey |= replacements.cacheKey * 6573120914353231055L << 24;
		}

		RenderBuffer mCached;
		synchronized (cacheManager.cacheA) {
			mCached = (RenderBuffer) cacheManager.cacheA.get(mKey);
		}

		// A missing flag bit in the cached format forces a rebuild, and the rebuild keeps the old
		// format's bits.
		if (mCached == null || (mCached.getFormat() & flags) != flags) {
			if (null != mCached) {
				flags |= mCached.getFormat();
			}

			int minfPri = flags;
			if (colorFrom != null) {
				minfPri |= 16384;
			}

			if (textureFrom != null) {
				minfPri |= 32768;
			}

			if (0 != boundsSize) {
				minfPri |= 524288;
			}

			int[] ids = null != replacements && null != replacements.modelIdOverride ? replacements.modelIdOverride : altModelIds;
			boolean noMainData = false;
			synchronized (cacheManager.gameClock) {
				for (int index = 0; index < ids.length; index++) {
					// Any id that is not ready makes the build return null without loading or
					// caching anything.
					if (!cacheManager.gameClock.requestFile(ids[index], 0, 1703586633)) {
						noMainData = true;
					}
				}
			}

			if (noMainData) {
				return null;
			}

			Model[] models = new Model[ids.length];

			synchronized (cacheManager.gameClock) {
				for (int index = 0; index < ids.length; index++) {
					models[index] = Model.loadModel(cacheManager.gameClock, ids[index], 0);
				}
			}

			int index;
			for (index = 0; index < ids.length; index++) {
				if (null != models[index] && models[index].modelVersion < 13) {
					models[index].shiftCoordinates(2);
				}
			}

			Model merged;
			if (models.length == 1) {
				merged = models[0];
			} else {
				merged = new Model(models, models.length);
			}

			mCached = rc.buildBuffer(merged, minfPri, cacheManager.capacity * 1547760163, 64, 768);
			if (colorFrom != null) {
				short[] recolorTo;
				if (replacements == null || replacements.colorsOverride == null) {
					recolorTo = colorTo;
				} else {
					recolorTo = replacements.colorsOverride;
				}

				for (index = 0; index < colorFrom.length; index++) {
					if (recolorMap != null && index < recolorMap.length) {
						mCached.setScale(colorFrom[index], colorTable[recolorMap[index] & 255]);
					} else {
						mCached.setScale(colorFrom[index], recolorTo[index]);
					}
				}
			}

			if (textureFrom != null) {
				short[] retextureTo;
				if (null != replacements && null != replacements.texturesOverride) {
					retextureTo = replacements.texturesOverride;
				} else {
					retextureTo = texturesTo;
				}

				for (index = 0; index < textureFrom.length; index++) {
					mCached.setOffset(textureFrom[index], retextureTo[index]);
				}
			}

			if (0 != boundsSize) {
				mCached.setBounds(boundsX, boundsY, boundsZ, boundsSize & 255);
			}

			// The combined flags are stored before the entry goes into cacheA; fPri is set only on
			// the returned buffer below.
			mCached.setAlpha(flags);
			synchronized (cacheManager.cacheA) {
				cacheManager.cacheA.put(mCached, mKey);
			}
		}

		if (locLayers != null) {
			mCached = mCached.copyWithLod((byte) 1, flags, true);
			locLayers.renderModel(mCached, 0, -1331924405);
		}

		mCached.setAlpha(fPri);
		return mCached;
	}

	/**
	 * Same steps and the same cacheA key as buildModelCached. A resolved variant is built through
	 * buildModelCached.
	 */
	public final RenderBuffer createSimpleModel(AbstractRenderer2 rc, int fPri, ComponentFactory4 varSource, ResultScorer varResolver, SequencePlayer locLayers, ModelData replacements) {
		if (multiVarIds != null) {
			LocType converted = resolveVariant(varSource, varResolver, 565616650);
			if (null == converted) {
				return null;
			}

			return converted.buildModelCached(rc, fPri, varSource, varResolver, locLayers, replacements, -95559894);
		}

		if (null == altModelIds && (null == replacements || null == replacements.modelIdOverride)) {
			return null;
		}

		int flags = fPri;
		if (locLayers != null) {
			flags |= locLayers.getFlags((short) 979);
		}

		long mKey = uid * 2147366335 | rc.contextId * 1892764597 << 16;
		if (null != replacements) {
			mKey |= replacements.cacheKey * 6573120914353231055L << 24;
		}

		RenderBuffer mCached;
		synchronized (cacheManager.cacheA) {
			mCached = (RenderBuffer) cacheManager.cacheA.get(mKey);
		}

		if (mCached == null || (mCached.getFormat() & flags) != flags) {
			if (null != mCached) {
				flags |= mCached.getFormat();
			}

			int minfPri = flags;
			if (colorFrom != null) {
				minfPri |= 16384;
			}

			if (textureFrom != null) {
				minfPri |= 32768;
			}

			if (0 != boundsSize) {
				minfPri |= 524288;
			}

			// Replacement ids take priority over altModelIds. The arrays of replacement colors and
			// textures must match the lengths of the source arrays.
			int[] ids = null != replacements && null != replacements.modelIdOverride ? replacements.modelIdOverride : altModelIds;
			boolean noMainData = false;
			synchronized (cacheManager.gameClock) {
				for (int index = 0; index < ids.length; index++) {
					if (!cacheManager.gameClock.requestFile(ids[index], 0, -1245566484)) {
						noMainData = true;
					}
				}
			}

			if (noMainData) {
				return null;
			}

			Model[] models = new Model[ids.length];

			synchronized (cacheManager.gameClock) {
				for (int index = 0; index < ids.length; index++) {
					models[index] = Model.loadModel(cacheManager.gameClock, ids[index], 0);
				}
			}

			int index;
			for (index = 0; index < ids.length; index++) {
				if (null != models[index] && models[index].modelVersion < 13) {
					models[index].shiftCoordinates(2);
				}
			}

			Model merged;
			if (models.length == 1) {
				merged = models[0];
			} else {
				merged = new Model(models, models.length);
			}

			mCached = rc.buildBuffer(merged, minfPri, cacheManager.capacity * 1547760163, 64, 768);
			if (colorFrom != null) {
				short[] recolorTo;
				if (replacements == null || replacements.colorsOverride == null) {
					recolorTo = colorTo;
				} else {
					recolorTo = replacements.colorsOverride;
				}

				for (index = 0; index < colorFrom.length; index++) {
					if (recolorMap != null && index < recolorMap.length) {
						mCached.setScale(colorFrom[index], colorTable[recolorMap[index] & 255]);
					} else {
						mCached.setScale(colorFrom[index], recolorTo[index]);
					}
				}
			}

			if (textureFrom != null) {
				short[] retextureTo;
				if (null != replacements && null != replacements.texturesOverride) {
					retextureTo = replacements.texturesOverride;
				} else {
					retextureTo = texturesTo;
				}

				for (index = 0; index < textureFrom.length; index++) {
					mCached.setOffset(textureFrom[index], retextureTo[index]);
				}
			}

			if (0 != boundsSize) {
				mCached.setBounds(boundsX, boundsY, boundsZ, boundsSize & 255);
			}

			mCached.setAlpha(flags);
			synchronized (cacheManager.cacheA) {
				cacheManager.cacheA.put(mCached, mKey);
			}
		}

		if (locLayers != null) {
			// The layer animation goes to the buffer from copyWithLod with the merged flags.
			mCached = mCached.copyWithLod((byte) 1, flags, true);
			locLayers.renderModel(mCached, 0, -1610626624);
		}

		mCached.setAlpha(fPri);
		return mCached;
	}

	/**
	 * Common target of the getModel wrappers. It follows the same steps as buildModel, and a
	 * resolved variant calls back into this same method.
	 */
	public final RenderBuffer buildAnimatedModel(AbstractRenderer2 rc, int flags, Slots definitionCacheSub, ComponentFactory4 varSource, ResultScorer varResolver, SequencePlayer pri, SequencePlayer sec,
                                                 SequencePlayer[] loc, int[] frameNotPlaying, int snowFlag, ModelData replacements, int animOverride, boolean useDefaultAnim, byte pad) {
		if (null != multiVarIds) {
			LocType converted = resolveVariant(varSource, varResolver, 1234465256);
			if (converted == null) {
				return null;
			}
			// The variant is built with the same players, rotations and replacements; only the
			// definition changes.
			return converted.buildAnimatedModel(rc, flags, definitionCacheSub, varSource, varResolver, pri, sec, loc, frameNotPlaying, snowFlag, replacements, animOverride, useDefaultAnim, (byte) 72);
		}
		int renderFlags = flags;
		if (1769672709 * scaleZ != 128) {
			renderFlags |= 2;
		}
		if (-1784055221 * scaleX != 128) {
			renderFlags |= 5;
		}
		boolean animated = false;
		int layerCount = null != loc ? loc.length : 0;
		for (int index = 0; index < layerCount; index++) {
			if (loc[index] != null) {
				renderFlags |= loc[index].getFlags((short) 979);
				animated = true;
			}
		}
		if (pri != null) {
			renderFlags |= pri.getFlags((short) 979);
			animated = true;
		}
		if (sec != null) {
			renderFlags |= sec.getFlags((short) 979);
			animated = true;
		}
		// Same key as the cacheA builders, but it is looked up in cacheB, so the two kinds of
		// build never share an entry.
		long mKey = 2147366335 * uid | rc.contextId * 1892764597 << 16;
		if (null != replacements) {
			mKey |= 6573120914353231055L * replacements.cacheKey << 24;
		}
		RenderBuffer mCached;
		synchronized (cacheManager.cacheB) {
			mCached = (RenderBuffer) cacheManager.cacheB.get(mKey);
		}
		ObjectDefinition5 transforms = null;
		if (!useDefaultAnim && -1 != animOverride) {
			transforms = (ObjectDefinition5) definitionCacheSub.getEntry(animOverride, (byte) 65);
		} else if (181130123 * animId != -1) {
			transforms = (ObjectDefinition5) definitionCacheSub.getEntry(181130123 * animId, (byte) 82);
		}
		// Example: a cached format of 2 with renderFlags 6 misses, and the rebuild requests 6
		// together with the recolor, retexture and bounds bits that apply.
		if (mCached == null || (mCached.getFormat() & renderFlags) != renderFlags) {
			if (null != mCached) {
				renderFlags |= mCached.getFormat();
			}
			int buildFlags = renderFlags;
			if (colorFrom != null) {
				buildFlags |= 16384;
			}
			if (textureFrom != null) {
				buildFlags |= 32768;
			}
			if (boundsSize != 0) {
				buildFlags |= 524288;
			}
			int[] ids = null != replacements && replacements.modelIdOverride != null ? replacements.modelIdOverride : modelIds;
			boolean noMainData = false;
			synchronized (cacheManager.gameClock) {
				for (int index = 0; index < ids.length; index++) {
					// -1 ids are skipped, so a list like {5, -1} needs only file 5 ready and
					// builds with a null second slot.
					if (-1 != ids[index] && !cacheManager.gameClock.requestFile(ids[index], 0, 568772758)) {
						noMainData = true;
					}
				}
			}
			if (noMainData) {
				return null;
			}
			Model[] models = new Model[ids.length];
			for (int index = 0; index < ids.length; index++) {
				if (-1 != ids[index]) {
					synchronized (cacheManager.gameClock) {
						models[index] = Model.loadModel(cacheManager.gameClock, ids[index], 0);
					}
					if (models[index] != null) {
						if (models[index].modelVersion < 13) {
							models[index].shiftCoordinates(2);
						}
						if (modelOffsets != null && modelOffsets[index] != null) {
							models[index].translate(modelOffsets[index][0], modelOffsets[index][1], modelOffsets[index][2]);
						}
					}
				}
			}
			if (replacements != null) {
				for (int index = 0; index < models.length; index++) {
					if (null != models[index]) {
						if (replacements.scales != null && 0.0F != replacements.scales[index]) {
							models[index].scale(replacements.scales[index]);
						}
						if (replacements.rotations != null) {
							models[index].rotate(replacements.rotations[index][0], replacements.rotations[index][1], replacements.rotations[index][2]);
						}
						if (null != replacements.translations) {
							models[index].translate(replacements.translations[index][0], replacements.translations[index][1], replacements.translations[index][2]);
						}
					}
				}
			}
			if (null != transforms && transforms.transforms != null) {
				for (int index = 0; index < transforms.transforms.length; index++) {
					// Rows beyond the number of models, or rows for null models, are ignored; a
					// null row means no offset and no rotation.
					if (index < models.length && models[index] != null) {
						int offsetX = 0;
						int offsetY = 0;
						int offsetZ = 0;
						int rotateX = 0;
						int rotateY = 0;
						int rotateZ = 0;
						if (transforms.transforms[index] != null) {
							offsetX = transforms.transforms[index][0];
							offsetY = transforms.transforms[index][1];
							offsetZ = transforms.transforms[index][2];
							rotateX = transforms.transforms[index][3] << 3;
							rotateY = transforms.transforms[index][4] << 3;
							rotateZ = transforms.transforms[index][5] << 3;
						}
						if (0 != rotateX || rotateY != 0 || rotateZ != 0) {
							models[index].rotate(rotateX, rotateY, rotateZ);
						}
						if (offsetX != 0 || 0 != offsetY || 0 != offsetZ) {
							models[index].translate(offsetX, offsetY, offsetZ);
						}
					}
				}
			}
			Model merged;
			if (models.length == 1) {
				merged = models[0];
			} else {
				merged = new Model(models, models.length);
			}
			// capacity and the two shifted bases go to buildBuffer together with the build flags.
			mCached = rc.buildBuffer(merged, buildFlags, 1547760163 * cacheManager.capacity, 64 + 1460220001 * translateX,
					850 + translateZ * 2110997015);
			if (null != colorFrom) {
				short[] recolorTo;
				if (null != replacements && null != replacements.colorsOverride) {
					recolorTo = replacements.colorsOverride;
				} else {
					recolorTo = colorTo;
				}
				for (int index = 0; index < colorFrom.length; index++) {
					if (recolorMap != null && index < recolorMap.length) {
						mCached.setScale(colorFrom[index], colorTable[recolorMap[index] & 255]);
					} else {
						mCached.setScale(colorFrom[index], recolorTo[index]);
					}
				}
			}
			if (null != textureFrom) {
				short[] retextureTo;
				if (replacements != null && null != replacements.texturesOverride) {
					retextureTo = replacements.texturesOverride;
				} else {
					retextureTo = texturesTo;
				}
				for (int index = 0; index < textureFrom.length; index++) {
					mCached.setOffset(textureFrom[index], retextureTo[index]);
				}
			}
			if (boundsSize != 0) {
				mCached.setBounds(boundsX, boundsY, boundsZ, boundsSize & 255);
			}
			mCached.finishBuild();
			mCached.setAlpha(renderFlags);
			synchronized (cacheManager.cacheB) {
				cacheManager.cacheB.put(mCached, mKey);
			}
		}
		// Level 4 is requested here, while the cacheA builders ask copyWithLod for level 1.
		RenderBuffer model = mCached.copyWithLod((byte) 4, renderFlags, true);
		boolean rotated = false;
		if (null != frameNotPlaying) {
			for (int index = 0; index < 12; index++) {
				if (-1 != frameNotPlaying[index]) {
					rotated = true;
				}
			}
		}
		if (!animated && !rotated) {
			return model;
		}
		Matrix42[] baseTransforms = null;
		if (transforms != null) {
			baseTransforms = transforms.buildTransforms(1911379294);
		}
		if (rotated && baseTransforms != null) {
			for (int index = 0; index < 12; index++) {
				if (baseTransforms[index] != null) {
					model.applyTransform(baseTransforms[index], 1 << index, true);
				}
			}
		}
		int layer = 0;
		int mask = 1;
		while (layer < layerCount) {
			if (null != loc[layer]) {
				loc[layer].renderSplit(model, 0, mask, (byte) 122);
			}
			layer++;
			mask <<= 1;
		}
		if (rotated) {
			for (int index = 0; index < 12; index++) {
				if (frameNotPlaying[index] != -1) {
					// Example: a frame of 0 with snowFlag 1 gives -1 & 0x3fff = 16383, one step
					// short of a full turn.
					int angle = frameNotPlaying[index] - snowFlag & 0x3fff;
					Matrix42 rotation = new Matrix42();
					rotation.setRotation(0.0F, 1.0F, 0.0F, AngleTables.angleToRadians(angle));
					model.applyTransform(rotation, 1 << index, false);
				}
			}
		}
		if (rotated && null != baseTransforms) {
			for (int index = 0; index < 12; index++) {
				if (null != baseTransforms[index]) {
					model.applyTransform(baseTransforms[index], 1 << index, false);
				}
			}
		}
		// Sequence animation runs after the frame rotation and before the final scaling.
		if (pri != null && sec != null) {
			IndexEntryIterator.addPairedTriangles(model, pri, sec, (byte) 0);
		} else if (null != pri) {
			pri.renderModel(model, 0, -2147360799);
		} else if (sec != null) {
			sec.renderModel(model, 0, 1197236276);
		}
		if (128 != -1784055221 * scaleX || 128 != scaleZ * 1769672709) {
			model.scale(scaleX * -1784055221, 1769672709 * scaleZ, scaleX * -1784055221);
		}
		model.setAlpha(flags);
		return model;
	}

	/**
	 * Same as modelsLoaded: true when modelIds is null, and otherwise true only if requestFile
	 * accepts every id, with every id requested on each call.
	 */
	public final boolean modelsReady() {
		if (null == this.modelIds) {
			return true;
		} else {
			boolean ready = true;
			int[] modelIds = this.modelIds;
			for (int index = 0; index < modelIds.length; index++) {
				int id = modelIds[index];
				if (!cacheManager.gameClock.requestFile(id, 0, 1082197576)) {
					ready = false;
				}
			}

			return ready;
		}
	}

	/**
	 * Reads opcodes from stream, rather than writing them, with the same loop as readPayload.
	 */
	@Override
	public void writeState(Buffer stream) {
		for (;;) {
			int opcode = stream.getUByte(1689060407);
			if (0 == opcode) {
				break;
			}
			decodeOpcode(stream, opcode, 409613283);
		}
	}

	/**
	 * Same lookup as getIntParam.
	 */
	public int intParam(int key, int fallback) {
		if (null == params) {
			return fallback;
		} else {
			IntNode param = (IntNode) params.getNode(key);
			if (param == null) {
				return fallback;
			} else {
				return param.value * -135840671;
			}
		}
	}

	/**
	 * Same lookup as getIntParam.
	 */
	public int lookupIntParam(int key, int fallback) {
		if (null == params) {
			return fallback;
		} else {
			IntNode param = (IntNode) params.getNode(key);
			if (param == null) {
				return fallback;
			} else {
				return param.value * -135840671;
			}
		}
	}

	/**
	 * Same steps as buildModel, and a resolved variant is built through buildAnimatedModel.
	 */
	public final RenderBuffer assembleModel(AbstractRenderer2 rc, int flags, Slots definitionCacheSub, ComponentFactory4 varSource, ResultScorer varResolver, SequencePlayer pri, SequencePlayer sec,
                                            SequencePlayer[] loc, int[] frameNotPlaying, int snowFlag, ModelData replacements, int animOverride, boolean useDefaultAnim) {
		if (null != multiVarIds) {
			LocType converted = resolveVariant(varSource, varResolver, 416616402);
			if (converted == null) {
				return null;
			}
			return converted.buildAnimatedModel(rc, flags, definitionCacheSub, varSource, varResolver, pri, sec, loc, frameNotPlaying, snowFlag, replacements, animOverride, useDefaultAnim, (byte) 41);
		}
		int renderFlags = flags;
		if (1769672709 * scaleZ != 128) {
			renderFlags |= 2;
		}
		if (-1784055221 * scaleX != 128) {
			renderFlags |= 5;
		}
		boolean animated = false;
		int layerCount = null != loc ? loc.length : 0;
		for (int index = 0; index < layerCount; index++) {
			if (loc[index] != null) {
				renderFlags |= loc[index].getFlags((short) 979);
				animated = true;
			}
		}
		if (pri != null) {
			renderFlags |= pri.getFlags((short) 979);
			animated = true;
		}
		if (sec != null) {
			renderFlags |= sec.getFlags((short) 979);
			animated = true;
		}
		long mKey = 2147366335 * uid | rc.contextId * 1892764597 << 16;
		if (null != replacements) {
			mKey |= 6573120914353231055L * replacements.cacheKey << 24;
		}
		RenderBuffer mCached;
		synchronized (cacheManager.cacheB) {
			mCached = (RenderBuffer) cacheManager.cacheB.get(mKey);
		}
		ObjectDefinition5 transforms = null;
		// The override identifier is ignored whenever useDefaultAnim is true.
		if (!useDefaultAnim && -1 != animOverride) {
			transforms = (ObjectDefinition5) definitionCacheSub.getEntry(animOverride, (byte) 33);
		} else if (181130123 * animId != -1) {
			transforms = (ObjectDefinition5) definitionCacheSub.getEntry(181130123 * animId, (byte) 124);
		}
		if (mCached == null || (mCached.getFormat() & renderFlags) != renderFlags) {
			if (null != mCached) {
				renderFlags |= mCached.getFormat();
			}
			int buildFlags = renderFlags;
			if (colorFrom != null) {
				buildFlags |= 16384;
			}
			if (textureFrom != null) {
				buildFlags |= 32768;
			}
			if (boundsSize != 0) {
				buildFlags |= 524288;
			}
			int[] ids = null != replacements && replacements.modelIdOverride != null ? replacements.modelIdOverride : modelIds;
			boolean noMainData = false;
			synchronized (cacheManager.gameClock) {
				for (int index = 0; index < ids.length; index++) {
					// -1 slots are skipped when requesting; all other ids must be ready for the
					// build to continue.
					if (-1 != ids[index] && !cacheManager.gameClock.requestFile(ids[index], 0, 2002516775)) {
						noMainData = true;
					}
				}
			}
			if (noMainData) {
				return null;
			}
			Model[] models = new Model[ids.length];
			for (int index = 0; index < ids.length; index++) {
				if (-1 != ids[index]) {
					synchronized (cacheManager.gameClock) {
						models[index] = Model.loadModel(cacheManager.gameClock, ids[index], 0);
					}
					if (models[index] != null) {
						if (models[index].modelVersion < 13) {
							models[index].shiftCoordinates(2);
						}
						if (modelOffsets != null && modelOffsets[index] != null) {
							models[index].translate(modelOffsets[index][0], modelOffsets[index][1], modelOffsets[index][2]);
						}
					}
				}
			}
			if (replacements != null) {
				for (int index = 0; index < models.length; index++) {
					if (null != models[index]) {
						if (replacements.scales != null && 0.0F != replacements.scales[index]) {
							models[index].scale(replacements.scales[index]);
						}
						if (replacements.rotations != null) {
							models[index].rotate(replacements.rotations[index][0], replacements.rotations[index][1], replacements.rotations[index][2]);
						}
						if (null != replacements.translations) {
							models[index].translate(replacements.translations[index][0], replacements.translations[index][1], replacements.translations[index][2]);
						}
					}
				}
			}
			if (null != transforms && transforms.transforms != null) {
				for (int index = 0; index < transforms.transforms.length; index++) {
					if (index < models.length && models[index] != null) {
						int offsetX = 0;
						int offsetY = 0;
						int offsetZ = 0;
						int rotateX = 0;
						int rotateY = 0;
						int rotateZ = 0;
						if (transforms.transforms[index] != null) {
							offsetX = transforms.transforms[index][0];
							offsetY = transforms.transforms[index][1];
							offsetZ = transforms.transforms[index][2];
							rotateX = transforms.transforms[index][3] << 3;
							rotateY = transforms.transforms[index][4] << 3;
							rotateZ = transforms.transforms[index][5] << 3;
						}
						if (0 != rotateX || rotateY != 0 || rotateZ != 0) {
							models[index].rotate(rotateX, rotateY, rotateZ);
						}
						if (offsetX != 0 || 0 != offsetY || 0 != offsetZ) {
							models[index].translate(offsetX, offsetY, offsetZ);
						}
					}
				}
			}
			Model merged;
			if (models.length == 1) {
				merged = models[0];
			} else {
				merged = new Model(models, models.length);
			}
			mCached = rc.buildBuffer(merged, buildFlags, 1547760163 * cacheManager.capacity, 64 + 1460220001 * translateX,
					850 + translateZ * 2110997015);
			if (null != colorFrom) {
				short[] recolorTo;
				if (null != replacements && null != replacements.colorsOverride) {
					recolorTo = replacements.colorsOverride;
				} else {
					recolorTo = colorTo;
				}
				for (int index = 0; index < colorFrom.length; index++) {
					if (recolorMap != null && index < recolorMap.length) {
						mCached.setScale(colorFrom[index], colorTable[recolorMap[index] & 255]);
					} else {
						mCached.setScale(colorFrom[index], recolorTo[index]);
					}
				}
			}
			if (null != textureFrom) {
				short[] retextureTo;
				if (replacements != null && null != replacements.texturesOverride) {
					retextureTo = replacements.texturesOverride;
				} else {
					retextureTo = texturesTo;
				}
				for (int index = 0; index < textureFrom.length; index++) {
					mCached.setOffset(textureFrom[index], retextureTo[index]);
				}
			}
			if (boundsSize != 0) {
				mCached.setBounds(boundsX, boundsY, boundsZ, boundsSize & 255);
			}
			mCached.finishBuild();
			mCached.setAlpha(renderFlags);
			synchronized (cacheManager.cacheB) {
				cacheManager.cacheB.put(mCached, mKey);
			}
		}
		// The per-call work below starts from the buffer that copyWithLod returns at level 4.
		RenderBuffer model = mCached.copyWithLod((byte) 4, renderFlags, true);
		boolean rotated = false;
		if (null != frameNotPlaying) {
			for (int index = 0; index < 12; index++) {
				if (-1 != frameNotPlaying[index]) {
					rotated = true;
				}
			}
		}
		if (!animated && !rotated) {
			return model;
		}
		Matrix42[] baseTransforms = null;
		if (transforms != null) {
			baseTransforms = transforms.buildTransforms(2138543986);
		}
		if (rotated && baseTransforms != null) {
			for (int index = 0; index < 12; index++) {
				if (baseTransforms[index] != null) {
					model.applyTransform(baseTransforms[index], 1 << index, true);
				}
			}
		}
		int layer = 0;
		int mask = 1;
		while (layer < layerCount) {
			if (null != loc[layer]) {
				loc[layer].renderSplit(model, 0, mask, (byte) 5);
			}
			layer++;
			mask <<= 1;
		}
		if (rotated) {
			for (int index = 0; index < 12; index++) {
				if (frameNotPlaying[index] != -1) {
					// The same wrap into 0 to 16383 applies; a frame equal to snowFlag gives angle
					// 0.
					int angle = frameNotPlaying[index] - snowFlag & 0x3fff;
					Matrix42 rotation = new Matrix42();
					rotation.setRotation(0.0F, 1.0F, 0.0F, AngleTables.angleToRadians(angle));
					model.applyTransform(rotation, 1 << index, false);
				}
			}
		}
		if (rotated && null != baseTransforms) {
			for (int index = 0; index < 12; index++) {
				if (null != baseTransforms[index]) {
					model.applyTransform(baseTransforms[index], 1 << index, false);
				}
			}
		}
		if (pri != null && sec != null) {
			IndexEntryIterator.addPairedTriangles(model, pri, sec, (byte) 0);
		} else if (null != pri) {
			pri.renderModel(model, 0, -365207140);
		} else if (sec != null) {
			sec.renderModel(model, 0, -1742709200);
		}
		if (128 != -1784055221 * scaleX || 128 != scaleZ * 1769672709) {
			model.scale(scaleX * -1784055221, 1769672709 * scaleZ, scaleX * -1784055221);
		}
		// The caller's flags, not renderFlags, are set on the result.
		model.setAlpha(flags);
		return model;
	}

	/**
	 * Same selection as resolveVariant. multiVarIds must be non-null, and the result is null when
	 * the chosen slot or the fallback is -1.
	 */
	public final LocType getVariant(ComponentFactory4 varSource, ResultScorer varResolver) {
		int state = -1;
		if (-2086425209 * transformVarbitId != -1) {
			BitField varbit = varSource.getSpriteSized(transformVarbitId * -2086425209, 1671316493);
			if (varbit != null) {
				state = varResolver.computeBonus(varbit, -1004752107);
			}
		} else if (-1 != transformVarpId * -1206347575) {
			CacheManager variable = varSource.createEntity(SourceKind.KIND_0, -1206347575 * transformVarpId, (byte) -61);
			if (variable != null) {
				state = varResolver.computeScore(variable, (byte) 27);
			}
		}
		if (state >= 0 && state < multiVarIds.length - 1) {
			if (multiVarIds[state] == -1) {
				return null;
			}
			return (LocType) definitions.getEntry(multiVarIds[state], (byte) 50);
		}
		int fallback = multiVarIds[multiVarIds.length - 1];
		if (-1 != fallback) {
			return (LocType) definitions.getEntry(fallback, (byte) 118);
		}
		return null;
	}

	/**
	 * Same test as isVariantVisible: true with no variants, otherwise whether the chosen slot or
	 * the fallback is not -1.
	 */
	public boolean hasVisibleVariant(ComponentFactory4 varSource, ResultScorer varResolver) {
		if (null == multiVarIds) {
			return true;
		}
		int state = -1;
		if (-1 != transformVarbitId * -2086425209) {
			BitField varbit = varSource.getSpriteSized(transformVarbitId * -2086425209, 2092323578);
			if (null != varbit) {
				state = varResolver.computeBonus(varbit, -940298471);
			}
		} else if (-1 != transformVarpId * -1206347575) {
			CacheManager variable = varSource.createEntity(SourceKind.KIND_0, -1206347575 * transformVarpId, (byte) -36);
			if (variable != null) {
				state = varResolver.computeScore(variable, (byte) 119);
			}
		}
		if (state >= 0 && state < multiVarIds.length - 1) {
			if (multiVarIds[state] == -1) {
				return false;
			}
			return true;
		}
		if (multiVarIds[multiVarIds.length - 1] != -1) {
			return true;
		}
		return false;
	}

	/**
	 * Same test as isVariantVisible. It uses the varbit if set, else the varp, else the fallback
	 * slot.
	 */
	public boolean variantExists(ComponentFactory4 varSource, ResultScorer varResolver) {
		if (null == multiVarIds) {
			return true;
		}
		int state = -1;
		if (-1 != transformVarbitId * -2086425209) {
			BitField varbit = varSource.getSpriteSized(transformVarbitId * -2086425209, 1831537847);
			if (null != varbit) {
				state = varResolver.computeBonus(varbit, -2056246674);
			}
		} else if (-1 != transformVarpId * -1206347575) {
			CacheManager variable = varSource.createEntity(SourceKind.KIND_0, -1206347575 * transformVarpId, (byte) 30);
			if (variable != null) {
				state = varResolver.computeScore(variable, (byte) 116);
			}
		}
		if (state >= 0 && state < multiVarIds.length - 1) {
			if (multiVarIds[state] == -1) {
				return false;
			}
			return true;
		}
		if (multiVarIds[multiVarIds.length - 1] != -1) {
			return true;
		}
		return false;
	}

	/**
	 * Same test as isVariantVisible. No definition is loaded.
	 */
	public boolean canResolveVariant(ComponentFactory4 varSource, ResultScorer varResolver) {
		if (null == multiVarIds) {
			return true;
		}
		int state = -1;
		if (-1 != transformVarbitId * -2086425209) {
			BitField varbit = varSource.getSpriteSized(transformVarbitId * -2086425209, 979240990);
			if (null != varbit) {
				state = varResolver.computeBonus(varbit, -905111178);
			}
		} else if (-1 != transformVarpId * -1206347575) {
			CacheManager variable = varSource.createEntity(SourceKind.KIND_0, -1206347575 * transformVarpId, (byte) -41);
			if (variable != null) {
				state = varResolver.computeScore(variable, (byte) 39);
			}
		}
		if (state >= 0 && state < multiVarIds.length - 1) {
			if (multiVarIds[state] == -1) {
				return false;
			}
			return true;
		}
		if (multiVarIds[multiVarIds.length - 1] != -1) {
			return true;
		}
		return false;
	}

	/**
	 * Same as getExtraValue: -1 while no extra values exist, otherwise slot index 0 to 5.
	 */
	public int lookupExtraValue(int index) {
		if (extraValues == null) {
			return -1;
		}
		return extraValues[index];
	}

	/**
	 * Stores one slot's key codes and modifiers on a widget. The five per-widget arrays are
	 * created together with 11 slots on the first non-null keys, so slot must be 0 to 10. Clearing
	 * a slot before any binding exists returns without changing anything.
	 */
	static final void setKeyBinding(ComponentNode widget, int slot, byte[] keys, byte[] modifiers, ScriptState state, int pad) {
		if (null == widget.keyCodes) {
			if (null == keys) {
				return;
			}
			widget.keyCodes = new byte[11][];
			widget.keyModifiers = new byte[11][];
			widget.keyRates = new int[11];
			widget.keyDelays = new int[11];
			widget.keyTimers = new int[11];
		}
		widget.keyCodes[slot] = keys;
		// Clearing a slot rescans all slots: hasKeyBindings stays true while any slot still has
		// codes or a timer above zero.
		if (null == keys) {
			widget.hasKeyBindings = false;
			for (int index = 0; index < widget.keyCodes.length; index++) {
				if (widget.keyCodes[index] != null || widget.keyTimers[index] > 0) {
					widget.hasKeyBindings = true;
					break;
				}
			}
		} else {
			widget.hasKeyBindings = true;
		}
		// Modifiers are stored even when keys is null.
		widget.keyModifiers[slot] = modifiers;
	}

	/**
	 * Reads a String from objectStack at the index derived from objectStackSize after the compound
	 * assignment updates it, and passes it to TextCommand.submit.
	 */
	static final void runTextCommand(ScriptState state, byte pad) {
		TextCommand.submit((String) state.objectStack[(state.objectStackSize -= 489510131) * 717743163], -1113903115);
	}

	/**
	 * Stores 0 in intStack at the index derived from the updated intStackSize, minus one.
	 */
	static final void pushZero(ScriptState state, int pad) {
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
	}

	/**
	 * Takes the component from secondaryBounds or primaryBounds as useSecondary selects, then
	 * pushes its spareCounterZ in read-back form in the same way pushZero pushes 0.
	 */
	static final void pushWidgetContentType(ScriptState state, int pad) {
		ComponentNode widget = (state.useSecondary ? state.secondaryBounds : state.primaryBounds).component;
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 334718433 * widget.spareCounterZ;
	}

	/**
	 * Fetches the cached entry for 6 and value from WidgetLoader and calls submit on it.
	 */
	public static void sendEvent(int value, byte pad) {
		WidgetLoader.lookupCachedEntry(6, value).submit(-1517355246);
	}

}
