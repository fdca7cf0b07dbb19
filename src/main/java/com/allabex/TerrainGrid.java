/*
 * Keeps a byte grid with a one-cell border on every side, adds or subtracts rectangular masks into
 * it cell by cell, and draws the terrain chunks that are in view. The add and remove methods clip
 * a mask to the grid's interior and pass the clipped rectangle to a row kernel that writes
 * this.buffer. They then set needsUpdate on every 128-cell chunk the rectangle touches. The
 * placement checks clip the same way but only read the grid, sampling every eighth cell for a
 * zero. One of the chunk build methods must run before any render method, because rendering reads
 * this.chunks without a null check; the dirty-marking methods do nothing while chunks is still
 * null.
 */
package com.allabex;

import java.nio.ByteBuffer;

public class TerrainGrid {
    /**
     * Its tile counts size the grid, and the gathered render path reads per-tile index lists from
     * its tileFaces array; every ShadowPatch built here is also handed this level.
     */
    final BatchedHeightMap level;
    /**
     * Supplies zoom, zoomShift, the scratch byte buffer, buffer allocation, the usage value for
     * uploads and the batch-mode switch that is turned off around drawing.
     */
    final GraphicsContext context;
    /**
     * Row-major cells, so cell (x, y) is at x + y * width. The clipping in the add, subtract and
     * check methods only reaches columns 1..width-2 and rows 1..height-2, so the outer ring of
     * cells is never written or read by them.
     */
    final byte[] buffer;
    /**
     * Includes the two border columns added in the constructor; height likewise includes two
     * border rows.
     */
    final int width;
    final int height;
    /**
     * Log2 of a chunk's side in tiles: chunk col covers tiles col << shift up to ((col + 1) <<
     * shift) - 1, so shift 3 gives 8-by-8 tiles per chunk.
     */
    final int shift;
    /**
     * Tile count shifted right by shift, so leftover tiles past the last full chunk belong to no
     * chunk: 100 tiles with shift 3 give 12 chunks covering 96 tiles.
     */
    final int columnCount;
    final int rowCount;
    /**
     * Indexed [col][row]. A null entry stands for a chunk whose ShadowPatch had no vertices, and
     * both the render and dirty passes skip it. Each build method replaces the whole array.
     */
    ShadowPatch[][] chunks;

    /**
     * Draws every chunk holding at least one visible tile near (centerX, centerY). visible is
     * indexed [dx + radius][dy + radius] for offsets in -radius..radius, so it needs 2 * radius +
     * 1 entries on each axis; tiles outside that square count as hidden. With direct set, each
     * chosen chunk draws itself through renderAlpha. Otherwise the index lists of visible tiles
     * are gathered into one uploaded buffer, and each chunk draws its own slice through renderTo.
     */
    void render(Emitter emitter, int centerX, int centerY, int radius, boolean[][] visible, boolean direct) {
        GraphicsContext ctx = this.context;
        ctx.setBatchMode(false);
        // Per-chunk scale written into the emitter matrix before each draw; zoom 2 gives 1/256.
        float scale = 1.0F / (ctx.zoom * 128);
        int tileCount;
        if (direct) {
            for(int row = 0; row < this.rowCount; ++row) {
                int rowStart = row << this.shift;
                int rowEnd = row + 1 << this.shift;

                for(int col = 0; col < this.columnCount; ++col) {
                    if (this.chunks[col][row] != null) {
                        int colStart = col << this.shift;
                        int colEnd = col + 1 << this.shift;
                        byte inView = 0;

                        // Scans the chunk's tiles column by column and stops at the first one that
                        // is inside the square and marked visible; inView stays 0 only if none
                        // qualify. tileCount serves here as the x coordinate.
                        label86:
                        for(tileCount = colStart; tileCount < colEnd; ++tileCount) {
                            if (tileCount - centerX >= -radius && tileCount - centerX <= radius) {
                                for(int y = rowStart; y < rowEnd; ++y) {
                                    // The range checks come first, so the visible lookup never
                                    // indexes outside 0..2 * radius.
                                    if (y - centerY >= -radius && y - centerY <= radius && visible[tileCount - centerX + radius][y - centerY + radius]) {
                                        inView = 1;
                                        break label86;
                                    }
                                }
                            }
                        }

                        if (inView != 0) {
                            // Rewritten for every drawn chunk: the scale is set, then entries 12
                            // and 13 receive the negated chunk column and row. The previous
                            // chunk's values never carry over.
                            emitter.tempVector.scale(scale, scale, 1.0F, 1.0F);
                            emitter.tempVector.elements[12] = -col;
                            emitter.tempVector.elements[13] = -row;
                            this.chunks[col][row].renderAlpha(emitter);
                        }
                    }
                }
            }
        } else {
            // One slot per chunk in row-major chunk order (index = row * columnCount + col),
            // holding how many short tile indices that chunk added; null chunks and hidden chunks
            // get 0.
            int[] counts = new int[this.rowCount * this.columnCount];
            ByteBuffer buffer = ctx.scratchBuffer;
            // clear() puts position back to 0, so after the gather position() counts only this
            // call's bytes. The scratch buffer needs room for every gathered index, because
            // putShort throws BufferOverflowException when it is full.
            buffer.clear();
            int index = 0;

            for(int row = 0; row < this.rowCount; ++row) {
                int rowStart = row << this.shift;
                int rowEnd = row + 1 << this.shift;

                for(int col = 0; col < this.columnCount; ++col) {
                    ShadowPatch chunk = this.chunks[col][row];
                    int count = 0;
                    if (chunk != null) {
                        int colStart = col << this.shift;
                        int colEnd = col + 1 << this.shift;

                        for(int y = rowStart; y < rowEnd; ++y) {
                            if (y - centerY >= -radius && y - centerY <= radius) {
                                // Row-major index into level.tileFaces for tile (colStart, y). It
                                // grows with x in the inner loop so that it keeps pointing at tile
                                // (x, y). The row stride comes from the level's X count
                                // expression, not from this grid's width.
                                int index2 = y * (this.level.countX * 1347530465) + colStart;

                                for(int x = colStart; x < colEnd; ++index2) {
                                    // A tile contributes only if it is inside the square, marked
                                    // visible and has a non-null face list; its shorts are
                                    // appended in order, and count grows by the list's length.
                                    if (x - centerX >= -radius && x - centerX <= radius && visible[x - centerX + radius][y - centerY + radius] && this.level.tileFaces[index2] != null) {
                                        short[] tiles = this.level.tileFaces[index2];

                                        for(int t = 0; t < tiles.length; ++count) {
                                            buffer.putShort(tiles[t]);
                                            ++t;
                                        }
                                    }

                                    ++x;
                                }
                            }
                        }
                    }

                    // Written even for null chunks, which keeps index equal to row * columnCount +
                    // col for the draw pass.
                    counts[index] = count;
                    ++index;
                }
            }

            // If nothing is visible, position stays 0, so no buffer is allocated and no chunk
            // draws.
            if (buffer.position() != 0) {
                tileCount = buffer.position();
                // Each short takes two bytes, so halving the byte position gives the element
                // count: 30 bytes means 15 indices.
                AnimationSource tileSource = ctx.allocBuffer(tileCount / 2);
                tileSource.upload(0, tileCount, ctx.bufferUsage);
                // Running offset counted in indices, not bytes.
                int tileOffset = 0;
                index = 0;

                // Must visit chunks in the same row-then-column order as the gather so that
                // counts[index] and tileOffset match the slice each chunk wrote. Example: counts
                // {6, 0, 9} draw slices at offsets 0 and 6, passing 2 and 3 as the last argument.
                for(int row = 0; row < this.rowCount; ++row) {
                    for(int col = 0; col < this.columnCount; ++index) {
                        if (counts[index] != 0) {
                            emitter.tempVector.scale(scale, scale, 1.0F, 1.0F);
                            emitter.tempVector.elements[12] = -col;
                            emitter.tempVector.elements[13] = -row;
                            // The last argument is a third of the chunk's index count, truncated
                            // by integer division. counts[index] is non-zero only for a non-null
                            // chunk, so this dereference is only reached for built chunks.
                            this.chunks[col][row].renderTo(emitter, tileSource, tileOffset, counts[index] / 3);
                            tileOffset += counts[index];
                        }

                        ++col;
                    }
                }
            }
        }

        // Both paths return with batch mode enabled again.
        ctx.setBatchMode(true);
    }

