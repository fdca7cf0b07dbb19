/*
 * Places an actor on a collision-map tile and answers tile queries from its world position. Each
 * query shifts translation x and z right by an amount derived from collisionMap.tileShift to get
 * tile coordinates. Occupancy checks then index collisionMap.occupancy relative to the map origin
 * and margin, and passability checks go to collisionMap.moveChecker with moveMode. The three
 * tile-object collectors share one cache: while the inherited dirty flag is set, the first of them
 * to run picks the tile, fills pathObjects and pathLength, and clears dirty. Later calls only copy
 * that cache out.
 */
package com.allabex;

public abstract class DirectionalEntity extends ActorNode {
    // Direction flags permitted for each of the nine tile positions relative to the collision map base
    static int[] directionMasks = {19, 55, 38, 155, 255, 110, 137, 205, 76};
    public static final int FLAG_NORTH = 2;
    public static final int FLAG_WEST = 1;
    /**
     * Four-entry cache filled by collectTileObjectsShort while dirty is set and copied out by all
     * three collectors; only its first pathLength entries are copied.
     */
    TransitionNode[] pathObjects;
    public static final int FLAG_SOUTH = 8;
    public static final int FLAG_NORTHEAST = 32;
    public static final int FLAG_SOUTHEAST = 64;
    public static final int FLAG_SOUTHWEST = 128;
    public static final int FLAG_NORTHWEST = 16;
    /**
     * Holds the constructor's above argument cut to a short. When it shares no bit with the tile's
     * mask, the collectors expect exactly one FLAG_ value here so they can step one tile in that
     * direction.
     */
    public short allowedDirs;
    /**
     * Written through one multiplier and read through another; any new read or write must use the
     * same pair as the collectors or the count will come out wrong.
     */
    int pathLength = 0;
    public static final int FLAG_EAST = 4;

    @Override
    boolean isOccupied(int dummy) {
        Vector3 vec = getWorldTransform().translation;
        // Tile coordinate minus the scaled origin plus the scaled margin gives the array index, so
        // a tile at the origin lands at index margin; a tile beyond the array's range throws
        // ArrayIndexOutOfBoundsException.
        return collisionMap.occupancy[((int) vec.x >> 1243718667 * collisionMap.tileShift) - 195531851 * collisionMap.originX + 780700845 * collisionMap.margin][((int) vec.z >> 1243718667 * collisionMap.tileShift) - collisionMap.originZ * -604980009 + 780700845 * collisionMap.margin];
    }

    @Override
    int collectObjectsAt(TransitionNode[] objs, int dummy) {
        // Recomputed only while dirty; otherwise the cached result is returned, possibly one built
        // by countTileObjects or countTileObjectsAlt.
        if (dirty) {
            Vector3 vec = getWorldTransform().translation;
            int xtile = (int) vec.x >> collisionMap.tileShift * 1243718667;
            int ztile = (int) vec.z >> 1243718667 * collisionMap.tileShift;
            // Example: xtile equal to the scaled originX and ztile below the scaled originZ gives
            // 1 + 6 = 7, selecting directionMasks[7].
            int varient = 0;
            if (collisionMap.originX * 195531851 == xtile)
                varient++;
            else if (195531851 * collisionMap.originX < xtile)
                varient += 2;
            if (ztile == -604980009 * collisionMap.originZ)
                varient += 3;
            else if (-604980009 * collisionMap.originZ > ztile)
                varient += 6;
            int mask = directionMasks[varient];
            // With no shared bit, the tile moves one step in the single allowed direction, each
            // step guarded by the map edge (x > 0 before west, x <= scaled sizeX before east,
            // likewise for z with sizeY). A combination of flags, a zero value, or a step past the
            // edge reaches the throw.
            if (0 == (allowedDirs & mask)) {
                if (1 == allowedDirs && xtile > 0)
                    xtile--;
                else if (allowedDirs == 4 && xtile <= -885956627 * collisionMap.sizeX)
                    xtile++;
                else if (8 == allowedDirs && ztile > 0)
                    ztile--;
                else if (allowedDirs == 2 && ztile <= 2067141819 * collisionMap.sizeY)
                    ztile++;
                else if (allowedDirs == 16 && xtile > 0 && ztile <= 2067141819 * collisionMap.sizeY) {
                    xtile--;
                    ztile++;
                } else if (allowedDirs == 32 && xtile <= collisionMap.sizeX * -885956627 && ztile <= collisionMap.sizeY * 2067141819) {
                    xtile++;
                    ztile++;
                } else if (128 == allowedDirs && xtile > 0 && ztile > 0) {
                    xtile--;
                    ztile--;
                } else if (64 == allowedDirs && xtile <= -885956627 * collisionMap.sizeX && ztile > 0) {
                    xtile++;
                    ztile--;
                } else
                    throw new RuntimeException("");
            }
            // Collects objects for the possibly shifted tile into pathObjects; a count above four
            // would make the copy loop read past the end of that array.
            pathLength = collectTileObjectsShort(xtile, ztile, pathObjects, (short) -13545) * -1256787535;
            // Clearing dirty here is what lets the other two collectors reuse this result without
            // recomputing.
            dirty = false;
        }
        // objs needs room for at least pathLength entries; entries beyond that are left untouched.
        for (int i = 0; i < -1569147055 * pathLength; i++)
            objs[i] = pathObjects[i];
        return -1569147055 * pathLength;
    }

