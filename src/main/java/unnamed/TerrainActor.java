/*
 * Keeps an actor pinned to a world entry, resolved through the camera, and computes where it sits
 * in the world from a local origin, a rotation matrix and a smoothed pose. Each render or
 * renderWithOffset call follows a fixed order. adjustToSlope may first pitch the rotation so a
 * sampled point no longer lies under the terrain. The heading transform then blends into pose, and
 * offset takes the entry's position. Last, camera.applyView is handed target, offset and velocity.
 * State is restored from a BufferReader by four readers that share one byte layout, and world
 * position is exposed as Bounds, double triples, SoundCache tiles or script fields.
 */
package unnamed;

public class TerrainActor extends TerrainRenderer2 {

   public static String label;
   /**
    * Local offset of the actor. Every world-position method rotates a copy of it by a transform
    * and adds target or offset; the stored vector is never rotated in place.
    */
   final Bounds origin;
   final Bounds offset;
   /**
    * Base orientation, public and mutable. adjustToSlope and steerAlongSlope multiply pitch steps
    * into it permanently, so they change every later heading, pose and size value.
    */
   public final Matrix rotation;
   /**
    * When true, getHeadingTransform adds a yaw taken from the world entry's flattened direction
    * vector.
    */
   boolean alignToSlope;
   /**
    * Held scaled. configure and the state readers multiply by 988966385, and getHeadingTransform
    * compares against 51045137 * minLength, so any new write must use the same scaling.
    */
   int minLength;
   /**
    * Held scaled like minLength. It is written as level * 491049369 and every read multiplies by
    * -795455247, so writers and readers must stay paired.
    */
   int layer;
   /**
    * Starts as NaN and is passed to camera.applyView on each render. isTargetValid, hasValidTarget
    * and isTargetSet all test only target.x for NaN, so a half-filled vector still counts as set.
    */
   final Bounds target;
   RenderTarget2 world;
   /**
    * Handed to camera.applyView alongside target; nothing else in this class reads or writes it.
    */
   final Bounds velocity;
   /**
    * Smoothed orientation used by the world-position getters. It is blended toward the heading
    * transform each render, while the terrain samplers use the unsmoothed heading instead.
    */
   final Matrix pose;


   /**
    * Returns BaseRenderable.computeAngle of rotation. getDiameter, getHalfWidth, getReach,
    * getDepth and getMass return the same value.
    */
   public float getRadius() {
      return BaseRenderable.computeAngle(this.rotation, 489510131);
   }

   /**
    * Binds the actor to an entry and copies origin and rotation by value. It then pitches against
    * the terrain at once, although that step is skipped while target is still NaN.
    */
   public void configure(RenderTarget2 var1, Bounds var2, Matrix var3, boolean var4, int var5, int[][][] var6, CollisionMap var7, int var8, int var9, int var10) {
      try {
         this.world = var1;
         this.origin.set(var2);
         this.rotation.set(var3);
         this.alignToSlope = var4;
         this.minLength = var5 * 988966385;
         // layer must be set before adjustToSlope runs, because getTile-style methods read it and
         // adjustToSlope refreshes it from the same entry.
         this.layer = this.world.getEntry(1648785901).level * 491049369;
         this.adjustToSlope(var6, var7, var8, var9, 2146955314);
      } catch (RuntimeException var12) {
         // Every catch block in this class rethrows through ModeKind.wrapException with a
         // per-method tag string, so the failing method can be identified from the wrapped
         // exception.
         throw ModeKind.wrapException(var12, "ahc.ai(" + ')');
      }
   }

   /**
    * Replaces world with a fresh lookup keyed by the current entry's getX and getIndex values,
    * presumably to pick up a replaced entry object. A null world stays null. resetWorld and
    * reloadWorld do the same without the exception wrapper.
    */
   public void refreshWorld(int var1) {
      try {
         if(this.world != null) {
            this.world = this.camera.getTargetResolver((short)16212).resolve(this.world.getX(1651346406), this.world.getIndex(-432827534), 1732322662);
         }

      } catch (RuntimeException var3) {
         throw ModeKind.wrapException(var3, "ahc.av(" + ')');
      }
   }

