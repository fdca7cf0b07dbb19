/*
 * Pairs a sound track with a buffer, a read state and a cursor. Releasing resets the state and
 * cursor to their starting values and hands the buffer back only when it is not shared. Static
 * helpers check a packet's sub-packet length, queue an ActionTask and run a component script step.
 */
package com.allabex;

public class PendingRead {

    int state;
    boolean shared;
    Buffer buffer;
    int cursor;
    SoundTrack soundTrack;

    PendingRead(SoundTrack soundTrack, Buffer buffer, boolean shared) {
        this.soundTrack = soundTrack;
        this.buffer = buffer;
        this.shared = shared;

        // Every release method writes these same starting values back.
        this.state = -1052556969;
        this.cursor = 707193065;
    }

    void release(int unused) {
        // A shared buffer is kept; only a non-shared one is released.
        if (null != this.buffer && !this.shared) {
            this.buffer.releaseBuffer((byte) 88);
        }

        this.state = -1052556969;
        this.cursor = 707193065;
    }

    void release() {
        if (null != this.buffer && !this.shared) {
            this.buffer.releaseBuffer((byte) 108);
        }

        this.state = -1052556969;
        this.cursor = 707193065;
    }

    void release2() {
        if (null != this.buffer && !this.shared) {
            this.buffer.releaseBuffer((byte) 112);
        }

        this.state = -1052556969;
        this.cursor = 707193065;
    }

    static final void finishSubPacket(CipheredPacket packet, int expected, byte mark) {
        // Player updates are read before local NPC updates, and the packet position afterward must
        // equal expected; a mismatch throws with the actual position followed by the expected one.
        SyncManager.pendingRemovalCount = 0;

        ConfigDefinition.readPlayerUpdates(packet, -1577395117);
        SmoothedFloat.readLocalNpcUpdates(packet, (byte) -31);

        if (expected != packet.position * 512274307) {
            throw new RuntimeException(packet.position * 512274307 + " " + expected);
        }
    }

    public static void queueRequest(int index, int extra) {
        // Only index goes into the queued ActionTask.
        ModelCache.queueCallback(new ActionTask(index), (byte) 105);
    }

    static final void pushResult(ScriptState script, int unused) {
        int value = script.intStack[(script.intStackSize -= 1573196861) * -177921259];
        DualRangeSetting.applyPositionParams(ComponentLookup.getComponent(value, 1530107724), Lookup.params[value >> 16], script, -912727926);
    }
}
