/*
 * Tracks positioned ambient sound emitters in three static collections and drives their sound
 * effects from per-frame update passes. addSoundEmitter builds an emitter from one of three
 * sources (a ServerChecks definition, an NpcNode pawn or a Player actor). It fills the emitter's
 * world-unit box, loop id, radius and random-sound table, then links it into soundsA, soundsB or
 * actorSounds. The updateSounds passes reclassify pawn and actor emitters from their current
 * sequence, move any pending sound switch forward, rebuild their box from the owner's world
 * transform and hand every emitter to EntryTable2.updateAmbientEmitter. updateSoundEmitter and its
 * twins start, move and release the loop held in handleA and the one-shot random sound held in
 * handleB; the refresh methods re-read source data, and the release methods stop handles and
 * unlink emitters. Every read of an int field goes through the multiplier shown at the field's
 * existing reads, so a new access must copy those constants.
 */
package com.allabex;

public class SoundEmitter extends ManagedNode {
	/**
	 * Position for the random one-shot sound in handleB, kept apart from emitterPos so each effect
	 * gets its own vector; allocated in the constructor rather than at its declaration.
	 */
	Vector3 emitterPosB;
	/**
	 * Emitters built from a ServerChecks definition. Every update, refresh and release pass walks
	 * this list, and only its release loop also clears handleB, since soundIds is assigned only on
	 * the definition path.
	 */
	static NodeRing2 soundsA = new NodeRing2();
	/**
	 * Emitters bound to an NpcNode pawn; each update pass re-derives their state, sound id and box
	 * from the pawn.
	 */
	static NodeRing2 soundsB = new NodeRing2();
	/**
	 * Owner of an emitter stored in actorSounds. addSoundEmitter sets only one of definition, pawn
	 * and actor, and refreshDefinition tests them in that order.
	 */
	Player actor;
	/**
	 * The emitter is active only while this matches the plane passed to the update method; pawn
	 * and actor emitters copy it from their owner on every pass.
	 */
	int plane;
	/**
	 * Looping sound created with EmitterSoundType.LOOP. After it is handed to
	 * effectManager.registerActive it is set to null, and a null value lets the next active update
	 * create a new loop.
	 */
	GameObjectHandle handleA;
	/**
	 * Source definition for soundsA emitters; it is null for pawn and actor emitters.
	 */
	ServerChecks definition;
	/**
	 * Far x edge of the emitter box in world units. Together with minX, minY and maxY it gives the
	 * midpoint written into both position vectors.
	 */
	int maxX;
	int maxY;
	/**
	 * Position given to the loop effect. Its x and y are rewritten in place with the box midpoint
	 * on each active update, not replaced by a new vector.
	 */
	Vector3 emitterPos = new Vector3(0.0F, 0.0F, 0.0F);
	int minY;
	/**
	 * Vertical extent in world units; the loop receives it as its own argument, and the random
	 * sound adds it to radius to get its range.
	 */
	int height;
	/**
	 * Countdown that delays a sound switch on pawn and actor emitters. Its value is also read as
	 * the level given to both sounds in the update methods.
	 */
	int remainingTime;
	/**
	 * Actor emitters keyed by the actor's index, which lets spawnOrRefresh find an actor's
	 * existing emitter.
	 */
	static NodeHashTable actorSounds = new NodeHashTable(16);
	/**
	 * Owner of an emitter stored in soundsB; its locType and current sequence decide the sound and
	 * range.
	 */
	NpcNode pawn;
	/**
	 * Audible range in world units, a tile count shifted left by 9. A value of zero keeps the
	 * emitter inactive in the update methods.
	 */
	int radius;
	/**
	 * Equals 1 << 9, the tile-to-world factor applied by the << 9 shifts in this class; tile 3,
	 * for example, starts at 1536.
	 */
	static final int TILE_UNITS = 512;
	/**
	 * Lower bound of the random wait between one-shot sounds. With maxDelay, each new wait is
	 * drawn from [minDelay, maxDelay).
	 */
	int minDelay;
	static final int STATE_ONE = 1;
	static final int STATE_TWO = 2;
	static final int STATE_THREE = 3;
	/**
	 * State (0 to 3) adopted on an earlier pass. The switch logic runs only while the freshly
	 * computed state differs from this one.
	 */
	int lastState;
	/**
	 * Set when the source can resolve to another variant. refreshAllDefinitions and
	 * refreshAllPositions refresh only emitters that carry this flag.
	 */
	boolean needsRefresh;
	/**
	 * With volumeMax, bounds the random sound's volume. When both read as 256, the sound uses 256
	 * and no random draw is made.
	 */
	int volumeMin;
	int volumeMax;
	/**
	 * Id of the looping sound. A negative value stops handleA from being created, and a change to
	 * it makes the refresh methods fade out the current loop.
	 */
	int soundId;
	int minX;
	/**
	 * One-shot sound chosen at random from soundIds. It is cleared once its state reads ENORMOUS
	 * or TINY, which frees the delay timer to schedule the next one.
	 */
	GameObjectHandle handleB;
	static final int STATE_ZERO = 0;
	int maxDelay;
	/**
	 * Candidate ids for the random one-shot sound. A null table disables that sound, and together
	 * with a soundId of -1 it makes the update methods return at once.
	 */
	int[] soundIds;
	/**
	 * Time left before the next random sound. Each active update reduces it by elapsed, but only
	 * while handleB is null.
	 */
	int delayTimer;

	/**
	 * Picks which of the actor's four sound fields fits its current alternate sequence. The result
	 * is healthCurrent when no sequence runs or the player is gated, and healthBarStyle when the
	 * sequence id equals any of the first four handler fields. It is healthMax when the id equals
	 * any of the second four, and healthDelay otherwise. The first group is tested first, so an id
	 * present in both groups yields healthBarStyle. addSoundEmitter requests these same four ids
	 * for an actor.
	 */
	static int pickSoundIndex(Player sub) {
		int index = -1238608997 * sub.healthDelay;
		ObjectDefinition5 handler = sub.getNpcDefinition(-1434220171);
		int sequenceId = sub.altSequencePlayer.getSequenceId(-1927144748);
		// The -1 and gated check comes first, so a gated player falls into this case even when its
		// sequence id is listed in a group.
		if (-1 == sequenceId || sub.altSequencePlayer.gated) {
			index = -1640713239 * sub.healthCurrent;
		} else if (-1671259423 * handler.lightIntensity == sequenceId || -522706673 * handler.rotationFlags == sequenceId || 62164823 * handler.wallPriority == sequenceId || -1014557593 * handler.colorShade == sequenceId) {
			index = sub.healthBarStyle * 725570931;
		} else if (handler.widthScale * 1091761463 == sequenceId || sequenceId == handler.heightScale * 1582106389 || sequenceId == -1555585735 * handler.brightness || handler.textureId * 1511251455 == sequenceId) {
			index = sub.healthMax * 1369588255;
		}
		return index;
	}

	/**
	 * Re-reads the sound parameters from the emitter's single source, testing definition, then
	 * pawn, then actor. If the sound id changed, the running loop is faded out. The argument is
	 * not read.
	 */
	void refreshDefinition(int unused) {
		// Captured before any branch runs, so the final check can compare the new id against it.
		int oldSoundId = -110256273 * soundId;
		if (null != definition) {
			// When client.clientState reads as 4, the second layer argument becomes
			// LayerOverride.alternateLayer instead of RootSolver.stateSetter.
			ServerChecks c = definition.getTransformedDefinition(RootSolver.stateSetter, -3727825 * client.clientState == 4 ? LayerOverride.alternateLayer : RootSolver.stateSetter, -1201842268);
			// A null transformed definition resets the emitter to silent values: zero radius,
			// timings and height, and no random table, so the update methods keep it inactive.
			if (null != c) {
				soundId = c.defaultAnimation * 1710434999;
				// Tile count shifted left by 9; if animationDelay reads as 4, for example, the
				// radius becomes 2048 world units.
				radius = (c.animationDelay * -651593633 << 9) * 301771123;
				remainingTime = c.scaleFactor * -735522265;
				minDelay = 1957966415 * c.randomAnimStart;
				maxDelay = c.animationSpeed * -424287997;
				soundIds = c.extraModelIds;
				volumeMax = 689793417 * c.shadowRadius;
				volumeMin = c.shadowStrength * 1594842917;
			} else {
				soundId = 1490903153;
				radius = 0;
				remainingTime = 0;
				minDelay = 0;
				maxDelay = 0;
				soundIds = null;
				volumeMax = 4 * 329428416;
				volumeMin = -119454976;
				height = 0;
			}
		} else if (null != pawn) {
			int animSequenceId = ClientHelper.getAnimSequenceId(pawn, -741983645);
			// The pawn branch rewrites fields only when the pawn's sequence id differs from the
			// current soundId, so repeated refreshes with the same animation leave remainingTime
			// alone.
			if (animSequenceId != oldSoundId) {
				soundId = animSequenceId * -1490903153;
				LocType locType = pawn.locType;
				if (locType.multiVarIds != null) {
					// A locType with variants resolves to the active variant here. A null result
					// falls through to the default values below.
					locType = locType.resolveVariant(RootSolver.stateSetter, RootSolver.stateSetter, 133266049);
				}
				if (null != locType) {
					radius = (-1229592383 * locType.contourFlag << 9) * 301771123;
					// Height, like radius, is a tile count shifted left by 9 into world units.
					height = (-815952069 * locType.mapFlag << 9) * -566334333;
					remainingTime = 1430718281 * locType.ambientVolume;
					volumeMax = locType.blendLight * -413504995;
					volumeMin = locType.minimapOffset * 1143219923;
				} else {
					height = 0;
					radius = 0;
					remainingTime = 0;
					volumeMax = 4 * 329428416;
					volumeMin = -119454976;
				}
			}
		} else if (null != actor) {
			// The actor branch overwrites the id, range and countdown every time, with fixed
			// volume bounds and zero height.
			soundId = LoginUtils.resolveTargetSlot(actor, 1654538603) * -1490903153;
			radius = 301771123 * (-1547040443 * actor.hitsplatCount << 9);
			height = 0;
			remainingTime = actor.healthBarAlt * -1986053403;
			volumeMax = 4 * 329428416;
			volumeMin = -119454976;
		}
		// Only when the id changed is the loop faded with argument 100 and passed to
		// registerActive. Clearing handleA lets the next active update start a loop for the new
		// id.
		if (oldSoundId != soundId * -110256273 && null != handleA && handleA != null) {
			handleA.stopOrFade(100, (byte) -123);
			RenderEngine.effectManager.registerActive(handleA, 1450860955);
			handleA = null;
		}
	}

