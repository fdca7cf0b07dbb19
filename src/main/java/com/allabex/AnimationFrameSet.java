/*
 * Decodes a compressed index of groups and their per-group frame data into parallel arrays indexed
 * by group id, and also holds a few static helpers for scripts and packets. The constructor checks
 * the raw bytes against a supplied hash and, when one is given, a 64-byte digest, and only then
 * calls decodeFramesIndexed. decodeFrames, decodeFramesBuffered, decodeFramesChecked and
 * decodeFramesLegacy read the same stream layout field for field. Each decoder reads one
 * sequential stream: a format byte, an optional offset, a flag byte, delta-coded group ids, then
 * per-group sections in a fixed order, so the sections must be read in exactly that order. The
 * static helpers pop arguments from or push results onto a ScriptState's int and object stacks, or
 * queue a packet on client.connection when client.gameState matches.
 */
package com.allabex;

/**
 * A decoder call fills an instance; each group-indexed array is addressed directly by group id,
 * and ids between listed ones that the stream never names keep 0, null or -1 as noted on the
 * fields.
 */
public class AnimationFrameSet {
    /**
     * The static initializer sets this to 7, and every decoder throws for a format byte above it
     * or below 5.
     */
    static final int maxFormatVersion;
    /**
     * Set in the constructor from GameCanvasHolder.hashBytes over all of the input, then compared
     * through its read multiplier against the crc argument.
     */
    int headerCheck;
    /**
     * Per-group int that is allocated and read only when flag bit 0x8 is set; otherwise it is not
     * reassigned by a decode.
     */
    int[] groupFlags;
    /**
     * Read with getIntReversed for format 6 and above, and set to zero for format 5.
     */
    int groupOffset;
    int groupCount;
    /**
     * Group ids in stream order, each one the previous id plus the value read, so the first id
     * equals the first value.
     */
    int[] groupIds;
    /**
     * Built only with flag bit 0x1; ids the stream does not list hold -1, and slotLookup is
     * constructed from this array.
     */
    int[] slotIndexTable;
    IntHashTable slotLookup;
    /**
     * Frame entry count declared for each group; it sizes the group's slotMaps entry and bounds
     * the per-frame loops.
     */
    int[] frameCounts;
    int[] groupValues;
    int slotCount;
    /**
     * Allocated and filled only with flag bit 0x4, read alternately with offsetsX for each group.
     */
    int[] offsetsY;
    int[] groupExtras;
    /**
     * Digest from NodeTable.hashBytes, set only when the constructor receives a non-null 64-byte
     * array to compare it with.
     */
    byte[] checksumBytes;
    /**
     * Allocated only with flag bit 0x4; the X value of each group is read just before its Y value.
     */
    int[] offsetsX;
    /**
     * One 64-byte block per listed group, present only with flag bit 0x2; unlisted ids stay null.
     */
    byte[][] groupBytes;
    /**
     * Per-group frame-to-slot ids; set to null when the largest slot plus one equals the frame
     * count, and then the frame index itself is used as the slot.
     */
    int[][] slotMaps;
    /**
     * Built only with flag bit 0x1, one array of slotSizes length per listed group, with -1 at
     * every slot no frame maps to.
     */
    int[][] frameTables;
    IntHashTable[] frameLookups;
    /**
     * One more than the largest slot id in the group; a group with no frames gets zero because the
     * running maximum starts at -1.
     */
    int[] slotSizes;

