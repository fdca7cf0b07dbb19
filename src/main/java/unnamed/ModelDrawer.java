/*
 * Holds actions that set path targets on an NPC group and check whether an effect definition is
 * ready, along with static helpers that act on a ScriptState. The constructor reads a group index,
 * a nullable binding id and a variant from a PacketReader. apply, execute, perform and trigger
 * each fetch the group's target and either fill it from the slots or set a single binding with the
 * variant. isReady, isLoaded, isPrepared and isAvailable each query the effect registry.
 * spawnObject builds a sound emitter from one of three sources, and the remaining helpers pop
 * values from the script stacks.
 */
package unnamed;

import java.util.Arrays;

public class ModelDrawer extends BaseAnimation {

	final int groupIndex;
	final int variant;
	final int bindingId;
	final int[] slots;

	ModelDrawer(PacketReader reader) {
		super(reader);
		try {
			int i = reader.readUnsignedShort((byte) 0);
			this.groupIndex = i * -1195770695;
			// All four slots later receive the same binding id, which is read on the next line.
			this.slots = new int[4];
			// The reads follow the packet layout: an unsigned short, a nullable smart value, then
			// readIntMixedB, and reordering them would shift every later field.
			int j = reader.readUnsignedSmartNullable(-18523906);
			this.bindingId = j * 1771051003;
			Arrays.fill(this.slots, 0, this.slots.length, this.bindingId * 994007859);
			int k = reader.readIntMixedB((byte) 2);
			this.variant = k * 192086101;
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapException(runtimeException, "agg.<init>(" + ')');
		}
	}

	@Override
	public void apply(int i) {
		try {
			NpcActor group = NodeQueue.groups[153045385 * this.groupIndex].getTarget((byte) 23);
			// A zero variant applies the four-slot array; any other variant sets just the binding
			// id, paired with a zero and with that variant.
			if (this.variant * 2146565373 == 0) {
				FeatureFlags.setPathTarget(group, this.slots, 0, false, -1778290975);
			} else {
				ArrayUtil.setTargets(
						group,
						new int[]{this.bindingId * 994007859},
						new int[]{0},
						new int[]{this.variant * 2146565373},
						982099777
				);
			}
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapException(runtimeException, "agg.i(" + ')');
		}
	}

	@Override
	boolean isReady(int i) {
		try {
			EffectDefinition load = (EffectDefinition) Registry2.effects
					.get(this.bindingId * 994007859, (byte) 44);
			// Readiness comes from the effect definition keyed by the binding id, and isLoaded,
			// isPrepared and isAvailable perform the same lookup.
			return load.isReadyChecked(-599181955);
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapException(runtimeException, "agg.h(" + ')');
		}
	}

	@Override
	public void execute() {
		NpcActor group = NodeQueue.groups[153045385 * this.groupIndex].getTarget((byte) 19);
		if (this.variant * 2146565373 == 0) {
			FeatureFlags.setPathTarget(group, this.slots, 0, false, 161346035);
		} else {
			ArrayUtil.setTargets(
					group,
					new int[]{this.bindingId * 994007859},
					new int[]{0},
					new int[]{this.variant * 2146565373},
					961464768
			);
		}
	}

	@Override
	boolean isLoaded() {
		EffectDefinition load = (EffectDefinition) Registry2.effects.get(this.bindingId * 994007859, (byte) 109);
		return load.isReadyChecked(-599181955);
	}

	@Override
	public void perform() {
		NpcActor group = NodeQueue.groups[153045385 * this.groupIndex].getTarget((byte) 78);
		if (this.variant * 2146565373 == 0) {
			FeatureFlags.setPathTarget(group, this.slots, 0, false, -679020079);
		} else {
			ArrayUtil.setTargets(
					group,
					new int[]{this.bindingId * 994007859},
					new int[]{0},
					new int[]{this.variant * 2146565373},
					-182468598
			);
		}
	}

	@Override
	boolean isPrepared() {
		EffectDefinition load = (EffectDefinition) Registry2.effects.get(this.bindingId * 994007859, (byte) 117);
		return load.isReadyChecked(-599181955);
	}

	@Override
	public void trigger() {
		NpcActor group = NodeQueue.groups[153045385 * this.groupIndex].getTarget((byte) 44);
		if (this.variant * 2146565373 == 0) {
			FeatureFlags.setPathTarget(group, this.slots, 0, false, 1863110352);
		} else {
			ArrayUtil.setTargets(
					group,
					new int[]{this.bindingId * 994007859},
					new int[]{0},
					new int[]{this.variant * 2146565373},
					-105001387
			);
		}
	}

