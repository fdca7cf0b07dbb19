/*
 * Wraps one two-dimensional GL texture. The constructors allocate its storage from int, byte or
 * float pixels, from no data, or from a rectangle of the current framebuffer; the methods upload
 * sub-rectangles, read pixels back, copy from the framebuffer, set wrapping and return
 * FramebufferAttachment2 views. Callers count y from the top, and uploads and copies convert it
 * with texHeight - y - height. Every GL call is preceded by glContext.bindTex(this), because the
 * calls act on whatever texture is bound. Pixel-store values changed for an upload are put back
 * afterwards (3314 to 0, 3317 to 4), so the next upload starts from those values.
 */
package unnamed;

import prinevio.OpenGL;

public class GlTexture2D extends Texture {
    /**
     * Fixed at construction; used to convert y coordinates and to size the readback buffers.
     */
    final int texWidth;
    final int texHeight;

    /**
     * Each call returns a new view object over this texture for the given index.
     */
    Renderable2 getFaceView(int n) {
        return new FramebufferAttachment2(this, n);
    }

    /**
     * Writes a width x height block of int pixels at (sx, sy). A stride of 0 means rows are packed
     * at width; any other value is the source row length in elements.
     */
    void uploadIntRows(int sx, int sy, int width, int height, int[] data, int offset, int stride, boolean isFlipped) {
        int actualStride;

        if (stride == 0) {
            actualStride = width;
        } else {
            actualStride = stride;
        }

        int[] tempBuffer;
        int tmp;

        // GL rows run bottom-up, so the source rows are copied in reverse order
        if (isFlipped) {
            // Flipping copies the pixels into a packed buffer, last source row first, then resets
            // offset and stride so no row-length setting is needed. Example: with height 3, row 0
            // reads from offset + 2 * actualStride.
            tempBuffer = new int[width * height];

            for (int row = 0; row < height; ++row) {
                int dst = row * width;
                tmp = (-row + height - 1) * actualStride + offset;

                for (int col = 0; col < width; ++col) {
                    tempBuffer[dst++] = data[tmp++];
                }
            }

            data = tempBuffer;
            offset = 0;
            actualStride = width;
        }

        glContext.bindTex(this);
        int packAlignment;

        // Pixel-store 3314 is set to the stride only when rows are padded, and it is reset to 0
        // right after the upload.
        if (width != actualStride) {
            packAlignment = 3314;
            tmp = actualStride;
            OpenGL.glPixelStorei(packAlignment, tmp);
        }

        tmp = this.target;
        // Despite its name this holds the GL y: texHeight 256, sy 10 and height 20 give 226.
        packAlignment = texHeight - sy - height;
        int pixelFormat = 32993;
        int oglType = glContext.PIXEL_TYPE_INT;
        OpenGL.glTexSubImage2Di(tmp, 0, sx, packAlignment, width, height, pixelFormat, oglType, data, offset);

        if (width != actualStride) {
            tmp = 3314;
            oglType = 0;
            OpenGL.glPixelStorei(tmp, oglType);
        }
    }

    /**
     * With flip, the row copy assumes rows of exactly width pixels starting at index 0; stride and
     * offset play no part in it.
     */
    GlTexture2D(GlContext gl, int id, int width, int height, boolean mipmapped, int[] data, int stride, int offset, boolean flip) {
        super(gl, id, Dimensions.SIZE_6_4, Priority2.TIER_LOW, width * height, mipmapped);
        texWidth = width;
        texHeight = height;

        if (flip) {
            int[] tempBuffer = new int[data.length];

            for (int row = 0; row < height; ++row) {
                int dst = row * width;
                int src = (height - row - 1) * width;

                for (int col = 0; col < width; ++col) {
                    tempBuffer[dst++] = data[src++];
                }
            }

            data = tempBuffer;
        }

        glContext.bindTex(this);

        // 34037 is the rectangle texture target, which cannot take mipmaps
        if (target != 34037 && mipmapped && stride == 0 && offset == 0) {
            // The mipmapped path also needs packed data at offset 0; any other input uploads level
            // 0 alone and clears the mipmapped flag.
            uploadFullImage(target, GlContext.toInternalFormat(baseFormat, dataType), texWidth, texHeight, 32993, glContext.PIXEL_TYPE_INT, data);
            setMipmapped(true);
        } else {
            // stride goes to pixel-store 3314 as given, so 0 means packed, while offset is
            // multiplied by 4 for this call.
            OpenGL.glPixelStorei(3314, stride);
            OpenGL.glTexImage2Di(target, 0, GlContext.toInternalFormat(baseFormat, dataType), texWidth, texHeight, 0, 32993, glContext.PIXEL_TYPE_INT, data, offset * 4);
            OpenGL.glPixelStorei(3314, 0);
            setMipmapped(false);
        }

        // The texture is marked ready only after either upload path has run.
        setReady(true);
    }

