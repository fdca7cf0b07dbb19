/*
 * Keeps slot values on top of StoredValueAccessor and sorts each write by the slot's mode in
 * slotModes. A write to a SAVED slot sets dirty, and a write that changes a SYNCED slot adds its
 * id to changedSlots and sets hasChanges. The save methods serialize the SAVED entries of store
 * into a version byte, a count and the entries, then write that to a FileOutput and clear dirty.
 * The load methods read that layout back into store. The send methods snapshot changedSlots into
 * sendQueue and ship it in VAR_UPDATE packets over several calls, and a release method must drop
 * the finished queue before a new batch can start. The static methods at the end use no instance
 * state.
 */
package com.allabex;

import java.io.EOFException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * store, getRef, getLong and computeScore come from StoredValueAccessor; each setter override here
 * does its bookkeeping and then stores through the superclass.
 */
public final class PersistentSlotStore extends StoredValueAccessor {
    /**
     * Set by any write to a SAVED slot, even one that stores an equal value. Each save method
     * clears it after its write attempt, also when that attempt threw.
     */
    public boolean dirty = false;
    /**
     * Written as the first byte of each save; the loaders ignore a file whose first byte is
     * greater than this.
     */
    static final int version = 1;
    /**
     * True while changedSlots holds ids not yet snapshotted; when it is false and no queue is
     * held, the send methods return without building a batch.
     */
    boolean hasChanges;
    /**
     * Updated from SyncedClock at the end of each save method.
     */
    public long lastSaveTime = -8055812411521251025L;
    /**
     * Earliest synced-clock time at which a send method may build a packet. Each send moves it
     * 1000 ms past the send time, and clearAll and clearTracked set it back to its constructor
     * value.
     */
    long nextSendTime;
    /**
     * Snapshot of (slot id, current value) pairs built from changedSlots; null when no batch is
     * held.
     */
    SlotChecker[] sendQueue;
    /**
     * Position of the next sendQueue entry to write; the batch is fully sent once it reaches
     * sendQueue.length.
     */
    int sendIndex;
    /**
     * Mode of each slot, indexed by slot id. It decides whether a write marks dirty, marks the
     * slot for sending, or does neither.
     */
    ViewMode3[] slotModes;
    /**
     * Ids of SYNCED slots changed since the last snapshot; being a set, several writes to one slot
     * queue it once.
     */
    Set changedSlots;

    /**
     * SAVED slots only set dirty. For a SYNCED slot the new value is compared with the stored one,
     * and a difference queues the slot for sending.
     */
    @Override
    public void setRef(CacheManager slot, Object value, int i) {
        if (slotModes[-654499441 * slot.id] == ViewMode3.SAVED)
            dirty = true;
        else if (slotModes[-654499441 * slot.id] == ViewMode3.SYNCED) {
            if (value instanceof String) {
                String string = (String) value;
                // Only SYNCED slots are cut to 80 characters, so a 100-character string keeps its
                // first 80; other modes store the string whole.
                if (string.length() > 80)
                    value = string.substring(0, 80);
            }
            // The old value must be read before super.setRef below overwrites it.
            Object o = (getRef(slot, (byte) -76));
            // Both values present and unequal counts as a change; an equal value queues nothing.
            if (value != null && null != o && !value.equals(o)) {
                hasChanges = true;
                changedSlots.add(-654499441 * slot.id);
            } else if (value == null != (null == o)) {
                hasChanges = true;
                changedSlots.add(-654499441 * slot.id);
            }
        }
        // Stores the value for every mode, after the tracking above.
        super.setRef(slot, value, -177921259);
    }

