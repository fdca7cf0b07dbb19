/*
 * Runs the client's login handshake as a state machine over shared static fields, and also holds
 * the helpers that store credentials, build seed and login packets, and push values onto a script
 * stack. A begin* method picks the stream and the world type, which is ClientException.errorCount
 * * -216697747. A start* method then puts loginState at its start value, and runLoginStateMachine
 * or runLoginStateMachineB is called again and again. Each call runs as many steps as the buffered
 * bytes allow, storing what it decodes in static fields. Finishing steps report a code through
 * SessionManager.setModeIntField. Most numeric fields are kept scaled and only make sense
 * multiplied by their fixed constant.
 */
package com.allabex;

import java.io.IOException;
import java.net.URL;
import java.security.SecureRandom;

public class PendingRequest {
    /**
     * Filled only in the token step, from a four-byte value read with getIntReversed and stored
     * scaled, just before that step ends the login with mode code 53.
     */
    public static int serverRevision;

    /**
     * Second long of the 16-byte block decrypted in the checksum step. buildLoginPacket writes it
     * back out, and resetSessionFields returns it to 0.
     */
    static long sessionKey = 0L;
    // Stored scaled; loginState * 70420353 gives the state number.
    static int loginState = -1438868859;
    /**
     * Sent as a string in the login payload, and hashed by buildLoginPacket, when no account id is
     * stored. The setters that take it from a caller reject names longer than 320 characters.
     */
    public static String username = "";
    /**
     * Written as a string into the block that buildLoginPacket RSA-encrypts. clearLoginFieldsA and
     * clearLoginFieldsB empty it.
     */
    public static String password = "";
    /**
     * Only a code of exactly six characters selects one of the auth-code login types in
     * writeLoginTypeField. Null or any other length falls through to the table lookup.
     */
    static String authCode = "";
    /**
     * Chooses between the two auth-code login types when authCode has six characters. The
     * clearLoginFields methods put it back to true.
     */
    static boolean trusted = true;
    /**
     * Scaled tick counter for the current attempt. The state machine advances it by a fixed step
     * per call and compares its product with 875761021 against a limit of 500, 2000 or 6000. Every
     * retry sets it back to 0.
     */
    static int retryDelayCounter = 0;
    /**
     * Scaled attempt counter. Its product with 56130661 starts at 0 and is compared with
     * MAX_RETRIES - 1 to choose between retrying and giving up.
     */
    static int retryCount = 0;
    /**
     * Stored scaled: the product with -1532020937 is the world. A product of -1 sends
     * canStartLogin* and buildLoginPacket down the credential path instead of the world path.
     * startLoginSession writes this initial value back for non-guest logins.
     */
    static int worldId = 859689337;
    static boolean pendingFlag;
    /**
     * Lets startLoginSession accept empty credentials. Together with a set world, it also lets
     * reply code 35 switch on altBuild and reconnect.
     */
    static boolean guestLogin = false;
    /**
     * Four XTEA key words built by the buildSeedPacket methods. They decrypt the server's response
     * and checksum blocks and encrypt the login payload. In the send-login step they become the
     * stream ciphers and the field is set to null.
     */
    static int[] seedKeys;
    /**
     * Shared SecureRandom for the two random seed words and for the filler values written into the
     * handshake block.
     */
    private static final SecureRandom keyRandom = new SecureRandom();
    /**
     * Long from the handshake reply, stored scaled. Its product with 3743708464768862119 supplies
     * the high and low 32 bits of the last two seed words.
     */
    static long seedTime;
    /**
     * Set by the begin* methods together with ClientException.errorCount: streamA goes with
     * one target value and streamB with the other. The field starts null, so code that disconnects
     * or reads through it before a begin* call fails.
     */
    static StreamLoader streamLoader;
    /**
     * One-shot switch: a reply code of 2 while it is set clears it and restarts from the start
     * state instead of continuing.
     */
    static boolean retryFlag;
    /**
     * Chooses the shorter login payload without the RSA block and account identity, and a
     * different state after the handshake. It also raises the timeout to 6000 from state 63 on.
     * startLoginSession sets it, and so does the code-35 fallback.
     */
    static boolean altBuild;
    /**
     * Stored scaled: the product with -4642286228803670689 is the account id. -1 there means none,
     * and then the payload and buildLoginPacket use the username instead. The checksum step
     * replaces it with the id the server sends.
     */
    static long accountId = 4732659698363044193L;
    /**
     * Scaled reply code kept for world type 274. When its product with -555406035 is 42, the retry
     * timer stops advancing.
     */
    public static int lastLoginReply = 1553640118;
    public static int pendingWorldId = -1505338434;
    public static int pingCounter = -2117266121;
    public static int loginFlags = -503061379;
    /**
     * Set from the single byte of the region step, scaled. startLoginSession clears it to 0 unless
     * the world type is 166.
     */
    public static int statusCode;
    /**
     * Filled only for stored code 45, from the two big-endian bytes after the status byte.
     * startLoginSession restores this initial value unless the world type is 166.
     */
    public static int extraStatus = -537855285;
    /**
     * Filled from the first byte of the version step for stored codes 29 and 45. startLoginSession
     * restores this initial value unless the world type is 166.
     */
    public static int statusDetail = -2060001923;
    /**
     * Scaled error code kept for world type 166. Products of 49 or 52 stop the retry timer, and 52
     * also suppresses the mode update for reply code 49.
     */
    public static int lastErrorCode = -1675150698;
    /**
     * Two-byte big-endian length from the length step, stored scaled. For the bytes 0x01 and 0x2C
     * the unscaled length is 300.
     */
    public static int pendingPayloadSize;

    /**
     * State numbers compared with loginState * 70420353. The machine tests its blocks in one fixed
     * order per call. A step that chooses a state whose block comes later therefore lets that
     * block run in the same call, as long as its bytes are there.
     */
    static final int STATE_IDLE = 100;
    static final int STATE_SEND_HANDSHAKE = 16;
    static final int STATE_READ_HANDSHAKE = 37;
    static final int STATE_BUILD_PACKET = 273;
    static final int STATE_READ_CHALLENGE = 41;
    static final int STATE_READ_RESPONSE = 54;
    static final int STATE_SEND_LOGIN = 86;
    static final int STATE_READ_REPLY = 94;
    static final int STATE_READ_FLAG = 63;
    static final int STATE_READ_STATUS = 132;
    static final int STATE_READ_CODE = 147;
    static final int STATE_READ_PLAYER_DATA = 152;
    static final int STATE_READ_CLASS = 184;
    static final int STATE_READ_SIGNAL = 166;
    static final int STATE_WRITE_SESSION = 167;
    static final int STATE_READ_SEQUENCE = 176;
    static final int STATE_READ_VERSION = 195;
    static final int STATE_READ_PING = 205;
    static final int STATE_READ_LENGTH = 218;
    static final int STATE_READ_MSG_LENGTH = 221;
    static final int STATE_READ_BLOB = 233;
    static final int STATE_READ_TOKEN = 241;
    static final int STATE_READ_SIZE = 251;
    static final int STATE_READ_PACKETS = 266;
    static final int STATE_READ_CHECKSUM = 70;
    static final int STATE_READ_REGION = 128;
    static final int STATE_UNUSED = 114;
    static final int STATE_DONE = 5;
    /**
     * Compared with ClientException.errorCount * -216697747. Most steps branch on whether that
     * product is 274, and several also test it against 166.
     */
    static final int WORLD_TYPE_LIVE = 274;
    /**
     * Retries happen only while the scaled retryCount is below MAX_RETRIES - 1. Counts 0, 1 and 2
     * retry, and count 3 gives up.
     */
    static final int MAX_RETRIES = 4;
    /**
     * Selects client.connection with its errorCount value, then hands LoginUtils.setLoginDetails
     * an empty username and password plus the stored account id. The first argument is true
     * exactly when no account id is stored.
     */
    static boolean beginSessionLoginPrimary() {
        ClientException.errorCount = -1979342978;
        streamLoader = client.connection;
        return LoginUtils.setLoginDetails(-1L == accountId * -4642286228803670689L, true, "", "", accountId * -4642286228803670689L);
    }

    /**
     * With a world set, the answer comes from StateApplier.isAllowed. With a world product of -1,
     * it tries the stored username and password through ScriptFlagHolder.tryLogin.
     */
    static boolean canStartLogin() {
        if (-1 != worldId * -1532020937) {
            return StateApplier.isAllowed(1803927559);
        }
        return ScriptFlagHolder.tryLogin(username, password, (short) -884);
    }

    /**
     * Replaces seedKeys with fresh words and writes them after a leading byte of 10: two random
     * words below 99999999, then the high and low halves of the scaled seedTime. That is 17 bytes
     * in a 518-byte buffer. A seedTime product of 0x0000000500000007 gives words 5 and 7.
     */
    static Buffer buildSeedPacket() {
        Buffer sub = new Buffer(518);
        seedKeys = new int[4];
        seedKeys[0] = keyRandom.nextInt(99999999);
        seedKeys[1] = keyRandom.nextInt(99999999);
        seedKeys[2] = (int)(seedTime * 3743708464768862119L >> 32);
        seedKeys[3] = (int)(seedTime * 3743708464768862119L);
        sub.putByteRaw(10, -2009750161);
        sub.putInt(seedKeys[0], 2119325374);
        sub.putInt(seedKeys[1], 2141345875);
        sub.putInt(seedKeys[2], 2072312462);
        sub.putInt(seedKeys[3], 2059585218);
        return sub;
    }

    /**
     * Makes the same decision as canStartLogin. Only the extra constants passed to the callees
     * differ.
     */
    static boolean canStartLoginAlt() {
        if (-1 != worldId * -1532020937) {
            return StateApplier.isAllowed(1137278768);
        }
        return ScriptFlagHolder.tryLogin(username, password, (short) -10154);
    }

    /**
     * With a world set it calls DefinitionCache3_Sub7.resetLoginSession. Otherwise it calls
     * Session.loginWithCredentials with the stored username and password.
     */
    static boolean canStartLoginThird() {
        if (-1 != worldId * -1532020937) {
            return DefinitionCache3_Sub7.resetLoginSession(-1354069006);
        }
        return Session.loginWithCredentials(username, password, 1937154770);
    }

    /**
     * Always throws, so the class is used only through its static members.
     */
    PendingRequest() throws Throwable {
        throw new Error();
    }

    /**
     * Returns the login state and both stored reply codes to their declared initial values,
     * without touching the connection.
     */
    public static final void resetLoginDefaults() {
        loginState = -1438868859;
        lastLoginReply = 1553640118;
        lastErrorCode = -1675150698;
    }

    /**
     * Restores accountId, sessionKey and worldId to their declared initial values. The next
     * buildLoginPacket then writes a session key of 0.
     */
    static final void resetSessionFields() {
        accountId = 4732659698363044193L;
        sessionKey = 0L;
        worldId = 859689337;
    }

    /**
     * Makes the same three assignments as resetSessionFields.
     */
    static final void resetSessionFieldsB() {
        accountId = 4732659698363044193L;
        sessionKey = 0L;
        worldId = 859689337;
    }

    /**
     * Selects client.streamB with the other errorCount value, then passes the stored account id as
     * beginSessionLoginPrimary does.
     */
    static boolean beginSessionLoginSecondary() {
        ClientException.errorCount = 1752311322;
        streamLoader = client.streamB;
        return LoginUtils.setLoginDetails(-4642286228803670689L * accountId == -1L, true, "", "", accountId * -4642286228803670689L);
    }

