/*
 * Acts as the factory that builds RequirementSet objects from an id and Slots. It also holds
 * static client routines that work only on shared static state: a check of the cached primary menu
 * entry, a reset of graphics options to fixed values, a script op that pushes a shared entry's
 * value, per-frame mouse handling for the menu, and the initial bit-packed read of player
 * positions. handleInput reorders InteractionState.activeSession and caches its last entries in
 * RegionInfoSender.regionCache, CacheSlot.primaryEntry and FrameCache.secondaryEntry, which
 * isStepReached and later clicks read. Most methods rethrow RuntimeExceptions through
 * ModeKind.wrapException with a short tag.
 */
package unnamed;

/**
 * The three class getters (getType, typeFor, getProductClass) all return RequirementSet.class, and
 * the three builders (create, newInstance, build) all construct a new RequirementSet from the
 * given id and slots, so callers get the same product whichever entry point they use.
 */
public class GameStateHandler implements InstanceFactory {
   @Override
   public Class getType() {
      return RequirementSet.class;
   }

   @Override
   public Class typeFor(int dummy) {
      try {
         return RequirementSet.class;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "iq.v(" + ')');
      }
   }

   @Override
   public Persistable create(int id, Slots slots, int dummy) {
      try {
         return new RequirementSet(id, slots);
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "iq.r(" + ')');
      }
   }

   @Override
   public Persistable newInstance(int id, Slots slots) {
      return new RequirementSet(id, slots);
   }

   @Override
   public Persistable build(int id, Slots slots) {
      return new RequirementSet(id, slots);
   }

   GameStateHandler() {
      try {
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "iq.<init>(" + ')');
      }
   }

   @Override
   public Class getProductClass() {
      return RequirementSet.class;
   }

   /**
    * Returns true only when a primary entry is cached and its scaled position equals 1007; a null
    * CacheSlot.primaryEntry gives false with no side effect.
    */
   static boolean isStepReached(int dummy) {
      try {
         if(null == CacheSlot.primaryEntry) {
            return false;
         } else {
            // When the scaled position is 2000 or more, the field itself is shifted by a fixed
            // step before the comparison, so this check changes the shared entry and the shift
            // remains for any later reader.
            if(1662330863 * CacheSlot.primaryEntry.position >= 2000) {
               CacheSlot.primaryEntry.position -= -336779984;
            }

            if(1007 == 1662330863 * CacheSlot.primaryEntry.position) {
               return true;
            } else {
               return false;
            }
         }
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "iq.z(" + ')');
      }
   }

   /**
    * Writes a fixed set of values into ClientHub.pendingBuffer: brightness and draw distance 1,
    * interface scale 2, frame rate 1, screen size from ItemDefinition.defaultSize, and every other
    * option listed here 0.
    */
   public static void resetSettings(boolean flag, int dummy) {
      try {
         ClientHub.pendingBuffer.set(ClientHub.pendingBuffer.brightness, 1, -898897294);
         ClientHub.pendingBuffer.set(ClientHub.pendingBuffer.drawDistance, 1, -1657693747);
         ClientHub.pendingBuffer.set(ClientHub.pendingBuffer.fog, 0, -1806656232);
         ClientHub.pendingBuffer.set(ClientHub.pendingBuffer.groundBlending, 0, -1244636163);
         ClientHub.pendingBuffer.set(ClientHub.pendingBuffer.groundDecoration, 0, -1971728591);
         ClientHub.pendingBuffer.set(ClientHub.pendingBuffer.idleAnimations, 0, -824218904);
         ClientHub.pendingBuffer.set(ClientHub.pendingBuffer.flickeringLights, 0, -879918584);
         ClientHub.pendingBuffer.set(ClientHub.pendingBuffer.characterShadows, 0, -849822899);
         ClientHub.pendingBuffer.set(ClientHub.pendingBuffer.sceneryShadows, 0, -1248653739);
         ClientHub.pendingBuffer.set(ClientHub.pendingBuffer.lighting, 0, -1518908993);
         ClientHub.pendingBuffer.set(ClientHub.pendingBuffer.waterQuality, 0, -2068891047);
         ClientHub.pendingBuffer.set(ClientHub.pendingBuffer.textureQuality, 0, -2146464728);
         ClientHub.pendingBuffer.set(ClientHub.pendingBuffer.bloom, 0, -1917696021);
         ClientHub.pendingBuffer.set(ClientHub.pendingBuffer.particles, 0, -608281989);
         ClientHub.pendingBuffer.set(ClientHub.pendingBuffer.ambientOcclusion, 0, -1063952038);
         // Screen size is the only option taken from another object rather than a literal; it is
         // the scaled value of ItemDefinition.defaultSize.
         ClientHub.pendingBuffer.set(ClientHub.pendingBuffer.screenSize, ItemDefinition.defaultSize.value * -1198122555, -2041287997);
         ClientHub.pendingBuffer.set(ClientHub.pendingBuffer.antiAliasing, 0, -1143545756);
         // The null check comes first so isReady and needsReset are never called on a missing
         // renderer; the reset runs only when the renderer is both ready and asks for one, and it
         // happens before depth of field and anisotropic filtering are written.
         if(null != Dimensions.renderer && Dimensions.renderer.isReady() && Dimensions.renderer.needsReset()) {
            Dimensions.renderer.reset();
         }

         ClientHub.pendingBuffer.set(ClientHub.pendingBuffer.depthOfField, 0, -2064324699);
         ClientHub.pendingBuffer.set(ClientHub.pendingBuffer.anisotropicFiltering, 0, -716698649);
         // applyGraphicsLevel runs only after every option above it has been stored, and interface
         // scale and frame rate are written only after it returns.
         ScriptOpHandler.applyGraphicsLevel(-177921259);
         ClientHub.pendingBuffer.set(ClientHub.pendingBuffer.interfaceScale, 2, -1684673982);
         ClientHub.pendingBuffer.set(ClientHub.pendingBuffer.frameRate, 1, -1620442318);
         // Display settings are applied first, then the render context of client.gameState is
         // invalidated, and client.graphicsChanged is raised as the final step.
         ComponentFactory.applyDisplaySettings(1552212753);
         client.gameState.getRenderContext((byte)43).invalidate(-498165804);
         client.graphicsChanged = true;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "iq.t(" + ')');
      }
   }

   /**
    * Pops an index from the script int stack and pushes the scaled value of
    * FriendList.sharedEntries at that index, or 0 when client.sharedList is null or the index is
    * not below the scaled tickCounter, so the stack depth ends where it started.
    */
   static final void pushItemValue(ScriptState state, int dummy) {
      try {
         int index = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
         if(client.sharedList != null && index < ConfigSettings.tickCounter * -659053529) {
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -787190035 * FriendList.sharedEntries[index].value;
         } else {
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
         }

      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "iq.ze(" + ')');
      }
   }

   /**
    * Handles one frame of mouse input for the menu: it first rebuilds the order of activeSession
    * and refreshes the cached entries, then either hit-tests the drawn menu rectangles when
    * InteractionState.disabled is set, or maps primary, secondary and menu clicks to actions when
    * it is clear.
    */
   static void handleInput(int dummy) {
      try {
         // Returns before any state is touched while the scaled modalIndex is 0 or more, so none
         // of the caches below are refreshed in that case.
         if(client.modalIndex * -1643178853 >= 0) {
            return;
         }

         AnimationHandle handle = WidgetLookup2.getHandle(-1660510563);
         // clanMode is only recomputed while disabled is clear. It becomes true when a hover index
         // is set and does not exceed the entry count, or when the stacked row heights plus 26 or
         // 22 exceed the scaled RotationState.activeCount.
         if(!InteractionState.disabled) {
            InteractionState.clanMode = -1 != -849857287 * InteractionState.hoverIndex && InteractionState.entryCount * -1773906979 >= InteractionState.hoverIndex * -849857287 || -1773906979 * InteractionState.entryCount * (InteractionState.rowSpacing * 216448449) + (InteractionState.alternateRender?26:22) > -1106506047 * RotationState.activeCount;
         }

         // Both scratch lists are emptied first so entries from an earlier frame cannot be moved
         // back a second time.
         InteractionState.normalOptions.clear(666275325);
         InteractionState.priorityOptions.clear(666275325);

         // Entries of a few action types are moved to the front of the menu.
         for(Descriptor entry = (Descriptor)InteractionState.activeSession.first(647671430); null != entry; entry = (Descriptor)InteractionState.activeSession.next(2048251459)) {
            // Only entries whose scaled position is below 1000 are unlinked and sorted; the rest
            // stay in activeSession untouched. Types 59, 2, 8, 17, 15, 16 and 58 go to the
            // priority list, and all other types go to the normal list.
            int type = entry.position * 1662330863;
            if(type < 1000) {
               entry.unlink(-2140393125);
               if(59 != type && 2 != type && 8 != type && 17 != type && 15 != type && 16 != type && 58 != type) {
                  InteractionState.normalOptions.add(entry, (byte)-18);
               } else {
                  InteractionState.priorityOptions.add(entry, (byte)-106);
               }
            }
         }

         // The normal list is moved back first and the priority list second; swapping these two
         // calls changes where the two groups land relative to each other.
         InteractionState.normalOptions.transferTo(InteractionState.activeSession, -501472908);
         InteractionState.priorityOptions.transferTo(InteractionState.activeSession, -1206612587);
         // The node before head becomes the cached primary entry. With more than one entry,
         // regionCache takes that node, or the one before it when ModelLayer.isAvailable and there
         // are more than two. secondaryEntry is the node before the primary only when there are
         // more than two. With zero or one entry all three caches are cleared.
         if(-1773906979 * InteractionState.entryCount > 1) {
            if(ModelLayer.isAvailable((byte)-57) && -1773906979 * InteractionState.entryCount > 2) {
               RegionInfoSender.regionCache = (Descriptor)InteractionState.activeSession.head.previous.previous;
            } else {
               RegionInfoSender.regionCache = (Descriptor)InteractionState.activeSession.head.previous;
            }

            CacheSlot.primaryEntry = (Descriptor)InteractionState.activeSession.head.previous;
            if(-1773906979 * InteractionState.entryCount > 2) {
               FrameCache.secondaryEntry = (Descriptor)CacheSlot.primaryEntry.previous;
            } else {
               FrameCache.secondaryEntry = null;
            }
         } else {
            RegionInfoSender.regionCache = null;
            CacheSlot.primaryEntry = null;
            FrameCache.secondaryEntry = null;
         }

         // Coordinates come from the first queued mouse event when there is one, otherwise from
         // the live pointer position of UpdateTask2.sharedUx.
         PacketReader event = (PacketReader)client.mouseEvents.first(647671430);
         int mouseX;
         int mouseY;
         if(null != event) {
            mouseX = event.readShortSized((byte)-90);
            mouseY = event.readBits(1101907452);
         } else {
            mouseX = UpdateTask2.sharedUx.getX(-221093735);
            mouseY = UpdateTask2.sharedUx.getY((byte)0);
         }

         // With disabled set, input is tested against the rectangles of the open submenu
         // (activeEntry) and of the main menu, and the submenu is always checked first.
         if(InteractionState.disabled) {
            if(EventDispatcher2.checkAccess(StringOption.fontStore.selectClick, event, -1274765251)) {
               // The submenu rectangle runs from clanY to clanY plus
               // MapRequestManager.sharedCounter across, and from sendCounter to sendCounter plus
               // SceneConfig.panelHeight down. All of these are scaled values, and the bounds are
               // inclusive.
               if(null != InteractionState.activeEntry && mouseX >= -512820433 * InteractionState.clanY && mouseX <= -512820433 * InteractionState.clanY + 1223180077 * MapRequestManager.sharedCounter && mouseY >= -1953462967 * CompassState.sendCounter && mouseY <= -2040421229 * SceneConfig.panelHeight + CompassState.sendCounter * -1953462967) {
                  int hovered = -1;

                  // This loop has no break, so when row bands overlap the last matching row wins.
                  for(int row = 0; row < InteractionState.activeEntry.count * -879766033; ++row) {
                     if(InteractionState.alternateRender) {
                        int rowY = row * (InteractionState.rowSpacing * 216448449) + (CompassState.sendCounter * -1953462967 + 20 + handle.baseOffset * -453971109 + 1);
                        if(mouseY > rowY - -453971109 * handle.baseOffset - 1 && mouseY < rowY + -225702177 * handle.originY) {
                           hovered = row;
                        }
                     } else {
                        // Each plain row is a 15-wide band from rowY minus 12 to rowY plus 2. For
                        // example, with a top of 100 and a spacing of 15, row 2 has rowY 161 and
                        // catches mouseY 149 to 163.
                        int rowY = CompassState.sendCounter * -1953462967 + 31 + InteractionState.rowSpacing * 216448449 * row;
                        if(mouseY > rowY - 13 && mouseY < 3 + rowY) {
                           hovered = row;
                        }
                     }
                  }

                  if(-1 != hovered) {
                     int row = 0;

                     LinkedNodeIterator iterator;
                     Descriptor entry;
                     // The hovered row number is turned back into an entry by walking
                     // activeEntry.entries in order and counting.
                     for(iterator = new LinkedNodeIterator(InteractionState.activeEntry.entries), entry = (Descriptor)iterator.firstNodeAt(755513019); null != entry; entry = (Descriptor)iterator.next()) {
                        if(hovered == row) {
                           ActionHandler2.handleMenuClick(entry, mouseX, mouseY, true, 2115102938);
                           break;
                        }

                        ++row;
                     }
                  }

                  // Client state is reset after any selecting click inside the submenu rectangle,
                  // even when no row was hit.
                  WidgetData.resetClientState((short)-14832);
               } else if(mouseX >= -1660510563 * ProximityScorer.instanceCount && mouseX <= -1660510563 * ProximityScorer.instanceCount + 73642887 * NodeMap.sharedCounter && mouseY >= -1629727755 * Mode7.sharedCount && mouseY <= -1629727755 * Mode7.sharedCount + GammaSource.instanceCount * -1138689281) {
                  if(InteractionState.clanMode) {
                     int hovered = -1;

                     // In clanMode the rows are the grouped lists of entityList, counted from the
                     // top, and the first matching row is taken.
                     for(int row = 0; row < InteractionState.menuEntryCount * 1268012887; ++row) {
                        if(InteractionState.alternateRender) {
                           int rowY = Mode7.sharedCount * -1629727755 + 20 + handle.baseOffset * -453971109 + 1 + row * (InteractionState.rowSpacing * 216448449);
                           if(mouseY > rowY - handle.baseOffset * -453971109 - 1 && mouseY < rowY + -225702177 * handle.originY) {
                              hovered = row;
                              break;
                           }
                        } else {
                           int rowY = -1629727755 * Mode7.sharedCount + 31 + InteractionState.rowSpacing * 216448449 * row;
                           if(mouseY > rowY - 13 && mouseY < rowY + 3) {
                              hovered = row;
                              break;
                           }
                        }
                     }

                     if(-1 != hovered) {
                        int row = 0;

                        LinkedNodeIterator iterator;
                        SpanList list;
                        for(iterator = new LinkedNodeIterator(InteractionState.entityList), list = (SpanList)iterator.firstNodeAt(1162032657); null != list; list = (SpanList)iterator.next()) {
                           if(row == hovered) {
                              // A group's click goes to the Descriptor reached through prev2 of
                              // the head of that list's entries, and client state is reset before
                              // returning.
                              ActionHandler2.handleMenuClick((Descriptor)((LinkNode3)list.entries.head).prev2, mouseX, mouseY, true, 1672445245);
                              WidgetData.resetClientState((short)-10654);
                              return;
                           }

                           ++row;
                        }
                     }

                     // Without a matching row this returns without resetting client state, unlike
                     // the paths that click.
                     return;
                  }

                  int hovered = -1;

                  for(int row = 0; row < InteractionState.entryCount * -1773906979; ++row) {
                     if(InteractionState.alternateRender) {
                        // Rows are numbered from the bottom: row 0 is placed entryCount minus 1
                        // spacings down. With 3 entries, row 0 is drawn lowest and row 2 at the
                        // top, and row n is the nth entry of activeSession in the walk below.
                        int rowY = (InteractionState.entryCount * -1773906979 - 1 - row) * (216448449 * InteractionState.rowSpacing) + (1 + (20 + -1629727755 * Mode7.sharedCount + handle.baseOffset * -453971109));
                        if(mouseY > rowY - handle.baseOffset * -453971109 - 1 && mouseY < rowY + -225702177 * handle.originY) {
                           hovered = row;
                        }
                     } else {
                        int rowY = (InteractionState.entryCount * -1773906979 - 1 - row) * (InteractionState.rowSpacing * 216448449) + (Mode7.sharedCount * -1629727755 + 31);
                        if(mouseY > rowY - 13 && mouseY < rowY + 3) {
                           hovered = row;
                        }
                     }
                  }

                  if(-1 != hovered) {
                     int row = 0;

                     RecordIterator iterator;
                     Descriptor entry;
                     for(iterator = new RecordIterator(InteractionState.activeSession), entry = (Descriptor)iterator.first(-843486420); null != entry; entry = (Descriptor)iterator.next()) {
                        if(row == hovered) {
                           ActionHandler2.handleMenuClick(entry, mouseX, mouseY, true, 1491796191);
                           break;
                        }

                        ++row;
                     }
                  }

                  // As in the submenu case, the reset runs even when no row matched.
                  WidgetData.resetClientState((short)-1315);
               }
            } else {
               // Without a selecting click this is hover handling, and both rectangles get a
               // margin of 10 on every side.
               boolean insideSubmenu = false;
               if(null != InteractionState.activeEntry) {
                  if(mouseX >= -512820433 * InteractionState.clanY - 10 && mouseX <= 10 + (MapRequestManager.sharedCounter * 1223180077 + -512820433 * InteractionState.clanY) && mouseY >= CompassState.sendCounter * -1953462967 - 10 && mouseY <= 10 + (-1953462967 * CompassState.sendCounter + -2040421229 * SceneConfig.panelHeight)) {
                     insideSubmenu = true;
                  } else {
                     // Moving outside the padded submenu area drops the pending submenu session.
                     EntryRingBuffer.resetPendingSession(1306476493);
                  }
               }

               if(!insideSubmenu) {
                  if(mouseX >= ProximityScorer.instanceCount * -1660510563 - 10 && mouseX <= 10 + (NodeMap.sharedCounter * 73642887 + ProximityScorer.instanceCount * -1660510563) && mouseY >= Mode7.sharedCount * -1629727755 - 10 && mouseY <= Mode7.sharedCount * -1629727755 + GammaSource.instanceCount * -1138689281 + 10) {
                     if(InteractionState.clanMode) {
                        int hovered = -1;
                        int menuY = -1;

                        for(int row = 0; row < InteractionState.menuEntryCount * 1268012887; ++row) {
                           int rowY;
                           if(InteractionState.alternateRender) {
                              // menuY records the top edge of the hovered row, which is passed to
                              // layoutMenu.
                              rowY = -453971109 * handle.baseOffset + (Mode7.sharedCount * -1629727755 + 20) + 1 + 216448449 * InteractionState.rowSpacing * row;
                              if(mouseY > rowY - -453971109 * handle.baseOffset - 1 && mouseY < rowY + handle.originY * -225702177) {
                                 hovered = row;
                                 menuY = rowY - -453971109 * handle.baseOffset - 1;
                                 break;
                              }
                           } else {
                              rowY = -1629727755 * Mode7.sharedCount + 31 + InteractionState.rowSpacing * 216448449 * row;
                              if(mouseY > rowY - 13 && mouseY < 3 + rowY) {
                                 hovered = row;
                                 menuY = rowY - 13;
                                 break;
                              }
                           }
                        }

                        if(-1 != hovered) {
                           int row = 0;

                           LinkedNodeIterator iterator;
                           SpanList list;
                           for(iterator = new LinkedNodeIterator(InteractionState.entityList), list = (SpanList)iterator.firstNodeAt(-508308964); null != list; list = (SpanList)iterator.next()) {
                              if(row == hovered) {
                                 // Only a group with a scaled count above 1 gets a submenu laid
                                 // out; a single-entry group is left alone.
                                 if(-879766033 * list.count > 1) {
                                    SpriteProviderOps.layoutMenu(list, menuY, -1411824739);
                                 }
                                 break;
                              }

                              ++row;
                           }
                        }

                        return;
                     }
                  } else {
                     // Hovering outside the padded main rectangle resets client state; hovering
                     // inside it without clanMode does nothing.
                     WidgetData.resetClientState((short)5355);
                  }
               }
            }
         } else {
            // With disabled clear, all three click kinds are read from the same event, which is
            // null when no event was queued.
            boolean primary = EventDispatcher2.checkAccess(StringOption.fontStore.primaryClick, event, -289055531);
            boolean secondary = EventDispatcher2.checkAccess(StringOption.fontStore.secondaryClick, event, -949843221);
            boolean openMenu = EventDispatcher2.checkAccess(StringOption.fontStore.menuClick, event, 1657915701);
            // A primary or secondary click opens the menu instead when clickMode is 1 with more
            // than two entries, or when isStepReached holds. isStepReached is evaluated only when
            // the first test fails, and it may shift primaryEntry's position.
            if((primary || secondary) && (1 == -2132859573 * client.clickMode && -1773906979 * InteractionState.entryCount > 2 || isStepReached(-672365008))) {
               openMenu = true;
            }

            if(openMenu && InteractionState.entryCount * -1773906979 > 0) {
               // The menu opens only when nothing is selected; otherwise only pendingClickMode is
               // set.
               if(client.selectedTarget == null && 0 == client.selectedCount * -387594395) {
                  MenuLauncher.open(mouseX, mouseY, 99120041);
               } else {
                  InteractionState.pendingClickMode = 15938182;
               }
            } else if(secondary) {
               if(FrameCache.secondaryEntry != null) {
                  // The secondary action is the cached entry before the primary one, passed with
                  // false where menu-row clicks pass true.
                  ActionHandler2.handleMenuClick(FrameCache.secondaryEntry, mouseX, mouseY, false, 1537411655);
               }
            } else if(primary) {
               if(null != RegionInfoSender.regionCache) {
                  // With a selected target or a positive selectedCount, the primary click is
                  // deferred by storing regionCache in DeferredClick.entry instead of running it.
                  if((null == client.selectedTarget && -387594395 * client.selectedCount <= 0?0:1) != 0) {
                     InteractionState.pendingClickMode = 7969091;
                     DeferredClick.entry = RegionInfoSender.regionCache;
                  } else {
                     ActionHandler2.handleMenuClick(RegionInfoSender.regionCache, mouseX, mouseY, false, 2072875422);
                  }
               } else if(client.fallbackEnabled) {
                  // A primary click with no cached entry reaches handleEmptyClick only when
                  // fallbackEnabled is set.
                  BufferReader.handleEmptyClick((byte)-20);
               }
            }

            // Whenever no selection remains, the pending and deferred click state is cleared, so a
            // deferral made above survives only while something is selected.
            if(null == client.selectedTarget && client.selectedCount * -387594395 == 0) {
               InteractionState.pendingClickMode = 0;
               DeferredClick.entry = null;
            }
         }

      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "iq.s(" + ')');
      }
   }

   /**
    * Reads the initial player sync block from a bit stream. The local player's 30-bit position
    * comes first, then an 18-bit coarse position for every other index from 1 to 2047, and then
    * the reader is aligned back to a byte. The reader must be positioned at this block.
    */
   static final void readLocalPlayer(BitReader reader, int dummy) {
      try {
         reader.markBitPositionChecked(10054327);
         int localIndex = 607342813 * client.localPlayerIndex;
         PlayerEntity[] players = client.players;
         // A fresh PlayerEntity replaces whatever was in the local slot and becomes
         // PlayerData.localPlayer.
         PlayerEntity created = new PlayerEntity(client.gameState.getScene(-1172119588));
         players[localIndex] = created;
         PlayerData.localPlayer = created;
         PlayerEntity player = created;
         player.index = localIndex * -1453103701;
         // The 30 bits hold plane in bits 28 and up, x in bits 14 to 27, and y in bits 0 to 13.
         // For example, (1 << 28) | (3200 << 14) | 3200 gives plane 1, x 3200 and y 3200.
         int packed = reader.readBitsChecked(30, 1573196861);
         byte plane = (byte)(packed >> 28);
         int x = packed >> 14 & 16383;
         int y = packed & 16383;
         Position base = client.gameState.getBase(1296053425);
         // Path coordinates are made relative to the scene base returned by getBase.
         player.pathX[0] = x - -860475229 * base.localX;
         player.pathY[0] = y - base.localY * 1516865581;
         // Tile coordinates shift left 9, and size << 8 is added to centre the entity; a tile of
         // 10 with size 1 gives 10 * 512 + 256 = 5376. The vertical coordinate keeps the current
         // transform's value.
         player.setPosition((player.pathX[0] << 9) + (player.getSize((byte)124) << 8), player.getTransform().translation.y, (player.pathY[0] << 9) + (player.getSize((byte)90) << 8));
         player.plane = plane;
         player.basePlane = plane;
         PseudoRandomGenerator.totalCount = plane * -1439120827;
         // On a bridge tile only plane is raised; basePlane keeps the value read from the stream.
         if(client.gameState.getTileSettings((byte)-1).isBridge(player.pathX[0], player.pathY[0], 935849243)) {
            ++player.plane;
         }

         // Extended info buffered for the local index is applied now if present.
         if(PlayerSync.extendedInfo1[localIndex] != null) {
            player.readFullUpdate(PlayerSync.extendedInfo1[localIndex], (byte)-99);
         }

         if(PlayerSync.extendedInfo2[localIndex] != null) {
            player.readSlotsC(PlayerSync.extendedInfo2[localIndex], -1943942936);
         }

         // The active list is restarted with only the local player, and the idle list is emptied
         // before it is refilled below.
         PlayerSync.playerCount = 0;
         PlayerSync.playerIndices[(PlayerSync.playerCount += 1383504411) * 2042671123 - 1] = localIndex;
         PlayerSync.updateFlags[localIndex] = 0;
         PlayerSync.idleCount = 0;

         // Index 0 is never read and the local index is skipped, so each other index from 1 to
         // 2047 consumes 18 bits.
         for(int index = 1; index < 2048; ++index) {
            if(localIndex != index) {
               // The 18 bits hold level in bits 16 and 17, regionX in bits 8 to 15, and regionY in
               // bits 0 to 7. For example, 0x10305 gives level 1, regionX 3 and regionY 5.
               int bits = reader.readBitsChecked(18, 1573196861);
               int level = bits >> 16 & 3;
               int regionX = bits >> 8 & 255;
               int regionY = bits & 255;
               NativeHelper helper = PlayerSync.cacheEntries[index] = new NativeHelper();
               // The parts are repacked in the same shape as the local position, with level at bit
               // 28 and regionX at bit 14, and then scaled.
               helper.location = -364788815 * (regionY + ((level << 28) + (regionX << 14)));
               helper.orientation = 0;
               helper.targetIndex = -864893477;
               helper.priority = Priority3.LOW;
               helper.flagged = false;
               // Every non-local index joins npcIndices with a cleared update flag.
               PlayerSync.npcIndices[(PlayerSync.idleCount += 1975363237) * 1620693293 - 1] = index;
               PlayerSync.updateFlags[index] = 0;
            }
         }

         // Returns to byte alignment so the following byte reads start on a whole byte.
         reader.alignToByteChecked(-107694157);
         // The primary and secondary entries of TileChecker.sharedCache are refreshed only when
         // their type matches the value checked.
         if(TileChecker.sharedCache.getPrimaryType((short)-7442) == FlagType.CLOSED) {
            ((TerrainActor)TileChecker.sharedCache.getPrimary((byte)-105)).refreshWorld(-384693908);
         }

         if(TileChecker.sharedCache.getSecondaryType(34962) == Priority4.LOW) {
            ((PositionedModel)TileChecker.sharedCache.getSecondary(-1803414586)).refreshModel(-882305170);
         }

      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "iq.x(" + ')');
      }
   }
}
