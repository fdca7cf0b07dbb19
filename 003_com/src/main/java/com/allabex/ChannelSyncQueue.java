package com.allabex;

/**
 * Every factory method returns a ModelConfig bound to this queue. The class getters must stay in
 * step with that type.
 */
public class ChannelSyncQueue extends AbstractSyncQueue implements ChannelFactory {
    @Override
    public Channel createChannelWithFlag(int id, ChannelConfig config, int dummy) {
        return new ModelConfig(id, this);
    }

    @Override
    public Channel createChannel(int id, ChannelConfig config) {
        return new ModelConfig(id, this);
    }

    @Override
    public Class getChannelClass(int dummy) {
        return ModelConfig.class;
    }

    @Override
    public Channel createDefaultChannel(int id, ChannelConfig config) {
        return new ModelConfig(id, this);
    }

    @Override
    public Class getDefaultChannelClass() {
        return ModelConfig.class;
    }

    ChannelSyncQueue(GameClock clock) {
        super(clock);
    }

    @Override
    public Class getChannelClassAlt() {
        return ModelConfig.class;
    }
}
