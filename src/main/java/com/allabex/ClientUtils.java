/*
 * Holds static client helpers: masking an int to its low byte, flushing the client's definition,
 * model and sprite caches, and stepping the world map through a staged load. clearAllCaches does
 * the full flush unless partial is true; in that case only the sprite reset and handle release at
 * its end run. Each call of updateMapLoading reads WorldMapRenderer.loadState and does the work of
 * the current stage. It then either returns early to wait for an archive group or font, or writes
 * a new state that the next call acts on. The stages pass data to each other through static fields
 * of WorldMapRenderer and several other classes.
 */
package com.allabex;

public class ClientUtils {
   /**
    * Constructing the class always throws, so it is used only through its static methods.
    */
   ClientUtils() throws Throwable {
      throw new Error();
   }

   public static int toUnsignedByte(int value) {
      // Keeps only the low 8 bits, so the result is always in 0..255; for example -1 becomes 255
      // and 300 becomes 44.
      return value & 255;
   }

   public static final void clearAllCaches(boolean partial, int key) {
      // When partial is true this whole block is skipped, and only the two resets after it run.
      if(!partial) {
         UnderlayConfig.underlayLoader.clearCache(1856899893);
         OverlayConfig.overlayLoader.clearCache(1998301535);
         DragController.cursorLoader.clearCache(2041417426);
         client.world.getTypeLoader(-298222590).clearCache(2109032501);
         TimeSource.varbitLoader.clearCache(1987031502);
         ClientApplet.definitionCache.reset(2001531015);
         IdentityKitConfig.identityKitLoader.clearCache(2025199406);
         TimeSource.varpLoader.clearCache(2077458856);
         UiRefresher.cache.reset(2146063078);
         ModelCaches.modelCache.clear(1723637263);
         SpotAnimConfig.spotAnimCache.clearEntries((byte) 123);
         SettingsBase.sharedHandle.clearCache((byte) 25);
         SkinConfig.skinCache.clearEntries((byte) 61);
         RootSolver.slotHolder.clearCache((byte) 74);
         Camera.sharedStore.clearCache((byte) 120);
         ProjectileData.definitionCache.reset(2047846591);
         ValueRecord.sharedCache.reset(1899704479);
         GameRelease.namedTypeLoader.clearCache(1846543835);
         SyncScheduler.currentSession.reset(1928437638);
         ServerUrls.definitionCache.reset(2076332092);
         CodecFactory.soundLoader.clearCache(2106834012);
         NpcConfig.npcLoader.clearCache(2014323028);
         ValueCache.sharedDefaults.reset(1871340043);
         Script.sharedCache.reset(1817751015);
         ObjectDefinition5.sharedCache.reset(1931309945);
         ClientState.flushCaches((byte)43);
         EntityDefinition2.clearCaches(-1855663186);
         ClampedSetting.entries.softClearCaches(-16711936);
         StoreCapacityPolicy.clearSharedCache((byte)-54);
         // Region data is dropped only when the service type is not serviceType0, and the count is
         // zeroed in the same step as the array entries.
         if(SetupLauncher.serviceType != ServiceType.serviceType0) {
            for(int i = 0; i < RegionCache.regionData.length; ++i) {
               RegionCache.regionData[i] = null;
            }

            client.regionDataCount = 0;
         }

         client.world.getRenderer((byte)-121).reset(-1515022792);
         MapSprite.purgeCache(1031090265);
         ModelCache4.clearCacheOnDemand((byte)0);
         PlayerState.appearanceCache.clear(-1689480074);
         ModelStore.models.clear((byte)-50);
         MapCache.cache.clear(-1615812201);
         client.playerModelCache.clear(-1072335535);
         client.npcModelCache.clear(-1872794250);
         client.objectModelCache.clear(-827068464);
         PlacedObjectCameraEffect.definitionCache.reset(1915445772);
         OverlayPanel.sharedLayout.reset(2100204217);
         client.itemSpriteCache.clear(-1626171297);
      }

      // These two resets run on every call, partial or not.
      SpriteCache.reset(2096473580);
      TableConstants.releaseActiveHandle(-2070183279);
   }

