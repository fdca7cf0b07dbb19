package com.allabex;

public class TextWriter extends TableEntryWriter {

    String text;

    TaskQueue owner;

    public static WidgetDefinition scriptRunner;

    TextWriter(TaskQueue owner) {
        this.owner = owner;
    }

    @Override
    void readMode0(Buffer traceBuffer) {
        this.text = traceBuffer.getString(300297053);
        // The int result is thrown away, but the read still moves the buffer past it, so whatever
        // reads next starts after that int.
        traceBuffer.getIntReversed((byte) -13);
    }

    @Override
    void readMode1(Buffer traceBuffer) {
        this.text = traceBuffer.getString(159786159);
        traceBuffer.getIntReversed((byte) 62);
    }

    @Override
    void readMode2(Buffer traceBuffer) {
        this.text = traceBuffer.getString(-752008962);
        traceBuffer.getIntReversed((byte) -12);
    }

    @Override
    void readMode3(Buffer traceBuffer) {
        this.text = traceBuffer.getString(-1550243553);
        traceBuffer.getIntReversed((byte) -18);
    }

    @Override
    void applyToTarget(NamedPriorityTable namedPriorityTable, int container) {
        // A fresh instance that was never read holds null here, so applying it sets the table's
        // name to null.
        namedPriorityTable.name = this.text;
    }

    @Override
    void readMode4(Buffer traceBuffer, int container) {
        this.text = traceBuffer.getString(627988530);
        traceBuffer.getIntReversed((byte) 86);
    }

    @Override
    void readMode5(Buffer traceBuffer) {
        this.text = traceBuffer.getString(1630592824);
        traceBuffer.getIntReversed((byte) 21);
    }

    @Override
    void applyToTargetAlt(NamedPriorityTable namedPriorityTable) {
        namedPriorityTable.name = this.text;
    }

    @Override
    void applyToTargetAlt2(NamedPriorityTable namedPriorityTable) {
        namedPriorityTable.name = this.text;
    }
}
