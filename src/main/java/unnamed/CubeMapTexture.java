/*
 * Builds a texture of six square faces, each size by size, and passes size*size*6 texels to
 * Texture. Every constructor registers with ScriptOps11 and uploads faces 34069 + 0..5, in the
 * order the FACE_ constants name: +X, -X, +Y, -Y, +Z, -Z. Each constructor then calls
 * finishSetup(true). Each create method wraps a level and layer in a TextureView over this
 * texture.
 */
package unnamed;

import prinevio.OpenGL;

public class CubeMapTexture extends Texture {
   static final int FACE_POSITIVE_X = 34069;
   static final int FACE_POSITIVE_Z = 34073;
   static final int FACE_POSITIVE_Y = 34071;
   static final int FACE_NEGATIVE_Y = 34072;
   /**
    * Edge length of every face in texels.
    */
   final int size;
   static final int FACE_NEGATIVE_Z = 34074;
   static final int FACE_NEGATIVE_X = 34070;

   PixelBuffer createFaceTexture(int level, int layer) {
      return new TextureView(this, level, layer);
   }

   PixelBuffer createLevelTexture(int level, int layer) {
      return new TextureView(this, level, layer);
   }

   /**
    * Uploads six byte-array faces at level 0. The internal format comes from this texture's
    * dimensions and priority, and the source format from dataDimensions. faces needs at least six
    * entries.
    */
   CubeMapTexture(GlContext context, Dimensions dimensions, Priority2 priority, int size, boolean mipmap, byte[][] faces, Dimensions dataDimensions) {
      super(context, 34067, dimensions, priority, size * size * 6, mipmap);
      this.size = size;
      ScriptOps11.register(this);

      for(int face = 0; face < 6; ++face) {
         OpenGL.glTexImage2Dub(34069 + face, 0, GlContext.resolveFormat(this.dimensions, this.priority), size, size, 0, GlContext.resolveDataFormat(dataDimensions), 5121, faces[face], 0);
      }

      this.finishSetup(true);
   }

   /**
    * With mipmap, int faces go through uploadFace. Without it, they go straight to glTexImage2Di
    * at level 0. Both paths use ScriptOps11.pixelType.
    */
   CubeMapTexture(GlContext context, Dimensions dimensions, Priority2 priority, int size, boolean mipmap, int[][] faces) {
      super(context, 34067, dimensions, priority, size * size * 6, mipmap);
      this.size = size;
      ScriptOps11.register(this);
      int face;
      if (mipmap) {
         for(face = 0; face < 6; ++face) {
            this.uploadFace(34069 + face, GlContext.resolveFormat(this.dimensions, this.priority), size, size, 32993, ScriptOps11.pixelType, faces[face]);
         }
      } else {
         for(face = 0; face < 6; ++face) {
            OpenGL.glTexImage2Di(34069 + face, 0, GlContext.resolveFormat(this.dimensions, this.priority), size, size, 0, 32993, ScriptOps11.pixelType, faces[face], 0);
         }
      }

      this.finishSetup(true);
   }

   PixelBuffer createRegionTexture(int level, int layer) {
      return new TextureView(this, level, layer);
   }

   /**
    * Passes null pixel data, so the six faces get storage with undefined contents. This
    * constructor never builds mipmaps.
    */
   CubeMapTexture(GlContext context, Dimensions dimensions, Priority2 priority, int size) {
      super(context, 34067, dimensions, priority, size * size * 6, false);
      this.size = size;
      ScriptOps11.register(this);

      for(int face = 0; face < 6; ++face) {
         OpenGL.glTexImage2Dub(34069 + face, 0, GlContext.resolveFormat(this.dimensions, this.priority), size, size, 0, GlContext.resolveDataFormat(this.dimensions), 5121, (byte[])null, 0);
      }

      this.finishSetup(true);
   }
}
