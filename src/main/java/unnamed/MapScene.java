/*
 * Keeps a grid of environment tiles and eases the renderer's scene environment from one tile's
 * settings to the next over time. The settings are light, colour ramp, fog, sky model, translation
 * and overlay textures. Each frame an update method picks the tile for the current position with
 * findTile, may copy it into pendingTile and adjust it for the target entity, and passes it to
 * moveTowards to start a timed transition. advancePath then blends playerTile from prevTile toward
 * lastTargetTile, and the renderer setters push playerTile's values out. The three working tiles,
 * lastTick, pathStep, pathDelay and the resetPending flag carry the transition between calls. Sky
 * models, regions and 256x16 textures are loaded on demand into three ObjectPool caches until a
 * clear method empties them.
 */
package unnamed;

public class MapScene {

   /**
    * Shared by every instance; the update methods read it through a constant multiplier as the
    * transition duration when no target entity is set.
    */
   static int planeIndex = -1232790009;
   /**
    * All drawing goes through this renderer, and it also creates the sky models and textures that
    * are cached here.
    */
   final AbstractRenderer2 renderer;
   /**
    * Archive that loadSprite and getSprite read sprite data from.
    */
   final SpawnParams archive;
   /**
    * Grid of tiles addressed as tiles[x][y]; its sizes come from the constructor's z and size
    * arguments, and unset cells stay null until setTile or a clear method fills them.
    */
   final EnvironmentTile[][] tiles;
   /**
    * Placeholder tile that the clear methods write into every cell and that findTile returns when
    * the chosen cell is null.
    */
   final EnvironmentTile emptyTile;
   /**
    * Live, blended environment; every renderer setter in this class reads its values from here
    * rather than from the grid.
    */
   final EnvironmentTile playerTile;
   /**
    * Snapshot of playerTile taken when a timed transition starts; it is the starting point of the
    * blend in advancePath.
    */
   final EnvironmentTile prevTile;
   /**
    * Destination of the current transition; moveTowards also compares new targets against it so
    * that an unchanged target does not restart the timer.
    */
   final EnvironmentTile lastTargetTile;
   /**
    * Time of the last transition start or advancePath step, kept scaled and read back through a
    * constant multiplier.
    */
   long lastTick = 0L;
   int pathStep = 0;
   /**
    * Remaining transition time in the same scaled form; advancePath only does work while the
    * read-back value is not negative.
    */
   int pathDelay = -2133752273;
   /**
    * When set, the next moveTowards call forces its duration to zero and clears the flag.
    */
   boolean resetPending = false;
   /**
    * Direction whose components are cast to int and shifted left by 2 for setColorRamp; removeTile
    * overwrites it from a tile's lightVector.
    */
   final Bounds cameraPos;
   /**
    * Static, so one sky model is shared by every instance; the constructor loads it and drawFog
    * and drawSkyAlt pass it to setMatrix.
    */
   static SkyboxModel skyModel;
   /**
    * Separate caches for sky models by id, regions by packed 64-bit key, and textures by sprite
    * id.
    */
   final ObjectPool modelCache;
   final ObjectPool regionCache;
   final ObjectPool spriteCache;
   /**
    * Assigned only by setTarget, setTargetAlt and setTargetTileG, each of which also creates
    * pendingTile when the entity is non-null; the update methods rely on that pairing.
    */
   EntityState targetEntity;
   /**
    * Scratch copy of the chosen tile with the target entity applied; it is null when there is no
    * target.
    */
   EnvironmentTile pendingTile;
   /**
    * Read through a constant multiplier in the constructor; a read-back value of -1 means no sky
    * model is loaded.
    */
   public static int seedKey = -928854773;
   /**
    * Overlay override: when hasOverlay is true the draw-overlay methods use these three ids and
    * weights instead of playerTile's; an id of -1 marks an empty slot.
    */
   boolean hasOverlay;
   int[] overlayIds;
   float[] overlayWeights;
   /**
    * Light override: when useCustomLight is true, applyLight sends these five values instead of
    * playerTile's.
    */
   boolean useCustomLight;
   float lightStrength;
   float lightDirX;
   float lightDirY;
   float lightDirZ;
   float lightAmount;

   /**
    * Sets up the caches, working tiles and default camera direction, then marks resetPending so
    * that the first transition is instant. It also loads the shared sky model when seedKey
    * permits, clears InteractionState.current, and puts the overlay and light overrides back to
    * their defaults. Any RuntimeException is rethrown wrapped by ClientError.wrap with a label
    * string, the same pattern the other wrapped methods follow.
    */
   public MapScene(AbstractRenderer2 renderer, SpawnParams archive, int z, int size) {
      try {
         this.pathStep = 0;
         this.pathDelay = -2133752273;
         this.lastTick = 0L;
         this.resetPending = false;
         // Multiplying these three values by four (shift left by 2) gives -200, -240 and -200, the
         // fixed direction that drawFog passes to setColorRamp.
         this.cameraPos = new Bounds(-50.0F, -60.0F, -50.0F);
         this.modelCache = new ObjectPool(8);
         this.regionCache = new ObjectPool(8);
         this.spriteCache = new ObjectPool(9);
         this.hasOverlay = false;
         this.overlayIds = new int[]{-1, -1, -1};
         this.overlayWeights = new float[]{0.0F, 0.0F, 0.0F};
         this.useCustomLight = false;
         this.renderer = renderer;
         this.archive = archive;
         this.tiles = new EnvironmentTile[z][size];
         // The sky model is stored in a static field, so building another scene replaces the model
         // every instance uses.
         if (-1 != seedKey * -377067171) {
            skyModel = this.loadModel(-377067171 * seedKey, -293085727);
         }

         InteractionState.current = null;
         this.emptyTile = new EnvironmentTile();
         this.playerTile = new EnvironmentTile();
         this.prevTile = new EnvironmentTile();
         this.lastTargetTile = new EnvironmentTile();
         // Sets resetPending so that the first moveTowards snaps playerTile straight to its target
         // instead of blending from the blank starting tile.
         this.setResetPending(-498165804);
         // Both calls must follow the field setup above, because they write into overlayIds,
         // overlayWeights and the light fields.
         this.resetOverlayState(-1535539731);
         this.resetOverlayStateAlt((short) -8123);
      } catch (RuntimeException ex) {
         throw ClientError.wrap(ex, new StringBuilder().append("xp.<init>(").append(')').toString());
      }
   }

   /**
    * Pushes playerTile's brightness, colour ramp and sky model to the renderer. The near value is
    * (0.7 + ambient level × 0.1 + display gamma) × brightness; a level of 3 with gamma 0.2 gives
    * 1.2 × brightness.
    */
   void refreshLight() {
      this.renderer.setNear((0.7F + ClientHub.preferences.ambientLight.getLevel(328571976) * 0.1F + client.display.getGamma((byte) -68)) * this.playerTile.brightness);
      // The cast binds before the shift, so each direction component is truncated and then
      // multiplied by four; a dirX of -50.0 becomes -200.
      this.renderer.setColorRamp(1209664745 * this.playerTile.ambientColor, this.playerTile.lightIntensity, this.playerTile.shadowIntensity, (int) this.cameraPos.dirX << 2, (int) this.cameraPos.dirY << 2, (int) this.cameraPos.dirZ << 2);
      this.renderer.setMatrix(this.playerTile.skyboxModel);
   }

