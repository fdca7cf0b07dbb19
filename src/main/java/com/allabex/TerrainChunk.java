/*
 * Builds a lit triangle mesh for the terrain tiles in a square window around a viewpoint, then
 * draws all of it or a masked part of it. The constructor works out the window from the viewpoint
 * position and derives per-corner normals from height differences. It then counts the indices it
 * will emit and calls addVertex for each triangle of each active tile. addVertex lights each
 * vertex and stages 16-byte vertices in the first half of the renderer's scratch memory and 16-bit
 * indices in the second half; allocateBuffers then copies both into GPU buffers. The renderRegion
 * methods clip a mask square against the window and pass either the prebuilt index buffer or a
 * freshly gathered one to queueDraw.
 */
package com.allabex;

import java.nio.ByteBuffer;

import sun.misc.Unsafe;

public class TerrainChunk extends ManagedNode {
    /**
     * GPU vertex buffer filled by allocateBuffers from the staged vertices; set to null when the
     * window holds no triangles.
     */
    DrawSurface vertexBuffer;

    /**
     * Number of distinct vertices staged so far; it is also the id the next new vertex gets and
     * its byte slot (vertexCount * 16) in scratch memory.
     */
    int vertexCount = 0;

    /**
     * Supplies the position, light radius (getFixedValueFor), light colour and scale weight used
     * for building and drawing.
     */
    TransitionNode viewpoint;

    /**
     * minX..maxX and minZ..maxZ are the inclusive tile bounds of the window; they can reach past
     * the height map's edges, where tiles are skipped.
     */
    int minX;

    int maxX;

    int minZ;

    int maxZ;

    /**
     * nx, ny and nz hold normal components per tile corner, indexed [tileX - minX][tileZ - minZ];
     * each is one larger than the window in both directions so the +1 lookups in addVertex stay in
     * bounds.
     */
    float[][] nx;

    /**
     * Indices the constructor expects to emit, three per triangle; it sizes the shared-vertex
     * table and a zero value means no buffers are built.
     */
    int totalIndexCount = 0;

    /**
     * Indices staged so far, including ones that reuse a cached vertex, so it is never less than
     * vertexCount; the next index goes at bufferSize / 2 + indexCount * 2.
     */
    int indexCount = 0;

    /**
     * Index buffer covering the whole chunk; when it is null every render method returns without
     * drawing.
     */
    IndexBuffer indexBuffer;

    /**
     * Maps a packed world (x, z) key to the id of a vertex already staged on a 128-aligned line,
     * so adjacent triangles share that vertex; it lives only during construction.
     */
    NodeHashTable nodeTable;

    float[][] ny;

    OpenGlRenderer renderContext;

    float[][] nz;

    TerrainHeightMap heightMap;

    ByteBuffer buffer;

    /**
     * Fills the draw state for this chunk's mesh and binds its buffers. The triangle count is
     * faceCount, passed as indexCount / 3, so 300 staged indices give 100 triangles.
     */
    void queueDraw(AbstractGraphicsState abstractgraphicsstate, IndexBuffer indexbuffer, int faceCount) {
        // height carries vertexCount, so the draw spans this chunk's whole vertex buffer whichever
        // index buffer is passed.
        abstractgraphicsstate.width = 0;
        abstractgraphicsstate.height = vertexCount;
        abstractgraphicsstate.bufferId = 0;
        abstractgraphicsstate.handle = faceCount;
        abstractgraphicsstate.sourceBuffer = renderContext.sourceBuffer;
        // One weight from the viewpoint scales all three axes alike.
        float f = viewpoint.getWeightFor((byte) 106);
        abstractgraphicsstate.scale.set(f, f, f);
        // The vertex buffer bound to slot 0 is always this chunk's own; the state is reset to the
        // default before the index buffer is bound.
        renderContext.bindVertexBuffer(0, vertexBuffer);
        renderContext.setState(renderContext.defaultState);
        renderContext.bindIndexBuffer(indexbuffer);
        abstractgraphicsstate.setTextureUnit(0);
    }

    /**
     * Copies the staged mesh out of scratch memory into new GPU buffers, so it must run after the
     * last addVertex call and before anything else writes to scratch memory.
     */
    void allocateBuffers() {
        indexBuffer = renderContext.createIndexBuffer(false);
        indexBuffer.setCount(indexCount);
        vertexBuffer = renderContext.createVertexBuffer(false);
        // isSolid is passed vertexCount * 16 and 16, matching the 16-byte records addVertex
        // writes; 100 vertices give 1600.
        vertexBuffer.isSolid(vertexCount * 16, 16);
        vertexBuffer.replaceAt(0, vertexCount * 16, renderContext.scratchBufferAddress);
        // Indices are read from halfway into scratch memory, two bytes each, so 300 staged indices
        // upload 600 bytes.
        indexBuffer.upload(0, indexCount * 2, renderContext.scratchBufferAddress + (renderContext.bufferSize >> 1));
    }

