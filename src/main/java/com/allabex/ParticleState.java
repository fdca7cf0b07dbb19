/*
 * Holds one set of render parameters and fills it from three sources: fixed defaults, fields read
 * from a packet Buffer, and overrides taken from a FollowTarget. The Buffer readers start with a
 * flag byte that says which fields follow. The FollowTarget overrides treat -1 as "no value".
 * interpolate blends a source and a target state into this one by a factor f, and it has a
 * separate merge for the three bone index/weight pairs. The equality checks compare the state
 * field by field. Many methods repeat another's steps under a different name, so a change to one
 * reader, reset, copy or comparison has to be made in each twin. The static methods at the end
 * push onto and pop from a ScriptState's int and object stacks.
 */
package com.allabex;

public class ParticleState {
	/**
	 * Stored as a product. The comparisons and interpolate multiply it by 1209664745 before using
	 * it, and results are written back multiplied by 1769935705.
	 */
	int phase;
	float scaleX;
	float scaleY;
	float scaleZ;
	Vector3 position;
	/**
	 * Follows the same scheme as phase. getBrightness reads it by multiplying by 177363033, and
	 * writers multiply by 1352101865.
	 */
	int brightness;
	/**
	 * Read by multiplying by -738841905 and written by multiplying by -1094149073. Zero when
	 * absent.
	 */
	int delay;
	AnimationEngine animation;
	float weight;
	float spread;
	float intensity;
	FadingModel model;
	/**
	 * No Buffer reader or override in this class sets gain, drift, damping, turbulence or fade.
	 * These five fields are only reset, copied, blended and compared.
	 */
	float gain = 1.0F;
	float drift = 0.0F;
	float damping = 1.0F;
	float turbulence = 0.0F;
	float fade = 1.0F;
	/**
	 * Three bone slots. An index of -1 marks an empty slot, and its weight in boneWeights is kept
	 * at 0. Each instance owns its two arrays, and the copy methods write element by element
	 * instead of sharing them.
	 */
	int[] boneIndices = { -1, -1, -1 };
	float[] boneWeights = { 0.0F, 0.0F, 0.0F };

	public void readBone(Buffer packetBuffer) {
		// Fills only slot 0. readBoneAt reads the index as a short and then the weight as a float.
		this.readBoneAt(packetBuffer, 0, -686072287);
	}

	public void readBoneFlagged(Buffer packetBuffer, short dummy) {
		this.readBoneAt(packetBuffer, 0, -686072287);
	}

	/**
	 * Puts every field back to its default. position gets a new reference from Vector3.obtain,
	 * whereas copyFrom and the override methods write into the existing vector.
	 */
	void resetDefaults(int dummy) {
		this.phase = -276763481;
		this.position = Vector3.obtain(-50.0F, -60.0F, -50.0F);
		this.scaleX = 1.1523438F;
		this.scaleY = 0.69921875F;
		this.scaleZ = 1.2F;
		this.brightness = -447205144;
		this.delay = 0;
		// The default here is defaultAnimation, while the Buffer readers fall back to skyModel
		// when their animation flag is clear.
		this.animation = SceneRenderer.defaultAnimation;
		this.weight = 1.0F;
		this.spread = 0.25F;
		this.intensity = 1.0F;
		this.model = InteractionState.menuCache;
		this.gain = 1.0F;
		this.drift = 0.0F;
		this.damping = 1.0F;
		this.turbulence = 0.0F;
		this.fade = 1.0F;
		this.boneIndices[0] = this.boneIndices[1] = this.boneIndices[2] = -1;
		this.boneWeights[0] = this.boneWeights[1] = this.boneWeights[2] = 0.0F;
	}

	/**
	 * this.position must already be non-null, because the source vector is copied into it instead
	 * of replacing it. Both constructors make sure of this.
	 */
	void copyFrom(ParticleState particleState, byte b) {
		// The "* 1" leaves the stored product unchanged, so the copy keeps the same stored form as
		// the source.
		this.phase = particleState.phase * 1;
		this.scaleX = particleState.scaleX;
		this.scaleY = particleState.scaleY;
		this.scaleZ = particleState.scaleZ;
		this.position.copyFrom(particleState.position);
		this.brightness = particleState.brightness * 1;
		this.delay = particleState.delay * 1;
		this.animation = particleState.animation;
		this.weight = particleState.weight;
		this.spread = particleState.spread;
		this.intensity = particleState.intensity;
		this.model = particleState.model;
		this.gain = particleState.gain;
		this.drift = particleState.drift;
		this.damping = particleState.damping;
		this.turbulence = particleState.turbulence;
		this.fade = particleState.fade;
		this.boneIndices[0] = particleState.boneIndices[0];
		this.boneIndices[1] = particleState.boneIndices[1];
		this.boneIndices[2] = particleState.boneIndices[2];
		this.boneWeights[0] = particleState.boneWeights[0];
		this.boneWeights[1] = particleState.boneWeights[1];
		this.boneWeights[2] = particleState.boneWeights[2];
	}