    // Advances the login handshake by one step; each state waits until its bytes have arrived.
    static final void runLoginStateMachine() {
        // Does nothing in STATE_DONE or STATE_IDLE. Any other value means a login is under way.
        if (STATE_DONE != loginState * 70420353 && loginState * 70420353 != STATE_IDLE) {
            try {
                int timeout;
                // Timeout limit: 500 on a first attempt before the reply stage, otherwise 2000.
                // For example, state 37 with retryCount 0 gets 500, and state 94 always gets 2000.
                if (56130661 * retryCount == 0 && 70420353 * loginState < STATE_READ_REPLY) {
                    timeout = 500;
                } else {
                    timeout = 2000;
                }
                // altBuild raises the limit to 6000 at the flag stage (63) or any higher state
                // number, whatever the retry count.
                if (altBuild && loginState * 70420353 >= STATE_READ_FLAG) {
                    timeout = 6000;
                }
                // The timer advances only in two cases: world type 274, a state other than 218 and
                // a stored reply other than 42; or world type 166 with a stored error other than
                // 49 and 52. With type 274, state 94 and reply 0 it advances; in state 218 it
                // holds.
                if ((WORLD_TYPE_LIVE != -216697747 * ClientException.errorCount || 218 == 70420353 * loginState || 42 == -555406035 * lastLoginReply) && (166 != ClientException.errorCount * -216697747 || (-1337918563 * lastErrorCode == 49) || (-1337918563 * lastErrorCode == 52))) {
                    ;
                } else {
                    retryDelayCounter += 714314709;
                }
                // On timeout the connection is dropped. At retry count 3 the login ends with mode
                // code -5. Otherwise the endpoint for the current world type is cycled and the
                // attempt restarts.
                if (retryDelayCounter * 875761021 > timeout) {
                    streamLoader.disconnectQuietly((byte) 17);
                    if (56130661 * retryCount >= MAX_RETRIES - 1) {
                        // Returning loginState to its initial stored value is what makes later
                        // calls skip the machine.
                        loginState = -1438868859;
                        SessionManager.setModeIntField(-5, 374609096);
                        PartRequirement.handleLoginState(2144293072);
                        return;
                    }
                    // World type 274 cycles EntryListManager.cachedEntry. Every other world type
                    // cycles ConsoleOutput.endpoint, the same split the connect step uses.
                    if (WORLD_TYPE_LIVE == ClientException.errorCount * -216697747) {
                        EntryListManager.cachedEntry.cycleStateAgain((byte) -12);
                    } else {
                        ConsoleOutput.endpoint.cycleStateAgain((byte) -55);
                    }
                    retryDelayCounter = 0;
                    retryCount += 1607980397;
                    // -1168406512 is the value startLoginSession writes, so a retry begins exactly
                    // like a fresh login but with a higher count.
                    loginState = -1168406512;
                }
                // Opens the socket for the current world type. It drops any requests still queued
                // from an earlier attempt, then sends a single byte carrying
                // ScriptOps.stateA.revision so the server's reply can be read next.
                if (STATE_SEND_HANDSHAKE == 70420353 * loginState) {
                    if (ClientException.errorCount * -216697747 == WORLD_TYPE_LIVE) {
                        streamLoader.connectWithUrl(EntryNode.openConnection(EntryListManager.cachedEntry.openSocket(-1985834206), 40000, (byte) -91), EntryListManager.cachedEntry.host, 1919114462);
                    } else {
                        streamLoader.connectWithUrl(EntryNode.openConnection(ConsoleOutput.endpoint.openSocket(-2016158689), 40000, (byte) -108), ConsoleOutput.endpoint.host, 697202621);
                    }

                    streamLoader.clearPendingRequests(65280);
                    PooledNode request = LoadingScreen.createPacketBuffer(-518564054);
                    request.buffer.putByteRaw(995695803 * ScriptOps.stateA.revision, -1038663151);
                    streamLoader.queueRequest(request, -1093138363);
                    streamLoader.writePending(-839311657);
                    loginState = 519285413;
                }

                // The reply is 9 bytes: a status byte, then an 8-byte long that becomes seedTime.
                if (STATE_READ_HANDSHAKE == loginState * 70420353) {
                    // With too few bytes buffered, the call returns and keeps the state, so the
                    // next call checks again. Every reading step below works this way.
                    if (!streamLoader.getConnection(2078482529).isReady(9, (byte) -106)) {
                        return;
                    }
                    streamLoader.getConnection(2078482529).readBytes(streamLoader.readBuffer.buffer, 0, 9, 288474572);
                    streamLoader.readBuffer.position = 0;
                    int code = streamLoader.readBuffer.getUByte(1473849731);
                    // Any nonzero status ends the login here. loginState returns to its initial
                    // stored value, the status becomes the mode code, and the connection is
                    // closed.
                    if (code != 0) {
                        loginState = -1438868859;
                        AnimationFrameLoader.noOp(code, 1855156612);
                        SessionManager.setModeIntField(code, 748231319);
                        streamLoader.disconnectQuietly((byte) 24);
                        PartRequirement.handleLoginState(593604209);
                        return;
                    }

                    // Read right after the status byte, from offsets 1 to 8 of the buffer.
                    seedTime = streamLoader.readBuffer.getLongMixed2(-1613675617) * 7464785351144927255L;
                    streamLoader.readBuffer.position = 0;
                    // altBuild and the normal path move to different states. The normal value is
                    // the one the checksum step also sets afterwards.
                    if (altBuild) {
                        loginState = 465158545;
                    } else {
                        loginState = 162265942;
                    }
                }

                // Frames an outer request: revision byte, zero short, the ints 895 and 1, and for
                // world type 274 a byte that is 1 only in game state 3. startPos is taken after
                // the zero short, so the final length covers only what follows it.
                if (STATE_BUILD_PACKET == 70420353 * loginState) {
                    PooledNode request = LoadingScreen.createPacketBuffer(-766782947);
                    request.buffer.putByteRaw(995695803 * ScriptOps.stateB.revision, -1167721780);
                    request.buffer.putShort(0, 1628807106);
                    int startPos = request.buffer.position * 512274307;
                    request.buffer.putInt(895, 2120184027);
                    request.buffer.putInt(1, 2114644365);
                    if (-216697747 * ClientException.errorCount == WORLD_TYPE_LIVE) {
                        request.buffer.putByteRaw(client.gameState * 2116740773 == 3 ? 1 : 0, -1191161290);
                    }

                    // Inner block: login mode for the world, the world byte, a settings value, the
                    // session id, five random filler ints, client key and release id. The whole
                    // block is RSA-encrypted before being copied into the request.
                    Buffer packet = ClientHelper.createHandshakePacket((short) 5787);
                    TwitchStreamHelper.writeLoginMode(packet, worldId * -1532020937);
                    // Records the world, scaled. writeLoginTypeFieldB2 and readWorldIdPacketB key
                    // the table entry they add by this value.
                    CalendarUtils.lastWorld = 9086917492938374007L * worldId;
                    packet.putByteRaw(worldId * -1532020937, -1269252108);
                    packet.putByteRaw(ClientConfigHolder.settings.getValue(), -1695085862);
                    packet.putInt(client.sessionId * -318514223, 2137981741);

                    for (int k = 0; k < 5; k++) {
                        packet.putInt(keyRandom.nextInt(99999999), 2054524011);
                    }

                    packet.putLong(2938442206597862059L * client.clientKey);
                    packet.putByteRaw(-1309409187 * client.release.id, -1763122613);
                    packet.putByteRaw(keyRandom.nextInt(99999999), -1808918373);
                    packet.encryptRsa(RsaKeys.exponent, RsaKeys.modulus, 1107723477);
                    request.buffer.putBytes(packet.buffer, 0, 512274307 * packet.position, 1996273559);
                    // Length is the request position minus startPos. For world type 274 that is 8
                    // bytes of ints, 1 game-state byte and the encrypted block, so a block of n
                    // bytes gives 9 + n.
                    request.buffer.putShortAtEndC(512274307 * request.buffer.position - startPos, (byte) 74);
                    streamLoader.queueRequest(request, 374671850);
                    streamLoader.writePending(-839311657);
                    loginState = 227183785;
                }

                // Reads a two-byte length and parks it, scaled, in readBuffer.position. The next
                // step treats that position as the byte count to wait for.
                if (STATE_READ_CHALLENGE == 70420353 * loginState) {
                    if (!streamLoader.getConnection(2078482529).isReady(2, (byte) -10)) {
                        return;
                    }
                    streamLoader.getConnection(2078482529).readBytes(streamLoader.readBuffer.buffer, 0, 2, 288474572);
                    streamLoader.readBuffer.position = 0;
                    streamLoader.readBuffer.position = streamLoader.readBuffer.getShortLEF((byte) 0) * 1559713579;
                    loginState = -1795888330;
                }

                // Waits for that many bytes, XTEA-decrypts them with seedKeys, reads a tagged
                // string from the start and opens it with a token from SceneObject.tokenSource.
                // seedKeys is assigned only by the buildSeedPacket methods and set to null after
                // the login packet goes out.
                if (STATE_READ_RESPONSE == 70420353 * loginState) {
                    if (!streamLoader.getConnection(2078482529).isReady(512274307 * streamLoader.readBuffer.position, (byte) -46)) {
                        return;
                    }
                    streamLoader.getConnection(2078482529).readBytes(streamLoader.readBuffer.buffer, 0, streamLoader.readBuffer.position * 512274307, 288474572);
                    streamLoader.readBuffer.decryptXtea(seedKeys, 1649276189);
                    streamLoader.readBuffer.position = 0;
                    String text = streamLoader.readBuffer.getStringTagged(-918213473);
                    streamLoader.readBuffer.position = 0;
                    SceneObject.openUrl(text, true, SceneObject.tokenSource.getToken(532824840), client.secureMode, (short) -25670);
                    loginState = 768108479;
                }

                // Consumes one byte per pass. Only a value of 1 moves on; any other byte keeps the
                // state, so the next call reads another one.
                if (STATE_READ_FLAG == 70420353 * loginState) {
                    if (!streamLoader.getConnection(2078482529).isReady(1, (byte) -51)) {
                        return;
                    }
                    streamLoader.getConnection(2078482529).readBytes(streamLoader.readBuffer.buffer, 0, 1, 288474572);
                    if (1 == (streamLoader.readBuffer.buffer[0] & 255)) {
                        loginState = 1330672454;
                    }
                }

                // Sixteen bytes decrypt into two longs: the account id the server assigns, then
                // the session key that buildLoginPacket writes back later.
                if (STATE_READ_CHECKSUM == loginState * 70420353) {
                    if (!streamLoader.getConnection(2078482529).isReady(16, (byte) -25)) {
                        return;
                    }
                    streamLoader.getConnection(2078482529).readBytes(streamLoader.readBuffer.buffer, 0, 16, 288474572);
                    streamLoader.readBuffer.position = -814386512;
                    streamLoader.readBuffer.decryptXtea(seedKeys, -510264693);
                    streamLoader.readBuffer.position = 0;
                    accountId = streamLoader.readBuffer.getLongMixed2(-1613675617) * -4732659698363044193L;
                    sessionKey = streamLoader.readBuffer.getLongMixed2(-1613675617) * 7896623423036083979L;
                    // Continues to the same state the non-altBuild handshake path chose.
                    loginState = 162265942;
                }

                // Clears queued requests and builds the login payload in the request's
                // CipheredPacket. The world type chooses between two layouts, both framed by a
                // revision byte, a zero short and a trailing length.
                if (STATE_SEND_LOGIN == loginState * 70420353) {
                    streamLoader.readBuffer.position = 0;
                    streamLoader.clearPendingRequests(65280);
                    PooledNode request = LoadingScreen.createPacketBuffer(-1632855007);
                    CipheredPacket payload = request.payload;
                    // World type 274 layout: altBuild picks StateApplier.stateC, otherwise stateD.
                    if (WORLD_TYPE_LIVE == -216697747 * ClientException.errorCount) {
                        StateApplier mode;
                        if (altBuild) {
                            mode = StateApplier.stateC;
                        } else {
                            mode = StateApplier.stateD;
                        }
                        payload.putByteRaw(995695803 * mode.revision, -1440959489);
                        payload.putShort(0, 128198652);
                        // startPos and endPos start equal. Without altBuild, endPos moves past the
                        // header ints, the game-state byte and the RSA login block, and it marks
                        // where XTEA encryption begins.
                        int startPos = payload.position * 512274307;
                        int endPos = payload.position * 512274307;
                        if (!altBuild) {
                            payload.putInt(895, 2073235072);
                            payload.putInt(1, 2124708481);
                            payload.putByteRaw(client.gameState * 2116740773 == 3 ? 1 : 0, -1082843421);
                            int start3 = 512274307 * payload.position;
                            Buffer packet = LoginMode.buildLoginPacket(-925961278);
                            payload.putBytes(packet.buffer, 0, 512274307 * packet.position, 1419164885);
                            endPos = payload.position * 512274307;
                            // A flag of 1 means no account id, and the username string follows. A
                            // flag of 0 is followed by the 8-byte account id.
                            payload.putByteRaw(-4642286228803670689L * accountId == -1L ? 1 : 0, -1419307778);
                            if (-1L == -4642286228803670689L * accountId) {
                                payload.putString(username, 1022265538);
                            } else {
                                payload.putLong(-4642286228803670689L * accountId);
                            }

                        }

                        payload.putByteRaw(Strings.getFlag(-470722814), -1019152666);
                        payload.putShort(MarkupTags.count * -1657372973, 2096695189);
                        payload.putShort(-1106506047 * SharedLevelSetting.sharedLevel, -1850401480);
                        payload.putByteRaw(CacheManager.settingsStore.settingHolder.getSetting((byte) 100), -994088244);
                        CipherUtils.loadPlatformSeed(payload, 1316567901);
                        payload.putString(client.accountName, 359490493);
                        payload.putInt(-318514223 * client.sessionId, 2128880743);
                        // The encoded settings save is written as one length byte followed by its
                        // bytes, up to its position.
                        Buffer packet = CacheManager.settingsStore.encodeSave(-1690223564);
                        payload.putByteRaw(packet.position * 512274307, -1927915227);
                        payload.putBytes(packet.buffer, 0, 512274307 * packet.position, 1436429863);
                        client.sentFlag = true;
                        // System info goes into a buffer sized by its own getEncodedLength. The
                        // whole backing array is copied, not just up to the position.
                        Buffer buf2 = new Buffer(ObjectType.systemInfo.getEncodedLength((byte) 72));
                        ObjectType.systemInfo.writeVersioned(buf2, -177921259);
                        payload.putBytes(buf2.buffer, 0, buf2.buffer.length, 1719218696);
                        payload.putInt(197141693 * client.screenWidth, 2133559489);
                        payload.putInt(134163287 * client.screenHeight, 2064028834);
                        payload.putInt(client.windowMode * 1413071943, 2074700820);
                        payload.putInt(633515869 * client.frameRate, 2079745438);
                        payload.putInt(1866426049 * client.sceneDetail, 2084310632);
                        payload.putString(LoginInfo.loginName, 283793301);
                        // A presence byte comes before client.optionalToken: 0 with nothing after
                        // it when the token is null, 1 followed by the string otherwise.
                        payload.putByteRaw(null == client.optionalToken ? 0 : 1, -1980388822);
                        if (null != client.optionalToken) {
                            payload.putString(client.optionalToken, 335249967);
                        }

                        payload.putByteRaw(client.soundEnabled ? 1 : 0, -1305400367);
                        payload.putByteRaw(client.musicEnabled ? 1 : 0, -2111120006);
                        payload.putByteRaw(StateResetOp.counter * 2136078337 & 1, -1731134884);
                        payload.putInt(client.accountType * -2039076271, 2070336935);
                        payload.putString(client.displayName, 1892524732);
                        // This byte is 0 only when actionEntry exists and has the same version as
                        // cachedEntry. It is 1 otherwise, including when actionEntry is null.
                        payload.putByteRaw(null != EntryListManager.actionEntry && -463601807 * EntryListManager.actionEntry.version == EntryListManager.cachedEntry.version * -463601807 ? 0 : 1, -1666699797);
                        payload.putShort(ConsoleOutput.endpoint.version * -463601807, 1189871906);
                        SequenceDefinition.writeSettings(payload, -1175707760);
                        // Encrypts from endPos to the current end with seedKeys. For altBuild,
                        // everything after the zero short is encrypted. Otherwise the header ints,
                        // game-state byte and RSA block before endPos are left out, while the
                        // identity fields after them are included.
                        payload.encryptXteaRange(seedKeys, endPos, payload.position * 512274307, (short) -18540);
                        // The length is taken after encryption, from startPos to the end of the
                        // payload.
                        payload.putShortAtEndC(payload.position * 512274307 - startPos, (byte) 3);
                    } else {
                        // Other world types: altBuild still picks stateC, but the other choice is
                        // stateE. There is no game-state byte, release id and settings value come
                        // first, and fewer screen values follow, so this layout must be kept in
                        // step with the server on its own.
                        StateApplier mode;
                        if (altBuild) {
                            mode = StateApplier.stateC;
                        } else {
                            mode = StateApplier.stateE;
                        }
                        payload.putByteRaw(mode.revision * 995695803, -1849722321);
                        payload.putShort(0, -1965724879);
                        int startPos = payload.position * 512274307;
                        int endPos = payload.position * 512274307;
                        if (!altBuild) {
                            payload.putInt(895, 2084561473);
                            payload.putInt(1, 2140720412);
                            Buffer packet = LoginMode.buildLoginPacket(-925961278);
                            payload.putBytes(packet.buffer, 0, packet.position * 512274307, 1312290821);
                            endPos = 512274307 * payload.position;
                            payload.putByteRaw(-4642286228803670689L * accountId == -1L ? 1 : 0, -1024812320);
                            if (-4642286228803670689L * accountId == -1L) {
                                payload.putString(username, 188771471);
                            } else {
                                payload.putLong(-4642286228803670689L * accountId);
                            }

                        }

                        payload.putByteRaw(-1309409187 * client.release.id, -1527563777);
                        payload.putByteRaw(ClientConfigHolder.settings.getValue(), -1666267459);
                        payload.putByteRaw(Strings.getFlag(924228419), -1853368599);
                        payload.putShort(-1657372973 * MarkupTags.count, -1904467227);
                        payload.putShort(SharedLevelSetting.sharedLevel * -1106506047, 1414443785);
                        payload.putByteRaw(CacheManager.settingsStore.settingHolder.getSetting((byte) -94), -943117452);
                        CipherUtils.loadPlatformSeed(payload, 1937421500);
                        payload.putString(client.accountName, 889950480);
                        Buffer packet = CacheManager.settingsStore.encodeSave(-1524391096);
                        payload.putByteRaw(packet.position * 512274307, -1098601138);
                        payload.putBytes(packet.buffer, 0, packet.position * 512274307, -464152089);
                        Buffer buf2 = new Buffer(ObjectType.systemInfo.getEncodedLength((byte) 109));
                        ObjectType.systemInfo.writeVersioned(buf2, -177921259);
                        payload.putBytes(buf2.buffer, 0, buf2.buffer.length, -968846138);
                        payload.putInt(client.screenWidth * 197141693, 2130719317);
                        payload.putString(LoginInfo.loginName, 988295);
                        payload.putInt(-318514223 * client.sessionId, 2059046234);
                        payload.putInt(client.accountType * -2039076271, 2065353489);
                        payload.putString(client.displayName, 1471879094);
                        payload.putByteRaw(2136078337 * StateResetOp.counter & 1, -1068810631);
                        SequenceDefinition.writeSettings(payload, -1108188599);
                        payload.encryptXteaRange(seedKeys, endPos, 512274307 * payload.position, (short) -22307);
                        payload.putShortAtEndC(payload.position * 512274307 - startPos, (byte) 34);
                    }

                    // The request is queued and written before the stream ciphers are installed,
                    // so it leaves as built with the original seed keys.
                    streamLoader.queueRequest(request, 1040547554);
                    streamLoader.writePending(-839311657);
                    // randomPublic is built from the keys as sent. Then 50 is added to each word
                    // and randomPrivate is built from the new words; it becomes readBuffer's
                    // cipher for incoming data. A word of 1000 becomes 1050.
                    streamLoader.randomPublic = new WordRandom(seedKeys);
                    for (int i1 = 0; i1 < 4; i1++) {
                        seedKeys[i1] += 50;
                    }

                    streamLoader.randomPrivate = new WordRandom(seedKeys);
                    new WordRandom(seedKeys);
                    streamLoader.readBuffer.setCipher(streamLoader.randomPrivate, (byte) 1);
                    // With the keys dropped, any later step that needs seedKeys depends on a
                    // buildSeedPacket call first.
                    seedKeys = null;
                    loginState = -421937314;
                }

                // One reply byte chooses the branch. 21, 52, 15 and 53 move to follow-up reads,
                // and 2 continues toward the player data. 1 and 42 set a state and report the
                // code, and 23 and 35 may reconnect. 49 may leave the state unchanged, and any
                // other code ends the login.
                if (loginState * 70420353 == STATE_READ_REPLY) {
                    if (!streamLoader.getConnection(2078482529).isReady(1, (byte) -64)) {
                        return;
                    }
                    streamLoader.getConnection(2078482529).readBytes(streamLoader.readBuffer.buffer, 0, 1, 288474572);
                    // The position is reset right after the byte is read, so follow-up steps read
                    // from offset 0.
                    int code = streamLoader.readBuffer.getUByte(1617124762);
                    streamLoader.readBuffer.position = 0;
                    if (code == 21) {
                        loginState = -757317504;
                    } else {
                        // Code 1 reports itself as the mode but keeps the connection open and
                        // returns.
                        if (code == 1) {
                            loginState = 1287393892;
                            SessionManager.setModeIntField(code, 2067974224);
                            return;
                        }
                        // Code 52 is kept in EventDispatcher.counter for the later steps that
                        // report the stored code.
                        if (52 == code) {
                            EventDispatcher.counter = code * -1053438921;
                            loginState = -32487587;
                        } else if (code == 2) {
                            // retryFlag lets one code-2 reply restart the handshake without
                            // counting as a retry.
                            if (retryFlag) {
                                retryFlag = false;
                                loginState = -1168406512;
                                return;
                            }

                            if (WORLD_TYPE_LIVE == ClientException.errorCount * -216697747) {
                                MovementQueue.queueHolder.reset(-1015333363);
                                loginState = -75766149;
                            } else {
                                loginState = -1071058413;
                            }
                        } else if (15 == code) {
                            streamLoader.idleTicks = -366379222;
                            loginState = 1135918925;
                        } else {
                            // Code 23 reconnects from the start state while retries remain. Once
                            // they are used up it falls through to the generic failure below.
                            if (code == 23 && 56130661 * retryCount < MAX_RETRIES - 1) {
                                retryDelayCounter = 0;
                                retryCount += 1607980397;
                                loginState = -1168406512;
                                streamLoader.disconnectQuietly((byte) 13);
                                return;
                            }

                            // Code 42 reports itself and returns without closing the connection.
                            if (42 == code) {
                                loginState = -887153190;
                                SessionManager.setModeIntField(code, 1493223713);
                                return;
                            }

                            // For world type 166 outside game state 10, code 49 returns with the
                            // state unchanged, so the next call reads another reply byte. The mode
                            // is set only when the stored error is not 52.
                            if (166 == -216697747 * ClientException.errorCount && 49 == code && 10 != client.gameState * 2116740773) {
                                if (lastErrorCode * -1337918563 != 52) {
                                    SessionManager.setModeIntField(code, 1015280009);
                                }

                                return;
                            }

                            // A guest login with a world set and altBuild off answers code 35 by
                            // switching altBuild on and reconnecting. The retry count is not
                            // raised, and since altBuild stays on, this happens once until
                            // altBuild is cleared.
                            if (guestLogin && !altBuild && -1 != -1532020937 * worldId && code == 35) {
                                altBuild = true;
                                retryDelayCounter = 0;
                                loginState = -1168406512;
                                streamLoader.disconnectQuietly((byte) 98);
                                return;
                            }

                            // Every code not handled above, other than 53, ends the login with
                            // that code as the mode and closes the connection.
                            if (53 != code) {
                                loginState = -1438868859;
                                SessionManager.setModeIntField(code, 689574826);
                                streamLoader.disconnectQuietly((byte) 54);
                                PartRequirement.handleLoginState(1203480190);
                                return;
                            }

                            loginState = -1492995727;
                        }
                    }
                }

                // One byte is stored scaled in statusCode. The login then ends with mode code 21
                // and the connection is closed.
                if (STATE_READ_REGION == loginState * 70420353) {
                    if (!streamLoader.getConnection(2078482529).isReady(1, (byte) -1)) {
                        return;
                    }
                    streamLoader.getConnection(2078482529).readBytes(streamLoader.readBuffer.buffer, 0, 1, 288474572);
                    statusCode = (streamLoader.readBuffer.buffer[0] & 255) * -158145062;
                    loginState = -1438868859;
                    SessionManager.setModeIntField(21, -1017940026);
                    streamLoader.disconnectQuietly((byte) 83);
                    PartRequirement.handleLoginState(327616310);
                    return;
                }

                // Two bytes form a big-endian length, so 0x02 0x00 gives 512. The step then goes
                // back to the state value set after the login packet was sent.
                if (loginState * 70420353 == STATE_READ_LENGTH) {
                    if (!streamLoader.getConnection(2078482529).isReady(2, (byte) -14)) {
                        return;
                    }
                    streamLoader.getConnection(2078482529).readBytes(streamLoader.readBuffer.buffer, 0, 2, 288474572);
                    pendingPayloadSize = 1514380813 * (((streamLoader.readBuffer.buffer[0] & 255) << 8) + (streamLoader.readBuffer.buffer[1] & 255));
                    loginState = -421937314;
                    return;
                }

                // Four bytes become serverRevision, then the login ends with mode code 53.
                if (loginState * 70420353 == STATE_READ_TOKEN) {
                    if (!streamLoader.getConnection(2078482529).isReady(4, (byte) -64)) {
                        return;
                    }
                    streamLoader.getConnection(2078482529).readBytes(streamLoader.readBuffer.buffer, 0, 4, 288474572);
                    serverRevision = streamLoader.readBuffer.getIntReversed((byte) -3) * -1845262069;
                    streamLoader.readBuffer.position = 0;
                    loginState = -1438868859;
                    SessionManager.setModeIntField(53, -1887039620);
                    streamLoader.disconnectQuietly((byte) 94);
                    PartRequirement.handleLoginState(1364170171);
                    return;
                }

                // The extra bytes depend on the stored code: 29 brings one status byte, and 45
                // brings a status byte plus a two-byte big-endian value. Any other stored code
                // throws IllegalStateException, which the IOException handler below does not
                // catch.
                if (STATE_READ_VERSION == 70420353 * loginState) {
                    if (29 == EventDispatcher.counter * -1892177529) {
                        if (!streamLoader.getConnection(2078482529).isReady(1, (byte) -51)) {
                            return;
                        }
                        streamLoader.getConnection(2078482529).readBytes(streamLoader.readBuffer.buffer, 0, 1, 288474572);
                        statusDetail = (streamLoader.readBuffer.buffer[0] & 255) * 2060001923;
                    } else {
                        if (45 != EventDispatcher.counter * -1892177529) {
                            throw new IllegalStateException();
                        }

                        if (!streamLoader.getConnection(2078482529).isReady(3, (byte) -69)) {
                            return;
                        }
                        streamLoader.getConnection(2078482529).readBytes(streamLoader.readBuffer.buffer, 0, 3, 288474572);
                        statusDetail = (streamLoader.readBuffer.buffer[0] & 255) * 2060001923;
                        // For code 45 the bytes 7, 0x01, 0x00 give statusDetail 7 and extraStatus
                        // 256, both stored scaled.
                        extraStatus = (((streamLoader.readBuffer.buffer[1] & 255) << 8) + (streamLoader.readBuffer.buffer[2] & 255)) * 537855285;
                    }

                    // Ends the login with the stored code as the mode. When
                    // SpriteCache.isSpecialMode accepts the game state, client state is reset and
                    // the code is kept in lastLoginReply.
                    loginState = -1438868859;
                    SessionManager.setModeIntField(-1892177529 * EventDispatcher.counter, -552735892);
                    streamLoader.disconnectQuietly((byte) 89);
                    PartRequirement.handleLoginState(2082098629);
                    if (SpriteCache.isSpecialMode(client.gameState * 2116740773, (byte) -1)) {
                        SceneObjectSlots.resetClientState(true, (byte) 0);
                        lastLoginReply = 1548872195 * EventDispatcher.counter;
                    }
                    return;
                }

                // The two-byte length is kept scaled in ScriptOps.stateB and used as the byte
                // count by the next block.
                if (loginState * 70420353 == STATE_READ_MSG_LENGTH) {
                    if (!streamLoader.getConnection(2078482529).isReady(2, (byte) -75)) {
                        return;
                    }
                    streamLoader.getConnection(2078482529).readBytes(streamLoader.readBuffer.buffer, 0, 2, 288474572);
                    streamLoader.readBuffer.position = 0;
                    ScriptOps.stateB = streamLoader.readBuffer.getShortLEF((byte) 0) * -1666857403;
                    streamLoader.readBuffer.position = 0;
                    loginState = -908792471;
                    return;
                }

                // Reads the announced bytes through the stream cipher into an array one byte
                // longer than the data. Java zero-fills new arrays, so a zero follows the text
                // before it is read as a string and passed to SessionManager.openJsPage.
                if (233 == loginState * 70420353) {
                    if (!streamLoader.getConnection(2078482529).isReady(ScriptOps.stateB * 993877133, (byte) -56)) {
                        return;
                    }
                    streamLoader.getConnection(2078482529).readBytes(streamLoader.readBuffer.buffer, 0, 993877133 * ScriptOps.stateB, 288474572);
                    streamLoader.readBuffer.position = 0;
                    byte[] bytes = new byte[993877133 * ScriptOps.stateB + 1];
                    streamLoader.readBuffer.readCipheredBytes(bytes, 0, 993877133 * ScriptOps.stateB, -543610863);
                    streamLoader.readBuffer.position = 0;
                    SessionManager.openJsPage(new Buffer(bytes).getString(604951679), true, client.secureMode, 778639552);
                    SessionManager.setModeIntField(EventDispatcher.counter * -1892177529, 54907864);
                    // World type 166 outside game state 10 goes back to the state value set after
                    // the login packet was sent and keeps the connection. Every other case ends
                    // the login and disconnects.
                    if (166 == -216697747 * ClientException.errorCount && 10 != 2116740773 * client.gameState) {
                        loginState = -421937314;
                    } else {
                        loginState = -1438868859;
                        streamLoader.disconnectQuietly((byte) 31);
                        PartRequirement.handleLoginState(1700483376);
                    }
                    return;
                }

                // Two-byte length of the next block, kept scaled in idleTicks, which serves here
                // as a byte count.
                if (70420353 * loginState == STATE_READ_SIZE) {
                    if (!streamLoader.getConnection(2078482529).isReady(2, (byte) -125)) {
                        return;
                    }
                    streamLoader.getConnection(2078482529).readBytes(streamLoader.readBuffer.buffer, 0, 2, 288474572);
                    streamLoader.readBuffer.position = 0;
                    streamLoader.idleTicks = streamLoader.readBuffer.getShortLEF((byte) 0) * 183189611;
                    loginState = -97405430;
                }

                // The first byte is a flag. The rest is read as key/value records until the
                // position reaches the length, and each record is applied to
                // MovementQueue.queueHolder.handler.
                if (loginState * 70420353 == STATE_READ_PACKETS) {
                    if (!streamLoader.getConnection(2078482529).isReady(streamLoader.idleTicks * 1812163651, (byte) -17)) {
                        return;
                    }
                    streamLoader.getConnection(2078482529).readBytes(streamLoader.readBuffer.buffer, 0, streamLoader.idleTicks * 1812163651, 288474572);
                    streamLoader.readBuffer.position = 0;
                    int flag = streamLoader.readBuffer.getUByte(743763850) == 1 ? 1 : 0;
                    while (streamLoader.readBuffer.position * 512274307 < streamLoader.idleTicks * 1812163651) {
                        SlotChecker checker = GlyphMaskRenderer.valueReader.readValueStrict(streamLoader.readBuffer, -1379528276);
                        MovementQueue.queueHolder.handler.apply(-332256825 * checker.key, checker.value, 1336544966);
                    }

                    // A flag of 1 sends a one-byte request carrying StateApplier.stateF.revision
                    // and moves to its own state. A flag of 0 goes to the same state the code-2
                    // reply uses for world type 274.
                    if (flag != 0) {
                        PooledNode request = LoadingScreen.createPacketBuffer(83874530);
                        request.buffer.putByteRaw(995695803 * StateApplier.stateF.revision, -1154370186);
                        streamLoader.queueRequest(request, -75942340);
                        streamLoader.writePending(-839311657);
                        loginState = -1049419132;
                    } else {
                        loginState = -75766149;
                    }
                }

                // Code 2 moves to the state value that the code-2 reply uses for other world
                // types. Codes 29 and 45 are stored for the version step, and any other code ends
                // the login with that code.
                if (STATE_READ_STATUS == 70420353 * loginState) {
                    if (!streamLoader.getConnection(2078482529).isReady(1, (byte) -2)) {
                        return;
                    }
                    streamLoader.getConnection(2078482529).readBytes(streamLoader.readBuffer.buffer, 0, 1, 288474572);
                    int code = streamLoader.readBuffer.buffer[0] & 255;
                    if (code == 2) {
                        loginState = -1071058413;
                    } else if (code != 29 && code != 45) {
                        loginState = -1438868859;
                        SessionManager.setModeIntField(code, 1004824059);
                        streamLoader.disconnectQuietly((byte) 109);
                        PartRequirement.handleLoginState(-1155472363);
                        if (SpriteCache.isSpecialMode(2116740773 * client.gameState, (byte) 32)) {
                            SceneObjectSlots.resetClientState(true, (byte) 0);
                            lastLoginReply = -776820059 * code;
                        }

                        return;
                    } else {
                        EventDispatcher.counter = code * -1053438921;
                        loginState = -281310653;
                        return;
                    }
                }

                // One byte gives the length of the player-data block, kept scaled in
                // ScriptTypes.listSize. A byte of 200 means 200 bytes are awaited next.
                if (70420353 * loginState == STATE_READ_CODE) {
                    if (!streamLoader.getConnection(2078482529).isReady(1, (byte) -90)) {
                        return;
                    }
                    streamLoader.getConnection(2078482529).readBytes(streamLoader.readBuffer.buffer, 0, 1, 288474572);
                    ScriptTypes.listSize = 1050257213 * (streamLoader.readBuffer.buffer[0] & 255);
                    loginState = 1785040024;
                }

                // The whole block is read first and then parsed in a fixed order that must match
                // what the server writes. The two world types use different layouts.
                if (STATE_READ_PLAYER_DATA == loginState * 70420353) {
                    CipheredPacket readBuffer = streamLoader.readBuffer;
                    if (WORLD_TYPE_LIVE == -216697747 * ClientException.errorCount) {
                        if (!streamLoader.getConnection(2078482529).isReady(ScriptTypes.listSize * -493950955, (byte) -86)) {
                            return;
                        }

                        streamLoader.getConnection(2078482529).readBytes(readBuffer.buffer, 0, -493950955 * ScriptTypes.listSize, 288474572);
                        readBuffer.position = 0;
                        // World type 274 layout: settings, two level bytes, four flag bytes, the
                        // local player index, another flag, a signed three-byte effect id,
                        // membership, a string and a server time.
                        SetupLauncher.readSettings(readBuffer, 2089486332);
                        client.levelA = readBuffer.getUByte(970024053) * -1939478509;
                        client.levelB = readBuffer.getUByte(1722238614) * -1930496903;
                        client.flagC = readBuffer.getUByte(554551657) == 1;
                        client.flagD = readBuffer.getUByte(939788853) == 1;
                        client.zapEnabled = readBuffer.getUByte(1784975957) == 1;
                        client.flagE = readBuffer.getUByte(1661044655) == 1;
                        client.localPlayerIndex = readBuffer.getShortLEF((byte) 0) * 1917716341;
                        client.flagF = readBuffer.getUByte(1953983384) == 1;
                        SlotEffect.lastEffectId = readBuffer.readSignedMedium(-894425338) * 2056040895;
                        client.isMember = readBuffer.getUByte(984621980) == 1;
                        ToneOscillator.stringValue = readBuffer.getString(184884618);
                        // timeRange holds the received time minus the synced local clock, scaled.
                        // A received 1,000,500 against a local 1,000,000 gives 500.
                        TimeRangeHolder.timeRange = (readBuffer.getLongFromInts((short) 591) - SyncedClock.currentTimeMillisSyncedAlt(-2091731898)) * -4405958514071100883L;
                        // The membership flag just read is pushed into the event queue handler, a
                        // registry handler and two stores, so all of them follow it.
                        client.eventQueue.getHandler(1924542918).setEnabled(client.isMember, 1766229937);
                        Registry.registry.lookup(1402332451).getHandler(-1589767329).setEnabled(client.isMember, -441381610);
                        ClientApplet.storeA.setFlag(client.isMember, -667527485);
                        SyncedClock.storeB.setFlag(client.isMember, -2092803998);
                    } else {
                        if (!streamLoader.getConnection(2078482529).isReady(ScriptTypes.listSize * -493950955, (byte) -62)) {
                            return;
                        }
                        streamLoader.getConnection(2078482529).readBytes(readBuffer.buffer, 0, -493950955 * ScriptTypes.listSize, 288474572);
                        readBuffer.position = 0;
                        // Other world types: after settings, levels and one flag come the effect
                        // id, a session byte and two more flags before the longs.
                        SetupLauncher.readSettings(readBuffer, 2146752101);
                        client.levelA = readBuffer.getUByte(1991484521) * -1939478509;
                        client.levelB = readBuffer.getUByte(1837475990) * -1930496903;
                        client.flagC = readBuffer.getUByte(1416043226) == 1;
                        SlotEffect.lastEffectId = readBuffer.readSignedMedium(-1965242318) * 2056040895;
                        CipherUtils.sessionState.sessionByte = (byte) readBuffer.getUByte(1280974147);
                        client.flagD = readBuffer.getUByte(706336243) == 1;
                        client.zapEnabled = readBuffer.getUByte(897411070) == 1;
                        ScriptHandlers.sharedLong = readBuffer.getLongMixed2(-1613675617) * 8638711101964310953L;
                        // Here the offset is the received sharedLong product minus the synced
                        // clock minus a second long read next.
                        TimeRangeHolder.timeRange = (ScriptHandlers.sharedLong * 7311216927933684377L - SyncedClock.currentTimeMillisSyncedAlt(-2120145574) - readBuffer.getLongMixed((byte) -89)) * -4405958514071100883L;
                        // Bit 0 of the flags byte sets client.flagF and bit 1 sets
                        // AbstractCache.flagG. A byte of 3 sets both; a byte of 2 sets only flagG.
                        int flags = readBuffer.getUByte(1405343370);
                        client.flagF = (flags & 1) != 0;
                        AbstractCache.flagG = (flags & 2) != 0;
                        Base64.lastValue = readBuffer.getIntReversed((byte) 42) * -131773961;
                        CameraPacketSender.stateCounterB = readBuffer.getIntReversed((byte) 40) * 1545478231;
                        ToggleState.sharedCounter = readBuffer.getShortLEF((byte) 0) * -1771054551;
                        ObjectRegistry.count = readBuffer.getShortLEF((byte) 0) * 745403021;
                        LocSceneLayer.activeFlags = readBuffer.getShortLEF((byte) 0) * -2124942625;
                        PlayerMapCache.sharedIndex = readBuffer.getIntReversed((byte) 40) * 776271021;
                        // A CacheEntry3 is built from the received index and started on its own
                        // thread at once, while parsing goes on.
                        CipheredPacket.cacheEntry = new CacheEntry3(-934506715 * PlayerMapCache.sharedIndex);
                        new Thread(CipheredPacket.cacheEntry).start();
                        PlayerState.stateSlot = readBuffer.getUByte(1239090963) * 2019271097;
                        ClientVersion.defaultId = readBuffer.getShortLEF((byte) 0) * -1707710121;
                        ParticleDefinition.instanceCount = readBuffer.getShortLEF((byte) 0) * 677308323;
                        ExpiringLruCache.flagH = readBuffer.getUByte(1472752134) == 1;
                        // state and state2 both refer to CipherUtils.localPlayer. The received
                        // name goes into its name and displayName and into
                        // SessionRuntimeException.lastSessionName.
                        Player state = CipherUtils.localPlayer;
                        Player state2 = CipherUtils.localPlayer;
                        String text = readBuffer.getStringTagged(-1890373227);
                        SessionRuntimeException.lastSessionName = text;
                        state2.name = text;
                        state.displayName = text;
                        Coordinate3.nextId = readBuffer.getUByte(1386045874) * -1860214183;
                        Lookup.nextIndex = readBuffer.getIntReversed((byte) 25) * 1364957287;
                        // A fresh ServerEndpoint replaces actionEntry. The send-login step
                        // compares its version with cachedEntry's on the next login.
                        EntryListManager.actionEntry = new ServerEndpoint();
                        EntryListManager.actionEntry.version = readBuffer.getShortLEF((byte) 0) * 2101404049;
                        // A version of 65535 read from the two bytes is replaced by a different
                        // stored value.
                        if (-463601807 * EntryListManager.actionEntry.version == 65535) {
                            EntryListManager.actionEntry.version = -2101404049;
                        }

                        EntryListManager.actionEntry.host = readBuffer.getStringTagged(-2045611032);
                        EntryListManager.actionEntry.fallbackPort = readBuffer.getShortLEF((byte) 0) * -164427957;
                        EntryListManager.actionEntry.primaryPort = readBuffer.getShortLEF((byte) 0) * -1533509623;
                        // Flushes a pending request only when the primary and other endpoints
                        // compare as the same. It is skipped when the service type is exempt, or
                        // limited with a levelA product of 2 or more.
                        if (ServiceType.exemptService != SetupLauncher.serviceType && (SetupLauncher.serviceType != ServiceType.limitedService || client.levelA * 1603936795 < 2) && EntryListManager.primaryEndpoint.sameEndpoint(EntryListManager.otherEndpoint, 1828153447)) {
                            NodeRing2.flushPendingRequest(-705610832);
                        }
                    }
                    // zapEnabled calls the page's zap function through the applet, and unzap is
                    // called otherwise. If zap fails and appletFlag is set, a document relative to
                    // the applet's code base is shown instead, and any further error is ignored.
                    if (client.zapEnabled) {
                        try {
                            BrowserScriptBridge.callWindowFunction(AppletHolder.applet, "zap", 2143158642);
                        } catch (Throwable e) {
                            if (client.appletFlag) {
                                try {
                                    AppletHolder.applet.getAppletContext().showDocument(new URL(AppletHolder.applet.getCodeBase(), "blank.ws"), "tbi");
                                } catch (Exception e1) {
                                    ;
                                }
                            }
                        }
                    } else {
                        try {
                            BrowserScriptBridge.callWindowFunction(AppletHolder.applet, "unzap", 1703609684);
                        } catch (Throwable e) {
                            ;
                        }
                    }
                    // Only the refresh service type asks SceneObject.refreshTarget to refresh.
                    if (SetupLauncher.serviceType == ServiceType.refreshService) {
                        SceneObject.refreshTarget.refresh(909305125);
                    }
                    // Other world types finish the login here with mode 2 and client state 2 and
                    // clear the stream's type. World type 274 has more blocks to read.
                    if (ClientException.errorCount * -216697747 != WORLD_TYPE_LIVE) {
                        loginState = -1438868859;
                        SessionManager.setModeIntField(2, 2084700298);
                        ScreenSizeSetting.flushPending((byte) 1);
                        ClientScreenManager.setClientState(2, -755506250);
                        streamLoader.type = null;
                        return;
                    } else {
                        loginState = 32430256;
                    }
                }

                // Reads a three-byte header at offset 0. The class step parses it and may need one
                // more byte.
                if (loginState * 70420353 == STATE_READ_SEQUENCE) {
                    if (!streamLoader.getConnection(2078482529).isReady(3, (byte) -11)) {
                        return;
                    }
                    streamLoader.getConnection(2078482529).readBytes(streamLoader.readBuffer.buffer, 0, 3, 288474572);
                    loginState = -551773000;
                }

                // The position is reset so the header is parsed from offset 0.
                if (STATE_READ_CLASS == loginState * 70420353) {
                    CipheredPacket readBuffer = streamLoader.readBuffer;
                    readBuffer.position = 0;
                    // When the header starts with a large smart, a fourth byte is read into offset
                    // 3 so the smart and the short after it are complete.
                    if (readBuffer.hasNextLargeSmart(-799677029)) {
                        if (!streamLoader.getConnection(2078482529).isReady(1, (byte) -78)) {
                            return;
                        }

                        streamLoader.getConnection(2078482529).readBytes(readBuffer.buffer, 3, 1, 288474572);
                    }

                    // The smart indexes the array from IdentityTypes.getValues. An index past its
                    // end throws ArrayIndexOutOfBoundsException, which the IOException handler
                    // does not catch.
                    streamLoader.type = IdentityTypes.getValues(-177921259)[readBuffer.readUnsignedSmartB((byte) 93)];
                    // The short after the smart is the body length, kept in idleTicks for the next
                    // step.
                    streamLoader.idleTicks = readBuffer.getShortLEF((byte) 0) * 183189611;
                    loginState = 1763400743;
                }

                // Reads the body and ends the machine with mode 2. It resets client state and lets
                // NetworkStatus.initLocalPlayer read the front of the body, then copies the rest
                // into a new packet and queues it as a Display. typeA chooses modeA, anything else
                // modeB.
                if (loginState * 70420353 == STATE_WRITE_SESSION) {
                    if (!streamLoader.getConnection(2078482529).isReady(1812163651 * streamLoader.idleTicks, (byte) -6)) {
                        return;
                    }
                    streamLoader.getConnection(2078482529).readBytes(streamLoader.readBuffer.buffer, 0, 1812163651 * streamLoader.idleTicks, 288474572);
                    streamLoader.readBuffer.position = 0;
                    int start = streamLoader.idleTicks * 1812163651;
                    loginState = -1438868859;
                    SessionManager.setModeIntField(2, -139175124);
                    ArchiveVarDefinitionProvider.resetClientState(1752059951);
                    NetworkStatus.initLocalPlayer(streamLoader.readBuffer, 1801483507);
                    // length is what initLocalPlayer left unread. A 500-byte body of which it
                    // reads 120 leaves 380 to copy.
                    int length = start - streamLoader.readBuffer.position * 512274307;
                    CipheredPacket sub = new CipheredPacket(length);
                    System.arraycopy(streamLoader.readBuffer.buffer, streamLoader.readBuffer.position * 512274307, sub.buffer, 0, length);
                    streamLoader.readBuffer.position += length * 1559713579;
                    if (streamLoader.type == IdentityEnum.typeA) {
                        client.eventQueue.enqueue(new Display(DisplayMode.modeA, sub), -197942487);
                    } else {
                        client.eventQueue.enqueue(new Display(DisplayMode.modeB, sub), 974510335);
                    }

                    // After skipping past the copied bytes, the position must equal the body
                    // length. Any difference throws a RuntimeException carrying both numbers.
                    if (start != streamLoader.readBuffer.position * 512274307) {
                        throw new RuntimeException(streamLoader.readBuffer.position * 512274307 + " " + start);
                    } else {
                        streamLoader.type = null;
                    }
                } else {
                    // Only the ping state remains; any other state value ends this call.
                    if (loginState * 70420353 != STATE_READ_PING) {
                        return;
                    }

                    // A product of -2 means the length is not known yet, so it is read first as a
                    // two-byte value.
                    if (-2 == 1812163651 * streamLoader.idleTicks) {
                        if (!streamLoader.getConnection(2078482529).isReady(2, (byte) -92)) {
                            return;
                        }

                        streamLoader.getConnection(2078482529).readBytes(streamLoader.readBuffer.buffer, 0, 2, 288474572);
                        streamLoader.readBuffer.position = 0;
                        streamLoader.idleTicks = streamLoader.readBuffer.getShortLEF((byte) 0) * 183189611;
                    }

                    // Once the body is buffered, the login ends with mode code 15 and client state
                    // is reset through ObjectCache2. initLocalPlayer must read exactly the body
                    // length, or a RuntimeException is thrown.
                    if (streamLoader.getConnection(2078482529).isReady(streamLoader.idleTicks * 1812163651, (byte) -114)) {
                        streamLoader.getConnection(2078482529).readBytes(streamLoader.readBuffer.buffer, 0, streamLoader.idleTicks * 1812163651, 288474572);
                        streamLoader.readBuffer.position = 0;
                        int start = 1812163651 * streamLoader.idleTicks;
                        loginState = -1438868859;
                        SessionManager.setModeIntField(15, -1812325005);
                        ObjectCache2.resetClientState(895416472);
                        NetworkStatus.initLocalPlayer(streamLoader.readBuffer, -408972657);
                        if (start != streamLoader.readBuffer.position * 512274307) {
                            throw new RuntimeException(512274307 * streamLoader.readBuffer.position + " " + start);
                        }

                        streamLoader.type = null;
                        return;
                    }
                }
            } catch (IOException e) {
                // Any IOException from a step drops the connection. While retries remain, the
                // endpoint is cycled and the login restarts; otherwise it ends with mode code -4.
                streamLoader.disconnectQuietly((byte) 110);
                if (retryCount * 56130661 < MAX_RETRIES - 1) {
                    if (WORLD_TYPE_LIVE == -216697747 * ClientException.errorCount) {
                        EntryListManager.cachedEntry.cycleStateAgain((byte) -116);
                    } else {
                        ConsoleOutput.endpoint.cycleStateAgain((byte) -78);
                    }

                    retryDelayCounter = 0;
                    retryCount += 1607980397;
                    loginState = -1168406512;
                } else {
                    loginState = -1438868859;
                    SessionManager.setModeIntField(-4, -105813261);
                    PartRequirement.handleLoginState(402502406);
                }
            }
        }
    }

