package unnamed;

/**
 * Static state for the option menu. activeSession holds the flat entries, entityList the
 * per-target groups, and activeEntry the open submenu, if any. processInput treats disabled as the
 * menu being open.
 */
public class InteractionState {

   public static boolean disabled;
   public static int menuEntryCount;

   static CameraHeight normalOptions;
   static CameraHeight priorityOptions;
   public static int entryCount = 0;
   static CameraHeight activeSession;
   static NodeMap activeStream;
   static NodeList entityList;
   static int cachedCount = 0;
   static Background activeMenuState;
   static Background cameraBuffer;
   static final int LINE_HEIGHT = 31;
   static int anchorX;
   static int anchorY;
   public static boolean alternateRender;
   static int rowSpacing = -769317872;
   static int clanY;
   static RangeDecoderNode activeEntry;
   static ObjectPool bufferPool;
   static boolean clanMode;
   static Canvas2 cameraRef;
   static public int hoverIndex;

   /**
    * cameraBuffer must already exist. It is overwritten in place, not replaced.
    */
   static void appendToSecondary(Background background) {
      cameraBuffer.copyFrom(background);
   }

   /**
    * The first call allocates activeMenuState, and later calls copy into that same instance.
    * cameraRef has no such fallback and must be set beforehand.
    */
   static void updateMenu(Canvas2 canvas, Background background, int x, int y) {
      if(activeMenuState == null) {
         activeMenuState = new Background(background);
      } else {
         activeMenuState.copyFrom(background);
      }

      cameraRef.copyFrom(canvas);
      anchorX = x * 1063809223;
      anchorY = y * 1318395823;
   }

