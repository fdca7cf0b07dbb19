/*
 * Serves files out of a grouped, packed archive whose index (frameSet) is fetched lazily from
 * streamHelper. Group and file names are resolved by lower-casing and hashing them. A group's
 * container is loaded into groupCache, and an unpack step then optionally decrypts it with a
 * four-int key, decompresses it and splits the payload into per-file entries in dataCache. Read
 * methods such as getDecodedFile load the group and retry the unpack once if needed, then evict
 * entries according to cacheMode. Most entry points make sure the index is loaded first, directly
 * or through the validators, and return false, null, 0 or -1 until it is. Static helpers decode a
 * compressed container, format a coloured quantity string and push a setting flag onto a script
 * stack.
 */
package com.allabex;

import java.io.IOException;

public final class GameClock {

    public static final int CACHE_FILE = 1;
    /**
     * Source of the index record, the packed group bytes, per-group progress values and slot
     * writes; every cache fill goes through it.
     */
    TwitchStreamHelper streamHelper;
    /**
     * The archive index, null until ensureIndex gets a record from streamHelper; its per-group
     * arrays (slotSizes, frameCounts, slotMaps, frameLookups) are indexed by group id, and
     * slotSizes.length is the group count.
     */
    AnimationFrameSet frameSet = null;
    /**
     * Unpacked files: for each group an Object[] sized by slotSizes[group] and indexed by file id.
     * A null group entry means the group has not been unpacked yet or was evicted after a read.
     */
    Object[][] dataCache;
    /**
     * Stored scaled by the constructor; every read multiplies it by a fixed factor and compares
     * the result with 0, 1 or 2 to choose how files are stored and evicted.
     */
    int cacheMode;
    /**
     * Packed container per group: a raw byte[] when rawGroups is set, otherwise the wrapped form
     * from ByteBuffers.wrapBytes; null until loadGroup stores data.
     */
    Object[] groupCache;
    static final int CACHE_DECODED = 0;
    /**
     * Static and shared by every instance; decompressContainer locks on it around each gzip
     * inflate, because concurrent calls would otherwise share its state.
     */
    static Decompressor gzipDecompressor = new Decompressor();
    static int ticks;
    static final int CACHE_GROUP = 2;
    /**
     * When true, the group and file validators throw IllegalArgumentException naming the bad id or
     * ids instead of returning false; starts false.
     */
    static boolean strictChecks = false;
    /**
     * Chooses whether loadGroup keeps raw bytes or wrapped ones. When true, the unpack step also
     * drops the group's packed bytes after decompressing, so a later unpack of that group must
     * load it from streamHelper again.
     */
    boolean rawGroups;
    /**
     * Read through a fixed factor; the initial 0 gives a product of 0, which turns off the upper
     * size limit in decompressContainer, while negative lengths are still rejected.
     */
    static int maxDecompressedSize = 0;
    static int sharedValue;
    /**
     * The left side piece of the interaction panel frame; InteractionState.drawFrameBorders builds
     * it from the side sprite and tiles it down the frame.
     */
    static CacheEntry timerLeftCap;
    static MapArea sharedTarget;

    /**
     * Resolves a single name in one of two ways. If a group is found under the empty name, the
     * given name is looked up as a file inside that group; otherwise it is taken as a group name,
     * with the file looked up under the empty name. The answer comes from requestFileByNames,
     * which is true once the file is unpacked or its group's bytes are loaded.
     */
    public boolean isNamedGroupReady(String name, int i) {
        if (findGroupByName("", -1798822964) != -1)
            return requestFileByNames("", name, 1423258610);
        return requestFileByNames(name, "", 1423258610);
    }

    /**
     * Hashes the lower-cased name with UiRefresher.hashString and looks it up in slotLookup. It
     * returns -1 when the index is not loaded or the id fails isValidGroup. This needs slotLookup,
     * which clearIndexCaches sets to null when its first flag is true.
     */
    public int findGroupIdByName(String identifierName) {
        if (!this.ensureIndex((byte) -120))
            return -1;
        String lowerName = identifierName.toLowerCase();
        int groupId = this.frameSet.slotLookup.find(UiRefresher.hashString(lowerName, -1304718371), -539696168);
        return !this.isValidGroup(groupId, 812150983) ? -1 : groupId;
    }

    /**
     * Gives each group whose frameCounts entry is positive a weight of 100 and averages their
     * progress. For example, groups at 100, 50 and 0 give 150 * 100 / 300 = 50, and two of three
     * groups loaded give 200 * 100 / 300 = 66 because integer division truncates. With no counted
     * groups the result is 100, and it is 0 while the index is missing.
     */
    public synchronized int getLoadPercent(byte i) {
        if (!this.ensureIndex((byte) -53))
            return 0;
        int total = 0;
        int loaded = 0;
        for (int groupId = 0; groupId < this.groupCache.length; ++groupId) {
            if (this.frameSet.frameCounts[groupId] > 0) {
                total += 100;
                loaded += this.getGroupProgress(groupId, 1563783526);
            }
        }

        // Avoids dividing by zero for an index with no groups that hold files; an empty index
        // counts as fully loaded.
        if (total == 0)
            return 100;
        else
            return loaded * 100 / total;
    }

    /**
     * Accepts only ids in [0, slotSizes.length) whose slotSizes entry is nonzero. That is how the
     * name-based callers reject the negative id a failed hash lookup returns, and how out-of-range
     * ids are kept away from the cache arrays.
     */
    synchronized boolean isValidGroup(int groupId, int i) {
        if (!this.ensureIndex((byte) -38))
            return false;
        if (groupId >= 0 && groupId < this.frameSet.slotSizes.length && 0 != this.frameSet.slotSizes[groupId])
            return true;
        else if (GameClock.strictChecks)
            throw new IllegalArgumentException(Integer.toString(groupId));
        else
            return false;
    }

    /**
     * Treats fileId as a single-level id. In a one-group archive it is a file of group 0.
     * Otherwise it is a group id, and that group must hold exactly one file, which is checked as
     * file 0. A valid group of any other size throws RuntimeException.
     */
    public boolean isFileValidAt(int fileId) {
        if (!this.ensureIndex((byte) -112))
            return false;
        if (this.frameSet.slotSizes.length == 1)
            return this.isValidFile(0, fileId, (byte) 36);
        if (!this.isValidGroup(fileId, -1541979992))
            return false;
        else if (1 == this.frameSet.slotSizes[fileId])
            return this.isValidFile(fileId, 0, (byte) 99);
        else
            throw new RuntimeException();
    }

    /**
     * Reads the group's bytes from streamHelper and replaces any cached entry. Callers test
     * groupCache[group] for null afterwards to learn whether the load produced data.
     */
    synchronized void loadGroup(int group, int i) {
        if (this.rawGroups)
            this.groupCache[group] = this.streamHelper.readSlotBytes(group, (byte) 8);
        else
            this.groupCache[group] = ByteBuffers.wrapBytes(this.streamHelper.readSlotBytes(group, (byte) 8), false);
    }

    /**
     * Passes the group to streamHelper.writeSlot; neither cache is touched, so any loaded or
     * unpacked copy stays.
     */
    public void discardGroup(int group, int i) {
        this.streamHelper.writeSlot(group, 2041957137);
    }

    /**
     * Unkeyed read: getDecodedFile with null keys, so the group is never decrypted.
     */
    public byte[] getFileData(int group, int file, int i) {
        return this.getDecodedFile(group, file, null, -177921259);
    }

    /**
     * Returns one file's bytes, unpacking its group on demand. It returns null for invalid ids,
     * when the group's bytes cannot be loaded, or when the unpack stored nothing for this file
     * (mode 2 with a file id absent from the group). Cached entries are then evicted according to
     * cacheMode.
     */
    public synchronized byte[] getDecodedFile(int groupId, int fileId, int[] keys, int i) {
        if (!this.isValidFile(groupId, fileId, (byte) 102))
            return null;

        byte[] data = null;
        // The unpack is tried only when the file is not already cached. It returns false when the
        // group's packed bytes are absent, so the group is loaded and the unpack retried exactly
        // once.
        if ((this.dataCache[groupId] == null || null == this.dataCache[groupId][fileId]) && !this.unpackGroupFiles(groupId, fileId, keys, -419217073)) {
            this.loadGroup(groupId, 1811959777);

            if (!this.unpackGroupFiles(groupId, fileId, keys, 1581181355))
                return null;
        }

        // After a successful unpack the group array must exist, because unpackGroupFiles allocates
        // it before doing anything else.
        if (null == this.dataCache[groupId])
            throw new RuntimeException("");

        if (this.dataCache[groupId][fileId] != null) {
            // Converts the cached entry, wrapped or raw depending on mode, into a byte[]; a null
            // result is treated as corruption.
            data = WidgetPathRecorder.toByteArray(this.dataCache[groupId][fileId], false, 1057566675);

            if (data == null)
                throw new RuntimeException("");
        }

        // Mode 1 drops the file after it is read, and drops the whole group array when the group
        // holds one file. Mode 2 drops the group array. Mode 0 keeps everything. In modes 1 and 2
        // the next read unpacks again from groupCache, or reloads first if rawGroups cleared it.
        if (null != data) {
            if (this.cacheMode * -1661337183 == 1) {
                this.dataCache[groupId][fileId] = null;
                if (1 == this.frameSet.slotSizes[groupId])
                    this.dataCache[groupId] = null;
            } else if (-1661337183 * this.cacheMode == 2)
                this.dataCache[groupId] = null;
        }

        return data;
    }

    /**
     * Single-level form of requestFile, with the same dispatch as isFileValidAt. A one-group
     * archive checks file fileId of group 0; otherwise group fileId must hold exactly one file or
     * RuntimeException is thrown.
     */
    public synchronized boolean requestGroupFile(int fileId) {
        if (!this.ensureIndex((byte) -121))
            return false;
        if (this.frameSet.slotSizes.length == 1)
            return this.requestFile(0, fileId, 323576287);
        if (!this.isValidGroup(fileId, 203841580))
            return false;
        else if (1 == this.frameSet.slotSizes[fileId])
            return this.requestFile(fileId, 0, 725867891);
        else
            throw new RuntimeException();
    }

    /**
     * Same two-way name resolution as isNamedGroupReady.
     */
    public boolean isGroupNameReady(String name) {
        if (this.findGroupByName("", 597083907) != -1)
            return this.requestFileByNames("", name, 1423258610);
        return this.requestFileByNames(name, "", 1423258610);
    }

    /**
     * True when the group's packed bytes are cached; otherwise it makes one synchronous load and
     * reports whether that produced data. Invalid ids, including a failed name lookup, give false.
     */
    public synchronized boolean isGroupLoaded(int fileId, byte i) {
        if (!this.isValidGroup(fileId, -1215311265))
            return false;
        if (this.groupCache[fileId] != null)
            return true;

        this.loadGroup(fileId, 1750903996);

        if (null != this.groupCache[fileId])
            return true;

        return false;
    }

