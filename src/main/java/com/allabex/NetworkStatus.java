/*
 * Implements an entry factory that builds Platform entries, plus static client helpers that reset
 * graphics settings, answer a script stack query, route mouse input for the action menu and set up
 * the local player from a bit-packed message. The mouse handler first reorders
 * InteractionState.activeSession and caches its last entries in shared static fields (regionCache,
 * curveCache, secondEntry). Those cached entries are then read by isCountdownFinished and by the
 * click dispatch later in the same call. The player setup reads bits between markBitPosition and
 * restoreBytePosition and fills the SyncManager tables.
 */
package com.allabex;

/**
 * Every factory method here, whatever id, context or extra value it receives, reports Platform as
 * its type or returns a new Platform built from the id and context.
 */
public class NetworkStatus implements EntryFactory {
   @Override
   public Class getEntryType() {
      return Platform.class;
   }

   @Override
   public Class getEntryClass(int id) {
      return Platform.class;
   }

   @Override
   public Persistable create(int id, Slots context, int extra) {
      return new Platform(id, context);
   }

   @Override
   public Persistable createEntry(int id, Slots context) {
      return new Platform(id, context);
   }

   @Override
   public Persistable createEntryAlt(int id, Slots context) {
      return new Platform(id, context);
   }

   NetworkStatus() {
   }

   @Override
   public Class getEntryTypeAlt() {
      return Platform.class;
   }

   /**
    * Reports whether the cached top menu entry carries the offset value 1007; with no cached entry
    * it returns false.
    */
   static boolean isCountdownFinished(int unused) {
      if (null == AnimationCurve.curveCache) {
         return false;
      } else {
         // Offsets of 2000 or more are lowered by a fixed step on the shared entry itself before
         // the comparison, so the change persists for later readers of curveCache.
         if (1662330863 * AnimationCurve.curveCache.offset >= 2000) {
            AnimationCurve.curveCache.offset -= -336779984;
         }

         if (1007 == 1662330863 * AnimationCurve.curveCache.offset) {
            return true;
         }

         return false;
      }
   }