	/**
	 * Per-frame pass over all three collections. Definition emitters go straight to
	 * updateAmbientEmitter. Pawn and actor emitters first get their state reclassified, any
	 * pending switch moved forward, and their box and plane copied from the owner.
	 */
	public static void updateSounds(int plane, int offsetX, int offsetY, int elapsed) {
		// The ring is walked from previousNode by repeated cursorPrevious calls until the cursor
		// returns null.
		for (SoundEmitter sub = (SoundEmitter) soundsA.previousNode(647671430); sub != null; sub = (SoundEmitter) soundsA.cursorPrevious(510948028)) {
			EntryTable2.updateAmbientEmitter(sub, plane, offsetX, offsetY, elapsed, 1481892358);
		}
		for (SoundEmitter sub = (SoundEmitter) soundsB.previousNode(647671430); sub != null; sub = (SoundEmitter) soundsB.cursorPrevious(996234365)) {
			// 0: no sequence, 1: other, 2: movement sequence, 3: attack sequence
			int state = 1;
			ObjectDefinition5 handler = sub.pawn.getNpcDefinition(-1434220171);
			int sequenceId = sub.pawn.altSequencePlayer.getSequenceId(-42268613);
			if (-1 == sequenceId || sub.pawn.altSequencePlayer.gated) {
				state = 0;
			} else if (handler.lightIntensity * -1671259423 == sequenceId || handler.rotationFlags * -522706673 == sequenceId || 62164823 * handler.wallPriority == sequenceId || -1014557593 * handler.colorShade == sequenceId) {
				state = 2;
			} else if (sequenceId == handler.widthScale * 1091761463 || handler.heightScale * 1582106389 == sequenceId || -1555585735 * handler.brightness == sequenceId || sequenceId == 1511251455 * handler.textureId) {
				state = 3;
			}
			// Switching runs only when this pass's state differs from lastState; while the state
			// holds, the current sound keeps playing.
			if (state != 1482824849 * sub.lastState) {
				int animSequenceId = ClientHelper.getAnimSequenceId(sub.pawn, 213568503);
				LocType locType = sub.pawn.locType;
				if (null != locType.multiVarIds) {
					locType = locType.resolveVariant(RootSolver.stateSetter, RootSolver.stateSetter, -699185109);
				}
				// If no variant resolves or the pawn has no sequence (-1), soundId takes the fixed
				// value also used by the silent defaults, with no countdown.
				if (locType != null && animSequenceId != -1) {
					// A new id with a loop playing does not switch at once. Each pass steps
					// remainingTime by a fixed amount, and only when it reaches zero or below is
					// the loop faded and the new id adopted. lastState changes only then, so later
					// passes keep retrying.
					if (sub.soundId * -110256273 != animSequenceId) {
						int done = 0;
						if (null != sub.handleA) {
							sub.remainingTime -= -1015772672;
							if (sub.remainingTime * -592099187 <= 0) {
								sub.handleA.stopOrFade(100, (byte) -89);
								RenderEngine.effectManager.registerActive(sub.handleA, -1145708951);
								sub.handleA = null;
								done = 1;
							}
						} else {
							done = 1;
						}
						if (done != 0) {
							sub.remainingTime = 1430718281 * locType.ambientVolume;
							sub.soundId = animSequenceId * -1490903153;
							sub.lastState = state * -799202191;
						}
					} else {
						sub.lastState = state * -799202191;
						sub.remainingTime = 1430718281 * locType.ambientVolume;
					}
				} else {
					sub.soundId = 1490903153;
					sub.lastState = -799202191 * state;
				}
			}
			// The box is rebuilt every pass from the pawn's live translation and spans getLevel()
			// << 8 units on each axis; x 1000 with level 2, for example, gives minX 1000 and maxX
			// 1512.
			Vector3 position = sub.pawn.getWorldTransform().translation;
			sub.minX = (int) position.x * 671690877;
			sub.maxX = ((int) position.x + (sub.pawn.getLevel((byte) 106) << 8)) * -2018569319;
			sub.minY = -991810531 * (int) position.y;
			sub.maxY = ((int) position.y + (sub.pawn.getLevel((byte) 113) << 8)) * -2049637397;
			sub.plane = sub.pawn.plane * 2083023165;
			EntryTable2.updateAmbientEmitter(sub, plane, offsetX, offsetY, elapsed, 1481892358);
		}
		// Actor emitters run the same state machine. LoginUtils.resolveTargetSlot supplies the
		// candidate id and healthBarAlt resets the countdown, with no silent fallback branch.
		for (SoundEmitter sub = (SoundEmitter) actorSounds.firstNode(); null != sub; sub = (SoundEmitter) actorSounds.findNext(275778056)) {
			int state = 1;
			ObjectDefinition5 handler = sub.actor.getNpcDefinition(-1434220171);
			int sequenceId = sub.actor.altSequencePlayer.getSequenceId(1791857051);
			if (sequenceId == -1 || sub.actor.altSequencePlayer.gated) {
				state = 0;
			} else if (sequenceId == -1671259423 * handler.lightIntensity || sequenceId == -522706673 * handler.rotationFlags || sequenceId == 62164823 * handler.wallPriority || handler.colorShade * -1014557593 == sequenceId) {
				state = 2;
			} else if (sequenceId == handler.widthScale * 1091761463 || 1582106389 * handler.heightScale == sequenceId || handler.brightness * -1555585735 == sequenceId || 1511251455 * handler.textureId == sequenceId) {
				state = 3;
			}
			if (state != sub.lastState * 1482824849) {
				int actorSoundId = LoginUtils.resolveTargetSlot(sub.actor, -748259752);
				if (actorSoundId != sub.soundId * -110256273) {
					int done = 0;
					if (null != sub.handleA) {
						sub.remainingTime -= -1015772672;
						if (sub.remainingTime * -592099187 <= 0) {
							sub.handleA.stopOrFade(100, (byte) -38);
							RenderEngine.effectManager.registerActive(sub.handleA, 972073154);
							sub.handleA = null;
							done = 1;
						}
					} else {
						done = 1;
					}
					if (done != 0) {
						// The countdown is re-armed from the actor only after a switch is adopted,
						// so the next change has to wait out a full countdown again.
						sub.remainingTime = sub.actor.healthBarAlt * -1986053403;
						sub.soundId = -1490903153 * actorSoundId;
						sub.lastState = state * -799202191;
					}
				} else {
					sub.remainingTime = -1986053403 * sub.actor.healthBarAlt;
					sub.lastState = -799202191 * state;
				}
			}
			// The box follows the actor's live position each pass; the level is added as
			// getLevel() << 8 world units.
			Vector3 position = sub.actor.getWorldTransform().translation;
			sub.minX = (int) position.x * 671690877;
			sub.maxX = ((int) position.x + (sub.actor.getLevel((byte) 80) << 8)) * -2018569319;
			sub.minY = (int) position.y * -991810531;
			sub.maxY = ((int) position.y + (sub.actor.getLevel((byte) 105) << 8)) * -2049637397;
			sub.plane = sub.actor.plane * 2083023165;
			EntryTable2.updateAmbientEmitter(sub, plane, offsetX, offsetY, elapsed, 1481892358);
		}
	}

