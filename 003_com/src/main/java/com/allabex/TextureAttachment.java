package com.allabex;

import prinevio.OpenGL;

/**
 * All four attach methods make the same call with textureName as the mip level. Only the
 * attachment point differs.
 */
public class TextureAttachment implements Attachable {
	Texture2D texture;
	int textureName;

	@Override
	public int getHeight() {
		return texture.height;
	}

	@Override
	public int getWidth() {
		return texture.width;
	}

	@Override
	public void attachColor(int attachment) {
		OpenGL.glFramebufferTexture2DEXT(36160, attachment, texture.target, texture.textureId, textureName);
	}

	/**
	 * The texture is not released here, so it stays valid after this attachment is dropped.
	 */
	@Override
	public void release() {
		/* empty */
	}

	TextureAttachment(Texture2D texture, int textureName) {
		this.textureName = textureName;
		this.texture = texture;
	}

	@Override
	public void attachDepth(int attachment) {
		OpenGL.glFramebufferTexture2DEXT(36160, attachment, texture.target, texture.textureId, textureName);
	}

	@Override
	public int getLogicalWidth() {
		return texture.width;
	}

	@Override
	public int getLogicalHeight() {
		return texture.height;
	}

	@Override
	public void attachStencil(int attachment) {
		OpenGL.glFramebufferTexture2DEXT(36160, attachment, texture.target, texture.textureId, textureName);
	}

	@Override
	public void unbind() {
		/* empty */
	}

	@Override
	public void attachLayer(int attachment) {
		OpenGL.glFramebufferTexture2DEXT(36160, attachment, texture.target, texture.textureId, textureName);
	}

	@Override
	public int getBufferWidth() {
		return texture.width;
	}

}