   /**
    * Runs one frame of the transition: picks the current tile, retargets if it changed, advances
    * the blend, and then pushes the colour ramp and fog from playerTile. The order matters,
    * because the renderer setters read playerTile after advancePath has updated it.
    */
   public void updateTarget(MapRegion map, int token) {
      try {
         // pendingTile is non-null in this branch because every setter of targetEntity creates it
         // whenever the entity is non-null.
         EnvironmentTile tile = this.findTile(map, (byte) -14);
         if (null != this.targetEntity) {
            // The grid tile is copied before the entity adjusts it, so the shared grid tile itself
            // is never altered.
            this.pendingTile.copyFrom(tile, (byte) 75);
            this.pendingTile.applyEntity(this, this.targetEntity, -187139971);
            // With a target the entity decides the blend duration; without one the static
            // planeIndex does.
            this.moveTowards(this.pendingTile, this.targetEntity.getDuration(-1058665585), 1484455786);
         } else {
            // Passes the grid tile itself, which moveTowards only compares and copies from.
            this.moveTowards(tile, planeIndex * -1574163099, -366023315);
         }

         // After the blend step, resetPendingAlt pushes brightness, colour ramp and sky model, and
         // drawSky pushes fog.
         this.advancePath(938544942);
         this.resetPendingAlt(1930587055);
         this.drawSky(1251226610);
      } catch (RuntimeException ex) {
         throw ClientError.wrap(ex, new StringBuilder().append("xp.x(").append(')').toString());
      }
   }

   /**
    * Same steps as updateTarget, without the exception wrapping.
    */
   public void updateTargetAndLight(MapRegion map) {
      EnvironmentTile tile = this.findTile(map, (byte) -125);
      if (null != this.targetEntity) {
         this.pendingTile.copyFrom(tile, (byte) 110);
         this.pendingTile.applyEntity(this, this.targetEntity, -187139971);
         this.moveTowards(this.pendingTile, this.targetEntity.getDuration(-1100715406), -1931739966);
      } else {
         this.moveTowards(tile, planeIndex * -1574163099, 976789370);
      }

      this.advancePath(145650186);
      this.resetPendingAlt(2008433982);
      this.drawSky(-283725490);
   }

   /**
    * Sets or clears the target entity and starts a transition of the given duration right away.
    * With a null entity, pendingTile is dropped after the move so that the update methods take
    * their no-target branch.
    */
   public void setTarget(MapRegion map, EntityState entity, int duration, byte token) {
      try {
         this.targetEntity = entity;
         EnvironmentTile tile = this.findTile(map, (byte) -104);
         if (null != this.targetEntity) {
            // Created lazily and then reused, so later retargets overwrite the same scratch tile.
            if (this.pendingTile == null) {
               this.pendingTile = new EnvironmentTile();
            }

            this.pendingTile.copyFrom(tile, (byte) 93);
            this.pendingTile.applyEntity(this, this.targetEntity, -187139971);
            // This duration is the caller's, not the entity's getDuration as in the update
            // methods.
            this.moveTowards(this.pendingTile, duration, 1383506958);
         } else {
            this.moveTowards(tile, duration, 1486316330);
            this.pendingTile = null;
         }
      } catch (RuntimeException ex) {
         throw ClientError.wrap(ex, new StringBuilder().append("xp.u(").append(')').toString());
      }
   }

   /**
    * Returns the entity last given to a setTarget method, or null.
    */
   public EntityState getTarget(int token) {
      try {
         return this.targetEntity;
      } catch (RuntimeException ex) {
         throw ClientError.wrap(ex, new StringBuilder().append("xp.h(").append(')').toString());
      }
   }

   /**
    * Returns the live blended tile itself, not a copy, so callers see later blends and changes
    * they make reach the renderer.
    */
   public EnvironmentTile getPlayerTile(int token) {
      try {
         return this.playerTile;
      } catch (RuntimeException ex) {
         throw ClientError.wrap(ex, new StringBuilder().append("xp.e(").append(')').toString());
      }
   }

   /**
    * Copies the blend state of another scene: its three working tiles, tick, step and delay, so
    * that this scene continues the same transition midway. The target entity, pendingTile,
    * resetPending and the overlay and light overrides are not copied.
    */
   public void copyState(MapScene other, int token) {
      try {
         this.playerTile.copyFrom(other.playerTile, (byte) 101);
         this.prevTile.copyFrom(other.prevTile, (byte) 68);
         this.lastTargetTile.copyFrom(other.lastTargetTile, (byte) 87);
         // Multiplying by one leaves the scaled values as they are, so they stay valid under this
         // scene's read-back multipliers.
         this.lastTick = other.lastTick * 1L;
         this.pathStep = 1 * other.pathStep;
         this.pathDelay = 1 * other.pathDelay;
      } catch (RuntimeException ex) {
         throw ClientError.wrap(ex, new StringBuilder().append("xp.g(").append(')').toString());
      }
   }

   /**
    * Points every cell at the shared emptyTile, which drops any tiles stored through setTile.
    */
   public void clearTiles() {
      for (int x = 0; x < this.tiles.length; ++x) {
         for (int y = 0; y < this.tiles[x].length; ++y) {
            this.tiles[x][y] = this.emptyTile;
         }
      }
   }

   /**
    * Returns the sky model for id from modelCache, or asks the renderer to create it and stores
    * whatever it returns under that id.
    */
   SkyboxModel loadModel(int id, int token) {
      try {
         SkyboxModel cached = (SkyboxModel) this.modelCache.get(id);
         if (null != cached) {
            return cached;
         }

         SkyboxModel created = this.renderer.createModel(id);
         this.modelCache.put(created, id);
         return created;
      } catch (RuntimeException ex) {
         throw ClientError.wrap(ex, new StringBuilder().append("xp.j(").append(')').toString());
      }
   }

   /**
    * Returns a texture for a sprite id, using spriteCache first. It loads the sprite from the
    * archive and builds a texture from its pixels.
    */
   ScriptCommands loadSprite(int id, byte token) {
      try {
         ScriptCommands sprite = (ScriptCommands) this.spriteCache.get(id);
         if (null != sprite) {
            return sprite;
         }

         SpriteData data = SpriteLoader.load(this.archive, id);
         // only 256x16 sprites are turned into textures
         if (data != null && data.getWidth() == 256 && data.getHeight() == 16) {
            int[] pixels = data.getPixels(false);
            sprite = this.renderer.createTexture(pixels);
            if (sprite != null) {
               this.spriteCache.put(sprite, id);
            }
         }

         // Null when the sprite is missing, has the wrong size or the renderer returns no texture;
         // nothing is cached in those cases, so the next call tries the load again.
         return sprite;
      } catch (RuntimeException ex) {
         throw ClientError.wrap(ex, new StringBuilder().append("xp.t(").append(')').toString());
      }
   }

   /**
    * Pushes fog colour and distance from playerTile; the same steps as drawSky, without the
    * exception wrapping.
    */
   public void drawPlane() {
      // The addition binds before the shift, so the value is (256 + scaled fog value) × 4; a
      // read-back of 64 gives (256 + 64) << 2 = 1280.
      int fogDistance = (256 + this.playerTile.fogDistance * -738841905 << 2) + 0;
      // Fog distance is sent only when the fog preference mode is 1; any other mode sends -1.
      this.renderer.setStencilOp(this.playerTile.fogColor * 177363033, ClientHub.preferences.fog.getMode((byte) 122) == 1 ? fogDistance : -1, 0);
   }

   /**
    * Same steps as setTarget, without the exception wrapping.
    */
   public void setTargetAlt(MapRegion map, EntityState entity, int duration) {
      this.targetEntity = entity;
      EnvironmentTile tile = this.findTile(map, (byte) -124);
      if (null != this.targetEntity) {
         if (this.pendingTile == null) {
            this.pendingTile = new EnvironmentTile();
         }

         this.pendingTile.copyFrom(tile, (byte) 109);
         this.pendingTile.applyEntity(this, this.targetEntity, -187139971);
         this.moveTowards(this.pendingTile, duration, -572240099);
      } else {
         this.moveTowards(tile, duration, -1044030656);
         this.pendingTile = null;
      }
   }

   /**
    * Despite its name this leaves the grid unchanged: it copies the cell's lightVector into
    * cameraPos and reapplies the lighting state.
    */
   public void removeTile(int x, int y, int token) {
      try {
         // x and y must be inside the grid, or the array access throws and the catch wraps the
         // exception.
         EnvironmentTile tile = this.tiles[x][y];
         if (tile != null) {
            // A null cell leaves cameraPos unchanged, but the lighting is still pushed below.
            this.cameraPos.set(tile.lightVector);
         }

         // Reapplies the colour ramp so that the new cameraPos direction reaches the renderer at
         // once.
         this.resetPendingAlt(1908853544);
      } catch (RuntimeException ex) {
         throw ClientError.wrap(ex, new StringBuilder().append("xp.c(").append(')').toString());
      }
   }

