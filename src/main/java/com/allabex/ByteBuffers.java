/*
 * Converts between raw byte arrays and NIO ByteBuffers, so callers can hold either form behind an
 * Object and read it back as a byte[]. wrapBytes picks the form by size, and the readers accept a
 * byte[] or a ByteBuffer; any other type raises IllegalArgumentException. Reading a ByteBuffer
 * moves its position, so a shared buffer carries state from one call to the next. The class also
 * holds small static helpers for release modes, script stacks, power-of-two tests and linked-node
 * insertion.
 */
package com.allabex;

import java.awt.datatransfer.Clipboard;
import java.nio.ByteBuffer;
import java.util.Arrays;

public abstract class ByteBuffers {
    public static Clipboard clipboard;

    /**
     * Returns null for null input. A 200-byte array becomes a direct ByteBuffer of capacity 200
     * whose position is left at 200 after put; the readers reset the position before reading. An
     * array of 136 bytes or fewer comes back as the same array, or as a fresh copy when copy is
     * true.
     */
    public static Object wrapBytes(byte[] bytes, boolean copy) {
        if(null == bytes) {
            return null;
        }
        // Larger arrays are moved into a direct buffer
        if(bytes.length > 136) {
            ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
            buffer.position(0);
            buffer.put(bytes);
            return buffer;
        }
        if(copy) {
            return Arrays.copyOf(bytes, bytes.length);
        }
        return bytes;
    }

    /**
     * Copies bytes offset through offset+len-1. For an array, a range that runs past the end is
     * zero-padded by Arrays.copyOfRange, while a ByteBuffer throws BufferUnderflowException with
     * its position left at offset.
     */
    public static byte[] toByteRange(Object buffer, int offset, int len) {
        if(buffer == null) {
            return null;
        }
        if(buffer instanceof byte[]) {
            return Arrays.copyOfRange((byte[]) buffer, offset, len + offset);
        }
        if(buffer instanceof ByteBuffer) {
            ByteBuffer byteBuffer = (ByteBuffer) buffer;
            byte[] bytes = new byte[len];
            byteBuffer.position(offset);
            byteBuffer.get(bytes, 0, len);
            return bytes;
        }
        throw new IllegalArgumentException();
    }

    /**
     * The copy flag applies only to arrays; a ByteBuffer is always read in full, from position 0
     * up to its capacity, into a new array.
     */
    public static byte[] toByteArray(Object buffer, boolean copy) {
        if(buffer == null) {
            return null;
        }
        if(buffer instanceof byte[]) {
            byte[] bytes = (byte[]) buffer;
            if(copy) {
                return Arrays.copyOf(bytes, bytes.length);
            }
            return bytes;
        }
        if(buffer instanceof ByteBuffer) {
            ByteBuffer byteBuffer = (ByteBuffer) buffer;
            byte[] bytes = new byte[byteBuffer.capacity()];
            byteBuffer.position(0);
            byteBuffer.get(bytes);
            return bytes;
        }
        throw new IllegalArgumentException();
    }

    public static byte[] toByteArrayCopy(Object buffer, boolean copy) {
        if(buffer == null) {
            return null;
        }
        if(buffer instanceof byte[]) {
            byte[] bytes = (byte[]) buffer;
            if(copy) {
                return Arrays.copyOf(bytes, bytes.length);
            }
            return bytes;
        }
        if(buffer instanceof ByteBuffer) {
            ByteBuffer byteBuffer = (ByteBuffer) buffer;
            byte[] bytes = new byte[byteBuffer.capacity()];
            byteBuffer.position(0);
            byteBuffer.get(bytes);
            return bytes;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Throws on construction, so no instance or subclass instance can be created.
     */
    ByteBuffers() throws Throwable {
        throw new Error();
    }

    public static byte[] sliceToBytes(Object buffer, int offset, int len) {
        if(buffer == null) {
            return null;
        }
        if(buffer instanceof byte[]) {
            return Arrays.copyOfRange((byte[]) buffer, offset, len + offset);
        }
        if(buffer instanceof ByteBuffer) {
            ByteBuffer byteBuffer = (ByteBuffer) buffer;
            byte[] bytes = new byte[len];
            byteBuffer.position(offset);
            byteBuffer.get(bytes, 0, len);
            return bytes;
        }
        throw new IllegalArgumentException();
    }

    static ClientVersion[] getModes(int i) {
        return new ClientVersion[] {ClientVersion.live, ClientVersion.rc, ClientVersion.wip, ClientVersion.buildLive, ClientVersion.intBeta};
    }

    static final void popScriptFrame(ScriptState frame, int i) {
        frame.intStackSize -= -1_148_573_574;
    }

    /**
     * Keeps only the lowest set bit and compares: 8 & -8 is 8, so the result is true; 12 & -12 is
     * 4, so it is false. Zero and Integer.MIN_VALUE also return true.
     */
    public static boolean isPowerOfTwo(int i, int unused) {
        return (i & -i) == i;
    }

    public static final void clearCachedAssets(int i) {
        ScreenMode.image = null;
        FontCache.font = null;
    }

    /**
     * Inserts node directly after otherNode, first unlinking it if its previous link is set.
     * otherNode.next must be non-null, since the last step writes through it.
     */
    public static void linkAfter(LinkNode node, LinkNode otherNode, int i) {
        if(node.previous != null) {
            node.unlinkWithArg(489_510_131);
        }
        node.previous = otherNode;
        node.next = otherNode.next;
        otherNode.next = node;
        node.next.previous = node;
    }
}
