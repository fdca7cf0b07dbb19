/*
 * Represents a scene actor whose look, size, animations and hit shape come from a LocType
 * appearance, which may be swapped for a variant resolved through RootSolver.stateSetter. The
 * buildModel methods build the animated body into modelParts[0] plus its attachments. The
 * getCollision methods, tick, onSpawn and the hit tests then place those parts with the model-view
 * matrix and set every modelParts entry to null afterwards, so each render or hit test has to
 * build first. Movement keeps a queue of tile steps in pathX, pathY and pathTypes: moveStep pushes
 * one neighbouring tile, and teleportTo either queues a short hop or snaps the position. Shake and
 * fade values kept in instance fields feed the model build.
 */
package com.allabex;

/**
 * Several method sets share one body each: the setAppearance methods, teleportTo to teleportToD,
 * buildModel to buildModelD, the getCollision methods and the hit tests. A change to one behaviour
 * has to be made in every member of its set.
 */
public class NpcNode extends Actor {
   public static int globalSeed = -305104901;
   public static int globalCounter = -843902641;
   public int maxAnimFrames = -1699512489;
   public int walkSpeed = -447382673;
   /**
    * Read as -1777899411 * idleAnim. When that product is not -1 it overrides the appearance's
    * animId in getIdleAnim and getWalkAnim.
    */
   public int idleAnim = 436412059;
   /**
    * The setAppearance methods set this to null when their clearSlots flag is true.
    */
   public SlotTable slotTable;
   /**
    * Copied from locType.name only when a non-null appearance is applied with setName true. It
    * keeps its old value otherwise, including when the new appearance is null.
    */
   public String appearanceName;
   /**
    * Current appearance. Null stops drawing and makes the hit tests return false, but getIdleAnim,
    * getSequenceA and the isMoving methods read it without a null check, so they need an
    * appearance to be set.
    */
   public LocType locType;
   /**
    * Passed to buildAnimatedModel on every build.
    */
   public ModelData modelData;
   /**
    * Set from locType.terrainScale * 1902415005 when an appearance is applied with setRender true.
    */
   public int renderFlags;
   public int spawnTick;
   /**
    * The isMoving methods OR this with locType.alwaysActive, and the getCollision methods pass the
    * result to ChatCheck.obtain when they make their render info.
    */
   boolean forceRender;
   /**
    * Shake parameters filled by randomizeShake and randomizeShakeSeeded. The getCollision methods
    * read them back through their own multipliers and pass them to setBounds on each model part
    * when locType.shakeEnabled is set.
    */
   int shakeAmplitudeX;
   int shakeAmplitudeZ;
   int shakeAmplitudeY;
   int shakeSpeed;
   /**
    * Fade level for the buildModel methods. While fadeTimer * -230267609 is non-zero, each build
    * recomputes it from the cycles elapsed since spawnDelay and passes it to setColorData as a
    * byte. It drops to 0 once the fade window has passed.
    */
   int fadeTimer;
   /**
    * Six X/Y pairs written by the setOffset methods and read by the getOffsetX and getOffsetY
    * methods. The slot must be 0 to 5, or the array access throws.
    */
   int[] offsetXs = new int[6];
   int[] offsetYs = new int[6];

   /**
    * Replaces the appearance. The clip restore runs first, and only when the type actually
    * changes, chat state is enabled and this node's index is listed as active. The optional copies
    * run only for a non-null appearance, and the animator is reset in every case.
    */
   public void setAppearance(LocType appearance, boolean setName, boolean setRender, boolean clearSlots) {
      if(this.locType != appearance && ChatState.enabled && SceneObjectRangedExtended.containsActiveId(this.index * -1331401469, 1763998527)) {
         ConfigGroup.restoreClip((short)-3381);
      }

      // Assigned even when null, which makes the render methods and hit tests return early from
      // then on.
      this.locType = appearance;
      if(null != this.locType) {
         if(setName) {
            this.appearanceName = this.locType.name;
         }

         if(setRender) {
            this.renderFlags = this.locType.terrainScale * 1902415005;
         }

         if(clearSlots) {
            this.slotTable = null;
         }
      }

      // The animator is reset on every call, so setting the same appearance again also restarts
      // it.
      if(null != this.animator) {
         this.animator.reset();
      }

   }

   /**
    * Passes ScriptWidgetReader.reader to Actor together with the level, then draws random shake
    * values so each node gets its own set.
    */
   public NpcNode(CollisionMap collisionMap, int level) {
      super(collisionMap, level, ScriptWidgetReader.reader);
      this.randomizeShakeSeeded(735549510);
   }

   /**
    * Uses shadowLevel * 20193435 from the resolved variant when locType has multiVarIds and that
    * product is not -1, else the value from locType itself. It falls back to
    * Actor.getLevel((byte)2) when both give -1. Example: variant product -1 and own product 2
    * gives 2.
    */
   @Override
   public int getBodySize() {
      if(this.locType.multiVarIds != null) {
         // RootSolver.stateSetter is passed for both state arguments. A null result, meaning no
         // variant for the current state, falls through to locType's own value.
         LocType locType = this.locType.resolveVariant(RootSolver.stateSetter, RootSolver.stateSetter, 937480707);
         if(locType != null && -1 != locType.shadowLevel * 20193435) {
            return locType.shadowLevel * 20193435;
         }
      }

      return -1 != this.locType.shadowLevel * 20193435?this.locType.shadowLevel * 20193435:super.getLevel((byte)2);
   }

   /**
    * Returns the node index read as index * -1331401469. getCount, getIndex, getZ and getTotal
    * return the same value, and getMoveDirection and getLevelAbove return it plus one.
    */
   @Override
   public int getLevel() {
      return this.index * -1331401469;
   }

   /**
    * Draws amplitudes with Math.random before the stored multiplier is applied: X from 32 to 35, Z
    * from 3 to 4 and Y from 16 to 18. For example, Math.random() = 0.5 gives an X amplitude of 32
    * + 2 = 34.
    */
   void randomizeShake() {
      this.shakeAmplitudeX = (32 + (int)(Math.random() * 4.0)) * -47896017;
      this.shakeAmplitudeZ = (3 + (int)(Math.random() * 2.0)) * 902952497;
      this.shakeAmplitudeY = (16 + (int)(Math.random() * 3.0)) * -1198248063;
      // Speed is drawn from 0 to 5 when the detail option reads 1, and from 0 to 11 otherwise. For
      // example, Math.random() = 0.5 gives 3 or 6.
      int rockLevel = ClientSettings.preferences.detailOption.getValue((byte)58);
      if(1 == rockLevel) {
         this.shakeSpeed = (int)((double)6.0F * Math.random()) * -63684685;
      } else {
         this.shakeSpeed = (int)((double)12.0F * Math.random()) * -63684685;
      }

   }

   /**
    * Same steps as setAppearance. setAppearanceSimple, setAppearanceB, setAppearanceC and
    * setAppearanceD all route through this method with all three flags true.
    */
   public void setAppearanceTimed(LocType appearance, boolean setName, boolean setRender, boolean clearSlots, int unused) {
      if(this.locType != appearance && ChatState.enabled && SceneObjectRangedExtended.containsActiveId(this.index * -1331401469, 1619137058)) {
         ConfigGroup.restoreClip((short)-8138);
      }

      this.locType = appearance;
      if(null != this.locType) {
         if(setName) {
            this.appearanceName = this.locType.name;
         }

         if(setRender) {
            this.renderFlags = this.locType.terrainScale * 1902415005;
         }

         if(clearSlots) {
            this.slotTable = null;
         }
      }

      if(null != this.animator) {
         this.animator.reset();
      }

   }

   /**
    * Always returns null for this node type. getModelA, getModelB and getModelC do the same.
    */
   @Override
   public CylindricalRegion getModel(AbstractRenderer2 context, int unused) {
      return null;
   }