    /**
     * Makes two passes over store. The first sums the entry sizes to allocate the Buffer, starting
     * from 3 for the version byte and two-byte count, so two SAVED entries of 6 and 10 bytes give
     * a 19-byte buffer. The second pass writes the header and entries.
     */
    public void saveToFile(FileOutput file) {
        try {
            int i = 3;
            int count = 0;
            Iterator iterator = ((Iterable) store).iterator();
            while (iterator.hasNext()) {
                SlotChecker bits = (SlotChecker) iterator.next();
                // Only SAVED slots go to the file; SESSION and SYNCED entries in store are skipped
                // in both passes.
                if (ViewMode3.SAVED == slotModes[-332256825
                        * bits.key]) {
                    i += (GlyphMaskRenderer.valueReader.sizeOfValue(bits, (byte) -121));
                    count++;
                }
            }
            Buffer buffer = new Buffer(i);
            buffer.putByteRaw(version, -1957437358);
            // The count written here must match the number of entries the second pass writes,
            // since loaders read exactly this many.
            buffer.putShort(count, -35067775);
            iterator = ((Iterable) store).iterator();
            while (iterator.hasNext()) {
                SlotChecker bits = (SlotChecker) iterator.next();
                if (ViewMode3.SAVED == slotModes[-332256825
                        * bits.key]) {
                    GlyphMaskRenderer.valueReader.writeValue(buffer, bits, (byte) -59);
                }
            }
            // Writes the bytes up to the buffer's position, which covers the header and every
            // entry written.
            file.writeBytes(buffer.buffer, 0,
                    512274307 * buffer.position, 1584432351);
        } catch (Exception exception) {
            /* empty */
        } finally {
            // Closing is attempted whether or not the write succeeded, and an exception from
            // closing is ignored.
            try {
                file.closeFile((short) 512);
            } catch (Exception exception) {
                /* empty */
            }
        }
        // Reached also after an exception in the write, so dirty is cleared and the time recorded
        // either way.
        lastSaveTime = (SyncedClock.currentTimeMillisSyncedAlt(-2090844704)
                * 8055812411521251025L);
        dirty = false;
    }

    public void resetIfSent() {
        // A partly sent queue is kept so the next send call resumes it; only a finished one is
        // dropped, letting the next send call snapshot changedSlots again.
        if (sendQueue != null && sendIndex * -1406268061 >= sendQueue.length) {
            sendQueue = null;
            sendIndex = 0;
        }
    }

    /**
     * Allocates slotModes and changedSlots from definitions.getValueFor and copies each slot's
     * viewMode inside the loop. An index the loop does not reach stays null, so writes to it
     * neither set dirty nor queue sending.
     */
    public PersistentSlotStore(VarDefinitionProvider definitions) {
        super(definitions);
        hasChanges = false;
        // Same value clearAll and clearTracked restore.
        nextSendTime = 7356786185050190195L;
        sendIndex = 0;
        slotModes = new ViewMode3[definitions.getValueFor(-795122067)];
        for (int i = 0; i < definitions.getValueFor(1859513525); i++)
            slotModes[i] = (((CacheManager) (definitions.findSlotWithFlag(i,
                    (byte) 34))).viewMode);
        changedSlots = new HashSet(definitions.getValueFor(26868525));
    }

    /**
     * Removes every SESSION and SYNCED value from store while keeping SAVED values. It also drops
     * all send state, including a half-sent sendQueue, so none of the removed values is sent
     * later.
     */
    public void clearAll(int i) {
        for (int index = 0; index < slotModes.length; index++) {
            if (slotModes[index] == ViewMode3.SESSION
                    || slotModes[index] == ViewMode3.SYNCED)
                store.removeKey(index, -1796336431);
        }
        changedSlots.clear();
        hasChanges = false;
        sendQueue = null;
        nextSendTime = 7356786185050190195L;
    }

    /**
     * For SYNCED slots the new long is compared with getLong before storing, so an unchanged value
     * queues nothing.
     */
    @Override
    public void setLongValue(CacheManager slot, long l) {
        if (slotModes[-654499441 * slot.id] == ViewMode3.SAVED)
            dirty = true;
        else if (slotModes[slot.id * -654499441] == ViewMode3.SYNCED) {
            if (getLong(slot, -1239852613) != l) {
                hasChanges = true;
                changedSlots.add(-654499441 * slot.id);
            }
        }
        // Calls the superclass setLong, not this class's override, so the tracking runs once.
        super.setLong(slot, l);
    }