    @Override
    boolean canInteract(AbstractRenderer2 dc, int dummy) {
        Vector3 translation = getWorldTransform().translation;
        // Passability comes from collisionMap.moveChecker for this entity's moveMode at its
        // current tile; canAttack and canFollow make the identical call.
        return collisionMap.moveChecker.isPassable(this, moveMode, (int) translation.x >> collisionMap.tileShift * 1243718667, (int) translation.z >> collisionMap.tileShift * 1243718667);
    }

    /**
     * Same tile choice and caching as collectObjectsAt; only the short passed to
     * collectTileObjectsShort differs, so a change to the tile rules belongs in all three
     * collectors.
     */
    @Override
    int countTileObjects(TransitionNode[] objs) {
        if (dirty) {
            Vector3 translation = getWorldTransform().translation;
            int x = (int) translation.x >> collisionMap.tileShift * 1243718667;
            int z = (int) translation.z >> 1243718667 * collisionMap.tileShift;
            int direction = 0;
            if (collisionMap.originX * 195531851 == x)
                direction++;
            else if (195531851 * collisionMap.originX < x)
                direction += 2;
            if (z == -604980009 * collisionMap.originZ)
                direction += 3;
            else if (-604980009 * collisionMap.originZ > z)
                direction += 6;

            int mask = directionMasks[direction];
            if (0 == (allowedDirs & mask)) {
                if (FLAG_WEST == allowedDirs && x > 0)
                    x--;
                else if (FLAG_EAST == allowedDirs && x <= -885956627 * collisionMap.sizeX)
                    x++;
                else if (FLAG_SOUTH == allowedDirs && z > 0)
                    z--;
                else if (FLAG_NORTH == allowedDirs && z <= 2067141819 * collisionMap.sizeY)
                    z++;
                else if (FLAG_NORTHWEST == allowedDirs && x > 0 && z <= 2067141819 * collisionMap.sizeY) {
                    x--;
                    z++;
                } else if (FLAG_NORTHEAST == allowedDirs && x <= collisionMap.sizeX * -885956627 && z <= collisionMap.sizeY * 2067141819) {
                    x++;
                    z++;
                } else if (FLAG_SOUTHWEST == allowedDirs && x > 0 && z > 0) {
                    x--;
                    z--;
                } else if (FLAG_SOUTHEAST == allowedDirs && x <= -885956627 * collisionMap.sizeX && z > 0) {
                    x++;
                    z--;
                } else
                    throw new RuntimeException("");
            }
            pathLength = collectTileObjectsShort(x, z, pathObjects, (short) -14428) * -1256787535;
            dirty = false;
        }
        for (int i = 0; i < -1569147055 * pathLength; i++)
            objs[i] = pathObjects[i];
        return -1569147055 * pathLength;
    }

