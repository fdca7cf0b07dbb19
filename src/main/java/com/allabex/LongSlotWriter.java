package com.allabex;

public class LongSlotWriter extends TableEntryWriter {

    long longValue;

    int slotIndex;

    TaskQueue owner;

    LongSlotWriter(TaskQueue owner) {
        this.owner = owner;
    }

    @Override
    void readMode0(Buffer traceBuffer) {
        // The index is read before the long, so in the stream the int has to come ahead of the
        // long value.
        this.slotIndex = traceBuffer.getIntReversed((byte) 77) * -288674757;
        this.longValue = traceBuffer.getLongMixed2(-1613675617) * 5892083076118526885L;
    }

    @Override
    void readMode1(Buffer traceBuffer) {
        this.slotIndex = traceBuffer.getIntReversed((byte) -63) * -288674757;
        this.longValue = traceBuffer.getLongMixed2(-1613675617) * 5892083076118526885L;
    }

    @Override
    void readMode2(Buffer traceBuffer) {
        this.slotIndex = traceBuffer.getIntReversed((byte) 42) * -288674757;
        this.longValue = traceBuffer.getLongMixed2(-1613675617) * 5892083076118526885L;
    }

    @Override
    void readMode3(Buffer traceBuffer) {
        this.slotIndex = traceBuffer.getIntReversed((byte) -25) * -288674757;
        this.longValue = traceBuffer.getLongMixed2(-1613675617) * 5892083076118526885L;
    }

    @Override
    void applyToTarget(NamedPriorityTable namedPriorityTable, int container) {
        // slotIndex is scaled in int arithmetic and longValue in long arithmetic. Both products
        // wrap on overflow instead of failing.
        namedPriorityTable.putLongValue(slotIndex * -1722626829, this.longValue * -1316733705077541843L);
    }

    @Override
    void readMode4(Buffer traceBuffer, int container) {
        this.slotIndex = traceBuffer.getIntReversed((byte) -33) * -288674757;
        this.longValue = traceBuffer.getLongMixed2(-1613675617) * 5892083076118526885L;
    }

    @Override
    void readMode5(Buffer traceBuffer) {
        this.slotIndex = traceBuffer.getIntReversed((byte) -50) * -288674757;
        this.longValue = traceBuffer.getLongMixed2(-1613675617) * 5892083076118526885L;
    }

    @Override
    void applyToTargetAlt(NamedPriorityTable namedPriorityTable) {
        namedPriorityTable.putLongValue(slotIndex * -1722626829, this.longValue * -1316733705077541843L);
    }

    @Override
    void applyToTargetAlt2(NamedPriorityTable namedPriorityTable) {
        namedPriorityTable.putLongValue(slotIndex * -1722626829, this.longValue * -1316733705077541843L);
    }
}
