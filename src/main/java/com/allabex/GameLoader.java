/*
 * Runs the client's staged startup load and shows its progress. A tick method lazily fetches the
 * ordered stage list into modes and calls DelayedSender.runLoadingStep. It then turns the current
 * stage and the returned percentage into a label and a progress figure, which it pushes to a
 * TrackFader that runs on NodeLink.loadThread. The per-stage worker opens cache archives, builds
 * definition caches and, at the CLIFF stage, stops that thread and drops loading-only state.
 * Buffers built at GRASS are started in order while the fader reports settled. Config opcode
 * readers, an effect decoder and ScriptState stack handlers complete the class; most operations
 * come as copies differing only in constant arguments.
 */
package com.allabex;

import com.allabex.twitchtv.TwitchWebcamDevice;
import com.allabex.twitchtv.TwitchWebcamDeviceCapability;

/**
 * Holds only static state and static methods; the constructor always throws, so no instance is
 * ever created.
 */
public class GameLoader {
	/**
	 * Ordered stage table from TileType.valuesArray. Null means loading has not started or was
	 * reset, and the next tick refills it and restarts at modes[0].
	 */
	static TileType[] modes;
	/**
	 * Read as 1475244947 * currentIndex; the tick loop compares that product with i - 1 to choose
	 * which buffer may start next. Each start adds 883925659.
	 */
	static int currentIndex = -883925659;
	/**
	 * Receives PendingRequest.password on reset and is passed as the second argument of
	 * storeRequestArgs when loading reaches TRENCH.
	 */
	static String savedTitle;
	/**
	 * Created at the NONE stage from state408 or state401, chosen by ChatCheck.flag. It is used by
	 * the GRASS component factory and the WALL entry table, and nulled at CLIFF.
	 */
	static GameClock mainClock;
	/**
	 * Runnable driven on NodeLink.loadThread. Ticks configure it only while it is non-null; TRENCH
	 * and CLIFF both set it back to null.
	 */
	public static TrackFader trackFader;
	/**
	 * Built at GRASS. Its hasKey result decides whether DIRT also waits for buffer 1, and whether
	 * the buffer rotation wraps to 0 or -1.
	 */
	static VariantTable widgetFlags;
	/**
	 * Set by the reset methods and cleared at TRENCH, so storeRequestArgs runs at most once per
	 * reset.
	 */
	static boolean pendingReset = false;
	static final String SEPARATOR = " - ";
	/**
	 * Read as -1062550247 * baselineProgress; a negative product means no baseline has been taken
	 * yet. LAVA captures its first incomplete average here.
	 */
	static int baselineProgress = -1324402473;

	/**
	 * Restarts loading from scratch but keeps the pending credentials. It copies the username and
	 * password out of PendingRequest, then resets client state and counters. It clears modes and
	 * the resource cache so the next tick and the NONE stage rebuild them, and finally passes 9 to
	 * setClientState.
	 */
	public static void resetLoaderA() {
		pendingReset = true;
		SceneHelper.username = PendingRequest.username;
		savedTitle = PendingRequest.password;
		SceneObjectSlots.resetClientState(false, (byte) 0);
		NamedNodeCache.resetCounters(-801164275);
		// Without this the next tick would keep the old stage instead of reloading the table and
		// returning to modes[0].
		modes = null;
		// Forces the NONE stage to construct a fresh ResourceCache2 and reload its index.
		OpacityProvider.resourceCache = null;
		ClientScreenManager.setClientState(9, -310356582);
	}

	/**
	 * Same steps as resetLoaderA; only the constants passed to resetCounters and setClientState
	 * differ.
	 */
	public static void resetLoaderB() {
		pendingReset = true;
		SceneHelper.username = PendingRequest.username;
		savedTitle = PendingRequest.password;
		SceneObjectSlots.resetClientState(false, (byte) 0);
		NamedNodeCache.resetCounters(-1196329430);
		modes = null;
		OpacityProvider.resourceCache = null;
		ClientScreenManager.setClientState(9, -1711661484);
	}

	/**
	 * Calls start on every buffer in index order. A null array does nothing; a null element would
	 * raise NullPointerException at that index.
	 */
	public static void flushPendingTasks() {
		if (TimeoutInputStream.buffers != null) {
			ByteStream[] arr = TimeoutInputStream.buffers;
			for (int i = 0; i < arr.length; i++) {
				arr[i].start(2082070816);
			}
		}
	}

	public static void tickLoadingStateA() {
		// First tick after startup or reset: loads the stage table, enters the first stage and
		// stamps cursorId from the synced clock. configure later multiplies cursorId by
		// 8874084147489524733L before use.
		if (null == modes) {
			modes = TileType.valuesArray(1617647494);
			LoadingStateHolder.currentState = modes[0];
			CacheListIterator.cursorId = SyncedClock.currentTimeMillisSyncedAlt(-2095391169) * -4895910251732211371L;
		}
		// With no fader yet, the request thread is started first; configure below runs only if
		// trackFader is non-null afterwards.
		if (null == trackFader) {
			WidgetScriptHandler.startRequestThread(845991667);
		}
		// The stage is captured before the step so the branches below can tell whether
		// runLoadingStep moved to another stage.
		TileType state = LoadingStateHolder.currentState;
		// opt is the step's result, used below as the percent done within the current stage.
		int opt = DelayedSender.runLoadingStep(1881651864);
		// Stage unchanged. For cornered stages the counter is interpolated by opt / 100 between
		// the stage's start and end values (each read through its multiplier). Example: products
		// 20 and 60 with opt 50 give 20 + 50 * 40 / 100 = 40. Integer division truncates, so opt
		// 33 over a span of 10 adds 3.
		if (LoadingStateHolder.currentState == state) {
			ScriptOpHandlers.cachedString = LoadingStateHolder.currentState.fromTable.getLabel(SoftwareFontRenderer.language,
					1301429415);
			LoadingScreen.placeholderText = ScriptOpHandlers.cachedString;
			if (LoadingStateHolder.currentState.cornered) {
				MoveState.counter = -1495518399 * (LoadingStateHolder.currentState.startValue * -232084265 + opt
						* (1010818829 * LoadingStateHolder.currentState.endValue
								- LoadingStateHolder.currentState.startValue * -232084265) / 100);
			}
			// Blended stages show the label followed by " - " and the counter percent, for example
			// "Loading - 40%".
			if (LoadingStateHolder.currentState.blended) {
				LoadingScreen.placeholderText = LoadingScreen.placeholderText + SEPARATOR + -1223533375 * MoveState.counter + "%";
			}
		} else if (LoadingStateHolder.currentState == TileType.TRENCH) {
			trackFader = null;
			ClientScreenManager.setClientState(19, -336996364);
			if (pendingReset) {
				pendingReset = false;
				LoginScriptUtils.storeRequestArgs(SceneHelper.username, savedTitle, "", false, (byte) -119);
			}
		} else {
			ScriptOpHandlers.cachedString = state.toTable.getLabel(SoftwareFontRenderer.language, 2090408266);
			LoadingScreen.placeholderText = ScriptOpHandlers.cachedString;
			if (LoadingStateHolder.currentState.blended) {
				LoadingScreen.placeholderText = LoadingScreen.placeholderText + SEPARATOR + 1010818829 * state.endValue + "%";
			}
			MoveState.counter = state.endValue * 584268109;
			// cursorId is restamped if either the finished or the new stage is cornered.
			if (LoadingStateHolder.currentState.cornered || state.cornered) {
				CacheListIterator.cursorId = SyncedClock.currentTimeMillisSyncedAlt(-2114874813) * -4895910251732211371L;
			}
		}
		// The fader is refreshed every tick with the cursor, the label, the display text, the
		// counter and the stage, so it never shows stale text.
		if (null != trackFader) {
			trackFader.configure(8874084147489524733L * CacheListIterator.cursorId, ScriptOpHandlers.cachedString,
					LoadingScreen.placeholderText, MoveState.counter * -1223533375, LoadingStateHolder.currentState, -1606065320);
			if (null != TimeoutInputStream.buffers) {
				// Starts scanning just after the last started buffer. A buffer qualifies only when
				// it is next in order, fully loaded, the game-state product is not 9 and the fader
				// is settled. After an advance, the following index can qualify in the same loop.
				for (int i = 1475244947 * currentIndex + 1; i < TimeoutInputStream.buffers.length; i++) {
					if (TimeoutInputStream.buffers[i].getProgress((byte) -69) >= 100
							&& currentIndex * 1475244947 == i - 1 && 2116740773 * client.gameState != 9
							&& trackFader.isFaderSettled(1330699184)) {
						// If start throws, the whole buffer list is discarded and the tick ends.
						// Later ticks then skip this section because buffers is null.
						try {
							TimeoutInputStream.buffers[i].start(1438796646);
						} catch (Exception e) {
							TimeoutInputStream.buffers = null;
							return;
						}
						// Only a buffer whose start succeeded is handed to the fader.
						trackFader.setFader(TimeoutInputStream.buffers[i], -76179014);
						currentIndex += 883925659;
						// Wraps once the last buffer has started and more than one exists. With
						// hasKey true the field becomes 0, whose read product is 0, so the next
						// scan begins at buffer 1 and buffer 0 is not restarted. A single buffer
						// never wraps.
						if (currentIndex * 1475244947 >= TimeoutInputStream.buffers.length - 1 && TimeoutInputStream.buffers.length > 1) {
							currentIndex = (widgetFlags.hasKey((byte) -114) ? 0 : -1) * 883925659;
						}
					}
				}
			}
		}
	}

	/**
	 * Identical in flow to tickLoadingStateA; the constants passed to the helpers differ, and it
	 * shares modes, trackFader, currentIndex and pendingReset with the other copies.
	 */
	public static void tickLoadingStateB() {
		if (null == modes) {
			modes = TileType.valuesArray(-1139429848);
			LoadingStateHolder.currentState = modes[0];
			CacheListIterator.cursorId = SyncedClock.currentTimeMillisSyncedAlt(-2094578367) * -4895910251732211371L;
		}
		if (null == trackFader) {
			WidgetScriptHandler.startRequestThread(845991667);
		}
		// Snapshot taken so a stage change made inside runLoadingStep can be detected by identity
		// comparison.
		TileType state = LoadingStateHolder.currentState;
		int opt = DelayedSender.runLoadingStep(576898040);
		if (LoadingStateHolder.currentState == state) {
			ScriptOpHandlers.cachedString = LoadingStateHolder.currentState.fromTable.getLabel(SoftwareFontRenderer.language,
					2052901052);
			LoadingScreen.placeholderText = ScriptOpHandlers.cachedString;
			if (LoadingStateHolder.currentState.cornered) {
				MoveState.counter = -1495518399 * (LoadingStateHolder.currentState.startValue * -232084265 + opt
						* (1010818829 * LoadingStateHolder.currentState.endValue
								- LoadingStateHolder.currentState.startValue * -232084265) / 100);
			}
			if (LoadingStateHolder.currentState.blended) {
				LoadingScreen.placeholderText = LoadingScreen.placeholderText + SEPARATOR + -1223533375 * MoveState.counter + "%";
			}
		} else if (LoadingStateHolder.currentState == TileType.TRENCH) {
			trackFader = null;
			ClientScreenManager.setClientState(19, -1983849527);
			if (pendingReset) {
				pendingReset = false;
				LoginScriptUtils.storeRequestArgs(SceneHelper.username, savedTitle, "", false, (byte) -62);
			}
		} else {
			ScriptOpHandlers.cachedString = state.toTable.getLabel(SoftwareFontRenderer.language, 1557387903);
			LoadingScreen.placeholderText = ScriptOpHandlers.cachedString;
			if (LoadingStateHolder.currentState.blended) {
				LoadingScreen.placeholderText = LoadingScreen.placeholderText + SEPARATOR + 1010818829 * state.endValue + "%";
			}
			// In this branch the counter takes the previous stage's end value, not an
			// interpolation.
			MoveState.counter = state.endValue * 584268109;
			if (LoadingStateHolder.currentState.cornered || state.cornered) {
				CacheListIterator.cursorId = SyncedClock.currentTimeMillisSyncedAlt(-2097702042) * -4895910251732211371L;
			}
		}
		if (null != trackFader) {
			trackFader.configure(8874084147489524733L * CacheListIterator.cursorId, ScriptOpHandlers.cachedString,
					LoadingScreen.placeholderText, MoveState.counter * -1223533375, LoadingStateHolder.currentState, -1121346883);
			if (null != TimeoutInputStream.buffers) {
				// The same in-order buffer rotation as in the other tick copies; all of them read
				// and advance the shared currentIndex.
				for (int i = 1475244947 * currentIndex + 1; i < TimeoutInputStream.buffers.length; i++) {
					if (TimeoutInputStream.buffers[i].getProgress((byte) -58) >= 100
							&& currentIndex * 1475244947 == i - 1 && 2116740773 * client.gameState != 9
							&& trackFader.isFaderSettled(1157769775)) {
						try {
							TimeoutInputStream.buffers[i].start(1907402139);
						} catch (Exception e) {
							TimeoutInputStream.buffers = null;
							return;
						}
						trackFader.setFader(TimeoutInputStream.buffers[i], -46341420);
						currentIndex += 883925659;
						if (currentIndex * 1475244947 >= TimeoutInputStream.buffers.length - 1 && TimeoutInputStream.buffers.length > 1) {
							currentIndex = (widgetFlags.hasKey((byte) -4) ? 0 : -1) * 883925659;
						}
					}
				}
			}
		}
	}