    /**
     * Stages one triangle corner: nxIdx/nzIdx pick the tile's corner normals, tileX/tileZ the
     * tile, and localX/localZ the offset inside it. It reuses a cached vertex where it can;
     * otherwise it lights a new vertex, writes it and its index, and advances both counters.
     */
    void addVertex(int nxIdx, int nzIdx, int tileX, int tileZ, int localX, int localZ) {
        long key = -1L;
        // The precedence is tileX << (heightMap.tileShift * 478099757); with a shift amount of 7,
        // tileX 3 and localX 64 give worldX 448.
        int worldX = localX + (tileX << heightMap.tileShift * 478099757);
        int worldZ = localZ + (tileZ << heightMap.tileShift * 478099757);
        int worldY = heightMap.sampleHeight(worldX, worldZ, 507377421);
        // Only vertices whose local x or z is a multiple of 128 (0 included) are looked up and
        // shared; any other vertex always gets a new slot.
        if ((localX & 0x7F) == 0 || (localZ & 0x7F) == 0) {
            // The key packs the low 16 bits of each coordinate, worldZ above worldX: worldX 384
            // and worldZ 256 give 256 << 16 | 384 = 16777600.
            key = ((worldZ & 0xFFFFL) << 16 | worldX & 0xFFFFL);
            ManagedNode cached = nodeTable.getNode(key);
            if (cached != null) {
                // On a hit only the cached vertex id is appended as an index, and no vertex record
                // is written.
                renderContext.unsafe.putShort(
                        renderContext.scratchBufferAddress + (renderContext.bufferSize >> 1) + indexCount * 2,
                        ((ArrayLengthNode) cached).id);
                indexCount++;
                return;
            }
        }
        // The new vertex takes the current vertexCount as its id, before the count is advanced
        // further down.
        short index = (short) vertexCount;
        // Registering the id now lets later triangles at the same key reuse this vertex.
        if (key != -1L) {
            nodeTable.insert(new ArrayLengthNode(index), key);
        }
        float normalX;
        float normalY;
        float normalZ;
        // A vertex exactly on a tile corner takes that corner's normal: (0,0) uses [i][j], (S,0)
        // uses [i+1][j], (S,S) uses [i+1][j+1] and (0,S) uses [i][j+1], where S is the scaled
        // tileSize.
        if (localX == 0 && localZ == 0) {
            normalX = nx[nxIdx][nzIdx];
            normalY = ny[nxIdx][nzIdx];
            normalZ = nz[nxIdx][nzIdx];
        } else if (localX == heightMap.tileSize * 880434465 && localZ == 0) {
            normalX = nx[nxIdx + 1][nzIdx];
            normalY = ny[nxIdx + 1][nzIdx];
            normalZ = nz[nxIdx + 1][nzIdx];
        } else if (localX == heightMap.tileSize * 880434465 && localZ == heightMap.tileSize * 880434465) {
            normalX = nx[nxIdx + 1][nzIdx + 1];
            normalY = ny[nxIdx + 1][nzIdx + 1];
            normalZ = nz[nxIdx + 1][nzIdx + 1];
        } else if (localX == 0 && localZ == heightMap.tileSize * 880434465) {
            normalX = nx[nxIdx][nzIdx + 1];
            normalY = ny[nxIdx][nzIdx + 1];
            normalZ = nz[nxIdx][nzIdx + 1];
        } else {
            float sx = (float) localX / (heightMap.tileSize * 880434465);
            float sz = (float) localZ / (heightMap.tileSize * 880434465);
            float leftX = nx[nxIdx][nzIdx];
            float leftY = ny[nxIdx][nzIdx];
            float leftZ = nz[nxIdx][nzIdx];
            float rightX = nx[nxIdx + 1][nzIdx];
            float rightY = ny[nxIdx + 1][nzIdx];
            float rightZ = nz[nxIdx + 1][nzIdx];
            float topX = leftX + (rightX - leftX) * sx;
            float topY = leftY + (rightY - leftY) * sx;
            float topZ = leftZ + (rightZ - leftZ) * sx;
            float bottomX = nx[nxIdx][nzIdx + 1] + (nx[nxIdx + 1][nzIdx + 1] - nx[nxIdx][nzIdx + 1]) * sx;
            float bottomY = ny[nxIdx][nzIdx + 1] + (ny[nxIdx + 1][nzIdx + 1] - ny[nxIdx][nzIdx + 1]) * sx;
            float bottomZ = nz[nxIdx][nzIdx + 1] + (nz[nxIdx + 1][nzIdx + 1] - nz[nxIdx][nzIdx + 1]) * sx;
            normalX = topX + (bottomX - topX) * sz;
            normalY = topY + (bottomY - topY) * sz;
            normalZ = topZ + (bottomZ - topZ) * sz;
        }
        // The vector runs from the vertex toward the viewpoint; getZ is paired with worldY and
        // getY with worldZ, as written.
        float dx = viewpoint.getX((byte) 59) - worldX;
        float dy = viewpoint.getZ((byte) 99) - worldY;
        float dz = viewpoint.getY(185993322) - worldZ;
        float dist = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
        float invDist = 1.0F / dist;
        float dirX = dx * invDist;
        float dirY = dy * invDist;
        float dirZ = dz * invDist;
        // Light fades with the square of distance over the getFixedValueFor radius: at radius 1000
        // and distance 500, ratio 0.5 gives falloff 0.75, and at or past the radius it clamps to
        // 0.
        float ratio = dist / viewpoint.getFixedValueFor((byte) 0);
        float falloff = 1.0F - ratio * ratio;
        if (falloff < 0.0F)
            falloff = 0.0F;
        // Surfaces facing away from the viewpoint get a dot product of 0 rather than a negative
        // value.
        float dot = dirX * normalX + dirY * normalY + dirZ * normalZ;
        if (dot < 0.0F)
            dot = 0.0F;
        // The doubled product is capped at 1: dot 0.8 with falloff 0.75 gives 1.2, which becomes
        // 1.
        float intensity = dot * falloff * 2.0F;
        if (intensity > 1.0F)
            intensity = 1.0F;
        // The packed light colour is scaled per channel: for 0x80FF40 at intensity 0.5, r is 64, g
        // is 127 (from 127.5 truncated) and b is 32.
        int color = viewpoint.getCurrentIntFor(-727450669);
        int r = (int) (intensity * (color >> 16 & 0xFF));
        if (r > 255)
            r = 255;
        int g = (int) (intensity * (color >> 8 & 0xFF));
        if (g > 255)
            g = 255;
        int b = (int) (intensity * (color & 0xFF));
        if (b > 255)
            b = 255;
        // 16 bytes per vertex: three position floats, three colour bytes, one alpha byte
        Unsafe unsafe = renderContext.unsafe;
        // The three position floats fill bytes 0 to 11 of the vertex record.
        unsafe.putFloat(renderContext.scratchBufferAddress + vertexCount * 16, worldX);
        unsafe.putFloat(renderContext.scratchBufferAddress + vertexCount * 16 + 4L, worldY);
        unsafe.putFloat(renderContext.scratchBufferAddress + vertexCount * 16 + 8L, worldZ);
        // channelOrder 0 stores the colour as B,G,R in bytes 12 to 14, and any other value stores
        // R,G,B.
        if (renderContext.channelOrder == 0) {
            unsafe.putByte(renderContext.scratchBufferAddress + vertexCount * 16 + 12L, (byte) b);
            unsafe.putByte(renderContext.scratchBufferAddress + vertexCount * 16 + 13L, (byte) g);
            unsafe.putByte(renderContext.scratchBufferAddress + vertexCount * 16 + 14L, (byte) r);
        } else {
            unsafe.putByte(renderContext.scratchBufferAddress + vertexCount * 16 + 12L, (byte) r);
            unsafe.putByte(renderContext.scratchBufferAddress + vertexCount * 16 + 13L, (byte) g);
            unsafe.putByte(renderContext.scratchBufferAddress + vertexCount * 16 + 14L, (byte) b);
        }
        unsafe.putByte(renderContext.scratchBufferAddress + vertexCount * 16 + 15L, (byte) -1);
        // The counter is advanced only after the record is written at the old offset; the new id
        // is then appended as an index.
        vertexCount++;
        unsafe.putShort(renderContext.scratchBufferAddress + (renderContext.bufferSize >> 1) + indexCount * 2, index);
        indexCount++;
    }

