package com.allabex;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.io.IOException;
import java.util.Date;

/**
 * All members are static, so the console is one shared instance whose state lives in the fields
 * below.
 */
public class ChatConsole {
    /**
     * True while the console is shown; set by openConsole, reopenConsole and enableConsole,
     * cleared by closeConsole.
     */
    static boolean open;
    /**
     * Height of the input bar at the bottom of the console, derived from SpriteCache.font padding;
     * drawing reads it through the multiplier 2018362311.
     */
    static int inputBarHeight;
    /**
     * Height of one scrollback line, derived from SceneSettings.fontB padding and read through
     * 339271819; drawing divides the 350-pixel panel by it, so it must not read as zero.
     */
    static int lineHeight;
    /**
     * Number of filled scrollback slots, read through 1016562929; addTimestampedLine grows it
     * until it reaches one less than the buffer length.
     */
    static int lineCount = 0;
    /**
     * Scrollback buffer with the newest line at index 0; it stays null until an init method
     * allocates it, which the open methods and addTimestampedLine check for.
     */
    static String[] consoleLines;
    static final int CONSOLE_HEIGHT = 350;
    /**
     * Current text of the input field; key handling edits it in place, while history recall, the
     * set methods and queued commands replace it whole.
     */
    static String inputText;
    /**
     * Punctuation accepted as typed input besides letters and digits; any other key character
     * reaching the insert branch is dropped.
     */
    static final String ALLOWED_CHARS = "\\/.:, _-+[]~@";
    /**
     * Insertion point within inputText, read through -1113903115 and written in multiples of
     * -313998243; every edit checks it against zero or inputText.length() before using it as a
     * substring index.
     */
    static int cursorPosition;
    /**
     * Background opacity, read through -1523753381 and placed in the top byte of the fill colour;
     * each update call raises it until it reads 102, and opening resets it to zero.
     */
    static int fadeAlpha;
    static final String SUCCESS = "Success";
    /**
     * How far the view is scrolled back from the newest line, read through -209168235; zero shows
     * the newest lines just above the input bar.
     */
    static int scrollOffset = 0;
    /**
     * Index in CharCodeMapping.sharedStrings of the next queued command to run after a pause, read
     * through -1572983947; a queue that runs to its end restores the idle value.
     */
    static int pendingCommandIndex;
    /**
     * Deadline on the synced clock, stored scaled by -4676746513610280227L and read back through
     * -3885632080239856267L, after which the update methods resume the queued commands.
     */
    static long pauseUntil;
    static final String FAILURE = "Failure";
    /**
     * Which earlier command to recall, read through -898723559: zero means an empty field and N
     * means the Nth "--> " line counting from the newest; every submit resets it to zero.
     */
    static int historySelection;

    static {
        // Starting state: empty input, no history selection, cursor at zero, fully transparent
        // background and console closed.
        inputText = "";
        historySelection = 0;
        cursorPosition = 0;
        fadeAlpha = 0;
        open = false;
        // Encoded form of -1: no queued commands pending
        pendingCommandIndex = 222360355;
    }

    /**
     * Throws unconditionally, so no instance can be created and every member is used statically.
     */
    ChatConsole() throws Throwable {
        throw new Error();
    }

    /**
     * Recalls an earlier command into the input field. Scanning from index 0 finds the newest echo
     * first. For example, with historySelection reading 2 and only "12:00:05: --> help" at index 1
     * and "12:00:01: --> ping" at index 4 holding the marker, the second match is index 4 and
     * inputText becomes "ping". With fewer matches than the selection, inputText is left
     * unchanged.
     */
    static void loadHistoryEntry() {
        if (-898723559 * historySelection > 0) {
            int count = 0;
            for (int lineIndex = 0; lineIndex < ChatConsole.consoleLines.length; lineIndex++) {
                // Needs the buffer allocated; every slot holds a string after init, so indexOf is
                // never called on null here.
                if (ChatConsole.consoleLines[lineIndex].indexOf("--> ") != -1) {
                    count++;
                    if (count == -898723559 * historySelection) {
                        // 62 is the character code of '>', and the timestamp holds no '>', so this
                        // finds the arrow's own '>'; adding 2 skips it and the space after it,
                        // dropping the timestamp and the "--> " marker.
                        inputText = ChatConsole.consoleLines[lineIndex].substring(ChatConsole.consoleLines[lineIndex].indexOf(62) + 2);
                        return;
                    }
                }
            }
        } else {
            // A selection of zero empties the field instead of searching.
            inputText = "";
        }
    }

    /**
     * Returns false when ChatModeTypes.isSpecialType accepts the current game state, read through
     * 2116740773, and true otherwise.
     */
    static boolean isInputAllowed() {
        if (ChatModeTypes.isSpecialType(2116740773 * client.gameState, (short) -3359)) {
            return false;
        }
        return true;
    }

    /**
     * Shows the console only when RangeModeSetting.canSendMessage passes; otherwise no state
     * changes.
     */
    static void openConsole() {
        if (RangeModeSetting.canSendMessage(1003628811)) {
            // ClientScreenManager.resetLoginState is called only while the buffer is still null,
            // so it runs before the first show.
            if (ChatConsole.consoleLines == null) {
                ClientScreenManager.resetLoginState(-1723693051);
            }
            open = true;
            // Zero opacity restarts the fade-in that the update methods drive up to 102.
            fadeAlpha = 0;
        }
    }

    /**
     * Same steps as openConsole.
     */
    static void reopenConsole() {
        if (RangeModeSetting.canSendMessage(1115995028)) {
            if (ChatConsole.consoleLines == null) {
                ClientScreenManager.resetLoginState(-30740399);
            }
            open = true;
            fadeAlpha = 0;
        }
    }

    /**
     * Same steps as openConsole.
     */
    static void enableConsole() {
        if (RangeModeSetting.canSendMessage(1176986465)) {
            if (ChatConsole.consoleLines == null) {
                ClientScreenManager.resetLoginState(-1384958817);
            }
            open = true;
            fadeAlpha = 0;
        }
    }

    /**
     * Prepares the console: measures both heights from font padding, allocates 500 empty slots and
     * logs a localised message taken from ChatLocale.localeTable.
     */
    static void initConsole() {
        inputBarHeight = SpriteCache.font.paddingTop * 1165061069 + -519918551 * SpriteCache.font.paddingBottom + 797055982;
        lineHeight = 1189154374 + (59613565 * SceneSettings.fontB.paddingBottom + 1175863921 * SceneSettings.fontB.paddingTop);
        // Filling every slot with "" instead of leaving nulls lets the history search call indexOf
        // and the drawing code split lines without null checks; any earlier scrollback is
        // discarded.
        ChatConsole.consoleLines = new String[500];
        for (int index = 0; index < ChatConsole.consoleLines.length; index++) {
            ChatConsole.consoleLines[index] = "";
        }
        BackgroundCache.appendTimestampedLog(CacheSource.source.getLocalised(ChatLocale.localeTable, 1513818025), (byte) 22);
    }

