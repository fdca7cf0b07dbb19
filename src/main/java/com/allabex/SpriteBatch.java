/*
 * Collects textured, tinted quads in growable CPU arrays and draws them through a renderer in
 * fixed-size GPU batches. Each add method drops fully transparent colours and tests the shape
 * against the renderer's clip rectangle. It then converts pixel coordinates to normalised device
 * coordinates, stores four x,y,u,v vertices plus one colour and one texture per quad, and bumps
 * count. The flush methods write the stored quads into the mapped vertex buffer chunk by chunk,
 * issue one indexed draw per run of consecutive quads sharing a texture, then reset count. The
 * constructor must run first, since it fills the shared index buffer with the two-triangle pattern
 * every draw relies on, and the mode field decides whether an add flushes at once.
 */
package com.allabex;

import java.nio.ByteBuffer;

import sun.misc.Unsafe;

public class SpriteBatch {

    /**
     * Number of quads the CPU arrays can hold; starts at 128 and doubles when count reaches it,
     * independently of batchSize.
     */
    int capacity;
    /**
     * When this is IMMEDIATE every add method flushes right after storing its quad; otherwise
     * quads wait in the arrays for an explicit flush.
     */
    Level mode;
    HardwareRenderer renderContext;
    /**
     * Mode saved by the push methods and put back by the restore methods; null means nothing is
     * saved, and only one level is kept.
     */
    Level previousMode;
    /**
     * One colour per quad, already byte-swapped for the renderer's channel order, written to all
     * four vertices at flush time.
     */
    int[] colors;
    /**
     * Sixteen floats per quad, four vertices of clip x, clip y, u, v; the axis-aligned adds store
     * them top-left, top-right, bottom-left, bottom-right.
     */
    float[] vertices;
    /**
     * Texture per quad; flushes compare entries by reference to group consecutive quads into one
     * draw.
     */
    PixelSurface[] textures;
    /**
     * Number of quads the GPU vertex and index buffers are sized for; flushes split count into
     * chunks of at most this many.
     */
    int batchSize;
    /**
     * Quads stored since the last flush, which is also the next free slot in vertices, textures
     * and colors.
     */
    int count;
    /**
     * GPU vertex storage for one chunk; every chunk is mapped from offset 0, so chunks overwrite
     * each other in turn.
     */
    DrawSurface vertexBuffer;
    ShapeGroup shapeGroup;
    /**
     * Holds six 16-bit indices per quad, filled once by the constructor and not changed
     * afterwards.
     */
    AnimationSource indexBuffer;
    /**
     * Reused four-int array that getClipBounds fills with left, top, right and bottom, so no array
     * is allocated per quad.
     */
    int[] clipBounds;

    /**
     * Builds the GPU side for batchSize quads; the index data is staged in the renderer's scratch
     * buffer, which has to be grown before it is filled.
     */
    SpriteBatch(HardwareRenderer renderContext, int batchSize) {
        capacity = 128;
        mode = Level.DEFAULT;
        count = 0;
        vertices = new float[capacity * 16];
        textures = new PixelSurface[capacity];
        colors = new int[capacity];
        clipBounds = new int[4];
        this.renderContext = renderContext;
        vertexBuffer = this.renderContext.createVertexBuffer(true);
        // Sizes vertex storage to batchSize * 96 bytes with 24 as the second value, matching the
        // flush loops, which write six 4-byte values per vertex (24 bytes) and four vertices per
        // quad (96 bytes).
        vertexBuffer.isSolid(batchSize * 96, 24);
        // The attributes are listed in the order the flush loops write them: three position
        // floats, two texture floats, one packed colour int.
        shapeGroup = this.renderContext.createVertexLayout(
                new PackedComponentList[]{new PackedComponentList(new VertexAttribute[]{VertexAttribute.POSITION, VertexAttribute.TEXCOORD, VertexAttribute.COLOUR})});
        indexBuffer = this.renderContext.createIndexBuffer(false);
        // Six indices per quad, two triangles of three each; batchSize 100 needs 600 indices.
        int indexCount = batchSize * 6;
        indexBuffer.setLength(indexCount);
        int indexBytes = indexCount * indexBuffer.current().secondary * 833557779;
        // The scratch buffer must be at least this large before the loop below writes batchSize *
        // 6 shorts into it.
        this.renderContext.ensureScratchCapacity(indexBytes);
        ByteBuffer scratchBuffer = this.renderContext.scratchBuffer;
        // clear resets the position to 0, so the putShort calls start at the front of the buffer.
        scratchBuffer.clear();
        // Quad i owns vertices 4i to 4i+3 in top-left, top-right, bottom-left, bottom-right order;
        // triangles (0,2,1) and (2,3,1) share the 1-2 diagonal and together cover the quad. For i
        // = 2 the six values are 8, 10, 9, 10, 11, 9. The short cast keeps only the low 16 bits,
        // so values wrap once batchSize exceeds 16384.
        for (int i = 0; i < batchSize; i++) {
            scratchBuffer.putShort((short) (i * 4));
            scratchBuffer.putShort((short) (i * 4 + 2));
            scratchBuffer.putShort((short) (i * 4 + 1));
            scratchBuffer.putShort((short) (i * 4 + 2));
            scratchBuffer.putShort((short) (i * 4 + 3));
            scratchBuffer.putShort((short) (i * 4 + 1));
        }
        // Uploads the staged indices to the start of the index buffer from the scratch buffer's
        // native address; the byte count is the same expression used for the capacity check above.
        indexBuffer.replaceAt(0, indexCount * indexBuffer.current().secondary * 833557779, this.renderContext.scratchBufferAddress);
        this.batchSize = batchSize;
        count = 0;
    }

    /**
     * Frees the GPU buffers and drops the layout. Resetting count makes a later flush return at
     * its empty check instead of binding the nulled fields, so no quad should be added after this.
     */
    void release() {
        vertexBuffer.clear();
        indexBuffer.clear();
        vertexBuffer = null;
        indexBuffer = null;
        shapeGroup = null;
        count = 0;
    }

    /**
     * Doubles capacity when the arrays are full and copies the count stored quads. One step is
     * enough because callers add a single quad after each check; at count 128 capacity becomes 256
     * and 2048 floats are copied.
     */
    void ensureCapacity() {
        if (count == capacity) {
            capacity *= 2;
            float[] vertices = new float[capacity * 16];
            for (int i = 0; i < count * 16; i++) {
                vertices[i] = this.vertices[i];
            }
            this.vertices = vertices;
            PixelSurface[] textures = new PixelSurface[capacity];
            int[] colors = new int[capacity];
            for (int i = 0; i < count; i++) {
                textures[i] = this.textures[i];
                colors[i] = this.colors[i];
            }
            this.textures = textures;
            this.colors = colors;
        }
    }

