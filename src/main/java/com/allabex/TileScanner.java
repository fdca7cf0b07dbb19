/*
 * Node holding an item ring, with a grid test for tiles.
 */
package com.allabex;

public class TileScanner extends ManagedNode {

	public NodeRing2 items = new NodeRing2();
	public static PerspectiveCamera camera;

	TileScanner() {
		/* empty */
	}

	/**
	 * Scans the inclusive rectangle and returns true at the first cell whose type matches and
	 * whose height is at most 1; if start exceeds end, it returns false.
	 */
	static final boolean containsTileValue(int[][] typeGrid,
			int[][] heightGrid, int type,
			int startX, int startY, int endX, int endY, byte bool) {
		for (int x = startX; x <= endX; x++) {
			for (int y = startY; y <= endY; y++) {
				if (type == typeGrid[x][y] && heightGrid[x][y] <= 1)
					return true;
			}
		}
		return false;
	}
}