    /**
     * Copies a rectangle of the current framebuffer with y counted from the top: framebuffer
     * height 600, y 100 and height 50 read from GL row 450. With no current framebuffer, no
     * storage is created, yet the texture is still marked ready.
     */
    GlTexture2D(GlContext ctx, int id, int x, int y, int width, int height) {
        super(ctx, id, Dimensions.SIZE_9_3, Priority2.TIER_LOW, width * height, false);
        texWidth = width;
        texHeight = height;
        glContext.bindTex(this);
        Framebuffer fb = glContext.getCurrentFramebuffer((byte) 85);

        if (fb != null) {
            int ySwapped = fb.getHeight() - (y + height);
            int internal = GlContext.toInternalFormat(baseFormat, dataType);
            OpenGL.glCopyTexImage2D(target, 0, internal, x, ySwapped, width, height, 0);
        }

        setReady(true);
    }

    /**
     * Uses the same split as the int constructor: mipmapped data on any target but 34037 goes
     * through uploadFloatImage, and everything else is a single level-0 upload in pixelFormat.
     */
    GlTexture2D(GlContext ctx, int id, Dimensions channelLayout, Priority2 priority, int width, int height, boolean mipmapped, float[] data, Dimensions pixelFormat) {
        super(ctx, id, channelLayout, priority, width * height, mipmapped);
        texWidth = width;
        texHeight = height;
        glContext.bindTex(this);

        if (mipmapped && target != 34037) {
            int glInternal = GlContext.toInternalFormat(baseFormat, dataType);
            uploadFloatImage(id, glInternal, width, height, pixelFormat, data);
            setMipmapped(true);
        } else {
            OpenGL.glTexImage2Df(target, 0, GlContext.toInternalFormat(baseFormat, dataType), texWidth, texHeight, 0, GlContext.toGlFormat(pixelFormat), 5126, data, 0);
            setMipmapped(false);
        }

        setReady(true);
    }

    /**
     * Acts only when the target is 3553 and does nothing on any other target; each flag picks one
     * of two wrap values for its own axis.
     */
    void setRepeatWrap(boolean repeatX, boolean repeatY) {
        if (target == 3553) {
            glContext.bindTex(this);
            OpenGL.glTexParameteri(target, 10242, repeatX ? 10497 : 33071);
            OpenGL.glTexParameteri(target, 10243, repeatY ? 10497 : 33071);
        }
    }

    /**
     * Byte counterpart of uploadIntRows; widths and strides are in pixels and are turned into
     * bytes with the per-pixel size decoded from format.
     */
    void uploadByteRows(int sx, int sy, int width, int height, byte[] data, Dimensions format, int offset, int stride, boolean flip) {
        int actualStride;
        if (stride == 0) {
            actualStride = width;
        } else {
            actualStride = stride;
        }

        if (flip) {
            // Example: 4 bytes per pixel, width 10 and stride 16 copy 40-byte rows taken from
            // sources 64 bytes apart.
            int bpp = format.height * 602240707;
            int rowBytes = bpp * width;
            int strideBytes = bpp * actualStride;
            byte[] tempBuffer = new byte[rowBytes * height];

            for (int row = 0; row < height; row++) {
                int dstIndex = row * rowBytes;
                int srcIndex = offset + (height - row - 1) * strideBytes;
                for (int col = 0; col < rowBytes; col++) {
                    tempBuffer[dstIndex++] = data[srcIndex++];
                }
            }

            data = tempBuffer;
            offset = 0;
            actualStride = width;
        }

        glContext.bindTex(this);
        // Pixel-store 3317 is held at 1 during the upload and restored to 4 afterwards, the same
        // pair the byte constructor uses.
        OpenGL.glPixelStorei(3317, 1);
        if (width != actualStride) {
            OpenGL.glPixelStorei(3314, actualStride);
        }

        int glFmt = GlContext.toGlFormat(format);
        int destY = texHeight - sy - height;

        OpenGL.glTexSubImage2Dub(target, 0, sx, destY, width, height, glFmt, 5121, data, offset);

        if (width != actualStride) {
            OpenGL.glPixelStorei(3314, 0);
        }

        OpenGL.glPixelStorei(3317, 4);
    }

