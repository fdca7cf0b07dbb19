/*
 * Ties a ModelContext store to the DefinitionCache3 reset and eviction calls, with the superclass
 * step always running before the store step. Hard resets clear the store's values, soft resets
 * clear all of the store, and the evict variants pass the slot index to setIndexed. Three static
 * helpers also live here: one returns a fixed PacketQueue array, one forwards two script ints as a
 * player message, and one applies slot values read from a Buffer to LocationTable entries.
 */
package com.allabex;

public class DefinitionCache3_Sub22 extends DefinitionCache3 {

    @Override
    public void reset(int stateCode) {
        super.reset(2029727983);
        ((ModelContext) store).clearValues((byte) 16);
    }

    @Override
    public void softReset() {
        super.softClear((byte) 100);
        ((ModelContext) store).clearAll(-578683898);
    }

    public void setSlotValue(int slotIndex, int value) {
        ((ModelContext) store).setValue(slotIndex, (byte) 12);
    }

    @Override
    public void softClear(byte ignored) {
        super.softClear((byte) 28);
        ((ModelContext) store).clearAll(-1492033678);
    }

    /**
     * A new array is built on each call, so callers may change it without affecting later calls.
     * The order is 3193, 3192, 3191.
     */
    static PacketQueue[] defaultLayers(byte ignored) {
        return new PacketQueue[]{PacketQueue.CHANNEL_3193, PacketQueue.CHANNEL_3192, PacketQueue.CHANNEL_3191};
    }

    @Override
    public void clear() {
        super.reset(1869385322);
        ((ModelContext) store).clearValues((byte) 16);
    }

    @Override
    public void evictAt(int slotIndex) {
        super.trim(slotIndex, (byte) -95);
        ((ModelContext) store).setIndexed(slotIndex, (byte) 33);
    }

    @Override
    public void evictTo(int slotIndex) {
        super.trim(slotIndex, (byte) -98);
        ((ModelContext) store).setIndexed(slotIndex, (byte) 24);
    }

    @Override
    public void evictBefore(int slotIndex) {
        super.trim(slotIndex, (byte) -45);
        ((ModelContext) store).setIndexed(slotIndex, (byte) 39);
    }

    @Override
    public void evictAfter(int slotIndex) {
        super.trim(slotIndex, (byte) 17);
        ((ModelContext) store).setIndexed(slotIndex, (byte) 30);
    }

    @Override
    public void evictFrom(int slotIndex) {
        super.trim(slotIndex, (byte) -54);
        ((ModelContext) store).setIndexed(slotIndex, (byte) 5);
    }

    @Override
    public void evictUpTo(int slotIndex) {
        super.trim(slotIndex, (byte) -59);
        ((ModelContext) store).setIndexed(slotIndex, (byte) 63);
    }

    @Override
    public void trim(int slotIndex, byte ignored) {
        super.trim(slotIndex, (byte) -67);
        ((ModelContext) store).setIndexed(slotIndex, (byte) 36);
    }

    public DefinitionCache3_Sub22(GameRelease gameRelease, Language language, GameClock coordPool, GameClock timeReference) {
        // timeReference goes only to the ModelContext_Sub1 store; coordPool goes to the
        // superclass.
        super(gameRelease, language, coordPool, PlayerState.STATE_8681, 64, new ModelContext_Sub1(timeReference));
    }

    /**
     * The int stack size is reduced first, and the two entries at and just above the new top are
     * read in that order. They go to sendPlayerMessage along with type 1 and an empty string.
     */
    static final void invokeCommand(ScriptState context, int ignored) {
        MessageDispatcher.sendPlayerMessage(1, context.intStack[(context.intStackSize -= -1148573574) * -177921259], context.intStack[1 + (context.intStackSize * -177921259)], "", 236002945);
    }

    /**
     * Reads one record per group, each a smart-offset slot followed by a little-endian short
     * value. Both reads happen on every pass even when the entry is null, so the buffer stays
     * aligned for the next record.
     */
    static void updateSlotStates(Buffer buffer, byte ignored) {
        for (int i = 0; i < LocationTable.groupCount * 1075663035; ++i) {
            int slot = buffer.getSmartOffset((short) 595);
            int value = buffer.getShortLEF((byte) 0);
            // 65535 marks an unset value
            if (65535 == value) {
                value = -1;
            }
            // Missing entries are skipped without error; their record has already been read.
            if (LocationTable.entries[slot] != null) {
                LocationTable.entries[slot].type = value * 1539412199;
            }
        }

    }
}