   /**
    * Runs once per frame. adjustToSlope must come before getHeadingTransform, because it rotates
    * rotation, which the heading transform copies.
    */
   @Override
   public void render(float var1, int[][][] var2, CollisionMap var3, int var4, int var5, int var6) {
      try {
         // With no world there is no entry position or slope, so the frame leaves all state
         // unchanged.
         if(null == this.world) {
            return;
         }

         this.adjustToSlope(var2, var3, var4, var5, 385193932);
         Matrix var7 = this.getHeadingTransform(1378795233);
         // Moves pose part of the way toward the fresh heading by the camera's blend factor, so
         // orientation changes are smoothed over several frames.
         this.pose.interpolate(var7, this.camera.getBlendFactor(-2138526628));
         // If the blend produced NaN, the interpolation is dropped and pose snaps straight to the
         // heading, so NaN never reaches the world-position getters.
         if(Float.isNaN(this.pose.x)) {
            this.pose.set(var7);
         }

         // The heading matrix is released only after both uses, the interpolation and the fallback
         // set, are done with it.
         var7.release();
         // offset is the base point for toWorldOffset and toWorldTarget. It stays NaN until the
         // first render that has a world.
         this.offset.set(this.world.getEntry(1648785901).getPosition((byte)123));
         this.camera.applyView(true, var1, this.target, this.camera.getFollowSpeed(-1447962202), this.offset, this.velocity, 98842727);
      } catch (RuntimeException var8) {
         throw ModeKind.wrapException(var8, "ahc.x(" + ')');
      }
   }

   /**
    * Returns a new copy of rotation that the caller must release. With alignToSlope the copy is
    * then multiplied by a rotation about Y. The angle comes from atan2(x, z) of the entry's slot
    * vector with y zeroed. For example, a slot vector of (1, 0, 1) gives atan2(1, 1) = π/4.
    * getAlignedTransform and getFacingTransform are identical without the wrapper.
    */
   Matrix getHeadingTransform(int var1) {
      try {
         Matrix var2 = Matrix.copyOf(this.rotation);
         if(this.alignToSlope) {
            Bounds var3 = this.world.getSlot(-1518008770);
            // A slot vector shorter than the scaled minLength gives no dependable direction. In
            // that case forward (0, 0, 1) turned by the entry's handle matrix is used instead.
            if(var3.length() < 51045137 * this.minLength) {
               var3 = Bounds.of(0.0F, 0.0F, 1.0F);
               var3.rotate(this.world.getHandle((short)2350));
            }

            // Zeroing y makes the angle a pure horizontal yaw, so vertical motion never tilts the
            // actor.
            var3.y = 0.0F;
            float var4 = (float)Math.atan2(var3.x, var3.z);
            var3.release();
            Matrix var5 = new Matrix();
            var5.setAxisAngle(0.0F, 1.0F, 0.0F, var4);
            var2.multiply(var5);
         }

         return var2;
      } catch (RuntimeException var6) {
         throw ModeKind.wrapException(var6, "ahc.au(" + ')');
      }
   }

   /**
    * Samples the terrain height grid at the actor's rotated origin and returns a signed distance
    * to the actor's y, or NaN when the point falls off the grid. The result is positive when the
    * point is below the terrain, as adjustToSlope relies on. sampleTerrainHeight, probeHeight,
    * measureHeight and queryHeight compute the same thing.
    */
   float sampleHeightAt(int[][][] var1, CollisionMap var2, int var3, int var4, int var5, boolean var6) {
      Matrix var7 = this.getHeadingTransform(-403552046);
      Bounds var8 = this.toWorldOffset(var7, -651498133);
      var7.release();
      // Shift binds looser than minus, so this is (x - var3) >> 9, a 512-unit tile index. For
      // example, x = 1300 and var3 = 256 give 1044 >> 9 = 2.
      int var9 = (int)var8.x - var3 >> 9;
      int var10 = (int)var8.z - var4 >> 9;
      // Both the tile and its +1 neighbour must lie inside the grid, because the blend below reads
      // all four corners.
      if(var9 >= 0 && var10 >= 0 && var9 + 1 < var1[0].length && 1 + var10 < var1[0][0].length) {
         int var11 = var5;
         // When the flag is set and the collision map marks the tile, the sample comes from the
         // next height layer up.
         if(var6 && var2.isBlockedAt(var9, var10, 935849243)) {
            var11 = 1 + var5;
         }

         // Fraction within the tile, from 0 to 511, used as the blend weight along x and likewise
         // along z.
         long var12 = (long)var8.x % 512L;
         long var14 = (long)var8.z % 512L;
         // This is a bilinear blend whose four weights sum to 512 × 512 = 262144. For example,
         // with fx = 128 and fz = 0, corners of 0 and 512 give (196608·0 + 65536·512) / 262144 =
         // 128. The result is then -(128 - 1024) - y = 896 - y.
         float var16 = -(((512L - var14) * (var1[var11][var9][var10] * (512L - var12)) + (512L - var14) * (var12 * var1[var11][1 + var9][var10]) + var14 * (var1[var11][var9][var10 + 1] * (512L - var12)) + var14 * (var1[var11][1 + var9][1 + var10] * var12)) / 262144L - 1024L) - var8.y;
         var8.release();
         return var16;
      } else {
         var8.release();
         return Float.NaN;
      }
   }