    /**
     * Runs a list of commands. A single argument is appended to the input field instead of run.
     * With more, each argument is put in inputText and submitted in order until one starting with
     * "pause", which saves the array and the index after it so the update methods can continue
     * once the pause ends. For example {"a", "pause 3", "b"} runs "a", logs a three-second pause
     * and leaves "b" queued at index 2.
     */
    static void runCommandArgs(String[] args) {
        if (args.length > 1) {
            for (int argIndex = 0; argIndex < args.length; argIndex++) {
                if (args[argIndex].startsWith("pause")) {
                    int pauseSeconds = 5;
                    try {
                        // substring(6) skips "pause" and the character after it, so "pause 3"
                        // gives 3; a bare "pause" throws on the substring and "pause x" fails to
                        // parse, and both keep the default of 5 because the exception is
                        // swallowed.
                        pauseSeconds = Integer.parseInt(args[argIndex].substring(6));
                    } catch (Exception e) {
                    }
                    BackgroundCache.appendTimestampedLog("Pausing for " + pauseSeconds + " seconds...", (byte) 43);
                    // The whole array is kept rather than the remainder, because the resume loop
                    // indexes into it from pendingCommandIndex.
                    CharCodeMapping.sharedStrings = args;
                    // Points one past the pause entry so it is not met again on resume.
                    pendingCommandIndex = -222360355 * (1 + argIndex);
                    // The deadline is synced time plus the pause in milliseconds, stored scaled;
                    // the update methods read it back before comparing.
                    pauseUntil = (SyncedClock.currentTimeMillisSyncedAlt(-2079613951) + pauseSeconds * 1000) * -4676746513610280227L;
                    return;
                }
                // Each command goes through the same field the user types into, so whatever
                // inputText held is overwritten.
                inputText = args[argIndex];
                SlotTable.submitChatInput(false, (byte) 2);
            }
        } else {
            // The cursor advances by the appended length, which leaves it after the new text only
            // when it was already at the end.
            inputText = inputText + args[0];
            cursorPosition += args[0].length() * -313998243;
        }
    }

    /**
     * Same steps as initConsole.
     */
    static void rebuildConsole() {
        inputBarHeight = SpriteCache.font.paddingTop * 1165061069 + -519918551 * SpriteCache.font.paddingBottom + 797055982;
        lineHeight = 1189154374 + (59613565 * SceneSettings.fontB.paddingBottom + 1175863921 * SceneSettings.fontB.paddingTop);
        ChatConsole.consoleLines = new String[500];
        for (int index = 0; index < ChatConsole.consoleLines.length; index++) {
            ChatConsole.consoleLines[index] = "";
        }
        BackgroundCache.appendTimestampedLog(CacheSource.source.getLocalised(ChatLocale.localeTable, 1840274055), (byte) 75);
    }

    /**
     * Ends editing of the current line. Blank input after trimming only resets the cursor and
     * history selection and is not echoed. Otherwise the line is logged with the "--> " marker
     * that history recall searches for, then run through CameraViewEffect.processCommand. With
     * send false the field is cleared; with send true the text stays.
     */
    static void submitInput(boolean send) {
        // Trimming first makes a line of only spaces count as empty.
        inputText = inputText.trim();
        // Resetting here makes the next history step start again from the newest command.
        historySelection = 0;
        if (inputText.length() == 0) {
            cursorPosition = 0;
            return;
        }
        // The echo is logged before the command runs, so any lines the command logs come after it
        // in the scrollback.
        BackgroundCache.appendTimestampedLog("--> " + inputText, (byte) 46);
        CameraViewEffect.processCommand(inputText, false, send, 885249141);
        if (!send) {
            cursorPosition = 0;
            inputText = "";
        } else {
            // The cursor moves to the end because trimming may have shortened the kept text below
            // its old position.
            cursorPosition = inputText.length() * -313998243;
        }
    }

