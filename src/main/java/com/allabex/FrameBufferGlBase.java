/*
 * Holds the render context that GL framebuffers share; the isDirty, isEmpty and hasData hooks each
 * call the context's sync and then return true, and the unbindIfCurrent methods reset the
 * context's binding when this object is its current target.
 */
package com.allabex;

public abstract class FrameBufferGlBase extends FrameBufferBase {
    AbstractRenderer2 renderContext;


    @Override
    boolean isDirty() {
        renderContext.sync();
        return true;
    }

    FrameBufferGlBase(AbstractRenderer2 renderContext) {
        this.renderContext = renderContext;
    }

    /**
     * The four variants differ only in the byte passed to getCurrentTarget; each compares the
     * result to this object by identity.
     */
    void unbindIfCurrent() {
        if (this == renderContext.getCurrentTarget((byte) 126))
            renderContext.resetBinding();
    }

    void unbindIfCurrentB() {
        if (this == renderContext.getCurrentTarget((byte) 77))
            renderContext.resetBinding();
    }

    @Override
    boolean isEmpty() {
        renderContext.sync();
        return true;
    }

    void unbindIfCurrentC() {
        if (this == renderContext.getCurrentTarget((byte) 88)) {
            renderContext.resetBinding();
        }
    }

    void unbindIfCurrentD() {
        if (this == renderContext.getCurrentTarget((byte) 124))
            renderContext.resetBinding();
    }

    @Override
    boolean hasData() {
        renderContext.sync();
        return true;
    }
}
