/*
 * Builds a cube-map texture for one actor definition on first request and caches it in the
 * instance. Each of the four overridden getters runs the same steps. It looks up the definition
 * and stops with null unless the definition exists, has hasOffsetY set and the model builder
 * reports the texture ready. It then fetches a packed pixel array and splits it into six square
 * faces for the CubeMapTexture constructor. A null result is not cached, so a later call retries,
 * and the static faces array is refilled by every build in any instance.
 */
package unnamed;

public class ModelLoader extends RenderTargets {
   final GlContext context;
   /**
    * Cached result. It stays null until a build succeeds; after that, every getter returns it
    * without touching the definition or the builder.
    */
   CubeMapTexture texture;
   final int definitionId;
   /**
    * One slot per cube face, shared by all instances. Each build replaces the six arrays before it
    * constructs the texture.
    */
   static final int[][] faces = new int[6][];

   @Override
   CubeMapTexture getTexture() {
      if(this.texture == null) {
         ModelBuilder builder = this.context.modelBuilder;
         // The definition may not be available yet. Returning null here leaves texture unset, so
         // the lookup is repeated on the next call.
         ActorDefinition definition = this.context.definitions.get(this.definitionId, (byte) 0);
         if(definition == null) {
            return null;
         } else if(!definition.hasOffsetY) {
            return null;
         } else if(!builder.isTextureReady(ShapeKind.MODE_ZERO, definition.sizeX * 295727553, -1, StateFlags.NORMAL, 1.0F, definition.configId * 1403649279, definition.configId * 1403649279, false, -639578659)) {
            return null;
         } else {
            int[] pixels = builder.getTexturePixels(ShapeKind.MODE_ZERO, definition.sizeX * 295727553, 1.0F, definition.configId * 1403649279, definition.configId * 1403649279, false, -967588921);
            // Pixels per face is the square of that value. For a value of 4, each face holds 16
            // ints, and face 2 is copied from pixels[32] through pixels[47].
            int faceSize = definition.configId * 1403649279 * (definition.configId * 1403649279);
            if(pixels == null) {
               return null;
            } else {
               // split the packed pixels into the six cube faces
               for(int face = 0; face < 6; ++face) {
                  faces[face] = new int[faceSize];
                  // The pixel array must hold at least six faces' worth of ints, or
                  // System.arraycopy throws IndexOutOfBoundsException.
                  System.arraycopy(pixels, faceSize * face, faces[face], 0, faceSize);
               }

               // runeCount is passed as a flag that is true for any nonzero count.
               this.texture = new CubeMapTexture(this.context, Dimensions.SIZE_9_3, Priority2.TIER_LOW, definition.configId * 1403649279, definition.runeCount != 0, faces);
               return this.texture;
            }
         }
      } else {
         return this.texture;
      }
   }

   @Override
   CubeMapTexture loadTexture() {
      if(this.texture == null) {
         ModelBuilder builder = this.context.modelBuilder;
         ActorDefinition definition = this.context.definitions.get(this.definitionId, (byte) 0);
         if(definition == null) {
            return null;
         } else if(!definition.hasOffsetY) {
            return null;
         } else if(!builder.isTextureReady(ShapeKind.MODE_ZERO, definition.sizeX * 295727553, -1, StateFlags.NORMAL, 1.0F, definition.configId * 1403649279, definition.configId * 1403649279, false, -128568520)) {
            return null;
         } else {
            int[] pixels = builder.getTexturePixels(ShapeKind.MODE_ZERO, definition.sizeX * 295727553, 1.0F, definition.configId * 1403649279, definition.configId * 1403649279, false, -967588921);
            int faceSize = definition.configId * 1403649279 * (definition.configId * 1403649279);
            if(pixels == null) {
               return null;
            } else {
               for(int face = 0; face < 6; ++face) {
                  faces[face] = new int[faceSize];
                  System.arraycopy(pixels, faceSize * face, faces[face], 0, faceSize);
               }

               this.texture = new CubeMapTexture(this.context, Dimensions.SIZE_9_3, Priority2.TIER_LOW, definition.configId * 1403649279, definition.runeCount != 0, faces);
               return this.texture;
            }
         }
      } else {
         return this.texture;
      }
   }

   @Override
   CubeMapTexture fetchTexture() {
      if(this.texture == null) {
         ModelBuilder builder = this.context.modelBuilder;
         ActorDefinition definition = this.context.definitions.get(this.definitionId, (byte) 0);
         if(definition == null) {
            return null;
         } else if(!definition.hasOffsetY) {
            return null;
         } else if(!builder.isTextureReady(ShapeKind.MODE_ZERO, definition.sizeX * 295727553, -1, StateFlags.NORMAL, 1.0F, definition.configId * 1403649279, definition.configId * 1403649279, false, -710811259)) {
            return null;
         } else {
            int[] pixels = builder.getTexturePixels(ShapeKind.MODE_ZERO, definition.sizeX * 295727553, 1.0F, definition.configId * 1403649279, definition.configId * 1403649279, false, -967588921);
            int faceSize = definition.configId * 1403649279 * (definition.configId * 1403649279);
            if(pixels == null) {
               return null;
            } else {
               for(int face = 0; face < 6; ++face) {
                  faces[face] = new int[faceSize];
                  System.arraycopy(pixels, faceSize * face, faces[face], 0, faceSize);
               }

               this.texture = new CubeMapTexture(this.context, Dimensions.SIZE_9_3, Priority2.TIER_LOW, definition.configId * 1403649279, definition.runeCount != 0, faces);
               return this.texture;
            }
         }
      } else {
         return this.texture;
      }
   }

   /**
    * Holds only the context and the definition id; nothing is built until a getter is called.
    */
   ModelLoader(GlContext context, int definitionId) {
      this.context = context;
      this.definitionId = definitionId;
   }

   @Override
   CubeMapTexture resolveTexture() {
      if(this.texture == null) {
         ModelBuilder builder = this.context.modelBuilder;
         ActorDefinition definition = this.context.definitions.get(this.definitionId, (byte) 0);
         if(definition == null) {
            return null;
         } else if(!definition.hasOffsetY) {
            return null;
         } else if(!builder.isTextureReady(ShapeKind.MODE_ZERO, definition.sizeX * 295727553, -1, StateFlags.NORMAL, 1.0F, definition.configId * 1403649279, definition.configId * 1403649279, false, -1844723199)) {
            return null;
         } else {
            int[] pixels = builder.getTexturePixels(ShapeKind.MODE_ZERO, definition.sizeX * 295727553, 1.0F, definition.configId * 1403649279, definition.configId * 1403649279, false, -967588921);
            int faceSize = definition.configId * 1403649279 * (definition.configId * 1403649279);
            if(pixels == null) {
               return null;
            } else {
               for(int face = 0; face < 6; ++face) {
                  faces[face] = new int[faceSize];
                  System.arraycopy(pixels, faceSize * face, faces[face], 0, faceSize);
               }

               this.texture = new CubeMapTexture(this.context, Dimensions.SIZE_9_3, Priority2.TIER_LOW, definition.configId * 1403649279, definition.runeCount != 0, faces);
               return this.texture;
            }
         }
      } else {
         return this.texture;
      }
   }
}