    /**
     * Builds a fresh chunk array with one ShadowPatch per cell, passing col * 128 + 1 and row *
     * 128 + 1 as the last two arguments; these match the one-cell border and the 128-cell chunk
     * size that markDirty uses. Any earlier array, with its needsUpdate flags, is dropped.
     */
    void rebuild() {
        this.chunks = new ShadowPatch[this.columnCount][this.rowCount];

        for(int row = 0; row < this.rowCount; ++row) {
            for(int col = 0; col < this.columnCount; ++col) {
                this.chunks[col][row] = new ShadowPatch(this.context, this, this.level, col, row, this.shift, col * 128 + 1, row * 128 + 1);
                if (this.chunks[col][row].vertexCount == 0) {
                    // Empty patches become null, so rendering and dirty marking skip them.
                    this.chunks[col][row] = null;
                }
            }
        }

    }

    /**
     * Same steps as render, with the same two branches and the same gather-then-draw order. Any
     * change to the index or offset bookkeeping must keep the gather loop and the draw loop
     * walking chunks in the same order.
     */
    void drawVisibleBatched(Emitter emitter, int centerX, int centerY, int radius, boolean[][] visible, boolean direct) {
        GraphicsContext ctx = this.context;
        ctx.setBatchMode(false);
        float scale = 1.0F / (ctx.zoom * 128);
        int tileCount;
        if (direct) {
            for(int row = 0; row < this.rowCount; ++row) {
                int rowStart = row << this.shift;
                int rowEnd = row + 1 << this.shift;

                for(int col = 0; col < this.columnCount; ++col) {
                    if (this.chunks[col][row] != null) {
                        int colStart = col << this.shift;
                        int colEnd = col + 1 << this.shift;
                        byte inView = 0;

                        // Any visible tile in the chunk's square is enough to select it; the
                        // labelled break ends both loops at the first hit.
                        label86:
                        for(tileCount = colStart; tileCount < colEnd; ++tileCount) {
                            if (tileCount - centerX >= -radius && tileCount - centerX <= radius) {
                                for(int y = rowStart; y < rowEnd; ++y) {
                                    if (y - centerY >= -radius && y - centerY <= radius && visible[tileCount - centerX + radius][y - centerY + radius]) {
                                        inView = 1;
                                        break label86;
                                    }
                                }
                            }
                        }

                        if (inView != 0) {
                            emitter.tempVector.scale(scale, scale, 1.0F, 1.0F);
                            emitter.tempVector.elements[12] = -col;
                            emitter.tempVector.elements[13] = -row;
                            // Only non-null chunks reach this call, because of the null check
                            // above the scan.
                            this.chunks[col][row].renderAlpha(emitter);
                        }
                    }
                }
            }
        } else {
            int[] counts = new int[this.rowCount * this.columnCount];
            ByteBuffer buffer = ctx.scratchBuffer;
            // Starts the shared scratch buffer empty for this call; any bytes written to it
            // earlier are overwritten.
            buffer.clear();
            int index = 0;

            for(int row = 0; row < this.rowCount; ++row) {
                int rowStart = row << this.shift;
                int rowEnd = row + 1 << this.shift;

                for(int col = 0; col < this.columnCount; ++col) {
                    ShadowPatch chunk = this.chunks[col][row];
                    int count = 0;
                    if (chunk != null) {
                        int colStart = col << this.shift;
                        int colEnd = col + 1 << this.shift;

                        for(int y = rowStart; y < rowEnd; ++y) {
                            if (y - centerY >= -radius && y - centerY <= radius) {
                                // Index of the first tile of row y in this chunk, within the
                                // level's row-major tileFaces.
                                int index2 = y * (this.level.countX * 1347530465) + colStart;

                                for(int x = colStart; x < colEnd; ++index2) {
                                    if (x - centerX >= -radius && x - centerX <= radius && visible[x - centerX + radius][y - centerY + radius] && this.level.tileFaces[index2] != null) {
                                        short[] tiles = this.level.tileFaces[index2];

                                        for(int t = 0; t < tiles.length; ++count) {
                                            buffer.putShort(tiles[t]);
                                            ++t;
                                        }
                                    }

                                    ++x;
                                }
                            }
                        }
                    }

                    // A chunk with no visible faces stores 0 here, and the draw pass then skips
                    // it.
                    counts[index] = count;
                    ++index;
                }
            }

            if (buffer.position() != 0) {
                tileCount = buffer.position();
                // Allocation is sized in shorts, while the upload below is given the byte count.
                AnimationSource tileSource = ctx.allocBuffer(tileCount / 2);
                tileSource.upload(0, tileCount, ctx.bufferUsage);
                int tileOffset = 0;
                index = 0;

                // Walks the counts in the order they were filled, so tileOffset is the sum of all
                // earlier non-zero counts.
                for(int row = 0; row < this.rowCount; ++row) {
                    for(int col = 0; col < this.columnCount; ++index) {
                        if (counts[index] != 0) {
                            emitter.tempVector.scale(scale, scale, 1.0F, 1.0F);
                            emitter.tempVector.elements[12] = -col;
                            emitter.tempVector.elements[13] = -row;
                            // The uploaded buffer, the chunk's starting index and a third of its
                            // count define the slice this chunk draws.
                            this.chunks[col][row].renderTo(emitter, tileSource, tileOffset, counts[index] / 3);
                            tileOffset += counts[index];
                        }

                        ++col;
                    }
                }
            }
        }

        ctx.setBatchMode(true);
    }

