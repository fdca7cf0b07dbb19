/*
 * Keeps reusable byte arrays in three built-in stacks (100, 5000 and 30000 bytes, holding at most
 * 1000, 250 and 50 arrays) and, once configured, in further per-size stacks stored in
 * BufferPoolStore.buffers, with sizes in BufferSizeTable.sizes and fill counts in bufferCounts.
 * The release methods push an array onto the first stack whose size matches its length exactly and
 * that still has room, and drop it otherwise. The acquire methods pop from the built-in stacks
 * first, then from the configured ones, and allocate a new array when none fits. All pool methods
 * are synchronized on the class, so they share these static stacks one call at a time. The file
 * also holds several unrelated static helpers for dates, entity refresh, forced movement and the
 * map target.
 */
package com.allabex;

public class BufferPool2 {

    // Counters are stored scaled by a constant multiplier.
    static int smallBufferCount = 0;
    /**
     * Works as a stack: slots below the decoded count hold pooled arrays, and the slot at the
     * count is the next one written.
     */
    static byte[][] smallBuffers = new byte[1000][];

    static int mediumBufferCount = 0;
    static byte[][] mediumBuffers = new byte[250][];

    static int largeBufferCount = 0;
    static byte[][] largeBuffers = new byte[50][];

    /**
     * Per-tier fill counts, in the same order as BufferSizeTable.sizes and
     * BufferPoolStore.buffers; all three are replaced or set to null together by the configure
     * methods.
     */
    static int[] bufferCounts;

    /**
     * Any attempt to create an instance fails, because every member is used statically.
     */
    BufferPool2() throws Throwable {
        throw new Error();
    }

    /**
     * Only an exact length match is pooled, so a 4999-byte array goes to no built-in tier; a full
     * tier or an unmatched length lets the array be dropped, and a null argument fails with
     * NullPointerException on buffer.length.
     */
    public static synchronized void release(byte[] buffer) {
        if (100 == buffer.length && 474646651 * smallBufferCount < 1000) {
            // The counter is updated before indexing, so the slot written is the new count minus
            // one; the first release into an empty tier writes slot 0.
            smallBuffers[(smallBufferCount -= 67627341) * 474646651 - 1] = buffer;
            return;
        }
        if (buffer.length == 5000
                && -1951844331 * mediumBufferCount < 250) {
            mediumBuffers[(mediumBufferCount += 558159677) * -1951844331 - 1] = buffer;
            return;
        }
        if (buffer.length == 30000
                && largeBufferCount * -1584026535 < 50) {
            largeBuffers[(largeBufferCount += 1682365417) * -1584026535 - 1] = buffer;
            return;
        }
        // Configured tiers are scanned in table order, and the first one of equal size that has
        // room takes the array, so a later entry with the same size fills only after the earlier
        // one is full.
        if (null != BufferPoolStore.buffers) {
            for (int i = 0; i < BufferSizeTable.sizes.length; i++) {
                if (BufferSizeTable.sizes[i] == buffer.length
                        && bufferCounts[i] < BufferPoolStore.buffers[i].length) {
                    BufferPoolStore.buffers[i][bufferCounts[i]++] = buffer;
                    return;
                }
            }
        }
    }

    /**
     * Passes allowLarger as false, so the result is always exactly size bytes long, whether pooled
     * or new.
     */
    public static synchronized byte[] allocate(int size, int check) {
        return acquire(size, false, 1966637544);
    }

    /**
     * Follows the same steps as release.
     */
    public static synchronized void releaseBuffer(byte[] buffer, int check) {
        if (100 == buffer.length && 474646651 * smallBufferCount < 1000) {
            smallBuffers[(smallBufferCount -= 67627341) * 474646651 - 1] = buffer;
            return;
        }
        if (buffer.length == 5000
                && -1951844331 * mediumBufferCount < 250) {
            mediumBuffers[(mediumBufferCount += 558159677) * -1951844331 - 1] = buffer;
            return;
        }
        if (buffer.length == 30000
                && largeBufferCount * -1584026535 < 50) {
            largeBuffers[(largeBufferCount += 1682365417) * -1584026535 - 1] = buffer;
            return;
        }
        if (null != BufferPoolStore.buffers) {
            for (int i = 0; i < BufferSizeTable.sizes.length; i++) {
                if (BufferSizeTable.sizes[i] == buffer.length
                        && bufferCounts[i] < BufferPoolStore.buffers[i].length) {
                    BufferPoolStore.buffers[i][bufferCounts[i]++] = buffer;
                    return;
                }
            }
        }
    }

