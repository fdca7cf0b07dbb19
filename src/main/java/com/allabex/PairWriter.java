package com.allabex;

public class PairWriter extends TableEntryWriter {

    int xValue;

    int yValue;

    TaskQueue owner;

    PairWriter(TaskQueue owner) {
        this.owner = owner;
    }

    @Override
    void readMode0(Buffer traceBuffer) {
        // x is always read before y, and each is stored with its own multiplier, which the apply
        // methods reverse with their own constants.
        this.xValue = traceBuffer.getIntReversed((byte) 25) * -538384155;
        this.yValue = traceBuffer.getIntReversed((byte) -32) * -145264279;
    }

    @Override
    void readMode1(Buffer traceBuffer) {
        this.xValue = traceBuffer.getIntReversed((byte) 18) * -538384155;
        this.yValue = traceBuffer.getIntReversed((byte) 73) * -145264279;
    }

    @Override
    void readMode2(Buffer traceBuffer) {
        this.xValue = traceBuffer.getIntReversed((byte) -15) * -538384155;
        this.yValue = traceBuffer.getIntReversed((byte) -77) * -145264279;
    }

    @Override
    void readMode3(Buffer traceBuffer) {
        this.xValue = traceBuffer.getIntReversed((byte) 14) * -538384155;
        this.yValue = traceBuffer.getIntReversed((byte) -20) * -145264279;
    }

    @Override
    void applyToTarget(NamedPriorityTable namedPriorityTable, int container) {
        namedPriorityTable.putIntSpare(xValue * 1410110701, this.yValue * 209727193, -821229095);
    }

    @Override
    void readMode4(Buffer traceBuffer, int container) {
        this.xValue = traceBuffer.getIntReversed((byte) -95) * -538384155;
        this.yValue = traceBuffer.getIntReversed((byte) -60) * -145264279;
    }

    @Override
    void readMode5(Buffer traceBuffer) {
        this.xValue = traceBuffer.getIntReversed((byte) 40) * -538384155;
        this.yValue = traceBuffer.getIntReversed((byte) 8) * -145264279;
    }

    @Override
    void applyToTargetAlt(NamedPriorityTable namedPriorityTable) {
        namedPriorityTable.putIntSpare(xValue * 1410110701, this.yValue * 209727193, -821229095);
    }

    @Override
    void applyToTargetAlt2(NamedPriorityTable namedPriorityTable) {
        namedPriorityTable.putIntSpare(xValue * 1410110701, this.yValue * 209727193, -821229095);
    }

    /**
     * Pops a key from the int stack and looks up an entry with SoundEmitter.getSoundByKey. It then
     * pushes four ints and six strings in a fixed interleaved order, so scripts can read the same
     * layout whether or not the entry exists.
     */
    static final void pushCacheEntry(ScriptState scriptState, int n) {
        // The pop comes first, so the first push below writes into the slot the key occupied.
        scriptState.intStackSize -= 1573196861;
        TimestampedEntry entry = SoundEmitter.getSoundByKey(scriptState.intStack[scriptState.intStackSize * -177921259], 1718732437);
        if (entry != null) {
            scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = -1746032767 * entry.originX;
            // The timestamp is rescaled and formatted as clock text, using the current language id
            // from SoftwareFontRenderer.language.
            scriptState.objectStack[(scriptState.objectStackSize += 489510131) * 717743163 - 1] = ModelFrame.formatClockTime(entry.timestamp * 5618421103920987687L, -1758702167 * SoftwareFontRenderer.language.id, (byte) -1);
            scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = entry.originY * -1167001511;
            // Null strings are pushed as empty strings, so none of the six text slots receives
            // null.
            scriptState.objectStack[(scriptState.objectStackSize += 489510131) * 717743163 - 1] = entry.name != null ? entry.name : "";
            scriptState.objectStack[(scriptState.objectStackSize += 489510131) * 717743163 - 1] = entry.description != null ? entry.description : "";
            scriptState.objectStack[(scriptState.objectStackSize += 489510131) * 717743163 - 1] = entry.hint != null ? entry.hint : "";
            scriptState.objectStack[(scriptState.objectStackSize += 489510131) * 717743163 - 1] = entry.url != null ? entry.url : "";
            scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = -625957505 * entry.level;
            scriptState.objectStack[(scriptState.objectStackSize += 489510131) * 717743163 - 1] = entry.tag != null ? entry.tag : "";
            // An entry with no scene flag pushes -1 in place of its id.
            scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = entry.sceneFlag != null ? entry.sceneFlag.getId() : -1;
        } else {
            scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = -1;
            scriptState.objectStack[(scriptState.objectStackSize += 489510131) * 717743163 - 1] = "";
            scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = 0;
            scriptState.objectStack[(scriptState.objectStackSize += 489510131) * 717743163 - 1] = "";
            scriptState.objectStack[(scriptState.objectStackSize += 489510131) * 717743163 - 1] = "";
            scriptState.objectStack[(scriptState.objectStackSize += 489510131) * 717743163 - 1] = "";
            scriptState.objectStack[(scriptState.objectStackSize += 489510131) * 717743163 - 1] = "";
            scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = 0;
            scriptState.objectStack[(scriptState.objectStackSize += 489510131) * 717743163 - 1] = "";
            scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = -1;
        }
    }

    /**
     * Pops a component id, looks up the component and the param set chosen from that id, and
     * passes both with the ScriptState to RenderBenchmark.setPendingText.
     */
    static final void openPanelFromStack(ScriptState scriptState, byte n) {
        int componentId = scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259];
        // the high 16 bits of the id select the param set
        RenderBenchmark.setPendingText(ComponentLookup.getComponent(componentId, -380426768), Lookup.params[componentId >> 16], scriptState, (byte) 103);
    }

    /**
     * Pops a component id, resolves the component, and hands it together with the same ScriptState
     * to ConfigType.setSlotFromStack.
     */
    static final void openWidgetFromStack(ScriptState scriptState, int n) {
        ConfigType.setSlotFromStack(ComponentLookup.getComponent(scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259], 820731432), scriptState, 2045996831);
    }
}