    /**
     * Decodes the whole stream in one pass and reassigns the group-indexed fields; a second call
     * replaces most of them, but groupFlags, groupBytes, the offsets, slotIndexTable, slotLookup,
     * frameTables and frameLookups are reassigned only when their flag bits are set, so without
     * those bits they keep values from the previous call.
     */
    void decodeFrames(byte[] crpData) {
        // DataDecoder.decompress runs before any read, so the format byte is the first byte of the
        // decompressed data, not of crpData.
        Buffer buf = new Buffer(DataDecoder.decompress(crpData, (short) -1216));
        int fmt = buf.getUByte(602416911);
        // Only formats 5, 6 and 7 pass; anything else throws RuntimeException before any field has
        // been changed.
        if (fmt < 5 || fmt > maxFormatVersion) {
            throw new RuntimeException();
        }
        // Format 5 has no offset field, so groupOffset is zeroed instead of keeping a value from
        // an earlier decode.
        if (fmt >= 6)
            this.groupOffset = buf.getIntReversed((byte) -33) * -1597131797;
        else
            this.groupOffset = 0;
        // One flag byte selects the optional sections: 0x1 slot index tables, 0x2 64-byte blocks,
        // 0x4 X/Y offsets, 0x8 per-group flags; higher bits are not tested.
        int flags = buf.getUByte(610672264);
        boolean hasSlotIndex = 0 != (flags & 0x1);
        boolean hasBytes = 0 != (flags & 0x2);
        boolean hasOffsets = 0 != (flags & 0x4);
        boolean hasFrameFlags = 0 != (flags & 0x8);
        // Format 7 reads counts and ids with getSmartOrMinusOneA and older formats with
        // getShortLEF; the same split is used again for frame counts and slot ids further down.
        if (fmt >= 7)
            this.groupCount = buf.getSmartOrMinusOneA((byte) -54) * -2031658949;
        else
            this.groupCount = buf.getShortLEF((byte) 0) * -2031658949;
        // Ids are delta coded by adding each value read to base; for example values 3, 2 and 5
        // give ids 3, 5 and 10 and a maxGroupId of 10.
        int base = 0;
        // Starting at -1 means an empty group list leaves the largest id at -1, so every
        // id-indexed array below gets length zero.
        int maxGroupId = -1;
        this.groupIds = new int[-939409165 * this.groupCount];
        if (fmt >= 7) {
            for (int i = 0; i < -939409165 * this.groupCount; i++) {
                this.groupIds[i] = base += buf.getSmartOrMinusOneA((byte) 4);
                if (this.groupIds[i] > maxGroupId)
                    maxGroupId = this.groupIds[i];
            }
        } else {
            for (int i = 0; i < this.groupCount * -939409165; i++) {
                this.groupIds[i] = base += buf.getShortLEF((byte) 0);
                if (this.groupIds[i] > maxGroupId)
                    maxGroupId = this.groupIds[i];
            }
        }
        // slotCount holds maxGroupId + 1 through one multiplier, and each array below is sized
        // from it through the paired multiplier; indexing by group id depends on that size
        // covering maxGroupId.
        this.slotCount = (maxGroupId + 1) * -892050827;
        this.groupValues = new int[1376312797 * this.slotCount];
        if (hasFrameFlags)
            this.groupFlags = new int[1376312797 * this.slotCount];
        if (hasBytes)
            this.groupBytes = new byte[1376312797 * this.slotCount][];
        this.groupExtras = new int[1376312797 * this.slotCount];
        this.frameCounts = new int[1376312797 * this.slotCount];
        this.slotMaps = new int[1376312797 * this.slotCount][];
        this.slotSizes = new int[1376312797 * this.slotCount];
        // The -1 fill marks ids that are not listed, because the loop that follows overwrites only
        // listed ids.
        if (hasSlotIndex) {
            this.slotIndexTable = new int[1376312797 * this.slotCount];
            for (int i = 0; i < 1376312797 * this.slotCount; i++)
                this.slotIndexTable[i] = -1;
            // One int per listed group in groupIds order, the order every later per-group section
            // also uses.
            for (int i = 0; i < this.groupCount * -939409165; i++)
                this.slotIndexTable[this.groupIds[i]] = buf.getIntReversed((byte) -98);
            // The lookup is built after the table is complete, so it sees both the values read and
            // the -1 gaps.
            this.slotLookup = new IntHashTable(this.slotIndexTable);
        }
        // Read for every listed group whatever the flags are.
        for (int i = 0; i < -939409165 * this.groupCount; i++)
            this.groupValues[this.groupIds[i]] = buf.getIntReversed((byte) 49);
        if (hasFrameFlags) {
            for (int i = 0; i < -939409165 * this.groupCount; i++)
                this.groupFlags[this.groupIds[i]] = buf.getIntReversed((byte) 10);
        }
        if (hasBytes) {
            for (int i = 0; i < -939409165 * this.groupCount; i++) {
                // Each group gets its own new array, so no two groups share a block.
                byte[] bytes = new byte[64];
                buf.getBytesB(bytes, 0, 64, 1363722304);
                this.groupBytes[this.groupIds[i]] = bytes;
            }
        }
        if (hasOffsets) {
            this.offsetsX = new int[this.slotCount * 1376312797];
            this.offsetsY = new int[1376312797 * this.slotCount];
            // X and Y alternate per group rather than arriving as two separate runs.
            for (int i = 0; i < this.groupCount * -939409165; i++) {
                this.offsetsX[this.groupIds[i]] = buf.getIntReversed((byte) 102);
                this.offsetsY[this.groupIds[i]] = buf.getIntReversed((byte) -12);
            }
        }
        // Always present, after all the optional sections.
        for (int i = 0; i < -939409165 * this.groupCount; i++)
            this.groupExtras[this.groupIds[i]] = buf.getIntReversed((byte) -34);
        // Every frame count is read before any slot ids, matching the stream order.
        if (fmt >= 7) {
            for (int i = 0; i < -939409165 * this.groupCount; i++)
                this.frameCounts[this.groupIds[i]] = buf.getSmartOrMinusOneA((byte) -56);
            for (int i = 0; i < -939409165 * this.groupCount; i++) {
                int groupId = this.groupIds[i];
                int frameCount = this.frameCounts[groupId];
                // Slot ids are delta coded inside each group and restart from zero for every
                // group.
                int slotBase = 0;
                int maxSlot = -1;
                this.slotMaps[groupId] = new int[frameCount];
                for (int j = 0; j < frameCount; j++) {
                    int newMax = this.slotMaps[groupId][j] = slotBase += buf.getSmartOrMinusOneA((byte) -57);
                    if (newMax > maxSlot)
                        maxSlot = newMax;
                }
                // Example: frameCount 3 with values 0, 1 and 1 gives slots 0, 1 and 2 and size 3,
                // equal to the count, so the map is dropped; values 0, 2 and 3 give 0, 2 and 5 and
                // size 6, so the map is kept.
                this.slotSizes[groupId] = 1 + maxSlot;
                if (1 + maxSlot == frameCount)
                    this.slotMaps[groupId] = null;
            }
        } else {
            for (int i = 0; i < this.groupCount * -939409165; i++)
                this.frameCounts[this.groupIds[i]] = buf.getShortLEF((byte) 0);
            for (int i = 0; i < this.groupCount * -939409165; i++) {
                int groupId = this.groupIds[i];
                int frameCount = this.frameCounts[groupId];
                int slotBase = 0;
                int maxSlot = -1;
                this.slotMaps[groupId] = new int[frameCount];
                for (int j = 0; j < frameCount; j++) {
                    int newMax = this.slotMaps[groupId][j] = slotBase += buf.getShortLEF((byte) 0);
                    if (newMax > maxSlot)
                        maxSlot = newMax;
                }
                this.slotSizes[groupId] = 1 + maxSlot;
                if (1 + maxSlot == frameCount)
                    this.slotMaps[groupId] = null;
            }
        }
        // The per-frame ints come after all slot data in the stream, so this section has to be
        // read last.
        if (hasSlotIndex) {
            // These two arrays are sized from maxGroupId + 1 directly rather than from slotCount.
            this.frameTables = new int[maxGroupId + 1][];
            this.frameLookups = new IntHashTable[maxGroupId + 1];
            for (int i = 0; i < this.groupCount * -939409165; i++) {
                int groupId = this.groupIds[i];
                int frameCount = this.frameCounts[groupId];
                // Slots no frame maps to stay -1; with slots 0, 2 and 5 from the example above,
                // slots 1, 3 and 4 keep -1.
                this.frameTables[groupId] = new int[this.slotSizes[groupId]];
                for (int slot = 0; slot < this.slotSizes[groupId]; slot++)
                    this.frameTables[groupId][slot] = -1;
                for (int frame = 0; frame < frameCount; frame++) {
                    int slotId;
                    // A null map means the frame index is the slot, which is the case where the
                    // map was dropped above.
                    if (this.slotMaps[groupId] != null)
                        slotId = this.slotMaps[groupId][frame];
                    else
                        slotId = frame;
                    // If two frames map to the same slot, the later frame's int replaces the
                    // earlier one.
                    this.frameTables[groupId][slotId] = buf.getIntReversed((byte) 31);
                }
                this.frameLookups[groupId] = new IntHashTable(this.frameTables[groupId]);
            }
        }
    }