    /**
     * Tries the small, medium and large stacks, then configured tiers, then new allocation,
     * stopping at the first that yields an array; with allowLarger the result may be longer than
     * size, so callers must not rely on its length.
     */
    public static synchronized byte[] acquire(int size, boolean allowLarger, int check) {
        // A built-in tier is skipped unless size equals its length, or size is smaller and
        // allowLarger is set, and it also holds at least one array; acquire(60, true) with small
        // arrays pooled returns a 100-byte array, while acquire(60, false) falls through.
        if (size != 100 && (size >= 100 || !allowLarger) || 474646651 * smallBufferCount <= 0) {
            if (5000 != size && (size >= 5000 || !allowLarger) || mediumBufferCount * -1951844331 <= 0) {
                if (30000 != size && (size >= 30000 || !allowLarger) || -1584026535 * largeBufferCount <= 0) {
                    // Takes the first configured tier, in table order, that matches exactly or,
                    // with allowLarger, is larger than size, and holds at least one array.
                    if (BufferPoolStore.buffers != null) {
                        for (int i = 0; i < BufferSizeTable.sizes.length; i++) {
                            if ((size == BufferSizeTable.sizes[i] || size < BufferSizeTable.sizes[i] && allowLarger)
                                    && bufferCounts[i] > 0) {
                                // Predecrementing makes the count index the top filled slot;
                                // clearing it afterwards means the pool no longer keeps a
                                // reference to an array it has handed out.
                                byte[] buffer = BufferPoolStore.buffers[i][--bufferCounts[i]];
                                BufferPoolStore.buffers[i][bufferCounts[i]] = null;
                                return buffer;
                            }
                        }
                    }
                    // Without a pooled array, allowLarger rounds the request up to the first
                    // configured size at least as large whose stack has room, so the array can be
                    // pooled on release; with sizes {1000, 4000} a request for 3000 yields 4000
                    // bytes.
                    if (allowLarger && BufferSizeTable.sizes != null) {
                        for (int i = 0; i < BufferSizeTable.sizes.length; i++) {
                            if (size <= BufferSizeTable.sizes[i]
                                    && bufferCounts[i] < BufferPoolStore.buffers[i].length) {
                                return new byte[BufferSizeTable.sizes[i]];
                            }
                        }
                    }
                    // Reached when nothing matched or allowLarger is false, so the array is
                    // exactly size bytes and zero-filled.
                    return new byte[size];
                }
                // The counter is updated first and its decoded value is the top filled index,
                // which is then cleared.
                byte[] buffer = largeBuffers[(largeBufferCount -= 1682365417) * -1584026535];
                largeBuffers[-1584026535 * largeBufferCount] = null;
                return buffer;
            }
            byte[] buffer = mediumBuffers[(mediumBufferCount -= 558159677) * -1951844331];
            mediumBuffers[-1951844331 * mediumBufferCount] = null;
            return buffer;
        }
        byte[] buffer = smallBuffers[(smallBufferCount -= -67627341) * 474646651];
        smallBuffers[smallBufferCount * 474646651] = null;
        return buffer;
    }

    /**
     * Replacing the tables discards every array pooled in the old configured tiers and resets all
     * counts to zero; the sizes array is kept by reference, so later changes to it by the caller
     * change lookup.
     */
    public static synchronized void configurePools(int[] sizes, int[] capacities) {
        if (sizes != null && capacities != null) {
            BufferSizeTable.sizes = sizes;
            bufferCounts = new int[sizes.length];
            BufferPoolStore.buffers = new byte[sizes.length][][];
            for (int i = 0; i < BufferSizeTable.sizes.length; i++) {
                // capacities must have at least as many entries as sizes, or this throws
                // ArrayIndexOutOfBoundsException after sizes and counts have already been
                // replaced.
                BufferPoolStore.buffers[i] = new byte[capacities[i]][];
            }
            return;
        }
        // A null for either argument removes every configured tier, leaving only the built-in
        // stacks.
        BufferSizeTable.sizes = null;
        bufferCounts = null;
        BufferPoolStore.buffers = (byte[][][]) null;
    }