	/**
	 * Third copy of the tick; any change to stage handling or buffer rotation has to be made in
	 * all three copies to keep them consistent.
	 */
	public static void tickLoadingStateC() {
		if (null == modes) {
			modes = TileType.valuesArray(1442414725);
			LoadingStateHolder.currentState = modes[0];
			CacheListIterator.cursorId = SyncedClock.currentTimeMillisSyncedAlt(-2103162044) * -4895910251732211371L;
		}
		if (null == trackFader) {
			WidgetScriptHandler.startRequestThread(845991667);
		}
		TileType state = LoadingStateHolder.currentState;
		// Step result in percent, used only when the stage did not change during the step.
		int opt = DelayedSender.runLoadingStep(2097745575);
		if (LoadingStateHolder.currentState == state) {
			ScriptOpHandlers.cachedString = LoadingStateHolder.currentState.fromTable.getLabel(SoftwareFontRenderer.language,
					1594036604);
			LoadingScreen.placeholderText = ScriptOpHandlers.cachedString;
			if (LoadingStateHolder.currentState.cornered) {
				MoveState.counter = -1495518399 * (LoadingStateHolder.currentState.startValue * -232084265 + opt
						* (1010818829 * LoadingStateHolder.currentState.endValue
								- LoadingStateHolder.currentState.startValue * -232084265) / 100);
			}
			if (LoadingStateHolder.currentState.blended) {
				LoadingScreen.placeholderText = LoadingScreen.placeholderText + SEPARATOR + -1223533375 * MoveState.counter + "%";
			}
		} else if (LoadingStateHolder.currentState == TileType.TRENCH) {
			trackFader = null;
			ClientScreenManager.setClientState(19, -844703076);
			if (pendingReset) {
				pendingReset = false;
				LoginScriptUtils.storeRequestArgs(SceneHelper.username, savedTitle, "", false, (byte) -34);
			}
		} else {
			ScriptOpHandlers.cachedString = state.toTable.getLabel(SoftwareFontRenderer.language, 1514233875);
			LoadingScreen.placeholderText = ScriptOpHandlers.cachedString;
			if (LoadingStateHolder.currentState.blended) {
				LoadingScreen.placeholderText = LoadingScreen.placeholderText + SEPARATOR + 1010818829 * state.endValue + "%";
			}
			MoveState.counter = state.endValue * 584268109;
			if (LoadingStateHolder.currentState.cornered || state.cornered) {
				CacheListIterator.cursorId = SyncedClock.currentTimeMillisSyncedAlt(-2111941472) * -4895910251732211371L;
			}
		}
		// Configure runs after the branch above, so on the TRENCH tick, where trackFader was just
		// nulled, neither it nor the buffer rotation runs.
		if (null != trackFader) {
			trackFader.configure(8874084147489524733L * CacheListIterator.cursorId, ScriptOpHandlers.cachedString,
					LoadingScreen.placeholderText, MoveState.counter * -1223533375, LoadingStateHolder.currentState, -456027130);
			if (null != TimeoutInputStream.buffers) {
				for (int i = 1475244947 * currentIndex + 1; i < TimeoutInputStream.buffers.length; i++) {
					if (TimeoutInputStream.buffers[i].getProgress((byte) -101) >= 100
							&& currentIndex * 1475244947 == i - 1 && 2116740773 * client.gameState != 9
							&& trackFader.isFaderSettled(268069340)) {
						try {
							TimeoutInputStream.buffers[i].start(1841185105);
						} catch (Exception e) {
							TimeoutInputStream.buffers = null;
							return;
						}
						trackFader.setFader(TimeoutInputStream.buffers[i], 77777566);
						currentIndex += 883925659;
						if (currentIndex * 1475244947 >= TimeoutInputStream.buffers.length - 1 && TimeoutInputStream.buffers.length > 1) {
							// Resets the rotation after the last buffer; hasKey selects between
							// the two restart values.
							currentIndex = (widgetFlags.hasKey((byte) -72) ? 0 : -1) * 883925659;
						}
					}
				}
			}
		}
	}

	/**
	 * Does nothing before the first tick has chosen a stage. Otherwise it creates a fresh fader
	 * and seeds it with the cursor, the stage's fromTable label (as both the label and the text)
	 * and the stage's start value. It runs the fader on a new thread with an empty name, stored in
	 * NodeLink.loadThread for the later stop and join.
	 */
	static void startLoadThreadA() {
		if (null == LoadingStateHolder.currentState) {
			return;
		}
		trackFader = new TrackFader();
		trackFader.configure(8874084147489524733L * CacheListIterator.cursorId,
				LoadingStateHolder.currentState.fromTable.getLabel(SoftwareFontRenderer.language, 2033250527),
				LoadingStateHolder.currentState.fromTable.getLabel(SoftwareFontRenderer.language, 1861615630),
				-232084265 * LoadingStateHolder.currentState.startValue, LoadingStateHolder.currentState, -1593034998);
		// The thread reference is kept so CLIFF and stopLoader can stop and join it.
		NodeLink.loadThread = new Thread(trackFader, "");
		NodeLink.loadThread.start();
	}

	/**
	 * Same as startLoadThreadA with different constant arguments; the previous fader and thread
	 * references are overwritten.
	 */
	static void startLoadThreadB() {
		if (null == LoadingStateHolder.currentState) {
			return;
		}
		trackFader = new TrackFader();
		trackFader.configure(8874084147489524733L * CacheListIterator.cursorId,
				LoadingStateHolder.currentState.fromTable.getLabel(SoftwareFontRenderer.language, 1086914292),
				LoadingStateHolder.currentState.fromTable.getLabel(SoftwareFontRenderer.language, 2134511610),
				-232084265 * LoadingStateHolder.currentState.startValue, LoadingStateHolder.currentState, -1681115375);
		NodeLink.loadThread = new Thread(trackFader, "");
		NodeLink.loadThread.start();
	}

	/**
	 * Ensures a fader exists by starting the request thread when trackFader is null. When render
	 * is true it calls markDirty on whatever trackFader holds afterwards.
	 */
	public static void kickLoaderA(boolean render) {
		if (trackFader == null) {
			WidgetScriptHandler.startRequestThread(845991667);
		}
		if (render) {
			trackFader.markDirty((byte) 1);
		}
	}

	/**
	 * Another copy of the fader start; it reads the same currentState and cursorId as the others.
	 */
	static void startLoadThreadC() {
		if (null == LoadingStateHolder.currentState) {
			return;
		}
		trackFader = new TrackFader();
		trackFader.configure(8874084147489524733L * CacheListIterator.cursorId,
				LoadingStateHolder.currentState.fromTable.getLabel(SoftwareFontRenderer.language, 1201302262),
				LoadingStateHolder.currentState.fromTable.getLabel(SoftwareFontRenderer.language, 1116554456),
				-232084265 * LoadingStateHolder.currentState.startValue, LoadingStateHolder.currentState, -1486969539);
		NodeLink.loadThread = new Thread(trackFader, "");
		NodeLink.loadThread.start();
	}

	/**
	 * Fourth copy of the fader start, identical apart from its constants.
	 */
	static void startLoadThreadD() {
		if (null == LoadingStateHolder.currentState) {
			return;
		}
		trackFader = new TrackFader();
		trackFader.configure(8874084147489524733L * CacheListIterator.cursorId,
				LoadingStateHolder.currentState.fromTable.getLabel(SoftwareFontRenderer.language, 1972868417),
				LoadingStateHolder.currentState.fromTable.getLabel(SoftwareFontRenderer.language, 1867979598),
				-232084265 * LoadingStateHolder.currentState.startValue, LoadingStateHolder.currentState, -396108623);
		NodeLink.loadThread = new Thread(trackFader, "");
		NodeLink.loadThread.start();
	}

	/**
	 * Throwing here keeps every use of the class static.
	 */
	GameLoader() throws Throwable {
		throw new Error();
	}

	/**
	 * Returns the fader's tick count; trackFader must be non-null, so this is valid only between a
	 * fader start and TRENCH or CLIFF.
	 */
	public static int getLoaderStateA() {
		return trackFader.getTickCount(821954962);
	}

	/**
	 * Same as kickLoaderA.
	 */
	public static void kickLoaderB(boolean render) {
		if (trackFader == null) {
			WidgetScriptHandler.startRequestThread(845991667);
		}
		if (render) {
			trackFader.markDirty((byte) 1);
		}
	}

	/**
	 * Same loop as flushPendingTasks with a different start constant.
	 */
	public static void flushPendingTasksB() {
		if (TimeoutInputStream.buffers != null) {
			ByteStream[] arr = TimeoutInputStream.buffers;
			for (int i = 0; i < arr.length; i++) {
				arr[i].start(1449502804);
			}
		}
	}

	/**
	 * Third copy of the buffer start loop.
	 */
	public static void flushPendingTasksC() {
		if (TimeoutInputStream.buffers != null) {
			ByteStream[] arr = TimeoutInputStream.buffers;
			for (int i = 0; i < arr.length; i++) {
				arr[i].start(1638933763);
			}
		}
	}

	/**
	 * Moves currentState to the entry after the stage's position, using the id product as the
	 * index into modes. The last stage is left unchanged. Example: with 10 modes, product 3 moves
	 * to modes[4] and product 9 stays put. It always returns 100.
	 */
	static int advanceSubStateA() {
		int idx = LoadingStateHolder.currentState.id * 1307344223;
		if (idx < modes.length - 1) {
			LoadingStateHolder.currentState = modes[1 + idx];
		}
		return 100;
	}