    /**
     * Adds an axis-aligned quad. Going by the comparisons below, x0 is the left edge, x1 the top,
     * y0 the right and y1 the bottom. The texture coordinates are u0, u1 at the top-left corner
     * and t, u at the bottom-right.
     */
    void drawQuad(float x0, float x1, float y0, float y1, float u0, float u1, float t, float u, PixelSurface texture, int color) {
        // A colour whose alpha byte is zero is dropped before any state is touched; -16777216 is
        // the mask 0xFF000000.
        if ((color & -16777216) == 0) {
            return;
        }
        renderContext.getClipBounds(clipBounds);
        int left = clipBounds[0];
        int top = clipBounds[1];
        int right = clipBounds[2];
        int bottom = clipBounds[3];
        // Rejects the quad only when it lies entirely past one clip edge; a quad exactly touching
        // an edge is kept.
        if (x0 > right) {
            return;
        }
        if (x1 > bottom) {
            return;
        }
        if (y0 < left) {
            return;
        }
        if (y1 < top) {
            return;
        }
        // Spans in screen and texture space, used below to move each texture coordinate by the
        // same fraction as its clipped edge.
        float w = y0 - x0;
        float h = y1 - x1;
        float du = t - u0;
        float dv = u - u1;
        // Cropping keeps the texture mapped to the visible part. With x0 = -10, y0 = 90, left = 0,
        // u0 = 0 and t = 1, the cut fraction is 10/100, so u0 becomes 0.1 and x0 becomes 0. The
        // width cannot be zero here, since a quad with x0 = y0 < left was rejected above.
        if (x0 < left) {
            u0 += ((float) left - x0) / w * du;
            x0 = (float) left;
        }
        if (x1 < (float) top) {
            u1 += ((float) top - x1) / h * dv;
            x1 = (float) top;
        }
        // Right and bottom edges are cut the same way, shrinking the far texture coordinate
        // instead.
        if (y0 > (float) right) {
            t -= (y0 - (float) right) / w * du;
            y0 = (float) right;
        }
        if (y1 > (float) bottom) {
            u -= (y1 - (float) bottom) / h * dv;
            y1 = (float) bottom;
        }
        // Must run before the writes below, so that slot count exists in all three arrays.
        growBuffers();
        // Only two x and two y values are converted and the four vertices reuse them, so the quad
        // stays axis-aligned.
        float clipLeft = this.toClipXA(x0);
        float clipTop = this.toClipY(x1);
        float clipRight = this.toClipXA(y0);
        float clipBottom = this.toClipY(y1);
        vertices[count * 16 + 0] = clipLeft;
        vertices[count * 16 + 1] = clipTop;
        vertices[count * 16 + 2] = u0;
        vertices[count * 16 + 3] = u1;
        vertices[count * 16 + 4] = clipRight;
        vertices[count * 16 + 5] = clipTop;
        vertices[count * 16 + 6] = t;
        vertices[count * 16 + 7] = u1;
        vertices[count * 16 + 8] = clipLeft;
        vertices[count * 16 + 9] = clipBottom;
        vertices[count * 16 + 10] = u0;
        vertices[count * 16 + 11] = u;
        vertices[count * 16 + 12] = clipRight;
        vertices[count * 16 + 13] = clipBottom;
        vertices[count * 16 + 14] = t;
        vertices[count * 16 + 15] = u;
        textures[count] = texture;
        // With channelOrder 1 the lowest and third bytes are swapped while alpha and green stay
        // put: 0x80112233 becomes 0x80332211.
        if (renderContext.channelOrder == 1) {
            colors[count] = color & -16711936 | (color & 255) << 16 | color >> 16 & 255;
        } else {
            colors[count] = color;
        }
        count++;
        // In IMMEDIATE mode each quad is drawn at once with its own draw call.
        if (mode == Level.IMMEDIATE) {
            flushQuads();
        }
    }

    /**
     * Adds a quad from four free corners, each with its own texture coordinate. Corners 0 and 3
     * must be opposite, because the shared index pattern draws triangles 0-2-1 and 2-3-1 across
     * the 1-2 diagonal. Clipping uses the GPU scissor rather than cropping.
     */
    void drawParallelogram(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3, float u0, float v0, float u1, float v1, float u2, float v2, float u3, float v3, PixelSurface texture, int color) {
        if ((color & 0xFF000000) == 0x0) {
            return;
        }
        renderContext.getClipBounds(clipBounds);
        int clipLeft = clipBounds[0];
        int clipTop = clipBounds[1];
        int clipRight = clipBounds[2];
        int clipBottom = clipBounds[3];
        int clipFlags1 = 0x0;
        // Each test counts the corners lying past one edge, and all four past the same edge means
        // nothing can be visible. Corners spread past different edges are not rejected here and
        // are left to the scissor.
        int clipFlags2 = ((x0 < clipLeft ? 0x1 : 0x0) + (x1 < clipLeft ? 0x1 : 0x0) + (x2 < clipLeft ? 0x1 : 0x0) + (x3 < clipLeft ? 0x1 : 0x0));
        if (clipFlags2 == 0x4) {
            return;
        }
        // The counts are ORed together, and each is 0 to 3 at this point, so the result is
        // non-zero exactly when some corner lies outside.
        int clipFlags3 = clipFlags1 | clipFlags2;
        clipFlags2 = ((x0 > clipRight ? 0x1 : 0x0) + (x1 > clipRight ? 0x1 : 0x0) + (x2 > clipRight ? 0x1 : 0x0) + (x3 > clipRight ? 0x1 : 0x0));
        if (clipFlags2 == 0x4) {
            return;
        }
        clipFlags1 = clipFlags3 | clipFlags2;
        clipFlags2 = ((y0 < clipTop ? 0x1 : 0x0) + (y1 < clipTop ? 0x1 : 0x0) + (y2 < clipTop ? 0x1 : 0x0) + (y3 < clipTop ? 0x1 : 0x0));
        if (clipFlags2 == 0x4) {
            return;
        }
        clipFlags3 = clipFlags1 | clipFlags2;
        clipFlags2 = ((y0 > clipBottom ? 0x1 : 0x0) + (y1 > clipBottom ? 0x1 : 0x0) + (y2 > clipBottom ? 0x1 : 0x0) + (y3 > clipBottom ? 0x1 : 0x0));
        if (clipFlags2 == 0x4) {
            return;
        }
        clipFlags1 = clipFlags3 | clipFlags2;
        // Pending quads are drawn before the scissor is switched on, so that only this quad is cut
        // by it.
        if (clipFlags1 != 0x0) {
            flushQuads();
            renderContext.setScissorEnabled(true);
            renderContext.setScissor(clipLeft, clipTop, clipRight, clipBottom);
        }
        growBuffers();
        float clipX0 = this.toClipXA(x0);
        float clipY0 = this.toClipY(y0);
        float clipX1 = this.toClipXA(x1);
        float clipY1 = this.toClipY(y1);
        float clipX2 = this.toClipXA(x2);
        float clipY2 = this.toClipY(y2);
        float clipX3 = this.toClipXA(x3);
        float clipY3 = this.toClipY(y3);
        this.vertices[count * 0x10 + 0x0] = clipX0;
        this.vertices[count * 0x10 + 0x1] = clipY0;
        this.vertices[count * 0x10 + 0x2] = u0;
        this.vertices[count * 0x10 + 0x3] = v0;
        this.vertices[count * 0x10 + 0x4] = clipX1;
        this.vertices[count * 0x10 + 0x5] = clipY1;
        this.vertices[count * 0x10 + 0x6] = u1;
        this.vertices[count * 0x10 + 0x7] = v1;
        this.vertices[count * 0x10 + 0x8] = clipX2;
        this.vertices[count * 0x10 + 0x9] = clipY2;
        this.vertices[count * 0x10 + 0xa] = u2;
        this.vertices[count * 0x10 + 0xb] = v2;
        this.vertices[count * 0x10 + 0xc] = clipX3;
        this.vertices[count * 0x10 + 0xd] = clipY3;
        this.vertices[count * 0x10 + 0xe] = u3;
        this.vertices[count * 0x10 + 0xf] = v3;
        this.textures[count] = texture;
        if (this.renderContext.channelOrder == 1) {
            this.colors[count] = (color & 0xFF00FF00 | (color & 0xFF) << 16 | (color >> 16 & 0xFF));
        } else {
            this.colors[count] = color;
        }
        count++;
        // A clipped quad is drawn at once, while the scissor is still on, whatever the mode;
        // clipFlags1 is never negative, so > 0 and != 0 agree here.
        if (mode == Level.IMMEDIATE || clipFlags1 > 0x0) {
            this.flushQuads();
        }
        // Only runs after that forced flush, so no stored quad is left to be drawn under the
        // rectangle set here.
        if (clipFlags1 != 0x0) {
            this.renderContext.setScissorEnabled(false);
            this.renderContext.restoreScissorRect();
            this.renderContext.setScissor(clipLeft, clipTop, clipRight, clipBottom);
        }
    }

