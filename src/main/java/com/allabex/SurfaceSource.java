/*
 * Abstract base that declares four two-int change hooks and several size, index and count queries
 * for subclasses to implement. It also holds two static handlers that take values off a
 * ScriptState's int stack.
 */
package com.allabex;

public abstract class SurfaceSource extends AbstractResource
{
    abstract void onSizeChanged(int width, int height);
    
    public abstract int getBoundWidth();
    
    abstract void onViewportChanged(int x, int y);
    
    public abstract int getBoundHeight();
    
    abstract void onScissorChanged(int x, int y);
    
    public abstract int getPixelIndex(int x, int y);
    
    abstract void onBlendChanged(int x, int y);
    
    public abstract int getLayerCount();
    
    SurfaceSource() {
        /* empty */
    }
    
    public abstract int getSampleOffset(int x, int y);
    
    public abstract int getTexelIndex(int x, int y);
    
    /**
     * Lowers intStackSize by a constant step, then reads two adjacent intStack entries at the
     * scaled new size. It passes them, with 6 and an empty string, to
     * ChatMessages.sendPlayerMessage.
     */
    static final void executeMessageOp(ScriptState state, int ignored) {
        state.intStackSize -= -1148573574;
        ChatMessages.sendPlayerMessage(6,
                (state.intStack[state.intStackSize * -177921259]),
                (state.intStack[-177921259 * state.intStackSize + 1]),
                "", -1407826340);
    }
    
    /**
     * Lowers intStackSize by the same step as executeMessageOp without reading any value.
     */
    static final void popScriptArg(ScriptState state, int ignored) {
        state.intStackSize -= -1148573574;
    }
}
