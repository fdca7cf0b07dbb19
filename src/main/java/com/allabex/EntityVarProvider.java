/*
 * Implements VarAccess for one ScriptedEntity by sending every read and write to owner.vars, keyed
 * by the scaled id of the given CacheManager. The int, long and object accessors come in several
 * aliases that behave alike. The BitField readers load the whole int var and let getBitsAt extract
 * the field. The BitField writers read the int, merge in the new bits with setBitsChecked and
 * store the result through setIntPair, so a bit field shares storage with its int var.
 */
package com.allabex;

public class EntityVarProvider implements VarAccess {

    /**
     * This is the entity whose vars hold every value; each method dereferences it, so it must be
     * set through the constructor before any use.
     */
    ScriptedEntity owner;

    @Override
    public void setRefAlt(final CacheManager c, final Object value) {
        // setRef and setRefValue store the same way, and getRef, getObject and getRefValue read
        // the value back.
        this.owner.vars.setVarObject(c.id * -654499441, value, 2039172577);
    }

    @Override
    public int computeScore(final CacheManager c, final byte dummy) {
        // This plain int read is the base on which every BitField reader and writer builds.
        return this.owner.vars.getVarInt(-654499441 * c.id, 740280485);
    }

    @Override
    public long getLong(final CacheManager c, final int dummy) {
        return this.owner.vars.getVarLong(c.id * -654499441, -106999397);
    }

    @Override
    public void setLong(final CacheManager c, final long value) {
        this.owner.vars.setVarLong(-654499441 * c.id, value);
    }

    @Override
    public Object getRef(final CacheManager c, final byte dummy) {
        return this.owner.vars.getVarObject(c.id * -654499441, (byte) 49);
    }

    @Override
    public void setIntPair(final CacheManager c, final int value, final int dummy) {
        this.owner.vars.setVarInt(-654499441 * c.id, value, 136332811);
    }

    @Override
    public void setIntSlot(final CacheManager c, final int value) {
        this.owner.vars.setVarInt(-654499441 * c.id, value, 136332811);
    }

    @Override
    public void setRef(final CacheManager c, final Object value, final int dummy) {
        this.owner.vars.setVarObject(c.id * -654499441, value, 1526399292);
    }

    EntityVarProvider(final ScriptedEntity owner) {
        this.owner = owner;
    }

    /**
     * Reads the full int var of the field's CacheManager and returns only the field's bits;
     * computeOrder, computeRank, computeBonus and computeLevel do exactly the same.
     */
    @Override
    public int computeWeight(final BitField c) {
        return c.getBitsAt(this.computeScore(c.cacheManager, (byte) 104), -218296401);
    }

    @Override
    public int computeOrder(final BitField c) {
        return c.getBitsAt(this.computeScore(c.cacheManager, (byte) 92), 59100151);
    }

    @Override
    public int computeRank(final BitField c) {
        return c.getBitsAt(this.computeScore(c.cacheManager, (byte) 110), -1314071405);
    }

    @Override
    public int computeBonus(final BitField c, final int dummy) {
        return c.getBitsAt(this.computeScore(c.cacheManager, (byte) 11), 769776518);
    }

    @Override
    public int computeWeightByType(final CacheManager c) {
        return this.owner.vars.getVarInt(-654499441 * c.id, -1892865090);
    }

    @Override
    public int computeOrderByType(final CacheManager c) {
        return this.owner.vars.getVarInt(-654499441 * c.id, 2130386850);
    }

    @Override
    public long getLongSlot(final CacheManager c) {
        return this.owner.vars.getVarLong(c.id * -654499441, -1003763459);
    }

    @Override
    public long getLongValue(final CacheManager c) {
        return this.owner.vars.getVarLong(c.id * -654499441, -423442179);
    }

    @Override
    public Object getObject(final CacheManager c) {
        return this.owner.vars.getVarObject(c.id * -654499441, (byte) 69);
    }