   /**
    * Same height sample as sampleHeightAt, with the wrapper. adjustToSlope and steerAlongSlope
    * call this one during their bisection.
    */
   float sampleTerrainHeight(int[][][] var1, CollisionMap var2, int var3, int var4, int var5, boolean var6, int var7) {
      try {
         Matrix var8 = this.getHeadingTransform(1274640570);
         Bounds var9 = this.toWorldOffset(var8, -631424506);
         var8.release();
         int var10 = (int)var9.x - var3 >> 9;
         int var11 = (int)var9.z - var4 >> 9;
         if(var10 < 0 || var11 < 0 || var10 + 1 >= var1[0].length || 1 + var11 >= var1[0][0].length) {
            var9.release();
            return Float.NaN;
         } else {
            int var12 = var5;
            if(var6 && var2.isBlockedAt(var10, var11, 935849243)) {
               var12 = 1 + var5;
            }

            long var13 = (long)var9.x % 512L;
            long var15 = (long)var9.z % 512L;
            float var17 = -(((512L - var15) * (var1[var12][var10][var11] * (512L - var13)) + (512L - var15) * (var13 * var1[var12][1 + var10][var11]) + var15 * (var1[var12][var10][var11 + 1] * (512L - var13)) + var15 * (var1[var12][1 + var10][1 + var11] * var13)) / 262144L - 1024L) - var9.y;
            var9.release();
            return var17;
         }
      } catch (RuntimeException var18) {
         throw ModeKind.wrapException(var18, "ahc.ad(" + ')');
      }
   }

   /**
    * Returns the world point of origin under the given matrix, based at offset rather than target.
    * The result is a new Bounds that the caller must release, and it is NaN until render has set
    * offset.
    */
   Bounds toWorldOffset(Matrix var1, int var2) {
      try {
         Bounds var3 = Bounds.copyOf(this.origin);
         var3.rotate(var1);
         Bounds var4 = Bounds.add(this.offset, var3);
         var3.release();
         return var4;
      } catch (RuntimeException var5) {
         throw ModeKind.wrapException(var5, "ahc.aj(" + ')');
      }
   }

   /**
    * True once target.x is no longer NaN; the constructor starts it NaN.
    */
   @Override
   public boolean isTargetValid(int var1) {
      try {
         return !Float.isNaN(this.target.x);
      } catch (RuntimeException var3) {
         throw ModeKind.wrapException(var3, "ahc.i(" + ')');
      }
   }

   /**
    * Same value as getRadius, inside the exception wrapper.
    */
   public float getDiameter(int var1) {
      try {
         return BaseRenderable.computeAngle(this.rotation, 489510131);
      } catch (RuntimeException var3) {
         throw ModeKind.wrapException(var3, "ahc.ab(" + ')');
      }
   }

   /**
    * Copies the current world position into a new three-element array in x, y, z order.
    * getPositionDoubles, getPositionCoords and getPositionSamples do the same.
    */
   @Override
   public double[] getPositionArray(int var1) {
      try {
         double[] var2 = new double[3];
         Bounds var3 = this.getWorldPosition((byte)8);
         var2[0] = var3.x;
         var2[1] = var3.y;
         var2[2] = var3.z;
         return var2;
      } catch (RuntimeException var4) {
         throw ModeKind.wrapException(var4, "ahc.h(" + ')');
      }
   }

   /**
    * Builds a SoundCache from the current layer and the truncated world coordinates. The int casts
    * round toward zero, so -0.5 becomes 0.
    */
   @Override
   public SoundCache getTile(int var1) {
      try {
         Bounds var2 = this.getWorldPosition((byte)8);
         SoundCache var3 = new SoundCache(this.layer * -795455247, (int)var2.x, (int)var2.y, (int)var2.z);
         var2.release();
         return var3;
      } catch (RuntimeException var4) {
         throw ModeKind.wrapException(var4, "ahc.e(" + ')');
      }
   }

   /**
    * Returns the live target vector, not a copy, so a caller's writes change validity checks and
    * later renders.
    */
   public Bounds getTarget(int var1) {
      try {
         return this.target;
      } catch (RuntimeException var3) {
         throw ModeKind.wrapException(var3, "ahc.ap(" + ')');
      }
   }

   /**
    * Returns the live origin vector, not a copy; getOriginVector and getOriginRef return the same
    * object.
    */
   public Bounds getOrigin(int var1) {
      try {
         return this.origin;
      } catch (RuntimeException var3) {
         throw ModeKind.wrapException(var3, "ahc.ac(" + ')');
      }
   }

   /**
    * Returns ActorEntity.computeYaw of rotation. getWidth, getBreadth and getExtent return the
    * same value.
    */
   public float getLength() {
      return ActorEntity.computeYaw(this.rotation, (byte)-53);
   }