    /**
     * Reads the file written by the save methods back into store. Any exception ends the load
     * early but keeps the entries already applied.
     */
    public void loadFromFile(FileOutput file, int i) {
        try {
            // The whole file is read into one array of its length; readBytes may return fewer
            // bytes than asked, hence the loop.
            byte[] bytes = new byte[(int) file.getLengthAt(-1564258089)];
            int offset = 0;
            while (offset < bytes.length) {
                int read
                        = file.readBytes(bytes, offset, (bytes.length - offset),
                        -95979332);
                // A -1 before the array is full means the file ended early; the EOFException is
                // caught below and ends the load.
                if (-1 == read)
                    throw new EOFException();
                offset += read;
            }
            Buffer buffer = new Buffer(bytes);
            // Before each header read the remaining length is checked: 1 byte for the version,
            // then 2 for the count. A shorter file returns with store untouched.
            if (buffer.buffer.length
                    - buffer.position * 512274307 < 1) {
                return;
            }
            int fileVersion = buffer.getUByte(1804072456);
            // A file from a newer format, with a first byte above version, is ignored whole.
            if (fileVersion < 0 || fileVersion > version)
                return;
            if (buffer.buffer.length
                    - buffer.position * 512274307 < 2) {
                return;
            }
            int entryCount = buffer.getShortLEF((byte) 0);
            // Needs at least 6 remaining bytes per counted entry, so a count of 10 needs 60 bytes;
            // a shorter file is ignored rather than partly read.
            if (buffer.buffer.length - (buffer.position
                    * 512274307) < 6 * entryCount)
                return;
            for (int index = 0; index < entryCount; index++) {
                SlotChecker bits
                        = (SlotChecker) GlyphMaskRenderer.valueReader.readValueStrict(buffer,
                        -1379528276);
                // Applies an entry only if its slot is SAVED and the value's class fits the slot's
                // declared type; other entries are skipped and the loop goes on. store.setObject
                // bypasses the setter overrides, so loading neither sets dirty nor queues sending.
                if (slotModes[-332256825 * bits.key] == ViewMode3.SAVED
                        && (((CacheManager) (GlyphMaskRenderer.valueReader.findSlotWithFlag(
                        bits.key * -332256825, (byte) 120)))).entryType
                        .getValueType(-1870804842).type.isAssignableFrom
                        (bits.value.getClass()))
                    store.setObject(bits.key * -332256825, bits.value, 1811343616);
            }
        } catch (Exception exception) {
            /* empty */
        } finally {
            try {
                file.closeFile((short) 512);
            } catch (Exception exception) {
                /* empty */
            }
        }
    }

    /**
     * Writes the same layout as saveToFile: a version byte, a count and each SAVED entry, in a
     * buffer sized by a first pass. loadFromFile, loadStateFrom and loadStateAlt all read this
     * layout.
     */
    public void saveStateTo(FileOutput file, int i) {
        try {
            int size = 3;
            int count = 0;
            Iterator iterator = ((Iterable) store).iterator();
            while (iterator.hasNext()) {
                SlotChecker bits = (SlotChecker) iterator.next();
                if (ViewMode3.SAVED == slotModes[-332256825
                        * bits.key]) {
                    size += (GlyphMaskRenderer.valueReader.sizeOfValue(bits, (byte) -112));
                    count++;
                }
            }
            Buffer buffer = new Buffer(size);
            buffer.putByteRaw(version, -1691172626);
            buffer.putShort(count, -1360709131);
            iterator = ((Iterable) store).iterator();
            while (iterator.hasNext()) {
                SlotChecker bits = (SlotChecker) iterator.next();
                if (ViewMode3.SAVED == slotModes[-332256825
                        * bits.key]) {
                    GlyphMaskRenderer.valueReader.writeValue(buffer, bits, (byte) 37);
                }
            }
            // Only the filled bytes, up to position, are written.
            file.writeBytes(buffer.buffer, 0,
                    512274307 * buffer.position, 205987596);
        } catch (Exception exception) {
            /* empty */
        } finally {
            try {
                file.closeFile((short) 512);
            } catch (Exception exception) {
                /* empty */
            }
        }
        // Runs after the finally block whatever the write did, so dirty is cleared even if the
        // bytes did not reach the file.
        lastSaveTime = (SyncedClock.currentTimeMillisSyncedAlt(-2077499939)
                * 8055812411521251025L);
        dirty = false;
    }

