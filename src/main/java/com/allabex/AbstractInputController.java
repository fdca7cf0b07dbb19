/*
 * Abstract base for an input-handling component that keeps per-instance state and declares the
 * event and setter callbacks a subclass must supply. The event, key and mouse holders are created
 * once per instance and, being final, are never replaced, while the surface, host, scale and
 * priority fields stay open to outside assignment.
 */
package com.allabex;

public abstract class AbstractInputController {

    public PixelSurface state;

    protected GraphicsContext host;

    public final Background events = new Background();

    public final KeyState keys = new KeyState();

    public final Bounds mouse = new Bounds();

    public float scale = 0f;
    public int priority;

    /**
     * Package-private, so only code in com.allabex can create subclasses; the context passed here
     * becomes the protected host field.
     */
    AbstractInputController(GraphicsContext gc) {
        this.host = gc;
    }

    public abstract void handlePress(Background background);

    public abstract void handleRelease(Background background);

    public abstract void setEnabled(boolean enabled);

    public abstract void setVisible(boolean visible);

    public abstract void setValue(int value, boolean flag);

    public abstract void handleDrag(Background background);

    public abstract void handleMove(Background background);

    public abstract void handleScroll(Background background);

    public abstract void setActive(boolean active);

    public abstract void setIndex(int index, boolean flag);

    public abstract void handleHover(Background background);

    public abstract void setFlag(int value, boolean flag);

}
