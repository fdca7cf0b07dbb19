/*
 * Collects outgoing byte buffers in a slot list and writes them to a ConnectionStream in batches
 * through a scratch buffer. accountSlot queues a buffer and adds its length to queuedBytes;
 * flushPending, flushAll and drain copy queued buffers into scratch until the next one will not
 * fit, make one write, and release what they copied. Every change of target also passes the host,
 * or null, to a HostPinger on a daemon thread that the constructor starts. The static methods work
 * on ScriptState stacks, a cached effect and the camera, and use no instance fields.
 */
package unnamed;

import java.io.IOException;

public class BufferedSender {
    FlagWriter flagsA;
    ClientFlags slots;
    ConnectionStream stream;
    /**
     * Length of the queued buffers, read through a fixed multiplier: accountSlot raises it,
     * flushes lower it, and reset and resetSlots zero it.
     */
    public int queuedBytes;
    int droppedCount;
    int writtenCount;
    int lastWritten;
    int lastDropped;
    FlagWriter flagsB;
    FlagWriter flagsC;
    FlagWriter flagsD;
    PseudoRandomGenerator random;
    boolean active;
    int errorCount;
    public PseudoRandomGenerator targetCount;
    BitReader bitReader;
    BufferReader scratch;
    public int pendingOffset;
    public boolean closing;
    HostPinger pinger;
    int mode;
    
