/*
 * Abstract base for a step tied to a HardwareRenderer. Concrete subclasses must implement prepare,
 * execute, init, apply, update, draw and release, and every other hook does nothing by default.
 */
package com.allabex;

public abstract class RenderStep {
    protected HardwareRenderer renderer;

    abstract void prepare();

    void begin() {
    }

    abstract void execute();

    void setIndex(int index) {
    }

    void flush() {
    }

    void bind() {
    }

    void unbind() {
    }

    abstract void init();

    abstract void apply();

    void reset() {
    }

    void setMode(int mode) {
    }

    abstract void update();

    abstract void draw();

    void finish() {
    }

    /**
     * Only stores the owner; no other setup happens here.
     */
    RenderStep(HardwareRenderer owner) {
        this.renderer = owner;
    }

    void enable() {
    }

    void disable() {
    }

    void close() {
    }

    abstract void release();
}
