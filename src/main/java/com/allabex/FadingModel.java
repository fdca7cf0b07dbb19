/*
 * Draws one background layer and can cross-fade it with a partner layer. A layer is either a
 * square texture tiled across the target rectangle or, once a render buffer is loaded, a rotated
 * model, and either way it is followed by shadow spots. The prepareFaces family must run before
 * drawing: it clamps the texture size, picks and sorts the shadows that pass their geometry test,
 * polls their sprites, loads or drops the model buffer, and prepares the partner too. The fade
 * starters record a start value and zero alpha. The alpha setters then move alpha from that start
 * toward a target, and the drawPair family draws both layers with complementary alpha. The static
 * loaders set through setLoaders must be in place before any prepare or draw call.
 */
package com.allabex;

public class FadingModel {
   /**
    * Sprite built lazily in drawLayer from generated pixels; set to null whenever the clamped
    * texture size changes, so the next draw rebuilds it at the new size.
    */
   CacheEntry spriteEntry;
   /**
    * Shadows that passed the geometry test in the last recompute, sorted by their distance key;
    * only the first sortedCount entries are valid, and the array is sized to hold every shadow.
    */
   ActorShadow[] sortedShadows;
   /**
    * Clamped side length of the square texture, from 1 to MAX_TEXTURE_SIZE. Like the other int
    * fields it is written through one multiplier and read through another, so any new write must
    * use the same write factor or later reads come out wrong.
    */
   int textureSize;
   int bottomPadding;
    /**
     * Model render buffer; when non-null, drawLayer draws the model instead of the texture, and
     * prepare drops it again when model mode is off or stencil is unavailable.
     */
    RenderBuffer buffer;
     /**
      * Position handed to every shadow's geometry test and spot drawing; set once in the
      * constructor.
      */
     int posZ;
      int posY;
       int posX;
        /**
         * Full shadow list as given to the constructor; may be null, in which case no shadows are
         * ever sorted or drawn.
         */
        ActorShadow[] shadows;
         /**
          * Definition index for the texture; -1 means no texture, so drawLayer fills a flat colour
          * instead.
          */
         int textureId;
         /**
          * True while at least one sorted shadow's sprite still reported not ready, or right after
          * a re-sort; makes the next prepare poll the sprites again.
          */
         boolean dirty;
     /**
      * Shadow passed to every spriteReady call; null when the constructor got a negative anchor
      * index or no shadows.
      */
     ActorShadow anchorShadow;
   int sortedCount;
   /**
    * Colour of the first generated texture pixel; in strip mode it fills the band above the strip
    * when its top byte is nonzero.
    */
   int topPadding;
     /**
      * True while a fade is running; startFade and its variants set it and resetFade and
      * clearState clear it.
      */
     boolean blended;
     /**
      * Layer this one fades against; drawPair draws both, and prepare prepares it after resetting
      * its fade.
      */
     FadingModel partner;
    /**
     * Current fade level; 0 right after a fade starts and moved by the alpha setters. drawLayer
     * treats it as transparency, so 255 minus it is the opacity.
     */
    int alpha;
    static final int MAX_TEXTURE_SIZE = 512;
    /**
     * Last requested size seen by prepare; a repeat call with the same size skips the size clamp
     * and the shadow re-sort.
     */
    int lastParam = 640021727;
    /**
     * Model group to load into buffer; a negative value means the layer never loads a model.
     */
    int spriteId;
   /**
    * Own copy of the buffer's raw data, kept so setColorData can rebuild colours from it whenever
    * the variant changes.
    */
   byte[] rawData;
    /**
     * Fade level the alpha setters interpolate from, fixed when a fade starts.
     */
    int startAlpha;
     /**
      * Shared pixel generator for textures, installed by setLoaders.
      */
     static ModelBuilder splines;
    /**
     * ON draws the texture as one horizontal strip with padding bands; any other value tiles it
     * over the whole rectangle.
     */
    ToggleState changeCategory;
    /**
     * Variant last applied to the buffer's colours, so drawModelTransformed calls setColorData
     * only when it changes.
     */
    int variant;

   /**
    * Starts a fade against partner. An already fading layer keeps its current alpha as the start.
    * Otherwise, if the partner is fading, the start value is derived from the partner's alpha;
    * otherwise it starts from 0. Alpha is then zeroed, so the first alpha setter call with
    * progress 0 returns exactly the start value.
    */
   public void startFade(FadingModel partner) {
      if(this.blended) {
         this.startAlpha = this.alpha * -1322634593;
      } else if(null != partner && partner.blended) {
         this.startAlpha = 1193251599 - partner.alpha * -1322634593;
      } else {
         this.startAlpha = 0;
      }

      this.blended = true;
      this.partner = partner;
      this.alpha = 0;
   }

   /**
    * Sets alpha to start + progress * (target - start) / 255 using integer division, so progress
    * runs 0 to 255. Example: start 100, target 255, progress 51 gives 100 + 51 * 155 / 255 = 100 +
    * 31 = 131.
    */
   public void updateAlpha(int progress, int target, int guard) {
      if(!this.blended) {
         ;
      }

      this.alpha = (this.startAlpha * -1934560495 + progress * (target - this.startAlpha * -1934560495) / 255) * 651736431;
   }

   /**
    * Same steps as startFade.
    */
   public void beginFade(FadingModel partner, int guard) {
      if(this.blended) {
         this.startAlpha = this.alpha * -1322634593;
      } else if(null != partner && partner.blended) {
         this.startAlpha = 1193251599 - partner.alpha * -1322634593;
      } else {
         this.startAlpha = 0;
      }

      this.blended = true;
      this.partner = partner;
      this.alpha = 0;
   }

   /**
    * Same interpolation as updateAlpha.
    */
   public void interpolateAlpha(int progress, int target) {
      if(!this.blended) {
         ;
      }

      this.alpha = (this.startAlpha * -1934560495 + progress * (target - this.startAlpha * -1934560495) / 255) * 651736431;
   }

   public boolean isActive(int guard) {
      return this.blended;
   }

