/*
 * Builds a minimap image of the loaded map area and draws it, rotated and zoomed, into an
 * interface component with object icons, location labels, tile markers, players, NPCs and hint
 * arrows. renderMinimap (or renderMinimapAlt) first checks that the visible tiles are ready. It
 * then paints each drawn level's terrain and tile overlays into ScriptOps.sharedDescriptor and
 * refills pendingQueue with location-icon indices. The enqueueVisibleLoc methods append objects
 * that carry a map icon to the parallel pending arrays, and scanTiles walks every tile and offers
 * its drawables through ScriptOps3.tryQueueEntry. drawScene reads the image and both queues on
 * each call, and the static fields carry that state between calls, so the reset methods change
 * what the next pass does. A few ScriptState stack operations, a renderer shutdown and a logout
 * request sit alongside.
 */
package unnamed;

public class SceneRenderer {

   /**
    * Chooses drawScene's path: when its value, read through the multiplier, is 2 or 5, the map
    * image is skipped and only the mask fill is drawn. The reset methods set it to zero.
    */
   static int sceneMode = 0;
   /**
    * Destination marker position used by drawScene. It is only ever read through multipliers, and
    * a value that reads as -1 through the first one hides the marker. Method parameters with the
    * same names shadow these fields.
    */
   public static int offsetX;
   public static int offsetY;
   /**
    * When true, renderMinimap draws the whole map in one pass into an off-screen target bound to
    * the image's texture. When false, it draws in blocks and copies each block into an image built
    * from a pixel array.
    */
   static boolean useBuffer;
   /**
    * Four ints handed to setDrawBuffers before a draw starts; the same four entries are passed to
    * setClip when it ends, so they must stay in the order setClip takes.
    */
   static int[] clipBounds = new int[4];
   /**
    * Scale passed to Dimensions.drawIcon for the destination marker and for drawMinimapIcon.
    */
   static final double ZOOM_SCALE;
   /**
    * Plane whose data updatePlane last loaded. It is always written and read through a multiplier,
    * never raw, and drawScene compares it with each tile marker's plane.
    */
   static int plane;
   /**
    * Number of entries in the three pending arrays. Every read multiplies it by the same factor,
    * and renderMinimap and scanTiles both reset it to 0, which reads as an empty list.
    */
   static int pendingCount;
   /**
    * Parallel arrays filled by the enqueueVisibleLoc methods: the key later handed back to the
    * object definition store, and the tile x and y of each object that has a map icon. Their
    * lengths limit how many entries can be stored.
    */
   static int[] pendingModelIds;
   static int[] pendingYs;
   static int[] pendingXs;
   /**
    * IntNodes holding indices into the location-icon table whose icons drawScene draws.
    * renderMinimap clears and refills it.
    */
   static CameraHeight pendingQueue;
   /**
    * Picks entry 1 instead of 0 of ModelLoader2.randomModels as the destination marker sprite.
    */
   static boolean useAltSprite;
   /**
    * When true, renderMinimap neither loads labels nor refills pendingQueue after drawing, so no
    * location icons are drawn.
    */
   static boolean skipExtras;
   /**
    * Pixel border on every side of the minimap image. Each tile is 4 pixels, so the image is 4 *
    * mapWidth + 2 * 48 pixels wide.
    */
   static final int MARGIN;
   /**
    * When true, each rendered block (or the finished buffer) is shown on screen and the thread
    * sleeps two seconds. It also swaps the per-block drawLine call for resetClip.
    */
   static boolean DEBUG;

   static {
      // These are the starting values. The reset methods put plane, offsetX and offsetY back to
      // these same values and sceneMode back to zero. The pending arrays and queue are created
      // once here and reused by every pass.
      ZOOM_SCALE = 100.0D;
      useBuffer = false;
      plane = -646798105;
      pendingCount = 0;
      pendingXs = new int[1011];
      pendingYs = new int[1007];
      pendingModelIds = new int[1011];
      pendingQueue = new CameraHeight();
      offsetX = 907682331;
      offsetY = 1816347377;
      useAltSprite = true;
      skipExtras = false;
      sceneMode = 0;
      MARGIN = 48;
      DEBUG = false;
   }

   /**
    * Multiplying by zero always gives 0, so sceneMode returns to its start-up value. The offsets
    * return to the static initialiser's values, so the destination marker reads as it did at
    * start-up.
    */
   static void resetCameraOffsets() {
      sceneMode = 0 * sceneMode;
      offsetX = 907682331;
      offsetY = 1816347377;
   }

   /**
    * Does the same as resetCameraOffsets and also resets plane, so updatePlane's next comparison
    * is against the start-up value.
    */
   static void resetCameraPlane() {
      sceneMode = 0 * sceneMode;
      plane = -646798105;
      offsetX = 907682331;
      offsetY = 1816347377;
   }

   /**
    * Identical to resetCameraPlane: sceneMode goes to zero, and plane, offsetX and offsetY go to
    * their initial values.
    */
   static void resetCameraState() {
      sceneMode = 0 * sceneMode;
      plane = -646798105;
      offsetX = 907682331;
      offsetY = 1816347377;
   }

   /**
    * Same four assignments as resetCameraPlane.
    */
   static void resetCameraView() {
      sceneMode = 0 * sceneMode;
      plane = -646798105;
      offsetX = 907682331;
      offsetY = 1816347377;
   }

   /**
    * Same four assignments as resetCameraPlane. None of them touch the cached minimap image.
    */
   static void resetCameraFull() {
      sceneMode = 0 * sceneMode;
      plane = -646798105;
      offsetX = 907682331;
      offsetY = 1816347377;
   }

   /**
    * Dropping the shared image makes drawScene take its mask-only path until renderMinimap builds
    * a new one. Plane goes back to its start-up value for updatePlane to compare against.
    */
   public static void clearCachedImage() {
      ScriptOps.sharedDescriptor = null;
      plane = -646798105;
   }

   /**
    * Tells whether a drawable's object needs no scene sprite or has one ready. The result is true
    * when the definition has no scene sprite (-1) or the cached entry's id is -1; otherwise it is
    * the sprite's loaded state.
    */
   static boolean isTileFree(Drawable drawable) {
      // The drawable's getFlags value is the key into the object definition store.
      EntityDef entityDef = (EntityDef)client.GameState.getObjectDefinitions(2138247672).get(drawable.getFlags((byte) 20), (byte) 94);
      if (-1 == entityDef.sceneSpriteId * -1731798659) {
         return true;
      } else {
         CachedSprite cachedSprite = (CachedSprite)ComponentStyle.imageSource.get(-1731798659 * entityDef.sceneSpriteId, (byte) 51);
         return -1 == -431246155 * cachedSprite.spriteId ? true : cachedSprite.isLoaded((byte) -105);
      }
   }

   /**
    * Appends an object that has a map icon to the pending arrays and returns true. It returns
    * false for a null drawable, for a hidden definition while hidden objects are not shown, and
    * when neither the definition nor any transform has an icon of 0 or more. x and y are stored
    * unchanged, so they must be the map-local tile coordinates that drawScene multiplies by 4.
    */
   static boolean enqueueVisibleLoc(Drawable drawable, DefinitionStore clientMap, int x, int y) {
      if (null == drawable) {
         return false;
      } else {
         EntityDef entityDef = (EntityDef)clientMap.get(drawable.getFlags((byte) 34), (byte) 110);
         if (entityDef.hidden && !client.showHiddenObjects) {
            return false;
         } else {
            int iconId = 876486347 * entityDef.mapIconId;
            // Transforms override the base icon. Scanning in order, the last transform whose
            // definition has an icon of 0 or more wins: transforms [-1, 5, 9], where 5 has icon 3
            // and 9 has none, give icon 3. Entries of -1 are skipped without a lookup.
            if (entityDef.transforms != null) {
               for (int i = 0; i < entityDef.transforms.length; ++i) {
                  if (-1 != entityDef.transforms[i]) {
                     EntityDef transformed = (EntityDef)clientMap.get(entityDef.transforms[i], (byte) 88);
                     if (876486347 * transformed.mapIconId >= 0) {
                        iconId = 876486347 * transformed.mapIconId;
                     }
                  }
               }
            }

            if (iconId >= 0) {
               // The slot index is the count read through its multiplier. The stored id is the
               // same key drawScene later passes to the definition store. A slot past an array's
               // length throws ArrayIndexOutOfBoundsException.
               pendingModelIds[pendingCount * 1047435781] = entityDef.id * 1730605431;
               pendingXs[pendingCount * 1047435781] = x;
               pendingYs[pendingCount * 1047435781] = y;
               // Advances the stored count. The stored value is only ever read through the
               // multiplier used on the lines above.
               pendingCount += 204612301;
               return true;
            } else {
               return false;
            }
         }
      }
   }

   /**
    * Same two resets as clearCachedImage.
    */
   public static void resetCachedImageAndPlane() {
      ScriptOps.sharedDescriptor = null;
      plane = -646798105;
   }

   /**
    * Same two resets as clearCachedImage.
    */
   public static void clearCachedImageAndPlane() {
      ScriptOps.sharedDescriptor = null;
      plane = -646798105;
   }

   /**
    * Draws a marker for each NPC listed in client.npcIndices that is on the player's plane and
    * whose resolved definition has both castsShadow and clipFlag set. The NPC position and the
    * offset are each divided by 128 before subtracting: x 130 against offset 127 gives 1 - 0 = 1,
    * where (130 - 127) / 128 would give 0. A definition with a minimap shade draws that id through
    * SceneNode.drawTiles; the others use PortSelector.portTables[1].
    */
   static void drawPlayerMarkers(AbstractRenderer2 renderer, int offsetX, int offsetY, ComponentState component, Sprite sprite, int originX, int originY) {
      // The NPC count is read through its multiplier, and a null table entry is skipped.
      for (int index = 0; index < -1045952057 * client.npcCount; ++index) {
         StringNode stringNode = (StringNode)client.npcTable.get(client.npcIndices[index]);
         if (null != stringNode) {
            Npc npc = (Npc)stringNode.value;
            // PlayerData.activeNpc must be non-null here, since its plane is read for every NPC.
            if (npc.hasDefinition((byte) 3) && npc.plane == PlayerData.activeNpc.plane) {
               ObjectDefinition3 definition = npc.definition;
               // The transform depends on ScriptOps3.mapScene and may return null, which the
               // following check handles.
               if (definition != null && definition.transforms != null) {
                  definition = definition.transform(ScriptOps3.mapScene, ScriptOps3.mapScene, 1357012838);
               }

               if (null != definition && definition.castsShadow && definition.clipFlag) {
                  Bounds bounds = npc.getLocation().bounds;
                  int dx = (int)bounds.x / 128 - offsetX / 128;
                  int dy = (int)bounds.y / 128 - offsetY / 128;
                  if (674277597 * definition.minimapShade != -1) {
                     SceneNode.drawTiles(renderer, sprite, component, originX, originY, dx, dy, 674277597 * definition.minimapShade, 210141467);
                  } else {
                     SpriteProviderOps.drawSpriteLayer(component, sprite, originX, originY, dx, dy, PortSelector.portTables[1], -1606663780);
                  }
               }
            }
         }
      }
   }

   /**
    * Puts plane back to its start-up value without touching the image or the offsets.
    */
   public static void resetPlane() {
      plane = -646798105;
   }

   /**
    * Makes one flag per 8 by 8 tile chunk: a 104 by 104 map gives a 13 by 13 grid, and a partial
    * chunk at the edge is dropped by the shift. The render and scan methods index this grid, so it
    * must exist before they run.
    */
   public static void allocateCollisionGrid() {
      TrackCallback.visibility = new boolean[client.GameState.getWidth((byte) 7) >> 3][client.GameState.getHeight(-1732642851) >> 3];
   }

   /**
    * Same lookup, transform scan and queuing as enqueueVisibleLoc.
    */
   static boolean enqueueVisibleLocA(Drawable drawable, DefinitionStore clientMap, int x, int y) {
      if (null == drawable) {
         return false;
      } else {
         EntityDef entityDef = (EntityDef)clientMap.get(drawable.getFlags((byte) -2), (byte) 80);
         if (entityDef.hidden && !client.showHiddenObjects) {
            return false;
         } else {
            int iconId = 876486347 * entityDef.mapIconId;
            if (entityDef.transforms != null) {
               for (int i = 0; i < entityDef.transforms.length; ++i) {
                  if (-1 != entityDef.transforms[i]) {
                     EntityDef transformed = (EntityDef)clientMap.get(entityDef.transforms[i], (byte) 87);
                     if (876486347 * transformed.mapIconId >= 0) {
                        iconId = 876486347 * transformed.mapIconId;
                     }
                  }
               }
            }

            if (iconId >= 0) {
               pendingModelIds[pendingCount * 1047435781] = entityDef.id * 1730605431;
               pendingXs[pendingCount * 1047435781] = x;
               pendingYs[pendingCount * 1047435781] = y;
               pendingCount += 204612301;
               return true;
            } else {
               return false;
            }
         }
      }
   }

