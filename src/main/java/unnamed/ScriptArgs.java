/*
 * Decodes script-argument records from a BufferReader and provides small script-engine helpers.
 * Each read method takes a count byte, where zero means no record, then an int id and one
 * type-tagged value per slot. The tag picks the Integer or String codec from ParamType. The static
 * helpers pop from and push to ScriptState's int stack, copy a scene object's animation fields
 * into a PendingLoc, or set the global zoom.
 */
package unnamed;

public class ScriptArgs {

    ScriptArgs(int id, Object[] values) {
        // Runtime exceptions are rethrown through ErrorHandler.wrap with a short tag. The
        // constructor and every static helper below follow this pattern.
        try {
            return;
        } catch (RuntimeException e) {
            throw ErrorHandler.wrap(e, new StringBuilder().append("hf.<init>(").append(')').toString());
        }
    }

    /**
     * Returns null when the leading byte is zero, so callers must handle an absent record.
     * Otherwise it decodes the id and then the values in order, leaving the buffer positioned just
     * after the last value.
     */
    public static ScriptArgs readObjectArray(BufferReader buffer) {
        int count = buffer.readUnsignedByte(2115155472);
        if (count == 0) {
            return null;
        } else {
            // The stored count is one more than the number of values, which frees zero to mean
            // "absent". For example, a leading byte of 3 yields a two-element array.
            --count;
            // Moves the read position past bytes that are not decoded here, before the id is read
            // with readIntMixedB.
            buffer.index += 1559713579;
            int id = buffer.readIntMixedB((byte) -103);
            Object[] values = new Object[count];

            for (int i = 0; i < count; ++i) {
                int typeId = buffer.readUnsignedByte(1555737507);
                // Tag 0 decodes the next value with the Integer codec, and tag 1 decodes it with
                // the String codec. The resulting array can therefore mix boxed Integers and
                // Strings in wire order.
                if (0 == typeId) {
                    values[i] = ParamType.getCodecIndexed(Integer.class, -2111176331).decode(buffer, (short) 15081);
                } else {
                    // Any other tag aborts the whole record with IllegalStateException. The values
                    // already decoded are dropped, and the buffer is left part-way through the
                    // record.
                    if (1 != typeId) {
                        throw new IllegalStateException("Unrecognised type ID in deserialise: " + typeId);
                    }

                    values[i] = ParamType.getCodecIndexed(String.class, -1641069545).decode(buffer, (short) 24152);
                }
            }

            return new ScriptArgs(id, values);
        }
    }

    /**
     * Reads the same layout as readObjectArray: a count biased by one, a skipped gap, an id, then
     * tagged Integer or String values. Only the extra arguments passed to each call differ.
     */
    public static ScriptArgs readMixedArray(BufferReader buffer) {
        int count = buffer.readUnsignedByte(2088090462);
        if (0 == count) {
            return null;
        } else {
            --count;
            buffer.index += 1559713579;
            int id = buffer.readIntMixedB((byte) -36);
            Object[] values = new Object[count];

            for (int i = 0; i < count; ++i) {
                int typeId = buffer.readUnsignedByte(1070723506);
                if (0 == typeId) {
                    values[i] = ParamType.getCodecIndexed(Integer.class, -2117008280).decode(buffer, (short) 15713);
                } else {
                    if (1 != typeId) {
                        throw new IllegalStateException("Unrecognised type ID in deserialise: " + typeId);
                    }

                    values[i] = ParamType.getCodecIndexed(String.class, -2131930303).decode(buffer, (short) 32131);
                }
            }

            return new ScriptArgs(id, values);
        }
    }

    /**
     * Same wire layout and null-on-zero rule as readObjectArray. Tags 0 and 1 select the Integer
     * and String codecs, and any other tag throws.
     */
    public static ScriptArgs readTypedArgs(BufferReader buffer) {
        int count = buffer.readUnsignedByte(393167721);
        if (0 == count) {
            return null;
        } else {
            --count;
            buffer.index += 1559713579;
            int id = buffer.readIntMixedB((byte) 46);
            Object[] values = new Object[count];

            for (int i = 0; i < count; ++i) {
                int typeId = buffer.readUnsignedByte(463073922);
                if (0 == typeId) {
                    values[i] = ParamType.getCodecIndexed(Integer.class, -1849909655).decode(buffer, (short) 30943);
                } else {
                    if (1 != typeId) {
                        throw new IllegalStateException("Unrecognised type ID in deserialise: " + typeId);
                    }

                    values[i] = ParamType.getCodecIndexed(String.class, -1849102907).decode(buffer, (short) 19677);
                }
            }

            return new ScriptArgs(id, values);
        }
    }

    /**
     * Same wire layout and null-on-zero rule as readObjectArray, with its own codec call
     * arguments.
     */
    public static ScriptArgs readValueArray(BufferReader buffer) {
        int count = buffer.readUnsignedByte(801444020);
        if (0 == count) {
            return null;
        } else {
            --count;
            buffer.index += 1559713579;
            int id = buffer.readIntMixedB((byte) -65);
            Object[] values = new Object[count];

            for (int i = 0; i < count; ++i) {
                int typeId = buffer.readUnsignedByte(427045438);
                if (0 == typeId) {
                    values[i] = ParamType.getCodecIndexed(Integer.class, -1932787495).decode(buffer, (short) 22701);
                } else {
                    if (1 != typeId) {
                        throw new IllegalStateException("Unrecognised type ID in deserialise: " + typeId);
                    }

                    values[i] = ParamType.getCodecIndexed(String.class, -1862034965).decode(buffer, (short) 10901);
                }
            }

            return new ScriptArgs(id, values);
        }
    }