    /**
     * Adds the mask's bytes into the grid at (x, y), shifted by the mask's own x and y and by 1
     * for the border. The rectangle is clipped to rows 1..height-2 and columns 1..width-2. Each
     * sum wraps modulo 256 because += on a byte narrows the result back to byte. Chunks
     * overlapping the clipped rectangle are flagged afterwards, and a mask lying wholly outside
     * the interior changes nothing.
     */
    void insert(ShadowMask block, int x, int y) {
        SoftwareMask add = (SoftwareMask)block;
        x += add.x + 1;
        y += add.y + 1;
        // Start cell before clipping; it can lie in the border or outside the array until the
        // clips below move it.
        int bufferIndex = x + y * this.width;
        int subIndex = 0;
        // Gap added to the grid index after each row: grid width minus mask width, so a 5-wide
        // mask in a 10-wide grid steps 5 cells to reach the next row start.
        int distY = this.width - add.width;
        // Mask bytes skipped after each row; this stays zero unless a side is clipped.
        int subskip = 0;
        int sub_rows = add.height;
        int sub_columns = add.width;
        int loopRows;
        // Top clip: drops the 1 - y rows above row 1 from both the mask and the grid position.
        // Example: y = -1 with a mask 6 high leaves 4 rows, starting at mask row 2 and grid row 1.
        if (y <= 0) {
            loopRows = 1 - y;
            sub_rows -= loopRows;
            subIndex += add.width * loopRows;
            bufferIndex += this.width * loopRows;
            y = 1;
        }

        // Bottom clip keeps the last written row at height - 2: y = 7 with 6 rows and height 10
        // trims 4 rows, leaving rows 7 and 8.
        if (y + sub_rows >= this.height) {
            loopRows = y + sub_rows - this.height + 1;
            sub_rows -= loopRows;
        }

        // Left clip. Example: grid width 10, mask width 5, x = -2 trims 3 columns and leaves 2.
        // Both indices move 3 to the right, subskip becomes 3 and distY 8, so each row advances 2
        // + 8 = 10 in the grid and 2 + 3 = 5 in the mask.
        if (x <= 0) {
            loopRows = 1 - x;
            sub_columns -= loopRows;
            subIndex += loopRows;
            bufferIndex += loopRows;
            subskip += loopRows;
            distY += loopRows;
            x = 1;
        }

        // Right clip keeps the last written column at width - 2. The trimmed columns are skipped
        // in the mask and in the grid after each row.
        if (x + sub_columns >= this.width) {
            loopRows = x + sub_columns - this.width + 1;
            sub_columns -= loopRows;
            subskip += loopRows;
            distY += loopRows;
        }

        // Either size reaches zero or below when the mask lies outside the interior, and then
        // neither the grid nor the dirty flags change. The clipped x and y passed on are already
        // in bordered coordinates.
        if (sub_columns > 0 && sub_rows > 0) {
            addRows(this.buffer, add.mask, subIndex, bufferIndex, sub_columns, sub_rows, distY, subskip);
            markDirty(x, y, sub_columns, sub_rows);
        }
    }

    /**
     * Mirror of insert that subtracts the clipped mask through subtractRowsAlt, with differences
     * wrapping modulo 256. The clipping and dirty marking match insert step for step, so removing
     * the same mask at the same place after an insert restores the touched cells.
     */
    void remove(ShadowMask block, int x, int y) {
        SoftwareMask sub = (SoftwareMask)block;
        x += sub.x + 1;
        y += sub.y + 1;
        int bufferIndex = x + y * this.width;
        int subIndex = 0;
        int distY = this.width - sub.width;
        int subskip = 0;
        int sub_rows = sub.height;
        int sub_columns = sub.width;
        int loopRows;
        if (y <= 0) {
            loopRows = 1 - y;
            sub_rows -= loopRows;
            subIndex += sub.width * loopRows;
            bufferIndex += this.width * loopRows;
            y = 1;
        }

        if (y + sub_rows >= this.height) {
            loopRows = y + sub_rows - this.height + 1;
            sub_rows -= loopRows;
        }

        if (x <= 0) {
            loopRows = 1 - x;
            sub_columns -= loopRows;
            subIndex += loopRows;
            bufferIndex += loopRows;
            subskip += loopRows;
            distY += loopRows;
            x = 1;
        }

        if (x + sub_columns >= this.width) {
            loopRows = x + sub_columns - this.width + 1;
            sub_columns -= loopRows;
            subskip += loopRows;
            distY += loopRows;
        }

        if (sub_columns > 0 && sub_rows > 0) {
            subtractRowsAlt(this.buffer, sub.mask, subIndex, bufferIndex, sub_columns, sub_rows, distY, subskip);
            markDirty(x, y, sub_columns, sub_rows);
        }
    }

    /**
     * Subtracts src from dst over a rows-by-columns rectangle, with the same layout and loop shape
     * as addRows.
     */
    static final void subtractRows(byte[] dst, byte[] src, int srcIndex, int dstIndex, int columns, int rows, int dstOffset, int srcOffset) {
        // The loops count up from a negative start to 0. With 7 columns, there is one unrolled
        // group of four (7 >> 2 = 1) and three single bytes (7 & 3 = 3).
        int colLoopCount = -((columns >> 2));
        int remainderLoopCount = -(columns & 3);

        for(int i = -rows; i < 0; ++i) {
            for(int j = colLoopCount; j < 0; ++j) {
                dst[dstIndex++] -= src[srcIndex++];
                dst[dstIndex++] -= src[srcIndex++];
                dst[dstIndex++] -= src[srcIndex++];
                dst[dstIndex++] -= src[srcIndex++];
            }

            for(int j = remainderLoopCount; j < 0; ++j) {
                dst[dstIndex++] -= src[srcIndex++];
            }

            // Per-row strides: dstOffset is the gap to the next grid row, and srcOffset is the
            // number of mask bytes skipped by clipping.
            dstIndex += dstOffset;
            srcIndex += srcOffset;
        }

    }

    // Flags every chunk overlapping the given region as dirty.
    void markDirty(int x, int y, int sizeX, int sizeY) {
        // Subtracts 1 from the bordered coordinates to make them 0-based, takes the last covered
        // cell on each axis, and maps both ends to chunks with >> 7. Example: x = 120 with sizeX =
        // 20 covers cells 119..138, which are chunks 0..1; x = 130 with sizeX = 5 covers 129..133,
        // chunk 1 only.
        if (this.chunks != null) {
            int startX = x - 1;
            int startY = y - 1;
            x = startX + sizeX - 1;
            y = startY + sizeY - 1;
            startX >>= 7;
            x >>= 7;
            startY >>= 7;
            y >>= 7;

            for(int cx = startX; cx <= x; ++cx) {
                // Columns of the chunk array are indexed by cx, matching the [col][row] layout.
                ShadowPatch[] columnChunks = this.chunks[cx];

                for(int cy = startY; cy <= y; ++cy) {
                    ShadowPatch chunk = columnChunks[cy];
                    // Null entries stand for empty patches and are skipped.
                    if (chunk != null) {
                        chunk.needsUpdate = true;
                    }
                }
            }
        }

    }