   /**
    * Same allocation as allocateCollisionGrid.
    */
   public static void allocateCollisionGridAlt() {
      TrackCallback.visibility = new boolean[client.GameState.getWidth((byte) 7) >> 3][client.GameState.getHeight(-62709280) >> 3];
   }

   /**
    * Reloads the scene when the stored plane, read through its multiplier, differs from the
    * player's plane. Without a world it does nothing. plane changes only when
    * TaskQueueWorker.loadPlane reports success, so a failed load is tried again on the next call.
    */
   static void updatePlane(AbstractRenderer2 engine) {
      if (plane * -662318807 != PlayerData.activeNpc.plane) {
         if (client.GameState.getWorld(-1202936514) == null) {
            return;
         }

         // The returned time is not used.
         Clock.now(-2078544142);
         if (TaskQueueWorker.loadPlane(engine, PlayerData.activeNpc.plane, 1737675053)) {
            // Written through a multiplier; the comparison above reads it back through a different
            // one.
            plane = PlayerData.activeNpc.plane * 646798105;
         }
      }

   }

   /**
    * Same steps as updatePlane.
    */
   static void updatePlaneAlt(AbstractRenderer2 engine) {
      if (plane * -662318807 != PlayerData.activeNpc.plane) {
         if (client.GameState.getWorld(-1594034913) == null) {
            return;
         }

         Clock.now(-2147077653);
         if (TaskQueueWorker.loadPlane(engine, PlayerData.activeNpc.plane, 1737675053)) {
            plane = PlayerData.activeNpc.plane * 646798105;
         }
      }

   }

   /**
    * Builds the minimap image for targetPlane into ScriptOps.sharedDescriptor and then refills the
    * label queue. It returns false without building anything when the engine is not ready or some
    * tile's sequences are not ready, so the caller has to call again. Levels below targetPlane are
    * always drawn. Levels at or above it are drawn only on tiles where the collision map allows
    * the move from targetPlane.
    */
   static boolean renderMinimap(AbstractRenderer2 engine, int targetPlane) {
      engine.endBatchFast();
      Clock.now(-2118806829);
      if (!engine.isReady(-176350239)) {
         return false;
      } else {
         int mapWidth = client.GameState.getWidth((byte) 7);
         int mapHeight = client.GameState.getHeight(-1943055863);
         CollisionMap collisionMap = client.GameState.getCollisionMap((byte) -1);
         World world = client.GameState.getWorld(-1648919579);
         // If the player's first path tile lies in a chunk flagged in the visibility grid, every
         // level from 0 is drawn instead of starting at targetPlane. pathX[0] and pathY[0] are
         // shifted by 3 to get the chunk, and a chunk outside the grid keeps targetPlane.
         int startPlane = targetPlane;
         if (null != PlayerData.activeNpc) {
            int chunkX = PlayerData.activeNpc.pathX[0] >> 3;
            int chunkY = PlayerData.activeNpc.pathY[0] >> 3;
            if (chunkX >= 0 && chunkX < TrackCallback.visibility.length && chunkY >= 0 && chunkY < TrackCallback.visibility[chunkX].length && TrackCallback.visibility[chunkX][chunkY]) {
               startPlane = 0;
            }
         }

         // Block size in tiles. Without the buffer the map is drawn as a 2 by 2 grid of half-size
         // blocks: a 104-tile map gives two 52-tile blocks per axis. The buffer path below
         // switches to one block of the full width.
         int renderWidth = mapWidth / 2;
         int originX = 0;
         int originY = 0;
         boolean ready = true;

         // planeIt has two roles: here it is the tile y of the readiness pass, and later it is the
         // x origin for drawing.
         int planeIt;
         // Readiness pass over every tile and every drawn level. Because &= evaluates its right
         // side every time, checkSequencesReady is still called for every tile after one fails. A
         // tile that isBlockedAt reports is checked one level lower, and level -1 is skipped.
         for (int tile = originX; tile < originX + mapWidth; ++tile) {
            for (planeIt = originY; planeIt < mapHeight + originY; ++planeIt) {
               for (int lcvTile = startPlane; lcvTile <= 3; ++lcvTile) {
                  int adjustedLevel;
                  if (lcvTile < targetPlane || collisionMap.canMoveFromTo(targetPlane, lcvTile, tile, planeIt, -1025278262)) {
                     adjustedLevel = lcvTile;
                     if (collisionMap.isBlockedAt(tile, planeIt, 935849243)) {
                        adjustedLevel = lcvTile - 1;
                     }

                     if (adjustedLevel >= 0) {
                        ready &= SequencePlayer.checkSequencesReady(adjustedLevel, tile, planeIt, -2033365950);
                     }
                  }
               }
            }
         }

         // Nothing has been created yet, so returning here leaves the previous image and queues as
         // they were.
         if (!ready) {
            return false;
         } else {
            // The image is a square sized from the width: 4 pixels per tile plus MARGIN on both
            // sides, so a 104-tile map gives 416 + 96 = 512 pixels each way.
            int imageWidth = mapWidth * 4 + MARGIN + MARGIN;
            int imageHeight = imageWidth;
            int[] pixels = new int[imageWidth * imageHeight];

            for (int pixelIt = 0; pixelIt < pixels.length; pixelIt++) {
               pixels[pixelIt] = 0;
            }

            BaseRenderer savedRenderer = null;
            planeIt = 0;
            int lcv = 0;
            int graphicsX;
            // Buffer path: an off-screen target with the image texture and a depth buffer is
            // pushed, the whole map becomes one block, and drawing starts MARGIN pixels in on both
            // axes. popTarget further down must receive this same savedRenderer.
            if (useBuffer) {
               ScriptOps.sharedDescriptor = engine.createImage(imageWidth, imageHeight, false, true);
               savedRenderer = engine.createTarget();
               savedRenderer.attachColor(0, ScriptOps.sharedDescriptor.getTexture());
               savedRenderer.attachDepth(engine.createDepthBuffer(imageWidth, imageHeight));
               engine.pushTarget(savedRenderer, 1892764597);
               renderWidth = mapWidth;
               planeIt = MARGIN;
               lcv = MARGIN;
               engine.setMode(1, 0);
            } else {
               // Pixel path: the image is created from the zeroed array, and each block is copied
               // into it once drawn.
               ScriptOps.sharedDescriptor = engine.createImageFromPixels(pixels, 0, imageWidth, imageHeight, imageWidth, 1531664579);
            }

            client.GameState.getTileCache((byte) 15).reset(915960291);
            // The colours vary a little on every build. Each channel of graphicsX is 238 plus a
            // value from 0 to 19 minus 10, so 228 to 247, and the OR sets the top eight bits.
            // overlayColour varies only bits 16 to 23 in the same way, and each channel of
            // borderColour runs from 0 to 7.
            graphicsX = 238 + (int)(Math.random() * 20.0D) - 10 << 16 | 238 + (int)(Math.random() * 20.0D) - 10 << 8 | 238 + (int)(Math.random() * 20.0D) - 10 | -16777216;
            int overlayColour = 238 + (int)(Math.random() * 20.0D) - 10 << 16 | -16777216;
            int borderColour = 0 | (int)(Math.random() * 8.0D) << 16 | (int)(Math.random() * 8.0D) << 8 | (int)(Math.random() * 8.0D);
            // Per-block mask passed to drawRegion. It has two cells beyond renderWidth on each
            // axis, room for the overlap tiles.
            boolean[][] shadows = new boolean[renderWidth + 1 + 1][renderWidth + 1 + 1];
            engine.setDrawBuffers(clipBounds);
            engine.beginFrame();

            for (int blockX = originX; blockX < originX + mapWidth; blockX += renderWidth) {
               for (int blockY = originY; blockY < mapHeight + originY; blockY += renderWidth) {
                  int drawX = planeIt;
                  int drawY = lcv;
                  int startX = blockX;
                  // A block away from the low x edge also draws the tile before it, so startX
                  // steps back one tile. The drawing origin then moves 4 pixels (one tile) to keep
                  // the block's own tiles in place.
                  if (blockX > 0) {
                     startX = blockX - 1;
                     drawX += 4;
                  }

                  int startY = blockY;
                  // Same extra tile on the low y side. drawY does not move, because tile y runs
                  // upward in the image and that tile falls below the block.
                  if (blockY > 0) {
                     startY = blockY - 1;
                  }

                  int endX = blockX + renderWidth;
                  // One extra tile on the high x side, unless the block already reaches the map
                  // edge.
                  if (endX < mapWidth) {
                     ++endX;
                  }

                  int endY = blockY + renderWidth;
                  // Extra tile on the high y side. Since higher y is drawn higher up, drawY moves
                  // down 4 pixels so that tile lands in the top row and the block's own rows keep
                  // their places.
                  if (endY < mapHeight) {
                     ++endY;
                     drawY += 4;
                  }

                  if (DEBUG) {
                     engine.resetClip();
                  } else {
                     engine.drawLine(0, 0, drawX + 4 * renderWidth, drawY + 4 * renderWidth);
                  }

                  engine.setMode(3, -16777216);
                  // shadows is filled for indices 0 to lastIndex, capped at mapWidth - 1.
                  // renderWidth 52 on a 104 map fills 0 to 52: the block plus one overlap tile.
                  int lastIndex = renderWidth;
                  if (lastIndex > mapWidth - 1) {
                     lastIndex = mapWidth - 1;
                  }

                  int level;
                  int dx;
                  int dy;
                  int tileX;
                  // For each drawn level, the code fills the mask, draws the terrain region
                  // through world.planes, then draws the tile overlays one tile at a time.
                  for (level = startPlane; level <= 3; ++level) {
                     for (dx = 0; dx <= lastIndex; ++dx) {
                        for (dy = 0; dy <= lastIndex; ++dy) {
                           // Uses the same visibility rule as the readiness pass, offset by startX
                           // and startY so that index 0 is the first drawn tile.
                           shadows[dx][dy] = level < targetPlane || collisionMap.canMoveFromTo(targetPlane, level, dx + startX, dy + startY, -875977408);
                        }
                     }

                     world.planes[level].drawRegion(planeIt, lcv, 1024, startX, startY, endX, endY, shadows);

                     // The overlay pass covers from 4 tiles before the block on each axis up to
                     // the block's last tile. Negative map coordinates are skipped by the check
                     // below.
                     for (dx = -4; dx < renderWidth; ++dx) {
                        for (dy = -4; dy < renderWidth; ++dy) {
                           tileX = blockX + dx;
                           int tileY = blockY + dy;
                           if (tileX >= originX && tileY >= originY) {
                              boolean visible;
                              if (level < targetPlane) {
                                 visible = true;
                              } else {
                                 visible = collisionMap.canMoveFromTo(targetPlane, level, tileX, tileY, -1196582932);
                              }

                              if (visible) {
                                 int drawLevel = level;
                                 // A blocked tile's overlays come from the level below, and are
                                 // skipped when that would be level -1.
                                 if (collisionMap.isBlockedAt(tileX, tileY, 935849243)) {
                                    drawLevel = level - 1;
                                 }

                                 if (drawLevel >= 0) {
                                    // x is 4 pixels per tile from drawX. y is flipped: dy 0 lands
                                    // on the bottom row at drawY + 4 * renderWidth - 4, and each
                                    // higher dy moves 4 pixels up.
                                    WidgetHelper.drawOverlays(engine, drawLevel, tileX, tileY, drawX + dx * 4, drawY + 4 * (renderWidth - dy) - 4, graphicsX, overlayColour, (byte) 66);
                                 }
                              }
                           }
                        }
                     }
                  }

                  engine.drawLineStrip(drawX, drawY, 4 * renderWidth, renderWidth * 4, borderColour, 2);
                  engine.endBatchFast();
                  // Copies the block into the image. The destination x is 4 pixels per tile plus
                  // MARGIN, and y is flipped: on a 104 map with 52-tile blocks, blockY 0 lands at
                  // 48 + 416 - 208 = 256 and blockY 52 at 48.
                  if (!useBuffer) {
                     ScriptOps.sharedDescriptor.copyRegion(4 * (blockX - originX) + MARGIN, MARGIN + 4 * mapHeight - 4 * (blockY - originY) - 4 * renderWidth, renderWidth * 4, 4 * renderWidth, drawX, drawY);
                     if (DEBUG) {
                        ScriptOps.sharedDescriptor.debugDraw(256, 0);

                        // Debug only: shows the result and waits two seconds, ignoring any
                        // exception from presenting or sleeping.
                        try {
                           engine.present((byte) 1);
                           LinkNode2.sleep(2000L);
                        } catch (Exception ignored) {
                           ;
                        }
                     }
                  }
               }
            }

            if (useBuffer) {
               // Restores the render target that was in place before the buffer path pushed
               // savedRenderer.
               engine.popTarget(savedRenderer, (byte) 113);
               if (DEBUG) {
                  ScriptOps.sharedDescriptor.debugDraw(256, 0);

                  try {
                     engine.present((byte) 1);
                     LinkNode2.sleep(2000L);
                  } catch (Exception ignored) {
                     ;
                  }
               }
            }

            // Restores the clip saved in clipBounds and the engine mode for normal drawing.
            engine.resetClip();
            engine.setClip(clipBounds[0], clipBounds[1], clipBounds[2], clipBounds[3]);
            engine.setMode(1, 1);
            ConfigEntry.refresh(453506377);
            // Both icon lists are emptied here. After this call drawScene shows no object icons
            // until the pending arrays are filled again.
            pendingCount = 0;
            pendingQueue.clear(666275325);
            if (!skipExtras) {
               BlockHeader.loadLabels(targetPlane, 26957843);
               IntTable groupedLabelIndex = client.GameState.getLocationIcons(-1645393954);
               if (null != groupedLabelIndex) {
                  // The label store is enlarged while every label is fetched, then shrunk back to
                  // 128 afterwards.
                  NodeContext.labelStore.resize(1024, 64, 729117662);
                  Position gameLogicCursor = client.GameState.getBase(-129372677);

                  for (int index = 0; index < -1581531259 * groupedLabelIndex.size; ++index) {
                     // packed as plane << 28 | x << 14 | y
                     int packed = groupedLabelIndex.coordinates[index];
                     // Only icons on the player's plane, which is the top bits of the packed
                     // value, are considered.
                     if (packed >> 28 == PlayerData.activeNpc.plane) {
                        // Map-local tile coordinates: the 14-bit x and y minus the map base, with
                        // the base read through multipliers.
                        int localX = (packed >> 14 & 16383) - -860475229 * gameLogicCursor.baseX;
                        int localY = (packed & 16383) - gameLogicCursor.baseY * 1516865581;
                        // An icon inside the map is always queued. One outside it is queued only
                        // when its label extent, minX to maxX and minY to maxY added to the
                        // position, lies entirely inside the map.
                        if (localX >= 0 && localX < mapWidth && localY >= 0 && localY < mapHeight) {
                           pendingQueue.add(new IntNode(index), (byte) -97);
                        } else {
                           // For the outside case the label image must be non-null; otherwise the
                           // icon is not queued.
                           GroupLabels labels = (GroupLabels)NodeContext.labelStore.get(groupedLabelIndex.ids[index], (byte) 68);
                           if (null != labels.image && localX + -700590339 * labels.minX >= 0 && 1019664807 * labels.maxX + localX < mapWidth && localY + 1337301729 * labels.minY >= 0 && localY + labels.maxY * -1804612711 < mapHeight) {
                              pendingQueue.add(new IntNode(index), (byte) -126);
                           }
                        }
                     }
                  }

                  NodeContext.labelStore.resize(128, 64, 729117662);
               }
            }

            return true;
         }
      }
   }

