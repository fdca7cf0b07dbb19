/*
 * Gathers the client's setup routines around the shared CacheManager.settingsStore: fixed option
 * presets, loading and saving that store to a preferences file, render-mode probing, and picking a
 * detail level from benchmark scores. buildCapabilityFlags switches flagMain between modes while
 * it probes and sets it back to 0 at the end, and applyBenchmarkPreset works on the same flagMain
 * and flagCopy pair. processInput is the console's per-call input step, driven by static
 * ChatConsole and client fields. A few small helpers follow: one pushes a name onto a script
 * stack, one decodes image bytes into a texture, and one drops an owner's subscription.
 */
package com.allabex;

import java.awt.Container;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.image.PixelGrabber;
import java.io.IOException;

public class ClientSetup {

	/**
	 * In buildCapabilityFlags this bounds benchmark scores: when both the scaled software score
	 * and the SIMD score exceed it, mode 3 is chosen whatever their order.
	 */
	static final int MEM_SIZE_LARGE = 100_000;
	/**
	 * Minimum for the masked 48-bit stamp of a device whose key reads 4098; below it the SIMD
	 * probe is cancelled and bit 512 is recorded.
	 */
	static final long thresholdA = 60129613779L;
	static final int MEM_SIZE_MEDIUM = 50_000;
	static final int MEM_SIZE_SMALL = 10_000;
	static final int FPS_LIMIT_LOW = 100;
	/**
	 * When set, buildCapabilityFlags skips the software probe and records bit 32 in the result.
	 */
	public static boolean disableFlagA = false;
	static final int FPS_LIMIT_HIGH = 1002;
	/**
	 * Minimum for the masked 48-bit stamp of a device whose key reads 4318; below it the SIMD
	 * probe is cancelled and bit 256 is recorded.
	 */
	static final long thresholdB = 64425238954L;
	static final int FPS_LIMIT_MID = 503;
	/**
	 * When set, buildCapabilityFlags skips the SIMD probe and records bit 16.
	 */
	public static boolean disableFlagB = false;
	/**
	 * Weights the software score before it is compared with the SIMD score; for example a score of
	 * 100 becomes 130.
	 */
	static final float scaleFactor = 1.3F;
	/**
	 * When set, buildCapabilityFlags skips the GL probe and records bit 16384.
	 */
	static boolean disableFlagC = false;

