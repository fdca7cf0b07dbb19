/*
 * Carries one item-value update for a config group, read from a buffer as a short index and an
 * unsigned byte value. It also holds static client helpers: replacing a cached range entry for a
 * component, applying size and alignment from the script stack, clearing shared caches, and
 * sorting parallel arrays. apply, prepare and finish each update the value and then mark the entry
 * dirty. The other helpers act on client-wide maps and caches, so their calls change shared state.
 */
package com.allabex;

public class SegmentWriterB implements Operation {

    final int offsetY;
    final int offsetX;
    final ScriptOpSet owner;

    /**
     * Same two steps as apply and finish: update the value at offsetX, then mark that entry dirty.
     */
    @Override
    public void prepare(ConfigGroup target) {
        target.updateItemValue(1856172641 * offsetX, -1025657399 * offsetY, -1827688530);
        target.getEntry(1856172641 * offsetX, -918023976).markDirty(-1963686073);
    }

    @Override
    public void apply(ConfigGroup target, int count) {
        try {
            target.updateItemValue(1856172641 * offsetX, -1025657399 * this.offsetY, -35637690);
            target.getEntry(1856172641 * offsetX, -2108742530).markDirty(-821431714);
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "gi.x(" + ')');
        }
    }

    @Override
    public void finish(ConfigGroup target) {
        target.updateItemValue(1856172641 * offsetX, -1025657399 * offsetY, 163393030);
        target.getEntry(1856172641 * offsetX, 104992679).markDirty(-280650701);
    }

    /**
     * The short is read before the byte, and this order fixes the record layout.
     */
    SegmentWriterB(ScriptOpSet owner, Buffer buffer) {
        try {
            this.owner = owner;
            this.offsetX = buffer.getShortLEF((byte) 0) * -2134822495;
            this.offsetY = buffer.getUByte(885010029) * 1529246841;
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "gi.<init>(" + ')');
        }
    }

    /**
     * Swaps the range stored under componentId for the given one and refreshes the widget. Any
     * previous entry is first released, with a flag telling whether its rangeStart differs from
     * the new one. The new range is then inserted and animations are refreshed for the new start.
     * When silent is false, the loaded index is also flushed and the root interface frame is
     * reloaded. The given range object is returned unchanged.
     */
    public static final RangeInfo replaceCachedEntry(int componentId, RangeInfo range, int[] components, boolean silent, byte unused) {
        try {
            RangeInfo previous = (RangeInfo) client.rangeMap.lookup(componentId);
            if (null != previous) {
                NodeLink.releaseLinked(previous, previous.rangeStart * -47499879 != -47499879 * range.rangeStart, silent, (byte) 0);
            }

            client.rangeMap.insert(range, componentId);
            EntityDefinition.refreshWidgetAnimations(range.rangeStart * -47499879, components, -874631927);
            ComponentNode component = ComponentLookup.getComponent(componentId, -1295300230);
            if (null != component) {
                StringCipher.markWidgetVisible(component, -1398917748);
            }

            // A pending active request is marked visible and then cleared, so it is handled only
            // once.
            if (ConnectionStream.activeRequest != null) {
                StringCipher.markWidgetVisible(ConnectionStream.activeRequest, 1624034054);
                ConnectionStream.activeRequest = null;
            }

            if (null != component) {
                // The unsigned shift takes the upper 16 bits of the definition id to choose the
                // params entry, so a negative id still gives a non-negative index.
                Decompressor.sendToChannel(Lookup.params[component.definitionId * -1411824739 >>> 16], component, !silent, 104638172);
            }

            if (!silent) {
                CacheLoadTask.flushLoadedIndex(-47499879 * range.rangeStart, components, -1931117416);
            }

            if (!silent && 989304937 * client.rootInterfaceId != -1) {
                ClampedSetting.loadSpriteFrame(client.rootInterfaceId * 989304937, 1, (byte) -56);
            }

            return range;
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "gi.lp(" + ')');
        }
    }

    /**
     * Reads four ints from the int stack, lowered once by a single step: size X, size Y,
     * horizontal alignment and vertical alignment. The alignments are clamped, so an input of -3
     * becomes 0 and an input of 9 becomes 5. The component is then marked visible and the
     * definition is applied. It is sent to the channel only when its format version is 0, and it
     * is queued only when lastKeyHash is -1 and the table is not shared.
     */
    static final void applyPositionArgs(ComponentNode component, ParamSet table, ScriptState state, byte flags) {
        try {
            state.intStackSize -= 1997820148;
            component.sizeX = state.intStack[-177921259 * state.intStackSize] * 1399675449;
            component.sizeY = -277363047 * state.intStack[1 + state.intStackSize * -177921259];
            // both alignment values are clamped to 0..5
            int horizontal = state.intStack[2 + -177921259 * state.intStackSize];
            if (horizontal < 0) {
                horizontal = 0;
            } else if (horizontal > 5) {
                horizontal = 5;
            }

            int vertical = state.intStack[3 + -177921259 * state.intStackSize];
            if (vertical < 0) {
                vertical = 0;
            } else if (vertical > 5) {
                vertical = 5;
            }

            component.alignH = (byte) horizontal;
            component.alignV = (byte) vertical;
            StringCipher.markWidgetVisible(component, 1000714887);
            EntityDef.applyDefinition(table, component, 1712632637);
            if (0 == 657656837 * component.formatVersion) {
                Decompressor.sendToChannel(table, component, false, 104638172);
            }

            if (-1 == component.lastKeyHash * -981381797 && !table.shared) {
                ComponentQueue.enqueue(-1411824739 * component.definitionId, 1839614126);
            }
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "gi.be(" + ')');
        }
    }

    /**
     * Each cache is cleared while holding that cache's own monitor, so other code synchronizing on
     * the same object cannot run during the clear.
     */
    public static void resetSyncState(int counter, int unused) {
        try {
            ConnectionState2.pendingCount = 1741535493 * counter;
            synchronized (CacheHolder.composedCache) {
                CacheHolder.composedCache.clear(-1764675092);
            }

            synchronized (CacheHolder.modelCache) {
                CacheHolder.modelCache.clear(-2088700372);
            }
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "gi.f(" + ')');
        }
    }

    /**
     * Passes the full range 0 to keys.length - 1; an empty keys array gives the range 0 to -1.
     */
    public static void sortByKeys(int[] keys, float[] values, float[] vertexData, int flags) {
        try {
            SignedIndex.sortParallelByKey(keys, values, vertexData, 0, keys.length - 1, 175406901);
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "gi.s(" + ')');
        }
    }
}