	/**
	 * Stops and detaches emitters. Definition emitters are always released; pawn and actor
	 * emitters only when includeSpawned is true. Every handle gets stopOrFade(150), a longer fade
	 * argument than the 100 used when a sound changes.
	 */
	public static void releaseSounds(boolean includeSpawned) {
		for (SoundEmitter sub = (SoundEmitter) soundsA.previousNode(647671430); sub != null; sub = (SoundEmitter) soundsA.cursorPrevious(812377680)) {
			if (null != sub.handleA) {
				sub.handleA.stopOrFade(150, (byte) -105);
				RenderEngine.effectManager.registerActive(sub.handleA, -1882631066);
				sub.handleA = null;
			}
			// Only this list also stops handleB, because only definition emitters carry a soundIds
			// table that can start a random sound.
			if (sub.handleB != null) {
				sub.handleB.stopOrFade(150, (byte) -43);
				RenderEngine.effectManager.registerActive(sub.handleB, -1392464530);
				sub.handleB = null;
			}
			// Runs after both handles have been stopped, registered and cleared.
			sub.unlink(-2104271647);
		}
		if (includeSpawned) {
			for (SoundEmitter sub = (SoundEmitter) soundsB.previousNode(647671430); null != sub; sub = (SoundEmitter) soundsB.cursorPrevious(-98467453)) {
				if (null != sub.handleA) {
					sub.handleA.stopOrFade(150, (byte) -30);
					RenderEngine.effectManager.registerActive(sub.handleA, 1575172844);
					sub.handleA = null;
				}
				sub.unlink(-2110921762);
			}
			for (SoundEmitter sub = (SoundEmitter) actorSounds.firstNode(); null != sub; sub = (SoundEmitter) actorSounds.findNext(-773557091)) {
				if (sub.handleA != null) {
					sub.handleA.stopOrFade(150, (byte) -81);
					RenderEngine.effectManager.registerActive(sub.handleA, -1058109321);
					sub.handleA = null;
				}
				sub.unlink(-2118592354);
			}
		}
	}

	/**
	 * Releases emitters under the same includeSpawned rule and in the same order as releaseSounds.
	 */
	public static void releaseSoundsFlagged(boolean includeSpawned) {
		for (SoundEmitter sub = (SoundEmitter) soundsA.previousNode(647671430); sub != null; sub = (SoundEmitter) soundsA.cursorPrevious(-2019133677)) {
			if (null != sub.handleA) {
				sub.handleA.stopOrFade(150, (byte) -16);
				RenderEngine.effectManager.registerActive(sub.handleA, 420268702);
				sub.handleA = null;
			}
			if (sub.handleB != null) {
				sub.handleB.stopOrFade(150, (byte) -40);
				RenderEngine.effectManager.registerActive(sub.handleB, -1105529722);
				sub.handleB = null;
			}
			// Unlinked only after its loop and random sound have been handed to registerActive.
			sub.unlink(-2117704612);
		}
		if (includeSpawned) {
			for (SoundEmitter sub = (SoundEmitter) soundsB.previousNode(647671430); null != sub; sub = (SoundEmitter) soundsB.cursorPrevious(1362818744)) {
				if (null != sub.handleA) {
					sub.handleA.stopOrFade(150, (byte) -48);
					RenderEngine.effectManager.registerActive(sub.handleA, 1827646219);
					sub.handleA = null;
				}
				sub.unlink(-2120727288);
			}
			for (SoundEmitter sub = (SoundEmitter) actorSounds.firstNode(); null != sub; sub = (SoundEmitter) actorSounds.findNext(359795300)) {
				if (sub.handleA != null) {
					sub.handleA.stopOrFade(150, (byte) -91);
					RenderEngine.effectManager.registerActive(sub.handleA, 816567672);
					sub.handleA = null;
				}
				sub.unlink(-2137208973);
			}

		}
	}

	/**
	 * Releases emitters under the same includeSpawned rule and in the same order as releaseSounds.
	 */
	public static void releaseSoundsForced(boolean includeSpawned) {
		for (SoundEmitter sub = (SoundEmitter) soundsA.previousNode(647671430); sub != null; sub = (SoundEmitter) soundsA.cursorPrevious(-174863018)) {
			if (null != sub.handleA) {
				sub.handleA.stopOrFade(150, (byte) -77);
				RenderEngine.effectManager.registerActive(sub.handleA, -8749886);
				sub.handleA = null;
			}
			if (sub.handleB != null) {
				sub.handleB.stopOrFade(150, (byte) -113);
				RenderEngine.effectManager.registerActive(sub.handleB, 1624464279);
				sub.handleB = null;
			}
			// Unlinked only after its loop and random sound have been handed to registerActive.
			sub.unlink(-2096119277);
		}
		if (includeSpawned) {
			for (SoundEmitter sub = (SoundEmitter) soundsB.previousNode(647671430); null != sub; sub = (SoundEmitter) soundsB.cursorPrevious(72109209)) {
				if (null != sub.handleA) {
					sub.handleA.stopOrFade(150, (byte) -18);
					RenderEngine.effectManager.registerActive(sub.handleA, -1494699547);
					sub.handleA = null;
				}
				sub.unlink(-2111811517);
			}
			for (SoundEmitter sub = (SoundEmitter) actorSounds.firstNode(); null != sub; sub = (SoundEmitter) actorSounds.findNext(-963158858)) {
				if (sub.handleA != null) {
					sub.handleA.stopOrFade(150, (byte) -92);
					RenderEngine.effectManager.registerActive(sub.handleA, -72063637);
					sub.handleA = null;
				}
				sub.unlink(-2106204207);
			}
		}
	}

	/**
	 * Calls refreshDefinition on each definition or pawn emitter that carries needsRefresh. Actor
	 * emitters are not visited here; spawnOrRefresh refreshes them one actor at a time.
	 */
	public static void refreshAllDefinitions() {
		for (SoundEmitter sub = (SoundEmitter) soundsA.previousNode(647671430); null != sub; sub = (SoundEmitter) soundsA.cursorPrevious(1290784563)) {
			if (sub.needsRefresh) {
				sub.refreshDefinition(-1375538878);
			}
		}
		for (SoundEmitter sub = (SoundEmitter) soundsB.previousNode(647671430); null != sub; sub = (SoundEmitter) soundsB.cursorPrevious(-1336677919)) {
			if (sub.needsRefresh) {
				sub.refreshDefinition(605233058);
			}
		}
	}

	/**
	 * Runs the same pass as refreshAllDefinitions, calling refreshDefinition on flagged definition
	 * and pawn emitters. The boxes are left to the update methods.
	 */
	public static void refreshAllPositions() {
		for (SoundEmitter sub = (SoundEmitter) soundsA.previousNode(647671430); null != sub; sub = (SoundEmitter) soundsA.cursorPrevious(55795040)) {
			if (sub.needsRefresh) {
				sub.refreshDefinition(741151165);
			}
		}
		for (SoundEmitter sub = (SoundEmitter) soundsB.previousNode(647671430); null != sub; sub = (SoundEmitter) soundsB.cursorPrevious(757361881)) {
			if (sub.needsRefresh) {
				sub.refreshDefinition(263106624);
			}
		}
	}

	/**
	 * Same branches, fallbacks and id-change check as refreshDefinition.
	 */
	void refreshSoundState() {
		int oldSoundId = -110256273 * soundId;
		if (null != definition) {
			ServerChecks c = definition.getTransformedDefinition(RootSolver.stateSetter, -3727825 * client.clientState == 4 ? LayerOverride.alternateLayer : RootSolver.stateSetter, 8272161);
			if (null != c) {
				soundId = c.defaultAnimation * 1710434999;
				radius = (c.animationDelay * -651593633 << 9) * 301771123;
				remainingTime = c.scaleFactor * -735522265;
				minDelay = 1957966415 * c.randomAnimStart;
				maxDelay = c.animationSpeed * -424287997;
				soundIds = c.extraModelIds;
				volumeMax = 689793417 * c.shadowRadius;
				volumeMin = c.shadowStrength * 1594842917;
			} else {
				soundId = 1490903153;
				radius = 0;
				remainingTime = 0;
				minDelay = 0;
				maxDelay = 0;
				soundIds = null;
				volumeMax = 4 * 329428416;
				volumeMin = -119454976;
				height = 0;
			}
		} else if (null != pawn) {
			int animSequenceId = ClientHelper.getAnimSequenceId(pawn, -930417454);
			// As in refreshDefinition, a pawn whose sequence matches the current id keeps its
			// countdown.
			if (animSequenceId != oldSoundId) {
				soundId = animSequenceId * -1490903153;
				LocType locType = pawn.locType;
				if (locType.multiVarIds != null) {
					locType = locType.resolveVariant(RootSolver.stateSetter, RootSolver.stateSetter, -1285030064);
				}
				if (null != locType) {
					radius = (-1229592383 * locType.contourFlag << 9) * 301771123;
					height = (-815952069 * locType.mapFlag << 9) * -566334333;
					remainingTime = 1430718281 * locType.ambientVolume;
					volumeMax = locType.blendLight * -413504995;
					volumeMin = locType.minimapOffset * 1143219923;
				} else {
					height = 0;
					radius = 0;
					remainingTime = 0;
					volumeMax = 4 * 329428416;
					volumeMin = -119454976;
				}
			}
		} else if (null != actor) {
			soundId = LoginUtils.resolveTargetSlot(actor, 1069550605) * -1490903153;
			radius = 301771123 * (-1547040443 * actor.hitsplatCount << 9);
			height = 0;
			remainingTime = actor.healthBarAlt * -1986053403;
			volumeMax = 4 * 329428416;
			volumeMin = -119454976;
		}
		// A changed id fades out the loop so the next update rebuilds it.
		if (oldSoundId != soundId * -110256273 && null != handleA && handleA != null) {
			handleA.stopOrFade(100, (byte) -37);
			RenderEngine.effectManager.registerActive(handleA, -2010320971);
			handleA = null;
		}
	}