	/**
	 * Opens the preferences file with the name "2" and the release name, then hands it to the main
	 * scene loader to read.
	 */
	static void queueRequestA() {
		FileOutput df = TimedEntryTask.openPreferencesFile("2", client.release.name, false, 368711639);
		SceneLoaderHolder.mainSceneLoader.readFromFile(df, 1573196861);
	}

	/**
	 * Copy of advanceSubStateA; it also returns 100 whether or not the stage moved.
	 */
	static int advanceSubStateB() {
		int idx = LoadingStateHolder.currentState.id * 1307344223;
		if (idx < modes.length - 1) {
			LoadingStateHolder.currentState = modes[1 + idx];
		}
		return 100;
	}

	// Runs the work of the current loading stage and returns its progress in percent.
	static int updateLoadSequenceA() {
		// While the flag reads 0, an 's' or 'S' among this tick's key events sets it to 1, marks
		// needsLogin and submits MODE2_629. The break limits this to one key per call. CLIFF later
		// turns this flag into client.safeMode.
		if (0 == CacheManager.settingsStore.stateBlockA.getStateFlag((byte) 122)) {
			for (int i = 0; i < 602962161 * client.keyEventCount; i++) {
				if (client.keyInputs[i].getSymbol((byte) -54) == 's' || client.keyInputs[i].getSymbol((byte) -121) == 'S') {
					CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.stateBlockA, 1, -2031887442);
					client.needsLogin = true;
					LocationTable.submitRequest(ModeType2.MODE2_629, 2095761389);
					break;
				}
			}
		}
		// Each stage below is a separate if that tests currentState afresh. Stages that are not
		// finished return a percentage early; a completed stage falls through to the final return.
		if (LoadingStateHolder.currentState == TileType.NONE) {
			// The resource cache is built once, with the RSA exponent and modulus, and kept across
			// calls until a reset clears it.
			if (null == OpacityProvider.resourceCache) {
				OpacityProvider.resourceCache = new ResourceCache2(
						ScriptHelper.entryCache, ModelContext.archiveCache,
						ModelCache3Holder.archiveCacheB, RsaKeys.publicExponent, RsaKeys.modulusB);
			}
			// Reports 0 until the cache index has loaded; nothing after this point runs before
			// then.
			if (!OpacityProvider.resourceCache.loadIndex(-1288923932)) {
				return 0;
			}
			RenderContext2.loadGame(0, null, true, -469384251);
			// The flag is the inverse of tryDecompressNames' success. It selects state408 or
			// state401, both for mainClock here and for the GRASS progress sum.
			ChatCheck.flag = !ConfigType.tryDecompressNames(-165870295);
			mainClock = TypeRegistry.createCacheLoader(ChatCheck.flag ? ClientState.state408 : ClientState.state401, false, 1, true, true, -1564798103);
			ClockSet.archiveClock = TypeRegistry.createCacheLoader(ClientState.state392, false, 1, true, true, -1564798103);
			GameStateManager.gameClock = TypeRegistry.createCacheLoader(ClientState.state383, false, 1, true, true, -1564798103);
			ActionKind.clock = TypeRegistry.createCacheLoader(ClientState.state400, true, 1, true, true, -1564798103);
		}
		if (LoadingStateHolder.currentState == TileType.GRASS) {
			// Each loader counts as 100 once all its groups are loaded; otherwise its own percent
			// is used.
			boolean progA = ClockSet.archiveClock.areAllGroupsLoaded((byte) -35);
			boolean progB = ActionKind.clock.areAllGroupsLoaded((byte) 18);
			// Sums five percentages, so 500 means everything is loaded. Example: 100 + 100 + 80 +
			// 100 + 40 = 420 returns 84.
			int progress = ExpiringLruCache.sharedArray[ClientState.state392.getValueAlt((byte) 23)].getLoadPercent(-1094062142)
					+ ExpiringLruCache.sharedArray[ChatCheck.flag ? ClientState.state408.getValueAlt((byte) -31) : ClientState.state401.getValueAlt((byte) -21)].getLoadPercent(-1888799227)
					+ ExpiringLruCache.sharedArray[ClientState.state383.getValueAlt((byte) -6)].getLoadPercent(-1908392833)
					+ (progB ? 100 : ActionKind.clock.getLoadPercent((byte) 8))
					+ (progA ? 100 : ClockSet.archiveClock.getLoadPercent((byte) 8));
			if (500 != progress) {
				return progress / 5;
			}
			// Runs once everything is loaded: builds the object definition from ActionKind.clock
			// and applies its camera state before the variants are chosen.
			CameraPacketSender.objectDefinition = new ObjectDefinition3(ActionKind.clock);
			CameraSlotEffect.applyCameraState(CameraPacketSender.objectDefinition, 1807656789);
			// The level setting selects which variant set is shuffled.
			int size = CacheManager.settingsStore.levelNoop.getLevelC(575934795);
			widgetFlags = new VariantTable(client.release, SoftwareFontRenderer.language, ClockSet.archiveClock);
			Coordinate3[] partitions = widgetFlags.getShuffledVariantsChecked(size, 1265717281);
			// With no variants for the configured level, falls back to variant set 0.
			if (0 == partitions.length) {
				partitions = widgetFlags.getShuffledVariantsChecked(0, -1076050867);
			}
			ComponentFactory cf = new ComponentFactory(mainClock, GameStateManager.gameClock);
			// With no variants at all, no buffer array is created here; DIRT then does not wait
			// and the tick rotation has nothing new to start.
			if (partitions.length > 0) {
				TimeoutInputStream.buffers = new ByteStream[partitions.length];
				for (int i = 0; i < TimeoutInputStream.buffers.length; i++) {
					// Each buffer wraps a definition loaded by the variant's sizeX, its sizeY and
					// sizeZ, and the shared component factory.
					TimeoutInputStream.buffers[i] = new NameNormalizer(widgetFlags.loadDefinition(1766654831 * partitions[i].sizeX, -362999506),
							partitions[i].sizeY * 2004812369,
							-1584268637 * partitions[i].sizeZ, cf);
				}
			}
		}
		// Builds the entry table over mainClock and the game clock; it has no return of its own,
		// so the call falls through to the final return.
		if (LoadingStateHolder.currentState == TileType.WALL) {
			ClampedSetting.entries = new EntryTable(Renderer.renderContext, mainClock, GameStateManager.gameClock,
					Orientation.getValues((byte) -60));
		}
		if (LoadingStateHolder.currentState == TileType.STONE) {
			int loaded = ClampedSetting.entries.countSlots((byte) 8);
			int total = ClampedSetting.entries.getEntryCapacity(-1157273450);
			// Division happens only while loaded < total, which for non-negative counts means
			// total > 0. At equality the stage falls through.
			if (loaded < total) {
				return 100 * loaded / total;
			}
		}
		if (TileType.DIRT == LoadingStateHolder.currentState) {
			// Without buffers the stage proceeds at once. Otherwise it holds at 0 until buffer 0
			// is complete, and also buffer 1 when widgetFlags has the key.
			if (TimeoutInputStream.buffers != null && TimeoutInputStream.buffers.length > 0) {
				if (TimeoutInputStream.buffers[0].getProgress((byte) -128) < 100) {
					return 0;
				}
				if (TimeoutInputStream.buffers.length > 1 && widgetFlags.hasKey((byte) -98)
						&& TimeoutInputStream.buffers[1].getProgress((byte) -62) < 100) {
					return 0;
				}
			}
			// With the buffers ready, the entry map is built, UI assets are loaded and 12 is
			// passed to setClientState.
			ClampedSetting.entries.buildEntryMap(client.entryMapTarget, (byte) 0);
			UiStateHelper.loadUiAssets(Renderer.renderContext, -1981426813);
			ClientScreenManager.setClientState(12, -615832088);
		}
		if (LoadingStateHolder.currentState == TileType.SAND) {
			// Opens all remaining archive loaders. Later stages read these static fields, so this
			// stage has to run before LAVA, WATER, BEACH and the final stages.
			StringKeyWriter.gameClock = TypeRegistry.createCacheLoader(ClientState.state380, false, 1, false, true, -1564798103);
			CameraPacketSender.gameClock = TypeRegistry.createCacheLoader(ClientState.state398, false, 1, false, true, -1564798103);
			ViewMode2.clock = TypeRegistry.createCacheLoader(ClientState.state385, false, 1, false, true, -1564798103);
			ScriptMode.archive = TypeRegistry.createCacheLoader(ClientState.state375, false, 1, false, true, -1564798103);
			DefinitionCache3_Sub4.clock = TypeRegistry.createCacheLoader(ClientState.state387, false, 1, true, true, -1564798103);
			ClientState2Holder.clockF = TypeRegistry.createCacheLoader(ClientState.state410, false, 1, true, true, -1564798103);
			AudioMixer.gameClock = TypeRegistry.createCacheLoader(ClientState.state377, false, 1, true, true, -1564798103);
			TimedEffect.clockH = TypeRegistry.createCacheLoader(ClientState.state378, true, 1, false, true, -1564798103);
			CacheManagerSub2.clock = TypeRegistry.createCacheLoader(ClientState.state374, false, 1, false, true, -1564798103);
			InterfaceTextEffect.resource = TypeRegistry.createCacheLoader(ClientState.state412, true, 1, false, true, -1564798103);
			TimedEffect.clockK = TypeRegistry.createCacheLoader(ClientState.state381, false, 1, false, true, -1564798103);
			RenderEngine.gameClock = TypeRegistry.createCacheLoader(ClientState.state382, false, 1, true, true, -1564798103);
			ChatPollTask.gameClock = TypeRegistry.createCacheLoader(ClientState.state391, true, 1, false, false, -1564798103);
			Mode2.archive = TypeRegistry.createCacheLoader(ClientState.state405, true, 1, false, false, -1564798103);
			EntryTable2.clock = TypeRegistry.createCacheLoader(ClientState.state402, false, 1, true, true, -1564798103);
			ComponentFactory.sharedClock = TypeRegistry.createCacheLoader(ClientState.state386, false, 1, true, true, -1564798103);
			DefinitionLoader.gameClock = TypeRegistry.createCacheLoader(ClientState.state389, false, 1, true, true, -1564798103);
			ActionDispatcher.clockR = TypeRegistry.createCacheLoader(ClientState.state388, false, 1, true, true, -1564798103);
			OsVersionInfo.clockS = TypeRegistry.createCacheLoader(ClientState.state415, false, 1, true, true, -1564798103);
			ParamCacheB.clockT = TypeRegistry.createCacheLoader(ClientState.state418, false, 1, true, true, -1564798103);
			ObjectCacheHolder.clockU = TypeRegistry.createCacheLoader(ClientState.state376, false, 1, true, true, -1564798103);
			BoundedEntryList.archive = TypeRegistry.createCacheLoader(ClientState.state384, true, 1, false, false, -1564798103);
			StreamBuffer.archive = TypeRegistry.createCacheLoader(ClientState.state406, true, 1, false, true, -1564798103);
			ClientApplet.sharedClock = TypeRegistry.createCacheLoader(ClientState.state393, false, 1, true, true, -1564798103);
			InputState.clockY = TypeRegistry.createCacheLoader(ClientState.state394, false, 1, true, true, -1564798103);
			TileType.sharedContext = TypeRegistry.createCacheLoader(ClientState.state395, true, 1, true, true, -1564798103);
			ScriptFlagHolder.clock = TypeRegistry.createCacheLoader(ClientState.state396, false, 1, true, true, -1564798103);
			GcStrategy.archive = TypeRegistry.createCacheLoader(ClientState.state397, false, 1, true, true, -1564798103);
			TypeCode.archive = TypeRegistry.createCacheLoader(ClientState.state404, true, 1, false, true, -1564798103);
			ObjectDefinitionHolder.clockAD = TypeRegistry.createCacheLoader(ClientState.state399, true, 1, false, true, -1564798103);
			TableConstants.gameClock = TypeRegistry.createCacheLoader(ClientState.state403, true, 1, true, true, -1564798103);
		}
		if (LoadingStateHolder.currentState == TileType.LAVA) {
			int total = 0;
			int count = 0;
			// Averages the load percent over the non-null cache entries only; with none, total
			// stays 0.
			for (int i = 0; i < ExpiringLruCache.sharedArray.length; i++) {
				if (null != ExpiringLruCache.sharedArray[i]) {
					total += ExpiringLruCache.sharedArray[i].getLoadPercent(-1492164262);
					count++;
				}
			}
			if (count > 0) {
				total /= count;
			}
			// The first incomplete average becomes the baseline, so the bar restarts from 0 for
			// this stage. Example: baseline 40 and average 70 give 30 * 100 / 60 = 50. The
			// baseline is captured only when total != 100, so for percentages of 0–100 the divisor
			// is non-zero.
			if (total != 100) {
				if (-1062550247 * baselineProgress < 0) {
					baselineProgress = total * 1324402473;
				}
				return (total - baselineProgress * -1062550247) * 100 / (100 - baselineProgress * -1062550247);
			}
			// Once everything is loaded, the object definition is copied to globals and the entry
			// table is rebuilt over StringKeyWriter.gameClock.
			StringHashFunction.copyToGlobals(CameraPacketSender.objectDefinition, -1012175494);
			ClampedSetting.entries = new EntryTable(Renderer.renderContext, StringKeyWriter.gameClock, GameStateManager.gameClock,
					Orientation.getValues((byte) -59));
		}
		if (TileType.SNOW == LoadingStateHolder.currentState) {
			// Holds at 0 until the single file for SourceType.first is available.
			byte[] payload = ActionKind.clock.getSingleFile(SourceType.first.typeId * 419074005, -2083829980);
			if (null == payload) {
				return 0;
			}
			// A new effect manager is created and initialized with 50 and 7340032. The payload's
			// opcodes are applied, then 15 is passed to setClientState.
			RenderEngine.effectManager = new EffectManager();
			RenderEngine.effectManager.initialize(50, 7340032, -2109613424);
			ServiceType.applyOpcodes(payload, -1677592376);
			ClientScreenManager.setClientState(15, -1653271907);
		}
		// The null check keeps the widget reader from being created and registered twice if this
		// stage runs again.
		if (LoadingStateHolder.currentState == TileType.ICE && null == ModelAnimationState.scriptWidgetReader) {
			ModelAnimationState.scriptWidgetReader = new ScriptWidgetReader(ObjectDefinitionHolder.clockAD);
			GameStateManager.registerLoader(ModelAnimationState.scriptWidgetReader, (byte) 53);
		}
		if (LoadingStateHolder.currentState == TileType.ROAD) {
			// Reports the data percent until it reaches 100, then reads the config block.
			int dataProgress = ChatCheck.getLoadPercent(-177921259);
			if (dataProgress < 100) {
				return dataProgress;
			}
			WidgetLoader.readConfigBlock(ActionKind.clock.getSingleFile(419074005 * SourceType.SOURCE_8359.typeId, -1383000927), 1491946276);
			// The terrain arrays are shared by reference from the object definition, not copied.
			WidgetLoader.heightsA = CameraPacketSender.objectDefinition.heights;
			ResponseValidator.tileTypesB = CameraPacketSender.objectDefinition.tileTypes;
			BufferCache.overlaysA = CameraPacketSender.objectDefinition.overlays;
			ModelLoaderB.flagsA = CameraPacketSender.objectDefinition.flags;
			// The spawn is overwritten only when both the spawnX and originY products differ from
			// -1.
			if (1384617285 * CameraPacketSender.objectDefinition.spawnX != -1 && -1 != 645843831 * CameraPacketSender.objectDefinition.originY) {
				client.spawnX = 594691417 * CameraPacketSender.objectDefinition.spawnX;
				client.spawnY = -2102808701 * CameraPacketSender.objectDefinition.originY;
			}
			// These readers all draw on ActionKind.clock. RootSolver.stateSetter in the WATER
			// stage reads the entry count of codecFactory, so ROAD must come first.
			RenderContext2.archiveDefinitions = new ArchiveDefinitions(ActionKind.clock);
			CompressionType.codecFactory = new EntryTable2(ActionKind.clock);
			TextWriter.scriptRunner = new WidgetDefinition(ActionKind.clock);
			ComponentKind.configReader = new ConfigReader(ActionKind.clock);
			MapRenderer.mapData = new Camera(ActionKind.clock);
		}
		if (LoadingStateHolder.currentState == TileType.WATER) {
			// When a height-scale file is defined, reports 99 until it is available, so the bar
			// stops just short of complete.
			if (-1 != -1410295045 * CameraPacketSender.objectDefinition.heightScale
					&& !CacheManagerSub2.clock.requestFile(-1410295045 * CameraPacketSender.objectDefinition.heightScale, 0, -426651172)) {
				return 99;
			}
			// The constructions below depend on one another. Timer.loader2 takes
			// WidgetSlotEffect.cache, UiRefresher.cache takes CameraViewEffect.map, and
			// RootSolver.stateSetter takes UiRefresher.cache, so reordering them can pass null
			// references.
			ConfigOp.vendorInfo = new JvmVendorInfo(TileType.sharedContext);
			ScriptOps10.sharedContext = new TextureDecoderSub1(InterfaceTextEffect.resource);
			SyncScheduler.currentSession = new DefinitionCache3_Sub20(client.release, SoftwareFontRenderer.language,
					DefinitionCache3_Sub4.clock);
			ProjectileData.definitionCache = new InputOperation(client.release, SoftwareFontRenderer.language,
					DefinitionCache3_Sub4.clock);
			ValueCache.sharedDefaults = new DefinitionCache3_Sub3(client.release, SoftwareFontRenderer.language,
					DefinitionCache3_Sub4.clock, StringKeyWriter.gameClock);
			PlacedObjectCameraEffect.definitionCache = new DefinitionCache3(client.release, SoftwareFontRenderer.language,
					DefinitionCache3_Sub4.clock, ObjectStateHolder.clockStateA, 64, new StringUtils(ObjectArrayLoader.class));
			OverlayPanel.sharedLayout = new DefinitionCache3(client.release, SoftwareFontRenderer.language,
					DefinitionCache3_Sub4.clock, ObjectStateHolder.clockStateB, 16, new StringUtils(ClassArrayLoader.class));
			BlockWriterB.cachedBuffer = new CacheLoader18(client.release, SoftwareFontRenderer.language,
					ComponentFactory.sharedClock);
			WindowMode.pendingNode = new CacheLoader10(client.release, SoftwareFontRenderer.language,
					DefinitionCache3_Sub4.clock);
			EnumRegistry.loader7 = new CacheLoader7(client.release, SoftwareFontRenderer.language,
					DefinitionCache3_Sub4.clock);
			Script.sharedCache = new DefinitionCache3_Sub8(client.release, SoftwareFontRenderer.language,
					DefinitionCache3_Sub4.clock, StringKeyWriter.gameClock);
			ObjectDefinition5.sharedCache = new SyncOperation(client.release, SoftwareFontRenderer.language,
					DefinitionCache3_Sub4.clock, StringKeyWriter.gameClock);
			DragController.loader6 = new CacheLoader6(client.release, SoftwareFontRenderer.language,
					DefinitionCache3_Sub4.clock, CacheManagerSub2.clock);
			BitField.sharedCache = new CacheLoader19(client.release, SoftwareFontRenderer.language,
					DefinitionCache3_Sub4.clock);
			NodeIterator.loader16 = new CacheLoader16(client.release, SoftwareFontRenderer.language,
					DefinitionCache3_Sub4.clock);
			OpCode.cacheHolder = new CacheLoader11(client.release, SoftwareFontRenderer.language,
					true, EntryTable2.clock, CacheManagerSub2.clock);
			// The world registers this CacheLoader11, while RenderQueueHolder.registry receives a
			// second, separate instance built with the same arguments.
			client.world.register(OpCode.cacheHolder, 1578330324);
			RenderQueueHolder.registry.add(new CacheLoader11(client.release, SoftwareFontRenderer.language,
					true, EntryTable2.clock, CacheManagerSub2.clock), 2074159252);
			GameRelease.loader4 = new DefinitionCache3_Sub4(client.release, SoftwareFontRenderer.language,
					DefinitionCache3_Sub4.clock, StringKeyWriter.gameClock);
			ValueRecord.sharedCache = new DefinitionCache3_Sub9(client.release, SoftwareFontRenderer.language,
					DefinitionCache3_Sub4.clock, StringKeyWriter.gameClock);
			SyncedClock.locTypes = new AudioOperation(client.release, SoftwareFontRenderer.language, true,
					DefinitionLoader.gameClock, CacheManagerSub2.clock);
			ClientApplet.definitionCache = new DefinitionCache3_Sub5(client.release, SoftwareFontRenderer.language, true,
					SyncScheduler.currentSession, ActionDispatcher.clockR, CacheManagerSub2.clock);
			ComponentFactory.sharedCache = new DefinitionCache2Sub1(client.release, SoftwareFontRenderer.language,
					DefinitionCache3_Sub4.clock, true);
			WidgetSlotEffect.cache = new WidgetSizeOperation(client.release, SoftwareFontRenderer.language,
					DefinitionCache3_Sub4.clock);
			Timer.loader2 = new DefinitionCache3_Sub2(client.release, SoftwareFontRenderer.language,
					OsVersionInfo.clockS, CameraPacketSender.gameClock, ViewMode2.clock, ScriptMode.archive,
					WidgetSlotEffect.cache);
			ServerUrls.definitionCache = new DefinitionCache3_Sub21(client.release, SoftwareFontRenderer.language,
					DefinitionCache3_Sub4.clock);
			EntryStoreHolder.loader13 = new CacheLoader13(client.release, SoftwareFontRenderer.language,
					DefinitionCache3_Sub4.clock);
			SyncedClock.loader22 = new DefinitionCache3_Sub22(client.release, SoftwareFontRenderer.language,
					ParamCacheB.clockT, CacheManagerSub2.clock);
			PacketSenderTask.altLoader2 = new DefinitionCache2Sub2(client.release, SoftwareFontRenderer.language,
					ObjectCacheHolder.clockU, true);
			client.primaryCache = new ArchiveVarDefinitionProvider(client.release,
					ParamGroup.GROUP_5584, SoftwareFontRenderer.language, DefinitionCache3_Sub4.clock);
			ParamCacheRegistry.cache = new ArchiveVarDefinitionProvider(client.release, ParamGroup.GROUP_5587,
					SoftwareFontRenderer.language, DefinitionCache3_Sub4.clock);
			LinkedNode.paramCache = new CachedDefinitionLoader(client.release, ParamGroup.GROUP_5583,
					SoftwareFontRenderer.language, DefinitionCache3_Sub4.clock);
			SettingsBase.sharedHandle = new ArchiveVarDefinitionProvider(client.release, ParamGroup.GROUP_5589,
					SoftwareFontRenderer.language, DefinitionCache3_Sub4.clock);
			ParamRegistry.cache = new ArchiveVarDefinitionProvider(client.release,
					ParamGroup.GROUP_5585, SoftwareFontRenderer.language, DefinitionCache3_Sub4.clock);
			RootSolver.slotHolder = new ArchiveVarDefinitionProvider(client.release, ParamGroup.GROUP_5591,
					SoftwareFontRenderer.language, DefinitionCache3_Sub4.clock);
			Camera.sharedStore = new ArchiveVarDefinitionProvider(client.release, ParamGroup.GROUP_5582,
					SoftwareFontRenderer.language, DefinitionCache3_Sub4.clock);
			// Builds the lookup over the var definition providers; the providers it lists must be
			// assigned above before this line runs.
			CameraViewEffect.map = ToneOscillator.mapByKey(new VarDefinitionProvider[]{client.primaryCache,
					ParamCacheRegistry.cache, ParamCacheRegistry.paramCache,
					SettingsBase.sharedHandle, ParamRegistry.cache,
					RootSolver.slotHolder, Camera.sharedStore}, 1907439878);
			UiRefresher.cache = new NameOperation(client.release, SoftwareFontRenderer.language,
					DefinitionCache3_Sub4.clock, CameraViewEffect.map);
			ConfigGroup.provider = new ReleaseRegistry();
			ComponentNode.initArchives(AudioMixer.gameClock, CacheManagerSub2.clock,
					StringKeyWriter.gameClock, GameStateManager.gameClock);
			AppletHolder.clientApplet = new ClientApplet(GcStrategy.archive);
			WidgetDefinition.spriteLoader = new ArchiveCache(ScriptFlagHolder.clock);
			PlayerState.playerRef = new DefinitionCache(ScriptFlagHolder.clock);
			CachedSourceKind.cache = new ModelCache3(SoftwareFontRenderer.language, ClientApplet.sharedClock,
					InputState.clockY);
			SceneUpdateTask.settings = new DragController(SoftwareFontRenderer.language, ClientApplet.sharedClock,
					InputState.clockY, new DragHandler());
			// Reads the entry count from codecFactory, which is created in the ROAD stage.
			RootSolver.stateSetter = new ModelSource(ParamCacheRegistry.cache, UiRefresher.cache,
					CompressionType.codecFactory.getEntryCountAt(-893367601));
			StartupTasks.run(1827132734);
			QueueIterator.setCachedCanvas(Timer.loader2, 926736090);
			ViewMode3.install(ObjectStateHolder.indexTable, WidgetDefinition.spriteLoader, (byte) 124);
			PackedEntry.initSharedRefs(CacheManagerSub2.clock, ConfigOp.vendorInfo, ScriptOps10.sharedContext,
					-1403412056);
			// The huffman table is fetched by name from TimedEffect.clockK, which is opened at
			// SAND.
			ParamSet.setSharedTexture(new HuffmanCodec(TimedEffect.clockK.getFileByName("huffman", "", 532098709)), 1238686363);
			PollTask.worker = ClientFlags2.createPlatform(1842559651);
			// systemInfo is read at CLIFF for its core count.
			ObjectType.systemInfo = new MachineInfo(true);
		}
		if (ScriptHandler.pendingScripts == LoadingStateHolder.currentState) {
			// Progress combines enabled flags with loaded entries; at equality the stage falls
			// through.
			int loaded = MarkupTags.countEnabledFlags(StringKeyWriter.gameClock, 1650859759)
					+ ClampedSetting.entries.countEntries(true, (byte) 78);
			int total = ReleaseModeSetting.getCapacity(2116482945) + ClampedSetting.entries.getEntryCapacity(-1882168896);
			if (loaded < total) {
				return loaded * 100 / total;
			}
		}
		if (TileType.SWAMP == LoadingStateHolder.currentState) {
			// The scene is initialized from caches built at SAND and WATER; stateSetter fills both
			// of the last two parameters.
			ObjectLookup.initScene(BoundedEntryList.archive, StreamBuffer.archive, WindowMode.pendingNode,
					EnumRegistry.loader7, client.world.getDefault(-244083530),
					GameRelease.loader4, ValueRecord.sharedCache, RootSolver.stateSetter,
					RootSolver.stateSetter);
		}
		if (LoadingStateHolder.currentState == TileType.BEACH) {
			// The value store is created, a data request is sent and the default move state is
			// loaded from file. Index caches are cleared on four loaders (TimedEffect.clockH with
			// false as its first flag), and the interfaces are marked ready.
			MovementQueue.storedValueAccessor = new PersistentSlotStore(GlyphMaskRenderer.valueReader);
			ObjectType.sendDataRequest(-714268744);
			MoveState.defaultState = ObjectCache.loadArchiveFromFile((byte) 11);
			TimedEffect.clockH.clearIndexCaches(false, true, -453045129);
			StringKeyWriter.gameClock.clearIndexCaches(true, true, -576507733);
			GameStateManager.gameClock.clearIndexCaches(true, true, 1942653872);
			TimedEffect.clockK.clearIndexCaches(true, true, 57876645);
			client.interfacesReady = true;
		}
		// Skipped entirely when the translateX product is -1.
		if (LoadingStateHolder.currentState == TileType.BRIDGE
				&& CameraPacketSender.objectDefinition.translateX * 821855249 != -1) {
			// Holds at 0 until the static entry at that index is loaded.
			if (!OnDemandRequester.loadStaticEntry(CameraPacketSender.objectDefinition.translateX * 821855249, null, 2098759768)) {
				return 0;
			}
			int allLoaded = 1;
			// The loop does not stop at the first miss, so every missing texture of a format-5
			// frame is requested in the same call. The stage holds at 0 until all of them are
			// present.
			for (int i = 0; i < Lookup.params[CameraPacketSender.objectDefinition.translateX * 821855249].frames.length; i++) {
				ComponentNode component = Lookup.params[CameraPacketSender.objectDefinition.translateX * 821855249].frames[i];
				if (component.formatVersion * 657656837 == 5 && -1584452147 * component.textureId != -1
						&& !StringKeyWriter.gameClock.requestFile(-1584452147 * component.textureId, 0, -176135039)) {
					allLoaded = 0;
				}
			}
			if (allLoaded == 0) {
				return 0;
			}
		}
		if (LoadingStateHolder.currentState == TileType.RAMP) {
			// The world is reset with the flag set to true; the stage has no return and falls
			// through.
			WorldUtil2.resetWorld(true, 1776501390);
		}
		if (LoadingStateHolder.currentState == TileType.CLIFF) {
			// Stops the fader, then waits for its thread. An interrupt returns 0 with everything
			// still set, so a later call stops and joins again.
			trackFader.stop(-913822458);
			try {
				NodeLink.loadThread.join();
			} catch (InterruptedException e) {
				return 0;
			}
			// Loading-only objects are released after the join, so the fader thread cannot still
			// be using them.
			trackFader = null;
			NodeLink.loadThread = null;
			mainClock = null;
			ClockSet.archiveClock = null;
			widgetFlags = null;
			TimeoutInputStream.buffers = null;
			// Removes the cache entries for the three archives used only during early loading.
			PackedTile.cache.remove(ClientState.state392);
			PackedTile.cache.remove(ClientState.state401);
			PackedTile.cache.remove(ClientState.state408);
			ClanUtils.clearCache(1262670670);
			// safeMode is true only when the flag is 1, which the S key sets; the flag is then
			// written as 1.
			client.safeMode = CacheManager.settingsStore.stateBlockA.getStateFlag((byte) 122) == 1;
			CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.stateBlockA, 1,
					-1579507092);
			// Safe mode forces flagMain to 0. Otherwise it is forced to 0 only when moving is set
			// and the core-count product is non-zero and below 512.
			if (client.safeMode) {
				CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.flagMain, 0,
						-1188917822);
			} else if (CacheManager.settingsStore.flagMain.moving
					&& 1013780397 * ObjectType.systemInfo.cpuCoreCount < 512
					&& 0 != ObjectType.systemInfo.cpuCoreCount * 1013780397) {
				CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.flagMain, 0,
						-1741820416);
			}
			SpriteBatchShader.preloadSpriteData((byte) -46);
			// In safe mode the window opens with 0, and MODE2_630 is submitted unless the S key
			// already marked needsLogin. Otherwise the window uses the flagMain counter, and
			// MODE2_621 is submitted when that counter is 0.
			if (client.safeMode) {
				NetworkEntryCache.openWindow(0, false, (byte) 30);
				if (!client.needsLogin) {
					LocationTable.submitRequest(ModeType2.MODE2_630, 2095761389);
				}
			} else {
				NetworkEntryCache.openWindow(CacheManager.settingsStore.flagMain.getCounter((short) -29790),
						false, (byte) -12);
				if (CacheManager.settingsStore.flagMain.getCounter((short) 1516) == 0) {
					LocationTable.submitRequest(ModeType2.MODE2_621, 2095761389);
				}
			}
			// The view state is set from the clamp base with -1, -1 and false. The entry map and
			// UI assets are rebuilt before the models load from StringKeyWriter.gameClock.
			OpacityProvider.updateViewState(CacheManager.settingsStore.clampBase.getValueA(-1452912033), -1, -1,
					false, -181227741);
			ClampedSetting.entries.buildEntryMap(client.entryMapTarget, (byte) 0);
			UiStateHelper.loadUiAssets(Renderer.renderContext, -2083968307);
			SceneInit.loadModels(Renderer.renderContext, StringKeyWriter.gameClock, 1954616864);
		}
		// Every stage that finishes without an early return ends here with the interface step's
		// result.
		return ConfigValueResolver.advanceInterfaceStep((byte) 3);
	}

	// Runs the work of the current loading stage and returns its progress in percent.
	static int updateLoadSequenceB() {
		// Second copy of the stage worker, identical to updateLoadSequenceA apart from its
		// constants. The S key during loading sets the flag that CLIFF later reads for safe mode.
		if (CacheManager.settingsStore.stateBlockA.getStateFlag((byte) 91) == 0) {
			for (int i = 0; i < 602962161 * client.keyEventCount; i++) {
				if (client.keyInputs[i].getSymbol((byte) -26) == 's' || client.keyInputs[i].getSymbol((byte) 82) == 'S') {
					CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.stateBlockA, 1, -1247488964);
					client.needsLogin = true;
					LocationTable.submitRequest(ModeType2.MODE2_629, 2095761389);
					break;
				}
			}
		}
		if (LoadingStateHolder.currentState == TileType.NONE) {
			if (OpacityProvider.resourceCache == null) {
				OpacityProvider.resourceCache = new ResourceCache2(
						ScriptHelper.entryCache, ModelContext.archiveCache,
						ModelCache3Holder.archiveCacheB, RsaKeys.publicExponent, RsaKeys.modulusB);
			}
			// Holds at 0 until the resource cache's index loads; the archives are opened after
			// that.
			if (!OpacityProvider.resourceCache.loadIndex(-1468277970)) {
				return 0;
			}
			RenderContext2.loadGame(0, null, true, 1071115151);
			ChatCheck.flag = !ConfigType.tryDecompressNames(305619305);
			mainClock = TypeRegistry.createCacheLoader(ChatCheck.flag ? ClientState.state408 : ClientState.state401, false, 1, true, true, -1564798103);
			ClockSet.archiveClock = TypeRegistry.createCacheLoader(ClientState.state392, false, 1, true, true, -1564798103);
			GameStateManager.gameClock = TypeRegistry.createCacheLoader(ClientState.state383, false, 1, true, true, -1564798103);
			ActionKind.clock = TypeRegistry.createCacheLoader(ClientState.state400, true, 1, true, true, -1564798103);
		}
		if (LoadingStateHolder.currentState == TileType.GRASS) {
			boolean progA = ClockSet.archiveClock.areAllGroupsLoaded((byte) -75);
			boolean progB = ActionKind.clock.areAllGroupsLoaded((byte) 10);
			int progress = ExpiringLruCache.sharedArray[ClientState.state392.getValueAlt((byte) 2)].getLoadPercent(-1377044645)
					+ ExpiringLruCache.sharedArray[ChatCheck.flag ? ClientState.state408.getValueAlt((byte) 61)
							: ClientState.state401.getValueAlt((byte) 30)].getLoadPercent(-1907260305)
					+ ExpiringLruCache.sharedArray[ClientState.state383.getValueAlt((byte) -116)].getLoadPercent(-731163028)
					+ (progB ? 100 : ActionKind.clock.getLoadPercent((byte) 8))
					+ (progA ? 100 : ClockSet.archiveClock.getLoadPercent((byte) 8));
			// Average of five loaders; 500 means all five report 100.
			if (progress != 500) {
				return progress / 5;
			}
			CameraPacketSender.objectDefinition = new ObjectDefinition3(ActionKind.clock);
			CameraSlotEffect.applyCameraState(CameraPacketSender.objectDefinition, 825561628);
			int size = CacheManager.settingsStore.levelNoop.getLevelC(575934795);
			widgetFlags = new VariantTable(client.release, SoftwareFontRenderer.language, ClockSet.archiveClock);
			Coordinate3[] partitions = widgetFlags.getShuffledVariantsChecked(size, 1218465556);
			// Falls back to variant set 0 when the configured level yields no variants.
			if (0 == partitions.length) {
				partitions = widgetFlags.getShuffledVariantsChecked(0, -1037548509);
			}
			ComponentFactory cf = new ComponentFactory(mainClock, GameStateManager.gameClock);
			if (partitions.length > 0) {
				TimeoutInputStream.buffers = new ByteStream[partitions.length];
				for (int i = 0; i < TimeoutInputStream.buffers.length; i++) {
					TimeoutInputStream.buffers[i] = new NameNormalizer(widgetFlags.loadDefinition(1766654831 * partitions[i].sizeX, -472402569),
							partitions[i].sizeY * 2004812369,
							-1584268637 * partitions[i].sizeZ, cf);
				}
			}
		}
		if (LoadingStateHolder.currentState == TileType.WALL) {
			ClampedSetting.entries = new EntryTable(Renderer.renderContext, mainClock, GameStateManager.gameClock,
					Orientation.getValues((byte) -126));
		}
		if (LoadingStateHolder.currentState == TileType.STONE) {
			int loaded = ClampedSetting.entries.countSlots((byte) 8);
			int total = ClampedSetting.entries.getEntryCapacity(2012028249);
			if (loaded < total) {
				return 100 * loaded / total;
			}
		}
		if (TileType.DIRT == LoadingStateHolder.currentState) {
			if (TimeoutInputStream.buffers != null && TimeoutInputStream.buffers.length > 0) {
				if (TimeoutInputStream.buffers[0].getProgress((byte) -5) < 100) {
					return 0;
				}
				// The second buffer is awaited only when widgetFlags has the key.
				if (TimeoutInputStream.buffers.length > 1 && widgetFlags.hasKey((byte) -67)
						&& TimeoutInputStream.buffers[1].getProgress((byte) -53) < 100) {
					return 0;
				}
			}
			ClampedSetting.entries.buildEntryMap(client.entryMapTarget, (byte) 0);
			UiStateHelper.loadUiAssets(Renderer.renderContext, -2000545975);
			ClientScreenManager.setClientState(12, -1306667565);
		}
		if (LoadingStateHolder.currentState == TileType.SAND) {
			StringKeyWriter.gameClock = TypeRegistry.createCacheLoader(ClientState.state380, false, 1, false, true, -1564798103);
			CameraPacketSender.gameClock = TypeRegistry.createCacheLoader(ClientState.state398, false, 1, false, true, -1564798103);
			ViewMode2.clock = TypeRegistry.createCacheLoader(ClientState.state385, false, 1, false, true, -1564798103);
			ScriptMode.archive = TypeRegistry.createCacheLoader(ClientState.state375, false, 1, false, true, -1564798103);
			DefinitionCache3_Sub4.clock = TypeRegistry.createCacheLoader(ClientState.state387, false, 1, true, true, -1564798103);
			ClientState2Holder.clockF = TypeRegistry.createCacheLoader(ClientState.state410, false, 1, true, true, -1564798103);
			AudioMixer.gameClock = TypeRegistry.createCacheLoader(ClientState.state377, false, 1, true, true, -1564798103);
			TimedEffect.clockH = TypeRegistry.createCacheLoader(ClientState.state378, true, 1, false, true, -1564798103);
			CacheManagerSub2.clock = TypeRegistry.createCacheLoader(ClientState.state374, false, 1, false, true, -1564798103);
			InterfaceTextEffect.resource = TypeRegistry.createCacheLoader(ClientState.state412, true, 1, false, true, -1564798103);
			TimedEffect.clockK = TypeRegistry.createCacheLoader(ClientState.state381, false, 1, false, true, -1564798103);
			RenderEngine.gameClock = TypeRegistry.createCacheLoader(ClientState.state382, false, 1, true, true, -1564798103);
			ChatPollTask.gameClock = TypeRegistry.createCacheLoader(ClientState.state391, true, 1, false, false, -1564798103);
			Mode2.archive = TypeRegistry.createCacheLoader(ClientState.state405, true, 1, false, false, -1564798103);
			EntryTable2.clock = TypeRegistry.createCacheLoader(ClientState.state402, false, 1, true, true, -1564798103);
			ComponentFactory.sharedClock = TypeRegistry.createCacheLoader(ClientState.state386, false, 1, true, true, -1564798103);
			DefinitionLoader.gameClock = TypeRegistry.createCacheLoader(ClientState.state389, false, 1, true, true, -1564798103);
			ActionDispatcher.clockR = TypeRegistry.createCacheLoader(ClientState.state388, false, 1, true, true, -1564798103);
			OsVersionInfo.clockS = TypeRegistry.createCacheLoader(ClientState.state415, false, 1, true, true, -1564798103);
			ParamCacheB.clockT = TypeRegistry.createCacheLoader(ClientState.state418, false, 1, true, true, -1564798103);
			ObjectCacheHolder.clockU = TypeRegistry.createCacheLoader(ClientState.state376, false, 1, true, true, -1564798103);
			BoundedEntryList.archive = TypeRegistry.createCacheLoader(ClientState.state384, true, 1, false, false, -1564798103);
			StreamBuffer.archive = TypeRegistry.createCacheLoader(ClientState.state406, true, 1, false, true, -1564798103);
			ClientApplet.sharedClock = TypeRegistry.createCacheLoader(ClientState.state393, false, 1, true, true, -1564798103);
			InputState.clockY = TypeRegistry.createCacheLoader(ClientState.state394, false, 1, true, true, -1564798103);
			TileType.sharedContext = TypeRegistry.createCacheLoader(ClientState.state395, true, 1, true, true, -1564798103);
			ScriptFlagHolder.clock = TypeRegistry.createCacheLoader(ClientState.state396, false, 1, true, true, -1564798103);
			GcStrategy.archive = TypeRegistry.createCacheLoader(ClientState.state397, false, 1, true, true, -1564798103);
			TypeCode.archive = TypeRegistry.createCacheLoader(ClientState.state404, true, 1, false, true, -1564798103);
			ObjectDefinitionHolder.clockAD = TypeRegistry.createCacheLoader(ClientState.state399, true, 1, false, true, -1564798103);
			TableConstants.gameClock = TypeRegistry.createCacheLoader(ClientState.state403, true, 1, true, true, -1564798103);
		}
		if (LoadingStateHolder.currentState == TileType.LAVA) {
			int total = 0;
			int count = 0;
			for (int i = 0; i < ExpiringLruCache.sharedArray.length; i++) {
				if (null != ExpiringLruCache.sharedArray[i]) {
					total += ExpiringLruCache.sharedArray[i].getLoadPercent(-1790945594);
					count++;
				}
			}
			if (count > 0) {
				total /= count;
			}
			// Rescales against the first incomplete average so that this stage's bar starts at 0.
			if (total != 100) {
				if (-1062550247 * baselineProgress < 0) {
					baselineProgress = total * 1324402473;
				}
				return (total - baselineProgress * -1062550247) * 100 / (100 - baselineProgress * -1062550247);
			}
			StringHashFunction.copyToGlobals(CameraPacketSender.objectDefinition, -1012175494);
			ClampedSetting.entries = new EntryTable(Renderer.renderContext, StringKeyWriter.gameClock,
					GameStateManager.gameClock, Orientation.getValues((byte) -63));
		}
		if (TileType.SNOW == LoadingStateHolder.currentState) {
			byte[] payload = ActionKind.clock.getSingleFile(SourceType.first.typeId * 419074005, -1491319714);
			if (payload == null) {
				return 0;
			}
			RenderEngine.effectManager = new EffectManager();
			RenderEngine.effectManager.initialize(50, 7340032, -2050755690);
			ServiceType.applyOpcodes(payload, -1677592376);
			ClientScreenManager.setClientState(15, -1058741017);
		}
		if (LoadingStateHolder.currentState == TileType.ICE && null == ModelAnimationState.scriptWidgetReader) {
			ModelAnimationState.scriptWidgetReader = new ScriptWidgetReader(ObjectDefinitionHolder.clockAD);
			GameStateManager.registerLoader(ModelAnimationState.scriptWidgetReader, (byte) 22);
		}
		if (LoadingStateHolder.currentState == TileType.ROAD) {
			int dataProgress = ChatCheck.getLoadPercent(-177921259);
			if (dataProgress < 100) {
				return dataProgress;
			}
			WidgetLoader.readConfigBlock(ActionKind.clock.getSingleFile(419074005 * SourceType.SOURCE_8359.typeId,
					-51109739), 1626255227);
			WidgetLoader.heightsA = CameraPacketSender.objectDefinition.heights;
			ResponseValidator.tileTypesB = CameraPacketSender.objectDefinition.tileTypes;
			BufferCache.overlaysA = CameraPacketSender.objectDefinition.overlays;
			ModelLoaderB.flagsA = CameraPacketSender.objectDefinition.flags;
			if (1384617285 * CameraPacketSender.objectDefinition.spawnX != -1
					&& -1 != 645843831 * CameraPacketSender.objectDefinition.originY) {
				client.spawnX = CameraPacketSender.objectDefinition.spawnX * 594691417;
				client.spawnY = -2102808701 * CameraPacketSender.objectDefinition.originY;
			}
			RenderContext2.archiveDefinitions = new ArchiveDefinitions(ActionKind.clock);
			CompressionType.codecFactory = new EntryTable2(ActionKind.clock);
			TextWriter.scriptRunner = new WidgetDefinition(ActionKind.clock);
			ComponentKind.configReader = new ConfigReader(ActionKind.clock);
			MapRenderer.mapData = new Camera(ActionKind.clock);
		}
		if (LoadingStateHolder.currentState == TileType.WATER) {
			if (-1 != -1410295045 * CameraPacketSender.objectDefinition.heightScale
					&& !CacheManagerSub2.clock.requestFile(-1410295045 * CameraPacketSender.objectDefinition.heightScale, 0,
					819417251)) {
				// 99 keeps the bar below 100 while the height-scale file is pending.
				return 99;
			}
			ConfigOp.vendorInfo = new JvmVendorInfo(TileType.sharedContext);
			ScriptOps10.sharedContext = new TextureDecoderSub1(InterfaceTextEffect.resource);
			SyncScheduler.currentSession = new DefinitionCache3_Sub20(client.release, SoftwareFontRenderer.language,
					DefinitionCache3_Sub4.clock);
			ProjectileData.definitionCache = new InputOperation(client.release, SoftwareFontRenderer.language,
					DefinitionCache3_Sub4.clock);
			ValueCache.sharedDefaults = new DefinitionCache3_Sub3(client.release, SoftwareFontRenderer.language,
					DefinitionCache3_Sub4.clock, StringKeyWriter.gameClock);
			PlacedObjectCameraEffect.definitionCache = new DefinitionCache3(client.release, SoftwareFontRenderer.language,
					DefinitionCache3_Sub4.clock, ObjectStateHolder.clockStateA, 64, new StringUtils(ObjectArrayLoader.class));
			OverlayPanel.sharedLayout = new DefinitionCache3(client.release, SoftwareFontRenderer.language,
					DefinitionCache3_Sub4.clock, ObjectStateHolder.clockStateB, 16, new StringUtils(ClassArrayLoader.class));
			BlockWriterB.cachedBuffer = new CacheLoader18(client.release, SoftwareFontRenderer.language,
					ComponentFactory.sharedClock);
			WindowMode.pendingNode = new CacheLoader10(client.release, SoftwareFontRenderer.language,
					DefinitionCache3_Sub4.clock);
			EnumRegistry.loader7 = new CacheLoader7(client.release, SoftwareFontRenderer.language,
					DefinitionCache3_Sub4.clock);
			Script.sharedCache = new DefinitionCache3_Sub8(client.release, SoftwareFontRenderer.language,
					DefinitionCache3_Sub4.clock, StringKeyWriter.gameClock);
			ObjectDefinition5.sharedCache = new SyncOperation(client.release, SoftwareFontRenderer.language,
					DefinitionCache3_Sub4.clock, StringKeyWriter.gameClock);
			DragController.loader6 = new CacheLoader6(client.release, SoftwareFontRenderer.language,
					DefinitionCache3_Sub4.clock, CacheManagerSub2.clock);
			BitField.sharedCache = new CacheLoader19(client.release, SoftwareFontRenderer.language,
					DefinitionCache3_Sub4.clock);
			NodeIterator.loader16 = new CacheLoader16(client.release, SoftwareFontRenderer.language,
					DefinitionCache3_Sub4.clock);
			OpCode.cacheHolder = new CacheLoader11(client.release, SoftwareFontRenderer.language,
					true, EntryTable2.clock, CacheManagerSub2.clock);
			client.world.register(OpCode.cacheHolder, 2018162556);
			RenderQueueHolder.registry.add(new CacheLoader11(client.release, SoftwareFontRenderer.language,
					true, EntryTable2.clock, CacheManagerSub2.clock), 1954211231);
			GameRelease.loader4 = new DefinitionCache3_Sub4(client.release, SoftwareFontRenderer.language,
					DefinitionCache3_Sub4.clock, StringKeyWriter.gameClock);
			ValueRecord.sharedCache = new DefinitionCache3_Sub9(client.release, SoftwareFontRenderer.language,
					DefinitionCache3_Sub4.clock, StringKeyWriter.gameClock);
			SyncedClock.locTypes = new AudioOperation(client.release, SoftwareFontRenderer.language,
					true, DefinitionLoader.gameClock, CacheManagerSub2.clock);
			ClientApplet.definitionCache = new DefinitionCache3_Sub5(client.release, SoftwareFontRenderer.language, true,
					SyncScheduler.currentSession, ActionDispatcher.clockR, CacheManagerSub2.clock);
			ComponentFactory.sharedCache = new DefinitionCache2Sub1(client.release, SoftwareFontRenderer.language,
					DefinitionCache3_Sub4.clock, true);
			WidgetSlotEffect.cache = new WidgetSizeOperation(client.release, SoftwareFontRenderer.language,
					DefinitionCache3_Sub4.clock);
			Timer.loader2 = new DefinitionCache3_Sub2(client.release, SoftwareFontRenderer.language,
					OsVersionInfo.clockS, CameraPacketSender.gameClock, ViewMode2.clock, ScriptMode.archive,
					WidgetSlotEffect.cache);
			ServerUrls.definitionCache = new DefinitionCache3_Sub21(client.release, SoftwareFontRenderer.language,
					DefinitionCache3_Sub4.clock);
			EntryStoreHolder.loader13 = new CacheLoader13(client.release, SoftwareFontRenderer.language,
					DefinitionCache3_Sub4.clock);
			SyncedClock.loader22 = new DefinitionCache3_Sub22(client.release, SoftwareFontRenderer.language,
					ParamCacheB.clockT, CacheManagerSub2.clock);
			PacketSenderTask.altLoader2 = new DefinitionCache2Sub2(client.release, SoftwareFontRenderer.language,
					ObjectCacheHolder.clockU, true);
			client.primaryCache = new ArchiveVarDefinitionProvider(client.release,
					ParamGroup.GROUP_5584, SoftwareFontRenderer.language, DefinitionCache3_Sub4.clock);
			ParamCacheRegistry.cache = new ArchiveVarDefinitionProvider(client.release, ParamGroup.GROUP_5587,
					SoftwareFontRenderer.language, DefinitionCache3_Sub4.clock);
			LinkedNode.paramCache = new CachedDefinitionLoader(client.release, ParamGroup.GROUP_5583,
					SoftwareFontRenderer.language, DefinitionCache3_Sub4.clock);
			SettingsBase.sharedHandle = new ArchiveVarDefinitionProvider(client.release, ParamGroup.GROUP_5589,
					SoftwareFontRenderer.language, DefinitionCache3_Sub4.clock);
			ParamRegistry.cache = new ArchiveVarDefinitionProvider(client.release,
					ParamGroup.GROUP_5585, SoftwareFontRenderer.language, DefinitionCache3_Sub4.clock);
			RootSolver.slotHolder = new ArchiveVarDefinitionProvider(client.release, ParamGroup.GROUP_5591,
					SoftwareFontRenderer.language, DefinitionCache3_Sub4.clock);
			Camera.sharedStore = new ArchiveVarDefinitionProvider(client.release, ParamGroup.GROUP_5582,
					SoftwareFontRenderer.language, DefinitionCache3_Sub4.clock);
			CameraViewEffect.map = ToneOscillator.mapByKey(new VarDefinitionProvider[]{client.primaryCache,
					ParamCacheRegistry.cache, ParamCacheRegistry.paramCache,
					SettingsBase.sharedHandle, ParamRegistry.cache,
					RootSolver.slotHolder, Camera.sharedStore}, 1933386737);
			UiRefresher.cache = new NameOperation(client.release, SoftwareFontRenderer.language,
					DefinitionCache3_Sub4.clock, CameraViewEffect.map);
			ConfigGroup.provider = new ReleaseRegistry();
			ComponentNode.initArchives(AudioMixer.gameClock, CacheManagerSub2.clock,
					StringKeyWriter.gameClock, GameStateManager.gameClock);
			AppletHolder.clientApplet = new ClientApplet(GcStrategy.archive);
			WidgetDefinition.spriteLoader = new ArchiveCache(ScriptFlagHolder.clock);
			PlayerState.playerRef = new DefinitionCache(ScriptFlagHolder.clock);
			CachedSourceKind.cache = new ModelCache3(SoftwareFontRenderer.language, ClientApplet.sharedClock,
					InputState.clockY);
			SceneUpdateTask.settings = new DragController(SoftwareFontRenderer.language, ClientApplet.sharedClock,
					InputState.clockY, new DragHandler());
			RootSolver.stateSetter = new ModelSource(ParamCacheRegistry.cache, UiRefresher.cache,
					CompressionType.codecFactory.getEntryCountAt(-893367601));
			StartupTasks.run(1852483907);
			QueueIterator.setCachedCanvas(Timer.loader2, -1120084352);
			ViewMode3.install(ObjectStateHolder.indexTable, WidgetDefinition.spriteLoader, (byte) 95);
			PackedEntry.initSharedRefs(CacheManagerSub2.clock, ConfigOp.vendorInfo, ScriptOps10.sharedContext,
					997752869);
			ParamSet.setSharedTexture(new HuffmanCodec(TimedEffect.clockK.getFileByName("huffman", "", 430259874)), -1138291315);
			PollTask.worker = ClientFlags2.createPlatform(1877483283);
			ObjectType.systemInfo = new MachineInfo(true);
		}
		if (ScriptHandler.pendingScripts == LoadingStateHolder.currentState) {
			int loaded = MarkupTags.countEnabledFlags(StringKeyWriter.gameClock, 1718526472)
					+ ClampedSetting.entries.countEntries(true, (byte) -23);
			int total = ReleaseModeSetting.getCapacity(1526321363) + ClampedSetting.entries.getEntryCapacity(742096431);
			if (loaded < total) {
				return loaded * 100 / total;
			}
		}
		if (TileType.SWAMP == LoadingStateHolder.currentState) {
			ObjectLookup.initScene(BoundedEntryList.archive, StreamBuffer.archive, WindowMode.pendingNode,
					EnumRegistry.loader7, client.world.getDefault(-808856577),
					GameRelease.loader4, ValueRecord.sharedCache, RootSolver.stateSetter,
					RootSolver.stateSetter);
		}
		if (LoadingStateHolder.currentState == TileType.BEACH) {
			MovementQueue.storedValueAccessor = new PersistentSlotStore(GlyphMaskRenderer.valueReader);
			ObjectType.sendDataRequest(-1653097889);
			MoveState.defaultState = ObjectCache.loadArchiveFromFile((byte) 11);
			TimedEffect.clockH.clearIndexCaches(false, true, -1377044509);
			StringKeyWriter.gameClock.clearIndexCaches(true, true, -1530093174);
			GameStateManager.gameClock.clearIndexCaches(true, true, 1588616776);
			TimedEffect.clockK.clearIndexCaches(true, true, -276751157);
			client.interfacesReady = true;
		}
		if (LoadingStateHolder.currentState == TileType.BRIDGE
				&& CameraPacketSender.objectDefinition.translateX * 821855249 != -1) {
			if (!OnDemandRequester.loadStaticEntry(CameraPacketSender.objectDefinition.translateX * 821855249, null, 1723508218)) {
				return 0;
			}
			int allLoaded = 1;
			for (int i = 0; i < Lookup.params[CameraPacketSender.objectDefinition.translateX * 821855249].frames.length; i++) {
				ComponentNode component = Lookup.params[CameraPacketSender.objectDefinition.translateX * 821855249].frames[i];
				if (component.formatVersion * 657656837 == 5 && -1584452147 * component.textureId != -1
						&& !StringKeyWriter.gameClock.requestFile(-1584452147 * component.textureId, 0, -565845704)) {
					allLoaded = 0;
				}
			}
			if (allLoaded == 0) {
				return 0;
			}
		}
		if (LoadingStateHolder.currentState == TileType.RAMP) {
			WorldUtil2.resetWorld(true, 1776501390);
		}
		// Joins the fader thread before nulling the shared references; an interrupt leaves the
		// stage to retry on a later call.
		if (LoadingStateHolder.currentState == TileType.CLIFF) {
			trackFader.stop(-272471855);
			try {
				NodeLink.loadThread.join();
			} catch (InterruptedException e) {
				return 0;
			}
			trackFader = null;
			NodeLink.loadThread = null;
			mainClock = null;
			ClockSet.archiveClock = null;
			widgetFlags = null;
			TimeoutInputStream.buffers = null;
			PackedTile.cache.remove(ClientState.state392);
			PackedTile.cache.remove(ClientState.state401);
			PackedTile.cache.remove(ClientState.state408);
			ClanUtils.clearCache(1924350804);
			// Reads the S-key flag into safeMode before writing 1 to it.
			client.safeMode = CacheManager.settingsStore.stateBlockA.getStateFlag((byte) 63) == 1;
			CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.stateBlockA, 1,
					-1377983832);
			if (client.safeMode) {
				CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.flagMain, 0,
						-1885211770);
			} else if (CacheManager.settingsStore.flagMain.moving
					&& 1013780397 * ObjectType.systemInfo.cpuCoreCount < 512
					&& 0 != ObjectType.systemInfo.cpuCoreCount * 1013780397) {
				CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.flagMain, 0,
						-1138106912);
			}
			SpriteBatchShader.preloadSpriteData((byte) 25);
			if (client.safeMode) {
				NetworkEntryCache.openWindow(0, false, (byte) 17);
				if (!client.needsLogin) {
					LocationTable.submitRequest(ModeType2.MODE2_630, 2095761389);
				}
			} else {
				NetworkEntryCache.openWindow(CacheManager.settingsStore.flagMain.getCounter((short) -26689),
						false, (byte) -57);
				if (CacheManager.settingsStore.flagMain.getCounter((short) -20615) == 0) {
					LocationTable.submitRequest(ModeType2.MODE2_621, 2095761389);
				}
			}
			OpacityProvider.updateViewState(CacheManager.settingsStore.clampBase.getValueA(-1452912033), -1, -1,
					false, -5383221);
			ClampedSetting.entries.buildEntryMap(client.entryMapTarget, (byte) 0);
			UiStateHelper.loadUiAssets(Renderer.renderContext, -1956416677);
			SceneInit.loadModels(Renderer.renderContext, StringKeyWriter.gameClock, -1906357082);
		}
		return ConfigValueResolver.advanceInterfaceStep((byte) 78);
	}

	/**
	 * Reads opcodes until a 0 byte. Opcode 1 stores a short (times 928854773) as skyTextureId, and
	 * opcode 10 reads a short and discards it. Any other opcode consumes nothing more, so the next
	 * byte is read as an opcode. Input must end with a 0.
	 */
	static void readStartupConfig(byte[] bs) {
		Buffer buffer = new Buffer(bs);
		while (true) {
			int opcode = buffer.getUByte(903745776);
			if (0 == opcode) {
				return;
			}
			if (opcode == 1) {
				SceneRenderer.skyTextureId = buffer.getShortLEF((byte) 0) * 928854773;
				continue;
			}
			if (10 == opcode) {
				buffer.getShortLEF((byte) 0);
			}
		}
	}

	/**
	 * Adds the short after each opcode 1 to the effect manager. It needs
	 * RenderEngine.effectManager, which the SNOW stage creates, and stops at opcode 0; other
	 * opcodes consume nothing more.
	 */
	static void readEffectConfigA(byte[] bs) {
		Buffer buffer = new Buffer(bs);
		while (true) {
			int opcode = buffer.getUByte(1717160341);
			if (0 == opcode) {
				return;
			}
			if (1 == opcode) {
				int value = buffer.getShortLEF((byte) 0);
				RenderEngine.effectManager.addEntry(value, (byte) -66);
			}
		}
	}

	/**
	 * Same loop as readEffectConfigA; only the constant passed to addEntry differs.
	 */
	static void readEffectConfigB(byte[] bs) {
		Buffer buffer = new Buffer(bs);
		while (true) {
			int opcode = buffer.getUByte(1688428546);
			if (0 == opcode) {
				return;
			}
			if (1 == opcode) {
				int value = buffer.getShortLEF((byte) 0);
				RenderEngine.effectManager.addEntry(value, (byte) 53);
			}
		}
	}

	/**
	 * Same as getLoaderStateA; it needs a live fader.
	 */
	public static int getLoaderStateB() {
		return trackFader.getTickCount(821954962);
	}

	/**
	 * Same as queueRequestA with a different open constant.
	 */
	static void queueRequestB() {
		FileOutput df = TimedEntryTask.openPreferencesFile("2", client.release.name, false, 203452181);
		SceneLoaderHolder.mainSceneLoader.readFromFile(df, 1573196861);
	}

	/**
	 * Stops the fader if present, then blocks until the load thread ends. It retries the join on
	 * each InterruptedException instead of giving up as CLIFF does, and the interrupt is
	 * swallowed. The fields are left set.
	 */
	public static void stopLoaderA() {
		if (null != trackFader) {
			trackFader.stop(-1249721906);
		}
		if (null != NodeLink.loadThread) {
			while (true) {
				try {
					NodeLink.loadThread.join();
					return;
				} catch (InterruptedException e) {}
			}
		}
	}

	/**
	 * Same as stopLoaderA; it also blocks indefinitely until the thread ends.
	 */
	public static void stopLoaderB() {
		if (null != trackFader) {
			trackFader.stop(-1746389342);
		}
		if (null != NodeLink.loadThread) {
			while (true) {
				try {
					NodeLink.loadThread.join();
					return;
				} catch (InterruptedException e) {}
			}
		}
	}

	/**
	 * Reads one unsigned byte, maps it to a kind and builds the effect from the kind's bitWidth
	 * product. Cases 9, 11 and 21, and any value not listed, return null, so callers must handle
	 * null. The int parameter is unused.
	 */
	static CameraEffect decodeEffect(Buffer buffer, int i) {
		ComponentKind kind = KindLookup.forCode(buffer.getUByte(619010817), -1951362514);
		CameraEffect effect = null;
		switch (1771263993 * kind.bitWidth) {
			case 0:
				effect = new SoundEffect(buffer);
				break;
			case 1:
				// ProjectileEffect is built with flag pairs (1,0), (0,0), (0,1) and (1,1) for
				// codes 1, 2, 12 and 27.
				effect = new ProjectileEffect(buffer, 1, 0);
				break;
			case 2:
				effect = new ProjectileEffect(buffer, 0, 0);
				break;
			case 3:
				effect = new SwitchTableEffect(buffer);
				break;
			case 4:
				effect = new Kind4Effect(buffer);
				break;
			case 5:
				effect = new TransformEffect(buffer);
				break;
			case 6:
				effect = new InterfaceTextEffect(buffer);
				break;
			case 7:
				effect = new Kind7Effect(buffer);
				break;
			case 8:
				effect = new Kind8Effect(buffer);
				break;
			case 10:
				effect = new CameraViewEffect(buffer);
				break;
			case 12:
				effect = new ProjectileEffect(buffer, 0, 1);
				break;
			case 13:
				// Codes 13 and 15 both give TimedEntryTask, with false and true.
				effect = new TimedEntryTask(buffer, false);
				break;
			case 14:
				effect = new WidgetSlotEffect(buffer);
				break;
			case 15:
				effect = new TimedEntryTask(buffer, true);
				break;
			case 16:
				effect = new PackedColourEffect(buffer);
				break;
			case 17:
				effect = new GroupSizeEffect(buffer);
				break;
			case 18:
				effect = new AnimatedModelEffect(buffer);
				break;
			case 19:
				effect = new Kind19Effect(buffer);
				break;
			case 20:
				effect = new CameraSlotEffect(buffer);
				break;
			case 22:
				effect = new LoginStateEffect(buffer);
				break;
			case 23:
				effect = new Kind23Effect(buffer);
				break;
			case 24:
				effect = new SlotEffect(buffer);
				break;
			case 25:
				effect = new ActorSayEffect(buffer);
				break;
			case 26:
				effect = new PlacedObjectCameraEffect(buffer);
				break;
			case 27:
				effect = new ProjectileEffect(buffer, 1, 1);
				break;
			case 28:
				effect = new SlotCameraEffect(buffer);
				break;
			case 29:
				effect = new Kind29Effect(buffer);
				break;
			case 30:
				effect = new SequenceEffect(buffer);
				break;
			default:
				break;
		}
		return effect;
	}

	static final void runWidgetOp(ScriptState state, int i) {
		// Pops one int using the same adjustment as every single pop in this class. The high 16
		// bits select the Lookup.params group, and the full id finds the component; 0x00120005
		// selects group 18.
		int componentId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
		WidgetOpHandler.execute(ComponentLookup.getComponent(componentId, 1574381708), Lookup.params[componentId >> 16], state, -1847536529);
	}

	static final void runWidgetQuery(ScriptState state, int i) {
		// Same pop and lookup as runWidgetOp; the pair is passed to LayerOps.applyStringArg.
		int componentId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
		LayerOps.applyStringArg(ComponentLookup.getComponent(componentId, 60592872), Lookup.params[componentId >> 16], state, (byte) -59);
	}

	static final void pushListEntryName(ScriptState state, int i) {
		// The name is pushed only when listState is non-zero and the index is below the player
		// count; otherwise an empty string keeps the object stack's depth the same.
		int index = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
		if (client.listState * 1268953807 != 0 && index < client.playerCount * -997966119) {
			state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = client.playerSessions[index].name;
		} else {
			state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = "";
		}
	}

	static final void pushCombinedValue(ScriptState state, byte b) {
		// One adjustment consumes three ints, read in order from the base upward; the single
		// pushed result replaces them.
		state.intStackSize -= 424623287;
		int first = state.intStack[state.intStackSize * -177921259];
		int second = state.intStack[1 + -177921259 * state.intStackSize];
		int third = state.intStack[2 + -177921259 * state.intStackSize];
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = InputState.clearBits(first, second, third, 481496251);
	}

	static final void pushLoader5Value(ScriptState state, int i) {
		// Pops an id, looks up its ObjectDefinition in ClientApplet.definitionCache and pushes its
		// mapIconId; the cast assumes the entry is an ObjectDefinition.
		int id = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ((ObjectDefinition) ClientApplet.definitionCache.getEntry(id,
				(byte) 123)).mapIconId * -298894167;
	}

	/**
	 * Pops one value into the display setting, refreshes the world and preloads sprite data, then
	 * clears settingsChanged.
	 */
	static final void setDisplaySetting(ScriptState state, byte b) {
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.displaySetting,
				state.intStack[(state.intStackSize -= 1573196861) * -177921259], -1004851728);
		client.world.refresh(931395023);
		SpriteBatchShader.preloadSpriteData((byte) -52);
		client.settingsChanged = false;
	}

	// Pops a device index and a capability index, then pushes five capability values (all -1 if none).
	static void pushWebcamCapability(ScriptState state, byte b) {
		// A single adjustment removes both arguments; the device index is at the new base and the
		// capability index just above it.
		state.intStackSize -= -1148573574;
		int deviceIndex = state.intStack[-177921259 * state.intStackSize];
		int capabilityIndex = state.intStack[-177921259 * state.intStackSize + 1];
		TwitchWebcamDevice device = WebcamManager.findWebcamDevice(deviceIndex, 1853721613);
		TwitchWebcamDeviceCapability capability = null;
		// Without a device, no capability is looked up and the placeholder path below runs.
		if (device != null) {
			capability = device.getCapability(capabilityIndex);
		}
		// Pushing five -1 values keeps the stack depth the same on both paths, so scripts can
		// always pop five.
		if (null == capability) {
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -1;
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -1;
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -1;
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -1;
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -1;
		} else {
			// Pushed in the order index, width, height, frame rate, format, so format ends on top
			// of the stack.
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 1071197047 * capability.index;
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -1945514315 * capability.width;
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = capability.height * -1026380659;
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = capability.frameRate * -121464853;
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 624630607 * capability.format;
		}
	}
}