   /**
    * Same algorithm as renderMinimap, step for step. The two have to be kept in step when either
    * changes.
    */
   static boolean renderMinimapAlt(AbstractRenderer2 engine, int targetPlane) {
      engine.endBatchFast();
      Clock.now(-2085591233);
      if (!engine.isReady(-1375891531)) {
         return false;
      } else {
         int mapWidth = client.GameState.getWidth((byte) 7);
         int mapHeight = client.GameState.getHeight(-1711486228);
         CollisionMap collisionMap = client.GameState.getCollisionMap((byte) -1);
         World world = client.GameState.getWorld(-1557445240);
         // Player-chunk check identical to renderMinimap's: a flagged chunk makes drawing start at
         // level 0.
         int startPlane = targetPlane;
         if (null != PlayerData.activeNpc) {
            int chunkX = PlayerData.activeNpc.pathX[0] >> 3;
            int chunkY = PlayerData.activeNpc.pathY[0] >> 3;
            if (chunkX >= 0 && chunkX < TrackCallback.visibility.length && chunkY >= 0 && chunkY < TrackCallback.visibility[chunkX].length && TrackCallback.visibility[chunkX][chunkY]) {
               startPlane = 0;
            }
         }

         // Half-width blocks without the buffer, the full width with it, as in renderMinimap.
         int renderWidth = mapWidth / 2;
         int originX = 0;
         int originY = 0;
         boolean ready = true;

         int planeIt;
         // Same readiness pass: every tile is checked even after a failure, and blocked tiles are
         // checked one level lower.
         for (int tile = originX; tile < originX + mapWidth; ++tile) {
            for (planeIt = originY; planeIt < mapHeight + originY; ++planeIt) {
               for (int lcvTile = startPlane; lcvTile <= 3; ++lcvTile) {
                  int adjustedLevel;
                  if (lcvTile < targetPlane || collisionMap.canMoveFromTo(targetPlane, lcvTile, tile, planeIt, -428736535)) {
                     adjustedLevel = lcvTile;
                     if (collisionMap.isBlockedAt(tile, planeIt, 935849243)) {
                        adjustedLevel = lcvTile - 1;
                     }

                     if (adjustedLevel >= 0) {
                        ready &= SequencePlayer.checkSequencesReady(adjustedLevel, tile, planeIt, -2033365950);
                     }
                  }
               }
            }
         }

         if (!ready) {
            return false;
         } else {
            // 4 pixels per tile plus MARGIN on both sides; 104 tiles gives 512.
            int imageWidth = mapWidth * 4 + MARGIN + MARGIN;
            int imageHeight = imageWidth;
            int[] pixels = new int[imageWidth * imageHeight];

            for (int pixelIt = 0; pixelIt < pixels.length; pixelIt++) {
               pixels[pixelIt] = 0;
            }

            BaseRenderer savedRenderer = null;
            planeIt = 0;
            int lcv = 0;
            int graphicsX;
            // Buffer path pushes a target on the image texture; popTarget later must receive the
            // same savedRenderer.
            if (useBuffer) {
               ScriptOps.sharedDescriptor = engine.createImage(imageWidth, imageHeight, false, true);
               savedRenderer = engine.createTarget();
               savedRenderer.attachColor(0, ScriptOps.sharedDescriptor.getTexture());
               savedRenderer.attachDepth(engine.createDepthBuffer(imageWidth, imageHeight));
               engine.pushTarget(savedRenderer, 1892764597);
               renderWidth = mapWidth;
               planeIt = MARGIN;
               lcv = MARGIN;
               engine.setMode(1, 0);
            } else {
               ScriptOps.sharedDescriptor = engine.createImageFromPixels(pixels, 0, imageWidth, imageHeight, imageWidth, 2033330310);
            }

            client.GameState.getTileCache((byte) 15).reset(915960291);
            graphicsX = 238 + (int)(Math.random() * 20.0D) - 10 << 16 | 238 + (int)(Math.random() * 20.0D) - 10 << 8 | 238 + (int)(Math.random() * 20.0D) - 10 | -16777216;
            int overlayColour = 238 + (int)(Math.random() * 20.0D) - 10 << 16 | -16777216;
            int borderColour = 0 | (int)(Math.random() * 8.0D) << 16 | (int)(Math.random() * 8.0D) << 8 | (int)(Math.random() * 8.0D);
            boolean[][] shadows = new boolean[renderWidth + 1 + 1][renderWidth + 1 + 1];
            engine.setDrawBuffers(clipBounds);
            engine.beginFrame();

            // Blocks overlap their neighbours by one tile, with drawX and drawY shifted 4 pixels
            // to match, exactly as in renderMinimap.
            for (int blockX = originX; blockX < originX + mapWidth; blockX += renderWidth) {
               for (int blockY = originY; blockY < mapHeight + originY; blockY += renderWidth) {
                  int drawX = planeIt;
                  int drawY = lcv;
                  int startX = blockX;
                  if (blockX > 0) {
                     startX = blockX - 1;
                     drawX += 4;
                  }

                  int startY = blockY;
                  if (blockY > 0) {
                     startY = blockY - 1;
                  }

                  int endX = blockX + renderWidth;
                  if (endX < mapWidth) {
                     ++endX;
                  }

                  int endY = blockY + renderWidth;
                  if (endY < mapHeight) {
                     ++endY;
                     drawY += 4;
                  }

                  if (DEBUG) {
                     engine.resetClip();
                  } else {
                     engine.drawLine(0, 0, drawX + 4 * renderWidth, drawY + 4 * renderWidth);
                  }

                  engine.setMode(3, -16777216);
                  int lastIndex = renderWidth;
                  if (lastIndex > mapWidth - 1) {
                     lastIndex = mapWidth - 1;
                  }

                  int level;
                  int dx;
                  int dy;
                  int tileX;
                  for (level = startPlane; level <= 3; ++level) {
                     for (dx = 0; dx <= lastIndex; ++dx) {
                        for (dy = 0; dy <= lastIndex; ++dy) {
                           shadows[dx][dy] = level < targetPlane || collisionMap.canMoveFromTo(targetPlane, level, dx + startX, dy + startY, -1040451728);
                        }
                     }

                     world.planes[level].drawRegion(planeIt, lcv, 1024, startX, startY, endX, endY, shadows);

                     // Overlays from 4 tiles before the block, with y flipped so dy 0 is the
                     // bottom row.
                     for (dx = -4; dx < renderWidth; ++dx) {
                        for (dy = -4; dy < renderWidth; ++dy) {
                           tileX = blockX + dx;
                           int tileY = blockY + dy;
                           if (tileX >= originX && tileY >= originY) {
                              boolean visible;
                              if (level < targetPlane) {
                                 visible = true;
                              } else {
                                 visible = collisionMap.canMoveFromTo(targetPlane, level, tileX, tileY, -1267805320);
                              }

                              if (visible) {
                                 int drawLevel = level;
                                 if (collisionMap.isBlockedAt(tileX, tileY, 935849243)) {
                                    drawLevel = level - 1;
                                 }

                                 if (drawLevel >= 0) {
                                    WidgetHelper.drawOverlays(engine, drawLevel, tileX, tileY, drawX + dx * 4, drawY + 4 * (renderWidth - dy) - 4, graphicsX, overlayColour, (byte) 18);
                                 }
                              }
                           }
                        }
                     }
                  }

                  engine.drawLineStrip(drawX, drawY, 4 * renderWidth, renderWidth * 4, borderColour, 2);
                  engine.endBatchFast();
                  if (!useBuffer) {
                     // Flipped copy into the image: blockY 0 on a 104 map with 52-tile blocks
                     // lands at y 256, blockY 52 at y 48.
                     ScriptOps.sharedDescriptor.copyRegion(4 * (blockX - originX) + MARGIN, MARGIN + 4 * mapHeight - 4 * (blockY - originY) - 4 * renderWidth, renderWidth * 4, 4 * renderWidth, drawX, drawY);
                     if (DEBUG) {
                        ScriptOps.sharedDescriptor.debugDraw(256, 0);

                        try {
                           engine.present((byte) 1);
                           LinkNode2.sleep(2000L);
                        } catch (Exception ignored) {
                           ;
                        }
                     }
                  }
               }
            }

            if (useBuffer) {
               engine.popTarget(savedRenderer, (byte) -23);
               if (DEBUG) {
                  ScriptOps.sharedDescriptor.debugDraw(256, 0);

                  try {
                     engine.present((byte) 1);
                     LinkNode2.sleep(2000L);
                  } catch (Exception ignored) {
                     ;
                  }
               }
            }

            engine.resetClip();
            engine.setClip(clipBounds[0], clipBounds[1], clipBounds[2], clipBounds[3]);
            engine.setMode(1, 1);
            ConfigEntry.refresh(453506377);
            // Empties both icon lists before refilling pendingQueue with location icons.
            pendingCount = 0;
            pendingQueue.clear(666275325);
            if (!skipExtras) {
               BlockHeader.loadLabels(targetPlane, 499424729);
               IntTable groupedLabelIndex = client.GameState.getLocationIcons(-1444715490);
               if (null != groupedLabelIndex) {
                  NodeContext.labelStore.resize(1024, 64, 729117662);
                  Position gameLogicCursor = client.GameState.getBase(2124292672);

                  for (int index = 0; index < -1581531259 * groupedLabelIndex.size; ++index) {
                     // packed as plane << 28 | x << 14 | y
                     int packed = groupedLabelIndex.coordinates[index];
                     if (packed >> 28 == PlayerData.activeNpc.plane) {
                        int localX = (packed >> 14 & 16383) - -860475229 * gameLogicCursor.baseX;
                        int localY = (packed & 16383) - gameLogicCursor.baseY * 1516865581;
                        // Inside the map always queues. Outside it queues only when the whole
                        // label extent fits within the map.
                        if (localX >= 0 && localX < mapWidth && localY >= 0 && localY < mapHeight) {
                           pendingQueue.add(new IntNode(index), (byte) -97);
                        } else {
                           GroupLabels labels = (GroupLabels)NodeContext.labelStore.get(groupedLabelIndex.ids[index], (byte) 113);
                           if (null != labels.image && localX + -700590339 * labels.minX >= 0 && 1019664807 * labels.maxX + localX < mapWidth && localY + 1337301729 * labels.minY >= 0 && localY + labels.maxY * -1804612711 < mapHeight) {
                              pendingQueue.add(new IntNode(index), (byte) -23);
                           }
                        }
                     }
                  }

                  NodeContext.labelStore.resize(128, 64, 729117662);
               }
            }

            return true;
         }
      }
   }