    /**
     * Draws the parts of this chunk inside a square of half-width col centred on tile (radius, y).
     * regionMask is indexed by offset from that square's low corner, so it spans 2 * col + 1 cells
     * on each axis.
     */
    void renderRegion(AbstractGraphicsState abstractgraphicsstate, int radius, int y, int col, boolean[][] regionMask, boolean fullMatch) {
        if (indexBuffer == null)
            return;
        // These four tests reject a chunk whose tile bounds miss the square: with radius 10 and
        // col 2 the square covers x 8..12, so a chunk with minX 13 returns here.
        if (minX > radius + col)
            return;
        if (maxX < radius - col)
            return;
        if (minZ > y + col)
            return;
        if (maxZ < y - col)
            return;
        int x;
        int z;
        // With fullMatch set, any masked tile inside both the chunk and the square draws the whole
        // prebuilt index buffer once.
        if (fullMatch) {
            for (x = minX; x <= maxX; x++) {
                if (x - radius >= -col && x - radius <= col)
                    for (z = minZ; z <= maxZ; z++) {
                        // Offsets map into the mask: with radius 10 and col 2, tile x 8 maps to
                        // column 0 and x 12 to column 4.
                        if (z - y >= -col && z - y <= col && regionMask[x - radius + col][z - y + col]) {
                            queueDraw(abstractgraphicsstate, indexBuffer, indexCount / 3);
                            // Returning at the first hit stops the chunk from being queued more
                            // than once.
                            return;
                        }
                    }
            }
        } else {
            // This local count shadows the field and counts only the indices gathered for this
            // call.
            int indexCount = 0;
            ByteBuffer scratch = renderContext.scratchBuffer;
            // Clearing resets the position to 0, so the relative putShort calls write from the
            // start of the scratch buffer.
            scratch.clear();
            for (z = minZ; z <= maxZ; z++) {
                if (z - y >= -col && z - y <= col) {
                    // The index is row-major over the height map's columns and advances with every
                    // x, masked or not, so it stays aligned with x.
                    int index = z * (heightMap.countX * 1347530465) + minX;
                    for (x = minX; x <= maxX; x++) {
                        if (x - radius >= -col && x - radius <= col && regionMask[x - radius + col][z - y + col]) {
                            short[] tileIndices = heightMap.tileIndices[index];
                            if (tileIndices != null)
                                for (int i = 0; i < tileIndices.length; i++) {
                                    scratch.putShort(tileIndices[i]);
                                    indexCount++;
                                }
                        }
                        index++;
                    }
                }
            }
            // If no masked tile has indices, nothing is drawn.
            if (scratch.position() == 0 || indexCount == 0)
                return;
            int sz = scratch.position();
            // sz is in bytes, so 180 bytes give a 90-entry buffer, and queueDraw receives 30
            // triangles.
            IndexBuffer indexBuffer = renderContext.allocateIndexBuffer(sz / 2);
            indexBuffer.upload(0, sz, renderContext.scratchBufferAddress);
            queueDraw(abstractgraphicsstate, indexBuffer, indexCount / 3);
        }
    }

