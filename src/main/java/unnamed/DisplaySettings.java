/*
 * Keeps a config ring and a few static fields, plus helpers that fill a shared sample table, fetch
 * a cached inventory container by index and flag, and set a value on a cached command slot.
 */
package unnamed;

public class DisplaySettings {

    public NodeRing config = new NodeRing();
    public static final int INDEX_MASK = 8191;
    static short flags;
    static String label;
    public static SharedResource resource;

    static void initAudio(byte unused) {
        try {
            SineTables.levelCounts = LayoutKind2.generateSamples(2048, 35, 8, 8, 4, 0.4F, true, 13221738);
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("db.e(").append(')').toString());
        }
    }


    static InventoryContainer findByIndex(int index, boolean flagged, byte unused) {
        try {
            // The flag is folded into the sign bit of the key, so index 5 gives key 5 unflagged
            // and Integer.MIN_VALUE | 5 flagged, two separate cache entries.
            return (InventoryContainer)InventoryContainer.instanceCache.get(index | (flagged ? Integer.MIN_VALUE : 0));
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("db.j(").append(')').toString());
        }
    }

    static void configureSlot(int slot, int value, int unused) {
        try {
            Command command = TextAlignment.lookupCached(7, slot);
            command.markDirty((short)256);
            command.value = 1884626057 * value;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("db.as(").append(')').toString());
        }
    }
}
