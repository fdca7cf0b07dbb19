/*
 * Streams cache entries over a ConnectionStream. Tasks waiting in persistentQueueA and
 * transientQueueA are sent as request messages built in keyBuffer, then appended to
 * persistentQueueB and transientQueueB to await replies. The polls containsKey and isEmpty read
 * each reply in stages: a 5-byte index header that picks the waiting task, a 5-byte value header
 * that sizes its buffer, then the body in blocks of at most 102400 bytes. Every byte read is XORed
 * with state when state is nonzero. An I/O failure drops the connection and updates flags and
 * mode. The connect methods reset all read state and move waiting tasks back to the A queues.
 */
package com.allabex;

import java.io.IOException;
import java.util.Iterator;

public class NetworkEntryCache extends AbstractEntryCache {
    /**
     * The open connection, or null when none is open. Failure paths set it back to null, and most
     * senders check it first so that later calls write nothing.
     */
    ConnectionStream connection;

    @Override
    public void setMode(byte i) {
        if (connection == null) {
            return;
        }
        try {
            // keyBuffer is shared by all outgoing messages, so it is rewound before each one. The
            // whole backing array is written, not only the bytes just put.
            keyBuffer.position = 0;
            keyBuffer.putByteRaw(7, -2024685514);
            keyBuffer.putLong40(0L);
            connection.writeBytes(keyBuffer.buffer, 0, keyBuffer.buffer.length, -1329776122);
        } catch (IOException e) {
            try {
                // This write can fail on a broken stream too. It is ignored because the connection
                // is dropped on the next line in either case.
                connection.writeByte(-1082938319);
            } catch (Exception ignored) {
            }
            connection = null;
            flags += 427264073;
            mode = -717608782;
        }
    }

    @Override
    void setRegion(int i, int j, byte b) {
        try {
            connection.writeByte(-1082938319);
        } catch (Exception exception) {
        }
        connection = null;
        flags += 427264073;
        mode = 1788679257;
        state = (byte) (int) (Math.random() * 255.0 + 1.0);
        sequenceA = i * -615107451;
        hashSeed = j * 100787089;
    }

    @Override
    public void evictAll() {
        if (connection != null)
            connection.writeByte(-1082938319);
    }

    @Override
    public void open() {
        if (connection != null)
            connection.writeByte(-1082938319);
    }

    @Override
    void setViewport(int i, int j) {
        try {
            connection.writeByte(-1082938319);
        } catch (Exception exception) {
        }
        connection = null;
        flags += 427264073;
        mode = 1788679257;
        state = (byte) (int) (Math.random() * 255.0 + 1.0);
        sequenceA = i * -615107451;
        hashSeed = j * 100787089;
    }

    @Override
    void setTransientRegion(int i, int j) {
        try {
            connection.writeByte(-1082938319);
        } catch (Exception exception) {
        }
        connection = null;
        flags += 427264073;
        mode = 1788679257;
        state = (byte) (int) (Math.random() * 255.0 + 1.0);
        sequenceA = i * -615107451;
        hashSeed = j * 100787089;
    }

