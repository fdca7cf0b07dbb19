/*
 * Defines a fixed set of tiers, each built once with a code and a slot count. Next to them sit
 * unrelated static helpers. Some work on a script state's int stack, pushing a component's byte
 * value or zero. Another either marks map regions to skip or draws an interface's child tree. The
 * rest release the layers of queued entries or list every widget kind. Each helper rethrows
 * runtime failures through ErrorReporter.wrap.
 */
package unnamed;

public class Priority2 {

    static final Priority2 TIER_ZERO = new Priority2(6, 1);
    static final Priority2 TIER_FOUR;
    public static final Priority2 TIER_ROOT;
    public static final Priority2 TIER_TWO;
    public static final Priority2 TIER_THREE;
    public static final Priority2 TIER_SMALL;
    public static final Priority2 TIER_SEVEN;
    static final Priority2 TIER_ONE = new Priority2(8, 2);
    public final int code;
    public final int slots;
    public static final Priority2 TIER_LOW;

    static {
        TIER_FOUR = new Priority2(5, 4);
        TIER_LOW = new Priority2(2, 1);
        TIER_TWO = new Priority2(4, 2);
        TIER_THREE = new Priority2(3, 3);
        TIER_SMALL = new Priority2(1, 4);
        TIER_SEVEN = new Priority2(7, 2);
        TIER_ROOT = new Priority2(0, 4);
    }

    Priority2(int code, int slots) {
        this.code = -1383405655 * code;
        this.slots = -1843921637 * slots;
    }

    static final void pushByteValue(ScriptState state, int unused) {
        try {
            // Pops a component key from the int stack, looks it up, then pushes that component's
            // byteValue, so the stack depth ends where it started.
            ComponentState component = ItemRegistry.lookup(state.intStack[(state.intSp -= 1573196861) * -177921259], -989987754);
            state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = component.byteValue * -223068091;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("dg.ue(").append(')').toString());
        }
    }


    static final void markRegionsVisible(int subWidgetIndex, int regionNearX, int regionNearZ, int regionFarX, int regionFarZ, int offsetX, int offsetY, int regionIndex, short unused) {
        try {
            // When the interface cannot be loaded nothing is drawn; only regionIndex is flagged in
            // skipFlags, or all 112 entries when regionIndex is -1.
            if(!ResourceLoader2.ensureLoaded(subWidgetIndex, (CacheHandle)null, 1589664267)) {
                if(regionIndex != -1) {
                    client.skipFlags[regionIndex] = true;
                } else {
                    for(int i = 0; i < 112; ++i) {
                        client.skipFlags[i] = true;
                    }
                }

            } else {
                ComponentState widgetType = PlaneTable.widgetTypes[subWidgetIndex];
                Interface[] children = widgetType.getChildren((byte)-12);
                // The flag before the last argument is true only for a negative regionIndex, such
                // as -1 meaning every region.
                NodeIterator2.drawWidgetTree(children, -1, regionNearX, regionNearZ, regionFarX, regionFarZ, offsetX, offsetY, regionIndex, regionIndex < 0, 543493648);
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("dg.kt(").append(')').toString());
        }
    }

    public static void clearPendingQueues(boolean includeAll, int unused) {
        try {
            ActiveEntry entry;
            // Each pending removal has both layers released, taken out of the world handle and set
            // to null before the entry is deactivated.
            for(entry = (ActiveEntry)ActiveEntry.pendingRemoves.first(647671430); null != entry; entry = (ActiveEntry)ActiveEntry.pendingRemoves.next(-1034799630)) {
                if(null != entry.primaryLayer) {
                    entry.primaryLayer.release(150, (byte)-8);
                    Platform.worldHandle.remove(entry.primaryLayer, -2043620158);
                    entry.primaryLayer = null;
                }

                if(entry.secondaryLayer != null) {
                    entry.secondaryLayer.release(150, (byte)-27);
                    Platform.worldHandle.remove(entry.secondaryLayer, 444660628);
                    entry.secondaryLayer = null;
                }

                entry.deactivate(-2096933437);
            }

            // includeAll extends the cleanup to the pending updates and pending adds, where only
            // the primary layer is released.
            if(includeAll) {
                for(entry = (ActiveEntry)ActiveEntry.pendingUpdates.first(647671430); null != entry; entry = (ActiveEntry)ActiveEntry.pendingUpdates.next(-36307758)) {
                    if(null != entry.primaryLayer) {
                        entry.primaryLayer.release(150, (byte)-121);
                        Platform.worldHandle.remove(entry.primaryLayer, 723280070);
                        entry.primaryLayer = null;
                    }

                    entry.deactivate(-2090411876);
                }

                // This queue is walked with advance rather than next.
                for(entry = (ActiveEntry)ActiveEntry.pendingAdds.first(-1722841495); null != entry; entry = (ActiveEntry)ActiveEntry.pendingAdds.advance(-361488141)) {
                    if(entry.primaryLayer != null) {
                        entry.primaryLayer.release(150, (byte)-82);
                        Platform.worldHandle.remove(entry.primaryLayer, -1774257429);
                        entry.primaryLayer = null;
                    }

                    entry.deactivate(-2076213849);
                }

            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("dg.x(").append(')').toString());
        }
    }

    public static WidgetKind[] allKinds(int unused) {
        try {
            // Builds a new array on each call, KIND_ZERO through KIND_TEN in order, so a caller
            // may change it freely.
            return new WidgetKind[]{WidgetKind.KIND_ZERO, WidgetKind.KIND_ONE, WidgetKind.KIND_TWO, WidgetKind.KIND_THREE, WidgetKind.KIND_FOUR, WidgetKind.KIND_FIVE, WidgetKind.KIND_SIX, WidgetKind.KIND_SEVEN, WidgetKind.KIND_EIGHT, WidgetKind.KIND_NINE, WidgetKind.KIND_TEN};
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("dg.x(").append(')').toString());
        }
    }

    static final void pushZero(ScriptState state, byte unused) {
        try {
            // Pushes a constant 0 without reading anything from the state.
            state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = 0;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("dg.atb(").append(')').toString());
        }
    }
}
