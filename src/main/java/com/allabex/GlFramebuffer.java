/*
 * Wraps an OpenGL framebuffer object with up to four colour attachments and one depth attachment.
 * attachedMask records which slots are filled, and width and height hold the size that every
 * attachment must share. The attachment setters check sizes, then attach at once when this
 * framebuffer is glContext's current target, or else flag the slot in pendingMask. The bind
 * methods (isEmpty, isDirty, hasData) bind the object, replay the flagged slots and clear the
 * mask. The blit methods copy into the current target with a vertical flip, and close, reset,
 * dispose, invalidate and finalize release the GL name through glContext.
 */
package com.allabex;

import prinevio.OpenGL;

public class GlFramebuffer extends FrameBufferBase
{
    // bits 0-3 stand for the colour attachments, bit 4 for the depth attachment
    int                 attachedMask;
    
    /**
     * GL name returned by glGenFramebuffersEXT. It is set to 0 once released, and every release
     * method tests for 0, so a second release deletes nothing.
     */
    int                 framebufferId;
    
    /**
     * Taken from the first attachment placed into an otherwise empty framebuffer, and set back to
     * 0 when the last attachment is removed; width follows the same rule.
     */
    int                 height;
    
    /**
     * Same value as the depth bit in attachedMask and pendingMask; the methods below use the
     * literal 16 directly.
     */
    static final int    DEPTH_DIRTY_FLAG   = 16;
    
    OpenGlRenderer           glContext;
    
    /**
     * Uses the same bit layout as attachedMask. It flags slots changed while this framebuffer was
     * not current, whose GL attachment must be replayed at the next bind.
     */
    int                 pendingMask;
    
    FramebufferAttachment depthAttachment;
    
    int                 width;
    
    /**
     * Indexed by colour slot 0-3, matching bits 0-3 of both masks.
     */
    FramebufferAttachment[] colorAttachments = new FramebufferAttachment[4];
    
    /**
     * Calls the superclass finalize and then close, so the GL name is released; these are the same
     * steps as finalize.
     */
    void finalizeResources() throws Throwable {
        super.finalize();
        close();
    }
    
    /**
     * Binds this framebuffer before replaying flagged slots, because the attach calls act on
     * whichever framebuffer is bound. Clearing pendingMask afterwards stops the next bind from
     * replaying the same slots, and the result is always true.
     */
    @Override
    boolean isEmpty() {
        // 36160 = GL_FRAMEBUFFER_EXT
        OpenGL.glBindFramebufferEXT(36160, framebufferId);
        for (int i = 0; i < 4; i++) {
            // Example: pendingMask 0b10010 replays colour slot 1 here and the depth slot below.
            if ((pendingMask & 1 << i) != 0) reattachColour(i);
        }
        if ((pendingMask & 16) != 0) reattachDepth();
        pendingMask = 0;
        glContext.onFramebufferBound();
        return true;
    }
    
    /**
     * Returns 0 while nothing is attached; getCapacity and getOffset return the same field.
     */
    @Override
    public int getHeight() {
        return height;
    }
    
    /**
     * Puts attachment into colour slot index, or empties that slot on null. A non-null argument
     * that is not a FramebufferAttachment fails at the cast with ClassCastException.
     */
    @Override
    public void setColorAttachmentC(int index, PixelBuffer attachment) {
        int bit = 1 << index;
        FramebufferAttachment target = (FramebufferAttachment) attachment;
        if (attachment != null) {
            // True when some slot other than index is filled. With attachedMask 0b00001 and index
            // 1, 0b00011 != 0b00010, so the size must match or a RuntimeException is thrown.
            // Replacing slot 0 alone gives 0b00001 == 0b00001 and skips the check.
            if ((attachedMask | bit) != bit) {
                if (width != target.getAttachmentWidth()
                    || height != target.getAttachmentHeight())
                    throw new RuntimeException();
            } else {
                // No other slot constrains the size, so the framebuffer adopts this attachment's
                // size. If it is the current target, glContext.refreshViewport is called.
                height = target.getAttachmentHeight();
                width = target.getAttachmentWidth();
                if (this == glContext.getCurrentTarget((byte) 91))
                    glContext.refreshViewport();
            }
            attachedMask |= bit;
            colorAttachments[index] = target;
        } else {
            // bit ^ 0xffffffff equals ~bit, so only this slot's bit is cleared.
            attachedMask &= bit ^ 0xffffffff;
            colorAttachments[index] = null;
            // The size resets only when no colour or depth attachment remains, which leaves the
            // next attachment free to set any size.
            if (attachedMask == 0) {
                height = 0;
                width = 0;
            }
        }
        // A GL attach needs this framebuffer bound, so it happens now only if this is glContext's
        // current target; otherwise the slot waits in pendingMask for the next bind.
        if (this == glContext.getCurrentTarget((byte) 89)) reattachColour(index);
        else pendingMask |= bit;
    }
    