    /**
     * Reads the same stream layout as decodeFrames in the same order; the constructor calls this
     * method after its checks pass.
     */
    void decodeFramesIndexed(byte[] crpData, int seed) {
        Buffer buf = new Buffer(DataDecoder.decompress(crpData, (short) -10424));
        int fmt = buf.getUByte(892285011);
        // The same 5 to 7 range check; a failing format throws before any field is written.
        if (fmt < 5 || fmt > maxFormatVersion) {
            throw new RuntimeException();
        }
        // As in decodeFrames, format 5 gets a zero offset rather than keeping an older one.
        if (fmt >= 6)
            this.groupOffset = buf.getIntReversed((byte) 32) * -1597131797;
        else
            this.groupOffset = 0;
        // The flag bits have the same meaning as in decodeFrames and decide which optional
        // sections follow.
        int flags = buf.getUByte(1494804776);
        boolean hasSlotIndex = 0 != (flags & 0x1);
        boolean hasBytes = 0 != (flags & 0x2);
        boolean hasOffsets = 0 != (flags & 0x4);
        boolean hasFrameFlags = 0 != (flags & 0x8);
        if (fmt >= 7)
            this.groupCount = buf.getSmartOrMinusOneA((byte) -73) * -2031658949;
        else
            this.groupCount = buf.getShortLEF((byte) 0) * -2031658949;
        // Running sum for the delta-coded ids; every id depends on all the values read before it.
        int base = 0;
        int maxGroupId = -1;
        this.groupIds = new int[-939409165 * this.groupCount];
        if (fmt >= 7) {
            for (int i = 0; i < -939409165 * this.groupCount; i++) {
                this.groupIds[i] = base += buf.getSmartOrMinusOneA((byte) -28);
                if (this.groupIds[i] > maxGroupId)
                    maxGroupId = this.groupIds[i];
            }
        } else {
            for (int i = 0; i < this.groupCount * -939409165; i++) {
                this.groupIds[i] = base += buf.getShortLEF((byte) 0);
                if (this.groupIds[i] > maxGroupId)
                    maxGroupId = this.groupIds[i];
            }
        }
        // Every array below is sized from this field, so a listed id that is too large for it
        // fails when used as an index.
        this.slotCount = (maxGroupId + 1) * -892050827;
        this.groupValues = new int[1376312797 * this.slotCount];
        if (hasFrameFlags)
            this.groupFlags = new int[1376312797 * this.slotCount];
        if (hasBytes)
            this.groupBytes = new byte[1376312797 * this.slotCount][];
        this.groupExtras = new int[1376312797 * this.slotCount];
        this.frameCounts = new int[1376312797 * this.slotCount];
        this.slotMaps = new int[1376312797 * this.slotCount][];
        this.slotSizes = new int[1376312797 * this.slotCount];
        // Without flag bit 0x1 the slot index table, its lookup and the frame tables are not
        // rebuilt.
        if (hasSlotIndex) {
            this.slotIndexTable = new int[1376312797 * this.slotCount];
            for (int i = 0; i < 1376312797 * this.slotCount; i++)
                this.slotIndexTable[i] = -1;
            for (int i = 0; i < this.groupCount * -939409165; i++)
                this.slotIndexTable[this.groupIds[i]] = buf.getIntReversed((byte) -43);
            this.slotLookup = new IntHashTable(this.slotIndexTable);
        }
        for (int i = 0; i < -939409165 * this.groupCount; i++)
            this.groupValues[this.groupIds[i]] = buf.getIntReversed((byte) 2);
        if (hasFrameFlags) {
            for (int i = 0; i < -939409165 * this.groupCount; i++)
                this.groupFlags[this.groupIds[i]] = buf.getIntReversed((byte) -94);
        }
        if (hasBytes) {
            for (int i = 0; i < -939409165 * this.groupCount; i++) {
                byte[] bytes = new byte[64];
                buf.getBytesB(bytes, 0, 64, 1181701071);
                this.groupBytes[this.groupIds[i]] = bytes;
            }
        }
        // Only this bit allocates offsetsX and offsetsY, so without it they are not reassigned.
        if (hasOffsets) {
            this.offsetsX = new int[this.slotCount * 1376312797];
            this.offsetsY = new int[1376312797 * this.slotCount];
            for (int i = 0; i < this.groupCount * -939409165; i++) {
                this.offsetsX[this.groupIds[i]] = buf.getIntReversed((byte) 10);
                this.offsetsY[this.groupIds[i]] = buf.getIntReversed((byte) 99);
            }
        }
        for (int i = 0; i < -939409165 * this.groupCount; i++)
            this.groupExtras[this.groupIds[i]] = buf.getIntReversed((byte) -3);
        // All frame counts precede the slot ids, so each inner loop knows its length before it
        // reads.
        if (fmt >= 7) {
            for (int i = 0; i < -939409165 * this.groupCount; i++)
                this.frameCounts[this.groupIds[i]] = buf.getSmartOrMinusOneA((byte) -41);
            for (int i = 0; i < -939409165 * this.groupCount; i++) {
                int groupId = this.groupIds[i];
                int frameCount = this.frameCounts[groupId];
                int slotBase = 0;
                int maxSlot = -1;
                this.slotMaps[groupId] = new int[frameCount];
                for (int j = 0; j < frameCount; j++) {
                    int newMax = this.slotMaps[groupId][j] = slotBase += buf.getSmartOrMinusOneA((byte) -64);
                    if (newMax > maxSlot)
                        maxSlot = newMax;
                }
                this.slotSizes[groupId] = 1 + maxSlot;
                // Dropping the map here is what makes the frame-table loop below use the frame
                // index as the slot.
                if (1 + maxSlot == frameCount)
                    this.slotMaps[groupId] = null;
            }
        } else {
            for (int i = 0; i < this.groupCount * -939409165; i++)
                this.frameCounts[this.groupIds[i]] = buf.getShortLEF((byte) 0);
            for (int i = 0; i < this.groupCount * -939409165; i++) {
                int groupId = this.groupIds[i];
                int frameCount = this.frameCounts[groupId];
                int slotBase = 0;
                int maxSlot = -1;
                this.slotMaps[groupId] = new int[frameCount];
                for (int j = 0; j < frameCount; j++) {
                    int newMax = this.slotMaps[groupId][j] = slotBase += buf.getShortLEF((byte) 0);
                    if (newMax > maxSlot)
                        maxSlot = newMax;
                }
                this.slotSizes[groupId] = 1 + maxSlot;
                if (1 + maxSlot == frameCount)
                    this.slotMaps[groupId] = null;
            }
        }
        // The frame ints are read last and only with flag bit 0x1, as in decodeFrames.
        if (hasSlotIndex) {
            this.frameTables = new int[maxGroupId + 1][];
            this.frameLookups = new IntHashTable[maxGroupId + 1];
            for (int i = 0; i < this.groupCount * -939409165; i++) {
                int groupId = this.groupIds[i];
                int frameCount = this.frameCounts[groupId];
                // Sized by slotSizes, so every slot id read for this group is a valid index.
                this.frameTables[groupId] = new int[this.slotSizes[groupId]];
                for (int slot = 0; slot < this.slotSizes[groupId]; slot++)
                    this.frameTables[groupId][slot] = -1;
                for (int frame = 0; frame < frameCount; frame++) {
                    int slotId;
                    if (this.slotMaps[groupId] != null)
                        slotId = this.slotMaps[groupId][frame];
                    else
                        slotId = frame;
                    this.frameTables[groupId][slotId] = buf.getIntReversed((byte) -21);
                }
                this.frameLookups[groupId] = new IntHashTable(this.frameTables[groupId]);
            }
        }
    }