   /**
    * Chooses the grid cell for the current frame and returns emptyTile when that cell is null.
    * Which position is used depends on whether a RenderTask or GameMode is active for the client's
    * game state.
    */
   EnvironmentTile findTile(MapRegion map, byte token) {
      try {
         Object placeholder = null;
         int x = -1;
         int y = -1;
         // In the ordinary game states the first path step of PlayerData.activeNpc is used,
         // divided by 8 with >> 3 to turn it into a cell index.
         if (!RenderTask.isActive(2116740773 * client.gameState, (byte) 96) && !GameMode.isActive(2116740773 * client.gameState, (byte) -58)) {
            if (PlayerData.activeNpc != null) {
               // With no active NPC, x and y stay -1, and the range check below moves them to the
               // centre.
               x = PlayerData.activeNpc.pathX[0] >> 3;
               y = PlayerData.activeNpc.pathY[0] >> 3;
            }

            // fall back to the map centre when the position is outside the map
            if (x < 0 || x >= map.getWidth((byte) 7) >> 3 || y < 0 || y >= map.getHeight(-1766847581) >> 3) {
               // The grid is assumed to span width >> 3 cells, so width >> 4 is its middle; a
               // width of 512 gives the range 0 to 63 and a fallback of 32.
               x = map.getWidth((byte) 7) >> 4;
               y = map.getHeight(151785408) >> 4;
            }
         } else {
            // In the other states the camera position, read through its multipliers, is divided by
            // 4096 with >> 12 to give the cell.
            x = CameraState.positionX * 145742611 >> 12;
            y = -1474969791 * CameraPitch.positionY >> 12;
         }

         // A null cell means no environment was set, so the shared emptyTile stands in.
         EnvironmentTile tile = this.tiles[x][y];
         if (tile == null) {
            tile = this.emptyTile;
         }

         return tile;
      } catch (RuntimeException ex) {
         throw ClientError.wrap(ex, new StringBuilder().append("xp.b(").append(')').toString());
      }
   }

   /**
    * Starts a new transition toward target when it differs from the current destination, over
    * duration time units. An unchanged target leaves the running blend alone.
    */
   void moveTowards(EnvironmentTile target, int duration, int token) {
      try {
         // Consuming the flag here makes exactly one transition instant after setResetPending or
         // construction.
         if (this.resetPending) {
            this.resetPending = false;
            duration = 0;
         }

         // Copying rather than keeping a reference means later changes to the grid tile or
         // pendingTile do not alter the running destination.
         if (!this.lastTargetTile.matches(target, (byte) 72)) {
            this.lastTargetTile.copyFrom(target, (byte) 54);
            // The start time and total step are recorded so that advancePath can compute the
            // fraction already elapsed.
            this.lastTick = Clock.now(-2122733829) * -1348993925278093501L;
            this.pathDelay = duration * 2133752273;
            this.pathStep = this.pathDelay * 1459716027;
            // A zero duration makes both delay and step zero, so no snapshot is taken and
            // advancePath finishes the switch on its next call.
            if (0 != this.pathStep * -667418621) {
               // The current blended state becomes the start of the new blend, so a retarget made
               // in the middle of a blend continues smoothly from where it is.
               this.prevTile.copyFrom(this.playerTile, (byte) 76);
               if (null != this.playerTile.effect) {
                  // A shared effect is replaced by a copy held by both playerTile and prevTile, so
                  // blending it never changes the object other holders see.
                  if (this.playerTile.effect.isShared(-1719721915)) {
                     this.playerTile.effect = this.prevTile.effect = this.playerTile.effect.copy(1197820866);
                  }

                  // The effect blends only when the destination holds a different effect object.
                  if (null != this.playerTile.effect && this.lastTargetTile.effect != this.playerTile.effect) {
                     this.playerTile.effect.blendTowards(this.lastTargetTile.effect, -565885153);
                  }
               }
            }
         }
      } catch (RuntimeException ex) {
         throw ClientError.wrap(ex, new StringBuilder().append("xp.w(").append(')').toString());
      }
   }

   /**
    * Advances a running transition by the time elapsed since lastTick. While time remains,
    * playerTile is interpolated between prevTile and lastTargetTile. When time runs out,
    * playerTile becomes an exact copy of the destination and the delay returns to its initial
    * value.
    */
   void advancePath(int token) {
      try {
         if (this.pathDelay * -1108574415 >= 0) {
            long now = Clock.now(-2079738447);
            // The elapsed time since the last call is subtracted from the remaining delay, so the
            // blend keeps pace with wall time whatever the frame rate.
            this.pathDelay = (int) ((long) this.pathDelay - (now - 3231911744150558059L * this.lastTick) * 2133752273L);
            // The fraction passed below is (step − remaining) / step; a step of 200 with 50
            // remaining gives 0.75.
            if (0 < -1108574415 * this.pathDelay) {
               // blend between the previous and the target tile by the elapsed fraction
               this.playerTile.interpolate(this.renderer, this.prevTile, this.lastTargetTile, (float) (this.pathStep * -667418621 - this.pathDelay * -1108574415) / (float) (-667418621 * this.pathStep), (byte) 20);
            } else {
               // Copying the destination outright avoids leaving playerTile a little short of the
               // target through rounding.
               this.playerTile.copyFrom(this.lastTargetTile, (byte) 68);
               if (this.playerTile.effect != null) {
                  this.playerTile.effect.finishBlend(-1746700110);
               }

               // Same value the field declaration and constructor use for pathDelay.
               this.pathDelay = -2133752273;
            }

            // Updated on every active call so that the next subtraction only counts new time.
            this.lastTick = now * -1348993925278093501L;
         }
      } catch (RuntimeException ex) {
         throw ClientError.wrap(ex, new StringBuilder().append("xp.r(").append(')').toString());
      }
   }

   /**
    * Runs the same retarget and blend steps as updateTarget, then pushes translation, lighting and
    * overlay textures instead of colour ramp and fog.
    */
   public void updateTargetAndOverlays(MapRegion map, int token) {
      try {
         EnvironmentTile tile = this.findTile(map, (byte) -38);
         if (null != this.targetEntity) {
            this.pendingTile.copyFrom(tile, (byte) 42);
            this.pendingTile.applyEntity(this, this.targetEntity, -187139971);
            this.moveTowards(this.pendingTile, this.targetEntity.getDuration(-1205154027), -1027744045);
         } else {
            this.moveTowards(tile, -1574163099 * planeIndex, 1472378878);
         }

         // Translation, then light, then overlays, all read from playerTile after this blend step.
         this.advancePath(2058870871);
         this.drawOverlaysAlt(1488550331);
         this.applyLight(2122985157);
         this.drawOverlays((byte) -99);
      } catch (RuntimeException ex) {
         throw ClientError.wrap(ex, new StringBuilder().append("xp.i(").append(')').toString());
      }
   }

   /**
    * Clears the overlay override: no slot active and all weights zero. ids, sameIds, weights and
    * sameWeights all refer to the same two field arrays, so each slot is written once.
    */
   void resetOverlay() {
      this.hasOverlay = false;
      int[] ids = this.overlayIds;
      int[] sameIds = this.overlayIds;
      this.overlayIds[2] = -1;
      sameIds[1] = -1;
      ids[0] = -1;
      float[] weights = this.overlayWeights;
      float[] sameWeights = this.overlayWeights;
      this.overlayWeights[2] = 0.0F;
      sameWeights[1] = 0.0F;
      weights[0] = 0.0F;
   }

