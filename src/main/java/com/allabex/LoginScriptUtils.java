/*
 * Holds a keyed record whose type, level and slot fields act as its identity. Several comparison
 * methods all test those three fields the same way. The static helpers include a two-step login
 * state machine that builds and encrypts a handshake packet, then reads a one-byte reply and sets
 * up the stream ciphers. The others are a uniform random int helper, a sender for list-entry
 * actions, small script-stack pushers, and a store for pending login fields that moves the client
 * to state 18.
 */
package com.allabex;

import java.io.IOException;
import java.util.Random;

public class LoginScriptUtils {
    int level;
    int originX;
    int originY;
    int originZ;
    int rotation;
    int slot;
    int flags;
    int count;
    int offset;
    int type;
    int cost;
    int tier;

    boolean isMatchingKey(LoginScriptUtils other, short pad119) {
        // Only type, level and slot take part in the match. Position, rotation, cost and the other
        // fields are ignored, so records that differ only there count as equal.
        if (other.type * -933120761 == type * -933120761 && other.level * 1818484533 == 1818484533 * level && 523053069 * slot == other.slot * 523053069) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Gives the same result as isMatchingKey for every input; the comparison is repeated in each
     * of the following methods.
     */
    boolean isEqualKey(LoginScriptUtils other) {
        if (other.type * -933120761 == type * -933120761 && other.level * 1818484533 == 1818484533 * level && 523053069 * slot == other.slot * 523053069) {
            return true;
        } else {
            return false;
        }
    }

    boolean matchesKey(LoginScriptUtils other) {
        if (other.type * -933120761 == type * -933120761 && other.level * 1818484533 == 1818484533 * level && 523053069 * slot == other.slot * 523053069) {
            return true;
        } else {
            return false;
        }
    }

    boolean sameKeyAs(LoginScriptUtils other) {
        if (other.type * -933120761 == type * -933120761 && other.level * 1818484533 == 1818484533 * level && 523053069 * slot == other.slot * 523053069) {
            return true;
        } else {
            return false;
        }
    }

    boolean hasEqualKey(LoginScriptUtils other) {
        if (other.type * -933120761 == type * -933120761 && other.level * 1818484533 == 1818484533 * level && 523053069 * slot == other.slot * 523053069) {
            return true;
        } else {
            return false;
        }
    }

    LoginScriptUtils() {
    }

    boolean keysEqual(LoginScriptUtils other) {
        if (other.type * -933120761 == type * -933120761 && other.level * 1818484533 == 1818484533 * level && 523053069 * slot == other.slot * 523053069) {
            return true;
        } else {
            return false;
        }
    }

    static final void pushZero(ScriptState arg, int pad0) {
        // Pushes a constant 0 onto the int stack.
        arg.intStack[(arg.intStackSize += 1573196861) * -177921259 - 1] = 0;
    }

    static void updateLoginState(byte pad0) {
        if (ClientStateHolder.clientStateSlot == null) {
            return;
        }
        try {
            int timeout;
            // A nonzero reconnect flag allows 2000 idle ticks instead of 250 before the attempt is
            // abandoned.
            if (0 == ClientStateHolder.reconnectFlag * -1304067211) {
                timeout = 250;
            } else {
                timeout = 2000;
            }

            // The tick count grows on every call, including calls that only wait for a reply, so a
            // silent server leads to a reset.
            ClientStateHolder.idleTicks += 1016249793;
            if (ClientStateHolder.idleTicks * -411676095 > timeout) {
                AdaptiveLevelSetting.resetClientState(781151852);
            }

            // First step: connect and send the login block
            if (ClientStateSlot.slotA == ClientStateHolder.clientStateSlot) {
                client.connection.connectWithUrl(EntryNode.openConnection(ConsoleOutput.endpoint.openSocket(-2053366624), 40000, (byte) -112), ConsoleOutput.endpoint.host, 13684232);
                client.connection.clearPendingRequests(65280);
                PooledNode packet = LoadingScreen.createPacketBuffer(-690245492);
                packet.buffer.putByteRaw(KeyedKind.kind28.id * 995695803, -1564940451);
                packet.buffer.putShort(0, 555314327);
                // lengthStart marks where the length-counted body begins, so the final length
                // covers everything written after it.
                int lengthStart = packet.buffer.position * 512274307;
                packet.buffer.putShort(895, 1458133482);
                packet.buffer.putShort(1, -1740726918);
                // The handshake writer returns the session keys. They are kept in
                // ClientStateHolder for encrypting this block and for seeding both ciphers in the
                // second step.
                ClientStateHolder.xteaKeys = EntityParams.buildLoginHandshake(packet, -914305457);
                // Everything from encryptStart onward is encrypted, while the header and handshake
                // before it stay plain.
                int encryptStart = packet.buffer.position * 512274307;
                packet.buffer.putString(client.loginToken, 303729955);
                packet.buffer.putShort(client.sessionId * -318514223, -1634224265);
                packet.buffer.putInt(client.screenHeight * 134163287, 2125953991);
                packet.buffer.putInt(1413071943 * client.windowMode, 2085297272);
                packet.buffer.putString(SliderRenderer.pendingText, 204680468);
                packet.buffer.putByteRaw(SoftwareFontRenderer.language.getId(), -1861976409);
                packet.buffer.putByteRaw(-1309409187 * client.release.id, -1426320892);
                CipherUtils.loadPlatformSeed(packet.buffer, 1523936322);
                String token = client.sessionToken;
                // A presence byte of 0 or 1 tells the reader whether a session token string
                // follows.
                packet.buffer.putByteRaw(null == token ? 0 : 1, -1550498523);
                if (null != token) {
                    packet.buffer.putString(token, 1894139631);
                }
                ClientSession.machineInfo.write(packet.buffer, -177921259);
                packet.buffer.position -= 1966906835;
                // Encryption must run after the last field is written and before the length,
                // because the length is taken from the final position.
                packet.buffer.encryptXteaRange(ClientStateHolder.xteaKeys, encryptStart, packet.buffer.position * 512274307, (short) -8210);
                // The length written is the byte count from lengthStart to the end of the buffer.
                packet.buffer.putShortAtEndC(512274307 * packet.buffer.position - lengthStart, (byte) -11);
                client.connection.queueRequest(packet, -1483101471);
                client.connection.writePending(-839311657);
                // Moving to the next step only after the write is flushed stops this block from
                // being sent again on the next call.
                ClientStateHolder.clientStateSlot = ClientStateSlot.slotB;
            }

            // Second step: wait for the one-byte response
            if (ClientStateHolder.clientStateSlot == ClientStateSlot.slotB) {
                if (client.connection.getConnection(2078482529) == null) {
                    AdaptiveLevelSetting.resetClientState(2038081627);
                    return;
                }

                // Nothing happens until one byte is ready. The call returns, and a later call
                // polls again while the idle counter keeps running.
                if (client.connection.getConnection(2078482529).isReady(1, (byte) -108)) {
                    client.connection.getConnection(2078482529).readBytes(client.connection.readBuffer.buffer, 0, 1, 288474572);
                    // The reply byte is read unsigned (0 to 255) and looked up by id among all
                    // types.
                    PackedColourEffect.screenMode = (ScreenMode) ClanUtils.findById(AudioDriver.allTypes((byte) 0), client.connection.readBuffer.buffer[0] & 255, (byte) -23);
                    if (PackedColourEffect.screenMode == LoginResponse.ok) {
                        // Outgoing traffic is seeded with the session keys. Incoming traffic uses
                        // each key plus 50, so a key of 7 becomes 57.
                        client.connection.randomPublic = new WordRandom(ClientStateHolder.xteaKeys);
                        int[] keys = new int[4];

                        for (int index = 0; index < 4; ++index) {
                            keys[index] = 50 + ClientStateHolder.xteaKeys[index];
                        }

                        client.connection.randomPrivate = new WordRandom(keys);
                        new WordRandom(keys);
                        client.connection.readBuffer.setCipher(client.connection.randomPrivate, (byte) 1);
                        // On success the client goes to state 17. The outgoing queue, read
                        // position, recent packet types and idle ticks are then cleared, so the
                        // new session starts fresh.
                        ClientScreenManager.setClientState(17, -1591813115);
                        client.connection.clearPendingRequests(65280);
                        client.connection.readBuffer.position = 0;
                        client.connection.prevType = null;
                        client.connection.prevPrevType = null;
                        client.connection.oldestType = null;
                        client.connection.idleTicks = 0;
                        ClientContext.session.pendingValues.resetAll(-222832594);
                        PairTable.releaseCaches(-1571617529);
                    } else {
                        client.connection.disconnectQuietly((byte) 64);
                    }

                    // After a reply, success or not, the step slot is cleared and later calls
                    // return at the top.
                    client.connection.type = null;
                    ClientStateHolder.clientStateSlot = null;
                    return;
                }
            }
        } catch (IOException e) {
            // Any I/O failure in either step resets the client state in the same way as a timeout.
            AdaptiveLevelSetting.resetClientState(163143474);
        }
    }

    public static int randomInt(Random random, int bound, int pad2) {
        // A null Random falls back to one shared instance, created lazily. The null check is
        // repeated under the lock so that two threads cannot both create one.
        if (null == random) {
            random = SharedRandom.instance;
            if (random == null) {
                synchronized (SharedRandom.lock) {
                    if (null == SharedRandom.instance) {
                        SharedRandom.instance = new Random();
                    }

                    random = SharedRandom.instance;
                }
            }
        }

        if (bound <= 0) {
            throw new IllegalArgumentException();
        } else if (ByteBuffers.isPowerOfTwo(bound, -1262429960)) {
            // For a power-of-two bound, the raw int is read as unsigned and multiplied by the
            // bound, and the high 32 bits are kept. Bound 8 with raw 0x80000000 gives 2^31*8>>32 =
            // 4.
            return (int) ((long) bound * ((long) random.nextInt() & 4294967295L) >> 32);
        } else {
            // Reject values above the largest multiple of the bound to avoid bias
            int limit = Integer.MIN_VALUE - (int) (4294967296L % (long) bound);

            int value;
            do {
                value = random.nextInt();
            } while (value >= limit);

            return NamedNodeCache.wrapIndex(value, bound, -1781234545);
        }
    }

    public static final void sendEntryAction(int index, int pad1) {
        if (null == EntryLists.current) {
            return;
        }

        if (index >= 0 && index < 183323201 * EntryLists.current.size) {
            DataDecoder entry = EntryLists.current.entries[index];
            // Only entries whose kind is -1 send a request; an out-of-range index is ignored the
            // same way.
            if (-1 != entry.kind) {
                return;
            }

            StreamLoader stream = ChatManager.getActiveClientPanel(2079447552);
            PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode60, stream.randomPublic);
            // The length byte counts 2 bytes for the short index plus the encoded label.
            packet.buffer.putByteRaw(2 + StringUtils.getEncodedLength(entry.label, 1979800871), -1605026044);
            packet.buffer.putShort(index, -1692634498);
            packet.buffer.putString(entry.label, 2137824368);
            stream.queueRequest(packet, 945868753);
        }
    }

    static final void pushListSize(ScriptState state, int pad1) {
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ListHolder.registry.getEntries((byte) 48).size();
    }

    public static void storeRequestArgs(String primaryText, String secondaryText, String tertiaryText, boolean option, byte pad1) {
        // Text longer than 320 characters is dropped without error, and the stored fields keep
        // their old values.
        if (primaryText.length() <= 320) {
            // Nothing is stored when isInteractionBlocked returns false.
            if (!ClientConstants.isInteractionBlocked(1995126272)) {
                return;
            }

            ClientConstants.resetClock(-443136344);
            PendingRequest.username = primaryText;
            PendingRequest.password = secondaryText;
            PendingRequest.authCode = tertiaryText;
            PendingRequest.option = option;
            // The three texts and the flag are stored before the state changes to 18, so they are
            // present when that state runs.
            ClientScreenManager.setClientState(18, -537828399);
        }
    }
}