    /**
     * Walks every id in frameSet.groupIds and loads any group that is missing. It keeps going
     * after a failed load, so each missing group gets one attempt per call, and it returns false
     * if any group is still null.
     */
    public synchronized boolean areAllGroupsLoaded(byte i) {
        if (!this.ensureIndex((byte) -43))
            return false;
        boolean allLoaded = true;
        for (int index = 0; index < this.frameSet.groupIds.length; ++index) {
            int groupId = this.frameSet.groupIds[index];
            if (null == this.groupCache[groupId]) {
                this.loadGroup(groupId, 1579991065);
                if (null == this.groupCache[groupId])
                    allLoaded = false;
            }
        }
        return allLoaded;
    }

    /**
     * 0 for an invalid group, 100 once its bytes are cached, otherwise the value
     * streamHelper.getSlotValue reports for that group.
     */
    public synchronized int getGroupProgress(int groupId, int i) {
        if (!this.isValidGroup(groupId, -2019764104))
            return 0;
        if (this.groupCache[groupId] != null)
            return 100;
        return this.streamHelper.getSlotValue(groupId, (byte) -14);
    }

    /**
     * Fetches the index at most once per instance. A null record leaves frameSet null so the next
     * call retries. The caches are allocated only on success, so groupCache and dataCache are
     * never null while frameSet is set.
     */
    synchronized boolean initIndex() {
        if (null == this.frameSet) {
            this.frameSet = this.streamHelper.getSlotRecord(-1267647911);
            if (this.frameSet == null)
                return false;
            this.groupCache = new Object[this.frameSet.slotCount * 1376312797];
            this.dataCache = new Object[this.frameSet.slotCount * 1376312797][];
        }
        return true;
    }

    /**
     * Single-level read. For example, in a one-group archive getSingleFile(7) returns file 7 of
     * group 0. With several groups it returns file 0 of group 7, provided that group holds exactly
     * one file; a larger group throws RuntimeException.
     */
    public synchronized byte[] getSingleFile(int group, int i) {
        if (!this.ensureIndex((byte) -35))
            return null;
        if (1 == this.frameSet.slotSizes.length)
            return this.getFileData(0, group, -1982146235);
        if (!this.isValidGroup(group, 1611755312))
            return null;
        if (1 == this.frameSet.slotSizes[group])
            return this.getFileData(group, 0, -1755877519);
        throw new RuntimeException();
    }

    /**
     * Checks only that slotLookup finds the hash (a result of 0 or more). Unlike findGroupIdByName
     * it does not apply isValidGroup, so a group whose slotSizes entry is 0 still counts.
     */
    public boolean hasGroupByName(String name, byte i) {
        if (!this.ensureIndex((byte) -104))
            return false;
        String lowerName = name.toLowerCase();
        if (this.frameSet.slotLookup.find(UiRefresher.hashString(lowerName, 170407674), -539696168) < 0)
            return false;
        return true;
    }

    /**
     * Resolves both names to ids. The file lookup result goes straight to requestFile, where a
     * negative id for an unknown file name fails isValidFile.
     */
    boolean requestFileByNameA(String groupName, String fileName) {
        if (!this.ensureIndex((byte) 0))
            return false;
        String lowerGroup = groupName.toLowerCase();
        String lowerFile = fileName.toLowerCase();
        int groupId = this.frameSet.slotLookup.find(UiRefresher.hashString(lowerGroup, -820892517), -539696168);
        if (!this.isValidGroup(groupId, -687596217))
            return false;
        else
            return this.requestFile(groupId, this.frameSet.frameLookups[groupId].find(UiRefresher.hashString(lowerFile, 1043410783), -539696168), -649372777);
    }

    /**
     * Returns slotSizes for the group, the bound for file ids and the size of its dataCache array,
     * not frameCounts (the number of packed files); 0 when the group is invalid.
     */
    public int getFileCount(int groupId, int i) {
        if (!this.isValidGroup(groupId, 1659873854))
            return 0;
        return this.frameSet.slotSizes[groupId];
    }

    /**
     * The number of groups, or -1 while the index is not loaded.
     */
    public int getGroupCount(int i) {
        if (!this.ensureIndex((byte) -114))
            return -1;
        return this.frameSet.slotSizes.length;
    }

    /**
     * Rejects modes outside 0 to 2 before storing anything. The index is not fetched here; the
     * first ensureIndex call fetches it.
     */
    public GameClock(TwitchStreamHelper streamHelper, boolean rawGroups, int cacheMode) {
        if (cacheMode < 0 || cacheMode > 2)
            throw new IllegalArgumentException("");
        this.streamHelper = streamHelper;
        this.rawGroups = rawGroups;
        this.cacheMode = cacheMode * -1840373151;
    }

    /**
     * Nulls the name-lookup tables of the loaded index. After the first flag, any group-name
     * lookup through slotLookup can no longer run; after the second, file-name lookups through
     * frameLookups can no longer run. Access by numeric id keeps working, because it uses only
     * slotSizes, frameCounts and slotMaps, and the index itself is not reloaded.
     */
    public void clearIndexCaches(boolean removeIdentifierIndex, boolean removeNameIndex, int i) {
        if (!this.ensureIndex((byte) -65))
            return;
        if (removeIdentifierIndex) {
            this.frameSet.slotIndexTable = null;
            this.frameSet.slotLookup = null;
        }
        if (removeNameIndex) {
            this.frameSet.frameTables = (int[][]) null;
            this.frameSet.frameLookups = null;
        }
    }

    /**
     * Turns a group's packed bytes into per-file entries in dataCache. It returns false only when
     * the group is invalid or its bytes are not loaded, and true otherwise, including when every
     * packed file is already unpacked. A decompression failure is rethrown with diagnostics
     * attached.
     */
    synchronized boolean unpackGroupFiles(int groupId, int fileId, int[] keys, int i) {
        if (!this.isValidGroup(groupId, -1129487224))
            return false;
        if (this.groupCache[groupId] == null)
            return false;

        byte[] data;
        // fileCount is the number of packed files. fileIds maps each packed position to a file id,
        // and a null map means position i is file id i. For example, with slotMaps {0, 3, 7} the
        // second packed file is stored at dataCache[group][3].
        int fileCount = this.frameSet.frameCounts[groupId];
        int[] fileIds = this.frameSet.slotMaps[groupId];
        // The group array is sized by slotSizes, so any file id that isValidFile accepts fits in
        // it.
        if (null == this.dataCache[groupId])
            this.dataCache[groupId] = new Object[this.frameSet.slotSizes[groupId]];
        Object[] files = this.dataCache[groupId];
        boolean fileExists = true;
        // If every packed file is already present, the early return saves a second decrypt and
        // decompress of the same group.
        for (int fileIndex = 0; fileIndex < fileCount; fileIndex++) {
            int realFileIndex;
            if (null == fileIds)
                realFileIndex = fileIndex;
            else
                realFileIndex = fileIds[fileIndex];

            if (files[realFileIndex] == null) {
                fileExists = false;
                break;
            }
        }

        if (fileExists)
            return true;

        // Keys that are null or all four zero skip decryption; non-null keys must have at least
        // four entries.
        if (null == keys || 0 == keys[0] && 0 == keys[1] && 0 == keys[2] && keys[3] == 0) {
            data = WidgetPathRecorder.toByteArray(this.groupCache[groupId], false, 2053831986);
        } else {
            data = WidgetPathRecorder.toByteArray(this.groupCache[groupId], true, -302846059);
            // Decrypt the body after the container header (5 bytes if uncompressed, 9 otherwise)
            Buffer buffer = new Buffer(data);
            int compression = buffer.getUByte(516592300);
            int length = buffer.getIntReversed((byte) -63);
            // For example, a compressed container with a length of 1000 gets the range 5 to 1009
            // (9 + 1000) decrypted, and an uncompressed one gets 5 to 1005.
            buffer.decryptXteaRange(keys, 5, (compression == CompressionType.UNCOMPRESSED.getId() ? 5 : 9) + length, 2026474267);
        }

        try {
            data = DataDecoder.decompress(data, (short) -24072);
        } catch (RuntimeException e) {
            // The message records whether keys were given, the group id, the data length, hashes
            // over the whole data and over all but its last two bytes, the group's groupValues
            // entry and the index headerCheck.
            throw TypeCode.wrapRuntimeException(e, (null != keys) + " " + groupId + " " + data.length + " " + GameCanvasHolder.hashBytes(data, data.length, (byte) 1) + " " + GameCanvasHolder.hashBytes(data, data.length - 2, (byte) 1) + " " + this.frameSet.groupValues[groupId] + " " + 1279089091 * this.frameSet.headerCheck);
        }

        // The decompressed copy is all that is needed from here on, so with rawGroups the packed
        // bytes are dropped.
        if (this.rawGroups)
            this.groupCache[groupId] = null;

        // Groups with several files carry a chunk table at the end of the payload. In mode 2 only
        // the requested file is extracted; the other modes split out every file.
        if (fileCount > 1) {
            if (this.cacheMode * -1661337183 != 2) {
                // The last byte holds the chunk count; the delta-coded chunk size table sits just before it
                int fileLength = data.length;
                int chunks = data[--fileLength] & 0xFF;
                // Each chunk has one four-byte entry per file. For example, a 17-byte payload
                // whose last byte is 1, with 2 files, gives fileLength 16 and tableStart 16 - 1 *
                // 4 * 2 = 8.
                int tableStart = fileLength - chunks * 4 * fileCount;
                Buffer buffer = new Buffer(data);
                int[] fileSizes = new int[fileCount];
                buffer.position = 1559713579 * tableStart;
                // First pass: sums each file's size over all chunks. Entries are deltas within a
                // chunk, and chunkSize restarts at 0 for each chunk. Entries 3 and 2 in the
                // example give file 0 three bytes and file 1 five bytes.
                for (int chunkIndex = 0; chunkIndex < chunks; chunkIndex++) {
                    int chunkSize = 0;
                    for (int fileIndex = 0; fileIndex < fileCount; fileIndex++) {
                        chunkSize += buffer.getIntReversed((byte) 71);
                        fileSizes[fileIndex] += chunkSize;
                    }
                }

                byte[][] fileData = new byte[fileCount][];
                for (int fileIndex = 0; fileIndex < fileCount; ++fileIndex) {
                    // After allocation, each size is reset to 0 so the second pass can use it as
                    // that file's write offset.
                    fileData[fileIndex] = new byte[fileSizes[fileIndex]];
                    fileSizes[fileIndex] = 0;
                }

                // The position is reset exactly as before the first pass, so the second pass reads
                // the same entries.
                buffer.position = 1559713579 * tableStart;
                int offset = 0;
                // Second pass: the payload before the table holds the pieces in chunk order, then
                // file order, and offset walks through them from 0. In the example, bytes 0 to 2
                // go to file 0 and bytes 3 to 7 to file 1, leaving offset at 8, which equals
                // tableStart.
                for (int chunkIndex = 0; chunkIndex < chunks; ++chunkIndex) {
                    int chunkSize = 0;
                    for (int fileIndex = 0; fileIndex < fileCount; ++fileIndex) {
                        chunkSize += buffer.getIntReversed((byte) -11);
                        System.arraycopy(data, offset, fileData[fileIndex], fileSizes[fileIndex], chunkSize);
                        fileSizes[fileIndex] += chunkSize;
                        offset += chunkSize;
                    }
                }

                for (int fileIndex = 0; fileIndex < fileCount; ++fileIndex) {
                    int realFileIndex;
                    if (null == fileIds)
                        realFileIndex = fileIndex;
                    else
                        realFileIndex = fileIds[fileIndex];
                    // Mode 0 stores the wrapped form; modes 1 and 2 store plain byte arrays.
                    if (-1661337183 * this.cacheMode == 0)
                        files[realFileIndex] = ByteBuffers.wrapBytes(fileData[fileIndex], false);
                    else
                        files[realFileIndex] = fileData[fileIndex];
                }
            } else {
                // Mode 2: only pieces belonging to fileId are gathered. The group's other files
                // stay null, so the all-present check fails on every later call and the group is
                // decompressed again for each file requested.
                int fileLength = data.length;
                int chunks = data[--fileLength] & 0xFF;
                int tableStart = fileLength - fileCount * chunks * 4;
                Buffer buffer = new Buffer(data);
                int totalSize = 0;
                int targetIndex = 0;
                buffer.position = 1559713579 * tableStart;
                for (int chunkIndex = 0; chunkIndex < chunks; ++chunkIndex) {
                    int chunkSize = 0;
                    for (int fileIndex = 0; fileIndex < fileCount; ++fileIndex) {
                        chunkSize += buffer.getIntReversed((byte) -101);
                        int realFileIndex;
                        if (null == fileIds)
                            realFileIndex = fileIndex;
                        else
                            realFileIndex = fileIds[fileIndex];
                        if (realFileIndex == fileId) {
                            totalSize += chunkSize;
                            targetIndex = realFileIndex;
                        }
                    }
                }
                // When fileId is not among the packed ids, or its total size is zero, nothing is
                // stored and true is returned, which makes getDecodedFile return null.
                if (totalSize == 0)
                    return true;
                byte[] fileData = new byte[totalSize];
                int writeOffset = 0;
                buffer.position = 1559713579 * tableStart;
                int readOffset = 0;
                for (int chunkIndex = 0; chunkIndex < chunks; ++chunkIndex) {
                    int chunkSize = 0;
                    for (int fileIndex = 0; fileIndex < fileCount; ++fileIndex) {
                        chunkSize += buffer.getIntReversed((byte) -10);
                        int realFileIndex;
                        if (null == fileIds)
                            realFileIndex = fileIndex;
                        else
                            realFileIndex = fileIds[fileIndex];
                        if (realFileIndex == fileId) {
                            System.arraycopy(data, readOffset, fileData, writeOffset, chunkSize);
                            writeOffset += chunkSize;
                        }
                        // readOffset moves past every piece, matching or not, so the copies stay
                        // aligned with the table.
                        readOffset += chunkSize;
                    }
                }
                files[targetIndex] = fileData;
            }
        } else {
            // A single-file group has no chunk table: the whole decompressed payload is the file,
            // stored under fileIds[0] or 0. This applies in mode 2 as well, whatever fileId was
            // asked for.
            int realFileIndex;
            if (null == fileIds)
                realFileIndex = 0;
            else
                realFileIndex = fileIds[0];
            if (0 == -1661337183 * this.cacheMode)
                files[realFileIndex] = ByteBuffers.wrapBytes(data, false);
            else
                files[realFileIndex] = data;
        }
        return true;
    }

