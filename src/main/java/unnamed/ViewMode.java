/*
 * Defines nine fixed view-mode constants, each carrying an id, a slot and buffered and enabled
 * flags, together with static helpers. handleWorldClick turns the cursor into a ray, finds the
 * terrain tile under it and queues tile entries. It then walks the scene's render queue and adds
 * menu entries for players, npcs, ground items and drawable objects under the cursor. Each player
 * and npc that is added is stamped with client.syncTick, and entities already carrying the current
 * value are skipped, so none is listed twice while the tick stays the same. The script helpers
 * read and write ScriptState's int stack and arrays.
 */
package unnamed;

import java.util.List;

public class ViewMode implements Indexed {
	static final ViewMode NONE = new ViewMode(0, -1, true, false, true);
	static final ViewMode BRIDGE = new ViewMode(2, 1, true, true, false);
	static final ViewMode GROUND = new ViewMode(1, 0, true, true, true);
	static final ViewMode WALL = new ViewMode(3, 8, false, true, true);
	static final ViewMode DECOR = new ViewMode(4, 9, false, false, true);
	static final ViewMode FLOOR_OVERLAY = new ViewMode(5, 10, false, true, true);
	static final ViewMode ROOF_DECOR = new ViewMode(6, 11, false, false, true);
	static final ViewMode ROOF = new ViewMode(7, 12, false, false, true);
	static final ViewMode WATER = new ViewMode(8, 13, false, false, true);
	/**
	 * The fields are set once in the constructor. id is stored transformed, and getLevel and
	 * getLevelIndex both return the same value derived from it.
	 */
	public final boolean enabled;
	final int id;
	public final int slot;
	public final boolean buffered;
	/**
	 * Read through a scaled form as a key into SyncScheduler.currentSession. A value of -1 in that
	 * form means no entry is selected.
	 */
	static int selectedIndex;

	@Override
	public int getLevel() {
		try {
			return this.id * 223792333;
		} catch (RuntimeException e) {
			throw ErrorReporter.wrapException(e, "np.i(" + ')');
		}
	}

	ViewMode(int id, int slot, boolean flag, boolean buffered, boolean enabled) {
		try {
			this.id = id * -1299841019;
			this.slot = slot * 1227054047;
			this.buffered = buffered;
			this.enabled = enabled;
		} catch (RuntimeException e) {
			throw ErrorReporter.wrapException(e, "np.<init>(" + ')');
		}
	}