   // Sorts the pending menu entries and reacts to clicks, either inside the open menu or as default actions.
   static void processInput() {
      // Input is ignored entirely while this index is non-negative.
      if(client.inputBlockIndex * -1643178853 >= 0) {
         return;
      } else {
         AnimationHandle handle = WidgetLookup2.getActive(-1660510563);
         if(!disabled) {
            // Grouped mode applies in two cases. Either hoverIndex is set and entryCount reaches
            // it, or entryCount rows plus a 26 or 22 pixel frame exceed RotationState.activeCount.
            // For example, 20 rows of 15 plus 22 gives 322. This is only recomputed while the menu
            // is closed, so it stays fixed while the menu is open.
            clanMode = -1 != -849857287 * hoverIndex && entryCount * -1773906979 >= hoverIndex * -849857287 || entryCount * -1773906979 * (rowSpacing * 216448449) + (alternateRender?26:22) > -1106506047 * RotationState.activeCount;
         }

         // Entries below opcode 1000 are pulled out and split into a priority bucket and a normal
         // bucket. Entries at 1000 or more are never moved.
         normalOptions.clear(666275325);
         priorityOptions.clear(666275325);

         Descriptor entry;
         for(entry = (Descriptor)activeSession.first(647671430); null != entry; entry = (Descriptor)activeSession.next(-1883028490)) {
            int opcode = entry.position * 1662330863;
            if(opcode < 1000) {
               entry.unlink(-2135902406);
               if(59 == opcode || opcode == 2 || 8 == opcode || 17 == opcode || opcode == 15 || opcode == 16 || opcode == 58) {
                  priorityOptions.add(entry, (byte) -94);
               } else {
                  normalOptions.add(entry, (byte) -21);
               }
            }
         }

         // Normal entries are returned before priority ones, so swapping these two calls changes
         // their relative order.
         normalOptions.transferTo(activeSession, 1316550321);
         priorityOptions.transferTo(activeSession, 557678794);
         // With one entry or none, no default actions exist. topEntry is always the first node,
         // and the secondary entry needs at least three entries.
         if(-1773906979 * entryCount > 1) {
            // When ModelLayer reports available and there are more than two entries, the primary
            // action skips the first node and uses the second.
            if(ModelLayer.isAvailable((byte) 54) && entryCount * -1773906979 > 2) {
               RegionInfoSender.regionCache = (Descriptor)activeSession.sentinel.nextNode.nextNode;
            } else {
               RegionInfoSender.regionCache = (Descriptor)activeSession.sentinel.nextNode;
            }

            CacheSlot.topEntry = (Descriptor)activeSession.sentinel.nextNode;
            if(-1773906979 * entryCount > 2) {
               FrameCache.secondaryEntry = (Descriptor)CacheSlot.topEntry.nextNode;
            } else {
               FrameCache.secondaryEntry = null;
            }
         } else {
            RegionInfoSender.regionCache = null;
            CacheSlot.topEntry = null;
            FrameCache.secondaryEntry = null;
         }

         // A queued click supplies the position. Without one, the live pointer position is used.
         PacketReader click = (PacketReader)client.pendingClicks.first(647671430);
         int mouseX;
         int mouseY;
         if(null != click) {
            mouseX = click.getX((byte) -79);
            mouseY = click.getY(984911768);
         } else {
            mouseX = UpdateTask2.sharedUx.getX(-309670135);
            mouseY = UpdateTask2.sharedUx.getY((byte) 0);
         }

         if(disabled) {
            if(EventDispatcher2.checkAccess(StringOption.fontStore.menuSelect, click, 911364725)) {
               // This handles a click while a submenu is open and the pointer is inside its
               // bounds, edges included.
               if(null != activeEntry && mouseX >= -512820433 * clanY && mouseX <= -512820433 * clanY + 1223180077 * MapRequestManager.sharedCounter && mouseY >= -1953462967 * CompassState.sendCounter && mouseY <= -2040421229 * SceneConfig.panelHeight + CompassState.sendCounter * -1953462967) {
                  int row = -1;

                  int index;
                  int rowY;
                  // There is no break here, so if row bands overlap the last matching row wins.
                  // The grouped loops below stop at the first match instead.
                  for(index = 0; index < activeEntry.count * -879766033; ++index) {
                     if(alternateRender) {
                        // Alternate rows put the baseline 20 + ascent + 1 below the top. The hit
                        // band runs from one pixel above the glyph top down to the descent, both
                        // exclusive.
                        rowY = index * (rowSpacing * 216448449) + (-1953462967 * CompassState.sendCounter + 20 + handle.ascent * -453971109 + 1);
                        if(mouseY > rowY - -453971109 * handle.ascent - 1 && mouseY < rowY + -225702177 * handle.descent) {
                           row = index;
                        }
                     } else {
                        // Plain rows put the baseline 31 below the top plus one spacing per row,
                        // and the hit band is (rowY-13, rowY+3) exclusive. For example, top 100,
                        // spacing 15 and row 2 give a baseline of 161 and hits for y from 149 to
                        // 163.
                        rowY = CompassState.sendCounter * -1953462967 + 31 + rowSpacing * 216448449 * index;
                        if(mouseY > rowY - 13 && mouseY < 3 + rowY) {
                           row = index;
                        }
                     }
                  }

                  if(-1 != row) {
                     index = 0;
                     NodeCursor cursor = new NodeCursor(activeEntry.entries);

                     for(Descriptor item = (Descriptor)cursor.firstNodeAt(-1374251363); null != item; item = (Descriptor)cursor.next()) {
                        if(row == index) {
                           ActionHandler2.handleMenuClick(item, mouseX, mouseY, true, 1637851368);
                           break;
                        }

                        ++index;
                     }
                  }

                  // The menu is reset after any click inside the submenu, even one that falls
                  // between rows.
                  WidgetData.resetClientState((short) -12399);
               } else if(mouseX >= -1660510563 * ProximityScorer.instanceCount && mouseX <= -1660510563 * ProximityScorer.instanceCount + 73642887 * NodeMap.sharedCounter && mouseY >= -1629727755 * Mode7.sharedCount && mouseY <= -1629727755 * Mode7.sharedCount + GammaSource.instanceCount * -1138689281) {
                  int row;
                  int index;
                  int rowY;
                  if(clanMode) {
                     row = -1;

                     for(index = 0; index < menuEntryCount * 1268012887; ++index) {
                        if(alternateRender) {
                           rowY = Mode7.sharedCount * -1629727755 + 20 + (handle.ascent * -453971109 + 1) + index * (rowSpacing * 216448449);
                           if(mouseY > rowY - handle.ascent * -453971109 - 1 && mouseY < rowY + -225702177 * handle.descent) {
                              row = index;
                              break;
                           }
                        } else {
                           rowY = -1629727755 * Mode7.sharedCount + 31 + rowSpacing * 216448449 * index;
                           if(mouseY > rowY - 13 && mouseY < rowY + 3) {
                              row = index;
                              break;
                           }
                        }
                     }

                     if(-1 != row) {
                        index = 0;
                        NodeCursor cursor = new NodeCursor(entityList);

                        for(RangeDecoderNode group = (RangeDecoderNode)cursor.firstNodeAt(1082028490); null != group; group = (RangeDecoderNode)cursor.next()) {
                           if(index == row) {
                              // A group row runs the entry reached through head.prev2 of its list.
                              ActionHandler2.handleMenuClick((Descriptor)((LinkNode3)group.entries.head).prev2, mouseX, mouseY, true, 1941215727);
                              WidgetData.resetClientState((short) 3);
                              return;
                           }

                           ++index;
                        }
                     }

                     // A click that hits no group row leaves the menu open. Only a hit resets it.
                     return;
                  }

                  row = -1;

                  // Rows are listed bottom-up, so the index counts from the last row.
                  for(index = 0; index < entryCount * -1773906979; ++index) {
                     if(alternateRender) {
                        rowY = (-1773906979 * entryCount - 1 - index) * (rowSpacing * 216448449) + (1 + (20 + -1629727755 * Mode7.sharedCount + handle.ascent * -453971109));
                        if(mouseY > rowY - handle.ascent * -453971109 - 1 && mouseY < rowY + -225702177 * handle.descent) {
                           row = index;
                        }
                     } else {
                        // For example, with 4 entries index 0 uses slot 3 and index 3 uses slot 0.
                        rowY = (-1773906979 * entryCount - 1 - index) * (216448449 * rowSpacing) + (Mode7.sharedCount * -1629727755 + 31);
                        if(mouseY > rowY - 13 && mouseY < rowY + 3) {
                           row = index;
                        }
                     }
                  }

                  if(-1 != row) {
                     index = 0;
                     // The walk order matches the index order, so row selects that list position.
                     RecordIterator iterator = new RecordIterator(activeSession);

                     for(Descriptor item = (Descriptor)iterator.start(-332864998); null != item; item = (Descriptor)iterator.next()) {
                        if(index == row) {
                           ActionHandler2.handleMenuClick(item, mouseX, mouseY, true, 1583122805);
                           break;
                        }

                        ++index;
                     }
                  }

                  // Any click inside the box closes the menu, whether or not a row was hit.
                  WidgetData.resetClientState((short) 11647);
               }
            } else {
               // Without a click this is hover handling only. The submenu stays open while the
               // pointer is within 10 pixels of its bounds; otherwise it is closed.
               boolean insideSubMenu = false;
               if(null != activeEntry) {
                  if(mouseX >= -512820433 * clanY - 10 && mouseX <= 10 + (MapRequestManager.sharedCounter * 1223180077 + -512820433 * clanY) && mouseY >= CompassState.sendCounter * -1953462967 - 10 && mouseY <= 10 + (-1953462967 * CompassState.sendCounter + -2040421229 * SceneConfig.panelHeight)) {
                     insideSubMenu = true;
                  } else {
                     EntryRingBuffer.resetPendingSession(1541301487);
                  }
               }

               // Main-menu hover is only checked when the pointer is not over the submenu.
               if(!insideSubMenu) {
                  // The same 10 pixel tolerance applies around the main box, and leaving it resets
                  // the menu.
                  if(mouseX >= ProximityScorer.instanceCount * -1660510563 - 10 && mouseX <= 10 + (73642887 * NodeMap.sharedCounter + ProximityScorer.instanceCount * -1660510563) && mouseY >= Mode7.sharedCount * -1629727755 - 10 && mouseY <= 10 + (Mode7.sharedCount * -1629727755 + GammaSource.instanceCount * -1138689281)) {
                     int row;
                     int rowTop;
                     int rowY;
                     int index;
                     if(clanMode) {
                        row = -1;
                        rowTop = -1;

                        for(index = 0; index < menuEntryCount * 1268012887; ++index) {
                           if(alternateRender) {
                              int textY = -453971109 * handle.ascent + (Mode7.sharedCount * -1629727755 + 20) + 1 + 216448449 * rowSpacing * index;
                              if(mouseY > textY - handle.ascent * -453971109 - 1 && mouseY < textY + handle.descent * -225702177) {
                                 row = index;
                                 // rowTop is the top of the hovered band and is passed to
                                 // layoutMenu.
                                 rowTop = textY - handle.ascent * -453971109 - 1;
                                 break;
                              }
                           } else {
                              rowY = Mode7.sharedCount * -1629727755 + 31 + rowSpacing * 216448449 * index;
                              if(mouseY > rowY - 13 && mouseY < 3 + rowY) {
                                 row = index;
                                 rowTop = rowY - 13;
                                 break;
                              }
                           }
                        }

                        if(-1 != row) {
                           index = 0;
                           NodeCursor cursor = new NodeCursor(entityList);

                           for(RangeDecoderNode group = (RangeDecoderNode)cursor.firstNodeAt(1522854896); null != group; group = (RangeDecoderNode)cursor.next()) {
                              if(index == row) {
                                 // Only groups with more than one entry open a submenu. Hovering a
                                 // single-entry group does nothing.
                                 if(-879766033 * group.count > 1) {
                                    SpriteProviderOps.layoutMenu(group, rowTop, -1411824739);
                                 }

                                 return;
                              }

                              ++index;
                           }

                        }
                     }

                  } else {
                     WidgetData.resetClientState((short) -8454);
                  }
               }
            }
         } else {
            // With the menu closed, this decides between opening it and running a default action.
            boolean primaryPressed = EventDispatcher2.checkAccess(StringOption.fontStore.primaryAction, click, 853492276);
            boolean secondaryPressed = EventDispatcher2.checkAccess(StringOption.fontStore.secondaryAction, click, -26039338);
            boolean menuPressed = EventDispatcher2.checkAccess(StringOption.fontStore.openMenu, click, -356544780);
            // A primary or secondary press opens the menu instead in two cases: mouseButtonMode is
            // 1 with more than two entries, or isStepReached holds.
            if((primaryPressed || secondaryPressed) && (1 == -2132859573 * client.mouseButtonMode && -1773906979 * entryCount > 2 || GameStateHandler.isStepReached(-672365008))) {
               menuPressed = true;
            }

            if(menuPressed && entryCount * -1773906979 > 0) {
               // While a widget or item is selected the menu does not open, and cachedCount
               // records the press instead.
               if(client.selectedWidget == null && 0 == client.itemSelectionState * -387594395) {
                  ContextMenu.open(mouseX, mouseY, 99120041);
               } else {
                  cachedCount = 15938182;
               }
            } else if(secondaryPressed) {
               if(FrameCache.secondaryEntry != null) {
                  ActionHandler2.handleMenuClick(FrameCache.secondaryEntry, mouseX, mouseY, false, 1480114050);
               }
            } else if(primaryPressed) {
               if(null != RegionInfoSender.regionCache) {
                  // With a selection active, the primary entry is parked in PendingAction.pool
                  // rather than run.
                  boolean itemSelected = null != client.selectedWidget || 0 < -387594395 * client.itemSelectionState;
                  if(itemSelected) {
                     cachedCount = 7969091;
                     PendingAction.pool = RegionInfoSender.regionCache;
                  } else {
                     ActionHandler2.handleMenuClick(RegionInfoSender.regionCache, mouseX, mouseY, false, 1810810128);
                  }
               } else if(client.spellSelected) {
                  BufferReader.clearPendingState((byte) -60);
               }
            }

            // This runs after every branch above. With no selection, the parked action and
            // cachedCount are dropped, so they only survive while a selection exists.
            if(null == client.selectedWidget && client.itemSelectionState * -387594395 == 0) {
               cachedCount = 0;
               PendingAction.pool = null;
            }

         }
      }
   }