   public float getWidth(int var1) {
      try {
         return ActorEntity.computeYaw(this.rotation, (byte)-18);
      } catch (RuntimeException var3) {
         throw ModeKind.wrapException(var3, "ahc.al(" + ')');
      }
   }

   /**
    * This actor contributes no lift; getSpeedBonus, getTurnRate and getDrag likewise return zero.
    */
   @Override
   public float getLift(int var1) {
      try {
         return 0.0F;
      } catch (RuntimeException var3) {
         throw ModeKind.wrapException(var3, "ahc.g(" + ')');
      }
   }

   /**
    * Writes the world position into the script fields as x relative to var2, negated y, and z
    * relative to var3, each multiplied by its own constant. renderTile and fillPosition write the
    * same fields the same way.
    */
   @Override
   public void writePosition(ScriptOpcodes3 var1, int var2, int var3, int var4) {
      try {
         Bounds var5 = this.getWorldPosition((byte)8);
         var1.index = ((int)var5.x - var2) * -1010787627;
         var1.slot = -623498119 * (int)-var5.y;
         var1.kind = -1927019637 * ((int)var5.z - var3);
         var5.release();
      } catch (RuntimeException var6) {
         throw ModeKind.wrapException(var6, "ahc.s(" + ')');
      }
   }

   /**
    * Reads the fields in a fixed order, so the writer must emit them in the same order. The order
    * is a layout code byte, an id short, origin, rotation, an align flag byte, then minLength as a
    * short. decodeState, loadState and restoreState read the identical layout.
    */
   @Override
   public void readState(BufferReader var1, short var2) {
      try {
         LayoutKind var3 = ProximityScorer.forCode(var1.readUnsignedByte(578137589), 2130131634);
         int var4 = var1.readUnsignedShort((byte)0);
         this.origin.read(var1);
         this.rotation.read(var1);
         // Only a byte of exactly 1 enables slope alignment; 0 and every other value disable it.
         if(var1.readUnsignedByte(2003970865) == 1) {
            this.alignToSlope = true;
         } else {
            this.alignToSlope = false;
         }

         // Scaled exactly as configure does, so the threshold in getHeadingTransform works the
         // same after a load.
         this.minLength = var1.readUnsignedShort((byte)0) * 988966385;
         // The entry is looked up by layout kind and id only after all bytes are consumed. layer
         // is not refreshed here and keeps its old value until configure or adjustToSlope runs.
         this.world = this.camera.getTargetResolver((short)9429).resolve(var3, var4, 1722024042);
      } catch (RuntimeException var5) {
         throw ModeKind.wrapException(var5, "ahc.j(" + ')');
      }
   }

   public Bounds getTargetVector() {
      return this.target;
   }

   @Override
   public void decodeState(BufferReader var1) {
      LayoutKind var2 = ProximityScorer.forCode(var1.readUnsignedByte(602563175), 595225192);
      int var3 = var1.readUnsignedShort((byte)0);
      this.origin.read(var1);
      this.rotation.read(var1);
      if(var1.readUnsignedByte(1800064257) == 1) {
         this.alignToSlope = true;
      } else {
         this.alignToSlope = false;
      }

      this.minLength = var1.readUnsignedShort((byte)0) * 988966385;
      this.world = this.camera.getTargetResolver((short)30703).resolve(var2, var3, 1840478782);
   }

   @Override
   public void renderTile(ScriptOpcodes3 var1, int var2, int var3) {
      Bounds var4 = this.getWorldPosition((byte)8);
      var1.index = ((int)var4.x - var2) * -1010787627;
      var1.slot = -623498119 * (int)-var4.y;
      var1.kind = -1927019637 * ((int)var4.z - var3);
      var4.release();
   }

   /**
    * Same computation as getWorldPosition. getWorldOffset, getWorldAnchor and getWorldPivot are
    * copies of it too.
    */
   @Override
   public Bounds getWorldTarget() {
      Bounds var1 = Bounds.copyOf(this.origin);
      var1.rotate(this.pose);
      Bounds var2 = Bounds.add(this.target, var1);
      var1.release();
      return var2;
   }

   @Override
   public Bounds getWorldOffset() {
      Bounds var1 = Bounds.copyOf(this.origin);
      var1.rotate(this.pose);
      Bounds var2 = Bounds.add(this.target, var1);
      var1.release();
      return var2;
   }

   @Override
   public Bounds getWorldAnchor() {
      Bounds var1 = Bounds.copyOf(this.origin);
      var1.rotate(this.pose);
      Bounds var2 = Bounds.add(this.target, var1);
      var1.release();
      return var2;
   }

   @Override
   public Bounds getWorldPivot() {
      Bounds var1 = Bounds.copyOf(this.origin);
      var1.rotate(this.pose);
      Bounds var2 = Bounds.add(this.target, var1);
      var1.release();
      return var2;
   }

