/*
 * Loads particle or shape definitions by id from archive group 1 and keeps them in an ObjectCache,
 * so each id is decoded once until the cache is cleared. The rest of the class is a set of static
 * script-engine helpers that share a ScriptState. They read arguments from, and write results to,
 * the top of its int and object stacks, or pick one of its two bounds frames.
 */
package com.allabex;

public class ArchiveCache implements ShapeSource {

    ObjectCache cache;
    GameClock archive;

    @Override
    public ParticleDefinition2 loadShapeById(int shapeId) {
        ParticleDefinition2 s = (ParticleDefinition2)this.cache.get(shapeId);
        if(null != s) {
            return s;
        } else {
            byte[] archiveData = this.archive.getFileData(1, shapeId, -1656801002);
            s = new ParticleDefinition2();
            // extraA is set before decoding and recomputing, so both steps can see the id-derived
            // value.
            s.extraA = shapeId * -2059553749;
            if(archiveData != null) {
                s.readUntilEnd(new Buffer(archiveData), (byte) -45);
            }

            // This runs after the optional decode, so derived values reflect the decoded fields or
            // the defaults.
            s.recomputeDerivedValues(362688712);
            this.cache.put(s, shapeId);
            return s;
        }
    }

    /**
     * The cache is created with argument 64. The archive is the only source of data on a miss.
     */
    public ArchiveCache(GameClock archive) {
        try {
            this.cache = new ObjectCache(64);
            this.archive = archive;
        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "nh.<init>(" + ')');
        }
    }

    /**
     * Clearing the cache forces every later lookup to decode from the archive again.
     */
    public void reset(byte dummy) {
        try {
            this.cache.clear(-1293708091);
        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "nh.i(" + ')');
        }
    }

    @Override
    public ParticleDefinition2 findNode(int shapeId, int dummy) {
        try {
            ParticleDefinition2 shape = (ParticleDefinition2)this.cache.get(shapeId);
            if(null != shape) {
                return shape;
            } else {
                byte[] data = this.archive.getFileData(1, shapeId, -1993626052);
                shape = new ParticleDefinition2();
                shape.extraA = -2059553749 * shapeId;
                if(data != null) {
                    shape.readUntilEnd(new Buffer(data), (byte) 30);
                }

                shape.recomputeDerivedValues(1162310511);
                this.cache.put(shape, shapeId);
                return shape;
            }
        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "nh.x(" + ')');
        }
    }

    public void clear() {
        this.cache.clear(-1621832348);
    }

    /**
     * Reads the viewer count through the static twitchApi field held by ScriptOpcode.
     */
    public static int getViewerCount(int dummy) {
        try {
            return ScriptOpcode.twitchApi.GetViewerCount();
        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "nh.an(" + ')');
        }
    }

    static int toPaletteIndex(int color, byte dummy) {
        try {
            // magenta (0xFF00FF) maps to -1
            if(color == 16711935) {
                return -1;
            } else {
                // Every other colour, including black, goes through the RGB-to-packed-HSL
                // conversion.
                return CompressionType.rgbToPackedHsl(color, -1970114186);
            }
        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "nh.j(" + ')');
        }
    }

    static final void pushWidgetId(ScriptState scriptState, byte dummy) {
        try {
            Bounds frame;
            // The frame is chosen by the useSecondary flag. The same selection appears in
            // ScriptOpcode.dispatchWidget.
            if(scriptState.useSecondary) {
                frame = scriptState.secondaryBounds;
            } else {
                frame = scriptState.primaryBounds;
            }

            ComponentNode component = frame.component;
            // The stored stack size is updated before the write, because the slot index is
            // computed from the new size.
            scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = component.spareCounterR * -1852605925;
        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "nh.rx(" + ')');
        }
    }

    // number of bytes needed to hold bits up to the highest bit index
    static int bytesForBits(Iterable iterable, byte dummy) {
        try {
            // Starting at -1 makes an empty iterable, or one where no id is above -1, give (8 - 1)
            // / 8 = 0 bytes.
            int maxIndex = -1;

            for(Identifiable entry : (Iterable<Identifiable>)iterable) {
                if(entry.getId() > maxIndex) {
                    maxIndex = entry.getId();
                }
            }

            // Integer division rounds up to whole bytes. For example, a highest id of 7 gives 15 /
            // 8 = 1, and a highest id of 8 gives 16 / 8 = 2.
            return (8 + maxIndex) / 8;
        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "nh.h(" + ')');
        }
    }

    static final void pushPlayerName(ScriptState scriptState, byte dummy) {
        try {
            int index = scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259];
            // The name is read only while the list state is non-zero and the popped index is below
            // the player count. Otherwise an empty string is pushed, so exactly one object is
            // pushed either way.
            if(1268953807 * client.listState != 0 && index < -997966119 * client.playerCount) {
                scriptState.objectStack[(scriptState.objectStackSize += 489510131) * 717743163 - 1] = client.playerSessions[index].name;
            } else {
                scriptState.objectStack[(scriptState.objectStackSize += 489510131) * 717743163 - 1] = "";
            }

        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "nh.aay(" + ')');
        }
    }

    // rotates a coordinate inside an 8x8 area
    public static int transformCoord(int x, int y, int rotation, int width, int length, int orientation, int dummy) {
        try {
            // An odd orientation swaps the footprint's width and length before the offset is
            // taken.
            if(1 == (orientation & 1)) {
                int swap = width;
                width = length;
                length = swap;
            }

            // Masking keeps only rotations 0 to 3, so 5 behaves like 1. Rotations 0 and 1 ignore
            // the footprint.
            rotation &= 3;
            if(rotation == 0) {
                return x;
            } else if(1 == rotation) {
                return y;
            } else if(2 == rotation) {
                // Subtracting width - 1 keeps the far edge inside the area. For example, x = 2
                // with width 3 gives 7 - 2 - 2 = 3.
                return 7 - x - (width - 1);
            } else {
                return 7 - y - (length - 1);
            }
        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "nh.e(" + ')');
        }
    }

    static void pushEqualsResult(ScriptState scriptState, byte dummy) {
        try {
            // The lower of the top two int slots is the cache key and the upper is the test
            // argument. The boolean result, as 1 or 0, overwrites the lower slot.
            scriptState.intStack[scriptState.intStackSize * -177921259 - 2] = ((Platform) ComponentFactory.sharedCache.fetch(scriptState.intStack[scriptState.intStackSize * -177921259 - 2],(byte) 66)).test(RootSolver.stateSetter, scriptState.intStack[scriptState.intStackSize * -177921259 - 1], -1452251403)?1:0;
            // One decrement after the overwrite nets two values consumed and one produced.
            scriptState.intStackSize -= 1573196861;
        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "nh.l(" + ')');
        }
    }

    static final void trimTrailingChar(ComponentNode widget, ParamSet input, ScriptState scriptState, int dummy) {
        try {
            String text = (String)scriptState.objectStack[(scriptState.objectStackSize -= 489510131) * 717743163];
            // The trailing character is dropped only when popStringArgs returns non-null. The
            // possibly shortened text is then handed to buildScriptArgs.
            if(null != ScriptOpcodes3.popStringArgs(text, scriptState, -1286121843)) {
                text = text.substring(0, text.length() - 1);
            }

            TileDrawer.buildScriptArgs(text, scriptState, 979185491);
        } catch (RuntimeException ex) {
            throw TypeCode.wrapRuntimeException(ex, "nh.nb(" + ')');
        }
    }
}
