/*
 * Supplies nanosecond timestamps, a helper that posts a wake-up ActionEvent to the shared AWT
 * event queue, and a line-of-sight test that sets client.lineBlocked. Every timing method returns
 * the raw System.nanoTime() value. updateLineOfSight turns a source and a target position into
 * tile indices in collisionMap.flags. It then walks the tiles between them and blocks the line at
 * the first tile whose bit 0x4 is set. It clears client.lineBlocked on entry, so any early return
 * leaves the line unblocked.
 */
package com.allabex;

import java.awt.event.ActionEvent;

public class FrameClock {

	static BitmapFont font;

	/**
	 * System.nanoTime() has an arbitrary origin, so this and the other timing methods give elapsed
	 * time only when one reading is subtracted from another.
	 */
	public long nanoTime() {
		return System.nanoTime();
	}

	public long nanoTimeAt(int i) {
		return System.nanoTime();
	}

	public long elapsedNanos() {
		return System.nanoTime();
	}

	public FrameClock() {
		System.nanoTime();
	}

	public long currentNanos() {
		return System.nanoTime();
	}

	static void postWakeupEvent(Object object, int i) {
		if (null == SlotTable.eventQueue)
			return;
		// Polls at most 50 times and leaves the loop as soon as peekEvent finds the queue empty,
		// calling ManagedNode.addAmountInSteps(1L) after each non-empty poll; after 50 polls it
		// posts regardless.
		for (int attempt = 0; attempt < 50; attempt++) {
			if (null == SlotTable.eventQueue.peekEvent())
				break;
			ManagedNode.addAmountInSteps(1L);
		}
		try {
			// 1001 is ActionEvent.ACTION_PERFORMED; a null source is skipped because an AWT event
			// rejects a null source with an IllegalArgumentException.
			if (null != object)
				SlotTable.eventQueue.postEvent(new ActionEvent(object, 1001, "dummy"));
		} catch (Exception exception) {
			/* empty */
		}
	}