   /**
    * Returns false when there is no top entry. This is not a pure check: a top entry at position
    * 2000 or above is rewritten before the comparison with 1007.
    */
   static boolean hasTimedOut() {
      if(null == CacheSlot.topEntry) {
         return false;
      } else {
         if(1662330863 * CacheSlot.topEntry.position >= 2000) {
            CacheSlot.topEntry.position -= -336779984;
         }

         return 1007 == 1662330863 * CacheSlot.topEntry.position;
      }
   }

   static void buildMenuEntries(Npc npc, boolean skipActions) {
      // Adds nothing once 409 entries exist.
      if(-1773906979 * entryCount < 409) {
         ObjectDefinition3 definition = npc.definition;
         String name = npc.name;
         // Variant definitions resolve through varps. An unresolved variant, or a definition with
         // clipFlag off, adds no entries.
         if(definition.varpIds != null) {
            definition = definition.getVarpTarget(DataLookup.mapScene, DataLookup.mapScene, 258809174);
            if(definition == null) {
               return;
            }

            name = definition.name;
         }

         if(!definition.clipFlag) {
            return;
         }

         // A non-zero size is appended in parentheses, coloured by comparing it with
         // PlayerData.activeNpc.size.
         if(npc.size * 618132529 != 0) {
            String levelText = client.currentMode == NodeContext.primary?ClientConfig2.primaryLevelPrefix.get(Constants.language, 1147724298):ClientConfig2.secondaryLevelPrefix.get(Constants.language, 1465060711);
            name = name + Checksum.getDeltaColorTag(618132529 * npc.size, 1544806341 * PlayerData.activeNpc.size, 1985964182) + MarkupTags.openParen + levelText + npc.size * 618132529 + MarkupTags.closeParen;
         }

         // The spell entry needs bit 2 of DelayedSender.sharedCounter set. It also needs either no
         // config for the selected index or a param value that differs from that config's value.
         if(client.spellSelected && !skipActions) {
            ConfigEntry2 config = (ConfigEntry2)(-1 != 582424247 * ViewMode.selectedIndex?SyncScheduler.currentSession.get(ViewMode.selectedIndex * 582424247, (byte) 61):null);
            if(0 != (287385653 * DelayedSender.sharedCounter & 2) && (null == config || definition.getParamInt(582424247 * ViewMode.selectedIndex, -1545032261 * config.value, -559960388) != -1545032261 * config.value)) {
               MenuBuilder.addEntry(client.selectedSpellAction, client.selectedSpellName + " " + MarkupTags.arrow + " " + ColorUtil.colorTag(16776960, 1364589788) + name, WidgetAction.pendingCount * -632455459, 8, -1, -1331401469 * npc.index, 0, 0, true, false, npc.index * -1331401469, false, (byte) -36);
            }
         }

         if(!skipActions) {
            String[] actions = definition.actions;
            // Set when a combat option is held back to be added with a raised priority afterwards.
            boolean attackDeferred = false;
            if(client.showOptionIndexes) {
               actions = CurveTables.prefixIndexes(actions, 248727191);
            }

            if(actions != null) {
               short opcode;
               int cursor;
               String target;
               // Actions are added from last to first, so reversing this loop reverses their menu
               // order.
               for(int i = actions.length - 1; i >= 0; --i) {
                  // Bit i of the npc flags hides action i. Java masks the shift count to 0..31, so
                  // index 32 would test bit 0 again.
                  if(null != actions[i] && 0 == (npc.flags * -1578794525 & 1 << i)) {
                     opcode = client.npcOptionOpcodes[i];
                     cursor = client.defaultCursor * 734777085;
                     int configValue = definition.getConfigValue(i, 2093598380);
                     if(configValue != -1) {
                        cursor = configValue;
                     }

                     // Combat options are matched case-insensitively against the localised labels.
                     boolean primaryCombat = actions[i].equalsIgnoreCase(ClientConfig2.primaryCombatOption.get(Constants.language, 1913568860));
                     boolean secondaryCombat = actions[i].equalsIgnoreCase(ClientConfig2.secondaryCombatOption.get(Constants.language, 1264949032));
                     if(primaryCombat || secondaryCombat) {
                        // After one deferral, every later combat option is skipped here, and the
                        // second pass adds them all.
                        if(attackDeferred) {
                           continue;
                        }

                        // Mode 0 always defers, and mode 1 drops the primary combat option. Modes
                        // 2 and 3 defer when clipType is 1, and any other mode adds normally.
                        switch(client.npcAttackOption.id * -1191562915) {
                        case 0:
                           attackDeferred = true;
                           continue;
                        case 1:
                           if(primaryCombat) {
                              continue;
                           }
                           break;
                        case 2:
                        case 3:
                           if(definition.clipType == 1) {
                              attackDeferred = true;
                              continue;
                           }
                           break;
                        }

                        if(primaryCombat) {
                           // The primary combat option takes definition.width as its cursor,
                           // replacing the default or config cursor.
                           cursor = definition.width * -1954158729;
                        }
                     }

                     target = ColorUtil.colorTag(16776960, -1988499464) + name;
                     MenuBuilder.addEntry(actions[i], target, cursor, opcode, -1, npc.index * -1331401469, 0, 0, true, false, npc.index * -1331401469, false, (byte) 74);
                  }
               }

               // The second pass runs in forward order and adds only the combat options.
               if(attackDeferred) {
                  for(int i = 0; i < actions.length; ++i) {
                     if(null != actions[i] && (npc.flags * -1578794525 & 1 << i) == 0) {
                        boolean primaryCombat = actions[i].equalsIgnoreCase(ClientConfig2.primaryCombatOption.get(Constants.language, 1299855797));
                        boolean secondaryCombat = actions[i].equalsIgnoreCase(ClientConfig2.secondaryCombatOption.get(Constants.language, 1059072607));
                        if(primaryCombat || secondaryCombat) {
                           opcode = client.npcOptionOpcodes[i];
                           cursor = client.defaultCursor * 734777085;
                           int configValue = definition.getConfigValue(i, 2045991901);
                           if(configValue != -1) {
                              cursor = configValue;
                           }

                           // Adding 2000 lifts the opcode to 1000 or above, so processInput will
                           // not re-sort it and hasTimedOut rewrites it. The raise applies in mode
                           // 0, and in mode 3 only when npc.size exceeds
                           // PlayerData.activeNpc.size.
                           if(Mode7.TYPE_0 == client.npcAttackOption || client.npcAttackOption == Mode7.TYPE_3 && npc.size * 618132529 > PlayerData.activeNpc.size * 1544806341) {
                              opcode += 2000;
                           }

                           if(primaryCombat) {
                              cursor = -1954158729 * definition.width;
                           }

                           target = ColorUtil.colorTag(16776960, 1666397640) + name;
                           MenuBuilder.addEntry(actions[i], target, cursor, opcode, -1, -1331401469 * npc.index, 0, 0, true, false, npc.index * -1331401469, false, (byte) 98);
                        }
                     }
                  }
               }
            }

         }
      }
   }