    /**
     * Same steps as unpackGroupFiles: the all-present check, optional decryption, decompression
     * with diagnostics, the rawGroups drop, then either a full split by the delta-coded chunk
     * table or, in mode 2, extraction of fileId alone.
     */
    synchronized boolean unpackGroupFilesAlt(int groupId, int fileId, int[] keys) {
        if (!this.isValidGroup(groupId, -1323874292))
            return false;
        if (this.groupCache[groupId] == null)
            return false;

        byte[] data;
        int fileCount = this.frameSet.frameCounts[groupId];
        int[] fileIds = this.frameSet.slotMaps[groupId];
        if (null == this.dataCache[groupId])
            this.dataCache[groupId] = new Object[this.frameSet.slotSizes[groupId]];
        Object[] files = this.dataCache[groupId];
        boolean fileExists = true;
        for (int fileIndex = 0; fileIndex < fileCount; ++fileIndex) {
            int realFileIndex;
            if (null == fileIds)
                realFileIndex = fileIndex;
            else
                realFileIndex = fileIds[fileIndex];
            if (files[realFileIndex] == null) {
                fileExists = false;
                break;
            }
        }

        if (fileExists)
            return true;

        // Null or all-zero keys leave the bytes unencrypted; any other key array must have four
        // entries.
        if (null == keys || 0 == keys[0] && 0 == keys[1] && 0 == keys[2] && keys[3] == 0) {
            data = WidgetPathRecorder.toByteArray(this.groupCache[groupId], false, 1047646187);
        } else {
            data = WidgetPathRecorder.toByteArray(this.groupCache[groupId], true, 476780491);
            // Decrypt the body after the container header (5 bytes if uncompressed, 9 otherwise)
            Buffer buffer = new Buffer(data);
            int compression = buffer.getUByte(1910351158);
            int length = buffer.getIntReversed((byte) 14);
            buffer.decryptXteaRange(keys, 5, (compression == CompressionType.UNCOMPRESSED.getId() ? 5 : 9) + length, 2046515835);
        }

        try {
            data = DataDecoder.decompress(data, (short) -21465);
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, (null != keys) + " " + groupId + " " + data.length + " " + GameCanvasHolder.hashBytes(data, data.length, (byte) 1) + " " + GameCanvasHolder.hashBytes(data, data.length - 2, (byte) 1) + " " + this.frameSet.groupValues[groupId] + " " + 1279089091 * this.frameSet.headerCheck);
        }

        // With rawGroups, the packed copy is released now that the decompressed data is held.
        if (this.rawGroups)
            groupCache[groupId] = null;

        if (fileCount > 1) {
            if (cacheMode * -1661337183 != 2) {
                // The last byte holds the chunk count; the delta-coded chunk size table sits just before it
                int fileLength = data.length;
                int chunks = data[--fileLength] & 0xFF;
                // Table start is the payload length minus the count byte minus four bytes per file
                // per chunk.
                int tableStart = fileLength - chunks * 4 * fileCount;
                Buffer buffer = new Buffer(data);
                int[] fileSizes = new int[fileCount];
                buffer.position = 1559713579 * tableStart;
                for (int chunkIndex = 0; chunkIndex < chunks; chunkIndex++) {
                    int chunkSize = 0;
                    for (int fileIndex = 0; fileIndex < fileCount; fileIndex++) {
                        chunkSize += buffer.getIntReversed((byte) 12);
                        fileSizes[fileIndex] += chunkSize;
                    }
                }

                byte[][] fileData = new byte[fileCount][];
                for (int fileIndex = 0; fileIndex < fileCount; ++fileIndex) {
                    fileData[fileIndex] = new byte[fileSizes[fileIndex]];
                    fileSizes[fileIndex] = 0;
                }

                // Rewound the same way as for the first pass so the copy pass re-reads the sizes.
                buffer.position = 1559713579 * tableStart;
                int offset = 0;
                for (int chunkIndex = 0; chunkIndex < chunks; ++chunkIndex) {
                    int chunkSize = 0;
                    for (int fileIndex = 0; fileIndex < fileCount; ++fileIndex) {
                        chunkSize += buffer.getIntReversed((byte) 12);
                        System.arraycopy(data, offset, fileData[fileIndex], fileSizes[fileIndex], chunkSize);
                        fileSizes[fileIndex] += chunkSize;
                        offset += chunkSize;
                    }
                }

                for (int fileIndex = 0; fileIndex < fileCount; ++fileIndex) {
                    int realFileIndex;
                    if (null == fileIds)
                        realFileIndex = fileIndex;
                    else
                        realFileIndex = fileIds[fileIndex];
                    if (-1661337183 * this.cacheMode == 0)
                        files[realFileIndex] = ByteBuffers.wrapBytes(fileData[fileIndex], false);
                    else
                        files[realFileIndex] = fileData[fileIndex];
                }
            } else {
                // Mode 2 copies only the requested file; a zero total leaves nothing stored and
                // still returns true.
                int fileLength = data.length;
                int chunks = data[--fileLength] & 0xFF;
                int tableStart = fileLength - fileCount * chunks * 4;
                Buffer buffer = new Buffer(data);
                int totalSize = 0;
                int targetIndex = 0;
                buffer.position = 1559713579 * tableStart;
                for (int chunkIndex = 0; chunkIndex < chunks; ++chunkIndex) {
                    int chunkSize = 0;
                    for (int fileIndex = 0; fileIndex < fileCount; ++fileIndex) {
                        chunkSize += buffer.getIntReversed((byte) 36);
                        int realFileIndex;
                        if (null == fileIds)
                            realFileIndex = fileIndex;
                        else
                            realFileIndex = fileIds[fileIndex];
                        if (realFileIndex == fileId) {
                            totalSize += chunkSize;
                            targetIndex = realFileIndex;
                        }
                    }
                }
                if (totalSize == 0)
                    return true;
                byte[] fileData = new byte[totalSize];
                int writeOffset = 0;
                buffer.position = 1559713579 * tableStart;
                int readOffset = 0;
                for (int chunkIndex = 0; chunkIndex < chunks; ++chunkIndex) {
                    int chunkSize = 0;
                    for (int fileIndex = 0; fileIndex < fileCount; ++fileIndex) {
                        chunkSize += buffer.getIntReversed((byte) -46);
                        int realFileIndex;
                        if (null == fileIds)
                            realFileIndex = fileIndex;
                        else
                            realFileIndex = fileIds[fileIndex];
                        if (realFileIndex == fileId) {
                            System.arraycopy(data, readOffset, fileData, writeOffset, chunkSize);
                            writeOffset += chunkSize;
                        }
                        readOffset += chunkSize;
                    }
                }
                files[targetIndex] = fileData;
            }
        } else {
            // Single-file group: the whole payload is the file, with no table.
            int realFileIndex;
            if (null == fileIds)
                realFileIndex = 0;
            else
                realFileIndex = fileIds[0];
            if (0 == -1661337183 * this.cacheMode)
                files[realFileIndex] = ByteBuffers.wrapBytes(data, false);
            else
                files[realFileIndex] = data;
        }

