/*
 * Reads four values from a Buffer into fields and later writes them into a NamedPriorityTable
 * through setPackedBitsAt. Each of the six readModeN methods decodes the same layout: a short via
 * getShortLEF, an int via getIntReversed, then two unsigned bytes. Each value is stored multiplied
 * by a fixed per-field constant. The three apply methods multiply each field by a second fixed
 * constant before passing it on, so a read has to come before an apply for the table to receive
 * buffer data. The apply methods differ only in the last argument they give setPackedBitsAt.
 */
package com.allabex;

public class BitsWriter extends TableEntryWriter {

    /**
     * Set in the constructor before any read, so an apply on a fresh instance passes that
     * constructor value through the apply-side multiplier instead of buffer data.
     */
    int valueA;

    int valueB;

    int valueC;

    int valueD;

    TaskQueue owner;

    BitsWriter(TaskQueue owner) {
        this.owner = owner;
        this.valueA = 145443761;
    }

    @Override
    void readMode0(Buffer traceBuffer) {
        // The four reads consume the buffer in this order (short, int, byte, byte), so reordering
        // them changes which bytes land in which field.
        this.valueA = traceBuffer.getShortLEF((byte) 0) * -145443761;
        this.valueB = traceBuffer.getIntReversed((byte) -22) * -138527435;
        this.valueC = traceBuffer.getUByte(641207609) * -492884161;
        this.valueD = traceBuffer.getUByte(896627053) * 939750989;
    }

    @Override
    void readMode1(Buffer traceBuffer) {
        this.valueA = traceBuffer.getShortLEF((byte) 0) * -145443761;
        this.valueB = traceBuffer.getIntReversed((byte) -84) * -138527435;
        this.valueC = traceBuffer.getUByte(1165645230) * -492884161;
        this.valueD = traceBuffer.getUByte(715837122) * 939750989;
    }

    @Override
    void readMode2(Buffer traceBuffer) {
        this.valueA = traceBuffer.getShortLEF((byte) 0) * -145443761;
        this.valueB = traceBuffer.getIntReversed((byte) 13) * -138527435;
        this.valueC = traceBuffer.getUByte(1865481869) * -492884161;
        this.valueD = traceBuffer.getUByte(1291774529) * 939750989;
    }

    @Override
    void readMode3(Buffer traceBuffer) {
        this.valueA = traceBuffer.getShortLEF((byte) 0) * -145443761;
        this.valueB = traceBuffer.getIntReversed((byte) -25) * -138527435;
        this.valueC = traceBuffer.getUByte(1415271416) * -492884161;
        this.valueD = traceBuffer.getUByte(454239062) * 939750989;
    }

    @Override
    void applyToTarget(NamedPriorityTable namedPriorityTable, int container) {
        // Each product is computed in int arithmetic and wraps on overflow under Java's
        // two's-complement rules rather than raising an error.
        namedPriorityTable.setPackedBitsAt(this.valueA * 1638261423, this.valueB * -1144656611, this.valueC * 1905541311, this.valueD * -1296387451, -1691961696);
    }

    @Override
    void readMode4(Buffer traceBuffer, int container) {
        this.valueA = traceBuffer.getShortLEF((byte) 0) * -145443761;
        this.valueB = traceBuffer.getIntReversed((byte) -51) * -138527435;
        this.valueC = traceBuffer.getUByte(864290854) * -492884161;
        this.valueD = traceBuffer.getUByte(1100187079) * 939750989;
    }

    @Override
    void readMode5(Buffer traceBuffer) {
        this.valueA = traceBuffer.getShortLEF((byte) 0) * -145443761;
        this.valueB = traceBuffer.getIntReversed((byte) 27) * -138527435;
        this.valueC = traceBuffer.getUByte(1183870951) * -492884161;
        this.valueD = traceBuffer.getUByte(1628114970) * 939750989;
    }

    @Override
    void applyToTargetAlt(NamedPriorityTable namedPriorityTable) {
        namedPriorityTable.setPackedBitsAt(this.valueA * 1638261423, this.valueB * -1144656611, this.valueC * 1905541311, this.valueD * -1296387451, 975930849);
    }

    @Override
    void applyToTargetAlt2(NamedPriorityTable namedPriorityTable) {
        namedPriorityTable.setPackedBitsAt(this.valueA * 1638261423, this.valueB * -1144656611, this.valueC * 1905541311, this.valueD * -1296387451, 1519558428);
    }
}