    /**
     * Same doubling as ensureCapacity; this is the copy every add method calls before writing slot
     * count.
     */
    void growBuffers() {
        if (count == capacity) {
            capacity *= 2;
            float[] vertices = new float[capacity * 16];
            for (int i = 0; i < count * 16; i++) {
                vertices[i] = this.vertices[i];
            }
            this.vertices = vertices;
            PixelSurface[] textures = new PixelSurface[capacity];
            int[] colors = new int[capacity];
            for (int i = 0; i < count; i++) {
                textures[i] = this.textures[i];
                colors[i] = this.colors[i];
            }
            this.textures = textures;
            this.colors = colors;
        }
    }

    /**
     * Maps a pixel x to the -1..1 range across the current target's width, after adding the value
     * from getDepthOffset. With width 800 and an offset of 0, x 0 gives -1, 400 gives 0 and 800
     * gives 1.
     */
    float toClipX(float vx) {
        int width = renderContext.getCurrentTarget((byte) 120).getWidth();
        return (vx + renderContext.getDepthOffset()) / (float) width * 0x2 - 0x1;
    }

    /**
     * Same scaling over the height but flipped, so y 0 maps to 1 and y equal to the height maps to
     * -1; with height 600, y 150 gives (1 - 0.25) * 2 - 1 = 0.5.
     */
    float toClipY(float vy) {
        int height = renderContext.getCurrentTarget((byte) 95).getHeight();
        return (0x1 - (vy + renderContext.getDepthOffset()) / (float) height) * 0x2 - 0x1;
    }

    /**
     * Saves the current mode and forces RENDER. A second call before a restore overwrites the
     * saved mode with RENDER, so the earlier mode is lost.
     */
    void pushMode() {
        previousMode = mode;
        mode = Level.RENDER;
    }

    /**
     * Returns at once when nothing is stored, so repeated calls cost nothing; otherwise it uploads
     * and draws in chunks of batchSize.
     */
    void flush() {
        if (count == 0) {
            return;
        }
        // This state setup must come before the drawIndexed calls below, which use the bound index
        // buffer, vertex buffer and layout.
        renderContext.prepareDraw();
        renderContext.setActiveTextureUnit(0x1);
        renderContext.bindIndexBuffer(indexBuffer);
        renderContext.bindVertexBuffer(0, vertexBuffer);
        renderContext.bindVertexLayout(shapeGroup);
        RenderBatch batch = renderContext.renderBatch;
        Unsafe unsafe = renderContext.unsafe;
        renderContext.scratchBuffer.clear();
        renderContext.getBlendMode().set(BlendMode.SOURCE_OVER);
        renderContext.setAnimationType(AnimationType.DEFAULT);
        // Ceiling division: count 250 with batchSize 100 gives 3 chunks of 100, 100 and 50 quads.
        int totalBatches = (count + batchSize - 1) / batchSize;
        int batchOffset = 0;
        // dataIndex runs across all chunks, advancing 16 floats per quad, so it stays aligned with
        // batchOffset * 16.
        int dataIndex = 0;
        for (int batchIndex = 0; batchIndex < totalBatches; batchIndex++) {
            // For the third chunk of that example batchOffset is 200, so currentBatchSize is 50
            // and maxIndices is 250.
            int currentBatchSize = Math.min(batchSize, count - batchOffset);
            // Yields a native address for the first currentBatchSize * 96 bytes. Every chunk
            // starts at offset 0, so the fixed index values 0 to 4 * batchSize - 1 always address
            // the current chunk.
            long mappedBuffer = vertexBuffer.getFlagsAt(0, currentBatchSize * 96);
            int maxIndices = batchIndex * batchSize + currentBatchSize;
            for (int quad = batchOffset; quad < maxIndices; quad++) {
                // Each vertex is written as x, y, a constant 0, u, v and the quad's colour, 24
                // bytes in all; all four vertices share one colour.
                for (int vertex = 0; vertex < 4; vertex++) {
                    unsafe.putFloat(mappedBuffer, vertices[dataIndex++]);
                    mappedBuffer += 4L;
                    unsafe.putFloat(mappedBuffer, vertices[dataIndex++]);
                    mappedBuffer += 4L;
                    unsafe.putFloat(mappedBuffer, 0.0F);
                    mappedBuffer += 4L;
                    unsafe.putFloat(mappedBuffer, vertices[dataIndex++]);
                    mappedBuffer += 4L;
                    unsafe.putFloat(mappedBuffer, vertices[dataIndex++]);
                    mappedBuffer += 4L;
                    unsafe.putInt(mappedBuffer, colors[quad]);
                    mappedBuffer += 4L;
                }
            }

            // Called once the whole chunk is written and before any draw reads it.
            vertexBuffer.flush();
            // Consecutive quads with the same texture reference form one draw. Textures A, A, B, A
            // give three draws covering quads 0-1, 2 and 3, and submission order is kept.
            PixelSurface texture = textures[batchOffset];
            int quadCount = 1;
            int baseVertex = 0;
            for (int index = batchOffset + 1; index < maxIndices; index++) {
                if (texture == textures[index]) {
                    quadCount++;
                } else {
                    batch.texture = texture;
                    batch.begin();
                    // Offsets are relative to the chunk: a run starting at quad s with n quads
                    // uses 4n vertices from 4s, indices from 6s, and 2n triangles.
                    renderContext.drawIndexed(indexBuffer, SortOrder2.TRIANGLES, baseVertex * 4, quadCount * 4, baseVertex * 6, quadCount * 2);
                    texture = textures[index];
                    quadCount = 1;
                    baseVertex = index - batchOffset;
                }
            }
            batch.texture = texture;
            batch.begin();
            // The last run is closed only here after the loop, so every chunk issues at least one
            // draw.
            renderContext.drawIndexed(indexBuffer, SortOrder2.TRIANGLES, baseVertex * 4, quadCount * 4, baseVertex * 6, quadCount * 2);
            batchOffset += this.batchSize;
        }
        // Reset only after all chunks are drawn; the CPU arrays keep their grown capacity.
        count = 0;
    }

