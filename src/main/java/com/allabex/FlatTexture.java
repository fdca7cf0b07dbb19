package com.allabex;

import prinevio.OpenGL;

/**
 * Texture backed by a context texture object; width and height are kept here because every upload
 * and copy converts top-origin rows to the bottom-origin rows the texture uses.
 */
public class FlatTexture extends Texture {
    int width;
    int height;

    @Override
    PixelWindow openPixelView(int i) {
        return new FramebufferAttachment(this, i);
    }

    @Override
    void uploadIntPixels(int x, int y, int w, int h, int[] pixels, int offset, int stride, boolean flip) {
        // A stride of 0 means the rows are packed, one after another, w pixels wide.
        if (stride == 0)
            stride = w;
        if (flip) {
            // Copy the rows in reverse order into a tightly packed buffer
            int[] flipped = new int[w * h];
            int rowStart = 0;
            for (int row = 0; row < h; row++) {
                int dstIndex = rowStart;
                // Output row 0 is taken from the last source row; for h = 3, stride = 10, offset =
                // 5 the sources start at 25, 15 and 5.
                int srcIndex = (h - row - 1) * stride + offset;
                for (int col = 0; col < w; col++)
                    flipped[dstIndex++] = pixels[srcIndex++];
                rowStart += w;
            }
            pixels = flipped;
            offset = 0;
            stride = w;
        }
        context.bindTexture(this);
        // The stride is set only when the rows are not packed, and it is reset to 0 straight
        // after, since the pixel-store setting stays on the context and would change later
        // uploads.
        if (w != stride)
            OpenGL.glPixelStorei(3314, stride);
        // The y value is measured from the top, so it is turned around here: with height 256, y 0
        // and h 16 the rows start at 240.
        OpenGL.glTexSubImage2Di(target, 0, x, height - y - h, w, h, 32993, context.pixelReadType, pixels, offset);
        if (w != stride)
            OpenGL.glPixelStorei(3314, 0);
    }

    FlatTexture(OpenGlRenderer glcontext, int glTarget, int textureWidth, int textureHeight, boolean mipmapped, int[] pixels,
            int rowLength, int offset, boolean flip) {
        super(glcontext, glTarget, Renderer.TYPE_6_4, SlotKindEnum.SLOT_2_1, textureWidth * textureHeight,
                mipmapped);
        width = textureWidth;
        height = textureHeight;
        if (flip) {
            // Copy the rows in reverse order
            int[] flipped = new int[pixels.length];
            int rowStart = 0;
            for (int row = 0; row < height; row++) {
                int dstIndex = rowStart;
                int srcIndex = (height - row - 1) * width;
                for (int col = 0; col < width; col++)
                    flipped[dstIndex++] = pixels[srcIndex++];
                rowStart += width;
            }
            pixels = flipped;
        }
        context.bindTexture(this);
        // The mipmap helper gets no offset or row length, so it is used only when the data is
        // packed from index 0 and the target is not 34037.
        if (target != 34037 && mipmapped && rowLength == 0 && offset == 0) {
            uploadIntMipmaps(target, OpenGlRenderer.getInternalFormat(format, slotKind), width, height, 32993,
                    context.pixelReadType, pixels);
            // Records whether the mip levels were uploaded; the else branch uploads level 0 only.
            setMipmappedE(true);
        } else {
            OpenGL.glPixelStorei(3314, rowLength);
            OpenGL.glTexImage2Di(target, 0, OpenGlRenderer.getInternalFormat(format, slotKind), width, height, 0, 32993,
                    context.pixelReadType, pixels, offset * 4);
            OpenGL.glPixelStorei(3314, 0);
            setMipmappedE(false);
        }
        setLinearFilter(true);
    }

    /**
     * Builds a depth texture from the current render target, starting at x, y measured from the
     * top.
     */
    FlatTexture(OpenGlRenderer glcontext, int glTarget, int x, int y, int textureWidth, int textureHeight) {
        super(glcontext, glTarget, Renderer.TYPE_9_3, SlotKindEnum.SLOT_2_1, textureWidth * textureHeight, false);
        width = textureWidth;
        height = textureHeight;
        context.bindTexture(this);
        AbstractResource source = context.getCurrentTarget((byte) 85);
        // With no current target nothing is copied, and the texture's storage is never set up
        // here.
        if (source != null) {
            // The target's rows run the other way, so y is flipped against its height; with target
            // height 600, y 0 and height 100, the copy starts at row 500.
            y = source.getHeight() - (y + textureHeight);
            int internalFormat = OpenGlRenderer.getInternalFormat(format, slotKind);
            OpenGL.glCopyTexImage2D(target, 0, internalFormat, x, y, textureWidth, textureHeight, 0);
        }
        setLinearFilter(true);
    }

