/*
 * Keeps one placed object's definition, sequence players and built model in step with the client.
 * resolveModel looks up the definition, transforms it for the client state when it has model
 * choices, and lets advanceSequence move the queued or current player forward by the game cycles
 * that have passed. It then either rebuilds an animated model or reuses a cached static one, and
 * swaps the object's frame data in and out of the scene's collision map. The setSequence and
 * applyState entry points and the applySequence/chooseSequence family decide which sequence plays,
 * and the renderVoice family attaches a VoiceGroup to a built model. The fields cachedBuffer,
 * frameSaved, frameData and lastUpdateTime are shared by all of these, so any sequence change
 * clears the cache and frame state. The static helpers at the end (console drawing, port choice,
 * component lookup, sprite loading, name matching, record parsing) use none of the instance state.
 */
package com.allabex;

import java.util.Date;

public class LocationRenderer {

	/**
	 * When true, resolveModel takes its second height map from the collision map's first overlay
	 * height map instead of the layer above, and the constructor turns supportsCache off.
	 */
	boolean overlayOnly = false;

	/**
	 * With fadeFrames above zero the sequence is queued on a fresh player over sceneNode, which
	 * advanceSequence swaps in once it is no longer delayed. Otherwise the sequence is applied to
	 * the current player at once, and pendingFlag is set so the next resolveModel does not restart
	 * it because of a definition change.
	 */
	public void setSequenceAlt(int targetSeq, int fadeFrames) {
		// Any player still waiting is dropped first, so a newer request always replaces an older
		// queued one.
		pendingSequence = null;

		if (fadeFrames > 0) {
			pendingSequence = new SceneSequencePlayer(sceneNode, false);
			pendingSequence.setSequenceFull(targetSeq, fadeFrames, 1, false, 1155890188);
		} else {
			pendingFlag = true;
			this.applySequence(false, targetSeq, 1, 0, -1282226230);
		}
	}

	/**
	 * Same queue-or-apply steps as setSequenceAlt.
	 */
	public void setSequenceOverride(int targetSeq, int fadeFrames) {
		pendingSequence = null;

		if (fadeFrames > 0) {
			pendingSequence = new SceneSequencePlayer(sceneNode, false);
			pendingSequence.setSequenceFull(targetSeq, fadeFrames, 1, false, 865275684);
		} else {
			pendingFlag = true;
			this.applySequence(false, targetSeq, 1, 0, -942206210);
		}
	}

	//-----------------------------------------------------------------------
	// Set once in the constructor
	//-----------------------------------------------------------------------
	byte layer;
	/**
	 * Computed once in the constructor. resolveModel needs it true before it will save or apply
	 * frame data in the collision map.
	 */
	boolean supportsCache;

	//-----------------------------------------------------------------------
	// Mutable state
	//-----------------------------------------------------------------------
	int lastDefinitionId = -1679351479;   // 上次解析的定义ID
	/**
	 * Set from the built model's getModelId after each successful build and reset to zero when a
	 * build fails. Every progress getter below reads it back through the same multiplier.
	 */
	int animProgress = 0;
	/**
	 * While this is set, resolveModel skips its restart on a definition change. An explicit or
	 * promoted sequence sets it, and it is cleared when the current sequence finishes.
	 */
	boolean pendingFlag = false;
	int definitionId;                        // 当前使用的定义ID
	/**
	 * A queued player that waits out its delay. advanceSequence moves it into currentSequence once
	 * isDelayed turns false.
	 */
	SequencePlayer pendingSequence;           // 待播放的序列
	SequencePlayer currentSequence;          // 当前动画播放器
	/**
	 * The game cycle of the last advance. Its difference from client.gameCycle is the step passed
	 * to advanceWithFlag, so it must be refreshed whenever a sequence starts, or the new sequence
	 * would jump ahead.
	 */
	int lastUpdateTime;                         // 上次更新时的时间戳
	/**
	 * The last static model. It is reused only while the current player has no sequence, its flags
	 * cover the requested flags and the definition key is unchanged. Sequence changes and map
	 * region changes clear it.
	 */
	RenderBuffer cachedBuffer;
	ActorNode sceneNode;

	Slots definitionStore;
	int orientation;
	int shapeType;
	/**
	 * The frame data currently applied to the collision map at this object's position. It is
	 * handed back through saveFrame before being replaced or dropped.
	 */
	SceneEffect frameData;
	/**
	 * True once frame data has been applied. While true, resolveModel will not apply it again.
	 * Sequence changes reset it so that the next build reapplies.
	 */
	boolean frameSaved = false;
	/**
	 * A four-entry array created on the animated path and kept across builds. The cached path
	 * applies its frame data with null flags instead.
	 */
	boolean[] frameFlags;
	VoiceGroup voiceGroup;
	MapRegionData mapRegion;

	/**
	 * Same queue-or-apply steps as setSequenceAlt.
	 */
	public void applyState(int targetSeq, int fadeFrames, int mode) {
        pendingSequence = null;

        if (fadeFrames > 0) {
            pendingSequence = new SceneSequencePlayer(sceneNode, false);
			pendingSequence.setSequenceFull(targetSeq, fadeFrames, 1, false, 1541135977);
        } else {
            pendingFlag = true;
			this.applySequence(false, targetSeq, 1, 0, 469068469);
        }
    }

	/**
	 * Clearing cachedBuffer forces the next resolveModel to rebuild the static model with the new
	 * region data.
	 */
	void setMapRegionA(MapRegionData mapRegion, byte dummy) {
		this.mapRegion = mapRegion;
		cachedBuffer = null;
	}

	/**
	 * Negated reading of animProgress by way of getProgressByte.
	 */
	int getNegativeProgress(byte dummy) {
		return -getProgressByte((byte) -23);
	}

	ServerChecks getDefinition(int dummy) {
		return (ServerChecks) definitionStore.getEntry(definitionId * 244753173, (byte) 66);
	}

	/**
	 * The voice group is created lazily: only when none exists or the old one was disposed, the
	 * model carries textures or materials, and the definition still resolves for the current
	 * client state. Once a group exists, the model receives the transform. The group is then
	 * either fully synced (animated) or only given a new start time, and tagged with this object's
	 * layer and lighting values.
	 */
	void renderVoice(AbstractRenderer2 ctx, RenderBuffer model, Matrix42 transform, int skyLight, int colorMod1, int colorMod2, int renderMode, boolean isAnimated) {
		NodeRecord[] textureMaps = model.getTextures();
		NodeLink[] materials = model.getMaterials();
		if ((voiceGroup == null || voiceGroup.disposed) && (textureMaps != null || materials != null)) {
			ServerChecks def = (ServerChecks) definitionStore.getEntry(definitionId * 244753173, (byte) 74);

			// A definition with modelChoices is replaced by its transformed form. When state
			// equals 4, SceneSequence.resolver is passed as the second resolver; any other state
			// passes RootSolver.stateSetter for both.
			if (def.modelChoices != null) {
				int state = client.clientState * -3727825;

				def = def.getTransformedDefinition(RootSolver.stateSetter, state== 4 ? SceneSequence.resolver : RootSolver.stateSetter, 878306878);
			} 

			// A null transformed definition means this object currently shows nothing, so no new
			// group is obtained.
			if (def != null) {
				voiceGroup = VoiceGroup.obtain2(client.gameCycle, true);
			}
		}

		if (voiceGroup != null) {
			model.setMatrix(transform);
			if (isAnimated) {
				voiceGroup.syncAll(ctx, client.gameCycle, textureMaps, materials, false);
			} else {
				voiceGroup.setStartTime(client.gameCycle);
			}

			voiceGroup.setGroupId2(layer, skyLight, colorMod1, colorMod2, renderMode);
		}
	}


