/*
 * Wraps one OpenGL texture object: the constructor generates a GL name, applies min and mag filter
 * parameters and adds the texture's estimated byte size to the owning OpenGlRenderer's memoryUsage
 * counter, and every later operation needs that name to still be nonzero. Binding goes through the
 * renderer's per-unit boundTextureTargets table, so a unit that switches between 2D, 3D and
 * cube-map targets first unbinds and disables the old target. Pixel data is uploaded by CPU
 * box-filter loops that upload a level, halve it and repeat until the smaller side reaches one, or
 * mipmaps are built by the driver; only the driver path updates mipmapped, the filter parameters
 * and memoryUsage. Deletion happens at once through release or free, or is queued on the renderer
 * from finalize, and each of these zeroes glName so later calls throw.
 */
package com.allabex;

import prinevio.OpenGL;

/**
 * Abstract, so only subclasses are created; their constructors supply the GL target, format, slot
 * kind and depth that estimateSize multiplies together.
 */
public abstract class GlTexture implements InputListener
{

    /**
     * Zero is also the value a unit's entry in context.boundTextureTargets holds when nothing is
     * enabled there, which the bind methods test before unbinding.
     */
    static final int noneTarget = 0;
    /**
     * These three values are the standard OpenGL enums GL_TEXTURE_3D, GL_TEXTURE_2D and
     * GL_TEXTURE_CUBE_MAP, the kinds of value that glTarget holds.
     */
    static final int texture3dTarget = 32879;
    static final int texture2dTarget = 3553;
    static final int cubeMapTarget = 34067;
    /**
     * Compared by reference with SharedInstances.defaultInstance in applyTexParameters: the
     * default instance selects linear filtering and any other instance selects nearest filtering.
     */
    SharedInstances filter;
    /**
     * Holds the GL bookkeeping this texture reads and writes: the active unit,
     * boundTextureTargets, memoryUsage, the release queue, pixelReadType and the radeonPath flag.
     */
    OpenGlRenderer context;
    SlotKindEnum slotKind;
    /**
     * Supplies spanCount for the per-texel factor in estimateSize and the upload strides; the int
     * upload paths accept only Renderer.TYPE_6_4.
     */
    Renderer format;
    /**
     * Selects the mipmap min filter in applyTexParameters and the four-thirds size in
     * estimateSize, so it must be set before either of them is run again, as generateMipmaps does.
     */
    boolean mipmapped;
    int depth;
    /**
     * One-slot scratch array shared by all instances; the constructor uses it only to receive the
     * name from glGenTextures and copies that name out straight away.
     */
    static int[] singleName = new int[1];
    int glTarget;
    /**
     * Zero means there is no live texture. It starts as the name from glGenTextures and is set
     * back to zero by release, free and releaseTexture, after which every method that checks it
     * throws IllegalStateException.
     */
    int glName;

    /**
     * Has the driver build the whole mipmap chain from level 0, then switches the min filter to a
     * mipmap mode and grows the size counted in memoryUsage.
     */
    boolean generateMipmaps()
    {
        if (glName != 0) {
            // The size is read before mipmapped is set, so adjustMemory can take the old figure
            // away. For example, an estimate of 3000 becomes 4000, which raises memoryUsage by
            // 1000.
            int i = estimateSize();
            // The texture is handed to the renderer before the GL calls, which reach it only
            // through glTarget and not through glName.
            context.makeActive(this);
            // When context.radeonPath is set, the target is enabled only for the generate call and
            // is disabled again right after it.
            if (context.radeonPath)
                OpenGL.glEnable(glTarget);
            OpenGL.glGenerateMipmapEXT(glTarget);
            if (context.radeonPath)
                OpenGL.glDisable(glTarget);
            // Set before applyTexParameters so that it picks the mipmap min filter.
            mipmapped = true;
            applyTexParameters();
            adjustMemory(i);
            return true;
        }
        // A released texture, whose glName is zero, cannot be mipmapped.
        throw new IllegalStateException("");
    }

    /**
     * Binds this texture on the active unit and records its target in context.boundTextureTargets.
     * For example, if a unit last enabled a cube map and this is a 2D texture, the cube-map target
     * gets name 0 and is disabled before the 2D target is enabled.
     */
    @Override
    public void bind()
    {
        if (glName == 0)
            throw new IllegalStateException("");
        int unit = context.getActiveTextureUnit();
        int target = context.boundTextureTargets[unit];			// already bound ?
        // Only the target is compared. When it matches, the enable step is skipped, but
        // glBindTexture below still runs, because another texture of the same target may be bound
        // on this unit.
        if (target != glTarget) {
            if (target != 0) {
                OpenGL.glBindTexture(target, 0);			// unbind prev texture
                OpenGL.glDisable(target);
            }
            OpenGL.glEnable(glTarget);						// enable new texture target
            // Recording the target keeps the table in step with GL's enable state, so the next
            // bind on this unit knows which target to disable.
            context.boundTextureTargets[unit] = glTarget;
        }
        // Runs on every call, even when the table already held this target.
        OpenGL.glBindTexture(glTarget, glName);
    }

    /**
     * Same bookkeeping as bind: reads the active unit, swaps the enabled target if it differs,
     * then binds glName.
     */
    @Override
    public void bindTexture()
    {
        if (glName == 0)
            throw new IllegalStateException("");
        int unit = context.getActiveTextureUnit();
        int target = context.boundTextureTargets[unit];			// already bound ?
        if (target != glTarget) {
            if (target != 0) {								// unbind prev texture
                OpenGL.glBindTexture(target, 0);
                OpenGL.glDisable(target);
            }
            OpenGL.glEnable(glTarget);
            context.boundTextureTargets[unit] = glTarget;
        }
        OpenGL.glBindTexture(glTarget, glName);
    }

