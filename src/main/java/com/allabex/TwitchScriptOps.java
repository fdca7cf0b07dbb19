/*
 * Script-engine handlers that each read their operands from a shared ScriptState, call into
 * streaming, webcam and platform helpers, and write results back. Each handler pops from the int
 * stack or object stack by lowering the stored size, then pushes by raising the size first and
 * writing just below the new top. Many handlers are exact twins that differ only in a trailing
 * constant argument. Lookup handlers push -1 and empty strings when nothing is found, so the
 * caller always gets the same number of values back. The class also has a cache-entry setup step,
 * a slot-limit getter and a routine that removes one matching list node.
 */
package com.allabex;

import com.allabex.twitchtv.TwitchWebcamDevice;
import com.allabex.twitchtv.TwitchWebcamDeviceCapability;

public final class TwitchScriptOps {
	/**
	 * Read only by setBoolTriple. While false, that handler still consumes its three operands but
	 * applies none of them.
	 */
	static boolean debugEnabled = false;

	/**
	 * Consumes one string and produces one int: the object stack shrinks by one and the int stack
	 * grows by one. hashStringB, hashStringD and this method differ only in the byte passed to
	 * TileRotation.updateStreamTitle.
	 */
	static void hashString(final ScriptState state) {
		// The size is lowered before it is used as an index, so the slot read is the old top,
		// which is the value just popped.
		final String s = (String) state.objectStack[(state.objectStackSize -= 489510131) * 717743163];
		// Pushes the int returned for the popped string. The stored size is raised first and the
		// write goes one below the scaled new size, which is the fresh top slot.
		state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = TileRotation.updateStreamTitle(s, (byte)92);
	}

	/**
	 * Takes no operands and pushes the single int returned by ScreenSize.initTwitchLibraries.
	 */
	static void pushMode(final ScriptState state) {
		state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = ScreenSize.initTwitchLibraries((byte)104);
	}

	/**
	 * Takes no operands and pushes SyncScheduler.getLevel. pushState does the same and differs
	 * only in its byte argument.
	 */
	static void pushLevel(final ScriptState state) {
		state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = SyncScheduler.getLevel((byte)23);
	}

	static void pushState(final ScriptState state) {
		state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = SyncScheduler.getLevel((byte)52);
	}

	/**
	 * Pops two strings in one step and pushes the int from LayerOps.twitchLogin. The variants B to
	 * D differ only in the trailing int.
	 */
	static void compareStrings(final ScriptState state) {
		// 979020262 is exactly twice the single object-pop step 489510131, so this one subtraction
		// removes both strings at once.
		state.objectStackSize -= 979020262;
		// s sits at the new base, so it is the string that was pushed earlier. s2 sits one slot
		// above it and is the former top. Swapping the order in which a script pushes them swaps
		// the two arguments.
		final String s = (String) state.objectStack[state.objectStackSize * 717743163];
		final String s2 = (String) state.objectStack[state.objectStackSize * 717743163 + 1];
		state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = LayerOps.twitchLogin(s, s2, -1546532375);
	}

	static void hashStringB(final ScriptState state) {
		final String s = (String) state.objectStack[(state.objectStackSize -= 489510131) * 717743163];
		state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = TileRotation.updateStreamTitle(s, (byte)71);
	}

	static void compareStringsB(final ScriptState state) {
		state.objectStackSize -= 979020262;
		final String s = (String) state.objectStack[state.objectStackSize * 717743163];
		final String s2 = (String) state.objectStack[state.objectStackSize * 717743163 + 1];
		state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = LayerOps.twitchLogin(s, s2, -630378130);
	}

	/**
	 * Calls ViewMode3.setFrameCounter first and then hands the same state to
	 * OpacityProvider.pushTwitchStreamInfo, which does all the stack work. The variants B to E
	 * differ only in their constants.
	 */
	static void runDefaultOp(final ScriptState state) {
		ViewMode3.setFrameCounter(-1841770402);
		OpacityProvider.pushTwitchStreamInfo(state, 1948930485);
	}

