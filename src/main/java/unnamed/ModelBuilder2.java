/*
 * Builds, caches and animates one composite model from a per-instance appearance state. That state
 * is a slot array whose entries hold either a texture-kind or an item-kind definition id, optional
 * per-slot texture frames, two ten-entry index arrays that pick palette and recolour values, a
 * mirrored flag, and optional animation and replacement ids. Every setter changes that state and
 * then calls updateHash. The 64-bit fold it produces is the key into two static ObjectPools,
 * modelCache and smallCache, which all instances share. Most build methods either hand off to a
 * replacement definition or look up a pool, check that every part is loaded, merge the parts into
 * one mesh, apply palette and recolour tables and store the result. When sequences or rotations
 * are given, they are then applied to the model returned by createClone. Static methods clear,
 * trim or measure the pools, each under its own lock, and a UTF-8 length helper and three script
 * stack operations also live here.
 */
package unnamed;

public class ModelBuilder2 {

	/**
	 * The build and hash loops use a literal 10 for variants, frames, paletteSlots, recolourTable,
	 * PlayerSync2.tables and PlayerSync.tileData, which equals this value. Those arrays therefore
	 * need at least 10 entries, and a change here must be matched in every one of those loops.
	 */
	public static final int PART_COUNT = 10;
	public static final int SLOT_COUNT = 4;
	public static final int GROUP_COUNT = 4;
	public static final int LAYER_COUNT = 10;
	// Slot entries keep their kind in the top bits and the definition id in the rest.
	public static final int FLAG_TEXTURE = 1073741824;
	/**
	 * The sign bit, so item-kind entries are negative ints: item 7 is stored as -2147483641.
	 * Item-kind entries are looked up in the RequestWidget store. An entry of 0 has neither bit
	 * set, and every build loop treats it as an empty slot and skips it.
	 */
	public static final int FLAG_ITEM = -2147483648;
	/**
	 * Low 30 bits, so ids from 0 to 1073741823 round-trip through either flag and the mask. Both
	 * the readiness pass and the build pass use this mask to recover the definition id from a slot
	 * entry.
	 */
	static final int INDEX_MASK = 1073741823;
	/**
	 * Turns the equip part index taken by setEquipSlot, setEquipSlotB and setEquipSlotC into a
	 * slot position: part 0 goes to slot 8, part 2 to slot 4 and part 7 to slot 0. Only parts 0 to
	 * 7 exist, and slotFlags needs at least 12 entries to hold the largest target, 11.
	 */
	static final int[] SLOT_MAP = { 8, 11, 4, 6, 9, 7, 10, 0 };
	/**
	 * Pool for the full models made by buildModel, buildModelSimple, buildModelFull and
	 * buildModelAlt. The key is the state hash, possibly XORed with override ids. The pool is
	 * created with 260, and it is only read or written inside a block synchronized on this object.
	 */
	static ObjectPool modelCache = new ObjectPool(260);
	/**
	 * Pool created with 5. It holds the hash-keyed models from buildEntityModel and its siblings,
	 * and also the three-id models from buildItemModel and the buildTripleModel methods. Hash keys
	 * and packed-id keys therefore share one small pool.
	 */
	static ObjectPool smallCache = new ObjectPool(5);
	/**
	 * Indexed [layer][entry]. Each value is the first argument passed to setPosition. The second
	 * argument comes from PlayerSync2.tables[layer][entry][variants[layer]], so every row here
	 * needs a matching row in that table.
	 */
	public static short[][] paletteSlots;
	/**
	 * Indexed [layer][entry][frames[layer]]. It supplies the second argument to setScale, and
	 * PlayerSync.tileData[layer][entry] supplies the first. The loops walk tileData's lengths, so
	 * each recolourTable row must be at least as long.
	 */
	public static short[][][] recolourTable;
	/**
	 * Written only by the fold methods. Every read multiplies it by -3547265966919115485L before
	 * using it as a pool key, and every reader must keep that same factor.
	 */
	long hash;
	/**
	 * Key of the last full model stored with uniformScale set. It is stored with factor
	 * 1587520481600274017L and read with 2767305260827157921L, and those two constants must stay
	 * paired. When parts are still loading, the full build methods fall back to the model under
	 * this key.
	 */
	long cachedKey;
	/**
	 * Read as replacementId * 1124944867 and written through -2124000821. A read value other than
	 * -1 makes every build method that checks it ignore this instance's slots and hand the whole
	 * build to the ObjectDefinition3 with that id.
	 */
	public int replacementId = 2124000821;
	/**
	 * Read as animId * -1953226941. Its two low bytes are the first input to the hash. When the
	 * read value is not -1, it selects the ObjectDefinition5 whose transforms move parts and whose
	 * buildTransforms gives the per-group overlay matrices in the full build methods.
	 */
	int animId;
	/**
	 * One entry per slot. The array index is the slot position, and the same index also selects
	 * that slot's texture frame and, in the full builds, its transform row.
	 */
	int[] slotFlags;
	/**
	 * Parallel to slotFlags and may be null. A non-null frame is passed to a texture-kind part
	 * builder unless an override covers that slot. Its coordinate arrays and two short arrays are
	 * folded into the hash.
	 */
	ModelFrame[] textures;
	/**
	 * Ten per-layer indexes into PlayerSync2.tables. Only the low 8 bits of each are hashed, so
	 * values 3 and 259 give the same key.
	 */
	public int[] variants;
	/**
	 * Ten per-layer indexes into recolourTable. As with variants, only their low byte reaches the
	 * hash.
	 */
	public int[] frames;
	/**
	 * Passed to every texture-kind part builder. It also decides whether the hash reads each
	 * frame's y arrays or its x arrays.
	 */
	public boolean mirrored;

	/**
	 * Empties both pools so every later build misses and rebuilds. Each pool is locked on its own
	 * monitor, and no synchronized block in this class is nested inside another, so no thread ever
	 * holds both pool locks at once.
	 */
	public static void clearCaches() {
		synchronized (modelCache) {
			modelCache.clear(-1761074381);
		}
		synchronized (smallCache) {
			smallCache.clear(-1129430741);
		}
	}

	/**
	 * Replaces the whole appearance state in one call and ends by refolding the hash. The arrays
	 * are stored by reference, so the per-slot setters later write straight into the caller's
	 * arrays, and the caller's own writes change this state without a rehash.
	 */
	public void setState(int newAnimId, int[] slotFlags, ModelFrame[] textures, int[] variants, int[] frames, boolean mirrored, int newReplacementId, int spare) {
		try {
			// The comparison uses the read multiplier and the write below uses a different one. A
			// write happens only when the decoded id actually changes.
			if (newAnimId != this.animId * -1953226941) {
				this.animId = -798956181 * newAnimId;
			}

			this.slotFlags = slotFlags;
			this.textures = textures;
			this.variants = variants;
			this.frames = frames;
			this.mirrored = mirrored;
			this.replacementId = -2124000821 * newReplacementId;
			// This must come after every field is set, because the fold reads all of them.
			// slotFlags must be non-null, and variants and frames must have 10 entries, or the
			// fold throws and the exception is wrapped below.
			this.updateHash((byte) 0);
		} catch (RuntimeException e) {
			// Any runtime failure is rethrown through ModeKind.wrapException with a short method
			// tag appended.
			throw ModeKind.wrapException(e, "xf.x(" + ')');
		}
	}

