package unnamed;

import java.util.List;

public class InteractionState {

	static final int BASE_CODE = 409;
	static final int NO_OFFSET = 0;
	public static int entryCount;
	public static boolean disabled;
	public static boolean alternateRender;
	static float[] menuColorTable;
	static Background cameraBuffer;
	static Background activeMenuState;
	static int menuSourceX;
	static int menuCursorOffset;
	static int menuTargetY;
	static int anchorX;
	static int clanY;
	static int anchorY;
	static Canvas2 cameraRef;
	static CameraHeight activeSession;
	static StateHolder stateHolder;
	static EntityList entityList;
	static final int ACTION_SELECT = 2;

	/**
	 * Inserts before the first node for which isPreferredOrder holds, otherwise appends. A list
	 * kept only through this method therefore stays in that order.
	 */
	static void applyInputTarget(SpanList spanList) {
		boolean inserted = false;
		spanList.beginUpdate(602240707);
		for (SpanList node = (SpanList) entityList.headNode(396442422); null != node; node = (SpanList) entityList.advanceCursor(1669522231)) {
			if (TextAlignment.isPreferredOrder(spanList.getPriority((byte) 0), node.getPriority((byte) 0), 1586219028)) {
				Direction3.linkEntry(spanList, node, -2049543929);
				inserted = true;
				break;
			}
		}

		if (!inserted) {
			entityList.addEntry(spanList, -378554063);
		}

	}

	/**
	 * Queues the widget's menu entries in a fixed order: target-mode entry, options 9 down to 5,
	 * the display-name entry, options 4 down to 0, then the tooltip or fallback entry. The option
	 * entries carry index + 1 as their identifier.
	 */
	static void drawHoverTooltip(ComponentState component, int originX, int originY) {
		String label;
		if (client.menuEnabled) {
			ConfigEntry2 selectedEntry = (ConfigEntry2) (582424247 * ViewMode.selectedIndex != -1 ? SyncScheduler.currentSession.lookup(582424247 * ViewMode.selectedIndex, (byte) 78) : null);
			// The target-mode entry needs bit 32 of the shared flags. A selected config entry
			// suppresses it when the widget's state for that index already equals the entry's
			// level.
			if (client.getWidgetState(component).isEnabledFlag((byte) 22) && 0 != (287385653 * DelayedSender.sharedCounter & 32) && (null == selectedEntry || component.getStateFlags(582424247 * ViewMode.selectedIndex, -1545032261 * selectedEntry.level, 92716844) != -1545032261 * selectedEntry.level)) {
				MenuQueue.enqueueMessage(client.selectedActionName, client.username + " " + MarkupTags.arrow + " " + component.name, -632455459 * UiManager.pendingCount, 58, 334718433 * component.childIndex, 0L, -981381797 * component.menuId, -1411824739 * component.actionIndex, true, false, -981381797 * component.menuId << 32 | -1411824739 * component.actionIndex, false, (byte) 42);
			}
		}

		int index;
		for (index = 9; index >= 5; --index) {
			label = CameraTarget.getLabel(component, index, 448954551);
			if (label != null) {
				MenuQueue.enqueueMessage(label, component.name, FlagWriter.readWidgetValue(component, index, (byte) -1), 1007, component.childIndex * 334718433, index + 1, component.menuId * -981381797, -1411824739 * component.actionIndex, true, false, -981381797 * component.menuId << 32 | -1411824739 * component.actionIndex, false, (byte) 104);
			}
		}

		label = ErrorReportTask.getDisplayName(component, 898944858);
		if (label != null) {
			MenuQueue.enqueueMessage(label, component.name, component.priority * 104793939, 25, component.childIndex * 334718433, 0L, component.menuId * -981381797, -1411824739 * component.actionIndex, true, false, -981381797 * component.menuId << 32 | -1411824739 * component.actionIndex, false, (byte) 20);
		}

		for (index = 4; index >= 0; --index) {
			String optionLabel = CameraTarget.getLabel(component, index, 377921216);
			if (optionLabel != null) {
				MenuQueue.enqueueMessage(optionLabel, component.name, FlagWriter.readWidgetValue(component, index, (byte) -1), 57, 334718433 * component.childIndex, index + 1, -981381797 * component.menuId, -1411824739 * component.actionIndex, true, false, -981381797 * component.menuId << 32 | component.actionIndex * -1411824739, false, (byte) 74);
			}
		}

		// Without tooltip text, the fallback label is used, so an allowed widget always gets this
		// entry.
		if (client.getWidgetState(component).isOptionAllowed((byte) -31)) {
			if (null != component.tooltipText) {
				MenuQueue.enqueueMessage(component.tooltipText, "", -1, 30, 334718433 * component.childIndex, 0L, -981381797 * component.menuId, -1411824739 * component.actionIndex, true, false, component.menuId * -981381797 << 32 | -1411824739 * component.actionIndex, false, (byte) 10);
			} else {
				MenuQueue.enqueueMessage(ClientConfig2.fallbackLabel.lookup(Constants.defaultText, 1727018964), "", -1, 30, 334718433 * component.childIndex, 0L, component.menuId * -981381797, component.actionIndex * -1411824739, true, false, component.menuId * -981381797 << 32 | component.actionIndex * -1411824739, false, (byte) -8);
			}
		}

	}

