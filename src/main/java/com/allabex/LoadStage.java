/*
 * Holds three stage constants and a set of static routines that a script interpreter and the
 * client tick call. Script routines read operands from the `ScriptState` int and object stacks and
 * write results back. `processMainLoop` runs one client tick. It first services the connection,
 * then returns early unless game state is 13. Otherwise it sends queued packets and a periodic
 * report that includes a garbage-collection share, advances camera, scene and transition state,
 * and drains three script queues in high, mid, low order. It ends by writing pending connection
 * data.
 */
package com.allabex;

import java.io.IOException;
import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;
import java.util.List;

public class LoadStage {

	/**
	 * Set by the constructor to the stage argument times a fixed multiplier.
	 */
	int code;

	static LoadStage STAGE_0 = new LoadStage(0);

	static LoadStage STAGE_1 = new LoadStage(1);

	static LoadStage STAGE_2 = new LoadStage(2);

	LoadStage(int i) {
		code = i * 739124687;
	}

	/**
	 * Builds a new array on each call, ordered `STAGE_1`, `STAGE_0`, `STAGE_2`, the same order
	 * `allStages` uses.
	 */
	static LoadStage[] valuesCopy() {
		return (new LoadStage[] { STAGE_1, STAGE_0, STAGE_2 });
	}

	static LoadStage[] allStages() {
		return (new LoadStage[] { STAGE_1, STAGE_0, STAGE_2 });
	}

	/**
	 * Uses `secondaryBounds` when `useSecondary` is set and `primaryBounds` otherwise, then hands
	 * that component and param set to `updateMovement`. The `tick` argument is not used.
	 */
	static final void applyClickAction(ScriptState script, int tick) {
		Bounds bounds = script.useSecondary ? script.secondaryBounds : script.primaryBounds;
		StateResetOp.updateMovement(bounds.component, bounds.paramSet, false, 1, script, 1809813745);
	}

	/**
	 * Takes a `WorldCoord` from the object stack and applies it through the render context. It
	 * throws `RuntimeException` unless the renderer reports `LoginMode.REQUIRED_MODE` for the
	 * given key, and it sets `client.needsRedraw` only on success.
	 */
	static final void submitPacketBuffer(ScriptState state, byte threshold) {
		WorldCoord target = (WorldCoord) state.objectStack[(state.objectStackSize -= 489510131) * 717743163];
		if (RenderHolder.renderer.getMode(34962) != LoginMode.REQUIRED_MODE)
			throw new RuntimeException();
		((RenderContext2Sub) RenderHolder.renderer.getRenderContext(432964144)).applyEntry(target, (byte) -25);
		client.needsRedraw = true;
	}

	/**
	 * Reads an id from the int stack and then restores the stack size, so the `checkMode` result
	 * takes the slot beside the one read and the size is unchanged.
	 */
	static final void resolveLocalName(ScriptState script, int tick) {
		int id = script.intStack[(script.intStackSize -= 1573196861) * -177921259];
		script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = CacheManager.settingsStore.stateTable
				.checkMode(id, (byte) -67);
	}

