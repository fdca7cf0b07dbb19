/*
 * Holds one draw surface from a GraphicsContext and sizes it for a vertex count. The constructor
 * allocates first, then requests room; flush and clear both reset the surface.
 */
package unnamed;

public class PrimitiveVertexBuffer {
   int capacity;
   void flush() {
      this.vertexBuffer.reset();
   }

   /**
    * Same steps as allocateBuffers: a new surface, three identical packed-code declarations each
    * listing TYPE_NONE then TYPE_MEDIUM, and capacity set to 16.
    */
   void reallocate() {
      this.vertexBuffer = this.graphics.createDrawSurface(true);
      this.graphics.declarePackedCodes(new PackedCodes[] {new PackedCodes(new BlendMode[] { BlendMode.TYPE_NONE, BlendMode.TYPE_MEDIUM })});
      this.graphics.declarePackedCodes(new PackedCodes[] {new PackedCodes(new BlendMode[] { BlendMode.TYPE_NONE, BlendMode.TYPE_MEDIUM })});
      this.graphics.declarePackedCodes(new PackedCodes[] {new PackedCodes(new BlendMode[] { BlendMode.TYPE_NONE, BlendMode.TYPE_MEDIUM })});
      this.capacity = 16;
   }

   void clear() {
      this.vertexBuffer.reset();
   }

   DrawSurface vertexBuffer;
   final GraphicsContext graphics;

   void allocateBuffers() {
      this.vertexBuffer = this.graphics.createDrawSurface(true);
      this.graphics.declarePackedCodes(new PackedCodes[] {new PackedCodes(new BlendMode[] { BlendMode.TYPE_NONE, BlendMode.TYPE_MEDIUM })});
      this.graphics.declarePackedCodes(new PackedCodes[] {new PackedCodes(new BlendMode[] { BlendMode.TYPE_NONE, BlendMode.TYPE_MEDIUM })});
      this.graphics.declarePackedCodes(new PackedCodes[] {new PackedCodes(new BlendMode[] { BlendMode.TYPE_NONE, BlendMode.TYPE_MEDIUM })});
      this.capacity = 16;
   }

   PrimitiveVertexBuffer(GraphicsContext graphics, int vertexCount) {
      this.graphics = graphics;
      this.allocateBuffers();
      // allocateBuffers must run first, since it creates the surface and sets the capacity of 16
      // passed here as the size argument.
      this.ensureCapacity(vertexCount, this.capacity);
   }

   void ensureCapacity(int vertexCount, int vertexSize) {
      // A failed check only prints a message; nothing is thrown, so construction completes and the
      // surface is used as is.
      if (!this.vertexBuffer.isSolid(vertexCount, vertexSize)) {
         System.out.println("PrimitiveVertexBuffer:ensureSize: failed vertexBuffer.allocate !");
      }

   }

   void ensureSize(int vertexCount, int vertexSize) {
      if (!this.vertexBuffer.isSolid(vertexCount, vertexSize)) {
         System.out.println("PrimitiveVertexBuffer:ensureSize: failed vertexBuffer.allocate !");
      }

   }
}
