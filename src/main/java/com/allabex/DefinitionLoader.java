/*
 * Holds a definition id, a model id and a revision read from a buffer as opcode-tagged fields, and
 * resolves the definition id to an AbstractRasterizer through the dispatcher's object cache,
 * loading it with SpriteDecoder on a miss. The buffer-reading methods loop over unsigned-byte
 * opcodes until a zero and pass each one to decodeField, so definitionId must be decoded before a
 * lookup can find the right entry. The file also carries static script helpers that read and write
 * ScriptState stacks and component fields, and a recursive quicksort over
 * EntryListManager.entries.
 */
package com.allabex;

public class DefinitionLoader implements Persistable {
    /**
     * modelId and revision are set together by opcode 2, each holding its unsigned byte multiplied
     * by a constant rather than the raw byte.
     */
    public int modelId;
    int definitionId;
    /**
     * Supplies both the objectCache and the gameClock used by every lookup, and is set only by the
     * constructor.
     */
    ActionDispatcherBase dispatcher;
    public int revision;
    public static GameClock gameClock;

    @Override
    public void reset() {
    }

    @Override
    public void readPayload(Buffer buffer, byte i) {
        // The loop ends only on a zero opcode byte; opcodes other than 1 and 2 read nothing beyond
        // their own byte.
        for (;;) {
            int opcode = buffer.getUByte(1299648366);
            if (0 == opcode) break;
            decodeField(buffer, opcode, -1315403085);
        }
    }

    public synchronized AbstractRasterizer getCachedDefinition(short i) {
        // Lookup and insert use the same key, definitionId times a constant, so a sprite stored
        // here is found by the next call with the same definitionId; synchronized on this loader,
        // so concurrent calls on one instance cannot both miss and both load.
        AbstractRasterizer abstractrasterizer = ((AbstractRasterizer)
                dispatcher.objectCache.get
                        (definitionId * 456948801));
        if (abstractrasterizer != null) return abstractrasterizer;
        abstractrasterizer = (SpriteDecoder.loadSprite
                (dispatcher.gameClock, definitionId * 456948801, 0));
        // A null result from loadSprite is not cached, so a failed load is attempted again on
        // every later call.
        if (null != abstractrasterizer)
            dispatcher.objectCache.put
                    (abstractrasterizer, definitionId * 456948801);
        return abstractrasterizer;
    }

    public synchronized AbstractRasterizer getDefinition() {
        AbstractRasterizer abstractrasterizer = ((AbstractRasterizer)
                dispatcher.objectCache.get
                        (definitionId * 456948801));
        if (abstractrasterizer != null) return abstractrasterizer;
        abstractrasterizer = (SpriteDecoder.loadSprite
                (dispatcher.gameClock, definitionId * 456948801, 0));
        if (null != abstractrasterizer)
            dispatcher.objectCache.put
                    (abstractrasterizer, definitionId * 456948801);
        return abstractrasterizer;
    }

    @Override
    public void setMode(int i) {
    }

    @Override
    public void readState(Buffer buffer) {
        for (;;) {
            int opcode = buffer.getUByte(2029793579);
            if (0 == opcode) break;
            decodeField(buffer, opcode, -983976339);
        }
    }

    void decodeField(Buffer buffer, int opcode, int dummy) {
        // Opcode 1 reads a smart value that can decode to -1 and stores it scaled; opcode 2 reads
        // two consecutive unsigned bytes, model first, then revision; any other opcode leaves
        // every field unchanged.
        if (opcode == 1) definitionId = buffer.getSmartOrMinusOne(-1075052333) * 1020105665;
        else if (opcode == 2) {
            modelId = buffer.getUByte(714012371) * 643698143;
            revision = buffer.getUByte(1288198426) * -905691829;
        }
    }

    @Override
    public void writeState(Buffer buffer) {
        for (;;) {
            int opcode = buffer.getUByte(849684039);
            if (0 == opcode) break;
            decodeField(buffer, opcode, -297663232);
        }
    }

    /**
     * The int argument is ignored; every field except dispatcher keeps its default until a buffer
     * is decoded.
     */
    DefinitionLoader(int i, ActionDispatcherBase actiondispatcherbase) {
        dispatcher = actiondispatcherbase;
    }

    void decodeFieldCopy(Buffer buffer, int opcode) {
        if (opcode == 1) definitionId = buffer.getSmartOrMinusOne(-1931581042) * 1020105665;
        else if (opcode == 2) {
            modelId = buffer.getUByte(931807046) * 643698143;
            revision = buffer.getUByte(1151534826) * -905691829;
        }
    }

    public synchronized AbstractRasterizer fetchDefinition() {
        AbstractRasterizer abstractrasterizer = ((AbstractRasterizer)
                dispatcher.objectCache.get
                        (definitionId * 456948801));
        if (abstractrasterizer != null) return abstractrasterizer;
        abstractrasterizer = (SpriteDecoder.loadSprite
                (dispatcher.gameClock, definitionId * 456948801, 0));
        if (null != abstractrasterizer)
            dispatcher.objectCache.put
                    (abstractrasterizer, definitionId * 456948801);
        return abstractrasterizer;
    }

