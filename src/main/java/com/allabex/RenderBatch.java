/*
 * Base for batches that draw a sprite texture through a shared renderer.
 */
package com.allabex;

public abstract class RenderBatch {
	public abstract void begin();

	public abstract void end();

	public PixelSurface texture;
	protected RendererImpl renderer;

	RenderBatch(RendererImpl renderer) {
		this.renderer = renderer;
	}
}