	/**
	 * Same steps as renderVoice.
	 */
	void renderVoiceAlt(AbstractRenderer2 ctx, RenderBuffer model, Matrix42 transform, int skyLight, int colorMod1, int colorMod2, int renderMode, boolean isAnimated, int dummy) {
		NodeRecord[] textureMaps = model.getTextures();
		NodeLink[] materials = model.getMaterials();
		if ((voiceGroup == null || voiceGroup.disposed) && (textureMaps != null || materials != null)) {
			ServerChecks def = (ServerChecks) definitionStore.getEntry(definitionId * 244753173, (byte) 84);

			if (def.modelChoices != null) {
				int state = client.clientState * -3727825;

				def = def.getTransformedDefinition(RootSolver.stateSetter, state== 4 ? SceneSequence.resolver : RootSolver.stateSetter, -1973881064);
			} 

			if (def != null) {
				voiceGroup = VoiceGroup.obtain2(client.gameCycle, true);
			}
		}

		if (voiceGroup != null) {
			model.setMatrix(transform);
			if (isAnimated) {
				voiceGroup.syncAll(ctx, client.gameCycle, textureMaps, materials, false);
			} else {
				voiceGroup.setStartTime(client.gameCycle);
			}

			voiceGroup.setGroupId2(layer, skyLight, colorMod1, colorMod2, renderMode);
		}
	}

	/**
	 * An explicit starting sequence (newFrame not -1) sets pendingFlag and is applied with
	 * extraCycleCount as its fade. A value of -1 lets applySequence pick a sequence from the
	 * definition with no fade.
	 */
	LocationRenderer(AbstractRenderer2 ctx, Slots store, ServerChecks def, int shape, int orientation, int layer, ActorNode node, boolean overlayOnly, int newFrame, int extraCycleCount) {
		this.definitionStore = store;
		this.definitionId = def.definitionKey * -421440165;
		this.shapeType = 1950149789 * shape;
		this.orientation = -168999569 * orientation;
		this.sceneNode = node;
		this.pendingFlag = newFrame != -1;
		this.layer = (byte) layer;
		this.overlayOnly = overlayOnly;

		// overlayOnly must be assigned before this line, because the expression reads the field
		// and not the parameter.
		this.supportsCache = ctx.isSupported() && def.cacheable && !this.overlayOnly;
		// The player must exist before applySequence runs, because that method reads and sets
		// currentSequence.
		this.currentSequence = new SceneSequencePlayer(node, false);
		this.applySequence(false, newFrame, 1, this.pendingFlag ? extraCycleCount : 0, 3266694);
	}

	int getProgressRaw() {
		return animProgress * -1150346361;
	}

	/**
	 * Returns the model to draw, or null in three cases: the definition does not resolve, upload
	 * is requested with no frame data to write, or the build fails. Each call also advances the
	 * sequence, so callers should call it once per cycle.
	 */
	final RenderBuffer resolveModel(AbstractRenderer2 ctx, int discardFlags, boolean upload, boolean animate, byte dummy) {
		// --- select definition, applying its transform if it has one ---
		ServerChecks baseDef = (ServerChecks) definitionStore.getEntry(definitionId * 244753173, (byte) 119);
		ServerChecks resolvedDef;

		if (baseDef.modelChoices != null) {
			int state = client.clientState * -3727825;

			resolvedDef = baseDef.getTransformedDefinition(RootSolver.stateSetter, (state) == 4 ? SceneSequence.resolver : RootSolver.stateSetter, 1478036001);
		} else {
			resolvedDef = baseDef;
		}

		// Before the key is forgotten, releaseFrame takes any applied frame data back out of the
		// collision map, so nothing stale stays behind for a definition that no longer shows.
		if (resolvedDef == null) {
			this.releaseFrame(ctx, (byte) 72);
			lastDefinitionId = -1679351479;
			return null;
		}

		// --- check if we need to restart sequence ---
		if (!pendingFlag && resolvedDef.definitionKey * 1730605431 != lastDefinitionId * 280256263) {
			this.applySequence(true, -1, 0, 0, -366877738);
			frameSaved = false;
			cachedBuffer = null;
		}

		// Advancing happens before the build, so the model reflects the cycles that have elapsed
		// since the last call.
		this.advanceSequence(sceneNode, 1451465337);

		// --- deciding if we call collision frame swap ---
		boolean actuallyAnimate = animate;
		if (animate) {
			// Frame data is written only when caching is supported, nothing is applied yet, and
			// settings value A is nonzero. The non-short-circuit & evaluates the settings read on
			// every call.
			actuallyAnimate = supportsCache & !frameSaved & CacheManager.settingsStore.valueA.getIntValue(1340845454) != 0;
		}

		// --- nothing to update: early return ---
		if (upload && !actuallyAnimate) {
			lastDefinitionId = resolvedDef.definitionKey * -1587294703;
			return null;
		}

		Vector3 pos = sceneNode.getWorldTransform().translation;
		CollisionMap collision = client.world.getScene(-1226363386);

		// The previously applied frame data is taken out of the collision map before a new build
		// can replace it.
		if (actuallyAnimate) {
			collision.saveFrame(frameData, layer, (int) pos.x, (int) pos.y, frameFlags, 445705048);
			frameSaved = false;
		}

		// --- lighting/height maps ---
		HeightMap height = collision.heightMaps[layer];
		HeightMap heightExtra;
		if (overlayOnly) {
			heightExtra = collision.overlayHeightMaps[0];
		} else {
			// Layers 3 and above get no second height map, since there is no layer above them to
			// index.
			heightExtra = layer < 3 ? collision.heightMaps[layer + 1] : null;
		}

		RenderBuffer resultModel = null;
		// While a sequence plays, each call builds a new model from the current player, and the
		// cache is never used.
		if (currentSequence.hasSequence((byte) -18)) {
			// Animated: build a fresh model every time

			if (actuallyAnimate) {
				// This extra bit is also the one setMapRegionB and setMapRegionE pass as their
				// whole flag set.
				discardFlags |= 262144;
			}

			// Shape 11 is built as shape 10 with the orientation raised by 4. For example, shape
			// 11 at orientation 1 is built as shape 10 at orientation 5. The ground height is
			// sampled at the object's x and y position.
			resultModel = resolvedDef.buildModel(ctx, discardFlags, 2070477237 * shapeType != 11 ? 2070477237 * shapeType : 10, 11 != shapeType * 2070477237 ? -792217201 * orientation : 4 + orientation * -792217201, height, heightExtra, (int) pos.x, height.sampleHeight((int) pos.x, (int) pos.y, 507377421), (int) pos.y, currentSequence, mapRegion, -1990216244);

			if (resultModel != null) {
				if (actuallyAnimate) {
					if (frameFlags == null) {
						// Created only once and then reused by later animated builds.
						frameFlags = new boolean[4];
					}
					// The model's current frame data becomes this object's frameData and is
					// applied at once, so the collision map follows the animated shape.
					frameData = resultModel.copyFrameDataInto(frameData);
					collision.applyFrame(frameData, layer, (int) pos.x, (int) pos.y, frameFlags, (byte) 81);
					frameSaved = true;
				}

				animProgress = resultModel.getModelId() * 941079095;
				resultModel.getWidth();
			} else {
				// A failed build leaves nothing applied to track, so the frame state and progress
				// are reset.
				frameFlags = null;
				frameData = null;
				animProgress = 0;
			}

			// Animated models change every cycle, so none is kept as the cached model.
			cachedBuffer = null;
		} else {
			// Simple path: try cache first
			if (null != cachedBuffer && (cachedBuffer.getFlags() & discardFlags) == discardFlags && 1730605431 * resolvedDef.definitionKey == lastDefinitionId * 280256263) {
				resultModel = cachedBuffer;
			} else {
				if (cachedBuffer != null) {
					// On a rebuild the old model's flags are merged in, so the new model still
					// satisfies every request the old one did.
					discardFlags |= cachedBuffer.getFlags();
				}

				// The returned pair holds the model in first and, when frame data was requested,
				// its frame data in second.
				ObjectPair built = resolvedDef.buildCachedModel(ctx, discardFlags, 11 != shapeType * 2070477237 ? shapeType * 2070477237 : 10, shapeType * 2070477237 == 11 ? -792217201 * orientation + 4 : -792217201 * orientation, height, heightExtra, (int) pos.x, height.sampleHeight((int) pos.x, (int) pos.y, 507377421), (int) pos.y, actuallyAnimate, mapRegion, 703868539);

				if (built != null) {
					resultModel = (RenderBuffer) built.first;
					cachedBuffer = resultModel;

					if (actuallyAnimate) {
						frameData = (SceneEffect) built.second;
						// The cached path works without per-entry flags, so any array left over
						// from an animated build is dropped and null is applied.
						frameFlags = null;
						collision.applyFrame(frameData, layer, (int) pos.x, (int) pos.y, null, (byte) 119);
						frameSaved = true;
					}

					animProgress = resultModel.getModelId() * 941079095;
					resultModel.getWidth();
				} else {
					frameFlags = null;
					frameData = null;
					cachedBuffer = null;
					animProgress = 0;
				}
			}
		}

		// The key is recorded last, so the definition-change checks and the cache test during this
		// call still compared against the previous key.
		lastDefinitionId = resolvedDef.definitionKey * -1587294703;
		return resultModel;
	}