	static final void processMainLoop(int unused) {
		// Once the counter exceeds 1 it is stepped down and the current cycle is stored in
		// `statsUpdateTick`.
		if (1146267227 * client.counter > 1) {
			client.counter -= -1098507821;
			client.statsUpdateTick = client.gameCycle * -1881600219;
		}
		// The closed flag is cleared before the login-state check so the check runs once per
		// closure, and the rest of the tick is skipped.
		if (client.connection.closed) {
			client.connection.closed = false;
			ConnectionState2.checkLoginState(-1206704436);
			return;
		}
		if (!InteractionState.disabled)
			ModelFrame.resetPendingQueue((byte) -56);
		// Handles at most 100 incoming requests per tick and stops early once `tryProcessRequest`
		// returns false.
		for (int i = 0; i < 100; i++) {
			if (!AbstractResource.tryProcessRequest(client.connection, 541175739))
				break;
		}
		// Everything below runs only while game state is 13; in other states the tick ends after
		// network handling.
		if (13 != 2116740773 * client.gameState)
			return;
		// One opcode42 packet is built per present entry. A 0 byte is written first, and after
		// `linkReflectedFields` the count of bytes it wrote (position minus `start`) is passed to
		// `putByteAt`.
		while (ViewMode2.isCacheEntryPresent(-1054045086)) {
			PooledNode sub = PooledNode.createForDefinition(ScriptOpcode2.opcode42, client.connection.randomPublic
					);
			sub.buffer.putByteRaw(0, -1870673532);
			int start = 512274307 * sub.buffer.position;
			AudioDriver.linkReflectedFields(sub.buffer, (byte) 32);
			sub.buffer.putByteAt(512274307 * sub.buffer.position - start, 988869166);
			client.connection.queueRequest(sub, -899643119);
		}
		// A loaded setting with a stamp other than -1 triggers an opcode25 report, after which
		// `settingType` is cleared and the next load is due 30000 ms later. Without a loaded
		// setting, it is reloaded once the clock reaches that time.
		if (LevelModeSetting.settingType != null) {
			if (1020135767 * LevelModeSetting.settingType.updateStamp != -1) {
				PooledNode sub = PooledNode.createForDefinition(ScriptOpcode2.opcode25, client.connection.randomPublic
						);
				// Looks up a valid collector bean; when several are valid the last one wins. Any
				// failure is swallowed, which leaves `gcBean` null and the reported share at -1.
				if (GcStrategy.gcBean == null || !GcStrategy.gcBean.isValid()) {
					try {
						List<GarbageCollectorMXBean> beans = ManagementFactory.getGarbageCollectorMXBeans();
						for (GarbageCollectorMXBean bean : beans) {
							if (bean.isValid()) {
								GcStrategy.gcBean = bean;
								client.lastWallTime = -3581133575576307005L;
								client.lastCollectionTime = 3159076498009128935L;
							}
						}
					} catch (Throwable throwable) {

					}
				}
				long currentMs = SyncedClock.currentTimeMillisSyncedAlt(-2074174938);
				// Share of wall time spent in garbage collection since the last report, or -1.
				int pct = -1;
				if (GcStrategy.gcBean != null) {
					long currentCollectionTime = GcStrategy.gcBean.getCollectionTime();
					// Example: 50 ms spent collecting over 1000 ms of wall time gives 100*50/1000
					// = 5. A zero wall delta leaves -1, which avoids division by zero. Both times
					// are stored afterwards for the next report.
					if (-1L != -8258219123258565591L * client.lastCollectionTime) {
						long deltaCollectionTime = currentCollectionTime
								- client.lastCollectionTime * -8258219123258565591L;
						long deltaWallTime = currentMs - 4553664523072027157L * client.lastWallTime;
						if (0L != deltaWallTime)
							pct = (int) (100L * deltaCollectionTime / deltaWallTime);
					}
					client.lastCollectionTime = -3159076498009128935L * currentCollectionTime;
					client.lastWallTime = 3581133575576307005L * currentMs;
				}
				sub.buffer.putByteOffset(client.cycleRate * 40294755, -77924245);
				sub.buffer.putShort(LevelModeSetting.settingType.updateStamp * 1020135767, -1848397421);
				sub.buffer.putByteNegate(pct, (byte) -53);
				client.connection.queueRequest(sub, -1372273422);
				LevelModeSetting.settingType = null;
				TileMaskData.timestamp = 2637274739730379841L * (30000L + currentMs);
			}
		} else if (SyncedClock.currentTimeMillisSyncedAlt(-2124783397) >= 8453860229191867329L
				* TileMaskData.timestamp)
			LevelModeSetting.settingType = client.settingLoader.loadSetting(EntryListManager.settingsConfig.label,
					(byte) 104);
		PayloadKind.sendPendingUpdates((byte) 42);
		RsaKeys.flushPendingCallbacks(-692264300);
		// Read here but only used later by the condition match in the client-state branch.
		PacketReader taskSub = (PacketReader) client.responseQueue.previousNode(647671430);
		// With an active overlay, instance count 3 runs a scene tick and count 2 clears cache
		// entries.
		if (client.world.getActiveOverlay(-1620668951) != null)
			if (3 == DynamicWallDecor.instanceCount * -2137120201) {
				TickHandler.runSceneTick(-1787113610);
			} else if (2 == DynamicWallDecor.instanceCount * -2137120201) {
				CacheUtil.clearEntries(293469607);
			}
		// Drift halves each tick, for example 8.0 then 4.0 then 2.0, unless a skip flag is set.
		// The flag is consumed, so it skips only one halving.
		if (client.skipCameraDecayX)
			client.skipCameraDecayX = false;
		else
			client.cameraDriftX /= 2.0F;
		if (client.skipCameraDecayY)
			client.skipCameraDecayY = false;
		else
			client.cameraDriftY /= 2.0F;
		// The debug flag drives the camera from input. Otherwise, with instance count 6, the
		// renderer catches up on elapsed time in fixed steps.
		if (SettingType.isDebugFlag((byte) 38)) {
			ScriptCallHelper.updateCameraFromInput((short) -13535);
		} else if (6 == DynamicWallDecor.instanceCount * -2137120201) {
			PackedTile regionSub = client.world.getBaseTile(546177677);
			// Tile coordinates are shifted left by 9, that is multiplied by 512, so tile 3 becomes
			// 1536.
			int x = regionSub.tileX * -860475229 << 9;
			int z = regionSub.tileY * 1516865581 << 9;
			// Initialised on first use so the first elapsed time is 0 and nothing is rendered in
			// bulk.
			if (662679074665350487L * CacheLoadTask.timestamp <= 0L)
				CacheLoadTask.timestamp = 7044933007172400743L * SyncedClock.currentTimeMillisSyncedAlt(-2098189904);
			float accumulated = (float) (SyncedClock.currentTimeMillisSyncedAlt(-2123257920) - 662679074665350487L
					* CacheLoadTask.timestamp);
			// The integer division happens first: a tick duration of 20 gives 50*1.25 = 62.5,
			// truncated to 62. Then 150 ms elapsed is rendered as steps of 62, 62 and 26.
			int duration = (int) ((double) (1000 / ObjectDefinition.getTickDuration((byte) 19)) * 1.25);
			for (; accumulated > 0.0F; accumulated -= duration) {
				float deltaTime = Math.min(accumulated, duration);
				RenderHolder.renderer.renderFrame(deltaTime / 1000.0F,
						client.world.getMapData(899442281).tileFlags, client.world.getTileFlags((byte) -1), x, z,
						1751386091);
			}
			// Reset after the loop so the next tick only measures time since now.
			CacheLoadTask.timestamp = SyncedClock.currentTimeMillisSyncedAlt(-2076595575) * 7044933007172400743L;
		}
		ScriptFlagHolder.refreshLayout((byte) 32);
		// Game state is checked again, so the remainder runs only if it is still 13.
		if (2116740773 * client.gameState != 13)
			return;
		client.world.getDisplayState((byte) -54).applyState(client.world, 271613965);
		Mode2.processQueuedEffects(110735207);
		// More than 10 idle input ticks add to the connection's idle count. Above 2250 the
		// login-state check runs and the tick ends.
		if (client.idleInputTicks * -1862407047 > 10)
			client.connection.idleTicks += 763194305;
		if (client.connection.idleTicks * 572564545 > 2250) {
			ConnectionState2.checkLoginState(-1396328939);
			return;
		}
		// Client state 2 updates players. If instead the condition matches, the client enters
		// login state. Otherwise the transition steps below run.
		if (client.clientState * -3727825 == 2) {
			SlotRenderer.updatePlayers(-1164365958);
			SequenceDefinition.refreshPlayers(1929914450);
		} else if (ComponentKind.configReader.condition.matchesWith(taskSub, client.interactionTargets,
				1417941187 * client.conditionLevel, PacketSenderTask.conditionState, 1243718667)) {
			MinimapRenderer.enterLoginState(false, 477113837);
		} else {
			// In state 0, once `loadTracker` reports the top interface, an OPEN screen is set and
			// client state moves on.
			if (0 == -3727825 * client.clientState && LoadTracker.loadTracker(client.topInterfaceId * -1643178853,
					(byte) -16)) {
				ScriptOps10 displaySub = new ScriptOps10(AccessMode.OPEN, null);
				client.world.setScreen(displaySub, -1029185462);
				client.clientState = -1969428273;
			}
			// State 1, unless game state is 7, starts a transition: the node table is cleared, the
			// start cycle recorded and the effect index reset to 0.
			if (-3727825 * client.clientState == 1 && 7 != 2116740773 * client.gameState) {
				SceneSequence.nodeTable.clearAll(-878038031);
				client.clientState = 712221500;
				client.transitionStartTick = -1984571281 * client.gameCycle;
				client.transitionIndex = 0;
				client.transitionDone = false;
				SoundEngine.updateCanvasSize(1676257048);
			}
			if (-3727825 * client.clientState == 4) {
				// Cycles since the transition started, compared against each effect's `effectId`.
				int elapsed = client.gameCycle - client.transitionStartTick * 989759119;
				if (client.transitionIndex * -22187099 < SceneSequence.effects.length) {
					// Applies effects in array order and stops at the first whose `effectId`
					// exceeds `elapsed`, which then waits for a later tick. The index persists
					// across ticks, so each effect is applied once. The loop also stops if an
					// effect changes client state.
					do {
						CameraEffect effect = SceneSequence.effects[client.transitionIndex * -22187099];
						if (effect.effectId * -445033667 > elapsed)
							break;
						effect.apply(-1397018959);
					} while (client.clientState * -3727825 == 4
							&& (client.transitionIndex += 1984445485) * -22187099 < SceneSequence.effects.length);
				}
				// Animation states are updated only if the effects left the client in state 4.
				if (4 == client.clientState * -3727825)
					for (int i = 0; i < SceneSequence.animationStates.length; i++) {
						ModelAnimationState state = SceneSequence.animationStates[i];
						if (state.created)
							ParticleDefinition.updateNpcPosition(state.getModel((byte) 16), true, (byte) 4);
					}
			}
		}
		BufferPool2.refreshEntities((byte) 105);
		MiscHelper.processPendingSprites(1503505493);
		NewsLoader.processInterfaceUpdates((byte) 1);
		WorldCoord.applyTarget(false, (byte) 64);
		ClientUtils.updateMapLoading(Renderer.renderContext, ConfigOp.vendorInfo, (short) 135);
		client.pendingCount -= 844105013;
		// A nonzero `markerType` is cleared once `markerCycle` reaches 400.
		if (0 != -1021543853 * client.markerType) {
			client.markerCycle += 724922244;
			if (-1252210523 * client.markerCycle >= 400)
				client.markerType = 0;
		}
		// The active request is marked visible and released once `dragCycle` reaches 15.
		if (ConnectionStream.activeRequest != null) {
			client.dragCycle -= 2081642307;
			if (444502677 * client.dragCycle >= 15) {
				StringCipher.markWidgetVisible(ConnectionStream.activeRequest, -1560276222);
				ConnectionStream.activeRequest = null;
			}
		}
		// Hover, drag and focus state is cleared each tick before the root interface is drawn.
		client.hoveredWidget = null;
		client.hoverChanged = false;
		client.dragActive = false;
		InputState.focusedNode = null;
		WorldInfo.setViewState(null, -1, -1, 1507261514);
		if (!client.cameraLocked)
			client.clientState = -1169400317;
		ConfigHelper.drawRootInterface((byte) 3);
		client.frameCounter += 383918227;

		if (client.pendingSync) {
			PooledNode sub = PooledNode.createForDefinition(ScriptOpcode2.opcode83, client.connection.randomPublic
					);
			// Packs three values into one int: `renderCount` from bit 28, `packedX` from bit 14
			// and `scriptCounter` in the low bits. For example 1, 2 and 3 give 268435456 + 32768 +
			// 3 = 268468227.
			sub.buffer.putIntLEB(
					MessageHandler.renderCount * -591916877 << 28 | RenderQueueHolder.packedX * 1240407687 << 14
							| ScriptOpHandler2.scriptCounter * 1391210449,
					(byte) 84);
			client.connection.queueRequest(sub, 600439734);
			client.pendingSync = false;
		}

		// Requests whose widget is no longer attached to its parent are skipped.
		while (true) {
			// Each queue is drained fully before the next, so all high-priority entries are
			// handled before mid and low ones.
			ScriptFrameNode stateSub = (ScriptFrameNode) client.highQueue.takeNext(171154609);
			if (null == stateSub)
				break;
			ComponentNode nodeSub = stateSub.source;
			// A non-negative `lastKeyHash` marks a child slot. The request is dropped if the
			// parent is missing, has no children, the index is out of range or the slot holds
			// another node.
			if (-981381797 * nodeSub.lastKeyHash >= 0) {
				ComponentNode listSub = ComponentLookup.getComponent(-1729260059 * nodeSub.ambientColor, 26198640);
				if (null == listSub || listSub.childDefs == null || -981381797
						* nodeSub.lastKeyHash >= listSub.childDefs.length
						|| listSub.childDefs[nodeSub.lastKeyHash * -981381797] != nodeSub)
					continue;
			}
			PacketQueue.waitForResponse(stateSub, (byte) -75);
		}
		while (true) {
			ScriptFrameNode stateSub = (ScriptFrameNode) client.midQueue.takeNext(-1718884834);
			if (null == stateSub)
				break;
			ComponentNode nodeSub = stateSub.source;
			if (-981381797 * nodeSub.lastKeyHash >= 0) {
				ComponentNode listSub = ComponentLookup.getComponent(-1729260059 * nodeSub.ambientColor, 8896364);
				if (null == listSub || listSub.childDefs == null || -981381797
						* nodeSub.lastKeyHash >= listSub.childDefs.length
						|| nodeSub != listSub.childDefs[nodeSub.lastKeyHash * -981381797])
					continue;
			}
			PacketQueue.waitForResponse(stateSub, (byte) 10);
		}
		while (true) {
			ScriptFrameNode stateSub = (ScriptFrameNode) client.lowQueue.takeNext(1636576874);
			if (null == stateSub)
				break;
			ComponentNode nodeSub = stateSub.source;
			if (-981381797 * nodeSub.lastKeyHash >= 0) {
				ComponentNode listSub = ComponentLookup.getComponent(-1729260059 * nodeSub.ambientColor, 851360285);
				if (null == listSub || listSub.childDefs == null || -981381797
						* nodeSub.lastKeyHash >= listSub.childDefs.length
						|| nodeSub != listSub.childDefs[nodeSub.lastKeyHash * -981381797])
					continue;
			}
			PacketQueue.waitForResponse(stateSub, (byte) -3);
		}
		if (null == InputState.focusedNode)
			client.clickedWidgetTicks = 0;
		if (null != client.dragWidget)
			PortResolver.updateDragCamera(1017936778);
		NetworkStatus.handleMouseInput(1009787412);
		// Plane change needs `levelA` above 0, keys 82 and 81 held and nonzero scroll input. The
		// plane is the current one minus the scroll, clamped to 0..3: plane 1 with scroll 3 gives
		// -2, which becomes 0.
		if (client.levelA * 1603936795 > 0 && PacketSenderTask.conditionState.isKeyDown(82, -1554342665)
				&& PacketSenderTask.conditionState.isKeyDown(81, 1299611479)
				&& client.scrollInput * 1162618353 != 0) {
			int plane = CipherUtils.localPlayer.plane - client.scrollInput * 1162618353;
			if (plane < 0)
				plane = 0;
			else if (plane > 3)
				plane = 3;
			PackedTile stateSub = client.world.getBaseTile(369628697);
			// Absolute coordinates are the base tile plus the first path entry of the local
			// player.
			PartRequirement.sendTeleportCommand(plane,
					stateSub.tileX * -860475229 + CipherUtils.localPlayer.pathX[0],
					CipherUtils.localPlayer.pathY[0] + 1516865581 * stateSub.tileY, (short) 24131);
		}
		for (int i = 0; i < 5; i++)
			client.timers[i]++;
		// Stored values that are dirty and last saved more than 60000 ms ago raise a dialog.
		if (MovementQueue.storedValueAccessor.dirty && 6130819450613129777L * MovementQueue.storedValueAccessor.lastSaveTime
				< SyncedClock.currentTimeMillisSyncedAlt(-2073820166) - 60000L)
			SlotCache2.showDialog(-862079513);
		MovementQueue.storedValueAccessor.sendPendingUpdates((byte) -88);
		TimestampedString nodeSub = (TimestampedString) client.messageList.popTailWithCursor((byte) 0);
		for (; nodeSub != null; nodeSub = (TimestampedString) client.messageList.nextCursor((short) 13))
			if (nodeSub.creationTime * 466562999 < SyncedClock.currentTimeMillisSyncedAlt(-2101220578) / 1000L - 5L) {
				if (nodeSub.code > 0)
					AppletHolder.showDialog(5, 0, "", "", "", nodeSub.value
							+ CacheSource.FORMAT_A.format(RichTextHolder.formatContext, 1782383573), null, 291151295);
				if (0 == nodeSub.code)
					AppletHolder.showDialog(5, 0, "", "", "", nodeSub.value
							+ CacheSource.FORMAT_B.format(RichTextHolder.formatContext, 1908437601), null, 1160041811);
				nodeSub.unlinkWithArg(489510131);
			}
		client.wobbleTimerA += 983695821;
		// Each time the timer passes 506, a random 0..7 picks which axes step: 5 (bits 1 and 4)
		// moves X and Z. The checks below flip each axis direction at its bounds.
		if (client.wobbleTimerA * -826092795 > 506) {
			client.wobbleTimerA = 0;
			int rand = (int) (Math.random() * 8.0D);
			if (1 == (rand & 0x1))
				client.wobbleX += client.wobbleXDir * -1320925213;
			if ((rand & 0x2) == 2)
				client.wobbleY += -1626725157 * client.wobbleYDir;
			if ((rand & 0x4) == 4)
				client.wobbleZ += 253638233 * client.wobbleZDir;
		}
		if (563868245 * client.wobbleX < -56)
			client.wobbleXDir = -2039230658;
		if (563868245 * client.wobbleX > 51)
			client.wobbleXDir = 2039230658;
		if (-1444672933 * client.wobbleY < -55)
			client.wobbleYDir = -2097622830;
		if (client.wobbleY * -1444672933 > 62)
			client.wobbleYDir = 2097622830;
		if (client.wobbleZ * 394946887 < -40)
			client.wobbleZDir = -1294884017;
		if (394946887 * client.wobbleZ > 41)
			client.wobbleZDir = 1294884017;
		client.wobbleTimerB += 1975443347;
		// Same scheme with a 508 limit: bit 1 steps yaw and bit 2 steps zoom, and each flips
		// direction at its bounds.
		if (client.wobbleTimerB * 736630427 > 508) {
			client.wobbleTimerB = 0;
			int rand = (int) (Math.random() * 8.0D);
			if ((rand & 0x1) == 1)
				client.cameraYaw += client.wobbleUDir * -43694453;
			if ((rand & 0x2) == 2)
				client.zoom += 1024294005 * client.wobbleVDir;
		}
		if (client.cameraYaw * -505467627 < -69)
			client.wobbleUDir = 887277230;
		if (-505467627 * client.cameraYaw > 63)
			client.wobbleUDir = -887277230;
		if (client.zoom * 1443091935 < -22)
			client.wobbleVDir = -1061694013;
		if (1443091935 * client.zoom > 11)
			client.wobbleVDir = 1061694013;
		// The idle count grows every tick. Above 50, an opcode11 packet with no payload is queued.
		client.connection.idleTicks += 1509374479;
		if (-1879149329 * client.connection.idleTicks > 50) {
			PooledNode sub = PooledNode.createForDefinition(ScriptOpcode2.opcode11, client.connection.randomPublic
					);
			client.connection.queueRequest(sub, -500035222);
		}
		if (client.alphabetDirty) {
			Base37Alphabet.resetAlphabet(825454933);
			client.alphabetDirty = false;
		}
		// An `IOException` while writing goes to the login-state check instead of leaving the
		// tick.
		try {
			client.connection.writePending(-839311657);
		} catch (IOException ex) {
			ConnectionState2.checkLoginState(761903130);
		}
	}