	/**
	 * Drives one emitter's two sounds for a single frame. The emitter is active only when radius
	 * is non-zero, settings flag 10 is non-zero and its plane equals the given plane; otherwise
	 * any loop is faded and released. While active, the loop is created on demand and kept at the
	 * box midpoint, and the random sound is timed by delayTimer.
	 */
	static void updateSoundEmitter(SoundEmitter sub, int plane, int offsetX, int offsetY, int elapsed) {
		if (-1 == sub.soundId * -110256273 && null == sub.soundIds) {
			return;
		}
		// remainingTime also sets the level of both sounds: the loop receives it divided by 255,
		// the random sound receives it as is.
		int volume = sub.remainingTime * -592099187;
		if (0 != -1639668805 * sub.radius && CacheManager.settingsStore.flags.getFlag((byte) 10) != 0 && plane == -1623804395 * sub.plane) {
			// A loop whose state reads ENORMOUS or TINY is passed to registerActive without
			// stopOrFade and dropped, so a replacement can start in this same pass.
			if (null != sub.handleA && (sub.handleA.getState(765581028) == WorldSize.ENORMOUS || sub.handleA.getState(448394202) == WorldSize.TINY)) {
				RenderEngine.effectManager.registerActive(sub.handleA, -1396283719);
				sub.handleA = null;
			}
			if (null == sub.handleA) {
				// A negative id means no loop is wanted; the random sound below can still play.
				if (-110256273 * sub.soundId >= 0) {
					int volumeFull = 256;
					// Midpoint computed as min + (max - min) / 2; minX 1536 and maxX 2560, for
					// example, give 2048.
					int posX = (int) (0.5F * (sub.maxX * 1700171945 - 380487893 * sub.minX) + sub.minX * 380487893);
					int posY = (int) (0.5F * (-689107773 * sub.maxY - sub.minY * -308414923) + -308414923 * sub.minY);
					sub.emitterPos.x = posX;
					sub.emitterPos.y = posY;
					// The fixed 256 takes the place of the randomVolume that the random sound
					// passes at the same argument position.
					sub.handleA = RenderEngine.effectManager.createEffect(EmitterSoundType.LOOP, sub, -110256273 * sub.soundId, -1, 0, SoundSetting.LOOP_SETTING.getValue(1902928189), SoundPlacement.POSITIONED, 1546535467 * sub.height, -1639668805 * sub.radius, sub.emitterPos, 0, volumeFull, false, (byte) 46);
					if (sub.handleA != null) {
						// A remainingTime of 255, for example, gives 1.0 and 128 gives about 0.5.
						sub.handleA.setPanAndApplyNow(volume / 255.0F, 150, -310064857);
						sub.handleA.fadeOutAndStop(1263470215);
					}
				}
			} else {
				// An existing loop is only moved here; its id stays until a refresh or switch
				// clears handleA.
				int posX = (int) (0.5F * (sub.maxX * 1700171945 - sub.minX * 380487893) + 380487893 * sub.minX);
				int posY = (int) (sub.minY * -308414923 + 0.5F * (sub.maxY * -689107773 - sub.minY * -308414923));
				sub.emitterPos.x = posX;
				sub.emitterPos.y = posY;
			}
			if (null == sub.handleB) {
				if (null != sub.soundIds) {
					// The timer runs down by elapsed only while no random sound plays. Once it is
					// at or below zero, a sound starts and the timer is drawn again.
					if ((sub.delayTimer -= -108158733 * elapsed) * 1844344891 <= 0) {
						// Bounds of 100 and 200, for example, give a value in [100, 200); with
						// both at 256 the draw is skipped and 256 is used.
						int randomVolume = 256 == sub.volumeMax * -1798933753 && 256 == sub.volumeMin * -1205292181 ? 256 : (int) (Math.random() * (-1798933753 * sub.volumeMax - sub.volumeMin * -1205292181)) + sub.volumeMin * -1205292181;
						// Uniform index in [0, soundIds.length).
						int soundIndex = (int) (Math.random() * sub.soundIds.length);
						int posX = (int) (sub.minX * 380487893 + (1700171945 * sub.maxX - sub.minX * 380487893) * 0.5F);
						int posY = (int) ((-689107773 * sub.maxY - -308414923 * sub.minY) * 0.5F + -308414923 * sub.minY);
						sub.emitterPosB.x = posX;
						sub.emitterPosB.y = posY;
						// The random sound's range is radius plus height, so it reaches past the
						// loop's range whenever height is positive.
						sub.handleB = RenderEngine.effectManager.createEffect(EmitterSoundType.RANDOM, sub, sub.soundIds[soundIndex], 0, volume, SoundSetting.RANDOM_SETTING.getValue(2094145359), SoundPlacement.POSITIONED, sub.height * 1546535467, sub.radius * -1639668805 + 1546535467 * sub.height, sub.emitterPosB, 0, randomVolume, false, (byte) 92);
						if (sub.handleB != null) {
							sub.handleB.fadeOutAndStop(1263470215);
						}
						// New wait drawn from [minDelay, maxDelay); bounds of 100 and 300, for
						// example, give 100 to 299.
						sub.delayTimer = (sub.minDelay * -713094141 + (int) (Math.random() * (sub.maxDelay * -2072011597 - -713094141 * sub.minDelay))) * -108158733;
					}
				}
			} else {
				int posX = (int) (380487893 * sub.minX + 0.5F * (sub.maxX * 1700171945 - sub.minX * 380487893));
				int posY = (int) (-308414923 * sub.minY + (sub.maxY * -689107773 - sub.minY * -308414923) * 0.5F);
				sub.emitterPosB.x = posX;
				sub.emitterPosB.y = posY;
				// A finished random sound is released without a fade, which lets the timer
				// schedule the next one.
				if (sub.handleB.getState(1227272016) == WorldSize.ENORMOUS || sub.handleB.getState(1528835684) == WorldSize.TINY) {
					RenderEngine.effectManager.registerActive(sub.handleB, 1011398244);
					sub.handleB = null;
				}
			}
		} else if (sub.handleA != null) {
			sub.handleA.stopOrFade(100, (byte) -55);
			RenderEngine.effectManager.registerActive(sub.handleA, -1165598263);
			sub.handleA = null;
		}
	}

