/*
 * Builds a minimap image of the loaded world and then draws it, rotated and scaled, inside an
 * interface component along with markers. renderMinimap first checks that every tile it will paint
 * is ready, then paints tiles and loc outlines block by block into the sprite held in
 * StorageType.minimapSprite, and rebuilds pendingLocs from the world's pair table. scanMapTiles
 * fills the parallel pendingLocIds, pendingX and pendingY arrays through RootSolver.queueLocation,
 * and drawMinimap reads both collections to place icons relative to the camera or player. All of
 * this runs on shared static state (the sprite, selectedPlane, pendingCount, savedViewport and the
 * chunk grid in TrackCallback.visibility), so a render has to finish before the next draw can show
 * its result. The class also holds label and icon helpers, a few script-stack operations and a
 * login-state transition that sends one packet.
 */
package com.allabex;

/**
 * Has only static members; the constructor throws, so no instance can be created.
 */
public class MinimapRenderer {
   /**
    * Paired with arrowOffsetX: drawMinimap reads it through a multiplier to place the arrow
    * vertically, and every reset method restores the same initial stored value.
    */
   public static int arrowOffsetY;
   /**
    * Read through a multiplier; when the result is 2 or 5, drawMinimap skips the map sprite and
    * draws only the component's fallback sprite.
    */
   static int mapState;
   /**
    * Four values: drawMinimap and renderMinimap pass the array to setDrawBuffers before drawing
    * and later hand its four entries to setClip to restore the clip.
    */
   static int[] savedViewport;
   static final double zoomScale = 100.0D;
   /**
    * Kept in scaled form: written as 646798105 * plane and read back as selectedPlane *
    * -662318807, so any write must use the same multiplier or the comparisons in
    * updatePlaneFromPlayer and drawMinimap stop matching.
    */
   static int selectedPlane;
   /**
    * Length of the pending arrays, kept in scaled form: each queued loc adds a fixed step, and
    * readers multiply by 1047435781 to get the index; scanMapTiles and renderMinimap set it back
    * to zero.
    */
   static int pendingCount;
   /**
    * Parallel with pendingX and pendingY: entry i holds a loc definition key and its tile; writes
    * are not bounds-checked, so queueing past an array's length throws
    * ArrayIndexOutOfBoundsException.
    */
   static int[] pendingLocIds;
   static int[] pendingY;
   static int[] pendingX;
   /**
    * Holds IntNode indices into the world's pair table; renderMinimap clears and refills it, and
    * drawMinimap walks it backwards from previousNode.
    */
   static NodeRing2 pendingLocs;
   /**
    * drawMinimap draws the arrow only when this value, read through its multiplier, is not -1.
    */
   public static int arrowOffsetX;
   /**
    * Chooses how renderMinimap paints: true renders the whole map in one pass into a framebuffer
    * whose colour target is the sprite, false renders half-width blocks and hands each one to the
    * pixel-backed sprite.
    */
   static boolean useOffscreen;
   /**
    * Picks index 1 (true) or index 0 (false) of SceneSettings.rotatedModels for the arrow model.
    */
   static boolean flipArrow;
   /**
    * When true, renderMinimap leaves pendingLocs empty, so drawMinimap draws no pair-table
    * outlines.
    */
   static boolean skipLocMarkers;
   /**
    * Equals the 48-pixel border that the render and draw code add as a literal on each side of the
    * sprite.
    */
   static final int mapPadding = 48;
   /**
    * When true, each rendered block is shown at once with a buffer swap and pause, and the clip is
    * reset rather than restricted to the block.
    */
   static boolean flushEachTile = false;

   static {
      useOffscreen = false;
      savedViewport = new int[4];
      selectedPlane = -646798105;
      pendingCount = 0;
      pendingX = new int[1011];
      pendingY = new int[1007];
      pendingLocIds = new int[1011];
      pendingLocs = new NodeRing2();
      // The same two arrow values are restored by resetArrowOffsets and all four resetMapFlags
      // methods.
      arrowOffsetX = 907682331;
      arrowOffsetY = 1816347377;
      flipArrow = true;
      skipLocMarkers = false;
      mapState = 0;
   }

   /**
    * Restores mapState and both arrow offsets to their initial values; unlike the resetMapFlags
    * methods it leaves selectedPlane unchanged.
    */
   static void resetArrowOffsets() {
      mapState = 0;
      arrowOffsetX = 907682331;
      arrowOffsetY = 1816347377;
   }

   /**
    * Restores mapState, selectedPlane and both arrow offsets to the values the static initialiser
    * sets.
    */
   static void resetMapFlagsA() {
      mapState = 0;
      selectedPlane = -646798105;
      arrowOffsetX = 907682331;
      arrowOffsetY = 1816347377;
   }

   /**
    * Same stores as resetMapFlagsA.
    */
   static void resetMapFlagsB() {
      mapState = 0;
      selectedPlane = -646798105;
      arrowOffsetX = 907682331;
      arrowOffsetY = 1816347377;
   }

   /**
    * Same stores as resetMapFlagsA.
    */
   static void resetMapFlagsC() {
      mapState = 0;
      selectedPlane = -646798105;
      arrowOffsetX = 907682331;
      arrowOffsetY = 1816347377;
   }

   /**
    * Same stores as resetMapFlagsA.
    */
   static void resetMapFlagsD() {
      mapState = 0;
      selectedPlane = -646798105;
      arrowOffsetX = 907682331;
      arrowOffsetY = 1816347377;
   }

   /**
    * Dropping the sprite sends drawMinimap down its fallback branch until renderMinimap builds a
    * new one; selectedPlane goes back to its initial stored value too.
    */
   public static void clearMinimapAndPlane() {
      StorageType.minimapSprite = null;
      selectedPlane = -646798105;
   }

   /**
    * Returns true when the loc's definition has no icon (resizeY reads as -1) or its icon entry
    * has no file; otherwise returns what isAvailable reports for the icon entry found in
    * ValueRecord.sharedCache under resizeY.
    */
   static boolean isLocTypeVisible(LocObject loc) {
      ServerChecks definition = (ServerChecks)client.world.getLocCache(2138247672).getEntry(loc.getFlags((byte)20), (byte)94);
      if (-1 == definition.resizeY * -1731798659) {
         return true;
      } else {
         AnimationFrameLoader icon = (AnimationFrameLoader)ValueRecord.sharedCache.getEntry(-1731798659 * definition.resizeY, (byte)51);
         return -1 == -431246155 * icon.fileId ? true : icon.isAvailable((byte)-105);
      }
   }

   /**
    * Appends the loc to the pending arrays when its definition, or one of its variants, carries a
    * non-negative icon value in contrast; returns false for a null loc, for a hidden definition
    * while client.allowHidden is off, and when no icon value is found.
    */
   static boolean queueLocIfVisible(LocObject loc, Slots cache, int x, int y) {
      if (null == loc) {
         return false;
      } else {
         ServerChecks definition = (ServerChecks)cache.getEntry(loc.getFlags((byte)34), (byte)110);
         if (definition.isHidden && !client.allowHidden) {
            return false;
         } else {
            // Starts from the base definition's value; each variant in modelChoices with a
            // non-negative value overwrites it, so the last such variant wins, e.g. choices {-1,
            // 7, 9} where 7 has 3 and 9 has -1 yield 3.
            int iconId = 876486347 * definition.contrast;
            if (definition.modelChoices != null) {
               for (int i = 0; i < definition.modelChoices.length; i++) {
                  if (-1 != definition.modelChoices[i]) {
                     ServerChecks morph = (ServerChecks)cache.getEntry(definition.modelChoices[i], (byte)88);
                     if (876486347 * morph.contrast >= 0) {
                        iconId = 876486347 * morph.contrast;
                     }
                  }
               }
            }

            if (iconId >= 0) {
               // Stores the base definition's key, not the chosen variant's, so drawMinimap
               // resolves the variant again at draw time.
               pendingLocIds[pendingCount * 1047435781] = definition.definitionKey * 1730605431;
               pendingX[1047435781 * pendingCount] = x;
               pendingY[pendingCount * 1047435781] = y;
               // Bumps the scaled count by one step, which moves the next write to the following
               // index.
               pendingCount += 204612301;
               return true;
            } else {
               return false;
            }
         }
      }
   }

   public static void resetMinimapImageA() {
      StorageType.minimapSprite = null;
      selectedPlane = -646798105;
   }

   public static void resetMinimapImageB() {
      StorageType.minimapSprite = null;
      selectedPlane = -646798105;
   }

   /**
    * Despite the name, walks the NPC index list: for each NPC that has an appearance and shares
    * the local player's plane, resolves a multi-variant type and draws a marker only when the type
    * is both lowPriority and blocksPath.
    */
   static void drawPlayerMarkers(AbstractRenderer2 context, int cameraX, int cameraZ, ComponentNode component, AbstractNetHelper helper, int x, int y) {
      for (int index = 0; index < -1045952057 * client.localCount; index++) {
         ObjectNode slot = (ObjectNode)client.npcTable.lookup(client.npcIndices[index]);
         if (null != slot) {
            NpcNode npc = (NpcNode)slot.value;
            if (npc.hasAppearance((byte)3) && npc.plane == CipherUtils.localPlayer.plane) {
               LocType type = npc.locType;
               if (type != null && type.multiVarIds != null) {
                  // Types with multiVarIds are swapped for the variant the current state picks; a
                  // null result skips the NPC at the next check.
                  type = type.resolveVariant(RootSolver.stateSetter, RootSolver.stateSetter, 1357012838);
               }

               if (null != type && type.lowPriority && type.blocksPath) {
                  Vector3 position = npc.getWorldTransform().translation;
                  // Each coordinate is divided by 128 before subtracting, so the offset uses whole
                  // units: x 300 against camera 200 gives 2 - 1 = 1, whereas (300 - 200) / 128
                  // would give 0.
                  int dx = (int)position.x / 128 - cameraX / 128;
                  int dy = (int)position.z / 128 - cameraZ / 128;
                  // A type with a modelHeight value other than -1 is drawn as an outline of that
                  // shape; otherwise the generic marker model at index 1 is used.
                  if (674277597 * type.modelHeight != -1) {
                     NodeRecord.drawShapeOutline(context, helper, component, x, y, dx, dy, type.modelHeight * 674277597, 210141467);
                  } else {
                     ReleaseRegistry.drawModelOverlay(component, helper, x, y, dx, dy, PortResolver.markerModels[1], -1606663780);
                  }
               }
            }
         }
      }
   }

   /**
    * Only selectedPlane is reset; the sprite and arrow stay as they are.
    */
   public static void resetSelectedPlaneA() {
      selectedPlane = -646798105;
   }

   /**
    * Allocates one flag per 8x8 chunk, e.g. a 104 by 104 map gives a 13 by 13 grid, with every
    * flag false.
    */
   public static void initBlockedGrid() {
      TrackCallback.visibility = new boolean[client.world.getSizeX((byte)7) >> 3][client.world.getSizeY(-1732642851) >> 3];
   }

   /**
    * Same checks and queueing as queueLocIfVisible.
    */
   static boolean queuePendingLoc(LocObject loc, Slots cache, int x, int y) {
      if (null == loc) {
         return false;
      } else {
         // The definition comes from the cache the caller passes, not from the world's loc cache.
         ServerChecks definition = (ServerChecks)cache.getEntry(loc.getFlags((byte)-2), (byte)80);
         if (definition.isHidden && !client.allowHidden) {
            return false;
         } else {
            int iconId = 876486347 * definition.contrast;
            if (definition.modelChoices != null) {
               for (int i = 0; i < definition.modelChoices.length; i++) {
                  if (-1 != definition.modelChoices[i]) {
                     ServerChecks morph = (ServerChecks)cache.getEntry(definition.modelChoices[i], (byte)87);
                     if (876486347 * morph.contrast >= 0) {
                        iconId = 876486347 * morph.contrast;
                     }
                  }
               }
            }

            if (iconId >= 0) {
               pendingLocIds[pendingCount * 1047435781] = definition.definitionKey * 1730605431;
               pendingX[1047435781 * pendingCount] = x;
               pendingY[pendingCount * 1047435781] = y;
               pendingCount += 204612301;
               return true;
            } else {
               return false;
            }
         }
      }
   }