    /**
     * Verifies dat before decoding: a hash must match crc, and when whirlpool is non-null a
     * 64-byte digest must match it byte for byte; any mismatch throws RuntimeException and nothing
     * is decoded.
     */
    AnimationFrameSet(byte[] dat, int crc, byte[] whirlpool) {
        // The hash covers all of dat, so any change to the bytes has to be matched by a new crc.
        this.headerCheck = GameCanvasHolder.hashBytes(dat, dat.length, (byte) 1) * 1809014507;
        if (crc != 1279089091 * this.headerCheck)
            throw new RuntimeException();
        if (whirlpool != null) {
            // A non-null array of any other length is rejected before the digest is computed.
            if (whirlpool.length != 64)
                throw new RuntimeException();
            this.checksumBytes = NodeTable.hashBytes(dat, 0, dat.length, 1334884740);
            // All 64 bytes are compared, and the first difference throws.
            for (int i = 0; i < 64; i++) {
                if (whirlpool[i] != this.checksumBytes[i])
                    throw new RuntimeException();
            }
        }
        // Decoding runs only after both checks pass, so apart from headerCheck and checksumBytes
        // no field is set for input that fails them.
        decodeFramesIndexed(dat, 1567256077);
    }

    /**
     * Reads the same layout as decodeFrames, section by section, starting from the decompressed
     * bytes.
     */
    void decodeFramesBuffered(byte[] crpData) {
        Buffer buf = new Buffer(DataDecoder.decompress(crpData, (short) -21031));
        int fmt = buf.getUByte(1954180371);
        // Formats outside 5 to 7 throw here, before the offset or flags are read.
        if (fmt < 5 || fmt > maxFormatVersion) {
            throw new RuntimeException();
        }
        if (fmt >= 6)
            this.groupOffset = buf.getIntReversed((byte) 30) * -1597131797;
        else
            this.groupOffset = 0;
        // The optional sections follow in the order slot index, values, flags, blocks, offsets,
        // extras, each present only with its bit where one applies.
        int flags = buf.getUByte(1195394502);
        boolean hasSlotIndex = 0 != (flags & 0x1);
        boolean hasBytes = 0 != (flags & 0x2);
        boolean hasOffsets = 0 != (flags & 0x4);
        boolean hasFrameFlags = 0 != (flags & 0x8);
        if (fmt >= 7)
            this.groupCount = buf.getSmartOrMinusOneA((byte) -62) * -2031658949;
        else
            this.groupCount = buf.getShortLEF((byte) 0) * -2031658949;
        int base = 0;
        int maxGroupId = -1;
        // The id array has one entry per listed group, while the arrays built after it are indexed
        // by id value.
        this.groupIds = new int[-939409165 * this.groupCount];
        if (fmt >= 7) {
            for (int i = 0; i < -939409165 * this.groupCount; i++) {
                this.groupIds[i] = base += buf.getSmartOrMinusOneA((byte) -91);
                if (this.groupIds[i] > maxGroupId)
                    maxGroupId = this.groupIds[i];
            }
        } else {
            for (int i = 0; i < this.groupCount * -939409165; i++) {
                this.groupIds[i] = base += buf.getShortLEF((byte) 0);
                if (this.groupIds[i] > maxGroupId)
                    maxGroupId = this.groupIds[i];
            }
        }
        this.slotCount = (maxGroupId + 1) * -892050827;
        this.groupValues = new int[1376312797 * this.slotCount];
        if (hasFrameFlags)
            this.groupFlags = new int[1376312797 * this.slotCount];
        if (hasBytes)
            this.groupBytes = new byte[1376312797 * this.slotCount][];
        this.groupExtras = new int[1376312797 * this.slotCount];
        this.frameCounts = new int[1376312797 * this.slotCount];
        this.slotMaps = new int[1376312797 * this.slotCount][];
        this.slotSizes = new int[1376312797 * this.slotCount];
        // The -1 default lets a listed id be told apart from an unlisted one in slotIndexTable.
        if (hasSlotIndex) {
            this.slotIndexTable = new int[1376312797 * this.slotCount];
            for (int i = 0; i < 1376312797 * this.slotCount; i++)
                this.slotIndexTable[i] = -1;
            for (int i = 0; i < this.groupCount * -939409165; i++)
                this.slotIndexTable[this.groupIds[i]] = buf.getIntReversed((byte) 42);
            this.slotLookup = new IntHashTable(this.slotIndexTable);
        }
        for (int i = 0; i < -939409165 * this.groupCount; i++)
            this.groupValues[this.groupIds[i]] = buf.getIntReversed((byte) -73);
        if (hasFrameFlags) {
            for (int i = 0; i < -939409165 * this.groupCount; i++)
                this.groupFlags[this.groupIds[i]] = buf.getIntReversed((byte) 96);
        }
        if (hasBytes) {
            for (int i = 0; i < -939409165 * this.groupCount; i++) {
                byte[] bytes = new byte[64];
                buf.getBytesB(bytes, 0, 64, -761820051);
                this.groupBytes[this.groupIds[i]] = bytes;
            }
        }
        if (hasOffsets) {
            this.offsetsX = new int[this.slotCount * 1376312797];
            this.offsetsY = new int[1376312797 * this.slotCount];
            for (int i = 0; i < this.groupCount * -939409165; i++) {
                this.offsetsX[this.groupIds[i]] = buf.getIntReversed((byte) 0);
                this.offsetsY[this.groupIds[i]] = buf.getIntReversed((byte) 49);
            }
        }
        for (int i = 0; i < -939409165 * this.groupCount; i++)
            this.groupExtras[this.groupIds[i]] = buf.getIntReversed((byte) -38);
        // Format 7 and older formats differ only in the reader used for counts and slot deltas.
        if (fmt >= 7) {
            for (int i = 0; i < -939409165 * this.groupCount; i++)
                this.frameCounts[this.groupIds[i]] = buf.getSmartOrMinusOneA((byte) -47);
            for (int i = 0; i < -939409165 * this.groupCount; i++) {
                int groupId = this.groupIds[i];
                int frameCount = this.frameCounts[groupId];
                int slotBase = 0;
                int maxSlot = -1;
                this.slotMaps[groupId] = new int[frameCount];
                for (int j = 0; j < frameCount; j++) {
                    int newMax = this.slotMaps[groupId][j] = slotBase += buf.getSmartOrMinusOneA((byte) 7);
                    if (newMax > maxSlot)
                        maxSlot = newMax;
                }
                this.slotSizes[groupId] = 1 + maxSlot;
                // When the largest slot plus one equals the frame count, the map is dropped and
                // the frame index stands in for the slot.
                if (1 + maxSlot == frameCount)
                    this.slotMaps[groupId] = null;
            }
        } else {
            for (int i = 0; i < this.groupCount * -939409165; i++)
                this.frameCounts[this.groupIds[i]] = buf.getShortLEF((byte) 0);
            for (int i = 0; i < this.groupCount * -939409165; i++) {
                int groupId = this.groupIds[i];
                int frameCount = this.frameCounts[groupId];
                int slotBase = 0;
                int maxSlot = -1;
                this.slotMaps[groupId] = new int[frameCount];
                for (int j = 0; j < frameCount; j++) {
                    int newMax = this.slotMaps[groupId][j] = slotBase += buf.getShortLEF((byte) 0);
                    if (newMax > maxSlot)
                        maxSlot = newMax;
                }
                this.slotSizes[groupId] = 1 + maxSlot;
                if (1 + maxSlot == frameCount)
                    this.slotMaps[groupId] = null;
            }
        }
        // The per-group frame tables and lookups are built only with flag bit 0x1, after all slot
        // data has been read.
        if (hasSlotIndex) {
            this.frameTables = new int[maxGroupId + 1][];
            this.frameLookups = new IntHashTable[maxGroupId + 1];
            for (int i = 0; i < this.groupCount * -939409165; i++) {
                int groupId = this.groupIds[i];
                int frameCount = this.frameCounts[groupId];
                this.frameTables[groupId] = new int[this.slotSizes[groupId]];
                for (int slot = 0; slot < this.slotSizes[groupId]; slot++)
                    this.frameTables[groupId][slot] = -1;
                for (int frame = 0; frame < frameCount; frame++) {
                    int slotId;
                    if (this.slotMaps[groupId] != null)
                        slotId = this.slotMaps[groupId][frame];
                    else
                        slotId = frame;
                    this.frameTables[groupId][slotId] = buf.getIntReversed((byte) -49);
                }
                this.frameLookups[groupId] = new IntHashTable(this.frameTables[groupId]);
            }
        }
    }