   /**
    * Same two resets as clearCachedImage.
    */
   public static void resetCachedImage() {
      ScriptOps.sharedDescriptor = null;
      plane = -646798105;
   }

   /**
    * Rebuilds the pending object list. The count is reset first. Then, for every tile, each level
    * from startPlane up to one above targetPlane (never past 3) that passes the same visibility
    * rule as renderMinimap offers its ground decoration, object, wall and wall decoration, in that
    * order, to ScriptOps3.tryQueueEntry.
    */
   static void scanTilesA(int targetPlane) {
      pendingCount = 0;
      int mapWidth = client.GameState.getWidth((byte) 7);
      int mapHeight = client.GameState.getHeight(397740690);
      CollisionMap collisionMap = client.GameState.getCollisionMap((byte) -1);
      World groundTile = client.GameState.getWorld(-1516931727);
      DefinitionStore clientMap = client.GameState.getObjectDefinitions(-1913619454);
      // Same chunk check as renderMinimap: a flagged player chunk starts the scan at level 0.
      int startPlane = targetPlane;
      if (null != PlayerData.activeNpc) {
         int chunkX = PlayerData.activeNpc.pathX[0] >> 3;
         int chunkY = PlayerData.activeNpc.pathY[0] >> 3;
         if (chunkX >= 0 && chunkX < TrackCallback.visibility.length && chunkY >= 0 && chunkY < TrackCallback.visibility[chunkX].length && TrackCallback.visibility[chunkX][chunkY]) {
            startPlane = 0;
         }
      }

      for (int tileX = 0; tileX < mapWidth; ++tileX) {
         for (int tileY = 0; tileY < mapHeight; ++tileY) {
            // With targetPlane 1 and no flagged chunk, levels 1 and 2 are scanned; with
            // targetPlane 3, only level 3.
            for (int level = startPlane; level <= 1 + targetPlane && level <= 3; ++level) {
               // the first object that gets queued ends the checks for this level
               if (level < targetPlane || collisionMap.canMoveFromTo(targetPlane, level, tileX, tileY, -1581662964)) {
                  Drawable entry = (Drawable)groundTile.getGroundDecoration(level, tileX, tileY, -240872436);
                  if (ScriptOps3.tryQueueEntry(entry, clientMap, tileX, tileY, -985929537)) {
                     continue;
                  }

                  entry = (Drawable)groundTile.getObject(level, tileX, tileY, client.objectFilter, (byte) -21);
                  if (ScriptOps3.tryQueueEntry(entry, clientMap, tileX, tileY, -985929537)) {
                     continue;
                  }

                  entry = (Drawable)groundTile.getWall(level, tileX, tileY, 443810700);
                  if (ScriptOps3.tryQueueEntry(entry, clientMap, tileX, tileY, -985929537)) {
                     continue;
                  }

                  entry = (Drawable)groundTile.getWallDecoration(level, tileX, tileY, (byte) 23);
                  // The last candidate's result needs no check, since nothing follows it.
                  ScriptOps3.tryQueueEntry(entry, clientMap, tileX, tileY, -985929537);
               }
            }
         }
      }

   }

   /**
    * Same scan as scanTilesA.
    */
   static void scanTilesB(int targetPlane) {
      pendingCount = 0;
      int mapWidth = client.GameState.getWidth((byte) 7);
      int mapHeight = client.GameState.getHeight(-355166207);
      CollisionMap collisionMap = client.GameState.getCollisionMap((byte) -1);
      World groundTile = client.GameState.getWorld(-1319197626);
      DefinitionStore clientMap = client.GameState.getObjectDefinitions(-1728180986);
      int startPlane = targetPlane;
      if (null != PlayerData.activeNpc) {
         // The player's first path tile is shifted by 3 to find its chunk; positions outside the
         // grid keep targetPlane as the first level.
         int chunkX = PlayerData.activeNpc.pathX[0] >> 3;
         int chunkY = PlayerData.activeNpc.pathY[0] >> 3;
         if (chunkX >= 0 && chunkX < TrackCallback.visibility.length && chunkY >= 0 && chunkY < TrackCallback.visibility[chunkX].length && TrackCallback.visibility[chunkX][chunkY]) {
            startPlane = 0;
         }
      }

      for (int tileX = 0; tileX < mapWidth; ++tileX) {
         for (int tileY = 0; tileY < mapHeight; ++tileY) {
            for (int level = startPlane; level <= 1 + targetPlane && level <= 3; ++level) {
               // the first object that gets queued ends the checks for this level
               if (level < targetPlane || collisionMap.canMoveFromTo(targetPlane, level, tileX, tileY, -183305106)) {
                  Drawable entry = (Drawable)groundTile.getGroundDecoration(level, tileX, tileY, -1221310940);
                  if (ScriptOps3.tryQueueEntry(entry, clientMap, tileX, tileY, -985929537)) {
                     continue;
                  }

                  entry = (Drawable)groundTile.getObject(level, tileX, tileY, client.objectFilter, (byte) 6);
                  if (ScriptOps3.tryQueueEntry(entry, clientMap, tileX, tileY, -985929537)) {
                     continue;
                  }

                  entry = (Drawable)groundTile.getWall(level, tileX, tileY, -1925576284);
                  if (ScriptOps3.tryQueueEntry(entry, clientMap, tileX, tileY, -985929537)) {
                     continue;
                  }

                  entry = (Drawable)groundTile.getWallDecoration(level, tileX, tileY, (byte) 93);
                  ScriptOps3.tryQueueEntry(entry, clientMap, tileX, tileY, -985929537);
               }
            }
         }
      }

   }

   // Not meant to be instantiated.
   SceneRenderer() throws Throwable {
      // The thrown Error is not a RuntimeException, so the handler below never catches it and
      // every call ends with that Error propagating.
      try {
         throw new Error();
      } catch (RuntimeException e) {
         throw ModeKind.wrap(e, new StringBuilder().append("ad.<init>(").append(')').toString());
      }
   }

   /**
    * Same NPC marker pass as drawPlayerMarkers, including dividing each position by 128 before
    * subtracting.
    */
   static void drawPlayerMarkersAlt(AbstractRenderer2 engine, int offsetX, int offsetY, ComponentState component, Sprite sprite, int originX, int originY) {
      for (int playerIt = 0; playerIt < -1045952057 * client.npcCount; ++playerIt) {
         StringNode entityWrapper = (StringNode)client.npcTable.get(client.npcIndices[playerIt]);
         if (null != entityWrapper) {
            Npc npc = (Npc)entityWrapper.value;
            if (npc.hasDefinition((byte) 3) && npc.plane == PlayerData.activeNpc.plane) {
               ObjectDefinition3 definition = npc.definition;
               if (definition != null && definition.transforms != null) {
                  definition = definition.transform(ScriptOps3.mapScene, ScriptOps3.mapScene, 622757100);
               }

               if (null != definition && definition.castsShadow && definition.clipFlag) {
                  Bounds bounds = npc.getLocation().bounds;
                  int dx = (int)bounds.x / 128 - offsetX / 128;
                  int dy = (int)bounds.y / 128 - offsetY / 128;
                  if (674277597 * definition.minimapShade != -1) {
                     SceneNode.drawTiles(engine, sprite, component, originX, originY, dx, dy, 674277597 * definition.minimapShade, 210141467);
                  } else {
                     SpriteProviderOps.drawSpriteLayer(component, sprite, originX, originY, dx, dy, PortSelector.portTables[1], -2128879794);
                  }
               }
            }
         }
      }

   }

   /**
    * Same lookup, transform scan and queuing as enqueueVisibleLoc.
    */
   static boolean enqueueVisibleLocB(Drawable drawable, DefinitionStore clientMap, int x, int y) {
      if (null == drawable) {
         return false;
      } else {
         EntityDef entityDef = (EntityDef)clientMap.get(drawable.getFlags((byte) -82), (byte) 111);
         if (entityDef.hidden && !client.showHiddenObjects) {
            return false;
         } else {
            int iconId = 876486347 * entityDef.mapIconId;
            if (entityDef.transforms != null) {
               for (int i = 0; i < entityDef.transforms.length; ++i) {
                  if (-1 != entityDef.transforms[i]) {
                     EntityDef transformed = (EntityDef)clientMap.get(entityDef.transforms[i], (byte) 42);
                     if (876486347 * transformed.mapIconId >= 0) {
                        iconId = 876486347 * transformed.mapIconId;
                     }
                  }
               }
            }

            if (iconId >= 0) {
               pendingModelIds[pendingCount * 1047435781] = entityDef.id * 1730605431;
               pendingXs[pendingCount * 1047435781] = x;
               pendingYs[pendingCount * 1047435781] = y;
               pendingCount += 204612301;
               return true;
            } else {
               return false;
            }
         }
      }
   }

   /**
    * Returns true when the wall, object and ground decoration on the tile are each either absent
    * or reported hidden by AppletHelper.isWidgetHidden. A tile with none of the three gives true.
    * Wall decorations are not checked.
    */
   static boolean isTileEmpty(int level, int tileX, int tileY) {
      World world = client.GameState.getWorld(-1952342747);
      boolean clear = true;
      Drawable primary = (Drawable)world.getWall(level, tileX, tileY, 932721741);
      if (null != primary) {
         // & is used instead of &&, so every present drawable is still passed to isWidgetHidden
         // after one returns false.
         clear = clear & AppletHelper.isWidgetHidden(primary, (byte) -119);
      }

      Drawable secondary = (Drawable)world.getObject(level, tileX, tileY, client.objectFilter, (byte) -8);
      if (null != secondary) {
         clear = clear & AppletHelper.isWidgetHidden(secondary, (byte) -58);
      }

      Drawable tertiary = (Drawable)world.getGroundDecoration(level, tileX, tileY, 602774719);
      if (null != tertiary) {
         clear = clear & AppletHelper.isWidgetHidden(tertiary, (byte) -127);
      }

      return clear;
   }

