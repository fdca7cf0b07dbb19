/*
 * Models an actor fixed to one map tile. Movement, stage and reset requests throw
 * IllegalStateException, and the frozen, blocked and busy checks always report false. Its world
 * translation, shifted down to tile units, either indexes the collision map's occupancy grid or
 * goes to the flag map's passability test along with the plane and extent. The three object
 * collectors share a lazy cache: while dirty is set, they refill cachedObjects from the tile and
 * clear the flag, then copy subCount entries out. A static script operation also lives here.
 */
package com.allabex;

abstract public class TileEntity extends ActorNode {
    @Override
    final void setStage(int stage) {
        // Any call to set a stage on a tile entity fails at runtime.
        throw new IllegalStateException();
    }

    @Override
    int collectObjectsAt(TransitionNode[] subs, int mode) {
        // The cache is refilled only while dirty is set, so later calls reuse the previous result
        // until dirty is raised again.
        if (dirty) {
            Vector3 coords = this.getWorldTransform().translation;
            // World x and y are right-shifted by the map's tile shift to get tile coordinates. The
            // returned count is stored in keyed form, as the field comment notes.
            subCount = collectTileObjectsShort((int) coords.x >> collisionMap.tileShift * 1243718667, (int) coords.y >> collisionMap.tileShift * 1243718667, cachedObjects, (short)16987) * -926819359;
            dirty = false;
        }
        // The caller's array must hold at least subCount entries, or the copy throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < subCount * -711481311; i ++)
            subs[i] = cachedObjects[i];
        return subCount * -711481311;
    }

    @Override
    final boolean isFrozen() {
        return false;
    }

    @Override
    boolean isOccupied(int index) {
        Vector3 coords = this.getWorldTransform().translation;
        // The index argument is ignored. The column is the tile x minus the map's origin x plus
        // its margin, and the row is built the same way from tile y. A tile at the origin
        // therefore lands at index margin, and a tile outside the grid throws.
        return collisionMap.occupancy[collisionMap.margin * 780700845 + ((int) coords.x >> collisionMap.tileShift * 1243718667) - collisionMap.originX * 195531851][((int) coords.y >> collisionMap.tileShift * 1243718667) - collisionMap.originZ * -604980009 + collisionMap.margin * 780700845];
    }

    @Override
    final boolean isBlockedAt(int index) {
        return false;
    }

    @Override
    final boolean isBusy() {
        return false;
    }

    /**
     * Narrowing casts wrap out-of-range values without warning. For example, a width of 300 is
     * stored as the byte 44.
     */
    TileEntity(CollisionMap collisionMap, int x, int y, int z, int width, int plane, int secondId, int firstId) {
        super(collisionMap);
        this.width = (byte) width;
        this.plane = (byte) plane;
        this.secondId = (short) secondId;
        this.firstId = (short) firstId;
        this.setTranslation(new Vector3(x, y, z));
        for (int i = 0; i < 4; i ++)
            this.cachedObjects[i] = null;
    }

    @Override
    final void applyMoveWithDelay(AbstractRenderer2 renderContext, ActorNode target, int dstX, int dstY, int newPath, boolean animate, int delay) {
        throw new IllegalStateException();
    }

    @Override
    boolean canInteract(AbstractRenderer2 renderContext, int mode) {
        Vector3 coords = this.getWorldTransform().translation;
        // Passability depends on plane, tile position and this entity's extent, not on the render
        // context or mode.
        return collisionMap.flagMap.isPassable(plane, (int) coords.x >> collisionMap.tileShift * 1243718667, (int) coords.y >> collisionMap.tileShift * 1243718667, getExtent(1375283412));
    }

    @Override
    final void applyMove(AbstractRenderer2 renderContext, ActorNode target, int dstX, int dstY, int newPath, boolean animate) {
        throw new IllegalStateException();
    }

    @Override
    final void reset() {
        throw new IllegalStateException();
    }

    @Override
    int countTileObjects(TransitionNode[] dst) {
        if (dirty) {
            Vector3 coords = this.getWorldTransform().translation;
            // This uses the same lazy refill as collectObjectsAt. Because all three collectors
            // share cachedObjects and dirty, a refill by any one of them serves the others.
            subCount = collectTileObjectsShort((int) coords.x >> collisionMap.tileShift * 1243718667, (int) coords.y >> collisionMap.tileShift * 1243718667, cachedObjects, (short)5451) * -926819359;
            dirty = false;
        }
        for (int i = 0; i < subCount * -711481311; i ++)
            dst[i] = cachedObjects[i];
        return subCount * -711481311;
    }

    @Override
    int countTileObjectsAlt(TransitionNode[] dst) {
        if (dirty) {
            Vector3 coords = this.getWorldTransform().translation;
            subCount = collectTileObjectsShort((int) coords.x >> collisionMap.tileShift * 1243718667, (int) coords.y >> collisionMap.tileShift * 1243718667, cachedObjects, (short)-3109) * -926819359;
            dirty = false;
        }
        for (int i = 0; i < subCount * -711481311; i ++)
            dst[i] = cachedObjects[i];
        return subCount * -711481311;
    }

    @Override
    boolean canAttack(AbstractRenderer2 renderContext) {
        Vector3 coords = this.getWorldTransform().translation;
        // This uses the same passability test as canInteract, with no render-context input.
        return collisionMap.flagMap.isPassable(plane, (int) coords.x >> collisionMap.tileShift * 1243718667, (int) coords.y >> collisionMap.tileShift * 1243718667, getExtent(1980240767));
    }

    @Override
    boolean canFollow(AbstractRenderer2 renderContext) {
        Vector3 coords = this.getWorldTransform().translation;
        return collisionMap.flagMap.isPassable(plane, (int) coords.x >> collisionMap.tileShift * 1243718667, (int) coords.y >> collisionMap.tileShift * 1243718667, getExtent(1410531326));
    }

    @Override
    boolean isDead() {
        Vector3 coords = this.getWorldTransform().translation;
        // This is the same occupancy lookup as isOccupied, so the two answers always agree for one
        // position.
        return collisionMap.occupancy[collisionMap.margin * 780700845 + ((int) coords.x >> collisionMap.tileShift * 1243718667) - collisionMap.originX * 195531851][((int) coords.y >> collisionMap.tileShift * 1243718667) - collisionMap.originZ * -604980009 + collisionMap.margin * 780700845];
    }

    @Override
    boolean isTargetable() {
        Vector3 coords = this.getWorldTransform().translation;
        return collisionMap.occupancy[collisionMap.margin * 780700845 + ((int) coords.x >> collisionMap.tileShift * 1243718667) - collisionMap.originX * 195531851][((int) coords.y >> collisionMap.tileShift * 1243718667) - collisionMap.originZ * -604980009 + collisionMap.margin * 780700845];
    }

    protected short firstId;
    protected short secondId;
    // Stored multiplied by a key; read back with * -711481311
    int subCount;
    // Objects found on this entity's tile, refreshed while dirty
    TransitionNode[] cachedObjects = new TransitionNode[4];

    /**
     * The pop of one int happens inside the argument list, before enqueue runs. A value of exactly
     * 1 enqueues 1, and every other value enqueues 0. Sprite data is then preloaded and the
     * pending save flag is cleared.
     */
    static final void executeScriptOp(ScriptState pstate, short opcode) {
        CacheManager.settingsStore.enqueue(CacheManager.settingsStore.queueNode, pstate.intStack[(pstate.intStackSize -= 1573196861) * -177921259] == 1 ? 1 : 0, -1028164838);
        SpriteBatchShader.preloadSpriteData((byte)37);
        client.pendingSave = false;
    }
}