    /**
     * Takes the same steps as renderRegion, statement for statement: it rejects chunks outside the
     * square, then either draws the prebuilt index buffer on the first masked tile or gathers
     * masked tile indices into a new buffer.
     */
    void renderRegionAlt(AbstractGraphicsState abstractgraphicsstate, int radius, int y, int col, boolean[][] regionMask, boolean fullMatch) {
        if (indexBuffer == null)
            return;
        if (minX > radius + col)
            return;
        if (maxX < radius - col)
            return;
        if (minZ > y + col)
            return;
        if (maxZ < y - col)
            return;
        int x;
        int z;
        // As in renderRegion, a true fullMatch never builds a new index buffer.
        if (fullMatch) {
            for (x = minX; x <= maxX; x++) {
                if (x - radius >= -col && x - radius <= col)
                    for (z = minZ; z <= maxZ; z++) {
                        if (z - y >= -col && z - y <= col && regionMask[x - radius + col][z - y + col]) {
                            queueDraw(abstractgraphicsstate, indexBuffer, indexCount / 3);
                            return;
                        }
                    }
            }
        } else {
            int indexCount = 0;
            ByteBuffer scratch = renderContext.scratchBuffer;
            scratch.clear();
            for (z = minZ; z <= maxZ; z++) {
                if (z - y >= -col && z - y <= col) {
                    // Row-major tile index; it advances with every x whether or not the mask cell
                    // is set.
                    int index = z * (heightMap.countX * 1347530465) + minX;
                    for (x = minX; x <= maxX; x++) {
                        if (x - radius >= -col && x - radius <= col && regionMask[x - radius + col][z - y + col]) {
                            short[] tileIndices = heightMap.tileIndices[index];
                            if (tileIndices != null)
                                for (int i = 0; i < tileIndices.length; i++) {
                                    scratch.putShort(tileIndices[i]);
                                    indexCount++;
                                }
                        }
                        index++;
                    }
                }
            }
            if (scratch.position() == 0 || indexCount == 0)
                return;
            int sz = scratch.position();
            IndexBuffer indexBuffer = renderContext.allocateIndexBuffer(sz / 2);
            indexBuffer.upload(0, sz, renderContext.scratchBufferAddress);
            queueDraw(abstractgraphicsstate, indexBuffer, indexCount / 3);
        }
    }