    /**
     * Same upload-and-draw sequence as flush; this is the one the add methods call, both in
     * IMMEDIATE mode and around scissored quads.
     */
    void flushQuads() {
        if (this.count == 0) {
            return;
        }
        this.renderContext.prepareDraw();
        this.renderContext.setActiveTextureUnit(0x1);
        this.renderContext.bindIndexBuffer(this.indexBuffer);
        this.renderContext.bindVertexBuffer(0x0, this.vertexBuffer);
        this.renderContext.bindVertexLayout(this.shapeGroup);
        RenderBatch batch = this.renderContext.renderBatch;
        Unsafe unsafe = this.renderContext.unsafe;
        this.renderContext.scratchBuffer.clear();
        this.renderContext.getBlendMode().set(BlendMode.SOURCE_OVER);
        this.renderContext.setAnimationType(AnimationType.DEFAULT);
        int totalBatches = (count + batchSize - 1) / batchSize;
        int quadIndex = 0x0;
        int dataIndex = 0;
        for (int batchIndex = 0; batchIndex < totalBatches; batchIndex++) {
            int currentBatchSize = Math.min(batchSize, count - quadIndex);
            long mappedBuffer = vertexBuffer.getFlagsAt(0, currentBatchSize * 96);
            int maxIndices = batchIndex * batchSize + currentBatchSize;
            for (int quad = quadIndex; quad < maxIndices; quad++) {
                for (int vertex = 0; vertex < 4; vertex++) {
                    unsafe.putFloat(mappedBuffer, vertices[dataIndex++]);
                    mappedBuffer += 0x4L;
                    unsafe.putFloat(mappedBuffer, vertices[dataIndex++]);
                    mappedBuffer += 0x4L;
                    unsafe.putFloat(mappedBuffer, 0.0F);
                    mappedBuffer += 0x4L;
                    unsafe.putFloat(mappedBuffer, vertices[dataIndex++]);
                    mappedBuffer += 0x4L;
                    unsafe.putFloat(mappedBuffer, vertices[dataIndex++]);
                    mappedBuffer += 0x4L;
                    unsafe.putInt(mappedBuffer, colors[quad]);
                    mappedBuffer += 0x4L;
                }
            }
            vertexBuffer.flush();
            PixelSurface texture = textures[quadIndex];
            // batchStart counts the quads in the current texture run and batchEnd holds the run's
            // first quad relative to the chunk, the roles quadCount and baseVertex play in flush.
            int batchStart = 0x1, batchEnd = 0x0;
            for (int index = quadIndex + 1; index < maxIndices; index++) {
                if (texture == textures[index]) {
                    batchStart++;
                } else {
                    batch.texture = texture;
                    batch.begin();
                    this.renderContext.drawIndexed(indexBuffer, SortOrder2.TRIANGLES, batchEnd * 4, batchStart * 4, batchEnd * 6, batchStart * 2);
                    texture = textures[index];
                    batchStart = 0x1;
                    batchEnd = index - quadIndex;
                }
            }
            batch.texture = texture;
            batch.begin();
            this.renderContext.drawIndexed(indexBuffer, SortOrder2.TRIANGLES, batchEnd * 4, batchStart * 4, batchEnd * 6, batchStart * 2);
            // Advances by a full batchSize even after the last, shorter chunk; the loop stops by
            // chunk count, so the overshoot is never read.
            quadIndex += this.batchSize;
        }

        this.count = 0;
    }

    /**
     * Same teardown as release; afterwards the flush paths return early only while count stays 0.
     */
    void releaseBuffers() {
        vertexBuffer.clear();
        indexBuffer.clear();
        vertexBuffer = null;
        indexBuffer = null;
        shapeGroup = null;
        count = 0;
    }

    /**
     * Same chunked upload as flush. Each chunk reuses the vertex buffer from offset 0, so a
     * chunk's draws have to be issued before the next chunk's writes, as the loop order does.
     */
    void flushBatch() {
        if (count == 0) {
            return;
        }
        renderContext.prepareDraw();
        renderContext.setActiveTextureUnit(0x1);
        renderContext.bindIndexBuffer(indexBuffer);
        renderContext.bindVertexBuffer(0x0, vertexBuffer);
        renderContext.bindVertexLayout(shapeGroup);
        RenderBatch batch = renderContext.renderBatch;
        Unsafe unsafe = renderContext.unsafe;
        renderContext.scratchBuffer.clear();
        renderContext.getBlendMode().set(BlendMode.SOURCE_OVER);
        renderContext.setAnimationType(AnimationType.DEFAULT);
        int totalBatches = (count + batchSize - 1) / batchSize;
        int quadIndex = 0;
        int dataIndex = 0;
        for (int batchIndex = 0; batchIndex < totalBatches; batchIndex++) {
            int currentBatchSize = Math.min(batchSize, count - quadIndex);
            long mappedBuffer = vertexBuffer.getFlagsAt(0, currentBatchSize * 96);
            int maxIndices = batchIndex * batchSize + currentBatchSize;
            for (int quad = quadIndex; quad < maxIndices; quad++) {
                for (int vertex = 0; vertex < 4; vertex++) {
                    unsafe.putFloat(mappedBuffer, vertices[dataIndex++]);
                    mappedBuffer += 4L;
                    unsafe.putFloat(mappedBuffer, vertices[dataIndex++]);
                    mappedBuffer += 4L;
                    unsafe.putFloat(mappedBuffer, 0.0F);
                    mappedBuffer += 4L;
                    unsafe.putFloat(mappedBuffer, vertices[dataIndex++]);
                    mappedBuffer += 4L;
                    unsafe.putFloat(mappedBuffer, vertices[dataIndex++]);
                    mappedBuffer += 4L;
                    unsafe.putInt(mappedBuffer, colors[quad]);
                    mappedBuffer += 4L;
                }
            }
            vertexBuffer.flush();
            PixelSurface texture = textures[quadIndex];
            // In a chunk starting at quad 100, a texture change at quad 130 closes the current run
            // and sets runStart to 30.
            int runLength = 1, runStart = 0;
            for (int index = quadIndex + 1; index < maxIndices; index++) {
                if (texture == textures[index]) {
                    runLength++;
                } else {
                    batch.texture = texture;
                    batch.begin();
                    renderContext.drawIndexed(indexBuffer, SortOrder2.TRIANGLES, runStart * 4, runLength * 4, runStart * 6, runLength * 2);
                    texture = textures[index];
                    runLength = 1;
                    runStart = index - quadIndex;
                }
            }
            batch.texture = texture;
            batch.begin();
            renderContext.drawIndexed(indexBuffer, SortOrder2.TRIANGLES, runStart * 4, runLength * 4, runStart * 6, runLength * 2);
            quadIndex += this.batchSize;
        }
        this.count = 0;
    }

    /**
     * Same as pushMode: one saved level, with mode forced to RENDER until a restore.
     */
    void pushRenderMode() {
        previousMode = mode;
        mode = Level.RENDER;
    }

