/*
 * Static routines that drive client state: one resets and releases a long list of shared caches
 * and pools, and the other advances a map-loading state machine. updateLoadingState keeps its
 * progress in GameState.mapState, which is stored scaled and compared after multiplying by
 * 1274296685. Stages that wait on an archive group or on sprites return early and are retried on a
 * later call, so the method has to be called repeatedly until loading completes.
 */
package unnamed;

public class ClientStateUpdater {

   /**
    * Always throws an Error, which the RuntimeException handler does not catch, so no instance can
    * be created.
    */
   ClientStateUpdater() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "acb.<init>(" + ')');
      }
   }

   /**
    * Keeps the low eight bits: -1 gives 255 and 300 gives 44.
    */
   public static int maskByte(int value) {
      return value & 255;
   }

   /**
    * When isDemo is false, resets, releases and clears the listed caches and pools in the order
    * written. The chat overlay refresh and the curve table handle release at the end run for
    * either value of isDemo.
    */
   public static final void resetGameState(boolean isDemo, int unused) {
      try {
         if (!isDemo) {
            AudioFormat.cache.reset(1856899893);
            EnumIdUtil.holder.reset(1998301535);
            LoginState.sharedStore.reset(2041417426);
            client.world.getPrimaryCache(-298222590).reset(2109032501);
            Clock.mainCache.reset(1987031502);
            DefinitionLoader.spriteCache.reset(2001531015);
            AppletContext.cache.reset(2025199406);
            Clock.auxCache.reset(2077458856);
            ClientUtil.sharedBuffer.reset(2146063078);
            Clock2.systemClock.release(1723637263);
            CacheSet.instance.release((byte)123);
            EntityBase.cacheRef.release((byte)25);
            ResourceManager.instance.release((byte)61);
            ScriptOps3.interfaceSet.release((byte)74);
            LayoutDefinition.spriteSource.release((byte)120);
            StaticOps.loadingTask.reset(2047846591);
            ComponentStyle.imageSource.reset(1899704479);
            NodeContext.cache.reset(1846543835);
            SyncScheduler.currentSession.reset(1928437638);
            ClientUtils2.fontLoader.reset(2076332092);
            TileSet.archiveLoader.reset(2106834012);
            NodeList.cache.reset(2014323028);
            ValueCache.sharedDefaults.reset(1871340043);
            TerrainRenderer2.instance.reset(1817751015);
            ObjectDefinition5.sharedCache.reset(1931309945);
            SkillType.resetCache((byte)43);
            ActorDefinition.resetCaches(-1855663186);
            BoundedCounter2.sharedInstance.clearAll(-16711936);
            ScriptHandlerA.resetCache((byte)-54);
            // The animation entries are nulled and the entry count zeroed only when the shared
            // buffer is not Flagged.NONE; otherwise both are left as they are.
            if (SetupLauncher.sharedBuffer != Flagged.NONE) {
               for (int i = 0; i < BaseAnimation.entries.length; i++) {
                  BaseAnimation.entries[i] = null;
               }

               client.entryCount = 0;
            }

            client.world.getSecondaryCache((byte)-121).flush(-1515022792);
            FontBase.resetAll(1031090265);
            SyncLock.reset((byte)0);
            ArchiveSpec.active.invalidate(-1689480074);
            WidgetDefinition.spriteLoader.invalidate((byte)-50);
            GameClock.cache.clear(-1615812201);
            client.entityPool.clear(-1072335535);
            client.groundPool.clear(-1872794250);
            client.widgetPool.clear(-827068464);
            SpriteButton.spriteCache.reset(1915445772);
            OverlayPanel.sharedLayout.reset(2100204217);
            client.hintPool.clear(-1626171297);
         }

         ChatOverlay.refresh(2096473580);
         CurveTables.releaseHandle(-2070183279);
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "acb.gk(" + ')');
      }
   }

   static final void updateLoadingState(AbstractRenderer2 renderer, SlotCache slotCache, short unused) {
      try {
         // Nothing runs when the scaled state equals 100 or no map is selected; otherwise the
         // state value picks which stage runs.
         if(GameState.mapState * 1274296685 != 100 && null != GameState.currentMap) {
            Clock.update(-2073885920);
            Clock.update(-2077515521);
            int x;
            int y;
            // Below 10, the stage frees every tile sprite id from both pools and then waits for
            // the map's archive group.
            if(GameState.mapState * 1274296685 < 10) {
               for(x = 0; x < GameState.tileSprites.length; ++x) {
                  for(y = 0; y < GameState.tileSprites[x].length; ++y) {
                     NamedTimestamp.sharedPool.remove(GameState.tileLayout.spriteIds[x][y], -1695961667);
                     ScriptOps4.defaultSink.remove(GameState.tileLayout.spriteIds[x][y], 1551009634);
                  }
               }

               // Until the group is ready, the state becomes the group progress divided by 10, so
               // a progress of 47 gives 4 by integer division, and the call returns to retry
               // later.
               if(!GameState.archive.isGroupReady(GameState.currentMap.archiveGroup, 1464759397)) {
                  GameState.mapState = StreamBuffer2.instance.getGroupProgress(GameState.currentMap.archiveGroup, (byte)3) / 10 * -2005157787;
                  return;
               }

               // Once the group is ready, a fixed state is stored and execution continues into the
               // stage checks below within this same call.
               GameState.mapState = 1423258610;
            }

            int jitteredX;
            int jitteredY;
            if(10 == GameState.mapState * 1274296685) {
               // Shifting right and then left by 6 rounds down to a multiple of 64. A scaled minX
               // of 1000 gives 960 and a maxX of 1100 gives 1088, so areaWidth is 1088 - 960 + 64
               // = 192.
               GameState.baseX = GameState.currentMap.minX * -782489231 >> 6 << 6;
               GameState.baseY = GameState.currentMap.minY * -1488396901 >> 6 << 6;
               GameState.areaWidth = (GameState.currentMap.maxX * 1214414645 >> 6 << 6) - GameState.baseX + 64;
               GameState.areaHeight = (GameState.currentMap.maxY * -236174021 >> 6 << 6) - GameState.baseY + 64;
               x = -1;
               y = -1;
               int[] coords = new int[3];
               // The player's plane coordinates are shifted right by 9, which floors them to units
               // of 512, and added to the world base offsets before projection. x and y stay -1
               // when tryProject fails.
               Bounds position = PlayerData.localPlayer.getLocation().translation;
               Position base = client.world.getBase(2052632438);
               if(GameState.currentMap.tryProject(PlayerData.localPlayer.plane, base.localX * -860475229 + ((int)position.planeX >> 9), base.localY * 1516865581 + ((int)position.planeZ >> 9), coords, (byte)13)) {
                  x = coords[1] - GameState.baseX;
                  y = coords[2] - GameState.baseY;
               }

               // The view centre comes from three sources, in priority order. First is the
               // player's tile with a random offset from -5 to 4 on each axis, used when jitter is
               // allowed and the tile lies inside the area. Next is a pending target tile, used
               // when both of its coordinates are set. Last is the map's packed centre.
               if(!GameState.jitterDisabled && x >= 0 && x < GameState.areaWidth && y >= 0 && y < GameState.areaHeight) {
                  jitteredX = x + ((int)(Math.random() * 10.0D) - 5);
                  jitteredY = y + ((int)(Math.random() * 10.0D) - 5);
                  NewsLoader.loadCounter = jitteredX * 895924935;
                  KeyKind.count = jitteredY * 1032920985;
               } else if (GameState.targetTileX * 555651951 != -1 && GameState.targetTileY * 95123485 != -1) {
                  GameState.currentMap.project(GameState.targetTileX * 555651951, GameState.targetTileY * 95123485, coords, (byte) 72);
                  if (null != coords) {
                     NewsLoader.loadCounter = 895924935 * (coords[1] - GameState.baseX);
                     KeyKind.count = 1032920985 * (coords[2] - GameState.baseY);
                  }

                  // The target tile and the jitter flag are reset here, so a pending target is
                  // applied only once.
                  GameState.targetTileY = 522515915;
                  GameState.targetTileX = 1051186289;
                  GameState.jitterDisabled = false;
               } else {
                  // The packed centre holds x in bits 14 to 27 and y in bits 0 to 13, so (100 <<
                  // 14) | 200 yields x 100 and y 200.
                  GameState.currentMap.project(GameState.currentMap.packedCenter * -783154083 >> 14 & 0x3fff, -783154083 * GameState.currentMap.packedCenter & 0x3fff, coords, (byte)56);
                  NewsLoader.loadCounter = (coords[1] - GameState.baseX) * 895924935;
                  KeyKind.count = (coords[2] - GameState.baseY) * 1032920985;
               }

               // Maps the map's zoom percentage to a zoom factor: 25, 37, 50, 75, 100 and 200 give
               // 2, 3, 4, 6, 8 and 16, and any other value falls back to 8.
               if(GameState.currentMap.zoomPercent * -259203537 == 25) {
                  GameState.targetZoom = GameState.zoom = 2.0F;
               } else if (GameState.currentMap.zoomPercent * -259203537 == 37) {
                  GameState.targetZoom = GameState.zoom = 3.0F;
               } else if (-259203537 * GameState.currentMap.zoomPercent == 50) {
                  GameState.targetZoom = GameState.zoom = 4.0F;
               } else if (-259203537 * GameState.currentMap.zoomPercent == 75) {
                  GameState.targetZoom = GameState.zoom = 6.0F;
               } else if (100 == -259203537 * GameState.currentMap.zoomPercent) {
                  GameState.targetZoom = GameState.zoom = 8.0F;
               } else if (GameState.currentMap.zoomPercent * -259203537 == 200) {
                  GameState.targetZoom = GameState.zoom = 16.0F;
               } else {
                  GameState.targetZoom = GameState.zoom = 8.0F;
               }

               // halfZoom is the integer part of zoom halved: 6 gives 3 and 2 gives 1.
               GameState.halfZoom = (int)GameState.zoom >> 1;
               GameState.unitCount = MaskRenderer.getUnitCount(GameState.halfZoom, -249662044);
               SpriteButton.clampScrollOffsets(1325392731);
               GameState.initView();
               LiveStreamInfo.cache = new CameraHeight();
               // Each pass through this stage moves both drifts by a random step from -2 to 2.
               // They are clamped to [-8, 8] and [-16, 16], so they wander within bounds from one
               // load to the next.
               GameState.primaryDrift += (int)(Math.random() * 5.0D) - 2;
               if (GameState.primaryDrift < -8) {
                  GameState.primaryDrift = -8;
               }

               if (GameState.primaryDrift > 8) {
                  GameState.primaryDrift = 8;
               }

               GameState.secondaryDrift += (int)(Math.random() * 5.0D) - 2;
               if (GameState.secondaryDrift < -16) {
                  GameState.secondaryDrift = -16;
               }

               if (GameState.secondaryDrift > 16) {
                  GameState.secondaryDrift = 16;
               }

               // The primary drift is divided by 4 and then scaled by 1024, so 7 gives 1024 and -8
               // gives -2048. The secondary drift is halved by an arithmetic shift, so -3 gives
               // -2.
               GameState.applyDrift(slotCache, GameState.primaryDrift >> 2 << 10, GameState.secondaryDrift >> 1);
               GameState.largeBuffer.allocate(1024, 256, 729117662);
               GameState.smallBuffer.ensureSize(256, 256, (short)27383);
               GameState.auxBuffer.setCapacity(4096, 467413413);
               ClientUtil.sharedBuffer.setCapacity(256, -1977793521);
               GameState.mapState = -1448450076;
               return;
            }

            if (1274296685 * GameState.mapState == 20) {
               // In incremental mode the state advances only when renderStep reports true, so
               // later calls keep stepping. Otherwise one full renderStep runs between two
               // progress notifications and is followed by a check.
               if (GameState.incremental) {
                  if (GameState.renderStep(renderer, GameState.primaryDrift, GameState.secondaryDrift, GameState.incremental)) {
                     GameState.mapState = -50382932;
                  }
               } else {
                  SetupLauncher.notifyProgress(true, (byte) -1);
                  GameState.renderStep(renderer, GameState.primaryDrift, GameState.secondaryDrift, GameState.incremental);
                  GameState.mapState = -50382932;
                  SetupLauncher.notifyProgress(true, (byte) -1);
                  StateChecker.check(-819657751);
               }

               return;
            }

            if (1274296685 * GameState.mapState == 60) {
               // A map that has a table group waits until the group is ready and loads the table
               // from it. A map without one gets an empty table. applyTable runs in both cases.
               if (GameState.archive.hasGroup(GameState.currentMap.archiveGroup, (byte) 126)) {
                  if (!GameState.archive.isGroupReady(GameState.currentMap.archiveGroup, 1932194319)) {
                     return;
                  }

                  GameState.iconTable = FieldType.loadTable(GameState.archive, GameState.currentMap.archiveGroup, client.tableOption, 2020523076);
               } else {
                  GameState.iconTable = new IntTable(0);
               }

               GameState.applyTable();
               GameState.mapState = 1372875678;
               SetupLauncher.notifyProgress(true, (byte) -1);
               StateChecker.check(360526117);
               return;
            }

            // Loads each missing sprite and image pair in the 3 by 5 grid, which requires both
            // arrays to be at least that size. If any pair is still unavailable, the call returns
            // and retries later. Each loaded pair adds a fixed step to the state. Once the whole
            // grid is present, a final state is stored and a garbage collection is requested.
            if (1274296685 * GameState.mapState >= 70) {
               for (x = 0; x < 3; ++x) {
                  for (y = 0; y < 5; ++y) {
                     if (GameState.tileSprites[x][y] == null || null == GameState.tileModels[x][y]) {
                        GameState.tileSprites[x][y] = (FontBase) BoundedCounter2.sharedInstance
                           .getSprite(client.toolkit, GameState.tileLayout.spriteIds[x][y], true, true, -2117912428);
                        GameState.tileModels[x][y] = BoundedCounter2.sharedInstance
                           .getImage(client.toolkit, GameState.tileLayout.spriteIds[x][y], 492774943);
                        if (GameState.tileSprites[x][y] == null || null == GameState.tileModels[x][y]) {
                           return;
                        }

                        GameState.mapState += 284651722;
                     }
                  }
               }

               GameState.mapState = 1347684212;
               System.gc();
            }

            return;
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "acb.dh(" + ')');
      }
   }
}