    /**
     * Same steps as uploadIntRows, written in compact form.
     */
    void uploadIntRegion(int xOffset, int yOffset, int width, int height, int[] pixels, int offset, int stride, boolean flip) {
        int actualStride = (stride == 0) ? width : stride;
        if (flip) {
            int[] temp = new int[width * height];
            for (int y = 0; y < height; y++) {
                int destStart = y * width;
                int srcStart = offset + (height - y - 1) * actualStride;
                for (int x = 0; x < width; x++) {
                    temp[destStart++] = pixels[srcStart++];
                }
            }
            pixels = temp;
            offset = 0;
            actualStride = width;
        }

        glContext.bindTex(this);
        if (width != actualStride) {
            OpenGL.glPixelStorei(3314, actualStride);
        }
        OpenGL.glTexSubImage2Di(target, 0, xOffset, texHeight - yOffset - height, width, height, 32993, glContext.PIXEL_TYPE_INT, pixels, offset);
        if (width != actualStride) {
            OpenGL.glPixelStorei(3314, 0);
        }
    }

    /**
     * Same as getFaceView but typed as PixelBuffer.
     */
    PixelBuffer getMipView(int mipLevel) {
        return new FramebufferAttachment2(this, mipLevel);
    }

    /**
     * Copies a framebuffer rectangle into the texture at (destX, destY), converting the source y
     * with the framebuffer height and the destination y with texHeight. It does nothing when no
     * framebuffer is current, and it calls glFlush after the copy is issued.
     */
    void copyFrameSub(int destX, int destY, int width, int height, int srcX, int srcY) {
        Framebuffer fb = glContext.getCurrentFramebuffer((byte) 103);
        if (fb != null) {
            int invertedSrcY = fb.getHeight() - (srcY + height);
            glContext.bindTex(this);
            OpenGL.glCopyTexSubImage2D(target, 0, destX, texHeight - (destY + height), srcX, invertedSrcY, width, height);
            OpenGL.glFlush();
        }
    }

    Renderable2 getLevelView(int level) {
        return new FramebufferAttachment2(this, level);
    }

    /**
     * Allocates level 0 with null data, so GL reserves storage whose contents stay undefined until
     * one of the upload methods fills it.
     */
    GlTexture2D(GlContext gl, int id, Dimensions format, Priority2 type, int width, int height) {
        super(gl, id, format, type, width * height, false);
        texWidth = width;
        texHeight = height;
        glContext.bindTex(this);
        OpenGL.glTexImage2Dub(target, 0, GlContext.toInternalFormat(baseFormat, dataType), width, height, 0, GlContext.toGlFormat(baseFormat), 5121, (byte[]) null, 0);
        setReady(true);
    }

    /**
     * Identical to setRepeatWrap.
     */
    void setRepeatWrapAlt(boolean isRepeat, boolean repeatY) {
        if (target == 3553) {
            glContext.bindTex(this);
            OpenGL.glTexParameteri(target, 10242, isRepeat ? 10497 : 33071);
            OpenGL.glTexParameteri(target, 10243, repeatY ? 10497 : 33071);
        }
    }

    void uploadByteRegion(int xOffset, int yOffset, int width, int height, byte[] pixels, Dimensions format, int offset, int stride, boolean flip) {
        int actualStride = (stride == 0) ? width : stride;
        if (flip) {
            int bytesPerPixel = format.height * 602240707;
            int rowBytes = bytesPerPixel * width;
            int strideBytes = bytesPerPixel * actualStride;
            byte[] temp = new byte[rowBytes * height];
            for (int y = 0; y < height; y++) {
                int dstPos = y * rowBytes;
                int srcPos = offset + (height - y - 1) * strideBytes;
                for (int i = 0; i < rowBytes; i++) {
                    temp[dstPos++] = pixels[srcPos++];
                }
            }
            pixels = temp;
            offset = 0;
            actualStride = width;
        }

        glContext.bindTex(this);
        OpenGL.glPixelStorei(3317, 1);
        if (width != actualStride) {
            OpenGL.glPixelStorei(3314, actualStride);
        }
        int glFormat = GlContext.toGlFormat(format);
        int yPos = texHeight - yOffset - height;
        OpenGL.glTexSubImage2Dub(target, 0, xOffset, yPos, width, height, glFormat, 5121, pixels, offset);
        if (width != actualStride) {
            OpenGL.glPixelStorei(3314, 0);
        }
        OpenGL.glPixelStorei(3317, 4);
    }

