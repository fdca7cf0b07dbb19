package unnamed;

/**
 * Every region bound in this class is written as regionWidth or regionLength times a fixed
 * constant, repeated at each use; a new bound check has to use the same form to agree with the
 * existing ones.
 */
public class SceneRegion extends MapLoader {

    /**
     * Smallest plane handed to placeLocation or addLocation so far; both compare and store it
     * through multiplying constants, and the constructor gives it a fixed starting value.
     */
    int highestTileRow;
    /**
     * Receives one PoseFrame per 8x8 chunk from the environment decoders through setTileAlt, and
     * is also passed into PoseFrame construction, decode and decodeExtended while a stream is
     * read.
     */
    MapScene tileCache;
    static final int TYPE_ZERO = 0;
    static final int TYPE_ONE = 1;
    static final int TYPE_TWO = 2;
    static final int TYPE_THREE = 3;
    /**
     * When true, walls whose definition has occlusionMode -1 are treated as occluding, like mode
     * 1, in the EMPTY and SHAPE_TWO branches of placeWall and placeWallTypeBis.
     */
    static boolean forceVisible;
    /**
     * When true, placeLocation and addLocation skip wall shapes unless occlusionMode is 1, and
     * roof shapes whose occlusionMode is 0; the emitter of such a location is still registered
     * because that step comes earlier.
     */
    static boolean roofsHidden = false;
    /**
     * Diagonal offset signs per rotation 0-3, multiplied by a span for CHAR_SIX and FLOAT_EIGHT
     * decorations: rotation 0 gives (+1,-1), 1 gives (-1,-1), 2 gives (-1,+1) and 3 gives (+1,+1),
     * as filled in the static block.
     */
    static final int[] DIAG_DY;
    static final int[] DIAG_DX;
    /**
     * Straight offset per rotation 0-3 for BYTE_FIVE decorations: (1,0), (0,-1), (-1,0), (0,1);
     * rotation 2 with a span of 65 shifts the decoration by -65 along x and 0 along y.
     */
    static final int[] DIR_DX;
    static final int[] DIR_DY;
    public static int dirtyCount;
    static int pendingCount;
    /**
     * Definition store for object ids; every placement, removal and decoration-span lookup in this
     * class casts its result to EntityDef.
     */
    DefinitionStore objects;