    FlatTexture(OpenGlRenderer glcontext, int glTarget, Renderer renderer, SlotKindEnum slotKind, int textureWidth,
            int textureHeight, boolean mipmapped, float[] pixels, Renderer dataFormat) {
        super(glcontext, glTarget, renderer, slotKind, textureWidth * textureHeight, mipmapped);
        width = textureWidth;
        height = textureHeight;
        context.bindTexture(this);
        // The mip chain is built only for targets other than 34037; those get a single level.
        if (mipmapped && target != 34037) {
            uploadFloatMipmaps(glTarget, OpenGlRenderer.getInternalFormat(format, slotKind), textureWidth, textureHeight,
                    dataFormat, pixels);
            setMipmappedE(true);
        } else {
            OpenGL.glTexImage2Df(target, 0, OpenGlRenderer.getInternalFormat(format, slotKind), width, height, 0,
                    OpenGlRenderer.getTextureFormat(dataFormat), 5126, pixels, 0);
            setMipmappedE(false);
        }
        setLinearFilter(true);
    }

    @Override
    void setWrapModes(boolean repeatS, boolean repeatT) {
        // Wrap modes are set only for target 3553, and the call does nothing on any other target.
        if (target == 3553) {
            context.bindTexture(this);
            OpenGL.glTexParameteri(target, 10242, repeatS ? 10497 : 33071);
            OpenGL.glTexParameteri(target, 10243, repeatT ? 10497 : 33071);
        }
    }

    @Override
    void uploadBytePixels(int x, int y, int w, int h, byte[] pixels, Renderer dataFormat, int offset, int stride,
            boolean flip) {
        if (stride == 0)
            stride = w;
        if (flip) {
            // Copy the rows in reverse order into a tightly packed buffer
            int bytesPerPixel = (dataFormat.spanCount * 602240707);
            int rowBytes = bytesPerPixel * w;
            int strideBytes = bytesPerPixel * stride;
            byte[] flipped = new byte[rowBytes * h];
            int rowStart = 0;
            for (int row = 0; row < h; row++) {
                int dstIndex = rowStart;
                // The offset is counted in bytes and added to each source row start.
                int srcIndex = (h - row - 1) * strideBytes + offset;
                for (int col = 0; col < rowBytes; col++)
                    flipped[dstIndex++] = pixels[srcIndex++];
                rowStart += rowBytes;
            }
            pixels = flipped;
            offset = 0;
            stride = w;
        }
        context.bindTexture(this);
        // Set to 1 only for the byte upload and put back to 4 at the end, so that value is never
        // left on the context.
        OpenGL.glPixelStorei(3317, 1);
        if (w != stride)
            OpenGL.glPixelStorei(3314, stride);
        OpenGL.glTexSubImage2Dub(target, 0, x, height - y - h, w, h, OpenGlRenderer.getTextureFormat(dataFormat), 5121, pixels,
                offset);
        if (w != stride)
            OpenGL.glPixelStorei(3314, 0);
        OpenGL.glPixelStorei(3317, 4);
    }

    @Override
    void uploadIntPixelsAlt(int x, int y, int w, int h, int[] pixels, int offset, int stride, boolean flip) {
        if (stride == 0)
            stride = w;
        if (flip) {
            int[] flipped = new int[w * h];
            int rowStart = 0;
            for (int row = 0; row < h; row++) {
                int dstIndex = rowStart;
                int srcIndex = (h - row - 1) * stride + offset;
                for (int col = 0; col < w; col++)
                    flipped[dstIndex++] = pixels[srcIndex++];
                rowStart += w;
            }
            pixels = flipped;
            offset = 0;
            stride = w;
        }
        context.bindTexture(this);
        if (w != stride)
            OpenGL.glPixelStorei(3314, stride);
        OpenGL.glTexSubImage2Di(target, 0, x, height - y - h, w, h, 32993, context.pixelReadType, pixels, offset);
        if (w != stride)
            OpenGL.glPixelStorei(3314, 0);
    }

    @Override
    PixelAccess openPixelAccess(int i) {
        return new FramebufferAttachment(this, i);
    }

    @Override
    void copySubImage(int x, int y, int w, int h, int srcX, int srcY) {
        AbstractResource source = context.getCurrentTarget((byte) 103);
        if (source != null) {
            // The source y is flipped against the current target's height, just as the destination
            // y is flipped against this texture's height.
            srcY = source.getHeight() - (srcY + h);
            context.bindTexture(this);
            OpenGL.glCopyTexSubImage2D(target, 0, x, height - (y + h), srcX, srcY, w, h);
            // Flushes so the copy is sent before the next use of the target.
            OpenGL.glFlush();
        }
    }

    @Override
    PixelWindow openPixelWindow(int i) {
        return new FramebufferAttachment(this, i);
    }

