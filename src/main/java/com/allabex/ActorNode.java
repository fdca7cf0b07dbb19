/*
 * Defines the abstract base for actors placed in the scene tree, adding a plane index, a collision
 * map, a byte state and an array of capsule slots to the SceneNode it extends. Most behaviour,
 * such as movement, ticking, collision and models, is left abstract for subclasses. The concrete
 * helpers read tile entries from the collision map's packed tile grid, reset the slot array, and
 * build or refresh a CylindricalRegion from a RenderBuffer's dimensions. It also holds a static
 * branch-free population count.
 */
package com.allabex;

public abstract class ActorNode extends SceneNode {
   /**
    * First index into collisionMap.packedTiles, so it chooses which plane the tile lookups read.
    */
   public byte plane;
   ActorNode linkedActor;
   public CollisionMap collisionMap;
   public byte state;
   int index;
   /**
    * Replaced as a whole by the initSlots variants, which fill every element, so no element is
    * left null after one of them runs.
    */
   public ProjectedCapsule[] slots;

   /**
    * Discards any previous slot array and allocates i new capsules; i of zero gives an empty
    * array, and a negative i throws NegativeArraySizeException.
    */
   void initSlots(int i) {
      this.slots = new ProjectedCapsule[i];
      for (int index = 0; index < this.slots.length; index++) {
         this.slots[index] = new ProjectedCapsule();
      }
   }

   abstract boolean canMoveTo(AbstractRenderer2 context, int i, int j, short s);

   ActorNode(CollisionMap collisionMap) {
      this.collisionMap = collisionMap;
   }

   abstract boolean isBlockedAt(int index);

   abstract boolean isActive(int index);

   abstract void applyMove(AbstractRenderer2 context, ActorNode target, int i, int j, int k, boolean flag);

   abstract boolean canStep(AbstractRenderer2 context, int i, int j);

   abstract void setStage(int i);

   /**
    * Precondition: arr has room for at least four elements, because indices up to 3 are always
    * written. Example: packed 0x0000000000070003 stores oscillators[2].envelope and
    * oscillators[6].envelope, meets a zero third field, returns 2 and nulls arr[2] and arr[3].
    */
   int collectTileObjects(int i, int j, TransitionNode[] arr) {
      // up to four 16-bit, 1-based entry indices packed into one long; zero ends the list
      long packed = this.collisionMap.packedTiles[this.plane][i][j];
      int v1 = 0;
      // Walks the low field first, so a zero field stops the scan even if higher fields are
      // non-zero.
      for (long shift = 0L; shift <= 48L; shift += 16L) {
         int v = (int) (packed >> (int) shift & 0xffffL);
         if (v <= 0) {
            break;
         }
         // The stored index is 1-based, so subtracting one maps it onto the oscillators array.
         arr[v1++] = (this.collisionMap.oscillators[v - 1]).envelope;
      }
      int w = v1;
      // Clears the unused tail so stale entries from an earlier call cannot be mistaken for
      // results.
      while (w < 4) {
         arr[w] = null;
         w++;
      }
      return v1;
   }

   abstract void tick(AbstractRenderer2 context, byte timeDelta);

   public abstract CylindricalRegion getModel(AbstractRenderer2 context, int i);

   abstract boolean isBusy();

   abstract boolean canInteract(AbstractRenderer2 context, int i);

   abstract boolean isLocked();

   public boolean isVisible(int i) {
      return true;
   }

   int getFlags(int i) {
      return 0;
   }

   /**
    * Decodes the tile the same way as collectTileObjects and has the same four-slot precondition
    * on tileObjectArray.
    */
   int collectTileObjectsShort(int i, int j, TransitionNode[] tileObjectArray, short motionId) {
      long packed = this.collisionMap.packedTiles[this.plane][i][j];
      int v1 = 0;
      for (long shift = 0L; shift <= 48L; shift += 16L) {
         int v = (int) (packed >> (int) shift & 0xffffL);
         if (v <= 0) {
            break;
         }
         tileObjectArray[v1++] = (this.collisionMap.oscillators[v - 1]).envelope;
      }
      int w = v1;
      while (w < 4) {
         tileObjectArray[w] = null;
         w++;
      }
      return v1;
   }

   /**
    * Result is the negation of getExtent; an extent of Integer.MIN_VALUE stays negative, because
    * int negation overflows back to itself.
    */
   public int getNegatedExtent(byte timeDelta) {
      return -this.getExtent(1243603261);
   }

   /**
    * Rebuilds the slot array with i fresh capsules, as initSlots does.
    */
   void initSlotsAt(int i, int j) {
      this.slots = new ProjectedCapsule[i];
      for (int index = 0; index < this.slots.length; index++) {
         this.slots[index] = new ProjectedCapsule();
      }
   }

   public boolean isSolid() {
      return true;
   }

   abstract boolean isAnimating();

   public abstract int getWidth();

   public abstract int getHeight();

   public abstract CylindricalRegion getModelA(AbstractRenderer2 context);

   public abstract CylindricalRegion getModelB(AbstractRenderer2 context);

   int getLevelOffset() {
      return 0;
   }

   abstract boolean isDead();

   public int getNegatedExtentA() {
      return -this.getExtent(2136055178);
   }

   public boolean isPassable() {
      return true;
   }

