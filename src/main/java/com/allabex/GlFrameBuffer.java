/*
 * Wraps one OpenGL extension framebuffer object built from renderbuffers: up to four color slots
 * and one depth slot. The setters require every attachment to share one size and record filled
 * slots in attachedMask. When this framebuffer is the context's current target they attach at
 * once; otherwise they set a dirtyMask bit, and isDirty, isEmpty or hasData later binds the
 * object, flushes the dirty slots and runs the base sync. The blit methods copy a rectangle in
 * top-left coordinates from this framebuffer to the current target, and the release methods pass
 * the id to the context's free queue.
 */
package com.allabex;

import prinevio.OpenGL;

public class GlFrameBuffer extends FrameBufferGlBase {

    static final int maxAttachments = 16;

    /**
     * Color slot index is also the bit position in attachedMask and dirtyMask, bits 0 to 3.
     */
    OpenGLRenderbuffer[] colorAttachments = new OpenGLRenderbuffer[4];
    /**
     * Depth uses bit 0x10, which never overlaps a color bit.
     */
    OpenGLRenderbuffer depthAttachment;
    /**
     * Name from glGenFramebuffersEXT; set to 0 once queued for freeing, so later release calls do
     * nothing.
     */
    int framebufferId;
    /**
     * Shared size of all attachments, taken from the first one attached and reset to 0 when the
     * last one is removed.
     */
    int width;
    int height;
    /**
     * The same object passed to the superclass as renderContext, kept with its concrete type for
     * supportsFbo and queueFreeFramebuffer.
     */
    GlRenderContext glRenderContext;
    /**
     * Slots changed while this framebuffer was not current; flushed and cleared by isDirty,
     * isEmpty and hasData.
     */
    int dirtyMask = 0;
    /**
     * Slots currently holding an attachment; zero means the next attachment sets the size.
     */
    int attachedMask = 0;

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    /**
     * The argument is cast to OpenGLRenderbuffer, so any other DepthAttachment type throws
     * ClassCastException; null detaches. Example: with a 256x128 color buffer attached, a 256x64
     * depth buffer throws RuntimeException, while a 256x128 one sets bit 0x10. Even replacing the
     * only attachment compares against the current size, so changing size needs every slot cleared
     * first.
     */
    @Override
    public void setDepthAttachment(DepthAttachment depth) {
        OpenGLRenderbuffer renderbuffer = (OpenGLRenderbuffer) depth;
        if (depth != null) {
            if (attachedMask != 0) {
                if (width != renderbuffer.getWidth()
                        || height != renderbuffer.getHeight())
                    throw new RuntimeException();
            } else {
                height = renderbuffer.getHeight();
                width = renderbuffer.getWidth();
                // The size changes here, so the context's binding is reset first if this
                // framebuffer is its current target.
                unbindIfCurrent();
            }
            attachedMask |= 0x10;
            depthAttachment = renderbuffer;
        } else {
            attachedMask &= ~0x10;
            depthAttachment = null;
            // Removing the last attachment frees the size for the next one.
            if (attachedMask == 0) {
                height = 0;
                width = 0;
            }
        }
        // GL attach calls act on the bound framebuffer, so they run immediately only when this is
        // the current target; otherwise the slot waits for the next flush.
        if (this == glRenderContext.getCurrentTarget((byte) 74))
            attachDepthAttachment();
        else
            dirtyMask |= 0x10;
    }

    /**
     * Reports height, as getCapacity does.
     */
    @Override
    public int getOffset() {
        return height;
    }

    /**
     * Queues the name with the context instead of deleting it here, then zeroes the id so a second
     * call, or close, invalidate or dispose afterwards, queues nothing.
     */
    @Override
    public void reset() {
        if (framebufferId != 0) {
            glRenderContext.queueFreeFramebuffer(framebufferId);
            framebufferId = 0;
        }
    }

    /**
     * Acts on whatever framebuffer is bound to 36160, so callers bind this one first. An empty
     * slot is detached by attaching renderbuffer 0 at point 0x8ce0 + i; a filled slot passes that
     * point to the renderbuffer's setScale.
     */
    void attachColorAttachment(int i) {
        OpenGLRenderbuffer renderbuffer = colorAttachments[i];
        if (renderbuffer == null)
            OpenGL.glFramebufferRenderbufferEXT(36160, 0x8ce0 + i, 36161, 0);
        else
            renderbuffer.setScale(0x8ce0 + i);
    }