    /**
     * Selects client.connection and passes the given username and password with account id -1 and
     * both flags false.
     */
    static boolean beginLoginCredentialsA(String s, String s1) {
        ClientException.errorCount = -1979342978;
        streamLoader = client.connection;
        return LoginUtils.setLoginDetails(false, false, s, s1, -1L);
    }

    /**
     * Accepts only usernames of 320 characters or fewer, and only when
     * ClientConstants.isInteractionBlocked returns true; otherwise nothing changes. On success it
     * resets the clock, stores all four values and moves to client state 18 without touching the
     * connection.
     */
    public static void setLoginCredentials(String username, String password, String authCode, boolean trusted) {
        if (username.length() > 320) {
            return;
        }

        if (!ClientConstants.isInteractionBlocked(1995126272)) {
            return;
        }

        ClientConstants.resetClock(524170153);
        PendingRequest.username = username;
        PendingRequest.password = password;
        PendingRequest.authCode = authCode;
        PendingRequest.trusted = trusted;
        ClientScreenManager.setClientState(18, -1257385077);
    }

    /**
     * Has the same guard as setLoginCredentials. A world different from the current one resets the
     * stored account id before the new world is stored scaled. The auth values are replaced and
     * the client moves to state 18.
     */
    public static void setWorldAndAuth(int world, String authCode, boolean trusted) {
        if (!ClientConstants.isInteractionBlocked(1995126272)) {
            return;
        }

        if (world != -1532020937 * worldId) {
            accountId = 4732659698363044193L;
        }

        worldId = -859689337 * world;
        PendingRequest.authCode = authCode;
        PendingRequest.trusted = trusted;
        ClientScreenManager.setClientState(18, -991158251);
    }

