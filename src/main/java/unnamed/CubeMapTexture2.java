/*
 * Builds an OpenGL cube-map texture from six int pixel arrays: the constructor reorders bytes in
 * place, binds the texture, then uploads each face through uploadMipmapped or one glTexImage2Di
 * call. Every Sink method forwards to the base activate, deactivate or attach.
 */
package unnamed;

import prinevio.OpenGL;

public class CubeMapTexture2 extends Texture2 implements Sink {
	static final int FACE_POSITIVE_X = 0x8515;

	CubeMapTexture2(
			final RenderContext context, 
			final int edge, 
			final boolean mipmap,
			final int[][] faces) {
		super(context, 0x8513, Dimensions.SIZE_6_4, Priority2.TIER_LOW, edge * edge * 6, mipmap);

		// swap the red and blue channels of every pixel
		for (int face = 0; face < 6; ++face) {
			for (int pixel = 0; pixel < faces[face].length; ++pixel) {
				final int swap = faces[face][pixel];
				// Bytes 0 and 2 trade places while bytes 1 and 3 stay, for example 0x11223344
				// becomes 0x11443322; the caller's arrays are changed in place.
				faces[face][pixel] = swap & ~0xff00ff | (swap & 0xff) << 16 | swap >> 16 & 0xff;
			}
		}

		// Binding comes before the uploads because the OpenGL upload calls act on the currently
		// bound texture.
		Cursor.bindTexture(this);
		if (mipmap) {
			for (int face = 0; face < 6; ++face) 
				this.uploadMipmapped(FACE_POSITIVE_X + face, edge, edge, faces[face]);
		} else {
			for (int face = 0; face < 6; ++face) {
				OpenGL.glTexImage2Di(FACE_POSITIVE_X + face, 0, RenderContext.getInternalFormat(format, this.dataType), edge, edge, 0, RenderContext.getPixelFormat(format), Cursor.pixelType, faces[face], 0);
			}
		}
	}

	@Override public void activate() { super.activate(); }
	@Override public void deactivate() { super.deactivate(); }
	@Override public void deactivateTarget() { super.deactivate(); }
	@Override public void attachTarget(final SharedInstances instances) { super.attach(instances); }
	@Override public void attach(final SharedInstances instances) { super.attach(instances); }
	@Override public void activateTexture() { super.activate(); }
	@Override public void activateSampler() { super.activate(); }
	@Override public void activateTarget() { super.activate(); }
	@Override public void activateSurface() { super.activate(); }

}
