/*
 * Wraps a one-dimensional texture: the constructor binds it, uploads one row of bytes and enables
 * linear filtering, and every setter binds before setting the S-axis wrap mode.
 */
package com.allabex;

import prinevio.OpenGL;

public class Texture1D extends Texture {
	int length;

	// 10242 = wrap S, 10497 = repeat, 33071 = clamp to edge
	void setWrapS(boolean repeat) {
		context.bindTexture(this);
		OpenGL.glTexParameteri(target, 10242, repeat ? 10497 : 33071);
	}

	Texture1D(OpenGlRenderer toolkit, Renderer pixelFormat, SlotKindEnum pixelType, int length, byte[] bytes, Renderer dataFormat) {
		super(toolkit, 3552, pixelFormat, pixelType, length, false);
		this.length = length;
		context.bindTexture(this);
		// Pixel-store parameter 3317 is set to 1 only for this upload and restored to 4 right
		// after it.
		OpenGL.glPixelStorei(3317, 1);
		OpenGL.glTexImage1Dub(target, 0, (OpenGlRenderer.getInternalFormat(this.format, this.slotKind)), this.length, 0, (OpenGlRenderer.getTextureFormat(dataFormat)), 5121, bytes, 0);
		OpenGL.glPixelStorei(3317, 4);
		setLinearFilter(true);
	}

	/**
	 * Sets the same S parameter as setWrapS, as do setWrapR and setWrapRepeat.
	 */
	void setWrapT(boolean repeat) {
		context.bindTexture(this);
		OpenGL.glTexParameteri(target, 10242, repeat ? 10497 : 33071);
	}

	void setWrapR(boolean repeat) {
		context.bindTexture(this);
		OpenGL.glTexParameteri(target, 10242, repeat ? 10497 : 33071);
	}

	void setWrapRepeat(boolean repeat) {
		context.bindTexture(this);
		OpenGL.glTexParameteri(target, 10242, repeat ? 10497 : 33071);
	}
}
