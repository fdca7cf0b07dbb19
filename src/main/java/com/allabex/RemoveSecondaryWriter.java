package com.allabex;

public class RemoveSecondaryWriter extends TableEntryWriter {

    TaskQueue owner;

    int amount;

    RemoveSecondaryWriter(TaskQueue owner) {
        this.owner = owner;
        // A fresh instance holds this constructor value, so applying it before any read passes
        // that value through the apply multiplier instead of a decoded amount.
        this.amount = -620290807;
    }

    @Override
    void readMode0(Buffer traceBuffer) {
        this.amount = traceBuffer.getShortLEF((byte) 0) * 620290807;
    }

    @Override
    void readMode1(Buffer traceBuffer) {
        this.amount = traceBuffer.getShortLEF((byte) 0) * 620290807;
    }

    @Override
    void readMode2(Buffer traceBuffer) {
        this.amount = traceBuffer.getShortLEF((byte) 0) * 620290807;
    }

    @Override
    void readMode3(Buffer traceBuffer) {
        this.amount = traceBuffer.getShortLEF((byte) 0) * 620290807;
    }

    @Override
    void applyToTarget(NamedPriorityTable namedPriorityTable, int container) {
        namedPriorityTable.removeSecondaryAt(amount * -851542329, 2056128179);
    }

    @Override
    void readMode4(Buffer traceBuffer, int container) {
        this.amount = traceBuffer.getShortLEF((byte) 0) * 620290807;
    }

    @Override
    void readMode5(Buffer traceBuffer) {
        this.amount = traceBuffer.getShortLEF((byte) 0) * 620290807;
    }

    @Override
    void applyToTargetAlt(NamedPriorityTable namedPriorityTable) {
        namedPriorityTable.removeSecondaryAt(amount * -851542329, 2029134285);
    }

    @Override
    void applyToTargetAlt2(NamedPriorityTable namedPriorityTable) {
        namedPriorityTable.removeSecondaryAt(amount * -851542329, 2032698974);
    }
}
