/*
 * Packs 256 glyph bitmaps into one square texture laid out as a 16 by 16 grid, then draws single
 * characters from it by one of two paths. The constructor sizes each cell to the largest glyph
 * side and copies each glyph's pixels into its cell, as an alpha mask or as full ARGB color. It
 * uploads the texture, writes four textured vertices per glyph into a vertex buffer, and saves
 * each glyph's x and y offset as bytes. Drawing uses either the renderer's fixed quad path with
 * those offsets or the programmable pipeline, which points at the glyph's prebuilt quad.
 */
package com.allabex;

import java.nio.ByteBuffer;

public class GlyphAtlas extends RichTextRenderer {

    final OpenGlRenderer renderer;
    /**
     * Side length in pixels of the square atlas texture, set to 16 cells of cellSize.
     */
    int atlasSize;
    /**
     * Largest width or height among the 256 glyphs; every grid cell is this many pixels square.
     */
    int cellSize;
    /**
     * Holds four vertices per glyph in character order, so glyph c starts at vertex c * 4.
     */
    final DrawSurface vertexBuffer;
    final PixelSurface atlasTexture;
    /**
     * Draw offsets for the fixed quad path: x at index c * 2 and y at c * 2 + 1 for 256
     * characters, each truncated to a byte, so offsets outside -128 to 127 wrap.
     */
    byte[] glyphOffsets = new byte[512];

    @Override
    void drawGlyphOutlined(char character, int x, int y, int color, boolean underline, AbstractNetHelper frameParams, int shAlpha, int shColor) {
    }

