/*
 * Keeps a set of occluder quads and uses them to answer visibility queries for tiles, wall faces,
 * objects and bounding boxes. Quads come from three lists: walls, appended by addOccluder and the
 * addWall methods; decorPolys, appended by addDecor for the diagonal types 8 and 16; and
 * mergedPolys, which rebuildPolygons builds by joining runs of tiles whose run keys were set
 * through addDecor types 1 and 2. Each frame a draw method (draw, drawFrame or drawScene) stores
 * the render context in the static activeContext and filters every quad through addVisiblePolygon.
 * It then clears depthBuffer, sends each surviving quad to TriangleRasterizer as two triangles in
 * mode 1, and finally sets mode 2. The query methods project test triangles through projectPoint,
 * which shares the projected scratch array and activeContext, and take their answer from
 * rasterizer.drawTriangle; per-tile results are cached in visibilityCache under the current
 * cacheToken product.
 */
package com.allabex;

public class SceneOccluder {
    /**
     * Caps how far rebuildPolygons grows a run. Each extension step needs end minus start to be at
     * most 10 before it moves, so the difference can reach 11 and one merged polygon covers at
     * most 12 tiles, counting the seed tile.
     */
    static final int MAX_MERGE_SPAN = 10;

    /**
     * When false, every draw method empties visiblePolys by zeroing visibleCount, and the tile,
     * object, wall and area queries return false before touching the cache or the rasterizer.
     */
    public boolean enabled = true;
    /**
     * Height cut-off for type 4 blocks in addVisiblePolygon: a block is skipped when its first
     * corner Y minus the cullOffset product is at or below this value. The constructor sets it to
     * the tileSize product.
     */
    int wallCullDistance;
    /**
     * Starts false and becomes true only at the end of rebuildPolygons. addDecor rebuilds after a
     * run-key change only once this is true, so keys set before the first refresh wait for that
     * explicit rebuild.
     */
    boolean needsRebuild;
    /**
     * Per-clip-box Y limit, read together with clipMinX, clipMaxX, clipMinZ and clipMaxZ at the
     * same index. A null array turns the clip test off, and an entry of -1000000 marks a slot that
     * is skipped.
     */
    int[] clipY;
    CollisionMap collisionMap;
    /**
     * Fixed capacity of 507, set by the constructor; filled densely from index 0, with wallCount
     * as the next free slot.
     */
    TerrainBlock[] walls;
    /**
     * Capacity 1021, kept packed in indices 0 to decorCount - 1. Removals shift later entries
     * down, so the remaining entries keep their order.
     */
    TerrainBlock[] decorPolys;
    /**
     * Minimum distance along the fixed axis for type 1, 2, 8 and 16 blocks; nearer blocks are left
     * out of the frame's occluder set. The constructor sets it to the tileSize product.
     */
    int cullDistance;
    /**
     * The tile, object, wall and area queries return false while rasterizer.blockCount is below
     * 101; every draw call resets that count to 0.
     */
    static final int MIN_READY_STATE = 101;
    /**
     * Indexed [plane][x][z] and sized levels by sizeX + 1 by sizeY + 1, using collisionMap's
     * products. A slot holding the current token product means visible and its negation means
     * hidden; any other value falls through to a fresh test.
     */
    int[][][] visibilityCache;
    /**
     * Two-element output of getViewSize: index 0 is the width and index 1 the height, both in full
     * screen pixels before the VIEW_SCALE reduction.
     */
    int[] screenSize;
    /**
     * Divisor applied to the view size for the depth buffer and to projected x and y, so the
     * buffer is a third of the view in each direction. A 765 by 503 view gives a 255 by 167
     * buffer, because the int casts truncate.
     */
    static final float VIEW_SCALE = 3.0F;
    int mergedCount;
    /**
     * Capacity 2021. rebuildPolygons nulls the used slots and refills the array from index 0 on
     * every rebuild.
     */
    TerrainBlock[] mergedPolys;
    int decorCount;
    /**
     * Holds bufferWidth * bufferHeight ints. It is reallocated only when the scaled view size
     * changes, and refilled with Integer.MAX_VALUE only in frames with at least one visible block.
     */
    int[] depthBuffer;
    int visibleCount;
    /**
     * Capacity 1022. Refilled from index 0 on each draw with the blocks that survive
     * addVisiblePolygon, in the order walls, merged runs, decor.
     */
    TerrainBlock[] visiblePolys;
    /**
     * Created in the constructor with a reference back to this occluder. It receives every
     * triangle, both the occluder fill in mode 1 and the query tests, with arguments in y, x,
     * depth order.
     */
    TriangleRasterizer rasterizer;
    int[] clipMinX;
    int[] clipMaxX;
    int[] clipMaxZ;
    int[] clipMinZ;
    boolean ready = true;
    /**
     * Static, so every instance shares it. It is written at the start of each draw and
     * addVisiblePolygon call and read by projectPoint, so projections go through whichever context
     * was set last.
     */
    static AbstractRenderer2 activeContext;
    /**
     * Scratch output of projectPoint, overwritten on every call; callers copy the three values out
     * before projecting the next point.
     */
    float[] projected;
    int wallCount;
    /**
     * bufferWidth and bufferHeight start at -1 in the constructor, which differs from any
     * non-negative scaled size, so the first draw always allocates depthBuffer.
     */
    int bufferWidth;
    int bufferHeight;
    /**
     * Set true by the constructor. While true, each draw method brackets its work with two
     * collisionMap.profiler.mark calls that pass different ids.
     */
    boolean profiling;

    /**
     * Rebuilds the frame's occluder set and rasterizes it. The steps must stay in this order: set
     * activeContext, size depthBuffer, collect visible blocks, reset rasterizer.blockCount, clear
     * the buffer, fill in mode 1, then switch to mode 2.
     */
    void draw(AbstractRenderer2 renderContext, int minLevel) {
        // Assigned before the early return and before any projection, because addVisiblePolygon
        // and projectPoint both read the static context.
        activeContext = renderContext;
        // Zeroing visibleCount here keeps a disabled or not-ready occluder from leaving the
        // previous frame's blocks in visiblePolys.
        if(!enabled || !ready) {
            visibleCount = 0;
            return;
        }

        if(profiling) {
            collisionMap.profiler.mark(-275494263);
        }

        // Refreshes screenSize from the context every frame, so a resized view is noticed by the
        // size check that follows.
        activeContext.getViewSize(screenSize);

        // Reallocates only when either truncated third changes. For a 1024 by 768 view the buffer
        // becomes 341 by 256, which is 87296 ints.
        if(bufferWidth != (int) (screenSize[0] / VIEW_SCALE)
                || bufferHeight != (int) (screenSize[1] / VIEW_SCALE)) {
            bufferWidth = (int) (screenSize[0] / VIEW_SCALE);
            bufferHeight = (int) (screenSize[1] / VIEW_SCALE);
            depthBuffer = new int[bufferWidth * bufferHeight];
        }

        // Reset before collection so visiblePolys holds only this frame's survivors;
        // addVisiblePolygon appends at visibleCount.
        visibleCount = 0;

        // Walls are offered first, then merged runs, then decor. This fixes the order in
        // visiblePolys and so the order in which triangles reach the rasterizer.
        for(int index = 0; index < wallCount; index++) {
            addVisiblePolygon(activeContext, walls[index], minLevel);
        }

        for(int index = 0; index < mergedCount; index++) {
            addVisiblePolygon(activeContext, mergedPolys[index], minLevel);
        }

        for(int index = 0; index < decorCount; index++) {
            addVisiblePolygon(activeContext, decorPolys[index], minLevel);
        }

        // Reset every frame whether or not anything is visible. Because the tile, object, wall and
        // area queries require a blockCount of at least MIN_READY_STATE, they return false until
        // the count is raised again.
        rasterizer.blockCount = 0;

        // With no surviving blocks, the depth buffer is neither cleared nor drawn into and the
        // rasterizer mode is left as it was.
        if(visibleCount > 0) {
            // clear the depth buffer
            int length = depthBuffer.length;
            int unrolled = (length - length) & 7;
            int fill = 0;

            while(fill < unrolled) {
                depthBuffer[fill++] = Integer.MAX_VALUE;
                depthBuffer[fill++] = Integer.MAX_VALUE;
                depthBuffer[fill++] = Integer.MAX_VALUE;
                depthBuffer[fill++] = Integer.MAX_VALUE;
                depthBuffer[fill++] = Integer.MAX_VALUE;
                depthBuffer[fill++] = Integer.MAX_VALUE;
                depthBuffer[fill++] = Integer.MAX_VALUE;
                depthBuffer[fill++] = Integer.MAX_VALUE;
            }

            // After both loops every slot holds Integer.MAX_VALUE, the largest int, before any
            // occluder triangle is sent.
            while(fill < length) {
                depthBuffer[fill++] = Integer.MAX_VALUE;
            }

            // Mode 1 is set only while the occluder triangles are sent. The method leaves the
            // rasterizer in mode 2, the mode in effect for later query calls to drawTriangle.
            rasterizer.mode = 1;

            // Each block is a four-corner quad split along the diagonal from corner 1 to corner 3
            // into triangles (0, 1, 3) and (1, 2, 3). The short screen coordinates used here are
            // the ones projectVertex stored when the block was accepted this frame.
            for(int visibleIndex = 0; visibleIndex < visibleCount; visibleIndex++) {
                TerrainBlock block = visiblePolys[visibleIndex];
                rasterizer.drawTriangle(block.cornerShortY[0], block.cornerShortY[1], block.cornerShortY[3],
                        block.cornerShortX[0], block.cornerShortX[1], block.cornerShortX[3],
                        block.cornerShortZ[0], block.cornerShortZ[1], block.cornerShortZ[3]);
                rasterizer.drawTriangle(block.cornerShortY[1], block.cornerShortY[2], block.cornerShortY[3],
                        block.cornerShortX[1], block.cornerShortX[2], block.cornerShortX[3],
                        block.cornerShortZ[1], block.cornerShortZ[2], block.cornerShortZ[3]);
            }

            rasterizer.mode = 2;
        }

        // Closing profiler mark, emitted only while profiling is on.
        if(profiling) {
            collisionMap.profiler.mark(-1317187725);
        }
    }

    /**
     * Reports whether the ground quad of tile (x, z) on plane passes the rasterizer test. The
     * result is computed at most once per cache token and kept in visibilityCache.
     */
    boolean isTileVisible(int plane, int x, int z) {
        if(!enabled || !ready) {
            return false;
        }

        if(rasterizer.blockCount < MIN_READY_STATE) {
            return false;
        }

        // the cache holds +token or -token for results computed with the current token
        int cached = visibilityCache[plane][x][z];

        // Only an exact match with the current token product counts as cached. If the product is
        // 7, a slot holding -7 returns false and a slot holding 7 returns true. A slot left from
        // an earlier token falls through to a fresh test.
        if(cached == -(collisionMap.cacheToken * -51670645)) {
            return false;
        }

        if(cached == collisionMap.cacheToken * -51670645) {
            return true;
        }

        // When collisionMap's currentHeights and originalHeights are the same reference, the
        // method returns false without writing the cache, so the test runs again on the next call.
        if(collisionMap.currentHeights == collisionMap.originalHeights) {
            return false;
        }

        // Converts tile indices to world units by shifting by the tileShift product; with a shift
        // of 7, tile 3 starts at 384.
        int worldX = x << (collisionMap.tileShift * 1243718667);
        int worldZ = z << (collisionMap.tileShift * 1243718667);

        // Tests the ground quad as two triangles inset by one unit from each edge: (x, z)-(x+1,
        // z+1)-(x, z+1) and (x, z)-(x+1, z)-(x+1, z+1), with heights sampled at those corners.
        // Both must pass, and && skips the second triangle when the first fails.
        if(isTriangleVisible(worldX + 1,
                collisionMap.heightMaps[plane].sampleHeight(x, z, 65280),
                worldZ + 1,
                worldX + (collisionMap.tileSize * -1678837935) - 1,
                collisionMap.heightMaps[plane].sampleHeight(x + 1, z + 1, 65280),
                worldZ + (collisionMap.tileSize * -1678837935) - 1,
                worldX + 1,
                collisionMap.heightMaps[plane].sampleHeight(x, z + 1, 65280),
                worldZ + (collisionMap.tileSize * -1678837935) - 1)
                && isTriangleVisible(worldX + 1,
                collisionMap.heightMaps[plane].sampleHeight(x, z, 65280),
                worldZ + 1,
                worldX + (collisionMap.tileSize * -1678837935) - 1,
                collisionMap.heightMaps[plane].sampleHeight(x + 1, z, 65280),
                worldZ + 1,
                worldX + (collisionMap.tileSize * -1678837935) - 1,
                collisionMap.heightMaps[plane].sampleHeight(x + 1, z + 1, 65280),
                worldZ + (collisionMap.tileSize * -1678837935) - 1)) {
            // Caching the positive token lets later calls under the same token return true without
            // projecting again.
            visibilityCache[plane][x][z] = collisionMap.cacheToken * -51670645;
            return true;
        }

        // The negated token records a hidden result. isAreaVisible also reads this value to reject
        // whole rectangles without testing them.
        visibilityCache[plane][x][z] = -(collisionMap.cacheToken * -51670645);
        return false;
    }

    /**
     * Removes one occluder at tile (x, z). Types 8 and 16 are looked up in decorPolys; any other
     * type clears the tile's matching run key and then rebuilds every merged polygon.
     */
    public void removeDecor(int type, int plane, int x, int z) {
        if(type == 8 || type == 16) {
            for(int index = 0; index < decorCount; index++) {
                TerrainBlock block = decorPolys[index];
                // A decor block matches only when its firstEncoding equals the type and its
                // secondEncoding equals the plane passed in.
                if(block.firstEncoding != type || block.secondEncoding != plane) {
                    continue;
                }

                // Either stored coordinate pair may match: shiftedX0/shiftedZ0 or
                // shiftedX2/shiftedZ2. Only the first matching block is removed, and the method
                // then returns.
                if((block.shiftedX0 == x && block.shiftedZ0 == z)
                        || (block.shiftedX2 == x && block.shiftedZ2 == z)) {
                    if(index != decorCount) {
                        // Shifts every later slot, through the end of the array, down by one. The
                        // removed block's place is taken by its successor and the remaining decor
                        // keep their order.
                        System.arraycopy(decorPolys, index + 1, decorPolys, index,
                                decorPolys.length - (index + 1));
                    }
                    // If no block matches, decorCount and the array are left unchanged.
                    decorCount--;
                    return;
                }
            }
        } else {
            // A missing tile leaves nothing to clear, but the rebuild still runs.
            SpriteNode tile = collisionMap.tiles[plane][x][z];
            if(tile != null) {
                if(type == 1) {
                    // rebuildPolygons never negates a zero key, and a zero key never passes its <
                    // 0 tests, so this tile drops out of every run on the rebuild.
                    tile.runKeyX = 0;
                } else if(type == 2) {
                    tile.runKeyZ = 0;
                }
            }
            // The rebuild covers the whole map, because removing one member can split a merged
            // polygon into two runs or shorten it.
            rebuildPolygons();
        }
    }

    /**
     * Forces a full rebuild of mergedPolys from the current tile run keys. After it, needsRebuild
     * is true and addDecor rebuilds on its own.
     */
    public void refresh() {
        rebuildPolygons();
    }

