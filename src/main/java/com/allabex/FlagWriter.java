package com.allabex;

public class FlagWriter extends TableEntryWriter {

    boolean flag;

    byte byteA;

    byte byteB;

    byte byteC;

    byte byteD;

    TaskQueue owner;

    FlagWriter(TaskQueue owner) {
        this.owner = owner;
    }

    @Override
    void readMode0(Buffer traceBuffer) {
        // Only a byte equal to 1 sets the flag; a 0, 2 or 255 all give false.
        this.flag = traceBuffer.getUByte(919204062) == 1;
        // The stream order does not follow the field letters: the first raw byte goes to byteB,
        // the second to byteC, the third to byteA and the fourth to byteD.
        this.byteB = traceBuffer.getRawByte((byte) 17);
        this.byteC = traceBuffer.getRawByte((byte) -65);
        this.byteA = traceBuffer.getRawByte((byte) -6);
        this.byteD = traceBuffer.getRawByte((byte) 22);
    }

    @Override
    void readMode1(Buffer traceBuffer) {
        this.flag = traceBuffer.getUByte(812356556) == 1;
        this.byteB = traceBuffer.getRawByte((byte) -5);
        this.byteC = traceBuffer.getRawByte((byte) -22);
        this.byteA = traceBuffer.getRawByte((byte) 21);
        this.byteD = traceBuffer.getRawByte((byte) -17);
    }

    @Override
    void readMode2(Buffer traceBuffer) {
        this.flag = traceBuffer.getUByte(2001099809) == 1;
        this.byteB = traceBuffer.getRawByte((byte) -46);
        this.byteC = traceBuffer.getRawByte((byte) -95);
        this.byteA = traceBuffer.getRawByte((byte) -9);
        this.byteD = traceBuffer.getRawByte((byte) 46);
    }

    @Override
    void readMode3(Buffer traceBuffer) {
        this.flag = traceBuffer.getUByte(995844941) == 1;
        this.byteB = traceBuffer.getRawByte((byte) 33);
        this.byteC = traceBuffer.getRawByte((byte) 23);
        this.byteA = traceBuffer.getRawByte((byte) -33);
        this.byteD = traceBuffer.getRawByte((byte) 37);
    }

    @Override
    void applyToTarget(NamedPriorityTable namedPriorityTable, int container) {
        // The mapping is crossed: byteB goes to spareByteC, byteC to spareByteD, byteA to
        // spareByteB and byteD to spareByteA. Any change to the read order has to keep this
        // mapping in step.
        namedPriorityTable.flagA = this.flag;
        namedPriorityTable.spareByteC = this.byteB;
        namedPriorityTable.spareByteD = this.byteC;
        namedPriorityTable.spareByteB = this.byteA;
        namedPriorityTable.spareByteA = this.byteD;
    }

    @Override
    void readMode4(Buffer traceBuffer, int container) {
        this.flag = traceBuffer.getUByte(1378520473) == 1;
        this.byteB = traceBuffer.getRawByte((byte) 4);
        this.byteC = traceBuffer.getRawByte((byte) 18);
        this.byteA = traceBuffer.getRawByte((byte) 18);
        this.byteD = traceBuffer.getRawByte((byte) -15);
    }

    @Override
    void readMode5(Buffer traceBuffer) {
        this.flag = traceBuffer.getUByte(874665968) == 1;
        this.byteB = traceBuffer.getRawByte((byte) -127);
        this.byteC = traceBuffer.getRawByte((byte) -82);
        this.byteA = traceBuffer.getRawByte((byte) 95);
        this.byteD = traceBuffer.getRawByte((byte) 68);
    }

    @Override
    void applyToTargetAlt(NamedPriorityTable namedPriorityTable) {
        namedPriorityTable.flagA = this.flag;
        namedPriorityTable.spareByteC = this.byteB;
        namedPriorityTable.spareByteD = this.byteC;
        namedPriorityTable.spareByteB = this.byteA;
        namedPriorityTable.spareByteA = this.byteD;
    }

    @Override
    void applyToTargetAlt2(NamedPriorityTable namedPriorityTable) {
        namedPriorityTable.flagA = this.flag;
        namedPriorityTable.spareByteC = this.byteB;
        namedPriorityTable.spareByteD = this.byteC;
        namedPriorityTable.spareByteB = this.byteA;
        namedPriorityTable.spareByteA = this.byteD;
    }
}