   /**
    * Renders the node for one frame. It builds the model, places an optional shadow buffer and
    * every model part into render slots, and returns render info from ChatCheck.obtain. It returns
    * null when there is no appearance or buildModel fails. All modelParts entries are null before
    * it returns, so each call relies on the build at its top.
    */
   @Override
   ConfigHelper getCollision(AbstractRenderer2 context, byte unused) {
      // Flag 526336 goes to buildModel, which may OR further bits into its own copy. A false
      // result means no model, and the method returns null.
      if(null != this.locType && this.buildModel(context, 526336, -1909519793)) {
         Matrix42 model = this.getBoundsAlt();
         Transform3 transform = this.getWorldTransform();
         Matrix42 matrix = context.getModelView();
         int yaw = this.turnState.getWrappedPosition(-1588109495);
         // World x and z are shifted right by 9 to pick the tile, so one tile spans 512 units; for
         // example, x = 5376 lands in tile 10. The plane and both tile indices must fit inside
         // collisionMap.tiles.
         SpriteNode scene = this.collisionMap.tiles[this.plane][(int)transform.translation.x >> 9][(int)transform.translation.z >> 9];
         // ease the vertical offset towards the entity standing on this tile
         if(null != scene && null != scene.mover) {
            // The bob value moves a tenth of the way toward the mover's heightOffset on each call.
            // Bob 100 and height 40 give a difference of 60, so the new bob is (int)(100 - 6.0) =
            // 94.
            int sceneData = -194379645 * this.bobOffset - scene.mover.heightOffset;
            this.bobOffset = -273789397 * (int)((float)(-194379645 * this.bobOffset) - (float)sceneData / 10.0F);
         } else {
            // With no mover the bob decays by a tenth per call and truncates toward zero: 100
            // becomes 90, then 81, then 72.
            this.bobOffset = -273789397 * (int)((float)(-194379645 * this.bobOffset) - (float)(-194379645 * this.bobOffset) / 10.0F);
         }

         matrix.copyFrom(model);
         // The Y shift is -20 minus the bob value; for example, a bob of 94 moves the matrix by
         // -114 on Y.
         matrix.translate(0.0F, (float)(-20 - -194379645 * this.bobOffset), 0.0F);
         ObjectDefinition5 inputHandler = this.getNpcDefinition(-1434220171);
         // The variant is resolved once and supplies the bounding box, the shadow test and the
         // queued box. locType itself still supplies the shake, lighting and minimapScale values.
         LocType animatedLocType = this.locType.multiVarIds != null?this.locType.resolveVariant(RootSolver.stateSetter, RootSolver.stateSetter, -1242368098):this.locType;
         // A non-null boundingBox selects attachment mode. In that mode there is one render slot,
         // parts are transformed with no slot, and the box is queued through renderQueue.
         boolean attachmentModel = null != animatedLocType.boundingBox;
         // Cleared before the shadow step, and set again when a shadow buffer is made or any part
         // reports isIndexed.
         this.needsRebuild = false;
         ConfigHelper renderInfo = null;
         // A shadow buffer is made only when the shadow option's selected value is 1, the variant
         // has hasShadow and the NPC definition is clippable.
         if(1 == ClientSettings.preferences.shadowOption.getSelectedValue((byte)6) && animatedLocType.hasShadow && inputHandler.clippable) {
            // Here the primary player counts only while isDelayed is true, whereas buildModel
            // takes it only while isDelayed is false.
            SequencePlayer primarySeq = this.sequencePlayer.hasSequence((byte)-103) && this.sequencePlayer.isDelayed(-865419203)?this.sequencePlayer:null;
            // The secondary player is used when it has a sequence and is either not gated or has
            // no primary beside it. It is passed in preference to the primary below.
            ActorSequencePlayer secondarySeq = this.altSequencePlayer.hasSequence((byte)-45) && (!this.altSequencePlayer.gated || null == primarySeq)?this.altSequencePlayer:null;
            short defaultModelId = CameraPacketSender.objectDefinition.fillTexture;
            byte defaultModelType = CameraPacketSender.objectDefinition.fillMode;
            // A minimapScale above -1 on locType replaces the shared default model id and type
            // from CameraPacketSender.objectDefinition.
            if(this.locType.minimapScale > -1) {
               defaultModelId = this.locType.minimapScale;
               defaultModelType = this.locType.minimapBias;
            }

            RenderBuffer buffer;
            // When there is a model id and the detail option is 1, ClanTextCodec builds the buffer
            // from that id. Otherwise createBuffer uses locType's lighting, with the colours
            // masked to 16 bits and the directions to 8 bits.
            if(defaultModelId > -1 && ClientSettings.preferences.detailOption.getValue((byte)80) == 1) {
               buffer = ClanTextCodec.buildModel(context, yaw, this.yawOffset * -1577937981, this.pitchOffset * 409589143, -1805259413 * this.cameraPitch, this.modelParts[0], defaultModelId, defaultModelType, null != secondarySeq?secondarySeq:primarySeq, (short)175);
            } else {
               buffer = AbstractRenderer2.createBuffer(context, yaw, -1577937981 * this.yawOffset, this.pitchOffset * 409589143, -1805259413 * this.cameraPitch, -1706235023 * this.locType.mapIconId, this.modelParts[0], this.locType.lightColorA & '\uffff', this.locType.lightColorB & '\uffff', this.locType.lightDirX & 255, this.locType.lightDirY & 255, null != secondarySeq?secondarySeq:primarySeq, -1911358748);
            }

            if(null != buffer) {
               renderInfo = ChatCheck.obtain(this.isMovingE((byte)0), (byte)0);
               this.needsRebuild = true;
               // Depth writes are off only while the shadow buffer is transformed, and are turned
               // back on before the model parts are placed.
               context.setDepthWrite(false);
               if(attachmentModel) {
                  buffer.applyPivotTransform(matrix, null, 0);
               } else {
                  // In slot mode the shadow takes the slot after the last part, at index
                  // modelParts.length, so slots needs modelParts.length + 1 entries. For example,
                  // 3 parts need 4 slots and the shadow uses slots[3].
                  if(null == this.slots || this.slots.length < this.modelParts.length + 1) {
                     this.initSlotsAt(1 + this.modelParts.length, 374006469);
                  }

                  buffer.applyPivotTransform(matrix, this.slots[this.modelParts.length], 0);
               }

               context.setDepthWrite(true);
            }
         }

         if(attachmentModel) {
            // Attachment mode uses a single slot. A null array, or one longer than 1, is replaced
            // with one slot, and the bounding box goes into slot 0.
            if(null == this.slots || this.slots.length > 1) {
               this.initSlotsAt(1, -778197087);
            }

            context.renderQueue(matrix, this.slots[0], animatedLocType.boundingBox);
         } else if(null == this.slots || this.slots.length < this.modelParts.length) {
            this.initSlotsAt(this.modelParts.length, 1206359097);
         }

         // Render info is still made when no shadow buffer was built, so a successful build never
         // returns null.
         if(null == renderInfo) {
            renderInfo = ChatCheck.obtain(this.isMovingE((byte)0), (byte)0);
         }

         // The combined model is built from all parts before each part is placed on its own.
         buildCombinedModel(context, this.modelParts, matrix, false, (short)-32317);

         for(int i = 0; i < this.modelParts.length; ++i) {
            if(null != this.modelParts[i]) {
               // Shake values come from this node's random fields, so two nodes with the same type
               // get different shake settings.
               if(this.locType.shakeEnabled) {
                  this.modelParts[i].setBounds(this.shakeAmplitudeX * -1202299697, this.shakeAmplitudeZ * 482058961, this.shakeAmplitudeY * -1470361471, 1853523835 * this.shakeSpeed);
               }

               if(attachmentModel) {
                  this.modelParts[i].applyPivotTransform(matrix, null, 0);
               } else {
                  this.modelParts[i].applyPivotTransform(matrix, this.slots[i], 0);
               }
            } else if(!attachmentModel) {
               // A null part marks its slot invalid, so the slot does not keep a valid flag from
               // an earlier frame.
               this.slots[i].valid = false;
            }
         }

         if(null != this.animator) {
            context.applyMask(this.animator.getMask());
         }

         // needsRebuild collects isIndexed from each part before the part is dropped. The entries
         // are set to null, so the next render or hit test must call buildModel again.
         for(int i = 0; i < this.modelParts.length; ++i) {
            if(null != this.modelParts[i]) {
               this.needsRebuild |= this.modelParts[i].isIndexed();
            }

            this.modelParts[i] = null;
         }

         // Records client.tick, times its multiplier, as lastRenderTick for this node.
         this.lastRenderTick = -828497407 * client.tick;
         return renderInfo;
      } else {
         return null;
      }
   }

   /**
    * Starts a fade by setting fadeTimer to a fixed stored value and recording the current game
    * cycle in spawnDelay. When that fadeTimer reads non-zero, buildModel fades from 255 toward 0
    * over the variant's minimapRotation cycles, counted from spawnDelay.
    */
   public void resetMoveTimer() {
      this.fadeTimer = 974511209;
      this.spawnDelay = client.gameCycle * -1877193799;
   }

   @Override
   public int getCount() {
      return this.index * -1331401469;
   }

   @Override
   final boolean isDisabledA(int unused) {
      return false;
   }

   /**
    * True once a non-null LocType is set. hasAppearanceB to hasAppearanceE give the same answer.
    */
   public final boolean hasAppearance(byte unused) {
      return null == this.locType?false:true;
   }

   /**
    * Returns false only when locType has multiVarIds and no variant resolves for the current
    * state, so a type without variants always counts as resolved. locType must be non-null.
    */
   @Override
   public boolean isAppearanceResolved(int unused) {
      if(null != this.locType.multiVarIds) {
         LocType def = this.locType.resolveVariant(RootSolver.stateSetter, RootSolver.stateSetter, -1644509434);
         if(null == def) {
            return false;
         }
      }

      return true;
   }

   /**
    * Returns a zero vector from Vector3's pool. getSlot and getKeys do the same.
    */
   @Override
   public Vector3 getSurface() {
      return Vector3.obtainZero();
   }

   /**
    * Not supported on this node: any call throws IllegalStateException, as do applyMove,
    * applyMoveWithDelay and setStage.
    */
   @Override
   final void reset() {
      throw new IllegalStateException();
   }

   /**
    * Same lookup as getBodySize. buildModel calls it twice and shifts each result left by 9 to get
    * facing extents in world units; for example, 1 gives 512.
    */
   @Override
   public int getLevel(byte unused) {
      if(this.locType.multiVarIds != null) {
         LocType locType = this.locType.resolveVariant(RootSolver.stateSetter, RootSolver.stateSetter, -121260621);
         if(locType != null && -1 != locType.shadowLevel * 20193435) {
            return locType.shadowLevel * 20193435;
         }
      }

      return -1 != this.locType.shadowLevel * 20193435?this.locType.shadowLevel * 20193435:super.getLevel((byte)-15);
   }

   /**
    * Same draws as randomizeShake; both constructors call this one. The values come from
    * Math.random, not from the int argument.
    */
   void randomizeShakeSeeded(int unused) {
      this.shakeAmplitudeX = (32 + (int)(Math.random() * 4.0)) * -47896017;
      this.shakeAmplitudeZ = (3 + (int)(Math.random() * 2.0)) * 902952497;
      this.shakeAmplitudeY = (16 + (int)(Math.random() * 3.0)) * -1198248063;
      int rockLevel = ClientSettings.preferences.detailOption.getValue((byte)20);
      if(1 == rockLevel) {
         this.shakeSpeed = (int)((double)6.0F * Math.random()) * -63684685;
      } else {
         this.shakeSpeed = (int)((double)12.0F * Math.random()) * -63684685;
      }

   }

   /**
    * Returns 0 when no appearance is set, otherwise locType.resizeMode * 888593961.
    * getHealthValueB, getHealthValueC and getHealthValueD match. In the hit tests, a positive
    * value of the same product forces the bound flag and is passed on to intersects.
    */
   @Override
   int getHealthValue(int unused) {
      return null == this.locType?0:this.locType.resizeMode * 888593961;
   }

   /**
    * Tests whether the point x, y hits this node. With no appearance it returns false. With a
    * bounding box it uses the renderer's clipping check and builds no model. Otherwise it builds
    * with flag 131072 and checks each enabled part until one intersects.
    */
   @Override
   boolean canMoveTo(AbstractRenderer2 context, int x, int y, short unused) {
      if(this.locType == null) {
         return false;
      } else if(null != this.locType.boundingBox) {
         Matrix42 modelMatrix = this.getBoundsAlt();
         return context.checkClippingChecked(x, y, modelMatrix, this.locType.boundingBox, 483325357);
      } else if(!this.buildModel(context, 131072, 122305821)) {
         return false;
      } else {
         Matrix42 boundsMatrix = this.getBoundsAlt();
         boolean intersects = false;

         for(int i = 0; i < this.modelParts.length; ++i) {
            if(null != this.modelParts[i] && this.modelParts[i].enabled) {
               // bound is true when the resizeMode product is positive. Otherwise ambientRadius
               // decides when its product is not -1, and mapIconId decides when it is; either
               // counts only when it equals 1. For example, resizeMode 0, ambientRadius -1 and
               // mapIconId 1 give true.
               boolean bound = this.locType.resizeMode * 888593961 > 0 || (-1 == 367763425 * this.locType.ambientRadius?this.locType.mapIconId * -1706235023 == 1:this.locType.ambientRadius * 367763425 == 1);
               if(this.modelParts[i].intersects(x, y, boundsMatrix, bound, 888593961 * this.locType.resizeMode)) {
                  intersects = true;
                  break;
               }
            }
         }

         // Parts are dropped whether or not a hit was found, so the next render has to build
         // again.
         for(int i = 0; i < this.modelParts.length; ++i) {
            this.modelParts[i] = null;
         }

         return intersects;
      }
   }

   public final boolean hasAppearanceB() {
      return null == this.locType?false:true;
   }

   @Override
   final void applyMoveWithDelay(AbstractRenderer2 context, ActorNode node, int x, int y, int z, boolean flag, int unused) {
      throw new IllegalStateException();
   }

   @Override
   final void setStage(int unused) {
      throw new IllegalStateException();
   }

   /**
    * Same setup as the other constructor, but without a level argument for Actor.
    */
   public NpcNode(CollisionMap collisionMap) {
      super(collisionMap, ScriptWidgetReader.reader);
      this.randomizeShakeSeeded(1718730688);
   }

   @Override
   public int getMoveDirection(byte unused) {
      return this.index * -1331401469 + 1;
   }

   /**
    * Stores one X/Y pair at the given slot, with the batchIndex argument going into offsetXs.
    * setOffsetC to setOffsetF do the same.
    */
   public void setOffsetB(int slot, int batchIndex, int y, int unused) {
      this.offsetXs[slot] = batchIndex;
      this.offsetYs[slot] = y;
   }

