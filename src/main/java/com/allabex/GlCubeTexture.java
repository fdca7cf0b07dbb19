/*
 * Builds an OpenGL cube-map texture from six square faces of packed int pixels, writing a red/blue
 * channel swap back into the caller's arrays before upload. Each face is then uploaded either as a
 * mipmap chain or as a single level, depending on the mipmap flag. The binding, release and filter
 * overrides all forward to the base texture's bind, release and setFilter.
 */
package com.allabex;

import prinevio.OpenGL;

public class GlCubeTexture extends GlTexture implements Sink {
   static final int CUBE_MAP_POSITIVE_X = 34069;

   @Override
   public void bind() {
      super.bind();
   }

   @Override
   public void release() {
      super.release();
   }

   @Override
   public void setFilter(SharedInstances filter) {
      super.setFilter(filter);
   }

   @Override
   public void bindToUnit() {
      super.bind();
   }

   GlCubeTexture(OpenGlRenderer context, int size, boolean mipmap, int[][] faces) {
      // The texel count passed to the base class covers all six faces, so a size of 16 gives 16 *
      // 16 * 6 = 1536.
      super(context, 34067, Renderer.TYPE_6_4, SlotKindEnum.SLOT_2_1, size * size * 6, mipmap);

      // swap the red and blue channels of every pixel
      for (int face = 0; face < 6; face++) {
         for (int index = 0; index < faces[face].length; index++) {
            int pixel = faces[face][index];
            // Alpha and green stay in place while the low byte and bits 16 to 23 trade places, so
            // 0x11223344 becomes 0x11443322; the mask with 255 removes any sign bits that the
            // arithmetic shift brings in.
            faces[face][index] = pixel & ~0xff00ff | (pixel & 255) << 16 | pixel >> 16 & 255;
         }
      }

      // The uploads below name only a face target, not a texture object, so the context must
      // activate this texture before any of them run.
      this.context.makeActive(this);
      if (mipmap) {
         for (int face = 0; face < 6; face++) {
            // Face targets are consecutive, so adding the face index (0 to 5) to the positive-X
            // target reaches each of the six faces in turn.
            uploadIntMipmaps(34069 + face, size, size, faces[face]);
         }
      } else {
         for (int face = 0; face < 6; face++) {
            OpenGL.glTexImage2Di(34069 + face, 0, OpenGlRenderer.getGlInternalFormat(this.format, this.slotKind), size, size, 0, OpenGlRenderer.getTextureFormat(this.format), this.context.pixelReadType, faces[face], 0);
         }
      }
   }

   @Override
   public void free() {
      super.release();
   }

   @Override
   public void bindAndActivate() {
      super.bind();
   }

   @Override
   public void bindToActive() {
      super.bind();
   }

   @Override
   public void bindTexture() {
      super.bind();
   }

   @Override
   public void setFilterMode(SharedInstances filter) {
      super.setFilter(filter);
   }
}
