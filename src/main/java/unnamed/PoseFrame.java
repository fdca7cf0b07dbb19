/*
 * Holds one blendable set of render values: encoded colour and frame ints, float scales and
 * factors, a position, a sequence and texture reference, and up to three weighted bone slots. A
 * frame is filled from a flag-gated byte layout read from a BufferReader, or patched field by
 * field from an EntityState, where a -1 or null getter result means "keep". interpolate and lerp
 * write a blend of two frames into a third, and copyFrom and set copy one frame into another. The
 * equality methods compare every field of two frames. The static methods at the end push to or pop
 * from a ScriptState's int and string stacks and use no frame state. Most methods rethrow any
 * RuntimeException through ModeKind.wrap with a short tag string.
 */
package unnamed;

public class PoseFrame {

	// int fields are kept multiplied by fixed keys and decoded on every read
	int colour;
	float translateX;
	float translateY;
	float scaleY;
	/**
	 * copyFrom, set and the applyOverrides variants write into this existing object with set,
	 * while resets and flag reads replace the field with a Bounds.create result, so it must be
	 * non-null before any copy.
	 */
	Bounds position;
	float sx;
	float sy;
	float sz;
	/**
	 * Written as value * 1769935705 and read back as tintColour * 1209664745, both in
	 * interpolation and in the equality methods.
	 */
	int tintColour;
	float bias;
	/**
	 * Written as value * -1094149073 and read back as frame * -738841905.
	 */
	int frame;
	float fade;
	float blend;
	float weight;
	float shadowStrength;
	// bone id per slot, -1 marks an empty slot
	int[] boneIds;
	/**
	 * Compared by reference in the equality methods and in the blend, so two equal but distinct
	 * objects still count as different.
	 */
	ActionHelper sequence;
	/**
	 * Can be null; the blend methods handle a null texture on the start frame explicitly.
	 */
	SceneNode2 texture;
	// weight of the bone in the same slot
	float[] boneWeights;

	/**
	 * Reads one id and weight pair into slot 0 only; slots 1 and 2 keep their values.
	 */
	public void readBone(BufferReader buffer) {
		readBoneEntry(buffer, 0, -686072287);
	}

	/**
	 * Same read as readBone, with any runtime failure rewrapped by ModeKind.wrap.
	 */
	public void readBoneChecked(BufferReader buffer, short guard) {
		try {
			readBoneEntry(buffer, 0, -686072287);
		} catch (RuntimeException ex) {
			throw ModeKind.wrap(ex, "xj.g(" + ')');
		}
	}

	/**
	 * Restores every field to its default and empties all three bone slots to id -1 and weight 0,
	 * so the arrays must already exist; the no-argument constructor allocates them before calling
	 * this.
	 */
	void resetDefaults(int guard) {
		try {
			tintColour = -276763481;
			position = Bounds.create(-50.0F, -60.0F, -50.0F);
			translateX = 1.1523438F;
			translateY = 0.69921875F;
			scaleY = 1.2F;
			colour = -447205144;
			frame = 0;
			sequence = MapScene.skyModel;
			weight = 1.0F;
			blend = 0.25F;
			fade = 1.0F;
			texture = InteractionState.menuCache;
			sx = 1.0F;
			sy = 0.0F;
			sz = 1.0F;
			bias = 0.0F;
			shadowStrength = 1.0F;
			// Both local names refer to the one field array, so the three writes clear slots 2, 1
			// and 0 of the same array.
			int[] ids = this.boneIds;
			int[] idsAlias = this.boneIds;
			this.boneIds[2] = -1;
			idsAlias[1] = -1;
			ids[0] = -1;
			float[] weights = this.boneWeights;
			float[] weightsAlias = this.boneWeights;
			this.boneWeights[2] = 0.0F;
			weightsAlias[1] = 0.0F;
			weights[0] = 0.0F;
		} catch (RuntimeException ex) {
			throw ModeKind.wrap(ex, "xj.x(" + ')');
		}
	}

	/**
	 * Copies every field from source; the encoded ints are copied raw because both frames use the
	 * same keys, and multiplying by 1 leaves them unchanged.
	 */
	void copyFrom(PoseFrame source, byte guard) {
		try {
			tintColour = 1 * source.tintColour;
			translateX = source.translateX;
			translateY = source.translateY;
			scaleY = source.scaleY;
			// Writes into this frame's own Bounds rather than sharing the source's, so changing
			// one frame's position later does not move the other.
			position.set(source.position);
			colour = 1 * source.colour;
			frame = 1 * source.frame;
			// sequence and texture are shared by reference, not copied.
			sequence = source.sequence;
			weight = source.weight;
			blend = source.blend;
			fade = source.fade;
			texture = source.texture;
			sx = source.sx;
			sy = source.sy;
			sz = source.sz;
			bias = source.bias;
			shadowStrength = source.shadowStrength;
			// Bone values are copied element by element, so the two frames keep separate arrays.
			this.boneIds[0] = source.boneIds[0];
			this.boneIds[1] = source.boneIds[1];
			this.boneIds[2] = source.boneIds[2];
			this.boneWeights[0] = source.boneWeights[0];
			this.boneWeights[1] = source.boneWeights[1];
			this.boneWeights[2] = source.boneWeights[2];
		} catch (RuntimeException ex) {
			throw ModeKind.wrap(ex, "xj.i(" + ')');
		}
	}

