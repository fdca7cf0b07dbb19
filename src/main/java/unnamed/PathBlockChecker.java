/*
 * Tests whether any tile on the grid line from a start point to a target has bit 4 set in the
 * collision flags, and records the answer in client.pathBlocked; the class also has
 * System.nanoTime wrappers and a helper that posts a dummy ActionEvent. checkPathBlocked picks
 * start and target from one of three sources chosen by the MapObject.typeCounter value. It
 * converts world units to tiles by shifting right 9 bits, then walks the line with 16.16
 * fixed-point stepping. Each return leaves pathBlocked false unless a flagged tile, or the bridge
 * height test, set it first.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class PathBlockChecker {

	static SharedResource sharedResource;

	/**
	 * Each of these methods returns a fresh System.nanoTime reading; the constructor takes one and
	 * discards it.
	 */
	public long nanoTimeNow() {
		return System.nanoTime();
	}

	public long nanoTimeFor(int check) {
		try {
			return System.nanoTime();
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "acg.x(" + ')');
		}
	}

	public long nanoTimeMark() {
		return System.nanoTime();
	}

	public PathBlockChecker() {
		try {
			System.nanoTime();
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "acg.<init>(" + ')');
		}
	}

	public long nanoTimeStamp() {
		return System.nanoTime();
	}

	static void postDummyEvent(Object source, int check) {
		try {
			if(ClientEvents.eventQueue == null) {
				return;
			}

			// give pending events a short chance to drain first
			for(int attempt = 0; attempt < 50 && ClientEvents.eventQueue.peekEvent() != null; ++attempt) {
				LinkNode2.pumpTicks(1L);
			}

			try {
				if(null != source) {
					// Id 1001 is ActionEvent.ACTION_PERFORMED. Any exception from posting is
					// swallowed, so a failed post goes unreported.
					ClientEvents.eventQueue.postEvent(new ActionEvent(source, 1001, "dummy"));
				}
			} catch (Exception e) {
				;
			}

		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "acg.a(" + ')');
		}
	}

	static final void checkPathBlocked(int check) {
		try {
			client.pathBlocked = false;
			// When the level value that indexes the flags array is 3, nothing is tested and the
			// path stays open.
			if(3 == PseudoRandomGenerator.totalCount * -1910964083) {
				return;
			}

			Bounds focusBounds = PlayerData.activeNpc.getLocation().position;
			CollisionMap collisionMap = client.worldView.getCollisionMap((byte) -1);
			// When typeCounter is neither 1 nor 6 and the update count reads as -1 there is no
			// target. Only the start tile is tested: it blocks when bit 4 is set there and the
			// sampled height minus eyeHeight is under 3200.
			if(1 != -2137120201 * MapObject.typeCounter && 6 != -2137120201 * MapObject.typeCounter && -1 == -1939254893 * BitFlag.updateCount) {
				if(MathUtils.sampleTileHeight(CameraState.nextId * 145742611, -1474969791 * CameraPitch.lastHash, -1910964083 * PseudoRandomGenerator.totalCount, -1124523911) - CameraTarget.eyeHeight * -154513431 < 3200 && (collisionMap.flags[-1910964083 * PseudoRandomGenerator.totalCount][CameraState.nextId * 145742611 >> 9][CameraPitch.lastHash * -1474969791 >> 9] & 4) != 0) {
					client.pathBlocked = true;
				}
			} else {
				Position base = client.worldView.getPlayerPosition(362023449);
				int targetX;
				int targetY;
				if(-2137120201 * MapObject.typeCounter == 6) {
					Bounds bounds = TileChecker.sharedCache.getRenderer(642746254).getBounds((byte) 43);
					if(Float.isNaN(bounds.worldX)) {
						return;
					}

					// Renderer bounds are made relative to the base by shifting base.localX left 9
					// into world units before subtracting. For example, worldX 5632 with a base x
					// of 8 gives 5632 - 4096 = 1536, which is tile 3.
					targetX = (int)bounds.worldX - (-860475229 * base.localX << 9);
					targetY = (int)bounds.worldZ - (1516865581 * base.localY << 9);
					if(targetX < 0 || targetY < 0 || targetX >> 9 >= collisionMap.flags[-1910964083 * PseudoRandomGenerator.totalCount].length || targetY >> 9 >= collisionMap.flags[-1910964083 * PseudoRandomGenerator.totalCount][targetX >> 9].length) {
						return;
					}
				} else if(-2137120201 * MapObject.typeCounter == 1) {
					targetX = (int)focusBounds.worldX;
					targetY = (int)focusBounds.worldZ;
				} else {
					targetX = BitFlag.updateCount * -1939254893;
					targetY = ScriptHandlerA.sharedCounter * 476708357;
				}

				if(0 != (collisionMap.flags[-1910964083 * PseudoRandomGenerator.totalCount][targetX >> 9][targetY >> 9] & 4)) {
					client.pathBlocked = true;
					return;
				}

				int tileX;
				int tileY;
				if(-2137120201 * MapObject.typeCounter == 6) {
					// In mode 6 the start also comes from renderer bounds, here through
					// getRendererSafe, and is range-checked against the flags grid like the
					// target.
					Bounds bounds = TileChecker.sharedCache.getRendererSafe((byte) -47).getBoundsAt((byte)8);
					tileX = ((int)bounds.worldX >> 9) - -860475229 * base.localX;
					tileY = ((int)bounds.worldZ >> 9) - base.localY * 1516865581;
					if(tileX < 0 || tileY < 0 || tileX >= collisionMap.flags[-1910964083 * PseudoRandomGenerator.totalCount].length || tileY >= collisionMap.flags[PseudoRandomGenerator.totalCount * -1910964083][tileX].length) {
						return;
					}
				} else {
					tileX = 145742611 * CameraState.nextId >> 9;
					tileY = -1474969791 * CameraPitch.lastHash >> 9;
				}

				int targetTileX = targetX >> 9;
				int targetTileY = targetY >> 9;
				// On a bridge start tile the line is not walked. Blocking then depends only on
				// whether eyeHeight reaches the height sampled at level 3 for the start position,
				// and the method returns either way.
				if(collisionMap.isBridgeAt(tileX, tileY, 779798571)) {
					int height = MathUtils.sampleTileHeight(145742611 * CameraState.nextId, CameraPitch.lastHash * -1474969791, 3, -1708510282);
					if(CameraTarget.eyeHeight * -154513431 >= height) {
						client.pathBlocked = true;
					}

					return;
				}

				// The walk runs only while the loaded count reads below 2560; otherwise the
				// unblocked result stands.
				if(2125659347 * DefinitionRegistry.loadedCount < 2560) {
					int deltaX;
					if(targetTileX > tileX) {
						deltaX = targetTileX - tileX;
					} else {
						deltaX = tileX - targetTileX;
					}

					int deltaY;
					if(targetTileY > tileY) {
						deltaY = targetTileY - tileY;
					} else {
						deltaY = tileY - targetTileY;
					}

					// A zero-length line, or one at least a view radius long on either axis, is
					// abandoned. Outside mode 6 the start, target and base tiles are first
					// reported with a fresh RuntimeException.
					if(0 == deltaX && deltaY == 0 || deltaX <= -client.worldView.getViewRadiusX((byte) 7) || deltaX >= client.worldView.getViewRadiusX((byte) 7) || deltaY <= -client.worldView.getViewRadiusY(-606056454) || deltaY >= client.worldView.getViewRadiusY(-699362589)) {
						if(6 != MapObject.typeCounter * -2137120201) {
							ModeSelector.reportClientError(tileX + MarkupTags.separator + tileY + " " + targetTileX + MarkupTags.separator + targetTileY + " " + -860475229 * base.localX + MarkupTags.separator + 1516865581 * base.localY, new RuntimeException(), -1884245417);
						}

						return;
					}

					// walk the line towards the target in 16.16 fixed point, checking neighbouring tiles
					if(deltaX > deltaY) {
						// With x as the major axis, each pass moves x one tile and adds slope to
						// fraction. For example, deltaX 4 and deltaY 1 give slope 16384; fraction
						// goes 49152 then 65536, so y moves on the second x step and fraction
						// wraps to 0.
						int slope = 65536 * deltaY / deltaX;
						int fraction = 32768;

						while(tileX != targetTileX) {
							if(tileX < targetTileX) {
								++tileX;
							} else if(tileX > targetTileX) {
								--tileX;
							}

							// Besides the tile itself, the neighbours one above and one below on
							// the minor axis are checked within the grid edges, so the line is
							// three tiles wide.
							if((collisionMap.flags[PseudoRandomGenerator.totalCount * -1910964083][tileX][tileY] & 4) != 0) {
								client.pathBlocked = true;
								return;
							}

							if(tileY + 1 < collisionMap.flags[PseudoRandomGenerator.totalCount * -1910964083][tileX].length && (collisionMap.flags[PseudoRandomGenerator.totalCount * -1910964083][tileX][tileY + 1] & 4) != 0) {
								client.pathBlocked = true;
								return;
							}

							if(tileY > 0 && (collisionMap.flags[PseudoRandomGenerator.totalCount * -1910964083][tileX][tileY - 1] & 4) != 0) {
								client.pathBlocked = true;
								return;
							}

							fraction += slope;
							if(fraction >= 65536) {
								fraction -= 65536;
								if(tileY < targetTileY) {
									++tileY;
									// After a minor step only the neighbour beyond the new row is
									// checked at the current column; the tile itself is tested on
									// the next major step.
									if(tileY + 1 < collisionMap.flags[PseudoRandomGenerator.totalCount * -1910964083][tileX].length && (collisionMap.flags[-1910964083 * PseudoRandomGenerator.totalCount][tileX][tileY + 1] & 4) != 0) {
										client.pathBlocked = true;
										return;
									}
								} else if(tileY > targetTileY) {
									--tileY;
									if(tileY > 0 && 0 != (collisionMap.flags[PseudoRandomGenerator.totalCount * -1910964083][tileX][tileY - 1] & 4)) {
										client.pathBlocked = true;
										return;
									}
								}
							}
						}
					} else {
						// Mirror of the branch above with y as the major axis. Ties where deltaX
						// equals deltaY land here with slope 65536, so fraction wraps on every
						// pass and x steps with each y step.
						int slope = deltaX * 65536 / deltaY;
						int fraction = 32768;

						while(tileY != targetTileY) {
							if(tileY < targetTileY) {
								++tileY;
							} else if(tileY > targetTileY) {
								--tileY;
							}

							if((collisionMap.flags[PseudoRandomGenerator.totalCount * -1910964083][tileX][tileY] & 4) != 0) {
								client.pathBlocked = true;
								return;
							}

							if(tileX + 1 < collisionMap.flags[PseudoRandomGenerator.totalCount * -1910964083].length && 0 != (collisionMap.flags[PseudoRandomGenerator.totalCount * -1910964083][1 + tileX][tileY] & 4)) {
								client.pathBlocked = true;
								return;
							}

							if(tileX > 0 && 0 != (collisionMap.flags[PseudoRandomGenerator.totalCount * -1910964083][tileX - 1][tileY] & 4)) {
								client.pathBlocked = true;
								return;
							}

							fraction += slope;
							if(fraction >= 65536) {
								fraction -= 65536;
								if(tileX < targetTileX) {
									++tileX;
									if(tileX + 1 < collisionMap.flags[-1910964083 * PseudoRandomGenerator.totalCount].length && 0 != (collisionMap.flags[PseudoRandomGenerator.totalCount * -1910964083][tileX + 1][tileY] & 4)) {
										client.pathBlocked = true;
										return;
									}
								} else if(tileX > targetTileX) {
									--tileX;
									if(tileX > 0 && 0 != (collisionMap.flags[-1910964083 * PseudoRandomGenerator.totalCount][tileX - 1][tileY] & 4)) {
										client.pathBlocked = true;
										return;
									}
								}
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "acg.is(" + ')');
		}
	}
}
