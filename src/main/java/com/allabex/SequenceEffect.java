/*
 * Plays either an animation sequence or an active sound on the model of clientTests[sceneIndex].
 * Each phase is gated on the sequence definition for typeId being ready. All four hooks share one
 * branch: when loopCount is zero, the four-slot frameTypes array goes to applyAnimationSequence;
 * otherwise typeId and loopCount go to updateActiveSounds as one-element arrays. The class also
 * holds static helpers for sound emitters and script opcodes, which take their input from
 * arguments or a ScriptState and never touch instance state.
 */
package com.allabex;

import java.util.Arrays;

public class SequenceEffect extends CameraEffect {

	/**
	 * Sequence id read with getSmartOrMinusOne. It fills every slot of frameTypes and keys the
	 * readiness lookups in Registry.cache.
	 */
	int typeId;
	int sceneIndex;
	/**
	 * Zero selects the animation path in each hook. Any other value is passed as the single loop
	 * entry to updateActiveSounds.
	 */
	int loopCount;
	/**
	 * Four entries, all set to typeId in the constructor and not written again in this class.
	 */
	int[] frameTypes;

	@Override
	public void apply(int value) {
		RenderableModel m = ClientSession.clientTests[this.sceneIndex * 153045385].getModel((byte) 23);
		// Example: loopCount 0 sends frameTypes {t,t,t,t} with start 0. loopCount 2 sends
		// {typeId}, {0} and {2}.
		if (this.loopCount * 2146565373 == 0) {
			EntityEffectHelper.applyAnimationSequence(m, this.frameTypes, 0, false, -1778290975);
		} else {
			MathTables.updateActiveSounds(m, new int[] { this.typeId * 994007859 }, new int[] { 0 }, new int[] { this.loopCount * 2146565373 }, 982099777);
		}
	}

	@Override
	boolean isEnabled(int dummy) {
		// isEnabled, isPersistent, canStart and canStop all make this same check, so an effect
		// whose sequence definition is not ready fails every gate.
		return ((SequenceDefinition) Registry.cache.getEntry(this.typeId * 994007859, (byte) 44)).isReadyFor(-599181955);
	}

	@Override
	public void onTick() {
		RenderableModel m = ClientSession.clientTests[this.sceneIndex * 153045385].getModel((byte) 19);
		if (this.loopCount * 2146565373 == 0) {
			EntityEffectHelper.applyAnimationSequence(m, this.frameTypes, 0, false, 161346035);
		} else {
			MathTables.updateActiveSounds(m, new int[] { this.typeId * 994007859 }, new int[] { 0 }, new int[] { this.loopCount * 2146565373 }, 961464768);
		}
	}

	SequenceEffect(Buffer stream) {
		super(stream);
		this.sceneIndex = stream.getShortLEF((byte) 0) * -1195770695;
		// The array must exist and typeId must be read before the fill, since Arrays.fill copies
		// the current typeId into all four slots. loopCount is read last to keep stream order.
		this.frameTypes = new int[4];
		this.typeId = stream.getSmartOrMinusOne(-18523906) * 1771051003;
		Arrays.fill(this.frameTypes, 0, this.frameTypes.length, this.typeId * 994007859);
		this.loopCount = stream.getIntReversed((byte) 2) * 192086101;
	}

	@Override
	boolean isPersistent() {
		return ((SequenceDefinition) Registry.cache.getEntry(this.typeId * 994007859, (byte) 109)).isReadyFor(-599181955);
	}

	@Override
	public void onStop() {
		RenderableModel m = ClientSession.clientTests[this.sceneIndex * 153045385].getModel((byte) 78);
		if (this.loopCount * 2146565373 == 0) {
			EntityEffectHelper.applyAnimationSequence(m, this.frameTypes, 0, false, -679020079);
		} else {
			MathTables.updateActiveSounds(m, new int[] { this.typeId * 994007859 }, new int[] { 0 }, new int[] { this.loopCount * 2146565373 }, -182468598);
		}
	}

	@Override
	boolean canStart() {
		return ((SequenceDefinition) Registry.cache.getEntry(this.typeId * 994007859, (byte) 117))
				.isReadyFor(-599181955);
	}

	@Override
	public void onStart() {
		RenderableModel m = ClientSession.clientTests[this.sceneIndex * 153045385].getModel((byte) 44);
		if (this.loopCount * 2146565373 == 0) {
			EntityEffectHelper.applyAnimationSequence(m, this.frameTypes, 0, false, 1863110352);
		} else {
			MathTables.updateActiveSounds(m, new int[] { this.typeId * 994007859 }, new int[] { 0 }, new int[] { this.loopCount * 2146565373 }, -105001387);
		}
	}