	/**
	 * Blends particleState (at f = 0) toward target (at f = 1) into this instance. Float fields
	 * use plain linear interpolation: scaleX going from 1.0 to 2.0 at f = 0.25 gives 1.25.
	 * position is never written here, so it keeps its current value.
	 */
	void interpolate(AbstractRenderer2 renderContext, ParticleState particleState,
			ParticleState target, float f, byte b) {
		// phase and brightness are not lerped directly. PoolState.scaleValue receives both stored
		// values and f scaled to 0..255, so f = 0.5 passes 127.5.
		this.phase = PoolState.scaleValue(particleState.phase * 1209664745, 1209664745 * target.phase,
				255.0F * f, -1415316746) * 1769935705;
		this.scaleY = particleState.scaleY + (target.scaleY - particleState.scaleY) * f;
		this.scaleZ = f * (target.scaleZ - particleState.scaleZ) + particleState.scaleZ;
		this.scaleX = particleState.scaleX + f * (target.scaleX - particleState.scaleX);
		this.intensity = f * (target.intensity - particleState.intensity) + particleState.intensity;
		this.weight = (target.weight - particleState.weight) * f + particleState.weight;
		this.spread = (target.spread - particleState.spread) * f + particleState.spread;
		this.brightness = PoolState.scaleValue(particleState.brightness * 177363033,
				177363033 * target.brightness, f * 255.0F, -1681342304) * 1352101865;
		// delay is lerped in float and then cast, which truncates toward zero. From 10 to 15 at f
		// = 0.5 the result is 12.5, which becomes 12.
		this.delay = -1094149073 * (int) (particleState.delay * -738841905
				+ f * (target.delay * -738841905 - particleState.delay * -738841905));
		// When both states share the same animation reference, this.animation is left untouched. A
		// caller that needs it to equal that shared value must have set it beforehand, for example
		// with copyFrom. lerpMatrix receives the current this.animation as its fourth argument.
		if (particleState.animation != target.animation) {
			this.animation = renderContext.lerpMatrix(particleState.animation, target.animation, f,
					this.animation);
		}
		// Models are never mixed; one of the two references is picked. If the source model is
		// null, the target model is used and updateAlpha gets 255*f with 0. Otherwise the source
		// model is kept, even when the target's is null, and updateAlpha gets 255*f with 255.
		// Equal models leave this.model unchanged.
		if (target.model != particleState.model) {
			if (null == particleState.model) {
				this.model = target.model;
				if (null != this.model) {
					this.model.updateAlpha((int) (255.0F * f), 0, -2053629213);
				}
			} else {
				this.model = particleState.model;
				if (null != this.model) {
					this.model.updateAlpha((int) (f * 255.0F), 255, -2053629213);
				}
			}
		}
		this.gain = particleState.gain + f * (target.gain - particleState.gain);
		this.drift = particleState.drift + (target.drift - particleState.drift) * f;
		this.damping = particleState.damping + (target.damping - particleState.damping) * f;
		this.turbulence = f * (target.turbulence - particleState.turbulence) + particleState.turbulence;
		this.fade = particleState.fade + (target.fade - particleState.fade) * f;
		// This is the blended sum of all bone weights. With a source sum of 1.0 and a target sum
		// of 0.0, f = 1 gives exactly 0, and every slot is cleared. The comparison is an exact
		// float check, so a sum only very close to zero falls through to the branches below.
		float totalWeight = particleState.boneWeights[0] + particleState.boneWeights[1] + particleState.boneWeights[2];
		totalWeight += (target.boneWeights[0] + target.boneWeights[1] + target.boneWeights[2]
				- totalWeight) * f;
		if (totalWeight == 0.0F) {
			this.boneIndices[0] = this.boneIndices[1] = this.boneIndices[2] = -1;
			this.boneWeights[0] = this.boneWeights[1] = this.boneWeights[2] = 0.0F;
		} else if (particleState.boneIndices[0] == -1 && particleState.boneIndices[1] == -1
				&& -1 == particleState.boneIndices[2]) {
			for (int i = 0; i < 3; i++) {
				this.boneIndices[i] = target.boneIndices[i];
				if (-1 == this.boneIndices[i]) {
					this.boneWeights[i] = 0.0F;
				} else {
					this.boneWeights[i] = target.boneWeights[i] * f;
				}
			}
		} else if (-1 == target.boneIndices[0] && -1 == target.boneIndices[1]
				&& target.boneIndices[2] == -1) {
			for (int i = 0; i < 3; i++) {
				this.boneIndices[i] = particleState.boneIndices[i];
				if (-1 == this.boneIndices[i]) {
					this.boneWeights[i] = 0.0F;
				} else {
					this.boneWeights[i] = particleState.boneWeights[i] * (1.0F - f);
				}
			}
		} else {
			// merge both bone sets; when more than three remain, keep the sorted first three rescaled to the total
			float inverse = 1.0F - f;
			// i counts the merged entries. Six slots hold at most three source bones plus three
			// target bones that did not match any source bone.
			int i = 0;
			int[] is = { -1, -1, -1, -1, -1, -1 };
			float[] fs = { 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F };
			// Source bones with index above -1 are packed to the front with weight times 1 - f.
			// firstCount then marks where the target-only entries begin.
			for (int slot = 0; slot < 3; slot++) {
				if (particleState.boneIndices[slot] > -1) {
					is[i] = particleState.boneIndices[slot];
					fs[i++] = particleState.boneWeights[slot] * inverse;
				}
			}
			int firstCount = i;
			// Each target bone is added onto the matching source entry, or appended if there is no
			// match. Example: source {4: 0.6, 7: 0.4} and target {7: 1.0} at f = 0.5 give is = [4,
			// 7] and fs = [0.3, 0.2]. The target's 7 adds 0.5 to fs[1], and the result is {4: 0.3,
			// 7: 0.7}.
			for (int slot = 0; slot < 3; slot++) {
				if (target.boneIndices[slot] > -1) {
					float blended = f * target.boneWeights[slot];
					for (int j = 0; j < firstCount; j++) {
						// The match test runs before the append test. A target bone that matches
						// the last source entry therefore breaks out before it could be appended a
						// second time.
						if (is[j] == target.boneIndices[slot]) {
							fs[j] += blended;
							break;
						}
						// The append happens only after the scan has reached the last source entry
						// without a match. Appended entries sit at or after firstCount, so they
						// are never matched against later target bones.
						if (j == firstCount - 1) {
							is[i] = target.boneIndices[slot];
							fs[i++] = blended;
						}
					}
				}
			}
			// More than three entries cannot all fit. Only the first three after sorting are kept,
			// scaled so that their sum equals the full merged sum. With a total of 1.0 and a kept
			// sum of 0.8, the scale is 1.25.
			if (i > 3) {
				float totalSum = 0.0F;
				float keptSum = 0.0F;
				for (int k = 0; k < i; k++) {
					totalSum += fs[k];
				}
				// fs and is are passed together over the range 0..i-1 so that each index stays
				// paired with its weight while sorting.
				ScaleStateOption.sortByFloatKeys(fs, is, 0, i - 1, 1956365402);
				for (int k = 0; k < 3; k++) {
					keptSum += fs[k];
				}
				float scale = totalSum / keptSum;
				for (int k = 0; k < 3; k++) {
					fs[k] *= scale;
				}
			}
			// When i is three or less, the unfilled slots keep the array initialisers' -1 and 0,
			// so this state's empty slots stay marked as empty.
			for (int k = 0; k < 3; k++) {
				this.boneIndices[k] = is[k];
				this.boneWeights[k] = fs[k];
			}
		}
	}

	/**
	 * The flag byte decides which fields follow in the buffer, in this fixed order: phase (int),
	 * three scale shorts, position (three signed shorts), brightness (int), delay (short) and
	 * animation id (short). Any field whose bit is clear gets its default.
	 */
	public void readState(Buffer packetBuffer, SceneRenderer sceneRenderer, byte b) {
		int i = packetBuffer.getUByte(1257299865);
		// Phase and the scale factors are applied only when this setting equals 1 and the render
		// context reports at least one light.
		if (CacheManager.settingsStore.settings.getValue(1808420908) == 1 && Renderer.renderContext.getMaxLights() > 0) {
			if (0 != (i & 317465231 * BitFlag.phaseFlag.value)) {
				this.phase = packetBuffer.getIntReversed((byte) -8) * 1769935705;
			} else {
				this.phase = -276763481;
			}
			if (0 != (i & 317465231 * BitFlag.sizeAFlag.value)) {
				// The scale factors arrive as fixed-point values over 256. A short of 384 gives
				// 1.5, and 256 gives 1.0.
				this.scaleX = packetBuffer.getShortLEF((byte) 0) / 256.0F;
			} else {
				this.scaleX = 1.1523438F;
			}
			if (0 != (i & 317465231 * BitFlag.sizeBFlag.value)) {
				this.scaleY = packetBuffer.getShortLEF((byte) 0) / 256.0F;
			} else {
				this.scaleY = 0.69921875F;
			}
			if (0 != (i & 317465231 * BitFlag.sizeCFlag.value)) {
				this.scaleZ = packetBuffer.getShortLEF((byte) 0) / 256.0F;
			} else {
				this.scaleZ = 1.2F;
			}
		} else {
			// The same fields are still read and discarded when the gate is off. This keeps the
			// buffer position aligned for position, brightness, delay and animation that follow.
			// Skipping these reads would shift every later field.
			if (0 != (i & 317465231 * BitFlag.phaseFlag.value)) {
				packetBuffer.getIntReversed((byte) 4);
			}
			if (0 != (i & 317465231 * BitFlag.sizeAFlag.value)) {
				packetBuffer.getShortLEF((byte) 0);
			}
			if (0 != (i & 317465231 * BitFlag.sizeBFlag.value)) {
				packetBuffer.getShortLEF((byte) 0);
			}
			if (0 != (i & 317465231 * BitFlag.sizeCFlag.value)) {
				packetBuffer.getShortLEF((byte) 0);
			}
			// When the gate is off, phase and the scale factors always end at their defaults,
			// whatever the flags said.
			this.phase = -276763481;
			this.scaleX = 1.1523438F;
			this.scaleY = 0.69921875F;
			this.scaleZ = 1.2F;
		}
		if (0 != (i & 317465231 * BitFlag.positionFlag.value)) {
			// position is replaced with a new vector from three signed shorts, not written into
			// the old one.
			this.position = Vector3.obtain(packetBuffer.getSignedShort(1847849765),
					packetBuffer.getSignedShort(1425710775), packetBuffer.getSignedShort(1936000612));
		} else {
			this.position = Vector3.obtain(-50.0F, -60.0F, -50.0F);
		}
		if (0 != (i & 317465231 * BitFlag.brightnessFlag.value)) {
			this.brightness = packetBuffer.getIntReversed((byte) 64) * 1352101865;
		} else {
			this.brightness = -447205144;
		}
		if (0 != (i & 317465231 * BitFlag.delayFlag.value)) {
			this.delay = -1094149073 * packetBuffer.getShortLEF((byte) 0);
		} else {
			this.delay = 0;
		}
		if (0 != (i & 317465231 * BitFlag.animationFlag.value)) {
			// The animation is looked up by its id through the scene renderer. When the flag is
			// clear it falls back to skyModel.
			this.animation = sceneRenderer.getModel(packetBuffer.getShortLEF((byte) 0), -607503482);
		} else {
			this.animation = SceneRenderer.skyModel;
		}
	}

