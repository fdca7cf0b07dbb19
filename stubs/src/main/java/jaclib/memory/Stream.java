package jaclib.memory;

import java.nio.ByteOrder;

/**
 * Stand-in for the native memory library's stream: writes bytes and floats into a buffer at a
 * moving position. Each write goes straight into the buffer.
 */
public class Stream {
    private final Buffer buffer;
    private final byte[] scratch = new byte[4];
    private int position;

    public Stream(Buffer buffer) {
        this.buffer = buffer;
    }

    /** Bytes written so far, which is the current position. */
    public int method2061() {
        return this.position;
    }

    /** Moves the position. */
    public void method2062(int position) {
        this.position = position;
    }

    /** Writes the low byte of value. */
    public void method2063(int value) {
        this.scratch[0] = (byte) value;
        this.write(1);
    }

    /** Writes a float, most significant byte first. */
    public void method2064(float value) {
        int bits = floatToRawIntBits(value);
        this.scratch[0] = (byte) (bits >> 24);
        this.scratch[1] = (byte) (bits >> 16);
        this.scratch[2] = (byte) (bits >> 8);
        this.scratch[3] = (byte) bits;
        this.write(4);
    }

    /** Writes a float, least significant byte first. */
    public void method2065(float value) {
        int bits = floatToRawIntBits(value);
        this.scratch[0] = (byte) bits;
        this.scratch[1] = (byte) (bits >> 8);
        this.scratch[2] = (byte) (bits >> 16);
        this.scratch[3] = (byte) (bits >> 24);
        this.write(4);
    }

    /** Nothing is held back, so there is nothing to flush. */
    public void method2066() {
    }

    private void write(int count) {
        this.buffer.method3(this.scratch, 0, this.position, count);
        this.position += count;
    }

    public static int floatToRawIntBits(float value) {
        return Float.floatToRawIntBits(value);
    }

    /** True when this machine stores its numbers most significant byte first. */
    public static boolean method2067() {
        return ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN;
    }
}