    @Override
    public boolean containsKey(int i) {
        if (connection != null) {
            // Idle watchdog. The time since the previous poll is capped at 200, so a 5000 ms gap
            // adds only 200. Each pass that finds data resets sizeEstimate to 0. When the scaled
            // total passes 30000, the connection is dropped without touching flags or mode.
            long l = SyncedClock.currentTimeMillisSyncedAlt(-2101426444);
            int elapsed = (int) (l - timestamp * 7668764870103886935L);
            timestamp = l * -8063532270367785113L;
            if (elapsed > 200)
                elapsed = 200;
            sizeEstimate += elapsed * -459531965;
            if (sizeEstimate * -1595589781 > 30000) {
                try {
                    connection.writeByte(-1082938319);
                } catch (Exception exception) {
                }
                connection = null;
            }
        }
        // Nothing can be read without a connection. The result tells only whether any persistent
        // or transient work is still counted.
        if (connection == null) {
            if (getPersistentCount((byte) 75) == 0 && getTransientCount(1700021263) == 0)
                return true;
            return false;
        }
        try {
            // Each task in persistentQueueA is sent as a type-1 message carrying its 40-bit key.
            // It is then appended to persistentQueueB, which is where replies are matched against
            // it.
            StreamLoadTask request = ((StreamLoadTask) persistentQueueA.first(-572914526));
            while (request != null) {
                keyBuffer.position = 0;
                keyBuffer.putByteRaw(1, -1888072099);
                keyBuffer.putLong40(-467286834357662347L * request.dualKey);
                connection.writeBytes(keyBuffer.buffer, 0, keyBuffer.buffer.length, -1329776122);
                persistentQueueB.addLast(request, -1119479224);
                request = ((StreamLoadTask) persistentQueueA.next(1724203884));
            }
            // Transient tasks go out after the persistent ones, as type-0 messages, and are
            // appended to transientQueueB.
            request = ((StreamLoadTask) transientQueueA.first(-618530365));
            while (request != null) {
                keyBuffer.position = 0;
                keyBuffer.putByteRaw(0, -2036930206);
                keyBuffer.putLong40(request.dualKey * -467286834357662347L);
                connection.writeBytes(keyBuffer.buffer, 0, keyBuffer.buffer.length, -1329776122);
                transientQueueB.addLast(request, -1807237608);
                request = ((StreamLoadTask) transientQueueA.next(1503355135));
            }
            // The pass limit bounds the work done in one poll. Each pass feeds exactly one stage:
            // index header, value header or body.
            for (int n = 0; n < 100; n++) {
                // A negative value goes to the shared IOException handler. Zero means no data yet,
                // which ends the poll with true. Otherwise the value caps how many bytes this pass
                // may read.
                int available = connection.readByte((byte) 12);
                if (available < 0)
                    throw new IOException();
                if (0 == available)
                    return true;
                // Data arrived, so the idle watchdog starts again from zero.
                sizeEstimate = 0;
                // No entry is in progress, so the bytes belong to a 5-byte index header that may
                // arrive over several passes. The scaled indexBuffer position counts the header
                // bytes already held, and count reads only the rest, limited by what is available.
                if (cachedEntry == null) {
                    int count = 5 - indexBuffer.position * 512274307;
                    if (count > available)
                        count = available;
                    connection.readBytes(indexBuffer.buffer, indexBuffer.position * 512274307, count, 288474572);
                    // incoming bytes are XOR-obfuscated with the session key
                    if (state != 0) {
                        for (int j = 0; j < count; j++)
                            indexBuffer.buffer[j + indexBuffer.position * 512274307] ^= state;
                    }
                    // Advancing by count lets a header split across passes or polls resume at the
                    // right offset.
                    indexBuffer.position += count * 1559713579;
                    // The header is complete. The int's top bit selects the transient queue, and
                    // the key is the type byte above the low 31 bits. For example, type 3 with
                    // value 0x80000010 searches transientQueueB for key (3 << 32) + 16 =
                    // 12884901904.
                    if (indexBuffer.position * 512274307 >= 5) {
                        indexBuffer.position = 0;
                        int type = indexBuffer.getUByte(1726203946);
                        int value = indexBuffer.getIntReversed((byte) -4);
                        boolean fromLowQueue = (0 != (value & Integer.MIN_VALUE)) ? true : false;
                        long requestKey = (((long) type << 32) + (long) (value & Integer.MAX_VALUE));
                        if (fromLowQueue) {
                            Iterator iterator = transientQueueB.iterator();
                            while (iterator.hasNext()) {
                                StreamLoadTask candidate = (StreamLoadTask) iterator.next();
                                // The stored dualKey is scaled the same way as when it was written
                                // with putLong40, so the two keys compare directly.
                                if (candidate.dualKey * -467286834357662347L == requestKey) {
                                    cachedEntry = candidate;
                                    break;
                                }
                            }
                        } else {
                            Iterator iterator = persistentQueueB.iterator();
                            while (iterator.hasNext()) {
                                StreamLoadTask candidate = (StreamLoadTask) iterator.next();
                                if (requestKey == -467286834357662347L * candidate.dualKey) {
                                    cachedEntry = candidate;
                                    break;
                                }
                            }
                        }
                        // A reply whose key matches no waiting task is treated as a stream error,
                        // and the connection is dropped.
                        if (null == cachedEntry)
                            throw new IOException();
                        // Starts the block counter for this entry and rewinds both header buffers
                        // so the next entry's headers begin at offset 0.
                        modCount = -2079170107;
                        indexBuffer.position = 0;
                        valueBuffer.position = 0;
                    }
                } else {
                    // An entry is in progress. If it has no buffer yet, the next 5 bytes are its
                    // value header: a type byte and a length int.
                    Buffer buffer = cachedEntry.buffer;
                    if (buffer == null) {
                        int count
                                = 5 - valueBuffer.position * 512274307;
                        if (count > available)
                            count = available;
                        connection.readBytes(valueBuffer.buffer, 512274307 * valueBuffer.position, count,
                                288474572);
                        // The same XOR undo as for the index header, applied to the value header
                        // bytes just read.
                        if (state != 0) {
                            for (int j = 0; j < count; j++)
                                valueBuffer.buffer[j
                                        + 512274307
                                        * valueBuffer.position] ^= state;
                        }
                        valueBuffer.position += count * 1559713579;
                        if (512274307 * valueBuffer.position >= 5) {
                            valueBuffer.position = 0;
                            int type
                                    = valueBuffer.getUByte(727081128);
                            int length
                                    = valueBuffer.getIntReversed((byte) -94);
                            // Any type other than uncompressed reserves 9 header bytes instead of
                            // 5. Only the first 5 are written here; the other 4 are filled by the
                            // body reads, which run up to the buffer length minus tailSize.
                            int headerSize = 5;
                            if (type != CompressionType.UNCOMPRESSED.getId())
                                headerSize = 9;
                            // Rejects negative lengths and any length whose total size would
                            // overflow int. With headerSize 9 and tailSize 2, a length of
                            // Integer.MAX_VALUE - 10 is rejected and Integer.MAX_VALUE - 11
                            // passes.
                            if (length < 0 || length > Integer.MAX_VALUE - headerSize - cachedEntry.tailSize)
                                throw new IOException();
                            // The buffer keeps tailSize spare bytes at its end that the body reads
                            // never fill. It begins with a copy of the type and length just read.
                            buffer = cachedEntry.buffer = new Buffer(headerSize + length
                                    + cachedEntry.tailSize);
                            buffer.putByteRaw(type, -1763729847);
                            buffer.putInt(length, 2071682847);
                            modCount -= 2079170107;
                        }
                    } else {
                        // Body stage. total is where the body ends. count is limited by the room
                        // left in the current 102400-byte block, by the bytes still missing, and
                        // by what is available. For example, with 4000 bytes of block room, 10000
                        // missing and 1500 available, 1500 bytes are read.
                        int total = (buffer.buffer.length
                                - cachedEntry.tailSize);
                        int count = 102400 - -287028927 * modCount;
                        if (count > total - 512274307 * buffer.position)
                            count = total - buffer.position * 512274307;
                        if (count > available)
                            count = available;
                        connection.readBytes(buffer.buffer, 512274307 * buffer.position, count, 288474572);
                        if (state != 0) {
                            for (int j = 0; j < count; j++)
                                buffer.buffer[j
                                        + buffer.position * 512274307] ^= state;
                        }
                        // The buffer position and the block counter both advance by count. The
                        // checks below depend on both.
                        buffer.position += 1559713579 * count;
                        modCount += count * 1302152897;
                        // When the entry is complete, it is unlinked, marked ready and cleared so
                        // the next byte starts a new index header. When only the block is full,
                        // the counter restarts and cachedEntry is cleared. The next index header
                        // then finds the same task again, because it is still in its B queue, and
                        // since its buffer is set, the read continues into the body.
                        if (512274307 * buffer.position == total) {
                            cachedEntry.unlinkWithCode(602240707);
                            cachedEntry.notReady = false;
                            cachedEntry = null;
                        } else if (-287028927 * modCount == 102400) {
                            modCount = 0;
                            cachedEntry = null;
                        }
                    }
                }
            }
            // All passes found data. Any remaining data is left for the next poll.
            return true;
        } catch (IOException e) {
            try {
                connection.writeByte(-1082938319);
            } catch (Exception ignored) {
            }
            connection = null;
            flags += 427264073;
            mode = -717608782;
            if (getPersistentCount((byte) 115) == 0
                    && getTransientCount(1971635120) == 0)
                return true;
            return false;
        }
    }