   abstract ConfigHelper getCollision(AbstractRenderer2 context, byte timeDelta);

   abstract ConfigHelper getCollisionAlt(AbstractRenderer2 context);

   abstract void onSpawn(AbstractRenderer2 context);

   abstract boolean isClearAt(AbstractRenderer2 context, int i, int j);

   abstract boolean isReady(byte timeDelta);

   public abstract int getExtent(int i);

   abstract boolean isFrozen();

   public int getNegatedExtentB() {
      return -this.getExtent(1897241694);
   }

   abstract void reset();

   int getDepth() {
      return 0;
   }

   public abstract CylindricalRegion getModelC(AbstractRenderer2 context);

   int getOffset() {
      return 0;
   }

   abstract boolean isOccupied(int index);

   abstract void applyMoveWithDelay(AbstractRenderer2 context, ActorNode target, int i, int j, int k, boolean flag, int delay);

   abstract int countTileObjects(TransitionNode[] entries);

   abstract int countTileObjectsAlt(TransitionNode[] entries);

   abstract boolean canAttack(AbstractRenderer2 context);

   abstract boolean canFollow(AbstractRenderer2 context);

   public int getNegatedExtentC() {
      return -this.getExtent(1770429662);
   }

   abstract boolean isTargetable();

   /**
    * Same decoding and null-filling as collectTileObjects, returning how many entries were found,
    * from 0 to 4.
    */
   int collectTileObjectsAlt(int i, int j, TransitionNode[] arr) {
      long packed = this.collisionMap.packedTiles[this.plane][i][j];
      int v1 = 0;
      for (long shift = 0L; shift <= 48L; shift += 16L) {
         int v = (int) (packed >> (int) shift & 0xffffL);
         if (v <= 0) {
            break;
         }
         arr[v1++] = (this.collisionMap.oscillators[v - 1]).envelope;
      }
      int w = v1;
      while (w < 4) {
         arr[w] = null;
         w++;
      }
      return v1;
   }

   abstract ConfigHelper getCollisionB(AbstractRenderer2 context);

   /**
    * Returns null when there is no buffer; otherwise it creates a region from the given i, j and k
    * plus the buffer's width, x range, model id, bone count, height and tangent count.
    */
   static CylindricalRegion newModel(int i, int j, int k, RenderBuffer buffer) {
      if (null == buffer) {
         return null;
      }
      return new CylindricalRegion(i, j, k, buffer.getWidth(), buffer.getMinX(), buffer.getMaxX(), buffer.getModelId(), buffer.getMaxBones(), buffer.getHeight(), buffer.getTangentCount());
   }

   static CylindricalRegion newModelAlt(int i, int j, int k, RenderBuffer buffer) {
      if (null == buffer) {
         return null;
      }
      return new CylindricalRegion(i, j, k, buffer.getWidth(), buffer.getMinX(), buffer.getMaxX(), buffer.getModelId(), buffer.getMaxBones(), buffer.getHeight(), buffer.getTangentCount());
   }

   /**
    * Writes the same values as newModel into an existing region instead of allocating one; a null
    * buffer leaves the region untouched.
    */
   static void updateModel(CylindricalRegion cylindricalregion, int i, int j, int k, RenderBuffer buffer) {
      if (buffer == null) {
         return;
      }
      cylindricalregion.setBounds(i, j, k, buffer.getWidth(), buffer.getMinX(), buffer.getMaxX(), buffer.getModelId(), buffer.getMaxBones(), buffer.getHeight(), buffer.getTangentCount());
   }

   static void updateModelAlt(CylindricalRegion cylindricalregion, int i, int j, int k, RenderBuffer buffer) {
      if (buffer == null) {
         return;
      }
      cylindricalregion.setBounds(i, j, k, buffer.getWidth(), buffer.getMinX(), buffer.getMaxX(), buffer.getModelId(), buffer.getMaxBones(), buffer.getHeight(), buffer.getTangentCount());
   }

   /**
    * Another way to rebuild the slot array with i fresh capsules.
    */
   void initSlotsAlt(int i) {
      this.slots = new ProjectedCapsule[i];
      for (int index = 0; index < this.slots.length; index++) {
         this.slots[index] = new ProjectedCapsule();
      }
   }

   abstract int collectObjectsAt(TransitionNode[] objects, int depth);

   /**
    * Same allocation as initSlots.
    */
   void initSlotsAlt2(int i) {
      this.slots = new ProjectedCapsule[i];
      for (int index = 0; index < this.slots.length; index++) {
         this.slots[index] = new ProjectedCapsule();
      }
   }

   /**
    * Counts set bits by summing adjacent groups in parallel. Example: 11 (binary 1011) becomes
    * pair counts 01 and 10, then the nibble sum 3, which is returned. Unsigned shifts mean -1
    * yields 32, so results range from 0 to 32.
    */
   public static int countBits(int value, byte timeDelta) {
      value = (value >>> 1 & 0x55555555) + (value & 0x55555555);
      value = (value & 0x33333333) + (value >>> 2 & 0x33333333);
      // Addition binds tighter than &, so the mask applies to the sum, leaving one count per byte.
      value = value + (value >>> 4) & 0xf0f0f0f;
      value += value >>> 8;
      // Earlier steps leave partial sums in the upper bytes, so only the low byte holds the total.
      return value + (value >>> 16) & 0xff;
   }
}
