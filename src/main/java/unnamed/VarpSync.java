/*
 * Keeps variable values in the StoreBase map and tracks each id by a sync mode read once from the
 * page source. Every setter marks the store dirty when a PERSISTENT id is written. For a SERVER
 * id, a setter records the id in changedKeys when the new value differs from the stored one, then
 * stores the value through the base class. flushSync and flushThrottled copy those ids into the
 * pending array and send them in size-limited SYNC_VARS packets, throttled by a clock deadline,
 * with cursor carrying progress across calls; the trim methods release the batch once it is fully
 * sent. The read and write methods load and save PERSISTENT entries to a DataFile as a version
 * byte, an unsigned short count and codec-encoded entries.
 */
package unnamed;

import java.io.EOFException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class VarpSync extends StoreBase {

    /**
     * Equals the literal version byte that every write method emits; readers accept versions 0 and
     * 1.
     */
    static final int FORMAT_VERSION = 1;

    /**
     * Sync mode per variable id, indexed by id and consulted by every setter, reader, writer and
     * reset method.
     */
    final SyncMode[] types;
    /**
     * Updated from Clock.now after every save, after the finally block, so it changes whether or
     * not the save succeeded.
     */
    public long lastWriteTime = -8055812411521251025L;
    /**
     * Set when a PERSISTENT variable is written; each save method clears it.
     */
    public boolean dirty = false;
    /**
     * Set when changedKeys gains an id; a flush builds a new batch only while this is true.
     */
    boolean changed = false;
    /**
     * Ids of SERVER variables whose value changed; being a set, an id changed several times is
     * sent once, with the value current when the batch is built.
     */
    Set changedKeys;
    /**
     * Throttle deadline checked against Clock.now at the top of each flush; the reset methods
     * restore this initial value.
     */
    long nextFlushTime = 7356786185050190195L;
    /**
     * Batch being sent. After its last entry goes out it stays non-null until a trim method clears
     * it, and while it is non-null no new batch is built.
     */
    VarEntry[] pending;
    /**
     * Index of the next pending entry to send, carried across flush calls.
     */
    int cursor = 0;

    /**
     * Builds the mode table from the GameClient entries the source returns and sizes the change
     * set from the source count; runtime failures are wrapped by ErrorReporter.
     */
    public VarpSync(PageSource src) {
        super(src);
        try {
            types = new SyncMode[src.count(-795122067)];
            // Slot i takes the mode of the GameClient the source returns at index i; any slot past
            // the loop bound stays null and matches no mode.
            for (int i = 0; i < src.count(1859513525); i++) {
                GameClient vc = (GameClient) src.get(i, (byte) 34);
                types[i] = vc.mode;
            }
            changedKeys = new HashSet<Integer>(src.count(26868525));
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "aff.<init>(" + ')');
        }
    }

    /**
     * The old value is read with getLong before super.setLong replaces it, so this comparison must
     * come first; writing an equal value to a SERVER id records nothing.
     */
    @Override
    public void setLong(GameClient key, long value) {
        try {
            if (types[key.id * -654499441] == SyncMode.PERSISTENT) {
                dirty = true;
            } else if (types[key.id * -654499441] == SyncMode.SERVER) {
                if (getLong(key, -708347700) != value) {
                    changed = true;
                    changedKeys.add(Integer.valueOf(key.id * -654499441));
                }
            }
            // Calls StoreBase directly, so the tracking above runs once per write.
            super.setLong(key, value);
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "aff.u(" + ')');
        }
    }

    /**
     * Same tracking as setLong, without the error wrapping.
     */
    @Override
    public void setLongIfChanged(GameClient key, long value) {
        if (types[key.id * -654499441] == SyncMode.PERSISTENT) {
            dirty = true;
        } else if (types[key.id * -654499441] == SyncMode.SERVER) {
            if (getLong(key, -1239852613) != value) {
                changed = true;
                changedKeys.add(Integer.valueOf(key.id * -654499441));
            }
        }
        super.setLong(key, value);
    }

    /**
     * Int setters compare against getInt, then store through the base setIntPair rather than this
     * class's override, so the id is not checked a second time.
     */
    @Override
    public void setInt(GameClient key, int value) {
        if (types[key.id * -654499441] == SyncMode.PERSISTENT) {
            dirty = true;
        } else if (SyncMode.SERVER == types[key.id * -654499441]) {
            if (getInt(key, (byte) 59) != value) {
                changed = true;
                changedKeys.add(Integer.valueOf(key.id * -654499441));
            }
        }
        super.setIntPair(key, value, -461399667);
    }

    /**
     * Same int tracking as setInt.
     */
    @Override
    public void setShortInt(GameClient key, int value) {
        if (types[key.id * -654499441] == SyncMode.PERSISTENT) {
            dirty = true;
        } else if (SyncMode.SERVER == types[key.id * -654499441]) {
            if (getInt(key, (byte) 93) != value) {
                changed = true;
                changedKeys.add(Integer.valueOf(key.id * -654499441));
            }
        }
        super.setIntPair(key, value, -461399667);
    }

    /**
     * Tracks like setInt, then stores through StoreBase; runtime failures are wrapped by
     * ErrorReporter.
     */
    @Override
    public void setIntPair(GameClient key, int value, int dummy) {
        try {
            if (types[key.id * -654499441] == SyncMode.PERSISTENT) {
                dirty = true;
            } else if (SyncMode.SERVER == types[key.id * -654499441]) {
                if (getInt(key, (byte) 116) != value) {
                    changed = true;
                    changedKeys.add(Integer.valueOf(key.id * -654499441));
                }
            }
            super.setIntPair(key, value, -461399667);
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "aff.x(" + ')');
        }
    }

    /**
     * Same int tracking as setInt.
     */
    @Override
    public void setIndexedInt(GameClient key, int value) {
        if (types[key.id * -654499441] == SyncMode.PERSISTENT) {
            dirty = true;
        } else if (SyncMode.SERVER == types[key.id * -654499441]) {
            if (getInt(key, (byte) 24) != value) {
                changed = true;
                changedKeys.add(Integer.valueOf(key.id * -654499441));
            }
        }
        super.setIntPair(key, value, -461399667);
    }

    /**
     * For SERVER ids the string is truncated before both the comparison and the store. A
     * 100-character string is stored as its first 80 characters, so writing the same 100
     * characters again counts as unchanged.
     */
    @Override
    public void setObject(GameClient key, Object value) {
        if (types[key.id * -654499441] == SyncMode.PERSISTENT) {
            dirty = true;
        } else if (types[key.id * -654499441] == SyncMode.SERVER) {
            // strings are stored at most 80 characters long
            if (value instanceof String) {
                String str = (String) value;
                if (str.length() > 80) {
                    value = str.substring(0, 80);
                }
            }
            // Reads the stored value before setObjectChecked overwrites it.
            Object oldVal = getObject(key, (byte) 6);
            // The empty branch means unchanged: both values null, or both non-null and equal.
            // Example: new "abc" over a stored null passes the first test but fails the null-match
            // test, so the id is recorded; null over null passes both and nothing is recorded.
            if ((value == null || null == oldVal || value.equals(oldVal)) && (value != null) == (null != oldVal)) {
            } else {
                changed = true;
                changedKeys.add(Integer.valueOf(key.id * -654499441));
            }
        }
        super.setObjectChecked(key, value, -177921259);
    }

    /**
     * Same truncation and null-aware comparison as setObject.
     */
    @Override
    public void setValue(GameClient key, Object value) {
        if (types[key.id * -654499441] == SyncMode.PERSISTENT) {
            dirty = true;
        } else if (types[key.id * -654499441] == SyncMode.SERVER) {
            if (value instanceof String) {
                String str = (String) value;
                if (str.length() > 80) {
                    value = str.substring(0, 80);
                }
            }
            Object oldVal = getObject(key, (byte) -37);
            if ((value == null || null == oldVal || value.equals(oldVal)) && (value != null) == (null != oldVal)) {
            } else {
                changed = true;
                changedKeys.add(Integer.valueOf(key.id * -654499441));
            }
        }
        super.setObjectChecked(key, value, -177921259);
    }

    /**
     * Tracks as setObject does, then stores through StoreBase so this override is not re-entered;
     * runtime failures are wrapped.
     */
    @Override
    public void setObjectChecked(GameClient key, Object value, int dummy) {
        try {
            if (types[key.id * -654499441] == SyncMode.PERSISTENT) {
                dirty = true;
            } else if (types[key.id * -654499441] == SyncMode.SERVER) {
                if (value instanceof String) {
                    String str = (String) value;
                    if (str.length() > 80) {
                        value = str.substring(0, 80);
                    }
                }
                Object oldVal = getObject(key, (byte) -76);
                // Same unchanged test as setObject, with the null match written as null checks on
                // both sides.
                if ((value == null || null == oldVal || value.equals(oldVal)) && (null == value) == (null == oldVal)) {
                } else {
                    changed = true;
                    changedKeys.add(Integer.valueOf(key.id * -654499441));
                }
            }
            super.setObjectChecked(key, value, -177921259);
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "aff.e(" + ')');
        }
    }

    /**
     * After a rewind, the next flush resends the current pending batch from its first entry.
     */
    public void resetCursor() {
        cursor = 0;
    }

    /**
     * Removes SESSION and SERVER values from the store and keeps those of any other mode. It also
     * discards the change set and any batch in progress, so nothing stale is sent afterwards.
     */
    public void clearAll() {
        for (int i = 0; i < types.length; i++) {
            if (types[i] == SyncMode.SESSION || types[i] == SyncMode.SERVER) {
                values.remove(i, -1859310929);
            }
        }
        changedKeys.clear();
        changed = false;
        pending = null;
        // Restores the initial deadline value.
        nextFlushTime = 7356786185050190195L;
    }

    /**
     * Sends at most one packet per call.
     */
    public void flushSync() {
        long now = Clock.now(-2120726638);
        // Throttle: returns until the clock reaches the deadline set by the previous send.
        if (now < nextFlushTime * -7311475267229948859L) {
            return;
        }
        // A new batch is built only after the previous one was released. Values are copied at this
        // moment, and clearing changedKeys lets later changes collect for the next batch.
        if (pending == null) {
            // With no changes and no batch there is nothing to send.
            if (!changed) return;
            pending = new VarEntry[changedKeys.size()];
            int idx = 0;
            for (Iterator iter = changedKeys.iterator(); iter.hasNext(); ) {
                int varpId = ((Integer) iter.next()).intValue();
                pending[idx++] = new VarEntry(varpId, values.get(varpId, (byte) 98));
            }
            cursor = 0;
            changed = false;
            changedKeys.clear();
        }
        // Also returns for a finished batch that no trim method has released yet, so new changes
        // wait until then.
        if (pending == null || cursor * -1406268061 >= pending.length) return;
        UiPanel iface = UiFactory.current(-1396896778);
        // Skips while the panel already has more than 1200 queued, leaving cursor and the deadline
        // untouched so a later call retries.
        if (439331137 * iface.pendingSize > 1200) return;
        OutgoingPacket pkt = PacketFactory.create(MenuAction.SYNC_VARS, iface.encoder, -1553448987);
        // length placeholder, then one byte that flags the last packet
        pkt.buffer.writeShort(0, -1314493832);
        // Start of the payload; the flag byte sits at this offset and the length written later
        // counts from here.
        int payloadStart = 512274307 * pkt.buffer.position;
        // Steps over the flag byte, which is filled in once the entries are known.
        pkt.buffer.position += 1559713579;
        while (cursor * -1406268061 < pending.length) {
            VarEntry current = pending[cursor * -1406268061];
            int entrySize = Globals.varCodec.sizeOf(current, (byte) -128);
            // An entry is added only if the panel's queued size plus the packet position plus the
            // entry size stays within 1500. Example: 300 queued, position 1100 and an entry of 150
            // give 1550, so the entry waits for the next packet and cursor stays on it.
            if (439331137 * iface.pendingSize + 512274307 * pkt.buffer.position + entrySize > 1500) break;
            Globals.varCodec.write(pkt.buffer, current, (byte) -7);
            cursor += 1699470411;
        }
        // Fills the placeholder short with the byte count from payloadStart to the end, flag byte
        // included.
        pkt.buffer.writeShortLength(512274307 * pkt.buffer.position - payloadStart, (byte) 12);
        // Flag 1 marks the packet that ends the batch; 0 means more packets follow.
        if (cursor * -1406268061 >= pending.length) {
            pkt.buffer.bytes[payloadStart] = 1;
        } else {
            pkt.buffer.bytes[payloadStart] = 0;
        }
        iface.send(pkt, -1245632334);
        // Deadline computed from the clock reading plus 1000.
        nextFlushTime = -7356786185050190195L * (1000L + Clock.now(-2130982962));
    }

    /**
     * The file is read fully before parsing. A short read ends in EOFException, which the catch
     * turns into a silent return like any other failure, and the file is closed in every case with
     * close errors ignored.
     */
    public void readFullState(DataFile df) {
        try {
            byte[] data = new byte[(int) df.length(-568482231)];
            int readPos = 0;
            while (readPos < data.length) {
                int bytesRead = df.read(data, readPos, data.length - readPos, 184356061);
                if (-1 == bytesRead) {
                    throw new EOFException();
                }
                readPos += bytesRead;
            }
            BufferReader buf = new BufferReader(data);
            // Each header field is read only when enough bytes remain, so a truncated file loads
            // nothing.
            if (buf.bytes.length - buf.position * 512274307 >= 1) {
                int ver = buf.readUnsignedByte(401329895);
                // Versions 0 and 1 are accepted; any other version loads nothing.
                if (ver >= 0 && ver <= 1) {
                    if (buf.bytes.length - buf.position * 512274307 >= 2) {
                        int count = buf.readUnsignedShort((byte) 0);
                        // Requires 6 bytes per declared entry before decoding any of them; a count
                        // of 3 needs at least 18 bytes left.
                        if (buf.bytes.length - buf.position * 512274307 >= 6 * count) {
                            for (int i = 0; i < count; i++) {
                                VarEntry entry = Globals.varCodec.read(buf, -1379528276);
                                // An entry is kept only if its id is PERSISTENT now and its
                                // value's class fits that variable's declared type, so saved
                                // entries whose mode or type no longer match are dropped. An id
                                // past the mode table throws, which is caught, stopping the load
                                // with earlier entries kept.
                                if (types[entry.id * -332256825] == SyncMode.PERSISTENT && ((GameClient) Globals.varCodec.get(-332256825 * entry.id, (byte) 41)).valueType.resolve(575149805).type.isAssignableFrom(entry.value.getClass())) {
                                    values.put(entry.id * -332256825, entry.value, 2128273569);
                                }
                            }
                            return;
                        }
                    }
                    return;
                }
            }
        } catch (Exception e) {
            return;
        } finally {
            try {
                df.close((short) 512);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Makes two passes over the store. The first sums 3 header bytes and each PERSISTENT entry's
     * codec size to allocate the buffer; the second writes version 1, the count and the entries in
     * the same order. Failures are swallowed and the file is always closed.
     */
    public void writeStateFull(DataFile df) {
        try {
            int payloadSize = 1 + 2;
            int entryCount = 0;
            for (Iterator<VarEntry> it = values.iterator(); it.hasNext(); ) {
                VarEntry entry = it.next();
                if (SyncMode.PERSISTENT == types[entry.id * -332256825]) {
                    payloadSize += Globals.varCodec.sizeOf(entry, (byte) -64);
                    entryCount++;
                }
            }
            BufferReader writer = new BufferReader(payloadSize);
            writer.writeByte(1, -1270318599);
            // Written as a short and read back with readUnsignedShort.
            writer.writeShort(entryCount, 1839121056);
            for (Iterator<VarEntry> it = values.iterator(); it.hasNext(); ) {
                VarEntry entry = it.next();
                if (SyncMode.PERSISTENT == types[entry.id * -332256825]) {
                    Globals.varCodec.write(writer, entry, (byte) -3);
                }
            }
            // Writes only the filled bytes, up to the current position.
            df.write(writer.bytes, 0, 512274307 * writer.position, 1254993519);
        } catch (Exception e) {
        } finally {
            try {
                df.close((short) 512);
            } catch (Exception e) {
            }
        }
        lastWriteTime = Clock.now(-2073699448) * 8055812411521251025L;
        dirty = false;
    }

    /**
     * Same save format and behaviour as writeStateFull.
     */
    public void writeFullState(DataFile df) {
        try {
            int payloadSize = 1 + 2;
            int entryCount = 0;
            for (Iterator<VarEntry> it = values.iterator(); it.hasNext(); ) {
                VarEntry entry = it.next();
                if (SyncMode.PERSISTENT == types[entry.id * -332256825]) {
                    payloadSize += Globals.varCodec.sizeOf(entry, (byte) -121);
                    entryCount++;
                }
            }
            BufferReader writer = new BufferReader(payloadSize);
            writer.writeByte(1, -1957437358);
            writer.writeShort(entryCount, -35067775);
            for (Iterator<VarEntry> it = values.iterator(); it.hasNext(); ) {
                VarEntry entry = it.next();
                if (SyncMode.PERSISTENT == types[entry.id * -332256825]) {
                    Globals.varCodec.write(writer, entry, (byte) -59);
                }
            }
            df.write(writer.bytes, 0, 512274307 * writer.position, 1584432351);
        } catch (Exception e) {
        } finally {
            try {
                df.close((short) 512);
            } catch (Exception e) {
            }
        }
        lastWriteTime = Clock.now(-2090844704) * 8055812411521251025L;
        dirty = false;
    }

    /**
     * Same checks and type filter as readFullState, written as early returns.
     */
    public void readUpdate(DataFile df, int dummy) {
        try {
            try {
                byte[] data = new byte[(int) df.length(-1564258089)];
                int readPos = 0;
                while (readPos < data.length) {
                    int bytesRead = df.read(data, readPos, data.length - readPos, -95979332);
                    if (-1 == bytesRead) {
                        throw new EOFException();
                    }
                    readPos += bytesRead;
                }
                BufferReader buf = new BufferReader(data);
                if (buf.bytes.length - buf.position * 512274307 < 1) return;
                int ver = buf.readUnsignedByte(1804072456);
                if (ver < 0 || ver > 1) return;
                if (buf.bytes.length - buf.position * 512274307 < 2) return;
                int count = buf.readUnsignedShort((byte) 0);
                if (buf.bytes.length - buf.position * 512274307 < 6 * count) return;
                for (int i = 0; i < count; i++) {
                    VarEntry entry = Globals.varCodec.read(buf, -1379528276);
                    if (types[entry.id * -332256825] == SyncMode.PERSISTENT && ((GameClient) Globals.varCodec.get(-332256825 * entry.id, (byte) 120)).valueType.resolve(-1870804842).type.isAssignableFrom(entry.value.getClass())) {
                        values.put(entry.id * -332256825, entry.value, 1811343616);
                    }
                }
            } catch (Exception e) {
            } finally {
                try {
                    df.close((short) 512);
                } catch (Exception e) {
                }
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "aff.av(" + ')');
        }
    }

    /**
     * Reads the whole file with the same checks and type filter as readFullState.
     */
    public void readPartialState(DataFile df) {
        try {
            byte[] data = new byte[(int) df.length(-2011946272)];
            int readPos = 0;
            while (readPos < data.length) {
                int bytesRead = df.read(data, readPos, data.length - readPos, 221910294);
                if (-1 == bytesRead) {
                    throw new EOFException();
                }
                readPos += bytesRead;
            }
            BufferReader buf = new BufferReader(data);
            if (buf.bytes.length - buf.position * 512274307 < 1) return;
            int ver = buf.readUnsignedByte(2139010804);
            if (ver < 0 || ver > 1) return;
            if (buf.bytes.length - buf.position * 512274307 < 2) return;
            int count = buf.readUnsignedShort((byte) 0);
            if (buf.bytes.length - buf.position * 512274307 < 6 * count) return;
            for (int i = 0; i < count; i++) {
                VarEntry entry = Globals.varCodec.read(buf, -1379528276);
                if (types[entry.id * -332256825] == SyncMode.PERSISTENT && ((GameClient) Globals.varCodec.get(-332256825 * entry.id, (byte) 68)).valueType.resolve(530357906).type.isAssignableFrom(entry.value.getClass())) {
                    values.put(entry.id * -332256825, entry.value, 2122528592);
                }
            }
        } catch (Exception e) {
        } finally {
            try {
                df.close((short) 512);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same save format and behaviour as writeStateFull.
     */
    public void writeAllVarps(DataFile df) {
        try {
            int payloadSize = 1 + 2;
            int entryCount = 0;
            for (Iterator<VarEntry> it = values.iterator(); it.hasNext(); ) {
                VarEntry entry = it.next();
                if (SyncMode.PERSISTENT == types[entry.id * -332256825]) {
                    payloadSize += Globals.varCodec.sizeOf(entry, (byte) -46);
                    entryCount++;
                }
            }
            BufferReader writer = new BufferReader(payloadSize);
            writer.writeByte(1, -1093768216);
            writer.writeShort(entryCount, 1102287136);
            for (Iterator<VarEntry> it = values.iterator(); it.hasNext(); ) {
                VarEntry entry = it.next();
                if (SyncMode.PERSISTENT == types[entry.id * -332256825]) {
                    Globals.varCodec.write(writer, entry, (byte) 67);
                }
            }
            df.write(writer.bytes, 0, 512274307 * writer.position, 1027738830);
        } catch (Exception e) {
        } finally {
            try {
                df.close((short) 512);
            } catch (Exception e) {
            }
        }
        lastWriteTime = Clock.now(-2135830909) * 8055812411521251025L;
        dirty = false;
    }

    /**
     * Same save as writeStateFull, with runtime failures around it wrapped by ErrorReporter.
     */
    public void writeStateTo(DataFile df, int dummy) {
        try {
            try {
                int payloadSize = 1 + 2;
                int entryCount = 0;
                for (Iterator<VarEntry> it = values.iterator(); it.hasNext(); ) {
                    VarEntry entry = it.next();
                    if (SyncMode.PERSISTENT == types[entry.id * -332256825]) {
                        payloadSize += Globals.varCodec.sizeOf(entry, (byte) -112);
                        entryCount++;
                    }
                }
                BufferReader writer = new BufferReader(payloadSize);
                writer.writeByte(1, -1691172626);
                writer.writeShort(entryCount, -1360709131);
                for (Iterator<VarEntry> it = values.iterator(); it.hasNext(); ) {
                    VarEntry entry = it.next();
                    if (SyncMode.PERSISTENT == types[entry.id * -332256825]) {
                        Globals.varCodec.write(writer, entry, (byte) 37);
                    }
                }
                df.write(writer.bytes, 0, 512274307 * writer.position, 205987596);
            } catch (Exception e) {
            } finally {
                try {
                    df.close((short) 512);
                } catch (Exception e) {
                }
            }
            lastWriteTime = Clock.now(-2077499939) * 8055812411521251025L;
            dirty = false;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "aff.au(" + ')');
        }
    }

    /**
     * Same throttled batching as flushSync, with runtime failures wrapped by ErrorReporter.
     */
    public void flushThrottled(byte dummy) {
        try {
            long now = Clock.now(-2112316323);
            if (now < nextFlushTime * -7311475267229948859L) {
                return;
            }
            if (pending == null) {
                if (!changed) return;
                pending = new VarEntry[changedKeys.size()];
                int idx = 0;
                for (Iterator iter = changedKeys.iterator(); iter.hasNext(); ) {
                    int varpId = ((Integer) iter.next()).intValue();
                    pending[idx++] = new VarEntry(varpId, values.get(varpId, (byte) 32));
                }
                cursor = 0;
                changed = false;
                changedKeys.clear();
            }
            if (pending == null || cursor * -1406268061 >= pending.length) return;
            UiPanel iface = UiFactory.current(-1641171095);
            if (439331137 * iface.pendingSize > 1200) return;
            OutgoingPacket pkt = PacketFactory.create(MenuAction.SYNC_VARS, iface.encoder, -1608829945);
            // length placeholder, then one byte that flags the last packet
            pkt.buffer.writeShort(0, -1308839379);
            int payloadStart = 512274307 * pkt.buffer.position;
            pkt.buffer.position += 1559713579;
            while (cursor * -1406268061 < pending.length) {
                VarEntry current = pending[cursor * -1406268061];
                int entrySize = Globals.varCodec.sizeOf(current, (byte) -125);
                if (439331137 * iface.pendingSize + 512274307 * pkt.buffer.position + entrySize > 1500) break;
                Globals.varCodec.write(pkt.buffer, current, (byte) 41);
                cursor += 1699470411;
            }
            pkt.buffer.writeShortLength(512274307 * pkt.buffer.position - payloadStart, (byte) 52);
            if (cursor * -1406268061 >= pending.length) {
                pkt.buffer.bytes[payloadStart] = 1;
            } else {
                pkt.buffer.bytes[payloadStart] = 0;
            }
            iface.send(pkt, -739818986);
            nextFlushTime = -7356786185050190195L * (1000L + Clock.now(-2094282426));
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "aff.am(" + ')');
        }
    }

    /**
     * Same as resetCursor, with runtime failures wrapped.
     */
    public void rewind(int dummy) {
        try {
            cursor = 0;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "aff.ai(" + ')');
        }
    }

    /**
     * Same clearing as clearAll, with runtime failures wrapped.
     */
    public void reset(int dummy) {
        try {
            for (int i = 0; i < types.length; i++) {
                if (types[i] == SyncMode.SESSION || types[i] == SyncMode.SERVER) {
                    values.remove(i, -1796336431);
                }
            }
            changedKeys.clear();
            changed = false;
            pending = null;
            nextFlushTime = 7356786185050190195L;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "aff.ae(" + ')');
        }
    }

    /**
     * Releases the pending batch once every entry has been sent, letting the next flush build a
     * batch from new changes; a partly sent batch stays in place.
     */
    public void resetPendingIfDone() {
        if (pending == null) return;
        if (cursor * -1406268061 >= pending.length) {
            pending = null;
            cursor = 0;
        }
    }

    /**
     * Same release rule as resetPendingIfDone, with runtime failures wrapped.
     */
    public void trimPendingTail(int dummy) {
        try {
            if (pending == null) return;
            if (cursor * -1406268061 >= pending.length) {
                pending = null;
                cursor = 0;
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "aff.ad(" + ')');
        }
    }

    /**
     * Same release rule as resetPendingIfDone.
     */
    public void trimPending() {
        if (pending == null) return;
        if (cursor * -1406268061 >= pending.length) {
            pending = null;
            cursor = 0;
        }
    }

    /**
     * Returns SharedText.value, wrapping runtime failures.
     */
    public static String sharedText(int dummy) {
        try {
            return SharedText.value;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "aff.b(" + ')');
        }
    }

    /**
     * Piecewise mapping: values below 4 give 0, 4 to 9 give value minus 3, and 10 or more give
     * value minus 6. Examples: 2 gives 0, 7 gives 4, 12 gives 6.
     */
    static final int mapIndex(int value, int dummy) {
        try {
            if (value < 4) {
                return 0;
            }
            if (value < 10) {
                return value - 3;
            }
            return value - 6;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "aff.i(" + ')');
        }
    }

    /**
     * Returns RuntimeFlags.active, wrapping runtime failures.
     */
    public static boolean isActive(byte dummy) {
        try {
            return RuntimeFlags.active;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "aff.i(" + ')');
        }
    }

    /**
     * Looks up the cached widget and invalidates it; runtime failures are wrapped by
     * ErrorReporter.
     */
    public static void invalidateWidget(int index, byte dummy) {
        try {
            WidgetCache.get(23, index).invalidate(-751937325);
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "aff.s(" + ')');
        }
    }

    /**
     * Starts the tracker on id and applies one of four tiers by amount. It then either moves the
     * selector to id and loads its region, or refreshes the active selection when that is already
     * id. Only after the scene update does it record the tier on the tracker.
     */
    static void applyTier(ProgressTracker tracker, int id, int amount, int dummy) {
        try {
            tracker.start(id, -2046474127);
            int tier;
            // Thresholds are strict: above 100000 gives 4, above 50000 gives 3, above 10000 gives
            // 2, and anything else, including zero or negative amounts, gives 1. For example,
            // 50000 gives 2.
            if (amount > 100000) {
                HugeTier.apply((byte) -12);
                tier = 4;
            } else if (amount > 50000) {
                LargeTier.apply(-325753469);
                tier = 3;
            } else if (amount > 10000) {
                MediumTier.apply((byte) -119);
                tier = 2;
            } else {
                SmallTier.apply(true, 883619762);
                tier = 1;
            }
            // Switching the selection also loads the region for id; when id is already active,
            // only a refresh is done.
            if (GameClient.selector.active.getId((short) 2189) != id) {
                GameClient.selector.select(GameClient.selector.target, id, -1159717894);
                RegionLoader.load(id, false, (byte) -12);
            } else {
                GameClient.selector.refresh(GameClient.selector.active, true, (byte) 54);
            }
            SceneState.update((byte) -46);
            tracker.setTier(tier, -644593985);
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "aff.g(" + ')');
        }
    }
}
