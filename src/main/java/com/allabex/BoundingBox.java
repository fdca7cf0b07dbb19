/*
 * Tests whether an axis-aligned 3D box, once projected through a 4x4 matrix, overlaps an integer
 * screen rectangle. Each of the four public methods runs the identical test. It writes the eight
 * box corners into the static scratch arrays and projects every corner on the near side of the
 * clip volume. It grows a 2D screen-space bounding rectangle from those projections, then checks
 * that rectangle for strict overlap with (x, y, width, height). The scratch arrays are shared by
 * all instances and all four methods, so each call overwrites what the previous call left there.
 */
package com.allabex;

public class BoundingBox {
    /**
     * Box extents; nothing checks that min is at most max, and swapped values only produce the
     * same eight corners in a different order.
     */
    public float minX;
    public float minY;
    public float minZ;
    public float maxX;
    /**
     * Scratch corner coordinates indexed 0 to 7: bit 0 of the index picks maxX over minX, bit 1
     * picks maxY over minY and bit 2 picks maxZ over minZ, so index 5 is (maxX, minY, maxZ).
     */
    static float[] xs = new float[8];
    static float[] ys = new float[8];
    public float maxZ;
    static float[] zs = new float[8];
    public float maxY;
    
    /**
     * Returns true only when at least one corner passes the near-side test and the projected
     * bounds overlap the rectangle. matrix.elements is read as 16 floats with the translation in
     * elements 12 to 14 and the w row in elements 3, 7, 11 and 15.
     */
    public boolean isBoxVisible(int x, int y, int width, int height,
				BlendMode matrix, float originX, float originY,
				float scaleX, float scaleY) {
	boolean visible = false;
	// Bounds start at +MAX and -MAX (-3.4028235E38F is -Float.MAX_VALUE), so the first projected
	// corner replaces both ends.
	float minScreenX = Float.MAX_VALUE;
	float maxScreenX = -3.4028235E38F;
	float minScreenY = Float.MAX_VALUE;
	float maxScreenY = -3.4028235E38F;
	// All eight slots are written before the loop reads any, so values left by an earlier call
	// never reach the projection.
	xs[0] = minX;
	ys[0] = minY;
	zs[0] = minZ;
	xs[1] = maxX;
	ys[1] = minY;
	zs[1] = minZ;
	xs[2] = minX;
	ys[2] = maxY;
	zs[2] = minZ;
	xs[3] = maxX;
	ys[3] = maxY;
	zs[3] = minZ;
	xs[4] = minX;
	ys[4] = minY;
	zs[4] = maxZ;
	xs[5] = maxX;
	ys[5] = minY;
	zs[5] = maxZ;
	xs[6] = minX;
	ys[6] = maxY;
	zs[6] = maxZ;
	xs[7] = maxX;
	ys[7] = maxY;
	zs[7] = maxZ;
	// project each corner in front of the near plane and grow the screen bounds
	for (int corner = 0; corner < 8; corner++) {
	    float cornerX = xs[corner];
	    float cornerY = ys[corner];
	    float cornerZ = zs[corner];
	    // Only z and w are computed first because the near-side test needs nothing else; x and y
	    // are computed only for corners that pass.
	    float clipZ = (matrix.elements[2] * cornerX
			   + matrix.elements[6] * cornerY
			   + matrix.elements[10] * cornerZ
			   + matrix.elements[14]);
	    float clipW = (matrix.elements[3] * cornerX
			   + matrix.elements[7] * cornerY
			   + matrix.elements[11] * cornerZ
			   + matrix.elements[15]);
	    // A corner is kept when z is at least -w. If a kept corner has w equal to 0, the division
	    // below gives an infinite or NaN screen coordinate, and a NaN fails every comparison, so
	    // it never moves the bounds.
	    if (clipZ >= -clipW) {
		float clipX = (matrix.elements[0] * cornerX
			       + matrix.elements[4] * cornerY
			       + matrix.elements[8] * cornerZ
			       + matrix.elements[12]);
		float clipY = (matrix.elements[1] * cornerX
			       + matrix.elements[5] * cornerY
			       + matrix.elements[9] * cornerZ
			       + matrix.elements[13]);
		// Perspective divide, then viewport map; for example clipX 0.5, clipW 2, scaleX 400 and
		// originX 400 give 400 + 400*0.5/2 = 500.
		float screenX = originX + scaleX * clipX / clipW;
		float screenY = originY + scaleY * clipY / clipW;
		if (screenX < minScreenX)
		    minScreenX = screenX;
		if (screenX > maxScreenX)
		    maxScreenX = screenX;
		if (screenY < minScreenY)
		    minScreenY = screenY;
		if (screenY > maxScreenY)
		    maxScreenY = screenY;
		// Set only for kept corners, so a box whose corners all fail the near-side test is
		// reported not visible even though its bounds still hold their starting extremes.
		visible = true;
	    }
	}
	// Overlap is strict on every side: x 0 with width 100 against minScreenX 100 gives 100 > 100,
	// which is false, so shared edges do not count as visible.
	if (visible && x + width > minScreenX && x < maxScreenX && y + height > minScreenY
	    && y < maxScreenY)
	    return true;
	return false;
    }
    