   /**
    * Same steps as startFade.
    */
   public void startFadeIn(FadingModel partner) {
      if(this.blended) {
         this.startAlpha = this.alpha * -1322634593;
      } else if(null != partner && partner.blended) {
         this.startAlpha = 1193251599 - partner.alpha * -1322634593;
      } else {
         this.startAlpha = 0;
      }

      this.blended = true;
      this.partner = partner;
      this.alpha = 0;
   }

   /**
    * Returns true when at least one shadow sprite reported ready during this call's polling, or
    * when the partner's prepare returned true. When no poll runs because nothing is dirty, the
    * result comes only from the partner.
    */
   public boolean prepareFaces(AbstractRenderer2 context, int requestedSize, int modelMode, int guard) {
      // Size-dependent work runs only when the requested size differs from the last one; a new
      // size also forces a re-poll through dirty.
      if(requestedSize != this.lastParam * -62048031) {
         this.lastParam = -640021727 * requestedSize;
         int size = DisplayUtils.clearSmearedBits(requestedSize, -1146112443);
         // Clamp to 1..MAX_TEXTURE_SIZE, so a result of 700 becomes 512 and a result of 0 or less
         // becomes 1.
         if(size > MAX_TEXTURE_SIZE) {
            size = MAX_TEXTURE_SIZE;
         }

         if(size <= 0) {
            size = 1;
         }

         // Only a real size change discards the cached sprite; the same clamped size keeps it.
         if(this.textureSize * 1324442051 != size) {
            this.textureSize = -1792960789 * size;
            this.spriteEntry = null;
         }

         if(this.shadows != null) {
            // Rebuilds the sorted list from scratch; the key for each passing shadow goes into the
            // slot at the old count, and the shadow goes into count - 1 after the increment, so
            // key and shadow share one index.
            this.sortedCount = 0;
            int[] faces = new int[this.shadows.length];

            for(int shadowIndex = 0; shadowIndex < this.shadows.length; ++shadowIndex) {
               ActorShadow shadow = this.shadows[shadowIndex];
               if(shadow.computeShadowGeometryAlt(this.posX * 1141680989,
                       this.posY * 1812049043, this.posZ * -1947716803, -62048031 * this.lastParam)) {
                  faces[this.sortedCount * 1511247701] = shadow.distance;
                  // the stored count is scrambled; this subtraction raises the decoded count by one
                  this.sortedCount -= 2088651267;
                  this.sortedShadows[this.sortedCount * 1511247701 - 1] = shadow;
               }
            }

            // Sorts the collected distance keys together with the shadow array over indices 0 to
            // count - 1. With no passing shadows the range is 0 to -1.
            PointScript.sortByKey(faces, this.sortedShadows, 0, 1511247701 * this.sortedCount - 1, -903658890);
         }

         this.dirty = true;
      }

      boolean result = false;
      if(this.dirty) {
         // Cleared first; any shadow whose sprite is still not ready sets it again, so the next
         // prepare keeps polling until all are ready.
         this.dirty = false;

         for(int shadowIndex = 1511247701 * this.sortedCount - 1; shadowIndex >= 0; --shadowIndex) {
            boolean ready = this.sortedShadows[shadowIndex].spriteReady(context, this.anchorShadow);
            this.dirty |= !ready;
            result |= ready;
         }
      }

      // Model drawing needs both a nonzero mode and stencil support; the buffer is loaded lazily
      // once and kept. Otherwise it is dropped, so drawLayer falls back to the texture path.
      if(0 != modelMode && context.isStencilEnabled()) {
         if(null == this.buffer && 1839675959 * this.spriteId >= 0) {
            this.loadSprite(context, 2025305795);
         }
      } else {
         this.buffer = null;
      }

      // The partner's fade is reset before it is prepared. That also clears its link back to this
      // layer, so its own prepare does not recurse into this one; the self check stops a layer
      // partnered with itself from recursing.
      if(null != this.partner && this.partner != this) {
         this.partner.resetFade(-1746700110);
         result |= this.partner.prepareFaces(context, requestedSize, modelMode, 1385009511);
      }

      return result;
   }

      /**
       * Builds the model buffer only once the model group reports loaded; if not, buffer stays
       * null and the next prepare tries again. The raw data is copied into a fresh array so colour
       * variants are always rebuilt from the loaded data. Any exception is ignored, leaving the
       * fields as they stood when it was thrown.
       */
      void loadSprite(AbstractRenderer2 context, int guard) {
      try {
         if(BlendModeKind.spawnParams.isGroupLoaded(this.spriteId * 1839675959, (byte) 0)) {
            context.setLight(16777215, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F);
            this.buffer = context.createRenderBuffer(Model.loadModel(BlendModeKind.spawnParams, 1839675959 * this.spriteId, 0),
                    1099776, 0, 255, 1);
            byte[] rawCopy = this.buffer.getRawDataCopy();
            if(rawCopy == null) {
               this.rawData = null;
            } else {
               this.rawData = new byte[rawCopy.length];
               System.arraycopy(rawCopy, 0, this.rawData, 0, rawCopy.length);
            }
         }
      } catch (Exception e) {
         ;
      }

   }

   /**
    * Draws through drawPair with roll fixed at 0, background fill on and the projection tweak off;
    * the roll argument is not used.
    */
   public void draw(AbstractRenderer2 context, int baseYaw, int x, int y, int width, int height, int pitch, int yaw, int roll, int color, int guard) {
      this.drawPair(context, baseYaw, x, y, width, height, pitch, yaw, 0, color, true, false, -1046345143);
   }