	ServerChecks getDefinitionA() {
		return (ServerChecks) definitionStore.getEntry(definitionId * 244753173, (byte) 99);
	}

	ServerChecks getDefinitionB() {
		return (ServerChecks) definitionStore.getEntry(definitionId * 244753173, (byte) 77);
	}

	/**
	 * Same reading of animProgress as getProgressRaw.
	 */
	int getProgressByte(byte dummy) {
		return animProgress * -1150346361;
	}

	/**
	 * Same steps as renderVoice.
	 */
	void renderVoiceB(AbstractRenderer2 ctx, RenderBuffer model, Matrix42 transform, int skyLight, int colorMod1, int colorMod2, int renderMode, boolean isAnimated) {
		NodeRecord[] textureMaps = model.getTextures();
		NodeLink[] materials = model.getMaterials();
		if ((voiceGroup == null || voiceGroup.disposed) && (textureMaps != null || materials != null)) {
			ServerChecks def = (ServerChecks) definitionStore.getEntry(definitionId * 244753173, (byte) 69);

			if (def.modelChoices != null) {
				int state = client.clientState * -3727825;

				def = def.getTransformedDefinition(RootSolver.stateSetter, state== 4 ? SceneSequence.resolver : RootSolver.stateSetter, 1906688075);
			} 

			if (def != null) {
				voiceGroup = VoiceGroup.obtain2(client.gameCycle, true);
			}
		}

		if (voiceGroup != null) {
			model.setMatrix(transform);
			if (isAnimated) {
				voiceGroup.syncAll(ctx, client.gameCycle, textureMaps, materials, false);
			} else {
				voiceGroup.setStartTime(client.gameCycle);
			}

			voiceGroup.setGroupId2(layer, skyLight, colorMod1, colorMod2, renderMode);
		}
	}

	/**
	 * Same steps as renderVoice.
	 */
	void renderVoiceC(AbstractRenderer2 ctx, RenderBuffer model, Matrix42 transform, int skyLight, int colorMod1, int colorMod2, int renderMode, boolean isAnimated) {
		NodeRecord[] textureMaps = model.getTextures();
		NodeLink[] materials = model.getMaterials();
		if ((voiceGroup == null || voiceGroup.disposed) && (textureMaps != null || materials != null)) {
			ServerChecks def = (ServerChecks) definitionStore.getEntry(definitionId * 244753173, (byte) 44);

			if (def.modelChoices != null) {
				int state = client.clientState * -3727825;

				def = def.getTransformedDefinition(RootSolver.stateSetter, state== 4 ? SceneSequence.resolver : RootSolver.stateSetter, -1681081208);
			} 

			if (def != null) {
				voiceGroup = VoiceGroup.obtain2(client.gameCycle, true);
			}
		}

		if (voiceGroup != null) {
			model.setMatrix(transform);
			if (isAnimated) {
				voiceGroup.syncAll(ctx, client.gameCycle, textureMaps, materials, false);
			} else {
				voiceGroup.setStartTime(client.gameCycle);
			}

			voiceGroup.setGroupId2(layer, skyLight, colorMod1, colorMod2, renderMode);
		}
	}

	ServerChecks getCurrentDefinition() {
		return (ServerChecks) definitionStore.getEntry(definitionId * 244753173, (byte) 103);
	}

