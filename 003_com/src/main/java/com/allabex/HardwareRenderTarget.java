package com.allabex;

/**
 * A surface that a hardware renderer draws into, such as the back buffer of a canvas. The
 * subclasses do the device work; each width, bind, release and present call comes under the
 * several names that the renderers use for it.
 */
public abstract class HardwareRenderTarget {
	final HardwareRenderer renderer;

	HardwareRenderTarget(HardwareRenderer renderer) {
		this.renderer = renderer;
	}

	/**
	 * Called by a subclass once its surface is current on the device. Nothing more is needed
	 * here, so the result is true.
	 */
	boolean activate() {
		return true;
	}

	/** Called by a subclass after its surfaces were rebuilt at the new size; nothing more is kept here. */
	void resize(int width, int height) {
	}

	abstract boolean attach();

	abstract boolean bind();

	abstract boolean deactivate();

	abstract boolean detach();

	abstract boolean unbind();

	public abstract int getWidth();

	public abstract int getHeight();

	public abstract int getBufferWidth();

	public abstract int getBufferHeight();

	public abstract int getCanvasWidth();

	public abstract int getSurfaceWidth();

	public abstract int getSurfaceHeight();

	public abstract int getViewportWidth();

	public abstract int present();

	public abstract int presentAt(int x, int y);

	public abstract int showFrame();

	public abstract int showFrameAt(int x, int y);

	public abstract int swapFrame();

	public abstract int swapFrameAt(int x, int y);

	public abstract void close();

	public abstract void destroy();

	public abstract void dispose();

	public abstract void free();

	abstract void onResize(int width, int height);

	abstract void setSize(int width, int height);

	abstract void updateSize(int width, int height);
}
