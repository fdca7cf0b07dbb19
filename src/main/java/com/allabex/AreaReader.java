/*
 * Wraps the native TwitchTV SDK: it picks and loads the platform's native libraries, polls the
 * SDK, and captures rendered frames for upload. prepareLibraries fills libraryNames and moves
 * initState off 0. tickStreamState or pollStreamState then averages download progress, brings the
 * SDK up, services its events and sets captureRequested when a frame is due. submitCapturedFrame
 * consumes that flag: it reads the frame synchronously or through queued readbacks, blacks out
 * rectangles queued by addDirtyRect, submits it, and records busy and retry times that the tick
 * turns into streamHealth. All state is static and shared, and several methods are exact copies
 * under different names.
 */
package com.allabex;

import com.allabex.twitchtv.TwitchEvent;
import com.allabex.twitchtv.TwitchEventLiveStreams;
import com.allabex.twitchtv.TwitchEventResult;
import com.allabex.twitchtv.TwitchTV;
import com.allabex.twitchtv.TwitchWebcamDevice;
import com.allabex.twitchtv.TwitchWebcamFrameData;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.LinkedList;

/**
 * Static-only holder for streaming, login, chat and webcam calls; every SDK call goes through
 * ScriptOpcode.twitchApi, which loadTwitchLibraries creates and shutdownTwitch clears.
 */
public class AreaReader {
	/**
	 * When false, handleTwitchEvent drops event types 7, 8 and 9 before any other handling.
	 */
	static boolean filterEvents = false;
	static final int defaultVideoBitrate = 2000;
	static final int MODE_DEFAULT = 0;
	static final int MODE_ALTERNATE = 1;
	static final int STATUS_CHECKING = 1;
	static final int STATUS_READY = 2;
	static final int STATUS_FAILED = 3;
	static final int RESULT_NONE = 0;
	static final int RESULT_BUSY = 2;
	/**
	 * Passed unchanged both to GetRecommendedSettings and to StartStreaming, so the recommendation
	 * and the real stream use the same factor.
	 */
	static float qualityFactor = 0.2F;
	static int audioBitrate;
	static int frameDropInterval;
	static int timeOffset;
	static int webcamRestartInterval;
	static int initState;
	static int loadProgress;
	/**
	 * Parallel to libraryNames: only entries whose flag is true are loaded by loadTwitchLibraries,
	 * but progress is polled for every non-null name.
	 */
	static boolean[] libraryFlags;
	static String[] libraryNames;
	static boolean ready;
	/**
	 * Stored multiplied by a constant and read back with the matching multiplier. The tick
	 * compares it with outputInterval to pace captures.
	 */
	static long lastSubmitTime;
	/**
	 * Time of the last submit that returned 2072; while it is within frameDropInterval, the tick
	 * reports the first non-zero health value.
	 */
	static long lastBusyTime;
	/**
	 * Time of the last submit that returned 23; it gives the lower health value only when no busy
	 * result is recent.
	 */
	static long lastRetryTime;
	static int streamHealth;
	/**
	 * Set by the tick when a frame is due and the context is multisampled; cleared by
	 * submitCapturedFrame after one capture is taken or queued.
	 */
	static boolean captureRequested;
	static boolean flipFrame;
	/**
	 * Receives webcam pixels from the SDK; while it is null, webcam frame events (type 33) are
	 * ignored.
	 */
	static TwitchWebcamFrameData webcamFrameData;
	/**
	 * Rectangles to black out in the next captured frame, in unscaled coordinates; addDirtyRect
	 * appends and each capture consumes them.
	 */
	static LinkedList dirtyRects;
	/**
	 * ChatCheck entries for asynchronous readbacks, oldest first; each holds the capture id and
	 * the dirty rectangles taken when the readback was queued.
	 */
	static LinkedList pendingFrames;
	static int streamIndex;
	static TwitchWebcamDevice[] webcamDevices;
	static long lastWebcamRestart;
	/**
	 * Texture built from webcamFrameData by updateWebcamImage; the many clear methods null it so
	 * the next frame builds it again.
	 */
	static CacheEntry webcamImage;
	static boolean mirrorHorizontal;
	static boolean mirrorVertical;

	static {
		audioBitrate = -1542002237;
		frameDropInterval = -678262368;
		timeOffset = 0;
		webcamRestartInterval = -348962064;
		initState = 0;
		loadProgress = 0;
		libraryFlags = null;
		libraryNames = null;
		ready = false;
		lastSubmitTime = 0L;
		lastBusyTime = 0L;
		lastRetryTime = 0L;
		streamHealth = 0;
		captureRequested = false;
		flipFrame = false;
		webcamFrameData = null;
		dirtyRects = new LinkedList();
		pendingFrames = new LinkedList();
		streamIndex = 1563700051;
		webcamDevices = null;
		lastWebcamRestart = 0L;
		webcamImage = null;
		mirrorHorizontal = false;
		mirrorVertical = false;
	}

	/**
	 * Throws on construction, so the class is only used through its static members.
	 */
	AreaReader() throws Throwable {
		throw new Error();
	}

	/**
	 * Returns 12 before the SDK is ready and 42 when the active client connection is not
	 * client.connection; only otherwise does it forward the login. attemptLogin, submitLogin and
	 * requestLogin are identical.
	 */
	public static int tryLogin(String username, String password) {
		if (!ready) {
			return 12;
		} else if (ChatManager.getActiveClientPanel(-1770670063) != client.connection) {
			return 42;
		} else {
			return ScriptOpcode.twitchApi.Login(username, password);
		}
	}

	/**
	 * Wraps a result code as a TwitchEventResult and dispatches it under its kind's key; events
	 * with no kind are dropped silently.
	 */
	static void dispatchResultEvent(int eventType, int result) {
		TwitchEvent event = new TwitchEventResult(eventType, result);
		OperandShape kind = event.getKind();
		if (null != kind) {
			StreamEventData.dispatchTwitchEvent(kind.getKey(), event, (byte) -98);
		}
	}

	/**
	 * Resets StreamFrameState only when the flag actually changes, so frames captured under the
	 * old orientation are not mixed with new ones.
	 */
	public static void setFlipFrame(boolean flip) {
		if (flipFrame != flip) {
			StreamFrameState.reset((byte) 0);
			flipFrame = flip;
		}

	}

	/**
	 * Drops the frame buffer and texture before the range check, so even an out-of-range index
	 * stops webcam frames from being accepted. Returns -1 for a bad index, or else the SDK result.
	 */
	public static int stopWebcamByIndex(int index) {
		webcamFrameData = null;
		webcamImage = null;
		if (index >= 0 && index < webcamDevices.length) {
			return ScriptOpcode.twitchApi.StopWebcamDevice(725636535 * webcamDevices[index].deviceIndex);
		} else {
			return -1;
		}
	}

	/**
	 * Steps streamIndex while its scaled value is below streamCount - 1 and returns the new scaled
	 * value. It returns -1 when no live-stream list has arrived or the end is reached;
	 * nextLiveStream, stepLiveStreamIndex, moveToNextStream and cycleStreamIndex are identical.
	 */
	public static int advanceStreamIndex() {
		if (LiveStreamSettings.liveStreams != null && 1204334373 * streamIndex < LiveStreamSettings.liveStreams.streamCount - 1) {
			streamIndex -= 1563700051;
			return streamIndex * 1204334373;
		} else {
			return -1;
		}
	}