	/**
	 * A queued player takes priority. It is advanced by the elapsed cycles and, once its delay
	 * ends, replaces the current player for the rest of this call. Otherwise the current player
	 * advances; when it finishes, or when it has no sequence at all, applySequence picks a default
	 * from the definition.
	 */
	void advanceSequence(ActorNode node, int dummy) {
		if (null != pendingSequence && pendingSequence.hasSequence((byte) -127)) {
			pendingSequence.advanceWithFlag(client.gameCycle - lastUpdateTime * -1686701655, 1697823073);

			// A finished queued player is cleared to -1 but remains queued until the delay check
			// below.
			if (pendingSequence.isFinishedFlag(912661245)) {
				pendingSequence.setSequenceDefault(-1, (byte) 0);
			}

			// The return skips advancing the newly promoted player this cycle, and the timestamp
			// restarts its count from now.
			if (!pendingSequence.isDelayed(-658017222)) {
				currentSequence = pendingSequence;
				pendingSequence = null;
				pendingFlag = true;
				lastUpdateTime = client.gameCycle * 1350613657;
				return;
			}
		}

		if (currentSequence.hasSequence((byte) -113)) {
			if (currentSequence.advanceWithFlag(client.gameCycle - -1686701655 * lastUpdateTime, 1747103868)) {
				// With settings value A equal to 2, every frame change clears frameSaved, so the
				// next resolveModel with animate set rewrites the frame data.
				if (CacheManager.settingsStore.valueA.getIntValue(2049238924) == 2) {
					frameSaved = false;
				}

				// Clearing pendingFlag here lets later definition changes restart the idle
				// sequence chosen by applySequence.
				if (currentSequence.isFinishedFlag(1997659938)) {
					currentSequence.setSequenceDefault(-1, (byte) 0);
					pendingFlag = false;
					this.applySequence(false, -1, 0, 0, 1174755212);
				}
			}
		} else {
			// With nothing playing, a default is tried on every call, so a definition that gains a
			// model list starts animating without any other trigger.
			this.applySequence(false, -1, 0, 0, 1907277597);
		}

		lastUpdateTime = 1350613657 * client.gameCycle;
	}

	/**
	 * A seqId of -1 asks the definition to choose: the transformed definition's list is used
	 * first, then the untransformed one's. A definition whose requiresCheck is set takes part only
	 * when settings flag B reads 1. If nothing is chosen, the player is cleared. A chosen sequence
	 * restarts the update clock and invalidates frame and cache state.
	 */
	void applySequence(boolean doCheck, int seqId, int mode, int fadeFrames, int dummy) {
		int targetSeq = seqId;
		boolean resetOnChange = false;

		if (targetSeq == -1) {
			ServerChecks def = (ServerChecks) definitionStore.getEntry(definitionId * 244753173, (byte) 91);
			ServerChecks baseDef = def;

			if (def.modelChoices != null) {
				int state = client.clientState * -3727825;

				def = def.getTransformedDefinition(RootSolver.stateSetter, state== 4 ? SceneSequence.resolver : RootSolver.stateSetter, 158457162);
			} 

			// If no definition available, bail out
			if (def == null) {
				// An unresolvable definition leaves the current player untouched.
				return;
			}

			if (baseDef == def) {
				// Setting baseDef to null when no transform took place limits the fallback branch
				// below to transformed definitions.
				baseDef = null;
			}

			// Resolved definition has its own animation list
			if (def.hasModelList((byte) 125)) {
				if (!def.requiresCheck || CacheManager.settingsStore.valueB.getFlagState(-1632203308) == 1) {
					// Keep the running sequence if it is one of this definition's choices
					if (doCheck && currentSequence.hasSequence((byte) -44) && def.hasModelChoice(currentSequence.getSequenceId(-1975468033), (short) 1008)) {
						return;
					}

					// Only take the reset flag if the definition changed
					if (lastDefinitionId * 280256263 != 1730605431 * def.definitionKey) {
						resetOnChange = def.resetOnChange;
					}

					targetSeq = def.pickRandomModel((byte) 0);
					// Mode 0 is used when the definition offers several models and mode 1 when it
					// offers one.
					mode = def.hasMultipleModelsAlt((byte) 80) ? 0 : 1;
				}
			} else if (baseDef != null && baseDef.hasModelList((byte) 122) && (!baseDef.requiresCheck || CacheManager.settingsStore.valueB.getFlagState(-150534656) == 1)) {
				if (doCheck && currentSequence.hasSequence((byte) -30) && baseDef.hasModelChoice(currentSequence.getSequenceId(1626315898), (short) 1008)) {
					return;
				}

				if (def.definitionKey * 1730605431 != 280256263 * lastDefinitionId) {
					resetOnChange = baseDef.resetOnChange;
				}

				targetSeq = baseDef.pickRandomModel((byte) 0);
				mode = baseDef.hasMultipleModelsAlt((byte) 62) ? 0 : 1;
			}
		}

		// If still -1, for example when the gate rejected the definition, the player is cleared
		// instead of started.
		if (targetSeq == -1) {
			currentSequence.setSequenceFlag(-1, false, 1518959047);
		} else {
			currentSequence.setSequenceFull(targetSeq, fadeFrames, mode, resetOnChange, 1378943079);

			lastUpdateTime = 1350613657 * client.gameCycle;
			frameSaved = false;
			cachedBuffer = null;
		}
	}

	/**
	 * Hands the applied frame data back to the collision map at the object's current position,
	 * then forgets it. If nothing is applied, nothing happens.
	 */
	void releaseFrame(AbstractRenderer2 ctx, byte dummy) {
		if (null != frameData) {
			Vector3 pos = sceneNode.getWorldTransform().translation;
			client.world.getScene(-2144076983).saveFrame(frameData, layer, (int) pos.x, (int) pos.y, frameFlags, -1826308785);
			frameFlags = null;
			frameData = null;
		}
	}

	/**
	 * Runs resolveModel with upload and animate both set, so it only advances the sequence and
	 * refreshes collision frame data, and the model it would return is discarded.
	 */
	void setMapRegionB(AbstractRenderer2 ctx, int extraDiscardFlags) {
		this.resolveModel(ctx, 262144, true, true, (byte) -122);
	}

