/*
 * Holds a layout record of seven scalar fields and a 3 by 5 table of unsigned 16-bit values,
 * filled from the file of kind Config.kindTen by an opcode stream that ends at 0. decodeStandard,
 * decodeCompact and decodeOptional parse it identically, and only decodeStandard wraps failures.
 * The static handlers pop and push ints on a ScriptState stack for component operations, a
 * component's dimension, a hover index, a constant zero and a hit test; setCursor swaps the custom
 * mouse cursor and remembers the current id.
 */
package unnamed;

import java.awt.Point;

public class LayoutDefinition {
    public int width;
    public int height;
    public int padding;
    public int alignment;
    public int color;
    public int fontSize;
    public int spacing;
    /**
     * Indexed as [low three bits][remaining bits] of the opcode minus 100.
     */
    public int[][] colorTable;
	/**
	 * Several constants share a value, such as TYPE_TWO and TYPE_ONE both being 1, so a value
	 * alone cannot tell them apart.
	 */
	public static final int TYPE_THREE = 3;
	public static final int TYPE_TWO = 1;
	public static final int TYPE_FIVE = 2;
	/**
	 * Equals the 100 the decoders subtract from table opcodes, though they write the literal.
	 */
	static final int OPCODE_OFFSET = 100;
	public static final int TYPE_NINE = 2;
	public static final int TYPE_SIX = 0;
	public static final int TYPE_ONE = 1;
	public static final int TYPE_ZERO = 0;
	public static final int TYPE_EIGHT = 5;
	public static final int TYPE_SEVEN = 4;
	public static final int TYPE_TEN = 3;
	static final int TYPE_FOUR = 3;
    public static ResourceCache spriteSource;

    /**
     * colorTable is allocated first because opcodes from 100 up write into it; a failure in
     * loading or decoding is rethrown wrapped by ModeKind.
     */
    public LayoutDefinition(SpawnParams source) {
        try {
            this.colorTable = new int[3][5];
            byte[] data = source.getFile(419074005 * Config.kindTen.value, 1647062047);
            this.decodeStandard(new BufferReader(data), 1503694874);
        } catch (RuntimeException exception) {
            throw ModeKind.wrapException(exception, "wg.<init>(" + ')');
        }
    }

    /**
     * Opcodes 1 to 3, 6 and 7 read an int with readIntMixedB, 4 and 5 one unsigned byte, and 8 to
     * 99 nothing beyond their byte.
     */
    void decodeStandard(BufferReader buffer, int origin) {
        try {
            while (true) {
                int opcode = buffer.readUnsignedByte(1043371945);
                if (opcode == 0) {
                    return;
                }
                if (1 == opcode) {
                    this.width = buffer.readIntMixedB((byte) 14) * 1968816493;
                } else if (2 == opcode) {
                    this.height = buffer.readIntMixedB((byte) -62) * 1004200279;
                } else if (3 == opcode) {
                    this.spacing = buffer.readIntMixedB((byte) -98) * -74991;
                } else if (opcode == 4) {
                    this.padding = buffer.readUnsignedByte(1311371967) * 1822609083;
                } else if (5 == opcode) {
                    this.fontSize = buffer.readUnsignedByte(1882076677) * 667934255;
                } else if (6 == opcode) {
                    this.color = buffer.readIntMixedB((byte) -85) * 643611861;
                } else if (7 == opcode) {
                    this.alignment = buffer.readIntMixedB((byte) -91) * 1394314937;
                } else if (opcode >= 100) {
                    // low three bits pick the row, the rest the column
                    opcode -= 100;
                    // Opcode 109 leaves 9, so row 9 & 7 = 1 and column 9 >> 3 = 1; opcode 134
                    // reaches the last cell [2][4]. A row above 2 or a column above 4 throws
                    // ArrayIndexOutOfBoundsException.
                    this.colorTable[opcode & (int) (Math.pow(2.0, 3.0) - 1.0)][opcode >> 3] = buffer
                            .readUnsignedShort((byte) 0);
                }
            }
        } catch (RuntimeException exception) {
            throw ModeKind.wrapException(exception, "wg.x(" + ')');
        }
    }

