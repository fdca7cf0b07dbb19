package com.allabex;

/**
 * A surface that a hardware renderer draws into, such as the back buffer of a canvas. The
 * subclasses do the device work; each width, bind, release and present call comes under the
 * several names that the renderers use for it.
 */
public abstract class HardwareRenderTarget extends SurfaceSource {
	final HardwareRenderer renderer;

	HardwareRenderTarget(HardwareRenderer renderer) {
		this.renderer = renderer;
	}

	/** For a target that no hardware renderer owns (SoftwareRenderTarget's constructor calls it implicitly). */
	HardwareRenderTarget() {
		this(null);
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

	/*
	 * SurfaceSource (with AbstractResource) names each of these calls in its own words: the render
	 * context keeps its current target as an AbstractResource, whether a canvas surface or a frame
	 * buffer, and calls them under those names. Each one is this target's call of the same kind.
	 */
	@Override
	boolean isEmpty() {
		return bind();
	}

	@Override
	boolean hasData() {
		return attach();
	}

	@Override
	boolean isDirty() {
		return bind();
	}

	@Override
	boolean isReady() {
		return unbind();
	}

	@Override
	boolean isVisible() {
		return deactivate();
	}

	@Override
	boolean isOpen() {
		return detach();
	}

	@Override
	public int getLength() {
		return getBufferWidth();
	}

	@Override
	public int getCount() {
		return getCanvasWidth();
	}

	@Override
	public int getStride() {
		return getSurfaceWidth();
	}

	@Override
	public int getMode() {
		return getViewportWidth();
	}

	@Override
	public int getOffset() {
		return getBufferHeight();
	}

	@Override
	public int getCapacity() {
		return getSurfaceHeight();
	}

	@Override
	public int getBoundWidth() {
		return present();
	}

	@Override
	public int getBoundHeight() {
		return showFrame();
	}

	@Override
	public int getLayerCount() {
		return swapFrame();
	}

	@Override
	public int getPixelIndex(int x, int y) {
		return presentAt(x, y);
	}

	@Override
	public int getSampleOffset(int x, int y) {
		return showFrameAt(x, y);
	}

	@Override
	public int getTexelIndex(int x, int y) {
		return swapFrameAt(x, y);
	}

	@Override
	void onSizeChanged(int width, int height) {
		onResize(width, height);
	}

	@Override
	void onViewportChanged(int width, int height) {
		setSize(width, height);
	}

	@Override
	void onScissorChanged(int width, int height) {
		updateSize(width, height);
	}

	@Override
	void onBlendChanged(int width, int height) {
		onResize(width, height);
	}

	@Override
	public void reset() {
		destroy();
	}

	@Override
	public void invalidate() {
		free();
	}
}
