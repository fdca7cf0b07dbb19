package jaclib.memory.heap;

import jaclib.memory.NativeBuffer;

/**
 * Stand-in for a buffer handed out by the native memory library's heap.
 */
public class NativeHeapBuffer extends NativeBuffer {
    public final NativeHeap heap;

    NativeHeapBuffer(NativeHeap heap, int size) {
        super(size);
        this.heap = heap;
    }

    /** Gives the buffer back to its heap. */
    public void method2043() {
        this.heap.free(this);
    }

    void release() {
        this.bytes = new byte[0];
    }
}
