/*
 * SurfaceSource bound to a SurfaceToolkit. Each of its four two-int change hooks calls
 * context.onSurfaceResized only when this surface is the context's current target, and ignores its
 * arguments. The three bind hooks only call context.onSurfaceBound and return true.
 */
package com.allabex;

public abstract class ToolkitSurface extends SurfaceSource
{
    /**
     * Set once by the constructor; every current-target check and notification below goes through
     * it.
     */
    SurfaceToolkit context;
    
    ToolkitSurface(SurfaceToolkit toolkit) {
        context = toolkit;
    }
    
    @Override
    void onViewportChanged(int x, int y) {
        if (this == context.getCurrentTarget((byte) 96))
            context.onSurfaceResized();
    }
    
    @Override
    void onSizeChanged(int width, int height) {
        if (this == context.getCurrentTarget((byte) 77))
            context.onSurfaceResized();
    }
    
    /**
     * Unlike GlFramebuffer, binding needs no GL work here, so only the toolkit is notified.
     */
    @Override
    boolean isDirty() {
        context.onSurfaceBound();
        return true;
    }
    
    @Override
    boolean isEmpty() {
        context.onSurfaceBound();
        return true;
    }
    
    @Override
    boolean hasData() {
        context.onSurfaceBound();
        return true;
    }
    
    @Override
    void onScissorChanged(int x, int y) {
        if (this == context.getCurrentTarget((byte) 100))
            context.onSurfaceResized();
    }
    
    @Override
    void onBlendChanged(int x, int y) {
        if (this == context.getCurrentTarget((byte) 80))
            context.onSurfaceResized();
    }
}
