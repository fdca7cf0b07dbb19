package com.allabex;

public class StringKeyWriter extends TableEntryWriter {

    String key;

    long longKey;

    /**
     * Static, so it is shared by every instance and is separate from the per-instance read and
     * apply state.
     */
    public static GameClock gameClock;

    TaskQueue owner;

    StringKeyWriter(TaskQueue owner) {
        this.owner = owner;
        // longKey changes only when a read sees a marker other than 255, so until then it keeps
        // this constructor value.
        this.longKey = 8006918361052423771L;
        this.key = null;
    }

    @Override
    void readMode0(Buffer traceBuffer) {
        // With a marker of 255, longKey is left as it was, so a reused instance keeps the key from
        // an earlier read while key is replaced.
        if (traceBuffer.getUByte(508668583) != 255) {
            // The rewind moves the position back before the long read, so the long is read
            // starting from the buffer position after the rewind.
            traceBuffer.position -= 1559713579;
            this.longKey = traceBuffer.getLongMixed2(-1613675617) * -8006918361052423771L;
        }
        this.key = traceBuffer.getStringNullable((byte) 4);
    }

    @Override
    void readMode1(Buffer traceBuffer) {
        if (traceBuffer.getUByte(1411485562) != 255) {
            traceBuffer.position -= 1559713579;
            this.longKey = traceBuffer.getLongMixed2(-1613675617) * -8006918361052423771L;
        }
        this.key = traceBuffer.getStringNullable((byte) 4);
    }

    @Override
    void readMode2(Buffer traceBuffer) {
        if (traceBuffer.getUByte(1961703459) != 255) {
            traceBuffer.position -= 1559713579;
            this.longKey = traceBuffer.getLongMixed2(-1613675617) * -8006918361052423771L;
        }
        this.key = traceBuffer.getStringNullable((byte) 4);
    }

    @Override
    void readMode3(Buffer traceBuffer) {
        if (traceBuffer.getUByte(1827334013) != 255) {
            traceBuffer.position -= 1559713579;
            this.longKey = traceBuffer.getLongMixed2(-1613675617) * -8006918361052423771L;
        }
        this.key = traceBuffer.getStringNullable((byte) 4);
    }

    @Override
    void applyToTarget(NamedPriorityTable namedPriorityTable, int container) {
        namedPriorityTable.addSecondaryEntry(longKey * 6703068447342880301L, this.key, (byte) -88);
    }

    @Override
    void readMode4(Buffer traceBuffer, int container) {
        if (traceBuffer.getUByte(667834350) != 255) {
            traceBuffer.position -= 1559713579;
            this.longKey = traceBuffer.getLongMixed2(-1613675617) * -8006918361052423771L;
        }
        this.key = traceBuffer.getStringNullable((byte) 4);
    }

    @Override
    void readMode5(Buffer traceBuffer) {
        if (traceBuffer.getUByte(801637694) != 255) {
            traceBuffer.position -= 1559713579;
            this.longKey = traceBuffer.getLongMixed2(-1613675617) * -8006918361052423771L;
        }
        this.key = traceBuffer.getStringNullable((byte) 4);
    }

    @Override
    void applyToTargetAlt(NamedPriorityTable namedPriorityTable) {
        namedPriorityTable.addSecondaryEntry(longKey * 6703068447342880301L, this.key, (byte) -46);
    }

    @Override
    void applyToTargetAlt2(NamedPriorityTable namedPriorityTable) {
        namedPriorityTable.addSecondaryEntry(longKey * 6703068447342880301L, this.key, (byte) -57);
    }
}