    /**
     * Adds an axis-aligned quad. By the clip tests, src_x and src_y are the top-left corner, while
     * src_width and src_height act as the right and bottom edges. The texture runs from srcU0,
     * srcV0 to srcU1, srcV1 and is cropped the way drawQuad crops.
     */
    void addQuadCopy(float src_x, float src_y, float src_width, float src_height, float srcU0, float srcV0, float srcU1, float srcV1, PixelSurface tex, int color) {
        if ((color & -16777216) == 0) {
            return;
        }
        renderContext.getClipBounds(clipBounds);
        int clipLeft = clipBounds[0], clipTop = clipBounds[1];
        int clipRight = clipBounds[2], clipBottom = clipBounds[3];
        if (src_x > (float) clipRight) {
            return;
        }
        if (src_y > (float) clipBottom) {
            return;
        }
        if (src_width < (float) clipLeft) {
            return;
        }
        if (src_height < (float) clipTop) {
            return;
        }
        // These are edge-to-edge spans, not the src_width and src_height values themselves: src_x
        // 20 and src_width 70 give dx 50.
        float dx = src_width - src_x;
        float dy = src_height - src_y;
        float du = srcU1 - srcU0;
        float dv = srcV1 - srcV0;
        if (src_x < (float) clipLeft) {
            srcU0 += ((float) clipLeft - src_x) / dx * du;
            src_x = (float) clipLeft;
        }
        if (src_y < (float) clipTop) {
            srcV0 += ((float) clipTop - src_y) / dy * dv;
            src_y = (float) clipTop;
        }
        // With right 100, src_width 120, src_x 20, srcU0 0 and srcU1 1, dx is 100, so srcU1 drops
        // by 0.2 to 0.8 and the edge moves to 100.
        if (src_width > (float) clipRight) {
            srcU1 -= (src_width - (float) clipRight) / dx * du;
            src_width = (float) clipRight;
        }
        if (src_height > (float) clipBottom) {
            srcV1 -= (src_height - (float) clipBottom) / dy * dv;
            src_height = (float) clipBottom;
        }
        growBuffers();
        // x values go through toClipXA, whose formula is the same as toClipX.
        float x0 = toClipXA(src_x);
        float y0 = toClipY(src_y);
        float x1 = toClipXA(src_width);
        float y1 = toClipY(src_height);
        vertices[count * 16 + 0] = x0;
        vertices[count * 16 + 1] = y0;
        vertices[count * 16 + 2] = srcU0;
        vertices[count * 16 + 3] = srcV0;
        vertices[count * 16 + 4] = x1;
        vertices[count * 16 + 5] = y0;
        vertices[count * 16 + 6] = srcU1;
        vertices[count * 16 + 7] = srcV0;
        vertices[count * 16 + 8] = x0;
        vertices[count * 16 + 9] = y1;
        vertices[count * 16 + 10] = srcU0;
        vertices[count * 16 + 11] = srcV1;
        vertices[count * 16 + 12] = x1;
        vertices[count * 16 + 13] = y1;
        vertices[count * 16 + 14] = srcU1;
        vertices[count * 16 + 15] = srcV1;
        textures[count] = tex;
        if (renderContext.channelOrder == 1) {
            colors[count] = (color & 0xFF00FF00 | (color & 255) << 16 | color >> 16 & 255);
        } else {
            colors[count] = color;
        }
        count++;
        if (mode == Level.IMMEDIATE) {
            flushQuads();
        }
    }

    /**
     * Same mapping as toClipX, differing only in the byte value passed to getCurrentTarget; the
     * add methods use this one for x.
     */
    float toClipXA(float vx) {
        int width = renderContext.getCurrentTarget((byte) 106).getWidth();
        return (vx + renderContext.getDepthOffset()) / (float) width * 0x2 - 0x1;
    }

    /**
     * Same as addQuadCopy, with x and y the top-left corner and w and h acting as the right and
     * bottom edges; ~0xffffff equals 0xFF000000, so the alpha test is the same.
     */
    void addQuadVariant(float x, float y, float w, float h, float u, float v, float u2, float v2, PixelSurface tex, int color) {
        if ((color & ~0xffffff) == 0) return;

        renderContext.getClipBounds(clipBounds);
        int clipLeft = clipBounds[0], clipTop = clipBounds[1];
        int clipRight = clipBounds[2], clipBottom = clipBounds[3];

        if (x > clipRight) return;
        if (y > clipBottom) return;
        if (w < clipLeft) return;
        if (h < clipTop) return;

        float dx = w - x;
        float dy = h - y;
        float du = u2 - u;
        float dv = v2 - v;

        // clipLeft - x mixes int and float, so the arithmetic is done in float and the int edge is
        // widened when assigned back to x.
        if (x < clipLeft) {
            u += (clipLeft - x) / dx * du;
            x = clipLeft;
        }

        if (y < clipTop) {
            v += (clipTop - y) / dy * dv;
            y = clipTop;
        }

        if (w > clipRight) {
            u2 -= (w - clipRight) / dx * du;
            w = clipRight;
        }

        if (h > clipBottom) {
            v2 -= (h - clipBottom) / dy * dv;
            h = clipBottom;
        }

        growBuffers();

        float clipX = toClipXA(x);
        float clipY = toClipY(y);
        float clipW = toClipXA(w);
        float clipH = toClipY(h);

        vertices[count * 16 + 0] = clipX;
        vertices[count * 16 + 1] = clipY;
        vertices[count * 16 + 2] = u;
        vertices[count * 16 + 3] = v;

        vertices[count * 16 + 4] = clipW;
        vertices[count * 16 + 5] = clipY;
        vertices[count * 16 + 6] = u2;
        vertices[count * 16 + 7] = v;

        vertices[count * 16 + 8] = clipX;
        vertices[count * 16 + 9] = clipH;
        vertices[count * 16 + 10] = u;
        vertices[count * 16 + 11] = v2;

        vertices[count * 16 + 12] = clipW;
        vertices[count * 16 + 13] = clipH;
        vertices[count * 16 + 14] = u2;
        vertices[count * 16 + 15] = v2;

        textures[count] = tex;

        if (renderContext.channelOrder == 1) {
            colors[count] = (color & 0xFF00FF00) | ((color & 0xFF) << 16) | ((color >> 16) & 0xFF);
        } else {
            colors[count] = color;
        }

        count++;

        if (mode == Level.IMMEDIATE) {
            flushQuads();
        }
    }

    /**
     * Same as drawParallelogram: four free corners with per-corner texture coordinates. The quad
     * is dropped when all corners pass one clip edge and drawn under the scissor at once when any
     * corner lies outside.
     */
    void addQuadWithClipB(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3,
            float u0, float v0, float u1, float v1, float u2, float v2, float u3, float v3, PixelSurface texture, int color) {
        if ((color & 0xFF000000) == 0x0) {
            return;
        }
        renderContext.getClipBounds(clipBounds);
        int left = clipBounds[0], top = clipBounds[1], right = clipBounds[2], bottom = clipBounds[3];
        // i gathers the outside counts and stays 0 only when all four corners are inside the clip
        // rectangle; in that case no scissor change or forced flush happens.
        int i = 0x0;
        int outside = (x0 < left ? 0x1 : 0x0) + (x1 < left ? 0x1 : 0x0) + (x2 < left ? 0x1 : 0x0) + (x3 < left ? 0x1 : 0x0);
        if (outside == 0x4) {
            return;
        }
        i |= outside;
        outside = (x0 > right ? 0x1 : 0x0) + (x1 > right ? 0x1 : 0x0) + (x2 > right ? 0x1 : 0x0) + (x3 > right ? 0x1 : 0x0);
        if (outside == 0x4) {
            return;
        }
        i |= outside;
        outside = (y0 < top ? 0x1 : 0x0) + (y1 < top ? 0x1 : 0x0) + (y2 < top ? 0x1 : 0x0) + (y3 < top ? 0x1 : 0x0);
        if (outside == 0x4) {
            return;
        }
        i |= outside;
        outside = (y0 > bottom ? 0x1 : 0x0) + (y1 > bottom ? 0x1 : 0x0) + (y2 > bottom ? 0x1 : 0x0) + (y3 > bottom ? 0x1 : 0x0);
        if (outside == 0x4) {
            return;
        }
        i |= outside;
        // Flushing first keeps earlier batched quads from being cut by the scissor set for this
        // one.
        if (i != 0x0) {
            flushQuads();
            renderContext.setScissorEnabled(true);
            renderContext.setScissor(left, top, right, bottom);
        }
        growBuffers();
        float cx0 = toClipXA(x0);
        float cy0 = toClipY(y0);
        float cx1 = toClipXA(x1);
        float cy1 = toClipY(y1);
        float cx2 = toClipXA(x2);
        float cy2 = toClipY(y2);
        float cx3 = toClipXA(x3);
        float cy3 = toClipY(y3);
        vertices[count * 0x10 + 0x0] = cx0;
        vertices[count * 0x10 + 0x1] = cy0;
        vertices[count * 0x10 + 0x2] = u0;
        vertices[count * 0x10 + 0x3] = v0;
        vertices[count * 0x10 + 0x4] = cx1;
        vertices[count * 0x10 + 0x5] = cy1;
        vertices[count * 0x10 + 0x6] = u1;
        vertices[count * 0x10 + 0x7] = v1;
        vertices[count * 0x10 + 0x8] = cx2;
        vertices[count * 0x10 + 0x9] = cy2;
        vertices[count * 0x10 + 0xa] = u2;
        vertices[count * 0x10 + 0xb] = v2;
        vertices[count * 0x10 + 0xc] = cx3;
        vertices[count * 0x10 + 0xd] = cy3;
        vertices[count * 0x10 + 0xe] = u3;
        vertices[count * 0x10 + 0xf] = v3;
        textures[count] = texture;
        if (renderContext.channelOrder == 1) {
            colors[count] = (color & 0xFF00FF00 | (color & 0xFF) << 16 | (color >> 16 & 0xFF));
        } else {
            colors[count] = color;
        }
        count++;
        // The quad has to be drawn before the scissor is turned off, so a clipped quad ignores the
        // mode and flushes here.
        if (mode == Level.IMMEDIATE || i > 0x0) {
            flushQuads();
        }
        if (i != 0x0) {
            renderContext.setScissorEnabled(false);
            renderContext.restoreScissorRect();
            renderContext.setScissor(left, top, right, bottom);
        }
    }

