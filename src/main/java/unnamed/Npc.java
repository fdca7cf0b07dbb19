/*
 * Holds one non-player character layered over NpcActor's shared actor state: its definition,
 * random per-npc tint values, six hit-splat slots and a tile path queue. Each frame a render
 * method (renderNpc, renderCharacter, renderBody) calls drawActor, which builds the animated,
 * tinted and fading model into models[0]. The render method then may draw a ground shadow, draws
 * the models, and clears the models array. The hit tests and shadow passes build and clear
 * models[0] the same way, so it holds data only between a build and the matching draw or test.
 * Most animation, spot and priority lookups first try the definition resolved through
 * resolveTransform against VariableProviders.current, then fall back to the base definition. Many
 * methods come in groups whose bodies match line for line, so a change to one usually belongs in
 * its siblings too.
 */
package unnamed;

public class Npc extends NpcActor {
   /**
    * Animation state handed to definition.getModel in drawActor and its copies, alongside the
    * action and movement animators.
    */
   public AnimationState animation;
   /**
    * Defaults for these two ids and overridePriority are set identically by both constructors.
    */
   public int walkAnimId;
   public int runAnimId;
   /**
    * Checked first by getOverlayPriority; any read value other than -1 overrides the definition's
    * renderPriority.
    */
   public int overridePriority;
   public static int seedA = -305104901;
   /**
    * Copied from the definition only when a setDefinition variant is called with updateName true
    * and a non-null definition.
    */
   public String name;
   /**
    * Taken from definition.size under the same rules as name, using updateSize.
    */
   public int size;
   /**
    * Set to null by a setDefinition variant when clearModel is true, so that call drops it.
    */
   public CachedModel model;
   /**
    * Six slots that run parallel to hitsplatCycles; each setter writes both arrays at the same
    * index, and the slot index must be 0 to 5.
    */
   int[] hitsplatTypes;
   /**
    * offsetX, offsetY, offsetZ and rotation are random per npc, set once at construction and
    * passed to Model.tint when the definition has randomTint.
    */
   int offsetY;
   /**
    * Many getters here dereference this without a null check, so they need a definition to be set
    * first; only the render, hit-test and spacing methods test for null.
    */
   public NpcDefinition definition;
   int[] hitsplatCycles;
   int offsetX;
   int offsetZ;
   /**
    * Combined with definition.alwaysActive by isMoving and the isBusy methods; either flag makes
    * them true.
    */
   boolean forceActive;
   int rotation;
   public static int seedB = -843902641;
   public int flags;


   /**
    * Swaps in a new definition. The scene is invalidated only when the reference really changes,
    * scene debugging is on, and PlaneFilter accepts the npc's plane, so passing the same
    * definition again skips it. Name, size and model change only for a non-null definition, so a
    * null leaves the old name and size. Effects are reset in every case. Same body as
    * setDefinitionChecked, setDefinitionQuiet and setDefinitionNow.
    */
   public void setDefinitionSilent(NpcDefinition definition, boolean updateName, boolean updateSize, boolean clearModel) {
      if(this.definition != definition && SceneDebug.enabled && PlaneFilter.isPlaneVisible(-1331401469 * this.plane, 1763998527)) {
         SceneInvalidator.invalidate((short)-3381);
      }

      // Assigned before the null test, so passing null does clear the definition; the reset of
      // effects below still runs.
      this.definition = definition;
      if(this.definition != null) {
         if(updateName) {
            this.name = this.definition.name;
         }

         if(updateSize) {
            this.size = this.definition.size * 1902415005;
         }

         if(clearModel) {
            this.model = null;
         }
      }

      // Runs even when the new definition is null or unchanged.
      if(this.effects != null) {
         this.effects.reset();
      }

   }