   /**
    * A fresh array replaces the old one, so every chunk flag returns to false.
    */
   public static void reinitBlockedGrid() {
      TrackCallback.visibility = new boolean[client.world.getSizeX((byte)7) >> 3][client.world.getSizeY(-62709280) >> 3];
   }

   /**
    * Updates selectedPlane only when the player's plane differs from it. The collision map must
    * exist, and renderMapTexture must accept the plane; if either fails, the next call tries again.
    */
   static void updatePlaneFromPlayerA(AbstractRenderer2 context) {
      // Compares in decoded form; equal planes mean the current sprite already shows this plane,
      // so nothing is redrawn.
      if (selectedPlane * -662318807 == CipherUtils.localPlayer.plane) {
         return;
      } else if (client.world.getScene(-1202936514) == null) {
         return;
      } else {
         SyncedClock.currentTimeMillisSyncedAlt(-2078544142);
         // renderMapTexture returning false leaves selectedPlane unchanged, so the next call makes
         // another attempt.
         if (TaskQueueWorker.renderMapTexture(context, CipherUtils.localPlayer.plane, 1737675053)) {
            // Stored with the multiplier that the check above reverses.
            selectedPlane = 646798105 * CipherUtils.localPlayer.plane;
         }

      }
   }

   /**
    * Same steps as updatePlaneFromPlayerA: returns early when the plane already matches or no
    * scene exists, and records the new plane only when renderMapTexture succeeds.
    */
   static void updatePlaneFromPlayerB(AbstractRenderer2 context) {
      if (selectedPlane * -662318807 == CipherUtils.localPlayer.plane) {
         return;
      } else if (client.world.getScene(-1594034913) == null) {
         return;
      } else {
         SyncedClock.currentTimeMillisSyncedAlt(-2147077653);
         if (TaskQueueWorker.renderMapTexture(context, CipherUtils.localPlayer.plane, 1737675053)) {
            selectedPlane = 646798105 * CipherUtils.localPlayer.plane;
         }

      }
   }

   /**
    * Returns false without drawing when the context is not ready or any tile to be painted fails
    * SequencePlayer.isClearAt, so the caller can retry later; on success the sprite, pendingLocs
    * and the pending count are rebuilt and true is returned.
    */
   static boolean renderMinimap(AbstractRenderer2 context, int basePlane) {
      context.flush();
      SyncedClock.currentTimeMillisSyncedAlt(-2118806829);
      if (!context.isReady(-176350239)) {
         return false;
      } else {
         int mapWidth = client.world.getSizeX((byte)7);
         int mapHeight = client.world.getSizeY(-1943055863);
         CollisionMap2 reachMap = client.world.getTileFlags((byte)-1);
         CollisionMap collisionMap = client.world.getScene(-1648919579);
         // By default only basePlane and the planes above it are painted; a true chunk flag under
         // the local player lowers the start to plane 0.
         int firstPlane = basePlane;
         if (null != CipherUtils.localPlayer) {
            // Dividing by 8 (>> 3) maps the first path tile to its chunk; the range checks keep a
            // position outside the grid from throwing.
            int chunkX = CipherUtils.localPlayer.pathX[0] >> 3;
            int chunkY = CipherUtils.localPlayer.pathY[0] >> 3;
            if (chunkX >= 0 && chunkX < TrackCallback.visibility.length && chunkY >= 0 && chunkY < TrackCallback.visibility[chunkX].length && TrackCallback.visibility[chunkX][chunkY]) {
               firstPlane = 0;
            }
         }

         // Non-offscreen rendering works in blocks of half the map width, e.g. width 104 gives
         // step 52 and block starts 0 and 52 on each axis; the offscreen branch raises it to the
         // full width, giving one block.
         int step = mapWidth / 2;
         int startX = 0;
         int startY = 0;
         // Stays true only while every checked tile passes isClearAt; one failure makes the whole
         // render return false.
         boolean loaded = true;

         for (int x = startX; x < startX + mapWidth; x++) {
            for (int y = startY; y < mapHeight + startY; y++) {
               for (int plane = firstPlane; plane <= 3; plane++) {
                  // Planes below basePlane are always included; basePlane and higher count only
                  // where canReachWithFlags allows.
                  if (plane < basePlane || reachMap.canReachWithFlags(basePlane, plane, x, y, -1025278262)) {
                     int level = plane;
                     // On a bridge tile the data sits one level lower, so level drops by one;
                     // plane 0 on a bridge gives -1 and is skipped.
                     if (reachMap.isBridgeTileAt(x, y, 935849243)) {
                        level = plane - 1;
                     }

                     if (level >= 0) {
                        loaded &= SequencePlayer.isClearAt(level, x, y, -2033365950);
                     }
                  }
               }
            }
         }

         if (!loaded) {
            return false;
         } else {
            // Four pixels per tile plus a 48-pixel border on each side, e.g. width 104 gives 4 *
            // 104 + 96 = 512 pixels square.
            int size = 4 * mapWidth + 48 + 48;
            int[] pixels = new int[size * size];

            for (int i = 0; i < pixels.length; i++) {
               pixels[i] = 0;
            }

            FrameBufferBase framebuffer = null;
            int originX = 0;
            int originY = 0;
            // The sprite becomes the framebuffer's colour target with its own depth buffer, and
            // the origin moves to (48, 48) so the map sits inside the border.
            if (useOffscreen) {
               StorageType.minimapSprite = context.createSprite(size, size, false, true);
               framebuffer = context.createFramebuffer();
               framebuffer.setColorAttachmentC(0, StorageType.minimapSprite.getDrawSurface());
               framebuffer.setDepthAttachment(context.createDepthBuffer(size, size));
               context.bindFramebuffer(framebuffer, 1892764597);
               step = mapWidth;
               originX = 48;
               originY = 48;
               context.setDepthRange(1, 0);
            } else {
               // Without offscreen rendering the sprite starts as a texture built from the zeroed
               // pixel array.
               StorageType.minimapSprite = context.createTextureFromPixelsChecked(pixels, 0, size, size, size, 1531664579);
            }

            client.world.getRenderQueue((byte)15).flushQueue(915960291);
            // Opaque colour with each channel at 238 plus a random value from -10 to 9, so every
            // channel falls in 228..247.
            int locColour = 0xff000000 | (238 + (int)(Math.random() * 20.0D) - 10 << 16) + (238 + (int)(Math.random() * 20.0D) - 10 << 8) + (238 + (int)(Math.random() * 20.0D) - 10);
            // Because + binds tighter than << and << tighter than |, only the red channel gets
            // 228..247, with full alpha and zero green and blue.
            int highlightColour = 0xff000000 | 238 + (int)(Math.random() * 20.0D) - 10 << 16;
            // Each channel is a random 0..7 and no alpha bits are set.
            int noiseColour = (int)(Math.random() * 8.0D) << 16 | (int)(Math.random() * 8.0D) << 8 | (int)(Math.random() * 8.0D);
            // Sized step + 3 on each side; the fill below only uses indices 0..span, which is at
            // most step.
            boolean[][] visible = new boolean[2 + (step + 1)][2 + (1 + step)];
            // Viewport state is handed over here and restored from savedViewport after all blocks
            // are drawn.
            context.setDrawBuffers(savedViewport);
            context.pushState();

            for (int blockX = startX; blockX < startX + mapWidth; blockX += step) {
               for (int blockY = startY; blockY < mapHeight + startY; blockY += step) {
                  int drawX = originX;
                  int drawY = originY;
                  // Blocks not on the left edge start one tile earlier, and drawX moves right by
                  // one 4-pixel tile to match.
                  int minX = blockX;
                  if (minX > 0) {
                     minX--;
                     drawX += 4;
                  }

                  // The bottom edge widens by a tile in the same way, but drawY is not shifted for
                  // it because rows are flipped in the image.
                  int minY = blockY;
                  if (minY > 0) {
                     minY--;
                  }

                  int maxX = blockX + step;
                  if (maxX < mapWidth) {
                     maxX++;
                  }

                  // A block below the top of the map gains a tile on its far y side, and drawY
                  // shifts by 4 because that row lands at the top of the flipped block; e.g. width
                  // 104, step 52, block (52, 0) gives minX 51, drawX 4, maxY 53 and drawY 4.
                  int maxY = blockY + step;
                  if (maxY < mapHeight) {
                     maxY++;
                     drawY += 4;
                  }

                  if (flushEachTile) {
                     context.resetClip();
                  } else {
                     // Without per-block flushing the clip covers the block's pixels from the
                     // origin out to its far corner.
                     context.setClip(0, 0, 4 * step + drawX, drawY + 4 * step);
                  }

                  context.setDepthRange(3, -16777216);
                  // Capped at width - 1 so the fill below stays within the visible array when step
                  // equals the full width in offscreen mode.
                  int span = step;
                  if (span > mapWidth - 1) {
                     span = mapWidth - 1;
                  }

                  for (int plane = firstPlane; plane <= 3; plane++) {
                     for (int dx = 0; dx <= span; dx++) {
                        for (int dy = 0; dy <= span; dy++) {
                           // Marks which tiles of the widened block drawTiles may paint for this
                           // plane, with the same rule as the readiness check.
                           visible[dx][dy] = plane < basePlane || reachMap.canReachWithFlags(basePlane, plane, dx + minX, dy + minY, -875977408);
                        }
                     }

                     collisionMap.renderers[plane].drawTiles(originX, originY, 1024, minX, minY, maxX, maxY, visible);

                     // Starts four tiles before the block on each axis, so locs just outside it
                     // are also visited; positions below zero are dropped by the check that
                     // follows.
                     for (int dx = -4; dx < step; dx++) {
                        for (int dy = -4; dy < step; dy++) {
                           int locX = blockX + dx;
                           int locY = blockY + dy;
                           if (locX >= startX && locY >= startY && (plane < basePlane || reachMap.canReachWithFlags(basePlane, plane, locX, locY, -1196582932))) {
                              int level = plane;
                              if (reachMap.isBridgeTileAt(locX, locY, 935849243)) {
                                 level = plane - 1;
                              }

                              if (level >= 0) {
                                 // Rows are flipped: dy = 0 lands at drawY + 4 * step - 4 and dy =
                                 // step - 1 at drawY, so higher tiles appear higher in the image.
                                 LoginChecks.drawLocation(context, level, locX, locY, drawX + dx * 4, drawY + 4 * (step - dy) - 4, locColour, highlightColour, (byte)66);
                              }
                           }
                        }
                     }
                  }

                  // Covers the block with the noise colour after tiles and locs are drawn.
                  context.drawRectangle(drawX, drawY, 4 * step, step * 4, noiseColour, 2);
                  context.flush();
                  if (!useOffscreen) {
                     // The destination inside the sprite is also flipped: with height 104 and step
                     // 52, blockY 0 goes to y = 416 + 48 - 208 = 256 and blockY 52 to y = 48.
                     StorageType.minimapSprite.drawPolygonRaw(4 * (blockX - startX) + 48, 4 * mapHeight + 48 - (blockY - startY) * 4 - 4 * step, step * 4, 4 * step, drawX, drawY);
                     if (flushEachTile) {
                        // Shows the sprite at once for per-block flushing; exceptions from the
                        // swap or pause are ignored, so one failure does not stop the render.
                        StorageType.minimapSprite.drawSprite(256, 0);

                        try {
                           context.swapBuffers();
                           ManagedNode.addAmountInSteps(2000L);
                        } catch (Exception e) {
                           ;
                        }
                     }
                  }
               }
            }

            // The framebuffer stays bound for the whole single-pass render and is released only
            // here.
            if (useOffscreen) {
               context.unbindFramebuffer(framebuffer, (byte)113);
               if (flushEachTile) {
                  StorageType.minimapSprite.drawSprite(256, 0);

                  try {
                     context.swapBuffers();
                     ManagedNode.addAmountInSteps(2000L);
                  } catch (Exception e) {
                     ;
                  }
               }
            }

            // Clip and depth range go back to the values saved before rendering, so later drawing
            // is not confined to the last block.
            context.resetClip();
            context.setClip(savedViewport[0], savedViewport[1], savedViewport[2], savedViewport[3]);
            context.setDepthRange(1, 1);
            ToggleEntry.enableAllOptions(453506377);
            // The old queue is emptied before pendingLocs is rebuilt, so drawMinimap does not mix
            // entries from an earlier render.
            pendingCount = 0;
            pendingLocs.unlinkAll(666275325);
            if (!skipLocMarkers) {
               PackedFileHeader.updateTileVisibility(basePlane, 26957843);
               PairTable pairs = client.world.getPairTable(-1645393954);
               if (null != pairs) {
                  // The loader's buffer is switched for the loop below and set back once it ends.
                  GameRelease.loader4.resetBufferAt(1024, 64, 729117662);
                  PackedTile origin = client.world.getBaseTile(-129372677);

                  for (int index = 0; index < -1581531259 * pairs.size; index++) {
                     int key = pairs.keys[index];
                     // Pair keys pack the plane above bit 28, x in bits 14..27 and y in bits
                     // 0..13, e.g. (1 << 28) | (3200 << 14) | 3210 is plane 1, x 3200, y 3210.
                     if (key >> 28 == CipherUtils.localPlayer.plane) {
                        // Subtracting the base tile gives map-local tiles; with base (3136, 3200)
                        // that example key becomes (64, 10).
                        int localX = (key >> 14 & 16383) - -860475229 * origin.tileX;
                        int localY = (key & 16383) - origin.tileY * 1516865581;
                        // Entries whose tile is inside the map are queued without looking at their
                        // definition.
                        if (localX >= 0 && localX < mapWidth && localY >= 0 && localY < mapHeight) {
                           pendingLocs.linkFirst(new IntNode(index), (byte)-97);
                        } else {
                           LocDefinition definition = (LocDefinition)GameRelease.loader4.getEntry(pairs.values[index], (byte)68);
                           // An entry outside the map is kept only when its definition has extents
                           // and the min/max offsets put part of it inside, e.g. localX -3 with a
                           // max x offset of 5 reaches tile 2.
                           if (null != definition.extents && -700590339 * definition.maxX + localX >= 0 && 1019664807 * definition.minX + localX < mapWidth && localY + 1337301729 * definition.maxY >= 0 && localY + definition.minY * -1804612711 < mapHeight) {
                              pendingLocs.linkFirst(new IntNode(index), (byte)-126);
                           }
                        }
                     }
                  }

                  GameRelease.loader4.resetBufferAt(128, 64, 729117662);
               }
            }

            // Reaching here means the sprite holds a full image and the marker lists belong to
            // this render.
            return true;
         }
      }
   }