	/**
	 * Reads three floats in the fixed order weight, spread, intensity. A change in that order
	 * would swap the values.
	 */
	public void readSizes(Buffer packetBuffer, byte b) {
		this.weight = packetBuffer.getFloatB(464822678);
		this.spread = packetBuffer.getFloatB(1239736518);
		this.intensity = packetBuffer.getFloatB(551873059);
	}

	/**
	 * Running resetDefaults gives the new instance a non-null position, which copyFrom and the
	 * override methods need to write into.
	 */
	public ParticleState() {
		this.resetDefaults(-1225672401);
	}

	/**
	 * Applies overrides from objectHelper. A getter result of -1 (or -1.0F, or null for the
	 * position) leaves that field alone, so only the values that were supplied overwrite this
	 * state. Each getter is called once to test and once more to fetch.
	 */
	void follow(SceneRenderer sceneRenderer, FollowTarget objectHelper, int dummy) {
		// This uses the same setting-and-lights gate as readState. When the gate fails, phase and
		// the scale factors keep their current values instead of being reset as readState resets
		// them.
		if (CacheManager.settingsStore.settings.getValue(665922863) == 1 && Renderer.renderContext.getMaxLights() > 0) {
			if (objectHelper.getStateId(-1106774367) != -1) {
				this.phase = objectHelper.getStateId(-1425076248) * 1769935705;
			}
			if (objectHelper.getSpeed(-573623686) != -1.0F) {
				this.scaleX = objectHelper.getSpeed(-573623686);
			}
			if (objectHelper.getOffsetX(1835615656) != -1.0F) {
				this.scaleY = objectHelper.getOffsetX(1548149859);
			}
			if (objectHelper.getOffsetY(376178662) != -1.0F) {
				this.scaleZ = objectHelper.getOffsetY(1207102970);
			}
		}
		if (objectHelper.getExtra(312612182) != null) {
			// The new position is written into the existing vector, so any holder of that Vector3
			// reference sees the change.
			this.position.set(objectHelper.getExtra(1879270273));
		}
		if (objectHelper.getTickCount(1720316356) != -1) {
			this.brightness = objectHelper.getTickCount(1855692811) * 1352101865;
		}
		if (objectHelper.getTimeout((byte) 30) != -1) {
			this.delay = objectHelper.getTimeout((byte) 38) * -1094149073;
		}
		if (objectHelper.getAngle(-1514576204) != -1.0F) {
			this.spread = objectHelper.getAngle(-1574926820);
		}
		if (objectHelper.getRate(-1003063602) != -1.0F) {
			this.intensity = objectHelper.getRate(-581282617);
		}
		if (objectHelper.getWeight(-169303483) != -1.0F) {
			this.weight = objectHelper.getWeight(-169303483);
		}
		if (objectHelper.getLimit(-2142985304) != -1) {
			this.animation = sceneRenderer.getModel(objectHelper.getLimit(-1863823388), -1272216137);
		}
		// The model is replaced only when a seed is supplied. The static
		// ProjectileEffect.projectileCounter is set from getDelay before the geometry lookup runs.
		if (objectHelper.getSeed(-1845877578) != -1) {
			int modelA = objectHelper.getSeed(-1746299629);
			int modelB = objectHelper.getColour(-1161926012);
			int modelC = objectHelper.getMode((byte) 16);
			int modelD = objectHelper.getCount(-2130858808);
			ProjectileEffect.projectileCounter = objectHelper.getDelay(492231264) * -1011815301;
			this.model = sceneRenderer.getObjectGeometryD(modelA, modelB, modelC, modelD, -625376796);
		}
		// Each bone slot is overridden on its own, index and weight together. A slot whose index
		// getter returns -1 keeps both of its old values.
		if (objectHelper.getIndexAt(0, -1419056245) != -1) {
			this.boneIndices[0] = objectHelper.getIndexAt(0, -1419056245);
			this.boneWeights[0] = objectHelper.getValueAt(0, (byte) -52);
		}
		if (objectHelper.getIndexAt(1, -1419056245) != -1) {
			this.boneIndices[1] = objectHelper.getIndexAt(1, -1419056245);
			this.boneWeights[1] = objectHelper.getValueAt(1, (byte) -69);
		}
		if (objectHelper.getIndexAt(2, -1419056245) != -1) {
			this.boneIndices[2] = objectHelper.getIndexAt(2, -1419056245);
			this.boneWeights[2] = objectHelper.getValueAt(2, (byte) -68);
		}
	}

	/**
	 * Reads a material reference in wire order: a short id, three signed shorts, and one more
	 * short that goes into the static ProjectileEffect.projectileCounter. It then replaces the
	 * model with the geometry that these values select.
	 */
	public void readMaterial(Buffer packetBuffer, SceneRenderer sceneRenderer, byte b) {
		int id = packetBuffer.getShortLEF((byte) 0);
		int first = packetBuffer.getSignedShort(1793300998);
		int second = packetBuffer.getSignedShort(1285056124);
		int third = packetBuffer.getSignedShort(1229019120);
		ProjectileEffect.projectileCounter = -1011815301 * packetBuffer.getShortLEF((byte) 0);
		this.model = sceneRenderer.getObjectGeometryD(id, first, second, third, -599676116);
	}

	/**
	 * Floats are compared with ==, so a NaN field never counts as equal, and 0.0F equals -0.0F.
	 * animation and model are compared by reference. position is not part of the comparison.
	 */
	boolean equalsState(ParticleState particleState, byte b) {
		return (1209664745 * this.phase == particleState.phase * 1209664745 && this.scaleX == particleState.scaleX
				&& particleState.scaleY == this.scaleY && this.scaleZ == particleState.scaleZ
				&& particleState.spread == this.spread && this.weight == particleState.weight
				&& particleState.intensity == this.intensity
				&& 177363033 * this.brightness == 177363033 * particleState.brightness
				&& this.delay * -738841905 == -738841905 * particleState.delay
				&& this.animation == particleState.animation && particleState.model == this.model
				&& this.gain == particleState.gain && this.drift == particleState.drift
				&& this.damping == particleState.damping && this.turbulence == particleState.turbulence
				&& particleState.fade == this.fade && this.boneIndices[0] == particleState.boneIndices[0]
				&& this.boneIndices[1] == particleState.boneIndices[1]
				&& this.boneIndices[2] == particleState.boneIndices[2]
				&& particleState.boneWeights[0] == this.boneWeights[0]
				&& particleState.boneWeights[1] == this.boneWeights[1]
				&& particleState.boneWeights[2] == this.boneWeights[2]);
	}