    /**
     * Follows addVertex step for step except in how a non-corner normal is blended.
     */
    void addVertexAlt(int nxIdx, int nzIdx, int tileX, int tileZ, int localX, int localZ) {
        long key = -1L;
        int worldX = localX + (tileX << heightMap.tileShift * 478099757);
        int worldZ = localZ + (tileZ << heightMap.tileShift * 478099757);
        int worldY = heightMap.sampleHeight(worldX, worldZ, 507377421);
        if ((localX & 0x7F) == 0 || (localZ & 0x7F) == 0) {
            key = ((worldZ & 0xFFFFL) << 16 | worldX & 0xFFFFL);
            ManagedNode cached = nodeTable.getNode(key);
            if (cached != null) {
                renderContext.unsafe.putShort(
                        renderContext.scratchBufferAddress + (renderContext.bufferSize >> 1) + indexCount * 2,
                        ((ArrayLengthNode) cached).id);
                indexCount++;
                return;
            }
        }
        short index = (short) vertexCount;
        if (key != -1L) {
            nodeTable.insert(new ArrayLengthNode(index), key);
        }
        float normalX;
        float normalY;
        float normalZ;
        if (localX == 0 && localZ == 0) {
            normalX = nx[nxIdx][nzIdx];
            normalY = ny[nxIdx][nzIdx];
            normalZ = nz[nxIdx][nzIdx];
        } else if (localX == heightMap.tileSize * 880434465 && localZ == 0) {
            normalX = nx[nxIdx + 1][nzIdx];
            normalY = ny[nxIdx + 1][nzIdx];
            normalZ = nz[nxIdx + 1][nzIdx];
        } else if (localX == heightMap.tileSize * 880434465 && localZ == heightMap.tileSize * 880434465) {
            normalX = nx[nxIdx + 1][nzIdx + 1];
            normalY = ny[nxIdx + 1][nzIdx + 1];
            normalZ = nz[nxIdx + 1][nzIdx + 1];
        } else if (localX == 0 && localZ == heightMap.tileSize * 880434465) {
            normalX = nx[nxIdx][nzIdx + 1];
            normalY = ny[nxIdx][nzIdx + 1];
            normalZ = nz[nxIdx][nzIdx + 1];
        } else {
            float sx = (float) localX / (heightMap.tileSize * 880434465);
            float sz = (float) localZ / (heightMap.tileSize * 880434465);
            float leftX = nx[nxIdx][nzIdx];
            float leftY = ny[nxIdx][nzIdx];
            float leftZ = nz[nxIdx][nzIdx];
            float rightX = nx[nxIdx + 1][nzIdx];
            float rightY = ny[nxIdx + 1][nzIdx];
            float rightZ = nz[nxIdx + 1][nzIdx];
            // Here sx blends each normal toward its nzIdx+1 neighbour, and sz blends the top
            // result toward the bottom one, built from the nxIdx+1 normals. With sx 0.5, nx[i][j]
            // 0 and nx[i][j+1] 1, topX is 0.5.
            float topX = leftX + (nx[nxIdx][nzIdx + 1] - leftX) * sx;
            float topY = leftY + (ny[nxIdx][nzIdx + 1] - leftY) * sx;
            float topZ = leftZ + (nz[nxIdx][nzIdx + 1] - leftZ) * sx;
            float bottomX = rightX + (nx[nxIdx + 1][nzIdx + 1] - rightX) * sx;
            float bottomY = rightY + (ny[nxIdx + 1][nzIdx + 1] - rightY) * sx;
            float bottomZ = rightZ + (nz[nxIdx + 1][nzIdx + 1] - rightZ) * sx;
            normalX = topX + (bottomX - topX) * sz;
            normalY = topY + (bottomY - topY) * sz;
            normalZ = topZ + (bottomZ - topZ) * sz;
        }
        // Lighting from here on matches addVertex: distance falloff, clamped dot product and the
        // doubled, capped intensity.
        float dx = viewpoint.getX((byte) 14) - worldX;
        float dy = viewpoint.getZ((byte) 49) - worldY;
        float dz = viewpoint.getY(-1870985407) - worldZ;
        float dist = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
        float invDist = 1.0F / dist;
        float dirX = dx * invDist;
        float dirY = dy * invDist;
        float dirZ = dz * invDist;
        float ratio = dist / viewpoint.getFixedValueFor((byte) 0);
        float falloff = 1.0F - ratio * ratio;
        if (falloff < 0.0F)
            falloff = 0.0F;
        float dot = dirX * normalX + dirY * normalY + dirZ * normalZ;
        if (dot < 0.0F)
            dot = 0.0F;
        float intensity = dot * falloff * 2.0F;
        if (intensity > 1.0F)
            intensity = 1.0F;
        int color = viewpoint.getCurrentIntFor(-1747225997);
        int r = (int) (intensity * (color >> 16 & 0xFF));
        if (r > 255)
            r = 255;
        int g = (int) (intensity * (color >> 8 & 0xFF));
        if (g > 255)
            g = 255;
        int b = (int) (intensity * (color & 0xFF));
        if (b > 255)
            b = 255;
        Unsafe unsafe = renderContext.unsafe;
        unsafe.putFloat(renderContext.scratchBufferAddress + vertexCount * 16, worldX);
        unsafe.putFloat(renderContext.scratchBufferAddress + vertexCount * 16 + 4L, worldY);
        unsafe.putFloat(renderContext.scratchBufferAddress + vertexCount * 16 + 8L, worldZ);
        if (renderContext.channelOrder == 0) {
            unsafe.putByte(renderContext.scratchBufferAddress + vertexCount * 16 + 12L, (byte) b);
            unsafe.putByte(renderContext.scratchBufferAddress + vertexCount * 16 + 13L, (byte) g);
            unsafe.putByte(renderContext.scratchBufferAddress + vertexCount * 16 + 14L, (byte) r);
        } else {
            unsafe.putByte(renderContext.scratchBufferAddress + vertexCount * 16 + 12L, (byte) r);
            unsafe.putByte(renderContext.scratchBufferAddress + vertexCount * 16 + 13L, (byte) g);
            unsafe.putByte(renderContext.scratchBufferAddress + vertexCount * 16 + 14L, (byte) b);
        }
        unsafe.putByte(renderContext.scratchBufferAddress + vertexCount * 16 + 15L, (byte) -1);
        vertexCount++;
        unsafe.putShort(renderContext.scratchBufferAddress + (renderContext.bufferSize >> 1) + indexCount * 2, index);
        indexCount++;
    }