    /**
     * Another four-corner add with the same clip handling; with all corners inside, it acts as a
     * plain batched add, with no extra flush outside IMMEDIATE mode.
     */
    void addQuadWithClipC(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3,
            float u0, float v0, float u1, float v1, float u2, float v2, float u3, float v3, PixelSurface texture, int color) {
        if ((color & 0xFF000000) == 0x0) {
            return;
        }
        renderContext.getClipBounds(clipBounds);
        int left = clipBounds[0], top = clipBounds[1], right = clipBounds[2], bottom = clipBounds[3];
        int i = 0x0;
        int outside = (x0 < left ? 0x1 : 0x0) + (x1 < left ? 0x1 : 0x0) + (x2 < left ? 0x1 : 0x0) + (x3 < left ? 0x1 : 0x0);
        if (outside == 0x4) {
            return;
        }
        i |= outside;
        outside = (x0 > right ? 0x1 : 0x0) + (x1 > right ? 0x1 : 0x0) + (x2 > right ? 0x1 : 0x0) + (x3 > right ? 0x1 : 0x0);
        if (outside == 0x4) {
            return;
        }
        i |= outside;
        outside = (y0 < top ? 0x1 : 0x0) + (y1 < top ? 0x1 : 0x0) + (y2 < top ? 0x1 : 0x0) + (y3 < top ? 0x1 : 0x0);
        if (outside == 0x4) {
            return;
        }
        i |= outside;
        outside = (y0 > bottom ? 0x1 : 0x0) + (y1 > bottom ? 0x1 : 0x0) + (y2 > bottom ? 0x1 : 0x0) + (y3 > bottom ? 0x1 : 0x0);
        if (outside == 0x4) {
            return;
        }
        i |= outside;
        if (i != 0x0) {
            flushQuads();
            renderContext.setScissorEnabled(true);
            renderContext.setScissor(left, top, right, bottom);
        }
        growBuffers();
        float cx0 = toClipXA(x0);
        float cy0 = toClipY(y0);
        float cx1 = toClipXA(x1);
        float cy1 = toClipY(y1);
        float cx2 = toClipXA(x2);
        float cy2 = toClipY(y2);
        float cx3 = toClipXA(x3);
        float cy3 = toClipY(y3);
        vertices[count * 0x10 + 0x0] = cx0;
        vertices[count * 0x10 + 0x1] = cy0;
        vertices[count * 0x10 + 0x2] = u0;
        vertices[count * 0x10 + 0x3] = v0;
        vertices[count * 0x10 + 0x4] = cx1;
        vertices[count * 0x10 + 0x5] = cy1;
        vertices[count * 0x10 + 0x6] = u1;
        vertices[count * 0x10 + 0x7] = v1;
        vertices[count * 0x10 + 0x8] = cx2;
        vertices[count * 0x10 + 0x9] = cy2;
        vertices[count * 0x10 + 0xa] = u2;
        vertices[count * 0x10 + 0xb] = v2;
        vertices[count * 0x10 + 0xc] = cx3;
        vertices[count * 0x10 + 0xd] = cy3;
        vertices[count * 0x10 + 0xe] = u3;
        vertices[count * 0x10 + 0xf] = v3;
        textures[count] = texture;
        if (renderContext.channelOrder == 1) {
            colors[count] = (color & 0xFF00FF00 | (color & 0xFF) << 16 | (color >> 16 & 0xFF));
        } else {
            colors[count] = color;
        }
        count++;
        if (mode == Level.IMMEDIATE || i > 0x0) {
            flushQuads();
        }
        if (i != 0x0) {
            renderContext.setScissorEnabled(false);
            renderContext.restoreScissorRect();
            renderContext.setScissor(left, top, right, bottom);
        }
    }

    /**
     * Same four-corner path. When any corner is outside, the pending quads are flushed first, so
     * mixing clipped and unclipped quads splits batches into more draw calls.
     */
    void addQuadWithClipD(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3,
            float u0, float v0, float u1, float v1, float u2, float v2, float u3, float v3, PixelSurface texture, int color) {
        if ((color & 0xFF000000) == 0x0) {
            return;
        }
        renderContext.getClipBounds(clipBounds);
        int left = clipBounds[0], top = clipBounds[1], right = clipBounds[2], bottom = clipBounds[3];
        int i = 0x0;
        int outside = (x0 < left ? 0x1 : 0x0) + (x1 < left ? 0x1 : 0x0) + (x2 < left ? 0x1 : 0x0) + (x3 < left ? 0x1 : 0x0);
        if (outside == 0x4) {
            return;
        }
        i |= outside;
        outside = (x0 > right ? 0x1 : 0x0) + (x1 > right ? 0x1 : 0x0) + (x2 > right ? 0x1 : 0x0) + (x3 > right ? 0x1 : 0x0);
        if (outside == 0x4) {
            return;
        }
        i |= outside;
        outside = (y0 < top ? 0x1 : 0x0) + (y1 < top ? 0x1 : 0x0) + (y2 < top ? 0x1 : 0x0) + (y3 < top ? 0x1 : 0x0);
        if (outside == 0x4) {
            return;
        }
        i |= outside;
        outside = (y0 > bottom ? 0x1 : 0x0) + (y1 > bottom ? 0x1 : 0x0) + (y2 > bottom ? 0x1 : 0x0) + (y3 > bottom ? 0x1 : 0x0);
        if (outside == 0x4) {
            return;
        }
        i |= outside;
        if (i != 0x0) {
            flushQuads();
            renderContext.setScissorEnabled(true);
            renderContext.setScissor(left, top, right, bottom);
        }
        growBuffers();
        float cx0 = toClipXA(x0);
        float cy0 = toClipY(y0);
        float cx1 = toClipXA(x1);
        float cy1 = toClipY(y1);
        float cx2 = toClipXA(x2);
        float cy2 = toClipY(y2);
        float cx3 = toClipXA(x3);
        float cy3 = toClipY(y3);
        vertices[count * 0x10 + 0x0] = cx0;
        vertices[count * 0x10 + 0x1] = cy0;
        vertices[count * 0x10 + 0x2] = u0;
        vertices[count * 0x10 + 0x3] = v0;
        vertices[count * 0x10 + 0x4] = cx1;
        vertices[count * 0x10 + 0x5] = cy1;
        vertices[count * 0x10 + 0x6] = u1;
        vertices[count * 0x10 + 0x7] = v1;
        vertices[count * 0x10 + 0x8] = cx2;
        vertices[count * 0x10 + 0x9] = cy2;
        vertices[count * 0x10 + 0xa] = u2;
        vertices[count * 0x10 + 0xb] = v2;
        vertices[count * 0x10 + 0xc] = cx3;
        vertices[count * 0x10 + 0xd] = cy3;
        vertices[count * 0x10 + 0xe] = u3;
        vertices[count * 0x10 + 0xf] = v3;
        textures[count] = texture;
        if (renderContext.channelOrder == 1) {
            colors[count] = (color & 0xFF00FF00 | (color & 0xFF) << 16 | (color >> 16 & 0xFF));
        } else {
            colors[count] = color;
        }
        count++;
        if (mode == Level.IMMEDIATE || i > 0x0) {
            flushQuads();
        }
        if (i != 0x0) {
            renderContext.setScissorEnabled(false);
            renderContext.restoreScissorRect();
            renderContext.setScissor(left, top, right, bottom);
        }
    }