    /**
     * Same computation and result as isBoxVisible.
     */
    public boolean isBoxOnScreen(int x, int y, int width, int height,
				 BlendMode matrix, float originX, float originY,
				 float scaleX, float scaleY) {
	boolean visible = false;
	float minScreenX = Float.MAX_VALUE;
	float maxScreenX = -3.4028235E38F;
	float minScreenY = Float.MAX_VALUE;
	float maxScreenY = -3.4028235E38F;
	xs[0] = minX;
	ys[0] = minY;
	zs[0] = minZ;
	xs[1] = maxX;
	ys[1] = minY;
	zs[1] = minZ;
	xs[2] = minX;
	ys[2] = maxY;
	zs[2] = minZ;
	xs[3] = maxX;
	ys[3] = maxY;
	zs[3] = minZ;
	xs[4] = minX;
	ys[4] = minY;
	zs[4] = maxZ;
	xs[5] = maxX;
	ys[5] = minY;
	zs[5] = maxZ;
	xs[6] = minX;
	ys[6] = maxY;
	zs[6] = maxZ;
	xs[7] = maxX;
	ys[7] = maxY;
	zs[7] = maxZ;
	for (int corner = 0; corner < 8; corner++) {
	    float cornerX = xs[corner];
	    float cornerY = ys[corner];
	    float cornerZ = zs[corner];
	    float clipZ = (matrix.elements[2] * cornerX
			   + matrix.elements[6] * cornerY
			   + matrix.elements[10] * cornerZ
			   + matrix.elements[14]);
	    float clipW = (matrix.elements[3] * cornerX
			   + matrix.elements[7] * cornerY
			   + matrix.elements[11] * cornerZ
			   + matrix.elements[15]);
	    if (clipZ >= -clipW) {
		float clipX = (matrix.elements[0] * cornerX
			       + matrix.elements[4] * cornerY
			       + matrix.elements[8] * cornerZ
			       + matrix.elements[12]);
		float clipY = (matrix.elements[1] * cornerX
			       + matrix.elements[5] * cornerY
			       + matrix.elements[9] * cornerZ
			       + matrix.elements[13]);
		float screenX = originX + scaleX * clipX / clipW;
		float screenY = originY + scaleY * clipY / clipW;
		if (screenX < minScreenX)
		    minScreenX = screenX;
		if (screenX > maxScreenX)
		    maxScreenX = screenX;
		if (screenY < minScreenY)
		    minScreenY = screenY;
		if (screenY > maxScreenY)
		    maxScreenY = screenY;
		visible = true;
	    }
	}
	if (visible && x + width > minScreenX && x < maxScreenX && y + height > minScreenY
	    && y < maxScreenY)
	    return true;
	return false;
    }
    