    /**
     * Same steps as generateMipmaps: driver generation, mipmapped set, parameters applied again
     * and memoryUsage grown from the estimate taken before mipmapping.
     */
    boolean generateMipmapsB()
    {
        if (glName != 0) {
            int i = this.estimateSize();
            this.context.makeActive(this);
            if (this.context.radeonPath)
                OpenGL.glEnable(this.glTarget);
            OpenGL.glGenerateMipmapEXT(this.glTarget);
            if (this.context.radeonPath)
                OpenGL.glDisable(this.glTarget);
            this.mipmapped = true;
            this.applyTexParameters();
            this.adjustMemory(i);
            return true;
        }
        throw new IllegalStateException("");
    }


    /**
     * Each instance starts with the default linear filter and a newly generated GL name.
     */
    GlTexture(OpenGlRenderer context, int glTarget, Renderer format, SlotKindEnum slotKind, int depth, boolean mipmapped)
    {
        filter = SharedInstances.defaultInstance;
        this.context = context;
        this.glTarget = glTarget;
        this.format = format;
        this.slotKind = slotKind;
        this.mipmapped = mipmapped;
        this.depth = depth;
        // Must come before applyTexParameters, which throws while glName is zero.
        OpenGL.glGenTextures(1, singleName, 0);
        glName = singleName[0];
        applyTexParameters();
        // Passing 0 subtracts nothing, so the whole initial estimate is added to memoryUsage.
        adjustMemory(0);
    }

    /**
     * Uploads packed 32-bit texels, one int each, as level 0, then as each box-filtered half-size
     * level built on the CPU from the one before, stopping once the smaller side has been uploaded
     * at size 1.
     */
    void uploadIntMipmaps(int glTarget, int width, int height, int[] pixels)
    {
        if (glName == 0)
            throw new IllegalStateException("");
        // A side of zero or less skips the check; a positive side must pass
        // ByteBuffers.isPowerOfTwo, or the upload is refused before any GL call.
        if (width > 0 && !ByteBuffers.isPowerOfTwo(width, -439817311))
            throw new IllegalArgumentException("");
        if (height > 0 && !ByteBuffers.isPowerOfTwo(height, 413978428))
            throw new IllegalArgumentException("");
        // Only this format is accepted, since the loop below treats each int as four 8-bit
        // channels.
        if (format != Renderer.TYPE_6_4)
            throw new IllegalArgumentException("");

        int level = 0;
        // The smaller side decides how many levels are made: it is halved after each level, and
        // the loop ends after an upload once it is 1 or less. For 8x4, levels 0, 1 and 2 are
        // uploaded at 8x4, 4x2 and 2x1.
        int levels = width < height ? width : height;

        int halfWidth = width >> 1;
        int halfHeight = height >> 1;

        int[] mipmap0 = pixels;
        // Destination of the first reduction. After each swap the previous source becomes the
        // destination, and each source is at least four times the size of the next level, so there
        // is always room. From the second reduction on, the destination is the caller's pixels
        // array, whose contents are overwritten.
        int[] mipmap1 = new int[halfWidth * halfHeight];

        while (true) {

            // 0x80e1 is GL_BGRA; the element type comes from context.pixelReadType.
            OpenGL.glTexImage2Di(glTarget, level, OpenGlRenderer.internalFormat(format, slotKind),
                    width, height, 0, 0x80e1, context.pixelReadType, mipmap0, 0);

            if (levels <= 1)
                break;

            // idx00 walks the top row of each 2x2 block and idx10 walks the row beneath it,
            // starting one full row, width ints, later.
            int idx01 = 0;
            int idx00 = 0;
            int idx10 = idx00 + width;

            for (int y = 0; y < halfHeight; y++) {
                for (int x = 0; x < halfWidth; x++) {
                    int argb1 = mipmap0[idx00++];
                    int argb2 = mipmap0[idx00++];
                    int argb3 = mipmap0[idx10++];
                    int argb4 = mipmap0[idx10++];

                    // The sum of four channel bytes is at most 1020. Masking with 0x3fc clears its
                    // two low bits, so the shifts below divide by four without spilling into the
                    // next channel. Example: 10+11+12+13 = 46, masked to 44, which gives an
                    // average of 11.
                    int r = ((argb1 >> 16 & 0xff) + (argb2 >> 16 & 0xff) + (argb3 >> 16 & 0xff) + (argb4 >> 16 & 0xff)) & 0x3fc;
                    int g = ((argb1 >> 8 & 0xff) + (argb2 >> 8 & 0xff) + (argb3 >> 8 & 0xff) + (argb4 >> 8 & 0xff)) & 0x3fc;
                    int b = ((argb1 & 0xff) + (argb2 & 0xff) + (argb3 & 0xff) + (argb4 & 0xff)) & 0x3fc;
                    int a = ((argb1 >> 24 & 0xff) + (argb2 >> 24 & 0xff) +
                            (argb3 >> 24 & 0xff) + (argb4 >> 24 & 0xff)) & 0x3fc;
                    // a << 22 equals (a/4) << 24 because the low two bits are already clear; in
                    // the same way r << 14, g << 6 and b >> 2 place each average in its own byte.
                    mipmap1[idx01++] = a << 22 | r << 14 | g << 6 | b >> 2;
                }
                // Both indices moved one row while reading; adding another row skips the row the
                // partner index already read, so the next pass starts two rows further down.
                idx00 += width;
                idx10 += width;
            }

            // The swap makes the level just built the next one uploaded and reuses the older
            // buffer as scratch.
            int[] tmp = mipmap1;
            mipmap1 = mipmap0;
            mipmap0 = tmp;

            // The halved sizes become current; for an odd side, the shift drops the last column or
            // row.
            width = halfWidth;
            height = halfHeight;
            halfWidth >>= 1;
            halfHeight >>= 1;
            levels >>= 1;
            level++;
        }
    }