	/**
	 * i has to be 0, 1 or 2. Any other value throws ArrayIndexOutOfBoundsException after nothing
	 * has been written, because the index is evaluated before the read.
	 */
	void readBoneAt(Buffer packetBuffer, int i, int dummy) {
		this.boneIndices[i] = packetBuffer.getShortLEF((byte) 0);
		this.boneWeights[i] = packetBuffer.getFloatB(866398112);
	}

	/**
	 * Returns the brightness in the form that interpolate and the equality checks work with.
	 */
	public int getBrightness(int dummy) {
		return this.brightness * 177363033;
	}

	public FadingModel getMaterial(int dummy) {
		return this.model;
	}

	/**
	 * Repeats the steps of resetDefaults.
	 */
	void resetValues() {
		this.phase = -276763481;
		this.position = Vector3.obtain(-50.0F, -60.0F, -50.0F);
		this.scaleX = 1.1523438F;
		this.scaleY = 0.69921875F;
		this.scaleZ = 1.2F;
		this.brightness = -447205144;
		this.delay = 0;
		this.animation = SceneRenderer.defaultAnimation;
		this.weight = 1.0F;
		this.spread = 0.25F;
		this.intensity = 1.0F;
		this.model = InteractionState.menuCache;
		this.gain = 1.0F;
		this.drift = 0.0F;
		this.damping = 1.0F;
		this.turbulence = 0.0F;
		this.fade = 1.0F;
		this.boneIndices[0] = this.boneIndices[1] = this.boneIndices[2] = -1;
		this.boneWeights[0] = this.boneWeights[1] = this.boneWeights[2] = 0.0F;
	}

	void resetAll() {
		this.phase = -276763481;
		this.position = Vector3.obtain(-50.0F, -60.0F, -50.0F);
		this.scaleX = 1.1523438F;
		this.scaleY = 0.69921875F;
		this.scaleZ = 1.2F;
		this.brightness = -447205144;
		this.delay = 0;
		this.animation = SceneRenderer.defaultAnimation;
		this.weight = 1.0F;
		this.spread = 0.25F;
		this.intensity = 1.0F;
		this.model = InteractionState.menuCache;
		this.gain = 1.0F;
		this.drift = 0.0F;
		this.damping = 1.0F;
		this.turbulence = 0.0F;
		this.fade = 1.0F;
		this.boneIndices[0] = this.boneIndices[1] = this.boneIndices[2] = -1;
		this.boneWeights[0] = this.boneWeights[1] = this.boneWeights[2] = 0.0F;
	}

	void resetFields() {
		this.phase = -276763481;
		this.position = Vector3.obtain(-50.0F, -60.0F, -50.0F);
		this.scaleX = 1.1523438F;
		this.scaleY = 0.69921875F;
		this.scaleZ = 1.2F;
		this.brightness = -447205144;
		this.delay = 0;
		this.animation = SceneRenderer.defaultAnimation;
		this.weight = 1.0F;
		this.spread = 0.25F;
		this.intensity = 1.0F;
		this.model = InteractionState.menuCache;
		this.gain = 1.0F;
		this.drift = 0.0F;
		this.damping = 1.0F;
		this.turbulence = 0.0F;
		this.fade = 1.0F;
		this.boneIndices[0] = this.boneIndices[1] = this.boneIndices[2] = -1;
		this.boneWeights[0] = this.boneWeights[1] = this.boneWeights[2] = 0.0F;
	}

	/**
	 * Repeats the steps of the other copyFrom, including its need for a non-null this.position.
	 */
	void copyFrom(ParticleState particleState) {
		this.phase = particleState.phase * 1;
		this.scaleX = particleState.scaleX;
		this.scaleY = particleState.scaleY;
		this.scaleZ = particleState.scaleZ;
		this.position.copyFrom(particleState.position);
		this.brightness = particleState.brightness * 1;
		this.delay = particleState.delay * 1;
		this.animation = particleState.animation;
		this.weight = particleState.weight;
		this.spread = particleState.spread;
		this.intensity = particleState.intensity;
		this.model = particleState.model;
		this.gain = particleState.gain;
		this.drift = particleState.drift;
		this.damping = particleState.damping;
		this.turbulence = particleState.turbulence;
		this.fade = particleState.fade;
		this.boneIndices[0] = particleState.boneIndices[0];
		this.boneIndices[1] = particleState.boneIndices[1];
		this.boneIndices[2] = particleState.boneIndices[2];
		this.boneWeights[0] = particleState.boneWeights[0];
		this.boneWeights[1] = particleState.boneWeights[1];
		this.boneWeights[2] = particleState.boneWeights[2];
	}

