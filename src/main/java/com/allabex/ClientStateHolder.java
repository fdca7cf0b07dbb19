/*
 * Drives the client's login sequence and the loading-screen progress display, all through static
 * state. updateLoginPhase is a small state machine ticked repeatedly: it opens the socket, sends
 * an RSA-wrapped block of fresh XTEA keys plus client details, then waits for a one-byte reply
 * that decides whether the connection switches to keyed ciphers. The send methods reuse those keys
 * to encrypt names, passwords and credentials, and act only when the game state equals 17. The
 * getters, setters and reset methods read and write status fields kept on other classes, returning
 * fixed defaults when a field is null.
 */
package com.allabex;

import java.io.IOException;
import java.security.SecureRandom;

public class ClientStateHolder {

    /**
     * Login state machine position: slotA means connect and send on the next updateLoginPhase
     * call, slotB means wait for the server's reply byte, and null means no login is in progress.
     */
    static ClientStateSlot clientStateSlot;
    /**
     * Four XTEA keys from the last handshake; updateLoginPhase stores them and every encrypting
     * send method passes them to encryptXteaRange, so those sends depend on a handshake having run
     * first.
     */
    static int[] xteaKeys;
    static final int retryLimit = 3;

    /**
     * Chooses the login timeout in updateLoginPhase: zero gives 250 ticks, any other value gives
     * 2000.
     */
    static int reconnectFlag;
    /**
     * Counts updateLoginPhase calls; once it passes the chosen timeout the client state is reset.
     */
    static int idleTicks;
    /**
     * Status read by getLoginStatusOrDefault; requestLogin, setLoginStatus, setLoginMessage and
     * the reset methods overwrite it.
     */
    static OperationType operationType;

    /**
     * Shared by all the handshake encoders so each login draws new, unpredictable key material.
     */
    static final SecureRandom keyRandom = new SecureRandom();

    /**
     * Builds an RSA-encrypted key block and appends it to the packet, returning the four plain
     * keys so the caller can encrypt later fields with XTEA using the same values the server
     * recovers.
     */
    static int[] encodeHandshakeA(PooledNode packet) {
        Buffer keyBuffer = new Buffer(518);
        int[] keys = new int[4];

        // nextDouble is in [0, 1), so each key lands in 0 to 99999998; for example 0.5 gives
        // 49999999.
        for (int i = 0; i < 4; i++)
            keys[i] = (int) (keyRandom.nextDouble() * 99999999.0);

        // The fixed leading byte and the order of the four keys set the layout the receiver
        // decodes; reordering these writes would make the keys come out wrong on the other side.
        keyBuffer.putByteRaw(10, -1196633598);
        keyBuffer.putInt(keys[0], 2126112150);
        keyBuffer.putInt(keys[1], 2117737673);
        keyBuffer.putInt(keys[2], 2101910688);
        keyBuffer.putInt(keys[3], 2137562138);

        // Ten further random ints and a random short fill out the block; they are never returned.
        for (int i = 0; i < 10; i++)
            keyBuffer.putInt((int) (keyRandom.nextDouble() * 99999999.0), 2134718918);

        keyBuffer.putShort((int) (keyRandom.nextDouble() * 99999999.0), -424185867);
        // RSA must run after every plain write, because it turns the whole written block into
        // ciphertext and resets what position reports.
        keyBuffer.encryptRsa(RsaKeys.modulus, RsaKeys.exponent, 1107723477);
        // Only the bytes up to the encrypted block's position are copied, so the packet gets the
        // ciphertext and none of the unused space of the 518-byte buffer.
        packet.buffer.putBytes(keyBuffer.buffer, 0, keyBuffer.position * 512274307, 549791728);
        return keys;
    }

