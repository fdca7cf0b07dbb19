/*
 * Switches the context's alpha test on and off around a render stage. setDirty and setHidden
 * enable it whatever their argument, while reset, commit and flush disable it, so each enable
 * needs one of those calls to turn the test off again. The four texture methods each bind the
 * given texture and pass the layer to setTextureMode. Every boolean query returns true, and the
 * scale, range, offset, lock, open and enabled setters do nothing.
 */
package com.allabex;

public class RenderStage_AlphaTest extends RenderStage {
    @Override
    boolean isBound() {
        return true;
    }

    @Override
    boolean isActive() {
        return true;
    }

    @Override
    void setDirty(boolean dirty) {
        // The argument is ignored, so the test is enabled even when dirty is false.
        context.setAlphaTest(true);
    }

    @Override
    void setEnabled(boolean enabled) {
    }

    @Override
    void setScale(int minx, int maxx) {
    }

    @Override
    void setRange(int miny, int maxy) {
    }

    @Override
    void detach(Texture texture, int layer) {
        context.bindTexture(texture);
        context.setTextureMode(layer);
    }

    @Override
    boolean isReady() {
        return true;
    }

    RenderStage_AlphaTest(OpenGlRenderer glContext) {
        super(glContext);
    }

    @Override
    void setOffset(int flags, int unused) {
    }

    @Override
    boolean isComplete() {
        return true;
    }

    @Override
    void setLocked(boolean locked) {
    }

    @Override
    void setHidden(boolean hidden) {
        context.setAlphaTest(true);
    }

    @Override
    void reset() {
        // Undoes the enable from setDirty or setHidden, just as commit and flush do.
        context.setAlphaTest(false);
    }

    @Override
    void setOpen(boolean open) {
    }

    @Override
    void commit() {
        context.setAlphaTest(false);
    }

    @Override
    void bindTo(Texture texture, int layer) {
        context.bindTexture(texture);
        context.setTextureMode(layer);
    }

    @Override
    boolean isDirty() {
        return true;
    }

    @Override
    void flush() {
        context.setAlphaTest(false);
    }

    @Override
    boolean isOpen() {
        return true;
    }

    @Override
    void attach(Texture texture, int layer) {
        context.bindTexture(texture);
        context.setTextureMode(layer);
    }

    @Override
    void attachTo(Texture texture, int layer) {
        context.bindTexture(texture);
        context.setTextureMode(layer);
    }
}