	/**
	 * Same steps as resolveModel.
	 */
	final RenderBuffer resolveModelFull(AbstractRenderer2 ctx, int discardFlags, boolean upload, boolean animate) {
		// --- select definition, applying its transform if it has one ---
		ServerChecks baseDef = (ServerChecks) definitionStore.getEntry(definitionId * 244753173, (byte) 112);
		ServerChecks resolvedDef;

		if (baseDef.modelChoices != null) {
			int state = client.clientState * -3727825;

			resolvedDef = baseDef.getTransformedDefinition(RootSolver.stateSetter, (state) == 4 ? SceneSequence.resolver : RootSolver.stateSetter, -696689534);
		} else {
			resolvedDef = baseDef;
		}

		if (resolvedDef == null) {
			this.releaseFrame(ctx, (byte) 96);
			lastDefinitionId = -1679351479;
			return null;
		}

		// --- check if we need to restart sequence ---
		if (!pendingFlag && resolvedDef.definitionKey * 1730605431 != lastDefinitionId * 280256263) {
			this.applySequence(true, -1, 0, 0, -780871827);
			frameSaved = false;
			cachedBuffer = null;
		}

		this.advanceSequence(sceneNode, 1451465337);

		// --- deciding if we call collision frame swap ---
		boolean actuallyAnimate = animate;
		if (animate) {
			actuallyAnimate = supportsCache & !frameSaved & CacheManager.settingsStore.valueA.getIntValue(1014183907) != 0;
		}

		// --- nothing to update: early return ---
		if (upload && !actuallyAnimate) {
			lastDefinitionId = resolvedDef.definitionKey * -1587294703;
			return null;
		}

		Vector3 pos = sceneNode.getWorldTransform().translation;
		CollisionMap collision = client.world.getScene(-1993141779);

		if (actuallyAnimate) {
			collision.saveFrame(frameData, layer, (int) pos.x, (int) pos.y, frameFlags, 848704478);
			frameSaved = false;
		}

		// --- lighting/height maps ---
		HeightMap height = collision.heightMaps[layer];
		HeightMap heightExtra;
		if (overlayOnly) {
			heightExtra = collision.overlayHeightMaps[0];
		} else {
			heightExtra = layer < 3 ? collision.heightMaps[layer + 1] : null;
		}

		RenderBuffer resultModel = null;
		if (currentSequence.hasSequence((byte) -98)) {
			// Animated: build a fresh model every time

			if (actuallyAnimate) {
				discardFlags |= 262144;
			}

			resultModel = resolvedDef.buildModel(ctx, discardFlags, 2070477237 * shapeType != 11 ? 2070477237 * shapeType : 10, 11 != shapeType * 2070477237 ? -792217201 * orientation : 4 + orientation * -792217201, height, heightExtra, (int) pos.x, height.sampleHeight((int) pos.x, (int) pos.y, 507377421), (int) pos.y, currentSequence, mapRegion, -1802953173);

			if (resultModel != null) {
				if (actuallyAnimate) {
					if (frameFlags == null) {
						frameFlags = new boolean[4];
					}
					frameData = resultModel.copyFrameDataInto(frameData);
					collision.applyFrame(frameData, layer, (int) pos.x, (int) pos.y, frameFlags, (byte) 73);
					frameSaved = true;
				}

				animProgress = resultModel.getModelId() * 941079095;
				resultModel.getWidth();
			} else {
				frameFlags = null;
				frameData = null;
				animProgress = 0;
			}

			cachedBuffer = null;
		} else {
			// Simple path: try cache first
			if (null != cachedBuffer && (cachedBuffer.getFlags() & discardFlags) == discardFlags && 1730605431 * resolvedDef.definitionKey == lastDefinitionId * 280256263) {
				resultModel = cachedBuffer;
			} else {
				if (cachedBuffer != null) {
					discardFlags |= cachedBuffer.getFlags();
				}

				ObjectPair built = resolvedDef.buildCachedModel(ctx, discardFlags, 11 != shapeType * 2070477237 ? shapeType * 2070477237 : 10, shapeType * 2070477237 == 11 ? -792217201 * orientation + 4 : -792217201 * orientation, height, heightExtra, (int) pos.x, height.sampleHeight((int) pos.x, (int) pos.y, 507377421), (int) pos.y, actuallyAnimate, mapRegion, 703868539);

				if (built != null) {
					resultModel = (RenderBuffer) built.first;
					cachedBuffer = resultModel;

					if (actuallyAnimate) {
						frameData = (SceneEffect) built.second;
						frameFlags = null;
						collision.applyFrame(frameData, layer, (int) pos.x, (int) pos.y, null, (byte) 88);
						frameSaved = true;
					}

					animProgress = resultModel.getModelId() * 941079095;
					resultModel.getWidth();
				} else {
					frameFlags = null;
					frameData = null;
					cachedBuffer = null;
					animProgress = 0;
				}
			}
		}

		lastDefinitionId = resolvedDef.definitionKey * -1587294703;
		return resultModel;
	}

	/**
	 * Reports the flag computed in the constructor.
	 */
	boolean hasSupport() {
		return supportsCache;
	}

	/**
	 * Same reading of animProgress as getProgressRaw.
	 */
	int currentProgress() {
		return animProgress * -1150346361;
	}

	/**
	 * Follows the advanceSequence steps, except that pendingSequence keeps its reference after the
	 * player is promoted.
	 */
	void advanceSequenceB(ActorNode node) {
		if (null != pendingSequence && pendingSequence.hasSequence((byte) 0)) {
			pendingSequence.advanceWithFlag(client.gameCycle - lastUpdateTime * -1686701655, 1166650071);
			if (pendingSequence.isFinishedFlag(-234616839)) {
				pendingSequence.setSequenceDefault(-1, (byte) 0);
			}

			if (!pendingSequence.isDelayed(888152)) {
				currentSequence = pendingSequence;
				pendingFlag = true;
				lastUpdateTime = client.gameCycle * 1350613657;
				return;
			}
		}

		if (currentSequence.hasSequence((byte) -40)) {
			if (currentSequence.advanceWithFlag(client.gameCycle - -1686701655 * lastUpdateTime, 297587045)) {
				if (CacheManager.settingsStore.valueA.getIntValue(1534029985) == 2) {
					frameSaved = false;
				}
				if (currentSequence.isFinishedFlag(451338448)) {
					currentSequence.setSequenceDefault(-1, (byte) 0);
					pendingFlag = false;
					this.applySequence(false, -1, 0, 0, -507682922);
				}
			}
		} else {
			this.applySequence(false, -1, 0, 0, -1788799791);
		}

		lastUpdateTime = 1350613657 * client.gameCycle;
	}

	/**
	 * Same effect as setMapRegionA.
	 */
	void setMapRegionC(MapRegionData mapRegion) {
		this.mapRegion = mapRegion;
		cachedBuffer = null;
	}

	/**
	 * Same steps as releaseFrame.
	 */
	void releaseFrameB(AbstractRenderer2 ctx) {
		if (null != frameData) {
			Vector3 pos = sceneNode.getWorldTransform().translation;
			client.world.getScene(-2067434341).saveFrame(frameData, layer, (int) pos.x, (int) pos.y, frameFlags, 1366168753);
			frameFlags = null;
			frameData = null;
		}
	}

	/**
	 * Same reading of animProgress as getProgressRaw.
	 */
	int getProgressRawCopy() {
		return animProgress * -1150346361;
	}

	/**
	 * Same effect as setMapRegionA.
	 */
	void setMapRegionD(MapRegionData mapRegion) {
		this.mapRegion = mapRegion;
		cachedBuffer = null;
	}

	/**
	 * Same effect as setMapRegionA.
	 */
	void setMapRegionAlt(MapRegionData mapRegion) {
		this.mapRegion = mapRegion;
		cachedBuffer = null;
	}

	/**
	 * Same upload-only call as setMapRegionB.
	 */
	void setMapRegionE(AbstractRenderer2 ctx) {
		this.resolveModel(ctx, 262144, true, true, (byte) -85);
	}