    /**
     * Acts only in STATE_IDLE, moving loginState to another stored value. Any other state is left
     * as it is.
     */
    public static void resetStateIfIdle() {
        if (STATE_IDLE != loginState * 70420353) {
            return;
        }

        loginState = -1882445454;
    }

    /**
     * Writes a login-type byte and its data. A six-character authCode picks modeOne when trusted
     * and modeZero when not. Otherwise modeThree is used if client.valueTable holds l, and modeTwo
     * if not. The switch on the scaled index writes the code, only skips ahead, or writes the
     * table's int for l.
     */
    static void writeLoginTypeField(Buffer sub, long l) {
        LoginMode2 loginMode;
        if (authCode != null && authCode.length() == 6) {
            if (trusted) {
                loginMode = LoginMode2.modeOne;
            } else {
                loginMode = LoginMode2.modeZero;
            }
        } else if (client.valueTable.contains(l)) {
            loginMode = LoginMode2.modeThree;
        } else {
            loginMode = LoginMode2.modeTwo;
        }

        sub.putByteRaw(loginMode.getIndex(), -2128806767);
        switch (-1854977911 * loginMode.index) {
            case 0:
            case 1:
                // Integer.parseInt throws NumberFormatException for a six-character code that is
                // not a decimal number. For 123456 the three bytes hold that value.
                sub.putMedium(Integer.parseInt(authCode), (byte) 46);
                // After the three-byte code the position moves on by a fixed scaled step. Case 2
                // writes nothing and only moves the position by its own step.
                sub.position += 1559713579;
                break;
            case 2:
                sub.position += 1943887020;
                break;
            case 3:
                sub.putInt(client.valueTable.getIntValue(l), 2075021895);
        }
    }

    /**
     * Has the same checks as setLoginCredentials, but first disconnects client.connection quietly,
     * then moves to client state 5.
     */
    public static void queueLoginCredentialsA(String username, String password, String authCode, boolean trusted) {
        if (username.length() > 320) {
            return;
        }

        if (!ClientConstants.isInteractionBlocked(1995126272)) {
            return;
        }

        client.connection.disconnectQuietly((byte) 127);
        ClientConstants.resetClock(543061996);
        PendingRequest.username = username;
        PendingRequest.password = password;
        PendingRequest.authCode = authCode;
        PendingRequest.trusted = trusted;
        ClientScreenManager.setClientState(5, -1808759572);
    }

    /**
     * Makes the same checks and assignments as queueLoginCredentialsA.
     */
    public static void queueLoginCredentialsB(String username, String password, String authCode, boolean trusted) {
        if (username.length() > 320) {
            return;
        }

        if (!ClientConstants.isInteractionBlocked(1995126272)) {
            return;
        }

        client.connection.disconnectQuietly((byte) 121);
        ClientConstants.resetClock(1746778809);
        PendingRequest.username = username;
        PendingRequest.password = password;
        PendingRequest.authCode = authCode;
        PendingRequest.trusted = trusted;
        ClientScreenManager.setClientState(5, -1033673137);
    }

    /**
     * Acts only in game state 2, and only when LoginChecks.isNotInGameState and
     * ServerChecks.isDisplayReady are both false. Then the auth code and trust flag replace the
     * stored ones and the client moves to state 14.
     */
    public static void queueAuthCode(String authCode, boolean trusted) {
        if (client.gameState * 2116740773 != 2) {
            return;
        }

        if (LoginChecks.isNotInGameState((byte) 13) || ServerChecks.isDisplayReady((byte) -16)) {
            return;
        }

        PendingRequest.authCode = authCode;
        PendingRequest.trusted = trusted;
        ClientScreenManager.setClientState(14, -1713264152);
    }

    /**
     * Empties the stored credentials and auth code and puts trusted back to true. A later
     * writeLoginTypeField then skips the auth-code types.
     */
    static void clearLoginFieldsA() {
        authCode = "";
        password = "";
        username = "";
        trusted = true;
    }

    /**
     * Makes the same four assignments as clearLoginFieldsA.
     */
    static void clearLoginFieldsB() {
        authCode = "";
        password = "";
        username = "";
        trusted = true;
    }

