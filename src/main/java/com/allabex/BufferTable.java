/*
 * Queues entries for components whose render job is not ready yet, and later drains that queue by
 * drawing each entry as a scene layer. The queue, the small offscreen context and its text
 * renderer are static and shared, so the release methods must clear both renderer fields together;
 * the next drain in a non-zero render mode then rebuilds them. The class also holds script
 * handlers that pop arguments from a ScriptState and push results: a webcam lookup, the bounding
 * box of an actor's capsules, and a component lookup. Its NPC update step drops NPCs not refreshed
 * in the current cycle, rebuilds the compact node array and throws when the counts disagree.
 */
package com.allabex;

import com.allabex.twitchtv.TwitchWebcamDevice;

import java.awt.Canvas;
import java.awt.Color;

public class BufferTable {
   /**
    * Queue of pending entries, filled by addSprite through linkFirst and walked by the draw
    * methods; each entry is unlinked once drawn, so a full drain leaves it empty.
    */
   static NodeRing2 spriteList;
   static RichTextRenderer richTextRenderer;
   /**
    * Offscreen context used only in the non-zero render mode; it is null until first needed and
    * again after any release method runs.
    */
   static AbstractRenderer2 renderContext;

   /**
    * Does nothing when the queue is empty. Mode 0 draws with the caller's context as both targets
    * and the camera text renderer, then calls enableAllOptions. Any other mode draws into
    * renderContext, passes the caller's context as the second target and uses richTextRenderer.
    */
   static void drawPendingSprites(AbstractRenderer2 context) {
      if(spriteList.countNodes((byte)40) != 0) {
         int renderMode = PreferencesHolder.preferences.renderModeOption.getValue((short)-27523);
         if(renderMode == 0) {
            EntryNode sprite = (EntryNode)spriteList.previousNode(647671430);

            while(null != sprite) {
               // The entry only keeps a flag; it is turned into the local player's holder, or
               // null, at draw time, so the holder current at drawing is the one used.
               ClientApplet.definitionCache.createSceneLayer(context, context, sprite.id * 1501552371, sprite.priority * -616256383, sprite.count * -901507767, sprite.delay * -904025881, false, false, sprite.timeout * 1960919341, CameraController.textRenderer, sprite.enabled?CipherUtils.localPlayer.holder:null, CameraPacketSender.objectDefinition, 190537971);
               // Unlinking before moving to the previous entry keeps a later drain from drawing
               // the same entry twice.
               sprite.unlink(-2133742071);
               sprite = (EntryNode)spriteList.cursorPrevious(218613646);
            }

            // Reached only in mode 0, after every queued entry has been drawn.
            ToggleEntry.enableAllOptions(453506377);
         } else {
            // Sprites are rendered through a small offscreen context, created on first use.
            if(null == renderContext) {
               Canvas canvas = new Canvas();
               // The offscreen canvas has a fixed 36 by 32 size.
               canvas.setSize(36, 32);
               renderContext = CallbackRegistry.createSceneRenderer(0, canvas, ConfigOp.vendorInfo, ScriptOps10.sharedContext, AppletHolder.clientApplet, PlayerState.playerRef, WidgetDefinition.spriteLoader, TableConstants.gameClock, 0, -177921259);
               BitmapFont fontMetrics = StaticLocation.findPath(GameStateManager.fontArchive, SceneSettings.sceneIndexA * -1634989039, 0, 16711935);
               AbstractRasterizer[] sprites = SpriteDecoder.loadSpriteArrayAt(StringKeyWriter.gameClock, SceneSettings.sceneIndexA * -1634989039, 0);
               // The text renderer is built from renderContext and shares its lifetime, which is
               // why every release method clears both fields together.
               richTextRenderer = renderContext.createTextRenderer(fontMetrics, sprites, true);
            }

            EntryNode sprite = (EntryNode)spriteList.previousNode(647671430);

            while(sprite != null) {
               ClientApplet.definitionCache.createSceneLayer(renderContext, context, sprite.id * 1501552371, sprite.priority * -616256383, sprite.count * -901507767, sprite.delay * -904025881, false, false, sprite.timeout * 1960919341, richTextRenderer, sprite.enabled?CipherUtils.localPlayer.holder:null, CameraPacketSender.objectDefinition, 240883096);
               sprite.unlink(-2137683955);
               sprite = (EntryNode)spriteList.cursorPrevious(947898880);
            }

         }
      }
   }

   /**
    * Releases the offscreen context and clears both renderer fields. It is a no-op when none
    * exists, so it can be called repeatedly.
    */
   static void releaseRenderer() {
      if(null != renderContext) {
         renderContext.release((byte)2);
         renderContext = null;
         richTextRenderer = null;
      }

   }