   // Advances the world map loading by one stage; 100 means loading is finished.
   static final void updateMapLoading(AbstractRenderer2 timer, JvmVendorInfo vendorInfo, short key) {
      // Each stage test multiplies loadState by 1274296685 and compares the product with a stage
      // number. Nothing happens once that product is 100 or while no map target is selected.
      if(WorldMapRenderer.loadState * 1274296685 != 100 && null != WorldMapRenderer.mapTarget) {
         SyncedClock.currentTimeMillisSyncedAlt(-2073885920);
         SyncedClock.currentTimeMillisSyncedAlt(-2077515521);
         int i;
         int j;
         if(WorldMapRenderer.loadState * 1274296685 < 10) {
            // Below stage 10, every font id in mapData.fontIds is requested through both clocks
            // before the target's archive group is checked.
            for(i = 0; i < WorldMapRenderer.labelFontGrid.length; ++i) {
               for(j = 0; j < WorldMapRenderer.labelFontGrid[i].length; ++j) {
                  StringKeyWriter.gameClock.requestGroupFileD(WorldMapRenderer.mapData.fontIds[i][j], -1695961667);
                  GameStateManager.gameClock.requestGroupFileD(WorldMapRenderer.mapData.fontIds[i][j], 1551009634);
               }
            }

            if(!WorldMapRenderer.clockArchive.isGroupLoadedByName(WorldMapRenderer.mapTarget.name, 1464759397)) {
               // While the group is not loaded yet, loadState is set from the group's progress
               // divided by 10, and the call returns without doing further work.
               WorldMapRenderer.loadState = StreamBuffer.archive.getGroupProgressByName(WorldMapRenderer.mapTarget.name, (byte)3) / 10 * -2005157787;
               return;
            }

            WorldMapRenderer.loadState = 1423258610;
         }

         if(10 == WorldMapRenderer.loadState * 1274296685) {
            // Stage 10 derives the map bounds. The shift pairs round down to a multiple of 64, and
            // 64 is added so the last block is included. For example, a decoded minX of 130 gives
            // origin 128, and a decoded maxX of 200 gives 192, so the width is 192 - 128 + 64 =
            // 128.
            WorldMapRenderer.originX = -782489231 * WorldMapRenderer.mapTarget.minX >> 6 << 6;
            WorldMapRenderer.originY = -1488396901 * WorldMapRenderer.mapTarget.minY >> 6 << 6;
            WorldMapRenderer.mapWidth = (WorldMapRenderer.mapTarget.maxX * 1214414645 >> 6 << 6) - WorldMapRenderer.originX + 64;
            WorldMapRenderer.mapHeight = (WorldMapRenderer.mapTarget.maxY * -236174021 >> 6 << 6) + 64 - WorldMapRenderer.originY;
            int[] coords = new int[3];
            int localX = -1;
            int localY = -1;
            Vector3 position = CipherUtils.localPlayer.getWorldTransform().translation;
            PackedTile base = client.world.getBaseTile(2052632438);
            // The player's tile is the position divided by 512 plus the base tile. Only when
            // applyFlagsIn returns true are coords[1] and coords[2] made relative to the origin.
            // Otherwise localX and localY stay -1, which fails the bounds test below.
            if(WorldMapRenderer.mapTarget.applyFlagsIn(CipherUtils.localPlayer.plane, ((int)position.x >> 9) + base.tileX * -860475229, base.tileY * 1516865581 + ((int)position.z >> 9), coords, (byte)13)) {
               localX = coords[1] - WorldMapRenderer.originX;
               localY = coords[2] - WorldMapRenderer.originY;
            }

            // Center on the player when inside the area, otherwise on a requested focus or the area's default position.
            if(!WorldMapRenderer.targetLocked && localX >= 0 && localX < WorldMapRenderer.mapWidth && localY >= 0 && localY < WorldMapRenderer.mapHeight) {
               // Adds a random offset of -5..4 to each axis, since (int)(random * 10) is 0..9.
               i = localX + ((int)(Math.random() * 10.0D) - 5);
               j = localY + ((int)(Math.random() * 10.0D) - 5);
               NewsLoader.sharedValue = i * 895924935;
               ModeEnum.count = j * 1032920985;
            } else if(555651951 * WorldMapRenderer.pendingTargetX != -1 && WorldMapRenderer.pendingTargetY * 95123485 != -1) {
               WorldMapRenderer.mapTarget.applyFlagsAt(555651951 * WorldMapRenderer.pendingTargetX, WorldMapRenderer.pendingTargetY * 95123485, coords, (byte)72);
               if(null != coords) {
                  NewsLoader.sharedValue = 895924935 * (coords[1] - WorldMapRenderer.originX);
                  ModeEnum.count = (coords[2] - WorldMapRenderer.originY) * 1032920985;
               }

               // Once used, the pending target fields are overwritten and the lock is released.
               WorldMapRenderer.pendingTargetY = 522515915;
               WorldMapRenderer.pendingTargetX = 1051186289;
               WorldMapRenderer.targetLocked = false;
            } else {
               // The fallback position is packed in sizeX: bits 14 and up, masked to 14 bits, give
               // x, and the low 14 bits give y.
               WorldMapRenderer.mapTarget.applyFlagsAt(WorldMapRenderer.mapTarget.sizeX * -783154083 >> 14 & 16383, WorldMapRenderer.mapTarget.sizeX * -783154083 & 16383, coords, (byte)56);
               NewsLoader.sharedValue = (coords[1] - WorldMapRenderer.originX) * 895924935;
               ModeEnum.count = (coords[2] - WorldMapRenderer.originY) * 1032920985;
            }

            // A decoded rotation of 25, 37, 50, 75, 100 or 200 maps to zoom 2, 3, 4, 6, 8 or 16,
            // and any other value gives 8. Current and target zoom always start equal.
            if(WorldMapRenderer.mapTarget.rotation * -259203537 == 25) {
               WorldMapRenderer.zoom = 2.0F;
               WorldMapRenderer.targetZoom = 2.0F;
            } else if(WorldMapRenderer.mapTarget.rotation * -259203537 == 37) {
               WorldMapRenderer.zoom = 3.0F;
               WorldMapRenderer.targetZoom = 3.0F;
            } else if(-259203537 * WorldMapRenderer.mapTarget.rotation == 50) {
               WorldMapRenderer.zoom = 4.0F;
               WorldMapRenderer.targetZoom = 4.0F;
            } else if(-259203537 * WorldMapRenderer.mapTarget.rotation == 75) {
               WorldMapRenderer.zoom = 6.0F;
               WorldMapRenderer.targetZoom = 6.0F;
            } else if(100 == -259203537 * WorldMapRenderer.mapTarget.rotation) {
               WorldMapRenderer.zoom = 8.0F;
               WorldMapRenderer.targetZoom = 8.0F;
            } else if(WorldMapRenderer.mapTarget.rotation * -259203537 == 200) {
               WorldMapRenderer.zoom = 16.0F;
               WorldMapRenderer.targetZoom = 16.0F;
            } else {
               WorldMapRenderer.zoom = 8.0F;
               WorldMapRenderer.targetZoom = 8.0F;
            }

            // Half the integer zoom; for example, zoom 6 gives radius 3, from which the shape
            // masks are built.
            WorldMapRenderer.tileRadius = (int)WorldMapRenderer.zoom >> 1;
            WorldMapRenderer.tileMasks = TileMaskData.buildShapeMasks(WorldMapRenderer.tileRadius, -249662044);
            PlacedObjectCameraEffect.clampScrollState(1325392731);
            WorldMapRenderer.rebuildTileMasks();
            LiveStreamSettings.nodeList = new NodeRing2();
            // Each jitter axis moves by a random step of -2..2 and is then clamped, x to -8..8 and
            // y to -16..16.
            WorldMapRenderer.cameraJitterX += (int)(Math.random() * 5.0D) - 2;
            if(WorldMapRenderer.cameraJitterX < -8) {
               WorldMapRenderer.cameraJitterX = -8;
            }

            if(WorldMapRenderer.cameraJitterX > 8) {
               WorldMapRenderer.cameraJitterX = 8;
            }

            WorldMapRenderer.cameraJitterY += (int)(Math.random() * 5.0D) - 2;
            if(WorldMapRenderer.cameraJitterY < -16) {
               WorldMapRenderer.cameraJitterY = -16;
            }

            if(WorldMapRenderer.cameraJitterY > 16) {
               WorldMapRenderer.cameraJitterY = 16;
            }

            // The x jitter is shifted down by 2 and up by 10, and the y jitter is halved; for
            // example, x 7 becomes 1024 and y -3 becomes -2.
            WorldMapRenderer.applyCameraJitter(vendorInfo, WorldMapRenderer.cameraJitterX >> 2 << 10, WorldMapRenderer.cameraJitterY >> 1);
            GameRelease.loader4.resetBufferAt(1024, 256, 729117662);
            WorldMapRenderer.minimapTiles.resizeMinimap(256, 256, (short)27383);
            WorldMapRenderer.overlayCache.resize(4096, 467413413);
            UiRefresher.cache.resize(256, -1977793521);
            WorldMapRenderer.loadState = -1448450076;
         } else if(1274296685 * WorldMapRenderer.loadState == 20) {
            // In stage 20 with needsRefresh set, the state advances only when tryMatchTarget
            // returns true. Without needsRefresh, tryMatchTarget runs once between two forced
            // client-request passes, and the state advances whatever it returns.
            if(WorldMapRenderer.needsRefresh) {
               if(WorldMapRenderer.tryMatchTarget(timer, WorldMapRenderer.cameraJitterX, WorldMapRenderer.cameraJitterY, WorldMapRenderer.needsRefresh)) {
                  WorldMapRenderer.loadState = -50382932;
               }
            } else {
               SetupLauncher.processClientRequests(true, (byte)-1);
               WorldMapRenderer.tryMatchTarget(timer, WorldMapRenderer.cameraJitterX, WorldMapRenderer.cameraJitterY, WorldMapRenderer.needsRefresh);
               WorldMapRenderer.loadState = -50382932;
               SetupLauncher.processClientRequests(true, (byte)-1);
               ScriptFlagHolder.resetState(-819657751);
            }
         } else if(1274296685 * WorldMapRenderer.loadState == 60) {
            // In stage 60, a target with no archive group gets an empty PairTable. A group that
            // exists but is not loaded makes the call return with the state unchanged, so this
            // check runs again next call.
            if(!WorldMapRenderer.clockArchive.hasGroupByName(WorldMapRenderer.mapTarget.name, (byte)126)) {
               WorldMapRenderer.pairTable = new PairTable(0);
            } else {
               if(!WorldMapRenderer.clockArchive.isGroupLoadedByName(WorldMapRenderer.mapTarget.name, 1932194319)) {
                  return;
               }

               WorldMapRenderer.pairTable = PairTable.loadTable(WorldMapRenderer.clockArchive, WorldMapRenderer.mapTarget.name, client.aBool11419);
            }

            WorldMapRenderer.refreshLabels();
            WorldMapRenderer.loadState = 1372875678;
            SetupLauncher.processClientRequests(true, (byte)-1);
            ScriptFlagHolder.resetState(360526117);
         } else if(1274296685 * WorldMapRenderer.loadState >= 70) {
            // Loads the map sprites, waiting until every one of them is available.
            for(i = 0; i < 3; ++i) {
               for(j = 0; j < 5; ++j) {
                  // Only slots that lack a font or metrics are fetched. If a fetch still yields
                  // null, the call returns and the same slot is tried next time. Each completed
                  // slot adds to loadState, and the fixed 3 x 5 bounds rely on both grids being at
                  // least that size.
                  if(WorldMapRenderer.labelFontGrid[i][j] == null || null == WorldMapRenderer.labelMetricGrid[i][j]) {
                     WorldMapRenderer.labelFontGrid[i][j] = (RichTextRenderer)ClampedSetting.entries.getObject(client.cacheStore, WorldMapRenderer.mapData.fontIds[i][j], true, true, -2117912428);
                     WorldMapRenderer.labelMetricGrid[i][j] = ClampedSetting.entries.loadSlotPlain(client.cacheStore, WorldMapRenderer.mapData.fontIds[i][j], 492774943);
                     if(WorldMapRenderer.labelFontGrid[i][j] == null || null == WorldMapRenderer.labelMetricGrid[i][j]) {
                        return;
                     }

                     WorldMapRenderer.loadState += 284651722;
                  }
               }
            }

            // Once every slot holds both objects, a new state is written and a garbage collection
            // is requested.
            WorldMapRenderer.loadState = 1347684212;
            System.gc();
         }

      }
   }
}