   /**
    * Same steps as prepareFaces; the partner is prepared through prepareFaces.
    */
   public boolean prepareFacesAlt(AbstractRenderer2 context, int requestedSize, int modelMode) {
      if(requestedSize != this.lastParam * -62048031) {
         this.lastParam = -640021727 * requestedSize;
         int size = DisplayUtils.clearSmearedBits(requestedSize, 1181595878);
         if(size > MAX_TEXTURE_SIZE) {
            size = MAX_TEXTURE_SIZE;
         }

         if(size <= 0) {
            size = 1;
         }

         if(this.textureSize * 1324442051 != size) {
            this.textureSize = -1792960789 * size;
            this.spriteEntry = null;
         }

         if(this.shadows != null) {
            this.sortedCount = 0;
            int[] faces = new int[this.shadows.length];

            for(int shadowIndex = 0; shadowIndex < this.shadows.length; ++shadowIndex) {
               ActorShadow shadow = this.shadows[shadowIndex];
               if(shadow.computeShadowGeometryAlt(this.posX * 1141680989,
                       this.posY * 1812049043, this.posZ * -1947716803, -62048031 * this.lastParam)) {
                  faces[this.sortedCount * 1511247701] = shadow.distance;
                  this.sortedCount -= 2088651267;
                  this.sortedShadows[this.sortedCount * 1511247701 - 1] = shadow;
               }
            }

            PointScript.sortByKey(faces, this.sortedShadows, 0, 1511247701 * this.sortedCount - 1, -903658890);
         }

         this.dirty = true;
      }

      boolean result = false;
      if(this.dirty) {
         this.dirty = false;

         for(int shadowIndex = 1511247701 * this.sortedCount - 1; shadowIndex >= 0; --shadowIndex) {
            boolean ready = this.sortedShadows[shadowIndex].spriteReady(context, this.anchorShadow);
            this.dirty |= !ready;
            result |= ready;
         }
      }

      if(0 != modelMode && context.isStencilEnabled()) {
         if(null == this.buffer && 1839675959 * this.spriteId >= 0) {
            this.loadSprite(context, 2025305795);
         }
      } else {
         this.buffer = null;
      }

      if(null != this.partner && this.partner != this) {
         this.partner.resetFade(-1746700110);
         result |= this.partner.prepareFaces(context, requestedSize, modelMode, 1709603935);
      }

      return result;
   }

   /**
    * Draws one layer with alpha as its transparency: the texture or flat fill when no buffer is
    * loaded, otherwise the model; shadow spots go on top either way. pushState here is balanced by
    * popState at the end.
    */
   void drawLayer(AbstractRenderer2 context, int baseYaw, int x, int y, int width, int height, int pitch, int yaw, int roll, int color, boolean fillBackground, boolean useMatrix, int alpha, byte guard) {

      // Opacity written into the top byte of colours: alpha 0 gives 255, fully opaque, and alpha
      // 255 gives 0.
      int inverseAlpha = 255 - alpha;
      context.resetState();
      context.pushState();
      if(null == this.buffer) {
         context.setDepthRange(2, 0);
         // Combined yaw wraps into 0..16383, the same 14-bit range the rotation code masks to.
         yaw = baseYaw + yaw & 0x3fff;
         if(-1 != 1341726397 * this.textureId && 0 != this.textureSize * 1324442051) {
            EntityDefinition2 definition = ObjectCache2.vendor.getDefinitionAt(this.textureId * 1341726397, (byte) 0);
            // The sprite is generated only when the generator reports it ready at the current
            // texture size; until then spriteEntry stays null and only the fill below may draw.
            if(null == this.spriteEntry && splines.isReadyC(SplineUtils.modeC,
                    definition.clipOffset * 295727553, -1,
                    definition.phase == PhaseEnum.PHASE_2 ? ScriptMode.MODE_1 : ScriptMode.MODE_0,
                    0.7F, 1324442051 * this.textureSize, this.textureSize * 1324442051, false, -1769527282)) {
               int[] faces = definition.phase == PhaseEnum.PHASE_2 ?
                       splines.getPixelsB(SplineUtils.modeC, definition.clipOffset * 295727553, 0.7F, this.textureSize * 1324442051, this.textureSize * 1324442051, false, 1274426082) :
                       splines.getPixelsA(SplineUtils.modeC, definition.clipOffset * 295727553, 0.7F, this.textureSize * 1324442051, this.textureSize * 1324442051, false, -967588921);
               // First and last generated pixels become the padding colours for the bands above
               // and below the strip.
               this.topPadding = 1617782895 * faces[0];
               this.bottomPadding = faces[faces.length - 1] * 1460361567;
               this.spriteEntry = context.createSprite(faces, 0,
                       1403649279 * definition.animationId,
                       definition.animationId * 1403649279,
                       1403649279 * definition.animationId, 1829726775);
            }

            // Mode 0 only for a fully opaque layer whose definition is not PHASE_2; any
            // transparency or PHASE_2 uses mode 1.
            int blendMode = inverseAlpha == 255 ? (PhaseEnum.PHASE_2 == definition.phase ? 1 : 0) : 1;
            // In mode 1 the background colour goes down first so the blended sprite has something
            // beneath it.
            if(blendMode == 1 && fillBackground) {
               context.fillRectangle(x, y, width, height, color, 0);
            }

            if(this.spriteEntry != null && height > 0) {
               // Tiles are height by height squares. Pitch moves the texture vertically, with 4096
               // units equal to one tile height, and yaw moves it horizontally at one tile width
               // per 4096.
               int offsetY = height * pitch / -4096;
               int startX;
               // Wraps the centred start into 0..height. Example: width 800, height 200, yaw 1024
               // gives 300 + 50 = 350, then 150, so tiles start at x offsets -50, 150, 350, 550
               // and 750.
               for(startX = (width - height) / 2 + height * yaw / 4096; startX > height; startX -= height) {
                  ;
               }

               for(; startX < 0; startX += height) {
                  ;
               }

               int tileX;
               int tileY;
               // Strip mode draws a single row at the pitch offset and covers the rest with the
               // padding colours.
               if(this.changeCategory == ToggleState.ON) {
                  for(tileX = startX - height; tileX < width; tileX += height) {
                     this.spriteEntry.drawRegionFlipped(tileX + x, y + offsetY, height, height, 0,
                             inverseAlpha << 24 | 0xffffff, blendMode);
                  }

                  // A band is filled only when its padding colour has a nonzero top byte, so a
                  // fully transparent edge colour draws nothing.
                  if(0 != (-67570033 * this.topPadding & ~0xffffff)) {
                     context.drawRectangleDefault(0, 0, width, 1 + (offsetY + y), this.topPadding * -67570033, 992074043);
                  }

                  if(0 != (this.bottomPadding * -524860769 & ~0xffffff)) {
                     context.drawRectangleDefault(0, height + (offsetY + y), width, height - (y + offsetY + height),
                             -524860769 * this.bottomPadding, 1948804673);
                  }
               } else {
                  // Tiled mode wraps the vertical offset into 0..height, then covers the area with
                  // a grid starting one tile above and left of the offsets.
                  for(; offsetY > height; offsetY -= height) {
                     ;
                  }

                  for(; offsetY < 0; offsetY += height) {
                     ;
                  }

                  for(tileX = startX - height; tileX < width; tileX += height) {
                     for(tileY = offsetY - height; tileY < height; tileY += height) {
                        this.spriteEntry.drawRegionFlipped(x + tileX, tileY + y, height, height, 0,
                                inverseAlpha << 24 | 0xffffff, blendMode);
                     }
                  }
               }
            }
         } else {
            // No texture: a flat fill at this layer's opacity, mode 0 when filling the background
            // and 1 otherwise.
            context.fillRectangle(x, y, width, height, inverseAlpha << 24 | color, fillBackground ? 0 : 1);
         }
      } else if(useMatrix) {
         // Two projections are fetched. The fourth entry of each group of four is copied over the
         // third before the model draws, and the second fetched matrix is handed back to
         // setProjection afterwards.
         BlendMode matrixA = context.getProjection();
         BlendMode matrixB = context.getProjection();
         matrixA.elements[2] = matrixA.elements[3];
         matrixA.elements[6] = matrixA.elements[7];
         matrixA.elements[10] = matrixA.elements[11];
         matrixA.elements[14] = matrixA.elements[15];
         context.setProjection(matrixA);
         this.drawModelTransformed(context, pitch, yaw, roll, alpha, (byte) 0);
         context.setProjection(matrixB);
      } else {
         if(fillBackground) {
            // With a background fill on the model path, depth range mode 3 gets the colour instead
            // of a rectangle fill.
            context.setDepthRange(3, color);
         }

         this.drawModelTransformed(context, pitch, yaw, roll, alpha, (byte) 0);
      }

      // Shadow spots draw from the last sorted entry down to the first, at this layer's opacity.
      for(int shadowIndex = this.sortedCount * 1511247701 - 1; shadowIndex >= 0; --shadowIndex) {
         this.sortedShadows[shadowIndex].drawShadowSpot(context, x, y, width, height, pitch, yaw,
                 1141680989 * this.posX, this.posY * 1812049043, -1947716803 * this.posZ, inverseAlpha);
      }

      // Resets the depth range to mode 2 before popping the state pushed at the start.
      context.setDepthRange(2, 0);
      context.popState();
   }