    /**
     * Rebuilds mergedPolys in two passes. The first marks every positive run key as pending by
     * negating it. The second turns each pending tile into the seed of a run, grows the run along
     * one axis, emits one TerrainBlock for it, and flips the run's keys back to positive so they
     * are not seeded again.
     */
    void rebuildPolygons() {
        // Clears the old entries so dropped polygons are no longer held by the array.
        for(int i = 0; i < mergedCount; i++) {
            mergedPolys[i] = null;
        }

        mergedCount = 0;

        for(int plane = 0; plane < collisionMap.levels * 515527353; plane++) {
            for(int z = 0; z < collisionMap.sizeX * -885956627; z++) {
                for(int x = 0; x < collisionMap.sizeY * 2067141819; x++) {
                    SpriteNode tile = collisionMap.tiles[plane][x][z];
                    if(tile == null) {
                        continue;
                    }

                    // Only positive keys are negated; zero keys stay zero and never take part. The
                    // sign of a key set through addDecor does not change the result, because both
                    // signs are negative by the end of this pass.
                    if(tile.runKeyX > 0) {
                        tile.runKeyX *= -1;
                    }

                    if(tile.runKeyZ > 0) {
                        tile.runKeyZ *= -1;
                    }
                }
            }
        }

        // merge runs of matching tile occluders along each axis into single polygons
        for(int plane = 0; plane < collisionMap.levels * 515527353; plane++) {
            for(int z = 0; z < collisionMap.sizeX * -885956627; z++) {
                for(int x = 0; x < collisionMap.sizeY * 2067141819; x++) {
                    SpriteNode tile = collisionMap.tiles[plane][x][z];
                    if(tile == null) {
                        continue;
                    }

                    // Looks only at the plane-0 tile. When that tile has a bridgeTile, the heights
                    // of the polygons built for this tile are sampled from startPlane + 1 instead
                    // of startPlane.
                    boolean bridged = collisionMap.tiles[0][x][z] != null
                            && collisionMap.tiles[0][x][z].bridgeTile != null;

                    // A pending runKeyX builds a polygon at a fixed world x that spans a run of z
                    // tiles.
                    if(tile.runKeyX < 0) {
                        int startZ = z;
                        int endZ = z;
                        int startPlane = plane;
                        int endPlane = plane;

                        // The neighbour before startZ, or null at the z = 0 edge, which stops
                        // backward growth.
                        SpriteNode previous = startZ > 0 ? collisionMap.tiles[plane][x][startZ - 1] : null;
                        // Ground height of the seed tile; every tile added to the run must have
                        // exactly this height.
                        int height = collisionMap.heightMaps[plane].sampleHeight(x, z, 65280);

                        // Grows backward while the neighbour is pending with the same key and
                        // offset, its height and the height one tile further back both equal the
                        // seed's (the second check is skipped at the edge), and the span limit
                        // holds. With seed z = 5, matching tiles 4 and 3 and a different key at 2,
                        // startZ ends at 3.
                        while(startZ > 0 && previous != null) {
                            if(previous.runKeyX < 0
                                    && previous.runKeyX == tile.runKeyX
                                    && previous.runOffsetX == tile.runOffsetX
                                    && height == collisionMap.heightMaps[plane].sampleHeight(x, startZ - 1, 65280)
                                    && (startZ - 1 <= 0 || height == collisionMap.heightMaps[plane].sampleHeight(x, startZ - 2, 65280))
                                    && endZ - startZ <= MAX_MERGE_SPAN) {
                                startZ--;
                                previous = startZ > 0 ? collisionMap.tiles[plane][x][startZ - 1] : null;
                            } else {
                                break;
                            }
                        }

                        // The tile after endZ, which the forward loop tests next.
                        SpriteNode next = collisionMap.tiles[plane][x][endZ + 1];

                        // Mirrors the backward loop toward larger z, bounded by the sizeY product.
                        // The far-height check is skipped once endZ + 1 reaches that bound.
                        while(endZ < collisionMap.sizeY * 2067141819 && next != null) {
                            if(next.runKeyX < 0
                                    && next.runKeyX == tile.runKeyX
                                    && next.runOffsetX == tile.runOffsetX
                                    && height == collisionMap.heightMaps[plane].sampleHeight(x, endZ + 1, 65280)
                                    && (endZ + 1 >= collisionMap.sizeY * 2067141819
                                    || height == collisionMap.heightMaps[plane].sampleHeight(x, endZ + 2, 65280))
                                    && endZ - startZ <= MAX_MERGE_SPAN) {
                                endZ++;
                                next = collisionMap.tiles[plane][x][endZ + 1];
                            } else {
                                break;
                            }
                        }

                        // startPlane and endPlane are not changed in this branch, so planeSpan is
                        // 1 and the key is added to the ground height once.
                        int planeSpan = endPlane - startPlane + 1;

                        int heightStart = collisionMap.heightMaps[bridged ? startPlane + 1 : startPlane]
                                .sampleHeight(x, startZ, 65280);
                        // The key is negative here, so the outer edge lies key units below the
                        // sampled height value: a ground value of 200 and a key of -120 give 80.
                        int yStart = heightStart + tile.runKeyX * planeSpan;
                        // Sampled at endZ + 1, the far edge of the last tile, so the polygon
                        // follows the ground at both ends of the run.
                        int heightEnd = collisionMap.heightMaps[bridged ? startPlane + 1 : startPlane]
                                .sampleHeight(x, endZ + 1, 65280);
                        int yEnd = heightEnd + tile.runKeyX * planeSpan;
                        int worldX = x << (collisionMap.tileShift * 1243718667);
                        // The run covers from the start of tile startZ to the end of tile endZ.
                        // With a shift of 7 and a tile span of 128, startZ 3 and endZ 5 give 384
                        // to 768.
                        int worldZStart = startZ << (collisionMap.tileShift * 1243718667);
                        int worldZEnd = (endZ << (collisionMap.tileShift * 1243718667))
                                + collisionMap.tileSize * -1678837935;

                        // Emits a type 1 polygon with all four X values equal to worldX plus
                        // runOffsetX, so it is a vertical quad. Corners 0 and 1 lie on the ground
                        // at the run's start and end; corners 2 and 3 lie at the key-offset
                        // heights.
                        mergedPolys[mergedCount++] = new TerrainBlock(collisionMap, 1, endPlane,
                                worldX + tile.runOffsetX, worldX + tile.runOffsetX,
                                worldX + tile.runOffsetX, worldX + tile.runOffsetX,
                                heightStart, heightEnd, yEnd, yStart,
                                worldZStart, worldZEnd, worldZEnd, worldZStart);

                        // Flips every run member back to positive so the outer loop skips them.
                        // All members are non-null, because growth stops at a null tile.
                        for(int p = startPlane; p <= endPlane; p++) {
                            for(int q = startZ; q <= endZ; q++) {
                                collisionMap.tiles[p][x][q].runKeyX *= -1;
                            }
                        }
                    }

                    // A pending runKeyZ builds the same kind of polygon at a fixed world z
                    // spanning a run of x tiles, using runOffsetZ.
                    if(tile.runKeyZ < 0) {
                        int startX = x;
                        int endX = x;
                        int startPlane = plane;
                        int endPlane = plane;

                        // The neighbour before startX, or null at the x = 0 edge.
                        SpriteNode previous = startX > 0 ? collisionMap.tiles[plane][startX - 1][z] : null;
                        int height = collisionMap.heightMaps[plane].sampleHeight(x, z, 65280);

                        // Uses the same growth rules as the z run, with heights sampled at (startX
                        // - 1, z) and (startX - 2, z).
                        while(startX > 0 && previous != null) {
                            if(previous.runKeyZ < 0
                                    && previous.runKeyZ == tile.runKeyZ
                                    && previous.runOffsetZ == tile.runOffsetZ
                                    && height == collisionMap.heightMaps[plane].sampleHeight(startX - 1, z, 65280)
                                    && (startX - 1 <= 0 || height == collisionMap.heightMaps[plane].sampleHeight(startX - 2, z, 65280))
                                    && endX - startX <= MAX_MERGE_SPAN) {
                                startX--;
                                previous = startX > 0 ? collisionMap.tiles[plane][startX - 1][z] : null;
                            } else {
                                break;
                            }
                        }

                        // The tile after endX, which the forward loop tests next.
                        SpriteNode next = collisionMap.tiles[plane][endX + 1][z];

                        // Forward growth is bounded by the sizeX product, and the far-height check
                        // is skipped once endX + 1 reaches it.
                        while(endX < collisionMap.sizeX * -885956627 && next != null) {
                            if(next.runKeyZ < 0
                                    && next.runKeyZ == tile.runKeyZ
                                    && next.runOffsetZ == tile.runOffsetZ
                                    && height == collisionMap.heightMaps[plane].sampleHeight(endX + 1, z, 65280)
                                    && (endX + 1 >= collisionMap.sizeX * -885956627
                                    || height == collisionMap.heightMaps[plane].sampleHeight(endX + 2, z, 65280))
                                    && endX - startX <= MAX_MERGE_SPAN) {
                                endX++;
                                next = collisionMap.tiles[plane][endX + 1][z];
                            } else {
                                break;
                            }
                        }

                        int planeSpan = endPlane - startPlane + 1;

                        int heightStart = collisionMap.heightMaps[bridged ? startPlane + 1 : startPlane]
                                .sampleHeight(startX, z, 65280);
                        // As in the z run, planeSpan is 1 and the negative key puts the outer edge
                        // below the ground value.
                        int yStart = heightStart + tile.runKeyZ * planeSpan;
                        int heightEnd = collisionMap.heightMaps[bridged ? startPlane + 1 : startPlane]
                                .sampleHeight(endX + 1, z, 65280);
                        int yEnd = heightEnd + tile.runKeyZ * planeSpan;
                        // The X range runs from the start of tile startX to the end of tile endX.
                        int worldXStart = startX << (collisionMap.tileShift * 1243718667);
                        int worldXEnd = (endX << (collisionMap.tileShift * 1243718667))
                                + collisionMap.tileSize * -1678837935;
                        int worldZ = z << (collisionMap.tileShift * 1243718667);

                        // Emits a type 2 polygon whose four Z values all equal worldZ plus
                        // runOffsetZ.
                        mergedPolys[mergedCount++] = new TerrainBlock(collisionMap, 2, endPlane,
                                worldXStart, worldXEnd, worldXEnd, worldXStart,
                                heightStart, heightEnd, yEnd, yStart,
                                worldZ + tile.runOffsetZ, worldZ + tile.runOffsetZ,
                                worldZ + tile.runOffsetZ, worldZ + tile.runOffsetZ);

                        // Restores the members' runKeyZ to positive so the outer loop does not
                        // seed them again. runKeyX is left as the previous branch set it.
                        for(int p = startPlane; p <= endPlane; p++) {
                            for(int q = startX; q <= endX; q++) {
                                collisionMap.tiles[p][q][z].runKeyZ *= -1;
                            }
                        }
                    }
                }
            }
        }

        // From here on, addDecor rebuilds automatically after each run-key change.
        needsRebuild = true;
    }

    /**
     * Appends a quad to walls with corners (x0, h0, z0), (x1, h1, z0), (x1, h1, z1) and (x0, h0,
     * z1), so the height varies with x and the quad spans z0 to z1. After construction, wallCount
     * is only ever increased.
     */
    public void addOccluder(int type, int plane, int x0, int x1, int z0, int z1, int h0, int h1) {
        walls[wallCount++] = new TerrainBlock(collisionMap, type, plane,
                x0, x1, x1, x0, h0, h1, h1, h0, z0, z0, z1, z1);
    }

    /**
     * Runs the same sequence as draw: set the context, resize the depth buffer if needed, collect
     * walls, merged runs and decor, reset blockCount, clear and fill in mode 1, leave mode 2. Only
     * the profiler mark ids differ.
     */
    void drawFrame(AbstractRenderer2 renderContext, int minLevel) {
        activeContext = renderContext;
        // Clearing visibleCount keeps a disabled occluder from reporting blocks left from an
        // earlier frame.
        if(!enabled || !ready) {
            visibleCount = 0;
            return;
        }

        if(profiling) {
            collisionMap.profiler.mark(-2048902415);
        }

        activeContext.getViewSize(screenSize);

        // Reallocation happens only when the truncated third of the width or height changes.
        if(bufferWidth != (int) (screenSize[0] / VIEW_SCALE)
                || bufferHeight != (int) (screenSize[1] / VIEW_SCALE)) {
            bufferWidth = (int) (screenSize[0] / VIEW_SCALE);
            bufferHeight = (int) (screenSize[1] / VIEW_SCALE);
            depthBuffer = new int[bufferWidth * bufferHeight];
        }

        visibleCount = 0;

        // Walls first, then merged runs, then decor, which sets the rasterization order.
        for(int index = 0; index < wallCount; index++) {
            addVisiblePolygon(activeContext, walls[index], minLevel);
        }

        for(int index = 0; index < mergedCount; index++) {
            addVisiblePolygon(activeContext, mergedPolys[index], minLevel);
        }

        for(int index = 0; index < decorCount; index++) {
            addVisiblePolygon(activeContext, decorPolys[index], minLevel);
        }

        // Resetting blockCount here makes the gated queries return false until it reaches
        // MIN_READY_STATE again.
        rasterizer.blockCount = 0;

        if(visibleCount > 0) {
            // clear the depth buffer
            int length = depthBuffer.length;
            int unrolled = (length - length) & 7;
            int fill = 0;

            while(fill < unrolled) {
                depthBuffer[fill++] = Integer.MAX_VALUE;
                depthBuffer[fill++] = Integer.MAX_VALUE;
                depthBuffer[fill++] = Integer.MAX_VALUE;
                depthBuffer[fill++] = Integer.MAX_VALUE;
                depthBuffer[fill++] = Integer.MAX_VALUE;
                depthBuffer[fill++] = Integer.MAX_VALUE;
                depthBuffer[fill++] = Integer.MAX_VALUE;
                depthBuffer[fill++] = Integer.MAX_VALUE;
            }

            // Every slot ends at Integer.MAX_VALUE before any occluder triangle is sent.
            while(fill < length) {
                depthBuffer[fill++] = Integer.MAX_VALUE;
            }

            // Mode 1 only for the occluder fill; mode 2 is set once all visible blocks are sent.
            rasterizer.mode = 1;

            // Sends two triangles per block, (0, 1, 3) and (1, 2, 3), built from the short screen
            // coordinates stored by projectVertex.
            for(int visibleIndex = 0; visibleIndex < visibleCount; visibleIndex++) {
                TerrainBlock block = visiblePolys[visibleIndex];
                rasterizer.drawTriangle(block.cornerShortY[0], block.cornerShortY[1], block.cornerShortY[3],
                        block.cornerShortX[0], block.cornerShortX[1], block.cornerShortX[3],
                        block.cornerShortZ[0], block.cornerShortZ[1], block.cornerShortZ[3]);
                rasterizer.drawTriangle(block.cornerShortY[1], block.cornerShortY[2], block.cornerShortY[3],
                        block.cornerShortX[1], block.cornerShortX[2], block.cornerShortX[3],
                        block.cornerShortZ[1], block.cornerShortZ[2], block.cornerShortZ[3]);
            }

            rasterizer.mode = 2;
        }

        if(profiling) {
            collisionMap.profiler.mark(1104768787);
        }
    }

    /**
     * Same removal rules as removeDecor. Types 8 and 16 delete the first decor block of that type
     * and plane with a matching coordinate pair; other types zero a tile's run key and rebuild.
     */
    public void removeDecorAlt(int type, int plane, int x, int z) {
        if(type == 8 || type == 16) {
            for(int index = 0; index < decorCount; index++) {
                TerrainBlock block = decorPolys[index];
                if(block.firstEncoding != type || block.secondEncoding != plane) {
                    continue;
                }

                if((block.shiftedX0 == x && block.shiftedZ0 == z)
                        || (block.shiftedX2 == x && block.shiftedZ2 == z)) {
                    if(index != decorCount) {
                        // Keeps decorPolys packed by shifting the tail down one slot.
                        System.arraycopy(decorPolys, index + 1, decorPolys, index,
                                decorPolys.length - (index + 1));
                    }
                    decorCount--;
                    return;
                }
            }
        } else {
            // Zeroing the key removes the tile from all runs on the rebuild that follows; a null
            // tile still triggers that rebuild.
            SpriteNode tile = collisionMap.tiles[plane][x][z];
            if(tile != null) {
                if(type == 1) {
                    tile.runKeyX = 0;
                } else if(type == 2) {
                    tile.runKeyZ = 0;
                }
            }
            rebuildPolygons();
        }
    }

