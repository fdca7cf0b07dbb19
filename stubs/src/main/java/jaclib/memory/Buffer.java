package jaclib.memory;

/**
 * Stand-in for the native memory library's buffer type: a block of bytes with an address.
 */
public interface Buffer {

    /** Size in bytes. */
    int method1();

    /** Address of the first byte. */
    long method2();

    /** Copies length bytes from src, starting at srcOffset, into this buffer at offset. */
    void method3(byte[] src, int srcOffset, int offset, int length);
}