    /**
     * Same four-corner path; the texture coordinates are stored untouched, since clipping here
     * never crops geometry and only the scissor trims pixels.
     */
    void addQuadWithClipE(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3,
            float u0, float v0, float u1, float v1, float u2, float v2, float u3, float v3, PixelSurface texture, int color) {
        if ((color & 0xFF000000) == 0x0) {
            return;
        }
        renderContext.getClipBounds(clipBounds);
        int left = clipBounds[0], top = clipBounds[1], right = clipBounds[2], bottom = clipBounds[3];
        int i = 0x0;
        int outside = (x0 < left ? 0x1 : 0x0) + (x1 < left ? 0x1 : 0x0) + (x2 < left ? 0x1 : 0x0) + (x3 < left ? 0x1 : 0x0);
        if (outside == 0x4) {
            return;
        }
        i |= outside;
        outside = (x0 > right ? 0x1 : 0x0) + (x1 > right ? 0x1 : 0x0) + (x2 > right ? 0x1 : 0x0) + (x3 > right ? 0x1 : 0x0);
        if (outside == 0x4) {
            return;
        }
        i |= outside;
        outside = (y0 < top ? 0x1 : 0x0) + (y1 < top ? 0x1 : 0x0) + (y2 < top ? 0x1 : 0x0) + (y3 < top ? 0x1 : 0x0);
        if (outside == 0x4) {
            return;
        }
        i |= outside;
        outside = (y0 > bottom ? 0x1 : 0x0) + (y1 > bottom ? 0x1 : 0x0) + (y2 > bottom ? 0x1 : 0x0) + (y3 > bottom ? 0x1 : 0x0);
        if (outside == 0x4) {
            return;
        }
        i |= outside;
        if (i != 0x0) {
            flushQuads();
            renderContext.setScissorEnabled(true);
            renderContext.setScissor(left, top, right, bottom);
        }
        growBuffers();
        float cx0 = toClipXA(x0);
        float cy0 = toClipY(y0);
        float cx1 = toClipXA(x1);
        float cy1 = toClipY(y1);
        float cx2 = toClipXA(x2);
        float cy2 = toClipY(y2);
        float cx3 = toClipXA(x3);
        float cy3 = toClipY(y3);
        vertices[count * 0x10 + 0x0] = cx0;
        vertices[count * 0x10 + 0x1] = cy0;
        vertices[count * 0x10 + 0x2] = u0;
        vertices[count * 0x10 + 0x3] = v0;
        vertices[count * 0x10 + 0x4] = cx1;
        vertices[count * 0x10 + 0x5] = cy1;
        vertices[count * 0x10 + 0x6] = u1;
        vertices[count * 0x10 + 0x7] = v1;
        vertices[count * 0x10 + 0x8] = cx2;
        vertices[count * 0x10 + 0x9] = cy2;
        vertices[count * 0x10 + 0xa] = u2;
        vertices[count * 0x10 + 0xb] = v2;
        vertices[count * 0x10 + 0xc] = cx3;
        vertices[count * 0x10 + 0xd] = cy3;
        vertices[count * 0x10 + 0xe] = u3;
        vertices[count * 0x10 + 0xf] = v3;
        textures[count] = texture;
        if (renderContext.channelOrder == 1) {
            colors[count] = (color & 0xFF00FF00 | (color & 0xFF) << 16 | (color >> 16 & 0xFF));
        } else {
            colors[count] = color;
        }
        count++;
        if (mode == Level.IMMEDIATE || i > 0x0) {
            flushQuads();
        }
        if (i != 0x0) {
            renderContext.setScissorEnabled(false);
            renderContext.restoreScissorRect();
            renderContext.setScissor(left, top, right, bottom);
        }
    }

    /**
     * Same four-corner path. Corners are converted one by one, so any quadrilateral survives, but
     * corners 0 and 3 still have to be opposite for the two triangles to cover it.
     */
    void addQuadWithClipF(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3,
            float u0, float v0, float u1, float v1, float u2, float v2, float u3, float v3, PixelSurface texture, int color) {
        if ((color & 0xFF000000) == 0x0) {
            return;
        }
        renderContext.getClipBounds(clipBounds);
        int left = clipBounds[0], top = clipBounds[1], right = clipBounds[2], bottom = clipBounds[3];
        int i = 0x0;
        int outside = (x0 < left ? 0x1 : 0x0) + (x1 < left ? 0x1 : 0x0) + (x2 < left ? 0x1 : 0x0) + (x3 < left ? 0x1 : 0x0);
        if (outside == 0x4) {
            return;
        }
        i |= outside;
        outside = (x0 > right ? 0x1 : 0x0) + (x1 > right ? 0x1 : 0x0) + (x2 > right ? 0x1 : 0x0) + (x3 > right ? 0x1 : 0x0);
        if (outside == 0x4) {
            return;
        }
        i |= outside;
        outside = (y0 < top ? 0x1 : 0x0) + (y1 < top ? 0x1 : 0x0) + (y2 < top ? 0x1 : 0x0) + (y3 < top ? 0x1 : 0x0);
        if (outside == 0x4) {
            return;
        }
        i |= outside;
        outside = (y0 > bottom ? 0x1 : 0x0) + (y1 > bottom ? 0x1 : 0x0) + (y2 > bottom ? 0x1 : 0x0) + (y3 > bottom ? 0x1 : 0x0);
        if (outside == 0x4) {
            return;
        }
        i |= outside;
        if (i != 0x0) {
            flushQuads();
            renderContext.setScissorEnabled(true);
            renderContext.setScissor(left, top, right, bottom);
        }
        growBuffers();
        float cx0 = toClipXA(x0);
        float cy0 = toClipY(y0);
        float cx1 = toClipXA(x1);
        float cy1 = toClipY(y1);
        float cx2 = toClipXA(x2);
        float cy2 = toClipY(y2);
        float cx3 = toClipXA(x3);
        float cy3 = toClipY(y3);
        vertices[count * 0x10 + 0x0] = cx0;
        vertices[count * 0x10 + 0x1] = cy0;
        vertices[count * 0x10 + 0x2] = u0;
        vertices[count * 0x10 + 0x3] = v0;
        vertices[count * 0x10 + 0x4] = cx1;
        vertices[count * 0x10 + 0x5] = cy1;
        vertices[count * 0x10 + 0x6] = u1;
        vertices[count * 0x10 + 0x7] = v1;
        vertices[count * 0x10 + 0x8] = cx2;
        vertices[count * 0x10 + 0x9] = cy2;
        vertices[count * 0x10 + 0xa] = u2;
        vertices[count * 0x10 + 0xb] = v2;
        vertices[count * 0x10 + 0xc] = cx3;
        vertices[count * 0x10 + 0xd] = cy3;
        vertices[count * 0x10 + 0xe] = u3;
        vertices[count * 0x10 + 0xf] = v3;
        textures[count] = texture;
        if (renderContext.channelOrder == 1) {
            colors[count] = (color & 0xFF00FF00 | (color & 0xFF) << 16 | (color >> 16 & 0xFF));
        } else {
            colors[count] = color;
        }
        count++;
        if (mode == Level.IMMEDIATE || i > 0x0) {
            flushQuads();
        }
        if (i != 0x0) {
            renderContext.setScissorEnabled(false);
            renderContext.restoreScissorRect();
            renderContext.setScissor(left, top, right, bottom);
        }
    }