   @Override
   public ProgressMode getFirst() {
      return ProgressMode.DEFAULT;
   }

   /**
    * Returns the speech bubble only when it has a caption; a bubble with a null caption and no
    * bubble both give null. getSpeechBubble, getHitSplat and getNameTag use the same test.
    */
   @Override
   public TileMaskData getOverheadText(int unused) {
      return this.speechBubble == null || this.speechBubble.caption != null?this.speechBubble:null;
   }

   /**
    * Shows the text for getTickDuration times -670825855 * rotation of the shared object
    * definition. For example, 20 ticks times 3 gives 60.
    */
   public void drawOverheadText(String text, int offsetX, int offsetY, byte unused) {
      this.showOverheadText(text, offsetX, offsetY, ObjectDefinition.getTickDuration((byte)-82) * (-670825855 * CameraPacketSender.objectDefinition.rotation), -1263344763);
   }

   public void setOffsetC(int slot, int batchIndex, int y) {
      this.offsetXs[slot] = batchIndex;
      this.offsetYs[slot] = y;
   }

   @Override
   public ProgressMode getX(int unused) {
      return ProgressMode.DEFAULT;
   }

   @Override
   public int getIndex(int unused) {
      return this.index * -1331401469;
   }

   /**
    * Builds a world coordinate from the plane and this node's translation. It adds the base tile's
    * X and Y, each times its multiplier, to x and z, and negates y. getMinimapPosB, getColor and
    * getBuffer build the same value.
    */
   @Override
   public WorldCoord getEntry(int unused) {
      PackedTile tile = client.world.getBaseTile(820592575);
      return ProjectileEffect.acquireFromPool(this.plane, (int)this.getWorldTransform().translation.x + tile.tileX * 1818314240, -((int)this.getWorldTransform().translation.y), (int)this.getWorldTransform().translation.z + tile.tileY * -753903104, -1747347898);
   }

   /**
    * An explicit idleAnim wins. Otherwise it uses the resolved variant's animId when that is not
    * -1, else locType.animId, which may itself be -1.
    */
   @Override
   int getIdleAnim() {
      if(-1777899411 * this.idleAnim != -1) {
         return -1777899411 * this.idleAnim;
      } else {
         if(null != this.locType.multiVarIds) {
            LocType newLocType = this.locType.resolveVariant(RootSolver.stateSetter, RootSolver.stateSetter, -1554370858);
            if(null != newLocType && -1 != newLocType.animId * 181130123) {
               return 181130123 * newLocType.animId;
            }
         }

         return 181130123 * this.locType.animId;
      }
   }

   public int getOffsetX(int slot, byte unused) {
      return this.offsetXs[slot];
   }

   @Override
   public CylindricalRegion getModelA(AbstractRenderer2 context) {
      return null;
   }

   @Override
   public ProgressMode getNext() {
      return ProgressMode.DEFAULT;
   }

   @Override
   public ProgressMode getSize() {
      return ProgressMode.DEFAULT;
   }

   /**
    * Allocates a new Matrix4 on each call, using the turn position converted to radians as the
    * first Euler angle and zero for the other two. getView and getHandle do the same.
    */
   @Override
   public Matrix4 getRaw() {
      Matrix4 matrix = Matrix4.allocate();
      matrix.setEuler(AngleTables.angleToRadians(-1337239629 * this.turnState.position), 0.0F, 0.0F);
      return matrix;
   }

   @Override
   public int getZ() {
      return this.index * -1331401469;
   }

   @Override
   public WorldCoord getMinimapPosB() {
      PackedTile tile = client.world.getBaseTile(382930049);
      return ProjectileEffect.acquireFromPool(this.plane, (int)this.getWorldTransform().translation.x + tile.tileX * 1818314240, -((int)this.getWorldTransform().translation.y), (int)this.getWorldTransform().translation.z + tile.tileY * -753903104, 620530014);
   }

   /**
    * Places the node on a tile. Plane and nextDirection both get newPlane, and nextDirection gets
    * one more on a bridge tile. Walk-driven sequences are stopped first. Without fixPath, a target
    * within 8 tiles on both axes is queued as the new first path step. A farther target, or
    * fixPath true, clears the path and snaps the translation.
    */
   public void teleportTo(int newPlane, int x, int y, boolean fixPath, int size, int unused) {
      this.plane = this.nextDirection = (byte)newPlane;
      if(client.world.getTileFlags((byte)-1).isBridgeTileAt(x, y, 935849243)) {
         ++this.nextDirection;
      }

      // A primary sequence whose source has walkAnim equal to 1 is set back to -1, and the cached
      // path is dropped with it.
      if(this.sequencePlayer.hasSequence((byte)-30) && this.sequencePlayer.getSequenceSource((byte)-41).walkAnim * -166260711 == 1) {
         this.cachedPath = null;
         this.sequencePlayer.setSequenceDefault(-1, (byte)0);
      }

      // Each animation slot holding a sequence is looked up in loader22. When the entry is
      // flagged, has a content id, and that SequenceDefinition has walkAnim 1, the slot's player
      // is set to -1 and its id is overwritten.
      for(int seqIndex = 0; seqIndex < this.animSlots.length; ++seqIndex) {
         if(-1 != -1780016203 * this.animSlots[seqIndex].sequenceId) {
            GameCanvasHolder target = (GameCanvasHolder)SyncedClock.loader22.getEntry(-1780016203 * this.animSlots[seqIndex].sequenceId, (byte)53);
            if(target.flagged && -1 != -926636923 * target.contentId && ((SequenceDefinition)Registry.cache.getEntry(target.contentId * -926636923, (byte)109)).walkAnim * -166260711 == 1) {
               this.animSlots[seqIndex].sequencePlayer.setSequenceDefault(-1, (byte)0);
               this.animSlots[seqIndex].sequenceId = -1361656477;
            }
         }
      }

      // a short hop is queued as a path step instead of snapping to the tile
      if(!fixPath) {
         int dx = x - this.pathX[0];
         int dy = y - this.pathY[0];
         // For example, with pathX[0] = 100, x = 105 gives dx = 5 and is queued, while x = 110
         // gives dx = 10 and goes on to the snap.
         if(dx >= -8 && dx <= 8 && dy >= -8 && dy <= 8) {
            // The step count, read as cooldown * -1085159769, changes only while it is below
            // pathX.length - 1. The shift loop writes up to that index, so the count must stay
            // inside the array. When the queue is full, the last entry is overwritten by the one
            // before it.
            if(this.cooldown * -1085159769 < this.pathX.length - 1) {
               this.cooldown -= 273972969;
            }

            // Moves every queued step one index back so that index 0 can take the new target.
            for(int step = this.cooldown * -1085159769; step > 0; --step) {
               this.pathX[step] = this.pathX[step - 1];
               this.pathY[step] = this.pathY[step - 1];
               this.pathTypes[step] = this.pathTypes[step - 1];
            }

            this.pathX[0] = x;
            this.pathY[0] = y;
            // A queued hop gets ScaleLevel.DEFAULT_LEVEL.value as its step type, not a speed from
            // the caller.
            this.pathTypes[0] = ScaleLevel.DEFAULT_LEVEL.value;
            return;
         }
      }

      // Snapping clears cooldown, hitCount and pathStep, so none of the earlier steps stay queued.
      this.cooldown = 0;
      this.hitCount = 0;
      this.pathStep = 0;
      this.pathX[0] = x;
      this.pathY[0] = y;
      Vector3 position = Vector3.obtainCopy(this.getWorldTransform().translation);
      // Tile coordinates become world units by shifting left by 9 and adding size shifted left by
      // 8. For example, x = 10 and size = 1 give 5120 + 256 = 5376.
      position.x = (this.pathX[0] << 9) + (size << 8);
      position.z = (this.pathY[0] << 9) + (size << 8);
      this.setTranslation(position);
      // The copy comes from Vector3's pool and is handed back with release after setTranslation.
      position.release();
      if(null != this.animator) {
         this.animator.reset();
      }

   }

   @Override
   public int getTotal() {
      return this.index * -1331401469;
   }

   /**
    * Applies an appearance together with its name and render flags, and clears the slot table.
    */
   public void setAppearanceSimple(LocType appearance) {
      this.setAppearanceTimed(appearance, true, true, true, 1896475504);
   }

   @Override
   public Vector3 getSlot(int unused) {
      return Vector3.obtainZero();
   }

   @Override
   public WorldCoord getColor() {
      PackedTile tile = client.world.getBaseTile(550543948);
      return ProjectileEffect.acquireFromPool(this.plane, (int)this.getWorldTransform().translation.x + tile.tileX * 1818314240, -((int)this.getWorldTransform().translation.y), (int)this.getWorldTransform().translation.z + tile.tileY * -753903104, 1197621302);
   }

   /**
    * Builds only when loaded is not already set, then builds the combined model with a Y offset of
    * -5 and drops the parts. It does nothing when there is no appearance or the build fails.
    */
   @Override
   void tick(AbstractRenderer2 context, byte unused) {
      if(this.locType != null) {
         if(this.loaded || this.buildModel(context, 0, 550277433)) {
            Matrix42 matrix = context.getModelView();
            matrix.copyFrom(this.getBoundsAlt());
            matrix.translate(0.0F, -5.0F, 0.0F);
            buildCombinedModel(context, this.modelParts, matrix, this.loaded, (short)-24391);

            for(int i = 0; i < this.modelParts.length; ++i) {
               this.modelParts[i] = null;
            }

         }
      }
   }

   @Override
   public Matrix4 getView() {
      Matrix4 matrix = Matrix4.allocate();
      matrix.setEuler(AngleTables.angleToRadians(-1337239629 * this.turnState.position), 0.0F, 0.0F);
      return matrix;
   }

   @Override
   public WorldCoord getBuffer() {
      PackedTile tile = client.world.getBaseTile(-73258393);
      return ProjectileEffect.acquireFromPool(this.plane, (int)this.getWorldTransform().translation.x + tile.tileX * 1818314240, -((int)this.getWorldTransform().translation.y), (int)this.getWorldTransform().translation.z + tile.tileY * -753903104, 878469641);
   }

   @Override
   public CylindricalRegion getModelB(AbstractRenderer2 context) {
      return null;
   }