   /**
    * Same effect as clearMinimapAndPlane.
    */
   public static void clearMinimapImage() {
      StorageType.minimapSprite = null;
      selectedPlane = -646798105;
   }

   /**
    * Rebuilds the pending arrays from the scene: for each tile and each included plane it offers
    * ground decor, scenery, wall and wall decor in that order to RootSolver.queueLocation.
    */
   static void scanMapTiles(int basePlane) {
      pendingCount = 0;
      int mapWidth = client.world.getSizeX((byte)7);
      int mapHeight = client.world.getSizeY(397740690);
      CollisionMap2 reachMap = client.world.getTileFlags((byte)-1);
      CollisionMap collisionMap = client.world.getScene(-1516931727);
      Slots cache = client.world.getLocCache(-1913619454);
      // The start plane follows the same chunk-flag rule as renderMinimap.
      int firstPlane = basePlane;
      if (null != CipherUtils.localPlayer) {
         int chunkX = CipherUtils.localPlayer.pathX[0] >> 3;
         int chunkY = CipherUtils.localPlayer.pathY[0] >> 3;
         if (chunkX >= 0 && chunkX < TrackCallback.visibility.length && chunkY >= 0 && chunkY < TrackCallback.visibility[chunkX].length && TrackCallback.visibility[chunkX][chunkY]) {
            firstPlane = 0;
         }
      }

      for (int x = 0; x < mapWidth; x++) {
         for (int y = 0; y < mapHeight; y++) {
            // Scans at most one plane above basePlane and never past 3, e.g. basePlane 2 scans
            // planes 2 and 3, and basePlane 3 scans only 3.
            for (int plane = firstPlane; plane <= 1 + basePlane && plane <= 3; plane++) {
               // Queues at most one loc per level: evaluation stops at the first loc that gets queued.
               if (plane >= basePlane && !reachMap.canReachWithFlags(basePlane, plane, x, y, -1581662964)
                     || RootSolver.queueLocation((LocObject)collisionMap.getGroundDecor(plane, x, y, -240872436), cache, x, y, -985929537)
                     || RootSolver.queueLocation((LocObject)collisionMap.getScenery(plane, x, y, client.defaultFilter, (byte)-21), cache, x, y, -985929537)
                     || RootSolver.queueLocation((LocObject)collisionMap.getWall(plane, x, y, 443810700), cache, x, y, -985929537)
                     || RootSolver.queueLocation((LocObject)collisionMap.getWallDecor(plane, x, y, (byte)23), cache, x, y, -985929537)) {
               }
            }
         }
      }

   }

   /**
    * Same steps as scanMapTiles.
    */
   static void scanMapTilesAlt(int basePlane) {
      pendingCount = 0;
      int mapWidth = client.world.getSizeX((byte)7);
      int mapHeight = client.world.getSizeY(-355166207);
      CollisionMap2 reachMap = client.world.getTileFlags((byte)-1);
      CollisionMap collisionMap = client.world.getScene(-1319197626);
      Slots cache = client.world.getLocCache(-1728180986);
      int firstPlane = basePlane;
      if (null != CipherUtils.localPlayer) {
         int chunkX = CipherUtils.localPlayer.pathX[0] >> 3;
         int chunkY = CipherUtils.localPlayer.pathY[0] >> 3;
         if (chunkX >= 0 && chunkX < TrackCallback.visibility.length && chunkY >= 0 && chunkY < TrackCallback.visibility[chunkX].length && TrackCallback.visibility[chunkX][chunkY]) {
            firstPlane = 0;
         }
      }

      for (int x = 0; x < mapWidth; x++) {
         for (int y = 0; y < mapHeight; y++) {
            // Plane range and skip rule match scanMapTiles.
            for (int plane = firstPlane; plane <= 1 + basePlane && plane <= 3; plane++) {
               // Queues at most one loc per level: evaluation stops at the first loc that gets queued.
               if (plane >= basePlane && !reachMap.canReachWithFlags(basePlane, plane, x, y, -183305106)
                     || RootSolver.queueLocation((LocObject)collisionMap.getGroundDecor(plane, x, y, -1221310940), cache, x, y, -985929537)
                     || RootSolver.queueLocation((LocObject)collisionMap.getScenery(plane, x, y, client.defaultFilter, (byte)6), cache, x, y, -985929537)
                     || RootSolver.queueLocation((LocObject)collisionMap.getWall(plane, x, y, -1925576284), cache, x, y, -985929537)
                     || RootSolver.queueLocation((LocObject)collisionMap.getWallDecor(plane, x, y, (byte)93), cache, x, y, -985929537)) {
               }
            }
         }
      }

   }

   /**
    * Throws at once, so the class can't be instantiated.
    */
   MinimapRenderer() throws Throwable {
      throw new Error();
   }

   /**
    * Same NPC filtering and marker choice as drawPlayerMarkers.
    */
   static void drawPlayerMarkersAlt(AbstractRenderer2 context, int cameraX, int cameraZ, ComponentNode component, AbstractNetHelper helper, int x, int y) {
      for (int index = 0; index < -1045952057 * client.localCount; index++) {
         ObjectNode slot = (ObjectNode)client.npcTable.lookup(client.npcIndices[index]);
         if (null != slot) {
            NpcNode npc = (NpcNode)slot.value;
            if (npc.hasAppearance((byte)3) && npc.plane == CipherUtils.localPlayer.plane) {
               LocType type = npc.locType;
               if (type != null && type.multiVarIds != null) {
                  type = type.resolveVariant(RootSolver.stateSetter, RootSolver.stateSetter, 622757100);
               }

               if (null != type && type.lowPriority && type.blocksPath) {
                  Vector3 position = npc.getWorldTransform().translation;
                  int dx = (int)position.x / 128 - cameraX / 128;
                  // Offsets are whole units from the camera, truncated per coordinate as in
                  // drawPlayerMarkers.
                  int dy = (int)position.z / 128 - cameraZ / 128;
                  if (674277597 * type.modelHeight != -1) {
                     NodeRecord.drawShapeOutline(context, helper, component, x, y, dx, dy, type.modelHeight * 674277597, 210141467);
                  } else {
                     ReleaseRegistry.drawModelOverlay(component, helper, x, y, dx, dy, PortResolver.markerModels[1], -2128879794);
                  }
               }
            }
         }
      }

   }

   /**
    * Same checks and queueing as queueLocIfVisible.
    */
   static boolean queueLocIfVisibleAlt(LocObject loc, Slots cache, int x, int y) {
      if (null == loc) {
         return false;
      } else {
         ServerChecks definition = (ServerChecks)cache.getEntry(loc.getFlags((byte)-82), (byte)111);
         if (definition.isHidden && !client.allowHidden) {
            return false;
         } else {
            int iconId = 876486347 * definition.contrast;
            if (definition.modelChoices != null) {
               for (int i = 0; i < definition.modelChoices.length; i++) {
                  if (-1 != definition.modelChoices[i]) {
                     ServerChecks morph = (ServerChecks)cache.getEntry(definition.modelChoices[i], (byte)42);
                     if (876486347 * morph.contrast >= 0) {
                        iconId = 876486347 * morph.contrast;
                     }
                  }
               }
            }

            if (iconId >= 0) {
               pendingLocIds[pendingCount * 1047435781] = definition.definitionKey * 1730605431;
               pendingX[1047435781 * pendingCount] = x;
               pendingY[pendingCount * 1047435781] = y;
               pendingCount += 204612301;
               return true;
            } else {
               return false;
            }
         }
      }
   }

   /**
    * Starts true and ANDs in TileChecker.isBlocked for each wall, scenery and ground decor
    * present, so an empty tile is clear and any present loc failing isBlocked makes it unclear;
    * wall decor is not checked.
    */
   static boolean isTileClear(int plane, int x, int y) {
      CollisionMap collisionMap = client.world.getScene(-1952342747);
      boolean clear = true;
      LocObject wall = (LocObject)collisionMap.getWall(plane, x, y, 932721741);
      if (null != wall) {
         clear &= TileChecker.isBlocked(wall, (byte)-119);
      }

      LocObject scenery = (LocObject)collisionMap.getScenery(plane, x, y, client.defaultFilter, (byte)-8);
      if (null != scenery) {
         clear &= TileChecker.isBlocked(scenery, (byte)-58);
      }

      LocObject groundDecor = (LocObject)collisionMap.getGroundDecor(plane, x, y, 602774719);
      if (null != groundDecor) {
         clear &= TileChecker.isBlocked(groundDecor, (byte)-127);
      }

      return clear;
   }