	/**
	 * Repeats the steps of the other interpolate. Only the constants passed to scaleValue and
	 * sortByFloatKeys differ.
	 */
	void interpolate(AbstractRenderer2 renderContext, ParticleState particleState,
			ParticleState target, float f) {
		this.phase = PoolState.scaleValue(particleState.phase * 1209664745, 1209664745 * target.phase,
				255.0F * f, -1580073503) * 1769935705;
		this.scaleY = particleState.scaleY + (target.scaleY - particleState.scaleY) * f;
		this.scaleZ = f * (target.scaleZ - particleState.scaleZ) + particleState.scaleZ;
		this.scaleX = particleState.scaleX + f * (target.scaleX - particleState.scaleX);
		this.intensity = f * (target.intensity - particleState.intensity) + particleState.intensity;
		this.weight = (target.weight - particleState.weight) * f + particleState.weight;
		this.spread = (target.spread - particleState.spread) * f + particleState.spread;
		this.brightness = PoolState.scaleValue(particleState.brightness * 177363033,
				177363033 * target.brightness, f * 255.0F, -1743703280) * 1352101865;
		this.delay = -1094149073 * (int) (particleState.delay * -738841905
				+ f * (target.delay * -738841905 - particleState.delay * -738841905));
		if (particleState.animation != target.animation) {
			this.animation = renderContext.lerpMatrix(particleState.animation, target.animation, f,
					this.animation);
		}
		if (target.model != particleState.model) {
			if (null == particleState.model) {
				this.model = target.model;
				if (null != this.model) {
					this.model.updateAlpha((int) (255.0F * f), 0, -2053629213);
				}
			} else {
				this.model = particleState.model;
				if (null != this.model) {
					this.model.updateAlpha((int) (f * 255.0F), 255, -2053629213);
				}
			}
		}
		this.gain = particleState.gain + f * (target.gain - particleState.gain);
		this.drift = particleState.drift + (target.drift - particleState.drift) * f;
		this.damping = particleState.damping + (target.damping - particleState.damping) * f;
		this.turbulence = f * (target.turbulence - particleState.turbulence) + particleState.turbulence;
		this.fade = particleState.fade + (target.fade - particleState.fade) * f;
		float totalWeight = particleState.boneWeights[0] + particleState.boneWeights[1] + particleState.boneWeights[2];
		totalWeight += (target.boneWeights[0] + target.boneWeights[1] + target.boneWeights[2]
				- totalWeight) * f;
		if (totalWeight == 0.0F) {
			this.boneIndices[0] = this.boneIndices[1] = this.boneIndices[2] = -1;
			this.boneWeights[0] = this.boneWeights[1] = this.boneWeights[2] = 0.0F;
		} else if (particleState.boneIndices[0] == -1 && particleState.boneIndices[1] == -1
				&& -1 == particleState.boneIndices[2]) {
			for (int i = 0; i < 3; i++) {
				this.boneIndices[i] = target.boneIndices[i];
				if (-1 == this.boneIndices[i]) {
					this.boneWeights[i] = 0.0F;
				} else {
					this.boneWeights[i] = target.boneWeights[i] * f;
				}
			}
		} else if (-1 == target.boneIndices[0] && -1 == target.boneIndices[1]
				&& target.boneIndices[2] == -1) {
			for (int i = 0; i < 3; i++) {
				this.boneIndices[i] = particleState.boneIndices[i];
				if (-1 == this.boneIndices[i]) {
					this.boneWeights[i] = 0.0F;
				} else {
					this.boneWeights[i] = particleState.boneWeights[i] * (1.0F - f);
				}
			}
		} else {
			// merge both bone sets; when more than three remain, keep the sorted first three rescaled to the total
			float inverse = 1.0F - f;
			int i = 0;
			int[] is = { -1, -1, -1, -1, -1, -1 };
			float[] fs = { 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F };
			for (int slot = 0; slot < 3; slot++) {
				if (particleState.boneIndices[slot] > -1) {
					is[i] = particleState.boneIndices[slot];
					fs[i++] = particleState.boneWeights[slot] * inverse;
				}
			}
			int firstCount = i;
			for (int slot = 0; slot < 3; slot++) {
				if (target.boneIndices[slot] > -1) {
					float blended = f * target.boneWeights[slot];
					for (int j = 0; j < firstCount; j++) {
						if (is[j] == target.boneIndices[slot]) {
							fs[j] += blended;
							break;
						}
						if (j == firstCount - 1) {
							is[i] = target.boneIndices[slot];
							fs[i++] = blended;
						}
					}
				}
			}
			if (i > 3) {
				float totalSum = 0.0F;
				float keptSum = 0.0F;
				for (int k = 0; k < i; k++) {
					totalSum += fs[k];
				}
				ScaleStateOption.sortByFloatKeys(fs, is, 0, i - 1, -1351255847);
				for (int k = 0; k < 3; k++) {
					keptSum += fs[k];
				}
				float scale = totalSum / keptSum;
				for (int k = 0; k < 3; k++) {
					fs[k] *= scale;
				}
			}
			for (int k = 0; k < 3; k++) {
				this.boneIndices[k] = is[k];
				this.boneWeights[k] = fs[k];
			}
		}
	}

	/**
	 * Uses the same wire layout, gate and defaults as readState.
	 */
	public void readStateFlagged(Buffer packetBuffer, SceneRenderer sceneRenderer) {
		int i = packetBuffer.getUByte(1898495492);
		if (CacheManager.settingsStore.settings.getValue(1266694121) == 1 && Renderer.renderContext.getMaxLights() > 0) {
			if (0 != (i & 317465231 * BitFlag.phaseFlag.value)) {
				this.phase = packetBuffer.getIntReversed((byte) 32) * 1769935705;
			} else {
				this.phase = -276763481;
			}
			if (0 != (i & 317465231 * BitFlag.sizeAFlag.value)) {
				this.scaleX = packetBuffer.getShortLEF((byte) 0) / 256.0F;
			} else {
				this.scaleX = 1.1523438F;
			}
			if (0 != (i & 317465231 * BitFlag.sizeBFlag.value)) {
				this.scaleY = packetBuffer.getShortLEF((byte) 0) / 256.0F;
			} else {
				this.scaleY = 0.69921875F;
			}
			if (0 != (i & 317465231 * BitFlag.sizeCFlag.value)) {
				this.scaleZ = packetBuffer.getShortLEF((byte) 0) / 256.0F;
			} else {
				this.scaleZ = 1.2F;
			}
		} else {
			if (0 != (i & 317465231 * BitFlag.phaseFlag.value)) {
				packetBuffer.getIntReversed((byte) -18);
			}
			if (0 != (i & 317465231 * BitFlag.sizeAFlag.value)) {
				packetBuffer.getShortLEF((byte) 0);
			}
			if (0 != (i & 317465231 * BitFlag.sizeBFlag.value)) {
				packetBuffer.getShortLEF((byte) 0);
			}
			if (0 != (i & 317465231 * BitFlag.sizeCFlag.value)) {
				packetBuffer.getShortLEF((byte) 0);
			}
			this.phase = -276763481;
			this.scaleX = 1.1523438F;
			this.scaleY = 0.69921875F;
			this.scaleZ = 1.2F;
		}
		if (0 != (i & 317465231 * BitFlag.positionFlag.value)) {
			this.position = Vector3.obtain(packetBuffer.getSignedShort(-619017947),
					packetBuffer.getSignedShort(-57336017), packetBuffer.getSignedShort(-224561566));
		} else {
			this.position = Vector3.obtain(-50.0F, -60.0F, -50.0F);
		}
		if (0 != (i & 317465231 * BitFlag.brightnessFlag.value)) {
			this.brightness = packetBuffer.getIntReversed((byte) -18) * 1352101865;
		} else {
			this.brightness = -447205144;
		}
		if (0 != (i & 317465231 * BitFlag.delayFlag.value)) {
			this.delay = -1094149073 * packetBuffer.getShortLEF((byte) 0);
		} else {
			this.delay = 0;
		}
		if (0 != (i & 317465231 * BitFlag.animationFlag.value)) {
			this.animation = sceneRenderer.getModel(packetBuffer.getShortLEF((byte) 0), -1788185793);
		} else {
			this.animation = SceneRenderer.skyModel;
		}
	}

	/**
	 * Only readState runs here, not resetDefaults. Because of that, weight, spread and intensity
	 * stay at 0.0F and model stays null until a later reader or override sets them. gain through
	 * fade and the bone arrays take their field initialisers.
	 */
	public ParticleState(Buffer packetBuffer, SceneRenderer sceneRenderer) {
		this.readState(packetBuffer, sceneRenderer, (byte) 39);
	}

	/**
	 * Repeats the comparison in equalsState.
	 */
	boolean equalsStateAlt(ParticleState particleState) {
		return (1209664745 * this.phase == particleState.phase * 1209664745 && this.scaleX == particleState.scaleX
				&& particleState.scaleY == this.scaleY && this.scaleZ == particleState.scaleZ
				&& particleState.spread == this.spread && this.weight == particleState.weight
				&& particleState.intensity == this.intensity
				&& 177363033 * this.brightness == 177363033 * particleState.brightness
				&& this.delay * -738841905 == -738841905 * particleState.delay
				&& this.animation == particleState.animation && particleState.model == this.model
				&& this.gain == particleState.gain && this.drift == particleState.drift
				&& this.damping == particleState.damping && this.turbulence == particleState.turbulence
				&& particleState.fade == this.fade && this.boneIndices[0] == particleState.boneIndices[0]
				&& this.boneIndices[1] == particleState.boneIndices[1]
				&& this.boneIndices[2] == particleState.boneIndices[2]
				&& particleState.boneWeights[0] == this.boneWeights[0]
				&& particleState.boneWeights[1] == this.boneWeights[1]
				&& particleState.boneWeights[2] == this.boneWeights[2]);
	}

	/**
	 * Uses the same float order as readSizes.
	 */
	public void readSizesA(Buffer packetBuffer) {
		this.weight = packetBuffer.getFloatB(190807377);
		this.spread = packetBuffer.getFloatB(2084128450);
		this.intensity = packetBuffer.getFloatB(177341160);
	}