    public synchronized AbstractRasterizer loadDefinition() {
        AbstractRasterizer abstractrasterizer = ((AbstractRasterizer)
                dispatcher.objectCache.get
                        (definitionId * 456948801));
        if (abstractrasterizer != null) return abstractrasterizer;
        abstractrasterizer = (SpriteDecoder.loadSprite
                (dispatcher.gameClock, definitionId * 456948801, 0));
        if (null != abstractrasterizer)
            dispatcher.objectCache.put
                    (abstractrasterizer, definitionId * 456948801);
        return abstractrasterizer;
    }

    public synchronized AbstractRasterizer resolveDefinition() {
        AbstractRasterizer abstractrasterizer = ((AbstractRasterizer)
                dispatcher.objectCache.get
                        (definitionId * 456948801));
        if (abstractrasterizer != null) return abstractrasterizer;
        abstractrasterizer = (SpriteDecoder.loadSprite
                (dispatcher.gameClock, definitionId * 456948801, 0));
        if (null != abstractrasterizer)
            dispatcher.objectCache.put
                    (abstractrasterizer, definitionId * 456948801);
        return abstractrasterizer;
    }

    void decodeSetting(Buffer buffer, int opcode) {
        if (opcode == 1) definitionId = buffer.getSmartOrMinusOne(-1738716159) * 1020105665;
        else if (opcode == 2) {
            modelId = buffer.getUByte(1593926453) * 643698143;
            revision = buffer.getUByte(407392909) * -905691829;
        }
    }

    public static String decodeUtf8(byte[] bytes, int i) {
        // Decodes the whole array, from offset 0 to bytes.length, through
        // AnimationPlayer.decodeWindows1252; the int argument is not passed on.
        return AnimationPlayer.decodeWindows1252(bytes, 0, bytes.length, 874645476);
    }

    static final void pushStringResult(ComponentNode component,
                                       ParamSet params,
                                       ScriptState state, int i) {
        // Lowers objectStackSize and reads the entry at the new size, taking the string argument
        // off the object stack; a non-String entry there throws ClassCastException.
        String string
                = ((String)
                state.objectStack
                        [((state.objectStackSize -= 489510131) * 717743163)]);
        // When popStringArgs returns non-null, the last character is dropped before the arguments
        // are built, which requires a non-empty string, since substring(0, -1) throws.
        if (ScriptOpcodes3.popStringArgs(string, state, 1582565223) != null)
            string = string.substring(0, string.length() - 1);
        component.listenerArgs
                = (TileDrawer.buildScriptArgs
                (string, state, 1657841174));
        // The flag is set only after listenerArgs has been replaced.
        component.loadedFlag = true;
    }

    static final void executeStringOp(ScriptState state, int i) {
        // useSecondary selects which Bounds supplies the component and ParamSet passed to
        // pushStringResult.
        Bounds target
                = (state.useSecondary ? state.secondaryBounds
                : state.primaryBounds);
        pushStringResult(target.component,
                target.paramSet, state, 511830601);
    }

    // in-place quicksort of EntryListManager.entries using the middle element as pivot
    static void quickSort(int low, int high, int primaryKey, boolean primaryFlag,
                          int secondaryKey, boolean secondaryFlag, int dummy) {
        if (low < high) {
            // The middle element is swapped to high first, so the scan from low to high-1 never
            // moves the pivot.
            int mid = (high + low) / 2;
            int store = low;
            NamedFlaggedEntity pivot = EntryListManager.entries[mid];
            EntryListManager.entries[mid] = EntryListManager.entries[high];
            EntryListManager.entries[high] = pivot;
            for (int j = low; j < high; j++) {
                // Entries comparing less than or equal to the pivot are swapped down to store, so
                // ties end up on the left side.
                if (NodePool2.compareSortKeys(EntryListManager.entries[j], pivot,
                        primaryKey, primaryFlag, secondaryKey, secondaryFlag, -512226921) <= 0) {
                    NamedFlaggedEntity swap = EntryListManager.entries[j];
                    EntryListManager.entries[j] = EntryListManager.entries[store];
                    EntryListManager.entries[store++] = swap;
                }
            }
            // Places the pivot at store, its final position; e.g. [3,1,2] with pivot 1 moved to
            // the end gives [3,2,1], no entry qualifies, store stays 0, and these two assignments
            // give [1,2,3].
            EntryListManager.entries[high] = EntryListManager.entries[store];
            EntryListManager.entries[store] = pivot;
            // Both recursive ranges exclude the pivot index, and a range with low >= high returns
            // at once, which ends the recursion.
            quickSort(low, store - 1, primaryKey, primaryFlag, secondaryKey, secondaryFlag, -689725481);
            quickSort(store + 1, high, primaryKey, primaryFlag, secondaryKey, secondaryFlag, 624766455);
        }
    }
}