	/**
	 * Two ints in, one int out. The result of WebcamUtil.startWebcamDevice replaces the lower
	 * operand.
	 */
	static void combineInts(final ScriptState state) {
		// Subtracting -1148573574 matches subtracting 2 × 1573196861 = 3146393722 under 32-bit
		// wraparound, because 3146393722 − 2^32 = −1148573574. This removes both operands in one
		// step.
		state.intStackSize -= -1148573574;
		// The first operand is at the base index and the second is one above it. The call returns
		// before the write, so overwriting the first slot is safe to do in place.
		state.intStack[-177921259 * state.intStackSize] = WebcamUtil.startWebcamDevice(state.intStack[state.intStackSize * -177921259], state.intStack[state.intStackSize * -177921259 + 1], 2119663424);
		// Raising the size by one step keeps the result on the stack. The net change is one slot
		// fewer than before the call.
		state.intStackSize += 1573196861;
	}

	/**
	 * Takes no operands and pushes the int from SceneObjectRanged.logoutTwitchTv. pushStatusB, C
	 * and D differ only in the argument.
	 */
	static void pushStatusA(final ScriptState state) {
		state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = SceneObjectRanged.logoutTwitchTv(1157683819);
	}

	static void compareStringsC(final ScriptState state) {
		state.objectStackSize -= 979020262;
		final String s = (String) state.objectStack[state.objectStackSize * 717743163];
		final String s2 = (String) state.objectStack[state.objectStackSize * 717743163 + 1];
		state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = LayerOps.twitchLogin(s, s2, 1454295292);
	}

	static void pushStatusB(final ScriptState state) {
		state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = SceneObjectRanged.logoutTwitchTv(-1216986849);
	}

	static void pushStatusC(final ScriptState state) {
		state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = SceneObjectRanged.logoutTwitchTv(-1872619597);
	}

	/**
	 * Turns the boolean from PlatformCheck.checkPlatformFlag into 1 or 0, because the int stack
	 * holds no booleans. pushBoolA and pushBoolB do the same.
	 */
	static void pushWebcamAvailable(final ScriptState state) {
		state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = PlatformCheck.checkPlatformFlag(1872004029) ? 1 : 0;
	}

	/**
	 * Pushes TaskQueueWorker.getLoginState. The C variants B and C differ only in the argument.
	 */
	static void pushCameraCountA(final ScriptState state) {
		state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = TaskQueueWorker.getLoginState(-1727621564);
	}

	/**
	 * The variants A to F of this handler all call LocationRenderer.getLocationValue with the same
	 * argument, so they push the same value.
	 */
	static void pushPlatformState(final ScriptState state) {
		state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = LocationRenderer.getLocationValue(1975015996);
	}

	static void pushPlatformStateB(final ScriptState state) {
		state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = LocationRenderer.getLocationValue(1975015996);
	}

	static void pushPlatformStateC(final ScriptState state) {
		state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = LocationRenderer.getLocationValue(1975015996);
	}

	static void pushCameraCountB(final ScriptState state) {
		state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = TaskQueueWorker.getLoginState(-1584971761);
	}

	/**
	 * Pushes 1 or 0 from ScriptOps10.isWindows. pushWebcamActiveB is the same apart from its byte
	 * argument.
	 */
	static void pushWebcamActive(final ScriptState state) {
		state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = ScriptOps10.isWindows((byte)24) ? 1 : 0;
	}

	static void pushPlatformStateD(final ScriptState state) {
		state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = LocationRenderer.getLocationValue(1975015996);
	}

	/**
	 * Pops one int and treats any nonzero value as true before passing it to
	 * FlushHelper.setRenderFlag. Nothing is pushed.
	 */
	static void setBoolFlag(final ScriptState state) {
		FlushHelper.setRenderFlag(state.intStack[-177921259 * (state.intStackSize -= 1573196861)] != 0, 443086001);
	}