        return true;
    }

    /**
     * Hashes the lower-cased name into a group id and calls isGroupLoaded, which rejects the
     * negative id of an unknown name.
     */
    public boolean isGroupLoadedByName(String name, int i) {
        if (!this.ensureIndex((byte) -68))
            return false;
        String lowerName = name.toLowerCase();
        return this.isGroupLoaded(this.frameSet.slotLookup.find(UiRefresher.hashString(lowerName, -250135863), -539696168), (byte) 0);
    }

    /**
     * Same dispatch as isFileValidAt: group 0 in a one-group archive, otherwise a group that must
     * hold exactly one file.
     */
    public boolean isFileValidAlt(int fileId) {
        if (!this.ensureIndex((byte) -1))
            return false;
        if (this.frameSet.slotSizes.length == 1)
            return this.isValidFile(0, fileId, (byte) 33);
        else
            if (!this.isValidGroup(fileId, -2093114136))
                return false;
            else if (1 == this.frameSet.slotSizes[fileId])
                return this.isValidFile(fileId, 0, (byte) 103);
            else
                throw new RuntimeException();
    }

    /**
     * Checks that both names resolve. Only a negative group id is rejected here, not a group that
     * isValidGroup would refuse.
     */
    public boolean hasFileByName(String groupName, String fileName, int i) {
        if (!this.ensureIndex((byte) -108))
            return false;
        String lowerGroup = groupName.toLowerCase();
        String lowerFile = fileName.toLowerCase();
        int groupId = this.frameSet.slotLookup.find(UiRefresher.hashString(lowerGroup, -809286646), -539696168);
        if (groupId < 0)
            return false;
        if (this.frameSet.frameLookups[groupId].find(UiRefresher.hashString(lowerFile, -560089447), -539696168) < 0)
            return false;
        return true;
    }

    /**
     * Resolves both names and reads the file without keys through getFileData. An unknown file
     * name yields a negative id, and isValidFile turns that into a null result.
     */
    public synchronized byte[] getFileByName(String groupName, String fileName, int i) {
        if (!this.ensureIndex((byte) -98))
            return null;
        String lowerGroup = groupName.toLowerCase();
        String lowerFile = fileName.toLowerCase();
        int groupId = this.frameSet.slotLookup.find(UiRefresher.hashString(lowerGroup, 492979938), -539696168);
        if (!this.isValidGroup(groupId, -1942429576))
            return null;
        return this.getFileData(groupId, this.frameSet.frameLookups[groupId].find(UiRefresher.hashString(lowerFile, 1577858207), -539696168), -1556174261);
    }

    /**
     * The request path behind the single-name readiness checks: it resolves both names and asks
     * requestFile whether the file can be read without another load.
     */
    boolean requestFileByNames(String groupName, String fileName, int i) {
        if (!this.ensureIndex((byte) -61))
            return false;
        String lowerGroup = groupName.toLowerCase();
        String lowerFile = fileName.toLowerCase();
        int groupId = this.frameSet.slotLookup.find(UiRefresher.hashString(lowerGroup, 1783381716), -539696168);
        if (!this.isValidGroup(groupId, -1739037916))
            return false;
        else
            return this.requestFile(groupId, this.frameSet.frameLookups[groupId].find(UiRefresher.hashString(lowerFile, -513188100), -539696168), 35440491);
    }

    /**
     * Same as loadGroup: stores raw or wrapped bytes according to rawGroups and replaces any
     * cached entry.
     */
    synchronized void reloadGroup(int group) {
        if (this.rawGroups)
            this.groupCache[group] = this.streamHelper.readSlotBytes(group, (byte) 8);
        else
            this.groupCache[group] = ByteBuffers.wrapBytes(this.streamHelper.readSlotBytes(group, (byte) 8), false);
    }

    /**
     * Same as getGroupProgress: 0 if invalid, 100 once loaded, otherwise streamHelper's value.
     */
    public synchronized int getGroupLoadPercent(int groupId) {
        if (!this.isValidGroup(groupId, -2073795201))
            return 0;
        if (this.groupCache[groupId] != null)
            return 100;
        return this.streamHelper.getSlotValue(groupId, (byte) -116);
    }

    /**
     * Looks up the group by name and reports getGroupProgress; an unknown name gives 0 through the
     * invalid-id path.
     */
    public int getGroupProgressByName(String name, byte i) {
        if (!this.ensureIndex((byte) -26))
            return 0;
        String lowerName = name.toLowerCase();
        return this.getGroupProgress(this.frameSet.slotLookup.find(UiRefresher.hashString(lowerName, 1836095696), -539696168), -416206518);
    }

    /**
     * Both ids must be non-negative, groupId below the group count and fileId below
     * slotSizes[groupId], so any accepted pair indexes inside the dataCache array that unpack
     * allocates.
     */
    public synchronized boolean isValidFile(int groupId, int fileId, byte i) {
        if (!this.ensureIndex((byte) -71))
            return false;
        if (groupId >= 0 && fileId >= 0 && groupId < this.frameSet.slotSizes.length && fileId < this.frameSet.slotSizes[groupId])
            return true;
        else
            if (GameClock.strictChecks)
                throw new IllegalArgumentException(groupId + " " + fileId);
        return false;
    }

    /**
     * Same lazy index fetch as ensureIndex.
     */
    synchronized boolean ensureIndexLoaded() {
        if (null == this.frameSet) {
            this.frameSet = this.streamHelper.getSlotRecord(-1267647911);
            if (this.frameSet == null)
                return false;
            this.groupCache = new Object[this.frameSet.slotCount * 1376312797];
            this.dataCache = new Object[this.frameSet.slotCount * 1376312797][];
        }
        return true;
    }

    /**
     * Returns the index's headerCheck read through a fixed factor. Unlike most accessors it throws
     * IllegalStateException while the index is unavailable, so callers need the index loaded
     * first.
     */
    public int getIndexRevision() {
        if (!this.ensureIndex((byte) -39))
            throw new IllegalStateException("");
        return 1279089091 * this.frameSet.headerCheck;
    }

    /**
     * Same range and nonzero-size check as isValidGroup.
     */
    synchronized boolean isGroupIdValid(int id) {
        if (!this.ensureIndex((byte) -13))
            return false;
        if (id >= 0 && id < this.frameSet.slotSizes.length && 0 != this.frameSet.slotSizes[id])
            return true;
        else
            if (GameClock.strictChecks)
                throw new IllegalArgumentException(Integer.toString(id));
        return false;
    }

    /**
     * Same range and nonzero-size check as isValidGroup.
     */
    synchronized boolean isGroupIndexValid(int id) {
        if (!this.ensureIndex((byte) -11))
            return false;
        if (id >= 0 && id < this.frameSet.slotSizes.length && 0 != this.frameSet.slotSizes[id])
            return true;
        else
            if (GameClock.strictChecks)
                throw new IllegalArgumentException(Integer.toString(id));
        return false;
    }

    /**
     * Same range and nonzero-size check as isValidGroup.
     */
    synchronized boolean isGroupValid(int id) {
        if (!this.ensureIndex((byte) -85))
            return false;
        if (id >= 0 && id < this.frameSet.slotSizes.length && 0 != this.frameSet.slotSizes[id])
            return true;
        else
            if (GameClock.strictChecks)
                throw new IllegalArgumentException(Integer.toString(id));
        return false;
    }

    /**
     * Same bounds as isValidFile, including the throw when strictChecks is set.
     */
    public synchronized boolean isFileIndexInRange(int groupId, int fileId) {
        if (!this.ensureIndex((byte) -123))
            return false;
        if (groupId >= 0 && fileId >= 0 && groupId < this.frameSet.slotSizes.length && fileId < this.frameSet.slotSizes[groupId])
            return true;
        else
            if (GameClock.strictChecks)
                throw new IllegalArgumentException(groupId + " " + fileId);
        return false;
    }

    /**
     * Same bounds as isValidFile.
     */
    public synchronized boolean isFileInRange(int groupId, int fileId) {
        if (!this.ensureIndex((byte) -21))
            return false;
        if (groupId >= 0 && fileId >= 0 && groupId < this.frameSet.slotSizes.length && fileId < this.frameSet.slotSizes[groupId])
            return true;
        else
            if (GameClock.strictChecks)
                throw new IllegalArgumentException(groupId + " " + fileId);
        return false;
    }

    /**
     * Same as loadGroup.
     */
    synchronized void loadGroupAlt(int group) {
        if (this.rawGroups)
            this.groupCache[group] = this.streamHelper.readSlotBytes(group, (byte) 8);
        else
            this.groupCache[group] = ByteBuffers.wrapBytes(this.streamHelper.readSlotBytes(group, (byte) 8), false);
    }

    /**
     * Same single-level dispatch as isFileValidAt, applied to groupId.
     */
    public boolean hasFileAtGroup(int groupId, int fileId) {
        if (!this.ensureIndex((byte) -119))
            return false;
        if (this.frameSet.slotSizes.length == 1)
            return this.isValidFile(0, groupId, (byte) 65);
        if (!this.isValidGroup(groupId, -1795415061))
            return false;
        else if (1 == this.frameSet.slotSizes[groupId])
            return this.isValidFile(groupId, 0, (byte) 47);
        else
            throw new RuntimeException();
    }

    /**
     * Same as discardGroup: forwards the group to streamHelper.writeSlot.
     */
    public void releaseGroupA(int group) {
        this.streamHelper.writeSlot(group, 2041957137);
    }

    /**
     * Same as discardGroup.
     */
    public void releaseGroupB(int group) {
        this.streamHelper.writeSlot(group, 2041957137);
    }

    /**
     * Same as discardGroup.
     */
    public void releaseGroupC(int group) {
        this.streamHelper.writeSlot(group, 2041957137);
    }

    /**
     * Same as discardGroup.
     */
    public void releaseGroupD(int group) {
        this.streamHelper.writeSlot(group, 2041957137);
    }

    /**
     * Same read path as getDecodedFile: it unpacks with the given keys, loads the group and
     * retries once, then evicts by cacheMode. Non-zero keys cause the group to be decrypted before
     * decompression.
     */
    public synchronized byte[] getFileKeyed(int groupId, int fileId, int[] keys) {
        if (!this.isValidFile(groupId, fileId, (byte) 104))
            return null;

        byte[] data = null;
        if ((this.dataCache[groupId] == null || null == this.dataCache[groupId][fileId]) && !this.unpackGroupFiles(groupId, fileId, keys, -739790025)) {
            this.loadGroup(groupId, 2133838318);

            if (!this.unpackGroupFiles(groupId, fileId, keys, -1831651804))
                return null;
        }

        if (null == this.dataCache[groupId])
            throw new RuntimeException("");

        if (this.dataCache[groupId][fileId] != null) {
            data = WidgetPathRecorder.toByteArray(this.dataCache[groupId][fileId], false, -199493913);
            if (data == null)
                throw new RuntimeException("");
        }

        // Mode 1 frees the file, plus the group array for a one-file group; mode 2 frees the group
        // array.
        if (null != data) {
            if (this.cacheMode * -1661337183 == 1) {
                this.dataCache[groupId][fileId] = null;
                if (1 == this.frameSet.slotSizes[groupId])
                    this.dataCache[groupId] = null;
            } else if (-1661337183 * this.cacheMode == 2)
                this.dataCache[groupId] = null;
        }

        return data;
    }

    /**
     * Same weighting as getLoadPercent: 100 per group holding files, averaged with truncation, and
     * 100 for an empty index.
     */
    public synchronized int getOverallProgress() {
        if (!this.ensureIndex((byte) -89))
            return 0;
        int total = 0;
        int loaded = 0;
        for (int groupId = 0; groupId < this.groupCache.length; ++groupId) {
            if (this.frameSet.frameCounts[groupId] > 0) {
                total += 100;
                loaded += this.getGroupProgress(groupId, 348747922);
            }
        }

        if (total == 0)
            return 100;
        else
            return loaded * 100 / total;
    }

    /**
     * Same read path as getDecodedFile, with optional keys.
     */
    public synchronized byte[] getFileDecoded(int groupId, int fileId, int[] keys) {
        if (!this.isValidFile(groupId, fileId, (byte) 21))
            return null;

        byte[] data = null;
        if ((this.dataCache[groupId] == null || null == this.dataCache[groupId][fileId]) && !this.unpackGroupFiles(groupId, fileId, keys, -709050097)) {
            this.loadGroup(groupId, 1617507376);

            if (!this.unpackGroupFiles(groupId, fileId, keys, 374926517))
                return null;
        }

        if (null == this.dataCache[groupId])
            throw new RuntimeException("");

        if (this.dataCache[groupId][fileId] != null) {
            data = WidgetPathRecorder.toByteArray(this.dataCache[groupId][fileId], false, -1911986367);

            if (data == null)
                throw new RuntimeException("");
        }

        // The eviction after the read makes later reads in modes 1 and 2 unpack again.
        if (null != data) {
            if (this.cacheMode * -1661337183 == 1) {
                this.dataCache[groupId][fileId] = null;
                if (1 == this.frameSet.slotSizes[groupId])
                    this.dataCache[groupId] = null;
            } else if (-1661337183 * this.cacheMode == 2)
                this.dataCache[groupId] = null;
        }

        return data;
    }

    /**
     * True when the file is already unpacked or its group's bytes are present; otherwise it loads
     * the group once and reports whether that worked. Nothing is unpacked here.
     */
    public synchronized boolean isFileCached(int groupId, int fileId) {
        if (!this.isValidFile(groupId, fileId, (byte) 107))
            return false;
        if (null != this.dataCache[groupId] && null != this.dataCache[groupId][fileId])
            return true;
        if (null != this.groupCache[groupId])
            return true;
        this.loadGroup(groupId, 1837323638);
        if (this.groupCache[groupId] != null)
            return true;
        return false;
    }

    /**
     * Same checks and single load attempt as isFileCached.
     */
    public synchronized boolean isFileCachedAlt(int groupId, int fileId) {
        if (!this.isValidFile(groupId, fileId, (byte) 81))
            return false;
        if (null != this.dataCache[groupId] && null != this.dataCache[groupId][fileId])
            return true;
        if (null != this.groupCache[groupId])
            return true;
        this.loadGroup(groupId, 1580856389);
        if (this.groupCache[groupId] != null)
            return true;
        return false;
    }

    /**
     * Same single-level dispatch as requestGroupFile.
     */
    public synchronized boolean requestGroupFileA(int id) {
        if (!this.ensureIndex((byte) -79))
            return false;
        if (this.frameSet.slotSizes.length == 1)
            return this.requestFile(0, id, 1145400646);
        if (!this.isValidGroup(id, 1037884900))
            return false;
        else if (1 == this.frameSet.slotSizes[id])
            return this.requestFile(id, 0, 946346846);
        else
            throw new RuntimeException();
    }

    /**
     * Same single-level dispatch as requestGroupFile.
     */
    public synchronized boolean requestGroupFileB(int id) {
        if (!this.ensureIndex((byte) -12))
            return false;
        if (this.frameSet.slotSizes.length == 1)
            return this.requestFile(0, id, 384749691);
        if (!this.isValidGroup(id, -53117170))
            return false;
        else if (1 == this.frameSet.slotSizes[id])
            return this.requestFile(id, 0, 2034680679);
        else
            throw new RuntimeException();
    }

    /**
     * Drops the group's unpacked files but keeps its packed bytes, so the next read unpacks again
     * without a load unless rawGroups has already released them.
     */
    public synchronized void clearFileCache(int groupId, byte i) {
        if (!this.isValidGroup(groupId, -1164675114))
            return;
        if (null != this.dataCache)
            this.dataCache[groupId] = null;
    }

    /**
     * Same single-level dispatch as requestGroupFile.
     */
    public synchronized boolean requestGroupFileC(int id) {
        if (!this.ensureIndex((byte) -75))
            return false;
        if (this.frameSet.slotSizes.length == 1)
            return this.requestFile(0, id, -67301888);
        if (!this.isValidGroup(id, 1065035703))
            return false;
        else if (1 == this.frameSet.slotSizes[id])
            return this.requestFile(id, 0, 786919640);
        else
            throw new RuntimeException();
    }

    /**
     * Same as isGroupLoaded: cached bytes give true, otherwise one synchronous load attempt.
     */
    public synchronized boolean isGroupCached(int groupId) {
        if (!this.isValidGroup(groupId, -1407037917))
            return false;
        if (this.groupCache[groupId] != null)
            return true;
        this.loadGroup(groupId, 1772656571);
        if (null != this.groupCache[groupId])
            return true;
        return false;
    }

    /**
     * Same as areAllGroupsLoaded: every listed group gets one load attempt per call.
     */
    public synchronized boolean areGroupsCached() {
        if (!this.ensureIndex((byte) -6))
            return false;
        boolean allLoaded = true;
        for (int index = 0; index < this.frameSet.groupIds.length; ++index) {
            int groupId = this.frameSet.groupIds[index];
            if (null == this.groupCache[groupId]) {
                this.loadGroup(groupId, 2098763966);
                if (null == this.groupCache[groupId])
                    allLoaded = false;
            }
        }
        return allLoaded;
    }

    /**
     * Same name checks as hasFileByName.
     */
    public boolean hasFileByNames(String groupName, String fileName) {
        if (!this.ensureIndex((byte) -35))
            return false;
        String lowerGroup = groupName.toLowerCase();
        String lowerFile = fileName.toLowerCase();
        int groupId = this.frameSet.slotLookup.find(UiRefresher.hashString(lowerGroup, 1872256297), -539696168);
        if (groupId < 0)
            return false;
        if (this.frameSet.frameLookups[groupId].find(UiRefresher.hashString(lowerFile, 2115783725), -539696168) < 0)
            return false;
        return true;
    }

    /**
     * Looks up an identifier that is already hashed, without lower-casing, and returns -1 when it
     * is missing or the group is invalid.
     */
    public int getFileIndexById(int identifier, int i) {
        if (!this.ensureIndex((byte) -36))
            return -1;
        int index = this.frameSet.slotLookup.find(identifier, -539696168);
        if (!this.isValidGroup(index, -137560867))
            return -1;
        return index;
    }

    /**
     * Decodes one container. The header supplies a compression type and length, and the method
     * returns the payload as stored or decompressed. Negative sizes, and sizes over the limit when
     * a limit is set, throw RuntimeException, as does an unknown compression type.
     */
    static final byte[] decompressContainer(byte[] container) {
        Buffer buffer = new Buffer(container);
        PackedFileHeader header = new PackedFileHeader(buffer);
        CompressionType compression = header.getCompressionType(1067971745);
        int length = header.getUncompressedLength(-593811571);
        // The upper bound applies only when maxDecompressedSize is nonzero.
        if (length < 0 || GameClock.maxDecompressedSize * -1252853975 != 0 && length > GameClock.maxDecompressedSize * -1252853975)
            throw new RuntimeException();
        // Uncompressed: copies length bytes out of the buffer.
        if (compression == CompressionType.UNCOMPRESSED) {
            byte[] result = new byte[length];
            buffer.getBytesB(result, 0, length, -890412611);
            return result;
        } else {
            // The value returned by getCompressedLength is used as the output array size, and it
            // is checked against the same limit.
            int decodedLength = header.getCompressedLength((byte) 89);
            if (decodedLength < 0 || GameClock.maxDecompressedSize * -1252853975 != 0 && decodedLength > GameClock.maxDecompressedSize * -1252853975)
                throw new RuntimeException();
            byte[] result;
            if (compression == CompressionType.BZIP2) {
                result = new byte[decodedLength];
                // Bzip2 works on the container array directly, with length and 9 as its input
                // arguments, rather than reading through the buffer.
                Bzip2Decoder.decompress(result, decodedLength, container, length, 9);
            } else if (CompressionType.GZIP == compression) {
                result = new byte[decodedLength];
                // The static decompressor is shared across instances and threads, so the lock
                // keeps inflates from overlapping.
                synchronized (gzipDecompressor) {
                    gzipDecompressor.inflateInto(buffer, result, -2094229591);
                }
            } else {
                if (CompressionType.LZMA != compression)
                    throw new RuntimeException();
                try {
                    // LZMA reads through PacketType.readBytes; its checked IOException is rethrown
                    // unchecked.
                    result = PacketType.readBytes(buffer, decodedLength, -736320161);
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
            return result;
        }
    }

    /**
     * Same single-level read as getSingleFile.
     */
    public synchronized byte[] getSingleFileAlt(int group) {
        if (!this.ensureIndex((byte) -47))
            return null;
        if (1 == this.frameSet.slotSizes.length)
            return this.getFileData(0, group, -1572170390);
        if (!this.isValidGroup(group, 1794455100))
            return null;
        if (1 == this.frameSet.slotSizes[group])
            return this.getFileData(group, 0, -2006719410);
        throw new RuntimeException();
    }

    /**
     * Returns the index's own slotMaps array when present, so callers must not modify it.
     * Otherwise it builds an identity array; for example, frameCounts of 3 gives {0, 1, 2}. It
     * returns null for an invalid group.
     */
    public synchronized int[] getFileIds(int group) {
        if (!this.isValidGroup(group, 971074797))
            return null;
        int[] fileIds = this.frameSet.slotMaps[group];
        if (null == fileIds) {
            fileIds = new int[this.frameSet.frameCounts[group]];
            for (int fileId = 0; fileId < fileIds.length; ++fileId)
                fileIds[fileId] = fileId;
        }
        return fileIds;
    }

    /**
     * Same as getFileIds, including returning the index's own array when a map exists.
     */
    public synchronized int[] getFileIdsAlt(int group) {
        if (!this.isValidGroup(group, -458688880))
            return null;
        int[] fileIds = this.frameSet.slotMaps[group];
        if (null == fileIds) {
            fileIds = new int[this.frameSet.frameCounts[group]];
            for (int fileId = 0; fileId < fileIds.length; ++fileId)
                fileIds[fileId] = fileId;
        }
        return fileIds;
    }

    /**
     * Same read path as getDecodedFile, with optional keys and eviction by cacheMode.
     */
    public synchronized byte[] getFileDecodedAlt(int groupId, int fileId, int[] keys) {
        if (!this.isValidFile(groupId, fileId, (byte) 108))
            return null;

        byte[] data = null;
        if ((this.dataCache[groupId] == null || null == this.dataCache[groupId][fileId]) && !this.unpackGroupFiles(groupId, fileId, keys, 1005942540)) {
            this.loadGroup(groupId, 1833303043);

            if (!this.unpackGroupFiles(groupId, fileId, keys, 2016884867))
                return null;
        }

        if (null == this.dataCache[groupId])
            throw new RuntimeException("");

        if (this.dataCache[groupId][fileId] != null) {
            data = WidgetPathRecorder.toByteArray(this.dataCache[groupId][fileId], false, 462415975);

            if (data == null)
                throw new RuntimeException("");
        }

        // Mode 1 and mode 2 eviction, as in getDecodedFile.
        if (null != data) {
            if (this.cacheMode * -1661337183 == 1) {
                this.dataCache[groupId][fileId] = null;
                if (1 == this.frameSet.slotSizes[groupId])
                    this.dataCache[groupId] = null;
            } else if (-1661337183 * this.cacheMode == 2)
                this.dataCache[groupId] = null;
        }

        return data;
    }

    /**
     * Same single-level dispatch as isFileValidAt.
     */
    public boolean hasFileId(int groupId) {
        if (!this.ensureIndex((byte) -77))
            return false;
        if (this.frameSet.slotSizes.length == 1)
            return this.isValidFile(0, groupId, (byte) 92);
        if (!this.isValidGroup(groupId, 1588010369))
            return false;
        else if (1 == this.frameSet.slotSizes[groupId])
            return this.isValidFile(groupId, 0, (byte) 70);
        else
            throw new RuntimeException();
    }

    /**
     * The lazy index fetch that nearly every accessor calls first. A null record leaves frameSet
     * null so a later call can retry. On success both caches get fresh empty arrays sized from
     * slotCount.
     */
    synchronized boolean ensureIndex(byte i) {
        if (null == this.frameSet) {
            this.frameSet = this.streamHelper.getSlotRecord(-1267647911);
            if (this.frameSet == null)
                return false;
            this.groupCache = new Object[this.frameSet.slotCount * 1376312797];
            this.dataCache = new Object[this.frameSet.slotCount * 1376312797][];
        }
        return true;
    }

    /**
     * Same as getFileIds: the mapped ids, or an identity array when the group has no map.
     */
    public synchronized int[] getFileIdsByGroup(int groupId, int i) {
        if (!this.isValidGroup(groupId, 1727305425))
            return null;
        int[] fileIds = this.frameSet.slotMaps[groupId];
        if (null == fileIds) {
            fileIds = new int[this.frameSet.frameCounts[groupId]];
            for (int fileId = 0; fileId < fileIds.length; ++fileId)
                fileIds[fileId] = fileId;
        }
        return fileIds;
    }

    /**
     * Same two-way name resolution as isNamedGroupReady.
     */
    public boolean checkGroupReadyByName(String name) {
        if (this.findGroupByName("", 84978466) != -1)
            return this.requestFileByNames("", name, 1423258610);
        return this.requestFileByNames(name, "", 1423258610);
    }

    /**
     * Same as getFileCount: slotSizes for the group, 0 if invalid.
     */
    public int getFileCountOfGroup(int groupId) {
        if (!this.isValidGroup(groupId, -1620102562))
            return 0;
        return this.frameSet.slotSizes[groupId];
    }

    /**
     * Same as getFileCount.
     */
    public int getFileCountB(int groupId) {
        if (!this.isValidGroup(groupId, -877717893))
            return 0;
        return this.frameSet.slotSizes[groupId];
    }

    /**
     * Same as getFileCount.
     */
    public int getFileCountC(int groupId) {
        if (!this.isValidGroup(groupId, 984128599))
            return 0;
        return this.frameSet.slotSizes[groupId];
    }

    /**
     * Same as getGroupCount: -1 until the index is loaded.
     */
    public int getGroupCountAlt() {
        if (!this.ensureIndex((byte) -36))
            return -1;
        return this.frameSet.slotSizes.length;
    }

    /**
     * Same as getGroupCount.
     */
    public int getGroupCountB() {
        if (!this.ensureIndex((byte) -89))
            return -1;
        return this.frameSet.slotSizes.length;
    }

    /**
     * Same single-level dispatch as isFileValidAt.
     */
    public boolean hasGroupFile(int groupId) {
        if (!this.ensureIndex((byte) -11))
            return false;
        if (this.frameSet.slotSizes.length == 1)
            return this.isValidFile(0, groupId, (byte) 103);
        if (!this.isValidGroup(groupId, 1151836031))
            return false;
        else if (1 == this.frameSet.slotSizes[groupId])
            return this.isValidFile(groupId, 0, (byte) 29);
        else
            throw new RuntimeException();
    }

    /**
     * Same as clearIndexCaches: the first flag removes group-name lookup, the second removes
     * file-name lookup.
     */
    public void clearCaches(boolean cntTable, boolean fileCntTable) {
        if (!this.ensureIndex((byte) -111))
            return;
        if (cntTable) {
            frameSet.slotIndexTable = null;
            frameSet.slotLookup = null;
        }
        if (fileCntTable) {
            frameSet.frameTables = (int[][]) null;
            frameSet.frameLookups = null;
        }
    }

    /**
     * Same as clearIndexCaches.
     */
    public void clearCachesAlt(boolean removeIdentifierIndex, boolean removeNameIndex) {
        if (!this.ensureIndex((byte) -107))
            return;
        if (removeIdentifierIndex) {
            frameSet.slotIndexTable = null;
            frameSet.slotLookup = null;
        }
        if (removeNameIndex) {
            frameSet.frameTables = (int[][]) null;
            frameSet.frameLookups = null;
        }
    }

    /**
     * Same steps as unpackGroupFiles, including the full split in modes 0 and 1 and extraction of
     * a single file in mode 2.
     */
    synchronized boolean unpackGroupFilesAlt2(int groupId, int fileId, int[] keys) {
        if (!this.isValidGroup(groupId, -263824804))
            return false;
        if (this.groupCache[groupId] == null)
            return false;

        byte[] data;
        int fileCount = this.frameSet.frameCounts[groupId];
        int[] fileIds = this.frameSet.slotMaps[groupId];
        if (null == this.dataCache[groupId])
            this.dataCache[groupId] = new Object[this.frameSet.slotSizes[groupId]];
        Object[] files = this.dataCache[groupId];
        boolean fileExists = true;
        for (int fileIndex = 0; fileIndex < fileCount; fileIndex++) {
            int realFileIndex;
            if (null == fileIds)
                realFileIndex = fileIndex;
            else
                realFileIndex = fileIds[fileIndex];

            if (files[realFileIndex] == null) {
                fileExists = false;
                break;
            }
        }

        if (fileExists)
            return true;

        // No decryption for null or all-zero keys.
        if (null == keys || 0 == keys[0] && 0 == keys[1] && 0 == keys[2] && keys[3] == 0) {
            data = WidgetPathRecorder.toByteArray(this.groupCache[groupId], false, -1901650475);
        } else {
            data = WidgetPathRecorder.toByteArray(this.groupCache[groupId], true, -1940118246);
            // Decrypt the body after the container header (5 bytes if uncompressed, 9 otherwise)
            Buffer buffer = new Buffer(data);
            int compression = buffer.getUByte(1245587230);
            int length = buffer.getIntReversed((byte) 94);
            buffer.decryptXteaRange(keys, 5, (compression == CompressionType.UNCOMPRESSED.getId() ? 5 : 9) + length, 2062496777);
        }

        try {
            data = DataDecoder.decompress(data, (short) -30727);
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, (null != keys) + " " + groupId + " " + data.length + " " + GameCanvasHolder.hashBytes(data, data.length, (byte) 1) + " " + GameCanvasHolder.hashBytes(data, data.length - 2, (byte) 1) + " " + this.frameSet.groupValues[groupId] + " " + 1279089091 * this.frameSet.headerCheck);
        }

        // The packed bytes are released under rawGroups, forcing a reload for any later unpack.
        if (this.rawGroups)
            groupCache[groupId] = null;

        if (fileCount > 1) {
            if (cacheMode * -1661337183 != 2) {
                // The last byte holds the chunk count; the delta-coded chunk size table sits just before it
                int fileLength = data.length;
                int chunks = data[--fileLength] & 0xFF;
                // Four bytes per file per chunk sit before the final count byte.
                int tableStart = fileLength - chunks * 4 * fileCount;
                Buffer buffer = new Buffer(data);
                int[] fileSizes = new int[fileCount];
                buffer.position = 1559713579 * tableStart;
                for (int chunkIndex = 0; chunkIndex < chunks; chunkIndex++) {
                    int chunkSize = 0;
                    for (int fileIndex = 0; fileIndex < fileCount; fileIndex++) {
                        chunkSize += buffer.getIntReversed((byte) -53);
                        fileSizes[fileIndex] += chunkSize;
                    }
                }

                byte[][] fileData = new byte[fileCount][];
                for (int fileIndex = 0; fileIndex < fileCount; ++fileIndex) {
                    fileData[fileIndex] = new byte[fileSizes[fileIndex]];
                    fileSizes[fileIndex] = 0;
                }

                buffer.position = 1559713579 * tableStart;
                int offset = 0;
                for (int chunkIndex = 0; chunkIndex < chunks; ++chunkIndex) {
                    int chunkSize = 0;
                    for (int fileIndex = 0; fileIndex < fileCount; ++fileIndex) {
                        chunkSize += buffer.getIntReversed((byte) -17);
                        System.arraycopy(data, offset, fileData[fileIndex], fileSizes[fileIndex], chunkSize);
                        fileSizes[fileIndex] += chunkSize;
                        offset += chunkSize;
                    }
                }

                for (int fileIndex = 0; fileIndex < fileCount; ++fileIndex) {
                    int realFileIndex;
                    if (null == fileIds)
                        realFileIndex = fileIndex;
                    else
                        realFileIndex = fileIds[fileIndex];
                    if (-1661337183 * this.cacheMode == 0)
                        files[realFileIndex] = ByteBuffers.wrapBytes(fileData[fileIndex], false);
                    else
                        files[realFileIndex] = fileData[fileIndex];
                }
            } else {
                int fileLength = data.length;
                int chunks = data[--fileLength] & 0xFF;
                int tableStart = fileLength - fileCount * chunks * 4;
                Buffer buffer = new Buffer(data);
                int totalSize = 0;
                int targetIndex = 0;
                buffer.position = 1559713579 * tableStart;
                for (int chunkIndex = 0; chunkIndex < chunks; ++chunkIndex) {
                    int chunkSize = 0;
                    for (int fileIndex = 0; fileIndex < fileCount; ++fileIndex) {
                        chunkSize += buffer.getIntReversed((byte) -77);
                        int realFileIndex;
                        if (null == fileIds)
                            realFileIndex = fileIndex;
                        else
                            realFileIndex = fileIds[fileIndex];
                        if (realFileIndex == fileId) {
                            totalSize += chunkSize;
                            targetIndex = realFileIndex;
                        }
                    }
                }
                // Nothing is stored when the requested file has no bytes in the table, and true is
                // still returned.
                if (totalSize == 0)
                    return true;
                byte[] fileData = new byte[totalSize];
                int writeOffset = 0;
                buffer.position = 1559713579 * tableStart;
                int readOffset = 0;
                for (int chunkIndex = 0; chunkIndex < chunks; ++chunkIndex) {
                    int chunkSize = 0;
                    for (int fileIndex = 0; fileIndex < fileCount; ++fileIndex) {
                        chunkSize += buffer.getIntReversed((byte) -76);
                        int realFileIndex;
                        if (null == fileIds)
                            realFileIndex = fileIndex;
                        else
                            realFileIndex = fileIds[fileIndex];
                        if (realFileIndex == fileId) {
                            System.arraycopy(data, readOffset, fileData, writeOffset, chunkSize);
                            writeOffset += chunkSize;
                        }
                        readOffset += chunkSize;
                    }
                }
                files[targetIndex] = fileData;
            }
        } else {
            // One packed file: the whole payload is stored as that file.
            int realFileIndex;
            if (null == fileIds)
                realFileIndex = 0;
            else
                realFileIndex = fileIds[0];
            if (0 == -1661337183 * this.cacheMode)
                files[realFileIndex] = ByteBuffers.wrapBytes(data, false);
            else
                files[realFileIndex] = data;
        }

        return true;
    }

    /**
     * Returns -1 when the index is missing or the name's group fails isValidGroup. The readiness
     * checks call it with the empty name to decide how to split a single name.
     */
    public int findGroupByName(String name, int i) {
        if (!this.ensureIndex((byte) -53))
            return -1;
        String lowerName = name.toLowerCase();
        int groupId = this.frameSet.slotLookup.find(UiRefresher.hashString(lowerName, -890255302), -539696168);
        if (!this.isValidGroup(groupId, -533833155))
            return -1;
        return groupId;
    }

    /**
     * Same single-level dispatch as requestGroupFile, applied to groupId.
     */
    public synchronized boolean requestGroupFileD(int groupId, int fileId) {
        if (!this.ensureIndex((byte) -11))
            return false;
        if (this.frameSet.slotSizes.length == 1)
            return this.requestFile(0, groupId, 129870735);
        if (!this.isValidGroup(groupId, 825651632))
            return false;
        else
            if (1 == this.frameSet.slotSizes[groupId])
                return this.requestFile(groupId, 0, -42351744);
            else
                throw new RuntimeException();
    }

    /**
     * Same as getGroupProgressByName: an unknown name gives 0.
     */
    public int getGroupLoadPercentByName(String details) {
        if (!this.ensureIndex((byte) -68))
            return 0;
        String lower = details.toLowerCase();
        return this.getGroupProgress(this.frameSet.slotLookup.find(UiRefresher.hashString(lower, 2035379793), -539696168), -142740762);
    }

    /**
     * Same direct identifier lookup as getFileIndexById.
     */
    public int findGroupIndex(int identifier) {
        if (!this.ensureIndex((byte) -18))
            return -1;
        int index = this.frameSet.slotLookup.find(identifier, -539696168);
        if (!this.isValidGroup(index, -946411686))
            return -1;
        return index;
    }

    /**
     * Same direct identifier lookup as getFileIndexById.
     */
    public int findGroupIndexAlt(int identifier) {
        if (!this.ensureIndex((byte) -22))
            return -1;
        int index = this.frameSet.slotLookup.find(identifier, -539696168);
        return !this.isValidGroup(index, -706129246) ? -1 : index;
    }

    /**
     * Same name checks as hasFileByName.
     */
    public boolean hasFileNames(String group, String file) {
        if (!this.ensureIndex((byte) -45))
            return false;
        String groupName = group.toLowerCase();
        String fileName = file.toLowerCase();
        int id = this.frameSet.slotLookup.find(UiRefresher.hashString(groupName, -668876881), -539696168);
        if (id < 0)
            return false;
        if (this.frameSet.frameLookups[id].find(UiRefresher.hashString(fileName, 2125575545), -539696168) < 0)
            return false;
        return true;
    }

    /**
     * Same name checks as hasFileByName.
     */
    public boolean hasFileNamesAlt(String group, String file) {
        if (!this.ensureIndex((byte) -50))
            return false;
        String groupName = group.toLowerCase();
        String fileName = file.toLowerCase();
        int id = this.frameSet.slotLookup.find(UiRefresher.hashString(groupName, -712842868), -539696168);
        if (id < 0)
            return false;
        if (this.frameSet.frameLookups[id].find(UiRefresher.hashString(fileName, -158497573), -539696168) < 0)
            return false;
        return true;
    }

    /**
     * Readiness test for one file. It is true when the file is unpacked or its group's packed
     * bytes are present, and otherwise it makes one synchronous load. True means a read can
     * proceed without another load, though the unpack, and any decryption, still happens in
     * getDecodedFile.
     */
    public synchronized boolean requestFile(int groupId, int fileId, int i) {
        if (!this.isValidFile(groupId, fileId, (byte) 86))
            return false;

        if (null != this.dataCache[groupId] && null != this.dataCache[groupId][fileId])
            return true;

        if (null != this.groupCache[groupId])
            return true;

        this.loadGroup(groupId, 1733016658);
        if (this.groupCache[groupId] != null)
            return true;

        return false;
    }

    /**
     * Same as getGroupProgress.
     */
    public synchronized int getGroupCompletion(int groupId) {
        if (!this.isValidGroup(groupId, -1037896780))
            return 0;
        if (this.groupCache[groupId] != null)
            return 100;
        return this.streamHelper.getSlotValue(groupId, (byte) -80);
    }

    /**
     * Same as getFileIds.
     */
    public synchronized int[] getFileIdsAlt2(int group) {
        if (!this.isValidGroup(group, -887996417))
            return null;
        int[] fileIds = this.frameSet.slotMaps[group];
        if (null == fileIds) {
            fileIds = new int[this.frameSet.frameCounts[group]];
            for (int fileId = 0; fileId < fileIds.length; ++fileId)
                fileIds[fileId] = fileId;
        }
        return fileIds;
    }

    /**
     * Same as requestFileByNames: an unknown file name yields a negative id that requestFile
     * rejects.
     */
    boolean requestFileByNamesB(String groupName, String fileName) {
        if (!this.ensureIndex((byte) -10))
            return false;
        String groupStr = groupName.toLowerCase();
        String fileStr = fileName.toLowerCase();
        int groupId = this.frameSet.slotLookup.find(UiRefresher.hashString(groupStr, 1463246761), -539696168);
        if (!this.isValidGroup(groupId, 1291641805))
            return false;
        else
            return this.requestFile(groupId, this.frameSet.frameLookups[groupId].find(UiRefresher.hashString(fileStr, 1209250055), -539696168), 12985624);
    }

    /**
     * Same two-way name resolution as isNamedGroupReady.
     */
    public boolean hasGroupReady(String name) {
        if (this.findGroupByName("", -1133516796) != -1)
            return this.requestFileByNames("", name, 1423258610);
        return this.requestFileByNames(name, "", 1423258610);
    }

    /**
     * Same as requestFileByNames.
     */
    boolean requestFileByNamesC(String groupName, String fileName) {
        if (!this.ensureIndex((byte) -59))
            return false;
        String lowerGroup = groupName.toLowerCase();
        String lowerFile = fileName.toLowerCase();
        int groupId = this.frameSet.slotLookup.find(UiRefresher.hashString(lowerGroup, 462169232), -539696168);
        if (!this.isValidGroup(groupId, -1789831564))
            return false;
        else
            return this.requestFile(groupId, this.frameSet.frameLookups[groupId].find(UiRefresher.hashString(lowerFile, 1423987501), -539696168), 224634543);
    }

    /**
     * Same two-way name resolution as isNamedGroupReady.
     */
    public boolean groupReadyByName(String identifier) {
        if (this.findGroupByName("", -1671126729) != -1)
            return this.requestFileByNames("", identifier, 1423258610);
        return this.requestFileByNames(identifier, "", 1423258610);
    }

    /**
     * Same two-way name resolution as isNamedGroupReady.
     */
    public boolean isGroupLoadedByName2(String identifier) {
        if (this.findGroupByName("", -1558797445) != -1)
            return this.requestFileByNames("", identifier, 1423258610);
        return this.requestFileByNames(identifier, "", 1423258610);
    }

    /**
     * Same steps as unpackGroupFiles.
     */
    synchronized boolean unpackGroupFilesAlt3(int groupId, int fileId, int[] keys) {
        if (!this.isValidGroup(groupId, -587208386))
            return false;
        if (this.groupCache[groupId] == null)
            return false;

        byte[] data;
        int fileCount = this.frameSet.frameCounts[groupId];
        int[] fileIds = this.frameSet.slotMaps[groupId];
        if (null == this.dataCache[groupId])
            this.dataCache[groupId] = new Object[this.frameSet.slotSizes[groupId]];
        Object[] files = this.dataCache[groupId];
        boolean fileExists = true;
        for (int fileIndex = 0; fileIndex < fileCount; fileIndex++) {
            int realFileIndex;
            if (null == fileIds)
                realFileIndex = fileIndex;
            else
                realFileIndex = fileIds[fileIndex];

            if (files[realFileIndex] == null) {
                fileExists = false;
                break;
            }
        }

        if (fileExists)
            return true;

        // Skips decryption for null or all-zero keys; other key arrays need four ints.
        if (null == keys || 0 == keys[0] && 0 == keys[1] && 0 == keys[2] && keys[3] == 0) {
            data = WidgetPathRecorder.toByteArray(this.groupCache[groupId], false, -251324044);
        } else {
            data = WidgetPathRecorder.toByteArray(this.groupCache[groupId], true, -1137752875);
            // Decrypt the body after the container header (5 bytes if uncompressed, 9 otherwise)
            Buffer buffer = new Buffer(data);
            int compression = buffer.getUByte(1958984633);
            int length = buffer.getIntReversed((byte) -65);
            buffer.decryptXteaRange(keys, 5, (compression == CompressionType.UNCOMPRESSED.getId() ? 5 : 9) + length, 2045601418);
        }

        try {
            data = DataDecoder.decompress(data, (short) -24982);
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, (null != keys) + " " + groupId + " " + data.length + " " + GameCanvasHolder.hashBytes(data, data.length, (byte) 1) + " " + GameCanvasHolder.hashBytes(data, data.length - 2, (byte) 1) + " " + this.frameSet.groupValues[groupId] + " " + 1279089091 * this.frameSet.headerCheck);
        }

        // Drops the packed copy under rawGroups.
        if (this.rawGroups)
            groupCache[groupId] = null;

        if (fileCount > 1) {
            if (cacheMode * -1661337183 != 2) {
                // The last byte holds the chunk count; the delta-coded chunk size table sits just before it
                int fileLength = data.length;
                int chunks = data[--fileLength] & 0xFF;
                int tableStart = fileLength - chunks * 4 * fileCount;
                Buffer buffer = new Buffer(data);
                int[] fileSizes = new int[fileCount];
                buffer.position = 1559713579 * tableStart;
                for (int chunkIndex = 0; chunkIndex < chunks; chunkIndex++) {
                    int chunkSize = 0;
                    for (int fileIndex = 0; fileIndex < fileCount; fileIndex++) {
                        chunkSize += buffer.getIntReversed((byte) -19);
                        fileSizes[fileIndex] += chunkSize;
                    }
                }

                byte[][] fileData = new byte[fileCount][];
                for (int fileIndex = 0; fileIndex < fileCount; ++fileIndex) {
                    fileData[fileIndex] = new byte[fileSizes[fileIndex]];
                    fileSizes[fileIndex] = 0;
                }

                buffer.position = 1559713579 * tableStart;
                int offset = 0;
                for (int chunkIndex = 0; chunkIndex < chunks; ++chunkIndex) {
                    int chunkSize = 0;
                    for (int fileIndex = 0; fileIndex < fileCount; ++fileIndex) {
                        chunkSize += buffer.getIntReversed((byte) 76);
                        System.arraycopy(data, offset, fileData[fileIndex], fileSizes[fileIndex], chunkSize);
                        fileSizes[fileIndex] += chunkSize;
                        offset += chunkSize;
                    }
                }

                for (int fileIndex = 0; fileIndex < fileCount; ++fileIndex) {
                    int realFileIndex;
                    if (null == fileIds)
                        realFileIndex = fileIndex;
                    else
                        realFileIndex = fileIds[fileIndex];
                    if (-1661337183 * this.cacheMode == 0)
                        files[realFileIndex] = ByteBuffers.wrapBytes(fileData[fileIndex], false);
                    else
                        files[realFileIndex] = fileData[fileIndex];
                }
            } else {
                int fileLength = data.length;
                // Mode 2: the chunk count comes from the last byte, and only fileId's pieces are
                // gathered.
                int chunks = data[--fileLength] & 0xFF;
                int tableStart = fileLength - fileCount * chunks * 4;
                Buffer buffer = new Buffer(data);
                int totalSize = 0;
                int targetIndex = 0;
                buffer.position = 1559713579 * tableStart;
                for (int chunkIndex = 0; chunkIndex < chunks; ++chunkIndex) {
                    int chunkSize = 0;
                    for (int fileIndex = 0; fileIndex < fileCount; ++fileIndex) {
                        chunkSize += buffer.getIntReversed((byte) -87);
                        int realFileIndex;
                        if (null == fileIds)
                            realFileIndex = fileIndex;
                        else
                            realFileIndex = fileIds[fileIndex];
                        if (realFileIndex == fileId) {
                            totalSize += chunkSize;
                            targetIndex = realFileIndex;
                        }
                    }
                }
                if (totalSize == 0)
                    return true;
                byte[] fileData = new byte[totalSize];
                int writeOffset = 0;
                buffer.position = 1559713579 * tableStart;
                int readOffset = 0;
                for (int chunkIndex = 0; chunkIndex < chunks; ++chunkIndex) {
                    int chunkSize = 0;
                    for (int fileIndex = 0; fileIndex < fileCount; ++fileIndex) {
                        chunkSize += buffer.getIntReversed((byte) 115);
                        int realFileIndex;
                        if (null == fileIds)
                            realFileIndex = fileIndex;
                        else
                            realFileIndex = fileIds[fileIndex];
                        if (realFileIndex == fileId) {
                            System.arraycopy(data, readOffset, fileData, writeOffset, chunkSize);
                            writeOffset += chunkSize;
                        }
                        readOffset += chunkSize;
                    }
                }
                files[targetIndex] = fileData;
            }
        } else {
            // Single-file group stored whole.
            int realFileIndex;
            if (null == fileIds)
                realFileIndex = 0;
            else
                realFileIndex = fileIds[0];
            if (0 == -1661337183 * this.cacheMode)
                files[realFileIndex] = ByteBuffers.wrapBytes(data, false);
            else
                files[realFileIndex] = data;
        }

        return true;
    }

    /**
     * Same as isGroupLoadedByName.
     */
    public boolean isGroupLoadedByNameAlt(String name) {
        if (!this.ensureIndex((byte) -16))
            return false;
        String lowerName = name.toLowerCase();
        return this.isGroupLoaded(this.frameSet.slotLookup.find(UiRefresher.hashString(lowerName, -544058157), -539696168), (byte) 0);
    }

    /**
     * Same as isGroupLoadedByName.
     */
    public boolean isGroupLoadedByNameB(String name) {
        if (!this.ensureIndex((byte) -121))
            return false;
        String lowerName = name.toLowerCase();
        return this.isGroupLoaded(this.frameSet.slotLookup.find(UiRefresher.hashString(lowerName, -646416589), -539696168), (byte) 0);
    }

    /**
     * Same as getIndexRevision: it throws IllegalStateException while the index is unavailable.
     */
    public int getRevisionAlt(int i) {
        if (!this.ensureIndex((byte) -64))
            throw new IllegalStateException("");
        return 1279089091 * this.frameSet.headerCheck;
    }

    /**
     * Same as clearIndexCaches.
     */
    public void clearCachesB(boolean removeIdentifierIndex, boolean removeNameIndex) {
        if (!this.ensureIndex((byte) -106))
            return;
        if (removeIdentifierIndex) {
            frameSet.slotIndexTable = null;
            frameSet.slotLookup = null;
        }
        if (removeNameIndex) {
            frameSet.frameTables = (int[][]) null;
            frameSet.frameLookups = null;
        }
    }

    /**
     * Same decoding as decompressContainer, including the size checks and the lock on the shared
     * gzip decompressor.
     */
    static final byte[] decompressContainerAlt(byte[] container) {
        Buffer buffer = new Buffer(container);
        PackedFileHeader header = new PackedFileHeader(buffer);
        CompressionType compression = header.getCompressionType(-233696350);
        int length = header.getUncompressedLength(-1794303644);
        if (length < 0 || GameClock.maxDecompressedSize * -1252853975 != 0 && length > GameClock.maxDecompressedSize * -1252853975)
            throw new RuntimeException();
        if (compression == CompressionType.UNCOMPRESSED) {
            byte[] result = new byte[length];
            buffer.getBytesB(result, 0, length, 754957008);
            return result;
        } else {
            int decodedLength = header.getCompressedLength((byte) 59);
            if (decodedLength < 0 || GameClock.maxDecompressedSize * -1252853975 != 0 && decodedLength > GameClock.maxDecompressedSize * -1252853975)
                throw new RuntimeException();
            byte[] result;
            if (compression == CompressionType.BZIP2) {
                result = new byte[decodedLength];
                Bzip2Decoder.decompress(result, decodedLength, container, length, 9);
            } else if (CompressionType.GZIP == compression) {
                result = new byte[decodedLength];
                synchronized (gzipDecompressor) {
                    gzipDecompressor.inflateInto(buffer, result, -2134900056);
                }
            } else {
                if (CompressionType.LZMA != compression)
                    throw new RuntimeException();
                try {
                    result = PacketType.readBytes(buffer, decodedLength, 389325442);
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
            return result;
        }
    }

    /**
     * Builds a coloured quantity string; each colour comes from a different objectDefinition3
     * field. Below 100,000 the quantity is shown in full. Below 10,000,000 it is divided by 1000
     * and followed by CacheSource.longForm; otherwise it is divided by 1,000,000 and followed by
     * shortForm. Negative quantities fall into the first case.
     */
    static String formatQuantity(int quantity, Language language, ObjectDefinition3 objectDefinition3, int i) {
        if (quantity < 100000) {
            return MiscHelper.wrapColourTag(objectDefinition3.minX * 19356141, -1291657412) + quantity + ObjectDefinition.colorEndTag;
        } else if (quantity < 10000000) {
            // Integer division truncates: 250,000 gives 250 and 9,999,999 gives 9999, each
            // followed by the longForm text.
            return MiscHelper.wrapColourTag(objectDefinition3.maxX * -420737465, 1409266677) + quantity / 1000 + CacheSource.longForm.format(language, 1477621091) + ObjectDefinition.colorEndTag;
        } else {
            // For example, 12,345,678 gives 12 followed by the shortForm text.
            return MiscHelper.wrapColourTag(objectDefinition3.minY * -899826013, 599629073) + quantity / 1000000 + CacheSource.shortForm.format(language, 1426824046) + ObjectDefinition.colorEndTag;
        }
    }

    /**
     * Pushes 1 or 0 onto the script's int stack according to whether CacheManager's settings
     * report the option as enabled. It advances the stored stack size and writes into the slot
     * index computed from the new value.
     */
    static final void pushBoolean(ScriptState state, byte i) {
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = CacheManager.settingsStore.sourceOptions.isEnabled(-1870440516) ? 1 : 0;
    }
}