	/**
	 * Drops any queued readbacks and dirty rectangles, then sets lastSubmitTime to time plus
	 * timeOffset so that capture pacing restarts from this moment.
	 */
	public static void resetCapture(AbstractRenderer2 context, long time) {
		context.clearReadback();
		dirtyRects.clear();
		pendingFrames.clear();
		lastSubmitTime = 3770239016871349427L * (time + -787453395 * timeOffset);
	}

	public static int nextLiveStream() {
		if (LiveStreamSettings.liveStreams != null && 1204334373 * streamIndex < LiveStreamSettings.liveStreams.streamCount - 1) {
			streamIndex -= 1563700051;
			return streamIndex * 1204334373;
		} else {
			return -1;
		}
	}

	public static int getChatState() {
		return ScriptOpcode.twitchApi.GetChatState();
	}

	public static CacheEntry getWebcamFrame() {
		return webcamImage;
	}

	public static void ignoreFlagOne(boolean flag) {
	}

	public static void ignoreFlagTwo(boolean flag) {
	}

	public static void clearWebcamFrame() {
		webcamImage = null;
	}

	public static void ignoreFlagThree(boolean flag) {
	}

	public static void ignoreFlagFour(boolean flag) {
	}

	/**
	 * Returns -1 once initState is 3, and the current loadProgress while loading is underway. Only
	 * from state 0 does it choose libraries and move to the loading state, returning 0; names
	 * chosen earlier are reused.
	 */
	public static int prepareLibraries() {
		if (initState * -438951505 == 3) {
			return -1;
		} else if (0 != initState * -438951505) {
			return loadProgress * -258942883;
		} else {
			if (libraryNames == null) {
				// Mac on PowerPC and any OS that is neither Mac nor Windows get no library list:
				// initState is set and -1 returned.
				if (SystemInfo.osName.startsWith("mac ")) {
					if (SystemInfo.osArch.startsWith("ppc")) {
						initState = 922976237;
						return -1;
					}

					// On Mac, all three names are polled for progress, but only the last is
					// flagged for loading.
					libraryNames = new String[]{"sdk-mac-dynamic", "twitchsdk", "twitchtv"};
					libraryFlags = new boolean[]{false, false, true};
				} else {
					if (!SystemInfo.osName.startsWith("win")) {
						initState = 922976237;
						return -1;
					}

					// Slots 3 and 4 are filled below by architecture; an unrecognised architecture
					// leaves them empty and gives up.
					libraryNames = new String[6];
					libraryNames[0] = "avutil-ttv-51";
					libraryNames[1] = "libmp3lame-ttv";
					libraryNames[2] = "swresample-ttv-0";
					libraryNames[5] = "twitchtv";
					// Native library names depend on the JVM architecture
					if (!SystemInfo.osArch.startsWith("amd64") && !SystemInfo.osArch.startsWith("x86_64")) {
						if (!SystemInfo.osArch.startsWith("i386") && !SystemInfo.osArch.startsWith("i486") && !SystemInfo.osArch.startsWith("i586") && !SystemInfo.osArch.startsWith("x86")) {
							initState = 922976237;
							return -1;
						}

						libraryNames[3] = "libmfxsw32";
						libraryNames[4] = "twitchsdk_32_release";
					} else {
						libraryNames[3] = "libmfxsw64";
						libraryNames[4] = "twitchsdk_64_release";
					}

					// Slot 3 is the only Windows library not flagged for loading, though its
					// progress is still polled.
					libraryFlags = new boolean[]{true, true, true, false, true, true};
				}
			}

			initState = 1739314511;
			return 0;
		}
	}

	/**
	 * Reports 0 whenever DefinitionCache2 says no stream is live, so a stale value from the last
	 * tick never leaks out; getStreamHealthLevel and queryStreamHealth are identical.
	 */
	public static int getStreamHealth() {
		if (!DefinitionCache2.isTwitchStreaming(-987242929)) {
			return 0;
		} else {
			return streamHealth * 1544745825;
		}
	}

	/**
	 * Loads each flagged, non-null library in order and returns 3 when any load throws a
	 * ClientException. Otherwise it creates the SDK and returns 2 whether or not initialisation
	 * succeeded; only a zero result sets ready.
	 */
	static int loadTwitchLibraries() {
		try {
			for (int i = 0; i < libraryNames.length; ++i) {
				if (libraryNames[i] != null && libraryFlags[i]) {
					ParticleDefinition2.getSharedInterface((byte) 100).setEntryLimit(libraryNames[i], 542566758);
				}
			}
		} catch (ClientException ex) {
			return 3;
		}

		ScriptOpcode.twitchApi = new TwitchTV();
		int result = ScriptOpcode.twitchApi.InitialiseTTV(ClientEnvironment.getTwitchInitParameter((byte) 8));
		if (result == 0) {
			ready = true;
		} else {
			// A non-zero init result is reported along with a fresh exception, and the method
			// still returns 2.
			AdaptiveLevelSetting.reportClientError(10 + ViewLimits.errorLabel + result, new RuntimeException(), -2135271922);
		}

		return 2;
	}

	public static boolean isStreaming() {
		// Checks for the SDK object first, so this is callable before loading and after shutdown.
		return null != ScriptOpcode.twitchApi && ScriptOpcode.twitchApi.IsStreaming();
	}

	public static void addDirtyRect(int x1, int y1, int x2, int y2) {
		// Converts corner coordinates to origin plus size: (10,20)-(50,60) becomes a box at 10,20
		// sized 40x40.
		dirtyRects.addLast(new IntBox(x1, y1, x2 - x1, y2 - y1));
	}

	public static int attemptLogin(String username, String password) {
		if (!ready) {
			return 12;
		} else if (ChatManager.getActiveClientPanel(-205995450) != client.connection) {
			return 42;
		} else {
			return ScriptOpcode.twitchApi.Login(username, password);
		}
	}

	public static int submitLogin(String username, String password) {
		if (!ready) {
			return 12;
		} else if (ChatManager.getActiveClientPanel(1343350669) != client.connection) {
			return 42;
		} else {
			return ScriptOpcode.twitchApi.Login(username, password);
		}
	}

	/**
	 * Calls the SDK directly with no ready check, so twitchApi must already exist.
	 */
	public static int getLoginState() {
		return ScriptOpcode.twitchApi.GetLoginState();
	}

	public static void ignoreFlagFive(boolean flag) {
	}

	/**
	 * Reads the stored state back through the same multiplier that every comparison in this class
	 * uses.
	 */
	public static int getInitState() {
		return -438951505 * initState;
	}

	public static int stepLiveStreamIndex() {
		if (LiveStreamSettings.liveStreams != null && 1204334373 * streamIndex < LiveStreamSettings.liveStreams.streamCount - 1) {
			streamIndex -= 1563700051;
			return streamIndex * 1204334373;
		} else {
			return -1;
		}
	}