   /**
    * Rotates the camera about Y, then X, then Z by the negated angles, draws the buffer and
    * restores the saved camera. Requires buffer to be non-null, which drawLayer guarantees by only
    * calling it on the buffer branch. Example: angleY 4096 becomes -4096 & 0x3fff = 12288 before
    * conversion to radians.
    */
   void drawModelTransformed(AbstractRenderer2 context, int angleX, int angleY, int angleZ, int variant, byte guard) {
      Matrix42 previous = context.getCameraMatrix();
      Matrix42 rotation = new Matrix42();
      rotation.setTranslation(0.0F, 0.0F, 0.0F);
      rotation.rotate(0.0F, -1.0F, 0.0F, AngleTables.angleToRadians(-angleY & 0x3fff));
      rotation.rotate(-1.0F, 0.0F, 0.0F, AngleTables.angleToRadians(-angleX & 0x3fff));
      rotation.rotate(0.0F, 0.0F, -1.0F, AngleTables.angleToRadians(-angleZ & 0x3fff));
      context.setCameraMatrix(rotation);
      Matrix42 pivot = new Matrix42();
      // Colours are rebuilt from the raw copy only when the variant changes; variant is narrowed
      // to a byte for setColorData, while the unnarrowed value is what gets compared next time.
      if(this.variant * -540664747 != variant) {
         this.buffer.setColorData((byte) variant, this.rawData);
         this.variant = variant * -1436679939;
      }

      this.buffer.applyPivotTransform(pivot, null, 0);
      context.setCameraMatrix(previous);
   }

   /**
    * Installs the static model source, definition source and pixel generator that loadSprite and
    * drawLayer read; call before any prepare or draw.
    */
   public static void setLoaders(GameClock clock, JvmVendorInfo definitions, ModelBuilder splines) {
      BlendModeKind.spawnParams = clock;
       ObjectCache2.vendor = definitions;
        FadingModel.splines = splines;
   }

   /**
    * Clears a static cache held by ActorShadow.
    */
   public static void initFaces() {
      ActorShadow.clearStaticCacheC();
   }

   /**
    * Draws this layer and its partner with complementary alpha. Ordering the two by hashCode keeps
    * the draw order the same whichever layer is called. When they swap, alphaLevel is flipped so
    * each layer keeps its own weight. Example: this alpha 64 with the lower hash draws first at
    * opacity 191 and the partner second at 64; if this hash is higher, alphaLevel becomes 191, the
    * partner draws first at opacity 64 and this second at 191.
    */
   public void drawPair(AbstractRenderer2 context, int baseYaw, int x, int y, int width, int height, int pitch, int yaw, int roll, int color, boolean fillBackground, boolean useMatrix, int guard) {
      int alphaLevel = 0;
      if(this.blended) {
         // A layer that is not fading draws at alphaLevel 0, fully opaque.
         alphaLevel = this.alpha * -1825945201;
      }

      if(this.partner != null) {
         FadingModel first = this;
         FadingModel second = this.partner;
         if(first.hashCode() > second.hashCode()) {
            first = this.partner;
            second = this;
            alphaLevel = 255 - alphaLevel;
         }

         first.drawLayer(context, baseYaw, x, y, width, height, pitch, yaw, roll, color, fillBackground, useMatrix, alphaLevel, (byte) -89);
         // The second layer never fills the background, so it blends over what the first drew.
         second.drawLayer(context, baseYaw, x, y, width, height, pitch, yaw, roll, color, false, useMatrix, 255 - alphaLevel, (byte) -105);
      } else {
         // Without a partner and without a texture, an opaque fill in the given colour goes down
         // before the layer draws.
         if(-1 == 1341726397 * this.textureId) {
            context.fillRectangle(x, y, width, height, 0xff000000 | color, 0);
         }

         this.drawLayer(context, baseYaw, x, y, width, height, pitch, yaw, roll, color, fillBackground, useMatrix, alphaLevel, (byte) -95);
      }

   }


