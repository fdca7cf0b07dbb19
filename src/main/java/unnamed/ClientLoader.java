/*
 * Runs the client's staged startup. Each progress call performs one loading step. It picks display
 * text and a percent from the stage before and after that step, and hands them to a TrackPlayer2
 * worker running on FaceGroup.thread. runStageTransition does the work for each LoadStage: it
 * registers archives, builds caches and services, waits for downloads, and at teardown stops and
 * joins the worker and drops the loading-only state. While loading, PlaybackTrack buffers built
 * from shuffled variants are passed to the worker one after another as each finishes. The
 * remaining methods decode small opcode streams and implement script operations that pop arguments
 * from a ScriptState's stacks and push results back.
 */
package unnamed;

import com.allabex.twitchtv.TwitchWebcamDevice;
import com.allabex.twitchtv.TwitchWebcamDeviceCapability;

public class ClientLoader {

	/**
	 * Ordered stage list from LoadStage.allStages. Null means the next progress call rebuilds it
	 * and restarts at stages[0]. advanceStage moves ParseException.stage along this array using
	 * the stage's own index field, so the two must stay consistent.
	 */
	static LoadStage[] stages;
	/**
	 * Position of the track last handed to the worker, kept in scaled form. Every read multiplies
	 * it by 1475244947, and each switch adds 883925659. The wrap-around assigns 0 or -1 multiplied
	 * by that same 883925659, so all writes use one scaling and all reads use the other.
	 */
	static int currentIndex = -883925659;
	/**
	 * Holds the LoginScreen.password value captured by reset. It is passed, together with
	 * DisplaySettings.lastName, to Logout.logoutWithCredentials when the done stage is reached
	 * while reloadPending is set.
	 */
	static String lastUrl;
	/**
	 * Store registered in the prepare stage: ALTERNATE_STORE when Factory.useAlt is true,
	 * otherwise DEFAULT_STORE. It feeds the ComponentFactory5 used by the tracks and the first
	 * SceneCache. Teardown clears it.
	 */
	static SpawnParams sessionStore;
	/**
	 * Worker that receives stage text and percent on every progress call and plays the loaded
	 * tracks on FaceGroup.thread. Null means none exists, so the progress and pause methods ask
	 * SlotUpdater.startWorker to create one. The done branch and teardown set it back to null.
	 */
	public static TrackPlayer2 worker;
	/**
	 * Set by reset and resetQuietly. It is consumed by the done branch of the progress methods,
	 * which clears it before logging in again, so one reset causes at most one re-login.
	 */
	static boolean reloadPending = false;
	/**
	 * Variant table built in the load-config stage from ComponentFilter.sprites. Its hasKey result
	 * decides whether the finish-check stage also waits for the second track, and whether playback
	 * wraps back to index 0 or to -1. Teardown clears it.
	 */
	static VariantTable indexLoader;
	static final String SEPARATOR = " - ";
	/**
	 * Baseline for configure-stage progress, kept in scaled form: it is written multiplied by
	 * 1324402473 and read multiplied by -1062550247. While the read value is negative, the next
	 * incomplete average is taken as the baseline.
	 */
	static int baseProgress = -1324402473;

	// Remembers the entered credentials so they can be used again once loading has finished.
	public static void reset() {
		// Setting the flag before logging out lets the done branch of a later progress call log in
		// again with the saved name and password.
		reloadPending = true;
		DisplaySettings.lastName = LoginScreen.username;
		lastUrl = LoginScreen.password;
		Tags.logout(false, (byte) 0);
		SlotTable.clearCounters(-801164275);
		// With stages cleared, the next progress call rebuilds the list and starts again at
		// stages[0]. With the renderer cleared, the prepare stage constructs a fresh IndexCache2
		// and waits for its index again.
		stages = null;
		RenderSource.renderer = null;
		SessionUtil.setClientState(9, -310356582);
	}

	/**
	 * Carries out the same steps in the same order as reset: save the login name and password, log
	 * out, clear counters, drop the stage list and renderer, then call setClientState with 9.
	 */
	public static void resetQuietly() {
		reloadPending = true;
		DisplaySettings.lastName = LoginScreen.username;
		lastUrl = LoginScreen.password;
		Tags.logout(false, (byte) 0);
		SlotTable.clearCounters(-1196329430);
		stages = null;
		RenderSource.renderer = null;
		SessionUtil.setClientState(9, -1711661484);
	}

	/**
	 * Flushes every PlaybackTrack in EmptyInputStream.buffers and does nothing while the buffers
	 * are null. An exception from any flush ends the loop and propagates to the caller, unlike the
	 * track-switching code, which catches it.
	 */
	public static void updateAll() {
		if (EmptyInputStream.buffers != null) {
			PlaybackTrack[] tracks = EmptyInputStream.buffers;
			for (int i = 0; i < tracks.length; i++) {
				tracks[i].flush(2082070816);
			}
		}

	}

	/**
	 * Performs one loading step and publishes its progress. It builds the stage list on first use
	 * and makes sure a worker exists. It then lets TypeCheckE.runLoadingStep run and possibly
	 * advance ParseException.stage, and chooses text and percent by comparing the stage before and
	 * after. Finally it updates the worker and switches to any newly finished track.
	 */
	public static void updateProgress() {
		if (null == stages) {
			stages = LoadStage.allStages(1617647494);
			ParseException.stage = stages[0];
			// The time stamp from GameTime.currentTime is stored scaled in
			// NodeCursor.serialNumber. It is refreshed whenever a transition touches a weighted
			// stage, and it is passed back unscaled to the worker on every call.
			NodeCursor.serialNumber = GameTime.currentTime(-2095391169) * -4895910251732211371L;
		}

		// worker is expected to be set by SlotUpdater.startWorker; if it is still null, the worker
		// update and track switching at the end are skipped.
		if (null == worker) {
			SlotUpdater.startWorker(845991667);
		}

		// the loading step may move on to the next stage
		LoadStage current = ParseException.stage;
		int elapsed = TypeCheckE.runLoadingStep(1881651864);

		// The stage did not change, so the stage's primary text is shown. For a weighted stage the
		// percent is interpolated between basePercent and targetPercent by the step result. For
		// example, base 20, target 60 and step result 50 give 20 + 50 * (60 - 20) / 100 = 40.
		if (ParseException.stage == current) {
			sourceName.text = ParseException.stage.primaryText.lookupText(Constants.ARCHIVE_ID, 1301429415);
			CharMapper.cachedText = sourceName.text;

			if (ParseException.stage.weighted) {
				SceneState.counter = -1495518399 * (ParseException.stage.basePercent * -232084265
						+ elapsed * (1010818829 * ParseException.stage.targetPercent
								- ParseException.stage.basePercent * -232084265) / 100);
			}

			// The percent is appended after " - " only for stages with showPercent set. With text
			// "X" and counter 40 this yields "X - 40%".
			if (ParseException.stage.showPercent) {
				CharMapper.cachedText = CharMapper.cachedText + " - " + -1223533375 * SceneState.counter + "%";
			}
		} else if (ParseException.stage == LoadStage.STAGE_DONE) {
			worker = null;
			SessionUtil.setClientState(19, -336996364);

			if (reloadPending) {
				reloadPending = false;
				Logout.logoutWithCredentials(DisplaySettings.lastName, lastUrl, "", false, (byte) -119);
			}
		} else {
			sourceName.text = current.secondaryText.lookupText(Constants.ARCHIVE_ID, 2090408266);
			CharMapper.cachedText = sourceName.text;

			if (ParseException.stage.showPercent) {
				CharMapper.cachedText = CharMapper.cachedText + " - " + 1010818829 * current.targetPercent + "%";
			}

			SceneState.counter = current.targetPercent * 584268109;

			// The time stamp is refreshed when either side of the transition is weighted. Moves
			// between two unweighted stages keep the old stamp.
			if (ParseException.stage.weighted || current.weighted) {
				NodeCursor.serialNumber = GameTime.currentTime(-2114874813) * -4895910251732211371L;
			}
		}

		// The worker receives the time stamp, the bare text, the text with percent, the percent
		// and the current stage on every call, not only when one of them changes.
		if (null != worker) {
			worker.initialize(8874084147489524733L * NodeCursor.serialNumber, sourceName.text, CharMapper.cachedText,
					SceneState.counter * -1223533375, ParseException.stage, -1606065320);

			// Finished tracks are handed over strictly in order. Track i is switched to only when
			// it reports 100 percent and directly follows the current index. Because the index
			// advances inside the loop, several consecutive finished tracks can be switched in a
			// single call.
			if (null != EmptyInputStream.buffers) {
				for (int i = 1475244947 * currentIndex + 1; i < EmptyInputStream.buffers.length; i++) {
					if (EmptyInputStream.buffers[i].getProgress((byte) -69) >= 100
							&& currentIndex * 1475244947 == i - 1) {
						// No switch happens while the client state code reads 9, or while the
						// worker reports that playback is not ready; the loop simply tries again
						// on the next call.
						if (2116740773 * client.stateCode != 9 && worker.isPlaybackReadyE(1330699184)) {
							// If flushing the track throws, every buffer is discarded and the call
							// ends at once. Track switching then stays off until the load-config
							// stage builds new buffers.
							try {
								EmptyInputStream.buffers[i].flush(1438796646);
							} catch (Exception e) {
								EmptyInputStream.buffers = null;
								return;
							}

							worker.switchTrack(EmptyInputStream.buffers[i], -76179014);
							currentIndex += 883925659;

							// After the last track of a list longer than one, the index wraps. If
							// indexLoader.hasKey is true it becomes 0, so the loop next looks for
							// track 1 and track 0 is never replayed. Otherwise it becomes -1, so
							// track 0 plays again. With three tracks, switching to track 2
							// triggers the wrap.
							if (currentIndex * 1475244947 >= EmptyInputStream.buffers.length - 1
									&& EmptyInputStream.buffers.length > 1) {
								currentIndex = (indexLoader.hasKey((byte) -114) ? 0 : -1) * 883925659;
							}
						}
					}
				}

			}
		}
	}