   /**
    * Draws the minimap into component at x, y in this order: the rotated image, the queued
    * location icons, the pending object icons, tile markers, other icons, flags and markers, the
    * destination marker and the player dot. It ends by restoring the clip from clipBounds. Without
    * PlayerData.activeNpc it returns before drawing anything.
    */
   static void drawScene(AbstractRenderer2 renderer, ComponentState component, int x, int y) {
      if (PlayerData.activeNpc == null) {
         return;
      }

      renderer.endBatchFast();
      WidgetSprite widget = null;
      Sprite sprite = null;
      // Type 5 components draw through a widget sprite used as a mask. A null widget sprite means
      // nothing is drawn this frame, and one whose size differs from the component's throws
      // IllegalStateException.
      if (component.type * 657656837 == 5) {
         widget = component.getWidgetSprite(renderer, (byte) 12);
         if (widget == null) {
            return;
         }

         sprite = widget.sprite;
         if (381943703 * widget.width != 973396559 * component.width || component.height * 1012315125 != widget.height * -982714459) {
            throw new IllegalStateException("");
         }
      }

      renderer.drawLine(x, y, x + 973396559 * component.width, y + 1012315125 * component.height);
      // With sceneMode 2 or 5, or with no image built yet, the area is only filled through the
      // mask, and a component without a mask gets nothing.
      if (2 == sceneMode * 1208991963 || 5 == sceneMode * 1208991963 || ScriptOps.sharedDescriptor == null) {
         if (sprite == null) {
            return;
         }

         renderer.fillMasked(-16777216, sprite, x, y);
         return;
      }

      renderer.setDrawBuffers(clipBounds);
      renderer.beginFrame();
      Position base = client.GameState.getBase(218755540);
      int centreX = 0;
      int centreY = 0;
      int rotation = 0;
      int zoom = 0;
      // Camera mode 5 centres on client.cameraX and cameraY, with a fixed zoom of 4096 and the
      // camera yaw alone. Other modes centre on the player and add mapAngle, and mode 6 takes its
      // yaw from TileChecker.sharedCache. Every angle is masked to 0 to 16383.
      if (5 == MapObject.typeCounter * -2137120201) {
         centreX = client.cameraX * -816060043;
         centreY = 672536511 * client.cameraY;
         rotation = (int)(-client.cameraYaw) & 16383;
         zoom = 4096;
      } else {
         Bounds bounds = PlayerData.activeNpc.getLocation().bounds;
         centreX = (int)bounds.x;
         centreY = (int)bounds.y;
         if (6 == MapObject.typeCounter * -2137120201) {
            rotation = (int)(-(TileChecker.sharedCache.getYaw(-209061156) * 2607.5945876176133D)) + -505467627 * client.mapAngle & 16383;
         } else {
            rotation = -505467627 * client.mapAngle + (int)(-client.cameraYaw) & 16383;
         }

         zoom = 4096 - 1614634480 * client.mapZoom;
      }

      // Source point in the image: the 48 equals MARGIN, and y is flipped against 4 times the map
      // height the same way renderMinimap places its blocks.
      int centreTileX = centreX / 128;
      int centreTileY = centreY / 128;
      int renderX = 48 + centreTileX;
      int renderY = 48 + 4 * client.GameState.getHeight(-665295190) - centreTileY;
      // The image is rotated about the component centre, and the rotation is shifted left by 2
      // before being passed on.
      float cx = (float)x + (float)(component.width * 973396559) / 2.0F;
      float cy = (float)y + (float)(component.height * 1012315125) / 2.0F;
      if (sprite != null) {
         ScriptOps.sharedDescriptor.drawRotatedMasked(cx, cy, renderX, renderY, zoom, rotation << 2, sprite, x, y);
      } else {
         ScriptOps.sharedDescriptor.drawRotated(cx, cy, renderX, renderY, zoom, rotation << 2, 1, -1, 1);
      }

      // Location icons are placed at 4 * tile + 2, the middle of the 4-pixel tile cell, minus the
      // centre. They use the same packed coordinates that renderMinimap checked.
      IntTable locationData = client.GameState.getLocationIcons(-1358959526);
      IntNode node = (IntNode)pendingQueue.first(647671430);

      int tileX;
      int tileY;
      while (null != node) {
         int iconIndex = node.value * -135840671;
         tileX = (locationData.coordinates[iconIndex] >> 14 & 16383) - base.baseX * -860475229;
         tileY = (locationData.coordinates[iconIndex] & 16383) - 1516865581 * base.baseY;
         SceneNode.drawTiles(renderer, sprite, component, x, y, 2 + 4 * tileX - centreTileX, 4 * tileY + 2 - centreTileY, locationData.ids[iconIndex], 210141467);
         node = (IntNode)pendingQueue.next(62092219);
      }

      // Pending objects are transformed again on every call. An object whose current form has no
      // definition or no icon (-1) is skipped for this call only.
      for (int i = 0; i < 1047435781 * pendingCount; ++i) {
         tileX = pendingXs[i] * 4 + 2 - centreTileX;
         tileY = 4 * pendingYs[i] + 2 - centreTileY;
         EntityDef entityDef = (EntityDef)client.GameState.getObjectDefinitions(1383998014).get(pendingModelIds[i], (byte) 106);
         if (entityDef.transforms != null) {
            entityDef = entityDef.transform(ScriptOps3.mapScene, ScriptOps3.mapScene, -1493849538);
            if (null == entityDef || -1 == 876486347 * entityDef.mapIconId) {
               continue;
            }
         }

         SceneNode.drawTiles(renderer, sprite, component, x, y, tileX, tileY, 876486347 * entityDef.mapIconId, 210141467);
      }

      // Tile markers are drawn only for the plane stored in plane. Their tag holds x in the low 14
      // bits and y above it, the reverse of the location icon coordinates, with the plane in bits
      // 28 and 29.
      for (TileChecker tileChecker = (TileChecker)client.tileMarkers.first(-1299975860); tileChecker != null; tileChecker = (TileChecker)client.tileMarkers.next(1605963967)) {
         int tilePlane = (int)(8419215620318815229L * tileChecker.tag >> 28 & 3L);
         if (-662318807 * plane == tilePlane) {
            tileX = (int)(8419215620318815229L * tileChecker.tag & 16383L) - base.baseX * -860475229;
            tileY = (int)(8419215620318815229L * tileChecker.tag >> 14 & 16383L) - 1516865581 * base.baseY;
            SpriteProviderOps.drawSpriteLayer(component, sprite, x, y, 4 * tileX + 2 - centreTileX, 2 + tileY * 4 - centreTileY, PortSelector.portTables[0], 170512252);
         }
      }

      MinimapIcons.drawIcons(renderer, centreX, centreY, component, sprite, x, y, 817533333);
      Flagged.drawFlags(centreX, centreY, component, sprite, x, y, (short) 21156);
      ModelDefinition.drawMarkers(centreX, centreY, component, widget, x, y, 1726316697);
      // Outside camera mode 5, the destination marker and the player dot are drawn. The marker is
      // skipped when offsetX reads as -1, and it is shifted 2 pixels for each tile of the player's
      // size beyond one.
      if (5 != MapObject.typeCounter * -2137120201) {
         if (offsetX * -300279827 != -1) {
            tileX = offsetX * -1201119308 + 2 - centreTileX + (PlayerData.activeNpc.getSize((byte) 80) - 1) * 2;
            tileY = 2 + -1817557060 * offsetY - centreTileY + (PlayerData.activeNpc.getSize((byte) 12) - 1) * 2;
            Dimensions.drawIcon(component, sprite, x - Display.markerOffsetX * -919326843, y - 1506687557 * AssertTrue.markerOffsetY, tileX, tileY, ModelLoader2.randomModels[useAltSprite ? 1 : 0], ZOOM_SCALE, AlignMode.SECOND_MODE, ModeKind.SECOND_KIND, -1663001088);
         }

         if (!PlayerData.activeNpc.status.isHidden((byte) 32)) {
            // A 3 by 3 dot centred on the component's middle, drawn unless the player's status is
            // hidden.
            renderer.fillRect(x + 973396559 * component.width / 2 - 1, y + 1012315125 * component.height / 2 - 1, 3, 3, -1, 1019308241);
         }
      }

      renderer.setClip(clipBounds[0], clipBounds[1], clipBounds[2], clipBounds[3]);
   }

   /**
    * Draws text at map offset dx, dy from the centre, rotated by the same angle the map uses.
    * Offsets beyond the larger half-dimension plus 10 are dropped: a 200 by 150 component has
    * radius 110, so dx = dy = 80 gives 12800 > 12100 and nothing is drawn.
    */
   static void drawNameLabel(ComponentState component, Sprite sprite, int x, int y, int dx, int dy, int height, String text, FontBase label, AnimationHandle metrics, int colour) {
      int rotation = 0;
      if (-2137120201 * MapObject.typeCounter == 6) {
         rotation = (int)(TileChecker.sharedCache.getYaw(-1573066510) * 2607.5945876176133D) + client.mapAngle * -505467627 & 16383;
      } else if (5 == -2137120201 * MapObject.typeCounter) {
         rotation = (int)client.cameraYaw & 16383;
      } else {
         rotation = (int)client.cameraYaw + client.mapAngle * -505467627 & 16383;
      }

      int radius = Math.max(973396559 * component.width / 2, 1012315125 * component.height / 2) + 10;
      if (dx * dx + dy * dy <= radius * radius) {
         // Outside camera mode 5, the sine and cosine are scaled by 256 / (256 + zoom term), so
         // zooming shrinks the offset; a zoom term of 256 halves both.
         int sin = AngleMath.SIN_TABLE[rotation];
         int cos = AngleMath.COS_TABLE[rotation];
         if (-2137120201 * MapObject.typeCounter != 5) {
            sin = sin * 256 / (256 + client.mapZoom * 1443091935);
            cos = cos * 256 / (256 + 1443091935 * client.mapZoom);
         }

         // Rotates the offset; the shift by 14 divides the products by 16384.
         int rx = dx * cos + sin * dy >> 14;
         int ry = dy * cos - sin * dx >> 14;
         int textWidth = metrics.measureMaxLineWidth(text, 100, null, -382817090);
         int textHeight = metrics.getLastLineY(text, 100, 0, null, -210229858);
         // The text is centred on rx and drawn only when its left edge and ry stay within plus or
         // minus the component's width and height. Screen y is flipped and raised by height and by
         // the text height.
         int left = rx - textWidth / 2;
         if (left >= -(973396559 * component.width) && left <= 973396559 * component.width && ry >= -(1012315125 * component.height) && ry <= component.height * 1012315125) {
            label.drawString(text, x + component.width * 973396559 / 2 + left, y + 1012315125 * component.height / 2 - ry - height - textHeight, textWidth, 50, colour, 0, 1, 0, 0, null, null, sprite, x, y, (byte) 2);
         }
      }

   }

   /**
    * Draws the shapes for one tile into a 4 by 4 pixel cell at originX, originY: first the wall,
    * then the object, then the ground decoration. A definition with a scene sprite is drawn
    * through MapSceneRenderer instead of with lines.
    */
   static void drawTileObjects(AbstractRenderer2 engine, int level, int tileX, int tileY, int originX, int originY, int occupiedColour, int blockedColour) {
      World world = client.GameState.getWorld(-1866358454);
      Drawable primary = (Drawable)world.getWall(level, tileX, tileY, 1193406084);
      if (null != primary) {
         EntityDef primaryEntityDef = (EntityDef)client.GameState.getObjectDefinitions(-1155021513).get(primary.getFlags((byte) 38), (byte) 96);
         // Only the low two bits of getItemAt are used, giving a rotation from 0 to 3.
         int rotation = primary.getItemAt(-1090233682) & 3;
         int shape = primary.getSlotCount((short) -11217);
         if (-1 != primaryEntityDef.sceneSpriteId * -1731798659) {
            MapSceneRenderer.drawSceneSprite(engine, primaryEntityDef, rotation, originX, originY, -1758616096);
         } else {
            int colour = occupiedColour;
            // A definition with interactType above 0 uses blockedColour instead of occupiedColour.
            if (-1296574305 * primaryEntityDef.interactType > 0) {
               colour = blockedColour;
            }

            // A straight wall draws one 4-pixel edge chosen by rotation: 0 is the column at
            // originX, 1 the row at originY, 2 the column at originX + 3, and 3 the row at originY
            // + 3. PAIR_TWO matches here and again below, so it draws two edges meeting at a
            // corner.
            if (shape == -278097007 * GameConfig.EMPTY.index || shape == -278097007 * GameConfig.PAIR_TWO.index) {
               if (0 == rotation) {
                  engine.drawVerticalLine(originX, originY, 4, colour, 2018243558);
               } else if (rotation == 1) {
                  engine.drawHorizontalLine(originX, originY, 4, colour, (byte) 17);
               } else if (rotation == 2) {
                  engine.drawVerticalLine(originX + 3, originY, 4, colour, 711571292);
               } else if (3 == rotation) {
                  engine.drawHorizontalLine(originX, originY + 3, 4, colour, (byte) 59);
               }
            }

            // A THREE shape is a single pixel in one corner of the cell; the corner moves around
            // the cell as the rotation rises.
            if (-278097007 * GameConfig.THREE.index == shape) {
               if (0 == rotation) {
                  engine.fillRect(originX, originY, 1, 1, colour, 1682338613);
               } else if (rotation == 1) {
                  engine.fillRect(originX + 3, originY, 1, 1, colour, 353507272);
               } else if (rotation == 2) {
                  engine.fillRect(originX + 3, originY + 3, 1, 1, colour, 1401701484);
               } else if (3 == rotation) {
                  engine.fillRect(originX, originY + 3, 1, 1, colour, 570955218);
               }
            }

            // PAIR_TWO's second edge is the first edge of the next rotation. Rotation 0 adds the
            // row at originY, rotation 1 the column at originX + 3, rotation 3 the column at
            // originX.
            if (-278097007 * GameConfig.PAIR_TWO.index == shape) {
               if (0 == rotation) {
                  engine.drawHorizontalLine(originX, originY, 4, colour, (byte) 61);
               } else if (rotation == 1) {
                  engine.drawVerticalLine(originX + 3, originY, 4, colour, 605016291);
               } else if (2 == rotation) {
                  engine.drawHorizontalLine(originX, originY + 3, 4, colour, (byte) 126);
               } else if (3 == rotation) {
                  engine.drawVerticalLine(originX, originY, 4, colour, 1295890717);
               }
            }
         }
      }

      Drawable secondary = (Drawable)world.getObject(level, tileX, tileY, client.objectFilter, (byte) 114);
      if (null != secondary) {
         EntityDef secondaryEntityDef = (EntityDef)client.GameState.getObjectDefinitions(-2032587758).get(secondary.getFlags((byte) -34), (byte) 72);
         int secondaryRotation = secondary.getItemAt(-1688591141) & 3;
         int secondaryShape = secondary.getSlotCount((short) -4077);
         if (-1 != -1731798659 * secondaryEntityDef.sceneSpriteId) {
            MapSceneRenderer.drawSceneSprite(engine, secondaryEntityDef, secondaryRotation, originX, originY, -708135479);
         } else if (-278097007 * GameConfig.STRING_NINE.index == secondaryShape) {
            int lineColour = -1118482;
            if (-1296574305 * secondaryEntityDef.interactType > 0) {
               lineColour = -1179648;
            }

            if (0 != secondaryRotation && 2 != secondaryRotation) {
               engine.drawDiagonal(originX, originY, originX + 3, originY + 3, lineColour, (byte) -1);
            } else {
               engine.drawDiagonal(originX, originY + 3, originX + 3, originY, lineColour, (byte) -1);
            }
         }
      }

      // A ground decoration draws only its sprite; one without a sprite draws nothing.
      Drawable tertiary = (Drawable)world.getGroundDecoration(level, tileX, tileY, -592207548);
      if (tertiary != null) {
         EntityDef tertiaryEntityDef = (EntityDef)client.GameState.getObjectDefinitions(1981558773).get(tertiary.getFlags((byte) 15), (byte) 111);
         int tertiaryRotation = tertiary.getItemAt(1346735410) & 3;
         if (-1 != tertiaryEntityDef.sceneSpriteId * -1731798659) {
            MapSceneRenderer.drawSceneSprite(engine, tertiaryEntityDef, tertiaryRotation, originX, originY, -164816944);
         }
      }

   }

