/*
 * Abstract Renderable that answers collision, walkability and neighbour-tile queries from the tile
 * under its location, and refuses the merge and detach operations. Each query turns the x and z of
 * getLocation().position into tile coordinates with an arithmetic right shift by the scaled
 * ConnectionGate.tileShift. It then consults ConnectionGate.walkable, or ConnectionGate.collision
 * together with flagsFor. The neighbour list is cached in tiles and count and is rebuilt through
 * computeTiles only when the inherited dirty flag is set. The static setStatusFlag is a separate
 * script handler that pops one int and sets a global flag from it.
 */
package unnamed;

public abstract class BaseEntity extends Renderable
{
    /**
     * Number of valid entries in tiles; written through -926819359 and read through -711481311.
     */
    int     count;
    /**
     * flagsA comes from the constructor's last argument and flagsB from the one before, both
     * narrowed to short.
     */
    protected short flagsA;
    protected short flagsB;
    /**
     * Cache of up to four neighbours. computeTiles fills it, and the copy methods read only the
     * first count entries.
     */
    Neighbor[] tiles;
    
    @Override
    final void detach(final int n) {
        try {
            // Detaching is not supported here; the method always fails with a wrapped
            // IllegalStateException.
            throw new IllegalStateException();
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "asn.fb(" + ')');
        }
    }
    
    @Override
    int copyTiles(final Neighbor[] array, final int n) {
        try {
            // Rebuilds the cache only while dirty is set, then clears the flag, so later calls
            // reuse the cached list until dirty is set again.
            if (this.dirty) {
                final Vector3 location = this.getLocation().position;
                // Tile coordinates come from shifting the truncated world x and z right. For
                // example, if the decoded shift is 9, x 1536.7 truncates to 1536 and gives tile 3.
                // As with any Java int shift, only the low five bits of the amount count.
                this.count = -926819359 * this.computeTiles((int)location.x >> 1243718667 * ConnectionGate.tileShift, (int)location.z >> 1243718667 * ConnectionGate.tileShift, this.tiles, (short)16987);
                this.dirty = false;
            }
            for (int i = 0; i < -711481311 * this.count; ++i) {
                // array must have room for count entries or ArrayIndexOutOfBoundsException is
                // thrown. Slots past count are left untouched.
                array[i] = this.tiles[i];
            }
            return -711481311 * this.count;
        }
        catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "asn.ff(" + ')');
        }
    }
    
    @Override
    final boolean isFixed() {
        return false;
    }
    
    @Override
    boolean isWalkable(final int n) {
        try {
            final Vector3 location = this.getLocation().position;
            // Looks up walkable at the tile minus the region offset plus ConnectionGate.originX on
            // both axes. A tile outside the grid throws ArrayIndexOutOfBoundsException, which is
            // wrapped.
            return ConnectionGate.walkable[ConnectionGate.originX * 780700845 + (((int)location.x >> 1243718667 * ConnectionGate.tileShift) - 195531851 * ConnectionGate.offsetX)][ConnectionGate.originX * 780700845 + (((int)location.z >> 1243718667 * ConnectionGate.tileShift) - -604980009 * ConnectionGate.offsetZ)];
        }
        catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "asn.fs(" + ')');
        }
    }
    
    @Override
    final boolean canStep(final int n) {
        try {
            // Always false for this kind of entity; the int argument is unused.
            return false;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "asn.fn(" + ')');
        }
    }
    
    @Override
    final boolean isBlocked() {
        return false;
    }
    
    BaseEntity(final World world, final int n, final int n2, final int n3, final int n4, final int n5, final int n6, final int n7) {
        super(world);
        // Starts with an empty cache: a count of zero and four null slots.
        this.count = 0;
        this.tiles = new Neighbor[4];
        // layer and plane are narrowed to byte, and the flags to short, so out-of-range values
        // wrap; e.g. 300 as layer becomes 44.
        this.layer = (byte)n4;
        this.plane = (byte)n5;
        this.flagsB = (short)n6;
        this.flagsA = (short)n7;
        // n, n2 and n3 become the location vector, whose x and z later give the tile.
        this.setLocation(new Vector3(n, n2, n3));
        for (int i = 0; i < 4; ++i) {
            this.tiles[i] = null;
        }
    }
    
    @Override
    final void mergeWith(final Canvas2 canvas2, final Renderable renderable, final int n, final int n2, final int n3, final boolean b, final int n4) {
        try {
            // Merging is refused with a wrapped IllegalStateException.
            throw new IllegalStateException();
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "asn.fi(" + ')');
        }
    }
    
    @Override
    boolean checkCollision(final Canvas2 canvas2, final int n) {
        try {
            final Vector3 location = this.getLocation().position;
            // Unlike PlacedEntity, the collision test also receives this entity's flagsFor result.
            return ConnectionGate.collision.testFlagsWith(this.plane, (int)location.x >> 1243718667 * ConnectionGate.tileShift, (int)location.z >> 1243718667 * ConnectionGate.tileShift, this.flagsFor(1375283412));
        }
        catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "asn.fq(" + ')');
        }
    }
    
    @Override
    final void combineWith(final Canvas2 canvas2, final Renderable renderable, final int n, final int n2, final int n3, final boolean b) {
        // Refused unconditionally, without wrapping.
        throw new IllegalStateException();
    }
    
    @Override
    final void resetMerge() {
        // Refused unconditionally, without wrapping.
        throw new IllegalStateException();
    }
    
    @Override
    int collectTiles(final Neighbor[] array) {
        // Same cache-and-copy logic as copyTiles, without exception wrapping.
        if (this.dirty) {
            final Vector3 location = this.getLocation().position;
            this.count = -926819359 * this.computeTiles((int)location.x >> 1243718667 * ConnectionGate.tileShift, (int)location.z >> 1243718667 * ConnectionGate.tileShift, this.tiles, (short)5451);
            this.dirty = false;
        }
        for (int i = 0; i < -711481311 * this.count; ++i) {
            array[i] = this.tiles[i];
        }
        return -711481311 * this.count;
    }
    
    @Override
    int gatherTiles(final Neighbor[] array) {
        // Same again; only the constant passed to computeTiles differs.
        if (this.dirty) {
            final Vector3 location = this.getLocation().position;
            this.count = -926819359 * this.computeTiles((int)location.x >> 1243718667 * ConnectionGate.tileShift, (int)location.z >> 1243718667 * ConnectionGate.tileShift, this.tiles, (short)(-3109));
            this.dirty = false;
        }
        for (int i = 0; i < -711481311 * this.count; ++i) {
            array[i] = this.tiles[i];
        }
        return -711481311 * this.count;
    }
    
    @Override
    boolean collides(final Canvas2 canvas2) {
        final Vector3 location = this.getLocation().position;
        // Same collision test as checkCollision, without wrapping.
        return ConnectionGate.collision.testFlagsWith(this.plane, (int)location.x >> 1243718667 * ConnectionGate.tileShift, (int)location.z >> 1243718667 * ConnectionGate.tileShift, this.flagsFor(1980240767));
    }
    
    @Override
    boolean hasCollision(final Canvas2 canvas2) {
        final Vector3 location = this.getLocation().position;
        return ConnectionGate.collision.testFlagsWith(this.plane, (int)location.x >> 1243718667 * ConnectionGate.tileShift, (int)location.z >> 1243718667 * ConnectionGate.tileShift, this.flagsFor(1410531326));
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
        return ConnectionGate.walkable[ConnectionGate.originX * 780700845 + (((int)location.x >> 1243718667 * ConnectionGate.tileShift) - 195531851 * ConnectionGate.offsetX)][ConnectionGate.originX * 780700845 + (((int)location.z >> 1243718667 * ConnectionGate.tileShift) - -604980009 * ConnectionGate.offsetZ)];
    }
    
    static final void setStatusFlag(final ScriptState state, final short n) {
        try {
            // Pops the top of state.intStack by moving intSp down one step. statusFlag is set to 1
            // only when the popped value is exactly 1; any other value, e.g. 2, gives 0.
            GameClient.Globals.setField(GameClient.Globals.statusFlag, (state.intStack[(state.intSp -= 1573196861) * -177921259] == 1) ? 1 : 0, -1028164838);
            // Runs only after the flag is stored; client.statusDirty is cleared after that.
            Logout.process((byte)37);
            client.statusDirty = false;
        }
        catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "asn.aqn(" + ')');
        }
    }
}