    /**
     * Byte version for interleaved components: stride bytes per texel, each component averaged on
     * its own with integer truncation, uploaded as GL_UNSIGNED_BYTE (0x1401) in the GL pixel
     * format chosen for this format.
     */
    void uploadByteMipmaps(int glTarget, int width, int height, byte[] pixels)
    {
        if (glName == 0)
            throw new IllegalStateException("");
        if (width > 0 && !ByteBuffers.isPowerOfTwo(width, -1135555743))
            throw new IllegalArgumentException("");
        if (height > 0 && !ByteBuffers.isPowerOfTwo(height, -1981095930))
            throw new IllegalArgumentException("");

        // Bytes per texel; it sizes the scratch buffer and sets every index step below.
        int stride = 602240707 * format.spanCount;

        int level = 0;
        int levels = width < height ? width : height;

        int halfWidth = width >> 1;
        int halfHeight = height >> 1;

        byte[] mipmap0 = pixels;
        // As in the int path, this buffer and the caller's array swap roles after each level, and
        // each is large enough for the level written into it.
        byte[] mipmap1 = new byte[halfWidth * halfHeight * stride];

        while (true) {
            OpenGL.glTexImage2Dub(glTarget, level, OpenGlRenderer.internalFormat(format, slotKind),
                    width, height, 0, OpenGlRenderer.getTextureFormat(format), 0x1401, mipmap0, 0);

            if (levels <= 1)
                break;

            // Offset from a texel to the one directly beneath it: one row of width texels.
            int idx10 = width * stride;
            // Each pass handles one component, starting at its offset k in the first texel and
            // stepping by stride, so components never mix. With stride 3 and width 4, component 1
            // reads indices 1 and 4 from the top row and 13 and 16 from the row below.
            for (int k = 0; k < stride; k++) {
                int idx01 = k;
                int idx00 = k;
                int idx11 = k + idx10;

                for (int y = 0; y < halfHeight; y++) {
                    for (int x = 0; x < halfWidth; x++) {
                        int averaged = mipmap0[idx00] & 0xff;
                        idx00 += stride;
                        averaged += mipmap0[idx00] & 0xff;
                        idx00 += stride;
                        averaged += mipmap0[idx11] & 0xff;
                        idx11 += stride;
                        averaged += mipmap0[idx11] & 0xff;
                        idx11 += stride;
                        // The shift truncates: samples 1, 2, 2 and 2 sum to 7, which gives 1.
                        averaged >>= 2;
                        mipmap1[idx01] = (byte)averaged;
                        idx01 += stride;
                    }
                    // Same two-row advance as the int path, skipping the row the other index has
                    // just read.
                    idx00 += idx10;
                    idx11 += idx10;
                }
            }
            byte[] tmp = mipmap1;
            mipmap1 = mipmap0;
            mipmap0 = tmp;
            width = halfWidth;
            height = halfHeight;
            halfWidth >>= 1;
            halfHeight >>= 1;
            levels >>= 1;
            level++;
        }
    }

    /**
     * Float version of the byte path. It averages with a 0.25 multiply instead of a shift, so
     * fractions are kept (1, 2, 2 and 2 give 1.75), and it uploads as GL_FLOAT (0x1406).
     */
    void uploadFloatMipmaps(int glTarget, int width, int height, float[] pixels)
    {
        if (glName == 0)
            throw new IllegalStateException("");
        if (width > 0 && !ByteBuffers.isPowerOfTwo(width, 282471457))
            throw new IllegalArgumentException("");
        if (height > 0 && !ByteBuffers.isPowerOfTwo(height, 549905588))
            throw new IllegalArgumentException("");

        int stride = 602240707 * format.spanCount;

        int level = 0;

        int levels = width < height ? width : height;

        int halfWidth = width >> 1;
        int halfHeight = height >> 1;

        float[] mipmap0 = pixels;
        float[] mipmap1 = new float[halfWidth * halfHeight * stride];

        while (true) {
            OpenGL.glTexImage2Df(glTarget, level, OpenGlRenderer.internalFormat(format, slotKind),
                    width, height, 0, OpenGlRenderer.getTextureFormat(format), 0x1406, mipmap0, 0);

            if (levels <= 1)
                break;

            // One row of floats; used both to start the lower-row index and to skip a row after
            // each output row.
            int idx10 = width * stride;
            for (int k = 0; k < stride; k++) {
                int idx01 = k;
                int idx00 = k;
                int idx11 = k + idx10;

                for (int y = 0; y < halfHeight; y++) {
                    for (int x = 0; x < halfWidth; x++) {
                        float averaged = mipmap0[idx00];
                        idx00 += stride;
                        averaged += mipmap0[idx00];
                        idx00 += stride;
                        averaged += mipmap0[idx11];
                        idx11 += stride;
                        averaged += mipmap0[idx11];
                        idx11 += stride;
                        averaged *= 0.25F;
                        mipmap1[idx01] = averaged;
                        idx01 += stride;
                    }
                    idx00 += idx10;
                    idx11 += idx10;
                }
            }

            float[] tmp = mipmap1;
            mipmap1 = mipmap0;
            mipmap0 = tmp;
            width = halfWidth;
            height = halfHeight;
            halfWidth >>= 1;
            halfHeight >>= 1;
            levels >>= 1;
            level++;
        }
    }

    /**
     * Uses the same per-unit target table logic as bind.
     */
    @Override
    public void bindAndActivate()
    {
        if (glName == 0)
            throw new IllegalStateException("");
        int unit = context.getActiveTextureUnit();
        int target = context.boundTextureTargets[unit];
        if (target != glTarget) {
            if (target != 0) {
                OpenGL.glBindTexture(target, 0);
                OpenGL.glDisable(target);
            }
            OpenGL.glEnable(glTarget);
            context.boundTextureTargets[unit] = glTarget;
        }
        OpenGL.glBindTexture(glTarget, glName);
    }

