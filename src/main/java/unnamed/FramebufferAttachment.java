/*
 * Presents one mip level of a GL texture as a framebuffer render target. Both attach methods bind
 * that texture level to the given attachment point, and every size query reports the texture's own
 * width or height.
 */
package unnamed;

import prinevio.OpenGL;

public class FramebufferAttachment implements RenderTarget {

	/**
	 * Mip level passed to each attach call.
	 */
	final int level;
	final GlTexture texture;

	@Override
	public void release() {
	}

	@Override
	public int getWidth() {
		return this.texture.getWidth();
	}

	@Override
	public int getHeight() {
		return this.texture.getHeight();
	}

	@Override
	public int getStorageWidth() {
		return this.texture.getWidth();
	}

	// 36160 is GL_FRAMEBUFFER_EXT.
	@Override
	public void attach(int attachment) {
		OpenGL.glFramebufferTexture2DEXT(36160, attachment, this.texture.target, this.texture.id, this.level);
	}

	@Override
	public void attachForRead(int attachment) {
		OpenGL.glFramebufferTexture2DEXT(36160, attachment, this.texture.target, this.texture.id, this.level);
	}

	@Override
	public int getRenderWidth() {
		return this.texture.getWidth();
	}

	@Override
	public int getRenderHeight() {
		return this.texture.getHeight();
	}

	@Override
	public void invalidate() {
	}

	FramebufferAttachment(GlTexture texture, int level) {
		this.level = level;
		this.texture = texture;
	}
}