   /**
    * Queues one neighbouring tile of pathX[0] and pathY[0]. Types 0 to 7 give the offsets (-1,+1),
    * (+1,+1), (+1,-1), (0,-1), (0,+1), (-1,-1), (+1,0) and (-1,0). Any other type queues the
    * current tile again.
    */
   public final void moveStepDirectional(Orientation direction, int moveSpeed, int moveLimit) {
      int nextX = this.pathX[0];
      int nextY = this.pathY[0];
      switch(direction.type * -1723119583) {
      case 0:
         --nextX;
         ++nextY;
         break;
      case 1:
         ++nextX;
         ++nextY;
         break;
      case 2:
         ++nextX;
         --nextY;
         break;
      case 3:
         --nextY;
         break;
      case 4:
         ++nextY;
         break;
      case 5:
         --nextX;
         --nextY;
         break;
      case 6:
         ++nextX;
         break;
      case 7:
         --nextX;
      }

      // Stops walk-driven sequences, as teleportTo does, before the step is queued.
      if(this.sequencePlayer.hasSequence((byte)-44) && this.sequencePlayer.getSequenceSource((byte)-30).walkAnim * -166260711 == 1) {
         this.cachedPath = null;
         this.sequencePlayer.setSequenceDefault(-1, (byte)0);
      }

      for(int sequence = 0; sequence < this.animSlots.length; ++sequence) {
         if(-1780016203 * this.animSlots[sequence].sequenceId != -1) {
            GameCanvasHolder target = (GameCanvasHolder)SyncedClock.loader22.getEntry(-1780016203 * this.animSlots[sequence].sequenceId, (byte)56);
            if(target.flagged && target.contentId * -926636923 != -1 && ((SequenceDefinition)Registry.cache.getEntry(-926636923 * target.contentId, (byte)32)).walkAnim * -166260711 == 1) {
               this.animSlots[sequence].sequencePlayer.setSequenceDefault(-1, (byte)0);
               this.animSlots[sequence].sequenceId = -1361656477;
            }
         }
      }

      // Uses the same bounded shift as teleportTo. For example, type 6 from tile (10,10) queues
      // (11,10).
      if(this.cooldown * -1085159769 < this.pathX.length - 1) {
         this.cooldown -= 273972969;
      }

      for(int step = this.cooldown * -1085159769; step > 0; --step) {
         this.pathX[step] = this.pathX[step - 1];
         this.pathY[step] = this.pathY[step - 1];
         this.pathTypes[step] = this.pathTypes[step - 1];
      }

      this.pathX[0] = nextX;
      this.pathY[0] = nextY;
      // moveSpeed is cast to a byte, so values above 127 are stored as negative numbers.
      this.pathTypes[0] = (byte)moveSpeed;
   }

   /**
    * Same steps as setAppearance.
    */
   public void setAppearanceCopy(LocType appearance, boolean setName, boolean setRender, boolean clearSlots) {
      if(this.locType != appearance && ChatState.enabled && SceneObjectRangedExtended.containsActiveId(this.index * -1331401469, 1987803414)) {
         ConfigGroup.restoreClip((short)-8408);
      }

      this.locType = appearance;
      if(null != this.locType) {
         if(setName) {
            this.appearanceName = this.locType.name;
         }

         if(setRender) {
            this.renderFlags = this.locType.terrainScale * 1902415005;
         }

         if(clearSlots) {
            this.slotTable = null;
         }
      }

      if(null != this.animator) {
         this.animator.reset();
      }

   }

   /**
    * Same shadowLevel lookup as getBodySize; only the argument passed to the Actor.getLevel
    * fallback differs.
    */
   @Override
   public int getFootprintSizeB() {
      if(this.locType.multiVarIds != null) {
         LocType variant = this.locType.resolveVariant(RootSolver.stateSetter, RootSolver.stateSetter, -1775151278);
         if(variant != null && -1 != variant.shadowLevel * 20193435) {
            return variant.shadowLevel * 20193435;
         }
      }

      return -1 != this.locType.shadowLevel * 20193435?this.locType.shadowLevel * 20193435:super.getLevel((byte)-29);
   }

   /**
    * Same lookup order as getIdleAnim. buildModel passes this result to buildAnimatedModel.
    */
   @Override
   int getWalkAnim(int unused) {
      if(-1777899411 * this.idleAnim != -1) {
         return -1777899411 * this.idleAnim;
      } else {
         if(null != this.locType.multiVarIds) {
            LocType newLocType = this.locType.resolveVariant(RootSolver.stateSetter, RootSolver.stateSetter, 1070585634);
            if(null != newLocType && -1 != newLocType.animId * 181130123) {
               return 181130123 * newLocType.animId;
            }
         }

         return 181130123 * this.locType.animId;
      }
   }

   /**
    * Same render pass as getCollision, including the shadow slot at index modelParts.length, the
    * bob easing and the final clearing of modelParts.
    */
   @Override
   ConfigHelper getCollisionAlt(AbstractRenderer2 context) {
      if(null != this.locType && this.buildModel(context, 526336, 1875194387)) {
         Matrix42 model = this.getBoundsAlt();
         Transform3 transform = this.getWorldTransform();
         Matrix42 matrix = context.getModelView();
         int yaw = this.turnState.getWrappedPosition(-1588109495);
         SpriteNode scene = this.collisionMap.tiles[this.plane][(int)transform.translation.x >> 9][(int)transform.translation.z >> 9];
         if(null != scene && null != scene.mover) {
            int sceneData = -194379645 * this.bobOffset - scene.mover.heightOffset;
            this.bobOffset = -273789397 * (int)((float)(-194379645 * this.bobOffset) - (float)sceneData / 10.0F);
         } else {
            this.bobOffset = -273789397 * (int)((float)(-194379645 * this.bobOffset) - (float)(-194379645 * this.bobOffset) / 10.0F);
         }

         matrix.copyFrom(model);
         matrix.translate(0.0F, (float)(-20 - -194379645 * this.bobOffset), 0.0F);
         ObjectDefinition5 inputHandler = this.getNpcDefinition(-1434220171);
         LocType animatedLocType = this.locType.multiVarIds != null?this.locType.resolveVariant(RootSolver.stateSetter, RootSolver.stateSetter, 1336249063):this.locType;
         boolean attachmentModel = null != animatedLocType.boundingBox;
         this.needsRebuild = false;
         ConfigHelper renderInfo = null;
         if(1 == ClientSettings.preferences.shadowOption.getSelectedValue((byte)17) && animatedLocType.hasShadow && inputHandler.clippable) {
            SequencePlayer primarySeq = this.sequencePlayer.hasSequence((byte)-50) && this.sequencePlayer.isDelayed(-1669708913)?this.sequencePlayer:null;
            ActorSequencePlayer secondarySeq = this.altSequencePlayer.hasSequence((byte)-74) && (!this.altSequencePlayer.gated || null == primarySeq)?this.altSequencePlayer:null;
            short defaultModelId = CameraPacketSender.objectDefinition.fillTexture;
            byte defaultModelType = CameraPacketSender.objectDefinition.fillMode;
            if(this.locType.minimapScale > -1) {
               defaultModelId = this.locType.minimapScale;
               defaultModelType = this.locType.minimapBias;
            }

            RenderBuffer buffer;
            if(defaultModelId > -1 && ClientSettings.preferences.detailOption.getValue((byte)124) == 1) {
               buffer = ClanTextCodec.buildModel(context, yaw, this.yawOffset * -1577937981, this.pitchOffset * 409589143, -1805259413 * this.cameraPitch, this.modelParts[0], defaultModelId, defaultModelType, null != secondarySeq?secondarySeq:primarySeq, (short)175);
            } else {
               buffer = AbstractRenderer2.createBuffer(context, yaw, -1577937981 * this.yawOffset, this.pitchOffset * 409589143, -1805259413 * this.cameraPitch, -1706235023 * this.locType.mapIconId, this.modelParts[0], this.locType.lightColorA & '\uffff', this.locType.lightColorB & '\uffff', this.locType.lightDirX & 255, this.locType.lightDirY & 255, null != secondarySeq?secondarySeq:primarySeq, -1911358748);
            }

            if(null != buffer) {
               renderInfo = ChatCheck.obtain(this.isMovingE((byte)0), (byte)0);
               this.needsRebuild = true;
               context.setDepthWrite(false);
               if(attachmentModel) {
                  buffer.applyPivotTransform(matrix, null, 0);
               } else {
                  if(null == this.slots || this.slots.length < this.modelParts.length + 1) {
                     this.initSlotsAt(1 + this.modelParts.length, 42455258);
                  }

                  buffer.applyPivotTransform(matrix, this.slots[this.modelParts.length], 0);
               }

               context.setDepthWrite(true);
            }
         }

         if(attachmentModel) {
            if(null == this.slots || this.slots.length > 1) {
               this.initSlotsAt(1, -1522809403);
            }

            context.renderQueue(matrix, this.slots[0], animatedLocType.boundingBox);
         } else if(null == this.slots || this.slots.length < this.modelParts.length) {
            this.initSlotsAt(this.modelParts.length, -595172586);
         }

         if(null == renderInfo) {
            renderInfo = ChatCheck.obtain(this.isMovingE((byte)0), (byte)0);
         }

         buildCombinedModel(context, this.modelParts, matrix, false, (short)-15922);

         for(int i = 0; i < this.modelParts.length; ++i) {
            if(null != this.modelParts[i]) {
               if(this.locType.shakeEnabled) {
                  this.modelParts[i].setBounds(this.shakeAmplitudeX * -1202299697, this.shakeAmplitudeZ * 482058961, this.shakeAmplitudeY * -1470361471, 1853523835 * this.shakeSpeed);
               }

               if(attachmentModel) {
                  this.modelParts[i].applyPivotTransform(matrix, null, 0);
               } else {
                  this.modelParts[i].applyPivotTransform(matrix, this.slots[i], 0);
               }
            } else if(!attachmentModel) {
               this.slots[i].valid = false;
            }
         }

         if(null != this.animator) {
            context.applyMask(this.animator.getMask());
         }

         for(int i = 0; i < this.modelParts.length; ++i) {
            if(null != this.modelParts[i]) {
               this.needsRebuild |= this.modelParts[i].isIndexed();
            }

            this.modelParts[i] = null;
         }

         this.lastRenderTick = -828497407 * client.tick;
         return renderInfo;
      } else {
         return null;
      }
   }