    /**
     * Same pattern as attachColorAttachment, using point 36096 for the depth slot.
     */
    void attachDepthAttachment() {
        if (depthAttachment == null)
            OpenGL.glFramebufferRenderbufferEXT(36160, 36096, 36161, 0);
        else
            depthAttachment.setScale(36096);
    }

    /**
     * Queries whichever framebuffer is bound to 36160, not necessarily this one; returns true only
     * for status 36053.
     */
    @Override
    public boolean isCompleteD() {
        if (OpenGL.glCheckFramebufferStatusEXT(36160) != 36053) {
            return false;
        }
        return true;
    }

    @Override
    public int getCount() {
        return width;
    }

    /**
     * Same check as isComplete.
     */
    @Override
    public boolean isCompleteB() {
        if (OpenGL.glCheckFramebufferStatusEXT(36160) != 36053) {
            return false;
        }
        return true;
    }

    /**
     * Does nothing when neither color nor depth is requested. Coordinates have y growing downward,
     * so the vertical range is mirrored against each framebuffer's height. Example: height 100,
     * srcY 10, blitHeight 20 gives source rows 70 to 90.
     */
    @Override
    public void blitToFrameBuffer(int srcX, int srcY, int blitWidth, int blitHeight, int dstX, int dstY, boolean color, boolean depth) {
        if (color | depth) {
            // 0x100: depth buffer bit, 0x4000: color buffer bit
            int blitMask = 0;
            if (depth) {
                blitMask |= 0x100;
            }
            if (color) {
                blitMask |= 0x4000;
            }
            int srcHeight = height;
            // Destination height comes from the context's current target, which must be non-null
            // here.
            int dstHeight = glRenderContext.getCurrentTarget((byte) 95)
                    .getHeight();
            // Rows are flipped because GL's origin is the bottom-left corner
            OpenGL.glBindFramebufferEXT(36008, framebufferId);
            OpenGL.glBlitFramebufferEXT(srcX, srcHeight - srcY - blitHeight, srcX + blitWidth,
                    srcHeight - srcY, dstX, dstHeight - dstY - blitHeight, dstX + blitWidth,
                    dstHeight - dstY, blitMask, 9728);
            // Rebinds 0 afterwards, not whatever was bound to 36008 before.
            OpenGL.glBindFramebufferEXT(36008, 0);
        }
    }

    /**
     * Same release as reset.
     */
    @Override
    public void close() {
        if (framebufferId != 0) {
            glRenderContext.queueFreeFramebuffer(framebufferId);
            framebufferId = 0;
        }
    }

    /**
     * Runs the base finalizer, then close, so a name still held when the object is collected is
     * queued for freeing.
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();
        close();
    }

    /**
     * Same size and slot rules as setDepthAttachment, applied to color slot i. Example: attaching
     * 512x512 at slot 2 into an empty framebuffer sets width and height to 512 and attachedMask to
     * 0x4.
     */
    @Override
    public void setColorAttachmentC(int i, PixelBuffer colorSource) {
        // i must be 0 to 3: colorAttachments has four slots, and 1 << 4 would equal the depth bit.
        int attachmentBit = 1 << i;
        OpenGLRenderbuffer renderbuffer = (OpenGLRenderbuffer) colorSource;
        if (colorSource != null) {
            if (attachedMask != 0) {
                if (width != renderbuffer.getWidth()
                        || height != renderbuffer.getHeight())
                    throw new RuntimeException();
            } else {
                height = renderbuffer.getHeight();
                width = renderbuffer.getWidth();
                unbindIfCurrent();
            }
            attachedMask |= attachmentBit;
            colorAttachments[i] = renderbuffer;
        } else {
            attachedMask &= ~attachmentBit;
            colorAttachments[i] = null;
            if (attachedMask == 0) {
                height = 0;
                width = 0;
            }
        }
        if (this == glRenderContext.getCurrentTarget((byte) 84))
            attachColorAttachment(i);
        else
            dirtyMask |= attachmentBit;
    }