    @Override
    public Object getRefValue(final CacheManager c) {
        return this.owner.vars.getVarObject(c.id * -654499441, (byte) 125);
    }

    @Override
    public void setRefValue(final CacheManager c, final Object value) {
        this.owner.vars.setVarObject(c.id * -654499441, value, 1953958024);
    }

    @Override
    public int computeLevel(final BitField c) {
        return c.getBitsAt(this.computeScore(c.cacheManager, (byte) 21), -167516193);
    }

    /**
     * This is a read-modify-write: if setBitsChecked throws DecodeException, setIntPair is never
     * reached and the stored int stays unchanged. putLongAlt, putIntField and putIndexed behave
     * the same way despite their names.
     */
    @Override
    public void putLong(final BitField c, final int value) throws DecodeException {
        this.setIntPair(c.cacheManager, c.setBitsChecked(this.computeScore(c.cacheManager, (byte) 34), value, -2117692000), -461399667);
    }

    @Override
    public void putLongAlt(final BitField c, final int value) throws DecodeException {
        this.setIntPair(c.cacheManager, c.setBitsChecked(this.computeScore(c.cacheManager, (byte) 80), value, -456962835), -461399667);
    }

    @Override
    public void putIntField(final BitField c, final int value) throws DecodeException {
        this.setIntPair(c.cacheManager, c.setBitsChecked(this.computeScore(c.cacheManager, (byte) 83), value, -1688567382), -461399667);
    }

    @Override
    public void setIntValue(final CacheManager c, final int value) {
        this.owner.vars.setVarInt(-654499441 * c.id, value, 136332811);
    }

    @Override
    public void setIntAlt(final CacheManager c, final int value) {
        this.owner.vars.setVarInt(-654499441 * c.id, value, 136332811);
    }

    @Override
    public void putIndexed(final BitField c, final int value, final int dummy) throws DecodeException {
        this.setIntPair(c.cacheManager, c.setBitsChecked(this.computeScore(c.cacheManager, (byte) 45), value, 823708811), -461399667);
    }

    @Override
    public void setLongValue(final CacheManager c, final long value) {
        this.owner.vars.setVarLong(-654499441 * c.id, value);
    }

    /**
     * Pops six ints in stack order: start path id, start index, start speed, end speed, end path
     * id and end index.
     */
    static final void applyClientCoords(final ScriptState state, final byte dummy) {
        state.intStackSize -= 849246574;
        final int mapId = state.intStack[state.intStackSize * -177921259];

        // Path ids must be below 2. The checks run between writes, so if the end-path check fails,
        // the start fields of client are already updated.
        if (mapId >= 2)
            throw new RuntimeException();

        client.positionPathId = mapId * -1202352937;
        final int tileX = state.intStack[-177921259 * state.intStackSize + 1];

        // An index passes only if index + 1 is below half the path array's length, so a 10-element
        // path accepts indices 0 to 3.
        if (1 + tileX >= client.cameraPaths[-729143577 * client.positionPathId].length >> 1)
            throw new RuntimeException();

        client.startPathIndex = -788604887 * tileX;
        // Progress restarts at 0 for the new move.
        client.pathPosition = 0;
        client.startSpeed = -909044913 * state.intStack[-177921259 * state.intStackSize + 2];
        client.endSpeed = -195014833 * state.intStack[-177921259 * state.intStackSize + 3];
        final int mapIdB = state.intStack[state.intStackSize * -177921259 + 4];

        if (mapIdB >= 2)
            throw new RuntimeException();

        client.targetPathId = 1188745327 * mapIdB;
        final int tileXB = state.intStack[-177921259 * state.intStackSize + 5];

        if (tileXB + 1 >= client.cameraPaths[client.targetPathId * -94859633].length >> 1)
            throw new RuntimeException();

        client.endPathIndex = tileXB * -874631927;
        DynamicWallDecor.instanceCount = 303720206;
        StoreCapacityPolicy.instanceCount = 371253555;
        BitFlag.flagCounter = 20482917;
    }
}