    /**
     * packer must hold at least 256 entries, one per character code; an entry whose isReady is
     * true must be a SpriteFrameData and any other a SpriteFrameSource, or the casts below fail.
     * overlay picks an alpha-only texture over a color one.
     */
    GlyphAtlas(OpenGlRenderer atlasDefinition, BitmapFont spriteProps, AbstractRasterizer[] packer, boolean overlay) {
        super(atlasDefinition, spriteProps);
        this.renderer = atlasDefinition;
        cellSize = 0;
        // Takes the larger of width and height so every glyph fits a square cell; glyphs up to 10
        // wide and 12 tall give cellSize 12 and atlasSize 192.
        for (int i = 0; i < 256; i++) {
            AbstractRasterizer sprite = packer[i];
            if (sprite.getHeight() > cellSize) {
                cellSize = sprite.getHeight();
            }
            if (sprite.getWidth() > cellSize) {
                cellSize = sprite.getWidth();
            }
        }
        atlasSize = cellSize * 16;
        // Alpha-mask build: each glyph becomes one coverage byte per pixel, later expanded to
        // white with that alpha, so the drawn color comes from the tint.
        if (overlay) {
            byte[] alpha = new byte[atlasSize * atlasSize];
            for (int i = 0; i < 256; i++) {
                AbstractRasterizer glyph = packer[i];
                int height = glyph.getHeight();
                int width = glyph.getWidth();
                // Character i sits in column i % 16 and row i / 16; for i = 65 with cellSize 12
                // the cell starts at pixel (12, 48).
                int cellX = i % 16 * cellSize;
                int cellY = i / 16 * cellSize;
                // destination index of the glyph's top-left pixel in the atlas
                int gx = cellY * atlasSize + cellX;
                int gy = 0;
                // gy walks the glyph's own pixels row by row while gx walks the matching atlas
                // positions.
                if (glyph.isReady()) {
                    SpriteFrameData frame = (SpriteFrameData) packer[i];
                    // Paletted frame: any nonzero index becomes full coverage (byte -1, read as
                    // 255) and index 0 stays clear.
                    if (!frame.isDirectColor()) {
                        byte[] pixels = frame.indexData;
                        for (int x = 0; x < height; x++) {
                            for (int y = 0; y < width; y++) {
                                if (pixels[gy++] == 0) {
                                    alpha[gx++] = 0;
                                } else {
                                    alpha[gx++] = -1;
                                }
                            }
                            // Skips the rest of this atlas row to reach the cell's next row; with
                            // atlasSize 192 and width 10 that adds 182.
                            gx += atlasSize - width;
                        }
                    } else {
                        // Frame with its own alpha bytes: they are copied unchanged as coverage.
                        byte[] alphaValues = frame.alphaData;
                        for (int y = 0; y < height; y++) {
                            for (int x = 0; x < width; x++) {
                                alpha[gx++] = alphaValues[gy++];
                            }
                            gx += atlasSize - width;
                        }
                    }
                } else {
                    SpriteFrameSource source = (SpriteFrameSource) packer[i];
                    int[] colors = source.getPixels(false);
                    if (!source.isDirectColor()) {
                        for (int y = 0; y < height; y++) {
                            for (int x = 0; x < width; x++) {
                                int rgb = colors[gy++];
                                // Gray level weighted 3:4:1 for red, green and blue; the weights
                                // sum to 8, so the shift by 3 keeps white at 255, while pure red
                                // (255, 0, 0) gives 765 >> 3 = 95.
                                alpha[gx++] = (byte) ((rgb >> 16 & 255) * 3 + (rgb >> 8 & 255) * 4 + (rgb & 255) >> 3);
                            }
                            gx += atlasSize - width;
                        }
                    } else {
                        for (int y = 0; y < height; y++) {
                            for (int x = 0; x < width; x++) {
                                // Direct-color source: the top byte of each ARGB pixel becomes the
                                // coverage.
                                alpha[gx++] = (byte) (colors[gy++] >> 24 & 255);
                            }
                            gx += atlasSize - width;
                        }
                    }
                }
            }
            int[] alphaData = new int[alpha.length];
            for (int i = 0; i < alpha.length; i++) {
                // Shifting by 24 keeps only the byte's low 8 bits as alpha, and 16777215 sets red,
                // green and blue to full, so coverage 255 gives opaque white and 0 gives fully
                // transparent white.
                alphaData[i] = alpha[i] << 24 | 16777215;
            }
            atlasTexture = atlasDefinition.createArgbTexture(atlasSize, atlasSize, false, alphaData, 0, atlasSize);
        } else {
            // Color build: pixels never written stay 0, which is transparent black, so the gaps
            // around each glyph in its cell draw nothing.
            int[] opaque = new int[atlasSize * atlasSize];
            for (int i = 0; i < 256; i++) {
                AbstractRasterizer glyph = packer[i];
                int height = glyph.getHeight();
                int width = glyph.getWidth();
                int cellX = i % 16 * cellSize;
                int cellY = i / 16 * cellSize;
                int src = 0;
                // destination index of the glyph's top-left pixel in the atlas
                int dst = cellY * atlasSize + cellX;
                if (glyph.isReady()) {
                    SpriteFrameData renderInfo = (SpriteFrameData) packer[i];
                    int[] palette = renderInfo.palette;
                    byte[] pixels = renderInfo.alphaData;
                    byte[] indices = renderInfo.indexData;
                    // With per-pixel alpha, each pixel takes its palette color and the alpha byte
                    // is ORed into the top 8 bits.
                    if (pixels != null) {
                        for (int y = 0; y < height; y++) {
                            for (int x = 0; x < width; x++) {
                                int g = palette[indices[src] & 255];
                                opaque[dst++] = g | pixels[src] << 24;
                                src++;
                            }
                            dst += atlasSize - width;
                        }
                    } else {
                        for (int y = 0; y < height; y++) {
                            for (int x = 0; x < width; x++) {
                                int g;
                                // Without alpha, index 0 only advances dst and stays transparent,
                                // while any other index becomes its palette color made fully
                                // opaque.
                                if ((g = indices[src++]) != 0) {
                                    opaque[dst++] = -16777216 | palette[g & 255];
                                } else {
                                    dst++;
                                }
                            }
                            dst += atlasSize - width;
                        }
                    }
                } else {
                    SpriteFrameSource res = (SpriteFrameSource) packer[i];
                    int[] colors = res.getPixels(false);
                    if (!res.isDirectColor()) {
                        for (int y = 0; y < height; y++) {
                            for (int x = 0; x < width; x++) {
                                // Non-direct source: alpha is dropped, then pure black becomes
                                // fully transparent and every other color fully opaque.
                                int rgb = colors[src] & 16777215;
                                opaque[dst++] = (rgb == 0 ? 0 : 255) << 24 | rgb;
                                src++;
                            }
                            dst += atlasSize - width;
                        }
                    } else {
                        for (int y = 0; y < height; y++) {
                            for (int x = 0; x < width; x++) {
                                // Direct-color source pixels already carry alpha and are copied as
                                // they are.
                                opaque[dst++] = colors[src++];
                            }
                            dst += atlasSize - width;
                        }
                    }
                }
            }
            atlasTexture = atlasDefinition.createArgbTexture(atlasSize, atlasSize, false, opaque, 0, atlasSize);
        }
		atlasTexture.bindSampler(SharedInstances.fallback);
        vertexBuffer = renderer.createVertexBuffer(false);
        // 20480 bytes is 256 glyphs times 4 vertices times a 20-byte stride of five floats (x, y,
        // z, u, v).
        vertexBuffer.isSolid(20480, 20);
        // Vertex data is staged in the renderer's shared scratch buffer, cleared first so the
        // upload starts at byte 0.
        ByteBuffer buffer = this.renderer.scratchBuffer;
        buffer.clear();
        // Converts atlas pixels to texture coordinates from the extent the texture reports for the
        // full atlas size, so a cell's pixel corners map straight to u and v.
        float uScale = atlasTexture.scaleY(atlasSize) / (float) atlasSize;
        float vScale = atlasTexture.scaleAlt(atlasSize) / (float) atlasSize;
        for (int i = 0; i < 256; i++) {
            AbstractRasterizer glyph = packer[i];
            int glyphH = glyph.getHeight();
            int glyphW = glyph.getWidth();
            // The glyph's own x and y offsets are baked into its quad corners, so the programmable
            // path needs no per-glyph offset at draw time.
            int yOff = glyph.readSize();
            int xOff = glyph.readEntry();
            float col = (float) (i % 16 * cellSize);
            float row = (float) (i / 16 * cellSize);
            float u0 = col * uScale;
            float v0 = row * vScale;
            float u1 = (col + (float) glyphW) * uScale;
            float v1 = (row + (float) glyphH) * vScale;
            // Corners go in the order (xOff, yOff), (xOff, yOff + h), (xOff + w, yOff + h), (xOff
            // + w, yOff), each as x, y, z = 0, u, v; the quad spans only the glyph's size, not the
            // whole cell.
            buffer.putFloat(xOff);
            buffer.putFloat(yOff);
            buffer.putFloat(0.0F);
            buffer.putFloat(u0);
            buffer.putFloat(v0);
            buffer.putFloat(xOff);
            buffer.putFloat(yOff + glyphH);
            buffer.putFloat(0.0F);
            buffer.putFloat(u0);
            buffer.putFloat(v1);
            buffer.putFloat(xOff + glyphW);
            buffer.putFloat(yOff + glyphH);
            buffer.putFloat(0.0F);
            buffer.putFloat(u1);
            buffer.putFloat(v1);
            buffer.putFloat(xOff + glyphW);
            buffer.putFloat(yOff);
            buffer.putFloat(0.0F);
            buffer.putFloat(u1);
            buffer.putFloat(v0);
        }
        // Uploads exactly the bytes written, buffer.position(), which is 20480 after all 256
        // glyphs.
        vertexBuffer.replaceAt(0, buffer.position(), this.renderer.scratchBufferAddress);
        // Keeps the same offsets for the fixed quad path, which does not read the vertex buffer.
        for (int i = 0; i < 256; i++) {
            AbstractRasterizer glyph = packer[i];
            glyphOffsets[i * 2] = (byte) glyph.readEntry();
            glyphOffsets[i * 2 + 1] = (byte) glyph.readSize();
        }
    }

