/*
 * Holds an EntryCache reference and a few shared statics, and turns one script call into an
 * outgoing camera packet that it queues on the client connection.
 */
package com.allabex;

public class CameraPacketSender {

    EntryCache entryCache;

    public static GameClock gameClock;

    public static ObjectDefinition3 objectDefinition;

    static int pendingCount;

    public static int stateCounterA;

    public static int stateCounterB;

    CameraPacketSender(final EntryCache entryCache) {
        this.entryCache = entryCache;
    }

    static final void sendCameraStartPacket(final ScriptState state, final int dummy) {
        state.objectStackSize -= 489510131;
        state.intStackSize -= 424623287;
        // Pops one string and three ints; each int sets its flag only when it equals exactly 1, so
        // a value of 2 leaves the flag clear.
        final String command = (String) state.objectStack[state.objectStackSize * 717743163];
        final int maybeElapsed = state.intStack[-177921259 * state.intStackSize] == 1 ? 1 : 0;
        final int maybeLoop = state.intStack[-177921259 * state.intStackSize + 1] == 1 ? 1 : 0;
        final int maybeStop = state.intStack[-177921259 * state.intStackSize + 2] == 1 ? 1 : 0;
        final PooledNode cameraCommand = PooledNode.createForDefinition(ScriptOpcode2.opcode113, client.connection.randomPublic);
        // The packet holds a byte with the string's encoded length plus one, then the string, then
        // the flags byte; with only the second int set to 1, flags is 2.
        cameraCommand.buffer.putByteRaw(1 + StringUtils.getEncodedLength(command, 1911462295), -591876837);
        cameraCommand.buffer.putString(command, 1220375961);
        int flags = 0;

        if (maybeElapsed != 0)
            flags |= 1;

        if (maybeLoop != 0)
            flags |= 2;

        if (maybeStop != 0)
            flags |= 4;

        cameraCommand.buffer.putByteRaw(flags, -1948009347);
        client.connection.queueRequest(cameraCommand, -141719655);
    }
}
