/*
 * Keeps per-tile flag bytes in a planes x width x height grid and answers plane and bridge queries
 * from them. Bit 2 on plane 1 lowers higher planes by one. Bit 8 sends a tile to plane 0. Bit 16
 * makes the reach checks fail. Bit 2 on plane 0 makes a tile reachable from any plane. Many
 * methods are exact copies under different names, so a change to one rule must be repeated in each
 * copy.
 */
package com.allabex;

public class CollisionMap2 {
	public static final int LOCAL_FLAG_A = 8;
	/**
	 * LOCAL_FLAG_B, LOCAL_FLAG_C and LOCAL_FLAG_F all equal 2, so tests using any of them check
	 * the same bit.
	 */
	static final int LOCAL_FLAG_B = 2;
	static final int LOCAL_FLAG_C = 2;
	static final int LOCAL_FLAG_D = 16;
	public static final int LOCAL_FLAG_E = 4;
	public static final int LOCAL_FLAG_F = 2;
	/**
	 * Indexed [plane][x][y]; the constructor allocates it rectangular, and the clearing loops size
	 * every plane by flags[0] and flags[0][0].
	 */
	public byte[][][] flags;

	/**
	 * Checks x and y against plane 1 and returns false outside it; needs at least two planes or
	 * flags[1] throws. isBridgeTileAt, isBridgeSpot, isBridgeCell and isBridgePoint repeat this
	 * test.
	 */
	public boolean isBridgeAt(int x, int y) {
		if (x < 0 || y < 0 || x >= flags[1].length || y >= flags[1][x].length)
			return false;
		if (0 != (flags[1][x][y] & LOCAL_FLAG_F))
			return true;
		return false;
	}

	/**
	 * Zeroes every flag on every plane; clearAll and resetFlags are identical.
	 */
	public void clearFlags(int ignored) {
		for (int plane = 0; plane < flags.length; plane++) {
			for (int x = 0; x < flags[0].length; x++) {
				for (int y = 0; y < flags[0][0].length; y++) {
					flags[plane][x][y] = (byte) 0;
				}
			}
		}
	}

	/**
	 * Tests bit 2 on plane 3 and returns false outside the grid; needs at least four planes.
	 * isOnPlaneThree is the same test.
	 */
	public boolean hasFlagOnTopPlane(int x, int y, int ignored) {
		if (x < 0 || y < 0 || x >= flags[3].length || y >= flags[3][x].length)
			return false;
		return 0 != (flags[3][x][y] & LOCAL_FLAG_B);
	}

	public boolean isBridgeTileAt(int x, int y, int ignored) {
		if (x < 0 || y < 0 || x >= flags[1].length || y >= flags[1][x].length)
			return false;
		if (0 != (flags[1][x][y] & LOCAL_FLAG_F))
			return true;
		return false;
	}

	/**
	 * Plane 0 bit 2 returns true first, then bit 16 on plane returns false, otherwise the
	 * effective plane must equal targetPlane. For plane 2 with plane 1's bit 2 set, targetPlane 1
	 * gives true. x and y are not bounds-checked; canReachTile and canReachFrom repeat this.
	 */
	public boolean canReachWithFlags(int targetPlane, int plane, int x, int y, int ignored) {
		if (0 != (flags[0][x][y] & LOCAL_FLAG_F))
			return true;
		if (0 != (flags[plane][x][y] & LOCAL_FLAG_D))
			return false;
		if (getEffectivePlane(plane, x, y, (byte) -33) == targetPlane)
			return true;
		return false;
	}

	/**
	 * Bit 8 on the tile's own plane wins and gives 0. Otherwise plane 1's bit 2 lowers any plane
	 * above 0 by one, so 2 becomes 1 and 1 becomes 0. resolvePlane, resolvePlaneFlags and
	 * resolvePlaneAt are identical.
	 */
	int getEffectivePlane(int plane, int x, int y, byte ignored) {
		if (0 != (flags[plane][x][y] & LOCAL_FLAG_A))
			return 0;
		if (plane > 0 && 0 != (flags[1][x][y] & LOCAL_FLAG_F))
			return plane - 1;
		return plane;
	}

	public void clearAll() {
		for (int plane = 0; plane < flags.length; plane++) {
			for (int x = 0; x < flags[0].length; x++) {
				for (int y = 0; y < flags[0][0].length; y++) {
					flags[plane][x][y] = (byte) 0;
				}
			}
		}
	}

	public void resetFlags() {
		for (int plane = 0; plane < flags.length; plane++) {
			for (int x = 0; x < flags[0].length; x++) {
				for (int y = 0; y < flags[0][0].length; y++) {
					flags[plane][x][y] = (byte) 0;
				}
			}
		}
	}

	public boolean isBridgeSpot(int x, int y) {
		if (x < 0 || y < 0 || x >= flags[1].length || y >= flags[1][x].length)
			return false;
		if (0 != (flags[1][x][y] & LOCAL_FLAG_F))
			return true;
		return false;
	}

	public boolean isOnPlaneThree(int x, int y) {
		if (x < 0 || y < 0 || x >= flags[3].length || y >= flags[3][x].length)
			return false;
		return 0 != (flags[3][x][y] & LOCAL_FLAG_B);
	}

	int resolvePlane(int plane, int x, int y) {
		if (0 != (flags[plane][x][y] & LOCAL_FLAG_A))
			return 0;
		if (plane > 0 && 0 != (flags[1][x][y] & LOCAL_FLAG_F))
			return plane - 1;
		return plane;
	}

	public boolean isBridgeCell(int x, int y) {
		if (x < 0 || y < 0 || x >= flags[1].length || y >= flags[1][x].length)
			return false;
		if (0 != (flags[1][x][y] & LOCAL_FLAG_F))
			return true;
		return false;
	}

	public boolean isBridgePoint(int x, int y) {
		if (x < 0 || y < 0 || x >= flags[1].length || y >= flags[1][x].length)
			return false;
		if (0 != (flags[1][x][y] & LOCAL_FLAG_F))
			return true;
		return false;
	}

	public boolean canReachTile(int targetPlane, int plane, int x, int y) {
		if (0 != (flags[0][x][y] & LOCAL_FLAG_F))
			return true;
		if (0 != (flags[plane][x][y] & LOCAL_FLAG_D))
			return false;
		if (getEffectivePlane(plane, x, y, (byte) -103) == targetPlane)
			return true;
		return false;
	}

	int resolvePlaneFlags(int plane, int x, int y) {
		if (0 != (flags[plane][x][y] & LOCAL_FLAG_A))
			return 0;
		if (plane > 0 && 0 != (flags[1][x][y] & LOCAL_FLAG_F))
			return plane - 1;
		return plane;
	}

	public CollisionMap2(int planes, int width, int height) {
		flags = new byte[planes][width][height];
	}

	int resolvePlaneAt(int plane, int x, int y) {
		if (0 != (flags[plane][x][y] & LOCAL_FLAG_A))
			return 0;
		if (plane > 0 && 0 != (flags[1][x][y] & LOCAL_FLAG_F))
			return plane - 1;
		return plane;
	}

	public boolean canReachFrom(int targetPlane, int plane, int x, int y) {
		if (0 != (flags[0][x][y] & LOCAL_FLAG_F))
			return true;
		if (0 != (flags[plane][x][y] & LOCAL_FLAG_D))
			return false;
		if (getEffectivePlane(plane, x, y, (byte) -43) == targetPlane)
			return true;
		return false;
	}
}