    /**
     * One tick of console input: fades the background in, resumes a paused command queue once its
     * deadline has passed, applies wheel scrolling, then handles each buffered key event before
     * clearing the client's key state.
     */
    static void updateConsole() {
        // Opacity climbs by a fixed step each call until it reads 102 or more.
        if (fadeAlpha * -1523753381 < 102) {
            fadeAlpha += 1582025458;
        }
        // The queue resumes only when one is pending and the synced clock is past the saved
        // deadline; both reads go through their multipliers.
        if (-1 != pendingCommandIndex * -1572983947 && pauseUntil * -3885632080239856267L < SyncedClock.currentTimeMillisSyncedAlt(-2125883115)) {
            // Continues from the saved index to the end of the saved array with the same pause
            // handling as runCommandArgs; a further pause returns early and leaves the queue
            // pending.
            for (int index = -1572983947 * pendingCommandIndex; index < CharCodeMapping.sharedStrings.length; index++) {
                if (CharCodeMapping.sharedStrings[index].startsWith("pause")) {
                    int pauseSeconds = 5;
                    try {
                        pauseSeconds = Integer.parseInt(CharCodeMapping.sharedStrings[index].substring(6));
                    } catch (Exception e) {
                    }
                    BackgroundCache.appendTimestampedLog("Pausing for " + pauseSeconds + " seconds...", (byte) 118);
                    pendingCommandIndex = -222360355 * (index + 1);
                    pauseUntil = (SyncedClock.currentTimeMillisSyncedAlt(-2113506629) + 1000 * pauseSeconds) * -4676746513610280227L;
                    return;
                }
                inputText = CharCodeMapping.sharedStrings[index];
                SlotTable.submitChatInput(false, (byte) 2);
            }
            // Reached only when no pause remained, so the queue goes back to idle.
            pendingCommandIndex = 222360355;
        }
        // Wheel input moves the view; the result is clamped so it neither passes the filled line
        // count nor drops below zero.
        if (0 != client.scrollInput * 1162618353) {
            scrollOffset -= 1075767457 * client.scrollInput;
            if (scrollOffset * -209168235 >= lineCount * 1016562929) {
                scrollOffset = lineCount * -1105217555 - -1459375427;
            }
            if (scrollOffset * -209168235 < 0) {
                scrollOffset = 0;
            }
            // Zeroed so the same wheel movement is not applied again on the next call.
            client.scrollInput = 0;
        }
        // Each buffered event gives a key code, a character and a modifier mask; the key code
        // picks one branch of the chain below.
        for (int keyIndex = 0; keyIndex < 602962161 * client.keyEventCount; keyIndex++) {
            BufferAccessor keyInput = client.keyInputs[keyIndex];
            int keyCode = keyInput.getLevelAt(-603872370);
            char keyChar = keyInput.getSymbol((byte) -41);
            int modifiers = keyInput.getCountAt(-1509206611);
            // Key code 84 submits with false; this is a separate if, so the chain below still runs
            // for the same event.
            if (84 == keyCode) {
                SlotTable.submitChatInput(false, (byte) 2);
            }
            // Key code 80 submits with true.
            if (keyCode == 80) {
                SlotTable.submitChatInput(true, (byte) 2);
            } else if (keyCode == 66 && 0 != (modifiers & 4)) {
                // Key code 66 with modifier bit 4 copies the scrollback: walking from the last
                // slot down to 0 puts the oldest line first, empty slots are skipped and each line
                // ends with a newline.
                if (ByteBuffers.clipboard != null) {
                    String clip = "";
                    for (int lineIndex = ChatConsole.consoleLines.length - 1; lineIndex >= 0; lineIndex--) {
                        if (null != ChatConsole.consoleLines[lineIndex] && ChatConsole.consoleLines[lineIndex].length() > 0) {
                            clip = clip + ChatConsole.consoleLines[lineIndex] + '\n';
                        }
                    }
                    // The StringSelection replaces the clipboard contents and no owner is
                    // registered.
                    ByteBuffers.clipboard.setContents(new StringSelection(clip), null);
                }
            } else if (keyCode == 67 && (modifiers & 4) != 0) {
                // Key code 67 with modifier bit 4 pastes: the clipboard text is split on newlines
                // and handed to ConfigOp.runArgs, so a multi-line paste arrives as a list of
                // lines.
                if (ByteBuffers.clipboard != null) {
                    try {
                        // Any failure, including clipboard content that is not text, is swallowed
                        // and the key does nothing.
                        Transferable contents = ByteBuffers.clipboard.getContents(null);
                        if (contents != null) {
                            String transferData = (String) contents.getTransferData(DataFlavor.stringFlavor);
                            if (transferData != null) {
                                ConfigOp.runArgs(WebcamUtil.splitString(transferData, '\n', -2069596057), -788022256);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            } else if (85 == keyCode && -1113903115 * cursorPosition > 0) {
                // Removes the character before the cursor and steps the cursor back; the guard
                // keeps the cursor above zero so substring never gets a negative index.
                inputText = inputText.substring(0, -1113903115 * cursorPosition - 1) + inputText.substring(-1113903115 * cursorPosition);
                cursorPosition -= -313998243;
            } else if (keyCode == 101 && cursorPosition * -1113903115 < inputText.length()) {
                // Removes the character at the cursor; the cursor stays because the text after it
                // shifts left, and the guard stops this at the end of the text.
                inputText = inputText.substring(0, cursorPosition * -1113903115) + inputText.substring(-1113903115 * cursorPosition + 1);
            } else if (keyCode == 96 && cursorPosition * -1113903115 > 0) {
                // Steps the cursor back, only while it is past the start.
                cursorPosition -= -313998243;
            } else if (keyCode == 97 && cursorPosition * -1113903115 < inputText.length()) {
                // Steps the cursor forward, only while it is before the end.
                cursorPosition -= 313998243;
            } else if (102 == keyCode) {
                // Key code 102 moves the cursor to the start and 103 below moves it to the end.
                cursorPosition = 0;
            } else if (103 == keyCode) {
                cursorPosition = inputText.length() * -313998243;
            } else if (104 == keyCode && historySelection * -898723559 < ChatConsole.consoleLines.length) {
                // Selects an older command, bounded by the buffer length, then
                // NodeIterator3.updateChatHistory runs and the cursor is put after the field's
                // text.
                historySelection += 954874665;
                NodeIterator3.updateChatHistory(-1088732456);
                cursorPosition = inputText.length() * -313998243;
            } else if (105 == keyCode && historySelection * -898723559 > 0) {
                // Selects a newer command; the guard stops at zero, the no-selection value.
                historySelection -= 954874665;
                NodeIterator3.updateChatHistory(-1088732456);
                cursorPosition = inputText.length() * -313998243;
            } else if (SceneSettings.isAlphanumeric(keyChar, 291183486) || ALLOWED_CHARS.indexOf(keyChar) != -1) {
                // Inserts the typed character at the cursor and advances it; only letters, digits
                // and ALLOWED_CHARS reach this branch.
                inputText = inputText.substring(0, cursorPosition * -1113903115) + client.keyInputs[keyIndex].getSymbol((byte) -73) + inputText.substring(-1113903115 * cursorPosition);
                cursorPosition -= 313998243;
            }
        }
        // Clearing the count and flags consumes the batch, so the next call starts with no key
        // events.
        client.keyEventCount = 0;
        client.keyFlags = 0;
        // ToggleEntry.enableAllOptions runs after every tick, whatever keys were pressed.
        ToggleEntry.enableAllOptions(453506377);
    }

    /**
     * When the session's login state reads 1 a ScriptOps10 screen in FROZEN mode is shown; in any
     * other state the world is reset and UpdateChecker's cached state is cleared.
     */
    static void returnToLobby() {
        if (CacheManager.settingsStore.session.getLoginState(-1041990542) == 1) {
            ScreenManager.instance.show(new ScriptOps10(AccessMode.FROZEN, null), (byte) -71);
        } else {
            client.world.reset(-203312800);
            UpdateChecker.resetCachedState((byte) 105);
        }
    }

    static boolean isOpen() {
        return open;
    }

    /**
     * Same steps as submitInput.
     */
    static void sendInput(boolean send) {
        inputText = inputText.trim();
        historySelection = 0;
        if (inputText.length() == 0) {
            cursorPosition = 0;
            return;
        }
        BackgroundCache.appendTimestampedLog("--> " + inputText, (byte) 101);
        CameraViewEffect.processCommand(inputText, false, send, -1806561731);
        if (!send) {
            cursorPosition = 0;
            inputText = "";
        } else {
            cursorPosition = inputText.length() * -313998243;
        }
    }

    /**
     * Same steps as runCommandArgs.
     */
    static void queueCommandArgs(String[] args) {
        if (args.length > 1) {
            for (int argIndex = 0; argIndex < args.length; argIndex++) {
                if (args[argIndex].startsWith("pause")) {
                    int pauseSeconds = 5;
                    try {
                        pauseSeconds = Integer.parseInt(args[argIndex].substring(6));
                    } catch (Exception e) {
                    }
                    BackgroundCache.appendTimestampedLog("Pausing for " + pauseSeconds + " seconds...", (byte) 125);
                    CharCodeMapping.sharedStrings = args;
                    pendingCommandIndex = -222360355 * (1 + argIndex);
                    pauseUntil = (SyncedClock.currentTimeMillisSyncedAlt(-2132178179) + pauseSeconds * 1000) * -4676746513610280227L;
                    return;
                }
                inputText = args[argIndex];
                SlotTable.submitChatInput(false, (byte) 2);
            }
        } else {
            inputText = inputText + args[0];
            cursorPosition += args[0].length() * -313998243;
        }
    }

    /**
     * Same steps as runCommandArgs.
     */
    static void scheduleCommandArgs(String[] args) {
        if (args.length > 1) {
            for (int argIndex = 0; argIndex < args.length; argIndex++) {
                if (args[argIndex].startsWith("pause")) {
                    int pauseSeconds = 5;
                    try {
                        pauseSeconds = Integer.parseInt(args[argIndex].substring(6));
                    } catch (Exception e) {
                    }
                    BackgroundCache.appendTimestampedLog("Pausing for " + pauseSeconds + " seconds...", (byte) 121);
                    CharCodeMapping.sharedStrings = args;
                    pendingCommandIndex = -222360355 * (1 + argIndex);
                    pauseUntil = (SyncedClock.currentTimeMillisSyncedAlt(-2139253555) + pauseSeconds * 1000) * -4676746513610280227L;
                    return;
                }
                inputText = args[argIndex];
                SlotTable.submitChatInput(false, (byte) 2);
            }
        } else {
            inputText = inputText + args[0];
            cursorPosition += args[0].length() * -313998243;
        }
    }

    /**
     * Same steps as initConsole.
     */
    static void resetConsole() {
        inputBarHeight = SpriteCache.font.paddingTop * 1165061069 + -519918551 * SpriteCache.font.paddingBottom + 797055982;
        lineHeight = 1189154374 + (59613565 * SceneSettings.fontB.paddingBottom + 1175863921 * SceneSettings.fontB.paddingTop);
        ChatConsole.consoleLines = new String[500];
        for (int index = 0; index < ChatConsole.consoleLines.length; index++) {
            ChatConsole.consoleLines[index] = "";
        }
        BackgroundCache.appendTimestampedLog(CacheSource.source.getLocalised(ChatLocale.localeTable, 1313267273), (byte) 37);
    }

    /**
     * Replaces the input and puts the cursor at the end of the new text; a null text throws on
     * length().
     */
    public static void setInputText(String text) {
        ChatConsole.inputText = text;
        cursorPosition = ChatConsole.inputText.length() * -313998243;
    }

    /**
     * Same tick as updateConsole: fade-in, queue resume, wheel scrolling and the key chain, then
     * clearing the key state.
     */
    static void handleInput() {
        if (fadeAlpha * -1523753381 < 102) {
            fadeAlpha += 1582025458;
        }
        if (-1 != pendingCommandIndex * -1572983947 && pauseUntil * -3885632080239856267L < SyncedClock.currentTimeMillisSyncedAlt(-2095870394)) {
            for (int index = -1572983947 * pendingCommandIndex; index < CharCodeMapping.sharedStrings.length; index++) {
                if (CharCodeMapping.sharedStrings[index].startsWith("pause")) {
                    int pauseSeconds = 5;
                    try {
                        pauseSeconds = Integer.parseInt(CharCodeMapping.sharedStrings[index].substring(6));
                    } catch (Exception e) {
                    }
                    BackgroundCache.appendTimestampedLog("Pausing for " + pauseSeconds + " seconds...", (byte) 105);
                    pendingCommandIndex = -222360355 * (index + 1);
                    pauseUntil = (SyncedClock.currentTimeMillisSyncedAlt(-2074701578) + 1000 * pauseSeconds) * -4676746513610280227L;
                    return;
                }
                inputText = CharCodeMapping.sharedStrings[index];
                SlotTable.submitChatInput(false, (byte) 2);
            }
            pendingCommandIndex = 222360355;
        }
        if (0 != client.scrollInput * 1162618353) {
            scrollOffset -= 1075767457 * client.scrollInput;
            if (scrollOffset * -209168235 >= lineCount * 1016562929) {
                scrollOffset = lineCount * -1105217555 - -1459375427;
            }
            if (scrollOffset * -209168235 < 0) {
                scrollOffset = 0;
            }
            client.scrollInput = 0;
        }
        for (int keyIndex = 0; keyIndex < 602962161 * client.keyEventCount; keyIndex++) {
            BufferAccessor keyInput = client.keyInputs[keyIndex];
            int keyCode = keyInput.getLevelAt(491051645);
            char keyChar = keyInput.getSymbol((byte) -110);
            int modifiers = keyInput.getCountAt(-1304620017);
            if (84 == keyCode) {
                SlotTable.submitChatInput(false, (byte) 2);
            }
            if (keyCode == 80) {
                SlotTable.submitChatInput(true, (byte) 2);
            } else if (keyCode == 66 && 0 != (modifiers & 4)) {
                if (ByteBuffers.clipboard != null) {
                    String clip = "";
                    for (int lineIndex = ChatConsole.consoleLines.length - 1; lineIndex >= 0; lineIndex--) {
                        if (null != ChatConsole.consoleLines[lineIndex] && ChatConsole.consoleLines[lineIndex].length() > 0) {
                            clip = clip + ChatConsole.consoleLines[lineIndex] + '\n';
                        }
                    }
                    ByteBuffers.clipboard.setContents(new StringSelection(clip), null);
                }
            } else if (keyCode == 67 && (modifiers & 4) != 0) {
                if (ByteBuffers.clipboard != null) {
                    try {
                        Transferable contents = ByteBuffers.clipboard.getContents(null);
                        if (contents != null) {
                            String transferData = (String) contents.getTransferData(DataFlavor.stringFlavor);
                            if (transferData != null) {
                                ConfigOp.runArgs(WebcamUtil.splitString(transferData, '\n', -1167361227), 268799399);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            } else if (85 == keyCode && -1113903115 * cursorPosition > 0) {
                inputText = inputText.substring(0, -1113903115 * cursorPosition - 1) + inputText.substring(-1113903115 * cursorPosition);
                cursorPosition -= -313998243;
            } else if (keyCode == 101 && cursorPosition * -1113903115 < inputText.length()) {
                inputText = inputText.substring(0, cursorPosition * -1113903115) + inputText.substring(-1113903115 * cursorPosition + 1);
            } else if (keyCode == 96 && cursorPosition * -1113903115 > 0) {
                cursorPosition -= -313998243;
            } else if (keyCode == 97 && cursorPosition * -1113903115 < inputText.length()) {
                cursorPosition -= 313998243;
            } else if (102 == keyCode) {
                cursorPosition = 0;
            } else if (103 == keyCode) {
                cursorPosition = inputText.length() * -313998243;
            } else if (104 == keyCode && historySelection * -898723559 < ChatConsole.consoleLines.length) {
                historySelection += 954874665;
                NodeIterator3.updateChatHistory(-1088732456);
                cursorPosition = inputText.length() * -313998243;
            } else if (105 == keyCode && historySelection * -898723559 > 0) {
                historySelection -= 954874665;
                NodeIterator3.updateChatHistory(-1088732456);
                cursorPosition = inputText.length() * -313998243;
            } else if (SceneSettings.isAlphanumeric(keyChar, 1077555744) || ALLOWED_CHARS.indexOf(keyChar) != -1) {
                inputText = inputText.substring(0, cursorPosition * -1113903115) + client.keyInputs[keyIndex].getSymbol((byte) -96) + inputText.substring(-1113903115 * cursorPosition);
                cursorPosition -= 313998243;
            }
        }
        client.keyEventCount = 0;
        client.keyFlags = 0;
        ToggleEntry.enableAllOptions(453506377);
    }

    /**
     * Same search as loadHistoryEntry.
     */
    static void selectHistoryLine() {
        if (-898723559 * historySelection > 0) {
            int count = 0;
            for (int lineIndex = 0; lineIndex < ChatConsole.consoleLines.length; lineIndex++) {
                if (ChatConsole.consoleLines[lineIndex].indexOf("--> ") != -1) {
                    count++;
                    if (count == -898723559 * historySelection) {
                        inputText = ChatConsole.consoleLines[lineIndex].substring(ChatConsole.consoleLines[lineIndex].indexOf(62) + 2);
                        return;
                    }
                }
            }
        } else {
            inputText = "";
        }
    }

    /**
     * Same tick as updateConsole.
     */
    static void processInputEvents() {
        if (fadeAlpha * -1523753381 < 102) {
            fadeAlpha += 1582025458;
        }
        if (-1 != pendingCommandIndex * -1572983947 && pauseUntil * -3885632080239856267L < SyncedClock.currentTimeMillisSyncedAlt(-2140076919)) {
            for (int index = -1572983947 * pendingCommandIndex; index < CharCodeMapping.sharedStrings.length; index++) {
                if (CharCodeMapping.sharedStrings[index].startsWith("pause")) {
                    int pauseSeconds = 5;
                    try {
                        pauseSeconds = Integer.parseInt(CharCodeMapping.sharedStrings[index].substring(6));
                    } catch (Exception e) {
                    }
                    BackgroundCache.appendTimestampedLog("Pausing for " + pauseSeconds + " seconds...", (byte) 94);
                    pendingCommandIndex = -222360355 * (index + 1);
                    pauseUntil = (SyncedClock.currentTimeMillisSyncedAlt(-2105872943) + 1000 * pauseSeconds) * -4676746513610280227L;
                    return;
                }
                inputText = CharCodeMapping.sharedStrings[index];
                SlotTable.submitChatInput(false, (byte) 2);
            }
            pendingCommandIndex = 222360355;
        }
        if (0 != client.scrollInput * 1162618353) {
            scrollOffset -= 1075767457 * client.scrollInput;
            if (scrollOffset * -209168235 >= lineCount * 1016562929) {
                scrollOffset = lineCount * -1105217555 - -1459375427;
            }
            if (scrollOffset * -209168235 < 0) {
                scrollOffset = 0;
            }
            client.scrollInput = 0;
        }
        for (int keyIndex = 0; keyIndex < 602962161 * client.keyEventCount; keyIndex++) {
            BufferAccessor keyInput = client.keyInputs[keyIndex];
            int keyCode = keyInput.getLevelAt(192441192);
            char keyChar = keyInput.getSymbol((byte) 106);
            int modifiers = keyInput.getCountAt(-1910463644);
            if (84 == keyCode) {
                SlotTable.submitChatInput(false, (byte) 2);
            }
            if (keyCode == 80) {
                SlotTable.submitChatInput(true, (byte) 2);
            } else if (keyCode == 66 && 0 != (modifiers & 4)) {
                if (ByteBuffers.clipboard != null) {
                    String clip = "";
                    for (int lineIndex = ChatConsole.consoleLines.length - 1; lineIndex >= 0; lineIndex--) {
                        if (null != ChatConsole.consoleLines[lineIndex] && ChatConsole.consoleLines[lineIndex].length() > 0) {
                            clip = clip + ChatConsole.consoleLines[lineIndex] + '\n';
                        }
                    }
                    ByteBuffers.clipboard.setContents(new StringSelection(clip), null);
                }
            } else if (keyCode == 67 && (modifiers & 4) != 0) {
                if (ByteBuffers.clipboard != null) {
                    try {
                        Transferable contents = ByteBuffers.clipboard.getContents(null);
                        if (contents != null) {
                            String transferData = (String) contents.getTransferData(DataFlavor.stringFlavor);
                            if (transferData != null) {
                                ConfigOp.runArgs(WebcamUtil.splitString(transferData, '\n', -1986445267), -1516114567);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            } else if (85 == keyCode && -1113903115 * cursorPosition > 0) {
                inputText = inputText.substring(0, -1113903115 * cursorPosition - 1) + inputText.substring(-1113903115 * cursorPosition);
                cursorPosition -= -313998243;
            } else if (keyCode == 101 && cursorPosition * -1113903115 < inputText.length()) {
                inputText = inputText.substring(0, cursorPosition * -1113903115) + inputText.substring(-1113903115 * cursorPosition + 1);
            } else if (keyCode == 96 && cursorPosition * -1113903115 > 0) {
                cursorPosition -= -313998243;
            } else if (keyCode == 97 && cursorPosition * -1113903115 < inputText.length()) {
                cursorPosition -= 313998243;
            } else if (102 == keyCode) {
                cursorPosition = 0;
            } else if (103 == keyCode) {
                cursorPosition = inputText.length() * -313998243;
            } else if (104 == keyCode && historySelection * -898723559 < ChatConsole.consoleLines.length) {
                historySelection += 954874665;
                NodeIterator3.updateChatHistory(-1088732456);
                cursorPosition = inputText.length() * -313998243;
            } else if (105 == keyCode && historySelection * -898723559 > 0) {
                historySelection -= 954874665;
                NodeIterator3.updateChatHistory(-1088732456);
                cursorPosition = inputText.length() * -313998243;
            } else if (SceneSettings.isAlphanumeric(keyChar, 996018506) || ALLOWED_CHARS.indexOf(keyChar) != -1) {
                inputText = inputText.substring(0, cursorPosition * -1113903115) + client.keyInputs[keyIndex].getSymbol((byte) -7) + inputText.substring(-1113903115 * cursorPosition);
                cursorPosition -= 313998243;
            }
        }
        client.keyEventCount = 0;
        client.keyFlags = 0;
        ToggleEntry.enableAllOptions(453506377);
    }

    /**
     * Same steps as setInputText.
     */
    public static void replaceInputText(String text) {
        ChatConsole.inputText = text;
        cursorPosition = ChatConsole.inputText.length() * -313998243;
    }

    /**
     * Same steps as setInputText.
     */
    public static void assignInputText(String text) {
        ChatConsole.inputText = text;
        cursorPosition = ChatConsole.inputText.length() * -313998243;
    }

    /**
     * Closes the log file if one is open; a close failure is ignored and the field is cleared
     * either way, so addTimestampedLine stops writing to it.
     */
    static void closeLogStream() {
        if (null != WidgetData.logStream) {
            try {
                WidgetData.logStream.close();
            } catch (IOException e) {
            }
        }
        WidgetData.logStream = null;
    }

    /**
     * Same steps as setInputText.
     */
    public static void overwriteInputText(String text) {
        ChatConsole.inputText = text;
        cursorPosition = ChatConsole.inputText.length() * -313998243;
    }

    /**
     * Same steps as closeLogStream.
     */
    static void closeLogStreamAlt() {
        if (null != WidgetData.logStream) {
            try {
                WidgetData.logStream.close();
            } catch (IOException e) {
            }
        }
        WidgetData.logStream = null;
    }

    /**
     * Same steps as submitInput.
     */
    static void commitInput(boolean send) {
        inputText = inputText.trim();
        historySelection = 0;
        if (inputText.length() == 0) {
            cursorPosition = 0;
            return;
        }
        BackgroundCache.appendTimestampedLog("--> " + inputText, (byte) 87);
        CameraViewEffect.processCommand(inputText, false, send, 1357356299);
        if (!send) {
            cursorPosition = 0;
            inputText = "";
        } else {
            cursorPosition = inputText.length() * -313998243;
        }
    }

    static void reserved() {
    }

    /**
     * Same steps as setInputText.
     */
    public static void resetInputText(String text) {
        ChatConsole.inputText = text;
        cursorPosition = ChatConsole.inputText.length() * -313998243;
    }

    /**
     * Same steps as submitInput.
     */
    static void finishInput(boolean send) {
        inputText = inputText.trim();
        historySelection = 0;
        if (inputText.length() == 0) {
            cursorPosition = 0;
            return;
        }
        BackgroundCache.appendTimestampedLog("--> " + inputText, (byte) 35);
        CameraViewEffect.processCommand(inputText, false, send, 441968579);
        if (!send) {
            cursorPosition = 0;
            inputText = "";
        } else {
            cursorPosition = inputText.length() * -313998243;
        }
    }

    /**
     * Adds output to the scrollback with a zero-padded 24-hour timestamp from the synced clock;
     * each newline-separated piece becomes its own line, shifted in at index 0, and is also
     * written to the log stream when one is open.
     */
    public static void addTimestampedLine(String message) {
        // Logging before setup first calls ClientScreenManager.resetLoginState; the loop below
        // needs the buffer to exist.
        if (ChatConsole.consoleLines == null) {
            ClientScreenManager.resetLoginState(1243303549);
        }
        client.calendar.setTime(new Date(SyncedClock.currentTimeMillisSyncedAlt(-2129019054)));
        // Calendar fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND.
        int hour = client.calendar.get(11);
        int minute = client.calendar.get(12);
        int second = client.calendar.get(13);
        // Each field is written as tens digit then units digit, so 9:05:07 becomes "09:05:07".
        String timestamp = Integer.toString(hour / 10) + (hour % 10) + ":" + (minute / 10) + (minute % 10) + ":" + (second / 10) + (second % 10);
        // All pieces share one timestamp, taken before the split.
        String[] lines = WebcamUtil.splitString(message, '\n', -1648518644);
        for (int index = 0; index < lines.length; index++) {
            // Moves each filled slot down by one, starting from the top index; once lineCount
            // reads 499 the content of slot 499 is overwritten, dropping the oldest line.
            for (int shiftIndex = 1016562929 * lineCount; shiftIndex > 0; shiftIndex--) {
                ChatConsole.consoleLines[shiftIndex] = ChatConsole.consoleLines[shiftIndex - 1];
            }
            // A line reads timestamp, colon, space, text, for example "09:05:07: loaded".
            ChatConsole.consoleLines[0] = timestamp + ": " + lines[index];
            if (null != WidgetData.logStream) {
                try {
                    // Each line is written with a trailing newline after conversion by
                    // PackedFileHeader.toCp1252Bytes; write errors are ignored so a failing log
                    // file never stops console output.
                    WidgetData.logStream.write(PackedFileHeader.toCp1252Bytes(ChatConsole.consoleLines[0] + "\n", (short) 154));
                } catch (IOException e) {
                }
            }
            // lineCount stops growing at 499, one below the buffer length.
            if (1016562929 * lineCount < ChatConsole.consoleLines.length - 1) {
                lineCount += 1501752337;
                // Only a scrolled-back view, with offset above zero, is adjusted; at zero the
                // newest lines stay in view.
                if (scrollOffset * -209168235 > 0) {
                    scrollOffset -= 1459375427;
                }
            }
        }
    }

    /**
     * Draws the 350-pixel-high console across the width from MarkupTags.count. It draws the
     * background, scroll thumb and visible lines, then the divider, the input line and the
     * blinking cursor.
     */
    static void drawConsole(AbstractRenderer2 ctx) {
        // When both the DefinitionCache2 and RenderableUtil checks pass, the full console
        // rectangle is also queued through EntryType.queueRectangle.
        if (DefinitionCache2.isTwitchStreaming(812200672) && RenderableUtil.isFlagEnabled((byte) -23)) {
            EntryType.queueRectangle(0, 0, MarkupTags.count * -1657372973, 350, 1997820148);
        }
        // Clips to the console area; the column clips below narrow it and it is restored before
        // the input bar is drawn.
        ctx.setClip(0, 0, -1657372973 * MarkupTags.count, 350);
        // Background colour 0x332277 with fadeAlpha in the alpha byte, so opacity follows the
        // fade-in.
        ctx.fillRectangle(0, 0, -1657372973 * MarkupTags.count, 350, (fadeAlpha * -1523753381 << 24) | 0x332277, 1);
        // Number of whole lines that fit in 350 pixels; a line height of 14 gives 25.
        int visibleLines = 350 / (339271819 * lineHeight);
        if (lineCount * 1016562929 > 0) {
            // The scroll track runs from y 4 to one line height plus 4 above the bottom; with a
            // 14-pixel line it is 346 - 14 - 4 = 328 pixels.
            int trackHeight = 346 - 339271819 * lineHeight - 4;
            // The thumb shows the visible share of the content: with 25 visible and 100 lines, 328
            // * 25 / (100 + 25 - 1) = 8200 / 124 = 66 pixels after integer division.
            int thumbHeight = trackHeight * visibleLines / (lineCount * 1016562929 + visibleLines - 1);
            int thumbY = 4;
            // A single line skips the position formula, which would divide by zero, and keeps the
            // thumb at y 4.
            if (1016562929 * lineCount > 1) {
                // Offset 0 puts the thumb at the bottom and the largest offset at the top: with
                // 100 lines and a 66-pixel thumb, offset 0 gives 4 + 262 * 99 / 99 = 266 and
                // offset 99 gives 4.
                thumbY += (trackHeight - thumbHeight) * (1016562929 * lineCount - 1 - -209168235 * scrollOffset) / (1016562929 * lineCount - 1);
            }
            // The thumb is 12 pixels wide, 16 from the right edge, drawn in the background colour
            // with final argument 2 where the background used 1.
            ctx.fillRectangle((-1657372973 * MarkupTags.count) - 16, thumbY, 12, thumbHeight, (fadeAlpha * -1523753381 << 24) | 0x332277, 2);
            // Draws at most visibleLines lines starting at the scroll offset and never past the
            // filled count.
            for (int lineIndex = -209168235 * scrollOffset; lineIndex < visibleLines + scrollOffset * -209168235 && lineIndex < 1016562929 * lineCount; lineIndex++) {
                // A '\b' inside a line splits it into equal-width columns; a line without one is a
                // single column.
                String[] wrapped = WebcamUtil.splitString(ChatConsole.consoleLines[lineIndex], '\b', -1779098233);
                // Columns share the width less 8 on the left and 16 for the scroll bar; on an
                // 800-pixel console a two-column line gives (800 - 24) / 2 = 388 each, at x 8 and
                // 396.
                int segmentWidth = ((-1657372973 * MarkupTags.count) - 8 - 16) / wrapped.length;
                for (int segmentIndex = 0; segmentIndex < wrapped.length; segmentIndex++) {
                    int segmentX = segmentWidth * segmentIndex + 8;
                    // Each column gets its own clip so long text cannot spill into the next
                    // column.
                    ctx.setClip(segmentX, 0, (segmentX + segmentWidth) - 8, 350);
                    // Angle brackets are escaped so console text is not read as markup. The
                    // baseline sits 2 pixels above the input bar less fontB's bottom padding, and
                    // each line further from the offset moves up one line height, so the newest
                    // shown line is lowest.
                    ProjectileData.richText.drawColouredText(DisplayUtil.escapeAngleBrackets(wrapped[segmentIndex], (byte) -85), segmentX, (350 - 2018362311 * inputBarHeight - 2) - (SceneSettings.fontB.paddingBottom * -225702177) - (lineIndex - -209168235 * scrollOffset) * (lineHeight * 339271819), -1, -16777216, (byte) 79);
                }
            }
        }
        // Fixed right-aligned label at y 330, 25 pixels in from the right edge.
        BitmapFont.richTextRenderer.drawTextRightAligned("895 1", (-1657372973 * MarkupTags.count) - 25, 330, -1, -16777216, 1937993546);
        ctx.setClip(0, 0, -1657372973 * MarkupTags.count, 350);
        // Divider along the top edge of the input bar across the full width.
        ctx.drawHorizontalLine(0, 350 - 2018362311 * inputBarHeight, MarkupTags.count * -1657372973, -1);
        // The input line is drawn at x 10 with the same "--> " prefix used for the scrollback
        // echo.
        ProjectileData.richText.drawColouredText("--> " + DisplayUtil.escapeAngleBrackets(inputText, (byte) -109), 10, (350 - -225702177 * SpriteCache.font.paddingBottom) - 1, -1, -16777216, (byte) 9);
        // The cursor is drawn only while ClientFlags.enabled is set.
        if (ClientFlags.enabled) {
            int cursorColour = -1;
            // Blinks on a 30-cycle period: cycles 16 to 29 use 0xFFFFFF and cycles 0 to 15 keep
            // -1.
            if (client.gameCycle % 30 > 15) {
                cursorColour = 16777215;
            }
            // Cursor x is 10 plus the pixel width of the prefix and the escaped text up to
            // cursorPosition, so it lines up with the drawn input; the span is 12 pixels tall.
            ctx.drawVerticalSpanDefault(10 + SpriteCache.font.getStringWidth("--> " + DisplayUtil.escapeAngleBrackets(inputText, (byte) -43).substring(0, -1113903115 * cursorPosition), 931493363), (350 - SpriteCache.font.paddingBottom * -225702177) - 11, 12, cursorColour, 727328813);
        }
        // Flushes the queued drawing, then calls RootSolver.placeholder.
        ctx.flush();
        RootSolver.placeholder(453522525);
    }

    /**
     * Same drawing steps as drawConsole.
     */
    static void renderConsole(AbstractRenderer2 ctx) {
        if (DefinitionCache2.isTwitchStreaming(-816025963) && RenderableUtil.isFlagEnabled((byte) -21)) {
            EntryType.queueRectangle(0, 0, MarkupTags.count * -1657372973, 350, 1997820148);
        }
        ctx.setClip(0, 0, -1657372973 * MarkupTags.count, 350);
        ctx.fillRectangle(0, 0, -1657372973 * MarkupTags.count, 350, (fadeAlpha * -1523753381 << 24) | 0x332277, 1);
        int visibleLines = 350 / (339271819 * lineHeight);
        if (lineCount * 1016562929 > 0) {
            int trackHeight = 346 - 339271819 * lineHeight - 4;
            int thumbHeight = trackHeight * visibleLines / (lineCount * 1016562929 + visibleLines - 1);
            int thumbY = 4;
            if (1016562929 * lineCount > 1) {
                thumbY += (trackHeight - thumbHeight) * (1016562929 * lineCount - 1 - -209168235 * scrollOffset) / (1016562929 * lineCount - 1);
            }
            ctx.fillRectangle((-1657372973 * MarkupTags.count) - 16, thumbY, 12, thumbHeight, (fadeAlpha * -1523753381 << 24) | 0x332277, 2);
            for (int lineIndex = -209168235 * scrollOffset; lineIndex < visibleLines + scrollOffset * -209168235 && lineIndex < 1016562929 * lineCount; lineIndex++) {
                String[] wrapped = WebcamUtil.splitString(ChatConsole.consoleLines[lineIndex], '\b', -2106493525);
                int segmentWidth = ((-1657372973 * MarkupTags.count) - 8 - 16) / wrapped.length;
                for (int segmentIndex = 0; segmentIndex < wrapped.length; segmentIndex++) {
                    int segmentX = segmentWidth * segmentIndex + 8;
                    ctx.setClip(segmentX, 0, (segmentX + segmentWidth) - 8, 350);
                    ProjectileData.richText.drawColouredText(DisplayUtil.escapeAngleBrackets(wrapped[segmentIndex], (byte) -82), segmentX, (350 - 2018362311 * inputBarHeight - 2) - (SceneSettings.fontB.paddingBottom * -225702177) - (lineIndex - -209168235 * scrollOffset) * (lineHeight * 339271819), -1, -16777216, (byte) 38);
                }
            }
        }
        BitmapFont.richTextRenderer.drawTextRightAligned("895 1", (-1657372973 * MarkupTags.count) - 25, 330, -1, -16777216, 784636706);
        ctx.setClip(0, 0, -1657372973 * MarkupTags.count, 350);
        ctx.drawHorizontalLine(0, 350 - 2018362311 * inputBarHeight, MarkupTags.count * -1657372973, -1);
        ProjectileData.richText.drawColouredText("--> " + DisplayUtil.escapeAngleBrackets(inputText, (byte) -86), 10, (350 - -225702177 * SpriteCache.font.paddingBottom) - 1, -1, -16777216, (byte) 123);
        if (ClientFlags.enabled) {
            int cursorColour = -1;
            if (client.gameCycle % 30 > 15) {
                cursorColour = 16777215;
            }
            ctx.drawVerticalSpanDefault(10 + SpriteCache.font.getStringWidth("--> " + DisplayUtil.escapeAngleBrackets(inputText, (byte) -117).substring(0, -1113903115 * cursorPosition), 1013204955), (350 - SpriteCache.font.paddingBottom * -225702177) - 11, 12, cursorColour, 1638160787);
        }
        ctx.flush();
        RootSolver.placeholder(136139456);
    }

    /**
     * Same drawing steps as drawConsole.
     */
    static void paintConsole(AbstractRenderer2 ctx) {
        if (DefinitionCache2.isTwitchStreaming(2125289136) && RenderableUtil.isFlagEnabled((byte) 62)) {
            EntryType.queueRectangle(0, 0, MarkupTags.count * -1657372973, 350, 1997820148);
        }
        ctx.setClip(0, 0, -1657372973 * MarkupTags.count, 350);
        ctx.fillRectangle(0, 0, -1657372973 * MarkupTags.count, 350, (fadeAlpha * -1523753381 << 24) | 0x332277, 1);
        int visibleLines = 350 / (339271819 * lineHeight);
        if (lineCount * 1016562929 > 0) {
            int trackHeight = 346 - 339271819 * lineHeight - 4;
            int thumbHeight = trackHeight * visibleLines / (lineCount * 1016562929 + visibleLines - 1);
            int thumbY = 4;
            if (1016562929 * lineCount > 1) {
                thumbY += (trackHeight - thumbHeight) * (1016562929 * lineCount - 1 - -209168235 * scrollOffset) / (1016562929 * lineCount - 1);
            }
            ctx.fillRectangle((-1657372973 * MarkupTags.count) - 16, thumbY, 12, thumbHeight, (fadeAlpha * -1523753381 << 24) | 0x332277, 2);
            for (int lineIndex = -209168235 * scrollOffset; lineIndex < visibleLines + scrollOffset * -209168235 && lineIndex < 1016562929 * lineCount; lineIndex++) {
                String[] wrapped = WebcamUtil.splitString(ChatConsole.consoleLines[lineIndex], '\b', -1447783225);
                int segmentWidth = ((-1657372973 * MarkupTags.count) - 8 - 16) / wrapped.length;
                for (int segmentIndex = 0; segmentIndex < wrapped.length; segmentIndex++) {
                    int segmentX = segmentWidth * segmentIndex + 8;
                    ctx.setClip(segmentX, 0, (segmentX + segmentWidth) - 8, 350);
                    ProjectileData.richText.drawColouredText(DisplayUtil.escapeAngleBrackets(wrapped[segmentIndex], (byte) -126), segmentX, (350 - 2018362311 * inputBarHeight - 2) - (SceneSettings.fontB.paddingBottom * -225702177) - (lineIndex - -209168235 * scrollOffset) * (lineHeight * 339271819), -1, -16777216, (byte) 27);
                }
            }
        }
        BitmapFont.richTextRenderer.drawTextRightAligned("895 1", (-1657372973 * MarkupTags.count) - 25, 330, -1, -16777216, 1527250750);
        ctx.setClip(0, 0, -1657372973 * MarkupTags.count, 350);
        ctx.drawHorizontalLine(0, 350 - 2018362311 * inputBarHeight, MarkupTags.count * -1657372973, -1);
        ProjectileData.richText.drawColouredText("--> " + DisplayUtil.escapeAngleBrackets(inputText, (byte) -42), 10, (350 - -225702177 * SpriteCache.font.paddingBottom) - 1, -1, -16777216, (byte) 104);
        if (ClientFlags.enabled) {
            int cursorColour = -1;
            if (client.gameCycle % 30 > 15) {
                cursorColour = 16777215;
            }
            ctx.drawVerticalSpanDefault(10 + SpriteCache.font.getStringWidth("--> " + DisplayUtil.escapeAngleBrackets(inputText, (byte) -38).substring(0, -1113903115 * cursorPosition), 1669416164), (350 - SpriteCache.font.paddingBottom * -225702177) - 11, 12, cursorColour, 1174343089);
        }
        ctx.flush();
        RootSolver.placeholder(816715956);
    }

    /**
     * Same drawing steps as drawConsole.
     */
    static void drawOverlay(AbstractRenderer2 ctx) {
        if (DefinitionCache2.isTwitchStreaming(1064256929) && RenderableUtil.isFlagEnabled((byte) -51)) {
            EntryType.queueRectangle(0, 0, MarkupTags.count * -1657372973, 350, 1997820148);
        }
        ctx.setClip(0, 0, -1657372973 * MarkupTags.count, 350);
        ctx.fillRectangle(0, 0, -1657372973 * MarkupTags.count, 350, (fadeAlpha * -1523753381 << 24) | 0x332277, 1);
        int visibleLines = 350 / (339271819 * lineHeight);
        if (lineCount * 1016562929 > 0) {
            int trackHeight = 346 - 339271819 * lineHeight - 4;
            int thumbHeight = trackHeight * visibleLines / (lineCount * 1016562929 + visibleLines - 1);
            int thumbY = 4;
            if (1016562929 * lineCount > 1) {
                thumbY += (trackHeight - thumbHeight) * (1016562929 * lineCount - 1 - -209168235 * scrollOffset) / (1016562929 * lineCount - 1);
            }
            ctx.fillRectangle((-1657372973 * MarkupTags.count) - 16, thumbY, 12, thumbHeight, (fadeAlpha * -1523753381 << 24) | 0x332277, 2);
            for (int lineIndex = -209168235 * scrollOffset; lineIndex < visibleLines + scrollOffset * -209168235 && lineIndex < 1016562929 * lineCount; lineIndex++) {
                String[] wrapped = WebcamUtil.splitString(ChatConsole.consoleLines[lineIndex], '\b', -1732724885);
                int segmentWidth = ((-1657372973 * MarkupTags.count) - 8 - 16) / wrapped.length;
                for (int segmentIndex = 0; segmentIndex < wrapped.length; segmentIndex++) {
                    int segmentX = segmentWidth * segmentIndex + 8;
                    ctx.setClip(segmentX, 0, (segmentX + segmentWidth) - 8, 350);
                    ProjectileData.richText.drawColouredText(DisplayUtil.escapeAngleBrackets(wrapped[segmentIndex], (byte) -80), segmentX, (350 - 2018362311 * inputBarHeight - 2) - (SceneSettings.fontB.paddingBottom * -225702177) - (lineIndex - -209168235 * scrollOffset) * (lineHeight * 339271819), -1, -16777216, (byte) 125);
                }
            }
        }
        BitmapFont.richTextRenderer.drawTextRightAligned("895 1", (-1657372973 * MarkupTags.count) - 25, 330, -1, -16777216, 1376420397);
        ctx.setClip(0, 0, -1657372973 * MarkupTags.count, 350);
        ctx.drawHorizontalLine(0, 350 - 2018362311 * inputBarHeight, MarkupTags.count * -1657372973, -1);
        ProjectileData.richText.drawColouredText("--> " + DisplayUtil.escapeAngleBrackets(inputText, (byte) -77), 10, (350 - -225702177 * SpriteCache.font.paddingBottom) - 1, -1, -16777216, (byte) 50);
        if (ClientFlags.enabled) {
            int cursorColour = -1;
            if (client.gameCycle % 30 > 15) {
                cursorColour = 16777215;
            }
            ctx.drawVerticalSpanDefault(10 + SpriteCache.font.getStringWidth("--> " + DisplayUtil.escapeAngleBrackets(inputText, (byte) -93).substring(0, -1113903115 * cursorPosition), 1573701665), (350 - SpriteCache.font.paddingBottom * -225702177) - 11, 12, cursorColour, 1695326904);
        }
        ctx.flush();
        RootSolver.placeholder(-2090174747);
    }

    // Replaces everything after the user name of a "directlogin" command with asterisks
    static String maskPasswordInput(String text) {
        String prefix = null;
        // An echo prefix is set aside first, so scrollback lines are masked too; the kept prefix
        // includes any timestamp before the arrow.
        int prefixIndex = text.indexOf("--> ");
        if (prefixIndex >= 0) {
            prefix = text.substring(0, 4 + prefixIndex);
            text = text.substring(4 + prefixIndex);
        }
        int passwordStart = -1;
        if (text.startsWith("directlogin ")) {
            // Searching from just after "directlogin " finds the space that ends the user name.
            passwordStart = text.indexOf(" ", "directlogin ".length());
        }
        // Without that second space nothing is masked. For example "directlogin user pw12" has its
        // second space at 16 and becomes "directlogin user ****", keeping the same length.
        if (passwordStart >= 0) {
            int length = text.length();
            text = text.substring(0, passwordStart) + " ";
            for (int maskIndex = passwordStart + 1; maskIndex < length; maskIndex++) {
                text = text + "*";
            }
        }
        if (prefix != null) {
            return prefix + text;
        }
        return text;
    }

    /**
     * Same check as isInputAllowed.
     */
    static boolean isInputEnabled() {
        if (ChatModeTypes.isSpecialType(2116740773 * client.gameState, (short) -23317)) {
            return false;
        }
        return true;
    }

    static void reservedAlt() {
    }

    /**
     * Same steps as returnToLobby.
     */
    static void returnToLobbyAlt() {
        if (CacheManager.settingsStore.session.getLoginState(-2055094245) == 1) {
            ScreenManager.instance.show(new ScriptOps10(AccessMode.FROZEN, null), (byte) 94);
        } else {
            client.world.reset(-786009043);
            UpdateChecker.resetCachedState((byte) 14);
        }
    }

    /**
     * Hides the console, then calls ToggleEntry.enableAllOptions as the update methods do after
     * each batch.
     */
    static void closeConsole() {
        open = false;
        ToggleEntry.enableAllOptions(453506377);
    }

    /**
     * Pushes 1 when ScriptOps10.isWindows is true, else 0. The stack size is stored scaled; it is
     * raised first, then the slot one below the new size is written.
     */
    static void scriptPushFlag(ScriptState state, int unused) {
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ScriptOps10.isWindows((byte) 14) ? 1 : 0;
    }

    static final void scriptPopToBuffer(ScriptState state, int unused) {
        // Throws RuntimeException unless the buffer's target read with 34962 equals
        // LoginMode.EXPECTED; the cast and pop that follow run only after this check passes.
        if (BufferHandle.buffer.getTarget(34962) != LoginMode.EXPECTED) {
            throw new RuntimeException();
        }
        ((FreeLookRenderContext) BufferHandle.buffer.getAttached(-1260193536)).setPendingYawWithPad(state.intStack[(state.intStackSize -= 1573196861) * -177921259], -2055288487);
    }

    /**
     * Pushes two ints, the profile count and then the value from ScriptOpcode.decodeFlags, then
     * clears caches, resets the world, preloads sprite data and marks the client not ready;
     * decodeFlags is read before any reset runs.
     */
    static final void scriptPushStatus(ScriptState state, byte unused) {
        int streamState = ScriptOpcode.decodeFlags(1424491843);
        // The assignment both updates DateFormatter.counter and supplies the pushed value.
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = (DateFormatter.counter = CacheManager.settingsStore.profile.getCount((short) -3212) * 1946725275) * 663667347;
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = streamState;
        ModelCache4.clearCacheOnDemand((byte) 0);
        client.world.reset(-2137096511);
        SpriteBatchShader.preloadSpriteData((byte) 26);
        client.ready = false;
    }

    /**
     * Walks both LocationChange lists from the back. Nodes marked pendingRemoval are unlinked and
     * the rest are flagged needsRefresh; in pendingLocations, nodes whose x and y lie inside the
     * world size also get their animation state refreshed.
     */
    public static final void updateWidgets(int unused) {
        for (LocationChange node = (LocationChange) LocationChange.pendingLocations.previousNode(647671430); null != node; node = (LocationChange) LocationChange.pendingLocations.cursorPrevious(-138824619)) {
            if (!node.pendingRemoval) {
                node.needsRefresh = true;
                // The bounds check keeps negative or out-of-world coordinates away from
                // ScriptArgs2.refreshAnimationState.
                if (-45732511 * node.x >= 0 && node.y * -1434171695 >= 0 && -45732511 * node.x < client.world.getSizeX((byte) 7) && -1434171695 * node.y < client.world.getSizeY(-374852641)) {
                    ScriptArgs2.refreshAnimationState(node, 1954542552);
                }
            } else {
                node.unlink(-2122310590);
            }
        }
        for (LocationChange node = (LocationChange) LocationChange.locations.previousNode(647671430); null != node; node = (LocationChange) LocationChange.locations.cursorPrevious(1969312790)) {
            if (!node.pendingRemoval) {
                node.needsRefresh = true;
            } else {
                node.unlink(-2078105482);
            }
        }
    }

    /**
     * Discards the top int by lowering the scaled stack size without reading the slot.
     */
    static final void scriptPop(ScriptState state, int unused) {
        state.intStackSize -= 1573196861;
    }

    /**
     * Replaces each occurrence of search. The next search starts after the inserted replacement,
     * so a replacement that contains search is not matched again: replaceAll("a.b", ".", "..")
     * gives "a..b" and stops, and "a.b.c" with "." to "::" gives "a::b::c".
     */
    static final String replaceAll(String text, String search, String replacement, byte unused) {
        for (int index = text.indexOf(search); -1 != index; index = text.indexOf(search, index + replacement.length())) {
            text = text.substring(0, index) + replacement + text.substring(index + search.length());
        }
        return text;
    }
}