	/**
	 * The int operand at the program counter selects the map: 0 means `sourceMap`, anything else
	 * `secondaryVarMap`. An int from the stack is stored into the chosen op. A `DecodeException`
	 * is rethrown unless the op is a `PendingValueStore`, in which case it is reported as VO and
	 * execution continues.
	 */
	static final void invokeVoidOp(ScriptState state, int unused) throws DecodeException {
		BitField bitField = (BitField) state.script.objectArgs[state.programCounter * 54201311];
		VarAccess op = (VarAccess) ((0 == state.intOperands[54201311 * state.programCounter]) ? state.sourceMap
				.get(bitField.cacheManager.id)
				: state.secondaryVarMap.get(bitField.cacheManager.id));
		try {
			op.putIndexed(bitField, state.intStack[(state.intStackSize -= 1573196861) * -177921259], 13104199);
		} catch (DecodeException e) {
			if (!(op instanceof PendingValueStore))
				throw e;
			LzmaCodec.reportError(state, VarType.VO_TYPE, e, "VO", (byte) 52);
		}
	}

	static final void getCachedValue(ScriptState state, short threshold) {
		// Two entries are taken together: `index` from the lower slot and `group` from the one
		// above. The single result, `valueTable[group][index]`, is written back, so the stack ends
		// one entry smaller.
		state.intStackSize -= -1148573574;
		int index = state.intStack[-177921259 * state.intStackSize];
		int group = state.intStack[1 + -177921259 * state.intStackSize];
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = client.valueTable[group][index]
				.getValue((byte) 0);
	}
}