	static final void updateLineOfSight(int i) {
		client.lineBlocked = false;
		if (3 == -1910964083 * WordRandom.instanceCount)
			return;
		Vector3 playerPosition = CipherUtils.localPlayer.getWorldTransform().translation;
		CollisionMap2 collisionMap = client.world.getTileFlags((byte) -1);
		// The tile walk runs when the scaled DynamicWallDecor.instanceCount is 1 or 6, or the
		// scaled BitFlag.flagCounter is not -1; otherwise only the single-tile test in the final
		// else-if applies.
		if (1 == -2137120201 * DynamicWallDecor.instanceCount || 6 == -2137120201 * DynamicWallDecor.instanceCount || -1 != -1939254893 * BitFlag.flagCounter) {
			PackedTile tile = client.world.getBaseTile(362023449);
			int targetX;
			int targetY;
			if (-2137120201 * DynamicWallDecor.instanceCount == 6) {
				Vector3 targetPosition = TargetTracker.targetSource.peekTarget(642746254).getPosition((byte) 43);
				if (Float.isNaN(targetPosition.x))
					return;
				// Positions use 512 units per tile, so the base tile is shifted left by 9 before
				// subtracting; for example x 5200 with base tileX 8 gives 5200 - 4096 = 1104,
				// which is tile 2.
				targetX = (int) targetPosition.x - (tile.tileX * -860475229 << 9);
				targetY = (int) targetPosition.y - (tile.tileY * 1516865581 << 9);
				if (targetX < 0 || targetY < 0 || targetX >> 9 >= (collisionMap.flags[-1910964083 * WordRandom.instanceCount]).length || targetY >> 9 >= (collisionMap.flags[-1910964083 * WordRandom.instanceCount][targetX >> 9]).length)
					return;
			} else if (-2137120201 * DynamicWallDecor.instanceCount == 1) {
				targetX = (int) playerPosition.x;
				targetY = (int) playerPosition.y;
			} else {
				targetX = BitFlag.flagCounter * -1939254893;
				targetY = StoreCapacityPolicy.instanceCount * 476708357;
			}
			if (0 != (collisionMap.flags[-1910964083 * WordRandom.instanceCount][targetX >> 9][targetY >> 9] & 0x4)) {
				client.lineBlocked = true;
				return;
			}
			int fromX;
			int fromY;
			if (-2137120201 * DynamicWallDecor.instanceCount == 6) {
				Vector3 sourcePosition = TargetTracker.targetSource.getTarget((byte) -47).getPosition((byte) 8);
				fromX = ((int) sourcePosition.x >> 9) - tile.tileX * -860475229;
				fromY = ((int) sourcePosition.y >> 9) - tile.tileY * 1516865581;
				if (fromX < 0 || fromY < 0 || fromX >= collisionMap.flags[-1910964083 * WordRandom.instanceCount].length || fromY >= collisionMap.flags[WordRandom.instanceCount * -1910964083][fromX].length)
					return;
			} else {
				fromX = 145742611 * Bounds3.defaultPadding >> 9;
				fromY = -1474969791 * TileDrawer.sharedValue >> 9;
			}
			int toX = targetX >> 9;
			int toY = targetY >> 9;
			// When the source tile has the top-plane flag no walk is made: the line is blocked
			// only if the scaled ScriptOps.stateC is at least the tile value at the source
			// position.
			if (collisionMap.hasFlagOnTopPlane(fromX, fromY, 779798571)) {
				int tileValue = EventDispatcher.getTileValue(Bounds3.defaultPadding * 145742611, TileDrawer.sharedValue * -1474969791, 3, -1708510282);
				if (ScriptOps.stateC * -154513431 >= tileValue)
					client.lineBlocked = true;
				return;
			}
			// The walk is skipped when the scaled DeviceInfo.sequenceCounter is 2560 or more, and
			// the flag then stays false.
			if (2125659347 * DeviceInfo.sequenceCounter < 2560) {
				int dx;
				if (toX > fromX)
					dx = toX - fromX;
				else
					dx = fromX - toX;
				int dy;
				if (toY > fromY)
					dy = toY - fromY;
				else
					dy = fromY - toY;
				// Identical endpoints, or a distance reaching the world size, end the check
				// unblocked. The endpoint and base-tile coordinates are reported first unless the
				// DynamicWallDecor value is 6.
				if (0 == dx && dy == 0 || dx <= -client.world.getSizeX((byte) 7) || dx >= client.world.getSizeX((byte) 7) || dy <= -client.world.getSizeY(-606056454) || dy >= client.world.getSizeY(-699362589)) {
					if (6 != DynamicWallDecor.instanceCount * -2137120201)
						AdaptiveLevelSetting.reportClientError(fromX + MarkupTags.separator + fromY + " " + toX + MarkupTags.separator + toY + " " + -860475229 * tile.tileX + MarkupTags.separator + 1516865581 * tile.tileY, new RuntimeException(), -1884245417);
					return;
				}
				// Step tile by tile along the line (16.16 fixed-point slope) and stop at the first tile with flag 4.
				if (dx > dy) {
					// Because dx > dy, dx is nonzero. The accumulator starts at one half (32768)
					// so the minor axis rounds: with dx 4 and dy 1 the slope is 16384, the
					// accumulator reaches 65536 on the second x step, and y moves once there.
					int slope = dy * 65536 / dx;
					int accumulator = 32768;
					while (fromX != toX) {
						if (fromX < toX)
							fromX++;
						else if (fromX > toX)
							fromX--;
						// Each newly entered tile and its neighbours on both sides in y are
						// tested; the range checks keep y+1 and y-1 inside the column.
						if (0 != (collisionMap.flags[WordRandom.instanceCount * -1910964083][fromX][fromY] & 0x4)) {
							client.lineBlocked = true;
							return;
						}
						if (fromY + 1 < collisionMap.flags[WordRandom.instanceCount * -1910964083][fromX].length && 0 != (collisionMap.flags[WordRandom.instanceCount * -1910964083][fromX][fromY + 1] & 0x4)) {
							client.lineBlocked = true;
							return;
						}
						if (fromY > 0 && 0 != (collisionMap.flags[WordRandom.instanceCount * -1910964083][fromX][fromY - 1] & 0x4)) {
							client.lineBlocked = true;
							return;
						}
						accumulator += slope;
						if (accumulator >= 65536) {
							accumulator -= 65536;
							if (fromY < toY) {
								fromY++;
								if (fromY + 1 < collisionMap.flags[WordRandom.instanceCount * -1910964083][fromX].length && 0 != (collisionMap.flags[WordRandom.instanceCount * -1910964083][fromX][fromY + 1] & 0x4)) {
									client.lineBlocked = true;
									return;
								}
							} else if (fromY > toY) {
								fromY--;
								if (fromY > 0 && 0 != (collisionMap.flags[WordRandom.instanceCount * -1910964083][fromX][fromY - 1] & 0x4)) {
									client.lineBlocked = true;
									return;
								}
							}
						}
					}
				} else {
					// Here dx <= dy and the two are not both zero, so dy is positive and cannot
					// divide by zero; x follows the accumulator the way y does above.
					int slope = dx * 65536 / dy;
					int accumulator = 32768;
					while (fromY != toY) {
						if (fromY < toY)
							fromY++;
						else if (fromY > toY)
							fromY--;
						if (0 != (collisionMap.flags[WordRandom.instanceCount * -1910964083][fromX][fromY] & 0x4)) {
							client.lineBlocked = true;
							return;
						}
						if (fromX + 1 < collisionMap.flags[WordRandom.instanceCount * -1910964083].length && 0 != (collisionMap.flags[WordRandom.instanceCount * -1910964083][fromX + 1][fromY] & 0x4)) {
							client.lineBlocked = true;
							return;
						}
						if (fromX > 0 && 0 != (collisionMap.flags[WordRandom.instanceCount * -1910964083][fromX - 1][fromY] & 0x4)) {
							client.lineBlocked = true;
							return;
						}
						accumulator += slope;
						if (accumulator >= 65536) {
							accumulator -= 65536;
							if (fromX < toX) {
								fromX++;
								if (fromX + 1 < collisionMap.flags[WordRandom.instanceCount * -1910964083].length && 0 != (collisionMap.flags[WordRandom.instanceCount * -1910964083][fromX + 1][fromY] & 0x4)) {
									client.lineBlocked = true;
									return;
								}
							} else if (fromX > toX) {
								fromX--;
								if (fromX > 0 && 0 != (collisionMap.flags[-1910964083 * WordRandom.instanceCount][fromX - 1][fromY] & 0x4)) {
									client.lineBlocked = true;
									return;
								}
							}
						}
					}
				}
				return;
			}
		} else if (EventDispatcher.getTileValue(Bounds3.defaultPadding * 145742611, TileDrawer.sharedValue * -1474969791, -1910964083 * WordRandom.instanceCount, -1124523911) - ScriptOps.stateC * -154513431 < 3200 && 0 != (collisionMap.flags[-1910964083 * WordRandom.instanceCount][Bounds3.defaultPadding * 145742611 >> 9][TileDrawer.sharedValue * -1474969791 >> 9] & 0x4)) {
			client.lineBlocked = true;
		}
	}

}