    // Sends changed synced slots in size-limited chunks, at most once per second.
    public void sendPendingUpdates(byte b) {
        // Does nothing while the synced clock is before nextSendTime.
        if (!(SyncedClock.currentTimeMillisSyncedAlt(-2112316323)
                < nextSendTime * -7311475267229948859L)) {
            // A new batch is built only when no queue is held. After the last chunk the queue
            // stays held until resetIfSent or a release method drops it; until then neither branch
            // below sends, and new changes wait in changedSlots.
            if (sendQueue == null) {
                if (!hasChanges)
                    return;
                sendQueue = new SlotChecker[changedSlots.size()];
                int i = 0;
                Iterator iterator = changedSlots.iterator();
                while (iterator.hasNext()) {
                    int slotId = (Integer) iterator.next();
                    // Values are read from store at snapshot time, so a slot changed several times
                    // sends only its latest value.
                    sendQueue[i++]
                            = (new SlotChecker(slotId, store.getObject(slotId, (byte) 32)));
                }
                sendIndex = 0;
                hasChanges = false;
                // Later writes start a fresh change set for the next batch.
                changedSlots.clear();
            }
            if (sendQueue != null
                    && sendIndex * -1406268061 < sendQueue.length) {
                StreamLoader stream
                        = ChatManager.getActiveClientPanel(-1641171095);
                // Sends nothing while more than 1200 bytes are pending on the stream; sendIndex
                // and nextSendTime stay as they are, so the next call retries.
                if (stream.pendingBytes * 439331137 > 1200)
                    return;
                PooledNode packet
                        = (PooledNode.createForDefinition(PacketType.VAR_UPDATE,
                        stream.randomPublic));
                // The short written as 0 and the byte at i are filled in after the entries:
                // putShortAtEndC gets the byte count from i onward, and the byte at i becomes the
                // completion flag.
                packet.buffer.putShort(0, -1308839379);
                int i = packet.buffer.position * 512274307;
                packet.buffer.position += 1559713579;
                while (-1406268061 * sendIndex < sendQueue.length) {
                    SlotChecker bits = sendQueue[-1406268061 * sendIndex];
                    // Stops before the entry that would push pending bytes plus packet size past
                    // 1500. With 1100 pending and a 380-byte packet, a 30-byte entry (1510) waits
                    // for a later packet. If the first remaining entry does not fit, the packet
                    // goes out with no entries and flag 0.
                    if ((439331137 * stream.pendingBytes
                            + (512274307 * packet.buffer.position)
                            + (GlyphMaskRenderer.valueReader.sizeOfValue(bits, (byte) -125)))
                            > 1500)
                        break;
                    GlyphMaskRenderer.valueReader.writeValue(packet.buffer, bits, (byte) 41);
                    sendIndex += 1699470411;
                }
                packet.buffer.putShortAtEndC(packet.buffer.position * 512274307
                        - i, (byte) 52);
                // Flag 1 marks the packet that carries the queue's last entry; 0 means more chunks
                // follow.
                if (sendIndex * -1406268061 >= sendQueue.length)
                    packet.buffer.buffer[i] = (byte) 1;
                else
                    packet.buffer.buffer[i] = (byte) 0;
                stream.queueRequest(packet, -739818986);
                // The next chunk is held back at least 1000 ms on the synced clock.
                nextSendTime
                        = ((SyncedClock.currentTimeMillisSyncedAlt(-2094282426)
                        + 1000L) * -7356786185050190195L);
            }
        }
    }

    public void releaseSentUpdates(int i) {
        // Must run after the packet flagged 1 before either send method can build a new batch.
        if (sendQueue != null && sendIndex * -1406268061 >= sendQueue.length) {
            sendQueue = null;
            sendIndex = 0;
        }
    }

    /**
     * Same tracking as setRef: SYNCED strings are cut to 80 characters, and a null-aware
     * difference from the stored value queues the slot.
     */
    @Override
    public void setRefValue(CacheManager slot, Object value) {
        if (slotModes[-654499441 * slot.id] == ViewMode3.SAVED)
            dirty = true;
        else if (slotModes[-654499441 * slot.id] == ViewMode3.SYNCED) {
            if (value instanceof String) {
                String string = (String) value;
                if (string.length() > 80)
                    value = string.substring(0, 80);
            }
            // Read before the superclass store below replaces it.
            Object o = (getRef(slot, (byte) 6));
            if (value != null && null != o && !value.equals(o)) {
                hasChanges = true;
                changedSlots.add(-654499441 * slot.id);
            } else if (value == null != (null == o)) {
                hasChanges = true;
                changedSlots.add(-654499441 * slot.id);
            }
        }
        super.setRef(slot, value, -177921259);
    }