    /**
     * Same bind sequence again: table check, unbind and disable any other target, enable, bind
     * glName.
     */
    @Override
    public void bindToActive()
    {
        if (glName == 0)
            throw new IllegalStateException("");
        int unit = context.getActiveTextureUnit();
        int target = context.boundTextureTargets[unit];
        if (target != glTarget) {
            if (target != 0) {
                OpenGL.glBindTexture(target, 0);
                OpenGL.glDisable(target);
            }
            OpenGL.glEnable(glTarget);
            context.boundTextureTargets[unit] = glTarget;
        }
        OpenGL.glBindTexture(glTarget, glName);
    }

    /**
     * Deletes the GL texture at once and removes its current estimate from memoryUsage; a second
     * call does nothing, because glName is then zero.
     */
    @Override
    public void release()
    {
        if (glName != 0) {
            // The current estimate matches what the constructor and generateMipmaps added, so the
            // counter returns to its level before this texture.
            context.memoryUsage -= estimateSize();
            // A new array is used here rather than the shared singleName.
            int[] names = new int[1];
            names[0] = glName;
            OpenGL.glDeleteTextures(1, names, 0);
            glName = 0;
        }
    }

    /**
     * Used from the finalize paths, which run on the JVM finalizer thread. Instead of calling
     * glDeleteTextures, it hands the name and estimated size to the renderer's queue and does not
     * touch memoryUsage itself.
     */
    void releaseTexture()
    {
        if (glName != 0) {
            context.queueTextureRelease(glName, estimateSize());
            glName = 0;
        }
    }

    /**
     * Replaces an old size in memoryUsage with the current estimate. Passing the size measured
     * before a change gives a net change of new minus old, and passing 0 only adds the estimate.
     */
    void adjustMemory(int i)
    {
        context.memoryUsage -= i;
        context.memoryUsage += estimateSize();
    }



    /**
     * Same as finalize: queue the texture for release, then run the superclass finalizer.
     */
    void releaseOnFinalize() throws Throwable {
        releaseTexture();
        super.finalize();
    }

    /**
     * Same immediate deletion and accounting as release.
     */
    @Override
    public void free()
    {
        if (glName != 0) {
            context.memoryUsage -= estimateSize();
            int[] names = new int[1];
            names[0] = glName;
            OpenGL.glDeleteTextures(1, names, 0);
            glName = 0;
        }
    }

    /**
     * Same queue-then-super sequence as finalize.
     */
    void releaseOnFinalizeB()
        throws Throwable
    {
        releaseTexture();
        super.finalize();
    }

    /**
     * Same reduction as uploadIntMipmaps; 32993 is the decimal form of GL_BGRA (0x80E1).
     */
    void uploadIntMipmapsB(int glTarget, int width, int height, int[] pixels)
    {
        if (glName == 0)
            throw new IllegalStateException("");
        if(width > 0 && !ByteBuffers.isPowerOfTwo(width, 425778756))
            throw new IllegalArgumentException("");
        if(height > 0 && !ByteBuffers.isPowerOfTwo(height, -245489403))
            throw new IllegalArgumentException("");
        if(format != Renderer.TYPE_6_4)
            throw new IllegalArgumentException("");
        int level = 0;
        int levels = width < height ? width : height;
        int halfWidth = width >> 1;
        int halfHeight = height >> 1;
        int src[] = pixels;
        int dst[] = new int[halfWidth * halfHeight];
        do
        {
            OpenGL.glTexImage2Di(glTarget, level, OpenGlRenderer.internalFormat(format, slotKind), width, height, 0, 32993, context.pixelReadType, src, 0);
            if(levels <= 1)
                break;
            int outIndex = 0;
            int top = 0;
            // Starts one row after top, so each block pairs a texel with the one directly below
            // it.
            int bottom = top + width;
            for(int y = 0; y < halfHeight; y++)
            {
                for(int x = 0; x < halfWidth; x++)
                {
                    int p1 = src[top++];
                    int p2 = src[top++];
                    int p3 = src[bottom++];
                    int p4 = src[bottom++];
                    int r = ((p1 >> 16 & 0xff) + (p2 >> 16 & 0xff) + (p3 >> 16 & 0xff) + (p4 >> 16 & 0xff)) & 0x3fc;
                    int g = ((p1 >> 8 & 0xff) + (p2 >> 8 & 0xff) + (p3 >> 8 & 0xff) + (p4 >> 8 & 0xff)) & 0x3fc;
                    int b = ((p1 & 0xff) + (p2 & 0xff) + (p3 & 0xff) + (p4 & 0xff)) & 0x3fc;
                    // Full alpha sums to 4 x 255 = 1020 (0x3fc), which the mask leaves as is, so
                    // the top byte becomes 255.
                    int a = ((p1 >> 24 & 0xff) + (p2 >> 24 & 0xff) + (p3 >> 24 & 0xff) + (p4 >> 24 & 0xff)) & 0x3fc;
                    dst[outIndex++] = a << 22 | r << 14 | g << 6 | b >> 2;
                }

                top += width;
                bottom += width;
            }

            int tmp[] = dst;
            dst = src;
            src = tmp;
            width = halfWidth;
            height = halfHeight;
            halfWidth >>= 1;
            halfHeight >>= 1;
            levels >>= 1;
            level++;
        } while(true);
    }


    /**
     * Compares by reference, and GL parameters are sent only when a different instance is given,
     * so repeated calls with the same filter cost no GL work.
     */
    @Override
    public void setFilter(SharedInstances filter)
    {
        if(this.filter != filter)
        {
            this.filter = filter;
            applyTexParameters();
        }
    }

