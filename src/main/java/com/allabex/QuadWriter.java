package com.allabex;

public class QuadWriter extends TableEntryWriter {

    int valueA;

    int valueB;

    int flagInt;

    int flagOther;

    TaskQueue owner;

    QuadWriter(TaskQueue owner) {
        this.owner = owner;
    }

    @Override
    void readMode0(Buffer traceBuffer) {
        this.valueA = traceBuffer.getIntReversed((byte) -52) * 1579869577;
        this.valueB = traceBuffer.getIntReversed((byte) -33) * -912695613;
        // Each flag comes from a full byte read, so nothing here limits flagInt or flagOther to 0
        // or 1.
        this.flagInt = traceBuffer.getUByte(963121950) * -638204819;
        this.flagOther = traceBuffer.getUByte(1227586594) * -33000269;
    }

    @Override
    void readMode1(Buffer traceBuffer) {
        this.valueA = traceBuffer.getIntReversed((byte) -34) * 1579869577;
        this.valueB = traceBuffer.getIntReversed((byte) 104) * -912695613;
        this.flagInt = traceBuffer.getUByte(896489727) * -638204819;
        this.flagOther = traceBuffer.getUByte(1639017873) * -33000269;
    }

    @Override
    void readMode2(Buffer traceBuffer) {
        this.valueA = traceBuffer.getIntReversed((byte) -49) * 1579869577;
        this.valueB = traceBuffer.getIntReversed((byte) -63) * -912695613;
        this.flagInt = traceBuffer.getUByte(1946101945) * -638204819;
        this.flagOther = traceBuffer.getUByte(965472410) * -33000269;
    }

    @Override
    void readMode3(Buffer traceBuffer) {
        this.valueA = traceBuffer.getIntReversed((byte) 31) * 1579869577;
        this.valueB = traceBuffer.getIntReversed((byte) -3) * -912695613;
        this.flagInt = traceBuffer.getUByte(566099245) * -638204819;
        this.flagOther = traceBuffer.getUByte(1867695491) * -33000269;
    }

    @Override
    void applyToTarget(NamedPriorityTable namedPriorityTable, int container) {
        // All four products are computed in int arithmetic and wrap on overflow rather than
        // failing.
        namedPriorityTable.putPackedBits(this.valueA * 2132222137, this.valueB * -1093156373, this.flagInt * 1915020645, this.flagOther * -2114758021, (byte) 102);
    }

    @Override
    void readMode4(Buffer traceBuffer, int container) {
        this.valueA = traceBuffer.getIntReversed((byte) -25) * 1579869577;
        this.valueB = traceBuffer.getIntReversed((byte) 3) * -912695613;
        this.flagInt = traceBuffer.getUByte(1486044504) * -638204819;
        this.flagOther = traceBuffer.getUByte(1984327126) * -33000269;
    }

    @Override
    void readMode5(Buffer traceBuffer) {
        this.valueA = traceBuffer.getIntReversed((byte) 103) * 1579869577;
        this.valueB = traceBuffer.getIntReversed((byte) 101) * -912695613;
        this.flagInt = traceBuffer.getUByte(456371603) * -638204819;
        this.flagOther = traceBuffer.getUByte(1258253331) * -33000269;
    }

    @Override
    void applyToTargetAlt(NamedPriorityTable namedPriorityTable) {
        namedPriorityTable.putPackedBits(this.valueA * 2132222137, this.valueB * -1093156373, this.flagInt * 1915020645, this.flagOther * -2114758021, (byte) 102);
    }

    @Override
    void applyToTargetAlt2(NamedPriorityTable namedPriorityTable) {
        namedPriorityTable.putPackedBits(this.valueA * 2132222137, this.valueB * -1093156373, this.flagInt * 1915020645, this.flagOther * -2114758021, (byte) 80);
    }
}
