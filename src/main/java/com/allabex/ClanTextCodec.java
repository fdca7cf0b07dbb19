/*
 * Combines an Identifiable value type that has three shared instances with static handlers for a
 * client script engine. The handlers take operands from a ScriptState's int and object stacks,
 * read or update component, definition and tile data, and either write results back or queue a
 * network packet. buildModel makes a flat square through a renderer and keeps it in a shared keyed
 * cache. It then returns a copy that is scaled and moved to fit a source buffer's bounds, with
 * optional rotation and a vertical offset.
 */
package com.allabex;

public class ClanTextCodec implements Identifiable {

    static ClanState clanState;
    static ClanTextCodec valueZero = new ClanTextCodec(0);
    static ClanTextCodec valueOne = new ClanTextCodec(1);
    static ClanTextCodec valueTwo  = new ClanTextCodec(2);
    static AbstractRasterizer glyph;

    int value;

    ClanTextCodec(int value) {
        // Stores the argument times a constant. getIndex and getId both return the stored field
        // times the same second constant, so the two always agree.
        this.value = 1376358843 * value;
    }

    @Override
    public int getIndex() {
        return 1007258483 * this.value;
    }

    @Override
    public int getId() {
        return 1007258483 * this.value;
    }

    /**
     * Lists the shared instances from valueTwo down to valueZero, so index 0 of the returned array
     * holds valueTwo.
     */
    public static ClanTextCodec[] values() {
        return new ClanTextCodec[]{ valueTwo, valueOne, valueZero};
    }

    /**
     * Takes two ints from the int stack as the x and y model offsets, then marks the widget
     * visible. It runs the component filter only when the widget's derived format version is zero.
     */
    static final void setComponentPosition(ComponentNode widget, ParamSet paramSet, ScriptState state, int ignored) {
        state.intStackSize -= -1148573574;
        widget.modelOffsetX = state.intStack[-177921259 * state.intStackSize] * -1498915497;
        widget.modelOffsetY = -33500531 * state.intStack[-177921259 * state.intStackSize + 1];
        StringCipher.markWidgetVisible(widget, 979383861);
        if (0 == widget.formatVersion * 657656837) {
            ComponentFilter.applyFilter(paramSet, widget, false, 104638172);
        }

    }

    static final void executeWidgetScript(ScriptState state, byte ignored) {
        // Uses the secondary bounds when the state's useSecondary flag is set and the primary
        // bounds otherwise; the same selection appears in other handlers.
        Bounds target = state.useSecondary ? state.secondaryBounds : state.primaryBounds;
        ComponentScriptException.execute(target.component, target.paramSet, state, (byte)64);
    }

    static final void pushComponentX(ScriptState state, int ignored) {
        ComponentNode component = (state.useSecondary ? state.secondaryBounds : state.primaryBounds).component;
        // Writes a value derived from the selected component's ambientColor field, whatever the
        // method name suggests.
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = component.ambientColor * -1729260059;
    }

    static final void pushStructParam(ScriptState state, int ignored) {
        state.intStackSize -= -1148573574;
        int objectId = state.intStack[-177921259 * state.intStackSize];
        int slot = state.intStack[-177921259 * state.intStackSize + 1];
        ObjectDefinition definition = (ObjectDefinition)ClientApplet.definitionCache.getEntry(objectId, (byte)100);
        // Slots 1 to 5 map to actions[0] to actions[4], so slot 3 returns actions[2]. A slot
        // outside that range, or an empty action, writes the empty string so the object stack
        // always gains one entry.
        if (slot >= 1 && slot <= 5 && definition.actions[slot - 1] != null) {
            state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = definition.actions[slot - 1];
        } else {
            state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = "";
        }

    }