   /**
    * Pushes caller-supplied brightness, colour and light direction to the renderer instead of
    * playerTile's, with the model looked up by id through loadModel's cache.
    */
   public void drawScene(float brightness, float intensity, float shadow, int color, int x, int y, int z, int modelId, int token) {
      try {
         // Same near formula as refreshLight, scaled by the given brightness.
         this.renderer.setNear((0.7F + ClientHub.preferences.ambientLight.getLevel(2120776031) * 0.1F + client.display.getGamma((byte) -1)) * brightness);
         // Each direction value is multiplied by four; x = -50 gives -200.
         this.renderer.setColorRamp(color, intensity, shadow, x << 2, y << 2, z << 2);
         this.renderer.setMatrix(this.loadModel(modelId, -1628432939));
      } catch (RuntimeException ex) {
         throw ClientError.wrap(ex, new StringBuilder().append("xp.k(").append(')').toString());
      }
   }

   /**
    * Pushes playerTile's fog colour, and its fog distance when the fog preference mode is 1. See
    * drawPlane for the distance arithmetic.
    */
   public void drawSky(int token) {
      try {
         int fogDistance = (256 + this.playerTile.fogDistance * -738841905 << 2) + 0;
         this.renderer.setStencilOp(177363033 * this.playerTile.fogColor, ClientHub.preferences.fog.getMode((byte) 42) == 1 ? fogDistance : -1, 0);
      } catch (RuntimeException ex) {
         throw ClientError.wrap(ex, new StringBuilder().append("xp.m(").append(')').toString());
      }
   }

   /**
    * Same copy as copyState, without the exception wrapping.
    */
   public void copyPlayerState(MapScene other) {
      this.playerTile.copyFrom(other.playerTile, (byte) 102);
      this.prevTile.copyFrom(other.prevTile, (byte) 89);
      this.lastTargetTile.copyFrom(other.lastTargetTile, (byte) 115);
      this.lastTick = other.lastTick * 1L;
      this.pathStep = 1 * other.pathStep;
      this.pathDelay = 1 * other.pathDelay;
   }

   /**
    * Sends the light override when useCustomLight is set, and playerTile's light otherwise. A
    * renderer without lighting support gets nothing.
    */
   void applyLight(int token) {
      try {
         if (!this.renderer.hasLighting()) {
            return;
         }

         // The override fields are set back to defaults by resetOverlayStateAlt and resetLight.
         if (this.useCustomLight) {
            this.renderer.setLighting(this.lightStrength, this.lightDirX, this.lightDirY, this.lightDirZ, this.lightAmount);
         } else {
            this.renderer.setLighting(this.playerTile.lightStrength, this.playerTile.lightDirX, this.playerTile.lightDirY, this.playerTile.lightDirZ, this.playerTile.lightAmount);
         }
      } catch (RuntimeException ex) {
         throw ClientError.wrap(ex, new StringBuilder().append("xp.a(").append(')').toString());
      }
   }

   /**
    * Same steps as removeTile, without the exception wrapping.
    */
   public void removeTileAt(int x, int y) {
      EnvironmentTile tile = this.tiles[x][y];
      if (tile != null) {
         this.cameraPos.set(tile.lightVector);
      }

      this.resetPendingAlt(2028964998);
   }

   /**
    * Loads up to three overlay textures and their weights and passes them to setTriangleColors.
    * The scene override is used when hasOverlay is true, and playerTile's overlays otherwise.
    */
   void drawOverlays(byte token) {
      try {
         // Renderers without overlay support skip the sprite loads as well.
         if (!this.renderer.hasOverlays()) {
            return;
         }

         ScriptCommands first = null;
         ScriptCommands second = null;
         ScriptCommands third = null;
         if (this.hasOverlay) {
            // An id of -1 marks an empty slot, which is passed as null; a sprite that cannot be
            // built also arrives as null.
            if (this.overlayIds[0] > -1) {
               first = this.loadSprite(this.overlayIds[0], (byte) 1);
            }

            if (this.overlayIds[1] > -1) {
               second = this.loadSprite(this.overlayIds[1], (byte) -110);
            }

            if (this.overlayIds[2] > -1) {
               third = this.loadSprite(this.overlayIds[2], (byte) -10);
            }

            // The weights are passed as stored; nothing here makes them sum to one.
            this.renderer.setTriangleColors(first, this.overlayWeights[0], second, this.overlayWeights[1], third, this.overlayWeights[2]);
         } else {
            // The ids come from the blended playerTile, so they follow the current transition.
            if (this.playerTile.overlayIds[0] > -1) {
               first = this.loadSprite(this.playerTile.overlayIds[0], (byte) -64);
            }

            if (this.playerTile.overlayIds[1] > -1) {
               second = this.loadSprite(this.playerTile.overlayIds[1], (byte) -98);
            }

            if (this.playerTile.overlayIds[2] > -1) {
               third = this.loadSprite(this.playerTile.overlayIds[2], (byte) -5);
            }

            this.renderer.setTriangleColors(first, this.playerTile.overlayWeights[0], second, this.playerTile.overlayWeights[1], third, this.playerTile.overlayWeights[2]);
         }
      } catch (RuntimeException ex) {
         throw ClientError.wrap(ex, new StringBuilder().append("xp.q(").append(')').toString());
      }
   }

   /**
    * Clears the overlay override as resetOverlay does; the constructor calls it once, before the
    * first draw.
    */
   void resetOverlayState(int token) {
      try {
         this.hasOverlay = false;
         int[] ids = this.overlayIds;
         int[] sameIds = this.overlayIds;
         this.overlayIds[2] = -1;
         sameIds[1] = -1;
         ids[0] = -1;
         float[] weights = this.overlayWeights;
         float[] sameWeights = this.overlayWeights;
         this.overlayWeights[2] = 0.0F;
         sameWeights[1] = 0.0F;
         weights[0] = 0.0F;
      } catch (RuntimeException ex) {
         throw ClientError.wrap(ex, new StringBuilder().append("xp.n(").append(')').toString());
      }
   }

   /**
    * Pushes a fixed sky setup: a fixed brightness factor scaled by the ambient and gamma
    * preferences, a fixed colour ramp and direction, fog with no distance (-1), and the shared
    * static skyModel.
    */
   public void drawFog(int token) {
      try {
         this.renderer.setNear((0.7F + ClientHub.preferences.ambientLight.getLevel(-1917582013) * 0.1F + client.display.getGamma((byte) -71)) * 1.1523438F);
         // The direction -200, -240, -200 equals the constructor's default cameraPos values
         // multiplied by four.
         this.renderer.setColorRamp(16777215, 0.69921875F, 1.2F, -200.0F, -240.0F, -200.0F);
         this.renderer.setStencilOp(13156520, -1, 0);
         // skyModel stays null when the constructor's seedKey check skipped loading it.
         this.renderer.setMatrix(skyModel);
      } catch (RuntimeException ex) {
         throw ClientError.wrap(ex, new StringBuilder().append("xp.d(").append(')').toString());
      }
   }

   /**
    * Same reset as resetOverlay.
    */
   void resetOverlayArraysAlt() {
      this.hasOverlay = false;
      int[] ids = this.overlayIds;
      int[] sameIds = this.overlayIds;
      this.overlayIds[2] = -1;
      sameIds[1] = -1;
      ids[0] = -1;
      float[] weights = this.overlayWeights;
      float[] sameWeights = this.overlayWeights;
      this.overlayWeights[2] = 0.0F;
      sameWeights[1] = 0.0F;
      weights[0] = 0.0F;
   }