   /**
    * createRenderJob is tried first. Only when it returns null does the component's values go into
    * a queued entry, and the widget is then marked visible.
    */
   static void addSprite(AbstractRenderer2 context, ComponentNode component) {
      // Only sprites that are not cached yet are queued for drawing.
      if(null == ClientApplet.definitionCache.createRenderJob(context, component.spareCounterZ * 334718433, component.spareCounterAA * -952090173, component.lightCount * -1038695901, 0xff000000 | 1214178843 * component.colorTint, component.spareCounterW * 196880773, component.usePlayerAppearance?CipherUtils.localPlayer.holder:null, (byte)74)) {
         // The entry receives the same values that were passed to createRenderJob. The colour is
         // OR'd with 0xff000000, so its top byte is always set.
         spriteList.linkFirst(new EntryNode(component.spareCounterZ * 334718433, component.spareCounterAA * -952090173, component.lightCount * -1038695901, 0xff000000 | 1214178843 * component.colorTint, component.spareCounterW * 196880773, component.usePlayerAppearance), (byte)-94);
         StringCipher.markWidgetVisible(component, 1488553655);
      }

   }

   /**
    * Behaves exactly like releaseRenderer.
    */
   static void releaseRendererCopy() {
      if(null != renderContext) {
         renderContext.release((byte)2);
         renderContext = null;
         richTextRenderer = null;
      }

   }

   /**
    * Same flow as drawPendingSprites: nothing happens on an empty queue, mode 0 uses the caller's
    * context, and other modes use the lazily built offscreen context.
    */
   static void drawPendingSpritesCopy(AbstractRenderer2 context) {
      if(spriteList.countNodes((byte)10) != 0) {
         int renderMode = PreferencesHolder.preferences.renderModeOption.getValue((short)-29134);
         if(renderMode == 0) {
            EntryNode sprite = (EntryNode)spriteList.previousNode(647671430);

            while(null != sprite) {
               ClientApplet.definitionCache.createSceneLayer(context, context, sprite.id * 1501552371, sprite.priority * -616256383, sprite.count * -901507767, sprite.delay * -904025881, false, false, sprite.timeout * 1960919341, CameraController.textRenderer, sprite.enabled?CipherUtils.localPlayer.holder:null, CameraPacketSender.objectDefinition, 56521860);
               sprite.unlink(-2092871038);
               sprite = (EntryNode)spriteList.cursorPrevious(-1211123155);
            }

            ToggleEntry.enableAllOptions(453506377);
         } else {
            if(null == renderContext) {
               Canvas canvas = new Canvas();
               canvas.setSize(36, 32);
               renderContext = CallbackRegistry.createSceneRenderer(0, canvas, ConfigOp.vendorInfo, ScriptOps10.sharedContext, AppletHolder.clientApplet, PlayerState.playerRef, WidgetDefinition.spriteLoader, TableConstants.gameClock, 0, -177921259);
               BitmapFont fontMetrics = StaticLocation.findPath(GameStateManager.fontArchive, SceneSettings.sceneIndexA * -1634989039, 0, 16711935);
               AbstractRasterizer[] sprites = SpriteDecoder.loadSpriteArrayAt(StringKeyWriter.gameClock, SceneSettings.sceneIndexA * -1634989039, 0);
               richTextRenderer = renderContext.createTextRenderer(fontMetrics, sprites, true);
            }

            EntryNode sprite = (EntryNode)spriteList.previousNode(647671430);

            while(sprite != null) {
               ClientApplet.definitionCache.createSceneLayer(renderContext, context, sprite.id * 1501552371, sprite.priority * -616256383, sprite.count * -901507767, sprite.delay * -904025881, false, false, sprite.timeout * 1960919341, richTextRenderer, sprite.enabled?CipherUtils.localPlayer.holder:null, CameraPacketSender.objectDefinition, -545663690);
               sprite.unlink(-2083264861);
               sprite = (EntryNode)spriteList.cursorPrevious(304706032);
            }

         }
      }
   }

   /**
    * Same as addSprite: an entry is queued and the widget marked visible only when createRenderJob
    * returns null.
    */
   static void addSpriteCopy(AbstractRenderer2 context, ComponentNode component) {
      if(null == ClientApplet.definitionCache.createRenderJob(context, component.spareCounterZ * 334718433, component.spareCounterAA * -952090173, component.lightCount * -1038695901, 0xff000000 | 1214178843 * component.colorTint, component.spareCounterW * 196880773, component.usePlayerAppearance?CipherUtils.localPlayer.holder:null, (byte)-47)) {
         spriteList.linkFirst(new EntryNode(component.spareCounterZ * 334718433, component.spareCounterAA * -952090173, component.lightCount * -1038695901, 0xff000000 | 1214178843 * component.colorTint, component.spareCounterW * 196880773, component.usePlayerAppearance), (byte)-33);
         StringCipher.markWidgetVisible(component, 1914329710);
      }

   }