   /**
    * Does nothing without a local player; with a sprite and a mapState other than 2 or 5 it draws
    * the rotated map and all marker layers, otherwise only the component's fallback sprite, and
    * that only when a helper exists.
    */
   static void drawMinimap(AbstractRenderer2 context, ComponentNode component, int x, int y) {
      if (CipherUtils.localPlayer == null) {
         return;
      } else {
         context.flush();
         RangeTable animation = null;
         AbstractNetHelper helper = null;
         // Components read as format 5 need a textured model; a missing model ends the call, and a
         // model whose extent differs from the component's size throws IllegalStateException.
         if (component.formatVersion * 657656837 == 5) {
            animation = component.buildTexturedModel(context, (byte)12);
            if (animation == null) {
               return;
            }

            helper = animation.helper;
            if (381943703 * animation.startX != 973396559 * component.spareCounterD || component.spareCounterS * 1012315125 != animation.startY * -982714459) {
               throw new IllegalStateException("");
            }
         }

         // Clips to the component's rectangle for the whole draw; savedViewport restores the clip
         // at the end of the map branch.
         context.setClip(x, y, 973396559 * component.spareCounterD + x, 1012315125 * component.spareCounterS + y);
         if (2 != mapState * 1208991963 && 5 != mapState * 1208991963 && StorageType.minimapSprite != null) {
            context.setDrawBuffers(savedViewport);
            context.pushState();
            PackedTile origin = client.world.getBaseTile(218755540);
            int centreX;
            int centreZ;
            int angle;
            int scale;
            // Mode 5 centres on the camera with a fixed scale of 4096 and the negated camera
            // angle; other modes centre on the local player and shrink the scale as zoom grows.
            if (5 == DynamicWallDecor.instanceCount * -2137120201) {
               centreX = client.cameraX * -816060043;
               centreZ = 672536511 * client.cameraZ;
               // Masking with 16383 wraps the angle into 0..16383, e.g. -1 becomes 16383.
               angle = (int)(-client.cameraAngle) & 16383;
               scale = 4096;
            } else {
               Vector3 position = CipherUtils.localPlayer.getWorldTransform().translation;
               centreX = (int)position.x;
               centreZ = (int)position.z;
               if (6 == DynamicWallDecor.instanceCount * -2137120201) {
                  // 2607.5945876176133 is 16384 / (2 * pi), so a camera angle given in radians
                  // maps onto the same 0..16383 range before the yaw is added.
                  angle = (int)(-(TileScanner.camera.getAngle(-209061156) * 2607.5945876176133)) + -505467627 * client.cameraYaw & 16383;
               } else {
                  angle = -505467627 * client.cameraYaw + (int)(-client.cameraAngle) & 16383;
               }

               scale = 4096 - 1614634480 * client.zoom;
            }

            // Maps the centre to sprite pixels past the 48-pixel border; y is flipped, e.g. height
            // 104 and centreZ 6400 give 48 + 416 - 50 = 414.
            int spriteX = 48 + centreX / 128;
            int spriteY = 48 + client.world.getSizeY(-665295190) * 4 - centreZ / 128;
            if (helper != null) {
               // The angle is shifted left by 2 for the sprite draw, e.g. 16383 becomes 65532.
               StorageType.minimapSprite.drawRotatedModelAlt(x + component.spareCounterD * 973396559 / 2.0F, 1012315125 * component.spareCounterS / 2.0F + y, spriteX, spriteY, scale, angle << 2, helper, x, y);
            } else {
               StorageType.minimapSprite.drawRotatedSprite(x + 973396559 * component.spareCounterD / 2.0F, y + component.spareCounterS * 1012315125 / 2.0F, spriteX, spriteY, scale, angle << 2, 1, -1, 1);
            }

            PairTable pairs = client.world.getPairTable(-1358959526);

            // Each node stores a pair-table index; the key is unpacked as in renderMinimap and 4 *
            // tile + 2 puts the outline at the tile's centre pixel.
            for (IntNode pending = (IntNode)pendingLocs.previousNode(647671430); null != pending; pending = (IntNode)pendingLocs.cursorPrevious(62092219)) {
               int index = pending.value * -135840671;
               int localX = (pairs.keys[index] >> 14 & 16383) - origin.tileX * -860475229;
               int localY = (pairs.keys[index] & 16383) - 1516865581 * origin.tileY;
               NodeRecord.drawShapeOutline(context, helper, component, x, y, 2 + 4 * localX - centreX / 128, 4 * localY + 2 - centreZ / 128, pairs.values[index], 210141467);
            }

            // Entries with variants are resolved again for the current state; a null variant or
            // one without an icon value is skipped.
            for (int index = 0; index < 1047435781 * pendingCount; index++) {
               int dx = pendingX[index] * 4 + 2 - centreX / 128;
               int dy = 4 * pendingY[index] + 2 - centreZ / 128;
               ServerChecks definition = (ServerChecks)client.world.getLocCache(1383998014).getEntry(pendingLocIds[index], (byte)106);
               if (definition.modelChoices != null) {
                  definition = definition.getTransformedDefinition(RootSolver.stateSetter, RootSolver.stateSetter, -1493849538);
                  if (null == definition || -1 == 876486347 * definition.contrast) {
                     continue;
                  }
               }

               NodeRecord.drawShapeOutline(context, helper, component, x, y, dx, dy, 876486347 * definition.contrast, 210141467);
            }

            // Effect keys put x in the low 14 bits and y in bits 14..27, the reverse of pair keys,
            // and only effects whose plane bits match selectedPlane are drawn.
            for (TileScanner effect = (TileScanner)client.effectList.getFirst(-1299975860); effect != null; effect = (TileScanner)client.effectList.getNext(1605963967)) {
               int effectPlane = (int)(effect.key * 8419215620318815229L >> 28 & 3L);
               if (-662318807 * selectedPlane == effectPlane) {
                  int localX = (int)(8419215620318815229L * effect.key & 16383L) - origin.tileX * -860475229;
                  int localY = (int)(8419215620318815229L * effect.key >> 14 & 16383L) - 1516865581 * origin.tileY;
                  ReleaseRegistry.drawModelOverlay(component, helper, x, y, 4 * localX + 2 - centreX / 128, 2 + localY * 4 - centreZ / 128, PortResolver.markerModels[0], 170512252);
               }
            }

            // Other sprites, players and map flags go on top, all offset from the same centre.
            MinimapRenderer2.drawMinimapSprites(context, centreX, centreZ, component, helper, x, y, 817533333);
            ServiceType.drawPlayers(centreX, centreZ, component, helper, x, y, (short)21156);
            SkinDefinition.drawMinimapMarkers(centreX, centreZ, component, animation, x, y, 1726316697);
            // Mode 5 draws neither the arrow nor the centre dot.
            if (5 != DynamicWallDecor.instanceCount * -2137120201) {
               if (arrowOffsetX * -300279827 != -1) {
                  // The arrow's offset grows by 2 for each level above 1 that getLevel returns.
                  int arrowX = arrowOffsetX * -1201119308 + 2 - centreX / 128 + (CipherUtils.localPlayer.getLevel((byte)80) - 1) * 2;
                  int arrowY = 2 + -1817557060 * arrowOffsetY - centreZ / 128 + (CipherUtils.localPlayer.getLevel((byte)12) - 1) * 2;
                  Renderer.drawRotatedWidget(component, helper, x - TooltipRenderer.spareInt * -919326843, y - 1506687557 * PlayerMapCache.sharedIndex, arrowX, arrowY, SceneSettings.rotatedModels[flipArrow ? 1 : 0], 100.0D, SortOrder.ORDER_DEFAULT, TypeCode.typeCodeA, -1663001088);
               }

               if (!CipherUtils.localPlayer.storageType.isNotDefault((byte)32)) {
                  // A 3 by 3 dot in colour -1 (all bits set) marks the component's centre, unless
                  // the player's storageType reports a non-default value.
                  context.fillRectangleDefault(x + 973396559 * component.spareCounterD / 2 - 1, 1012315125 * component.spareCounterS / 2 + y - 1, 3, 3, -1, (byte)1019308241);
               }
            }

            context.setClip(savedViewport[0], savedViewport[1], savedViewport[2], savedViewport[3]);
         } else {
            if (helper == null) {
               return;
            }

            // Fallback draw used while no sprite exists or mapState blocks the map.
            context.drawSpriteAt(-16777216, helper, x, y);
         }

      }
   }

   /**
    * Draws text at a map offset after rotating it like the map, but only when the offset lies
    * within the component's larger half-size plus 10; e.g. a 200 by 180 component gives radius
    * 110, so dx 60, dy 80 (10000 at most 12100) passes.
    */
   static void drawMapLabel(ComponentNode component, AbstractNetHelper helper, int x, int y, int dx, int dy, int yOffset, String text, RichTextRenderer textRenderer, BitmapFont font, int colour) {
      int angle;
      // The angle follows the same mode rules as drawMinimap, without the negation.
      if (-2137120201 * DynamicWallDecor.instanceCount == 6) {
         angle = (int)(TileScanner.camera.getAngle(-1573066510) * 2607.5945876176133) + client.cameraYaw * -505467627 & 16383;
      } else if (5 == -2137120201 * DynamicWallDecor.instanceCount) {
         angle = (int)client.cameraAngle & 16383;
      } else {
         angle = (int)client.cameraAngle + client.cameraYaw * -505467627 & 16383;
      }

      int radius = Math.max(973396559 * component.spareCounterD / 2, 1012315125 * component.spareCounterS / 2) + 10;
      if (dx * dx + dy * dy <= radius * radius) {
         int sin = AngleTables.SIN_TABLE[angle];
         int cos = AngleTables.COS_TABLE[angle];
         if (-2137120201 * DynamicWallDecor.instanceCount != 5) {
            // Outside mode 5, sin and cos shrink by 256 / (256 + zoom), e.g. a zoom of 64 scales
            // them by 0.8.
            sin = sin * 256 / (256 + client.zoom * 1443091935);
            cos = cos * 256 / (1443091935 * client.zoom + 256);
         }

         // Rotates the offset with the table values and shifts out 14 fraction bits.
         int rotatedX = dx * cos + sin * dy >> 14;
         int rotatedY = dy * cos - sin * dx >> 14;
         int textWidth = font.getMaxLineWidth(text, 100, null, -382817090);
         int textHeight = font.getLastLineY(text, 100, 0, null, -210229858);
         // Centres the text horizontally; the label is dropped when its left edge or row is more
         // than a full component width or height from the centre.
         int left = rotatedX - textWidth / 2;
         if (left >= -(973396559 * component.spareCounterD) && left <= 973396559 * component.spareCounterD && rotatedY >= -(1012315125 * component.spareCounterS) && rotatedY <= component.spareCounterS * 1012315125) {
            // Screen y runs opposite to map y, so rotatedY is subtracted from the centre, along
            // with the caller's yOffset and the text height.
            textRenderer.drawWrappedTextDefault(text, component.spareCounterD * 973396559 / 2 + (x + left), y + 1012315125 * component.spareCounterS / 2 - rotatedY - yOffset - textHeight, textWidth, 50, colour, 0, 1, 0, 0, null, null, helper, x, y, (byte)2);
         }
      }
   }

