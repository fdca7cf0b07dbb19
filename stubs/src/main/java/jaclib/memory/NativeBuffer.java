package jaclib.memory;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native memory library's buffer: the bytes are a Java array, and the address
 * is a number handed out once per buffer, so that no two buffers' ranges overlap.
 */
public class NativeBuffer implements Buffer {
    private static final AtomicLong nextAddress = new AtomicLong(0x10000L);

    protected byte[] bytes;
    protected long address;

    public NativeBuffer() {
        this(0);
    }

    protected NativeBuffer(int size) {
        this.bytes = new byte[size];
        // Ranges are kept 16-byte aligned and at least one byte long.
        this.address = nextAddress.getAndAdd((Math.max(size, 1) + 15) & ~15L);
    }

    @Override
    public int method1() {
        return this.bytes.length;
    }

    @Override
    public long method2() {
        return this.address;
    }

    @Override
    public void method3(byte[] src, int srcOffset, int offset, int length) {
        System.arraycopy(src, srcOffset, this.bytes, offset, length);
    }

    /** Copies length bytes from this buffer at offset into dst, starting at dstOffset. */
    public void method4(byte[] dst, int dstOffset, int offset, int length) {
        System.arraycopy(this.bytes, offset, dst, dstOffset, length);
    }
}