    /**
     * Same tracking and storing as setRef and setRefValue.
     */
    @Override
    public void setRefAlt(CacheManager slot, Object value) {
        if (slotModes[-654499441 * slot.id] == ViewMode3.SAVED)
            dirty = true;
        else if (slotModes[-654499441 * slot.id] == ViewMode3.SYNCED) {
            if (value instanceof String) {
                String string = (String) value;
                if (string.length() > 80)
                    value = string.substring(0, 80);
            }
            // The old value must be read before the store below.
            Object o = (getRef(slot, (byte) -37));
            if (value != null && null != o && !value.equals(o)) {
                hasChanges = true;
                changedSlots.add(-654499441 * slot.id);
            } else if (value == null != (null == o)) {
                hasChanges = true;
                changedSlots.add(-654499441 * slot.id);
            }
        }
        super.setRef(slot, value, -177921259);
    }

    /**
     * For SYNCED slots the stored int comes from computeScore, and only a differing value queues
     * the slot.
     */
    @Override
    public void setIntSlot(CacheManager slot, int i) {
        if (slotModes[-654499441 * slot.id] == ViewMode3.SAVED)
            dirty = true;
        else if (ViewMode3.SYNCED == slotModes[-654499441 * slot.id]) {
            if (computeScore(slot, (byte) 59) != i) {
                hasChanges = true;
                changedSlots.add(-654499441 * slot.id);
            }
        }
        // Calls the superclass setIntPair rather than this class's override, so the change is
        // recorded once, not twice.
        super.setIntPair(slot, i, -461399667);
    }

    /**
     * Same tracking as setIntSlot, storing through the superclass setIntPair.
     */
    @Override
    public void setIntAlt(CacheManager slot, int i) {
        if (slotModes[-654499441 * slot.id] == ViewMode3.SAVED)
            dirty = true;
        else if (ViewMode3.SYNCED == slotModes[-654499441 * slot.id]) {
            if (computeScore(slot, (byte) 93) != i) {
                hasChanges = true;
                changedSlots.add(-654499441 * slot.id);
            }
        }
        super.setIntPair(slot, i, -461399667);
    }

    /**
     * Same tracking as setIntSlot; a SAVED write sets dirty even when the value is unchanged.
     */
    @Override
    public void setIntValue(CacheManager slot, int i) {
        if (slotModes[-654499441 * slot.id] == ViewMode3.SAVED)
            dirty = true;
        else if (ViewMode3.SYNCED == slotModes[-654499441 * slot.id]) {
            if (computeScore(slot, (byte) 24) != i) {
                hasChanges = true;
                changedSlots.add(-654499441 * slot.id);
            }
        }
        super.setIntPair(slot, i, -461399667);
    }

    /**
     * Moves sendIndex back to the first entry without touching sendQueue, so a held queue, even a
     * fully sent one, is sent again from its start by the next send call.
     */
    public void resetSendIndex() {
        sendIndex = 0;
    }

    /**
     * Same effect as clearAll: drops SESSION and SYNCED values and all send state, and leaves
     * SAVED values and dirty as they are.
     */
    public void clearTracked() {
        for (int i = 0; i < slotModes.length; i++) {
            if (slotModes[i] == ViewMode3.SESSION
                    || slotModes[i] == ViewMode3.SYNCED)
                store.removeKey(i, -1859310929);
        }
        changedSlots.clear();
        hasChanges = false;
        sendQueue = null;
        nextSendTime = 7356786185050190195L;
    }

    /**
     * For SYNCED slots only a long that differs from getLong queues the slot.
     */
    @Override
    public void setLong(CacheManager slot, long l) {
        if (slotModes[-654499441 * slot.id] == ViewMode3.SAVED)
            dirty = true;
        else if (slotModes[slot.id * -654499441] == ViewMode3.SYNCED) {
            if (getLong(slot, -708347700) != l) {
                hasChanges = true;
                changedSlots.add(-654499441 * slot.id);
            }
        }
        // Calls the superclass setLong; calling setLong here would call this method again without
        // end.
        super.setLong(slot, l);
    }