   /**
    * Behaves exactly like releaseRenderer.
    */
   static void releaseRendererSecond() {
      if(null != renderContext) {
         renderContext.release((byte)2);
         renderContext = null;
         richTextRenderer = null;
      }

   }

   /**
    * Behaves exactly like releaseRenderer.
    */
   static void releaseRendererThird() {
      if(null != renderContext) {
         renderContext.release((byte)2);
         renderContext = null;
         richTextRenderer = null;
      }

   }

   /**
    * Always throws, so the class is never instantiated and only its static members are used.
    */
   BufferTable() throws Throwable {
      throw new Error();
   }

   /**
    * Returns a new array on each call, in the order LEVEL_2, LEVEL_0, LEVEL_1; the argument is
    * ignored.
    */
   public static PriorityLevel[] getModes(short dummy) {
      return new PriorityLevel[]{PriorityLevel.LEVEL_2, PriorityLevel.LEVEL_0, PriorityLevel.LEVEL_1};
   }

   /**
    * Pops one device name from the object stack, then pushes one int and two strings. When no
    * device matches, it pushes -1 and two empty strings, so the caller always gets the same three
    * results.
    */
   static void getWebcamInfo(ScriptState state, int dummy) {
      String deviceName = (String)state.objectStack[(state.objectStackSize -= 489510131) * 717743163];
      TwitchWebcamDevice device = WebcamConstants.findWebcamByName(deviceName, 1543411241);
      if(device == null) {
         state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -1;
         state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = "";
         state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = "";
      } else {
         state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = device.id * -1145945535;
         state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = device.name;
         state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = device.path;
      }

   }

   /**
    * Builds the union box of all valid capsules. Each capsule's x and y ranges are widened by its
    * radius whatever the direction of the segment. Example: start (10,20), end (4,30), radius 3.
    * Because endX < startX, left = 1 and right = 13. Because endY >= startY, top = 17 and bottom =
    * 33.
    */
   static final void pushBoundsOfObjects(Actor entity, ScriptState state, byte dummy) {
      boolean found = false;
      int minX = 0;
      int minY = 0;
      int maxX = 0;
      int maxY = 0;
      byte first = 0;
      // Null slots or no valid capsule leave found false and all four bounds at zero.
      if(entity.slots != null) {
         for(int i = first; i < entity.slots.length; ++i) {
            ProjectedCapsule capsule = entity.slots[i];
            if(capsule.valid) {
               int left;
               int right;
               if(capsule.endX < capsule.startX) {
                  left = capsule.endX - capsule.radius;
                  right = capsule.startX + capsule.radius;
               } else {
                  left = capsule.startX - capsule.radius;
                  right = capsule.endX + capsule.radius;
               }

               int top;
               int bottom;
               if(capsule.endY < capsule.startY) {
                  top = capsule.endY - capsule.radius;
                  bottom = capsule.radius + capsule.startY;
               } else {
                  top = capsule.startY - capsule.radius;
                  bottom = capsule.endY + capsule.radius;
               }

               // While found is false, the first valid capsule seeds all four bounds; later
               // capsules only widen them.
               if(!found || left < minX) {
                  minX = left;
               }

               if(!found || top < minY) {
                  minY = top;
               }

               if(!found || right > maxX) {
                  maxX = right;
               }

               if(!found || bottom > maxY) {
                  maxY = bottom;
               }

               found = true;
            }
         }
      }

      // Push order is the found flag, then minX, minY, maxX, maxY, so the script reads them in
      // reverse.
      state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = found?1:0;
      state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = minX;
      state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = minY;
      state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = maxX;
      state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = maxY;
   }

   /**
    * The existing condition state and mouse input are reset before the canvas is refreshed. New
    * wrappers are then created around GameCanvasHolder.canvas, after its background is set to
    * black.
    */
   static void resetCanvas(int dummy) {
      PacketSenderTask.conditionState.setPlane(-155134215);
      InputState.mouseInput.reset((byte)14);
      ClientHolder.instance.refreshCanvas((short)-32760);
      GameCanvasHolder.canvas.setBackground(Color.black);
      client.canvasState = 893171269;
      PacketSenderTask.conditionState = ParallelIndexList.wrapComponent(GameCanvasHolder.canvas, -1958540057);
      InputState.mouseInput = ScreenSizeSetting.createBackend(GameCanvasHolder.canvas, true, -1665691841);
   }