    // Adds a source block into the destination row by row, four bytes per step.
    static final void addRows(byte[] dst, byte[] src, int srcIndex, int dstIndex, int columns, int rows, int dstOffset, int srcOffset) {
        // Example: 6 columns give one pass of four bytes and two single bytes per row. Each +=
        // narrows the result to byte, so 100 + 100 stores -56.
        int colLoopCount = -(columns >> 2);
        int remainderLoopCount = -(columns & 3);

        for(int i = -rows; i < 0; ++i) {
            for(int j = colLoopCount; j < 0; ++j) {
                dst[dstIndex++] += src[srcIndex++];
                dst[dstIndex++] += src[srcIndex++];
                dst[dstIndex++] += src[srcIndex++];
                dst[dstIndex++] += src[srcIndex++];
            }

            for(int j = remainderLoopCount; j < 0; ++j) {
                dst[dstIndex++] += src[srcIndex++];
            }

            // After each row the grid index jumps by the grid gap and the mask index by the
            // clipped-off byte count, so both point at the next row's first used byte.
            dstIndex += dstOffset;
            srcIndex += srcOffset;
        }

    }

    /**
     * Same loop as addRows: adds src into dst over a rows-by-columns rectangle, stepping dst by
     * dstOffset and src by srcOffset after each row, with byte sums wrapping.
     */
    static final void addRowsWide(byte[] dst, byte[] src, int srcIndex, int dstIndex, int columns, int rows, int dstOffset, int srcOffset) {
        int colLoopCount = -(columns >> 2);
        int remainderLoopCount = -(columns & 3);

        for(int i = -rows; i < 0; ++i) {
            for(int j = colLoopCount; j < 0; ++j) {
                dst[dstIndex++] += src[srcIndex++];
                dst[dstIndex++] += src[srcIndex++];
                dst[dstIndex++] += src[srcIndex++];
                dst[dstIndex++] += src[srcIndex++];
            }

            for(int j = remainderLoopCount; j < 0; ++j) {
                dst[dstIndex++] += src[srcIndex++];
            }

            dstIndex += dstOffset;
            srcIndex += srcOffset;
        }

    }

    // Samples every xStep-th byte of the region and reports whether any sampled byte is zero.
    static final boolean hasZeroByte(byte[] buffer, int bufferIndex, int width, int height, int xOffset, int xStep) {
        // The remainder lets the check at the end of each row land on the last column. Example:
        // width 10 with step 8 samples columns 0 and 8, which leaves bufferIndex 16 past the
        // start; it then backs up 6 to 10 and reads index 9.
        int columnRemainder = width % xStep;
        int rowRemainder;
        if (columnRemainder != 0) {
            rowRemainder = xStep - columnRemainder;
        } else {
            rowRemainder = 0;
        }

        // Samples rows 0, xStep, 2 * xStep and so on, ceil(height / xStep) rows in all: height 10
        // with step 8 reads rows 0 and 8.
        int rowLoopCount = -((height + xStep - 1) / xStep);
        int columnLoopCount = -((width + xStep - 1) / xStep);

        for(int row = rowLoopCount; row < 0; ++row) {
            for(int column = columnLoopCount; column < 0; ++column) {
                if (buffer[bufferIndex] == 0) {
                    return true;
                }

                bufferIndex += xStep;
            }

            // The index is now one past the row's last column, so buffer[bufferIndex - 1] is that
            // last column.
            bufferIndex -= rowRemainder;
            if (buffer[bufferIndex - 1] == 0) {
                return true;
            }

            // xOffset must lead from one past the last column to the first column of the next
            // sampled row.
            bufferIndex += xOffset;
        }

        // Reached only when no sampled byte was zero.
        return false;
    }

    /**
     * Same build as rebuild: a new array, one ShadowPatch per cell, and null wherever a patch has
     * no vertices.
     */
    void resetChunks() {
        this.chunks = new ShadowPatch[this.columnCount][this.rowCount];

        for(int row = 0; row < this.rowCount; ++row) {
            for(int col = 0; col < this.columnCount; ++col) {
                this.chunks[col][row] = new ShadowPatch(this.context, this, this.level, col, row, this.shift, col * 128 + 1, row * 128 + 1);
                // Nulling keeps empty patches out of rendering and dirty marking.
                if (this.chunks[col][row].vertexCount == 0) {
                    this.chunks[col][row] = null;
                }
            }
        }

    }

    /**
     * Same build again; it discards the previous array together with any pending needsUpdate
     * flags.
     */
    void recreateChunks() {
        this.chunks = new ShadowPatch[this.columnCount][this.rowCount];

        for(int row = 0; row < this.rowCount; ++row) {
            for(int col = 0; col < this.columnCount; ++col) {
                this.chunks[col][row] = new ShadowPatch(this.context, this, this.level, col, row, this.shift, col * 128 + 1, row * 128 + 1);
                if (this.chunks[col][row].vertexCount == 0) {
                    this.chunks[col][row] = null;
                }
            }
        }

    }

    /**
     * Same build as rebuild. Nothing from the old array is reused, so every surviving chunk is a
     * newly constructed patch.
     */
    void reallocChunks() {
        this.chunks = new ShadowPatch[this.columnCount][this.rowCount];

        for(int row = 0; row < this.rowCount; ++row) {
            for(int col = 0; col < this.columnCount; ++col) {
                this.chunks[col][row] = new ShadowPatch(this.context, this, this.level, col, row, this.shift, col * 128 + 1, row * 128 + 1);
                if (this.chunks[col][row].vertexCount == 0) {
                    this.chunks[col][row] = null;
                }
            }
        }

    }

    /**
     * Clips the mask rectangle exactly as insert does, then reports whether any sampled cell under
     * it is zero. Through hasZeroByte it reads every eighth column and row, plus the last column
     * of each sampled row. A rectangle clipped away entirely gives false. Nothing is written and
     * no chunk is flagged.
     */
    boolean canPlace(ShadowMask block, int x, int y) {
        SoftwareMask blend = (SoftwareMask)block;
        x += blend.x + 1;
        y += blend.y + 1;
        int bufferIndex = x + y * this.width;
        int blenderRows = blend.height;
        int blenderColumns = blend.width;
        // Gap from one past the rectangle's last column to the next row's first column. The clips
        // below keep it equal to width minus the clipped column count.
        int bufferRemainder = this.width - blenderColumns;
        if (y <= 0) {
            blenderRows -= 1 - y;
            bufferIndex += this.width * (1 - y);
            y = 1;
        }

        if (y + blenderRows >= this.height) {
            int bufferIndex2 = y + blenderRows - this.height + 1;
            blenderRows -= bufferIndex2;
        }

        if (x <= 0) {
            blenderColumns -= 1 - x;
            bufferIndex += 1 - x;
            bufferRemainder += 1 - x;
            x = 1;
        }

        if (x + blenderColumns >= this.width) {
            int bufferIndex2 = x + blenderColumns - this.width + 1;
            blenderColumns -= bufferIndex2;
            bufferRemainder += bufferIndex2;
        }

        if (blenderColumns > 0 && blenderRows > 0) {
            short x_step = 8;
            // Jumps eight rows down. Example: grid width 100 and 20 columns give 80 + 700 = 780;
            // the row scan leaves the index 20 past the start, and 20 + 780 = 800, exactly 8 rows.
            int y_offset = bufferRemainder + this.width * (x_step - 1);
            return hasZeroByte(this.buffer, bufferIndex, blenderColumns, blenderRows, y_offset, x_step);
        } else {
            return false;
        }
    }