    /**
     * Repeats addVertexAlt, blend order included; only the integer arguments passed to the
     * viewpoint getters differ.
     */
    void addVertexAltTwo(int nxIdx, int nzIdx, int tileX, int tileZ, int localX, int localZ) {
        long key = -1L;
        int worldX = localX + (tileX << heightMap.tileShift * 478099757);
        int worldZ = localZ + (tileZ << heightMap.tileShift * 478099757);
        int worldY = heightMap.sampleHeight(worldX, worldZ, 507377421);
        if ((localX & 0x7F) == 0 || (localZ & 0x7F) == 0) {
            key = ((worldZ & 0xFFFFL) << 16 | worldX & 0xFFFFL);
            ManagedNode cached = nodeTable.getNode(key);
            if (cached != null) {
                renderContext.unsafe.putShort(
                        renderContext.scratchBufferAddress + (renderContext.bufferSize >> 1) + indexCount * 2,
                        ((ArrayLengthNode) cached).id);
                indexCount++;
                return;
            }
        }
        short index = (short) vertexCount;
        if (key != -1L) {
            nodeTable.insert(new ArrayLengthNode(index), key);
        }
        float normalX;
        float normalY;
        float normalZ;
        if (localX == 0 && localZ == 0) {
            normalX = nx[nxIdx][nzIdx];
            normalY = ny[nxIdx][nzIdx];
            normalZ = nz[nxIdx][nzIdx];
        } else if (localX == heightMap.tileSize * 880434465 && localZ == 0) {
            normalX = nx[nxIdx + 1][nzIdx];
            normalY = ny[nxIdx + 1][nzIdx];
            normalZ = nz[nxIdx + 1][nzIdx];
        } else if (localX == heightMap.tileSize * 880434465 && localZ == heightMap.tileSize * 880434465) {
            normalX = nx[nxIdx + 1][nzIdx + 1];
            normalY = ny[nxIdx + 1][nzIdx + 1];
            normalZ = nz[nxIdx + 1][nzIdx + 1];
        } else if (localX == 0 && localZ == heightMap.tileSize * 880434465) {
            normalX = nx[nxIdx][nzIdx + 1];
            normalY = ny[nxIdx][nzIdx + 1];
            normalZ = nz[nxIdx][nzIdx + 1];
        } else {
            float sx = (float) localX / (heightMap.tileSize * 880434465);
            float sz = (float) localZ / (heightMap.tileSize * 880434465);
            float leftX = nx[nxIdx][nzIdx];
            float leftY = ny[nxIdx][nzIdx];
            float leftZ = nz[nxIdx][nzIdx];
            float rightX = nx[nxIdx + 1][nzIdx];
            float rightY = ny[nxIdx + 1][nzIdx];
            float rightZ = nz[nxIdx + 1][nzIdx];
            // As in addVertexAlt, sx weights the nzIdx+1 normals and sz weights the result built
            // from the nxIdx+1 normals.
            float topX = leftX + (nx[nxIdx][nzIdx + 1] - leftX) * sx;
            float topY = leftY + (ny[nxIdx][nzIdx + 1] - leftY) * sx;
            float topZ = leftZ + (nz[nxIdx][nzIdx + 1] - leftZ) * sx;
            float bottomX = rightX + (nx[nxIdx + 1][nzIdx + 1] - rightX) * sx;
            float bottomY = rightY + (ny[nxIdx + 1][nzIdx + 1] - rightY) * sx;
            float bottomZ = rightZ + (nz[nxIdx + 1][nzIdx + 1] - rightZ) * sx;
            normalX = topX + (bottomX - topX) * sz;
            normalY = topY + (bottomY - topY) * sz;
            normalZ = topZ + (bottomZ - topZ) * sz;
        }
        float dx = viewpoint.getX((byte) 39) - worldX;
        float dy = viewpoint.getZ((byte) 112) - worldY;
        float dz = viewpoint.getY(-427391559) - worldZ;
        float dist = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
        float invDist = 1.0F / dist;
        float dirX = dx * invDist;
        float dirY = dy * invDist;
        float dirZ = dz * invDist;
        float ratio = dist / viewpoint.getFixedValueFor((byte) 0);
        float falloff = 1.0F - ratio * ratio;
        if (falloff < 0.0F)
            falloff = 0.0F;
        float dot = dirX * normalX + dirY * normalY + dirZ * normalZ;
        if (dot < 0.0F)
            dot = 0.0F;
        float intensity = dot * falloff * 2.0F;
        if (intensity > 1.0F)
            intensity = 1.0F;
        int color = viewpoint.getCurrentIntFor(-2077217387);
        int r = (int) (intensity * (color >> 16 & 0xFF));
        if (r > 255)
            r = 255;
        int g = (int) (intensity * (color >> 8 & 0xFF));
        if (g > 255)
            g = 255;
        int b = (int) (intensity * (color & 0xFF));
        if (b > 255)
            b = 255;
        Unsafe unsafe = renderContext.unsafe;
        unsafe.putFloat(renderContext.scratchBufferAddress + vertexCount * 16, worldX);
        unsafe.putFloat(renderContext.scratchBufferAddress + vertexCount * 16 + 4L, worldY);
        unsafe.putFloat(renderContext.scratchBufferAddress + vertexCount * 16 + 8L, worldZ);
        if (renderContext.channelOrder == 0) {
            unsafe.putByte(renderContext.scratchBufferAddress + vertexCount * 16 + 12L, (byte) b);
            unsafe.putByte(renderContext.scratchBufferAddress + vertexCount * 16 + 13L, (byte) g);
            unsafe.putByte(renderContext.scratchBufferAddress + vertexCount * 16 + 14L, (byte) r);
        } else {
            unsafe.putByte(renderContext.scratchBufferAddress + vertexCount * 16 + 12L, (byte) r);
            unsafe.putByte(renderContext.scratchBufferAddress + vertexCount * 16 + 13L, (byte) g);
            unsafe.putByte(renderContext.scratchBufferAddress + vertexCount * 16 + 14L, (byte) b);
        }
        unsafe.putByte(renderContext.scratchBufferAddress + vertexCount * 16 + 15L, (byte) -1);
        vertexCount++;
        unsafe.putShort(renderContext.scratchBufferAddress + (renderContext.bufferSize >> 1) + indexCount * 2, index);
        indexCount++;
    }