   /**
    * Same steps as drawOverlays, without the exception wrapping.
    */
   void drawOverlaysD() {
      if (!this.renderer.hasOverlays()) {
         return;
      }

      ScriptCommands first = null;
      ScriptCommands second = null;
      ScriptCommands third = null;
      if (this.hasOverlay) {
         if (this.overlayIds[0] > -1) {
            first = this.loadSprite(this.overlayIds[0], (byte) -5);
         }

         if (this.overlayIds[1] > -1) {
            second = this.loadSprite(this.overlayIds[1], (byte) -57);
         }

         if (this.overlayIds[2] > -1) {
            third = this.loadSprite(this.overlayIds[2], (byte) -119);
         }

         this.renderer.setTriangleColors(first, this.overlayWeights[0], second, this.overlayWeights[1], third, this.overlayWeights[2]);
      } else {
         if (this.playerTile.overlayIds[0] > -1) {
            first = this.loadSprite(this.playerTile.overlayIds[0], (byte) -55);
         }

         if (this.playerTile.overlayIds[1] > -1) {
            second = this.loadSprite(this.playerTile.overlayIds[1], (byte) -86);
         }

         if (this.playerTile.overlayIds[2] > -1) {
            third = this.loadSprite(this.playerTile.overlayIds[2], (byte) -24);
         }

         this.renderer.setTriangleColors(first, this.playerTile.overlayWeights[0], second, this.playerTile.overlayWeights[1], third, this.playerTile.overlayWeights[2]);
      }
   }

   /**
    * Sends playerTile's offset to the renderer as its translation; the same steps as
    * drawOverlaysAlt.
    */
   void drawTileLines() {
      this.renderer.setTranslation(this.playerTile.offsetX, this.playerTile.offsetY, this.playerTile.offsetZ, 649587288);
   }

   /**
    * Same steps as updateTarget, without the exception wrapping.
    */
   public void updateTargetTileA(MapRegion map) {
      EnvironmentTile tile = this.findTile(map, (byte) -10);
      if (null != this.targetEntity) {
         this.pendingTile.copyFrom(tile, (byte) 56);
         this.pendingTile.applyEntity(this, this.targetEntity, -187139971);
         this.moveTowards(this.pendingTile, this.targetEntity.getDuration(-807103030), -1829690289);
      } else {
         this.moveTowards(tile, planeIndex * -1574163099, 130029200);
      }

      this.advancePath(882137846);
      this.resetPendingAlt(2025852603);
      this.drawSky(31012775);
   }

   /**
    * Same steps as updateTargetAndOverlays, without the exception wrapping.
    */
   public void updateTargetTileB(MapRegion map) {
      EnvironmentTile tile = this.findTile(map, (byte) -71);
      if (null != this.targetEntity) {
         this.pendingTile.copyFrom(tile, (byte) 10);
         this.pendingTile.applyEntity(this, this.targetEntity, -187139971);
         this.moveTowards(this.pendingTile, this.targetEntity.getDuration(-1537369427), -1854085504);
      } else {
         this.moveTowards(tile, -1574163099 * planeIndex, 757268099);
      }

      this.advancePath(-1812215496);
      this.drawOverlaysAlt(1488550331);
      this.applyLight(1640097796);
      this.drawOverlays((byte) -71);
   }

   /**
    * Same steps as updateTargetAndOverlays, without the exception wrapping.
    */
   public void updateTargetTileC(MapRegion map) {
      EnvironmentTile tile = this.findTile(map, (byte) -108);
      if (null != this.targetEntity) {
         this.pendingTile.copyFrom(tile, (byte) 81);
         this.pendingTile.applyEntity(this, this.targetEntity, -187139971);
         this.moveTowards(this.pendingTile, this.targetEntity.getDuration(-1318329311), -2052665236);
      } else {
         this.moveTowards(tile, -1574163099 * planeIndex, -209657054);
      }

      this.advancePath(1482594145);
      this.drawOverlaysAlt(1488550331);
      this.applyLight(1574098036);
      this.drawOverlays((byte) -10);
   }

   /**
    * Same steps as updateTargetAndOverlays, without the exception wrapping.
    */
   public void updateTargetTileD(MapRegion map) {
      EnvironmentTile tile = this.findTile(map, (byte) -8);
      if (null != this.targetEntity) {
         this.pendingTile.copyFrom(tile, (byte) 111);
         this.pendingTile.applyEntity(this, this.targetEntity, -187139971);
         this.moveTowards(this.pendingTile, this.targetEntity.getDuration(-1129063027), 1613720031);
      } else {
         this.moveTowards(tile, -1574163099 * planeIndex, -1397396855);
      }

      this.advancePath(234486706);
      this.drawOverlaysAlt(1488550331);
      this.applyLight(1452687999);
      this.drawOverlays((byte) -115);
   }

   /**
    * Same cache lookup and creation as loadModel, without the exception wrapping.
    */
   SkyboxModel getOrLoadModel(int id) {
      SkyboxModel cached = (SkyboxModel) this.modelCache.get(id);
      if (null != cached) {
         return cached;
      }

      SkyboxModel created = this.renderer.createModel(id);
      this.modelCache.put(created, id);
      return created;
   }

   /**
    * Same steps as updateTargetAndOverlays, without the exception wrapping.
    */
   public void updateTargetTileE(MapRegion map) {
      EnvironmentTile tile = this.findTile(map, (byte) -86);
      if (null != this.targetEntity) {
         this.pendingTile.copyFrom(tile, (byte) 89);
         this.pendingTile.applyEntity(this, this.targetEntity, -187139971);
         this.moveTowards(this.pendingTile, this.targetEntity.getDuration(-1022888618), -1229957147);
      } else {
         this.moveTowards(tile, -1574163099 * planeIndex, -1712744624);
      }

      this.advancePath(1766703570);
      this.drawOverlaysAlt(1488550331);
      this.applyLight(1909138118);
      this.drawOverlays((byte) -41);
   }

   /**
    * Same steps as updateTargetAndOverlays, without the exception wrapping.
    */
   public void updateTargetTileF(MapRegion map) {
      EnvironmentTile tile = this.findTile(map, (byte) -83);
      if (null != this.targetEntity) {
         this.pendingTile.copyFrom(tile, (byte) 62);
         this.pendingTile.applyEntity(this, this.targetEntity, -187139971);
         this.moveTowards(this.pendingTile, this.targetEntity.getDuration(-836106009), -1221525043);
      } else {
         this.moveTowards(tile, -1574163099 * planeIndex, -2120842072);
      }

      this.advancePath(-1662616486);
      this.drawOverlaysAlt(1488550331);
      this.applyLight(1616291959);
      this.drawOverlays((byte) -13);
   }

   /**
    * Same steps as setTarget, without the exception wrapping.
    */
   public void setTargetTileG(MapRegion map, EntityState entity, int duration) {
      this.targetEntity = entity;
      EnvironmentTile tile = this.findTile(map, (byte) -62);
      if (null != this.targetEntity) {
         if (this.pendingTile == null) {
            this.pendingTile = new EnvironmentTile();
         }

         this.pendingTile.copyFrom(tile, (byte) 2);
         this.pendingTile.applyEntity(this, this.targetEntity, -187139971);
         this.moveTowards(this.pendingTile, duration, -855885501);
      } else {
         this.moveTowards(tile, duration, 618297916);
         this.pendingTile = null;
      }
   }

   /**
    * Returns the same field as getTarget.
    */
   public EntityState getTargetEntity() {
      return this.targetEntity;
   }

   /**
    * Returns the same field as getTarget.
    */
   public EntityState getTargetEntityAlt() {
      return this.targetEntity;
   }

   /**
    * Despite its name this leaves resetPending alone; it pushes brightness, colour ramp and sky
    * model from playerTile in the same way as refreshLight.
    */
   void resetPendingAlt(int token) {
      try {
         this.renderer.setNear((0.7F + ClientHub.preferences.ambientLight.getLevel(-2013504921) * 0.1F + client.display.getGamma((byte) -3)) * this.playerTile.brightness);
         // The colour ramp uses the scene's cameraPos direction, not a direction from the tile, so
         // removeTile changes it for every later call.
         this.renderer.setColorRamp(1209664745 * this.playerTile.ambientColor, this.playerTile.lightIntensity, this.playerTile.shadowIntensity, (int) this.cameraPos.dirX << 2, (int) this.cameraPos.dirY << 2, (int) this.cameraPos.dirZ << 2);
         this.renderer.setMatrix(this.playerTile.skyboxModel);
      } catch (RuntimeException ex) {
         throw ClientError.wrap(ex, new StringBuilder().append("xp.p(").append(')').toString());
      }
   }