    /**
     * type becomes plane, downStep becomes moveMode and above becomes allowedDirs, each narrowed
     * by a cast that drops higher bits.
     */
    DirectionalEntity(CollisionMap sh, int x, int y, int z, int type, int downStep, int above) {
        super(sh);
        pathObjects = new TransitionNode[4];
        plane = (byte) type;
        moveMode = (byte) downStep;
        allowedDirs = (short) above;
        // Every tile query derives its tile from this translation, so x and z are given in world
        // units, before the tileShift-based shift.
        setTranslation(new Vector3(x, y, z));
        for (int i = 0; i < 4; i++)
            pathObjects[i] = null;
    }

    /**
     * Third copy of the collectObjectsAt logic, again differing only in the short passed to
     * collectTileObjectsShort.
     */
    @Override
    int countTileObjectsAlt(TransitionNode[] objs) {
        if (dirty) {
            Vector3 translation = getWorldTransform().translation;
            int x = (int) translation.x >> collisionMap.tileShift * 1243718667;
            int z = (int) translation.z >> 1243718667 * collisionMap.tileShift;
            int direction = 0;
            if (collisionMap.originX * 195531851 == x)
                direction++;
            else if (195531851 * collisionMap.originX < x)
                direction += 2;
            if (z == -604980009 * collisionMap.originZ)
                direction += 3;
            else if (-604980009 * collisionMap.originZ > z)
                direction += 6;

            int mask = directionMasks[direction];
            if (0 == (allowedDirs & mask)) {
                if (FLAG_WEST == allowedDirs && x > 0)
                    x--;
                else if (FLAG_EAST == allowedDirs && x <= -885956627 * collisionMap.sizeX)
                    x++;
                else if (FLAG_SOUTH == allowedDirs && z > 0)
                    z--;
                else if (FLAG_NORTH == allowedDirs && z <= 2067141819 * collisionMap.sizeY)
                    z++;
                else if (FLAG_NORTHWEST == allowedDirs && x > 0 && z <= 2067141819 * collisionMap.sizeY) {
                    x--;
                    z++;
                } else if (FLAG_NORTHEAST == allowedDirs && x <= collisionMap.sizeX * -885956627 && z <= collisionMap.sizeY * 2067141819) {
                    x++;
                    z++;
                } else if (FLAG_SOUTHWEST == allowedDirs && x > 0 && z > 0) {
                    x--;
                    z--;
                } else if (FLAG_SOUTHEAST == allowedDirs && x <= -885956627 * collisionMap.sizeX && z > 0) {
                    x++;
                    z--;
                } else
                    throw new RuntimeException("");
            }
            pathLength = collectTileObjectsShort(x, z, pathObjects, (short) 21645) * -1256787535;
            dirty = false;
        }
        for (int i = 0; i < -1569147055 * pathLength; i++)
            objs[i] = pathObjects[i];
        return -1569147055 * pathLength;
    }

    @Override
    boolean canAttack(AbstractRenderer2 dc) {
        Vector3 translation = getWorldTransform().translation;
        return collisionMap.moveChecker.isPassable(this, moveMode, (int) translation.x >> collisionMap.tileShift * 1243718667, (int) translation.z >> collisionMap.tileShift * 1243718667);
    }

    @Override
    boolean canFollow(AbstractRenderer2 dc) {
        Vector3 translation = getWorldTransform().translation;
        return collisionMap.moveChecker.isPassable(this, moveMode, (int) translation.x >> collisionMap.tileShift * 1243718667, (int) translation.z >> collisionMap.tileShift * 1243718667);
    }

    @Override
    boolean isDead() {
        Vector3 vec = getWorldTransform().translation;
        return collisionMap.occupancy[((int) vec.x >> 1243718667 * collisionMap.tileShift) - 195531851 * collisionMap.originX + 780700845 * collisionMap.margin][((int) vec.z >> 1243718667 * collisionMap.tileShift) - collisionMap.originZ * -604980009 + 780700845 * collisionMap.margin];
    }

    @Override
    boolean isTargetable() {
        Vector3 vec = getWorldTransform().translation;
        return collisionMap.occupancy[((int) vec.x >> 1243718667 * collisionMap.tileShift) - 195531851 * collisionMap.originX + 780700845 * collisionMap.margin][((int) vec.z >> 1243718667 * collisionMap.tileShift) - collisionMap.originZ * -604980009 + 780700845 * collisionMap.margin];
    }
}
