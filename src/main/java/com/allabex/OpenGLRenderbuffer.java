/*
 * Wraps one GL renderbuffer object. Each constructor generates an id, binds it and allocates
 * storage (single-sample or multisampled) in the format OpenGlRenderer.getInternalFormat picks for
 * the renderer and pixel type, then records a size figure. Each set* method attaches the
 * renderbuffer to the framebuffer attachment point given by its argument. Release takes two
 * routes: reset and clear delete the id through GL directly, while freeRenderbuffer, freeStorage
 * and freeStorageNow pass the id and size to the owning context. Every route zeroes
 * renderbufferId, so a later release does nothing.
 */
package com.allabex;

import prinevio.OpenGL;

public class OpenGLRenderbuffer extends DualNode implements ControlSink {

	/**
	 * Size figure computed once in the constructor and handed to context.deleteRenderbuffer on
	 * release.
	 */
	int sizeBytes;
	int renderbufferId;
	Renderer renderer;
	int height;
	SlotKindEnum pixelType;
	OpenGlRenderer context;
	int width;
	/**
	 * One scratch array shared by all instances; each constructor reads slot 0 right after
	 * glGenRenderbuffersEXT fills it.
	 */
	static int idBuffer[] = new int[1];

	@Override
	public void setTarget(int i) {
		// Attaches this renderbuffer at attachment point i; after a release renderbufferId is 0,
		// and GL treats a zero renderbuffer as a detach.
		OpenGL.glFramebufferRenderbufferEXT(36160, i, 36161, renderbufferId);
	}

	// Creates a multisampled renderbuffer
	OpenGLRenderbuffer(OpenGlRenderer context, Renderer renderer, SlotKindEnum pixeltype, int width, int height, int samples) {
		this.context = context;
		this.width = width;
		this.height = height;
		this.renderer = renderer;
		pixelType = pixeltype;
		OpenGL.glGenRenderbuffersEXT(1, idBuffer, 0);
		renderbufferId = idBuffer[0];
		// The bind must come first because glRenderbufferStorage*EXT allocates storage for
		// whichever renderbuffer is currently bound.
		OpenGL.glBindRenderbufferEXT(36161, renderbufferId);
		OpenGL.glRenderbufferStorageMultisampleEXT(36161, samples, OpenGlRenderer.getInternalFormat(this.renderer, pixelType), this.width, this.height);
		// The size is width times height times spanCount and pixelType.secondary, each scaled by a
		// fixed multiplier.
		sizeBytes = this.width * this.height * (this.renderer.spanCount * 602240707) * (pixelType.secondary * 833557779);
	}

	@Override
	public int getWidth() {
		return width;
	}

	OpenGLRenderbuffer(OpenGlRenderer context, Renderer renderer, SlotKindEnum pixeltype, int width, int height) {
		this.context = context;
		this.width = width;
		this.height = height;
		this.renderer = renderer;
		pixelType = pixeltype;
		OpenGL.glGenRenderbuffersEXT(1, idBuffer, 0);
		renderbufferId = idBuffer[0];
		OpenGL.glBindRenderbufferEXT(36161, renderbufferId);
		// Same sequence as the multisampled constructor, but with single-sample storage.
		OpenGL.glRenderbufferStorageEXT(36161, OpenGlRenderer.getInternalFormat(this.renderer, pixelType), this.width, this.height);
		sizeBytes = this.width * this.height * (this.renderer.spanCount * 602240707) * (pixelType.secondary * 833557779);
	}

	@Override
	public void setOpacity(int i) {
		OpenGL.glFramebufferRenderbufferEXT(36160, i, 36161, renderbufferId);
	}

	@Override
	public void reset() {
		// Zeroing the id below makes a repeat call, or a later finalize, a no-op.
		if (renderbufferId != 0) {
			int ids[] = new int[1];
			ids[0] = renderbufferId;
			OpenGL.glDeleteRenderbuffersEXT(1, ids, 0);
			renderbufferId = 0;
		}
	}

	// Hands the renderbuffer back to the context instead of deleting it directly
	void freeRenderbuffer() {
		if (renderbufferId != 0) {
			// The context receives both the id and its size figure, so it can account for the
			// freed storage.
			context.deleteRenderbuffer(renderbufferId, sizeBytes);
			renderbufferId = 0;
		}
	}

	@Override
	public void finalize() throws Throwable {
		// Runs on garbage collection; if the object was already released explicitly,
		// freeRenderbuffer's guard leaves nothing to do.
		freeRenderbuffer();
		super.finalize();
	}

	@Override
	public int getStartX() {
		return width;
	}

	/**
	 * Same release as finalize, but callable directly; it still chains to the superclass finalize.
	 */
	void finalizeNow() throws Throwable {
		freeRenderbuffer();
		super.finalize();
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public void clear() {
		if (renderbufferId != 0) {
			int ids[] = new int[1];
			ids[0] = renderbufferId;
			OpenGL.glDeleteRenderbuffersEXT(1, ids, 0);
			renderbufferId = 0;
		}
	}

	/**
	 * Same release-and-chain sequence as finalizeNow.
	 */
	void finalizeResources() throws Throwable {
		freeRenderbuffer();
		super.finalize();
	}

	/**
	 * Same context-routed release as freeRenderbuffer.
	 */
	void freeStorage() {
		if (renderbufferId != 0) {
			context.deleteRenderbuffer(renderbufferId, sizeBytes);
			renderbufferId = 0;
		}
	}

	@Override
	public void setScale(int i) {
		OpenGL.glFramebufferRenderbufferEXT(36160, i, 36161, renderbufferId);
	}

	@Override
	public void setMode(int i) {
		OpenGL.glFramebufferRenderbufferEXT(36160, i, 36161, renderbufferId);
	}

	@Override
	public int getEndX() {
		return width;
	}

	@Override
	public int getStartY() {
		return height;
	}

	/**
	 * Same context-routed release as freeRenderbuffer.
	 */
	void freeStorageNow() {
		if (renderbufferId != 0) {
			context.deleteRenderbuffer(renderbufferId, sizeBytes);
			renderbufferId = 0;
		}
	}
}
