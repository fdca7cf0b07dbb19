/*
 * Defines three StorageType constants with an integer code, stored multiplied by a constant and
 * returned the same way by getId and getIndex. Predicates test identity against STORAGE_1 or
 * STORAGE_0, and static helpers move values between ScriptState stacks and component fields.
 */
package com.allabex;

import java.io.File;

public class StorageType implements Identifiable {
    static CacheEntry minimapSprite;
    static StorageType STORAGE_1;
    static StorageType STORAGE_2;
    int code;
    /**
     * STORAGE_0 is created by its initializer before the static block creates STORAGE_1 and
     * STORAGE_2.
     */
    public static StorageType STORAGE_0 = new StorageType(0);
    static File cacheFile;

    static {
        STORAGE_1 = new StorageType(1);
        STORAGE_2 = new StorageType(2);
    }

    public boolean isPrimaryFlag() {
        // Identity comparison: only the STORAGE_1 constant itself passes, not another instance
        // built with code 1.
        return STORAGE_1 == this;
    }

    StorageType(int i) {
        code = 1401181339 * i;
    }

    @Override
    public int getId() {
        return code * 1345417619;
    }

    public static StorageType[] getValues(int i) {
        // Builds a new array on each call, ordered STORAGE_2, STORAGE_1, STORAGE_0, so a caller
        // changing it does not affect later results.
        return (new StorageType[]
                {STORAGE_2, STORAGE_1, STORAGE_0});
    }

    public static StorageType[] getValuesCopy() {
        return (new StorageType[]
                {STORAGE_2, STORAGE_1, STORAGE_0});
    }

    @Override
    public int getIndex() {
        return code * 1345417619;
    }

    public boolean isNotDefaultFlag() {
        return STORAGE_0 != this;
    }

    public boolean isPrimary() {
        return STORAGE_1 == this;
    }

    public boolean isPrimaryWith(int i) {
        return STORAGE_1 == this;
    }

    public boolean isPrimaryCheck() {
        return STORAGE_1 == this;
    }

    public boolean isNotDefault(byte b) {
        return STORAGE_0 != this;
    }

    public boolean isNotDefaultWith() {
        return STORAGE_0 != this;
    }

    public boolean isNotDefaultCheck() {
        return STORAGE_0 != this;
    }

    static final void popIntoField(ComponentNode component,
                                   ParamSet params,
                                   ScriptState state, byte i) {
        // Lowers intStackSize, reads the slot at the new size and stores it in shadowOffset
        // multiplied by a constant.
        component.shadowOffset = (state.intStack
                [((state.intStackSize -= 1573196861)
                * -177921259)]
                * -53709969);
    }

    // pushes two minute values and a flag
    static final void pushTimeValues(ScriptState state, int i) {
        // Integer division truncates toward zero, so 150000 ms gives 2 minutes.
        state.intStack
                [(state.intStackSize += 1573196861) * -177921259 - 1]
                = (int) (7311216927933684377L * ScriptHandlers.sharedLong / 60000L);
        // The second value subtracts the synced current time and the scaled timeRange before the
        // same division, so it can come out negative.
        state.intStack
                [(state.intStackSize += 1573196861) * -177921259 - 1]
                = (int) ((7311216927933684377L * ScriptHandlers.sharedLong
                - SyncedClock.currentTimeMillisSyncedAlt(-2144634047)
                - 8192956150594633125L * TimeRangeHolder.timeRange)
                / 60000L);
        state.intStack
                [((state.intStackSize += 1573196861) * -177921259
                - 1)]
                = AbstractCache.enabled ? 1 : 0;
    }

    static final void pushZero(ScriptState state, byte i) {
        state.intStack[((state.intStackSize += 1573196861)
                * -177921259
                - 1)]
                = 0;
    }

    static final void pushSomeCount(ScriptState state, byte i) {
        // The cast throws ClassCastException when activeEntity is not an NpcNode; the pushed value
        // is renderFlags multiplied by a constant.
        NpcNode entity
                = (NpcNode) state.activeEntity;
        state.intStack
                [((state.intStackSize += 1573196861)
                * -177921259
                - 1)]
                = entity.renderFlags * 618132529;
    }
}
