/*
 * Creates a three-dimensional OpenGL texture, either from byte data or as empty storage, and
 * copies regions of the current read buffer into one depth slice of it. Every method binds the
 * texture first because the OpenGL calls act on whatever texture is bound to the target.
 */
package unnamed;

import prinevio.OpenGL;

public class Texture3D extends Texture {

	/**
	 * The GL call takes the source corner x, y before width and height, so the arguments are
	 * reordered from this method's signature. glFlush submits the copy before the method returns.
	 */
	void copySubImage(int xOffset, int yOffset, int zOffset, int width, int height, int x, int y) {
		this.context.bindTexture(this);
		OpenGL.glCopyTexSubImage3D(this.target, 0, xOffset, yOffset, zOffset, x, y, width, height);
		OpenGL.glFlush();
	}

	Texture3D(GlContext glContext, Dimensions textureFormat, Priority2 textureDataType, int width, int height, int depth, byte[] data, Dimensions pixelFormat) {
		// Passes the total texel count, width*height*depth, to the base class; large dimensions
		// can overflow int.
		super(glContext, 32879, textureFormat, textureDataType, width * height * depth, false);
		this.width = width;
		this.height = height;
		this.depth = depth;
		this.context.bindTexture(this);
		OpenGL.glPixelStorei(3317, 1);
		OpenGL.glTexImage3Dub(this.target, 0, GlContext.getInternalFormat(this.format, this.dataType), this.width, this.height, this.depth, 0, GlContext.getPixelFormat(pixelFormat), 5121, data, 0);
		OpenGL.glPixelStorei(3317, 4);
		setFiltering(true);
	}

	Texture3D(GlContext glContext, Dimensions textureFormat, Priority2 textureDataType, int width, int height, int depth) {
		super(glContext, 32879, textureFormat, textureDataType, width * height * depth, false);
		this.width = width;
		this.height = height;
		this.depth = depth;
		this.context.bindTexture(this);
		// Null data allocates the storage without contents, with the pixel format taken from
		// this.format. No pixel store change is needed here, and the slices can be filled later
		// through the copy methods.
		OpenGL.glTexImage3Dub(this.target, 0, GlContext.getInternalFormat(this.format, this.dataType), this.width, this.height, this.depth, 0, GlContext.getPixelFormat(this.format), 5121, null, 0);
		setFiltering(true);
	}

	void copySubImageAlt(int xOffset, int yOffset, int zOffset, int width, int height, int x, int y) {
		this.context.bindTexture(this);
		OpenGL.glCopyTexSubImage3D(this.target, 0, xOffset, yOffset, zOffset, x, y, width, height);
		OpenGL.glFlush();
	}

	final int width;

	final int height;

	final int depth;

}