    /**
     * Same as beginSessionLoginSecondary: client.streamB with its errorCount value and the stored
     * account id.
     */
    static boolean beginSessionLoginBackup() {
        ClientException.errorCount = 1752311322;
        streamLoader = client.streamB;
        return LoginUtils.setLoginDetails(-4642286228803670689L * accountId == -1L, true, "", "", accountId * -4642286228803670689L);
    }

    /**
     * Makes the same calls as beginLoginCredentialsA.
     */
    static boolean beginLoginCredentialsB(String s, String s1) {
        ClientException.errorCount = -1979342978;
        streamLoader = client.connection;
        return LoginUtils.setLoginDetails(false, false, s, s1, -1L);
    }

    /**
     * Reads one flag byte. When it is 1, four more bytes form a big-endian int, so 0x00 0x00 0x01
     * 0x02 gives 258, stored in LongTable.valueTable under the world recorded in
     * CalendarUtils.lastWorld. Any other flag reads nothing more.
     */
    static void writeLoginTypeFieldB2(CipheredPacket sub) {
        boolean flag = sub.getUByte(1058920885) == 1;
        if (flag) {
            int network = 0;
            int worldIdPacked = sub.getUByte(1058920885) << 24 | sub.getUByte(1058920885) << 16 | sub.getUByte(1058920885) << 8 | sub.getUByte(1058920885);
            LongTable table = LongTable.valueTable;
            long loginWorld = -8131446445960195519L * CalendarUtils.lastWorld;
            table.put(loginWorld, worldIdPacked, 2095473765);
        }
    }

    /**
     * Makes the same calls as beginLoginCredentialsA.
     */
    static boolean beginLoginCredentialsC(String s, String s1) {
        ClientException.errorCount = -1979342978;
        streamLoader = client.connection;
        return LoginUtils.setLoginDetails(false, false, s, s1, -1L);
    }

    /**
     * Passes the given credentials like beginLoginCredentialsA, but on client.streamB with its
     * errorCount value.
     */
    static boolean beginLoginCredentialsD(String s, String s1) {
        ClientException.errorCount = 1752311322;
        streamLoader = client.streamB;
        return LoginUtils.setLoginDetails(false, false, s, s1, -1L);
    }

    /**
     * Makes the same calls as beginLoginCredentialsD.
     */
    static boolean beginLoginCredentialsE(String s, String s1) {
        ClientException.errorCount = 1752311322;
        streamLoader = client.streamB;
        return LoginUtils.setLoginDetails(false, false, s, s1, -1L);
    }

    /**
     * Unless the machine is at STATE_DONE, it disconnects, resets ClientCounters and notifies
     * PartRequirement. At STATE_DONE it does nothing.
     */
    public static final void ensureLoginStateOrReset() {
        if (STATE_DONE != 70420353 * loginState) {
            streamLoader.disconnectQuietly((byte) 38);
            ClientCounters.resetCounters((byte) -32);
            PartRequirement.handleLoginState(1219817876);
        }
    }

    /**
     * Prepares a new login and returns whether the machine was started. A begin* method must have
     * chosen streamLoader and the world type first.
     */
    static boolean startLoginSession(boolean altBuild, boolean guestLogin, String username, String password, long id) {
        PendingRequest.altBuild = altBuild;
        // Non-guest logins put the world back to its initial value. Guests keep the world set by
        // setWorldAndAuth.
        if (!guestLogin) {
            worldId = 859689337;
        }

        PendingRequest.guestLogin = guestLogin;
        PendingRequest.username = username;
        PendingRequest.password = password;
        // The id is stored scaled. Passing -1 means no account id, and then the username is sent
        // instead.
        accountId = -4732659698363044193L * id;
        // A non-guest login with an empty username or password stops here with mode code 3 and
        // returns false, leaving loginState unchanged.
        if (!PendingRequest.guestLogin && (PendingRequest.username.equals("") || PendingRequest.password.equals(""))) {
            SessionManager.setModeIntField(3, -1793091165);
            PartRequirement.handleLoginState(-1339260200);
            return false;
        }

        // Outside world type 166 the status fields from a previous attempt are cleared; under 166
        // they are kept.
        if (ClientException.errorCount * -216697747 != 166) {
            statusCode = 0;
            statusDetail = -2060001923;
            extraStatus = -537855285;
        }

        // Reopens the stream, reports mode code -3, and enters the start state with both retry
        // counters at zero.
        streamLoader.closed = false;
        SessionManager.setModeIntField(-3, 1030141743);
        loginState = -1168406512;
        retryDelayCounter = 0;
        retryCount = 0;
        return true;
    }

    /**
     * Same as beginSessionLoginSecondary.
     */
    static boolean beginSessionLoginTertiary() {
        ClientException.errorCount = 1752311322;
        streamLoader = client.streamB;
        return LoginUtils.setLoginDetails(-4642286228803670689L * accountId == -1L, true, "", "", accountId * -4642286228803670689L);
    }

    static void resetLoginSubsystem() {
        ListenerHolder.flush(231948932);
    }

    /**
     * Same as beginSessionLoginPrimary.
     */
    static boolean beginSessionLoginQuaternary() {
        ClientException.errorCount = -1979342978;
        streamLoader = client.connection;
        return LoginUtils.setLoginDetails(-1L == accountId * -4642286228803670689L, true, "", "", -4642286228803670689L * accountId);
    }

    /**
     * Makes the same checks, assignments and return values as startLoginSession.
     */
    static boolean startLoginSessionB(boolean altBuild, boolean guestLogin, String username, String password, long id) {
        PendingRequest.altBuild = altBuild;
        if (!guestLogin) {
            worldId = 859689337;
        }

        PendingRequest.guestLogin = guestLogin;
        PendingRequest.username = username;
        PendingRequest.password = password;
        accountId = -4732659698363044193L * id;
        if (!PendingRequest.guestLogin && (PendingRequest.username.equals("") || PendingRequest.password.equals(""))) {
            SessionManager.setModeIntField(3, -600926850);
            PartRequirement.handleLoginState(1488585593);
            return false;
        } else {
            if (ClientException.errorCount * -216697747 != 166) {
                statusCode = 0;
                statusDetail = -2060001923;
                extraStatus = -537855285;
            }

            streamLoader.closed = false;
            SessionManager.setModeIntField(-3, -1797222944);
            loginState = -1168406512;
            retryDelayCounter = 0;
            retryCount = 0;
            return true;
        }
    }

    /**
     * Stores the value scaled, into lastErrorCode for world type 166 or lastLoginReply for 274;
     * other world types drop it. These fields feed the retry timer test and the code-49 handling.
     */
    static void setLoginErrorCode(int value) {
        if (166 == -216697747 * ClientException.errorCount) {
            lastErrorCode = -1309908299 * value;
        } else if (ClientException.errorCount * -216697747 == WORLD_TYPE_LIVE) {
            lastLoginReply = value * -776820059;
        }

    }

    /**
     * Ignores its argument.
     */
    static void noopHookA(int value) {
    }