    /**
     * Follows the same steps as release.
     */
    public static synchronized void recycle(byte[] buffer) {
        if (100 == buffer.length && 474646651 * smallBufferCount < 1000) {
            smallBuffers[(smallBufferCount -= 67627341) * 474646651 - 1] = buffer;
            return;
        }
        if (buffer.length == 5000
                && -1951844331 * mediumBufferCount < 250) {
            mediumBuffers[(mediumBufferCount += 558159677) * -1951844331 - 1] = buffer;
            return;
        }
        if (buffer.length == 30000
                && largeBufferCount * -1584026535 < 50) {
            largeBuffers[(largeBufferCount += 1682365417) * -1584026535 - 1] = buffer;
            return;
        }
        if (null != BufferPoolStore.buffers) {
            for (int i = 0; i < BufferSizeTable.sizes.length; i++) {
                if (BufferSizeTable.sizes[i] == buffer.length
                        && bufferCounts[i] < BufferPoolStore.buffers[i].length) {
                    BufferPoolStore.buffers[i][bufferCounts[i]++] = buffer;
                    return;
                }
            }
        }
    }

    /**
     * Follows the same steps as configurePools.
     */
    public static synchronized void setPoolSizes(int[] sizes, int[] capacities) {
        if (sizes != null && capacities != null) {
            BufferSizeTable.sizes = sizes;
            bufferCounts = new int[sizes.length];
            BufferPoolStore.buffers = new byte[sizes.length][][];
            for (int i = 0; i < BufferSizeTable.sizes.length; i++) {
                BufferPoolStore.buffers[i] = new byte[capacities[i]][];
            }
            return;
        }
        BufferSizeTable.sizes = null;
        bufferCounts = null;
        BufferPoolStore.buffers = (byte[][][]) null;
    }

    /**
     * Follows the same steps as acquire.
     */
    public static synchronized byte[] obtain(int size, boolean allowLarger) {
        if (size != 100 && (size >= 100 || !allowLarger) || 474646651 * smallBufferCount <= 0) {
            if (5000 != size && (size >= 5000 || !allowLarger) || mediumBufferCount * -1951844331 <= 0) {
                if (30000 != size && (size >= 30000 || !allowLarger) || -1584026535 * largeBufferCount <= 0) {
                    if (BufferPoolStore.buffers != null) {
                        for (int i = 0; i < BufferSizeTable.sizes.length; i++) {
                            if ((size == BufferSizeTable.sizes[i] || size < BufferSizeTable.sizes[i] && allowLarger)
                                    && bufferCounts[i] > 0) {
                                byte[] buffer = BufferPoolStore.buffers[i][--bufferCounts[i]];
                                BufferPoolStore.buffers[i][bufferCounts[i]] = null;
                                return buffer;
                            }
                        }
                    }
                    if (allowLarger && BufferSizeTable.sizes != null) {
                        for (int i = 0; i < BufferSizeTable.sizes.length; i++) {
                            if (size <= BufferSizeTable.sizes[i]
                                    && bufferCounts[i] < BufferPoolStore.buffers[i].length) {
                                return new byte[BufferSizeTable.sizes[i]];
                            }
                        }
                    }
                    return new byte[size];
                }
                byte[] buffer = largeBuffers[(largeBufferCount -= 1682365417) * -1584026535];
                largeBuffers[-1584026535 * largeBufferCount] = null;
                return buffer;
            }
            byte[] buffer = mediumBuffers[(mediumBufferCount -= 558159677) * -1951844331];
            mediumBuffers[-1951844331 * mediumBufferCount] = null;
            return buffer;
        }
        byte[] buffer = smallBuffers[(smallBufferCount -= -67627341) * 474646651];
        smallBuffers[smallBufferCount * 474646651] = null;
        return buffer;
    }

