/*
 * Reads file bytes and file counts from a GameClock cache described by a PlayerState. When the
 * descriptor's getOffset is above 1, the descriptor splits a flat slot index into two coordinates
 * and the counts span every group. Otherwise archiveId picks one group and the index is used
 * directly. The class also clamps a float pair against the roots of a quadratic, and finds the
 * actor whose footprint covers a scene tile most.
 */
package com.allabex;

public class FileLoader {

	static byte[] loadFileBytes(GameClock cache, PlayerState fileDescriptor, int slotIndex) {
		if (fileDescriptor.getOffset(-1917335900) > 1) {
			// Above 1, getPartX and getPartY turn the flat slotIndex into the two arguments
			// getFileData takes.
			int slotInGroup = fileDescriptor.getPartX(slotIndex, 1351087315);
			int partIndex = fileDescriptor.getPartY(slotIndex, (byte) 35);
			return cache.getFileData(slotInGroup, partIndex, -1459013545);
		}
		return cache.getFileData(-660172185 * fileDescriptor.archiveId, slotIndex, -1790309408);
	}

	static int getCountX(GameClock cache, PlayerState fileDescriptor) {
		// A null cache yields 0 instead of an exception.
		if (null != cache) {
			if (fileDescriptor.getOffset(-1696431397) > 1) {
				int lastGroup = cache.getGroupCount(1480660901) - 1;
				// Each group before the last counts as getOffset entries, plus the last group's
				// real file count: 3 groups, getOffset 256 and 10 files in group 2 give 2*256+10 =
				// 522.
				return lastGroup * fileDescriptor.getOffset(-2100744239) + cache.getFileCount(lastGroup, 1879782802);
			}
			return cache.getFileCount(fileDescriptor.archiveId * -660172185, 1176612502);
		}
		return 0;
	}

	static int getCountY(GameClock cache, PlayerState fileDescriptor) {
		if (null != cache) {
			if (fileDescriptor.getOffset(-631141706) > 1) {
				int lastGroup = cache.getGroupCount(1480660901) - 1;
				return lastGroup * fileDescriptor.getOffset(-250723543) + cache.getFileCount(lastGroup, 1034542803);
			}
			return cache.getFileCount(fileDescriptor.archiveId * -660172185, -705724372);
		}
		return 0;
	}

	FileLoader() throws Throwable {
		// Always throws, so FileLoader has no instances and is reached only through its static
		// methods.
		throw new Error();
	}

	static byte[] loadFileBytesAlt(GameClock cache, PlayerState fileDescriptor, int slotIndex) {
		if (fileDescriptor.getOffset(-1486682910) > 1) {
			int slotInGroup = fileDescriptor.getPartX(slotIndex, 1927129043);
			int partIndex = fileDescriptor.getPartY(slotIndex, (byte) 24);
			return cache.getFileData(slotInGroup, partIndex, -2129218614);
		}
		return cache.getFileData(-660172185 * fileDescriptor.archiveId, slotIndex, -2012338333);
	}

	// The clamped values are returned as {min, max}; the arguments are not modified.
	static Float[] clampFloatRange(Float min, Float max, int unused) {
		// Unboxing min here throws NullPointerException for a null min. max is unboxed only in
		// this branch.
		if (min + CurveMath.EPSILON < 1.3333334F) {
			float linear = min - 2.0F;
			float constant = min - 1.0F;
			// The radicand equals min*(4-3*min), which reaches zero at min = 4/3, the cut-off
			// above. upper and lower are the roots of x^2 + (min-2)x + (min-1)^2.
			float root = (float) Math.sqrt(linear * linear - constant * 4.0F * constant);
			float upper = (-linear + root) * 0.5F;
			// Keeps max at least EPSILON inside the two roots: with min = 1 the roots are 0 and 1,
			// so max ends within [EPSILON, 1-EPSILON].
			if (max + CurveMath.EPSILON > upper) {
				max = Float.valueOf(upper - CurveMath.EPSILON);
			} else {
				float lower = (-linear - root) * 0.5F;
				if (max < CurveMath.EPSILON + lower) {
					max = Float.valueOf(lower + CurveMath.EPSILON);
				}
			}
		} else {
			// At min = 4/3 both roots meet at 1/3, so min and max are pinned just below the
			// cut-off and that double root.
			min = Float.valueOf(1.3333334F - CurveMath.EPSILON);
			max = Float.valueOf(0.33333334F - CurveMath.EPSILON);
		}
		return new Float[] {min, max};
	}

	/**
	 * Walks the tile's entity list and skips entries that are not ActorNode. It returns null for
	 * an empty tile or when no actor covers the tile. maxCoverage starts at -1, so the first
	 * covering actor is always taken, and ties keep the earlier entry.
	 */
	static ActorNode getEntityAtTile(int level, int tileX, int tileY, int unused) {
		CollisionMap scene = client.world.getScene(-1960809138);
		SpriteNode tile = scene.tiles[level][tileX][tileY];
		if (null == tile) {
			return null;
		}
		ActorNode result = null;
		int maxCoverage = -1;
		for (NodePool2 entry = tile.linkHead; null != entry; entry = entry.next) {
			EntityNode entityNode = entry.node;
			if (entityNode instanceof ActorNode) {
				ActorNode actorNode = (ActorNode) entityNode;
				// Java evaluates subtraction and addition before >> 9, which divides world
				// coordinates by 512. A size-1 actor reaches 252 units each way, and each extra
				// size adds 256. A size-2 actor at x = 1024 gets offset 508 and spans tiles
				// (1024-508)>>9 = 1 to (1024+508)>>9 = 2.
				int footprint = (actorNode.getSize((byte) 87) - 1) * 256;
				int offset = footprint + 252;
				Vector3 actorPos = actorNode.getWorldTransform().translation;
				int entityTileX = (int) actorPos.x;
				int minX = entityTileX - offset >> 9;
				int entityTileZ = (int) actorPos.z;
				int minY = entityTileZ - offset >> 9;
				int maxX = offset + (int) actorPos.x >> 9;
				int maxY = (int) actorPos.z + offset >> 9;
				if (minX <= tileX && minY <= tileY && maxX >= tileX && maxY >= tileY) {
					// Counts the tiles from the queried tile to the footprint's far corner, not
					// the whole footprint, so actors reaching further past the tile win.
					int coverage = (1 + maxX - tileX) * (1 + maxY - tileY);
					if (coverage > maxCoverage) {
						maxCoverage = coverage;
						result = actorNode;
					}
				}
			}
		}
		return result;
	}

}