   /**
    * Same drawing rules as drawTileObjects: the wall, then the object, then the ground decoration,
    * each preferring its scene sprite.
    */
   static void drawTileObjectsAlt(AbstractRenderer2 engine, int level, int tileX, int tileY, int originX, int originY, int occupiedColour, int blockedColour) {
      World world = client.GameState.getWorld(-1517449057);
      Drawable primary = (Drawable)world.getWall(level, tileX, tileY, 657697008);
      if (null != primary) {
         EntityDef entityDef = (EntityDef)client.GameState.getObjectDefinitions(-691897634).get(primary.getFlags((byte) -13), (byte) 54);
         int rotation = primary.getItemAt(-88813725) & 3;
         int shape = primary.getSlotCount((short) -4126);
         if (-1 != entityDef.sceneSpriteId * -1731798659) {
            MapSceneRenderer.drawSceneSprite(engine, entityDef, rotation, originX, originY, -1587606963);
         } else {
            int colour = occupiedColour;
            if (-1296574305 * entityDef.interactType > 0) {
               colour = blockedColour;
            }

            // One edge per rotation for straight walls. PAIR_TWO adds the next rotation's edge in
            // the block further down.
            if (shape == -278097007 * GameConfig.EMPTY.index || shape == -278097007 * GameConfig.PAIR_TWO.index) {
               if (0 == rotation) {
                  engine.drawVerticalLine(originX, originY, 4, colour, 2007254809);
               } else if (rotation == 1) {
                  engine.drawHorizontalLine(originX, originY, 4, colour, (byte) 108);
               } else if (rotation == 2) {
                  engine.drawVerticalLine(originX + 3, originY, 4, colour, 1700127197);
               } else if (3 == rotation) {
                  engine.drawHorizontalLine(originX, originY + 3, 4, colour, (byte) 31);
               }
            }

            if (-278097007 * GameConfig.THREE.index == shape) {
               if (0 == rotation) {
                  engine.fillRect(originX, originY, 1, 1, colour, 1434653186);
               } else if (rotation == 1) {
                  engine.fillRect(originX + 3, originY, 1, 1, colour, 660288232);
               } else if (rotation == 2) {
                  engine.fillRect(originX + 3, originY + 3, 1, 1, colour, 1126182506);
               } else if (3 == rotation) {
                  engine.fillRect(originX, originY + 3, 1, 1, colour, 617525910);
               }
            }

            if (-278097007 * GameConfig.PAIR_TWO.index == shape) {
               if (0 == rotation) {
                  engine.drawHorizontalLine(originX, originY, 4, colour, (byte) 20);
               } else if (rotation == 1) {
                  engine.drawVerticalLine(originX + 3, originY, 4, colour, 1307713149);
               } else if (2 == rotation) {
                  engine.drawHorizontalLine(originX, originY + 3, 4, colour, (byte) 107);
               } else if (3 == rotation) {
                  engine.drawVerticalLine(originX, originY, 4, colour, 719174008);
               }
            }
         }
      }

      Drawable secondary = (Drawable)world.getObject(level, tileX, tileY, client.objectFilter, (byte) 26);
      if (null != secondary) {
         EntityDef secondaryEntityDef = (EntityDef)client.GameState.getObjectDefinitions(1467249082).get(secondary.getFlags((byte) 77), (byte) 65);
         int secondaryRotation = secondary.getItemAt(-1224274217) & 3;
         int secondaryShape = secondary.getSlotCount((short) -268);
         if (-1 != -1731798659 * secondaryEntityDef.sceneSpriteId) {
            MapSceneRenderer.drawSceneSprite(engine, secondaryEntityDef, secondaryRotation, originX, originY, -336733522);
         } else if (-278097007 * GameConfig.STRING_NINE.index == secondaryShape) {
            int lineColour = -1118482;
            if (-1296574305 * secondaryEntityDef.interactType > 0) {
               lineColour = -1179648;
            }

            if (0 != secondaryRotation && 2 != secondaryRotation) {
               engine.drawDiagonal(originX, originY, originX + 3, originY + 3, lineColour, (byte) -1);
            } else {
               engine.drawDiagonal(originX, originY + 3, originX + 3, originY, lineColour, (byte) -1);
            }
         }
      }

      Drawable tertiary = (Drawable)world.getGroundDecoration(level, tileX, tileY, 1236501292);
      if (tertiary != null) {
         EntityDef tertiaryEntityDef = (EntityDef)client.GameState.getObjectDefinitions(-1240426962).get(tertiary.getFlags((byte) -3), (byte) 49);
         int tertiaryRotation = tertiary.getItemAt(-1216506560) & 3;
         if (-1 != tertiaryEntityDef.sceneSpriteId * -1731798659) {
            MapSceneRenderer.drawSceneSprite(engine, tertiaryEntityDef, tertiaryRotation, originX, originY, -1653023875);
         }
      }

   }

   /**
    * Draws an object's scene sprite with its lowest tile row at originY. Nothing is drawn when the
    * cached sprite id is -1 or getSprite returns null.
    */
   static void drawObjectModel(AbstractRenderer2 engine, EntityDef entityDef, int baseRotation, int originX, int originY) {
      CachedSprite mapScene = (CachedSprite)ComponentStyle.imageSource.get(-1731798659 * entityDef.sceneSpriteId, (byte) 57);
      if (-1 != mapScene.spriteId * -431246155) {
         int rotation;
         // Only rotatable definitions turn. Their rotation is baseRotation plus the definition's
         // offset, wrapped to 0 to 3, so 3 + 2 gives 1.
         if (entityDef.rotatable) {
            rotation = baseRotation + entityDef.rotationOffset * 1262485407 & 3;
         } else {
            rotation = 0;
         }

         MapSprite image = mapScene.getSprite(engine, rotation, entityDef.mirrored, -429758803);
         if (null != image) {
            int width = entityDef.sizeX * 173573353;
            int height = entityDef.sizeY * -976055289;
            // An odd rotation swaps the footprint: a 2 by 3 object turned once covers 3 by 2
            // tiles.
            if ((rotation & 1) == 1) {
               width = entityDef.sizeY * -976055289;
               height = entityDef.sizeX * 173573353;
            }

            int drawWidth = image.getWidth();
            int drawHeight = image.getHeight();
            // A stretched sprite is scaled to 4 pixels per tile; otherwise the image keeps its own
            // size.
            if (mapScene.stretch) {
               drawWidth = width * 4;
               drawHeight = 4 * height;
            }

            // The image is raised by height - 1 tiles so it extends upward from the origin row;
            // height 2 moves it up 4 pixels. A non-zero tint selects drawTinted.
            if (mapScene.tint * -1229190361 != 0) {
               image.drawTinted(originX, originY - 4 * (height - 1), drawWidth, drawHeight, 0, -16777216 | -1229190361 * mapScene.tint, 1);
            } else {
               image.draw(originX, originY - 4 * (height - 1), drawWidth, drawHeight);
            }

         }
      }
   }

   /**
    * Same drawing as drawScene, in the same order, ending with the clip restored from clipBounds.
    */
   static void drawSceneAlt(AbstractRenderer2 engine, ComponentState component, int x, int y) {
      if (PlayerData.activeNpc == null) {
         return;
      }

      engine.endBatchFast();
      WidgetSprite widgetSprite = null;
      Sprite sprite = null;
      if (component.type * 657656837 == 5) {
         widgetSprite = component.getWidgetSprite(engine, (byte) 81);
         if (widgetSprite == null) {
            return;
         }

         sprite = widgetSprite.sprite;
         if (381943703 * widgetSprite.width != 973396559 * component.width || component.height * 1012315125 != widgetSprite.height * -982714459) {
            throw new IllegalStateException("");
         }
      }

      engine.drawLine(x, y, x + 973396559 * component.width, y + 1012315125 * component.height);
      // With sceneMode 2 or 5, or with no image yet, only the mask fill is drawn.
      if (2 == sceneMode * 1208991963 || 5 == sceneMode * 1208991963 || ScriptOps.sharedDescriptor == null) {
         if (sprite == null) {
            return;
         }

         engine.fillMasked(-16777216, sprite, x, y);
         return;
      }

      engine.setDrawBuffers(clipBounds);
      engine.beginFrame();
      Position gameLogicCursor = client.GameState.getBase(1315551935);
      int centreX = 0;
      int centreY = 0;
      int rotation = 0;
      int zoom = 0;
      // Mode 5 is the free camera with a fixed zoom. Other modes centre on the player, and mode 6
      // takes its yaw from TileChecker.sharedCache.
      if (5 == MapObject.typeCounter * -2137120201) {
         centreX = client.cameraX * -816060043;
         centreY = 672536511 * client.cameraY;
         rotation = (int)(-client.cameraYaw) & 16383;
         zoom = 4096;
      } else {
         Bounds bounds = PlayerData.activeNpc.getLocation().bounds;
         centreX = (int)bounds.x;
         centreY = (int)bounds.y;
         if (6 == MapObject.typeCounter * -2137120201) {
            rotation = (int)(-(TileChecker.sharedCache.getYaw(-448733877) * 2607.5945876176133D)) + -505467627 * client.mapAngle & 16383;
         } else {
            rotation = -505467627 * client.mapAngle + (int)(-client.cameraYaw) & 16383;
         }

         zoom = 4096 - 1614634480 * client.mapZoom;
      }

      int centreTileX = centreX / 128;
      int centreTileY = centreY / 128;
      int renderX = 48 + centreTileX;
      int renderY = 48 + 4 * client.GameState.getHeight(-311569576) - centreTileY;
      float cx = (float)x + (float)(component.width * 973396559) / 2.0F;
      float cy = (float)y + (float)(component.height * 1012315125) / 2.0F;
      if (sprite != null) {
         ScriptOps.sharedDescriptor.drawRotatedMasked(cx, cy, renderX, renderY, zoom, rotation << 2, sprite, x, y);
      } else {
         ScriptOps.sharedDescriptor.drawRotated(cx, cy, renderX, renderY, zoom, rotation << 2, 1, -1, 1);
      }

      IntTable locationData = client.GameState.getLocationIcons(-1057336308);
      IntNode node = (IntNode)pendingQueue.first(647671430);

      int tileX;
      int tileY;
      while (null != node) {
         int objectIndex = node.value * -135840671;
         tileX = (locationData.coordinates[objectIndex] >> 14 & 16383) - gameLogicCursor.baseX * -860475229;
         tileY = (locationData.coordinates[objectIndex] & 16383) - 1516865581 * gameLogicCursor.baseY;
         SceneNode.drawTiles(engine, sprite, component, x, y, 2 + 4 * tileX - centreTileX, 4 * tileY + 2 - centreTileY, locationData.ids[objectIndex], 210141467);
         node = (IntNode) pendingQueue.next(-3541097);
      }

      // Objects whose current transform has no icon are skipped for this call.
      for (int i = 0; i < 1047435781 * pendingCount; ++i) {
         tileX = pendingXs[i] * 4 + 2 - centreTileX;
         tileY = 4 * pendingYs[i] + 2 - centreTileY;
         EntityDef entityDef = (EntityDef)client.GameState.getObjectDefinitions(1770797146).get(pendingModelIds[i], (byte) 125);
         if (entityDef.transforms != null) {
            entityDef = entityDef.transform(ScriptOps3.mapScene, ScriptOps3.mapScene, 1694798682);
            if (null == entityDef || -1 == 876486347 * entityDef.mapIconId) {
               continue;
            }
         }

         SceneNode.drawTiles(engine, sprite, component, x, y, tileX, tileY, 876486347 * entityDef.mapIconId, 210141467);
      }

      for (TileChecker tileChecker = (TileChecker)client.tileMarkers.first(-1173107901); tileChecker != null; tileChecker = (TileChecker)client.tileMarkers.next(-1170888959)) {
         // Tile markers keep x in the low 14 bits and y in the next 14, and are shown only for the
         // stored plane.
         int tilePlane = (int)(8419215620318815229L * tileChecker.tag >> 28 & 3L);
         if (-662318807 * plane == tilePlane) {
            tileX = (int)(8419215620318815229L * tileChecker.tag & 16383L) - gameLogicCursor.baseX * -860475229;
            tileY = (int)(8419215620318815229L * tileChecker.tag >> 14 & 16383L) - 1516865581 * gameLogicCursor.baseY;
            SpriteProviderOps.drawSpriteLayer(component, sprite, x, y, 4 * tileX + 2 - centreTileX, 2 + tileY * 4 - centreTileY, PortSelector.portTables[0], 714027441);
         }
      }

      MinimapIcons.drawIcons(engine, centreX, centreY, component, sprite, x, y, 817533333);
      Flagged.drawFlags(centreX, centreY, component, sprite, x, y, (short) 31185);
      ModelDefinition.drawMarkers(centreX, centreY, component, widgetSprite, x, y, 1726316697);
      if (5 != MapObject.typeCounter * -2137120201) {
         if (offsetX * -300279827 != -1) {
            tileX = offsetX * -1201119308 + 2 - centreTileX + (PlayerData.activeNpc.getSize((byte) 65) - 1) * 2;
            tileY = 2 + -1817557060 * offsetY - centreTileY + (PlayerData.activeNpc.getSize((byte) 92) - 1) * 2;
            Dimensions.drawIcon(component, sprite, x - Display.markerOffsetX * -919326843, y - 1506687557 * AssertTrue.markerOffsetY, tileX, tileY, ModelLoader2.randomModels[useAltSprite ? 1 : 0], ZOOM_SCALE, AlignMode.SECOND_MODE, ModeKind.SECOND_KIND, 2107176546);
         }

         if (!PlayerData.activeNpc.status.isHidden((byte) 58)) {
            engine.fillRect(x + 973396559 * component.width / 2 - 1, y + 1012315125 * component.height / 2 - 1, 3, 3, -1, 42692364);
         }
      }

      engine.setClip(clipBounds[0], clipBounds[1], clipBounds[2], clipBounds[3]);
   }