   @Override
   public boolean hasValidTarget() {
      return !Float.isNaN(this.target.x);
   }

   /**
    * Same as getTile without the wrapper; getTileCopy is identical.
    */
   @Override
   public SoundCache getTileSnapshot() {
      Bounds var1 = this.getWorldPosition((byte)8);
      SoundCache var2 = new SoundCache(this.layer * -795455247, (int)var1.x, (int)var1.y, (int)var1.z);
      var1.release();
      return var2;
   }

   public float getHalfWidth() {
      return BaseRenderable.computeAngle(this.rotation, 489510131);
   }

   float probeHeight(int[][][] var1, CollisionMap var2, int var3, int var4, int var5, boolean var6) {
      Matrix var7 = this.getHeadingTransform(206943704);
      Bounds var8 = this.toWorldOffset(var7, 581610513);
      var7.release();
      int var9 = (int)var8.x - var3 >> 9;
      int var10 = (int)var8.z - var4 >> 9;
      if(var9 >= 0 && var10 >= 0 && var9 + 1 < var1[0].length && 1 + var10 < var1[0][0].length) {
         int var11 = var5;
         if(var6 && var2.isBlockedAt(var9, var10, 935849243)) {
            var11 = 1 + var5;
         }

         long var12 = (long)var8.x % 512L;
         long var14 = (long)var8.z % 512L;
         float var16 = -(((512L - var14) * (var1[var11][var9][var10] * (512L - var12)) + (512L - var14) * (var12 * var1[var11][1 + var9][var10]) + var14 * (var1[var11][var9][var10 + 1] * (512L - var12)) + var14 * (var1[var11][1 + var9][1 + var10] * var12)) / 262144L - 1024L) - var8.y;
         var8.release();
         return var16;
      } else {
         var8.release();
         return Float.NaN;
      }
   }

   /**
    * Pitches rotation about its own right axis until the sampled origin point stops lying below
    * the terrain. Any change persists in rotation. It needs a valid target and either camera
    * follow or collision enabled, and it does nothing unless collision is on and a height grid is
    * given. steerAlongSlope is the same logic without the wrapper.
    */
   void adjustToSlope(int[][][] var1, CollisionMap var2, int var3, int var4, int var5) {
      try {
         if(this.isTargetValid(855098401) && (this.camera.isFollowEnabled(241584689) || this.camera.isCollisionEnabled(615919008))) {
            SoundCache var6 = this.world.getEntry(1648785901);
            // Refreshes the cached layer from the entry on every pass, so the tile methods follow
            // floor changes.
            this.layer = var6.level * 491049369;
            int var7 = -795455247 * this.layer;
            boolean var8 = var2 != null;
            // On layer 3 the per-sample step up to the next layer is turned off, so sampling stays
            // on layer 3.
            if(-795455247 * this.layer == 3) {
               var8 = false;
            } else if(var2 != null && var2.isBlockedAt(918970779 * var6.x - var3 >> 9, var6.z * -1094580853 - var4 >> 9, 935849243)) {
               var7 = 1 + this.layer * -795455247;
               var8 = false;
            }

            if(this.camera.isCollisionEnabled(615919008) && var1 != null) {
               float var9 = this.sampleTerrainHeight(var1, var2, var3, var4, var7, var8, -1370575780);
               // A NaN sample means the point left the grid, so the pitch is left as it is.
               if(Float.isNaN(var9)) {
                  return;
               }

               if(var9 > 0.0F) {
                  float var10 = 3.1415927F;
                  Bounds var11 = Bounds.of(0.0F, 0.0F, 1.0F);
                  var11.rotate(this.rotation);
                  Bounds var12 = Bounds.of(var11.x, 0.0F, var11.z);
                  var12.normalize();
                  // The search starts with the low bound at the current pitch, the angle between
                  // forward and its horizontal projection, and the high bound at π.
                  float var13 = Bounds.angleBetween(var11, var12);

                  // bisect the pitch until the sampled point no longer lies below the terrain
                  for(int var14 = 0; var14 < 10; ++var14) {
                     // The step is half the remaining interval. For example, with low = 0.2 and
                     // high = π the step is (0.2 + 3.1416) / 2 - 0.2 ≈ 1.471, and after 10 steps
                     // the interval has shrunk by a factor of 1024.
                     float var15 = (var13 + var10) / 2.0F - var13;
                     float var16 = var15;
                     // While the point is below the terrain the step is applied negatively; once
                     // it is above, the next step turns back the other way.
                     if(var9 > 0.0F) {
                        var16 = var15 * -1.0F;
                     }

                     Bounds var17 = Bounds.of(1.0F, 0.0F, 0.0F);
                     var17.rotate(this.rotation);
                     Matrix var18 = Matrix.obtain();
                     var18.setRotation(var17, var16);
                     // Multiplied into rotation and renormalized each step, so the pitch
                     // accumulates in place and rounding drift does not build up.
                     this.rotation.multiply(var18);
                     this.rotation.normalize();
                     var17.release();
                     var18.release();
                     // A fresh sample after every step decides which bound moves. A NaN result
                     // mid-search stops with whatever partial pitch has been applied so far.
                     var9 = this.sampleTerrainHeight(var1, var2, var3, var4, var7, var8, 1829599052);
                     if(Float.isNaN(var9)) {
                        return;
                     }

                     if(var9 > 0.0F) {
                        var13 += var15;
                     } else {
                        var10 -= var15;
                     }
                  }
               }
            }
         }

      } catch (RuntimeException var19) {
         throw ModeKind.wrapException(var19, "ahc.am(" + ')');
      }
   }