   /**
    * Returns the live playerTile, as getPlayerTile does.
    */
   public EnvironmentTile getPlayerTileAlt() {
      return this.playerTile;
   }

   /**
    * Only sets the flag; the effect shows at the next moveTowards call, whose duration is then
    * forced to zero.
    */
   public void setResetPending(int token) {
      try {
         this.resetPending = true;
      } catch (RuntimeException ex) {
         throw ClientError.wrap(ex, new StringBuilder().append("xp.v(").append(')').toString());
      }
   }

   /**
    * Empties all three caches, so later lookups load again through the renderer, the archive or
    * RegionLoader.
    */
   public void clearCachesB() {
      this.modelCache.clear(-810872518);
      this.regionCache.clear(-1415905844);
      this.spriteCache.clear(-1542360868);
   }

   /**
    * Same three cache clears as clearCachesB.
    */
   public void clearCaches() {
      this.modelCache.clear(-1525440295);
      this.regionCache.clear(-1354599886);
      this.spriteCache.clear(-2094453664);
   }

   /**
    * Same three cache clears as clearCachesB.
    */
   public void clearCachesAlt() {
      this.modelCache.clear(-2073379496);
      this.regionCache.clear(-1381355344);
      this.spriteCache.clear(-1830590662);
   }

   /**
    * Same three cache clears as clearCachesB.
    */
   public void clearCachesC() {
      this.modelCache.clear(-1901741155);
      this.regionCache.clear(-1651253335);
      this.spriteCache.clear(-2122112485);
   }

   /**
    * Same cache lookup and creation as loadModel.
    */
   SkyboxModel getOrLoadModelAlt(int id) {
      SkyboxModel cached = (SkyboxModel) this.modelCache.get(id);
      if (null != cached) {
         return cached;
      }

      SkyboxModel created = this.renderer.createModel(id);
      this.modelCache.put(created, id);
      return created;
   }

   /**
    * Same reset of every cell to emptyTile as clearTiles.
    */
   public void clearTilesB() {
      for (int x = 0; x < this.tiles.length; ++x) {
         for (int y = 0; y < this.tiles[x].length; ++y) {
            this.tiles[x][y] = this.emptyTile;
         }
      }
   }

   /**
    * Same cell choice as findTile, without the exception wrapping.
    */
   EnvironmentTile findTileC(MapRegion map) {
      Object placeholder = null;
      int x = -1;
      int y = -1;
      if (!RenderTask.isActive(2116740773 * client.gameState, (byte) 27) && !GameMode.isActive(2116740773 * client.gameState, (byte) 58)) {
         if (PlayerData.activeNpc != null) {
            x = PlayerData.activeNpc.pathX[0] >> 3;
            y = PlayerData.activeNpc.pathY[0] >> 3;
         }

         if (x < 0 || x >= map.getWidth((byte) 7) >> 3 || y < 0 || y >= map.getHeight(-1883243175) >> 3) {
            x = map.getWidth((byte) 7) >> 4;
            y = map.getHeight(-1986303433) >> 4;
         }
      } else {
         x = CameraState.positionX * 145742611 >> 12;
         y = -1474969791 * CameraPitch.positionY >> 12;
      }

      EnvironmentTile tile = this.tiles[x][y];
      if (tile == null) {
         tile = this.emptyTile;
      }

      return tile;
   }

   /**
    * Returns the region for four values, loading it through RegionLoader on a cache miss. Only the
    * low 16 bits of each value enter the key, so values that differ only above bit 15 share an
    * entry; first = 1, second = 2, third = 3, fourth = 4 gives the key 0x0002000300040001.
    */
   Region getRegion(int first, int second, int third, int fourth) {
      // the four values are packed as 16-bit parts into one cache key
      long key = (second & 0xffffL) << 48 | (third & 0xffffL) << 32 | (fourth & 0xffffL) << 16 | first & 0xffffL;
      Region region = (Region) this.regionCache.get(key);
      if (null == region) {
         // The loaded region is stored under the key whatever RegionLoader returns.
         region = RegionLoader.load(first, second, third, fourth, Archives.textureIndex, TileSet.archiveLoader, -959689950);
         this.regionCache.put(region, key);
      }

      return region;
   }

   /**
    * Same region lookup and load as getRegion.
    */
   Region getRegionD(int first, int second, int third, int fourth) {
      long key = (second & 0xffffL) << 48 | (third & 0xffffL) << 32 | (fourth & 0xffffL) << 16 | first & 0xffffL;
      Region region = (Region) this.regionCache.get(key);
      if (null == region) {
         region = RegionLoader.load(first, second, third, fourth, Archives.textureIndex, TileSet.archiveLoader, -320428258);
         this.regionCache.put(region, key);
      }

      return region;
   }

   /**
    * Same sprite lookup and texture build as loadSprite, without the exception wrapping.
    */
   ScriptCommands getSprite(int id) {
      ScriptCommands sprite = (ScriptCommands) this.spriteCache.get(id);
      if (null != sprite) {
         return sprite;
      }

      SpriteData data = SpriteLoader.load(this.archive, id);
      if (data != null && data.getWidth() == 256 && data.getHeight() == 16) {
         int[] pixels = data.getPixels(false);
         sprite = this.renderer.createTexture(pixels);
         if (sprite != null) {
            this.spriteCache.put(sprite, id);
         }
      }

      return sprite;
   }

   /**
    * Same region lookup and load as getRegion.
    */
   Region getRegionB(int first, int second, int third, int fourth) {
      long key = (second & 0xffffL) << 48 | (third & 0xffffL) << 32 | (fourth & 0xffffL) << 16 | first & 0xffffL;
      Region region = (Region) this.regionCache.get(key);
      if (null == region) {
         region = RegionLoader.load(first, second, third, fourth, Archives.textureIndex, TileSet.archiveLoader, -427519903);
         this.regionCache.put(region, key);
      }

      return region;
   }

   /**
    * Stores the tile reference itself in the grid; x and y must be inside the grid's bounds, and a
    * null tile makes findTile fall back to emptyTile.
    */
   public void setTile(int x, int y, EnvironmentTile tile) {
      this.tiles[x][y] = tile;
   }

   /**
    * Same fixed sky setup as drawFog, without the exception wrapping.
    */
   public void drawSkyAlt() {
      this.renderer.setNear((0.7F + ClientHub.preferences.ambientLight.getLevel(1124485110) * 0.1F + client.display.getGamma((byte) 46)) * 1.1523438F);
      this.renderer.setColorRamp(16777215, 0.69921875F, 1.2F, -200.0F, -240.0F, -200.0F);
      this.renderer.setStencilOp(13156520, -1, 0);
      this.renderer.setMatrix(skyModel);
   }

   /**
    * Same steps as updateTarget, without the exception wrapping.
    */
   public void updateTargetTileG(MapRegion map) {
      EnvironmentTile tile = this.findTile(map, (byte) -25);
      if (null != this.targetEntity) {
         this.pendingTile.copyFrom(tile, (byte) 25);
         this.pendingTile.applyEntity(this, this.targetEntity, -187139971);
         this.moveTowards(this.pendingTile, this.targetEntity.getDuration(-859960814), -179005274);
      } else {
         this.moveTowards(tile, planeIndex * -1574163099, -1309326357);
      }

      this.advancePath(-287486266);
      this.resetPendingAlt(1937634738);
      this.drawSky(851205676);
   }

   /**
    * Same as drawScene, without the exception wrapping.
    */
   public void drawSceneAlt(float brightness, float intensity, float shadow, int color, int x, int y, int z, int modelId) {
      this.renderer.setNear((0.7F + ClientHub.preferences.ambientLight.getLevel(753927218) * 0.1F + client.display.getGamma((byte) 97)) * brightness);
      this.renderer.setColorRamp(color, intensity, shadow, x << 2, y << 2, z << 2);
      this.renderer.setMatrix(this.loadModel(modelId, -1165428799));
   }

