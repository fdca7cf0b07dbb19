/*
 * Adapts a native OpenGL surface tied to an AWT Canvas to the SurfaceSource interface. The surface
 * handle comes from the GL wrapper when the object is built, and width and height are copied from
 * the canvas size then and after every resize notice. Binding is lazy: the first bind-style call
 * makes the handle current, and later calls only notify the renderer. Release is one-way, and
 * after it every guarded method throws IllegalStateException.
 */
package com.allabex;

import prinevio.OpenGL;

import java.awt.Canvas;
import java.awt.Dimension;

public class GlSource extends SurfaceSource {
    /**
     * True once setSurface has been called for this handle; cleared again on release.
     */
    boolean surfaceBound;
    Canvas canvas;
    OpenGL openGl;
    OpenGlRenderer toolkit;
    int width;
    long surfaceHandle;
    /**
     * Once true it never returns to false, so the object can't be reused after a release.
     */
    boolean released;
    int height;

    /**
     * Always reports open, even after release.
     */
    @Override
    boolean isOpen() {
	return true;
    }

    GlSource(OpenGlRenderer toolkit, Canvas canvas, long surfaceHandle) {
	surfaceBound = false;
	released = false;
	this.toolkit = toolkit;
	this.canvas = canvas;
	openGl = toolkit.gl;
	this.surfaceHandle = surfaceHandle;
	// Reads the canvas size right away, so width and height are valid before any resize notice
	// arrives.
	updateSizeAlt();
    }

    @Override
    public int getHeight() {
	return height;
    }

    /**
     * Same as updateSizeAlt; the size methods all reread the canvas instead of caching a size they
     * were handed.
     */
    void updateSize() {
	Dimension dimension = canvas.getSize();
	height = dimension.height;
	width = dimension.width;
    }

    @Override
    void onSizeChanged(int below, int above) {
	if (released)
	    throw new IllegalStateException();
	openGl.surfaceResized(surfaceHandle);
	updateSizeAlt();
	// The viewport is refreshed only when this surface is the renderer's current target; another
	// target's viewport is left alone.
	if (this == toolkit.getCurrentTarget((byte) 108))
	    toolkit.refreshViewport();
    }

    @Override
    public int getLayerCount() {
	if (released)
	    throw new IllegalStateException();
	// Presents the frame by swapping buffers; the return value is always 0 and carries no count.
	openGl.swapBuffers(surfaceHandle);
	return 0;
    }

    @Override
    public int getBoundWidth() {
	if (released)
	    throw new IllegalStateException();
	openGl.swapBuffers(surfaceHandle);
	return 0;
    }

    @Override
    public int getPixelIndex(int below, int above) {
	return 0;
    }

    @Override
    boolean isDirty() {
	if (released)
	    throw new IllegalStateException();
	if (!surfaceBound) {
	    openGl.setSurface(surfaceHandle);
	    surfaceBound = true;
	}
	toolkit.onSurfaceBound();
	return true;
    }

    @Override
    boolean isVisible() {
	return true;
    }

    /**
     * Releases the native surface and marks the object dead; a second release throws instead of
     * freeing the handle twice.
     */
    @Override
    public void close() {
	if (released)
	    throw new IllegalStateException();
	openGl.releaseSurface(canvas, surfaceHandle);
	released = true;
	surfaceBound = false;
    }

    /**
     * Returns the height, as getCapacity does.
     */
    @Override
    public int getOffset() {
	return height;
    }

    @Override
    public int getCapacity() {
	return height;
    }

    @Override
    boolean hasData() {
	if (released)
	    throw new IllegalStateException();
	if (!surfaceBound) {
	    openGl.setSurface(surfaceHandle);
	    surfaceBound = true;
	}
	toolkit.onSurfaceBound();
	return true;
    }

    @Override
    boolean isEmpty() {
	if (released)
	    throw new IllegalStateException();
	if (!surfaceBound) {
	    openGl.setSurface(surfaceHandle);
	    surfaceBound = true;
	}
	toolkit.onSurfaceBound();
	return true;
    }

    @Override
    public int getTexelIndex(int below, int above) {
	return 0;
    }

    @Override
    boolean isReady() {
	return true;
    }

    @Override
    public void dispose() {
	if (released)
	    throw new IllegalStateException();
	openGl.releaseSurface(canvas, surfaceHandle);
	released = true;
	surfaceBound = false;
    }

    @Override
    public void reset() {
	if (released)
	    throw new IllegalStateException();
	openGl.releaseSurface(canvas, surfaceHandle);
	released = true;
	surfaceBound = false;
    }

    GlSource(OpenGlRenderer toolkit, Canvas canvas) {
	// Asks the GL wrapper for a surface handle for the canvas, then builds the object exactly as
	// the three-argument constructor does.
	this(toolkit, canvas, (toolkit.gl.prepareSurface
			       (canvas)));
    }

    @Override
    void onViewportChanged(int below, int above) {
	if (released)
	    throw new IllegalStateException();
	openGl.surfaceResized(surfaceHandle);
	updateSizeAlt();
	if (this == toolkit.getCurrentTarget((byte) 99))
	    toolkit.refreshViewport();
    }

    @Override
    void onScissorChanged(int below, int above) {
	if (released)
	    throw new IllegalStateException();
	openGl.surfaceResized(surfaceHandle);
	updateSizeAlt();
	if (this == toolkit.getCurrentTarget((byte) 67))
	    toolkit.refreshViewport();
    }

    @Override
    void onBlendChanged(int below, int above) {
	if (released)
	    throw new IllegalStateException();
	openGl.surfaceResized(surfaceHandle);
	updateSizeAlt();
	if (this == toolkit.getCurrentTarget((byte) 126))
	    toolkit.refreshViewport();
    }

    /**
     * getLength, getCount, getStride and getMode all return the canvas width.
     */
    @Override
    public int getLength() {
	return width;
    }

    @Override
    public int getCount() {
	return width;
    }

    @Override
    public int getStride() {
	return width;
    }

    @Override
    public int getMode() {
	return width;
    }

    @Override
    public int getWidth() {
	return width;
    }

    @Override
    public int getBoundHeight() {
	if (released)
	    throw new IllegalStateException();
	openGl.swapBuffers(surfaceHandle);
	return 0;
    }

    /**
     * Like the other index methods here, it ignores its arguments and returns 0.
     */
    @Override
    public int getSampleOffset(int below, int above) {
	return 0;
    }

    @Override
    public void invalidate() {
	if (released)
	    throw new IllegalStateException();
	openGl.releaseSurface(canvas, surfaceHandle);
	released = true;
	surfaceBound = false;
    }

    void updateSizeAlt() {
	Dimension dimension = canvas.getSize();
	height = dimension.height;
	width = dimension.width;
    }

    void updateSizeCopy() {
	Dimension dimension = canvas.getSize();
	height = dimension.height;
	width = dimension.width;
    }
}