	/**
	 * Applies a full option preset. This one is identical to applyDefaultSettingsB; C matches D,
	 * and resetSettingsToDefaults matches E. stateHolder is always taken from the current screen
	 * size, so no preset changes it.
	 */
	public static void applyDefaultSettingsA() {
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionOne, 2, -1109431766);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionTwo, 2, -1829392097);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionThree, 1, -1066013290);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionFour, 1, -1417411475);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionFive, 1, -1554355126);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionSix, 1, -2083529779);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionSeven, 1, -1230309716);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionEight, 1, -1949321815);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionNine, 2, -1278917104);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionTen, 1, -2094175397);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionEleven, 2, -2101187708);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionTwelve, 1, -1268345646);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionThirteen, 0, -1033300633);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionFourteen, 0, -1611522673);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionFifteen, 2, -1079487652);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.stateHolder, -1198122555 * ScreenSize.screen0.id, -1993029153);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionSeventeen, 0, -2142098320);
		// The && chain short-circuits, so isSupported and needsReset are called only on a non-null
		// renderContext, and a preset can run before any renderer exists.
		if (null != Renderer.renderContext && Renderer.renderContext.isSupported() && Renderer.renderContext.needsReset()) {
			Renderer.renderContext.reset();
		}

		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionEighteen, 1, -2070295960);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionNineteen, 1, -1348634855);
		// These calls come after every option write, and uiReady is set last, after everything
		// else in the preset has run.
		ParamStore.applyCpuMode(-177921259);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionTwenty, 0, -1497875481);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionTwentyOne, 4, -740014511);
		SequenceResourceCache.applyRenderFlags(252260915);
		client.world.getSceneRenderer((byte) 57).markReset(-498165804);
		client.uiReady = true;
	}

	/**
	 * Starts from a default store built from client.config and replaces it only when the whole
	 * preferences file is read and parsed; any exception, including a missing file, leaves the
	 * default in place.
	 */
	static SettingsStore loadArchive() {
		SettingsStore store = new SettingsStore(client.config, 0);
		FileOutput file = null;

		try {
			file = TimedEntryTask.openPreferencesFile("", client.config.name, false, -1543669217);
			// The buffer is sized to the file length cast to int. The loop advances offset by each
			// partial count until the buffer is full. A zero-length file skips the loop and parses
			// an empty buffer.
			byte[] bytes = new byte[(int) file.getLengthAt(-484006388)];

			int read;
			for (int offset = 0; offset < bytes.length; offset += read) {
				read = file.readBytes(bytes, offset, bytes.length - offset, -1310262134);
				// -1 means the file ended before the expected length; raising IOException sends
				// control to the catch, so a truncated file yields the default store.
				if (read == -1) {
					throw new IOException();
				}
			}

			// Parsing is inside the try, so a malformed file also falls back to the default built
			// above.
			store = new SettingsStore(new Buffer(bytes), client.config, 0);
		} catch (Exception e) {
		}

		// Closing has its own try, so a failed close cannot discard a store that was already read;
		// the null check covers an open that failed.
		try {
			if (file != null) {
				file.closeFile((short) 512);
			}
		} catch (Exception e) {
		}

		return store;
	}

	/**
	 * Encodes the shared store and writes bytes from index 0 up to the buffer's position into the
	 * preferences file, opened here with true where loadArchive passes false. Every failure is
	 * swallowed, so a failed save gives the caller no sign.
	 */
	public static void writeArchiveToFile() {
		FileOutput file = null;

		try {
			file = TimedEntryTask.openPreferencesFile("", client.config.name, true, 224673702);
			Buffer buffer = CacheManager.settingsStore.encodeSave(-2113616938);
			file.writeBytes(buffer.buffer, 0, 512274307 * buffer.position, 2070915151);
		} catch (Exception e) {
		}

		try {
			if (file != null) {
				file.closeFile((short) 512);
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Same steps as writeArchiveToFile; only the constant call arguments differ.
	 */
	public static void writeArchiveToFileRetry() {
		FileOutput file = null;

		try {
			file = TimedEntryTask.openPreferencesFile("", client.config.name, true, -1373410897);
			Buffer buffer = CacheManager.settingsStore.encodeSave(-2086549678);
			file.writeBytes(buffer.buffer, 0, 512274307 * buffer.position, 1235732883);
		} catch (Exception e) {
		}

		try {
			if (file != null) {
				file.closeFile((short) 512);
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Builds a capability set anew on each call, applies it through ScriptPosition.apply, then
	 * reads one value with getOffset. B, C and D repeat the same steps with a different getOffset
	 * argument, so every call redoes the whole build.
	 */
	public static int getSystemInfoA() {
		ClientSettings settings = CapabilitiesOperation.getSystemCapabilities((byte) 1);
		ScriptPosition.apply(settings, (byte) 0);
		return settings.getOffset((byte) 104);
	}

	public static int getSystemInfoB() {
		ClientSettings settings = CapabilitiesOperation.getSystemCapabilities((byte) 1);
		ScriptPosition.apply(settings, (byte) 0);
		return settings.getOffset((byte) -51);
	}

	public static int getSystemInfoC() {
		ClientSettings settings = CapabilitiesOperation.getSystemCapabilities((byte) 1);
		ScriptPosition.apply(settings, (byte) 0);
		return settings.getOffset((byte) 11);
	}

	public static int getSystemInfoD() {
		ClientSettings settings = CapabilitiesOperation.getSystemCapabilities((byte) 1);
		ScriptPosition.apply(settings, (byte) 0);
		return settings.getOffset((byte) 70);
	}

	/**
	 * Same steps as writeArchiveToFile; only the constant call arguments differ.
	 */
	public static void writeArchiveToFileBackup() {
		FileOutput file = null;

		try {
			file = TimedEntryTask.openPreferencesFile("", client.config.name, true, -297813729);
			Buffer buffer = CacheManager.settingsStore.encodeSave(-1552074682);
			file.writeBytes(buffer.buffer, 0, 512274307 * buffer.position, 1451797833);
		} catch (Exception e) {
		}

		try {
			if (file != null) {
				file.closeFile((short) 512);
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Probes which render modes work here and records the outcome as flags and scores. Each probe
	 * switches flagMain to a mode, saves, benchmarks for 1000, then checks whether
	 * flagCopy reads back that mode. A probe that throws sets its own failure flag
	 * instead of aborting the others.
	 */
	static ClientSettings buildCapabilityFlags() {
		ClientSettings capabilities = new ClientSettings();

		boolean hasSoftware = false;
		boolean hasSIMD = false;
		boolean hasGL = false;

		// On a platform string starting with "win" all three probes are candidates; elsewhere the
		// software probe is off from the start.
		if (Platform.defaultString.startsWith("win")) {
			hasSoftware = true;
			hasSIMD = true;
			hasGL = true;
		} else {
			hasSIMD = true;
			hasGL = true;
		}

		// Each disable flag records its own bit and removes its probe. Failures use other bits
		// (4096, 32768, 2048), so a disabled mode and a failed one stay distinguishable in the
		// result.
		if (disableFlagB) {
			capabilities.orFlags(16, (short) -6198);
			hasSIMD = false;
		}

		if (disableFlagA) {
			capabilities.orFlags(32, (short) -3064);
			hasSoftware = false;
		}

		if (disableFlagC) {
			capabilities.orFlags(16384, (short) 8002);
			hasGL = false;
		}

		// GL alone does not start the probes: with SIMD and software both off, updateMusicState
		// finishes the result and it returns with no scores set.
		if (!hasSIMD && !hasSoftware) {
			AudioStreamBuffer.updateMusicState(capabilities, (byte) -118);
			return capabilities;
		}

		// -1 marks a probe that never ran or that threw before its benchmark returned; the
		// selection at the end tests for it.
		int scoreB = -1;
		int scoreA = -1;
		int scoreC = -1;

		// The software probe runs first because its device check can clear hasSIMD, which cancels
		// the SIMD probe further down.
		if (hasSoftware) {
			try {
				// Mode 3 is selected and sprite data preloaded before the benchmark, so the timing
				// runs with that mode set.
				CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.flagMain, 3, -1014302032);
				SpriteBatchShader.preloadSpriteData((byte) 79);
				scoreA = CacheEntry2.benchmarkRenderFps(3, 1000, (byte) 114);
				// Bit 4 and the device check both need flagCopy to read back 3; a probe can score
				// without passing this test.
				if (CacheManager.settingsStore.flagCopy.getCounter((short) 108) == 3) {
					capabilities.orFlags(4, (short) -9100);
					DeviceInfo lastEntry = Renderer.renderContext.getLastEntry();
					// Only the low 48 bits of the stamp take part in the threshold compare.
					long value = -1630633799453183323L * lastEntry.stamp & 281474976710655L;

					// A device whose key is neither 4098 nor 4318 passes with no threshold check.
					switch (706298079 * lastEntry.key) {
						case 4098:
							boolean meetsMinimumA = value >= thresholdA;
							hasSIMD &= meetsMinimumA;
							if (!meetsMinimumA) {
								capabilities.orFlags(512, (short) -12299);
							}
							break;
						case 4318:
							boolean meetsMinimumB = value >= thresholdB;
							hasSIMD &= meetsMinimumB;
							if (!meetsMinimumB) {
								capabilities.orFlags(256, (short) 5735);
							}
					}
				}
			} catch (Exception e) {
				// Any exception, including one from the device lookup after a good read-back, sets
				// 4096 and leaves hasSIMD unchanged, though scoreA may already hold a result.
				capabilities.orFlags(4096, (short) -16110);
			}
		}

		if (hasGL) {
			try {
				// GL probe in mode 5: bit 8192 when flagCopy reads back 5, bit 32768 when anything
				// throws.
				CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.flagMain, 5, -1797823250);
				SpriteBatchShader.preloadSpriteData((byte) -36);
				scoreC = CacheEntry2.benchmarkRenderFps(5, 1000, (byte) 100);
				if (CacheManager.settingsStore.flagCopy.getCounter((short) -10201) == 5) {
					capabilities.orFlags(8192, (short) -15697);
				}
			} catch (Exception e) {
				capabilities.orFlags(32768, (short) -4514);
			}
		}

		if (hasSIMD) {
			try {
				// SIMD probe in mode 1: bit 2 when flagCopy reads back 1, bit 2048 when anything
				// throws.
				CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.flagMain, 1, -602661466);
				SpriteBatchShader.preloadSpriteData((byte) 2);
				scoreB = CacheEntry2.benchmarkRenderFps(1, 1000, (byte) 47);
				if (CacheManager.settingsStore.flagCopy.getCounter((short) -632) == 1) {
					capabilities.orFlags(2, (short) -7895);
				}
			} catch (Exception e) {
				capabilities.orFlags(2048, (short) 11684);
			}
		}

		// Restores flagMain to 0 whatever the probes did, so a probe mode never stays
		// selected.
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.flagMain, 0, -1338480069);

		// Scores are recorded only when the software or SIMD probe produced one; a GL score alone
		// ends the same way as the early return.
		if (-1 != scoreB || -1 != scoreA) {
			capabilities.setParameterC(3, scoreA, -1718324850);
			capabilities.setParameterC(1, scoreB, -1771767831);
			capabilities.setParameterC(5, scoreC, -1310764467);

			// The cast truncates: a missing -1 becomes -1.3 and then -1, so the -1 checks below
			// still work on the scaled value; 77 becomes 100.1 and then 100.
			int scaledScoreA = (int) (scoreA * scaleFactor);
			int chosenScore;
			// Example: scoreA 100 and scoreB 120 give 130 > 120, so mode 3 with 120 stored. scoreA
			// 200 and scoreB -1 give mode 3 with 260.
			if (scaledScoreA > MEM_SIZE_LARGE && scoreB > MEM_SIZE_LARGE || scaledScoreA > scoreB) {
				chosenScore = scoreB == -1 ? scaledScoreA : scoreB;
				PersistentSlotStore.applyLevelSettings(capabilities, 3, chosenScore, -1073107431);
			} else {
				// Example: scoreA -1 and scoreB 50 give mode 1 with 50. scoreA 50 and scoreB 100
				// give a scaled 65, which is kept, again under mode 1.
				chosenScore = -1 == scaledScoreA ? scoreB : scaledScoreA;
				PersistentSlotStore.applyLevelSettings(capabilities, 1, chosenScore, -1914829525);
			}
		} else {
			AudioStreamBuffer.updateMusicState(capabilities, (byte) -70);
		}

		return capabilities;
	}

	public static void applyDefaultSettingsB() {
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionOne, 2, -1006008601);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionTwo, 2, -1530769315);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionThree, 1, -1783738179);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionFour, 1, -965728104);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionFive, 1, -1841450251);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionSix, 1, -673290821);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionSeven, 1, -1949802191);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionEight, 1, -774596553);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionNine, 2, -1295557976);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionTen, 1, -711009924);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionEleven, 2, -1044424956);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionTwelve, 1, -1676969818);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionThirteen, 0, -1234228946);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionFourteen, 0, -1501008254);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionFifteen, 2, -927499017);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.stateHolder, -1198122555 * ScreenSize.screen0.id, -1730574856);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionSeventeen, 0, -1269240039);
		if (null != Renderer.renderContext && Renderer.renderContext.isSupported() && Renderer.renderContext.needsReset()) {
			Renderer.renderContext.reset();
		}

		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionEighteen, 1, -1242150017);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionNineteen, 1, -1402605590);
		ParamStore.applyCpuMode(-177921259);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionTwenty, 0, -1360541671);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionTwentyOne, 4, -1618333102);
		SequenceResourceCache.applyRenderFlags(857726817);
		client.world.getSceneRenderer((byte) -67).markReset(-498165804);
		client.uiReady = true;
	}

	/**
	 * Against applyDefaultSettingsA this writes 1 to optionOne and optionTwo and 0 to optionFive
	 * through optionFifteen, optionEighteen and optionNineteen. It writes 2 to optionTwenty and
	 * optionTwentyOne, and sets optionNine before optionEight.
	 */
	public static void resetSettingsToDefaults() {
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionOne, 1, -1058435022);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionTwo, 1, -2060613724);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionThree, 1, -916627442);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionFour, 1, -1596651095);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionFive, 0, -1697105197);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionSix, 0, -1699680045);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionSeven, 0, -1815733613);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionNine, 0, -1350649679);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionEight, 0, -1156715054);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionTen, 0, -1213190398);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionEleven, 0, -1566229051);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionTwelve, 0, -942409806);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionThirteen, 0, -1131455876);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionFourteen, 0, -1689107362);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionFifteen, 0, -2131009529);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.stateHolder, ScreenSize.screen0.id * -1198122555, -1151391947);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionSeventeen, 0, -1934612745);
		if (Renderer.renderContext != null && Renderer.renderContext.isSupported() && Renderer.renderContext.needsReset()) {
			Renderer.renderContext.reset();
		}

		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionEighteen, 0, -605088428);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionNineteen, 0, -1054725422);
		ParamStore.applyCpuMode(-177921259);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionTwenty, 2, -1077201258);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionTwentyOne, 2, -1086978212);
		SequenceResourceCache.applyRenderFlags(2063694403);
		client.world.getSceneRenderer((byte) 20).markReset(-498165804);
		client.uiReady = true;
	}

	/**
	 * Parameter 0 is cleared first, so a low-memory run, which never benchmarks, leaves no earlier
	 * score behind.
	 */
	static void applyBenchmarkPreset(ClientSettings capabilities) {
		capabilities.clearParameter(0, -1567328181);
		int level;
		// At a heap reading of 96 or more the render benchmark picks the level; below it level 1
		// is forced, bit 64 is recorded and no score is stored.
		if (ClientConstants.maxHeapMb * 1648972241 >= 96) {
			// A lower benchmark score selects a higher detail preset
			int cpuScore = ClanUtils.benchmarkRender(1904931112);
			// Bounds are inclusive. Example: a score of 503 gives level 3 with resetUiState, 504
			// gives level 2, and 1003 gives level 1.
			if (cpuScore <= 100) {
				ThrowableFormatter.refreshDisplayState((byte) -40);
				level = 4;
			} else if (cpuScore <= 503) {
				Registry.resetUiState(810301923);
				level = 3;
			} else if (cpuScore <= 1002) {
				KeyedCacheEntry.resetCacheState((byte) -97);
				level = 2;
			} else {
				NetworkStatus.resetWidgetState(true, 1566997798);
				level = 1;
			}

			// The raw score is stored as parameter 0 whatever level it produced.
			capabilities.setParameterC(0, cpuScore, -1983551155);
		} else {
			NetworkStatus.resetWidgetState(true, 684461499);
			level = 1;
			capabilities.orFlags(64, (short) 27036);
		}

		// If flagCopy is nonzero, flagMain is cleared and the renderer is
		// switched to 0. Otherwise flagCopy is only refreshed.
		if (CacheManager.settingsStore.flagCopy.getCounter((short) -10824) != 0) {
			CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.flagMain, 0, -1995377542);
			NetworkEntryCache.openWindow(0, false, (byte) -10);
		} else {
			CacheManager.settingsStore.applyOptionFlag(CacheManager.settingsStore.flagCopy, true, (byte) 64);
		}

		// Sprite data is preloaded after the flag handling and before setLevel records the chosen
		// level.
		SpriteBatchShader.preloadSpriteData((byte) 52);
		capabilities.setLevel(level, -1899437347);
	}

	/**
	 * Against applyDefaultSettingsA this writes 1 to optionNine and optionFifteen, 0 to
	 * optionEleven, 1 to optionTwenty and 3 to optionTwentyOne; every other write matches.
	 */
	public static void applyDefaultSettingsC() {
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionOne, 2, -992175314);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionTwo, 2, -2037910285);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionThree, 1, -744976210);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionFour, 1, -2097600033);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionFive, 1, -1300459076);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionSix, 1, -2078178535);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionSeven, 1, -1609033085);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionEight, 1, -2019811162);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionNine, 1, -1229420377);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionTen, 1, -864861611);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionEleven, 0, -1574140026);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionTwelve, 1, -1047330929);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionThirteen, 0, -2013795431);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionFourteen, 0, -1039665781);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionFifteen, 1, -859322697);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.stateHolder, ScreenSize.screen0.id * -1198122555, -1594897405);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionSeventeen, 0, -1578592260);
		if (null != Renderer.renderContext && Renderer.renderContext.isSupported() && Renderer.renderContext.needsReset()) {
			Renderer.renderContext.reset();
		}

		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionEighteen, 1, -590156849);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionNineteen, 1, -935424925);
		ParamStore.applyCpuMode(-177921259);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionTwenty, 1, -1427741502);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionTwentyOne, 3, -1677990033);
		SequenceResourceCache.applyRenderFlags(840209534);
		client.world.getSceneRenderer((byte) -110).markReset(-498165804);
		client.uiReady = true;
	}

	public static void applyDefaultSettingsD() {
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionOne, 2, -2025499486);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionTwo, 2, -1864867843);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionThree, 1, -1767052295);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionFour, 1, -1401544109);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionFive, 1, -649593046);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionSix, 1, -1518449941);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionSeven, 1, -1112648429);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionEight, 1, -1633463726);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionNine, 1, -1154776658);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionTen, 1, -1777783294);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionEleven, 0, -2116936846);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionTwelve, 1, -1812620518);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionThirteen, 0, -1539767876);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionFourteen, 0, -753465036);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionFifteen, 1, -1723786842);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.stateHolder, ScreenSize.screen0.id * -1198122555, -1878484098);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionSeventeen, 0, -1488926319);
		if (null != Renderer.renderContext && Renderer.renderContext.isSupported() && Renderer.renderContext.needsReset()) {
			Renderer.renderContext.reset();
		}

		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionEighteen, 1, -1102914712);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionNineteen, 1, -1538736099);
		ParamStore.applyCpuMode(-177921259);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionTwenty, 1, -1340380944);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionTwentyOne, 3, -2064051734);
		SequenceResourceCache.applyRenderFlags(777388540);
		client.world.getSceneRenderer((byte) -35).markReset(-498165804);
		client.uiReady = true;
	}

	public static void applyDefaultSettingsE() {
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionOne, 1, -1040940894);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionTwo, 1, -2074283603);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionThree, 1, -1957241828);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionFour, 1, -1075094281);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionFive, 0, -1695749203);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionSix, 0, -1349099026);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionSeven, 0, -1432912191);
		// optionNine is set before optionEight here, in the same order as resetSettingsToDefaults.
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionNine, 0, -1413426648);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionEight, 0, -1266822739);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionTen, 0, -1066774463);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionEleven, 0, -801055161);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionTwelve, 0, -1814868813);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionThirteen, 0, -1226354160);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionFourteen, 0, -1387683482);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionFifteen, 0, -1105954972);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.stateHolder, ScreenSize.screen0.id * -1198122555, -650770068);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionSeventeen, 0, -1044322868);
		if (Renderer.renderContext != null && Renderer.renderContext.isSupported() && Renderer.renderContext.needsReset()) {
			Renderer.renderContext.reset();
		}

		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionEighteen, 0, -981521554);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionNineteen, 0, -2120192255);
		ParamStore.applyCpuMode(-177921259);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionTwenty, 2, -1322510532);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.optionTwentyOne, 2, -1999280958);
		SequenceResourceCache.applyRenderFlags(91820291);
		client.world.getSceneRenderer((byte) -42).markReset(-498165804);
		client.uiReady = true;
	}

	/**
	 * Every construction throws, so the class is used only through its static members.
	 */
	ClientSetup() throws Throwable {
		throw new Error();
	}

	/**
	 * Multi-core machines get 4 for valueInvalid; a single core gets 2.
	 */
	static void resetSettingsToZero() {
		if (-2094759901 * ClientConstants.processorCount > 1) {
			CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.valueInvalid, 4, -745135854);
		} else {
			CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.valueInvalid, 2, -1407509700);
		}
	}

	static void processInput(byte dummy) {
		// fadeAlpha goes up by a fixed step on each call while its reading is under 102; after
		// that this call leaves it alone.
		if (-1523753381 * ChatConsole.fadeAlpha < 102) {
			ChatConsole.fadeAlpha += 1582025458;
		}

		// Run queued startup commands until a "pause" command delays the rest
		if (-1 != ChatConsole.pendingCommandIndex * -1572983947 && ChatConsole.pauseUntil * -3885632080239856267L < SyncedClock.currentTimeMillisSyncedAlt(-2075175479)) {
			// Commands come from sharedStrings starting at the saved index. Each entry that is not
			// a pause is copied into inputText and passed to submitChatInput with false, the same
			// call key 84 makes.
			for (int index = -1572983947 * ChatConsole.pendingCommandIndex; index < CharCodeMapping.sharedStrings.length; index++) {
				if (CharCodeMapping.sharedStrings[index].startsWith("pause")) {
					// 5 is the fallback when the text after "pause " is missing or not a number:
					// "pause 3" waits 3 seconds, while a bare "pause" makes substring(6) throw and
					// keeps 5.
					int seconds = 5;

					try {
						seconds = Integer.parseInt(CharCodeMapping.sharedStrings[index].substring(6));
					} catch (Exception e) {
					}

					BackgroundCache.appendTimestampedLog("Pausing for " + seconds + " seconds...", (byte) 117);
					// Resuming at index + 1 keeps the pause entry from running again. The return
					// also skips scroll and key handling, so queued key events wait for the next
					// call.
					ChatConsole.pendingCommandIndex = -222360355 * (index + 1);
					// The wake time is the synced clock plus seconds × 1000 ms, read from the same
					// clock the guard above compares with.
					ChatConsole.pauseUntil = (SyncedClock.currentTimeMillisSyncedAlt(-2076673741) + 1000 * seconds) * -4676746513610280227L;
					return;
				}

				ChatConsole.inputText = CharCodeMapping.sharedStrings[index];
				SlotTable.submitChatInput(false, (byte) 2);
			}

			ChatConsole.pendingCommandIndex = 222360355;
		}

		// Scroll input is subtracted, clamped by the line count and to a floor of 0, then set to
		// zero so the same movement is not applied twice.
		if (0 != client.scrollInput * 1162618353) {
			ChatConsole.scrollOffset -= 1075767457 * client.scrollInput;
			if (ChatConsole.scrollOffset * -209168235 >= ChatConsole.lineCount * 1016562929) {
				ChatConsole.scrollOffset = ChatConsole.lineCount * -1105217555 - -1459375427;
			}

			if (ChatConsole.scrollOffset * -209168235 < 0) {
				ChatConsole.scrollOffset = 0;
			}

			client.scrollInput = 0;
		}

		for (int index = 0; index < 602962161 * client.keyEventCount; index++) {
			BufferAccessor inputEvent = client.keyInputs[index];
			int keyCode = inputEvent.getLevelAt(1705021056);
			char keyChar = inputEvent.getSymbol((byte) -102);
			int modifiers = inputEvent.getCountAt(-1658571332);
			// Key 84 is tested outside the else-if chain, so its event still goes through the
			// chain below. Key 80 submits with true instead of false.
			if (84 == keyCode) {
				SlotTable.submitChatInput(false, (byte) 2);
			}

			if (keyCode == 80) {
				SlotTable.submitChatInput(true, (byte) 2);
			} else if (keyCode == 66 && 0 != (modifiers & 0x4)) {
				if (ByteBuffers.clipboard != null) {
					String text = "";

					for (int line = ChatConsole.consoleLines.length - 1; line >= 0; line--) {
						if (null != ChatConsole.consoleLines[line] && ChatConsole.consoleLines[line].length() > 0) {
							text = text + ChatConsole.consoleLines[line] + '\n';
						}
					}

					ByteBuffers.clipboard.setContents(new StringSelection(text), null);
				}
			} else if (keyCode == 67 && (modifiers & 0x4) != 0) {
				if (ByteBuffers.clipboard != null) {
					try {
						Transferable contents = ByteBuffers.clipboard.getContents(null);
						if (contents != null) {
							String data = (String) contents.getTransferData(DataFlavor.stringFlavor);
							if (data != null) {
								ConfigOp.runArgs(WebcamUtil.splitString(data, '\n', -2122820169), -1050468004);
							}
						}
					} catch (Exception e) {
					}
				}
			} else if (85 == keyCode && -1113903115 * ChatConsole.cursorPosition > 0) {
				ChatConsole.inputText = ChatConsole.inputText.substring(0, -1113903115 * ChatConsole.cursorPosition - 1) + ChatConsole.inputText.substring(-1113903115 * ChatConsole.cursorPosition);
				ChatConsole.cursorPosition -= -313998243;
			} else if (keyCode == 101 && ChatConsole.cursorPosition * -1113903115 < ChatConsole.inputText.length()) {
				ChatConsole.inputText = ChatConsole.inputText.substring(0, ChatConsole.cursorPosition * -1113903115) + ChatConsole.inputText.substring(-1113903115 * ChatConsole.cursorPosition + 1);
			} else if (keyCode == 96 && ChatConsole.cursorPosition * -1113903115 > 0) {
				ChatConsole.cursorPosition -= -313998243;
			} else if (keyCode == 97 && ChatConsole.cursorPosition * -1113903115 < ChatConsole.inputText.length()) {
				ChatConsole.cursorPosition -= 313998243;
			} else if (102 == keyCode) {
				ChatConsole.cursorPosition = 0;
			} else if (103 == keyCode) {
				ChatConsole.cursorPosition = ChatConsole.inputText.length() * -313998243;
			} else if (keyCode == 104 && ChatConsole.historySelection * -898723559 < ChatConsole.consoleLines.length) {
				ChatConsole.historySelection += 954874665;
				NodeIterator3.updateChatHistory(-1088732456);
				ChatConsole.cursorPosition = ChatConsole.inputText.length() * -313998243;
			} else if (keyCode == 105 && ChatConsole.historySelection * -898723559 > 0) {
				ChatConsole.historySelection -= 954874665;
				NodeIterator3.updateChatHistory(-1088732456);
				ChatConsole.cursorPosition = ChatConsole.inputText.length() * -313998243;
			} else if (SceneSettings.isAlphanumeric(keyChar, -499319555) || "\\/.:, _-+[]~@".indexOf(keyChar) != -1) {
				ChatConsole.inputText = ChatConsole.inputText.substring(0, ChatConsole.cursorPosition * -1113903115) + client.keyInputs[index].getSymbol((byte) 49) + ChatConsole.inputText.substring(-1113903115 * ChatConsole.cursorPosition);
				ChatConsole.cursorPosition -= 313998243;
			}
		}

		// Queued key events and clicks are cleared here, so none is handled again on the next
		// call.
		client.keyEventCount = 0;
		client.pendingClicks = 0;
		ToggleEntry.enableAllOptions(453506377);
	}

	/**
	 * Sorts over the inclusive range 0 to length - 1, passing indices along with values; an empty
	 * array gives an upper bound of -1.
	 */
	public static void sortLongsWithIndex(long[] values, int[] indices, int dummy) {
		LongArraySorter.sortLongs(values, indices, 0, values.length - 1, -1367983331);
	}

	static final void pushStringOp(ScriptState c, int dummy) {
		NpcNode lr = (NpcNode) c.activeEntity;
		String name = lr.appearanceName;
		// A location with variant ids takes its name from the resolved variant; if no variant
		// resolves, the name is empty rather than the appearance name.
		if (lr.locType.multiVarIds != null) {
			LocType resolved = lr.locType.resolveVariant(RootSolver.stateSetter, RootSolver.stateSetter, 1114028062);
			if (resolved == null) {
				name = "";
			} else {
				name = resolved.name;
			}
		}

		// Null names become empty, so this op never pushes null.
		if (name == null) {
			name = "";
		}

		// The size is raised before the index is taken, so the name goes into the slot just above
		// the previous top.
		c.objectStack[(c.objectStackSize += 489510131) * 717743163 - 1] = name;
	}

	/**
	 * Decodes image bytes through AWT and waits for loading with a MediaTracker on the parent
	 * container. It grabs the pixels into a width-by-height int array and hands them to the render
	 * context as a texture.
	 */
	static CacheEntry createSpriteFromBytes(byte[] bytes, int dummy) {
		if (bytes == null) {
			throw new RuntimeException("");
		}

		// Only InterruptedException restarts the loop, redoing the whole decode. The
		// RuntimeException for a failed load or negative size, and any other error, go to the
		// caller.
		while (true) {
			try {
				Image image = Toolkit.getDefaultToolkit().createImage(bytes);
				Container container = Orientation.getParentContainer(-546417905);
				MediaTracker tracker = new MediaTracker(container);
				tracker.addImage(image, 0);
				tracker.waitForAll();
				int width = image.getWidth(container);
				int height = image.getHeight(container);
				if (tracker.isErrorAny() || width < 0 || height < 0) {
					throw new RuntimeException("");
				}

				// The scan width equals the image width, so row y starts at index y × width; a 3×2
				// image fills 6 ints.
				int[] pixels = new int[width * height];
				PixelGrabber grabber = new PixelGrabber(image, 0, 0, width, height, pixels, 0, width);
				grabber.grabPixels();
				return Renderer.renderContext.createTextureFromPixelsChecked(pixels, 0, width, width, height, 1570614989);
			} catch (InterruptedException e) {
			}
		}
	}

	/**
	 * Matches owners by reference, handles the first matching subscription and stops, so later
	 * ones for the same owner stay. A matched resource is released and removed from effectManager
	 * before the field is cleared and the node unlinked.
	 */
	public static void removeSpriteFromList(NpcNode owner, int dummy) {
		for (ScriptSubscription subscription = (ScriptSubscription) ScriptSubscription.subscriptions.first(647671430); subscription != null; subscription = (ScriptSubscription) ScriptSubscription.subscriptions.next(138233699)) {
			if (owner == subscription.owner) {
				if (subscription.resource != null) {
					subscription.resource.release(100, (byte) -92);
					RenderEngine.effectManager.remove(subscription.resource, -1031914486);
					subscription.resource = null;
				}

				subscription.unlink(-2115689589);
				break;
			}
		}
	}
}
