/*
 * An entry factory that makes a ModelConfig for any id and hands this queue to it, so each entry
 * it creates refers back to its queue. The Slots argument is ignored by every create method.
 */
package com.allabex;

public class ChannelSyncQueue extends AbstractSyncQueue implements EntryFactory {
    @Override
    public Persistable create(int id, Slots config, int dummy) {
        return new ModelConfig(id, this);
    }

    @Override
    public Persistable createEntry(int id, Slots config) {
        return new ModelConfig(id, this);
    }

    /**
     * Each type accessor reports ModelConfig.class, matching what the create methods build.
     */
    @Override
    public Class getEntryClass(int dummy) {
        return ModelConfig.class;
    }

    @Override
    public Persistable createEntryAlt(int id, Slots config) {
        return new ModelConfig(id, this);
    }

    @Override
    public Class getEntryType() {
        return ModelConfig.class;
    }

    ChannelSyncQueue(GameClock clock) {
        super(clock);
    }

    @Override
    public Class getEntryTypeAlt() {
        return ModelConfig.class;
    }
}