   /**
    * Same reset of every cell to emptyTile as clearTiles.
    */
   public void clearTilesD() {
      for (int x = 0; x < this.tiles.length; ++x) {
         for (int y = 0; y < this.tiles[x].length; ++y) {
            this.tiles[x][y] = this.emptyTile;
         }
      }
   }

   /**
    * Same steps as removeTile, without the exception wrapping.
    */
   public void removeTileB(int x, int y) {
      EnvironmentTile tile = this.tiles[x][y];
      if (tile != null) {
         this.cameraPos.set(tile.lightVector);
      }

      this.resetPendingAlt(2116771660);
   }

   /**
    * Same reset of every cell to emptyTile as clearTiles, wrapped so that failures are labelled.
    */
   public void clearTilesC(byte token) {
      try {
         for (int x = 0; x < this.tiles.length; ++x) {
            for (int y = 0; y < this.tiles[x].length; ++y) {
               this.tiles[x][y] = this.emptyTile;
            }
         }
      } catch (RuntimeException ex) {
         throw ClientError.wrap(ex, new StringBuilder().append("xp.f(").append(')').toString());
      }
   }

   /**
    * Returns the live playerTile, as getPlayerTile does.
    */
   public EnvironmentTile getPlayerTileB() {
      return this.playerTile;
   }

   /**
    * Same cell choice as findTile, without the exception wrapping.
    */
   EnvironmentTile findTileB(MapRegion map) {
      Object placeholder = null;
      int x = -1;
      int y = -1;
      if (!RenderTask.isActive(2116740773 * client.gameState, (byte) 96) && !GameMode.isActive(2116740773 * client.gameState, (byte) -70)) {
         if (PlayerData.activeNpc != null) {
            x = PlayerData.activeNpc.pathX[0] >> 3;
            y = PlayerData.activeNpc.pathY[0] >> 3;
         }

         if (x < 0 || x >= map.getWidth((byte) 7) >> 3 || y < 0 || y >= map.getHeight(522823568) >> 3) {
            x = map.getWidth((byte) 7) >> 4;
            y = map.getHeight(-629151261) >> 4;
         }
      } else {
         x = CameraState.positionX * 145742611 >> 12;
         y = -1474969791 * CameraPitch.positionY >> 12;
      }

      EnvironmentTile tile = this.tiles[x][y];
      if (tile == null) {
         tile = this.emptyTile;
      }

      return tile;
   }

   /**
    * Same transition start as moveTowards, without the exception wrapping; the update methods call
    * moveTowards, not this one.
    */
   void moveTowardsAlt(EnvironmentTile target, int duration) {
      if (this.resetPending) {
         this.resetPending = false;
         duration = 0;
      }

      if (!this.lastTargetTile.matches(target, (byte) -27)) {
         this.lastTargetTile.copyFrom(target, (byte) 106);
         this.lastTick = Clock.now(-2113623937) * -1348993925278093501L;
         this.pathDelay = duration * 2133752273;
         this.pathStep = this.pathDelay * 1459716027;
         if (0 != this.pathStep * -667418621) {
            this.prevTile.copyFrom(this.playerTile, (byte) 73);
            if (null != this.playerTile.effect) {
               if (this.playerTile.effect.isShared(-1148727588)) {
                  this.playerTile.effect = this.prevTile.effect = this.playerTile.effect.copy(95737134);
               }

               if (null != this.playerTile.effect && this.lastTargetTile.effect != this.playerTile.effect) {
                  this.playerTile.effect.blendTowards(this.lastTargetTile.effect, -565885153);
               }
            }
         }
      }
   }

   /**
    * Same flag set as setResetPending.
    */
   public void setResetPendingAlt() {
      this.resetPending = true;
   }

   /**
    * Same region lookup and load as getRegion, wrapped so that failures are labelled.
    */
   Region getRegionC(int first, int second, int third, int fourth, int token) {
      try {
         long key = (second & 0xffffL) << 48 | (third & 0xffffL) << 32 | (fourth & 0xffffL) << 16 | first & 0xffffL;
         Region region = (Region) this.regionCache.get(key);
         if (null == region) {
            region = RegionLoader.load(first, second, third, fourth, Archives.textureIndex, TileSet.archiveLoader, -1285067658);
            this.regionCache.put(region, key);
         }

         return region;
      } catch (RuntimeException ex) {
         throw ClientError.wrap(ex, new StringBuilder().append("xp.z(").append(')').toString());
      }
   }

   /**
    * Same lighting push from playerTile as refreshLight.
    */
   void drawPlaneAlt() {
      this.renderer.setNear((0.7F + ClientHub.preferences.ambientLight.getLevel(352571591) * 0.1F + client.display.getGamma((byte) 19)) * this.playerTile.brightness);
      this.renderer.setColorRamp(1209664745 * this.playerTile.ambientColor, this.playerTile.lightIntensity, this.playerTile.shadowIntensity, (int) this.cameraPos.dirX << 2, (int) this.cameraPos.dirY << 2, (int) this.cameraPos.dirZ << 2);
      this.renderer.setMatrix(this.playerTile.skyboxModel);
   }

   /**
    * Same grid store as setTile, wrapped so that failures are labelled, including an out-of-range
    * x or y.
    */
   public void setTileAt(int x, int y, EnvironmentTile tile, int token) {
      try {
         this.tiles[x][y] = tile;
      } catch (RuntimeException ex) {
         throw ClientError.wrap(ex, new StringBuilder().append("xp.y(").append(')').toString());
      }
   }

   /**
    * Same as drawScene, without the exception wrapping.
    */
   public void drawSceneB(float brightness, float intensity, float shadow, int color, int x, int y, int z, int modelId) {
      this.renderer.setNear((0.7F + ClientHub.preferences.ambientLight.getLevel(-1117300162) * 0.1F + client.display.getGamma((byte) 110)) * brightness);
      this.renderer.setColorRamp(color, intensity, shadow, x << 2, y << 2, z << 2);
      this.renderer.setMatrix(this.loadModel(modelId, -1041793638));
   }

   /**
    * Same steps as updateTarget, without the exception wrapping.
    */
   public void updateTargetTileH(MapRegion map) {
      EnvironmentTile tile = this.findTile(map, (byte) -2);
      if (null != this.targetEntity) {
         this.pendingTile.copyFrom(tile, (byte) 100);
         this.pendingTile.applyEntity(this, this.targetEntity, -187139971);
         this.moveTowards(this.pendingTile, this.targetEntity.getDuration(-1735361219), -1822121636);
      } else {
         this.moveTowards(tile, planeIndex * -1574163099, 1078092775);
      }

      this.advancePath(1813498220);
      this.resetPendingAlt(2027849647);
      this.drawSky(1271473577);
   }

   /**
    * Despite its name this draws no overlays; it sends playerTile's offset as the renderer
    * translation, and the overlay-updating methods call it before applyLight.
    */
   void drawOverlaysAlt(int token) {
      try {
         this.renderer.setTranslation(this.playerTile.offsetX, this.playerTile.offsetY, this.playerTile.offsetZ, 649587288);
      } catch (RuntimeException ex) {
         throw ClientError.wrap(ex, new StringBuilder().append("xp.l(").append(')').toString());
      }
   }

   /**
    * Same translation push as drawOverlaysAlt.
    */
   void drawTileLinesAlt() {
      this.renderer.setTranslation(this.playerTile.offsetX, this.playerTile.offsetY, this.playerTile.offsetZ, 649587288);
   }

   /**
    * Same grid store as setTile.
    */
   public void setTileB(int x, int y, EnvironmentTile tile) {
      this.tiles[x][y] = tile;
   }

   /**
    * Same light choice as applyLight, without the exception wrapping.
    */
   void applyLightAlt() {
      if (!this.renderer.hasLighting()) {
         return;
      }

      if (this.useCustomLight) {
         this.renderer.setLighting(this.lightStrength, this.lightDirX, this.lightDirY, this.lightDirZ, this.lightAmount);
      } else {
         this.renderer.setLighting(this.playerTile.lightStrength, this.playerTile.lightDirX, this.playerTile.lightDirY, this.playerTile.lightDirZ, this.playerTile.lightAmount);
      }
   }