   public float getBreadth() {
      return ActorEntity.computeYaw(this.rotation, (byte)-93);
   }

   @Override
   public boolean isTargetSet() {
      return !Float.isNaN(this.target.x);
   }

   @Override
   public double[] getPositionDoubles() {
      double[] var1 = new double[3];
      Bounds var2 = this.getWorldPosition((byte)8);
      var1[0] = var2.x;
      var1[1] = var2.y;
      var1[2] = var2.z;
      return var1;
   }

   @Override
   public float getSpeedBonus() {
      return 0.0F;
   }

   @Override
   public float getTurnRate() {
      return 0.0F;
   }

   @Override
   public float getDrag() {
      return 0.0F;
   }

   @Override
   public void fillPosition(ScriptOpcodes3 var1, int var2, int var3) {
      Bounds var4 = this.getWorldPosition((byte)8);
      var1.index = ((int)var4.x - var2) * -1010787627;
      var1.slot = -623498119 * (int)-var4.y;
      var1.kind = -1927019637 * ((int)var4.z - var3);
      var4.release();
   }

   /**
    * Same per-frame sequence as render, without the wrapper.
    */
   @Override
   public void renderWithOffset(float var1, int[][][] var2, CollisionMap var3, int var4, int var5) {
      if(null == this.world) {
         return;
      }

      this.adjustToSlope(var2, var3, var4, var5, 1008472490);
      Matrix var6 = this.getHeadingTransform(1828566144);
      this.pose.interpolate(var6, this.camera.getBlendFactor(-2101490992));
      if(Float.isNaN(this.pose.x)) {
         this.pose.set(var6);
      }

      var6.release();
      this.offset.set(this.world.getEntry(1648785901).getPosition((byte)83));
      this.camera.applyView(true, var1, this.target, this.camera.getFollowSpeed(-1983517937), this.offset, this.velocity, 98842727);
   }

   /**
    * Same re-resolution as refreshWorld, without the wrapper.
    */
   public void resetWorld() {
      if(this.world != null) {
         this.world = this.camera.getTargetResolver((short)2697).resolve(this.world.getX(1768944375), this.world.getIndex(-1280181260), 2065170101);
      }

   }

   /**
    * World position is target plus origin turned by the smoothed pose. It returns a new Bounds;
    * the shown callers release it after copying out the coordinates.
    */
   @Override
   public Bounds getWorldPosition(byte var1) {
      try {
         Bounds var2 = Bounds.copyOf(this.origin);
         var2.rotate(this.pose);
         Bounds var3 = Bounds.add(this.target, var2);
         var2.release();
         return var3;
      } catch (RuntimeException var4) {
         throw ModeKind.wrapException(var4, "ahc.u(" + ')');
      }
   }

   Matrix getAlignedTransform() {
      Matrix var1 = Matrix.copyOf(this.rotation);
      if(this.alignToSlope) {
         Bounds var2 = this.world.getSlot(209553247);
         if(var2.length() < 51045137 * this.minLength) {
            var2 = Bounds.of(0.0F, 0.0F, 1.0F);
            var2.rotate(this.world.getHandle((short)8555));
         }

         var2.y = 0.0F;
         float var3 = (float)Math.atan2(var2.x, var2.z);
         var2.release();
         Matrix var4 = new Matrix();
         var4.setAxisAngle(0.0F, 1.0F, 0.0F, var3);
         var1.multiply(var4);
      }

      return var1;
   }

   Matrix getFacingTransform() {
      Matrix var1 = Matrix.copyOf(this.rotation);
      if(this.alignToSlope) {
         Bounds var2 = this.world.getSlot(-402672713);
         if(var2.length() < 51045137 * this.minLength) {
            var2 = Bounds.of(0.0F, 0.0F, 1.0F);
            var2.rotate(this.world.getHandle((short)-1913));
         }

         var2.y = 0.0F;
         float var3 = (float)Math.atan2(var2.x, var2.z);
         var2.release();
         Matrix var4 = new Matrix();
         var4.setAxisAngle(0.0F, 1.0F, 0.0F, var3);
         var1.multiply(var4);
      }

      return var1;
   }

