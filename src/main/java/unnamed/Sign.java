/*
 * Defines three fixed Sign constants and a set of static per-tick and script helpers. The main
 * routine, processClientTick, runs one client tick: it drains incoming packets, sends status and
 * keep-alive packets through client.outStream, advances camera, audio and loading stages, drains
 * three component queues, walks timed messages, moves bounded random shake and wobble offsets, and
 * finally flushes output. The other methods pop values from a ScriptState's stacks, act on them
 * and sometimes push a result back. Each method rethrows any RuntimeException wrapped by
 * ModeKind.wrapException with a method tag.
 */
package unnamed;

import java.io.IOException;
import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;

public class Sign {

	final int key;
	static final Sign VALUE_ZERO = new Sign(0);
	static final Sign VALUE_ONE = new Sign(1);
	static final Sign VALUE_TWO = new Sign(2);

	Sign(int i) {
		try {
			key = i * 739124687;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "vb.<init>(" + ')');
		}
	}

	/**
	 * Builds a new array on each call, ordered one, zero, two rather than by key, so callers
	 * indexing it get that order.
	 */
	static Sign[] values() {
		return (new Sign[] { VALUE_ONE, VALUE_ZERO, VALUE_TWO });
	}

	static Sign[] valuesCopy() {
		return (new Sign[] { VALUE_ONE, VALUE_ZERO, VALUE_TWO });
	}

	static final void renderWidget(ScriptState activetab, int dummy0) {
		try {
			InterfaceSlot interfaceslot;
			// useSecond picks which of the two frames is used; the chosen frame's component and
			// slot index are passed on.
			if (activetab.useSecond)
				interfaceslot = activetab.secondaryFrame;
			else
				interfaceslot = activetab.primaryFrame;
			StateWriter.applyItemState(interfaceslot.componentRef, interfaceslot.slotIndex, false, 1, activetab,
									   1809813745);
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "vb.hu(" + ')');
		}
	}

	static final void applyStackState(ScriptState activetab, byte dummy0) {
		try {
			// The popped object is cast to SoundCache; anything else on the string stack fails the
			// cast and is rethrown wrapped.
			SoundCache soundcache = (SoundCache) activetab.stringStack[(activetab.stringStackPtr -= 489510131) * 717743163];
			// The state is applied only when getBindingTarget reports NONE for that id; otherwise
			// the method throws instead.
			if (TileChecker.sharedCache.getBindingTarget(34962) != Priority4.NONE)
				throw new RuntimeException();

			BoundRenderer renderer = (BoundRenderer) TileChecker.sharedCache.getRenderer(432964144);
			renderer.applyState(soundcache, (byte) -25);
			// needsRedraw is raised only after the renderer has taken the new state, so the next
			// frame reflects it.
			client.needsRedraw = true;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "vb.and(" + ')');
		}
	}

	static final void transformStackTop(ScriptState activetab, int dummy0) {
		try {
			// Pops one value and writes the transformed result back into the same slot, so the
			// stack depth is unchanged.
			int value = activetab.intStack[(activetab.intStackPtr -= 1573196861) * -177921259];
			(activetab.intStack[(activetab.intStackPtr += 1573196861) * -177921259 - 1]) = (ClientHub.pendingBuffer.encoder
					.transform(value, (byte) -67));
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "vb.ayg(" + ')');
		}
	}

	static final void processClientTick(int i) {
		try {
			// Once the frame counter exceeds one it is lowered and the current rate tick count is
			// saved.
			if (client.frameCounter * 1146267227 > 1) {
				client.frameCounter -= -1098507821;
				client.savedFrame = client.rateTicks * -1881600219;
			}
			// A requested flush ends the tick early after refreshing account state; nothing else
			// runs this tick.
			if (client.outStream.flushRequested) {
				client.outStream.flushRequested = false;
				ModeIds.refreshAccountState(-1206704436);
				return;
			}
			if (!InteractionState.disabled)
				ModelFrame.resetState((byte) -56);
			// At most 100 packets are handled per tick; the loop stops sooner as soon as
			// drainPackets reports nothing more.
			for (int attempt = 0; attempt < 100; attempt++) {

				if (!Framebuffer.drainPackets(client.outStream, 541175739))
					break;
			}
			// Everything below needs sceneState 13; any other state ends the tick right after
			// packet handling.
			if (13 != 2116740773 * client.sceneState)
				return;
			while (BufferMode.hasOpenInterface(-1054045086)) {
				RecycledBuffer packet = TextureLoadTask
						.createLoadTask(ScriptOpcode2.opcode42, client.outStream.packetSeq, -970892351);
				// A zero placeholder byte comes first; after linkReflectedFields writes its data,
				// the number of bytes it wrote, measured from start, is appended as a byte.
				packet.buffer.writeByte2(0, -1870673532);
				int start = (512274307 * packet.buffer.position);
				AudioDriver.linkReflectedFields(packet.buffer, (byte) 32);
				packet.buffer.writeReverseByte((512274307 * packet.buffer.position) - start, 988869166);
				client.outStream.sendPacket(packet, -899643119);
			}
			if (IndexStateBusy.queueManager != null) {
				if (1020135767 * IndexStateBusy.queueManager.index != -1) {
					RecycledBuffer packet = TextureLoadTask
							.createLoadTask(ScriptOpcode2.opcode25, client.outStream.packetSeq, -997047701);
					// A garbage collector bean is looked up only when none is cached or the cached
					// one became invalid; the last valid bean in the list wins, the timing
					// baselines are reset, and any failure leaves gcBean as it was.
					if (null == PlaybackState.gcBean || !PlaybackState.gcBean.isValid()) {
						try {
							for (GarbageCollectorMXBean garbagecollectormxbean : (ManagementFactory
									.getGarbageCollectorMXBeans()))
								if (garbagecollectormxbean.isValid()) {
									PlaybackState.gcBean = garbagecollectormxbean;
									client.lastWallTime = -3581133575576307005L;
									client.lastGcTime = 3159076498009128935L;
								}
						} catch (Throwable throwable) {
							/* empty */
						}
					}
					long now = Clock.now(-2074174938);
					// Share of wall time spent in garbage collection since the last report, or -1.
					int gcPercent = -1;
					if (null != PlaybackState.gcBean) {
						long collectionTime = PlaybackState.gcBean.getCollectionTime();
						// The percentage needs a previous reading, so the first report after a
						// reset sends -1; e.g. 50 ms collecting over 1000 ms wall time gives
						// 100*50/1000 = 5.
						if (-1L != -8258219123258565591L * client.lastGcTime) {
							long gcDelta = (collectionTime
									- -8258219123258565591L * client.lastGcTime);
							long wallDelta = (now - 4553664523072027157L
									* client.lastWallTime);
							// A zero wall delta is skipped to avoid dividing by zero, which leaves
							// -1.
							if (0L != wallDelta)
								gcPercent = (int) (100L * gcDelta / wallDelta);
						}
						client.lastGcTime = -3159076498009128935L * collectionTime;
						client.lastWallTime = 3581133575576307005L * now;
					}
					packet.buffer.writeByteAdd128B(40294755 * client.statSlot, -77924245);
					packet.buffer.writeShort(IndexStateBusy.queueManager.index * 1020135767, -1848397421);
					packet.buffer.writeByteNeg(gcPercent, (byte) -53);
					client.outStream.sendPacket(packet, -1372273422);
					// Clearing queueManager and setting lastTickTime 30000 ms ahead means the else
					// branch below requests a new queue only after that delay.
					IndexStateBusy.queueManager = null;
					MaskRenderer.lastTickTime = 2637274739730379841L * (30000L + now);
				}
			} else if (Clock.now(-2124783397) >= (8453860229191867329L
													 * MaskRenderer.lastTickTime))
				IndexStateBusy.queueManager = (client.loader.requestQueue((ObjectListLoader.instance.sceneId), (byte) 104));
			RequestInfo.sendStateUpdates((byte) 42);
			RsaKeys.refresh(-692264300);
			PacketReader reader = (PacketReader) client.inputReader.current(647671430);
			// The camera update depends on the type counter: 3 and 2 pick different handlers, and
			// other values do nothing here.
			if (client.GameState.getFocus(-1620668951) != null) {
				if (3 == -2137120201 * CameraConfig.typeCounter)
					CameraStateHandler.handleStateA(-1787113610);
				else if (2 == CameraConfig.typeCounter * -2137120201)
					Mode.updateCamera(293469607);
			}
			// Each fade value is halved every tick unless its skip flag was set, which spares it
			// for exactly one tick.
			if (client.skipFadeX)
				client.skipFadeX = false;
			else
				client.fadeX /= 2.0F;
			if (client.skipFadeY)
				client.skipFadeY = false;
			else
				client.fadeY /= 2.0F;
			if (PingRequest.isActive((byte) 38))
				CameraController2.update((short) -13535);
			else if (6 == -2137120201 * CameraConfig.typeCounter) {
				RegionBase base = client.GameState.getRegionBase(546177677);
				int baseX = -860475229 * base.localX << 9;
				int baseY = 1516865581 * base.localY << 9;
				// A missing timestamp is set to now, so the first pass advances audio by about
				// zero time.
				if (662679074665350487L * EntityStateImpl.timestamp <= 0L)
					EntityStateImpl.timestamp = 7044933007172400743L * Clock.now(-2098189904);
				float f = ((float) (Clock.now(-2123257920)
									- (EntityStateImpl.timestamp * 662679074665350487L)));
				int step = (int) (1000 / ObjectDefinition2
						  .getFrameTime((byte) 19)
								   * 1.25);
				// Elapsed time is fed to advanceAudio in slices no longer than step milliseconds,
				// passed in seconds; e.g. 50 ms with step 20 gives calls of 20, 20 and 10 ms.
				while (f > 0.0F) {
					float slice = Math.min(f, (float) step);
					TileChecker.sharedCache.advanceAudio((slice / 1000.0F), (client.GameState.getArea(899442281).areaId),
														 client.GameState.getPlane((byte) -1), baseX, baseY, 1751386091);
					f -= (float) step;
				}
				EntityStateImpl.timestamp = 7044933007172400743L * Clock.now(-2076595575);
			}
			StateChecker.checkSync((byte) 32);
			// sceneState is checked again because the calls above may have changed it.
			if (2116740773 * client.sceneState != 13)
				return;
			client.GameState.getController((byte) -54).tick(client.GameState, 271613965);
			ScriptOps9.flushPending(110735207);
			if (client.idleCounter * -1862407047 > 10)
				client.outStream.idleTicks += 763194305;
			// Idle ticks grow only while idleCounter exceeds 10; past 2250 of them, account state
			// is refreshed and the tick ends.
			if (client.outStream.idleTicks * 572564545 > 2250) {
				ModeIds.refreshAccountState(-1396328939);
				return;
			}
			if (client.stage * -3727825 == 2) {
				SlotRenderer.updatePlayers(-1164365958);
				SceneObjectDef.refreshClientEntries(1929914450);
			} else if (ValueKind.sharedCache.filter.matchesConditions(reader, (client.loginX), (1417941187
																							 * client.loginY),
																 (SignalSenderTask.pendingUpdate), 1243718667))
				SceneRenderer.logout(false, 477113837);
			else {
				// Stage 0 moves on once the archive loads, stage 1 loads groups and records the
				// start clock, and stage 4 runs handlers whose startTick has passed.
				if (0 == -3727825 * client.stage && ViewSync.loadArchive((-1643178853 * client.loginFlags), (byte) -16)) {
					client.GameState.setPending(new ScriptOps10(AccessMode.OPEN, null), -1029185462);
					client.stage = -1969428273;
				}
				if (-3727825 * client.stage == 1 && 7 != 2116740773 * client.sceneState) {
					PlaybackSettings.bufferPool.loadGroups(-878038031);
					client.stage = 712221500;
					client.stageStart = (-1984571281 * client.clock);
					client.scanIndex = 0;
					client.scanDone = false;
					SoundSystem.applyClientSettings(1676257048);
				}
				if (-3727825 * client.stage == 4) {
					int elapsed = (client.clock
								 - 989759119 * client.stageStart);
					if ((client.scanIndex * -22187099
						 < PlaybackSettings.handlers.length)) {
						// Handlers are visited in array order from scanIndex, stopping at the
						// first one not yet due, so they must be sorted by startTick; scanIndex
						// keeps the position across ticks.
						for (;;) {
							BaseAnimation handler = (PlaybackSettings.handlers[client.scanIndex
																					* -22187099]);
							if (handler.startTick * -445033667 > elapsed)
								break;
							handler.advanceFrame(-1397018959);
							// advanceFrame can change the stage, in which case scanning stops at
							// once.
							if (!(client.stage * -3727825 == 4))
								break;
							if (!((client.scanIndex += 1984445485) * -22187099
								  < PlaybackSettings.handlers.length))
								break;
						}
					}
					if (4 == client.stage * -3727825) {
						for (int index = 0;
							 index < PlaybackSettings.groups.length;
							 index++) {
							ModelSlot group = (PlaybackSettings.groups[index]);
							if (group.loaded)
								ObjectDefinition.updateAndRender(group.getModel((byte) 16), true, (byte) 4);
						}
					}
				}
			}
			BufferPool.updateEntities((byte) 105);
			SizeConfig.tickTimers(1503505493);
			NewsLoader.processUpdates((byte) 1);
			SoundCache.refreshView(false, (byte) 64);
			ClientStateUpdater.updateLoadingState(Dimensions.renderer, ArgumentOp.sharedWidget, (short) 135);
			client.ticksLeft -= 844105013;
			if (0 != -1021543853 * client.pendingDelay) {
				client.delayCounter += 724922244;
				if ((-1252210523 * client.delayCounter >= 400))
					client.pendingDelay = 0;
			}
			if (null != ConnectionStream.activeRequest) {
				client.bufferCounter -= 2081642307;
				if ((444502677 * client.bufferCounter >= 15)) {
					ScriptHelper.releaseRequest(ConnectionStream.activeRequest, -1560276222);
					ConnectionStream.activeRequest = null;
				}
			}
			// Per-tick menu and hover state is cleared before the view is refreshed.
			client.pendingMenu = null;
			client.menuOpen = false;
			client.flagC = false;
			UpdateTask2.hwState = null;
			ConfigBlock.configureSession(null, -1, -1, 1507261514);
			if (!client.keepPosition)
				client.positionState = -1169400317;
			RenderTask.refreshClientView((byte) 3);
			client.rateTicks += 383918227;
			if (client.flushPending) {
				RecycledBuffer packet = TextureLoadTask
						.createLoadTask(ScriptOpcode2.opcode83, client.outStream.packetSeq, -1860642540);
				packet.buffer.writeIntBE2((-591916877 * MessageHandler.renderCount << 28
											| 1240407687 * ImageQueue.renderHeight << 14
											| ContrastSource.renderBudget * 1391210449), (byte) 84);
				client.outStream.sendPacket(packet, 600439734);
				client.flushPending = false;
			}
			// Entries whose component is no longer attached to its parent are skipped.
			for (;;) {
				ComponentState2 entry = ((ComponentState2) client.queueA.pop(171154609));
				if (null == entry)
					break;
				ComponentState component = entry.primary;
				// Only entries with a slot index are checked; a popped entry that fails the check
				// is dropped, not requeued.
				if (component.slotIndex * -981381797 >= 0) {
					ComponentState parent = (ItemRegistry.findRegistry
												 ((-1729260059 * component.ownerId),
												  26198640));
					if (null == parent || parent.children == null
						||
						(-981381797 * component.slotIndex
						 >= parent.children.length))
						continue;
					if (parent.children[(-981381797
										 * component.slotIndex)] != component)
						continue;
				}
				ModeEnum.flushBuffer(entry, (byte) -75);
			}
			// Same attachment check as the first queue, applied to queueB and then queueC, drained
			// in that order.
			for (;;) {
				ComponentState2 entry = ((ComponentState2) client.queueB.pop(-1718884834));
				if (null == entry)
					break;
				ComponentState component = entry.primary;
				if (component.slotIndex * -981381797 >= 0) {
					ComponentState parent = (ItemRegistry.findRegistry
												 ((-1729260059 * component.ownerId),
												  8896364));
					if (null == parent || parent.children == null
						||
						(-981381797 * component.slotIndex
						 >= parent.children.length))
						continue;
					if (component != (parent.children[(-981381797
														  * component.slotIndex)]))
						continue;
				}
				ModeEnum.flushBuffer(entry, (byte) 10);
			}
			for (;;) {
				ComponentState2 entry = ((ComponentState2) client.queueC.pop(1636576874));
				if (entry == null)
					break;
				ComponentState component = entry.primary;
				if (component.slotIndex * -981381797 >= 0) {
					ComponentState parent = (ItemRegistry.findRegistry
												 ((-1729260059 * component.ownerId),
												  851360285));
					if (parent == null || parent.children == null
						||
						(-981381797 * component.slotIndex
						 >= parent.children.length))
						continue;
					if (component != parent.children[(component.slotIndex
											  * -981381797)])
						continue;
				}
				ModeEnum.flushBuffer(entry, (byte) -3);
			}
			if (null == UpdateTask2.hwState)
				client.clickState = 0;
			if (client.activeWidget != null)
				PortSelector.updateDragState(1017936778);
			GameStateHandler.handleInput(1009787412);
			// Needs a selection, both keys 82 and 81 held, and a nonzero selectedBase.
			if (client.selectedCount * 1603936795 > 0
				&& (SignalSenderTask.pendingUpdate).isKeyHeld(82, -1554342665)
				&& ((SignalSenderTask.pendingUpdate).isKeyHeld(81, 1299611479))
				&& 0 != 1162618353 * client.selectedBase) {
				int levelDelta = (PlayerData.activeNpc.baseIndex
							 - client.selectedBase * 1162618353);
				// The level difference is clamped to 0..3; e.g. baseIndex 5 with selectedBase 1
				// gives 4, sent as 3.
				if (levelDelta < 0)
					levelDelta = 0;
				else if (levelDelta > 3)
					levelDelta = 3;
				RegionBase base = client.GameState.getRegionBase(369628697);
				RequirementFilter.printTeleport(levelDelta,
												(base.localX * -860475229
												 + (PlayerData.activeNpc.positionsX[0])),
												((PlayerData.activeNpc.positionsY[0])
												 + 1516865581 * base.localY), (short) 24131);
			}
			// All five UI timers count up by one each tick.
			for (int index = 0; index < 5; index++)
				client.uiTimers[index]++;
			// The dialog appears once the shared state is active and its last update is more than
			// 60000 ms old.
			if (ComponentQueue.sharedState.active
				&& 6130819450613129777L * ComponentQueue.sharedState.lastUpdate
				   < Clock.now(-2073820166) - 60000L)
				SlotCache2.showDialog(-862079513);
			ComponentQueue.sharedState.clearIdle((byte) -88);
			for (TimestampedText message = ((TimestampedText) client.messageList.first((byte) 0));
				 null != message;
				 message = (TimestampedText) client.messageList.next((short) 13)) {
				// timestamp is compared in seconds: messages older than five seconds are shown and
				// consumed. A positive value uses labelFormatA, zero uses labelFormatB, and a
				// negative value is consumed with no dialog.
				if ((466562999 * message.timestamp
					 < Clock.now(-2101220578) / 1000L - 5L)) {
					if (message.value > 0)
						ClientHost.openDialog(5, 0, "", "", "", (message.text
																 + ((ClientConfig2.labelFormatA)
																	   .format(Constants.textLabel, 1782383573))),
												null, 291151295);
					if (0 == message.value)
						ClientHost.openDialog(5, 0, "", "", "", (message.text
																 + ((ClientConfig2.labelFormatB)
																	   .format(Constants.textLabel, 1908437601))),
												null, 1160041811);
					message.consume(489510131);
				}
			}
			client.shakeTimer += 983695821;
			if (-826092795 * client.shakeTimer > 506) {
				client.shakeTimer = 0;
				// roll is 0..7 and each bit separately decides whether X, Y or Z moves one step;
				// the checks below reset each step when its offset passes a bound.
				int roll = (int) (Math.random() * 8.0);
				if (1 == (roll & 1)) {
					client.shakeX += client.shakeStepX * -1320925213;
				}
				if ((roll & 2) == 2)
					client.shakeY += -1626725157 * client.shakeStepY;
				if ((roll & 4) == 4)
					client.shakeZ += 253638233 * client.shakeStepZ;
			}
			if (563868245 * client.shakeX < -56)
				client.shakeStepX = -2039230658;
			if (563868245 * client.shakeX > 51)
				client.shakeStepX = 2039230658;
			if (-1444672933 * client.shakeY < -55)
				client.shakeStepY = -2097622830;
			if (client.shakeY * -1444672933 > 62)
				client.shakeStepY = 2097622830;
			if (client.shakeZ * 394946887 < -40)
				client.shakeStepZ = -1294884017;
			if (394946887 * client.shakeZ > 41)
				client.shakeStepZ = 1294884017;
			client.wobbleTimer += 1975443347;
			if ((736630427 * client.wobbleTimer > 508)) {
				client.wobbleTimer = 0;
				// Wobble uses the same scheme as shake, but with only two bits, for X and Y.
				int roll = (int) (Math.random() * 8.0);
				if ((roll & 1) == 1)
					client.wobbleX += (client.wobbleStepX * -43694453);
				if ((roll & 2) == 2)
					client.wobbleY += 1024294005 * client.wobbleStepY;
			}
			if ((client.wobbleX * -505467627 < -69))
				client.wobbleStepX = 887277230;
			if (-505467627 * client.wobbleX > 63)
				client.wobbleStepX = -887277230;
			if ((client.wobbleY * 1443091935 < -22))
				client.wobbleStepY = -1061694013;
			if ((1443091935 * client.wobbleY > 11))
				client.wobbleStepY = 1061694013;
			client.outStream.keepAliveTicks += 1509374479;
			// Once keepAliveTicks counts past 50, a packet with no payload is sent.
			if ((-1879149329 * client.outStream.keepAliveTicks > 50)) {
				RecycledBuffer packet = TextureLoadTask
						.createLoadTask(ScriptOpcode2.opcode11, client.outStream.packetSeq, -1697299119);
				client.outStream.sendPacket(packet, -500035222);
			}
			if (client.pendingNames) {
				CharSet.sendLoginPacket(825454933);
				client.pendingNames = false;
			}
			// An IOException while flushing refreshes account state instead of propagating.
			try {
				client.outStream.flushOutput(-839311657);
			} catch (IOException ioexception) {
				ModeIds.refreshAccountState(761903130);
			}
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "vb.gh(" + ')');
		}
	}

	static final void invokeScriptOperation
	(ScriptState activetab, int i) throws DecodeException {
		try {
			ScriptVariable variable
					= (ScriptVariable) (activetab.variableTable.entries
					   [activetab.varIndex * 54201311]);
			// varFlags at the current index chooses handlersA when zero, otherwise handlersB, both
			// looked up by the variable's result index.
			VarAccess access
					= (VarAccess) (0 == activetab.varFlags[54201311 * activetab.varIndex]
					   ? (activetab.handlersA.get(variable.result.index))
					   : (activetab.handlersB.get(variable.result.index)));
			try {
				access.putIndexed(variable,
									(activetab.intStack
									 [(activetab.intStackPtr -= 1573196861)
									  * -177921259]),
									13104199);
			} catch (DecodeException exception) {
				// Only a SlotTable's DecodeException is reported through handleError and absorbed;
				// from any other access it propagates to the caller.
				if (!(access instanceof SlotTable))
					throw exception;
				ItemRegistry.handleError(activetab, ItemKind.ERROR_KIND, exception,
										 ("VO"), (byte) 52);
			}
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "vb.ad(" + ')');
		}
	}

	static final void pushSceneValue(ScriptState activetab, short dummy0) {
		try {
			// Both coordinates are popped at once with x below y, and the tile value is pushed in
			// their place, leaving the stack one shorter; tileGrid is indexed by y first, then x.
			activetab.intStackPtr -= -1148573574;
			int x = (activetab.intStack[(-177921259 * activetab.intStackPtr)]);
			int y = activetab.intStack[1 + (-177921259
												* activetab.intStackPtr)];
			(activetab.intStack[(activetab.intStackPtr += 1573196861)
								* -177921259 - 1])
					= client.tileGrid[y][x].getValue((byte) 0);
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "vb.adv(" + ')');
		}
	}
}