    /**
     * Runs the same steps, with the same transitions and in the same order, as
     * runLoginStateMachine. Only the extra constants passed to callees differ, so any protocol
     * change must be made in both.
     */
    static final void runLoginStateMachineB() {
        // Returns at once for STATE_DONE (5) and STATE_IDLE (100).
        if (STATE_DONE != loginState * 70420353 && loginState * 70420353 != STATE_IDLE) {
            try {
                int timeout;
                // Worked limits: retryCount 0 in state 41 gives 500, retryCount 1 in state 41
                // gives 2000, and altBuild in state 86 gives 6000.
                if (56130661 * retryCount == 0 && 70420353 * loginState < STATE_READ_REPLY) {
                    timeout = 500;
                } else {
                    timeout = 2000;
                }
                if (altBuild && loginState * 70420353 >= STATE_READ_FLAG) {
                    timeout = 6000;
                }
                // World type 166 with a stored error of 49 holds the timer. World type 166 with an
                // error other than 49 and 52 advances it. A world type that is neither 274 nor 166
                // never advances it.
                if ((WORLD_TYPE_LIVE != -216697747 * ClientException.errorCount || 218 == 70420353 * loginState || 42 == -555406035 * lastLoginReply) && (166 != ClientException.errorCount * -216697747 || (-1337918563 * lastErrorCode == 49) || (-1337918563 * lastErrorCode == 52))) {
                    ;
                } else {
                    retryDelayCounter += 714314709;
                }
                // A first timeout at retry count 0 restarts with count 1. A timeout at count 3
                // gives up with mode code -5.
                if (retryDelayCounter * 875761021 > timeout) {
                    streamLoader.disconnectQuietly((byte) 44);
                    if (56130661 * retryCount >= MAX_RETRIES - 1) {
                        loginState = -1438868859;
                        SessionManager.setModeIntField(-5, 576742177);
                        PartRequirement.handleLoginState(684583433);
                        return;
                    }
                    if (WORLD_TYPE_LIVE == ClientException.errorCount * -216697747) {
                        EntryListManager.cachedEntry.cycleStateAgain((byte) -52);
                    } else {
                        ConsoleOutput.endpoint.cycleStateAgain((byte) -42);
                    }
                    retryDelayCounter = 0;
                    retryCount += 1607980397;
                    loginState = -1168406512;
                }
                // The connect target follows the world type: cachedEntry for 274,
                // ConsoleOutput.endpoint otherwise.
                if (STATE_SEND_HANDSHAKE == 70420353 * loginState) {
                    if (ClientException.errorCount * -216697747 == WORLD_TYPE_LIVE) {
                        streamLoader.connectWithUrl(EntryNode.openConnection(EntryListManager.cachedEntry.openSocket(-1994887484), 40000, (byte) -117), EntryListManager.cachedEntry.host, 522869137);
                    } else {
                        streamLoader.connectWithUrl(EntryNode.openConnection(ConsoleOutput.endpoint.openSocket(-2138258170), 40000, (byte) -127), ConsoleOutput.endpoint.host, 378190452);
                    }

                    // The queue is cleared before the new request, so nothing from a dropped
                    // attempt goes out on the new socket.
                    streamLoader.clearPendingRequests(65280);
                    PooledNode request = LoadingScreen.createPacketBuffer(-1712983240);
                    request.buffer.putByteRaw(995695803 * ScriptOps.stateA.revision, -963301491);
                    streamLoader.queueRequest(request, -1342240847);
                    streamLoader.writePending(-839311657);
                    loginState = 519285413;
                }
                // Byte layout of the 9-byte reply: offset 0 is the status and offsets 1 to 8 hold
                // the long read into seedTime.
                if (STATE_READ_HANDSHAKE == loginState * 70420353) {
                    if (!streamLoader.getConnection(2078482529).isReady(9, (byte) -65)) {
                        return;
                    }
                    streamLoader.getConnection(2078482529).readBytes(streamLoader.readBuffer.buffer, 0, 9, 288474572);
                    streamLoader.readBuffer.position = 0;
                    int code = streamLoader.readBuffer.getUByte(751959621);
                    if (code != 0) {
                        loginState = -1438868859;
                        AnimationFrameLoader.noOp(code, 1765066421);
                        SessionManager.setModeIntField(code, 1415595160);
                        streamLoader.disconnectQuietly((byte) 48);
                        PartRequirement.handleLoginState(1860408314);
                        return;
                    }
                    // seedTime must be set here before a buildSeedPacket method derives the last
                    // two key words from it.
                    seedTime = streamLoader.readBuffer.getLongMixed2(-1613675617) * 7464785351144927255L;
                    streamLoader.readBuffer.position = 0;
                    if (altBuild) {
                        loginState = 465158545;
                    } else {
                        loginState = 162265942;
                    }
                }
                // The inner block is RSA-encrypted on its own before being copied, so the outer
                // framing and the ints 895 and 1 are sent as written.
                if (STATE_BUILD_PACKET == 70420353 * loginState) {
                    PooledNode request = LoadingScreen.createPacketBuffer(-1297571848);
                    request.buffer.putByteRaw(995695803 * ScriptOps.stateB.revision, -1764644292);
                    request.buffer.putShort(0, 309183395);
                    int startPos = request.buffer.position * 512274307;
                    request.buffer.putInt(895, 2137375887);
                    request.buffer.putInt(1, 2049963514);
                    if (-216697747 * ClientException.errorCount == WORLD_TYPE_LIVE) {
                        request.buffer.putByteRaw(client.gameState * 2116740773 == 3 ? 1 : 0, -958372284);
                    }

                    // TwitchStreamHelper.writeLoginMode gets the world product, not the account id
                    // that buildLoginPacket may use.
                    Buffer packet = ClientHelper.createHandshakePacket((short) -2447);
                    TwitchStreamHelper.writeLoginMode(packet, worldId * -1532020937);
                    CalendarUtils.lastWorld = 9086917492938374007L * worldId;
                    packet.putByteRaw(worldId * -1532020937, -1093693268);
                    packet.putByteRaw(ClientConfigHolder.settings.getValue(), -1834616503);
                    packet.putInt(client.sessionId * -318514223, 2129570179);
                    // The five filler ints are fresh random values on every attempt.
                    for (int k = 0; k < 5; k++) {
                        packet.putInt(keyRandom.nextInt(99999999), 2049259718);
                    }

                    packet.putLong(2938442206597862059L * client.clientKey);
                    packet.putByteRaw(-1309409187 * client.release.id, -1646060515);
                    packet.putByteRaw(keyRandom.nextInt(99999999), -1495338592);
                    packet.encryptRsa(RsaKeys.exponent, RsaKeys.modulus, 1107723477);
                    request.buffer.putBytes(packet.buffer, 0, 512274307 * packet.position, 1209797237);
                    // For world types other than 274 there is no game-state byte, so an encrypted
                    // block of n bytes gives a length of 8 + n.
                    request.buffer.putShortAtEndC(512274307 * request.buffer.position - startPos, (byte) -104);
                    streamLoader.queueRequest(request, 691651160);
                    streamLoader.writePending(-839311657);
                    loginState = 227183785;
                }
                // The length is read with getShortLEF from offset 0, then written over the
                // position it was read from.
                if (STATE_READ_CHALLENGE == 70420353 * loginState) {
                    if (!streamLoader.getConnection(2078482529).isReady(2, (byte) -26)) {
                        return;
                    }
                    streamLoader.getConnection(2078482529).readBytes(streamLoader.readBuffer.buffer, 0, 2, 288474572);
                    streamLoader.readBuffer.position = 0;
                    streamLoader.readBuffer.position = streamLoader.readBuffer.getShortLEF((byte) 0) * 1559713579;
                    loginState = -1795888330;
                }
                // The tagged string is read from offset 0 after decryption, and the position is
                // reset again before the flag step.
                if (STATE_READ_RESPONSE == 70420353 * loginState) {
                    if (!streamLoader.getConnection(2078482529).isReady(512274307 * streamLoader.readBuffer.position, (byte) -46)) {
                        return;
                    }
                    streamLoader.getConnection(2078482529).readBytes(streamLoader.readBuffer.buffer, 0, streamLoader.readBuffer.position * 512274307, 288474572);
                    streamLoader.readBuffer.decryptXtea(seedKeys, -1964006906);
                    streamLoader.readBuffer.position = 0;
                    String text = streamLoader.readBuffer.getStringTagged(10059953);
                    streamLoader.readBuffer.position = 0;
                    SceneObject.openUrl(text, true, SceneObject.tokenSource.getToken(10172036), client.secureMode, (short) -27778);
                    loginState = 768108479;
                }
                // A run of bytes other than 1 is consumed one per call until a 1 arrives.
                if (STATE_READ_FLAG == 70420353 * loginState) {
                    if (!streamLoader.getConnection(2078482529).isReady(1, (byte) -68)) {
                        return;
                    }
                    streamLoader.getConnection(2078482529).readBytes(streamLoader.readBuffer.buffer, 0, 1, 288474572);
                    if (1 == (streamLoader.readBuffer.buffer[0] & 255)) {
                        loginState = 1330672454;
                    }
                }
                // After decryption, bytes 0 to 7 are the account id and bytes 8 to 15 the session
                // key.
                if (STATE_READ_CHECKSUM == loginState * 70420353) {
                    if (!streamLoader.getConnection(2078482529).isReady(16, (byte) -13)) {
                        return;
                    }
                    streamLoader.getConnection(2078482529).readBytes(streamLoader.readBuffer.buffer, 0, 16, 288474572);
                    streamLoader.readBuffer.position = -814386512;
                    streamLoader.readBuffer.decryptXtea(seedKeys, -1617485124);
                    streamLoader.readBuffer.position = 0;
                    accountId = streamLoader.readBuffer.getLongMixed2(-1613675617) * -4732659698363044193L;
                    sessionKey = streamLoader.readBuffer.getLongMixed2(-1613675617) * 7896623423036083979L;
                    loginState = 162265942;
                }
                // The login payload layout is chosen here from the world type and altBuild.
                if (STATE_SEND_LOGIN == loginState * 70420353) {
                    streamLoader.readBuffer.position = 0;
                    streamLoader.clearPendingRequests(65280);
                    PooledNode request = LoadingScreen.createPacketBuffer(-272440060);
                    CipheredPacket payload = request.payload;
                    // client.sentFlag is set only on this world type 274 branch.
                    if (WORLD_TYPE_LIVE == -216697747 * ClientException.errorCount) {
                        StateApplier mode;
                        if (altBuild) {
                            mode = StateApplier.stateC;
                        } else {
                            mode = StateApplier.stateD;
                        }
                        payload.putByteRaw(995695803 * mode.revision, -1806281862);
                        payload.putShort(0, -4043315);
                        int startPos = payload.position * 512274307;
                        int endPos = payload.position * 512274307;
                        // In altBuild neither the RSA login block nor the account identity is
                        // written into this payload.
                        if (!altBuild) {
                            payload.putInt(895, 2105494257);
                            payload.putInt(1, 2115721325);
                            payload.putByteRaw(client.gameState * 2116740773 == 3 ? 1 : 0, -1631125069);
                            int start3 = 512274307 * payload.position;
                            Buffer packet = LoginMode.buildLoginPacket(-925961278);
                            payload.putBytes(packet.buffer, 0, 512274307 * packet.position, 1981588971);
                            endPos = payload.position * 512274307;
                            // An account-id product of -1 sends the username; any other value
                            // sends the 8-byte id.
                            payload.putByteRaw(-4642286228803670689L * accountId == -1L ? 1 : 0, -1097534236);
                            if (-1L == -4642286228803670689L * accountId) {
                                payload.putString(username, 1535867955);
                            } else {
                                payload.putLong(-4642286228803670689L * accountId);
                            }
                        }
                        payload.putByteRaw(Strings.getFlag(-1324290969), -1029792177);
                        payload.putShort(MarkupTags.count * -1657372973, -1055975938);
                        payload.putShort(-1106506047 * SharedLevelSetting.sharedLevel, -2041365869);
                        payload.putByteRaw(CacheManager.settingsStore.settingHolder.getSetting((byte) 1), -1469086499);
                        CipherUtils.loadPlatformSeed(payload, 1584265884);
                        payload.putString(client.accountName, 1922754998);
                        payload.putInt(-318514223 * client.sessionId, 2092287300);
                        Buffer packet = CacheManager.settingsStore.encodeSave(-1747160574);
                        payload.putByteRaw(packet.position * 512274307, -1721342463);
                        payload.putBytes(packet.buffer, 0, 512274307 * packet.position, 156303777);
                        client.sentFlag = true;
                        Buffer buf2 = new Buffer(ObjectType.systemInfo.getEncodedLength((byte) 83));
                        ObjectType.systemInfo.writeVersioned(buf2, -177921259);
                        payload.putBytes(buf2.buffer, 0, buf2.buffer.length, -1685698);
                        payload.putInt(197141693 * client.screenWidth, 2144420390);
                        payload.putInt(134163287 * client.screenHeight, 2049240247);
                        payload.putInt(client.windowMode * 1413071943, 2051974369);
                        payload.putInt(633515869 * client.frameRate, 2127414971);
                        payload.putInt(1866426049 * client.sceneDetail, 2135930793);
                        payload.putString(LoginInfo.loginName, 1357027117);
                        payload.putByteRaw(null == client.optionalToken ? 0 : 1, -1986063362);
                        if (null != client.optionalToken) {
                            payload.putString(client.optionalToken, 2044975776);
                        }
                        payload.putByteRaw(client.soundEnabled ? 1 : 0, -911545218);
                        payload.putByteRaw(client.musicEnabled ? 1 : 0, -1081772119);
                        payload.putByteRaw(StateResetOp.counter * 2136078337 & 1, -2005069631);
                        payload.putInt(client.accountType * -2039076271, 2080859222);
                        payload.putString(client.displayName, -6192700);
                        // A missing actionEntry always sends 1 here, the same as a version
                        // mismatch.
                        payload.putByteRaw(null != EntryListManager.actionEntry && -463601807 * EntryListManager.actionEntry.version == EntryListManager.cachedEntry.version * -463601807 ? 0 : 1, -1209938642);
                        payload.putShort(ConsoleOutput.endpoint.version * -463601807, -2118685442);
                        SequenceDefinition.writeSettings(payload, -1437595748);
                        // The XTEA range ends at the current position, so fields written after
                        // this call would go out unencrypted.
                        payload.encryptXteaRange(seedKeys, endPos, payload.position * 512274307, (short) -29895);
                        payload.putShortAtEndC(payload.position * 512274307 - startPos, (byte) 58);
                    } else {
                        // This layout puts release id and settings value first and sends only the
                        // screen width.
                        StateApplier mode;
                        if (altBuild) {
                            mode = StateApplier.stateC;
                        } else {
                            mode = StateApplier.stateE;
                        }
                        payload.putByteRaw(mode.revision * 995695803, -1993306678);
                        payload.putShort(0, 1552342394);
                        int startPos = payload.position * 512274307;
                        int endPos = payload.position * 512274307;
                        // Without altBuild the header ints and the RSA block come before endPos
                        // and stay outside the XTEA range.
                        if (!altBuild) {
                            payload.putInt(895, 2136402622);
                            payload.putInt(1, 2066491186);
                            Buffer packet = LoginMode.buildLoginPacket(-925961278);
                            payload.putBytes(packet.buffer, 0, packet.position * 512274307, 1509180052);
                            endPos = 512274307 * payload.position;
                            payload.putByteRaw(-4642286228803670689L * accountId == -1L ? 1 : 0, -1166755033);
                            if (-4642286228803670689L * accountId == -1L) {
                                payload.putString(username, 1327995271);
                            } else {
                                payload.putLong(-4642286228803670689L * accountId);
                            }
                        }
                        payload.putByteRaw(-1309409187 * client.release.id, -1503310859);
                        payload.putByteRaw(ClientConfigHolder.settings.getValue(), -1913020391);
                        payload.putByteRaw(Strings.getFlag(-915064035), -1135119333);
                        payload.putShort(-1657372973 * MarkupTags.count, -1989396060);
                        payload.putShort(SharedLevelSetting.sharedLevel * -1106506047, -237461557);
                        payload.putByteRaw(CacheManager.settingsStore.settingHolder.getSetting((byte) -85), -1853687649);
                        CipherUtils.loadPlatformSeed(payload, 1285888033);
                        payload.putString(client.accountName, 513485106);
                        Buffer packet = CacheManager.settingsStore.encodeSave(-1713550820);
                        payload.putByteRaw(packet.position * 512274307, -1431876338);
                        payload.putBytes(packet.buffer, 0, packet.position * 512274307, 931803306);
                        Buffer buf2 = new Buffer(ObjectType.systemInfo.getEncodedLength((byte) 81));
                        ObjectType.systemInfo.writeVersioned(buf2, -177921259);
                        payload.putBytes(buf2.buffer, 0, buf2.buffer.length, 1176350073);
                        payload.putInt(client.screenWidth * 197141693, 2143424735);
                        payload.putString(LoginInfo.loginName, 2056081935);
                        payload.putInt(-318514223 * client.sessionId, 2055359989);
                        payload.putInt(client.accountType * -2039076271, 2075656516);
                        payload.putString(client.displayName, 1553673640);
                        payload.putByteRaw(2136078337 * StateResetOp.counter & 1, -1144364370);
                        SequenceDefinition.writeSettings(payload, -779747900);
                        payload.encryptXteaRange(seedKeys, endPos, 512274307 * payload.position, (short) -12987);
                        payload.putShortAtEndC(payload.position * 512274307 - startPos, (byte) 66);
                    }
                    // The cipher keys change only after the packet is queued, and seedKeys is
                    // cleared last.
                    streamLoader.queueRequest(request, 705455742);
                    streamLoader.writePending(-839311657);
                    // randomPublic takes the words as sent, before 50 is added to each.
                    streamLoader.randomPublic = new WordRandom(seedKeys);
                    for (int i1 = 0; i1 < 4; i1++) {
                        seedKeys[i1] += 50;
                    }

                    // randomPrivate, built from the adjusted words, is the one installed on
                    // readBuffer.
                    streamLoader.randomPrivate = new WordRandom(seedKeys);
                    new WordRandom(seedKeys);
                    streamLoader.readBuffer.setCipher(streamLoader.randomPrivate, (byte) 1);
                    seedKeys = null;
                    loginState = -421937314;
                }
                // The machine stays in this state across calls until a reply byte arrives.
                if (loginState * 70420353 == STATE_READ_REPLY) {
                    if (!streamLoader.getConnection(2078482529).isReady(1, (byte) -61)) {
                        return;
                    }
                    streamLoader.getConnection(2078482529).readBytes(streamLoader.readBuffer.buffer, 0, 1, 288474572);
                    // The reply is read with getUByte, so codes run from 0 to 255.
                    int code = streamLoader.readBuffer.getUByte(1340283399);
                    streamLoader.readBuffer.position = 0;
                    if (code == 21) {
                        loginState = -757317504;
                    } else {
                        if (code == 1) {
                            loginState = 1287393892;
                            SessionManager.setModeIntField(code, -1600160677);
                            return;
                        }
                        if (52 == code) {
                            EventDispatcher.counter = code * -1053438921;
                            loginState = -32487587;
                        } else if (code == 2) {
                            // A set retryFlag turns one code 2 into a fresh start without touching
                            // retryCount.
                            if (retryFlag) {
                                retryFlag = false;
                                loginState = -1168406512;
                                return;
                            }
                            // World type 274 clears MovementQueue.queueHolder before its code-2
                            // state.
                            if (WORLD_TYPE_LIVE == ClientException.errorCount * -216697747) {
                                MovementQueue.queueHolder.reset(-1457956312);
                                loginState = -75766149;
                            } else {
                                loginState = -1071058413;
                            }
                        } else if (15 == code) {
                            // idleTicks is given its stored value here, before the ping step reads
                            // it.
                            streamLoader.idleTicks = -366379222;
                            loginState = 1135918925;
                        } else {
                            // Code 23 at retry count 2 still retries (2 < 3). At count 3 it is
                            // handled like any other failure code.
                            if (code == 23 && 56130661 * retryCount < MAX_RETRIES - 1) {
                                retryDelayCounter = 0;
                                retryCount += 1607980397;
                                loginState = -1168406512;
                                streamLoader.disconnectQuietly((byte) 103);
                                return;
                            }
                            if (42 == code) {
                                loginState = -887153190;
                                SessionManager.setModeIntField(code, 1480764098);
                                return;
                            }
                            // The state stays the same here, so a later reply byte is read in the
                            // next call.
                            if (166 == -216697747 * ClientException.errorCount && 49 == code && 10 != client.gameState * 2116740773) {
                                if (lastErrorCode * -1337918563 != 52) {
                                    SessionManager.setModeIntField(code, 1339084972);
                                }
                                return;
                            }
                            // When altBuild is already on, code 35 is handled like any other
                            // failure.
                            if (guestLogin && !altBuild && -1 != -1532020937 * worldId && code == 35) {
                                altBuild = true;
                                retryDelayCounter = 0;
                                loginState = -1168406512;
                                streamLoader.disconnectQuietly((byte) 51);
                                return;
                            }
                            // Only 53 reaches the token step; every other leftover code ends the
                            // login here.
                            if (53 != code) {
                                loginState = -1438868859;
                                SessionManager.setModeIntField(code, -913987445);
                                streamLoader.disconnectQuietly((byte) 66);
                                PartRequirement.handleLoginState(-1495035146);
                                return;
                            }
                            loginState = -1492995727;
                        }
                    }
                }
                // The byte is stored before the connection closes, so statusCode survives the
                // failure.
                if (STATE_READ_REGION == loginState * 70420353) {
                    if (!streamLoader.getConnection(2078482529).isReady(1, (byte) -55)) {
                        return;
                    }
                    streamLoader.getConnection(2078482529).readBytes(streamLoader.readBuffer.buffer, 0, 1, 288474572);
                    statusCode = (streamLoader.readBuffer.buffer[0] & 255) * -158145062;
                    loginState = -1438868859;
                    SessionManager.setModeIntField(21, 830662655);
                    streamLoader.disconnectQuietly((byte) 119);
                    PartRequirement.handleLoginState(-745831578);
                    return;
                }
                // Bytes 0x00 0x10 give a length of 16.
                if (loginState * 70420353 == STATE_READ_LENGTH) {
                    if (!streamLoader.getConnection(2078482529).isReady(2, (byte) -46)) {
                        return;
                    }
                    streamLoader.getConnection(2078482529).readBytes(streamLoader.readBuffer.buffer, 0, 2, 288474572);
                    // The stored value is 1514380813 times the big-endian length.
                    pendingPayloadSize = 1514380813 * (((streamLoader.readBuffer.buffer[0] & 255) << 8) + (streamLoader.readBuffer.buffer[1] & 255));
                    loginState = -421937314;
                    return;
                }
                // getIntReversed reads the four bytes from offset 0 with the position just reset.
                if (loginState * 70420353 == STATE_READ_TOKEN) {
                    if (!streamLoader.getConnection(2078482529).isReady(4, (byte) -71)) {
                        return;
                    }
                    streamLoader.getConnection(2078482529).readBytes(streamLoader.readBuffer.buffer, 0, 4, 288474572);
                    serverRevision = streamLoader.readBuffer.getIntReversed((byte) 0) * -1845262069;
                    streamLoader.readBuffer.position = 0;
                    loginState = -1438868859;
                    SessionManager.setModeIntField(53, -1526462579);
                    streamLoader.disconnectQuietly((byte) 30);
                    PartRequirement.handleLoginState(-374717373);
                    return;
                }
                // For stored code 45, the bytes 0x05 0x00 0x20 give statusDetail 5 and extraStatus
                // 32.
                if (STATE_READ_VERSION == 70420353 * loginState) {
                    if (29 == EventDispatcher.counter * -1892177529) {
                        if (!streamLoader.getConnection(2078482529).isReady(1, (byte) -87)) {
                            return;
                        }
                        streamLoader.getConnection(2078482529).readBytes(streamLoader.readBuffer.buffer, 0, 1, 288474572);
                        statusDetail = (streamLoader.readBuffer.buffer[0] & 255) * 2060001923;
                    } else {
                        if (45 != EventDispatcher.counter * -1892177529) {
                            throw new IllegalStateException();
                        }

                        if (!streamLoader.getConnection(2078482529).isReady(3, (byte) -29)) {
                            return;
                        }
                        streamLoader.getConnection(2078482529).readBytes(streamLoader.readBuffer.buffer, 0, 3, 288474572);
                        statusDetail = (streamLoader.readBuffer.buffer[0] & 255) * 2060001923;
                        extraStatus = (((streamLoader.readBuffer.buffer[1] & 255) << 8) + (streamLoader.readBuffer.buffer[2] & 255)) * 537855285;
                    }
                    // The stored code is reported, not the status bytes just read.
                    loginState = -1438868859;
                    SessionManager.setModeIntField(-1892177529 * EventDispatcher.counter, 1951954723);
                    streamLoader.disconnectQuietly((byte) 61);
                    PartRequirement.handleLoginState(1574105175);
                    if (SpriteCache.isSpecialMode(client.gameState * 2116740773, (byte) -46)) {
                        SceneObjectSlots.resetClientState(true, (byte) 0);
                        lastLoginReply = 1548872195 * EventDispatcher.counter;
                    }
                    return;
                }
                // The length is read from offset 0 after resetting the position.
                if (loginState * 70420353 == STATE_READ_MSG_LENGTH) {
                    if (!streamLoader.getConnection(2078482529).isReady(2, (byte) -102)) {
                        return;
                    }
                    streamLoader.getConnection(2078482529).readBytes(streamLoader.readBuffer.buffer, 0, 2, 288474572);
                    streamLoader.readBuffer.position = 0;
                    ScriptOps.stateB = streamLoader.readBuffer.getShortLEF((byte) 0) * -1666857403;
                    streamLoader.readBuffer.position = 0;
                    loginState = -908792471;
                    return;
                }
                // A length of 10 gives an 11-byte array whose last byte stays zero.
                if (233 == loginState * 70420353) {
                    if (!streamLoader.getConnection(2078482529).isReady(ScriptOps.stateB * 993877133, (byte) -109)) {
                        return;
                    }
                    streamLoader.getConnection(2078482529).readBytes(streamLoader.readBuffer.buffer, 0, 993877133 * ScriptOps.stateB, 288474572);
                    streamLoader.readBuffer.position = 0;
                    byte[] bytes = new byte[993877133 * ScriptOps.stateB + 1];
                    streamLoader.readBuffer.readCipheredBytes(bytes, 0, 993877133 * ScriptOps.stateB, -473915783);
                    streamLoader.readBuffer.position = 0;
                    SessionManager.openJsPage(new Buffer(bytes).getString(-932966964), true, client.secureMode, 1405989372);
                    SessionManager.setModeIntField(EventDispatcher.counter * -1892177529, -637528334);
                    // Only world type 166 outside game state 10 keeps the connection after opening
                    // the page.
                    if (166 == -216697747 * ClientException.errorCount && 10 != 2116740773 * client.gameState) {
                        loginState = -421937314;
                    } else {
                        loginState = -1438868859;
                        streamLoader.disconnectQuietly((byte) 47);
                        PartRequirement.handleLoginState(896601321);
                    }
                    return;
                }
                // This length is read with getShortLEF, unlike the big-endian pair in the length
                // step.
                if (70420353 * loginState == STATE_READ_SIZE) {
                    if (!streamLoader.getConnection(2078482529).isReady(2, (byte) -114)) {
                        return;
                    }
                    streamLoader.getConnection(2078482529).readBytes(streamLoader.readBuffer.buffer, 0, 2, 288474572);
                    streamLoader.readBuffer.position = 0;
                    streamLoader.idleTicks = streamLoader.readBuffer.getShortLEF((byte) 0) * 183189611;
                    loginState = -97405430;
                }
                // With a length of 5, the flag takes one byte and records are read until the
                // position reaches 5.
                if (loginState * 70420353 == STATE_READ_PACKETS) {
                    if (!streamLoader.getConnection(2078482529).isReady(streamLoader.idleTicks * 1812163651, (byte) -27)) {
                        return;
                    }
                    streamLoader.getConnection(2078482529).readBytes(streamLoader.readBuffer.buffer, 0, streamLoader.idleTicks * 1812163651, 288474572);
                    streamLoader.readBuffer.position = 0;
                    // Only a first byte of exactly 1 counts as set.
                    int flag = streamLoader.readBuffer.getUByte(1816814017) == 1 ? 1 : 0;
                    while (streamLoader.readBuffer.position * 512274307 < streamLoader.idleTicks * 1812163651) {
                        SlotChecker checker = GlyphMaskRenderer.valueReader.readValueStrict(streamLoader.readBuffer, -1379528276);
                        MovementQueue.queueHolder.handler.apply(-332256825 * checker.key, checker.value, 1670336353);
                    }
                    // The extra request is queued and written at once, before the state changes.
                    if (flag != 0) {
                        PooledNode request = LoadingScreen.createPacketBuffer(-1705642885);
                        request.buffer.putByteRaw(995695803 * StateApplier.stateF.revision, -2117129315);
                        streamLoader.queueRequest(request, -1648661749);
                        streamLoader.writePending(-839311657);
                        loginState = -1049419132;
                    } else {
                        loginState = -75766149;
                    }
                }
                // Codes 29 and 45 return right after being stored, and the version step picks its
                // byte count from them.
                if (STATE_READ_STATUS == 70420353 * loginState) {
                    if (!streamLoader.getConnection(2078482529).isReady(1, (byte) -58)) {
                        return;
                    }
                    streamLoader.getConnection(2078482529).readBytes(streamLoader.readBuffer.buffer, 0, 1, 288474572);
                    int code = streamLoader.readBuffer.buffer[0] & 255;
                    if (code == 2) {
                        loginState = -1071058413;
                    } else if (code != 29 && code != 45) {
                        loginState = -1438868859;
                        SessionManager.setModeIntField(code, -922639008);
                        streamLoader.disconnectQuietly((byte) 16);
                        PartRequirement.handleLoginState(-1470966882);
                        if (SpriteCache.isSpecialMode(2116740773 * client.gameState, (byte) -15)) {
                            SceneObjectSlots.resetClientState(true, (byte) 0);
                            lastLoginReply = -776820059 * code;
                        }
                        return;
                    } else {
                        EventDispatcher.counter = code * -1053438921;
                        loginState = -281310653;
                        return;
                    }
                }
                // The byte read here, taken as 0 to 255, is how many bytes the next step waits
                // for.
                if (70420353 * loginState == STATE_READ_CODE) {
                    if (!streamLoader.getConnection(2078482529).isReady(1, (byte) -29)) {
                        return;
                    }
                    streamLoader.getConnection(2078482529).readBytes(streamLoader.readBuffer.buffer, 0, 1, 288474572);
                    ScriptTypes.listSize = 1050257213 * (streamLoader.readBuffer.buffer[0] & 255);
                    loginState = 1785040024;
                }
                // Both layouts start with SetupLauncher.readSettings and the two level bytes, then
                // diverge.
                if (STATE_READ_PLAYER_DATA == loginState * 70420353) {
                    CipheredPacket readBuffer = streamLoader.readBuffer;
                    // The membership flag is read only in the world type 274 layout, which then
                    // spreads it to four receivers.
                    if (WORLD_TYPE_LIVE == -216697747 * ClientException.errorCount) {
                        if (!streamLoader.getConnection(2078482529).isReady(ScriptTypes.listSize * -493950955, (byte) -105)) {
                            return;
                        }
                        streamLoader.getConnection(2078482529).readBytes(readBuffer.buffer, 0, -493950955 * ScriptTypes.listSize, 288474572);
                        readBuffer.position = 0;
                        // Each read advances readBuffer.position, so inserting or dropping a read
                        // shifts every field after it.
                        SetupLauncher.readSettings(readBuffer, 1984097376);
                        client.levelA = readBuffer.getUByte(2091340871) * -1939478509;
                        client.levelB = readBuffer.getUByte(1829110074) * -1930496903;
                        client.flagC = readBuffer.getUByte(1321002327) == 1;
                        client.flagD = readBuffer.getUByte(1831353243) == 1;
                        client.zapEnabled = readBuffer.getUByte(1081148845) == 1;
                        client.flagE = readBuffer.getUByte(1352866352) == 1;
                        client.localPlayerIndex = readBuffer.getShortLEF((byte) 0) * 1917716341;
                        client.flagF = readBuffer.getUByte(1839942731) == 1;
                        SlotEffect.lastEffectId = readBuffer.readSignedMedium(830084028) * 2056040895;
                        client.isMember = readBuffer.getUByte(581889409) == 1;
                        ToneOscillator.stringValue = readBuffer.getString(-1621417271);
                        // getLongFromInts is used only in this layout; the other builds its offset
                        // from two longs.
                        TimeRangeHolder.timeRange = (readBuffer.getLongFromInts((short) 591) - SyncedClock.currentTimeMillisSyncedAlt(-2099282070)) * -4405958514071100883L;
                        client.eventQueue.getHandler(-1482922080).setEnabled(client.isMember, -1121576809);
                        Registry.registry.lookup(1427523150).getHandler(801832071).setEnabled(client.isMember, 2123678119);
                        ClientApplet.storeA.setFlag(client.isMember, -667527485);
                        SyncedClock.storeB.setFlag(client.isMember, -2121643709);
                    } else {
                        if (!streamLoader.getConnection(2078482529).isReady(ScriptTypes.listSize * -493950955, (byte) -64)) {
                            return;
                        }
                        streamLoader.getConnection(2078482529).readBytes(readBuffer.buffer, 0, -493950955 * ScriptTypes.listSize, 288474572);
                        readBuffer.position = 0;
                        SetupLauncher.readSettings(readBuffer, 2008934170);
                        client.levelA = readBuffer.getUByte(515322837) * -1939478509;
                        client.levelB = readBuffer.getUByte(1986668929) * -1930496903;
                        client.flagC = readBuffer.getUByte(1824134097) == 1;
                        SlotEffect.lastEffectId = readBuffer.readSignedMedium(-148053732) * 2056040895;
                        // The session byte goes into CipherUtils.sessionState as a raw byte.
                        CipherUtils.sessionState.sessionByte = (byte) readBuffer.getUByte(1640597887);
                        client.flagD = readBuffer.getUByte(470635963) == 1;
                        client.zapEnabled = readBuffer.getUByte(2104792754) == 1;
                        ScriptHandlers.sharedLong = readBuffer.getLongMixed2(-1613675617) * 8638711101964310953L;
                        TimeRangeHolder.timeRange = (ScriptHandlers.sharedLong * 7311216927933684377L - SyncedClock.currentTimeMillisSyncedAlt(-2131486016) - readBuffer.getLongMixed((byte) 13)) * -4405958514071100883L;
                        // A flags byte of 1 sets only client.flagF.
                        int flags = readBuffer.getUByte(2136216344);
                        client.flagF = (flags & 1) != 0;
                        AbstractCache.flagG = (flags & 2) != 0;
                        Base64.lastValue = readBuffer.getIntReversed((byte) 84) * -131773961;
                        CameraPacketSender.stateCounterB = readBuffer.getIntReversed((byte) -58) * 1545478231;
                        ToggleState.sharedCounter = readBuffer.getShortLEF((byte) 0) * -1771054551;
                        ObjectRegistry.count = readBuffer.getShortLEF((byte) 0) * 745403021;
                        LocSceneLayer.activeFlags = readBuffer.getShortLEF((byte) 0) * -2124942625;
                        PlayerMapCache.sharedIndex = readBuffer.getIntReversed((byte) 18) * 776271021;
                        // The thread starts before the rest of the block is parsed.
                        CipheredPacket.cacheEntry = new CacheEntry3(-934506715 * PlayerMapCache.sharedIndex);
                        new Thread(CipheredPacket.cacheEntry).start();
                        PlayerState.stateSlot = readBuffer.getUByte(508021429) * 2019271097;
                        ClientVersion.defaultId = readBuffer.getShortLEF((byte) 0) * -1707710121;
                        ParticleDefinition.instanceCount = readBuffer.getShortLEF((byte) 0) * 677308323;
                        ExpiringLruCache.flagH = readBuffer.getUByte(1417647553) == 1;
                        // Both local names point at one player object, so each assignment changes
                        // the same object.
                        Player state = CipherUtils.localPlayer;
                        Player state2 = CipherUtils.localPlayer;
                        String text = readBuffer.getStringTagged(-1338157571);
                        SessionRuntimeException.lastSessionName = text;
                        state2.name = text;
                        state.displayName = text;
                        Coordinate3.nextId = readBuffer.getUByte(750169825) * -1860214183;
                        Lookup.nextIndex = readBuffer.getIntReversed((byte) 48) * 1364957287;
                        // The new endpoint's host and both ports come from the block right after
                        // its version.
                        EntryListManager.actionEntry = new ServerEndpoint();
                        EntryListManager.actionEntry.version = readBuffer.getShortLEF((byte) 0) * 2101404049;
                        if (-463601807 * EntryListManager.actionEntry.version == 65535) {
                            EntryListManager.actionEntry.version = -2101404049;
                        }

                        EntryListManager.actionEntry.host = readBuffer.getStringTagged(-896770437);
                        EntryListManager.actionEntry.fallbackPort = readBuffer.getShortLEF((byte) 0) * -164427957;
                        EntryListManager.actionEntry.primaryPort = readBuffer.getShortLEF((byte) 0) * -1533509623;
                        // This compares EntryListManager.primaryEndpoint with otherEndpoint, not
                        // with the actionEntry just built.
                        if (ServiceType.exemptService != SetupLauncher.serviceType && (SetupLauncher.serviceType != ServiceType.limitedService || client.levelA * 1603936795 < 2) && EntryListManager.primaryEndpoint.sameEndpoint(EntryListManager.otherEndpoint, 1557680550)) {
                            NodeRing2.flushPendingRequest(846694013);
                        }
                    }
                    // Errors from the browser call are caught here and never abort the login.
                    if (client.zapEnabled) {
                        try {
                            BrowserScriptBridge.callWindowFunction(AppletHolder.applet, "zap", 1980556103);
                        } catch (Throwable e) {
                            if (client.appletFlag) {
                                try {
                                    AppletHolder.applet.getAppletContext().showDocument(new URL(AppletHolder.applet.getCodeBase(), "blank.ws"), "tbi");
                                } catch (Exception e1) {
                                    ;
                                }
                            }
                        }
                    } else {
                        try {
                            BrowserScriptBridge.callWindowFunction(AppletHolder.applet, "unzap", 2088878989);
                        } catch (Throwable e) {
                            ;
                        }
                    }
                    if (SetupLauncher.serviceType == ServiceType.refreshService) {
                        SceneObject.refreshTarget.refresh(493841822);
                    }
                    // World type 274 continues to the header step instead of finishing here.
                    if (ClientException.errorCount * -216697747 != WORLD_TYPE_LIVE) {
                        loginState = -1438868859;
                        SessionManager.setModeIntField(2, 924373896);
                        ScreenSizeSetting.flushPending((byte) 1);
                        ClientScreenManager.setClientState(2, -1194161367);
                        streamLoader.type = null;
                        return;
                    } else {
                        loginState = 32430256;
                    }
                }
                // The three header bytes fill offsets 0 to 2 of readBuffer.
                if (loginState * 70420353 == STATE_READ_SEQUENCE) {
                    if (!streamLoader.getConnection(2078482529).isReady(3, (byte) -14)) {
                        return;
                    }
                    streamLoader.getConnection(2078482529).readBytes(streamLoader.readBuffer.buffer, 0, 3, 288474572);
                    loginState = -551773000;
                }
                // A header with a short-form smart needs 3 bytes; a large smart needs 4.
                if (STATE_READ_CLASS == loginState * 70420353) {
                    CipheredPacket readBuffer = streamLoader.readBuffer;
                    readBuffer.position = 0;
                    if (readBuffer.hasNextLargeSmart(-799677029)) {
                        if (!streamLoader.getConnection(2078482529).isReady(1, (byte) -62)) {
                            return;
                        }
                        // The extra byte goes to offset 3, directly after the bytes already read.
                        streamLoader.getConnection(2078482529).readBytes(readBuffer.buffer, 3, 1, 288474572);
                    }
                    // The value read here decides between modeA and modeB for the queued Display.
                    streamLoader.type = IdentityTypes.getValues(-177921259)[readBuffer.readUnsignedSmartB((byte) 4)];
                    streamLoader.idleTicks = readBuffer.getShortLEF((byte) 0) * 183189611;
                    loginState = 1763400743;
                }
                // A 64-byte body fully read by initLocalPlayer leaves a zero-length packet for the
                // Display.
                if (loginState * 70420353 == STATE_WRITE_SESSION) {
                    if (!streamLoader.getConnection(2078482529).isReady(1812163651 * streamLoader.idleTicks, (byte) -95)) {
                        return;
                    }
                    streamLoader.getConnection(2078482529).readBytes(streamLoader.readBuffer.buffer, 0, 1812163651 * streamLoader.idleTicks, 288474572);
                    streamLoader.readBuffer.position = 0;
                    int start = streamLoader.idleTicks * 1812163651;
                    loginState = -1438868859;
                    SessionManager.setModeIntField(2, 1817844492);
                    ArchiveVarDefinitionProvider.resetClientState(1752059951);
                    NetworkStatus.initLocalPlayer(streamLoader.readBuffer, 1482396203);
                    // length becomes negative if initLocalPlayer reads past the body; the
                    // CipheredPacket constructor is then given that negative size.
                    int length = start - streamLoader.readBuffer.position * 512274307;
                    CipheredPacket sub = new CipheredPacket(length);
                    System.arraycopy(streamLoader.readBuffer.buffer, streamLoader.readBuffer.position * 512274307, sub.buffer, 0, length);
                    streamLoader.readBuffer.position += length * 1559713579;
                    if (streamLoader.type == IdentityEnum.typeA) {
                        client.eventQueue.enqueue(new Display(DisplayMode.modeA, sub), -1208997859);
                    } else {
                        client.eventQueue.enqueue(new Display(DisplayMode.modeB, sub), -680580064);
                    }
                    // The position is compared with the body length only after the Display is
                    // queued.
                    if (start != streamLoader.readBuffer.position * 512274307) {
                        throw new RuntimeException(streamLoader.readBuffer.position * 512274307 + " " + start);
                    } else {
                        streamLoader.type = null;
                    }
                } else {
                    // Falls through to the ping step; any other state returns here.
                    if (loginState * 70420353 != STATE_READ_PING) {
                        return;
                    }
                    // A product of -2 makes the step read a two-byte length first, and only then
                    // the body.
                    if (-2 == 1812163651 * streamLoader.idleTicks) {
                        if (!streamLoader.getConnection(2078482529).isReady(2, (byte) -93)) {
                            return;
                        }
                        streamLoader.getConnection(2078482529).readBytes(streamLoader.readBuffer.buffer, 0, 2, 288474572);
                        streamLoader.readBuffer.position = 0;
                        streamLoader.idleTicks = streamLoader.readBuffer.getShortLEF((byte) 0) * 183189611;
                    }
                    // Until the body is buffered, the call returns without changing the state.
                    if (streamLoader.getConnection(2078482529).isReady(streamLoader.idleTicks * 1812163651, (byte) -122)) {
                        streamLoader.getConnection(2078482529).readBytes(streamLoader.readBuffer.buffer, 0, streamLoader.idleTicks * 1812163651, 288474572);
                        streamLoader.readBuffer.position = 0;
                        int start = 1812163651 * streamLoader.idleTicks;
                        loginState = -1438868859;
                        SessionManager.setModeIntField(15, 1932493002);
                        ObjectCache2.resetClientState(-1280878333);
                        NetworkStatus.initLocalPlayer(streamLoader.readBuffer, -121954446);
                        if (start != streamLoader.readBuffer.position * 512274307) {
                            throw new RuntimeException(512274307 * streamLoader.readBuffer.position + " " + start);
                        }
                        streamLoader.type = null;
                        return;
                    }
                }
            } catch (IOException e) {
                // With retryCount 2 an IOException still retries; at 3 the login ends with mode
                // code -4.
                streamLoader.disconnectQuietly((byte) 78);
                if (retryCount * 56130661 < MAX_RETRIES - 1) {
                    if (WORLD_TYPE_LIVE == -216697747 * ClientException.errorCount) {
                        EntryListManager.cachedEntry.cycleStateAgain((byte) -39);
                    } else {
                        ConsoleOutput.endpoint.cycleStateAgain((byte) -117);
                    }

                    retryDelayCounter = 0;
                    retryCount += 1607980397;
                    loginState = -1168406512;
                } else {
                    loginState = -1438868859;
                    SessionManager.setModeIntField(-4, 1804560656);
                    PartRequirement.handleLoginState(489948686);
                }
            }
        }
    }