    /**
     * Same build as rebuild, so chunks is non-null afterwards and the render methods can run.
     */
    void initChunks() {
        this.chunks = new ShadowPatch[this.columnCount][this.rowCount];

        for(int row = 0; row < this.rowCount; ++row) {
            for(int col = 0; col < this.columnCount; ++col) {
                this.chunks[col][row] = new ShadowPatch(this.context, this, this.level, col, row, this.shift, col * 128 + 1, row * 128 + 1);
                if (this.chunks[col][row].vertexCount == 0) {
                    this.chunks[col][row] = null;
                }
            }
        }

    }

    /**
     * Same two-branch drawing as render, with batch mode off while drawing and on again at the
     * end. visible must cover 2 * radius + 1 entries on each axis.
     */
    void drawVisibleFull(Emitter emitter, int centerX, int centerY, int radius, boolean[][] visible, boolean direct) {
        GraphicsContext ctx = this.context;
        ctx.setBatchMode(false);
        float scale = 1.0F / (ctx.zoom * 128);
        int tileCount;
        if (direct) {
            for(int row = 0; row < this.rowCount; ++row) {
                int rowStart = row << this.shift;
                int rowEnd = row + 1 << this.shift;

                for(int col = 0; col < this.columnCount; ++col) {
                    if (this.chunks[col][row] != null) {
                        int colStart = col << this.shift;
                        int colEnd = col + 1 << this.shift;
                        byte inView = 0;

                        // Only the existence of one visible tile matters here, not how many there
                        // are.
                        label86:
                        for(tileCount = colStart; tileCount < colEnd; ++tileCount) {
                            if (tileCount - centerX >= -radius && tileCount - centerX <= radius) {
                                for(int y = rowStart; y < rowEnd; ++y) {
                                    if (y - centerY >= -radius && y - centerY <= radius && visible[tileCount - centerX + radius][y - centerY + radius]) {
                                        inView = 1;
                                        break label86;
                                    }
                                }
                            }
                        }

                        if (inView != 0) {
                            emitter.tempVector.scale(scale, scale, 1.0F, 1.0F);
                            emitter.tempVector.elements[12] = -col;
                            emitter.tempVector.elements[13] = -row;
                            this.chunks[col][row].renderAlpha(emitter);
                        }
                    }
                }
            }
        } else {
            // Filled in the same row-major chunk order that the draw loop below reads.
            int[] counts = new int[this.rowCount * this.columnCount];
            ByteBuffer buffer = ctx.scratchBuffer;
            buffer.clear();
            int index = 0;

            for(int row = 0; row < this.rowCount; ++row) {
                int rowStart = row << this.shift;
                int rowEnd = row + 1 << this.shift;

                for(int col = 0; col < this.columnCount; ++col) {
                    ShadowPatch chunk = this.chunks[col][row];
                    int count = 0;
                    if (chunk != null) {
                        int colStart = col << this.shift;
                        int colEnd = col + 1 << this.shift;

                        for(int y = rowStart; y < rowEnd; ++y) {
                            if (y - centerY >= -radius && y - centerY <= radius) {
                                // Starting index of row y's first tile in this chunk within
                                // tileFaces.
                                int index2 = y * (this.level.countX * 1347530465) + colStart;

                                for(int x = colStart; x < colEnd; ++index2) {
                                    if (x - centerX >= -radius && x - centerX <= radius && visible[x - centerX + radius][y - centerY + radius] && this.level.tileFaces[index2] != null) {
                                        short[] tiles = this.level.tileFaces[index2];

                                        for(int t = 0; t < tiles.length; ++count) {
                                            buffer.putShort(tiles[t]);
                                            ++t;
                                        }
                                    }

                                    ++x;
                                }
                            }
                        }
                    }

                    counts[index] = count;
                    ++index;
                }
            }

            if (buffer.position() != 0) {
                tileCount = buffer.position();
                // Halving converts the byte position to the number of shorts.
                AnimationSource tileSource = ctx.allocBuffer(tileCount / 2);
                tileSource.upload(0, tileCount, ctx.bufferUsage);
                int tileOffset = 0;
                index = 0;

                for(int row = 0; row < this.rowCount; ++row) {
                    // index advances with col, so after each row it has moved by columnCount, as
                    // in the gather.
                    for(int col = 0; col < this.columnCount; ++index) {
                        if (counts[index] != 0) {
                            emitter.tempVector.scale(scale, scale, 1.0F, 1.0F);
                            emitter.tempVector.elements[12] = -col;
                            emitter.tempVector.elements[13] = -row;
                            // Each chunk draws from its own offset, with a third of its index
                            // count.
                            this.chunks[col][row].renderTo(emitter, tileSource, tileOffset, counts[index] / 3);
                            tileOffset += counts[index];
                        }

                        ++col;
                    }
                }
            }
        }

        ctx.setBatchMode(true);
    }

    /**
     * Same loop as addRows: unrolled by four, then the remainder, with byte sums wrapping and
     * strides applied after each row.
     */
    static final void addRowsTail(byte[] dst, byte[] src, int srcIndex, int dstIndex, int columns, int rows, int dstOffset, int srcOffset) {
        int colLoopCount = -(columns >> 2);
        int remainderLoopCount = -(columns & 3);

        for(int i = -rows; i < 0; ++i) {
            for(int j = colLoopCount; j < 0; ++j) {
                dst[dstIndex++] += src[srcIndex++];
                dst[dstIndex++] += src[srcIndex++];
                dst[dstIndex++] += src[srcIndex++];
                dst[dstIndex++] += src[srcIndex++];
            }

            for(int j = remainderLoopCount; j < 0; ++j) {
                dst[dstIndex++] += src[srcIndex++];
            }

            dstIndex += dstOffset;
            srcIndex += srcOffset;
        }

    }

