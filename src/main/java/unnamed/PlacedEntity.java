/*
 * Abstract Renderable that answers walkability, collision and neighbour-tile queries from the tile
 * under its location. Collision checks pass only the plane and tile coordinates to
 * ConnectionGate.collision.testFlags. Walkability reads ConnectionGate.walkable at the tile moved
 * by the region offset and origin. The neighbour list is cached in tiles and count, rebuilt by
 * computeTiles while the inherited dirty flag is set, and then copied out by the three tile
 * methods.
 */
package unnamed;

public abstract class PlacedEntity extends Renderable
{
    /**
     * Cache of up to four neighbours; only the first count entries are copied out.
     */
    Neighbor[] tiles;
    /**
     * Written through 775353721 and read through -2027526967, a different pair from BaseEntity's
     * count, so the two must not be mixed.
     */
    int count;
    /**
     * Set from the constructor's last argument narrowed to short.
     */
    public short flags;
    
    @Override
    boolean checkCollision(final Canvas2 canvas2, final int n) {
        try {
            final Vector3 location = this.getLocation().position;
            // Tests the tile under the entity with no extra flags; the Canvas2 and int arguments
            // are unused.
            return ConnectionGate.collision.testFlags(this.plane, (int)location.x >> 1243718667 * ConnectionGate.tileShift, (int)location.z >> 1243718667 * ConnectionGate.tileShift);
        }
        catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "asj.fq(" + ')');
        }
    }
    
    @Override
    boolean hasCollision(final Canvas2 canvas2) {
        final Vector3 location = this.getLocation().position;
        // Same test as checkCollision, without wrapping.
        return ConnectionGate.collision.testFlags(this.plane, (int)location.x >> 1243718667 * ConnectionGate.tileShift, (int)location.z >> 1243718667 * ConnectionGate.tileShift);
    }
    
    PlacedEntity(final World world, final int n, final int n2, final int n3, final int n4, final int n5, final int flags) {
        super(world);
        this.count = 0;
        this.tiles = new Neighbor[4];
        // layer and plane are narrowed to byte, so values above 127 wrap to negatives, e.g. 200
        // becomes -56.
        this.layer = (byte)n4;
        this.plane = (byte)n5;
        this.flags = (short)flags;
        this.setLocation(new Vector3(n, n2, n3));
        for (int i = 0; i < 4; ++i) {
            this.tiles[i] = null;
        }
    }
    
    @Override
    boolean isWalkable(final int n) {
        try {
            final Vector3 location = this.getLocation().position;
            // Grid lookup with the tile minus the region offset plus ConnectionGate.originX on
            // both axes. An out-of-range tile throws ArrayIndexOutOfBoundsException, which is
            // wrapped.
            return ConnectionGate.walkable[ConnectionGate.originX * 780700845 + (((int)location.x >> 1243718667 * ConnectionGate.tileShift) - 195531851 * ConnectionGate.offsetX)][ConnectionGate.originX * 780700845 + (((int)location.z >> 1243718667 * ConnectionGate.tileShift) - -604980009 * ConnectionGate.offsetZ)];
        }
        catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "asj.fs(" + ')');
        }
    }
    
    @Override
    int collectTiles(final Neighbor[] array) {
        // Recomputes the neighbours only while dirty is set, then clears it so later calls reuse
        // the cache.
        if (this.dirty) {
            final Vector3 location = this.getLocation().position;
            this.count = 775353721 * this.computeTiles((int)location.x >> 1243718667 * ConnectionGate.tileShift, (int)location.z >> 1243718667 * ConnectionGate.tileShift, this.tiles, (short)(-25309));
            this.dirty = false;
        }
        // array must hold at least count entries; slots beyond count are left as they were.
        for (int i = 0; i < -2027526967 * this.count; ++i) {
            array[i] = this.tiles[i];
        }
        return -2027526967 * this.count;
    }
    
    @Override
    int gatherTiles(final Neighbor[] array) {
        if (this.dirty) {
            final Vector3 location = this.getLocation().position;
            // Same as collectTiles apart from the constant passed to computeTiles.
            this.count = 775353721 * this.computeTiles((int)location.x >> 1243718667 * ConnectionGate.tileShift, (int)location.z >> 1243718667 * ConnectionGate.tileShift, this.tiles, (short)(-13105));
            this.dirty = false;
        }
        for (int i = 0; i < -2027526967 * this.count; ++i) {
            array[i] = this.tiles[i];
        }
        return -2027526967 * this.count;
    }
    
    @Override
    boolean collides(final Canvas2 canvas2) {
        final Vector3 location = this.getLocation().position;
        return ConnectionGate.collision.testFlags(this.plane, (int)location.x >> 1243718667 * ConnectionGate.tileShift, (int)location.z >> 1243718667 * ConnectionGate.tileShift);
    }
    
    @Override
    int copyTiles(final Neighbor[] array, final int n) {
        try {
            if (this.dirty) {
                final Vector3 location = this.getLocation().position;
                // Same rebuild as the other two tile methods; failures are wrapped.
                this.count = 775353721 * this.computeTiles((int)location.x >> 1243718667 * ConnectionGate.tileShift, (int)location.z >> 1243718667 * ConnectionGate.tileShift, this.tiles, (short)24960);
                this.dirty = false;
            }
            for (int i = 0; i < -2027526967 * this.count; ++i) {
                array[i] = this.tiles[i];
            }
            return -2027526967 * this.count;
        }
        catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "asj.ff(" + ')');
        }
    }
    
    @Override
    boolean isWalkableA() {
        final Vector3 location = this.getLocation().position;
        // Same grid lookup as isWalkable, without wrapping.
        return ConnectionGate.walkable[ConnectionGate.originX * 780700845 + (((int)location.x >> 1243718667 * ConnectionGate.tileShift) - 195531851 * ConnectionGate.offsetX)][ConnectionGate.originX * 780700845 + (((int)location.z >> 1243718667 * ConnectionGate.tileShift) - -604980009 * ConnectionGate.offsetZ)];
    }
    
    @Override
    boolean isWalkableB() {
        final Vector3 location = this.getLocation().position;
        // Identical to isWalkableA.
        return ConnectionGate.walkable[ConnectionGate.originX * 780700845 + (((int)location.x >> 1243718667 * ConnectionGate.tileShift) - 195531851 * ConnectionGate.offsetX)][ConnectionGate.originX * 780700845 + (((int)location.z >> 1243718667 * ConnectionGate.tileShift) - -604980009 * ConnectionGate.offsetZ)];
    }
}
