package unnamed;

public class TextDecoder {

    public int frameIndex;

    public int sceneHeight;

    public int sceneUnits;

    public final SequencePlayer stream;

    public int entryCount;

    TextDecoder(Actor actor) {
        try {
            this.frameIndex = -1361656477;
            this.stream = new ModelLayer(actor, false);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "sn.<init>(" + ')');
        }
    }

    static void assertFlags(ScriptState state, byte dummy) {
        try {
            state.intStackSize -= 424623287;
            if(ScriptOpcodes6.enabled) {
                Mode5.onToggle(0 != state.intStack[state.intStackSize * -177921259], -1394970759);
                AssertTrue.applyFlag(0 != state.intStack[-177921259 * state.intStackSize + 1], -2023992823);
                CameraController3.setCameraFlag(0 != state.intStack[2 + -177921259 * state.intStackSize], (byte) -47);
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "sn.ai(" + ')');
        }
    }

    static final void runLocalScript(ScriptState state, byte dummy) {
        try {
            AbstractLookupHolder.runScriptHandler((state.isAlternate?state.alternateSource:state.primarySource).handler, state, (byte) 8);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "sn.ls(" + ')');
        }
    }

    static final void pushWidgetField(ScriptState state, int dummy) {
        try {
            state.intStackSize -= -1148573574;
            int tableId = state.intStack[state.intStackSize * -177921259];
            int key = state.intStack[-177921259 * state.intStackSize + 1];
            IndexedTable table = (IndexedTable) BlockWriterB.cachedBuffer.lookup(tableId, (byte) 80);
            if(table.valueType != FieldType.STRING) {
                ;
            }

            state.objectStack[((state.objectStackSize += 489510131) * 717743163 - 1)] = table.getStringOrDefault(key, 157466342);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "sn.ym(" + ')');
        }
    }

    static final void setRenderSlot(ComponentState component, int slot, int id, int count, ScriptState state, byte dummy) {
        try {
            if(component.slotIds == null) {
                throw new RuntimeException();
            } else {
                component.slotIds[slot] = id;
                component.slotCounts[slot] = count;
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "sn.ka(" + ')');
        }
    }

    // Reuses a node from the free list when one is available
    static PooledNode2 obtainNode(TileRegion region, byte dummy) {
        try {
            PooledNode2 node;
            if(null == PooledNode2.freeList) {
                node = new PooledNode2();
            } else {
                node = PooledNode2.freeList;
                PooledNode2.freeList = PooledNode2.freeList.nextFree;
                node.nextFree = null;
                PooledNode2.poolSize -= 1416367423;
            }

            node.payload = region;
            return node;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "sn.x(" + ')');
        }
    }

    public static String decodeString(byte[] bytes, int offset, int length, int dummy) {
        try {
            char[] chars = new char[length];
            int count = 0;

            for(int index = 0; index < length; ++index) {
                int value = bytes[index + offset] & 255;
                if(value != 0) {
                    // Bytes 128-159 are mapped through a lookup table, unmapped ones become '?'
                    if(value >= 128 && value < 160) {
                        char mapped = CharTable.highChars[value - 128];
                        if('\u0000' == mapped) {
                            mapped = 63;
                        }

                        value = mapped;
                    }

                    chars[count++] = (char)value;
                }
            }

            return new String(chars, 0, count);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "sn.s(" + ')');
        }
    }
}