   /**
    * Same render pass as getCollision. It returns null only when there is no appearance or
    * buildModel fails.
    */
   @Override
   ConfigHelper getCollisionB(AbstractRenderer2 context) {
      if(null != this.locType && this.buildModel(context, 526336, -359797824)) {
         Matrix42 model = this.getBoundsAlt();
         Transform3 transform = this.getWorldTransform();
         Matrix42 matrix = context.getModelView();
         int yaw = this.turnState.getWrappedPosition(-1588109495);
         SpriteNode scene = this.collisionMap.tiles[this.plane][(int)transform.translation.x >> 9][(int)transform.translation.z >> 9];
         if(null != scene && null != scene.mover) {
            int sceneData = -194379645 * this.bobOffset - scene.mover.heightOffset;
            this.bobOffset = -273789397 * (int)((float)(-194379645 * this.bobOffset) - (float)sceneData / 10.0F);
         } else {
            this.bobOffset = -273789397 * (int)((float)(-194379645 * this.bobOffset) - (float)(-194379645 * this.bobOffset) / 10.0F);
         }

         matrix.copyFrom(model);
         matrix.translate(0.0F, (float)(-20 - -194379645 * this.bobOffset), 0.0F);
         ObjectDefinition5 inputHandler = this.getNpcDefinition(-1434220171);
         LocType animatedLocType = this.locType.multiVarIds != null?this.locType.resolveVariant(RootSolver.stateSetter, RootSolver.stateSetter, 882165584):this.locType;
         boolean attachmentModel = null != animatedLocType.boundingBox;
         this.needsRebuild = false;
         ConfigHelper renderInfo = null;
         if(1 == ClientSettings.preferences.shadowOption.getSelectedValue((byte)-16) && animatedLocType.hasShadow && inputHandler.clippable) {
            SequencePlayer primarySeq = this.sequencePlayer.hasSequence((byte)-107) && this.sequencePlayer.isDelayed(-172251619)?this.sequencePlayer:null;
            ActorSequencePlayer secondarySeq = this.altSequencePlayer.hasSequence((byte)-115) && (!this.altSequencePlayer.gated || null == primarySeq)?this.altSequencePlayer:null;
            short defaultModelId = CameraPacketSender.objectDefinition.fillTexture;
            byte defaultModelType = CameraPacketSender.objectDefinition.fillMode;
            if(this.locType.minimapScale > -1) {
               defaultModelId = this.locType.minimapScale;
               defaultModelType = this.locType.minimapBias;
            }

            RenderBuffer buffer;
            if(defaultModelId > -1 && ClientSettings.preferences.detailOption.getValue((byte)104) == 1) {
               buffer = ClanTextCodec.buildModel(context, yaw, this.yawOffset * -1577937981, this.pitchOffset * 409589143, -1805259413 * this.cameraPitch, this.modelParts[0], defaultModelId, defaultModelType, null != secondarySeq?secondarySeq:primarySeq, (short)175);
            } else {
               buffer = AbstractRenderer2.createBuffer(context, yaw, -1577937981 * this.yawOffset, this.pitchOffset * 409589143, -1805259413 * this.cameraPitch, -1706235023 * this.locType.mapIconId, this.modelParts[0], this.locType.lightColorA & '\uffff', this.locType.lightColorB & '\uffff', this.locType.lightDirX & 255, this.locType.lightDirY & 255, null != secondarySeq?secondarySeq:primarySeq, -1911358748);
            }

            if(null != buffer) {
               renderInfo = ChatCheck.obtain(this.isMovingE((byte)0), (byte)0);
               this.needsRebuild = true;
               context.setDepthWrite(false);
               if(attachmentModel) {
                  buffer.applyPivotTransform(matrix, null, 0);
               } else {
                  if(null == this.slots || this.slots.length < this.modelParts.length + 1) {
                     this.initSlotsAt(1 + this.modelParts.length, 1124861806);
                  }

                  buffer.applyPivotTransform(matrix, this.slots[this.modelParts.length], 0);
               }

               context.setDepthWrite(true);
            }
         }

         if(attachmentModel) {
            if(null == this.slots || this.slots.length > 1) {
               this.initSlotsAt(1, 855017064);
            }

            context.renderQueue(matrix, this.slots[0], animatedLocType.boundingBox);
         } else if(null == this.slots || this.slots.length < this.modelParts.length) {
            this.initSlotsAt(this.modelParts.length, -1217624823);
         }

         if(null == renderInfo) {
            renderInfo = ChatCheck.obtain(this.isMovingE((byte)0), (byte)0);
         }

         buildCombinedModel(context, this.modelParts, matrix, false, (short)-21211);

         for(int i = 0; i < this.modelParts.length; ++i) {
            if(null != this.modelParts[i]) {
               if(this.locType.shakeEnabled) {
                  this.modelParts[i].setBounds(this.shakeAmplitudeX * -1202299697, this.shakeAmplitudeZ * 482058961, this.shakeAmplitudeY * -1470361471, 1853523835 * this.shakeSpeed);
               }

               if(attachmentModel) {
                  this.modelParts[i].applyPivotTransform(matrix, null, 0);
               } else {
                  this.modelParts[i].applyPivotTransform(matrix, this.slots[i], 0);
               }
            } else if(!attachmentModel) {
               this.slots[i].valid = false;
            }
         }

         if(null != this.animator) {
            context.applyMask(this.animator.getMask());
         }

         for(int i = 0; i < this.modelParts.length; ++i) {
            if(null != this.modelParts[i]) {
               this.needsRebuild |= this.modelParts[i].isIndexed();
            }

            this.modelParts[i] = null;
         }

         this.lastRenderTick = -828497407 * client.tick;
         return renderInfo;
      } else {
         return null;
      }
   }

   /**
    * Same as tick: it reuses a loaded model or builds one, draws the combined model with a Y
    * offset of -5, then drops the parts.
    */
   @Override
   void onSpawn(AbstractRenderer2 context) {
      if(this.locType != null) {
         if(this.loaded || this.buildModel(context, 0, 150297520)) {
            Matrix42 matrix = context.getModelView();
            matrix.copyFrom(this.getBoundsAlt());
            matrix.translate(0.0F, -5.0F, 0.0F);
            buildCombinedModel(context, this.modelParts, matrix, this.loaded, (short)-7298);

            for(int i = 0; i < this.modelParts.length; ++i) {
               this.modelParts[i] = null;
            }

         }
      }
   }

   /**
    * Same hit test as canMoveTo.
    */
   @Override
   boolean canStep(AbstractRenderer2 context, int x, int y) {
      if(this.locType == null) {
         return false;
      } else if(null != this.locType.boundingBox) {
         Matrix42 modelMatrix = this.getBoundsAlt();
         return context.checkClippingChecked(x, y, modelMatrix, this.locType.boundingBox, 948959031);
      } else if(!this.buildModel(context, 131072, -1257391156)) {
         return false;
      } else {
         Matrix42 boundsMatrix = this.getBoundsAlt();
         boolean intersects = false;

         for(int i = 0; i < this.modelParts.length; ++i) {
            if(null != this.modelParts[i] && this.modelParts[i].enabled) {
               boolean bound = this.locType.resizeMode * 888593961 > 0 || (-1 == 367763425 * this.locType.ambientRadius?this.locType.mapIconId * -1706235023 == 1:this.locType.ambientRadius * 367763425 == 1);
               if(this.modelParts[i].intersects(x, y, boundsMatrix, bound, 888593961 * this.locType.resizeMode)) {
                  intersects = true;
                  break;
               }
            }
         }

         for(int i = 0; i < this.modelParts.length; ++i) {
            this.modelParts[i] = null;
         }

         return intersects;
      }
   }

   /**
    * Returns true when a part intersects x, y, exactly as canMoveTo does.
    */
   @Override
   boolean isClearAt(AbstractRenderer2 context, int x, int y) {
      if(this.locType == null) {
         return false;
      } else if(null != this.locType.boundingBox) {
         Matrix42 modelMatrix = this.getBoundsAlt();
         return context.checkClippingChecked(x, y, modelMatrix, this.locType.boundingBox, 1443092038);
      } else if(!this.buildModel(context, 131072, -940987494)) {
         return false;
      } else {
         Matrix42 boundsMatrix = this.getBoundsAlt();
         boolean intersects = false;

         for(int i = 0; i < this.modelParts.length; ++i) {
            if(null != this.modelParts[i] && this.modelParts[i].enabled) {
               boolean bound = this.locType.resizeMode * 888593961 > 0 || (-1 == 367763425 * this.locType.ambientRadius?this.locType.mapIconId * -1706235023 == 1:this.locType.ambientRadius * 367763425 == 1);
               if(this.modelParts[i].intersects(x, y, boundsMatrix, bound, 888593961 * this.locType.resizeMode)) {
                  intersects = true;
                  break;
               }
            }
         }

         for(int i = 0; i < this.modelParts.length; ++i) {
            this.modelParts[i] = null;
         }

         return intersects;
      }
   }

   @Override
   final boolean isBusy() {
      return false;
   }

   @Override
   public TileMaskData getSpeechBubble() {
      return this.speechBubble == null || this.speechBubble.caption != null?this.speechBubble:null;
   }

   @Override
   final void applyMove(AbstractRenderer2 context, ActorNode node, int x, int y, int z, boolean flag) {
      throw new IllegalStateException();
   }

   /**
    * Same steps as setAppearance, and all three flags apply.
    */
   public void setAppearanceNoFlags(LocType appearance, boolean setName, boolean setRender, boolean clearSlots) {
      if(this.locType != appearance && ChatState.enabled && SceneObjectRangedExtended.containsActiveId(this.index * -1331401469, 2141346545)) {
         ConfigGroup.restoreClip((short)8499);
      }

      this.locType = appearance;
      if(null != this.locType) {
         if(setName) {
            this.appearanceName = this.locType.name;
         }

         if(setRender) {
            this.renderFlags = this.locType.terrainScale * 1902415005;
         }

         if(clearSlots) {
            this.slotTable = null;
         }
      }

      if(null != this.animator) {
         this.animator.reset();
      }

   }

   public int getOffsetY(int slot) {
      return this.offsetYs[slot];
   }

   /**
    * Returns heightOffset * -1482527103 from the resolved variant when that is not -1, else
    * locType's own value even when that is -1. getSequenceA, getSequenceB, getSequenceD,
    * getSequenceE and getSequenceF give the same result.
    */
   @Override
   public int getSequenceC() {
      if(this.locType.multiVarIds != null) {
         LocType newLocType = this.locType.resolveVariant(RootSolver.stateSetter, RootSolver.stateSetter, -1784570429);
         if(null != newLocType && newLocType.heightOffset * -1482527103 != -1) {
            return -1482527103 * newLocType.heightOffset;
         }
      }

      return this.locType.heightOffset * -1482527103;
   }

   @Override
   public int getSequenceB() {
      if(this.locType.multiVarIds != null) {
         LocType newLocType = this.locType.resolveVariant(RootSolver.stateSetter, RootSolver.stateSetter, -1077801481);
         if(null != newLocType && newLocType.heightOffset * -1482527103 != -1) {
            return -1482527103 * newLocType.heightOffset;
         }
      }

      return this.locType.heightOffset * -1482527103;
   }

   @Override
   public int getSequenceD() {
      if(this.locType.multiVarIds != null) {
         LocType newLocType = this.locType.resolveVariant(RootSolver.stateSetter, RootSolver.stateSetter, -1838709373);
         if(null != newLocType && newLocType.heightOffset * -1482527103 != -1) {
            return -1482527103 * newLocType.heightOffset;
         }
      }

      return this.locType.heightOffset * -1482527103;
   }

   @Override
   public int getSequenceE() {
      if(this.locType.multiVarIds != null) {
         LocType newLocType = this.locType.resolveVariant(RootSolver.stateSetter, RootSolver.stateSetter, 1070065716);
         if(null != newLocType && newLocType.heightOffset * -1482527103 != -1) {
            return -1482527103 * newLocType.heightOffset;
         }
      }

      return this.locType.heightOffset * -1482527103;
   }

   @Override
   public int getSequenceF() {
      if(this.locType.multiVarIds != null) {
         LocType newLocType = this.locType.resolveVariant(RootSolver.stateSetter, RootSolver.stateSetter, 1294755635);
         if(null != newLocType && newLocType.heightOffset * -1482527103 != -1) {
            return -1482527103 * newLocType.heightOffset;
         }
      }

      return this.locType.heightOffset * -1482527103;
   }

   /**
    * Reports the shared objectDefinition.walkable flag rather than anything held by this node.
    * isLowDetailC, isLowDetailD, isLowDetailE and isVisible do the same.
    */
   @Override
   public boolean isLowDetailB() {
      return CameraPacketSender.objectDefinition.walkable;
   }

