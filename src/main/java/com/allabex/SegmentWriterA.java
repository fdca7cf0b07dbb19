/*
 * Carries one item-value write for a config group, read from a buffer as an entry index followed
 * by a value. The constructor reads a short and then an unsigned byte, storing both scaled. apply,
 * prepare and finish all do the same two steps: set the item value, then mark that entry dirty so
 * the change is picked up.
 */
package com.allabex;

public class SegmentWriterA implements Operation {

    final int offsetY;
    final int offsetX;
    final ScriptOpSet owner;

    /**
     * Marking the entry dirty comes after the value is set, so the entry flagged is the one
     * already holding the new value.
     */
    @Override
    public void finish(ConfigGroup state) {
        state.setItemValue(-582774037 * offsetX, offsetY * -1334186833, (byte) 3);
        state.getEntry(-582774037 * offsetX, -2085442592).markDirty(-1786360403);
    }

    @Override
    public void apply(ConfigGroup state, int count) {
        try {
            state.setItemValue(-582774037 * offsetX, this.offsetY * -1334186833, (byte) 3);
            state.getEntry(-582774037 * offsetX, -1504646789).markDirty(-1880907552);
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "gg.x(" + ')');
        }
    }

    /**
     * Reads the short first and then the unsigned byte; this read order fixes the record layout in
     * the buffer.
     */
    SegmentWriterA(ScriptOpSet owner, Buffer segment) {
        try {
            this.owner = owner;
            this.offsetX = segment.getShortLEF((byte)0) * 869893571;
            this.offsetY = segment.getUByte(1356839346) * -1166480817;
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "gg.<init>(" + ')');
        }
    }

    @Override
    public void prepare(ConfigGroup state) {
        state.setItemValue(-582774037 * offsetX, offsetY * -1334186833, (byte) 3);
        state.getEntry(-582774037 * offsetX, -788457639).markDirty(-2071989074);
    }

    /**
     * Pushes 1 when client.featureEnabled is set and 0 otherwise.
     */
    static final void pushClientFlag(ScriptState state, int depth) {
        try {
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = client.featureEnabled ? 1 : 0;
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "gg.yu(" + ')');
        }
    }
}