   /**
    * Paints one tile's locs into a 4 by 4 pixel cell: walls as edge lines or a corner pixel,
    * diagonal scenery as a line, and any loc with an icon as that icon instead.
    */
   static void drawTileLocs(AbstractRenderer2 context, int plane, int tileX, int tileY, int drawX, int drawY, int colour, int highlightColour) {
      CollisionMap collisionMap = client.world.getScene(-1866358454);
      LocObject wall = (LocObject)collisionMap.getWall(plane, tileX, tileY, 1193406084);
      if (null != wall) {
         ServerChecks definition = (ServerChecks)client.world.getLocCache(-1155021513).getEntry(wall.getFlags((byte)38), (byte)96);
         // Orientation uses the low two bits, giving 0..3.
         int orientation = wall.getItemAt(-1090233682) & 3;
         int shape = wall.getSlotCount((short)-11217);
         // A definition with an icon is drawn as the icon and gets no lines.
         if (-1 != definition.resizeY * -1731798659) {
            NullComponent.drawMinimapMarker(context, definition, orientation, drawX, drawY, -1758616096);
         } else {
            int lineColour = colour;
            // Definitions with a positive mapIconId use the highlight colour instead of the normal
            // one.
            if (-1296574305 * definition.mapIconId > 0) {
               lineColour = highlightColour;
            }

            // Shapes 0 and 2 draw one edge picked by orientation: 0 left, 1 top, 2 right, 3
            // bottom.
            if (shape == -278097007 * LocShapeType.SHAPE_0.shapeId || shape == -278097007 * LocShapeType.SHAPE_2.shapeId) {
               if (0 == orientation) {
                  context.drawVerticalSpanDefault(drawX, drawY, 4, lineColour, 2018243558);
               } else if (orientation == 1) {
                  context.drawHorizontalSpanDefault(drawX, drawY, 4, lineColour, (byte)17);
               } else if (orientation == 2) {
                  context.drawVerticalSpanDefault(drawX + 3, drawY, 4, lineColour, 711571292);
               } else if (3 == orientation) {
                  context.drawHorizontalSpanDefault(drawX, drawY + 3, 4, lineColour, (byte)59);
               }
            }

            // Shape 3 fills a single corner pixel, going clockwise from top-left as orientation
            // rises.
            if (-278097007 * LocShapeType.SHAPE_3.shapeId == shape) {
               if (0 == orientation) {
                  context.fillRectangleDefault(drawX, drawY, 1, 1, lineColour, (byte)1682338613);
               } else if (orientation == 1) {
                  context.fillRectangleDefault(drawX + 3, drawY, 1, 1, lineColour, (byte)353507272);
               } else if (orientation == 2) {
                  context.fillRectangleDefault(drawX + 3, 3 + drawY, 1, 1, lineColour, (byte)1401701484);
               } else if (3 == orientation) {
                  context.fillRectangleDefault(drawX, 3 + drawY, 1, 1, lineColour, (byte)570955218);
               }
            }

            // Shape 2 also draws a second edge, so with orientation 0 it gets both the left and
            // top lines.
            if (-278097007 * LocShapeType.SHAPE_2.shapeId == shape) {
               if (0 == orientation) {
                  context.drawHorizontalSpanDefault(drawX, drawY, 4, lineColour, (byte)61);
               } else if (orientation == 1) {
                  context.drawVerticalSpanDefault(drawX + 3, drawY, 4, lineColour, 605016291);
               } else if (2 == orientation) {
                  context.drawHorizontalSpanDefault(drawX, drawY + 3, 4, lineColour, (byte)126);
               } else if (3 == orientation) {
                  context.drawVerticalSpanDefault(drawX, drawY, 4, lineColour, 1295890717);
               }
            }
         }
      }

      // Scenery gets lines only for shape 9; other shapes without an icon draw nothing.
      LocObject scenery = (LocObject)collisionMap.getScenery(plane, tileX, tileY, client.defaultFilter, (byte)114);
      if (null != scenery) {
         ServerChecks definition = (ServerChecks)client.world.getLocCache(-2032587758).getEntry(scenery.getFlags((byte)-34), (byte)72);
         int orientation = scenery.getItemAt(-1688591141) & 3;
         int shape = scenery.getSlotCount((short)-4077);
         if (-1 != -1731798659 * definition.resizeY) {
            NullComponent.drawMinimapMarker(context, definition, orientation, drawX, drawY, -708135479);
         } else if (-278097007 * LocShapeType.SHAPE_9.shapeId == shape) {
            // -1118482 is 0xFFEEEEEE and -1179648 is 0xFFEE0000, the same 238 base the render uses
            // but without its random jitter.
            int lineColour = -1118482;
            if (-1296574305 * definition.mapIconId > 0) {
               lineColour = -1179648;
            }

            // Orientations 1 and 3 run the diagonal from top-left to bottom-right; 0 and 2 run it
            // from bottom-left to top-right.
            if (0 != orientation && 2 != orientation) {
               context.drawLineDefault(drawX, drawY, drawX + 3, 3 + drawY, lineColour, (byte)-1);
            } else {
               context.drawLineDefault(drawX, drawY + 3, drawX + 3, drawY, lineColour, (byte)-1);
            }
         }
      }

      // Ground decor is drawn only when it has an icon.
      LocObject groundDecor = (LocObject)collisionMap.getGroundDecor(plane, tileX, tileY, -592207548);
      if (groundDecor != null) {
         ServerChecks definition = (ServerChecks)client.world.getLocCache(1981558773).getEntry(groundDecor.getFlags((byte)15), (byte)111);
         int orientation = groundDecor.getItemAt(1346735410) & 3;
         if (-1 != definition.resizeY * -1731798659) {
            NullComponent.drawMinimapMarker(context, definition, orientation, drawX, drawY, -164816944);
         }
      }

   }

   /**
    * Same drawing rules as drawTileLocs.
    */
   static void drawTileLocsAlt(AbstractRenderer2 context, int plane, int tileX, int tileY, int drawX, int drawY, int colour, int highlightColour) {
      CollisionMap collisionMap = client.world.getScene(-1517449057);
      LocObject wall = (LocObject)collisionMap.getWall(plane, tileX, tileY, 657697008);
      if (null != wall) {
         ServerChecks definition = (ServerChecks)client.world.getLocCache(-691897634).getEntry(wall.getFlags((byte)-13), (byte)54);
         int orientation = wall.getItemAt(-88813725) & 3;
         int shape = wall.getSlotCount((short)-4126);
         // An icon replaces the lines here too.
         if (-1 != definition.resizeY * -1731798659) {
            NullComponent.drawMinimapMarker(context, definition, orientation, drawX, drawY, -1587606963);
         } else {
            int lineColour = colour;
            if (-1296574305 * definition.mapIconId > 0) {
               lineColour = highlightColour;
            }

            if (shape == -278097007 * LocShapeType.SHAPE_0.shapeId || shape == -278097007 * LocShapeType.SHAPE_2.shapeId) {
               if (0 == orientation) {
                  context.drawVerticalSpanDefault(drawX, drawY, 4, lineColour, 2007254809);
               } else if (orientation == 1) {
                  context.drawHorizontalSpanDefault(drawX, drawY, 4, lineColour, (byte)108);
               } else if (orientation == 2) {
                  context.drawVerticalSpanDefault(drawX + 3, drawY, 4, lineColour, 1700127197);
               } else if (3 == orientation) {
                  context.drawHorizontalSpanDefault(drawX, drawY + 3, 4, lineColour, (byte)31);
               }
            }

            if (-278097007 * LocShapeType.SHAPE_3.shapeId == shape) {
               if (0 == orientation) {
                  context.fillRectangleDefault(drawX, drawY, 1, 1, lineColour, (byte)1434653186);
               } else if (orientation == 1) {
                  context.fillRectangleDefault(drawX + 3, drawY, 1, 1, lineColour, (byte)660288232);
               } else if (orientation == 2) {
                  context.fillRectangleDefault(drawX + 3, 3 + drawY, 1, 1, lineColour, (byte)1126182506);
               } else if (3 == orientation) {
                  context.fillRectangleDefault(drawX, 3 + drawY, 1, 1, lineColour, (byte)617525910);
               }
            }

            if (-278097007 * LocShapeType.SHAPE_2.shapeId == shape) {
               if (0 == orientation) {
                  context.drawHorizontalSpanDefault(drawX, drawY, 4, lineColour, (byte)20);
               } else if (orientation == 1) {
                  context.drawVerticalSpanDefault(drawX + 3, drawY, 4, lineColour, 1307713149);
               } else if (2 == orientation) {
                  context.drawHorizontalSpanDefault(drawX, drawY + 3, 4, lineColour, (byte)107);
               } else if (3 == orientation) {
                  context.drawVerticalSpanDefault(drawX, drawY, 4, lineColour, 719174008);
               }
            }
         }
      }

      // Scenery follows the same shape 9 rule as drawTileLocs.
      LocObject scenery = (LocObject)collisionMap.getScenery(plane, tileX, tileY, client.defaultFilter, (byte)26);
      if (null != scenery) {
         ServerChecks definition = (ServerChecks)client.world.getLocCache(1467249082).getEntry(scenery.getFlags((byte)77), (byte)65);
         int orientation = scenery.getItemAt(-1224274217) & 3;
         int shape = scenery.getSlotCount((short)-268);
         if (-1 != -1731798659 * definition.resizeY) {
            NullComponent.drawMinimapMarker(context, definition, orientation, drawX, drawY, -336733522);
         } else if (-278097007 * LocShapeType.SHAPE_9.shapeId == shape) {
            int lineColour = -1118482;
            if (-1296574305 * definition.mapIconId > 0) {
               lineColour = -1179648;
            }

            if (0 != orientation && 2 != orientation) {
               context.drawLineDefault(drawX, drawY, drawX + 3, 3 + drawY, lineColour, (byte)-1);
            } else {
               context.drawLineDefault(drawX, drawY + 3, drawX + 3, drawY, lineColour, (byte)-1);
            }
         }
      }

      LocObject groundDecor = (LocObject)collisionMap.getGroundDecor(plane, tileX, tileY, 1236501292);
      if (groundDecor != null) {
         ServerChecks definition = (ServerChecks)client.world.getLocCache(-1240426962).getEntry(groundDecor.getFlags((byte)-3), (byte)49);
         int orientation = groundDecor.getItemAt(-1216506560) & 3;
         if (-1 != definition.resizeY * -1731798659) {
            NullComponent.drawMinimapMarker(context, definition, orientation, drawX, drawY, -1653023875);
         }
      }

   }

   /**
    * Draws a loc's icon at (x, y), rotated only for animated definitions; returns with nothing
    * drawn when the icon has no file or no frame comes back for the rotation.
    */
   static void drawLocIcon(AbstractRenderer2 context, ServerChecks definition, int orientation, int x, int y) {
      AnimationFrameLoader icon = (AnimationFrameLoader)ValueRecord.sharedCache.getEntry(-1731798659 * definition.resizeY, (byte)57);
      if (-1 == icon.fileId * -431246155) {
         return;
      } else {
         int rotation;
         if (definition.animated) {
            // Rotation adds the definition's decorOffset to the orientation and wraps to 0..3,
            // e.g. 3 + 2 gives 1.
            rotation = orientation + definition.decorOffset * 1262485407 & 3;
         } else {
            rotation = 0;
         }

         CacheEntry frame = icon.getFrame(context, rotation, definition.mirrored, -429758803);
         if (null == frame) {
            return;
         } else {
            int sizeX = definition.scaleX * 173573353;
            int sizeY = -976055289 * definition.scaleY;
            // Odd rotations turn the icon a quarter, so the tile sizes swap.
            if ((rotation & 1) == 1) {
               sizeX = definition.scaleY * -976055289;
               sizeY = 173573353 * definition.scaleX;
            }

            int width = frame.getWidth();
            int height = frame.getHeight();
            // Flagged icons stretch to 4 pixels per tile instead of the frame's own size.
            if (icon.flagged) {
               width = sizeX * 4;
               height = 4 * sizeY;
            }

            if (icon.tintColor * -1229190361 != 0) {
               // The draw starts 4 * (sizeY - 1) pixels higher, so a 2-tile-tall icon extends one
               // tile up from the given row; a nonzero tint is drawn with full alpha.
               frame.drawTinted(x, y - (sizeY - 1) * 4, width, height, 0, 0xff000000 | -1229190361 * icon.tintColor, 1);
            } else {
               frame.drawTile(x, y - 4 * (sizeY - 1), width, height);
            }

         }
      }
   }