	@Override
	boolean isAvailable() {
		EffectDefinition load = (EffectDefinition) Registry2.effects.get(this.bindingId * 994007859, (byte) 118);
		return load.isReadyChecked(-599181955);
	}

	/**
	 * Only the first non-null source among objectFactory, sceneObject and definition is used, in
	 * that order; if all three are null the sprite is built but never registered.
	 */
	public static void spawnObject(
			int id, int worldX, int worldY, int rotation, ObjectFactory objectFactory, SceneObject sceneObject, NpcEntry definition, int level
	) {
		try {
			EffectSprite sprite = new EffectSprite();
			sprite.id = 2083023165 * id;
			// Tile coordinates are shifted left by 9, which scales them by 512, so tile 3 becomes
			// 3 << 9 = 1536.
			sprite.startX = 671690877 * (worldX << 9);
			sprite.startY = -991810531 * (worldY << 9);
			if (objectFactory != null) {
				sprite.objectType = objectFactory;
				int xWidth = objectFactory.sizeX * 173573353;
				int yHeight = -976055289 * objectFactory.sizeY;
				// rotated by 90 or 270 degrees: width and height swap
				if ((rotation == 1) || (3 == rotation)) {
					xWidth = objectFactory.sizeY * -976055289;
					yHeight = 173573353 * objectFactory.sizeX;
				}

				// Addition binds tighter than the shift, so the end is (size + origin) << 9; a
				// 2-wide object at x 10 ends at 12 << 9 = 6144.
				sprite.endX = -2018569319 * (xWidth + worldX << 9);
				sprite.endY = -2049637397 * (yHeight + worldY << 9);
				sprite.soundId = 1710434999 * objectFactory.soundId;
				// The sound radius is scaled by the same 512 as the coordinates, so distances
				// compare in one unit; innerRadius below is scaled the same way.
				sprite.radius = (objectFactory.soundRadius * -651593633 << 9) * 301771123;
				sprite.volume = objectFactory.soundVolume * -735522265;
				sprite.minDelay = 1957966415 * objectFactory.minSoundDelay;
				sprite.maxDelay = -424287997 * objectFactory.maxSoundDelay;
				sprite.soundIds = objectFactory.soundIds;
				sprite.fadeIn = objectFactory.soundFadeIn * 689793417;
				sprite.fadeOut = objectFactory.soundFadeOut * 1594842917;
				sprite.innerRadius = -566334333 * (155519983 * objectFactory.soundInnerRadius << 9);
				// A definition with transforms marks the sprite dynamic and refreshes its
				// definition at once.
				if (null != objectFactory.transforms) {
					sprite.dynamic = true;
					sprite.updateDefinition(1183137806);
				}

				if (null != sprite.soundIds) {
					// The first delay is drawn from minDelay up to but not including maxDelay, so
					// 100 and 300 give 100 + (0 to 199), that is 100 to 299.
					sprite.delay = (-713094141 * sprite.minDelay + (int) (Math.random()
							* ((-2072011597 * sprite.maxDelay - sprite.minDelay * -713094141)))) * -108158733;
				}

				// The sprite is registered first, then its main sound and any sound list are
				// requested from the loader.
				EffectSprite.objectEmitters.add(sprite, (byte) -113);
				RenderCache.soundLoader.request(-110256273 * sprite.soundId, (byte) 21);
				RenderCache.soundLoader.requestAll(sprite.soundIds, (byte) 64);
			} else if (sceneObject != null) {
				sprite.sceneObject = sceneObject;
				EntityDefinition iBaseDefinition = sceneObject.definition;
				if (null != iBaseDefinition.transforms) {
					sprite.dynamic = true;
					// The transform may yield null; in that case the bounds and sounds stay unset,
					// but the sprite is still added to sceneEmitters.
					iBaseDefinition = iBaseDefinition.transform(DataLookup.provider, DataLookup.provider, -1547722926);
				}

				if (null != iBaseDefinition) {
					// Scene objects use one size for both axes and ignore rotation, unlike the
					// factory branch.
					sprite.endX = -2018569319
							* (iBaseDefinition.size * -1706235023 + worldX << 9);
					sprite.endY = (worldY + -1706235023 * iBaseDefinition.size << 9)
							* -2049637397;
					sprite.soundId = SceneSounds.getSoundId(sceneObject, -1789778727) * -1490903153;
					sprite.radius = (-1229592383 * iBaseDefinition.soundRadius << 9) * 301771123;
					sprite.volume = 1430718281 * iBaseDefinition.soundVolume;
					sprite.fadeIn = iBaseDefinition.soundFadeIn * -413504995;
					sprite.fadeOut = iBaseDefinition.soundFadeOut * 1143219923;
					sprite.innerRadius = (iBaseDefinition.soundInnerRadius * -815952069 << 9) * -566334333;
					RenderCache.soundLoader.request(iBaseDefinition.idleSound * 520795095, (byte) 53);
					RenderCache.soundLoader.request(iBaseDefinition.walkSound * 240595263, (byte) 25);
					RenderCache.soundLoader.request(693842373 * iBaseDefinition.turnSound, (byte) 15);
					RenderCache.soundLoader.request(-1793693025 * iBaseDefinition.runSound, (byte) 97);
				}

				EffectSprite.sceneEmitters.add(sprite, (byte) 1);
			} else if (null != definition) {
				sprite.npcEntry = definition;
				sprite.endX = (worldX + definition.getSize((byte) 109) << 9) * -2018569319;
				sprite.endY = (worldY + definition.getSize((byte) 77) << 9) * -2049637397;
				sprite.soundId = EntrySounds.getSoundId(definition, 720002689) * -1490903153;
				sprite.radius = (definition.soundRadius * -1547040443 << 9) * 301771123;
				sprite.volume = definition.soundVolume * -1986053403;
				// NPC entries get fixed fade values and no inner radius, and are keyed in
				// entryEmitters by the definition's index.
				sprite.fadeIn = 1317713664;
				sprite.fadeOut = -119454976;
				sprite.innerRadius = 0;
				EffectSprite.entryEmitters.put(sprite, definition.index * -1331401469);
				RenderCache.soundLoader.request(definition.idleSound * -1640713239, (byte) 63);
				RenderCache.soundLoader.request(1369588255 * definition.walkSound, (byte) 51);
				RenderCache.soundLoader.request(-1238608997 * definition.turnSound, (byte) 89);
				RenderCache.soundLoader.request(definition.runSound * 725570931, (byte) 44);
			}
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapException(runtimeException, "agg.h(" + ')');
		}
	}