	/**
	 * Uses the same float order as readSizes.
	 */
	public void readSizesB(Buffer packetBuffer) {
		this.weight = packetBuffer.getFloatB(1863448549);
		this.spread = packetBuffer.getFloatB(846064242);
		this.intensity = packetBuffer.getFloatB(1876609704);
	}

	/**
	 * Repeats getBrightness.
	 */
	public int getBrightnessValue() {
		return this.brightness * 177363033;
	}

	/**
	 * Uses the same wire layout, gate and defaults as readState.
	 */
	public void readStateAlt(Buffer packetBuffer, SceneRenderer sceneRenderer) {
		int i = packetBuffer.getUByte(1078668746);
		if (CacheManager.settingsStore.settings.getValue(-914842302) == 1 && Renderer.renderContext.getMaxLights() > 0) {
			if (0 != (i & 317465231 * BitFlag.phaseFlag.value)) {
				this.phase = packetBuffer.getIntReversed((byte) -57) * 1769935705;
			} else {
				this.phase = -276763481;
			}
			if (0 != (i & 317465231 * BitFlag.sizeAFlag.value)) {
				this.scaleX = packetBuffer.getShortLEF((byte) 0) / 256.0F;
			} else {
				this.scaleX = 1.1523438F;
			}
			if (0 != (i & 317465231 * BitFlag.sizeBFlag.value)) {
				this.scaleY = packetBuffer.getShortLEF((byte) 0) / 256.0F;
			} else {
				this.scaleY = 0.69921875F;
			}
			if (0 != (i & 317465231 * BitFlag.sizeCFlag.value)) {
				this.scaleZ = packetBuffer.getShortLEF((byte) 0) / 256.0F;
			} else {
				this.scaleZ = 1.2F;
			}
		} else {
			if (0 != (i & 317465231 * BitFlag.phaseFlag.value)) {
				packetBuffer.getIntReversed((byte) 90);
			}
			if (0 != (i & 317465231 * BitFlag.sizeAFlag.value)) {
				packetBuffer.getShortLEF((byte) 0);
			}
			if (0 != (i & 317465231 * BitFlag.sizeBFlag.value)) {
				packetBuffer.getShortLEF((byte) 0);
			}
			if (0 != (i & 317465231 * BitFlag.sizeCFlag.value)) {
				packetBuffer.getShortLEF((byte) 0);
			}
			this.phase = -276763481;
			this.scaleX = 1.1523438F;
			this.scaleY = 0.69921875F;
			this.scaleZ = 1.2F;
		}
		if (0 != (i & 317465231 * BitFlag.positionFlag.value)) {
			this.position = Vector3.obtain(packetBuffer.getSignedShort(-259424246),
					packetBuffer.getSignedShort(256063907), packetBuffer.getSignedShort(-76013759));
		} else {
			this.position = Vector3.obtain(-50.0F, -60.0F, -50.0F);
		}
		if (0 != (i & 317465231 * BitFlag.brightnessFlag.value)) {
			this.brightness = packetBuffer.getIntReversed((byte) -16) * 1352101865;
		} else {
			this.brightness = -447205144;
		}
		if (0 != (i & 317465231 * BitFlag.delayFlag.value)) {
			this.delay = -1094149073 * packetBuffer.getShortLEF((byte) 0);
		} else {
			this.delay = 0;
		}
		if (0 != (i & 317465231 * BitFlag.animationFlag.value)) {
			this.animation = sceneRenderer.getModel(packetBuffer.getShortLEF((byte) 0), -272269832);
		} else {
			this.animation = SceneRenderer.skyModel;
		}
	}

	/**
	 * Uses the same wire order and static side effect as readMaterial.
	 */
	public void readMaterialAlt(Buffer packetBuffer, SceneRenderer sceneRenderer) {
		int id = packetBuffer.getShortLEF((byte) 0);
		int first = packetBuffer.getSignedShort(-573659381);
		int second = packetBuffer.getSignedShort(-62538447);
		int third = packetBuffer.getSignedShort(804944427);
		ProjectileEffect.projectileCounter = -1011815301 * packetBuffer.getShortLEF((byte) 0);
		this.model = sceneRenderer.getObjectGeometryD(id, first, second, third, -209947612);
	}

	/**
	 * Like readBone, this fills only slot 0.
	 */
	public void readBoneDefault(Buffer packetBuffer) {
		this.readBoneAt(packetBuffer, 0, -686072287);
	}

	public void readBoneDefault2(Buffer packetBuffer) {
		this.readBoneAt(packetBuffer, 0, -686072287);
	}

	/**
	 * Uses the same float order as readSizes.
	 */
	public void readSizesC(Buffer packetBuffer) {
		this.weight = packetBuffer.getFloatB(1892247525);
		this.spread = packetBuffer.getFloatB(804699191);
		this.intensity = packetBuffer.getFloatB(648230875);
	}

	/**
	 * Uses the same wire layout, gate and defaults as readState.
	 */
	public void readStateB(Buffer packetBuffer, SceneRenderer sceneRenderer) {
		int i = packetBuffer.getUByte(1898171251);
		if (CacheManager.settingsStore.settings.getValue(-1793921203) == 1 && Renderer.renderContext.getMaxLights() > 0) {
			if (0 != (i & 317465231 * BitFlag.phaseFlag.value)) {
				this.phase = packetBuffer.getIntReversed((byte) -29) * 1769935705;
			} else {
				this.phase = -276763481;
			}
			if (0 != (i & 317465231 * BitFlag.sizeAFlag.value)) {
				this.scaleX = packetBuffer.getShortLEF((byte) 0) / 256.0F;
			} else {
				this.scaleX = 1.1523438F;
			}
			if (0 != (i & 317465231 * BitFlag.sizeBFlag.value)) {
				this.scaleY = packetBuffer.getShortLEF((byte) 0) / 256.0F;
			} else {
				this.scaleY = 0.69921875F;
			}
			if (0 != (i & 317465231 * BitFlag.sizeCFlag.value)) {
				this.scaleZ = packetBuffer.getShortLEF((byte) 0) / 256.0F;
			} else {
				this.scaleZ = 1.2F;
			}
		} else {
			if (0 != (i & 317465231 * BitFlag.phaseFlag.value)) {
				packetBuffer.getIntReversed((byte) 7);
			}
			if (0 != (i & 317465231 * BitFlag.sizeAFlag.value)) {
				packetBuffer.getShortLEF((byte) 0);
			}
			if (0 != (i & 317465231 * BitFlag.sizeBFlag.value)) {
				packetBuffer.getShortLEF((byte) 0);
			}
			if (0 != (i & 317465231 * BitFlag.sizeCFlag.value)) {
				packetBuffer.getShortLEF((byte) 0);
			}
			this.phase = -276763481;
			this.scaleX = 1.1523438F;
			this.scaleY = 0.69921875F;
			this.scaleZ = 1.2F;
		}
		if (0 != (i & 317465231 * BitFlag.positionFlag.value)) {
			this.position = Vector3.obtain(packetBuffer.getSignedShort(407581425),
					packetBuffer.getSignedShort(345005950), packetBuffer.getSignedShort(-376505357));
		} else {
			this.position = Vector3.obtain(-50.0F, -60.0F, -50.0F);
		}
		if (0 != (i & 317465231 * BitFlag.brightnessFlag.value)) {
			this.brightness = packetBuffer.getIntReversed((byte) 48) * 1352101865;
		} else {
			this.brightness = -447205144;
		}
		if (0 != (i & 317465231 * BitFlag.delayFlag.value)) {
			this.delay = -1094149073 * packetBuffer.getShortLEF((byte) 0);
		} else {
			this.delay = 0;
		}
		if (0 != (i & 317465231 * BitFlag.animationFlag.value)) {
			this.animation = sceneRenderer.getModel(packetBuffer.getShortLEF((byte) 0), 44508321);
		} else {
			this.animation = SceneRenderer.skyModel;
		}
	}