    /**
     * Another decoder with the decodeFrames layout; the stream must hold the sections in the same
     * order.
     */
    void decodeFramesChecked(byte[] crpData) {
        Buffer buf = new Buffer(DataDecoder.decompress(crpData, (short) -5527));
        int fmt = buf.getUByte(480196836);
        // The same 5 to 7 check; a bad format throws before any field changes.
        if (fmt < 5 || fmt > maxFormatVersion) {
            throw new RuntimeException();
        }
        if (fmt >= 6)
            this.groupOffset = buf.getIntReversed((byte) -109) * -1597131797;
        else
            this.groupOffset = 0;
        int flags = buf.getUByte(1993594700);
        boolean hasSlotIndex = 0 != (flags & 0x1);
        boolean hasBytes = 0 != (flags & 0x2);
        boolean hasOffsets = 0 != (flags & 0x4);
        boolean hasFrameFlags = 0 != (flags & 0x8);
        // The group count comes first and bounds every per-group loop that follows.
        if (fmt >= 7)
            this.groupCount = buf.getSmartOrMinusOneA((byte) -32) * -2031658949;
        else
            this.groupCount = buf.getShortLEF((byte) 0) * -2031658949;
        int base = 0;
        int maxGroupId = -1;
        this.groupIds = new int[-939409165 * this.groupCount];
        if (fmt >= 7) {
            for (int i = 0; i < -939409165 * this.groupCount; i++) {
                this.groupIds[i] = base += buf.getSmartOrMinusOneA((byte) -52);
                if (this.groupIds[i] > maxGroupId)
                    maxGroupId = this.groupIds[i];
            }
        } else {
            for (int i = 0; i < this.groupCount * -939409165; i++) {
                this.groupIds[i] = base += buf.getShortLEF((byte) 0);
                if (this.groupIds[i] > maxGroupId)
                    maxGroupId = this.groupIds[i];
            }
        }
        // As in the other decoders, the group-indexed arrays are sized from the largest id plus
        // one.
        this.slotCount = (maxGroupId + 1) * -892050827;
        this.groupValues = new int[1376312797 * this.slotCount];
        if (hasFrameFlags)
            this.groupFlags = new int[1376312797 * this.slotCount];
        if (hasBytes)
            this.groupBytes = new byte[1376312797 * this.slotCount][];
        this.groupExtras = new int[1376312797 * this.slotCount];
        this.frameCounts = new int[1376312797 * this.slotCount];
        this.slotMaps = new int[1376312797 * this.slotCount][];
        this.slotSizes = new int[1376312797 * this.slotCount];
        if (hasSlotIndex) {
            this.slotIndexTable = new int[1376312797 * this.slotCount];
            for (int i = 0; i < 1376312797 * this.slotCount; i++)
                this.slotIndexTable[i] = -1;
            for (int i = 0; i < this.groupCount * -939409165; i++)
                this.slotIndexTable[this.groupIds[i]] = buf.getIntReversed((byte) 20);
            this.slotLookup = new IntHashTable(this.slotIndexTable);
        }
        for (int i = 0; i < -939409165 * this.groupCount; i++)
            this.groupValues[this.groupIds[i]] = buf.getIntReversed((byte) 117);
        if (hasFrameFlags) {
            for (int i = 0; i < -939409165 * this.groupCount; i++)
                this.groupFlags[this.groupIds[i]] = buf.getIntReversed((byte) 75);
        }
        if (hasBytes) {
            for (int i = 0; i < -939409165 * this.groupCount; i++) {
                byte[] bytes = new byte[64];
                buf.getBytesB(bytes, 0, 64, 350272485);
                this.groupBytes[this.groupIds[i]] = bytes;
            }
        }
        if (hasOffsets) {
            this.offsetsX = new int[this.slotCount * 1376312797];
            this.offsetsY = new int[1376312797 * this.slotCount];
            for (int i = 0; i < this.groupCount * -939409165; i++) {
                this.offsetsX[this.groupIds[i]] = buf.getIntReversed((byte) -5);
                this.offsetsY[this.groupIds[i]] = buf.getIntReversed((byte) 32);
            }
        }
        for (int i = 0; i < -939409165 * this.groupCount; i++)
            this.groupExtras[this.groupIds[i]] = buf.getIntReversed((byte) -77);
        // Frame counts and slot deltas use getSmartOrMinusOneA for format 7 and getShortLEF
        // otherwise.
        if (fmt >= 7) {
            for (int i = 0; i < -939409165 * this.groupCount; i++)
                this.frameCounts[this.groupIds[i]] = buf.getSmartOrMinusOneA((byte) -35);
            for (int i = 0; i < -939409165 * this.groupCount; i++) {
                int groupId = this.groupIds[i];
                int frameCount = this.frameCounts[groupId];
                int slotBase = 0;
                int maxSlot = -1;
                this.slotMaps[groupId] = new int[frameCount];
                for (int j = 0; j < frameCount; j++) {
                    int newMax = this.slotMaps[groupId][j] = slotBase += buf.getSmartOrMinusOneA((byte) -119);
                    if (newMax > maxSlot)
                        maxSlot = newMax;
                }
                this.slotSizes[groupId] = 1 + maxSlot;
                if (1 + maxSlot == frameCount)
                    this.slotMaps[groupId] = null;
            }
        } else {
            for (int i = 0; i < this.groupCount * -939409165; i++)
                this.frameCounts[this.groupIds[i]] = buf.getShortLEF((byte) 0);
            for (int i = 0; i < this.groupCount * -939409165; i++) {
                int groupId = this.groupIds[i];
                int frameCount = this.frameCounts[groupId];
                int slotBase = 0;
                int maxSlot = -1;
                this.slotMaps[groupId] = new int[frameCount];
                for (int j = 0; j < frameCount; j++) {
                    int newMax = this.slotMaps[groupId][j] = slotBase += buf.getShortLEF((byte) 0);
                    if (newMax > maxSlot)
                        maxSlot = newMax;
                }
                this.slotSizes[groupId] = 1 + maxSlot;
                if (1 + maxSlot == frameCount)
                    this.slotMaps[groupId] = null;
            }
        }
        // Flag bit 0x1 adds one int per frame, stored at the frame's slot in the group's table.
        if (hasSlotIndex) {
            this.frameTables = new int[maxGroupId + 1][];
            this.frameLookups = new IntHashTable[maxGroupId + 1];
            for (int i = 0; i < this.groupCount * -939409165; i++) {
                int groupId = this.groupIds[i];
                int frameCount = this.frameCounts[groupId];
                this.frameTables[groupId] = new int[this.slotSizes[groupId]];
                for (int slot = 0; slot < this.slotSizes[groupId]; slot++)
                    this.frameTables[groupId][slot] = -1;
                for (int frame = 0; frame < frameCount; frame++) {
                    int slotId;
                    if (this.slotMaps[groupId] != null)
                        slotId = this.slotMaps[groupId][frame];
                    else
                        slotId = frame;
                    this.frameTables[groupId][slotId] = buf.getIntReversed((byte) 8);
                }
                this.frameLookups[groupId] = new IntHashTable(this.frameTables[groupId]);
            }
        }
    }