   /**
    * The row is highlighted only when the pointer is strictly inside it and the entry is locked.
    * Text is drawn 3 pixels in. The shared marker sits 5 pixels past the measured text width,
    * top-aligned with the glyph top. drawLabelB and drawLabelC behave the same way.
    */
   static void drawLabelA(int mouseX, int mouseY, int x, int y, int width, int height, int textY, Descriptor entry, ConstantsTable table, AnimationHandle handle, int color, int hoverColor) {
      if(mouseX > x && mouseX < x + width && mouseY > textY - -453971109 * handle.ascent - 1 && mouseY < handle.descent * -225702177 + textY && entry.locked) {
         color = hoverColor;
      }

      int[] values = SceneData.getEntryValues(entry, -2011477933);
      String text = RangeDecoder.formatEntry(entry, (byte) 79);
      if(null != values) {
         text = text + ComponentState.formatValues(values, (byte) -17);
      }

      table.drawString(text, x + 3, textY, color, 0, client.menuDrawMode, WeightComparator.lastSortKey, WidgetSlot.entries, null, 317955636);
      if(entry.shared) {
         HwTable.drawTarget.drawAt(x + 5 + handle.measureMarkup(text, WidgetSlot.entries, (byte) -64), textY - handle.ascent * -453971109);
      }

   }