	/**
	 * Percent arguments outside 50..100 are forced to 0, which the log shows as "auto". Returns
	 * settings[0] when the SDK rejects the settings, else the StartStreaming result.
	 * startStreamAlternate, startStreamBackup and startStreamLegacy are identical.
	 */
	public static int startStreamPrimary(int resolutionPercent, int bitratePercent, int fps, boolean streamFlag) {
		if (0 != resolutionPercent && (resolutionPercent < 50 || resolutionPercent > 100)) {
			resolutionPercent = 0;
		}

		if (bitratePercent != 0 && (bitratePercent < 50 || bitratePercent > 100)) {
			bitratePercent = 0;
		}

		boolean isMac = SystemInfo.osName.startsWith("mac");
		// Asks the SDK for output size and bitrate from the input size, the resolution percent, a
		// 2000 kbps ceiling, fps and qualityFactor; element 0 is an error code.
		int[] settings = ScriptOpcode.twitchApi.GetRecommendedSettings(MarkupTags.count * -1657372973, SharedLevelSetting.sharedLevel * -1106506047, resolutionPercent, 2000, fps, qualityFactor, isMac);
		if (0 != settings[0]) {
			return settings[0];
		} else {
			int outputWidth = settings[1];
			int outputHeight = settings[2];
			int bitrate = settings[3];
			int recommendedBitrate = bitrate;
			// Zeroing lastSubmitTime makes the first tick after starting see a full interval
			// elapsed, so a capture is requested at once.
			lastSubmitTime = 0L;
			// Frame interval in milliseconds, truncated: 30 fps gives 1000/30 = 33.3, stored as
			// 33.
			ConsoleOutput.outputInterval = 579849757084038501L * (long)(1000.0F / (float)fps);
			// The capture code reads these two fields back as the output width and height when
			// sizing buffers and clamping rectangles.
			AreaDescriptor.counter = 1944828279 * outputWidth;
			ResponseValidator.updateCounter = 1312451745 * outputHeight;
			if (bitratePercent != 0) {
				// Scales the recommended bitrate by the percent: 1500 kbps at 80 gives 1200 kbps;
				// a non-zero percent is also passed to StartStreaming as a flag.
				bitrate = bitratePercent * bitrate / 100;
			}

			BackgroundCache.appendTimestampedLog("Stream - Input: " + MarkupTags.count * -1657372973 + "x" + SharedLevelSetting.sharedLevel * -1106506047 + " (" + recommendedBitrate + "kbps)" + " => " + "Output: " + outputWidth + "x" + outputHeight + " [" + (0 == resolutionPercent ? "auto" : resolutionPercent + "%") + "] (" + bitrate + "kbps [" + (0 == bitratePercent ? "auto" : bitratePercent + "%") + "])", (byte) 97);
			return ScriptOpcode.twitchApi.StartStreaming(outputWidth, outputHeight, fps, bitrate, 0 != bitratePercent, qualityFactor, audioBitrate * 1936346859, streamFlag);
		}
	}

	public static int startStreamAlternate(int resolutionPercent, int bitratePercent, int fps, boolean streamFlag) {
		if (0 != resolutionPercent && (resolutionPercent < 50 || resolutionPercent > 100)) {
			resolutionPercent = 0;
		}

		if (bitratePercent != 0 && (bitratePercent < 50 || bitratePercent > 100)) {
			bitratePercent = 0;
		}

		boolean isMac = SystemInfo.osName.startsWith("mac");
		int[] settings = ScriptOpcode.twitchApi.GetRecommendedSettings(MarkupTags.count * -1657372973, SharedLevelSetting.sharedLevel * -1106506047, resolutionPercent, 2000, fps, qualityFactor, isMac);
		if (0 != settings[0]) {
			return settings[0];
		} else {
			int outputWidth = settings[1];
			int outputHeight = settings[2];
			int bitrate = settings[3];
			int recommendedBitrate = bitrate;
			lastSubmitTime = 0L;
			ConsoleOutput.outputInterval = 579849757084038501L * (long)(1000.0F / (float)fps);
			AreaDescriptor.counter = 1944828279 * outputWidth;
			ResponseValidator.updateCounter = 1312451745 * outputHeight;
			if (bitratePercent != 0) {
				bitrate = bitratePercent * bitrate / 100;
			}

			BackgroundCache.appendTimestampedLog("Stream - Input: " + MarkupTags.count * -1657372973 + "x" + SharedLevelSetting.sharedLevel * -1106506047 + " (" + recommendedBitrate + "kbps)" + " => " + "Output: " + outputWidth + "x" + outputHeight + " [" + (0 == resolutionPercent ? "auto" : resolutionPercent + "%") + "] (" + bitrate + "kbps [" + (0 == bitratePercent ? "auto" : bitratePercent + "%") + "])", (byte) 92);
			return ScriptOpcode.twitchApi.StartStreaming(outputWidth, outputHeight, fps, bitrate, 0 != bitratePercent, qualityFactor, audioBitrate * 1936346859, streamFlag);
		}
	}

	public static int startStreamBackup(int resolutionPercent, int bitratePercent, int fps, boolean streamFlag) {
		if (0 != resolutionPercent && (resolutionPercent < 50 || resolutionPercent > 100)) {
			resolutionPercent = 0;
		}

		if (bitratePercent != 0 && (bitratePercent < 50 || bitratePercent > 100)) {
			bitratePercent = 0;
		}

		boolean isMac = SystemInfo.osName.startsWith("mac");
		int[] settings = ScriptOpcode.twitchApi.GetRecommendedSettings(MarkupTags.count * -1657372973, SharedLevelSetting.sharedLevel * -1106506047, resolutionPercent, 2000, fps, qualityFactor, isMac);
		if (0 != settings[0]) {
			return settings[0];
		} else {
			int outputWidth = settings[1];
			int outputHeight = settings[2];
			int bitrate = settings[3];
			int recommendedBitrate = bitrate;
			lastSubmitTime = 0L;
			ConsoleOutput.outputInterval = 579849757084038501L * (long)(1000.0F / (float)fps);
			AreaDescriptor.counter = 1944828279 * outputWidth;
			ResponseValidator.updateCounter = 1312451745 * outputHeight;
			if (bitratePercent != 0) {
				bitrate = bitratePercent * bitrate / 100;
			}

			BackgroundCache.appendTimestampedLog("Stream - Input: " + MarkupTags.count * -1657372973 + "x" + SharedLevelSetting.sharedLevel * -1106506047 + " (" + recommendedBitrate + "kbps)" + " => " + "Output: " + outputWidth + "x" + outputHeight + " [" + (0 == resolutionPercent ? "auto" : resolutionPercent + "%") + "] (" + bitrate + "kbps [" + (0 == bitratePercent ? "auto" : bitratePercent + "%") + "])", (byte) 119);
			return ScriptOpcode.twitchApi.StartStreaming(outputWidth, outputHeight, fps, bitrate, 0 != bitratePercent, qualityFactor, audioBitrate * 1936346859, streamFlag);
		}
	}

	/**
	 * Resets the frame state before asking the SDK to stop; the context argument is not read.
	 * stopStreamingSession is identical.
	 */
	public static int stopStreaming(AbstractRenderer2 context) {
		StreamFrameState.reset((byte) 0);
		return ScriptOpcode.twitchApi.StopStreaming();
	}