   /**
    * Clears the pending and flag counters and advances the update cycle before the three update
    * steps run, so an NPC those steps do not touch keeps an older lastUpdateCycle.
    */
   static final void updateClientState(int size, byte dummy) {
      client.pendingNpcCount = 0;
      client.npcFlagCount = 0;
      client.npcUpdateCycle += 154028461;
      LevelModeSetting.processClanUpdates(1737613667);
      DragController.updatePlayerSprites(size, -539901069);
      ChatManager.updateNpcInfoFromBuffer(2143824674);
      boolean removed = false;

      // Drop NPCs that were not updated in this cycle.
      for(int i = 0; i < 1899553099 * client.pendingNpcCount; ++i) {
         int npcIndex = client.pendingNpcIndices[i];
         ObjectNode node = (ObjectNode)client.npcTable.lookup(npcIndex);
         NpcNode npc = (NpcNode)node.value;
         // An NPC is stale when its lastUpdateCycle differs from the cycle advanced at the top of
         // this method.
         if(npc.lastUpdateCycle * -468915341 != client.npcUpdateCycle * -30670299) {
            // The clip is restored only when tracking is enabled and this index is active.
            if(ChatState.trackingEnabled && SceneObjectRangedExtended.containsActiveId(npcIndex, 2096024944)) {
               ConfigGroup.restoreClip((short)16396);
            }

            if(npc.locType.hasMarker((byte)-9)) {
               ClientSetup.removeSpriteFromList(npc, -2003628995);
            }

            npc.setAppearanceB(null, 1366660549);
            // Unlinking removes the NPC from npcTable, which the rebuild below and the later
            // lookups depend on.
            node.unlink(-2106579530);
            removed = true;
         }
      }

      if(removed) {
         // The old count is kept so slots past the new end can be cleared. Example: 10 nodes
         // before and 7 after means slots 7 to 9 are set to null.
         int previousCount = -787037 * client.npcNodeCount;
         client.npcNodeCount = client.npcTable.countNodes(-1066301708) * 1253645835;
         int index = 0;

         // The compact array follows the table's iteration order.
         for(ObjectNode node : (Iterable<ObjectNode>)client.npcTable) {
            client.npcNodes[index++] = node;
         }

         for(int i = client.npcNodeCount * -787037; i < previousCount; ++i) {
            client.npcNodes[i] = null;
         }

         // The model pool is refreshed only when the pool state is ACTIVE, and the node pool only
         // in STANDARD login mode.
         PoolState poolState = PoolManagerHolder.poolManager.getPoolState((short)-10239);
         if(PoolState.ACTIVE == poolState) {
            FollowScript modelPool = (FollowScript)PoolManagerHolder.poolManager.getModelPool((byte)-22);
            modelPool.refreshModel(187557897);
         }

         LoginMode mode = PoolManagerHolder.poolManager.getMode(34962);
         if(LoginMode.STANDARD == mode) {
            NodeRenderContext nodePool = (NodeRenderContext)PoolManagerHolder.poolManager.getNodePool(1152385933);
            nodePool.refreshNode(-882305170);
         }
      }

      // Consistency checks on the processed update.
      if(client.connection.readBuffer.position * 512274307 != client.connection.idleTicks * 1812163651) {
         throw new RuntimeException(512274307 * client.connection.pendingBytes.position + " " + 1812163651 * client.connection.idleTicks);
      }

      // Every local NPC index must still resolve in npcTable after the removals; otherwise this
      // throws with the position and the count.
      for(int i = 0; i < client.localCount * -1045952057; ++i) {
         if(client.npcTable.lookup(client.localNpcIndices[i]) == null) {
            throw new RuntimeException(i + " " + -1045952057 * client.localCount);
         }
      }

      // The rebuilt node count must equal localCount, and every remaining NPC must carry the
      // current cycle; any mismatch throws.
      int difference = -787037 * client.npcNodeCount - -1045952057 * client.localCount;
      if(0 != difference) {
         throw new RuntimeException(-787037 * client.npcNodeCount - client.localCount * -1045952057 + "");
      } else {
         for(int i = 0; i < -787037 * client.npcNodeCount; ++i) {
            if(-468915341 * ((NpcNode)client.npcNodes[i].value).lastUpdateCycle != -30670299 * client.npcUpdateCycle) {
               throw new RuntimeException(((NpcNode)client.npcNodes[i].value).index * -1331401469 + "");
            }
         }

      }
   }

   /**
    * Pops a component id. The bits above the low 16 select the Lookup.params entry, and the id and
    * the component go to trimLastCharFromStack.
    */
   static final void executeScript(ScriptState state, byte dummy) {
      int componentId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
      MapRegionData.trimLastCharFromStack(ComponentLookup.getComponent(componentId, -528290788), Lookup.params[componentId >> 16], state, (byte)116);
   }
}