   // aliases / variants

   public void setAlphaLevel(int progress, int target) {
      // Same interpolation as updateAlpha.
      if(!this.blended) {
         ;
      }

      this.alpha = (this.startAlpha * -1934560495 + progress * (target - this.startAlpha * -1934560495) / 255) * 651736431;
   }

   /**
    * Same steps as prepareFaces; the partner is prepared through prepareFaces.
    */
   public boolean prepareFacesB(AbstractRenderer2 context, int requestedSize, int modelMode) {
      if(requestedSize != this.lastParam * -62048031) {
         this.lastParam = -640021727 * requestedSize;
         int size = DisplayUtils.clearSmearedBits(requestedSize, 303534663);
         if(size > MAX_TEXTURE_SIZE) {
            size = MAX_TEXTURE_SIZE;
         }

         if(size <= 0) {
            size = 1;
         }

         if(this.textureSize * 1324442051 != size) {
            this.textureSize = -1792960789 * size;
            this.spriteEntry = null;
         }

         if(this.shadows != null) {
            this.sortedCount = 0;
            int[] faces = new int[this.shadows.length];

            for(int shadowIndex = 0; shadowIndex < this.shadows.length; ++shadowIndex) {
               ActorShadow shadow = this.shadows[shadowIndex];
               if(shadow.computeShadowGeometryAlt(this.posX * 1141680989,
                       this.posY * 1812049043, this.posZ * -1947716803, -62048031 * this.lastParam)) {
                  faces[this.sortedCount * 1511247701] = shadow.distance;
                  this.sortedCount -= 2088651267;
                  this.sortedShadows[this.sortedCount * 1511247701 - 1] = shadow;
               }
            }

            PointScript.sortByKey(faces, this.sortedShadows, 0, 1511247701 * this.sortedCount - 1, -903658890);
         }

         this.dirty = true;
      }

      boolean result = false;
      if(this.dirty) {
         this.dirty = false;

         for(int shadowIndex = 1511247701 * this.sortedCount - 1; shadowIndex >= 0; --shadowIndex) {
            boolean ready = this.sortedShadows[shadowIndex].spriteReady(context, this.anchorShadow);
            this.dirty |= !ready;
            result |= ready;
         }
      }

      if(0 != modelMode && context.isStencilEnabled()) {
         if(null == this.buffer && 1839675959 * this.spriteId >= 0) {
            this.loadSprite(context, 2025305795);
         }
      } else {
         this.buffer = null;
      }

      if(null != this.partner && this.partner != this) {
         this.partner.resetFade(-1746700110);
         result |= this.partner.prepareFaces(context, requestedSize, modelMode, -707280869);
      }

      return result;
   }

   /**
    * Same steps as startFade.
    */
   public void startFadeOut(FadingModel partner) {
      if(this.blended) {
         this.startAlpha = this.alpha * -1322634593;
      } else if(null != partner && partner.blended) {
         this.startAlpha = 1193251599 - partner.alpha * -1322634593;
      } else {
         this.startAlpha = 0;
      }

      this.blended = true;
      this.partner = partner;
      this.alpha = 0;
   }

   /**
    * Same steps as drawModelTransformed.
    */
   void drawRotatedModel(AbstractRenderer2 context, int angleX, int angleY, int angleZ, int variant) {
      Matrix42 previous = context.getCameraMatrix();
      Matrix42 rotation = new Matrix42();
      rotation.setTranslation(0.0F, 0.0F, 0.0F);
      rotation.rotate(0.0F, -1.0F, 0.0F, AngleTables.angleToRadians(-angleY & 0x3fff));
      rotation.rotate(-1.0F, 0.0F, 0.0F, AngleTables.angleToRadians(-angleX & 0x3fff));
      rotation.rotate(0.0F, 0.0F, -1.0F, AngleTables.angleToRadians(-angleZ & 0x3fff));
      context.setCameraMatrix(rotation);
      Matrix42 pivot = new Matrix42();
      if(this.variant * -540664747 != variant) {
         this.buffer.setColorData((byte) variant, this.rawData);
         this.variant = variant * -1436679939;
      }

      this.buffer.applyPivotTransform(pivot, null, 0);
      context.setCameraMatrix(previous);
   }

   /**
    * Ends any fade and drops the partner link, like resetFade.
    */
   public void clearState() {
      this.blended = false;
      this.partner = null;
      this.alpha = 0;
   }

   /**
    * Same steps as drawModelTransformed.
    */
   void drawRotatedModelB(AbstractRenderer2 context, int angleX, int angleY, int angleZ, int variant) {
      Matrix42 previous = context.getCameraMatrix();
      Matrix42 rotation = new Matrix42();
      rotation.setTranslation(0.0F, 0.0F, 0.0F);
      rotation.rotate(0.0F, -1.0F, 0.0F, AngleTables.angleToRadians(-angleY & 0x3fff));
      rotation.rotate(-1.0F, 0.0F, 0.0F, AngleTables.angleToRadians(-angleX & 0x3fff));
      rotation.rotate(0.0F, 0.0F, -1.0F, AngleTables.angleToRadians(-angleZ & 0x3fff));
      context.setCameraMatrix(rotation);
      Matrix42 pivot = new Matrix42();
      if(this.variant * -540664747 != variant) {
         this.buffer.setColorData((byte) variant, this.rawData);
         this.variant = variant * -1436679939;
      }

      this.buffer.applyPivotTransform(pivot, null, 0);
      context.setCameraMatrix(previous);
   }

   public boolean isBlended() {
      return this.blended;
   }