    /**
     * Applies the colour setters' rules to the depth slot, using bit 16 and attachment point
     * 36096.
     */
    @Override
    public void setDepthAttachment(DepthAttachment attachment) {
        FramebufferAttachment target = (FramebufferAttachment) attachment;
        if (attachment != null) {
            // True once any colour slot is filled. For example, mask 0b00100 gives 0b10100 != 16,
            // so the depth attachment must match the stored size.
            if ((attachedMask | 16) != 16) {
                if (width != target.getAttachmentWidth()
                    || height != target.getAttachmentHeight())
                    throw new RuntimeException();
            } else {
                height = target.getAttachmentHeight();
                width = target.getAttachmentWidth();
                if (this == glContext.getCurrentTarget((byte) 124))
                    glContext.refreshViewport();
            }
            attachedMask |= 16;
            depthAttachment = target;
        } else {
            attachedMask &= 16 ^ 0xffffffff;
            depthAttachment = null;
            if (attachedMask == 0) {
                height = 0;
                width = 0;
            }
        }
        if (this == glContext.getCurrentTarget((byte) 94)) reattachDepth();
        else pendingMask |= 16;
    }
    
    // 36064 = GL_COLOR_ATTACHMENT0_EXT, 36161 = GL_RENDERBUFFER_EXT
    void reattachColour(int index) {
        // Pushes slot index's current state to the bound framebuffer. An empty slot is detached by
        // attaching renderbuffer 0, and a filled slot calls attachTo with its attachment point,
        // e.g. index 2 gives 36066.
        FramebufferAttachment attachment = colorAttachments[index];
        if (attachment == null) {
            OpenGL.glFramebufferRenderbufferEXT(36160, 36064 + index, 36161, 0);
        } else attachment.attachTo(36064 + index);
    }
    
    // 36096 = GL_DEPTH_ATTACHMENT_EXT
    void reattachDepth() {
        // Depth counterpart of reattachColour: renderbuffer 0 detaches the depth slot, otherwise
        // depthAttachment attaches itself at 36096.
        if (depthAttachment == null) {
            OpenGL.glFramebufferRenderbufferEXT(36160, 36096, 36161, 0);
        } else depthAttachment.attachTo(36096);
    }
    
    // 36053 = GL_FRAMEBUFFER_COMPLETE_EXT
    @Override
    public boolean isCompleteB() {
        // Checks whichever framebuffer is bound to 36160, which need not be this one, so the
        // result is meaningful only after a bind such as isEmpty. Any status other than complete
        // returns false.
        if (OpenGL.glCheckFramebufferStatusEXT(36160) != 36053) return false;
        return true;
    }
    
    /**
     * Same bind-and-replay steps as isEmpty.
     */
    @Override
    boolean isDirty() {
        OpenGL.glBindFramebufferEXT(36160, framebufferId);
        for (int i = 0; i < 4; i++) {
            if ((pendingMask & 1 << i) != 0) reattachColour(i);
        }
        if ((pendingMask & 16) != 0) reattachDepth();
        pendingMask = 0;
        glContext.onFramebufferBound();
        return true;
    }
    
    /**
     * Deletes the GL name through glContext and zeroes framebufferId, so a later reset, close,
     * dispose, invalidate or finalize deletes nothing more.
     */
    @Override
    public void reset() {
        if (framebufferId != 0) {
            glContext.deleteFramebuffer(framebufferId);
            framebufferId = 0;
        }
    }
    