    /**
     * Same as generateMipmaps: size captured first, driver generation, mipmapped set, parameters
     * and memoryUsage updated.
     */
    boolean generateMipmapsC()
    {
        if(glName != 0)
        {
            int i = estimateSize();
            context.makeActive(this);
            if(context.radeonPath)
                OpenGL.glEnable(glTarget);
            OpenGL.glGenerateMipmapEXT(glTarget);
            if(context.radeonPath)
                OpenGL.glDisable(glTarget);
            mipmapped = true;
            applyTexParameters();
            adjustMemory(i);
            return true;
        } else
        {
            throw new IllegalStateException("");
        }
    }

    /**
     * Same packed-int reduction and upload sequence as uploadIntMipmaps.
     */
    void uploadIntMipmapsC(int glTarget, int width, int height, int[] pixels)
    {
        if(glName == 0)
            throw new IllegalStateException("");
        if(width > 0 && !ByteBuffers.isPowerOfTwo(width, 504039860))
            throw new IllegalArgumentException("");
        if(height > 0 && !ByteBuffers.isPowerOfTwo(height, 2774517))
            throw new IllegalArgumentException("");
        if(format != Renderer.TYPE_6_4)
            throw new IllegalArgumentException("");

        int level = 0;
        int levels = width < height ? width : height;
        int halfWidth = width >> 1;
        int halfHeight = height >> 1;
        int src[] = pixels;
        int dst[] = new int[halfWidth * halfHeight];
        do
        {
            // Each level is uploaded before it is tested, so the last level, at size 1 on its
            // smaller side, is uploaded too.
            OpenGL.glTexImage2Di(glTarget, level, OpenGlRenderer.internalFormat(format, slotKind), width, height, 0, 32993, context.pixelReadType, src, 0);
            if(levels <= 1)
                break;
            int outIndex = 0;
            int top = 0;
            int bottom = top + width;
            for(int y = 0; y < halfHeight; y++)
            {
                for(int x = 0; x < halfWidth; x++)
                {
                    int p1 = src[top++];
                    int p2 = src[top++];
                    int p3 = src[bottom++];
                    int p4 = src[bottom++];
                    int r = ((p1 >> 16 & 0xff) + (p2 >> 16 & 0xff) + (p3 >> 16 & 0xff) + (p4 >> 16 & 0xff)) & 0x3fc;
                    int g = ((p1 >> 8 & 0xff) + (p2 >> 8 & 0xff) + (p3 >> 8 & 0xff) + (p4 >> 8 & 0xff)) & 0x3fc;
                    int b = ((p1 & 0xff) + (p2 & 0xff) + (p3 & 0xff) + (p4 & 0xff)) & 0x3fc;
                    int a = ((p1 >> 24 & 0xff) + (p2 >> 24 & 0xff) + (p3 >> 24 & 0xff) + (p4 >> 24 & 0xff)) & 0x3fc;
                    dst[outIndex++] = a << 22 | r << 14 | g << 6 | b >> 2;
                }

                top += width;
                bottom += width;
            }

            int tmp[] = dst;
            dst = src;
            src = tmp;
            width = halfWidth;
            height = halfHeight;
            halfWidth >>= 1;
            halfHeight >>= 1;
            levels >>= 1;
            level++;
        } while(true);
    }

    /**
     * Sets the min and mag filters from filter and mipmapped. Callers must run it again after
     * changing either value, as setFilter and generateMipmaps do.
     */
    void applyTexParameters()
    {
        if(glName == 0)
            throw new IllegalStateException("");
        // Called before glTexParameteri, because those calls address the texture only through
        // glTarget.
        context.makeActive(this);
        if(filter == SharedInstances.defaultInstance)
        {
            // 0x2801 and 0x2800 are GL_TEXTURE_MIN_FILTER and GL_TEXTURE_MAG_FILTER. The default
            // filter gives GL_LINEAR_MIPMAP_LINEAR (0x2703) when mipmapped, otherwise GL_LINEAR
            // (0x2601), with linear magnification; any other filter gives
            // GL_NEAREST_MIPMAP_NEAREST (0x2700) or GL_NEAREST (0x2600).
            OpenGL.glTexParameteri(glTarget, 0x2801, mipmapped ? 0x2703 : 0x2601);
            OpenGL.glTexParameteri(glTarget, 0x2800, 0x2601);
        } else
        {
            OpenGL.glTexParameteri(glTarget, 0x2801, mipmapped ? 0x2700 : 0x2600);
            OpenGL.glTexParameteri(glTarget, 0x2800, 0x2600);
        }
    }

    /**
     * Same bind logic; i is the active unit and j is the target last enabled on it.
     */
    @Override
    public void bindToUnit()
    {
        if(glName == 0)
            throw new IllegalStateException("");
        int i = context.getActiveTextureUnit();
        int j = context.boundTextureTargets[i];
        if(j != glTarget)
        {
            if(j != 0)
            {
                OpenGL.glBindTexture(j, 0);
                OpenGL.glDisable(j);
            }
            OpenGL.glEnable(glTarget);
            context.boundTextureTargets[i] = glTarget;
        }
        OpenGL.glBindTexture(glTarget, glName);
    }

    /**
     * Same change check as setFilter, followed by applyTexParameters.
     */
    @Override
    public void setFilterMode(SharedInstances filter) {
        if(this.filter != filter)
        {
            this.filter = filter;
            applyTexParameters();
        }
    }