	/**
	 * Puts an item-kind entry into the slot mapped from partIndex, but only if the store has a
	 * definition for itemId. For example, part 1 with item 300 writes -2147483348 into slot 11.
	 */
	public void setEquipSlot(int partIndex, int itemId, RequestWidget definitionStore, byte spare) {
		try {
			// The map lookup runs before the definition check, so a partIndex outside 0 to 7
			// throws even when the item would have been rejected.
			int slot = SLOT_MAP[partIndex];
			// A missing definition leaves the slot and the hash unchanged, so the previous model
			// stays valid.
			if (definitionStore.getEntry(itemId, (byte) 112) == null) {
				return;
			}

			// Setting the sign bit marks the entry as item kind. The id must fit in 30 bits, or it
			// would overlap the texture bit.
			this.slotFlags[slot] = itemId | -2147483648;
			this.updateHash((byte) 0);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "xf.i(" + ')');
		}
	}

	/**
	 * Sets one palette layer index and rehashes, so the next build misses the pool and reapplies
	 * setPosition with the new column.
	 */
	public void setOffsetA(int index, int value, int spare) {
		try {
			this.variants[index] = value;
			this.updateHash((byte) 0);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "xf.u(" + ')');
		}
	}

	/**
	 * Sets one recolour layer index and rehashes, so the next build picks the new column of
	 * recolourTable.
	 */
	public void setFrameA(int index, int value, byte spare) {
		try {
			this.frames[index] = value;
			this.updateHash((byte) 0);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "xf.h(" + ')');
		}
	}

	/**
	 * Flipping this changes both the part builders' input and which texture arrays feed the hash,
	 * so the rehash is required.
	 */
	public void setMirroredFlag(boolean mirrored, int spare) {
		try {
			this.mirrored = mirrored;
			this.updateHash((byte) 0);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "xf.e(" + ')');
		}
	}

	/**
	 * Writes a texture-kind entry straight into slot partIndex, with no SLOT_MAP step. An entryId
	 * of -1 empties the slot, and any other id is first checked against the sprite store. For
	 * example, id 42 is stored as 1073741866.
	 */
	public void setSlotFromAob(int partIndex, int entryId, ModelSprite definitionStore, int spare) {
		try {
			if (entryId == -1) {
				// A value of 0 sets neither flag, so the readiness and build loops skip this slot.
				this.slotFlags[partIndex] = 0;
				this.updateHash((byte) 0);
			} else {
				// An unknown id leaves the slot and the hash untouched.
				if (definitionStore.getEntry(entryId, (byte) 76) == null) {
					return;
				}

				this.slotFlags[partIndex] = entryId | 1073741824;
				this.updateHash((byte) 0);
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "xf.g(" + ')');
		}
	}

	/**
	 * Same as setFrameA without the exception wrapper.
	 */
	public void setFrameB(int index, int value) {
		this.frames[index] = value;
		this.updateHash((byte) 0);
	}

	/**
	 * Builds the full animated model. The steps are: hand off to a replacement definition, apply
	 * overrides from primarySeq to a copy of the slot array, gather flags from every sequence and
	 * rotation, reuse or rebuild the pooled base, and apply animation to the model from
	 * createClone. It returns null when parts are not loaded and no earlier complete model fits.
	 */
	public Model buildModel(AbstractRenderer2 canvas2, int renderFlags, LoadingScreen definitionLoader, RequestWidget definitionStore, EntryStore animStateDefStore, ModelSprite spriteDefStore, ComponentFactory4 layoutFactory, ResultScorer modelLoader, SequencePlayer primarySeq, SequencePlayer secondarySeq, SequencePlayer[] tertiarySeqs, int[] rotationAngles, int animationFrame, boolean uniformScale, DefinitionLoader3 orientationSeq, int spare) {
		try {
			// A set replacement bypasses this instance's slots, textures and both pools entirely.
			// tertiarySeqs and rotationAngles are forwarded unchanged.
			if (this.replacementId * 1124944867 != -1) {
				ObjectDefinition3 transformDef = (ObjectDefinition3) animStateDefStore.getEntry(this.replacementId * 1124944867, (byte) 104);
				return transformDef.getModelWithFlags(canvas2, renderFlags, definitionLoader, layoutFactory, modelLoader, primarySeq, secondarySeq, tertiarySeqs, rotationAngles, animationFrame, null, (byte) 111);
			} else {
				int modelFlags = renderFlags;
				// The key starts as the state hash. Active overrides XOR extra bits into it, so
				// overridden builds never collide with the plain one.
				long cacheKey = this.hash * -3547265966919115485L;
				// effectiveFlags aliases slotFlags until an override applies. It is then replaced
				// by a copy, so neither the instance state nor its hash is touched.
				int[] effectiveFlags = this.slotFlags;
				boolean needsDeepCopy = false;
				boolean needsOverride = false;
				SceneObjectDef animSeq;
				if (null != primarySeq) {
					animSeq = primarySeq.getSequenceAlt((byte) 42);
					// offsetX and sizeY are read through fixed multipliers. A negative read value
					// means that half of the override is off, and only when at least one half is
					// on does the copy happen.
					if (animSeq != null && (animSeq.offsetX * -1199309775 >= 0 || animSeq.sizeY * -1904404815 >= 0)) {
						effectiveFlags = new int[this.slotFlags.length];

						int i;
						for (i = 0; i < effectiveFlags.length; ++i) {
							effectiveFlags[i] = this.slotFlags[i];
						}

						// The seedA half needs both a non-negative offsetX and a seedA on
						// orientationSeq other than -1.
						if (animSeq.offsetX * -1199309775 >= 0 && orientationSeq.seedA * -1313621249 != -1) {
							needsOverride = true;
							// A value of 65535 hides the parts. The seedA slot and every
							// secondaryIds slot are cleared to 0, so the build skips them.
							if (-1199309775 * animSeq.offsetX == 65535) {
								effectiveFlags[-1313621249 * orientationSeq.seedA] = 0;

								for (i = 0; i < orientationSeq.secondaryIds.length; ++i) {
									effectiveFlags[orientationSeq.secondaryIds[i]] = 0;
								}

								// XOR with -4294967296L flips all 32 upper bits of the key and
								// leaves the lower half alone.
								cacheKey ^= -4294967296L;
							} else {
								// Any other value becomes a texture-kind entry in the seedA slot.
								// For example, offsetX 12 gives 1073741836, and the secondaryIds
								// slots are still cleared.
								effectiveFlags[-1313621249 * orientationSeq.seedA] = 1073741824 | animSeq.offsetX * -1199309775;

								for (i = 0; i < orientationSeq.secondaryIds.length; ++i) {
									effectiveFlags[orientationSeq.secondaryIds[i]] = 0;
								}

								// The flag is positive, so shifting it by 32 changes only the
								// upper half of the key. For example, 1073741836 is XORed into
								// bits 32 to 63.
								cacheKey ^= (long) effectiveFlags[-1313621249 * orientationSeq.seedA] << 32;
							}
						}

						// The seedB half mirrors the seedA half but uses sizeY, seedB and
						// extraIds, and it writes into the lower 32 bits of the key.
						if (-1904404815 * animSeq.sizeY >= 0 && -1 != 1386925641 * orientationSeq.seedB) {
							needsDeepCopy = true;
							if (-1904404815 * animSeq.sizeY == 65535) {
								effectiveFlags[1386925641 * orientationSeq.seedB] = 0;

								for (i = 0; i < orientationSeq.extraIds.length; ++i) {
									effectiveFlags[orientationSeq.extraIds[i]] = 0;
								}

								// XOR with 4294967295L flips all 32 lower bits for the hidden
								// case.
								cacheKey ^= 4294967295L;
							} else {
								effectiveFlags[orientationSeq.seedB * 1386925641] = animSeq.sizeY * -1904404815 | 1073741824;

								for (i = 0; i < orientationSeq.extraIds.length; ++i) {
									effectiveFlags[orientationSeq.extraIds[i]] = 0;
								}

								// The int entry widens to a positive long, so only the low half
								// changes. For example, sizeY 20 XORs 1073741844 into bits 0 to
								// 31.
								cacheKey ^= effectiveFlags[orientationSeq.seedB * 1386925641];
							}
						}
					}
				}

				boolean needsSequence = false;
				// A null tertiarySeqs counts as zero sequences. seqCount also bounds the overlay
				// loop further down.
				int seqCount = null != tertiarySeqs ? tertiarySeqs.length : 0;

				int index;
				for (index = 0; index < seqCount; ++index) {
					if (null != tertiarySeqs[index]) {
						// Each non-null tertiary sequence ORs its flags into modelFlags, which
						// must cover every animation applied later.
						modelFlags |= tertiarySeqs[index].getFlags((short) 979);
						needsSequence = true;
					}
				}

				if (primarySeq != null) {
					modelFlags |= primarySeq.getFlags((short) 979);
					needsSequence = true;
				}

				if (null != secondarySeq) {
					modelFlags |= secondarySeq.getFlags((short) 979);
					needsSequence = true;
				}

				boolean needsRotation = false;
				if (rotationAngles != null) {
					for (index = 0; index < rotationAngles.length; ++index) {
						if (rotationAngles[index] != -1) {
							// Any angle other than -1 adds flag 32 and marks rotation as needed.
							// Angles of -1 are skipped both here and in the rotation loop.
							modelFlags |= 32;
							needsRotation = true;
						}
					}
				}

				Model cachedModel;
				// The lock is held only for the lookup, so two threads may both miss and build the
				// same key.
				synchronized (modelCache) {
					cachedModel = (Model) modelCache.get(cacheKey);
				}

				ObjectDefinition5 transformDef = null;
				// Both the transform rows used when building and the overlay matrices used when
				// animating come from this definition.
				if (-1953226941 * this.animId != -1) {
					transformDef = (ObjectDefinition5) definitionLoader.getEntry(-1953226941 * this.animId, (byte) 60);
				}

				// A pooled model is reused only when compareDepth reports 0 for its level against
				// the flags this call needs. Otherwise the base is rebuilt.
				boolean needsBuild = cachedModel == null || canvas2.compareDepth(cachedModel.getLevel(), modelFlags) != 0;
				if (needsBuild) {
					if (null != cachedModel) {
						// When a stale model exists, its level is merged into the new flags, so
						// the rebuilt model still serves the callers the old one did.
						modelFlags = canvas2.mergeState(modelFlags, cachedModel.getLevel());
					}

					// finalFlags keeps the merged flags for mesh creation, and modelFlags keeps
					// being used for setMode and createClone.
					int finalFlags = modelFlags;
					boolean missingParts = false;

					int i;
					// Readiness pass: every non-empty slot is asked whether its definition is
					// loaded before anything is built, so a half-loaded model is never cached.
					for (i = 0; i < effectiveFlags.length; ++i) {
						int slotFlag = effectiveFlags[i];
						ModelFrame slotTexture = null;
						boolean isOverridden = false;
						// A slot counts as overridden when it is the seedA slot or one of
						// secondaryIds while the first override is on. Overridden texture slots
						// ignore this instance's textures.
						if (needsOverride) {
							if (-1313621249 * orientationSeq.seedA != i) {
								for (int scan = 0; scan < orientationSeq.secondaryIds.length; ++scan) {
									if (i == orientationSeq.secondaryIds[scan]) {
										isOverridden = true;
										break;
									}
								}
							} else {
								isOverridden = true;
							}
						}

						// The same test is applied to seedB and extraIds for the second override.
						if (needsDeepCopy) {
							if (1386925641 * orientationSeq.seedB != i) {
								for (int scan = 0; scan < orientationSeq.extraIds.length; ++scan) {
									if (i == orientationSeq.extraIds[scan]) {
										isOverridden = true;
										break;
									}
								}
							} else {
								isOverridden = true;
							}
						}

						// Texture kind is checked first. Only entries without bit 30 fall through
						// to the item-kind test.
						if (0 != (slotFlag & 1073741824)) {
							if (!isOverridden && null != this.textures && null != this.textures[i]) {
								slotTexture = this.textures[i];
							}

							// isModelReadyAt receives the mirrored flag and the chosen texture
							// frame, so readiness is checked for exactly what will be built.
							if (!((ObjectDefinition2) spriteDefStore.getEntry(slotFlag & 1073741823, (byte) 92)).isModelReadyAt(this.mirrored, slotTexture, 16711935)) {
								missingParts = true;
							}
						} else if ((slotFlag & -2147483648) != 0 && !((ModelDefinition2) definitionStore.getEntry(slotFlag & 1073741823, (byte) 50)).isLoadedFor(1727909045)) {
							missingParts = true;
						}
					}

					if (missingParts) {
						// Fallback to the last complete appearance. If parts are missing but an
						// earlier model was stored under cachedKey, it is used instead, so the
						// caller keeps seeing something while definitions load.
						if (-1L != 2767305260827157921L * this.cachedKey) {
							synchronized (modelCache) {
								cachedModel = (Model) modelCache.get(this.cachedKey * 2767305260827157921L);
							}
						}

						// null is returned only when there is no fallback or its level does not
						// fit the current flags.
						if (null == cachedModel || canvas2.compareDepth(cachedModel.getLevel(), modelFlags) != 0) {
							return null;
						}
					} else {
						// Parts stay at their slot index instead of being packed together, so
						// transform row i below always lines up with slot i.
						ModelData[] modelParts = new ModelData[effectiveFlags.length];

						for (i = 0; i < effectiveFlags.length; ++i) {
							int partFlag = effectiveFlags[i];
							ModelFrame textureUV = null;
							// Same rule as the inline readiness checks, factored into the
							// isOverridden helper.
							boolean skipPart = isOverridden(i, needsOverride, needsDeepCopy, orientationSeq);
							if ((partFlag & 1073741824) != 0) {
								if (!skipPart && this.textures != null && null != this.textures[i]) {
									textureUV = this.textures[i];
								}

								// Texture-kind parts take the mirrored flag and, unless
								// overridden, the slot's texture frame. A null result leaves the
								// slot empty.
								ModelData partData = ((ObjectDefinition2) spriteDefStore.getEntry(partFlag & 1073741823, (byte) 97)).buildModelTransformed(this.mirrored, textureUV, -1629876685);
								if (null != partData) {
									modelParts[i] = partData;
								}
							} else if ((partFlag & -2147483648) != 0) {
								ModelData equipmentModel = ((ModelDefinition2) definitionStore.getEntry(partFlag & 1073741823, (byte) 61)).buildModel((byte) 0);
								if (null != equipmentModel) {
									modelParts[i] = equipmentModel;
								}
							}
						}

						// Each row moves the part in the same slot. transforms.length must not
						// exceed effectiveFlags.length, and a null row means no movement.
						if (null != transformDef && null != transformDef.transforms) {
							for (i = 0; i < transformDef.transforms.length; ++i) {
								if (modelParts[i] != null) {
									int translateX = 0;
									int translateY = 0;
									int translateZ = 0;
									int rotateX = 0;
									int rotateY = 0;
									int rotateZ = 0;
									if (transformDef.transforms[i] != null) {
										translateX = transformDef.transforms[i][0];
										translateY = transformDef.transforms[i][1];
										translateZ = transformDef.transforms[i][2];
										// Rotation values are shifted left by 3, so a stored 16
										// becomes 128. Translations are used as stored.
										rotateX = transformDef.transforms[i][3] << 3;
										rotateY = transformDef.transforms[i][4] << 3;
										rotateZ = transformDef.transforms[i][5] << 3;
									}

									// Rotation is applied before translation, so each part turns
									// about its own origin before it moves. Zero triples skip the
									// call.
									if (0 != rotateX || 0 != rotateY || 0 != rotateZ) {
										modelParts[i].rotate(rotateX, rotateY, rotateZ);
									}

									if (0 != translateX || translateY != 0 || 0 != translateZ) {
										modelParts[i].translate(translateX, translateY, translateZ);
									}
								}
							}
						}

						// The full array length is passed, null slots included, so part positions
						// match slot positions.
						ModelData mergedModel = new ModelData(modelParts, modelParts.length);
						// Full builds pass 850 where the simple builds pass 768. finalFlags always
						// gets bit 16384 added.
						cachedModel = canvas2.createMesh3(mergedModel, finalFlags | 16384, -1264374835 * ModeIds.counter, 64, 850);

						int partIndex;
						// For each of the 10 layers, every palette target gets the value in the
						// column picked by variants[layer]. A column at or past a row's length
						// leaves that target as built.
						for (partIndex = 0; partIndex < 10; ++partIndex) {
							for (int entry = 0; entry < paletteSlots[partIndex].length; ++entry) {
								if (this.variants[partIndex] < PlayerSync2.tables[partIndex][entry].length) {
									cachedModel.setPosition(paletteSlots[partIndex][entry], PlayerSync2.tables[partIndex][entry][this.variants[partIndex]]);
								}
							}
						}

						// Same scheme for recolouring: the column is frames[layer], the targets
						// come from PlayerSync.tileData and the values from recolourTable.
						for (partIndex = 0; partIndex < 10; ++partIndex) {
							for (int entry = 0; entry < PlayerSync.tileData[partIndex].length; ++entry) {
								if (this.frames[partIndex] < recolourTable[partIndex][entry].length) {
									cachedModel.setScale(PlayerSync.tileData[partIndex][entry], recolourTable[partIndex][entry][this.frames[partIndex]]);
								}
							}
						}

						// clearBuffer runs on every fresh build, before the model is stored or
						// cloned.
						cachedModel.clearBuffer();
						// Only builds made with uniformScale are stored and recorded in cachedKey.
						// Other builds serve this call alone and are rebuilt next time.
						if (uniformScale) {
							cachedModel.setMode(modelFlags);
							synchronized (modelCache) {
								modelCache.put(cachedModel, cacheKey);
							}

							this.cachedKey = 1587520481600274017L * cacheKey;
						}
					}
				}

				// Every path that reaches here, pool hit, fallback or fresh build, returns the
				// model from createClone with the final flags, never cachedModel itself.
				Model workingModel = cachedModel.createClone((byte) 4, modelFlags, true);
				if (needsSequence || needsRotation) {
					Canvas2[] overlayTransforms = null;
					if (transformDef != null) {
						// Overlay matrices come from the animation definition and are indexed by
						// rotation group.
						overlayTransforms = transformDef.buildTransforms(1780823902);
					}

					// Each overlay matrix is applied with true before any sequence or rotation,
					// and again with false after the rotations. The mask 1 << i selects group i,
					// and overlayTransforms needs at least rotationAngles.length entries.
					if (needsRotation && overlayTransforms != null) {
						for (int i = 0; i < rotationAngles.length; ++i) {
							if (null != overlayTransforms[i]) {
								workingModel.setTexture(overlayTransforms[i], 1 << i, true);
							}
						}
					}

					int seqIndex = 0;

					int seqFlagBit;
					// Sequence i draws with flag bit 1 << i: index 0 uses 1, index 1 uses 2, index
					// 2 uses 4.
					for (seqFlagBit = 1; seqIndex < seqCount; seqFlagBit <<= 1) {
						if (tertiarySeqs[seqIndex] != null) {
							tertiarySeqs[seqIndex].drawOverlay(workingModel, 0, seqFlagBit, (byte) 42);
						}

						++seqIndex;
					}

					int i;
					if (needsRotation) {
						for (i = 0; i < rotationAngles.length; ++i) {
							if (rotationAngles[i] != -1) {
								// The difference is wrapped into 0 to 16383. For example, angle
								// 100 at frame 300 gives -200 & 16383 = 16184.
								int tempAngle = rotationAngles[i] - animationFrame & 16383;
								Canvas2 rotationXform = new Canvas2();
								// Each active group is turned about the y axis, with the angle
								// converted by AngleMath.radians.
								rotationXform.setAxisAngle(0.0F, 1.0F, 0.0F, AngleMath.radians(tempAngle));
								workingModel.setTexture(rotationXform, 1 << i, false);
							}
						}
					}

					if (needsRotation && overlayTransforms != null) {
						for (i = 0; i < rotationAngles.length; ++i) {
							if (overlayTransforms[i] != null) {
								workingModel.setTexture(overlayTransforms[i], 1 << i, false);
							}
						}
					}

					// With both primary and secondary sequences, NodeIterator.addPairedTriangles
					// applies them together. Otherwise whichever one exists draws alone.
					if (null != primarySeq && secondarySeq != null) {
						NodeIterator.addPairedTriangles(workingModel, primarySeq, secondarySeq, (byte) 0);
					} else if (null != primarySeq) {
						primarySeq.drawSecondary(workingModel, 0, 37094495);
					} else if (secondarySeq != null) {
						secondarySeq.drawSecondary(workingModel, 0, -2057940214);
					}
				}

				return workingModel;
			}
		} catch (RuntimeException e) {
			// Any runtime failure is rethrown through ModeKind.wrapException with the method's
			// tag.
			throw ModeKind.wrapException(e, "xf.j(" + ')');
		}
	}

	/**
	 * Calls removeFlagged on both pools, each under its own lock. Which entries count as flagged
	 * is up to ObjectPool.
	 */
	public static void flushCaches() {
		synchronized (modelCache) {
			modelCache.removeFlagged(-1140228700);
		}

		synchronized (smallCache) {
			smallCache.removeFlagged(-1140228700);
		}

	}

	/**
	 * Same steps as setEquipSlot without the exception wrapper.
	 */
	public void setEquipSlotB(int partIndex, int itemId, RequestWidget definitionStore) {
		int slot = SLOT_MAP[partIndex];
		if (definitionStore.getEntry(itemId, (byte) 95) == null) {
			return;
		}

		this.slotFlags[slot] = itemId | -2147483648;
		this.updateHash((byte) 0);
	}

	/**
	 * Same slot rule as setSlotFromAob, writing straight into slot partIndex.
	 */
	public void setSlotAltFromAob(int partIndex, int entryId, ModelSprite definitionStore) {
		if (entryId == -1) {
			this.slotFlags[partIndex] = 0;
		} else {
			if (definitionStore.getEntry(entryId, (byte) 81) == null) {
				return;
			}

			// Only an id the sprite store knows is written with the texture bit, and the rehash
			// follows.
			this.slotFlags[partIndex] = entryId | 1073741824;
			this.updateHash((byte) 0);
		}
	}

	/**
	 * Same steps and order as setState without the exception wrapper. The arrays are still kept by
	 * reference and the hash is still refolded last.
	 */
	public void setStateNoCheck(int newAnimId, int[] slotFlags, ModelFrame[] textures, int[] variants, int[] frames, boolean mirrored, int newReplacementId) {
		if (newAnimId != this.animId * -1953226941) {
			this.animId = -798956181 * newAnimId;
		}

		this.slotFlags = slotFlags;
		this.textures = textures;
		this.variants = variants;
		this.frames = frames;
		this.mirrored = mirrored;
		this.replacementId = -2124000821 * newReplacementId;
		this.updateHash((byte) 0);
	}

	/**
	 * Same two removeFlagged calls as flushCaches, each pool locked in turn.
	 */
	public static void purgeCaches() {
		synchronized (modelCache) {
			modelCache.removeFlagged(-1140228700);
		}

		synchronized (smallCache) {
			smallCache.removeFlagged(-1140228700);
		}

	}

	/**
	 * Same steps as setEquipSlot without the exception wrapper.
	 */
	public void setEquipSlotC(int partIndex, int itemId, RequestWidget definitionStore) {
		int slot = SLOT_MAP[partIndex];
		if (definitionStore.getEntry(itemId, (byte) 73) == null) {
			return;
		}

		this.slotFlags[slot] = itemId | -2147483648;
		this.updateHash((byte) 0);
	}

	/**
	 * Same as setOffsetA without the exception wrapper.
	 */
	public void setOffsetB(int index, int value) {
		this.variants[index] = value;
		this.updateHash((byte) 0);
	}

	/**
	 * Same as setOffsetA without the exception wrapper.
	 */
	public void setOffsetC(int index, int value) {
		this.variants[index] = value;
		this.updateHash((byte) 0);
	}

	/**
	 * Same as setOffsetA without the exception wrapper.
	 */
	public void setOffsetD(int index, int value) {
		this.variants[index] = value;
		this.updateHash((byte) 0);
	}

	/**
	 * Same as setOffsetA without the exception wrapper.
	 */
	public void setOffsetE(int index, int value) {
		this.variants[index] = value;
		this.updateHash((byte) 0);
	}

	/**
	 * Builds a model from three item definitions given by id rather than from the slot array. It
	 * is pooled in smallCache under the packed ids, and it ignores replacementId, textures and
	 * mirrored. It returns null unless all three definitions report isSlotsLoaded.
	 */
	public Model buildItemModel(AbstractRenderer2 canvas2, int renderFlags, RequestWidget definitionStore, SharedSession log, SequencePlayer primarySeq, int slotA, int slotB, int slotC, byte spare) {
		try {
			int modelFlags = renderFlags;
			if (primarySeq != null) {
				modelFlags = renderFlags | primarySeq.getFlags((short) 979);
			}

			// slotB << 16 | slotA is computed as an int before widening, so the fields stay
			// separate only while slotA and slotB are non-negative and below 65536. For example,
			// ids 3, 5 and 7 give 30065098755.
			long cacheKey = (long) slotC << 32 | slotB << 16 | slotA;
			Model cachedModel;
			synchronized (smallCache) {
				cachedModel = (Model) smallCache.get(cacheKey);
			}

			if (cachedModel == null || canvas2.compareDepth(cachedModel.getLevel(), modelFlags) != 0) {
				if (null != cachedModel) {
					modelFlags = canvas2.mergeState(modelFlags, cachedModel.getLevel());
				}

				int finalFlags = modelFlags;
				// Three is the most parts this path can produce, and partCount records how many
				// were actually built.
				ModelData[] modelParts = new ModelData[3];
				int partCount = 0;
				// Any one unloaded definition aborts the build, and nothing is cached.
				if (!((ModelDefinition2) definitionStore.getEntry(slotA, (byte) 91)).isSlotsLoaded((byte) -126) || !((ModelDefinition2) definitionStore.getEntry(slotB, (byte) 40)).isSlotsLoaded((byte) 80) || !((ModelDefinition2) definitionStore.getEntry(slotC, (byte) 98)).isSlotsLoaded((byte) -51)) {
					return null;
				}

				ModelData partA = ((ModelDefinition2) definitionStore.getEntry(slotA, (byte) 44)).buildSlotModel((byte) -66);
				if (null != partA) {
					// Parts are packed in order A, B, C, with null results skipped, so the merged
					// model never contains gaps.
					modelParts[partCount++] = partA;
				}

				ModelData partB = ((ModelDefinition2) definitionStore.getEntry(slotB, (byte) 114)).buildSlotModel((byte) -76);
				if (partB != null) {
					modelParts[partCount++] = partB;
				}

				ModelData partC = ((ModelDefinition2) definitionStore.getEntry(slotC, (byte) 32)).buildSlotModel((byte) -91);
				if (partC != null) {
					modelParts[partCount++] = partC;
				}

				ModelData mergedModel = new ModelData(modelParts, partCount);
				// Built with 768 and bit 16384 added, like the other slot-model paths.
				cachedModel = canvas2.createMesh3(mergedModel, finalFlags | 16384, -1264374835 * ModeIds.counter, 64, 768);

				int layer;
				int entry;
				for (layer = 0; layer < 10; ++layer) {
					for (entry = 0; entry < paletteSlots[layer].length; ++entry) {
						if (this.variants[layer] < PlayerSync2.tables[layer][entry].length) {
							cachedModel.setPosition(paletteSlots[layer][entry], PlayerSync2.tables[layer][entry][this.variants[layer]]);
						}
					}
				}

				for (layer = 0; layer < 10; ++layer) {
					for (entry = 0; entry < PlayerSync.tileData[layer].length; ++entry) {
						if (this.frames[layer] < recolourTable[layer][entry].length) {
							cachedModel.setScale(PlayerSync.tileData[layer][entry], recolourTable[layer][entry][this.frames[layer]]);
						}
					}
				}

				// This path stores the model without a clearBuffer call and always caches it.
				cachedModel.setMode(modelFlags);
				synchronized (smallCache) {
					smallCache.put(cachedModel, cacheKey);
				}
			}

			// Without a sequence, the caller gets the pooled instance itself, so changes to it
			// would affect later hits under the same key.
			if (null == primarySeq) {
				return cachedModel;
			} else {
				// With a sequence, the frame is drawn onto the model from createClone, using the
				// flags merged to include the sequence's own.
				Model workingModel = cachedModel.createClone((byte) 4, modelFlags, true);
				primarySeq.drawSecondary(workingModel, 0, -1114555483);
				return workingModel;
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "xf.t(" + ')');
		}
	}

	/**
	 * Same as setFrameA without the exception wrapper.
	 */
	public void setFrameC(int index, int value) {
		this.frames[index] = value;
		this.updateHash((byte) 0);
	}

	/**
	 * Simple hash-keyed build. Only primarySeq is supported, every present texture frame is used,
	 * and parts are packed rather than kept at their slot index, with no transforms applied. It
	 * returns null when any part is unloaded, with no fallback.
	 */
	public Model buildEntityModel(AbstractRenderer2 canvas2, int renderFlags, RequestWidget definitionStore, EntryStore animStateDefStore, ModelSprite spriteDefStore, ComponentFactory4 layoutFactory, ResultScorer modelLoader, SequencePlayer primarySeq, int spare) {
		try {
			if (this.replacementId * 1124944867 != -1) {
				ObjectDefinition3 transformDef = (ObjectDefinition3) animStateDefStore.getEntry(1124944867 * this.replacementId, (byte) 36);
				// The replacement path uses getModelForLocation and passes only primarySeq.
				return transformDef.getModelForLocation(canvas2, renderFlags, layoutFactory, modelLoader, primarySeq, null, -1924050279);
			} else {
				int modelFlags = renderFlags;
				if (primarySeq != null) {
					modelFlags = renderFlags | primarySeq.getFlags((short) 979);
				}

				Model cachedModel;
				synchronized (smallCache) {
					// The key is the same hash that the full builds use, but it is looked up in
					// smallCache, so the two kinds of model never meet in one pool.
					cachedModel = (Model) smallCache.get(this.hash * -3547265966919115485L);
				}

				if (cachedModel == null || canvas2.compareDepth(cachedModel.getLevel(), modelFlags) != 0) {
					if (cachedModel != null) {
						modelFlags = canvas2.mergeState(modelFlags, cachedModel.getLevel());
					}

					int finalFlags = modelFlags;
					boolean missingParts = false;

					int i;
					for (i = 0; i < this.slotFlags.length; ++i) {
						int slotFlag = this.slotFlags[i];
						ModelFrame slotTexture = null;
						if ((slotFlag & 1073741824) != 0) {
							if (this.textures != null && this.textures[i] != null) {
								slotTexture = this.textures[i];
							}

							// Texture-kind readiness here uses isModelReadyLoose, and the parts
							// are later built with buildSimpleModel.
							if (!((ObjectDefinition2) spriteDefStore.getEntry(slotFlag & 1073741823, (byte) 46)).isModelReadyLoose(this.mirrored, slotTexture, (byte) 119)) {
								missingParts = true;
							}
						} else if (0 != (slotFlag & -2147483648) && !((ModelDefinition2) definitionStore.getEntry(slotFlag & 1073741823, (byte) 68)).isSlotsLoaded((byte) -35)) {
							missingParts = true;
						}
					}

					if (missingParts) {
						return null;
					}

					// Sized for every slot, but filled from index 0 so that partCount is the
					// number of real parts.
					ModelData[] modelParts = new ModelData[this.slotFlags.length];
					int partCount = 0;

					for (i = 0; i < this.slotFlags.length; ++i) {
						int slotFlag = this.slotFlags[i];
						ModelFrame slotTexture = null;
						if (0 != (slotFlag & 1073741824)) {
							if (null != this.textures && this.textures[i] != null) {
								slotTexture = this.textures[i];
							}

							ModelData partData = ((ObjectDefinition2) spriteDefStore.getEntry(slotFlag & 1073741823, (byte) 59)).buildSimpleModel(this.mirrored, slotTexture, -378656606);
							if (null != partData) {
								modelParts[partCount++] = partData;
							}
						} else if (0 != (slotFlag & -2147483648)) {
							ModelData equipmentModel = ((ModelDefinition2) definitionStore.getEntry(slotFlag & 1073741823, (byte) 73)).buildSlotModel((byte) -128);
							if (equipmentModel != null) {
								modelParts[partCount++] = equipmentModel;
							}
						}
					}

					ModelData mergedModel = new ModelData(modelParts, partCount);
					// Built with 768 and bit 16384 added, like the other simple paths.
					cachedModel = canvas2.createMesh3(mergedModel, finalFlags | 16384, -1264374835 * ModeIds.counter, 64, 768);

					int entry;
					for (i = 0; i < 10; ++i) {
						for (entry = 0; entry < paletteSlots[i].length; ++entry) {
							if (this.variants[i] < PlayerSync2.tables[i][entry].length) {
								cachedModel.setPosition(paletteSlots[i][entry], PlayerSync2.tables[i][entry][this.variants[i]]);
							}
						}
					}

					for (i = 0; i < 10; ++i) {
						for (entry = 0; entry < PlayerSync.tileData[i].length; ++entry) {
							if (this.frames[i] < recolourTable[i][entry].length) {
								cachedModel.setScale(PlayerSync.tileData[i][entry], recolourTable[i][entry][this.frames[i]]);
							}
						}
					}

					// setMode records the merged flags on the model that is stored, so the next
					// compareDepth check sees them.
					cachedModel.setMode(modelFlags);
					synchronized (smallCache) {
						smallCache.put(cachedModel, -3547265966919115485L * this.hash);
					}
				}

				if (null == primarySeq) {
					return cachedModel;
				} else {
					Model workingModel = cachedModel.createClone((byte) 4, modelFlags, true);
					primarySeq.drawSecondary(workingModel, 0, -142019648);
					return workingModel;
				}
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "xf.z(" + ')');
		}
	}

	/**
	 * Same as setFrameA without the exception wrapper.
	 */
	public void setFrameD(int index, int value) {
		this.frames[index] = value;
		this.updateHash((byte) 0);
	}

	/**
	 * Computes the same fold, over the same inputs in the same order, as updateHash, without the
	 * exception wrapper.
	 */
	void computeHash() {
		long[] crcTable = BufferReader.crc64Table;
		// Each later step reads the running value through the multiplier and shifts it right 8
		// bits unsigned. It then XORs in the table entry indexed by the low byte of the running
		// value XOR the next input byte, and stores the result back through the other multiplier.
		this.hash = 1595422192856663413L;
		// The animation id feeds two bytes, bits 8 to 15 first and then bits 0 to 7, so ids that
		// differ only above bit 15 share a key.
		this.hash = -1595422192856663413L * (-3547265966919115485L * this.hash >>> 8 ^ crcTable[(int) ((this.hash * -3547265966919115485L ^ -1953226941 * this.animId >> 8) & 255L)]);
		this.hash = (-3547265966919115485L * this.hash >>> 8 ^ crcTable[(int) ((this.hash * -3547265966919115485L ^ -1953226941 * this.animId) & 255L)]) * -1595422192856663413L;

		int i;
		// Each slot entry feeds four bytes, high to low, so both kind flags and the full id reach
		// the key.
		for (i = 0; i < this.slotFlags.length; ++i) {
			this.hash = (-3547265966919115485L * this.hash >>> 8 ^ crcTable[(int) ((this.hash * -3547265966919115485L ^ this.slotFlags[i] >> 24) & 255L)]) * -1595422192856663413L;
			this.hash = (this.hash * -3547265966919115485L >>> 8 ^ crcTable[(int) ((-3547265966919115485L * this.hash ^ this.slotFlags[i] >> 16) & 255L)]) * -1595422192856663413L;
			this.hash = -1595422192856663413L * (-3547265966919115485L * this.hash >>> 8 ^ crcTable[(int) ((this.hash * -3547265966919115485L ^ this.slotFlags[i] >> 8) & 255L)]);
			this.hash = (-3547265966919115485L * this.hash >>> 8 ^ crcTable[(int) ((this.hash * -3547265966919115485L ^ this.slotFlags[i]) & 255L)]) * -1595422192856663413L;
		}

		int n;
		// Only non-null frames contribute. Each contributes its two coordinate arrays and two
		// short arrays, two bytes per value.
		if (null != this.textures) {
			for (i = 0; i < this.textures.length; ++i) {
				if (this.textures[i] != null) {
					int[] coordsU;
					int[] coordsV;
					// mirrored picks the y arrays and otherwise the x arrays, matching what the
					// part builders will read.
					if (this.mirrored) {
						coordsU = this.textures[i].yPositions;
						coordsV = this.textures[i].yExtents;
					} else {
						coordsU = this.textures[i].xPositions;
						coordsV = this.textures[i].xExtents;
					}

					if (coordsU != null) {
						for (n = 0; n < coordsU.length; ++n) {
							this.hash = (this.hash * -3547265966919115485L >>> 8 ^ crcTable[(int) ((-3547265966919115485L * this.hash ^ coordsU[n] >> 8) & 255L)]) * -1595422192856663413L;
							this.hash = (-3547265966919115485L * this.hash >>> 8 ^ crcTable[(int) ((this.hash * -3547265966919115485L ^ coordsU[n]) & 255L)]) * -1595422192856663413L;
						}
					}

					if (null != coordsV) {
						for (n = 0; n < coordsV.length; ++n) {
							this.hash = (-3547265966919115485L * this.hash >>> 8 ^ crcTable[(int) ((this.hash * -3547265966919115485L ^ coordsV[n] >> 8) & 255L)]) * -1595422192856663413L;
							this.hash = -1595422192856663413L * (-3547265966919115485L * this.hash >>> 8 ^ crcTable[(int) ((-3547265966919115485L * this.hash ^ coordsV[n]) & 255L)]);
						}
					}

					// Short values feed their two low bytes, high then low, after widening.
					if (null != this.textures[i].extraShortsA) {
						for (n = 0; n < this.textures[i].extraShortsA.length; ++n) {
							this.hash = -1595422192856663413L * (-3547265966919115485L * this.hash >>> 8 ^ crcTable[(int) ((this.hash * -3547265966919115485L ^ this.textures[i].extraShortsA[n] >> 8) & 255L)]);
							this.hash = (this.hash * -3547265966919115485L >>> 8 ^ crcTable[(int) ((-3547265966919115485L * this.hash ^ this.textures[i].extraShortsA[n]) & 255L)]) * -1595422192856663413L;
						}
					}

					if (null != this.textures[i].extraShortsB) {
						for (n = 0; n < this.textures[i].extraShortsB.length; ++n) {
							this.hash = -1595422192856663413L * (-3547265966919115485L * this.hash >>> 8 ^ crcTable[(int) ((-3547265966919115485L * this.hash ^ this.textures[i].extraShortsB[n] >> 8) & 255L)]);
							this.hash = -1595422192856663413L * (-3547265966919115485L * this.hash >>> 8 ^ crcTable[(int) ((-3547265966919115485L * this.hash ^ this.textures[i].extraShortsB[n]) & 255L)]);
						}
					}
				}
			}
		}

		// Only the low byte of each of the 10 variant indexes is folded.
		for (i = 0; i < 10; ++i) {
			this.hash = -1595422192856663413L * (this.hash * -3547265966919115485L >>> 8 ^ crcTable[(int) ((this.hash * -3547265966919115485L ^ this.variants[i]) & 255L)]);
		}

		// The 10 recolour indexes follow in the same one-byte way.
		for (i = 0; i < 10; ++i) {
			this.hash = (this.hash * -3547265966919115485L >>> 8 ^ crcTable[(int) ((-3547265966919115485L * this.hash ^ this.frames[i]) & 255L)]) * -1595422192856663413L;
		}

		// The mirrored flag goes in last as 0 or 1, so two states that differ only in mirroring
		// still get different keys.
		this.hash = -1595422192856663413L * (this.hash * -3547265966919115485L >>> 8 ^ crcTable[(int) ((this.hash * -3547265966919115485L ^ (this.mirrored ? 1 : 0)) & 255L)]);
	}

	/**
	 * Same as setMirroredFlag without the exception wrapper.
	 */
	public void setMirrored(boolean vertical) {
		this.mirrored = vertical;
		this.updateHash((byte) 0);
	}

	/**
	 * Same steps as setSlotFromAob without the exception wrapper: -1 empties the slot, a known id
	 * becomes texture kind, and an unknown id changes nothing.
	 */
	public void setSlotAltB(int partIndex, int entryId, ModelSprite definitionStore) {
		if (entryId == -1) {
			this.slotFlags[partIndex] = 0;
			this.updateHash((byte) 0);
		} else {
			if (definitionStore.getEntry(entryId, (byte) 99) == null) {
				return;
			}

			this.slotFlags[partIndex] = entryId | 1073741824;
			this.updateHash((byte) 0);
		}
	}

	/**
	 * Returns true when slot i is covered by an active override. That is the seedA slot or any
	 * secondaryIds entry while needsOverride is set, or the seedB slot or any extraIds entry while
	 * needsDeepCopy is set. For example, with only needsOverride set, seedA 3 and secondaryIds {4,
	 * 5}, slots 3, 4 and 5 are overridden.
	 */
	private static boolean isOverridden(int i, boolean needsOverride, boolean needsDeepCopy, ScreenOffset orientationSeq) {
		if (needsOverride) {
			// seedA and seedB are read through the same multipliers the inline checks use, so both
			// give the same answer for each slot.
			if (-1313621249 * orientationSeq.seedA == i) {
				return true;
			}
			for (int scan = 0; scan < orientationSeq.secondaryIds.length; ++scan) {
				if (i == orientationSeq.secondaryIds[scan]) {
					return true;
				}
			}
		}
		if (needsDeepCopy) {
			if (1386925641 * orientationSeq.seedB == i) {
				return true;
			}
			for (int scan = 0; scan < orientationSeq.extraIds.length; ++scan) {
				if (i == orientationSeq.extraIds[scan]) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Same fold as updateHash, over the same inputs in the same order.
	 */
	void rehash() {
		long[] crcTable = BufferReader.crc64Table;
		this.hash = 1595422192856663413L;
		this.hash = -1595422192856663413L * (-3547265966919115485L * this.hash >>> 8 ^ crcTable[(int) ((this.hash * -3547265966919115485L ^ -1953226941 * this.animId >> 8) & 255L)]);
		this.hash = (-3547265966919115485L * this.hash >>> 8 ^ crcTable[(int) ((this.hash * -3547265966919115485L ^ -1953226941 * this.animId) & 255L)]) * -1595422192856663413L;

		int i;
		for (i = 0; i < this.slotFlags.length; ++i) {
			this.hash = (-3547265966919115485L * this.hash >>> 8 ^ crcTable[(int) ((this.hash * -3547265966919115485L ^ this.slotFlags[i] >> 24) & 255L)]) * -1595422192856663413L;
			this.hash = (this.hash * -3547265966919115485L >>> 8 ^ crcTable[(int) ((-3547265966919115485L * this.hash ^ this.slotFlags[i] >> 16) & 255L)]) * -1595422192856663413L;
			this.hash = -1595422192856663413L * (-3547265966919115485L * this.hash >>> 8 ^ crcTable[(int) ((this.hash * -3547265966919115485L ^ this.slotFlags[i] >> 8) & 255L)]);
			this.hash = (-3547265966919115485L * this.hash >>> 8 ^ crcTable[(int) ((this.hash * -3547265966919115485L ^ this.slotFlags[i]) & 255L)]) * -1595422192856663413L;
		}

		int n;
		if (null != this.textures) {
			for (i = 0; i < this.textures.length; ++i) {
				if (this.textures[i] != null) {
					int[] coordsU;
					int[] coordsV;
					if (this.mirrored) {
						coordsU = this.textures[i].yPositions;
						coordsV = this.textures[i].yExtents;
					} else {
						coordsU = this.textures[i].xPositions;
						coordsV = this.textures[i].xExtents;
					}

					if (coordsU != null) {
						for (n = 0; n < coordsU.length; ++n) {
							this.hash = (this.hash * -3547265966919115485L >>> 8 ^ crcTable[(int) ((-3547265966919115485L * this.hash ^ coordsU[n] >> 8) & 255L)]) * -1595422192856663413L;
							this.hash = (-3547265966919115485L * this.hash >>> 8 ^ crcTable[(int) ((this.hash * -3547265966919115485L ^ coordsU[n]) & 255L)]) * -1595422192856663413L;
						}
					}

					if (null != coordsV) {
						for (n = 0; n < coordsV.length; ++n) {
							this.hash = (-3547265966919115485L * this.hash >>> 8 ^ crcTable[(int) ((this.hash * -3547265966919115485L ^ coordsV[n] >> 8) & 255L)]) * -1595422192856663413L;
							this.hash = -1595422192856663413L * (-3547265966919115485L * this.hash >>> 8 ^ crcTable[(int) ((-3547265966919115485L * this.hash ^ coordsV[n]) & 255L)]);
						}
					}

					if (null != this.textures[i].extraShortsA) {
						for (n = 0; n < this.textures[i].extraShortsA.length; ++n) {
							this.hash = -1595422192856663413L * (-3547265966919115485L * this.hash >>> 8 ^ crcTable[(int) ((this.hash * -3547265966919115485L ^ this.textures[i].extraShortsA[n] >> 8) & 255L)]);
							this.hash = (this.hash * -3547265966919115485L >>> 8 ^ crcTable[(int) ((-3547265966919115485L * this.hash ^ this.textures[i].extraShortsA[n]) & 255L)]) * -1595422192856663413L;
						}
					}

					if (null != this.textures[i].extraShortsB) {
						for (n = 0; n < this.textures[i].extraShortsB.length; ++n) {
							this.hash = -1595422192856663413L * (-3547265966919115485L * this.hash >>> 8 ^ crcTable[(int) ((-3547265966919115485L * this.hash ^ this.textures[i].extraShortsB[n] >> 8) & 255L)]);
							this.hash = -1595422192856663413L * (-3547265966919115485L * this.hash >>> 8 ^ crcTable[(int) ((-3547265966919115485L * this.hash ^ this.textures[i].extraShortsB[n]) & 255L)]);
						}
					}
				}
			}
		}

		for (i = 0; i < 10; ++i) {
			this.hash = -1595422192856663413L * (this.hash * -3547265966919115485L >>> 8 ^ crcTable[(int) ((this.hash * -3547265966919115485L ^ this.variants[i]) & 255L)]);
		}

		for (i = 0; i < 10; ++i) {
			this.hash = (this.hash * -3547265966919115485L >>> 8 ^ crcTable[(int) ((-3547265966919115485L * this.hash ^ this.frames[i]) & 255L)]) * -1595422192856663413L;
		}

		this.hash = -1595422192856663413L * (this.hash * -3547265966919115485L >>> 8 ^ crcTable[(int) ((this.hash * -3547265966919115485L ^ (this.mirrored ? 1 : 0)) & 255L)]);
	}

	/**
	 * Reports countUnmarked for modelCache only; smallCache is not counted.
	 */
	public static int getModelCacheUsage() {
		synchronized (modelCache) {
			return modelCache.countUnmarked(-221172075);
		}
	}

	/**
	 * Same fold as updateHash, over the same inputs in the same order.
	 */
	void hashModel() {
		long[] crcTable = BufferReader.crc64Table;
		this.hash = 1595422192856663413L;
		this.hash = -1595422192856663413L * (-3547265966919115485L * this.hash >>> 8 ^ crcTable[(int) ((this.hash * -3547265966919115485L ^ -1953226941 * this.animId >> 8) & 255L)]);
		this.hash = (-3547265966919115485L * this.hash >>> 8 ^ crcTable[(int) ((this.hash * -3547265966919115485L ^ -1953226941 * this.animId) & 255L)]) * -1595422192856663413L;

		int i;
		for (i = 0; i < this.slotFlags.length; ++i) {
			this.hash = (-3547265966919115485L * this.hash >>> 8 ^ crcTable[(int) ((this.hash * -3547265966919115485L ^ this.slotFlags[i] >> 24) & 255L)]) * -1595422192856663413L;
			this.hash = (this.hash * -3547265966919115485L >>> 8 ^ crcTable[(int) ((-3547265966919115485L * this.hash ^ this.slotFlags[i] >> 16) & 255L)]) * -1595422192856663413L;
			this.hash = -1595422192856663413L * (-3547265966919115485L * this.hash >>> 8 ^ crcTable[(int) ((this.hash * -3547265966919115485L ^ this.slotFlags[i] >> 8) & 255L)]);
			this.hash = (-3547265966919115485L * this.hash >>> 8 ^ crcTable[(int) ((this.hash * -3547265966919115485L ^ this.slotFlags[i]) & 255L)]) * -1595422192856663413L;
		}

		int n;
		if (null != this.textures) {
			for (i = 0; i < this.textures.length; ++i) {
				if (this.textures[i] != null) {
					int[] coordsU;
					int[] coordsV;
					if (this.mirrored) {
						coordsU = this.textures[i].yPositions;
						coordsV = this.textures[i].yExtents;
					} else {
						coordsU = this.textures[i].xPositions;
						coordsV = this.textures[i].xExtents;
					}

					if (coordsU != null) {
						for (n = 0; n < coordsU.length; ++n) {
							this.hash = (this.hash * -3547265966919115485L >>> 8 ^ crcTable[(int) ((-3547265966919115485L * this.hash ^ coordsU[n] >> 8) & 255L)]) * -1595422192856663413L;
							this.hash = (-3547265966919115485L * this.hash >>> 8 ^ crcTable[(int) ((this.hash * -3547265966919115485L ^ coordsU[n]) & 255L)]) * -1595422192856663413L;
						}
					}

					if (null != coordsV) {
						for (n = 0; n < coordsV.length; ++n) {
							this.hash = (-3547265966919115485L * this.hash >>> 8 ^ crcTable[(int) ((this.hash * -3547265966919115485L ^ coordsV[n] >> 8) & 255L)]) * -1595422192856663413L;
							this.hash = -1595422192856663413L * (-3547265966919115485L * this.hash >>> 8 ^ crcTable[(int) ((-3547265966919115485L * this.hash ^ coordsV[n]) & 255L)]);
						}
					}

					if (null != this.textures[i].extraShortsA) {
						for (n = 0; n < this.textures[i].extraShortsA.length; ++n) {
							this.hash = -1595422192856663413L * (-3547265966919115485L * this.hash >>> 8 ^ crcTable[(int) ((this.hash * -3547265966919115485L ^ this.textures[i].extraShortsA[n] >> 8) & 255L)]);
							this.hash = (this.hash * -3547265966919115485L >>> 8 ^ crcTable[(int) ((-3547265966919115485L * this.hash ^ this.textures[i].extraShortsA[n]) & 255L)]) * -1595422192856663413L;
						}
					}

					if (null != this.textures[i].extraShortsB) {
						for (n = 0; n < this.textures[i].extraShortsB.length; ++n) {
							this.hash = -1595422192856663413L * (-3547265966919115485L * this.hash >>> 8 ^ crcTable[(int) ((-3547265966919115485L * this.hash ^ this.textures[i].extraShortsB[n] >> 8) & 255L)]);
							this.hash = -1595422192856663413L * (-3547265966919115485L * this.hash >>> 8 ^ crcTable[(int) ((-3547265966919115485L * this.hash ^ this.textures[i].extraShortsB[n]) & 255L)]);
						}
					}
				}
			}
		}

		for (i = 0; i < 10; ++i) {
			this.hash = -1595422192856663413L * (this.hash * -3547265966919115485L >>> 8 ^ crcTable[(int) ((this.hash * -3547265966919115485L ^ this.variants[i]) & 255L)]);
		}

		for (i = 0; i < 10; ++i) {
			this.hash = (this.hash * -3547265966919115485L >>> 8 ^ crcTable[(int) ((-3547265966919115485L * this.hash ^ this.frames[i]) & 255L)]) * -1595422192856663413L;
		}

		this.hash = -1595422192856663413L * (this.hash * -3547265966919115485L >>> 8 ^ crcTable[(int) ((this.hash * -3547265966919115485L ^ (this.mirrored ? 1 : 0)) & 255L)]);
	}

	// Folds the current appearance state into the key used by the model caches.
	void updateHash(byte spare) {
		// Call this after any change to the appearance fields. Otherwise the build methods keep
		// returning the model pooled under the old key.
		try {
			long[] crcTable = BufferReader.crc64Table;
			this.hash = 1595422192856663413L;
			this.hash = -1595422192856663413L * (-3547265966919115485L * this.hash >>> 8 ^ crcTable[(int) ((this.hash * -3547265966919115485L ^ -1953226941 * this.animId >> 8) & 255L)]);
			this.hash = (-3547265966919115485L * this.hash >>> 8 ^ crcTable[(int) ((this.hash * -3547265966919115485L ^ -1953226941 * this.animId) & 255L)]) * -1595422192856663413L;

			int i;
			for (i = 0; i < this.slotFlags.length; ++i) {
				this.hash = (-3547265966919115485L * this.hash >>> 8 ^ crcTable[(int) ((this.hash * -3547265966919115485L ^ this.slotFlags[i] >> 24) & 255L)]) * -1595422192856663413L;
				this.hash = (this.hash * -3547265966919115485L >>> 8 ^ crcTable[(int) ((-3547265966919115485L * this.hash ^ this.slotFlags[i] >> 16) & 255L)]) * -1595422192856663413L;
				this.hash = -1595422192856663413L * (-3547265966919115485L * this.hash >>> 8 ^ crcTable[(int) ((this.hash * -3547265966919115485L ^ this.slotFlags[i] >> 8) & 255L)]);
				this.hash = (-3547265966919115485L * this.hash >>> 8 ^ crcTable[(int) ((this.hash * -3547265966919115485L ^ this.slotFlags[i]) & 255L)]) * -1595422192856663413L;
			}

			int n;
			if (null != this.textures) {
				for (i = 0; i < this.textures.length; ++i) {
					if (this.textures[i] != null) {
						int[] coordsU;
						int[] coordsV;
						if (this.mirrored) {
							coordsU = this.textures[i].yPositions;
							coordsV = this.textures[i].yExtents;
						} else {
							coordsU = this.textures[i].xPositions;
							coordsV = this.textures[i].xExtents;
						}

						if (coordsU != null) {
							for (n = 0; n < coordsU.length; ++n) {
								this.hash = (this.hash * -3547265966919115485L >>> 8 ^ crcTable[(int) ((-3547265966919115485L * this.hash ^ coordsU[n] >> 8) & 255L)]) * -1595422192856663413L;
								this.hash = (-3547265966919115485L * this.hash >>> 8 ^ crcTable[(int) ((this.hash * -3547265966919115485L ^ coordsU[n]) & 255L)]) * -1595422192856663413L;
							}
						}

						if (null != coordsV) {
							for (n = 0; n < coordsV.length; ++n) {
								this.hash = (-3547265966919115485L * this.hash >>> 8 ^ crcTable[(int) ((this.hash * -3547265966919115485L ^ coordsV[n] >> 8) & 255L)]) * -1595422192856663413L;
								this.hash = -1595422192856663413L * (-3547265966919115485L * this.hash >>> 8 ^ crcTable[(int) ((-3547265966919115485L * this.hash ^ coordsV[n]) & 255L)]);
							}
						}

						if (null != this.textures[i].extraShortsA) {
							for (n = 0; n < this.textures[i].extraShortsA.length; ++n) {
								this.hash = -1595422192856663413L * (-3547265966919115485L * this.hash >>> 8 ^ crcTable[(int) ((this.hash * -3547265966919115485L ^ this.textures[i].extraShortsA[n] >> 8) & 255L)]);
								this.hash = (this.hash * -3547265966919115485L >>> 8 ^ crcTable[(int) ((-3547265966919115485L * this.hash ^ this.textures[i].extraShortsA[n]) & 255L)]) * -1595422192856663413L;
							}
						}

						if (null != this.textures[i].extraShortsB) {
							for (n = 0; n < this.textures[i].extraShortsB.length; ++n) {
								this.hash = -1595422192856663413L * (-3547265966919115485L * this.hash >>> 8 ^ crcTable[(int) ((-3547265966919115485L * this.hash ^ this.textures[i].extraShortsB[n] >> 8) & 255L)]);
								this.hash = -1595422192856663413L * (-3547265966919115485L * this.hash >>> 8 ^ crcTable[(int) ((-3547265966919115485L * this.hash ^ this.textures[i].extraShortsB[n]) & 255L)]);
							}
						}
					}
				}
			}

			for (i = 0; i < 10; ++i) {
				this.hash = -1595422192856663413L * (this.hash * -3547265966919115485L >>> 8 ^ crcTable[(int) ((this.hash * -3547265966919115485L ^ this.variants[i]) & 255L)]);
			}

			for (i = 0; i < 10; ++i) {
				this.hash = (this.hash * -3547265966919115485L >>> 8 ^ crcTable[(int) ((-3547265966919115485L * this.hash ^ this.frames[i]) & 255L)]) * -1595422192856663413L;
			}

			this.hash = -1595422192856663413L * (this.hash * -3547265966919115485L >>> 8 ^ crcTable[(int) ((this.hash * -3547265966919115485L ^ (this.mirrored ? 1 : 0)) & 255L)]);
		} catch (RuntimeException e) {
			// Any runtime failure during the fold is rethrown through ModeKind.wrapException with
			// this tag.
			throw ModeKind.wrapException(e, "xf.s(" + ')');
		}
	}

	/**
	 * Same steps as buildEntityModel without the exception wrapper: smallCache under the hash,
	 * readiness first, packed parts, and a model from createClone only when a sequence is given.
	 */
	public Model buildBaseModel(AbstractRenderer2 canvas2, int renderFlags, RequestWidget definitionStore, EntryStore animStateDefStore, ModelSprite spriteDefStore, ComponentFactory4 layoutFactory, ResultScorer modelLoader, SequencePlayer primarySeq) {
		if (this.replacementId * 1124944867 != -1) {
			ObjectDefinition3 transformDef = (ObjectDefinition3) animStateDefStore.getEntry(1124944867 * this.replacementId, (byte) 84);
			return transformDef.getModelForLocation(canvas2, renderFlags, layoutFactory, modelLoader, primarySeq, null, -978068150);
		} else {
			int modelFlags = renderFlags;
			if (primarySeq != null) {
				modelFlags = renderFlags | primarySeq.getFlags((short) 979);
			}

			Model cachedModel;
			synchronized (smallCache) {
				cachedModel = (Model) smallCache.get(this.hash * -3547265966919115485L);
			}

			if (cachedModel == null || canvas2.compareDepth(cachedModel.getLevel(), modelFlags) != 0) {
				if (cachedModel != null) {
					modelFlags = canvas2.mergeState(modelFlags, cachedModel.getLevel());
				}

				int finalFlags = modelFlags;
				boolean missingParts = false;

				int i;
				for (i = 0; i < this.slotFlags.length; ++i) {
					int slotFlag = this.slotFlags[i];
					ModelFrame slotTexture = null;
					if ((slotFlag & 1073741824) != 0) {
						if (this.textures != null && this.textures[i] != null) {
							slotTexture = this.textures[i];
						}

						if (!((ObjectDefinition2) spriteDefStore.getEntry(slotFlag & 1073741823, (byte) 97)).isModelReadyLoose(this.mirrored, slotTexture, (byte) 54)) {
							missingParts = true;
						}
					} else if (0 != (slotFlag & -2147483648) && !((ModelDefinition2) definitionStore.getEntry(slotFlag & 1073741823, (byte) 100)).isSlotsLoaded((byte) -15)) {
						missingParts = true;
					}
				}

				// A single unloaded part makes the whole call return null, and nothing is cached.
				if (missingParts) {
					return null;
				}

				ModelData[] modelParts = new ModelData[this.slotFlags.length];
				int partCount = 0;

				for (i = 0; i < this.slotFlags.length; ++i) {
					int slotFlag = this.slotFlags[i];
					ModelFrame slotTexture = null;
					if (0 != (slotFlag & 1073741824)) {
						if (null != this.textures && this.textures[i] != null) {
							slotTexture = this.textures[i];
						}

						ModelData partData = ((ObjectDefinition2) spriteDefStore.getEntry(slotFlag & 1073741823, (byte) 84)).buildSimpleModel(this.mirrored, slotTexture, -1020889336);
						if (null != partData) {
							// Packing means part order follows slot order with empty and null
							// slots dropped.
							modelParts[partCount++] = partData;
						}
					} else if (0 != (slotFlag & -2147483648)) {
						ModelData equipmentModel = ((ModelDefinition2) definitionStore.getEntry(slotFlag & 1073741823, (byte) 31)).buildSlotModel((byte) -19);
						if (equipmentModel != null) {
							modelParts[partCount++] = equipmentModel;
						}
					}
				}

				ModelData mergedModel = new ModelData(modelParts, partCount);
				cachedModel = canvas2.createMesh3(mergedModel, finalFlags | 16384, -1264374835 * ModeIds.counter, 64, 768);

				int part;
				for (i = 0; i < 10; ++i) {
					for (part = 0; part < paletteSlots[i].length; ++part) {
						if (this.variants[i] < PlayerSync2.tables[i][part].length) {
							cachedModel.setPosition(paletteSlots[i][part], PlayerSync2.tables[i][part][this.variants[i]]);
						}
					}
				}

				for (i = 0; i < 10; ++i) {
					for (part = 0; part < PlayerSync.tileData[i].length; ++part) {
						if (this.frames[i] < recolourTable[i][part].length) {
							cachedModel.setScale(PlayerSync.tileData[i][part], recolourTable[i][part][this.frames[i]]);
						}
					}
				}

				cachedModel.setMode(modelFlags);
				synchronized (smallCache) {
					smallCache.put(cachedModel, -3547265966919115485L * this.hash);
				}
			}

			if (null == primarySeq) {
				return cachedModel;
			} else {
				Model workingModel = cachedModel.createClone((byte) 4, modelFlags, true);
				primarySeq.drawSecondary(workingModel, 0, -1503751496);
				return workingModel;
			}
		}
	}

	/**
	 * Same fold as updateHash, over the same inputs in the same order.
	 */
	void hashData() {
		long[] crcTable = BufferReader.crc64Table;
		this.hash = 1595422192856663413L;
		this.hash = -1595422192856663413L * (-3547265966919115485L * this.hash >>> 8 ^ crcTable[(int) ((this.hash * -3547265966919115485L ^ -1953226941 * this.animId >> 8) & 255L)]);
		this.hash = (-3547265966919115485L * this.hash >>> 8 ^ crcTable[(int) ((this.hash * -3547265966919115485L ^ -1953226941 * this.animId) & 255L)]) * -1595422192856663413L;

		int i;
		for (i = 0; i < this.slotFlags.length; ++i) {
			this.hash = (-3547265966919115485L * this.hash >>> 8 ^ crcTable[(int) ((this.hash * -3547265966919115485L ^ this.slotFlags[i] >> 24) & 255L)]) * -1595422192856663413L;
			this.hash = (this.hash * -3547265966919115485L >>> 8 ^ crcTable[(int) ((-3547265966919115485L * this.hash ^ this.slotFlags[i] >> 16) & 255L)]) * -1595422192856663413L;
			this.hash = -1595422192856663413L * (-3547265966919115485L * this.hash >>> 8 ^ crcTable[(int) ((this.hash * -3547265966919115485L ^ this.slotFlags[i] >> 8) & 255L)]);
			this.hash = (-3547265966919115485L * this.hash >>> 8 ^ crcTable[(int) ((this.hash * -3547265966919115485L ^ this.slotFlags[i]) & 255L)]) * -1595422192856663413L;
		}

		int n;
		if (null != this.textures) {
			for (i = 0; i < this.textures.length; ++i) {
				if (this.textures[i] != null) {
					int[] coordsU;
					int[] coordsV;
					if (this.mirrored) {
						coordsU = this.textures[i].yPositions;
						coordsV = this.textures[i].yExtents;
					} else {
						coordsU = this.textures[i].xPositions;
						coordsV = this.textures[i].xExtents;
					}

					if (coordsU != null) {
						for (n = 0; n < coordsU.length; ++n) {
							this.hash = (this.hash * -3547265966919115485L >>> 8 ^ crcTable[(int) ((-3547265966919115485L * this.hash ^ coordsU[n] >> 8) & 255L)]) * -1595422192856663413L;
							this.hash = (-3547265966919115485L * this.hash >>> 8 ^ crcTable[(int) ((this.hash * -3547265966919115485L ^ coordsU[n]) & 255L)]) * -1595422192856663413L;
						}
					}

					if (null != coordsV) {
						for (n = 0; n < coordsV.length; ++n) {
							this.hash = (-3547265966919115485L * this.hash >>> 8 ^ crcTable[(int) ((this.hash * -3547265966919115485L ^ coordsV[n] >> 8) & 255L)]) * -1595422192856663413L;
							this.hash = -1595422192856663413L * (-3547265966919115485L * this.hash >>> 8 ^ crcTable[(int) ((-3547265966919115485L * this.hash ^ coordsV[n]) & 255L)]);
						}
					}

					if (null != this.textures[i].extraShortsA) {
						for (n = 0; n < this.textures[i].extraShortsA.length; ++n) {
							this.hash = -1595422192856663413L * (-3547265966919115485L * this.hash >>> 8 ^ crcTable[(int) ((this.hash * -3547265966919115485L ^ this.textures[i].extraShortsA[n] >> 8) & 255L)]);
							this.hash = (this.hash * -3547265966919115485L >>> 8 ^ crcTable[(int) ((-3547265966919115485L * this.hash ^ this.textures[i].extraShortsA[n]) & 255L)]) * -1595422192856663413L;
						}
					}

					if (null != this.textures[i].extraShortsB) {
						for (n = 0; n < this.textures[i].extraShortsB.length; ++n) {
							this.hash = -1595422192856663413L * (-3547265966919115485L * this.hash >>> 8 ^ crcTable[(int) ((-3547265966919115485L * this.hash ^ this.textures[i].extraShortsB[n] >> 8) & 255L)]);
							this.hash = -1595422192856663413L * (-3547265966919115485L * this.hash >>> 8 ^ crcTable[(int) ((-3547265966919115485L * this.hash ^ this.textures[i].extraShortsB[n]) & 255L)]);
						}
					}
				}
			}
		}

		for (i = 0; i < 10; ++i) {
			this.hash = -1595422192856663413L * (this.hash * -3547265966919115485L >>> 8 ^ crcTable[(int) ((this.hash * -3547265966919115485L ^ this.variants[i]) & 255L)]);
		}

		for (i = 0; i < 10; ++i) {
			this.hash = (this.hash * -3547265966919115485L >>> 8 ^ crcTable[(int) ((-3547265966919115485L * this.hash ^ this.frames[i]) & 255L)]) * -1595422192856663413L;
		}

		this.hash = -1595422192856663413L * (this.hash * -3547265966919115485L >>> 8 ^ crcTable[(int) ((this.hash * -3547265966919115485L ^ (this.mirrored ? 1 : 0)) & 255L)]);
	}

	/**
	 * Same steps as buildModel without the exception wrapper. The mesh gets modelFlags rather than
	 * a separate copy, which holds the same merged value at that point.
	 */
	public Model buildModelSimple(AbstractRenderer2 canvas2, int renderFlags, LoadingScreen definitionLoader, RequestWidget definitionStore, EntryStore animStateDefStore, ModelSprite spriteDefStore, ComponentFactory4 layoutFactory, ResultScorer modelLoader, SequencePlayer primarySeq, SequencePlayer secondarySeq, SequencePlayer[] tertiarySeqs, int[] rotationAngles, int animationFrame, boolean uniformScale, DefinitionLoader3 orientationSeq) {
		if (this.replacementId * 1124944867 != -1) {
			ObjectDefinition3 transformDef = (ObjectDefinition3) animStateDefStore.getEntry(this.replacementId * 1124944867, (byte) 70);
			return transformDef.getModelWithFlags(canvas2, renderFlags, definitionLoader, layoutFactory, modelLoader, primarySeq, secondarySeq, tertiarySeqs, rotationAngles, animationFrame, null, (byte) 66);
		} else {
			int modelFlags = renderFlags;
			// The override handling that follows matches buildModel. The key halves are flipped
			// for hidden parts, and texture-kind ids are XORed in for replaced parts.
			long cacheKey = this.hash * -3547265966919115485L;
			int[] effectiveFlags = this.slotFlags;
			boolean needsOverride = false;
			boolean needsDeepCopy = false;
			SceneObjectDef animSeq;
			int i;
			if (null != primarySeq) {
				animSeq = primarySeq.getSequenceAlt((byte) -8);
				if (animSeq != null && (animSeq.offsetX * -1199309775 >= 0 || animSeq.sizeY * -1904404815 >= 0)) {
					// The copy keeps slotFlags and its hash untouched while overrides rewrite
					// entries.
					effectiveFlags = new int[this.slotFlags.length];

					for (i = 0; i < effectiveFlags.length; ++i) {
						effectiveFlags[i] = this.slotFlags[i];
					}

					if (animSeq.offsetX * -1199309775 >= 0 && orientationSeq.seedA * -1313621249 != -1) {
						needsOverride = true;
						if (-1199309775 * animSeq.offsetX == 65535) {
							effectiveFlags[-1313621249 * orientationSeq.seedA] = 0;

							for (i = 0; i < orientationSeq.secondaryIds.length; ++i) {
								effectiveFlags[orientationSeq.secondaryIds[i]] = 0;
							}

							cacheKey ^= -4294967296L;
						} else {
							effectiveFlags[-1313621249 * orientationSeq.seedA] = 1073741824 | animSeq.offsetX * -1199309775;

							for (i = 0; i < orientationSeq.secondaryIds.length; ++i) {
								effectiveFlags[orientationSeq.secondaryIds[i]] = 0;
							}

							cacheKey ^= (long) effectiveFlags[-1313621249 * orientationSeq.seedA] << 32;
						}
					}

					if (-1904404815 * animSeq.sizeY >= 0 && -1 != 1386925641 * orientationSeq.seedB) {
						needsDeepCopy = true;
						if (-1904404815 * animSeq.sizeY == 65535) {
							effectiveFlags[1386925641 * orientationSeq.seedB] = 0;

							for (i = 0; i < orientationSeq.extraIds.length; ++i) {
								effectiveFlags[orientationSeq.extraIds[i]] = 0;
							}

							cacheKey ^= 4294967295L;
						} else {
							effectiveFlags[orientationSeq.seedB * 1386925641] = animSeq.sizeY * -1904404815 | 1073741824;

							for (i = 0; i < orientationSeq.extraIds.length; ++i) {
								effectiveFlags[orientationSeq.extraIds[i]] = 0;
							}

							cacheKey ^= effectiveFlags[orientationSeq.seedB * 1386925641];
						}
					}
				}
			}

			boolean needsSequence = false;
			// From here on, i holds the tertiary sequence count, which bounds the overlay loop
			// below.
			i = null != tertiarySeqs ? tertiarySeqs.length : 0;

			int index;
			for (index = 0; index < i; ++index) {
				if (null != tertiarySeqs[index]) {
					modelFlags |= tertiarySeqs[index].getFlags((short) 979);
					needsSequence = true;
				}
			}

			if (primarySeq != null) {
				modelFlags |= primarySeq.getFlags((short) 979);
				needsSequence = true;
			}

			if (null != secondarySeq) {
				modelFlags |= secondarySeq.getFlags((short) 979);
				needsSequence = true;
			}

			boolean needsRotation = false;
			if (rotationAngles != null) {
				for (index = 0; index < rotationAngles.length; ++index) {
					if (rotationAngles[index] != -1) {
						modelFlags |= 32;
						needsRotation = true;
					}
				}
			}

			Model cachedModel;
			synchronized (modelCache) {
				cachedModel = (Model) modelCache.get(cacheKey);
			}

			ObjectDefinition5 transformDef = null;
			if (-1953226941 * this.animId != -1) {
				transformDef = (ObjectDefinition5) definitionLoader.getEntry(-1953226941 * this.animId, (byte) 113);
			}

			if (cachedModel == null || canvas2.compareDepth(cachedModel.getLevel(), modelFlags) != 0) {
				if (null != cachedModel) {
					modelFlags = canvas2.mergeState(modelFlags, cachedModel.getLevel());
				}

				boolean missingParts = false;

				int part;
				for (part = 0; part < effectiveFlags.length; ++part) {
					int slotFlag = effectiveFlags[part];
					ModelFrame slotTexture = null;
					boolean isOverridden = false;
					if (needsOverride) {
						if (-1313621249 * orientationSeq.seedA != part) {
							for (int scan = 0; scan < orientationSeq.secondaryIds.length; ++scan) {
								if (part == orientationSeq.secondaryIds[scan]) {
									isOverridden = true;
									break;
								}
							}
						} else {
							isOverridden = true;
						}
					}

					if (needsDeepCopy) {
						if (1386925641 * orientationSeq.seedB != part) {
							for (int scan = 0; scan < orientationSeq.extraIds.length; ++scan) {
								if (part == orientationSeq.extraIds[scan]) {
									isOverridden = true;
									break;
								}
							}
						} else {
							isOverridden = true;
						}
					}

					if (0 != (slotFlag & 1073741824)) {
						if (!isOverridden && null != this.textures && null != this.textures[part]) {
							slotTexture = this.textures[part];
						}

						if (!((ObjectDefinition2) spriteDefStore.getEntry(slotFlag & 1073741823, (byte) 83)).isModelReadyAt(this.mirrored, slotTexture, 16711935)) {
							missingParts = true;
						}
					} else if ((slotFlag & -2147483648) != 0 && !((ModelDefinition2) definitionStore.getEntry(slotFlag & 1073741823, (byte) 73)).isLoadedFor(1584277359)) {
						missingParts = true;
					}
				}

				if (missingParts) {
					// Falls back to the model last stored under cachedKey while parts load, and
					// returns null only if it is absent or unfit.
					if (-1L != 2767305260827157921L * this.cachedKey) {
						synchronized (modelCache) {
							cachedModel = (Model) modelCache.get(this.cachedKey * 2767305260827157921L);
						}
					}

					if (null == cachedModel || canvas2.compareDepth(cachedModel.getLevel(), modelFlags) != 0) {
						return null;
					}
				} else {
					// Parts stay at their slot index so transform rows line up.
					ModelData[] modelParts = new ModelData[effectiveFlags.length];

					for (int partIndex = 0; partIndex < effectiveFlags.length; ++partIndex) {
						int partFlag = effectiveFlags[partIndex];
						ModelFrame textureUV = null;
						boolean skipPart = isOverridden(partIndex, needsOverride, needsDeepCopy, orientationSeq);
						if ((partFlag & 1073741824) != 0) {
							if (!skipPart && this.textures != null && null != this.textures[partIndex]) {
								textureUV = this.textures[partIndex];
							}

							ModelData partData = ((ObjectDefinition2) spriteDefStore.getEntry(partFlag & 1073741823, (byte) 54)).buildModelTransformed(this.mirrored, textureUV, -868254404);
							if (null != partData) {
								modelParts[partIndex] = partData;
							}
						} else if ((partFlag & -2147483648) != 0) {
							ModelData equipmentModel = ((ModelDefinition2) definitionStore.getEntry(partFlag & 1073741823, (byte) 95)).buildModel((byte) 0);
							if (null != equipmentModel) {
								modelParts[partIndex] = equipmentModel;
							}
						}
					}

					if (null != transformDef && null != transformDef.transforms) {
						for (part = 0; part < transformDef.transforms.length; ++part) {
							if (modelParts[part] != null) {
								int translateX = 0;
								int translateY = 0;
								int translateZ = 0;
								int rotateX = 0;
								int rotateY = 0;
								int rotateZ = 0;
								if (transformDef.transforms[part] != null) {
									translateX = transformDef.transforms[part][0];
									translateY = transformDef.transforms[part][1];
									translateZ = transformDef.transforms[part][2];
									// Rotation values are scaled by 8 through the shift, as in
									// buildModel.
									rotateX = transformDef.transforms[part][3] << 3;
									rotateY = transformDef.transforms[part][4] << 3;
									rotateZ = transformDef.transforms[part][5] << 3;
								}

								if (0 != rotateX || 0 != rotateY || 0 != rotateZ) {
									modelParts[part].rotate(rotateX, rotateY, rotateZ);
								}

								if (0 != translateX || translateY != 0 || 0 != translateZ) {
									modelParts[part].translate(translateX, translateY, translateZ);
								}
							}
						}
					}

					ModelData mergedModel = new ModelData(modelParts, modelParts.length);
					cachedModel = canvas2.createMesh3(mergedModel, modelFlags | 16384, -1264374835 * ModeIds.counter, 64, 850);

					int layer;
					for (layer = 0; layer < 10; ++layer) {
						for (int entry = 0; entry < paletteSlots[layer].length; ++entry) {
							if (this.variants[layer] < PlayerSync2.tables[layer][entry].length) {
								cachedModel.setPosition(paletteSlots[layer][entry], PlayerSync2.tables[layer][entry][this.variants[layer]]);
							}
						}
					}

					for (layer = 0; layer < 10; ++layer) {
						for (int entry = 0; entry < PlayerSync.tileData[layer].length; ++entry) {
							if (this.frames[layer] < recolourTable[layer][entry].length) {
								cachedModel.setScale(PlayerSync.tileData[layer][entry], recolourTable[layer][entry][this.frames[layer]]);
							}
						}
					}

					cachedModel.clearBuffer();
					// Only builds made with uniformScale enter the pool and update cachedKey.
					if (uniformScale) {
						cachedModel.setMode(modelFlags);
						synchronized (modelCache) {
							modelCache.put(cachedModel, cacheKey);
						}

						this.cachedKey = 1587520481600274017L * cacheKey;
					}
				}
			}

			// The model from createClone receives every animation step, whether the base came from
			// the pool, the fallback or a fresh build.
			Model workingModel = cachedModel.createClone((byte) 4, modelFlags, true);
			if (needsSequence || needsRotation) {
				Canvas2[] overlayTransforms = null;
				if (transformDef != null) {
					overlayTransforms = transformDef.buildTransforms(1715120697);
				}

				int part;
				if (needsRotation && overlayTransforms != null) {
					for (part = 0; part < rotationAngles.length; ++part) {
						if (null != overlayTransforms[part]) {
							workingModel.setTexture(overlayTransforms[part], 1 << part, true);
						}
					}
				}

				part = 0;

				int seqFlagBit;
				// Tertiary sequence k draws with flag bit 1 << k while part runs up to the count
				// held in i.
				for (seqFlagBit = 1; part < i; seqFlagBit <<= 1) {
					if (tertiarySeqs[part] != null) {
						tertiarySeqs[part].drawOverlay(workingModel, 0, seqFlagBit, (byte) 108);
					}

					++part;
				}

				int tempAngle;
				if (needsRotation) {
					for (part = 0; part < rotationAngles.length; ++part) {
						if (rotationAngles[part] != -1) {
							// The angle is wrapped into 0 to 16383 before conversion. For example,
							// 50 at frame 40 gives 10.
							tempAngle = rotationAngles[part] - animationFrame & 16383;
							Canvas2 rotationXform = new Canvas2();
							rotationXform.setAxisAngle(0.0F, 1.0F, 0.0F, AngleMath.radians(tempAngle));
							workingModel.setTexture(rotationXform, 1 << part, false);
						}
					}
				}

				if (needsRotation && overlayTransforms != null) {
					for (part = 0; part < rotationAngles.length; ++part) {
						if (overlayTransforms[part] != null) {
							workingModel.setTexture(overlayTransforms[part], 1 << part, false);
						}
					}
				}

				// Paired sequences are applied together; otherwise the single present one is
				// drawn.
				if (null != primarySeq && secondarySeq != null) {
					NodeIterator.addPairedTriangles(workingModel, primarySeq, secondarySeq, (byte) 0);
				} else if (null != primarySeq) {
					primarySeq.drawSecondary(workingModel, 0, 1493908173);
				} else if (secondarySeq != null) {
					secondarySeq.drawSecondary(workingModel, 0, -123247558);
				}
			}

			return workingModel;
		}
	}

	/**
	 * Same steps as buildEntityModel without the exception wrapper; only the constant arguments to
	 * the lookups and builders differ.
	 */
	public Model buildPlainModel(AbstractRenderer2 canvas2, int renderFlags, RequestWidget definitionStore, EntryStore animStateDefStore, ModelSprite spriteDefStore, ComponentFactory4 layoutFactory, ResultScorer modelLoader, SequencePlayer primarySeq) {
		if (this.replacementId * 1124944867 != -1) {
			ObjectDefinition3 transformDef = (ObjectDefinition3) animStateDefStore.getEntry(1124944867 * this.replacementId, (byte) 95);
			return transformDef.getModelForLocation(canvas2, renderFlags, layoutFactory, modelLoader, primarySeq, null, 1497861865);
		} else {
			int modelFlags = renderFlags;
			if (primarySeq != null) {
				modelFlags = renderFlags | primarySeq.getFlags((short) 979);
			}

			Model cachedModel;
			synchronized (smallCache) {
				cachedModel = (Model) smallCache.get(this.hash * -3547265966919115485L);
			}

			if (cachedModel == null || canvas2.compareDepth(cachedModel.getLevel(), modelFlags) != 0) {
				if (cachedModel != null) {
					modelFlags = canvas2.mergeState(modelFlags, cachedModel.getLevel());
				}

				int finalFlags = modelFlags;
				boolean missingParts = false;

				int i;
				for (i = 0; i < this.slotFlags.length; ++i) {
					int slotFlag = this.slotFlags[i];
					ModelFrame slotTexture = null;
					if ((slotFlag & 1073741824) != 0) {
						if (this.textures != null && this.textures[i] != null) {
							slotTexture = this.textures[i];
						}

						if (!((ObjectDefinition2) spriteDefStore.getEntry(slotFlag & 1073741823, (byte) 102)).isModelReadyLoose(this.mirrored, slotTexture, (byte) 94)) {
							missingParts = true;
						}
					} else if (0 != (slotFlag & -2147483648) && !((ModelDefinition2) definitionStore.getEntry(slotFlag & 1073741823, (byte) 95)).isSlotsLoaded((byte) 25)) {
						missingParts = true;
					}
				}

				// Returns null on any unloaded part, with no fallback.
				if (missingParts) {
					return null;
				}

				ModelData[] modelParts = new ModelData[this.slotFlags.length];
				int partCount = 0;

				for (i = 0; i < this.slotFlags.length; ++i) {
					int slotFlag = this.slotFlags[i];
					ModelFrame slotTexture = null;
					if (0 != (slotFlag & 1073741824)) {
						if (null != this.textures && this.textures[i] != null) {
							slotTexture = this.textures[i];
						}

						ModelData partData = ((ObjectDefinition2) spriteDefStore.getEntry(slotFlag & 1073741823, (byte) 57)).buildSimpleModel(this.mirrored, slotTexture, -566283723);
						if (null != partData) {
							modelParts[partCount++] = partData;
						}
					} else if (0 != (slotFlag & -2147483648)) {
						ModelData equipmentModel = ((ModelDefinition2) definitionStore.getEntry(slotFlag & 1073741823, (byte) 38)).buildSlotModel((byte) -104);
						if (equipmentModel != null) {
							modelParts[partCount++] = equipmentModel;
						}
					}
				}

				ModelData mergedModel = new ModelData(modelParts, partCount);
				// Built with 768 and bit 16384 added, then tables applied, setMode called and the
				// model stored in smallCache.
				cachedModel = canvas2.createMesh3(mergedModel, finalFlags | 16384, -1264374835 * ModeIds.counter, 64, 768);

				int part;
				for (i = 0; i < 10; ++i) {
					for (part = 0; part < paletteSlots[i].length; ++part) {
						if (this.variants[i] < PlayerSync2.tables[i][part].length) {
							cachedModel.setPosition(paletteSlots[i][part], PlayerSync2.tables[i][part][this.variants[i]]);
						}
					}
				}

				for (i = 0; i < 10; ++i) {
					for (part = 0; part < PlayerSync.tileData[i].length; ++part) {
						if (this.frames[i] < recolourTable[i][part].length) {
							cachedModel.setScale(PlayerSync.tileData[i][part], recolourTable[i][part][this.frames[i]]);
						}
					}
				}

				cachedModel.setMode(modelFlags);
				synchronized (smallCache) {
					smallCache.put(cachedModel, -3547265966919115485L * this.hash);
				}
			}

			if (null == primarySeq) {
				return cachedModel;
			} else {
				Model workingModel = cachedModel.createClone((byte) 4, modelFlags, true);
				primarySeq.drawSecondary(workingModel, 0, -658237370);
				return workingModel;
			}
		}
	}

	/**
	 * Same steps as buildEntityModel without the exception wrapper; only the constant arguments to
	 * the lookups and builders differ.
	 */
	public Model buildLitModel(AbstractRenderer2 canvas2, int renderFlags, RequestWidget definitionStore, EntryStore animStateDefStore, ModelSprite spriteDefStore, ComponentFactory4 layoutFactory, ResultScorer modelLoader, SequencePlayer primarySeq) {
		if (this.replacementId * 1124944867 != -1) {
			ObjectDefinition3 transformDef = (ObjectDefinition3) animStateDefStore.getEntry(1124944867 * this.replacementId, (byte) 47);
			return transformDef.getModelForLocation(canvas2, renderFlags, layoutFactory, modelLoader, primarySeq, null, -440224084);
		} else {
			int modelFlags = renderFlags;
			if (primarySeq != null) {
				modelFlags = renderFlags | primarySeq.getFlags((short) 979);
			}

			Model cachedModel;
			synchronized (smallCache) {
				cachedModel = (Model) smallCache.get(this.hash * -3547265966919115485L);
			}

			if (cachedModel == null || canvas2.compareDepth(cachedModel.getLevel(), modelFlags) != 0) {
				if (cachedModel != null) {
					modelFlags = canvas2.mergeState(modelFlags, cachedModel.getLevel());
				}

				int finalFlags = modelFlags;
				boolean missingParts = false;

				int i;
				for (i = 0; i < this.slotFlags.length; ++i) {
					int slotFlag = this.slotFlags[i];
					ModelFrame slotTexture = null;
					if ((slotFlag & 1073741824) != 0) {
						if (this.textures != null && this.textures[i] != null) {
							slotTexture = this.textures[i];
						}

						if (!((ObjectDefinition2) spriteDefStore.getEntry(slotFlag & 1073741823, (byte) 73)).isModelReadyLoose(this.mirrored, slotTexture, (byte) 21)) {
							missingParts = true;
						}
					} else if (0 != (slotFlag & -2147483648) && !((ModelDefinition2) definitionStore.getEntry(slotFlag & 1073741823, (byte) 93)).isSlotsLoaded((byte) 12)) {
						missingParts = true;
					}
				}

				// Returns null on any unloaded part, and leaves the pool as it was.
				if (missingParts) {
					return null;
				}

				ModelData[] modelParts = new ModelData[this.slotFlags.length];
				int partCount = 0;

				for (i = 0; i < this.slotFlags.length; ++i) {
					int slotFlag = this.slotFlags[i];
					ModelFrame slotTexture = null;
					if (0 != (slotFlag & 1073741824)) {
						if (null != this.textures && this.textures[i] != null) {
							slotTexture = this.textures[i];
						}

						ModelData partData = ((ObjectDefinition2) spriteDefStore.getEntry(slotFlag & 1073741823, (byte) 83)).buildSimpleModel(this.mirrored, slotTexture, -1270474266);
						if (null != partData) {
							modelParts[partCount++] = partData;
						}
					} else if (0 != (slotFlag & -2147483648)) {
						ModelData equipmentModel = ((ModelDefinition2) definitionStore.getEntry(slotFlag & 1073741823, (byte) 58)).buildSlotModel((byte) -24);
						if (equipmentModel != null) {
							modelParts[partCount++] = equipmentModel;
						}
					}
				}

				ModelData mergedModel = new ModelData(modelParts, partCount);
				cachedModel = canvas2.createMesh3(mergedModel, finalFlags | 16384, -1264374835 * ModeIds.counter, 64, 768);

				int part;
				for (i = 0; i < 10; ++i) {
					for (part = 0; part < paletteSlots[i].length; ++part) {
						if (this.variants[i] < PlayerSync2.tables[i][part].length) {
							cachedModel.setPosition(paletteSlots[i][part], PlayerSync2.tables[i][part][this.variants[i]]);
						}
					}
				}

				for (i = 0; i < 10; ++i) {
					for (part = 0; part < PlayerSync.tileData[i].length; ++part) {
						if (this.frames[i] < recolourTable[i][part].length) {
							cachedModel.setScale(PlayerSync.tileData[i][part], recolourTable[i][part][this.frames[i]]);
						}
					}
				}

				cachedModel.setMode(modelFlags);
				synchronized (smallCache) {
					smallCache.put(cachedModel, -3547265966919115485L * this.hash);
				}
			}

			// Returns the pooled instance itself when there is no sequence.
			if (null == primarySeq) {
				return cachedModel;
			} else {
				Model workingModel = cachedModel.createClone((byte) 4, modelFlags, true);
				primarySeq.drawSecondary(workingModel, 0, 1525628993);
				return workingModel;
			}
		}
	}

	/**
	 * Same steps as buildEntityModel without the exception wrapper; only the constant arguments to
	 * the lookups and builders differ.
	 */
	public Model buildShadedModel(AbstractRenderer2 canvas2, int renderFlags, RequestWidget definitionStore, EntryStore animStateDefStore, ModelSprite spriteDefStore, ComponentFactory4 layoutFactory, ResultScorer modelLoader, SequencePlayer primarySeq) {
		if (this.replacementId * 1124944867 != -1) {
			ObjectDefinition3 transformDef = (ObjectDefinition3) animStateDefStore.getEntry(1124944867 * this.replacementId, (byte) 88);
			return transformDef.getModelForLocation(canvas2, renderFlags, layoutFactory, modelLoader, primarySeq, null, -1473566194);
		} else {
			int modelFlags = renderFlags;
			if (primarySeq != null) {
				modelFlags = renderFlags | primarySeq.getFlags((short) 979);
			}

			Model cachedModel;
			synchronized (smallCache) {
				cachedModel = (Model) smallCache.get(this.hash * -3547265966919115485L);
			}

			if (cachedModel == null || canvas2.compareDepth(cachedModel.getLevel(), modelFlags) != 0) {
				if (cachedModel != null) {
					modelFlags = canvas2.mergeState(modelFlags, cachedModel.getLevel());
				}

				int finalFlags = modelFlags;
				boolean missingParts = false;

				int i;
				for (i = 0; i < this.slotFlags.length; ++i) {
					int slotFlag = this.slotFlags[i];
					ModelFrame slotTexture = null;
					if ((slotFlag & 1073741824) != 0) {
						if (this.textures != null && this.textures[i] != null) {
							slotTexture = this.textures[i];
						}

						if (!((ObjectDefinition2) spriteDefStore.getEntry(slotFlag & 1073741823, (byte) 57)).isModelReadyLoose(this.mirrored, slotTexture, (byte) 38)) {
							missingParts = true;
						}
					} else if (0 != (slotFlag & -2147483648) && !((ModelDefinition2) definitionStore.getEntry(slotFlag & 1073741823, (byte) 109)).isSlotsLoaded((byte) -40)) {
						missingParts = true;
					}
				}

				// Returns null on any unloaded part, with no fallback.
				if (missingParts) {
					return null;
				}

				ModelData[] modelParts = new ModelData[this.slotFlags.length];
				int partCount = 0;

				for (i = 0; i < this.slotFlags.length; ++i) {
					int slotFlag = this.slotFlags[i];
					ModelFrame slotTexture = null;
					if (0 != (slotFlag & 1073741824)) {
						if (null != this.textures && this.textures[i] != null) {
							slotTexture = this.textures[i];
						}

						ModelData partData = ((ObjectDefinition2) spriteDefStore.getEntry(slotFlag & 1073741823, (byte) 97)).buildSimpleModel(this.mirrored, slotTexture, -1806215358);
						if (null != partData) {
							modelParts[partCount++] = partData;
						}
					} else if (0 != (slotFlag & -2147483648)) {
						ModelData equipmentModel = ((ModelDefinition2) definitionStore.getEntry(slotFlag & 1073741823, (byte) 95)).buildSlotModel((byte) 8);
						if (equipmentModel != null) {
							modelParts[partCount++] = equipmentModel;
						}
					}
				}

				ModelData mergedModel = new ModelData(modelParts, partCount);
				cachedModel = canvas2.createMesh3(mergedModel, finalFlags | 16384, -1264374835 * ModeIds.counter, 64, 768);

				int part;
				for (i = 0; i < 10; ++i) {
					for (part = 0; part < paletteSlots[i].length; ++part) {
						if (this.variants[i] < PlayerSync2.tables[i][part].length) {
							cachedModel.setPosition(paletteSlots[i][part], PlayerSync2.tables[i][part][this.variants[i]]);
						}
					}
				}

				for (i = 0; i < 10; ++i) {
					for (part = 0; part < PlayerSync.tileData[i].length; ++part) {
						if (this.frames[i] < recolourTable[i][part].length) {
							cachedModel.setScale(PlayerSync.tileData[i][part], recolourTable[i][part][this.frames[i]]);
						}
					}
				}

				cachedModel.setMode(modelFlags);
				synchronized (smallCache) {
					smallCache.put(cachedModel, -3547265966919115485L * this.hash);
				}
			}

			if (null == primarySeq) {
				return cachedModel;
			} else {
				// A sequence is drawn only on the model from createClone, built with the merged
				// flags.
				Model workingModel = cachedModel.createClone((byte) 4, modelFlags, true);
				primarySeq.drawSecondary(workingModel, 0, -2128715260);
				return workingModel;
			}
		}
	}

	/**
	 * Same steps as buildEntityModel without the exception wrapper; only the constant arguments to
	 * the lookups and builders differ.
	 */
	public Model buildTexturedModel(AbstractRenderer2 canvas2, int renderFlags, RequestWidget definitionStore, EntryStore animStateDefStore, ModelSprite spriteDefStore, ComponentFactory4 layoutFactory, ResultScorer modelLoader, SequencePlayer primarySeq) {
		if (this.replacementId * 1124944867 != -1) {
			ObjectDefinition3 transformDef = (ObjectDefinition3) animStateDefStore.getEntry(1124944867 * this.replacementId, (byte) 80);
			return transformDef.getModelForLocation(canvas2, renderFlags, layoutFactory, modelLoader, primarySeq, null, 308484090);
		} else {
			int modelFlags = renderFlags;
			if (primarySeq != null) {
				modelFlags = renderFlags | primarySeq.getFlags((short) 979);
			}

			Model cachedModel;
			synchronized (smallCache) {
				cachedModel = (Model) smallCache.get(this.hash * -3547265966919115485L);
			}

			if (cachedModel == null || canvas2.compareDepth(cachedModel.getLevel(), modelFlags) != 0) {
				if (cachedModel != null) {
					modelFlags = canvas2.mergeState(modelFlags, cachedModel.getLevel());
				}

				int finalFlags = modelFlags;
				boolean missingParts = false;

				int i;
				for (i = 0; i < this.slotFlags.length; ++i) {
					int slotFlag = this.slotFlags[i];
					ModelFrame slotTexture = null;
					if ((slotFlag & 1073741824) != 0) {
						if (this.textures != null && this.textures[i] != null) {
							slotTexture = this.textures[i];
						}

						if (!((ObjectDefinition2) spriteDefStore.getEntry(slotFlag & 1073741823, (byte) 79)).isModelReadyLoose(this.mirrored, slotTexture, (byte) 70)) {
							missingParts = true;
						}
					} else if (0 != (slotFlag & -2147483648) && !((ModelDefinition2) definitionStore.getEntry(slotFlag & 1073741823, (byte) 38)).isSlotsLoaded((byte) -52)) {
						missingParts = true;
					}
				}

				// Returns null on any unloaded part, and leaves the pool as it was.
				if (missingParts) {
					return null;
				}

				ModelData[] modelParts = new ModelData[this.slotFlags.length];
				int partCount = 0;

				for (i = 0; i < this.slotFlags.length; ++i) {
					int slotFlag = this.slotFlags[i];
					ModelFrame slotTexture = null;
					if (0 != (slotFlag & 1073741824)) {
						if (null != this.textures && this.textures[i] != null) {
							slotTexture = this.textures[i];
						}

						ModelData partData = ((ObjectDefinition2) spriteDefStore.getEntry(slotFlag & 1073741823, (byte) 52)).buildSimpleModel(this.mirrored, slotTexture, -1818297049);
						if (null != partData) {
							modelParts[partCount++] = partData;
						}
					} else if (0 != (slotFlag & -2147483648)) {
						ModelData equipmentModel = ((ModelDefinition2) definitionStore.getEntry(slotFlag & 1073741823, (byte) 94)).buildSlotModel((byte) 13);
						if (equipmentModel != null) {
							modelParts[partCount++] = equipmentModel;
						}
					}
				}

				ModelData mergedModel = new ModelData(modelParts, partCount);
				cachedModel = canvas2.createMesh3(mergedModel, finalFlags | 16384, -1264374835 * ModeIds.counter, 64, 768);

				int part;
				for (i = 0; i < 10; ++i) {
					for (part = 0; part < paletteSlots[i].length; ++part) {
						if (this.variants[i] < PlayerSync2.tables[i][part].length) {
							cachedModel.setPosition(paletteSlots[i][part], PlayerSync2.tables[i][part][this.variants[i]]);
						}
					}
				}

				for (i = 0; i < 10; ++i) {
					for (part = 0; part < PlayerSync.tileData[i].length; ++part) {
						if (this.frames[i] < recolourTable[i][part].length) {
							cachedModel.setScale(PlayerSync.tileData[i][part], recolourTable[i][part][this.frames[i]]);
						}
					}
				}

				// setMode runs before the put, so the stored model carries the flags later checks
				// compare against.
				cachedModel.setMode(modelFlags);
				synchronized (smallCache) {
					smallCache.put(cachedModel, -3547265966919115485L * this.hash);
				}
			}

			if (null == primarySeq) {
				return cachedModel;
			} else {
				Model workingModel = cachedModel.createClone((byte) 4, modelFlags, true);
				primarySeq.drawSecondary(workingModel, 0, 904244888);
				return workingModel;
			}
		}
	}

	/**
	 * Same steps as buildModelSimple. Overrides from primarySeq, flag gathering, the modelCache
	 * lookup with a cachedKey fallback, slot-aligned parts with transforms, and animation on the
	 * model from createClone all follow the same order.
	 */
	public Model buildModelFull(AbstractRenderer2 canvas2, int renderFlags, LoadingScreen definitionLoader, RequestWidget definitionStore, EntryStore animStateDefStore, ModelSprite spriteDefStore, ComponentFactory4 layoutFactory, ResultScorer modelLoader, SequencePlayer primarySeq, SequencePlayer secondarySeq, SequencePlayer[] tertiarySeqs, int[] rotationAngles, int animationFrame, boolean uniformScale, DefinitionLoader3 orientationSeq) {
		if (this.replacementId * 1124944867 != -1) {
			ObjectDefinition3 transformDef = (ObjectDefinition3) animStateDefStore.getEntry(this.replacementId * 1124944867, (byte) 64);
			return transformDef.getModelWithFlags(canvas2, renderFlags, definitionLoader, layoutFactory, modelLoader, primarySeq, secondarySeq, tertiarySeqs, rotationAngles, animationFrame, null, (byte) 34);
		} else {
			int modelFlags = renderFlags;
			long cacheKey = this.hash * -3547265966919115485L;
			int[] effectiveFlags = this.slotFlags;
			boolean needsOverride = false;
			boolean needsDeepCopy = false;
			SceneObjectDef animSeq;
			int i;
			if (null != primarySeq) {
				animSeq = primarySeq.getSequenceAlt((byte) 26);
				if (animSeq != null && (animSeq.offsetX * -1199309775 >= 0 || animSeq.sizeY * -1904404815 >= 0)) {
					// The copy is made only when an override half is on, so plain builds read
					// slotFlags directly.
					effectiveFlags = new int[this.slotFlags.length];

					for (i = 0; i < effectiveFlags.length; ++i) {
						effectiveFlags[i] = this.slotFlags[i];
					}

					if (animSeq.offsetX * -1199309775 >= 0 && orientationSeq.seedA * -1313621249 != -1) {
						needsOverride = true;
						if (-1199309775 * animSeq.offsetX == 65535) {
							effectiveFlags[-1313621249 * orientationSeq.seedA] = 0;

							for (i = 0; i < orientationSeq.secondaryIds.length; ++i) {
								effectiveFlags[orientationSeq.secondaryIds[i]] = 0;
							}

							cacheKey ^= -4294967296L;
						} else {
							effectiveFlags[-1313621249 * orientationSeq.seedA] = 1073741824 | animSeq.offsetX * -1199309775;

							for (i = 0; i < orientationSeq.secondaryIds.length; ++i) {
								effectiveFlags[orientationSeq.secondaryIds[i]] = 0;
							}

							cacheKey ^= (long) effectiveFlags[-1313621249 * orientationSeq.seedA] << 32;
						}
					}

					if (-1904404815 * animSeq.sizeY >= 0 && -1 != 1386925641 * orientationSeq.seedB) {
						needsDeepCopy = true;
						if (-1904404815 * animSeq.sizeY == 65535) {
							effectiveFlags[1386925641 * orientationSeq.seedB] = 0;

							for (i = 0; i < orientationSeq.extraIds.length; ++i) {
								effectiveFlags[orientationSeq.extraIds[i]] = 0;
							}

							cacheKey ^= 4294967295L;
						} else {
							effectiveFlags[orientationSeq.seedB * 1386925641] = animSeq.sizeY * -1904404815 | 1073741824;

							for (i = 0; i < orientationSeq.extraIds.length; ++i) {
								effectiveFlags[orientationSeq.extraIds[i]] = 0;
							}

							cacheKey ^= effectiveFlags[orientationSeq.seedB * 1386925641];
						}
					}
				}
			}

			boolean needsSequence = false;
			// From here on, i is the tertiary sequence count used by the overlay loop.
			i = null != tertiarySeqs ? tertiarySeqs.length : 0;

			int index;
			for (index = 0; index < i; ++index) {
				if (null != tertiarySeqs[index]) {
					modelFlags |= tertiarySeqs[index].getFlags((short) 979);
					needsSequence = true;
				}
			}

			if (primarySeq != null) {
				modelFlags |= primarySeq.getFlags((short) 979);
				needsSequence = true;
			}

			if (null != secondarySeq) {
				modelFlags |= secondarySeq.getFlags((short) 979);
				needsSequence = true;
			}

			boolean needsRotation = false;
			if (rotationAngles != null) {
				for (index = 0; index < rotationAngles.length; ++index) {
					if (rotationAngles[index] != -1) {
						modelFlags |= 32;
						needsRotation = true;
					}
				}
			}

			Model cachedModel;
			synchronized (modelCache) {
				cachedModel = (Model) modelCache.get(cacheKey);
			}

			ObjectDefinition5 transformDef = null;
			if (-1953226941 * this.animId != -1) {
				transformDef = (ObjectDefinition5) definitionLoader.getEntry(-1953226941 * this.animId, (byte) 65);
			}

			if (cachedModel == null || canvas2.compareDepth(cachedModel.getLevel(), modelFlags) != 0) {
				if (null != cachedModel) {
					modelFlags = canvas2.mergeState(modelFlags, cachedModel.getLevel());
				}

				boolean missingParts = false;

				int part;
				for (part = 0; part < effectiveFlags.length; ++part) {
					int slotFlag = effectiveFlags[part];
					ModelFrame slotTexture = null;
					boolean isOverridden = false;
					if (needsOverride) {
						if (-1313621249 * orientationSeq.seedA != part) {
							for (int scan = 0; scan < orientationSeq.secondaryIds.length; ++scan) {
								if (part == orientationSeq.secondaryIds[scan]) {
									isOverridden = true;
									break;
								}
							}
						} else {
							isOverridden = true;
						}
					}

					if (needsDeepCopy) {
						if (1386925641 * orientationSeq.seedB != part) {
							for (int scan = 0; scan < orientationSeq.extraIds.length; ++scan) {
								if (part == orientationSeq.extraIds[scan]) {
									isOverridden = true;
									break;
								}
							}
						} else {
							isOverridden = true;
						}
					}

					if (0 != (slotFlag & 1073741824)) {
						if (!isOverridden && null != this.textures && null != this.textures[part]) {
							slotTexture = this.textures[part];
						}

						if (!((ObjectDefinition2) spriteDefStore.getEntry(slotFlag & 1073741823, (byte) 89)).isModelReadyAt(this.mirrored, slotTexture, 16711935)) {
							missingParts = true;
						}
					} else if ((slotFlag & -2147483648) != 0 && !((ModelDefinition2) definitionStore.getEntry(slotFlag & 1073741823, (byte) 107)).isLoadedFor(1845917875)) {
						missingParts = true;
					}
				}

				// Parts still loading make this call fall back to the last stored full model or
				// return null.
				if (missingParts) {
					if (-1L != 2767305260827157921L * this.cachedKey) {
						synchronized (modelCache) {
							cachedModel = (Model) modelCache.get(this.cachedKey * 2767305260827157921L);
						}
					}

					if (null == cachedModel || canvas2.compareDepth(cachedModel.getLevel(), modelFlags) != 0) {
						return null;
					}
				} else {
					ModelData[] modelParts = new ModelData[effectiveFlags.length];

					for (int partIndex = 0; partIndex < effectiveFlags.length; ++partIndex) {
						int partFlag = effectiveFlags[partIndex];
						ModelFrame textureUV = null;
						boolean skipPart = isOverridden(partIndex, needsOverride, needsDeepCopy, orientationSeq);
						if ((partFlag & 1073741824) != 0) {
							if (!skipPart && this.textures != null && null != this.textures[partIndex]) {
								textureUV = this.textures[partIndex];
							}

							ModelData partData = ((ObjectDefinition2) spriteDefStore.getEntry(partFlag & 1073741823, (byte) 48)).buildModelTransformed(this.mirrored, textureUV, -1506345559);
							if (null != partData) {
								modelParts[partIndex] = partData;
							}
						} else if ((partFlag & -2147483648) != 0) {
							ModelData equipmentModel = ((ModelDefinition2) definitionStore.getEntry(partFlag & 1073741823, (byte) 84)).buildModel((byte) 0);
							if (null != equipmentModel) {
								modelParts[partIndex] = equipmentModel;
							}
						}
					}

					if (null != transformDef && null != transformDef.transforms) {
						for (part = 0; part < transformDef.transforms.length; ++part) {
							if (modelParts[part] != null) {
								int translateX = 0;
								int translateY = 0;
								int translateZ = 0;
								int rotateX = 0;
								int rotateY = 0;
								int rotateZ = 0;
								if (transformDef.transforms[part] != null) {
									translateX = transformDef.transforms[part][0];
									translateY = transformDef.transforms[part][1];
									translateZ = transformDef.transforms[part][2];
									// A stored rotation of 2 becomes 16 after the shift.
									rotateX = transformDef.transforms[part][3] << 3;
									rotateY = transformDef.transforms[part][4] << 3;
									rotateZ = transformDef.transforms[part][5] << 3;
								}

								if (0 != rotateX || 0 != rotateY || 0 != rotateZ) {
									modelParts[part].rotate(rotateX, rotateY, rotateZ);
								}

								if (0 != translateX || translateY != 0 || 0 != translateZ) {
									modelParts[part].translate(translateX, translateY, translateZ);
								}
							}
						}
					}

					ModelData mergedModel = new ModelData(modelParts, modelParts.length);
					cachedModel = canvas2.createMesh3(mergedModel, modelFlags | 16384, -1264374835 * ModeIds.counter, 64, 850);

					int layer;
					for (layer = 0; layer < 10; ++layer) {
						for (int entry = 0; entry < paletteSlots[layer].length; ++entry) {
							if (this.variants[layer] < PlayerSync2.tables[layer][entry].length) {
								cachedModel.setPosition(paletteSlots[layer][entry], PlayerSync2.tables[layer][entry][this.variants[layer]]);
							}
						}
					}

					for (layer = 0; layer < 10; ++layer) {
						for (int entry = 0; entry < PlayerSync.tileData[layer].length; ++entry) {
							if (this.frames[layer] < recolourTable[layer][entry].length) {
								cachedModel.setScale(PlayerSync.tileData[layer][entry], recolourTable[layer][entry][this.frames[layer]]);
							}
						}
					}

					cachedModel.clearBuffer();
					// Without uniformScale, the model serves only this call and cachedKey keeps
					// its previous value.
					if (uniformScale) {
						cachedModel.setMode(modelFlags);
						synchronized (modelCache) {
							modelCache.put(cachedModel, cacheKey);
						}

						this.cachedKey = 1587520481600274017L * cacheKey;
					}
				}
			}

			Model workingModel = cachedModel.createClone((byte) 4, modelFlags, true);
			if (needsSequence || needsRotation) {
				Canvas2[] overlayTransforms = null;
				if (transformDef != null) {
					overlayTransforms = transformDef.buildTransforms(1747004243);
				}

				int part;
				if (needsRotation && overlayTransforms != null) {
					for (part = 0; part < rotationAngles.length; ++part) {
						if (null != overlayTransforms[part]) {
							workingModel.setTexture(overlayTransforms[part], 1 << part, true);
						}
					}
				}

				part = 0;

				int seqFlagBit;
				for (seqFlagBit = 1; part < i; seqFlagBit <<= 1) {
					if (tertiarySeqs[part] != null) {
						tertiarySeqs[part].drawOverlay(workingModel, 0, seqFlagBit, (byte) 66);
					}

					++part;
				}

				int tempAngle;
				if (needsRotation) {
					for (part = 0; part < rotationAngles.length; ++part) {
						if (rotationAngles[part] != -1) {
							// The angle is wrapped into 0 to 16383, as in buildModel.
							tempAngle = rotationAngles[part] - animationFrame & 16383;
							Canvas2 rotationXform = new Canvas2();
							rotationXform.setAxisAngle(0.0F, 1.0F, 0.0F, AngleMath.radians(tempAngle));
							workingModel.setTexture(rotationXform, 1 << part, false);
						}
					}
				}

				if (needsRotation && overlayTransforms != null) {
					for (part = 0; part < rotationAngles.length; ++part) {
						if (overlayTransforms[part] != null) {
							workingModel.setTexture(overlayTransforms[part], 1 << part, false);
						}
					}
				}

				if (null != primarySeq && secondarySeq != null) {
					NodeIterator.addPairedTriangles(workingModel, primarySeq, secondarySeq, (byte) 0);
				} else if (null != primarySeq) {
					primarySeq.drawSecondary(workingModel, 0, -1894356932);
				} else if (secondarySeq != null) {
					secondarySeq.drawSecondary(workingModel, 0, -1942407128);
				}
			}

			return workingModel;
		}
	}

	/**
	 * Same steps as buildItemModel without the exception wrapper: three ids packed into the
	 * smallCache key, all three must be loaded, and up to three parts are packed.
	 */
	public Model buildTripleModel(AbstractRenderer2 canvas2, int renderFlags, RequestWidget definitionStore, SharedSession log, SequencePlayer primarySeq, int slotA, int slotB, int slotC) {
		int modelFlags = renderFlags;
		if (primarySeq != null) {
			modelFlags = renderFlags | primarySeq.getFlags((short) 979);
		}

		// Packing as in buildItemModel: slotC fills bits 32 and up, slotB bits 16 to 31 and slotA
		// bits 0 to 15, while both stay below 65536.
		long cacheKey = (long) slotC << 32 | slotB << 16 | slotA;
		Model cachedModel;
		synchronized (smallCache) {
			cachedModel = (Model) smallCache.get(cacheKey);
		}

		if (cachedModel == null || canvas2.compareDepth(cachedModel.getLevel(), modelFlags) != 0) {
			if (null != cachedModel) {
				modelFlags = canvas2.mergeState(modelFlags, cachedModel.getLevel());
			}

			int finalFlags = modelFlags;
			ModelData[] modelParts = new ModelData[3];
			int partCount = 0;
			// The || chain stops at the first unloaded definition and returns null.
			if (!((ModelDefinition2) definitionStore.getEntry(slotA, (byte) 60)).isSlotsLoaded((byte) -37) || !((ModelDefinition2) definitionStore.getEntry(slotB, (byte) 116)).isSlotsLoaded((byte) 52) || !((ModelDefinition2) definitionStore.getEntry(slotC, (byte) 41)).isSlotsLoaded((byte) -33)) {
				return null;
			}

			ModelData partA = ((ModelDefinition2) definitionStore.getEntry(slotA, (byte) 59)).buildSlotModel((byte) -8);
			if (null != partA) {
				modelParts[partCount++] = partA;
			}

			ModelData partB = ((ModelDefinition2) definitionStore.getEntry(slotB, (byte) 109)).buildSlotModel((byte) -75);
			if (partB != null) {
				modelParts[partCount++] = partB;
			}

			ModelData partC = ((ModelDefinition2) definitionStore.getEntry(slotC, (byte) 67)).buildSlotModel((byte) -92);
			if (partC != null) {
				modelParts[partCount++] = partC;
			}

			ModelData mergedModel = new ModelData(modelParts, partCount);
			cachedModel = canvas2.createMesh3(mergedModel, finalFlags | 16384, -1264374835 * ModeIds.counter, 64, 768);

			int layer;
			int entry;
			for (layer = 0; layer < 10; ++layer) {
				for (entry = 0; entry < paletteSlots[layer].length; ++entry) {
					if (this.variants[layer] < PlayerSync2.tables[layer][entry].length) {
						cachedModel.setPosition(paletteSlots[layer][entry], PlayerSync2.tables[layer][entry][this.variants[layer]]);
					}
				}
			}

			for (layer = 0; layer < 10; ++layer) {
				for (entry = 0; entry < PlayerSync.tileData[layer].length; ++entry) {
					if (this.frames[layer] < recolourTable[layer][entry].length) {
						cachedModel.setScale(PlayerSync.tileData[layer][entry], recolourTable[layer][entry][this.frames[layer]]);
					}
				}
			}

			cachedModel.setMode(modelFlags);
			synchronized (smallCache) {
				smallCache.put(cachedModel, cacheKey);
			}
		}

		// Returns the pooled instance itself when there is no sequence, and a model from
		// createClone with the sequence drawn otherwise.
		if (null == primarySeq) {
			return cachedModel;
		} else {
			Model workingModel = cachedModel.createClone((byte) 4, modelFlags, true);
			primarySeq.drawSecondary(workingModel, 0, -582501883);
			return workingModel;
		}
	}

	/**
	 * Same steps as buildItemModel without the exception wrapper; only the constant arguments to
	 * the lookups and builders differ.
	 */
	public Model buildTripleModelAlt(AbstractRenderer2 canvas2, int renderFlags, RequestWidget definitionStore, SharedSession log, SequencePlayer primarySeq, int slotA, int slotB, int slotC) {
		int modelFlags = renderFlags;
		if (primarySeq != null) {
			modelFlags = renderFlags | primarySeq.getFlags((short) 979);
		}

		long cacheKey = (long) slotC << 32 | slotB << 16 | slotA;
		Model cachedModel;
		synchronized (smallCache) {
			cachedModel = (Model) smallCache.get(cacheKey);
		}

		if (cachedModel == null || canvas2.compareDepth(cachedModel.getLevel(), modelFlags) != 0) {
			if (null != cachedModel) {
				modelFlags = canvas2.mergeState(modelFlags, cachedModel.getLevel());
			}

			int finalFlags = modelFlags;
			ModelData[] modelParts = new ModelData[3];
			int partCount = 0;
			// Returns null unless all three definitions are loaded, and nothing is stored.
			if (!((ModelDefinition2) definitionStore.getEntry(slotA, (byte) 119)).isSlotsLoaded((byte) -72) || !((ModelDefinition2) definitionStore.getEntry(slotB, (byte) 87)).isSlotsLoaded((byte) -68) || !((ModelDefinition2) definitionStore.getEntry(slotC, (byte) 118)).isSlotsLoaded((byte) 54)) {
				return null;
			}

			ModelData partA = ((ModelDefinition2) definitionStore.getEntry(slotA, (byte) 43)).buildSlotModel((byte) -47);
			if (null != partA) {
				modelParts[partCount++] = partA;
			}

			ModelData partB = ((ModelDefinition2) definitionStore.getEntry(slotB, (byte) 91)).buildSlotModel((byte) -121);
			if (partB != null) {
				modelParts[partCount++] = partB;
			}

			ModelData partC = ((ModelDefinition2) definitionStore.getEntry(slotC, (byte) 83)).buildSlotModel((byte) -70);
			if (partC != null) {
				modelParts[partCount++] = partC;
			}

			ModelData mergedModel = new ModelData(modelParts, partCount);
			cachedModel = canvas2.createMesh3(mergedModel, finalFlags | 16384, -1264374835 * ModeIds.counter, 64, 768);

			int layer;
			int entry;
			for (layer = 0; layer < 10; ++layer) {
				for (entry = 0; entry < paletteSlots[layer].length; ++entry) {
					if (this.variants[layer] < PlayerSync2.tables[layer][entry].length) {
						cachedModel.setPosition(paletteSlots[layer][entry], PlayerSync2.tables[layer][entry][this.variants[layer]]);
					}
				}
			}

			for (layer = 0; layer < 10; ++layer) {
				for (entry = 0; entry < PlayerSync.tileData[layer].length; ++entry) {
					if (this.frames[layer] < recolourTable[layer][entry].length) {
						cachedModel.setScale(PlayerSync.tileData[layer][entry], recolourTable[layer][entry][this.frames[layer]]);
					}
				}
			}

			cachedModel.setMode(modelFlags);
			synchronized (smallCache) {
				smallCache.put(cachedModel, cacheKey);
			}
		}

		if (null == primarySeq) {
			return cachedModel;
		} else {
			Model workingModel = cachedModel.createClone((byte) 4, modelFlags, true);
			primarySeq.drawSecondary(workingModel, 0, -1523711228);
			return workingModel;
		}
	}

	/**
	 * Same steps as buildItemModel without the exception wrapper; only the constant arguments to
	 * the lookups and builders differ.
	 */
	public Model buildTripleModelB(AbstractRenderer2 canvas2, int renderFlags, RequestWidget definitionStore, SharedSession log, SequencePlayer primarySeq, int slotA, int slotB, int slotC) {
		int modelFlags = renderFlags;
		if (primarySeq != null) {
			modelFlags = renderFlags | primarySeq.getFlags((short) 979);
		}

		long cacheKey = (long) slotC << 32 | slotB << 16 | slotA;
		Model cachedModel;
		synchronized (smallCache) {
			cachedModel = (Model) smallCache.get(cacheKey);
		}

		if (cachedModel == null || canvas2.compareDepth(cachedModel.getLevel(), modelFlags) != 0) {
			if (null != cachedModel) {
				modelFlags = canvas2.mergeState(modelFlags, cachedModel.getLevel());
			}

			int finalFlags = modelFlags;
			ModelData[] modelParts = new ModelData[3];
			int partCount = 0;
			// Returns null unless all three definitions are loaded, and nothing is stored.
			if (!((ModelDefinition2) definitionStore.getEntry(slotA, (byte) 68)).isSlotsLoaded((byte) -33) || !((ModelDefinition2) definitionStore.getEntry(slotB, (byte) 40)).isSlotsLoaded((byte) 16) || !((ModelDefinition2) definitionStore.getEntry(slotC, (byte) 41)).isSlotsLoaded((byte) 4)) {
				return null;
			}

			ModelData partA = ((ModelDefinition2) definitionStore.getEntry(slotA, (byte) 66)).buildSlotModel((byte) 10);
			if (null != partA) {
				modelParts[partCount++] = partA;
			}

			ModelData partB = ((ModelDefinition2) definitionStore.getEntry(slotB, (byte) 114)).buildSlotModel((byte) 14);
			if (partB != null) {
				modelParts[partCount++] = partB;
			}

			ModelData partC = ((ModelDefinition2) definitionStore.getEntry(slotC, (byte) 94)).buildSlotModel((byte) -101);
			if (partC != null) {
				modelParts[partCount++] = partC;
			}

			ModelData mergedModel = new ModelData(modelParts, partCount);
			cachedModel = canvas2.createMesh3(mergedModel, finalFlags | 16384, -1264374835 * ModeIds.counter, 64, 768);

			int layer;
			int entry;
			for (layer = 0; layer < 10; ++layer) {
				for (entry = 0; entry < paletteSlots[layer].length; ++entry) {
					if (this.variants[layer] < PlayerSync2.tables[layer][entry].length) {
						cachedModel.setPosition(paletteSlots[layer][entry], PlayerSync2.tables[layer][entry][this.variants[layer]]);
					}
				}
			}

			for (layer = 0; layer < 10; ++layer) {
				for (entry = 0; entry < PlayerSync.tileData[layer].length; ++entry) {
					if (this.frames[layer] < recolourTable[layer][entry].length) {
						cachedModel.setScale(PlayerSync.tileData[layer][entry], recolourTable[layer][entry][this.frames[layer]]);
					}
				}
			}

			cachedModel.setMode(modelFlags);
			synchronized (smallCache) {
				smallCache.put(cachedModel, cacheKey);
			}
		}

		if (null == primarySeq) {
			return cachedModel;
		} else {
			Model workingModel = cachedModel.createClone((byte) 4, modelFlags, true);
			primarySeq.drawSecondary(workingModel, 0, 1105904459);
			return workingModel;
		}
	}

	/**
	 * Also reports countUnmarked for modelCache only, like getModelCacheUsage.
	 */
	public static int getFrameCacheUsage() {
		synchronized (modelCache) {
			return modelCache.countUnmarked(-54318658);
		}
	}

	/**
	 * Same as setMirroredFlag without the exception wrapper.
	 */
	public void setMirroredValue(boolean vertical) {
		this.mirrored = vertical;
		this.updateHash((byte) 0);
	}

	/**
	 * Stores the new value in ModeIds.counter, which every later createMesh3 call receives, and
	 * then empties both pools. The order matters: models built under the old value would otherwise
	 * keep coming back from the pools.
	 */
	public static void setQuality(int quality) {
		ModeIds.counter = 1741535493 * quality;
		synchronized (smallCache) {
			smallCache.clear(-1416467787);
		}

		synchronized (modelCache) {
			modelCache.clear(-1258450557);
		}

	}

	/**
	 * Same effect as clearCaches: both pools are emptied, each under its own lock.
	 */
	public static void clearCacheEntries() {
		synchronized (modelCache) {
			modelCache.clear(-2108789950);
		}

		synchronized (smallCache) {
			smallCache.clear(-880204503);
		}

	}

	/**
	 * Passes limit to expireOlderThan on both pools in turn. What counts as older is defined by
	 * ObjectPool.
	 */
	public static void resizeCaches(int limit) {
		synchronized (modelCache) {
			modelCache.expireOlderThan(limit, -1201564992);
		}

		synchronized (smallCache) {
			smallCache.expireOlderThan(limit, -1410512268);
		}

	}

	/**
	 * Same steps as setSlotFromAob without the exception wrapper.
	 */
	public void setSlotAltC(int partIndex, int entryId, ModelSprite definitionStore) {
		if (entryId == -1) {
			this.slotFlags[partIndex] = 0;
			this.updateHash((byte) 0);
		} else {
			if (definitionStore.getEntry(entryId, (byte) 92) == null) {
				return;
			}

			this.slotFlags[partIndex] = entryId | 1073741824;
			this.updateHash((byte) 0);
		}
	}

	/**
	 * Same two removeFlagged calls as flushCaches.
	 */
	public static void evictCaches() {
		synchronized (modelCache) {
			modelCache.removeFlagged(-1140228700);
		}

		synchronized (smallCache) {
			smallCache.removeFlagged(-1140228700);
		}

	}

	/**
	 * Same two removeFlagged calls as flushCaches.
	 */
	public static void releaseCaches() {
		synchronized (modelCache) {
			modelCache.removeFlagged(-1140228700);
		}

		synchronized (smallCache) {
			smallCache.removeFlagged(-1140228700);
		}

	}

	/**
	 * Same steps as buildModelSimple: overrides, flag gathering, pooled or fallback base,
	 * slot-aligned parts with transforms, and animation on the model from createClone.
	 */
	public Model buildModelAlt(AbstractRenderer2 canvas2, int renderFlags, LoadingScreen definitionLoader, RequestWidget definitionStore, EntryStore animStateDefStore, ModelSprite spriteDefStore, ComponentFactory4 layoutFactory, ResultScorer modelLoader, SequencePlayer primarySeq, SequencePlayer secondarySeq, SequencePlayer[] tertiarySeqs, int[] rotationAngles, int animationFrame, boolean uniformScale, DefinitionLoader3 orientationSeq) {
		if (this.replacementId * 1124944867 != -1) {
			ObjectDefinition3 transformDef = (ObjectDefinition3) animStateDefStore.getEntry(this.replacementId * 1124944867, (byte) 38);
			return transformDef.getModelWithFlags(canvas2, renderFlags, definitionLoader, layoutFactory, modelLoader, primarySeq, secondarySeq, tertiarySeqs, rotationAngles, animationFrame, null, (byte) 10);
		} else {
			int modelFlags = renderFlags;
			long cacheKey = this.hash * -3547265966919115485L;
			int[] effectiveFlags = this.slotFlags;
			boolean needsOverride = false;
			boolean needsDeepCopy = false;
			SceneObjectDef animSeq;
			int i;
			if (null != primarySeq) {
				animSeq = primarySeq.getSequenceAlt((byte) 7);
				if (animSeq != null && (animSeq.offsetX * -1199309775 >= 0 || animSeq.sizeY * -1904404815 >= 0)) {
					effectiveFlags = new int[this.slotFlags.length];

					for (i = 0; i < effectiveFlags.length; ++i) {
						effectiveFlags[i] = this.slotFlags[i];
					}

					// The seedA override needs both a non-negative offsetX and a seedA other than
					// -1.
					if (animSeq.offsetX * -1199309775 >= 0 && orientationSeq.seedA * -1313621249 != -1) {
						needsOverride = true;
						if (-1199309775 * animSeq.offsetX == 65535) {
							effectiveFlags[-1313621249 * orientationSeq.seedA] = 0;

							for (i = 0; i < orientationSeq.secondaryIds.length; ++i) {
								effectiveFlags[orientationSeq.secondaryIds[i]] = 0;
							}

							cacheKey ^= -4294967296L;
						} else {
							effectiveFlags[-1313621249 * orientationSeq.seedA] = 1073741824 | animSeq.offsetX * -1199309775;

							for (i = 0; i < orientationSeq.secondaryIds.length; ++i) {
								effectiveFlags[orientationSeq.secondaryIds[i]] = 0;
							}

							cacheKey ^= (long) effectiveFlags[-1313621249 * orientationSeq.seedA] << 32;
						}
					}

					if (-1904404815 * animSeq.sizeY >= 0 && -1 != 1386925641 * orientationSeq.seedB) {
						needsDeepCopy = true;
						if (-1904404815 * animSeq.sizeY == 65535) {
							effectiveFlags[1386925641 * orientationSeq.seedB] = 0;

							for (i = 0; i < orientationSeq.extraIds.length; ++i) {
								effectiveFlags[orientationSeq.extraIds[i]] = 0;
							}

							cacheKey ^= 4294967295L;
						} else {
							effectiveFlags[orientationSeq.seedB * 1386925641] = animSeq.sizeY * -1904404815 | 1073741824;

							for (i = 0; i < orientationSeq.extraIds.length; ++i) {
								effectiveFlags[orientationSeq.extraIds[i]] = 0;
							}

							cacheKey ^= effectiveFlags[orientationSeq.seedB * 1386925641];
						}
					}
				}
			}

			boolean needsSequence = false;
			i = null != tertiarySeqs ? tertiarySeqs.length : 0;

			int index;
			for (index = 0; index < i; ++index) {
				if (null != tertiarySeqs[index]) {
					modelFlags |= tertiarySeqs[index].getFlags((short) 979);
					needsSequence = true;
				}
			}

			if (primarySeq != null) {
				modelFlags |= primarySeq.getFlags((short) 979);
				needsSequence = true;
			}

			if (null != secondarySeq) {
				modelFlags |= secondarySeq.getFlags((short) 979);
				needsSequence = true;
			}

			boolean needsRotation = false;
			if (rotationAngles != null) {
				for (index = 0; index < rotationAngles.length; ++index) {
					if (rotationAngles[index] != -1) {
						modelFlags |= 32;
						needsRotation = true;
					}
				}
			}

			Model cachedModel;
			synchronized (modelCache) {
				cachedModel = (Model) modelCache.get(cacheKey);
			}

			ObjectDefinition5 transformDef = null;
			if (-1953226941 * this.animId != -1) {
				transformDef = (ObjectDefinition5) definitionLoader.getEntry(-1953226941 * this.animId, (byte) 95);
			}

			if (cachedModel == null || canvas2.compareDepth(cachedModel.getLevel(), modelFlags) != 0) {
				if (null != cachedModel) {
					modelFlags = canvas2.mergeState(modelFlags, cachedModel.getLevel());
				}

				boolean missingParts = false;

				int part;
				for (part = 0; part < effectiveFlags.length; ++part) {
					int slotFlag = effectiveFlags[part];
					ModelFrame slotTexture = null;
					boolean isOverridden = false;
					if (needsOverride) {
						if (-1313621249 * orientationSeq.seedA != part) {
							for (int scan = 0; scan < orientationSeq.secondaryIds.length; ++scan) {
								if (part == orientationSeq.secondaryIds[scan]) {
									isOverridden = true;
									break;
								}
							}
						} else {
							isOverridden = true;
						}
					}

					if (needsDeepCopy) {
						if (1386925641 * orientationSeq.seedB != part) {
							for (int scan = 0; scan < orientationSeq.extraIds.length; ++scan) {
								if (part == orientationSeq.extraIds[scan]) {
									isOverridden = true;
									break;
								}
							}
						} else {
							isOverridden = true;
						}
					}

					if (0 != (slotFlag & 1073741824)) {
						if (!isOverridden && null != this.textures && null != this.textures[part]) {
							slotTexture = this.textures[part];
						}

						if (!((ObjectDefinition2) spriteDefStore.getEntry(slotFlag & 1073741823, (byte) 103)).isModelReadyAt(this.mirrored, slotTexture, 16711935)) {
							missingParts = true;
						}
					} else if ((slotFlag & -2147483648) != 0 && !((ModelDefinition2) definitionStore.getEntry(slotFlag & 1073741823, (byte) 71)).isLoadedFor(1679900166)) {
						missingParts = true;
					}
				}

				if (missingParts) {
					// Before giving up, the last complete model stored under cachedKey is tried.
					if (-1L != 2767305260827157921L * this.cachedKey) {
						synchronized (modelCache) {
							cachedModel = (Model) modelCache.get(this.cachedKey * 2767305260827157921L);
						}
					}

					if (null == cachedModel || canvas2.compareDepth(cachedModel.getLevel(), modelFlags) != 0) {
						return null;
					}
				} else {
					ModelData[] modelParts = new ModelData[effectiveFlags.length];

					for (int partIndex = 0; partIndex < effectiveFlags.length; ++partIndex) {
						int partFlag = effectiveFlags[partIndex];
						ModelFrame textureUV = null;
						boolean skipPart = isOverridden(partIndex, needsOverride, needsDeepCopy, orientationSeq);
						if ((partFlag & 1073741824) != 0) {
							if (!skipPart && this.textures != null && null != this.textures[partIndex]) {
								textureUV = this.textures[partIndex];
							}

							ModelData partData = ((ObjectDefinition2) spriteDefStore.getEntry(partFlag & 1073741823, (byte) 84)).buildModelTransformed(this.mirrored, textureUV, -2126713618);
							if (null != partData) {
								modelParts[partIndex] = partData;
							}
						} else if ((partFlag & -2147483648) != 0) {
							ModelData equipmentModel = ((ModelDefinition2) definitionStore.getEntry(partFlag & 1073741823, (byte) 37)).buildModel((byte) 0);
							if (null != equipmentModel) {
								modelParts[partIndex] = equipmentModel;
							}
						}
					}

					if (null != transformDef && null != transformDef.transforms) {
						for (part = 0; part < transformDef.transforms.length; ++part) {
							if (modelParts[part] != null) {
								int translateX = 0;
								int translateY = 0;
								int translateZ = 0;
								int rotateX = 0;
								int rotateY = 0;
								int rotateZ = 0;
								if (transformDef.transforms[part] != null) {
									translateX = transformDef.transforms[part][0];
									translateY = transformDef.transforms[part][1];
									translateZ = transformDef.transforms[part][2];
									rotateX = transformDef.transforms[part][3] << 3;
									rotateY = transformDef.transforms[part][4] << 3;
									rotateZ = transformDef.transforms[part][5] << 3;
								}

								if (0 != rotateX || 0 != rotateY || 0 != rotateZ) {
									modelParts[part].rotate(rotateX, rotateY, rotateZ);
								}

								if (0 != translateX || translateY != 0 || 0 != translateZ) {
									modelParts[part].translate(translateX, translateY, translateZ);
								}
							}
						}
					}

					ModelData mergedModel = new ModelData(modelParts, modelParts.length);
					cachedModel = canvas2.createMesh3(mergedModel, modelFlags | 16384, -1264374835 * ModeIds.counter, 64, 850);

					int layer;
					for (layer = 0; layer < 10; ++layer) {
						for (int entry = 0; entry < paletteSlots[layer].length; ++entry) {
							if (this.variants[layer] < PlayerSync2.tables[layer][entry].length) {
								cachedModel.setPosition(paletteSlots[layer][entry], PlayerSync2.tables[layer][entry][this.variants[layer]]);
							}
						}
					}

					for (layer = 0; layer < 10; ++layer) {
						for (int entry = 0; entry < PlayerSync.tileData[layer].length; ++entry) {
							if (this.frames[layer] < recolourTable[layer][entry].length) {
								cachedModel.setScale(PlayerSync.tileData[layer][entry], recolourTable[layer][entry][this.frames[layer]]);
							}
						}
					}

					cachedModel.clearBuffer();
					// Only builds made with uniformScale are pooled and remembered in cachedKey.
					if (uniformScale) {
						cachedModel.setMode(modelFlags);
						synchronized (modelCache) {
							modelCache.put(cachedModel, cacheKey);
						}

						this.cachedKey = 1587520481600274017L * cacheKey;
					}
				}
			}

			Model workingModel = cachedModel.createClone((byte) 4, modelFlags, true);
			if (needsSequence || needsRotation) {
				Canvas2[] overlayTransforms = null;
				if (transformDef != null) {
					overlayTransforms = transformDef.buildTransforms(1991256168);
				}

				int part;
				if (needsRotation && overlayTransforms != null) {
					for (part = 0; part < rotationAngles.length; ++part) {
						if (null != overlayTransforms[part]) {
							workingModel.setTexture(overlayTransforms[part], 1 << part, true);
						}
					}
				}

				part = 0;

				int seqFlagBit;
				for (seqFlagBit = 1; part < i; seqFlagBit <<= 1) {
					if (tertiarySeqs[part] != null) {
						tertiarySeqs[part].drawOverlay(workingModel, 0, seqFlagBit, (byte) 78);
					}

					++part;
				}

				int tempAngle;
				if (needsRotation) {
					for (part = 0; part < rotationAngles.length; ++part) {
						if (rotationAngles[part] != -1) {
							// The angle is wrapped into 0 to 16383 before the y-axis rotation is
							// built.
							tempAngle = rotationAngles[part] - animationFrame & 16383;
							Canvas2 rotationXform = new Canvas2();
							rotationXform.setAxisAngle(0.0F, 1.0F, 0.0F, AngleMath.radians(tempAngle));
							workingModel.setTexture(rotationXform, 1 << part, false);
						}
					}
				}

				if (needsRotation && overlayTransforms != null) {
					for (part = 0; part < rotationAngles.length; ++part) {
						if (overlayTransforms[part] != null) {
							workingModel.setTexture(overlayTransforms[part], 1 << part, false);
						}
					}
				}

				if (null != primarySeq && secondarySeq != null) {
					NodeIterator.addPairedTriangles(workingModel, primarySeq, secondarySeq, (byte) 0);
				} else if (null != primarySeq) {
					primarySeq.drawSecondary(workingModel, 0, -1712952733);
				} else if (secondarySeq != null) {
					secondarySeq.drawSecondary(workingModel, 0, 1423790221);
				}
			}

			return workingModel;
		}
	}

	/**
	 * Same two removeFlagged calls as flushCaches.
	 */
	public static void evictCachesUnused() {
		synchronized (modelCache) {
			modelCache.removeFlagged(-1140228700);
		}

		synchronized (smallCache) {
			smallCache.removeFlagged(-1140228700);
		}

	}

	/**
	 * Script operation that pops a component id from the int stack, finds that component through
	 * ItemRegistry.findComponent and pushes its componentValue, read through a fixed multiplier.
	 */
	static final void opLoadField(ScriptState state, int spare) {
		try {
			// The stack pointer is lowered inside the index expression, so the id is read from the
			// entry just popped.
			ComponentState component = ItemRegistry.findComponent(state.intStack[(state.stackPointer -= 1573196861) * -177921259], -1224718863);
			// The pointer is raised again inside the index, and the result is written one below
			// it.
			state.intStack[(state.stackPointer += 1573196861) * -177921259 - 1] = component.componentValue * -2045419161;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "xf.uj(" + ')');
		}
	}

	/**
	 * Script operation that stores a value into the current frame's fields. After lowering the
	 * stack pointer, it reads the field index at the new position and the value in the entry after
	 * it.
	 */
	static final void opStoreArray(ScriptState state, int spare) {
		try {
			state.stackPointer -= -1148573574;
			int index = state.intStack[-177921259 * state.stackPointer];
			int value = state.intStack[1 + -177921259 * state.stackPointer];
			// The index is not range-checked here, so an index outside fields throws and is
			// wrapped below.
			state.frame.fields[index] = value;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "xf.aiv(" + ')');
		}
	}

	/**
	 * Counts the bytes a UTF-8 encoding of the sequence needs, char by char: 1 up to 127, 2 up to
	 * 2047 and 3 above that. For example, "aé€" gives 1 + 2 + 3 = 6. Each char of a surrogate pair
	 * falls in the last branch and counts 3.
	 */
	public static int utf8Length(CharSequence sequence, int spare) {
		try {
			int length = sequence.length();
			int byteCount = 0;

			for (int index = 0; index < length; ++index) {
				char ch = sequence.charAt(index);
				if (ch <= 127) {
					++byteCount;
				} else if (ch <= 2047) {
					byteCount += 2;
				} else {
					byteCount += 3;
				}
			}

			// An empty sequence gives 0.
			return byteCount;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "xf.x(" + ')');
		}
	}

	/**
	 * Script operation that pops an id and pushes the result of looking it up in
	 * ClientHub.Globals.nameTable.
	 */
	static final void opLookupName(ScriptState state, int spare) {
		try {
			int id = state.intStack[(state.stackPointer -= 1573196861) * -177921259];
			state.intStack[(state.stackPointer += 1573196861) * -177921259 - 1] = ClientHub.Globals.nameTable.lookup(id, (byte) -118);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "xf.ayy(" + ')');
		}
	}
}
