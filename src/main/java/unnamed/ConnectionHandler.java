/*
 * Streams keyed data over one ConnectionStream. It sends small fixed-length request frames built
 * in the shared taskList buffer and reassembles the replies into each request's BufferReader.
 * Attaching a stream with addItem, pushItem, offerItem, putItem or insertItem sends the opcode-6
 * frame from sendHandshake, then the pause state, then the flagByte if it is nonzero, and requeues
 * any unfinished requests. Each containsKey or isEmpty poll then sends the queued requests and
 * reads up to 100 chunks of reply data. Any IOException leads to the same path:
 * writeByte(-1082938319) is called on the stream, errors from that call are ignored, the field is
 * cleared and stopState and pauseState are updated, so later calls do nothing until a new stream
 * is attached.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;

public class ConnectionHandler extends AbstractNodeQueue {

    /**
     * The current stream, or null when no stream is attached or the last one failed; nearly every
     * method first checks it and returns or skips work when it is null.
     */
    ConnectionStream connection;

    @Override
    public void sendResetRequest(byte dummy) {
        try {
            if (connection == null) {
                return;
            }
            try {
                // Rewinds the shared buffer before encoding; writeBytes then sends the whole
                // taskList.data array, so every frame has that full length however few bytes were
                // encoded.
                taskList.position = 0;
                taskList.writeByte2(7, -2024685514);
                taskList.writeLong40(0L);
                connection.writeBytes(taskList.data, 0, taskList.data.length, -1329776122);
            } catch (IOException ioexception) {
                try {
                    connection.writeByte(-1082938319);
                } catch (Exception exception) {
                }
                connection = null;
                // The same stopState increment and pauseState value appear in every failure path
                // in this class, so any code that reads them sees one consistent disconnect
                // signal.
                stopState += 427264073;
                pauseState = -717608782;
            }
        } catch (RuntimeException runtimeexception) {
            // Rethrows runtime errors wrapped with a tag string naming the method.
            throw ModeKind.wrapException(runtimeexception, "aid.t(" + ')');
        }
    }

    @Override
    public void addItem(Object stream, boolean paused) {
        if (connection != null) {
            try {
                // The old stream gets writeByte(-1082938319) before it is dropped; any exception
                // from it is ignored so the swap always completes.
                connection.writeByte(-1082938319);
            } catch (Exception e) {
            }
            connection = null;
        }
        connection = (ConnectionStream) stream;
        // The handshake has to go before the pause frame and the flag frame, because they are all
        // written to the new stream in this order.
        sendHandshake(559985453);
        setPaused(paused, 1859986720);
        // Clears both 5-byte header buffers and the current owner, so a reply that was half read
        // on the old stream is not continued on the new one.
        lockedQueueA.position = 0;
        lockedQueueB.position = 0;
        owner = null;

        // Each reply that was requested but not finished goes back to delayedQueue with its
        // partial buffer cleared, so the next poll requests it again from the start.
        for (;;) {
            ByteStreamReader entry = (ByteStreamReader) this.readyQueue.removeFirst(-690464143);
            if (null == entry) {
                break;
            }
            entry.source = null;
            this.delayedQueue.addLast(entry, -1753417775);
        }

        // Does the same for waitingQueue entries, returning them to pendingQueue.
        for (;;) {
            ByteStreamReader entry = (ByteStreamReader) this.waitingQueue.removeFirst(-1484434996);
            if (null == entry) {
                break;
            }
            entry.source = null;
            this.pendingQueue.addLast(entry, -148675359);
        }

        // Sends opcode 4 with flagByte when it is nonzero; from then on containsKey and isEmpty
        // XOR every incoming byte with that value.
        if (flagByte != 0 && connection != null) {
            try {
                taskList.position = 0;
                taskList.writeByte2(4, -1738796403);
                taskList.writeByte2(flagByte, -1993622469);
                taskList.writeInt(0, 2133781375);
                this.connection.writeBytes(this.taskList.data, 0, this.taskList.data.length, -1329776122);
            } catch (IOException e) {
                try {
                    this.connection.writeByte(-1082938319);
                } catch (Exception e2) {
                }
                connection = null;
                stopState += 427264073;
                pauseState = -717608782;
            }
        }

        // Resets the idle count and stores the current time, multiplied by the factor that
        // containsKey and isEmpty read back through 7668764870103886935, so idle time is measured
        // from the attach.
        queuedCount = 0;
        lastTime = Clock.now(-2142292624) * -8063532270367785113l;
    }

    @Override
    public void setDelay(int dummy) {
        try {
            if (connection != null) {
                connection.setTimeout(-217167596);
            }
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrapException(runtimeexception, "aid.f(" + ')');
        }
    }

    @Override
    public void pushItem(Object stream, boolean paused) {
        if (connection != null) {
            try {
                connection.writeByte(-1082938319);
            } catch (Exception e) {
            }
            connection = null;
        }
        connection = (ConnectionStream) stream;
        sendHandshake(-485951587);
        setPaused(paused, 1826160237);
        lockedQueueA.position = 0;
        lockedQueueB.position = 0;
        owner = null;

        for (;;) {
            ByteStreamReader entry = (ByteStreamReader) this.readyQueue.removeFirst(-1952252308);
            if (null == entry) {
                break;
            }
            entry.source = null;
            this.delayedQueue.addLast(entry, -1141931540);
        }

        for (;;) {
            ByteStreamReader entry = (ByteStreamReader) this.waitingQueue.removeFirst(-758520011);
            if (null == entry) {
                break;
            }
            entry.source = null;
            this.pendingQueue.addLast(entry, -1050021519);
        }

        if (flagByte != 0 && connection != null) {
            try {
                this.taskList.position = 0;
                this.taskList.writeByte2(4, -993280327);
                this.taskList.writeByte2(flagByte, -1365777323);
                this.taskList.writeInt(0, 2135361950);
                this.connection.writeBytes(this.taskList.data, 0, this.taskList.data.length, -1329776122);
            } catch (IOException e) {
                try {
                    this.connection.writeByte(-1082938319);
                } catch (Exception e2) {
                }
                this.connection = null;
                stopState += 427264073;
                pauseState = -717608782;
            }
        }

        queuedCount = 0;
        lastTime = Clock.now(-2080268995) * -8063532270367785113l;
    }

    @Override
    public void offerItem(Object stream, boolean paused) {
        if (connection != null) {
            try {
                connection.writeByte(-1082938319);
            } catch (Exception e) {
            }
            connection = null;
        }
        connection = (ConnectionStream) stream;
        sendHandshake(-1384862674);
        setPaused(paused, -102408453);
        lockedQueueA.position = 0;
        lockedQueueB.position = 0;
        owner = null;

        for (;;) {
            ByteStreamReader entry = (ByteStreamReader) this.readyQueue.removeFirst(-1832648365);
            if (null == entry) {
                break;
            }
            entry.source = null;
            this.delayedQueue.addLast(entry, -709028233);
        }

        for (;;) {
            ByteStreamReader entry = (ByteStreamReader) this.waitingQueue.removeFirst(-269698193);
            if (null == entry) {
                break;
            }
            entry.source = null;
            this.pendingQueue.addLast(entry, 858878755);
        }

        if (flagByte != 0 && connection != null) {
            try {
                this.taskList.position = 0;
                this.taskList.writeByte2(4, -1845423042);
                this.taskList.writeByte2(flagByte, -1693611099);
                this.taskList.writeInt(0, 2144888584);
                this.connection.writeBytes(this.taskList.data, 0, this.taskList.data.length, -1329776122);
            } catch (IOException e) {
                try {
                    this.connection.writeByte(-1082938319);
                } catch (Exception e2) {
                }
                this.connection = null;
                stopState += 427264073;
                pauseState = -717608782;
            }
        }

        queuedCount = 0;
        lastTime = Clock.now(-2118732627) * -8063532270367785113l;
    }

    @Override
    public void putItem(Object stream, boolean paused, byte dummy) {
        try {
            if (null != this.connection) {
                try {
                    this.connection.writeByte(-1082938319);
                } catch (Exception e) {
                }
                this.connection = null;
            }
            this.connection = (ConnectionStream) stream;
            sendHandshake(-908676817);
            setPaused(paused, -1935075679);
            lockedQueueA.position = 0;
            lockedQueueB.position = 0;
            owner = null;

            for (;;) {
                ByteStreamReader entry = (ByteStreamReader) this.readyQueue.removeFirst(-267003928);
                if (null == entry) {
                    break;
                }
                entry.source = null;
                this.delayedQueue.addLast(entry, -1522003186);
            }

            for (;;) {
                ByteStreamReader entry = (ByteStreamReader) this.waitingQueue.removeFirst(-1873926644);
                if (null == entry) {
                    break;
                }
                entry.source = null;
                this.pendingQueue.addLast(entry, -1077082053);
            }

            if (this.flagByte != 0 && this.connection != null) {
                try {
                    this.taskList.position = 0;
                    this.taskList.writeByte2(4, -1101503705);
                    this.taskList.writeByte2(this.flagByte, -1369813356);
                    this.taskList.writeInt(0, 2130493781);
                    this.connection.writeBytes(this.taskList.data, 0, this.taskList.data.length, -1329776122);
                } catch (IOException e) {
                    try {
                        this.connection.writeByte(-1082938319);
                    } catch (Exception e2) {
                    }
                    this.connection = null;
                    this.stopState += 427264073;
                    this.pauseState = -717608782;
                }
            }

            this.queuedCount = 0;
            this.lastTime = Clock.now(-2129439624) * -8063532270367785113l;
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrapException(runtimeexception, "aid.j(" + ')');
        }
    }

    @Override
    public void cancelAll() {
        if (connection != null) {
            connection.writeByte(-1082938319);
        }
    }

    @Override
    public void clearAll() {
        if (connection != null) {
            connection.setTimeout(-1788225461);
        }
    }

    /**
     * Sends the opcode-6 frame, writeMedium(4, ...) followed by writeShort(0, ...), that every
     * attach method writes first on a new stream; the int argument is ignored.
     */
    void sendHandshake(int dummy) {
        try {
            if (connection == null) {
                return;
            }
            try {
                taskList.position = 0;
                taskList.writeByte2(6, -1341278521);
                taskList.writeMedium(4, (byte) 87);
                taskList.writeShort(0, 2103355743);
                connection.writeBytes(taskList.data, 0, taskList.data.length, -1329776122);
            } catch (IOException ioexception) {
                try {
                    connection.writeByte(-1082938319);
                } catch (Exception exception) {
                }
                connection = null;
                stopState += 427264073;
                pauseState = -717608782;
            }
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrapException(runtimeexception, "aid.al(" + ')');
        }
    }

    @Override
    public void finish() {
        if (connection != null) {
            connection.writeByte(-1082938319);
        }
    }

    /**
     * Builds a frame with the same layout as sendHandshake (opcode 6, then writeMedium(4, ...) and
     * writeShort(0, ...)) and handles failure the same way.
     */
    void sendInitA() {
        if (connection == null) {
            return;
        }
        try {
            taskList.position = 0;
            taskList.writeByte2(6, -1185671787);
            taskList.writeMedium(4, (byte) 52);
            taskList.writeShort(0, -2008899973);
            connection.writeBytes(taskList.data, 0, taskList.data.length, -1329776122);
        } catch (IOException ioexception) {
            try {
                connection.writeByte(-1082938319);
            } catch (Exception exception) {
            }
            connection = null;
            stopState += 427264073;
            pauseState = -717608782;
        }
    }

    /**
     * Another frame with the sendHandshake layout, differing only in the extra arguments passed to
     * writeMedium and writeShort.
     */
    void sendInitB() {
        if (connection == null) {
            return;
        }
        try {
            taskList.position = 0;
            taskList.writeByte2(6, -1528064334);
            taskList.writeMedium(4, (byte) 100);
            taskList.writeShort(0, 1983705188);
            connection.writeBytes(taskList.data, 0, taskList.data.length, -1329776122);
        } catch (IOException ioexception) {
            try {
                connection.writeByte(-1082938319);
            } catch (Exception exception) {
            }
            connection = null;
            stopState += 427264073;
            pauseState = -717608782;
        }
    }

    @Override
    public boolean containsKey(int dummy) {
        try {
            if (connection != null) {
                long currentTime = Clock.now(-2101426444);
                // Time since the last poll, read through the stored factor, is capped at 200 per
                // call, so a long pause (for example 750 clock units) counts only as 200.
                int idleTicks = (int)(currentTime - 7668764870103886935l * lastTime);
                lastTime = currentTime * -8063532270367785113l;
                if (idleTicks > 200) {
                    idleTicks = 200;
                }
                queuedCount += -459531965 * idleTicks;
                // When the idle total, read through -1595589781, passes 30000, the stream is
                // dropped without the stopState update. Each arriving byte batch resets the total
                // to zero, so only polls with no incoming data add to it.
                if (-1595589781 * queuedCount > 30000) {
                    try {
                        connection.writeByte(-1082938319);
                    } catch (Exception ignored) {
                    }
                    connection = null;
                }
            }
            // With no stream the only answer is whether both queue counts are zero.
            if (connection == null) {
                return (readyCount((byte) 75) == 0 && totalPending(1700021263) == 0);
            }
            try {
                // Each delayedQueue entry is requested with opcode 1 and its key, read through
                // -467286834357662347, then appended to readyQueue, where replies for opcode-1
                // requests are looked up.
                for (ByteStreamReader reader = (ByteStreamReader) delayedQueue.first(-572914526); null != reader; reader = (ByteStreamReader) delayedQueue.next(1724203884)) {
                    taskList.position = 0;
                    taskList.writeByte2(1, -1888072099);
                    taskList.writeLong40(-467286834357662347l * reader.key);

                    connection.writeBytes(taskList.data, 0, taskList.data.length, -1329776122);

                    readyQueue.addLast(reader, -1119479224);
                }
                // pendingQueue entries use opcode 0 and are appended to waitingQueue, so the reply
                // header's top bit must name the right queue.
                for (ByteStreamReader reader = (ByteStreamReader) pendingQueue.first(-618530365); null != reader; reader = (ByteStreamReader) pendingQueue.next(1503355135)) {
                    taskList.position = 0;
                    taskList.writeByte2(0, -2036930206);
                    taskList.writeLong40(reader.key * -467286834357662347l);
                    connection.writeBytes(taskList.data, 0, taskList.data.length, -1329776122);

                    waitingQueue.addLast(reader, -1807237608);
                }
                // Caps the work per poll at 100 reads, so one call cannot block on a long reply;
                // returning true lets the caller poll again.
                for (int i = 0; i < 100; i++) {
                    // readByte's result is used as a byte count: negative means the stream failed,
                    // zero means nothing is ready and the poll ends.
                    int available = connection.readByte((byte) 12);

                    if (available < 0) {
                        throw new IOException();
                    }
                    if (0 == available) {
                        return true;
                    }

                    // Any incoming data resets the idle total.
                    queuedCount = 0;

                    // With no current owner, the next bytes are a 5-byte request header gathered
                    // in lockedQueueA, possibly over several reads.
                    if (owner == null) {
                        // The code reads the offset as 512274307 times the stored field. For
                        // example, 2 bytes already held and 10 available gives count 3, which
                        // completes the header.
                        int count = 5 - 512274307 * lockedQueueA.position;

                        if (count > available) {
                            count = available;
                        }
                        connection.readBytes(lockedQueueA.data, 512274307 * lockedQueueA.position, count, 288474572);
                        // The XOR runs on the bytes just read, from the old offset onward, before
                        // the offset advances.
                        if (flagByte != 0) {
                            for (int idx = 0; idx < count; idx++) {
                                lockedQueueA.data[idx + lockedQueueA.position * 512274307] ^= flagByte;
                            }
                        }
                        lockedQueueA.position += 1559713579 * count;
                        // Once all 5 bytes are held, the buffer is rewound and parsed as one
                        // unsigned high byte followed by a 4-byte low word.
                        if (lockedQueueA.position * 512274307 >= 5) {
                            lockedQueueA.position = 0;
                            int high = lockedQueueA.readUnsignedByte(1726203946);
                            int low = lockedQueueA.readIntMixedB((byte) -4);
                            // the top bit of the low word selects the queue the request came from
                            boolean fromWaiting = 0 != (low & 0x80000000);
                            // For example, high 1 and low 0x80000005 give fromWaiting true and key
                            // 4294967296 + 5 = 4294967301. Low 0x00000005 with the same high byte
                            // looks up the same key in readyQueue.
                            long key = (((long) high << 32) + (long) (low & 0x7fffffff));
                            if (fromWaiting) {
                                for (Iterator iterator = waitingQueue.iterator(); iterator.hasNext(); ) {
                                    ByteStreamReader candidate = (ByteStreamReader) iterator.next();
                                    if (-467286834357662347L * candidate.key == key) {
                                        owner = candidate;
                                        break;
                                    }
                                }
                            } else {
                                for (ByteStreamReader candidate : readyQueue) {
                                    if (key == -467286834357662347L * candidate.key) {
                                        owner = candidate;
                                        break;
                                    }
                                }
                            }
                            // A key that matches no request in the chosen queue is treated as a
                            // stream failure and drops the connection.
                            if (null == owner) {
                                throw new IOException();
                            }
                            // Starts the block counter for the new owner and clears both header
                            // offsets before the length header is read.
                            counter = -2079170107;
                            lockedQueueA.position = 0;
                            lockedQueueB.position = 0;
                        }
                    } else {
                        // An owner without a buffer still needs its 5-byte length header: one
                        // compression byte and a 4-byte length, gathered in lockedQueueB.
                        BufferReader buffer = owner.source;
                        if (buffer == null) {
                            int count = 5 - lockedQueueB.position * 512274307;
                            if (count > available) {
                                count = available;
                            }
                            connection.readBytes(lockedQueueB.data, 512274307 * lockedQueueB.position, count, 288474572);
                            if (flagByte != 0) {
                                for (int idx = 0; idx < count; idx++) {
                                    lockedQueueB.data[idx + 512274307 * lockedQueueB.position] ^= flagByte;
                                }
                            }
                            lockedQueueB.position += 1559713579 * count;
                            if (512274307 * lockedQueueB.position >= 5) {
                                lockedQueueB.position = 0;
                                int compression = lockedQueueB.readUnsignedByte(727081128);
                                int length = lockedQueueB.readIntMixedB((byte) -94);
                                int headerSize = 5;
                                // Any compression code other than UNCOMPRESSED reserves 9 header
                                // bytes instead of 5. The 5 bytes written below are the header;
                                // the length then counts the bytes still to come.
                                if (compression != CompressionType.UNCOMPRESSED.getCode()) {
                                    headerSize = 9;
                                }
                                // Rejects a negative length, or one whose sum with the header and
                                // owner.padding would exceed Integer.MAX_VALUE, before allocating.
                                if (length < 0 || length > Integer.MAX_VALUE - headerSize - owner.padding) {
                                    throw new IOException();
                                }
                                // For example, compressed data of length 1000 with padding 2
                                // allocates 9 + 1000 + 2 = 1011 bytes. The compression byte and
                                // the length are written into it, so reading resumes at offset 5.
                                buffer = new BufferReader(headerSize + length + owner.padding);
                                buffer.writeByte2(compression, -1763729847);
                                buffer.writeInt(length, 2071682847);
                                owner.source = buffer;
                                counter -= 2079170107;
                            }
                        } else {
                            // The body fills the buffer up to its length minus padding, so the
                            // padding bytes are never read from the stream.
                            int total = buffer.data.length - owner.padding;
                            // Each read is limited by what is left of the 102400-byte block, then
                            // by what the buffer still needs, then by what is available. For
                            // example, 400 left in the block, 606 left in the buffer and 300
                            // available gives 300.
                            int count = 102400 - -287028927 * counter;
                            if (count > total - 512274307 * buffer.position) {
                                count = total - buffer.position * 512274307;
                            }
                            if (count > available) {
                                count = available;
                            }
                            connection.readBytes(buffer.data, 512274307 * buffer.position, count, 288474572);
                            if (flagByte != 0) {
                                for (int idx = 0; idx < count; idx++) {
                                    buffer.data[buffer.position * 512274307 + idx] ^= flagByte;
                                }
                            }
                            buffer.position += 1559713579 * count;
                            counter += count * 1302152897;
                            // When the buffer is full, the owner is unlinked from its queue and
                            // marked complete. The next bytes then start a new request header.
                            if (buffer.position * 512274307 == total) {
                                owner.unlink(602240707);
                                owner.incomplete = false;
                                owner = null;
                            } else if (-287028927 * counter == 102400) {
                                counter = 0;
                                owner = null;
                            }
                        }
                    }
                }
                return true;
            } catch (IOException ioexception) {
                try {
                    connection.writeByte(-1082938319);
                } catch (Exception exception) {
                }
                connection = null;
                stopState += 427264073;
                pauseState = -717608782;
                return (readyCount((byte) 115) == 0 && totalPending(1971635120) == 0);
            }
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrapException(runtimeexception, "aid.s(" + ')');
        }
    }

    @Override
    public boolean isEmpty() {
        if (connection != null) {
            long currentTime = Clock.now(-2136896480);
            int idleTicks = (int)(currentTime - 7668764870103886935l * lastTime);
            lastTime = currentTime * -8063532270367785113l;
            if (idleTicks > 200) {
                idleTicks = 200;
            }
            queuedCount += -459531965 * idleTicks;
            if (-1595589781 * queuedCount > 30000) {
                try {
                    connection.writeByte(-1082938319);
                } catch (Exception ignored) {
                }
                connection = null;
            }
        }
        if (connection == null) {
            return (readyCount((byte) 49) == 0 && totalPending(1182106128) == 0);
        }
        try {
            for (ByteStreamReader reader = (ByteStreamReader) delayedQueue.first(-716792341); null != reader; reader = (ByteStreamReader) delayedQueue.next(1714021657)) {
                taskList.position = 0;
                taskList.writeByte2(1, -2071980464);
                taskList.writeLong40(-467286834357662347l * reader.key);

                connection.writeBytes(taskList.data, 0, taskList.data.length, -1329776122);

                readyQueue.addLast(reader, -338881774);
            }
            for (ByteStreamReader reader = (ByteStreamReader) pendingQueue.first(-1804116836); null != reader; reader = (ByteStreamReader) pendingQueue.next(1455431738)) {
                taskList.position = 0;
                taskList.writeByte2(0, -900408127);
                taskList.writeLong40(reader.key * -467286834357662347l);
                connection.writeBytes(taskList.data, 0, taskList.data.length, -1329776122);

                waitingQueue.addLast(reader, -1678531665);
            }
            // As in containsKey, at most 100 reads per call, ending early when nothing is
            // available.
            for (int i = 0; i < 100; i++) {
                int available = connection.readByte((byte) 12);
                if (available < 0) {
                    throw new IOException();
                }
                if (0 == available) {
                    return true;
                }

                queuedCount = 0;

                if (owner == null) {
                    int count = 5 - 512274307 * lockedQueueA.position;
                    if (count > available) {
                        count = available;
                    }
                    connection.readBytes(lockedQueueA.data, 512274307 * lockedQueueA.position, count, 288474572);
                    if (flagByte != 0) {
                        for (int idx = 0; idx < count; idx++) {
                            lockedQueueA.data[idx + lockedQueueA.position * 512274307] ^= flagByte;
                        }
                    }
                    lockedQueueA.position += 1559713579 * count;
                    if (lockedQueueA.position * 512274307 >= 5) {
                        lockedQueueA.position = 0;
                        int high = lockedQueueA.readUnsignedByte(2119034102);
                        int low = lockedQueueA.readIntMixedB((byte) -40);
                        // the top bit of the low word selects the queue the request came from
                        boolean fromWaiting = 0 != (low & 0x80000000);
                        long key = (((long) high << 32) + (long) (low & 0x7fffffff));
                        if (fromWaiting) {
                            for (Iterator iterator = waitingQueue.iterator(); iterator.hasNext(); ) {
                                ByteStreamReader candidate = (ByteStreamReader) iterator.next();
                                if (-467286834357662347l * candidate.key
                                        == key) {
                                    owner = candidate;
                                    break;
                                }
                            }
                        } else {
                            for (ByteStreamReader candidate : readyQueue) {
                                if (key == -467286834357662347l * candidate.key) {
                                    owner = candidate;
                                    break;
                                }
                            }
                        }

                        if (null == owner) {
                            throw new IOException();
                        }

                        counter = -2079170107;
                        lockedQueueA.position = 0;
                        lockedQueueB.position = 0;
                    }
                } else if (owner.source == null) {
                    int count = 5 - lockedQueueB.position * 512274307;
                    if (count > available) {
                        count = available;
                    }
                    connection.readBytes(lockedQueueB.data, 512274307 * lockedQueueB.position, count, 288474572);
                    if (flagByte != 0) {
                        for (int idx = 0; idx < count; idx++) {
                            lockedQueueB.data[idx + 512274307 * lockedQueueB.position] ^= flagByte;
                        }
                    }

                    lockedQueueB.position += 1559713579 * count;
                    if (512274307 * lockedQueueB.position >= 5) {
                        lockedQueueB.position = 0;
                        int compression = lockedQueueB.readUnsignedByte(1349257449);
                        int length = lockedQueueB.readIntMixedB((byte) -12);
                        int headerSize = 5;
                        if (compression != CompressionType.UNCOMPRESSED.getCode()) {
                            headerSize = 9;
                        }
                        if (length < 0 || length > Integer.MAX_VALUE - headerSize - owner.padding) {
                            throw new IOException();
                        }

                        // Sized as headerSize + length + padding, after the same overflow check as
                        // in containsKey.
                        owner.source = new BufferReader(headerSize + length + owner.padding);
                        owner.source.writeByte2(compression, -1415941446);
                        owner.source.writeInt(length, 2096436773);

                        counter -= 2079170107;
                    }
                } else {
                    BufferReader buffer = owner.source;
                    int total = buffer.data.length - owner.padding;
                    int count = 102400 - -287028927 * counter;
                    if (count > total - 512274307 * buffer.position) {
                        count = total - buffer.position * 512274307;
                    }

                    if (count > available) {
                        count = available;
                    }

                    connection.readBytes(buffer.data, 512274307 * buffer.position, count, 288474572);
                    if (flagByte != 0) {
                        for (int idx = 0; idx < count; idx++) {
                            buffer.data[buffer.position * 512274307 + idx] ^= flagByte;
                        }
                    }
                    buffer.position += 1559713579 * count;
                    counter += count * 1302152897;
                    // A full buffer ends the request; otherwise a 102400-byte block boundary
                    // releases the owner until the next key header.
                    if (buffer.position * 512274307 == total) {
                        owner.unlink(602240707);
                        owner.incomplete = false;
                        owner = null;
                    } else if (-287028927 * counter == 102400) {
                        counter = 0;
                        owner = null;
                    }
                }
            }
            return true;
        } catch (IOException ioexception) {
            try {
                connection.writeByte(-1082938319);
            } catch (Exception exception) {
            }
            connection = null;
            stopState += 427264073;
            pauseState = -717608782;
            return (readyCount((byte) 61) == 0 && totalPending(1231142338) == 0);
        }
    }

    @Override
    public void setPaused(boolean paused, int dummy) {
        try {
            if (connection == null) {
                return;
            }
            try {
                taskList.position = 0;
                taskList.writeByte2((paused ? 2 : 3), -929632777);
                taskList.writeLong40(0L);
                connection.writeBytes(taskList.data, 0, taskList.data.length, -1329776122);
            } catch (IOException ioexception) {
                try {
                    connection.writeByte(-1082938319);
                } catch (Exception exception) {
                }
                connection = null;
                stopState += 427264073;
                pauseState = -717608782;
            }
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrapException(runtimeexception, "aid.z(" + ')');
        }
    }

    @Override
    public void advance() {
        if (connection != null) {
            connection.writeByte(-1082938319);
        }
    }

    @Override
    public void shutdown() {
        if (connection != null) {
            connection.writeByte(-1082938319);
        }
    }

    @Override
    public void resetAll() {
        if (connection == null) {
            return;
        }
        try {
            taskList.position = 0;
            taskList.writeByte2(7, -1800743899);
            taskList.writeLong40(0L);
            connection.writeBytes(taskList.data, 0, taskList.data.length, -1329776122);
        } catch (IOException ioexception) {
            try {
                connection.writeByte(-1082938319);
            } catch (Exception exception) {
            }
            connection = null;
            stopState += 427264073;
            pauseState = -717608782;
        }
    }

    @Override
    public void setEnabled(boolean value) {
        if (connection == null) {
            return;
        }
        try {
            taskList.position = 0;
            taskList.writeByte2(value ? 2 : 3, -1214334543);
            taskList.writeLong40(0L);
            connection.writeBytes(taskList.data, 0, taskList.data.length, -1329776122);
        } catch (IOException ioexception) {
            try {
                connection.writeByte(-1082938319);
            } catch (Exception exception) {
            }
            connection = null;
            stopState += 427264073;
            pauseState = -717608782;
        }
    }

    @Override
    public void setQueued(int dummy) {
        try {
            if (connection != null) {
                connection.writeByte(-1082938319);
            }
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrapException(runtimeexception, "aid.y(" + ')');
        }
    }

    @Override
    public void setActive(boolean value) {
        if (connection == null) {
            return;
        }
        try {
            taskList.position = 0;
            taskList.writeByte2((value ? 2 : 3), -1923841789);
            taskList.writeLong40(0L);
            connection.writeBytes(taskList.data, 0, taskList.data.length, -1329776122);
        } catch (IOException ioexception) {
            try {
                connection.writeByte(-1082938319);
            } catch (Exception exception) {
            }
            connection = null;
            stopState += 427264073;
            pauseState = -717608782;
        }
    }

    @Override
    public void setVisible(boolean value) {
        if (connection == null) {
            return;
        }
        try {
            taskList.position = 0;
            taskList.writeByte2((value ? 2 : 3), -1512556783);
            taskList.writeLong40(0L);
            connection.writeBytes(taskList.data, 0, taskList.data.length, -1329776122);
        } catch (IOException ioexception) {
            try {
                connection.writeByte(-1082938319);
            } catch (Exception exception) {
            }
            connection = null;
            stopState += 427264073;
            pauseState = -717608782;
        }
    }

    @Override
    public void setLocked(boolean value) {
        if (connection == null) {
            return;
        }
        try {
            taskList.position = 0;
            taskList.writeByte2((value ? 2 : 3), -1172334816);
            taskList.writeLong40(0L);
            connection.writeBytes(taskList.data, 0, taskList.data.length, -1329776122);
        } catch (IOException ioexception) {
            try {
                connection.writeByte(-1082938319);
            } catch (Exception exception) {
            }
            connection = null;
            stopState += 427264073;
            pauseState = -717608782;
        }
    }

    @Override
    public void setSelected(boolean value) {
        if (connection == null) {
            return;
        }
        try {
            taskList.position = 0;
            taskList.writeByte2((value ? 2 : 3), -1480389564);
            taskList.writeLong40(0L);
            connection.writeBytes(taskList.data, 0, taskList.data.length, -1329776122);
        } catch (IOException ioexception) {
            try {
                connection.writeByte(-1082938319);
            } catch (Exception exception) {
            }
            connection = null;
            stopState += 427264073;
            pauseState = -717608782;
        }
    }

    @Override
    public void suspendAll() {
        if (connection == null) {
            return;
        }
        try {
            taskList.position = 0;
            taskList.writeByte2(7, -1633221991);
            taskList.writeLong40(0L);
            connection.writeBytes(taskList.data, 0, taskList.data.length, -1329776122);
        } catch (IOException ioexception) {
            try {
                connection.writeByte(-1082938319);
            } catch (Exception exception) {
            }
            connection = null;
            stopState += 427264073;
            pauseState = -717608782;
        }
    }

    @Override
    public void resumeAll() {
        if (connection == null) {
            return;
        }
        try {
            taskList.position = 0;
            taskList.writeByte2(7, -1644605813);
            taskList.writeLong40(0L);
            connection.writeBytes(taskList.data, 0, taskList.data.length, -1329776122);
        } catch (IOException ioexception) {
            try {
                connection.writeByte(-1082938319);
            } catch (Exception exception) {
            }
            connection = null;
            stopState += 427264073;
            pauseState = -717608782;
        }
    }

    @Override
    public void insertItem(Object stream, boolean paused) {
        if (null != this.connection) {
            try {
                this.connection.writeByte(-1082938319);
            } catch (Exception exception) {
            }
            this.connection = null;
        }
        this.connection = (ConnectionStream) stream;
        sendHandshake(-1254562300);
        setPaused(paused, 352130928);
        lockedQueueA.position = 0;
        lockedQueueB.position = 0;
        owner = null;

        for (;;) {
            ByteStreamReader reader = (ByteStreamReader) this.readyQueue.removeFirst(-380595315);
            if (null == reader) {
                break;
            }
            reader.source = null;
            this.delayedQueue.addLast(reader, -1758492065);
        }

        for (;;) {
            ByteStreamReader reader = (ByteStreamReader) this.waitingQueue.removeFirst(-1677586932);
            if (null == reader) {
                break;
            }
            reader.source = null;
            this.pendingQueue.addLast(reader, -723966701);
        }

        if (this.flagByte != 0 && this.connection != null) {
            try {
                this.taskList.position = 0;
                this.taskList.writeByte2(4, -1130361656);
                this.taskList.writeByte2(this.flagByte, -1485669245);
                this.taskList.writeInt(0, 2136491664);
                this.connection.writeBytes(this.taskList.data, 0, this.taskList.data.length, -1329776122);
            } catch (IOException e) {
                try {
                    this.connection.writeByte(-1082938319);
                } catch (Exception e2) {
                }
                this.connection = null;
                this.stopState += 427264073;
                this.pauseState = -717608782;
            }
        }

        this.queuedCount = 0;
        this.lastTime = Clock.now(-2125480590) * -8063532270367785113l;
    }

    /**
     * Takes one int target from the top of the script int stack and two strings from the top of
     * the object stack (the name, then the message just above it), and forwards them to
     * sendFriendMessage with the constant 16711935.
     */
    static final void handleScriptCall(ScriptState state, int i) {
        try {
            // Shrinks the stored int stack size first, then reads the new top index through
            // -177921259, so the value popped is the old top.
            int target = (state.intStack[(state.intStackSize -= 1573196861) * -177921259]);
            state.objectStackSize -= 979020262;
            String name = (String) state.objectStack[717743163 * state.objectStackSize];
            String message = (String) state.objectStack[717743163 * state.objectStackSize + 1];

            // A name or message longer than 500 characters ends the call silently. The stack
            // entries are still consumed, because the sizes were lowered before these checks.
            if (name.length() > 500) {
                return;
            }
            if (message.length() > 500) {
                return;
            }
            ViewportListener.sendFriendMessage(target, name, message, 16711935);
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrapException(runtimeexception, "aid.bao(" + ')');
        }
    }

    @Override
    void insertDownload(int activeValue, int cancelValue, byte dummy) {
        try {
            try {
                connection.writeByte(-1082938319);
            } catch (Exception exception) {
            }
            connection = null;
            stopState += 427264073;
            pauseState = 1788679257;
            // Math.random() * 255 + 1 lies in [1, 256), so the int is 1 to 255. The byte cast
            // turns 128 and above negative, but the value is never zero, so the next attach always
            // sends the flag frame.
            this.flagByte = (byte) (int)(Math.random() * 255.0 + 1.0);
            // Stores the two arguments, multiplied by fixed factors, in the inherited activeState
            // and cancelState fields.
            activeState = -615107451 * activeValue;
            cancelState = 100787089 * cancelValue;
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrapException(runtimeexception, "aid.g(" + ')');
        }
    }

    @Override
    void removeDownload(int activeValue, int cancelValue) {
        try {
            connection.writeByte(-1082938319);
        } catch (Exception exception) {
        }
        connection = null;
        stopState += 427264073;
        pauseState = 1788679257;
        this.flagByte = (byte) (int)(Math.random() * 255.0 + 1.0);
        activeState = -615107451 * activeValue;
        cancelState = 100787089 * cancelValue;
    }

    @Override
    void promoteDownload(int activeValue, int cancelValue) {
        try {
            connection.writeByte(-1082938319);
        } catch (Exception exception) {
        }
        connection = null;
        stopState += 427264073;
        pauseState = 1788679257;
        flagByte = (byte) (int)(Math.random() * 255.0 + 1.0);
        activeState = -615107451 * activeValue;
        cancelState = 100787089 * cancelValue;
    }

    /**
     * Dispatches the event id and flag together with the settings value stored under
     * Constants.eventKey; the dummy byte is unused.
     */
    public static void fireEvent(int id, boolean flag, byte dummy) {
        try {
            EventDispatcher.dispatch(id, ClientConfig2.settings.lookup(Constants.eventKey, 1882883590), flag, 2071939574);
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrapException(runtimeexception, "aid.fh(" + ')');
        }
    }
}
