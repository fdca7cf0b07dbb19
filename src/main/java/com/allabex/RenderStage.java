/*
 * A stage driven by an OpenGlRenderer: the constructor stores the renderer in context, and every
 * other member is an abstract hook for subclasses to implement. The hooks cover state flags,
 * attaching and detaching textures by target, offset, range and scale settings, and flush and
 * commit steps.
 */
package com.allabex;

public abstract class RenderStage {
    OpenGlRenderer context;

    abstract boolean isReady();

    abstract boolean isActive();

    abstract void attach(Texture texture, int target);

    abstract void setEnabled(boolean enabled);

    abstract void reset();

    abstract void setRange(int offset, int length);

    abstract void setLocked(boolean state);

    abstract void setHidden(boolean state);

    RenderStage(OpenGlRenderer context) {
        this.context = context;
    }

    abstract boolean isDirty();

    abstract void setDirty(boolean dirty);

    abstract boolean isBound();

    abstract void detach(Texture texture, int target);

    abstract boolean isOpen();

    abstract void setOpen(boolean open);

    abstract void bindTo(Texture texture, int target);

    abstract void flush();

    abstract void setOffset(int offset, int length);

    abstract void setScale(int scaleX, int scaleY);

    abstract void commit();

    abstract boolean isComplete();

    abstract void attachTo(Texture tileTexture, int target);
}
