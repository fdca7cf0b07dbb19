/*
 * Holds a key and a min/max pair decoded from an opcode stream, and resolves the key to a
 * SpriteData through a cache held by its store. The decoding loops (readPayload, readState,
 * writeState) read unsigned-byte opcodes until a 0 and pass each one to readField: opcode 1 sets
 * the key, opcode 2 sets the pair, and any other opcode is ignored. The getters look in
 * store.buffer first and, on a miss, load through SpriteLoader and cache any non-null result.
 * Every method with a try block rethrows RuntimeException through ModeKind.wrapException with a
 * short tag.
 */
package unnamed;

public class CachedEntryStore implements Persistable {

    /**
     * Set only when opcode 1 is decoded, so it is 0 until then; every cache get and put derives
     * its buffer key from it with the same factor, which keeps lookups and stores aligned.
     */
    int key;

    /**
     * Provides both the cache (buffer) and the owner handed to SpriteLoader; it is assigned once,
     * in the constructor.
     */
    final ActionHandler2 store;

    /**
     * Set together with maxValue by opcode 2, from two consecutive unsigned bytes, each kept
     * multiplied by its own factor.
     */
    public int minValue;

    public int maxValue;

    /**
     * Does nothing, so a decoded key and range survive a reset.
     */
    @Override
    public void reset() {
    }

    public static SpawnParams sharedPool;

