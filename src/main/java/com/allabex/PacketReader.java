/*
 * Abstract reader whose subclasses supply the reads for each integer width, the flag reads and
 * byte skipping. The KIND constants run from -1 to 6. Static helpers check a mode value, reset the
 * camera state and lower a script int stack counter.
 */
package com.allabex;

public abstract class PacketReader extends ManagedNode {

    public abstract int readVarInt();

    public abstract int readIntSized(byte size);

    public abstract int readShortSized(byte size);

    public abstract int readBits(int count);

    public abstract int readByteSized(byte size);

    public abstract long readLongSized(byte size);

    public abstract int readUnsignedShort();

    public abstract void skipBytes(byte count);

    public abstract int readShort();

    public abstract long readLong();

    public abstract int readUnsignedByte();

    public abstract long readLongAlt();

    public abstract int readUnsignedShortAlt();

    public abstract void readFlag();

    public abstract void readFlagAlt();

    public abstract int readUnsignedByteAlt();

    public abstract long readLongWide();

    public abstract long readLongSecond();

    /**
     * These kind codes are distinct values from -1 to 6, so any one of them can serve as a switch
     * label.
     */
    static final int KIND_ONE = 1;
    public static final int KIND_NONE = -1;
    static final int KIND_THREE = 3;
    public static final int KIND_TWO = 2;
    public static final int KIND_ZERO = 0;
    static final int KIND_FOUR = 4;
    static final int KIND_FIVE = 5;
    public static final int KIND_SIX = 6;

    PacketReader() {
        try {
        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "akj.<init>(" + ')');
        }
    }

    public static boolean isValidMode(int mode) {
        // True only for 0, 1 and 2, so negative values and anything above 2 give false.
        return mode == 0 || 1 == mode || mode == 2;
    }

    static void resetState(int i) {
        try {
            // Clears the camera reference and its initialized flag together, so the camera reads
            // as not yet set up.
            CameraController.camera = null;
            CameraController.initialized = false;
        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "akj.i(" + ')');
        }
    }

    static final void popStackPointer(ScriptState state, int i) {
        try {
            // Only the counter changes, so the popped value stays in the array and is not
            // returned.
            state.intStackSize -= 1573196861;
        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "akj.arq(" + ')');
        }
    }
}