   static void drawLabelB(int mouseX, int mouseY, int x, int y, int width, int height, int textY, Descriptor entry, ConstantsTable table, AnimationHandle handle, int color, int hoverColor) {
      if(mouseX > x && mouseX < x + width && mouseY > textY - -453971109 * handle.ascent - 1 && mouseY < handle.descent * -225702177 + textY && entry.locked) {
         color = hoverColor;
      }

      int[] values = SceneData.getEntryValues(entry, -479815053);
      String text = RangeDecoder.formatEntry(entry, (byte) 60);
      if(null != values) {
         text = text + ComponentState.formatValues(values, (byte) -17);
      }

      table.drawString(text, x + 3, textY, color, 0, client.menuDrawMode, WeightComparator.lastSortKey, WidgetSlot.entries, null, 1840507384);
      if(entry.shared) {
         HwTable.drawTarget.drawAt(x + 5 + handle.measureMarkup(text, WidgetSlot.entries, (byte) 73), textY - handle.ascent * -453971109);
      }

   }

   static void drawLabelC(int mouseX, int mouseY, int x, int y, int width, int height, int textY, Descriptor entry, ConstantsTable table, AnimationHandle handle, int color, int hoverColor) {
      if(mouseX > x && mouseX < x + width && mouseY > textY - -453971109 * handle.ascent - 1 && mouseY < handle.descent * -225702177 + textY && entry.locked) {
         color = hoverColor;
      }

      int[] values = SceneData.getEntryValues(entry, 153412282);
      String text = RangeDecoder.formatEntry(entry, (byte) -55);
      if(null != values) {
         text = text + ComponentState.formatValues(values, (byte) 36);
      }

      table.drawString(text, x + 3, textY, color, 0, client.menuDrawMode, WeightComparator.lastSortKey, WidgetSlot.entries, null, 1698435814);
      if(entry.shared) {
         HwTable.drawTarget.drawAt(x + 5 + handle.measureMarkup(text, WidgetSlot.entries, (byte) 20), textY - handle.ascent * -453971109);
      }

   }