    /**
     * Projects one corner of a block and stores its truncated screen x, y and depth in the block's
     * short arrays. A corner nearer than the projectPoint limit returns false and leaves that
     * corner's stored values unchanged.
     */
    boolean projectVertex(TerrainBlock block, int index) {
        if(!projectPoint(block.cornerX[index], block.cornerY[index], block.cornerZ[index])) {
            return false;
        }

        // The float is cast to int and then to short, so values outside -32768 to 32767 wrap; for
        // example, 40000 becomes -25536.
        block.cornerShortX[index] = (short) ((int) projected[0]);
        block.cornerShortY[index] = (short) ((int) projected[1]);
        block.cornerShortZ[index] = (short) ((int) projected[2]);
        return true;
    }

    /**
     * Projects a world point through activeContext into projected and scales it for the depth
     * buffer. Callers read projected immediately after a true return.
     */
    final boolean projectPoint(int x, int y, int z) {
        activeContext.toScreen(x, y, z, projected);

        // points too close to the camera are rejected
        if(projected[2] < 50.0F) {
            return false;
        }

        // Only x and y are divided, so depth keeps full precision: (600, 300, 900) becomes (200,
        // 100, 900).
        projected[0] /= VIEW_SCALE;
        projected[1] /= VIEW_SCALE;
        return true;
    }

    /**
     * Follows the same steps as isTileVisible and reads and writes the same visibilityCache slots,
     * so either method can fill the cache for the other.
     */
    boolean computeTileVisibility(int plane, int x, int z) {
        if(!enabled || !ready) {
            return false;
        }

        if(rasterizer.blockCount < MIN_READY_STATE) {
            return false;
        }

        int cached = visibilityCache[plane][x][z];

        // A negated token means the tile was found hidden under the current token.
        if(cached == -(collisionMap.cacheToken * -51670645)) {
            return false;
        }

        if(cached == collisionMap.cacheToken * -51670645) {
            return true;
        }

        // The test is skipped and nothing is cached when currentHeights is the same reference as
        // originalHeights.
        if(collisionMap.currentHeights == collisionMap.originalHeights) {
            return false;
        }

        int worldX = x << (collisionMap.tileShift * 1243718667);
        int worldZ = z << (collisionMap.tileShift * 1243718667);

        // Both inset ground triangles must pass; the second is not rasterized when the first
        // fails.
        if(isTriangleVisible(worldX + 1,
                collisionMap.heightMaps[plane].sampleHeight(x, z, 65280),
                worldZ + 1,
                worldX + (collisionMap.tileSize * -1678837935) - 1,
                collisionMap.heightMaps[plane].sampleHeight(x + 1, z + 1, 65280),
                worldZ + (collisionMap.tileSize * -1678837935) - 1,
                worldX + 1,
                collisionMap.heightMaps[plane].sampleHeight(x, z + 1, 65280),
                worldZ + (collisionMap.tileSize * -1678837935) - 1)
                && isTriangleVisible(worldX + 1,
                collisionMap.heightMaps[plane].sampleHeight(x, z, 65280),
                worldZ + 1,
                worldX + (collisionMap.tileSize * -1678837935) - 1,
                collisionMap.heightMaps[plane].sampleHeight(x + 1, z, 65280),
                worldZ + 1,
                worldX + (collisionMap.tileSize * -1678837935) - 1,
                collisionMap.heightMaps[plane].sampleHeight(x + 1, z + 1, 65280),
                worldZ + (collisionMap.tileSize * -1678837935) - 1)) {
            visibilityCache[plane][x][z] = collisionMap.cacheToken * -51670645;
            return true;
        }

        // Records the hidden result for the rest of this token.
        visibilityCache[plane][x][z] = -(collisionMap.cacheToken * -51670645);
        return false;
    }

    /**
     * Tests an object on tile (x, z) against the occluders. The tile must first pass
     * isTileVisible; then the face or post chosen by sub.allowedDirs is tested, from one unit
     * below the ground up by the entity's extent.
     */
    boolean isObjectVisible(DirectionalEntity sub, int plane, int x, int z) {
        if(!enabled || !ready) {
            return false;
        }

        if(rasterizer.blockCount < MIN_READY_STATE) {
            return false;
        }

        if(!isTileVisible(plane, x, z)) {
            return false;
        }

        int worldX = x << (collisionMap.tileShift * 1243718667);
        int worldZ = z << (collisionMap.tileShift * 1243718667);
        // baseY is one unit below the sampled ground value, so the tested face starts just past
        // the ground.
        int baseY = collisionMap.heightMaps[plane].sampleHeight(x, z, 65280) - 1;
        // The face height comes from getExtent; the number passed is handed through unchanged.
        int topY = baseY + sub.getExtent(1953597108);

        // Value 1 tests the face on the tile's minimum-x edge, spanning the full tile in z, as two
        // triangles sharing the diagonal from the low near corner to the high far corner.
        if(sub.allowedDirs == 1) {
            if(!isTriangleVisible(worldX, baseY, worldZ, worldX, topY, worldZ,
                    worldX, topY, worldZ + collisionMap.tileSize * -1678837935)) {
                return false;
            }
            if(!isTriangleVisible(worldX, baseY, worldZ, worldX, topY,
                    worldZ + collisionMap.tileSize * -1678837935, worldX, baseY,
                    worldZ + collisionMap.tileSize * -1678837935)) {
                return false;
            }
            return true;
        }

        // Value 2 tests the face on the tile's maximum-z edge, spanning the tile in x.
        if(sub.allowedDirs == 2) {
            if(!isTriangleVisible(worldX, baseY, worldZ + collisionMap.tileSize * -1678837935,
                    worldX + collisionMap.tileSize * -1678837935, topY,
                    worldZ + collisionMap.tileSize * -1678837935, worldX, topY,
                    worldZ + collisionMap.tileSize * -1678837935)) {
                return false;
            }
            if(!isTriangleVisible(worldX, baseY, worldZ + collisionMap.tileSize * -1678837935,
                    worldX + collisionMap.tileSize * -1678837935, baseY,
                    worldZ + collisionMap.tileSize * -1678837935,
                    worldX + collisionMap.tileSize * -1678837935, topY,
                    worldZ + collisionMap.tileSize * -1678837935)) {
                return false;
            }
            return true;
        }

        // Value 4 tests the face on the tile's maximum-x edge, spanning the tile in z.
        if(sub.allowedDirs == 4) {
            if(!isTriangleVisible(worldX + collisionMap.tileSize * -1678837935, baseY, worldZ,
                    worldX + collisionMap.tileSize * -1678837935, topY, worldZ,
                    worldX + collisionMap.tileSize * -1678837935, topY,
                    worldZ + collisionMap.tileSize * -1678837935)) {
                return false;
            }
            if(!isTriangleVisible(worldX + collisionMap.tileSize * -1678837935, baseY, worldZ,
                    worldX + collisionMap.tileSize * -1678837935, topY,
                    worldZ + collisionMap.tileSize * -1678837935,
                    worldX + collisionMap.tileSize * -1678837935, baseY,
                    worldZ + collisionMap.tileSize * -1678837935)) {
                return false;
            }
            return true;
        }

        // Value 8 tests the face on the tile's minimum-z edge, spanning the tile in x.
        if(sub.allowedDirs == 8) {
            if(!isTriangleVisible(worldX, baseY, worldZ, worldX + collisionMap.tileSize * -1678837935,
                    topY, worldZ, worldX, topY, worldZ)) {
                return false;
            }
            if(!isTriangleVisible(worldX, baseY, worldZ, worldX + collisionMap.tileSize * -1678837935,
                    baseY, worldZ, worldX + collisionMap.tileSize * -1678837935, topY, worldZ)) {
                return false;
            }
            return true;
        }

        // Values 16, 32, 64 and 128 each test a box whose x and z sizes are the wallThickness
        // product t. The boxes sit at offsets (0, t), (t, t), (t, 0) and (0, 0) from the tile's
        // minimum corner.
        if(sub.allowedDirs == 16) {
            if(!isBoxVisible(worldX, baseY,
                    worldZ + collisionMap.wallThickness * 2095761389,
                    collisionMap.wallThickness * 2095761389, topY,
                    collisionMap.wallThickness * 2095761389)) {
                return false;
            }
            return true;
        }

        if(sub.allowedDirs == 32) {
            if(!isBoxVisible(worldX + collisionMap.wallThickness * 2095761389, baseY,
                    worldZ + collisionMap.wallThickness * 2095761389,
                    collisionMap.wallThickness * 2095761389, topY,
                    collisionMap.wallThickness * 2095761389)) {
                return false;
            }
            return true;
        }

        if(sub.allowedDirs == 64) {
            if(!isBoxVisible(worldX + collisionMap.wallThickness * 2095761389, baseY, worldZ,
                    collisionMap.wallThickness * 2095761389, topY,
                    collisionMap.wallThickness * 2095761389)) {
                return false;
            }
            return true;
        }

        if(sub.allowedDirs == 128) {
            if(!isBoxVisible(worldX, baseY, worldZ,
                    collisionMap.wallThickness * 2095761389, topY,
                    collisionMap.wallThickness * 2095761389)) {
                return false;
            }
            return true;
        }

        // Any other allowedDirs value, including combinations of these bits, reports visible once
        // the tile test has passed.
        return true;
    }

    /**
     * Tests a box one tile wide in x and z, rising from the sampled ground height by height, after
     * the tile itself passes isTileVisible.
     */
    boolean isWallVisible(int plane, int x, int z, int height) {
        if(!enabled || !ready) {
            return false;
        }

        if(rasterizer.blockCount < MIN_READY_STATE) {
            return false;
        }

        if(!isTileVisible(plane, x, z)) {
            return false;
        }

        int worldX = x << (collisionMap.tileShift * 1243718667);
        int worldZ = z << (collisionMap.tileShift * 1243718667);

        // Returns the box result. Because of the tile test before it, a hidden ground quad hides
        // the whole wall without the box being tested.
        if(isBoxVisible(worldX,
                collisionMap.heightMaps[plane].sampleHeight(x, z, 65280),
                worldZ, collisionMap.tileSize * -1678837935,
                height, collisionMap.tileSize * -1678837935)) {
            return true;
        }

        return false;
    }

    /**
     * Tests a tile rectangle on plane together with a bounding region. A rectangle outside the
     * cache and a null region both give false; a single tile goes through isTileVisible, while
     * larger rectangles only consult cached results.
     */
    boolean isAreaVisible(int plane, int minX, int maxX, int minZ, int maxZ, CylindricalRegion region) {
        if(!enabled || !ready) {
            return false;
        }

        if(rasterizer.blockCount < MIN_READY_STATE) {
            return false;
        }

        // The z bound is checked against row minX, which is enough because every row of the cache
        // was allocated with the same length.
        if(minX < 0 || minZ < 0 || maxX >= visibilityCache[plane].length
                || maxZ >= visibilityCache[plane][minX].length) {
            return false;
        }

        // A one-tile area gets a full tile test, which may compute and cache a new result.
        if(minX == maxX && minZ == maxZ) {
            if(!isTileVisible(plane, minX, minZ)) {
                return false;
            }
            if(isBoundsVisible(region)) {
                return true;
            }
            return false;
        }

        // Only tiles already cached as hidden under the current token reject the area; tiles not
        // yet tested under this token do not.
        for(int x = minX; x <= maxX; x++) {
            for(int z = minZ; z <= maxZ; z++) {
                if(visibilityCache[plane][x][z] == -(collisionMap.cacheToken * -51670645)) {
                    return false;
                }
            }
        }

        // The region box is the final test, and isBoundsVisible returns false for a null region.
        if(isBoundsVisible(region)) {
            return true;
        }

        return false;
    }

    /**
     * Adds an occluder on tile (x, z). Types 8 and 16 append a diagonal quad to decorPolys at
     * once. Other types store value and extra on the tile's SpriteNode as a run key and offset,
     * which rebuildPolygons later merges.
     */
    public void addDecor(int type, int plane, int x, int z, int value, int extra) {
        if(type == 8 || type == 16) {
            // Type 8 runs from the tile's (x, z) corner to its (x + 1, z + 1) corner. The bottom
            // edge sits on the sampled ground and the top edge is value lower: a ground value of
            // 200 and a value of 240 give a top of -40.
            if(type == 8) {
                int x0 = x << (collisionMap.tileShift * 1243718667);
                int x1 = x0 + collisionMap.tileSize * -1678837935;
                int z0 = z << (collisionMap.tileShift * 1243718667);
                int z1 = z0 + collisionMap.tileSize * -1678837935;
                int h00 = collisionMap.heightMaps[plane].sampleHeight(x, z, 65280);
                int h11 = collisionMap.heightMaps[plane].sampleHeight(x + 1, z + 1, 65280);

                decorPolys[decorCount++] = new TerrainBlock(collisionMap, type, plane,
                        x0, x1, x1, x0, h00, h11, h11 - value, h00 - value, z0, z1, z1, z0);
            } else {
                // Type 16 uses the other diagonal, from the (x + 1, z) corner to the (x, z + 1)
                // corner. Subtracting the span back makes x0 equal to x shifted by the tileShift
                // product.
                int x1 = (x << (collisionMap.tileShift * 1243718667))
                        + collisionMap.tileSize * -1678837935;
                int x0 = x1 - collisionMap.tileSize * -1678837935;
                int z0 = z << (collisionMap.tileShift * 1243718667);
                int z1 = z0 + collisionMap.tileSize * -1678837935;
                int h1 = collisionMap.heightMaps[plane].sampleHeight(x + 1, z, 65280);
                int h2 = collisionMap.heightMaps[plane].sampleHeight(x, z + 1, 65280);

                decorPolys[decorCount++] = new TerrainBlock(collisionMap, type, plane,
                        x1, x0, x0, x1, h1, h2, h2 - value, h1 - value, z0, z1, z1, z0);
            }
        } else {
            // Creates the tile node on demand, so a run key can be stored on a tile that had none.
            SpriteNode tile = collisionMap.tiles[plane][x][z];
            if(tile == null) {
                collisionMap.tiles[plane][x][z] = tile = new SpriteNode(plane);
            }

            // value and extra are cast to short, so values outside -32768 to 32767 wrap. Type 1
            // sets runKeyX and runOffsetX, which become fixed-x polygons spanning z; type 2 sets
            // runKeyZ and runOffsetZ for fixed-z polygons spanning x. Any other type changes no
            // key but may still trigger a rebuild.
            if(type == 1) {
                tile.runKeyX = (short) value;
                tile.runOffsetX = (short) extra;
            } else if(type == 2) {
                tile.runKeyZ = (short) value;
                tile.runOffsetZ = (short) extra;
            }

            // Before the first rebuild the change is only stored; once needsRebuild is true, each
            // call rebuilds all merged polygons.
            if(needsRebuild) {
                rebuildPolygons();
            }
        }
    }