	static final void pushStackValue(ScriptState scriptState, byte b) {
		try {
			// The popped value selects the interface by its bits above 16, so 196613 >> 16 = 3,
			// and selects the component through HashOps.getComponent.
			int i = scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259];
			ArchiveKind.runComponentOp(
					HashOps.getComponent(i, -357333605),
					Constants.interfaces[i >> 16],
					scriptState,
					639453391
			);
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapException(runtimeException, "agg.gz(" + ')');
		}
	}

	static final void setStringField(ScriptTarget scriptTarget, InputState inputState, ScriptState scriptState, int i) {
		try {
			String targetName = (String) scriptState.stringStack[(scriptState.stringStackSize -= 489510131) * 717743163];
			// When this lookup returns non-null, the last character of the name is dropped before
			// the arguments are popped.
			if (StringLookup.readIntArray(
					targetName,
					scriptState,
					1406885643
			) != null) {
				targetName = targetName.substring(0, targetName.length() - 1);
			}

			scriptTarget.handler = StringCodec.popArguments(
					targetName,
					scriptState,
					1422324951);
			// Flags that this call assigned handler.
			scriptTarget.handlerSet = true;
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapException(runtimeException, "agg.om(" + ')');
		}
	}

	static final void setActiveClient(ScriptState scriptState, short s) {
		try {
			int value = scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259];
			// Writes the setting and resets only when the popped value differs from the current
			// one, so repeating the same value leaves optionsSaved untouched.
			if (GameClient.options.currentSetting.getValue((byte) 10) != value) {
				GameClient.options.setValue(GameClient.options.currentSetting, value, -1063968302);
				Logout.reset((byte) -87);
				client.optionsSaved = false;
			}
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapException(runtimeException, "agg.aro(" + ')');
		}
	}

	static final void runScriptEvent(ScriptState scriptState, int i) {
		try {
			// useSecondary decides which frame's command and argument are run.
			ScriptFrame2 frame = scriptState.useSecondary ? scriptState.secondaryFrame : scriptState.primaryFrame;
			Painter.runStringCommand(frame.command, frame.argument, scriptState, (byte) 22);
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapException(runtimeException, "agg.ni(" + ')');
		}
	}

}