   /**
    * Builds the animated body into modelParts[0] and returns false when the LocType cannot supply
    * one. It adds flag bits for size offsets, a timed effect and a fade, orients the model,
    * applies the effect bounds and fade colour, then builds the attachments with the caller's
    * original flags.
    */
   boolean buildModel(AbstractRenderer2 context, int flags, int unused) {
      int saveFlags = flags;
      ObjectDefinition5 inputHandler = this.getNpcDefinition(-1434220171);
      // The primary sequence counts only while it is not delayed. The secondary is taken unless it
      // is gated and a primary is present.
      SequencePlayer primarySeq = this.sequencePlayer.hasSequence((byte)-36) && !this.sequencePlayer.isDelayed(-87494030)?this.sequencePlayer:null;
      ActorSequencePlayer secondarySeq = this.altSequencePlayer.hasSequence((byte)-116) && (!this.altSequencePlayer.gated || null == primarySeq)?this.altSequencePlayer:null;
      int offsetX = inputHandler.sizeX * -278615659;
      int offsetY = inputHandler.sizeY * 427140371;
      // Any non-zero size, lowDetailId or footprint on the definition sets the low three flag
      // bits; for example, flags 0 becomes 7.
      if(0 != offsetX || offsetY != 0 || 0 != inputHandler.lowDetailId * -641742923 || 2057827735 * inputHandler.footprint != 0) {
         flags |= 7;
      }

      // The effect applies only when effectFlags is non-zero and gameCycle lies from effectStart
      // up to, but not including, effectEnd.
      boolean effectActive = 0 != this.effectFlags && client.gameCycle >= -777622221 * this.effectStart && client.gameCycle < this.effectEnd * 272491145;
      if(effectActive) {
         flags |= 524288;
      }

      boolean fadeActive = false;
      if(this.fadeTimer * -230267609 != 0) {
         LocType fadeLocType = null == this.locType.multiVarIds?this.locType:this.locType.resolveVariant(RootSolver.stateSetter, RootSolver.stateSetter, -1693906945);
         // The fade lasts the variant's minimapRotation cycles, counted from spawnDelay. At or
         // after the end, fadeTimer is set to 0 and no fade bit is added.
         if(fadeLocType != null && client.gameCycle < this.spawnDelay * 1991789193 + fadeLocType.minimapRotation * 1604908721) {
            // The fade level falls linearly from 255. With a duration of 50 and 10 elapsed cycles,
            // it is 255 - 2550 / 50 = 204. The multiply comes before the integer divide, so the
            // level drops in steps smaller than 255.
            this.fadeTimer = 1789180567 * ((255 - 255 * (client.gameCycle - this.spawnDelay * 1991789193) / (fadeLocType.minimapRotation * 1604908721)));
            fadeActive = true;
         } else {
            this.fadeTimer = 0;
         }
      }

      if(fadeActive) {
         flags |= 256;
      }

      int yaw = this.turnState.getWrappedPosition(-1588109495);
      // The result goes into modelParts[0] and into buffer. A null result returns false before
      // energy, viewDistance or the orientation are touched, though fadeTimer may already have
      // changed.
      RenderBuffer buffer = this.modelParts[0] = this.locType.buildAnimatedModel(context, flags, ProjectileData.projectileDefaults, RootSolver.stateSetter, RootSolver.stateSetter, primarySeq, secondarySeq, this.sequenceSlots, this.partYaws, yaw, this.modelData, this.getWalkAnim(747420691), false, (byte)31);
      if(buffer == null) {
         return false;
      } else {
         // Each successful build refreshes energy and viewDistance from the model's id and maximum
         // skin count.
         this.energy = buffer.getModelId() * 422299337;
         this.viewDistance = buffer.getMaxSkins() * 6481713;
         buffer.getWidth();
         this.rotateModelSafe(buffer, (byte)49);
         // With no size offset, the facing uses getLevel shifted left by 9 for both extents; for
         // example, level 2 gives 1024. Otherwise the definition's sizes and origin are used. The
         // body is then turned with rotateZ by yawOffset and rotateY by pitchOffset, and moved on
         // Y by cameraPitch, each step skipped when its value is zero.
         if(0 == offsetX && 0 == offsetY) {
            this.computeFacing(yaw, this.getLevel((byte)117) << 9, this.getLevel((byte)14) << 9, 0, 0, 1129172543);
         } else {
            this.computeFacing(yaw, offsetX, offsetY, inputHandler.originX * 1367131641, -1902808851 * inputHandler.originY, 139980158);
            if(0 != -1577937981 * this.yawOffset) {
               this.modelParts[0].rotateZ(this.yawOffset * -1577937981);
            }

            if(0 != this.pitchOffset * 409589143) {
               this.modelParts[0].rotateY(this.pitchOffset * 409589143);
            }

            if(0 != -1805259413 * this.cameraPitch) {
               this.modelParts[0].moveBy(0, -1805259413 * this.cameraPitch, 0);
            }
         }

         if(effectActive) {
            // Only the low 8 bits of effectFlags reach setBounds.
            buffer.setBounds(this.effectClipX, this.effectClipY, this.effectClipZ, this.effectFlags & 255);
         }

         if(fadeActive) {
            // The fade level is narrowed to a byte, so 204 is passed as -52.
            buffer.setColorData((byte)(this.fadeTimer * -230267609), null);
         }

         // Attachments get saveFlags, the flags as they were before the size, effect and fade bits
         // were added.
         this.buildAttachmentModels(context, inputHandler, saveFlags, offsetX, offsetY, yaw, 696456746);
         return true;
      }
   }

   @Override
   public boolean isLowDetailE() {
      return CameraPacketSender.objectDefinition.walkable;
   }

   @Override
   public boolean isVisible(byte unused) {
      return CameraPacketSender.objectDefinition.walkable;
   }

   @Override
   public TileMaskData getHitSplat() {
      return this.speechBubble == null || this.speechBubble.caption != null?this.speechBubble:null;
   }

   @Override
   public boolean isAppearanceResolvedC() {
      if(null != this.locType.multiVarIds) {
         LocType def = this.locType.resolveVariant(RootSolver.stateSetter, RootSolver.stateSetter, -1903961368);
         if(null == def) {
            return false;
         }
      }

      return true;
   }

   @Override
   public TileMaskData getNameTag() {
      return this.speechBubble == null || this.speechBubble.caption != null?this.speechBubble:null;
   }

   @Override
   int getHealthValueC() {
      return null == this.locType?0:this.locType.resizeMode * 888593961;
   }

   @Override
   int getHealthValueB() {
      return null == this.locType?0:this.locType.resizeMode * 888593961;
   }

   @Override
   int getHealthValueD() {
      return null == this.locType?0:this.locType.resizeMode * 888593961;
   }

   @Override
   public Vector3 getKeys() {
      return Vector3.obtainZero();
   }

   public void setOffsetD(int slot, int batchIndex, int y) {
      this.offsetXs[slot] = batchIndex;
      this.offsetYs[slot] = y;
   }

   @Override
   public int getLevelAbove() {
      return this.index * -1331401469 + 1;
   }

   @Override
   public int getSequenceA(int unused) {
      if(this.locType.multiVarIds != null) {
         LocType newLocType = this.locType.resolveVariant(RootSolver.stateSetter, RootSolver.stateSetter, -1014699928);
         if(null != newLocType && newLocType.heightOffset * -1482527103 != -1) {
            return -1482527103 * newLocType.heightOffset;
         }
      }

      return this.locType.heightOffset * -1482527103;
   }

   public int getOffsetYAlt(int slot, int unused) {
      return this.offsetYs[slot];
   }

   @Override
   public boolean isLowDetailD() {
      return CameraPacketSender.objectDefinition.walkable;
   }

   @Override
   public Matrix4 getHandle(short unused) {
      Matrix4 matrix = Matrix4.allocate();
      matrix.setEuler(AngleTables.angleToRadians(-1337239629 * this.turnState.position), 0.0F, 0.0F);
      return matrix;
   }

   public void setAppearanceB(LocType appearance, int unused) {
      this.setAppearanceTimed(appearance, true, true, true, 407447222);
   }

   @Override
   public boolean isLowDetailC() {
      return CameraPacketSender.objectDefinition.walkable;
   }

   @Override
   public CylindricalRegion getModelC(AbstractRenderer2 context) {
      return null;
   }

   @Override
   public int getFootprintSizeC() {
      if(this.locType.multiVarIds != null) {
         LocType variant = this.locType.resolveVariant(RootSolver.stateSetter, RootSolver.stateSetter, 631337252);
         if(variant != null && -1 != variant.shadowLevel * 20193435) {
            return variant.shadowLevel * 20193435;
         }
      }

      return -1 != this.locType.shadowLevel * 20193435?this.locType.shadowLevel * 20193435:super.getLevel((byte)82);
   }

   /**
    * Same build as buildModel. It returns false only when buildAnimatedModel gives null.
    */
   boolean buildModelB(AbstractRenderer2 context, int flags) {
      int saveFlags = flags;
      ObjectDefinition5 inputHandler = this.getNpcDefinition(-1434220171);
      SequencePlayer primarySeq = this.sequencePlayer.hasSequence((byte)-111) && !this.sequencePlayer.isDelayed(277986793)?this.sequencePlayer:null;
      ActorSequencePlayer secondarySeq = this.altSequencePlayer.hasSequence((byte)-37) && (!this.altSequencePlayer.gated || null == primarySeq)?this.altSequencePlayer:null;
      int offsetX = inputHandler.sizeX * -278615659;
      int offsetY = inputHandler.sizeY * 427140371;
      if(0 != offsetX || offsetY != 0 || 0 != inputHandler.lowDetailId * -641742923 || 2057827735 * inputHandler.footprint != 0) {
         flags |= 7;
      }

      boolean effectActive = 0 != this.effectFlags && client.gameCycle >= -777622221 * this.effectStart && client.gameCycle < this.effectEnd * 272491145;
      if(effectActive) {
         flags |= 524288;
      }

      boolean fadeActive = false;
      if(this.fadeTimer * -230267609 != 0) {
         LocType fadeLocType = null == this.locType.multiVarIds?this.locType:this.locType.resolveVariant(RootSolver.stateSetter, RootSolver.stateSetter, 1490849501);
         if(fadeLocType != null && client.gameCycle < this.spawnDelay * 1991789193 + fadeLocType.minimapRotation * 1604908721) {
            this.fadeTimer = 1789180567 * ((255 - 255 * (client.gameCycle - this.spawnDelay * 1991789193) / (fadeLocType.minimapRotation * 1604908721)));
            fadeActive = true;
         } else {
            this.fadeTimer = 0;
         }
      }

      if(fadeActive) {
         flags |= 256;
      }

      int yaw = this.turnState.getWrappedPosition(-1588109495);
      RenderBuffer buffer = this.modelParts[0] = this.locType.buildAnimatedModel(context, flags, ProjectileData.projectileDefaults, RootSolver.stateSetter, RootSolver.stateSetter, primarySeq, secondarySeq, this.sequenceSlots, this.partYaws, yaw, this.modelData, this.getWalkAnim(2072572891), false, (byte)88);
      if(buffer == null) {
         return false;
      } else {
         this.energy = buffer.getModelId() * 422299337;
         this.viewDistance = buffer.getMaxSkins() * 6481713;
         buffer.getWidth();
         this.rotateModelSafe(buffer, (byte)122);
         if(0 == offsetX && 0 == offsetY) {
            this.computeFacing(yaw, this.getLevel((byte)127) << 9, this.getLevel((byte)8) << 9, 0, 0, 1406290734);
         } else {
            this.computeFacing(yaw, offsetX, offsetY, inputHandler.originX * 1367131641, -1902808851 * inputHandler.originY, 137338695);
            if(0 != -1577937981 * this.yawOffset) {
               this.modelParts[0].rotateZ(this.yawOffset * -1577937981);
            }

            if(0 != this.pitchOffset * 409589143) {
               this.modelParts[0].rotateY(this.pitchOffset * 409589143);
            }

            if(0 != -1805259413 * this.cameraPitch) {
               this.modelParts[0].moveBy(0, -1805259413 * this.cameraPitch, 0);
            }
         }

         if(effectActive) {
            buffer.setBounds(this.effectClipX, this.effectClipY, this.effectClipZ, this.effectFlags & 255);
         }

         if(fadeActive) {
            buffer.setColorData((byte)(this.fadeTimer * -230267609), null);
         }

         this.buildAttachmentModels(context, inputHandler, saveFlags, offsetX, offsetY, yaw, 1021680428);
         return true;
      }
   }