	static void renderScene(AbstractRenderer2 renderer) {
		if (!alternateRender) {
			SceneLayers.drawItemLayer(renderer, (byte) 2);
		} else {
			ImageQueue.drawQueued(renderer, 1107027268);
		}

	}

	/**
	 * An NPC without a definition gets no entries. The boolean passed on marks an actor on a
	 * different plane from the active one.
	 */
	static void refreshEntity2(Actor actor) {
		if (actor instanceof Npc) {
			Npc npc = (Npc) actor;
			if (null != npc.definition) {
				ActionHelper.addMenuEntries(npc, npc.plane != PlayerData.activeNpc.plane, -1813508656);
			}
		} else if (actor instanceof PlayerEntity) {
			PlayerEntity player = (PlayerEntity) actor;
			PlayerSync2.sendChatLine(player, player.plane != PlayerData.activeNpc.plane, (byte) 50);
		}

	}

	static void renderScenePlane(AbstractRenderer2 renderer) {
		// Without an active camera state nothing is drawn. Camera and world must be set before
		// drawing, because the line and blit use them.
		if (activeMenuState == null) {
			return;
		}
		renderer.setCamera(activeMenuState);
		renderer.setWorld(cameraRef);
		renderer.drawLine(menuSourceX * 1524999871, menuCursorOffset * -359826449, anchorX * 1713066231 + menuSourceX * 1524999871, menuCursorOffset * -359826449 + anchorY * -1440377009);
		renderer.blitRegion(menuSourceX * 1524999871, -359826449 * menuCursorOffset, 1713066231 * anchorX, -1440377009 * anchorY);
	}

	public static String buildLabel(Descriptor descriptor) {
		// Returns an empty string when disabled, when the descriptor is null, or when it has no
		// ids.
		if (!disabled && null != descriptor) {
			int[] ids = SceneData.getIds(descriptor, 1152727749);
			if (ids == null) {
				return "";
			} else {
				return ComponentState.formatIds(ids, (byte) -42);
			}
		} else {
			return "";
		}
	}

	static void renderSceneLayer(AbstractRenderer2 renderer) {
		if (activeMenuState == null) {
			return;
		}
		renderer.setCamera(activeMenuState);
		renderer.setWorld(cameraRef);
		renderer.drawLine(menuSourceX * 1524999871, menuCursorOffset * -359826449, anchorX * 1713066231 + menuSourceX * 1524999871, menuCursorOffset * -359826449 + anchorY * -1440377009);
		renderer.blitRegion(menuSourceX * 1524999871, -359826449 * menuCursorOffset, 1713066231 * anchorX, -1440377009 * anchorY);
	}