   /**
    * Identical to adjustToSlope, including the persistent change to rotation, but without the
    * exception wrapper.
    */
   void steerAlongSlope(int[][][] var1, CollisionMap var2, int var3, int var4) {
      if(this.isTargetValid(-1778374026) && (this.camera.isFollowEnabled(1685211563) || this.camera.isCollisionEnabled(615919008))) {
         SoundCache var5 = this.world.getEntry(1648785901);
         this.layer = var5.level * 491049369;
         int var6 = -795455247 * this.layer;
         boolean var7 = var2 != null;
         if(-795455247 * this.layer == 3) {
            var7 = false;
         } else if(var2 != null && var2.isBlockedAt(918970779 * var5.x - var3 >> 9, var5.z * -1094580853 - var4 >> 9, 935849243)) {
            var6 = 1 + this.layer * -795455247;
            var7 = false;
         }

         if(this.camera.isCollisionEnabled(615919008) && var1 != null) {
            float var8 = this.sampleTerrainHeight(var1, var2, var3, var4, var6, var7, -101095368);
            if(Float.isNaN(var8)) {
               return;
            }

            if(var8 > 0.0F) {
               float var9 = 3.1415927F;
               Bounds var10 = Bounds.of(0.0F, 0.0F, 1.0F);
               var10.rotate(this.rotation);
               Bounds var11 = Bounds.of(var10.x, 0.0F, var10.z);
               var11.normalize();
               float var12 = Bounds.angleBetween(var10, var11);

               for(int var13 = 0; var13 < 10; ++var13) {
                  float var14 = (var12 + var9) / 2.0F - var12;
                  float var15 = var14;
                  if(var8 > 0.0F) {
                     var15 = var14 * -1.0F;
                  }

                  Bounds var16 = Bounds.of(1.0F, 0.0F, 0.0F);
                  var16.rotate(this.rotation);
                  Matrix var17 = Matrix.obtain();
                  var17.setRotation(var16, var15);
                  this.rotation.multiply(var17);
                  this.rotation.normalize();
                  var16.release();
                  var17.release();
                  var8 = this.sampleTerrainHeight(var1, var2, var3, var4, var6, var7, 218988314);
                  if(Float.isNaN(var8)) {
                     return;
                  }

                  if(var8 > 0.0F) {
                     var12 += var14;
                  } else {
                     var9 -= var14;
                  }
               }
            }
         }
      }

   }

   /**
    * Same value as getRadius.
    */
   public float getReach() {
      return BaseRenderable.computeAngle(this.rotation, 489510131);
   }

   @Override
   public double[] getPositionCoords() {
      double[] var1 = new double[3];
      Bounds var2 = this.getWorldPosition((byte)8);
      var1[0] = var2.x;
      var1[1] = var2.y;
      var1[2] = var2.z;
      return var1;
   }

   /**
    * Same height sample as sampleHeightAt.
    */
   float measureHeight(int[][][] var1, CollisionMap var2, int var3, int var4, int var5, boolean var6) {
      Matrix var7 = this.getHeadingTransform(-357805107);
      Bounds var8 = this.toWorldOffset(var7, 634605786);
      var7.release();
      int var9 = (int)var8.x - var3 >> 9;
      int var10 = (int)var8.z - var4 >> 9;
      if(var9 >= 0 && var10 >= 0 && var9 + 1 < var1[0].length && 1 + var10 < var1[0][0].length) {
         int var11 = var5;
         if(var6 && var2.isBlockedAt(var9, var10, 935849243)) {
            var11 = 1 + var5;
         }

         long var12 = (long)var8.x % 512L;
         long var14 = (long)var8.z % 512L;
         float var16 = -(((512L - var14) * (var1[var11][var9][var10] * (512L - var12)) + (512L - var14) * (var12 * var1[var11][1 + var9][var10]) + var14 * (var1[var11][var9][var10 + 1] * (512L - var12)) + var14 * (var1[var11][1 + var9][1 + var10] * var12)) / 262144L - 1024L) - var8.y;
         var8.release();
         return var16;
      } else {
         var8.release();
         return Float.NaN;
      }
   }

   @Override
   public double[] getPositionSamples() {
      double[] var1 = new double[3];
      Bounds var2 = this.getWorldPosition((byte)8);
      var1[0] = var2.x;
      var1[1] = var2.y;
      var1[2] = var2.z;
      return var1;
   }