    @Override
    public boolean isEmpty() {
        if (connection != null) {
            // Same idle watchdog as in containsKey: elapsed time capped at 200 and reset whenever
            // data arrives.
            long l = SyncedClock.currentTimeMillisSyncedAlt(-2136896480);
            int i = (int) (l - timestamp * 7668764870103886935L);
            timestamp = l * -8063532270367785113L;
            if (i > 200)
                i = 200;
            sizeEstimate += i * -459531965;
            if (sizeEstimate * -1595589781 > 30000) {
                try {
                    connection.writeByte(-1082938319);
                } catch (Exception exception) {
                }
                connection = null;
            }
        }
        if (connection == null) {
            if (getPersistentCount((byte) 49) == 0 && getTransientCount(1182106128) == 0)
                return true;
            return false;
        }
        try {
            StreamLoadTask request = ((StreamLoadTask) persistentQueueA.first(-716792341));
            while (request != null) {
                keyBuffer.position = 0;
                keyBuffer.putByteRaw(1, -2071980464);
                keyBuffer.putLong40(-467286834357662347L * request.dualKey);
                connection.writeBytes(keyBuffer.buffer, 0, keyBuffer.buffer.length, -1329776122);
                persistentQueueB.addLast(request, -338881774);
                request = ((StreamLoadTask) persistentQueueA.next(1714021657));
            }
            request = ((StreamLoadTask) transientQueueA.first(-1804116836));
            while (request != null) {
                keyBuffer.position = 0;
                keyBuffer.putByteRaw(0, -900408127);
                keyBuffer.putLong40(request.dualKey * -467286834357662347L);
                connection.writeBytes(keyBuffer.buffer, 0, keyBuffer.buffer.length, -1329776122);
                transientQueueB.addLast(request, -1678531665);
                request = ((StreamLoadTask) transientQueueA.next(1455431738));
            }
            // Same 100-pass read loop: index header, then value header, then body blocks of at
            // most 102400 bytes.
            for (int i = 0; i < 100; i++) {
                int available = connection.readByte((byte) 12);
                if (available < 0)
                    throw new IOException();
                if (0 == available)
                    return true;
                sizeEstimate = 0;
                if (cachedEntry == null) {
                    int count = 5 - indexBuffer.position * 512274307;
                    if (count > available)
                        count = available;
                    connection.readBytes(indexBuffer.buffer, indexBuffer.position * 512274307, count, 288474572);
                    // incoming bytes are XOR-obfuscated with the session key
                    if (state != 0) {
                        for (int j = 0; j < count; j++)
                            indexBuffer.buffer[j + indexBuffer.position * 512274307] ^= state;
                    }
                    indexBuffer.position += count * 1559713579;
                    if (indexBuffer.position * 512274307 >= 5) {
                        indexBuffer.position = 0;
                        int type = indexBuffer.getUByte(2119034102);
                        int value = indexBuffer.getIntReversed((byte) -40);
                        boolean fromLowQueue = (0 != (value & Integer.MIN_VALUE)) ? true : false;
                        // Top bit picks transientQueueB. The key joins the type byte with the low
                        // 31 bits, as in containsKey.
                        long requestKey = (((long) type << 32) + (long) (value & Integer.MAX_VALUE));
                        if (fromLowQueue) {
                            Iterator iterator = transientQueueB.iterator();
                            while (iterator.hasNext()) {
                                StreamLoadTask candidate = (StreamLoadTask) iterator.next();
                                if (candidate.dualKey * -467286834357662347L == requestKey) {
                                    cachedEntry = candidate;
                                    break;
                                }
                            }
                        } else {
                            Iterator iterator = persistentQueueB.iterator();
                            while (iterator.hasNext()) {
                                StreamLoadTask candidate = (StreamLoadTask) iterator.next();
                                if (requestKey == -467286834357662347L * candidate.dualKey) {
                                    cachedEntry = candidate;
                                    break;
                                }
                            }
                        }
                        if (null == cachedEntry)
                            throw new IOException();
                        modCount = -2079170107;
                        indexBuffer.position = 0;
                        valueBuffer.position = 0;
                    }
                } else {
                    Buffer buffer = cachedEntry.buffer;
                    if (buffer == null) {
                        int count
                                = 5 - valueBuffer.position * 512274307;
                        if (count > available)
                            count = available;
                        connection.readBytes(valueBuffer.buffer, 512274307 * valueBuffer.position, count,
                                288474572);
                        if (state != 0) {
                            for (int j = 0; j < count; j++)
                                valueBuffer.buffer[j
                                        + 512274307
                                        * valueBuffer.position] ^= state;
                        }
                        valueBuffer.position += count * 1559713579;
                        if (512274307 * valueBuffer.position >= 5) {
                            valueBuffer.position = 0;
                            int type
                                    = valueBuffer.getUByte(1349257449);
                            int length
                                    = valueBuffer.getIntReversed((byte) -12);
                            int headerSize = 5;
                            if (type != CompressionType.UNCOMPRESSED.getId())
                                headerSize = 9;
                            // Same overflow guard as in containsKey, so headerSize + length +
                            // tailSize never wraps past Integer.MAX_VALUE.
                            if (length < 0 || length > Integer.MAX_VALUE - headerSize - cachedEntry.tailSize)
                                throw new IOException();
                            buffer = cachedEntry.buffer = new Buffer(headerSize + length
                                    + cachedEntry.tailSize);
                            buffer.putByteRaw(type, -1415941446);
                            buffer.putInt(length, 2096436773);
                            modCount -= 2079170107;
                        }
                    } else {
                        int total = (buffer.buffer.length
                                - cachedEntry.tailSize);
                        int count = 102400 - -287028927 * modCount;
                        if (count > total - 512274307 * buffer.position)
                            count = total - buffer.position * 512274307;
                        if (count > available)
                            count = available;
                        connection.readBytes(buffer.buffer, 512274307 * buffer.position, count, 288474572);
                        if (state != 0) {
                            for (int j = 0; j < count; j++)
                                buffer.buffer[j
                                        + buffer.position * 512274307] ^= state;
                        }
                        buffer.position += 1559713579 * count;
                        modCount += count * 1302152897;
                        // Completion unlinks the task and marks it ready. A full block only clears
                        // cachedEntry, so the task is matched again by the next index header.
                        if (512274307 * buffer.position == total) {
                            cachedEntry.unlinkWithCode(602240707);
                            cachedEntry.notReady = false;
                            cachedEntry = null;
                        } else if (-287028927 * modCount == 102400) {
                            modCount = 0;
                            cachedEntry = null;
                        }
                    }
                }
            }
            return true;
        } catch (IOException e) {
            try {
                connection.writeByte(-1082938319);
            } catch (Exception ignored) {
            }
            connection = null;
            flags += 427264073;
            mode = -717608782;
            if (getPersistentCount((byte) 61) == 0
                    && getTransientCount(1231142338) == 0)
                return true;
            return false;
        }
    }

