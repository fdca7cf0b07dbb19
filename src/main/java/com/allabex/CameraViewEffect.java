/*
 * Holds a fixed camera position and pitch and yaw for a cutscene step, read once from a Buffer and
 * pushed to the view by each lifecycle hook. It also decodes a script call (a script id plus typed
 * arguments) from a Buffer. processCommand handles console commands in three stages. It first
 * tries the local commands open to everyone, then, behind a service-type or level check, a set of
 * window, toolkit, connection, login and log-file commands. Last, it forwards the command to the
 * server in game states 13 and 2, or prints an unknown-command message in other states.
 */
package com.allabex;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Map;

/**
 * 
 * @class CameraViewEffect
 *        Is responsible for handling camera view effects
 */
public class CameraViewEffect extends CameraEffect {

	/**
	 * These are read from the buffer in the order x, z, y, pitch, yaw, which differs from the
	 * order they are declared in.
	 */
	int viewZ;
    int viewX;
    int viewY;
    int pitch;
    int yaw;
    public static Map map;

    @Override
	public void apply(int i)
    {
        // Sets the view position with two fixed 100 arguments and false, then sets the pitch and
        // yaw with a 0 third argument, then sets client.cameraMoved; all four hooks do the same,
        // so the view they produce does not depend on which hook runs.
        DataDecoder.setViewParams(-1524540993 * viewX, viewY * 1390164065, viewZ * 1577236993, 100, 100, false,
                1320792677);
        SettingRangeHigh.setCameraAngles(1871184103 * pitch, 444333787 * yaw, 0, 477261285);
        client.cameraMoved = true;
    }

    @Override
    public void onStart() {
        DataDecoder.setViewParams(-1524540993 * viewX, viewY * 1390164065, viewZ * 1577236993, 100, 100, false,
                1566803201);
        SettingRangeHigh.setCameraAngles(1871184103 * pitch, 444333787 * yaw, 0, 494276176);
        client.cameraMoved = true;
    }

    @Override
    public void onStop() {
        DataDecoder.setViewParams(-1524540993 * viewX, viewY * 1390164065, viewZ * 1577236993, 100, 100, false,
                1661500914);
        SettingRangeHigh.setCameraAngles(1871184103 * pitch, 444333787 * yaw, 0, 1877453022);
        client.cameraMoved = true;
    }

    /**
     * Reads five shorts in a fixed order that must match the encoded effect data; swapping two
     * reads would swap those axes or angles.
     */
    CameraViewEffect(Buffer buffer) {
        super(buffer);
        viewX = buffer.getShortLEF((byte) 0) * -921987521;
        viewZ = buffer.getShortLEF((byte) 0) * -383695359;
        viewY = buffer.getShortLEF((byte) 0) * 502295457;
        pitch = buffer.getShortLEF((byte) 0) * 330371799;
        yaw = buffer.getShortLEF((byte) 0) * -2141860525;
    }

    @Override
    public void onTick() {
        DataDecoder.setViewParams(-1524540993 * viewX, viewY * 1390164065, viewZ * 1577236993, 100, 100, false,
                1484925172);
        SettingRangeHigh.setCameraAngles(1871184103 * pitch, 444333787 * yaw, 0, 1829523913);
        client.cameraMoved = true;
    }

    /**
     * Returns null when the leading count byte is 0; otherwise the count includes one slot that is
     * not an argument, so a count of 3 yields 2 arguments.
     */
    public static ScriptArgs2 decodeScriptCall(Buffer buffer, byte unused) {
        int count = buffer.getUByte(492723082);
        if (count == 0) {
            return null;
        }
        count--;
        // Skips ahead in the buffer before the script id is read, so the id is not taken from the
        // bytes right after the count.
        buffer.position += 1559713579;
        int scriptId = buffer.getIntReversed((byte) -17);
        Object[] args = new Object[count];
        // Decodes each argument with the Integer or String serializer chosen by its type byte; any
        // other type throws IllegalStateException, leaving the buffer part-way through the call.
        for (int i = 0; i < count; i++) {
            // each argument is prefixed by its type: 0 = integer, 1 = string
            int typeId = buffer.getUByte(2049955255);
            if (0 == typeId) {
                args[i] = ScriptValueType2.getSerializerFor(Integer.class, -1773666516).decode(buffer, (short) 25802);
            } else {
                if (1 != typeId) {
                    throw new IllegalStateException("Unrecognised type ID in deserialise: " + typeId);
                }
                args[i] = ScriptValueType2.getSerializerFor(String.class, -1868725796).decode(buffer, (short) 10332);
            }
        }
        return new ScriptArgs2(scriptId, args);
    }