	/**
	 * Performs the same steps as updateProgress: the stage bootstrap, the choice of text and
	 * percent, the worker update and the ordered track switching, with identical rules for every
	 * branch.
	 */
	public static void advanceProgress() {
		if (null == stages) {
			stages = LoadStage.allStages(-1139429848);
			ParseException.stage = stages[0];
			NodeCursor.serialNumber = GameTime.currentTime(-2094578367) * -4895910251732211371L;
		}

		if (null == worker) {
			SlotUpdater.startWorker(845991667);
		}

		LoadStage current = ParseException.stage;
		int elapsed = TypeCheckE.runLoadingStep(576898040);

		if (ParseException.stage == current) {
			sourceName.text = ParseException.stage.primaryText.lookupText(Constants.ARCHIVE_ID, 2052901052);
			CharMapper.cachedText = sourceName.text;

			// Weighted interpolation as in updateProgress: base + stepResult * (target - base) /
			// 100.
			if (ParseException.stage.weighted) {
				SceneState.counter = -1495518399 * (ParseException.stage.basePercent * -232084265
						+ elapsed * (1010818829 * ParseException.stage.targetPercent
								- ParseException.stage.basePercent * -232084265) / 100);
			}

			if (ParseException.stage.showPercent) {
				CharMapper.cachedText = CharMapper.cachedText + " - " + -1223533375 * SceneState.counter + "%";
			}
		} else if (ParseException.stage == LoadStage.STAGE_DONE) {
			worker = null;
			SessionUtil.setClientState(19, -1983849527);

			// A pending re-login is cleared before it runs, so it happens once per reset.
			if (reloadPending) {
				reloadPending = false;
				Logout.logoutWithCredentials(DisplaySettings.lastName, lastUrl, "", false, (byte) -62);
			}
		} else {
			sourceName.text = current.secondaryText.lookupText(Constants.ARCHIVE_ID, 1557387903);
			CharMapper.cachedText = sourceName.text;

			if (ParseException.stage.showPercent) {
				CharMapper.cachedText = CharMapper.cachedText + " - " + 1010818829 * current.targetPercent + "%";
			}

			SceneState.counter = current.targetPercent * 584268109;

			if (ParseException.stage.weighted || current.weighted) {
				NodeCursor.serialNumber = GameTime.currentTime(-2097702042) * -4895910251732211371L;
			}
		}

		if (null != worker) {
			worker.initialize(8874084147489524733L * NodeCursor.serialNumber, sourceName.text, CharMapper.cachedText,
					SceneState.counter * -1223533375, ParseException.stage, -1121346883);

			if (null != EmptyInputStream.buffers) {
				// Same ordered switching as updateProgress: only a finished track directly after
				// the current index is handed over, and several ready tracks may be switched in
				// one call.
				for (int i = 1475244947 * currentIndex + 1; i < EmptyInputStream.buffers.length; i++) {
					if (EmptyInputStream.buffers[i].getProgress((byte) -58) >= 100
							&& currentIndex * 1475244947 == i - 1) {
						if (2116740773 * client.stateCode != 9 && worker.isPlaybackReadyE(1157769775)) {
							try {
								EmptyInputStream.buffers[i].flush(1907402139);
							} catch (Exception e) {
								EmptyInputStream.buffers = null;
								return;
							}

							worker.switchTrack(EmptyInputStream.buffers[i], -46341420);
							currentIndex += 883925659;

							// Wraps to 0 when indexLoader.hasKey is true, or to -1 otherwise, once
							// the last track of a multi-track list has been reached.
							if (currentIndex * 1475244947 >= EmptyInputStream.buffers.length - 1
									&& EmptyInputStream.buffers.length > 1) {
								currentIndex = (indexLoader.hasKey((byte) -4) ? 0 : -1) * 883925659;
							}
						}
					}
				}

			}
		}
	}

	/**
	 * Performs the same steps as updateProgress. It bootstraps the stage list, runs one loading
	 * step, derives text and percent from the stage before and after, updates the worker and
	 * switches finished tracks in order.
	 */
	public static void updateDisplay() {
		if (null == stages) {
			stages = LoadStage.allStages(1442414725);
			ParseException.stage = stages[0];
			NodeCursor.serialNumber = GameTime.currentTime(-2103162044) * -4895910251732211371L;
		}

		if (null == worker) {
			SlotUpdater.startWorker(845991667);
		}

		LoadStage current = ParseException.stage;
		int elapsed = TypeCheckE.runLoadingStep(2097745575);

		if (ParseException.stage == current) {
			sourceName.text = ParseException.stage.primaryText.lookupText(Constants.ARCHIVE_ID, 1594036604);
			CharMapper.cachedText = sourceName.text;

			// The stage is unchanged and weighted, so the percent is placed between basePercent
			// and targetPercent in proportion to the step result out of 100.
			if (ParseException.stage.weighted) {
				SceneState.counter = -1495518399 * (ParseException.stage.basePercent * -232084265
						+ elapsed * (1010818829 * ParseException.stage.targetPercent
								- ParseException.stage.basePercent * -232084265) / 100);
			}

			if (ParseException.stage.showPercent) {
				CharMapper.cachedText = CharMapper.cachedText + " - " + -1223533375 * SceneState.counter + "%";
			}
		} else if (ParseException.stage == LoadStage.STAGE_DONE) {
			worker = null;
			SessionUtil.setClientState(19, -844703076);

			// Logs in again with the saved name and password only when reset set the flag,
			// clearing it first.
			if (reloadPending) {
				reloadPending = false;
				Logout.logoutWithCredentials(DisplaySettings.lastName, lastUrl, "", false, (byte) -34);
			}
		} else {
			sourceName.text = current.secondaryText.lookupText(Constants.ARCHIVE_ID, 1514233875);
			CharMapper.cachedText = sourceName.text;

			if (ParseException.stage.showPercent) {
				CharMapper.cachedText = CharMapper.cachedText + " - " + 1010818829 * current.targetPercent + "%";
			}

			SceneState.counter = current.targetPercent * 584268109;

			if (ParseException.stage.weighted || current.weighted) {
				NodeCursor.serialNumber = GameTime.currentTime(-2111941472) * -4895910251732211371L;
			}
		}

		if (null != worker) {
			worker.initialize(8874084147489524733L * NodeCursor.serialNumber, sourceName.text, CharMapper.cachedText,
					SceneState.counter * -1223533375, ParseException.stage, -456027130);

			if (null != EmptyInputStream.buffers) {
				// The loop starts right after the current index and switches only a fully loaded
				// track whose predecessor is the current one.
				for (int i = 1475244947 * currentIndex + 1; i < EmptyInputStream.buffers.length; i++) {
					if (EmptyInputStream.buffers[i].getProgress((byte) -101) >= 100
							&& currentIndex * 1475244947 == i - 1) {
						if (2116740773 * client.stateCode != 9 && worker.isPlaybackReadyE(268069340)) {
							try {
								EmptyInputStream.buffers[i].flush(1841185105);
							} catch (Exception e) {
								EmptyInputStream.buffers = null;
								return;
							}

							worker.switchTrack(EmptyInputStream.buffers[i], 77777566);
							currentIndex += 883925659;

							// The index wraps to 0 or -1 depending on indexLoader.hasKey. The wrap
							// only happens when there is more than one track.
							if (currentIndex * 1475244947 >= EmptyInputStream.buffers.length - 1
									&& EmptyInputStream.buffers.length > 1) {
								currentIndex = (indexLoader.hasKey((byte) -72) ? 0 : -1) * 883925659;
							}
						}
					}
				}

			}
		}
	}

	/**
	 * Creates a new TrackPlayer2 and primes it with the current stage's primary text for both text
	 * arguments and the stage's basePercent. It then starts the worker on a new thread kept in
	 * FaceGroup.thread. If no stage is set yet, it returns before touching worker or the thread.
	 */
	static void startLoginWorker() {
		if (null == ParseException.stage) {
			return;
		}

		worker = new TrackPlayer2();
		worker.initialize(8874084147489524733L * NodeCursor.serialNumber,
				ParseException.stage.primaryText.lookupText(Constants.ARCHIVE_ID, 2033250527),
				ParseException.stage.primaryText.lookupText(Constants.ARCHIVE_ID, 1861615630),
				-232084265 * ParseException.stage.basePercent, ParseException.stage, -1593034998);
		FaceGroup.thread = new Thread(worker, "");
		FaceGroup.thread.start();
	}

	/**
	 * Makes the same checks and calls as startLoginWorker. It needs ParseException.stage to be
	 * non-null and replaces worker and FaceGroup.thread with a newly started pair.
	 */
	static void startPlayWorker() {
		if (null == ParseException.stage) {
			return;
		}

		worker = new TrackPlayer2();
		worker.initialize(8874084147489524733L * NodeCursor.serialNumber,
				ParseException.stage.primaryText.lookupText(Constants.ARCHIVE_ID, 1086914292),
				ParseException.stage.primaryText.lookupText(Constants.ARCHIVE_ID, 2134511610),
				-232084265 * ParseException.stage.basePercent, ParseException.stage, -1681115375);
		FaceGroup.thread = new Thread(worker, "");
		FaceGroup.thread.start();
	}

	/**
	 * Makes sure a worker exists, then marks it dirty only when paused is true; passing false
	 * changes nothing on an existing worker. It relies on SlotUpdater.startWorker leaving worker
	 * non-null, because markDirty is called on it directly.
	 */
	public static void setWorkerPaused(boolean paused) {
		if (worker == null) {
			SlotUpdater.startWorker(845991667);
		}

		if (paused) {
			worker.markDirty((byte) 1);
		}
	}

	/**
	 * Builds and starts a worker thread exactly as startLoginWorker does, and skips everything
	 * while no stage is set.
	 */
	static void startDownloadWorker() {
		if (null == ParseException.stage) {
			return;
		}

		worker = new TrackPlayer2();
		worker.initialize(8874084147489524733L * NodeCursor.serialNumber,
				ParseException.stage.primaryText.lookupText(Constants.ARCHIVE_ID, 1201302262),
				ParseException.stage.primaryText.lookupText(Constants.ARCHIVE_ID, 1116554456),
				-232084265 * ParseException.stage.basePercent, ParseException.stage, -1486969539);
		FaceGroup.thread = new Thread(worker, "");
		FaceGroup.thread.start();
	}

	/**
	 * Builds and starts a worker thread exactly as startLoginWorker does, and skips everything
	 * while no stage is set.
	 */
	static void startUpdateWorker() {
		if (null == ParseException.stage) {
			return;
		}

		worker = new TrackPlayer2();
		worker.initialize(8874084147489524733L * NodeCursor.serialNumber,
				ParseException.stage.primaryText.lookupText(Constants.ARCHIVE_ID, 1972868417),
				ParseException.stage.primaryText.lookupText(Constants.ARCHIVE_ID, 1867979598),
				-232084265 * ParseException.stage.basePercent, ParseException.stage, -396108623);
		FaceGroup.thread = new Thread(worker, "");
		FaceGroup.thread.start();
	}