    /**
     * Same as blitToFrameBuffer.
     */
    @Override
    public void blitToFrameBufferB(int srcX, int srcY, int blitWidth, int blitHeight, int dstX, int dstY, boolean color, boolean depth) {
        if (color | depth) {
            int blitMask = 0;
            if (depth) {
                blitMask |= 0x100;
            }
            if (color) {
                blitMask |= 0x4000;
            }
            int srcHeight = height;
            int dstHeight = glRenderContext.getCurrentTarget((byte) 108)
                    .getHeight();
            OpenGL.glBindFramebufferEXT(36008, framebufferId);
            OpenGL.glBlitFramebufferEXT(srcX, srcHeight - srcY - blitHeight, srcX + blitWidth,
                    srcHeight - srcY, dstX, dstHeight - dstY - blitHeight, dstX + blitWidth,
                    dstHeight - dstY, blitMask, 9728);
            OpenGL.glBindFramebufferEXT(36008, 0);
        }
    }

    /**
     * Same as setColorAttachmentC.
     */
    @Override
    public void setColorAttachmentB(int i, PixelBuffer colorSource) {
        int attachmentBit = 1 << i;
        OpenGLRenderbuffer renderbuffer = (OpenGLRenderbuffer) colorSource;
        if (colorSource != null) {
            if (attachedMask != 0) {
                if (width != renderbuffer.getWidth()
                        || height != renderbuffer.getHeight())
                    throw new RuntimeException();
            } else {
                height = renderbuffer.getHeight();
                width = renderbuffer.getWidth();
                unbindIfCurrent();
            }
            attachedMask |= attachmentBit;
            colorAttachments[i] = renderbuffer;
        } else {
            attachedMask &= ~attachmentBit;
            colorAttachments[i] = null;
            if (attachedMask == 0) {
                height = 0;
                width = 0;
            }
        }
        if (this == glRenderContext.getCurrentTarget((byte) 109))
            attachColorAttachment(i);
        else
            dirtyMask |= attachmentBit;
    }

    @Override
    public int getCapacity() {
        return height;
    }

    /**
     * Same as setDepthAttachment.
     */
    @Override
    public void setDepthAttachmentB(DepthAttachment depthSource) {
        OpenGLRenderbuffer renderbuffer = (OpenGLRenderbuffer) depthSource;
        if (depthSource != null) {
            if (attachedMask != 0) {
                if (width != renderbuffer.getWidth()
                        || height != renderbuffer.getHeight())
                    throw new RuntimeException();
            } else {
                height = renderbuffer.getHeight();
                width = renderbuffer.getWidth();
                unbindIfCurrent();
            }
            attachedMask |= 0x10;
            depthAttachment = renderbuffer;
        } else {
            attachedMask &= ~0x10;
            depthAttachment = null;
            if (attachedMask == 0) {
                height = 0;
                width = 0;
            }
        }
        if (this == glRenderContext.getCurrentTarget((byte) 96))
            attachDepthAttachment();
        else
            dirtyMask |= 0x10;
    }

    /**
     * Same as setColorAttachmentC.
     */
    @Override
    public void setColorAttachment(int i, PixelBuffer colorSource) {
        int attachmentBit = 1 << i;
        OpenGLRenderbuffer renderbuffer = (OpenGLRenderbuffer) colorSource;
        if (colorSource != null) {
            if (attachedMask != 0) {
                if (width != renderbuffer.getWidth()
                        || height != renderbuffer.getHeight())
                    throw new RuntimeException();
            } else {
                height = renderbuffer.getHeight();
                width = renderbuffer.getWidth();
                unbindIfCurrent();
            }
            attachedMask |= attachmentBit;
            colorAttachments[i] = renderbuffer;
        } else {
            attachedMask &= ~attachmentBit;
            colorAttachments[i] = null;
            if (attachedMask == 0) {
                height = 0;
                width = 0;
            }
        }
        if (this == glRenderContext.getCurrentTarget((byte) 95))
            attachColorAttachment(i);
        else
            dirtyMask |= attachmentBit;
    }

    /**
     * Binds this framebuffer to 36160, reattaches each slot whose dirty bit is set, clears the
     * mask, then syncs through the base isDirty, which returns true. Example: dirtyMask 0x12
     * reattaches color slot 1 and the depth slot. The binding stays in place for the caller.
     */
    @Override
    boolean hasData() {
        OpenGL.glBindFramebufferEXT(36160, framebufferId);
        for (int i = 0; i < 4; i++) {
            if ((dirtyMask & 1 << i) != 0) {
                attachColorAttachment(i);
            }
        }
        if ((dirtyMask & 0x10) != 0) {
            attachDepthAttachment();
        }
        // Cleared only after every flagged slot has been reattached.
        dirtyMask = 0;
        return super.isDirty();

    }

