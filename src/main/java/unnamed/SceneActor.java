/*
 * Base for scene objects whose movement hooks are disabled. Position comes from the transform and
 * becomes tile coordinates by shifting x and z right by the world's tile shift. Those tile
 * coordinates drive the visibility checks, which index the world's visibleTiles grid relative to
 * its origin and view radius, and the occlusion checks, which ask world.occlusion whether the
 * tile, or a stacked height on it, is covered. The movement queries return false, and the path and
 * target calls throw IllegalStateException.
 */
package unnamed;

public abstract class SceneActor extends Renderable {
   /**
    * Returns true when occlusion covers this object. A missing tile falls back to the plain tile
    * test, and does not fail.
    */
   @Override
   boolean isHidden(Canvas2 canvas, int guard) {
      try {
         Vector3 position = this.getTransform().position;
         CacheEntry2 tile = world.getTile(this.plane, (int)position.x >> world.tileShift * 1243718667, (int)position.z >> world.tileShift * 1243718667, 174807793);
         // An object standing on a stacking occupant is tested at the combined height.
         return null != tile && tile.occupant.supportsStacking
            ? world.occlusion.coversHeight(this.plane, (int)position.x >> world.tileShift * 1243718667, (int)position.z >> world.tileShift * 1243718667, tile.occupant.getTopHeight(1155149707) + this.getBaseHeight(2104777407))
            : world.occlusion.coversTile(this.plane, (int)position.x >> world.tileShift * 1243718667, (int)position.z >> world.tileShift * 1243718667);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapException(e, "asu.fq(" + ')');
      }
   }

   /**
    * Returns whatever collectAt reports for this object's tile, so only the tile matters, not the
    * exact position within it.
    */
   @Override
   int collect(InterpolatedValue[] values, int guard) {
      try {
         Vector3 position = this.getTransform().position;
         return this.collectAt((int)position.x >> world.tileShift * 1243718667, (int)position.z >> world.tileShift * 1243718667, values, (short)580);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapException(e, "asu.ff(" + ')');
      }
   }

   /**
    * Same as collect, but without the exception wrapping.
    */
   @Override
   int collectValues(InterpolatedValue[] values) {
      Vector3 position = this.getTransform().position;
      return this.collectAt((int)position.x >> world.tileShift * 1243718667, (int)position.z >> world.tileShift * 1243718667, values, (short)-1843);
   }

   /**
    * The grid index is the tile minus the origin plus the view radius. With an origin of 100 and a
    * radius of 25, tile 110 maps to index 35, and index 0 is one radius before the origin.
    */
   @Override
   boolean isInView(int guard) {
      try {
         Vector3 position = this.getTransform().position;
         return world.visibleTiles[((int)position.x >> world.tileShift * 1243718667) - world.originX * 195531851 + world.viewRadius * 780700845][world.viewRadius * 780700845 + ((int)position.z >> world.tileShift * 1243718667) - -604980009 * world.originZ];
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapException(e, "asu.fs(" + ')');
      }
   }

   /**
    * Always false, since these objects have no path.
    */
   @Override
   final boolean hasPath(int guard) {
      try {
         return false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapException(e, "asu.fn(" + ')');
      }
   }

   /**
    * Rotation and plane are narrowed to bytes, so out-of-range values wrap; for example, a
    * rotation of 200 is stored as -56.
    */
   SceneActor(World world, int x, int y, int z, int rotation, int plane) {
      super(world);
      try {
         this.rotation = (byte)rotation;
         this.plane = (byte)plane;
         this.setPosition(new Vector3(x, y, z));
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapException(e, "asu.<init>(" + ')');
      }
   }

   @Override
   int gatherValues(InterpolatedValue[] values) {
      Vector3 position = this.getTransform().position;
      return this.collectAt((int)position.x >> world.tileShift * 1243718667, (int)position.z >> world.tileShift * 1243718667, values, (short)-250);
   }

   /**
    * Always throws. Callers must not step the path of these objects.
    */
   @Override
   final void stepPath(int guard) {
      try {
         throw new IllegalStateException();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapException(e, "asu.fb(" + ')');
      }
   }

   @Override
   final boolean isMoving() {
      return false;
   }

   @Override
   final boolean isTurning() {
      return false;
   }

   /**
    * Always throws, like the other path and target operations here.
    */
   @Override
   final void clearPath() {
      throw new IllegalStateException();
   }

   /**
    * Always throws, and the exception is rethrown through ErrorWrapper with a tag.
    */
   @Override
   final void followTarget(Canvas2 canvas, Renderable target, int targetX, int targetZ, int distance, boolean instant, int guard) {
      try {
         throw new IllegalStateException();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapException(e, "asu.fi(" + ')');
      }
   }

   @Override
   final void faceTarget(Canvas2 canvas, Renderable target, int targetX, int targetZ, int distance, boolean instant) {
      throw new IllegalStateException();
   }

   /**
    * Same test as isHidden, but without the exception wrapping.
    */
   @Override
   boolean isConcealed(Canvas2 canvas) {
      Vector3 position = this.getTransform().position;
      CacheEntry2 tile = world.getTile(this.plane, (int)position.x >> world.tileShift * 1243718667, (int)position.z >> world.tileShift * 1243718667, 174807793);
      return null != tile && tile.occupant.supportsStacking
         ? world.occlusion.coversHeight(this.plane, (int)position.x >> world.tileShift * 1243718667, (int)position.z >> world.tileShift * 1243718667, tile.occupant.getTopHeight(1729274330) + this.getBaseHeight(1848879332))
         : world.occlusion.coversTile(this.plane, (int)position.x >> world.tileShift * 1243718667, (int)position.z >> world.tileShift * 1243718667);
   }

   /**
    * Same test as isHidden, but without the exception wrapping.
    */
   @Override
   boolean isObscured(Canvas2 canvas) {
      Vector3 position = this.getTransform().position;
      CacheEntry2 tile = world.getTile(this.plane, (int)position.x >> world.tileShift * 1243718667, (int)position.z >> world.tileShift * 1243718667, 174807793);
      return null != tile && tile.occupant.supportsStacking
         ? world.occlusion.coversHeight(this.plane, (int)position.x >> world.tileShift * 1243718667, (int)position.z >> world.tileShift * 1243718667, tile.occupant.getTopHeight(1948356633) + this.getBaseHeight(1762439750))
         : world.occlusion.coversTile(this.plane, (int)position.x >> world.tileShift * 1243718667, (int)position.z >> world.tileShift * 1243718667);
   }

   /**
    * Same grid lookup as isInView, but without the exception wrapping.
    */
   @Override
   boolean isOnScreen() {
      Vector3 position = this.getTransform().position;
      return world.visibleTiles[((int)position.x >> world.tileShift * 1243718667) - world.originX * 195531851 + world.viewRadius * 780700845][world.viewRadius * 780700845 + ((int)position.z >> world.tileShift * 1243718667) - -604980009 * world.originZ];
   }

   /**
    * Same grid lookup as isInView, but without the exception wrapping.
    */
   @Override
   boolean isInSight() {
      Vector3 position = this.getTransform().position;
      return world.visibleTiles[((int)position.x >> world.tileShift * 1243718667) - world.originX * 195531851 + world.viewRadius * 780700845][world.viewRadius * 780700845 + ((int)position.z >> world.tileShift * 1243718667) - -604980009 * world.originZ];
   }
}
