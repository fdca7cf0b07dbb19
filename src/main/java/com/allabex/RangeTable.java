/*
 * Holds parallel arrays of range starts and lengths with inclusive membership tests. It also
 * carries static helpers for script stack handlers, a tile-based packet builder, a lazily filled
 * id-to-constant cache and a platform library file name. None of these static helpers use
 * RangeTable instances.
 */
package com.allabex;

import java.util.HashMap;
import java.util.Map;

public class RangeTable {
    int flags;
    public int startX;
    public int startY;
    /**
     * starts[i] and lengths[i] together describe one range. lengths must be at least as long as
     * starts, because only starts is bounds-checked.
     */
    public int[] starts;
    public AbstractNetHelper helper;
    public int[] lengths;
    public static long cachedLong;

    /**
     * Both ends are inclusive: start 10 with length 5 accepts 10 through 15 and rejects 16. An
     * index outside starts returns false instead of throwing.
     */
    public boolean containsInRange(final int value, final int index) {
        if (index >= 0 && index < this.starts.length) {
            final int start = this.starts[index];
            if (value >= start && value <= start + this.lengths[index]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same test as containsInRange; the third argument is ignored.
     */
    public boolean containsInRangeWithFlag(final int value, final int index, final int unused) {
        if (index >= 0 && index < this.starts.length) {
            final int start = this.starts[index];
            if (value >= start && value <= start + this.lengths[index]) {
                return true;
            }
        }
        return false;
    }

    /**
     * The arrays are stored by reference, so later changes the caller makes to them show through
     * here.
     */
    RangeTable(final int startX, final int startY, final int[] lengths, final int[] starts, final AbstractNetHelper helper, final int flags) {
        this.startX = startX * 1686007847;
        this.startY = -1202907091 * startY;
        this.lengths = lengths;
        this.starts = starts;
        this.helper = helper;
        this.flags = -1385674913 * flags;
    }

    /**
     * type must be 0 or 1 to choose the opcode; any other value leaves packet null, and the first
     * buffer write then fails. The packet carries the base tile's x plus parentUid, a readiness
     * flag byte, then the base tile's y plus localY. The method returns the packet without sending
     * it.
     */
    static PooledNode openSubInterface(final int parentUid, final int localY, final int type, final byte unused) {
        PooledNode packet = null;
        if (0 == type) {
            packet = PooledNode.createForDefinition(ScriptOpcode2.opcode121, client.connection.randomPublic);
        }
        if (type == 1) {
            packet = PooledNode.createForDefinition(ScriptOpcode2.opcode79, client.connection.randomPublic);
        }
        PackedTile baseTile = client.world.getBaseTile(1590578357);
        packet.buffer.putByteAddShort(-860475229 * baseTile.tileX + parentUid, -177921259);
        packet.buffer.putByteSubtract(ValueType.isConnectionReady((byte) 2) ? 1 : 0, -262447458);
        packet.buffer.putByteAddShort(localY + baseTile.tileY * 1516865581, -177921259);
        // After building the packet, records the same offsets for MinimapRenderer and clears the
        // destination arrow before showWindow runs.
        MinimapRenderer.arrowOffsetX = -907682331 * parentUid;
        MinimapRenderer.arrowOffsetY = localY * -1816347377;
        DestinationMarker.arrowActive = false;
        ClientCommands.showWindow(559147165);
        return packet;
    }

    static final void sendMapRequest(ScriptState script, int unused) {
        // Pops two ints at once, with first being the deeper one. Both stay popped even when the
        // early return below skips applyChange.
        script.intStackSize -= -1148573574;
        final int first = script.intStack[-177921259 * script.intStackSize];
        final int second = script.intStack[1 + -177921259 * script.intStackSize];
        if (CipherUtils.localPlayer.equipment == null) {
            return;
        }
        CipherUtils.localPlayer.equipment.applyChange(first, second, LevelContext.staticLevel, 647596107);
    }

    static final void pushFieldValue(ScriptState script, int unused) {
        script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = 543143765 * script.context.secondaryCount;
    }

    static final void popStack(ScriptState script, int unused) {
        // Drops stack entries without reading them.
        script.intStackSize -= 1997820148;
    }

    /**
     * Under the lock on EnumRegistry.cache, builds one map per class from each constant's getId to
     * the constant, then reuses it. clazz must be an enum whose constants implement Identifiable,
     * because getEnumConstants gives null otherwise. An unknown key returns null, and when two
     * constants share an id the later one is kept.
     */
    public static Identifiable getByKey(final Class clazz, final int key, final byte unused) {
        synchronized (EnumRegistry.cache) {
            Map map = (Map)EnumRegistry.cache.get(clazz);
            if (null == map) {
                map = new HashMap();
                final Identifiable[] constants;
                final int length = (constants = (Identifiable[])clazz.getEnumConstants()).length;
                for (int i = 0; i < length; ++i) {
                    final Identifiable constant = constants[i];
                    map.put(constant.getId(), constant);
                }
                EnumRegistry.cache.put(clazz, map);
            }
            return (Identifiable)map.get(key);
        }
    }

    /**
     * Maps a base name to a platform file name by osName prefix: foo becomes foo.dll, libfoo.so or
     * libfoo.dylib. The prefix checks are case-sensitive, and any other prefix yields null.
     */
    static String getNativeLibraryName(final String string, final byte unused) {
        if (SystemInfo.osName.startsWith("win")) {
            return String.valueOf(string) + ".dll";
        }
        if (SystemInfo.osName.startsWith("linux")) {
            return "lib" + string + ".so";
        }
        if (SystemInfo.osName.startsWith("mac")) {
            return "lib" + string + ".dylib";
        }
        return null;
    }
}
