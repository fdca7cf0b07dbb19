/*
 * Wraps a 3D texture: one constructor uploads a block of bytes, the other allocates without
 * pixels, and both bind before the GL call and then enable linear filtering. The two copy methods
 * bind, copy a framebuffer region into the texture and flush.
 */
package com.allabex;

import prinevio.OpenGL;

public class Texture3D extends Texture {
	/**
	 * Texture dimensions; the superclass receives only their product, so 16x16x8 passes 2048.
	 */
	int depth2;
	int width;
	int height;

	/**
	 * The width and height parameters shadow the fields, so the copy size comes from the
	 * arguments; glFlush submits the copy without waiting for it to finish.
	 */
	void copySubImage3D(int destX, int destY, int destZ, int sourceX, int sourceY, int width, int height) {
		context.bindTexture(this);
		OpenGL.glCopyTexSubImage3D(target, 0, destX, destY, destZ, width, height, sourceX, sourceY);
		OpenGL.glFlush();
	}

	Texture3D(OpenGlRenderer toolkit, Renderer pixelFormat, SlotKindEnum pixelType, int width, int height, int depth, byte[] bytes, Renderer dataFormat) {
		super(toolkit, 32879, pixelFormat, pixelType, width * height * depth, false);
		this.width = width;
		this.height = height;
		depth2 = depth;
		context.bindTexture(this);
		OpenGL.glPixelStorei(3317, 1);
		OpenGL.glTexImage3Dub(target, 0, (OpenGlRenderer.getInternalFormat(this.format, this.slotKind)), this.width, this.height, depth2, 0, OpenGlRenderer.getTextureFormat(dataFormat), 5121, bytes, 0);
		OpenGL.glPixelStorei(3317, 4);
		setLinearFilter(true);
	}

	Texture3D(OpenGlRenderer toolkit, Renderer pixelFormat, SlotKindEnum pixelType, int width, int height, int depth) {
		super(toolkit, 32879, pixelFormat, pixelType, width * height * depth, false);
		this.width = width;
		this.height = height;
		depth2 = depth;
		context.bindTexture(this);
		// No pixel array is given, and this.format stands in as the data format.
		OpenGL.glTexImage3Dub(target, 0, (OpenGlRenderer.getInternalFormat(this.format, this.slotKind)), this.width, this.height, depth2, 0, OpenGlRenderer.getTextureFormat(this.format), 5121, null, 0);
		setLinearFilter(true);
	}

	/**
	 * Same steps as copySubImage3D.
	 */
	void copySubImage3DFlushed(int destX, int destY, int destZ, int sourceX, int sourceY, int width, int height) {
		context.bindTexture(this);
		OpenGL.glCopyTexSubImage3D(target, 0, destX, destY, destZ, width, height, sourceX, sourceY);
		OpenGL.glFlush();
	}
}