    /**
     * Sets up storage with no data (null pixels); the contents are undefined until a later upload
     * or copy.
     */
    FlatTexture(OpenGlRenderer glcontext, int glTarget, Renderer renderer, SlotKindEnum slotKind, int textureWidth,
            int textureHeight) {
        super(glcontext, glTarget, renderer, slotKind, textureWidth * textureHeight, false);
        width = textureWidth;
        height = textureHeight;
        context.bindTexture(this);
        OpenGL.glTexImage2Dub(target, 0, OpenGlRenderer.getInternalFormat(format, slotKind), textureWidth, textureHeight,
                0, OpenGlRenderer.getTextureFormat(format), 5121, null, 0);
        setLinearFilter(true);
    }

    @Override
    void setWrapModesAlt(boolean repeatS, boolean repeatT) {
        if (target == 3553) {
            context.bindTexture(this);
            OpenGL.glTexParameteri(target, 10242, repeatS ? 10497 : 33071);
            OpenGL.glTexParameteri(target, 10243, repeatT ? 10497 : 33071);
        }
    }

    @Override
    void uploadBytePixelsAlt(int x, int y, int w, int h, byte[] pixels, Renderer dataFormat, int offset, int stride,
            boolean flip) {
        if (stride == 0)
            stride = w;
        if (flip) {
            int bytesPerPixel = (dataFormat.spanCount * 602240707);
            int rowBytes = bytesPerPixel * w;
            int strideBytes = bytesPerPixel * stride;
            byte[] flipped = new byte[rowBytes * h];
            int rowStart = 0;
            for (int row = 0; row < h; row++) {
                int dstIndex = rowStart;
                int srcIndex = (h - row - 1) * strideBytes + offset;
                for (int col = 0; col < rowBytes; col++)
                    flipped[dstIndex++] = pixels[srcIndex++];
                rowStart += rowBytes;
            }
            pixels = flipped;
            offset = 0;
            stride = w;
        }
        context.bindTexture(this);
        OpenGL.glPixelStorei(3317, 1);
        if (w != stride)
            OpenGL.glPixelStorei(3314, stride);
        OpenGL.glTexSubImage2Dub(target, 0, x, height - y - h, w, h, OpenGlRenderer.getTextureFormat(dataFormat), 5121, pixels,
                offset);
        if (w != stride)
            OpenGL.glPixelStorei(3314, 0);
        OpenGL.glPixelStorei(3317, 4);
    }

    @Override
    void uploadIntPixelsCopy(int x, int y, int w, int h, int[] pixels, int offset, int stride, boolean flip) {
        if (stride == 0)
            stride = w;
        if (flip) {
            int[] flipped = new int[w * h];
            int rowStart = 0;
            for (int row = 0; row < h; row++) {
                int dstIndex = rowStart;
                int srcIndex = (h - row - 1) * stride + offset;
                for (int col = 0; col < w; col++)
                    flipped[dstIndex++] = pixels[srcIndex++];
                rowStart += w;
            }
            pixels = flipped;
            offset = 0;
            stride = w;
        }
        context.bindTexture(this);
        if (w != stride)
            OpenGL.glPixelStorei(3314, stride);
        OpenGL.glTexSubImage2Di(target, 0, x, height - y - h, w, h, 32993, context.pixelReadType, pixels, offset);
        if (w != stride)
            OpenGL.glPixelStorei(3314, 0);
    }

    FlatTexture(OpenGlRenderer glcontext, int glTarget, Renderer renderer, SlotKindEnum slotKind, int textureWidth,
            int textureHeight, boolean mipmapped, byte[] pixels, Renderer dataFormat, boolean flip) {
        super(glcontext, glTarget, renderer, slotKind, textureWidth * textureHeight, mipmapped);
        width = textureWidth;
        height = textureHeight;
        if (flip) {
            // Copy the rows in reverse order
            byte[] flipped = new byte[pixels.length];
            int rowStart = 0;
            int rowBytes = width * (dataFormat.spanCount * 602240707);
            for (int row = 0; row < height; row++) {
                int dstIndex = rowStart;
                int srcIndex = (height - row - 1) * rowBytes;
                for (int col = 0; col < rowBytes; col++)
                    flipped[dstIndex++] = pixels[srcIndex++];
                rowStart += rowBytes;
            }
            pixels = flipped;
        }
        context.bindTexture(this);
        // Set to 1 for both upload paths and put back to 4 once the chosen upload is done.
        OpenGL.glPixelStorei(3317, 1);
        if (mipmapped && target != 34037) {
            uploadByteMipmaps(glTarget, OpenGlRenderer.getInternalFormat(format, slotKind), textureWidth, textureHeight,
                    dataFormat, pixels);
            setMipmappedE(true);
        } else {
            OpenGL.glTexImage2Dub(target, 0, OpenGlRenderer.getInternalFormat(format, slotKind), width, height, 0,
                    OpenGlRenderer.getTextureFormat(dataFormat), 5121, pixels, 0);
            setMipmappedE(false);
        }
        OpenGL.glPixelStorei(3317, 4);
        setLinearFilter(true);
    }