    @Override
    public void insert(Object object, boolean bool) {
        if (null != connection) {
            try {
                connection.writeByte(-1082938319);
            } catch (Exception exception) {
            }
            connection = null;
        }
        // A null object leaves the cache disconnected. The sends that follow then return without
        // writing.
        connection = (ConnectionStream) object;
        sendHandshake(-485951587);
        setFlag(bool, 1826160237);
        indexBuffer.position = 0;
        valueBuffer.position = 0;
        cachedEntry = null;
        for (;;) {
            // Emptying the B queues here means no reply from the old connection can match a task.
            // Clearing buffer makes a requeued task start again at its value header.
            StreamLoadTask request = (StreamLoadTask) persistentQueueB.pollFirst(-1952252308);
            if (null == request)
                break;
            request.buffer = null;
            persistentQueueA.addLast(request, -1141931540);
        }
        for (;;) {
            StreamLoadTask request = (StreamLoadTask) transientQueueB.pollFirst(-758520011);
            if (null == request)
                break;
            request.buffer = null;
            transientQueueA.addLast(request, -1050021519);
        }
        // A nonzero state is sent as a type-4 message: the state byte followed by a zero int. A
        // failure takes the shared failure path.
        if (state != 0 && connection != null) {
            try {
                keyBuffer.position = 0;
                keyBuffer.putByteRaw(4, -993280327);
                keyBuffer.putByteRaw(state, -1365777323);
                keyBuffer.putInt(0, 2135361950);
                connection.writeBytes(keyBuffer.buffer, 0, keyBuffer.buffer.length, -1329776122);
            } catch (IOException ioexception) {
                try {
                    connection.writeByte(-1082938319);
                } catch (Exception exception) {
                }
                connection = null;
                flags += 427264073;
                mode = -717608782;
            }
        }
        // Restarts the idle watchdog and sets its clock to connect time, so the first poll
        // measures from here.
        sizeEstimate = 0;
        timestamp = SyncedClock.currentTimeMillisSyncedAlt(-2080268995) * -8063532270367785113L;
    }