    /**
     * Selects colour slot index of the bound framebuffer as the draw buffer, e.g. index 1 gives
     * 36065.
     */
    void setDrawBuffer(int index) {
        OpenGL.glDrawBuffer(36064 + index);
    }
    
    // 36008 = GL_READ_FRAMEBUFFER_EXT, 256 = GL_DEPTH_BUFFER_BIT,
    // 16384 = GL_COLOR_BUFFER_BIT, 9728 = GL_NEAREST
    @Override
    public void blitToFrameBuffer(int srcX, int srcY, int blitWidth, int blitHeight, int destX,
                                  int destY, boolean copyColor, boolean copyDepth) {
        // Copies a rectangle from this framebuffer into the framebuffer bound for drawing, and
        // does nothing when neither flag is set. Source and destination have the same size, so the
        // nearest filter copies pixels one to one.
        if (copyColor | copyDepth) {
            int sourceHeight = height;
            // Callers count y from the top while GL counts from the bottom, so each rectangle is
            // flipped using its own side's height; the destination height comes from glContext's
            // current target.
            int targetHeight = glContext.getCurrentTarget((byte) 91).getHeight();
            int mask = 0;
            if (copyDepth) mask |= 256;
            if (copyColor) mask |= 16384;
            OpenGL.glBindFramebufferEXT(36008, framebufferId);
            // Example: sourceHeight 480, srcY 10 and blitHeight 100 read source rows 370 to 470.
            OpenGL.glBlitFramebufferEXT(srcX, sourceHeight - srcY - blitHeight, srcX + blitWidth,
                    sourceHeight - srcY, destX, targetHeight - destY - blitHeight, destX + blitWidth,
                    targetHeight - destY, mask, 9728);
            // Sets the read binding back to 0, the default framebuffer, rather than to any earlier
            // binding.
            OpenGL.glBindFramebufferEXT(36008, 0);
        }
    }
    
    /**
     * Same release steps as reset.
     */
    @Override
    public void close() {
        if (framebufferId != 0) {
            glContext.deleteFramebuffer(framebufferId);
            framebufferId = 0;
        }
    }
    
    /**
     * Runs when the object is garbage collected, so an unreleased GL name is still passed to
     * glContext.deleteFramebuffer.
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();
        close();
    }
    
    /**
     * Throws IllegalStateException before any GL call if toolkit lacks framebuffer-object support;
     * glGenFramebuffersEXT writes one new name into the one-element array.
     */
    GlFramebuffer(OpenGlRenderer toolkit) {
        if (!toolkit.framebufferObjectSupported) throw new IllegalStateException("");
        glContext = toolkit;
        int[] is = new int[1];
        OpenGL.glGenFramebuffersEXT(1, is, 0);
        framebufferId = is[0];
    }
    
    @Override
    public int getCapacity() {
        return height;
    }
    
    /**
     * getLength, getMode, getStride and getCount return this same width field.
     */
    @Override
    public int getWidth() {
        return width;
    }
    
    /**
     * Uses the same slot check, size adoption and attach-now-or-later choice as
     * setColorAttachmentC.
     */
    @Override
    public void setColorAttachment(int index, PixelBuffer attachment) {
        int bit = 1 << index;
        FramebufferAttachment target = (FramebufferAttachment) attachment;
        if (attachment != null) {
            // Example: filling slot 0 while only depth is attached gives 16 | 1 = 17 != 1, so the
            // sizes must match.
            if ((attachedMask | bit) != bit) {
                if (width != target.getAttachmentWidth()
                    || height != target.getAttachmentHeight())
                    throw new RuntimeException();
            } else {
                height = target.getAttachmentHeight();
                width = target.getAttachmentWidth();
                if (this == glContext.getCurrentTarget((byte) 108))
                    glContext.refreshViewport();
            }
            attachedMask |= bit;
            colorAttachments[index] = target;
        } else {
            attachedMask &= bit ^ 0xffffffff;
            colorAttachments[index] = null;
            if (attachedMask == 0) {
                height = 0;
                width = 0;
            }
        }
        if (this == glContext.getCurrentTarget((byte) 92)) reattachColour(index);
        else pendingMask |= bit;
    }
    