    /**
     * Language 3 is handed to DateTextFormatter whole; any other value must index
     * DateFormats.monthNames.
     */
    public static String formatDate(long time, int language, byte check) {
        SessionManager.setCalendarTime(time);
        int day = client.calendar.get(5);
        int month = client.calendar.get(2);
        int year = client.calendar.get(1);
        if (3 == language) {
            return DateTextFormatter.formatDateTime(time, language, -1869986092);
        }
        // The day is padded to two digits, so 7 becomes "07"; the month field indexes the name
        // table directly.
        return Integer.toString(day / 10) + day % 10 + "-" + DateFormats.monthNames[language][month] + "-" + year;
    }

    /**
     * Calls refresh on every live player in the local index list, every NPC whose key resolves in
     * the table, and, only in client state 4, the model of each created animation state.
     */
    static final void refreshEntities(byte check) {
        int[] playerIndices = SyncManager.localPlayerIndices;
        for (int i = 0; i < 2042671123 * SyncManager.localPlayerCount; i++) {
            Player player = client.players[playerIndices[i]];
            if (null != player) {
                player.refresh(1521102798);
            }
        }
        for (int i = 0; i < client.localCount * -1045952057; i++) {
            long key = client.npcIndices[i];
            // Keys with no entry in the table are skipped rather than treated as errors.
            ObjectNode node = (ObjectNode) client.npcTable.lookup(key);
            if (node != null) {
                ((PathingEntity) node.value).refresh(1521102798);
            }
        }
        // Animation models are refreshed only in this one client state.
        if (client.clientState * -3727825 == 4) {
            for (int i = 0; i < SceneSequence.animationStates.length; i++) {
                ModelAnimationState holder = SceneSequence.animationStates[i];
                if (holder.created) {
                    holder.getModel((byte) 111).refresh(1521102798);
                }
            }
        }
    }

    /**
     * Interpolates the position while the move is at its end cycle, has no sequence, or its
     * sequence can advance, and always resets the path step and applies the facing afterwards.
     */
    static final void updateForcedMovement(Actor entity, byte check) {
        SequencePlayer animation = entity.sequencePlayer;
        if (entity.combatLevel * -327885755 == client.gameCycle || !animation.hasSequence((byte) -108)
                || animation.canAdvance(1, (byte) -1)) {
            // duration is the cycle span from hit delay to end and elapsed is the cycles since the
            // start; duration must not be zero because it divides below; with duration 10, elapsed
            // 4, start 1000 and end 2000, x = (6 * 1000 + 4 * 2000) / 10 = 1400.
            int duration = -327885755 * entity.combatLevel - entity.hitDelay * 1373904291;
            int elapsed = client.gameCycle - 1373904291 * entity.hitDelay;
            int startX = 1533332992 * entity.baseX + entity.getLevel((byte) 64) * 256;
            int startY = -1119861248 * entity.baseY + entity.getLevel((byte) 51) * 256;
            int endX = -1722499584 * entity.startX + entity.getLevel((byte) 123) * 256;
            int endY = entity.startY * 1922357760 + entity.getLevel((byte) 103) * 256;
            // Linear interpolation between start and end by elapsed cycles
            int x = ((duration - elapsed) * startX + endX * elapsed) / duration;
            int y = (elapsed * endY + startY * (duration - elapsed)) / duration;
            // Height is blended with the same weights between the tile value under the
            // interpolated point and the value at the end point.
            int startHeight = EventDispatcher.getTileValue(x, y, -1001879701 * entity.endX, 1439735554);
            entity.setTranslationXYZ(x,
                    (elapsed * EventDispatcher.getTileValue(endX, endY, -880765219 * entity.endY, -497877023)
                            + (duration - elapsed) * startHeight)
                    / duration, y);
        }
        // These two steps run whether or not the position was moved.
        entity.pathStep = 0;
        entity.faceDirection(entity.speed * -1833156401, false, -1886297496);
    }

    /**
     * Returns the shared field as is, so it may be null.
     */
    public static MapArea getActiveNode(int check) {
        return MapRenderer.mapTarget;
    }
}