	public static int moveToNextStream() {
		if (LiveStreamSettings.liveStreams != null && 1204334373 * streamIndex < LiveStreamSettings.liveStreams.streamCount - 1) {
			streamIndex -= 1563700051;
			return streamIndex * 1204334373;
		} else {
			return -1;
		}
	}

	public static int getStreamHealthLevel() {
		if (!DefinitionCache2.isTwitchStreaming(951676251)) {
			return 0;
		} else {
			return streamHealth * 1544745825;
		}
	}

	public static int cycleStreamIndex() {
		if (LiveStreamSettings.liveStreams != null && 1204334373 * streamIndex < LiveStreamSettings.liveStreams.streamCount - 1) {
			streamIndex -= 1563700051;
			return streamIndex * 1204334373;
		} else {
			return -1;
		}
	}

	public static int queryStreamHealth() {
		if (!DefinitionCache2.isTwitchStreaming(625363978)) {
			return 0;
		} else {
			return streamHealth * 1544745825;
		}
	}

	/**
	 * Same as dispatchResultEvent; only the trailing byte passed to the dispatcher differs.
	 */
	static void relayResultEvent(int eventType, int result) {
		TwitchEvent event = new TwitchEventResult(eventType, result);
		OperandShape kind = event.getKind();
		if (null != kind) {
			StreamEventData.dispatchTwitchEvent(kind.getKey(), event, (byte) -93);
		}
	}

	public static void updateFlipFrame(boolean flip) {
		if (flipFrame != flip) {
			StreamFrameState.reset((byte) 0);
			flipFrame = flip;
		}

	}

	public static boolean isWindowsOs() {
		return SystemInfo.osName.startsWith("win");
	}

	public static int sendChatMessage(String message) {
		return ScriptOpcode.twitchApi.ChatSendMessage(message);
	}

	public static int sendChatLine(String message) {
		return ScriptOpcode.twitchApi.ChatSendMessage(message);
	}

	/**
	 * On Windows, requires WINDIR to be set and both listed runtime DLLs to exist as files in its
	 * system32 folder. Other platforms except Mac always return false.
	 */
	public static boolean hasRequiredAudioDriver() {
		if (SystemInfo.osName.startsWith("win")) {
			// The Windows SDK needs the Visual C++ 2012 runtime
			String[] requiredDlls = new String[]{"msvcr110.dll", "msvcp110.dll"};
			String windowsDir = System.getenv("WINDIR");
			if (windowsDir == null || windowsDir.isEmpty()) {
				return false;
			}

			for (int i = 0; i < requiredDlls.length; ++i) {
				File file = new File(windowsDir + "\\system32\\" + requiredDlls[i]);
				if (!file.exists() || file.isDirectory()) {
					return false;
				}
			}

			return true;
		} else if (SystemInfo.osName.startsWith("mac")) {
			// On macOS audio capture needs Soundflower running
			try {
				// Lists running processes and searches each line, case-insensitively, for the
				// process name.
				Process process = Runtime.getRuntime().exec("ps -few");
				BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
				boolean found = false;

				String line;
				// All output is read before waitFor, so a full pipe cannot block the child process
				// while this thread waits for it to exit.
				while ((line = reader.readLine()) != null) {
					if (line.toLowerCase().indexOf("soundflowerbed") != -1) {
						found = true;
					}
				}

				reader.close();

				try {
					// A non-zero exit status overrides a match found in the output.
					if (process.waitFor() != 0) {
						return false;
					}
				} catch (InterruptedException ex) {
					return false;
				}

				return found;
			} catch (Exception ex) {
				// Any failure to start or read the process counts as the driver being absent.
				return false;
			}
		} else {
			return false;
		}
	}

	public static int postChatMessage(String message) {
		return ScriptOpcode.twitchApi.ChatSendMessage(message);
	}

	public static boolean isWindowsHost() {
		return SystemInfo.osName.startsWith("win");
	}

	public static int sendChatText(String message) {
		return ScriptOpcode.twitchApi.ChatSendMessage(message);
	}

	public static boolean isWindowsSystem() {
		return SystemInfo.osName.startsWith("win");
	}

	public static int getWebcamState() {
		return ScriptOpcode.twitchApi.GetWebcamState();
	}

	/**
	 * Does nothing in states 0 and 3. In state 1 it polls library downloads and returns until all
	 * of them reach 100 and the SDK load gives state 2. From then on each call services events,
	 * paces captures, updates streamHealth and restarts a stuck webcam. pollStreamState is
	 * identical.
	 */
	public static void tickStreamState(AbstractRenderer2 context, long time) {
		if (initState * -438951505 != 3 && 0 != initState * -438951505) {
			if (1 == initState * -438951505) {
				if (libraryNames == null || 0 == libraryNames.length) {
					// Reaching state 1 without a library list breaks the precondition that
					// prepareLibraries set, so it fails loudly.
					throw new RuntimeException("");
				}

				int total = 0;

				for (int i = 0; i < libraryNames.length; ++i) {
					if (null != libraryNames[i]) {
						try {
							// Progress is a percentage per library; a ClientException reports the
							// error, sets initState and stops this tick.
							total += NativeLibraries.downloader.getLoadProgress(libraryNames[i], false, (byte) -99);
						} catch (ClientException ex) {
							LzmaCodec.reportError(Tier.TIER_0, ex.message, ex.errorCode * -935651471, ex.getCause(), (byte) 100);
							initState = 922976237;
							return;
						}
					} else {
						// Empty slots count as complete so they do not hold the average below 100.
						total += 100;
					}
				}

				// Integer average, so every library must be at 100: with six slots at
				// 100,100,50,100,100,100 the sum is 550 and 550/6 = 91, so it returns and waits.
				loadProgress = -883311627 * (total / libraryNames.length);
				if (loadProgress * -258942883 != 100) {
					return;
				}

				// Stores the SDK load result as the new state; processing continues in this same
				// call only when that result is 2.
				initState = SessionManager.loadTwitchTV(160880183) * 1739314511;
				if (initState * -438951505 != 2) {
					return;
				}
			}

			// Events go to the dispatcher only when IdListCondition.handleTwitchEvent returns true
			// for them; null entries are skipped.
			TwitchEvent[] events = ScriptOpcode.twitchApi.Service();
			if (null != events) {
				for (int i = 0; i < events.length; ++i) {
					TwitchEvent event = events[i];
					if (event != null && IdListCondition.handleTwitchEvent(event, time)) {
						OperandShape kind = event.getKind();
						if (kind != null) {
							StreamEventData.dispatchTwitchEvent(kind.getKey(), event, (byte) -91);
						}
					}
				}
			}

			// Once more than outputInterval ms have passed since the last capture time, the clock
			// is reset. A capture is requested only if the context is multisampled, otherwise this
			// slot is skipped.
			if (ScriptOpcode.twitchApi.IsStreaming() && time - 2968005741908083323L * lastSubmitTime > ConsoleOutput.outputInterval * -4142944340006472595L) {
				lastSubmitTime = 3770239016871349427L * time;
				if (context.isMultisampled()) {
					captureRequested = true;
				}
			}

			if (ScriptOpcode.twitchApi.IsStreaming()) {
				// A busy result within frameDropInterval outranks a retry result in the same
				// window; anything older gives 0.
				if (time - -5642219853763116863L * lastBusyTime < (long)(frameDropInterval * 857470193)) {
					streamHealth = 1280696642;
				} else if (time - lastRetryTime * 9185789974338561005L < (long)(frameDropInterval * 857470193)) {
					streamHealth = 640348321;
				} else {
					streamHealth = 0;
				}
			} else {
				streamHealth = 0;
			}

			// Restarts the webcam only when the SDK reports webcam state 5 and no frame or restart
			// has happened within webcamRestartInterval. The restart time is then recorded so the
			// next restart waits a full interval.
			if (time - -1883348931293911187L * lastWebcamRestart > (long)(1537847059 * webcamRestartInterval) && ScriptOpcode.twitchApi.GetWebcamState() == 5) {
				ScriptOpcode.twitchApi.RestartWebcamDevice();
				lastWebcamRestart = -5638742837003175323L * time;
			}

		}
	}

