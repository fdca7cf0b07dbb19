/*
 * Adapts a Texture2D into a ControlSink attachment. Each of the four setter methods attaches the
 * texture at the given attachment point with one OpenGL framebuffer call, and the size getters
 * read the texture's width or height.
 */
package com.allabex;

import prinevio.OpenGL;

public class TextureAttachment implements ControlSink {
	Texture2D texture;
	/**
	 * Forwarded as the final argument of every attach call.
	 */
	int textureName;

	@Override
	public int getStartY() {
		return texture.height;
	}

	@Override
	public int getStartX() {
		return texture.width;
	}

	/**
	 * setMode, setOpacity, setTarget and setScale make the identical call, differing only in name.
	 */
	@Override
	public void setMode(int attachment) {
		OpenGL.glFramebufferTexture2DEXT(36160, attachment, texture.target, texture.textureId, textureName);
	}

	/**
	 * clear and reset have no effect for this sink.
	 */
	@Override
	public void clear() {
		/* empty */
	}

	TextureAttachment(Texture2D texture, int textureName) {
		this.textureName = textureName;
		this.texture = texture;
	}

	@Override
	public void setOpacity(int attachment) {
		OpenGL.glFramebufferTexture2DEXT(36160, attachment, texture.target, texture.textureId, textureName);
	}

	@Override
	public int getEndX() {
		return texture.width;
	}

	@Override
	public int getPlane() {
		return texture.height;
	}

	@Override
	public void setTarget(int attachment) {
		OpenGL.glFramebufferTexture2DEXT(36160, attachment, texture.target, texture.textureId, textureName);
	}

	@Override
	public void reset() {
		/* empty */
	}

	@Override
	public void setScale(int attachment) {
		OpenGL.glFramebufferTexture2DEXT(36160, attachment, texture.target, texture.textureId, textureName);
	}

	@Override
	public int getEndY() {
		return texture.width;
	}

}