    /**
     * Takes the first matching command and returns; exceptions are caught per stage and logged as
     * a localized error instead of being passed to the caller.
     */
    public static void processCommand(String command, boolean fromConsole, boolean silent, int unused) {
        try {
            // Both "commands" and "help" print the same help list, and both names are matched
            // regardless of case.
            if (command.equalsIgnoreCase("commands") || command.equalsIgnoreCase("help")) {
                BackgroundCache.appendTimestampedLog("commands - This command", (byte) 91);
                BackgroundCache.appendTimestampedLog("cls - Clear console", (byte) 60);
                BackgroundCache.appendTimestampedLog("displayfps - Toggle FPS and other information", (byte) 36);
                BackgroundCache.appendTimestampedLog("renderer - Print graphics renderer information", (byte) 89);
                BackgroundCache.appendTimestampedLog("heap - Print java memory information", (byte) 41);
                BackgroundCache.appendTimestampedLog("getcamerapos - Print location and direction of camera for use in bug reports",
                        (byte) 126);
                return;
            }
            if (command.equalsIgnoreCase("cls")) {
                // Zeroing both the line count and the line height empties the console display.
                ChatConsole.lineCount = 0;
                ChatConsole.lineHeight = 0;
                return;
            }
            if (command.equalsIgnoreCase("displayfps")) {
                client.displayFps = !client.displayFps;
                if (client.displayFps) {
                    BackgroundCache.appendTimestampedLog("FPS on", (byte) 68);
                } else {
                    BackgroundCache.appendTimestampedLog("FPS off", (byte) 125);
                }
                return;
            }
            // Unlike most commands here, "renderer" and "heap" are matched with equals, so they
            // are case-sensitive.
            if (command.equals("renderer")) {
                DeviceInfo info = Renderer.renderContext.getRendererInfo();
                BackgroundCache.appendTimestampedLog("Toolkit ID: "
                        + CacheManager.settingsStore.flagCopy.getCounter((short) -16254), (byte) 18);
                BackgroundCache.appendTimestampedLog("Vendor: " + 706298079 * info.key, (byte) 126);
                BackgroundCache.appendTimestampedLog("Name: " + info.label, (byte) 30);
                BackgroundCache.appendTimestampedLog("Version: " + 1926214759 * info.size, (byte) 121);
                BackgroundCache.appendTimestampedLog("Device: " + info.description, (byte) 117);
                BackgroundCache.appendTimestampedLog("Driver Version: " + info.stamp * -1630633799453183323L, (byte) 20);
                String diagnostics = Renderer.renderContext.getDiagnostics();
                // The diagnostics string is logged only when it is not empty, so no blank line is
                // printed.
                if (diagnostics.length() > 0) {
                    BackgroundCache.appendTimestampedLog(diagnostics, (byte) 76);
                }
                return;
            }
            if (command.equals("heap")) {
                BackgroundCache.appendTimestampedLog("Heap: " + ClientConstants.maxHeapMb * 1648972241 + "MB", (byte) 92);
                return;
            }
            if (command.equalsIgnoreCase("getcamerapos")) {
                PackedTile base = client.world.getBaseTile(295045757);
                // When the instance count check equals 6, coordinates come from the active
                // camera's position and look-at vectors; x and z are shifted right by 9 to get
                // tile numbers, for example 5120 >> 9 = 10. The height is the tile value at the
                // point relative to the base tile (base tile << 9 subtracted) plus the vector's y.
                if (6 == -2137120201 * DynamicWallDecor.instanceCount) {
                    Vector3 position = CameraSystem.activeCamera.getPosition(-1856184726);
                    Vector3 lookAt = CameraSystem.activeCamera.getLookAt(-2112753902);
                    BackgroundCache.appendTimestampedLog("Pos: " + new PackedTile(CipherUtils.localPlayer.plane,
                            (int) position.x >> 9, (int) position.z >> 9).toString() + " Height: "
                            + (EventDispatcher.getTileValue((int) position.x - (-860475229 * base.tileX << 9),
                            (int) position.z - (1516865581 * base.tileY << 9),
                            CipherUtils.localPlayer.plane, 491192958) + (int) position.y),
                            (byte) 67);
                    BackgroundCache.appendTimestampedLog("Look: " + new PackedTile(CipherUtils.localPlayer.plane,
                            (int) lookAt.x >> 9, (int) lookAt.z >> 9).toString() + " Height: "
                            + (EventDispatcher.getTileValue((int) lookAt.x - (-860475229 * base.tileX << 9),
                            (int) lookAt.z - (1516865581 * base.tileY << 9),
                            CipherUtils.localPlayer.plane, -1041787061) + (int) lookAt.y),
                            (byte) 62);
                } else {
                    // Otherwise prints plane, then region and in-region offsets of the absolute
                    // tile; for tile x 3222 that is 3222 >> 6 = 50 and 3222 & 0x3f = 22. The
                    // height here is the tile value minus a stored value rather than plus a y.
                    BackgroundCache.appendTimestampedLog("Pos: " + CipherUtils.localPlayer.plane + ","
                            + (base.tileX * -860475229 + (145742611 * Bounds3.defaultPadding >> 9) >> 6) + ","
                            + ((TileDrawer.sharedValue * -1474969791 >> 9) + 1516865581 * base.tileY >> 6) + ","
                            + ((Bounds3.defaultPadding * 145742611 >> 9) + -860475229 * base.tileX & 0x3f) + ","
                            + (1516865581 * base.tileY + (TileDrawer.sharedValue * -1474969791 >> 9) & 0x3f) + " Height: "
                            + (EventDispatcher.getTileValue(145742611 * Bounds3.defaultPadding, TileDrawer.sharedValue * -1474969791,
                            CipherUtils.localPlayer.plane, -1030048270)
                            - ScriptOps.stateC * -154513431), (byte) 35);
                    BackgroundCache.appendTimestampedLog("Look: " + CipherUtils.localPlayer.plane + ","
                            + (-860475229 * base.tileX + 940671987 * Bzip2State.instanceCount >> 6) + ","
                            + (base.tileY * 1516865581 + RsaKeys.updateCounter * 1674684609 >> 6) + ","
                            + (base.tileX * -860475229 + 940671987 * Bzip2State.instanceCount & 0x3f) + ","
                            + (RsaKeys.updateCounter * 1674684609 + base.tileY * 1516865581 & 0x3f) + " Height: "
                            + (EventDispatcher.getTileValue(Bzip2State.instanceCount * 940671987, 1674684609 * RsaKeys.updateCounter,
                            CipherUtils.localPlayer.plane, 662736958)
                            - LocDefinition2.nextId * 1574910441), (byte) 59);
                }
                return;
            }
        } catch (Exception e) {
            // Any exception in the local commands logs the localized error and returns, so the
            // gated commands and forwarding are not tried.
            BackgroundCache.appendTimestampedLog(LocalizedText.COMMAND_ERROR.forLanguage(LanguageOption.current, 1399899928), (byte) 97);
            return;
        }
        // the remaining commands are only available outside the live environment or to staff
        if (SetupLauncher.serviceType != ServiceType.serviceType0 || client.levelA * 1603936795 >= 2) {
            // Commands matched in this section return; unmatched ones fall through to the
            // forwarding step below.
            try {
                if (command.equalsIgnoreCase("wm1")) {
                    // Requests the window mode with -1 sizes, then reads the mode back; "Success"
                    // is printed only if the mode reported afterwards equals the one requested.
                    OpacityProvider.updateViewState(1, -1, -1, false, 628242318);
                    if (DisplayState.getWindowMode(150525666) == 1) {
                        BackgroundCache.appendTimestampedLog("Success", (byte) 112);
                    } else {
                        BackgroundCache.appendTimestampedLog("Failure", (byte) 123);
                    }
                    return;
                }
                if (command.equalsIgnoreCase("wm2")) {
                    OpacityProvider.updateViewState(2, -1, -1, false, 363514727);
                    if (DisplayState.getWindowMode(-26086421) == 2) {
                        BackgroundCache.appendTimestampedLog("Success", (byte) 106);
                    } else {
                        BackgroundCache.appendTimestampedLog("Failure", (byte) 94);
                    }
                    return;
                }
                // wm3 is recognised only when fullscreen is available and requests 1024x768; when
                // fullscreen is unavailable the text falls through to later checks.
                if (DisplayCapabilities.fullscreenAvailable && command.equalsIgnoreCase("wm3")) {
                    OpacityProvider.updateViewState(3, 1024, 768, false, 1240138765);
                    if (DisplayState.getWindowMode(-1397101822) == 3) {
                        BackgroundCache.appendTimestampedLog("Success", (byte) 63);
                    } else {
                        BackgroundCache.appendTimestampedLog("Failure", (byte) 16);
                    }
                    return;
                }
                if (command.startsWith("setlobby ")) {
                    // Works only in game state 19. The arguments must be "<id> <name>": for
                    // "setlobby 5 foo" the id is 5 and the name is "foo" with a fixed suffix
                    // added. A missing space, a non-numeric id or an explicit -1 all print
                    // Failure.
                    if (client.gameState * 2116740773 != 19) {
                        BackgroundCache.appendTimestampedLog("Failure", (byte) 47);
                        return;
                    }
                    int lobbyId = -1;
                    Object unusedValue = null;
                    String arguments = command.substring(9);
                    int spaceIndex = arguments.indexOf(32);
                    if (spaceIndex == -1) {
                        BackgroundCache.appendTimestampedLog("Failure", (byte) 16);
                        return;
                    }
                    try {
                        lobbyId = Integer.parseInt(arguments.substring(0, spaceIndex));
                    } catch (NumberFormatException e) {}
                    if (lobbyId == -1) {
                        BackgroundCache.appendTimestampedLog("Failure", (byte) 56);
                        return;
                    }
                    LobbySelector.setLobby(arguments.substring(spaceIndex + 1).trim() + ".gameserver.example", lobbyId, -542265175);
                    BackgroundCache.appendTimestampedLog("Success", (byte) 112);
                    return;
                }
                if (command.equalsIgnoreCase("tk0")) {
                    // The toolkit commands share one pattern: open with the requested toolkit id,
                    // then confirm that the copy flag's counter now equals that id. Only on a
                    // match is the id stored in the main flag, sprite data preloaded and
                    // toolkitFallback cleared.
                    NetworkEntryCache.openWindow(0, false, (byte) 26);
                    if (CacheManager.settingsStore.flagCopy.getCounter((short) -23016) == 0) {
                        BackgroundCache.appendTimestampedLog("Success", (byte) 92);
                        CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.flagMain,
                                0, -1315869425);
                        SpriteBatchShader.preloadSpriteData((byte) 24);
                        client.toolkitFallback = false;
                    } else {
                        BackgroundCache.appendTimestampedLog("Failure", (byte) 25);
                    }
                    return;
                }
                if (command.equalsIgnoreCase("tk1")) {
                    NetworkEntryCache.openWindow(1, false, (byte) 5);
                    if (CacheManager.settingsStore.flagCopy.getCounter((short) -14557) == 1) {
                        BackgroundCache.appendTimestampedLog("Success", (byte) 47);
                        CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.flagMain,
                                1, -2104856556);
                        SpriteBatchShader.preloadSpriteData((byte) -18);
                        client.toolkitFallback = false;
                    } else {
                        BackgroundCache.appendTimestampedLog("Failure", (byte) 24);
                    }
                    return;
                }
                if (command.equalsIgnoreCase("tk3")) {
                    NetworkEntryCache.openWindow(3, false, (byte) -54);
                    if (CacheManager.settingsStore.flagCopy.getCounter((short) -21680) == 3) {
                        BackgroundCache.appendTimestampedLog("Success", (byte) 100);
                        CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.flagMain,
                                3, -1153754202);
                        SpriteBatchShader.preloadSpriteData((byte) 10);
                        client.toolkitFallback = false;
                    } else {
                        BackgroundCache.appendTimestampedLog("Failure", (byte) 22);
                    }
                    return;
                }
                if (command.equalsIgnoreCase("tk5")) {
                    NetworkEntryCache.openWindow(5, false, (byte) -36);
                    if (CacheManager.settingsStore.flagCopy.getCounter((short) -19200) == 5) {
                        BackgroundCache.appendTimestampedLog("Success", (byte) 63);
                        CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.flagMain,
                                5, -903575015);
                        SpriteBatchShader.preloadSpriteData((byte) 48);
                        client.toolkitFallback = false;
                    } else {
                        BackgroundCache.appendTimestampedLog("Failure", (byte) 84);
                    }
                    return;
                }
                if (command.equalsIgnoreCase("clientdrop")) {
                    // In state 13 this runs the login state check, in state 7 it marks streamB
                    // closed, and in any other state it does nothing.
                    if (client.gameState * 2116740773 == 13) {
                        ConnectionState2.checkLoginState(-1149482131);
                    } else if (client.gameState * 2116740773 == 7) {
                        client.streamB.closed = true;
                    }
                    return;
                }
                if (command.equalsIgnoreCase("breakcon")) {
                    StreamLoader[] connections = client.connections;
                    // Closes each connection's underlying connection when one exists, then breaks
                    // the update server connection.
                    for (int index = 0; index < connections.length; index++) {
                        StreamLoader connection = connections[index];
                        if (connection.getConnection(2078482529) != null) {
                            connection.getConnection(2078482529).close();
                        }
                    }
                    UpdateServer.connection.breakConnection(996848706);
                    return;
                }
                // Must be checked before getclientvarp, because "getclientvarp" is a prefix of
                // "getclientvarpbit"; in the other order, substring(14) would see "bit..." and
                // fail to parse. A non-numeric id throws NumberFormatException, which the outer
                // catch reports.
                if (command.startsWith("getclientvarpbit")) {
                    int id = Integer.parseInt(command.substring(17));
                    BackgroundCache.appendTimestampedLog("varpbit="
                            + RootSolver.stateSetter.computeBonus(RootSolver.stateSetter.getSpriteSized(id, 1528051359),
                            -1384454165), (byte) 18);
                    return;
                }
                if (command.startsWith("getclientvarp")) {
                    int id = Integer.parseInt(command.substring(14));
                    BackgroundCache.appendTimestampedLog("varp="
                            + RootSolver.stateSetter.computeScore(RootSolver.stateSetter.createEntity(SourceKind.KIND_0,
                            id, (byte) -13), (byte) 49), (byte) 29);
                    return;
                }
                if (command.startsWith("directlogin")) {
                    // Expects two or three space-separated parts after "directlogin "; any other
                    // count does nothing. When not in game, the current login flow is cancelled
                    // first, and a missing third part is passed as "".
                    String[] parts = WebcamUtil.splitString(command.substring(12), ' ', -2025151007);
                    if (2 == parts.length || 3 == parts.length) {
                        if (LoginChecks.isNotInGameState((byte) 36)) {
                            LoginFlow.cancel((byte) 0);
                        }
                        LoginScriptUtils.storeRequestArgs(parts[0], parts[1], parts.length > 2 ? parts[2] : "", true, (byte) -80);
                    }
                    return;
                }
                if (command.startsWith("snlogin ")) {
                    // The first part must be an integer or parsing throws; a missing second part
                    // is passed as "".
                    String[] parts = WebcamUtil.splitString(command.substring(8), ' ', -1845239212);
                    ActionTask.setCurrentProfile(Integer.parseInt(parts[0]), parts.length > 1 ? parts[1] : "", true, 16711935);
                    return;
                }
                if (command.startsWith("setoutput ")) {
                    // If the named file exists, falls back to name.<synced millis>.log and refuses
                    // only if that also exists. The current log stream is closed before the new
                    // one is opened.
                    File file = new File(command.substring(10));
                    if (file.exists()) {
                        file = new File(command.substring(10) + "." + SyncedClock.currentTimeMillisSyncedAlt(-2145908787) + ".log");
                        if (file.exists()) {
                            BackgroundCache.appendTimestampedLog("file already exists!", (byte) 56);
                            return;
                        }
                    }
                    if (WidgetData.logStream != null) {
                        WidgetData.logStream.close();
                        WidgetData.logStream = null;
                    }
                    try {
                        WidgetData.logStream = new FileOutputStream(file);
                        return;
                    } catch (FileNotFoundException e) {
                        BackgroundCache.appendTimestampedLog("Could not create " + file.getName(), (byte) 19);
                        return;
                    } catch (SecurityException e) {
                        BackgroundCache.appendTimestampedLog("Cannot write to " + file.getName(), (byte) 22);
                        return;
                    }
                }
                if (command.equals("closeoutput")) {
                    // Sets logStream to null whether or not a stream was open.
                    if (null != WidgetData.logStream) {
                        WidgetData.logStream.close();
                    }
                    WidgetData.logStream = null;
                    return;
                }
                if (command.startsWith("runscript ")) {
                    // Reads the whole file, strips every '\r', splits on '\n' and runs the
                    // resulting lines as a console script.
                    File file = new File(command.substring(10));
                    if (!file.exists()) {
                        BackgroundCache.appendTimestampedLog("No such file", (byte) 89);
                        return;
                    }
                    byte[] data = VarType.readFileBytes(file, -773897018);
                    if (null == data) {
                        BackgroundCache.appendTimestampedLog("Failed to read file", (byte) 103);
                        return;
                    }
                    ConsoleScript.run(StringTools.split(StringReplacer.replace(TextDecoder.decode(data, 1999228894),
                            '\r', "", (byte) -36), '\n', -1542282105), 56500416);
                }
                // forward the command to the server while in game
                if (13 == 2116740773 * client.gameState || 2 == client.gameState * 2116740773) {
                    StreamLoader connection = ChatManager.getActiveClientPanel(689153605);
                    PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode96, connection.randomPublic);
                    packet.buffer.putByteRaw(command.length() + 3, -1459111069);
                    packet.buffer.putByteRaw(fromConsole ? 1 : 0, -1623505065);
                    packet.buffer.putByteRaw(silent ? 1 : 0, -1429398385);
                    packet.buffer.putString(command, 484873803);
                    connection.queueRequest(packet, -845461203);
                }
            } catch (Exception e) {
                // An exception here logs the localized error and returns, so no unknown-command
                // message follows.
                BackgroundCache.appendTimestampedLog(LocalizedText.COMMAND_ERROR.forLanguage(LanguageOption.current, 1384764074),
                        (byte) 66);
                return;
            }
        }
        // In states 13 and 2 nothing is printed; in other states the localized unknown-command
        // text is printed with the command appended.
        if (2116740773 * client.gameState != 13 && 2116740773 * client.gameState != 2) {
            BackgroundCache.appendTimestampedLog(LocalizedText.UNKNOWN_COMMAND.forLanguage(LanguageOption.current, 1467771453) + command,
                    (byte) 80);
        }
    }

}