   /**
    * Same build as buildModel.
    */
   boolean buildModelC(AbstractRenderer2 context, int flags) {
      int saveFlags = flags;
      ObjectDefinition5 inputHandler = this.getNpcDefinition(-1434220171);
      SequencePlayer primarySeq = this.sequencePlayer.hasSequence((byte)-8) && !this.sequencePlayer.isDelayed(-2087614123)?this.sequencePlayer:null;
      ActorSequencePlayer secondarySeq = this.altSequencePlayer.hasSequence((byte)-98) && (!this.altSequencePlayer.gated || null == primarySeq)?this.altSequencePlayer:null;
      int offsetX = inputHandler.sizeX * -278615659;
      int offsetY = inputHandler.sizeY * 427140371;
      if(0 != offsetX || offsetY != 0 || 0 != inputHandler.lowDetailId * -641742923 || 2057827735 * inputHandler.footprint != 0) {
         flags |= 7;
      }

      boolean effectActive = 0 != this.effectFlags && client.gameCycle >= -777622221 * this.effectStart && client.gameCycle < this.effectEnd * 272491145;
      if(effectActive) {
         flags |= 524288;
      }

      boolean fadeActive = false;
      if(this.fadeTimer * -230267609 != 0) {
         LocType fadeLocType = null == this.locType.multiVarIds?this.locType:this.locType.resolveVariant(RootSolver.stateSetter, RootSolver.stateSetter, 264323046);
         if(fadeLocType != null && client.gameCycle < this.spawnDelay * 1991789193 + fadeLocType.minimapRotation * 1604908721) {
            this.fadeTimer = 1789180567 * ((255 - 255 * (client.gameCycle - this.spawnDelay * 1991789193) / (fadeLocType.minimapRotation * 1604908721)));
            fadeActive = true;
         } else {
            this.fadeTimer = 0;
         }
      }

      if(fadeActive) {
         flags |= 256;
      }

      int yaw = this.turnState.getWrappedPosition(-1588109495);
      RenderBuffer buffer = this.modelParts[0] = this.locType.buildAnimatedModel(context, flags, ProjectileData.projectileDefaults, RootSolver.stateSetter, RootSolver.stateSetter, primarySeq, secondarySeq, this.sequenceSlots, this.partYaws, yaw, this.modelData, this.getWalkAnim(-2054164868), false, (byte)25);
      if(buffer == null) {
         return false;
      } else {
         this.energy = buffer.getModelId() * 422299337;
         this.viewDistance = buffer.getMaxSkins() * 6481713;
         buffer.getWidth();
         this.rotateModelSafe(buffer, (byte)79);
         if(0 == offsetX && 0 == offsetY) {
            this.computeFacing(yaw, this.getLevel((byte)91) << 9, this.getLevel((byte)75) << 9, 0, 0, 1055876042);
         } else {
            this.computeFacing(yaw, offsetX, offsetY, inputHandler.originX * 1367131641, -1902808851 * inputHandler.originY, 1097475430);
            if(0 != -1577937981 * this.yawOffset) {
               this.modelParts[0].rotateZ(this.yawOffset * -1577937981);
            }

            if(0 != this.pitchOffset * 409589143) {
               this.modelParts[0].rotateY(this.pitchOffset * 409589143);
            }

            if(0 != -1805259413 * this.cameraPitch) {
               this.modelParts[0].moveBy(0, -1805259413 * this.cameraPitch, 0);
            }
         }

         if(effectActive) {
            buffer.setBounds(this.effectClipX, this.effectClipY, this.effectClipZ, this.effectFlags & 255);
         }

         if(fadeActive) {
            buffer.setColorData((byte)(this.fadeTimer * -230267609), null);
         }

         this.buildAttachmentModels(context, inputHandler, saveFlags, offsetX, offsetY, yaw, 1463828656);
         return true;
      }
   }

   /**
    * Same build as buildModel.
    */
   boolean buildModelD(AbstractRenderer2 context, int flags) {
      int saveFlags = flags;
      ObjectDefinition5 inputHandler = this.getNpcDefinition(-1434220171);
      SequencePlayer primarySeq = this.sequencePlayer.hasSequence((byte)-52) && !this.sequencePlayer.isDelayed(-1794303336)?this.sequencePlayer:null;
      ActorSequencePlayer secondarySeq = this.altSequencePlayer.hasSequence((byte)-82) && (!this.altSequencePlayer.gated || null == primarySeq)?this.altSequencePlayer:null;
      int offsetX = inputHandler.sizeX * -278615659;
      int offsetY = inputHandler.sizeY * 427140371;
      if(0 != offsetX || offsetY != 0 || 0 != inputHandler.lowDetailId * -641742923 || 2057827735 * inputHandler.footprint != 0) {
         flags |= 7;
      }

      boolean effectActive = 0 != this.effectFlags && client.gameCycle >= -777622221 * this.effectStart && client.gameCycle < this.effectEnd * 272491145;
      if(effectActive) {
         flags |= 524288;
      }

      boolean fadeActive = false;
      if(this.fadeTimer * -230267609 != 0) {
         LocType fadeLocType = null == this.locType.multiVarIds?this.locType:this.locType.resolveVariant(RootSolver.stateSetter, RootSolver.stateSetter, 875066873);
         if(fadeLocType != null && client.gameCycle < this.spawnDelay * 1991789193 + fadeLocType.minimapRotation * 1604908721) {
            this.fadeTimer = 1789180567 * ((255 - 255 * (client.gameCycle - this.spawnDelay * 1991789193) / (fadeLocType.minimapRotation * 1604908721)));
            fadeActive = true;
         } else {
            this.fadeTimer = 0;
         }
      }

      if(fadeActive) {
         flags |= 256;
      }

      int yaw = this.turnState.getWrappedPosition(-1588109495);
      RenderBuffer buffer = this.modelParts[0] = this.locType.buildAnimatedModel(context, flags, ProjectileData.projectileDefaults, RootSolver.stateSetter, RootSolver.stateSetter, primarySeq, secondarySeq, this.sequenceSlots, this.partYaws, yaw, this.modelData, this.getWalkAnim(-1958515632), false, (byte)105);
      if(buffer == null) {
         return false;
      } else {
         this.energy = buffer.getModelId() * 422299337;
         this.viewDistance = buffer.getMaxSkins() * 6481713;
         buffer.getWidth();
         this.rotateModelSafe(buffer, (byte)65);
         if(0 == offsetX && 0 == offsetY) {
            this.computeFacing(yaw, this.getLevel((byte)33) << 9, this.getLevel((byte)27) << 9, 0, 0, 1509787888);
         } else {
            this.computeFacing(yaw, offsetX, offsetY, inputHandler.originX * 1367131641, -1902808851 * inputHandler.originY, 1009930090);
            if(0 != -1577937981 * this.yawOffset) {
               this.modelParts[0].rotateZ(this.yawOffset * -1577937981);
            }

            if(0 != this.pitchOffset * 409589143) {
               this.modelParts[0].rotateY(this.pitchOffset * 409589143);
            }

            if(0 != -1805259413 * this.cameraPitch) {
               this.modelParts[0].moveBy(0, -1805259413 * this.cameraPitch, 0);
            }
         }

         if(effectActive) {
            buffer.setBounds(this.effectClipX, this.effectClipY, this.effectClipZ, this.effectFlags & 255);
         }

         if(fadeActive) {
            buffer.setColorData((byte)(this.fadeTimer * -230267609), null);
         }

         this.buildAttachmentModels(context, inputHandler, saveFlags, offsetX, offsetY, yaw, 885292933);
         return true;
      }
   }

   /**
    * Same duration rule as drawOverheadText. drawOverheadTextC and drawOverheadTextD match.
    */
   public void drawOverheadTextB(String text, int offsetX, int offsetY) {
      this.showOverheadText(text, offsetX, offsetY, ObjectDefinition.getTickDuration((byte)32) * (-670825855 * CameraPacketSender.objectDefinition.rotation), -1401716789);
   }

   /**
    * Same placement as teleportTo, including the queued hop within 8 tiles and the snap to world
    * units centred on the footprint.
    */
   public void teleportToB(int newPlane, int x, int y, boolean fixPath, int size) {
      this.plane = this.nextDirection = (byte)newPlane;
      if(client.world.getTileFlags((byte)-1).isBridgeTileAt(x, y, 935849243)) {
         ++this.nextDirection;
      }

      if(this.sequencePlayer.hasSequence((byte)-61) && this.sequencePlayer.getSequenceSource((byte)-66).walkAnim * -166260711 == 1) {
         this.cachedPath = null;
         this.sequencePlayer.setSequenceDefault(-1, (byte)0);
      }

      for(int seqIndex = 0; seqIndex < this.animSlots.length; ++seqIndex) {
         if(-1 != -1780016203 * this.animSlots[seqIndex].sequenceId) {
            GameCanvasHolder target = (GameCanvasHolder)SyncedClock.loader22.getEntry(-1780016203 * this.animSlots[seqIndex].sequenceId, (byte)92);
            if(target.flagged && -1 != -926636923 * target.contentId && ((SequenceDefinition)Registry.cache.getEntry(target.contentId * -926636923, (byte)40)).walkAnim * -166260711 == 1) {
               this.animSlots[seqIndex].sequencePlayer.setSequenceDefault(-1, (byte)0);
               this.animSlots[seqIndex].sequenceId = -1361656477;
            }
         }
      }

      if(!fixPath) {
         int dx = x - this.pathX[0];
         int dy = y - this.pathY[0];
         if(dx >= -8 && dx <= 8 && dy >= -8 && dy <= 8) {
            if(this.cooldown * -1085159769 < this.pathX.length - 1) {
               this.cooldown -= 273972969;
            }

            for(int step = this.cooldown * -1085159769; step > 0; --step) {
               this.pathX[step] = this.pathX[step - 1];
               this.pathY[step] = this.pathY[step - 1];
               this.pathTypes[step] = this.pathTypes[step - 1];
            }

            this.pathX[0] = x;
            this.pathY[0] = y;
            this.pathTypes[0] = ScaleLevel.DEFAULT_LEVEL.value;
            return;
         }
      }

      this.cooldown = 0;
      this.hitCount = 0;
      this.pathStep = 0;
      this.pathX[0] = x;
      this.pathY[0] = y;
      Vector3 position = Vector3.obtainCopy(this.getWorldTransform().translation);
      position.x = (this.pathX[0] << 9) + (size << 8);
      position.z = (this.pathY[0] << 9) + (size << 8);
      this.setTranslation(position);
      position.release();
      if(null != this.animator) {
         this.animator.reset();
      }

   }