    /**
     * Same clipping, add and dirty marking as insert.
     */
    void blendAddRegion(ShadowMask block, int x, int y) {
        SoftwareMask add = (SoftwareMask)block;
        x += add.x + 1;
        y += add.y + 1;
        int bufferIndex = x + y * this.width;
        int subIndex = 0;
        int distY = this.width - add.width;
        int subskip = 0;
        int sub_rows = add.height;
        int sub_columns = add.width;
        int loopRows;
        if (y <= 0) {
            loopRows = 1 - y;
            sub_rows -= loopRows;
            subIndex += add.width * loopRows;
            bufferIndex += this.width * loopRows;
            y = 1;
        }

        // As in insert, the bottom clip stops at row height - 2.
        if (y + sub_rows >= this.height) {
            loopRows = y + sub_rows - this.height + 1;
            sub_rows -= loopRows;
        }

        if (x <= 0) {
            loopRows = 1 - x;
            sub_columns -= loopRows;
            subIndex += loopRows;
            bufferIndex += loopRows;
            subskip += loopRows;
            distY += loopRows;
            x = 1;
        }

        // As in insert, the right clip stops at column width - 2 and skips the trimmed columns on
        // both sides.
        if (x + sub_columns >= this.width) {
            loopRows = x + sub_columns - this.width + 1;
            sub_columns -= loopRows;
            subskip += loopRows;
            distY += loopRows;
        }

        if (sub_columns > 0 && sub_rows > 0) {
            addRows(this.buffer, add.mask, subIndex, bufferIndex, sub_columns, sub_rows, distY, subskip);
            markDirty(x, y, sub_columns, sub_rows);
        }
    }

    /**
     * Same as markDirty: subtracts the border offset, divides by 128 and sets needsUpdate on each
     * non-null chunk in the range.
     */
    void markChunksDirty(int x, int y, int sizeX, int sizeY) {
        if (this.chunks != null) {
            int startX = x - 1;
            int startY = y - 1;
            x = startX + sizeX - 1;
            y = startY + sizeY - 1;
            startX >>= 7;
            x >>= 7;
            startY >>= 7;
            y >>= 7;

            for(int cx = startX; cx <= x; ++cx) {
                ShadowPatch[] columnChunks = this.chunks[cx];

                for(int cy = startY; cy <= y; ++cy) {
                    ShadowPatch chunk = columnChunks[cy];
                    if (chunk != null) {
                        chunk.needsUpdate = true;
                    }
                }
            }
        }

    }

    /**
     * Sizes the grid from the level: the X and Y counts times the tile size, each read through the
     * constant multipliers written below, shifted right by zoomShift, plus 2 border cells.
     * Example: a product of 512 with zoomShift 1 gives width 258. The chunk shift combines 7,
     * zoomShift and the level's tileShift expression, and the chunk counts are the tile counts
     * shifted by it. Chunks are not built here.
     */
    TerrainGrid(GraphicsContext context, BatchedHeightMap level) {
        this.context = context;
        this.level = level;
        this.width = 2 + (this.level.countX * 1347530465 * (this.level.tileSize * 880434465) >> this.context.zoomShift);
        this.height = 2 + (this.level.countY * -192442045 * (this.level.tileSize * 880434465) >> this.context.zoomShift);
        // A new byte array starts at all zeros, so on a fresh grid the check methods return true
        // for any rectangle that survives clipping.
        this.buffer = new byte[this.width * this.height];
        this.shift = 7 + this.context.zoomShift - this.level.tileShift * 478099757;
        this.columnCount = this.level.countX * 1347530465 >> this.shift;
        this.rowCount = this.level.countY * -192442045 >> this.shift;
    }

    /**
     * Same clipping, subtraction and dirty marking as remove.
     */
    void blendSubClip(ShadowMask block, int x, int y) {
        SoftwareMask sub = (SoftwareMask)block;
        x += sub.x + 1;
        y += sub.y + 1;
        int bufferIndex = x + y * this.width;
        int subIndex = 0;
        int distY = this.width - sub.width;
        int subskip = 0;
        int sub_rows = sub.height;
        int sub_columns = sub.width;
        int loopRows;
        if (y <= 0) {
            loopRows = 1 - y;
            sub_rows -= loopRows;
            subIndex += sub.width * loopRows;
            bufferIndex += this.width * loopRows;
            y = 1;
        }

        // Bottom clip as in remove, keeping the last row at height - 2.
        if (y + sub_rows >= this.height) {
            loopRows = y + sub_rows - this.height + 1;
            sub_rows -= loopRows;
        }

        if (x <= 0) {
            loopRows = 1 - x;
            sub_columns -= loopRows;
            subIndex += loopRows;
            bufferIndex += loopRows;
            subskip += loopRows;
            distY += loopRows;
            x = 1;
        }

        if (x + sub_columns >= this.width) {
            loopRows = x + sub_columns - this.width + 1;
            sub_columns -= loopRows;
            subskip += loopRows;
            distY += loopRows;
        }

        // Skipped when clipping leaves no rows or no columns.
        if (sub_columns > 0 && sub_rows > 0) {
            subtractRowsAlt(this.buffer, sub.mask, subIndex, bufferIndex, sub_columns, sub_rows, distY, subskip);
            markDirty(x, y, sub_columns, sub_rows);
        }
    }

    /**
     * Same check as canPlace: clips like insert, then samples the grid with step 8 for a zero
     * byte.
     */
    boolean isBlockEmptyAlt(ShadowMask block, int x, int y) {
        SoftwareMask blend = (SoftwareMask)block;
        x += blend.x + 1;
        y += blend.y + 1;
        int bufferIndex = x + y * this.width;
        int blenderRows = blend.height;
        int blenderColumns = blend.width;
        int bufferRemainder = this.width - blenderColumns;
        if (y <= 0) {
            blenderRows -= 1 - y;
            bufferIndex += this.width * (1 - y);
            y = 1;
        }

        if (y + blenderRows >= this.height) {
            int bufferIndex2 = y + blenderRows - this.height + 1;
            blenderRows -= bufferIndex2;
        }

        if (x <= 0) {
            blenderColumns -= 1 - x;
            bufferIndex += 1 - x;
            bufferRemainder += 1 - x;
            x = 1;
        }

        if (x + blenderColumns >= this.width) {
            int bufferIndex2 = x + blenderColumns - this.width + 1;
            blenderColumns -= bufferIndex2;
            bufferRemainder += bufferIndex2;
        }

        if (blenderColumns > 0 && blenderRows > 0) {
            short x_step = 8;
            // Gap to the next row start plus seven full rows, so each sampled row is eight rows
            // below the last.
            int y_offset = bufferRemainder + this.width * (x_step - 1);
            return hasZeroByte(this.buffer, bufferIndex, blenderColumns, blenderRows, y_offset, x_step);
        } else {
            return false;
        }
    }

