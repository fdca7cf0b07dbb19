/*
 * Declares the abstract contract for a framebuffer resource: attaching color and depth buffers,
 * checking completeness, and copying a rectangle to another framebuffer. Several operations come
 * in lettered variants with identical signatures, and a concrete subclass must implement every
 * one. The constructor is package-private, so subclasses must be declared in this package.
 */
package com.allabex;

public abstract class FrameBufferBase extends AbstractResource {
    /**
     * Matches the four color slots that the GL subclass allocates.
     */
    protected static final int colorAttachmentCount = 4;
    static RenderState renderState = null;


    public abstract void setDepthAttachment(DepthAttachment depth);

    public abstract void setColorAttachment(int index, PixelBuffer attachment);

    FrameBufferBase() {
    }

    public abstract boolean isComplete();

    public abstract void blitToFrameBuffer(int srcX, int srcY, int blitWidth, int blitHeight, int dstX, int dstY, boolean color,
                                           boolean depth);

    public abstract void setColorAttachmentB(int index, PixelBuffer attachment);

    public abstract boolean isCompleteB();

    public abstract void setDepthAttachmentB(DepthAttachment depth);

    public abstract void setDepthAttachmentC(DepthAttachment depth);

    public abstract void blitToFrameBufferB(int srcX, int srcY, int blitWidth, int blitHeight, int dstX, int dstY, boolean color,
                                            boolean depth);

    public abstract void blitToFrameBufferC(int srcX, int srcY, int blitWidth, int blitHeight, int dstX, int dstY, boolean color,
                                            boolean depth);

    public abstract void blitToFrameBufferD(int srcX, int srcY, int blitWidth, int blitHeight, int dstX, int dstY, boolean color,
                                            boolean depth);

    public abstract boolean isCompleteC();

    public abstract boolean isCompleteD();

    public abstract void setColorAttachmentC(int index, PixelBuffer attachment);

    public abstract void blitToFrameBufferE(int srcX, int srcY, int blitWidth, int blitHeight, int dstX, int dstY, boolean color,
                                            boolean depth);

    public abstract boolean isCompleteE();

    public abstract boolean isCompleteF();

    /**
     * Returns 13 for every argument.
     */
    static int getDefaultValue(int value) {
        return 13;
    }
}