    /**
     * Resets the slot list and zeroes queuedBytes together so the count keeps matching the list;
     * the argument is unused.
     */
    final void reset(int dummy) {
        try {
            slots.reset(666275325);
            queuedBytes = 0;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("aa.x(").append(')').toString());
        }
    }
    
    /**
     * Calls writeByte on a still-open stream before dropping it, then clears the pinger's host;
     * detach and its twins drop the stream without that call.
     */
    void clearCurrent() {
        if (null != stream) {
            stream.writeByte(-1082938319);
            stream = null;
        }
        pinger.setHost(null, (short) -32586);
    }
    
    // Copies queued buffers into the scratch buffer until the next one no longer fits, then writes it out.
    public final void flushPending(int dummy) throws IOException {
        try {
            // A flush does nothing without a stream or while queuedBytes is not positive;
            // otherwise it makes exactly one writeBytes call, so anything beyond one scratch load
            // waits for a later flush.
            if (null != stream && queuedBytes * 439331137 > 0) {
                scratch.position = 0;
                for (;;) {
                    RecycledBuffer recycledBuffer = ((RecycledBuffer) slots.poll(647671430));
                    // The batch ends when no buffer comes back or the next one is longer than the
                    // space left in scratch. With 300 bytes free, a 400-byte buffer is not copied
                    // this round; if the first buffer exceeds all of scratch, the write carries
                    // zero bytes.
                    if (null == recycledBuffer
                        || recycledBuffer.cursor * 1936023655 > (scratch.data.length
                                                                 - 512274307 * scratch.position)) {
                        stream.writeBytes(scratch.data, 0, 512274307 * scratch.position, -1329776122);
                        writtenCount += scratch.position * -1323586989;
                        break;
                    }
                    scratch.writeBytesRange(recycledBuffer.buffer.data, 0, recycledBuffer.cursor * 1936023655, -1169595726);
                    // Bookkeeping runs only after the copy: queuedBytes drops by the copied
                    // length, then the entry is unlinked and its byte buffer and wrapper are
                    // released.
                    queuedBytes -= recycledBuffer.cursor * 1538340775;
                    recycledBuffer.unlink(-2109232925);
                    recycledBuffer.buffer.release((byte) 71);
                    recycledBuffer.release(161436710);
                }
                pendingOffset = 0;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("aa.i(").append(')').toString());
        }
    }
    
    public final void accountSlot(RecycledBuffer recycledBuffer, int dummy) {
        try {
            slots.insert(recycledBuffer, (byte) -19);
            // cursor takes the buffer's write position as its length before position is rewound to
            // 0; in the other order cursor would be zero and queuedBytes would not grow.
            recycledBuffer.cursor = recycledBuffer.buffer.position * -2033363323;
            recycledBuffer.buffer.position = 0;
            queuedBytes += recycledBuffer.cursor * 1538340775;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("aa.u(").append(')').toString());
        }
    }
    
    void rollCounters(int dummy) {
        try {
            // Only on a cycle divisible by 50, such as 50 or 100, are the running counts copied
            // into lastWritten and lastDropped and then zeroed, so those fields hold the totals
            // gathered since the previous snapshot.
            if (0 == ((client.cycle) % 50)) {
                lastWritten = writtenCount * -77577941;
                writtenCount = 0;
                lastDropped = -308081699 * droppedCount;
                droppedCount = 0;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("aa.h(").append(')').toString());
        }
    }
    
    void setTarget(ConnectionStream connection, String host, int dummy) {
        try {
            // Switching streams does not flush, so buffers already queued go out on the new stream
            // at the next flush.
            stream = connection;
            pinger.setHost(host, (short) -10234);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("aa.e(").append(')').toString());
        }
    }
    
    void clearTarget(byte dummy) {
        try {
            if (null != stream) {
                stream.writeByte(-1082938319);
                stream = null;
            }
            pinger.setHost(null, (short) -17646);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("aa.g(").append(')').toString());
        }
    }
    
    /**
     * Drops the stream without writing to it, as releaseTarget, resetTarget and resetSlotsAlt also
     * do; queued buffers remain, and flushes skip them until a stream is set again.
     */
    void detach(byte dummy) {
        try {
            stream = null;
            pinger.setHost(null, (short) -17106);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("aa.s(").append(')').toString());
        }
    }
    
    public ConnectionStream getTarget(int dummy) {
        try {
            return stream;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("aa.j(").append(')').toString());
        }
    }
    
    final void resetSlots() {
        slots.reset(666275325);
        queuedBytes = 0;
    }
    
    void releaseTarget() {
        stream = null;
        pinger.setHost(null, (short) -6374);
    }
    
    void resetTarget() {
        stream = null;
        pinger.setHost(null, (short) -28114);
    }
    
    void assignTarget(ConnectionStream connection, String host) {
        stream = connection;
        pinger.setHost(host, (short) -20283);
    }
    
    /**
     * The same batch loop as flushPending without exception wrapping; drain repeats it once more.
     */
    public final void flushAll() throws IOException {
        if (null != stream && queuedBytes * 439331137 > 0) {
            scratch.position = 0;
            for (;;) {
                RecycledBuffer recycledBuffer = ((RecycledBuffer) slots.poll(647671430));
                if (null == recycledBuffer
                    || recycledBuffer.cursor * 1936023655 > (scratch.data.length
                                                             - 512274307 * scratch.position)) {
                    stream.writeBytes(scratch.data, 0, 512274307 * scratch.position, -1329776122);
                    writtenCount += scratch.position * -1323586989;
                    break;
                }
                scratch.writeBytesRange(recycledBuffer.buffer.data, 0, recycledBuffer.cursor * 1936023655, 1808206285);
                queuedBytes -= recycledBuffer.cursor * 1538340775;
                recycledBuffer.unlink(-2139413783);
                recycledBuffer.buffer.release((byte) 109);
                recycledBuffer.release(236758063);
            }
            pendingOffset = 0;
        }
    }
    
    BufferedSender() {
        try {
            slots = new ClientFlags();
            queuedBytes = 0;
            scratch = new BufferReader(1700);
            bitReader = new BitReader(40000);
            flagsB = null;
            mode = 0;
            active = true;
            errorCount = 0;
            pendingOffset = 0;
            closing = false;
            // pinger is set here because every target method calls pinger.setHost. The thread is a
            // daemon, so it never keeps the JVM alive, and it runs at priority 1, which is
            // Thread.MIN_PRIORITY.
            pinger = new HostPinger();
            Thread thread = new Thread(pinger);
            thread.setDaemon(true);
            thread.setPriority(1);
            thread.start();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("aa.<init>(").append(')').toString());
        }
    }
    
    void resetSlotsAlt() {
        stream = null;
        pinger.setHost(null, (short) -4562);
    }
    
    void clearTargetAndWake() {
        if (null != stream) {
            stream.writeByte(-1082938319);
            stream = null;
        }
        pinger.setHost(null, (short) -14701);
    }
    
    public final void drain() throws IOException {
        if (null != stream && queuedBytes * 439331137 > 0) {
            scratch.position = 0;
            for (;;) {
                RecycledBuffer recycledBuffer = ((RecycledBuffer) slots.poll(647671430));
                if (null == recycledBuffer
                    || recycledBuffer.cursor * 1936023655 > (scratch.data.length
                                                             - 512274307 * scratch.position)) {
                    stream.writeBytes(scratch.data, 0, 512274307 * scratch.position, -1329776122);
                    writtenCount += scratch.position * -1323586989;
                    break;
                }
                scratch.writeBytesRange(recycledBuffer.buffer.data, 0, recycledBuffer.cursor * 1936023655, 1832199161);
                queuedBytes -= recycledBuffer.cursor * 1538340775;
                recycledBuffer.unlink(-2098062711);
                recycledBuffer.buffer.release((byte) 101);
                recycledBuffer.release(-1518561301);
            }
            pendingOffset = 0;
        }
    }
    
    public ConnectionStream peekTarget() {
        return stream;
    }
    
    public ConnectionStream peekTargetAlt() {
        return stream;
    }
    
    static final void branchIfGreater(ScriptState state, byte dummy) {
        try {
            // After the pointer is lowered, the entry at it is compared with the one above it. If
            // the lower entry is greater, the branch offset in intOperands for the current
            // instruction is added to instructionPointer; otherwise execution falls through.
            state.longStackPointer -= -1994754042;
            if (state.longStack[state.longStackPointer * -1893708117]
                > state.longStack[-1893708117 * state.longStackPointer + 1])
                state.instructionPointer += (-1906806753 * state.intOperands[54201311 * state.instructionPointer]);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("aa.bv(").append(')').toString());
        }
    }
    
    static final void applyFloatOp(ScriptState state, byte dummy) {
        try {
            // After the pointer is lowered, the entry at it is an id for TileChecker.sharedCache
            // and the one above goes through AngleMath.radians. A missing entry, or one that is
            // not an OpacityLayer, raises a RuntimeException that is rewrapped.
            state.intStackPointer -= -1148573574;
            int i = state.intStack[state.intStackPointer * -177921259];
            float f = AngleMath.radians(state.intStack[state.intStackPointer * -177921259 + 1]);
            Effect effect = (TileChecker.sharedCache.get(i, 467006762));
            if (effect == null) throw new RuntimeException("");
            if (!(effect instanceof OpacityLayer)) throw new RuntimeException("");
            ((OpacityLayer) effect).setAlphaInternal(f, (byte) -8);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("aa.aoj(").append(')').toString());
        }
    }
    
    static final void pushLong(ScriptState state, byte dummy) {
        // The pointer is raised first and the value is stored at the new index minus one, the slot
        // that was the top. A non-Long operand throws ClassCastException and a null one throws
        // NullPointerException on unboxing; both are rewrapped.
        try {
            (state.longStack[((state.longStackPointer += 1150106627) * -1893708117 - 1)])
                = (Long) state.script.objectOperands[54201311 * state.instructionPointer];
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("aa.ak(").append(')').toString());
        }
    }
    
    static final void smoothCameraTo(long delta) {
        try {
            // The target is the active NPC's bounds plus the client base, and the focus held in
            // SlotTable.lastAllocated and ParallelIndexList.loadedCount eases toward it by delta.
            // A gap of exactly 2000 still eases, since the jump test is strict.
            Bounds bounds = PlayerData.activeNpc.getCoordinates().bounds;
            int newX = client.baseX * 563868245 + (int) bounds.x;
            int newY = (int) bounds.z + client.baseY * -1444672933;
            // Jump straight to the target when it is more than 2000 units away on either axis.
            if (SlotTable.lastAllocated * -1510944257 - newX < -2000
                || (SlotTable.lastAllocated * -1510944257 - newX > 2000)
                || ParallelIndexList.loadedCount * -1636977275 - newY < -2000
                || ParallelIndexList.loadedCount * -1636977275 - newY > 2000) {
                SlotTable.lastAllocated = 634072575 * newX;
                ParallelIndexList.loadedCount = newY * 119274317;
            }
            // Otherwise move part of the way, at least one unit and never past the target.
            if (-1510944257 * SlotTable.lastAllocated != newX) {
                int deltaX = newX - -1510944257 * SlotTable.lastAllocated;
                // The product is a long because delta is long, and it is then divided by 320. A
                // gap of 1000 with delta 32 steps 100; a gap of 5 with delta 16 gives 0 and is
                // raised to 1. Division truncates toward zero, so small negative gaps become -1.
                int stepX = (int) (deltaX * delta / 320L);
                if (deltaX > 0) {
                    if (0 == stepX) stepX = 1;
                    else if (stepX > deltaX) stepX = deltaX;
                } else if (stepX == 0) stepX = -1;
                else if (stepX < deltaX) stepX = deltaX;
                SlotTable.lastAllocated += stepX * 634072575;
            }
            if (newY != -1636977275 * ParallelIndexList.loadedCount) {
                int deltaY = newY - -1636977275 * ParallelIndexList.loadedCount;
                int stepY = (int) (delta * deltaY / 320L);
                if (deltaY > 0) {
                    if (0 == stepY) stepY = 1;
                    else if (stepY > deltaY) stepY = deltaY;
                } else if (0 == stepY) stepY = -1;
                else if (stepY < deltaY) stepY = deltaY;
                ParallelIndexList.loadedCount += stepY * 119274317;
            }
            // Pitch and yaw advance by their speeds times delta over 6 with no clamp, and
            // updateCamera runs once both axes and both angles are set.
            client.cameraPitch += delta * client.cameraPitchSpeed / 6.0F;
            client.cameraYaw += client.cameraYawSpeed * delta / 6.0F;
            HandshakeCodec.updateCamera(121497725);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("aa.gt(").append(')').toString());
        }
    }
}