    /**
     * Another copy of renderRegion; both its branches end in queueDraw.
     */
    void renderRegionCopy(AbstractGraphicsState abstractgraphicsstate, int radius, int y, int col, boolean[][] regionMask, boolean fullMatch) {
        if (indexBuffer == null)
            return;
        if (minX > radius + col)
            return;
        if (maxX < radius - col)
            return;
        if (minZ > y + col)
            return;
        if (maxZ < y - col)
            return;
        int x;
        int z;
        if (fullMatch) {
            for (x = minX; x <= maxX; x++) {
                if (x - radius >= -col && x - radius <= col)
                    for (z = minZ; z <= maxZ; z++) {
                        if (z - y >= -col && z - y <= col && regionMask[x - radius + col][z - y + col]) {
                            queueDraw(abstractgraphicsstate, indexBuffer, indexCount / 3);
                            return;
                        }
                    }
            }
        } else {
            // Shadows the field, so the face count passed below covers only the gathered indices.
            int indexCount = 0;
            ByteBuffer scratch = renderContext.scratchBuffer;
            scratch.clear();
            for (z = minZ; z <= maxZ; z++) {
                if (z - y >= -col && z - y <= col) {
                    int index = z * (heightMap.countX * 1347530465) + minX;
                    for (x = minX; x <= maxX; x++) {
                        if (x - radius >= -col && x - radius <= col && regionMask[x - radius + col][z - y + col]) {
                            short[] tileIndices = heightMap.tileIndices[index];
                            if (tileIndices != null)
                                for (int i = 0; i < tileIndices.length; i++) {
                                    scratch.putShort(tileIndices[i]);
                                    indexCount++;
                                }
                        }
                        index++;
                    }
                }
            }
            if (scratch.position() == 0 || indexCount == 0)
                return;
            int sz = scratch.position();
            IndexBuffer indexBuffer = renderContext.allocateIndexBuffer(sz / 2);
            indexBuffer.upload(0, sz, renderContext.scratchBufferAddress);
            queueDraw(abstractgraphicsstate, indexBuffer, indexCount / 3);
        }
    }

    /**
     * Sets the same draw state as queueDraw, but the face count comes from the indexCount field
     * and the bound index buffer is the indexBuffer field; 300 staged indices give handle 100.
     */
    void queueDrawCopy(AbstractGraphicsState abstractgraphicsstate, IndexBuffer indexbuffer, int faceCount) {
        abstractgraphicsstate.width = 0;
        abstractgraphicsstate.height = vertexCount;
        abstractgraphicsstate.bufferId = 0;
        abstractgraphicsstate.handle = indexCount / 3;
        abstractgraphicsstate.sourceBuffer = renderContext.sourceBuffer;
        float f = viewpoint.getWeightFor((byte) 105);
        abstractgraphicsstate.scale.set(f, f, f);
        renderContext.bindVertexBuffer(0, vertexBuffer);
        renderContext.setState(renderContext.defaultState);
        renderContext.bindIndexBuffer(indexBuffer);
        abstractgraphicsstate.setTextureUnit(0);
    }

