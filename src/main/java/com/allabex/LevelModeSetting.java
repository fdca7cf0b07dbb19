/*
 * Keeps a mode setting with fixed bounds, where the default, minimum, maximum and max mode are all
 * 2. A static routine reads a bit-packed update for the client's local entity list from the
 * connection's read buffer. It rebuilds client.localIndices in place and queues dropped entries in
 * client.removedIndices. It also marks in client.updatedIndices the entities flagged for further
 * update and adds movement steps to entities as it goes. The counters it uses are client fields
 * kept through multiplications, so each append adds a constant and then reads the slot back
 * through a multiplier.
 */
package com.allabex;

public class LevelModeSetting extends ModeSetting {

    static final int STATE_ZERO = 0;
    static final int STATE_TWO = 2;
    static final int STATE_THREE = 3;

    static SettingType settingType;

    public int getState() {
        return value * -799677029;
    }

    @Override
    int getStateForB(int dummy) {
        return 3;
    }

    public void clampState(int dummy) {
        // Keeps only a read-back state of exactly 3; 0, 1 and 2 fail the second comparison and,
        // like negatives, are replaced with the default 2.
        if (value * -799677029 < 0 || 3 != value * -799677029) {
            value = getDefaultValue((byte) -43) * 606992531;
        }
    }

    @Override
    int getDefaultValue(byte dummy) {
        return 2;
    }

    @Override
    int checkMode(int dummy, byte otherDummy) {
        return 3;
    }

    public LevelModeSetting(int state, SettingsStore settings) {
        super(state, settings);
    }

    public LevelModeSetting(SettingsStore settings) {
        super(settings);
    }

    @Override
    void setValueC(int value) {
        this.value = value * 606992531;
    }

    @Override
    int getMaxValue() {
        return 2;
    }

    @Override
    int getMinValue() {
        return 2;
    }

    @Override
    int getStateFor(int dummy) {
        return 3;
    }

    @Override
    int getStateForC(int dummy) {
        return 3;
    }

    @Override
    int getMaxMode() {
        return 2;
    }

    @Override
    void setValueB(int value) {
        this.value = value * 606992531;
    }

    @Override
    void setValue(int value) {
        this.value = value * 606992531;
    }

    @Override
    void applyMode(int value, short otherState) {
        this.value = value * 606992531;
    }

    public int getStateValue(byte dummy) {
        return value * -799677029;
    }

    public void clampStateDefault() {
        // Same rule as clampState: only 3 is kept, everything else becomes getDefaultValue, which is
        // 2.
        if(value * -799677029 < 0 || 3 != value * -799677029) {
            value = getDefaultValue((byte) -2) * 606992531;
        }
    }

    static final void processClanUpdates(int dummy) {
        CipheredPacket buffer = client.connection.readBuffer;
        buffer.markBitPosition(-1388287782);
        // An 8-bit count of entries from the current list that stay, so it is at most 255.
        int count = buffer.readBits(8, 1573196861);
        // Entries beyond the received count are queued for removal
        if (count < client.localCount * -1045952057) {
            // For example, with 10 local entries and a count of 7, the indices in slots 7, 8 and 9
            // are appended to removedIndices.
            for(int i = count; i < -1045952057 * client.localCount; ++i) {
                client.removedIndices[(client.pendingNpcCount += 290889827) * 1899553099 - 1] = client.localIndices[i];
            }
        }

        // A count larger than the current list cannot be matched to known entries, so the update
        // is rejected; in that case the removal loop above has not run, so nothing has been
        // changed yet.
        if (count > -1045952057 * client.localCount) {
            throw new RuntimeException();
        } else {
            // The list is rebuilt in the same array. This works because each kept entry adds at
            // most one slot, so the write slot never gets ahead of the read slot i.
            client.localCount = 0;

            for(int i = 0; i < count; ++i) {
                int index = client.localIndices[i];
                // The cast assumes that every listed index is present in entityTable and holds an
                // NpcNode.
                NpcNode entity = (NpcNode)((ObjectNode)client.entityTable.get(index)).value;
                // A 0 bit means no change: the entity is kept and only its lastUpdateCycle is
                // refreshed.
                if (0 == buffer.readBits(1, 1573196861)) {
                    client.localIndices[(client.localCount += 697624567) * -1045952057 - 1] = index;
                    entity.lastUpdateCycle = client.gameCycle * 185050631;
                } else {
                    // 0: flagged for update, 1: one step, 2: one or two steps, 3: removed
                    int updateType = buffer.readBits(2, 1573196861);
                    if (0 == updateType) {
                        client.localIndices[(client.localCount += 697624567) * -1045952057 - 1] = index;
                        entity.lastUpdateCycle = client.gameCycle * 185050631;
                        client.updatedIndices[(client.updatedCount += 2045202597) * -1372055763 - 1] = index;
                    } else if (1 == updateType) {
                        client.localIndices[(client.localCount += 697624567) * -1045952057 - 1] = index;
                        entity.lastUpdateCycle = 185050631 * client.gameCycle;
                        // A 3-bit id picks an Orientation from getAllCategories, and one
                        // SINGLE-scale step is added with it.
                        Orientation rank = (Orientation) ClanUtils.findById(ClanTextCodec.getAllCategories(-748338248), buffer.readBits(3, 1573196861), (byte) 53);
                        entity.addStep(rank, ScaleLevel.SINGLE.id, 1661597641);
                        // A trailing 1 bit also adds the entity to updatedIndices.
                        if (1 == buffer.readBits(1, 1573196861)) {
                            client.updatedIndices[(client.updatedCount += 2045202597) * -1372055763 - 1] = index;
                        }
                    } else if (2 == updateType) {
                        client.localIndices[(client.localCount += 697624567) * -1045952057 - 1] = index;
                        entity.lastUpdateCycle = 185050631 * client.gameCycle;
                        // One more bit chooses between two DOUBLE-scale steps, each with its own
                        // 3-bit orientation, and a single ALTERNATE-scale step.
                        if (buffer.readBits(1, 1573196861) == 1) {
                            Orientation firstRank = (Orientation) ClanUtils.findById(ClanTextCodec.getAllCategories(1864294168), buffer.readBits(3, 1573196861), (byte) 24);
                            entity.addStep(firstRank, ScaleLevel.DOUBLE.id, -203269915);
                            Orientation secondRank = (Orientation) ClanUtils.findById(ClanTextCodec.getAllCategories(-2118135597), buffer.readBits(3, 1573196861), (byte) -82);
                            entity.addStep(secondRank, ScaleLevel.DOUBLE.id, -1834114700);
                        } else {
                            Orientation firstRank = (Orientation) ClanUtils.findById(ClanTextCodec.getAllCategories(-773563698), buffer.readBits(3, 1573196861), (byte) -20);
                            entity.addStep(firstRank, ScaleLevel.ALTERNATE.id, 1968456306);
                        }

                        if (1 == buffer.readBits(1, 1573196861)) {
                            client.updatedIndices[(client.updatedCount += 2045202597) * -1372055763 - 1] = index;
                        }
                    } else if (3 == updateType) {
                        // Type 3 only queues the index for removal; the entity is not added back
                        // to localIndices, so it drops out of the rebuilt list.
                        client.removedIndices[(client.pendingNpcCount += 290889827) * 1899553099 - 1] = index;
                    }
                }
            }
        }
    }
}