   /**
    * Same readiness test as isTileFree.
    */
   static boolean isTileClear(Drawable drawable) {
      EntityDef entityDef = (EntityDef)client.GameState.getObjectDefinitions(552011490).get(drawable.getFlags((byte) 31), (byte) 64);
      if (-1 == entityDef.sceneSpriteId * -1731798659) {
         return true;
      } else {
         CachedSprite cachedSprite = (CachedSprite)ComponentStyle.imageSource.get(-1731798659 * entityDef.sceneSpriteId, (byte) 78);
         return -1 == -431246155 * cachedSprite.spriteId ? true : cachedSprite.isLoaded((byte) -31);
      }
   }

   /**
    * Puts plane back to its start-up value only.
    */
   public static void resetPlaneState() {
      plane = -646798105;
   }

   /**
    * Draws a dot for each other player on the player's plane who is active and not hidden,
    * choosing a PortSelector.portTables entry by precedence. A transformation whose definition is
    * highlighted gets 1. Otherwise priority MEDIUM gets 8. Any other priority gets, in order of
    * precedence: HIGH 6, same team 4, marked 7, tagged 3, friend 5, and anyone else 2.
    */
   static void drawPlayerDots(int offsetX, int offsetY, ComponentState component, Sprite sprite, int originX, int originY) {
      int playerCount = 2042671123 * PlayerSync.playerCount;
      int[] playerIds = PlayerSync.playerIndices;

      for (int i = 0; i < playerCount; i++) {
         PlayerEntity entity = client.players[playerIds[i]];
         if (entity != null && entity.isActive((byte) 102) && !entity.status.isHidden((byte) 71) && entity != PlayerData.activeNpc && PlayerData.activeNpc.plane == entity.plane) {
            Bounds bounds = entity.getLocation().bounds;
            int dx = (int) bounds.x / 128 - offsetX / 128;
            int dy = (int) bounds.y / 128 - offsetY / 128;
            boolean isTagged = false;

            // A player counts as tagged when their name appears in client.taggedPlayers with a
            // world that reads as non-zero.
            for (int j = 0; j < -1159569307 * client.taggedPlayerCount; j++) {
               RenderBenchmark taggedPlayer = client.taggedPlayers[j];
               if (entity.name.equals(taggedPlayer.name) && 0 != 64503623 * taggedPlayer.world) {
                  isTagged = true;
                  break;
               }
            }

            boolean isFriend = false;

            // Friends are matched by exact name against FriendList.sharedEntries, whose count is
            // read from ConfigSettings.tickCounter.
            for (int jx = 0; jx < ConfigSettings.tickCounter * -659053529; jx++) {
               if (entity.name.equals(FriendList.sharedEntries[jx].name)) {
                  isFriend = true;
                  break;
               }
            }

            boolean sameTeam = false;
            // Team 0 means no team, so two players without a team never count as the same team.
            if (PlayerData.activeNpc.team * -1429673115 != 0 && 0 != entity.team * -1429673115 && -1429673115 * entity.team == PlayerData.activeNpc.team * -1429673115) {
               sameTeam = true;
            }

            if (entity.transformation != null && entity.transformation.definitionId * 1124944867 != -1 && ((ObjectDefinition3) Clock.definitionCache.get(entity.transformation.definitionId * 1124944867, (byte) 123)).highlighted) {
               SpriteProviderOps.drawSpriteLayer(component, sprite, originX, originY, dx, dy, PortSelector.portTables[1], -1683717529);
            } else if (entity.priority != Priority3.MEDIUM) {
               if (Priority3.HIGH == entity.priority) {
                  SpriteProviderOps.drawSpriteLayer(component, sprite, originX, originY, dx, dy, PortSelector.portTables[6], 902451649);
               } else if (sameTeam) {
                  SpriteProviderOps.drawSpriteLayer(component, sprite, originX, originY, dx, dy, PortSelector.portTables[4], -1017756503);
               } else if (entity.marked) {
                  SpriteProviderOps.drawSpriteLayer(component, sprite, originX, originY, dx, dy, PortSelector.portTables[7], -1983948820);
               } else if (isTagged) {
                  SpriteProviderOps.drawSpriteLayer(component, sprite, originX, originY, dx, dy, PortSelector.portTables[3], -768836980);
               } else if (isFriend) {
                  SpriteProviderOps.drawSpriteLayer(component, sprite, originX, originY, dx, dy, PortSelector.portTables[5], -1763541999);
               } else {
                  SpriteProviderOps.drawSpriteLayer(component, sprite, originX, originY, dx, dy, PortSelector.portTables[2], 1642766713);
               }
            } else {
               SpriteProviderOps.drawSpriteLayer(component, sprite, originX, originY, dx, dy, PortSelector.portTables[8], -1156211416);
            }
         }
      }

   }

   /**
    * Same precedence and tables as drawPlayerDots.
    */
   static void drawPlayerDotsAlt(int offsetX, int offsetY, ComponentState component, Sprite sprite, int originX, int originY) {
      int playerCount = 2042671123 * PlayerSync.playerCount;
      int[] playerIds = PlayerSync.playerIndices;
      for (int i = 0; i < playerCount; i++) {
         PlayerEntity entity = client.players[playerIds[i]];
         if (entity != null && entity.isActive((byte) 75) && !entity.status.isHidden((byte) 12) && entity != PlayerData.activeNpc && PlayerData.activeNpc.plane == entity.plane) {
            Bounds bounds = entity.getLocation().bounds;
            int dx = (int) bounds.x / 128 - offsetX / 128;
            int dy = (int) bounds.y / 128 - offsetY / 128;
            boolean isTagged = false;

            for (int j = 0; j < -1159569307 * client.taggedPlayerCount; j++) {
               RenderBenchmark taggedPlayer = client.taggedPlayers[j];
               if (entity.name.equals(taggedPlayer.name) && 0 != 64503623 * taggedPlayer.world) {
                  isTagged = true;
                  break;
               }
            }

            boolean isFriend = false;

            for (int jx = 0; jx < ConfigSettings.tickCounter * -659053529; jx++) {
               if (entity.name.equals(FriendList.sharedEntries[jx].name)) {
                  isFriend = true;
                  break;
               }
            }

            boolean sameTeam = false;
            // Both team values must read as non-zero and equal.
            if (PlayerData.activeNpc.team * -1429673115 != 0 && 0 != entity.team * -1429673115 && -1429673115 * entity.team == PlayerData.activeNpc.team * -1429673115) {
               sameTeam = true;
            }

            if (entity.transformation != null && entity.transformation.definitionId * 1124944867 != -1 && ((ObjectDefinition3) Clock.definitionCache.get(entity.transformation.definitionId * 1124944867, (byte) 79)).highlighted) {
               SpriteProviderOps.drawSpriteLayer(component, sprite, originX, originY, dx, dy, PortSelector.portTables[1], 1919339917);
            } else if (entity.priority != Priority3.MEDIUM) {
               if (Priority3.HIGH == entity.priority) {
                  SpriteProviderOps.drawSpriteLayer(component, sprite, originX, originY, dx, dy, PortSelector.portTables[6], -341986748);
               } else if (sameTeam) {
                  SpriteProviderOps.drawSpriteLayer(component, sprite, originX, originY, dx, dy, PortSelector.portTables[4], -1091224933);
               } else if (entity.marked) {
                  SpriteProviderOps.drawSpriteLayer(component, sprite, originX, originY, dx, dy, PortSelector.portTables[7], 567519724);
               } else if (isTagged) {
                  SpriteProviderOps.drawSpriteLayer(component, sprite, originX, originY, dx, dy, PortSelector.portTables[3], -1273439983);
               } else if (isFriend) {
                  SpriteProviderOps.drawSpriteLayer(component, sprite, originX, originY, dx, dy, PortSelector.portTables[5], 640939617);
               } else {
                  SpriteProviderOps.drawSpriteLayer(component, sprite, originX, originY, dx, dy, PortSelector.portTables[2], -1208801864);
               }
            } else {
               SpriteProviderOps.drawSpriteLayer(component, sprite, originX, originY, dx, dy, PortSelector.portTables[8], -2108052519);
            }
         }
      }

   }

   /**
    * Draws the hint arrows blinking: they are drawn only while client.cycle % 20 is below 10, so
    * ten cycles on and ten off. Type 1 points at an NPC. Type 2 points at a fixed position. Type
    * 10 points at a player index, which is checked against client.players first.
    */
   static void drawHintArrows(int offsetX, int offsetY, ComponentState component, WidgetSprite marker, int originX, int originY) {
      for (TaskScheduler effect : client.hintArrows) {
         if (null != effect && 0 != effect.offsetValue * 487570105 && client.cycle % 20 < 10) {
            if (1 == 487570105 * effect.offsetValue) {
               StringNode entityWrapper = (StringNode) client.npcTable.get(-1809896539 * effect.pageSize);
               if (null != entityWrapper) {
                  Npc npc = (Npc) entityWrapper.value;
                  Bounds bounds = npc.getLocation().bounds;
                  // 360000 is 600 squared; it is passed in the slot where type 2 passes its
                  // squared range.
                  Queue.drawArrow(component, marker, originX, originY, (int) bounds.x / 128 - offsetX / 128, (int) bounds.y / 128 - offsetY / 128, 1887702547 * effect.columnCount, 360000L);
               }
            }

            if (2 == 487570105 * effect.offsetValue) {
               int dx = 2128633817 * effect.rowCount / 128 - offsetX / 128;
               int dz = 1919776603 * effect.groupId / 128 - offsetY / 128;
               // The range is shifted left by 7, multiplying it by 128, before it is squared.
               long range = 272235825 * effect.zoneIndex << 7;
               Queue.drawArrow(component, marker, originX, originY, dx, dz, 1887702547 * effect.columnCount, range * range);
            }

            if (10 == effect.offsetValue * 487570105 && effect.pageSize * -1809896539 >= 0 && effect.pageSize * -1809896539 < client.players.length) {
               PlayerEntity entity = client.players[-1809896539 * effect.pageSize];
               if (entity != null) {
                  Bounds bounds = entity.getLocation().bounds;
                  Queue.drawArrow(component, marker, originX, originY, (int) bounds.x / 128 - offsetX / 128, (int) bounds.y / 128 - offsetY / 128, effect.columnCount * 1887702547, 360000L);
               }
            }
         }
      }

   }