    /**
     * Same steps as setDepthAttachment.
     */
    @Override
    public void setDepthAttachmentB(DepthAttachment attachment) {
        FramebufferAttachment target = (FramebufferAttachment) attachment;
        if (attachment != null) {
            if ((attachedMask | 16) != 16) {
                if (width != target.getAttachmentWidth()
                    || height != target.getAttachmentHeight())
                    throw new RuntimeException();
            } else {
                height = target.getAttachmentHeight();
                width = target.getAttachmentWidth();
                if (this == glContext.getCurrentTarget((byte) 120))
                    glContext.refreshViewport();
            }
            attachedMask |= 16;
            depthAttachment = target;
        } else {
            // Removing depth keeps the size while a colour slot remains; for example, mask 0b10001
            // becomes 0b00001.
            attachedMask &= 16 ^ 0xffffffff;
            depthAttachment = null;
            if (attachedMask == 0) {
                height = 0;
                width = 0;
            }
        }
        if (this == glContext.getCurrentTarget((byte) 70)) reattachDepth();
        else pendingMask |= 16;
    }
    
    /**
     * Same steps as reattachColour.
     */
    void reattachColour2(int index) {
        FramebufferAttachment attachment = colorAttachments[index];
        if (attachment == null) {
            OpenGL.glFramebufferRenderbufferEXT(36160, 36064 + index, 36161, 0);
        } else attachment.attachTo(36064 + index);
    }
    
    /**
     * Same bind-and-replay steps as isEmpty.
     */
    @Override
    boolean hasData() {
        OpenGL.glBindFramebufferEXT(36160, framebufferId);
        for (int i = 0; i < 4; i++) {
            if ((pendingMask & 1 << i) != 0) reattachColour(i);
        }
        if ((pendingMask & 16) != 0) reattachDepth();
        pendingMask = 0;
        glContext.onFramebufferBound();
        return true;
    }
    
    @Override
    public int getOffset() {
        return height;
    }
    
    /**
     * Binds framebuffer 0 to 36160, so later drawing and reading stop using this object. Flags in
     * pendingMask are left for the next bind, and isReady and isVisible do the same.
     */
    @Override
    boolean isOpen() {
        OpenGL.glBindFramebufferEXT(36160, 0);
        return true;
    }
    
    @Override
    boolean isReady() {
        OpenGL.glBindFramebufferEXT(36160, 0);
        return true;
    }
    
    /**
     * Same steps as reattachDepth.
     */
    void reattachDepth2() {
        if (depthAttachment == null) {
            OpenGL.glFramebufferRenderbufferEXT(36160, 36096, 36161, 0);
        } else depthAttachment.attachTo(36096);
    }
    
    /**
     * Same flipped copy as blitToFrameBuffer.
     */
    @Override
    public void blitToFrameBufferC(int srcX, int srcY, int blitWidth, int blitHeight,
                                   int destX, int destY, boolean copyColor,
                                   boolean copyDepth) {
        if (copyColor | copyDepth) {
            int sourceHeight = height;
            int targetHeight = glContext.getCurrentTarget((byte) 72).getHeight();
            int mask = 0;
            if (copyDepth) mask |= 256;
            if (copyColor) mask |= 16384;
            OpenGL.glBindFramebufferEXT(36008, framebufferId);
            // Example: with target height 600, destY 0 and blitHeight 100, rows 500 to 600 are
            // written, which are the top of the target.
            OpenGL.glBlitFramebufferEXT(srcX, sourceHeight - srcY - blitHeight, srcX + blitWidth,
                    sourceHeight - srcY, destX, targetHeight - destY - blitHeight, destX + blitWidth,
                    targetHeight - destY, mask, 9728);
            OpenGL.glBindFramebufferEXT(36008, 0);
        }
    }
    
    /**
     * Same flipped copy as blitToFrameBuffer.
     */
    @Override
    public void blitToFrameBufferD(int srcX, int srcY, int blitWidth, int blitHeight,
                                   int destX, int destY, boolean copyColor,
                                   boolean copyDepth) {
        if (copyColor | copyDepth) {
            int sourceHeight = height;
            int targetHeight = glContext.getCurrentTarget((byte) 116).getHeight();
            int mask = 0;
            if (copyDepth) mask |= 256;
            if (copyColor) mask |= 16384;
            OpenGL.glBindFramebufferEXT(36008, framebufferId);
            OpenGL.glBlitFramebufferEXT(srcX, sourceHeight - srcY - blitHeight, srcX + blitWidth,
                    sourceHeight - srcY, destX, targetHeight - destY - blitHeight, destX + blitWidth,
                    targetHeight - destY, mask, 9728);
            OpenGL.glBindFramebufferEXT(36008, 0);
        }
    }
    