   /**
    * Sets the default animation ids and override priority, allocates both six-entry hit-splat
    * arrays, then randomises the tint values. randomizeOffsetsChecked reads Options.current, so
    * the options must exist before any npc is built.
    */
   public Npc(World world, int index) {
      super(world, index, EntityType.NPC);
      try {
         this.walkAnimId = -1699512489;
         this.runAnimId = -447382673;
         this.overridePriority = 436412059;
         // Fixed at six entries; the hit-splat setters and getters index them directly, so a slot
         // outside 0..5 throws ArrayIndexOutOfBoundsException.
         this.hitsplatTypes = new int[6];
         this.hitsplatCycles = new int[6];
         // Runs last so the tint values are set before the first draw.
         this.randomizeOffsetsChecked(735549510);
      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("apz.<init>(").append(')').toString());
      }
   }

   /**
    * Spot id resolution: the transformed definition's spotId when a transform resolves and its
    * value is not -1, else the base definition's value when not -1, else the NpcActor default from
    * super.getSpotIdOrDefault. Example: transform resolves with -1 and base has 7, so 7 is
    * returned. Same body as getSpotIdOrDefault, getCameraOffsetC and getWalkId.
    */
   @Override
   public int spotId() {
      if(this.definition.transforms != null) {
         NpcDefinition transformed = this.definition.resolveTransform(VariableProviders.current, VariableProviders.current, 937480707);
         if(transformed != null && -1 != 20193435 * transformed.spotId) {
            return 20193435 * transformed.spotId;
         }
      }

      return -1 != this.definition.spotId * 20193435?this.definition.spotId * 20193435:super.getSpotIdOrDefault((byte)2);
   }

   /**
    * Returns the read value of the inherited plane field; getRawLevel, getRawFloor, getRawHeight
    * and getRawDepth return the same value.
    */
   @Override
   public int getRawPlane() {
      return this.plane * -1331401469;
   }

   /**
    * Picks whole numbers before scaling: offsetX 32 to 35 (Math.random() * 4 truncates to 0..3,
    * plus 32), offsetZ 3 to 4, offsetY 16 to 18. Rotation is 0 to 5 when the detail setting reads
    * 1, otherwise 0 to 11. Same body as randomizeOffsetsChecked, which is the version the
    * constructors call.
    */
   void randomizeOffsets() {
      this.offsetX = (32 + (int)(Math.random() * 4.0D)) * -47896017;
      this.offsetZ = (3 + (int)(Math.random() * 2.0D)) * 902952497;
      this.offsetY = (16 + (int)(Math.random() * 3.0D)) * -1198248063;
      // Detail value 1 halves the rotation range: Math.random() * 6 truncates to 0..5 instead of
      // 0..11.
      if(Options.current.detailSetting.getValue((byte)58) == 1) {
         this.rotation = (int)(Math.random() * 6.0D) * -63684685;
      } else {
         this.rotation = (int)(Math.random() * 12.0D) * -63684685;
      }

   }

   /**
    * Wrapped form of the setDefinition logic and the one that setDefinitionAll, setDefinitionFull,
    * setDefinition and setDefinitionFullAlt delegate to, always with all three flags true. The
    * guard argument does not affect the result.
    */
   public void setDefinitionChecked(NpcDefinition definition, boolean updateName, boolean updateSize, boolean clearModel, int guard) {
      try {
         // Invalidation needs all three conditions: a different reference, SceneDebug.enabled, and
         // the plane passing PlaneFilter.isPlaneVisible.
         if(this.definition != definition && SceneDebug.enabled && PlaneFilter.isPlaneVisible(-1331401469 * this.plane, 1619137058)) {
            SceneInvalidator.invalidate((short)-8138);
         }

         this.definition = definition;
         if(this.definition != null) {
            if(updateName) {
               this.name = this.definition.name;
            }

            if(updateSize) {
               this.size = this.definition.size * 1902415005;
            }

            if(clearModel) {
               this.model = null;
            }
         }

         if(this.effects != null) {
            this.effects.reset();
         }
      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("apz.hl(").append(')').toString());
      }

   }

   /**
    * Always returns null; any exception the wrapper could catch cannot arise from the body.
    */
   @Override
   public SceneModel createModelAt(Renderer renderer, int guard) {
      try {
         return null;
      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("apz.fk(").append(')').toString());
      }
   }

   /**
    * Per-frame draw. It builds models[0] through drawActor, eases the height offset toward the
    * floor, and optionally draws a shadow with depth testing off. It then draws either the
    * definition's custom shape plus the models, or the models into their own draw slots. Finally
    * it folds needsRedraw into redrawNeeded, clears models, and records the render cycle. Returns
    * null when there is no definition or no model; otherwise returns a DrawResult built from
    * isMoving. renderCharacter and renderBody repeat this body without the exception wrapper.
    */
   @Override
   DrawResult renderNpc(Renderer renderer, byte guard) {
      try {
         // drawActor must run first: it fills models[0], which both the shadow builder and the
         // draw loops read.
         if(null != this.definition && this.drawActor(renderer, 526336, -1909519793)) {
            Matrix transform = this.getTransform();
            Transform placement = this.getPlacement();
            Matrix matrix = renderer.createMatrix();
            int yaw = this.orientation.getYaw(-1588109495);
            // Placement positions are fine units with 512 per tile, so >> 9 gives the tile index;
            // e.g. posX 5376 is tile 10.
            Tile tile = Scene.tiles[this.level][(int)placement.position.posX >> 9][(int)placement.position.posZ >> 9];
            if(null != tile && null != tile.floorObject) {
               // Eases the height offset a tenth of the way toward the floor object's height each
               // frame: an offset of 100 over a floor height of 50 gives a delta of 50 and a new
               // offset of 100 - 5 = 95. The float result is truncated before it is stored.
               int heightDelta = this.heightOffset * -194379645 - ((FloorObject)tile.floorObject).height;
               this.heightOffset = -273789397 * (int)((float)(this.heightOffset * -194379645) - (float)heightDelta / 10.0F);
            } else {
               // With no floor object the offset decays a tenth toward zero per frame, e.g. 100
               // becomes 90, then 81.
               this.heightOffset = (int)((float)(this.heightOffset * -194379645) - (float)(this.heightOffset * -194379645) / 10.0F) * -273789397;
            }

            matrix.copyFrom(transform);
            // Shifts the draw matrix on Y by -20 minus the offset just smoothed, so the new offset
            // takes effect this same frame.
            matrix.translate(0.0F, (float)(-20 - this.heightOffset * -194379645), 0.0F);
            RenderProfile profile = this.getRenderProfile(-1434220171);
            // customShape is read from the resolved definition, while randomTint and the shadow
            // fields below still come from the base definition.
            NpcDefinition activeDefinition = this.definition.transforms != null?this.definition.resolveTransform(VariableProviders.current, VariableProviders.current, -1242368098):this.definition;
            boolean hasCustomShape;
            if(null != activeDefinition.customShape) {
               hasCustomShape = true;
            } else {
               hasCustomShape = false;
            }

            // Cleared here and set again only if a shadow is drawn or a model reports needsRedraw,
            // so the flag describes this frame alone.
            this.redrawNeeded = false;
            DrawResult result = null;
            Model shadow;
            // A shadow needs all three: the shadow option reading 1, the resolved definition's
            // hasShadow, and the render profile's castsShadow.
            if(Options.current.shadowSetting.getValue((byte)6) == 1 && activeDefinition.hasShadow && profile.castsShadow) {
               Animator activeAction = null;
               // For the shadow the action animator counts when it is active and hasFrames is
               // true, the opposite hasFrames test from drawActor.
               if(this.actionAnimator.isActive((byte)-103) && this.actionAnimator.hasFrames(-865419203)) {
                  activeAction = this.actionAnimator;
               }

               MovementAnimator activeMovement = null;
               // Movement is skipped only when it yields to actions and an action was picked; the
               // shadow gets movement if set, else the action, else null.
               if(this.movementAnimator.isRunning((byte)-45) && (!this.movementAnimator.yieldsToAction || null == activeAction)) {
                  activeMovement = this.movementAnimator;
               }

               short shadowModelId = EntityDefaults.instance.shadowModelId;
               byte shadowModelFlags = EntityDefaults.instance.shadowModelFlags;
               // A definition shadow model id above -1 replaces the EntityDefaults id and its
               // flags together, so the two always stay paired.
               if(this.definition.shadowModelId > -1) {
                  shadowModelId = this.definition.shadowModelId;
                  shadowModelFlags = this.definition.shadowModelFlags;
               }

               // A ready-made shadow model needs a valid id and detail setting 1; otherwise a
               // shadow is generated from the footprint, two colours and two alphas.
               if(shadowModelId > -1 && Options.current.detailSetting.getValue((byte)80) == 1) {
                  shadow = ShadowModels.create(renderer, yaw, this.pitch * -1577937981, this.roll * 409589143, this.verticalOffset * -1805259413, this.models[0], shadowModelId, shadowModelFlags, null != activeMovement?activeMovement:activeAction, (short)175);
               } else {
                  // Colours are masked to 16 bits and alphas to 8 bits, so negative short or byte
                  // values arrive as 0..65535 and 0..255; e.g. a colour of -1 becomes 65535.
                  shadow = Renderer.createShadowModel(renderer, yaw, -1577937981 * this.pitch, this.roll * 409589143, this.verticalOffset * -1805259413, -1706235023 * this.definition.footprintSize, this.models[0], this.definition.shadowColour1 & '\uffff', this.definition.shadowColour2 & '\uffff', this.definition.shadowAlpha1 & 255, this.definition.shadowAlpha2 & 255, null != activeMovement?activeMovement:activeAction, -1911358748);
               }

               if(shadow != null) {
                  // Created as soon as a shadow exists, so the later null checks keep this result
                  // instead of making another.
                  result = DrawResults.create(this.isMoving((byte)0), (byte)0);
                  this.redrawNeeded = true;
                  // Depth testing is off only around the shadow draw and is switched back on
                  // before any model is drawn.
                  renderer.setDepthTest(false);
                  if(hasCustomShape) {
                     shadow.draw(matrix, null, 0);
                  } else {
                     // The shadow goes in the slot after the last model, so at least models.length
                     // + 1 slots are needed; e.g. 3 models need 4 slots with the shadow in slot 3.
                     if(this.drawSlots == null || this.drawSlots.length < this.models.length + 1) {
                        this.allocateDrawSlots(1 + this.models.length, 374006469);
                     }

                     shadow.draw(matrix, this.drawSlots[this.models.length], 0);
                  }

                  renderer.setDepthTest(true);
               }
            }

            // With a custom shape the shape is drawn into a single slot, then execution falls
            // through to the model drawing after this if/else. Without one, the models draw into
            // their own slots and the method returns from inside the else.
            if(hasCustomShape) {
               // A missing array or one with more than one slot is replaced by a one-slot array.
               if(this.drawSlots == null || this.drawSlots.length > 1) {
                  this.allocateDrawSlots(1, -778197087);
               }

               renderer.drawShape(matrix, this.drawSlots[0], activeDefinition.customShape);
            } else {
               // Grows only, so an array already sized models.length + 1 for the shadow keeps its
               // shadow slot.
               if(this.drawSlots == null || this.drawSlots.length < this.models.length) {
                  this.allocateDrawSlots(this.models.length, 1206359097);
               }

               if(result == null) {
                  result = DrawResults.create(this.isMoving((byte)0), (byte)0);
               }

               // Attachments are rendered with the same matrix before the models, with reuse
               // false.
               this.renderAttachments(renderer, this.models, matrix, false, (short)-32317);

               for(int index = 0; index < this.models.length; ++index) {
                  if(this.models[index] != null) {
                     // The per-npc values go in the argument positions that drawActor uses for
                     // tintHue, tintSaturation, tintLightness and tintAmount.
                     if(this.definition.randomTint) {
                        this.models[index].tint(this.offsetX * -1202299697, 482058961 * this.offsetZ, -1470361471 * this.offsetY, this.rotation * 1853523835);
                     }

                     if(hasCustomShape) {
                        this.models[index].draw(matrix, null, 0);
                     } else {
                        this.models[index].draw(matrix, this.drawSlots[index], 0);
                     }
                  } else if(!hasCustomShape) {
                     this.drawSlots[index].visible = false;
                  }
               }

               // The effect is applied once, after all models are drawn, with its current value.
               if(this.effects != null) {
                  renderer.applyEffect(this.effects.current());
               }

               // Every entry is cleared after its needsRedraw is folded in, so the next draw or
               // hit test must rebuild models[0] through drawActor.
               for(int index = 0; index < this.models.length; ++index) {
                  if(this.models[index] != null) {
                     this.redrawNeeded |= this.models[index].needsRedraw();
                  }

                  this.models[index] = null;
               }

               // Stores the client's render cycle as the last cycle this npc was drawn.
               this.lastRenderCycle = -828497407 * client.renderCycle;
               return result;
            }

            // Reached only on the custom-shape path; every model is drawn with a null slot and no
            // slot is hidden, so drawSlots is indexed here only through the shape slot drawn
            // above.
            if(result == null) {
               result = DrawResults.create(this.isMoving((byte)0), (byte)0);
            }

            this.renderAttachments(renderer, this.models, matrix, false, (short)-32317);

            for(int index = 0; index < this.models.length; ++index) {
               if(this.models[index] != null) {
                  if(this.definition.randomTint) {
                     this.models[index].tint(this.offsetX * -1202299697, 482058961 * this.offsetZ, -1470361471 * this.offsetY, this.rotation * 1853523835);
                  }

                  if(hasCustomShape) {
                     this.models[index].draw(matrix, null, 0);
                  } else {
                     this.models[index].draw(matrix, this.drawSlots[index], 0);
                  }
               } else if(!hasCustomShape) {
                  this.drawSlots[index].visible = false;
               }
            }

            if(this.effects != null) {
               renderer.applyEffect(this.effects.current());
            }

            for(int index = 0; index < this.models.length; ++index) {
               if(this.models[index] != null) {
                  this.redrawNeeded |= this.models[index].needsRedraw();
               }

               this.models[index] = null;
            }

            this.lastRenderCycle = -828497407 * client.renderCycle;
            return result;
         } else {
            // No definition, or drawActor returned false because the definition gave no model.
            return null;
         }
      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("apz.fl(").append(')').toString());
      }
   }

   /**
    * Starts a fade: fadeStartCycle takes the current game cycle and fadeAlpha a fixed stored
    * value. drawActor then recomputes the alpha each frame from the elapsed cycles and the
    * definition's fadeDuration. Same body as resetTimersAlt.
    */
   public void resetTimers() {
      this.fadeAlpha = 974511209;
      this.fadeStartCycle = client.gameCycle * -1877193799;
   }

   @Override
   public int getRawLevel() {
      return this.plane * -1331401469;
   }

   /**
    * Always false for npcs.
    */
   @Override
   final boolean canDrawAt(int guard) {
      try {
         return false;
      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("apz.fn(").append(')').toString());
      }
   }

   /**
    * True once any setDefinition variant has stored a non-null definition; hasModelData,
    * hasModelCache, hasModelState and hasDefinitionReady return the same.
    */
   public final boolean hasDefinition(byte guard) {
      try {
         return null != this.definition;
      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("apz.hu(").append(')').toString());
      }
   }

   /**
    * False only when the definition has transforms and none resolves against the current
    * variables. A definition with no transforms counts as true, and so does a resolved one.
    * Requires a non-null definition. Same body as hasTransform and hasTransformB.
    */
   @Override
   public boolean hasTransformTarget(int guard) {
      try {
         if(null != this.definition.transforms && this.definition.resolveTransform(VariableProviders.current, VariableProviders.current, -1644509434) == null) {
            return false;
         }

         return true;
      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("apz.ga(").append(')').toString());
      }
   }

   /**
    * Returns a fresh vector from Vector3.create on each call.
    */
   @Override
   public Vector3 newBounds() {
      return Vector3.create();
   }

   /**
    * Npcs reject this operation outright with IllegalStateException.
    */
   @Override
   final void unsupportedAction() {
      throw new IllegalStateException();
   }

   /**
    * Wrapped copy of the spot id resolution in spotId.
    */
   @Override
   public int getSpotIdOrDefault(byte guard) {
      try {
         if(this.definition.transforms != null) {
            NpcDefinition transformed = this.definition.resolveTransform(VariableProviders.current, VariableProviders.current, -121260621);
            if(transformed != null && -1 != 20193435 * transformed.spotId) {
               return 20193435 * transformed.spotId;
            }
         }

         return -1 != this.definition.spotId * 20193435?this.definition.spotId * 20193435:super.getSpotIdOrDefault((byte)-15);
      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("apz.bz(").append(')').toString());
      }
   }

   /**
    * Called by both constructors; same ranges as randomizeOffsets.
    */
   void randomizeOffsetsChecked(int guard) {
      try {
         this.offsetX = (32 + (int)(Math.random() * 4.0D)) * -47896017;
         this.offsetZ = (3 + (int)(Math.random() * 2.0D)) * 902952497;
         this.offsetY = (16 + (int)(Math.random() * 3.0D)) * -1198248063;
         // Reads Options.current, so this throws if the options are missing, and the wrapper below
         // rethrows that.
         if(Options.current.detailSetting.getValue((byte)20) == 1) {
            this.rotation = (int)(Math.random() * 6.0D) * -63684685;
         } else {
            this.rotation = (int)(Math.random() * 12.0D) * -63684685;
         }
      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("apz.hx(").append(')').toString());
      }

   }

   /**
    * The definition's click padding, or 0 with no definition; the hit tests use the same value to
    * choose precise picking. Same result as getSpacingY, getSpacingZ and getSpacingW.
    */
   @Override
   int getSpacing(int guard) {
      try {
         return null == this.definition?0:this.definition.clickPadding * 888593961;
      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("apz.fz(").append(')').toString());
      }
   }

   /**
    * Screen-point hit test. With a custom shape the renderer tests the shape directly, without
    * building models. Otherwise drawActor builds models[0], and each pickable model is tested
    * until the first hit. Every entry in models is cleared afterwards, hit or not. Returns false
    * with no definition or no model. tryHitAt and tryHitAtB repeat this without the wrapper.
    */
   @Override
   boolean tryInteractAt(Renderer renderer, int x, int y, short guard) {
      try {
         if(this.definition == null) {
            return false;
         } else if(this.definition.customShape != null) {
            // The shape comes from the base definition here, whereas renderNpc reads it from the
            // resolved one.
            return renderer.shapeContains(x, y, this.getTransform(), this.definition.customShape, 483325357);
         } else if(!this.drawActor(renderer, 131072, 122305821)) {
            return false;
         } else {
            Matrix transform = this.getTransform();
            boolean hit = false;

            for(int index = 0; index < this.models.length; ++index) {
               if(null != this.models[index] && this.models[index].pickable) {
                  boolean precise = false;
                  // Precision rule: any positive click padding forces precise; else pickMode -1
                  // means precise only for a 1-tile footprint; else precise only when pickMode is
                  // 1. Example: padding 0, pickMode -1, footprint 2 gives false.
                  if(this.definition.clickPadding * 888593961 > 0) {
                     precise = true;
                  } else if(-1 == 367763425 * this.definition.pickMode) {
                     precise = this.definition.footprintSize * -1706235023 == 1;
                  } else {
                     precise = this.definition.pickMode * 367763425 == 1;
                  }

                  // The loop stops at the first model that contains the point, so later models are
                  // not tested.
                  if(this.models[index].contains(x, y, transform, precise, this.definition.clickPadding * 888593961)) {
                     hit = true;
                     break;
                  }
               }
            }

            // Clearing runs even after a hit, so the next draw rebuilds models[0] from scratch.
            for(int index = 0; index < this.models.length; ++index) {
               this.models[index] = null;
            }

            return hit;
         }
      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("apz.fa(").append(')').toString());
      }
   }

   /**
    * Same null test as hasDefinition.
    */
   public final boolean hasModelData() {
      return null != this.definition;
   }

   /**
    * Always throws IllegalStateException; the wrapper then rethrows it through ErrorReporter.wrap.
    */
   @Override
   final void unsupportedDrawA(Renderer renderer, RenderQueue queue, int x, int y, int z, boolean flag, int guard) {
      try {
         throw new IllegalStateException();
      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("apz.fi(").append(')').toString());
      }
   }

   /**
    * Throws IllegalStateException, wrapped like every other RuntimeException here.
    */
   @Override
   final void unsupportedBind(int guard) {
      try {
         throw new IllegalStateException();
      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("apz.fb(").append(')').toString());
      }
   }

   /**
    * Matches the indexed constructor except that super receives no index; the defaults and arrays
    * are the same.
    */
   public Npc(World world) {
      super(world, EntityType.NPC);
      try {
         this.walkAnimId = -1699512489;
         this.runAnimId = -447382673;
         this.overridePriority = 436412059;
         this.hitsplatTypes = new int[6];
         this.hitsplatCycles = new int[6];
         this.randomizeOffsetsChecked(1718730688);
      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("apz.<init>(").append(')').toString());
      }
   }

   /**
    * One more than the read plane value, e.g. plane 2 gives 3; same as getFloorCount.
    */
   @Override
   public int getNextLevel(byte guard) {
      try {
         return this.plane * -1331401469 + 1;
      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("apz.cr(").append(')').toString());
      }
   }

   /**
    * Writes type and cycle to the same slot in both arrays so they stay paired; a slot outside
    * 0..5 throws and is wrapped. Same as the setSlotValues variants without the wrapper.
    */
   public void setHitsplat(int slot, int type, int cycle, int guard) {
      try {
         this.hitsplatTypes[slot] = type;
         this.hitsplatCycles[slot] = cycle;
      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("apz.he(").append(')').toString());
      }
   }

   /**
    * Npcs report ActorMode.DEFAULT here, as they do for interaction, turn and move mode.
    */
   @Override
   public ActorMode getDirection() {
      return ActorMode.DEFAULT;
   }

   /**
    * Null when there is an overlay without content; otherwise the overlay field itself, which may
    * also be null. Same as getOverlay, getOverlayAlt and getOverlayAltB.
    */
   @Override
   public Overlay getOverlayAt(int guard) {
      try {
         return null != this.overlay && null == this.overlay.content?null:this.overlay;
      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("apz.cm(").append(')').toString());
      }
   }

   /**
    * Shows a message for a duration of the chat speed times the default chat duration; e.g. speed
    * 2 and duration 150 give 300. shout, whisper and yell compute the same duration.
    */
   public void speak(String message, int colour, int effect, byte guard) {
      try {
         this.showMessage(message, colour, effect, ChatSettings.getSpeed((byte)-82) * (EntityDefaults.instance.chatDuration * -670825855), -1263344763);
      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("apz.hn(").append(')').toString());
      }
   }

   /**
    * Unwrapped copy of setHitsplat.
    */
   public void setSlotValues(int slot, int type, int cycle) {
      this.hitsplatTypes[slot] = type;
      this.hitsplatCycles[slot] = cycle;
   }

   @Override
   public ActorMode getInteractionMode(int guard) {
      try {
         return ActorMode.DEFAULT;
      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("apz.x(").append(')').toString());
      }
   }

   /**
    * Same read of plane as getRawPlane.
    */
   @Override
   public int getRawDepth(int guard) {
      try {
         return this.plane * -1331401469;
      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("apz.i(").append(')').toString());
      }
   }

   /**
    * Builds a Location from the npc's level and its placement. X and Z are offset by the current
    * map base scaled by constants, and Y is negated. getHealthBarPosition, getOverlayPosition and
    * getNamePosition compute the same Location.
    */
   @Override
   public Location getWorldPosition(int guard) {
      try {
         MapBase base = client.mapState.getBase(820592575);
         // Each getPlacement() call is read separately; all three read the same placement unless
         // it changes in between.
         return Locations.create(this.level, (int)this.getPlacement().position.posX + 1818314240 * base.baseX, -((int)this.getPlacement().position.posY), (int)this.getPlacement().position.posZ + -753903104 * base.baseZ, -1747347898);
      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("apz.u(").append(')').toString());
      }
   }

   /**
    * Priority order: overridePriority when not -1, then the transformed definition's
    * renderPriority when a transform resolves and gives a value other than -1, else the base
    * renderPriority, returned even if that is -1. Example: override -1, transform resolves with 4,
    * so 4 is returned. Same body as getOverlayPriorityChecked.
    */
   @Override
   int getOverlayPriority() {
      if(this.overridePriority * -1777899411 != -1) {
         return this.overridePriority * -1777899411;
      }

      if(null != this.definition.transforms) {
         NpcDefinition transformed = this.definition.resolveTransform(VariableProviders.current, VariableProviders.current, -1554370858);
         if(null != transformed && -1 != 181130123 * transformed.renderPriority) {
            return 181130123 * transformed.renderPriority;
         }
      }

      return 181130123 * this.definition.renderPriority;
   }

   /**
    * Reads the type half of the slot pair; slot must be 0 to 5.
    */
   public int getHitsplatType(int slot, byte guard) {
      try {
         return this.hitsplatTypes[slot];
      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("apz.hw(").append(')').toString());
      }
   }

   /**
    * Npcs supply no secondary model, nor tertiary or quaternary ones.
    */
   @Override
   public SceneModel createSecondaryModel(Renderer renderer) {
      return null;
   }

   @Override
   public ActorMode getTurnMode() {
      return ActorMode.DEFAULT;
   }

   @Override
   public ActorMode getMoveMode() {
      return ActorMode.DEFAULT;
   }

   /**
    * A new rotation with only yaw set, taken from the orientation's current yaw converted to
    * radians; pitch and roll are zero. getCameraOffsetB and getScale build the same rotation.
    */
   @Override
   public Rotation getCameraOffset() {
      Rotation cameraRotation = Rotation.create();
      cameraRotation.setEuler(Angles.toRadians(-1337239629 * this.orientation.currentYaw), 0.0F, 0.0F);
      return cameraRotation;
   }

   @Override
   public int getRawFloor() {
      return this.plane * -1331401469;
   }

   /**
    * Same Location as getWorldPosition, computed from the placement at call time.
    */
   @Override
   public Location getHealthBarPosition() {
      MapBase base = client.mapState.getBase(382930049);
      return Locations.create(this.level, (int)this.getPlacement().position.posX + 1818314240 * base.baseX, -((int)this.getPlacement().position.posY), (int)this.getPlacement().position.posZ + -753903104 * base.baseZ, 620530014);
   }

   // Moves within eight tiles are queued as path steps; anything else places the npc directly.
   public void setPosition(int plane, int x, int z, boolean teleport, int offset, int guard) {
      try {
         // level and renderPlane both take the plane truncated to a byte; on a bridge tile
         // renderPlane ends up one above level.
         this.level = this.renderPlane = (byte)plane;
         if(client.mapState.getTileSettings((byte)-1).isBridge(x, z, 935849243)) {
            ++this.renderPlane;
         }

         // A running action whose sequence has moveBehaviour 1 is cancelled along with
         // pendingAction on every position update.
         if(this.actionAnimator.isActive((byte)-30) && this.actionAnimator.getSequence((byte)-41).moveBehaviour * -166260711 == 1) {
            this.pendingAction = null;
            this.actionAnimator.setSequence(-1, (byte)0);
         }

         // Spot animations flagged resetOnMove are stopped by the same moveBehaviour rule; slots
         // whose id reads -1 are skipped.
         for(int index = 0; index < this.graphics.length; ++index) {
            if(-1 != -1780016203 * this.graphics[index].id) {
               SpotAnimationDefinition graphic = (SpotAnimationDefinition)GraphicsLoaders.spotAnimations.get(-1780016203 * this.graphics[index].id, (byte)53);
               if(graphic.resetOnMove && -1 != -926636923 * graphic.sequenceId && ((SequenceDefinition)SequenceLoader.definitions.get(graphic.sequenceId * -926636923, (byte)109)).moveBehaviour * -166260711 == 1) {
                  this.graphics[index].animator.setSequence(-1, (byte)0);
                  this.graphics[index].id = -1361656477;
               }
            }
         }

         // A teleport never queues; it always takes the direct placement below.
         if(!teleport) {
            int deltaX = x - this.pathX[0];
            int deltaZ = z - this.pathZ[0];
            // Queues only when both deltas lie within -8..8 of the current head. From head
            // (10,20), a move to (18,12) gives deltas 8 and -8 and is queued; a move to (19,20)
            // gives 9 and is placed directly.
            if(deltaX >= -8 && deltaX <= 8 && deltaZ >= -8 && deltaZ <= 8) {
               // The stored length is adjusted only while its read value is below the last index
               // of pathX, so the shift loop's highest write stays inside the array and the oldest
               // entry is overwritten once the queue is full.
               if(-1085159769 * this.pathLength < this.pathX.length - 1) {
                  this.pathLength -= 273972969;
               }

               // Shifts entries up one from the back so index 0 is free for the new head and older
               // waypoints keep their order.
               for(int step = -1085159769 * this.pathLength; step > 0; --step) {
                  this.pathX[step] = this.pathX[step - 1];
                  this.pathZ[step] = this.pathZ[step - 1];
                  this.pathMovementTypes[step] = this.pathMovementTypes[step - 1];
               }

               this.pathX[0] = x;
               this.pathZ[0] = z;
               // Moves queued here always use the default movement type, unlike pushWaypoint,
               // which takes the type as an argument.
               this.pathMovementTypes[0] = MovementType.DEFAULT.id;
               return;
            }
         }

         // Direct placement drops the queued path and resets step and timer before writing the new
         // head.
         this.pathLength = 0;
         this.pathStep = 0;
         this.pathTimer = 0;
         this.pathX[0] = x;
         this.pathZ[0] = z;
         Vector3 position = Vector3.copyOf(this.getPlacement().position);
         // Converts the tile to fine units, 512 per tile, plus offset times 256: x 10 with offset
         // 1 gives 5120 + 256 = 5376, half a tile in.
         position.posX = (this.pathX[0] << 9) + (offset << 8);
         position.posZ = (this.pathZ[0] << 9) + (offset << 8);
         this.setWorldPosition(position);
         // Released after setWorldPosition has received it; it must not be used after this line.
         position.release();
         // Effects restart only on direct placement, not on a queued step.
         if(null != this.effects) {
            this.effects.reset();
         }
      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("apz.hk(").append(')').toString());
      }

   }

   @Override
   public int getRawHeight() {
      return this.plane * -1331401469;
   }

   /**
    * Sets the definition and refreshes name, size and model in one call through
    * setDefinitionChecked.
    */
   public void setDefinitionAll(NpcDefinition definition) {
      this.setDefinitionChecked(definition, true, true, true, 1896475504);
   }

   /**
    * Returns a fresh vector from Vector3.create, not the npc's placement.
    */
   @Override
   public Vector3 getPosition(int guard) {
      try {
         return Vector3.create();
      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("apz.e(").append(')').toString());
      }
   }

   @Override
   public Location getOverlayPosition() {
      MapBase base = client.mapState.getBase(550543948);
      return Locations.create(this.level, (int)this.getPlacement().position.posX + 1818314240 * base.baseX, -((int)this.getPlacement().position.posY), (int)this.getPlacement().position.posZ + -753903104 * base.baseZ, 1197621302);
   }

   /**
    * Secondary pass that draws only attachments, with the model matrix shifted -5 on Y. With
    * reuseModels set, the existing models are passed through without calling drawActor. Otherwise
    * drawActor builds them with render flags 0, and the pass stops if no model results. models is
    * cleared afterwards either way. renderShadowDefault repeats this without the wrapper.
    */
   @Override
   void renderShadow(Renderer renderer, byte guard) {
      try {
         if(this.definition == null) {
            return;
         }

         // With reuseModels true, drawActor is skipped and the flag is handed on to
         // renderAttachments.
         if(!this.reuseModels && !this.drawActor(renderer, 0, 550277433)) {
            return;
         }

         Matrix matrix = renderer.createMatrix();
         matrix.copyFrom(this.getTransform());
         matrix.translate(0.0F, -5.0F, 0.0F);
         this.renderAttachments(renderer, this.models, matrix, this.reuseModels, (short)-24391);

         // The models are cleared even in reuse mode, so a following pass must build them again.
         for(int index = 0; index < this.models.length; ++index) {
            this.models[index] = null;
         }
      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("apz.fc(").append(')').toString());
      }

   }

   /**
    * Same yaw-only rotation as getCameraOffset.
    */
   @Override
   public Rotation getCameraOffsetB() {
      Rotation cameraRotation = Rotation.create();
      cameraRotation.setEuler(Angles.toRadians(-1337239629 * this.orientation.currentYaw), 0.0F, 0.0F);
      return cameraRotation;
   }

   /**
    * Same Location as getWorldPosition.
    */
   @Override
   public Location getNamePosition() {
      MapBase base = client.mapState.getBase(-73258393);
      return Locations.create(this.level, (int)this.getPlacement().position.posX + 1818314240 * base.baseX, -((int)this.getPlacement().position.posY), (int)this.getPlacement().position.posZ + -753903104 * base.baseZ, 878469641);
   }

   @Override
   public SceneModel createTertiaryModel(Renderer renderer) {
      return null;
   }

   /**
    * Adds one step to the front of the path, moving the current head by the direction code. The
    * code is read through a multiplier. Each code maps to a tile delta: 0 gives (-1,+1), 1
    * (+1,+1), 2 (+1,-1), 3 (0,-1), 4 (0,+1), 5 (-1,-1), 6 (+1,0) and 7 (-1,0). Any other code
    * leaves the head unchanged, so a duplicate is pushed. The same action and graphic cancelling
    * as in setPosition runs before the shift.
    */
   public final void pushWaypoint(Direction direction, int movementType, int guard) {
      try {
         int x = this.pathX[0];
         int z = this.pathZ[0];
         // Example: head (10,20) with code 2 gives (11,19); code 6 gives (11,20).
         switch(-1723119583 * direction.code) {
         case 0:
            --x;
            ++z;
            break;
         case 1:
            ++x;
            ++z;
            break;
         case 2:
            ++x;
            --z;
            break;
         case 3:
            --z;
            break;
         case 4:
            ++z;
            break;
         case 5:
            --x;
            --z;
            break;
         case 6:
            ++x;
            break;
         case 7:
            --x;
         }

         // Stepping cancels a moveBehaviour 1 action the same way a position update does.
         if(this.actionAnimator.isActive((byte)-44) && this.actionAnimator.getSequence((byte)-30).moveBehaviour * -166260711 == 1) {
            this.pendingAction = null;
            this.actionAnimator.setSequence(-1, (byte)0);
         }

         for(int index = 0; index < this.graphics.length; ++index) {
            if(-1780016203 * this.graphics[index].id != -1) {
               SpotAnimationDefinition graphic = (SpotAnimationDefinition)GraphicsLoaders.spotAnimations.get(-1780016203 * this.graphics[index].id, (byte)56);
               if(graphic.resetOnMove && graphic.sequenceId * -926636923 != -1 && ((SequenceDefinition)SequenceLoader.definitions.get(-926636923 * graphic.sequenceId, (byte)32)).moveBehaviour * -166260711 == 1) {
                  this.graphics[index].animator.setSequence(-1, (byte)0);
                  this.graphics[index].id = -1361656477;
               }
            }
         }

         // Same bound on the stored length as in setPosition, so the shift never writes past the
         // end of pathX.
         if(this.pathLength * -1085159769 < this.pathX.length - 1) {
            this.pathLength -= 273972969;
         }

         int step;
         for(step = -1085159769 * this.pathLength; step > 0; --step) {
            this.pathX[step] = this.pathX[step - 1];
            this.pathZ[step] = this.pathZ[step - 1];
            this.pathMovementTypes[step] = this.pathMovementTypes[step - 1];
         }

         this.pathX[0] = x;
         this.pathZ[0] = z;
         // Cast to byte, so only the low 8 bits of movementType are kept; e.g. 257 is stored as 1.
         this.pathMovementTypes[0] = (byte)movementType;
      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("apz.hb(").append(')').toString());
      }
   }

   /**
    * Unwrapped copy of setDefinitionSilent with identical rules.
    */
   public void setDefinitionQuiet(NpcDefinition definition, boolean updateName, boolean updateSize, boolean clearModel) {
      if(this.definition != definition && SceneDebug.enabled && PlaneFilter.isPlaneVisible(-1331401469 * this.plane, 1987803414)) {
         SceneInvalidator.invalidate((short)-8408);
      }

      this.definition = definition;
      if(this.definition != null) {
         if(updateName) {
            this.name = this.definition.name;
         }

         if(updateSize) {
            this.size = this.definition.size * 1902415005;
         }

         if(clearModel) {
            this.model = null;
         }
      }

      if(this.effects != null) {
         this.effects.reset();
      }

   }

   /**
    * Returns the spot id resolution from spotId, not a camera value.
    */
   @Override
   public int getCameraOffsetC() {
      if(this.definition.transforms != null) {
         NpcDefinition transformed = this.definition.resolveTransform(VariableProviders.current, VariableProviders.current, -1775151278);
         if(transformed != null && -1 != 20193435 * transformed.spotId) {
            return 20193435 * transformed.spotId;
         }
      }

      return -1 != this.definition.spotId * 20193435?this.definition.spotId * 20193435:super.getSpotIdOrDefault((byte)-29);
   }

   /**
    * The priority version that drawActor and its copies pass to definition.getModel; any exception
    * is wrapped.
    */
   @Override
   int getOverlayPriorityChecked(int guard) {
      try {
         if(this.overridePriority * -1777899411 != -1) {
            return this.overridePriority * -1777899411;
         }

         if(null != this.definition.transforms) {
            NpcDefinition transformed = this.definition.resolveTransform(VariableProviders.current, VariableProviders.current, 1070585634);
            if(null != transformed && -1 != 181130123 * transformed.renderPriority) {
               return 181130123 * transformed.renderPriority;
            }
         }

         return 181130123 * this.definition.renderPriority;
      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("apz.bc(").append(')').toString());
      }
   }

   /**
    * Line-for-line copy of renderNpc without the exception wrapper; the same height easing, shadow
    * rules, slot sizing and model clearing apply.
    */
   @Override
   DrawResult renderCharacter(Renderer renderer) {
      if(null != this.definition && this.drawActor(renderer, 526336, 1875194387)) {
         Matrix transform = this.getTransform();
         Transform placement = this.getPlacement();
         Matrix matrix = renderer.createMatrix();
         int yaw = this.orientation.getYaw(-1588109495);
         Tile tile = Scene.tiles[this.level][(int)placement.position.posX >> 9][(int)placement.position.posZ >> 9];
         if(null != tile && null != tile.floorObject) {
            // Same easing as renderNpc: the offset moves a tenth toward the floor height each
            // frame.
            int heightDelta = this.heightOffset * -194379645 - ((FloorObject)tile.floorObject).height;
            this.heightOffset = -273789397 * (int)((float)(this.heightOffset * -194379645) - (float)heightDelta / 10.0F);
         } else {
            this.heightOffset = (int)((float)(this.heightOffset * -194379645) - (float)(this.heightOffset * -194379645) / 10.0F) * -273789397;
         }

         matrix.copyFrom(transform);
         matrix.translate(0.0F, (float)(-20 - this.heightOffset * -194379645), 0.0F);
         RenderProfile profile = this.getRenderProfile(-1434220171);
         NpcDefinition activeDefinition = this.definition.transforms != null?this.definition.resolveTransform(VariableProviders.current, VariableProviders.current, 1336249063):this.definition;
         boolean hasCustomShape;
         if(null != activeDefinition.customShape) {
            hasCustomShape = true;
         } else {
            hasCustomShape = false;
         }

         this.redrawNeeded = false;
         DrawResult result = null;
         Model shadow;
         // Shadow conditions match renderNpc: option value 1, hasShadow on the resolved
         // definition, and castsShadow on the profile.
         if(Options.current.shadowSetting.getValue((byte)17) == 1 && activeDefinition.hasShadow && profile.castsShadow) {
            Animator activeAction = null;
            if(this.actionAnimator.isActive((byte)-50) && this.actionAnimator.hasFrames(-1669708913)) {
               activeAction = this.actionAnimator;
            }

            MovementAnimator activeMovement = null;
            if(this.movementAnimator.isRunning((byte)-74) && (!this.movementAnimator.yieldsToAction || null == activeAction)) {
               activeMovement = this.movementAnimator;
            }

            short shadowModelId = EntityDefaults.instance.shadowModelId;
            byte shadowModelFlags = EntityDefaults.instance.shadowModelFlags;
            if(this.definition.shadowModelId > -1) {
               shadowModelId = this.definition.shadowModelId;
               shadowModelFlags = this.definition.shadowModelFlags;
            }

            if(shadowModelId > -1 && Options.current.detailSetting.getValue((byte)124) == 1) {
               shadow = ShadowModels.create(renderer, yaw, this.pitch * -1577937981, this.roll * 409589143, this.verticalOffset * -1805259413, this.models[0], shadowModelId, shadowModelFlags, null != activeMovement?activeMovement:activeAction, (short)175);
            } else {
               shadow = Renderer.createShadowModel(renderer, yaw, -1577937981 * this.pitch, this.roll * 409589143, this.verticalOffset * -1805259413, -1706235023 * this.definition.footprintSize, this.models[0], this.definition.shadowColour1 & '\uffff', this.definition.shadowColour2 & '\uffff', this.definition.shadowAlpha1 & 255, this.definition.shadowAlpha2 & 255, null != activeMovement?activeMovement:activeAction, -1911358748);
            }

            if(shadow != null) {
               result = DrawResults.create(this.isMoving((byte)0), (byte)0);
               this.redrawNeeded = true;
               renderer.setDepthTest(false);
               if(hasCustomShape) {
                  shadow.draw(matrix, null, 0);
               } else {
                  // The extra slot after the models holds the shadow, as in renderNpc.
                  if(this.drawSlots == null || this.drawSlots.length < this.models.length + 1) {
                     this.allocateDrawSlots(1 + this.models.length, 42455258);
                  }

                  shadow.draw(matrix, this.drawSlots[this.models.length], 0);
               }

               renderer.setDepthTest(true);
            }
         }

         if(hasCustomShape) {
            // Custom shape: a one-slot array, then fall-through to slotless model drawing.
            if(this.drawSlots == null || this.drawSlots.length > 1) {
               this.allocateDrawSlots(1, -1522809403);
            }

            renderer.drawShape(matrix, this.drawSlots[0], activeDefinition.customShape);
         } else {
            if(this.drawSlots == null || this.drawSlots.length < this.models.length) {
               this.allocateDrawSlots(this.models.length, -595172586);
            }

            if(result == null) {
               result = DrawResults.create(this.isMoving((byte)0), (byte)0);
            }

            this.renderAttachments(renderer, this.models, matrix, false, (short)-15922);

            for(int index = 0; index < this.models.length; ++index) {
               if(this.models[index] != null) {
                  if(this.definition.randomTint) {
                     this.models[index].tint(this.offsetX * -1202299697, 482058961 * this.offsetZ, -1470361471 * this.offsetY, this.rotation * 1853523835);
                  }

                  if(hasCustomShape) {
                     this.models[index].draw(matrix, null, 0);
                  } else {
                     this.models[index].draw(matrix, this.drawSlots[index], 0);
                  }
               } else if(!hasCustomShape) {
                  this.drawSlots[index].visible = false;
               }
            }

            if(this.effects != null) {
               renderer.applyEffect(this.effects.current());
            }

            // Models are cleared here, so hit tests after this frame rebuild them.
            for(int index = 0; index < this.models.length; ++index) {
               if(this.models[index] != null) {
                  this.redrawNeeded |= this.models[index].needsRedraw();
               }

               this.models[index] = null;
            }

            this.lastRenderCycle = -828497407 * client.renderCycle;
            return result;
         }

         if(result == null) {
            result = DrawResults.create(this.isMoving((byte)0), (byte)0);
         }

         this.renderAttachments(renderer, this.models, matrix, false, (short)-15922);

         for(int index = 0; index < this.models.length; ++index) {
            if(this.models[index] != null) {
               if(this.definition.randomTint) {
                  this.models[index].tint(this.offsetX * -1202299697, 482058961 * this.offsetZ, -1470361471 * this.offsetY, this.rotation * 1853523835);
               }

               if(hasCustomShape) {
                  this.models[index].draw(matrix, null, 0);
               } else {
                  this.models[index].draw(matrix, this.drawSlots[index], 0);
               }
            } else if(!hasCustomShape) {
               this.drawSlots[index].visible = false;
            }
         }

         if(this.effects != null) {
            renderer.applyEffect(this.effects.current());
         }

         for(int index = 0; index < this.models.length; ++index) {
            if(this.models[index] != null) {
               this.redrawNeeded |= this.models[index].needsRedraw();
            }

            this.models[index] = null;
         }

         this.lastRenderCycle = -828497407 * client.renderCycle;
         return result;
      } else {
         return null;
      }
   }

   /**
    * Another copy of renderNpc without the wrapper; keep it matched with renderNpc and
    * renderCharacter.
    */
   @Override
   DrawResult renderBody(Renderer renderer) {
      if(null != this.definition && this.drawActor(renderer, 526336, -359797824)) {
         Matrix transform = this.getTransform();
         Transform placement = this.getPlacement();
         Matrix matrix = renderer.createMatrix();
         int yaw = this.orientation.getYaw(-1588109495);
         Tile tile = Scene.tiles[this.level][(int)placement.position.posX >> 9][(int)placement.position.posZ >> 9];
         if(null != tile && null != tile.floorObject) {
            int heightDelta = this.heightOffset * -194379645 - ((FloorObject)tile.floorObject).height;
            this.heightOffset = -273789397 * (int)((float)(this.heightOffset * -194379645) - (float)heightDelta / 10.0F);
         } else {
            this.heightOffset = (int)((float)(this.heightOffset * -194379645) - (float)(this.heightOffset * -194379645) / 10.0F) * -273789397;
         }

         matrix.copyFrom(transform);
         matrix.translate(0.0F, (float)(-20 - this.heightOffset * -194379645), 0.0F);
         RenderProfile profile = this.getRenderProfile(-1434220171);
         NpcDefinition activeDefinition = this.definition.transforms != null?this.definition.resolveTransform(VariableProviders.current, VariableProviders.current, 882165584):this.definition;
         boolean hasCustomShape;
         if(null != activeDefinition.customShape) {
            hasCustomShape = true;
         } else {
            hasCustomShape = false;
         }

         this.redrawNeeded = false;
         DrawResult result = null;
         Model shadow;
         // Same three shadow conditions as renderNpc.
         if(Options.current.shadowSetting.getValue((byte)-16) == 1 && activeDefinition.hasShadow && profile.castsShadow) {
            Animator activeAction = null;
            if(this.actionAnimator.isActive((byte)-107) && this.actionAnimator.hasFrames(-172251619)) {
               activeAction = this.actionAnimator;
            }

            MovementAnimator activeMovement = null;
            if(this.movementAnimator.isRunning((byte)-115) && (!this.movementAnimator.yieldsToAction || null == activeAction)) {
               activeMovement = this.movementAnimator;
            }

            short shadowModelId = EntityDefaults.instance.shadowModelId;
            byte shadowModelFlags = EntityDefaults.instance.shadowModelFlags;
            if(this.definition.shadowModelId > -1) {
               shadowModelId = this.definition.shadowModelId;
               shadowModelFlags = this.definition.shadowModelFlags;
            }

            if(shadowModelId > -1 && Options.current.detailSetting.getValue((byte)104) == 1) {
               shadow = ShadowModels.create(renderer, yaw, this.pitch * -1577937981, this.roll * 409589143, this.verticalOffset * -1805259413, this.models[0], shadowModelId, shadowModelFlags, null != activeMovement?activeMovement:activeAction, (short)175);
            } else {
               // Generated shadow with masked colour and alpha values, as in renderNpc.
               shadow = Renderer.createShadowModel(renderer, yaw, -1577937981 * this.pitch, this.roll * 409589143, this.verticalOffset * -1805259413, -1706235023 * this.definition.footprintSize, this.models[0], this.definition.shadowColour1 & '\uffff', this.definition.shadowColour2 & '\uffff', this.definition.shadowAlpha1 & 255, this.definition.shadowAlpha2 & 255, null != activeMovement?activeMovement:activeAction, -1911358748);
            }

            if(shadow != null) {
               result = DrawResults.create(this.isMoving((byte)0), (byte)0);
               this.redrawNeeded = true;
               renderer.setDepthTest(false);
               if(hasCustomShape) {
                  shadow.draw(matrix, null, 0);
               } else {
                  if(this.drawSlots == null || this.drawSlots.length < this.models.length + 1) {
                     this.allocateDrawSlots(1 + this.models.length, 1124861806);
                  }

                  shadow.draw(matrix, this.drawSlots[this.models.length], 0);
               }

               renderer.setDepthTest(true);
            }
         }

         if(hasCustomShape) {
            // Anything other than a one-slot array is replaced before the shape is drawn.
            if(this.drawSlots == null || this.drawSlots.length > 1) {
               this.allocateDrawSlots(1, 855017064);
            }

            renderer.drawShape(matrix, this.drawSlots[0], activeDefinition.customShape);
         } else {
            if(this.drawSlots == null || this.drawSlots.length < this.models.length) {
               this.allocateDrawSlots(this.models.length, -1217624823);
            }

            if(result == null) {
               result = DrawResults.create(this.isMoving((byte)0), (byte)0);
            }

            this.renderAttachments(renderer, this.models, matrix, false, (short)-21211);

            for(int index = 0; index < this.models.length; ++index) {
               if(this.models[index] != null) {
                  if(this.definition.randomTint) {
                     this.models[index].tint(this.offsetX * -1202299697, 482058961 * this.offsetZ, -1470361471 * this.offsetY, this.rotation * 1853523835);
                  }

                  if(hasCustomShape) {
                     this.models[index].draw(matrix, null, 0);
                  } else {
                     this.models[index].draw(matrix, this.drawSlots[index], 0);
                  }
               } else if(!hasCustomShape) {
                  this.drawSlots[index].visible = false;
               }
            }

            if(this.effects != null) {
               renderer.applyEffect(this.effects.current());
            }

            // needsRedraw is collected before each entry is cleared, so the flag covers every
            // model drawn this frame.
            for(int index = 0; index < this.models.length; ++index) {
               if(this.models[index] != null) {
                  this.redrawNeeded |= this.models[index].needsRedraw();
               }

               this.models[index] = null;
            }

            this.lastRenderCycle = -828497407 * client.renderCycle;
            return result;
         }

         if(result == null) {
            result = DrawResults.create(this.isMoving((byte)0), (byte)0);
         }

         this.renderAttachments(renderer, this.models, matrix, false, (short)-21211);

         for(int index = 0; index < this.models.length; ++index) {
            if(this.models[index] != null) {
               if(this.definition.randomTint) {
                  this.models[index].tint(this.offsetX * -1202299697, 482058961 * this.offsetZ, -1470361471 * this.offsetY, this.rotation * 1853523835);
               }

               if(hasCustomShape) {
                  this.models[index].draw(matrix, null, 0);
               } else {
                  this.models[index].draw(matrix, this.drawSlots[index], 0);
               }
            } else if(!hasCustomShape) {
               this.drawSlots[index].visible = false;
            }
         }

         if(this.effects != null) {
            renderer.applyEffect(this.effects.current());
         }

         for(int index = 0; index < this.models.length; ++index) {
            if(this.models[index] != null) {
               this.redrawNeeded |= this.models[index].needsRedraw();
            }

            this.models[index] = null;
         }

         this.lastRenderCycle = -828497407 * client.renderCycle;
         return result;
      } else {
         return null;
      }
   }

   /**
    * Unwrapped copy of renderShadow: reuse mode skips drawActor, and the attachments draw shifted
    * -5 on Y.
    */
   @Override
   void renderShadowDefault(Renderer renderer) {
      if(this.definition == null) {
         return;
      }

      if(!this.reuseModels && !this.drawActor(renderer, 0, 150297520)) {
         return;
      }

      Matrix matrix = renderer.createMatrix();
      matrix.copyFrom(this.getTransform());
      matrix.translate(0.0F, -5.0F, 0.0F);
      this.renderAttachments(renderer, this.models, matrix, this.reuseModels, (short)-7298);

      for(int index = 0; index < this.models.length; ++index) {
         this.models[index] = null;
      }

   }

   /**
    * Unwrapped copy of the tryInteractAt hit test with the same precision rule and first-hit stop.
    */
   @Override
   boolean tryHitAt(Renderer renderer, int x, int y) {
      if(this.definition == null) {
         return false;
      } else if(this.definition.customShape != null) {
         return renderer.shapeContains(x, y, this.getTransform(), this.definition.customShape, 948959031);
      } else if(!this.drawActor(renderer, 131072, -1257391156)) {
         return false;
      } else {
         Matrix transform = this.getTransform();
         boolean hit = false;

         for(int index = 0; index < this.models.length; ++index) {
            if(null != this.models[index] && this.models[index].pickable) {
               boolean precise = false;
               // Positive click padding forces precise picking before pickMode is consulted.
               if(this.definition.clickPadding * 888593961 > 0) {
                  precise = true;
               } else if(-1 == 367763425 * this.definition.pickMode) {
                  precise = this.definition.footprintSize * -1706235023 == 1;
               } else {
                  precise = this.definition.pickMode * 367763425 == 1;
               }

               if(this.models[index].contains(x, y, transform, precise, this.definition.clickPadding * 888593961)) {
                  hit = true;
                  break;
               }
            }
         }

         // Clears models whether or not anything was hit.
         for(int index = 0; index < this.models.length; ++index) {
            this.models[index] = null;
         }

         return hit;
      }
   }

   /**
    * Another unwrapped copy of tryInteractAt.
    */
   @Override
   boolean tryHitAtB(Renderer renderer, int x, int y) {
      if(this.definition == null) {
         return false;
      } else if(this.definition.customShape != null) {
         return renderer.shapeContains(x, y, this.getTransform(), this.definition.customShape, 1443092038);
      } else if(!this.drawActor(renderer, 131072, -940987494)) {
         return false;
      } else {
         Matrix transform = this.getTransform();
         boolean hit = false;

         for(int index = 0; index < this.models.length; ++index) {
            if(null != this.models[index] && this.models[index].pickable) {
               boolean precise = false;
               if(this.definition.clickPadding * 888593961 > 0) {
                  // Same precision order: padding, then pickMode -1 with footprint size 1, then
                  // pickMode 1.
                  precise = true;
               } else if(-1 == 367763425 * this.definition.pickMode) {
                  precise = this.definition.footprintSize * -1706235023 == 1;
               } else {
                  precise = this.definition.pickMode * 367763425 == 1;
               }

               if(this.models[index].contains(x, y, transform, precise, this.definition.clickPadding * 888593961)) {
                  hit = true;
                  break;
               }
            }
         }

         for(int index = 0; index < this.models.length; ++index) {
            this.models[index] = null;
         }

         return hit;
      }
   }

   /**
    * Always false for npcs, as is isNotInteractable.
    */
   @Override
   final boolean isNotAttackable() {
      return false;
   }

   /**
    * Hides an overlay that has no content by returning null; otherwise the field as it is.
    */
   @Override
   public Overlay getOverlay() {
      return null != this.overlay && null == this.overlay.content?null:this.overlay;
   }

   /**
    * Always throws IllegalStateException, without a wrapper.
    */
   @Override
   final void unsupportedDrawB(Renderer renderer, RenderQueue queue, int x, int y, int z, boolean flag) {
      throw new IllegalStateException();
   }

   /**
    * Another copy of setDefinitionSilent.
    */
   public void setDefinitionNow(NpcDefinition definition, boolean updateName, boolean updateSize, boolean clearModel) {
      if(this.definition != definition && SceneDebug.enabled && PlaneFilter.isPlaneVisible(-1331401469 * this.plane, 2141346545)) {
         SceneInvalidator.invalidate((short)8499);
      }

      this.definition = definition;
      if(this.definition != null) {
         if(updateName) {
            this.name = this.definition.name;
         }

         if(updateSize) {
            this.size = this.definition.size * 1902415005;
         }

         if(clearModel) {
            this.model = null;
         }
      }

      if(this.effects != null) {
         this.effects.reset();
      }

   }

   /**
    * Reads the cycle half of the slot pair; slot must be 0 to 5.
    */
   public int getSlotCycle(int slot) {
      return this.hitsplatCycles[slot];
   }

   /**
    * Returns the transformed definition's baseAnimationId when a transform resolves and its value
    * is not -1, else the base definition's value, even -1. The walk, run, idle, turn and attack
    * getters return this same value.
    */
   @Override
   public int getDefaultAnimDelay() {
      if(this.definition.transforms != null) {
         NpcDefinition transformed = this.definition.resolveTransform(VariableProviders.current, VariableProviders.current, -1784570429);
         if(null != transformed && transformed.baseAnimationId * -1482527103 != -1) {
            return transformed.baseAnimationId * -1482527103;
         }
      }

      return this.definition.baseAnimationId * -1482527103;
   }

   /**
    * Same baseAnimationId lookup as getDefaultAnimDelay.
    */
   @Override
   public int getWalkAnim() {
      if(this.definition.transforms != null) {
         NpcDefinition transformed = this.definition.resolveTransform(VariableProviders.current, VariableProviders.current, -1077801481);
         if(null != transformed && transformed.baseAnimationId * -1482527103 != -1) {
            return transformed.baseAnimationId * -1482527103;
         }
      }

      return this.definition.baseAnimationId * -1482527103;
   }

   /**
    * Same baseAnimationId lookup as getDefaultAnimDelay.
    */
   @Override
   public int getRunAnim() {
      if(this.definition.transforms != null) {
         NpcDefinition transformed = this.definition.resolveTransform(VariableProviders.current, VariableProviders.current, -1838709373);
         if(null != transformed && transformed.baseAnimationId * -1482527103 != -1) {
            return transformed.baseAnimationId * -1482527103;
         }
      }

      return this.definition.baseAnimationId * -1482527103;
   }

   /**
    * Same baseAnimationId lookup as getDefaultAnimDelay.
    */
   @Override
   public int getIdleAnim() {
      if(this.definition.transforms != null) {
         NpcDefinition transformed = this.definition.resolveTransform(VariableProviders.current, VariableProviders.current, 1070065716);
         if(null != transformed && transformed.baseAnimationId * -1482527103 != -1) {
            return transformed.baseAnimationId * -1482527103;
         }
      }

      return this.definition.baseAnimationId * -1482527103;
   }

   /**
    * Same baseAnimationId lookup as getDefaultAnimDelay.
    */
   @Override
   public int getTurnAnim() {
      if(this.definition.transforms != null) {
         NpcDefinition transformed = this.definition.resolveTransform(VariableProviders.current, VariableProviders.current, 1294755635);
         if(null != transformed && transformed.baseAnimationId * -1482527103 != -1) {
            return transformed.baseAnimationId * -1482527103;
         }
      }

      return this.definition.baseAnimationId * -1482527103;
   }

   /**
    * Reads the global EntityDefaults flag, so every npc gives the same answer; isHoverable,
    * isClickable, isFocusable and isTargetable read the same flag.
    */
   @Override
   public boolean isSelectable() {
      return EntityDefaults.instance.interactive;
   }

   // Builds this frame's model into models[0]; returns false when no model is available.
   boolean drawActor(Renderer renderer, int renderFlags, int guard) {
      try {
         // The caller's flags are kept unchanged for updateBounds, while renderFlags gathers the
         // extra bits below for getModel.
         int requestedFlags = renderFlags;
         RenderProfile profile = this.getRenderProfile(-1434220171);
         Animator activeAction = null;
         // Here the action animator counts when it is active and hasFrames is false.
         if(this.actionAnimator.isActive((byte)-36) && !this.actionAnimator.hasFrames(-87494030)) {
            activeAction = this.actionAnimator;
         }

         MovementAnimator activeMovement = null;
         // Movement is dropped only when it yields to actions and an action was picked.
         if(this.movementAnimator.isRunning((byte)-116) && (!this.movementAnimator.yieldsToAction || null == activeAction)) {
            activeMovement = this.movementAnimator;
         }

         int width = profile.width * -278615659;
         int length = 427140371 * profile.length;
         // Any non-zero profile width, length or tilt adds the low three bits (7) to the model
         // request.
         if(0 != width || 0 != length || 0 != profile.tiltX * -641742923 || 0 != 2057827735 * profile.tiltZ) {
            renderFlags |= 7;
         }

         boolean tinted;
         // Tint applies while tintAmount is non-zero and the game cycle lies in [start, end): with
         // start 100 and end 150, cycles 100 to 149 are tinted.
         if(0 != this.tintAmount && client.gameCycle >= -777622221 * this.tintStartCycle && client.gameCycle < 272491145 * this.tintEndCycle) {
            tinted = true;
         } else {
            tinted = false;
         }

         if(tinted) {
            renderFlags |= 0x80000;
         }

         boolean fading = false;
         // The fade branch runs only while fadeAlpha reads non-zero; once a fade ends it is set to
         // 0 and skipped until resetTimers starts another.
         if(0 != -230267609 * this.fadeAlpha) {
            NpcDefinition activeDefinition;
            if(null != this.definition.transforms) {
               activeDefinition = this.definition.resolveTransform(VariableProviders.current, VariableProviders.current, -1693906945);
            } else {
               activeDefinition = this.definition;
            }

            if(activeDefinition != null && client.gameCycle < 1991789193 * this.fadeStartCycle + 1604908721 * activeDefinition.fadeDuration) {
               // Alpha falls linearly from 255: with fadeDuration 50 and 10 cycles elapsed, it is
               // 255 - 2550 / 50 = 204. Integer division truncates. A zero fadeDuration never
               // reaches this line, because the cycle test above fails first.
               this.fadeAlpha = 1789180567 * (255 - 255 * (client.gameCycle - 1991789193 * this.fadeStartCycle) / (1604908721 * activeDefinition.fadeDuration));
               fading = true;
            } else {
               // Also taken when the transform resolves to null, which ends the fade at once.
               this.fadeAlpha = 0;
            }
         }

         if(fading) {
            renderFlags |= 256;
         }

         int yaw = this.orientation.getYaw(-1588109495);
         // Built from the base definition with recolours, retextures, yaw, the animation state and
         // getOverlayPriorityChecked. The result goes straight into models[0], which the callers
         // clear later.
         Model builtModel = this.models[0] = this.definition.getModel(renderer, renderFlags, ModelLoader.instance, VariableProviders.current, VariableProviders.current, activeAction, activeMovement, this.recolours, this.retextures, yaw, this.animation, this.getOverlayPriorityChecked(747420691), false, (byte)31);
         // A null model leaves models[0] null, and callers then skip drawing or hit testing.
         if(builtModel == null) {
            return false;
         } else {
            // Height and bottom are recorded before bounds and tilt work, so they reflect the
            // model before any rotation below.
            this.modelHeight = 422299337 * builtModel.getHeight();
            this.modelBottom = 6481713 * builtModel.getBottom();
            builtModel.computeBounds();
            this.drawSecondary(builtModel, (byte)49);
            // With no profile footprint, tilt is sampled over the actor's tile size in fine units
            // (tiles << 9, e.g. 2 tiles gives 1024) with no maximum, and the model is not rotated.
            // Otherwise the pitch, roll and vertical offset that updateTilt sets are applied to
            // models[0].
            if(0 == width && 0 == length) {
               this.updateTilt(yaw, this.getTileSize((byte)117) << 9, this.getTileSize((byte)14) << 9, 0, 0, 1129172543);
            } else {
               this.updateTilt(yaw, width, length, profile.maxTiltX * 1367131641, -1902808851 * profile.maxTiltZ, 139980158);
               if(0 != -1577937981 * this.pitch) {
                  this.models[0].rotateX(this.pitch * -1577937981);
               }

               if(0 != this.roll * 409589143) {
                  this.models[0].rotateZ(this.roll * 409589143);
               }

               if(0 != this.verticalOffset * -1805259413) {
                  this.models[0].translate(0, this.verticalOffset * -1805259413, 0);
               }
            }

            // Uses the actor's tint fields, unlike the per-npc random tint that the render methods
            // apply.
            if(tinted) {
               builtModel.tint(this.tintHue, this.tintSaturation, this.tintLightness, this.tintAmount & 255);
            }

            // Alpha is the fade value computed above, cast to a byte.
            if(fading) {
               builtModel.setAlpha((byte)(-230267609 * this.fadeAlpha), null);
            }

            // Receives the original flags, not the ones extended above.
            this.updateBounds(renderer, profile, requestedFlags, width, length, yaw, 696456746);
            return true;
         }
      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("apz.hc(").append(')').toString());
      }
   }

   @Override
   public boolean isHoverable() {
      return EntityDefaults.instance.interactive;
   }

   @Override
   public boolean isClickable(byte guard) {
      try {
         return EntityDefaults.instance.interactive;
      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("apz.ci(").append(')').toString());
      }
   }

   @Override
   public Overlay getOverlayAlt() {
      return null != this.overlay && null == this.overlay.content?null:this.overlay;
   }

   /**
    * Same transform test as hasTransformTarget: false only when transforms exist and none
    * resolves.
    */
   @Override
   public boolean hasTransformB() {
      if(null != this.definition.transforms && this.definition.resolveTransform(VariableProviders.current, VariableProviders.current, -1903961368) == null) {
         return false;
      }

      return true;
   }

   @Override
   public Overlay getOverlayAltB() {
      return null != this.overlay && null == this.overlay.content?null:this.overlay;
   }

   /**
    * Same padding-or-zero rule as getSpacing.
    */
   @Override
   int getSpacingY() {
      return null == this.definition?0:this.definition.clickPadding * 888593961;
   }

   @Override
   int getSpacingZ() {
      return null == this.definition?0:this.definition.clickPadding * 888593961;
   }

   @Override
   int getSpacingW() {
      return null == this.definition?0:this.definition.clickPadding * 888593961;
   }

   /**
    * Returns a fresh vector from Vector3.create each time.
    */
   @Override
   public Vector3 getRawPosition() {
      return Vector3.create();
   }

   /**
    * Writes type and cycle to the same slot; slot must be 0 to 5.
    */
   public void setSlotValuesB(int slot, int type, int cycle) {
      this.hitsplatTypes[slot] = type;
      this.hitsplatCycles[slot] = cycle;
   }

   /**
    * Read plane plus one, the same value as getNextLevel.
    */
   @Override
   public int getFloorCount() {
      return this.plane * -1331401469 + 1;
   }

   /**
    * Wrapped copy of the baseAnimationId lookup in getDefaultAnimDelay.
    */
   @Override
   public int getAttackAnim(int guard) {
      try {
         if(this.definition.transforms != null) {
            NpcDefinition transformed = this.definition.resolveTransform(VariableProviders.current, VariableProviders.current, -1014699928);
            if(null != transformed && transformed.baseAnimationId * -1482527103 != -1) {
               return transformed.baseAnimationId * -1482527103;
            }
         }

         return this.definition.baseAnimationId * -1482527103;
      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("apz.ba(").append(')').toString());
      }
   }

   /**
    * Wrapped read of hitsplatCycles; an index outside 0..5 is wrapped like any other
    * RuntimeException.
    */
   public int getHitsplatCycle(int slot, int guard) {
      try {
         return this.hitsplatCycles[slot];
      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("apz.hf(").append(')').toString());
      }
   }

   @Override
   public boolean isFocusable() {
      return EntityDefaults.instance.interactive;
   }

   /**
    * Returns the same yaw-only rotation as getCameraOffset, wrapped.
    */
   @Override
   public Rotation getScale(short guard) {
      try {
         Rotation cameraRotation = Rotation.create();
         cameraRotation.setEuler(Angles.toRadians(-1337239629 * this.orientation.currentYaw), 0.0F, 0.0F);
         return cameraRotation;
      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("apz.h(").append(')').toString());
      }
   }

   /**
    * Delegates to setDefinitionChecked with all three refresh flags set.
    */
   public void setDefinitionFull(NpcDefinition definition, int guard) {
      try {
         this.setDefinitionChecked(definition, true, true, true, 407447222);
      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("apz.hj(").append(')').toString());
      }
   }

   @Override
   public boolean isTargetable() {
      return EntityDefaults.instance.interactive;
   }

   @Override
   public SceneModel createQuaternaryModel(Renderer renderer) {
      return null;
   }

   /**
    * Returns the spot id resolution from spotId.
    */
   @Override
   public int getWalkId() {
      if(this.definition.transforms != null) {
         NpcDefinition transformed = this.definition.resolveTransform(VariableProviders.current, VariableProviders.current, 631337252);
         if(transformed != null && -1 != 20193435 * transformed.spotId) {
            return 20193435 * transformed.spotId;
         }
      }

      return -1 != this.definition.spotId * 20193435?this.definition.spotId * 20193435:super.getSpotIdOrDefault((byte)82);
   }

   /**
    * Copy of drawActor without the wrapper; builds models[0] by the same flag, tint, fade and tilt
    * steps.
    */
   boolean hasModelStateDraw(Renderer renderer, int renderFlags) {
      int requestedFlags = renderFlags;
      RenderProfile profile = this.getRenderProfile(-1434220171);
      Animator activeAction = null;
      if(this.actionAnimator.isActive((byte)-111) && !this.actionAnimator.hasFrames(277986793)) {
         activeAction = this.actionAnimator;
      }

      MovementAnimator activeMovement = null;
      if(this.movementAnimator.isRunning((byte)-37) && (!this.movementAnimator.yieldsToAction || null == activeAction)) {
         activeMovement = this.movementAnimator;
      }

      int width = profile.width * -278615659;
      int length = 427140371 * profile.length;
      if(0 != width || 0 != length || 0 != profile.tiltX * -641742923 || 0 != 2057827735 * profile.tiltZ) {
         renderFlags |= 7;
      }

      boolean tinted;
      if(0 != this.tintAmount && client.gameCycle >= -777622221 * this.tintStartCycle && client.gameCycle < 272491145 * this.tintEndCycle) {
         tinted = true;
      } else {
         tinted = false;
      }

      if(tinted) {
         renderFlags |= 0x80000;
      }

      boolean fading = false;
      if(0 != -230267609 * this.fadeAlpha) {
         NpcDefinition activeDefinition;
         if(null != this.definition.transforms) {
            activeDefinition = this.definition.resolveTransform(VariableProviders.current, VariableProviders.current, 1490849501);
         } else {
            activeDefinition = this.definition;
         }

         if(activeDefinition != null && client.gameCycle < 1991789193 * this.fadeStartCycle + 1604908721 * activeDefinition.fadeDuration) {
            // Same linear fade as drawActor: 20 cycles into a 40-cycle fade gives 255 - 5100 / 40
            // = 128.
            this.fadeAlpha = 1789180567 * (255 - 255 * (client.gameCycle - 1991789193 * this.fadeStartCycle) / (1604908721 * activeDefinition.fadeDuration));
            fading = true;
         } else {
            this.fadeAlpha = 0;
         }
      }

      if(fading) {
         renderFlags |= 256;
      }

      int yaw = this.orientation.getYaw(-1588109495);
      Model builtModel = this.models[0] = this.definition.getModel(renderer, renderFlags, ModelLoader.instance, VariableProviders.current, VariableProviders.current, activeAction, activeMovement, this.recolours, this.retextures, yaw, this.animation, this.getOverlayPriorityChecked(2072572891), false, (byte)88);
      if(builtModel == null) {
         return false;
      } else {
         this.modelHeight = 422299337 * builtModel.getHeight();
         this.modelBottom = 6481713 * builtModel.getBottom();
         builtModel.computeBounds();
         this.drawSecondary(builtModel, (byte)122);
         if(0 == width && 0 == length) {
            this.updateTilt(yaw, this.getTileSize((byte)127) << 9, this.getTileSize((byte)8) << 9, 0, 0, 1406290734);
         } else {
            this.updateTilt(yaw, width, length, profile.maxTiltX * 1367131641, -1902808851 * profile.maxTiltZ, 137338695);
            if(0 != -1577937981 * this.pitch) {
               this.models[0].rotateX(this.pitch * -1577937981);
            }

            if(0 != this.roll * 409589143) {
               this.models[0].rotateZ(this.roll * 409589143);
            }

            if(0 != this.verticalOffset * -1805259413) {
               this.models[0].translate(0, this.verticalOffset * -1805259413, 0);
            }
         }

         if(tinted) {
            builtModel.tint(this.tintHue, this.tintSaturation, this.tintLightness, this.tintAmount & 255);
         }

         if(fading) {
            builtModel.setAlpha((byte)(-230267609 * this.fadeAlpha), null);
         }

         this.updateBounds(renderer, profile, requestedFlags, width, length, yaw, 1021680428);
         return true;
      }
   }

   /**
    * Another unwrapped copy of drawActor.
    */
   boolean drawModelB(Renderer renderer, int renderFlags) {
      int requestedFlags = renderFlags;
      RenderProfile profile = this.getRenderProfile(-1434220171);
      Animator activeAction = null;
      if(this.actionAnimator.isActive((byte)-8) && !this.actionAnimator.hasFrames(-2087614123)) {
         activeAction = this.actionAnimator;
      }

      MovementAnimator activeMovement = null;
      if(this.movementAnimator.isRunning((byte)-98) && (!this.movementAnimator.yieldsToAction || null == activeAction)) {
         activeMovement = this.movementAnimator;
      }

      int width = profile.width * -278615659;
      int length = 427140371 * profile.length;
      if(0 != width || 0 != length || 0 != profile.tiltX * -641742923 || 0 != 2057827735 * profile.tiltZ) {
         renderFlags |= 7;
      }

      boolean tinted;
      // Tint window is [start, end) in game cycles, as in drawActor.
      if(0 != this.tintAmount && client.gameCycle >= -777622221 * this.tintStartCycle && client.gameCycle < 272491145 * this.tintEndCycle) {
         tinted = true;
      } else {
         tinted = false;
      }

      if(tinted) {
         renderFlags |= 0x80000;
      }

      boolean fading = false;
      if(0 != -230267609 * this.fadeAlpha) {
         NpcDefinition activeDefinition;
         if(null != this.definition.transforms) {
            activeDefinition = this.definition.resolveTransform(VariableProviders.current, VariableProviders.current, 264323046);
         } else {
            activeDefinition = this.definition;
         }

         if(activeDefinition != null && client.gameCycle < 1991789193 * this.fadeStartCycle + 1604908721 * activeDefinition.fadeDuration) {
            this.fadeAlpha = 1789180567 * (255 - 255 * (client.gameCycle - 1991789193 * this.fadeStartCycle) / (1604908721 * activeDefinition.fadeDuration));
            fading = true;
         } else {
            this.fadeAlpha = 0;
         }
      }

      if(fading) {
         renderFlags |= 256;
      }

      int yaw = this.orientation.getYaw(-1588109495);
      Model builtModel = this.models[0] = this.definition.getModel(renderer, renderFlags, ModelLoader.instance, VariableProviders.current, VariableProviders.current, activeAction, activeMovement, this.recolours, this.retextures, yaw, this.animation, this.getOverlayPriorityChecked(-2054164868), false, (byte)25);
      if(builtModel == null) {
         return false;
      } else {
         this.modelHeight = 422299337 * builtModel.getHeight();
         this.modelBottom = 6481713 * builtModel.getBottom();
         builtModel.computeBounds();
         this.drawSecondary(builtModel, (byte)79);
         if(0 == width && 0 == length) {
            this.updateTilt(yaw, this.getTileSize((byte)91) << 9, this.getTileSize((byte)75) << 9, 0, 0, 1055876042);
         } else {
            this.updateTilt(yaw, width, length, profile.maxTiltX * 1367131641, -1902808851 * profile.maxTiltZ, 1097475430);
            if(0 != -1577937981 * this.pitch) {
               this.models[0].rotateX(this.pitch * -1577937981);
            }

            if(0 != this.roll * 409589143) {
               this.models[0].rotateZ(this.roll * 409589143);
            }

            if(0 != this.verticalOffset * -1805259413) {
               this.models[0].translate(0, this.verticalOffset * -1805259413, 0);
            }
         }

         if(tinted) {
            builtModel.tint(this.tintHue, this.tintSaturation, this.tintLightness, this.tintAmount & 255);
         }

         if(fading) {
            builtModel.setAlpha((byte)(-230267609 * this.fadeAlpha), null);
         }

         this.updateBounds(renderer, profile, requestedFlags, width, length, yaw, 1463828656);
         return true;
      }
   }

   /**
    * Another unwrapped copy of drawActor.
    */
   boolean drawModelC(Renderer renderer, int renderFlags) {
      int requestedFlags = renderFlags;
      RenderProfile profile = this.getRenderProfile(-1434220171);
      Animator activeAction = null;
      if(this.actionAnimator.isActive((byte)-52) && !this.actionAnimator.hasFrames(-1794303336)) {
         activeAction = this.actionAnimator;
      }

      MovementAnimator activeMovement = null;
      if(this.movementAnimator.isRunning((byte)-82) && (!this.movementAnimator.yieldsToAction || null == activeAction)) {
         activeMovement = this.movementAnimator;
      }

      int width = profile.width * -278615659;
      int length = 427140371 * profile.length;
      if(0 != width || 0 != length || 0 != profile.tiltX * -641742923 || 0 != 2057827735 * profile.tiltZ) {
         renderFlags |= 7;
      }

      boolean tinted;
      if(0 != this.tintAmount && client.gameCycle >= -777622221 * this.tintStartCycle && client.gameCycle < 272491145 * this.tintEndCycle) {
         tinted = true;
      } else {
         tinted = false;
      }

      if(tinted) {
         renderFlags |= 0x80000;
      }

      boolean fading = false;
      if(0 != -230267609 * this.fadeAlpha) {
         NpcDefinition activeDefinition;
         if(null != this.definition.transforms) {
            activeDefinition = this.definition.resolveTransform(VariableProviders.current, VariableProviders.current, 875066873);
         } else {
            activeDefinition = this.definition;
         }

         if(activeDefinition != null && client.gameCycle < 1991789193 * this.fadeStartCycle + 1604908721 * activeDefinition.fadeDuration) {
            this.fadeAlpha = 1789180567 * (255 - 255 * (client.gameCycle - 1991789193 * this.fadeStartCycle) / (1604908721 * activeDefinition.fadeDuration));
            fading = true;
         } else {
            this.fadeAlpha = 0;
         }
      }

      if(fading) {
         renderFlags |= 256;
      }

      int yaw = this.orientation.getYaw(-1588109495);
      Model builtModel = this.models[0] = this.definition.getModel(renderer, renderFlags, ModelLoader.instance, VariableProviders.current, VariableProviders.current, activeAction, activeMovement, this.recolours, this.retextures, yaw, this.animation, this.getOverlayPriorityChecked(-1958515632), false, (byte)105);
      if(builtModel == null) {
         return false;
      } else {
         this.modelHeight = 422299337 * builtModel.getHeight();
         this.modelBottom = 6481713 * builtModel.getBottom();
         builtModel.computeBounds();
         this.drawSecondary(builtModel, (byte)65);
         // With zero profile width and length, tilt uses the tile size shifted into fine units.
         if(0 == width && 0 == length) {
            this.updateTilt(yaw, this.getTileSize((byte)33) << 9, this.getTileSize((byte)27) << 9, 0, 0, 1509787888);
         } else {
            this.updateTilt(yaw, width, length, profile.maxTiltX * 1367131641, -1902808851 * profile.maxTiltZ, 1009930090);
            if(0 != -1577937981 * this.pitch) {
               this.models[0].rotateX(this.pitch * -1577937981);
            }

            if(0 != this.roll * 409589143) {
               this.models[0].rotateZ(this.roll * 409589143);
            }

            if(0 != this.verticalOffset * -1805259413) {
               this.models[0].translate(0, this.verticalOffset * -1805259413, 0);
            }
         }

         if(tinted) {
            builtModel.tint(this.tintHue, this.tintSaturation, this.tintLightness, this.tintAmount & 255);
         }

         if(fading) {
            builtModel.setAlpha((byte)(-230267609 * this.fadeAlpha), null);
         }

         this.updateBounds(renderer, profile, requestedFlags, width, length, yaw, 885292933);
         return true;
      }
   }

   /**
    * Same duration rule as speak: chat speed times the default chat duration.
    */
   public void shout(String message, int colour, int effect) {
      this.showMessage(message, colour, effect, ChatSettings.getSpeed((byte)32) * (EntityDefaults.instance.chatDuration * -670825855), -1401716789);
   }

   /**
    * Unwrapped copy of setPosition: queue within 8 tiles unless teleporting, otherwise place
    * directly.
    */
   public void setPositionBasic(int plane, int x, int z, boolean teleport, int offset) {
      this.level = this.renderPlane = (byte)plane;
      if(client.mapState.getTileSettings((byte)-1).isBridge(x, z, 935849243)) {
         ++this.renderPlane;
      }

      if(this.actionAnimator.isActive((byte)-61) && this.actionAnimator.getSequence((byte)-66).moveBehaviour * -166260711 == 1) {
         this.pendingAction = null;
         this.actionAnimator.setSequence(-1, (byte)0);
      }

      for(int index = 0; index < this.graphics.length; ++index) {
         if(-1 != -1780016203 * this.graphics[index].id) {
            SpotAnimationDefinition graphic = (SpotAnimationDefinition)GraphicsLoaders.spotAnimations.get(-1780016203 * this.graphics[index].id, (byte)92);
            if(graphic.resetOnMove && -1 != -926636923 * graphic.sequenceId && ((SequenceDefinition)SequenceLoader.definitions.get(graphic.sequenceId * -926636923, (byte)40)).moveBehaviour * -166260711 == 1) {
               this.graphics[index].animator.setSequence(-1, (byte)0);
               this.graphics[index].id = -1361656477;
            }
         }
      }

      if(!teleport) {
         int deltaX = x - this.pathX[0];
         int deltaZ = z - this.pathZ[0];
         // Both deltas must lie within -8..8 for the move to be queued.
         if(deltaX >= -8 && deltaX <= 8 && deltaZ >= -8 && deltaZ <= 8) {
            if(-1085159769 * this.pathLength < this.pathX.length - 1) {
               this.pathLength -= 273972969;
            }

            for(int step = -1085159769 * this.pathLength; step > 0; --step) {
               this.pathX[step] = this.pathX[step - 1];
               this.pathZ[step] = this.pathZ[step - 1];
               this.pathMovementTypes[step] = this.pathMovementTypes[step - 1];
            }

            this.pathX[0] = x;
            this.pathZ[0] = z;
            this.pathMovementTypes[0] = MovementType.DEFAULT.id;
            return;
         }
      }

      this.pathLength = 0;
      this.pathStep = 0;
      this.pathTimer = 0;
      this.pathX[0] = x;
      this.pathZ[0] = z;
      Vector3 position = Vector3.copyOf(this.getPlacement().position);
      // Tile to fine units: x 3 with offset 0 gives 1536.
      position.posX = (this.pathX[0] << 9) + (offset << 8);
      position.posZ = (this.pathZ[0] << 9) + (offset << 8);
      this.setWorldPosition(position);
      position.release();
      if(null != this.effects) {
         this.effects.reset();
      }

   }

   /**
    * Wrapped copy of resetTimers.
    */
   public void resetTimersAlt(byte guard) {
      try {
         this.fadeAlpha = 974511209;
         this.fadeStartCycle = client.gameCycle * -1877193799;
      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("apz.gx(").append(')').toString());
      }
   }

   /**
    * Another copy of setPosition with the same queue and placement rules.
    */
   public void setPositionFast(int plane, int x, int z, boolean teleport, int offset) {
      this.level = this.renderPlane = (byte)plane;
      if(client.mapState.getTileSettings((byte)-1).isBridge(x, z, 935849243)) {
         ++this.renderPlane;
      }

      if(this.actionAnimator.isActive((byte)-87) && this.actionAnimator.getSequence((byte)30).moveBehaviour * -166260711 == 1) {
         this.pendingAction = null;
         this.actionAnimator.setSequence(-1, (byte)0);
      }

      for(int index = 0; index < this.graphics.length; ++index) {
         if(-1 != -1780016203 * this.graphics[index].id) {
            SpotAnimationDefinition graphic = (SpotAnimationDefinition)GraphicsLoaders.spotAnimations.get(-1780016203 * this.graphics[index].id, (byte)95);
            if(graphic.resetOnMove && -1 != -926636923 * graphic.sequenceId && ((SequenceDefinition)SequenceLoader.definitions.get(graphic.sequenceId * -926636923, (byte)47)).moveBehaviour * -166260711 == 1) {
               this.graphics[index].animator.setSequence(-1, (byte)0);
               this.graphics[index].id = -1361656477;
            }
         }
      }

      if(!teleport) {
         int deltaX = x - this.pathX[0];
         int deltaZ = z - this.pathZ[0];
         if(deltaX >= -8 && deltaX <= 8 && deltaZ >= -8 && deltaZ <= 8) {
            if(-1085159769 * this.pathLength < this.pathX.length - 1) {
               this.pathLength -= 273972969;
            }

            for(int step = -1085159769 * this.pathLength; step > 0; --step) {
               this.pathX[step] = this.pathX[step - 1];
               this.pathZ[step] = this.pathZ[step - 1];
               this.pathMovementTypes[step] = this.pathMovementTypes[step - 1];
            }

            this.pathX[0] = x;
            this.pathZ[0] = z;
            this.pathMovementTypes[0] = MovementType.DEFAULT.id;
            return;
         }
      }

      this.pathLength = 0;
      this.pathStep = 0;
      this.pathTimer = 0;
      this.pathX[0] = x;
      this.pathZ[0] = z;
      Vector3 position = Vector3.copyOf(this.getPlacement().position);
      position.posX = (this.pathX[0] << 9) + (offset << 8);
      position.posZ = (this.pathZ[0] << 9) + (offset << 8);
      this.setWorldPosition(position);
      position.release();
      if(null != this.effects) {
         this.effects.reset();
      }

   }

   /**
    * Same non-null definition test as hasDefinition.
    */
   public final boolean hasModelCache() {
      return null != this.definition;
   }

   public final boolean hasModelState() {
      return null != this.definition;
   }

   /**
    * Another copy of setPosition; keep it matched with the others.
    */
   public void setPositionSafe(int plane, int x, int z, boolean teleport, int offset) {
      this.level = this.renderPlane = (byte)plane;
      if(client.mapState.getTileSettings((byte)-1).isBridge(x, z, 935849243)) {
         ++this.renderPlane;
      }

      if(this.actionAnimator.isActive((byte)-91) && this.actionAnimator.getSequence((byte)7).moveBehaviour * -166260711 == 1) {
         this.pendingAction = null;
         this.actionAnimator.setSequence(-1, (byte)0);
      }

      for(int index = 0; index < this.graphics.length; ++index) {
         if(-1 != -1780016203 * this.graphics[index].id) {
            SpotAnimationDefinition graphic = (SpotAnimationDefinition)GraphicsLoaders.spotAnimations.get(-1780016203 * this.graphics[index].id, (byte)49);
            if(graphic.resetOnMove && -1 != -926636923 * graphic.sequenceId && ((SequenceDefinition)SequenceLoader.definitions.get(graphic.sequenceId * -926636923, (byte)82)).moveBehaviour * -166260711 == 1) {
               this.graphics[index].animator.setSequence(-1, (byte)0);
               this.graphics[index].id = -1361656477;
            }
         }
      }

      if(!teleport) {
         int deltaX = x - this.pathX[0];
         int deltaZ = z - this.pathZ[0];
         if(deltaX >= -8 && deltaX <= 8 && deltaZ >= -8 && deltaZ <= 8) {
            if(-1085159769 * this.pathLength < this.pathX.length - 1) {
               this.pathLength -= 273972969;
            }

            for(int step = -1085159769 * this.pathLength; step > 0; --step) {
               this.pathX[step] = this.pathX[step - 1];
               this.pathZ[step] = this.pathZ[step - 1];
               this.pathMovementTypes[step] = this.pathMovementTypes[step - 1];
            }

            this.pathX[0] = x;
            this.pathZ[0] = z;
            this.pathMovementTypes[0] = MovementType.DEFAULT.id;
            return;
         }
      }

      this.pathLength = 0;
      this.pathStep = 0;
      this.pathTimer = 0;
      this.pathX[0] = x;
      this.pathZ[0] = z;
      Vector3 position = Vector3.copyOf(this.getPlacement().position);
      position.posX = (this.pathX[0] << 9) + (offset << 8);
      position.posZ = (this.pathZ[0] << 9) + (offset << 8);
      this.setWorldPosition(position);
      position.release();
      if(null != this.effects) {
         this.effects.reset();
      }

   }

   public final boolean hasDefinitionReady() {
      return null != this.definition;
   }

   /**
    * True when either the instance flag or the definition's alwaysActive is set; requires a
    * non-null definition. isBusyB, isBusyC, isBusyD and isMoving compute the same value.
    */
   boolean isBusyA() {
      return this.forceActive || this.definition.alwaysActive;
   }

   boolean isBusyB() {
      return this.forceActive || this.definition.alwaysActive;
   }

   boolean isBusyC() {
      return this.forceActive || this.definition.alwaysActive;
   }

   boolean isBusyD() {
      return this.forceActive || this.definition.alwaysActive;
   }

   /**
    * Type half of the slot pair; slot must be 0 to 5.
    */
   public int getSlotType(int slot) {
      return this.hitsplatTypes[slot];
   }

   public int getSlotTypeAlt(int slot) {
      return this.hitsplatTypes[slot];
   }

   /**
    * Cycle half of the slot pair; slot must be 0 to 5.
    */
   public int getSlotCycleAlt(int slot) {
      return this.hitsplatCycles[slot];
   }

   /**
    * Unwrapped copy of pushWaypoint, with the same direction table and shift.
    */
   public final void pushWaypointQuiet(Direction direction, int movementType) {
      int x = this.pathX[0];
      int z = this.pathZ[0];
      switch(-1723119583 * direction.code) {
      case 0:
         --x;
         ++z;
         break;
      case 1:
         ++x;
         ++z;
         break;
      case 2:
         ++x;
         --z;
         break;
      case 3:
         --z;
         break;
      case 4:
         ++z;
         break;
      case 5:
         --x;
         --z;
         break;
      case 6:
         ++x;
         break;
      case 7:
         --x;
      }

      if(this.actionAnimator.isActive((byte)-112) && this.actionAnimator.getSequence((byte)-91).moveBehaviour * -166260711 == 1) {
         this.pendingAction = null;
         this.actionAnimator.setSequence(-1, (byte)0);
      }

      for(int index = 0; index < this.graphics.length; ++index) {
         if(-1780016203 * this.graphics[index].id != -1) {
            SpotAnimationDefinition graphic = (SpotAnimationDefinition)GraphicsLoaders.spotAnimations.get(-1780016203 * this.graphics[index].id, (byte)121);
            if(graphic.resetOnMove && graphic.sequenceId * -926636923 != -1 && ((SequenceDefinition)SequenceLoader.definitions.get(-926636923 * graphic.sequenceId, (byte)124)).moveBehaviour * -166260711 == 1) {
               this.graphics[index].animator.setSequence(-1, (byte)0);
               this.graphics[index].id = -1361656477;
            }
         }
      }

      // Caps the stored length so the shift loop stays within pathX.
      if(this.pathLength * -1085159769 < this.pathX.length - 1) {
         this.pathLength -= 273972969;
      }

      int step;
      for(step = -1085159769 * this.pathLength; step > 0; --step) {
         this.pathX[step] = this.pathX[step - 1];
         this.pathZ[step] = this.pathZ[step - 1];
         this.pathMovementTypes[step] = this.pathMovementTypes[step - 1];
      }

      this.pathX[0] = x;
      this.pathZ[0] = z;
      this.pathMovementTypes[0] = (byte)movementType;
   }

   /**
    * Same read as getSlotCycle.
    */
   public int getSlotCycleB(int slot) {
      return this.hitsplatCycles[slot];
   }

   public int getSlotCycleC(int slot) {
      return this.hitsplatCycles[slot];
   }

   @Override
   final boolean isNotInteractable() {
      return false;
   }

   /**
    * Writes both halves of the slot pair at once.
    */
   public void setSlotValuesD(int slot, int type, int cycle) {
      this.hitsplatTypes[slot] = type;
      this.hitsplatCycles[slot] = cycle;
   }

   /**
    * Despite the name, this is the forceActive-or-alwaysActive test; the render methods pass it to
    * DrawResults.create.
    */
   boolean isMoving(byte guard) {
      try {
         return this.forceActive || this.definition.alwaysActive;
      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("apz.ho(").append(')').toString());
      }
   }

   public void setSlotValuesC(int slot, int type, int cycle) {
      this.hitsplatTypes[slot] = type;
      this.hitsplatCycles[slot] = cycle;
   }

   /**
    * Same duration rule as speak.
    */
   public void whisper(String message, int colour, int effect) {
      this.showMessage(message, colour, effect, ChatSettings.getSpeed((byte)-24) * (EntityDefaults.instance.chatDuration * -670825855), -1030696568);
   }

   /**
    * Same duration rule as speak.
    */
   public void yell(String message, int colour, int effect) {
      this.showMessage(message, colour, effect, ChatSettings.getSpeed((byte)-82) * (EntityDefaults.instance.chatDuration * -670825855), -1232665057);
   }

   /**
    * Full refresh of name, size and model through setDefinitionChecked.
    */
   public void setDefinition(NpcDefinition definition) {
      this.setDefinitionChecked(definition, true, true, true, 95475156);
   }

   public void setDefinitionFullAlt(NpcDefinition definition) {
      this.setDefinitionChecked(definition, true, true, true, 1585998983);
   }

   /**
    * False only when transforms exist and none resolves; requires a non-null definition.
    */
   @Override
   public boolean hasTransform() {
      if(null != this.definition.transforms && this.definition.resolveTransform(VariableProviders.current, VariableProviders.current, 1770195601) == null) {
         return false;
      }

      return true;
   }

   /**
    * Script handler that pushes the active entity details' scriptValue onto the script's int
    * stack.
    */
   static final void pushStackValue(ScriptState state, int guard) {
      try {
         // secondaryActive decides whether the details come from the secondary or the primary
         // entry.
         EntityDetails details = (state.secondaryActive?state.secondary:state.primary).details;
         // intStackSize is advanced inside the index expression before it is read, so the write
         // lands at the new size minus one, the new top of the stack.
         state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = details.scriptValue * -2045419161;
      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("apz.rt(").append(')').toString());
      }
   }
}