   /**
    * Writes fixed default values into the settings store: most detail options go to 0, two go to
    * 1, CPU usage goes to 2 and the state holder takes the id of ScreenSize.screen0. It then flags
    * the scene renderer for reset and marks graphics as changed so later code picks up the new
    * values.
    */
   public static void resetWidgetState(boolean unusedFlag, int unused) {
      CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.groundDecor, 1, -898897294);
      CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.groundBlend, 1, -1657693747);
      CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.antiAliasing, 0, -1806656232);
      CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.bloom, 0, -1244636163);
      CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.lightDetail, 0, -1971728591);
      CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.shadows, 0, -824218904);
      CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.waterDetail, 0, -879918584);
      CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.textures, 0, -849822899);
      CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.flickering, 0, -1248653739);
      CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.ambientOcclusion, 0, -1518908993);
      CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.depthOfField, 0, -2068891047);
      CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.particles, 0, -2146464728);
      CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.skyboxes, 0, -1917696021);
      CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.characterShadows, 0, -608281989);
      CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.terrainBlending, 0, -1063952038);
      CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.stateHolder, ScreenSize.screen0.id * -1198122555, -2041287997);
      CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.drawDistance, 0, -1143545756);
      // The render context is reset only when it exists, reports support and already holds
      // resources; this happens between the draw distance and texture quality writes.
      if (null != Renderer.renderContext && Renderer.renderContext.isSupported() && Renderer.renderContext.hasResources()) {
         Renderer.renderContext.reset();
      }

      CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.textureQuality, 0, -2064324699);
      CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.maxForegroundFps, 0, -716698649);
      ParamStore.applyCpuMode(-177921259);
      CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.cpuUsage, 2, -1684673982);
      CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.displayMode, 1, -1620442318);
      SequenceResourceCache.applyRenderFlags(1552212753);
      client.world.getSceneRenderer((byte)43).markReset(-498165804);
      // Signals to the rest of the client that the settings written above need to be applied.
      client.graphicsChanged = true;
   }

   /**
    * Pops one index from the script int stack and pushes one result, so the stack depth is
    * unchanged afterwards.
    */
   static final void pushItemValue(ScriptState state, int unused) {
      int index = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
      // The priority is pushed only when a channel name is set and the index is below the current
      // frame counter; otherwise the pushed value is 0.
      if (client.channelName != null && index < NetworkType.frameCounter * -659053529) {
         state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -787190035 * ObjectArrayLoader.callHelpers[index].priority;
      } else {
         state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
      }
   }

   /**
    * Runs one mouse-input step for the action menu. It reorders the entry list, refreshes the
    * cached default entries, and then either handles a click or hover on the open menu or acts on
    * left, right and open-menu clicks.
    */
   static void handleMouseInput(int unused) {
      // Nothing is done while a top interface id is set, which is any value of 0 or more.
      if (client.topInterfaceId * -1643178853 >= 0) {
         return;
      }

      BitmapFont font = ClanState.pickViewport(-1660510563);

      if (!InteractionState.disabled) {
         // clanMode becomes true when the hover index is set and within the entry count, or when
         // the list would be taller than the shared level; for example, 10 entries at spacing 15
         // plus 22 gives 172.
         InteractionState.clanMode = -1 != -849857287 * InteractionState.hoverIndex && InteractionState.entryCount * -1773906979 >= InteractionState.hoverIndex * -849857287 || -1773906979 * InteractionState.entryCount * (InteractionState.rowSpacing * 216448449) + (InteractionState.alternateRender ? 26 : 22) > -1106506047 * SharedLevelSetting.sharedLevel;
      }

      // Both holding lists are emptied first, so only entries moved in this pass are spliced back
      // below.
      InteractionState.normalOptions.unlinkAll(666275325);
      InteractionState.priorityOptions.unlinkAll(666275325);
      // Walking from the tail backward and linking each entry at the front keeps the original
      // relative order inside each holding list.
      for (ScheduledEvent entry = (ScheduledEvent) InteractionState.activeSession.previousNode(647671430); null != entry; entry = (ScheduledEvent) InteractionState.activeSession.cursorPrevious(2048251459)) {
         int offset = entry.offset * 1662330863;
         // Entries whose offset is 1000 or more are not moved and keep their place in the session.
         if (offset < 1000) {
            entry.unlink(-2140393125);
            if (59 == offset || 2 == offset || 8 == offset || 17 == offset || 15 == offset || 16 == offset || 58 == offset) {
               InteractionState.priorityOptions.linkFirst(entry, (byte)-106);
            } else {
               InteractionState.normalOptions.linkFirst(entry, (byte)-18);
            }
         }
      }

      // The normal group is spliced back before the priority group, so the seven listed offsets
      // end up grouped apart from the rest.
      InteractionState.normalOptions.spliceAllInto(InteractionState.activeSession, -501472908);
      InteractionState.priorityOptions.spliceAllInto(InteractionState.activeSession, -1206612587);
      // With fewer than two entries all three cached references are cleared, so a single entry
      // gives no default left-click or right-click target.
      if (-1773906979 * InteractionState.entryCount > 1) {
         // When the scene is ready and there are more than two entries, the default target skips
         // the last entry and uses the one before it.
         if (SceneSequencePlayer.isSceneReady((byte)-57) && InteractionState.entryCount * -1773906979 > 2) {
            WidgetPathRecorder.regionCache = (ScheduledEvent) InteractionState.activeSession.sentinel.previous.previous;
         } else {
            WidgetPathRecorder.regionCache = (ScheduledEvent) InteractionState.activeSession.sentinel.previous;
         }
         AnimationCurve.curveCache = (ScheduledEvent) InteractionState.activeSession.sentinel.previous;
         if (-1773906979 * InteractionState.entryCount > 2) {
            SecondEntryRef.secondEntry = (ScheduledEvent) AnimationCurve.curveCache.previous;
         } else {
            SecondEntryRef.secondEntry = null;
         }
      } else {
         WidgetPathRecorder.regionCache = null;
         AnimationCurve.curveCache = null;
         SecondEntryRef.secondEntry = null;
      }

      // A queued click event, when present, supplies the coordinates; otherwise the live mouse
      // position is used.
      PacketReader click = (PacketReader) client.clickEvents.previousNode(647671430);

      int mouseX;
      int mouseY;

      if (null != click) {
         mouseX = click.readShortSized((byte)-90);
         mouseY = click.readBits(1101907452);
      } else {
         mouseX = InputState.mouseInput.getMouseXAt(-221093735);
         mouseY = InputState.mouseInput.getMouseY((byte)0);
      }

      // While this flag is set, input is treated as acting on an already open menu rather than
      // opening one.
      if (InteractionState.disabled) {
         if (ActionQueue.checkInteraction(TextWriter.scriptRunner.menuSelect, click, -1274765251)) {
            // The first box is the open group's panel: it is clanY wide by instanceCount in x, and
            // pendingCount high by viewportExtra in y.
            if (null != InteractionState.activeEntry && mouseX >= -512820433 * InteractionState.clanY && mouseX <= -512820433 * InteractionState.clanY + 1223180077 * AssetRequestManager.instanceCount && mouseY >= -1953462967 * CameraPacketSender.pendingCount && mouseY <= -2040421229 * SceneConfig.viewportExtra + CameraPacketSender.pendingCount * -1953462967) {
               int slot = -1;

               // Find the row of the open group under the cursor
               for (int row = 0; row < InteractionState.activeEntry.size * -879766033; row++) {
                  if (InteractionState.alternateRender) {
                     // For example, with a panel top of 100 and spacing 15, row 2 in the plain
                     // layout has rowY 161 and is hit for y from 149 to 163. The loop does not
                     // break, so the last matching row wins.
                     int rowY = row * (InteractionState.rowSpacing * 216448449) + (-1953462967 * CameraPacketSender.pendingCount + 20 + font.paddingTop * -453971109 + 1);
                     if (mouseY > rowY - -453971109 * font.paddingTop - 1 && mouseY < rowY + -225702177 * font.paddingBottom) {
                        slot = row;
                     }
                  } else {
                     int rowY = CameraPacketSender.pendingCount * -1953462967 + 31 + InteractionState.rowSpacing * 216448449 * row;
                     if (mouseY > rowY - 13 && mouseY < 3 + rowY) {
                        slot = row;
                     }
                  }
               }

               if (-1 != slot) {
                  int position = 0;

                  // Walks the open group's entries and dispatches the one whose position equals
                  // the hit row.
                  CacheListIterator it = new CacheListIterator(InteractionState.activeEntry.entries);
                  for (ScheduledEvent entry = (ScheduledEvent) it.nextNode(755513019); null != entry; entry = (ScheduledEvent) it.next()) {
                     if (slot == position) {
                        ActionDispatcherBase.dispatchSceneAction(entry, mouseX, mouseY, true, 2115102938);
                        break;
                     }

                     position++;
                  }
               }

               ConfigGroup.restoreClip((short)-14832);
            } else if (mouseX >= -1660510563 * RectFalloffFunction.counter && mouseX <= -1660510563 * RectFalloffFunction.counter + 73642887 * NodeHashTable.counter && mouseY >= -1629727755 * EnumOption.counter && mouseY <= -1629727755 * EnumOption.counter + AlphaSource.sequenceCounter * -1138689281) {
               if (InteractionState.clanMode) {
                  int slot = -1;

                  // In clanMode each row is a group from entityList rather than a single entry,
                  // and the scan stops at the first matching row.
                  for (int row = 0; row < InteractionState.groupCount * 1268012887; row++) {
                     if (InteractionState.alternateRender) {
                        int rowY = EnumOption.counter * -1629727755 + 20 + font.paddingTop * -453971109 + 1 + row * (InteractionState.rowSpacing * 216448449);
                        if (mouseY > rowY - font.paddingTop * -453971109 - 1 && mouseY < rowY + -225702177 * font.paddingBottom) {
                           slot = row;
                           break;
                        }
                     } else {
                        int rowY = -1629727755 * EnumOption.counter + 31 + InteractionState.rowSpacing * 216448449 * row;
                        if (mouseY > rowY - 13 && mouseY < rowY + 3) {
                           slot = row;
                           break;
                        }
                     }
                  }

                  if (-1 != slot) {
                     int position = 0;

                     CacheListIterator it = new CacheListIterator(InteractionState.entityList);
                     for (NamedBucket group = (NamedBucket) it.nextNode(1162032657); null != group; group = (NamedBucket) it.next()) {
                        if (position == slot) {
                           // A click on a group row dispatches that group's first entry, then
                           // restores the clip and returns at once.
                           ActionDispatcherBase.dispatchSceneAction((ScheduledEvent) group.entries.head.nextDual, mouseX, mouseY, true, 1672445245);
                           ConfigGroup.restoreClip((short)-10654);
                           return;
                        }

                        position++;
                     }
                  }
               } else {
                  int slot = -1;

                  // Rows are drawn bottom-up, so the row index is mirrored
                  for (int row = 0; row < InteractionState.entryCount * -1773906979; row++) {
                     if (InteractionState.alternateRender) {
                        // For example, with 3 entries row 0 is drawn in the third slot, at (3-1-0)
                        // times the spacing below the top.
                        int rowY = (-1773906979 * InteractionState.entryCount - 1 - row) * (InteractionState.rowSpacing * 216448449) + (1 + (20 + -1629727755 * EnumOption.counter + font.paddingTop * -453971109));
                        if (mouseY > rowY - font.paddingTop * -453971109 - 1 && mouseY < rowY + -225702177 * font.paddingBottom) {
                           slot = row;
                        }
                     } else {
                        int rowY = (-1773906979 * InteractionState.entryCount - 1 - row) * (216448449 * InteractionState.rowSpacing) + (EnumOption.counter * -1629727755 + 31);
                        if (mouseY > rowY - 13 && mouseY < rowY + 3) {
                           slot = row;
                        }
                     }
                  }

                  if (-1 != slot) {
                     int position = 0;

                     // The position counted here must follow the same order as the session list,
                     // so slot 0 is the first entry this iterator yields.
                     NodeIterator it = new NodeIterator(InteractionState.activeSession);
                     for (ScheduledEvent entry = (ScheduledEvent) it.restartNextThird(-843486420); null != entry; entry = (ScheduledEvent) it.next()) {
                        if (position == slot) {
                           ActionDispatcherBase.dispatchSceneAction(entry, mouseX, mouseY, true, 1491796191);
                           break;
                        }

                        position++;
                     }
                  }

                  ConfigGroup.restoreClip((short)-1315);
               }
            }
         } else {
            // Without a select click, this branch only tracks hover; the boxes are widened by 10
            // pixels on each side.
            int inGroupArea = 0;
            if (null != InteractionState.activeEntry) {
               if (mouseX >= -512820433 * InteractionState.clanY - 10 && mouseX <= 10 + (AssetRequestManager.instanceCount * 1223180077 + -512820433 * InteractionState.clanY) && mouseY >= CameraPacketSender.pendingCount * -1953462967 - 10 && mouseY <= 10 + (-1953462967 * CameraPacketSender.pendingCount + -2040421229 * SceneConfig.viewportExtra)) {
                  inGroupArea = 1;
               } else {
                  // Leaving the open group's panel clears the pending dialog.
                  Registry.clearPendingDialog(1306476493);
               }
            }

            if (inGroupArea == 0) {
               if (mouseX >= RectFalloffFunction.counter * -1660510563 - 10 && mouseX <= 10 + (73642887 * NodeHashTable.counter + RectFalloffFunction.counter * -1660510563) && mouseY >= EnumOption.counter * -1629727755 - 10 && mouseY <= EnumOption.counter * -1629727755 + AlphaSource.sequenceCounter * -1138689281 + 10) {
                  if (InteractionState.clanMode) {
                     int slot = -1;
                     // rowTop records the top edge of the hovered row, which positions the group
                     // tooltip.
                     int rowTop = -1;

                     for (int row = 0; row < InteractionState.groupCount * 1268012887; row++) {
                        if (InteractionState.alternateRender) {
                           int rowY = -453971109 * font.paddingTop + (EnumOption.counter * -1629727755 + 20) + 1 + 216448449 * InteractionState.rowSpacing * row;
                           if (mouseY > rowY - -453971109 * font.paddingTop - 1 && mouseY < rowY + font.paddingBottom * -225702177) {
                              slot = row;
                              rowTop = rowY - -453971109 * font.paddingTop - 1;
                              break;
                           }
                        } else {
                           int rowY = -1629727755 * EnumOption.counter + 31 + InteractionState.rowSpacing * 216448449 * row;
                           if (mouseY > rowY - 13 && mouseY < 3 + rowY) {
                              slot = row;
                              rowTop = rowY - 13;
                              break;
                           }
                        }
                     }

                     if (-1 != slot) {
                        int position = 0;

                        CacheListIterator it = new CacheListIterator(InteractionState.entityList);
                        for (NamedBucket group = (NamedBucket) it.nextNode(-508308964); null != group; group = (NamedBucket) it.next()) {
                           if (position == slot) {
                              // A tooltip is laid out only for groups with more than one entry;
                              // any hit on a group row ends the method.
                              if (-879766033 * group.size > 1) {
                                 ReleaseRegistry.layoutTooltip(group, rowTop, -1411824739);
                              }
                              return;
                           }

                           position++;
                        }
                     }
                  }
               } else {
                  // Moving the cursor outside the widened main menu box restores the clip.
                  ConfigGroup.restoreClip((short)5355);
               }
            }
         }
      } else {
         // Each check compares the input against one configured script action for the same click
         // event.
         boolean clickedLeft = ActionQueue.checkInteraction(TextWriter.scriptRunner.primaryClick, click, -289055531);
         boolean clickedRight = ActionQueue.checkInteraction(TextWriter.scriptRunner.secondaryClick, click, -949843221);
         boolean clickedOther = ActionQueue.checkInteraction(TextWriter.scriptRunner.openMenu, click, 1657915701);
         if (clickedLeft || clickedRight) {
            // A left or right click is turned into an open-menu click when menuOptionMode is 1
            // with more than two entries, or when the cached top entry has offset 1007.
            if ((1 == -2132859573 * client.menuOptionMode && -1773906979 * InteractionState.entryCount > 2) || isCountdownFinished(-672365008)) {
               clickedOther = true;
            }
         }

         if (clickedOther && InteractionState.entryCount * -1773906979 > 0) {
            // The menu opens at the cursor only when nothing is being dragged; during a drag a
            // fixed value is stored in cachedCount instead.
            if (client.draggedComponent == null && 0 == client.dragTicks * -387594395) {
               DefinitionCache2.showHoverMenu(mouseX, mouseY, 99120041);
            } else {
               InteractionState.cachedCount = 15938182;
            }
         } else if (clickedRight) {
            // A right click dispatches the second-to-last entry, cached only when there are more
            // than two entries.
            if (SecondEntryRef.secondEntry != null) {
               ActionDispatcherBase.dispatchSceneAction(SecondEntryRef.secondEntry, mouseX, mouseY, false, 1537411655);
            }
         } else if (clickedLeft) {
            if (null != EntryListManager.defaultEntry) {
               // During a drag the left click is held: regionCache is stored as pendingEntry
               // instead of dispatching the default entry.
               if ((null != client.draggedComponent || -387594395 * client.dragTicks > 0 ? 1 : 0) != 0) {
                  InteractionState.cachedCount = 7969091;
                  InteractionState.pendingEntry = WidgetPathRecorder.regionCache;
               } else {
                  ActionDispatcherBase.dispatchSceneAction(EntryListManager.defaultEntry, mouseX, mouseY, false, 2072875422);
               }
            } else if (client.deselectOnEmptyClick) {
               Buffer.flushPendingResource((byte)-20);
            }
         }

         // Once no drag is active, the held count and entry are cleared, so they survive only
         // while a drag continues.
         if (null == client.draggedComponent && client.dragTicks * -387594395 == 0) {
            InteractionState.cachedCount = 0;
            InteractionState.pendingEntry = null;
         }
      }
   }

   /**
    * Builds the local player from a bit-packed message: it reads 30 bits for the player's
    * position, then 18 bits for every other slot from 1 to 2047. It resets the local and pending
    * sync lists to match.
    */
   static final void initLocalPlayer(CipheredPacket reader, int unused) {
      // Bit reads must sit between this call and restoreBytePosition at the end, or later byte
      // reads start at the wrong place.
      reader.markBitPosition(10054327);
      int playerIndex = 607342813 * client.localPlayerIndex;
      Player[] players = client.players;
      Player newPlayer = new Player(client.world.getScene(-1172119588));
      // The new Player replaces whatever was in the local player's slot and also becomes
      // CipherUtils.localPlayer.
      players[playerIndex] = newPlayer;
      CipherUtils.localPlayer = newPlayer;
      Player player = newPlayer;
      player.index = playerIndex * -1453103701;
      // Bits 28 and up give the plane, bits 14 to 27 give x and bits 0 to 13 give y; for example,
      // (1<<28)|(100<<14)|200 gives plane 1, x 100 and y 200.
      int packedPosition = reader.readBits(30, 1573196861);
      byte height = (byte) (packedPosition >> 28);
      int localX = packedPosition >> 14 & 0x3fff;
      int localY = packedPosition & 0x3fff;
      PackedTile tile = client.world.getBaseTile(1296053425);
      // Path coordinates are stored relative to the world's base tile.
      player.pathX[0] = localX - -860475229 * tile.tileX;
      player.pathY[0] = localY - tile.tileY * 1516865581;
      // Each path step is 512 units (shift by 9), plus the level value shifted by 8; for example,
      // pathX 5 with level 0 gives x 2560. The current y translation is kept.
      player.setTranslationXYZ((player.pathX[0] << 9) + (player.getLevel((byte)124) << 8), player.getWorldTransform().translation.y, (player.pathY[0] << 9) + (player.getLevel((byte)90) << 8));
      player.plane = height;
      player.plane = height;
      WordRandom.instanceCount = height * -1439120827;
      // A bridge tile at the start position increments nextDirection.
      if (client.world.getTileFlags((byte)-1).isBridgeTileAt(player.pathX[0], player.pathY[0], 935849243)) {
         player.nextDirection++;
      }

      // Update or slot data buffered earlier for this index is applied to the fresh player.
      if (SyncManager.playerUpdateBuffers[playerIndex] != null) {
         player.readUpdateInfo(SyncManager.playerUpdateBuffers[playerIndex], (byte)-99);
      }

      if (SyncManager.slotUpdateBuffers[playerIndex] != null) {
         player.readSlotDataC(SyncManager.slotUpdateBuffers[playerIndex], -1943942936);
      }

      // The local list is reset so it holds only this player, and the pending list count is
      // cleared before the loop refills it.
      SyncManager.localPlayerCount = 0;
      SyncManager.localPlayerIndices[(SyncManager.localPlayerCount += 1383504411) * 2042671123 - 1] = playerIndex;
      SyncManager.syncFlags[playerIndex] = 0;
      SyncManager.npcCount = 0;

      // Every other slot starts outside the local area with only a packed region position
      for (int otherIndex = 1; otherIndex < 2048; otherIndex++) {
         if (playerIndex != otherIndex) {
            // Bits 16 and 17 give the plane, bits 8 to 15 the region x and bits 0 to 7 the region
            // y; for example, (2<<16)|(50<<8)|60 gives plane 2, x 50 and y 60.
            int packed = reader.readBits(18, 1573196861);
            int regionPlane = packed >> 16 & 3;
            int regionX = packed >> 8 & 255;
            int regionY = packed & 255;
            ChangeNotifier entry = SyncManager.pendingChanges[otherIndex] = new ChangeNotifier();
            // The parts are repacked as plane<<28 plus x<<14 plus y, so x and y share the layout
            // used by the 30-bit position above.
            entry.position = -364788815 * (regionY + ((regionPlane << 28) + (regionX << 14)));
            entry.animationId = 0;
            entry.faceDirection = -864893477;
            entry.animationSet = Priority3.LOW;
            entry.hidden = false;
            // Every other slot is added to the pending list with its flags cleared.
            SyncManager.npcIndices[(SyncManager.npcCount += 1975363237) * 1620693293 - 1] = otherIndex;
            SyncManager.syncFlags[otherIndex] = 0;
         }
      }

      reader.restoreBytePosition(-107694157);
      // Views are refreshed only when the primary view reports READY or the secondary view reports
      // MODE_1.
      if (ViewManager.viewPair.getPrimaryState((short)-7442) == PoolState.READY) {
         ((FollowScript) ViewManager.viewPair.getPrimary((byte)-105)).refreshModel(-384693908);
      }

      if (ViewManager.viewPair.getSecondaryState(34962) == LoginMode.MODE_1) {
         ((NodeRenderContext) ViewManager.viewPair.getSecondary(-1803414586)).refreshNode(-882305170);
      }
   }
}