	static void combineIntsB(final ScriptState state) {
		state.intStackSize -= -1148573574;
		state.intStack[-177921259 * state.intStackSize] = WebcamUtil.startWebcamDevice(state.intStack[state.intStackSize * -177921259], state.intStack[state.intStackSize * -177921259 + 1], 2039236610);
		state.intStackSize += 1573196861;
	}

	/**
	 * Pops one int, passes it to EntityDef2.stopWebcam and pushes the result. The pop and the push
	 * compute the same slot, so the stack depth ends unchanged.
	 */
	static void pushDeviceIndex(final ScriptState state) {
		final int i = EntityDef2.stopWebcam(state.intStack[-177921259 * (state.intStackSize -= 1573196861)], 1253018887);
		state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = i;
	}

	/**
	 * Takes no operands and pushes PendingValueStore.getChatState. pushLiveStateD and
	 * pushLiveStateF are its twins.
	 */
	static void pushLiveStateA(final ScriptState state) {
		state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = PendingValueStore.getChatState(-830812223);
	}

	/**
	 * Pushes ModelSource.maxLevel. pushLiveStateC and pushLiveStateE are its twins.
	 */
	static void pushLiveStateB(final ScriptState state) {
		state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = ModelSource.maxLevel(1719266343);
	}

	static void pushPlatformStateE(final ScriptState state) {
		state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = LocationRenderer.getLocationValue(1975015996);
	}

	static void pushLiveStateC(final ScriptState state) {
		state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = ModelSource.maxLevel(1407762186);
	}

	static void pushLiveStateD(final ScriptState state) {
		state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = PendingValueStore.getChatState(1724785274);
	}

	static void pushLiveStateE(final ScriptState state) {
		state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = ModelSource.maxLevel(-1149331223);
	}

	static void pushLiveStateF(final ScriptState state) {
		state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = PendingValueStore.getChatState(1321806028);
	}

	/**
	 * Same stack shape as hashString, but the popped string goes to AudioDriver.sendChatMessage.
	 */
	static void hashStringC(final ScriptState state) {
		final String s = (String) state.objectStack[(state.objectStackSize -= 489510131) * 717743163];
		state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = AudioDriver.sendChatMessage(s, (byte)-66);
	}

	/**
	 * Takes no operands and pushes LiveStreamSettings.getWebcamState. pushFlagB is the same apart
	 * from its byte argument.
	 */
	static void pushFlagA(final ScriptState state) {
		state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = LiveStreamSettings.getWebcamState((byte)-64);
	}

	static void pushFlagB(final ScriptState state) {
		state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = LiveStreamSettings.getWebcamState((byte)-5);
	}

	static void runDefaultOpB(final ScriptState state) {
		ViewMode3.setFrameCounter(966275523);
		OpacityProvider.pushTwitchStreamInfo(state, 1867100246);
	}

	static void pushWebcamActiveB(final ScriptState state) {
		state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = ScriptOps10.isWindows((byte)72) ? 1 : 0;
	}

	/**
	 * Pops a device index and pushes exactly one int: -1 when WebcamManager.findWebcamDevice
	 * returns null, otherwise the device's capability count. A script should test for -1 before
	 * using the count.
	 */
	static void pushWebcamDeviceId(final ScriptState state) {
		final TwitchWebcamDevice twitchwebcamdevice = WebcamManager.findWebcamDevice(state.intStack[-177921259 * (state.intStackSize -= 1573196861)], 1249840253);
		if (null == twitchwebcamdevice) {
			state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = -1;
		} else {
			state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = twitchwebcamdevice.getCapabilityCount();
		}
	}