	/**
	 * Repeats readBoneAt and has the same 0..2 range on i.
	 */
	void readBoneIndexed(Buffer packetBuffer, int i) {
		this.boneIndices[i] = packetBuffer.getShortLEF((byte) 0);
		this.boneWeights[i] = packetBuffer.getFloatB(1850112217);
	}

	/**
	 * Uses the same wire order and static side effect as readMaterial.
	 */
	public void readMaterialB(Buffer packetBuffer, SceneRenderer sceneRenderer) {
		int id = packetBuffer.getShortLEF((byte) 0);
		int first = packetBuffer.getSignedShort(764710512);
		int second = packetBuffer.getSignedShort(-5690743);
		int third = packetBuffer.getSignedShort(-572924910);
		ProjectileEffect.projectileCounter = -1011815301 * packetBuffer.getShortLEF((byte) 0);
		this.model = sceneRenderer.getObjectGeometryD(id, first, second, third, 410238333);
	}

	/**
	 * Repeats the comparison in equalsState.
	 */
	boolean equalsStateB(ParticleState particleState) {
		return (1209664745 * this.phase == particleState.phase * 1209664745 && this.scaleX == particleState.scaleX
				&& particleState.scaleY == this.scaleY && this.scaleZ == particleState.scaleZ
				&& particleState.spread == this.spread && this.weight == particleState.weight
				&& particleState.intensity == this.intensity
				&& 177363033 * this.brightness == 177363033 * particleState.brightness
				&& this.delay * -738841905 == -738841905 * particleState.delay
				&& this.animation == particleState.animation && particleState.model == this.model
				&& this.gain == particleState.gain && this.drift == particleState.drift
				&& this.damping == particleState.damping && this.turbulence == particleState.turbulence
				&& particleState.fade == this.fade && this.boneIndices[0] == particleState.boneIndices[0]
				&& this.boneIndices[1] == particleState.boneIndices[1]
				&& this.boneIndices[2] == particleState.boneIndices[2]
				&& particleState.boneWeights[0] == this.boneWeights[0]
				&& particleState.boneWeights[1] == this.boneWeights[1]
				&& particleState.boneWeights[2] == this.boneWeights[2]);
	}

	/**
	 * Repeats readBoneAt and has the same 0..2 range on i.
	 */
	void readBoneSlot(Buffer packetBuffer, int i) {
		this.boneIndices[i] = packetBuffer.getShortLEF((byte) 0);
		this.boneWeights[i] = packetBuffer.getFloatB(-16470082);
	}

	/**
	 * Uses the same wire order and static side effect as readMaterial.
	 */
	public void readMaterialC(Buffer packetBuffer, SceneRenderer sceneRenderer) {
		int id = packetBuffer.getShortLEF((byte) 0);
		int first = packetBuffer.getSignedShort(1763163619);
		int second = packetBuffer.getSignedShort(664335099);
		int third = packetBuffer.getSignedShort(258131897);
		ProjectileEffect.projectileCounter = -1011815301 * packetBuffer.getShortLEF((byte) 0);
		this.model = sceneRenderer.getObjectGeometryD(id, first, second, third, -92231479);
	}

	public void readMaterialD(Buffer packetBuffer, SceneRenderer sceneRenderer) {
		int id = packetBuffer.getShortLEF((byte) 0);
		int first = packetBuffer.getSignedShort(-147016992);
		int second = packetBuffer.getSignedShort(1613932137);
		int third = packetBuffer.getSignedShort(125585997);
		ProjectileEffect.projectileCounter = -1011815301 * packetBuffer.getShortLEF((byte) 0);
		this.model = sceneRenderer.getObjectGeometryD(id, first, second, third, -349018982);
	}

	public FadingModel getMaterialValue() {
		return this.model;
	}

	public void readMaterialE(Buffer packetBuffer, SceneRenderer sceneRenderer) {
		int id = packetBuffer.getShortLEF((byte) 0);
		int first = packetBuffer.getSignedShort(463368473);
		int second = packetBuffer.getSignedShort(2076458781);
		int third = packetBuffer.getSignedShort(1868947424);
		ProjectileEffect.projectileCounter = -1011815301 * packetBuffer.getShortLEF((byte) 0);
		this.model = sceneRenderer.getObjectGeometryD(id, first, second, third, -1794486854);
	}

	/**
	 * Repeats the override steps of follow, including the -1 sentinels, the gate on phase and the
	 * scale factors, and the static counter set before the model lookup.
	 */
	void applyOverrideB(SceneRenderer sceneRenderer, FollowTarget objectHelper) {
		if (CacheManager.settingsStore.settings.getValue(587874350) == 1 && Renderer.renderContext.getMaxLights() > 0) {
			if (objectHelper.getStateId(-1801905648) != -1) {
				this.phase = objectHelper.getStateId(-1682460196) * 1769935705;
			}
			if (objectHelper.getSpeed(-573623686) != -1.0F) {
				this.scaleX = objectHelper.getSpeed(-573623686);
			}
			if (objectHelper.getOffsetX(1293540480) != -1.0F) {
				this.scaleY = objectHelper.getOffsetX(1735869214);
			}
			if (objectHelper.getOffsetY(2052132348) != -1.0F) {
				this.scaleZ = objectHelper.getOffsetY(1545833158);
			}
		}
		if (objectHelper.getExtra(306978378) != null) {
			this.position.set(objectHelper.getExtra(1993257474));
		}
		if (objectHelper.getTickCount(1498599944) != -1) {
			this.brightness = objectHelper.getTickCount(-1261773406) * 1352101865;
		}
		if (objectHelper.getTimeout((byte) -22) != -1) {
			this.delay = objectHelper.getTimeout((byte) 60) * -1094149073;
		}
		if (objectHelper.getAngle(-1455025938) != -1.0F) {
			this.spread = objectHelper.getAngle(-1411363015);
		}
		if (objectHelper.getRate(-836813689) != -1.0F) {
			this.intensity = objectHelper.getRate(-432267867);
		}
		if (objectHelper.getWeight(-169303483) != -1.0F) {
			this.weight = objectHelper.getWeight(-169303483);
		}
		if (objectHelper.getLimit(-1737232181) != -1) {
			this.animation = sceneRenderer.getModel(objectHelper.getLimit(-1809683919), 476159704);
		}
		if (objectHelper.getSeed(-1880545450) != -1) {
			int modelA = objectHelper.getSeed(-1968987471);
			int modelB = objectHelper.getColour(243122082);
			int modelC = objectHelper.getMode((byte) 16);
			int modelD = objectHelper.getCount(2057537215);
			ProjectileEffect.projectileCounter = objectHelper.getDelay(555174588) * -1011815301;
			this.model = sceneRenderer.getObjectGeometryD(modelA, modelB, modelC, modelD, -853815523);
		}
		if (objectHelper.getIndexAt(0, -1419056245) != -1) {
			this.boneIndices[0] = objectHelper.getIndexAt(0, -1419056245);
			this.boneWeights[0] = objectHelper.getValueAt(0, (byte) -110);
		}
		if (objectHelper.getIndexAt(1, -1419056245) != -1) {
			this.boneIndices[1] = objectHelper.getIndexAt(1, -1419056245);
			this.boneWeights[1] = objectHelper.getValueAt(1, (byte) -89);
		}
		if (objectHelper.getIndexAt(2, -1419056245) != -1) {
			this.boneIndices[2] = objectHelper.getIndexAt(2, -1419056245);
			this.boneWeights[2] = objectHelper.getValueAt(2, (byte) -53);
		}
	}

