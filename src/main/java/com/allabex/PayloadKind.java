/*
 * Defines a fixed set of PayloadKind constants, each holding an opcode, two sizes and a flagBits
 * value stored multiplied by constants, and finds them by opcode in the array returned by
 * KeyboardSource.getAllKinds. The main static routine advances render queues and then queues
 * outgoing packets on client.connection: a batch of timed events, a throttled camera angle update,
 * a flag change notice, and one-time preference and id-list uploads. Each packet is built with
 * PooledNode.createForDefinition and handed to queueRequest once its fields, including back-filled
 * length fields, are written. The remaining statics are small script helpers that read or write
 * ScriptState stacks or reset session state.
 */
package com.allabex;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class PayloadKind {
    static PayloadKind KIND_8;
    public static PayloadKind KIND_1;
    static PayloadKind KIND_2;
    static PayloadKind KIND_9;
    static PayloadKind KIND_12;
    public static PayloadKind KIND_7;
    public static PayloadKind KIND_6;
    public int flagBits;
    public static PayloadKind KIND_10;
    public static PayloadKind KIND_11;
    /**
     * KIND_0 is built by its own initializer and the rest by the static block that follows it in
     * textual order, so every constant exists before any lookup runs.
     */
    public static PayloadKind KIND_0 = new PayloadKind(0, 2, 2, 1);
    static PayloadKind KIND_13;
    static PayloadKind KIND_14;
    static PayloadKind KIND_15;
    public static PayloadKind KIND_16;
    public int opcode;
    public int sizeA;
    public int sizeB;
    static PayloadKind KIND_4;

    static {
        KIND_1 = new PayloadKind(1, 2, 2, 0);
        KIND_2 = new PayloadKind(2, 4, 4, 0);
        KIND_4 = new PayloadKind(4, 1, 1, 1);
        KIND_6 = new PayloadKind(6, 0, 4, 2);
        KIND_7 = new PayloadKind(7, 0, 1, 1);
        KIND_8 = new PayloadKind(8, 0, 4, 1);
        KIND_9 = new PayloadKind(9, 0, 4, 1);
        KIND_10 = new PayloadKind(10, 2, 2, 0);
        KIND_11 = new PayloadKind(11, 0, 1, 2);
        KIND_12 = new PayloadKind(12, 0, 1, 0);
        KIND_13 = new PayloadKind(13, 0, 1, 0);
        KIND_14 = new PayloadKind(14, 0, 4, 1);
        KIND_15 = new PayloadKind(15, 0, 1, 0);
        KIND_16 = new PayloadKind(16, 0, 4, 2);
    }

    /**
     * Scans the whole getAllKinds array in order and returns the first kind whose opcode,
     * multiplied by a constant, equals id, or null when none matches.
     */
    public static PayloadKind findById(int id) {
        PayloadKind[] arrays = KeyboardSource.getAllKinds(288168143);
        for (int index = 0; index < arrays.length; index++) {
            if (arrays[index].opcode * -2103117059 == id) return arrays[index];
        }
        return null;
    }

    /**
     * Same scan as findById, also giving null for an unmatched id.
     */
    public static PayloadKind lookupById(int id) {
        PayloadKind[] arrays = KeyboardSource.getAllKinds(288168143);
        for (int index = 0; index < arrays.length; index++) {
            if (arrays[index].opcode * -2103117059 == id) return arrays[index];
        }
        return null;
    }

    /**
     * Each argument is stored multiplied by its own constant; readers such as findById multiply
     * opcode by a different constant before comparing.
     */
    PayloadKind(int opcode, int sizeA, int sizeB, int flagBits) {
        this.opcode = -1048284587 * opcode;
        this.sizeA = 1535270937 * sizeA;
        this.sizeB = sizeB * -1933731499;
        this.flagBits = flagBits * 1416905177;
    }

    public static void sendPendingUpdates(byte b) {
        // Render queue work runs before any packet is built: the sprite drain, then the secondary
        // queue, then the primary one.
        IndexedEnum.drainQueuedSprites((byte) -72);
        RenderQueueHolder.secondaryQueue.process((byte) 17);
        RenderQueueHolder.primaryQueue.process((byte) -53);
        // The event batch is sent only when scaled conditionLevel is positive, and the loop writes
        // one entry per queued event.
        if (client.conditionLevel * 1417941187 > 0) {
            PooledNode packet = PooledNode.createForDefinition
                    (ScriptOpcode2.opcode18,
                            client.connection.randomPublic);
            packet.buffer
                    .putShort(client.conditionLevel * 1376797452, 2147091963);
            for (int i = 0; i < 1417941187 * client.conditionLevel; i++) {
                TimedEvent event = client.queuedEvents[i];
                // Each delta is measured from lastEventTime, which is moved to this event's time
                // right afterwards, so entries chain: events at 1000, 1300 and 1450 after a last
                // time of 900 give 100, 300 and 150.
                long l = (event.getTime(-1644696690)
                        - (RenderQueueHolder.lastEventTime
                        * 8403083862459693415L));
                // The delta is capped at 16777215, the largest value three unsigned bytes hold, to
                // fit the field written by putMedium.
                if (l > 16777215L) l = 16777215L;
                RenderQueueHolder.lastEventTime
                        = 3107731204445622871L * event.getTime(-1168530938);
                packet.buffer.putByteRaw
                        (event.getCode(1331392584), -2090669389);
                packet.buffer.putMedium((int) l, (byte) 45);
            }
            client.connection.queueRequest(packet, 563485301);
        }
        // cooldown counts down once per call while positive; the camera packet waits for it to
        // reach zero and then resets it, throttling updates even if cameraChanged is set on every
        // call.
        if (RenderQueueHolder.cooldown * -437016541 > 0) RenderQueueHolder.cooldown -= -1027192949;
        if (client.cameraChanged && (-437016541 * RenderQueueHolder.cooldown <= 0)) {
            int pitch = 0;
            int yaw = 0;
            RenderQueueHolder.cooldown = 930977500;
            client.cameraChanged = false;
            // With instanceCount at 6, the angles come only from a tracking camera's controller;
            // under any other camera mode both stay 0.
            if (-2137120201 * DynamicWallDecor.instanceCount == 6) {
                if ((CameraSettings.camera.getMode((short) -9715)
                        == PoolState.TRACKING)) {
                    FreeLookRenderContext controller
                            = ((FreeLookRenderContext)
                            TileScanner.camera.getController((byte) -57));
                    pitch = (LinkList.computeAngle(controller.orientation, -1438145386)
                            >> 3);
                    int halfTurn = 1024;
                    // Yaw mirrors the reduced angle and shifts it by a half turn, modulo a full
                    // turn of 2048; e.g. a reduced angle of 1024 gives (3072 - 1024) % 2048 = 0,
                    // and 0 gives 1024.
                    yaw = ((3 * halfTurn - (OrderEnum.getAngle(controller.orientation,
                            (byte) 76) >> 3))
                            % (halfTurn * 2));
                }
            } else {
                // The cast binds before the shift, so each angle is truncated to int and then
                // divided by 8.
                pitch = (int) client.cameraPitch >> 3;
                yaw = (int) client.cameraYaw >> 3;
            }
            PooledNode packet = PooledNode.createForDefinition
                    (ScriptOpcode2.opcode77,
                            client.connection.randomPublic);
            packet.buffer.putShortLE(pitch, (byte) 1);
            packet.buffer.putShortA(yaw, -349521018);
            client.connection.queueRequest(packet, -1938611003);
        }
        // Sent only when ClientFlags.enabled differs from the last value sent; that value is
        // recorded first, so each change produces one packet.
        if (ClientFlags.enabled != RenderQueueHolder.lastFlag) {
            RenderQueueHolder.lastFlag = ClientFlags.enabled;
            PooledNode packet = (PooledNode.createForDefinition
                    (ScriptOpcode2.opcode119,
                            client.connection.randomPublic));
            packet.buffer.putByteRaw
                    (ClientFlags.enabled ? 1 : 0, -1689900592);
            client.connection.queueRequest(packet, -1108008409);
        }
        if (!client.preferencesSent) {
            PooledNode packet = (PooledNode.createForDefinition
                    (ScriptOpcode2.opcode10,
                            client.connection.randomPublic));
            // The zero byte reserves a length slot; start marks where the payload begins, and
            // putByteAt later fills the slot with the number of bytes written since start.
            packet.buffer.putByteRaw(0, -1126047222);
            int start = packet.buffer.position * 512274307;
            Buffer encoded
                    = CacheManager.settingsStore.encodeSave(-1958299965);
            packet.buffer.putBytes
                    (encoded.buffer, 0,
                            encoded.position * 512274307, 584019479);
            packet.buffer.putByteAt
                    (packet.buffer.position * 512274307 - start,
                            -1576536538);
            client.connection.queueRequest(packet, 580439408);
            // Set after queueing, so preferences go out once until preferencesSent is cleared
            // elsewhere.
            client.preferencesSent = true;
        }
        // The id list is sent once, and only while listSetting reads 1; with any other value the
        // check repeats on later calls.
        if (!client.idListSent
                && (CacheManager.settingsStore.listSetting.getValue
                ((short) -12924) == 1)) {
            int[] is = Renderer.renderContext.getIds();
            PooledNode packet = (PooledNode.createForDefinition
                    (ScriptOpcode2.opcode66,
                            client.connection.randomPublic));
            // A placeholder short is written here and back-filled at the end by putShortAtEndC
            // with the byte count since start.
            packet.buffer.putShort(0, 972882347);
            int start = packet.buffer.position * 512274307;
            // A null or empty id array is sent as the single byte 0; otherwise a 1 precedes the
            // bitmask and the list of offsets.
            if (is == null || is.length == 0)
                packet.buffer.putByteRaw(0, -1088427156);
            else {
                packet.buffer.putByteRaw(1, -2023732815);
                SkillDef[] skilldefs = SkillDef.values(-1259669945);
                Set set = new HashSet();
                ArrayList arraylist = new ArrayList();
                // known ids go into the bitmask, the others are sent as offsets from the smallest one
                for (int index = 0; index < is.length; index++) {
                    boolean matched = false;
                    // Ids matching a SkillDef id go into the set, where duplicates collapse; the
                    // rest keep their order and repeats in the list.
                    for (int skillIndex = 0; skillIndex < skilldefs.length; skillIndex++) {
                        if (skilldefs[skillIndex].id == is[index]) {
                            set.add(skilldefs[skillIndex]);
                            matched = true;
                            break;
                        }
                    }
                    if (!matched) arraylist.add(Integer.valueOf(is[index]));
                }
                PhaseEnum.writeBitmask(set, packet
                        .buffer, -1843098821);
                packet.buffer.putSignedSmart
                        (arraylist.size(), 380918912);
                if (arraylist.size() > 0) {
                    // minId starts at Integer.MAX_VALUE, so the first scan always lowers it to the
                    // smallest listed id; e.g. unmatched ids 40, 25, 25 write count 3, base 25,
                    // then offsets 15 and 0, since only the first 25 is skipped.
                    int minId = 2147483647;
                    Iterator iterator = arraylist.iterator();
                    Integer integer;
                    while (iterator.hasNext()) {
                        integer = (Integer) iterator.next();
                        if (integer.intValue() < minId) minId = integer.intValue();
                    }
                    packet.buffer.putSmartOrMinusOne
                            (minId, 1447483159);
                    iterator = arraylist.iterator();
                    boolean minSkipped = false;
                    while (iterator.hasNext()) {
                        integer = (Integer) iterator.next();
                        // One entry equal to minId is skipped, since the base has already been
                        // written.
                        if (integer.intValue() != minId || minSkipped)
                            packet.buffer.putSmartOrMinusOne
                                    (integer.intValue() - minId, 1447483159);
                        else minSkipped = true;
                    }
                }
            }
            packet.buffer
                    .putShortAtEndC((packet.buffer.position
                                    * 512274307 - start),
                            (byte) -24);
            client.connection.queueRequest(packet, -1580542631);
            client.idListSent = true;
        }
    }

    public static void resetSession(int i) {
        // The pending username and password are copied before the reset calls, and the client
        // state is switched to 9 only after every reset and nulling step.
        GameLoader.pendingReset = true;
        SceneHelper.username = PendingRequest.username;
        GameLoader.savedTitle = PendingRequest.password;
        SceneObjectSlots.resetClientState(false, (byte) 0);
        NamedNodeCache.resetCounters(-1923888604);
        GameLoader.modes = null;
        OpacityProvider.resourceCache = null;
        ClientScreenManager.setClientState(9, -1538612383);
    }

    static final void pushFlagA(ScriptState state, byte i) {
        // Raises intStackSize and writes at the new size minus one, so the newly claimed top slot
        // gets 1 if optionFlag is set and 0 otherwise.
        state.intStack
                [((state.intStackSize += 1573196861) * -177921259
                - 1)]
                = client.optionFlag ? 1 : 0;
    }

    public static final void markDirty(int i) {
        client.dirty = true;
    }

    static final void executeOp(ScriptState state, int i) {
        // Lowers intStackSize and reads the slot at the new size; the whole value drives the
        // component lookup, while its bits above 16 index Lookup.params, e.g. 0x00050003 selects
        // params[5].
        int value = (state.intStack
                [((state.intStackSize -= 1573196861)
                * -177921259)]);
        ScriptRuntimeException.runComponentOp
                (ComponentLookup.getComponent(value, -1361883946),
                        Lookup.params[value >> 16],
                        state, (byte) 64);
    }

    static final void pushZeroInt(ScriptState state, int i) {
        state.intStack
                [((state.intStackSize += 1573196861) * -177921259
                - 1)]
                = 0;
    }
}