    @Override
    public void remove(Object object, boolean bool) {
        if (null != connection) {
            try {
                connection.writeByte(-1082938319);
            } catch (Exception exception) {
            }
            connection = null;
        }
        connection = (ConnectionStream) object;
        sendHandshake(-1254562300);
        setFlag(bool, 352130928);
        indexBuffer.position = 0;
        valueBuffer.position = 0;
        cachedEntry = null;
        for (;;) {
            StreamLoadTask request = (StreamLoadTask) persistentQueueB.pollFirst(-380595315);
            if (null == request)
                break;
            request.buffer = null;
            persistentQueueA.addLast(request, -1758492065);
        }
        for (;;) {
            StreamLoadTask request = ((StreamLoadTask) transientQueueB.pollFirst(-1677586932));
            if (null == request)
                break;
            request.buffer = null;
            transientQueueA.addLast(request, -723966701);
        }
        if (state != 0 && connection != null) {
            try {
                keyBuffer.position = 0;
                keyBuffer.putByteRaw(4, -1130361656);
                keyBuffer.putByteRaw(state, -1485669245);
                keyBuffer.putInt(0, 2136491664);
                connection.writeBytes(keyBuffer.buffer, 0, keyBuffer.buffer.length, -1329776122);
            } catch (IOException ioexception) {
                try {
                    connection.writeByte(-1082938319);
                } catch (Exception exception) {
                }
                connection = null;
                flags += 427264073;
                mode = -717608782;
            }
        }
        sizeEstimate = 0;
        timestamp = SyncedClock.currentTimeMillisSyncedAlt(-2125480590) * -8063532270367785113L;
    }

