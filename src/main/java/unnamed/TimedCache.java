/*
 * Keeps a synchronized key-value cache whose entries sit in a HashMap and in one or two
 * PriorityPool queues: timeQueue, ordered by an AgeComparator, drives age-based removal, and
 * usageQueue exists only when a capacity is set and supplies the entry evicted when a new key
 * arrives at full size. Every lookup and store first purges aged entries when a lifetime is
 * configured, then calls refresh, which takes the entry out of the queues, restamps it and puts it
 * back, so the map and the queues have to hold the same entries. The same file also carries
 * unrelated static client routines: pixel blending, two script stack operations, the main scene
 * render with camera shake, ground-item stack rebuilding, archive setup and status icon drawing.
 */
package unnamed;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public final class TimedCache {

   public static ResourceLoader2[] resourceLoaders;
   public static int lastIndex = 0;
   public static boolean enabled = false;

   /**
    * Set from the lifetime argument times a constant, not from a clock; whenever creationTime *
    * 6830886212975432659L equals -1 the cache skips expiry, and evictExpired refuses to run in
    * that state.
    */
   final long creationTime;
   /**
    * Built around this cache in the constructor and used as the ordering of timeQueue only;
    * usageQueue is created without it.
    */
   final Comparator comparator;
   final PriorityPool timeQueue;
   /**
    * Stays null for an unbounded cache, which is why every access to it is guarded by
    * checkBounded.
    */
   final PriorityPool usageQueue;
   /**
    * Read everywhere as capacity * 2071613587; a read value of -1 means no size limit, and any
    * other value is both the initial map size and the entry count at which a store evicts.
    */
   final int capacity;
   /**
    * Required when a size limit is set; its value selects how refresh updates an entry's expiry
    * field.
    */
   final ScriptOps9 policy;
   /**
    * Maps each key to its CacheEntry; the same entry objects are held in timeQueue and, when
    * bounded, usageQueue, and all three are updated together.
    */
   final Map entries;

   /**
    * Creates the AgeComparator before the other fields so the time queue can be built with it. The
    * unbounded branch sizes the map and timeQueue at 64 and leaves usageQueue null; the bounded
    * branch sizes all three from the read capacity and rejects a null policy with
    * IllegalArgumentException. Any runtime failure is rethrown through ModeKind.wrapException with
    * a method tag.
    */
   TimedCache(long lifetime, int capacity, ScriptOps9 policy) {
      try {
         this.comparator = new AgeComparator(this);

         this.creationTime = lifetime * -2334097947807499173L;
         this.capacity = capacity * -459846245;
         this.policy = policy;
         if(-1 == this.capacity * 2071613587) {
            this.entries = new HashMap(64);

            this.timeQueue = new PriorityPool(64, this.comparator);
            this.usageQueue = null;
         } else {
            if(this.policy != null) {
               this.entries = new HashMap(this.capacity * 2071613587);

               this.timeQueue = new PriorityPool(this.capacity * 2071613587, this.comparator);
               this.usageQueue = new PriorityPool(2071613587 * this.capacity);
            } else {
               throw new IllegalArgumentException("");
            }
         }
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "qg.<init>(" + ')');
      }
   }

   /**
    * Delegates with a lifetime of -1L; capacity and policy are passed on unchanged.
    */
   public TimedCache(int capacity, ScriptOps9 policy) {
      this(-1L, capacity, policy);
   }

   // Blends foreground over background with the given alpha (0-255), per colour channel.
   public static int blendPixels(int background, int foreground, int alpha, byte dummy) {
      try {
         int inverse = 255 - alpha;

         // Red and blue are weighted together through the mask 16711935 and green alone through
         // 65280, each product masked back to its high byte and shifted right by 8, so the
         // division is by 256 rather than 255. With alpha 255 a full red foreground 0xFF0000 gives
         // 255 * 0xFF0000 = 0xFE010000, masked to 0xFE000000 and shifted to 0xFE0000, so red comes
         // out as 254 while inverse 0 drops the background. With alpha 128, full green over black
         // gives 0x7F8000, masked and shifted to 0x7F00, green 127.
         return ((alpha * (foreground & 16711935) & -16711936 | alpha * (foreground & '\uff00') & 16711680) >>> 8) + ((inverse * (background & 16711935) & -16711936 | inverse * (background & '\uff00') & 16711680) >>> 8);
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "qg.j(" + ')');
      }
   }

   /**
    * Chooses the secondary slot when useSecondary is set and otherwise the primary one, then hands
    * that slot's component and input state, together with the script state, to
    * CanvasResizeTask.setBooleanFromStack.
    */
   static final void invokeHandler(ScriptState state, int dummy) {
      try {
         InterfaceSlot slot;

         if(state.useSecondary) {
            slot = state.secondarySlot;
         } else {
            slot = state.primarySlot;
         }

         CanvasResizeTask.setBooleanFromStack(slot.component, slot.inputState, state, (byte)4);
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "qg.ef(" + ')');
      }
   }

   // Pops value, start bit and end bit and pushes the extracted bit range.
   static final void extractBits(ScriptState state, byte dummy) {
      try {
         // intStackSize is lowered before any read, so the three operands sit at consecutive
         // indexes from the new top: value, then start bit, then end bit.
         state.intStackSize -= 424623287;
         int value = state.intStack[-177921259 * state.intStackSize];
         int start = state.intStack[-177921259 * state.intStackSize + 1];
         // shift = 31 - end, so the left shift below discards every bit above the end bit.
         int shift = 31 - state.intStack[2 + state.intStackSize * -177921259];

         // The left shift clears the bits above end, and the unsigned right shift by shift + start
         // clears the bits below start and moves the range down to bit 0, both ends inclusive. For
         // value 182 (binary 10110110), start 2 and end 5: shift is 26 and the result is binary
         // 1101 = 13. Java takes int shift counts mod 32, so this yields the range only while
         // start <= end.
         state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = value << shift >>> shift + start;
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "qg.aem(" + ')');
      }
   }

   /**
    * Draws the 3D view into the given rectangle. With no scene, or when the view is hidden, it
    * only fills the rectangle with -16777216 (opaque black in ARGB); otherwise it places the
    * camera, applies a per-frame shake, draws sky and scene, and writes the unshaken camera fields
    * back before returning. Passing partial as true skips IntArrayHolder.updateEntities.
    */
   static final void renderScene(int x, int y, int width, int height, boolean partial, int dummy) {
      try {
         if(client.GameState.getScene(-1479157734) == null) {
            Dimensions.renderer.fillRect(x, y, width, height, -16777216, 407399093);
         } else {
            Bounds position = ActorRegistry.activeNpc.getTransform().position;
            boolean hidden = false;

            // In view mode 2 the view is hidden when the active actor's x or z lies outside the
            // scene at 512 units per tile (a width of 104 allows x from 0 to 53247), or when type
            // counter 6 is active and the shared TileChecker cache is not ready; in other modes
            // only the sceneVisible flag decides.
            if(2 == client.viewMode * -3727825) {
               if((int)position.x < 0 || (int)position.x >= 512 * client.GameState.getWidth((byte)7) || (int)position.z < 0 || (int)position.z >= client.GameState.getHeight(-1783216413) * 512) {
                  hidden = true;
               }

               if(6 == MapObject.typeCounter * -2137120201 && !TileChecker.sharedCache.isReady(-433930959)) {
                  hidden = true;
               }
            } else if(!client.sceneVisible) {
               hidden = true;
            }

            if(hidden) {
               Dimensions.renderer.fillRect(x, y, width, height, -16777216, 1199266058);
            } else {
               client.drawCycle += 1564023219;
               // Subtracting (level - 1) * 256 and shifting right by 9 turns the actor's position
               // into a tile coordinate; when both axes match the SceneRenderer offsets, those
               // offsets are overwritten with fixed values and ClientCommands.showWindow runs.
               if(null != ActorRegistry.activeNpc && (int)position.x - (ActorRegistry.activeNpc.getLevel((byte)64) - 1) * 256 >> 9 == -300279827 * SceneRenderer.offsetX && (int)position.z - (ActorRegistry.activeNpc.getLevel((byte)23) - 1) * 256 >> 9 == SceneRenderer.offsetY * -454389265) {
                  SceneRenderer.offsetX = 907682331;
                  SceneRenderer.offsetY = 1816347377;
                  ClientCommands.showWindow(559147165);
               }

               LocDefinition.flushRenderQueue((byte)5);
               if(!partial) {
                  IntArrayHolder.updateEntities(-1417647868);
               }

               ClientRoutines.refreshInterfaces((byte)17);

               // Only overlays that exist, have not finished and accept the current renderer are
               // applied to the scene; null slots in sceneOverlays are passed over.
               for(int index = 0; index < client.sceneOverlays.length; ++index) {
                  if(null != client.sceneOverlays[index] && !client.sceneOverlays[index].isFinished(-2045513800) && client.sceneOverlays[index].isCompatible(Dimensions.renderer, -1871730325)) {
                     client.sceneOverlays[index].apply(client.GameState.getScene(-1810787462), (byte)117);
                  }
               }

               // The viewport values below are read after layoutViewport has run for this call's
               // rectangle.
               PortSelector.layoutViewport(x, y, width, height, true, (byte)-59);
               int viewX = client.viewportX * 1182244653;
               int viewY = 392527071 * client.viewportY;
               int viewWidth = -1786113987 * client.viewportWidth;
               int viewHeight = -2006359681 * client.viewportHeight;

               BoundedList.setBaseTimes(viewX, viewY, 1357038141);

               // Type counter 1 follows the active actor, 5 follows the focus point without the
               // yaw offset, and 4 hands the camera to ArrayUtil.updateCamera; any other value
               // leaves the camera fields as they are.
               if(-2137120201 * MapObject.typeCounter == 1) {
                  int pitch = (int)client.cameraPitch;
                  // Pitch is raised to at least minimumPitch shifted right by 8, and to at least
                  // 128 plus the axis-4 shake amplitude when that shake is on.
                  if(-197620727 * client.minimumPitch >> 8 > pitch) {
                     pitch = -197620727 * client.minimumPitch >> 8;
                  }

                  if(client.shakeEnabled[4] && client.shakeAmplitude[4] + 128 > pitch) {
                     pitch = 128 + client.shakeAmplitude[4];
                  }

                  int turn = 394946887 * client.yawOffset;
                  // Angles use 14 bits: the & 16383 wraps the sum, so a turn of 300 plus a yaw of
                  // 16200 gives 116.
                  int yaw = turn + (int)client.cameraYaw & 16383;

                  // The distance argument parses as (600 + 3 * (pitch >> 3)) << 2 because shift
                  // binds looser than addition; pitch 256 gives (600 + 96) << 2 = 2784. The height
                  // is the ground under the actor minus cameraHeightOffset.
                  CharacterFont.setCameraFromAngles(-1510944257 * SlotTable.lastAllocated, MathUtils.sampleTileHeight((int)position.x, (int)position.z, -1910964083 * PseudoRandomGenerator.totalCount, 1692426889) - -1526346053 * client.cameraHeightOffset, -1636977275 * ParallelIndexList.loadedCount, pitch, yaw, 600 + 3 * (pitch >> 3) << 2, viewHeight, -584379452);
               } else if(-2137120201 * MapObject.typeCounter == 5) {
                  int pitch = (int)client.cameraPitch;
                  if(-197620727 * client.minimumPitch >> 8 > pitch) {
                     pitch = -197620727 * client.minimumPitch >> 8;
                  }

                  if(client.shakeEnabled[4] && 128 + client.shakeAmplitude[4] > pitch) {
                     pitch = client.shakeAmplitude[4] + 128;
                  }

                  int yaw = (int)client.cameraYaw & 16383;

                  // Same as mode 1, but the ground height is sampled at the focus point and no
                  // turn offset is added to the yaw.
                  CharacterFont.setCameraFromAngles(-1510944257 * SlotTable.lastAllocated, MathUtils.sampleTileHeight(client.focusX * -816060043, client.focusY * 672536511, -1910964083 * PseudoRandomGenerator.totalCount, 334763316) - -1526346053 * client.cameraHeightOffset, -1636977275 * ParallelIndexList.loadedCount, pitch, yaw, 600 + 3 * (pitch >> 3) << 2, viewHeight, -1150476773);
               } else if(4 == -2137120201 * MapObject.typeCounter) {
                  ArrayUtil.updateCamera(viewHeight, -1587385889);
               }

               // The five camera fields are copied before shake is added and written back after
               // the scene is drawn, so shake offsets never carry into the next frame.
               int savedX = CameraState.nextId * 145742611;
               int savedY = -154513431 * CameraTarget.targetOffset;
               int savedZ = -1474969791 * CameraPitch.lastHash;
               int savedPitch = DefinitionRegistry.loadedCount * 2125659347;
               int savedYaw = -502683457 * CompassState.pendingCount;

               for(int axis = 0; axis < 5; ++axis) {
                  if(client.shakeEnabled[axis]) {
                     // Each enabled axis gets a random part of roughly -jitter to +jitter plus a
                     // sine wave of height shakeAmplitude whose phase is shakeCycle times
                     // shakeSpeed / 100; the sum is truncated to int. With jitter 0, amplitude 10
                     // and a sine of 0.5 the offset is 5.
                     int offset = (int)(Math.random() * (double)(client.shakeJitter[axis] * 2 + 1) - (double)client.shakeJitter[axis] + Math.sin(client.shakeCycle[axis] * ((double)client.shakeSpeed[axis] / 100.0D)) * (double)client.shakeAmplitude[axis]);

                     // Axes 0, 1 and 2 move the camera position by offset << 2, four units per
                     // step of offset.
                     if(0 == axis) {
                        CameraState.nextId += -149149925 * (offset << 2);
                     }

                     if(axis == 1) {
                        CameraTarget.targetOffset += -1737656231 * (offset << 2);
                     }

                     if(2 == axis) {
                        CameraPitch.lastHash += -1531522879 * (offset << 2);
                     }

                     if(axis == 3) {
                        // Axis 3 rotates the yaw and wraps it to the same 14-bit range as the base
                        // yaw.
                        CompassState.pendingCount = -464664769 * (offset + CompassState.pendingCount * -502683457 & 16383);
                     }

                     if(axis == 4) {
                        // Axis 4 tilts the pitch, and the stored pitch is then reset to a fixed
                        // value whenever the read pitch leaves the band from 1024 to 3072.
                        DefinitionRegistry.loadedCount += -767116453 * offset;
                        if(DefinitionRegistry.loadedCount * 2125659347 < 1024) {
                           DefinitionRegistry.loadedCount = 451767296;
                        } else if(DefinitionRegistry.loadedCount * 2125659347 > 3072) {
                           DefinitionRegistry.loadedCount = 1355301888;
                        }
                     }
                  }
               }

               // After shake, camera x and z are clamped to the scene: below 0 becomes 0, and
               // above (size << 9) - 1 becomes that limit, so a working size of 104 caps them at
               // 53247.
               if(145742611 * CameraState.nextId < 0) {
                  CameraState.nextId = 0;
               }

               if(145742611 * CameraState.nextId > (client.GameState.getScene(-1738708503).sizeX * -885956627 << 9) - 1) {
                  CameraState.nextId = ((-885956627 * client.GameState.getScene(-2015926953).sizeX << 9) - 1) * -149149925;
               }

               if(-1474969791 * CameraPitch.lastHash < 0) {
                  CameraPitch.lastHash = 0;
               }

               if(-1474969791 * CameraPitch.lastHash > (client.GameState.getScene(-2053393614).sizeZ * 2067141819 << 9) - 1) {
                  CameraPitch.lastHash = ((client.GameState.getScene(-2043096369).sizeZ * 2067141819 << 9) - 1) * -1531522879;
               }

               // Display setting 2 prepares the scene and 3 runs the path-block check before
               // drawing; other values do neither.
               if(ClientHub.pendingBuffer.displaySetting.getValue(-896890001) == 2) {
                  SyncLock.prepareScene((byte)34);
               } else if(ClientHub.pendingBuffer.displaySetting.getValue(-1919883969) == 3) {
                  PathBlockChecker.checkPathBlocked(-1259987536);
               }

               Dimensions.renderer.setViewport(viewX, viewY, viewWidth, viewHeight);
               Dimensions.renderer.setDepthEnabled(true);
               Dimensions.renderer.setClip(viewX, viewY, viewX + viewWidth, viewY + viewHeight);
               // The current environment frame supplies the sky colour and, if it has one, the sky
               // texture drawn below.
               PoseFrame frame = client.GameState.getEnvironment((byte)4).getCurrent(1254480040);
               int skyColour = frame.getColour(-1896589296);
               ScriptOpcodes3 cameraPosition = new ScriptOpcodes3();
               Position base = client.GameState.getBase(1570319498);

               // The camera comes from one of three sources: the CameraController3 renderer while
               // PingRequest is active, the shared TileChecker cache in type counter 6, or a
               // matrix built here. The first two receive cameraPosition and the scene base in
               // world units, the local base shifted left by 9.
               if(PingRequest.isActive((byte)116)) {
                  CameraController3.renderer.applyCamera(cameraPosition, client.cameraMatrix, client.projection, base.localX * -860475229 << 9, base.localY * 1516865581 << 9, -502505458);
               } else if(-2137120201 * MapObject.typeCounter == 6) {
                  TileChecker.sharedCache.applyCamera(cameraPosition, client.cameraMatrix, client.projection, -860475229 * base.localX << 9, 1516865581 * base.localY << 9, -1493562259);
               } else {
                  // Translates by the negated camera position, then rotates about y, x and z by
                  // the negated yaw, pitch and roll, each wrapped to 14 bits before conversion to
                  // radians; the perspective is centred in the viewport with the doubled field of
                  // view on both axes.
                  client.cameraMatrix.setTranslation(-(145742611 * CameraState.nextId), -(CameraTarget.targetOffset * -154513431), -(-1474969791 * CameraPitch.lastHash));
                  client.cameraMatrix.rotate(0.0F, -1.0F, 0.0F, AngleMath.radians(-(-502683457 * CompassState.pendingCount) & 16383));
                  client.cameraMatrix.rotate(-1.0F, 0.0F, 0.0F, AngleMath.radians(-(2125659347 * DefinitionRegistry.loadedCount) & 16383));
                  client.cameraMatrix.rotate(0.0F, 0.0F, -1.0F, AngleMath.radians(-(-1102406297 * CameraHeight.heightOffset) & 16383));
                  ImageQueue.setPerspective(client.projection, true, viewWidth / 2, viewHeight / 2, 1183078339 * client.fieldOfView << 1, client.fieldOfView * 1183078339 << 1, viewWidth, viewHeight, 2000658569);
               }

               Dimensions.renderer.setCamera(client.cameraMatrix);
               Dimensions.renderer.setProjection(client.projection);
               // With a sky texture the scene gets full ambient light and a white light along one
               // axis before the sky is drawn; type counter 6 takes sky pitch and yaw from the
               // shared cache scaled by a fixed factor, and other modes use the camera pitch, yaw
               // and roll. Without a texture the target is cleared with the sky colour.
               if(frame.getTexture(1800065748) != null) {
                  Dimensions.renderer.setAmbient(1.0F);
                  Dimensions.renderer.setSunLight(16777215, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F);
                  if(-2137120201 * MapObject.typeCounter == 6) {
                     int skyPitch = (int)((double)TileChecker.sharedCache.getPitch(-1606071119) * 2607.5945876176133D);
                     int skyYaw = (int)((double)TileChecker.sharedCache.getYaw(-1344400250) * 2607.5945876176133D);

                     frame.getTexture(1800065748).draw(Dimensions.renderer, SpotEffect.sharedCount * 2027819699 << 3, viewX, viewY, viewWidth, viewHeight, skyPitch, skyYaw, 0, skyColour, true, false, -1102950525);
                  } else {
                     frame.getTexture(1800065748).draw(Dimensions.renderer, 2027819699 * SpotEffect.sharedCount << 3, viewX, viewY, viewWidth, viewHeight, DefinitionRegistry.loadedCount * 2125659347, -502683457 * CompassState.pendingCount, -1102406297 * CameraHeight.heightOffset, skyColour, true, false, 85544558);
                  }

                  Dimensions.renderer.endScene();
               } else {
                  Dimensions.renderer.clear(3, skyColour);
               }

               Dimensions.renderer.setDepthEnabled(false);
               NewsLoader.applyMapState(client.cameraMatrix, client.projection, viewWidth, viewHeight, -489689421);
               client.GameState.getEnvironment((byte)-15).update(client.GameState, -1620038583);

               int mode = ClientHub.pendingBuffer.displaySetting.getValue(-1281064257);
               byte drawFlag;

               // Display mode 2 passes the low byte of the read draw cycle, mode 3 alternates
               // between 1 and -1 with blinkState, and all other modes pass 1.
               if(mode == 2) {
                  drawFlag = (byte)(client.drawCycle * 558579067);
               } else if(mode == 3) {
                  if(client.blinkState) {
                     drawFlag = 1;
                  } else {
                     drawFlag = -1;
                  }
               } else {
                  drawFlag = 1;
               }

               // Outside PingRequest and type counter 6 the scene is drawn from the shaken camera
               // fields, otherwise from cameraPosition, the object handed to applyCamera above.
               // Both calls draw up to the actor's plane + 1 around the actor's tile (position >>
               // 9) and pass true for the roof flag only when roofSetting is 0.
               if(!PingRequest.isActive((byte)62) && -2137120201 * MapObject.typeCounter != 6) {
                  client.GameState.getScene(-1894765820).draw(client.sceneCycle, CameraState.nextId * 145742611, CameraTarget.targetOffset * -154513431, -1474969791 * CameraPitch.lastHash, client.GameState.getTileFlags(-1594696957), client.renderFlags, client.renderLevels, client.renderHeights, client.renderTiles, client.renderOffsets, ActorRegistry.activeNpc.plane + 1, drawFlag, (int)position.x >> 9, (int)position.z >> 9, ClientHub.pendingBuffer.roofSetting.currentValue((short)320) == 0, true, 0, true);
               } else {
                  client.GameState.getScene(-1477587342).draw(client.sceneCycle, cameraPosition.x * -1184248195, -1558151735 * cameraPosition.y, cameraPosition.z * 1960512547, client.GameState.getTileFlags(-187184502), client.renderFlags, client.renderLevels, client.renderHeights, client.renderTiles, client.renderOffsets, ActorRegistry.activeNpc.plane + 1, drawFlag, (int)position.x >> 9, (int)position.z >> 9, ClientHub.pendingBuffer.roofSetting.currentValue((short)320) == 0, true, 0, true);
               }

               client.frameCount -= 563298871;
               // A map region load starts only when the renderer is not loading and the read
               // clientState is 13.
               if(!Dimensions.renderer.isLoading() && 13 == client.clientState * 2116740773) {
                  MapLoader.loadMapRegion(viewX, viewY, viewWidth, viewHeight, 1140453713);
               }

               // finishDraw runs before the saved camera values are written back, so the whole
               // draw sees the shaken camera.
               client.GameState.getScene(-1727528511).finishDraw(1500634079);
               CameraState.nextId = -149149925 * savedX;
               CameraTarget.targetOffset = savedY * -1737656231;
               CameraPitch.lastHash = savedZ * -1531522879;
               DefinitionRegistry.loadedCount = savedPitch * -767116453;
               CompassState.pendingCount = savedYaw * -464664769;
               // The loading flag clears only once the pool reports nothing remaining; while it is
               // set, the viewport is covered in black and the loading text is drawn over it.
               if(client.showLoading && WorldUtil.pool.remaining((byte)89) == 0) {
                  client.showLoading = false;
               }

               if(client.showLoading) {
                  Dimensions.renderer.fillRect(viewX, viewY, viewWidth, viewHeight, -16777216, 358427632);
                  CameraPitch.drawTooltip(ClientConfig2.strings.get(Constants.loadingText, 1939731901), false, Dimensions.renderer, StaticOps.resourceCache, ModelLoader2.regionMap, (byte)1);
               }

               // The projection is reset to screen space, centred on the viewport's absolute
               // middle rather than the local middle used in the 3D pass, and handed to both the
               // renderer and KeyState.
               ImageQueue.setPerspective(client.projection, false, viewWidth / 2 + viewX, viewHeight / 2 + viewY, 1183078339 * client.fieldOfView << 1, client.fieldOfView * 1183078339 << 1, viewWidth, viewHeight, 2108783529);
               Dimensions.renderer.setProjection(client.projection);
               KeyState.restoreProjection(client.projection, -292574095);
            }
         }
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "qg.hd(" + ')');
      }
   }

   /**
    * Rebuilds the ground-item stack drawn on one tile from client.groundItems. Nothing happens
    * when there is no scene, the access mode is OPEN or the tile lies outside the scene; an absent
    * or empty pile removes the stack; otherwise up to three distinct item sprites fill the base,
    * left and right slots.
    */
   public static void refreshTile(int plane, int tileX, int tileY, int dummy) {
      try {
         Position base = client.GameState.getBase(1505198194);
         int worldX = tileX + base.localX * -860475229;
         int worldY = tileY + base.localY * 1516865581;

         if(client.GameState.getScene(-1358927962) != null && client.GameState.getAccessMode(-526830267) != AccessMode.OPEN && tileX >= 0 && tileY >= 0 && tileX < client.GameState.getWidth((byte)7) && tileY < client.GameState.getHeight(-82780501)) {
            // The pile key packs plane << 28 | worldY << 14 | worldX, so coordinates must stay
            // below 16384 to keep their bits apart; plane 1, worldY 3200, worldX 3222 gives
            // 268435456 + 52428800 + 3222 = 320867478.
            TileChecker pile = (TileChecker)client.groundItems.get(plane << 28 | worldY << 14 | worldX);

            if(null == pile) {
               client.GameState.getScene(-1336882664).removeObjStack(plane, tileX, tileY, (byte)35);
            } else {
               Coords topItem = (Coords)pile.items.first(647671430);

               if(null == topItem) {
                  client.GameState.getScene(-2114867753).removeObjStack(plane, tileX, tileY, (byte)1);
               } else {
                  int previousBase = -1;
                  int previousLeft = -1;
                  int previousRight = -1;
                  Canvas2 previousBaseTransform = null;
                  Canvas2 previousLeftTransform = null;
                  Canvas2 previousRightTransform = null;
                  // An existing stack is removed and reused, and its previous sprite ids and
                  // transforms are kept so that a sprite moving to another slot can keep its
                  // transform.
                  TreeObject stack = (TreeObject)client.GameState.getScene(-1370523125).removeObjStack(plane, tileX, tileY, (byte) - 82);

                  if(stack == null) {
                     // Java masks an int shift count to its low five bits, so << 265 shifts by 9,
                     // the same 512 units per tile used elsewhere.
                     stack = new TreeObject(client.GameState.getScene(-2024703978), tileX << 265, client.GameState.getScene(-2034179250).planes[plane].getHeight(tileX, tileY, 65280), tileY << 265, plane, plane);
                  } else {
                     previousBase = stack.baseSpriteId * 720775923;
                     previousLeft = -114731349 * stack.leftSpriteId;
                     previousRight = -1968798921 * stack.rightSpriteId;
                     previousBaseTransform = stack.baseTransform;
                     previousLeftTransform = stack.leftTransform;
                     previousRightTransform = stack.rightTransform;
                     // Left and right sprite ids are reset to fixed values before the slots are
                     // refilled below.
                     stack.rightSpriteId = -2048434823;
                     stack.leftSpriteId = -498856963;
                     stack.scene = client.GameState.getScene(-1639250048);
                  }

                  // The first item in the pile becomes the base sprite.
                  stack.baseSpriteId = topItem.width * 9873647;
                  stack.baseSpriteFrame = topItem.height * -683549095;
                  Coords secondItem;
                  Coords thirdItem;

                  // Left takes the first later item whose id differs from the base; right then
                  // takes the last item after it whose id differs from both, since the inner loop
                  // keeps overwriting, and the outer loop stops after the first left match.
                  // Repeats of an id already placed never fill a second slot.
                  while((secondItem = (Coords)pile.items.next(1581725396)) != null) {
                     if(-765226787 * secondItem.width != 720775923 * stack.baseSpriteId) {
                        stack.leftSpriteId = secondItem.width * 934041239;
                        stack.leftSpriteFrame = -1014629929 * secondItem.height;

                        while((thirdItem = (Coords)pile.items.next(757327474)) != null) {
                           if(stack.baseSpriteId * 720775923 != -765226787 * thirdItem.width && -114731349 * stack.leftSpriteId != thirdItem.width * -765226787) {
                              stack.rightSpriteId = thirdItem.width * -622510453;
                              stack.rightSpriteFrame = 1631136511 * thirdItem.height;
                           }
                        }
                        break;
                     }
                  }

                  // Height is sampled at the tile centre: tile 10 gives x = (10 << 9) + 256 =
                  // 5376.
                  int height = MathUtils.sampleTileHeight(256 + (tileX << 9), 256 + (tileY << 9), plane, -1164048822);

                  stack.setPosition(tileX << 265, height, tileY << 265);
                  // A changed base sprite takes the transform it had in its old left or right slot
                  // if it was there; otherwise a new random transform when its definition is
                  // randomized, else none. An unchanged base keeps its transform.
                  if(stack.baseSpriteId * 720775923 != previousBase) {
                     if(720775923 * stack.baseSpriteId == previousLeft) {
                        stack.baseTransform = previousLeftTransform;
                     } else if(stack.baseSpriteId * 720775923 == previousRight) {
                        stack.baseTransform = previousRightTransform;
                     } else if(((ObjectDefinition2)DefinitionLoader.spriteCache.get(stack.baseSpriteId * 720775923, (byte)40)).randomized) {
                        stack.baseTransform = EventDispatcher2.createRandomTransform((byte)121);
                     } else {
                        stack.baseTransform = null;
                     }
                  }

                  // Left and right follow the same rule, where a read id of -1 means an empty slot
                  // and its transform is cleared.
                  if(-114731349 * stack.leftSpriteId == -1) {
                     stack.leftTransform = null;
                  } else if(previousLeft != stack.leftSpriteId * -114731349) {
                     if(stack.leftSpriteId * -114731349 == previousBase) {
                        stack.leftTransform = previousBaseTransform;
                     } else if(previousRight == -114731349 * stack.leftSpriteId) {
                        stack.leftTransform = previousRightTransform;
                     } else if(((ObjectDefinition2)DefinitionLoader.spriteCache.get(stack.leftSpriteId * -114731349, (byte)108)).randomized) {
                        stack.leftTransform = EventDispatcher2.createRandomTransform((byte)9);
                     } else {
                        stack.leftTransform = null;
                     }
                  }

                  if(stack.rightSpriteId * -1968798921 == -1) {
                     stack.rightTransform = null;
                  } else if(previousRight != -1968798921 * stack.rightSpriteId) {
                     if(-1968798921 * stack.rightSpriteId == previousBase) {
                        stack.rightTransform = previousBaseTransform;
                     } else if(previousLeft == -1968798921 * stack.rightSpriteId) {
                        stack.rightTransform = previousLeftTransform;
                     } else if(((ObjectDefinition2)DefinitionLoader.spriteCache.get(stack.rightSpriteId * -1968798921, (byte)83)).randomized) {
                        stack.rightTransform = EventDispatcher2.createRandomTransform((byte)72);
                     } else {
                        stack.rightTransform = null;
                     }
                  }

                  stack.yOffset = 0;
                  stack.plane = (byte)plane;
                  stack.renderPlane = (byte)plane;
                  // On bridge tiles the stack renders one plane higher than the plane it is stored
                  // on.
                  if(client.GameState.getTileSettings((byte) -1).isBridge(tileX, tileY, 935849243)) {
                     ++stack.renderPlane;
                  }

                  client.GameState.getScene(-1627754107).addObjStack(plane, tileX, tileY, height, stack, -1012392653);
               }
            }
         }
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "qg.jx(" + ')');
      }
   }

   /**
    * Stores the first three archives in shared static fields and sizes the widget-type table and
    * the flag array to the main archive's group count, one slot per group.
    */
   public static void initResources(ResourceArchive primary, ResourceArchive secondary, ResourceArchive tertiary, ResourceArchive extra, int dummy) {
      try {
         FontBase.mainArchive = primary;
         ComponentState.secondaryArchive = secondary;
         ViewController.sharedOwner = tertiary;
         PlaneTable.widgetTypes = new HwTable[FontBase.mainArchive.getGroupCount(1480660901)];
         ToggleState.flags = new boolean[FontBase.mainArchive.getGroupCount(1480660901)];
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "qg.x(" + ')');
      }
   }

   /**
    * Draws one status icon for target in a grid near owner and registers a click area for it. A
    * sprite id of -1 draws nothing, and a sprite that cannot be loaded returns before anything is
    * drawn or registered.
    */
   static final void drawInventorySlot(Actor owner, Actor target, int slot, int x, int y, int width, int height, int tint, int alpha, byte dummy) {
      try {
         int spriteId = target.getSpeedFor(-248952509);

         if(spriteId != -1) {
            Object placeholder = null;
            // Sprites are cached in iconCache by id; on a miss the first sprite of the loaded
            // array is converted and cached, so later calls skip the load.
            AbstractRenderer sprite = (AbstractRenderer)client.iconCache.get(spriteId);

            if(null == sprite) {
               SpriteData[] sprites = SpriteLoader.loadSpriteArray(NamedTimestamp.sharedPool, spriteId, 0);

               if(sprites == null) {
                  return;
               }

               sprite = Dimensions.renderer.createSprite(sprites[0], true);
               client.iconCache.put(sprite, spriteId);
            }

            Bounds position = owner.getTransform().position;

            ArtLoader.projectPoint(owner.plane, (int)position.x, (int)position.z, owner.getLevel((byte)95) * 256, 0, false, false, -177921259);
            // The grid origin lies 18 left of and 70 above the point given by x and y plus
            // viewportOffset.
            int baseX = (int)(x + client.viewportOffset[0] - 18.0F);
            int baseY = (int)(y + client.viewportOffset[1] - 16.0F - 54.0F);
            // Slots fill columns of four, 18 pixels apart: slot 6 is column 1, row 2, at origin +
            // (18, 36).
            int slotX = baseX + 18 * (slot / 4);
            int slotY = baseY + 18 * (slot % 4);

            sprite.drawPixel(slotX, slotY);
            // When target is the owner itself, its icon gets an 18 by 18 outline one pixel outside
            // it, coloured -256 (opaque yellow in ARGB).
            if(target == owner) {
               Dimensions.renderer.drawRectangle(slotX - 1, slotY - 1, 18, 18, -256, (byte) -61);
            }

            // The pooled area records the icon's corners (slotX and slotY, then each plus 16)
            // under the fields tileX, level, tileY and height, and is queued on clickAreas with
            // target as its model.
            PooledItem area = ObjectFilter2.acquire(-1694498816);

            area.model = target;
            area.tileX = slotX * 1732828051;
            area.level = slotY * 350089725;
            area.tileY = -695399181 * (16 + slotX);
            area.height = (slotY + 16) * -1625919343;
            client.clickAreas.add(area, -52343645);
         }
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "qg.jb(" + ')');
      }
   }

   /**
    * Purges aged entries first when a lifetime is set, so an expired key reads as absent; a hit is
    * refreshed, which restamps it and moves it within the queues, and its value is returned. A
    * miss returns null and changes nothing.
    */
   public Object get(Object key) {
      synchronized(this) {
         if(-1L != this.creationTime * 6830886212975432659L) {
            this.evictExpired(-1466002110);
         }

         CacheEntry entry = (CacheEntry)this.entries.get(key);

         if(null == entry) {
            return null;
         } else {
            this.refresh(entry, false, -1052546832);
            return entry.value;
         }
      }
   }

   /**
    * Despite its name this only reads: it takes the same steps as get and leaves the stored value
    * as it is.
    */
   public Object replace(Object key) {
      synchronized(this) {
         if(-1L != this.creationTime * 6830886212975432659L) {
            this.evictExpired(-873916782);
         }

         CacheEntry entry = (CacheEntry)this.entries.get(key);

         if(null == entry) {
            return null;
         } else {
            this.refresh(entry, false, 853141320);
            return entry.value;
         }
      }
   }

   /**
    * Same lookup as get(Object), with any runtime failure wrapped by ModeKind.wrapException.
    */
   public Object get(Object key, byte dummy) {
      try {
         synchronized(this) {
            if(-1L != this.creationTime * 6830886212975432659L) {
               this.evictExpired(226398190);
            }

            CacheEntry entry = (CacheEntry)this.entries.get(key);

            if(null == entry) {
               return null;
            } else {
               this.refresh(entry, false, 617762210);
               return entry.value;
            }
         }
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "qg.i(" + ')');
      }
   }

   /**
    * Stores value under key and returns the old value, or null for a new key; an existing entry is
    * updated in place and refreshed, keeping its map slot.
    */
   public Object put(Object key, Object value, int dummy) {
      try {
         synchronized(this) {
            if(-1L != this.creationTime * 6830886212975432659L) {
               this.evictExpired(-543537257);
            }

            CacheEntry entry = (CacheEntry)this.entries.get(key);

            if(entry != null) {
               Object previous = entry.value;

               entry.value = value;
               this.refresh(entry, false, 1473175489);
               return previous;
            } else {
               // At full size the head of usageQueue is dropped from the map and timeQueue before
               // the new entry goes in, so inserting keeps the size at most the read capacity;
               // with capacity 2 and keys a and b present, storing c first removes whichever entry
               // heads usageQueue.
               if(this.checkBounded(1612366708) && this.entries.size() == 2071613587 * this.capacity) {
                  CacheEntry evicted = (CacheEntry)this.usageQueue.remove();

                  this.entries.remove(evicted.key);
                  this.timeQueue.remove(evicted);
               }

               // CacheEntry takes the value before the key. refresh is called with created true
               // because the new entry is in neither queue yet, so nothing is removed first.
               CacheEntry created = new CacheEntry(value, key);

               this.entries.put(key, created);
               this.refresh(created, true, -1485168269);
               return null;
            }
         }
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "qg.u(" + ')');
      }
   }

   /**
    * Same test as checkBounded, hasLimit and isLimited: true unless the read capacity is -1.
    */
   boolean isBounded() {
      return -1 != this.capacity * 2071613587;
   }

   /**
    * Removes entries older than the lifetime from the head of timeQueue, stopping at the first
    * head whose stamp is at or after the limit, so entries behind a newer head are not examined.
    * With a lifetime read as 5000 and a clock of 100000 the limit is 95000: a head stamped 94000
    * is dropped from the map and queues, while one stamped 95000 stops the loop.
    */
   void evictExpired(int dummy) {
      try {
         // Running without a lifetime is an IllegalStateException; every lookup and store here
         // checks the same condition before calling.
         if(-1L == this.creationTime * 6830886212975432659L) {
            throw new IllegalStateException("");
         }

         long limit = System.currentTimeMillis() - this.creationTime * 6830886212975432659L;

         while(!this.timeQueue.isEmpty()) {
            CacheEntry entry = (CacheEntry)this.timeQueue.peek();

            if(entry.priority * 2316987605550672687L >= limit) {
               break;
            }

            this.entries.remove(entry.key);
            this.timeQueue.remove(entry);
            // usageQueue exists only for a bounded cache, so this removal is skipped otherwise.
            if(this.checkBounded(852152791)) {
               this.usageQueue.remove(entry);
            }
         }
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "qg.e(" + ')');
      }
   }

   boolean hasLimit() {
      return -1 != this.capacity * 2071613587;
   }

   boolean isLimited() {
      return -1 != this.capacity * 2071613587;
   }

   /**
    * Restamps an entry and reinserts it into the queues; an existing entry is first taken out, so
    * the queues only ever see it with its new stamp. A bounded cache requires the entry to be in
    * usageQueue and throws IllegalStateException if it is not, which exposes a map and queue that
    * disagree.
    */
   void refresh(CacheEntry entry, boolean created, int dummy) {
      try {
         if(!created) {
            this.timeQueue.remove(entry);
            if(this.checkBounded(1384139188) && !this.usageQueue.remove(entry)) {
               throw new IllegalStateException("");
            }
         }

         entry.priority = System.currentTimeMillis() * 5489593249592409039L;
         if(this.checkBounded(758972227)) {
            // Policy 0 adds a fixed step to expiry on every refresh and policy 1 derives expiry
            // from the new stamp; any other value leaves expiry alone. In every case the entry is
            // re-added to usageQueue after the change.
            switch(this.policy.value * -477049543) {
            case 0:
               entry.expiry += 2792797067161242997L;
               break;
            case 1:
               entry.expiry = entry.priority * -5651241280192274565L;
            }

            this.usageQueue.add(entry);
         }

         // timeQueue is updated last, for bounded and unbounded caches alike.
         this.timeQueue.add(entry);
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "qg.h(" + ')');
      }
   }

   /**
    * Same steps as refresh, without exception wrapping.
    */
   void requeue(CacheEntry entry, boolean created) {
      if(!created) {
         this.timeQueue.remove(entry);
         if(this.checkBounded(1343382057) && !this.usageQueue.remove(entry)) {
            throw new IllegalStateException("");
         }
      }

      entry.priority = System.currentTimeMillis() * 5489593249592409039L;
      if(this.checkBounded(1373781046)) {
         switch(this.policy.value * -477049543) {
         case 0:
            entry.expiry += 2792797067161242997L;
            break;
         case 1:
            entry.expiry = entry.priority * -5651241280192274565L;
         }

         this.usageQueue.add(entry);
      }

      this.timeQueue.add(entry);
   }

   /**
    * Identical to get(Object): purge when a lifetime is set, then refresh and return the value, or
    * null on a miss.
    */
   public Object fetch(Object key) {
      synchronized(this) {
         if(-1L != this.creationTime * 6830886212975432659L) {
            this.evictExpired(2060816008);
         }

         CacheEntry entry = (CacheEntry)this.entries.get(key);

         if(null == entry) {
            return null;
         } else {
            this.refresh(entry, false, -1310181515);
            return entry.value;
         }
      }
   }

   /**
    * Another copy of the get(Object) lookup with the same purge and refresh steps.
    */
   public Object find(Object key) {
      synchronized(this) {
         if(-1L != this.creationTime * 6830886212975432659L) {
            this.evictExpired(-2037854213);
         }

         CacheEntry entry = (CacheEntry)this.entries.get(key);

         if(null == entry) {
            return null;
         } else {
            this.refresh(entry, false, 2026397137);
            return entry.value;
         }
      }
   }

   /**
    * Another copy of the get(Object) lookup with the same purge and refresh steps.
    */
   public Object lookup(Object key) {
      synchronized(this) {
         if(-1L != this.creationTime * 6830886212975432659L) {
            this.evictExpired(-968663162);
         }

         CacheEntry entry = (CacheEntry)this.entries.get(key);

         if(null == entry) {
            return null;
         } else {
            this.refresh(entry, false, -1392349397);
            return entry.value;
         }
      }
   }

   /**
    * Behaves like put: updates an existing entry and returns the old value, or inserts with
    * eviction at full size and returns null.
    */
   public Object replace(Object key, Object value) {
      synchronized(this) {
         if(-1L != this.creationTime * 6830886212975432659L) {
            this.evictExpired(1477018282);
         }

         CacheEntry entry = (CacheEntry)this.entries.get(key);

         if(entry != null) {
            Object previous = entry.value;

            entry.value = value;
            this.refresh(entry, false, -1678394491);
            return previous;
         } else {
            if(this.checkBounded(1509753704) && this.entries.size() == 2071613587 * this.capacity) {
               CacheEntry evicted = (CacheEntry)this.usageQueue.remove();

               this.entries.remove(evicted.key);
               this.timeQueue.remove(evicted);
            }

            CacheEntry created = new CacheEntry(value, key);

            this.entries.put(key, created);
            this.refresh(created, true, 1805059511);
            return null;
         }
      }
   }

   /**
    * Same store as put(Object, Object, int), without the exception wrapping.
    */
   public Object put(Object key, Object value) {
      synchronized(this) {
         if(-1L != this.creationTime * 6830886212975432659L) {
            this.evictExpired(35158694);
         }

         CacheEntry entry = (CacheEntry)this.entries.get(key);

         if(entry != null) {
            Object previous = entry.value;

            entry.value = value;
            this.refresh(entry, false, 433145328);
            return previous;
         } else {
            if(this.checkBounded(1043914684) && this.entries.size() == 2071613587 * this.capacity) {
               CacheEntry evicted = (CacheEntry)this.usageQueue.remove();

               this.entries.remove(evicted.key);
               this.timeQueue.remove(evicted);
            }

            CacheEntry created = new CacheEntry(value, key);

            this.entries.put(key, created);
            this.refresh(created, true, -1048645026);
            return null;
         }
      }
   }

   /**
    * Same steps as refresh, without exception wrapping.
    */
   void reposition(CacheEntry entry, boolean created) {
      if(!created) {
         this.timeQueue.remove(entry);
         if(this.checkBounded(1804144336) && !this.usageQueue.remove(entry)) {
            throw new IllegalStateException("");
         }
      }

      entry.priority = System.currentTimeMillis() * 5489593249592409039L;
      if(this.checkBounded(1162895518)) {
         switch(this.policy.value * -477049543) {
         case 0:
            entry.expiry += 2792797067161242997L;
            break;
         case 1:
            entry.expiry = entry.priority * -5651241280192274565L;
         }

         this.usageQueue.add(entry);
      }

      this.timeQueue.add(entry);
   }

   /**
    * Same steps as refresh, without exception wrapping.
    */
   void relink(CacheEntry entry, boolean created) {
      if(!created) {
         this.timeQueue.remove(entry);
         if(this.checkBounded(1316698539) && !this.usageQueue.remove(entry)) {
            throw new IllegalStateException("");
         }
      }

      entry.priority = System.currentTimeMillis() * 5489593249592409039L;
      if(this.checkBounded(1784227386)) {
         switch(this.policy.value * -477049543) {
         case 0:
            entry.expiry += 2792797067161242997L;
            break;
         case 1:
            entry.expiry = entry.priority * -5651241280192274565L;
         }

         this.usageQueue.add(entry);
      }

      this.timeQueue.add(entry);
   }

   /**
    * The bound test used inside the cache; it gates every usageQueue access because that queue is
    * null when the cache is unbounded.
    */
   boolean checkBounded(int dummy) {
      try {
         return -1 != this.capacity * 2071613587;
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "qg.x(" + ')');
      }
   }
}
