package com.allabex;

/**
 * Area bounded by a cylinder
 * 
 */
public class CylindricalRegion {

	/**
	 * Center X coordinate
	 */
	int centerX;

	/**
	 * Center Z coordinate
	 */
	int centerZ;

	/**
	 * Radius squared
	 */
	int radiusSquared;

	/**
	 * Minimum X coordinate
	 */
	int minX;

	/**
	 * Maximum X coordinate
	 */
	int maxX;

	/**
	 * Minimum Z coordinate
	 */
	int minZ;

	/**
	 * Maximum Z coordinate
	 */
	int maxZ;

	/**
	 * Center Y coordinate
	 */
	int centerY;

	/**
     * Minimum height of the cylinder
     */
	int minY;

	/**
     * Maximum height of the cylinder
     */
	int maxY;

    /**
     * The box test runs first, so most points are rejected before any multiply, and its bounds are
     * inclusive. The radius applies only in the X-Z plane, so Y is limited by the box alone.
     */
    public boolean containsPoint(int x, int y, int z) {
        if (x < minX || x > maxX) return false;
        if (y < minY || y > maxY) return false;
        if (z < minZ || z > maxZ) return false;

        int dx = x - centerX;
        int dz = z - centerZ;

        // Strict less-than puts points exactly on the radius outside: center (10,0,10), radius 5
        // and point (13,0,14) give 9 + 16 = 25, which is not inside.
        return dx * dx + dz * dz < radiusSquared;
    }

    void setBounds(int centerX, int centerY, int centerZ, int radius,
            int minXOff, int maxXOff, int minYOff, int maxYOff,
            int minZOff, int maxZOff) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.centerZ = centerZ;

        // Squared once here so that tests need no square root; a radius above 46340 overflows int.
        radiusSquared = radius * radius;

        // Offsets are relative to the center, so a negative min offset puts that edge of the box
        // before the center.
        minX = this.centerX + minXOff;
        maxX = this.centerX + maxXOff;

        minY = this.centerY + minYOff;
        maxY = this.centerY + maxYOff;

        minZ = this.centerZ + minZOff;
        maxZ = this.centerZ + maxZOff;
    }

    void updateBounds(int centerX, int centerY, int centerZ, int radius,
            int minXOff, int maxXOff, int minYOff, int maxYOff,
            int minZOff, int maxZOff) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.centerZ = centerZ;

        radiusSquared = radius * radius;

        minX = this.centerX + minXOff;
        maxX = this.centerX + maxXOff;

        minY = this.centerY + minYOff;
        maxY = this.centerY + maxYOff;

        minZ = this.centerZ + minZOff;
        maxZ = this.centerZ + maxZOff;
    }

    CylindricalRegion(int centerX, int centerY, int centerZ, int radius,
            int minXOff, int maxXOff, int minYOff, int maxYOff,
            int minZOff, int maxZOff) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.centerZ = centerZ;

        radiusSquared = radius * radius;

        minX = this.centerX + minXOff;
        maxX = this.centerX + maxXOff;

        minY = this.centerY + minYOff;
        maxY = this.centerY + maxYOff;

        minZ = this.centerZ + minZOff;
        maxZ = this.centerZ + maxZOff;
    }

    /**
     * Checks if a point lies within a cylinder
     *
     * @param x the X coordinate
     * @param y the Y coordinate
     * @param z the Z coordinate
     * @return {@code true} if coordinates are contained within the cylinder
     */
    public boolean isWithin(int x, int y, int z) {
        if (x < minX || x > maxX) return false;
        if (y < minY || y > maxY) return false;
        if (z < minZ || z > maxZ) return false;

        int dx = x - centerX;
        int dz = z - centerZ;

        return dx * dx + dz * dz < radiusSquared;
    }

}