	public static void pollStreamState(AbstractRenderer2 context, long time) {
		if (initState * -438951505 != 3 && 0 != initState * -438951505) {
			if (1 == initState * -438951505) {
				if (libraryNames == null || 0 == libraryNames.length) {
					throw new RuntimeException("");
				}

				int total = 0;

				for (int i = 0; i < libraryNames.length; ++i) {
					if (null != libraryNames[i]) {
						try {
							total += NativeLibraries.downloader.getLoadProgress(libraryNames[i], false, (byte) -107);
						} catch (ClientException ex) {
							LzmaCodec.reportError(Tier.TIER_0, ex.message, ex.errorCode * -935651471, ex.getCause(), (byte) 83);
							initState = 922976237;
							return;
						}
					} else {
						total += 100;
					}
				}

				loadProgress = -883311627 * (total / libraryNames.length);
				if (loadProgress * -258942883 != 100) {
					return;
				}

				initState = SessionManager.loadTwitchTV(-185052045) * 1739314511;
				if (initState * -438951505 != 2) {
					return;
				}
			}

			TwitchEvent[] events = ScriptOpcode.twitchApi.Service();
			if (null != events) {
				for (int i = 0; i < events.length; ++i) {
					TwitchEvent event = events[i];
					if (event != null && IdListCondition.handleTwitchEvent(event, time)) {
						OperandShape kind = event.getKind();
						if (kind != null) {
							StreamEventData.dispatchTwitchEvent(kind.getKey(), event, (byte) -46);
						}
					}
				}
			}

			if (ScriptOpcode.twitchApi.IsStreaming() && time - 2968005741908083323L * lastSubmitTime > ConsoleOutput.outputInterval * -4142944340006472595L) {
				lastSubmitTime = 3770239016871349427L * time;
				if (context.isMultisampled()) {
					captureRequested = true;
				}
			}

			if (ScriptOpcode.twitchApi.IsStreaming()) {
				if (time - -5642219853763116863L * lastBusyTime < (long)(frameDropInterval * 857470193)) {
					streamHealth = 1280696642;
				} else if (time - lastRetryTime * 9185789974338561005L < (long)(frameDropInterval * 857470193)) {
					streamHealth = 640348321;
				} else {
					streamHealth = 0;
				}
			} else {
				streamHealth = 0;
			}

			if (time - -1883348931293911187L * lastWebcamRestart > (long)(1537847059 * webcamRestartInterval) && ScriptOpcode.twitchApi.GetWebcamState() == 5) {
				ScriptOpcode.twitchApi.RestartWebcamDevice();
				lastWebcamRestart = -5638742837003175323L * time;
			}

		}
	}

	/**
	 * Runs in two steps. First it finishes a completed asynchronous readback, if any. Then, if
	 * captureRequested is set, it takes a new frame, either synchronously or by queuing a
	 * readback. submitCapturedFrameAlt does the same with a different helper for masking completed
	 * readbacks.
	 */
	public static void submitCapturedFrame(AbstractRenderer2 context, long time, int width, int height) {
		if (context.isAsyncCapture() && context.getReadyCaptureId() > -1) {
			// The finished readback must belong to the oldest pending entry. If the ids differ, or
			// nothing is pending, every readback and pending entry is discarded rather than
			// submitting a frame with the wrong dirty rectangles.
			int captureId = context.checkReadbackStatus();
			ChatCheck pending = null;
			if (!pendingFrames.isEmpty()) {
				pending = (ChatCheck)pendingFrames.getFirst();
			}

			if (null != pending && pending.startIndex * -1777488341 == captureId) {
				pendingFrames.removeFirst();
				context.lockFrame();
				int result;
				// A frame with nothing to mask is handed to the SDK directly by handle when the
				// context allows it. Otherwise its pixels are copied into capturePixels, masked
				// and submitted raw.
				if (pending.entries.isEmpty() && context.isAvailable()) {
					long frameHandle = context.getQueryResult(AreaDescriptor.counter * -230625209, 681473889 * ResponseValidator.updateCounter);
					result = ScriptOpcode.twitchApi.SubmitFrame(frameHandle, context.getFrameFormat(), flipFrame, width, height);
					context.setTimeout(frameHandle);
				} else {
					context.queryRange(-230625209 * AreaDescriptor.counter, ResponseValidator.updateCounter * 681473889, ModelData.capturePixels, ObjectType.indexBuffer);
					SyncScheduler.fillBlackRects(ModelData.capturePixels, pending.entries, -187948139 * pending.endIndex, -205476583 * pending.length, pending.weight, -1760181);
					result = ScriptOpcode.twitchApi.SubmitFrameRaw(ModelData.capturePixels, flipFrame, width, height);
				}

				context.unlockFrame();
				// Result 2072 and result 23 are timestamped separately; the tick turns these times
				// into streamHealth.
				if (2072 == result) {
					lastBusyTime = time * 3187006736893054785L;
				} else if (result == 23) {
					lastRetryTime = time * -8642427904300125723L;
				}
			} else {
				context.clearReadback();
				pendingFrames.clear();
			}
		}

		if (!captureRequested) {
			return;
		} else {
			// The buffers are allocated once. When flipFrame is set they are sized width*height,
			// otherwise to the output size; later calls reuse them whatever the size.
			if (null == ModelData.capturePixels) {
				ModelData.capturePixels = new int[flipFrame ? width * height : ResponseValidator.updateCounter * 681473889 * (-230625209 * AreaDescriptor.counter)];
				ObjectType.indexBuffer = new int[flipFrame ? width * height : ResponseValidator.updateCounter * 681473889 * (AreaDescriptor.counter * -230625209)];
			}

			int result;
			if (!context.isAsyncCapture()) {
				context.lockFrame();
				context.queryRange(-230625209 * AreaDescriptor.counter, 681473889 * ResponseValidator.updateCounter, ModelData.capturePixels, ObjectType.indexBuffer);
				// Synchronous path: the pending dirty rectangles are masked into this frame and
				// cleared only after submission.
				ClientVarpCache.maskDirtyRects(ModelData.capturePixels, dirtyRects, -986728135 * context.offsetX, -1335844601 * context.offsetY, context.captureScale, 1508143970);
				result = ScriptOpcode.twitchApi.SubmitFrameRaw(ModelData.capturePixels, flipFrame, width, height);
				context.unlockFrame();
				dirtyRects.clear();
				if (result == 2072) {
					lastBusyTime = time * 3187006736893054785L;
				} else if (23 == result) {
					lastRetryTime = -8642427904300125723L * time;
				}
			} else {
				context.queueReadback(client.frameCount, -230625209 * AreaDescriptor.counter, 681473889 * ResponseValidator.updateCounter);
				// The queued entry keeps the current dirty list, so a new list is made instead of
				// clearing it; clearing would empty the list the entry still needs for masking.
				pendingFrames.add(new ChatCheck(client.frameCount, dirtyRects, -986728135 * context.offsetX, -1335844601 * context.offsetY, context.aspectScale));
				dirtyRects = new LinkedList();
			}

			captureRequested = false;
		}
	}

