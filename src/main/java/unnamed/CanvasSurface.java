/*
 * Wraps an AWT Canvas as a render target that draws through a native surface handle owned by the
 * gl object. The handle comes from prepareSurface or is passed in. The first bind makes it current
 * with setSurface, swapBuffers presents it, and releaseSurface gives it back. Width and height are
 * cached from the canvas and reread on every resize, and the context hears of a resize only when
 * this surface is its current target. Once any release method has run, the released flag makes
 * each bind, resize, swap or further release throw IllegalStateException.
 */
package unnamed;

import prinevio.OpenGL;

import java.awt.Canvas;
import java.awt.Dimension;

public class CanvasSurface extends SurfaceBase {
	/**
	 * Set by the first bind so that setSurface is issued once; only the release methods clear it,
	 * so rebinding after an unbind skips setSurface.
	 */
	boolean surfaceBound = false;
	final Canvas canvas;
	final OpenGL gl;
	final GlContext context;
	int width;
	/**
	 * Identifies this surface in every setSurface, swapBuffers, surfaceResized and releaseSurface
	 * call made on the gl object.
	 */
	final long surfaceHandle;
	boolean released = false;
	int height;

	/**
	 * Returns true without any gl call, so the native surface stays set after unbinding.
	 */
	@Override
	boolean unbind() {
		return true;
	}

	/**
	 * Takes an already prepared handle and reads the starting size from the canvas; the context's
	 * gl object is cached for all later calls.
	 */
	CanvasSurface(GlContext context, Canvas canvas, long surfaceHandle) {
		this.context = context;
		this.canvas = canvas;
		this.gl = context.gl;
		this.surfaceHandle = surfaceHandle;
		refreshSize();
	}

	@Override
	public int getHeight() {
		return this.height;
	}

	void updateSize() {
		Dimension size = this.canvas.getSize();
		this.height = size.height;
		this.width = size.width;
	}

	/**
	 * The size arguments are not read: after notifying the gl object, the new size is taken from
	 * the canvas itself, and the context is told only when this surface is its current target.
	 */
	@Override
	void resize(int newWidth, int newHeight) {
		if (this.released) {
			throw new IllegalStateException();
		}

		this.gl.surfaceResized(this.surfaceHandle);
		refreshSize();
		if (this == this.context.getCurrentTarget((byte) 108))
			this.context.onTargetResized();
	}

	@Override
	public int swapBuffersAlt() {
		if (this.released) {
			throw new IllegalStateException();
		}

		this.gl.swapBuffers(this.surfaceHandle);
		return 0;
	}

	@Override
	public int swapBuffers() {
		if (this.released) {
			throw new IllegalStateException();
		}

		this.gl.swapBuffers(this.surfaceHandle);
		return 0;
	}

	/**
	 * Reports 0 whatever the arguments; the other query variants do the same.
	 */
	@Override
	public int queryState(int first, int second) {
		return 0;
	}

	/**
	 * All three bind variants behave alike: setSurface runs on first use only, while onTargetBound
	 * runs on every call.
	 */
	@Override
	boolean bindAndFlushDraw() {
		if (this.released) {
			throw new IllegalStateException();
		}

		if (!this.surfaceBound) {
			this.gl.setSurface(this.surfaceHandle);
			this.surfaceBound = true;
		}

		this.context.onTargetBound();
		return true;
	}

	@Override
	boolean unbindCopy() {
		return true;
	}

	/**
	 * Hands the canvas and handle back to the gl object; a second release of any kind then throws,
	 * because released is already set.
	 */
	@Override
	public void deleteFramebuffer() {
		if (this.released) {
			throw new IllegalStateException();
		}

		this.gl.releaseSurface(this.canvas, this.surfaceHandle);
		this.released = true;
		this.surfaceBound = false;
	}

	@Override
	public int getBufferHeight() {
		return this.height;
	}

	@Override
	public int getRenderHeight() {
		return this.height;
	}

	@Override
	boolean bindAndFlushRead() {
		if (this.released) {
			throw new IllegalStateException();
		}

		if (!this.surfaceBound) {
			this.gl.setSurface(this.surfaceHandle);
			this.surfaceBound = true;
		}

		this.context.onTargetBound();
		return true;
	}

	@Override
	boolean bindAndFlush() {
		if (this.released) {
			throw new IllegalStateException();
		}

		if (!this.surfaceBound) {
			this.gl.setSurface(this.surfaceHandle);
			this.surfaceBound = true;
		}

		this.context.onTargetBound();
		return true;
	}

	@Override
	public int queryStateAlt(int first, int second) {
		return 0;
	}

	@Override
	boolean unbindAlt() {
		return true;
	}

	@Override
	public void destroyFramebuffer() {
		if (this.released) {
			throw new IllegalStateException();
		}

		this.gl.releaseSurface(this.canvas, this.surfaceHandle);
		this.released = true;
		this.surfaceBound = false;
	}

	@Override
	public void releaseFramebuffer() {
		if (this.released) {
			throw new IllegalStateException();
		}

		this.gl.releaseSurface(this.canvas, this.surfaceHandle);
		this.released = true;
		this.surfaceBound = false;
	}

	/**
	 * Asks the gl object to prepare the canvas and uses the handle it returns.
	 */
	CanvasSurface(GlContext context, Canvas canvas) {
		this(context, canvas, context.gl.prepareSurface(canvas));
	}

	@Override
	void resizeAlt(int newWidth, int newHeight) {
		if (this.released) {
			throw new IllegalStateException();
		}

		this.gl.surfaceResized(this.surfaceHandle);
		refreshSize();
		if (this == this.context.getCurrentTarget((byte) 99))
			this.context.onTargetResized();
	}

	@Override
	void resizeCopy(int newWidth, int newHeight) {
		if (this.released) {
			throw new IllegalStateException();
		}

		this.gl.surfaceResized(this.surfaceHandle);
		refreshSize();
		if (this == this.context.getCurrentTarget((byte) 67))
			this.context.onTargetResized();
	}

	@Override
	void resizeBackup(int newWidth, int newHeight) {
		if (this.released) {
			throw new IllegalStateException();
		}

		this.gl.surfaceResized(this.surfaceHandle);
		refreshSize();
		if (this == this.context.getCurrentTarget((byte) 126))
			this.context.onTargetResized();
	}

	@Override
	public int getAttachedWidth() {
		return this.width;
	}

	@Override
	public int getRenderWidth() {
		return this.width;
	}

	@Override
	public int getBufferWidth() {
		return this.width;
	}

	@Override
	public int getSurfaceWidth() {
		return this.width;
	}

	@Override
	public int getWidth() {
		return this.width;
	}

	@Override
	public int swapBuffersCopy() {
		if (this.released) {
			throw new IllegalStateException();
		}

		this.gl.swapBuffers(this.surfaceHandle);
		return 0;
	}

	@Override
	public int queryStateCopy(int first, int second) {
		return 0;
	}

	@Override
	public void freeFramebuffer() {
		if (this.released) {
			throw new IllegalStateException();
		}

		this.gl.releaseSurface(this.canvas, this.surfaceHandle);
		this.released = true;
		this.surfaceBound = false;
	}

	/**
	 * Copies the canvas's current width and height; the constructor and every resize variant call
	 * this method.
	 */
	void refreshSize() {
		Dimension size = this.canvas.getSize();
		this.height = size.height;
		this.width = size.width;
	}

	void refreshSizeAlt() {
		Dimension size = this.canvas.getSize();
		this.height = size.height;
		this.width = size.width;
	}

}
