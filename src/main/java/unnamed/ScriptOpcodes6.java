/*
 * Holds static handlers for a script interpreter. Each takes a ScriptState and works its int and
 * string stacks: many push one value got from another class, some pop operands first, and several
 * push fixed-shape records for webcams, webcam capabilities or live stream entries. The pointers
 * intSp and stringSp are kept as scaled counters. A push adds 1573196861 (489510131 for strings)
 * and writes at the counter times -177921259 (717743163 for strings) minus one. A pop subtracts
 * first and reads at the product. The class also allocates script frames and removes a matching
 * active world entry.
 */
package unnamed;

import com.allabex.twitchtv.TwitchWebcamDevice;
import com.allabex.twitchtv.TwitchWebcamDeviceCapability;

public final class ScriptOpcodes6 {
  /**
   * Starts false and is read in this class only by verifyStackIfEnabled; while it stays false that
   * handler still pops its three operands but passes none of them on.
   */
  static boolean checksEnabled = false;

  /**
   * Pops one string and pushes the int that RotationUtil.setStreamTitle returns for it, so the
   * string stack shrinks by one and the int stack grows by one.
   */
  static void pushDecodedString(ScriptState state) {
    // Subtracting before indexing makes this a pop: the slot read is the one the most recent
    // string push wrote.
    String text = (String) state.stringStack[(state.stringSp -= 489510131) * 717743163];
    state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = RotationUtil.setStreamTitle(text, (byte) 92);
  }

  /**
   * Pops nothing and pushes the value LayoutConfig.loadTwitchLibs returns.
   */
  static void pushTextResource(ScriptState state) {
    state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = LayoutConfig.loadTwitchLibs((byte) 104);
  }

  /**
   * Pushes SyncScheduler.getLevel's result; pushProvidedValueB below differs only in the byte
   * argument passed.
   */
  static void pushProvidedValueA(ScriptState state) {
    state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = SyncScheduler.getLevel((byte) 23);
  }

  static void pushProvidedValueB(ScriptState state) {
    state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = SyncScheduler.getLevel((byte) 52);
  }

  static void concatStringPairA(ScriptState state) {
    // 979020262 is exactly twice 489510131, so this single step pops two strings at once; the one
    // pushed earlier sits at the lower slot and is read as prefix.
    state.stringSp -= 979020262;
    String prefix = (String) state.stringStack[state.stringSp * 717743163];
    String suffix = (String) state.stringStack[state.stringSp * 717743163 + 1];
    // The two strings go to ObjectLocations.login in push order and its int result is pushed, a
    // net change of minus two strings and plus one int.
    state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = ObjectLocations.login(prefix, suffix, -1546532375);
  }

  /**
   * Same stack effect as pushDecodedString: one string in, one int out, with a different byte
   * argument to setStreamTitle.
   */
  static void pushDecodedStringB(ScriptState state) {
    String payload = (String) state.stringStack[(state.stringSp -= 489510131) * 717743163];
    state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = RotationUtil.setStreamTitle(payload, (byte) 71);
  }

  static void concatStringPairB(ScriptState state) {
    // Pops two strings in one step, as in concatStringPairA, and passes them in push order.
    state.stringSp -= 979020262;
    String prefix = (String) state.stringStack[state.stringSp * 717743163];
    String suffix = (String) state.stringStack[state.stringSp * 717743163 + 1];
    state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = ObjectLocations.login(prefix, suffix, -630378130);
  }

  /**
   * Sets the version flag first and then lets RenderSource.pushChannelInfo do its own work on the
   * state; the other runEngineFrame handlers repeat this pair with other constants.
   */
  static void runEngineFrameA(ScriptState state) {
    ViewMode2.setVersionFlag(-1841770402);
    RenderSource.pushChannelInfo(state, 1948930485);
  }

  static void mixIntsA(ScriptState state) {
    // -1148573574 equals two int pushes' worth (2 × 1573196861 = 3146393722, which wraps to
    // -1148573574 in 32 bits), so this pops two ints at once.
    state.intSp -= -1148573574;
    // The result of PacketHandler.startWebcam overwrites the lower popped slot, the operand that
    // was pushed first.
    state.intStack[-177921259 * state.intSp] = PacketHandler.startWebcam(
        state.intStack[-177921259 * state.intSp], state.intStack[-177921259 * state.intSp + 1], 2119663424);
    // Adding one push's worth makes that overwritten slot the top again, so the handler takes two
    // ints and leaves one.
    state.intSp += 1573196861;
  }