	/**
	 * Pops a device index and always pushes one int and two strings, so callers can pop a fixed
	 * shape. On a miss these are -1, "" and "".
	 */
	static void pushWebcamDeviceInfo(final ScriptState state) {
		final TwitchWebcamDevice twitchwebcamdevice = WebcamManager.findWebcamDevice(state.intStack[-177921259 * (state.intStackSize -= 1573196861)], 522608413);
		if (null == twitchwebcamdevice) {
			state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = -1;
			state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = "";
			state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = "";
		} else {
			// The stored id is multiplied out before it is pushed. The name is pushed before the
			// path, so the path ends on top of the object stack.
			state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = -1145945535 * twitchwebcamdevice.id;
			state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = twitchwebcamdevice.name;
			state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = twitchwebcamdevice.path;
		}
	}

	static void pushWebcamDeviceInfoB(final ScriptState state) {
		final TwitchWebcamDevice twitchwebcamdevice = WebcamManager.findWebcamDevice(state.intStack[-177921259 * (state.intStackSize -= 1573196861)], 375229438);
		if (null == twitchwebcamdevice) {
			state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = -1;
			state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = "";
			state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = "";
		} else {
			state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = -1145945535 * twitchwebcamdevice.id;
			state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = twitchwebcamdevice.name;
			state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = twitchwebcamdevice.path;
		}
	}

	/**
	 * Same output shape as pushWebcamDeviceInfo, but the lookup key is a string popped from the
	 * object stack instead of an int index. The string is consumed before the two result strings
	 * are pushed.
	 */
	static void pushWebcamDeviceInfoByName(final ScriptState state) {
		final TwitchWebcamDevice twitchwebcamdevice = WebcamConstants.findWebcamByName((String) state.objectStack[(state.objectStackSize -= 489510131) * 717743163], 1909321707);
		if (null == twitchwebcamdevice) {
			state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = -1;
			state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = "";
			state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = "";
		} else {
			state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = twitchwebcamdevice.id * -1145945535;
			state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = twitchwebcamdevice.name;
			state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = twitchwebcamdevice.path;
		}
	}

	static void pushWebcamDeviceInfoByNameB(final ScriptState state) {
		final TwitchWebcamDevice twitchwebcamdevice = WebcamConstants.findWebcamByName((String) state.objectStack[(state.objectStackSize -= 489510131) * 717743163], 2136681182);
		if (null == twitchwebcamdevice) {
			state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = -1;
			state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = "";
			state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = "";
		} else {
			state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = twitchwebcamdevice.id * -1145945535;
			state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = twitchwebcamdevice.name;
			state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = twitchwebcamdevice.path;
		}
	}

	/**
	 * Twin of pushWebcamDeviceId with a different lookup constant.
	 */
	static void pushWebcamDeviceIdB(final ScriptState state) {
		final TwitchWebcamDevice twitchwebcamdevice = WebcamManager.findWebcamDevice(state.intStack[-177921259 * (state.intStackSize -= 1573196861)], 1617795135);
		if (null == twitchwebcamdevice) {
			state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = -1;
		} else {
			state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = twitchwebcamdevice.getCapabilityCount();
		}
	}

	static void pushPlatformStateF(final ScriptState state) {
		state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = LocationRenderer.getLocationValue(1975015996);
	}

	/**
	 * Takes no operands and pushes TwitchStreamUtil.requestLiveStreams.
	 */
	static void pushSystemValue(final ScriptState state) {
		state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = TwitchStreamUtil.requestLiveStreams(957483841);
	}

	static void pushCameraCountC(final ScriptState state) {
		state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = TaskQueueWorker.getLoginState(-1672542531);
	}

	/**
	 * Same two-in, one-out behaviour as combineInts.
	 */
	static void combineIntsC(final ScriptState state) {
		state.intStackSize -= -1148573574;
		state.intStack[state.intStackSize * -177921259] = WebcamUtil.startWebcamDevice(state.intStack[state.intStackSize * -177921259], state.intStack[-177921259 * state.intStackSize + 1], 2073975010);
		state.intStackSize += 1573196861;
	}

	static void combineIntsD(final ScriptState state) {
		state.intStackSize -= -1148573574;
		state.intStack[-177921259 * state.intStackSize] = WebcamUtil.startWebcamDevice(state.intStack[state.intStackSize * -177921259], state.intStack[-177921259 * state.intStackSize + 1], 1917184437);
		state.intStackSize += 1573196861;
	}