   /**
    * Same steps as drawMinimap.
    */
   static void drawMinimapAlt(AbstractRenderer2 context, ComponentNode component, int x, int y) {
      if (CipherUtils.localPlayer == null) {
         return;
      } else {
         context.flush();
         RangeTable animation = null;
         AbstractNetHelper helper = null;
         if (component.formatVersion * 657656837 == 5) {
            animation = component.buildTexturedModel(context, (byte)81);
            if (animation == null) {
               return;
            }

            helper = animation.helper;
            if (381943703 * animation.startX != 973396559 * component.spareCounterD || component.spareCounterS * 1012315125 != animation.startY * -982714459) {
               throw new IllegalStateException("");
            }
         }

         context.setClip(x, y, 973396559 * component.spareCounterD + x, 1012315125 * component.spareCounterS + y);
         // Same condition as drawMinimap for drawing the map rather than the fallback.
         if (2 != mapState * 1208991963 && 5 != mapState * 1208991963 && StorageType.minimapSprite != null) {
            context.setDrawBuffers(savedViewport);
            context.pushState();
            PackedTile origin = client.world.getBaseTile(1315551935);
            int centreX;
            int centreZ;
            int angle;
            int scale;
            if (5 == DynamicWallDecor.instanceCount * -2137120201) {
               centreX = client.cameraX * -816060043;
               centreZ = 672536511 * client.cameraZ;
               angle = (int)(-client.cameraAngle) & 16383;
               scale = 4096;
            } else {
               Vector3 position = CipherUtils.localPlayer.getWorldTransform().translation;
               centreX = (int)position.x;
               centreZ = (int)position.z;
               if (6 == DynamicWallDecor.instanceCount * -2137120201) {
                  angle = (int)(-(TileScanner.camera.getAngle(-448733877) * 2607.5945876176133)) + -505467627 * client.cameraYaw & 16383;
               } else {
                  angle = -505467627 * client.cameraYaw + (int)(-client.cameraAngle) & 16383;
               }

               scale = 4096 - 1614634480 * client.zoom;
            }

            int spriteX = 48 + centreX / 128;
            int spriteY = 48 + client.world.getSizeY(-311569576) * 4 - centreZ / 128;
            if (helper != null) {
               StorageType.minimapSprite.drawRotatedModelAlt(x + component.spareCounterD * 973396559 / 2.0F, 1012315125 * component.spareCounterS / 2.0F + y, spriteX, spriteY, scale, angle << 2, helper, x, y);
            } else {
               StorageType.minimapSprite.drawRotatedSprite(x + 973396559 * component.spareCounterD / 2.0F, y + component.spareCounterS * 1012315125 / 2.0F, spriteX, spriteY, scale, angle << 2, 1, -1, 1);
            }

            PairTable pairs = client.world.getPairTable(-1057336308);

            for (IntNode pending = (IntNode)pendingLocs.previousNode(647671430); null != pending; pending = (IntNode)pendingLocs.cursorPrevious(-3541097)) {
               int index = pending.value * -135840671;
               int localX = (pairs.keys[index] >> 14 & 16383) - origin.tileX * -860475229;
               int localY = (pairs.keys[index] & 16383) - 1516865581 * origin.tileY;
               NodeRecord.drawShapeOutline(context, helper, component, x, y, 2 + 4 * localX - centreX / 128, 4 * localY + 2 - centreZ / 128, pairs.values[index], 210141467);
            }

            for (int index = 0; index < 1047435781 * pendingCount; index++) {
               int dx = pendingX[index] * 4 + 2 - centreX / 128;
               int dy = 4 * pendingY[index] + 2 - centreZ / 128;
               ServerChecks definition = (ServerChecks)client.world.getLocCache(1770797146).getEntry(pendingLocIds[index], (byte)125);
               if (definition.modelChoices != null) {
                  definition = definition.getTransformedDefinition(RootSolver.stateSetter, RootSolver.stateSetter, 1694798682);
                  if (null == definition || -1 == 876486347 * definition.contrast) {
                     continue;
                  }
               }

               NodeRecord.drawShapeOutline(context, helper, component, x, y, dx, dy, 876486347 * definition.contrast, 210141467);
            }

            for (TileScanner effect = (TileScanner)client.effectList.getFirst(-1173107901); effect != null; effect = (TileScanner)client.effectList.getNext(-1170888959)) {
               int effectPlane = (int)(effect.key * 8419215620318815229L >> 28 & 3L);
               if (-662318807 * selectedPlane == effectPlane) {
                  int localX = (int)(8419215620318815229L * effect.key & 16383L) - origin.tileX * -860475229;
                  int localY = (int)(8419215620318815229L * effect.key >> 14 & 16383L) - 1516865581 * origin.tileY;
                  ReleaseRegistry.drawModelOverlay(component, helper, x, y, 4 * localX + 2 - centreX / 128, 2 + localY * 4 - centreZ / 128, PortResolver.markerModels[0], 714027441);
               }
            }

            MinimapRenderer2.drawMinimapSprites(context, centreX, centreZ, component, helper, x, y, 817533333);
            ServiceType.drawPlayers(centreX, centreZ, component, helper, x, y, (short)31185);
            SkinDefinition.drawMinimapMarkers(centreX, centreZ, component, animation, x, y, 1726316697);
            if (5 != DynamicWallDecor.instanceCount * -2137120201) {
               if (arrowOffsetX * -300279827 != -1) {
                  int arrowX = arrowOffsetX * -1201119308 + 2 - centreX / 128 + (CipherUtils.localPlayer.getLevel((byte)65) - 1) * 2;
                  int arrowY = 2 + -1817557060 * arrowOffsetY - centreZ / 128 + (CipherUtils.localPlayer.getLevel((byte)92) - 1) * 2;
                  Renderer.drawRotatedWidget(component, helper, x - TooltipRenderer.spareInt * -919326843, y - 1506687557 * PlayerMapCache.sharedIndex, arrowX, arrowY, SceneSettings.rotatedModels[flipArrow ? 1 : 0], 100.0D, SortOrder.ORDER_DEFAULT, TypeCode.typeCodeA, 2107176546);
               }

               if (!CipherUtils.localPlayer.storageType.isNotDefault((byte)58)) {
                  context.fillRectangleDefault(x + 973396559 * component.spareCounterD / 2 - 1, 1012315125 * component.spareCounterS / 2 + y - 1, 3, 3, -1, (byte)42692364);
               }
            }

            context.setClip(savedViewport[0], savedViewport[1], savedViewport[2], savedViewport[3]);
         } else {
            if (helper == null) {
               return;
            }

            context.drawSpriteAt(-16777216, helper, x, y);
         }

      }
   }

   /**
    * Same steps as renderMinimap.
    */
   static boolean renderMinimapAlt(AbstractRenderer2 context, int basePlane) {
      context.flush();
      SyncedClock.currentTimeMillisSyncedAlt(-2085591233);
      if (!context.isReady(-1375891531)) {
         return false;
      } else {
         int mapWidth = client.world.getSizeX((byte)7);
         int mapHeight = client.world.getSizeY(-1711486228);
         CollisionMap2 reachMap = client.world.getTileFlags((byte)-1);
         CollisionMap collisionMap = client.world.getScene(-1557445240);
         int firstPlane = basePlane;
         if (null != CipherUtils.localPlayer) {
            int chunkX = CipherUtils.localPlayer.pathX[0] >> 3;
            int chunkY = CipherUtils.localPlayer.pathY[0] >> 3;
            if (chunkX >= 0 && chunkX < TrackCallback.visibility.length && chunkY >= 0 && chunkY < TrackCallback.visibility[chunkX].length && TrackCallback.visibility[chunkX][chunkY]) {
               firstPlane = 0;
            }
         }

         // Half-width blocks unless the offscreen branch below sets step to the full width.
         int step = mapWidth / 2;
         int startX = 0;
         int startY = 0;
         boolean loaded = true;

         for (int x = startX; x < startX + mapWidth; x++) {
            for (int y = startY; y < mapHeight + startY; y++) {
               for (int plane = firstPlane; plane <= 3; plane++) {
                  if (plane < basePlane || reachMap.canReachWithFlags(basePlane, plane, x, y, -428736535)) {
                     int level = plane;
                     if (reachMap.isBridgeTileAt(x, y, 935849243)) {
                        level = plane - 1;
                     }

                     if (level >= 0) {
                        loaded &= SequencePlayer.isClearAt(level, x, y, -2033365950);
                     }
                  }
               }
            }
         }

         if (!loaded) {
            return false;
         } else {
            // Same sizing: four pixels per tile plus 48 on each side.
            int size = 4 * mapWidth + 48 + 48;
            int[] pixels = new int[size * size];

            for (int i = 0; i < pixels.length; i++) {
               pixels[i] = 0;
            }

            FrameBufferBase framebuffer = null;
            int originX = 0;
            int originY = 0;
            if (useOffscreen) {
               StorageType.minimapSprite = context.createSprite(size, size, false, true);
               framebuffer = context.createFramebuffer();
               framebuffer.setColorAttachmentC(0, StorageType.minimapSprite.getDrawSurface());
               framebuffer.setDepthAttachment(context.createDepthBuffer(size, size));
               context.bindFramebuffer(framebuffer, 1892764597);
               step = mapWidth;
               originX = 48;
               originY = 48;
               context.setDepthRange(1, 0);
            } else {
               StorageType.minimapSprite = context.createTextureFromPixelsChecked(pixels, 0, size, size, size, 2033330310);
            }

            client.world.getRenderQueue((byte)15).flushQueue(915960291);
            int locColour = 0xff000000 | (238 + (int)(Math.random() * 20.0D) - 10 << 16) + (238 + (int)(Math.random() * 20.0D) - 10 << 8) + (238 + (int)(Math.random() * 20.0D) - 10);
            int highlightColour = 0xff000000 | 238 + (int)(Math.random() * 20.0D) - 10 << 16;
            int noiseColour = (int)(Math.random() * 8.0D) << 16 | (int)(Math.random() * 8.0D) << 8 | (int)(Math.random() * 8.0D);
            boolean[][] visible = new boolean[2 + (step + 1)][2 + (1 + step)];
            context.setDrawBuffers(savedViewport);
            context.pushState();

            for (int blockX = startX; blockX < startX + mapWidth; blockX += step) {
               for (int blockY = startY; blockY < mapHeight + startY; blockY += step) {
                  int drawX = originX;
                  int drawY = originY;
                  int minX = blockX;
                  if (minX > 0) {
                     minX--;
                     drawX += 4;
                  }

                  int minY = blockY;
                  if (minY > 0) {
                     minY--;
                  }

                  int maxX = blockX + step;
                  if (maxX < mapWidth) {
                     maxX++;
                  }

                  int maxY = blockY + step;
                  if (maxY < mapHeight) {
                     maxY++;
                     drawY += 4;
                  }

                  if (flushEachTile) {
                     context.resetClip();
                  } else {
                     context.setClip(0, 0, 4 * step + drawX, drawY + 4 * step);
                  }

                  context.setDepthRange(3, -16777216);
                  int span = step;
                  if (span > mapWidth - 1) {
                     span = mapWidth - 1;
                  }

                  for (int plane = firstPlane; plane <= 3; plane++) {
                     for (int dx = 0; dx <= span; dx++) {
                        for (int dy = 0; dy <= span; dy++) {
                           visible[dx][dy] = plane < basePlane || reachMap.canReachWithFlags(basePlane, plane, dx + minX, dy + minY, -1040451728);
                        }
                     }

                     collisionMap.renderers[plane].drawTiles(originX, originY, 1024, minX, minY, maxX, maxY, visible);

                     for (int dx = -4; dx < step; dx++) {
                        for (int dy = -4; dy < step; dy++) {
                           int locX = blockX + dx;
                           int locY = blockY + dy;
                           if (locX >= startX && locY >= startY && (plane < basePlane || reachMap.canReachWithFlags(basePlane, plane, locX, locY, -1267805320))) {
                              int level = plane;
                              if (reachMap.isBridgeTileAt(locX, locY, 935849243)) {
                                 level = plane - 1;
                              }

                              if (level >= 0) {
                                 LoginChecks.drawLocation(context, level, locX, locY, drawX + dx * 4, drawY + 4 * (step - dy) - 4, locColour, highlightColour, (byte)18);
                              }
                           }
                        }
                     }
                  }

                  context.drawRectangle(drawX, drawY, 4 * step, step * 4, noiseColour, 2);
                  context.flush();
                  if (!useOffscreen) {
                     StorageType.minimapSprite.drawPolygonRaw(4 * (blockX - startX) + 48, 4 * mapHeight + 48 - (blockY - startY) * 4 - 4 * step, step * 4, 4 * step, drawX, drawY);
                     if (flushEachTile) {
                        StorageType.minimapSprite.drawSprite(256, 0);

                        try {
                           context.swapBuffers();
                           ManagedNode.addAmountInSteps(2000L);
                        } catch (Exception e) {
                           ;
                        }
                     }
                  }
               }
            }

            if (useOffscreen) {
               context.unbindFramebuffer(framebuffer, (byte)-23);
               if (flushEachTile) {
                  StorageType.minimapSprite.drawSprite(256, 0);

                  try {
                     context.swapBuffers();
                     ManagedNode.addAmountInSteps(2000L);
                  } catch (Exception e) {
                     ;
                  }
               }
            }

            context.resetClip();
            context.setClip(savedViewport[0], savedViewport[1], savedViewport[2], savedViewport[3]);
            context.setDepthRange(1, 1);
            ToggleEntry.enableAllOptions(453506377);
            // The queue is emptied before pendingLocs is refilled, as in renderMinimap.
            pendingCount = 0;
            pendingLocs.unlinkAll(666275325);
            if (!skipLocMarkers) {
               PackedFileHeader.updateTileVisibility(basePlane, 499424729);
               PairTable pairs = client.world.getPairTable(-1444715490);
               if (null != pairs) {
                  GameRelease.loader4.resetBufferAt(1024, 64, 729117662);
                  PackedTile origin = client.world.getBaseTile(2124292672);

                  for (int index = 0; index < -1581531259 * pairs.size; index++) {
                     int key = pairs.keys[index];
                     if (key >> 28 == CipherUtils.localPlayer.plane) {
                        int localX = (key >> 14 & 16383) - -860475229 * origin.tileX;
                        int localY = (key & 16383) - origin.tileY * 1516865581;
                        if (localX >= 0 && localX < mapWidth && localY >= 0 && localY < mapHeight) {
                           pendingLocs.linkFirst(new IntNode(index), (byte)-97);
                        } else {
                           LocDefinition definition = (LocDefinition)GameRelease.loader4.getEntry(pairs.values[index], (byte)113);
                           if (null != definition.extents && -700590339 * definition.maxX + localX >= 0 && 1019664807 * definition.minX + localX < mapWidth && localY + 1337301729 * definition.maxY >= 0 && localY + definition.minY * -1804612711 < mapHeight) {
                              pendingLocs.linkFirst(new IntNode(index), (byte)-23);
                           }
                        }
                     }
                  }

                  GameRelease.loader4.resetBufferAt(128, 64, 729117662);
               }
            }

            return true;
         }
      }
   }