    /**
     * Makes the same decision as canStartLogin.
     */
    static boolean canStartLoginCheck() {
        if (-1 != worldId * -1532020937) {
            return StateApplier.isAllowed(2129730104);
        }
        return ScriptFlagHolder.tryLogin(username, password, (short) 25444);
    }

    /**
     * Parses exactly like writeLoginTypeFieldB2: a flag byte, then a four-byte big-endian int only
     * when the flag is 1.
     */
    static void readWorldIdPacketB(CipheredPacket sub) {
        boolean flag = sub.getUByte(1675260420) == 1;
        if (flag) {
            int network = 0;
            int worldIdPacked = sub.getUByte(1675260420) << 24 | sub.getUByte(1675260420) << 16 | sub.getUByte(1675260420) << 8 | sub.getUByte(1675260420);
            LongTable table = LongTable.valueTable;
            long loginWorld = -8131446445960195519L * CalendarUtils.lastWorld;
            table.put(loginWorld, worldIdPacked, 1664142266);
        }
    }

    /**
     * Makes the same calls as beginLoginCredentialsA.
     */
    static boolean beginLoginCredentialsF(String s, String s1) {
        ClientException.errorCount = -1979342978;
        streamLoader = client.connection;
        return LoginUtils.setLoginDetails(false, false, s, s1, -1L);
    }