    /**
     * Same settings as applyTexParameters written in decimal: 9987 and 9729 are
     * GL_LINEAR_MIPMAP_LINEAR and GL_LINEAR, and 9984 and 9728 are GL_NEAREST_MIPMAP_NEAREST and
     * GL_NEAREST.
     */
    void applyTexParametersB() {
        if(glName == 0)
            throw new IllegalStateException("");
        this.context.makeActive(this);
        if(this.filter == SharedInstances.defaultInstance)
        {
            OpenGL.glTexParameteri(glTarget, 0x2801, this.mipmapped ? 9987 : 9729);
            OpenGL.glTexParameteri(glTarget, 0x2800, 9729);
        } else
        {
            OpenGL.glTexParameteri(glTarget, 0x2801, this.mipmapped ? 9984 : 9728);
            OpenGL.glTexParameteri(glTarget, 0x2800, 9728);
        }
    }

    void uploadIntMipmapsD(int glTarget, int width, int height, int[] pixels)
    {
        if(glName == 0)
            throw new IllegalStateException("");
        if(width > 0 && !ByteBuffers.isPowerOfTwo(width, -1162186380))
            throw new IllegalArgumentException("");
        if(height > 0 && !ByteBuffers.isPowerOfTwo(height, -2011712485))
            throw new IllegalArgumentException("");
        if(format != Renderer.TYPE_6_4)
            throw new IllegalArgumentException("");
        int level = 0;
        // For a 4x4 image the count goes 4, 2, 1, so levels at 4x4, 2x2 and 1x1 are uploaded
        // before the loop breaks.
        int mipmapCount = width < height ? width : height;
        int halfWidth = width >> 1;
        int halfHeight = height >> 1;
        int[] pixel0 = pixels;
        int[] pixel1 = new int[halfWidth * halfHeight];

        do
        {
            OpenGL.glTexImage2Di(glTarget, level, OpenGlRenderer.internalFormat(format, slotKind), width, height, 0, 32993, context.pixelReadType, pixel0, 0);
            if(mipmapCount <= 1)
                break;
            int outIndex = 0;
            int top = 0;
            int bottom = top + width;
            for(int y = 0; y < halfHeight; y++)
            {
                for(int x = 0; x < halfWidth; x++)
                {
                    int a1 = pixel0[top++];
                    int a2 = pixel0[top++];
                    int a3 = pixel0[bottom++];
                    int a4 = pixel0[bottom++];
                    int r = (a1 >> 16 & 0xff) + (a2 >> 16 & 0xff) + (a3 >> 16 & 0xff) + (a4 >> 16 & 0xff) & 0x3fc;
                    int g = (a1 >> 8 & 0xff) + (a2 >> 8 & 0xff) + (a3 >> 8 & 0xff) + (a4 >> 8 & 0xff) & 0x3fc;
                    int b = (a1 & 0xff) + (a2 & 0xff) + (a3 & 0xff) + (a4 & 0xff) & 0x3fc;
                    int a = (a1 >> 24 & 0xff) + (a2 >> 24 & 0xff) + (a3 >> 24 & 0xff) + (a4 >> 24 & 0xff) & 0x3fc;
                    // Packs the four averages back into one int in the same byte positions they
                    // were read from.
                    pixel1[outIndex++] = a << 22 | r << 14 | g << 6 | b >> 2;
                }

                top += width;
                bottom += width;
            }

            int[] pixelTmp = pixel1;
            pixel1 = pixel0;
            pixel0 = pixelTmp;
            width = halfWidth;
            height = halfHeight;
            halfWidth >>= 1;
            halfHeight >>= 1;
            mipmapCount >>= 1;
            level++;
        } while(true);
    }

    /**
     * Runs on the JVM finalizer thread once the object is unreachable. It queues the texture
     * rather than deleting it, and only if release or free has not already set glName to zero.
     */
    @Override
    public void finalize()
        throws Throwable
    {
        releaseTexture();
        super.finalize();
    }

    /**
     * Same interleaved byte reduction as uploadByteMipmaps; 5121 is GL_UNSIGNED_BYTE. Here y is
     * the top-row index and bottom is the row below it; x1 counts rows and y1 counts columns.
     */
    void uploadByteMipmapsB(int glTarget, int width, int height, byte[] pixels)
    {
        if(glName == 0)
            throw new IllegalStateException("");
        if(width > 0 && !ByteBuffers.isPowerOfTwo(width, -187077863))
            throw new IllegalArgumentException("");
        if(height > 0 && !ByteBuffers.isPowerOfTwo(height, -1837971181))
            throw new IllegalArgumentException("");
        int components = 602240707 * format.spanCount;
        int level = 0;
        int mipmapCount = width < height ? width : height;
        int halfWidth = width >> 1;
        int halfHeight = height >> 1;
        byte[] pixel0 = pixels;
        byte[] pixel1 = new byte[halfWidth * halfHeight * components];

        do
        {
            OpenGL.glTexImage2Dub(glTarget, level, OpenGlRenderer.internalFormat(format, slotKind), width, height, 0, OpenGlRenderer.getTextureFormat(format), 5121, pixel0, 0);
            if(mipmapCount <= 1)
                break;
            // One row of bytes; after each output row both indices are advanced by it to skip the
            // row already read.
            int col = width * components;
            for(int component = 0; component < components; component++)
            {
                int outIndex = component;
                int y = component;
                int bottom = component + col;
                for(int x1 = 0; x1 < halfHeight; x1++)
                {
                    for(int y1 = 0; y1 < halfWidth; y1++)
                    {
                        int avg = pixel0[y] & 0xff;
                        y += components;
                        avg += pixel0[y] & 0xff;
                        y += components;
                        avg += pixel0[bottom] & 0xff;
                        bottom += components;
                        avg += pixel0[bottom] & 0xff;
                        bottom += components;
                        avg >>= 2;
                        pixel1[outIndex] = (byte)avg;
                        outIndex += components;
                    }

                    y += col;
                    bottom += col;
                }

            }

            byte[] tmp = pixel1;
            pixel1 = pixel0;
            pixel0 = tmp;
            width = halfWidth;
            height = halfHeight;
            halfWidth >>= 1;
            halfHeight >>= 1;
            mipmapCount >>= 1;
            level++;
        } while(true);
    }

