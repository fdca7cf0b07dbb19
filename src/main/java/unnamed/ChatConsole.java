package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.io.IOException;
import java.util.Date;

/**
 * Interactive chat/console overlay: history, input line, and command dispatch.
 */
public class ChatConsole {

    /**
     * Rows are newest first: appendChatMessage shifts every row up one slot, so slot 0 always
     * holds the newest line.
     */
    static int chatHistoryCount = 0;
    static boolean pendingRequest;
    static final String failureMessage = "Failure";
    static int lineHeight;
    static int inputAreaOffset;
    static final int windowHeight = 350;
    static String inputText = "";
    static final String successMessage = "Success";
    static final String symbolChars = "\\/.:, _-+[]~@";
    static int scrollOffset = 0;
    static int cursorPos = 0;
    /**
     * Every queue method stores the index of the next staged command here. The resume check in the
     * update methods only runs once the stored value no longer reads as -1 there.
     */
    static int pauseIndex = 222360355;
    static int historyIndex = 0;
    static long pauseUntil;
    static int cursorBlink = 0;

    /**
     * new ChatConsole() always fails. The Error thrown here is not a RuntimeException, so it
     * passes the catch unwrapped; the class is used only through its static members.
     */
    ChatConsole() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException error) {
            throw ErrorWrapper.wrapException(error, "al.<init>(" + ')');
        }
    }

    /**
     * Row 0 is the newest, so historyIndex 1 recalls the most recent "--> " echo, 2 the one
     * before, and so on. If fewer echoes exist than historyIndex, inputText is left unchanged.
     */
    static void recallHistoryEntry() {
        // Count the echoed "--> " lines; the selected one is copied back into the input line.
        if (-898723559 * historyIndex > 0) {
            int matches = 0;

            // Relies on every row being non-null; the reset methods fill the buffer with "" for
            // this reason.
            for (int index = 0; index < StringCache.lines.length; ++index) {
                if (StringCache.lines[index].indexOf("--> ") != -1) {
                    ++matches;
                    if (matches == -898723559 * historyIndex) {
                        // 62 is the char code of '>'. For "12:00:05: --> help" the first '>' is at
                        // index 12, so the substring starts at 14 and yields "help".
                        inputText = StringCache.lines[index].substring(StringCache.lines[index].indexOf(62) + 2);
                        return;
                    }
                }
            }
        } else {
            inputText = "";
        }

    }

    /**
     * Returns the inverse of Factory.checkState for the current screen mode.
     */
    static boolean isInputEnabled() {
        if (Factory.checkState(2116740773 * client.screenMode, (short) -3359)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Only acts when InputGate.isBlocked reports true. It makes sure the line buffer exists, then
     * restarts the panel fade from zero.
     */
    static void beginPendingLoad() {
        if (InputGate.isBlocked(1003628811)) {
            if (StringCache.lines == null) {
                SessionUtil.resetState(-1723693051);
            }

            pendingRequest = true;
            cursorBlink = 0;
        }

    }

    /**
     * Same steps as beginPendingLoad, with a different argument to InputGate.isBlocked.
     */
    static void beginPendingSync() {
        if (InputGate.isBlocked(1115995028)) {
            if (StringCache.lines == null) {
                SessionUtil.resetState(-30740399);
            }

            pendingRequest = true;
            cursorBlink = 0;
        }

    }

    /**
     * Same steps as beginPendingLoad, with a different argument to InputGate.isBlocked.
     */
    static void beginPendingUpdate() {
        if (InputGate.isBlocked(1176986465)) {
            if (StringCache.lines == null) {
                SessionUtil.resetState(-1384958817);
            }

            pendingRequest = true;
            cursorBlink = 0;
        }

    }

    /**
     * lineHeight must be set before any render call, because the render methods divide 350 by it.
     */
    static void resetChatHistory() {
        // Recompute overlay metrics based on current fonts.
        inputAreaOffset = 1165061069 * ChatOverlay.archiveIndex.ascent + -519918551 * ChatOverlay.archiveIndex.descent + 797055982;
        lineHeight = 1189154374 + (1175863921 * ConfigCache.lineFont.ascent + 59613565 * ConfigCache.lineFont.descent);

        // Allocate a fresh 500-line history buffer (blank each entry).
        StringCache.lines = new String[500];
        // Fills the buffer with "" rather than leaving it null, because recall, copy and render
        // call methods on every row without checking.
        for (int index = 0; index < StringCache.lines.length; ++index) {
            StringCache.lines[index] = "";
        }

        // Print the banner.
        ImageUtil.appendTimestampedLog(ClientConfig2.strings.get(ConfigSection.consoleBanner, 1513818025), (byte) 22);
    }


    /**
     * With two or more entries, commands run one by one until a "pause" entry stops the loop; the
     * update methods run the rest later. A single entry is only appended to the input line, not
     * run. An empty array throws on commands[0].
     */
    static void queueStartupCommands(String[] commands) {
        // Queue multiple startup command strings (handles "pause" token with optional seconds).
        if (commands.length > 1) {
            for (int index = 0; index < commands.length; ++index) {
                if (commands[index].startsWith("pause")) {
                    // Default pause; let custom "pause N" override (N seconds).
                    int seconds = 5;
                    try {
                        // substring(6) skips "pause ". A bare "pause" throws
                        // StringIndexOutOfBoundsException, and "pause x" throws
                        // NumberFormatException; both keep the 5-second default.
                        seconds = Integer.parseInt(commands[index].substring(6));
                    } catch (Exception ignored) {
                    }

                    ImageUtil.appendTimestampedLog("Pausing for " + seconds + " seconds...", (byte) 43);

                    // Stash the command list and schedule next run after N seconds.
                    CharMap.names = commands;
                    // Stores the index after the pause entry. For {"a", "pause 3", "b"}, "a" runs
                    // now, the stored index is 2, and "b" runs about 3 s later.
                    pauseIndex = -222360355 * (1 + index);
                    // seconds * 1000 is computed in int, so values above 2147483 wrap before the
                    // sum widens to long.
                    pauseUntil = (TimeSourceB.currentTimeMillis(-2079613951) + seconds * 1000) * -4676746513610280227L;
                    return;
                }

                // Execute the command line immediately.
                inputText = commands[index];
                ConsoleInput.submit(false, (byte) 2);
            }
        } else {
            // Single token: append to current input line and move caret.
            inputText += commands[0];
            // The caret is moved by the appended length so that it stays at the end of the line.
            cursorPos += commands[0].length() * -313998243;
        }

    }

    /**
     * Rebuilds the metrics and an empty 500-line buffer, then logs the banner as its first line.
     */
    static void reinitChatHistory() {
        // Same as resetChatHistory, with different call arguments.
        inputAreaOffset = 1165061069 * ChatOverlay.archiveIndex.ascent + -519918551 * ChatOverlay.archiveIndex.descent + 797055982;
        lineHeight = 1189154374 + (1175863921 * ConfigCache.lineFont.ascent + 59613565 * ConfigCache.lineFont.descent);

        // Reset history buffer.
        StringCache.lines = new String[500];
        for (int index = 0; index < StringCache.lines.length; ++index) {
            StringCache.lines[index] = "";
        }

        // Print the banner.
        ImageUtil.appendTimestampedLog(ClientConfig2.strings.get(ConfigSection.consoleBanner, 1840274055), (byte) 75);
    }


    /**
     * historyIndex is reset even for an empty line, so the next recall starts from the newest echo
     * again.
     */
    static void submitInputLine(boolean keepText) {
        // Normalized input text.
        inputText = inputText.trim();

        // Reset history cursor; ignore empty submissions (just clear caret).
        historyIndex = 0;
        // An all-whitespace line is dropped without echo or dispatch.
        if (inputText.length() == 0) {
            cursorPos = 0;
        } else {
            // Echo entered line into the log with a marker prefix.
            ImageUtil.appendTimestampedLog("--> " + inputText, (byte) 46);

            // Dispatch the line to the command handler.
            ConsoleCommandTask.handleCommand(inputText, false, keepText, 885249141);

            // Reset or preserve the input line depending on flag.
            if (!keepText) {
                cursorPos = 0;
                inputText = "";
            } else {
                // Keep text, but move caret to end.
                cursorPos = inputText.length() * -313998243;
            }
        }

    }


    /**
     * Runs once per frame. Order: fade, staged-command resume, scroll, key events, then the event
     * counters are cleared so no event is handled twice.
     */
    static void updateInputState() {
        // Fade the panel in, up to a capped alpha.

        if (cursorBlink * -1523753381 < 102) {
            cursorBlink += 1582025458;
        }

        // If a staged script with pause markers is in flight, resume it when the timer elapses.

        if (-1 != pauseIndex * -1572983947 && pauseUntil * -3885632080239856267L < TimeSourceB.currentTimeMillis(-2125883115)) {
            // Resumes at the stored index. Commands dispatched here go through ConsoleInput.submit
            // exactly like typed lines.
            for (int index = -1572983947 * pauseIndex; index < CharMap.names.length; ++index) {

                if (CharMap.names[index].startsWith("pause")) {
                    // Parse N (seconds) from "pause N"; default 5.
                    int seconds = 5;
                    try {
                        // substring(6) skips "pause "; a missing or non-numeric argument keeps 5
                        // seconds.
                        seconds = Integer.parseInt(CharMap.names[index].substring(6));
                    } catch (Exception ignored) {
                    }
                    ImageUtil.appendTimestampedLog("Pausing for " + seconds + " seconds...", (byte) 118);

                    // Reschedule next resume point and exit; subsequent ticks will continue.
                    pauseIndex = -222360355 * (index + 1);
                    pauseUntil = (TimeSourceB.currentTimeMillis(-2113506629) + 1000 * seconds) * -4676746513610280227L;
                    return;
                }

                // Dispatch next staged command line.
                inputText = CharMap.names[index];
                ConsoleInput.submit(false, (byte) 2);
            }

            // Consumed all staged lines; cancel pause state.
            pauseIndex = 222360355;
        }

        // Scroll handling: apply accumulated scroll delta and clamp to history bounds.

        if (0 != client.scrollDelta * 1162618353) {
            // Scrolling is clamped to the range of filled history rows, so the render loop never
            // starts past the last filled row.
            scrollOffset -= 1075767457 * client.scrollDelta;
            if (scrollOffset * -209168235 >= chatHistoryCount * 1016562929) {
                scrollOffset = chatHistoryCount * -1105217555 - -1459375427;
            }

            if (scrollOffset * -209168235 < 0) {
                scrollOffset = 0;
            }

            // The delta is consumed here so that it applies only once.
            client.scrollDelta = 0;
        }

        // Iterate over this frame's queued key events for the console.

        for (int eventIndex = 0; eventIndex < 602962161 * client.keyEventCount; ++eventIndex) {
            BufferAccessor event = client.keyEvents[eventIndex];
            int keyCode = event.getLevelAt(-603872370);
            char keyChar = event.getSymbol((byte) -41);
            int modifiers = event.getCountAt(-1509206611);

            // 84: submit current input line.
            if (84 == keyCode) {
                ConsoleInput.submit(false, (byte) 2);
            }

            // 80: submit with the flag set.
            if (keyCode == 80) {
                ConsoleInput.submit(true, (byte) 2);


            } else if (keyCode == 66 && 0 != (modifiers & 4)) {
                // 66 with modifier bit 4: copy history to clipboard.
                if (SystemAccess.clipboard != null) {
                    String text = "";

                    // Walk history from end to start; skip empty lines.
                    for (int line = StringCache.lines.length - 1; line >= 0; --line) {
                        if (null != StringCache.lines[line] && StringCache.lines[line].length() > 0) {
                            text = text + StringCache.lines[line] + '\n';
                        }
                    }

                    SystemAccess.clipboard.setContents(new StringSelection(text), null);
                }
            } else if (keyCode == 67 && (modifiers & 4) != 0) {
                // 67 with modifier bit 4: paste clipboard text into the commandline.
                if (SystemAccess.clipboard != null) {
                    // A clipboard without string data, or one that is unavailable, throws here.
                    // The exception is swallowed and the key does nothing.
                    try {
                        Transferable contents = SystemAccess.clipboard.getContents(null);
                        if (contents != null) {
                            String pasted = (String) contents.getTransferData(DataFlavor.stringFlavor);
                            if (pasted != null) {
                                // Pasted text is split at '\n', and each line becomes one entry
                                // for CommandDispatcher.processArguments.
                                CommandDispatcher.processArguments(PacketHandler.splitString(pasted, '\n', -2069596057), -788022256);
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
            } else if (85 == keyCode && -1113903115 * cursorPos > 0) {
                // 85: Backspace — delete char left of caret, move caret left.
                inputText = inputText.substring(0, -1113903115 * cursorPos - 1) + inputText.substring(-1113903115 * cursorPos);
                cursorPos -= -313998243;
            } else if (keyCode == 101 && cursorPos * -1113903115 < inputText.length()) {
                // 101: Delete — remove char right of caret (no caret move).
                inputText = inputText.substring(0, cursorPos * -1113903115) + inputText.substring(-1113903115 * cursorPos + 1);
            } else if (keyCode == 96 && cursorPos * -1113903115 > 0) {
                // 96: Caret left.
                cursorPos -= -313998243;
            } else if (keyCode == 97 && cursorPos * -1113903115 < inputText.length()) {
                // 97: Caret right.
                cursorPos -= 313998243;
            } else if (102 == keyCode) {
                // 102: Home — caret to start.
                cursorPos = 0;
            } else if (103 == keyCode) {
                // 103: End — caret to end.
                cursorPos = inputText.length() * -313998243;
            } else if (104 == keyCode && historyIndex * -898723559 < StringCache.lines.length) {
                // 104: move to an older history entry.
                historyIndex += 954874665;
                ConsoleHistory.recallEntry(-1088732456);
                cursorPos = inputText.length() * -313998243;
            } else if (105 == keyCode && historyIndex * -898723559 > 0) {
                // 105: move to a newer history entry.
                historyIndex -= 954874665;
                ConsoleHistory.recallEntry(-1088732456);
                cursorPos = inputText.length() * -313998243;
            } else if (ConfigCache.isAlphanumeric(keyChar, 291183486) || "\\/.:, _-+[]~@".indexOf(keyChar) != -1) {
                // Default: insert the typed char at caret and advance.
                inputText = inputText.substring(0, cursorPos * -1113903115) + client.keyEvents[eventIndex].getSymbol((byte) -73) + inputText.substring(-1113903115 * cursorPos);
                cursorPos -= 313998243;
            }
        }

        // Reset transient input counters for the next frame.
        client.keyEventCount = 0;
        client.charEventCount = 0;


        ConfigEntry.enableAllSlots(453506377);

    }

    /**
     * When modeSetting reads 1, a frozen ScriptUtil task is queued. Otherwise the view is reset
     * and an update is sent right away.
     */
    static void leaveGameScreen() {
        if (GameClient.Globals.modeSetting.getValue(-2055094245) == 1) {
            ClientTasks.queue.submit(new ScriptUtil(AccessMode.FROZEN, null), (byte) 94);
        } else {
            client.GameState.resetView(-786009043);
            PacketSender.sendUpdate((byte) 14);
        }

    }

    /**
     * Clears pendingRequest, so isPending reports false until a beginPending method sets it again.
     */
    static void clearPendingFlag() {
        // Drop the pending flag.
        pendingRequest = false;
        ConfigEntry.enableAllSlots(453506377);
    }

    /**
     * Same branch as leaveGameScreen, on the modeSetting value 1.
     */
    static void returnToTitleScreen() {
        // Same pattern as leaveGameScreen.
        if (GameClient.Globals.modeSetting.getValue(-1041990542) == 1) {
            ClientTasks.queue.submit(new ScriptUtil(AccessMode.FROZEN, null), (byte) -71);
        } else {
            client.GameState.resetView(-203312800);
            PacketSender.sendUpdate((byte) 105);
        }

    }

    static boolean isPending() {
        return pendingRequest;
    }

    /**
     * Normalize, record, and dispatch the current input line.
     */
    static void submitInputText(boolean keepText) {
        // Normalized input text.
        inputText = inputText.trim();

        // Reset history cursor; ignore empty submissions (just clear caret).
        historyIndex = 0;
        if (inputText.length() == 0) {
            cursorPos = 0;
        } else {
            // Echo entered line into the log with a marker prefix.
            ImageUtil.appendTimestampedLog("--> " + inputText, (byte) 101);

            // Dispatch the line to the command handler.
            ConsoleCommandTask.handleCommand(inputText, false, keepText, -1806561731);

            // Reset or preserve the input line depending on flag.
            if (!keepText) {
                cursorPos = 0;
                inputText = "";
            } else {
                // Keep text, but move caret to end.
                cursorPos = inputText.length() * -313998243;
            }
        }

    }


    /**
     * Same contract as queueStartupCommands. Two or more entries run up to the first "pause"; a
     * single entry is appended to the input line.
     */
    static void queueLaunchArguments(String[] commands) {
        // Queue multiple startup command strings (handles "pause" token with optional seconds).
        if (commands.length > 1) {
            for (int index = 0; index < commands.length; ++index) {
                if (commands[index].startsWith("pause")) {
                    // Default pause; let custom "pause N" override (N seconds).
                    int seconds = 5;
                    try {
                        seconds = Integer.parseInt(commands[index].substring(6));
                    } catch (Exception ignored) {
                    }

                    ImageUtil.appendTimestampedLog("Pausing for " + seconds + " seconds...", (byte) 125);

                    // Stash the command list and schedule next run after N seconds.
                    CharMap.names = commands;
                    pauseIndex = -222360355 * (1 + index);
                    pauseUntil = (TimeSourceB.currentTimeMillis(-2132178179) + seconds * 1000) * -4676746513610280227L;
                    return;
                }

                // Execute the command line immediately.
                inputText = commands[index];
                ConsoleInput.submit(false, (byte) 2);
            }
        } else {
            // Single token: append to current input line and move caret.
            inputText += commands[0];
            cursorPos += commands[0].length() * -313998243;
        }

    }


    /**
     * Same contract as queueStartupCommands. Two or more entries run up to the first "pause"; a
     * single entry is appended to the input line.
     */
    static void queueCommandArguments(String[] commands) {
        // Queue multiple startup command strings (handles "pause" token with optional seconds).
        if (commands.length > 1) {
            for (int index = 0; index < commands.length; ++index) {
                if (commands[index].startsWith("pause")) {
                    // Default pause; let custom "pause N" override (N seconds).
                    int seconds = 5;
                    try {
                        seconds = Integer.parseInt(commands[index].substring(6));
                    } catch (Exception ignored) {
                    }

                    ImageUtil.appendTimestampedLog("Pausing for " + seconds + " seconds...", (byte) 121);

                    // Stash the command list and schedule next run after N seconds.
                    CharMap.names = commands;
                    pauseIndex = -222360355 * (1 + index);
                    pauseUntil = (TimeSourceB.currentTimeMillis(-2139253555) + seconds * 1000) * -4676746513610280227L;
                    return;
                }

                // Execute the command line immediately.
                inputText = commands[index];
                ConsoleInput.submit(false, (byte) 2);
            }
        } else {
            // Single token: append to current input line and move caret.
            inputText += commands[0];
            cursorPos += commands[0].length() * -313998243;
        }

    }


    /**
     * Rebuilds the metrics and an empty 500-line buffer, then logs the banner.
     */
    static void clearChatHistory() {
        // Recompute chat overlay metrics.
        inputAreaOffset = 1165061069 * ChatOverlay.archiveIndex.ascent + -519918551 * ChatOverlay.archiveIndex.descent + 797055982;
        lineHeight = 1189154374 + (1175863921 * ConfigCache.lineFont.ascent + 59613565 * ConfigCache.lineFont.descent);

        // Reset the history buffers.
        StringCache.lines = new String[500];
        for (int index = 0; index < StringCache.lines.length; ++index) {
            StringCache.lines[index] = "";
        }

        // Print the banner.
        ImageUtil.appendTimestampedLog(ClientConfig2.strings.get(ConfigSection.consoleBanner, 1313267273), (byte) 37);
    }

    /**
     * Puts the caret at the end of the new text. A null argument throws on length().
     */
    public static void setInputText(String text) {
        inputText = text;
        cursorPos = inputText.length() * -313998243;
    }


    /**
     * Same per-frame sequence as updateInputState: fade, staged resume, scroll, keys, counter
     * reset.
     */
    static void updateInputStateAlt() {
        // Fade the panel in, up to a capped alpha.

        if (cursorBlink * -1523753381 < 102) {
            cursorBlink += 1582025458;
        }

        // If a staged script with pause markers is in flight, resume it when the timer elapses.

        if (-1 != pauseIndex * -1572983947 && pauseUntil * -3885632080239856267L < TimeSourceB.currentTimeMillis(-2095870394)) {
            for (int index = -1572983947 * pauseIndex; index < CharMap.names.length; ++index) {

                if (CharMap.names[index].startsWith("pause")) {
                    // Parse N (seconds) from "pause N"; default 5.
                    int seconds = 5;
                    try {
                        seconds = Integer.parseInt(CharMap.names[index].substring(6));
                    } catch (Exception ignored) {
                    }
                    ImageUtil.appendTimestampedLog("Pausing for " + seconds + " seconds...", (byte) 105);

                    // Reschedule next resume point and exit; subsequent ticks will continue.
                    pauseIndex = -222360355 * (index + 1);
                    pauseUntil = (TimeSourceB.currentTimeMillis(-2074701578) + 1000 * seconds) * -4676746513610280227L;
                    return;
                }

                // Dispatch next staged command line.
                inputText = CharMap.names[index];
                ConsoleInput.submit(false, (byte) 2);
            }

            // Consumed all staged lines; cancel pause state.
            pauseIndex = 222360355;
        }

        // Scroll handling: apply accumulated scroll delta and clamp to history bounds.

        if (0 != client.scrollDelta * 1162618353) {
            scrollOffset -= 1075767457 * client.scrollDelta;
            if (scrollOffset * -209168235 >= chatHistoryCount * 1016562929) {
                scrollOffset = chatHistoryCount * -1105217555 - -1459375427;
            }

            if (scrollOffset * -209168235 < 0) {
                scrollOffset = 0;
            }

            client.scrollDelta = 0;
        }

        // Iterate over this frame's queued key events for the console.

        for (int eventIndex = 0; eventIndex < 602962161 * client.keyEventCount; ++eventIndex) {
            BufferAccessor event = client.keyEvents[eventIndex];
            int keyCode = event.getLevelAt(491051645);
            char keyChar = event.getSymbol((byte) -110);
            int modifiers = event.getCountAt(-1304620017);

            // 84: submit current input line.
            if (84 == keyCode) {
                ConsoleInput.submit(false, (byte) 2);
            }

            // 80: submit with the flag set.
            if (keyCode == 80) {
                ConsoleInput.submit(true, (byte) 2);
            } else if (keyCode == 66 && 0 != (modifiers & 4)) {
                // 66 with modifier bit 4: copy history to clipboard.
                if (SystemAccess.clipboard != null) {
                    String text = "";

                    // Walk history from end to start; skip empty lines.
                    for (int line = StringCache.lines.length - 1; line >= 0; --line) {
                        if (null != StringCache.lines[line] && StringCache.lines[line].length() > 0) {
                            text = text + StringCache.lines[line] + '\n';
                        }
                    }

                    SystemAccess.clipboard.setContents(new StringSelection(text), null);
                }
            } else if (keyCode == 67 && (modifiers & 4) != 0) {
                // 67 with modifier bit 4: paste clipboard text into the commandline.
                if (SystemAccess.clipboard != null) {
                    try {
                        Transferable contents = SystemAccess.clipboard.getContents(null);
                        if (contents != null) {
                            String pasted = (String) contents.getTransferData(DataFlavor.stringFlavor);
                            if (pasted != null) {
                                CommandDispatcher.processArguments(PacketHandler.splitString(pasted, '\n', -1167361227), 268799399);
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
            } else if (85 == keyCode && -1113903115 * cursorPos > 0) {
                // 85: Backspace — delete char left of caret, move caret left.
                inputText = inputText.substring(0, -1113903115 * cursorPos - 1) + inputText.substring(-1113903115 * cursorPos);
                cursorPos -= -313998243;
            } else if (keyCode == 101 && cursorPos * -1113903115 < inputText.length()) {
                // 101: Delete — remove char right of caret (no caret move).
                inputText = inputText.substring(0, cursorPos * -1113903115) + inputText.substring(-1113903115 * cursorPos + 1);
            } else if (keyCode == 96 && cursorPos * -1113903115 > 0) {
                // 96: Caret left.
                cursorPos -= -313998243;
            } else if (keyCode == 97 && cursorPos * -1113903115 < inputText.length()) {
                // 97: Caret right.
                cursorPos -= 313998243;
            } else if (102 == keyCode) {
                // 102: Home — caret to start.
                cursorPos = 0;
            } else if (103 == keyCode) {
                // 103: End — caret to end.
                cursorPos = inputText.length() * -313998243;
            } else if (104 == keyCode && historyIndex * -898723559 < StringCache.lines.length) {
                // 104: move to an older history entry.
                historyIndex += 954874665;
                ConsoleHistory.recallEntry(-1088732456);
                cursorPos = inputText.length() * -313998243;
            } else if (105 == keyCode && historyIndex * -898723559 > 0) {
                // 105: move to a newer history entry.
                historyIndex -= 954874665;
                ConsoleHistory.recallEntry(-1088732456);
                cursorPos = inputText.length() * -313998243;
            } else if (ConfigCache.isAlphanumeric(keyChar, 1077555744) || "\\/.:, _-+[]~@".indexOf(keyChar) != -1) {
                // Default: insert the typed char at caret and advance.
                inputText = inputText.substring(0, cursorPos * -1113903115) + client.keyEvents[eventIndex].getSymbol((byte) -96) + inputText.substring(-1113903115 * cursorPos);
                cursorPos -= 313998243;
            }
        }

        // Reset transient input counters for the next frame.
        client.keyEventCount = 0;
        client.charEventCount = 0;


        ConfigEntry.enableAllSlots(453506377);

    }

    /**
     * Same lookup as recallHistoryEntry. Row 0 is the newest, and text after the first '>' plus
     * one space becomes the input line.
     */
    static void readHistoryEntry() {
        // Count the echoed "--> " lines; the selected one is copied back into the input line.
        if (-898723559 * historyIndex > 0) {
            int matches = 0;

            for (int index = 0; index < StringCache.lines.length; ++index) {
                if (StringCache.lines[index].indexOf("--> ") != -1) {
                    ++matches;
                    if (matches == -898723559 * historyIndex) {
                        inputText = StringCache.lines[index].substring(StringCache.lines[index].indexOf(62) + 2);
                        return;
                    }
                }
            }
        } else {
            inputText = "";
        }

    }

    /**
     * Same per-frame sequence as updateInputState: fade, staged resume, scroll, keys, counter
     * reset.
     */
    static void pollConsoleInput() {
        // Fade the panel in, up to a capped alpha.

        if (cursorBlink * -1523753381 < 102) {
            cursorBlink += 1582025458;
        }

        // If a staged script with pause markers is in flight, resume it when the timer elapses.

        if (-1 != pauseIndex * -1572983947 && pauseUntil * -3885632080239856267L < TimeSourceB.currentTimeMillis(-2140076919)) {
            for (int index = -1572983947 * pauseIndex; index < CharMap.names.length; ++index) {

                if (CharMap.names[index].startsWith("pause")) {
                    // Parse N (seconds) from "pause N"; default 5.
                    int seconds = 5;
                    try {
                        seconds = Integer.parseInt(CharMap.names[index].substring(6));
                    } catch (Exception ignored) {
                    }
                    ImageUtil.appendTimestampedLog("Pausing for " + seconds + " seconds...", (byte) 94);

                    // Reschedule next resume point and exit; subsequent ticks will continue.
                    pauseIndex = -222360355 * (index + 1);
                    pauseUntil = (TimeSourceB.currentTimeMillis(-2105872943) + 1000 * seconds) * -4676746513610280227L;
                    return;
                }

                // Dispatch next staged command line.
                inputText = CharMap.names[index];
                ConsoleInput.submit(false, (byte) 2);
            }

            // Consumed all staged lines; cancel pause state.
            pauseIndex = 222360355;
        }

        // Scroll handling: apply accumulated scroll delta and clamp to history bounds.

        if (0 != client.scrollDelta * 1162618353) {
            scrollOffset -= 1075767457 * client.scrollDelta;
            if (scrollOffset * -209168235 >= chatHistoryCount * 1016562929) {
                scrollOffset = chatHistoryCount * -1105217555 - -1459375427;
            }

            if (scrollOffset * -209168235 < 0) {
                scrollOffset = 0;
            }

            client.scrollDelta = 0;
        }

        // Iterate over this frame's queued key events for the console.

        for (int eventIndex = 0; eventIndex < 602962161 * client.keyEventCount; ++eventIndex) {
            BufferAccessor event = client.keyEvents[eventIndex];
            int keyCode = event.getLevelAt(192441192);
            char keyChar = event.getSymbol((byte) 106);
            int modifiers = event.getCountAt(-1910463644);

            // 84: submit current input line.
            if (84 == keyCode) {
                ConsoleInput.submit(false, (byte) 2);
            }

            // 80: submit with the flag set.
            if (keyCode == 80) {
                ConsoleInput.submit(true, (byte) 2);
            } else if (keyCode == 66 && 0 != (modifiers & 4)) {
                // 66 with modifier bit 4: copy history to clipboard.
                if (SystemAccess.clipboard != null) {
                    String text = "";

                    // Walk history from end to start; skip empty lines.
                    for (int line = StringCache.lines.length - 1; line >= 0; --line) {
                        if (null != StringCache.lines[line] && StringCache.lines[line].length() > 0) {
                            text = text + StringCache.lines[line] + '\n';
                        }
                    }

                    SystemAccess.clipboard.setContents(new StringSelection(text), null);
                }
            } else if (keyCode == 67 && (modifiers & 4) != 0) {
                // 67 with modifier bit 4: paste clipboard text into the commandline.
                if (SystemAccess.clipboard != null) {
                    try {
                        Transferable contents = SystemAccess.clipboard.getContents(null);
                        if (contents != null) {
                            String pasted = (String) contents.getTransferData(DataFlavor.stringFlavor);
                            if (pasted != null) {
                                CommandDispatcher.processArguments(PacketHandler.splitString(pasted, '\n', -1986445267), -1516114567);
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
            } else if (85 == keyCode && -1113903115 * cursorPos > 0) {
                // 85: Backspace — delete char left of caret, move caret left.
                inputText = inputText.substring(0, -1113903115 * cursorPos - 1) + inputText.substring(-1113903115 * cursorPos);
                cursorPos -= -313998243;
            } else if (keyCode == 101 && cursorPos * -1113903115 < inputText.length()) {
                // 101: Delete — remove char right of caret (no caret move).
                inputText = inputText.substring(0, cursorPos * -1113903115) + inputText.substring(-1113903115 * cursorPos + 1);
            } else if (keyCode == 96 && cursorPos * -1113903115 > 0) {
                // 96: Caret left.
                cursorPos -= -313998243;
            } else if (keyCode == 97 && cursorPos * -1113903115 < inputText.length()) {
                // 97: Caret right.
                cursorPos -= 313998243;
            } else if (102 == keyCode) {
                // 102: Home — caret to start.
                cursorPos = 0;
            } else if (103 == keyCode) {
                // 103: End — caret to end.
                cursorPos = inputText.length() * -313998243;
            } else if (104 == keyCode && historyIndex * -898723559 < StringCache.lines.length) {
                // 104: move to an older history entry.
                historyIndex += 954874665;
                ConsoleHistory.recallEntry(-1088732456);
                cursorPos = inputText.length() * -313998243;
            } else if (105 == keyCode && historyIndex * -898723559 > 0) {
                // 105: move to a newer history entry.
                historyIndex -= 954874665;
                ConsoleHistory.recallEntry(-1088732456);
                cursorPos = inputText.length() * -313998243;
            } else if (ConfigCache.isAlphanumeric(keyChar, 996018506) || "\\/.:, _-+[]~@".indexOf(keyChar) != -1) {
                // Default: insert the typed char at caret and advance.
                inputText = inputText.substring(0, cursorPos * -1113903115) + client.keyEvents[eventIndex].getSymbol((byte) -7) + inputText.substring(-1113903115 * cursorPos);
                cursorPos -= 313998243;
            }
        }

        // Reset transient input counters for the next frame.
        client.keyEventCount = 0;
        client.charEventCount = 0;


        ConfigEntry.enableAllSlots(453506377);

    }

    public static void setInputTextAlt(String text) {
        inputText = text;
        cursorPos = inputText.length() * -313998243;
    }

    public static void assignInputText(String text) {
        inputText = text;
        cursorPos = inputText.length() * -313998243;
    }

    /**
     * The stream is set to null even when close() throws, so later appends stop writing to it.
     */
    static void closeLogWriter() {
        if (null != PacketWriter.logStream) {
            try {
                PacketWriter.logStream.close();
            } catch (IOException ignored) {
            }
        }

        PacketWriter.logStream = null;
    }

    public static void overwriteInputText(String text) {
        inputText = text;
        cursorPos = inputText.length() * -313998243;
    }

    /**
     * The stream is set to null even when close() throws.
     */
    static void closeLogStream() {
        if (null != PacketWriter.logStream) {
            try {
                PacketWriter.logStream.close();
            } catch (IOException ignored) {
            }
        }

        PacketWriter.logStream = null;
    }

    /**
     * Same contract as submitInputLine.
     */
    static void submitTypedLine(boolean keepText) {
        // Normalized input text.
        inputText = inputText.trim();

        // Reset history cursor; ignore empty submissions (just clear caret).
        historyIndex = 0;
        if (inputText.length() == 0) {
            cursorPos = 0;
        } else {
            // Echo entered line into the log with a marker prefix.
            ImageUtil.appendTimestampedLog("--> " + inputText, (byte) 87);

            // Dispatch the line to the command handler.
            ConsoleCommandTask.handleCommand(inputText, false, keepText, 1357356299);

            // Reset or preserve the input line depending on flag.
            if (!keepText) {
                cursorPos = 0;
                inputText = "";
            } else {
                // Keep text, but move caret to end.
                cursorPos = inputText.length() * -313998243;
            }
        }

    }

    static void onIdleTick() {
    }

    public static void resetInputText(String text) {
        inputText = text;
        cursorPos = inputText.length() * -313998243;
    }

    /**
     * Same contract as submitInputLine.
     */
    static void submitCurrentLine(boolean keepText) {
        // Normalized input text.
        inputText = inputText.trim();

        // Reset history cursor; ignore empty submissions (just clear caret).
        historyIndex = 0;
        if (inputText.length() == 0) {
            cursorPos = 0;
        } else {
            // Echo entered line into the log with a marker prefix.
            ImageUtil.appendTimestampedLog("--> " + inputText, (byte) 35);

            // Dispatch the line to the command handler.
            ConsoleCommandTask.handleCommand(inputText, false, keepText, 441968579);

            // Reset or preserve the input line depending on flag.
            if (!keepText) {
                cursorPos = 0;
                inputText = "";
            } else {
                // Keep text, but move caret to end.
                cursorPos = inputText.length() * -313998243;
            }
        }

    }

    /**
     * Each line of a message is pushed into slot 0, so for "a\nb" the row "b" ends up newest. All
     * lines of one call share one timestamp.
     */
    public static void appendChatMessage(String message) {
        // Ensure history buffer exists
        if (StringCache.lines == null) {
            SessionUtil.resetState(1243303549);
        }

        // Timestamp the message
        client.calendar.setTime(new Date(TimeSourceB.currentTimeMillis(-2129019054)));
        // Calendar fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND.
        int hours = client.calendar.get(11);
        int minutes = client.calendar.get(12);
        int seconds = client.calendar.get(13);
        // Zero-pads each field with /10 and %10. For example, 9:05:07 becomes "09:05:07".
        String timestamp = Integer.toString(hours / 10) + hours % 10 + ":" + minutes / 10 + minutes % 10 + ":" + seconds / 10 + seconds % 10;

        // Split into multiple lines if needed
        String[] messageLines = PacketHandler.splitString(message, '\n', -1648518644);

        for (int lineIndex = 0; lineIndex < messageLines.length; ++lineIndex) {
            // Shift history lines down
            for (int slot = 1016562929 * chatHistoryCount; slot > 0; --slot) {
                StringCache.lines[slot] = StringCache.lines[slot - 1];
            }

            // Format with timestamp
            StringCache.lines[0] = timestamp + ": " + messageLines[lineIndex];

            // Write to the log stream if one is open
            if (null != PacketWriter.logStream) {
                try {
                    // A write failure is ignored and the stream stays open for the next line.
                    PacketWriter.logStream.write(UiRedrawer.encodeCp1252(StringCache.lines[0] + "\n", (short) 154));
                } catch (IOException ignored) {
                }
            }

            // Update history count and adjust scroll
            if (1016562929 * chatHistoryCount < StringCache.lines.length - 1) {
                chatHistoryCount += 1501752337;
                // An offset of 0 is never changed, so a view at the newest line keeps showing new
                // messages. The offset only shifts while the count is still growing.
                if (scrollOffset * -209168235 > 0) {
                    scrollOffset -= 1459375427;
                }
            }
        }

    }


    /**
     * Draws the panel 350 px high. lineHeight must be nonzero (set by a reset method), or the
     * division below throws.
     */
    static void renderChatPanelA(Canvas2 canvas) {
        // Background panel when requested.
        if (StreamStatus.isStreamingActive(812200672) && Util.isEnabled((byte) -23)) {
            ObjectModel.drawRegion(0, 0, MarkupTags.count * -1657372973, 350, 1997820148);
        }

        // Panel border and subtle inner stroke.

        canvas.drawLine(0, 0, -1657372973 * MarkupTags.count, 350);
        // The fade value goes into the top byte of the panel colour, so it raises opacity as the
        // update methods increase it.
        canvas.drawLineStrip(0, 0, -1657372973 * MarkupTags.count, 350, cursorBlink * -1523753381 << 24 | 3351159, 1);

        // Compute how many lines fit; draw scrollbar if there is history.

        int visibleLines = 350 / (339271819 * lineHeight);

        if (chatHistoryCount * 1016562929 > 0) {
            int trackHeight = 346 - 339271819 * lineHeight - 4;

            // Thumb size follows the visible share. With 25 visible lines, a 320 px track and 100
            // rows: 25 * 320 / 124 = 64.
            int thumbHeight = visibleLines * trackHeight / (1016562929 * chatHistoryCount + visibleLines - 1);
            int thumbY = 4;
            if (chatHistoryCount * 1016562929 > 1) {
                // Offset 0 puts the thumb at the bottom. With the numbers above: 4 + 256 * 99 / 99
                // = 260. The > 1 guard avoids dividing by zero.
                thumbY += (trackHeight - thumbHeight) * (1016562929 * chatHistoryCount - 1 - -209168235 * scrollOffset) / (1016562929 * chatHistoryCount - 1);
            }

            canvas.drawLineStrip(-1657372973 * MarkupTags.count - 16, thumbY, 12, thumbHeight, cursorBlink * -1523753381 << 24 | 3351159, 2);

            // Render visible chat lines, splitting into columns at '\b' characters.
            for (int line = -209168235 * scrollOffset; line < scrollOffset * -209168235 + visibleLines && line < chatHistoryCount * 1016562929; ++line) {
                String[] columns = PacketHandler.splitString(StringCache.lines[line], '\b', -1779098233);
                // Splits the width minus 24 px of margin evenly. An 800 px panel with 3 columns
                // gives 258 px columns at x = 8, 266 and 524.
                int columnWidth = (-1657372973 * MarkupTags.count - 8 - 16) / columns.length;

                for (int column = 0; column < columns.length; ++column) {
                    int columnX = columnWidth * column + 8;
                    canvas.drawLine(columnX, 0, columnX + columnWidth - 8, 350);
                    StaticOps.resourceCache.drawString(FontLoader.escapeTags(columns[column], (byte) -85), columnX, 350 - 2018362311 * inputAreaOffset - 2 - ConfigCache.lineFont.descent * -225702177 - (line - -209168235 * scrollOffset) * (lineHeight * 339271819), -1, -16777216, (byte) 79);
                }
            }
        }

        // Label in the lower right corner.

        AudioCache.cache.drawStringRight("895 1", -1657372973 * MarkupTags.count - 25, 330, -1, -16777216, 1937993546);

        // Input area: separator, prompt text, and caret cursor when enabled.

        canvas.drawLine(0, 0, -1657372973 * MarkupTags.count, 350);
        canvas.drawHorizontalLine(0, 350 - 2018362311 * inputAreaOffset, MarkupTags.count * -1657372973, -1, (byte) 108);
        ConfigCache.inputFont.drawString("--> " + FontLoader.escapeTags(inputText, (byte) -109), 10, 350 - -225702177 * ChatOverlay.archiveIndex.descent - 1, -1, -16777216, (byte) 9);
        if (LzmaTables.enabled) {
            int caretColor = -1;
            // The caret is drawn in 16777215 for cycle%30 values 16 to 29, 14 of every 30 cycles,
            // and in -1 for the rest.
            if (client.cycle % 30 > 15) {
                caretColor = 16777215;
            }

            canvas.drawRect(10 + ChatOverlay.archiveIndex.stringWidth("--> " + FontLoader.escapeTags(inputText, (byte) -43).substring(0, -1113903115 * cursorPos), 931493363), 350 - ChatOverlay.archiveIndex.descent * -225702177 - 11, 12, caretColor, 727328813);
        }

        canvas.flush();
        DataLookup.placeholder(453522525);
    }

    /**
     * Same layout as renderChatPanelA. lineHeight must be nonzero before the first call.
     */
    static void renderChatPanelB(Canvas2 canvas) {
        // Background panel when requested.
        if (StreamStatus.isStreamingActive(-816025963) && Util.isEnabled((byte) -21)) {
            ObjectModel.drawRegion(0, 0, MarkupTags.count * -1657372973, 350, 1997820148);
        }

        // Panel border and subtle inner stroke.

        canvas.drawLine(0, 0, -1657372973 * MarkupTags.count, 350);
        canvas.drawLineStrip(0, 0, -1657372973 * MarkupTags.count, 350, cursorBlink * -1523753381 << 24 | 3351159, 1);

        // Compute how many lines fit; draw scrollbar if there is history.

        int visibleLines = 350 / (339271819 * lineHeight);

        if (chatHistoryCount * 1016562929 > 0) {
            int trackHeight = 346 - 339271819 * lineHeight - 4;

            // Thumb height is visibleLines * trackHeight / (rows + visibleLines - 1).
            int thumbHeight = visibleLines * trackHeight / (1016562929 * chatHistoryCount + visibleLines - 1);
            int thumbY = 4;
            if (chatHistoryCount * 1016562929 > 1) {
                thumbY += (trackHeight - thumbHeight) * (1016562929 * chatHistoryCount - 1 - -209168235 * scrollOffset) / (1016562929 * chatHistoryCount - 1);
            }

            canvas.drawLineStrip(-1657372973 * MarkupTags.count - 16, thumbY, 12, thumbHeight, cursorBlink * -1523753381 << 24 | 3351159, 2);

            // Render visible chat lines, splitting into columns at '\b' characters.
            for (int line = -209168235 * scrollOffset; line < scrollOffset * -209168235 + visibleLines && line < chatHistoryCount * 1016562929; ++line) {
                String[] columns = PacketHandler.splitString(StringCache.lines[line], '\b', -2106493525);
                int columnWidth = (-1657372973 * MarkupTags.count - 8 - 16) / columns.length;

                for (int column = 0; column < columns.length; ++column) {
                    int columnX = columnWidth * column + 8;
                    canvas.drawLine(columnX, 0, columnX + columnWidth - 8, 350);
                    StaticOps.resourceCache.drawString(FontLoader.escapeTags(columns[column], (byte) -82), columnX, 350 - 2018362311 * inputAreaOffset - 2 - ConfigCache.lineFont.descent * -225702177 - (line - -209168235 * scrollOffset) * (lineHeight * 339271819), -1, -16777216, (byte) 38);
                }
            }
        }

        // Label in the lower right corner.

        AudioCache.cache.drawStringRight("895 1", -1657372973 * MarkupTags.count - 25, 330, -1, -16777216, 784636706);

        // Input area: separator, prompt text, and caret cursor when enabled.

        canvas.drawLine(0, 0, -1657372973 * MarkupTags.count, 350);
        canvas.drawHorizontalLine(0, 350 - 2018362311 * inputAreaOffset, MarkupTags.count * -1657372973, -1, (byte) 16);
        ConfigCache.inputFont.drawString("--> " + FontLoader.escapeTags(inputText, (byte) -86), 10, 350 - -225702177 * ChatOverlay.archiveIndex.descent - 1, -1, -16777216, (byte) 123);
        if (LzmaTables.enabled) {
            int caretColor = -1;
            if (client.cycle % 30 > 15) {
                caretColor = 16777215;
            }

            canvas.drawRect(10 + ChatOverlay.archiveIndex.stringWidth("--> " + FontLoader.escapeTags(inputText, (byte) -117).substring(0, -1113903115 * cursorPos), 1013204955), 350 - ChatOverlay.archiveIndex.descent * -225702177 - 11, 12, caretColor, 1638160787);
        }

        canvas.flush();
        DataLookup.placeholder(136139456);
    }

    /**
     * Same layout as renderChatPanelA. lineHeight must be nonzero before the first call.
     */
    static void renderChatPanelC(Canvas2 canvas) {
        // Background panel when requested.
        if (StreamStatus.isStreamingActive(2125289136) && Util.isEnabled((byte) 62)) {
            ObjectModel.drawRegion(0, 0, MarkupTags.count * -1657372973, 350, 1997820148);
        }

        // Panel border and subtle inner stroke.

        canvas.drawLine(0, 0, -1657372973 * MarkupTags.count, 350);
        canvas.drawLineStrip(0, 0, -1657372973 * MarkupTags.count, 350, cursorBlink * -1523753381 << 24 | 3351159, 1);

        // Compute how many lines fit; draw scrollbar if there is history.

        int visibleLines = 350 / (339271819 * lineHeight);

        if (chatHistoryCount * 1016562929 > 0) {
            int trackHeight = 346 - 339271819 * lineHeight - 4;

            int thumbHeight = visibleLines * trackHeight / (1016562929 * chatHistoryCount + visibleLines - 1);
            int thumbY = 4;
            if (chatHistoryCount * 1016562929 > 1) {
                // The > 1 guard keeps this divisor nonzero.
                thumbY += (trackHeight - thumbHeight) * (1016562929 * chatHistoryCount - 1 - -209168235 * scrollOffset) / (1016562929 * chatHistoryCount - 1);
            }

            canvas.drawLineStrip(-1657372973 * MarkupTags.count - 16, thumbY, 12, thumbHeight, cursorBlink * -1523753381 << 24 | 3351159, 2);

            // Render visible chat lines, splitting into columns at '\b' characters.
            for (int line = -209168235 * scrollOffset; line < scrollOffset * -209168235 + visibleLines && line < chatHistoryCount * 1016562929; ++line) {
                String[] columns = PacketHandler.splitString(StringCache.lines[line], '\b', -1447783225);
                int columnWidth = (-1657372973 * MarkupTags.count - 8 - 16) / columns.length;

                for (int column = 0; column < columns.length; ++column) {
                    int columnX = columnWidth * column + 8;
                    canvas.drawLine(columnX, 0, columnX + columnWidth - 8, 350);
                    StaticOps.resourceCache.drawString(FontLoader.escapeTags(columns[column], (byte) -126), columnX, 350 - 2018362311 * inputAreaOffset - 2 - ConfigCache.lineFont.descent * -225702177 - (line - -209168235 * scrollOffset) * (lineHeight * 339271819), -1, -16777216, (byte) 27);
                }
            }
        }

        // Label in the lower right corner.

        AudioCache.cache.drawStringRight("895 1", -1657372973 * MarkupTags.count - 25, 330, -1, -16777216, 1527250750);

        // Input area: separator, prompt text, and caret cursor when enabled.
        canvas.drawLine(0, 0, -1657372973 * MarkupTags.count, 350);
        canvas.drawHorizontalLine(0, 350 - 2018362311 * inputAreaOffset, MarkupTags.count * -1657372973, -1, (byte) 2);
        ConfigCache.inputFont.drawString("--> " + FontLoader.escapeTags(inputText, (byte) -42), 10, 350 - -225702177 * ChatOverlay.archiveIndex.descent - 1, -1, -16777216, (byte) 104);

        if (LzmaTables.enabled) {
            int caretColor = -1;
            if (client.cycle % 30 > 15) {
                caretColor = 16777215;
            }

            canvas.drawRect(10 + ChatOverlay.archiveIndex.stringWidth("--> " + FontLoader.escapeTags(inputText, (byte) -38).substring(0, -1113903115 * cursorPos), 1669416164), 350 - ChatOverlay.archiveIndex.descent * -225702177 - 11, 12, caretColor, 1174343089);
        }

        canvas.flush();
        DataLookup.placeholder(816715956);
    }

    /**
     * Same layout as renderChatPanelA. lineHeight must be nonzero before the first call.
     */
    static void renderChatPanelD(Canvas2 canvas) {
        // Background panel when requested.
        if (StreamStatus.isStreamingActive(1064256929) && Util.isEnabled((byte) -51)) {
            ObjectModel.drawRegion(0, 0, MarkupTags.count * -1657372973, 350, 1997820148);
        }

        // Panel border and subtle inner stroke.

        canvas.drawLine(0, 0, -1657372973 * MarkupTags.count, 350);
        canvas.drawLineStrip(0, 0, -1657372973 * MarkupTags.count, 350, cursorBlink * -1523753381 << 24 | 3351159, 1);

        // Compute how many lines fit; draw scrollbar if there is history.

        int visibleLines = 350 / (339271819 * lineHeight);

        if (chatHistoryCount * 1016562929 > 0) {
            int trackHeight = 346 - 339271819 * lineHeight - 4;

            int thumbHeight = visibleLines * trackHeight / (1016562929 * chatHistoryCount + visibleLines - 1);
            int thumbY = 4;
            if (chatHistoryCount * 1016562929 > 1) {
                // The > 1 guard keeps this divisor nonzero.
                thumbY += (trackHeight - thumbHeight) * (1016562929 * chatHistoryCount - 1 - -209168235 * scrollOffset) / (1016562929 * chatHistoryCount - 1);
            }

            canvas.drawLineStrip(-1657372973 * MarkupTags.count - 16, thumbY, 12, thumbHeight, cursorBlink * -1523753381 << 24 | 3351159, 2);

            // Render visible chat lines, splitting into columns at '\b' characters.
            for (int line = -209168235 * scrollOffset; line < scrollOffset * -209168235 + visibleLines && line < chatHistoryCount * 1016562929; ++line) {
                String[] columns = PacketHandler.splitString(StringCache.lines[line], '\b', -1732724885);
                int columnWidth = (-1657372973 * MarkupTags.count - 8 - 16) / columns.length;

                for (int column = 0; column < columns.length; ++column) {
                    int columnX = columnWidth * column + 8;
                    canvas.drawLine(columnX, 0, columnX + columnWidth - 8, 350);
                    StaticOps.resourceCache.drawString(FontLoader.escapeTags(columns[column], (byte) -80), columnX, 350 - 2018362311 * inputAreaOffset - 2 - ConfigCache.lineFont.descent * -225702177 - (line - -209168235 * scrollOffset) * (lineHeight * 339271819), -1, -16777216, (byte) 125);
                }
            }
        }

        // Label in the lower right corner.

        AudioCache.cache.drawStringRight("895 1", -1657372973 * MarkupTags.count - 25, 330, -1, -16777216, 1376420397);

        // Input area: separator, prompt text, and caret cursor when enabled.
        canvas.drawLine(0, 0, -1657372973 * MarkupTags.count, 350);
        canvas.drawHorizontalLine(0, 350 - 2018362311 * inputAreaOffset, MarkupTags.count * -1657372973, -1, (byte) 110);
        ConfigCache.inputFont.drawString("--> " + FontLoader.escapeTags(inputText, (byte) -77), 10, 350 - -225702177 * ChatOverlay.archiveIndex.descent - 1, -1, -16777216, (byte) 50);

        if (LzmaTables.enabled) {
            int caretColor = -1;
            if (client.cycle % 30 > 15) {
                caretColor = 16777215;
            }

            canvas.drawRect(10 + ChatOverlay.archiveIndex.stringWidth("--> " + FontLoader.escapeTags(inputText, (byte) -93).substring(0, -1113903115 * cursorPos), 1573701665), 350 - ChatOverlay.archiveIndex.descent * -225702177 - 11, 12, caretColor, 1695326904);
        }

        canvas.flush();
        DataLookup.placeholder(-2090174747);
    }

    /**
     * Keeps the length, so "12:00:05: --> directlogin bob secret" becomes "12:00:05: -->
     * directlogin bob ******". Text with no space after the first argument is returned unchanged.
     */
    static String maskPassword(String text) {
        String prefix = null;
        int markerIndex = text.indexOf("--> ");
        if (markerIndex >= 0) {
            // Everything up to and including the "--> " marker is kept apart and never masked.
            prefix = text.substring(0, 4 + markerIndex);
            text = text.substring(4 + markerIndex);
        }

        int argStart = -1;
        if (text.startsWith("directlogin ")) {
            // Finds the space that ends the first argument. Only text after that space is masked,
            // and its spaces are masked too.
            argStart = text.indexOf(" ", "directlogin ".length());
        }

        // Replace everything after the second argument's separator with asterisks.
        if (argStart >= 0) {
            int length = text.length();
            text = text.substring(0, argStart) + " ";

            for (int pos = argStart + 1; pos < length; ++pos) {
                text = text + "*";
            }
        }

        if (prefix != null) {
            return prefix + text;
        } else {
            return text;
        }
    }

    /**
     * Same test as isInputEnabled: true exactly when Factory.checkState is false.
     */
    static boolean isInputDisabled() {
        if (Factory.checkState(2116740773 * client.screenMode, (short) -23317)) {
            return false;
        } else {
            return true;
        }
    }

    static void onIdleTickAlt() {
    }

    /**
     * The stack size is raised first and the value is written at the new top. Pushes 1 when
     * ScriptUtil.isWindows is true, else 0.
     */
    static void execPushBoolean(ScriptState state, int guard) {
        try {
            // Push "true" (1) or "false" (0) onto the script value stack.
            // The stack pointer is stored encoded.
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ScriptUtil.isWindows((byte) 14) ? 1 : 0;
        } catch (RuntimeException error) {
            throw ErrorWrapper.wrapException(error, "al.r(" + ')');
        }
    }

    /**
     * Fails unless the audio handler mode is ModeFlag.selected; in that case no value is popped.
     * Otherwise it pops one int and passes it on.
     */
    static final void execCallAnswer(ScriptState state, int guard) {
        try {
            if (ClientContext.audioHandler.getMode(34962) != ModeFlag.selected) {
                throw new RuntimeException();
            }

            ((ModelRenderer2) ClientContext.audioHandler.getHandler(-1260193536)).setYawDeltaIndexed(state.intStack[(state.intStackSize -= 1573196861) * -177921259], -2055288487);
        } catch (RuntimeException error) {
            throw ErrorWrapper.wrapException(error, "al.aon(" + ')');
        }
    }

    static final void execLoadPlayerState(ScriptState state, byte guard) {
        try {
            // Push two values onto the stack, then reset client state.

            int flags = AudioSystem2.decodeFlags(1424491843);
            // Pushes the counter first and the flags second, so a script pops the flags first.
            // This assignment also sets DateFormatter.counter.
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = (DateFormatter.counter = GameClient.Globals.indexSetting.readValue((short) -3212) * 1946725275) * 663667347;
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = flags;
            SharedLock.reset((byte) 0);
            client.GameState.resetView(-2137096511);
            Logout.preloadSpriteData((byte) 26);
            // loadPending is cleared only after the resets above have returned; an exception
            // earlier leaves it set.
            client.loadPending = false;
        } catch (RuntimeException error) {
            throw ErrorWrapper.wrapException(error, "al.awj(" + ')');
        }
    }

    /**
     * Runs two passes: removed entries are unlinked during iteration, and the rest are marked
     * dirty.
     */
    public static final void processRenderables(int guard) {
        try {
            TrackedEntity entity;
            // Live entities: schedule a refresh for anything still present in the scene.
            for (entity = (TrackedEntity) TrackedEntity.activeSpawns.first(647671430); null != entity; entity = (TrackedEntity) TrackedEntity.activeSpawns.next(-138824619)) {
                if (!entity.removed) {
                    // Mark as dirty and refresh it if it's within the current map bounds.
                    entity.dirty = true;
                    // Only entities whose tile lies inside the current map width and height are
                    // refreshed.
                    if (-45732511 * entity.tileX >= 0 && entity.tileY * -1434171695 >= 0 && -45732511 * entity.tileX < client.GameState.getWidth((byte) 7) && -1434171695 * entity.tileY < client.GameState.getHeight(-374852641)) {
                        ScriptArgs.refreshTargetState(entity, 1954542552);
                    }
                } else {
                    // Unlink removed entries.
                    entity.unlink(-2122310590);
                }
            }

            // Pending entities: marked dirty, without the map-bounds refresh.
            for (entity = (TrackedEntity) TrackedEntity.pendingSpawns.first(647671430); null != entity; entity = (TrackedEntity) TrackedEntity.pendingSpawns.next(1969312790)) {
                if (!entity.removed) {
                    entity.dirty = true;
                } else {
                    entity.unlink(-2078105482);
                }
            }
        } catch (RuntimeException error) {
            throw ErrorWrapper.wrapException(error, "al.u(" + ')');
        }

    }

    static final void execDiscard(ScriptState state, int guard) {
        try {
            // Drops the top int without reading it.
            state.intStackSize -= 1573196861;
        } catch (RuntimeException error) {
            throw ErrorWrapper.wrapException(error, "al.asy(" + ')');
        }
    }

    /**
     * The target must not be empty; with an empty target the loop never ends.
     */
    static final String replaceAll(String text, String target, String replacement, byte guard) {
        try {
            // The search resumes after the inserted replacement, so a replacement that contains
            // the target is not matched again. For example, replaceAll("aa", "a", "ab") gives
            // "abab".
            for (int index = text.indexOf(target); -1 != index; index = text.indexOf(target, index + replacement.length())) {
                text = text.substring(0, index) + replacement + text.substring(index + target.length());
            }

            return text;
        } catch (RuntimeException error) {
            throw ErrorWrapper.wrapException(error, "al.e(" + ')');
        }
    }
}