    @Override
    void drawGlyphFiltered(char character, int x, int y, int color, boolean underline, AbstractNetHelper frameParams, int bgAlpha, int bgColor) {
    }

    @Override
    void drawGlyph(char character, int x, int y, int color, boolean underline) {
        // Fixed path: draws a cellSize square at the stored offsets, with texture coordinates
        // spanning the character's whole grid cell scaled by the texture's own extents.
        if (renderer.getRenderMode() != RenderMode.programmable) {
            // character must be below 256 since glyphOffsets holds 512 bytes; for 'A' (65) the
            // offsets come from indices 130 and 131.
            int x0 = x + this.glyphOffsets[character * 2];
            int y0 = y + this.glyphOffsets[character * 2 + 1];
            renderer.quadRenderer.drawQuad(x0, y0, x0 + this.cellSize, y0 + this.cellSize, (float) (character % 16) / 16.0F * this.atlasTexture.getScale(), (float) (character / 16) / 16.0F * this.atlasTexture.getAlpha(), (float) (character % 16 + 1) / 16.0F * this.atlasTexture.getScale(), (float) (character / 16 + 1) / 16.0F * this.atlasTexture.getAlpha(), this.atlasTexture, color);
        } else {
            // Programmable path: pending batched quads are flushed first so they draw before this
            // glyph changes pipeline state.
            renderer.flushBatch();
            renderer.setAlphaMode(1);
            RenderPipeline pipeline = renderer.pipeline;
            pipeline.texture = atlasTexture;
            pipeline.setScale(0, color);
            float targetW = renderer.getCurrentTarget((byte)78).getWidth();
            float targetH = renderer.getCurrentTarget((byte)117).getHeight();
            // Builds a pixel-to-clip-space projection: scale by 2 / width and 2 / height, then
            // translate by (x + depth offset) * 2 / width - 1; on an 800-wide target with x = 400
            // and offset 0 the x translation is 0, the screen centre.
            pipeline.positionMatrix.setScaleDiagonal(2.0f / targetW, 2.0f / targetH, 1.0f, 1.0f);
            pipeline.positionMatrix.elements[12] = (float) (x + renderer.getDepthOffset()) * 2.0f / targetW - 1.0f;
            pipeline.positionMatrix.elements[13] = (float) (y + renderer.getDepthOffset()) * 2.0f / targetH - 1.0f;
            pipeline.positionMatrix.elements[14] = -1.0f;
            pipeline.textureMatrix.setIdentity();
            pipeline.vertexBuffer = vertexBuffer;
            // Selects the glyph's quad in the shared vertex buffer by its first vertex, four per
            // character, so 'A' starts at vertex 260.
            pipeline.drawMode = character * 4;
            pipeline.vertexLayout = renderer.quadVertexLayout;
            pipeline.end();
        }
    }