   /**
    * Same result rule as isLocTypeVisible.
    */
   static boolean isLocTypeVisibleAlt(LocObject loc) {
      ServerChecks definition = (ServerChecks)client.world.getLocCache(552011490).getEntry(loc.getFlags((byte)31), (byte)64);
      if (-1 == definition.resizeY * -1731798659) {
         return true;
      } else {
         AnimationFrameLoader icon = (AnimationFrameLoader)ValueRecord.sharedCache.getEntry(-1731798659 * definition.resizeY, (byte)78);
         return -1 == -431246155 * icon.fileId ? true : icon.isAvailable((byte)-31);
      }
   }

   /**
    * Only selectedPlane is reset.
    */
   public static void resetPlane() {
      selectedPlane = -646798105;
   }

   /**
    * Draws one dot per other visible player on the local player's plane, picking the marker from
    * the first match in a fixed order: blocking holder loc, MEDIUM or HIGH animation set, same
    * team, flagged, clan member, listed name, then the plain marker.
    */
   static void drawPlayerDots(int cameraX, int cameraZ, ComponentNode component, AbstractNetHelper helper, int x, int y) {
      int count = 2042671123 * SyncManager.localPlayerCount;
      int[] indices = SyncManager.localPlayerIndices;

      for (int i = 0; i < count; i++) {
         Player player = client.players[indices[i]];
         // Skips null slots, players without an appearance, those whose storageType is
         // non-default, the local player and players on other planes.
         if (player != null && player.hasAppearance((byte)102) && !player.storageType.isNotDefault((byte)71) && player != CipherUtils.localPlayer && CipherUtils.localPlayer.plane == player.plane) {
            Vector3 position = player.getWorldTransform().translation;
            int dx = (int)position.x / 128 - cameraX / 128;
            int dy = (int)position.z / 128 - cameraZ / 128;
            boolean isClanMember = false;

            // A clan entry counts only when its priority is nonzero.
            for (int j = 0; j < client.entryCount * -1159569307; j++) {
               ClanUtils member = client.clanMembers[j];
               if (player.displayName.equals(member.name) && 0 != member.priority * 64503623) {
                  isClanMember = true;
                  break;
               }
            }

            boolean isListed = false;

            // The loop bound is NetworkType.frameCounter read through its multiplier, and names
            // are compared exactly with equals.
            for (int j = 0; j < NetworkType.frameCounter * -659053529; j++) {
               if (player.displayName.equals(ObjectArrayLoader.callHelpers[j].name)) {
                  isListed = true;
                  break;
               }
            }

            boolean sameTeam = false;
            // Both transformIds must be nonzero and equal; a zero on either side never counts as
            // the same team.
            if (CipherUtils.localPlayer.transformId * -1429673115 != 0 && 0 != player.transformId * -1429673115 && -1429673115 * player.transformId == CipherUtils.localPlayer.transformId * -1429673115) {
               sameTeam = true;
            }

            // A holder with a loc whose type isBlocking takes precedence over every other marker.
            if (player.holder != null && player.holder.locId * 1124944867 != -1 && ((LocType)SyncedClock.locTypes.getEntry(player.holder.locId * 1124944867, (byte)123)).isBlocking) {
               ReleaseRegistry.drawModelOverlay(component, helper, x, y, dx, dy, PortResolver.markerModels[1], -1683717529);
            } else if (player.animationSet == Priority3.MEDIUM) {
               ReleaseRegistry.drawModelOverlay(component, helper, x, y, dx, dy, PortResolver.markerModels[8], -1156211416);
            } else if (Priority3.HIGH == player.animationSet) {
               ReleaseRegistry.drawModelOverlay(component, helper, x, y, dx, dy, PortResolver.markerModels[6], 902451649);
            } else if (sameTeam) {
               ReleaseRegistry.drawModelOverlay(component, helper, x, y, dx, dy, PortResolver.markerModels[4], -1017756503);
            } else if (player.flagged) {
               ReleaseRegistry.drawModelOverlay(component, helper, x, y, dx, dy, PortResolver.markerModels[7], -1983948820);
            } else if (isClanMember) {
               ReleaseRegistry.drawModelOverlay(component, helper, x, y, dx, dy, PortResolver.markerModels[3], -768836980);
            } else if (isListed) {
               ReleaseRegistry.drawModelOverlay(component, helper, x, y, dx, dy, PortResolver.markerModels[5], -1763541999);
            } else {
               ReleaseRegistry.drawModelOverlay(component, helper, x, y, dx, dy, PortResolver.markerModels[2], 1642766713);
            }
         }
      }

   }

   /**
    * Same filtering and marker order as drawPlayerDots.
    */
   static void drawPlayerDotsAlt(int cameraX, int cameraZ, ComponentNode component, AbstractNetHelper helper, int x, int y) {
      int count = 2042671123 * SyncManager.localPlayerCount;
      int[] indices = SyncManager.localPlayerIndices;

      for (int i = 0; i < count; i++) {
         Player player = client.players[indices[i]];
         if (player != null && player.hasAppearance((byte)75) && !player.storageType.isNotDefault((byte)12) && player != CipherUtils.localPlayer && CipherUtils.localPlayer.plane == player.plane) {
            Vector3 position = player.getWorldTransform().translation;
            int dx = (int)position.x / 128 - cameraX / 128;
            int dy = (int)position.z / 128 - cameraZ / 128;
            boolean isClanMember = false;

            for (int j = 0; j < client.entryCount * -1159569307; j++) {
               ClanUtils member = client.clanMembers[j];
               if (player.displayName.equals(member.name) && 0 != member.priority * 64503623) {
                  isClanMember = true;
                  break;
               }
            }

            boolean isListed = false;

            for (int j = 0; j < NetworkType.frameCounter * -659053529; j++) {
               if (player.displayName.equals(ObjectArrayLoader.callHelpers[j].name)) {
                  isListed = true;
                  break;
               }
            }

            boolean sameTeam = false;
            if (CipherUtils.localPlayer.transformId * -1429673115 != 0 && 0 != player.transformId * -1429673115 && -1429673115 * player.transformId == CipherUtils.localPlayer.transformId * -1429673115) {
               sameTeam = true;
            }

            if (player.holder != null && player.holder.locId * 1124944867 != -1 && ((LocType)SyncedClock.locTypes.getEntry(player.holder.locId * 1124944867, (byte)79)).isBlocking) {
               ReleaseRegistry.drawModelOverlay(component, helper, x, y, dx, dy, PortResolver.markerModels[1], 1919339917);
            } else if (player.animationSet == Priority3.MEDIUM) {
               ReleaseRegistry.drawModelOverlay(component, helper, x, y, dx, dy, PortResolver.markerModels[8], -2108052519);
            } else if (Priority3.HIGH == player.animationSet) {
               ReleaseRegistry.drawModelOverlay(component, helper, x, y, dx, dy, PortResolver.markerModels[6], -341986748);
            } else if (sameTeam) {
               ReleaseRegistry.drawModelOverlay(component, helper, x, y, dx, dy, PortResolver.markerModels[4], -1091224933);
            } else if (player.flagged) {
               ReleaseRegistry.drawModelOverlay(component, helper, x, y, dx, dy, PortResolver.markerModels[7], 567519724);
            } else if (isClanMember) {
               ReleaseRegistry.drawModelOverlay(component, helper, x, y, dx, dy, PortResolver.markerModels[3], -1273439983);
            } else if (isListed) {
               ReleaseRegistry.drawModelOverlay(component, helper, x, y, dx, dy, PortResolver.markerModels[5], 640939617);
            } else {
               ReleaseRegistry.drawModelOverlay(component, helper, x, y, dx, dy, PortResolver.markerModels[2], -1208801864);
            }
         }
      }

   }

