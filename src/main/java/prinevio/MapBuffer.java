package prinevio;

import jaclib.memory.NativeBuffer;

public class MapBuffer
        extends NativeBuffer {

    /**
     * Zero means unset. The checks multiply by an odd constant, so the product is zero exactly
     * when nativeHandle is zero.
     */
    private int nativeHandle;

    @Override
    public void method3(byte[] array, int offset, int src_stride, int num_copies) {
        // rejects access while the native handle is unset
        if (0 == -1503227865 * this.nativeHandle) throw new RuntimeException();
        super.method3(array, offset, src_stride, num_copies);
    }

    @Override
    public void method4(byte[] array, int offset, int dst_stride, int num_copies) {
        // rejects access while the native handle is unset
        if (0 == -1503227865 * this.nativeHandle) throw new RuntimeException();
        super.method4(array, offset, dst_stride, num_copies);
    }
}
