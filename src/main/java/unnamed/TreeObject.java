/*
 * Draws a scenery object made of a base model and optional left and right models, and tests screen
 * points against it. Each of the three draw methods follows the same steps. It first lifts the
 * object to the lowest relative height found on its grid cell. If no lift applies, it tilts the
 * model-view matrix to follow terrain heights sampled at the corners of the footprint. Finally it
 * builds and places the right, left and base models. Drawing records the largest model layer in
 * maxExtent, and the next draw uses it as the sampling footprint, so each tilt depends on the draw
 * before it. Hit tests and extent queries read the same sprite ids, frames and per-part
 * transforms, and every method shares one static scratch matrix.
 */
package unnamed;

/**
 * Keeps three parts with slot index 0 for the base, 1 for left and 2 for right; that order matches
 * the materials entries used when drawing.
 */
public class TreeObject extends SceneActor {
   /**
    * Vertical lift last applied to the position. Every read in this class multiplies the field by
    * 475985677, and every write stores the new lift multiplied by 498249669; new code must keep
    * that same pairing.
    */
   public int yOffset;
   /**
    * Optional placement of the left model relative to the object; when null the part starts from
    * identity before the shared model-view matrix is multiplied in.
    */
   public Canvas2 leftTransform;
   public Canvas2 baseTransform;
   /**
    * legCount, sizeRange, heightRange and lateralRange are set once by randomizeDimensions and
    * passed to every buildModel call made while drawing; the hit tests pass zeros for all four
    * instead.
    */
   int legCount;
   /**
    * True when any model built during the last draw reported isActive. Each draw resets it just
    * before building models, and isActive and hasActiveChildFlag return it.
    */
   boolean hasActiveChild;
   public Canvas2 rightTransform;
   public int leftSpriteFrame;
   int sizeRange;
   /**
    * Largest model layer seen in the last draw, written through the 183383437 multiplier and read
    * through -574417595. The next draw doubles it to size the sampled footprint, so it stays 0
    * until a model has been drawn.
    */
   int maxExtent;
   /**
    * The right and left parts are drawn and hit-tested only when their id, read through its
    * multiplier, is not -1; the base id is never checked that way.
    */
   public int rightSpriteId;
   int heightRange;
   /**
    * Each frame is passed with its sprite id to buildModel, both when drawing and when hit
    * testing.
    */
   public int baseSpriteFrame;
   public int baseSpriteId;
   public int leftSpriteId;
   int lateralRange;
   /**
    * Shared by every instance and every method here. Each use first resets it with setIdentity or
    * copyFrom before multiplying, so its contents are valid only until the call that consumes it.
    */
   static Canvas2 scratchTransform;
   public int rightSpriteFrame;

   static {
      scratchTransform = new Canvas2();
   }

   @Override
   public CircularArea createBase(renderer renderer) {
      return null;
   }

   @Override
   public int getBaseOffset() {
      // The same -10 is subtracted from the location's Y in the draw and hit-test matrices.
      return -10;
   }