    /**
     * Writes a type-6 message with the medium 4 and the short 0 when connected. On failure it
     * takes the shared failure path. Each connect method calls it before setFlag.
     */
    void sendHandshake(int i) {
        if (connection == null)
            return;
        try {
            keyBuffer.position = 0;
            keyBuffer.putByteRaw(6, -1341278521);
            keyBuffer.putMedium(4, (byte) 87);
            keyBuffer.putShort(0, 2103355743);
            connection.writeBytes(keyBuffer.buffer, 0, keyBuffer.buffer.length, -1329776122);
        } catch (IOException ioexception) {
            try {
                connection.writeByte(-1082938319);
            } catch (Exception exception) {
            }
            connection = null;
            flags += 427264073;
            mode = -717608782;
        }
    }

    /**
     * Writes the same type, medium and short values as sendHandshake. Only the trailing arguments
     * passed to the buffer calls differ.
     */
    void sendHandshakeV2() {
        if (connection == null)
            return;
        try {
            keyBuffer.position = 0;
            keyBuffer.putByteRaw(6, -1185671787);
            keyBuffer.putMedium(4, (byte) 52);
            keyBuffer.putShort(0, -2008899973);
            connection.writeBytes(keyBuffer.buffer, 0, keyBuffer.buffer.length, -1329776122);
        } catch (IOException ioexception) {
            try {
                connection.writeByte(-1082938319);
            } catch (Exception exception) {
            }
            connection = null;
            flags += 427264073;
            mode = -717608782;
        }
    }

    /**
     * Writes the same type, medium and short values as sendHandshake, with different trailing
     * arguments, and takes the same failure path.
     */
    void sendHandshakeV3() {
        if (connection == null)
            return;
        try {
            keyBuffer.position = 0;
            keyBuffer.putByteRaw(6, -1528064334);
            keyBuffer.putMedium(4, (byte) 100);
            keyBuffer.putShort(0, 1983705188);
            connection.writeBytes(keyBuffer.buffer, 0, keyBuffer.buffer.length, -1329776122);
        } catch (IOException ioexception) {
            try {
                connection.writeByte(-1082938319);
            } catch (Exception exception) {
            }
            connection = null;
            flags += 427264073;
            mode = -717608782;
        }
    }

    @Override
    public void compact() {
        if (connection != null)
            connection.writeByte(-1082938319);
    }

    @Override
    public void setLimit(int i) {
        if (connection != null)
            connection.setTimeout(-217167596);
    }

    @Override
    public void flush() {
        if (connection == null)
            return;
        try {
            keyBuffer.position = 0;
            keyBuffer.putByteRaw(7, -1633221991);
            keyBuffer.putLong40(0L);
            connection.writeBytes(keyBuffer.buffer, 0, keyBuffer.buffer.length, -1329776122);
        } catch (IOException ioexception) {
            try {
                connection.writeByte(-1082938319);
            } catch (Exception exception) {
            }
            connection = null;
            flags += 427264073;
            mode = -717608782;
        }
    }

    @Override
    public void store(Object object, boolean bool, byte i) {
        if (null != connection) {
            try {
                connection.writeByte(-1082938319);
            } catch (Exception exception) {
            }
            connection = null;
        }
        connection = (ConnectionStream) object;
        sendHandshake(-908676817);
        setFlag(bool, -1935075679);
        indexBuffer.position = 0;
        valueBuffer.position = 0;
        cachedEntry = null;
        for (;;) {
            StreamLoadTask request = (StreamLoadTask) persistentQueueB.pollFirst(-267003928);
            if (null == request)
                break;
            request.buffer = null;
            persistentQueueA.addLast(request, -1522003186);
        }
        for (;;) {
            StreamLoadTask request = ((StreamLoadTask) transientQueueB.pollFirst(-1873926644));
            if (null == request)
                break;
            request.buffer = null;
            transientQueueA.addLast(request, -1077082053);
        }
        if (state != 0 && connection != null) {
            try {
                keyBuffer.position = 0;
                keyBuffer.putByteRaw(4, -1101503705);
                keyBuffer.putByteRaw(state, -1369813356);
                keyBuffer.putInt(0, 2130493781);
                connection.writeBytes(keyBuffer.buffer, 0, keyBuffer.buffer.length, -1329776122);
            } catch (IOException ioexception) {
                try {
                    connection.writeByte(-1082938319);
                } catch (Exception exception) {
                }
                connection = null;
                flags += 427264073;
                mode = -717608782;
            }
        }
        sizeEstimate = 0;
        timestamp = SyncedClock.currentTimeMillisSyncedAlt(-2129439624) * -8063532270367785113L;
    }