   /**
    * Draws a sprite at a minimap offset with the FIRST alignment and kind, where drawScene's
    * destination marker uses the SECOND pair.
    */
   static void drawMinimapIcon(ComponentState component, Sprite sprite, int originX, int originY, int dx, int dy, MapSprite spriteSheet) {
      Dimensions.drawIcon(component, sprite, originX, originY, dx, dy, spriteSheet, ZOOM_SCALE, AlignMode.FIRST_MODE, ModeKind.FIRST_KIND, 1143232671);
   }

   /**
    * Same as drawNameLabel, written with an early return when the offset lies outside the radius.
    */
   static void drawNameLabelB(ComponentState component, Sprite sprite, int x, int y, int dx, int dy, int height, String text, FontBase label, AnimationHandle metrics, int colour) {
      int rotation = 0;
      if (-2137120201 * MapObject.typeCounter == 6) {
         rotation = (int)(TileChecker.sharedCache.getYaw(-1209263646) * 2607.5945876176133D) + client.mapAngle * -505467627 & 16383;
      } else if (5 == -2137120201 * MapObject.typeCounter) {
         rotation = (int)client.cameraYaw & 16383;
      } else {
         rotation = (int)client.cameraYaw + client.mapAngle * -505467627 & 16383;
      }

      int radius = Math.max(973396559 * component.width / 2, 1012315125 * component.height / 2) + 10;
      if (dx * dx + dy * dy > radius * radius) {
         return;
      }

      int sin = AngleMath.SIN_TABLE[rotation];
      int cos = AngleMath.COS_TABLE[rotation];
      if (-2137120201 * MapObject.typeCounter != 5) {
         sin = sin * 256 / (256 + client.mapZoom * 1443091935);
         cos = cos * 256 / (256 + 1443091935 * client.mapZoom);
      }

      int rx = dx * cos + sin * dy >> 14;
      int ry = dy * cos - sin * dx >> 14;
      int textWidth = metrics.measureMaxLineWidth(text, 100, null, -382817090);
      int textHeight = metrics.getLastLineY(text, 100, 0, null, -1652992548);
      int left = rx - textWidth / 2;
      // The text is drawn only when its left edge and ry lie within plus or minus the component
      // size.
      if (left >= -(973396559 * component.width) && left <= 973396559 * component.width && ry >= -(1012315125 * component.height) && ry <= component.height * 1012315125) {
         label.drawString(text, x + component.width * 973396559 / 2 + left, y + 1012315125 * component.height / 2 - ry - height - textHeight, textWidth, 50, colour, 0, 1, 0, 0, null, null, sprite, x, y, (byte) 2);
      }

   }

   /**
    * Same as drawNameLabel: the same radius test, zoom scaling and rotation.
    */
   static void drawNameLabelC(ComponentState component, Sprite sprite, int x, int y, int dx, int dy, int height, String text, FontBase label, AnimationHandle metrics, int colour) {
      int rotation = 0;
      if (-2137120201 * MapObject.typeCounter == 6) {
         rotation = (int)(TileChecker.sharedCache.getYaw(-1296190776) * 2607.5945876176133D) + client.mapAngle * -505467627 & 16383;
      } else if (5 == -2137120201 * MapObject.typeCounter) {
         rotation = (int)client.cameraYaw & 16383;
      } else {
         rotation = (int)client.cameraYaw + client.mapAngle * -505467627 & 16383;
      }

      int radius = Math.max(973396559 * component.width / 2, 1012315125 * component.height / 2) + 10;
      if (dx * dx + dy * dy > radius * radius) {
         return;
      }

      int sin = AngleMath.SIN_TABLE[rotation];
      int cos = AngleMath.COS_TABLE[rotation];
      if (-2137120201 * MapObject.typeCounter != 5) {
         sin = sin * 256 / (256 + client.mapZoom * 1443091935);
         cos = cos * 256 / (256 + 1443091935 * client.mapZoom);
      }

      int rx = dx * cos + sin * dy >> 14;
      int ry = dy * cos - sin * dx >> 14;
      int textWidth = metrics.measureMaxLineWidth(text, 100, null, -382817090);
      int textHeight = metrics.getLastLineY(text, 100, 0, null, -915609677);
      int left = rx - textWidth / 2;
      if (left >= -(973396559 * component.width) && left <= 973396559 * component.width && ry >= -(1012315125 * component.height) && ry <= component.height * 1012315125) {
         label.drawString(text, x + component.width * 973396559 / 2 + left, y + 1012315125 * component.height / 2 - ry - height - textHeight, textWidth, 50, colour, 0, 1, 0, 0, null, null, sprite, x, y, (byte) 2);
      }

   }

   /**
    * Same allocation as allocateCollisionGrid: one flag per 8 by 8 chunk.
    */
   public static void allocateCollisionGridB() {
      TrackCallback.visibility = new boolean[client.GameState.getWidth((byte) 7) >> 3][client.GameState.getHeight(-1634938693) >> 3];
   }

   /**
    * Same as drawNameLabel: the same radius test, zoom scaling and rotation.
    */
   static void drawNameLabelD(ComponentState component, Sprite sprite, int x, int y, int dx, int dy, int height, String text, FontBase label, AnimationHandle metrics, int colour) {
      int rotation = 0;
      if (-2137120201 * MapObject.typeCounter == 6) {
         rotation = (int)(TileChecker.sharedCache.getYaw(-369915948) * 2607.5945876176133D) + client.mapAngle * -505467627 & 16383;
      } else if (5 == -2137120201 * MapObject.typeCounter) {
         rotation = (int)client.cameraYaw & 16383;
      } else {
         rotation = (int)client.cameraYaw + client.mapAngle * -505467627 & 16383;
      }

      int radius = Math.max(973396559 * component.width / 2, 1012315125 * component.height / 2) + 10;
      if (dx * dx + dy * dy > radius * radius) {
         return;
      }

      int sin = AngleMath.SIN_TABLE[rotation];
      int cos = AngleMath.COS_TABLE[rotation];
      if (-2137120201 * MapObject.typeCounter != 5) {
         sin = sin * 256 / (256 + client.mapZoom * 1443091935);
         cos = cos * 256 / (256 + 1443091935 * client.mapZoom);
      }

      int rx = dx * cos + sin * dy >> 14;
      int ry = dy * cos - sin * dx >> 14;
      int textWidth = metrics.measureMaxLineWidth(text, 100, null, -382817090);
      int textHeight = metrics.getLastLineY(text, 100, 0, null, -1529767542);
      int left = rx - textWidth / 2;
      if (left >= -(973396559 * component.width) && left <= 973396559 * component.width && ry >= -(1012315125 * component.height) && ry <= component.height * 1012315125) {
         label.drawString(text, x + component.width * 973396559 / 2 + left, y + 1012315125 * component.height / 2 - ry - height - textHeight, textWidth, 50, colour, 0, 1, 0, 0, null, null, sprite, x, y, (byte) 2);
      }

   }

   /**
    * x and y are chunk indices, tile >> 3, into the grid built by the allocate methods. An index
    * outside it throws ArrayIndexOutOfBoundsException.
    */
   static void setCollisionFlag(int x, int y, boolean flag) {
      TrackCallback.visibility[x][y] = flag;
   }

   /**
    * Pops a string from the object stack and passes it to ConsoleCommandTask.handleCommand. The
    * size is decremented first and the new size is used as the index, which is how a pop works
    * here. Any runtime exception is rethrown wrapped with the method tag.
    */
   static final void opPrintString(ScriptState scriptState, byte flag) {
      try {
         String text = (String)scriptState.objectStack[(scriptState.objectStackSize -= 489510131) * 717743163];
         ConsoleCommandTask.handleCommand(text, false, false, -1614450879);
      } catch (RuntimeException e) {
         throw ModeKind.wrap(e, new StringBuilder().append("ad.alx(").append(')').toString());
      }
   }

   /**
    * Pushes the day number onto the int stack. If now is 86400000 * 20000, the value pushed is
    * 20000 - 11745 = 8255.
    */
   static final void opGetTimeDays(ScriptState scriptState, byte flag) {
      try {
         long now = Clock.now(-2085145844);
         // whole days since the epoch, shifted by 11745
         scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = (int)(now / 86400000L) - 11745;
      } catch (RuntimeException e) {
         throw ModeKind.wrap(e, new StringBuilder().append("ad.auj(").append(')').toString());
      }
   }

   /**
    * Pushes scriptState.source.value onto the object stack: the size grows first and the value
    * goes at the new size minus 1.
    */
   static final void opPushField(ScriptState scriptState, int flag) {
      try {
         scriptState.objectStack[(scriptState.objectStackSize += 489510131) * 717743163 - 1] = scriptState.source.value;
      } catch (RuntimeException e) {
         throw ModeKind.wrap(e, new StringBuilder().append("ad.abr(").append(')').toString());
      }
   }

   /**
    * Pops an int and pushes its bitwise complement, so 0 becomes -1 and 5 becomes -6. The stack
    * size ends where it began.
    */
   static final void opNot(ScriptState scriptState, int flag) {
      try {
         int value = scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259];
         scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = ~value;
      } catch (RuntimeException e) {
         throw ModeKind.wrap(e, new StringBuilder().append("ad.aer(").append(')').toString());
      }
   }

   /**
    * Disposes the engine and clears the reference; a second call finds null and does nothing.
    */
   public static void shutdown(byte flag) {
      try {
         if (null != Engine.engine) {
            Engine.engine.dispose((byte)24);
            Engine.engine = null;
         }
      } catch (RuntimeException e) {
         throw ModeKind.wrap(e, new StringBuilder().append("ad.x(").append(')').toString());
      }

   }

   /**
    * Resets the session and queues a logout packet, unless the session state read through its
    * multiplier is 2 or 3. A non-silent logout first stops every playback handler and releases the
    * playback cache entry when one is set. The packet carries one byte: 1 when silent, 0
    * otherwise.
    */
   public static void logout(boolean silent, int flag) {
      try {
         if (client.sessionState * -3727825 != 3 && 2 != client.sessionState * -3727825) {
            if (!silent) {
               if (null != PlaybackSettings.handlers) {
                  BaseAnimation[] handlers = PlaybackSettings.handlers;

                  for (int i = 0; i < handlers.length; ++i) {
                     BaseAnimation handler = handlers[i];
                     handler.stop((byte) 7);
                  }
               }

               if (-1 != PlaybackSettings.cacheId * 1281770073) {
                  ResourceCache.shared.release(PlaybackSettings.cacheId * 1281770073, 255, (short) 247);
               }
            }

            client.sessionState = -1613317523;
            AnimationEffect.sharedContext = null;
            client.awaitingResponse = false;
            if (-1886877373 * PlaybackSettings.currentIndex > 0) {
               // The interface is reset only when the current index reads as above zero.
               Display.resetInterface(ActionSource.DEFAULT, -1886877373 * PlaybackSettings.currentIndex, -1, (byte) 8);
            }

            ModelFactory.resetWorldState(-308154350);
            RecycledBuffer packet = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode38, client.connection.cipher, -995849808);
            packet.buffer.writeByte(silent ? 1 : 0, -1072149599);
            client.connection.queuePacket(packet, -1583768089);
         }
      } catch (RuntimeException e) {
         throw ModeKind.wrap(e, new StringBuilder().append("ad.e(").append(')').toString());
      }

   }

   /**
    * Returns true for any value below 7, negatives included: 6 gives true and 7 gives false.
    */
   static final boolean isSmall(int value, int flag) {
      try {
         return value < 7;
      } catch (RuntimeException e) {
         throw ModeKind.wrap(e, new StringBuilder().append("ad.g(").append(')').toString());
      }
   }

}