    /**
     * The fifth decoder with the same layout and order as decodeFrames.
     */
    void decodeFramesLegacy(byte[] crpData) {
        Buffer buf = new Buffer(DataDecoder.decompress(crpData, (short) -4094));
        int fmt = buf.getUByte(1501761901);
        // Formats below 5 or above 7 are rejected before the offset or flags are read.
        if (fmt < 5 || fmt > maxFormatVersion) {
            throw new RuntimeException();
        }
        if (fmt >= 6)
            this.groupOffset = buf.getIntReversed((byte) -1) * -1597131797;
        else
            this.groupOffset = 0;
        int flags = buf.getUByte(1230569308);
        boolean hasSlotIndex = 0 != (flags & 0x1);
        boolean hasBytes = 0 != (flags & 0x2);
        boolean hasOffsets = 0 != (flags & 0x4);
        boolean hasFrameFlags = 0 != (flags & 0x8);
        // Format 7 reads the count with getSmartOrMinusOneA and earlier formats with getShortLEF.
        if (fmt >= 7)
            this.groupCount = buf.getSmartOrMinusOneA((byte) -46) * -2031658949;
        else
            this.groupCount = buf.getShortLEF((byte) 0) * -2031658949;
        int base = 0;
        int maxGroupId = -1;
        this.groupIds = new int[-939409165 * this.groupCount];
        if (fmt >= 7) {
            for (int i = 0; i < -939409165 * this.groupCount; i++) {
                this.groupIds[i] = base += buf.getSmartOrMinusOneA((byte) -103);
                if (this.groupIds[i] > maxGroupId)
                    maxGroupId = this.groupIds[i];
            }
        } else {
            for (int i = 0; i < this.groupCount * -939409165; i++) {
                this.groupIds[i] = base += buf.getShortLEF((byte) 0);
                if (this.groupIds[i] > maxGroupId)
                    maxGroupId = this.groupIds[i];
            }
        }
        // Unlisted ids below the maximum keep zero or null in the arrays sized from here.
        this.slotCount = (maxGroupId + 1) * -892050827;
        this.groupValues = new int[1376312797 * this.slotCount];
        if (hasFrameFlags)
            this.groupFlags = new int[1376312797 * this.slotCount];
        if (hasBytes)
            this.groupBytes = new byte[1376312797 * this.slotCount][];
        this.groupExtras = new int[1376312797 * this.slotCount];
        this.frameCounts = new int[1376312797 * this.slotCount];
        this.slotMaps = new int[1376312797 * this.slotCount][];
        this.slotSizes = new int[1376312797 * this.slotCount];
        if (hasSlotIndex) {
            this.slotIndexTable = new int[1376312797 * this.slotCount];
            for (int i = 0; i < 1376312797 * this.slotCount; i++)
                this.slotIndexTable[i] = -1;
            for (int i = 0; i < this.groupCount * -939409165; i++)
                this.slotIndexTable[this.groupIds[i]] = buf.getIntReversed((byte) -44);
            this.slotLookup = new IntHashTable(this.slotIndexTable);
        }
        for (int i = 0; i < -939409165 * this.groupCount; i++)
            this.groupValues[this.groupIds[i]] = buf.getIntReversed((byte) -60);
        if (hasFrameFlags) {
            for (int i = 0; i < -939409165 * this.groupCount; i++)
                this.groupFlags[this.groupIds[i]] = buf.getIntReversed((byte) 50);
        }
        if (hasBytes) {
            for (int i = 0; i < -939409165 * this.groupCount; i++) {
                byte[] bytes = new byte[64];
                buf.getBytesB(bytes, 0, 64, 271361937);
                this.groupBytes[this.groupIds[i]] = bytes;
            }
        }
        if (hasOffsets) {
            this.offsetsX = new int[this.slotCount * 1376312797];
            this.offsetsY = new int[1376312797 * this.slotCount];
            for (int i = 0; i < this.groupCount * -939409165; i++) {
                this.offsetsX[this.groupIds[i]] = buf.getIntReversed((byte) 33);
                this.offsetsY[this.groupIds[i]] = buf.getIntReversed((byte) 43);
            }
        }
        for (int i = 0; i < -939409165 * this.groupCount; i++)
            this.groupExtras[this.groupIds[i]] = buf.getIntReversed((byte) 85);
        // Each group's slot deltas start again from zero.
        if (fmt >= 7) {
            for (int i = 0; i < -939409165 * this.groupCount; i++)
                this.frameCounts[this.groupIds[i]] = buf.getSmartOrMinusOneA((byte) -121);
            for (int i = 0; i < -939409165 * this.groupCount; i++) {
                int groupId = this.groupIds[i];
                int frameCount = this.frameCounts[groupId];
                int slotBase = 0;
                int maxSlot = -1;
                this.slotMaps[groupId] = new int[frameCount];
                for (int j = 0; j < frameCount; j++) {
                    int newMax = this.slotMaps[groupId][j] = slotBase += buf.getSmartOrMinusOneA((byte) -3);
                    if (newMax > maxSlot)
                        maxSlot = newMax;
                }
                this.slotSizes[groupId] = 1 + maxSlot;
                if (1 + maxSlot == frameCount)
                    this.slotMaps[groupId] = null;
            }
        } else {
            for (int i = 0; i < this.groupCount * -939409165; i++)
                this.frameCounts[this.groupIds[i]] = buf.getShortLEF((byte) 0);
            for (int i = 0; i < this.groupCount * -939409165; i++) {
                int groupId = this.groupIds[i];
                int frameCount = this.frameCounts[groupId];
                int slotBase = 0;
                int maxSlot = -1;
                this.slotMaps[groupId] = new int[frameCount];
                for (int j = 0; j < frameCount; j++) {
                    int newMax = this.slotMaps[groupId][j] = slotBase += buf.getShortLEF((byte) 0);
                    if (newMax > maxSlot)
                        maxSlot = newMax;
                }
                this.slotSizes[groupId] = 1 + maxSlot;
                if (1 + maxSlot == frameCount)
                    this.slotMaps[groupId] = null;
            }
        }
        // Slots not reached by any frame keep -1 in the tables these lookups are built from.
        if (hasSlotIndex) {
            this.frameTables = new int[maxGroupId + 1][];
            this.frameLookups = new IntHashTable[maxGroupId + 1];
            for (int i = 0; i < this.groupCount * -939409165; i++) {
                int groupId = this.groupIds[i];
                int frameCount = this.frameCounts[groupId];
                this.frameTables[groupId] = new int[this.slotSizes[groupId]];
                for (int slot = 0; slot < this.slotSizes[groupId]; slot++)
                    this.frameTables[groupId][slot] = -1;
                for (int frame = 0; frame < frameCount; frame++) {
                    int slotId;
                    if (this.slotMaps[groupId] != null)
                        slotId = this.slotMaps[groupId][frame];
                    else
                        slotId = frame;
                    this.frameTables[groupId][slotId] = buf.getIntReversed((byte) -59);
                }
                this.frameLookups[groupId] = new IntHashTable(this.frameTables[groupId]);
            }
        }
    }