    @Override
    void drawGlyphClipped(char character, int x, int y, int color, boolean underline, AbstractNetHelper frameParams, int fgAlpha, int fgColor) {
    }

    @Override
    void drawGlyphAlt(char character, int x, int y, int color, boolean underline) {
        // Same steps as drawGlyph; only the byte arguments passed to getCurrentTarget differ.
        if (renderer.getRenderMode() != RenderMode.programmable) {
            int x0 = x + this.glyphOffsets[character * 2];
            int y0 = y + this.glyphOffsets[character * 2 + 1];
            renderer.quadRenderer.drawQuad(x0, y0, x0 + this.cellSize, y0 + this.cellSize, (float) (character % 16) / 16.0F * this.atlasTexture.getScale(), (float) (character / 16) / 16.0F * this.atlasTexture.getAlpha(), (float) (character % 16 + 1) / 16.0F * this.atlasTexture.getScale(), (float) (character / 16 + 1) / 16.0F * this.atlasTexture.getAlpha(), this.atlasTexture, color);
        } else {
            renderer.flushBatch();
            renderer.setAlphaMode(1);
            RenderPipeline client = renderer.pipeline;
            client.texture = atlasTexture;
            client.setScale(0, color);
            float targetW = renderer.getCurrentTarget((byte) 69).getWidth();
            float targetH = renderer.getCurrentTarget((byte) 125).getHeight();
            client.positionMatrix.setScaleDiagonal(2.0f / targetW, 2.0f / targetH, 1.0f, 1.0f);
            client.positionMatrix.elements[12] = (float) (x + renderer.getDepthOffset()) * 2.0f / targetW - 1.0f;
            client.positionMatrix.elements[13] = (float) (y + renderer.getDepthOffset()) * 2.0f / targetH - 1.0f;
            client.positionMatrix.elements[14] = -1.0f;
            client.textureMatrix.setIdentity();
            client.vertexBuffer = vertexBuffer;
            client.drawMode = character * 4;
            client.vertexLayout = renderer.quadVertexLayout;
            client.end();
        }
    }
}