    /**
     * Same byte reduction again; y walks the top row and x walks the row below it, one row (col
     * bytes) ahead.
     */
    void uploadByteMipmapsC(int glTarget, int width, int height, byte[] pixels)
    {
        if(glName == 0)
            throw new IllegalStateException("");
        if(width > 0 && !ByteBuffers.isPowerOfTwo(width, -795149502))
            throw new IllegalArgumentException("");
        if(height > 0 && !ByteBuffers.isPowerOfTwo(height, -791121204))
            throw new IllegalArgumentException("");
        int components = 602240707 * format.spanCount;
        int level = 0;
        int mipmapCount = width < height ? width : height;
        int halfWidth = width >> 1;
        int halfHeight = height >> 1;
        byte[] pixel0 = pixels;
        byte[] pixel1 = new byte[halfWidth * halfHeight * components];

        do
        {
            // Uploads the current level before the stop test, so the final small level is
            // included.
            OpenGL.glTexImage2Dub(glTarget, level, OpenGlRenderer.internalFormat(format, slotKind), width, height, 0, OpenGlRenderer.getTextureFormat(format), 5121, pixel0, 0);
            if(mipmapCount <= 1)
                break;
            int col = width * components;
            for(int component = 0; component < components; component++)
            {
                int outIndex = component;
                int y = component;
                int x = component + col;
                for(int y1 = 0; y1 < halfHeight; y1++)
                {
                    for(int x1 = 0; x1 < halfWidth; x1++)
                    {
                        int avg = pixel0[y] & 0xff;
                        y += components;
                        avg += pixel0[y] & 0xff;
                        y += components;
                        avg += pixel0[x] & 0xff;
                        x += components;
                        avg += pixel0[x] & 0xff;
                        x += components;
                        avg >>= 2;
                        pixel1[outIndex] = (byte)avg;
                        outIndex += components;
                    }

                    y += col;
                    x += col;
                }

            }

            byte[] tmp = pixel1;
            pixel1 = pixel0;
            pixel0 = tmp;
            width = halfWidth;
            height = halfHeight;
            halfWidth >>= 1;
            halfHeight >>= 1;
            mipmapCount >>= 1;
            level++;
        } while(true);
    }

    /**
     * Same byte reduction; stride here is one row of bytes, and components is the per-texel step.
     */
    void uploadByteMipmapsD(int glTarget, int width, int height, byte[] pixels)
    {
        if(glName == 0)
            throw new IllegalStateException("");
        if(width > 0 && !ByteBuffers.isPowerOfTwo(width, 398294925))
            throw new IllegalArgumentException("");
        if(height > 0 && !ByteBuffers.isPowerOfTwo(height, -717581606))
            throw new IllegalArgumentException("");
        int components = 602240707 * format.spanCount;
        int level = 0;
        int mipmapCount = width < height ? width : height;
        int halfWidth = width >> 1;
        int halfHeight = height >> 1;
        byte[] pixel0 = pixels;
        byte[] pixel1 = new byte[halfWidth * halfHeight * components];

        do
        {
            OpenGL.glTexImage2Dub(glTarget, level, OpenGlRenderer.internalFormat(format, slotKind), width, height, 0, OpenGlRenderer.getTextureFormat(format), 5121, pixel0, 0);
            if(mipmapCount <= 1)
                break;
            int stride = width * components;
            for(int component = 0; component < components; component++)
            {
                int outIndex = component;
                int y = component;
                int x = component + stride;
                for(int y1 = 0; y1 < halfHeight; y1++)
                {
                    for(int x1 = 0; x1 < halfWidth; x1++)
                    {
                        int avg = pixel0[y] & 0xff;
                        y += components;
                        avg += pixel0[y] & 0xff;
                        y += components;
                        avg += pixel0[x] & 0xff;
                        x += components;
                        avg += pixel0[x] & 0xff;
                        x += components;
                        // Truncating average of the four samples for this component.
                        avg >>= 2;
                        pixel1[outIndex] = (byte)avg;
                        outIndex += components;
                    }

                    y += stride;
                    x += stride;
                }

            }

            byte[] tmp = pixel1;
            pixel1 = pixel0;
            pixel0 = tmp;
            width = halfWidth;
            height = halfHeight;
            halfWidth >>= 1;
            halfHeight >>= 1;
            mipmapCount >>= 1;
            level++;
        } while(true);
    }

    /**
     * Float reduction like uploadFloatMipmaps; 5126 is GL_FLOAT, and top and bottom are the two
     * source rows of each 2x2 block.
     */
    void uploadFloatMipmapsB(int glTarget, int width, int height, float[] pixels)
    {
        if(glName == 0)
            throw new IllegalStateException("");
        if(width > 0 && !ByteBuffers.isPowerOfTwo(width, -13454171))
            throw new IllegalArgumentException("");
        if(height > 0 && !ByteBuffers.isPowerOfTwo(height, -1146716809))
            throw new IllegalArgumentException("");
        int components = 602240707 * format.spanCount;
        int level = 0;
        int mipmapCount = width < height ? width : height;
        int halfWidth = width >> 1;
        int halfHeight = height >> 1;
        float[] pixel0 = pixels;
        float[] pixel1 = new float[halfWidth * halfHeight * components];

        do
        {
            OpenGL.glTexImage2Df(glTarget, level, OpenGlRenderer.internalFormat(format, slotKind), width, height, 0, OpenGlRenderer.getTextureFormat(format), 5126, pixel0, 0);
            if(mipmapCount <= 1)
                break;
            int stride = width * components;
            for(int component = 0; component < components; component++)
            {
                int outIndex = component;
                int top = component;
                int bottom = component + stride;
                for(int y = 0; y < halfHeight; y++)
                {
                    for(int x = 0; x < halfWidth; x++)
                    {
                        float avg = pixel0[top];
                        top += components;
                        avg += pixel0[top];
                        top += components;
                        avg += pixel0[bottom];
                        bottom += components;
                        avg += pixel0[bottom];
                        bottom += components;
                        // Multiplying by 0.25 keeps fractions: 0, 1, 1 and 1 give 0.75.
                        avg *= 0.25F;
                        pixel1[outIndex] = avg;
                        outIndex += components;
                    }

                    top += stride;
                    bottom += stride;
                }

            }

            float[] tmp = pixel1;
            pixel1 = pixel0;
            pixel0 = tmp;
            width = halfWidth;
            height = halfHeight;
            halfWidth >>= 1;
            halfHeight >>= 1;
            mipmapCount >>= 1;
            level++;
        } while(true);
    }