    @Override
    public void setFlag(boolean bool, int i) {
        if (connection == null)
            return;
        try {
            keyBuffer.position = 0;
            keyBuffer.putByteRaw(bool ? 2 : 3, -929632777);
            keyBuffer.putLong40(0L);
            connection.writeBytes(keyBuffer.buffer, 0, keyBuffer.buffer.length, -1329776122);
        } catch (IOException ioexception) {
            try {
                connection.writeByte(-1082938319);
            } catch (Exception exception) {
            }
            connection = null;
            flags += 427264073;
            mode = -717608782;
        }
    }

    @Override
    public void setEnabled(boolean b) {
        if (connection == null)
            return;
        try {
            keyBuffer.position = 0;
            keyBuffer.putByteRaw(b ? 2 : 3, -1923841789);
            keyBuffer.putLong40(0L);
            connection.writeBytes(keyBuffer.buffer, 0, keyBuffer.buffer.length, -1329776122);
        } catch (IOException ioexception) {
            try {
                connection.writeByte(-1082938319);
            } catch (Exception exception) {
            }
            connection = null;
            flags += 427264073;
            mode = -717608782;
        }
    }

    @Override
    public void clear() {
        if (connection == null)
            return;
        try {
            keyBuffer.position = 0;
            keyBuffer.putByteRaw(7, -1800743899);
            keyBuffer.putLong40(0L);
            connection.writeBytes(keyBuffer.buffer, 0, keyBuffer.buffer.length, -1329776122);
        } catch (IOException ioexception) {
            try {
                connection.writeByte(-1082938319);
            } catch (Exception exception) {
            }
            connection = null;
            flags += 427264073;
            mode = -717608782;
        }
    }

    @Override
    public void setMaxSize(int i) {
        if (connection != null)
            connection.writeByte(-1082938319);
    }

    @Override
    public void setReadOnly(boolean bool) {
        if (connection == null)
            return;
        try {
            keyBuffer.position = 0;
            keyBuffer.putByteRaw(bool ? 2 : 3, -1480389564);
            keyBuffer.putLong40(0L);
            connection.writeBytes(keyBuffer.buffer, 0, keyBuffer.buffer.length, -1329776122);
        } catch (IOException ioexception) {
            try {
                connection.writeByte(-1082938319);
            } catch (Exception exception) {
            }
            connection = null;
            flags += 427264073;
            mode = -717608782;
        }
    }

    @Override
    public void setPersistent(boolean bool) {
        if (connection == null)
            return;
        try {
            keyBuffer.position = 0;
            keyBuffer.putByteRaw(bool ? 2 : 3, -1172334816);
            keyBuffer.putLong40(0L);
            connection.writeBytes(keyBuffer.buffer, 0, keyBuffer.buffer.length, -1329776122);
        } catch (IOException ioexception) {
            try {
                connection.writeByte(-1082938319);
            } catch (Exception exception) {
            }
            connection = null;
            flags += 427264073;
            mode = -717608782;
        }
    }

    @Override
    public void setPinned(boolean bool) {
        if (connection == null)
            return;
        try {
            keyBuffer.position = 0;
            keyBuffer.putByteRaw(bool ? 2 : 3, -1214334543);
            keyBuffer.putLong40(0L);
            connection.writeBytes(keyBuffer.buffer, 0, keyBuffer.buffer.length, -1329776122);
        } catch (IOException ioexception) {
            try {
                connection.writeByte(-1082938319);
            } catch (Exception exception) {
            }
            connection = null;
            flags += 427264073;
            mode = -717608782;
        }
    }

    @Override
    public void sync() {
        if (connection == null)
            return;
        try {
            keyBuffer.position = 0;
            keyBuffer.putByteRaw(7, -1644605813);
            keyBuffer.putLong40(0L);
            connection.writeBytes(keyBuffer.buffer, 0, keyBuffer.buffer.length, -1329776122);
        } catch (IOException ioexception) {
            try {
                connection.writeByte(-1082938319);
            } catch (Exception exception) {
            }
            connection = null;
            flags += 427264073;
            mode = -717608782;
        }
    }

    @Override
    public void setLocked(boolean b) {
        if (connection == null)
            return;
        try {
            keyBuffer.position = 0;
            keyBuffer.putByteRaw(b ? 2 : 3, -1512556783);
            keyBuffer.putLong40(0L);
            connection.writeBytes(keyBuffer.buffer, 0, keyBuffer.buffer.length, -1329776122);
        } catch (IOException ioexception) {
            try {
                connection.writeByte(-1082938319);
            } catch (Exception exception) {
            }
            connection = null;
            flags += 427264073;
            mode = -717608782;
        }
    }

