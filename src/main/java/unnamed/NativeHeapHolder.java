/*
 * Owns a jaclib NativeHeap created with the given size; release, dispose and free each call its u
 * method.
 */
package unnamed;

import jaclib.memory.heap.NativeHeap;

public class NativeHeapHolder extends ChatNameHandler {
   NativeHeap nativeHeap;

   void release() {
      this.nativeHeap.u();
   }

   void dispose() {
      this.nativeHeap.u();
   }

   void free() {
      this.nativeHeap.u();
   }

   NativeHeapHolder(int size) {
      this.nativeHeap = new NativeHeap(size);
   }
}