    /**
     * Reads the layout the save methods write. It applies only SAVED, type-matching entries
     * straight to store, so dirty is not set.
     */
    public void loadStateFrom(FileOutput file) {
        try {
            byte[] bytes = new byte[(int) file.getLengthAt(-568482231)];
            int i = 0;
            while (i < bytes.length) {
                int read = file.readBytes(bytes, i, bytes.length - i,
                        184356061);
                // An early end of file raises EOFException, which the catch below turns into an
                // early return.
                if (-1 == read)
                    throw new EOFException();
                i += read;
            }
            Buffer buffer = new Buffer(bytes);
            if (buffer.buffer.length
                    - buffer.position * 512274307 < 1) {
                return;
            }
            int fileVersion = buffer.getUByte(401329895);
            if (fileVersion < 0 || fileVersion > version)
                return;
            if (buffer.buffer.length
                    - buffer.position * 512274307 < 2) {
                return;
            }
            int entryCount = buffer.getShortLEF((byte) 0);
            // At least 6 bytes per counted entry must remain, or nothing is loaded.
            if (buffer.buffer.length - (buffer.position
                    * 512274307) < 6 * entryCount)
                return;
            for (int index = 0; index < entryCount; index++) {
                SlotChecker bits
                        = (SlotChecker) GlyphMaskRenderer.valueReader.readValueStrict(buffer,
                        -1379528276);
                // The slot's mode and declared type are checked per entry; a mismatching entry is
                // skipped without stopping the loop.
                if (slotModes[-332256825 * bits.key] == ViewMode3.SAVED
                        && (((CacheManager) (GlyphMaskRenderer.valueReader.findSlotWithFlag(
                        bits.key * -332256825, (byte) 41)))).entryType
                        .getValueType(575149805).type.isAssignableFrom
                        (bits.value.getClass()))
                    store.setObject(bits.key * -332256825, bits.value, 2128273569);
            }
        } catch (Exception exception) {
            /* empty */
        } finally {
            // Closing is attempted whether the load finished, returned early or threw.
            try {
                file.closeFile((short) 512);
            } catch (Exception exception) {
                /* empty */
            }
        }
    }

    /**
     * Same checks and order as loadStateFrom: the whole file is read, then the version, count and
     * minimum length are checked, then matching SAVED entries go straight to store.
     */
    public void loadStateAlt(FileOutput file) {
        try {
            byte[] bytes = new byte[(int) file.getLengthAt(-2011946272)];
            int i = 0;
            while (i < bytes.length) {
                int read = file.readBytes(bytes, i, bytes.length - i,
                        221910294);
                if (-1 == read)
                    throw new EOFException();
                i += read;
            }
            Buffer buffer = new Buffer(bytes);
            if (buffer.buffer.length
                    - buffer.position * 512274307 < 1) {
                return;
            }
            int fileVersion = buffer.getUByte(2139010804);
            // A first byte above version makes the file be ignored.
            if (fileVersion < 0 || fileVersion > version)
                return;
            if (buffer.buffer.length
                    - buffer.position * 512274307 < 2) {
                return;
            }
            int entryCount = buffer.getShortLEF((byte) 0);
            if (buffer.buffer.length - (buffer.position
                    * 512274307) < 6 * entryCount)
                return;
            for (int index = 0; index < entryCount; index++) {
                SlotChecker bits
                        = (SlotChecker) GlyphMaskRenderer.valueReader.readValueStrict(buffer,
                        -1379528276);
                // Entries for non-SAVED slots, or with a value class that does not fit the slot's
                // type, are skipped.
                if (slotModes[-332256825 * bits.key] == ViewMode3.SAVED
                        && (((CacheManager) (GlyphMaskRenderer.valueReader.findSlotWithFlag(
                        bits.key * -332256825, (byte) 68)))).entryType
                        .getValueType(530357906).type.isAssignableFrom
                        (bits.value.getClass()))
                    store.setObject(bits.key * -332256825, bits.value, 2122528592);
            }
        } catch (Exception exception) {
            /* empty */
        } finally {
            try {
                file.closeFile((short) 512);
            } catch (Exception exception) {
                /* empty */
            }
        }
    }

