/*
 * Overrides the ResourceLoader3 accessors with fixed answers that depend on the inherited active
 * flag. While active, the byte getters throw and the size getters return 0. Otherwise the byte
 * getters return the data field and the size getters return 100.
 */
package unnamed;

public class ByteSource extends ResourceLoader3 {
    EntryCategory source;
    static final int KIND_ONE = 1;
    static final int KIND_TWO = 2;
    static final int KIND_THREE = 3;
    int offset;
    byte[] data;

    @Override
    byte[] getBytes(final int dummy) {
        // Callers must check active first, because reading bytes while active raises an unchecked
        // RuntimeException.
        if (this.active) {
            throw new RuntimeException();
        }
        return this.data;
    }

    ByteSource() {
    }

    @Override
    int getChunk(final int dummy) {
        return this.active ? 0 : 100;
    }

    @Override
    byte[] getData() {
        if (this.active) {
            throw new RuntimeException();
        }
        return this.data;
    }

    @Override
    int getSize() {
        return this.active ? 0 : 100;
    }

    @Override
    int getOffset() {
        return this.active ? 0 : 100;
    }

    @Override
    int getLength() {
        return this.active ? 0 : 100;
    }
}