   /**
    * Same steps as prepareFaces; the partner is prepared through prepareFaces.
    */
   public boolean prepareFacesC(AbstractRenderer2 context, int requestedSize, int modelMode) {
      if(requestedSize != this.lastParam * -62048031) {
         this.lastParam = -640021727 * requestedSize;
         int size = DisplayUtils.clearSmearedBits(requestedSize, -2106228180);
         if(size > MAX_TEXTURE_SIZE) {
            size = MAX_TEXTURE_SIZE;
         }

         if(size <= 0) {
            size = 1;
         }

         if(this.textureSize * 1324442051 != size) {
            this.textureSize = -1792960789 * size;
            this.spriteEntry = null;
         }

         if(this.shadows != null) {
            this.sortedCount = 0;
            int[] faces = new int[this.shadows.length];

            for(int shadowIndex = 0; shadowIndex < this.shadows.length; ++shadowIndex) {
               ActorShadow shadow = this.shadows[shadowIndex];
               if(shadow.computeShadowGeometryAlt(this.posX * 1141680989,
                       this.posY * 1812049043, this.posZ * -1947716803, -62048031 * this.lastParam)) {
                  faces[this.sortedCount * 1511247701] = shadow.distance;
                  this.sortedCount -= 2088651267;
                  this.sortedShadows[this.sortedCount * 1511247701 - 1] = shadow;
               }
            }

            PointScript.sortByKey(faces, this.sortedShadows, 0, 1511247701 * this.sortedCount - 1, -903658890);
         }

         this.dirty = true;
      }

      boolean result = false;
      if(this.dirty) {
         this.dirty = false;

         for(int shadowIndex = 1511247701 * this.sortedCount - 1; shadowIndex >= 0; --shadowIndex) {
            boolean ready = this.sortedShadows[shadowIndex].spriteReady(context, this.anchorShadow);
            this.dirty |= !ready;
            result |= ready;
         }
      }

      if(0 != modelMode && context.isStencilEnabled()) {
         if(null == this.buffer && 1839675959 * this.spriteId >= 0) {
            this.loadSprite(context, 2025305795);
         }
      } else {
         this.buffer = null;
      }

      if(null != this.partner && this.partner != this) {
         this.partner.resetFade(-1746700110);
         result |= this.partner.prepareFaces(context, requestedSize, modelMode, 2051688805);
      }

      return result;
   }

   /**
    * Same steps as prepareFaces; the partner is prepared through prepareFaces.
    */
   public boolean prepareFacesD(AbstractRenderer2 context, int requestedSize, int modelMode) {
      if(requestedSize != this.lastParam * -62048031) {
         this.lastParam = -640021727 * requestedSize;
         int size = DisplayUtils.clearSmearedBits(requestedSize, 95281542);
         if(size > MAX_TEXTURE_SIZE) {
            size = MAX_TEXTURE_SIZE;
         }

         if(size <= 0) {
            size = 1;
         }

         if(this.textureSize * 1324442051 != size) {
            this.textureSize = -1792960789 * size;
            this.spriteEntry = null;
         }

         if(this.shadows != null) {
            this.sortedCount = 0;
            int[] faces = new int[this.shadows.length];

            for(int shadowIndex = 0; shadowIndex < this.shadows.length; ++shadowIndex) {
               ActorShadow shadow = this.shadows[shadowIndex];
               if(shadow.computeShadowGeometryAlt(this.posX * 1141680989,
                       this.posY * 1812049043, this.posZ * -1947716803, -62048031 * this.lastParam)) {
                  faces[this.sortedCount * 1511247701] = shadow.distance;
                  this.sortedCount -= 2088651267;
                  this.sortedShadows[this.sortedCount * 1511247701 - 1] = shadow;
               }
            }

            PointScript.sortByKey(faces, this.sortedShadows, 0, 1511247701 * this.sortedCount - 1, -903658890);
         }

         this.dirty = true;
      }

      boolean result = false;
      if(this.dirty) {
         this.dirty = false;

         for(int shadowIndex = 1511247701 * this.sortedCount - 1; shadowIndex >= 0; --shadowIndex) {
            boolean ready = this.sortedShadows[shadowIndex].spriteReady(context, this.anchorShadow);
            this.dirty |= !ready;
            result |= ready;
         }
      }

      if(0 != modelMode && context.isStencilEnabled()) {
         if(null == this.buffer && 1839675959 * this.spriteId >= 0) {
            this.loadSprite(context, 2025305795);
         }
      } else {
         this.buffer = null;
      }

      if(null != this.partner && this.partner != this) {
         this.partner.resetFade(-1746700110);
         result |= this.partner.prepareFaces(context, requestedSize, modelMode, 1946293305);
      }

      return result;
   }

   /**
    * Same interpolation as updateAlpha.
    */
   public void blendAlpha(int progress, int target) {
      if(!this.blended) {
         ;
      }

      this.alpha = (this.startAlpha * -1934560495 + progress * (target - this.startAlpha * -1934560495) / 255) * 651736431;
   }

   /**
    * Same steps as loadSprite.
    */
   void loadSpriteA(AbstractRenderer2 context) {
      try {
         if(BlendModeKind.spawnParams.isGroupLoaded(this.spriteId * 1839675959, (byte) 0)) {
            context.setLight(16777215, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F);
            this.buffer = context.createRenderBuffer(Model.loadModel(BlendModeKind.spawnParams, 1839675959 * this.spriteId, 0),
                    1099776, 0, 255, 1);
            byte[] rawCopy = this.buffer.getRawDataCopy();
            if(rawCopy == null) {
               this.rawData = null;
            } else {
               this.rawData = new byte[rawCopy.length];
               System.arraycopy(rawCopy, 0, this.rawData, 0, rawCopy.length);
            }
         }
      } catch (Exception e) {
         ;
      }
   }

   /**
    * Ends the fade, unlinks the partner and zeroes alpha; prepare calls it on the partner before
    * preparing it.
    */
   public void resetFade(int guard) {
      this.blended = false;
      this.partner = null;
      this.alpha = 0;
   }

