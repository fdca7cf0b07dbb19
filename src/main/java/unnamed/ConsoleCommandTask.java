/*
 * Holds two unrelated pieces. A task read from a buffer as five unsigned shorts re-applies them
 * through ClientRoutines.setTimings and LayerType.updateCamera, then sets client.cameraUpdated, on
 * each of its four lifecycle calls. readCommandArgs decodes a script id and its typed Integer or
 * String arguments. handleCommand runs console commands in three stages. First come commands open
 * to all: help, cls, displayfps, renderer, heap and getcamerapos. Next, for privileged users only,
 * come window mode, toolkit, connection, variable, login, log-file and script commands. Last,
 * anything not handled is either forwarded to the server, while in client state 13 or 2, or
 * reported as unknown.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Map;

public class ConsoleCommandTask extends BaseAnimation {
    /**
     * Each of the five shorts is stored multiplied by a constant and read back multiplied by
     * another. Any new read or write of these fields must use the same constants as the existing
     * code.
     */
    final int sizeX;
    final int baseX;
    final int baseY;
    final int baseLevel;
    final int sizeY;
    public static Map registry;

    @Override
    public void run(int value) {
        try {
            // The x and y base values go to setTimings with the x size and two fixed 100s; the
            // level and the y size go to updateCamera.
            ClientRoutines.setTimings(this.baseX * -1524540993, this.baseY * 1390164065, this.sizeX * 1577236993, 100, 100, false, 1320792677);
            LayerType.updateCamera(this.baseLevel * 1871184103, this.sizeY * 444333787, 0, 477261285);
            client.cameraUpdated = true;
        } catch (RuntimeException e) {
            throw ErrorHandler.wrap(e, new StringBuilder().append("afr.i(").append(')').toString());
        }
    }

    @Override
    public void start() {
        ClientRoutines.setTimings(this.baseX * -1524540993, this.baseY * 1390164065, this.sizeX * 1577236993, 100, 100, false, 1566803201);
        LayerType.updateCamera(this.baseLevel * 1871184103, this.sizeY * 444333787, 0, 494276176);
        client.cameraUpdated = true;
    }

    @Override
    public void apply() {
        ClientRoutines.setTimings(this.baseX * -1524540993, this.baseY * 1390164065, this.sizeX * 1577236993, 100, 100, false, 1661500914);
        LayerType.updateCamera(this.baseLevel * 1871184103, this.sizeY * 444333787, 0, 1877453022);
        client.cameraUpdated = true;
    }

    /**
     * The order of reads is the wire order: baseX, sizeX, baseY, baseLevel, sizeY. It differs from
     * the order of the field declarations, so reordering either side mismatches the data.
     */
    ConsoleCommandTask(BufferReader buffer) {
        super(buffer);
        try {
            this.baseX = -921987521 * buffer.readUnsignedShort((byte) 0);
            this.sizeX = -383695359 * buffer.readUnsignedShort((byte) 0);
            this.baseY = 502295457 * buffer.readUnsignedShort((byte) 0);
            this.baseLevel = 330371799 * buffer.readUnsignedShort((byte) 0);
            this.sizeY = -2141860525 * buffer.readUnsignedShort((byte) 0);
        } catch (RuntimeException e) {
            throw ErrorHandler.wrap(e, new StringBuilder().append("afr.<init>(").append(')').toString());
        }
    }

    @Override
    public void update() {
        ClientRoutines.setTimings(this.baseX * -1524540993, this.baseY * 1390164065, this.sizeX * 1577236993, 100, 100, false, 1484925172);
        LayerType.updateCamera(this.baseLevel * 1871184103, this.sizeY * 444333787, 0, 1829523913);
        client.cameraUpdated = true;
    }

    public static ScriptArgs readCommandArgs(BufferReader buffer, byte opaque) {
        try {
            // The leading byte counts one entry beyond the arguments: a byte of 3 yields two
            // arguments, and a byte of 0 means no script at all.
            int count = buffer.readUnsignedByte(492723082);
            if (count == 0) {
                return null;
            }
            count--;
            buffer.position += 1559713579;
            int scriptId = buffer.readIntMixedB((byte) -17);
            Object[] args = new Object[count];

            // Each argument starts with a type byte: 0 decodes an Integer, 1 a String, and any
            // other value throws, which the outer catch wraps.
            for (int index = 0; index < count; ++index) {
                int typeId = buffer.readUnsignedByte(2049955255);
                if (0 == typeId) {
                    args[index] = ParamType.getCodecIndexed(Integer.class, -1773666516).decode(buffer, (short) 25802);
                } else {
                    if (1 != typeId) {
                        throw new IllegalStateException("Unrecognised type ID in deserialise: " + typeId);
                    }

                    args[index] = ParamType.getCodecIndexed(String.class, -1868725796).decode(buffer, (short) 10332);
                }
            }

            return new ScriptArgs(scriptId, args);
        } catch (RuntimeException e) {
            throw ErrorHandler.wrap(e, new StringBuilder().append("afr.x(").append(')').toString());
        }
    }

    /**
     * Each matched command returns once it has run, so at most one branch acts on a command. A
     * failure inside either try block logs the translated error text and ends the call.
     */
    public static void handleCommand(String command, boolean fromScript, boolean suppressEcho, int opaque) {
        try {
            try {
                if (command.equalsIgnoreCase("commands") || command.equalsIgnoreCase("help")) {
                    ObjectCache.appendTimestampedLog("commands - This command", (byte) 91);
                    ObjectCache.appendTimestampedLog("cls - Clear console", (byte) 60);
                    ObjectCache.appendTimestampedLog("displayfps - Toggle FPS and other information", (byte) 36);
                    ObjectCache.appendTimestampedLog("renderer - Print graphics renderer information", (byte) 89);
                    ObjectCache.appendTimestampedLog("heap - Print java memory information", (byte) 41);
                    ObjectCache.appendTimestampedLog("getcamerapos - Print location and direction of camera for use in bug reports", (byte) 126);
                    return;
                }

                if (command.equalsIgnoreCase("cls")) {
                    ChatConsole.chatHistoryCount = 0;
                    ChatConsole.scrollOffset = 0;
                    return;
                }

                if (command.equalsIgnoreCase("displayfps")) {
                    client.displayFps = !client.displayFps;
                    if (client.displayFps) {
                        ObjectCache.appendTimestampedLog("FPS on", (byte) 68);
                    } else {
                        ObjectCache.appendTimestampedLog("FPS off", (byte) 125);
                    }

                    return;
                }

                // renderer and heap match case-sensitively with equals, while the other commands
                // here ignore case.
                if (command.equals("renderer")) {
                    DefinitionRegistry info = Dimensions.renderer.getRendererInfo();
                    ObjectCache.appendTimestampedLog("Toolkit ID: " + ClientHub.pendingBuffer.currentToolkit.getValue((short) -16254), (byte) 18);
                    ObjectCache.appendTimestampedLog("Vendor: " + 706298079 * info.kind, (byte) 126);
                    ObjectCache.appendTimestampedLog("Name: " + info.name, (byte) 30);
                    ObjectCache.appendTimestampedLog("Version: " + 1926214759 * info.idValue, (byte) 121);
                    ObjectCache.appendTimestampedLog("Device: " + info.label, (byte) 117);
                    // The renderer info fields are stored encoded and are multiplied back before
                    // printing.
                    ObjectCache.appendTimestampedLog("Driver Version: " + info.timestampMs * -1630633799453183323L, (byte) 20);
                    String driverDetails = Dimensions.renderer.getDriverDetails();
                    if (driverDetails.length() > 0) {
                        ObjectCache.appendTimestampedLog(driverDetails, (byte) 76);
                    }

                    return;
                }

                if (command.equals("heap")) {
                    ObjectCache.appendTimestampedLog("Heap: " + Message.maxMemoryMb * 1648972241 + "MB", (byte) 92);
                    return;
                }

                if (command.equalsIgnoreCase("getcamerapos")) {
                    Position regionBase = client.sceneRegion.getBaseTile(295045757);
                    // One camera mode reads the camera and look-at points straight from
                    // TileChecker.sharedCache; any other mode rebuilds them from the shared camera
                    // fields.
                    if (6 == -2137120201 * MapObject.typeCounter) {
                        Vector3 cameraPos = TileChecker.sharedCache.getCameraPosition(-1856184726);
                        Vector3 lookPos = TileChecker.sharedCache.getLookAtPosition(-2112753902);
                        // World units shift right by 9 to give tiles. Height is the ground sampled
                        // at the point relative to the region base, plus the point's own y.
                        int cameraHeight = MathUtils.sampleTileHeight((int) cameraPos.posX - (-860475229 * regionBase.localX << 9), (int) cameraPos.posZ - (regionBase.localY * 1516865581 << 9), PlayerData.activeNpc.plane, 491192958) + (int) cameraPos.posY;
                        Position cameraTile = new Position(PlayerData.activeNpc.plane, (int) cameraPos.posX >> 9, (int) cameraPos.posZ >> 9);
                        ObjectCache.appendTimestampedLog("Pos: " + cameraTile.toString() + " Height: " + cameraHeight, (byte) 67);
                        int lookHeight = MathUtils.sampleTileHeight((int) lookPos.posX - (-860475229 * regionBase.localX << 9), (int) lookPos.posZ - (regionBase.localY * 1516865581 << 9), PlayerData.activeNpc.plane, -1041787061) + (int) lookPos.posY;
                        Position lookTile = new Position(PlayerData.activeNpc.plane, (int) lookPos.posX >> 9, (int) lookPos.posZ >> 9);
                        ObjectCache.appendTimestampedLog("Look: " + lookTile.toString() + " Height: " + lookHeight, (byte) 62);
                    } else {
                        // Prints plane, 64-tile region x and y, then the tile inside the region.
                        // An absolute tile x of 3222 gives region 3222 >> 6 = 50 and local 3222 &
                        // 63 = 22.
                        String position = PlayerData.activeNpc.plane + "," + (regionBase.localX * -860475229 + (145742611 * CameraState.nextId >> 9) >> 6) + "," + ((-1474969791 * CameraPitch.lastHash >> 9) + regionBase.localY * 1516865581 >> 6);
                        position = position + "," + ((145742611 * CameraState.nextId >> 9) + -860475229 * regionBase.localX & 63);
                        position = position + "," + (regionBase.localY * 1516865581 + (-1474969791 * CameraPitch.lastHash >> 9) & 63);
                        position = position + " Height: ";
                        int height = MathUtils.sampleTileHeight(145742611 * CameraState.nextId, -1474969791 * CameraPitch.lastHash, PlayerData.activeNpc.plane, -1030048270);
                        // Here the height is the sampled ground height minus the stored camera
                        // altitude, not the sum used in the other mode.
                        height -= CameraTarget.altitude * -154513431;
                        position = position + height;
                        ObjectCache.appendTimestampedLog("Pos: " + position, (byte) 35);
                        position = PlayerData.activeNpc.plane + "," + (-860475229 * regionBase.localX + 940671987 * Bzip2Decompressor.totalBlocks >> 6) + "," + (regionBase.localY * 1516865581 + EntryFactory.lookAtZ * 1674684609 >> 6);
                        position = position + "," + (regionBase.localX * -860475229 + 940671987 * Bzip2Decompressor.totalBlocks & 63);
                        position = position + "," + (EntryFactory.lookAtZ * 1674684609 + regionBase.localY * 1516865581 & 63);
                        position = position + " Height: ";
                        height = MathUtils.sampleTileHeight(Bzip2Decompressor.totalBlocks * 940671987, 1674684609 * EntryFactory.lookAtZ, PlayerData.activeNpc.plane, 662736958);
                        height -= ConfigDefinition3.cachedCount * 1574910441;
                        position = position + height;
                        ObjectCache.appendTimestampedLog("Look: " + position, (byte) 59);
                    }

                    return;
                }
            } catch (Exception e) {
                ObjectCache.appendTimestampedLog(ClientConfig2.errorMessage.translate(Constants.language, 1399899928), (byte) 97);
                return;
            }

            // Everything below runs only when SetupLauncher.sharedBuffer is not Flagged.NONE or
            // the player's rights level is at least 2.
            if (SetupLauncher.sharedBuffer != Flagged.NONE || client.playerRights * 1603936795 >= 2) {
                try {
                    if (command.equalsIgnoreCase("wm1")) {
                        RenderSource.requestLoad(1, -1, -1, false, 628242318);
                        // Success is judged by reading the window mode back after the request, not
                        // by the request call itself.
                        if (Platform2.getWindowMode(150525666) == 1) {
                            ObjectCache.appendTimestampedLog("Success", (byte) 112);
                        } else {
                            ObjectCache.appendTimestampedLog("Failure", (byte) 123);
                        }

                        return;
                    }

                    if (command.equalsIgnoreCase("wm2")) {
                        RenderSource.requestLoad(2, -1, -1, false, 363514727);
                        if (Platform2.getWindowMode(-26086421) == 2) {
                            ObjectCache.appendTimestampedLog("Success", (byte) 106);
                        } else {
                            ObjectCache.appendTimestampedLog("Failure", (byte) 94);
                        }

                        return;
                    }

                    // wm3 is recognised only while fullscreen is enabled and always asks for
                    // 1024×768.
                    if (ScreenUtil.fullscreenEnabled && command.equalsIgnoreCase("wm3")) {
                        RenderSource.requestLoad(3, 1024, 768, false, 1240138765);
                        if (Platform2.getWindowMode(-1397101822) == 3) {
                            ObjectCache.appendTimestampedLog("Success", (byte) 63);
                        } else {
                            ObjectCache.appendTimestampedLog("Failure", (byte) 16);
                        }

                        return;
                    }

                    // Expects "setlobby <id> <host>" and is allowed only in client state 13...
                    if (command.startsWith("setlobby ")) {
                        // Expects "setlobby <id> <host>" and works only in client state 19. The id
                        // is the text up to the first space, and the rest, trimmed, is the host.
                        if (client.clientState * 2116740773 != 19) {
                            ObjectCache.appendTimestampedLog("Failure", (byte) 47);
                            return;
                        }

                        int lobbyId = -1;
                        String host = null;
                        String arguments = command.substring(9);
                        int separator = arguments.indexOf(32);
                        if (separator == -1) {
                            ObjectCache.appendTimestampedLog("Failure", (byte) 16);
                            return;
                        }

                        try {
                            lobbyId = Integer.parseInt(arguments.substring(0, separator));
                        } catch (NumberFormatException e) {
                            ;
                        }

                        // An id that fails to parse stays -1, so it fails the same way an explicit
                        // -1 would.
                        if (lobbyId == -1) {
                            ObjectCache.appendTimestampedLog("Failure", (byte) 56);
                            return;
                        }

                        host = arguments.substring(separator + 1).trim();
                        // The given host has a fixed domain suffix appended before it is stored
                        // together with the id.
                        LobbyConnector.setLobbyAddress(host + ".game.example", lobbyId, -542265175);
                        ObjectCache.appendTimestampedLog("Success", (byte) 112);
                        return;
                    }

                    // Each tk command asks for a toolkit switch, then checks the active toolkit.
                    // Only on a match does it save that toolkit as the preferred one, preload
                    // sprite data and clear the pending-switch flag.
                    if (command.equalsIgnoreCase("tk0")) {
                        ConnectionHandler.fireEvent(0, false, (byte) 26);
                        if (ClientHub.pendingBuffer.currentToolkit.getValue((short) -23016) == 0) {
                            ObjectCache.appendTimestampedLog("Success", (byte) 92);
                            ClientHub.pendingBuffer.setValue(ClientHub.pendingBuffer.preferredToolkit, 0, -1315869425);
                            SpriteBatchShader.preloadSpriteData((byte) 24);
                            client.toolkitSwitchPending = false;
                        } else {
                            ObjectCache.appendTimestampedLog("Failure", (byte) 25);
                        }

                        return;
                    }

                    if (command.equalsIgnoreCase("tk1")) {
                        ConnectionHandler.fireEvent(1, false, (byte) 5);
                        if (ClientHub.pendingBuffer.currentToolkit.getValue((short) -14557) == 1) {
                            ObjectCache.appendTimestampedLog("Success", (byte) 47);
                            ClientHub.pendingBuffer.setValue(ClientHub.pendingBuffer.preferredToolkit, 1, -2104856556);
                            SpriteBatchShader.preloadSpriteData((byte) -18);
                            client.toolkitSwitchPending = false;
                        } else {
                            ObjectCache.appendTimestampedLog("Failure", (byte) 24);
                        }

                        return;
                    }

                    if (command.equalsIgnoreCase("tk3")) {
                        ConnectionHandler.fireEvent(3, false, (byte) -54);
                        if (ClientHub.pendingBuffer.currentToolkit.getValue((short) -21680) == 3) {
                            ObjectCache.appendTimestampedLog("Success", (byte) 100);
                            ClientHub.pendingBuffer.setValue(ClientHub.pendingBuffer.preferredToolkit, 3, -1153754202);
                            SpriteBatchShader.preloadSpriteData((byte) 10);
                            client.toolkitSwitchPending = false;
                        } else {
                            ObjectCache.appendTimestampedLog("Failure", (byte) 22);
                        }

                        return;
                    }

                    if (command.equalsIgnoreCase("tk5")) {
                        ConnectionHandler.fireEvent(5, false, (byte) -36);
                        if (ClientHub.pendingBuffer.currentToolkit.getValue((short) -19200) == 5) {
                            ObjectCache.appendTimestampedLog("Success", (byte) 63);
                            ClientHub.pendingBuffer.setValue(ClientHub.pendingBuffer.preferredToolkit, 5, -903575015);
                            SpriteBatchShader.preloadSpriteData((byte) 48);
                            client.toolkitSwitchPending = false;
                        } else {
                            ObjectCache.appendTimestampedLog("Failure", (byte) 84);
                        }

                        return;
                    }

                    if (command.equalsIgnoreCase("clientdrop")) {
                        // In state 13 the account state is refreshed; in state 7 the login handler
                        // is flagged to drop; any other state does nothing.
                        if (client.clientState * 2116740773 == 13) {
                            ModeIds.refreshAccountState(-1149482131);
                        } else if (client.clientState * 2116740773 == 7) {
                            client.loginHandler.dropRequested = true;
                        }

                        return;
                    }

                    if (command.equalsIgnoreCase("breakcon")) {
                        BufferedSender[] connections = client.connections;

                        // Closes the stream of every sender that has one, then makes the pool
                        // simulate a failure.
                        for (BufferedSender sender : connections) {
                            if (sender.getStream(2078482529) != null) {
                                sender.getStream(2078482529).close(-1453524738);
                            }
                        }

                        WorldUtil.pool.simulateFailure(996848706);
                        return;
                    }

                    // This prefix check must stay ahead of getclientvarp, which is a prefix of it.
                    // substring(17) skips "getclientvarpbit " including its space, and a
                    // non-numeric id throws NumberFormatException into the catch below.
                    if (command.startsWith("getclientvarpbit")) {
                        int varbitId = Integer.parseInt(command.substring(17));
                        ObjectCache.appendTimestampedLog("varpbit=" + ScriptOps3.mapScene.getVarbitValue(ScriptOps3.mapScene.getVarbitType(varbitId, 1528051359), -1384454165), (byte) 18);
                        return;
                    }

                    if (command.startsWith("getclientvarp")) {
                        // substring(14) skips "getclientvarp " including its space.
                        int varpId = Integer.parseInt(command.substring(14));
                        ObjectCache.appendTimestampedLog("varp=" + ScriptOps3.mapScene.getVarpValue(ScriptOps3.mapScene.getVarpType(ScriptKeys.playerDomain, varpId, (byte) -13), (byte) 49), (byte) 29);
                        return;
                    }

                    if (command.startsWith("directlogin")) {
                        // Needs two or three space-separated arguments, the third defaulting to an
                        // empty string; any other count does nothing.
                        String[] loginArgs = PacketHandler.splitString(command.substring(12), ' ', -2025151007);
                        if (loginArgs.length == 2 || 3 == loginArgs.length) {
                            // The login state is reset first only when the client reports it is
                            // idle.
                            if (WidgetHelper.isIdleState((byte) 36)) {
                                SkillType2.resetLoginState((byte) 0);
                            }

                            Coord.setCredentials(loginArgs[0], loginArgs[1], loginArgs.length > 2 ? loginArgs[2] : "", true, (byte) -80);
                        }

                        return;
                    }

                    if (command.startsWith("snlogin ")) {
                        String[] sessionArgs = PacketHandler.splitString(command.substring(8), ' ', -1845239212);
                        // The first argument must parse as an int, and the second defaults to an
                        // empty string when absent.
                        WidgetAction.setCurrentSession(Integer.parseInt(sessionArgs[0]), sessionArgs.length > 1 ? sessionArgs[1] : "", true, 16711935);
                        return;
                    }

                    if (command.startsWith("setoutput ")) {
                        File file = new File(command.substring(10));
                        // An existing path gets "." plus the current time plus ".log" appended; if
                        // that name also exists, nothing changes and the old stream stays open.
                        if (file.exists()) {
                            file = new File(command.substring(10) + "." + Clock.currentTime(-2145908787) + ".log");
                            if (file.exists()) {
                                ObjectCache.appendTimestampedLog("file already exists!", (byte) 56);
                                return;
                            }
                        }

                        // The previous log stream is closed and cleared before the new one is
                        // opened, so if opening fails no output stream is left set.
                        if (InventorySlot.outputStream != null) {
                            InventorySlot.outputStream.close();
                            InventorySlot.outputStream = null;
                        }

                        try {
                            InventorySlot.outputStream = new FileOutputStream(file);
                        } catch (FileNotFoundException e) {
                            ObjectCache.appendTimestampedLog("Could not create " + file.getName(), (byte) 19);
                        } catch (SecurityException e) {
                            ObjectCache.appendTimestampedLog("Cannot write to " + file.getName(), (byte) 22);
                        }

                        return;
                    }

                    if (command.equals("closeoutput")) {
                        if (null != InventorySlot.outputStream) {
                            InventorySlot.outputStream.close();
                        }

                        InventorySlot.outputStream = null;
                        return;
                    }

                    if (command.startsWith("runscript ")) {
                        File file = new File(command.substring(10));
                        if (!file.exists()) {
                            ObjectCache.appendTimestampedLog("No such file", (byte) 89);
                            return;
                        }

                        // A null read means the file could not be read, and the command stops
                        // there.
                        byte[] contents = ItemKind.readFileBytes(file, -773897018);
                        if (null == contents) {
                            ObjectCache.appendTimestampedLog("Failed to read file", (byte) 103);
                            return;
                        }

                        String text = CachedEntryStore.decodeString(contents, 1999228894);
                        // Carriage returns are removed before splitting on newlines, so CRLF and
                        // LF files both yield the same lines.
                        String stripped = ScriptFrame2.replaceAll(text, '\r', "", (byte) -36);
                        String[] lines = PacketHandler.splitString(stripped, '\n', -1542282105);
                        ArgumentOp.processArguments(lines, 56500416);
                    }

                    // Commands not handled locally are forwarded to the server while logged in
                    if (13 == 2116740773 * client.clientState || 2 == client.clientState * 2116740773) {
                        BufferedSender connection = Login.getConnection(689153605);
                        RecycledBuffer packet = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode96, connection.cipher, -614056044);
                        // The size byte covers the two flag bytes, the command text and one
                        // terminator byte; "heap" gives 4 + 3 = 7.
                        packet.buffer.writeByte2(command.length() + 3, -1459111069);
                        packet.buffer.writeByte2(fromScript ? 1 : 0, -1623505065);
                        packet.buffer.writeByte2(suppressEcho ? 1 : 0, -1429398385);
                        packet.buffer.writeCString(command, 484873803);
                        connection.accountSlot(packet, -845461203);
                    }
                } catch (Exception e) {
                    ObjectCache.appendTimestampedLog(ClientConfig2.errorMessage.translate(Constants.language, 1384764074), (byte) 66);
                    return;
                }
            }

            // Unhandled commands, and every command from an unprivileged user, end here. In states
            // 13 and 2 nothing more is logged; elsewhere the translated unknown-command text is
            // logged with the command appended.
            if (2116740773 * client.clientState == 13 || 2116740773 * client.clientState == 2) {
                return;
            }

            ObjectCache.appendTimestampedLog(ClientConfig2.unknownCommand.translate(Constants.language, 1467771453) + command, (byte) 80);
        } catch (RuntimeException e) {
            throw ErrorHandler.wrap(e, new StringBuilder().append("afr.r(").append(')').toString());
        }
    }
}