    /**
     * Makes the same checks and assignments as queueLoginCredentialsA, including disconnecting
     * client.connection and moving to client state 5.
     */
    public static void queueLoginCredentialsC(String username, String password, String authCode, boolean trusted) {
        if (username.length() > 320) {
            return;
        }

        if (!ClientConstants.isInteractionBlocked(1995126272)) {
            return;
        }

        client.connection.disconnectQuietly((byte) 118);
        ClientConstants.resetClock(-873916076);
        PendingRequest.username = username;
        PendingRequest.password = password;
        PendingRequest.authCode = authCode;
        PendingRequest.trusted = trusted;
        ClientScreenManager.setClientState(5, -1221689634);
    }

    /**
     * Ignores its argument.
     */
    static void noopHookB(int value) {
    }

    /**
     * Same as buildSeedPacket: replaces seedKeys with four new words and returns them in a 17-byte
     * packet behind a leading 10.
     */
    static Buffer buildSeedPacketB() {
        Buffer sub = new Buffer(518);
        seedKeys = new int[4];
        seedKeys[0] = keyRandom.nextInt(99999999);
        seedKeys[1] = keyRandom.nextInt(99999999);
        seedKeys[2] = (int)(seedTime * 3743708464768862119L >> 32);
        seedKeys[3] = (int)(seedTime * 3743708464768862119L);
        sub.putByteRaw(10, -1522905650);
        sub.putInt(seedKeys[0], 2111304869);
        sub.putInt(seedKeys[1], 2143310570);
        sub.putInt(seedKeys[2], 2062176271);
        sub.putInt(seedKeys[3], 2059885101);
        return sub;
    }

    /**
     * Same as buildSeedPacket. Calling any of the three again overwrites the keys the server was
     * given.
     */
    static Buffer buildSeedPacketC() {
        Buffer sub = new Buffer(518);
        seedKeys = new int[4];
        seedKeys[0] = keyRandom.nextInt(99999999);
        seedKeys[1] = keyRandom.nextInt(99999999);
        seedKeys[2] = (int)(seedTime * 3743708464768862119L >> 32);
        seedKeys[3] = (int)(seedTime * 3743708464768862119L);
        sub.putByteRaw(10, -2124705364);
        sub.putInt(seedKeys[0], 2122979062);
        sub.putInt(seedKeys[1], 2050138274);
        sub.putInt(seedKeys[2], 2116094304);
        sub.putInt(seedKeys[3], 2069555503);
        return sub;
    }

    /**
     * True only in game state 19, when LoginChecks.isNotInGameState and
     * ServerChecks.isDisplayReady both return false.
     */
    static boolean isLoginBlocked() {
        if (client.gameState * 2116740773 != 19) {
            return false;
        }
        if (LoginChecks.isNotInGameState((byte) -112) || ServerChecks.isDisplayReady((byte) -4)) {
            return false;
        }
        return true;
    }

    /**
     * Makes the same choice and writes the same bytes as writeLoginTypeField.
     */
    static void writeLoginTypeFieldB(Buffer sub, long l) {
        LoginMode2 loginMode;
        if (authCode != null && authCode.length() == 6) {
            if (trusted) {
                loginMode = LoginMode2.modeOne;
            } else {
                loginMode = LoginMode2.modeZero;
            }
        } else if (client.valueTable.contains(l)) {
            loginMode = LoginMode2.modeThree;
        } else {
            loginMode = LoginMode2.modeTwo;
        }

        sub.putByteRaw(loginMode.getIndex(), -2091044523);
        switch (-1854977911 * loginMode.index) {
            case 0:
            case 1:
                sub.putMedium(Integer.parseInt(authCode), (byte) 75);
                sub.position += 1559713579;
                break;
            case 2:
                sub.position += 1943887020;
                break;
            case 3:
                sub.putInt(client.valueTable.getIntValue(l), 2142879456);
        }
    }

    /**
     * Picks the value that identifies the login: the world when set, else the username hash when
     * no account id is stored, else the account id. It records that value in
     * CalendarUtils.lastWorld, writes the login type for it, then the password, session key and
     * client key. The result is RSA-encrypted.
     */
    static Buffer buildLoginPacket() {
        Buffer sub = ClientHelper.createHandshakePacket((short) -1733);
        long l;
        if (-1 != -1532020937 * worldId) {
            l = -1532020937 * worldId;
        } else {
            if (-1L == accountId * -4642286228803670689L) {
                l = ObjectDefinition5.hashText(username, -473210681);
            } else {
                l = -4642286228803670689L * accountId;
            }
        }
        CalendarUtils.lastWorld = l * -7699174117802836543L;
        TwitchStreamHelper.writeLoginMode(sub, l);
        sub.putString(password, 1555877789);
        // The session key is the one the checksum step decrypted, or 0 after resetSessionFields.
        sub.putLong(sessionKey * -3827186390202022749L);
        sub.putLong(2938442206597862059L * client.clientKey);
        sub.encryptRsa(RsaKeys.exponent, RsaKeys.modulus, 1107723477);
        return sub;
    }

    /**
     * Builds the same block as buildLoginPacket.
     */
    static Buffer buildLoginPacketB() {
        Buffer sub = ClientHelper.createHandshakePacket((short) 5777);
        long l;
        if (-1 != -1532020937 * worldId) {
            l = -1532020937 * worldId;
        } else {
            if (-1L == accountId * -4642286228803670689L) {
                l = ObjectDefinition5.hashText(username, 536180196);
            } else {
                l = -4642286228803670689L * accountId;
            }
        }
        CalendarUtils.lastWorld = l * -7699174117802836543L;
        TwitchStreamHelper.writeLoginMode(sub, l);
        sub.putString(password, 113298091);
        sub.putLong(sessionKey * -3827186390202022749L);
        sub.putLong(2938442206597862059L * client.clientKey);
        sub.encryptRsa(RsaKeys.exponent, RsaKeys.modulus, 1107723477);
        return sub;
    }

    /**
     * Makes the same checks and assignments as queueLoginCredentialsA.
     */
    public static void queueLoginCredentialsD(String username, String password, String authCode, boolean trusted) {
        if (username.length() > 320) {
            return;
        }

        if (!ClientConstants.isInteractionBlocked(1995126272)) {
            return;
        }

        client.connection.disconnectQuietly((byte) 108);
        ClientConstants.resetClock(-322487622);
        PendingRequest.username = username;
        PendingRequest.password = password;
        PendingRequest.authCode = authCode;
        PendingRequest.trusted = trusted;
        ClientScreenManager.setClientState(5, -1957623936);
    }

    /**
     * In an in-game stage (per CameraInfo.isInGameStage), it picks client state 5 when
     * client.connection has no connection and state 2 when it has one. Outside it, game states 5,
     * 18 and 10 move to 19, and any other state is left alone.
     */
    static void handleLoginRetry() {
        if (CameraInfo.isInGameStage(2116740773 * client.gameState, (byte) -36)) {
            if (client.connection.getConnection(2078482529) == null) {
                ClientScreenManager.setClientState(5, -707285100);
            } else {
                ClientScreenManager.setClientState(2, -815103326);
            }
        } else {
            if (5 == 2116740773 * client.gameState || 18 == 2116740773 * client.gameState) {
                ClientScreenManager.setClientState(19, -810671624);
            } else if (10 == client.gameState * 2116740773) {
                ClientScreenManager.setClientState(19, -345055196);
            }
        }

    }

    /**
     * Makes the same choices as handleLoginRetry.
     */
    static void handleLoginRetryB() {
        if (CameraInfo.isInGameStage(2116740773 * client.gameState, (byte) -43)) {
            if (client.connection.getConnection(2078482529) == null) {
                ClientScreenManager.setClientState(5, -227984493);
            } else {
                ClientScreenManager.setClientState(2, -1645669613);
            }
        } else {
            if (5 == 2116740773 * client.gameState || 18 == 2116740773 * client.gameState) {
                ClientScreenManager.setClientState(19, -1310059202);
            } else if (10 == client.gameState * 2116740773) {
                ClientScreenManager.setClientState(19, -1751961432);
            }
        }

    }

    /**
     * Returns a new three-element array on each call, so a caller can change it without affecting
     * others.
     */
    public static LoginMode2[] getLoginStates(int value) {
        return new LoginMode2[]{LoginMode2.MODE_A, LoginMode2.MODE_B, LoginMode2.MODE_C};
    }

    /**
     * Writes one int per client state other than ClientState.defaultState, in the order
     * getClientStates returns them. Each int is the state's GameClock revision, or 0 when
     * PackedTile.stateMap has none. Four states with one default give three ints, 12 bytes.
     */
    static void writeLevelsToPacket(CipheredPacket sub) {
        ClientState[] cs = SceneSequence.getClientStates((short) 255);
        for (int k = 0; k < cs.length; k++) {
            ClientState c = cs[k];
            if (ClientState.defaultState != c) {
                GameClock c1 = (GameClock) PackedTile.stateMap.get(c);
                if (null == c1) {
                    sub.putInt(0, 2117126658);
                } else {
                    sub.putInt(c1.getRevisionAlt(2094072246), 2123652902);
                }
            }
        }

    }

    /**
     * Writes the same ints in the same order as writeLevelsToPacket.
     */
    static void writeLevelsToPacketB(CipheredPacket sub) {
        ClientState[] cs = SceneSequence.getClientStates((short) 255);
        for (int k = 0; k < cs.length; k++) {
            ClientState c = cs[k];
            if (ClientState.defaultState != c) {
                GameClock c1 = (GameClock) PackedTile.stateMap.get(c);
                if (null == c1) {
                    sub.putInt(0, 2139856376);
                } else {
                    sub.putInt(c1.getRevisionAlt(2119848863), 2107432850);
                }
            }
        }

    }

    /**
     * Ignores its argument.
     */
    static void noopHookC(int value) {
    }

    /**
     * Same test as isLoginBlocked.
     */
    static boolean isLoginBlockedB() {
        if (client.gameState * 2116740773 != 19) {
            return false;
        }
        if (LoginChecks.isNotInGameState((byte) 20) || ServerChecks.isDisplayReady((byte) -29)) {
            return false;
        }
        return true;
    }

    /**
     * Same test as isLoginBlocked.
     */
    static boolean isLoginBlockedC() {
        if (client.gameState * 2116740773 != 19) {
            return false;
        }
        if (LoginChecks.isNotInGameState((byte) 55) || ServerChecks.isDisplayReady((byte) -41)) {
            return false;
        }
        return true;
    }

    /**
     * Same test as isLoginBlocked.
     */
    static boolean isLoginBlockedD() {
        if (client.gameState * 2116740773 != 19) {
            return false;
        }
        if (LoginChecks.isNotInGameState((byte) 0) || ServerChecks.isDisplayReady((byte) -81)) {
            return false;
        }
        return true;
    }

    /**
     * Same as resetStateIfIdle: acts only in STATE_IDLE.
     */
    public static void resetStateIfIdleB() {
        if (STATE_IDLE != loginState * 70420353) {
            return;
        }

        loginState = -1882445454;
    }

    /**
     * Returns a new six-element array on each call.
     */
    public static ModeEnum[] getAuthModes(int value) {
        return new ModeEnum[]{ModeEnum.MODE_A, ModeEnum.MODE_B, ModeEnum.MODE_C, ModeEnum.MODE_D, ModeEnum.MODE_E, ModeEnum.MODE_F};
    }

    /**
     * Pushes LocationRenderer.getLocationValue onto the script int stack. The scaled size grows by
     * one step and the value goes into the slot just below the new size.
     */
    static void pushLoginFlag(ScriptState c, byte b) {
        c.intStack[(c.intStackSize += 1573196861) * -177921259 - 1] = LocationRenderer.getLocationValue(1975015996);
    }

    /**
     * Pops an int slot and a string. If the string differs from the name of the ParamDefinition
     * cached for that slot, the component stores it as a string param; if it matches, the param is
     * removed. A null string never matches and is stored.
     */
    static final void compareStoredString(ComponentNode c, ParamSet c1, ScriptState c2, int i) {
        int slot = c2.intStack[(c2.intStackSize -= 1573196861) * -177921259];
        String s = (String)c2.objectStack[(c2.objectStackSize -= 489510131) * 717743163];
        if(!((ParamDefinition)ClientVarpCache.varpCache.getEntry(slot, (byte)91)).name.equals(s)) {
            c.setStringParam(slot, s, (byte)96);
        } else {
            c.removeParam(slot, 278882818);
        }

    }

    /**
     * Pushes the product of client.scriptCounter and -655318267 with the same push step as
     * pushLoginFlag.
     */
    static final void pushClientCounter(ScriptState c, int i) {
        c.intStack[(c.intStackSize += 1573196861) * -177921259 - 1] = -655318267 * client.scriptCounter;
    }

    /**
     * Drops the size so the two top entries can be read at size and size + 1. It pushes 1 when the
     * statusGrid cell they select has status 0, else 0. Values 3 then 7 look up statusGrid[7][3].
     */
    static final void pushMenuOpCount(ScriptState c, byte b) {
        c.intStackSize -= -1148573574;
        int i = c.intStack[c.intStackSize * -177921259];
        int i1 = c.intStack[-177921259 * c.intStackSize + 1];
        int status = client.statusGrid[i1][i].getStatus(-1235322251);
        c.intStack[(c.intStackSize += 1573196861) * -177921259 - 1] = 0 == status?1:0;
    }

    /**
     * Pushes the level index from CacheManager.settingsStore.levelHolder.
     */
    static final void pushPlayerValue(ScriptState c, byte b) {
        c.intStack[(c.intStackSize += 1573196861) * -177921259 - 1] = CacheManager.settingsStore.levelHolder.getLevelIndexed(-989218576);
    }

    /**
     * Returns the parent found by client.findParent, falling back to linkedComponent. The result
     * is null when both are null.
     */
    static ComponentNode resolveParentComponent(ComponentNode c, byte b) {
        ComponentNode c1 = client.findParent(c);
        if(c1 == null) {
            c1 = c.linkedComponent;
        }

        return c1;
    }

    /**
     * Lowers the stack size by the same scaled step pushMenuOpCount uses, without reading the
     * entries.
     */
    static final void popUnusedSlot(ScriptState c, int i) {
        c.intStackSize -= -1148573574;
    }

    /**
     * Looks up entry i under table 9 of RequestTable and sends it.
     */
    public static void sendRequestByIndex(int i, int i1) {
        RequestTable.lookup(9, i).send(563725434);
    }
}
