/*
 * Reads a stored block's header from a BufferReader: a compression type byte, a compressed size,
 * and an uncompressed size only when the block is compressed. It exposes those values through
 * several equivalent getters. The class also holds static helpers for a script interpreter and the
 * renderer: handlers that read and write the ScriptState int stack, a pass that queues tile shapes
 * for each level around a plane, an orientation-based table lookup, and a string-to-bytes encoder.
 * Sizes are stored scaled, and each getter multiplies by a fixed factor before returning, so sizes
 * should be read through the getters rather than the raw fields.
 */
package unnamed;

public class BlockHeader {
    /**
     * Set only in the constructor and read back through the uncompressed-size getters, which
     * multiply it by a fixed factor.
     */
    final int uncompressedSize;
    final int compressedSize;
    final CompressionType compression;

    /**
     * getUncompressedSize, getUncompressedLength and getExpandedSize all return the same product,
     * so any of them can be used; they differ only in signature and in whether a RuntimeException
     * is wrapped.
     */
    int getUncompressedSize() {
        return this.uncompressedSize * 1100363249;
    }

    /**
     * The compressed-size getters (this one, getCompressedLength, getSizeOnDisk, getSizeInBytes
     * and getPackedSize) all return the same product of compressedSize and one fixed factor; the
     * argument does not affect the result.
     */
    int getCompressedSize(final int n) {
        try
        {
            return this.compressedSize * -406519305;
        }
        catch (final RuntimeException ex) {
            // Failures are rethrown through ErrorWrapper with a short location tag, the pattern
            // every wrapped method in these files follows.
            throw ErrorWrapper.wrapException(ex, "pq.i(" + ')');
        }
    }