	public void readBoneSimple(Buffer packetBuffer) {
		this.readBoneAt(packetBuffer, 0, -686072287);
	}

	/**
	 * Repeats the override steps of follow.
	 */
	void applyOverrideC(SceneRenderer sceneRenderer, FollowTarget objectHelper) {
		if (CacheManager.settingsStore.settings.getValue(-2085159872) == 1 && Renderer.renderContext.getMaxLights() > 0) {
			if (objectHelper.getStateId(-1067055778) != -1) {
				this.phase = objectHelper.getStateId(-1098610541) * 1769935705;
			}
			if (objectHelper.getSpeed(-573623686) != -1.0F) {
				this.scaleX = objectHelper.getSpeed(-573623686);
			}
			if (objectHelper.getOffsetX(766719661) != -1.0F) {
				this.scaleY = objectHelper.getOffsetX(984317422);
			}
			if (objectHelper.getOffsetY(-438432871) != -1.0F) {
				this.scaleZ = objectHelper.getOffsetY(1377982602);
			}
		}
		if (objectHelper.getExtra(73627687) != null) {
			this.position.set(objectHelper.getExtra(1745457796));
		}
		if (objectHelper.getTickCount(-1781542644) != -1) {
			this.brightness = objectHelper.getTickCount(708453182) * 1352101865;
		}
		if (objectHelper.getTimeout((byte) -3) != -1) {
			this.delay = objectHelper.getTimeout((byte) -10) * -1094149073;
		}
		if (objectHelper.getAngle(-2054199192) != -1.0F) {
			this.spread = objectHelper.getAngle(-1916729543);
		}
		if (objectHelper.getRate(-752479101) != -1.0F) {
			this.intensity = objectHelper.getRate(1488198246);
		}
		if (objectHelper.getWeight(-169303483) != -1.0F) {
			this.weight = objectHelper.getWeight(-169303483);
		}
		if (objectHelper.getLimit(-1993726509) != -1) {
			this.animation = sceneRenderer.getModel(objectHelper.getLimit(-1729177157), -1785828633);
		}
		if (objectHelper.getSeed(-1937048862) != -1) {
			int modelA = objectHelper.getSeed(-1923816094);
			int modelB = objectHelper.getColour(-1591289214);
			int modelC = objectHelper.getMode((byte) 16);
			int modelD = objectHelper.getCount(1006159140);
			ProjectileEffect.projectileCounter = objectHelper.getDelay(1589677084) * -1011815301;
			this.model = sceneRenderer.getObjectGeometryD(modelA, modelB, modelC, modelD, -840964572);
		}
		if (objectHelper.getIndexAt(0, -1419056245) != -1) {
			this.boneIndices[0] = objectHelper.getIndexAt(0, -1419056245);
			this.boneWeights[0] = objectHelper.getValueAt(0, (byte) -6);
		}
		if (objectHelper.getIndexAt(1, -1419056245) != -1) {
			this.boneIndices[1] = objectHelper.getIndexAt(1, -1419056245);
			this.boneWeights[1] = objectHelper.getValueAt(1, (byte) -72);
		}
		if (objectHelper.getIndexAt(2, -1419056245) != -1) {
			this.boneIndices[2] = objectHelper.getIndexAt(2, -1419056245);
			this.boneWeights[2] = objectHelper.getValueAt(2, (byte) -13);
		}
	}

	public FadingModel getMaterialRef() {
		return this.model;
	}

	/**
	 * Repeats readBoneAt and has the same 0..2 range on i.
	 */
	void readBoneSlotB(Buffer packetBuffer, int i) {
		this.boneIndices[i] = packetBuffer.getShortLEF((byte) 0);
		this.boneWeights[i] = packetBuffer.getFloatB(206940043);
	}

	public FadingModel getMaterialCopy() {
		return this.model;
	}

	/**
	 * Raises the object stack size first and then stores at the new top. The value stored is the
	 * string local whose index is the current int operand at programCounter.
	 */
	static final void pushLocalObject(ScriptState scriptState, int dummy) {
		scriptState.objectStack[(scriptState.objectStackSize += 489510131) * 717743163
				- 1] = scriptState.stringLocals[scriptState.intOperands[54201311 * scriptState.programCounter]];
	}

	/**
	 * Pops one int and uses it twice. It is the component lookup key, and its upper bits above bit
	 * 16 index params, so 196613 selects params[3]. The string slot is then set on that component.
	 */
	static final void runScriptCommand(ScriptState scriptState, int dummy) {
		int i = scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259];
		Mode2.setStringSlot(ComponentLookup.getComponent(i, -775980635), Lookup.params[i >> 16], scriptState, 2122659915);
	}

	/**
	 * Lowers the int stack size and then reads the ints at the new top and at the next index.
	 * These two values go to handleWidgetOption together with the option number 5 and an empty
	 * string.
	 */
	static final void sendServerCommand(ScriptState scriptState, byte dummy) {
		scriptState.intStackSize -= -1148573574;
		LocSceneLayer.handleWidgetOption(5, scriptState.intStack[-177921259 * scriptState.intStackSize],
				scriptState.intStack[-177921259 * scriptState.intStackSize + 1], "", 1092032325);
	}

	/**
	 * Pushes 1 when the settings store's server state reports a connection, and 0 otherwise.
	 */
	static final void pushFlagResult(ScriptState scriptState, int dummy) {
		scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259
				- 1] = CacheManager.settingsStore.serverState.isConnected(-1555667962) ? 1 : 0;
	}

	/**
	 * Takes two ints and one string from the stacks. The string must have a printable first
	 * character and a length from 1 to 10, and the chat manager must accept it. Each failure ends
	 * in a RuntimeException, and an empty string fails already at charAt(0).
	 */
	static final void validateName(ScriptState scriptState, int dummy) {
		scriptState.intStackSize -= -1148573574;
		String string = (String) scriptState.objectStack[(scriptState.objectStackSize -= 489510131) * 717743163];
		int i = scriptState.intStack[scriptState.intStackSize * -177921259];
		int j = scriptState.intStack[1 + -177921259 * scriptState.intStackSize];
		if (!ParticleDefinition.isPrintableChar(string.charAt(0), 1624310833)) {
			throw new RuntimeException();
		}
		if (string.isEmpty() || string.length() > 10) {
			throw new RuntimeException();
		}
		if (!ComparatorByLong.chatManager.addSpriteTagWithOffset(string, i, j, 385999247)) {
			throw new RuntimeException();
		}
	}

	/**
	 * Returns 20 only for a region whose multiplied code equals 5. A null region and every other
	 * code give 12.
	 */
	static final int getWidthForType(ServerRegion serverregion, int dummy) {
		if (serverregion == null) {
			return 12;
		}
		switch (serverregion.code * 2022917293) {
		case 5:
			return 20;
		default:
			return 12;
		}
	}

	/**
	 * Grows the int stack by one entry and places client.clientCount at the new top.
	 */
	static final void pushClientCount(ScriptState scriptState, int dummy) {
		scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259
				- 1] = client.clientCount;
	}
}