	static void renderSceneView(AbstractRenderer2 renderer) {
		if (activeMenuState == null) {
			return;
		}
		renderer.setCamera(activeMenuState);
		renderer.setWorld(cameraRef);
		renderer.drawLine(menuSourceX * 1524999871, menuCursorOffset * -359826449, anchorX * 1713066231 + menuSourceX * 1524999871, menuCursorOffset * -359826449 + anchorY * -1440377009);
		renderer.blitRegion(menuSourceX * 1524999871, -359826449 * menuCursorOffset, 1713066231 * anchorX, -1440377009 * anchorY);
	}

	static void storeCameraMatrix(Background matrix) {
		cameraBuffer.copyFrom(matrix);
	}

	static void drawInteractionHighlight(AbstractRenderer2 renderer, int mouseX, int mouseY) {
		// Negative mouse coordinates mean no cursor over the view, and nothing is added.
		if (mouseX >= 0 && mouseY >= 0 && activeMenuState != null) {
			Position basePosition = client.GameState.getBasePosition(1627525453);
			Background matrix = renderer.getMatrixStack();
			EntityRemover.applyViewport(renderer, (byte) 72);
			matrix.setWorld(cameraRef);
			matrix.setCamera(activeMenuState);
			matrix.reset();
			// Cursor position relative to the view's origin. It is used with the view size for
			// unprojection.
			int localX = mouseX - menuSourceX * 1524999871;
			int localY = mouseY - menuCursorOffset * -359826449;
			if (client.GameState.getScene(-2036715650) != null) {
				// Walk-here entries are built outside target mode, or in target mode when bit 64
				// of the shared flags allows targeting the ground.
				if (!client.menuEnabled || 0 != (287385653 * DelayedSender.sharedCounter & 64)) {
					int tileX = -1;
					int tileY = -1;
					// Unproject the cursor at the near and far planes and trace the ray against the ground.
					float ndcX = localX * 2.0F / (anchorX * 1713066231) - 1.0F;
					float ndcY = 2.0F * localY / (anchorY * -1440377009) - 1.0F;
					matrix.project(ndcX, ndcY, -1.0F, menuColorTable);
					// Perspective divide by the w component gives the world point on the near
					// plane (z = -1). The far plane (z = 1) is done the same way below.
					float nearX = menuColorTable[0] / menuColorTable[3];
					float nearY = menuColorTable[1] / menuColorTable[3];
					float nearZ = menuColorTable[2] / menuColorTable[3];
					matrix.project(ndcX, ndcY, 1.0F, menuColorTable);
					float farX = menuColorTable[0] / menuColorTable[3];
					float farY = menuColorTable[1] / menuColorTable[3];
					float farZ = menuColorTable[2] / menuColorTable[3];
					float hit = ObjectFactory.traceRay(nearX, nearY, nearZ, farX, farY, farZ, 4, (short) -24118);
					// traceRay gives the hit as a fraction along the near-to-far segment. Zero or
					// less means no hit, so the tile stays -1 and no walk entry is added.
					if (hit > 0.0F) {
						float deltaX = farX - nearX;
						float deltaZ = farZ - nearZ;
						int worldX = (int) (nearX + deltaX * hit);
						int worldZ = (int) (nearZ + hit * deltaZ);
						// World units are 512 per tile. Adding (size - 1) * 256 before the shift
						// turns the hit point into the tile of the footprint's corner. For size 1
						// and worldX 1300, tileX = 1300 >> 9 = 2.
						tileX = worldX + (PlayerData.activeNpc.getLevel((byte) 19) - 1 << 8) >> 9;
						tileY = worldZ + (PlayerData.activeNpc.getLevel((byte) 85) - 1 << 8) >> 9;
						int plane = PlayerData.activeNpc.plane;
						if (plane < 3 && 0 != (client.GameState.getTiles((byte) -1).flags[1][worldX >> 9][worldZ >> 9] & 2)) {
							plane++;
						}
					}

					if (tileX != -1 && tileY != -1) {
						if (client.menuEnabled && 0 != (287385653 * DelayedSender.sharedCounter & 64)) {
							// If the selected widget no longer resolves, the pending target state
							// is cleared and no entry is added.
							if (WidgetLookup.getDefinition(DisplayBinding.pendingCount * 1546641873, client.selectedChildIndex * -727231665, 63666315) != null) {
								MenuQueue.enqueueMessage(client.selectedActionName, " " + MarkupTags.arrow + " ", UiManager.pendingCount * -632455459, 59, -1, 0L, tileX, tileY, true, false, tileX << 32 | tileY, true, (byte) -114);
							} else {
								BufferReader.clearPendingState((byte) -92);
							}
						} else {
							if (BufferedStreamWriter.debugEnabled) {
								MenuQueue.enqueueMessage(ClientConfig2.debugLabel.lookup(Constants.defaultText, 2141656123), "", -1, 60, -1, 0L, tileX, tileY, true, false, tileX << 32 | tileY, true, (byte) -59);
							}

							MenuQueue.enqueueMessage(IntHashMap.label, "", client.clickedId * 1059869221, 23, -1, 0L, tileX, tileY, true, false, tileX << 32 | tileY, true, (byte) 38);
						}
					}
				}

				ComponentQueue queue = client.GameState.getScene(-1356219484).componentQueue;
				int hitX = mouseX;
				int hitY = mouseY;
				for (RenderTask task : (List<RenderTask>) queue.entries) {
					// Outside a load, tasks on other planes are skipped. During a load, every
					// plane is hit-tested.
					if (!client.insideLoad && PlayerData.activeNpc.plane != task.layout.plane || !task.hitTestSafe(renderer, hitX, hitY, (byte) 2)) {
						continue;
					}
					int unusedX = 0;
					int unusedY = 0;
					int baseTileX;
					int baseTileY;
					// Tile regions use their minimum corner. Everything else uses the tile under
					// its world position.
					if (task.layout instanceof TileRegion) {
						baseTileX = ((TileRegion) task.layout).minX;
						baseTileY = ((TileRegion) task.layout).minY;
					} else {
						Bounds tile = task.layout.getLocationState().tile;
						baseTileX = (int) tile.worldX >> 9;
						baseTileY = (int) tile.worldY >> 9;
					}

					if (task.layout instanceof PlayerEntity) {
						PlayerEntity player = (PlayerEntity) task.layout;
						int size = player.getLevel((byte) 98);
						Bounds bounds = player.getLocationState().tile;
						// Stacked actors are only gathered when this player sits exactly on its
						// footprint grid: even sizes on a tile corner (low 9 bits 0), odd sizes on
						// a tile centre (low 9 bits 256). A player caught mid-step gets only its
						// own entries.
						if (0 == (size & 1) && ((int) bounds.worldX & 511) == 0 && 0 == ((int) bounds.worldY & 511) || (size & 1) == 1 && ((int) bounds.worldX & 511) == 256 && ((int) bounds.worldY & 511) == 256) {
							// Converts the centre to the footprint's corner. For size 3 centred at
							// worldX 1792, startX = 1792 - 512 = 1280, which is tile 2.
							int startX = (int) bounds.worldX - (player.getLevel((byte) 20) - 1 << 8);
							int startY = (int) bounds.worldY - (player.getLevel((byte) 29) - 1 << 8);

							for (int npcIndex = 0; npcIndex < client.npcCount * -1045952057; ++npcIndex) {
								StringNode node = (StringNode) client.npcs.get(client.npcIndices[npcIndex]);
								if (null != node) {
									Npc npc = (Npc) node.value;
									if (client.updateTick != npc.spawnDelay * -918117815 && npc.visible) {
										Bounds npcBounds = npc.getLocationState().tile;
										int npcX = (int) npcBounds.worldX - (npc.definition.size * -1706235023 - 1 << 8);
										int npcY = (int) npcBounds.worldY - (npc.definition.size * -1706235023 - 1 << 8);
										// An NPC counts as stacked only if its whole footprint
										// lies inside this player's. (npcX - startX) >> 9 is its
										// tile offset, so size 1 at offset 2 fits a size-3
										// footprint because 1 <= 3 - 2.
										if (npcX >= startX && npc.definition.size * -1706235023 <= player.getLevel((byte) 47) - (npcX - startX >> 9) && npcY >= startY && npc.definition.size * -1706235023 <= player.getLevel((byte) 92) - (npcY - startY >> 9)) {
											ActionHelper.addMenuEntries(npc, task.layout.plane != PlayerData.activeNpc.plane, 501093350);
											// Stamping spawnDelay with this tick marks the actor
											// as done, so each actor gets menu entries at most
											// once per tick even when several tasks overlap it.
											npc.spawnDelay = 1652223993 * client.updateTick;
										}
									}
								}
							}

							int playerCount = PlayerSync.playerCount * 2042671123;
							int[] playerIndices = PlayerSync.playerIndices;

							for (int playerIndex = 0; playerIndex < playerCount; ++playerIndex) {
								PlayerEntity other = client.players[playerIndices[playerIndex]];
								// The player is excluded here, and its own entries are added after
								// this loop.
								if (other != null && client.updateTick != -918117815 * other.spawnDelay && other != player && other.visible) {
									Bounds otherBounds = other.getLocationState().tile;
									int otherX = (int) otherBounds.worldX - (other.getLevel((byte) 50) - 1 << 8);
									int otherY = (int) otherBounds.worldY - (other.getLevel((byte) 51) - 1 << 8);
									if (otherX >= startX && other.getLevel((byte) 38) <= player.getLevel((byte) 52) - (otherX - startX >> 9) && otherY >= startY && other.getLevel((byte) 109) <= player.getLevel((byte) 122) - (otherY - startY >> 9)) {
										PlayerSync2.sendChatLine(other, PlayerData.activeNpc.plane != task.layout.plane, (byte) -2);
										other.spawnDelay = 1652223993 * client.updateTick;
									}
								}
							}
						}

						// Skip the player if an earlier task this tick already added its entries
						// as a stacked actor.
						if (client.updateTick == player.spawnDelay * -918117815) {
							continue;
						}
						PlayerSync2.sendChatLine(player, task.layout.plane != PlayerData.activeNpc.plane, (byte) -106);
						player.spawnDelay = client.updateTick * 1652223993;
					}

					if (task.layout instanceof Npc) {
						Npc target = (Npc) task.layout;
						if (target.definition != null) {
							Bounds bounds = target.getLocationState().tile;
							// Same corner/centre alignment rule as for players, using the
							// definition size.
							if (0 == (-1706235023 * target.definition.size & 1) && 0 == ((int) bounds.worldX & 511) && ((int) bounds.worldY & 511) == 0 || (target.definition.size * -1706235023 & 1) == 1 && 256 == ((int) bounds.worldX & 511) && ((int) bounds.worldY & 511) == 256) {
								int startX = (int) bounds.worldX - (target.definition.size * -1706235023 - 1 << 8);
								int startY = (int) bounds.worldY - (-1706235023 * target.definition.size - 1 << 8);

								for (int npcIndex = 0; npcIndex < -1045952057 * client.npcCount; ++npcIndex) {
									StringNode node = (StringNode) client.npcs.get(client.npcIndices[npcIndex]);
									if (node != null) {
										Npc npc = (Npc) node.value;
										// The target is excluded here and handled after the loop,
										// under the same once-per-tick stamp.
										if (-918117815 * npc.spawnDelay != client.updateTick && npc != target && npc.visible) {
											Bounds npcBounds = npc.getLocationState().tile;
											int npcX = (int) npcBounds.worldX - (npc.definition.size * -1706235023 - 1 << 8);
											int npcY = (int) npcBounds.worldY - (-1706235023 * npc.definition.size - 1 << 8);
											if (npcX >= startX && npc.definition.size * -1706235023 <= -1706235023 * target.definition.size - (npcX - startX >> 9) && npcY >= startY && npc.definition.size * -1706235023 <= target.definition.size * -1706235023 - (npcY - startY >> 9)) {
												ActionHelper.addMenuEntries(npc, task.layout.plane != PlayerData.activeNpc.plane, 76422251);
												npc.spawnDelay = 1652223993 * client.updateTick;
											}
										}
									}
								}

								int playerCount = PlayerSync.playerCount * 2042671123;
								int[] playerIndices = PlayerSync.playerIndices;

								for (int playerIndex = 0; playerIndex < playerCount; ++playerIndex) {
									PlayerEntity other = client.players[playerIndices[playerIndex]];
									if (null != other && -918117815 * other.spawnDelay != client.updateTick && other.visible) {
										Bounds otherBounds = other.getLocationState().tile;
										int otherX = (int) otherBounds.worldX - (other.getLevel((byte) 101) - 1 << 8);
										int otherY = (int) otherBounds.worldY - (other.getLevel((byte) 28) - 1 << 8);
										if (otherX >= startX && other.getLevel((byte) 28) <= target.definition.size * -1706235023 - (otherX - startX >> 9) && otherY >= startY && other.getLevel((byte) 102) <= -1706235023 * target.definition.size - (otherY - startY >> 9)) {
											PlayerSync2.sendChatLine(other, task.layout.plane != PlayerData.activeNpc.plane, (byte) -52);
											other.spawnDelay = 1652223993 * client.updateTick;
										}
									}
								}
							}

							// Skip the target if an earlier task this tick already added its
							// entries.
							if (client.updateTick == target.spawnDelay * -918117815) {
								continue;
							}
							ActionHelper.addMenuEntries(target, PlayerData.activeNpc.plane != task.layout.plane, 1385338299);
							target.spawnDelay = client.updateTick * 1652223993;
						}
					}

					if (task.layout instanceof GroundItemTile) {
						int tileKeyX = basePosition.localX * -860475229 + baseTileX;
						int tileKeyY = baseTileY + 1516865581 * basePosition.localY;
						// Tile key packs plane above bit 28, y in bits 14-27 and x in bits 0-13,
						// so each local coordinate must stay below 16384.
						TileChecker pile = (TileChecker) client.tiles.get(task.layout.plane << 28 | tileKeyY << 14 | tileKeyX);
						if (null != pile) {
							// itemIndex is the item's position in the pile and is passed as the
							// entry's identifier. It must advance once per item, including items
							// that add no entries.
							int itemIndex = 0;
							Coords item = (Coords) pile.items.getFirst(-375853651);
							while (null != item) {
								ObjectDefinition2 definition = (ObjectDefinition2) DefinitionLoader.spriteCache.get(item.spotId * -765226787, (byte) 67);
								int color;
								if (definition.useFlagA) {
									color = 1653762737 * definition.colorA;
								} else if (definition.useFlagB) {
									color = 886416545 * StringOption.fontStore.defaultColor;
								} else {
									color = -793497707 * StringOption.fontStore.fallbackColor;
								}

								// Target-mode entries for items need bit 1 of the shared flags and
								// the same plane as the active player.
								if (client.menuEnabled && task.layout.plane == PlayerData.activeNpc.plane) {
									ConfigEntry2 selectedEntry = (ConfigEntry2) (-1 != 582424247 * ViewMode.selectedIndex ? SyncScheduler.currentSession.lookup(ViewMode.selectedIndex * 582424247, (byte) 56) : null);
									if (0 != (287385653 * DelayedSender.sharedCounter & 1) && (null == selectedEntry || definition.getParamInt(582424247 * ViewMode.selectedIndex, -1545032261 * selectedEntry.level, (byte) 32) != selectedEntry.level * -1545032261)) {
										MenuQueue.enqueueMessage(client.selectedActionName, client.username + " " + MarkupTags.arrow + " " + ColorUtil.formatColor(color, -2067074226) + definition.displayName, -632455459 * UiManager.pendingCount, 17, -1, -765226787 * item.spotId, baseTileX, baseTileY, true, false, itemIndex, false, (byte) 31);
									}
								}

								if (PlayerData.activeNpc.plane == task.layout.plane) {
									String[] actions = definition.actions;

									// Options are added from the last index down to the first, so
									// the order they are queued is the reverse of the array.
									// Indices 0-4 map to opcodes 18-22 and index 5 maps to 1004.
									// Any higher index keeps opcode 0.
									for (int option = actions.length - 1; option >= 0; --option) {
										if (actions[option] != null) {
											int opcode = 0;
											int cursor = client.defaultOpCursor * 734777085;
											if (option == 0) {
												opcode = 18;
											}

											if (option == 1) {
												opcode = 19;
											}

											if (option == 2) {
												opcode = 20;
											}

											if (option == 3) {
												opcode = 21;
											}

											if (4 == option) {
												opcode = 22;
											}

											if (5 == option) {
												opcode = 1004;
											}

											// A per-option value of -1 means keep the default
											// cursor.
											int override = definition.getArrayValue(option, (byte) 93);
											if (override != -1) {
												cursor = override;
											}

											MenuQueue.enqueueMessage(actions[option], ColorUtil.formatColor(color, -1105201479) + definition.displayName, cursor, opcode, -1, -765226787 * item.spotId, baseTileX, baseTileY, true, false, itemIndex, false, (byte) -29);
										}
									}
								}

								item = (Coords) pile.items.getNext(1841178659);
								itemIndex++;
							}
						}
					}

					if (task.layout instanceof Drawable) {
						Drawable drawable = (Drawable) task.layout;
						EntityDef entityDef = (EntityDef) client.GameState.getEntityDefinitions(1498643117).lookup(drawable.getFlags((byte) 18), (byte) 67);
						if (entityDef.replacement != null) {
							// resolveVariant may return null, in which case the object gets no
							// entries.
							entityDef = entityDef.resolveVariant(ScriptOps3.mapScene, ScriptOps3.mapScene, 1612002053);
						}

						if (entityDef == null) {
							continue;
						}

						if (client.menuEnabled && PlayerData.activeNpc.plane == task.layout.plane) {
							ConfigEntry2 selectedEntry = (ConfigEntry2) (-1 != 582424247 * ViewMode.selectedIndex ? SyncScheduler.currentSession.lookup(582424247 * ViewMode.selectedIndex, (byte) 84) : null);
							// Target-mode entries for objects need bit 4 of the shared flags and
							// are limited to the active plane.
							if ((287385653 * DelayedSender.sharedCounter & 4) != 0 && (null == selectedEntry || entityDef.checkOption(582424247 * ViewMode.selectedIndex, -1545032261 * selectedEntry.level, 2025768092) != -1545032261 * selectedEntry.level)) {
								MenuQueue.enqueueMessage(client.selectedActionName, client.username + " " + MarkupTags.arrow + " " + ColorUtil.formatColor(65535, -1032415216) + entityDef.name, -632455459 * UiManager.pendingCount, 2, -1, SceneKeys.buildFlags(drawable, baseTileX, baseTileY, 1680292976), baseTileX, baseTileY, true, false, drawable.hashCode(), false, (byte) 105);
							}
						}

						if (PlayerData.activeNpc.plane == task.layout.plane) {
							String[] options = entityDef.options;
							if (null != options) {
								// Queued from last option down. Indices 0-3 map to opcodes 3-6,
								// and 4 and 5 map to 1001 and 1002. Any higher index keeps opcode
								// 0.
								for (int option = options.length - 1; option >= 0; --option) {
									if (null != options[option]) {
										int opcode = 0;
										int cursor = 734777085 * client.defaultOpCursor;
										if (option == 0) {
											opcode = 3;
										}

										if (1 == option) {
											opcode = 4;
										}

										if (option == 2) {
											opcode = 5;
										}

										if (3 == option) {
											opcode = 6;
										}

										if (option == 4) {
											opcode = 1001;
										}

										if (option == 5) {
											opcode = 1002;
										}

										int override = entityDef.getOptionFlag(option, (byte) -1);
										if (-1 != override) {
											cursor = override;
										}

										MenuQueue.enqueueMessage(options[option], ColorUtil.formatColor(65535, 1778692821) + entityDef.name, cursor, opcode, -1, SceneKeys.buildFlags(drawable, baseTileX, baseTileY, 1680292976), baseTileX, baseTileY, true, false, drawable.hashCode(), false, (byte) -44);
									}
								}
							}
						}
					}
				}
			}
		}
	}
}