	/**
	 * Follows the advanceSequence steps, except that pendingSequence keeps its reference after the
	 * player is promoted.
	 */
	void advanceSequenceC(ActorNode node) {
		if (null != pendingSequence && pendingSequence.hasSequence((byte) -37)) {
			pendingSequence.advanceWithFlag(client.gameCycle - lastUpdateTime * -1686701655, -1446037341);

			if (pendingSequence.isFinishedFlag(829854242)) {
				pendingSequence.setSequenceDefault(-1, (byte) 0);
			}

			if (!pendingSequence.isDelayed(-941046596)) {
				currentSequence = pendingSequence;
				pendingFlag = true;
				lastUpdateTime = client.gameCycle * 1350613657;
				return;
			}
		}

		if (currentSequence.hasSequence((byte) -9)) {
			if (currentSequence.advanceWithFlag(client.gameCycle - -1686701655 * lastUpdateTime, -1439506308)) {
				if (CacheManager.settingsStore.valueA.getIntValue(1586893986) == 2) {
					frameSaved = false;
				}

				if (currentSequence.isFinishedFlag(152917498)) {
					currentSequence.setSequenceDefault(-1, (byte) 0);
					pendingFlag = false;
					this.applySequence(false, -1, 0, 0, -1494045621);
				}
			}
		} else {
			this.applySequence(false, -1, 0, 0, 918560204);
		}

		lastUpdateTime = 1350613657 * client.gameCycle;
	}

	/**
	 * Same steps as applySequence.
	 */
	void chooseSequence(boolean doCheck, int seqId, int mode, int fadeFrames) {
		int targetSeq = seqId;
		boolean resetOnChange = false;

		if (targetSeq == -1) {
			ServerChecks def = (ServerChecks) definitionStore.getEntry(definitionId * 244753173, (byte) 43);
			ServerChecks baseDef = def;

			if (def.modelChoices != null) {
				int state = client.clientState * -3727825;

				def = def.getTransformedDefinition(RootSolver.stateSetter, state == 4 ? SceneSequence.resolver : RootSolver.stateSetter, -545061160);
			}

			if (def == null) {
				return;
			}

			if (baseDef == def) {
				baseDef = null;
			}

			if (def.hasModelList((byte) 20)) {
				if (!def.requiresCheck || CacheManager.settingsStore.valueB.getFlagState(-1846498754) == 1) {
					if (doCheck && currentSequence.hasSequence((byte) -115) && def.hasModelChoice(currentSequence.getSequenceId(-1147336172), (short) 1008)) {
						return;
					}

					if (lastDefinitionId * 280256263 != 1730605431 * def.definitionKey) {
						resetOnChange = def.resetOnChange;
					}

					targetSeq = def.pickRandomModel((byte) 0);
					mode = def.hasMultipleModelsAlt((byte) 97) ? 0 : 1;
				}
			} else if (baseDef != null && baseDef.hasModelList((byte) 24) && (!baseDef.requiresCheck || CacheManager.settingsStore.valueB.getFlagState(-356587811) == 1)) {
				if (doCheck && currentSequence.hasSequence((byte) -94) && baseDef.hasModelChoice(currentSequence.getSequenceId(-1601479203), (short) 1008)) {
					return;
				}

				if (def.definitionKey * 1730605431 != 280256263 * lastDefinitionId) {
					resetOnChange = baseDef.resetOnChange;
				}

				targetSeq = baseDef.pickRandomModel((byte) 0);
				mode = baseDef.hasMultipleModelsAlt((byte) 116) ? 0 : 1;
			}
		}

		if (targetSeq == -1) {
			currentSequence.setSequenceFlag(-1, false, -819080860);
		} else {
			currentSequence.setSequenceFull(targetSeq, fadeFrames, mode, resetOnChange, 1459481431);
			lastUpdateTime = 1350613657 * client.gameCycle;
			frameSaved = false;
			cachedBuffer = null;
		}
	}

	/**
	 * Same steps as releaseFrame.
	 */
	void releaseFrameAlt(AbstractRenderer2 ctx) {
		if (null != frameData) {
			Vector3 pos = sceneNode.getWorldTransform().translation;
			client.world.getScene(-2008563793).saveFrame(frameData, layer, (int) pos.x, (int) pos.y, frameFlags, -1979395384);
			frameFlags = null;
			frameData = null;
		}
	}

	/**
	 * Same steps as applySequence.
	 */
	void chooseSequenceB(boolean doCheck, int seqId, int mode, int fadeFrames) {
		int targetSeq = seqId;
		boolean resetOnChange = false;

		if (targetSeq == -1) {
			ServerChecks def = (ServerChecks) definitionStore.getEntry(definitionId * 244753173, (byte) 50);
			ServerChecks baseDef = def;

			if (def.modelChoices != null) {
				int state = client.clientState * -3727825;

				def = def.getTransformedDefinition(RootSolver.stateSetter, state == 4 ? SceneSequence.resolver : RootSolver.stateSetter, 12703144);
			}

			if (def == null) {
				return;
			}

			if (baseDef == def) {
				baseDef = null;
			}

			if (def.hasModelList((byte) 71)) {
				if (!def.requiresCheck || CacheManager.settingsStore.valueB.getFlagState(-883049543) == 1) {
					if (doCheck && currentSequence.hasSequence((byte) -108) && def.hasModelChoice(currentSequence.getSequenceId(-1939281628), (short) 1008)) {
						return;
					}

					if (lastDefinitionId * 280256263 != 1730605431 * def.definitionKey) {
						resetOnChange = def.resetOnChange;
					}

					targetSeq = def.pickRandomModel((byte) 0);
					mode = def.hasMultipleModelsAlt((byte) 38) ? 0 : 1;
				}
			} else if (baseDef != null && baseDef.hasModelList((byte) 93) && (!baseDef.requiresCheck || CacheManager.settingsStore.valueB.getFlagState(-1417935799) == 1)) {
				if (doCheck && currentSequence.hasSequence((byte) -88) && baseDef.hasModelChoice(currentSequence.getSequenceId(2034685821), (short) 1008)) {
					return;
				}

				if (def.definitionKey * 1730605431 != 280256263 * lastDefinitionId) {
					resetOnChange = baseDef.resetOnChange;
				}

				targetSeq = baseDef.pickRandomModel((byte) 0);
				mode = baseDef.hasMultipleModelsAlt((byte) 55) ? 0 : 1;
			}
		}

		if (targetSeq == -1) {
			currentSequence.setSequenceFlag(-1, false, -1273297510);
		} else {
			currentSequence.setSequenceFull(targetSeq, fadeFrames, mode, resetOnChange, 1675094802);
			lastUpdateTime = 1350613657 * client.gameCycle;
			frameSaved = false;
			cachedBuffer = null;
		}
	}