    /**
     * Same steps as uploadIntRows, written in compact form.
     */
    void uploadIntBlock(int xOffset, int yOffset, int width, int height, int[] pixels, int offset, int stride, boolean flip) {
        int actualStride = (stride == 0) ? width : stride;
        if (flip) {
            int[] temp = new int[width * height];
            for (int y = 0; y < height; y++) {
                int dstPos = y * width;
                int srcPos = offset + (height - y - 1) * actualStride;
                for (int x = 0; x < width; x++) {
                    temp[dstPos++] = pixels[srcPos++];
                }
            }
            pixels = temp;
            offset = 0;
            actualStride = width;
        }

        glContext.bindTex(this);
        if (width != actualStride) {
            OpenGL.glPixelStorei(3314, actualStride);
        }
        OpenGL.glTexSubImage2Di(target, 0, xOffset, texHeight - yOffset - height, width, height, 32993, glContext.PIXEL_TYPE_INT, pixels, offset);
        if (width != actualStride) {
            OpenGL.glPixelStorei(3314, 0);
        }
    }

    /**
     * Creates the texture from byte data in pixelFormat. With flip, rows are taken as width pixels
     * of pixelFormat's size each, starting at index 0.
     */
    GlTexture2D(GlContext gl, int id, Dimensions format, Priority2 type, int width, int height, boolean mipmapped, byte[] data, Dimensions pixelFormat, boolean flip) {
        super(gl, id, format, type, width * height, mipmapped);
        texWidth = width;
        texHeight = height;

        if (flip) {
            byte[] tempBuffer = new byte[data.length];
            int rowBytes = width * (pixelFormat.height * 602240707);

            for (int row = 0; row < height; ++row) {
                int dst = row * rowBytes;
                int src = (height - row - 1) * rowBytes;

                for (int col = 0; col < rowBytes; ++col) {
                    tempBuffer[dst++] = data[src++];
                }
            }

            data = tempBuffer;
        }

        glContext.bindTex(this);
        // As in uploadByteRows, 3317 stays at 1 only for the upload, and mipmapped data on any
        // target but 34037 goes through uploadByteImage.
        OpenGL.glPixelStorei(3317, 1);

        if (mipmapped && target != 34037) {
            uploadByteImage(id, GlContext.toInternalFormat(baseFormat, dataType), width, height, pixelFormat, data);
            setMipmapped(true);
        } else {
            OpenGL.glTexImage2Dub(target, 0, GlContext.toInternalFormat(baseFormat, dataType), texWidth, texHeight, 0, GlContext.toGlFormat(pixelFormat), 5121, data, 0);
            setMipmapped(false);
        }

        OpenGL.glPixelStorei(3317, 4);
        setReady(true);
    }

    /**
     * Same steps as uploadIntRows, written in compact form.
     */
    void uploadIntPatch(int xOffset, int yOffset, int width, int height, int[] pixels, int offset, int stride, boolean flip) {
        int actualStride = (stride == 0) ? width : stride;
        if (flip) {
            int[] temp = new int[width * height];
            for (int y = 0; y < height; y++) {
                int dstPos = y * width;
                int srcPos = offset + (height - y - 1) * actualStride;
                for (int x = 0; x < width; x++) {
                    temp[dstPos++] = pixels[srcPos++];
                }
            }
            pixels = temp;
            offset = 0;
            actualStride = width;
        }

        glContext.bindTex(this);
        if (width != actualStride) {
            OpenGL.glPixelStorei(3314, actualStride);
        }
        OpenGL.glTexSubImage2Di(target, 0, xOffset, texHeight - yOffset - height, width, height, 32993, glContext.PIXEL_TYPE_INT, pixels, offset);
        if (width != actualStride) {
            OpenGL.glPixelStorei(3314, 0);
        }
    }