	/**
	 * Creates an emitter from one source, tested in the order definition, pawn, actor. With all
	 * three null the emitter is built but linked nowhere. offsetX and offsetY are tile coordinates
	 * that are shifted left by 9 into world units for the box.
	 */
	public static void addSoundEmitter(int plane, int offsetX, int offsetY, int rotation, ServerChecks definition, NpcNode pawn, Player actor) {
		SoundEmitter sub = new SoundEmitter();
		sub.plane = 2083023165 * plane;
		// Tile x 3, for example, gives a minX of 1536 world units.
		sub.minX = 671690877 * (offsetX << 9);
		sub.minY = -991810531 * (offsetY << 9);
		if (definition != null) {
			sub.definition = definition;
			int sizeX = definition.scaleX * 173573353;
			int sizeY = -976055289 * definition.scaleY;
			// Rotations 1 and 3 swap width and depth, so a footprint 2 tiles wide and 1 deep spans
			// 1 tile in x and 2 in y.
			if (rotation == 1 || 3 == rotation) {
				sizeX = definition.scaleY * -976055289;
				sizeY = 173573353 * definition.scaleX;
			}
			// Addition binds tighter than the shift; offsetX 3 and sizeX 2, for example, give (5
			// << 9) = 2560.
			sub.maxX = -2018569319 * (sizeX + offsetX << 9);
			sub.maxY = -2049637397 * (sizeY + offsetY << 9);
			sub.soundId = 1710434999 * definition.defaultAnimation;
			sub.radius = (definition.animationDelay * -651593633 << 9) * 301771123;
			sub.remainingTime = definition.scaleFactor * -735522265;
			sub.minDelay = 1957966415 * definition.randomAnimStart;
			sub.maxDelay = -424287997 * definition.animationSpeed;
			sub.soundIds = definition.extraModelIds;
			sub.volumeMax = definition.shadowRadius * 689793417;
			sub.volumeMin = definition.shadowStrength * 1594842917;
			sub.height = -566334333 * (155519983 * definition.fogDistance << 9);
			// A definition with modelChoices can resolve to another variant. The emitter is
			// flagged and refreshed at once, which overwrites the fields just copied.
			if (null != definition.modelChoices) {
				sub.needsRefresh = true;
				sub.refreshDefinition(580186723);
			}
			// The first random sound waits a full random delay instead of firing on the first
			// active update.
			if (null != sub.soundIds) {
				sub.delayTimer = (-713094141 * sub.minDelay + (int) (Math.random() * (-2072011597 * sub.maxDelay - sub.minDelay * -713094141))) * -108158733;
			}
			soundsA.linkFirst(sub, (byte) -4);
			// Right after linking, the loop id and every random id are passed to effectManager
			// requests.
			RenderEngine.effectManager.requestInterface(-110256273 * sub.soundId, (byte) 116);
			RenderEngine.effectManager.requestAll(sub.soundIds, (byte) 7);
		} else if (pawn != null) {
			sub.pawn = pawn;
			LocType locType = pawn.locType;
			// A pawn with variants is flagged for refresh and resolved now. A null result leaves
			// the box and sound fields at zero, but the emitter is still linked.
			if (null != locType.multiVarIds) {
				sub.needsRefresh = true;
				locType = locType.resolveVariant(RootSolver.stateSetter, RootSolver.stateSetter, 1467323080);
			}
			if (null != locType) {
				// The same mapIconId value extends the box on both axes, so a pawn's initial box
				// is square.
				sub.maxX = -2018569319 * (locType.mapIconId * -1706235023 + offsetX << 9);
				sub.maxY = (offsetY + -1706235023 * locType.mapIconId << 9) * -2049637397;
				sub.soundId = ClientHelper.getAnimSequenceId(pawn, -1280512594) * -1490903153;
				sub.radius = (-1229592383 * locType.contourFlag << 9) * 301771123;
				sub.remainingTime = 1430718281 * locType.ambientVolume;
				sub.volumeMax = locType.blendLight * -413504995;
				sub.volumeMin = locType.minimapOffset * 1143219923;
				sub.height = (locType.mapFlag * -815952069 << 9) * -566334333;
				// The four ids requested here are exactly the ones pickObjSoundIndex can return.
				RenderEngine.effectManager.requestInterface(locType.boundsMinX * 520795095, (byte) 70);
				RenderEngine.effectManager.requestInterface(locType.boundsMaxX * 240595263, (byte) 99);
				RenderEngine.effectManager.requestInterface(693842373 * locType.boundsMinZ, (byte) 49);
				RenderEngine.effectManager.requestInterface(-1793693025 * locType.boundsMaxZ, (byte) 124);
			}
			soundsB.linkFirst(sub, (byte) 6);
		} else if (null != actor) {
			sub.actor = actor;
			// Here the level is added in tiles, giving getLevel() << 9 units; the update passes
			// later add only getLevel() << 8 to the live position.
			sub.maxX = (offsetX + actor.getLevel((byte) 114) << 9) * -2018569319;
			sub.maxY = (offsetY + actor.getLevel((byte) 78) << 9) * -2049637397;
			sub.soundId = LoginUtils.resolveTargetSlot(actor, 1897692389) * -1490903153;
			sub.radius = (actor.hitsplatCount * -1547040443 << 9) * 301771123;
			sub.remainingTime = actor.healthBarAlt * -1986053403;
			sub.volumeMax = 4 * 329428416;
			sub.volumeMin = -119454976;
			sub.height = 0;
			// Keyed by actor.index, the key that spawnOrRefresh and its twins look up.
			actorSounds.insert(sub, actor.index * -1331401469);
			// Requests the four ids pickSoundIndex can return.
			RenderEngine.effectManager.requestInterface(actor.healthCurrent * -1640713239, (byte) 82);
			RenderEngine.effectManager.requestInterface(1369588255 * actor.healthMax, (byte) 74);
			RenderEngine.effectManager.requestInterface(-1238608997 * actor.healthDelay, (byte) 104);
			RenderEngine.effectManager.requestInterface(actor.healthBarStyle * 725570931, (byte) 101);
		}
	}

	/**
	 * Makes sure an actor has an emitter. One found under the actor's index is refreshed.
	 * Otherwise creation goes through SequenceEffect.addLocation with the actor's plane, first
	 * path tile, rotation 0 and null definition and pawn.
	 */
	public static void spawnOrRefresh(Player sub) {
		SoundEmitter emitter = (SoundEmitter) actorSounds.getNode(-1331401469 * sub.index);
		if (null == emitter) {
			SequenceEffect.addLocation(sub.plane, sub.pathX[0], sub.pathY[0], 0, null, null, sub, -1820582621);
		} else {
			emitter.refreshDefinition(736178133);
		}
	}

	/**
	 * Same lookup-or-create as spawnOrRefresh.
	 */
	public static void spawnOrRefreshSecond(Player sub) {
		SoundEmitter emitter = (SoundEmitter) actorSounds.getNode(-1331401469 * sub.index);
		if (null == emitter) {
			SequenceEffect.addLocation(sub.plane, sub.pathX[0], sub.pathY[0], 0, null, null, sub, -1820582621);
		} else {
			emitter.refreshDefinition(-968170779);
		}
	}

	/**
	 * Same lookup-or-create as spawnOrRefresh.
	 */
	public static void spawnOrRefreshThird(Player sub) {
		SoundEmitter emitter = (SoundEmitter) actorSounds.getNode(-1331401469 * sub.index);
		if (null == emitter) {
			SequenceEffect.addLocation(sub.plane, sub.pathX[0], sub.pathY[0], 0, null, null, sub, -1820582621);
		} else {
			emitter.refreshDefinition(2116951707);
		}
	}

	/**
	 * Same per-frame pass over all three collections as updateSounds, with the same state machine
	 * and box rebuild.
	 */
	public static void updateSoundsAlt(int plane, int offsetX, int offsetY, int elapsed) {
		for (SoundEmitter sub = (SoundEmitter) soundsA.previousNode(647671430); sub != null; sub = (SoundEmitter) soundsA.cursorPrevious(1471575130)) {
			EntryTable2.updateAmbientEmitter(sub, plane, offsetX, offsetY, elapsed, 1481892358);
		}
		for (SoundEmitter sub = (SoundEmitter) soundsB.previousNode(647671430); sub != null; sub = (SoundEmitter) soundsB.cursorPrevious(-1825432052)) {
			int state = 1;
			ObjectDefinition5 handler = sub.pawn.getNpcDefinition(-1434220171);
			int sequenceId = sub.pawn.altSequencePlayer.getSequenceId(-104784366);
			if (-1 == sequenceId || sub.pawn.altSequencePlayer.gated) {
				state = 0;
			} else if (handler.lightIntensity * -1671259423 == sequenceId || handler.rotationFlags * -522706673 == sequenceId || 62164823 * handler.wallPriority == sequenceId || -1014557593 * handler.colorShade == sequenceId) {
				state = 2;
			} else if (sequenceId == handler.widthScale * 1091761463 || handler.heightScale * 1582106389 == sequenceId || -1555585735 * handler.brightness == sequenceId || sequenceId == 1511251455 * handler.textureId) {
				state = 3;
			}
			if (state != 1482824849 * sub.lastState) {
				int animSequenceId = ClientHelper.getAnimSequenceId(sub.pawn, -382502511);
				LocType locType = sub.pawn.locType;
				if (null != locType.multiVarIds) {
					locType = locType.resolveVariant(RootSolver.stateSetter, RootSolver.stateSetter, -1684020478);
				}
				// As in updateSounds, a missing variant or a -1 sequence silences the emitter
				// without a countdown.
				if (locType != null && animSequenceId != -1) {
					if (sub.soundId * -110256273 != animSequenceId) {
						int done = 0;
						if (null != sub.handleA) {
							sub.remainingTime -= -1015772672;
							if (sub.remainingTime * -592099187 <= 0) {
								sub.handleA.stopOrFade(100, (byte) -60);
								RenderEngine.effectManager.registerActive(sub.handleA, -139858868);
								sub.handleA = null;
								done = 1;
							}
						} else {
							done = 1;
						}
						if (done != 0) {
							sub.remainingTime = 1430718281 * locType.ambientVolume;
							sub.soundId = animSequenceId * -1490903153;
							sub.lastState = state * -799202191;
						}
					} else {
						sub.lastState = state * -799202191;
						sub.remainingTime = 1430718281 * locType.ambientVolume;
					}
				} else {
					sub.soundId = 1490903153;
					sub.lastState = -799202191 * state;
				}
			}
			Vector3 position = sub.pawn.getWorldTransform().translation;
			sub.minX = (int) position.x * 671690877;
			sub.maxX = ((int) position.x + (sub.pawn.getLevel((byte) 72) << 8)) * -2018569319;
			sub.minY = -991810531 * (int) position.y;
			sub.maxY = ((int) position.y + (sub.pawn.getLevel((byte) 77) << 8)) * -2049637397;
			sub.plane = sub.pawn.plane * 2083023165;
			EntryTable2.updateAmbientEmitter(sub, plane, offsetX, offsetY, elapsed, 1481892358);
		}
		for (SoundEmitter sub = (SoundEmitter) actorSounds.firstNode(); null != sub; sub = (SoundEmitter) actorSounds.findNext(-1606059150)) {
			int state = 1;
			ObjectDefinition5 handler = sub.actor.getNpcDefinition(-1434220171);
			int sequenceId = sub.actor.altSequencePlayer.getSequenceId(1531622843);
			if (sequenceId == -1 || sub.actor.altSequencePlayer.gated) {
				state = 0;
			} else if (sequenceId == -1671259423 * handler.lightIntensity || sequenceId == -522706673 * handler.rotationFlags || sequenceId == 62164823 * handler.wallPriority || handler.colorShade * -1014557593 == sequenceId) {
				state = 2;
			} else if (sequenceId == handler.widthScale * 1091761463 || 1582106389 * handler.heightScale == sequenceId || handler.brightness * -1555585735 == sequenceId || 1511251455 * handler.textureId == sequenceId) {
				state = 3;
			}
			if (state != sub.lastState * 1482824849) {
				int actorSoundId = LoginUtils.resolveTargetSlot(sub.actor, -1254382065);
				if (actorSoundId != sub.soundId * -110256273) {
					int done = 0;
					if (null != sub.handleA) {
						sub.remainingTime -= -1015772672;
						if (sub.remainingTime * -592099187 <= 0) {
							sub.handleA.stopOrFade(100, (byte) -24);
							RenderEngine.effectManager.registerActive(sub.handleA, 1191519862);
							sub.handleA = null;
							done = 1;
						}
					} else {
						done = 1;
					}
					if (done != 0) {
						sub.remainingTime = sub.actor.healthBarAlt * -1986053403;
						sub.soundId = -1490903153 * actorSoundId;
						sub.lastState = state * -799202191;
					}
				} else {
					sub.remainingTime = -1986053403 * sub.actor.healthBarAlt;
					sub.lastState = -799202191 * state;
				}
			}
			Vector3 position = sub.actor.getWorldTransform().translation;
			sub.minX = (int) position.x * 671690877;
			sub.maxX = ((int) position.x + (sub.actor.getLevel((byte) 70) << 8)) * -2018569319;
			sub.minY = (int) position.y * -991810531;
			sub.maxY = ((int) position.y + (sub.actor.getLevel((byte) 113) << 8)) * -2049637397;
			sub.plane = sub.actor.plane * 2083023165;
			EntryTable2.updateAmbientEmitter(sub, plane, offsetX, offsetY, elapsed, 1481892358);
		}
	}