  static void pushCounterA(ScriptState state) {
    // Pushes WindowBorderWidget.getLogoutDelay's result without popping anything.
    state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = WindowBorderWidget.getLogoutDelay(1157683819);
  }

  /**
   * Pops two strings and pushes the login result, like concatStringPairA with another final
   * argument.
   */
  static void concatStringPairC(ScriptState state) {
    state.stringSp -= 979020262;
    String prefix = (String) state.stringStack[state.stringSp * 717743163];
    String suffix = (String) state.stringStack[state.stringSp * 717743163 + 1];
    state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = ObjectLocations.login(prefix, suffix, 1454295292);
  }

  static void pushCounterB(ScriptState state) {
    state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = WindowBorderWidget.getLogoutDelay(-1216986849);
  }

  static void pushCounterC(ScriptState state) {
    state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = WindowBorderWidget.getLogoutDelay(-1872619597);
  }

  static void pushFeatureFlagA(ScriptState state) {
    // Pushes 1 when AudioDriverCheck.isAudioDriverInstalled returns true and 0 otherwise.
    state.intStack[(state.intSp += 1573196861) * -177921259 - 1] =
        AudioDriverCheck.isAudioDriverInstalled(1872004029) ? 1 : 0;
  }

  static void pushConfigA(ScriptState state) {
    // Pushes TaskQueueWorker.getLoginState's result; pushConfigB and pushConfigC differ only in
    // the argument.
    state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = TaskQueueWorker.getLoginState(-1727621564);
  }

  static void pushRandomA(ScriptState state) {
    // Pushes RenderState2.getStreamState's result; every pushRandom handler makes this same call
    // with the same argument.
    state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = RenderState2.getStreamState(1975015996);
  }

  static void pushRandomB(ScriptState state) {
    state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = RenderState2.getStreamState(1975015996);
  }

  static void pushRandomC(ScriptState state) {
    state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = RenderState2.getStreamState(1975015996);
  }

  static void pushConfigB(ScriptState state) {
    state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = TaskQueueWorker.getLoginState(-1584971761);
  }

  static void pushBoolFlagA(ScriptState state) {
    // Pushes the platform check from ScriptOps10.isWindows as 1 for true and 0 for false.
    state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = ScriptOps10.isWindows((byte) 24) ? 1 : 0;
  }

  static void pushRandomD(ScriptState state) {
    state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = RenderState2.getStreamState(1975015996);
  }

  static void assertStackTop(ScriptState state) {
    // Pops one int and passes it to DisplayMode.setFlag as a boolean, nonzero meaning true;
    // nothing is pushed.
    DisplayMode.setFlag(state.intStack[(state.intSp -= 1573196861) * -177921259] != 0, 443086001);
  }

  static void mixIntsB(ScriptState state) {
    // Pops two ints, stores the startWebcam result in the lower slot and re-pushes it, as mixIntsA
    // does.
    state.intSp -= -1148573574;
    state.intStack[-177921259 * state.intSp] = PacketHandler.startWebcam(
        state.intStack[-177921259 * state.intSp], state.intStack[-177921259 * state.intSp + 1], 2039236610);
    state.intSp += 1573196861;
  }

  static void pushHashOfTop(ScriptState state) {
    // Pops one int, passes it to EntityDef2.stopWebcam and pushes the result, so the depth is
    // unchanged and only the top value is replaced.
    int value = EntityDef2.stopWebcam(state.intStack[(state.intSp -= 1573196861) * -177921259], 1253018887);
    state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = value;
  }

  static void pushValueLookupA(ScriptState state) {
    // Pushes SlotTable.getChatState's result; the other pushValueLookup handlers differ only in
    // the argument.
    state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = SlotTable.getChatState(-830812223);
  }

  static void pushValueSourceA(ScriptState state) {
    // Pushes ModelSource.maxLevel's result without popping.
    state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = ModelSource.maxLevel(1719266343);
  }

  static void pushRandomE(ScriptState state) {
    state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = RenderState2.getStreamState(1975015996);
  }

  static void pushValueSourceB(ScriptState state) {
    state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = ModelSource.maxLevel(1407762186);
  }