    /**
     * Reads all of level 0 into the buffer, so a supplied temp must hold at least texWidth *
     * texHeight ints; when temp is null, a fresh buffer is allocated on every call. It then copies
     * width pixels per row with rows reversed, taking output row y from buffer row yOffset +
     * height - 1 - y. Example: yOffset 2 and height 3 read rows 4, 3, 2.
     */
    void readIntPixels(int xOffset, int yOffset, int width, int height, int[] output, int[] temp, int outOffset) {
        int[] buffer = (temp == null) ? new int[texWidth * texHeight] : temp;
        glContext.bindTex(this);

        int texTarget = this.target;
        int level = 0;
        int pixelFormat = 32993;
        int pixelType = 5121;
        OpenGL.glGetTexImagei(texTarget, level, pixelFormat, pixelType, buffer, 0);

        for (int y = 0; y < height; y++) {
            int srcY = yOffset + (height - 1) - y;
            int srcOffset = srcY * texWidth + xOffset;
            int dstOffset = outOffset + y * width;
            System.arraycopy(buffer, srcOffset, output, dstOffset, width);
        }
    }

    /**
     * Same as readIntPixels.
     */
    void readIntPixelsAlt(int srcX, int srcY, int width, int height, int[] dest, int[] temp, int destOffset) {
        int[] buffer = (temp == null) ? new int[texWidth * texHeight] : temp;
        glContext.bindTex(this);
        OpenGL.glGetTexImagei(this.target, 0, 32993, 5121, buffer, 0);

        for (int y = 0; y < height; y++) {
            int srcYPos = srcY + (height - 1) - y;
            int srcOffset = srcYPos * texWidth + srcX;
            int destPos = destOffset + y * width;
            System.arraycopy(buffer, srcOffset, dest, destPos, width);
        }
    }

    /**
     * Same as copyFrameSub.
     */
    void copyFrameBlock(int destX, int destY, int width, int height, int srcX, int srcY) {
        Framebuffer fb = glContext.getCurrentFramebuffer((byte) 104);
        if (fb != null) {
            int invertedY = fb.getHeight() - (srcY + height);
            glContext.bindTex(this);
            OpenGL.glCopyTexSubImage2D(target, 0, destX, texHeight - destY - height, srcX, invertedY, width, height);
            OpenGL.glFlush();
        }
    }

    void copyFrameStrip(int destX, int destY, int width, int height, int srcX, int srcY) {
        Framebuffer fb = glContext.getCurrentFramebuffer((byte) 82);
        if (fb != null) {
            int invertedY = fb.getHeight() - (srcY + height);
            glContext.bindTex(this);
            OpenGL.glCopyTexSubImage2D(target, 0, destX, texHeight - destY - height, srcX, invertedY, width, height);
            OpenGL.glFlush();
        }
    }

    void copyFrameTile(int destX, int destY, int width, int height, int srcX, int srcY) {
        Framebuffer fb = glContext.getCurrentFramebuffer((byte) 97);
        if (fb != null) {
            int invertedY = fb.getHeight() - (srcY + height);
            glContext.bindTex(this);
            OpenGL.glCopyTexSubImage2D(target, 0, destX, texHeight - destY - height, srcX, invertedY, width, height);
            OpenGL.glFlush();
        }
    }

    Renderable2 getArrayView(int layer) {
        return new FramebufferAttachment2(this, layer);
    }

    /**
     * Same as readIntPixels.
     */
    void readIntRows(int xOffset, int yOffset, int width, int height, int[] output, int[] buffer, int outOffset) {
        int[] tempBuffer = (buffer == null) ? new int[texWidth * texHeight] : buffer;
        glContext.bindTex(this);

        int texTarget = this.target;
        int level = 0;
        int pixelFormat = 32993;
        int pixelType = 5121;
        OpenGL.glGetTexImagei(texTarget, level, pixelFormat, pixelType, tempBuffer, 0);

        for (int y = 0; y < height; y++) {
            int srcY = yOffset + (height - 1) - y;
            int srcPos = srcY * texWidth + xOffset;
            int dstPos = outOffset + y * width;
            System.arraycopy(tempBuffer, srcPos, output, dstPos, width);
        }
    }

    PixelBuffer getCubeView(int layer) {
        return new FramebufferAttachment2(this, layer);
    }

    PixelBuffer getSliceView(int layer) {
        return new FramebufferAttachment2(this, layer);
    }
}