	static void hashStringD(final ScriptState state) {
		final String s = (String) state.objectStack[(state.objectStackSize -= 489510131) * 717743163];
		state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = TileRotation.updateStreamTitle(s, (byte)67);
	}

	/**
	 * Pops a device index and a capability index, with the device index pushed first, and always
	 * pushes five ints. A missing device and a missing capability both lead to five -1 values.
	 */
	static void pushWebcamCapability(final ScriptState state) {
		state.intStackSize -= -1148573574;
		final int deviceIndex = state.intStack[-177921259 * state.intStackSize];
		final int capabilityIndex = state.intStack[-177921259 * state.intStackSize + 1];
		final TwitchWebcamDevice twitchwebcamdevice = WebcamManager.findWebcamDevice(deviceIndex, 280680610);
		// Starting at null lets the single check below cover both failures: no device, or a device
		// with no capability at that index.
		TwitchWebcamDeviceCapability twitchwebcamdevicecapability = null;
		if (null != twitchwebcamdevice) {
			twitchwebcamdevicecapability = twitchwebcamdevice.getCapability(capabilityIndex);
		}
		if (null == twitchwebcamdevicecapability) {
			state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = -1;
			state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = -1;
			state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = -1;
			state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = -1;
			state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = -1;
		} else {
			// Each capability field is stored scaled and is multiplied out here. The push order is
			// index, width, height, frame rate, format.
			state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = 1071197047 * twitchwebcamdevicecapability.index;
			state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = -1945514315 * twitchwebcamdevicecapability.width;
			state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = twitchwebcamdevicecapability.height * -1026380659;
			state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = twitchwebcamdevicecapability.frameRate * -121464853;
			state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = 624630607 * twitchwebcamdevicecapability.format;
		}
	}

	/**
	 * Twin of compareStrings with a different trailing constant.
	 */
	static void compareStringsD(final ScriptState state) {
		state.objectStackSize -= 979020262;
		final String s = (String) state.objectStack[state.objectStackSize * 717743163];
		final String s2 = (String) state.objectStack[state.objectStackSize * 717743163 + 1];
		state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = LayerOps.twitchLogin(s, s2, -953675524);
	}

	/**
	 * Pops two ints and passes them on as booleans (nonzero means true), deeper operand first.
	 * Nothing is pushed.
	 */
	static void setBoolPair(final ScriptState state) {
		state.intStackSize -= -1148573574;
		IdentityEnum.setFlags(state.intStack[state.intStackSize * -177921259] != 0, state.intStack[-177921259 * state.intStackSize + 1] != 0, 2141636610);
	}

	static void setBoolPairB(final ScriptState state) {
		state.intStackSize -= -1148573574;
		IdentityEnum.setFlags(state.intStack[state.intStackSize * -177921259] != 0, state.intStack[-177921259 * state.intStackSize + 1] != 0, 1065563503);
	}

	/**
	 * Takes no operands and pushes ScriptValueType2.getWebcamDeviceCount.
	 */
	static void pushRandomValue(final ScriptState state) {
		state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = ScriptValueType2.getWebcamDeviceCount(1283661230);
	}

	/**
	 * Twin of pushWebcamCapability. It consumes the same two operands and pushes the same five
	 * values in the same order.
	 */
	static void pushWebcamCapabilityB(final ScriptState state) {
		state.intStackSize -= -1148573574;
		final int deviceIndex = state.intStack[state.intStackSize * -177921259];
		final int capabilityIndex = state.intStack[state.intStackSize * -177921259 + 1];
		final TwitchWebcamDevice twitchwebcamdevice = WebcamManager.findWebcamDevice(deviceIndex, 780371304);
		TwitchWebcamDeviceCapability twitchwebcamdevicecapability = null;
		if (null != twitchwebcamdevice) {
			twitchwebcamdevicecapability = twitchwebcamdevice.getCapability(capabilityIndex);
		}
		if (null == twitchwebcamdevicecapability) {
			state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = -1;
			state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = -1;
			state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = -1;
			state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = -1;
			state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = -1;
		} else {
			state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = 1071197047 * twitchwebcamdevicecapability.index;
			state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = -1945514315 * twitchwebcamdevicecapability.width;
			state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = twitchwebcamdevicecapability.height * -1026380659;
			state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = twitchwebcamdevicecapability.frameRate * -121464853;
			state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = 624630607 * twitchwebcamdevicecapability.format;
		}
	}