    /**
     * Tests an axis-aligned box as three faces of two triangles each: the face at maxY, one
     * x-facing side and one z-facing side. All six triangles must pass; the face at y itself is
     * never tested.
     */
    final boolean isBoxVisible(int x, int y, int z, int sizeX, int sizeY, int sizeZ) {
        int maxX = x + sizeX;
        int maxY = y + sizeY;
        int maxZ = z + sizeZ;

        if(!isTriangleVisible(x, maxY, z, maxX, maxY, maxZ, x, maxY, maxZ)) {
            return false;
        }
        if(!isTriangleVisible(x, maxY, z, maxX, maxY, z, maxX, maxY, maxZ)) {
            return false;
        }

        // The x-facing side is the one at x when x is below the limitX product, and the one at
        // maxX otherwise. With a limit of 500, a box starting at x = 100 tests its side at x =
        // 100.
        if(x < collisionMap.limitX * 369689933) {
            if(!isTriangleVisible(x, y, maxZ, x, maxY, z, x, maxY, maxZ)) {
                return false;
            }
            if(!isTriangleVisible(x, y, maxZ, x, y, z, x, maxY, z)) {
                return false;
            }
        } else {
            if(!isTriangleVisible(maxX, y, maxZ, maxX, maxY, z, maxX, maxY, maxZ)) {
                return false;
            }
            if(!isTriangleVisible(maxX, y, maxZ, maxX, y, z, maxX, maxY, z)) {
                return false;
            }
        }

        // The z-facing side is chosen the same way, comparing z with the limitZ product.
        if(z < collisionMap.limitZ * -1967036915) {
            if(!isTriangleVisible(x, y, z, maxX, maxY, z, x, maxY, z)) {
                return false;
            }
            if(!isTriangleVisible(x, y, z, maxX, y, z, maxX, maxY, z)) {
                return false;
            }
        } else {
            if(!isTriangleVisible(x, y, maxZ, maxX, maxY, maxZ, x, maxY, maxZ)) {
                return false;
            }
            if(!isTriangleVisible(x, y, maxZ, maxX, y, maxZ, maxX, maxY, maxZ)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Projects three world points and asks the rasterizer about the screen triangle. Any point
     * rejected by projectPoint makes the method return false without reaching the rasterizer.
     */
    final boolean isTriangleVisible(int x0, int y0, int z0, int x1, int y1, int z1, int x2, int y2, int z2) {
        if(!projectPoint(x0, y0, z0)) {
            return false;
        }

        // Copied out at once, because the next projectPoint call overwrites projected.
        int sx0 = (int) projected[0];
        int sy0 = (int) projected[1];
        int sz0 = (int) projected[2];

        if(!projectPoint(x1, y1, z1)) {
            return false;
        }

        int sx1 = (int) projected[0];
        int sy1 = (int) projected[1];
        int sz1 = (int) projected[2];

        if(!projectPoint(x2, y2, z2)) {
            return false;
        }

        int sx2 = (int) projected[0];
        int sy2 = (int) projected[1];
        int sz2 = (int) projected[2];

        // The rasterizer takes the y coordinates first, then x, then depth, the same order the
        // draw methods use for occluder triangles.
        return rasterizer.drawTriangle(sy0, sy1, sy2, sx0, sx1, sx2, sz0, sz1, sz2);
    }

    /**
     * Adds a block to visiblePolys when it clears the clip boxes, lies inside the occupancy window
     * with at least one open tile, passes its distance cull and projects at all four corners.
     */
    void addVisiblePolygon(AbstractRenderer2 renderContext, TerrainBlock block, int minLevel) {
        // Stored statically because projectVertex projects through activeContext.
        activeContext = renderContext;

        // Clip boxes apply only to blocks whose secondEncoding is at least minLevel; lower blocks
        // go straight to the type tests.
        if(clipY != null && block.secondEncoding >= minLevel) {
            for(int index = 0; index < clipY.length; index++) {
                if(clipY[index] == -1000000) {
                    continue;
                }

                // The block escapes a box when all four corners lie beyond one of its five limits:
                // above clipY, past clipMaxX, before clipMinX, past clipMaxZ or before clipMinZ.
                // With clipY 100 and corner Y values 150, 160, 150 and 160, the first test passes
                // and the next box is checked.
                if((block.cornerY[0] > clipY[index])
                        && (block.cornerY[1] > clipY[index])
                        && (block.cornerY[2] > clipY[index])
                        && (block.cornerY[3] > clipY[index])) {
                    continue;
                }
                if((block.cornerX[0] > clipMaxX[index])
                        && (block.cornerX[1] > clipMaxX[index])
                        && (block.cornerX[2] > clipMaxX[index])
                        && (block.cornerX[3] > clipMaxX[index])) {
                    continue;
                }
                if((block.cornerX[0] < clipMinX[index])
                        && (block.cornerX[1] < clipMinX[index])
                        && (block.cornerX[2] < clipMinX[index])
                        && (block.cornerX[3] < clipMinX[index])) {
                    continue;
                }
                if((block.cornerZ[0] > clipMaxZ[index])
                        && (block.cornerZ[1] > clipMaxZ[index])
                        && (block.cornerZ[2] > clipMaxZ[index])
                        && (block.cornerZ[3] > clipMaxZ[index])) {
                    continue;
                }
                if((block.cornerZ[0] < clipMinZ[index])
                        && (block.cornerZ[1] < clipMinZ[index])
                        && (block.cornerZ[2] < clipMinZ[index])
                        && (block.cornerZ[3] < clipMinZ[index])) {
                    continue;
                }

                // The corners straddle or lie within every limit of this box, so the block is
                // dropped for this frame.
                return;
            }
        }

        if(block.firstEncoding == 1) {
            // Tile coordinates are mapped into the occupancy window by subtracting the origin and
            // adding the margin. With a margin of 25 the window is 0..50, and with originX 3200 a
            // block at tile 3190 maps to 15. A wall whose fixed column falls outside the window is
            // dropped.
            int tileX = block.shiftedX0 - collisionMap.originX * 195531851
                    + collisionMap.margin * 780700845;

            // The window runs from 0 to twice the margin product, inclusive at both ends.
            if(tileX < 0 || tileX > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                return;
            }

            int zStart = block.shiftedZ0 - collisionMap.originZ * -604980009
                    + collisionMap.margin * 780700845;

            // A start before the window is clamped to 0, but a start past it drops the block. The
            // end is clamped to the top of the window, but an end before 0 drops the block.
            if(zStart < 0) {
                zStart = 0;
            } else if(zStart > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                return;
            }

            int zEnd = block.shiftedZ2 - collisionMap.originZ * -604980009
                    + collisionMap.margin * 780700845;

            if(zEnd > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                zEnd = collisionMap.margin * 780700845 + collisionMap.margin * 780700845;
            } else if(zEnd < 0) {
                return;
            }

            boolean found = false;

            // Scans occupancy in column tileX from zStart to zEnd and stops at the first set cell.
            while(zStart <= zEnd) {
                if(collisionMap.occupancy[tileX][zStart++]) {
                    found = true;
                    break;
                }
            }

            if(!found) {
                return;
            }

            // Distance along x between the limitX product and the block's first corner. With a
            // limit of 6400, a corner at 6350 and a cullDistance of 128, the distance of 50 is too
            // small and the block is dropped.
            float dist = collisionMap.limitX * 369689933 - block.cornerX[0];

            if(dist < 0.0F) {
                dist = -dist;
            }

            if(dist < cullDistance) {
                return;
            }

            // All four corners must project. A failure part-way leaves the earlier corners' short
            // values updated, but the block is not added.
            if(!projectVertex(block, 0)) {
                return;
            }
            if(!projectVertex(block, 1)) {
                return;
            }
            if(!projectVertex(block, 2)) {
                return;
            }
            if(!projectVertex(block, 3)) {
                return;
            }

            // Accepted blocks are appended in the order they were offered, which becomes the
            // rasterization order in the draw methods.
            visiblePolys[visibleCount++] = block;
            return;
        }

        // Type 2 mirrors type 1: a fixed window row tileZ, a clamped x range scanned in occupancy,
        // and a distance test along z against the limitZ product.
        if(block.firstEncoding == 2) {
            int tileZ = block.shiftedZ0 - collisionMap.originZ * -604980009
                    + collisionMap.margin * 780700845;

            if(tileZ < 0 || tileZ > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                return;
            }

            int xStart = block.shiftedX0 - collisionMap.originX * 195531851
                    + collisionMap.margin * 780700845;

            if(xStart < 0) {
                xStart = 0;
            } else if(xStart > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                return;
            }

            int xEnd = block.shiftedX2 - collisionMap.originX * 195531851
                    + collisionMap.margin * 780700845;

            if(xEnd > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                xEnd = collisionMap.margin * 780700845 + collisionMap.margin * 780700845;
            } else if(xEnd < 0) {
                return;
            }

            boolean found = false;

            // Stops at the first occupied cell in row tileZ.
            while(xStart <= xEnd) {
                if(collisionMap.occupancy[xStart++][tileZ]) {
                    found = true;
                    break;
                }
            }

            if(!found) {
                return;
            }

            float dist = collisionMap.limitZ * -1967036915 - block.cornerZ[0];

            if(dist < 0.0F) {
                dist = -dist;
            }

            // A block nearer than cullDistance along z is dropped before projection.
            if(dist < cullDistance) {
                return;
            }

            if(!projectVertex(block, 0)) {
                return;
            }
            if(!projectVertex(block, 1)) {
                return;
            }
            if(!projectVertex(block, 2)) {
                return;
            }
            if(!projectVertex(block, 3)) {
                return;
            }

            visiblePolys[visibleCount++] = block;
            return;
        }

        // Decor types use only shiftedX0 and shiftedZ0, which must map inside the window to an
        // occupied cell.
        if(block.firstEncoding == 16 || block.firstEncoding == 8) {
            int tileX = block.shiftedX0 - collisionMap.originX * 195531851
                    + collisionMap.margin * 780700845;

            if(tileX < 0 || tileX > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                return;
            }

            int tileZ = block.shiftedZ0 - collisionMap.originZ * -604980009
                    + collisionMap.margin * 780700845;

            if(tileZ < 0 || tileZ > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                return;
            }

            if(!collisionMap.occupancy[tileX][tileZ]) {
                return;
            }

            float dist = collisionMap.limitX * 369689933 - block.cornerX[0];

            if(dist < 0.0F) {
                dist = -dist;
            }

            float dist1 = collisionMap.limitZ * -1967036915 - block.cornerZ[0];

            if(dist1 < 0.0F) {
                dist1 = -dist1;
            }

            // Decor is dropped only when it is near on both axes; being far on either axis keeps
            // it.
            if(dist < cullDistance && dist1 < cullDistance) {
                return;
            }

            if(!projectVertex(block, 0)) {
                return;
            }
            if(!projectVertex(block, 1)) {
                return;
            }
            if(!projectVertex(block, 2)) {
                return;
            }
            if(!projectVertex(block, 3)) {
                return;
            }

            visiblePolys[visibleCount++] = block;
            return;
        }

        // Type 4 has no distance test. Instead, its first corner Y minus the cullOffset product
        // must exceed wallCullDistance.
        if(block.firstEncoding == 4) {
            if((float) (block.cornerY[0] - collisionMap.cullOffset * 1398176359) <= wallCullDistance) {
                return;
            }

            int zStart = block.shiftedZ0 - collisionMap.originZ * -604980009
                    + collisionMap.margin * 780700845;

            if(zStart < 0) {
                zStart = 0;
            } else if(zStart > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                return;
            }

            int zEnd = block.shiftedZ2 - collisionMap.originZ * -604980009
                    + collisionMap.margin * 780700845;

            if(zEnd > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                zEnd = collisionMap.margin * 780700845 + collisionMap.margin * 780700845;
            } else if(zEnd < 0) {
                return;
            }

            int xStart = block.shiftedX0 - collisionMap.originX * 195531851
                    + collisionMap.margin * 780700845;

            if(xStart < 0) {
                xStart = 0;
            } else if(xStart > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                return;
            }

            int xEnd = block.shiftedX2 - collisionMap.originX * 195531851
                    + collisionMap.margin * 780700845;

            if(xEnd > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                xEnd = collisionMap.margin * 780700845 + collisionMap.margin * 780700845;
            } else if(xEnd < 0) {
                return;
            }

            boolean found = false;

            // Accepts the block if any occupancy cell in the clamped x by z rectangle is set.
            for(int x = xStart; x <= xEnd; x++) {
                for(int z = zStart; z <= zEnd; z++) {
                    if(collisionMap.occupancy[x][z]) {
                        found = true;
                        break;
                    }
                }
            }

            if(found) {
                if(!projectVertex(block, 0)) {
                    return;
                }
                if(!projectVertex(block, 1)) {
                    return;
                }
                if(!projectVertex(block, 2)) {
                    return;
                }
                if(!projectVertex(block, 3)) {
                    return;
                }

                // A block whose firstEncoding is none of 1, 2, 4, 8 or 16 is never added.
                visiblePolys[visibleCount++] = block;
            }
        }
    }

    /**
     * Same rules as isAreaVisible: a bounds check, a single tile through isTileVisible, otherwise
     * only cached hidden results reject, and the region box decides.
     */
    boolean isAreaVisibleAlt(int plane, int minX, int maxX, int minZ, int maxZ, CylindricalRegion region) {
        if(!enabled || !ready) {
            return false;
        }

        if(rasterizer.blockCount < MIN_READY_STATE) {
            return false;
        }

        if(minX < 0 || minZ < 0 || maxX >= visibilityCache[plane].length
                || maxZ >= visibilityCache[plane][minX].length) {
            return false;
        }

        if(minX == maxX && minZ == maxZ) {
            if(!isTileVisible(plane, minX, minZ)) {
                return false;
            }
            if(isBoundsVisible(region)) {
                return true;
            }
            return false;
        }

        for(int x = minX; x <= maxX; x++) {
            for(int z = minZ; z <= maxZ; z++) {
                // A cached negated token for any tile in the rectangle rejects the area without
                // further tests.
                if(visibilityCache[plane][x][z] == -(collisionMap.cacheToken * -51670645)) {
                    return false;
                }
            }
        }

        if(isBoundsVisible(region)) {
            return true;
        }

        return false;
    }

    /**
     * Sets up empty occluder lists and sizes the tile cache from collisionMap. The rasterizer is
     * created last, after every other field has been initialised.
     */
    SceneOccluder(CollisionMap collisionMap) {
        needsRebuild = false;
        visibleCount = 0;
        projected = new float[3];
        screenSize = new int[2];
        // -1 makes the first draw allocate depthBuffer.
        bufferWidth = -1;
        bufferHeight = -1;
        // Profiling starts on, so each draw emits profiler marks from the first frame.
        profiling = true;
        // Both cull distances start at the tileSize product.
        cullDistance = collisionMap.tileSize * -1678837935;
        wallCullDistance = collisionMap.tileSize * -1678837935;
        this.collisionMap = collisionMap;
        walls = new TerrainBlock[507];
        wallCount = 0;
        mergedPolys = new TerrainBlock[2021];
        mergedCount = 0;
        decorPolys = new TerrainBlock[1021];
        decorCount = 0;
        visiblePolys = new TerrainBlock[1022];
        visibleCount = 0;
        // Sized from the levels, sizeX and sizeY products, with each horizontal dimension one
        // larger than the map size.
        visibilityCache = new int[this.collisionMap.levels * 515527353][this.collisionMap.sizeX
                * -885956627 + 1][this.collisionMap.sizeY * 2067141819 + 1];
        needsRebuild = false;
        enabled = true;
        // enabled was set true just before, so the rasterizer is always created here.
        if(enabled) {
            rasterizer = new TriangleRasterizer(this);
        }
    }

    /**
     * Same removal rules as removeDecor: the first matching decor block for types 8 and 16,
     * otherwise a run-key reset followed by a full rebuild.
     */
    public void removeDecorAlt2(int type, int plane, int x, int z) {
        if(type == 8 || type == 16) {
            for(int index = 0; index < decorCount; index++) {
                TerrainBlock block = decorPolys[index];
                if(block.firstEncoding != type || block.secondEncoding != plane) {
                    continue;
                }

                if((block.shiftedX0 == x && block.shiftedZ0 == z)
                        || (block.shiftedX2 == x && block.shiftedZ2 == z)) {
                    if(index != decorCount) {
                        // Closes the gap while keeping the order of the remaining decor.
                        System.arraycopy(decorPolys, index + 1, decorPolys, index,
                                decorPolys.length - (index + 1));
                    }
                    decorCount--;
                    return;
                }
            }
        } else {
            // Zeroing the key takes the tile out of every run when rebuildPolygons runs.
            SpriteNode tile = collisionMap.tiles[plane][x][z];
            if(tile != null) {
                if(type == 1) {
                    tile.runKeyX = 0;
                } else if(type == 2) {
                    tile.runKeyZ = 0;
                }
            }
            rebuildPolygons();
        }
    }

    /**
     * Same as refresh: rebuilds the merged runs and turns on automatic rebuilds in addDecor.
     */
    public void refreshAll() {
        rebuildPolygons();
    }

    /**
     * Appends a wall quad with the same corner layout as addOccluder: heights follow x, and the
     * quad spans z0 to z1.
     */
    public void addWallAlt(int type, int plane, int x0, int x1, int z0, int z1, int h0, int h1) {
        walls[wallCount++] = new TerrainBlock(collisionMap, type, plane,
                x0, x1, x1, x0, h0, h1, h1, h0, z0, z0, z1, z1);
    }

    /**
     * Same six-triangle box test as isBoxVisible. The x side is chosen by the limitX product and
     * the z side by the limitZ product.
     */
    final boolean isBoxVisibleAlt(int x, int y, int z, int sizeX, int sizeY, int sizeZ) {
        int maxX = x + sizeX;
        int maxY = y + sizeY;
        int maxZ = z + sizeZ;

        // The face at maxY is tested first, and a failure there ends the test at once.
        if(!isTriangleVisible(x, maxY, z, maxX, maxY, maxZ, x, maxY, maxZ)) {
            return false;
        }
        if(!isTriangleVisible(x, maxY, z, maxX, maxY, z, maxX, maxY, maxZ)) {
            return false;
        }

        // Side at x when x is below the limitX product, otherwise the side at maxX.
        if(x < collisionMap.limitX * 369689933) {
            if(!isTriangleVisible(x, y, maxZ, x, maxY, z, x, maxY, maxZ)) {
                return false;
            }
            if(!isTriangleVisible(x, y, maxZ, x, y, z, x, maxY, z)) {
                return false;
            }
        } else {
            if(!isTriangleVisible(maxX, y, maxZ, maxX, maxY, z, maxX, maxY, maxZ)) {
                return false;
            }
            if(!isTriangleVisible(maxX, y, maxZ, maxX, y, z, maxX, maxY, z)) {
                return false;
            }
        }

        // Side at z when z is below the limitZ product, otherwise the side at maxZ.
        if(z < collisionMap.limitZ * -1967036915) {
            if(!isTriangleVisible(x, y, z, maxX, maxY, z, x, maxY, z)) {
                return false;
            }
            if(!isTriangleVisible(x, y, z, maxX, y, z, maxX, maxY, z)) {
                return false;
            }
        } else {
            if(!isTriangleVisible(x, y, maxZ, maxX, maxY, maxZ, x, maxY, maxZ)) {
                return false;
            }
            if(!isTriangleVisible(x, y, maxZ, maxX, y, maxZ, maxX, maxY, maxZ)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Same wall append as addOccluder; the quad's corner 0 is (x0, h0, z0) and corner 2 is (x1,
     * h1, z1).
     */
    public void addWallAlt2(int type, int plane, int x0, int x1, int z0, int z1, int h0, int h1) {
        walls[wallCount++] = new TerrainBlock(collisionMap, type, plane,
                x0, x1, x1, x0, h0, h1, h1, h0, z0, z0, z1, z1);
    }

    /**
     * Same wall append; type and plane are handed to TerrainBlock unchanged.
     */
    public void addWallAlt3(int type, int plane, int x0, int x1, int z0, int z1, int h0, int h1) {
        walls[wallCount++] = new TerrainBlock(collisionMap, type, plane,
                x0, x1, x1, x0, h0, h1, h1, h0, z0, z0, z1, z1);
    }

    /**
     * Same wall append into the 507-slot walls array.
     */
    public void addWallAlt4(int type, int plane, int x0, int x1, int z0, int z1, int h0, int h1) {
        walls[wallCount++] = new TerrainBlock(collisionMap, type, plane,
                x0, x1, x1, x0, h0, h1, h1, h0, z0, z0, z1, z1);
    }

    /**
     * Same wall append, with corners x0, x1, x1, x0 in x and z0, z0, z1, z1 in z.
     */
    public void addWallAlt5(int type, int plane, int x0, int x1, int z0, int z1, int h0, int h1) {
        walls[wallCount++] = new TerrainBlock(collisionMap, type, plane,
                x0, x1, x1, x0, h0, h1, h1, h0, z0, z0, z1, z1);
    }

    /**
     * Same frame sequence as draw and drawFrame; only the profiler mark ids differ.
     */
    void drawScene(AbstractRenderer2 renderContext, int minLevel) {
        activeContext = renderContext;
        if(!enabled || !ready) {
            visibleCount = 0;
            return;
        }

        if(profiling) {
            collisionMap.profiler.mark(1290527101);
        }

        activeContext.getViewSize(screenSize);

        // Checks whether the truncated thirds of the view have changed.
        if(bufferWidth != (int) (screenSize[0] / VIEW_SCALE)
                || bufferHeight != (int) (screenSize[1] / VIEW_SCALE)) {
            bufferWidth = (int) (screenSize[0] / VIEW_SCALE);
            bufferHeight = (int) (screenSize[1] / VIEW_SCALE);
            depthBuffer = new int[bufferWidth * bufferHeight];
        }

        visibleCount = 0;

        for(int index = 0; index < wallCount; index++) {
            addVisiblePolygon(activeContext, walls[index], minLevel);
        }

        for(int index = 0; index < mergedCount; index++) {
            addVisiblePolygon(activeContext, mergedPolys[index], minLevel);
        }

        for(int index = 0; index < decorCount; index++) {
            addVisiblePolygon(activeContext, decorPolys[index], minLevel);
        }

        // Resets blockCount, which gates the tile, object, wall and area queries.
        rasterizer.blockCount = 0;

        if(visibleCount > 0) {
            // clear the depth buffer
            int length = depthBuffer.length;
            int unrolled = (length - length) & 7;
            int fill = 0;

            while(fill < unrolled) {
                depthBuffer[fill++] = Integer.MAX_VALUE;
                depthBuffer[fill++] = Integer.MAX_VALUE;
                depthBuffer[fill++] = Integer.MAX_VALUE;
                depthBuffer[fill++] = Integer.MAX_VALUE;
                depthBuffer[fill++] = Integer.MAX_VALUE;
                depthBuffer[fill++] = Integer.MAX_VALUE;
                depthBuffer[fill++] = Integer.MAX_VALUE;
                depthBuffer[fill++] = Integer.MAX_VALUE;
            }

            while(fill < length) {
                depthBuffer[fill++] = Integer.MAX_VALUE;
            }

            rasterizer.mode = 1;

            // Sends each block as triangles (0, 1, 3) and (1, 2, 3).
            for(int visibleIndex = 0; visibleIndex < visibleCount; visibleIndex++) {
                TerrainBlock block = visiblePolys[visibleIndex];
                rasterizer.drawTriangle(block.cornerShortY[0], block.cornerShortY[1], block.cornerShortY[3],
                        block.cornerShortX[0], block.cornerShortX[1], block.cornerShortX[3],
                        block.cornerShortZ[0], block.cornerShortZ[1], block.cornerShortZ[3]);
                rasterizer.drawTriangle(block.cornerShortY[1], block.cornerShortY[2], block.cornerShortY[3],
                        block.cornerShortX[1], block.cornerShortX[2], block.cornerShortX[3],
                        block.cornerShortZ[1], block.cornerShortZ[2], block.cornerShortZ[3]);
            }

            rasterizer.mode = 2;
        }

        if(profiling) {
            collisionMap.profiler.mark(2128297848);
        }
    }

    /**
     * Same as projectVertex: projects one corner, stores its truncated screen values as shorts,
     * and returns false when the point is too near.
     */
    boolean projectVertexAlt(TerrainBlock block, int index) {
        if(!projectPoint(block.cornerX[index], block.cornerY[index], block.cornerZ[index])) {
            return false;
        }

        block.cornerShortX[index] = (short) ((int) projected[0]);
        block.cornerShortY[index] = (short) ((int) projected[1]);
        block.cornerShortZ[index] = (short) ((int) projected[2]);
        return true;
    }

    /**
     * Same filtering as addVisiblePolygon: clip boxes, the occupancy window, distance culling by
     * type, and projection of all four corners through projectVertex.
     */
    void addVisiblePolygonAlt(AbstractRenderer2 renderContext, TerrainBlock block, int minLevel) {
        activeContext = renderContext;

        // Clip boxes skip blocks whose secondEncoding is below minLevel.
        if(clipY != null && block.secondEncoding >= minLevel) {
            for(int index = 0; index < clipY.length; index++) {
                if(clipY[index] == -1000000) {
                    continue;
                }

                if((block.cornerY[0] > clipY[index])
                        && (block.cornerY[1] > clipY[index])
                        && (block.cornerY[2] > clipY[index])
                        && (block.cornerY[3] > clipY[index])) {
                    continue;
                }
                if((block.cornerX[0] > clipMaxX[index])
                        && (block.cornerX[1] > clipMaxX[index])
                        && (block.cornerX[2] > clipMaxX[index])
                        && (block.cornerX[3] > clipMaxX[index])) {
                    continue;
                }
                if((block.cornerX[0] < clipMinX[index])
                        && (block.cornerX[1] < clipMinX[index])
                        && (block.cornerX[2] < clipMinX[index])
                        && (block.cornerX[3] < clipMinX[index])) {
                    continue;
                }
                if((block.cornerZ[0] > clipMaxZ[index])
                        && (block.cornerZ[1] > clipMaxZ[index])
                        && (block.cornerZ[2] > clipMaxZ[index])
                        && (block.cornerZ[3] > clipMaxZ[index])) {
                    continue;
                }
                if((block.cornerZ[0] < clipMinZ[index])
                        && (block.cornerZ[1] < clipMinZ[index])
                        && (block.cornerZ[2] < clipMinZ[index])
                        && (block.cornerZ[3] < clipMinZ[index])) {
                    continue;
                }

                // A block inside all five limits of a box is dropped.
                return;
            }
        }

        if(block.firstEncoding == 1) {
            int tileX = block.shiftedX0 - collisionMap.originX * 195531851
                    + collisionMap.margin * 780700845;

            // A tileX outside the range 0 to twice the margin product drops the block.
            if(tileX < 0 || tileX > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                return;
            }

            int zStart = block.shiftedZ0 - collisionMap.originZ * -604980009
                    + collisionMap.margin * 780700845;

            if(zStart < 0) {
                zStart = 0;
            } else if(zStart > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                return;
            }

            int zEnd = block.shiftedZ2 - collisionMap.originZ * -604980009
                    + collisionMap.margin * 780700845;

            if(zEnd > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                zEnd = collisionMap.margin * 780700845 + collisionMap.margin * 780700845;
            } else if(zEnd < 0) {
                return;
            }

            boolean found = false;

            // Scans the column for any occupied cell.
            while(zStart <= zEnd) {
                if(collisionMap.occupancy[tileX][zStart++]) {
                    found = true;
                    break;
                }
            }

            if(!found) {
                return;
            }

            float dist = collisionMap.limitX * 369689933 - block.cornerX[0];

            if(dist < 0.0F) {
                dist = -dist;
            }

            // A block nearer than cullDistance along x is dropped.
            if(dist < cullDistance) {
                return;
            }

            if(!projectVertex(block, 0)) {
                return;
            }
            if(!projectVertex(block, 1)) {
                return;
            }
            if(!projectVertex(block, 2)) {
                return;
            }
            if(!projectVertex(block, 3)) {
                return;
            }

            visiblePolys[visibleCount++] = block;
            return;
        }

        // Type 2 scans a row instead of a column and measures distance along z.
        if(block.firstEncoding == 2) {
            int tileZ = block.shiftedZ0 - collisionMap.originZ * -604980009
                    + collisionMap.margin * 780700845;

            if(tileZ < 0 || tileZ > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                return;
            }

            int xStart = block.shiftedX0 - collisionMap.originX * 195531851
                    + collisionMap.margin * 780700845;

            if(xStart < 0) {
                xStart = 0;
            } else if(xStart > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                return;
            }

            int xEnd = block.shiftedX2 - collisionMap.originX * 195531851
                    + collisionMap.margin * 780700845;

            if(xEnd > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                xEnd = collisionMap.margin * 780700845 + collisionMap.margin * 780700845;
            } else if(xEnd < 0) {
                return;
            }

            boolean found = false;

            while(xStart <= xEnd) {
                if(collisionMap.occupancy[xStart++][tileZ]) {
                    found = true;
                    break;
                }
            }

            if(!found) {
                return;
            }

            float dist = collisionMap.limitZ * -1967036915 - block.cornerZ[0];

            if(dist < 0.0F) {
                dist = -dist;
            }

            if(dist < cullDistance) {
                return;
            }

            if(!projectVertex(block, 0)) {
                return;
            }
            if(!projectVertex(block, 1)) {
                return;
            }
            if(!projectVertex(block, 2)) {
                return;
            }
            if(!projectVertex(block, 3)) {
                return;
            }

            visiblePolys[visibleCount++] = block;
            return;
        }

        // Decor needs an occupied cell and must be far on at least one axis.
        if(block.firstEncoding == 16 || block.firstEncoding == 8) {
            int tileX = block.shiftedX0 - collisionMap.originX * 195531851
                    + collisionMap.margin * 780700845;

            if(tileX < 0 || tileX > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                return;
            }

            int tileZ = block.shiftedZ0 - collisionMap.originZ * -604980009
                    + collisionMap.margin * 780700845;

            if(tileZ < 0 || tileZ > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                return;
            }

            if(!collisionMap.occupancy[tileX][tileZ]) {
                return;
            }

            float dist = collisionMap.limitX * 369689933 - block.cornerX[0];

            if(dist < 0.0F) {
                dist = -dist;
            }

            float dist1 = collisionMap.limitZ * -1967036915 - block.cornerZ[0];

            if(dist1 < 0.0F) {
                dist1 = -dist1;
            }

            if(dist < cullDistance && dist1 < cullDistance) {
                return;
            }

            if(!projectVertex(block, 0)) {
                return;
            }
            if(!projectVertex(block, 1)) {
                return;
            }
            if(!projectVertex(block, 2)) {
                return;
            }
            if(!projectVertex(block, 3)) {
                return;
            }

            visiblePolys[visibleCount++] = block;
            return;
        }

        // Type 4 is culled by height rather than by distance.
        if(block.firstEncoding == 4) {
            if((float) (block.cornerY[0] - collisionMap.cullOffset * 1398176359) <= wallCullDistance) {
                return;
            }

            int zStart = block.shiftedZ0 - collisionMap.originZ * -604980009
                    + collisionMap.margin * 780700845;

            if(zStart < 0) {
                zStart = 0;
            } else if(zStart > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                return;
            }

            int zEnd = block.shiftedZ2 - collisionMap.originZ * -604980009
                    + collisionMap.margin * 780700845;

            if(zEnd > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                zEnd = collisionMap.margin * 780700845 + collisionMap.margin * 780700845;
            } else if(zEnd < 0) {
                return;
            }

            int xStart = block.shiftedX0 - collisionMap.originX * 195531851
                    + collisionMap.margin * 780700845;

            if(xStart < 0) {
                xStart = 0;
            } else if(xStart > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                return;
            }

            int xEnd = block.shiftedX2 - collisionMap.originX * 195531851
                    + collisionMap.margin * 780700845;

            if(xEnd > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                xEnd = collisionMap.margin * 780700845 + collisionMap.margin * 780700845;
            } else if(xEnd < 0) {
                return;
            }

            boolean found = false;

            for(int x = xStart; x <= xEnd; x++) {
                for(int z = zStart; z <= zEnd; z++) {
                    if(collisionMap.occupancy[x][z]) {
                        found = true;
                        break;
                    }
                }
            }

            if(found) {
                if(!projectVertex(block, 0)) {
                    return;
                }
                if(!projectVertex(block, 1)) {
                    return;
                }
                if(!projectVertex(block, 2)) {
                    return;
                }
                if(!projectVertex(block, 3)) {
                    return;
                }

                visiblePolys[visibleCount++] = block;
            }
        }
    }

    /**
     * Tests a region's box by converting its min and max corners to an origin and sizes: min (100,
     * 0, 200) and max (228, 300, 328) give sizes 128, 300 and 128. A null region is reported not
     * visible.
     */
    final boolean isBoundsVisible(CylindricalRegion region) {
        if(region == null) {
            return false;
        }
        return isBoxVisible(region.minX, region.minY, region.minZ,
                region.maxX - region.minX, region.maxY - region.minY, region.maxZ - region.minZ);
    }

    /**
     * Same projection and short storage as projectVertex.
     */
    boolean projectVertexB(TerrainBlock block, int index) {
        if(!projectPoint(block.cornerX[index], block.cornerY[index], block.cornerZ[index])) {
            return false;
        }

        block.cornerShortX[index] = (short) ((int) projected[0]);
        block.cornerShortY[index] = (short) ((int) projected[1]);
        block.cornerShortZ[index] = (short) ((int) projected[2]);
        return true;
    }

    /**
     * Same projection as projectVertex; values outside the short range wrap.
     */
    boolean projectVertexC(TerrainBlock block, int index) {
        if(!projectPoint(block.cornerX[index], block.cornerY[index], block.cornerZ[index])) {
            return false;
        }

        block.cornerShortX[index] = (short) ((int) projected[0]);
        block.cornerShortY[index] = (short) ((int) projected[1]);
        block.cornerShortZ[index] = (short) ((int) projected[2]);
        return true;
    }

    /**
     * Same projection; a rejected corner keeps the block's previously stored shorts for that
     * corner.
     */
    boolean projectVertexD(TerrainBlock block, int index) {
        if(!projectPoint(block.cornerX[index], block.cornerY[index], block.cornerZ[index])) {
            return false;
        }

        block.cornerShortX[index] = (short) ((int) projected[0]);
        block.cornerShortY[index] = (short) ((int) projected[1]);
        block.cornerShortZ[index] = (short) ((int) projected[2]);
        return true;
    }

    /**
     * Same projection; all three stored values come from one projectPoint call, so they describe
     * the same point.
     */
    boolean projectVertexE(TerrainBlock block, int index) {
        if(!projectPoint(block.cornerX[index], block.cornerY[index], block.cornerZ[index])) {
            return false;
        }

        block.cornerShortX[index] = (short) ((int) projected[0]);
        block.cornerShortY[index] = (short) ((int) projected[1]);
        block.cornerShortZ[index] = (short) ((int) projected[2]);
        return true;
    }

    /**
     * Same as addDecor: diagonal decor quads for types 8 and 16, and run keys on the tile node for
     * other types.
     */
    public void addDecorAlt(int type, int plane, int x, int z, int value, int extra) {
        if(type == 8 || type == 16) {
            if(type == 8) {
                int x0 = x << (collisionMap.tileShift * 1243718667);
                int x1 = x0 + collisionMap.tileSize * -1678837935;
                int z0 = z << (collisionMap.tileShift * 1243718667);
                int z1 = z0 + collisionMap.tileSize * -1678837935;
                int h00 = collisionMap.heightMaps[plane].sampleHeight(x, z, 65280);
                int h11 = collisionMap.heightMaps[plane].sampleHeight(x + 1, z + 1, 65280);

                // Type 8 diagonal from the (x, z) corner to the (x + 1, z + 1) corner, with the
                // top edge value lower than the ground.
                decorPolys[decorCount++] = new TerrainBlock(collisionMap, type, plane,
                        x0, x1, x1, x0, h00, h11, h11 - value, h00 - value, z0, z1, z1, z0);
            } else {
                int x1 = (x << (collisionMap.tileShift * 1243718667))
                        + collisionMap.tileSize * -1678837935;
                int x0 = x1 - collisionMap.tileSize * -1678837935;
                int z0 = z << (collisionMap.tileShift * 1243718667);
                int z1 = z0 + collisionMap.tileSize * -1678837935;
                int h1 = collisionMap.heightMaps[plane].sampleHeight(x + 1, z, 65280);
                int h2 = collisionMap.heightMaps[plane].sampleHeight(x, z + 1, 65280);

                // Type 16 uses the opposite diagonal, from the (x + 1, z) corner to the (x, z + 1)
                // corner.
                decorPolys[decorCount++] = new TerrainBlock(collisionMap, type, plane,
                        x1, x0, x0, x1, h1, h2, h2 - value, h1 - value, z0, z1, z1, z0);
            }
        } else {
            SpriteNode tile = collisionMap.tiles[plane][x][z];
            if(tile == null) {
                // Creates the node on demand so the key has somewhere to live.
                collisionMap.tiles[plane][x][z] = tile = new SpriteNode(plane);
            }

            if(type == 1) {
                tile.runKeyX = (short) value;
                tile.runOffsetX = (short) extra;
            } else if(type == 2) {
                tile.runKeyZ = (short) value;
                tile.runOffsetZ = (short) extra;
            }

            // Rebuilds only once rebuildPolygons has already run at least once.
            if(needsRebuild) {
                rebuildPolygons();
            }
        }
    }

    /**
     * Same filtering as addVisiblePolygon, including clip boxes, the occupancy window and corner
     * projection.
     */
    void addVisiblePolygonAlt2(AbstractRenderer2 renderContext, TerrainBlock block, int minLevel) {
        activeContext = renderContext;

        if(clipY != null && block.secondEncoding >= minLevel) {
            for(int index = 0; index < clipY.length; index++) {
                if(clipY[index] == -1000000) {
                    continue;
                }

                if((block.cornerY[0] > clipY[index])
                        && (block.cornerY[1] > clipY[index])
                        && (block.cornerY[2] > clipY[index])
                        && (block.cornerY[3] > clipY[index])) {
                    continue;
                }
                if((block.cornerX[0] > clipMaxX[index])
                        && (block.cornerX[1] > clipMaxX[index])
                        && (block.cornerX[2] > clipMaxX[index])
                        && (block.cornerX[3] > clipMaxX[index])) {
                    continue;
                }
                if((block.cornerX[0] < clipMinX[index])
                        && (block.cornerX[1] < clipMinX[index])
                        && (block.cornerX[2] < clipMinX[index])
                        && (block.cornerX[3] < clipMinX[index])) {
                    continue;
                }
                if((block.cornerZ[0] > clipMaxZ[index])
                        && (block.cornerZ[1] > clipMaxZ[index])
                        && (block.cornerZ[2] > clipMaxZ[index])
                        && (block.cornerZ[3] > clipMaxZ[index])) {
                    continue;
                }
                if((block.cornerZ[0] < clipMinZ[index])
                        && (block.cornerZ[1] < clipMinZ[index])
                        && (block.cornerZ[2] < clipMinZ[index])
                        && (block.cornerZ[3] < clipMinZ[index])) {
                    continue;
                }

                // The block lies within every limit of this box and is dropped.
                return;
            }
        }

        if(block.firstEncoding == 1) {
            int tileX = block.shiftedX0 - collisionMap.originX * 195531851
                    + collisionMap.margin * 780700845;

            // A wall column outside the window drops the block.
            if(tileX < 0 || tileX > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                return;
            }

            int zStart = block.shiftedZ0 - collisionMap.originZ * -604980009
                    + collisionMap.margin * 780700845;

            if(zStart < 0) {
                zStart = 0;
            } else if(zStart > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                return;
            }

            int zEnd = block.shiftedZ2 - collisionMap.originZ * -604980009
                    + collisionMap.margin * 780700845;

            if(zEnd > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                zEnd = collisionMap.margin * 780700845 + collisionMap.margin * 780700845;
            } else if(zEnd < 0) {
                return;
            }

            boolean found = false;

            while(zStart <= zEnd) {
                if(collisionMap.occupancy[tileX][zStart++]) {
                    found = true;
                    break;
                }
            }

            if(!found) {
                return;
            }

            float dist = collisionMap.limitX * 369689933 - block.cornerX[0];

            if(dist < 0.0F) {
                dist = -dist;
            }

            // Near type 1 blocks are dropped.
            if(dist < cullDistance) {
                return;
            }

            if(!projectVertex(block, 0)) {
                return;
            }
            if(!projectVertex(block, 1)) {
                return;
            }
            if(!projectVertex(block, 2)) {
                return;
            }
            if(!projectVertex(block, 3)) {
                return;
            }

            visiblePolys[visibleCount++] = block;
            return;
        }

        if(block.firstEncoding == 2) {
            int tileZ = block.shiftedZ0 - collisionMap.originZ * -604980009
                    + collisionMap.margin * 780700845;

            if(tileZ < 0 || tileZ > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                // A wall row outside the window drops the block.
                return;
            }

            int xStart = block.shiftedX0 - collisionMap.originX * 195531851
                    + collisionMap.margin * 780700845;

            if(xStart < 0) {
                xStart = 0;
            } else if(xStart > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                return;
            }

            int xEnd = block.shiftedX2 - collisionMap.originX * 195531851
                    + collisionMap.margin * 780700845;

            if(xEnd > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                xEnd = collisionMap.margin * 780700845 + collisionMap.margin * 780700845;
            } else if(xEnd < 0) {
                return;
            }

            boolean found = false;

            while(xStart <= xEnd) {
                if(collisionMap.occupancy[xStart++][tileZ]) {
                    found = true;
                    break;
                }
            }

            if(!found) {
                return;
            }

            float dist = collisionMap.limitZ * -1967036915 - block.cornerZ[0];

            if(dist < 0.0F) {
                dist = -dist;
            }

            if(dist < cullDistance) {
                return;
            }

            if(!projectVertex(block, 0)) {
                return;
            }
            if(!projectVertex(block, 1)) {
                return;
            }
            if(!projectVertex(block, 2)) {
                return;
            }
            if(!projectVertex(block, 3)) {
                return;
            }

            visiblePolys[visibleCount++] = block;
            return;
        }

        if(block.firstEncoding == 16 || block.firstEncoding == 8) {
            int tileX = block.shiftedX0 - collisionMap.originX * 195531851
                    + collisionMap.margin * 780700845;

            if(tileX < 0 || tileX > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                return;
            }

            int tileZ = block.shiftedZ0 - collisionMap.originZ * -604980009
                    + collisionMap.margin * 780700845;

            if(tileZ < 0 || tileZ > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                return;
            }

            if(!collisionMap.occupancy[tileX][tileZ]) {
                return;
            }

            float dist = collisionMap.limitX * 369689933 - block.cornerX[0];

            if(dist < 0.0F) {
                dist = -dist;
            }

            float dist1 = collisionMap.limitZ * -1967036915 - block.cornerZ[0];

            if(dist1 < 0.0F) {
                dist1 = -dist1;
            }

            // Decor that is near on both axes is dropped.
            if(dist < cullDistance && dist1 < cullDistance) {
                return;
            }

            if(!projectVertex(block, 0)) {
                return;
            }
            if(!projectVertex(block, 1)) {
                return;
            }
            if(!projectVertex(block, 2)) {
                return;
            }
            if(!projectVertex(block, 3)) {
                return;
            }

            visiblePolys[visibleCount++] = block;
            return;
        }

        if(block.firstEncoding == 4) {
            // Type 4 is dropped when its first corner is too low after subtracting the cullOffset
            // product.
            if((float) (block.cornerY[0] - collisionMap.cullOffset * 1398176359) <= wallCullDistance) {
                return;
            }

            int zStart = block.shiftedZ0 - collisionMap.originZ * -604980009
                    + collisionMap.margin * 780700845;

            if(zStart < 0) {
                zStart = 0;
            } else if(zStart > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                return;
            }

            int zEnd = block.shiftedZ2 - collisionMap.originZ * -604980009
                    + collisionMap.margin * 780700845;

            if(zEnd > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                zEnd = collisionMap.margin * 780700845 + collisionMap.margin * 780700845;
            } else if(zEnd < 0) {
                return;
            }

            int xStart = block.shiftedX0 - collisionMap.originX * 195531851
                    + collisionMap.margin * 780700845;

            if(xStart < 0) {
                xStart = 0;
            } else if(xStart > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                return;
            }

            int xEnd = block.shiftedX2 - collisionMap.originX * 195531851
                    + collisionMap.margin * 780700845;

            if(xEnd > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                xEnd = collisionMap.margin * 780700845 + collisionMap.margin * 780700845;
            } else if(xEnd < 0) {
                return;
            }

            boolean found = false;

            for(int x = xStart; x <= xEnd; x++) {
                for(int z = zStart; z <= zEnd; z++) {
                    if(collisionMap.occupancy[x][z]) {
                        found = true;
                        break;
                    }
                }
            }

            if(found) {
                if(!projectVertex(block, 0)) {
                    return;
                }
                if(!projectVertex(block, 1)) {
                    return;
                }
                if(!projectVertex(block, 2)) {
                    return;
                }
                if(!projectVertex(block, 3)) {
                    return;
                }

                visiblePolys[visibleCount++] = block;
            }
        }
    }

    /**
     * Same filtering as addVisiblePolygon: clip boxes, then a type-specific window, occupancy,
     * distance and projection test.
     */
    void addVisiblePolygonAlt3(AbstractRenderer2 renderContext, TerrainBlock block, int minLevel) {
        activeContext = renderContext;

        if(clipY != null && block.secondEncoding >= minLevel) {
            for(int index = 0; index < clipY.length; index++) {
                if(clipY[index] == -1000000) {
                    continue;
                }

                if((block.cornerY[0] > clipY[index])
                        && (block.cornerY[1] > clipY[index])
                        && (block.cornerY[2] > clipY[index])
                        && (block.cornerY[3] > clipY[index])) {
                    continue;
                }
                if((block.cornerX[0] > clipMaxX[index])
                        && (block.cornerX[1] > clipMaxX[index])
                        && (block.cornerX[2] > clipMaxX[index])
                        && (block.cornerX[3] > clipMaxX[index])) {
                    continue;
                }
                if((block.cornerX[0] < clipMinX[index])
                        && (block.cornerX[1] < clipMinX[index])
                        && (block.cornerX[2] < clipMinX[index])
                        && (block.cornerX[3] < clipMinX[index])) {
                    continue;
                }
                if((block.cornerZ[0] > clipMaxZ[index])
                        && (block.cornerZ[1] > clipMaxZ[index])
                        && (block.cornerZ[2] > clipMaxZ[index])
                        && (block.cornerZ[3] > clipMaxZ[index])) {
                    continue;
                }
                if((block.cornerZ[0] < clipMinZ[index])
                        && (block.cornerZ[1] < clipMinZ[index])
                        && (block.cornerZ[2] < clipMinZ[index])
                        && (block.cornerZ[3] < clipMinZ[index])) {
                    continue;
                }

                // Dropped for lying within this clip box.
                return;
            }
        }

        if(block.firstEncoding == 1) {
            int tileX = block.shiftedX0 - collisionMap.originX * 195531851
                    + collisionMap.margin * 780700845;

            if(tileX < 0 || tileX > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                return;
            }

            int zStart = block.shiftedZ0 - collisionMap.originZ * -604980009
                    + collisionMap.margin * 780700845;

            if(zStart < 0) {
                zStart = 0;
            } else if(zStart > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                return;
            }

            int zEnd = block.shiftedZ2 - collisionMap.originZ * -604980009
                    + collisionMap.margin * 780700845;

            if(zEnd > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                zEnd = collisionMap.margin * 780700845 + collisionMap.margin * 780700845;
            } else if(zEnd < 0) {
                return;
            }

            boolean found = false;

            // A column is accepted as soon as one cell in the clamped z range is occupied.
            while(zStart <= zEnd) {
                if(collisionMap.occupancy[tileX][zStart++]) {
                    found = true;
                    break;
                }
            }

            if(!found) {
                return;
            }

            float dist = collisionMap.limitX * 369689933 - block.cornerX[0];

            if(dist < 0.0F) {
                dist = -dist;
            }

            // Near type 1 blocks are dropped.
            if(dist < cullDistance) {
                return;
            }

            if(!projectVertex(block, 0)) {
                return;
            }
            if(!projectVertex(block, 1)) {
                return;
            }
            if(!projectVertex(block, 2)) {
                return;
            }
            if(!projectVertex(block, 3)) {
                return;
            }

            visiblePolys[visibleCount++] = block;
            return;
        }

        if(block.firstEncoding == 2) {
            int tileZ = block.shiftedZ0 - collisionMap.originZ * -604980009
                    + collisionMap.margin * 780700845;

            if(tileZ < 0 || tileZ > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                return;
            }

            int xStart = block.shiftedX0 - collisionMap.originX * 195531851
                    + collisionMap.margin * 780700845;

            if(xStart < 0) {
                xStart = 0;
            } else if(xStart > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                return;
            }

            int xEnd = block.shiftedX2 - collisionMap.originX * 195531851
                    + collisionMap.margin * 780700845;

            if(xEnd > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                xEnd = collisionMap.margin * 780700845 + collisionMap.margin * 780700845;
            } else if(xEnd < 0) {
                return;
            }

            boolean found = false;

            // A row is accepted as soon as one cell in the clamped x range is occupied.
            while(xStart <= xEnd) {
                if(collisionMap.occupancy[xStart++][tileZ]) {
                    found = true;
                    break;
                }
            }

            if(!found) {
                return;
            }

            float dist = collisionMap.limitZ * -1967036915 - block.cornerZ[0];

            if(dist < 0.0F) {
                dist = -dist;
            }

            if(dist < cullDistance) {
                return;
            }

            if(!projectVertex(block, 0)) {
                return;
            }
            if(!projectVertex(block, 1)) {
                return;
            }
            if(!projectVertex(block, 2)) {
                return;
            }
            if(!projectVertex(block, 3)) {
                return;
            }

            visiblePolys[visibleCount++] = block;
            return;
        }

        if(block.firstEncoding == 16 || block.firstEncoding == 8) {
            int tileX = block.shiftedX0 - collisionMap.originX * 195531851
                    + collisionMap.margin * 780700845;

            if(tileX < 0 || tileX > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                return;
            }

            int tileZ = block.shiftedZ0 - collisionMap.originZ * -604980009
                    + collisionMap.margin * 780700845;

            if(tileZ < 0 || tileZ > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                return;
            }

            if(!collisionMap.occupancy[tileX][tileZ]) {
                return;
            }

            float dist = collisionMap.limitX * 369689933 - block.cornerX[0];

            if(dist < 0.0F) {
                dist = -dist;
            }

            float dist1 = collisionMap.limitZ * -1967036915 - block.cornerZ[0];

            if(dist1 < 0.0F) {
                dist1 = -dist1;
            }

            // Kept when far on either axis.
            if(dist < cullDistance && dist1 < cullDistance) {
                return;
            }

            if(!projectVertex(block, 0)) {
                return;
            }
            if(!projectVertex(block, 1)) {
                return;
            }
            if(!projectVertex(block, 2)) {
                return;
            }
            if(!projectVertex(block, 3)) {
                return;
            }

            visiblePolys[visibleCount++] = block;
            return;
        }

        if(block.firstEncoding == 4) {
            if((float) (block.cornerY[0] - collisionMap.cullOffset * 1398176359) <= wallCullDistance) {
                return;
            }

            int zStart = block.shiftedZ0 - collisionMap.originZ * -604980009
                    + collisionMap.margin * 780700845;

            if(zStart < 0) {
                zStart = 0;
            } else if(zStart > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                return;
            }

            int zEnd = block.shiftedZ2 - collisionMap.originZ * -604980009
                    + collisionMap.margin * 780700845;

            if(zEnd > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                zEnd = collisionMap.margin * 780700845 + collisionMap.margin * 780700845;
            } else if(zEnd < 0) {
                return;
            }

            int xStart = block.shiftedX0 - collisionMap.originX * 195531851
                    + collisionMap.margin * 780700845;

            if(xStart < 0) {
                xStart = 0;
            } else if(xStart > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                return;
            }

            int xEnd = block.shiftedX2 - collisionMap.originX * 195531851
                    + collisionMap.margin * 780700845;

            if(xEnd > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                xEnd = collisionMap.margin * 780700845 + collisionMap.margin * 780700845;
            } else if(xEnd < 0) {
                return;
            }

            boolean found = false;

            // Any set cell in the rectangle accepts a type 4 block.
            for(int x = xStart; x <= xEnd; x++) {
                for(int z = zStart; z <= zEnd; z++) {
                    if(collisionMap.occupancy[x][z]) {
                        found = true;
                        break;
                    }
                }
            }

            if(found) {
                if(!projectVertex(block, 0)) {
                    return;
                }
                if(!projectVertex(block, 1)) {
                    return;
                }
                if(!projectVertex(block, 2)) {
                    return;
                }
                if(!projectVertex(block, 3)) {
                    return;
                }

                visiblePolys[visibleCount++] = block;
            }
        }
    }

    /**
     * Same filtering as addVisiblePolygon, appending survivors to visiblePolys.
     */
    void addVisiblePolygonAlt4(AbstractRenderer2 renderContext, TerrainBlock block, int minLevel) {
        activeContext = renderContext;

        if(clipY != null && block.secondEncoding >= minLevel) {
            for(int index = 0; index < clipY.length; index++) {
                if(clipY[index] == -1000000) {
                    continue;
                }

                if((block.cornerY[0] > clipY[index])
                        && (block.cornerY[1] > clipY[index])
                        && (block.cornerY[2] > clipY[index])
                        && (block.cornerY[3] > clipY[index])) {
                    continue;
                }
                if((block.cornerX[0] > clipMaxX[index])
                        && (block.cornerX[1] > clipMaxX[index])
                        && (block.cornerX[2] > clipMaxX[index])
                        && (block.cornerX[3] > clipMaxX[index])) {
                    continue;
                }
                if((block.cornerX[0] < clipMinX[index])
                        && (block.cornerX[1] < clipMinX[index])
                        && (block.cornerX[2] < clipMinX[index])
                        && (block.cornerX[3] < clipMinX[index])) {
                    continue;
                }
                if((block.cornerZ[0] > clipMaxZ[index])
                        && (block.cornerZ[1] > clipMaxZ[index])
                        && (block.cornerZ[2] > clipMaxZ[index])
                        && (block.cornerZ[3] > clipMaxZ[index])) {
                    continue;
                }
                if((block.cornerZ[0] < clipMinZ[index])
                        && (block.cornerZ[1] < clipMinZ[index])
                        && (block.cornerZ[2] < clipMinZ[index])
                        && (block.cornerZ[3] < clipMinZ[index])) {
                    continue;
                }

                // Dropped for lying within this clip box.
                return;
            }
        }

        if(block.firstEncoding == 1) {
            int tileX = block.shiftedX0 - collisionMap.originX * 195531851
                    + collisionMap.margin * 780700845;

            if(tileX < 0 || tileX > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                return;
            }

            int zStart = block.shiftedZ0 - collisionMap.originZ * -604980009
                    + collisionMap.margin * 780700845;

            if(zStart < 0) {
                zStart = 0;
            } else if(zStart > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                return;
            }

            int zEnd = block.shiftedZ2 - collisionMap.originZ * -604980009
                    + collisionMap.margin * 780700845;

            if(zEnd > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                zEnd = collisionMap.margin * 780700845 + collisionMap.margin * 780700845;
            } else if(zEnd < 0) {
                return;
            }

            boolean found = false;

            while(zStart <= zEnd) {
                if(collisionMap.occupancy[tileX][zStart++]) {
                    found = true;
                    break;
                }
            }

            if(!found) {
                return;
            }

            float dist = collisionMap.limitX * 369689933 - block.cornerX[0];

            if(dist < 0.0F) {
                dist = -dist;
            }

            // Near type 1 blocks are dropped.
            if(dist < cullDistance) {
                return;
            }

            if(!projectVertex(block, 0)) {
                return;
            }
            if(!projectVertex(block, 1)) {
                return;
            }
            if(!projectVertex(block, 2)) {
                return;
            }
            if(!projectVertex(block, 3)) {
                return;
            }

            visiblePolys[visibleCount++] = block;
            return;
        }

        if(block.firstEncoding == 2) {
            int tileZ = block.shiftedZ0 - collisionMap.originZ * -604980009
                    + collisionMap.margin * 780700845;

            if(tileZ < 0 || tileZ > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                return;
            }

            int xStart = block.shiftedX0 - collisionMap.originX * 195531851
                    + collisionMap.margin * 780700845;

            if(xStart < 0) {
                xStart = 0;
            } else if(xStart > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                return;
            }

            int xEnd = block.shiftedX2 - collisionMap.originX * 195531851
                    + collisionMap.margin * 780700845;

            if(xEnd > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                xEnd = collisionMap.margin * 780700845 + collisionMap.margin * 780700845;
            } else if(xEnd < 0) {
                return;
            }

            boolean found = false;

            while(xStart <= xEnd) {
                if(collisionMap.occupancy[xStart++][tileZ]) {
                    found = true;
                    break;
                }
            }

            if(!found) {
                return;
            }

            float dist = collisionMap.limitZ * -1967036915 - block.cornerZ[0];

            if(dist < 0.0F) {
                dist = -dist;
            }

            // Near type 2 blocks are dropped.
            if(dist < cullDistance) {
                return;
            }

            if(!projectVertex(block, 0)) {
                return;
            }
            if(!projectVertex(block, 1)) {
                return;
            }
            if(!projectVertex(block, 2)) {
                return;
            }
            if(!projectVertex(block, 3)) {
                return;
            }

            visiblePolys[visibleCount++] = block;
            return;
        }

        if(block.firstEncoding == 16 || block.firstEncoding == 8) {
            int tileX = block.shiftedX0 - collisionMap.originX * 195531851
                    + collisionMap.margin * 780700845;

            if(tileX < 0 || tileX > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                return;
            }

            int tileZ = block.shiftedZ0 - collisionMap.originZ * -604980009
                    + collisionMap.margin * 780700845;

            if(tileZ < 0 || tileZ > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                return;
            }

            if(!collisionMap.occupancy[tileX][tileZ]) {
                return;
            }

            float dist = collisionMap.limitX * 369689933 - block.cornerX[0];

            if(dist < 0.0F) {
                dist = -dist;
            }

            float dist1 = collisionMap.limitZ * -1967036915 - block.cornerZ[0];

            if(dist1 < 0.0F) {
                dist1 = -dist1;
            }

            // Decor is dropped only when near on both axes.
            if(dist < cullDistance && dist1 < cullDistance) {
                return;
            }

            if(!projectVertex(block, 0)) {
                return;
            }
            if(!projectVertex(block, 1)) {
                return;
            }
            if(!projectVertex(block, 2)) {
                return;
            }
            if(!projectVertex(block, 3)) {
                return;
            }

            visiblePolys[visibleCount++] = block;
            return;
        }

        if(block.firstEncoding == 4) {
            if((float) (block.cornerY[0] - collisionMap.cullOffset * 1398176359) <= wallCullDistance) {
                return;
            }

            int zStart = block.shiftedZ0 - collisionMap.originZ * -604980009
                    + collisionMap.margin * 780700845;

            if(zStart < 0) {
                zStart = 0;
            } else if(zStart > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                return;
            }

            int zEnd = block.shiftedZ2 - collisionMap.originZ * -604980009
                    + collisionMap.margin * 780700845;

            if(zEnd > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                zEnd = collisionMap.margin * 780700845 + collisionMap.margin * 780700845;
            } else if(zEnd < 0) {
                return;
            }

            int xStart = block.shiftedX0 - collisionMap.originX * 195531851
                    + collisionMap.margin * 780700845;

            if(xStart < 0) {
                xStart = 0;
            } else if(xStart > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                return;
            }

            int xEnd = block.shiftedX2 - collisionMap.originX * 195531851
                    + collisionMap.margin * 780700845;

            if(xEnd > collisionMap.margin * 780700845 + collisionMap.margin * 780700845) {
                xEnd = collisionMap.margin * 780700845 + collisionMap.margin * 780700845;
            } else if(xEnd < 0) {
                return;
            }

            boolean found = false;

            for(int x = xStart; x <= xEnd; x++) {
                for(int z = zStart; z <= zEnd; z++) {
                    if(collisionMap.occupancy[x][z]) {
                        found = true;
                        break;
                    }
                }
            }

            // All four corners must project before a type 4 block is added.
            if(found) {
                if(!projectVertex(block, 0)) {
                    return;
                }
                if(!projectVertex(block, 1)) {
                    return;
                }
                if(!projectVertex(block, 2)) {
                    return;
                }
                if(!projectVertex(block, 3)) {
                    return;
                }

                visiblePolys[visibleCount++] = block;
            }
        }
    }

    /**
     * Same as isBoundsVisible: a null region gives false, otherwise the region's box test decides.
     */
    final boolean isBoundsVisibleAlt(CylindricalRegion region) {
        if(region == null) {
            return false;
        }
        return isBoxVisible(region.minX, region.minY, region.minZ,
                region.maxX - region.minX, region.maxY - region.minY, region.maxZ - region.minZ);
    }

    /**
     * Same cached ground-quad test as isTileVisible, sharing its visibilityCache slots and token
     * rules.
     */
    boolean computeTileVisibilityAlt(int plane, int x, int z) {
        if(!enabled || !ready) {
            return false;
        }

        if(rasterizer.blockCount < MIN_READY_STATE) {
            return false;
        }

        int cached = visibilityCache[plane][x][z];

        if(cached == -(collisionMap.cacheToken * -51670645)) {
            return false;
        }

        if(cached == collisionMap.cacheToken * -51670645) {
            return true;
        }

        // No test and no caching while currentHeights and originalHeights are the same reference.
        if(collisionMap.currentHeights == collisionMap.originalHeights) {
            return false;
        }

        int worldX = x << (collisionMap.tileShift * 1243718667);
        int worldZ = z << (collisionMap.tileShift * 1243718667);

        if(isTriangleVisible(worldX + 1,
                collisionMap.heightMaps[plane].sampleHeight(x, z, 65280),
                worldZ + 1,
                worldX + (collisionMap.tileSize * -1678837935) - 1,
                collisionMap.heightMaps[plane].sampleHeight(x + 1, z + 1, 65280),
                worldZ + (collisionMap.tileSize * -1678837935) - 1,
                worldX + 1,
                collisionMap.heightMaps[plane].sampleHeight(x, z + 1, 65280),
                worldZ + (collisionMap.tileSize * -1678837935) - 1)
                && isTriangleVisible(worldX + 1,
                collisionMap.heightMaps[plane].sampleHeight(x, z, 65280),
                worldZ + 1,
                worldX + (collisionMap.tileSize * -1678837935) - 1,
                collisionMap.heightMaps[plane].sampleHeight(x + 1, z, 65280),
                worldZ + 1,
                worldX + (collisionMap.tileSize * -1678837935) - 1,
                collisionMap.heightMaps[plane].sampleHeight(x + 1, z + 1, 65280),
                worldZ + (collisionMap.tileSize * -1678837935) - 1)) {
            // A positive token marks the tile as visible for the rest of this token.
            visibilityCache[plane][x][z] = collisionMap.cacheToken * -51670645;
            return true;
        }

        visibilityCache[plane][x][z] = -(collisionMap.cacheToken * -51670645);
        return false;
    }

    /**
     * Same tests as isObjectVisible: the tile first, then the face or post selected by
     * allowedDirs; getExtent receives a different number, passed through unchanged.
     */
    boolean isObjectVisibleAlt(DirectionalEntity sub, int plane, int x, int z) {
        if(!enabled || !ready) {
            return false;
        }

        if(rasterizer.blockCount < MIN_READY_STATE) {
            return false;
        }

        if(!isTileVisible(plane, x, z)) {
            return false;
        }

        int worldX = x << (collisionMap.tileShift * 1243718667);
        int worldZ = z << (collisionMap.tileShift * 1243718667);
        int baseY = collisionMap.heightMaps[plane].sampleHeight(x, z, 65280) - 1;
        int topY = baseY + sub.getExtent(1157558394);

        if(sub.allowedDirs == 1) {
            if(!isTriangleVisible(worldX, baseY, worldZ, worldX, topY, worldZ,
                    worldX, topY, worldZ + collisionMap.tileSize * -1678837935)) {
                return false;
            }
            if(!isTriangleVisible(worldX, baseY, worldZ, worldX, topY,
                    worldZ + collisionMap.tileSize * -1678837935, worldX, baseY,
                    worldZ + collisionMap.tileSize * -1678837935)) {
                return false;
            }
            return true;
        }

        if(sub.allowedDirs == 2) {
            if(!isTriangleVisible(worldX, baseY, worldZ + collisionMap.tileSize * -1678837935,
                    worldX + collisionMap.tileSize * -1678837935, topY,
                    worldZ + collisionMap.tileSize * -1678837935, worldX, topY,
                    worldZ + collisionMap.tileSize * -1678837935)) {
                return false;
            }
            if(!isTriangleVisible(worldX, baseY, worldZ + collisionMap.tileSize * -1678837935,
                    worldX + collisionMap.tileSize * -1678837935, baseY,
                    worldZ + collisionMap.tileSize * -1678837935,
                    worldX + collisionMap.tileSize * -1678837935, topY,
                    worldZ + collisionMap.tileSize * -1678837935)) {
                return false;
            }
            return true;
        }

        if(sub.allowedDirs == 4) {
            if(!isTriangleVisible(worldX + collisionMap.tileSize * -1678837935, baseY, worldZ,
                    worldX + collisionMap.tileSize * -1678837935, topY, worldZ,
                    worldX + collisionMap.tileSize * -1678837935, topY,
                    worldZ + collisionMap.tileSize * -1678837935)) {
                return false;
            }
            if(!isTriangleVisible(worldX + collisionMap.tileSize * -1678837935, baseY, worldZ,
                    worldX + collisionMap.tileSize * -1678837935, topY,
                    worldZ + collisionMap.tileSize * -1678837935,
                    worldX + collisionMap.tileSize * -1678837935, baseY,
                    worldZ + collisionMap.tileSize * -1678837935)) {
                return false;
            }
            return true;
        }

        if(sub.allowedDirs == 8) {
            if(!isTriangleVisible(worldX, baseY, worldZ, worldX + collisionMap.tileSize * -1678837935,
                    topY, worldZ, worldX, topY, worldZ)) {
                return false;
            }
            if(!isTriangleVisible(worldX, baseY, worldZ, worldX + collisionMap.tileSize * -1678837935,
                    baseY, worldZ, worldX + collisionMap.tileSize * -1678837935, topY, worldZ)) {
                return false;
            }
            return true;
        }

        if(sub.allowedDirs == 16) {
            if(!isBoxVisible(worldX, baseY,
                    worldZ + collisionMap.wallThickness * 2095761389,
                    collisionMap.wallThickness * 2095761389, topY,
                    collisionMap.wallThickness * 2095761389)) {
                return false;
            }
            return true;
        }

        if(sub.allowedDirs == 32) {
            if(!isBoxVisible(worldX + collisionMap.wallThickness * 2095761389, baseY,
                    worldZ + collisionMap.wallThickness * 2095761389,
                    collisionMap.wallThickness * 2095761389, topY,
                    collisionMap.wallThickness * 2095761389)) {
                return false;
            }
            return true;
        }

        if(sub.allowedDirs == 64) {
            if(!isBoxVisible(worldX + collisionMap.wallThickness * 2095761389, baseY, worldZ,
                    collisionMap.wallThickness * 2095761389, topY,
                    collisionMap.wallThickness * 2095761389)) {
                return false;
            }
            return true;
        }

        if(sub.allowedDirs == 128) {
            if(!isBoxVisible(worldX, baseY, worldZ,
                    collisionMap.wallThickness * 2095761389, topY,
                    collisionMap.wallThickness * 2095761389)) {
                return false;
            }
            return true;
        }

        // Unlisted allowedDirs values report visible.
        return true;
    }

    /**
     * Same tests as isObjectVisible, with another number handed to getExtent.
     */
    boolean isObjectVisibleAlt2(DirectionalEntity sub, int plane, int x, int z) {
        if(!enabled || !ready) {
            return false;
        }

        if(rasterizer.blockCount < MIN_READY_STATE) {
            return false;
        }

        if(!isTileVisible(plane, x, z)) {
            return false;
        }

        int worldX = x << (collisionMap.tileShift * 1243718667);
        int worldZ = z << (collisionMap.tileShift * 1243718667);
        int baseY = collisionMap.heightMaps[plane].sampleHeight(x, z, 65280) - 1;
        int topY = baseY + sub.getExtent(1678380536);

        if(sub.allowedDirs == 1) {
            if(!isTriangleVisible(worldX, baseY, worldZ, worldX, topY, worldZ,
                    worldX, topY, worldZ + collisionMap.tileSize * -1678837935)) {
                return false;
            }
            if(!isTriangleVisible(worldX, baseY, worldZ, worldX, topY,
                    worldZ + collisionMap.tileSize * -1678837935, worldX, baseY,
                    worldZ + collisionMap.tileSize * -1678837935)) {
                return false;
            }
            return true;
        }

        if(sub.allowedDirs == 2) {
            if(!isTriangleVisible(worldX, baseY, worldZ + collisionMap.tileSize * -1678837935,
                    worldX + collisionMap.tileSize * -1678837935, topY,
                    worldZ + collisionMap.tileSize * -1678837935, worldX, topY,
                    worldZ + collisionMap.tileSize * -1678837935)) {
                return false;
            }
            if(!isTriangleVisible(worldX, baseY, worldZ + collisionMap.tileSize * -1678837935,
                    worldX + collisionMap.tileSize * -1678837935, baseY,
                    worldZ + collisionMap.tileSize * -1678837935,
                    worldX + collisionMap.tileSize * -1678837935, topY,
                    worldZ + collisionMap.tileSize * -1678837935)) {
                return false;
            }
            return true;
        }

        if(sub.allowedDirs == 4) {
            if(!isTriangleVisible(worldX + collisionMap.tileSize * -1678837935, baseY, worldZ,
                    worldX + collisionMap.tileSize * -1678837935, topY, worldZ,
                    worldX + collisionMap.tileSize * -1678837935, topY,
                    worldZ + collisionMap.tileSize * -1678837935)) {
                return false;
            }
            if(!isTriangleVisible(worldX + collisionMap.tileSize * -1678837935, baseY, worldZ,
                    worldX + collisionMap.tileSize * -1678837935, topY,
                    worldZ + collisionMap.tileSize * -1678837935,
                    worldX + collisionMap.tileSize * -1678837935, baseY,
                    worldZ + collisionMap.tileSize * -1678837935)) {
                return false;
            }
            return true;
        }

        if(sub.allowedDirs == 8) {
            if(!isTriangleVisible(worldX, baseY, worldZ, worldX + collisionMap.tileSize * -1678837935,
                    topY, worldZ, worldX, topY, worldZ)) {
                return false;
            }
            if(!isTriangleVisible(worldX, baseY, worldZ, worldX + collisionMap.tileSize * -1678837935,
                    baseY, worldZ, worldX + collisionMap.tileSize * -1678837935, topY, worldZ)) {
                return false;
            }
            return true;
        }

        if(sub.allowedDirs == 16) {
            if(!isBoxVisible(worldX, baseY,
                    worldZ + collisionMap.wallThickness * 2095761389,
                    collisionMap.wallThickness * 2095761389, topY,
                    collisionMap.wallThickness * 2095761389)) {
                return false;
            }
            return true;
        }

        if(sub.allowedDirs == 32) {
            if(!isBoxVisible(worldX + collisionMap.wallThickness * 2095761389, baseY,
                    worldZ + collisionMap.wallThickness * 2095761389,
                    collisionMap.wallThickness * 2095761389, topY,
                    collisionMap.wallThickness * 2095761389)) {
                return false;
            }
            return true;
        }

        if(sub.allowedDirs == 64) {
            if(!isBoxVisible(worldX + collisionMap.wallThickness * 2095761389, baseY, worldZ,
                    collisionMap.wallThickness * 2095761389, topY,
                    collisionMap.wallThickness * 2095761389)) {
                return false;
            }
            return true;
        }

        if(sub.allowedDirs == 128) {
            if(!isBoxVisible(worldX, baseY, worldZ,
                    collisionMap.wallThickness * 2095761389, topY,
                    collisionMap.wallThickness * 2095761389)) {
                return false;
            }
            return true;
        }

        // Unlisted allowedDirs values report visible once the tile test passes.
        return true;
    }

    /**
     * Same as isWallVisible: the tile test, then a one-tile box from the ground up by height.
     */
    boolean isWallVisibleAlt(int plane, int x, int z, int height) {
        if(!enabled || !ready) {
            return false;
        }

        if(rasterizer.blockCount < MIN_READY_STATE) {
            return false;
        }

        if(!isTileVisible(plane, x, z)) {
            return false;
        }

        int worldX = x << (collisionMap.tileShift * 1243718667);
        int worldZ = z << (collisionMap.tileShift * 1243718667);

        if(isBoxVisible(worldX,
                collisionMap.heightMaps[plane].sampleHeight(x, z, 65280),
                worldZ, collisionMap.tileSize * -1678837935,
                height, collisionMap.tileSize * -1678837935)) {
            return true;
        }

        return false;
    }

    /**
     * Same as isWallVisible, returning the box result after the tile test.
     */
    boolean isWallVisibleAlt2(int plane, int x, int z, int height) {
        if(!enabled || !ready) {
            return false;
        }

        if(rasterizer.blockCount < MIN_READY_STATE) {
            return false;
        }

        if(!isTileVisible(plane, x, z)) {
            return false;
        }

        int worldX = x << (collisionMap.tileShift * 1243718667);
        int worldZ = z << (collisionMap.tileShift * 1243718667);

        if(isBoxVisible(worldX,
                collisionMap.heightMaps[plane].sampleHeight(x, z, 65280),
                worldZ, collisionMap.tileSize * -1678837935,
                height, collisionMap.tileSize * -1678837935)) {
            return true;
        }

        return false;
    }

    /**
     * Same as addDecor: decor quads for types 8 and 16, short-cast run keys and offsets for types
     * 1 and 2.
     */
    public void addDecorAlt2(int type, int plane, int x, int z, int value, int extra) {
        if(type == 8 || type == 16) {
            if(type == 8) {
                int x0 = x << (collisionMap.tileShift * 1243718667);
                int x1 = x0 + collisionMap.tileSize * -1678837935;
                int z0 = z << (collisionMap.tileShift * 1243718667);
                int z1 = z0 + collisionMap.tileSize * -1678837935;
                int h00 = collisionMap.heightMaps[plane].sampleHeight(x, z, 65280);
                int h11 = collisionMap.heightMaps[plane].sampleHeight(x + 1, z + 1, 65280);

                // Type 8 quad; its top edge is value lower than the ground samples at the two
                // diagonal corners.
                decorPolys[decorCount++] = new TerrainBlock(collisionMap, type, plane,
                        x0, x1, x1, x0, h00, h11, h11 - value, h00 - value, z0, z1, z1, z0);
            } else {
                int x1 = (x << (collisionMap.tileShift * 1243718667))
                        + collisionMap.tileSize * -1678837935;
                int x0 = x1 - collisionMap.tileSize * -1678837935;
                int z0 = z << (collisionMap.tileShift * 1243718667);
                int z1 = z0 + collisionMap.tileSize * -1678837935;
                int h1 = collisionMap.heightMaps[plane].sampleHeight(x + 1, z, 65280);
                int h2 = collisionMap.heightMaps[plane].sampleHeight(x, z + 1, 65280);

                decorPolys[decorCount++] = new TerrainBlock(collisionMap, type, plane,
                        x1, x0, x0, x1, h1, h2, h2 - value, h1 - value, z0, z1, z1, z0);
            }
        } else {
            SpriteNode tile = collisionMap.tiles[plane][x][z];
            if(tile == null) {
                // Creates a tile node when the slot is empty.
                collisionMap.tiles[plane][x][z] = tile = new SpriteNode(plane);
            }

            if(type == 1) {
                tile.runKeyX = (short) value;
                tile.runOffsetX = (short) extra;
            } else if(type == 2) {
                tile.runKeyZ = (short) value;
                tile.runOffsetZ = (short) extra;
            }

            // Rebuilds at once only after the first rebuild has happened.
            if(needsRebuild) {
                rebuildPolygons();
            }
        }
    }

    /**
     * Same region-to-box conversion as isBoundsVisible.
     */
    final boolean isBoundsVisibleAlt2(CylindricalRegion region) {
        if(region == null) {
            return false;
        }
        return isBoxVisible(region.minX, region.minY, region.minZ,
                region.maxX - region.minX, region.maxY - region.minY, region.maxZ - region.minZ);
    }

    /**
     * Same wall append as addOccluder.
     */
    public void addWallAlt6(int type, int plane, int x0, int x1, int z0, int z1, int h0, int h1) {
        walls[wallCount++] = new TerrainBlock(collisionMap, type, plane,
                x0, x1, x1, x0, h0, h1, h1, h0, z0, z0, z1, z1);
    }

    /**
     * Same as isTriangleVisible: three projections, each copied out before the next, then one
     * drawTriangle call in y, x, depth order.
     */
    final boolean isTriangleVisibleAlt(int x0, int y0, int z0, int x1, int y1, int z1, int x2, int y2, int z2) {
        if(!projectPoint(x0, y0, z0)) {
            return false;
        }

        int sx0 = (int) projected[0];
        int sy0 = (int) projected[1];
        int sz0 = (int) projected[2];

        if(!projectPoint(x1, y1, z1)) {
            return false;
        }

        int sx1 = (int) projected[0];
        int sy1 = (int) projected[1];
        int sz1 = (int) projected[2];

        if(!projectPoint(x2, y2, z2)) {
            return false;
        }

        int sx2 = (int) projected[0];
        int sy2 = (int) projected[1];
        int sz2 = (int) projected[2];

        return rasterizer.drawTriangle(sy0, sy1, sy2, sx0, sx1, sx2, sz0, sz1, sz2);
    }

    /**
     * Same as isTriangleVisible; a point nearer than depth 50 makes it return false without
     * reaching the rasterizer.
     */
    final boolean isTriangleVisibleAlt2(int x0, int y0, int z0, int x1, int y1, int z1, int x2, int y2, int z2) {
        if(!projectPoint(x0, y0, z0)) {
            return false;
        }

        int sx0 = (int) projected[0];
        int sy0 = (int) projected[1];
        int sz0 = (int) projected[2];

        if(!projectPoint(x1, y1, z1)) {
            return false;
        }

        int sx1 = (int) projected[0];
        int sy1 = (int) projected[1];
        int sz1 = (int) projected[2];

        if(!projectPoint(x2, y2, z2)) {
            return false;
        }

        int sx2 = (int) projected[0];
        int sy2 = (int) projected[1];
        int sz2 = (int) projected[2];

        return rasterizer.drawTriangle(sy0, sy1, sy2, sx0, sx1, sx2, sz0, sz1, sz2);
    }
}