    /**
     * Queues the opcode-103 request only in game state 17, marks the status as typeTwo and clears
     * any shown message text.
     */
    public static void requestLogin() {
        if (client.gameState * 2116740773 != 17) return;

        PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode103, client.connection.randomPublic);
        client.connection.queueRequest(packet, 675168375);
        operationType = OperationType.typeTwo;
        // Clearing the text here keeps getLoginMessage from showing a reply to an earlier request.
        UrlEncoder.defaultText = null;
    }

    /**
     * In game state 19 (the state updateLoadingScreen enters when loading finishes) it drops to
     * state 16 when neither check passes; otherwise it does nothing.
     */
    public static void checkLoginReady() {
        if (2116740773 * client.gameState != 19) return;

        // Both calls must return false for the switch; if either one is true the client stays in
        // state 19.
        if (!LoginChecks.isNotInGameState((byte) 37) && !ServerChecks.isDisplayReady((byte) -49)) {
            ClientScreenManager.setClientState(16, -95286398);
            return;
        }
    }

    static void setLoginMode(ClanState clanState) {
        ClanTextCodec.clanState = clanState;
    }

    /**
     * Arms a new login: slotA makes the next updateLoginPhase call open the connection, and every
     * status field returns to its starting value with the message cleared.
     */
    static void resetLoginState() {
        clientStateSlot = ClientStateSlot.slotA;
        PackedColourEffect.screenMode = ScreenMode.screenModeLogin;
        ClanTextCodec.clanState = ClanState.clanStateDefault;
        PlayerStateType.playerState = PlayerStateType.STATE_MINUS2;
        operationType = OperationType.typeMinusTwo;
        AbstractMapCache.connectionState = ConnectionState3.stateMinusThree;
        UrlEncoder.defaultText = null;
    }

    /**
     * Sends a name as an opcode-19 packet whose body is XTEA-encrypted with the handshake keys,
     * then marks the player state as STATE_MINUS3.
     */
    public static void sendNameRequestA(String name) {
        if (17 != client.gameState * 2116740773) return;

        PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode19, client.connection.randomPublic);
        // A zero short is written first and putShortAtEndC later fills in the body length.
        packet.buffer.putShort(0, -932110093);
        // start is taken after the zero short, so the encrypted range and the length both cover
        // only the name.
        int start = 512274307 * packet.buffer.position;
        packet.buffer.putString(name, 1439763843);
        packet.buffer.position -= 1966906835;
        // Encryption runs from start up to the adjusted position, so any change to the body must
        // come before this call.
        packet.buffer.encryptXteaRange(xteaKeys, start, packet.buffer.position * 512274307, (short) -12215);
        // The length is measured after encryption, from start to the current position.
        packet.buffer.putShortAtEndC(packet.buffer.position * 512274307 - start, (byte) -65);
        client.connection.queueRequest(packet, -996426867);
        PlayerStateType.playerState = PlayerStateType.STATE_MINUS3;
    }

    /**
     * Same packet as sendNameRequestA; only the pass-through numbers differ.
     */
    public static void sendNameRequestB(String name) {
        if (17 != client.gameState * 2116740773) return;

        PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode19, client.connection.randomPublic);
        packet.buffer.putShort(0, 1937162894);
        int start = 512274307 * packet.buffer.position;
        packet.buffer.putString(name, 636686897);
        packet.buffer.position -= 1966906835;
        packet.buffer.encryptXteaRange(xteaKeys, start, packet.buffer.position * 512274307, (short) -19671);
        packet.buffer.putShortAtEndC(packet.buffer.position * 512274307 - start, (byte) 36);
        client.connection.queueRequest(packet, -2059895105);
        PlayerStateType.playerState = PlayerStateType.STATE_MINUS3;
    }

    /**
     * Same packet as sendNameRequestA; only the pass-through numbers differ.
     */
    public static void sendNameRequestC(String name) {
        if (17 != client.gameState * 2116740773) return;

        PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode19, client.connection.randomPublic);
        packet.buffer.putShort(0, 1896136335);
        int start = 512274307 * packet.buffer.position;
        packet.buffer.putString(name, 1409783864);
        packet.buffer.position -= 1966906835;
        packet.buffer.encryptXteaRange(xteaKeys, start, packet.buffer.position * 512274307, (short) -22253);
        packet.buffer.putShortAtEndC(packet.buffer.position * 512274307 - start, (byte) 28);
        client.connection.queueRequest(packet, -496516198);
        PlayerStateType.playerState = PlayerStateType.STATE_MINUS3;
    }

    /**
     * Sends a password as an opcode-53 packet with an XTEA-encrypted body and sets the connection
     * state to stateAlt; unlike the name requests, the length field is one byte.
     */
    public static void sendPasswordRequestA(String password) {
        if (2116740773 * client.gameState != 17) return;

        PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode53, client.connection.randomPublic);
        // A one-byte placeholder that putByteAt later overwrites with the body length measured
        // from start.
        packet.buffer.putByteRaw(0, -1906933215);
        int start = packet.buffer.position * 512274307;
        packet.buffer.putString(password, 202639627);
        packet.buffer.position -= 1966906835;
        packet.buffer.encryptXteaRange(xteaKeys, start, 512274307 * packet.buffer.position, (short) -27744);
        packet.buffer.putByteAt(packet.buffer.position * 512274307 - start, 1107563018);
        client.connection.queueRequest(packet, -1632411080);
        AbstractMapCache.connectionState = ConnectionState3.stateAlt;
    }

    /**
     * Throwing here stops the class from being instantiated, so it is used only through its static
     * members.
     */
    ClientStateHolder() throws Throwable {
        throw new Error();
    }

    /**
     * Same packet as sendPasswordRequestA; only the pass-through numbers differ.
     */
    public static void sendPasswordRequestB(String password) {
        if (2116740773 * client.gameState != 17) return;

        PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode53, client.connection.randomPublic);
        packet.buffer.putByteRaw(0, -1979467097);
        int start = packet.buffer.position * 512274307;
        packet.buffer.putString(password, 1233152634);
        packet.buffer.position -= 1966906835;
        packet.buffer.encryptXteaRange(xteaKeys, start, 512274307 * packet.buffer.position, (short) -26898);
        packet.buffer.putByteAt(packet.buffer.position * 512274307 - start, 121987077);
        client.connection.queueRequest(packet, -1389527109);
        AbstractMapCache.connectionState = ConnectionState3.stateAlt;
    }

    /**
     * Sends username, password, mode, remember flag and extra text as one XTEA-encrypted
     * opcode-115 packet; order matters because the receiver reads the fields in this sequence.
     */
    public static void sendAuthRequestA(String username, String password, int mode, boolean remember, String extra) {
        if (17 != 2116740773 * client.gameState) return;

        PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode115, client.connection.randomPublic);
        packet.buffer.putShort(0, -2021546395);
        int start = packet.buffer.position * 512274307;
        packet.buffer.putString(username, 942297972);
        packet.buffer.putString(password, 245226419);
        packet.buffer.putByteRaw(mode, -1783003367);
        // The boolean goes out as one byte, 1 for true and 0 for false.
        packet.buffer.putByteRaw(remember ? 1 : 0, -1894191326);
        packet.buffer.putString(extra, 690336268);
        packet.buffer.position -= 1966906835;
        packet.buffer.encryptXteaRange(xteaKeys, start, packet.buffer.position * 512274307, (short) -17428);
        packet.buffer.putShortAtEndC(512274307 * packet.buffer.position - start, (byte) 78);
        client.connection.queueRequest(packet, -811205223);
        // Modes below 13 also set needsReconnect and refresh the visitor cookie; for example mode
        // 12 triggers both, mode 13 neither.
        if (mode < 13) {
            client.needsReconnect = true;
            UiRefresher.setVisitorCookie(-1105221654);
        }
        // The clan state becomes clanStateFallback whatever the mode, once the packet is queued.
        ClanTextCodec.clanState = ClanState.clanStateFallback;
    }

    /**
     * Returns the text set by setLoginMessage, or null after any call that clears it.
     */
    public static String getLoginMessage() {
        return UrlEncoder.defaultText;
    }

    /**
     * Same packet and side effects as sendAuthRequestA; only the pass-through numbers differ.
     */
    public static void sendAuthRequestB(String username, String password, int mode, boolean remember, String extra) {
        if (17 != 2116740773 * client.gameState) return;

        PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode115, client.connection.randomPublic);
        packet.buffer.putShort(0, 1163867778);
        int start = packet.buffer.position * 512274307;
        packet.buffer.putString(username, 868924381);
        packet.buffer.putString(password, 1520327980);
        packet.buffer.putByteRaw(mode, -1225075684);
        packet.buffer.putByteRaw(remember ? 1 : 0, -2100746414);
        packet.buffer.putString(extra, 194650334);
        packet.buffer.position -= 1966906835;
        packet.buffer.encryptXteaRange(xteaKeys, start, packet.buffer.position * 512274307, (short) -7316);
        packet.buffer.putShortAtEndC(512274307 * packet.buffer.position - start, (byte) -28);
        client.connection.queueRequest(packet, -1735427884);
        if (mode < 13) {
            client.needsReconnect = true;
            UiRefresher.setVisitorCookie(-1420573544);
        }
        ClanTextCodec.clanState = ClanState.clanStateFallback;
    }

    /**
     * Sends a single unencrypted byte under opcode 59, with no length field and no state change.
     */
    public static void sendLoginCode(int code) {
        if (2116740773 * client.gameState != 17) return;

        PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode59, client.connection.randomPublic);
        packet.buffer.putByteRaw(code, -1153918848);
        client.connection.queueRequest(packet, -1125027714);
    }

    /**
     * Returns the mode set from the server's reply byte in updateLoginPhase, or screenModeDefault
     * while none is set.
     */
    public static ScreenMode getLoginPhaseOrDefault() {
        if (PackedColourEffect.screenMode == null) return ScreenMode.screenModeDefault;
        return PackedColourEffect.screenMode;
    }

    static void setAccountState(ConnectionState3 accountState) {
        AbstractMapCache.connectionState = accountState;
    }

    /**
     * Sets a status and clears the message text, whereas setLoginMessage sets text alongside
     * typeThree.
     */
    static void setLoginStatus(OperationType operationType) {
        ClientStateHolder.operationType = operationType;
        UrlEncoder.defaultText = null;
    }

    /**
     * Null maps to clanStateDefault; getLoginModeFallback and getLoginModeFallbackB return the
     * same.
     */
    public static ClanState getLoginModeOrDefault() {
        if (null == ClanTextCodec.clanState) return ClanState.clanStateDefault;
        return ClanTextCodec.clanState;
    }

    public static ClanState getLoginModeFallback() {
        if (null == ClanTextCodec.clanState) return ClanState.clanStateDefault;
        return ClanTextCodec.clanState;
    }

    /**
     * Null maps to stateMinusThree, the same value the reset methods store.
     */
    public static ConnectionState3 getAccountStateOrDefault() {
        if (null == AbstractMapCache.connectionState) return ConnectionState3.stateMinusThree;
        return AbstractMapCache.connectionState;
    }

    /**
     * Null maps to typeMinusTwo, matching the reset value.
     */
    public static OperationType getLoginStatusOrDefault() {
        if (null == operationType) return OperationType.typeMinusTwo;
        return operationType;
    }

    public static String getLoginMessageText() {
        return UrlEncoder.defaultText;
    }

    public static ScreenMode getLoginPhaseOrDefaultB() {
        if (PackedColourEffect.screenMode == null) return ScreenMode.screenModeDefault;
        return PackedColourEffect.screenMode;
    }

    static void setLoginModeB(ClanState clanState) {
        ClanTextCodec.clanState = clanState;
    }

    /**
     * Same block layout and key range as encodeHandshakeA; only the pass-through numbers differ.
     */
    static int[] encodeHandshakeB(PooledNode packet) {
        Buffer keyBuffer = new Buffer(518);
        int[] keys = new int[4];

        for (int i = 0; i < 4; i++)
            keys[i] = (int) (keyRandom.nextDouble() * 99999999.0);

        keyBuffer.putByteRaw(10, -1296880495);
        keyBuffer.putInt(keys[0], 2123586984);
        keyBuffer.putInt(keys[1], 2070673914);
        keyBuffer.putInt(keys[2], 2091362531);
        keyBuffer.putInt(keys[3], 2146286433);

        for (int i = 0; i < 10; i++)
            keyBuffer.putInt((int) (keyRandom.nextDouble() * 99999999.0), 2072709822);

        keyBuffer.putShort((int) (keyRandom.nextDouble() * 99999999.0), -1694338877);
        keyBuffer.encryptRsa(RsaKeys.modulus, RsaKeys.exponent, 1107723477);
        packet.buffer.putBytes(keyBuffer.buffer, 0, keyBuffer.position * 512274307, 1731801170);
        return keys;
    }

    static void setClientState(PlayerStateType playerState) {
        PlayerStateType.playerState = playerState;
    }

    static void setAccountStateB(ConnectionState3 accountState) {
        AbstractMapCache.connectionState = accountState;
    }

    public static ClanState getLoginModeFallbackB() {
        if (null == ClanTextCodec.clanState) return ClanState.clanStateDefault;
        return ClanTextCodec.clanState;
    }

    static void setAccountStateC(ConnectionState3 accountState) {
        AbstractMapCache.connectionState = accountState;
    }

    /**
     * Same packet and side effects as sendAuthRequestA; only the pass-through numbers differ.
     */
    public static void sendAuthRequestC(String username, String password, int mode, boolean remember, String extra) {
        if (17 != 2116740773 * client.gameState) return;

        PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode115, client.connection.randomPublic);
        packet.buffer.putShort(0, -2070073219);
        int start = packet.buffer.position * 512274307;
        packet.buffer.putString(username, 1699175439);
        packet.buffer.putString(password, 1316221512);
        packet.buffer.putByteRaw(mode, -1019338542);
        packet.buffer.putByteRaw(remember ? 1 : 0, -1060563150);
        packet.buffer.putString(extra, 1808992800);
        packet.buffer.position -= 1966906835;
        packet.buffer.encryptXteaRange(xteaKeys, start, packet.buffer.position * 512274307, (short) -16425);
        packet.buffer.putShortAtEndC(512274307 * packet.buffer.position - start, (byte) 30);
        client.connection.queueRequest(packet, 365899508);
        if (mode < 13) {
            client.needsReconnect = true;
            UiRefresher.setVisitorCookie(-1696200213);
        }
        ClanTextCodec.clanState = ClanState.clanStateFallback;
    }

    /**
     * Stores a message for getLoginMessage and marks the status typeThree in one step, so the text
     * and status stay in step.
     */
    static void setLoginMessage(String message) {
        operationType = OperationType.typeThree;
        UrlEncoder.defaultText = message;
    }

    /**
     * Same check as checkLoginReady: in state 19 it drops to state 16 when both checks return
     * false.
     */
    public static void checkLoginTimeout() {
        if (2116740773 * client.gameState != 19) return;

        if (!LoginChecks.isNotInGameState((byte) -14) && !ServerChecks.isDisplayReady((byte) -90)) {
            ClientScreenManager.setClientState(16, -978764323);
            return;
        }
    }

    /**
     * Advances the login one step per call; it does nothing while clientStateSlot is null. Slot A
     * connects and sends the login packet, then sets slot B, and since the slot B branch is a
     * separate if, it is tried in the same call. Slot B returns early until a reply byte is
     * readable, then ends the attempt by clearing the slot.
     */
    static void updateLoginPhase() {
        if (clientStateSlot == null) return;

        try {
            int timeout;
            // Example: with reconnectFlag zero the limit is 250 ticks; any other value allows
            // 2000.
            if (0 == reconnectFlag * -1304067211) timeout = 250;
            else timeout = 2000;

            // The counter grows on every call, including calls that only wait for the reply.
            idleTicks += 1016249793;
            if (idleTicks * -411676095 > timeout) AdaptiveLevelSetting.resetClientState(-1088232825);

            // Runs once per attempt: it opens the socket, queues the login packet, flushes it and
            // moves to slot B.
            if (ClientStateSlot.slotA == clientStateSlot) {
                client.connection.connectWithUrl(EntryNode.openConnection(ConsoleOutput.endpoint.openSocket(-2125066283), 40000, (byte) -111), ConsoleOutput.endpoint.host, 1276336770);
                // Pending requests are dropped so nothing queued before the new connection goes
                // out ahead of the login packet.
                client.connection.clearPendingRequests(65280);

                PooledNode packet = LoadingScreen.createPacketBuffer(-552088073);
                packet.buffer.putByteRaw(KeyedKind.kind28.id * 995695803, -2097872254);
                packet.buffer.putShort(0, -475238911);
                // start is taken after the kind byte and the zero short, so the length written
                // later counts everything from the next short to the end.
                int start = packet.buffer.position * 512274307;
                packet.buffer.putShort(895, 266107913);
                packet.buffer.putShort(1, 477922686);

                // The returned keys are kept in xteaKeys; they encrypt the rest of this packet and
                // every later send here.
                xteaKeys = EntityParams.buildLoginHandshake(packet, -441977354);
                // Encryption begins after the key block, so the header shorts and the key block
                // stay outside the XTEA range.
                int keyStart = packet.buffer.position * 512274307;
                packet.buffer.putString(client.clientId, 125844772);
                packet.buffer.putShort(client.sessionId * -318514223, -391166302);
                packet.buffer.putInt(client.screenHeight * 134163287, 2114587142);
                packet.buffer.putInt(1413071943 * client.windowMode, 2084322762);
                packet.buffer.putString(SliderRenderer.pendingText, 1386483319);
                packet.buffer.putByteRaw(SoftwareFontRenderer.language.getId(), -1615036131);
                packet.buffer.putByteRaw(-1309409187 * client.release.id, -1080424630);
                CipherUtils.loadPlatformSeed(packet.buffer, 1386404244);

                String sessionToken = client.sessionToken;
                // A flag byte, 0 or 1, says whether a token string follows; with a null token only
                // the 0 is written.
                packet.buffer.putByteRaw(null == sessionToken ? 0 : 1, -1855554484);
                if (null != sessionToken) packet.buffer.putString(sessionToken, 1380573509);
                ExtraDataHolder.extraData.write(packet.buffer, -177921259);
                packet.buffer.position -= 1966906835;
                // Encrypts the client details from keyStart to the current position, with these
                // keys.
                packet.buffer.encryptXteaRange(xteaKeys, keyStart, packet.buffer.position * 512274307, (short) -23247);
                // This length spans from start, so it covers the key block and the encrypted part
                // together.
                packet.buffer.putShortAtEndC(512274307 * packet.buffer.position - start, (byte) -104);
                client.connection.queueRequest(packet, 1076608043);
                // Pushes the queued packet out now instead of waiting for a later write.
                client.connection.writePending(-839311657);
                clientStateSlot = ClientStateSlot.slotB;
            }

            // Waits for exactly one byte from the server; this branch alone decides whether the
            // attempt succeeds.
            if (clientStateSlot == ClientStateSlot.slotB) {
                // A missing connection ends the attempt through resetClientState.
                if (client.connection.getConnection(2078482529) == null) {
                    AdaptiveLevelSetting.resetClientState(566373557);
                    return;
                }

                // Returning leaves slot B set, so the next call tries again until the byte arrives
                // or the idle timeout fires.
                if (!client.connection.getConnection(2078482529).isReady(1, (byte) -107)) return;

                client.connection.getConnection(2078482529).readBytes(client.connection.readBuffer.buffer, 0, 1, 288474572);
                // The byte is masked to 0..255 before lookup, so a raw value of -1 is treated as
                // id 255 and not as a negative id.
                PackedColourEffect.screenMode = (ScreenMode) ClanUtils.findById(AudioDriver.allTypes((byte) 0), client.connection.readBuffer.buffer[0] & 0xff, (byte) -58);

                // Only screenModeGame keeps the connection; any other reply disconnects.
                if (PackedColourEffect.screenMode == ScreenMode.screenModeGame) {
                    // Outbound packets use a generator seeded with the handshake keys themselves.
                    client.connection.randomPublic = new WordRandom(xteaKeys);

                    // inbound cipher is seeded with the outbound keys offset by 50
                    int[] inboundKeys = new int[4];
                    for (int k = 0; k < 4; k++) inboundKeys[k] = xteaKeys[k] + 50;

                    // The read buffer decrypts with the offset keys, so inbound and outbound
                    // streams never share a keystream.
                    client.connection.randomPrivate = new WordRandom(inboundKeys);
                    new WordRandom(inboundKeys);
                    client.connection.readBuffer.setCipher(client.connection.randomPrivate, (byte) 1);

                    // Passes 17, the value every send method here compares the game state against.
                    ClientScreenManager.setClientState(17, -286049152);
                    // The queue, read position, remembered packet types and idle count are cleared
                    // so the new session starts with no leftover data.
                    client.connection.clearPendingRequests(65280);
                    client.connection.readBuffer.position = 0;
                    client.connection.prevType = null;
                    client.connection.prevPrevType = null;
                    client.connection.oldestType = null;
                    client.connection.idleTicks = 0;
                    RootSolver.stateSetter.cache.clear(1644408384);
                    PairTable.releaseCaches(-2116561075);
                } else client.connection.disconnectQuietly((byte) 85);

                // Success and failure both end here: the slot becomes null, so later calls return
                // at once until a reset arms slotA again.
                client.connection.type = null;
                clientStateSlot = null;
            }
        } catch (IOException e) {
            // Any I/O failure during connect, write or read sends the client through the same
            // reset as a timeout.
            AdaptiveLevelSetting.resetClientState(293955163);
        }
    }

    /**
     * Same block layout and key range as encodeHandshakeA; only the pass-through numbers differ.
     */
    static int[] encodeHandshakeC(PooledNode packet) {
        Buffer keyBuffer = new Buffer(518);
        int[] keys = new int[4];

        for (int i = 0; i < 4; i++)
            keys[i] = (int) (keyRandom.nextDouble() * 99999999.0);

        keyBuffer.putByteRaw(10, -1147456759);
        keyBuffer.putInt(keys[0], 2058115091);
        keyBuffer.putInt(keys[1], 2056649820);
        keyBuffer.putInt(keys[2], 2110452407);
        keyBuffer.putInt(keys[3], 2073888256);

        for (int i = 0; i < 10; i++)
            keyBuffer.putInt((int) (keyRandom.nextDouble() * 99999999.0), 2081296726);

        keyBuffer.putShort((int) (keyRandom.nextDouble() * 99999999.0), -1891931119);
        keyBuffer.encryptRsa(RsaKeys.modulus, RsaKeys.exponent, 1107723477);
        packet.buffer.putBytes(keyBuffer.buffer, 0, keyBuffer.position * 512274307, 232199196);
        return keys;
    }

    /**
     * Same block layout and key range as encodeHandshakeA; only the pass-through numbers differ.
     */
    static int[] encodeHandshakeD(PooledNode packet) {
        Buffer keyBuffer = new Buffer(518);
        int[] keys = new int[4];

        for (int i = 0; i < 4; i++)
            keys[i] = (int) (keyRandom.nextDouble() * 99999999.0);

        keyBuffer.putByteRaw(10, -1018581044);
        keyBuffer.putInt(keys[0], 2106659216);
        keyBuffer.putInt(keys[1], 2107220574);
        keyBuffer.putInt(keys[2], 2088471045);
        keyBuffer.putInt(keys[3], 2109471740);

        for (int i = 0; i < 10; i++)
            keyBuffer.putInt((int) (keyRandom.nextDouble() * 99999999.0), 2090111794);

        keyBuffer.putShort((int) (keyRandom.nextDouble() * 99999999.0), -51374343);
        keyBuffer.encryptRsa(RsaKeys.modulus, RsaKeys.exponent, 1107723477);
        packet.buffer.putBytes(keyBuffer.buffer, 0, keyBuffer.position * 512274307, -1305639712);
        return keys;
    }

    /**
     * Same assignments as resetLoginState, arming slotA for the next updateLoginPhase call.
     */
    static void resetLoginStateB() {
        clientStateSlot = ClientStateSlot.slotA;
        PackedColourEffect.screenMode = ScreenMode.screenModeLogin;
        ClanTextCodec.clanState = ClanState.clanStateDefault;
        PlayerStateType.playerState = PlayerStateType.STATE_MINUS2;
        operationType = OperationType.typeMinusTwo;
        AbstractMapCache.connectionState = ConnectionState3.stateMinusThree;
        UrlEncoder.defaultText = null;
    }

    /**
     * Same block layout and key range as encodeHandshakeA; only the pass-through numbers differ.
     */
    static int[] encodeHandshakeE(PooledNode packet) {
        Buffer keyBuffer = new Buffer(518);
        int[] keys = new int[4];

        for (int i = 0; i < 4; i++)
            keys[i] = (int) (keyRandom.nextDouble() * 99999999.0);

        keyBuffer.putByteRaw(10, -1122494826);
        keyBuffer.putInt(keys[0], 2110817519);
        keyBuffer.putInt(keys[1], 2053985792);
        keyBuffer.putInt(keys[2], 2129262265);
        keyBuffer.putInt(keys[3], 2049337428);

        for (int i = 0; i < 10; i++)
            keyBuffer.putInt((int) (keyRandom.nextDouble() * 99999999.0), 2049517520);

        keyBuffer.putShort((int) (keyRandom.nextDouble() * 99999999.0), -906867319);
        keyBuffer.encryptRsa(RsaKeys.modulus, RsaKeys.exponent, 1107723477);
        packet.buffer.putBytes(keyBuffer.buffer, 0, keyBuffer.position * 512274307, 463956024);
        return keys;
    }

    /**
     * Pushes 1 when the instance count reads as 1 and 0 otherwise, writing it into the new top
     * slot of the int stack.
     */
    static final void execIsMember(ScriptState state, int arg) {
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = DynamicWallDecor.instanceCount * -2137120201 == 1 ? 1 : 0;
    }

    /**
     * The same constant is subtracted then added, so the stack size ends unchanged and the top
     * slot is overwritten with 0.
     */
    static final void execPushZero(ScriptState state, byte arg) {
        state.intStackSize -= 1573196861;
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
    }

    /**
     * Runs one loading step per call and updates the status text and percentage; reaching TRENCH
     * moves the client to state 19. It then advances the track fader through the loaded buffers in
     * order.
     */
    public static void updateLoadingScreen(short arg) {
        // On the first call the mode list is filled, the first mode becomes current and the step
        // start time is recorded.
        if (null == GameLoader.modes) {
            GameLoader.modes = TileType.values();
            LoadingStateHolder.currentState = GameLoader.modes[0];
            CacheListIterator.cursorId = SyncedClock.currentTimeMillisSyncedAlt(-2127022231) * -4895910251732211371L;
        }

        // The request thread is started only while no fader exists; after TRENCH clears the fader,
        // a later call would start it again.
        if (null == GameLoader.trackFader) WidgetScriptHandler.startRequestThread(845991667);

        // previousMode is kept because runLoadingStep may move the current mode, and the branches
        // below compare against it.
        TileType previousMode = LoadingStateHolder.currentState;
        int flags = DelayedSender.runLoadingStep(1369619637);
        // Unchanged mode: the step is still running, so the text comes from the current mode's
        // fromTable.
        if (LoadingStateHolder.currentState == previousMode) {
            ScriptOpHandlers.cachedString = LoadingStateHolder.currentState.fromTable.format(SoftwareFontRenderer.language, 1701221912);
            LoadingScreen.placeholderText = ScriptOpHandlers.cachedString;

            // The counter is the scaled start plus flags times the scaled span over 100; for
            // example start 20, end 60 and flags 50 give 20 + 50*40/100 = 40 before it is scaled
            // for storage.
            if (LoadingStateHolder.currentState.cornered)
                MoveState.counter = -1495518399 * (LoadingStateHolder.currentState.startValue * -232084265 + flags * (1010818829 * LoadingStateHolder.currentState.endValue - LoadingStateHolder.currentState.startValue * -232084265) / 100);

            // The percentage is appended only for blended modes, for example "text - 40%".
            if (LoadingStateHolder.currentState.blended)
                LoadingScreen.placeholderText = LoadingScreen.placeholderText + " - " + -1223533375 * MoveState.counter + "%";
        } else if (LoadingStateHolder.currentState == TileType.TRENCH) {
            // Loading is done: the fader is dropped, so the buffer loop below is skipped on this
            // call.
            GameLoader.trackFader = null;
            ClientScreenManager.setClientState(19, -567639393);

            // A deferred request is replayed once with the saved username and title, and the flag
            // is cleared so it is not sent again.
            if (GameLoader.pendingReset) {
                GameLoader.pendingReset = false;
                LoginScriptUtils.storeRequestArgs(SceneHelper.username, GameLoader.savedTitle, "", false, (byte) -82);
            }
        } else {
            // The mode just changed, so the text is the finished mode's toTable and the counter
            // jumps to that mode's end value.
            ScriptOpHandlers.cachedString = previousMode.toTable.format(SoftwareFontRenderer.language, 1848166950);
            LoadingScreen.placeholderText = ScriptOpHandlers.cachedString;

            if (LoadingStateHolder.currentState.blended)
                LoadingScreen.placeholderText = LoadingScreen.placeholderText + " - " + 1010818829 * previousMode.endValue + "%";

            MoveState.counter = previousMode.endValue * 584268109;

            // The step start time is reset when either mode is cornered, so the next interpolation
            // measures from this change.
            if (LoadingStateHolder.currentState.cornered || previousMode.cornered)
                CacheListIterator.cursorId = SyncedClock.currentTimeMillisSyncedAlt(-2075643327) * -4895910251732211371L;
        }

        if (null != GameLoader.trackFader) {
            GameLoader.trackFader.configure(8874084147489524733L * CacheListIterator.cursorId, ScriptOpHandlers.cachedString, LoadingScreen.placeholderText, MoveState.counter * -1223533375, LoadingStateHolder.currentState, -1026349843);
            if (null != TimeoutInputStream.buffers) {
                // Scanning starts just past the current buffer; only the one directly after it can
                // be loaded, so buffers advance one at a time.
                for (int i = 1475244947 * GameLoader.currentIndex + 1; i < TimeoutInputStream.buffers.length; i++) {
                    if (TimeoutInputStream.buffers[i].getProgress((byte) -89) >= 100) {
                        // A finished buffer is loaded only if it is next in line, the game state
                        // is not 9 and the fader has settled; otherwise it waits for a later call.
                        if (GameLoader.currentIndex * 1475244947 == i - 1 && 2116740773 * client.gameState != 9 && GameLoader.trackFader.isFaderSettled(1287225527)) {
                            try {
                                TimeoutInputStream.buffers[i].load(1629937547);
                            } catch (Exception e) {
                                // A load failure discards the whole buffer list, so later calls
                                // skip this loop entirely.
                                TimeoutInputStream.buffers = null;
                                return;
                            }
                            GameLoader.trackFader.setFader(TimeoutInputStream.buffers[i], 849236426);
                            GameLoader.currentIndex += 883925659;
                            // On reaching the last buffer of a list longer than one, the index
                            // wraps to 0 if widgetFlags has a key, else to -1 so scanning restarts
                            // from the first buffer.
                            if (GameLoader.currentIndex * 1475244947 >= TimeoutInputStream.buffers.length - 1 && TimeoutInputStream.buffers.length > 1)
                                GameLoader.currentIndex = (GameLoader.widgetFlags.hasKey((byte) -23) ? 0 : -1) * 883925659;
                        }
                    }
                }
            }
        }
    }
}