	static void runDefaultOpC(final ScriptState state) {
		ViewMode3.setFrameCounter(-2132965315);
		OpacityProvider.pushTwitchStreamInfo(state, 2101176512);
	}

	static void runDefaultOpD(final ScriptState state) {
		ViewMode3.setFrameCounter(371059842);
		OpacityProvider.pushTwitchStreamInfo(state, 1422846349);
	}

	static void pushStatusD(final ScriptState state) {
		state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = SceneObjectRanged.logoutTwitchTv(-1228976330);
	}

	static void runDefaultOpE(final ScriptState state) {
		ViewMode3.setFrameCounter(-1646953299);
		OpacityProvider.pushTwitchStreamInfo(state, 1505422725);
	}

	/**
	 * Asks PacketType.nextStreamIndex for an index z. A negative z pushes -1 and four empty
	 * strings. Otherwise it reads five parallel arrays of LiveStreamSettings.liveStreams at z, so
	 * z must be in range for every array. Either way it pushes one int and four strings, and the
	 * display name ends on top.
	 */
	static void pushTwitchStreamInfo(final ScriptState state) {
		final int z = PacketType.nextStreamIndex((byte)1);
		if (z < 0) {
			state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = -1;
			state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = "";
			state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = "";
			state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = "";
			state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = "";
		} else {
			state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = LiveStreamSettings.liveStreams.viewerCounts[z];
			state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = LiveStreamSettings.liveStreams.channelUrls[z];
			state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = LiveStreamSettings.liveStreams.previewUrlTemplates[z];
			state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = LiveStreamSettings.liveStreams.streamTitles[z];
			state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = LiveStreamSettings.liveStreams.channelDisplayNames[z];
		}
	}

	/**
	 * Identical to pushTwitchStreamInfo. The scripts rely on the same five-value result.
	 */
	static void pushTwitchStreamInfoB(final ScriptState state) {
		final int z = PacketType.nextStreamIndex((byte)1);
		if (z < 0) {
			state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = -1;
			state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = "";
			state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = "";
			state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = "";
			state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = "";
		} else {
			state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = LiveStreamSettings.liveStreams.viewerCounts[z];
			state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = LiveStreamSettings.liveStreams.channelUrls[z];
			state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = LiveStreamSettings.liveStreams.previewUrlTemplates[z];
			state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = LiveStreamSettings.liveStreams.streamTitles[z];
			state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = LiveStreamSettings.liveStreams.channelDisplayNames[z];
		}
	}

	/**
	 * Identical to pushTwitchStreamInfo.
	 */
	static void pushTwitchStreamInfoC(final ScriptState state) {
		final int z = PacketType.nextStreamIndex((byte)1);
		if (z < 0) {
			state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = -1;
			state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = "";
			state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = "";
			state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = "";
			state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = "";
		} else {
			state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = LiveStreamSettings.liveStreams.viewerCounts[z];
			state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = LiveStreamSettings.liveStreams.channelUrls[z];
			state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = LiveStreamSettings.liveStreams.previewUrlTemplates[z];
			state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = LiveStreamSettings.liveStreams.streamTitles[z];
			state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = LiveStreamSettings.liveStreams.channelDisplayNames[z];
		}
	}