    @Override
    boolean isVisible() {
        OpenGL.glBindFramebufferEXT(36160, 0);
        return true;
    }
    
    /**
     * Same flipped copy as blitToFrameBuffer.
     */
    @Override
    public void blitToFrameBufferE(int srcX, int srcY, int blitWidth, int blitHeight,
                                   int destX, int destY, boolean copyColor,
                                   boolean copyDepth) {
        if (copyColor | copyDepth) {
            int sourceHeight = height;
            int targetHeight = glContext.getCurrentTarget((byte) 110).getHeight();
            int mask = 0;
            if (copyDepth) mask |= 256;
            if (copyColor) mask |= 16384;
            OpenGL.glBindFramebufferEXT(36008, framebufferId);
            OpenGL.glBlitFramebufferEXT(srcX, sourceHeight - srcY - blitHeight, srcX + blitWidth,
                    sourceHeight - srcY, destX, targetHeight - destY - blitHeight, destX + blitWidth,
                    targetHeight - destY, mask, 9728);
            OpenGL.glBindFramebufferEXT(36008, 0);
        }
    }
    
    /**
     * Same steps as reattachDepth.
     */
    void reattachDepth3() {
        if (depthAttachment == null) {
            OpenGL.glFramebufferRenderbufferEXT(36160, 36096, 36161, 0);
        } else depthAttachment.attachTo(36096);
    }
    
    /**
     * Same release steps as reset.
     */
    @Override
    public void dispose() {
        if (framebufferId != 0) {
            glContext.deleteFramebuffer(framebufferId);
            framebufferId = 0;
        }
    }
    
    @Override
    public int getLength() {
        return width;
    }
    
    /**
     * Same steps as setColorAttachmentC.
     */
    @Override
    public void setColorAttachmentB(int index, PixelBuffer attachment) {
        int bit = 1 << index;
        FramebufferAttachment target = (FramebufferAttachment) attachment;
        if (attachment != null) {
            if ((attachedMask | bit) != bit) {
                if (width != target.getAttachmentWidth()
                    || height != target.getAttachmentHeight())
                    throw new RuntimeException();
            } else {
                height = target.getAttachmentHeight();
                width = target.getAttachmentWidth();
                if (this == glContext.getCurrentTarget((byte) 86))
                    glContext.refreshViewport();
            }
            attachedMask |= bit;
            colorAttachments[index] = target;
        } else {
            attachedMask &= bit ^ 0xffffffff;
            colorAttachments[index] = null;
            if (attachedMask == 0) {
                height = 0;
                width = 0;
            }
        }
        if (this == glContext.getCurrentTarget((byte) 82)) reattachColour(index);
        else pendingMask |= bit;
    }
    
    /**
     * Same bound-framebuffer status check as isCompleteB.
     */
    @Override
    public boolean isCompleteC() {
        if (OpenGL.glCheckFramebufferStatusEXT(36160) != 36053) return false;
        return true;
    }
    
    @Override
    public int getMode() {
        return width;
    }
    
    /**
     * Same bound-framebuffer status check as isCompleteB.
     */
    @Override
    public boolean isComplete() {
        if (OpenGL.glCheckFramebufferStatusEXT(36160) != 36053) return false;
        return true;
    }
    
    /**
     * Same steps as finalizeResources.
     */
    void finalizeResources2() throws Throwable {
        super.finalize();
        close();
    }
    
    /**
     * Same bound-framebuffer status check as isCompleteB.
     */
    @Override
    public boolean isCompleteD() {
        if (OpenGL.glCheckFramebufferStatusEXT(36160) != 36053) return false;
        return true;
    }
    
