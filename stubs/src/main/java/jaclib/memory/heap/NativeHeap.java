package jaclib.memory.heap;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the native memory library's heap: it hands out buffers of Java memory and keeps
 * them by address until they are freed or the heap is destroyed.
 */
public class NativeHeap {
    private final TreeMap<Long, NativeHeapBuffer> buffers = new TreeMap<>();

    /** Each buffer is its own Java array, so the heap needs no memory up front. */
    public NativeHeap(int size) {
    }

    /** New Java arrays are already zero, so clear needs no extra work. */
    public synchronized NativeHeapBuffer method2292(int size, boolean clear) {
        NativeHeapBuffer buffer = new NativeHeapBuffer(this, size);
        this.buffers.put(buffer.method2(), buffer);
        return buffer;
    }

    synchronized void free(NativeHeapBuffer buffer) {
        this.buffers.remove(buffer.method2());
        buffer.release();
    }

    /** Frees every buffer of this heap. */
    public synchronized void method2293() {
        for (NativeHeapBuffer buffer : this.buffers.values()) {
            buffer.release();
        }
        this.buffers.clear();
    }

    /** Copies length bytes between two addresses inside this heap's buffers. */
    public synchronized void copy(long dst, long src, int length) {
        NativeHeapBuffer from = this.find(src, length);
        NativeHeapBuffer to = this.find(dst, length);
        byte[] data = new byte[length];
        from.method4(data, 0, (int) (src - from.method2()), length);
        to.method3(data, 0, (int) (dst - to.method2()), length);
    }

    private NativeHeapBuffer find(long address, int length) {
        Map.Entry<Long, NativeHeapBuffer> entry = this.buffers.floorEntry(address);
        if (entry == null || address + length > entry.getKey() + entry.getValue().method1()) {
            throw new IllegalArgumentException("address outside this heap");
        }
        return entry.getValue();
    }
}