    /**
     * Writes the same version, count and entries layout as saveToFile, sizing the buffer by a
     * first pass; clears dirty afterwards even if the write threw.
     */
    public void saveStateAlt(FileOutput file) {
        try {
            int i = 3;
            int count = 0;
            Iterator iterator = ((Iterable) store).iterator();
            while (iterator.hasNext()) {
                SlotChecker bits = (SlotChecker) iterator.next();
                if (ViewMode3.SAVED == slotModes[-332256825
                        * bits.key]) {
                    i += (GlyphMaskRenderer.valueReader.sizeOfValue(bits, (byte) -46));
                    count++;
                }
            }
            // Sized by the first pass, which must visit the same SAVED entries as the second.
            Buffer buffer = new Buffer(i);
            buffer.putByteRaw(version, -1093768216);
            buffer.putShort(count, 1102287136);
            iterator = ((Iterable) store).iterator();
            while (iterator.hasNext()) {
                SlotChecker bits = (SlotChecker) iterator.next();
                if (ViewMode3.SAVED == slotModes[-332256825
                        * bits.key]) {
                    GlyphMaskRenderer.valueReader.writeValue(buffer, bits, (byte) 67);
                }
            }
            file.writeBytes(buffer.buffer, 0,
                    512274307 * buffer.position, 1027738830);
        } catch (Exception exception) {
            /* empty */
        } finally {
            try {
                file.closeFile((short) 512);
            } catch (Exception exception) {
                /* empty */
            }
        }
        lastSaveTime = (SyncedClock.currentTimeMillisSyncedAlt(-2135830909)
                * 8055812411521251025L);
        dirty = false;
    }

    /**
     * Same layout and dirty handling as saveToFile; the initial 3 covers the version byte and
     * two-byte count.
     */
    public void saveStateAlt2(FileOutput file) {
        try {
            int i = 3;
            int count = 0;
            Iterator iterator = ((Iterable) store).iterator();
            while (iterator.hasNext()) {
                SlotChecker bits = (SlotChecker) iterator.next();
                if (ViewMode3.SAVED == slotModes[-332256825
                        * bits.key]) {
                    i += (GlyphMaskRenderer.valueReader.sizeOfValue(bits, (byte) -64));
                    count++;
                }
            }
            Buffer buffer = new Buffer(i);
            buffer.putByteRaw(version, -1270318599);
            buffer.putShort(count, 1839121056);
            iterator = ((Iterable) store).iterator();
            while (iterator.hasNext()) {
                SlotChecker bits = (SlotChecker) iterator.next();
                if (ViewMode3.SAVED == slotModes[-332256825
                        * bits.key]) {
                    GlyphMaskRenderer.valueReader.writeValue(buffer, bits, (byte) -3);
                }
            }
            file.writeBytes(buffer.buffer, 0,
                    512274307 * buffer.position, 1254993519);
        } catch (Exception exception) {
            /* empty */
        } finally {
            try {
                file.closeFile((short) 512);
            } catch (Exception exception) {
                /* empty */
            }
        }
        // Recorded even when the write threw, since exceptions are caught above.
        lastSaveTime = (SyncedClock.currentTimeMillisSyncedAlt(-2073699448)
                * 8055812411521251025L);
        dirty = false;
    }

    /**
     * Like resetSendIndex: a held sendQueue is resent from its first entry by the next send call.
     */
    public void resetSendIndexArg(int i) {
        sendIndex = 0;
    }

    /**
     * Same batching as sendPendingUpdates: snapshot changedSlots when no queue is held, then write
     * as many entries as fit under 1500 bytes per call, at least 1000 ms apart.
     */
    public void sendPendingUpdatesAlt() {
        if (!(SyncedClock.currentTimeMillisSyncedAlt(-2120726638)
                < nextSendTime * -7311475267229948859L)) {
            if (sendQueue == null) {
                if (!hasChanges)
                    return;
                sendQueue = new SlotChecker[changedSlots.size()];
                int i = 0;
                Iterator iterator = changedSlots.iterator();
                while (iterator.hasNext()) {
                    int slotId = (Integer) iterator.next();
                    sendQueue[i++]
                            = (new SlotChecker(slotId, store.getObject(slotId, (byte) 98)));
                }
                sendIndex = 0;
                hasChanges = false;
                changedSlots.clear();
            }
            if (sendQueue != null
                    && sendIndex * -1406268061 < sendQueue.length) {
                StreamLoader stream
                        = ChatManager.getActiveClientPanel(-1396896778);
                // Waits while the stream has more than 1200 bytes pending, keeping sendIndex for
                // the retry.
                if (stream.pendingBytes * 439331137 > 1200)
                    return;
                PooledNode packet
                        = (PooledNode.createForDefinition(PacketType.VAR_UPDATE,
                        stream.randomPublic));
                packet.buffer.putShort(0, -1314493832);
                int i = packet.buffer.position * 512274307;
                packet.buffer.position += 1559713579;
                while (-1406268061 * sendIndex < sendQueue.length) {
                    SlotChecker bits = sendQueue[-1406268061 * sendIndex];
                    // An entry is written only if pending bytes, packet size and its own size stay
                    // at or below 1500.
                    if ((439331137 * stream.pendingBytes
                            + (512274307 * packet.buffer.position)
                            + (GlyphMaskRenderer.valueReader.sizeOfValue(bits, (byte) -128)))
                            > 1500)
                        break;
                    GlyphMaskRenderer.valueReader.writeValue(packet.buffer, bits, (byte) -7);
                    sendIndex += 1699470411;
                }
                packet.buffer.putShortAtEndC(packet.buffer.position * 512274307
                        - i, (byte) 12);
                // The byte reserved at i says whether this packet finished the queue (1) or not
                // (0).
                if (sendIndex * -1406268061 >= sendQueue.length)
                    packet.buffer.buffer[i] = (byte) 1;
                else
                    packet.buffer.buffer[i] = (byte) 0;
                stream.queueRequest(packet, -1245632334);
                nextSendTime
                        = ((SyncedClock.currentTimeMillisSyncedAlt(-2130982962)
                        + 1000L) * -7356786185050190195L);
            }
        }
    }