    @Override
    public void readPayload(BufferReader reader, byte guard) {
        try {
            // A 0 opcode ends the block; a stream that starts with 0 leaves every field unchanged.
            while (true) {
                int opcode = reader.readUnsignedByte(1299648366);
                if (0 == opcode) {
                    break;
                }

                this.readField(reader, opcode, -1315403085);
            }
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "xl.x(" + ')');
        }
    }

    /**
     * Runs the same cache-then-load sequence as getCached, inside a wrapping try block.
     */
    public synchronized SpriteData loadCachedShort(short guard) {
        try {
            // The lookup key is the stored key times a fixed factor, which is the same value later
            // used for the put.
            SpriteData sprite = (SpriteData) this.store.buffer.get(this.key * 456948801);
            if (sprite != null) {
                return sprite;
            } else {
                // On a miss the definition is loaded from the store's owner using that same
                // derived id, with 0 as the third argument.
                sprite = SpriteLoader.loadDefinition(this.store.owner, 456948801 * this.key, 0);
                // A null load is not cached, so a later call tries the loader again instead of
                // remembering the miss.
                if (null != sprite) {
                    this.store.buffer.put(sprite, this.key * 456948801);
                }

                return sprite;
            }
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "xl.s(" + ')');
        }
    }

    /**
     * Synchronized on this entry, so two threads asking the same entry cannot both load on a miss;
     * entries that share one store.buffer still lock separately.
     */
    public synchronized SpriteData getCached() {
        SpriteData sprite = (SpriteData) this.store.buffer.get(this.key * 456948801);
        if (sprite != null) {
            return sprite;
        } else {
            sprite = SpriteLoader.loadDefinition(this.store.owner, 456948801 * this.key, 0);
            if (null != sprite) {
                this.store.buffer.put(sprite, this.key * 456948801);
            }

            return sprite;
        }
    }

    @Override
    public void setMode(int mode) {
        try {
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "xl.i(" + ')');
        }
    }

    @Override
    public void readState(BufferReader reader) {
        // Same loop as readPayload: opcodes until 0, each one decoded by readField.
        while (true) {
            int opcode = reader.readUnsignedByte(2029793579);
            if (0 == opcode) {
                break;
            }

            this.readField(reader, opcode, -983976339);
        }
    }

    /**
     * Opcode 2 consumes two bytes, minimum first and then maximum; an unknown opcode consumes
     * nothing, so the loop reads the next byte as a new opcode.
     */
    void readField(BufferReader reader, int opcode, int guard) {
        try {
            if (opcode == 1) {
                this.key = reader.readUnsignedSmartNullable(-1075052333) * 1020105665;
            } else if (opcode == 2) {
                this.minValue = reader.readUnsignedByte(714012371) * 643698143;
                this.maxValue = reader.readUnsignedByte(1288198426) * -905691829;
            }
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "xl.g(" + ')');
        }
    }

    @Override
    public void writeState(BufferReader reader) {
        // Reads rather than writes, in exactly the same way as readState.
        while (true) {
            int opcode = reader.readUnsignedByte(849684039);
            if (0 == opcode) {
                break;
            }

            this.readField(reader, opcode, -297663232);
        }
    }

    /**
     * The key stays 0 until an opcode 1 is decoded.
     */
    CachedEntryStore(int id, ActionHandler2 store) {
        try {
            this.store = store;
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "xl.<init>(" + ')');
        }
    }

    /**
     * Decodes the same two opcodes as readField, without the exception wrapping.
     */
    void readFieldAlt(BufferReader reader, int opcode) {
        if (opcode == 1) {
            this.key = reader.readUnsignedSmartNullable(-1931581042) * 1020105665;
        } else if (opcode == 2) {
            this.minValue = reader.readUnsignedByte(931807046) * 643698143;
            this.maxValue = reader.readUnsignedByte(1151534826) * -905691829;
        }
    }

    public synchronized SpriteData getCachedOrLoad() {
        SpriteData sprite = (SpriteData) this.store.buffer.get(this.key * 456948801);
        if (sprite != null) {
            return sprite;
        } else {
            sprite = SpriteLoader.loadDefinition(this.store.owner, 456948801 * this.key, 0);
            if (null != sprite) {
                this.store.buffer.put(sprite, this.key * 456948801);
            }

            return sprite;
        }
    }

    public synchronized SpriteData getCachedAlt() {
        SpriteData sprite = (SpriteData) this.store.buffer.get(this.key * 456948801);
        if (sprite != null) {
            return sprite;
        } else {
            sprite = SpriteLoader.loadDefinition(this.store.owner, 456948801 * this.key, 0);
            if (null != sprite) {
                this.store.buffer.put(sprite, this.key * 456948801);
            }

            return sprite;
        }
    }

    public synchronized SpriteData getCachedFallback() {
        SpriteData sprite = (SpriteData) this.store.buffer.get(this.key * 456948801);
        if (sprite != null) {
            return sprite;
        } else {
            sprite = SpriteLoader.loadDefinition(this.store.owner, 456948801 * this.key, 0);
            if (null != sprite) {
                this.store.buffer.put(sprite, this.key * 456948801);
            }

            return sprite;
        }
    }

    void readFieldAlt2(BufferReader reader, int opcode) {
        if (opcode == 1) {
            this.key = reader.readUnsignedSmartNullable(-1738716159) * 1020105665;
        } else if (opcode == 2) {
            this.minValue = reader.readUnsignedByte(1593926453) * 643698143;
            this.maxValue = reader.readUnsignedByte(407392909) * -905691829;
        }
    }

    /**
     * Decodes the whole array from offset 0; a null array throws at bytes.length, and that
     * exception is then wrapped.
     */
    public static String decodeString(byte[] bytes, int guard) {
        try {
            return TextDecoder.decodeString(bytes, 0, bytes.length, 874645476);
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "xl.g(" + ')');
        }
    }

    static final void setStringOperand(ComponentState component, HwTable table, ScriptState state, int guard) {
        try {
            // Pops the string stack by lowering the pointer first and then reading the slot it now
            // points at.
            String text = (String) state.stringStack[(state.stringSp -= 489510131) * 717743163];
            // When readIntArray returns an array for this text, the final character is dropped
            // before further processing; for example, a five-character string keeps its first
            // four.
            if (ScriptArgParser.readIntArray(text, state, 1582565223) != null) {
                text = text.substring(0, text.length() - 1);
            }

            // The text returned by CameraPitch.popArguments becomes the component's text, and
            // hasText records that it has been set.
            component.text = CameraPitch.popArguments(text, state, 1657841174);
            component.hasText = true;
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "xl.qc(" + ')');
        }
    }

    static final void executeStringOperand(ScriptState state, int guard) {
        try {
            // useFirstFrame selects which of the state's two frames supplies the target component.
            ScriptFrame2 frame = state.useFirstFrame ? state.firstFrame : state.secondFrame;
            setStringOperand(frame.component, frame.table, state, 511830601);
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "xl.qu(" + ')');
        }
    }

    // Quicksort of ObjectListLoader.objects between low and high, pivoting on the middle entry.
    static void quickSortEntries(int low, int high, int criterion, boolean reverse, int secondaryCriterion, boolean secondaryReverse, int guard) {
        try {
            // Ranges of fewer than two entries end the recursion.
            if (low < high) {
                int middle = (high + low) / 2;
                int store = low;
                // The middle entry is moved to high, so the loop can partition low..high-1 without
                // disturbing the pivot.
                SortEntry pivot = ObjectListLoader.objects[middle];
                ObjectListLoader.objects[middle] = ObjectListLoader.objects[high];
                ObjectListLoader.objects[high] = pivot;
                for (int index = low; index < high; ++index) {
                    // Entries that compare <= 0 with the pivot, judged by criterion and then
                    // secondaryCriterion with their reverse flags, are swapped to the front; store
                    // marks the end of that block.
                    if (PooledNode2.compareRanks(ObjectListLoader.objects[index], pivot, criterion, reverse, secondaryCriterion, secondaryReverse, -512226921) <= 0) {
                        SortEntry swap = ObjectListLoader.objects[index];
                        ObjectListLoader.objects[index] = ObjectListLoader.objects[store];
                        ObjectListLoader.objects[store++] = swap;
                    }
                }

                // The pivot moves to store, the first slot after the <= block. For example, with
                // low=0, high=4 and three entries <= pivot, store is 3, the pivot lands at index
                // 3, and the recursion covers 0..2 and 4..4.
                ObjectListLoader.objects[high] = ObjectListLoader.objects[store];
                ObjectListLoader.objects[store] = pivot;
                quickSortEntries(low, store - 1, criterion, reverse, secondaryCriterion, secondaryReverse, -689725481);
                quickSortEntries(1 + store, high, criterion, reverse, secondaryCriterion, secondaryReverse, 624766455);
            }
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "xl.t(" + ')');
        }
    }
}