    /**
     * Same steps as reattachColour.
     */
    void reattachColour3(int index) {
        FramebufferAttachment attachment = colorAttachments[index];
        if (attachment == null) {
            OpenGL.glFramebufferRenderbufferEXT(36160, 36064 + index, 36161, 0);
        } else attachment.attachTo(36064 + index);
    }
    
    /**
     * Same steps as reattachColour.
     */
    void reattachColour4(int index) {
        FramebufferAttachment attachment = colorAttachments[index];
        if (attachment == null) {
            OpenGL.glFramebufferRenderbufferEXT(36160, 36064 + index, 36161, 0);
        } else attachment.attachTo(36064 + index);
    }
    
    /**
     * Same steps as reattachDepth.
     */
    void reattachDepth4() {
        if (depthAttachment == null) {
            OpenGL.glFramebufferRenderbufferEXT(36160, 36096, 36161, 0);
        } else depthAttachment.attachTo(36096);
    }
    
    @Override
    public int getStride() {
        return width;
    }
    
    /**
     * Same bound-framebuffer status check as isCompleteB.
     */
    @Override
    public boolean isCompleteF() {
        if (OpenGL.glCheckFramebufferStatusEXT(36160) != 36053) return false;
        return true;
    }
    
    @Override
    public int getCount() {
        return width;
    }
    
    /**
     * Same flipped copy as blitToFrameBuffer.
     */
    @Override
    public void blitToFrameBufferB(int srcX, int srcY, int blitWidth, int blitHeight,
                                   int destX, int destY, boolean copyColor,
                                   boolean copyDepth) {
        if (copyColor | copyDepth) {
            int sourceHeight = height;
            int targetHeight = glContext.getCurrentTarget((byte) 115).getHeight();
            int mask = 0;
            // With both flags set, the mask is 256 | 16384 = 16640.
            if (copyDepth) mask |= 256;
            if (copyColor) mask |= 16384;
            OpenGL.glBindFramebufferEXT(36008, framebufferId);
            OpenGL.glBlitFramebufferEXT(srcX, sourceHeight - srcY - blitHeight, srcX + blitWidth,
                    sourceHeight - srcY, destX, targetHeight - destY - blitHeight, destX + blitWidth,
                    targetHeight - destY, mask, 9728);
            OpenGL.glBindFramebufferEXT(36008, 0);
        }
    }
    
    /**
     * Same steps as setDepthAttachment.
     */
    @Override
    public void setDepthAttachmentC(DepthAttachment attachment) {
        FramebufferAttachment target = (FramebufferAttachment) attachment;
        if (attachment != null) {
            if ((attachedMask | 16) != 16) {
                if (width != target.getAttachmentWidth()
                    || height != target.getAttachmentHeight())
                    throw new RuntimeException();
            } else {
                height = target.getAttachmentHeight();
                width = target.getAttachmentWidth();
                if (this == glContext.getCurrentTarget((byte) 120))
                    glContext.refreshViewport();
            }
            attachedMask |= 16;
            depthAttachment = target;
        } else {
            attachedMask &= 16 ^ 0xffffffff;
            depthAttachment = null;
            if (attachedMask == 0) {
                height = 0;
                width = 0;
            }
        }
        if (this == glContext.getCurrentTarget((byte) 94)) reattachDepth();
        else pendingMask |= 16;
    }
    
    /**
     * Same bound-framebuffer status check as isCompleteB.
     */
    @Override
    public boolean isCompleteE() {
        if (OpenGL.glCheckFramebufferStatusEXT(36160) != 36053) return false;
        return true;
    }
    
    /**
     * Same release steps as reset.
     */
    @Override
    public void invalidate() {
        if (framebufferId != 0) {
            glContext.deleteFramebuffer(framebufferId);
            framebufferId = 0;
        }
    }
    
    /**
     * Same as setDrawBuffer; setDrawBuffer3 to setDrawBuffer5 below do the same.
     */
    void setDrawBuffer2(int index) {
        OpenGL.glDrawBuffer(36064 + index);
    }
    
    void setDrawBuffer3(int index) {
        OpenGL.glDrawBuffer(36064 + index);
    }
    
    void setDrawBuffer4(int index) {
        OpenGL.glDrawBuffer(36064 + index);
    }
    
    void setDrawBuffer5(int index) {
        OpenGL.glDrawBuffer(36064 + index);
    }
}