	/**
	 * Pawn counterpart of pickSoundIndex that reads ids from the resolved locType. It returns
	 * boundsMinX for no sequence or a gated pawn, boundsMaxZ for the first group, boundsMaxX for
	 * the second and boundsMinZ otherwise. When the variant cannot be resolved it returns -1.
	 */
	static int pickObjSoundIndex(NpcNode sub) {
		LocType locType = sub.locType;
		if (null != locType.multiVarIds) {
			locType = locType.resolveVariant(RootSolver.stateSetter, RootSolver.stateSetter, -1294298909);
			if (null == locType) {
				return -1;
			}
		}
		int index = locType.boundsMinZ * 693842373;
		ObjectDefinition5 handler = sub.getNpcDefinition(-1434220171);
		int sequenceId = sub.altSequencePlayer.getSequenceId(-1744712649);
		if (sequenceId == -1 || sub.altSequencePlayer.gated) {
			index = 520795095 * locType.boundsMinX;
		} else if (-1671259423 * handler.lightIntensity == sequenceId || sequenceId == -522706673 * handler.rotationFlags || sequenceId == 62164823 * handler.wallPriority || handler.colorShade * -1014557593 == sequenceId) {
			index = locType.boundsMaxZ * -1793693025;
		} else if (sequenceId == handler.widthScale * 1091761463 || 1582106389 * handler.heightScale == sequenceId || handler.brightness * -1555585735 == sequenceId || handler.textureId * 1511251455 == sequenceId) {
			index = 240595263 * locType.boundsMaxX;
		}
		return index;
	}

	/**
	 * Same selection rule and fallback order as pickSoundIndex.
	 */
	static int pickSoundIndexB(Player sub) {
		int index = -1238608997 * sub.healthDelay;
		ObjectDefinition5 handler = sub.getNpcDefinition(-1434220171);
		int sequenceId = sub.altSequencePlayer.getSequenceId(-740100125);
		if (-1 == sequenceId || sub.altSequencePlayer.gated) {
			index = -1640713239 * sub.healthCurrent;
		} else if (-1671259423 * handler.lightIntensity == sequenceId || -522706673 * handler.rotationFlags == sequenceId || 62164823 * handler.wallPriority == sequenceId || -1014557593 * handler.colorShade == sequenceId) {
			index = sub.healthBarStyle * 725570931;
		} else if (handler.widthScale * 1091761463 == sequenceId || sequenceId == handler.heightScale * 1582106389 || sequenceId == -1555585735 * handler.brightness || handler.textureId * 1511251455 == sequenceId) {
			index = sub.healthMax * 1369588255;
		}
		return index;
	}

	/**
	 * Same selection rule and fallback order as pickSoundIndex.
	 */
	static int pickSoundIndexC(Player sub) {
		int index = -1238608997 * sub.healthDelay;
		ObjectDefinition5 handler = sub.getNpcDefinition(-1434220171);
		int sequenceId = sub.altSequencePlayer.getSequenceId(-108302921);
		if (-1 == sequenceId || sub.altSequencePlayer.gated) {
			index = -1640713239 * sub.healthCurrent;
		} else if (-1671259423 * handler.lightIntensity == sequenceId || -522706673 * handler.rotationFlags == sequenceId || 62164823 * handler.wallPriority == sequenceId || -1014557593 * handler.colorShade == sequenceId) {
			index = sub.healthBarStyle * 725570931;
		} else if (handler.widthScale * 1091761463 == sequenceId || sequenceId == handler.heightScale * 1582106389 || sequenceId == -1555585735 * handler.brightness || handler.textureId * 1511251455 == sequenceId) {
			index = sub.healthMax * 1369588255;
		}
		return index;
	}

	/**
	 * Same selection and -1 result for an unresolved variant as pickObjSoundIndex.
	 */
	static int pickObjSoundIndexB(NpcNode sub) {
		LocType locType = sub.locType;
		if (null != locType.multiVarIds) {
			locType = locType.resolveVariant(RootSolver.stateSetter, RootSolver.stateSetter, -2083233286);
			if (null == locType) {
				return -1;
			}
		}
		int index = locType.boundsMinZ * 693842373;
		ObjectDefinition5 handler = sub.getNpcDefinition(-1434220171);
		int sequenceId = sub.altSequencePlayer.getSequenceId(1678018506);
		if (sequenceId == -1 || sub.altSequencePlayer.gated) {
			index = 520795095 * locType.boundsMinX;
		} else if (-1671259423 * handler.lightIntensity == sequenceId || sequenceId == -522706673 * handler.rotationFlags || sequenceId == 62164823 * handler.wallPriority || handler.colorShade * -1014557593 == sequenceId) {
			index = locType.boundsMaxZ * -1793693025;
		} else if (sequenceId == handler.widthScale * 1091761463 || 1582106389 * handler.heightScale == sequenceId || handler.brightness * -1555585735 == sequenceId || handler.textureId * 1511251455 == sequenceId) {
			index = 240595263 * locType.boundsMaxX;
		}
		return index;
	}