    /**
     * Same computation and result as isBoxVisible.
     */
    public boolean isBoxInViewport(int x, int y, int width, int height,
				   BlendMode matrix, float originX, float originY,
				   float scaleX, float scaleY) {
	boolean visible = false;
	float minScreenX = Float.MAX_VALUE;
	float maxScreenX = -3.4028235E38F;
	float minScreenY = Float.MAX_VALUE;
	float maxScreenY = -3.4028235E38F;
	xs[0] = minX;
	ys[0] = minY;
	zs[0] = minZ;
	xs[1] = maxX;
	ys[1] = minY;
	zs[1] = minZ;
	xs[2] = minX;
	ys[2] = maxY;
	zs[2] = minZ;
	xs[3] = maxX;
	ys[3] = maxY;
	zs[3] = minZ;
	xs[4] = minX;
	ys[4] = minY;
	zs[4] = maxZ;
	xs[5] = maxX;
	ys[5] = minY;
	zs[5] = maxZ;
	xs[6] = minX;
	ys[6] = maxY;
	zs[6] = maxZ;
	xs[7] = maxX;
	ys[7] = maxY;
	zs[7] = maxZ;
	for (int corner = 0; corner < 8; corner++) {
	    float cornerX = xs[corner];
	    float cornerY = ys[corner];
	    float cornerZ = zs[corner];
	    float clipZ = (matrix.elements[2] * cornerX
			   + matrix.elements[6] * cornerY
			   + matrix.elements[10] * cornerZ
			   + matrix.elements[14]);
	    float clipW = (matrix.elements[3] * cornerX
			   + matrix.elements[7] * cornerY
			   + matrix.elements[11] * cornerZ
			   + matrix.elements[15]);
	    if (clipZ >= -clipW) {
		float clipX = (matrix.elements[0] * cornerX
			       + matrix.elements[4] * cornerY
			       + matrix.elements[8] * cornerZ
			       + matrix.elements[12]);
		float clipY = (matrix.elements[1] * cornerX
			       + matrix.elements[5] * cornerY
			       + matrix.elements[9] * cornerZ
			       + matrix.elements[13]);
		float screenX = originX + scaleX * clipX / clipW;
		float screenY = originY + scaleY * clipY / clipW;
		if (screenX < minScreenX)
		    minScreenX = screenX;
		if (screenX > maxScreenX)
		    maxScreenX = screenX;
		if (screenY < minScreenY)
		    minScreenY = screenY;
		if (screenY > maxScreenY)
		    maxScreenY = screenY;
		visible = true;
	    }
	}
	if (visible && x + width > minScreenX && x < maxScreenX && y + height > minScreenY
	    && y < maxScreenY)
	    return true;
	return false;
    }
    
    /**
     * Same computation and result as isBoxVisible.
     */
    public boolean isBoxInFrustum(int x, int y, int width, int height,
				  BlendMode matrix, float originX, float originY,
				  float scaleX, float scaleY) {
	boolean visible = false;
	float minScreenX = Float.MAX_VALUE;
	float maxScreenX = -3.4028235E38F;
	float minScreenY = Float.MAX_VALUE;
	float maxScreenY = -3.4028235E38F;
	xs[0] = minX;
	ys[0] = minY;
	zs[0] = minZ;
	xs[1] = maxX;
	ys[1] = minY;
	zs[1] = minZ;
	xs[2] = minX;
	ys[2] = maxY;
	zs[2] = minZ;
	xs[3] = maxX;
	ys[3] = maxY;
	zs[3] = minZ;
	xs[4] = minX;
	ys[4] = minY;
	zs[4] = maxZ;
	xs[5] = maxX;
	ys[5] = minY;
	zs[5] = maxZ;
	xs[6] = minX;
	ys[6] = maxY;
	zs[6] = maxZ;
	xs[7] = maxX;
	ys[7] = maxY;
	zs[7] = maxZ;
	for (int corner = 0; corner < 8; corner++) {
	    float cornerX = xs[corner];
	    float cornerY = ys[corner];
	    float cornerZ = zs[corner];
	    float clipZ = (matrix.elements[2] * cornerX
			   + matrix.elements[6] * cornerY
			   + matrix.elements[10] * cornerZ
			   + matrix.elements[14]);
	    float clipW = (matrix.elements[3] * cornerX
			   + matrix.elements[7] * cornerY
			   + matrix.elements[11] * cornerZ
			   + matrix.elements[15]);
	    if (clipZ >= -clipW) {
		// The unary plus changes nothing; the projection matches the other three methods.
		float clipX = (+matrix.elements[0] * cornerX
			       + matrix.elements[4] * cornerY
			       + matrix.elements[8] * cornerZ
			       + matrix.elements[12]);
		float clipY = (+matrix.elements[1] * cornerX
			       + matrix.elements[5] * cornerY
			       + matrix.elements[9] * cornerZ
			       + matrix.elements[13]);
		float screenX = originX + scaleX * clipX / clipW;
		float screenY = originY + scaleY * clipY / clipW;
		if (screenX < minScreenX)
		    minScreenX = screenX;
		if (screenX > maxScreenX)
		    maxScreenX = screenX;
		if (screenY < minScreenY)
		    minScreenY = screenY;
		if (screenY > maxScreenY)
		    maxScreenY = screenY;
		visible = true;
	    }
	}
	if (visible && x + width > minScreenX && x < maxScreenX && y + height > minScreenY
	    && y < maxScreenY)
	    return true;
	return false;
    }
}