    int getUncompressedLength(final byte b) {
        try {
            return this.uncompressedSize * 1100363249;
        }
        catch (final RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "pq.u(" + ')');
        }
    }

    /**
     * getCompression, getCompressionType and getMethod return the same final field, so they always
     * agree.
     */
    CompressionType getCompression() {
        return this.compression;
    }

    int getCompressedLength() {
        return this.compressedSize * -406519305;
    }

    CompressionType getCompressionType(final int n) {
        try {
            return this.compression;
        }
        catch (final RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "pq.x(" + ')');
        }
    }

    int getSizeOnDisk() {
        return this.compressedSize * -406519305;
    }

    int getSizeInBytes() {
        return this.compressedSize * -406519305;
    }

    CompressionType getMethod() {
        return this.compression;
    }

    /**
     * Consumes the reader in a fixed order: one unsigned byte for the type, one int for the
     * compressed size, then a second int only for compressed blocks. An uncompressed header is
     * therefore shorter, and the reader's position afterwards depends on the type.
     */
    BlockHeader(final BufferReader bufferReader) {
        try {
            // The unsigned byte is resolved by Lookup.forId against the array of the four
            // CompressionType instances built by valuesOf.
            this.compression = (CompressionType)Lookup.forId(CompressionType.valuesOf((byte)19), bufferReader.readUnsignedByte(698676340), (byte)(-2));
            this.compressedSize = bufferReader.readIntMixedB((byte)(-39)) * 1001525191;
            // Uncompressed blocks carry no separate uncompressed size
            if (this.compression != CompressionType.UNCOMPRESSED) {
                this.uncompressedSize = bufferReader.readIntMixedB((byte)40) * -1263133935;
            }
            else {
                // No int is read here; the value is derived from the compressedSize assigned just
                // above, which is why compressedSize must be set first.
                this.uncompressedSize = 1021587047 * this.compressedSize;
            }
        }
        catch (final RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "pq.<init>(" + ')');
        }
    }

    int getExpandedSize() {
        return this.uncompressedSize * 1100363249;
    }

    int getPackedSize() {
        return this.compressedSize * -406519305;
    }

    /**
     * The pointer is lowered and raised by the same amount, leaving it unchanged, so the value
     * from the active NPC's pose entry overwrites the current top of the int stack instead of
     * adding a slot.
     */
    static final void pushLookupResult(final ScriptState scriptState, final byte b) {
        try {
            scriptState.stackPointer -= 1573196861;
            int[] intStack = scriptState.intStack;
            scriptState.stackPointer += 1573196861;
            intStack[scriptState.stackPointer * -177921259 - 1] = PlayerData.activeNpc.getPoseEntry((short)1335).getValueAt(-1050205421);
        }
        catch (final RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "pq.bbl(" + ')');
        }
    }

    /**
     * Scans every tile of the map and, at each level from startPlane up to plane + 1 (never above
     * 3), queues at most one shape into the registry. For example, with plane 2 the levels are 2
     * and 3; with plane 3 only level 3 is visited.
     */
    static void markVisibleTiles(final int plane, final int n) {
        try {
            AdState.pendingTotal = 0;
            final int sizeX = client.GameState.getSizeX((byte) 7);
            final int sizeY = client.GameState.getSizeY(-1243530192);
            final CollisionMap collisions = client.GameState.getCollisions((byte) -1);
            final ShapeCache shapes = client.GameState.getShapes(-1966929296);
            final ClientRegistry registry = client.GameState.getRegistry(1665813179);
            int startPlane = plane;
            // If the active NPC's first world coordinates, shifted right by 3, fall inside
            // blockedGrid and that cell is set, the scan starts at level 0 so lower levels are
            // included. The bounds checks keep positions outside the grid from causing an index
            // error.
            if (null != PlayerData.activeNpc) {
                final int regionX = PlayerData.activeNpc.worldX[0] >> 3;
                final int regionY = PlayerData.activeNpc.worldY[0] >> 3;
                if (regionX >= 0 && regionX < TextWriter.blockedGrid.length && regionY >= 0 && regionY < TextWriter.blockedGrid[regionX].length && TextWriter.blockedGrid[regionX][regionY]) {
                    startPlane = 0;
                }
            }
            for (int tileX = 0; tileX < sizeX; ++tileX) {
                for (int tileY = 0; tileY < sizeY; ++tileY) {
                    for (int level = startPlane; level <= 1 + plane && level <= 3; ++level) {
                        // Levels below plane are always processed; plane itself and the level
                        // above only where canMoveFromTo passes for that tile. Example: plane 1
                        // with startPlane 0 visits level 0 unconditionally and levels 1 and 2 only
                        // where the check passes.
                        if (level < plane || collisions.canMoveFromTo(plane, level, tileX, tileY, -866683055)) {
                            // Shapes are tried in turn until one of them is queued
                            if (!DataLookup.tryQueueEntry((Sprite2)shapes.getFloorShape(level, tileX, tileY, 335883973), registry, tileX, tileY, -985929537) && !DataLookup.tryQueueEntry((Sprite2)shapes.getWallShape(level, tileX, tileY, client.viewRange, (byte)41), registry, tileX, tileY, -985929537)) {
                                // Decor and object shapes are requested only after both the floor
                                // and wall attempts returned false; the object attempt's result is
                                // not checked because nothing follows it.
                                if (!DataLookup.tryQueueEntry((Sprite2)shapes.getDecorShape(level, tileX, tileY, 1133573098), registry, tileX, tileY, -985929537)) {
                                    DataLookup.tryQueueEntry((Sprite2)shapes.getObjectShape(level, tileX, tileY, (byte)61), registry, tileX, tileY, -985929537);
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (final RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "pq.j(" + ')');
        }
    }

    /**
     * Reads HIGH_BITS when type matches either configured entry's id, otherwise LOW_BITS; masking
     * orientation with 3 keeps the index in 0..3, so orientation 6 uses index 2.
     */
    static int lookupRegionValue(final int type, final int orientation, final int n) {
        try {
            if (type == Config2.firstEntry.id * -278097007 || type == Config2.secondEntry.id * -278097007) {
                return WidgetView.HIGH_BITS[orientation & 0x3];
            }
            return WidgetView.LOW_BITS[orientation & 0x3];
        }
        catch (final RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "pq.bj(" + ')');
        }
    }

    /**
     * Produces exactly one byte per char, so the output length always equals the input length and
     * each half of a surrogate pair becomes its own byte. Chars 1-127 and 160-255 keep their code,
     * and the listed typographic characters map to their Windows-1252 bytes in 0x80-0x9F. The euro
     * sign, for example, gives -128, which is 0x80 unsigned. Everything else, including char 0 and
     * chars 128-159, becomes 63 ('?').
     */
    public static byte[] encodeCp1252(final CharSequence charSequence, final short n) {
        try {
            final int length = charSequence.length();
            final byte[] array = new byte[length];
            for (int i = 0; i < length; ++i) {
                final char ch = charSequence.charAt(i);
                // Java bytes are signed, so the cast stores 160-255 as negative values, but the
                // bit pattern is still the original code.
                if ((ch > '\0' && ch < '\u0080') || (ch >= '\u00a0' && ch <= '\u00ff')) {
                    array[i] = (byte)ch;
                }
                else if ('\u20ac' == ch) {
                    array[i] = -128;
                }
                else if (ch == '\u201a') {
                    array[i] = -126;
                }
                else if ('\u0192' == ch) {
                    array[i] = -125;
                }
                else if (ch == '\u201e') {
                    array[i] = -124;
                }
                else if (ch == '\u2026') {
                    array[i] = -123;
                }
                else if ('\u2020' == ch) {
                    array[i] = -122;
                }
                else if ('\u2021' == ch) {
                    array[i] = -121;
                }
                else if (ch == '\u02c6') {
                    array[i] = -120;
                }
                else if (ch == '\u2030') {
                    array[i] = -119;
                }
                else if (ch == '\u0160') {
                    array[i] = -118;
                }
                else if (ch == '\u2039') {
                    array[i] = -117;
                }
                else if ('\u0152' == ch) {
                    array[i] = -116;
                }
                else if ('\u017d' == ch) {
                    array[i] = -114;
                }
                else if ('\u2018' == ch) {
                    array[i] = -111;
                }
                else if ('\u2019' == ch) {
                    array[i] = -110;
                }
                else if ('\u201c' == ch) {
                    array[i] = -109;
                }
                else if ('\u201d' == ch) {
                    array[i] = -108;
                }
                else if ('\u2022' == ch) {
                    array[i] = -107;
                }
                else if ('\u2013' == ch) {
                    array[i] = -106;
                }
                else if ('\u2014' == ch) {
                    array[i] = -105;
                }
                else if (ch == '\u02dc') {
                    array[i] = -104;
                }
                else if ('\u2122' == ch) {
                    array[i] = -103;
                }
                else if ('\u0161' == ch) {
                    array[i] = -102;
                }
                else if (ch == '\u203a') {
                    array[i] = -101;
                }
                else if (ch == '\u0153') {
                    array[i] = -100;
                }
                else if (ch == '\u017e') {
                    array[i] = -98;
                }
                else if (ch == '\u0178') {
                    array[i] = -97;
                }
                else {
                    array[i] = 63;
                }
            }
            return array;
        }
        catch (final RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "pq.h(" + ')');
        }
    }

    /**
     * Pops two values: after the pointer is lowered, the slot at the new pointer is the X offset
     * and the next slot the Y offset.
     */
    static final void dispatchCe(final ScriptState scriptState, final int n) {
        try {
            scriptState.stackPointer -= -1148573574;
            final int offsetX = scriptState.intStack[-177921259 * scriptState.stackPointer];
            final int offsetY = scriptState.intStack[1 + scriptState.stackPointer * -177921259];
            // The two values are consumed even when the active NPC has no render hook, so the
            // stack ends at the same depth whether or not the offset is applied.
            if (PlayerData.activeNpc.renderHook == null) {
                return;
            }
            PlayerData.activeNpc.renderHook.setOffset(offsetX, offsetY, 1124985771);
        }
        catch (final RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "pq.bw(" + ')');
        }
    }
}