	@Override
	boolean canStop() {
		return ((SequenceDefinition) Registry.cache.getEntry(this.typeId * 994007859, (byte) 118)).isReadyFor(-599181955);
	}
 
	// Registers a sound emitter for a location, an NPC or a player, whichever is given first.
 	public static void addLocation(int level, int x, int y, int yaw, ServerChecks defLoc, NpcNode defNpc, 
            Player defChar, int dummy) {
        SoundEmitter soundEmitter = new SoundEmitter();
        // Tile coordinates are shifted left 9 bits, so tile x 10 becomes 5120 for minX. The max
        // bounds below use the same scale.
        soundEmitter.plane = 2083023165 * level;
        soundEmitter.minX = 671690877 * (x << 9);
        soundEmitter.minY = -991810531 * (y << 9);
        if (null != defLoc) {
            soundEmitter.definition = defLoc;
            int scaleX = defLoc.scaleX * 173573353;
            int scaleY = -976055289 * defLoc.scaleY;
            // For yaw 1 or 3 the two footprint sizes swap, so a 2 by 1 definition covers 1 by 2
            // tiles.
            if (yaw == 1 || 3 == yaw) {
                scaleX = defLoc.scaleY * -976055289;
                scaleY = 173573353 * defLoc.scaleX;
            }
            // Addition binds before <<, so (scaleX + x) is shifted as a whole. With x 10 and
            // scaleX 2, maxX starts from 6144.
            soundEmitter.maxX = -2018569319 * (scaleX + x << 9);
            soundEmitter.maxY = -2049637397 * (scaleY + y << 9);
            soundEmitter.soundId = 1710434999 * defLoc.defaultAnimation;
            soundEmitter.radius = (defLoc.animationDelay * -651593633 << 9) * 301771123;
            soundEmitter.remainingTime = defLoc.scaleFactor * -735522265;
            soundEmitter.minDelay = 1957966415 * defLoc.randomAnimStart;
            soundEmitter.maxDelay = -424287997 * defLoc.animationSpeed;
            soundEmitter.soundIds = defLoc.extraModelIds;
            soundEmitter.volumeMax = defLoc.shadowRadius * 689793417;
            soundEmitter.volumeMin = defLoc.shadowStrength * 1594842917;
            soundEmitter.height = -566334333 * (155519983 * defLoc.fogDistance << 9);
            // A definition with modelChoices is flagged needsRefresh and resolved once now through
            // refreshDefinition.
            if (null != defLoc.modelChoices) {
                soundEmitter.needsRefresh = true;
                soundEmitter.refreshDefinition(1183137806);
            }
            // Only emitters with a soundIds array get a start delay: minDelay plus a random offset
            // below maxDelay minus minDelay. For example, min 100 and max 300 give 100 to 299, and
            // equal bounds always give the minimum.
            if (null != soundEmitter.soundIds) {
                soundEmitter.delayTimer = (-713094141 * soundEmitter.minDelay + (int) 
                (Math.random() * (-2072011597 * soundEmitter.maxDelay 
                - soundEmitter.minDelay * -713094141))) * -108158733;
            }
            // Location emitters go to the front of soundsA. The effect manager is then asked for
            // soundId and for every id in soundIds.
            SoundEmitter.soundsA.linkFirst(soundEmitter, (byte) -113);
            RenderEngine.effectManager.requestInterface(-110256273 * soundEmitter.soundId, (byte) 21);
            RenderEngine.effectManager.requestAll(soundEmitter.soundIds, (byte) 64);
        } else if (defNpc != null) {
            soundEmitter.pawn = defNpc;
            LocType spotAnimType = defNpc.locType;
            // When multiVarIds is set, the NPC's type is replaced by the variant that
            // resolveVariant picks from RootSolver.stateSetter, and the emitter is flagged for
            // refresh.
            if (null != spotAnimType.multiVarIds) {
                soundEmitter.needsRefresh = true;
                spotAnimType = spotAnimType.resolveVariant(RootSolver.stateSetter, RootSolver.stateSetter, -1547722926);
            }
            // A null variant leaves bounds, soundId and volumes unset, yet the emitter is still
            // linked into soundsB below.
            if (null != spotAnimType) {
                soundEmitter.maxX = -2018569319 * (spotAnimType.mapIconId * -1706235023 + x << 9);
                soundEmitter.maxY = (y + -1706235023 * spotAnimType.mapIconId << 9) * -2049637397;
                soundEmitter.soundId = ClientHelper.getAnimSequenceId(defNpc, -1789778727) * -1490903153;
                soundEmitter.radius = (-1229592383 * spotAnimType.contourFlag << 9) * 301771123;
                soundEmitter.remainingTime = 1430718281 * spotAnimType.ambientVolume;
                soundEmitter.volumeMax = spotAnimType.blendLight * -413504995;
                soundEmitter.volumeMin = spotAnimType.minimapOffset * 1143219923;
                soundEmitter.height = (spotAnimType.mapFlag * -815952069 << 9) * -566334333;
                RenderEngine.effectManager.requestInterface(spotAnimType.boundsMinX * 520795095, (byte) 53);
                RenderEngine.effectManager.requestInterface(spotAnimType.boundsMaxX * 240595263, (byte) 25);
                RenderEngine.effectManager.requestInterface(693842373 * spotAnimType.boundsMinZ, (byte) 15);
                RenderEngine.effectManager.requestInterface(-1793693025 * spotAnimType.boundsMaxZ, (byte) 97);
            }
            SoundEmitter.soundsB.linkFirst(soundEmitter, (byte) 1);
        } else if (null != defChar) {
            soundEmitter.actor = defChar;
            // Both extents add the same getLevel result, so a player's area is square.
            soundEmitter.maxX = (x + defChar.getLevel((byte) 109) << 9) * -2018569319;
            soundEmitter.maxY = (y + defChar.getLevel((byte) 77) << 9) * -2049637397;
            soundEmitter.soundId = LoginUtils.resolveTargetSlot(defChar, 720002689) * -1490903153;
            soundEmitter.radius = (defChar.hitsplatCount * -1547040443 << 9) * 301771123;
            soundEmitter.remainingTime = defChar.healthBarAlt * -1986053403;
            // Player emitters use fixed volume values and zero height instead of values taken from
            // a definition.
            soundEmitter.volumeMax = 1317713664;
            soundEmitter.volumeMin = -119454976;
            soundEmitter.height = 0;
            // Player emitters are stored in actorSounds under the player's index rather than
            // linked into a list. If defLoc, defNpc and defChar are all null, the new emitter is
            // stored nowhere.
            SoundEmitter.actorSounds.insert(soundEmitter, defChar.index * -1331401469);
            RenderEngine.effectManager.requestInterface(defChar.healthCurrent * -1640713239, (byte) 63);
            RenderEngine.effectManager.requestInterface(defChar.healthMax * 1369588255, (byte) 51);
            RenderEngine.effectManager.requestInterface(defChar.healthDelay * -1238608997, (byte) 89);
            RenderEngine.effectManager.requestInterface(defChar.healthBarStyle * 725570931, (byte) 44);
        }

    }
	/**
	 * Takes a component id from the int stack. Its high 16 bits index Lookup.params, so id
	 * 0x00050003 uses params[5], while the full id looks up the component.
	 */
	static final void pushLocationCount(ScriptState s, byte dummy) {
		int compId = s.intStack[(s.intStackSize -= 1573196861) * -177921259];
		ConfigType.initSpawnedComponent(ComponentLookup.getComponent(compId, -357333605), Lookup.params[compId >> 16], s, 639453391);
	}
	