    /**
     * Same float reduction; y is the top-row index and x is the lower-row index, with x1 counting
     * rows and y1 counting columns.
     */
    void uploadFloatMipmapsC(int glTarget, int width, int height, float[] pixels)
    {
        if(glName == 0)
            throw new IllegalStateException("");
        if(width > 0 && !ByteBuffers.isPowerOfTwo(width, 507597397))
            throw new IllegalArgumentException("");
        if(height > 0 && !ByteBuffers.isPowerOfTwo(height, -560380477))
            throw new IllegalArgumentException("");
        int components = 602240707 * format.spanCount;
        int level = 0;
        int mipmapCount = width < height ? width : height;
        int halfWidth = width >> 1;
        int halfHeight = height >> 1;
        float[] pixel0 = pixels;
        float[] pixel1 = new float[halfWidth * halfHeight * components];

        do
        {
            OpenGL.glTexImage2Df(glTarget, level, OpenGlRenderer.internalFormat(format, slotKind), width, height, 0, OpenGlRenderer.getTextureFormat(format), 5126, pixel0, 0);
            if(mipmapCount <= 1)
                break;
            int col = width * components;
            for(int component = 0; component < components; component++)
            {
                int outIndex = component;
                int y = component;
                int x = component + col;
                for(int x1 = 0; x1 < halfHeight; x1++)
                {
                    for(int y1 = 0; y1 < halfWidth; y1++)
                    {
                        float avg = pixel0[y];
                        y += components;
                        avg += pixel0[y];
                        y += components;
                        avg += pixel0[x];
                        x += components;
                        avg += pixel0[x];
                        x += components;
                        avg *= 0.25F;
                        pixel1[outIndex] = avg;
                        outIndex += components;
                    }

                    y += col;
                    x += col;
                }

            }

            float[] tmp = pixel1;
            pixel1 = pixel0;
            pixel0 = tmp;
            width = halfWidth;
            height = halfHeight;
            halfWidth >>= 1;
            halfHeight >>= 1;
            mipmapCount >>= 1;
            level++;
        } while(true);
    }

    /**
     * Same float reduction again, with stride as the row length in floats.
     */
    void uploadFloatMipmapsD(int glTarget, int width, int height, float[] pixels)
    {
        if(glName == 0)
            throw new IllegalStateException("");
        if(width > 0 && !ByteBuffers.isPowerOfTwo(width, -1344692783))
            throw new IllegalArgumentException("");
        if(height > 0 && !ByteBuffers.isPowerOfTwo(height, -1759614649))
            throw new IllegalArgumentException("");
        int components = 602240707 * format.spanCount;
        int level = 0;
        int mipmapCount = width < height ? width : height;
        int halfWidth = width >> 1;
        int halfHeight = height >> 1;
        float[] pixel0 = pixels;
        float[] pixel1 = new float[halfWidth * halfHeight * components];

        do
        {
            OpenGL.glTexImage2Df(glTarget, level, OpenGlRenderer.internalFormat(format, slotKind), width, height, 0, OpenGlRenderer.getTextureFormat(format), 5126, pixel0, 0);
            if(mipmapCount <= 1)
                break;
            int stride = width * components;
            for(int component = 0; component < components; component++)
            {
                int outIndex = component;
                int y = component;
                int x = component + stride;
                for(int y1 = 0; y1 < halfHeight; y1++)
                {
                    for(int x1 = 0; x1 < halfWidth; x1++)
                    {
                        float avg = pixel0[y];
                        y += components;
                        avg += pixel0[y];
                        y += components;
                        avg += pixel0[x];
                        x += components;
                        avg += pixel0[x];
                        x += components;
                        avg *= 0.25F;
                        pixel1[outIndex] = avg;
                        outIndex += components;
                    }

                    y += stride;
                    x += stride;
                }

            }

            float[] tmp = pixel1;
            pixel1 = pixel0;
            pixel0 = tmp;
            width = halfWidth;
            height = halfHeight;
            halfWidth >>= 1;
            halfHeight >>= 1;
            mipmapCount >>= 1;
            level++;
        } while(true);
    }

    /**
     * Same formula as estimateSize.
     */
    int estimateSizeB()
    {
        int i = 602240707 * format.spanCount * (833557779 * slotKind.secondary) * depth;
        return mipmapped ? (i * 4) / 3 : i;
    }


    /**
     * The estimate is the product of the per-texel factor from format.spanCount, the factor from
     * slotKind.secondary and depth. With mipmapping it is four thirds of that, since each smaller
     * level is a quarter of the one before and the whole chain adds about a third.
     */
    int estimateSize() {
        int i = (602240707 * format.spanCount * (833557779 * slotKind.secondary)) * depth;
        // Multiplying before dividing keeps more of the value: 3000 gives 4000, and 10 gives 40 /
        // 3 = 13 with the remainder dropped.
        return mipmapped ? (i * 4) / 3 : i;
    }


}