	/**
	 * Writes into this frame a blend of from and to at progress, where 0 reproduces from's floats
	 * and 1 reproduces to's. Every float uses from + (to - from) * progress; for example from 2.0
	 * and to 4.0 at 0.25 give 2.5. Progress is not clamped, so values outside 0..1 extrapolate.
	 */
	void interpolate(AbstractRenderer2 renderer, PoseFrame from, PoseFrame to, float progress, byte guard) {
		try {
			// Both colours are decoded, blended by scaleValue with progress scaled to 0..255 (0.5
			// gives 127.5), and the result is encoded again before it is stored.
			tintColour = FlagType.scaleValue(from.tintColour * 1209664745, 1209664745 * to.tintColour, 255.0F * progress, -1415316746) * 1769935705;
			translateY = from.translateY + (to.translateY - from.translateY) * progress;
			scaleY = progress * (to.scaleY - from.scaleY) + from.scaleY;
			translateX = from.translateX + progress * (to.translateX - from.translateX);
			fade = progress * (to.fade - from.fade) + from.fade;
			weight = (to.weight - from.weight) * progress + from.weight;
			blend = (to.blend - from.blend) * progress + from.blend;
			colour = FlagType.scaleValue(from.colour * 177363033, 177363033 * to.colour, progress * 255.0F, -1681342304) * 1352101865;
			// The frames are decoded, blended as floats and cut toward zero by the int cast: from
			// 10 to 13 at 0.5 gives 11.5, stored as 11, then encoded again.
			frame = -1094149073 * (int) (-738841905 * from.frame + progress * (to.frame * -738841905 - -738841905 * from.frame));
			// When both frames hold the same sequence, this frame's own sequence is left unchanged
			// rather than copied, and lerpMatrix also receives the current value as its last
			// argument.
			if (from.sequence != to.sequence) {
				sequence = renderer.lerpMatrix(from.sequence, to.sequence, progress, sequence);
			}

			// When the textures differ, the start frame's texture is used if it has one, and the
			// end frame's otherwise; blendAlpha gets progress * 255 with 255 in the first case and
			// 0 in the second, so one texture stands in for the whole change. When they are the
			// same object, this.texture is left unchanged.
			if (to.texture != from.texture) {
				if (from.texture == null) {
					this.texture = to.texture;
					if (null != this.texture) {
						this.texture.blendAlpha((int) (255.0F * progress), 0, -2053629213);
					}
				} else {
					this.texture = from.texture;
					if (null != this.texture) {
						this.texture.blendAlpha((int) (progress * 255.0F), 255, -2053629213);
					}
				}
			}

			sx = from.sx + (to.sx - from.sx) * progress;
			sy = from.sy + (to.sy - from.sy) * progress;
			sz = from.sz + (to.sz - from.sz) * progress;
			bias = progress * (to.bias - from.bias) + from.bias;
			shadowStrength = from.shadowStrength + (to.shadowStrength - from.shadowStrength) * progress;
			// The blended sum of all weights decides the bone case: a start total of 1.0 and an
			// end total of 0.0 give 0.5 at progress 0.5, and exactly 0.0 at progress 1.
			float fromTotal = from.boneWeights[2] + (from.boneWeights[0] + from.boneWeights[1]);
			float total = fromTotal + (to.boneWeights[2] + (to.boneWeights[0] + to.boneWeights[1]) - fromTotal) * progress;
			// A blended total of zero clears every slot, whatever ids the two frames held.
			if (total == 0.0F) {
				int[] ids = this.boneIds;
				int[] idsAlias = this.boneIds;
				this.boneIds[2] = -1;
				idsAlias[1] = -1;
				ids[0] = -1;
				float[] weights = this.boneWeights;
				float[] weightsAlias = this.boneWeights;
				this.boneWeights[2] = 0.0F;
				weightsAlias[1] = 0.0F;
				weights[0] = 0.0F;
			} else if (from.boneIds[0] == -1 && from.boneIds[1] == -1 && -1 == from.boneIds[2]) {
				for (int slot = 0; slot < 3; ++slot) {
					this.boneIds[slot] = to.boneIds[slot];
					if (-1 == this.boneIds[slot]) {
						this.boneWeights[slot] = 0.0F;
					} else {
						this.boneWeights[slot] = to.boneWeights[slot] * progress;
					}
				}
			} else if (-1 == to.boneIds[0] && -1 == to.boneIds[1] && to.boneIds[2] == -1) {
				for (int slot = 0; slot < 3; ++slot) {
					this.boneIds[slot] = from.boneIds[slot];
					if (-1 == this.boneIds[slot]) {
						this.boneWeights[slot] = 0.0F;
					} else {
						this.boneWeights[slot] = from.boneWeights[slot] * (1.0F - progress);
					}
				}
			} else {
				// merge the bones of both frames, summing the weights of shared ids
				float inverse = 1.0F - progress;
				int count = 0;
				// Six entries are enough because each frame contributes at most three bones.
				int[] mergedIds = new int[]{-1, -1, -1, -1, -1, -1};
				float[] mergedWeights = new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F};

				int existing;
				// Bones of the start frame with an id above -1 are packed to the front, scaled by
				// 1 - progress, and counted.
				for (existing = 0; existing < 3; ++existing) {
					if (from.boneIds[existing] > -1) {
						mergedIds[count] = from.boneIds[existing];
						mergedWeights[count++] = from.boneWeights[existing] * inverse;
					}
				}

				// existing fixes how many entries came from the start frame; only those are
				// searched for shared ids, and end-frame bones appended later are not.
				existing = count;

				for (int slot = 0; slot < 3; ++slot) {
					if (to.boneIds[slot] > -1) {
						float added = progress * to.boneWeights[slot];
						int search = 0;

						boolean matched;
						// The search walks the start entries; a different id at the last of them
						// appends the end bone at count and leaves matched false. Example: start
						// ids {5, 7} at 0.5 give {5: 0.3, 7: 0.2}; end id 7 with weight 0.5
						// matches index 1, while end id 9 is appended as {9: 0.25}.
						while (true) {
							if (search < existing) {
								if (mergedIds[search] != to.boneIds[slot]) {
									if (search == existing - 1) {
										mergedIds[count] = to.boneIds[slot];
										mergedWeights[count++] = added;
									}

									++search;
									continue;
								}

								matched = true;
								break;
							}

							matched = false;
							break;
						}

						boolean found = matched;
						if (found) {
							// A matched id gets its scaled end weight added to the start entry, so
							// in the example id 7 ends at 0.2 + 0.25 = 0.45.
							int match = 0;

							while (true) {
								if (match < existing) {
									if (mergedIds[match] != to.boneIds[slot]) {
										++match;
										continue;
									}

									mergedWeights[match] += added;
								}

								break;
							}
						}
					}
				}

				int start = 0;
				float topTotal;
				float scale;
				int index;
				// more than three bones: keep the first three after sorting and rescale them to the full total
				if (count > 3) {
					topTotal = 0.0F;
					scale = 0.0F;

					for (index = start; index < count; ++index) {
						scale += mergedWeights[index];
					}

					SortedState.sortByKey(mergedWeights, mergedIds, start, count - 1, 1956365402);

					for (index = start; index < 3; ++index) {
						topTotal += mergedWeights[index];
					}

					// Turns the sum of all merged weights into a factor over the sum of the first
					// three after sorting: a total of 1.0 and a sum of 0.8 give 1.25, so the kept
					// weights add up to the full total again.
					scale /= topTotal;

					for (index = start; index < 3; ++index) {
						mergedWeights[index] *= scale;
					}
				}

				// With fewer than three merged bones, the spare slots take the initial -1 ids and
				// 0 weights.
				for (index = start; index < 3; ++index) {
					this.boneIds[index] = mergedIds[index];
					this.boneWeights[index] = mergedWeights[index];
				}
			}
		} catch (RuntimeException ex) {
			throw ModeKind.wrap(ex, "xj.u(" + ')');
		}
	}

	/**
	 * Reads one flags byte, then, for each flag bit set, the field it gates, in this order: tint
	 * int, three unsigned shorts, three signed shorts for the position, colour int, frame short
	 * and sequence short. A clear bit sets that field's default. Weights, factors, bones and
	 * texture are not touched.
	 */
	public void readFrameFlagged(BufferReader buffer, MapScene scene, byte guard) {
		try {
			int flags = buffer.readUnsignedByte(1257299865);
			// The tint and the three scaled shorts are applied only when the detail option reads 1
			// and the renderer reports at least one level.
			if (ClientHub.pendingBuffer.detailOption.getValue(1808420908) == 1 && Dimensions.renderer.getLevelCount() > 0) {
				// Each mask is decoded from BitFlag by multiplying with 317465231 before it is
				// tested against the byte.
				if (0 != (flags & BitFlag.TINT_COLOUR.value * 317465231)) {
					tintColour = buffer.readIntMixedB((byte) -8) * 1769935705;
				} else {
					tintColour = -276763481;
				}

				if (0 != (flags & 317465231 * BitFlag.TRANSLATE_X.value)) {
					// Each unsigned short is divided by 256, so 384 gives 1.5, and any value lies
					// between 0 and just under 256.
					translateX = (float) buffer.readUnsignedShort((byte) 0) / 256.0F;
				} else {
					translateX = 1.1523438F;
				}

				if ((flags & BitFlag.TRANSLATE_Y.value * 317465231) != 0) {
					translateY = (float) buffer.readUnsignedShort((byte) 0) / 256.0F;
				} else {
					translateY = 0.69921875F;
				}

				if (0 != (flags & 317465231 * BitFlag.SCALE_Y.value)) {
					scaleY = (float) buffer.readUnsignedShort((byte) 0) / 256.0F;
				} else {
					scaleY = 1.2F;
				}
			} else {
				// Each present field is still read and discarded, so the position, colour, frame
				// and sequence that follow start at the right byte; the four fields then take
				// their defaults.
				if (0 != (flags & 317465231 * BitFlag.TINT_COLOUR.value)) {
					buffer.readIntMixedB((byte) 4);
				}

				if (0 != (flags & BitFlag.TRANSLATE_X.value * 317465231)) {
					buffer.readUnsignedShort((byte) 0);
				}

				if ((flags & 317465231 * BitFlag.TRANSLATE_Y.value) != 0) {
					buffer.readUnsignedShort((byte) 0);
				}

				if (0 != (flags & BitFlag.SCALE_Y.value * 317465231)) {
					buffer.readUnsignedShort((byte) 0);
				}

				tintColour = -276763481;
				scaleY = 1.2F;
				translateY = 0.69921875F;
				translateX = 1.1523438F;
			}

			if ((flags & 317465231 * BitFlag.POSITION.value) != 0) {
				// Three signed shorts, each -32768..32767, are passed to Bounds.create in read
				// order.
				position = Bounds.create((float) buffer.readShortSigned(1847849765), (float) buffer.readShortSigned(1425710775), (float) buffer.readShortSigned(1936000612));
			} else {
				position = Bounds.create(-50.0F, -60.0F, -50.0F);
			}

			if (0 != (flags & 317465231 * BitFlag.COLOUR.value)) {
				colour = buffer.readIntMixedB((byte) 64) * 1352101865;
			} else {
				colour = -447205144;
			}

			if (0 != (flags & BitFlag.FRAME.value * 317465231)) {
				frame = buffer.readUnsignedShort((byte) 0) * -1094149073;
			} else {
				frame = 0;
			}

			// The id is resolved by the scene's loadModel; without the bit the shared
			// MapScene.skyModel is used.
			if ((flags & 317465231 * BitFlag.SEQUENCE.value) != 0) {
				sequence = scene.loadModel(buffer.readUnsignedShort((byte) 0), -607503482);
			} else {
				sequence = MapScene.skyModel;
			}

		} catch (RuntimeException ex) {
			throw ModeKind.wrap(ex, "xj.h(" + ')');
		}
	}

	/**
	 * Reads three floats, in the order weight, blend, fade; the order must match the writer.
	 */
	public void readSpeeds(BufferReader buffer, byte guard) {
		try {
			weight = buffer.readFloatB(464822678);
			blend = buffer.readFloatB(1239736518);
			fade = buffer.readFloatB(551873059);
		} catch (RuntimeException ex) {
			throw ModeKind.wrap(ex, "xj.e(" + ')');
		}
	}

	/**
	 * Allocates the bone arrays before resetDefaults runs, because that method writes into them.
	 */
	public PoseFrame() {
		try {
			sx = 1.0F;
			sy = 0.0F;
			sz = 1.0F;
			bias = 0.0F;
			shadowStrength = 1.0F;
			boneIds = new int[]{-1, -1, -1};
			boneWeights = new float[]{0.0F, 0.0F, 0.0F};
			this.resetDefaults(-1225672401);
		} catch (RuntimeException ex) {
			throw ModeKind.wrap(ex, "xj.<init>(" + ')');
		}
	}

	/**
	 * Overwrites only the fields for which the state reports a value, treating -1, -1.0F or null
	 * as absent; each getter is called once to test and once to read.
	 */
	void applyOverrides(MapScene scene, EntityState state, int guard) {
		try {
			// Under a low detail setting the first four fields keep their current values here,
			// whereas the flag reads reset them to defaults.
			if (ClientHub.pendingBuffer.detailOption.getValue(665922863) == 1 && Dimensions.renderer.getLevelCount() > 0) {
				if (state.getStateIdValue(-1106774367) != -1) {
					tintColour = state.getStateIdValue(-1425076248) * 1769935705;
				}

				if (state.getSpeedAt(-573623686) != -1.0F) {
					translateX = state.getSpeedAt(-573623686);
				}

				if (state.getOffsetX(1835615656) != -1.0F) {
					translateY = state.getOffsetX(1548149859);
				}

				if (state.getOffsetY(376178662) != -1.0F) {
					scaleY = state.getOffsetY(1207102970);
				}
			}

			// Copies the state's bounds into the existing position object instead of sharing it.
			if (state.getExtra(312612182) != null) {
				position.set(state.getExtra(1879270273));
			}

			if (state.getTickCount(1720316356) != -1) {
				colour = state.getTickCount(1855692811) * 1352101865;
			}

			if (state.getTimeoutSigned((byte) 30) != -1) {
				frame = state.getTimeoutSigned((byte) 38) * -1094149073;
			}

			if (state.getAngleAt(-1514576204) != -1.0F) {
				blend = state.getAngleAt(-1574926820);
			}

			if (state.getRate(-1003063602) != -1.0F) {
				fade = state.getRate(-581282617);
			}

			if (state.getWeight(-169303483) != -1.0F) {
				weight = state.getWeight(-169303483);
			}

			if (state.getLimitValue(-2142985304) != -1) {
				sequence = scene.loadModel(state.getLimitValue(-1863823388), -1272216137);
			}

			// The texture is rebuilt from four state values through getRegionC, and the shared
			// static SpotEffect.sharedCount is written, encoded, just before that call.
			if (state.getSeedValue(-1845877578) != -1) {
				int seed = state.getSeedValue(-1746299629);
				int colourValue = state.getColour(-1161926012);
				int mode = state.getModeSigned((byte) 16);
				int count = state.getCount(-2130858808);
				SpotEffect.sharedCount = state.getDelay(492231264) * -1011815301;
				texture = scene.getRegionC(seed, colourValue, mode, count, -625376796);
			}

			// Each bone slot is replaced only when the state gives a real index for it; the weight
			// is read only in that case, so a slot can keep an old weight with a new id only if
			// both come from the state.
			if (state.getIndexAt(0, -1419056245) != -1) {
				boneIds[0] = state.getIndexAt(0, -1419056245);
				boneWeights[0] = state.getValueAt(0, (byte) -52);
			}

			if (state.getIndexAt(1, -1419056245) != -1) {
				boneIds[1] = state.getIndexAt(1, -1419056245);
				boneWeights[1] = state.getValueAt(1, (byte) -69);
			}

			if (state.getIndexAt(2, -1419056245) != -1) {
				boneIds[2] = state.getIndexAt(2, -1419056245);
				boneWeights[2] = state.getValueAt(2, (byte) -68);
			}

		} catch (RuntimeException ex) {
			throw ModeKind.wrap(ex, "xj.t(" + ')');
		}
	}

	/**
	 * Reads ten bytes: an unsigned short id, three signed shorts, and a final unsigned short
	 * stored encoded into the shared SpotEffect.sharedCount. The texture is then set to the
	 * scene's getRegionC result for the first four values.
	 */
	public void readTransform(BufferReader buffer, MapScene scene, byte guard) {
		try {
			int id = buffer.readUnsignedShort((byte) 0);
			int first = buffer.readShortSigned(1793300998);
			int second = buffer.readShortSigned(1285056124);
			int third = buffer.readShortSigned(1229019120);
			SpotEffect.sharedCount = -1011815301 * buffer.readUnsignedShort((byte) 0);
			texture = scene.getRegionC(id, first, second, third, -599676116);
		} catch (RuntimeException ex) {
			throw ModeKind.wrap(ex, "xj.j(" + ')');
		}
	}

	/**
	 * Compares every field: encoded ints after decoding, floats with ==, so 0.0 equals -0.0 and
	 * NaN never matches, and sequence and texture by reference.
	 */
	boolean matches(PoseFrame other, byte guard) {
		try {
			return 1209664745 * tintColour == other.tintColour * 1209664745 && translateX == other.translateX && other.translateY == translateY && scaleY == other.scaleY && other.blend == blend && weight == other.weight && other.fade == fade && 177363033 * colour == 177363033 * other.colour && frame * -738841905 == -738841905 * other.frame && sequence == other.sequence && other.texture == texture && sx == other.sx && sy == other.sy && sz == other.sz && bias == other.bias && shadowStrength == other.shadowStrength && boneIds[0] == other.boneIds[0] && boneIds[1] == other.boneIds[1] && boneIds[2] == other.boneIds[2] && other.boneWeights[0] == boneWeights[0] && other.boneWeights[1] == boneWeights[1] && other.boneWeights[2] == boneWeights[2];
		} catch (RuntimeException ex) {
			throw ModeKind.wrap(ex, "xj.z(" + ')');
		}
	}

	/**
	 * The id comes from an unsigned short, so it is 0..65535 and never the -1 empty marker; slot
	 * must be 0, 1 or 2 or the array write throws.
	 */
	void readBoneEntry(BufferReader buffer, int slot, int guard) {
		try {
			boneIds[slot] = buffer.readUnsignedShort((byte) 0);
			boneWeights[slot] = buffer.readFloatB(866398112);
		} catch (RuntimeException ex) {
			throw ModeKind.wrap(ex, "xj.s(" + ')');
		}
	}

	/**
	 * Returns the decoded colour.
	 */
	public int getColour(int guard) {
		try {
			return colour * 177363033;
		} catch (RuntimeException ex) {
			throw ModeKind.wrap(ex, "xj.y(" + ')');
		}
	}

	/**
	 * Returns the shared texture reference itself, which may be null.
	 */
	public SceneNode2 getTexture(int guard) {
		try {
			return texture;
		} catch (RuntimeException ex) {
			throw ModeKind.wrap(ex, "xj.f(" + ')');
		}
	}

	/**
	 * Sets the same defaults as resetDefaults, without the exception wrapper.
	 */
	void clearState() {
		tintColour = -276763481;
		position = Bounds.create(-50.0F, -60.0F, -50.0F);
		translateX = 1.1523438F;
		translateY = 0.69921875F;
		scaleY = 1.2F;
		colour = -447205144;
		frame = 0;
		sequence = MapScene.skyModel;
		weight = 1.0F;
		blend = 0.25F;
		fade = 1.0F;
		texture = InteractionState.menuCache;
		sx = 1.0F;
		sy = 0.0F;
		sz = 1.0F;
		bias = 0.0F;
		shadowStrength = 1.0F;
		int[] ids = this.boneIds;
		int[] idsAlias = this.boneIds;
		this.boneIds[2] = -1;
		idsAlias[1] = -1;
		ids[0] = -1;
		float[] weights = this.boneWeights;
		float[] weightsAlias = this.boneWeights;
		this.boneWeights[2] = 0.0F;
		weightsAlias[1] = 0.0F;
		weights[0] = 0.0F;
	}

	/**
	 * Same defaults as clearState.
	 */
	void initDefaults() {
		tintColour = -276763481;
		position = Bounds.create(-50.0F, -60.0F, -50.0F);
		translateX = 1.1523438F;
		translateY = 0.69921875F;
		scaleY = 1.2F;
		colour = -447205144;
		frame = 0;
		sequence = MapScene.skyModel;
		weight = 1.0F;
		blend = 0.25F;
		fade = 1.0F;
		texture = InteractionState.menuCache;
		sx = 1.0F;
		sy = 0.0F;
		sz = 1.0F;
		bias = 0.0F;
		shadowStrength = 1.0F;
		int[] ids = this.boneIds;
		int[] idsAlias = this.boneIds;
		this.boneIds[2] = -1;
		idsAlias[1] = -1;
		ids[0] = -1;
		float[] weights = this.boneWeights;
		float[] weightsAlias = this.boneWeights;
		this.boneWeights[2] = 0.0F;
		weightsAlias[1] = 0.0F;
		weights[0] = 0.0F;
	}

	/**
	 * Same defaults as clearState; despite the name, tintColour and colour get their encoded
	 * defaults, not zero.
	 */
	void zeroState() {
		tintColour = -276763481;
		position = Bounds.create(-50.0F, -60.0F, -50.0F);
		translateX = 1.1523438F;
		translateY = 0.69921875F;
		scaleY = 1.2F;
		colour = -447205144;
		frame = 0;
		sequence = MapScene.skyModel;
		weight = 1.0F;
		blend = 0.25F;
		fade = 1.0F;
		texture = InteractionState.menuCache;
		sx = 1.0F;
		sy = 0.0F;
		sz = 1.0F;
		bias = 0.0F;
		shadowStrength = 1.0F;
		int[] ids = this.boneIds;
		int[] idsAlias = this.boneIds;
		this.boneIds[2] = -1;
		idsAlias[1] = -1;
		ids[0] = -1;
		float[] weights = this.boneWeights;
		float[] weightsAlias = this.boneWeights;
		this.boneWeights[2] = 0.0F;
		weightsAlias[1] = 0.0F;
		weights[0] = 0.0F;
	}

	/**
	 * Same copy as copyFrom, without the wrapper; this.position must already exist.
	 */
	void set(PoseFrame source) {
		tintColour = 1 * source.tintColour;
		translateX = source.translateX;
		translateY = source.translateY;
		scaleY = source.scaleY;

		position.set(source.position);

		colour = 1 * source.colour;
		frame = 1 * source.frame;
		sequence = source.sequence;
		weight = source.weight;
		blend = source.blend;
		fade = source.fade;
		texture = source.texture;
		sx = source.sx;
		sy = source.sy;
		sz = source.sz;
		bias = source.bias;
		shadowStrength = source.shadowStrength;
		boneIds[0] = source.boneIds[0];
		boneIds[1] = source.boneIds[1];
		boneIds[2] = source.boneIds[2];
		boneWeights[0] = source.boneWeights[0];
		boneWeights[1] = source.boneWeights[1];
		boneWeights[2] = source.boneWeights[2];
	}

	/**
	 * Same blend as interpolate without the wrapper: with a = 0.5 and b = 1.5 for fade, t = 0.5
	 * gives 1.0.
	 */
	void lerp(AbstractRenderer2 renderer, PoseFrame a, PoseFrame b, float t) {
		tintColour = FlagType.scaleValue(a.tintColour * 1209664745, 1209664745 * b.tintColour, 255.0F * t, -1580073503) * 1769935705;

		translateY = a.translateY + (b.translateY - a.translateY) * t;
		scaleY = t * (b.scaleY - a.scaleY) + a.scaleY;
		translateX = a.translateX + t * (b.translateX - a.translateX);
		fade = t * (b.fade - a.fade) + a.fade;
		weight = (b.weight - a.weight) * t + a.weight;
		blend = (b.blend - a.blend) * t + a.blend;
		colour = FlagType.scaleValue(a.colour * 177363033, 177363033 * b.colour, t * 255.0F, -1743703280) * 1352101865;
		frame = -1094149073 * (int) (-738841905 * a.frame + t * (b.frame * -738841905 - -738841905 * a.frame));
		if (a.sequence != b.sequence) {
			sequence = renderer.lerpMatrix(a.sequence, b.sequence, t, sequence);
		}

		if (b.texture != a.texture) {
			if (a.texture == null) {
				this.texture = b.texture;
				if (null != this.texture) {
					this.texture.blendAlpha((int) (255.0F * t), 0, -2053629213);
				}
			} else {
				this.texture = a.texture;
				if (null != this.texture) {
					this.texture.blendAlpha((int) (t * 255.0F), 255, -2053629213);
				}
			}
		}

		sx = a.sx + (b.sx - a.sx) * t;
		sy = a.sy + (b.sy - a.sy) * t;
		sz = a.sz + (b.sz - a.sz) * t;
		bias = t * (b.bias - a.bias) + a.bias;
		shadowStrength = a.shadowStrength + (b.shadowStrength - a.shadowStrength) * t;
		float fromTotal = a.boneWeights[2] + (a.boneWeights[0] + a.boneWeights[1]);
		float total = fromTotal + (b.boneWeights[2] + (b.boneWeights[0] + b.boneWeights[1]) - fromTotal) * t;
		if (total == 0.0F) {
			int[] ids = this.boneIds;
			int[] idsAlias = this.boneIds;
			this.boneIds[2] = -1;
			idsAlias[1] = -1;
			ids[0] = -1;
			float[] weights = this.boneWeights;
			float[] weightsAlias = this.boneWeights;
			this.boneWeights[2] = 0.0F;
			weightsAlias[1] = 0.0F;
			weights[0] = 0.0F;
		} else if (a.boneIds[0] == -1 && a.boneIds[1] == -1 && -1 == a.boneIds[2]) {
			for (int slot = 0; slot < 3; ++slot) {
				this.boneIds[slot] = b.boneIds[slot];
				if (-1 == this.boneIds[slot]) {
					this.boneWeights[slot] = 0.0F;
				} else {
					// A start frame with no bones fades the end bones in, so a weight 0.6 at t 0.5
					// becomes 0.3.
					this.boneWeights[slot] = b.boneWeights[slot] * t;
				}
			}
		} else if (-1 == b.boneIds[0] && -1 == b.boneIds[1] && b.boneIds[2] == -1) {
			for (int slot = 0; slot < 3; ++slot) {
				this.boneIds[slot] = a.boneIds[slot];
				if (-1 == this.boneIds[slot]) {
					this.boneWeights[slot] = 0.0F;
				} else {
					this.boneWeights[slot] = a.boneWeights[slot] * (1.0F - t);
				}
			}
		} else {
			// merge the bones of both frames, summing the weights of shared ids
			float inverse = 1.0F - t;
			int count = 0;
			int[] mergedIds = new int[]{-1, -1, -1, -1, -1, -1};
			float[] mergedWeights = new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F};

			int existing;
			for (existing = 0; existing < 3; ++existing) {
				if (a.boneIds[existing] > -1) {
					mergedIds[count] = a.boneIds[existing];
					mergedWeights[count++] = a.boneWeights[existing] * inverse;
				}
			}

			existing = count;

			for (int slot = 0; slot < 3; ++slot) {
				if (b.boneIds[slot] > -1) {
					float added = t * b.boneWeights[slot];
					int search = 0;

					boolean matched;
					while (true) {
						if (search < existing) {
							if (mergedIds[search] != b.boneIds[slot]) {
								if (search == existing - 1) {
									mergedIds[count] = b.boneIds[slot];
									mergedWeights[count++] = added;
								}

								++search;
								continue;
							}

							matched = true;
							break;
						}

						matched = false;
						break;
					}

					boolean found = matched;
					if (found) {
						int match = 0;

						while (true) {
							if (match < existing) {
								if (mergedIds[match] != b.boneIds[slot]) {
									++match;
									continue;
								}

								mergedWeights[match] += added;
							}

							break;
						}
					}
				}
			}

			int start = 0;
			float topTotal;
			float scale;
			int index;
			// more than three bones: keep the first three after sorting and rescale them to the full total
			if (count > 3) {
				topTotal = 0.0F;
				scale = 0.0F;

				for (index = start; index < count; ++index) {
					scale += mergedWeights[index];
				}

				// Four merged bones summing to 1.0 whose first three after sorting sum to 0.9 are
				// rescaled by about 1.11, and the fourth is dropped.
				SortedState.sortByKey(mergedWeights, mergedIds, start, count - 1, -1351255847);

				for (index = start; index < 3; ++index) {
					topTotal += mergedWeights[index];
				}

				scale /= topTotal;

				for (index = start; index < 3; ++index) {
					mergedWeights[index] *= scale;
				}
			}

			for (index = start; index < 3; ++index) {
				this.boneIds[index] = mergedIds[index];
				this.boneWeights[index] = mergedWeights[index];
			}
		}

	}

	/**
	 * Reads the same flag-gated layout as readFrameFlagged, under the same detail condition.
	 */
	public void readFrame(BufferReader buffer, MapScene scene) {
		int flags = buffer.readUnsignedByte(1898495492);
		if (ClientHub.pendingBuffer.detailOption.getValue(1266694121) == 1 && Dimensions.renderer.getLevelCount() > 0) {
			if (0 != (flags & BitFlag.TINT_COLOUR.value * 317465231)) {
				tintColour = buffer.readIntMixedB((byte) 32) * 1769935705;
			} else {
				tintColour = -276763481;
			}

			if (0 != (flags & 317465231 * BitFlag.TRANSLATE_X.value)) {
				translateX = (float) buffer.readUnsignedShort((byte) 0) / 256.0F;
			} else {
				translateX = 1.1523438F;
			}

			if ((flags & BitFlag.TRANSLATE_Y.value * 317465231) != 0) {
				translateY = (float) buffer.readUnsignedShort((byte) 0) / 256.0F;
			} else {
				translateY = 0.69921875F;
			}

			if (0 != (flags & 317465231 * BitFlag.SCALE_Y.value)) {
				scaleY = (float) buffer.readUnsignedShort((byte) 0) / 256.0F;
			} else {
				scaleY = 1.2F;
			}
		} else {
			if (0 != (flags & 317465231 * BitFlag.TINT_COLOUR.value)) {
				buffer.readIntMixedB((byte) -18);
			}

			if (0 != (flags & BitFlag.TRANSLATE_X.value * 317465231)) {
				buffer.readUnsignedShort((byte) 0);
			}

			if ((flags & 317465231 * BitFlag.TRANSLATE_Y.value) != 0) {
				buffer.readUnsignedShort((byte) 0);
			}

			if (0 != (flags & BitFlag.SCALE_Y.value * 317465231)) {
				buffer.readUnsignedShort((byte) 0);
			}

			tintColour = -276763481;
			scaleY = 1.2F;
			translateY = 0.69921875F;
			translateX = 1.1523438F;
		}

		if ((flags & 317465231 * BitFlag.POSITION.value) != 0) {
			position = Bounds.create((float) buffer.readShortSigned(-619017947), (float) buffer.readShortSigned(-57336017), (float) buffer.readShortSigned(-224561566));
		} else {
			position = Bounds.create(-50.0F, -60.0F, -50.0F);
		}

		if (0 != (flags & 317465231 * BitFlag.COLOUR.value)) {
			colour = buffer.readIntMixedB((byte) -18) * 1352101865;
		} else {
			colour = -447205144;
		}

		if (0 != (flags & BitFlag.FRAME.value * 317465231)) {
			frame = buffer.readUnsignedShort((byte) 0) * -1094149073;
		} else {
			frame = 0;
		}

		if ((flags & 317465231 * BitFlag.SEQUENCE.value) != 0) {
			sequence = scene.loadModel(buffer.readUnsignedShort((byte) 0), -1788185793);
		} else {
			sequence = MapScene.skyModel;
		}

	}

	/**
	 * Only the flag read runs here, not resetDefaults, so weight, blend and fade stay 0.0 and
	 * texture stays null until set elsewhere.
	 */
	public PoseFrame(BufferReader buffer, MapScene scene) {
		try {
			sx = 1.0F;
			sy = 0.0F;
			sz = 1.0F;
			bias = 0.0F;
			shadowStrength = 1.0F;
			boneIds = new int[]{-1, -1, -1};
			boneWeights = new float[]{0.0F, 0.0F, 0.0F};
			this.readFrameFlagged(buffer, scene, (byte) 39);
		} catch (RuntimeException ex) {
			throw ModeKind.wrap(ex, "xj.<init>(" + ')');
		}
	}

	/**
	 * Same field-by-field comparison as matches, without the wrapper.
	 */
	boolean equalsFrame(PoseFrame other) {
		return 1209664745 * tintColour == other.tintColour * 1209664745 && translateX == other.translateX && other.translateY == translateY && scaleY == other.scaleY && other.blend == blend && weight == other.weight && other.fade == fade && 177363033 * colour == 177363033 * other.colour && frame * -738841905 == -738841905 * other.frame && sequence == other.sequence && other.texture == texture && sx == other.sx && sy == other.sy && sz == other.sz && bias == other.bias && shadowStrength == other.shadowStrength && boneIds[0] == other.boneIds[0] && boneIds[1] == other.boneIds[1] && boneIds[2] == other.boneIds[2] && other.boneWeights[0] == boneWeights[0] && other.boneWeights[1] == boneWeights[1] && other.boneWeights[2] == boneWeights[2];
	}

	/**
	 * Reads the same three floats in the same order as readSpeeds.
	 */
	public void readFades(BufferReader buffer) {
		weight = buffer.readFloatB(190807377);
		blend = buffer.readFloatB(2084128450);
		fade = buffer.readFloatB(177341160);
	}

	/**
	 * Same three-float read as readSpeeds.
	 */
	public void readWeights(BufferReader buffer) {
		weight = buffer.readFloatB(1863448549);
		blend = buffer.readFloatB(846064242);
		fade = buffer.readFloatB(1876609704);
	}

	/**
	 * Returns the decoded colour, the same value as getColour.
	 */
	public int getHue() {
		return colour * 177363033;
	}

	/**
	 * Reads the same layout as readFrameFlagged; no extra value is read.
	 */
	public void readFrameWithSeed(BufferReader buffer, MapScene scene) {
		int flags = buffer.readUnsignedByte(1078668746);
		if (ClientHub.pendingBuffer.detailOption.getValue(-914842302) == 1 && Dimensions.renderer.getLevelCount() > 0) {
			if (0 != (flags & BitFlag.TINT_COLOUR.value * 317465231)) {
				tintColour = buffer.readIntMixedB((byte) -57) * 1769935705;
			} else {
				tintColour = -276763481;
			}

			if (0 != (flags & 317465231 * BitFlag.TRANSLATE_X.value)) {
				translateX = (float) buffer.readUnsignedShort((byte) 0) / 256.0F;
			} else {
				translateX = 1.1523438F;
			}

			if ((flags & BitFlag.TRANSLATE_Y.value * 317465231) != 0) {
				translateY = (float) buffer.readUnsignedShort((byte) 0) / 256.0F;
			} else {
				translateY = 0.69921875F;
			}

			if (0 != (flags & 317465231 * BitFlag.SCALE_Y.value)) {
				scaleY = (float) buffer.readUnsignedShort((byte) 0) / 256.0F;
			} else {
				scaleY = 1.2F;
			}
		} else {
			if (0 != (flags & 317465231 * BitFlag.TINT_COLOUR.value)) {
				buffer.readIntMixedB((byte) 90);
			}

			if (0 != (flags & BitFlag.TRANSLATE_X.value * 317465231)) {
				buffer.readUnsignedShort((byte) 0);
			}

			if ((flags & 317465231 * BitFlag.TRANSLATE_Y.value) != 0) {
				buffer.readUnsignedShort((byte) 0);
			}

			if (0 != (flags & BitFlag.SCALE_Y.value * 317465231)) {
				buffer.readUnsignedShort((byte) 0);
			}

			tintColour = -276763481;
			scaleY = 1.2F;
			translateY = 0.69921875F;
			translateX = 1.1523438F;
		}

		if ((flags & 317465231 * BitFlag.POSITION.value) != 0) {
			position = Bounds.create((float) buffer.readShortSigned(-259424246), (float) buffer.readShortSigned(256063907), (float) buffer.readShortSigned(-76013759));
		} else {
			position = Bounds.create(-50.0F, -60.0F, -50.0F);
		}

		if (0 != (flags & 317465231 * BitFlag.COLOUR.value)) {
			colour = buffer.readIntMixedB((byte) -16) * 1352101865;
		} else {
			colour = -447205144;
		}

		if (0 != (flags & BitFlag.FRAME.value * 317465231)) {
			frame = buffer.readUnsignedShort((byte) 0) * -1094149073;
		} else {
			frame = 0;
		}

		if ((flags & 317465231 * BitFlag.SEQUENCE.value) != 0) {
			sequence = scene.loadModel(buffer.readUnsignedShort((byte) 0), -272269832);
		} else {
			sequence = MapScene.skyModel;
		}

	}

	/**
	 * Same ten-byte read as readTransform, including the write to SpotEffect.sharedCount.
	 */
	public void readTransformAlt(BufferReader buffer, MapScene scene) {
		int id = buffer.readUnsignedShort((byte) 0);
		int first = buffer.readShortSigned(-573659381);
		int second = buffer.readShortSigned(-62538447);
		int third = buffer.readShortSigned(804944427);
		SpotEffect.sharedCount = -1011815301 * buffer.readUnsignedShort((byte) 0);
		texture = scene.getRegionC(id, first, second, third, -209947612);
	}

	/**
	 * Fills bone slot 0 only, as readBone does.
	 */
	public void readBoneDefault(BufferReader buffer) {
		readBoneEntry(buffer, 0, -686072287);
	}

	/**
	 * Fills bone slot 0 only.
	 */
	public void readBoneSimple(BufferReader buffer) {
		readBoneEntry(buffer, 0, -686072287);
	}

	public void readSpeedsSimple(BufferReader buffer) {
		weight = buffer.readFloatB(1892247525);
		blend = buffer.readFloatB(804699191);
		fade = buffer.readFloatB(648230875);
	}

	/**
	 * Same layout and detail condition as readFrameFlagged.
	 */
	public void readFrameWithFlags(BufferReader buffer, MapScene scene) {
		int flags = buffer.readUnsignedByte(1898171251);
		if (ClientHub.pendingBuffer.detailOption.getValue(-1793921203) == 1 && Dimensions.renderer.getLevelCount() > 0) {
			if (0 != (flags & BitFlag.TINT_COLOUR.value * 317465231)) {
				tintColour = buffer.readIntMixedB((byte) -29) * 1769935705;
			} else {
				tintColour = -276763481;
			}

			if (0 != (flags & 317465231 * BitFlag.TRANSLATE_X.value)) {
				translateX = (float) buffer.readUnsignedShort((byte) 0) / 256.0F;
			} else {
				translateX = 1.1523438F;
			}

			if ((flags & BitFlag.TRANSLATE_Y.value * 317465231) != 0) {
				translateY = (float) buffer.readUnsignedShort((byte) 0) / 256.0F;
			} else {
				translateY = 0.69921875F;
			}

			if (0 != (flags & 317465231 * BitFlag.SCALE_Y.value)) {
				scaleY = (float) buffer.readUnsignedShort((byte) 0) / 256.0F;
			} else {
				scaleY = 1.2F;
			}
		} else {
			if (0 != (flags & 317465231 * BitFlag.TINT_COLOUR.value)) {
				buffer.readIntMixedB((byte) 7);
			}

			if (0 != (flags & BitFlag.TRANSLATE_X.value * 317465231)) {
				buffer.readUnsignedShort((byte) 0);
			}

			if ((flags & 317465231 * BitFlag.TRANSLATE_Y.value) != 0) {
				buffer.readUnsignedShort((byte) 0);
			}

			if (0 != (flags & BitFlag.SCALE_Y.value * 317465231)) {
				buffer.readUnsignedShort((byte) 0);
			}

			tintColour = -276763481;
			scaleY = 1.2F;
			translateY = 0.69921875F;
			translateX = 1.1523438F;
		}

		if ((flags & 317465231 * BitFlag.POSITION.value) != 0) {
			position = Bounds.create((float) buffer.readShortSigned(407581425), (float) buffer.readShortSigned(345005950), (float) buffer.readShortSigned(-376505357));
		} else {
			position = Bounds.create(-50.0F, -60.0F, -50.0F);
		}

		if (0 != (flags & 317465231 * BitFlag.COLOUR.value)) {
			colour = buffer.readIntMixedB((byte) 48) * 1352101865;
		} else {
			colour = -447205144;
		}

		if (0 != (flags & BitFlag.FRAME.value * 317465231)) {
			frame = buffer.readUnsignedShort((byte) 0) * -1094149073;
		} else {
			frame = 0;
		}

		if ((flags & 317465231 * BitFlag.SEQUENCE.value) != 0) {
			sequence = scene.loadModel(buffer.readUnsignedShort((byte) 0), 44508321);
		} else {
			sequence = MapScene.skyModel;
		}

	}

	/**
	 * Reads one id and weight pair into the given slot, which must be 0..2.
	 */
	void readBoneAt(BufferReader buffer, int slot) {
		boneIds[slot] = buffer.readUnsignedShort((byte) 0);
		boneWeights[slot] = buffer.readFloatB(1850112217);
	}

	/**
	 * Same ten-byte read as readTransform.
	 */
	public void readTransformBasic(BufferReader buffer, MapScene scene) {
		int id = buffer.readUnsignedShort((byte) 0);
		int first = buffer.readShortSigned(764710512);
		int second = buffer.readShortSigned(-5690743);
		int third = buffer.readShortSigned(-572924910);
		SpotEffect.sharedCount = -1011815301 * buffer.readUnsignedShort((byte) 0);
		texture = scene.getRegionC(id, first, second, third, 410238333);
	}

	/**
	 * Same comparison as equalsFrame.
	 */
	boolean isEqualTo(PoseFrame other) {
		return 1209664745 * tintColour == other.tintColour * 1209664745 && translateX == other.translateX && other.translateY == translateY && scaleY == other.scaleY && other.blend == blend && weight == other.weight && other.fade == fade && 177363033 * colour == 177363033 * other.colour && frame * -738841905 == -738841905 * other.frame && sequence == other.sequence && other.texture == texture && sx == other.sx && sy == other.sy && sz == other.sz && bias == other.bias && shadowStrength == other.shadowStrength && boneIds[0] == other.boneIds[0] && boneIds[1] == other.boneIds[1] && boneIds[2] == other.boneIds[2] && other.boneWeights[0] == boneWeights[0] && other.boneWeights[1] == boneWeights[1] && other.boneWeights[2] == boneWeights[2];
	}

	/**
	 * Same slot read as readBoneAt.
	 */
	void readBoneSlot(BufferReader buffer, int slot) {
		boneIds[slot] = buffer.readUnsignedShort((byte) 0);
		boneWeights[slot] = buffer.readFloatB(-16470082);
	}

	/**
	 * Same ten-byte read as readTransform.
	 */
	public void readTransformExt(BufferReader buffer, MapScene scene) {
		int id = buffer.readUnsignedShort((byte) 0);
		int first = buffer.readShortSigned(1763163619);
		int second = buffer.readShortSigned(664335099);
		int third = buffer.readShortSigned(258131897);
		SpotEffect.sharedCount = -1011815301 * buffer.readUnsignedShort((byte) 0);
		texture = scene.getRegionC(id, first, second, third, -92231479);
	}

	/**
	 * Same ten-byte read as readTransform.
	 */
	public void readTransformFull(BufferReader buffer, MapScene scene) {
		int id = buffer.readUnsignedShort((byte) 0);
		int first = buffer.readShortSigned(-147016992);
		int second = buffer.readShortSigned(1613932137);
		int third = buffer.readShortSigned(125585997);
		SpotEffect.sharedCount = -1011815301 * buffer.readUnsignedShort((byte) 0);
		texture = scene.getRegionC(id, first, second, third, -349018982);
	}

	/**
	 * Returns the shared texture reference, possibly null.
	 */
	public SceneNode2 textureRef() {
		return texture;
	}

	/**
	 * Same ten-byte read as readTransform.
	 */
	public void readTransformAlt2(BufferReader buffer, MapScene scene) {
		int id = buffer.readUnsignedShort((byte) 0);
		int first = buffer.readShortSigned(463368473);
		int second = buffer.readShortSigned(2076458781);
		int third = buffer.readShortSigned(1868947424);
		SpotEffect.sharedCount = -1011815301 * buffer.readUnsignedShort((byte) 0);
		texture = scene.getRegionC(id, first, second, third, -1794486854);
	}

	/**
	 * Same override rules as applyOverrides, without the wrapper.
	 */
	void applyOverridesAlt(MapScene scene, EntityState state) {
		if (ClientHub.pendingBuffer.detailOption.getValue(587874350) == 1 && Dimensions.renderer.getLevelCount() > 0) {
			if (state.getStateIdValue(-1801905648) != -1) {
				tintColour = state.getStateIdValue(-1682460196) * 1769935705;
			}

			if (state.getSpeedAt(-573623686) != -1.0F) {
				translateX = state.getSpeedAt(-573623686);
			}

			if (state.getOffsetX(1293540480) != -1.0F) {
				translateY = state.getOffsetX(1735869214);
			}

			if (state.getOffsetY(2052132348) != -1.0F) {
				scaleY = state.getOffsetY(1545833158);
			}
		}

		if (state.getExtra(306978378) != null) {
			position.set(state.getExtra(1993257474));
		}

		if (state.getTickCount(1498599944) != -1) {
			colour = state.getTickCount(-1261773406) * 1352101865;
		}

		if (state.getTimeoutSigned((byte) -22) != -1) {
			frame = state.getTimeoutSigned((byte) 60) * -1094149073;
		}

		if (state.getAngleAt(-1455025938) != -1.0F) {
			blend = state.getAngleAt(-1411363015);
		}

		if (state.getRate(-836813689) != -1.0F) {
			fade = state.getRate(-432267867);
		}

		if (state.getWeight(-169303483) != -1.0F) {
			weight = state.getWeight(-169303483);
		}

		if (state.getLimitValue(-1737232181) != -1) {
			sequence = scene.loadModel(state.getLimitValue(-1809683919), 476159704);
		}

		if (state.getSeedValue(-1880545450) != -1) {
			int seed = state.getSeedValue(-1968987471);
			int colourValue = state.getColour(243122082);
			int mode = state.getModeSigned((byte) 16);
			int count = state.getCount(2057537215);
			SpotEffect.sharedCount = state.getDelay(555174588) * -1011815301;
			texture = scene.getRegionC(seed, colourValue, mode, count, -853815523);
		}

		if (state.getIndexAt(0, -1419056245) != -1) {
			boneIds[0] = state.getIndexAt(0, -1419056245);
			boneWeights[0] = state.getValueAt(0, (byte) -110);
		}

		if (state.getIndexAt(1, -1419056245) != -1) {
			boneIds[1] = state.getIndexAt(1, -1419056245);
			boneWeights[1] = state.getValueAt(1, (byte) -89);
		}

		if (state.getIndexAt(2, -1419056245) != -1) {
			boneIds[2] = state.getIndexAt(2, -1419056245);
			boneWeights[2] = state.getValueAt(2, (byte) -53);
		}

	}

	/**
	 * Fills bone slot 0 only.
	 */
	public void readBoneBasic(BufferReader buffer) {
		readBoneEntry(buffer, 0, -686072287);
	}

	/**
	 * Same override rules as applyOverrides.
	 */
	void applyOverridesBasic(MapScene scene, EntityState state) {
		if (ClientHub.pendingBuffer.detailOption.getValue(-2085159872) == 1 && Dimensions.renderer.getLevelCount() > 0) {
			if (state.getStateIdValue(-1067055778) != -1) {
				tintColour = state.getStateIdValue(-1098610541) * 1769935705;
			}

			if (state.getSpeedAt(-573623686) != -1.0F) {
				translateX = state.getSpeedAt(-573623686);
			}

			if (state.getOffsetX(766719661) != -1.0F) {
				translateY = state.getOffsetX(984317422);
			}

			if (state.getOffsetY(-438432871) != -1.0F) {
				scaleY = state.getOffsetY(1377982602);
			}
		}

		if (state.getExtra(73627687) != null) {
			position.set(state.getExtra(1745457796));
		}

		if (state.getTickCount(-1781542644) != -1) {
			colour = state.getTickCount(708453182) * 1352101865;
		}

		if (state.getTimeoutSigned((byte) -3) != -1) {
			frame = state.getTimeoutSigned((byte) -10) * -1094149073;
		}

		if (state.getAngleAt(-2054199192) != -1.0F) {
			blend = state.getAngleAt(-1916729543);
		}

		if (state.getRate(-752479101) != -1.0F) {
			fade = state.getRate(1488198246);
		}

		if (state.getWeight(-169303483) != -1.0F) {
			weight = state.getWeight(-169303483);
		}

		if (state.getLimitValue(-1993726509) != -1) {
			sequence = scene.loadModel(state.getLimitValue(-1729177157), -1785828633);
		}

		if (state.getSeedValue(-1937048862) != -1) {
			int seed = state.getSeedValue(-1923816094);
			int colourValue = state.getColour(-1591289214);
			int mode = state.getModeSigned((byte) 16);
			int count = state.getCount(1006159140);
			SpotEffect.sharedCount = state.getDelay(1589677084) * -1011815301;
			texture = scene.getRegionC(seed, colourValue, mode, count, -840964572);
		}

		if (state.getIndexAt(0, -1419056245) != -1) {
			boneIds[0] = state.getIndexAt(0, -1419056245);
			boneWeights[0] = state.getValueAt(0, (byte) -6);
		}

		if (state.getIndexAt(1, -1419056245) != -1) {
			boneIds[1] = state.getIndexAt(1, -1419056245);
			boneWeights[1] = state.getValueAt(1, (byte) -72);
		}

		if (state.getIndexAt(2, -1419056245) != -1) {
			boneIds[2] = state.getIndexAt(2, -1419056245);
			boneWeights[2] = state.getValueAt(2, (byte) -13);
		}

	}

	/**
	 * Returns the texture reference itself, not a copy.
	 */
	public SceneNode2 textureCopy() {
		return texture;
	}

	/**
	 * Same slot read as readBoneAt.
	 */
	void readBoneSlotAlt(BufferReader buffer, int slot) {
		boneIds[slot] = buffer.readUnsignedShort((byte) 0);
		boneWeights[slot] = buffer.readFloatB(206940043);
	}

	/**
	 * Returns the same reference as textureRef.
	 */
	public SceneNode2 textureAlias() {
		return texture;
	}

	/**
	 * Grows the encoded string stack size and stores into its new top slot the string constant
	 * chosen by the current constant slot.
	 */
	static final void pushSlotValue(ScriptState state, int guard) {
		try {
			state.stringStack[(state.stringStackSize += 489510131) * 717743163 - 1] = state.stringConstants[state.constantIndices[54201311 * state.constantSlot]];
		} catch (RuntimeException ex) {
			throw ModeKind.wrap(ex, "xj.al(" + ')');
		}
	}

	/**
	 * Pops one int id; its upper sixteen bits choose the widget type, so id 327683 selects
	 * widgetTypes[5], while the whole id goes to ItemRegistry.lookup.
	 */
	static final void callFunction(ScriptState state, int guard) {
		try {
			int id = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
			ScriptOps9.setNameFromStack(ItemRegistry.lookup(id, -775980635), PlaneTable.widgetTypes[id >> 16], state, 2122659915);
		} catch (RuntimeException ex) {
			throw ModeKind.wrap(ex, "xj.qd(" + ')');
		}
	}

	/**
	 * Takes two ints off the stack, read at the new size and the next index, and passes them with
	 * action 5 and an empty string to addObjectMenuEntry; nothing is printed here.
	 */
	static final void printMessage(ScriptState state, byte guard) {
		try {
			state.intStackSize -= -1148573574;
			SceneRegion.addObjectMenuEntry(5, state.intStack[-177921259 * state.intStackSize], state.intStack[-177921259 * state.intStackSize + 1], "", 1092032325);
		} catch (RuntimeException ex) {
			throw ModeKind.wrap(ex, "xj.avo(" + ')');
		}
	}

	/**
	 * Pushes 1 when the toggle option is enabled and 0 otherwise.
	 */
	static final void pushBooleanFlag(ScriptState state, int guard) {
		try {
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ClientHub.pendingBuffer.toggleOption.isEnabled(-1555667962) ? 1 : 0;
		} catch (RuntimeException ex) {
			throw ModeKind.wrap(ex, "xj.ays(" + ')');
		}
	}

	/**
	 * Pops two ints and one string; the name must begin with an allowed character, have 1 to 10
	 * characters and be accepted by trySubmit, and any failed check throws and is rewrapped below.
	 */
	static final void validateAndSetName(ScriptState state, int guard) {
		try {
			state.intStackSize -= -1148573574;
			String name = (String) state.stringStack[(state.stringStackSize -= 489510131) * 717743163];
			int first = state.intStack[state.intStackSize * -177921259];
			int second = state.intStack[1 + -177921259 * state.intStackSize];
			if (!ObjectDefinition.isAllowedChar(name.charAt(0), 1624310833)) {
				throw new RuntimeException();
			} else if (!name.isEmpty() && name.length() <= 10) {
				if (!AgeComparator.sharedHandle.trySubmit(name, first, second, 385999247)) {
					throw new RuntimeException();
				}
			} else {
				throw new RuntimeException();
			}
		} catch (RuntimeException ex) {
			throw ModeKind.wrap(ex, "xj.bcf(" + ')');
		}
	}

	/**
	 * Maps a style to a size code: null or any decoded code other than 5 gives 12, and code 5
	 * gives 20.
	 */
	static final int getStyleCode(ButtonStyle style, int guard) {
		try {
			if (style == null) {
				return 12;
			} else {
				switch (2022917293 * style.code) {
					case 5:
						return 20;
					default:
						return 12;
				}
			}
		} catch (RuntimeException ex) {
			throw ModeKind.wrap(ex, "xj.x(" + ')');
		}
	}

	/**
	 * Pushes the client's current scriptValue onto the int stack.
	 */
	static final void pushClientValue(ScriptState state, int guard) {
		try {
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = client.scriptValue;
		} catch (RuntimeException ex) {
			throw ModeKind.wrap(ex, "xj.wn(" + ')');
		}
	}
}