   /**
    * Clears the light override and sets its defaults: strength and amount 1, direction (0, 1, 0).
    * The values only matter again once useCustomLight is set to true.
    */
   void resetLight() {
      this.useCustomLight = false;
      this.lightStrength = 1.0F;
      this.lightDirX = 0.0F;
      this.lightDirY = 1.0F;
      this.lightDirZ = 0.0F;
      this.lightAmount = 1.0F;
   }

   /**
    * Same overlay choice and texture loads as drawOverlays, without the exception wrapping.
    */
   void drawOverlaysB() {
      if (!this.renderer.hasOverlays()) {
         return;
      }

      ScriptCommands first = null;
      ScriptCommands second = null;
      ScriptCommands third = null;
      if (this.hasOverlay) {
         if (this.overlayIds[0] > -1) {
            first = this.loadSprite(this.overlayIds[0], (byte) -35);
         }

         if (this.overlayIds[1] > -1) {
            second = this.loadSprite(this.overlayIds[1], (byte) -113);
         }

         if (this.overlayIds[2] > -1) {
            third = this.loadSprite(this.overlayIds[2], (byte) -31);
         }

         this.renderer.setTriangleColors(first, this.overlayWeights[0], second, this.overlayWeights[1], third, this.overlayWeights[2]);
      } else {
         if (this.playerTile.overlayIds[0] > -1) {
            first = this.loadSprite(this.playerTile.overlayIds[0], (byte) -20);
         }

         if (this.playerTile.overlayIds[1] > -1) {
            second = this.loadSprite(this.playerTile.overlayIds[1], (byte) -83);
         }

         if (this.playerTile.overlayIds[2] > -1) {
            third = this.loadSprite(this.playerTile.overlayIds[2], (byte) -107);
         }

         this.renderer.setTriangleColors(first, this.playerTile.overlayWeights[0], second, this.playerTile.overlayWeights[1], third, this.playerTile.overlayWeights[2]);
      }
   }

   /**
    * Despite its name this resets the light override, not the overlays, with the same defaults as
    * resetLight; the constructor calls it once.
    */
   void resetOverlayStateAlt(short token) {
      try {
         this.useCustomLight = false;
         this.lightStrength = 1.0F;
         this.lightDirX = 0.0F;
         this.lightDirY = 1.0F;
         this.lightDirZ = 0.0F;
         this.lightAmount = 1.0F;
      } catch (RuntimeException ex) {
         throw ClientError.wrap(ex, new StringBuilder().append("xp.o(").append(')').toString());
      }
   }

   /**
    * Same overlay choice and texture loads as drawOverlays, without the exception wrapping.
    */
   void drawOverlaysC() {
      if (!this.renderer.hasOverlays()) {
         return;
      }

      ScriptCommands first = null;
      ScriptCommands second = null;
      ScriptCommands third = null;
      if (this.hasOverlay) {
         if (this.overlayIds[0] > -1) {
            first = this.loadSprite(this.overlayIds[0], (byte) -88);
         }

         if (this.overlayIds[1] > -1) {
            second = this.loadSprite(this.overlayIds[1], (byte) -51);
         }

         if (this.overlayIds[2] > -1) {
            third = this.loadSprite(this.overlayIds[2], (byte) 12);
         }

         this.renderer.setTriangleColors(first, this.overlayWeights[0], second, this.overlayWeights[1], third, this.overlayWeights[2]);
      } else {
         if (this.playerTile.overlayIds[0] > -1) {
            first = this.loadSprite(this.playerTile.overlayIds[0], (byte) 12);
         }

         if (this.playerTile.overlayIds[1] > -1) {
            second = this.loadSprite(this.playerTile.overlayIds[1], (byte) -7);
         }

         if (this.playerTile.overlayIds[2] > -1) {
            third = this.loadSprite(this.playerTile.overlayIds[2], (byte) 2);
         }

         this.renderer.setTriangleColors(first, this.playerTile.overlayWeights[0], second, this.playerTile.overlayWeights[1], third, this.playerTile.overlayWeights[2]);
      }
   }

   /**
    * Same reset as resetOverlay.
    */
   void resetOverlayArrays() {
      this.hasOverlay = false;
      int[] ids = this.overlayIds;
      int[] sameIds = this.overlayIds;
      this.overlayIds[2] = -1;
      sameIds[1] = -1;
      ids[0] = -1;
      float[] weights = this.overlayWeights;
      float[] sameWeights = this.overlayWeights;
      this.overlayWeights[2] = 0.0F;
      sameWeights[1] = 0.0F;
      weights[0] = 0.0F;
   }

   /**
    * Same reset of every cell to emptyTile as clearTiles.
    */
   public void clearTilesAlt() {
      for (int x = 0; x < this.tiles.length; ++x) {
         for (int y = 0; y < this.tiles[x].length; ++y) {
            this.tiles[x][y] = this.emptyTile;
         }
      }
   }

   /**
    * Same three cache clears as clearCachesB, wrapped so that failures are labelled.
    */
   public void clearAllCaches(int token) {
      try {
         this.modelCache.clear(-1572918025);
         this.regionCache.clear(-1478938041);
         this.spriteCache.clear(-847548064);
      } catch (RuntimeException ex) {
         throw ClientError.wrap(ex, new StringBuilder().append("xp.s(").append(')').toString());
      }
   }

   /**
    * Same translation push as drawOverlaysAlt.
    */
   void drawTileLinesB() {
      this.renderer.setTranslation(this.playerTile.offsetX, this.playerTile.offsetY, this.playerTile.offsetZ, 649587288);
   }

   /**
    * Same fixed sky setup as drawFog, without the exception wrapping.
    */
   public void drawFogAlt() {
      this.renderer.setNear((0.7F + ClientHub.preferences.ambientLight.getLevel(-1142621358) * 0.1F + client.display.getGamma((byte) 4)) * 1.1523438F);
      this.renderer.setColorRamp(16777215, 0.69921875F, 1.2F, -200.0F, -240.0F, -200.0F);
      this.renderer.setStencilOp(13156520, -1, 0);
      this.renderer.setMatrix(skyModel);
   }

   /**
    * Script handler that pops one int from the script's int stack and passes it to
    * PendingLoc.registerLocState.
    */
   static final void processScript(ScriptState state, int token) {
      try {
         // The stored stack size is lowered before it is used as an index, so the slot read is the
         // one just popped; an empty stack makes the index invalid and the catch wraps the
         // exception.
         PendingLoc.registerLocState(state.intStack[(state.intStackSize -= 1573196861) * -177921259], -679511140);
      } catch (RuntimeException ex) {
         throw ClientError.wrap(ex, new StringBuilder().append("xp.akd(").append(')').toString());
      }
   }

   /**
    * Script handler that pops one int and stores it as the brightness preference, then brings the
    * display and sprite data up to date.
    */
   static final void runScript(ScriptState state, int token) {
      try {
         // The pop happens inside the call's arguments, so the stack shrinks even if the
         // preference set throws.
         ClientHub.preferences.set(ClientHub.preferences.brightness, state.intStack[(state.intStackSize -= 1573196861) * -177921259], -1616463707);
         // The display update comes after the preference change, so it sees the new brightness.
         client.display.update(-1563107857);
         SpriteBatchShader.preloadSpriteData((byte) 25);
         // Cleared after the display and sprite data have been refreshed for the new value.
         client.settingsChanged = false;
      } catch (RuntimeException ex) {
         throw ClientError.wrap(ex, new StringBuilder().append("xp.aqq(").append(')').toString());
      }
   }

   /**
    * Script handler that empties TileChecker.sharedCache; it does not touch the script's stacks.
    */
   static final void runPendingScript(ScriptState state, int token) throws ScriptHandler {
      try {
         TileChecker.sharedCache.clear(699052667);
      } catch (RuntimeException ex) {
         throw ClientError.wrap(ex, new StringBuilder().append("xp.aop(").append(')').toString());
      }
   }
}