    /**
     * Pops a component id and pushes a field of its state.
     */
    static final void pushStackValue(ScriptState state, int unusedArg) {
        try {
            // The popped top entry is the component id passed to ItemRegistry.lookup. If the
            // lookup yields null, reading stateValue throws and the exception is wrapped below.
            state.intStackSize -= 1573196861;
            ComponentState componentState = ItemRegistry.lookup(state.intStack[state.intStackSize * -177921259], 995382379);
            // Restores the stack size and writes the component's stateValue into the top slot.
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = componentState.stateValue * 811533469;
        } catch (RuntimeException e) {
            throw ErrorHandler.wrap(e, new StringBuilder().append("hf.tr(").append(')').toString());
        }
    }

    /**
     * Refreshes the pending loc's animation state from the object in its scene layer.
     */
    static final void refreshTargetState(PendingLoc loc, int unusedArg) {
        try {
            // Without a loaded world the method returns early, leaving the loc's last sequence,
            // frame and variant untouched.
            World world = client.worldManager.getWorld(-1259393252);
            if (null == world) {
                return;
            }

            Drawable drawable = null;
            // The loc's layer picks the scene slot to query: 0 is the wall object, 1 the wall
            // decoration, 2 the game object (filtered by client.sceneFilter) and 3 the ground
            // decoration. Any other layer leaves drawable null.
            if (0 == loc.layer * -999712601) {
                drawable = (Drawable) world.getWallObject(loc.plane * 1499098839, loc.tileX * -45732511, loc.tileY * -1434171695, -1880738421);
            }

            if (1 == loc.layer * -999712601) {
                drawable = (Drawable) world.getWallDecoration(loc.plane * 1499098839, loc.tileX * -45732511, loc.tileY * -1434171695, (byte) 125);
            }

            if (2 == loc.layer * -999712601) {
                drawable = (Drawable) world.getGameObject(loc.plane * 1499098839, loc.tileX * -45732511, loc.tileY * -1434171695, client.sceneFilter, (byte) 33);
            }

            if (3 == loc.layer * -999712601) {
                drawable = (Drawable) world.getGroundDecoration(loc.plane * 1499098839, loc.tileX * -45732511, loc.tileY * -1434171695, -698142128);
            }

            if (null != drawable) {
                loc.lastSeq = drawable.getSequenceId((byte) -57) * 2032001661;
                loc.lastFrame = drawable.getFrameIndex((short) -24855) * 626877033;
                loc.lastVariant = drawable.getVariantId(151755188) * 974462443;
            } else {
                loc.lastSeq = -2032001661;
                loc.lastFrame = 0;
                loc.lastVariant = 0;
            }
        } catch (RuntimeException e) {
            throw ErrorHandler.wrap(e, new StringBuilder().append("hf.h(").append(')').toString());
        }
    }

    /**
     * Sets the zoom scale from a zoom percentage.
     */
    public static void setZoomLevel(int percent, int unusedArg) {
        try {
            // Only these six percentages change the zoom, each mapping to roughly percent / 12.5.
            // For example, 50 gives 4.0, 37 gives 3.0 and 200 gives 16.0. Any other value keeps
            // the previous zoom.
            if (percent == 25) {
                GameState.zoom = 2.0F;
            } else if (percent == 37) {
                GameState.zoom = 3.0F;
            } else if (percent == 50) {
                GameState.zoom = 4.0F;
            } else if (percent == 75) {
                GameState.zoom = 6.0F;
            } else if (100 == percent) {
                GameState.zoom = 8.0F;
            } else if (200 == percent) {
                GameState.zoom = 16.0F;
            }

            // This runs whether or not the percentage matched.
            GameState.pendingCameraY = 1878517613;
            GameState.pendingCameraY = 1878517613;
        } catch (RuntimeException e) {
            throw ErrorHandler.wrap(e, new StringBuilder().append("hf.eh(").append(')').toString());
        }
    }

    /**
     * Pops an array id and an element index, pushes that element.
     */
    static final void pushArrayElement(ScriptState state, byte unusedArg) {
        try {
            // Two entries are consumed: the array id and, in the slot just above it, the element
            // index.
            state.intStackSize -= -1148573574;
            int arrayId = state.intStack[state.intStackSize * -177921259];
            int index = state.intStack[-177921259 * state.intStackSize + 1];
            // The element is fetched from the array that UpdateTask.cacheInstance returns for that
            // id. An index outside its values array throws ArrayIndexOutOfBoundsException, which
            // is then wrapped.
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = UpdateTask.cacheInstance.get(arrayId, -1215142196).values[index];
        } catch (RuntimeException e) {
            throw ErrorHandler.wrap(e, new StringBuilder().append("hf.ahw(").append(')').toString());
        }
    }
}