	/**
	 * Same steps as renderVoice.
	 */
	void renderVoiceD(AbstractRenderer2 ctx, RenderBuffer model, Matrix42 transform, int skyLight, int colorMod1, int colorMod2, int renderMode, boolean isAnimated) {
		NodeRecord[] textureMaps = model.getTextures();
		NodeLink[] materials = model.getMaterials();
		if ((voiceGroup == null || voiceGroup.disposed) && (textureMaps != null || materials != null)) {
			ServerChecks def = (ServerChecks) definitionStore.getEntry(definitionId * 244753173, (byte) 74);

			if (def.modelChoices != null) {
				int state = client.clientState * -3727825;

				def = def.getTransformedDefinition(RootSolver.stateSetter, state== 4 ? SceneSequence.resolver : RootSolver.stateSetter, -1036049882);
			} 

			if (def != null) {
				voiceGroup = VoiceGroup.obtain2(client.gameCycle, true);
			}
		}

		if (voiceGroup != null) {
			model.setMatrix(transform);
			if (isAnimated) {
				voiceGroup.syncAll(ctx, client.gameCycle, textureMaps, materials, false);
			} else {
				voiceGroup.setStartTime(client.gameCycle);
			}

			voiceGroup.setGroupId2(layer, skyLight, colorMod1, colorMod2, renderMode);
		}
	}

	/**
	 * Same steps as applySequence.
	 */
	void chooseSequenceC(boolean doCheck, int seqId, int mode, int fadeFrames) {
		int targetSeq = seqId;
		boolean resetOnChange = false;

		if (targetSeq == -1) {
			ServerChecks def = (ServerChecks) definitionStore.getEntry(definitionId * 244753173, (byte) 91);
			ServerChecks baseDef = def;

			if (def.modelChoices != null) {
				int state = client.clientState * -3727825;

				def = def.getTransformedDefinition(RootSolver.stateSetter, state == 4 ? SceneSequence.resolver : RootSolver.stateSetter, 1830395421);
			}

			if (def == null) {
				return;
			}

			if (baseDef == def) {
				baseDef = null;
			}

			if (def.hasModelList((byte) 30)) {
				if (!def.requiresCheck || CacheManager.settingsStore.valueB.getFlagState(-1505468011) == 1) {
					if (doCheck && currentSequence.hasSequence((byte) 3) && def.hasModelChoice(currentSequence.getSequenceId(-1682533057), (short) 1008)) {
						return;
					}

					if (lastDefinitionId * 280256263 != 1730605431 * def.definitionKey) {
						resetOnChange = def.resetOnChange;
					}

					targetSeq = def.pickRandomModel((byte) 0);
					mode = def.hasMultipleModelsAlt((byte) 78) ? 0 : 1;
				}
			} else if (baseDef != null && baseDef.hasModelList((byte) 34) && (!baseDef.requiresCheck || CacheManager.settingsStore.valueB.getFlagState(-1794369317) == 1)) {
				if (doCheck && currentSequence.hasSequence((byte) -128) && baseDef.hasModelChoice(currentSequence.getSequenceId(311014803), (short) 1008)) {
					return;
				}

				if (def.definitionKey * 1730605431 != 280256263 * lastDefinitionId) {
					resetOnChange = baseDef.resetOnChange;
				}

				targetSeq = baseDef.pickRandomModel((byte) 0);
				mode = baseDef.hasMultipleModelsAlt((byte) 87) ? 0 : 1;
			}
		}

		if (targetSeq == -1) {
			currentSequence.setSequenceFlag(-1, false, 1970287022);
		} else {
			currentSequence.setSequenceFull(targetSeq, fadeFrames, mode, resetOnChange, 1452335421);
			lastUpdateTime = 1350613657 * client.gameCycle;
			frameSaved = false;
			cachedBuffer = null;
		}
	}

	/**
	 * Reports the flag computed in the constructor.
	 */
	boolean hasSupportAlt() {
		return supportsCache;
	}
	
	/**
	 * Same reading of animProgress as getProgressRaw.
	 */
	int progressValue() {
		return animProgress * -1150346361;
	}
	
	/**
	 * Same reading of animProgress as getProgressRaw.
	 */
	int progressSnapshot() {
		return animProgress * -1150346361;
	}

	/**
	 * Reports the flag computed in the constructor.
	 */
	boolean canCache(byte dummy) {
		return supportsCache;
	}

	/**
	 * Draws a 350-pixel-high console panel across the full width held in MarkupTags.count. It
	 * shows a scrollbar and the visible lines, bottom-up from the scroll offset, then a fixed
	 * label, the input line and a blinking cursor, and finally flushes the context.
	 */
	static void drawChatConsole(AbstractRenderer2 ctx, int dummy) {
        if (DefinitionCache2.isTwitchStreaming(-1086965190) && RenderableUtil.isFlagEnabled((byte) -7)) {
            EntryType.queueRectangle(0, 0, MarkupTags.count * -1657372973, 350, 1997820148);
        }
        ctx.setClip(0, 0, -1657372973 * MarkupTags.count, 350);
        // The fill colour puts the fade alpha in the top byte over the fixed RGB value 0x332277.
        ctx.fillRectangle(0, 0, -1657372973 * MarkupTags.count, 350, (-1523753381 * ChatConsole.fadeAlpha << 24) | 0x332277, 1);

        // This is the number of whole lines that fit. For example, a line height of 14 gives 350 /
        // 14 = 25 visible lines.
        int lineCount = 350 / (339271819 * ChatConsole.lineHeight);
        if (1016562929 * ChatConsole.lineCount > 0) {
            int scrollbarHeight = 346 - 339271819 * ChatConsole.lineHeight - 4;
            // The thumb size is proportional to the visible share of all lines. With a line height
            // of 14 the track is 346 - 14 - 4 = 328 pixels, and with 100 lines the thumb is 328 *
            // 25 / (100 + 24) = 66 pixels.
            int scrollThumbHeight = scrollbarHeight * lineCount / (1016562929 * ChatConsole.lineCount + lineCount - 1);
            int scrollThumbY = 4;
            if (1016562929 * ChatConsole.lineCount > 1) {
                // Offset 0 puts the thumb at the bottom of the track. In the example above it sits
                // at 4 + 262 * 99 / 99 = 266, so the offset counts back from the newest lines. The
                // guard against a single line avoids dividing by zero.
                scrollThumbY += (scrollbarHeight - scrollThumbHeight) * (1016562929 * ChatConsole.lineCount - 1 - -209168235 * ChatConsole.scrollOffset) / (1016562929 * ChatConsole.lineCount - 1);
            }

            ctx.fillRectangle(-1657372973 * MarkupTags.count - 16, scrollThumbY, 12, scrollThumbHeight, (-1523753381 * ChatConsole.fadeAlpha << 24) | 0x332277, 2);

            for (int lineIndex = -209168235 * ChatConsole.scrollOffset; lineIndex < lineCount + ChatConsole.scrollOffset * -209168235 && lineIndex < 1016562929 * ChatConsole.lineCount; ++lineIndex) {
                // Each console line is split on character 8 into columns. Each column gets an
                // equal share of the width that is left after the 8-pixel left margin and the
                // 16-pixel scrollbar strip.
                String[] segments = WebcamUtil.splitString(ChatConsole.consoleLines[lineIndex], (char) 8, -2075072008);
                int segmentWidth = ((-1657372973 * MarkupTags.count - 8) - 16) / segments.length;

                for (int segmentIndex = 0; segmentIndex < segments.length; ++segmentIndex) {
                    int x = segmentIndex * segmentWidth + 8;
                    ctx.setClip(x, 0, x + segmentWidth - 8, 350);
                    // Rows are drawn upward from just above the input bar. The line at the scroll
                    // offset sits lowest, and each following line is one line height higher.
                    ProjectileData.richText.drawColouredText(DisplayUtil.escapeAngleBrackets(segments[segmentIndex], (byte) -84), x, 350 - 2018362311 * ChatConsole.inputBarHeight - 2 - -225702177 * SceneSettings.font.paddingBottom - (lineIndex - -209168235 * ChatConsole.scrollOffset) * (ChatConsole.lineHeight * 339271819), -1, -16777216, (byte) 83);
                }
            }
        }

        // A fixed label drawn right-aligned 25 pixels in from the right edge at y 330.
        BitmapFont.richTextRenderer.drawTextRightAligned("895 1", -1657372973 * MarkupTags.count - 25, 330, -1, -16777216, 1185277335);
        ctx.setClip(0, 0, -1657372973 * MarkupTags.count, 350);
        // The separator line sits at the top of the input bar.
        ctx.drawHorizontalSpanDefault(0, 350 - 2018362311 * ChatConsole.inputBarHeight, -1657372973 * MarkupTags.count, -1, (byte) 51);
        ProjectileData.richText.drawColouredText("--> " + DisplayUtil.escapeAngleBrackets(ChatConsole.inputText, (byte) -106), 10, 350 - -225702177 * SpriteCache.font.paddingBottom - 1, -1, -16777216, (byte) 82);

        if (ClientFlags.enabled) {
            int cursorColor = -1;
            // The cursor colour changes every 15 cycles of a 30-cycle period: 0xFFFFFF when the
            // cycle modulo 30 is above 15, otherwise -1.
            if (client.gameCycle % 30 > 15) {
                cursorColor = 16777215;
            }

            // The cursor x position is the width of the prompt plus the escaped input up to the
            // cursor position, so it lines up with the text as drawn.
            ctx.drawVerticalSpanDefault(10 + SpriteCache.font.getStringWidth("--> " + DisplayUtil.escapeAngleBrackets(ChatConsole.inputText, (byte) -28).substring(0, -1113903115 * ChatConsole.cursorPosition), 2049640014), 350 - SpriteCache.font.paddingBottom * -225702177 - 11, 12, cursorColor, 1554591666);
        }

        ctx.flush();
        RootSolver.placeholder(-137547746);
    }