    /**
     * Same flush as hasData.
     */
    @Override
    boolean isEmpty() {
        OpenGL.glBindFramebufferEXT(36160, framebufferId);
        for (int i = 0; i < 4; i++) {
            if ((dirtyMask & 1 << i) != 0) {
                attachColorAttachment(i);
            }
        }
        if ((dirtyMask & 0x10) != 0) {
            attachDepthAttachment();
        }
        dirtyMask = 0;
        return super.isDirty();

    }

    /**
     * Binds 0 to 36160 and returns true; isReady and isVisible do the same.
     */
    @Override
    boolean isOpen() {
        OpenGL.glBindFramebufferEXT(36160, 0);
        return true;
    }

    /**
     * Same steps as finalize, callable directly.
     */
    void releaseOnFinalize() throws Throwable {
        super.finalize();
        close();
    }

    @Override
    boolean isReady() {
        OpenGL.glBindFramebufferEXT(36160, 0);
        return true;
    }

    /**
     * Same as blitToFrameBuffer.
     */
    @Override
    public void blitToFrameBufferC(int srcX, int srcY, int blitWidth, int blitHeight, int dstX, int dstY, boolean color, boolean depth) {
        if (color | depth) {
            int blitMask = 0;
            if (depth) {
                blitMask |= 0x100;
            }
            if (color) {
                blitMask |= 0x4000;
            }
            int srcHeight = height;
            int dstHeight = glRenderContext.getCurrentTarget((byte) 117)
                    .getHeight();
            OpenGL.glBindFramebufferEXT(36008, framebufferId);
            OpenGL.glBlitFramebufferEXT(srcX, srcHeight - srcY - blitHeight, srcX + blitWidth,
                    srcHeight - srcY, dstX, dstHeight - dstY - blitHeight, dstX + blitWidth,
                    dstHeight - dstY, blitMask, 9728);
            OpenGL.glBindFramebufferEXT(36008, 0);
        }
    }

    @Override
    boolean isVisible() {
        OpenGL.glBindFramebufferEXT(36160, 0);
        return true;
    }

    /**
     * Same as blitToFrameBuffer.
     */
    @Override
    public void blitToFrameBufferE(int srcX, int srcY, int blitWidth, int blitHeight, int dstX, int dstY, boolean color, boolean depth) {
        if (color | depth) {
            int blitMask = 0;
            if (depth) {
                blitMask |= 0x100;
            }
            if (color) {
                blitMask |= 0x4000;
            }
            int srcHeight = height;
            int dstHeight = glRenderContext.getCurrentTarget((byte) 75)
                    .getHeight();
            OpenGL.glBindFramebufferEXT(36008, framebufferId);
            OpenGL.glBlitFramebufferEXT(srcX, srcHeight - srcY - blitHeight, srcX + blitWidth,
                    srcHeight - srcY, dstX, dstHeight - dstY - blitHeight, dstX + blitWidth,
                    dstHeight - dstY, blitMask, 9728);
            OpenGL.glBindFramebufferEXT(36008, 0);
        }
    }

    /**
     * Same release as reset.
     */
    @Override
    public void invalidate() {
        if (framebufferId != 0) {
            glRenderContext.queueFreeFramebuffer(framebufferId);
            framebufferId = 0;
        }
    }

    /**
     * Same check as isComplete.
     */
    @Override
    public boolean isCompleteF() {
        if (OpenGL.glCheckFramebufferStatusEXT(36160) != 36053) {
            return false;
        }
        return true;
    }

    /**
     * Same as attachDepthAttachment.
     */
    void attachDepthAttachmentB() {
        if (depthAttachment == null)
            OpenGL.glFramebufferRenderbufferEXT(36160, 36096, 36161, 0);
        else
            depthAttachment.setScale(36096);
    }

    @Override
    public int getLength() {
        return width;
    }

    /**
     * Same as blitToFrameBuffer.
     */
    @Override
    public void blitToFrameBufferD(int srcX, int srcY, int blitWidth, int blitHeight, int dstX, int dstY, boolean color, boolean depth) {
        if (color | depth) {
            int blitMask = 0;
            if (depth) {
                blitMask |= 0x100;
            }
            if (color) {
                blitMask |= 0x4000;
            }
            int srcHeight = height;
            int dstHeight = glRenderContext.getCurrentTarget((byte) 114)
                    .getHeight();
            OpenGL.glBindFramebufferEXT(36008, framebufferId);
            OpenGL.glBlitFramebufferEXT(srcX, srcHeight - srcY - blitHeight, srcX + blitWidth,
                    srcHeight - srcY, dstX, dstHeight - dstY - blitHeight, dstX + blitWidth,
                    dstHeight - dstY, blitMask, 9728);
            OpenGL.glBindFramebufferEXT(36008, 0);
        }
    }

