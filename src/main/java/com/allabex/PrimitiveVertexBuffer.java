/*
 * Wraps one vertex buffer created by a RenderContextSub1 and declares its vertex layout as
 * position plus colour. The constructor creates the buffer and sets the layout, then allocates the
 * requested capacity using vertexCount as the stride. initBuffers and initBuffersAlt do identical
 * work, as do the two capacity methods and the two release methods.
 */
package com.allabex;

public class PrimitiveVertexBuffer {

   RenderContextSub1 renderContext;
   /**
    * Stride passed to allocate. Both init methods set it to 16.
    */
   int vertexCount;
   BufferHandle buffer;

   void initBuffers() {
      this.buffer = this.renderContext.createVertexBuffer(true);
      this.renderContext.setVertexGroups(new PackedComponentList[]{new PackedComponentList(new VertexAttribute[]{VertexAttribute.POSITION, VertexAttribute.COLOUR})});
      this.renderContext.setVertexGroups(new PackedComponentList[]{new PackedComponentList(new VertexAttribute[]{VertexAttribute.POSITION, VertexAttribute.COLOUR})});
      this.renderContext.setVertexGroups(new PackedComponentList[]{new PackedComponentList(new VertexAttribute[]{VertexAttribute.POSITION, VertexAttribute.COLOUR})});
      this.vertexCount = 16;
   }

   void initBuffersAlt() {
      this.buffer = this.renderContext.createVertexBuffer(true);
      this.renderContext.setVertexGroups(new PackedComponentList[]{new PackedComponentList(new VertexAttribute[]{VertexAttribute.POSITION, VertexAttribute.COLOUR})});
      this.renderContext.setVertexGroups(new PackedComponentList[]{new PackedComponentList(new VertexAttribute[]{VertexAttribute.POSITION, VertexAttribute.COLOUR})});
      this.renderContext.setVertexGroups(new PackedComponentList[]{new PackedComponentList(new VertexAttribute[]{VertexAttribute.POSITION, VertexAttribute.COLOUR})});
      this.vertexCount = 16;
   }

   void releaseBuffer() {
      this.buffer.release();
   }

   PrimitiveVertexBuffer(RenderContextSub1 context, int capacity) {
      this.renderContext = context;
      // Must run before ensureCapacity, because ensureCapacity dereferences buffer and vertexCount
      // must already hold its stride.
      this.initBuffers();
      this.ensureCapacity(capacity, this.vertexCount);
   }

   void ensureCapacity(int size, int stride) {
      // A failed allocation is only printed to standard output. The caller gets no return value or
      // exception to detect it.
      if(!this.buffer.allocate(size, stride)) {
         System.out.println("PrimitiveVertexBuffer:ensureSize: failed vertexBuffer.allocate !");
      }

   }

   void freeBuffer() {
      this.buffer.release();
   }

   void ensureCapacityAlt(int size, int stride) {
      // Same behaviour as ensureCapacity: a failure is reported only on standard output.
      if(!this.buffer.allocate(size, stride)) {
         System.out.println("PrimitiveVertexBuffer:ensureSize: failed vertexBuffer.allocate !");
      }

   }
}
