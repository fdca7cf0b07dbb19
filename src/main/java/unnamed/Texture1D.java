/*
 * Creates a one-dimensional OpenGL texture from byte data and controls its wrap setting. The
 * constructor binds the texture, uploads level 0 as unsigned bytes and enables filtering. Each
 * wrap method rebinds the texture and sets parameter 10242.
 */
package unnamed;

import prinevio.OpenGL;

public class Texture1D extends Texture {

	Texture1D(GlContext glContext, Dimensions textureFormat, Priority2 textureDataType, int width, byte[] data, Dimensions pixelFormat) {
		super(glContext, 3552, textureFormat, textureDataType, width, false);
		this.width = width;
		this.context.bindTexture(this);
		// Pixel store setting 3317 is 1 only for this upload and is put back to 4 afterwards, so
		// later uploads see 4 again.
		OpenGL.glPixelStorei(3317, 1);
		OpenGL.glTexImage1Dub(this.target, 0, GlContext.getInternalFormat(this.format, this.dataType), this.width, 0, GlContext.getPixelFormat(pixelFormat), 5121, data, 0);
		OpenGL.glPixelStorei(3317, 4);
		setFiltering(true);
	}

	@Override
	void applyWrap(boolean repeat) {
		// Binds first because glTexParameteri acts on whatever texture is bound to the target.
		this.context.bindTexture(this);
		OpenGL.glTexParameteri(this.target, 10242, !repeat ? 0x812F : 0x2901);
	}

	@Override
	void applyWrapS(boolean repeat) {
		this.context.bindTexture(this);
		OpenGL.glTexParameteri(this.target, 10242, !repeat ? 0x812F : 0x2901);
	}

	@Override
	void applyWrapT(boolean repeat) {
		this.context.bindTexture(this);
		OpenGL.glTexParameteri(this.target, 10242, !repeat ? 0x812F : 0x2901);
	}

	@Override
	void applyWrapR(boolean repeat) {
		this.context.bindTexture(this);
		OpenGL.glTexParameteri(this.target, 10242, !repeat ? 0x812F : 0x2901);
	}

	final int width;

}