	/**
	 * Same per-frame pass as updateSounds.
	 */
	public static void updateSoundsThird(int plane, int offsetX, int offsetY, int elapsed) {
		for (SoundEmitter sub = (SoundEmitter) soundsA.previousNode(647671430); sub != null; sub = (SoundEmitter) soundsA.cursorPrevious(-417011694)) {
			EntryTable2.updateAmbientEmitter(sub, plane, offsetX, offsetY, elapsed, 1481892358);
		}
		for (SoundEmitter sub = (SoundEmitter) soundsB.previousNode(647671430); sub != null; sub = (SoundEmitter) soundsB.cursorPrevious(-1030256003)) {
			int state = 1;
			ObjectDefinition5 handler = sub.pawn.getNpcDefinition(-1434220171);
			int sequenceId = sub.pawn.altSequencePlayer.getSequenceId(-1511818446);
			if (-1 == sequenceId || sub.pawn.altSequencePlayer.gated) {
				state = 0;
			} else if (handler.lightIntensity * -1671259423 == sequenceId || handler.rotationFlags * -522706673 == sequenceId || 62164823 * handler.wallPriority == sequenceId || -1014557593 * handler.colorShade == sequenceId) {
				state = 2;
			} else if (sequenceId == handler.widthScale * 1091761463 || handler.heightScale * 1582106389 == sequenceId || -1555585735 * handler.brightness == sequenceId || sequenceId == 1511251455 * handler.textureId) {
				state = 3;
			}
			if (state != 1482824849 * sub.lastState) {
				int animSequenceId = ClientHelper.getAnimSequenceId(sub.pawn, -438071953);
				LocType locType = sub.pawn.locType;
				if (null != locType.multiVarIds) {
					locType = locType.resolveVariant(RootSolver.stateSetter, RootSolver.stateSetter, 1461853644);
				}
				// As in updateSounds, a missing variant or a -1 sequence silences the emitter
				// without a countdown.
				if (locType != null && animSequenceId != -1) {
					if (sub.soundId * -110256273 != animSequenceId) {
						int done = 0;
						if (null != sub.handleA) {
							sub.remainingTime -= -1015772672;
							if (sub.remainingTime * -592099187 <= 0) {
								sub.handleA.stopOrFade(100, (byte) -6);
								RenderEngine.effectManager.registerActive(sub.handleA, -73831652);
								sub.handleA = null;
								done = 1;
							}
						} else {
							done = 1;
						}
						if (done != 0) {
							sub.remainingTime = 1430718281 * locType.ambientVolume;
							sub.soundId = animSequenceId * -1490903153;
							sub.lastState = state * -799202191;
						}
					} else {
						sub.lastState = state * -799202191;
						sub.remainingTime = 1430718281 * locType.ambientVolume;
					}
				} else {
					sub.soundId = 1490903153;
					sub.lastState = -799202191 * state;
				}
			}
			Vector3 position = sub.pawn.getWorldTransform().translation;
			sub.minX = (int) position.x * 671690877;
			sub.maxX = ((int) position.x + (sub.pawn.getLevel((byte) 23) << 8)) * -2018569319;
			sub.minY = -991810531 * (int) position.y;
			sub.maxY = ((int) position.y + (sub.pawn.getLevel((byte) 125) << 8)) * -2049637397;
			sub.plane = sub.pawn.plane * 2083023165;
			EntryTable2.updateAmbientEmitter(sub, plane, offsetX, offsetY, elapsed, 1481892358);
		}
		for (SoundEmitter sub = (SoundEmitter) actorSounds.firstNode(); null != sub; sub = (SoundEmitter) actorSounds.findNext(-339858924)) {
			int state = 1;
			ObjectDefinition5 handler = sub.actor.getNpcDefinition(-1434220171);
			int sequenceId = sub.actor.altSequencePlayer.getSequenceId(-837696682);
			if (sequenceId == -1 || sub.actor.altSequencePlayer.gated) {
				state = 0;
			} else if (sequenceId == -1671259423 * handler.lightIntensity || sequenceId == -522706673 * handler.rotationFlags || sequenceId == 62164823 * handler.wallPriority || handler.colorShade * -1014557593 == sequenceId) {
				state = 2;
			} else if (sequenceId == handler.widthScale * 1091761463 || 1582106389 * handler.heightScale == sequenceId || handler.brightness * -1555585735 == sequenceId || 1511251455 * handler.textureId == sequenceId) {
				state = 3;
			}
			if (state != sub.lastState * 1482824849) {
				int actorSoundId = LoginUtils.resolveTargetSlot(sub.actor, -1352778390);
				if (actorSoundId != sub.soundId * -110256273) {
					int done = 0;
					if (null != sub.handleA) {
						sub.remainingTime -= -1015772672;
						if (sub.remainingTime * -592099187 <= 0) {
							sub.handleA.stopOrFade(100, (byte) -73);
							RenderEngine.effectManager.registerActive(sub.handleA, -740716396);
							sub.handleA = null;
							done = 1;
						}
					} else {
						done = 1;
					}
					if (done != 0) {
						sub.remainingTime = sub.actor.healthBarAlt * -1986053403;
						sub.soundId = -1490903153 * actorSoundId;
						sub.lastState = state * -799202191;
					}
				} else {
					sub.remainingTime = -1986053403 * sub.actor.healthBarAlt;
					sub.lastState = -799202191 * state;
				}
			}
			Vector3 position = sub.actor.getWorldTransform().translation;
			sub.minX = (int) position.x * 671690877;
			sub.maxX = ((int) position.x + (sub.actor.getLevel((byte) 82) << 8)) * -2018569319;
			sub.minY = (int) position.y * -991810531;
			sub.maxY = ((int) position.y + (sub.actor.getLevel((byte) 80) << 8)) * -2049637397;
			sub.plane = sub.actor.plane * 2083023165;
			EntryTable2.updateAmbientEmitter(sub, plane, offsetX, offsetY, elapsed, 1481892358);
		}
	}

	/**
	 * Same branches, fallbacks and id-change check as refreshDefinition.
	 */
	void refreshDefinitionThird() {
		int oldSoundId = -110256273 * soundId;
		if (null != definition) {
			ServerChecks c = definition.getTransformedDefinition(RootSolver.stateSetter, -3727825 * client.clientState == 4 ? LayerOverride.alternateLayer : RootSolver.stateSetter, 748763879);
			if (null != c) {
				soundId = c.defaultAnimation * 1710434999;
				radius = (c.animationDelay * -651593633 << 9) * 301771123;
				remainingTime = c.scaleFactor * -735522265;
				minDelay = 1957966415 * c.randomAnimStart;
				maxDelay = c.animationSpeed * -424287997;
				soundIds = c.extraModelIds;
				volumeMax = 689793417 * c.shadowRadius;
				volumeMin = c.shadowStrength * 1594842917;
			} else {
				soundId = 1490903153;
				radius = 0;
				remainingTime = 0;
				minDelay = 0;
				maxDelay = 0;
				soundIds = null;
				volumeMax = 4 * 329428416;
				volumeMin = -119454976;
				height = 0;
			}
		} else if (null != pawn) {
			int animSequenceId = ClientHelper.getAnimSequenceId(pawn, -162967741);
			if (animSequenceId != oldSoundId) {
				soundId = animSequenceId * -1490903153;
				LocType locType = pawn.locType;
				if (locType.multiVarIds != null) {
					locType = locType.resolveVariant(RootSolver.stateSetter, RootSolver.stateSetter, 198617267);
				}
				if (null != locType) {
					radius = (-1229592383 * locType.contourFlag << 9) * 301771123;
					height = (-815952069 * locType.mapFlag << 9) * -566334333;
					remainingTime = 1430718281 * locType.ambientVolume;
					volumeMax = locType.blendLight * -413504995;
					volumeMin = locType.minimapOffset * 1143219923;
				} else {
					height = 0;
					radius = 0;
					remainingTime = 0;
					volumeMax = 4 * 329428416;
					volumeMin = -119454976;
				}
			}
		} else if (null != actor) {
			soundId = LoginUtils.resolveTargetSlot(actor, -1184776781) * -1490903153;
			radius = 301771123 * (-1547040443 * actor.hitsplatCount << 9);
			height = 0;
			remainingTime = actor.healthBarAlt * -1986053403;
			volumeMax = 4 * 329428416;
			volumeMin = -119454976;
		}
		if (oldSoundId != soundId * -110256273 && null != handleA && handleA != null) {
			handleA.stopOrFade(100, (byte) -71);
			RenderEngine.effectManager.registerActive(handleA, 1288540647);
			handleA = null;
		}
	}

	/**
	 * lastState starts at STATE_ZERO, and since zero times any multiplier is zero, the raw store
	 * agrees with reads through lastState * 1482824849. A new pawn or actor emitter therefore
	 * treats any first non-zero state as a change.
	 */
	SoundEmitter() {
		emitterPosB = new Vector3(0.0F, 0.0F, 0.0F);
		lastState = STATE_ZERO;
	}