	/**
	 * Does nothing unless both mouse coordinates are non-negative and
	 * InteractionState.activeMenuState is non-null. The matrix stack gets the viewport, camera
	 * view and projection before any unprojection, because the ray depends on all three.
	 */
	static void handleWorldClick(AbstractRenderer2 renderer, int mouseX, int mouseY, int dummy) {
		try {
			if (mouseX >= 0 && mouseY >= 0 && null != InteractionState.activeMenuState) {
				Coordinates localTile = client.gameState.getLocalTile(427751110);
				VectorBuffer matrices = renderer.getMatrixStack();
				EntityRemover.applyViewport(renderer, (byte) 107);
				matrices.setView(InteractionState.cameraRef);
				matrices.setProjection(InteractionState.activeMenuState);
				matrices.identity();
				// The cursor is made relative to the menu source position before it is mapped into
				// the viewport.
				int relX = mouseX - InteractionState.menuSourceX * 1524999871;
				int relY = mouseY - InteractionState.menuCursorOffset * -359826449;
				if (client.gameState.getScene(-1617098727) != null) {
					// The terrain pick runs when keyboardMode is off, or when it is on and bit
					// 0x40 of the shared counter is set.
					if (!client.keyboardMode || 0 != (DelayedSender.sharedCounter * 287385653 & 0x40)) {
						int tileX = -1;
						int tileY = -1;
						// Cast a ray from the cursor through the scene to find the clicked tile.
						float ndcX = relX * 2.0F / (InteractionState.anchorX * 1713066231) - 1.0F;
						float ndcY = 2.0F * relY / (InteractionState.anchorY * -1440377009) - 1.0F;
						matrices.unproject(ndcX, ndcY, -1.0F, InteractionState.menuColorTable);
						// Dividing by the fourth component gives the world-space point on the near
						// plane (depth -1); the second unprojection does the same for the far
						// plane (depth 1).
						float nearX = InteractionState.menuColorTable[0] / InteractionState.menuColorTable[3];
						float nearY = InteractionState.menuColorTable[1] / InteractionState.menuColorTable[3];
						float nearZ = InteractionState.menuColorTable[2] / InteractionState.menuColorTable[3];
						matrices.unproject(ndcX, ndcY, 1.0F, InteractionState.menuColorTable);
						float farX = InteractionState.menuColorTable[0] / InteractionState.menuColorTable[3];
						float farY = InteractionState.menuColorTable[1] / InteractionState.menuColorTable[3];
						float farZ = InteractionState.menuColorTable[2] / InteractionState.menuColorTable[3];
						float hit = TerrainRaycast.intersect(nearX, nearY, nearZ, farX, farY, farZ, 4, (short) -21341);
						// hit is a fraction along the near-to-far segment, and only positive
						// values count. The hit point is near plus delta times hit, using X and Z
						// only.
						if (hit > 0.0F) {
							float deltaX = farX - nearX;
							float deltaZ = farZ - nearZ;
							int hitX = (int) (nearX + deltaX * hit);
							int hitZ = (int) (nearZ + hit * deltaZ);
							// Tiles are 512 units wide (>>9). For a larger local player,
							// (size-1)*256 is added first: with hitX 1300, size 1 gives tile 2 and
							// size 2 gives (1300+256)>>9 = 3.
							tileX = hitX + (GameWorld.localPlayer.getSize((byte) 13) - 1 << 8) >> 9;
							tileY = hitZ + (GameWorld.localPlayer.getSize((byte) 18) - 1 << 8) >> 9;
							int plane = GameWorld.localPlayer.plane;
							if (plane < 3 && 0 != (client.gameState.getCollision((byte) -1).tileFlags[1][hitX >> 9][hitZ >> 9] & 2)) {
								++plane;
							}
						}

						if (-1 != tileX && -1 != tileY) {
							// In targeting mode, a use-on-tile entry is added only while the
							// target component still resolves; otherwise the pending targeting
							// state is cleared.
							if (client.keyboardMode && 0 != (DelayedSender.sharedCounter * 287385653 & 0x40)) {
								if (null != WidgetLookup.getComponent(TargetingState.pendingCount * 1546641873, client.targetComponentId * -727231665, -1739951816)) {
									MessageQueue.insert(client.localName, " " + MarkupTags.arrow + " ", -632455459 * WidgetAction.pendingCount, 59, -1, 0L, tileX, tileY, true, false, tileX << 32 | tileY, true, (byte) 5);
								} else {
									BufferReader.clearPendingState((byte) -41);
								}
							} else {
								// The examine entry (opcode 60) is added only when debugEnabled is
								// set; the opcode 23 entry is always added.
								if (BufferedStreamWriter.debugEnabled) {
									MessageQueue.insert(ClientConfig2.localizedText.get(Constants.EXAMINE_OPTION, 1252077490), "", -1, 60, -1, 0L, tileX, tileY, true, false, tileX << 32 | tileY, true, (byte) 85);
								}

								MessageQueue.insert(IntHashMap.label, "", client.modeCode * 1059869221, 23, -1, 0L, tileX, tileY, true, false, tileX << 32 | tileY, true, (byte) -72);
							}
						}
					}

					UiManager queue = client.gameState.getScene(-2134762514).queue;
					int hitMouseX = mouseX;
					int hitMouseY = mouseY;

					for (RenderTask task : (List<RenderTask>) queue.entries) {
						// A task is skipped when its hit test fails, or when it is on another
						// plane while the view is not locked.
						if (!client.lockedView && GameWorld.localPlayer.plane != task.layout.plane || !task.hitTestSafe(renderer, hitMouseX, hitMouseY, (byte) 2)) {
							continue;
						}

						int baseX = 0;
						int baseY = 0;
						int tilePosX;
						int tilePosY;
						// TileRegion layouts give their minimum corner tile directly; other
						// layouts convert their world position to a tile with >>9.
						if (task.layout instanceof TileRegion) {
							tilePosX = ((TileRegion) task.layout).minX;
							tilePosY = ((TileRegion) task.layout).minY;
						} else {
							Bounds bounds = task.layout.getLocation().bounds;
							tilePosX = (int) bounds.x >> 9;
							tilePosY = (int) bounds.z >> 9;
						}

						if (task.layout instanceof PlayerEntity) {
							PlayerEntity player = (PlayerEntity) task.layout;
							int size = player.getSize((byte) 121);
							Bounds bounds = player.getLocation().bounds;
							// Stacked entities are gathered only when the player sits exactly
							// aligned: even sizes on a tile corner (low 9 bits 0) and odd sizes on
							// a tile centre (256). A size-2 player at x 1024 qualifies, and its
							// origin is 1024-256 = 768.
							if (0 == (size & 1) && ((int) bounds.x & 0x1ff) == 0 && 0 == ((int) bounds.z & 0x1ff) || (size & 1) == 1 && ((int) bounds.x & 0x1ff) == 256 && ((int) bounds.z & 0x1ff) == 256) {
								int originX = (int) bounds.x - (player.getSize((byte) 68) - 1 << 8);
								int originZ = (int) bounds.z - (player.getSize((byte) 11) - 1 << 8);

								for (int index = 0; index < client.npcCount * -1045952057; ++index) {
									StringNode node = (StringNode) client.npcTable.get(client.npcIndices[index]);
									if (null != node) {
										Npc npc = (Npc) node.value;
										if (client.syncTick != npc.spawnDelay * -918117815 && npc.visible) {
											Bounds npcBounds = npc.getLocation().bounds;
											int npcX = (int) npcBounds.x - (npc.definition.size * -1706235023 - 1 << 8);
											int npcZ = (int) npcBounds.z - (npc.definition.size * -1706235023 - 1 << 8);
											// An npc is included only if its footprint starts at
											// or after the player's origin and fits within the
											// player's remaining size in tiles on both axes.
											if (npcX >= originX && npc.definition.size * -1706235023 <= player.getSize((byte) 98) - (npcX - originX >> 9) && npcZ >= originZ && npc.definition.size * -1706235023 <= player.getSize((byte) 10) - (npcZ - originZ >> 9)) {
												ActionHelper.addMenuEntries(npc, task.layout.plane != GameWorld.localPlayer.plane, -910009403);
												npc.spawnDelay = 1652223993 * client.syncTick;
											}
										}
									}
								}

								// Other players come from PlayerSync's index list. The player
								// under the cursor is excluded here and handled after the loop.
								int playerCount = PlayerSync.playerCount * 2042671123;
								int[] playerIndices = PlayerSync.playerIndices;

								for (int index = 0; index < playerCount; ++index) {
									PlayerEntity other = client.players[playerIndices[index]];
									if (other != null && client.syncTick != other.spawnDelay * -918117815 && other != player && other.visible) {
										Bounds otherBounds = other.getLocation().bounds;
										int otherX = (int) otherBounds.x - (other.getSize((byte) 10) - 1 << 8);
										int otherZ = (int) otherBounds.z - (other.getSize((byte) 8) - 1 << 8);
										if (otherX >= originX && other.getSize((byte) 69) <= player.getSize((byte) 122) - (otherX - originX >> 9) && otherZ >= originZ && other.getSize((byte) 95) <= player.getSize((byte) 51) - (otherZ - originZ >> 9)) {
											PlayerSync2.sendChatLine(other, GameWorld.localPlayer.plane != task.layout.plane, (byte) 41);
											other.spawnDelay = 1652223993 * client.syncTick;
										}
									}
								}
							}

							// If the player was already stamped this tick, for example as part of
							// another entity's stack, it is not listed again.
							if (client.syncTick == player.spawnDelay * -918117815) {
								continue;
							}

							PlayerSync2.sendChatLine(player, task.layout.plane != GameWorld.localPlayer.plane, (byte) 87);
							player.spawnDelay = client.syncTick * 1652223993;
						}

						if (task.layout instanceof Npc) {
							Npc npc = (Npc) task.layout;
							if (null != npc.definition) {
								Bounds bounds = npc.getLocation().bounds;
								// Uses the same alignment rule as for players, with size taken
								// from the npc definition.
								if (0 == (-1706235023 * npc.definition.size & 1) && 0 == ((int) bounds.x & 0x1ff) && ((int) bounds.z & 0x1ff) == 0 || (npc.definition.size * -1706235023 & 1) == 1 && 256 == ((int) bounds.x & 0x1ff) && ((int) bounds.z & 0x1ff) == 256) {
									int originX = (int) bounds.x - (npc.definition.size * -1706235023 - 1 << 8);
									int originZ = (int) bounds.z - (-1706235023 * npc.definition.size - 1 << 8);

									for (int index = 0; index < -1045952057 * client.npcCount; ++index) {
										StringNode node = (StringNode) client.npcTable.get(client.npcIndices[index]);
										if (node != null) {
											Npc other = (Npc) node.value;
											// The npc itself is excluded here so that it gets its
											// own entry after the loop.
											if (-918117815 * other.spawnDelay != client.syncTick && other != npc && other.visible) {
												Bounds otherBounds = other.getLocation().bounds;
												int otherX = (int) otherBounds.x - (other.definition.size * -1706235023 - 1 << 8);
												int otherZ = (int) otherBounds.z - (-1706235023 * other.definition.size - 1 << 8);
												if (otherX >= originX && other.definition.size * -1706235023 <= -1706235023 * npc.definition.size - (otherX - originX >> 9) && otherZ >= originZ && other.definition.size * -1706235023 <= npc.definition.size * -1706235023 - (otherZ - originZ >> 9)) {
													ActionHelper.addMenuEntries(other, task.layout.plane != GameWorld.localPlayer.plane, 707577919);
													other.spawnDelay = 1652223993 * client.syncTick;
												}
											}
										}
									}

									int playerCount = PlayerSync.playerCount * 2042671123;
									int[] playerIndices = PlayerSync.playerIndices;

									for (int index = 0; index < playerCount; ++index) {
										PlayerEntity otherPlayer = client.players[playerIndices[index]];
										if (null != otherPlayer && -918117815 * otherPlayer.spawnDelay != client.syncTick && otherPlayer.visible) {
											Bounds otherBounds = otherPlayer.getLocation().bounds;
											int otherX = (int) otherBounds.x - (otherPlayer.getSize((byte) 83) - 1 << 8);
											int otherZ = (int) otherBounds.z - (otherPlayer.getSize((byte) 14) - 1 << 8);
											if (otherX >= originX && otherPlayer.getSize((byte) 71) <= npc.definition.size * -1706235023 - (otherX - originX >> 9) && otherZ >= originZ && otherPlayer.getSize((byte) 107) <= -1706235023 * npc.definition.size - (otherZ - originZ >> 9)) {
												PlayerSync2.sendChatLine(otherPlayer, task.layout.plane != GameWorld.localPlayer.plane, (byte) 100);
												otherPlayer.spawnDelay = 1652223993 * client.syncTick;
											}
										}
									}
								}

								if (client.syncTick == npc.spawnDelay * -918117815) {
									continue;
								}

								ActionHelper.addMenuEntries(npc, GameWorld.localPlayer.plane != task.layout.plane, 138878147);
								npc.spawnDelay = client.syncTick * 1652223993;
							}
						}

						// Ground items are looked up by plane<<28 | y<<14 | x, with the local base
						// tile added to the tile position. itemIndex counts the items in list
						// order and is passed as the entry id.
						if (task.layout instanceof TreeObject) {
							int regionX = localTile.localX * -860475229 + tilePosX;
							int regionY = tilePosY + 1516865581 * localTile.localY;
							TileChecker tile = (TileChecker) client.tileMap.get(task.layout.plane << 28 | regionY << 14 | regionX);
							if (null != tile) {
								int itemIndex = 0;
								Coords item = (Coords) tile.items.getFirst(902529563);
								while (null != item) {
									ObjectDefinition2 definition = (ObjectDefinition2) DefinitionLoader.spriteCache.get(item.width * -765226787, (byte) 95);
									int nameColor;
									// The name colour comes from variantIndex for variant
									// definitions, then from the font store's bold height for
									// special definitions, and otherwise from its plain height.
									if (definition.hasVariants) {
										nameColor = 1653762737 * definition.variantIndex;
									} else if (definition.isSpecial) {
										nameColor = 886416545 * StringOption.fontStore.boldHeight;
									} else {
										nameColor = -793497707 * StringOption.fontStore.plainHeight;
									}

									if (client.keyboardMode && task.layout.plane == GameWorld.localPlayer.plane) {
										ConfigEntry2 selected = (ConfigEntry2) (-1 != 582424247 * ViewMode.selectedIndex ? SyncScheduler.currentSession.get(ViewMode.selectedIndex * 582424247, (byte) 90) : null);
										// A use-on entry (opcode 17) needs bit 1 of the shared
										// counter. It is added when nothing is selected, or when
										// the item's param for the selected key differs from the
										// selected level.
										if (0 != (287385653 * DelayedSender.sharedCounter & 1) && (null == selected || definition.getParamInt(582424247 * ViewMode.selectedIndex, -1545032261 * selected.level, (byte) 18) != selected.level * -1545032261)) {
											MessageQueue.insert(client.localName, client.actionPrefix + " " + MarkupTags.arrow + " " + ColorFormat.wrap(nameColor, -1104720113) + definition.name, -632455459 * WidgetAction.pendingCount, 17, -1, -765226787 * item.width, tilePosX, tilePosY, true, false, itemIndex, false, (byte) -60);
										}
									}

									if (GameWorld.localPlayer.plane == task.layout.plane) {
										String[] actions = definition.actions;

										// Actions are added from the last to the first. Indices 0
										// to 4 map to opcodes 18 to 22, index 5 maps to 1004, and
										// any higher index keeps opcode 0.
										for (int action = actions.length - 1; action >= 0; --action) {
											if (null != actions[action]) {
												int opcode = 0;
												int optionColor = 734777085 * client.defaultColor;
												if (action == 0) {
													opcode = 18;
												}

												if (action == 1) {
													opcode = 19;
												}

												if (action == 2) {
													opcode = 20;
												}

												if (action == 3) {
													opcode = 21;
												}

												if (4 == action) {
													opcode = 22;
												}

												if (5 == action) {
													opcode = 1004;
												}

												// A custom colour replaces the default option colour
												// unless getArrayValue returns -1.
												int customColor = definition.getArrayValue(action, (byte) 86);
												if (-1 != customColor) {
													optionColor = customColor;
												}

												MessageQueue.insert(actions[action], ColorFormat.wrap(nameColor, 1011190557) + definition.name, optionColor, opcode, -1, -765226787 * item.width, tilePosX, tilePosY, true, false, itemIndex, false, (byte) 30);
											}
										}
									}

									item = (Coords) tile.items.getNext(1607588492);
									++itemIndex;
								}
							}
						}

						if (task.layout instanceof Drawable) {
							Drawable drawable = (Drawable) task.layout;
							// When transformed is set, the definition is replaced by its
							// transform. A null result skips the task.
							EntityDef definition = (EntityDef) client.gameState.getEntityDefs(813228950).get(drawable.getKey((byte) -78), (byte) 89);
							if (definition.transformed != null) {
								definition = definition.transform(ScriptOps3.mapScene, ScriptOps3.mapScene, -1160306793);
							}

							if (definition == null) {
								continue;
							}

							if (client.keyboardMode && GameWorld.localPlayer.plane == task.layout.plane) {
								ConfigEntry2 selected = (ConfigEntry2) (-1 != 582424247 * ViewMode.selectedIndex ? SyncScheduler.currentSession.get(582424247 * ViewMode.selectedIndex, (byte) 96) : null);
								// Same rule as for ground items, but it uses bit 4 of the shared
								// counter and isVisibleFor, and the entry carries opcode 2.
								if ((287385653 * DelayedSender.sharedCounter & 4) != 0 && (null == selected || definition.isVisibleFor(582424247 * ViewMode.selectedIndex, -1545032261 * selected.level, 2094926652) != selected.level * -1545032261)) {
									MessageQueue.insert(client.localName, client.actionPrefix + " " + MarkupTags.arrow + " " + ColorFormat.wrap(65535, 576311796) + definition.name, -632455459 * WidgetAction.pendingCount, 2, -1, AgeComparator.buildFlags(drawable, tilePosX, tilePosY, 1680292976), tilePosX, tilePosY, true, false, drawable.hashCode(), false, (byte) 70);
								}
							}

							if (GameWorld.localPlayer.plane == task.layout.plane) {
								String[] options = definition.options;
								if (null != options) {
									// Options 0 to 3 map to opcodes 3 to 6 and options 4 and 5 map
									// to 1001 and 1002. The name is always wrapped with colour
									// 65535.
									for (int option = options.length - 1; option >= 0; --option) {
										if (null != options[option]) {
											int opcode = 0;
											int optionColor = 734777085 * client.defaultColor;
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

											int customColor = definition.getOpIndex(option, (byte) -1);
											if (-1 != customColor) {
												optionColor = customColor;
											}

											MessageQueue.insert(options[option], ColorFormat.wrap(65535, -1503305751) + definition.name, optionColor, opcode, -1, AgeComparator.buildFlags(drawable, tilePosX, tilePosY, 1680292976), tilePosX, tilePosY, true, false, drawable.hashCode(), false, (byte) 75);
										}
									}
								}
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorReporter.wrapException(e, "np.l(" + ')');
		}
	}

	/**
	 * Builds a new array on each call in a fixed order that differs from id order; valuesOf and
	 * allValues return the same order.
	 */
	public static ViewMode[] values() {
		return new ViewMode[] { NONE, FLOOR_OVERLAY, DECOR, WATER, ROOF_DECOR, ROOF, WALL, GROUND, BRIDGE };
	}

	public static ViewMode[] valuesOf(int dummy) {
		try {
			return new ViewMode[] { NONE, FLOOR_OVERLAY, DECOR, WATER, ROOF_DECOR, ROOF, WALL, GROUND, BRIDGE };
		} catch (RuntimeException e) {
			throw ErrorReporter.wrapException(e, "np.x(" + ')');
		}
	}

	@Override
	public int getLevelIndex() {
		return this.id * 223792333;
	}

	public static ViewMode[] allValues() {
		return new ViewMode[] { NONE, FLOOR_OVERLAY, DECOR, WATER, ROOF_DECOR, ROOF, WALL, GROUND, BRIDGE };
	}

	static final void popArrayStore(ScriptState state, boolean push, byte dummy) {
		try {
			// The target array id comes from the current frame. The index and the value are read
			// from two consecutive stack entries.
			int arrayId = state.frameArrays[state.frameDepth * 54201311];
			state.stackSize -= -1148573574;
			int index = state.intStack[state.stackSize * -177921259];
			int value = state.intStack[state.stackSize * -177921259 + 1];
			// An out-of-range index (negative, or at least arrayLengths[arrayId], so index 4 when
			// the length is 4) raises a RuntimeException, which is rethrown through the wrapper.
			// When push is true, the stored value is pushed back onto the stack.
			if (index >= 0 && index < state.arrayLengths[arrayId]) {
				state.arrays[arrayId][index] = value;
				if (push) {
					state.intStack[(state.stackSize += 1573196861) * -177921259 - 1] = value;
				}

			} else {
				throw new RuntimeException();
			}
		} catch (RuntimeException e) {
			throw ErrorReporter.wrapException(e, "np.ay(" + ')');
		}
	}

	static final void pushConfigValue(ScriptState state, int dummy) {
		try {
			// Takes the key from the top entry and writes the matching pendingBuffer value into
			// the same slot, so the stack depth is unchanged.
			int key = state.intStack[(state.stackSize -= 1573196861) * -177921259];
			state.intStack[(state.stackSize += 1573196861) * -177921259 - 1] = ClientHub.pendingBuffer.entries.get(key, (byte) -17);
		} catch (RuntimeException e) {
			throw ErrorReporter.wrapException(e, "np.azj(" + ')');
		}
	}

	static final void dispatchScript(ScriptState state, int dummy) {
		try {
			// Passes the state's renderable and the state itself to SceneRenderer2.computeBounds.
			SceneRenderer2.computeBounds(state.renderable, state, (byte) 5);
		} catch (RuntimeException e) {
			throw ErrorReporter.wrapException(e, "np.baz(" + ')');
		}
	}
}