   /**
    * Same steps as loadSprite.
    */
   void loadSpriteB(AbstractRenderer2 context) {
      try {
         if(BlendModeKind.spawnParams.isGroupLoaded(this.spriteId * 1839675959, (byte) 0)) {
            context.setLight(16777215, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F);
            this.buffer = context.createRenderBuffer(Model.loadModel(BlendModeKind.spawnParams, 1839675959 * this.spriteId, 0),
                    1099776, 0, 255, 1);
            byte[] rawCopy = this.buffer.getRawDataCopy();
            if(rawCopy == null) {
               this.rawData = null;
            } else {
               this.rawData = new byte[rawCopy.length];
               System.arraycopy(rawCopy, 0, this.rawData, 0, rawCopy.length);
            }
         }
      } catch (Exception e) {
         ;
      }
   }

   /**
    * Same steps as loadSprite.
    */
   void loadSpriteC(AbstractRenderer2 context) {
      try {
         if(BlendModeKind.spawnParams.isGroupLoaded(this.spriteId * 1839675959, (byte) 0)) {
            context.setLight(16777215, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F);
            this.buffer = context.createRenderBuffer(Model.loadModel(BlendModeKind.spawnParams, 1839675959 * this.spriteId, 0),
                    1099776, 0, 255, 1);
            byte[] rawCopy = this.buffer.getRawDataCopy();
            if(rawCopy == null) {
               this.rawData = null;
            } else {
               this.rawData = new byte[rawCopy.length];
               System.arraycopy(rawCopy, 0, this.rawData, 0, rawCopy.length);
            }
         }
      } catch (Exception e) {
         ;
      }
   }

   /**
    * Same steps as loadSprite.
    */
   void loadSpriteD(AbstractRenderer2 context) {
      try {
         if(BlendModeKind.spawnParams.isGroupLoaded(this.spriteId * 1839675959, (byte) 0)) {
            context.setLight(16777215, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F);
            this.buffer = context.createRenderBuffer(Model.loadModel(BlendModeKind.spawnParams, 1839675959 * this.spriteId, 0),
                    1099776, 0, 255, 1);
            byte[] rawCopy = this.buffer.getRawDataCopy();
            if(rawCopy == null) {
               this.rawData = null;
            } else {
               this.rawData = new byte[rawCopy.length];
               System.arraycopy(rawCopy, 0, this.rawData, 0, rawCopy.length);
            }
         }
      } catch (Exception e) {
         ;
      }
   }

   /**
    * Same steps as drawPair.
    */
   public void drawPaired(AbstractRenderer2 context, int baseYaw, int x, int y, int width, int height, int pitch, int yaw, int roll, int color, boolean fillBackground, boolean useMatrix) {
      int alphaLevel = 0;
      if(this.blended) {
         alphaLevel = this.alpha * -1825945201;
      }

      if(this.partner != null) {
         FadingModel first = this;
         FadingModel second = this.partner;
         if(first.hashCode() > second.hashCode()) {
            first = this.partner;
            second = this;
            alphaLevel = 255 - alphaLevel;
         }

         first.drawLayer(context, baseYaw, x, y, width, height, pitch, yaw, roll, color, fillBackground, useMatrix, alphaLevel, (byte) -102);
         second.drawLayer(context, baseYaw, x, y, width, height, pitch, yaw, roll, color, false, useMatrix, 255 - alphaLevel, (byte) -9);
      } else {
         if(-1 == 1341726397 * this.textureId) {
            context.fillRectangle(x, y, width, height, 0xff000000 | color, 0);
         }

         this.drawLayer(context, baseYaw, x, y, width, height, pitch, yaw, roll, color, fillBackground, useMatrix, alphaLevel, (byte) -106);
      }

   }

   /**
    * Same steps as drawPair.
    */
   public void drawPairedOther(AbstractRenderer2 context, int baseYaw, int x, int y, int width, int height, int pitch, int yaw, int roll, int color, boolean fillBackground, boolean useMatrix) {
      int alphaLevel = 0;
      if(this.blended) {
         alphaLevel = this.alpha * -1825945201;
      }

      if(this.partner != null) {
         FadingModel first = this;
         FadingModel second = this.partner;
         if(first.hashCode() > second.hashCode()) {
            first = this.partner;
            second = this;
            alphaLevel = 255 - alphaLevel;
         }

         first.drawLayer(context, baseYaw, x, y, width, height, pitch, yaw, roll, color, fillBackground, useMatrix, alphaLevel, (byte) -127);
         second.drawLayer(context, baseYaw, x, y, width, height, pitch, yaw, roll, color, false, useMatrix, 255 - alphaLevel, (byte) -82);
      } else {
         if(-1 == 1341726397 * this.textureId) {
            context.fillRectangle(x, y, width, height, 0xff000000 | color, 0);
         }

         this.drawLayer(context, baseYaw, x, y, width, height, pitch, yaw, roll, color, fillBackground, useMatrix, alphaLevel, (byte) -36);
      }

   }

