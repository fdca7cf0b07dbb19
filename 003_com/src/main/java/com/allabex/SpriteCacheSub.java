package com.allabex;

/**
 * Every factory hook builds an ObjectDefinition bound to this cache, and every type query reports
 * ObjectDefinition.class. Keep all of them in step.
 */
public class SpriteCacheSub extends SpriteCacheBase {
    @Override
    public Class getBaseType(int guard) {
        return ObjectDefinition.class;
    }
    @Override
    public CacheableNode create(int id, DataSource source, int guard) {
        return new ObjectDefinition(id, source, this);
    }
    @Override
    public Class getComponentType() {
        return ObjectDefinition.class;
    }

    @Override
    public CacheableNode createCached(int id, DataSource source) {
        return new ObjectDefinition(id, source, this);
    }

    @Override
    public CacheableNode createFresh(int id, DataSource source) {
        return new ObjectDefinition(id, source, this);
    }

    SpriteCacheSub(GameRelease release, Language language, boolean flag, GameClock clock, DataSource source) {
        super(release, language, flag, clock, source);
    }

    @Override
    public Class getTargetType() {
        return ObjectDefinition.class;
    }
}