    /**
     * Builds the whole mesh in two passes over the tile window, a count pass and then a staging
     * pass. tileShapes is read in row-major order with one entry per window tile, including tiles
     * that lie off the map.
     */
    TerrainChunk(OpenGlRenderer renderContext, TerrainHeightMap heightMap, Viewpoint viewpoint, int[] tileShapes) {
        this.renderContext = renderContext;
        this.viewpoint = viewpoint;
        this.heightMap = heightMap;
        // The window radius is the light radius less half the scaled tileSize.
        int regionRadius = this.viewpoint.getFixedValueFor((byte) 0) - (heightMap.tileSize * 880434465 >> 1);
        // Subtraction binds before the shift: with viewpoint x 5000, radius 2000 and a shift
        // amount of 7, minX is 3000 >> 7 = 23 and maxX is 7000 >> 7 = 54.
        minX = this.viewpoint.getX((byte) 72) - regionRadius >> heightMap.tileShift * 478099757;
        maxX = this.viewpoint.getX((byte) 5) + regionRadius >> heightMap.tileShift * 478099757;
        minZ = this.viewpoint.getY(-1656241862) - regionRadius >> heightMap.tileShift * 478099757;
        maxZ = this.viewpoint.getY(-1440793204) + regionRadius >> heightMap.tileShift * 478099757;
        // Bounds are inclusive, so minX 23 and maxX 54 give a width of 32 tiles.
        int gridWidth = maxX - minX + 1;
        int gridHeight = maxZ - minZ + 1;
        nx = new float[gridWidth + 1][gridHeight + 1];
        ny = new float[gridWidth + 1][gridHeight + 1];
        nz = new float[gridWidth + 1][gridHeight + 1];
        // per-corner normals from central height differences
        for (int gridZ = 0; gridZ <= gridHeight; gridZ++) {
            int tileZ = gridZ + minZ;
            // Only corners with a neighbour on every side get a normal; corners on the map border,
            // or off the map, keep a zero normal.
            if (tileZ > 0 && tileZ < heightMap.countY * -192442045 - 1)
                for (int gridX = 0; gridX <= gridWidth; gridX++) {
                    int tileX = gridX + minX;
                    if (tileX > 0 && tileX < heightMap.countX * 1347530465 - 1) {
                        // Central differences of neighbouring corner heights give the slope along
                        // x and along z.
                        int dx = (heightMap.getHeightAt(tileX + 1, tileZ, 65280) - heightMap.getHeightAt(tileX - 1, tileZ, 65280));
                        int dz = (heightMap.getHeightAt(tileX, tileZ + 1, 65280) - heightMap.getHeightAt(tileX, tileZ - 1, 65280));
                        // 65536 is 256 squared, matching the -256 y component: flat ground gives
                        // (0, -1, 0), and dx 256 with dz 0 gives about (0.707, -0.707, 0).
                        float inv = (float) (1.0 / Math.sqrt((dx * dx + 65536 + dz * dz)));
                        nx[gridX][gridZ] = dx * inv;
                        ny[gridX][gridZ] = -256.0F * inv;
                        nz[gridX][gridZ] = dz * inv;
                    }
                }
        }
        // Count pass: tiles with no face array or shape 0 add nothing, shape 1 adds three per face
        // whose three entries are all set, and any other shape adds one triangle.
        int shapeIndex = 0;
        for (int tileZ = minZ; tileZ <= maxZ; tileZ++) {
            if (tileZ >= 0 && tileZ < heightMap.countY * -192442045) {
                for (int tileX = minX; tileX <= maxX; tileX++) {
                    if (tileX >= 0 && tileX < heightMap.countX * 1347530465) {
                        int shape = tileShapes[shapeIndex];
                        int[] faces = heightMap.tileFaces[tileX][tileZ];
                        if (faces != null && shape != 0)
                            if (shape == 1) {
                                for (int x = 0; x < faces.length; x += 3)
                                    if (faces[x] != -1 && faces[x + 1] != -1 && faces[x + 2] != -1)
                                        totalIndexCount += 3;
                            } else
                                totalIndexCount += 3;
                    }
                    shapeIndex++;
                }
            } else
                shapeIndex += maxX - minX + 1;
        }
        if (totalIndexCount > 0) {
            // The shared-vertex table is sized from the expected index count through
            // SlotChecker.nextPowerOfTwo.
            nodeTable = new NodeHashTable(SlotChecker.nextPowerOfTwo(totalIndexCount, -566872615));
            buffer = this.renderContext.scratchBuffer;
            // The ByteBuffer view is left with position 0 and limit at half its size, the vertex
            // half of scratch memory.
            buffer.clear();
            buffer.position(this.renderContext.bufferSize >> 1);
            buffer.slice();
            buffer.position(0);
            buffer.limit(this.renderContext.bufferSize >> 1);
            // row and column equal tileZ - minZ and tileX - minX, the same grid indices the normal
            // arrays use.
            int row = 0;
            shapeIndex = 0;
            for (int tileZ = minZ; tileZ <= maxZ; tileZ++) {
                if (tileZ >= 0 && tileZ < heightMap.countY * -192442045) {
                    int column = 0;
                    for (int tileX = minX; tileX <= maxX; tileX++) {
                        if (tileX >= 0 && tileX < heightMap.countX * 1347530465) {
                            int shape = tileShapes[shapeIndex];
                            int[] faces = heightMap.tileFaces[tileX][tileZ];
                            if (faces != null && shape != 0)
                                if (shape == 1) {
                                    int[] offsetsX = heightMap.tileOffsetX[tileX][tileZ];
                                    int[] offsetsZ = heightMap.tileOffsetZ[tileX][tileZ];
                                    for (int face = 0; face < faces.length; face += 3)
                                        if (faces[face] != -1 && faces[face + 1] != -1 && faces[face + 2] != -1) {
                                            // Each face whose three entries are all set stages its
                                            // three corners from the tile's own offset tables.
                                            addVertex(column, row, tileX, tileZ, offsetsX[face], offsetsZ[face]);
                                            addVertex(column, row, tileX, tileZ, offsetsX[face + 1], offsetsZ[face + 1]);
                                            addVertex(column, row, tileX, tileZ, offsetsX[face + 2], offsetsZ[face + 2]);
                                        }
                                } else if (shape == 3) {
                                    addVertex(column, row, tileX, tileZ, 0, 0);
                                    addVertex(column, row, tileX, tileZ, heightMap.tileSize * 880434465, 0);
                                    addVertex(column, row, tileX, tileZ, 0, heightMap.tileSize * 880434465);
                                } else if (shape == 2) {
                                    addVertex(column, row, tileX, tileZ, heightMap.tileSize * 880434465, 0);
                                    addVertex(column, row, tileX, tileZ, heightMap.tileSize * 880434465, heightMap.tileSize * 880434465);
                                    addVertex(column, row, tileX, tileZ, 0, 0);
                                } else if (shape == 5) {
                                    addVertex(column, row, tileX, tileZ, heightMap.tileSize * 880434465, heightMap.tileSize * 880434465);
                                    addVertex(column, row, tileX, tileZ, 0, heightMap.tileSize * 880434465);
                                    addVertex(column, row, tileX, tileZ, heightMap.tileSize * 880434465, 0);
                                } else if (shape == 4) {
                                    addVertex(column, row, tileX, tileZ, 0, heightMap.tileSize * 880434465);
                                    addVertex(column, row, tileX, tileZ, 0, 0);
                                    addVertex(column, row, tileX, tileZ, heightMap.tileSize * 880434465, heightMap.tileSize * 880434465);
                                }
                        }
                        shapeIndex++;
                        column++;
                    }
                } else
                    shapeIndex += maxX - minX + 1;
                // row advances for off-map rows too, so it keeps matching tileZ - minZ.
                row++;
            }
            // Staging is complete here, so the scratch contents are copied to the GPU before the
            // constructor returns.
            allocateBuffers();
        } else {
            // With nothing counted, both buffers stay null and every render method returns at
            // once.
            vertexBuffer = null;
            indexBuffer = null;
        }
        // The table and normal arrays are only needed while staging, so their references are
        // dropped once the buffers are built.
        nodeTable = null;
        nz = null;
        ny = null;
        nx = null;
    }
}