	public static void submitCapturedFrameAlt(AbstractRenderer2 context, long time, int width, int height) {
		if (context.isAsyncCapture() && context.getReadyCaptureId() > -1) {
			int captureId = context.checkReadbackStatus();
			ChatCheck pending = null;
			if (!pendingFrames.isEmpty()) {
				pending = (ChatCheck)pendingFrames.getFirst();
			}

			if (null != pending && pending.startIndex * -1777488341 == captureId) {
				pendingFrames.removeFirst();
				context.lockFrame();
				int result;
				if (pending.entries.isEmpty() && context.isAvailable()) {
					long frameHandle = context.getQueryResult(AreaDescriptor.counter * -230625209, 681473889 * ResponseValidator.updateCounter);
					result = ScriptOpcode.twitchApi.SubmitFrame(frameHandle, context.getFrameFormat(), flipFrame, width, height);
					context.setTimeout(frameHandle);
				} else {
					context.queryRange(-230625209 * AreaDescriptor.counter, ResponseValidator.updateCounter * 681473889, ModelData.capturePixels, ObjectType.indexBuffer);
					ClientVarpCache.maskDirtyRects(ModelData.capturePixels, pending.dirtyRects, -187948139 * pending.endIndex, -205476583 * pending.length, pending.scale, 1722163907);
					result = ScriptOpcode.twitchApi.SubmitFrameRaw(ModelData.capturePixels, flipFrame, width, height);
				}

				context.unlockFrame();
				if (2072 == result) {
					lastBusyTime = time * 3187006736893054785L;
				} else if (result == 23) {
					lastRetryTime = time * -8642427904300125723L;
				}
			} else {
				context.clearReadback();
				pendingFrames.clear();
			}
		}

		if (!captureRequested) {
			return;
		} else {
			if (null == ModelData.capturePixels) {
				ModelData.capturePixels = new int[flipFrame ? width * height : ResponseValidator.updateCounter * 681473889 * (-230625209 * AreaDescriptor.counter)];
				ObjectType.indexBuffer = new int[flipFrame ? width * height : ResponseValidator.updateCounter * 681473889 * (AreaDescriptor.counter * -230625209)];
			}

			int result;
			if (!context.isAsyncCapture()) {
				context.lockFrame();
				context.queryRange(-230625209 * AreaDescriptor.counter, 681473889 * ResponseValidator.updateCounter, ModelData.capturePixels, ObjectType.indexBuffer);
				ClientVarpCache.maskDirtyRects(ModelData.capturePixels, dirtyRects, -986728135 * context.offsetX, -1335844601 * context.offsetY, context.captureScale, 1623731628);
				result = ScriptOpcode.twitchApi.SubmitFrameRaw(ModelData.capturePixels, flipFrame, width, height);
				context.unlockFrame();
				dirtyRects.clear();
				if (result == 2072) {
					lastBusyTime = time * 3187006736893054785L;
				} else if (23 == result) {
					lastRetryTime = -8642427904300125723L * time;
				}
			} else {
				context.queueReadback(client.frameCount, -230625209 * AreaDescriptor.counter, 681473889 * ResponseValidator.updateCounter);
				pendingFrames.add(new ChatCheck(client.frameCount, dirtyRects, -986728135 * context.offsetX, -1335844601 * context.offsetY, context.aspectScale));
				dirtyRects = new LinkedList();
			}

			captureRequested = false;
		}
	}

	/**
	 * True between the tick requesting a frame and submitCapturedFrame consuming the request.
	 */
	public static boolean isFrameRequested() {
		return captureRequested;
	}

	public static void resetWebcamFrame() {
		webcamImage = null;
	}

	public static boolean checkStreaming() {
		return null != ScriptOpcode.twitchApi && ScriptOpcode.twitchApi.IsStreaming();
	}

	public static int getViewerCount() {
		return ScriptOpcode.twitchApi.GetViewerCount();
	}

	public static int queryLoginState() {
		return ScriptOpcode.twitchApi.GetLoginState();
	}

	public static void resetCaptureQueues(AbstractRenderer2 context, long time) {
		context.clearReadback();
		dirtyRects.clear();
		pendingFrames.clear();
		lastSubmitTime = 3770239016871349427L * (time + -787453395 * timeOffset);
	}

	/**
	 * A false return means the event was consumed here or ignored, and true lets the event go on.
	 * Types 7, 8 and 9 are dropped unless filterEvents is set.
	 */
	static boolean handleTwitchEvent(TwitchEvent event, long time) {
		if (!filterEvents) {
			switch(event.eventType) {
			case 7:
			case 8:
			case 9:
				return false;
			}
		}

		// Webcam frame event: its result code is passed to GetWebcamFrameData. A zero return
		// mirrors the data as configured, refreshes, records the time (which holds off the webcam
		// restart) and fires event 33. A failure drops the texture.
		if (event.eventType == 33) {
			if (webcamFrameData == null) {
				return false;
			} else {
				int result = ((TwitchEventResult)event).result;
				if (ScriptOpcode.twitchApi.GetWebcamFrameData(result, webcamFrameData) == 0) {
					if (mirrorHorizontal) {
						webcamFrameData.flipHorizontal();
					}

					if (mirrorVertical) {
						webcamFrameData.flipVertical();
					}

					WebcamUpdater.refresh((byte) -54);
					lastWebcamRestart = time * -5638742837003175323L;
					ComponentFactory.fireTwitchEvent(33, 0, (byte) 25);
				} else {
					webcamImage = null;
				}

				return false;
			}
		} else {
			int result;
			// Results 0 and 1 reload the webcam device list; result 2 only resets the restart
			// timer; other values do nothing.
			if (event.eventType == 30) {
				result = ((TwitchEventResult)event).result;
				if (0 != result && result != 1) {
					if (result == 2) {
						lastWebcamRestart = time * -5638742837003175323L;
					}
				} else {
					SpawnDefinition.fetchWebcamDevices((byte) -5);
				}
			}

			// Stores the live-stream list that the index-stepping methods bound against, then
			// fires event 34.
			if (34 == event.eventType) {
				LiveStreamSettings.liveStreams = (TwitchEventLiveStreams)event;
				ComponentFactory.fireTwitchEvent(34, 0, (byte) 112);
			}

			return true;
		}
	}