   public float getExtent() {
      return ActorEntity.computeYaw(this.rotation, (byte)-6);
   }

   /**
    * Same layout and effects as readState.
    */
   @Override
   public void loadState(BufferReader var1) {
      LayoutKind var2 = ProximityScorer.forCode(var1.readUnsignedByte(1005386766), 1304724288);
      int var3 = var1.readUnsignedShort((byte)0);
      this.origin.read(var1);
      this.rotation.read(var1);
      if(var1.readUnsignedByte(1076450941) == 1) {
         this.alignToSlope = true;
      } else {
         this.alignToSlope = false;
      }

      this.minLength = var1.readUnsignedShort((byte)0) * 988966385;
      this.world = this.camera.getTargetResolver((short)10672).resolve(var2, var3, 1923126882);
   }

   public Bounds getOriginVector() {
      return this.origin;
   }

   public Bounds getOriginRef() {
      return this.origin;
   }

   public float getDepth() {
      return BaseRenderable.computeAngle(this.rotation, 489510131);
   }

   @Override
   public SoundCache getTileCopy() {
      Bounds var1 = this.getWorldPosition((byte)8);
      SoundCache var2 = new SoundCache(this.layer * -795455247, (int)var1.x, (int)var1.y, (int)var1.z);
      var1.release();
      return var2;
   }

   /**
    * target and offset start as NaN, so the actor counts as unplaced and adjustToSlope is skipped
    * until applyView and render fill them in.
    */
   public TerrainActor(Camera var1) {
      super(var1);
      try {
         this.origin = new Bounds();
         this.rotation = new Matrix();
         // This is a scaled default in the same encoding that configure writes, not a raw length.
         this.minLength = 224781384;
         this.target = new Bounds(Float.NaN, Float.NaN, Float.NaN);
         this.offset = new Bounds(Float.NaN, Float.NaN, Float.NaN);
         this.velocity = new Bounds();
         this.pose = new Matrix();
      } catch (RuntimeException var3) {
         throw ModeKind.wrapException(var3, "ahc.<init>(" + ')');
      }
   }

   public float getMass() {
      return BaseRenderable.computeAngle(this.rotation, 489510131);
   }

   /**
    * Same layout and effects as readState.
    */
   @Override
   public void restoreState(BufferReader var1) {
      LayoutKind var2 = ProximityScorer.forCode(var1.readUnsignedByte(1666361181), 742982780);
      int var3 = var1.readUnsignedShort((byte)0);
      this.origin.read(var1);
      this.rotation.read(var1);
      if(var1.readUnsignedByte(851200824) == 1) {
         this.alignToSlope = true;
      } else {
         this.alignToSlope = false;
      }

      this.minLength = var1.readUnsignedShort((byte)0) * 988966385;
      this.world = this.camera.getTargetResolver((short)32412).resolve(var2, var3, 1913964770);
   }

   /**
    * Same as toWorldOffset without the wrapper. The caller must release the returned Bounds.
    */
   Bounds toWorldTarget(Matrix var1) {
      Bounds var2 = Bounds.copyOf(this.origin);
      var2.rotate(var1);
      Bounds var3 = Bounds.add(this.offset, var2);
      var2.release();
      return var3;
   }

   /**
    * Same height sample as sampleHeightAt.
    */
   float queryHeight(int[][][] var1, CollisionMap var2, int var3, int var4, int var5, boolean var6) {
      Matrix var7 = this.getHeadingTransform(-157309965);
      Bounds var8 = this.toWorldOffset(var7, -1606919175);
      var7.release();
      int var9 = (int)var8.x - var3 >> 9;
      int var10 = (int)var8.z - var4 >> 9;
      if(var9 >= 0 && var10 >= 0 && var9 + 1 < var1[0].length && 1 + var10 < var1[0][0].length) {
         int var11 = var5;
         if(var6 && var2.isBlockedAt(var9, var10, 935849243)) {
            var11 = 1 + var5;
         }

         long var12 = (long)var8.x % 512L;
         long var14 = (long)var8.z % 512L;
         float var16 = -(((512L - var14) * (var1[var11][var9][var10] * (512L - var12)) + (512L - var14) * (var12 * var1[var11][1 + var9][var10]) + var14 * (var1[var11][var9][var10 + 1] * (512L - var12)) + var14 * (var1[var11][1 + var9][1 + var10] * var12)) / 262144L - 1024L) - var8.y;
         var8.release();
         return var16;
      } else {
         var8.release();
         return Float.NaN;
      }
   }

   /**
    * Same re-resolution as refreshWorld; a null world stays null.
    */
   public void reloadWorld() {
      if(this.world != null) {
         this.world = this.camera.getTargetResolver((short)12436).resolve(this.world.getX(840108711), this.world.getIndex(301508476), 1712774010);
      }

   }
}
