/*
 * Defines fifteen fixed RequestInfo instances, each an id with a width, height and flags, built in
 * a static block; findById and lookupById scan Renderer.getAllKinds for a matching id.
 * sendStateUpdates works through a fixed series of outgoing packets on each call: queued updates,
 * a throttled coordinate packet, a flag sent only when it changes, a one-time startup blob and a
 * one-time id list. Each one is built with TextureLoadTask.createLoadTask and sent on
 * client.packetOut. The other methods are script handlers that push or pop ScriptState ints, plus
 * helpers that reset or set client globals.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class RequestInfo {

    public static final RequestInfo STATE_INIT;

    static final RequestInfo STATE_HOLD;

    static final RequestInfo STATE_SYNC;

    public static final RequestInfo STATE_GATE;

    public static final RequestInfo STATE_EXIT;

    static final RequestInfo STATE_DUAL;

    static final RequestInfo STATE_JOIN;

    public static final RequestInfo STATE_ZERO;

    static final RequestInfo STATE_FLUSH;

    static final RequestInfo STATE_BOOT;

    public static final RequestInfo STATE_WAIT;

    public static final RequestInfo STATE_NONE;

    public static final RequestInfo STATE_TICK;

    static final RequestInfo STATE_CLOSE;

    static final RequestInfo STATE_YIELD;

    /**
     * Every instance is created in the static block below; nothing else here constructs one.
     */
    RequestInfo(int id, int width, int height, int flags) {
        try {
            // Values are kept multiplied by an obfuscation key.
            this.id = id * -1048284587;
            this.width = width * 1535270937;
            this.height = height * -1933731499;
            this.flags = flags * 1416905177;
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "xk.<init>(" + ')');
        }
    }

    static {
        // Ids used here run from 0 to 16 except 3 and 5; widths are 0, 1, 2 or 4, heights 1, 2 or
        // 4, and flags 0 to 2.
        STATE_NONE = new RequestInfo(0, 2, 2, 1);
        STATE_INIT = new RequestInfo(1, 2, 2, 0);
        STATE_DUAL = new RequestInfo(2, 4, 4, 0);
        STATE_HOLD = new RequestInfo(4, 1, 1, 1);
        STATE_EXIT = new RequestInfo(6, 0, 4, 2);
        STATE_GATE = new RequestInfo(7, 0, 1, 1);
        STATE_SYNC = new RequestInfo(8, 0, 4, 1);
        STATE_JOIN = new RequestInfo(9, 0, 4, 1);
        STATE_ZERO = new RequestInfo(10, 2, 2, 0);
        STATE_TICK = new RequestInfo(11, 0, 1, 2);
        STATE_YIELD = new RequestInfo(12, 0, 1, 0);
        STATE_FLUSH = new RequestInfo(13, 0, 1, 0);
        STATE_CLOSE = new RequestInfo(14, 0, 4, 1);
        STATE_BOOT = new RequestInfo(15, 0, 1, 0);
        STATE_WAIT = new RequestInfo(16, 0, 4, 2);
    }

    /**
     * Holds the constructor argument times a factor; lookups multiply it by a different factor
     * before comparing it with the requested id.
     */
    public int id;

    public int width;

    public int height;

    public int flags;

    /**
     * Linear scan in the order getAllKinds returns; the first match wins, and an id with no match
     * gives null.
     */
    public static RequestInfo findById(int id) {
        RequestInfo[] kinds = Renderer.getAllKinds(288168143);
        for (int index = 0; index < kinds.length; ++index) {
            if (kinds[index].id * -2103117059 == id) {
                return kinds[index];
            }
        }
        return null;
    }

    /**
     * Performs the same scan as findById.
     */
    public static RequestInfo lookupById(int id) {
        RequestInfo[] kinds = Renderer.getAllKinds(288168143);
        for (int index = 0; index < kinds.length; ++index) {
            if (kinds[index].id * -2103117059 == id) {
                return kinds[index];
            }
        }
        return null;
    }

    public static void sendStateUpdates(byte guard) {
        try {
            // Hover processing and both image-queue flushes run before any packet is built.
            OpcodeTable.processHoverQueue((byte) -72);
            ImageQueue.primary.flush((byte) 17);
            ImageQueue.secondary.flush((byte) -53);
            // The update batch is sent only when at least one update is queued; the count goes
            // first as a short, followed by one level byte and one medium per update.
            if (1417941187 * client.updateCount > 0) {
                RecycledBuffer packet = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode18, client.packetOut.context, -1278191708);
                packet.buffer.writeShort(1376797452 * client.updateCount, 2147091963);
                for (int index = 0; index < client.updateCount * 1417941187; ++index) {
                    BufferAccessor update = client.updates[index];
                    // Each delta is this update's seed minus the value held in
                    // ImageQueue.previousSeed; for example, a held seed of 1000 and an update seed
                    // of 1500 give 500.
                    long delta = update.getSeed(-1644696690) - 8403083862459693415L * ImageQueue.previousSeed;
                    // 16777215 is the largest value a 3-byte medium can hold, so a gap of
                    // 20,000,000 is sent as 16777215.
                    if (delta > 16777215L) {
                        delta = 16777215L;
                    }
                    // previousSeed is replaced after every update, so the next delta is measured
                    // from this update rather than from the start of the batch.
                    ImageQueue.previousSeed = update.getSeed(-1168530938) * 3107731204445622871L;
                    packet.buffer.writeByte2(update.getLevelAt(1331392584), -2090669389);
                    packet.buffer.writeMedium((int) delta, (byte) 45);
                }
                client.packetOut.send(packet, 563485301);
            }
            // Counts down once per call while it is positive, which spaces out the coordinate
            // packets below.
            if (ImageQueue.pendingTicks * -437016541 > 0) {
                ImageQueue.pendingTicks -= -1027192949;
            }
            // Coordinates are sent only when the dirty flag is set and the countdown has run out;
            // sending resets the countdown and clears the flag, so repeated marking during the
            // wait produces one packet.
            if (client.minimapDirty && -437016541 * ImageQueue.pendingTicks <= 0) {
                ImageQueue.pendingTicks = 930977500;
                client.minimapDirty = false;
                int coordX;
                int coordY;
                // In this mode the values come from the target's rotation when the shared cache is
                // CLOSED, and are zero otherwise.
                if (-2137120201 * MapObject.typeCounter == 6) {
                    if (TileChecker.sharedCache.getState((short) -9715) == FlagType.CLOSED) {
                        TerrainActor target = (TerrainActor) TileChecker.sharedCache.getCurrentTarget((byte) -57);
                        coordX = NodeList.angleOf(target.rotation, -1438145386) >> 3;
                        int range = 1024;
                        // With range 1024, Y is (3072 - a) % 2048, where a is the angle shifted
                        // right by 3; for example, a = 512 gives 512 and a = 1024 gives 0.
                        coordY = (range * 3 - (Direction2.getAngle(target.rotation, (byte) 76) >> 3)) % (range * 2);
                    } else {
                        coordY = 0;
                        coordX = 0;
                    }
                } else {
                    // Otherwise the local position is shifted right by 3, so 1000 becomes 125.
                    coordX = (int) client.localX >> 3;
                    coordY = (int) client.localY >> 3;
                }
                RecycledBuffer packet = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode77, client.packetOut.context, -2060705865);
                packet.buffer.writeShortLE3(coordX, (byte) 1);
                packet.buffer.writeShortAdd128(coordY, -349521018);
                client.packetOut.send(packet, -1938611003);
            }
            // lastFlag is updated before sending, so each change of LzmaTables.enabled produces
            // exactly one packet carrying 1 or 0.
            if (LzmaTables.enabled != ImageQueue.lastFlag) {
                ImageQueue.lastFlag = LzmaTables.enabled;
                RecycledBuffer packet = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode119, client.packetOut.context, -1206381516);
                packet.buffer.writeByte2(LzmaTables.enabled ? 1 : 0, -1689900592);
                client.packetOut.send(packet, -1108008409);
            }
            // Sent once: startupSent blocks every later call.
            if (!client.startupSent) {
                RecycledBuffer packet = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode10, client.packetOut.context, -1349845814);
                packet.buffer.writeByte2(0, -1126047222);
                // Recorded after the leading zero byte, so the length computed below counts only
                // the copied bytes.
                int start = packet.buffer.position * 512274307;
                BufferReader pending = ClientHub.pendingBuffer.read(-1958299965);
                // Copies pending.data from index 0 up to the reader's current position.
                packet.buffer.writeBytesRange(pending.data, 0, pending.position * 512274307, 584019479);
                // The number of bytes appended since start is passed on; for example, 40 copied
                // bytes give 40.
                packet.buffer.writeReverseByte(packet.buffer.position * 512274307 - start, -1576536538);
                client.packetOut.send(packet, 580439408);
                client.startupSent = true;
            }
            // Sent once, and only when the state-flag count is exactly 1; otherwise later calls
            // keep checking.
            if (!client.loadedSetsSent && ClientHub.pendingBuffer.stateFlags.getCount((short) -12924) == 1) {
                int[] ids = Dimensions.renderer.getIds();
                RecycledBuffer packet = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode66, client.packetOut.context, -1024130330);
                // Written before start is recorded, so the count passed at the end covers only
                // what follows this short.
                packet.buffer.writeShort(0, 972882347);
                int start = packet.buffer.position * 512274307;
                // A null or empty id list produces a single 0 byte after the short.
                if (ids != null && ids.length != 0) {
                    packet.buffer.writeByte2(1, -2023732815);
                    ItemDef[] defs = ItemDef.getAll(-1259669945);
                    Set matched = new HashSet();
                    ArrayList unmatched = new ArrayList();
                    // Each requested id is matched against every def by linear search; matched
                    // defs go into a set, so a def hit twice is kept once, while unmatched ids
                    // stay in list order with duplicates.
                    for (int idIndex = 0; idIndex < ids.length; ++idIndex) {
                        boolean found = false;
                        for (int defIndex = 0; defIndex < defs.length; ++defIndex) {
                            if (defs[defIndex].id == ids[idIndex]) {
                                matched.add(defs[defIndex]);
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            unmatched.add(ids[idIndex]);
                        }
                    }
                    // The matched defs go out through Mode5.fillBitset, followed by the number of
                    // unmatched ids as a signed smart.
                    Mode5.fillBitset(matched, packet.buffer, -1843098821);
                    packet.buffer.writeSmartSigned(unmatched.size(), 380918912);
                    if (unmatched.size() > 0) {
                        // Remaining ids are sent as offsets from the smallest one.
                        int min = Integer.MAX_VALUE;
                        Iterator it = unmatched.iterator();
                        while (it.hasNext()) {
                            // The comparison unboxes, so values are compared by number; for
                            // unmatched ids [40, 37, 50, 37] the minimum is 37.
                            Integer value = (Integer) it.next();
                            if (value < min) {
                                min = value;
                            }
                        }
                        packet.buffer.writeSmartNullable(min, 1447483159);
                        it = unmatched.iterator();
                        boolean minSkipped = false;
                        while (it.hasNext()) {
                            Integer value = (Integer) it.next();
                            // One entry equal to the minimum is skipped here, because the minimum
                            // has already been written in full.
                            if (value != min || minSkipped) {
                                // Continuing the example, after 37 the output is 3, 13, 0: the
                                // first 37 is skipped and the second is written as offset 0.
                                packet.buffer.writeSmartNullable(value - min, 1447483159);
                            } else {
                                minSkipped = true;
                            }
                        }
                    }
                } else {
                    packet.buffer.writeByte2(0, -1088427156);
                }
                // The byte count written since start is passed to writeShortAt3.
                packet.buffer.writeShortAt3(packet.buffer.position * 512274307 - start, (byte) -24);
                client.packetOut.send(packet, -1580542631);
                // Marks the list as sent, so it is never rebuilt on later calls.
                client.loadedSetsSent = true;
            }
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "xk.s(" + ')');
        }
    }

    public static void resetClientState(int guard) {
        try {
            // The reload flag and the two copied ClientConfig fields are set before logout; the
            // stage list and renderer are then cleared before the client state is set to 9.
            ClientLoader.reloadPending = true;
            DisplaySettings.lastName = ClientConfig.username;
            ClientLoader.lastUrl = ClientConfig.password;
            Tags.logout(false, (byte) 0);
            SlotStore.clearCounters(-1923888604);
            ClientLoader.stages = null;
            RenderSource.renderer = null;
            ScriptHandlers2.setClientState(9, -1538612383);
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "xk.x(" + ')');
        }
    }

    static final void pushClientPlayerFlag(ScriptState state, byte guard) {
        try {
            // Pushes 1 or 0: the pointer is advanced first, and the value goes in the slot just
            // below the new pointer.
            state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = client.playerFlag ? 1 : 0;
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "xk.awf(" + ')');
        }
    }

    public static final void enableQuickHelp(int guard) {
        try {
            client.quickHelp = true;
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "xk.lo(" + ')');
        }
    }

    static final void popAndDispatch(ScriptState state, int guard) {
        try {
            // The popped id is used whole for the hash, and its upper 16 bits select the widget
            // type; for example, 0x00050003 selects widgetTypes[5].
            int componentId = state.intStack[(state.intSp -= 1573196861) * -177921259];
            TaggedException.dispatch(HashOps.hash(componentId, -1361883946), PlaneTable.widgetTypes[componentId >> 16], state, (byte) 64);
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "xk.li(" + ')');
        }
    }

    static final void pushZero(ScriptState state, int guard) {
        try {
            // Pushes 0 with the same advance-then-write step as the other push handlers.
            state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = 0;
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "xk.azl(" + ')');
        }
    }
}