    /**
     * Only i is compared with computeScore and stored; the change is recorded before the
     * superclass store.
     */
    @Override
    public void setIntPair(CacheManager slot, int i, int j) {
        if (slotModes[-654499441 * slot.id] == ViewMode3.SAVED)
            dirty = true;
        else if (ViewMode3.SYNCED == slotModes[-654499441 * slot.id]) {
            if (computeScore(slot, (byte) 116) != i) {
                hasChanges = true;
                changedSlots.add(-654499441 * slot.id);
            }
        }
        super.setIntPair(slot, i, -461399667);
    }

    public void releaseSentUpdatesAlt() {
        // Drops only a fully sent queue, so a partly sent batch is kept for the next send call.
        if (sendQueue != null && sendIndex * -1406268061 >= sendQueue.length) {
            sendQueue = null;
            sendIndex = 0;
        }
    }

    /**
     * Returns LoginMessages.defaultName as it is at call time.
     */
    public static String getDefaultName(int i) {
        return LoginMessages.defaultName;
    }

    /**
     * Piecewise map: below 4 gives 0, 4 to 9 give i-3 (1 to 6), and 10 up gives i-6. So 7 and 10
     * both map to 4, and 12 maps to 6.
     */
    static final int mapIndex(int i, int j) {
        if (i < 4)
            return 0;
        if (i < 10)
            return i - 3;
        return i - 6;
    }

    public static boolean isEnabled(byte i) {
        return DownloadManager.enabled;
    }

    public static void resetEntry(int i, byte b) {
        WidgetLoader.lookupCachedEntry(23, i).submit(-751937325);
    }

    /**
     * Picks a level from powerScore with strict thresholds: above 100000 gives 4, above 50000
     * gives 3, above 10000 gives 2, and anything else gives 1, so exactly 50000 gives 2. Each
     * branch runs its own reset call before the level is set.
     */
    static void applyLevelSettings(SettingsBase settings, int i,
                                   int powerScore, int extra) {
        settings.setExtraB(i, -2046474127);
        int level;
        if (powerScore > 100000) {
            ThrowableFormatter.refreshDisplayState((byte) -12);
            level = 4;
        } else if (powerScore > 50000) {
            Registry.resetUiState(-325753469);
            level = 3;
        } else if (powerScore > 10000) {
            KeyedCacheEntry.resetCacheState((byte) -119);
            level = 2;
        } else {
            NetworkStatus.resetWidgetState(true, 883619762);
            level = 1;
        }
        // The check reads WidgetHost.preferences while the writes go to client.preferences. If the
        // primary slot's flag differs from i, i goes to the secondary slot and openWindow is
        // called with i; otherwise the primary slot's flag is set to true.
        if (WidgetHost.preferences.primarySlot.getSlotFlag
                ((short) 2189) != i) {
            client.preferences.setSlotValue
                    (client.preferences.secondarySlot, i,
                            -1159717894);
            NetworkEntryCache.openWindow(i, false, (byte) -12);
        } else
            client.preferences.setSlotFlag
                    (client.preferences.primarySlot, true,
                            (byte) 54);
        SpriteBatchShader.preloadSpriteData((byte) -46);
        // The level is applied last, after the preference update and preloadSpriteData.
        settings.setOffset(level, -644593985);
    }
}