   /**
    * Closes the submenu first, then redraws the main box area and drops both default entries.
    */
   public static void resetTargeting() {
      EntryRingBuffer.resetPendingSession(1792743201);
      disabled = false;
      ByteReader.redrawArea(-1660510563 * ProximityScorer.instanceCount, Mode7.sharedCount * -1629727755, NodeMap.sharedCounter * 73642887, GammaSource.instanceCount * -1138689281, -1689014420);
      RegionInfoSender.regionCache = null;
      FrameCache.secondaryEntry = null;
   }

   /**
    * Only groups with more than one entry go back to bufferPool, keyed by the expiry of their
    * head.prev2 entry. That key is read before the group's list is cleared. Single-entry groups
    * are simply dropped with the list.
    */
   static void clearAll() {
      for(RangeDecoderNode group = (RangeDecoderNode)entityList.first(-1758087628); null != group; group = (RangeDecoderNode)entityList.next(1666198941)) {
         if(group.count * -879766033 > 1) {
            group.count = 0;
            bufferPool.put(group, ((Descriptor)((LinkNode3)group.entries.head).prev2).expiry * -9067704772717452935L);
            group.entries.clear(652053628);
         }
      }

      menuEntryCount = 0;
      entryCount = 0;
      activeSession.clear(666275325);
      activeStream.clearNodes(-878038031);
      entityList.clear(1956384207);
      ChatNameHandler.updateNameEntry(HandshakeCodec.sessionSeed, (short) -32768);
   }