	/**
	 * Same per-frame logic as updateSoundEmitter: early exit, the activity test, loop upkeep and
	 * random-sound timing.
	 */
	static void updateEmitter(SoundEmitter sub, int plane, int offsetX, int offsetY, int elapsed) {
		if (-1 == sub.soundId * -110256273 && null == sub.soundIds) {
			return;
		}
		int volume = sub.remainingTime * -592099187;
		if (0 != -1639668805 * sub.radius && CacheManager.settingsStore.flags.getFlag((byte) 10) != 0 && plane == -1623804395 * sub.plane) {
			if (null != sub.handleA && (sub.handleA.getState(2021369373) == WorldSize.ENORMOUS || sub.handleA.getState(2023531472) == WorldSize.TINY)) {
				RenderEngine.effectManager.registerActive(sub.handleA, 1889243136);
				sub.handleA = null;
			}
			if (null == sub.handleA) {
				if (-110256273 * sub.soundId >= 0) {
					int volumeFull = 256;
					int posX = (int) (0.5F * (sub.maxX * 1700171945 - 380487893 * sub.minX) + sub.minX * 380487893);
					int posY = (int) (0.5F * (-689107773 * sub.maxY - sub.minY * -308414923) + -308414923 * sub.minY);
					sub.emitterPos.x = posX;
					sub.emitterPos.y = posY;
					sub.handleA = RenderEngine.effectManager.createEffect(EmitterSoundType.LOOP, sub, -110256273 * sub.soundId, -1, 0, SoundSetting.LOOP_SETTING.getValue(2025279110), SoundPlacement.POSITIONED, 1546535467 * sub.height, -1639668805 * sub.radius, sub.emitterPos, 0, volumeFull, false, (byte) 104);
					if (sub.handleA != null) {
						sub.handleA.setPanAndApplyNow(volume / 255.0F, 150, 1656612482);
						sub.handleA.fadeOutAndStop(1263470215);
					}
				}
			} else {
				int posX = (int) (0.5F * (sub.maxX * 1700171945 - sub.minX * 380487893) + 380487893 * sub.minX);
				int posY = (int) (sub.minY * -308414923 + 0.5F * (sub.maxY * -689107773 - sub.minY * -308414923));
				sub.emitterPos.x = posX;
				sub.emitterPos.y = posY;
			}
			if (null == sub.handleB) {
				if (null != sub.soundIds) {
					if ((sub.delayTimer -= -108158733 * elapsed) * 1844344891 <= 0) {
						int randomVolume = 256 == sub.volumeMax * -1798933753 && 256 == sub.volumeMin * -1205292181 ? 256 : (int) (Math.random() * (-1798933753 * sub.volumeMax - sub.volumeMin * -1205292181)) + sub.volumeMin * -1205292181;
						int soundIndex = (int) (Math.random() * sub.soundIds.length);
						int posX = (int) (sub.minX * 380487893 + (1700171945 * sub.maxX - sub.minX * 380487893) * 0.5F);
						int posY = (int) ((-689107773 * sub.maxY - -308414923 * sub.minY) * 0.5F + -308414923 * sub.minY);
						sub.emitterPosB.x = posX;
						sub.emitterPosB.y = posY;
						sub.handleB = RenderEngine.effectManager.createEffect(EmitterSoundType.RANDOM, sub, sub.soundIds[soundIndex], 0, volume, SoundSetting.RANDOM_SETTING.getValue(1983232762), SoundPlacement.POSITIONED, sub.height * 1546535467, sub.radius * -1639668805 + 1546535467 * sub.height, sub.emitterPosB, 0, randomVolume, false, (byte) 93);
						if (sub.handleB != null) {
							sub.handleB.fadeOutAndStop(1263470215);
						}
						sub.delayTimer = (sub.minDelay * -713094141 + (int) (Math.random() * (sub.maxDelay * -2072011597 - -713094141 * sub.minDelay))) * -108158733;
					}
				}
			} else {
				int posX = (int) (380487893 * sub.minX + 0.5F * (sub.maxX * 1700171945 - sub.minX * 380487893));
				int posY = (int) (-308414923 * sub.minY + (sub.maxY * -689107773 - sub.minY * -308414923) * 0.5F);
				sub.emitterPosB.x = posX;
				sub.emitterPosB.y = posY;
				if (sub.handleB.getState(307515774) == WorldSize.ENORMOUS || sub.handleB.getState(223878945) == WorldSize.TINY) {
					RenderEngine.effectManager.registerActive(sub.handleB, 2063268562);
					sub.handleB = null;
				}
			}
		} else if (sub.handleA != null) {
			sub.handleA.stopOrFade(100, (byte) -99);
			RenderEngine.effectManager.registerActive(sub.handleA, 257577278);
			sub.handleA = null;
		}
	}

	/**
	 * Same per-frame logic as updateSoundEmitter: early exit, the activity test, loop upkeep and
	 * random-sound timing.
	 */
	static void updateEmitterB(SoundEmitter sub, int plane, int offsetX, int offsetY, int elapsed) {
		if (-1 == sub.soundId * -110256273 && null == sub.soundIds) {
			return;
		}
		int volume = sub.remainingTime * -592099187;
		if (0 != -1639668805 * sub.radius && CacheManager.settingsStore.flags.getFlag((byte) 10) != 0 && plane == -1623804395 * sub.plane) {
			if (null != sub.handleA && (sub.handleA.getState(1947328928) == WorldSize.ENORMOUS || sub.handleA.getState(1732521090) == WorldSize.TINY)) {
				RenderEngine.effectManager.registerActive(sub.handleA, 480756211);
				sub.handleA = null;
			}
			if (null == sub.handleA) {
				if (-110256273 * sub.soundId >= 0) {
					int volumeFull = 256;
					int posX = (int) (0.5F * (sub.maxX * 1700171945 - 380487893 * sub.minX) + sub.minX * 380487893);
					int posY = (int) (0.5F * (-689107773 * sub.maxY - sub.minY * -308414923) + -308414923 * sub.minY);
					sub.emitterPos.x = posX;
					sub.emitterPos.y = posY;
					sub.handleA = RenderEngine.effectManager.createEffect(EmitterSoundType.LOOP, sub, -110256273 * sub.soundId, -1, 0, SoundSetting.LOOP_SETTING.getValue(2057758174), SoundPlacement.POSITIONED, 1546535467 * sub.height, -1639668805 * sub.radius, sub.emitterPos, 0, volumeFull, false, (byte) 119);
					if (sub.handleA != null) {
						sub.handleA.setPanAndApplyNow(volume / 255.0F, 150, -580132726);
						sub.handleA.fadeOutAndStop(1263470215);
					}
				}
			} else {
				int posX = (int) (0.5F * (sub.maxX * 1700171945 - sub.minX * 380487893) + 380487893 * sub.minX);
				int posY = (int) (sub.minY * -308414923 + 0.5F * (sub.maxY * -689107773 - sub.minY * -308414923));
				sub.emitterPos.x = posX;
				sub.emitterPos.y = posY;
			}
			if (null == sub.handleB) {
				if (null != sub.soundIds) {
					if ((sub.delayTimer -= -108158733 * elapsed) * 1844344891 <= 0) {
						int randomVolume = 256 == sub.volumeMax * -1798933753 && 256 == sub.volumeMin * -1205292181 ? 256 : (int) (Math.random() * (-1798933753 * sub.volumeMax - sub.volumeMin * -1205292181)) + sub.volumeMin * -1205292181;
						int soundIndex = (int) (Math.random() * sub.soundIds.length);
						int posX = (int) (sub.minX * 380487893 + (1700171945 * sub.maxX - sub.minX * 380487893) * 0.5F);
						int posY = (int) ((-689107773 * sub.maxY - -308414923 * sub.minY) * 0.5F + -308414923 * sub.minY);
						sub.emitterPosB.x = posX;
						sub.emitterPosB.y = posY;
						sub.handleB = RenderEngine.effectManager.createEffect(EmitterSoundType.RANDOM, sub, sub.soundIds[soundIndex], 0, volume, SoundSetting.RANDOM_SETTING.getValue(2046189664), SoundPlacement.POSITIONED, sub.height * 1546535467, sub.radius * -1639668805 + 1546535467 * sub.height, sub.emitterPosB, 0, randomVolume, false, (byte) 103);
						if (sub.handleB != null) {
							sub.handleB.fadeOutAndStop(1263470215);
						}
						sub.delayTimer = (sub.minDelay * -713094141 + (int) (Math.random() * (sub.maxDelay * -2072011597 - -713094141 * sub.minDelay))) * -108158733;
					}
				}
			} else {
				int posX = (int) (380487893 * sub.minX + 0.5F * (sub.maxX * 1700171945 - sub.minX * 380487893));
				int posY = (int) (-308414923 * sub.minY + (sub.maxY * -689107773 - sub.minY * -308414923) * 0.5F);
				sub.emitterPosB.x = posX;
				sub.emitterPosB.y = posY;
				if (sub.handleB.getState(1903273797) == WorldSize.ENORMOUS || sub.handleB.getState(1119441805) == WorldSize.TINY) {
					RenderEngine.effectManager.registerActive(sub.handleB, 1802955106);
					sub.handleB = null;
				}
			}
		} else if (sub.handleA != null) {
			sub.handleA.stopOrFade(100, (byte) -86);
			RenderEngine.effectManager.registerActive(sub.handleA, -329401321);
			sub.handleA = null;
		}
	}

	/**
	 * Looks up key in SceneObjectCache.objectTable and casts the node to SoundSlot. A node of
	 * another type throws ClassCastException, while a null result passes through the cast.
	 */
	public static SoundSlot getSoundByKey(int key, int unused) {
		return (SoundSlot) SceneObjectCache.objectTable.getNode(key);
	}

	/**
	 * Advances intStackSize through its multipliers, then writes 0 at index new size minus one,
	 * the slot just reserved at the top of the integer stack.
	 */
	static final void pushZeroToStack(ScriptState state, int unused) {
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
	}
}