	public static void clearCaptureQueues(AbstractRenderer2 context, long time) {
		context.clearReadback();
		dirtyRects.clear();
		pendingFrames.clear();
		lastSubmitTime = 3770239016871349427L * (time + -787453395 * timeOffset);
	}

	public static int startStreamLegacy(int resolutionPercent, int bitratePercent, int fps, boolean streamFlag) {
		if (0 != resolutionPercent && (resolutionPercent < 50 || resolutionPercent > 100)) {
			resolutionPercent = 0;
		}

		if (bitratePercent != 0 && (bitratePercent < 50 || bitratePercent > 100)) {
			bitratePercent = 0;
		}

		boolean isMac = SystemInfo.osName.startsWith("mac");
		int[] settings = ScriptOpcode.twitchApi.GetRecommendedSettings(MarkupTags.count * -1657372973, SharedLevelSetting.sharedLevel * -1106506047, resolutionPercent, 2000, fps, qualityFactor, isMac);
		if (0 != settings[0]) {
			return settings[0];
		} else {
			int outputWidth = settings[1];
			int outputHeight = settings[2];
			int bitrate = settings[3];
			int recommendedBitrate = bitrate;
			lastSubmitTime = 0L;
			ConsoleOutput.outputInterval = 579849757084038501L * (long)(1000.0F / (float)fps);
			AreaDescriptor.counter = 1944828279 * outputWidth;
			ResponseValidator.updateCounter = 1312451745 * outputHeight;
			if (bitratePercent != 0) {
				bitrate = bitratePercent * bitrate / 100;
			}

			BackgroundCache.appendTimestampedLog("Stream - Input: " + MarkupTags.count * -1657372973 + "x" + SharedLevelSetting.sharedLevel * -1106506047 + " (" + recommendedBitrate + "kbps)" + " => " + "Output: " + outputWidth + "x" + outputHeight + " [" + (0 == resolutionPercent ? "auto" : resolutionPercent + "%") + "] (" + bitrate + "kbps [" + (0 == bitratePercent ? "auto" : bitratePercent + "%") + "])", (byte) 49);
			return ScriptOpcode.twitchApi.StartStreaming(outputWidth, outputHeight, fps, bitrate, 0 != bitratePercent, qualityFactor, audioBitrate * 1936346859, streamFlag);
		}
	}

	/**
	 * Needs webcamFrameData to be non-null; the texture is built from its buffer with a row stride
	 * equal to its width.
	 */
	static void updateWebcamImage() {
		// Reuse the existing image when the frame size is unchanged
		if (null != webcamImage && webcamImage.getClipLeft() == webcamFrameData.width && webcamImage.getClipTop() == webcamFrameData.height) {
			webcamImage.blitPixels(0, 0, webcamFrameData.width, webcamFrameData.height, webcamFrameData.buffer, 0, webcamFrameData.width);
		} else {
			// A new texture is made when none exists or when the frame size differs from the
			// existing one.
			webcamImage = Renderer.renderContext.createTextureFromPixels(webcamFrameData.buffer, 0, webcamFrameData.width, webcamFrameData.width, webcamFrameData.height, false);
		}

	}

	public static void resetStreamIndex() {
		streamIndex = 1563700051;
	}

	public static void discardWebcamFrame() {
		webcamImage = null;
	}

	public static int stopStreamingSession(AbstractRenderer2 context) {
		StreamFrameState.reset((byte) 0);
		return ScriptOpcode.twitchApi.StopStreaming();
	}

	public static void releaseWebcamFrame() {
		webcamImage = null;
	}

	/**
	 * Allocates a fresh frame buffer before the range check, so webcam frame events are accepted
	 * even when this returns -1 for a bad index. openWebcamDevice and beginWebcamDevice are
	 * identical.
	 */
	public static int startWebcamDevice(int index, int mode) {
		webcamFrameData = new TwitchWebcamFrameData();
		if (index >= 0 && index < webcamDevices.length) {
			return ScriptOpcode.twitchApi.StartWebcamDevice(725636535 * webcamDevices[index].deviceIndex, mode);
		} else {
			return -1;
		}
	}

	public static int openWebcamDevice(int index, int mode) {
		webcamFrameData = new TwitchWebcamFrameData();
		if (index >= 0 && index < webcamDevices.length) {
			return ScriptOpcode.twitchApi.StartWebcamDevice(725636535 * webcamDevices[index].deviceIndex, mode);
		} else {
			return -1;
		}
	}

	public static int beginWebcamDevice(int index, int mode) {
		webcamFrameData = new TwitchWebcamFrameData();
		if (index >= 0 && index < webcamDevices.length) {
			return ScriptOpcode.twitchApi.StartWebcamDevice(725636535 * webcamDevices[index].deviceIndex, mode);
		} else {
			return -1;
		}
	}

	public static int stopWebcamAt(int index) {
		webcamFrameData = null;
		webcamImage = null;
		if (index >= 0 && index < webcamDevices.length) {
			return ScriptOpcode.twitchApi.StopWebcamDevice(725636535 * webcamDevices[index].deviceIndex);
		} else {
			return -1;
		}
	}

	/**
	 * Clears twitchApi and ready only when shutdown returns 0; on failure both stay set, so a
	 * later call can try again.
	 */
	public static void shutdownTwitch() {
		if (ready) {
			int result = ScriptOpcode.twitchApi.ShutdownTTV();
			if (0 == result) {
				ScriptOpcode.twitchApi = null;
				ready = false;
			}
		}

	}

	static void loadWebcamDevices() {
		// Replaces the device list that the start, stop, count and find methods index into.
		webcamDevices = ScriptOpcode.twitchApi.GetWebcamDevices();
	}

	public static int getWebcamDeviceCount() {
		return null == webcamDevices ? 0 : webcamDevices.length;
	}

	public static int countWebcamDevices() {
		return null == webcamDevices ? 0 : webcamDevices.length;
	}

	/**
	 * Returns the first device whose name equals the argument exactly, or null when none does or
	 * no list is loaded.
	 */
	public static TwitchWebcamDevice findWebcamDevice(String name) {
		if (null == webcamDevices) {
			return null;
		} else {
			for (int i = 0; i < webcamDevices.length; ++i) {
				if (webcamDevices[i].name.equals(name)) {
					return webcamDevices[i];
				}
			}

			return null;
		}
	}

	/**
	 * Read by handleTwitchEvent for each later webcam frame; frames already converted are not
	 * changed. applyMirrorFlags is identical.
	 */
	public static void setMirrorFlags(boolean horizontal, boolean vertical) {
		mirrorHorizontal = horizontal;
		mirrorVertical = vertical;
	}

	public static void applyMirrorFlags(boolean horizontal, boolean vertical) {
		mirrorHorizontal = horizontal;
		mirrorVertical = vertical;
	}

	/**
	 * Dropping the old list makes the stream-index methods return -1 until event 34 delivers the
	 * new one.
	 */
	public static int requestLiveStreams() {
		LiveStreamSettings.liveStreams = null;
		return ScriptOpcode.twitchApi.RequestLiveStreams(client.gameDetails.gameName);
	}