	/**
	 * Instances cannot be created: the Error thrown here is not a RuntimeException, so it passes
	 * the catch and leaves the constructor unwrapped.
	 */
	ClientLoader() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "jg.<init>(" + ')');
		}
	}

	/**
	 * Returns the worker's tick count. worker must be non-null here, otherwise the call throws
	 * NullPointerException.
	 */
	public static int getWorkerProgress() {
		return worker.getTickCount(821954962);
	}

	/**
	 * Behaves like setWorkerPaused: it creates a worker if needed and marks it dirty only when
	 * paused is true.
	 */
	public static void pauseWorker(boolean paused) {
		if (worker == null) {
			SlotUpdater.startWorker(845991667);
		}

		if (paused) {
			worker.markDirty((byte) 1);
		}
	}

	/**
	 * Flushes each buffered track in order. Null buffers are skipped entirely, and a failing flush
	 * propagates.
	 */
	public static void flushAll() {
		if (EmptyInputStream.buffers != null) {
			PlaybackTrack[] tracks = EmptyInputStream.buffers;
			for (int i = 0; i < tracks.length; i++) {
				tracks[i].flush(1449502804);
			}
		}

	}

	/**
	 * Performs the same flush loop as flushAll.
	 */
	public static void flushAllAlt() {
		if (EmptyInputStream.buffers != null) {
			PlaybackTrack[] tracks = EmptyInputStream.buffers;
			for (int i = 0; i < tracks.length; i++) {
				tracks[i].flush(1638933763);
			}
		}

	}

	/**
	 * Moves to the next stage unless the current one is the last, and always reports 100 so the
	 * step counts as complete. For example, with ten stages, index 3 moves to stages[4], while
	 * index 9 stays put.
	 */
	static int advanceStageAlt() {
		int index = ParseException.stage.index * 1307344223;
		if (index < stages.length - 1) {
			ParseException.stage = stages[1 + index];
		}

		return 100;
	}

	/**
	 * Opens the preferences file "2" for the game's host URL without the flag set and hands it to
	 * UiManager.nameSource.readUpdate. nameSource is only created in the start-services stage, so
	 * this must not run before that stage.
	 */
	static void showDialog() {
		DataFile dataFile = TimedEntryTask.openPreferencesFile("2", client.gameInfo.hostUrl, false, 368711639);
		UiManager.nameSource.readUpdate(dataFile, 1573196861);
	}

	/**
	 * Returns 100 and advances ParseException.stage by one position in stages, leaving it
	 * unchanged at the last entry. Both stages and a current stage must be set.
	 */
	static int advanceStage() {
		int index = ParseException.stage.index * 1307344223;
		if (index < stages.length - 1) {
			ParseException.stage = stages[1 + index];
		}

		return 100;
	}

	/**
	 * Does the work of the current stage and returns its percent complete. The stage is compared
	 * against each constant in turn. An early return reports partial progress and leaves the stage
	 * unchanged, so the same block runs again on the next call. A stage that completes falls
	 * through to ProgressLookup.poll at the end.
	 */
	static int runStageTransition() {
		// Runs only while loadFlag reads 0. The first player whose key char is 's' or 'S' sets the
		// flag to 1, marks the tutorial as skipped and decodes KEY_OVERRIDE. The break ensures
		// this happens at most once per call.
		if (Globals.settings.loadFlag.getValue((byte) 122) == 0) {
			for (int i = 0; i < 602962161 * client.playerCount; i++) {
				if (client.players[i].getKeyChar((byte) -54) == 's'
						|| client.players[i].getKeyChar((byte) -121) == 'S') {
					Globals.settings.setValue(Globals.settings.loadFlag, 1, -2031887442);
					client.skipTutorial = true;
					EntityTable.decodeStreamed(LoadEvent.KEY_OVERRIDE, 2095761389);
					break;
				}
			}
		}

		// The IndexCache2 is built once with the RSA exponent and modulus, and the method returns
		// 0 until its index has loaded. Only then is the world loaded, the store chosen and the
		// four archives the early stages need registered.
		if (ParseException.stage == LoadStage.STAGE_PREPARE) {
			if (RenderSource.renderer == null) {
				RenderSource.renderer = new IndexCache2(Pool.pool, ModelStore.store, AudioSettingsAlt.defaultIcon,
						RsaKeys.rsaExponent, RsaKeys.rsaModulus);
			}

			if (!RenderSource.renderer.loadIndex(-1288923932)) {
				return 0;
			}

			Format.loadWorld(0, null, true, -469384251);
			// Factory.useAlt is true when ArchiveKind reports that it is not available. The same
			// flag selects the store here and the progress entry read in the load-config stage.
			Factory.useAlt = !ArchiveKind.isAvailable(-165870295);
			sessionStore = ViewportFactory.registerModelView(
					Factory.useAlt ? SkillType.ALTERNATE_STORE : SkillType.DEFAULT_STORE, false, 1, true, true,
					-1564798103);
			ComponentFilter.sprites = ViewportFactory.registerModelView(SkillType.SPRITES, false, 1, true, true,
					-1564798103);
			DefinitionLoader.defaultSink = ViewportFactory.registerModelView(SkillType.DEFAULT_SINK, false, 1, true,
					true, -1564798103);
			ComponentKind.source = ViewportFactory.registerModelView(SkillType.SOURCE, true, 1, true, true,
					-1564798103);
		}

		if (ParseException.stage == LoadStage.STAGE_LOAD_CONFIG) {
			// Archives that report ready count as a full 100 without querying their progress
			// value.
			boolean hasA = ComponentFilter.sprites.isReady((byte) -35);
			boolean hasB = ComponentKind.source.isReady((byte) 18);

			int total = ModelSlot.staticModels[SkillType.SPRITES.getId((byte) 23)].getProgress(-1094062142)
					+ ModelSlot.staticModels[Factory.useAlt ? SkillType.ALTERNATE_STORE.getId((byte) -31)
							: SkillType.DEFAULT_STORE.getId((byte) -21)].getProgress(-1888799227)
					+ ModelSlot.staticModels[SkillType.DEFAULT_SINK.getId((byte) -6)].getProgress(-1908392833)
					+ (hasB ? 100 : ComponentKind.source.getProgressValue((byte) 8))
					+ (hasA ? 100 : ComponentFilter.sprites.getProgressValue((byte) 8));

			// Five sources each contribute 0 to 100, so completion is exactly 500; anything else
			// returns the average. For example, 100 + 100 + 50 + 100 + 0 = 350 reports 70.
			if (total != 500) {
				return total / 5;
			}

			DisplayConfig.currentLoader = new Config3(ComponentKind.source);
			WidgetTreeUpdater.applyDimensions(DisplayConfig.currentLoader, 1807656789);
			// The saved variant setting selects shuffled variants, and variant 0 is the fallback
			// when that selection is empty.
			int variantId = Globals.settings.variantSetting.currentValue(575934795);
			indexLoader = new VariantTable(client.gameInfo, Constants.ARCHIVE_ID, ComponentFilter.sprites);
			WorldLoader[] variants = indexLoader.getShuffledVariantsChecked(variantId, 1265717281);
			if (0 == variants.length) {
				variants = indexLoader.getShuffledVariantsChecked(0, -1076050867);
			}

			ComponentFactory5 factory = new ComponentFactory5(sessionStore, DefinitionLoader.defaultSink);

			// One PlaybackTrack is built per variant from its loaded definition and origin fields.
			// When no variant exists even after the fallback, the buffers are not reassigned here.
			if (variants.length > 0) {
				EmptyInputStream.buffers = new PlaybackTrack[variants.length];
				for (int i = 0; i < EmptyInputStream.buffers.length; i++) {
					EmptyInputStream.buffers[i] = new UpdateFlags(
							indexLoader.loadDefinition(1766654831 * variants[i].originX, -362999506),
							variants[i].originY * 2004812369, -1584268637 * variants[i].originZ, factory);
				}
			}
		}

		// This SceneCache is built over the session store and is replaced in the configure stage
		// by one over the shared pool.
		if (ParseException.stage == LoadStage.STAGE_CREATE_SESSION) {
			SceneHolder.sceneCache = new SceneCache(GraphicsContext.renderer, sessionStore,
					DefinitionLoader.defaultSink, ContainerLookup.get((byte) -60));
		}

		if (ParseException.stage == LoadStage.STAGE_CHECK_PROGRESS) {
			int count = SceneHolder.sceneCache.getCount((byte) 8);
			int slots = SceneHolder.sceneCache.getSlotCount(-1157273450);
			// Reports the share of filled slots. For example, 3 of 12 gives 25. When count reaches
			// slots, including zero slots, the stage falls through as complete.
			if (count < slots) {
				return 100 * count / slots;
			}
		}

		if (LoadStage.STAGE_FINISH_CHECK == ParseException.stage) {
			// Waits for the first track to finish. When there is more than one track and
			// indexLoader.hasKey is true, it also waits for the second. Without buffers the wait
			// is skipped, and the scene entries, cache indexes and client state 12 follow.
			if (EmptyInputStream.buffers != null && EmptyInputStream.buffers.length > 0) {
				if (EmptyInputStream.buffers[0].getProgress((byte) -128) < 100) {
					return 0;
				}

				if (EmptyInputStream.buffers.length > 1 && indexLoader.hasKey((byte) -98)
						&& EmptyInputStream.buffers[1].getProgress((byte) -62) < 100) {
					return 0;
				}
			}

			SceneHolder.sceneCache.loadEntries(client.gameFlags, (byte) 0);
			CacheLoader.loadCacheIndexes(GraphicsContext.renderer, -1981426813);
			SessionUtil.setClientState(12, -615832088);
		}

		// Registers every archive that later stages read. The boolean flags differ per archive and
		// are passed through unchanged to ViewportFactory.registerModelView. The init-services,
		// start-services and verify stages dereference these fields, so this stage must run before
		// them.
		if (ParseException.stage == LoadStage.STAGE_REGISTER_CACHES) {
			NamedTimestamp.sharedPool = ViewportFactory.registerModelView(SkillType.SHARED_POOL, false, 1, false, true,
					-1564798103);
			DisplayConfig.pendingLoader = ViewportFactory.registerModelView(SkillType.PENDING_LOADER, false, 1, false,
					true, -1564798103);
			BufferMode.cache = ViewportFactory.registerModelView(SkillType.BUFFER_CACHE, false, 1, false, true,
					-1564798103);
			TextureFilter.sharedList = ViewportFactory.registerModelView(SkillType.TEXTURE_LIST, false, 1, false, true,
					-1564798103);
			ArrayWidget.fontHandle = ViewportFactory.registerModelView(SkillType.FONT_HANDLE, false, 1, true, true,
					-1564798103);
			CameraResetEffect.slotB = ViewportFactory.registerModelView(SkillType.SLOT_B, false, 1, true, true,
					-1564798103);
			FileGroupHolder.fileGroup = ViewportFactory.registerModelView(SkillType.FILE_GROUP, false, 1, true, true,
					-1564798103);
			TileDef.tileArchive = ViewportFactory.registerModelView(SkillType.TILES, true, 1, false, true,
					-1564798103);
			NullPanel.defaultFont = ViewportFactory.registerModelView(SkillType.DEFAULT_FONT, false, 1, false, true,
					-1564798103);
			StringPacketTask.sharedSource = ViewportFactory.registerModelView(SkillType.SHARED_SOURCE, true, 1, false,
					true, -1564798103);
			TileDef.huffmanSource = ViewportFactory.registerModelView(SkillType.HUFFMAN, false, 1, false, true,
					-1564798103);
			Platform.archive = ViewportFactory.registerModelView(SkillType.PLATFORM, false, 1, true, true,
					-1564798103);
			EffectHolder.archive = ViewportFactory.registerModelView(SkillType.EFFECTS, true, 1, false, false,
					-1564798103);
			ViewMode2.viewArchive = ViewportFactory.registerModelView(SkillType.VIEWS, true, 1, false, false,
					-1564798103);
			Handle.regionArchive = ViewportFactory.registerModelView(SkillType.REGIONS, false, 1, true, true,
					-1564798103);
			ComponentFactory5.widgetArchive = ViewportFactory.registerModelView(SkillType.WIDGETS, false, 1, true,
					true, -1564798103);
			ArchiveEntry.archive = ViewportFactory.registerModelView(SkillType.ENTRIES, false, 1, true, true,
					-1564798103);
			TitleDef.archive = ViewportFactory.registerModelView(SkillType.TITLES, false, 1, true, true, -1564798103);
			GraphicsStyle.archive = ViewportFactory.registerModelView(SkillType.STYLES, false, 1, true, true,
					-1564798103);
			CachedIndex.archive = ViewportFactory.registerModelView(SkillType.INDEXES, false, 1, true, true,
					-1564798103);
			ChatTrack.archive = ViewportFactory.registerModelView(SkillType.CHAT, false, 1, true, true, -1564798103);
			FeatureFlags.archive = ViewportFactory.registerModelView(SkillType.FEATURES, true, 1, false, false,
					-1564798103);
			Operation.archive = ViewportFactory.registerModelView(SkillType.OPERATIONS, true, 1, false, true,
					-1564798103);
			NamedRegistry.archive = ViewportFactory.registerModelView(SkillType.NAMES, false, 1, true, true,
					-1564798103);
			ResourceTask.archive = ViewportFactory.registerModelView(SkillType.RESOURCES, false, 1, true, true,
					-1564798103);
			LoadStage.archive = ViewportFactory.registerModelView(SkillType.DISPATCH, true, 1, true, true,
					-1564798103);
			MarkupSet.archive = ViewportFactory.registerModelView(SkillType.MARKUP, false, 1, true, true,
					-1564798103);
			WidgetState.archive = ViewportFactory.registerModelView(SkillType.WIDGET_STATES, false, 1, true, true,
					-1564798103);
			ErrorWrapper.archive = ViewportFactory.registerModelView(SkillType.WRAPPER, true, 1, false, true,
					-1564798103);
			Layout.archive = ViewportFactory.registerModelView(SkillType.LAYOUT, true, 1, false, true, -1564798103);
			Cache2.archive = ViewportFactory.registerModelView(SkillType.SECONDARY_CACHE, true, 1, true, true,
					-1564798103);
		}

		if (ParseException.stage == LoadStage.STAGE_CONFIGURE) {
			int sum = 0;
			int count = 0;

			// Averages the progress of every non-null static model slot. With no slots the sum
			// stays 0, which still counts as incomplete.
			for (int i = 0; i < ModelSlot.staticModels.length; i++) {
				if (null != ModelSlot.staticModels[i]) {
					sum += ModelSlot.staticModels[i].getProgress(-1492164262);
					count++;
				}
			}

			if (count > 0) {
				sum /= count;
			}

			if (sum != 100) {
				// progress is reported relative to the first value seen in this stage
				if (-1062550247 * baseProgress < 0) {
					baseProgress = sum * 1324402473;
				}

				// Progress is scaled so this stage starts at 0 however far loading had already
				// got. For example, a baseline of 40 and a current average of 70 report (70 - 40)
				// * 100 / (100 - 40) = 50.
				return (sum - baseProgress * -1062550247) * 100 / (100 - baseProgress * -1062550247);
			}

			// At 100 percent the config values are applied and the SceneCache is rebuilt over the
			// shared pool, replacing the create-session one.
			Preferences.applyConfigValues(DisplayConfig.currentLoader, -1012175494);
			SceneHolder.sceneCache = new SceneCache(GraphicsContext.renderer, NamedTimestamp.sharedPool,
					DefinitionLoader.defaultSink, ContainerLookup.get((byte) -59));
		}

		if (LoadStage.STAGE_DECODE_DATA == ParseException.stage) {
			// Returns 0 until the dispatch entry's bytes are available. It then creates and
			// initialises the world handle, decodes and dispatches the data, and sets client state
			// 15.
			byte[] data = ComponentKind.source.loadBytes(WorldLoader2.dispatchEntry.fileId * 419074005, -2083829980);
			if (data == null) {
				return 0;
			}

			Platform.worldHandle = new OuterContext();
			Platform.worldHandle.init(50, 7340032, -2109613424);
			ReaderDecode.readAndDispatch(data, -1677592376);
			SessionUtil.setClientState(15, -1653271907);
		}

		// The null check means repeated calls in this stage build and register the ResourceGroup
		// only once.
		if (ParseException.stage == LoadStage.STAGE_ATTACH_MODEL && null == ResourceGroupHolder.group) {
			ResourceGroupHolder.group = new ResourceGroup(Layout.archive);
			DefinitionLoader.setHandler(ResourceGroupHolder.group, (byte) 53);
		}

		if (ParseException.stage == LoadStage.STAGE_INIT_STORES) {
			// Below 100, Factory.checkProgress's own value is reported unchanged and nothing else
			// runs.
			int result = Factory.checkProgress(-177921259);
			if (result < 100) {
				return result;
			}

			TextAlignment.parseConfig(ComponentKind.source.loadBytes(419074005 * WorldLoader2.configEntry.fileId,
					-1383000927), 1491946276);
			MonitorLocks.firstOption = DisplayConfig.currentLoader.firstOption;
			PlayerSync2.secondOption = DisplayConfig.currentLoader.secondOption;
			PlayerSync.thirdOption = DisplayConfig.currentLoader.thirdOption;
			MonitorLocks.fourthOption = DisplayConfig.currentLoader.fourthOption;

			// The world id and flags are copied to the client only when both read as something
			// other than -1.
			if (1384617285 * DisplayConfig.currentLoader.worldId != -1
					&& -1 != 645843831 * DisplayConfig.currentLoader.worldFlags) {
				client.worldId = DisplayConfig.currentLoader.worldId * 594691417;
				client.worldFlags = -2102808701 * DisplayConfig.currentLoader.worldFlags;
			}

			Format.activeFrame = new ScreenOffset(ComponentKind.source);
			PlatformNames.sharedCache = new Handle(ComponentKind.source);
			StringOption.fontStore = new WidgetDefinition(ComponentKind.source);
			ValueKind.sharedCache = new SceneConfig2(ComponentKind.source);
			MapRenderer.colorSettings = new LayoutDefinition(ComponentKind.source);
		}

		if (ParseException.stage == LoadStage.STAGE_INIT_SERVICES) {
			// Returns 99 until the configured default font has loaded, so the bar shows almost
			// done but the stage does not advance. A font id of -1 skips the wait.
			if (-1 != -1410295045 * DisplayConfig.currentLoader.defaultFontId
					&& !NullPanel.defaultFont.isLoaded(-1410295045 * DisplayConfig.currentLoader.defaultFontId, 0,
							-426651172)) {
				return 99;
			}

			CommandDispatcher.dispatcher = new Dispatcher2(LoadStage.archive);
			ScriptOps10.collisionChecker = new CollisionChecker(StringPacketTask.sharedSource);
			SyncScheduler.sessionHandler = new SessionHandler(client.gameInfo, Constants.ARCHIVE_ID,
					ArrayWidget.fontHandle);
			StaticOps.loadingScreen = new LoadingScreen(client.gameInfo, Constants.ARCHIVE_ID, ArrayWidget.fontHandle);
			ConfigState.textWidget = new TextWidget(client.gameInfo, Constants.ARCHIVE_ID, ArrayWidget.fontHandle,
					NamedTimestamp.sharedPool);
			SpriteButton.nodeCache = new NodeCache(client.gameInfo, Constants.ARCHIVE_ID, ArrayWidget.fontHandle,
					KeyHolder.largeCacheKey, 64, new ClassInstanceFactory(PooledNode.class));
			OverlayPanel.nodeCache = new NodeCache(client.gameInfo, Constants.ARCHIVE_ID, ArrayWidget.fontHandle,
					KeyHolder.smallCacheKey, 16, new ClassInstanceFactory(GroupDecoder.class));
			ComponentRegistry.widgetCache = new WidgetCache(client.gameInfo, Constants.ARCHIVE_ID,
					ComponentFactory5.widgetArchive);
			AudioFormat.driverCheck = new AudioDriverCheck(client.gameInfo, Constants.ARCHIVE_ID,
					ArrayWidget.fontHandle);
			TextureHolder.textureLoader = new TextureLoader(client.gameInfo, Constants.ARCHIVE_ID,
					ArrayWidget.fontHandle);
			KeyHolder2.statusWidget = new StatusWidget(client.gameInfo, Constants.ARCHIVE_ID, ArrayWidget.fontHandle,
					NamedTimestamp.sharedPool);
			OpcodeTables.referenceCache = new ReferenceCache(client.gameInfo, Constants.ARCHIVE_ID,
					ArrayWidget.fontHandle, NamedTimestamp.sharedPool);
			MessageType.requestWidget = new RequestWidget(client.gameInfo, Constants.ARCHIVE_ID,
					ArrayWidget.fontHandle, NullPanel.defaultFont);
			StateSource.profileStore = new ProfileStore(client.gameInfo, Constants.ARCHIVE_ID, ArrayWidget.fontHandle);
			ItemTable.screenBuffer = new ScreenBuffer(client.gameInfo, Constants.ARCHIVE_ID, ArrayWidget.fontHandle);
			RegionCache.registry = new ClientRegistry(client.gameInfo, Constants.ARCHIVE_ID, true,
					Handle.regionArchive, NullPanel.defaultFont);
			// One ClientRegistry is registered with the game state, and a second, separately built
			// one over the same archive and font is added to Cursor.registry.
			client.gameState.register(RegionCache.registry, 1578330324);
			Cursor.registry.add(new ClientRegistry(client.gameInfo, Constants.ARCHIVE_ID, true, Handle.regionArchive,
					NullPanel.defaultFont), 2074159252);
			ArrayWidgetHolder.arrayWidget = new ArrayWidget(client.gameInfo, Constants.ARCHIVE_ID,
					ArrayWidget.fontHandle, NamedTimestamp.sharedPool);
			ComponentStyle.textArrayWidget = new TextArrayWidget(client.gameInfo, Constants.ARCHIVE_ID,
					ArrayWidget.fontHandle, NamedTimestamp.sharedPool);
			GameTime.widgetCache = new WidgetCache2(client.gameInfo, Constants.ARCHIVE_ID, true, ArchiveEntry.archive,
					NullPanel.defaultFont);
			NamedRegistry.objects = new ModelSprite(client.gameInfo, Constants.ARCHIVE_ID, true,
					SyncScheduler.sessionHandler, TitleDef.archive, NullPanel.defaultFont);
			ComponentFactory5.profileStore = new ProfileStore2(client.gameInfo, Constants.ARCHIVE_ID,
					ArrayWidget.fontHandle, true);
			VarpSender.friendList = new FriendList(client.gameInfo, Constants.ARCHIVE_ID, ArrayWidget.fontHandle);
			Registry2.indexedStore = new IndexedStore(client.gameInfo, Constants.ARCHIVE_ID, GraphicsStyle.archive,
					DisplayConfig.pendingLoader, BufferMode.cache, TextureFilter.sharedList, VarpSender.friendList);
			SpriteHolder.spriteDefinitions = new SpriteDefinition(client.gameInfo, Constants.ARCHIVE_ID,
					ArrayWidget.fontHandle);
			Handle.archiveLoader = new ArchiveLoader2(client.gameInfo, Constants.ARCHIVE_ID, ArrayWidget.fontHandle);
			GameTime.modelSlotWidget = new ModelSlotWidget(client.gameInfo, Constants.ARCHIVE_ID, CachedIndex.archive,
					NullPanel.defaultFont);
			UpdateTask.menuWidget = new MenuWidget(client.gameInfo, Constants.ARCHIVE_ID, ChatTrack.archive, true);
			ModelSource.cache = new ResourceCache(client.gameInfo, CacheType.MODEL, Constants.ARCHIVE_ID,
					ArrayWidget.fontHandle);
			Clock2.cachedIndex = new CachedIndex(client.gameInfo, CacheType.INDEX, Constants.ARCHIVE_ID,
					ArrayWidget.fontHandle);
			ResourceGroup.cache = new ResourceCache(client.gameInfo, CacheType.GROUP, Constants.ARCHIVE_ID,
					ArrayWidget.fontHandle);
			LinkNode.cache = new ResourceCache(client.gameInfo, CacheType.LINK, Constants.ARCHIVE_ID,
					ArrayWidget.fontHandle);
			ResourceManager.cache = new ResourceCache(client.gameInfo, CacheType.RESOURCE, Constants.ARCHIVE_ID,
					ArrayWidget.fontHandle);
			SceneRenderer.cache = new ResourceCache(client.gameInfo, CacheType.SCENE, Constants.ARCHIVE_ID,
					ArrayWidget.fontHandle);
			LayoutDefinition.cache = new ResourceCache(client.gameInfo, CacheType.LAYOUT, Constants.ARCHIVE_ID,
					ArrayWidget.fontHandle);
			// Construction order follows dependencies. The merged page source needs all seven
			// caches above, CollisionSet needs that merged source, and MenuAction2 below needs
			// both Clock2.cachedIndex and ClientUtil.collisionSet plus the size from
			// PlatformNames.sharedCache, built in the init-stores stage.
			ConsoleCommandTask.mergedSource = TextUtil.merge(new PageSource[] { ModelSource.cache, Clock2.cachedIndex,
					ResourceGroup.cache, LinkNode.cache, ResourceManager.cache, SceneRenderer.cache,
					LayoutDefinition.cache }, 1907439878);
			ClientUtil.collisionSet = new CollisionSet(client.gameInfo, Constants.ARCHIVE_ID, ArrayWidget.fontHandle,
					ConsoleCommandTask.mergedSource);
			FontBase.chatSender = new ChatSenderAlt();
			ModelSlot.setup(FileGroupHolder.fileGroup, NullPanel.defaultFont, NamedTimestamp.sharedPool,
					DefinitionLoader.defaultSink, -1562269719);
			ClientHost.definitionRegistry = new NamedRegistry(WidgetState.archive);
			WidgetDefinition.archiveCache = new ArchiveCache(MarkupSet.archive);
			KeyHolder.definitionLoader = new DefinitionLoader2(MarkupSet.archive);
			DataTables.artLoader = new ArtLoader(Constants.ARCHIVE_ID, NamedRegistry.archive, ResourceTask.archive);
			MessageHolder.messageType = new MessageType(Constants.ARCHIVE_ID, NamedRegistry.archive,
					ResourceTask.archive, new ActionRunner());
			SceneRenderer.menuAction = new MenuAction2(Clock2.cachedIndex, ClientUtil.collisionSet,
					PlatformNames.sharedCache.sizeOf(-893367601));
			ComponentFactory.init(1827132734);
			NodeIterator2.attach(Registry2.indexedStore, 926736090);
			DefinitionLinker.link(KeyHolder.definitionLoader, WidgetDefinition.archiveCache, (byte) 124);
			ScriptOps7.install(NullPanel.defaultFont, CommandDispatcher.dispatcher, ScriptOps10.collisionChecker,
					-1403412056);
			// The script stack is built from the entry named "huffman" in TileDef.huffmanSource,
			// which the register-caches stage must already have set.
			OpcodeTable.install(new ScriptStack(TileDef.huffmanSource.loadNamed("huffman", "", 532098709)),
					1238686363);
			TaskManager.queue = ActionQueue.create(1842559651);
			ComponentType.loaderState = new LoaderState(true);
		}

		if (LoadStage.STAGE_WAIT == ParseException.stage) {
			int loaded = ProgressCount.count(NamedTimestamp.sharedPool, 1650859759)
					+ SceneHolder.sceneCache.countEntries(true, (byte) 78);
			int required = ModeSlot.total(2116482945) + SceneHolder.sceneCache.getSlotCount(-1882168896);
			// Reports loaded entries as a share of the required total. For example, 30 of 120
			// gives 25, and equal counts fall through as done.
			if (loaded < required) {
				return loaded * 100 / required;
			}
		}

		if (LoadStage.STAGE_MAP_INIT == ParseException.stage) {
			// The menu action is passed twice, for two separate parameters of
			// MapRenderer.initialize.
			MapRenderer.initialize(FeatureFlags.archive, Operation.archive, AudioFormat.driverCheck,
					TextureHolder.textureLoader, client.gameState.getCurrent(-244083530), ArrayWidgetHolder.arrayWidget,
					ComponentStyle.textArrayWidget, SceneRenderer.menuAction, SceneRenderer.menuAction);
		}

		// Resets four archives, the tile archive with a first flag of false and the others with
		// true, and then marks startup as done.
		if (ParseException.stage == LoadStage.STAGE_START_SERVICES) {
			UiManager.nameSource = new NameSource(ModelSource.cache);
			ComponentType.prepare(-714268744);
			SceneState.enumValue = EnumIdUtil.create((byte) 11);
			TileDef.tileArchive.reset(false, true, -453045129);
			NamedTimestamp.sharedPool.reset(true, true, -576507733);
			DefinitionLoader.defaultSink.reset(true, true, 1942653872);
			TileDef.huffmanSource.reset(true, true, 57876645);
			client.startupDone = true;
		}

		// Applies only when the config names a group other than -1. The method returns 0 until the
		// group loads and every type-5 component with a resource id has that resource in the
		// shared pool. The loop checks all components rather than stopping at the first missing
		// one.
		if (ParseException.stage == LoadStage.STAGE_VERIFY_ASSETS
				&& DisplayConfig.currentLoader.groupId * 821855249 != -1) {
			if (!ResourceLoader2.loadGroup(DisplayConfig.currentLoader.groupId * 821855249, null, 2098759768)) {
				return 0;
			}

			int ok = 1;
			for (int i = 0; i < ComponentGroups.groups[DisplayConfig.currentLoader.groupId * 821855249].components.length; i++) {
				ComponentState state = ComponentGroups.groups[DisplayConfig.currentLoader.groupId * 821855249].components[i];
				if (state.type * 657656837 == 5 && -1584452147 * state.resourceId != -1
						&& !NamedTimestamp.sharedPool.isLoaded(-1584452147 * state.resourceId, 0, -176135039)) {
					ok = 0;
				}
			}

			if (ok == 0) {
				return 0;
			}
		}

		if (ParseException.stage == LoadStage.STAGE_RELOAD) {
			ReloadHandler.reload(true, 1776501390);
		}

		if (ParseException.stage == LoadStage.STAGE_TEARDOWN) {
			// Stops the worker and blocks until its thread ends. If interrupted, it returns 0 and
			// the whole teardown repeats on the next call, calling stop again. worker and
			// FaceGroup.thread must both be non-null here.
			worker.stop(-913822458);

			try {
				FaceGroup.thread.join();
			} catch (InterruptedException e) {
				return 0;
			}

			// Drops the state used only while loading: the worker, its thread, the session store,
			// the sprites archive, the variant table and the track buffers. The three loading-only
			// archive kinds are also removed from the open set.
			worker = null;
			FaceGroup.thread = null;
			sessionStore = null;
			ComponentFilter.sprites = null;
			indexLoader = null;
			EmptyInputStream.buffers = null;
			Coordinates.openArchives.remove(SkillType.SPRITES);
			Coordinates.openArchives.remove(SkillType.DEFAULT_STORE);
			Coordinates.openArchives.remove(SkillType.ALTERNATE_STORE);
			Lookup.reset(1262670670);
			// Records whether loadFlag was already 1 before it is forced to 1, which separates a
			// first completed load from later ones.
			client.alreadyLoggedIn = Globals.settings.loadFlag.getValue((byte) 122) == 1;
			Globals.settings.setValue(Globals.settings.loadFlag, 1, -1579507092);

			// When the flag was already set, the level setting is forced to 0. Otherwise it is
			// forced to 0 only if the setting is active and the loader capacity reads between 1
			// and 511.
			if (client.alreadyLoggedIn) {
				Globals.settings.setValue(Globals.settings.levelSetting, 0, -1188917822);
			} else if (Globals.settings.levelSetting.active && 1013780397 * ComponentType.loaderState.capacity < 512
					&& 0 != ComponentType.loaderState.capacity * 1013780397) {
				Globals.settings.setValue(Globals.settings.levelSetting, 0, -1741820416);
			}

			SpriteBatchShader.preloadSpriteData((byte) -46);

			// With the flag already set, event 0 is fired, and FLAG_SET is decoded unless the
			// tutorial was skipped. Otherwise the level value is fired, and LEVEL_ZERO is decoded
			// when that value is 0.
			if (client.alreadyLoggedIn) {
				ConnectionHandler.fireEvent(0, false, (byte) 30);
				if (!client.skipTutorial) {
					EntityTable.decodeStreamed(LoadEvent.FLAG_SET, 2095761389);
				}
			} else {
				ConnectionHandler.fireEvent(Globals.settings.levelSetting.getLevelValue((short) -29790), false,
						(byte) -12);
				if (Globals.settings.levelSetting.getLevelValue((short) 1516) == 0) {
					EntityTable.decodeStreamed(LoadEvent.LEVEL_ZERO, 2095761389);
				}
			}

			RenderSource.requestLoad(Globals.settings.requestSetting.currentValue(-1452912033), -1, -1, false,
					-181227741);
			SceneHolder.sceneCache.loadEntries(client.gameFlags, (byte) 0);
			CacheLoader.loadCacheIndexes(GraphicsContext.renderer, -2083968307);
			SceneModelLoader.loadSceneModels(GraphicsContext.renderer, NamedTimestamp.sharedPool, 1954616864);
		}

		// Once the current stage's own work is complete, the percent comes from
		// ProgressLookup.poll.
		return ProgressLookup.poll((byte) 3);
	}

	/**
	 * Does the same stage-by-stage work, with the same early returns and percent rules, as
	 * runStageTransition. Each stage block mirrors the one there, so any change to a stage's
	 * behaviour applies to both.
	 */
	static int runStageTransitionAlt() {
		if (Globals.settings.loadFlag.getValue((byte) 91) == 0) {
			for (int i = 0; i < 602962161 * client.playerCount; i++) {
				if (client.players[i].getKeyChar((byte) -26) == 's'
						|| client.players[i].getKeyChar((byte) 82) == 'S') {
					Globals.settings.setValue(Globals.settings.loadFlag, 1, -1247488964);
					client.skipTutorial = true;
					EntityTable.decodeStreamed(LoadEvent.KEY_OVERRIDE, 2095761389);
					break;
				}
			}
		}

		// The renderer is built once, and the method returns 0 until its index loads, before the
		// four early archives are registered.
		if (ParseException.stage == LoadStage.STAGE_PREPARE) {
			if (RenderSource.renderer == null) {
				RenderSource.renderer = new IndexCache2(Pool.pool, ModelStore.store, AudioSettingsAlt.defaultIcon,
						RsaKeys.rsaExponent, RsaKeys.rsaModulus);
			}

			if (!RenderSource.renderer.loadIndex(-1468277970)) {
				return 0;
			}

			Format.loadWorld(0, null, true, 1071115151);
			Factory.useAlt = !ArchiveKind.isAvailable(305619305);
			sessionStore = ViewportFactory.registerModelView(
					Factory.useAlt ? SkillType.ALTERNATE_STORE : SkillType.DEFAULT_STORE, false, 1, true, true,
					-1564798103);
			ComponentFilter.sprites = ViewportFactory.registerModelView(SkillType.SPRITES, false, 1, true, true,
					-1564798103);
			DefinitionLoader.defaultSink = ViewportFactory.registerModelView(SkillType.DEFAULT_SINK, false, 1, true,
					true, -1564798103);
			ComponentKind.source = ViewportFactory.registerModelView(SkillType.SOURCE, true, 1, true, true,
					-1564798103);
		}

		if (ParseException.stage == LoadStage.STAGE_LOAD_CONFIG) {
			boolean hasA = ComponentFilter.sprites.isReady((byte) -75);
			boolean hasB = ComponentKind.source.isReady((byte) 10);

			int total = ModelSlot.staticModels[SkillType.SPRITES.getId((byte) 2)].getProgress(-1377044645)
					+ ModelSlot.staticModels[Factory.useAlt ? SkillType.ALTERNATE_STORE.getId((byte) 61)
							: SkillType.DEFAULT_STORE.getId((byte) 30)].getProgress(-1907260305)
					+ ModelSlot.staticModels[SkillType.DEFAULT_SINK.getId((byte) -116)].getProgress(-731163028)
					+ (hasB ? 100 : ComponentKind.source.getProgressValue((byte) 8))
					+ (hasA ? 100 : ComponentFilter.sprites.getProgressValue((byte) 8));

			// The sum of five progress sources must reach exactly 500. Before that the average is
			// returned, so 400 reports 80.
			if (total != 500) {
				return total / 5;
			}

			DisplayConfig.currentLoader = new Config3(ComponentKind.source);
			WidgetTreeUpdater.applyDimensions(DisplayConfig.currentLoader, 825561628);
			int variantId = Globals.settings.variantSetting.currentValue(575934795);
			indexLoader = new VariantTable(client.gameInfo, Constants.ARCHIVE_ID, ComponentFilter.sprites);
			WorldLoader[] variants = indexLoader.getShuffledVariantsChecked(variantId, 1218465556);
			if (0 == variants.length) {
				variants = indexLoader.getShuffledVariantsChecked(0, -1037548509);
			}

			ComponentFactory5 factory = new ComponentFactory5(sessionStore, DefinitionLoader.defaultSink);

			if (variants.length > 0) {
				EmptyInputStream.buffers = new PlaybackTrack[variants.length];
				for (int i = 0; i < EmptyInputStream.buffers.length; i++) {
					EmptyInputStream.buffers[i] = new UpdateFlags(
							indexLoader.loadDefinition(1766654831 * variants[i].originX, -472402569),
							variants[i].originY * 2004812369, -1584268637 * variants[i].originZ, factory);
				}
			}
		}

		if (ParseException.stage == LoadStage.STAGE_CREATE_SESSION) {
			SceneHolder.sceneCache = new SceneCache(GraphicsContext.renderer, sessionStore,
					DefinitionLoader.defaultSink, ContainerLookup.get((byte) -126));
		}

		if (ParseException.stage == LoadStage.STAGE_CHECK_PROGRESS) {
			int count = SceneHolder.sceneCache.getCount((byte) 8);
			int slots = SceneHolder.sceneCache.getSlotCount(2012028249);
			if (count < slots) {
				return 100 * count / slots;
			}
		}

		if (LoadStage.STAGE_FINISH_CHECK == ParseException.stage) {
			if (EmptyInputStream.buffers != null && EmptyInputStream.buffers.length > 0) {
				// Checks the first track's progress, and also the second's when there is more than
				// one track and indexLoader.hasKey is true, before the scene entries load.
				if (EmptyInputStream.buffers[0].getProgress((byte) -5) < 100) {
					return 0;
				}

				if (EmptyInputStream.buffers.length > 1 && indexLoader.hasKey((byte) -67)
						&& EmptyInputStream.buffers[1].getProgress((byte) -53) < 100) {
					return 0;
				}
			}

			SceneHolder.sceneCache.loadEntries(client.gameFlags, (byte) 0);
			CacheLoader.loadCacheIndexes(GraphicsContext.renderer, -2000545975);
			SessionUtil.setClientState(12, -1306667565);
		}

		if (ParseException.stage == LoadStage.STAGE_REGISTER_CACHES) {
			NamedTimestamp.sharedPool = ViewportFactory.registerModelView(SkillType.SHARED_POOL, false, 1, false, true,
					-1564798103);
			DisplayConfig.pendingLoader = ViewportFactory.registerModelView(SkillType.PENDING_LOADER, false, 1, false,
					true, -1564798103);
			BufferMode.cache = ViewportFactory.registerModelView(SkillType.BUFFER_CACHE, false, 1, false, true,
					-1564798103);
			TextureFilter.sharedList = ViewportFactory.registerModelView(SkillType.TEXTURE_LIST, false, 1, false, true,
					-1564798103);
			ArrayWidget.fontHandle = ViewportFactory.registerModelView(SkillType.FONT_HANDLE, false, 1, true, true,
					-1564798103);
			CameraResetEffect.slotB = ViewportFactory.registerModelView(SkillType.SLOT_B, false, 1, true, true,
					-1564798103);
			FileGroupHolder.fileGroup = ViewportFactory.registerModelView(SkillType.FILE_GROUP, false, 1, true, true,
					-1564798103);
			TileDef.tileArchive = ViewportFactory.registerModelView(SkillType.TILES, true, 1, false, true,
					-1564798103);
			NullPanel.defaultFont = ViewportFactory.registerModelView(SkillType.DEFAULT_FONT, false, 1, false, true,
					-1564798103);
			StringPacketTask.sharedSource = ViewportFactory.registerModelView(SkillType.SHARED_SOURCE, true, 1, false,
					true, -1564798103);
			TileDef.huffmanSource = ViewportFactory.registerModelView(SkillType.HUFFMAN, false, 1, false, true,
					-1564798103);
			Platform.archive = ViewportFactory.registerModelView(SkillType.PLATFORM, false, 1, true, true,
					-1564798103);
			EffectHolder.archive = ViewportFactory.registerModelView(SkillType.EFFECTS, true, 1, false, false,
					-1564798103);
			ViewMode2.viewArchive = ViewportFactory.registerModelView(SkillType.VIEWS, true, 1, false, false,
					-1564798103);
			Handle.regionArchive = ViewportFactory.registerModelView(SkillType.REGIONS, false, 1, true, true,
					-1564798103);
			ComponentFactory5.widgetArchive = ViewportFactory.registerModelView(SkillType.WIDGETS, false, 1, true,
					true, -1564798103);
			ArchiveEntry.archive = ViewportFactory.registerModelView(SkillType.ENTRIES, false, 1, true, true,
					-1564798103);
			TitleDef.archive = ViewportFactory.registerModelView(SkillType.TITLES, false, 1, true, true, -1564798103);
			GraphicsStyle.archive = ViewportFactory.registerModelView(SkillType.STYLES, false, 1, true, true,
					-1564798103);
			CachedIndex.archive = ViewportFactory.registerModelView(SkillType.INDEXES, false, 1, true, true,
					-1564798103);
			ChatTrack.archive = ViewportFactory.registerModelView(SkillType.CHAT, false, 1, true, true, -1564798103);
			FeatureFlags.archive = ViewportFactory.registerModelView(SkillType.FEATURES, true, 1, false, false,
					-1564798103);
			Operation.archive = ViewportFactory.registerModelView(SkillType.OPERATIONS, true, 1, false, true,
					-1564798103);
			NamedRegistry.archive = ViewportFactory.registerModelView(SkillType.NAMES, false, 1, true, true,
					-1564798103);
			ResourceTask.archive = ViewportFactory.registerModelView(SkillType.RESOURCES, false, 1, true, true,
					-1564798103);
			LoadStage.archive = ViewportFactory.registerModelView(SkillType.DISPATCH, true, 1, true, true,
					-1564798103);
			MarkupSet.archive = ViewportFactory.registerModelView(SkillType.MARKUP, false, 1, true, true,
					-1564798103);
			WidgetState.archive = ViewportFactory.registerModelView(SkillType.WIDGET_STATES, false, 1, true, true,
					-1564798103);
			ErrorWrapper.archive = ViewportFactory.registerModelView(SkillType.WRAPPER, true, 1, false, true,
					-1564798103);
			Layout.archive = ViewportFactory.registerModelView(SkillType.LAYOUT, true, 1, false, true, -1564798103);
			Cache2.archive = ViewportFactory.registerModelView(SkillType.SECONDARY_CACHE, true, 1, true, true,
					-1564798103);
		}

		if (ParseException.stage == LoadStage.STAGE_CONFIGURE) {
			int sum = 0;
			int count = 0;

			for (int i = 0; i < ModelSlot.staticModels.length; i++) {
				if (null != ModelSlot.staticModels[i]) {
					sum += ModelSlot.staticModels[i].getProgress(-1790945594);
					count++;
				}
			}

			if (count > 0) {
				sum /= count;
			}

			// The first incomplete average seen in this stage becomes the baseline, and later
			// progress is measured from it. A baseline of 20 and an average of 60 report 50.
			if (sum != 100) {
				if (-1062550247 * baseProgress < 0) {
					baseProgress = sum * 1324402473;
				}

				return (sum - baseProgress * -1062550247) * 100 / (100 - baseProgress * -1062550247);
			}

			Preferences.applyConfigValues(DisplayConfig.currentLoader, -1012175494);
			SceneHolder.sceneCache = new SceneCache(GraphicsContext.renderer, NamedTimestamp.sharedPool,
					DefinitionLoader.defaultSink, ContainerLookup.get((byte) -63));
		}

		if (LoadStage.STAGE_DECODE_DATA == ParseException.stage) {
			byte[] data = ComponentKind.source.loadBytes(WorldLoader2.dispatchEntry.fileId * 419074005, -1491319714);
			// Null data means the dispatch entry is not available yet, so the stage reports 0 and
			// is retried.
			if (data == null) {
				return 0;
			}

			Platform.worldHandle = new OuterContext();
			Platform.worldHandle.init(50, 7340032, -2050755690);
			ReaderDecode.readAndDispatch(data, -1677592376);
			SessionUtil.setClientState(15, -1058741017);
		}

		if (ParseException.stage == LoadStage.STAGE_ATTACH_MODEL && null == ResourceGroupHolder.group) {
			ResourceGroupHolder.group = new ResourceGroup(Layout.archive);
			DefinitionLoader.setHandler(ResourceGroupHolder.group, (byte) 22);
		}

		if (ParseException.stage == LoadStage.STAGE_INIT_STORES) {
			int result = Factory.checkProgress(-177921259);
			if (result < 100) {
				return result;
			}

			TextAlignment.parseConfig(ComponentKind.source.loadBytes(419074005 * WorldLoader2.configEntry.fileId,
					-51109739), 1626255227);
			MonitorLocks.firstOption = DisplayConfig.currentLoader.firstOption;
			PlayerSync2.secondOption = DisplayConfig.currentLoader.secondOption;
			PlayerSync.thirdOption = DisplayConfig.currentLoader.thirdOption;
			MonitorLocks.fourthOption = DisplayConfig.currentLoader.fourthOption;

			if (1384617285 * DisplayConfig.currentLoader.worldId != -1
					&& -1 != 645843831 * DisplayConfig.currentLoader.worldFlags) {
				client.worldId = DisplayConfig.currentLoader.worldId * 594691417;
				client.worldFlags = -2102808701 * DisplayConfig.currentLoader.worldFlags;
			}

			Format.activeFrame = new ScreenOffset(ComponentKind.source);
			PlatformNames.sharedCache = new Handle(ComponentKind.source);
			StringOption.fontStore = new WidgetDefinition(ComponentKind.source);
			ValueKind.sharedCache = new SceneConfig2(ComponentKind.source);
			MapRenderer.colorSettings = new LayoutDefinition(ComponentKind.source);
		}

		if (ParseException.stage == LoadStage.STAGE_INIT_SERVICES) {
			// The stage waits at 99 until the configured default font is loaded, unless the id is
			// -1.
			if (-1 != -1410295045 * DisplayConfig.currentLoader.defaultFontId
					&& !NullPanel.defaultFont.isLoaded(-1410295045 * DisplayConfig.currentLoader.defaultFontId, 0,
							819417251)) {
				return 99;
			}

			CommandDispatcher.dispatcher = new Dispatcher2(LoadStage.archive);
			ScriptOps10.collisionChecker = new CollisionChecker(StringPacketTask.sharedSource);
			SyncScheduler.sessionHandler = new SessionHandler(client.gameInfo, Constants.ARCHIVE_ID,
					ArrayWidget.fontHandle);
			StaticOps.loadingScreen = new LoadingScreen(client.gameInfo, Constants.ARCHIVE_ID, ArrayWidget.fontHandle);
			ConfigState.textWidget = new TextWidget(client.gameInfo, Constants.ARCHIVE_ID, ArrayWidget.fontHandle,
					NamedTimestamp.sharedPool);
			SpriteButton.nodeCache = new NodeCache(client.gameInfo, Constants.ARCHIVE_ID, ArrayWidget.fontHandle,
					KeyHolder.largeCacheKey, 64, new ClassInstanceFactory(PooledNode.class));
			OverlayPanel.nodeCache = new NodeCache(client.gameInfo, Constants.ARCHIVE_ID, ArrayWidget.fontHandle,
					KeyHolder.smallCacheKey, 16, new ClassInstanceFactory(GroupDecoder.class));
			ComponentRegistry.widgetCache = new WidgetCache(client.gameInfo, Constants.ARCHIVE_ID,
					ComponentFactory5.widgetArchive);
			AudioFormat.driverCheck = new AudioDriverCheck(client.gameInfo, Constants.ARCHIVE_ID,
					ArrayWidget.fontHandle);
			TextureHolder.textureLoader = new TextureLoader(client.gameInfo, Constants.ARCHIVE_ID,
					ArrayWidget.fontHandle);
			KeyHolder2.statusWidget = new StatusWidget(client.gameInfo, Constants.ARCHIVE_ID, ArrayWidget.fontHandle,
					NamedTimestamp.sharedPool);
			OpcodeTables.referenceCache = new ReferenceCache(client.gameInfo, Constants.ARCHIVE_ID,
					ArrayWidget.fontHandle, NamedTimestamp.sharedPool);
			MessageType.requestWidget = new RequestWidget(client.gameInfo, Constants.ARCHIVE_ID,
					ArrayWidget.fontHandle, NullPanel.defaultFont);
			StateSource.profileStore = new ProfileStore(client.gameInfo, Constants.ARCHIVE_ID, ArrayWidget.fontHandle);
			ItemTable.screenBuffer = new ScreenBuffer(client.gameInfo, Constants.ARCHIVE_ID, ArrayWidget.fontHandle);
			RegionCache.registry = new ClientRegistry(client.gameInfo, Constants.ARCHIVE_ID, true,
					Handle.regionArchive, NullPanel.defaultFont);
			client.gameState.register(RegionCache.registry, 2018162556);
			Cursor.registry.add(new ClientRegistry(client.gameInfo, Constants.ARCHIVE_ID, true, Handle.regionArchive,
					NullPanel.defaultFont), 1954211231);
			ArrayWidgetHolder.arrayWidget = new ArrayWidget(client.gameInfo, Constants.ARCHIVE_ID,
					ArrayWidget.fontHandle, NamedTimestamp.sharedPool);
			ComponentStyle.textArrayWidget = new TextArrayWidget(client.gameInfo, Constants.ARCHIVE_ID,
					ArrayWidget.fontHandle, NamedTimestamp.sharedPool);
			GameTime.widgetCache = new WidgetCache2(client.gameInfo, Constants.ARCHIVE_ID, true, ArchiveEntry.archive,
					NullPanel.defaultFont);
			NamedRegistry.objects = new ModelSprite(client.gameInfo, Constants.ARCHIVE_ID, true,
					SyncScheduler.sessionHandler, TitleDef.archive, NullPanel.defaultFont);
			ComponentFactory5.profileStore = new ProfileStore2(client.gameInfo, Constants.ARCHIVE_ID,
					ArrayWidget.fontHandle, true);
			VarpSender.friendList = new FriendList(client.gameInfo, Constants.ARCHIVE_ID, ArrayWidget.fontHandle);
			Registry2.indexedStore = new IndexedStore(client.gameInfo, Constants.ARCHIVE_ID, GraphicsStyle.archive,
					DisplayConfig.pendingLoader, BufferMode.cache, TextureFilter.sharedList, VarpSender.friendList);
			SpriteHolder.spriteDefinitions = new SpriteDefinition(client.gameInfo, Constants.ARCHIVE_ID,
					ArrayWidget.fontHandle);
			Handle.archiveLoader = new ArchiveLoader2(client.gameInfo, Constants.ARCHIVE_ID, ArrayWidget.fontHandle);
			GameTime.modelSlotWidget = new ModelSlotWidget(client.gameInfo, Constants.ARCHIVE_ID, CachedIndex.archive,
					NullPanel.defaultFont);
			UpdateTask.menuWidget = new MenuWidget(client.gameInfo, Constants.ARCHIVE_ID, ChatTrack.archive, true);
			ModelSource.cache = new ResourceCache(client.gameInfo, CacheType.MODEL, Constants.ARCHIVE_ID,
					ArrayWidget.fontHandle);
			Clock2.cachedIndex = new CachedIndex(client.gameInfo, CacheType.INDEX, Constants.ARCHIVE_ID,
					ArrayWidget.fontHandle);
			ResourceGroup.cache = new ResourceCache(client.gameInfo, CacheType.GROUP, Constants.ARCHIVE_ID,
					ArrayWidget.fontHandle);
			LinkNode.cache = new ResourceCache(client.gameInfo, CacheType.LINK, Constants.ARCHIVE_ID,
					ArrayWidget.fontHandle);
			ResourceManager.cache = new ResourceCache(client.gameInfo, CacheType.RESOURCE, Constants.ARCHIVE_ID,
					ArrayWidget.fontHandle);
			SceneRenderer.cache = new ResourceCache(client.gameInfo, CacheType.SCENE, Constants.ARCHIVE_ID,
					ArrayWidget.fontHandle);
			LayoutDefinition.cache = new ResourceCache(client.gameInfo, CacheType.LAYOUT, Constants.ARCHIVE_ID,
					ArrayWidget.fontHandle);
			// All seven caches must exist before they are merged, and the CollisionSet and
			// MenuAction2 built below depend on the merged result.
			ConsoleCommandTask.mergedSource = TextUtil.merge(new PageSource[] { ModelSource.cache, Clock2.cachedIndex,
					ResourceGroup.cache, LinkNode.cache, ResourceManager.cache, SceneRenderer.cache,
					LayoutDefinition.cache }, 1933386737);
			ClientUtil.collisionSet = new CollisionSet(client.gameInfo, Constants.ARCHIVE_ID, ArrayWidget.fontHandle,
					ConsoleCommandTask.mergedSource);
			FontBase.chatSender = new ChatSenderAlt();
			ModelSlot.setup(FileGroupHolder.fileGroup, NullPanel.defaultFont, NamedTimestamp.sharedPool,
					DefinitionLoader.defaultSink, 217155486);
			ClientHost.definitionRegistry = new NamedRegistry(WidgetState.archive);
			WidgetDefinition.archiveCache = new ArchiveCache(MarkupSet.archive);
			KeyHolder.definitionLoader = new DefinitionLoader2(MarkupSet.archive);
			DataTables.artLoader = new ArtLoader(Constants.ARCHIVE_ID, NamedRegistry.archive, ResourceTask.archive);
			MessageHolder.messageType = new MessageType(Constants.ARCHIVE_ID, NamedRegistry.archive,
					ResourceTask.archive, new ActionRunner());
			SceneRenderer.menuAction = new MenuAction2(Clock2.cachedIndex, ClientUtil.collisionSet,
					PlatformNames.sharedCache.sizeOf(-893367601));
			ComponentFactory.init(1852483907);
			NodeIterator2.attach(Registry2.indexedStore, -1120084352);
			DefinitionLinker.link(KeyHolder.definitionLoader, WidgetDefinition.archiveCache, (byte) 95);
			ScriptOps7.install(NullPanel.defaultFont, CommandDispatcher.dispatcher, ScriptOps10.collisionChecker,
					997752869);
			OpcodeTable.install(new ScriptStack(TileDef.huffmanSource.loadNamed("huffman", "", 430259874)),
					-1138291315);
			TaskManager.queue = ActionQueue.create(1877483283);
			ComponentType.loaderState = new LoaderState(true);
		}

		if (LoadStage.STAGE_WAIT == ParseException.stage) {
			int loaded = ProgressCount.count(NamedTimestamp.sharedPool, 1718526472)
					+ SceneHolder.sceneCache.countEntries(true, (byte) -23);
			int required = ModeSlot.total(1526321363) + SceneHolder.sceneCache.getSlotCount(742096431);
			if (loaded < required) {
				return loaded * 100 / required;
			}
		}

		if (LoadStage.STAGE_MAP_INIT == ParseException.stage) {
			MapRenderer.initialize(FeatureFlags.archive, Operation.archive, AudioFormat.driverCheck,
					TextureHolder.textureLoader, client.gameState.getCurrent(-808856577), ArrayWidgetHolder.arrayWidget,
					ComponentStyle.textArrayWidget, SceneRenderer.menuAction, SceneRenderer.menuAction);
		}

		if (ParseException.stage == LoadStage.STAGE_START_SERVICES) {
			UiManager.nameSource = new NameSource(ModelSource.cache);
			ComponentType.prepare(-1653097889);
			SceneState.enumValue = EnumIdUtil.create((byte) 11);
			TileDef.tileArchive.reset(false, true, -1377044509);
			NamedTimestamp.sharedPool.reset(true, true, -1530093174);
			DefinitionLoader.defaultSink.reset(true, true, 1588616776);
			TileDef.huffmanSource.reset(true, true, -276751157);
			client.startupDone = true;
		}

		if (ParseException.stage == LoadStage.STAGE_VERIFY_ASSETS
				&& DisplayConfig.currentLoader.groupId * 821855249 != -1) {
			// Returns 0 while the configured group is not loaded, or while any type-5 component
			// with a resource id still lacks its resource in the shared pool.
			if (!ResourceLoader2.loadGroup(DisplayConfig.currentLoader.groupId * 821855249, null, 1723508218)) {
				return 0;
			}

			int ok = 1;
			for (int i = 0; i < ComponentGroups.groups[DisplayConfig.currentLoader.groupId * 821855249].components.length; i++) {
				ComponentState state = ComponentGroups.groups[DisplayConfig.currentLoader.groupId * 821855249].components[i];
				if (state.type * 657656837 == 5 && -1584452147 * state.resourceId != -1
						&& !NamedTimestamp.sharedPool.isLoaded(-1584452147 * state.resourceId, 0, -565845704)) {
					ok = 0;
				}
			}

			if (ok == 0) {
				return 0;
			}
		}

		if (ParseException.stage == LoadStage.STAGE_RELOAD) {
			ReloadHandler.reload(true, 1776501390);
		}

		if (ParseException.stage == LoadStage.STAGE_TEARDOWN) {
			worker.stop(-272471855);

			try {
				// An interrupt while waiting for the worker thread returns 0, so teardown runs
				// again from worker.stop on the next call.
				FaceGroup.thread.join();
			} catch (InterruptedException e) {
				return 0;
			}

			worker = null;
			FaceGroup.thread = null;
			sessionStore = null;
			ComponentFilter.sprites = null;
			indexLoader = null;
			EmptyInputStream.buffers = null;
			Coordinates.openArchives.remove(SkillType.SPRITES);
			Coordinates.openArchives.remove(SkillType.DEFAULT_STORE);
			Coordinates.openArchives.remove(SkillType.ALTERNATE_STORE);
			Lookup.reset(1924350804);
			// Reads loadFlag before forcing it to 1, so the result shows whether an earlier load
			// had already set it.
			client.alreadyLoggedIn = Globals.settings.loadFlag.getValue((byte) 63) == 1;
			Globals.settings.setValue(Globals.settings.loadFlag, 1, -1377983832);

			if (client.alreadyLoggedIn) {
				Globals.settings.setValue(Globals.settings.levelSetting, 0, -1885211770);
			} else if (Globals.settings.levelSetting.active && 1013780397 * ComponentType.loaderState.capacity < 512
					&& 0 != ComponentType.loaderState.capacity * 1013780397) {
				Globals.settings.setValue(Globals.settings.levelSetting, 0, -1138106912);
			}

			SpriteBatchShader.preloadSpriteData((byte) 25);

			if (client.alreadyLoggedIn) {
				ConnectionHandler.fireEvent(0, false, (byte) 17);
				if (!client.skipTutorial) {
					EntityTable.decodeStreamed(LoadEvent.FLAG_SET, 2095761389);
				}
			} else {
				ConnectionHandler.fireEvent(Globals.settings.levelSetting.getLevelValue((short) -26689), false,
						(byte) -57);
				if (Globals.settings.levelSetting.getLevelValue((short) -20615) == 0) {
					EntityTable.decodeStreamed(LoadEvent.LEVEL_ZERO, 2095761389);
				}
			}

			RenderSource.requestLoad(Globals.settings.requestSetting.currentValue(-1452912033), -1, -1, false,
					-5383221);
			SceneHolder.sceneCache.loadEntries(client.gameFlags, (byte) 0);
			CacheLoader.loadCacheIndexes(GraphicsContext.renderer, -1956416677);
			SceneModelLoader.loadSceneModels(GraphicsContext.renderer, NamedTimestamp.sharedPool, -1906357082);
		}

		// Stages that finish their work report the value from ProgressLookup.poll.
		return ProgressLookup.poll((byte) 78);
	}

	/**
	 * Reads one-byte opcodes until a 0 opcode. Opcode 1 stores the following unsigned short,
	 * scaled, in ConfigHolder.value, and opcode 10 reads a short and discards it. Any other opcode
	 * consumes nothing more, so its following bytes are read as opcodes. For example, the bytes 1,
	 * 0, 7, 0 store 7 and end.
	 */
	static void parseConfig(byte[] data) {
		BufferReader reader = new BufferReader(data);
		while (true) {
			int op = reader.readUnsignedByte(903745776);
			if (0 == op) {
				return;
			}

			if (op == 1) {
				ConfigHolder.value = reader.readUnsignedShort((byte) 0) * 928854773;
			} else if (10 == op) {
				reader.readUnsignedShort((byte) 0);
			}
		}
	}

	/**
	 * Reads opcodes until 0. Each opcode 1 reads an unsigned short and passes it to
	 * Platform.worldHandle.setWorldId, so the last such value wins. The world handle must exist,
	 * as created in the decode-data stage.
	 */
	static void parseSpriteData(byte[] data) {
		BufferReader reader = new BufferReader(data);

		while (true) {
			int op = reader.readUnsignedByte(1717160341);
			if (0 == op) {
				return;
			}

			if (1 == op) {
				int value = reader.readUnsignedShort((byte) 0);
				Platform.worldHandle.setWorldId(value, (byte) -66);
			}
		}
	}

	/**
	 * Makes the same opcode walk as parseSpriteData: 0 ends, 1 sets the world id from the next
	 * unsigned short, and other opcodes read nothing further.
	 */
	static void parseSpriteDataAlt(byte[] data) {
		BufferReader reader = new BufferReader(data);

		while (true) {
			int op = reader.readUnsignedByte(1688428546);
			if (0 == op) {
				return;
			}

			if (1 == op) {
				int value = reader.readUnsignedShort((byte) 0);
				Platform.worldHandle.setWorldId(value, (byte) 53);
			}
		}
	}

	/**
	 * Returns the worker's tick count in the same way as getWorkerProgress; worker must be
	 * non-null.
	 */
	public static int getWorkerStatus() {
		return worker.getTickCount(821954962);
	}

	/**
	 * Reads the preferences file "2" for the host URL into UiManager.nameSource in the same way as
	 * showDialog, so nameSource must already exist.
	 */
	static void showDialogAlt() {
		DataFile dataFile = TimedEntryTask.openPreferencesFile("2", client.gameInfo.hostUrl, false, 203452181);
		UiManager.nameSource.readUpdate(dataFile, 1573196861);
	}

	/**
	 * Asks any worker to stop, then waits for its thread to end. Each interrupt is ignored and the
	 * join is retried, so the method returns only once the thread has finished. The worker and
	 * thread references are not cleared here.
	 */
	public static void waitForWorker() {
		if (null != worker) {
			worker.stop(-1249721906);
		}

		if (null != FaceGroup.thread) {
			// keeps waiting until the worker thread has really finished
			while (true) {
				try {
					FaceGroup.thread.join();
					break;
				} catch (InterruptedException e) {
				}
			}
		}

	}

	/**
	 * Stops the worker and joins its thread, ignoring interrupts until the join completes, in the
	 * same way as waitForWorker.
	 */
	public static void waitForWorkerAlt() {
		if (null != worker) {
			worker.stop(-1746389342);
		}

		if (null != FaceGroup.thread) {
			while (true) {
				try {
					FaceGroup.thread.join();
					break;
				} catch (InterruptedException e) {
				}
			}
		}

	}

	/**
	 * Reads one byte, maps it to a ValueKind, and builds the matching BaseAnimation, which then
	 * reads its own fields from the same reader. Kinds with no case, such as 9, 11 and 21, consume
	 * nothing more and return null, so callers must handle a null result.
	 */
	static BaseAnimation createOpcode(BufferReader reader, int unused) {
		try {
			ValueKind valueKind = EntityTable2.findById(reader.readUnsignedByte(619010817), -1951362514);
			BaseAnimation anim = null;
			// SpotEffect covers four kinds through its two extra arguments: kind 1 uses (1, 0), 2
			// uses (0, 0), 12 uses (0, 1) and 27 uses (1, 1). TimedEntryTask is shared by kinds 13
			// and 15, which differ only in the boolean.
			switch (1771263993 * valueKind.opcode) {
			case 0:
				anim = new LoopedSoundTask(reader);
				break;
			case 1:
				anim = new SpotEffect(reader, 1, 0);
				break;
			case 2:
				anim = new SpotEffect(reader, 0, 0);
				break;
			case 3:
				anim = new TimedAction(reader);
				break;
			case 4:
				anim = new SceneTask(reader);
				break;
			case 5:
				anim = new SceneObjectTransform(reader);
				break;
			case 6:
				anim = new StringPacketTask(reader);
				break;
			case 7:
				anim = new RegionSyncTask(reader);
				break;
			case 8:
				anim = new CanvasResizeTask(reader);
				break;
			case 10:
				anim = new ConsoleCommandTask(reader);
				break;
			case 12:
				anim = new SpotEffect(reader, 0, 1);
				break;
			case 13:
				anim = new TimedEntryTask(reader, false);
				break;
			case 14:
				anim = new VarpSender(reader);
				break;
			case 15:
				anim = new TimedEntryTask(reader, true);
				break;
			case 16:
				anim = new ClientStateSync(reader);
				break;
			case 17:
				anim = new AnimationEffect(reader);
				break;
			case 18:
				anim = new TimedModelEffect(reader);
				break;
			case 19:
				anim = new ModelEffect(reader);
				break;
			case 20:
				anim = new WidgetTreeUpdater(reader);
				break;
			case 22:
				anim = new ResetTask(reader);
				break;
			case 23:
				anim = new TextureLoadTask(reader);
				break;
			case 24:
				anim = new SetStateTask(reader);
				break;
			case 25:
				anim = new SpriteEffect(reader);
				break;
			case 26:
				anim = new SpriteButton(reader);
				break;
			case 27:
				anim = new SpotEffect(reader, 1, 1);
				break;
			case 28:
				anim = new CameraResetEffect(reader);
				break;
			case 29:
				anim = new WidgetTreeRefresher(reader);
				break;
			case 30:
				anim = new ModelDrawer(reader);
				break;
			default:
				break;
			}

			return anim;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "jg.x(" + ')');
		}
	}

	/**
	 * Pops one int. Its high 16 bits select the component group, and HashOps.hashValue derives the
	 * other argument from the full value. For example, 327683 selects group 5. The group index
	 * must be within ComponentGroups.groups.
	 */
	static final void opInvokeSimple(ScriptState state, int unused) {
		try {
			int value = state.intStack[(state.intSp -= 1573196861) * -177921259];
			TargetList.clearTargets(HashOps.hashValue(value, 1574381708), ComponentGroups.groups[value >> 16], state,
					-1847536529);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "jg.ij(" + ')');
		}
	}

	/**
	 * Pops one int and splits it as opInvokeSimple does, with the high 16 bits as the group index
	 * and the hashed full value. The result is passed to ObjectLocations.runStringCommand.
	 */
	static final void opInvokeNamed(ScriptState state, int unused) {
		try {
			int value = state.intStack[(state.intSp -= 1573196861) * -177921259];
			ObjectLocations.runStringCommand(HashOps.hashValue(value, 60592872), ComponentGroups.groups[value >> 16],
					state, (byte) -59);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "jg.nd(" + ')');
		}
	}

	/**
	 * Pops an index and pushes one string. It pushes "" when chat reads as disabled or the index
	 * is at or beyond the chat count, and otherwise the entry's text, so exactly one string is
	 * pushed in every case.
	 */
	static final void opGetClientName(ScriptState state, int unused) {
		try {
			int index = state.intStack[(state.intSp -= 1573196861) * -177921259];
			if (client.chatEnabled * 1268953807 == 0 || index >= client.chatCount * -997966119) {
				state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] = "";
			} else {
				state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] = client.chatEntries[index].text;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "jg.aaq(" + ')');
		}
	}

	/**
	 * Moves the int stack pointer down and reads a, b and c at the three positions from the new
	 * pointer upward. It then pushes their combined value, so three arguments become one result.
	 */
	static final void opCombineThree(ScriptState state, byte unused) {
		try {
			state.intSp -= 424623287;
			int a = state.intStack[state.intSp * -177921259];
			int b = state.intStack[1 + -177921259 * state.intSp];
			int c = state.intStack[2 + -177921259 * state.intSp];
			state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = ScriptOpsUtil.combine(a, b, c, 481496251);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "jg.aez(" + ')');
		}
	}

	/**
	 * Pops an object index and pushes that entry's sprite count, leaving the stack depth
	 * unchanged. The registry entry is cast to ObjectDefinition2, so an entry of another type ends
	 * in a wrapped ClassCastException.
	 */
	static final void opGetSpriteCount(ScriptState state, int unused) {
		try {
			int index = state.intStack[(state.intSp -= 1573196861) * -177921259];
			state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = ((ObjectDefinition2) NamedRegistry.objects
					.getEntry(index, (byte) 123)).spriteCount * -298894167;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "jg.agp(" + ')');
		}
	}

	/**
	 * Pops one int into the screen setting, resets the game state, preloads sprite data and clears
	 * pendingReset, in that order.
	 */
	static final void opClearScreen(ScriptState state, byte unused) {
		try {
			Globals.settings.setValue(Globals.settings.screenSetting,
					state.intStack[(state.intSp -= 1573196861) * -177921259], -1004851728);
			client.gameState.reset(931395023);
			SpriteBatchShader.preloadSpriteData((byte) -52);
			client.pendingReset = false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "jg.aqo(" + ')');
		}
	}

	/**
	 * Pops a device id and a capability index, then always pushes five ints. If no device or
	 * capability is found, all five are -1. Otherwise they are the capability's five fields, each
	 * read through its multiplier, so the calling script must always pop five values.
	 */
	static void opGetWebcamCapability(ScriptState state, byte unused) {
		try {
			state.intSp -= -1148573574;
			int deviceId = state.intStack[-177921259 * state.intSp];
			int capabilityIndex = state.intStack[-177921259 * state.intSp + 1];
			TwitchWebcamDevice device = LoaderHolder.findWebcamById(deviceId, 1853721613);

			TwitchWebcamDeviceCapability capability = null;
			if (device != null) {
				capability = device.x(capabilityIndex);
			}

			if (null == capability) {
				state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = -1;
				state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = -1;
				state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = -1;
				state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = -1;
				state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = -1;
			} else {
				state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = 1071197047 * capability.x;
				state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = -1945514315 * capability.i;
				state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = capability.u * -1026380659;
				state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = capability.h * -121464853;
				state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = 624630607 * capability.e;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "jg.l(" + ')');
		}
	}
}