    /**
     * Pops two entries: subtracting -1148573574 is the same as subtracting 1573196861 twice in
     * 32-bit arithmetic, and 1573196861 is the one-entry step the other ops here use. The lower
     * entry is a flag compared with 1 and the upper one is the component symbol.
     */
    static final void executeInterfaceScript(ScriptState scriptState, int dummy) {
        scriptState.intStackSize -= -1148573574;
        // Only exactly 1 counts as true and selects RANK_1; any other value, 0 or 2 for instance,
        // selects RANK_2.
        boolean token = 1 == scriptState.intStack[scriptState.intStackSize * -177921259];
        int symbol = scriptState.intStack[1 + scriptState.intStackSize * -177921259];
        // Bits above 16 of the symbol select the Lookup.interfaces entry, while the full symbol
        // goes to ComponentLookup.getComponent.
        EventDispatcher.setStringByType(ComponentLookup.getComponent(symbol, 1234111352), Lookup.params[symbol >> 16], scriptState, token ? RankType.RANK_1 : RankType.RANK_2, (short) 27943);
    }

    /**
     * Pops one int as the symbol, then passes the component for it and the Lookup.params entry for
     * its bits above 16 to UpdateChecker.setTextWithParams; for example symbol 327683 selects
     * params[5].
     */
    static final void executeScriptOp2(ScriptState scriptState, byte dummy) {
        int symbol = scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259];
        UpdateChecker.setTextWithParams(ComponentLookup.getComponent(symbol, 761791397), Lookup.params[symbol >> 16], scriptState, -380920322);
    }

    /**
     * Queues an opcode112 packet, writing nothing into it here, and only while client.gameState
     * through its multiplier equals 5; in any other state it returns without sending.
     */
    static final void sendStateFivePacket(ScriptState scriptState, int dummy) {
        if (2116740773 * client.gameState != 5)
            return;
        PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode112, client.connection.randomPublic);
        client.connection.queueRequest(packet, -1116840092);
    }

    /**
     * Works like sendStateFivePacket but for game state 17, writing generation into the packet
     * with putByteRaw before it is queued.
     */
    public static void sendStateSeventeenPacket(int generation, int dummy) {
        if (2116740773 * client.gameState != 17)
            return;
        PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode59, client.connection.randomPublic);
        packet.buffer.putByteRaw(generation, -1061882000);
        client.connection.queueRequest(packet, 602180609);
    }

    /**
     * Builds a new array on every call, 17 entries from NONE through SIXTEEN in order, so callers
     * may change their array without affecting others.
     */
    static SizedMode[] getLayoutTypes(int dummy) {
        return (new SizedMode[]{SizedMode.NONE, SizedMode.ONE, SizedMode.TWO, SizedMode.THREE, SizedMode.FOUR, SizedMode.FIVE, SizedMode.SIX, SizedMode.SEVEN, SizedMode.EIGHT, SizedMode.NINE, SizedMode.TEN, SizedMode.ELEVEN, SizedMode.TWELVE, SizedMode.THIRTEEN, SizedMode.FOURTEEN, SizedMode.FIFTEEN, SizedMode.SIXTEEN});
    }

    /**
     * Pops the symbol and looks up the component and params entry as executeScriptOp2 does, then
     * passes them to ScriptOpcode2.setFrameType.
     */
    static final void executeScriptOp3(ScriptState scriptState, int dummy) {
        int symbol = scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259];
        ScriptOpcode2.setFrameType(ComponentLookup.getComponent(symbol, -1160549391), Lookup.params[symbol >> 16], scriptState, -1585909435);
    }

    /**
     * Masks rotation to 0..3 first, so 4 acts as 0 and 5 as 1. Rotations 0 to 3 return y, 7 - x, 7
     * - y and x in turn; for example x 2, y 5 and rotation 1 give 5. Results stay in 0..7 only
     * when x and y do.
     */
    public static int rotateCoordinate(int x, int y, int rotation, byte dummy) {
        rotation &= 0x3;
        if (rotation == 0) return y;
        if (rotation == 1) return 7 - x;
        if (rotation == 2) return 7 - y;
        return x;
    }

    /**
     * Pushes one int, the id of the status from DefinitionCache2.getStatusOrDefault, and one
     * string, the default name.
     */
    static final void pushLocalPlayerInfo(ScriptState scriptState, int dummy) {
        OperationType type = DefinitionCache2.getStatusOrDefault(-1250660013);
        String name = PersistentSlotStore.getDefaultName(-499487229);
        // A null name is replaced by an empty string, so this method never pushes null onto the
        // object stack.
        if (null == name)
            name = "";
        // Each push raises the size by one step and writes the slot just below the new top.
        scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = type.getId();
        scriptState.objectStack[(scriptState.objectStackSize += 489510131) * 717743163 - 1] = name;
    }

    /**
     * Pushes two ints: -1 and -1 when no active entry is found, otherwise the entry's priority and
     * a packed position.
     */
    static final void pushSelectedObjectInfo(ScriptState scriptState, int dummy) {
        ScriptEventNode topEntry = MinimapWalker.findActiveEntry(16711935);
        if (topEntry == null) {
            scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = -1;
            scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = -1;
        } else {
            scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = -423180189 * topEntry.priority;
            // Packs count into bits 28 and up, x plus MapRenderer.originX into bits 14 to 27, and
            // y plus originY into bits 0 to 13; parts 1, 3200 and 3200 give 268435456 + 52428800 +
            // 3200 = 320867456. The parts are ORed without masking, so each must fit its bit range
            // to be unpacked again.
            int uid = (topEntry.count * 668745375 << 28 | (-1584926859 * topEntry.delay + MapRenderer.originX) << 14 | (-1021710973 * topEntry.flags + MapRenderer.originY));
            scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = uid;
        }
    }

    static {
        // Every layout branch tests fmt >= 7, so raising this bound would make newer formats read
        // with the format-7 layout.
        maxFormatVersion = 7;
    }
}