    @Override
    void uploadIntPixelsCopy2(int x, int y, int w, int h, int[] pixels, int offset, int stride, boolean flip) {
        if (stride == 0)
            stride = w;
        if (flip) {
            int[] flipped = new int[w * h];
            int rowStart = 0;
            for (int row = 0; row < h; row++) {
                int dstIndex = rowStart;
                int srcIndex = (h - row - 1) * stride + offset;
                for (int col = 0; col < w; col++)
                    flipped[dstIndex++] = pixels[srcIndex++];
                rowStart += w;
            }
            pixels = flipped;
            offset = 0;
            stride = w;
        }
        context.bindTexture(this);
        if (w != stride)
            OpenGL.glPixelStorei(3314, stride);
        OpenGL.glTexSubImage2Di(target, 0, x, height - y - h, w, h, 32993, context.pixelReadType, pixels, offset);
        if (w != stride)
            OpenGL.glPixelStorei(3314, 0);
    }

    @Override
    void readIntPixels(int x, int y, int w, int h, int[] dest, int[] buffer, int destOffset) {
        // The whole level is read, so a given buffer must hold at least width * height ints.
        int[] texels = buffer == null ? new int[width * height] : buffer;
        context.bindTexture(this);
        OpenGL.glGetTexImagei(target, 0, 32993, 5121, texels, 0);
        // Rows are read in reverse so that dest comes out top first: for y = 10, h = 4 the texel
        // rows 13, 12, 11, 10 go to dest rows 0 to 3, each w ints from column x.
        for (int row = 0; row < h; row++)
            System.arraycopy(texels, (y + (h - 1) - row) * width + x, dest, destOffset + row * w, w);
    }

    @Override
    void readIntPixelsAlt(int x, int y, int w, int h, int[] dest, int[] buffer, int destOffset) {
        int[] texels = buffer == null ? new int[width * height] : buffer;
        context.bindTexture(this);
        OpenGL.glGetTexImagei(target, 0, 32993, 5121, texels, 0);
        for (int row = 0; row < h; row++)
            System.arraycopy(texels, (y + (h - 1) - row) * width + x, dest, destOffset + row * w, w);
    }

    @Override
    void copySubImageAlt(int x, int y, int w, int h, int srcX, int srcY) {
        AbstractResource source = context.getCurrentTarget((byte) 104);
        if (source != null) {
            srcY = source.getHeight() - (srcY + h);
            context.bindTexture(this);
            OpenGL.glCopyTexSubImage2D(target, 0, x, height - (y + h), srcX, srcY, w, h);
            OpenGL.glFlush();
        }
    }

    @Override
    void copySubImageAlt2(int x, int y, int w, int h, int srcX, int srcY) {
        AbstractResource source = context.getCurrentTarget((byte) 82);
        if (source != null) {
            srcY = source.getHeight() - (srcY + h);
            context.bindTexture(this);
            OpenGL.glCopyTexSubImage2D(target, 0, x, height - (y + h), srcX, srcY, w, h);
            OpenGL.glFlush();
        }
    }

    @Override
    void copySubImageAlt3(int x, int y, int w, int h, int srcX, int srcY) {
        AbstractResource source = context.getCurrentTarget((byte) 97);
        if (source != null) {
            srcY = source.getHeight() - (srcY + h);
            context.bindTexture(this);
            OpenGL.glCopyTexSubImage2D(target, 0, x, height - (y + h), srcX, srcY, w, h);
            OpenGL.glFlush();
        }
    }

    @Override
    PixelWindow openPixelWindowAlt(int i) {
        return new FramebufferAttachment(this, i);
    }

    @Override
    void readIntPixelsAlt2(int x, int y, int w, int h, int[] dest, int[] buffer, int destOffset) {
        int[] texels = buffer == null ? new int[width * height] : buffer;
        context.bindTexture(this);
        OpenGL.glGetTexImagei(target, 0, 32993, 5121, texels, 0);
        for (int row = 0; row < h; row++)
            System.arraycopy(texels, (y + (h - 1) - row) * width + x, dest, destOffset + row * w, w);
    }

    @Override
    PixelAccess openPixelAccessAlt(int i) {
        return new FramebufferAttachment(this, i);
    }

    @Override
    PixelAccess openPixelAccessAlt2(int i) {
        return new FramebufferAttachment(this, i);
    }
}