    /**
     * Same check as canPlace: returns false for a rectangle fully clipped away, otherwise whether
     * any sampled cell is zero.
     */
    boolean isBlockEmptyCheck(ShadowMask block, int x, int y) {
        SoftwareMask blend = (SoftwareMask)block;
        x += blend.x + 1;
        y += blend.y + 1;
        int bufferIndex = x + y * this.width;
        int blenderRows = blend.height;
        int blenderColumns = blend.width;
        int bufferRemainder = this.width - blenderColumns;
        if (y <= 0) {
            blenderRows -= 1 - y;
            bufferIndex += this.width * (1 - y);
            y = 1;
        }

        if (y + blenderRows >= this.height) {
            int bufferIndex2 = y + blenderRows - this.height + 1;
            blenderRows -= bufferIndex2;
        }

        if (x <= 0) {
            blenderColumns -= 1 - x;
            bufferIndex += 1 - x;
            bufferRemainder += 1 - x;
            x = 1;
        }

        if (x + blenderColumns >= this.width) {
            int bufferIndex2 = x + blenderColumns - this.width + 1;
            blenderColumns -= bufferIndex2;
            bufferRemainder += bufferIndex2;
        }

        // Both sizes must be positive, or the sampler would read cells outside the clipped area.
        if (blenderColumns > 0 && blenderRows > 0) {
            short x_step = 8;
            int y_offset = bufferRemainder + this.width * (x_step - 1);
            return hasZeroByte(this.buffer, bufferIndex, blenderColumns, blenderRows, y_offset, x_step);
        } else {
            return false;
        }
    }

    /**
     * Same clipping, add and dirty marking as insert.
     */
    void blendAddClip(ShadowMask block, int x, int y) {
        SoftwareMask add = (SoftwareMask)block;
        x += add.x + 1;
        y += add.y + 1;
        int bufferIndex = x + y * this.width;
        int subIndex = 0;
        int distY = this.width - add.width;
        int subskip = 0;
        int sub_rows = add.height;
        int sub_columns = add.width;
        int loopRows;
        if (y <= 0) {
            loopRows = 1 - y;
            sub_rows -= loopRows;
            subIndex += add.width * loopRows;
            bufferIndex += this.width * loopRows;
            y = 1;
        }

        if (y + sub_rows >= this.height) {
            loopRows = y + sub_rows - this.height + 1;
            sub_rows -= loopRows;
        }

        // Left clip, as in insert: the same count is skipped at the start of each mask row and
        // added to both strides.
        if (x <= 0) {
            loopRows = 1 - x;
            sub_columns -= loopRows;
            subIndex += loopRows;
            bufferIndex += loopRows;
            subskip += loopRows;
            distY += loopRows;
            x = 1;
        }

        if (x + sub_columns >= this.width) {
            loopRows = x + sub_columns - this.width + 1;
            sub_columns -= loopRows;
            subskip += loopRows;
            distY += loopRows;
        }

        if (sub_columns > 0 && sub_rows > 0) {
            addRows(this.buffer, add.mask, subIndex, bufferIndex, sub_columns, sub_rows, distY, subskip);
            markDirty(x, y, sub_columns, sub_rows);
        }
    }

    /**
     * Same as markDirty: coordinates are bordered and chunks span 128 cells.
     */
    void markRegionDirty(int x, int y, int sizeX, int sizeY) {
        if (this.chunks != null) {
            int startX = x - 1;
            int startY = y - 1;
            x = startX + sizeX - 1;
            y = startY + sizeY - 1;
            startX >>= 7;
            x >>= 7;
            startY >>= 7;
            y >>= 7;

            for(int cx = startX; cx <= x; ++cx) {
                ShadowPatch[] columnChunks = this.chunks[cx];

                for(int cy = startY; cy <= y; ++cy) {
                    ShadowPatch chunk = columnChunks[cy];
                    if (chunk != null) {
                        chunk.needsUpdate = true;
                    }
                }
            }
        }

    }

    /**
     * Same as markDirty; a range touching several chunks flags each non-null one.
     */
    void flagRegionDirty(int x, int y, int sizeX, int sizeY) {
        if (this.chunks != null) {
            int startX = x - 1;
            int startY = y - 1;
            x = startX + sizeX - 1;
            y = startY + sizeY - 1;
            startX >>= 7;
            x >>= 7;
            startY >>= 7;
            y >>= 7;

            for(int cx = startX; cx <= x; ++cx) {
                ShadowPatch[] columnChunks = this.chunks[cx];

                for(int cy = startY; cy <= y; ++cy) {
                    ShadowPatch chunk = columnChunks[cy];
                    if (chunk != null) {
                        chunk.needsUpdate = true;
                    }
                }
            }
        }

    }

    /**
     * Same clipping, add and dirty marking as insert; an out-of-range mask changes nothing.
     */
    void blendAddTile(ShadowMask block, int x, int y) {
        SoftwareMask add = (SoftwareMask)block;
        x += add.x + 1;
        y += add.y + 1;
        int bufferIndex = x + y * this.width;
        int subIndex = 0;
        int distY = this.width - add.width;
        int subskip = 0;
        int sub_rows = add.height;
        int sub_columns = add.width;
        int loopRows;
        if (y <= 0) {
            loopRows = 1 - y;
            sub_rows -= loopRows;
            subIndex += add.width * loopRows;
            bufferIndex += this.width * loopRows;
            y = 1;
        }

        if (y + sub_rows >= this.height) {
            loopRows = y + sub_rows - this.height + 1;
            sub_rows -= loopRows;
        }

        if (x <= 0) {
            loopRows = 1 - x;
            sub_columns -= loopRows;
            subIndex += loopRows;
            bufferIndex += loopRows;
            subskip += loopRows;
            distY += loopRows;
            x = 1;
        }

        if (x + sub_columns >= this.width) {
            loopRows = x + sub_columns - this.width + 1;
            sub_columns -= loopRows;
            subskip += loopRows;
            distY += loopRows;
        }

        if (sub_columns > 0 && sub_rows > 0) {
            addRows(this.buffer, add.mask, subIndex, bufferIndex, sub_columns, sub_rows, distY, subskip);
            markDirty(x, y, sub_columns, sub_rows);
        }
    }

    /**
     * Kernel used by remove and blendSubClip. It subtracts src from dst row by row, four bytes per
     * step, and the differences wrap modulo 256.
     */
    static final void subtractRowsAlt(byte[] dst, byte[] src, int srcIndex, int dstIndex, int columns, int rows, int dstOffset, int srcOffset) {
        int colLoopCount = -((columns >> 2));
        int remainderLoopCount = -(columns & 3);

        for(int i = -rows; i < 0; ++i) {
            for(int j = colLoopCount; j < 0; ++j) {
                dst[dstIndex++] -= src[srcIndex++];
                dst[dstIndex++] -= src[srcIndex++];
                dst[dstIndex++] -= src[srcIndex++];
                dst[dstIndex++] -= src[srcIndex++];
            }

            for(int j = remainderLoopCount; j < 0; ++j) {
                dst[dstIndex++] -= src[srcIndex++];
            }

            // Strides as in addRows, so the rectangle's rows need not be contiguous in either
            // array.
            dstIndex += dstOffset;
            srcIndex += srcOffset;
        }

    }