  static void pushValueLookupB(ScriptState state) {
    state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = SlotTable.getChatState(1724785274);
  }

  static void pushValueSourceC(ScriptState state) {
    state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = ModelSource.maxLevel(-1149331223);
  }

  static void pushValueLookupC(ScriptState state) {
    state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = SlotTable.getChatState(1321806028);
  }

  static void pushHashedString(ScriptState state) {
    // Pops one string and pushes the int AudioDriver.sendChatMessage returns for it.
    String text = (String) state.stringStack[(state.stringSp -= 489510131) * 717743163];
    state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = AudioDriver.sendChatMessage(text, (byte) -66);
  }

  static void pushStreamIndexA(ScriptState state) {
    // Pushes LiveStreamInfo.getWebcamState's result; pushStreamIndexB passes a different byte.
    state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = LiveStreamInfo.getWebcamState((byte) -64);
  }

  static void pushStreamIndexB(ScriptState state) {
    state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = LiveStreamInfo.getWebcamState((byte) -5);
  }

  static void runEngineFrameB(ScriptState state) {
    ViewMode2.setVersionFlag(966275523);
    RenderSource.pushChannelInfo(state, 1867100246);
  }

  static void pushBoolFlagB(ScriptState state) {
    state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = ScriptOps10.isWindows((byte) 72) ? 1 : 0;
  }

  static void pushWebcamFrameRate(ScriptState state) {
    // Pops a webcam id and looks the device up through Engine.findWebcamById.
    TwitchWebcamDevice device =
        Engine.findWebcamById(state.intStack[(state.intSp -= 1573196861) * -177921259], 1249840253);
    if (null == device) {
      // When no device matches, -1 is pushed so the stack still gains exactly one int.
      state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = -1;
    } else {
      // Otherwise the value returned by device.u() is pushed.
      state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = device.u();
    }
  }