   /**
    * Does nothing when no submenu is open; otherwise it redraws the area the submenu covered.
    */
   static void clearTarget() {
      if(null == activeEntry) {
         return;
      }

      activeEntry = null;
      ByteReader.redrawArea(-512820433 * clanY, -1953462967 * CompassState.sendCounter, MapRequestManager.sharedCounter * 1223180077, SceneConfig.panelHeight * -2040421229, -142419566);
   }

   /**
    * Returns null when the entry kind has no value source, the npc is gone, or a variant does not
    * resolve. Component opcodes take precedence over slot and use the low 32 bits of duration as
    * the id. The special-code key masks to 31 bits, so a packed (5 << 32) | 7 yields 5.
    */
   static int[] getWidgetPixels(Descriptor entry) {
      int[] values = null;
      if(StringNode.isComponentOpcode(1662330863 * entry.position, -863013575)) {
         values = ((ComponentDef)DefinitionLoader.spriteCache.get((int)(entry.duration * -5094298720498157989L), (byte) 69)).values;
      } else if(entry.slot * 1646899149 != -1) {
         values = ((ComponentDef)DefinitionLoader.spriteCache.get(entry.slot * 1646899149, (byte) 124)).values;
      } else {
         ObjectDefinition3 definition;
         Npc npc;
         if(ConstantKc.isSpaceKey(1662330863 * entry.position, 1383727981)) {
            // Npc entries look up the npc table by the low 32 bits of duration.
            StringNode node = (StringNode)client.npcTable.get((int)(entry.duration * -5094298720498157989L));
            if(null != node) {
               npc = (Npc)node.payload;
               definition = npc.definition;
               if(null != definition.varpIds) {
                  definition = definition.getVarpTarget(DataLookup.mapScene, DataLookup.mapScene, 1326191077);
               }

               if(definition != null) {
                  values = definition.ambientSounds;
               }
            }
         } else if(ProgressReporter.isSpecialCode(1662330863 * entry.position, (byte) -96)) {
            // The upper half of the packed key holds the definition id.
            EntityDef entityDef = (EntityDef)client.GameState.getDefinitions(-757532169).get((int)(-5094298720498157989L * entry.duration >>> 32 & 2147483647L), (byte) 41);
            if(entityDef.variantIds != null) {
               entityDef = entityDef.getVariant(DataLookup.mapScene, DataLookup.mapScene, -957382952);
            }

            if(null != entityDef) {
               values = entityDef.values;
            }
         }
      }

      return values;
   }

   public static Descriptor getHoverTarget() {
      return FrameCache.secondaryEntry;
   }

   /**
    * The checks run in this order, so an opcode passing several tests gets the first type.
    * disabled returns 6 even for a null entry. Opcode 16 maps to 8, and any other unmatched opcode
    * maps to 5.
    */
   public static int getWidgetType(Descriptor entry) {
      if(disabled) {
         return 6;
      } else if(entry == null) {
         return 0;
      } else {
         int opcode = 1662330863 * entry.position;
         if(AnimationRegistry.isBasicOpcode(opcode, (byte) -56)) {
            return 1;
         } else if(StringNode.isComponentOpcode(opcode, -1978869784)) {
            return 2;
         } else if(ProgressReporter.isSpecialCode(opcode, (byte) -18)) {
            return 3;
         } else if(ConstantKc.isSpaceKey(opcode, 2031789695)) {
            return 4;
         } else if(DelayedSender.isMenuOpcode(opcode, (short) 32724)) {
            return 7;
         } else {
            return 16 == opcode?8:5;
         }
      }
   }
}
