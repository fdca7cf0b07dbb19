/*
 * Ties a drawing surface to an AWT Canvas through the render context's OpenGL object. The native
 * surface handle comes in at construction, either passed in or from prepareSurface, and a handle
 * of 0 means the surface has been released. The bind methods call setSurface once and then defer
 * to the superclass, the resize methods notify OpenGL and re-read the canvas size, the present
 * methods swap buffers, and the release methods free the handle. After a release, the swap, bind
 * and resize methods all throw IllegalStateException.
 */
package unnamed;

import prinevio.OpenGL;

import java.awt.Canvas;
import java.awt.Dimension;

public class CanvasSurface extends OwnedComponent {

	final Canvas canvas;
	final OpenGL openGl;
	/**
	 * Native handle for the canvas surface; it becomes 0 once any release method has run, and the
	 * other methods check it before touching OpenGL.
	 */
	long surfaceHandle;
	int width;
	int height;
	/**
	 * Set on the first bind attempt whether or not setSurface succeeded, so later binds skip
	 * setSurface and only call the superclass.
	 */
	boolean surfaceBound;

	@Override
	public int swapBuffers() {
		if (this.surfaceHandle == 0) {
			throw new IllegalStateException("");
		}
		this.openGl.swapBuffers(this.surfaceHandle);
		return 0;
	}

	CanvasSurface(RenderContext renderContext, Canvas canvas, long handle) {
		super(renderContext);
		this.surfaceBound = false;
		this.canvas = canvas;
		this.openGl = renderContext.hw;
		this.surfaceHandle = handle;
		// Sizes are read once here; afterwards they change only through the resize handlers or the
		// read methods, not on their own when the canvas resizes.
		this.refreshSize();
	}

	CanvasSurface(RenderContext renderContext, Canvas canvas) {
		this(renderContext, canvas, renderContext.hw.prepareSurface(canvas));
	}

	@Override
	public int getHeight() {
		return this.height;
	}

	@Override
	void onResize(int n, int n2) {
		if (this.surfaceHandle == 0) {
			throw new IllegalStateException("");
		}
		this.openGl.surfaceResized(this.surfaceHandle);
		// Re-reading the canvas size before the superclass handler means width and height already
		// match the canvas when that handler runs.
		this.refreshSize();
		super.onResize(n, n2);
	}

	void readCanvasSize() {
		final Dimension size = this.canvas.getSize();
		this.height = size.height;
		this.width = size.width;
	}

	@Override
	public int getSurfaceHeight() {
		return this.height;
	}

	@Override
	public void releaseSurface() {
		// The handle check makes release idempotent: a second call finds 0 and does nothing, so
		// the canvas is released to OpenGL at most once.
		if (this.surfaceHandle != 0) {
			this.openGl.releaseSurface(this.canvas, this.surfaceHandle);
			this.surfaceHandle = 0;
		}
	}

	@Override
	boolean makeCurrent() {
		if (this.surfaceHandle == 0) {
			throw new IllegalStateException("");
		}
		boolean ok = true;
		if (!this.surfaceBound) {
			ok = this.openGl.setSurface(this.surfaceHandle);
			this.surfaceBound = true;
		}
		// Short-circuit evaluation means a false result from setSurface skips super.makeCurrent;
		// for example, a first call where setSurface fails returns false, and a second call skips
		// setSurface and returns whatever super.makeCurrent gives.
		return ok && super.makeCurrent();
	}

	@Override
	boolean isValid() {
		return true;
	}

	@Override
	public int getWidth() {
		return this.width;
	}

	void refreshSize() {
		final Dimension size = this.canvas.getSize();
		this.height = size.height;
		this.width = size.width;
	}

	@Override
	public void disposeSurface() {
		if (this.surfaceHandle != 0) {
			this.openGl.releaseSurface(this.canvas, this.surfaceHandle);
			this.surfaceHandle = 0;
		}
	}

	@Override
	boolean activate() {
		if (this.surfaceHandle == 0) {
			throw new IllegalStateException("");
		}
		boolean ok = true;
		if (!this.surfaceBound) {
			ok = this.openGl.setSurface(this.surfaceHandle);
			this.surfaceBound = true;
		}
		return ok && super.makeCurrent();
	}

	@Override
	boolean bindSurface() {
		if (this.surfaceHandle == 0) {
			throw new IllegalStateException("");
		}
		boolean ok = true;
		if (!this.surfaceBound) {
			ok = this.openGl.setSurface(this.surfaceHandle);
			this.surfaceBound = true;
		}
		return ok && super.makeCurrent();
	}

	@Override
	boolean isAvailable() {
		return true;
	}

	@Override
	boolean isSupported() {
		return true;
	}

	@Override
	public void freeSurface() {
		if (this.surfaceHandle != 0) {
			this.openGl.releaseSurface(this.canvas, this.surfaceHandle);
			this.surfaceHandle = 0;
		}
	}

	@Override
	public int presentFrame() {
		if (this.surfaceHandle == 0) {
			throw new IllegalStateException("");
		}
		this.openGl.swapBuffers(this.surfaceHandle);
		return 0;
	}

	@Override
	public void destroySurface() {
		if (this.surfaceHandle != 0) {
			this.openGl.releaseSurface(this.canvas, this.surfaceHandle);
			this.surfaceHandle = 0;
		}
	}

	@Override
	void onResizeQ(int n, int n2) {
		if (this.surfaceHandle == 0) {
			throw new IllegalStateException("");
		}
		this.openGl.surfaceResized(this.surfaceHandle);
		this.refreshSize();
		super.onResize(n, n2);
	}

	@Override
	void onResizeN(int n, int n2) {
		if (this.surfaceHandle == 0) {
			throw new IllegalStateException("");
		}
		this.openGl.surfaceResized(this.surfaceHandle);
		this.refreshSize();
		super.onResize(n, n2);
	}

	@Override
	void onResizeD(int n, int n2) {
		if (this.surfaceHandle == 0) {
			throw new IllegalStateException("");
		}
		this.openGl.surfaceResized(this.surfaceHandle);
		this.refreshSize();
		super.onResize(n, n2);
	}

	@Override
	public int getRenderWidth() {
		return this.width;
	}

	@Override
	public int getViewWidth() {
		return this.width;
	}

	@Override
	public int getSurfaceWidth() {
		return this.width;
	}

	@Override
	public int getClientWidth() {
		return this.width;
	}

	@Override
	public int flipFrame() {
		if (this.surfaceHandle == 0) {
			throw new IllegalStateException("");
		}
		this.openGl.swapBuffers(this.surfaceHandle);
		return 0;
	}

	void readCanvasSizeAgain() {
		final Dimension size = this.canvas.getSize();
		this.height = size.height;
		this.width = size.width;
	}

	@Override
	public int zeroFirst(int n, int n2) {
		return 0;
	}

	@Override
	public int zeroSecond(int n, int n2) {
		return 0;
	}

	@Override
	public int zeroThird(int n, int n2) {
		return 0;
	}

	void readCanvasSizeOnce() {
		final Dimension size = this.canvas.getSize();
		this.height = size.height;
		this.width = size.width;
	}

	@Override
	public int getCanvasHeight() {
		return this.height;
	}
}