  static void pushWebcamInfoA(ScriptState state) {
    // Pops a webcam id; whether or not a device is found, one int and two strings are pushed.
    TwitchWebcamDevice device =
        Engine.findWebcamById(state.intStack[(state.intSp -= 1573196861) * -177921259], 522608413);
    if (null == device) {
      // The -1 and two empty strings give the caller the same stack layout as the found case.
      state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = -1;
      state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] = "";
      state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] = "";
    } else {
      // The stored field is multiplied by a fixed factor before the push; the two strings follow,
      // so device.i ends on top of the string stack.
      state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = -1145945535 * device.u;
      state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] = device.x;
      state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] = device.i;
    }
  }

  static void pushWebcamInfoB(ScriptState state) {
    // Same lookup and output as pushWebcamInfoA, with another final argument to findWebcamById.
    TwitchWebcamDevice device =
        Engine.findWebcamById(state.intStack[(state.intSp -= 1573196861) * -177921259], 375229438);
    if (null == device) {
      state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = -1;
      state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] = "";
      state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] = "";
    } else {
      state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = -1145945535 * device.u;
      state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] = device.x;
      state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] = device.i;
    }
  }

  static void pushWebcamInfoByNameA(ScriptState state) {
    // Looks the device up by a string popped from the string stack instead of an int id, so on the
    // string stack one string goes out and two come in.
    TwitchWebcamDevice device = WebcamUtil.findWebcamByName(
        (String) state.stringStack[(state.stringSp -= 489510131) * 717743163], 1909321707);
    // A missing device pushes -1 and two empty strings, keeping the record shape fixed.
    if (null == device) {
      state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = -1;
      state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] = "";
      state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] = "";
    } else {
      state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = device.u * -1145945535;
      state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] = device.x;
      state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] = device.i;
    }
  }

  static void pushWebcamInfoByNameB(ScriptState state) {
    // Same as pushWebcamInfoByNameA apart from the final argument to findWebcamByName.
    TwitchWebcamDevice device = WebcamUtil.findWebcamByName(
        (String) state.stringStack[(state.stringSp -= 489510131) * 717743163], 2136681182);
    if (null == device) {
      state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = -1;
      state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] = "";
      state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] = "";
    } else {
      state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = device.u * -1145945535;
      state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] = device.x;
      state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] = device.i;
    }
  }

  static void pushWebcamIdA(ScriptState state) {
    // Pops a webcam id and pushes device.u() for a known device, or -1 when none matches.
    TwitchWebcamDevice device =
        Engine.findWebcamById(state.intStack[(state.intSp -= 1573196861) * -177921259], 1617795135);
    if (null == device) {
      state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = -1;
    } else {
      state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = device.u();
    }
  }

  static void pushRandomF(ScriptState state) {
    state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = RenderState2.getStreamState(1975015996);
  }

  static void pushCounterD(ScriptState state) {
    // Pushes CacheConstants.requestLiveStreams's result without popping.
    state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = CacheConstants.requestLiveStreams(957483841);
  }

  static void pushConfigC(ScriptState state) {
    state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = TaskQueueWorker.getLoginState(-1672542531);
  }

  static void mixIntsC(ScriptState state) {
    // Pops two ints and leaves the startWebcam result as the new top, as in mixIntsA.
    state.intSp -= -1148573574;
    state.intStack[-177921259 * state.intSp] = PacketHandler.startWebcam(
        state.intStack[-177921259 * state.intSp], state.intStack[-177921259 * state.intSp + 1], 2073975010);
    state.intSp += 1573196861;
  }

  static void mixIntsD(ScriptState state) {
    state.intSp -= -1148573574;
    state.intStack[-177921259 * state.intSp] = PacketHandler.startWebcam(
        state.intStack[-177921259 * state.intSp], state.intStack[-177921259 * state.intSp + 1], 1917184437);
    state.intSp += 1573196861;
  }

  static void pushDecodedStringC(ScriptState state) {
    // One string popped, one int pushed from setStreamTitle.
    String text = (String) state.stringStack[(state.stringSp -= 489510131) * 717743163];
    state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = RotationUtil.setStreamTitle(text, (byte) 67);
  }

  static void pushWebcamCapabilityA(ScriptState state) {
    // Pops two ints at once: the deeper one is the webcam id and the top one is the capability id.
    state.intSp -= -1148573574;
    int webcamId = state.intStack[-177921259 * state.intSp];
    int capabilityId = state.intStack[-177921259 * state.intSp + 1];
    TwitchWebcamDevice device = Engine.findWebcamById(webcamId, 280680610);
    TwitchWebcamDeviceCapability capability = null;
    // The capability lookup runs only when a device was found, so a missing device and a missing
    // capability both reach the -1 branch.
    if (device != null) {
      capability = device.x(capabilityId);
    }
    if (null == capability) {
      // Five -1 values keep the output the same size as the success branch.
      state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = -1;
      state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = -1;
      state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = -1;
      state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = -1;
      state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = -1;
    } else {
      // Each field is multiplied by its own fixed factor before the push; the order x, i, u, h, e
      // leaves e on top.
      state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = 1071197047 * capability.x;
      state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = -1945514315 * capability.i;
      state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = capability.u * -1026380659;
      state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = capability.h * -121464853;
      state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = 624630607 * capability.e;
    }
  }

  static void concatStringPairD(ScriptState state) {
    // Pops two strings and pushes the login result, like the other concatStringPair handlers.
    state.stringSp -= 979020262;
    String prefix = (String) state.stringStack[state.stringSp * 717743163];
    String suffix = (String) state.stringStack[state.stringSp * 717743163 + 1];
    state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = ObjectLocations.login(prefix, suffix, -953675524);
  }

  static void assertBoolPairA(ScriptState state) {
    // Pops two ints and passes both to NodeCache.setFlags as booleans, deeper operand first;
    // nothing is pushed back.
    state.intSp -= -1148573574;
    NodeCache.setFlags(0 != state.intStack[-177921259 * state.intSp],
        state.intStack[-177921259 * state.intSp + 1] != 0, 2141636610);
  }

  static void assertBoolPairB(ScriptState state) {
    state.intSp -= -1148573574;
    NodeCache.setFlags(0 != state.intStack[-177921259 * state.intSp],
        state.intStack[-177921259 * state.intSp + 1] != 0, 1065563503);
  }

  static void pushChecksum(ScriptState state) {
    // Pushes ParamType.getCachedCount's result.
    state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = ParamType.getCachedCount(1283661230);
  }

  static void pushWebcamCapabilityB(ScriptState state) {
    // Takes a webcam id and a capability id and pushes five ints, or five -1 values when either
    // lookup fails, as pushWebcamCapabilityA does.
    state.intSp -= -1148573574;
    int webcamId = state.intStack[-177921259 * state.intSp];
    int capabilityId = state.intStack[-177921259 * state.intSp + 1];
    TwitchWebcamDevice device = Engine.findWebcamById(webcamId, 780371304);
    TwitchWebcamDeviceCapability capability = null;
    if (device != null) {
      capability = device.x(capabilityId);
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
  }

  static void runEngineFrameC(ScriptState state) {
    // Sets the version flag and then calls pushChannelInfo, the same pair as runEngineFrameA.
    ViewMode2.setVersionFlag(-2132965315);
    RenderSource.pushChannelInfo(state, 2101176512);
  }

  static void runEngineFrameD(ScriptState state) {
    ViewMode2.setVersionFlag(371059842);
    RenderSource.pushChannelInfo(state, 1422846349);
  }

  static void pushProvidedValueC(ScriptState state) {
    // Pushes getLogoutDelay's result, the same call the pushCounter handlers make.
    state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = WindowBorderWidget.getLogoutDelay(-1228976330);
  }

  static void runEngineFrameE(ScriptState state) {
    ViewMode2.setVersionFlag(-1646953299);
    RenderSource.pushChannelInfo(state, 1505422725);
  }

  static void pushStreamEntryA(ScriptState state) {
    // Gets the next stream index from PacketType; a negative index means no entry is available.
    int streamIndex = PacketType.nextStreamIndex((byte) 1);
    if (streamIndex < 0) {
      // One int and four empty strings are pushed so the output shape matches the found case.
      state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = -1;
      state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] = "";
      state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] = "";
      state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] = "";
      state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] = "";
    } else {
      // Reads five parallel arrays at the same index; the index must be in range for all of them,
      // and channelDisplayNames ends on top of the string stack.
      state.intStack[(state.intSp += 1573196861) * -177921259 - 1] =
          LiveStreamInfo.liveStreams.viewerCounts[streamIndex];
      state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] =
          LiveStreamInfo.liveStreams.channelUrls[streamIndex];
      state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] =
          LiveStreamInfo.liveStreams.previewUrlTemplates[streamIndex];
      state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] =
          LiveStreamInfo.liveStreams.streamTitles[streamIndex];
      state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] =
          LiveStreamInfo.liveStreams.channelDisplayNames[streamIndex];
    }
  }

  static void pushStreamEntryB(ScriptState state) {
    // Same record as pushStreamEntryA: one int and four strings, or -1 and four empty strings.
    int streamIndex = PacketType.nextStreamIndex((byte) 1);
    if (streamIndex < 0) {
      state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = -1;
      state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] = "";
      state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] = "";
      state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] = "";
      state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] = "";
    } else {
      state.intStack[(state.intSp += 1573196861) * -177921259 - 1] =
          LiveStreamInfo.liveStreams.viewerCounts[streamIndex];
      state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] =
          LiveStreamInfo.liveStreams.channelUrls[streamIndex];
      state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] =
          LiveStreamInfo.liveStreams.previewUrlTemplates[streamIndex];
      state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] =
          LiveStreamInfo.liveStreams.streamTitles[streamIndex];
      state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] =
          LiveStreamInfo.liveStreams.channelDisplayNames[streamIndex];
    }
  }

  static void pushStreamEntryC(ScriptState state) {
    // Identical to pushStreamEntryA, including the argument passed to nextStreamIndex.
    int streamIndex = PacketType.nextStreamIndex((byte) 1);
    if (streamIndex < 0) {
      state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = -1;
      state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] = "";
      state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] = "";
      state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] = "";
      state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] = "";
    } else {
      state.intStack[(state.intSp += 1573196861) * -177921259 - 1] =
          LiveStreamInfo.liveStreams.viewerCounts[streamIndex];
      state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] =
          LiveStreamInfo.liveStreams.channelUrls[streamIndex];
      state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] =
          LiveStreamInfo.liveStreams.previewUrlTemplates[streamIndex];
      state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] =
          LiveStreamInfo.liveStreams.streamTitles[streamIndex];
      state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] =
          LiveStreamInfo.liveStreams.channelDisplayNames[streamIndex];
    }
  }

  static void verifyStackIfEnabled(ScriptState state) {
    // 424623287 is three int pushes' worth (3 × 1573196861 wrapped to 32 bits), so three ints are
    // popped even when checks are off.
    state.intSp -= 424623287;
    if (checksEnabled) {
      // From the deepest operand to the top, the three values go to Mode5.onToggle,
      // AssertTrue.check and CameraController3.setCameraFlag, each read as nonzero-is-true.
      Mode5.onToggle(state.intStack[state.intSp * -177921259] != 0, -160609264);
      AssertTrue.check(state.intStack[state.intSp * -177921259 + 1] != 0, -2104317433);
      CameraController3.setCameraFlag(0 != state.intStack[2 + -177921259 * state.intSp], (byte) -17);
    }
  }

  /**
   * Always throws an Error, which the RuntimeException handler does not catch, so construction
   * never completes and the class is used only through its static members.
   */
  ScriptOpcodes6() throws Throwable {
    try {
      throw new Error();
    } catch (RuntimeException exception) {
      throw ErrorWrapper.wrapException(exception, "yq.<init>(" + ')');
    }
  }

  static void pushFeatureFlagB(ScriptState state) {
    // Pushes the audio driver check as 1 or 0, like pushFeatureFlagA.
    state.intStack[(state.intSp += 1573196861) * -177921259 - 1] =
        AudioDriverCheck.isAudioDriverInstalled(1868274294) ? 1 : 0;
  }

  static void pushFeatureFlagC(ScriptState state) {
    state.intStack[(state.intSp += 1573196861) * -177921259 - 1] =
        AudioDriverCheck.isAudioDriverInstalled(2106723234) ? 1 : 0;
  }

  static final void allocateFrame(ScriptState state, short i) {
    try {
      // A new frame replaces whatever state.frame held before.
      state.frame = new ScriptHelper2();
      // Pops one int and stores it in frame.key multiplied by a fixed factor; the cache read below
      // multiplies the stored key by a second factor.
      state.frame.key = (state.intStack[(state.intSp -= 1573196861) * -177921259] * 860361319);
      state.frame.model =
          UpdateTask.cacheInstance.readSlotA(1928259927 * state.frame.key, -1605559097);
      // Sizes indices to the loaded model's capacity, so it depends on the read above; a null
      // model would throw here and be wrapped.
      state.frame.indices = new int[state.frame.model.getCapacity(80645889)];
    } catch (RuntimeException exception) {
      // Runtime failures are rethrown through ErrorWrapper tagged with this method's identifier.
      throw ErrorWrapper.wrapException(exception, "yq.ail(" + ')');
    }
  }

  public static int bufferSizeLimit(int i) {
    try {
      // Returns the scaled uidCounter minus one; when the product is 10 the result is 9.
      return -804513487 * ObjectRegistry.uidCounter - 1;
    } catch (RuntimeException exception) {
      throw ErrorWrapper.wrapException(exception, "yq.i(" + ')');
    }
  }

  public static void releaseMatchingEntry(int localX, int localZ, int level, ObjectFactory identity,
      byte dummy) {
    try {
      // Walks ActiveEntry.activeList from its first entry until next returns null.
      for (ActiveEntry entry = (ActiveEntry) ActiveEntry.activeList.first(647671430); entry != null;
          entry = (ActiveEntry) ActiveEntry.activeList.next(-1924991034)) {
        // x is compared with localX unshifted, while localZ and level are shifted left by 9 first:
        // localZ 3 must match a stored z of 1536, and level 1 a stored level of 512. Owners match
        // when their ownerId values, each multiplied by the same factor, are equal.
        if ((-1623804395 * entry.x == localX) && (entry.z * 380487893 == localZ << 9)
            && (level << 9 == -308414923 * entry.level) && (entry.owner.ownerId * 1730605431
                == identity.ownerId * 1730605431)) {
          if (null != entry.attachedEntity) {
            // An attached entity is faded out with argument 100, detached from
            // Platform.worldHandle and its reference cleared before the entry is destroyed.
            entry.attachedEntity.fadeOut(100, (byte) -39);
            Platform.worldHandle.detach(entry.attachedEntity, 1324313119);
            entry.attachedEntity = null;
          }
          entry.destroy(-2078580858);
          // Only the first matching entry is released; any later matches stay in the list.
          return;
        }
      }
    } catch (RuntimeException exception) {
      // Runtime failures from the walk or the release are wrapped with this method's identifier.
      throw ErrorWrapper.wrapException(exception, "yq.e(" + ')');
    }
  }
}