    /**
     * Reads a level id and a packed tile from the int stack. It throws when the tile's plane reads
     * as -1 or when the level is not one of the three sendable levels. Otherwise it writes the
     * level id, the tile's y and then its x into a packet and queues it. With no connection
     * nothing is sent and no error is raised.
     */
    static final void sendClanAction(ScriptState state, int ignored) {
        state.intStackSize -= -1148573574;
        ScaleLevel level = (ScaleLevel)ClanUtils.findById(ScaleLevel.values((byte)1), state.intStack[-177921259 * state.intStackSize], (byte)49);
        PackedTile tile = new PackedTile(state.intStack[-177921259 * state.intStackSize + 1]);
        if (-1 == 1603069407 * tile.plane) {
            throw new RuntimeException("");
        } else if (level == ScaleLevel.thirdSendable || ScaleLevel.secondSendable == level || level == ScaleLevel.firstSendable) {
            if (client.connection != null) {
                PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode35, client.connection.randomPublic);
                packet.buffer.putByteSubtract(level.getId(), -629252983);
                packet.buffer.putShortLEC(tile.tileY * 1516865581, (byte)1);
                packet.buffer.putShortA(tile.tileX * -860475229, 1361348969);
                client.connection.queueRequest(packet, -1440827409);
            }

        } else {
            throw new RuntimeException("");
        }
    }

    static final void pushCacheValue(ScriptState state, byte ignored) {
        // Takes a WorldCoord from the object stack, so the entry there must be one, or the cast
        // fails.
        WorldCoord entry = (WorldCoord)state.objectStack[(state.objectStackSize -= 489510131) * 717743163];
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = entry.x * 918970779;
    }

    public static RenderBuffer buildModel(AbstractRenderer2 context, int reserved, int rotationZ, int rotationY, int offsetY, RenderBuffer source, short keyHigh, byte keyLow, SequencePlayer sequence, short ignored) {
        // A null source returns null before any cache lookup or model work.
        if (source == null) {
            return null;
        } else {
            int flags = 2055;
            if (null != sequence) {
                // The sequence's flags are merged in with bit 0x200 always cleared; for example,
                // 2055 is 0x807, and OR with 0x200 then AND with ~0x200 leaves 0x807.
                flags = (flags | sequence.getFlags((short)979)) & ~0x200;
            }

            // Masking before the shift stops a negative short from sign-extending: keyHigh 0x0102
            // with keyLow 0x03 gives key 0x010203.
            long key = (long)(keyHigh & '\uffff') << 8 | (long)(keyLow & 0xff);
            RenderBuffer cached;
            synchronized (ModelCache4.cache) {
                cached = (RenderBuffer)ModelCache4.cache.get(key);
            }

            // A cached square is rebuilt when it is missing or when compareFlags rejects its
            // flags; in the second case the old flags are merged in first, so the new model
            // carries both sets.
            if (null == cached || context.compareFlags(cached.getFlags(), flags) != 0) {
                if (null != cached) {
                    flags = context.mergeFlags(flags, cached.getFlags());
                }

                // Flat square of two triangles, cached per key
                Model quad = new Model(4, 2, 2);
                // The square spans -128 to 128 on x and z at height 0, centred on the origin.
                int halfSize = 128;
                int[] vertices = new int[]{quad.addVertex(-halfSize, 0, -halfSize), quad.addVertex(halfSize, 0, -halfSize), quad.addVertex(halfSize, 0, halfSize), quad.addVertex(-halfSize, 0, halfSize)};
                // Triangles 0-1-2 and 0-2-3 share the diagonal from vertex 0 to vertex 2 and
                // together cover the square.
                quad.addTriangle2(0, 1, 2, (byte)1, (byte)0, (short)0, keyLow, keyHigh);
                quad.addTriangle2(0, 2, 3, (byte)1, (byte)0, (short)0, keyLow, keyHigh);
                quad.addFace2((short)1, (short)2, (short)0);
                quad.addFace2((short)2, (short)3, (short)0);
                cached = context.createModel(quad, flags, ModelCache4.modelVersion * 896326845, 64, 768);
                synchronized (ModelCache4.cache) {
                    // Putting under the same key replaces the older, flag-incompatible model, so
                    // later calls with these flags hit the cache.
                    ModelCache4.cache.put(cached, key);
                }
            }

            // Scaling uses half the span of each pair of bounds, and moving uses their midpoint.
            // For example, bounds 100 and 300 give a scale factor of 100 and a move to 200. The
            // third and fourth getters serve as the z pair.
            int stride = source.getMinX();
            int length = source.getMaxX();
            int height = source.getHeight();
            int tangentCount = source.getTangentCount();
            RenderBuffer result;
            if (null != sequence) {
                result = cached.copyWithLod((byte)3, flags, true);
                result.scale(length - stride >> 1, 128, tangentCount - height >> 1);
                result.moveBy(length + stride >> 1, 0, tangentCount + height >> 1);
                // Both branches copy and fit the model the same way; only a sequence adds its
                // overlay to the copy.
                sequence.renderOverlay(result, -506273946);
            } else {
                result = cached.copyWithLod((byte)3, flags, true);
                result.scale(length - stride >> 1, 128, tangentCount - height >> 1);
                result.moveBy(stride + length >> 1, 0, height + tangentCount >> 1);
            }

            // Rotation about z happens before rotation about y, and the vertical offset comes
            // last; a zero amount skips each step.
            if (rotationZ != 0) {
                result.rotateZ(rotationZ);
            }

            if (0 != rotationY) {
                result.rotateY(rotationY);
            }

            if (0 != offsetY) {
                result.moveBy(0, offsetY, 0);
            }

            return result;
        }
    }

    public static Orientation[] getAllCategories(int ignored) {
        // Returns all eight orientations in this fixed order, starting with SOUTH_WEST.
        return new Orientation[] { Orientation.SOUTH_WEST, Orientation.NORTH_EAST, Orientation.WEST, Orientation.NORTH_WEST, Orientation.SOUTH_EAST, Orientation.SOUTH, Orientation.NORTH, Orientation.EAST };
    }
}