   /**
    * Draws each active map flag during the first 10 of every 20 game cycles, so flags blink; type
    * 1 follows an NPC, type 2 a fixed point, type 10 a player.
    */
   static void drawMarkers(int cameraX, int cameraZ, ComponentNode component, RangeTable animation, int x, int y) {
      ModelCache[] flags = client.mapFlags;

      for (int i = 0; i < flags.length; i++) {
         ModelCache flag = flags[i];
         // A zero type marks an unused flag; the cycle test hides all flags on the other half of
         // the period.
         if (null != flag && 0 != flag.heightOffset * 487570105 && client.gameCycle % 20 < 10) {
            if (1 == 487570105 * flag.heightOffset) {
               ObjectNode slot = (ObjectNode)client.npcTable.lookup(flag.tileX * -1809896539);
               if (null != slot) {
                  Vector3 position = ((NpcNode)slot.value).getWorldTransform().translation;
                  // NPC flags pass 360000 (600 squared) as the squared value drawMapIcon takes.
                  MapIconDef.drawMapIcon(component, animation, x, y, (int)position.x / 128 - cameraX / 128, (int)position.z / 128 - cameraZ / 128, 1887702547 * flag.tileY, 360000L);
               }
            }

            if (2 == 487570105 * flag.heightOffset) {
               int dx = 2128633817 * flag.offsetX / 128 - cameraX / 128;
               int dy = 1919776603 * flag.offsetZ / 128 - cameraZ / 128;
               // The int product is shifted by 7 and then squared as a long, e.g. 5 becomes 640
               // and 409600, which keeps the square from overflowing an int.
               long range = 272235825 * flag.rotation << 7;
               MapIconDef.drawMapIcon(component, animation, x, y, dx, dy, 1887702547 * flag.tileY, range * range);
            }

            // Player flags need an index inside client.players and a non-null player there.
            if (10 == flag.heightOffset * 487570105 && flag.tileX * -1809896539 >= 0 && flag.tileX * -1809896539 < client.players.length) {
               Player player = client.players[-1809896539 * flag.tileX];
               if (player != null) {
                  Vector3 position = player.getWorldTransform().translation;
                  MapIconDef.drawMapIcon(component, animation, x, y, (int)position.x / 128 - cameraX / 128, (int)position.z / 128 - cameraZ / 128, flag.tileY * 1887702547, 360000L);
               }
            }
         }
      }

   }

   /**
    * Draws the sprite at the offset at scale 100 with the ORDER_ALT sort and typeCodeB.
    */
   static void drawMapIcon(ComponentNode component, AbstractNetHelper helper, int x, int y, int dx, int dy, CacheEntry sprite) {
      Renderer.drawRotatedWidget(component, helper, x, y, dx, dy, sprite, 100.0D, SortOrder.ORDER_ALT, TypeCode.typeCodeB, 1143232671);
   }

   /**
    * Same rotation, range test and placement as drawMapLabel.
    */
   static void drawMapLabelB(ComponentNode component, AbstractNetHelper helper, int x, int y, int dx, int dy, int yOffset, String text, RichTextRenderer textRenderer, BitmapFont font, int colour) {
      int angle;
      if (-2137120201 * DynamicWallDecor.instanceCount == 6) {
         angle = (int)(TileScanner.camera.getAngle(-1209263646) * 2607.5945876176133) + client.cameraYaw * -505467627 & 16383;
      } else if (5 == -2137120201 * DynamicWallDecor.instanceCount) {
         angle = (int)client.cameraAngle & 16383;
      } else {
         angle = (int)client.cameraAngle + client.cameraYaw * -505467627 & 16383;
      }

      int radius = Math.max(973396559 * component.spareCounterD / 2, 1012315125 * component.spareCounterS / 2) + 10;
      if (dx * dx + dy * dy <= radius * radius) {
         int sin = AngleTables.SIN_TABLE[angle];
         int cos = AngleTables.COS_TABLE[angle];
         if (-2137120201 * DynamicWallDecor.instanceCount != 5) {
            sin = sin * 256 / (256 + client.zoom * 1443091935);
            cos = cos * 256 / (1443091935 * client.zoom + 256);
         }

         int rotatedX = dx * cos + sin * dy >> 14;
         int rotatedY = dy * cos - sin * dx >> 14;
         int textWidth = font.getMaxLineWidth(text, 100, null, -382817090);
         int textHeight = font.getLastLineY(text, 100, 0, null, -1652992548);
         int left = rotatedX - textWidth / 2;
         if (left >= -(973396559 * component.spareCounterD) && left <= 973396559 * component.spareCounterD && rotatedY >= -(1012315125 * component.spareCounterS) && rotatedY <= component.spareCounterS * 1012315125) {
            textRenderer.drawWrappedTextDefault(text, component.spareCounterD * 973396559 / 2 + (x + left), y + 1012315125 * component.spareCounterS / 2 - rotatedY - yOffset - textHeight, textWidth, 50, colour, 0, 1, 0, 0, null, null, helper, x, y, (byte)2);
         }
      }
   }

   /**
    * Same rotation, range test and placement as drawMapLabel.
    */
   static void drawMapLabelC(ComponentNode component, AbstractNetHelper helper, int x, int y, int dx, int dy, int yOffset, String text, RichTextRenderer textRenderer, BitmapFont font, int colour) {
      int angle;
      if (-2137120201 * DynamicWallDecor.instanceCount == 6) {
         angle = (int)(TileScanner.camera.getAngle(-1296190776) * 2607.5945876176133) + client.cameraYaw * -505467627 & 16383;
      } else if (5 == -2137120201 * DynamicWallDecor.instanceCount) {
         angle = (int)client.cameraAngle & 16383;
      } else {
         angle = (int)client.cameraAngle + client.cameraYaw * -505467627 & 16383;
      }

      int radius = Math.max(973396559 * component.spareCounterD / 2, 1012315125 * component.spareCounterS / 2) + 10;
      if (dx * dx + dy * dy <= radius * radius) {
         int sin = AngleTables.SIN_TABLE[angle];
         int cos = AngleTables.COS_TABLE[angle];
         if (-2137120201 * DynamicWallDecor.instanceCount != 5) {
            sin = sin * 256 / (256 + client.zoom * 1443091935);
            cos = cos * 256 / (1443091935 * client.zoom + 256);
         }

         int rotatedX = dx * cos + sin * dy >> 14;
         int rotatedY = dy * cos - sin * dx >> 14;
         int textWidth = font.getMaxLineWidth(text, 100, null, -382817090);
         int textHeight = font.getLastLineY(text, 100, 0, null, -915609677);
         int left = rotatedX - textWidth / 2;
         if (left >= -(973396559 * component.spareCounterD) && left <= 973396559 * component.spareCounterD && rotatedY >= -(1012315125 * component.spareCounterS) && rotatedY <= component.spareCounterS * 1012315125) {
            textRenderer.drawWrappedTextDefault(text, component.spareCounterD * 973396559 / 2 + (x + left), y + 1012315125 * component.spareCounterS / 2 - rotatedY - yOffset - textHeight, textWidth, 50, colour, 0, 1, 0, 0, null, null, helper, x, y, (byte)2);
         }
      }
   }

   /**
    * Replaces the chunk grid with a fresh all-false one sized from the map, as initBlockedGrid
    * does.
    */
   public static void resetBlockedGrid() {
      TrackCallback.visibility = new boolean[client.world.getSizeX((byte)7) >> 3][client.world.getSizeY(-1634938693) >> 3];
   }

   /**
    * Same rotation, range test and placement as drawMapLabel.
    */
   static void drawMapLabelD(ComponentNode component, AbstractNetHelper helper, int x, int y, int dx, int dy, int yOffset, String text, RichTextRenderer textRenderer, BitmapFont font, int colour) {
      int angle;
      if (-2137120201 * DynamicWallDecor.instanceCount == 6) {
         angle = (int)(TileScanner.camera.getAngle(-369915948) * 2607.5945876176133) + client.cameraYaw * -505467627 & 16383;
      } else if (5 == -2137120201 * DynamicWallDecor.instanceCount) {
         angle = (int)client.cameraAngle & 16383;
      } else {
         angle = (int)client.cameraAngle + client.cameraYaw * -505467627 & 16383;
      }

      int radius = Math.max(973396559 * component.spareCounterD / 2, 1012315125 * component.spareCounterS / 2) + 10;
      if (dx * dx + dy * dy <= radius * radius) {
         int sin = AngleTables.SIN_TABLE[angle];
         int cos = AngleTables.COS_TABLE[angle];
         if (-2137120201 * DynamicWallDecor.instanceCount != 5) {
            sin = sin * 256 / (256 + client.zoom * 1443091935);
            cos = cos * 256 / (1443091935 * client.zoom + 256);
         }

         int rotatedX = dx * cos + sin * dy >> 14;
         int rotatedY = dy * cos - sin * dx >> 14;
         int textWidth = font.getMaxLineWidth(text, 100, null, -382817090);
         int textHeight = font.getLastLineY(text, 100, 0, null, -1529767542);
         int left = rotatedX - textWidth / 2;
         if (left >= -(973396559 * component.spareCounterD) && left <= 973396559 * component.spareCounterD && rotatedY >= -(1012315125 * component.spareCounterS) && rotatedY <= component.spareCounterS * 1012315125) {
            textRenderer.drawWrappedTextDefault(text, component.spareCounterD * 973396559 / 2 + (x + left), y + 1012315125 * component.spareCounterS / 2 - rotatedY - yOffset - textHeight, textWidth, 50, colour, 0, 1, 0, 0, null, null, helper, x, y, (byte)2);
         }
      }
   }

   /**
    * Writes one chunk flag; the grid must exist and the indices must be in range or an exception
    * is thrown.
    */
   static void setBlocked(int chunkX, int chunkY, boolean blocked) {
      TrackCallback.visibility[chunkX][chunkY] = blocked;
   }

   static final void runStringCommand(ScriptState state, byte unused) {
      // Pops the top string: the size is lowered first and the new size is the index read.
      String command = (String)state.objectStack[(state.objectStackSize -= 489510131) * 717743163];
      ScriptCommands.execute(command, false, false, -1614450879);
   }

   static final void pushCurrentDate(ScriptState state, byte unused) {
      // Divides the synced millisecond time by 86400000 to get whole days and pushes that count
      // less 11745.
      long now = SyncedClock.currentTimeMillisSyncedAlt(-2085145844);
      // Pushes by raising the size first and writing at the new size minus one.
      state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = (int)(now / 86400000L) - 11745;
   }

   /**
    * Pushes the context's displayName onto the object stack.
    */
   static final void pushDisplayName(ScriptState state, int unused) {
      state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = state.context.displayName;
   }

   static final void pushNegatedInt(ScriptState state, int unused) {
      // Pops the top int and pushes its bitwise complement into the same slot, e.g. 5 becomes -6.
      int value = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
      state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ~value;
   }

   public static void closeActiveConnection(byte unused) {
      // Stops the engine and clears the field, so a second call finds null and does nothing.
      if (null != WebcamManager.engine) {
         WebcamManager.engine.stop((byte)24);
         WebcamManager.engine = null;
      }

   }

   public static void enterLoginState(boolean keepState, int unused) {
      // Ignored while clientState reads as 2 or 3; otherwise the client state is reset and a
      // request carrying keepState as one byte, 1 or 0, is queued.
      if (client.clientState * -3727825 != 3 && 2 != client.clientState * -3727825) {
         // When keepState is false, every camera effect is reset and the current track, if any, is
         // set as the target with priority 255 before the state changes.
         if (!keepState) {
            if (null != SceneSequence.effects) {
               CameraEffect[] effects = SceneSequence.effects;

               for (int i = 0; i < effects.length; i++) {
                  effects[i].reset((byte)7);
               }
            }

            if (-1 != SceneSequence.trackId * 1281770073) {
               RenderEngine.effectManager.setTargetWithPriority(1281770073 * SceneSequence.trackId, 255, (short)247);
            }
         }

         client.gameState = -1613317523;
         GroupSizeEffect.sharedSub = null;
         client.stateChanged = false;
         // An overlay is drawn only for a positive group id.
         if (-1886877373 * SceneSequence.groupId > 0) {
            TooltipRenderer.drawOverlay(ValueType.valueTypeA, -1886877373 * SceneSequence.groupId, -1, (byte)8);
         }

         ResetMode.resetClientState(-308154350);
         // The request is built after resetClientState and goes out through client.connection's
         // queue.
         PooledNode message = ActionFactory.createAction(PacketType.nodeTypeA, client.connection.output, -995849808);
         message.buffer.putByteRaw(keepState ? 1 : 0, -1072149599);
         client.connection.queueRequest(message, -1583768089);
      }
   }

   static final boolean isLowRange(int value, int unused) {
      // True for anything below 7, negatives included.
      return value < 7;
   }
}