	public static int queryViewerCount() {
		return ScriptOpcode.twitchApi.GetViewerCount();
	}

	/**
	 * Returns 12 before the SDK is ready; otherwise it prepares the render context and then logs
	 * out.
	 */
	public static int logoutTwitch() {
		if (!ready) {
			return 12;
		} else {
			ScriptLogout.prepare(Renderer.renderContext, -893487957);
			return ScriptOpcode.twitchApi.Logout();
		}
	}

	public static int fetchViewerCount() {
		return ScriptOpcode.twitchApi.GetViewerCount();
	}

	public static void queueDirtyRect(int x1, int y1, int x2, int y2) {
		dirtyRects.addLast(new IntBox(x1, y1, x2 - x1, y2 - y1));
	}

	/**
	 * Blacks out each rectangle in pixels, a row-major buffer whose row width is the output width.
	 * Each box is scaled and offset, then cut to the right and bottom edges; boxes starting at or
	 * past either edge are skipped. paintDirtyRects is identical.
	 */
	static void fillDirtyRects(int[] pixels, LinkedList rects, int offsetX, int offsetY, float scale) {
		if (!rects.isEmpty()) {
			for (int i = 0; i < rects.size(); ++i) {
				IntBox box = (IntBox)rects.get(i);
				// With scale 0.5 and zero offsets, a box at 10,20 sized 30x40 becomes 5,10 sized
				// 15x20. At a 640-pixel output width its first filled row starts at index 5 +
				// 640*10 = 6405.
				int x = (int)((float)(box.originX * 1242910851) * scale) + offsetX;
				int y = (int)(scale * (float)(box.originY * -1770935323)) + offsetY;
				int boxWidth = (int)((float)(box.extentX * -1604264133) * scale);
				int boxHeight = (int)(scale * (float)(box.extentZ * 1875691341));
				if (x < AreaDescriptor.counter * -230625209 && y < 681473889 * ResponseValidator.updateCounter) {
					if (boxWidth + x > AreaDescriptor.counter * -230625209) {
						boxWidth = -230625209 * AreaDescriptor.counter - x;
					}

					if (y + boxHeight > 681473889 * ResponseValidator.updateCounter) {
						boxHeight = 681473889 * ResponseValidator.updateCounter - y;
					}

					// Black out the rectangle row by row
					for (int row = y; row < boxHeight + y; ++row) {
						int start = x + -230625209 * AreaDescriptor.counter * row;
						// Fills with opaque black ARGB.
						Arrays.fill(pixels, start, boxWidth + start, -16777216);
					}
				}
			}

		}
	}

	static void paintDirtyRects(int[] pixels, LinkedList rects, int offsetX, int offsetY, float scale) {
		if (!rects.isEmpty()) {
			for (int i = 0; i < rects.size(); ++i) {
				IntBox box = (IntBox)rects.get(i);
				int x = (int)((float)(box.originX * 1242910851) * scale) + offsetX;
				int y = (int)(scale * (float)(box.originY * -1770935323)) + offsetY;
				int boxWidth = (int)((float)(box.extentX * -1604264133) * scale);
				int boxHeight = (int)(scale * (float)(box.extentZ * 1875691341));
				if (x < AreaDescriptor.counter * -230625209 && y < 681473889 * ResponseValidator.updateCounter) {
					if (boxWidth + x > AreaDescriptor.counter * -230625209) {
						boxWidth = -230625209 * AreaDescriptor.counter - x;
					}

					if (y + boxHeight > 681473889 * ResponseValidator.updateCounter) {
						boxHeight = 681473889 * ResponseValidator.updateCounter - y;
					}

					for (int row = y; row < boxHeight + y; ++row) {
						int start = x + -230625209 * AreaDescriptor.counter * row;
						Arrays.fill(pixels, start, boxWidth + start, -16777216);
					}
				}
			}

		}
	}

	/**
	 * Sets the index back to the same starting value the static initialiser uses; resetStreamIndex
	 * is identical.
	 */
	public static void clearStreamIndex() {
		streamIndex = 1563700051;
	}

	public static int requestLogin(String username, String password) {
		if (!ready) {
			return 12;
		} else if (ChatManager.getActiveClientPanel(-1407946661) != client.connection) {
			return 42;
		} else {
			return ScriptOpcode.twitchApi.Login(username, password);
		}
	}

	/**
	 * Pops two strings off the object stack. It sends nothing when levelA is 0 and messages are
	 * either blocked, or restricted without the restriction being lifted.
	 */
	static final void writeScriptMessage(ScriptState state, byte guard) {
		state.objectStackSize -= 979020262;
		String first = (String)state.objectStack[717743163 * state.objectStackSize];
		String second = (String)state.objectStack[state.objectStackSize * 717743163 + 1];
		if (1603936795 * client.levelA == 0 && (client.messagesRestricted && !client.restrictionLifted || client.messagesBlocked)) {
			return;
		} else {
			StreamLoader connection = ChatManager.getActiveClientPanel(-113618191);
			PooledNode packet = PooledNode.createForDefinition(NodeDefinition.SCRIPT_MESSAGE, connection.randomPublic);
			// A zero placeholder stands in for the size, which is known only after both strings
			// are written.
			packet.buffer.putShort(0, -1450939404);
			int start = 512274307 * packet.buffer.position;
			packet.buffer.putString(first, 738828433);
			TrackCallback.writeString(packet.buffer, second, -1028595213);
			// Patch the leading length field with the payload size
			packet.buffer.putShortAtEndC(packet.buffer.position * 512274307 - start, (byte) -35);
			connection.queueRequest(packet, -935966947);
		}
	}

	static final void executeScriptOp(ScriptState state, int guard) {
		// Pops one int, looks up that component and applies it to the script state.
		PickResult.apply(ComponentLookup.getComponent(state.intStack[(state.intStackSize -= 1573196861) * -177921259], -1874606360), state, -1395472779);
	}

	/**
	 * Reads fields in stream order: a smart id (or -1), two unsigned-byte indexes into the type
	 * and side tables, then two signed shorts. Changing the order breaks decoding.
	 */
	public static AreaDescriptor readVideoDescriptor(Buffer buffer, int guard) {
		int id = buffer.getSmartOrMinusOne(595485321);
		WidgetLoader kind = Pinger.getAllTypes(1452602500)[buffer.getUByte(1916458190)];
		SpanMode side = PackedTile.scriptSideValues(1573196861)[buffer.getUByte(1097469721)];
		int firstShort = buffer.getSignedShort(1939047639);
		int secondShort = buffer.getSignedShort(-177050198);
		return new AreaDescriptor(id, kind, side, firstShort, secondShort);
	}

	static final void executeScriptBinaryOp(ScriptState state, byte guard) {
		// Pops two ints at once, keeping their order, and pushes a single result in their place.
		state.intStackSize -= -1148573574;
		int left = state.intStack[-177921259 * state.intStackSize];
		int right = state.intStack[state.intStackSize * -177921259 + 1];
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ScriptOpHandler.sumMatchingCounts(left, right, true, (byte) -1);
	}
}