    @Override
    public int getStride() {
        return width;
    }

    @Override
    public int getMode() {
        return width;
    }

    /**
     * Same steps as finalize.
     */
    void releaseOnFinalizeB() throws Throwable {
        super.finalize();
        close();
    }

    /**
     * Same as setDepthAttachment.
     */
    @Override
    public void setDepthAttachmentC(DepthAttachment depthSource) {
        OpenGLRenderbuffer renderbuffer = (OpenGLRenderbuffer) depthSource;
        if (depthSource != null) {
            if (attachedMask != 0) {
                if (width != renderbuffer.getWidth()
                        || height != renderbuffer.getHeight())
                    throw new RuntimeException();
            } else {
                height = renderbuffer.getHeight();
                width = renderbuffer.getWidth();
                unbindIfCurrent();
            }
            attachedMask |= 0x10;
            depthAttachment = renderbuffer;
        } else {
            attachedMask &= ~0x10;
            depthAttachment = null;
            if (attachedMask == 0) {
                height = 0;
                width = 0;
            }
        }
        if (this == glRenderContext.getCurrentTarget((byte) 103))
            attachDepthAttachment();
        else
            dirtyMask |= 0x10;
    }

    /**
     * Same check as isComplete.
     */
    @Override
    public boolean isCompleteE() {
        if (OpenGL.glCheckFramebufferStatusEXT(36160) != 36053) {
            return false;
        }
        return true;
    }

    /**
     * Same release as reset.
     */
    @Override
    public void dispose() {
        if (framebufferId != 0) {
            glRenderContext.queueFreeFramebuffer(framebufferId);
            framebufferId = 0;
        }
    }

    /**
     * Acts on the framebuffer bound to 36160, so callers bind this one first, for example through
     * isDirty.
     */
    @Override
    public boolean isComplete() {
        if (OpenGL.glCheckFramebufferStatusEXT(36160) != 36053) {
            return false;
        }
        return true;
    }

    /**
     * Throws RuntimeException before any name is generated when the context reports no FBO
     * support. glGenFramebuffersEXT writes one name into ids at offset 0, which becomes
     * framebufferId; nothing is attached yet, so the size is 0x0 and both masks are 0.
     */
    GlFrameBuffer(GlRenderContext glRenderContext) {
        super(glRenderContext);
        this.glRenderContext = glRenderContext;
        int[] ids = new int[1];
        if (!this.glRenderContext.supportsFbo)
            throw new RuntimeException("");
        OpenGL.glGenFramebuffersEXT(1, ids, 0);
        framebufferId = ids[0];
    }

    /**
     * Same check as isComplete.
     */
    @Override
    public boolean isCompleteC() {
        if (OpenGL.glCheckFramebufferStatusEXT(36160) != 36053) {
            return false;
        }
        return true;
    }

    /**
     * Same as attachColorAttachment.
     */
    void attachColorAttachmentB(int i) {
        OpenGLRenderbuffer renderbuffer = colorAttachments[i];
        if (renderbuffer == null)
            OpenGL.glFramebufferRenderbufferEXT(36160, 0x8ce0 + i, 36161, 0);
        else
            renderbuffer.setScale(0x8ce0 + i);
    }

    /**
     * Same as attachDepthAttachment.
     */
    void attachDepthAttachmentC() {
        if (depthAttachment == null)
            OpenGL.glFramebufferRenderbufferEXT(36160, 36096, 36161, 0);
        else
            depthAttachment.setScale(36096);
    }

    /**
     * Same flush as hasData; super.isDirty runs the base class sync, not this override, so there
     * is no recursion.
     */
    @Override
    boolean isDirty() {
        OpenGL.glBindFramebufferEXT(36160, framebufferId);
        for (int i = 0; i < 4; i++) {
            if ((dirtyMask & 1 << i) != 0) {
                attachColorAttachment(i);
            }
        }
        if ((dirtyMask & 0x10) != 0) {
            attachDepthAttachment();
        }
        dirtyMask = 0;
        return super.isDirty();

    }

}