    /**
     * Same build as rebuild: each chunk gets a ShadowPatch unless it has no vertices.
     */
    void buildChunks() {
        this.chunks = new ShadowPatch[this.columnCount][this.rowCount];

        for(int row = 0; row < this.rowCount; ++row) {
            for(int col = 0; col < this.columnCount; ++col) {
                this.chunks[col][row] = new ShadowPatch(this.context, this, this.level, col, row, this.shift, col * 128 + 1, row * 128 + 1);
                if (this.chunks[col][row].vertexCount == 0) {
                    this.chunks[col][row] = null;
                }
            }
        }

    }

    /**
     * Same loop as subtractRows: an unrolled group of four, then the remainder, then per-row
     * strides.
     */
    static final void subtractRowsTail(byte[] dst, byte[] src, int srcIndex, int dstIndex, int columns, int rows, int dstOffset, int srcOffset) {
        int colLoopCount = -((columns >> 2));
        int remainderLoopCount = -(columns & 3);

        for(int i = -rows; i < 0; ++i) {
            for(int j = colLoopCount; j < 0; ++j) {
                dst[dstIndex++] -= src[srcIndex++];
                dst[dstIndex++] -= src[srcIndex++];
                dst[dstIndex++] -= src[srcIndex++];
                dst[dstIndex++] -= src[srcIndex++];
            }

            for(int j = remainderLoopCount; j < 0; ++j) {
                dst[dstIndex++] -= src[srcIndex++];
            }

            dstIndex += dstOffset;
            srcIndex += srcOffset;
        }

    }

    /**
     * Same loop as subtractRows, with byte differences wrapping.
     */
    static final void subtractRowsWide(byte[] dst, byte[] src, int srcIndex, int dstIndex, int columns, int rows, int dstOffset, int srcOffset) {
        int colLoopCount = -((columns >> 2));
        int remainderLoopCount = -(columns & 3);

        for(int i = -rows; i < 0; ++i) {
            for(int j = colLoopCount; j < 0; ++j) {
                dst[dstIndex++] -= src[srcIndex++];
                dst[dstIndex++] -= src[srcIndex++];
                dst[dstIndex++] -= src[srcIndex++];
                dst[dstIndex++] -= src[srcIndex++];
            }

            for(int j = remainderLoopCount; j < 0; ++j) {
                dst[dstIndex++] -= src[srcIndex++];
            }

            dstIndex += dstOffset;
            srcIndex += srcOffset;
        }

    }

    /**
     * Same loop as subtractRows, stepping dst by dstOffset and src by srcOffset after each row.
     */
    static final void subtractRowsFast(byte[] dst, byte[] src, int srcIndex, int dstIndex, int columns, int rows, int dstOffset, int srcOffset) {
        int colLoopCount = -((columns >> 2));
        int remainderLoopCount = -(columns & 3);

        for(int i = -rows; i < 0; ++i) {
            for(int j = colLoopCount; j < 0; ++j) {
                dst[dstIndex++] -= src[srcIndex++];
                dst[dstIndex++] -= src[srcIndex++];
                dst[dstIndex++] -= src[srcIndex++];
                dst[dstIndex++] -= src[srcIndex++];
            }

            for(int j = remainderLoopCount; j < 0; ++j) {
                dst[dstIndex++] -= src[srcIndex++];
            }

            dstIndex += dstOffset;
            srcIndex += srcOffset;
        }

    }

    /**
     * Same loop as subtractRows; columns & 3 bytes per row are handled one at a time.
     */
    static final void subtractRowsSlow(byte[] dst, byte[] src, int srcIndex, int dstIndex, int columns, int rows, int dstOffset, int srcOffset) {
        int colLoopCount = -((columns >> 2));
        int remainderLoopCount = -(columns & 3);

        for(int i = -rows; i < 0; ++i) {
            for(int j = colLoopCount; j < 0; ++j) {
                dst[dstIndex++] -= src[srcIndex++];
                dst[dstIndex++] -= src[srcIndex++];
                dst[dstIndex++] -= src[srcIndex++];
                dst[dstIndex++] -= src[srcIndex++];
            }

            for(int j = remainderLoopCount; j < 0; ++j) {
                dst[dstIndex++] -= src[srcIndex++];
            }

            dstIndex += dstOffset;
            srcIndex += srcOffset;
        }

    }

    /**
     * Same loop as subtractRows over a rows-by-columns rectangle.
     */
    static final void subtractRowsBlock(byte[] dst, byte[] src, int srcIndex, int dstIndex, int columns, int rows, int dstOffset, int srcOffset) {
        int colLoopCount = -((columns >> 2));
        int remainderLoopCount = -(columns & 3);

        for(int i = -rows; i < 0; ++i) {
            for(int j = colLoopCount; j < 0; ++j) {
                dst[dstIndex++] -= src[srcIndex++];
                dst[dstIndex++] -= src[srcIndex++];
                dst[dstIndex++] -= src[srcIndex++];
                dst[dstIndex++] -= src[srcIndex++];
            }

            for(int j = remainderLoopCount; j < 0; ++j) {
                dst[dstIndex++] -= src[srcIndex++];
            }

            dstIndex += dstOffset;
            srcIndex += srcOffset;
        }

    }

    /**
     * Same as markDirty: cells are mapped to chunks with >> 7 after removing the border offset.
     */
    void setRegionDirty(int x, int y, int sizeX, int sizeY) {
        if (this.chunks != null) {
            int startX = x - 1;
            int startY = y - 1;
            x = startX + sizeX - 1;
            y = startY + sizeY - 1;
            startX >>= 7;
            x >>= 7;
            startY >>= 7;
            y >>= 7;

            for(int cx = startX; cx <= x; ++cx) {
                ShadowPatch[] columnChunks = this.chunks[cx];

                for(int cy = startY; cy <= y; ++cy) {
                    ShadowPatch chunk = columnChunks[cy];
                    if (chunk != null) {
                        chunk.needsUpdate = true;
                    }
                }
            }
        }

    }

    /**
     * Same sampling as hasZeroByte: every xStep-th column and row, plus the last column of each
     * sampled row, returning at the first zero.
     */
    static final boolean hasZeroByteAlt(byte[] buffer, int bufferIndex, int width, int height, int xOffset, int xStep) {
        int columnRemainder = width % xStep;
        int rowRemainder;
        if (columnRemainder != 0) {
            rowRemainder = xStep - columnRemainder;
        } else {
            rowRemainder = 0;
        }

        int rowLoopCount = -((height + xStep - 1) / xStep);
        int columnLoopCount = -((width + xStep - 1) / xStep);

        for(int row = rowLoopCount; row < 0; ++row) {
            for(int column = columnLoopCount; column < 0; ++column) {
                if (buffer[bufferIndex] == 0) {
                    return true;
                }

                bufferIndex += xStep;
            }

            // Steps back past the overshoot so the next read is the row's last column.
            bufferIndex -= rowRemainder;
            if (buffer[bufferIndex - 1] == 0) {
                return true;
            }

            bufferIndex += xOffset;
        }

        return false;
    }
}