    /**
     * Same parse with no catch, so an out-of-range table index reaches the caller unwrapped.
     */
    void decodeCompact(BufferReader buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte(474775785);
            if (opcode == 0) {
                return;
            }
            if (1 == opcode) {
                this.width = buffer.readIntMixedB((byte) -70) * 1968816493;
            } else if (2 == opcode) {
                this.height = buffer.readIntMixedB((byte) 29) * 1004200279;
            } else if (3 == opcode) {
                this.spacing = buffer.readIntMixedB((byte) -4) * -74991;
            } else if (opcode == 4) {
                this.padding = buffer.readUnsignedByte(844010696) * 1822609083;
            } else if (5 == opcode) {
                this.fontSize = buffer.readUnsignedByte(1368029116) * 667934255;
            } else if (6 == opcode) {
                this.color = buffer.readIntMixedB((byte) 29) * 643611861;
            } else if (7 == opcode) {
                this.alignment = buffer.readIntMixedB((byte) -36) * 1394314937;
            } else if (opcode >= 100) {
                opcode -= 100;
                this.colorTable[opcode & (int) (Math.pow(2.0, 3.0) - 1.0)][opcode >> 3] = buffer
                        .readUnsignedShort((byte) 0);
            }
        }
    }

    /**
     * Another copy of the parse; fields absent from the stream keep their current values, so
     * decoding onto an existing object overlays it.
     */
    void decodeOptional(BufferReader buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte(1517601085);
            if (opcode == 0) {
                return;
            }
            if (1 == opcode) {
                this.width = buffer.readIntMixedB((byte) 20) * 1968816493;
            } else if (2 == opcode) {
                this.height = buffer.readIntMixedB((byte) -21) * 1004200279;
            } else if (3 == opcode) {
                this.spacing = buffer.readIntMixedB((byte) -17) * -74991;
            } else if (opcode == 4) {
                this.padding = buffer.readUnsignedByte(1124264259) * 1822609083;
            } else if (5 == opcode) {
                this.fontSize = buffer.readUnsignedByte(848581373) * 667934255;
            } else if (6 == opcode) {
                this.color = buffer.readIntMixedB((byte) -3) * 643611861;
            } else if (7 == opcode) {
                this.alignment = buffer.readIntMixedB((byte) 50) * 1394314937;
            } else if (opcode >= 100) {
                opcode -= 100;
                this.colorTable[opcode & (int) (Math.pow(2.0, 3.0) - 1.0)][opcode >> 3] = buffer
                        .readUnsignedShort((byte) 0);
            }
        }
    }

    /**
     * Pops a packed component id and applies the component operation with the widgetTypes entry
     * picked by the id's upper 16 bits.
     */
    static final void invokeCommand(ScriptState script, byte origin) {
        try {
            int packed = script.intStack[(script.intStackSize -= 1573196861) * -177921259];
            ComponentState component = ItemRegistry.getComponent(packed, -399355216);

            ScriptState.applyComponentOp(component, (PlaneTable.widgetTypes[packed >> 16]), script, 165496904);
        } catch (RuntimeException exception) {
            throw ModeKind.wrapException(exception, "wg.ow(" + ')');
        }
    }

    /**
     * Replaces the popped component id with that component's dimension, leaving the stack size
     * unchanged.
     */
    static final void pushDimension(ScriptState script, int origin) {
        try {
            int packed = script.intStack[(script.intStackSize -= 1573196861) * -177921259];
            ComponentState component = ItemRegistry.getComponent(packed, 773700653);

            script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = 518371527 * component.dimension;
        } catch (RuntimeException exception) {
            throw ModeKind.wrapException(exception, "wg.te(" + ')');
        }
    }

    /**
     * Pops one int into InteractionState.hoverIndex and pushes nothing.
     */
    static final void storeLayoutValue(ScriptState script, int origin) {
        try {
            InteractionState.hoverIndex = (script.intStack[(script.intStackSize -= 1573196861) * -177921259] * 364531017);
        } catch (RuntimeException exception) {
            throw ModeKind.wrapException(exception, "wg.alv(" + ')');
        }
    }

    /**
     * Pushes 0 without popping, so the int stack grows by one.
     */
    static final void pushZero(ScriptState script, int origin) {
        try {
            script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = 0;
        } catch (RuntimeException exception) {
            throw ModeKind.wrapException(exception, "wg.auv(" + ')');
        }
    }

    /**
     * Shows the cursor sprite for cursorId, or the default for -1; when the cursor option reads 0
     * every request becomes -1. Work happens only when the id differs from the current one, so
     * repeated calls do not reload the sprite.
     */
    static void setCursor(int cursorId, int origin) {
        try {
            if (Globals.options.cursorOption.getValue(-53764145) == 0) {
                cursorId = -1;
            }

            if (cursorId != client.currentCursorId * -1541991565) {
                if (-1 != cursorId) {
                    CachedEntryStore cacheEntry = (CachedEntryStore) ValueCache.sharedDefaults.get(cursorId, (byte) 125);
                    SpriteData cursorImage = cacheEntry.loadCachedShort((short) 32622);
                    if (null != cursorImage) {
                        // The hotspot is the entry's minValue as x and maxValue as y.
                        DataFile.cursorSupport.setcustomcursor(LocDefinition.drawCanvas, cursorImage.getPixels(true), cursorImage.getWidth(),
                                cursorImage.getHeight(), new Point(1865018911 * cacheEntry.minValue, -1654561693 * cacheEntry.maxValue));
                        client.currentCursorId = cursorId * -893171269;
                    } else {
                        // A missing sprite is handled as -1, so the default cursor replaces the
                        // previous custom one.
                        cursorId = -1;
                    }
                }

                // Reached for a requested -1 and for a failed load, but resets only while a custom
                // cursor is set.
                if (-1 == cursorId && -1541991565 * client.currentCursorId != -1) {
                    DataFile.cursorSupport.setcustomcursor(LocDefinition.drawCanvas, null, -1, -1, new Point());
                    client.currentCursorId = 893171269;
                }

            }
        } catch (RuntimeException exception) {
            throw ModeKind.wrapException(exception, "wg.gr(" + ')');
        }
    }

    /**
     * Pops two ints and pushes 1 when the second is not -1 and the active interface contains the
     * pair, else 0; secondaryActive picks the secondary or primary interface. The && skips
     * contains when the second value is -1.
     */
    static final void pushHitTest(ScriptState script, int origin) {
        try {
            script.intStackSize -= -1148573574;
            int first = script.intStack[-177921259 * script.intStackSize];
            int second = script.intStack[script.intStackSize * -177921259 + 1];
            InterfaceSlot frame;
            if (!script.secondaryActive) {
                frame = script.primaryInterface;
            } else {
                frame = script.secondaryInterface;
            }

            script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = second != -1
                    && frame.contains(first, second, -863969096) ? 1 : 0;
        } catch (RuntimeException exception) {
            throw ModeKind.wrapException(exception, "wg.bf(" + ')');
        }
    }
}