   @Override
   boolean isVisibleAt(int index) {
      try {
         return false;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "atf.br(" + ')');
      }
   }

   @Override
   boolean isActive(byte mode) {
      try {
         return this.hasActiveChild;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "atf.bk(" + ')');
      }
   }

   @Override
   public CircularArea createModel(renderer renderer, int index) {
      try {
         return null;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "atf.fk(" + ')');
      }
   }

   @Override
   public int getRelativeHeight(int index) {
      try {
         return -10;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "atf.bg(" + ')');
      }
   }

   @Override
   RenderTask drawAnimated(renderer renderer, byte mode) {
      try {
         // Works on a Bounds built from the current position; changes reach the object only
         // through applyBounds.
         Bounds bounds = Bounds.of(this.getLocation().position);
         // Shifting right by 9 turns world coordinates into grid cell indices, for example posX
         // 1300 gives cell 2, so both lookups read the cell that holds the object.
         PooledNode2 node = Scroller.getNodeChain(this.plane, (int)bounds.posX >> 9, (int)bounds.posZ >> 9, 174807793);
         BaseSceneObject sceneObject = Scroller.getSceneObject(this.plane, (int)bounds.posX >> 9, (int)bounds.posZ >> 9, 904465736);
         // Starts at 0, so the lift is never positive: it ends as the minimum of 0, every active
         // neighbour's relative height and the negated scene object flags.
         int yShift = 0;

         // Raise the object above whatever else stands on its tile.
         for(; null != node; node = node.nextFree) {
            // Keeps the most negative relative height. For example, active payloads reporting -40
            // and -80 leave yShift at -80.
            if(node.payload.active && node.payload.getRelativeHeight(1173375019) < yShift) {
               yShift = node.payload.getRelativeHeight(1812082142);
            }
         }

         // A scene object whose flags exceed the current lift wins. For example, flags 100 against
         // a yShift of -80 gives -100.
         if(null != sceneObject && sceneObject.flags > -yShift) {
            yShift = -sceneObject.flags;
         }

         // Moves the position only by the change since the last lift. For example, going from -80
         // to -100 adds -20 to posY, so repeated draws never stack offsets.
         if(yShift != 475985677 * this.yOffset) {
            bounds.posY += (float)(yShift - 475985677 * this.yOffset);
            this.applyBounds(bounds);
            this.yOffset = 498249669 * yShift;
         }

         Canvas2 matrix = renderer.getModelView();
         matrix.setIdentity();
         // Terrain tilt is applied only when the object is not lifted onto something else.
         if(475985677 * this.yOffset == 0) {
            // Tilt the model to follow the ground heights at the corners of its footprint.
            int spanA = 0;
            int spanB = 0;
            int spanC = 0;
            Animation anim = Scroller.animations[this.level];
            // Footprint width is twice the extent from the previous draw. For example, an extent
            // of 64 gives 128, so the corners are sampled at offsets of plus or minus 64 on X and
            // Z.
            int diameter = -574417595 * this.maxExtent << 1;
            int diameterZ = diameter;
            int x0 = -diameter / 2;
            int z0 = -diameterZ / 2;
            // h00, h10, h01 and h11 are the heights at the (-,-), (+,-), (-,+) and (+,+) corners
            // in X and Z. With a zero footprint all four come from the object's own point.
            int h00 = anim.sampleBilinear(x0 + (int)bounds.posX, (int)bounds.posZ + z0, 507377421);
            int x1 = diameter / 2;
            int z1 = -diameterZ / 2;
            int h10 = anim.sampleBilinear(x1 + (int)bounds.posX, (int)bounds.posZ + z1, 507377421);
            int x2 = -diameter / 2;
            int z2 = diameterZ / 2;
            int h01 = anim.sampleBilinear(x2 + (int)bounds.posX, (int)bounds.posZ + z2, 507377421);
            int x3 = diameter / 2;
            int z3 = diameterZ / 2;
            int h11 = anim.sampleBilinear(x3 + (int)bounds.posX, (int)bounds.posZ + z3, 507377421);
            // minA and minB are the lower corners on the -Z and +Z edges; minC and minD are the
            // lower corners on the +X and -X edges.
            int minA = h00 < h10?h00:h10;
            int minB = h01 < h11?h01:h11;
            int minC = h10 < h11?h10:h11;
            int minD = h00 < h01?h00:h01;
            if(0 != diameterZ) {
               // Converts the slope angle from radians to units of 16384 per turn. For example,
               // atan2(64, 512) is 0.1244 rad, which gives 324. The mask wraps negatives, so -324
               // becomes 16060.
               int angleA = (int)(Math.atan2((double)(minA - minB), (double)diameterZ) * 2607.5945876176133D) & 16383;
               if(0 != angleA) {
                  matrix.rotateAxis(1.0F, 0.0F, 0.0F, AngleMath.radians(angleA));
               }
            }

            if(0 != diameter) {
               // Uses the -X edge minus the +X edge over the width; the result is negated before
               // rotating about Z.
               int angleB = (int)(Math.atan2((double)(minD - minC), (double)diameter) * 2607.5945876176133D) & 16383;
               if(angleB != 0) {
                  matrix.rotateAxis(0.0F, 0.0F, 1.0F, AngleMath.radians(-angleB));
               }
            }

            // Uses the lower of the two diagonal sums. For example, h00=100, h11=120, h01=90 and
            // h10=110 give sums 220 and 200; 200 is kept and halved to 100.
            int sumHeight = h00 + h11;
            if(h01 + h10 < sumHeight) {
               sumHeight = h01 + h10;
            }

            // Ground offset relative to the current Y. With the 100 above and posY 96 the matrix
            // is shifted by 4.
            int offsetHeight = (sumHeight >> 1) - (int)bounds.posY;
            if(0 != offsetHeight) {
               matrix.translate(0.0F, (float)offsetHeight, 0.0F);
            }
         }

         bounds.update();
         Bounds location = this.getLocation().position;
         // The translation to the world location is added after the tilt and ground offset, using
         // the same -10 lift as the hit tests.
         matrix.translate(location.posX, location.posY - 10.0F, location.posZ);
         RenderTask task = Factory.create(true, (byte)0);
         // The flag and extent are rebuilt from scratch so that parts dropped since the last draw
         // no longer count.
         this.hasActiveChild = false;
         this.maxExtent = 0;
         Model model;
         // The right part is built first, so its layer is stored without comparison because
         // maxExtent was just reset to 0.
         if(-1 != -1968798921 * this.rightSpriteId) {
            // The lookup result is cast to ObjectDefinition2, and the model is built with this
            // object's random dimensions.
            model = ((ObjectDefinition2)DefinitionLoader.spriteCache.lookupById(-1968798921 * this.rightSpriteId, (byte)88)).buildModel(renderer, 526336, -410318643 * this.rightSpriteFrame, null, null, -144369397 * this.sizeRange, 173016657 * this.legCount, this.heightRange * 1959457871, -1382679601 * this.lateralRange, 2117419098);
            if(null != model) {
               // Identity stands in for a missing per-part transform; the model-view matrix is
               // then multiplied in.
               if(null == this.rightTransform) {
                  scratchTransform.setIdentity();
               } else {
                  scratchTransform.copyFrom(this.rightTransform);
               }

               scratchTransform.multiply(matrix);
               // materials[2] goes with the right part, [1] with the left and [0] with the base.
               model.setMaterial(scratchTransform, this.materials[2], 0);
               this.hasActiveChild |= model.isActive();
               this.maxExtent = 183383437 * model.getLayer();
            }
         }

         if(-1 != -114731349 * this.leftSpriteId) {
            model = ((ObjectDefinition2)DefinitionLoader.spriteCache.lookupById(-114731349 * this.leftSpriteId, (byte)90)).buildModel(renderer, 526336, -148962555 * this.leftSpriteFrame, null, null, -144369397 * this.sizeRange, 173016657 * this.legCount, this.heightRange * 1959457871, -1382679601 * this.lateralRange, 2117419098);
            if(null != model) {
               if(this.leftTransform == null) {
                  scratchTransform.setIdentity();
               } else {
                  scratchTransform.copyFrom(this.leftTransform);
               }

               scratchTransform.multiply(matrix);
               model.setMaterial(scratchTransform, this.materials[1], 0);
               this.hasActiveChild |= model.isActive();
               // Compares the layer against the decoded extent and stores the larger value through
               // the write multiplier.
               if(model.getLayer() > this.maxExtent * -574417595) {
                  this.maxExtent = 183383437 * model.getLayer();
               }
            }
         }

         // The base is always looked up; only a null model from buildModel skips it.
         model = ((ObjectDefinition2)DefinitionLoader.spriteCache.lookupById(this.baseSpriteId * 720775923, (byte)108)).buildModel(renderer, 526336, this.baseSpriteFrame * -1123594389, null, null, -144369397 * this.sizeRange, this.legCount * 173016657, 1959457871 * this.heightRange, this.lateralRange * -1382679601, 2117419098);
         if(model != null) {
            if(this.baseTransform == null) {
               scratchTransform.setIdentity();
            } else {
               scratchTransform.copyFrom(this.baseTransform);
            }

            scratchTransform.multiply(matrix);
            model.setMaterial(scratchTransform, this.materials[0], 0);
            this.hasActiveChild |= model.isActive();
            if(model.getLayer() > this.maxExtent * -574417595) {
               this.maxExtent = 183383437 * model.getLayer();
            }
         }

         return task;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "atf.fl(" + ')');
      }
   }

   @Override
   void onRelease(renderer renderer, byte mode) {
      try {
         ;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "atf.fc(" + ')');
      }
   }

   @Override
   int getMaxExtentCapped(int index) {
      try {
         // The base extent is the starting maximum. For example, base 200, left 250 and no right
         // part give 250.
         int height = -137559079 * ((ObjectDefinition2)DefinitionLoader.spriteCache.lookupById(this.baseSpriteId * 720775923, (byte)80)).extent;
         ObjectDefinition2 def;
         if(-1 != -114731349 * this.leftSpriteId) {
            def = (ObjectDefinition2)DefinitionLoader.spriteCache.lookupById(-114731349 * this.leftSpriteId, (byte)58);
            if(def.extent * -137559079 > height) {
               height = def.extent * -137559079;
            }
         }

         if(this.rightSpriteId * -1968798921 != -1) {
            def = (ObjectDefinition2)DefinitionLoader.spriteCache.lookupById(this.rightSpriteId * -1968798921, (byte)65);
            if(-137559079 * def.extent > height) {
               height = def.extent * -137559079;
            }
         }

         return height;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "atf.fz(" + ')');
      }
   }

   @Override
   boolean hitTestShort(renderer renderer, int x, int y, short flags) {
      try {
         Canvas2 matrix = renderer.getModelView();
         matrix.set(this.getLocation());
         matrix.translate(0.0F, -10.0F, 0.0F);
         // Hit-test models use flag 131072 and zero dimensions, not the random sizes used for
         // drawing.
         Model model = ((ObjectDefinition2)DefinitionLoader.spriteCache.lookupById(this.baseSpriteId * 720775923, (byte)59)).buildModel(renderer, 131072, -1123594389 * this.baseSpriteFrame, null, null, 0, 0, 0, 0, 2117419098);
         if(model != null) {
            if(null == this.baseTransform) {
               scratchTransform.setIdentity();
            } else {
               scratchTransform.copyFrom(this.baseTransform);
            }

            scratchTransform.multiply(matrix);
            if(model.checkTexture(x, y, scratchTransform, true, 0)) {
               return true;
            }
         }

         Model model2;
         if(this.leftSpriteId * -114731349 != -1) {
            model2 = ((ObjectDefinition2)DefinitionLoader.spriteCache.lookupById(this.leftSpriteId * -114731349, (byte)77)).buildModel(renderer, 131072, -148962555 * this.leftSpriteFrame, null, null, 0, 0, 0, 0, 2117419098);
            if(null != model2) {
               if(null == this.leftTransform) {
                  scratchTransform.setIdentity();
               } else {
                  scratchTransform.copyFrom(this.leftTransform);
               }

               scratchTransform.multiply(matrix);
               if(model2.checkTexture(x, y, scratchTransform, true, 0)) {
                  return true;
               }
            }
         }

         if(-1 != -1968798921 * this.rightSpriteId) {
            model2 = ((ObjectDefinition2)DefinitionLoader.spriteCache.lookupById(-1968798921 * this.rightSpriteId, (byte)94)).buildModel(renderer, 131072, -410318643 * this.rightSpriteFrame, null, null, 0, 0, 0, 0, 2117419098);
            if(model2 != null) {
               if(this.rightTransform == null) {
                  scratchTransform.setIdentity();
               } else {
                  scratchTransform.copyFrom(this.rightTransform);
               }

               scratchTransform.multiply(matrix);
               if(model2.checkTexture(x, y, scratchTransform, true, 0)) {
                  return true;
               }
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "atf.fa(" + ')');
      }
   }

   /**
    * Picks random part dimensions and stores each through its field's write multiplier. sizeRange
    * comes from 32 to 35, legCount from 3 to 4 and heightRange from 16 to 18, because
    * Math.random() is below 1.
    */
   void randomizeDimensions(int index) {
      try {
         this.sizeRange = 223865507 * (32 + (int)(Math.random() * 4.0D));
         this.legCount = -1980824911 * (3 + (int)(Math.random() * 2.0D));
         this.heightRange = -1954045265 * (16 + (int)(Math.random() * 3.0D));
         // When setting 68 equals 1 the lateral value comes from 0 to 9; otherwise it comes from 0
         // to 19.
         if(ClientState.pendingBuffer.settings.getSetting((byte)68) == 1) {
            this.lateralRange = 1357196079 * (int)(Math.random() * 10.0D);
         } else {
            this.lateralRange = 1357196079 * (int)(Math.random() * 20.0D);
         }

      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "atf.x(" + ')');
      }
   }

   @Override
   int getMaxExtent() {
      int height = -137559079 * ((ObjectDefinition2)DefinitionLoader.spriteCache.lookupById(this.baseSpriteId * 720775923, (byte)35)).extent;
      ObjectDefinition2 def;
      if(-1 != -114731349 * this.leftSpriteId) {
         def = (ObjectDefinition2)DefinitionLoader.spriteCache.lookupById(-114731349 * this.leftSpriteId, (byte)34);
         if(def.extent * -137559079 > height) {
            height = def.extent * -137559079;
         }
      }

      if(this.rightSpriteId * -1968798921 != -1) {
         def = (ObjectDefinition2)DefinitionLoader.spriteCache.lookupById(this.rightSpriteId * -1968798921, (byte)119);
         if(-137559079 * def.extent > height) {
            height = def.extent * -137559079;
         }
      }

      return height;
   }

   @Override
   boolean isBusy() {
      return false;
   }

   @Override
   public int getBaseHeight() {
      return -10;
   }

   @Override
   public int getRelativeY(byte mode) {
      try {
         return 475985677 * this.yOffset - this.getRelativeHeight(1577908257);
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "atf.bz(" + ')');
      }
   }

   /**
    * Starts with no transforms, no lift, no extent and no active child. The side ids get fixed
    * starting values, three slots are requested, and the dimensions are randomized once here.
    */
   public TreeObject(World world, int x, int y, int width, int height, int depth) {
      super(world, x, y, width, height, depth);
      try {
         this.leftSpriteId = -498856963;
         this.rightSpriteId = -2048434823;
         this.baseTransform = null;
         this.leftTransform = null;
         this.rightTransform = null;
         this.yOffset = 0;
         this.maxExtent = 0;
         this.hasActiveChild = false;
         this.setSlots(3, 852664128);
         this.randomizeDimensions(805565810);
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "atf.<init>(" + ')');
      }
   }

   @Override
   boolean hitTest(renderer renderer, int x, int y) {
      Canvas2 matrix = renderer.getModelView();
      // Builds the matrix from the full location with the -10 lift instead of reusing the tilted
      // draw matrix, so hit tests ignore terrain tilt and the yOffset lift.
      matrix.set(this.getLocation());
      matrix.translate(0.0F, -10.0F, 0.0F);
      Model model = ((ObjectDefinition2)DefinitionLoader.spriteCache.lookupById(this.baseSpriteId * 720775923, (byte)48)).buildModel(renderer, 131072, -1123594389 * this.baseSpriteFrame, null, null, 0, 0, 0, 0, 2117419098);
      if(model != null) {
         if(null == this.baseTransform) {
            scratchTransform.setIdentity();
         } else {
            scratchTransform.copyFrom(this.baseTransform);
         }

         scratchTransform.multiply(matrix);
         // Returning here skips building the remaining parts.
         if(model.checkTexture(x, y, scratchTransform, true, 0)) {
            return true;
         }
      }

      Model model2;
      if(this.leftSpriteId * -114731349 != -1) {
         model2 = ((ObjectDefinition2)DefinitionLoader.spriteCache.lookupById(this.leftSpriteId * -114731349, (byte)101)).buildModel(renderer, 131072, -148962555 * this.leftSpriteFrame, null, null, 0, 0, 0, 0, 2117419098);
         if(null != model2) {
            if(null == this.leftTransform) {
               scratchTransform.setIdentity();
            } else {
               scratchTransform.copyFrom(this.leftTransform);
            }

            scratchTransform.multiply(matrix);
            if(model2.checkTexture(x, y, scratchTransform, true, 0)) {
               return true;
            }
         }
      }

      if(-1 != -1968798921 * this.rightSpriteId) {
         model2 = ((ObjectDefinition2)DefinitionLoader.spriteCache.lookupById(-1968798921 * this.rightSpriteId, (byte)109)).buildModel(renderer, 131072, -410318643 * this.rightSpriteFrame, null, null, 0, 0, 0, 0, 2117419098);
         if(model2 != null) {
            if(this.rightTransform == null) {
               scratchTransform.setIdentity();
            } else {
               scratchTransform.copyFrom(this.rightTransform);
            }

            scratchTransform.multiply(matrix);
            if(model2.checkTexture(x, y, scratchTransform, true, 0)) {
               return true;
            }
         }
      }

      return false;
   }

   @Override
   RenderTask drawAnimatedAlt(renderer renderer) {
      Bounds bounds = Bounds.of(this.getLocation().position);
      PooledNode2 node = Scroller.getNodeChain(this.plane, (int)bounds.posX >> 9, (int)bounds.posZ >> 9, 174807793);
      BaseSceneObject sceneObject = Scroller.getSceneObject(this.plane, (int)bounds.posX >> 9, (int)bounds.posZ >> 9, 887118381);
      int yShift = 0;

      // Raise the object above whatever else stands on its tile.
      for(; null != node; node = node.nextFree) {
         // As in drawAnimated, only active payloads can lower the lift.
         if(node.payload.active && node.payload.getRelativeHeight(2110928537) < yShift) {
            yShift = node.payload.getRelativeHeight(2002314561);
         }
      }

      if(null != sceneObject && sceneObject.flags > -yShift) {
         yShift = -sceneObject.flags;
      }

      if(yShift != 475985677 * this.yOffset) {
         bounds.posY += (float)(yShift - 475985677 * this.yOffset);
         this.applyBounds(bounds);
         this.yOffset = 498249669 * yShift;
      }

      Canvas2 matrix = renderer.getModelView();
      matrix.setIdentity();
      // Tilt is skipped whenever the stored lift is non-zero.
      if(475985677 * this.yOffset == 0) {
         // Tilt the model to follow the ground heights at the corners of its footprint.
         int spanA = 0;
         int spanB = 0;
         int spanC = 0;
         Animation anim = Scroller.animations[this.level];
         // Uses the extent from the previous draw; on the first draw it is 0 and both rotations
         // are skipped.
         int diameter = -574417595 * this.maxExtent << 1;
         int diameterZ = diameter;
         int x0 = -diameter / 2;
         int z0 = -diameterZ / 2;
         int h00 = anim.sampleBilinear(x0 + (int)bounds.posX, (int)bounds.posZ + z0, 507377421);
         int x1 = diameter / 2;
         int z1 = -diameterZ / 2;
         int h10 = anim.sampleBilinear(x1 + (int)bounds.posX, (int)bounds.posZ + z1, 507377421);
         int x2 = -diameter / 2;
         int z2 = diameterZ / 2;
         int h01 = anim.sampleBilinear(x2 + (int)bounds.posX, (int)bounds.posZ + z2, 507377421);
         int x3 = diameter / 2;
         int z3 = diameterZ / 2;
         int h11 = anim.sampleBilinear(x3 + (int)bounds.posX, (int)bounds.posZ + z3, 507377421);
         int minA = h00 < h10?h00:h10;
         int minB = h01 < h11?h01:h11;
         int minC = h10 < h11?h10:h11;
         int minD = h00 < h01?h00:h01;
         if(0 != diameterZ) {
            int angleA = (int)(Math.atan2((double)(minA - minB), (double)diameterZ) * 2607.5945876176133D) & 16383;
            if(0 != angleA) {
               matrix.rotateAxis(1.0F, 0.0F, 0.0F, AngleMath.radians(angleA));
            }
         }

         if(0 != diameter) {
            int angleB = (int)(Math.atan2((double)(minD - minC), (double)diameter) * 2607.5945876176133D) & 16383;
            if(angleB != 0) {
               matrix.rotateAxis(0.0F, 0.0F, 1.0F, AngleMath.radians(-angleB));
            }
         }

         // The lower diagonal sum keeps the model from floating above the lower side of a slope.
         int sumHeight = h00 + h11;
         if(h01 + h10 < sumHeight) {
            sumHeight = h01 + h10;
         }

         int offsetHeight = (sumHeight >> 1) - (int)bounds.posY;
         if(0 != offsetHeight) {
            matrix.translate(0.0F, (float)offsetHeight, 0.0F);
         }
      }

      bounds.update();
      Bounds location = this.getLocation().position;
      matrix.translate(location.posX, location.posY - 10.0F, location.posZ);
      RenderTask task = Factory.create(true, (byte)0);
      this.hasActiveChild = false;
      this.maxExtent = 0;
      Model model;
      // The right part again stores its layer without comparison as the first candidate.
      if(-1 != -1968798921 * this.rightSpriteId) {
         model = ((ObjectDefinition2)DefinitionLoader.spriteCache.lookupById(-1968798921 * this.rightSpriteId, (byte)56)).buildModel(renderer, 526336, -410318643 * this.rightSpriteFrame, null, null, -144369397 * this.sizeRange, 173016657 * this.legCount, this.heightRange * 1959457871, -1382679601 * this.lateralRange, 2117419098);
         if(null != model) {
            if(null == this.rightTransform) {
               scratchTransform.setIdentity();
            } else {
               scratchTransform.copyFrom(this.rightTransform);
            }

            scratchTransform.multiply(matrix);
            model.setMaterial(scratchTransform, this.materials[2], 0);
            this.hasActiveChild |= model.isActive();
            this.maxExtent = 183383437 * model.getLayer();
         }
      }

      if(-1 != -114731349 * this.leftSpriteId) {
         model = ((ObjectDefinition2)DefinitionLoader.spriteCache.lookupById(-114731349 * this.leftSpriteId, (byte)112)).buildModel(renderer, 526336, -148962555 * this.leftSpriteFrame, null, null, -144369397 * this.sizeRange, 173016657 * this.legCount, this.heightRange * 1959457871, -1382679601 * this.lateralRange, 2117419098);
         if(null != model) {
            if(this.leftTransform == null) {
               scratchTransform.setIdentity();
            } else {
               scratchTransform.copyFrom(this.leftTransform);
            }

            scratchTransform.multiply(matrix);
            model.setMaterial(scratchTransform, this.materials[1], 0);
            this.hasActiveChild |= model.isActive();
            if(model.getLayer() > this.maxExtent * -574417595) {
               this.maxExtent = 183383437 * model.getLayer();
            }
         }
      }

      // The base always comes last, so its layer is compared against both side parts.
      model = ((ObjectDefinition2)DefinitionLoader.spriteCache.lookupById(this.baseSpriteId * 720775923, (byte)65)).buildModel(renderer, 526336, this.baseSpriteFrame * -1123594389, null, null, -144369397 * this.sizeRange, this.legCount * 173016657, 1959457871 * this.heightRange, this.lateralRange * -1382679601, 2117419098);
      if(model != null) {
         if(this.baseTransform == null) {
            scratchTransform.setIdentity();
         } else {
            scratchTransform.copyFrom(this.baseTransform);
         }

         scratchTransform.multiply(matrix);
         model.setMaterial(scratchTransform, this.materials[0], 0);
         this.hasActiveChild |= model.isActive();
         if(model.getLayer() > this.maxExtent * -574417595) {
            this.maxExtent = 183383437 * model.getLayer();
         }
      }

      return task;
   }

   @Override
   public int getYOffsetTop() {
      // Equals the lift plus 10, the same value as getRelativeY, getYOffsetMid and getYOffsetLow.
      return 475985677 * this.yOffset - this.getRelativeHeight(1937750416);
   }

   @Override
   public int getYOffsetMid() {
      return 475985677 * this.yOffset - this.getRelativeHeight(1201469721);
   }

   @Override
   public int getYOffsetLow() {
      return 475985677 * this.yOffset - this.getRelativeHeight(1350332994);
   }

   @Override
   RenderTask drawAnimatedThird(renderer renderer) {
      Bounds bounds = Bounds.of(this.getLocation().position);
      PooledNode2 node = Scroller.getNodeChain(this.plane, (int)bounds.posX >> 9, (int)bounds.posZ >> 9, 174807793);
      BaseSceneObject sceneObject = Scroller.getSceneObject(this.plane, (int)bounds.posX >> 9, (int)bounds.posZ >> 9, 933010509);
      int yShift = 0;

      // Raise the object above whatever else stands on its tile.
      for(; null != node; node = node.nextFree) {
         if(node.payload.active && node.payload.getRelativeHeight(1394303618) < yShift) {
            yShift = node.payload.getRelativeHeight(2098395080);
         }
      }

      if(null != sceneObject && sceneObject.flags > -yShift) {
         yShift = -sceneObject.flags;
      }

      if(yShift != 475985677 * this.yOffset) {
         bounds.posY += (float)(yShift - 475985677 * this.yOffset);
         this.applyBounds(bounds);
         this.yOffset = 498249669 * yShift;
      }

      Canvas2 matrix = renderer.getModelView();
      matrix.setIdentity();
      if(475985677 * this.yOffset == 0) {
         // Tilt the model to follow the ground heights at the corners of its footprint.
         int spanA = 0;
         int spanB = 0;
         int spanC = 0;
         Animation anim = Scroller.animations[this.level];
         // Footprint doubles the stored extent; a larger previous model samples corners farther
         // out.
         int diameter = -574417595 * this.maxExtent << 1;
         int diameterZ = diameter;
         int x0 = -diameter / 2;
         int z0 = -diameterZ / 2;
         int h00 = anim.sampleBilinear(x0 + (int)bounds.posX, (int)bounds.posZ + z0, 507377421);
         int x1 = diameter / 2;
         int z1 = -diameterZ / 2;
         int h10 = anim.sampleBilinear(x1 + (int)bounds.posX, (int)bounds.posZ + z1, 507377421);
         int x2 = -diameter / 2;
         int z2 = diameterZ / 2;
         int h01 = anim.sampleBilinear(x2 + (int)bounds.posX, (int)bounds.posZ + z2, 507377421);
         int x3 = diameter / 2;
         int z3 = diameterZ / 2;
         int h11 = anim.sampleBilinear(x3 + (int)bounds.posX, (int)bounds.posZ + z3, 507377421);
         int minA = h00 < h10?h00:h10;
         int minB = h01 < h11?h01:h11;
         int minC = h10 < h11?h10:h11;
         int minD = h00 < h01?h00:h01;
         if(0 != diameterZ) {
            // Same conversion to 16384 units per turn with wraparound of negative angles.
            int angleA = (int)(Math.atan2((double)(minA - minB), (double)diameterZ) * 2607.5945876176133D) & 16383;
            if(0 != angleA) {
               matrix.rotateAxis(1.0F, 0.0F, 0.0F, AngleMath.radians(angleA));
            }
         }

         if(0 != diameter) {
            int angleB = (int)(Math.atan2((double)(minD - minC), (double)diameter) * 2607.5945876176133D) & 16383;
            if(angleB != 0) {
               matrix.rotateAxis(0.0F, 0.0F, 1.0F, AngleMath.radians(-angleB));
            }
         }

         int sumHeight = h00 + h11;
         if(h01 + h10 < sumHeight) {
            sumHeight = h01 + h10;
         }

         // Shifts the matrix by the gap between the lower-diagonal mean height and the current Y.
         int offsetHeight = (sumHeight >> 1) - (int)bounds.posY;
         if(0 != offsetHeight) {
            matrix.translate(0.0F, (float)offsetHeight, 0.0F);
         }
      }

      bounds.update();
      Bounds location = this.getLocation().position;
      matrix.translate(location.posX, location.posY - 10.0F, location.posZ);
      RenderTask task = Factory.create(true, (byte)0);
      this.hasActiveChild = false;
      this.maxExtent = 0;
      Model model;
      if(-1 != -1968798921 * this.rightSpriteId) {
         model = ((ObjectDefinition2)DefinitionLoader.spriteCache.lookupById(-1968798921 * this.rightSpriteId, (byte)84)).buildModel(renderer, 526336, -410318643 * this.rightSpriteFrame, null, null, -144369397 * this.sizeRange, 173016657 * this.legCount, this.heightRange * 1959457871, -1382679601 * this.lateralRange, 2117419098);
         if(null != model) {
            if(null == this.rightTransform) {
               scratchTransform.setIdentity();
            } else {
               scratchTransform.copyFrom(this.rightTransform);
            }

            scratchTransform.multiply(matrix);
            model.setMaterial(scratchTransform, this.materials[2], 0);
            this.hasActiveChild |= model.isActive();
            this.maxExtent = 183383437 * model.getLayer();
         }
      }

      if(-1 != -114731349 * this.leftSpriteId) {
         model = ((ObjectDefinition2)DefinitionLoader.spriteCache.lookupById(-114731349 * this.leftSpriteId, (byte)126)).buildModel(renderer, 526336, -148962555 * this.leftSpriteFrame, null, null, -144369397 * this.sizeRange, 173016657 * this.legCount, this.heightRange * 1959457871, -1382679601 * this.lateralRange, 2117419098);
         if(null != model) {
            if(this.leftTransform == null) {
               scratchTransform.setIdentity();
            } else {
               scratchTransform.copyFrom(this.leftTransform);
            }

            scratchTransform.multiply(matrix);
            model.setMaterial(scratchTransform, this.materials[1], 0);
            this.hasActiveChild |= model.isActive();
            if(model.getLayer() > this.maxExtent * -574417595) {
               this.maxExtent = 183383437 * model.getLayer();
            }
         }
      }

      model = ((ObjectDefinition2)DefinitionLoader.spriteCache.lookupById(this.baseSpriteId * 720775923, (byte)119)).buildModel(renderer, 526336, this.baseSpriteFrame * -1123594389, null, null, -144369397 * this.sizeRange, this.legCount * 173016657, 1959457871 * this.heightRange, this.lateralRange * -1382679601, 2117419098);
      if(model != null) {
         if(this.baseTransform == null) {
            scratchTransform.setIdentity();
         } else {
            scratchTransform.copyFrom(this.baseTransform);
         }

         scratchTransform.multiply(matrix);
         model.setMaterial(scratchTransform, this.materials[0], 0);
         this.hasActiveChild |= model.isActive();
         if(model.getLayer() > this.maxExtent * -574417595) {
            this.maxExtent = 183383437 * model.getLayer();
         }
      }

      return task;
   }

   @Override
   boolean hitTestAlt(renderer renderer, int x, int y) {
      Canvas2 matrix = renderer.getModelView();
      matrix.set(this.getLocation());
      matrix.translate(0.0F, -10.0F, 0.0F);
      Model model = ((ObjectDefinition2)DefinitionLoader.spriteCache.lookupById(this.baseSpriteId * 720775923, (byte)63)).buildModel(renderer, 131072, -1123594389 * this.baseSpriteFrame, null, null, 0, 0, 0, 0, 2117419098);
      if(model != null) {
         if(null == this.baseTransform) {
            scratchTransform.setIdentity();
         } else {
            scratchTransform.copyFrom(this.baseTransform);
         }

         scratchTransform.multiply(matrix);
         if(model.checkTexture(x, y, scratchTransform, true, 0)) {
            return true;
         }
      }

      Model model2;
      if(this.leftSpriteId * -114731349 != -1) {
         model2 = ((ObjectDefinition2)DefinitionLoader.spriteCache.lookupById(this.leftSpriteId * -114731349, (byte)82)).buildModel(renderer, 131072, -148962555 * this.leftSpriteFrame, null, null, 0, 0, 0, 0, 2117419098);
         if(null != model2) {
            if(null == this.leftTransform) {
               scratchTransform.setIdentity();
            } else {
               scratchTransform.copyFrom(this.leftTransform);
            }

            scratchTransform.multiply(matrix);
            if(model2.checkTexture(x, y, scratchTransform, true, 0)) {
               return true;
            }
         }
      }

      if(-1 != -1968798921 * this.rightSpriteId) {
         model2 = ((ObjectDefinition2)DefinitionLoader.spriteCache.lookupById(-1968798921 * this.rightSpriteId, (byte)101)).buildModel(renderer, 131072, -410318643 * this.rightSpriteFrame, null, null, 0, 0, 0, 0, 2117419098);
         if(model2 != null) {
            if(this.rightTransform == null) {
               scratchTransform.setIdentity();
            } else {
               scratchTransform.copyFrom(this.rightTransform);
            }

            scratchTransform.multiply(matrix);
            if(model2.checkTexture(x, y, scratchTransform, true, 0)) {
               return true;
            }
         }
      }

      return false;
   }

   @Override
   void onTick(renderer renderer) {
   }

   @Override
   public CircularArea createOverlay(renderer renderer) {
      return null;
   }

   @Override
   public CircularArea createShadow(renderer renderer) {
      return null;
   }

   /**
    * Returns a new matrix that spins about Y by a random angle and moves out along X. It then
    * spins about Y again, placing a part at a random angle and distance with a random facing.
    */
   public static Canvas2 createRandomTransform() {
      Canvas2 transform = new Canvas2();
      transform.setRotation(0.0F, 1.0F, 0.0F, (float)(Math.random() * 3.141592653589793D * 2.0D));
      // The distance is (0.5 + 0.5r) * 256 - 128, which falls from 0 up to just under 128. For
      // example, r = 0.5 gives 64.
      transform.translate((float)(0.5D + 0.5D * Math.random()) * 256.0F - 128.0F, 0.0F, 0.0F);
      transform.rotateAxis(0.0F, 1.0F, 0.0F, (float)(Math.random() * 3.141592653589793D * 2.0D));
      return transform;
   }

   /**
    * Builds the same kind of random placement as createRandomTransform.
    */
   public static Canvas2 createRandomTransformAlt() {
      Canvas2 transform = new Canvas2();
      transform.setRotation(0.0F, 1.0F, 0.0F, (float)(Math.random() * 3.141592653589793D * 2.0D));
      transform.translate((float)(0.5D + 0.5D * Math.random()) * 256.0F - 128.0F, 0.0F, 0.0F);
      transform.rotateAxis(0.0F, 1.0F, 0.0F, (float)(Math.random() * 3.141592653589793D * 2.0D));
      return transform;
   }

   @Override
   int getMaxSpan() {
      int height = -137559079 * ((ObjectDefinition2)DefinitionLoader.spriteCache.lookupById(this.baseSpriteId * 720775923, (byte)98)).extent;
      ObjectDefinition2 def;
      if(-1 != -114731349 * this.leftSpriteId) {
         def = (ObjectDefinition2)DefinitionLoader.spriteCache.lookupById(-114731349 * this.leftSpriteId, (byte)74);
         if(def.extent * -137559079 > height) {
            height = def.extent * -137559079;
         }
      }

      if(this.rightSpriteId * -1968798921 != -1) {
         def = (ObjectDefinition2)DefinitionLoader.spriteCache.lookupById(this.rightSpriteId * -1968798921, (byte)110);
         if(-137559079 * def.extent > height) {
            height = def.extent * -137559079;
         }
      }

      return height;
   }

   @Override
   int getMaxHeight() {
      int height = -137559079 * ((ObjectDefinition2)DefinitionLoader.spriteCache.lookupById(this.baseSpriteId * 720775923, (byte)96)).extent;
      ObjectDefinition2 def;
      if(-1 != -114731349 * this.leftSpriteId) {
         def = (ObjectDefinition2)DefinitionLoader.spriteCache.lookupById(-114731349 * this.leftSpriteId, (byte)112);
         if(def.extent * -137559079 > height) {
            height = def.extent * -137559079;
         }
      }

      if(this.rightSpriteId * -1968798921 != -1) {
         def = (ObjectDefinition2)DefinitionLoader.spriteCache.lookupById(this.rightSpriteId * -1968798921, (byte)68);
         if(-137559079 * def.extent > height) {
            height = def.extent * -137559079;
         }
      }

      return height;
   }

   @Override
   boolean hasActiveChildFlag() {
      return this.hasActiveChild;
   }
}