	/**
	 * Takes a string from the object stack and drops its last character when popStringArgs returns
	 * non-null. It then builds the component's scriptArgs and marks it loaded. An empty name on
	 * that branch makes substring throw StringIndexOutOfBoundsException.
	 */
	static final void stripTrailingChar(ComponentNode component, ParamSet parent, ScriptState state,
            int dummy) {
        String name = (String) state.objectStack[(state.objectStackSize -= 489510131)
                                                 * 717743163];
        if (ScriptOpcodes3.popStringArgs(name, state, 1406885643) != null)
            name = name.substring(0, name.length() - 1);
        component.scriptArgs = TileDrawer.buildScriptArgs(name, state, 1422324951);
        component.loadedFlag = true;
    }

	static final void switchToTab(ScriptState s, short dummy) {
		int index = s.intStack[(s.intStackSize -= 1573196861) * -177921259];
		// Only a change of tab switches tabs, preloads sprite data and clears
		// client.settingsDirty. Asking for the current tab does nothing.
		if (WidgetHost.root.activeTab.getIndex((byte) 10) != index) {
			WidgetHost.root.setTab(WidgetHost.root.activeTab, index, -1063968302);
			SpriteBatchShader.preloadSpriteData((byte) -87);
			client.settingsDirty = false;
		}
	}

	static final void executeClickScript(ScriptState state, int dummy) {
		// useSecondary picks which Bounds supplies the component and param set handed to
		// applyStringArg.
		Bounds target = state.useSecondary ? state.secondaryBounds : state.primaryBounds;
		LayerOps.applyStringArg(target.component, target.paramSet, state, (byte) 22);
	}
}
