/*
 * A SpriteCacheBase whose entries are ObjectDefinition objects. Each factory method builds new
 * ObjectDefinition(id, source, this) with this cache as owner, and each type accessor returns
 * ObjectDefinition.class, so the overloads behave the same way.
 */
package com.allabex;

public class SpriteCacheSub extends SpriteCacheBase {
    @Override
    public Class getEntryClass(int guard) {
        return ObjectDefinition.class;
    }
    @Override
    public Persistable create(int id, Slots source, int guard) {
        return new ObjectDefinition(id, source, this);
    }
    @Override
    public Class getEntryType() {
        return ObjectDefinition.class;
    }

    @Override
    public Persistable createEntry(int id, Slots source) {
        return new ObjectDefinition(id, source, this);
    }

    @Override
    public Persistable createEntryAlt(int id, Slots source) {
        return new ObjectDefinition(id, source, this);
    }

    SpriteCacheSub(GameRelease release, Language language, boolean flag, GameClock clock, Slots source) {
        super(release, language, flag, clock, source);
    }

    @Override
    public Class getEntryTypeAlt() {
        return ObjectDefinition.class;
    }
}