	/**
	 * A local service always gets port 443. Any other service gets 50000 plus basePort; for
	 * example, basePort 3 gives 50003.
	 */
	public static int resolvePort(ServiceType serviceType, ClientMode clientMode, int basePort, short dummy) {
	    if (ServiceType.local == serviceType) {
	        return 443;
	    }
	    return 50000 + basePort;
	}

	/**
	 * A childIndex of -1 returns the parent itself. A missing parent, a parent without children,
	 * or an index at or past the child count returns null.
	 */
	public static ComponentNode getChildComponent(int parentId, int childIndex, int dummy) {
	    ComponentNode parent = ComponentLookup.getComponent(parentId, -1362441120);
	    if (childIndex == -1) {
	        return parent;
	    } else if (null != parent && null != parent.childDefs && childIndex < parent.childDefs.length) {
	        return parent.childDefs[childIndex];
	    } else {
	        return null;
	    }
	}

	static final void runScript(ScriptState state, short dummy) {
		// useSecondary chooses which bounds supply the component and parameter set passed to the
		// string operation.
		Bounds boundsLink = state.useSecondary ? state.secondaryBounds : state.primaryBounds;
		LoadingScreen.executeStringOp(boundsLink.component,boundsLink.paramSet,state, 107426517);
	}

	static void setCalendarTime(long ts) {
		// The timestamp is taken as milliseconds since the epoch, which is what the java.util.Date
		// constructor expects.
		client.calendar.setTime(new Date(ts));
	}

	/**
	 * Looks in the sprite cache first. On a miss it reads file 0 of packedId and decodes it, and
	 * only a decoded result is cached. Data that is missing or no longer than one byte gives null
	 * without caching.
	 */
	static CompiledScript loadSprite(int packedId, int group) {
		CompiledScript sprite = (CompiledScript) SpriteCache.cache.getCached(packedId);
		if (null != sprite) {
			return sprite;
		} else {
			byte[] data = RenderEngine.gameClock.getFileData(packedId, 0, -1471591910);
			if (null != data && data.length > 1) {

				CompiledScript decoded;
				try {
					decoded = PingQueue.createReader(data, 780700845);
				} catch (Exception exception) {
					// A decode failure is rethrown unchecked, with packedId appended to the
					// message so the failing entry can be identified.
					throw new RuntimeException(exception.getMessage() + " " + packedId);
				}

				SpriteCache.cache.putCached(decoded, packedId);
				return decoded;
			} else {
				return null;
			}
		}
	}

	public static int getLocationValue(int dummy) {
		// Returns whatever GetStreamState reports from the API object held by ScriptOpcode.
		return ScriptOpcode.twitchApi.GetStreamState();
	}

	/**
	 * Two names match by display name when either display name starts with '#', and by plain name
	 * otherwise. For example, "#abc" and "abc" compare as display names and do not match. A null
	 * display name on either side gives false.
	 */
	public static final boolean matchesName(String displayName, String plainName, String otherDisplayName, String otherPlainName, byte dummy) {
		if (null != displayName && null != otherDisplayName) {
			// Names starting with '#' are compared by display name, others by plain name
			if (!displayName.startsWith("#") && !otherDisplayName.startsWith("#")) {
				return plainName.equals(otherPlainName);
			} else {
				return displayName.equals(otherDisplayName);
			}
		} else {
			return false;
		}
	}

	public static SceneObject createSceneObject(Buffer buffer, byte dummy) {
		// The base record is read first, and the signed short that follows it in the buffer
		// becomes the new object's id. Reordering these reads would shift the id into the wrong
		// bytes.
		SceneObjectRanged obj = (SceneObjectRanged) WeightTable.readTextureDefinition(buffer, -1937469621);
		int objId = buffer.getSignedShort(913031693);
		// Every field of the base record is copied into the extended object in constructor order,
		// with the id read above added as the last argument.
		return new SceneObjectRangedExtended(obj.category, obj.spanMode, -559500343 * obj.width, 380110119 * obj.height, -330100001 * obj.rotation, obj.depth * 2025305795, obj.offsetX * 2039009337, -2002492243 * obj.offsetY, obj.flags * 57605741, obj.startX * 88766897, obj.startY * -2053760091, obj.endX * 1684247989, obj.endY * -579584269, obj.layer * -1856791667, obj.extraFlags * -505971281, objId);
	}
}