    /**
     * Decodes a whole location stream and places each entry whose footprint overlaps the region.
     * The stream is a list of object id deltas starting from -1 and ended by a 0 delta; each id
     * carries its own list of position deltas, ended by 0, and every position is followed by one
     * info byte. For example, id deltas 5 then 3 name objects 4 and 7, and every entry is placed
     * on the plane stored in its position.
     */
    public final void addLocationsFromBytes(AbstractRenderer2 renderer, byte[] data, int baseX, int baseY, int unused) {
        try {
            BufferReader reader = new BufferReader(data);
            for (int objectId = -1; ; ) {
                // A zero delta ends the stream; any other delta is added to the running id, so ids
                // can only increase through the stream.
                int idStep = reader.readIdDelta((byte) 108);
                if (0 == idStep) break;
                objectId += idStep;
                for (int packed = 0; ; ) {
                    int valueStep = reader.readSmart((short) 595);
                    if (valueStep == 0) break;
                    // Position steps are stored one larger than the real delta so that 0 can end
                    // the list: step 1 keeps packed at 0 (plane 0, tile 0,0), and a next step of
                    // 4098 gives packed 4097, which is plane 1, local x 0, local y 1.
                    packed += valueStep - 1;
                    // packed position: bits 0-5 local y, bits 6-11 local x, above that the plane
                    int localY = packed & 63;
                    int localX = packed >> 6 & 63;
                    int plane = packed >> 12;
                    // The info byte carries the shape type in its upper six bits and the rotation
                    // in its lower two: info 42 gives type 10 and rotation 2.
                    int info = reader.readUnsignedByte(1774584534);
                    int type = info >> 2;
                    int rotation = info & 3;
                    int x = baseX + localX;
                    int y = localY + baseY;

                    EntityDef def = (EntityDef) objects.getDefinition(objectId, (byte) 113);
                    int sizeX;
                    int sizeY;
                    // Odd rotations turn the object a quarter, so the definition's x and y sizes
                    // swap: a 2 by 3 object at rotation 1 covers 3 tiles in x and 2 in y.
                    if ((rotation & 1) == 0) {
                        sizeX = 173573353 * def.sizeX;
                        sizeY = def.sizeY * -976055289;
                    } else {
                        sizeX = -976055289 * def.sizeY;
                        sizeY = def.sizeX * 173573353;
                    }
                    // Keeps entries whose footprint overlaps the region: the origin must lie below
                    // both region bounds and the far edge must pass 0, so an object at x -1 with
                    // width 2 still passes while one at x -2 with width 2 does not.
                    if (x < 1783197083 * regionWidth && y < -2053629213 * regionLength && x + sizeX > 0 && y + sizeY > 0) {
                        // SCRIPT_TEN and TEXT_ELEVEN shapes are accepted anywhere that passed the
                        // overlap test; every other shape needs its origin strictly inside, so the
                        // outermost row and column on each side of the region are rejected for
                        // them.
                        if (GameConfig.SCRIPT_TEN.id * -278097007 == type || type == -278097007 * GameConfig.TEXT_ELEVEN.id || x > 0 && y > 0 && x < regionWidth * 1783197083 - 1
                                && y < regionLength * -2053629213 - 1) {
                            // The decoded plane serves both as the height-map level and as the
                            // scene plane; variant -1 lets placeLocation build a static drawable
                            // when the definition allows it.
                            placeLocation(renderer, plane, plane, x, y, objectId, rotation, type, -1, 0, (byte) 3);
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            // Any RuntimeException from decoding or placement is rethrown through ErrorWrapper
            // with a fixed label for this method.
            throw ErrorWrapper.wrapException(e, new StringBuilder().append("aic.cd(").append(')').toString());
        }
    }

    /**
     * Walks a location stream without placing anything and counts object ids that have an
     * in-bounds entry but whose definition is not ready against check; the last such id goes to
     * out.lastId and the count is returned when the id list ends. Bounds are the caller's maxX and
     * maxY instead of the region size, and the plane bits of each position are ignored.
     * pickLocationsType2, pickLocationsType3 and pickLocationsType4 follow the same steps.
     */
    public static final int pickOccludedLocations(DefinitionStore definitions, byte[] data, int baseX, int baseY, int maxX, int maxY, OutputBuffer out, OutputBuffer check) {
        int count = 0;
        BufferReader reader = new BufferReader(data);
        int objectId = -1;
        while (true) {
            int idStep = reader.readIdDelta((byte) 70);
            if (0 == idStep) {
                return count;
            }
            objectId += idStep;
            int packed = 0;
            // Once an entry of the current id has passed the filter, the rest of that id's entries
            // are only skipped, so each id is tested against check at most once.
            boolean skipRest = false;
            while (true) {
                if (skipRest) {
                    // In skip mode a 0 step still ends the id's position list and hands control
                    // back to the id loop.
                    if (0 == reader.readSmart((short) 595)) {
                        break;
                    }
                    // The info byte of a skipped entry must still be consumed, otherwise the next
                    // position step would be read from the wrong offset.
                    reader.readUnsignedByte(779589531);
                } else {
                    int valueStep = reader.readSmart((short) 595);
                    if (valueStep == 0) {
                        break;
                    }
                    packed += valueStep - 1;
                    int localY = packed & 63;
                    int localX = packed >> 6 & 63;
                    int info = reader.readUnsignedByte(1887490081);
                    int rotation = info & 3;
                    int type = info >> 2;
                    int x = baseX + localX;
                    int y = baseY + localY;
                    EntityDef def = (EntityDef) definitions.getDefinition(objectId, (byte) 116);
                    int sizeX;
                    int sizeY;
                    // Same size swap as placement: odd rotations exchange the definition's x and y
                    // sizes.
                    if (0 == (rotation & 1)) {
                        sizeX = 173573353 * def.sizeX;
                        sizeY = -976055289 * def.sizeY;
                    } else {
                        sizeX = def.sizeY * -976055289;
                        sizeY = def.sizeX * 173573353;
                    }
                    // The far-edge test uses >= 0 here rather than the > 0 of the placement
                    // decoders, and a TYPE_TWENTY_TWO ground decoration only counts when placement
                    // would keep it: the groundDecorations option is on, or the definition is
                    // solid, has interactType 1, or is alwaysShown.
                    if (x < maxX && y < maxY && sizeX + x >= 0 && y + sizeY >= 0 && (type != -278097007 * GameConfig.TYPE_TWENTY_TWO.id
                            || ClientOptions.current.groundDecorations.getValue(2074368690) != 0 || def.solidity * -1296574305 != 0
                            || 1 == def.interactType * -1055050355 || def.alwaysShown)) {
                        // A ready definition is not counted, but the id's scan still ends through
                        // skipRest below.
                        if (!def.isReady(check, 16711680)) {
                            // Only the most recent unready id survives, stored through its
                            // multiplier; with unready ids 4 and then 7 the count is 2 and lastId
                            // holds the value for 7.
                            out.lastId = objectId * -1145614267;
                            count++;
                        }
                        // Set whether or not the definition was ready, so later entries of this id
                        // never reach isReady.
                        skipRest = true;
                    }
                }
            }
        }
    }

    /**
     * Decodes an environment stream for one 8x8 source chunk and applies it to the destination
     * chunk whose first tile is chunkX, chunkY, turned by rotation. Opcodes 0, 2, 3 and 128 build
     * a PoseFrame, 1 adds voices, 129 writes zone masks, 130 marks the chunk special, and any
     * other opcode throws. level selects the destination mask and height plane, plane the source
     * plane kept from the stream; in low-detail mode the method returns before reading.
     */
    public final void decodeRegion(AbstractRenderer2 renderer, BufferReader reader, int level, int chunkX, int chunkY, int plane, int offsetX, int offsetY, int rotation, short unused) {
        try {
            if (lowDetail) {
                return;
            }
            reader.position -= 407193256;
            boolean flagged = false;
            PoseFrame frame = null;
            boolean special = false;
            // offsetX & 7 picks one of the eight chunks across a 64-tile source block and times 8
            // gives its first tile: offsetX 13 gives chunk 5 and originX 40, so only source tiles
            // 40-47 are kept.
            int originX = (offsetX & 7) * 8;
            int originY = 8 * (offsetY & 7);
            // The loop runs until the reader position, read through its multiplier, reaches the
            // end of the data array; there is no terminating opcode.
            while (reader.position * 512274307 < reader.data.length) {
                int opcode = reader.readUnsignedByte(2117001528);
                if (opcode == 0) {
                    // The first opcode 0 constructs the frame from the stream, later ones decode
                    // into that same frame, so repeated frame opcodes accumulate into one frame
                    // for the chunk.
                    if (null == frame) {
                        frame = new PoseFrame(reader, tileCache);
                    } else {
                        frame.decode(reader, tileCache, (byte) -4);
                    }
                } else if (opcode == 1) {
                    // A count byte precedes the voices; each ToneVoice reads its own fields from
                    // the stream as it is constructed.
                    int count = reader.readUnsignedByte(643568845);
                    if (count > 0) {
                        for (int n = 0; n < count; n++) {
                            ToneVoice voice = new ToneVoice(renderer, 1243718667 * scene.levelCount, reader, 2);
                            // A voice of kind 31 is followed by a two-byte preset id, and the
                            // preset's start, end, rate and spread are applied to the voice
                            // through their multipliers.
                            if (voice.kind * 94384349 == 31) {
                                VoicePreset entry = (VoicePreset) NodeList.presets.lookup(reader.readUnsignedShort((byte) 0), (byte) 41);
                                voice.applySettings(
                                        1408974205 * entry.start,
                                        252594061 * entry.end,
                                        1568386935 * entry.rate,
                                        485111191 * entry.spread,
                                        -790301473
                                );
                            }
                            // Voices are positioned and added only when the renderer reports at
                            // least one level; otherwise they have still been read, which keeps
                            // the stream aligned, and are dropped.
                            if (renderer.getLevelCount() > 0) {
                                InterpolatedValue value = voice.origin;
                                // Voice offsets are in fine units of 512 per tile, so shifting
                                // right by 9 gives the source tile.
                                int tileX = value.getOffsetZ((byte) -57) >> 9;
                                int tileY = value.getOffsetY(-1214512537) >> 9;
                                // Only voices on the requested source plane and inside the
                                // selected 8x8 source chunk are carried over to the destination.
                                if (-1794083921 * voice.plane == plane && tileX >= originX && tileX < 8 + originX && tileY >= originY && tileY < 8 + originY) {
                                    // Masking with 4095 keeps the fine position within an 8-tile
                                    // span (8 x 512 = 4096) before rotation: an offset of 20736,
                                    // tile 40 plus 256, becomes 256, half a tile into the chunk,
                                    // and the rotated result is added to the destination origin
                                    // chunkX << 9.
                                    int worldX = (chunkX << 9) + ModelLoader2.rotateIndex(value.getOffsetZ((byte) -49) & 4095, value.getOffsetY(-1628781932) & 4095, rotation, (byte) 1);
                                    int worldY = (chunkY << 9) + ScriptOpHandler2.rotateCoordinate(value.getOffsetZ((byte) -40) & 4095, value.getOffsetY(-658489562) & 4095, rotation, -2117965592);
                                    int cellX = worldX >> 9;
                                    int cellY = worldY >> 9;
                                    // A rotated voice that lands outside the region is dropped.
                                    if (cellX >= 0 && cellY >= 0 && cellX < 1783197083 * regionWidth && cellY < regionLength * -2053629213) {
                                        // The voice moves to the destination level, stored through
                                        // its multiplier, before that level's height row is read
                                        // on the next line.
                                        voice.plane = level * -493698225;
                                        // The vertical position is the destination tile height
                                        // minus the voice's getOffsetX value, so the voice keeps
                                        // the same height above the ground it had at the source.
                                        value.setModelPosition(worldX, tileHeights[-1794083921 * voice.plane][cellX][cellY] - value.getOffsetX((byte) 11), worldY, (byte) 121);
                                        scene.addVoice(voice, 1704186628);
                                    }
                                }
                            }
                        }
                    }
                } else if (opcode == 2) {
                    // Opcodes 2, 3 and 128 create an empty frame if none exists yet and decode
                    // their own part into it.
                    if (null == frame) {
                        frame = new PoseFrame();
                    }
                    frame.decodeSecondary(reader, (byte) -41);
                } else if (3 == opcode) {
                    if (null == frame) {
                        frame = new PoseFrame();
                    }
                    frame.decodeTertiary(reader, (short) -12852);
                } else if (128 == opcode) {
                    if (frame == null) {
                        frame = new PoseFrame();
                    }
                    frame.decodeExtended(reader, tileCache, (byte) 0);
                } else if (129 == opcode) {
                    // Masks are allocated lazily: the outer array of four planes on the first mask
                    // opcode, each plane's grid only when mode 1 needs it.
                    if (zoneMasks == null) {
                        zoneMasks = new byte[4][][];
                    }
                    // One mode byte is read for each of the four source planes.
                    for (int n = 0; n < 4; n++) {
                        byte mode = reader.readByte((byte) -52);
                        // Mode 0 needs an existing mask for the level and zeroes it from the
                        // destination origin, with both ends clamped to the region bounds; only
                        // source planes up to plane take effect, and no further bytes are read.
                        if (0 == mode && null != zoneMasks[level]) {
                            if (n <= plane) {
                                int x0 = chunkX;
                                int x1 = chunkX + 7;
                                int y0 = chunkY;
                                int y1 = 7 + chunkY;
                                if (x0 < 0) {
                                    x0 = 0;
                                } else if (x0 >= 1783197083 * regionWidth) {
                                    x0 = regionWidth * 1783197083;
                                }
                                if (x1 < 0) {
                                    x1 = 0;
                                } else if (x1 >= regionWidth * 1783197083) {
                                    x1 = regionWidth * 1783197083;
                                }
                                if (y0 < 0) {
                                    y0 = 0;
                                } else if (y0 >= regionLength * -2053629213) {
                                    y0 = -2053629213 * regionLength;
                                }
                                if (y1 < 0) {
                                    y1 = 0;
                                } else if (y1 >= -2053629213 * regionLength) {
                                    y1 = -2053629213 * regionLength;
                                }
                                for (; x0 < x1; x0++) {
                                    for (int y = y0; y < y1; y++) {
                                        zoneMasks[level][x0][y] = 0;
                                    }
                                }
                            }
                        } else if (mode == 1) {
                            // The grid is one entry larger than the region in each direction.
                            if (null == zoneMasks[level]) {
                                zoneMasks[level] = new byte[1 + regionWidth * 1783197083][1 + regionLength * -2053629213];
                            }
                            // Mode 1 is followed by 256 bytes, one per 4x4 tile cell of the 64x64
                            // source block; all of them are read even for planes above the source
                            // plane, so the stream stays aligned.
                            for (int x0 = 0; x0 < 64; x0 += 4) {
                                for (int y0 = 0; y0 < 64; y0 += 4) {
                                    byte cell = reader.readByte((byte) -21);
                                    if (n <= plane) {
                                        for (int x1 = x0; x1 < 4 + x0; x1++) {
                                            for (int y1 = y0; y1 < y0 + 4; y1++) {
                                                // Only source tiles inside the selected 8x8 chunk
                                                // are copied: with originX 40 and originY 8, the
                                                // cell at x0 40, y0 8 contributes all 16 of its
                                                // tiles and the cell at x0 36 none.
                                                if (x1 >= originX && x1 < 8 + originX && y1 >= originY
                                                        && y1 < 8 + originY) {
                                                    // The tile's position within the chunk (0-7) is
                                                    // rotated and added to the destination origin.
                                                    int worldX = chunkX
                                                            + ChunkRotation.rotateX(x1 & 7, y1 & 7, rotation, (byte) 22);
                                                    int worldY = chunkY
                                                            + MapRegion.rotateY(x1 & 7, y1 & 7, rotation, (byte) -58);
                                                    if (worldX >= 0 && worldX < 1783197083 * regionWidth && worldY >= 0
                                                            && worldY < regionLength * -2053629213) {
                                                        // Every copied plane up to the source plane writes
                                                        // the same level mask, so when several planes carry
                                                        // mode 1, the last one read wins.
                                                        zoneMasks[level][worldX][worldY] = cell;
                                                        // Records that mask data reached this chunk, which
                                                        // skips the reset step after the loop.
                                                        flagged = true;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if (opcode != 130) {
                    // Any opcode outside 0-3 and 128-130 aborts decoding; the exception is wrapped
                    // by the handler below.
                    throw new IllegalStateException("");
                } else {
                    // Opcode 130 carries no data; it only changes the flag passed to markChunk.
                    special = true;
                }
            }
            if (null != frame) {
                // Chunk indices are tile coordinates divided by 8; the frame is stored once, after
                // the whole stream, so every frame opcode has been merged into it.
                tileCache.setTileAlt(chunkX >> 3, chunkY >> 3, frame, -1244355271);
            }
            // The chunk is marked whether or not opcode 130 appeared; special stays false without
            // it.
            NativeHelper.markChunk(chunkX >> 3, chunkY >> 3, special, -404715362);
            // Without mask data, entries of the level's mask from the destination origin are reset
            // to 0 so older values there do not carry over.
            if (!flagged && null != zoneMasks && null != zoneMasks[level]) {
                int x1 = chunkX + 7;
                int y1 = 7 + chunkY;
                for (int x0 = chunkX; x0 < x1; x0++) {
                    for (int y0 = chunkY; y0 < y1; y0++) {
                        zoneMasks[level][x0][y0] = 0;
                    }
                }
            }
        } catch (RuntimeException e) {
            // Failures are rethrown through ErrorWrapper with this method's label.
            throw ErrorWrapper.wrapException(e, new StringBuilder().append("aic.ce(").append(')').toString());
        }
    }

    /**
     * Same scan as pickOccludedLocations: counts object ids whose first in-bounds entry has a
     * definition that is not ready for check, keeps the last such id in out.lastId, and returns
     * the count when the id list ends.
     */
    public static final int pickLocationsType2(DefinitionStore definitions, byte[] data, int baseX, int baseY, int maxX, int maxY, OutputBuffer out, OutputBuffer check) {
        int count = 0;
        BufferReader reader = new BufferReader(data);
        int objectId = -1;
        while (true) {
            int idStep = reader.readIdDelta((byte) 23);
            if (0 == idStep) {
                return count;
            }
            objectId += idStep;
            int packed = 0;
            // Cleared for each new id, so each id gets its own first test.
            boolean skipRest = false;
            while (true) {
                if (skipRest) {
                    if (0 == reader.readSmart((short) 595)) {
                        break;
                    }
                    // A skipped entry's info byte is read and discarded to keep the reader on the
                    // next position step.
                    reader.readUnsignedByte(1146370555);
                } else {
                    int valueStep = reader.readSmart((short) 595);
                    if (valueStep == 0) {
                        break;
                    }
                    packed += valueStep - 1;
                    int localY = packed & 63;
                    int localX = packed >> 6 & 63;
                    int info = reader.readUnsignedByte(1935565212);
                    int rotation = info & 3;
                    int type = info >> 2;
                    int x = baseX + localX;
                    int y = baseY + localY;
                    EntityDef def = (EntityDef) definitions.getDefinition(objectId, (byte) 123);
                    int sizeX;
                    int sizeY;
                    if (0 == (rotation & 1)) {
                        sizeX = 173573353 * def.sizeX;
                        sizeY = -976055289 * def.sizeY;
                    } else {
                        sizeX = def.sizeY * -976055289;
                        sizeY = def.sizeX * 173573353;
                    }
                    // The filter mirrors placeLocation's rule for TYPE_TWENTY_TWO ground
                    // decorations, so objects that placement would drop are not counted.
                    if (x < maxX && y < maxY && sizeX + x >= 0 && y + sizeY >= 0 && (type != -278097007 * GameConfig.TYPE_TWENTY_TWO.id
                            || ClientOptions.current.groundDecorations.getValue(589309693) != 0 || def.solidity * -1296574305 != 0
                            || 1 == def.interactType * -1055050355 || def.alwaysShown)) {
                        // Counting depends only on isReady; in-bounds entries with a ready
                        // definition just end the id's scan.
                        if (!def.isReady(check, 16711680)) {
                            out.lastId = objectId * -1145614267;
                            count++;
                        }
                        skipRest = true;
                    }
                }
            }
        }
    }

    /**
     * Places the locations of one 8x8 source chunk into a rotated destination chunk. chunkX and
     * chunkY are the source chunk's first local tile (0-63) inside the stream's 64x64 block; baseX
     * and baseY are the destination chunk's first region tile; targetPlane filters source entries
     * and level receives them.
     */
    public final void placeLocationsInRegion(AbstractRenderer2 renderer, byte[] data, int level, int baseX, int baseY, int targetPlane, int chunkX, int chunkY, int rotation, int unused) {
        try {
            BufferReader reader = new BufferReader(data);
            for (int objectId = -1; ; ) {
                int idStep = reader.readIdDelta((byte) 43);
                if (0 == idStep) {
                    break;
                }
                objectId += idStep;
                for (int packed = 0; ; ) {
                    int valueStep = reader.readSmart((short) 595);
                    if (valueStep == 0) {
                        break;
                    }
                    packed += valueStep - 1;
                    int localY = packed & 63;
                    int localX = packed >> 6 & 63;
                    int plane = packed >> 12;
                    int info = reader.readUnsignedByte(2004722649);
                    int type = info >> 2;
                    int orient = info & 3;
                    // Only entries on the source plane and inside the 8 by 8 window from chunkX,
                    // chunkY are placed; for chunkX 16 that is local x 16-23.
                    if (targetPlane == plane && localX >= chunkX && localX < 8 + chunkX && localY >= chunkY
                            && localY < 8 + chunkY) {
                        // The definition is fetched only for entries that passed the window test,
                        // so other objects in the stream cost no lookup.
                        EntityDef def = (EntityDef) objects.getDefinition(objectId, (byte) 78);
                        int sizeX;
                        int sizeY;
                        if ((orient & 1) == 0) {
                            sizeX = def.sizeX * 173573353;
                            sizeY = -976055289 * def.sizeY;
                        } else {
                            sizeX = -976055289 * def.sizeY;
                            sizeY = 173573353 * def.sizeX;
                        }
                        // ObjectTransform.rotateX and OperationList.transformTile receive the tile
                        // within the chunk (local & 7), the chunk rotation, the definition's
                        // unswapped sizes and the object's own orientation; their results are
                        // offsets from the destination base.
                        int tileX = baseX
                                + ObjectTransform.rotateX(localX & 7, localY & 7, rotation, def.sizeX * 173573353,
                                        -976055289 * def.sizeY, orient, -2014836007);
                        int tileY = baseY
                                + OperationList.transformTile(localX & 7, localY & 7, rotation, 173573353 * def.sizeX,
                                        -976055289 * def.sizeY, orient, (byte) -63);
                        // The overlap and edge rules of addLocationsFromBytes are applied to the
                        // rotated destination tile.
                        if (tileX < regionWidth * 1783197083 && tileY < regionLength * -2053629213 && sizeX + tileX > 0 && tileY
                                + sizeY > 0) {
                            if (-278097007 * GameConfig.SCRIPT_TEN.id == type
                                    || GameConfig.TEXT_ELEVEN.id * -278097007 == type || tileX > 0 && tileY > 0
                                    && tileX < 1783197083 * regionWidth - 1 && tileY < regionLength * -2053629213 - 1) {
                                // The final orientation is the object's own plus the chunk's,
                                // wrapped to 0-3: orientation 3 in a chunk rotated by 2 ends at 1.
                                placeLocation(renderer, level, level, tileX, tileY, objectId, orient + rotation & 3, type, -1, 0, (byte) 3);
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            // Failures are rethrown through ErrorWrapper with this method's label.
            throw ErrorWrapper.wrapException(e, new StringBuilder().append("aic.cv(").append(')').toString());
        }
    }

    /**
     * Places one location. level picks the height map and plane the scene plane; variant -1 with a
     * plain definition yields static drawables, anything else dynamic ones carrying variant and
     * extra. The shape type selects the path: TYPE_TWENTY_TWO becomes a floor decoration, roof and
     * edge shapes scenery, SCRIPT_TEN and TEXT_ELEVEN scenery that may darken the ground, and
     * every other shape goes to placeWall and then placeWallDecoration.
     */
    final void placeLocation(AbstractRenderer2 renderer, int level, int plane, int x, int y, int objectId, int rotation, int type, int variant, int extra, byte unused) {
        try {
            // Lowers highestTileRow to this plane when the plane is smaller than the stored value.
            if (plane < highestTileRow * -1682963579) {
                highestTileRow = plane * 120290637;
            }
            EntityDef def = (EntityDef) objects.getDefinition(objectId, (byte) 55);
            // With the detailedScenery option off, objects flagged detailOnly are dropped before
            // any other work, emitter registration included.
            if (ClientOptions.current.detailedScenery.getValue((byte) 56) == 0 && def.detailOnly) {
                return;
            }
            int sizeX;
            int sizeY;
            // Rotations 1 and 3 swap the footprint sizes, matching the stream decoders.
            if (rotation != 1 && 3 != rotation) {
                sizeX = 173573353 * def.sizeX;
                sizeY = -976055289 * def.sizeY;
            } else {
                sizeX = -976055289 * def.sizeY;
                sizeY = 173573353 * def.sizeX;
            }
            int x0;
            int x1;
            // x0 and x1 are the columns nearest the footprint's centre, used for height sampling:
            // sizeX 3 at x 10 gives 11 and 12, sizeX 2 gives 11 and 11. If the footprint would
            // pass the region's far edge, the origin column and the next one are used instead.
            if (sizeX + x <= 1783197083 * regionWidth) {
                x0 = (sizeX >> 1) + x;
                x1 = x + (sizeX + 1 >> 1);
            } else {
                x0 = x;
                x1 = x + 1;
            }
            int y0;
            int y1;
            // Same rule for rows: sizeY 1 at y 5 gives y0 5 and y1 6.
            if (y + sizeY <= -2053629213 * regionLength) {
                y0 = (sizeY >> 1) + y;
                y1 = y + (1 + sizeY >> 1);
            } else {
                y0 = y;
                y1 = y + 1;
            }
            // Heights come from the level's map, which may differ from the scene plane the object
            // is put on.
            Animation heights = scene.heightMaps[level];
            int height;
            // Height is the mean of the four samples, summed and shifted right by 2; SCRIPT_TEN
            // and TEXT_ELEVEN use getLevelHeight instead of getHeight.
            if (GameConfig.SCRIPT_TEN.id * -278097007 != type && GameConfig.TEXT_ELEVEN.id * -278097007 != type) {
                height = heights.getHeight(x0, y0, 65280) + heights.getHeight(x1, y0, 65280) + heights.getHeight(x0, y1, 65280)
                        + heights.getHeight(x1, y1, 65280) >> 2;
            } else {
                height = heights.getLevelHeight(x0, y0, 1859244330) + heights.getLevelHeight(x1, y0, 423451570)
                        + heights.getLevelHeight(x0, y1, 726754090) + heights.getLevelHeight(x1, y1, 1238916369) >> 2;
            }
            // Fine world coordinates of the footprint centre: tile x times 512 plus sizeX times
            // 256, so x 10 with sizeX 2 gives 5120 + 512 = 5632.
            int worldX = (sizeX << 8) + (x << 9);
            int worldY = (y << 9) + (sizeY << 8);
            // Shadows need the global shadow setting, normal detail and a definition that casts
            // them.
            boolean shadow = shadowsEnabled && !lowDetail && def.castsShadow;
            // The emitter is registered before the roofsHidden and ground-decoration checks below,
            // so it is added even when the location itself is then skipped.
            if (def.hasEmitter(1965363161)) {
                EmitterRegistry.addEmitter(plane, x, y, rotation, def, null, null, -1820582621);
            }
            // Static means no variant, no animation or an optional one with scenery animation off,
            // no transforms and neither dynamic flag; static drawables are built once, dynamic
            // ones also receive variant and extra.
            boolean isStatic = variant == -1 && (!def.hasAnimation((byte) 124) || def.optionalAnimation
                    && ClientOptions.current.sceneryAnimation.getValue(-1036101186) == 0) && def.transforms == null
                    && !def.forceDynamic && !def.keepDynamic;
            // With roofs hidden, wall shapes are skipped unless occlusionMode is 1, and roof
            // shapes are skipped when occlusionMode is 0.
            if (roofsHidden && (AudioFormat.isWallShape(type, -1626364202) && 167903085 * def.occlusionMode != 1
                    || RoofShapes.isRoof(type, 1480537197) && 167903085 * def.occlusionMode == 0)) {
                return;
            }
            // Ground decorations are dropped when the groundDecorations option is off and the
            // object is neither solid, of interactType 1, nor alwaysShown; the pick methods apply
            // the same rule.
            if (GameConfig.TYPE_TWENTY_TWO.id * -278097007 == type) {
                if (ClientOptions.current.groundDecorations.getValue(2041151097) == 0 && def.solidity * -1296574305 == 0
                        && 1 != def.interactType * -1055050355 && !def.alwaysShown) {
                    return;
                }
                FloorDecoration decoration;
                if (isStatic) {
                    StaticFloorDecoration staticDecoration = new StaticFloorDecoration(scene, renderer, objects, def, plane, level,
                            worldX, height, worldY, lowDetail, rotation, shadow);
                    // Static drawables register with the renderer only when they report
                    // requiresRegistration; dynamic ones are handed to the scene without
                    // registering here.
                    if (staticDecoration.requiresRegistration(1131278369)) {
                        staticDecoration.register(renderer, -1726468416);
                    }
                    decoration = staticDecoration;
                } else {
                    decoration = new DynamicFloorDecoration(scene, renderer, objects, def, plane, level, worldX, height, worldY,
                            lowDetail, rotation, variant, extra);
                }
                // The floor decoration occupies the origin tile only, whatever the footprint size.
                scene.setFloorDecoration(plane, x, y, decoration, -2107743931);
                return;
            }
            // For shapes other than SCRIPT_TEN and TEXT_ELEVEN, roof and edge shapes become
            // scenery and all others go to the wall and decoration helpers.
            if (-278097007 * GameConfig.SCRIPT_TEN.id != type && GameConfig.TEXT_ELEVEN.id * -278097007 != type) {
                if (!RoofShapes.isRoof(type, 1480537197) && !EdgeShapes.isEdgeShape(type, -2124660237)) {
                    // placeWall handles straight, corner and diagonal wall shapes and returns
                    // false for anything else, in which case placeWallDecoration is tried; a shape
                    // that neither handles places nothing.
                    if (placeWall(renderer, type, rotation, isStatic, def, variant, extra, plane, level, worldX, height, worldY, x, y,
                            shadow, heights, sizeX, sizeY, 1503824421)) {
                        return;
                    }
                    if (placeWallDecoration(renderer, type, rotation, isStatic, def, variant, extra, plane, level, worldX, height,
                            worldY, x, y, -1255771626)) {
                        return;
                    }
                    return;
                }
                // Roofs and edges are added as scenery covering x to x+sizeX-1 and y to y+sizeY-1,
                // with the final flag true; the addScenery result is not used here.
                SceneObjectLike sceneRef;
                if (isStatic) {
                    SceneObject sceneObj = new SceneObject(scene, renderer, objects, def, plane, level, worldX, height, worldY,
                            lowDetail, x, x + sizeX - 1, y, y + sizeY - 1, type, rotation, shadow, true);
                    if (sceneObj.requiresRegistration(1131278369)) {
                        sceneObj.register(renderer, -1496395229);
                    }
                    sceneRef = sceneObj;
                } else {
                    sceneRef = new GroundObject(scene, renderer, objects, def, plane, level, worldX, height, worldY, lowDetail,
                            x, sizeX + x - 1, y, y + sizeY - 1, type, rotation, variant, extra, true);
                }
                scene.addScenery(sceneRef, false, 935086409);
                // Occluding roofs above plane 0, other than UNOCCLUDED_ROOF, set bit 4 in
                // occluderFlags at their origin tile; finishRender later merges such tiles into
                // occlusion areas and then drops the array, so this write has to come before
                // finishRender in the same build.
                if (shadowsEnabled && !lowDetail && RoofShapes.isRoof(type, 1480537197)
                        && type != -278097007 * GameConfig.UNOCCLUDED_ROOF.id && plane > 0
                        && 0 != def.occlusionMode * 167903085) {
                    occluderFlags[plane][x][y] |= 4;
                }
                return;
            }
            // The remaining shapes, SCRIPT_TEN and TEXT_ELEVEN, become scenery whose final
            // constructor flag is true unless the definition's clipMode is ClipType.none.
            Drawable drawable = null;
            int darkness;
            SceneObjectLike sceneRef;
            if (isStatic) {
                SceneObject sceneObj = new SceneObject(scene, renderer, objects, def, plane, level, worldX, height, worldY,
                        lowDetail, x, sizeX + x - 1, y, y + sizeY - 1, type, rotation, shadow, ClipType.none != def.clipMode);
                // Static objects report their own darkness; dynamic ones use a fixed 15.
                darkness = sceneObj.getDarkness((byte) 49);
                sceneRef = sceneObj;
                drawable = sceneObj;
            } else {
                sceneRef = new GroundObject(scene, renderer, objects, def, plane, level, worldX, height, worldY, lowDetail,
                        x, x + sizeX - 1, y, sizeY + y - 1, type, rotation, variant, extra, ClipType.none != def.clipMode);
                darkness = 15;
            }
            // Registration and ground darkening happen only when the scene accepted the scenery.
            if (scene.addScenery(sceneRef, false, 1667858445)) {
                if (null != drawable && drawable.requiresRegistration(1131278369)) {
                    drawable.register(renderer, -1394410446);
                }
                if (def.darkensGround && shadowsEnabled) {
                    // Darkness is capped at 30 before it is applied.
                    if (darkness > 30) {
                        darkness = 30;
                    }
                    // Both loops are inclusive, so a sizeX by sizeY footprint darkens (sizeX+1) by
                    // (sizeY+1) vertices: a 1x1 object darkens the four corners of its tile.
                    for (int dx = 0; dx <= sizeX; dx++) {
                        for (int dy = 0; dy <= sizeY; dy++) {
                            heights.darken(x + dx, dy + y, darkness);
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            // Failures are rethrown through ErrorWrapper with this method's label.
            throw ErrorWrapper.wrapException(e, new StringBuilder().append("aic.cz(").append(')').toString());
        }
    }

    /**
     * Places wall shapes and returns true when type is EMPTY, SHAPE_ONE, SHAPE_TWO,
     * TYPE_NINE_CHECK or STRING_NINE; any other type returns false with nothing changed so the
     * caller can try decorations. light is the ground height sampled by the caller, anim the
     * level's height map used for darkening, and spanA and spanB the rotated footprint sizes.
     */
    boolean placeWall(AbstractRenderer2 renderer, int type, int rotation, boolean isStatic, EntityDef def, int variant, int extra, int plane, int level, int worldX, int light, int worldY, int x, int y, boolean shadow, Animation anim, int spanA, int spanB, int salt) {
        try {
            // EMPTY is a straight wall on one tile edge; its rotation picks the two darkened
            // vertices and where the occluder line starts.
            if (type == GameConfig.EMPTY.id * -278097007) {
                // occlusionMode 1 adds an occluder; forceVisible also upgrades mode -1 to 1.
                int shade = 167903085 * def.occlusionMode;
                if (forceVisible && -1 == def.occlusionMode * 167903085) {
                    shade = 1;
                }
                AbstractPathWalker walker;
                // Static walls are LocEntity objects, registered when they ask for it; dynamic
                // ones are WidgetView objects carrying variant and extra.
                if (isStatic) {
                    LocEntity loc = new LocEntity(scene, renderer, objects, def, plane, level, worldX, light, worldY,
                            lowDetail, type, rotation, shadow);
                    if (loc.requiresRegistration(1131278369)) {
                        loc.register(renderer, -1553622822);
                    }
                    walker = loc;
                } else {
                    walker = new WidgetView(scene, renderer, objects, def, plane, level, worldX, light, worldY, lowDetail,
                            type, rotation, variant, extra);
                }
                // A straight wall fills the tile's first wall slot and leaves the second empty.
                scene.setWall(plane, x, y, walker, null, -1702502152);
                // Rotation 0 darkens vertices (x,y) and (x,y+1) by 50 and adds a kind-1 occluder
                // at (x,y) with the definition's height as given.
                if (rotation == 0) {
                    if (shadowsEnabled && def.darkensGround) {
                        anim.darken(x, y, 50);
                        anim.darken(x, y + 1, 50);
                    }
                    if (shade == 1 && !lowDetail) {
                        scene.occlusion.add(1, plane, x, y, def.occlusionWidth * -687924423, -186752977 * def.occlusionHeight);
                    }
                } else if (rotation == 1) {
                    // Rotation 1 darkens (x,y+1) and (x+1,y+1); its kind-2 occluder starts at
                    // (x,y+1) and uses the negated height.
                    if (shadowsEnabled && def.darkensGround) {
                        anim.darken(x, y + 1, 50);
                        anim.darken(x + 1, y + 1, 50);
                    }
                    if (shade == 1 && !lowDetail) {
                        scene.occlusion.add(2, plane, x, y + 1, -687924423 * def.occlusionWidth, -(def.occlusionHeight * -186752977));
                    }
                } else if (2 == rotation) {
                    // Rotation 2 darkens (x+1,y) and (x+1,y+1); its kind-1 occluder starts at
                    // (x+1,y), again with negated height.
                    if (shadowsEnabled && def.darkensGround) {
                        anim.darken(x + 1, y, 50);
                        anim.darken(1 + x, y + 1, 50);
                    }
                    if (shade == 1 && !lowDetail) {
                        scene.occlusion.add(1, plane, 1 + x, y, def.occlusionWidth * -687924423, -(def.occlusionHeight * -186752977));
                    }
                } else if (rotation == 3) {
                    // Rotation 3 darkens (x,y) and (x+1,y) with a kind-2 occluder at (x,y) and the
                    // height as given; a rotation outside 0-3 places the wall without darkening or
                    // occluder.
                    if (shadowsEnabled && def.darkensGround) {
                        anim.darken(x, y, 50);
                        anim.darken(1 + x, y, 50);
                    }
                    if (shade == 1 && !lowDetail) {
                        scene.occlusion.add(2, plane, x, y, -687924423 * def.occlusionWidth, -186752977 * def.occlusionHeight);
                    }
                }
                // A decorDisplacement of 64 is left alone; any other value is stored for the tile
                // through setWallDecorationOffset.
                if (-501008319 * def.decorDisplacement != 64) {
                    scene.setWallDecorationOffset(plane, x, y, -501008319 * def.decorDisplacement, 1969535702);
                }
                // Handled, so the caller stops here.
                return true;
            }
            // SHAPE_ONE fills the first wall slot and darkens a single vertex chosen by rotation,
            // with no occluder and no decoration offset.
            if (GameConfig.SHAPE_ONE.id * -278097007 == type) {
                AbstractPathWalker walker;
                if (isStatic) {
                    LocEntity loc = new LocEntity(scene, renderer, objects, def, plane, level, worldX, light, worldY,
                            lowDetail, type, rotation, shadow);
                    if (loc.requiresRegistration(1131278369)) {
                        loc.register(renderer, -1992380056);
                    }
                    walker = loc;
                } else {
                    walker = new WidgetView(scene, renderer, objects, def, plane, level, worldX, light, worldY, lowDetail,
                            type, rotation, variant, extra);
                }
                scene.setWall(plane, x, y, walker, null, -1702502152);
                if (def.darkensGround && shadowsEnabled) {
                    // Rotation 0 darkens (x,y+1), 1 darkens (x+1,y+1), 2 darkens (x+1,y) and 3
                    // darkens (x,y).
                    if (0 == rotation) {
                        anim.darken(x, 1 + y, 50);
                    } else if (1 == rotation) {
                        anim.darken(x + 1, 1 + y, 50);
                    } else if (2 == rotation) {
                        anim.darken(x + 1, y, 50);
                    } else if (rotation == 3) {
                        anim.darken(x, y, 50);
                    }
                }
                return true;
            }
            // SHAPE_TWO fills both wall slots: the first piece uses rotation+4 and the second the
            // next rotation wrapped to 0-3, so rotation 3 gives pieces 7 and 0.
            if (type == GameConfig.SHAPE_TWO.id * -278097007) {
                int nextRot = rotation + 1 & 3;
                AbstractPathWalker walker, walker1;
                if (isStatic) {
                    LocEntity loc0 = new LocEntity(scene, renderer, objects, def, plane, level, worldX, light,
                            worldY, lowDetail, type, 4 + rotation, shadow);
                    LocEntity loc1 = new LocEntity(scene, renderer, objects, def, plane, level, worldX, light,
                            worldY, lowDetail, type, nextRot, shadow);
                    // Each static piece is registered separately when it asks for it.
                    if (loc0.requiresRegistration(1131278369)) {
                        loc0.register(renderer, -1690383272);
                    }
                    if (loc1.requiresRegistration(1131278369)) {
                        loc1.register(renderer, -1666717049);
                    }
                    walker = loc0;
                    walker1 = loc1;
                } else {
                    walker = new WidgetView(scene, renderer, objects, def, plane, level, worldX, light, worldY, lowDetail,
                            type, 4 + rotation, variant, extra);
                    walker1 = new WidgetView(scene, renderer, objects, def, plane, level, worldX, light, worldY, lowDetail,
                            type, nextRot, variant, extra);
                }
                scene.setWall(plane, x, y, walker, walker1, -1702502152);
                // With occlusion on, two occluders are added, one of kind 1 and one of kind 2, at
                // the positions listed per rotation; unlike the EMPTY case, no branch negates the
                // height.
                if ((def.occlusionMode * 167903085 == 1 || forceVisible && -1 == def.occlusionMode * 167903085) && !lowDetail) {
                    if (rotation == 0) {
                        scene.occlusion.add(1, plane, x, y, def.occlusionWidth * -687924423, -186752977 * def.occlusionHeight);
                        scene.occlusion.add(2, plane, x, 1 + y, def.occlusionWidth * -687924423, def.occlusionHeight * -186752977);
                    } else if (rotation == 1) {
                        scene.occlusion.add(1, plane, x + 1, y, -687924423 * def.occlusionWidth, -186752977 * def.occlusionHeight);
                        scene.occlusion.add(2, plane, x, 1 + y, -687924423 * def.occlusionWidth, def.occlusionHeight * -186752977);
                    } else if (2 == rotation) {
                        scene.occlusion.add(1, plane, 1 + x, y, def.occlusionWidth * -687924423, def.occlusionHeight * -186752977);
                        scene.occlusion.add(2, plane, x, y, def.occlusionWidth * -687924423, -186752977 * def.occlusionHeight);
                    } else if (3 == rotation) {
                        scene.occlusion.add(1, plane, x, y, -687924423 * def.occlusionWidth, def.occlusionHeight * -186752977);
                        scene.occlusion.add(2, plane, x, y, def.occlusionWidth * -687924423, def.occlusionHeight * -186752977);
                    }
                }
                // Same decoration-offset rule as for straight walls.
                if (64 != -501008319 * def.decorDisplacement) {
                    scene.setWallDecorationOffset(plane, x, y, -501008319 * def.decorDisplacement, -297741288);
                }
                return true;
            }
            // TYPE_NINE_CHECK is placed like SHAPE_ONE: one wall piece and one darkened vertex per
            // rotation, no occluder.
            if (-278097007 * GameConfig.TYPE_NINE_CHECK.id == type) {
                AbstractPathWalker walker;
                if (isStatic) {
                    LocEntity loc = new LocEntity(scene, renderer, objects, def, plane, level, worldX, light, worldY,
                            lowDetail, type, rotation, shadow);
                    if (loc.requiresRegistration(1131278369)) {
                        loc.register(renderer, -1945713310);
                    }
                    walker = loc;
                } else {
                    walker = new WidgetView(scene, renderer, objects, def, plane, level, worldX, light, worldY, lowDetail,
                            type, rotation, variant, extra);
                }
                scene.setWall(plane, x, y, walker, null, -1702502152);
                if (def.darkensGround && shadowsEnabled) {
                    if (rotation == 0) {
                        anim.darken(x, y + 1, 50);
                    } else if (rotation == 1) {
                        anim.darken(x + 1, y + 1, 50);
                    } else if (2 == rotation) {
                        anim.darken(1 + x, y, 50);
                    } else if (rotation == 3) {
                        anim.darken(x, y, 50);
                    }
                }
                return true;
            }
            // STRING_NINE goes into the scenery list rather than a wall slot; a static one covers
            // only tile (x,y), a dynamic one spanA by spanB tiles from the origin.
            if (type == GameConfig.STRING_NINE.id * -278097007) {
                SceneObjectLike sceneRef;
                if (isStatic) {
                    SceneObject sceneObj = new SceneObject(scene, renderer, objects, def, plane, level, worldX,
                            light, worldY, lowDetail, x, x, y, y, type, rotation, shadow, true);
                    if (sceneObj.requiresRegistration(1131278369)) {
                        sceneObj.register(renderer, -1234482579);
                    }
                    sceneRef = sceneObj;
                } else {
                    sceneRef = new GroundObject(scene, renderer, objects, def, plane, level, worldX, light, worldY,
                            lowDetail, x, spanA + x - 1, y, y + spanB - 1, type, rotation, variant, extra, true);
                }
                scene.addScenery(sceneRef, false, 120988533);
                // An occluding definition adds a zero-height occluder of kind 8 for even rotations
                // or 16 for odd ones; clearLocation and removeLocation remove the same kind.
                if (1 == def.occlusionMode * 167903085 && !lowDetail) {
                    int layer;
                    if (0 == (rotation & 1)) {
                        layer = 8;
                    } else {
                        layer = 16;
                    }
                    scene.occlusion.add(layer, plane, x, y, def.occlusionWidth * -687924423, 0);
                }
                // Same decoration-offset rule as the other wall shapes.
                if (def.decorDisplacement * -501008319 != 64) {
                    scene.setWallDecorationOffset(plane, x, y, -501008319 * def.decorDisplacement, -703609279);
                }
                return true;
            }
            // Not a wall shape; the caller goes on to placeWallDecoration.
            return false;
        } catch (RuntimeException e) {
            // Failures are rethrown through ErrorWrapper with this method's label.
            throw ErrorWrapper.wrapException(e, new StringBuilder().append("aic.cq(").append(')').toString());
        }
    }

    /**
     * Places wall decorations and returns true when type is FOUR, BYTE_FIVE, CHAR_SIX, SEVEN or
     * FLOAT_EIGHT; any other type returns false with nothing placed. The offsets given to the
     * entity constructors are fine units derived from the wall already on the same tile.
     */
    boolean placeWallDecoration(AbstractRenderer2 renderer, int type, int rotation, boolean isStatic, EntityDef def, int variant, int extra,
               int plane, int level, int worldX, int light, int worldY, int x, int y, int salt) {
        try {
            // FOUR sits on the tile with no offset and the plain rotation.
            if (type == -278097007 * GameConfig.FOUR.id) {
                BaseEntity entity;
                if (isStatic) {
                    ActorEntity actor = new ActorEntity(scene, renderer, objects, def, plane, level, worldX,
                            light, worldY, lowDetail, 0, 0, type, rotation);
                    if (actor.requiresRegistration(1131278369)) {
                        actor.register(renderer, -1793915689);
                    }
                    entity = actor;
                } else {
                    entity = new MapObject(scene, renderer, objects, def, plane, level, worldX, light, worldY,
                            lowDetail, 0, 0, type, rotation, variant, extra);
                }
                scene.setWallDecoration(plane, x, y, entity, null, 2012032876);
                return true;
            }
            // BYTE_FIVE is pushed out along the straight direction tables by span fine units: 65
            // when the tile has no wall, otherwise the wall definition's decorDisplacement plus 1,
            // so a wall with the default 64 also gives 65.
            if (GameConfig.BYTE_FIVE.id * -278097007 == type) {
                int span = 65;
                // The span comes from the wall already in the scene, so a wall placed after its
                // decoration does not affect the offset.
                Drawable drawable = (Drawable) scene.getWall(plane, x, y, 845484090);
                if (drawable != null) {
                    span = ((EntityDef) objects.getDefinition(drawable.getObjectId((byte) -64), (byte) 69)).decorDisplacement * -501008319 + 1;
                }
                BaseEntity entity;
                if (isStatic) {
                    ActorEntity actor = new ActorEntity(scene, renderer, objects, def, plane, level, worldX,
                            light, worldY, lowDetail, span * DIR_DX[rotation], span * DIR_DY[rotation], type, rotation);
                    if (actor.requiresRegistration(1131278369)) {
                        actor.register(renderer, -1912088476);
                    }
                    entity = actor;
                } else {
                    entity = new MapObject(scene, renderer, objects, def, plane, level, worldX, light, worldY,
                            lowDetail, span * DIR_DX[rotation], DIR_DY[rotation] * span, type, rotation, variant, extra);
                }
                scene.setWallDecoration(plane, x, y, entity, null, 2025727736);
                return true;
            }
            // CHAR_SIX uses the diagonal tables with half the span: 33 without a wall, otherwise
            // decorDisplacement / 2 + 1, which is 33 for 64 and 11 for 20; its rotation is passed
            // as 4 + rotation.
            if (GameConfig.CHAR_SIX.id * -278097007 == type) {
                int span = 33;
                Drawable drawable = (Drawable) scene.getWall(plane, x, y, -635741268);
                if (drawable != null) {
                    span = ((EntityDef) objects.getDefinition(drawable.getObjectId((byte) -29), (byte) 74)).decorDisplacement * -501008319 / 2
                            + 1;
                }
                BaseEntity entity;
                if (isStatic) {
                    ActorEntity actor = new ActorEntity(scene, renderer, objects, def, plane, level, worldX,
                            light, worldY, lowDetail, span * DIAG_DX[rotation], DIAG_DY[rotation] * span, type,
                            4 + rotation);
                    if (actor.requiresRegistration(1131278369)) {
                        actor.register(renderer, -1588225286);
                    }
                    entity = actor;
                } else {
                    entity = new MapObject(scene, renderer, objects, def, plane, level, worldX, light, worldY,
                            lowDetail, span * DIAG_DX[rotation], span * DIAG_DY[rotation], type, 4 + rotation, variant, extra);
                }
                scene.setWallDecoration(plane, x, y, entity, null, 2108390283);
                return true;
            }
            // SEVEN is turned half a round (rotation 1 becomes 3) and passed as that value plus 4,
            // without any offset.
            if (type == -278097007 * GameConfig.SEVEN.id) {
                int rot = 2 + rotation & 3;
                BaseEntity entity;
                if (isStatic) {
                    ActorEntity actor = new ActorEntity(scene, renderer, objects, def, plane, level, worldX,
                            light, worldY, lowDetail, 0, 0, type, rot + 4);
                    if (actor.requiresRegistration(1131278369)) {
                        actor.register(renderer, -1895809763);
                    }
                    entity = actor;
                } else {
                    entity = new MapObject(scene, renderer, objects, def, plane, level, worldX, light, worldY,
                            lowDetail, 0, 0, type, 4 + rot, variant, extra);
                }
                scene.setWallDecoration(plane, x, y, entity, null, 2138512228);
                return true;
            }
            // FLOAT_EIGHT fills both decoration slots: one offset diagonally like CHAR_SIX at 4 +
            // rotation, and one without offset at the opposite rotation plus 4.
            if (type == GameConfig.FLOAT_EIGHT.id * -278097007) {
                int rot = 2 + rotation & 3;
                int span = 33;
                // The span lookup matches CHAR_SIX, so both diagonal decoration shapes sit the
                // same distance from a given wall.
                Drawable drawable = (Drawable) scene.getWall(plane, x, y, 523772437);
                if (null != drawable) {
                    span = ((EntityDef) objects.getDefinition(drawable.getObjectId((byte) -45), (byte) 89)).decorDisplacement * -501008319 / 2
                            + 1;
                }
                BaseEntity entity0, entity1;
                if (isStatic) {
                    ActorEntity actor0 = new ActorEntity(scene, renderer, objects, def, plane, level, worldX,
                            light, worldY, lowDetail, DIAG_DX[rotation] * span, span * DIAG_DY[rotation], type, 4 + rotation);
                    ActorEntity actor1 = new ActorEntity(scene, renderer, objects, def, plane, level, worldX,
                            light, worldY, lowDetail, 0, 0, type, rot + 4);
                    if (actor0.requiresRegistration(1131278369)) {
                        actor0.register(renderer, -1744228553);
                    }
                    if (actor1.requiresRegistration(1131278369)) {
                        actor1.register(renderer, -1647270704);
                    }
                    entity0 = actor0;
                    entity1 = actor1;
                } else {
                    MapObject mapObj0 = new MapObject(scene, renderer, objects, def, plane, level, worldX, light,
                            worldY, lowDetail, span * DIAG_DX[rotation], span * DIAG_DY[rotation], type, rotation + 4, variant,
                            extra);
                    MapObject mapObj1 = new MapObject(scene, renderer, objects, def, plane, level, worldX, light,
                            worldY, lowDetail, 0, 0, type, rot + 4, variant, extra);
                    entity0 = mapObj0;
                    entity1 = mapObj1;
                }
                scene.setWallDecoration(plane, x, y, entity0, entity1, 1897681928);
                return true;
            }
            // No decoration shape matched.
            return false;
        } catch (RuntimeException e) {
            // Failures are rethrown through ErrorWrapper with this method's label.
            throw ErrorWrapper.wrapException(e, new StringBuilder().append("aic.ck(").append(')').toString());
        }
    }

    /**
     * Removes the location on one layer of a tile: 0 wall, 1 wall decoration, 2 scenery, 3 floor
     * decoration. Definition, shape and rotation are read from the drawable before removal so the
     * occluders placed for it can be removed with matching arguments; an empty slot or unknown
     * layer does nothing.
     */
    void clearLocation(AbstractRenderer2 renderer, int plane, int layer, int x, int y, int unused) {
        try {
            Drawable drawable = getLocationAt(plane, layer, x, y, -1314079611);
            if (null != drawable) {
                EntityDef def = (EntityDef) objects.getDefinition(drawable.getObjectId((byte) 20), (byte) 111);
                int shape = drawable.getShape((short) -18800);
                int rotation = drawable.getRotation(797990743);
                // The emitter is removed before the drawable is unregistered and taken out of the
                // scene.
                if (def.hasEmitter(-1799316569)) {
                    ScriptOpcodes6.removeEmitter(plane, x, y, def, (byte) -43);
                }
                if (drawable.requiresRegistration(1131278369)) {
                    drawable.unregister(renderer, -135708102);
                }
                // For a wall, the slot and its flags are cleared, then an occluding definition
                // loses the kind-1 or kind-2 occluder at the position placeWall uses for a
                // straight wall of that rotation.
                if (layer == 0) {
                    scene.removeWall(plane, x, y, -1203134763);
                    scene.resetWallFlags(plane, x, y, (byte) -53);
                    if (167903085 * def.occlusionMode == 1) {
                        if (rotation == 0) {
                            scene.occlusion.remove(1, plane, x, y);
                        } else if (1 == rotation) {
                            scene.occlusion.remove(2, plane, x, 1 + y);
                        } else if (rotation == 2) {
                            scene.occlusion.remove(1, plane, 1 + x, y);
                        } else if (3 == rotation) {
                            scene.occlusion.remove(2, plane, x, y);
                        }
                    }
                } else if (layer == 1) {
                    // For a wall decoration, the slot and its flags are cleared; decorations add
                    // no occluders.
                    scene.removeWallDecoration(plane, x, y, (byte) 101);
                    scene.resetDecorationFlags(plane, x, y, -2053411115);
                } else if (2 == layer) {
                    // Scenery removal uses client.sceneLayer; a STRING_NINE object also loses its
                    // kind-8 or kind-16 occluder chosen by rotation parity.
                    scene.removeScenery(plane, x, y, client.sceneLayer, -1569499464);
                    if (shape == -278097007 * GameConfig.STRING_NINE.id) {
                        if ((rotation & 1) == 0) {
                            scene.occlusion.remove(8, plane, x, y);
                        } else {
                            scene.occlusion.remove(16, plane, x, y);
                        }
                    }
                } else if (3 == layer) {
                    scene.removeFloorDecoration(plane, x, y, 546307110);
                }
            }
        } catch (RuntimeException e) {
            // Failures are rethrown through ErrorWrapper with this method's label.
            throw ErrorWrapper.wrapException(e, new StringBuilder().append("aic.cs(").append(')').toString());
        }
    }

    /**
     * Returns the drawable in one layer of a tile (0 wall, 1 wall decoration, 2 scenery from
     * client.sceneLayer, 3 floor decoration), or null for an empty slot or any other layer number.
     */
    Drawable getLocationAt(int plane, int layer, int x, int y, int salt) {
        try {
            Drawable drawable = null;
            if (layer == 0) {
                drawable = (Drawable) scene.getWall(plane, x, y, 319788704);
            }
            if (layer == 1) {
                drawable = (Drawable) scene.getWallDecoration(plane, x, y, (byte) 76);
            }
            if (2 == layer) {
                drawable = (Drawable) scene.getScenery(plane, x, y, client.sceneLayer, (byte) -28);
            }
            if (layer == 3) {
                drawable = (Drawable) scene.getFloorDecoration(plane, x, y, 1302375456);
            }
            return drawable;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e, new StringBuilder().append("aic.cy(").append(')').toString());
        }
    }

    /**
     * Finishes a scene build. After prepareBuild, unless flag is true, it marks bridge tiles and
     * merges roof-flagged tiles into occlusion rectangles, then commits the occluders;
     * occluderFlags is dropped on every call, so roof placement for this build must already be
     * done.
     */
    public final void finishRender(AbstractRenderer2 renderer, boolean flag, int level) {
        try {
            scene.prepareBuild();
            if (!flag) {
                // With more than one plane, tiles whose seedKeys entry at index 1 has bit 2 set
                // are passed to markBridge.
                if (-1797383077 * planeCount > 1) {
                    for (int x = 0; x < regionWidth * 1783197083; x++) {
                        for (int y = 0; y < -2053629213 * regionLength; y++) {
                            if ((ClientConfig.seedKeys[1][x][y] & 2) == 2) {
                                scene.markBridge(x, y, (byte) -99);
                            }
                        }
                    }
                }
                // In these loops x is the plane, y the row and z the column; each tile still
                // carrying bit 4 seeds a new rectangle.
                for (int x = 0; x < -1797383077 * planeCount; x++) {
                    for (int y = 0; y <= -2053629213 * regionLength; y++) {
                        for (int z = 0; z <= 1783197083 * regionWidth; z++) {
                            if ((occluderFlags[x][z][y] & 4) != 0) {
                                int minZ = z;
                                int maxZ = z;
                                int minY = y;
                                int maxY = y;
                                // The row span grows downwards and then upwards while neighbours
                                // carry bit 4, to at most 11 rows in total, since growth stops
                                // once the difference reaches 10.
                                for (; minY > 0 && 0 != (occluderFlags[x][z][minY - 1] & 4) && maxY
                                        - minY < 10; minY--) {
                                }
                                for (; maxY < -2053629213 * regionLength && 0 != (occluderFlags[x][z][1 + maxY] & 4) && maxY - minY < 10; maxY++) {
                                }
                                // Columns are then widened towards lower z as long as every row of
                                // the current span is flagged in the next column, again to at most
                                // 11 in total.
                                extendNorth:
                                while (minZ > 0 && maxZ - minZ < 10) {
                                    for (int cy = minY; cy <= maxY; cy++) {
                                        if ((occluderFlags[x][minZ - 1][cy] & 4) == 0) {
                                            break extendNorth;
                                        }
                                    }
                                    minZ--;
                                }
                                // Same widening towards higher z.
                                extendSouth:
                                while (maxZ < regionWidth * 1783197083 && maxZ - minZ < 10) {
                                    for (int cy = minY; cy <= maxY; cy++) {
                                        if ((occluderFlags[x][maxZ + 1][cy] & 4) == 0) {
                                            break extendSouth;
                                        }
                                    }
                                    maxZ++;
                                }
                                // Only rectangles of at least four tiles become occluders: 2x2 and
                                // 1x4 qualify, 1x3 does not, and a rejected rectangle keeps bit 4
                                // on its tiles so later seeds can still include them.
                                if ((1 + (maxZ - minZ)) * (maxY - minY + 1) >= 4) {
                                    // Both height bounds of the area use the height at the
                                    // rectangle's first corner.
                                    int height = tileHeights[x][minZ][minY];
                                    // Tile bounds become fine units covering whole tiles: columns
                                    // 3 to 5 give 1536 to 3072.
                                    scene.occlusion.addArea(4, x, minZ << 9, (maxZ << 9) + 512,
                                            minY << 9, 512 + (maxY << 9), height, height);
                                    for (int zz = minZ; zz <= maxZ; zz++) {
                                        for (int yy = minY; yy <= maxY; yy++) {
                                            // Clearing bit 4 keeps these tiles from seeding or
                                            // joining another rectangle.
                                            occluderFlags[x][zz][yy] &= ~4;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The occluders added above take effect on commit.
                scene.occlusion.commit();
            }
            occluderFlags = (byte[][][]) null;
        } catch (RuntimeException e) {
            // Failures are rethrown through ErrorWrapper with this method's label.
            throw ErrorWrapper.wrapException(e, new StringBuilder().append("aic.ct(").append(')').toString());
        }
    }

    /**
     * Passes world, plane count, sizes, low-memory flag and collision map to MapLoader together
     * with a default audio format and holder, then keeps the definition store and tile cache used
     * by placement and the environment decoders.
     */
    public SceneRegion(World world, DefinitionStore objects, int planes, int sizeX, int sizeY, boolean lowMemory,
                       CollisionMap collision, MapScene tileCache) {
        super(world, planes, sizeX, sizeY, lowMemory, AudioFormat.defaultFormat, EnumIdUtil.holder, collision);
        try {
            // Gives highestTileRow its fixed starting value before any placement compares against
            // it.
            this.highestTileRow = -976128825;
            this.objects = objects;
            this.tileCache = tileCache;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e, new StringBuilder().append("aic.<init>(").append(')').toString());
        }
    }

    static {
        // Direction tables are filled once when the class loads.
        forceVisible = false;
        DIR_DX = new int[]{1, 0, -1, 0};
        DIR_DY = new int[]{0, -1, 0, 1};
        DIAG_DX = new int[]{1, -1, -1, 1};
        DIAG_DY = new int[]{-1, -1, 1, 1};
    }

    /**
     * Decodes an environment stream for a whole 64x64 block whose first region tile is baseX,
     * baseY, without rotation. Opcodes match decodeRegion, except that 129 carries three modes per
     * plane and voices keep their own plane. Afterwards the frame and chunk mark are applied to
     * every 8x8 chunk of the block inside the region; in low-detail mode nothing is read.
     */
    public final void loadRegionOverlay(AbstractRenderer2 renderer, BufferReader reader, int baseX, int baseY) {
        if (lowDetail) {
            return;
        }
        reader.position -= 407193256;
        boolean flagged = false;
        PoseFrame frame = null;
        boolean special = false;
        // The stream runs to the end of the data array; there is no end opcode.
        while (512274307 * reader.position < reader.data.length) {
            int opcode = reader.readUnsignedByte(2038928306);
            if (opcode == 0) {
                if (null == frame) {
                    frame = new PoseFrame(reader, tileCache);
                } else {
                    frame.decode(reader, tileCache, (byte) -14);
                }
            } else if (opcode == 1) {
                int count = reader.readUnsignedByte(2137567331);
                if (count > 0) {
                    for (int n = 0; n < count; n++) {
                        ToneVoice voice = new ToneVoice(renderer, scene.levelCount * 1243718667, reader, 2);
                        if (31 == 94384349 * voice.kind) {
                            VoicePreset entry = (VoicePreset) NodeList.presets.lookup(reader.readUnsignedShort((byte) 0), (byte) 84);
                            voice.applySettings(entry.start * 1408974205, 252594061 * entry.end, entry.rate * 1568386935,
                                    entry.spread * 485111191, -824424498);
                        }
                        if (renderer.getLevelCount() > 0) {
                            InterpolatedValue value = voice.origin;
                            // Voice positions are fine-unit offsets from the block origin, so the
                            // block's tile base shifted left by 9 is added.
                            int worldX = value.getOffsetZ((byte) -47) + (baseX << 9);
                            int worldY = value.getOffsetY(765429328) + (baseY << 9);
                            int cellX = worldX >> 9;
                            int cellY = worldY >> 9;
                            // Voices outside the region are dropped after being read.
                            if (cellX >= 0 && cellY >= 0 && cellX < regionWidth * 1783197083
                                    && cellY < -2053629213 * regionLength) {
                                // The voice stays on its own plane, and its height is that plane's
                                // tile height minus its getOffsetX value.
                                value.setModelPosition(worldX,
                                        tileHeights[voice.plane * -1794083921][cellX][cellY]
                                                - value.getOffsetX((byte) 6),
                                        worldY, (byte) 81);
                                scene.addVoice(voice, 1704186628);
                            }
                        }
                    }
                }
            } else if (opcode == 2) {
                if (null == frame) {
                    frame = new PoseFrame();
                }
                frame.decodeSecondary(reader, (byte) 10);
            } else if (3 == opcode) {
                if (null == frame) {
                    frame = new PoseFrame();
                }
                frame.decodeTertiary(reader, (short) -2059);
            } else if (opcode == 128) {
                if (null == frame) {
                    frame = new PoseFrame();
                }
                frame.decodeExtended(reader, tileCache, (byte) 0);
            } else if (opcode == 129) {
                // Same lazy mask allocation as decodeRegion.
                if (zoneMasks == null) {
                    zoneMasks = new byte[4][][];
                }
                for (int n = 0; n < 4; n++) {
                    byte mode = reader.readByte((byte) -52);
                    // Mode 0 applies only to a plane that already has a mask and zeroes entries
                    // from the block origin with both ends clamped to the region bounds; it reads
                    // no further bytes.
                    if (0 == mode && null != zoneMasks[n]) {
                        int x0 = baseX;
                        int x1 = baseX + 64;
                        int y0 = baseY;
                        int y1 = baseY + 64;
                        if (x0 < 0) {
                            x0 = 0;
                        } else if (x0 >= 1783197083 * regionWidth) {
                            x0 = 1783197083 * regionWidth;
                        }
                        if (x1 < 0) {
                            x1 = 0;
                        } else if (x1 >= regionWidth * 1783197083) {
                            x1 = regionWidth * 1783197083;
                        }
                        if (y0 < 0) {
                            y0 = 0;
                        } else if (y0 >= -2053629213 * regionLength) {
                            y0 = -2053629213 * regionLength;
                        }
                        if (y1 < 0) {
                            y1 = 0;
                        } else if (y1 >= -2053629213 * regionLength) {
                            y1 = regionLength * -2053629213;
                        }
                        for (; x0 < x1; x0++) {
                            for (; y0 < y1; y0++) {
                                zoneMasks[n][x0][y0] = 0;
                            }
                        }
                    } else if (mode == 1) {
                        // Mode 1 reads 256 cell bytes, one per 4x4 group of tiles in the block,
                        // and writes each over its 16 region tiles, skipping tiles outside the
                        // region.
                        if (null == zoneMasks[n]) {
                            zoneMasks[n] = new byte[1783197083 * regionWidth + 1][regionLength * -2053629213 + 1];
                        }
                        for (int x0 = 0; x0 < 64; x0 += 4) {
                            for (int y0 = 0; y0 < 64; y0 += 4) {
                                byte cell = reader.readByte((byte) -98);
                                // With baseX 64, the cell at x0 8 covers region columns 72 to 75.
                                for (int x1 = x0 + baseX; x1 < x0 + baseX + 4; x1++) {
                                    for (int y1 = baseY + y0; y1 < y0 + baseY + 4; y1++) {
                                        if (x1 >= 0 && x1 < regionWidth * 1783197083 && y1 >= 0
                                                && y1 < regionLength * -2053629213) {
                                            zoneMasks[n][x1][y1] = cell;
                                        }
                                    }
                                }
                            }
                        }
                    } else if (2 == mode) {
                        // Mode 2 allocates the plane's grid if needed and, for planes above 0,
                        // copies values from plane n-1 within the clamped block bounds; it reads
                        // no further bytes.
                        if (zoneMasks[n] == null) {
                            zoneMasks[n] = new byte[1783197083 * regionWidth + 1][-2053629213 * regionLength + 1];
                        }
                        if (n > 0) {
                            int x0 = baseX;
                            int x1 = baseX + 64;
                            int y0 = baseY;
                            int y1 = baseY + 64;
                            if (x0 < 0) {
                                x0 = 0;
                            } else if (x0 >= regionWidth * 1783197083) {
                                x0 = regionWidth * 1783197083;
                            }
                            if (x1 < 0) {
                                x1 = 0;
                            } else if (x1 >= regionWidth * 1783197083) {
                                x1 = 1783197083 * regionWidth;
                            }
                            if (y0 < 0) {
                                y0 = 0;
                            } else if (y0 >= -2053629213 * regionLength) {
                                y0 = regionLength * -2053629213;
                            }
                            if (y1 < 0) {
                                y1 = 0;
                            } else if (y1 >= regionLength * -2053629213) {
                                y1 = -2053629213 * regionLength;
                            }
                            for (; x0 < x1; x0++) {
                                for (; y0 < y1; y0++) {
                                    zoneMasks[n][x0][y0] = zoneMasks[n - 1][x0][y0];
                                }
                            }
                        }
                    }
                }
                // Any opcode 129 counts as mask data, whatever modes it carried.
                flagged = true;
            } else if (130 != opcode) {
                throw new IllegalStateException("");
            } else {
                special = true;
            }
        }
        // Applies the frame and the mark to each 8x8 chunk of the block: baseX 64 and baseY 128
        // give chunks 8-15 by 16-23, skipping chunks beyond the region.
        for (int n = 0; n < 8; n++) {
            for (int m = 0; m < 8; m++) {
                int cx = (baseX >> 3) + n;
                int cy = (baseY >> 3) + m;
                if (cx >= 0 && cx < 1783197083 * regionWidth >> 3 && cy >= 0 && cy < regionLength * -2053629213 >> 3) {
                    if (frame != null) {
                        tileCache.setTileAlt(cx, cy, frame, 444446307);
                    }
                    // Every chunk in range is marked, with special true only if opcode 130
                    // appeared anywhere in the stream.
                    NativeHelper.markChunk(cx, cy, special, -2046334688);
                }
            }
        }
        if (!flagged && null != zoneMasks) {
            for (int n = 0; n < 4; n++) {
                if (null != zoneMasks[n]) {
                    for (int m = 0; m < 16; m++) {
                        for (int k2 = 0; k2 < 16; k2++) {
                            int x = m + (baseX >> 2);
                            int y = k2 + (baseY >> 2);
                            if (x >= 0 && x < 26 && y >= 0 && y < 26) {
                                zoneMasks[n][x][y] = 0;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same format and effects as loadRegionOverlay: frame opcodes, voices offset from the block
     * origin, three-mode zone masks per plane, and a final pass over the block's 8x8 chunks.
     */
    public final void loadRegionUnderlay(AbstractRenderer2 renderer, BufferReader reader, int baseX, int baseY) {
        if (lowDetail) {
            return;
        }
        reader.position -= 407193256;
        boolean flagged = false;
        PoseFrame frame = null;
        boolean special = false;
        // As in the other environment decoders, the stream ends only at the end of the array.
        while (512274307 * reader.position < reader.data.length) {
            int opcode = reader.readUnsignedByte(1399939516);
            if (opcode == 0) {
                if (null == frame) {
                    frame = new PoseFrame(reader, tileCache);
                } else {
                    frame.decode(reader, tileCache, (byte) 24);
                }
            } else if (opcode == 1) {
                // A count byte, then that many voices, each reading its own fields.
                int count = reader.readUnsignedByte(1974002899);
                if (count > 0) {
                    for (int n = 0; n < count; n++) {
                        ToneVoice voice = new ToneVoice(renderer, scene.levelCount * 1243718667, reader, 2);
                        // Kind 31 voices read an extra two-byte preset id right after their own
                        // fields.
                        if (31 == 94384349 * voice.kind) {
                            VoicePreset entry = (VoicePreset) NodeList.presets.lookup(reader.readUnsignedShort((byte) 0), (byte) 43);
                            voice.applySettings(entry.start * 1408974205, 252594061 * entry.end, entry.rate * 1568386935,
                                    entry.spread * 485111191, -1912211714);
                        }
                        // Voices are read even when the renderer has no levels, keeping the stream
                        // aligned; they are just not added.
                        if (renderer.getLevelCount() > 0) {
                            InterpolatedValue value = voice.origin;
                            int worldX = value.getOffsetZ((byte) -24) + (baseX << 9);
                            int worldY = value.getOffsetY(-1827613677) + (baseY << 9);
                            int cellX = worldX >> 9;
                            int cellY = worldY >> 9;
                            if (cellX >= 0 && cellY >= 0 && cellX < regionWidth * 1783197083
                                    && cellY < -2053629213 * regionLength) {
                                value.setModelPosition(worldX,
                                        tileHeights[voice.plane * -1794083921][cellX][cellY]
                                                - value.getOffsetX((byte) 102),
                                        worldY, (byte) 93);
                                scene.addVoice(voice, 1704186628);
                            }
                        }
                    }
                }
            } else if (opcode == 2) {
                if (null == frame) {
                    frame = new PoseFrame();
                }
                frame.decodeSecondary(reader, (byte) -36);
            } else if (3 == opcode) {
                if (null == frame) {
                    frame = new PoseFrame();
                }
                frame.decodeTertiary(reader, (short) -23682);
            } else if (opcode == 128) {
                if (null == frame) {
                    frame = new PoseFrame();
                }
                frame.decodeExtended(reader, tileCache, (byte) 0);
            } else if (opcode == 129) {
                if (zoneMasks == null) {
                    zoneMasks = new byte[4][][];
                }
                for (int n = 0; n < 4; n++) {
                    byte mode = reader.readByte((byte) -15);
                    // Mode 0 zeroes an existing plane mask from the block origin within clamped
                    // bounds and reads nothing more.
                    if (0 == mode && null != zoneMasks[n]) {
                        int x0 = baseX;
                        int x1 = baseX + 64;
                        int y0 = baseY;
                        int y1 = baseY + 64;
                        if (x0 < 0) {
                            x0 = 0;
                        } else if (x0 >= 1783197083 * regionWidth) {
                            x0 = 1783197083 * regionWidth;
                        }
                        if (x1 < 0) {
                            x1 = 0;
                        } else if (x1 >= regionWidth * 1783197083) {
                            x1 = regionWidth * 1783197083;
                        }
                        if (y0 < 0) {
                            y0 = 0;
                        } else if (y0 >= -2053629213 * regionLength) {
                            y0 = -2053629213 * regionLength;
                        }
                        if (y1 < 0) {
                            y1 = 0;
                        } else if (y1 >= -2053629213 * regionLength) {
                            y1 = regionLength * -2053629213;
                        }
                        for (; x0 < x1; x0++) {
                            for (; y0 < y1; y0++) {
                                zoneMasks[n][x0][y0] = 0;
                            }
                        }
                    } else if (mode == 1) {
                        if (null == zoneMasks[n]) {
                            zoneMasks[n] = new byte[1783197083 * regionWidth + 1][regionLength * -2053629213 + 1];
                        }
                        // Cells run column by column: the first 16 bytes cover x 0-3 of the block
                        // across all 64 rows, the next 16 cover x 4-7.
                        for (int x0 = 0; x0 < 64; x0 += 4) {
                            for (int y0 = 0; y0 < 64; y0 += 4) {
                                byte cell = reader.readByte((byte) -54);
                                for (int x1 = x0 + baseX; x1 < x0 + baseX + 4; x1++) {
                                    for (int y1 = baseY + y0; y1 < y0 + baseY + 4; y1++) {
                                        if (x1 >= 0 && x1 < regionWidth * 1783197083 && y1 >= 0
                                                && y1 < regionLength * -2053629213) {
                                            zoneMasks[n][x1][y1] = cell;
                                        }
                                    }
                                }
                            }
                        }
                    } else if (2 == mode) {
                        // Mode 2 copies from the plane below, so plane n can inherit plane n-1's
                        // masks without extra data.
                        if (zoneMasks[n] == null) {
                            zoneMasks[n] = new byte[1783197083 * regionWidth + 1][-2053629213 * regionLength + 1];
                        }
                        if (n > 0) {
                            int x0 = baseX;
                            int x1 = baseX + 64;
                            int y0 = baseY;
                            int y1 = baseY + 64;
                            if (x0 < 0) {
                                x0 = 0;
                            } else if (x0 >= regionWidth * 1783197083) {
                                x0 = regionWidth * 1783197083;
                            }
                            if (x1 < 0) {
                                x1 = 0;
                            } else if (x1 >= regionWidth * 1783197083) {
                                x1 = 1783197083 * regionWidth;
                            }
                            if (y0 < 0) {
                                y0 = 0;
                            } else if (y0 >= -2053629213 * regionLength) {
                                y0 = regionLength * -2053629213;
                            }
                            if (y1 < 0) {
                                y1 = 0;
                            } else if (y1 >= regionLength * -2053629213) {
                                y1 = -2053629213 * regionLength;
                            }
                            for (; x0 < x1; x0++) {
                                for (; y0 < y1; y0++) {
                                    zoneMasks[n][x0][y0] = zoneMasks[n - 1][x0][y0];
                                }
                            }
                        }
                    }
                }
                // Any opcode 129 suppresses the reset pass after the loop.
                flagged = true;
            } else if (130 != opcode) {
                throw new IllegalStateException("");
            } else {
                special = true;
            }
        }
        // Chunk indices are base tiles divided by 8 plus 0-7 in each direction, limited to the
        // region's chunk count.
        for (int n = 0; n < 8; n++) {
            for (int m = 0; m < 8; m++) {
                int cx = (baseX >> 3) + n;
                int cy = (baseY >> 3) + m;
                if (cx >= 0 && cx < 1783197083 * regionWidth >> 3 && cy >= 0 && cy < regionLength * -2053629213 >> 3) {
                    if (frame != null) {
                        tileCache.setTileAlt(cx, cy, frame, 1618318905);
                    }
                    NativeHelper.markChunk(cx, cy, special, -2075118501);
                }
            }
        }
        if (!flagged && null != zoneMasks) {
            for (int n = 0; n < 4; n++) {
                if (null != zoneMasks[n]) {
                    for (int m = 0; m < 16; m++) {
                        for (int k2 = 0; k2 < 16; k2++) {
                            int x = m + (baseX >> 2);
                            int y = k2 + (baseY >> 2);
                            if (x >= 0 && x < 26 && y >= 0 && y < 26) {
                                zoneMasks[n][x][y] = 0;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same scan as pickOccludedLocations: counts object ids whose first in-bounds entry has an
     * unready definition, keeps the last such id in out.lastId and returns the count.
     */
    public static final int pickLocationsType3(DefinitionStore definitions, byte[] data, int baseX, int baseY, int maxX, int maxY, OutputBuffer out, OutputBuffer check) {
        int count = 0;
        BufferReader reader = new BufferReader(data);
        int objectId = -1;
        while (true) {
            int idStep = reader.readIdDelta((byte) 86);
            if (0 == idStep) {
                return count;
            }
            objectId += idStep;
            int packed = 0;
            boolean skipRest = false;
            while (true) {
                if (skipRest) {
                    if (0 == reader.readSmart((short) 595)) {
                        break;
                    }
                    // The skipped entry's info byte is consumed to stay aligned.
                    reader.readUnsignedByte(1381900500);
                } else {
                    int valueStep = reader.readSmart((short) 595);
                    if (valueStep == 0) {
                        break;
                    }
                    packed += valueStep - 1;
                    int localY = packed & 63;
                    int localX = packed >> 6 & 63;
                    int info = reader.readUnsignedByte(2132106114);
                    int rotation = info & 3;
                    int type = info >> 2;
                    int x = baseX + localX;
                    int y = baseY + localY;
                    EntityDef def = (EntityDef) definitions.getDefinition(objectId, (byte) 41);
                    int sizeX;
                    int sizeY;
                    if (0 == (rotation & 1)) {
                        sizeX = 173573353 * def.sizeX;
                        sizeY = -976055289 * def.sizeY;
                    } else {
                        sizeX = def.sizeY * -976055289;
                        sizeY = def.sizeX * 173573353;
                    }
                    // Same bounds and ground-decoration rule as the other pick methods.
                    if (x < maxX && y < maxY && sizeX + x >= 0 && y + sizeY >= 0 && (type != -278097007 * GameConfig.TYPE_TWENTY_TWO.id
                            || ClientOptions.current.groundDecorations.getValue(791291333) != 0 || def.solidity * -1296574305 != 0
                            || 1 == def.interactType * -1055050355 || def.alwaysShown)) {
                        if (!def.isReady(check, 16711680)) {
                            out.lastId = objectId * -1145614267;
                            count++;
                        }
                        skipRest = true;
                    }
                }
            }
        }
    }

    /**
     * Same wall placement as placeWall, returning true for EMPTY, SHAPE_ONE, SHAPE_TWO,
     * TYPE_NINE_CHECK and STRING_NINE, but without the exception wrapping.
     */
    boolean placeWallTypeBis(AbstractRenderer2 renderer, int type, int rotation, boolean isStatic, EntityDef def, int variant, int extra,
                             int plane, int level, int worldX, int light, int worldY, int x, int y, boolean shadow, Animation anim, int spanA, int spanB) {
        if (type == GameConfig.EMPTY.id * -278097007) {
            // occlusionMode decides whether the straight wall occludes; forceVisible turns -1 into
            // 1.
            int shade = 167903085 * def.occlusionMode;
            if (forceVisible && -1 == def.occlusionMode * 167903085) {
                shade = 1;
            }
            AbstractPathWalker walker;
            if (isStatic) {
                LocEntity loc = new LocEntity(scene, renderer, objects, def, plane, level, worldX, light, worldY,
                        lowDetail, type, rotation, shadow);
                if (loc.requiresRegistration(1131278369)) {
                    loc.register(renderer, -1410371305);
                }
                walker = loc;
            } else {
                walker = new WidgetView(scene, renderer, objects, def, plane, level, worldX, light, worldY, lowDetail,
                        type, rotation, variant, extra);
            }
            // The straight wall goes into the first wall slot; the second stays empty.
            scene.setWall(plane, x, y, walker, null, -1702502152);
            // Per rotation the darkened vertex pair and the occluder position and height sign
            // match placeWall exactly, so occluders can be removed by clearLocation or
            // removeLocation with the same kind and position.
            if (rotation == 0) {
                if (shadowsEnabled && def.darkensGround) {
                    anim.darken(x, y, 50);
                    anim.darken(x, y + 1, 50);
                }
                if (shade == 1 && !lowDetail) {
                    scene.occlusion.add(1, plane, x, y, def.occlusionWidth * -687924423, -186752977 * def.occlusionHeight);
                }
            } else if (rotation == 1) {
                if (shadowsEnabled && def.darkensGround) {
                    anim.darken(x, y + 1, 50);
                    anim.darken(x + 1, y + 1, 50);
                }
                if (shade == 1 && !lowDetail) {
                    scene.occlusion.add(2, plane, x, y + 1, -687924423 * def.occlusionWidth, -(def.occlusionHeight * -186752977));
                }
            } else if (2 == rotation) {
                if (shadowsEnabled && def.darkensGround) {
                    anim.darken(x + 1, y, 50);
                    anim.darken(1 + x, y + 1, 50);
                }
                if (shade == 1 && !lowDetail) {
                    scene.occlusion.add(1, plane, 1 + x, y, def.occlusionWidth * -687924423, -(def.occlusionHeight * -186752977));
                }
            } else if (rotation == 3) {
                if (shadowsEnabled && def.darkensGround) {
                    anim.darken(x, y, 50);
                    anim.darken(1 + x, y, 50);
                }
                if (shade == 1 && !lowDetail) {
                    scene.occlusion.add(2, plane, x, y, -687924423 * def.occlusionWidth, -186752977 * def.occlusionHeight);
                }
            }
            // Non-default decoration offsets are stored for the tile; 64 is left alone.
            if (-501008319 * def.decorDisplacement != 64) {
                scene.setWallDecorationOffset(plane, x, y, -501008319 * def.decorDisplacement, -325148997);
            }
            return true;
        }
        // SHAPE_ONE darkens one vertex chosen by rotation and adds no occluder.
        if (GameConfig.SHAPE_ONE.id * -278097007 == type) {
            AbstractPathWalker walker;
            if (isStatic) {
                LocEntity loc = new LocEntity(scene, renderer, objects, def, plane, level, worldX, light, worldY,
                        lowDetail, type, rotation, shadow);
                if (loc.requiresRegistration(1131278369)) {
                    loc.register(renderer, -1622226948);
                }
                walker = loc;
            } else {
                walker = new WidgetView(scene, renderer, objects, def, plane, level, worldX, light, worldY, lowDetail,
                        type, rotation, variant, extra);
            }
            scene.setWall(plane, x, y, walker, null, -1702502152);
            if (def.darkensGround && shadowsEnabled) {
                if (0 == rotation) {
                    anim.darken(x, 1 + y, 50);
                } else if (1 == rotation) {
                    anim.darken(x + 1, 1 + y, 50);
                } else if (2 == rotation) {
                    anim.darken(x + 1, y, 50);
                } else if (rotation == 3) {
                    anim.darken(x, y, 50);
                }
            }
            return true;
        }
        // SHAPE_TWO fills both wall slots with pieces at rotation+4 and at the next rotation:
        // rotation 1 gives 5 and 2.
        if (type == GameConfig.SHAPE_TWO.id * -278097007) {
            int nextRot = rotation + 1 & 3;
            AbstractPathWalker walker, walker1;
            if (isStatic) {
                LocEntity loc0 = new LocEntity(scene, renderer, objects, def, plane, level, worldX, light, worldY,
                        lowDetail, type, 4 + rotation, shadow);
                LocEntity loc1 = new LocEntity(scene, renderer, objects, def, plane, level, worldX, light, worldY,
                        lowDetail, type, nextRot, shadow);
                if (loc0.requiresRegistration(1131278369)) {
                    loc0.register(renderer, -1679964515);
                }
                if (loc1.requiresRegistration(1131278369)) {
                    loc1.register(renderer, -1880087370);
                }
                walker = loc0;
                walker1 = loc1;
            } else {
                walker = new WidgetView(scene, renderer, objects, def, plane, level, worldX, light, worldY, lowDetail,
                        type, 4 + rotation, variant, extra);
                walker1 = new WidgetView(scene, renderer, objects, def, plane, level, worldX, light, worldY, lowDetail,
                        type, nextRot, variant, extra);
            }
            scene.setWall(plane, x, y, walker, walker1, -1702502152);
            // Two occluders, kinds 1 and 2, none with negated height.
            if ((def.occlusionMode * 167903085 == 1 || forceVisible && -1 == def.occlusionMode * 167903085) && !lowDetail) {
                if (rotation == 0) {
                    scene.occlusion.add(1, plane, x, y, def.occlusionWidth * -687924423, -186752977 * def.occlusionHeight);
                    scene.occlusion.add(2, plane, x, 1 + y, def.occlusionWidth * -687924423, def.occlusionHeight * -186752977);
                } else if (rotation == 1) {
                    scene.occlusion.add(1, plane, x + 1, y, -687924423 * def.occlusionWidth, -186752977 * def.occlusionHeight);
                    scene.occlusion.add(2, plane, x, 1 + y, -687924423 * def.occlusionWidth, def.occlusionHeight * -186752977);
                } else if (2 == rotation) {
                    scene.occlusion.add(1, plane, 1 + x, y, def.occlusionWidth * -687924423, def.occlusionHeight * -186752977);
                    scene.occlusion.add(2, plane, x, y, def.occlusionWidth * -687924423, -186752977 * def.occlusionHeight);
                } else if (3 == rotation) {
                    scene.occlusion.add(1, plane, x, y, -687924423 * def.occlusionWidth, def.occlusionHeight * -186752977);
                    scene.occlusion.add(2, plane, x, y, def.occlusionWidth * -687924423, def.occlusionHeight * -186752977);
                }
            }
            if (64 != -501008319 * def.decorDisplacement) {
                scene.setWallDecorationOffset(plane, x, y, -501008319 * def.decorDisplacement, 1562041040);
            }
            return true;
        }
        // TYPE_NINE_CHECK is placed exactly like SHAPE_ONE.
        if (-278097007 * GameConfig.TYPE_NINE_CHECK.id == type) {
            AbstractPathWalker walker;
            if (isStatic) {
                LocEntity loc = new LocEntity(scene, renderer, objects, def, plane, level, worldX, light, worldY,
                        lowDetail, type, rotation, shadow);
                if (loc.requiresRegistration(1131278369)) {
                    loc.register(renderer, -1897526485);
                }
                walker = loc;
            } else {
                walker = new WidgetView(scene, renderer, objects, def, plane, level, worldX, light, worldY, lowDetail,
                        type, rotation, variant, extra);
            }
            scene.setWall(plane, x, y, walker, null, -1702502152);
            if (def.darkensGround && shadowsEnabled) {
                if (rotation == 0) {
                    anim.darken(x, y + 1, 50);
                } else if (rotation == 1) {
                    anim.darken(x + 1, y + 1, 50);
                } else if (2 == rotation) {
                    anim.darken(1 + x, y, 50);
                } else if (rotation == 3) {
                    anim.darken(x, y, 50);
                }
            }
            return true;
        }
        // STRING_NINE goes to scenery; static objects cover one tile, dynamic ones spanA by spanB
        // tiles.
        if (type == GameConfig.STRING_NINE.id * -278097007) {
            SceneObjectLike sceneRef;
            if (isStatic) {
                SceneObject sceneObj = new SceneObject(scene, renderer, objects, def, plane, level, worldX,
                        light, worldY, lowDetail, x, x, y, y, type, rotation, shadow, true);
                if (sceneObj.requiresRegistration(1131278369)) {
                    sceneObj.register(renderer, -1446226542);
                }
                sceneRef = sceneObj;
            } else {
                sceneRef = new GroundObject(scene, renderer, objects, def, plane, level, worldX, light, worldY,
                        lowDetail, x, spanA + x - 1, y, y + spanB - 1, type, rotation, variant, extra, true);
            }
            scene.addScenery(sceneRef, false, 886318171);
            // Zero-height occluder of kind 8 for even rotations, 16 for odd ones.
            if (1 == def.occlusionMode * 167903085 && !lowDetail) {
                int layer;
                if (0 == (rotation & 1)) {
                    layer = 8;
                } else {
                    layer = 16;
                }
                scene.occlusion.add(layer, plane, x, y, def.occlusionWidth * -687924423, 0);
            }
            if (def.decorDisplacement * -501008319 != 64) {
                scene.setWallDecorationOffset(plane, x, y, -501008319 * def.decorDisplacement, -1572049137);
            }
            return true;
        }
        // Not a wall shape.
        return false;
    }

    /**
     * Same decoding as loadRegionOverlay for a 64x64 block at baseX, baseY, with failures wrapped
     * by ErrorWrapper.
     */
    public final void loadRegionFlagged(AbstractRenderer2 renderer, BufferReader reader, int baseX, int baseY, int unused) {
        try {
            if (lowDetail) {
                return;
            }
            reader.position -= 407193256;
            boolean flagged = false;
            PoseFrame frame = null;
            boolean special = false;
            // Reads opcodes until the position reaches the data length.
            while (512274307 * reader.position < reader.data.length) {
                int opcode = reader.readUnsignedByte(482494687);
                if (opcode == 0) {
                    if (null == frame) {
                        frame = new PoseFrame(reader, tileCache);
                    } else {
                        frame.decode(reader, tileCache, (byte) -16);
                    }
                } else if (opcode == 1) {
                    int count = reader.readUnsignedByte(2080154874);
                    if (count > 0) {
                        for (int n = 0; n < count; n++) {
                            ToneVoice voice = new ToneVoice(renderer, scene.levelCount * 1243718667, reader, 2);
                            if (31 == 94384349 * voice.kind) {
                                VoicePreset entry = (VoicePreset) NodeList.presets.lookup(reader.readUnsignedShort((byte) 0), (byte) 50);
                                voice.applySettings(entry.start * 1408974205, 252594061 * entry.end, entry.rate * 1568386935,
                                        entry.spread * 485111191, -741460769);
                            }
                            // Voices are added only when the renderer has levels and the shifted
                            // position lands inside the region.
                            if (renderer.getLevelCount() > 0) {
                                InterpolatedValue value = voice.origin;
                                int worldX = value.getOffsetZ((byte) -63) + (baseX << 9);
                                int worldY = value.getOffsetY(28651300) + (baseY << 9);
                                int cellX = worldX >> 9;
                                int cellY = worldY >> 9;
                                if (cellX >= 0 && cellY >= 0 && cellX < regionWidth * 1783197083
                                        && cellY < -2053629213 * regionLength) {
                                    value.setModelPosition(worldX,
                                            tileHeights[voice.plane * -1794083921][cellX][cellY]
                                                    - value.getOffsetX((byte) 25),
                                            worldY, (byte) 83);
                                    scene.addVoice(voice, 1704186628);
                                }
                            }
                        }
                    }
                } else if (opcode == 2) {
                    if (null == frame) {
                        frame = new PoseFrame();
                    }
                    frame.decodeSecondary(reader, (byte) -14);
                } else if (3 == opcode) {
                    if (null == frame) {
                        frame = new PoseFrame();
                    }
                    frame.decodeTertiary(reader, (short) -20601);
                } else if (opcode == 128) {
                    if (null == frame) {
                        frame = new PoseFrame();
                    }
                    frame.decodeExtended(reader, tileCache, (byte) 0);
                } else if (opcode == 129) {
                    if (zoneMasks == null) {
                        zoneMasks = new byte[4][][];
                    }
                    // One mode byte per plane: 0 zeroes, 1 fills from 256 cell bytes, 2 copies
                    // from the plane below.
                    for (int n = 0; n < 4; n++) {
                        byte mode = reader.readByte((byte) 16);
                        if (0 == mode && null != zoneMasks[n]) {
                            int x0 = baseX;
                            int x1 = baseX + 64;
                            int y0 = baseY;
                            int y1 = baseY + 64;
                            if (x0 < 0) {
                                x0 = 0;
                            } else if (x0 >= 1783197083 * regionWidth) {
                                x0 = 1783197083 * regionWidth;
                            }
                            if (x1 < 0) {
                                x1 = 0;
                            } else if (x1 >= regionWidth * 1783197083) {
                                x1 = regionWidth * 1783197083;
                            }
                            if (y0 < 0) {
                                y0 = 0;
                            } else if (y0 >= -2053629213 * regionLength) {
                                y0 = -2053629213 * regionLength;
                            }
                            if (y1 < 0) {
                                y1 = 0;
                            } else if (y1 >= -2053629213 * regionLength) {
                                y1 = regionLength * -2053629213;
                            }
                            for (; x0 < x1; x0++) {
                                for (; y0 < y1; y0++) {
                                    zoneMasks[n][x0][y0] = 0;
                                }
                            }
                        } else if (mode == 1) {
                            if (null == zoneMasks[n]) {
                                zoneMasks[n] = new byte[1783197083 * regionWidth + 1][regionLength * -2053629213 + 1];
                            }
                            // Each cell byte covers a 4x4 tile group: the cell at x0 4, y0 12
                            // fills block tiles x 4-7, y 12-15.
                            for (int x0 = 0; x0 < 64; x0 += 4) {
                                for (int y0 = 0; y0 < 64; y0 += 4) {
                                    byte cell = reader.readByte((byte) -26);
                                    for (int x1 = x0 + baseX; x1 < x0 + baseX + 4; x1++) {
                                        for (int y1 = baseY + y0; y1 < y0 + baseY + 4; y1++) {
                                            if (x1 >= 0 && x1 < regionWidth * 1783197083 && y1 >= 0
                                                    && y1 < regionLength * -2053629213) {
                                                zoneMasks[n][x1][y1] = cell;
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (2 == mode) {
                            // Mode 2 on plane 0 only makes sure the grid exists.
                            if (zoneMasks[n] == null) {
                                zoneMasks[n] = new byte[1783197083 * regionWidth + 1][-2053629213 * regionLength + 1];
                            }
                            if (n > 0) {
                                int x0 = baseX;
                                int x1 = baseX + 64;
                                int y0 = baseY;
                                int y1 = baseY + 64;
                                if (x0 < 0) {
                                    x0 = 0;
                                } else if (x0 >= regionWidth * 1783197083) {
                                    x0 = regionWidth * 1783197083;
                                }
                                if (x1 < 0) {
                                    x1 = 0;
                                } else if (x1 >= regionWidth * 1783197083) {
                                    x1 = 1783197083 * regionWidth;
                                }
                                if (y0 < 0) {
                                    y0 = 0;
                                } else if (y0 >= -2053629213 * regionLength) {
                                    y0 = regionLength * -2053629213;
                                }
                                if (y1 < 0) {
                                    y1 = 0;
                                } else if (y1 >= regionLength * -2053629213) {
                                    y1 = -2053629213 * regionLength;
                                }
                                for (; x0 < x1; x0++) {
                                    for (; y0 < y1; y0++) {
                                        zoneMasks[n][x0][y0] = zoneMasks[n - 1][x0][y0];
                                    }
                                }
                            }
                        }
                    }
                    // Marks that the stream carried masks, which skips the reset pass.
                    flagged = true;
                } else if (130 != opcode) {
                    throw new IllegalStateException("");
                } else {
                    special = true;
                }
            }
            // Frame and chunk mark reach all 64 chunks of the block that lie inside the region.
            for (int n = 0; n < 8; n++) {
                for (int m = 0; m < 8; m++) {
                    int cx = (baseX >> 3) + n;
                    int cy = (baseY >> 3) + m;
                    if (cx >= 0 && cx < 1783197083 * regionWidth >> 3 && cy >= 0 && cy < regionLength * -2053629213 >> 3) {
                        if (frame != null) {
                            tileCache.setTileAlt(cx, cy, frame, 1915075378);
                        }
                        NativeHelper.markChunk(cx, cy, special, -519566361);
                    }
                }
            }
            if (!flagged && null != zoneMasks) {
                for (int n = 0; n < 4; n++) {
                    if (null != zoneMasks[n]) {
                        for (int m = 0; m < 16; m++) {
                            for (int k2 = 0; k2 < 16; k2++) {
                                int x = m + (baseX >> 2);
                                int y = k2 + (baseY >> 2);
                                if (x >= 0 && x < 26 && y >= 0 && y < 26) {
                                    zoneMasks[n][x][y] = 0;
                                }
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            // Failures are rethrown through ErrorWrapper with this method's label.
            throw ErrorWrapper.wrapException(e, new StringBuilder().append("aic.cu(").append(')').toString());
        }
    }

    /**
     * Same removal as clearLocation, without exception wrapping: the drawable on one layer of a
     * tile is taken out together with its emitter, registration and any occluder its placement
     * added.
     */
    void removeLocation(AbstractRenderer2 renderer, int plane, int layer, int x, int y) {
        Drawable drawable = getLocationAt(plane, layer, x, y, -1314079611);
        if (null != drawable) {
            EntityDef def = (EntityDef) objects.getDefinition(drawable.getObjectId((byte) -31), (byte) 78);
            int shape = drawable.getShape((short) -16928);
            int rotation = drawable.getRotation(252386910);
            if (def.hasEmitter(-1891100880)) {
                ScriptOpcodes6.removeEmitter(plane, x, y, def, (byte) -47);
            }
            if (drawable.requiresRegistration(1131278369)) {
                drawable.unregister(renderer, 249731456);
            }
            // Wall removal clears slot and flags, then the straight-wall occluder for this
            // rotation when the definition occludes.
            if (layer == 0) {
                scene.removeWall(plane, x, y, -1184012994);
                scene.resetWallFlags(plane, x, y, (byte) -64);
                if (167903085 * def.occlusionMode == 1) {
                    if (rotation == 0) {
                        scene.occlusion.remove(1, plane, x, y);
                    } else if (1 == rotation) {
                        scene.occlusion.remove(2, plane, x, 1 + y);
                    } else if (rotation == 2) {
                        scene.occlusion.remove(1, plane, 1 + x, y);
                    } else if (3 == rotation) {
                        scene.occlusion.remove(2, plane, x, y);
                    }
                }
            } else if (layer == 1) {
                scene.removeWallDecoration(plane, x, y, (byte) 106);
                scene.resetDecorationFlags(plane, x, y, -2053411115);
            } else if (2 == layer) {
                // Scenery removal uses client.sceneLayer, and STRING_NINE objects also drop their
                // kind-8 or kind-16 occluder.
                scene.removeScenery(plane, x, y, client.sceneLayer, -450176324);
                if (shape == -278097007 * GameConfig.STRING_NINE.id) {
                    if ((rotation & 1) == 0) {
                        scene.occlusion.remove(8, plane, x, y);
                    } else {
                        scene.occlusion.remove(16, plane, x, y);
                    }
                }
            } else if (3 == layer) {
                scene.removeFloorDecoration(plane, x, y, -2011231032);
            }
        }
    }

    /**
     * Same scan as pickOccludedLocations, returning the count of in-bounds object ids with unready
     * definitions and leaving the last one in out.lastId.
     */
    public static final int pickLocationsType4(DefinitionStore definitions, byte[] data, int baseX, int baseY, int maxX, int maxY, OutputBuffer out, OutputBuffer check) {
        int count = 0;
        BufferReader reader = new BufferReader(data);
        int objectId = -1;
        while (true) {
            int idStep = reader.readIdDelta((byte) 95);
            if (0 == idStep) {
                return count;
            }
            objectId += idStep;
            int packed = 0;
            boolean skipRest = false;
            while (true) {
                if (skipRest) {
                    if (0 == reader.readSmart((short) 595)) {
                        break;
                    }
                    // The skipped entry's info byte is read to keep the reader aligned.
                    reader.readUnsignedByte(590752622);
                } else {
                    int valueStep = reader.readSmart((short) 595);
                    if (valueStep == 0) {
                        break;
                    }
                    packed += valueStep - 1;
                    int localY = packed & 63;
                    int localX = packed >> 6 & 63;
                    int info = reader.readUnsignedByte(1476787031);
                    int rotation = info & 3;
                    int type = info >> 2;
                    int x = baseX + localX;
                    int y = baseY + localY;
                    EntityDef def = (EntityDef) definitions.getDefinition(objectId, (byte) 64);
                    int sizeX;
                    int sizeY;
                    if (0 == (rotation & 1)) {
                        sizeX = 173573353 * def.sizeX;
                        sizeY = -976055289 * def.sizeY;
                    } else {
                        sizeX = def.sizeY * -976055289;
                        sizeY = def.sizeX * 173573353;
                    }
                    // Same bounds and ground-decoration rule as the other pick methods.
                    if (x < maxX && y < maxY && sizeX + x >= 0 && y + sizeY >= 0 && (type != -278097007 * GameConfig.TYPE_TWENTY_TWO.id
                            || ClientOptions.current.groundDecorations.getValue(1717673627) != 0 || def.solidity * -1296574305 != 0
                            || 1 == def.interactType * -1055050355 || def.alwaysShown)) {
                        if (!def.isReady(check, 16711680)) {
                            out.lastId = objectId * -1145614267;
                            count++;
                        }
                        skipRest = true;
                    }
                }
            }
        }
    }

    /**
     * Asks whether the definition has a model for a shape after folding related shapes: 11 becomes
     * 10 and 5-8 become 4, so shape 7 is checked against 4. isShapeLoaded and checkShape do the
     * same.
     */
    static final boolean isShapeAvailable(DefinitionStore definitions, int objectId, int shape) {
        EntityDef def = (EntityDef) definitions.getDefinition(objectId, (byte) 34);
        if (11 == shape) {
            shape = 10;
        }
        if (shape >= 5 && shape <= 8) {
            shape = 4;
        }
        return def.hasShapeModel(shape, (byte) 0);
    }

    /**
     * Same folding and check as isShapeAvailable: shape 11 is looked up as 10, shapes 5-8 as 4.
     */
    static final boolean isShapeLoaded(DefinitionStore definitions, int objectId, int shape) {
        EntityDef def = (EntityDef) definitions.getDefinition(objectId, (byte) 61);
        if (11 == shape) {
            shape = 10;
        }
        if (shape >= 5 && shape <= 8) {
            shape = 4;
        }
        return def.hasShapeModel(shape, (byte) 0);
    }

    /**
     * Same decoding as loadRegionOverlay for the 64x64 block at baseX, baseY, without exception
     * wrapping; nothing is read in low-detail mode.
     */
    public final void loadRegionData(AbstractRenderer2 renderer, BufferReader reader, int baseX, int baseY) {
        if (lowDetail) {
            return;
        }
        reader.position -= 407193256;
        boolean flagged = false;
        PoseFrame frame = null;
        boolean special = false;
        // Opcodes are read until the end of the data array.
        while (512274307 * reader.position < reader.data.length) {
            int opcode = reader.readUnsignedByte(1806462467);
            if (opcode == 0) {
                if (null == frame) {
                    frame = new PoseFrame(reader, tileCache);
                } else {
                    frame.decode(reader, tileCache, (byte) 18);
                }
            } else if (opcode == 1) {
                int count = reader.readUnsignedByte(1324118614);
                if (count > 0) {
                    for (int n = 0; n < count; n++) {
                        ToneVoice voice = new ToneVoice(renderer, scene.levelCount * 1243718667, reader, 2);
                        if (31 == 94384349 * voice.kind) {
                            VoicePreset entry = (VoicePreset) NodeList.presets.lookup(reader.readUnsignedShort((byte) 0), (byte) 78);
                            voice.applySettings(entry.start * 1408974205, 252594061 * entry.end, entry.rate * 1568386935,
                                    entry.spread * 485111191, 1580854461);
                        }
                        // Voices keep their own plane and are added only inside the region.
                        if (renderer.getLevelCount() > 0) {
                            InterpolatedValue value = voice.origin;
                            int worldX = value.getOffsetZ((byte) -49) + (baseX << 9);
                            int worldY = value.getOffsetY(-894735784) + (baseY << 9);
                            int cellX = worldX >> 9;
                            int cellY = worldY >> 9;
                            if (cellX >= 0 && cellY >= 0 && cellX < regionWidth * 1783197083
                                    && cellY < -2053629213 * regionLength) {
                                value.setModelPosition(worldX,
                                        tileHeights[voice.plane * -1794083921][cellX][cellY]
                                                - value.getOffsetX((byte) 88),
                                        worldY, (byte) 25);
                                scene.addVoice(voice, 1704186628);
                            }
                        }
                    }
                }
            } else if (opcode == 2) {
                if (null == frame) {
                    frame = new PoseFrame();
                }
                frame.decodeSecondary(reader, (byte) -87);
            } else if (3 == opcode) {
                if (null == frame) {
                    frame = new PoseFrame();
                }
                frame.decodeTertiary(reader, (short) -26681);
            } else if (opcode == 128) {
                if (null == frame) {
                    frame = new PoseFrame();
                }
                frame.decodeExtended(reader, tileCache, (byte) 0);
            } else if (opcode == 129) {
                if (zoneMasks == null) {
                    zoneMasks = new byte[4][][];
                }
                for (int n = 0; n < 4; n++) {
                    byte mode = reader.readByte((byte) -74);
                    // Mode 0 applies only to planes that already have a mask.
                    if (0 == mode && null != zoneMasks[n]) {
                        int x0 = baseX;
                        int x1 = baseX + 64;
                        int y0 = baseY;
                        int y1 = baseY + 64;
                        if (x0 < 0) {
                            x0 = 0;
                        } else if (x0 >= 1783197083 * regionWidth) {
                            x0 = 1783197083 * regionWidth;
                        }
                        if (x1 < 0) {
                            x1 = 0;
                        } else if (x1 >= regionWidth * 1783197083) {
                            x1 = regionWidth * 1783197083;
                        }
                        if (y0 < 0) {
                            y0 = 0;
                        } else if (y0 >= -2053629213 * regionLength) {
                            y0 = -2053629213 * regionLength;
                        }
                        if (y1 < 0) {
                            y1 = 0;
                        } else if (y1 >= -2053629213 * regionLength) {
                            y1 = regionLength * -2053629213;
                        }
                        for (; x0 < x1; x0++) {
                            for (; y0 < y1; y0++) {
                                zoneMasks[n][x0][y0] = 0;
                            }
                        }
                    } else if (mode == 1) {
                        // Mode 1 reads its 256 cell bytes and writes them within the region.
                        if (null == zoneMasks[n]) {
                            zoneMasks[n] = new byte[1783197083 * regionWidth + 1][regionLength * -2053629213 + 1];
                        }
                        for (int x0 = 0; x0 < 64; x0 += 4) {
                            for (int y0 = 0; y0 < 64; y0 += 4) {
                                byte cell = reader.readByte((byte) 18);
                                for (int x1 = x0 + baseX; x1 < x0 + baseX + 4; x1++) {
                                    for (int y1 = baseY + y0; y1 < y0 + baseY + 4; y1++) {
                                        if (x1 >= 0 && x1 < regionWidth * 1783197083 && y1 >= 0
                                                && y1 < regionLength * -2053629213) {
                                            zoneMasks[n][x1][y1] = cell;
                                        }
                                    }
                                }
                            }
                        }
                    } else if (2 == mode) {
                        // Mode 2 copies masks from plane n-1 for n above 0.
                        if (zoneMasks[n] == null) {
                            zoneMasks[n] = new byte[1783197083 * regionWidth + 1][-2053629213 * regionLength + 1];
                        }
                        if (n > 0) {
                            int x0 = baseX;
                            int x1 = baseX + 64;
                            int y0 = baseY;
                            int y1 = baseY + 64;
                            if (x0 < 0) {
                                x0 = 0;
                            } else if (x0 >= regionWidth * 1783197083) {
                                x0 = regionWidth * 1783197083;
                            }
                            if (x1 < 0) {
                                x1 = 0;
                            } else if (x1 >= regionWidth * 1783197083) {
                                x1 = 1783197083 * regionWidth;
                            }
                            if (y0 < 0) {
                                y0 = 0;
                            } else if (y0 >= -2053629213 * regionLength) {
                                y0 = regionLength * -2053629213;
                            }
                            if (y1 < 0) {
                                y1 = 0;
                            } else if (y1 >= regionLength * -2053629213) {
                                y1 = -2053629213 * regionLength;
                            }
                            for (; x0 < x1; x0++) {
                                for (; y0 < y1; y0++) {
                                    zoneMasks[n][x0][y0] = zoneMasks[n - 1][x0][y0];
                                }
                            }
                        }
                    }
                }
                // Opcode 129 counts as mask data whatever its modes were.
                flagged = true;
            } else if (130 != opcode) {
                throw new IllegalStateException("");
            } else {
                special = true;
            }
        }
        // Frame and chunk mark are applied per 8x8 chunk within the region.
        for (int n = 0; n < 8; n++) {
            for (int m = 0; m < 8; m++) {
                int cx = (baseX >> 3) + n;
                int cy = (baseY >> 3) + m;
                if (cx >= 0 && cx < 1783197083 * regionWidth >> 3 && cy >= 0 && cy < regionLength * -2053629213 >> 3) {
                    if (frame != null) {
                        tileCache.setTileAlt(cx, cy, frame, 417072823);
                    }
                    NativeHelper.markChunk(cx, cy, special, 1003892836);
                }
            }
        }
        if (!flagged && null != zoneMasks) {
            for (int n = 0; n < 4; n++) {
                if (null != zoneMasks[n]) {
                    for (int m = 0; m < 16; m++) {
                        for (int k2 = 0; k2 < 16; k2++) {
                            int x = m + (baseX >> 2);
                            int y = k2 + (baseY >> 2);
                            if (x >= 0 && x < 26 && y >= 0 && y < 26) {
                                zoneMasks[n][x][y] = 0;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same decoding and placement as addLocationsFromBytes, without exception wrapping: each entry
     * keeps the plane from its position and is used both as level and plane.
     */
    public final void addLocations(AbstractRenderer2 renderer, byte[] data, int baseX, int baseY) {
        BufferReader reader = new BufferReader(data);
        for (int objectId = -1; ; ) {
            int idStep = reader.readIdDelta((byte) 28);
            if (0 == idStep) break;
            objectId += idStep;
            for (int packed = 0; ; ) {
                int valueStep = reader.readSmart((short) 595);
                if (valueStep == 0) break;
                // Steps are stored one above the real delta so 0 can end each id's list.
                packed += valueStep - 1;
                int localY = packed & 63;
                int localX = packed >> 6 & 63;
                int plane = packed >> 12;
                int info = reader.readUnsignedByte(954331398);
                int type = info >> 2;
                int rotation = info & 3;
                int x = baseX + localX;
                int y = localY + baseY;

                EntityDef def = (EntityDef) objects.getDefinition(objectId, (byte) 95);
                int sizeX;
                int sizeY;
                // Odd rotations swap the definition's sizes.
                if ((rotation & 1) == 0) {
                    sizeX = 173573353 * def.sizeX;
                    sizeY = def.sizeY * -976055289;
                } else {
                    sizeX = -976055289 * def.sizeY;
                    sizeY = def.sizeX * 173573353;
                }
                // Overlap test: origin below the region bounds and far edge past 0.
                if (x < 1783197083 * regionWidth && y < -2053629213 * regionLength && x + sizeX > 0 && y + sizeY > 0) {
                    // Only SCRIPT_TEN and TEXT_ELEVEN may sit on the outermost row or column.
                    if (GameConfig.SCRIPT_TEN.id * -278097007 == type || type == -278097007 * GameConfig.TEXT_ELEVEN.id || x > 0 && y > 0 && x < regionWidth * 1783197083 - 1
                            && y < regionLength * -2053629213 - 1) {
                        placeLocation(renderer, plane, plane, x, y, objectId, rotation, type, -1, 0, (byte) 3);
                    }
                }
            }
        }
    }

    /**
     * Same folding and check as isShapeAvailable.
     */
    static final boolean checkShape(DefinitionStore definitions, int objectId, int shape) {
        EntityDef def = (EntityDef) definitions.getDefinition(objectId, (byte) 111);
        if (11 == shape) {
            shape = 10;
        }
        if (shape >= 5 && shape <= 8) {
            shape = 4;
        }
        return def.hasShapeModel(shape, (byte) 0);
    }

    /**
     * Same placement as placeLocation without exception wrapping: footprint, height sampling,
     * static or dynamic choice and dispatch by shape.
     */
    final void addLocation(AbstractRenderer2 renderer, int level, int plane, int x, int y, int objectId, int rotation, int type, int variant, int extra) {
        // Keeps the smallest plane seen in highestTileRow.
        if (plane < highestTileRow * -1682963579) {
            highestTileRow = plane * 120290637;
        }
        EntityDef def = (EntityDef) objects.getDefinition(objectId, (byte) 116);
        // detailOnly objects are dropped when detailedScenery is off, before the emitter step.
        if (ClientOptions.current.detailedScenery.getValue((byte) 14) == 0 && def.detailOnly) {
            return;
        }
        int sizeX;
        int sizeY;
        if (rotation != 1 && 3 != rotation) {
            sizeX = 173573353 * def.sizeX;
            sizeY = -976055289 * def.sizeY;
        } else {
            sizeX = -976055289 * def.sizeY;
            sizeY = 173573353 * def.sizeX;
        }
        int x0;
        int x1;
        // Height columns straddle the footprint centre unless it would pass the region edge: sizeX
        // 4 at x 20 gives 22 and 22.
        if (sizeX + x <= 1783197083 * regionWidth) {
            x0 = (sizeX >> 1) + x;
            x1 = x + (sizeX + 1 >> 1);
        } else {
            x0 = x;
            x1 = x + 1;
        }
        int y0;
        int y1;
        if (y + sizeY <= -2053629213 * regionLength) {
            y0 = (sizeY >> 1) + y;
            y1 = y + (1 + sizeY >> 1);
        } else {
            y0 = y;
            y1 = y + 1;
        }
        Animation heights = scene.heightMaps[level];
        int height;
        // Average of four samples; SCRIPT_TEN and TEXT_ELEVEN use level heights.
        if (GameConfig.SCRIPT_TEN.id * -278097007 != type && GameConfig.TEXT_ELEVEN.id * -278097007 != type) {
            height = heights.getHeight(x0, y0, 65280) + heights.getHeight(x1, y0, 65280) + heights.getHeight(x0, y1, 65280)
                    + heights.getHeight(x1, y1, 65280) >> 2;
        } else {
            height = heights.getLevelHeight(x0, y0, 1025229786) + heights.getLevelHeight(x1, y0, 1739641348)
                    + heights.getLevelHeight(x0, y1, 1116637069) + heights.getLevelHeight(x1, y1, 2015102457) >> 2;
        }
        // Centre in fine units: x 3, sizeX 1 gives 1536 + 256 = 1792.
        int worldX = (sizeX << 8) + (x << 9);
        int worldY = (y << 9) + (sizeY << 8);
        boolean shadow = shadowsEnabled && !lowDetail && def.castsShadow;
        // The emitter is added before the roofsHidden and ground-decoration skips.
        if (def.hasEmitter(-1904737285)) {
            EmitterRegistry.addEmitter(plane, x, y, rotation, def, null, null, -1820582621);
        }
        boolean isStatic = variant == -1 && (!def.hasAnimation((byte) 63) || def.optionalAnimation
                && ClientOptions.current.sceneryAnimation.getValue(-6234430) == 0) && def.transforms == null
                && !def.forceDynamic && !def.keepDynamic;
        // Roofs-hidden skip for wall shapes unless occlusionMode is 1, and for roofs with
        // occlusionMode 0.
        if (roofsHidden && (AudioFormat.isWallShape(type, -1137942971) && 167903085 * def.occlusionMode != 1
                || RoofShapes.isRoof(type, 1480537197) && 167903085 * def.occlusionMode == 0)) {
            return;
        }
        // Ground decorations obey the same visibility rule as in the pick methods.
        if (GameConfig.TYPE_TWENTY_TWO.id * -278097007 == type) {
            if (ClientOptions.current.groundDecorations.getValue(1062911368) == 0 && def.solidity * -1296574305 == 0
                    && 1 != def.interactType * -1055050355 && !def.alwaysShown) {
                return;
            }
            FloorDecoration decoration;
            if (isStatic) {
                StaticFloorDecoration staticDecoration = new StaticFloorDecoration(scene, renderer, objects, def, plane, level,
                        worldX, height, worldY, lowDetail, rotation, shadow);
                if (staticDecoration.requiresRegistration(1131278369)) {
                    staticDecoration.register(renderer, -1615361032);
                }
                decoration = staticDecoration;
            } else {
                decoration = new DynamicFloorDecoration(scene, renderer, objects, def, plane, level, worldX, height, worldY,
                        lowDetail, rotation, variant, extra);
            }
            scene.setFloorDecoration(plane, x, y, decoration, -2114655713);
            return;
        }
        // Non-roof, non-edge shapes try the wall helper first, then the decoration helper.
        if (-278097007 * GameConfig.SCRIPT_TEN.id != type && GameConfig.TEXT_ELEVEN.id * -278097007 != type) {
            if (!RoofShapes.isRoof(type, 1480537197) && !EdgeShapes.isEdgeShape(type, -2130907671)) {
                if (placeWall(renderer, type, rotation, isStatic, def, variant, extra, plane, level, worldX, height, worldY, x, y,
                        shadow, heights, sizeX, sizeY, 1503824421)) {
                    return;
                }
                if (placeWallDecoration(renderer, type, rotation, isStatic, def, variant, extra, plane, level, worldX, height,
                        worldY, x, y, 158733212)) {
                    return;
                }
                return;
            }
            SceneObjectLike sceneRef;
            if (isStatic) {
                SceneObject sceneObj = new SceneObject(scene, renderer, objects, def, plane, level, worldX, height, worldY,
                        lowDetail, x, x + sizeX - 1, y, y + sizeY - 1, type, rotation, shadow, true);
                if (sceneObj.requiresRegistration(1131278369)) {
                    sceneObj.register(renderer, -2047986261);
                }
                sceneRef = sceneObj;
            } else {
                sceneRef = new GroundObject(scene, renderer, objects, def, plane, level, worldX, height, worldY, lowDetail,
                        x, sizeX + x - 1, y, y + sizeY - 1, type, rotation, variant, extra, true);
            }
            scene.addScenery(sceneRef, false, -3704337);
            // Occluding roofs above plane 0 flag their origin tile with bit 4 for finishRender.
            if (shadowsEnabled && !lowDetail && RoofShapes.isRoof(type, 1480537197)
                    && type != -278097007 * GameConfig.UNOCCLUDED_ROOF.id && plane > 0
                    && 0 != def.occlusionMode * 167903085) {
                occluderFlags[plane][x][y] |= 4;
            }
            return;
        }
        Drawable drawable = null;
        int darkness;
        SceneObjectLike sceneRef;
        if (isStatic) {
            SceneObject sceneObj = new SceneObject(scene, renderer, objects, def, plane, level, worldX, height, worldY,
                    lowDetail, x, sizeX + x - 1, y, y + sizeY - 1, type, rotation, shadow, ClipType.none != def.clipMode);
            darkness = sceneObj.getDarkness((byte) 49);
            sceneRef = sceneObj;
            drawable = sceneObj;
        } else {
            sceneRef = new GroundObject(scene, renderer, objects, def, plane, level, worldX, height, worldY, lowDetail,
                    x, x + sizeX - 1, y, sizeY + y - 1, type, rotation, variant, extra, ClipType.none != def.clipMode);
            darkness = 15;
        }
        // Registration and darkening only after the scene accepted the object; darkness is capped
        // at 30 and applied to (sizeX+1) by (sizeY+1) vertices.
        if (scene.addScenery(sceneRef, false, -614832765)) {
            if (null != drawable && drawable.requiresRegistration(1131278369)) {
                drawable.register(renderer, -2145725504);
            }
            if (def.darkensGround && shadowsEnabled) {
                if (darkness > 30) {
                    darkness = 30;
                }
                for (int dx = 0; dx <= sizeX; dx++) {
                    for (int dy = 0; dy <= sizeY; dy++) {
                        heights.darken(x + dx, dy + y, darkness);
                    }
                }
            }
        }
    }

    /**
     * Same decoration placement as placeWallDecoration, without exception wrapping; returns true
     * for FOUR, BYTE_FIVE, CHAR_SIX, SEVEN and FLOAT_EIGHT.
     */
    boolean placeWallDecorationBis(AbstractRenderer2 renderer, int type, int rotation, boolean isStatic, EntityDef def, int variant, int extra,
               int plane, int level, int worldX, int light, int worldY, int x, int y) {
        // FOUR sits on the tile with no offset.
        if (type == -278097007 * GameConfig.FOUR.id) {
            BaseEntity entity;
            if (isStatic) {
                ActorEntity actor = new ActorEntity(scene, renderer, objects, def, plane, level, worldX,
                        light, worldY, lowDetail, 0, 0, type, rotation);
                if (actor.requiresRegistration(1131278369)) {
                    actor.register(renderer, -1916926417);
                }
                entity = actor;
            } else {
                entity = new MapObject(scene, renderer, objects, def, plane, level, worldX, light, worldY,
                        lowDetail, 0, 0, type, rotation, variant, extra);
            }
            scene.setWallDecoration(plane, x, y, entity, null, 1873979272);
            return true;
        }
        // BYTE_FIVE is offset straight out by 65, or by the existing wall's decorDisplacement plus
        // 1.
        if (GameConfig.BYTE_FIVE.id * -278097007 == type) {
            int span = 65;
            Drawable drawable = (Drawable) scene.getWall(plane, x, y, -1778900713);
            if (drawable != null) {
                span = ((EntityDef) objects.getDefinition(drawable.getObjectId((byte) -3), (byte) 118)).decorDisplacement * -501008319 + 1;
            }
            BaseEntity entity;
            if (isStatic) {
                ActorEntity actor = new ActorEntity(scene, renderer, objects, def, plane, level, worldX,
                        light, worldY, lowDetail, span * DIR_DX[rotation], span * DIR_DY[rotation], type, rotation);
                if (actor.requiresRegistration(1131278369)) {
                    actor.register(renderer, -1356326627);
                }
                entity = actor;
            } else {
                entity = new MapObject(scene, renderer, objects, def, plane, level, worldX, light, worldY,
                        lowDetail, span * DIR_DX[rotation], DIR_DY[rotation] * span, type, rotation, variant, extra);
            }
            scene.setWallDecoration(plane, x, y, entity, null, 2004320720);
            return true;
        }
        // CHAR_SIX is offset diagonally by 33, or half the wall's decorDisplacement plus 1, at 4 +
        // rotation.
        if (GameConfig.CHAR_SIX.id * -278097007 == type) {
            int span = 33;
            Drawable drawable = (Drawable) scene.getWall(plane, x, y, 1934883415);
            if (drawable != null) {
                span = ((EntityDef) objects.getDefinition(drawable.getObjectId((byte) 70), (byte) 84)).decorDisplacement * -501008319 / 2
                        + 1;
            }
            BaseEntity entity;
            if (isStatic) {
                ActorEntity actor = new ActorEntity(scene, renderer, objects, def, plane, level, worldX,
                        light, worldY, lowDetail, span * DIAG_DX[rotation], DIAG_DY[rotation] * span, type,
                        4 + rotation);
                if (actor.requiresRegistration(1131278369)) {
                    actor.register(renderer, -2108284940);
                }
                entity = actor;
            } else {
                entity = new MapObject(scene, renderer, objects, def, plane, level, worldX, light, worldY,
                        lowDetail, span * DIAG_DX[rotation], span * DIAG_DY[rotation], type, 4 + rotation, variant, extra);
            }
            scene.setWallDecoration(plane, x, y, entity, null, 1940928494);
            return true;
        }
        // SEVEN uses the opposite rotation plus 4 and no offset: rotation 2 becomes 0, passed as
        // 4.
        if (type == -278097007 * GameConfig.SEVEN.id) {
            int rot = 2 + rotation & 3;
            BaseEntity entity;
            if (isStatic) {
                ActorEntity actor = new ActorEntity(scene, renderer, objects, def, plane, level, worldX,
                        light, worldY, lowDetail, 0, 0, type, rot + 4);
                if (actor.requiresRegistration(1131278369)) {
                    actor.register(renderer, -1923206707);
                }
                entity = actor;
            } else {
                entity = new MapObject(scene, renderer, objects, def, plane, level, worldX, light, worldY,
                        lowDetail, 0, 0, type, 4 + rot, variant, extra);
            }
            scene.setWallDecoration(plane, x, y, entity, null, 2080144935);
            return true;
        }
        // FLOAT_EIGHT fills both decoration slots, one offset diagonally and one at the opposite
        // rotation without offset.
        if (type == GameConfig.FLOAT_EIGHT.id * -278097007) {
            int rot = 2 + rotation & 3;
            int span = 33;
            Drawable drawable = (Drawable) scene.getWall(plane, x, y, 1854853187);
            if (null != drawable) {
                span = ((EntityDef) objects.getDefinition(drawable.getObjectId((byte) 59), (byte) 61)).decorDisplacement * -501008319 / 2
                        + 1;
            }
            BaseEntity entity0, entity1;
            if (isStatic) {
                ActorEntity actor0 = new ActorEntity(scene, renderer, objects, def, plane, level, worldX,
                        light, worldY, lowDetail, DIAG_DX[rotation] * span, span * DIAG_DY[rotation], type, 4 + rotation);
                ActorEntity actor1 = new ActorEntity(scene, renderer, objects, def, plane, level, worldX,
                        light, worldY, lowDetail, 0, 0, type, rot + 4);
                if (actor0.requiresRegistration(1131278369)) {
                    actor0.register(renderer, -1187314142);
                }
                if (actor1.requiresRegistration(1131278369)) {
                    actor1.register(renderer, -1571074825);
                }
                entity0 = actor0;
                entity1 = actor1;
            } else {
                MapObject mapObj0 = new MapObject(scene, renderer, objects, def, plane, level, worldX, light,
                        worldY, lowDetail, span * DIAG_DX[rotation], span * DIAG_DY[rotation], type, rotation + 4, variant,
                        extra);
                MapObject mapObj1 = new MapObject(scene, renderer, objects, def, plane, level, worldX, light,
                        worldY, lowDetail, 0, 0, type, rot + 4, variant, extra);
                entity0 = mapObj0;
                entity1 = mapObj1;
            }
            scene.setWallDecoration(plane, x, y, entity0, entity1, 2093654169);
            return true;
        }
        // No decoration shape matched.
        return false;
    }

    /**
     * Same as placeLocationsInRegion without exception wrapping: entries of targetPlane inside the
     * 8x8 window from chunkX, chunkY are rotated into the destination chunk at baseX, baseY and
     * placed on level.
     */
    public final void placeLocationsInChunk(AbstractRenderer2 renderer, byte[] data, int level, int baseX, int baseY, int targetPlane, int chunkX, int chunkY, int rotation) {
        BufferReader reader = new BufferReader(data);
        for (int objectId = -1; ; ) {
            int idStep = reader.readIdDelta((byte) 48);
            if (0 == idStep) {
                break;
            }
            objectId += idStep;
            for (int packed = 0; ; ) {
                int valueStep = reader.readSmart((short) 595);
                if (valueStep == 0) {
                    break;
                }
                packed += valueStep - 1;
                int localY = packed & 63;
                int localX = packed >> 6 & 63;
                int plane = packed >> 12;
                int info = reader.readUnsignedByte(1973086530);
                int type = info >> 2;
                int orient = info & 3;
                // Window test on the source plane: chunkY 8 keeps local y 8-15.
                if (targetPlane == plane && localX >= chunkX && localX < 8 + chunkX && localY >= chunkY
                        && localY < 8 + chunkY) {
                    EntityDef def = (EntityDef) objects.getDefinition(objectId, (byte) 91);
                    int sizeX;
                    int sizeY;
                    if ((orient & 1) == 0) {
                        sizeX = def.sizeX * 173573353;
                        sizeY = -976055289 * def.sizeY;
                    } else {
                        sizeX = -976055289 * def.sizeY;
                        sizeY = 173573353 * def.sizeX;
                    }
                    // The tile within the chunk, the unswapped sizes and the object's own
                    // orientation feed the rotation helpers.
                    int tileX = baseX
                            + ObjectTransform.rotateX(localX & 7, localY & 7, rotation, def.sizeX * 173573353,
                                    -976055289 * def.sizeY, orient, -1824143957);
                    int tileY = baseY
                            + OperationList.transformTile(localX & 7, localY & 7, rotation, 173573353 * def.sizeX,
                                    -976055289 * def.sizeY, orient, (byte) 66);
                    if (tileX < regionWidth * 1783197083 && tileY < regionLength * -2053629213 && sizeX + tileX > 0 && tileY
                            + sizeY > 0) {
                        if (-278097007 * GameConfig.SCRIPT_TEN.id == type
                                || GameConfig.TEXT_ELEVEN.id * -278097007 == type || tileX > 0 && tileY > 0
                                && tileX < 1783197083 * regionWidth - 1 && tileY < regionLength * -2053629213 - 1) {
                            // The object's orientation and the chunk rotation add up, wrapped to
                            // 0-3.
                            placeLocation(renderer, level, level, tileX, tileY, objectId, orient + rotation & 3, type, -1, 0, (byte) 3);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the drawable on layer 0-3 of a tile as getLocationAt does, or null for an empty slot
     * or other layer number.
     */
    Drawable findLocation(int plane, int layer, int x, int y) {
        Drawable drawable = null;
        if (layer == 0) {
            drawable = (Drawable) scene.getWall(plane, x, y, 1308468965);
        }
        if (layer == 1) {
            drawable = (Drawable) scene.getWallDecoration(plane, x, y, (byte) 15);
        }
        if (2 == layer) {
            drawable = (Drawable) scene.getScenery(plane, x, y, client.sceneLayer, (byte) 19);
        }
        if (layer == 3) {
            drawable = (Drawable) scene.getFloorDecoration(plane, x, y, 1284636748);
        }
        return drawable;
    }

    /**
     * Same lookup as findLocation and getLocationAt.
     */
    Drawable lookupLocation(int plane, int layer, int x, int y) {
        Drawable drawable = null;
        if (layer == 0) {
            drawable = (Drawable) scene.getWall(plane, x, y, 460141894);
        }
        if (layer == 1) {
            drawable = (Drawable) scene.getWallDecoration(plane, x, y, (byte) 60);
        }
        if (2 == layer) {
            drawable = (Drawable) scene.getScenery(plane, x, y, client.sceneLayer, (byte) -11);
        }
        if (layer == 3) {
            drawable = (Drawable) scene.getFloorDecoration(plane, x, y, -976002928);
        }
        return drawable;
    }

    /**
     * Handles a chosen option on a UI component: runs the component's target script if it has one,
     * then, if the option is enabled and the game state allows it, sends either a component-target
     * packet or the generic component action.
     */
    public static void useComponentAction(int option, int componentId, int childId, String optionText, int unused) {
        try {
            Component component = Components.lookup(componentId, childId, -1936269514);
            // An unknown component ends the call silently.
            if (component == null) {
                return;
            }
            // The target script runs before the enabled and state checks, so it runs even when no
            // packet is sent; the option goes into the event through a multiplier.
            if (component.onTargetHandler != null) {
                ScriptEvent event = new ScriptEvent();
                event.component = component;
                event.opIndex = -666973881 * option;
                event.opText = optionText;
                event.args = component.onTargetHandler;
                ScriptRunner.run(event, (byte) -94);
            }
            // Settings are indexed from 0, so option 1 checks action 0.
            if (!client.getComponentSettings(component).isActionEnabled(option - 1, (short) -6220)) {
                return;
            }
            Connection connection = NetworkHub.getConnection(511887926);
            // Only game states 2, 13 and 17, read through their multiplier, go on to send
            // anything.
            if (2 != 2116740773 * client.gameState && client.gameState * 2116740773 != 13 && client.gameState * 2116740773 != 17) {
                return;
            }
            // A component with both targetName and targetRef sends COMPONENT_TARGET with option,
            // target id, name, child id and component id in that order and those encodings; any
            // other component goes through ComponentActions.sendAction.
            if (component.targetName != null && component.targetRef != null) {
                OutgoingPacket packet = PacketFactory.create(ClientPacket.COMPONENT_TARGET, connection.cipher, -1752739631);
                // The length field is written first and includes the name's encoded length.
                packet.buffer.writeLength(7 + StringUtils.encodedLength(component.targetName, 1611987149) + 1, -1165207413);
                packet.buffer.writeShortAdd(option, (byte) -114);
                packet.buffer.writeIntMiddle(component.targetRef.getId(), 1622070950);
                packet.buffer.writeString(component.targetName, 1159586474);
                packet.buffer.writeShortLE(childId, -763752215);
                packet.buffer.writeIntLE(componentId, (byte) 81);
                connection.send(packet, 830836838);
            } else {
                ComponentActions.sendAction(connection, component, option, componentId, childId, (byte) 16);
            }
        } catch (RuntimeException e) {
            // Failures are rethrown through ErrorWrapper with this method's label.
            throw ErrorWrapper.wrapException(e, new StringBuilder().append("aic.ko(").append(')').toString());
        }
    }

    /**
     * Pops an int from the script's int stack, resolves it to a target and applies the script
     * host's handler to it.
     */
    static final void runTargetOp(ScriptState state, byte unused) throws ScriptException {
        try {
            // The stored stack size is adjusted first, and the adjusted value, read through its
            // multiplier, is the index popped.
            ScriptTarget target = TargetLookup.get(state.intStack[(state.intStackSize -= 1573196861) * -177921259], 1948204962);
            if (null == target) {
                // An id with no target aborts the operation with a RuntimeException, wrapped
                // below.
                throw new RuntimeException();
            }
            ScriptHost.handler.apply(target, 313130764);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e, new StringBuilder().append("aic.aov(").append(')').toString());
        }
    }

    /**
     * Sets fullRedraw when the display mode is 1 and partialRedraw when it is 3; any other mode
     * changes nothing.
     */
    static final void requestRedraw(ScriptState state, int unused) {
        try {
            if (DisplayState.mode * 663667347 == 1) {
                RedrawFlags.fullRedraw = true;
            } else if (3 == DisplayState.mode * 663667347) {
                RedrawFlags.partialRedraw = true;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapException(e, new StringBuilder().append("aic.axb(").append(')').toString());
        }
    }
}