    /**
     * Third copy of the doubling growth; for each of the count stored quads it carries over
     * sixteen floats, one texture and one colour.
     */
    void resizeArrays() {
        if (count == capacity) {
            capacity *= 2;
            float[] vertices = new float[capacity * 16];
            for (int i = 0; i < count * 16; i++) {
                vertices[i] = this.vertices[i];
            }
            this.vertices = vertices;
            PixelSurface[] textures = new PixelSurface[capacity];
            int[] colors = new int[capacity];
            for (int i = 0; i < count; i++) {
                textures[i] = this.textures[i];
                colors[i] = this.colors[i];
            }
            this.textures = textures;
            this.colors = colors;
        }
    }

    /**
     * This getter and the three below all return the same mode field.
     */
    Level getMode() {
        return mode;
    }

    Level getCurrentMode() {
        return mode;
    }

    /**
     * Same chunked upload and texture-run drawing as flush, with vertexIndex as the chunk's first
     * quad and dataOffset as the running float position.
     */
    void flushAll() {
        if (count == 0) {
            return;
        }
        renderContext.prepareDraw();
        renderContext.setActiveTextureUnit(1);
        renderContext.bindIndexBuffer(indexBuffer);
        renderContext.bindVertexBuffer(0, vertexBuffer);
        renderContext.bindVertexLayout(shapeGroup);
        RenderBatch batch = renderContext.renderBatch;
        Unsafe unsafe = renderContext.unsafe;
        renderContext.scratchBuffer.clear();
        renderContext.getBlendMode().set(BlendMode.SOURCE_OVER);
        renderContext.setAnimationType(AnimationType.DEFAULT);
        int totalBatches = (count + batchSize - 1) / batchSize;
        int vertexIndex = 0;
        int dataOffset = 0;
        for (int batchNum = 0; batchNum < totalBatches; batchNum++) {
            int currentBatchSize = Math.min(batchSize, count - vertexIndex);
            long mappedBuffer = vertexBuffer.getFlagsAt(0, currentBatchSize * 96);
            // Exclusive end quad of this chunk: 250 for the last chunk when count is 250 and
            // batchSize is 100.
            int batchEnd = batchNum * batchSize + currentBatchSize;
            for (int quad = vertexIndex; quad < batchEnd; quad++) {
                for (int vertex = 0; vertex < 4; vertex++) {
                    unsafe.putFloat(mappedBuffer, vertices[dataOffset++]);
                    mappedBuffer += 4L;
                    unsafe.putFloat(mappedBuffer, vertices[dataOffset++]);
                    mappedBuffer += 4L;
                    unsafe.putFloat(mappedBuffer, 0.0F);
                    mappedBuffer += 4L;
                    unsafe.putFloat(mappedBuffer, vertices[dataOffset++]);
                    mappedBuffer += 4L;
                    unsafe.putFloat(mappedBuffer, vertices[dataOffset++]);
                    mappedBuffer += 4L;
                    unsafe.putInt(mappedBuffer, colors[quad]);
                    mappedBuffer += 4L;
                }
            }
            vertexBuffer.flush();
            PixelSurface texture = textures[vertexIndex];
            int runLength = 1, runStart = 0;
            for (int index = vertexIndex + 1; index < batchEnd; index++) {
                if (texture == textures[index]) {
                    runLength++;
                } else {
                    batch.texture = texture;
                    batch.begin();
                    renderContext.drawIndexed(indexBuffer, SortOrder2.TRIANGLES, runStart * 4, runLength * 4, runStart * 6, runLength * 2);
                    texture = textures[index];
                    runLength = 1;
                    runStart = index - vertexIndex;
                }
            }
            batch.texture = texture;
            batch.begin();
            renderContext.drawIndexed(indexBuffer, SortOrder2.TRIANGLES, runStart * 4, runLength * 4, runStart * 6, runLength * 2);
            vertexIndex += batchSize;
        }
        count = 0;
    }

    /**
     * Same x formula as toClipX, with another byte value passed to getCurrentTarget.
     */
    float toClipXB(float vx) {
        int width = renderContext.getCurrentTarget((byte) 112).getWidth();
        return (vx + renderContext.getDepthOffset()) / (float) width * 0x2 - 0x1;
    }

    /**
     * Same flipped mapping as toClipY: a y of half the height gives 0.
     */
    float toClipYA(float vy) {
        int height = renderContext.getCurrentTarget((byte) 85).getHeight();
        return (0x1 - (vy + renderContext.getDepthOffset()) / (float) height) * 0x2 - 0x1;
    }

    /**
     * Same flipped mapping; y equal to the height gives -1.
     */
    float toClipYB(float vy) {
        int height = renderContext.getCurrentTarget((byte) 82).getHeight();
        return (0x1 - (vy + renderContext.getDepthOffset()) / (float) height) * 0x2 - 0x1;
    }

    /**
     * Same flipped mapping again; with height 400 and an offset of 0, y 100 gives (1 - 0.25) * 2 -
     * 1 = 0.5.
     */
    float toClipYC(float vy) {
        int height = renderContext.getCurrentTarget((byte) 73).getHeight();
        return (0x1 - (vy + renderContext.getDepthOffset()) / (float) height) * 0x2 - 0x1;
    }

    /**
     * Same x mapping; with width 1024 and an offset of 0, x 256 gives 256 / 1024 * 2 - 1 = -0.5.
     */
    float toClipXC(float vx) {
        int width = renderContext.getCurrentTarget((byte) 100).getWidth();
        return (vx + renderContext.getDepthOffset()) / (float) width * 0x2 - 0x1;
    }

    /**
     * Puts back the mode saved by a push method and clears the saved value, so a second restore
     * without a push leaves the mode unchanged.
     */
    void restoreMode() {
        if (previousMode != null) {
            mode = previousMode;
            previousMode = null;
        }
    }

    Level getDrawMode() {
        return mode;
    }

    Level getRenderMode() {
        return mode;
    }

    /**
     * Same as restoreMode; either one undoes either push method.
     */
    void restorePrevious() {
        if (previousMode != null) {
            mode = previousMode;
            previousMode = null;
        }
    }

}