    @Override
    public void reset() {
        if (connection != null)
            connection.setTimeout(-1788225461);
    }

    @Override
    public void close() {
        if (connection != null)
            connection.writeByte(-1082938319);
    }

    @Override
    public void update(Object object, boolean bool) {
        if (null != connection) {
            try {
                connection.writeByte(-1082938319);
            } catch (Exception exception) {
            }
            connection = null;
        }
        connection = (ConnectionStream) object;
        sendHandshake(559985453);
        setFlag(bool, 1859986720);
        indexBuffer.position = 0;
        valueBuffer.position = 0;
        cachedEntry = null;
        for (;;) {
            StreamLoadTask request = (StreamLoadTask) persistentQueueB.pollFirst(-690464143);
            if (null == request)
                break;
            request.buffer = null;
            persistentQueueA.addLast(request, -1753417775);
        }
        for (;;) {
            StreamLoadTask request = (StreamLoadTask) transientQueueB.pollFirst(-1484434996);
            if (null == request)
                break;
            request.buffer = null;
            transientQueueA.addLast(request, -148675359);
        }
        if (state != 0 && connection != null) {
            try {
                keyBuffer.position = 0;
                keyBuffer.putByteRaw(4, -1738796403);
                keyBuffer.putByteRaw(state, -1993622469);
                keyBuffer.putInt(0, 2133781375);
                connection.writeBytes(keyBuffer.buffer, 0, keyBuffer.buffer.length, -1329776122);
            } catch (IOException ioexception) {
                try {
                    connection.writeByte(-1082938319);
                } catch (Exception exception) {
                }
                connection = null;
                flags += 427264073;
                mode = -717608782;
            }
        }
        sizeEstimate = 0;
        timestamp = SyncedClock.currentTimeMillisSyncedAlt(-2142292624) * -8063532270367785113L;
    }

    @Override
    public void put(Object object, boolean bool) {
        if (null != connection) {
            try {
                connection.writeByte(-1082938319);
            } catch (Exception exception) {
            }
            connection = null;
        }
        connection = (ConnectionStream) object;
        sendHandshake(-1384862674);
        setFlag(bool, -102408453);
        indexBuffer.position = 0;
        valueBuffer.position = 0;
        cachedEntry = null;
        for (;;) {
            StreamLoadTask request = (StreamLoadTask) persistentQueueB.pollFirst(-1832648365);
            if (null == request)
                break;
            request.buffer = null;
            persistentQueueA.addLast(request, -709028233);
        }
        for (;;) {
            StreamLoadTask request = (StreamLoadTask) transientQueueB.pollFirst(-269698193);
            if (null == request)
                break;
            request.buffer = null;
            transientQueueA.addLast(request, 858878755);
        }
        if (state != 0 && connection != null) {
            try {
                keyBuffer.position = 0;
                keyBuffer.putByteRaw(4, -1845423042);
                keyBuffer.putByteRaw(state, -1693611099);
                keyBuffer.putInt(0, 2144888584);
                connection.writeBytes(keyBuffer.buffer, 0, keyBuffer.buffer.length, -1329776122);
            } catch (IOException ioexception) {
                try {
                    connection.writeByte(-1082938319);
                } catch (Exception exception) {
                }
                connection = null;
                flags += 427264073;
                mode = -717608782;
            }
        }
        sizeEstimate = 0;
        timestamp = SyncedClock.currentTimeMillisSyncedAlt(-2118732627) * -8063532270367785113L;
    }

    /**
     * Resets the client through SlotType2 with the entry that the shared cache source returns for
     * CacheKeys.defaultKey.
     */
    public static void openWindow(int i, boolean bool, byte b) {
        SlotType2.resetClient(i, CacheSource.cacheSource.lookup(CacheKeys.defaultKey, 1882883590), bool,
                2071939574);
    }

    /**
     * Pops one int and two strings from the script stacks, then sends them with sendStringPacket.
     * If either string is longer than 500 characters, it returns without sending. The stacks have
     * already been popped by then, so stack depth is the same on both paths.
     */
    static final void pushChatMessage(ScriptState state, int i) {
        int value
                = (state.intStack[(state.intStackSize -= 1573196861)
                * -177921259]);
        state.objectStackSize -= 979020262;
        String first = ((String) state.objectStack[state.objectStackSize
                * 717743163]);
        // The strings are read at the new object stack top and the slot after it, so first is the
        // one pushed earlier.
        String second = ((String) state.objectStack[(state.objectStackSize * 717743163)
                + 1]);
        if (first.length() > 500)
            return;
        if (second.length() > 500)
            return;
        ViewportBackdrop.sendStringPacket(value, first, second, 16711935);
    }
}