	/**
	 * Subtracting 424623287 matches three pops of 1573196861, since 3 × 1573196861 = 4719590583
	 * and 4719590583 − 2^32 = 424623287.
	 */
	static void setBoolTriple(final ScriptState state) {
		state.intStackSize -= 424623287;
		// The three flags are always popped, but only applied while debugEnabled is set.
		if (debugEnabled) {
			// Flags are mapped by depth: the base slot goes to PhaseEnum.noOp, the next to
			// SwitchSetter.setSwitch and the top to CameraController.doNothing.
			PhaseEnum.noOp(state.intStack[state.intStackSize * -177921259] != 0, -160609264);
			SwitchSetter.setSwitch(state.intStack[state.intStackSize * -177921259 + 1] != 0, -2104317433);
			CameraController.doNothing(0 != state.intStack[2 + -177921259 * state.intStackSize], (byte)-17);
		}
	}

	/**
	 * Any attempt to construct this class throws Error, so it is used only through its static
	 * members.
	 */
	TwitchScriptOps() throws Throwable {
		throw new Error();
	}

	static void pushBoolA(final ScriptState state) {
		state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = PlatformCheck.checkPlatformFlag(1868274294) ? 1 : 0;
	}

	static void pushBoolB(final ScriptState state) {
		state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = PlatformCheck.checkPlatformFlag(2106723234) ? 1 : 0;
	}

	/**
	 * Pops one int cache id and gives the state a new CacheEntry2, replacing any earlier entry.
	 * The id is stored scaled and multiplied back out for the SceneUpdateTask.settings lookup. The
	 * indices array can only be sized after entry is set, because its length comes from the
	 * entry's field count.
	 */
	final static void initStreamBuffer(final ScriptState state, final short offset) {
		state.cacheEntry = new CacheEntry2();
		state.cacheEntry.cacheId = state.intStack[-177921259 * (state.intStackSize -= 1573196861)] * 860361319;
		state.cacheEntry.entry = SceneUpdateTask.settings.getEntry(1928259927 * state.cacheEntry.cacheId, -1605559097);
		state.cacheEntry.indices = new int[state.cacheEntry.entry.getFieldCount(80645889)];
	}

	/**
	 * Returns the multiplied-out SceneObjectCache.idCounter minus one. For example, a counter
	 * whose scaled-out value is 5 gives 4.
	 */
	public static int getStreamSlotLimit(int i) {
		return SceneObjectCache.idCounter * -804513487 - 1;
	}
	
	/**
	 * Walks ManagedNodeSub15.list and removes only the first node that matches on plane, position
	 * and definition key. If no node matches, nothing changes.
	 */
	public static void removeStreamSubscriptions(int plane, int worldX, int worldY, ServerChecks definition, byte hashCode) {
		// The loop uses the list's own first/next cursor. It stops when next returns null or right
		// after a match.
		for (ManagedNodeSub15 node = (ManagedNodeSub15) ManagedNodeSub15.list.first(647671430); node != null; node = (ManagedNodeSub15) ManagedNodeSub15.list.next(-1924991034)) {
			// The world coordinates are shifted left by 9, which multiplies them by 512, so they
			// can be compared with the stored minimum corners. For example, worldX 10 matches a
			// scaled-out minX of 5120. The definitions are compared by key, not by reference.
			if (node.plane * -1623804395 == plane && node.minX * 380487893 == worldX << 9 && worldY << 9 == node.minY * -308414923 && node.definition.definitionKey * 1730605431 == definition.definitionKey * 1730605431) {
				// The effect is optional. When present, it is faded out over 100 and taken out of
				// the render queue, and the field is cleared so the node no longer refers to it.
				if (null != node.modelEffect) {
					node.modelEffect.fadeOut(100, (byte)-39);
					RenderQueues.renderQueue.unregister(node.modelEffect, 1324313119);
					node.modelEffect = null;
				}
				// Returning right after the unlink means the loop never calls next after detaching
				// a node, and any later duplicates stay in the list.
				node.unlink(-2078580858);
				return;
			}
		}
	}
}