   /**
    * Same as resetMoveTimer: it restarts the fade from the current game cycle.
    */
   public void resetAnimTimer(byte unused) {
      this.fadeTimer = 974511209;
      this.spawnDelay = client.gameCycle * -1877193799;
   }

   /**
    * Same placement as teleportTo.
    */
   public void teleportToC(int newPlane, int x, int y, boolean fixPath, int size) {
      this.plane = this.nextDirection = (byte)newPlane;
      if(client.world.getTileFlags((byte)-1).isBridgeTileAt(x, y, 935849243)) {
         ++this.nextDirection;
      }

      if(this.sequencePlayer.hasSequence((byte)-87) && this.sequencePlayer.getSequenceSource((byte)30).walkAnim * -166260711 == 1) {
         this.cachedPath = null;
         this.sequencePlayer.setSequenceDefault(-1, (byte)0);
      }

      for(int seqIndex = 0; seqIndex < this.animSlots.length; ++seqIndex) {
         if(-1 != -1780016203 * this.animSlots[seqIndex].sequenceId) {
            GameCanvasHolder target = (GameCanvasHolder)SyncedClock.loader22.getEntry(-1780016203 * this.animSlots[seqIndex].sequenceId, (byte)95);
            if(target.flagged && -1 != -926636923 * target.contentId && ((SequenceDefinition)Registry.cache.getEntry(target.contentId * -926636923, (byte)47)).walkAnim * -166260711 == 1) {
               this.animSlots[seqIndex].sequencePlayer.setSequenceDefault(-1, (byte)0);
               this.animSlots[seqIndex].sequenceId = -1361656477;
            }
         }
      }

      if(!fixPath) {
         int dx = x - this.pathX[0];
         int dy = y - this.pathY[0];
         if(dx >= -8 && dx <= 8 && dy >= -8 && dy <= 8) {
            if(this.cooldown * -1085159769 < this.pathX.length - 1) {
               this.cooldown -= 273972969;
            }

            for(int step = this.cooldown * -1085159769; step > 0; --step) {
               this.pathX[step] = this.pathX[step - 1];
               this.pathY[step] = this.pathY[step - 1];
               this.pathTypes[step] = this.pathTypes[step - 1];
            }

            this.pathX[0] = x;
            this.pathY[0] = y;
            this.pathTypes[0] = ScaleLevel.DEFAULT_LEVEL.value;
            return;
         }
      }

      this.cooldown = 0;
      this.hitCount = 0;
      this.pathStep = 0;
      this.pathX[0] = x;
      this.pathY[0] = y;
      Vector3 position = Vector3.obtainCopy(this.getWorldTransform().translation);
      position.x = (this.pathX[0] << 9) + (size << 8);
      position.z = (this.pathY[0] << 9) + (size << 8);
      this.setTranslation(position);
      position.release();
      if(null != this.animator) {
         this.animator.reset();
      }

   }

   public final boolean hasAppearanceC() {
      return null == this.locType?false:true;
   }

   public final boolean hasAppearanceD() {
      return null == this.locType?false:true;
   }

   /**
    * Same placement as teleportTo.
    */
   public void teleportToD(int newPlane, int x, int y, boolean fixPath, int size) {
      this.plane = this.nextDirection = (byte)newPlane;
      if(client.world.getTileFlags((byte)-1).isBridgeTileAt(x, y, 935849243)) {
         ++this.nextDirection;
      }

      if(this.sequencePlayer.hasSequence((byte)-91) && this.sequencePlayer.getSequenceSource((byte)7).walkAnim * -166260711 == 1) {
         this.cachedPath = null;
         this.sequencePlayer.setSequenceDefault(-1, (byte)0);
      }

      for(int seqIndex = 0; seqIndex < this.animSlots.length; ++seqIndex) {
         if(-1 != -1780016203 * this.animSlots[seqIndex].sequenceId) {
            GameCanvasHolder target = (GameCanvasHolder)SyncedClock.loader22.getEntry(-1780016203 * this.animSlots[seqIndex].sequenceId, (byte)49);
            if(target.flagged && -1 != -926636923 * target.contentId && ((SequenceDefinition)Registry.cache.getEntry(target.contentId * -926636923, (byte)82)).walkAnim * -166260711 == 1) {
               this.animSlots[seqIndex].sequencePlayer.setSequenceDefault(-1, (byte)0);
               this.animSlots[seqIndex].sequenceId = -1361656477;
            }
         }
      }

      if(!fixPath) {
         int dx = x - this.pathX[0];
         int dy = y - this.pathY[0];
         if(dx >= -8 && dx <= 8 && dy >= -8 && dy <= 8) {
            if(this.cooldown * -1085159769 < this.pathX.length - 1) {
               this.cooldown -= 273972969;
            }

            for(int step = this.cooldown * -1085159769; step > 0; --step) {
               this.pathX[step] = this.pathX[step - 1];
               this.pathY[step] = this.pathY[step - 1];
               this.pathTypes[step] = this.pathTypes[step - 1];
            }

            this.pathX[0] = x;
            this.pathY[0] = y;
            this.pathTypes[0] = ScaleLevel.DEFAULT_LEVEL.value;
            return;
         }
      }

      this.cooldown = 0;
      this.hitCount = 0;
      this.pathStep = 0;
      this.pathX[0] = x;
      this.pathY[0] = y;
      Vector3 position = Vector3.obtainCopy(this.getWorldTransform().translation);
      position.x = (this.pathX[0] << 9) + (size << 8);
      position.z = (this.pathY[0] << 9) + (size << 8);
      this.setTranslation(position);
      position.release();
      if(null != this.animator) {
         this.animator.reset();
      }

   }

   public final boolean hasAppearanceE() {
      return null == this.locType?false:true;
   }

   /**
    * True when forceRender is set or the appearance is alwaysActive. It reads locType without a
    * null check, so an appearance must be set. isMovingB to isMovingE match.
    */
   boolean isMovingA() {
      return this.forceRender || this.locType.alwaysActive;
   }

   boolean isMovingB() {
      return this.forceRender || this.locType.alwaysActive;
   }

   boolean isMovingC() {
      return this.forceRender || this.locType.alwaysActive;
   }

   boolean isMovingD() {
      return this.forceRender || this.locType.alwaysActive;
   }

   public int getOffsetXB(int slot) {
      return this.offsetXs[slot];
   }

   public int getOffsetXC(int slot) {
      return this.offsetXs[slot];
   }

   public int getOffsetYB(int slot) {
      return this.offsetYs[slot];
   }

   /**
    * Same queued step as moveStepDirectional; for example, type 5 from (10,10) queues (9,9).
    */
   public final void moveStep(Orientation direction, int moveSpeed) {
      int nextX = this.pathX[0];
      int nextY = this.pathY[0];
      switch(direction.type * -1723119583) {
      case 0:
         --nextX;
         ++nextY;
         break;
      case 1:
         ++nextX;
         ++nextY;
         break;
      case 2:
         ++nextX;
         --nextY;
         break;
      case 3:
         --nextY;
         break;
      case 4:
         ++nextY;
         break;
      case 5:
         --nextX;
         --nextY;
         break;
      case 6:
         ++nextX;
         break;
      case 7:
         --nextX;
      }

      if(this.sequencePlayer.hasSequence((byte)-112) && this.sequencePlayer.getSequenceSource((byte)-91).walkAnim * -166260711 == 1) {
         this.cachedPath = null;
         this.sequencePlayer.setSequenceDefault(-1, (byte)0);
      }

      for(int seqIndex = 0; seqIndex < this.animSlots.length; ++seqIndex) {
         if(-1780016203 * this.animSlots[seqIndex].sequenceId != -1) {
            GameCanvasHolder target = (GameCanvasHolder)SyncedClock.loader22.getEntry(-1780016203 * this.animSlots[seqIndex].sequenceId, (byte)121);
            if(target.flagged && target.contentId * -926636923 != -1 && ((SequenceDefinition)Registry.cache.getEntry(-926636923 * target.contentId, (byte)124)).walkAnim * -166260711 == 1) {
               this.animSlots[seqIndex].sequencePlayer.setSequenceDefault(-1, (byte)0);
               this.animSlots[seqIndex].sequenceId = -1361656477;
            }
         }
      }

      if(this.cooldown * -1085159769 < this.pathX.length - 1) {
         this.cooldown -= 273972969;
      }

      for(int step = this.cooldown * -1085159769; step > 0; --step) {
         this.pathX[step] = this.pathX[step - 1];
         this.pathY[step] = this.pathY[step - 1];
         this.pathTypes[step] = this.pathTypes[step - 1];
      }

      this.pathX[0] = nextX;
      this.pathY[0] = nextY;
      this.pathTypes[0] = (byte)moveSpeed;
   }

   public int getOffsetYC(int slot) {
      return this.offsetYs[slot];
   }

   public int getOffsetYD(int slot) {
      return this.offsetYs[slot];
   }

   public void setOffsetE(int slot, int batchIndex, int y) {
      this.offsetXs[slot] = batchIndex;
      this.offsetYs[slot] = y;
   }

   @Override
   final boolean isFrozen() {
      return false;
   }

   public void setOffsetF(int slot, int batchIndex, int y) {
      this.offsetXs[slot] = batchIndex;
      this.offsetYs[slot] = y;
   }

   /**
    * The getCollision methods pass this result to ChatCheck.obtain when they build their render
    * info.
    */
   boolean isMovingE(byte unused) {
      return this.forceRender || this.locType.alwaysActive;
   }

   public void drawOverheadTextC(String text, int offsetX, int offsetY) {
      this.showOverheadText(text, offsetX, offsetY, ObjectDefinition.getTickDuration((byte)-24) * (-670825855 * CameraPacketSender.objectDefinition.rotation), -1030696568);
   }

   public void drawOverheadTextD(String text, int offsetX, int offsetY) {
      this.showOverheadText(text, offsetX, offsetY, ObjectDefinition.getTickDuration((byte)-82) * (-670825855 * CameraPacketSender.objectDefinition.rotation), -1232665057);
   }

   /**
    * Applies an appearance together with its name and render flags, and clears the slot table, as
    * setAppearanceSimple does.
    */
   public void setAppearanceC(LocType appearance) {
      this.setAppearanceTimed(appearance, true, true, true, 95475156);
   }

   public void setAppearanceD(LocType appearance) {
      this.setAppearanceTimed(appearance, true, true, true, 1585998983);
   }

   /**
    * Same test as isAppearanceResolved.
    */
   @Override
   public boolean isAppearanceResolvedB() {
      if(null != this.locType.multiVarIds) {
         LocType def = this.locType.resolveVariant(RootSolver.stateSetter, RootSolver.stateSetter, 1770195601);
         if(null == def) {
            return false;
         }
      }

      return true;
   }

   /**
    * Pushes one int onto the script state's int stack. The value is morphE, times its multiplier,
    * from the component of the secondary bounds when useSecondary is set, else from the primary
    * bounds. intStackSize is advanced before the write, and the value goes into the index just
    * below the new size, so intStack must have room for it.
    */
   static final void pushStateValue(ScriptState state, int unused) {
      ComponentNode component = (state.useSecondary?state.secondaryBounds:state.primaryBounds).component;
      state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = component.morphE * -2045419161;
   }
}