   /**
    * Same steps as drawLayer, except the tiling runs whenever the sprite exists, even when height
    * is 0 or less.
    */
   void drawLayerAlt(AbstractRenderer2 context, int baseYaw, int x, int y, int width, int height, int pitch, int yaw, int roll, int color, boolean fillBackground, boolean useMatrix, int alpha) {

      int inverseAlpha = 255 - alpha;
      context.resetState();
      context.pushState();
      if(null == this.buffer) {
         context.setDepthRange(2, 0);
         yaw = baseYaw + yaw & 0x3fff;
         if(-1 != 1341726397 * this.textureId && 0 != this.textureSize * 1324442051) {
            EntityDefinition2 definition = ObjectCache2.vendor.getDefinitionAt(this.textureId * 1341726397, (byte) 0);
            if(null == this.spriteEntry && splines.isReadyC(SplineUtils.modeC,
                    definition.clipOffset * 295727553, -1,
                    definition.phase == PhaseEnum.PHASE_2 ? ScriptMode.MODE_1 : ScriptMode.MODE_0,
                    0.7F, 1324442051 * this.textureSize, this.textureSize * 1324442051, false, -1055604802)) {
               int[] faces = definition.phase == PhaseEnum.PHASE_2 ?
                       splines.getPixelsB(SplineUtils.modeC, definition.clipOffset * 295727553, 0.7F, this.textureSize * 1324442051, this.textureSize * 1324442051, false, -564823048) :
                       splines.getPixelsA(SplineUtils.modeC, definition.clipOffset * 295727553, 0.7F, this.textureSize * 1324442051, this.textureSize * 1324442051, false, -967588921);
               this.topPadding = 1617782895 * faces[0];
               this.bottomPadding = faces[faces.length - 1] * 1460361567;
               this.spriteEntry = context.createSprite(faces, 0,
                       1403649279 * definition.animationId,
                       definition.animationId * 1403649279,
                       1403649279 * definition.animationId, 1387065196);
            }

            int blendMode = inverseAlpha == 255 ? (PhaseEnum.PHASE_2 == definition.phase ? 1 : 0) : 1;
            if(blendMode == 1 && fillBackground) {
               context.fillRectangle(x, y, width, height, color, 0);
            }

            if(this.spriteEntry != null) {
               int offsetY = height * pitch / -4096;
               int startX;
               for(startX = (width - height) / 2 + height * yaw / 4096; startX > height; startX -= height) {
                  ;
               }

               for(; startX < 0; startX += height) {
                  ;
               }

               int tileX;
               int tileY;
               if(this.changeCategory == ToggleState.ON) {
                  for(tileX = startX - height; tileX < width; tileX += height) {
                     this.spriteEntry.drawRegionFlipped(tileX + x, y + offsetY, height, height, 0,
                             inverseAlpha << 24 | 0xffffff, blendMode);
                  }

                  if(0 != (-67570033 * this.topPadding & ~0xffffff)) {
                     context.drawRectangleDefault(0, 0, width, 1 + (offsetY + y), this.topPadding * -67570033, 561771247);
                  }

                  if(0 != (this.bottomPadding * -524860769 & ~0xffffff)) {
                     context.drawRectangleDefault(0, height + (offsetY + y), width, height - (y + offsetY + height),
                             -524860769 * this.bottomPadding, 1477512348);
                  }
               } else {
                  for(; offsetY > height; offsetY -= height) {
                     ;
                  }

                  for(; offsetY < 0; offsetY += height) {
                     ;
                  }

                  for(tileX = startX - height; tileX < width; tileX += height) {
                     for(tileY = offsetY - height; tileY < height; tileY += height) {
                        this.spriteEntry.drawRegionFlipped(x + tileX, tileY + y, height, height, 0,
                                inverseAlpha << 24 | 0xffffff, blendMode);
                     }
                  }
               }
            }
         } else {
            context.fillRectangle(x, y, width, height, inverseAlpha << 24 | color, fillBackground ? 0 : 1);
         }
      } else if(useMatrix) {
         BlendMode matrixA = context.getProjection();
         BlendMode matrixB = context.getProjection();
         matrixA.elements[2] = matrixA.elements[3];
         matrixA.elements[6] = matrixA.elements[7];
         matrixA.elements[10] = matrixA.elements[11];
         matrixA.elements[14] = matrixA.elements[15];
         context.setProjection(matrixA);
         this.drawModelTransformed(context, pitch, yaw, roll, alpha, (byte) 0);
         context.setProjection(matrixB);
      } else {
         if(fillBackground) {
            context.setDepthRange(3, color);
         }

         this.drawModelTransformed(context, pitch, yaw, roll, alpha, (byte) 0);
      }

      for(int shadowIndex = this.sortedCount * 1511247701 - 1; shadowIndex >= 0; --shadowIndex) {
         this.sortedShadows[shadowIndex].drawShadowSpot(context, x, y, width, height, pitch, yaw,
                 1141680989 * this.posX, this.posY * 1812049043, -1947716803 * this.posZ, inverseAlpha);
      }

      context.setDepthRange(2, 0);
      context.popState();
   }

   /**
    * Same steps as drawModelTransformed.
    */
   void drawModelRotated(AbstractRenderer2 context, int angleX, int angleY, int angleZ, int variant) {
      Matrix42 previous = context.getCameraMatrix();
      Matrix42 rotation = new Matrix42();
      rotation.setTranslation(0.0F, 0.0F, 0.0F);
      rotation.rotate(0.0F, -1.0F, 0.0F, AngleTables.angleToRadians(-angleY & 0x3fff));
      rotation.rotate(-1.0F, 0.0F, 0.0F, AngleTables.angleToRadians(-angleX & 0x3fff));
      rotation.rotate(0.0F, 0.0F, -1.0F, AngleTables.angleToRadians(-angleZ & 0x3fff));
      context.setCameraMatrix(rotation);
      Matrix42 pivot = new Matrix42();
      if(this.variant * -540664747 != variant) {
         this.buffer.setColorData((byte) variant, this.rawData);
         this.variant = variant * -1436679939;
      }

      this.buffer.applyPivotTransform(pivot, null, 0);
      context.setCameraMatrix(previous);
   }

   public FadingModel getPartner(int guard) {
      return this.partner;
   }

   /**
    * Starts dirty so the first prepare polls the shadow sprites. sortedShadows gets room for every
    * shadow so the re-sort can append all of them. A non-negative anchorIndex must be a valid
    * index into shadows, or array access throws; a negative one means no anchor.
    */
   public FadingModel(int textureId, ActorShadow[] shadows, int anchorIndex, int posX, int posY, int posZ, ToggleState changeCategory, int spriteId) {
      this.dirty = true;
      this.posX = posX * 1096810741;
      this.posY = posY * -1101639269;
      this.posZ = posZ * -87049195;
      this.textureId = -1527427947 * textureId;
      this.shadows = shadows;
      this.changeCategory = changeCategory;
      if(shadows != null) {
         this.sortedShadows = new ActorShadow[shadows.length];
         if(anchorIndex >= 0) {
            this.anchorShadow = shadows[anchorIndex];
         } else {
            this.anchorShadow = null;
         }
      } else {
         this.sortedShadows = null;
         this.anchorShadow = null;
      }

      this.spriteId = -1955095673 * spriteId;
   }

   /**
    * Passes the given state to ConfigOp.pushInfo together with LongNode's default node.
    */
   static final void sendState(ScriptState state, byte guard) {
      ConfigOp.pushInfo(LongNode.getDefault(1102597065), state, 1026822242);
   }
}
