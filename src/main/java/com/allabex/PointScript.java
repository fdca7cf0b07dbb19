/*
 * Tracks a single camera point through three vectors. stateVector takes each position read from a
 * buffer or a WorldCoord, current is the point every getter reports, and velocity is passed along
 * with them to the camera. All of them except velocity start as NaN, and current stays NaN until
 * applyState copies in the first position, which also zeroes velocity. The two render methods can
 * first raise stateVector.y to the terrain height, then pass current, stateVector and velocity to
 * camera.applyViewC. Two static helpers sort parallel arrays and clear cached settings.
 */
package com.allabex;

public class PointScript extends Script {
	/**
	 * Stored scaled: written as -531934055 * position.level and read back as currentLevel *
	 * -415660559.
	 */
	int currentLevel;
	/**
	 * Starts false in the constructor. When true, the render methods clamp to the ground before
	 * updating the camera.
	 */
	boolean collisionEnabled;
	Vector3 stateVector;
	Vector3 velocity;
	/**
	 * A NaN x marks "no position yet"; hasFeature, isVisible and isReady all test it.
	 */
	Vector3 current = new Vector3(Float.NaN, Float.NaN, Float.NaN);

	public void setCollisionEnabled (boolean bool) {
		collisionEnabled = bool;
	}

	// Keeps the point above the ground by bilinearly interpolating the four surrounding tile heights.
	void clampToGround (int[][][] heights , CollisionMap2 collisionMap ,
			    int originTileX , int originTileZ , int dummy) {
		// Leaves stateVector unchanged until current holds a position.
		if (hasFeature(-827209164)) {
			// Proceeds only when camera.isSmoothed is true and heights is present.
			if ((this.camera.isClamped(676821696)
			     || this.camera.isSmoothed(615919008))
			    && this.camera.isSmoothed(615919008) && heights != null) {
				// The shift by 9 floors a division by 512, so x 1300 with origin 0 gives tile 2.
				// The bounds check needs both tileX+1 and tileZ+1, because all four corners are
				// read, and it takes the grid size from level 0.
				int tileX = ((int) stateVector.x - originTileX) >> 9;
				int tileZ = ((int) stateVector.z - originTileZ) >> 9;
				if (tileX >= 0 && tileZ >= 0
				    && 1 + tileX < heights[0].length
				    && 1 + tileZ < heights[0][0].length) {
					// On a bridge tile the heights come from the level above.
					int level = currentLevel * -415660559;
					if (collisionMap.isBridgeTileAt(tileX,
								    tileZ,
								    935849243))
						level = 1 + currentLevel * -415660559;
					// These are offsets within the tile. The four corner weights sum to 512*512 =
					// 262144, so the division averages the corners and 512 is then subtracted. For
					// example, x 1280 gives interpX 256, and four corners of 1000 give an altitude
					// of 488.
					long interpX = (long) stateVector.x % 512L;
					long interpZ = (long) stateVector.z % 512L;
					long altitude
					    = ((heights[level][tileX][tileZ]
						* (512L - interpX)
						* (512L - interpZ))
					       + (heights[level][tileX + 1][tileZ]
						  * interpX * (512L - interpZ))
					       + (interpZ
						  * (heights[level][tileX][1 + tileZ]
						     * (512L - interpX)))
					       + (interpZ
						  * (interpX
						     * (heights[level][tileX + 1]
							[1 + tileZ])))) / 262144L
					      - 512L;
					// y is only ever raised to -altitude. With altitude 488, y -600 becomes -488,
					// while y -400 is left unchanged.
					if (-altitude - stateVector.y > 0.0F)
						stateVector.y = -altitude;
				}
			}
		}
	}

	@Override
	public double[] getRotation() {
		double[] coords = new double[3];
		// getRotation, getCoordinates, getAngles and getOffsets all unpack getPoint into a new
		// three-element array.
		Vector3 vector3 = getPoint((byte) 8);
		coords[0] = vector3.x;
		coords[1] = vector3.y;
		coords[2] = vector3.z;
		return coords;
	}

	@Override
	public Vector3 getPoint(byte dummy) {
		return Vector3.obtainCopy(current);
	}

	@Override
	public void placeAt(UiStateHelper helper, int originTileX,
			    int originTileZ, int dummy) {
		// Stores x and z relative to the origin and y negated, each multiplied by its own
		// constant. attachTo and moveTo do the same.
		helper.coordY = -1010787627 * ((int) current.x - originTileX);
		helper.coordZ = -623498119 * (int) -current.y;
		helper.coordX = -1927019637 * ((int) current.z - originTileZ);
	}

	@Override
	public void writeState(Buffer buffer, short dummy) {
		// writeState, readSnapshot, readDelta and readState all read into stateVector only; none
		// of them writes current.
		stateVector.readFrom(buffer);
	}

	@Override
	public boolean hasFeature(int dummy) {
		return !Float.isNaN(current.x);
	}

	public void applyState(WorldCoord position, short dummy) {
		// Each coordinate is multiplied by a constant. Only the first call, while current.x is
		// NaN, copies stateVector into current and zeroes velocity; later calls change stateVector
		// alone. applyStateB repeats this logic.
		this.stateVector.x = 918970779 * position.x;
		this.stateVector.y = 1520850711 * position.y;
		this.stateVector.z = -1094580853 * position.z;
		if (Float.isNaN(current.x)) {
			current.copyFrom(this.stateVector);
			this.velocity.setZero();
		}
		this.currentLevel = -531934055 * position.level;
	}

	public void applyStateB(WorldCoord position) {
		this.stateVector.x = 918970779 * position.x;
		this.stateVector.y = 1520850711 * position.y;
		this.stateVector.z = -1094580853 * position.z;
		if (Float.isNaN(current.x)) {
			current.copyFrom(this.stateVector);
			this.velocity.setZero();
		}
		this.currentLevel = -531934055 * position.level;
	}

	public void setClipEnabledWithFlag(boolean bool, int dummy) {
		this.collisionEnabled = bool;
	}

	void clampToGroundB(int[][][] heights, CollisionMap2 collisionMap,
			    int originTileX, int originTileZ) {
		// Performs the same bilinear ground clamp as clampToGround.
		if (hasFeature(1392711726)) {
			if ((this.camera.isClamped(756880273)
			     || this.camera.isSmoothed(615919008))
			    && this.camera.isSmoothed(615919008) && heights != null) {
				int tileX = ((int) stateVector.x - originTileX) >> 9;
				int tileZ = ((int) stateVector.z - originTileZ) >> 9;
				if (tileX >= 0 && tileZ >= 0
				    && 1 + tileX < heights[0].length
				    && 1 + tileZ < heights[0][0].length) {
					int level = currentLevel * -415660559;
					if (collisionMap.isBridgeTileAt(tileX,
								    tileZ,
								    935849243))
						level = 1 + currentLevel * -415660559;
					long interpX = (long) stateVector.x % 512L;
					long interpZ = (long) stateVector.z % 512L;
					long altitude
					    = ((heights[level][tileX][tileZ]
						* (512L - interpX)
						* (512L - interpZ))
					       + (heights[level][tileX + 1][tileZ]
						  * interpX * (512L - interpZ))
					       + (interpZ
						  * (heights[level][tileX][1 + tileZ]
						     * (512L - interpX)))
					       + (interpZ
						  * (interpX
						     * (heights[level][tileX + 1]
							[1 + tileZ])))) / 262144L
					      - 512L;
					if (-altitude - stateVector.y > 0.0F)
						stateVector.y = -altitude;
				}
			}
		}
	}

	@Override
	public Vector3 getTarget() {
		return Vector3.obtainCopy(current);
	}

	@Override
	public Vector3 getVelocity() {
		return Vector3.obtainCopy(current);
	}

	@Override
	public Vector3 getBounds() {
		return Vector3.obtainCopy(current);
	}

	@Override
	public Vector3 getOrigin() {
		return Vector3.obtainCopy(current);
	}

	/**
	 * getFactor, getWeight, getScale and getAlpha all return 0.
	 */
	@Override
	public float getFactor(int dummy) {
		return 0.0F;
	}

	@Override
	public WorldCoord getSlot(int dummy) {
		// Passes the level first, then current's coordinates truncated toward zero by the int
		// casts. getCurrentSlot and getDefaultSlot build the same value.
		return new WorldCoord((currentLevel * -415660559),
					  (int) current.x,
					  (int) current.y,
					  (int) current.z);
	}

	@Override
	public WorldCoord getCurrentSlot() {
		return new WorldCoord((currentLevel * -415660559),
					  (int) current.x,
					  (int) current.y,
					  (int) current.z);
	}

	@Override
	public WorldCoord getDefaultSlot() {
		return new WorldCoord((currentLevel * -415660559),
					  (int) current.x,
					  (int) current.y,
					  (int) current.z);
	}

	@Override
	public void readSnapshot(Buffer buffer) {
		stateVector.readFrom(buffer);
	}

	@Override
	public double[] getCoordinates(int dummy) {
		double[] coords = new double[3];
		Vector3 vector3 = getPoint((byte) 8);
		coords[0] = vector3.x;
		coords[1] = vector3.y;
		coords[2] = vector3.z;
		return coords;
	}

	public PointScript(AbstractCamera camera) {
		super(camera);
		// Stays NaN until a state is read or applied.
		stateVector = new Vector3(Float.NaN, Float.NaN, Float.NaN);
		velocity = new Vector3();
		collisionEnabled = false;
	}

	@Override
	public void readDelta(Buffer buffer) {
		stateVector.readFrom(buffer);
	}

	@Override
	public void renderTiles(float f, int[][][] heights, CollisionMap2 collisionMap,
				int originX, int originY, int dummy) {
		// Clamps before the camera call, so applyViewC receives the adjusted stateVector.y.
		// renderOverlay follows the same order.
		if (collisionEnabled)
			clampToGround(heights, collisionMap, originX, originY, -1815097121);
		this.camera.applyViewC(true,
					    f, current,
					    this.camera.getOrientationB(-1989831858),
					    stateVector, velocity, 98842727);
	}

	public void setCollisionEnabledC(boolean bool) {
		this.collisionEnabled = bool;
	}

	@Override
	public void readState(Buffer buffer) {
		stateVector.readFrom(buffer);
	}

	public void setCollisionEnabledD(boolean bool) {
		this.collisionEnabled = bool;
	}

	void clampToGroundC(int[][][] heights, CollisionMap2 collisionMap,
			    int originTileX, int originTileZ) {
		// Performs the same bilinear ground clamp as clampToGround.
		if (hasFeature(943237777)) {
			if ((this.camera.isClamped(577449508)
			     || this.camera.isSmoothed(615919008))
			    && this.camera.isSmoothed(615919008) && heights != null) {
				int tileX = ((int) stateVector.x - originTileX) >> 9;
				int tileZ = ((int) stateVector.z - originTileZ) >> 9;
				if (tileX >= 0 && tileZ >= 0
				    && 1 + tileX < heights[0].length
				    && 1 + tileZ < heights[0][0].length) {
					int level = currentLevel * -415660559;
					if (collisionMap.isBridgeTileAt(tileX,
								    tileZ,
								    935849243))
						level = 1 + currentLevel * -415660559;
					long interpX = (long) stateVector.x % 512L;
					long interpZ = (long) stateVector.z % 512L;
					long altitude
					    = ((heights[level][tileX][tileZ]
						* (512L - interpX)
						* (512L - interpZ))
					       + (heights[level][tileX + 1][tileZ]
						  * interpX * (512L - interpZ))
					       + (interpZ
						  * (heights[level][tileX][1 + tileZ]
						     * (512L - interpX)))
					       + (interpZ
						  * (interpX
						     * (heights[level][tileX + 1]
							[1 + tileZ])))) / 262144L
					      - 512L;
					if (-altitude - stateVector.y > 0.0F)
						stateVector.y = -altitude;
				}
			}
		}
	}

	@Override
	public double[] getAngles() {
		double[] coords = new double[3];
		Vector3 vector3 = getPoint((byte) 8);
		coords[0] = vector3.x;
		coords[1] = vector3.y;
		coords[2] = vector3.z;
		return coords;
	}

	@Override
	public boolean isVisible() {
		return !Float.isNaN(current.x);
	}

	@Override
	public boolean isReady() {
		return !Float.isNaN(current.x);
	}

	@Override
	public double[] getOffsets() {
		double[] coords = new double[3];
		Vector3 vector3 = getPoint((byte) 8);
		coords[0] = vector3.x;
		coords[1] = vector3.y;
		coords[2] = vector3.z;
		return coords;
	}

	@Override
	public float getWeight() {
		return 0.0F;
	}

	@Override
	public float getScale() {
		return 0.0F;
	}

	@Override
	public float getAlpha() {
		return 0.0F;
	}

	@Override
	public void attachTo(UiStateHelper helper, int originTileX,
			     int originTileZ) {
		helper.coordY = -1010787627 * ((int) current.x - originTileX);
		helper.coordZ = -623498119 * (int) -current.y;
		helper.coordX = -1927019637 * ((int) current.z - originTileZ);
	}

	@Override
	public void moveTo(UiStateHelper helper, int originTileX,
			   int originTileZ) {
		helper.coordY = -1010787627 * ((int) current.x - originTileX);
		helper.coordZ = -623498119 * (int) -current.y;
		helper.coordX = -1927019637 * ((int) current.z - originTileZ);
	}

	@Override
	public void renderOverlay(float f, int[][][] heights, CollisionMap2 collisionMap,
				  int originX, int originY) {
		if (collisionEnabled)
			clampToGround(heights, collisionMap, originX, originY, -2063045736);
		this.camera.applyViewC(true,
					    f, current,
					    this.camera.getOrientationB(-1911493294),
					    stateVector, velocity, 98842727);
	}

	// Quicksort of keys, applying the same swaps to the parallel values array.
	public static void sortByKey(int[] keys, Object[] values,
				     int lo, int hi, int dummy) {
		// lo and hi are inclusive, so a range of zero or one element ends the recursion.
		if (lo < hi) {
			int mid = (lo + hi) / 2;
			int store = lo;
			// Moves the middle element to hi as the pivot and mirrors every key swap in values,
			// which keeps the pairs aligned.
			int pivot = keys[mid];
			keys[mid] = keys[hi];
			keys[hi] = pivot;
			Object pivotValue = values[mid];
			values[mid] = values[hi];
			values[hi] = pivotValue;
			// Adding (i & mask) lets keys equal to the pivot go left at odd indices, which spreads
			// duplicates across both sides. The mask is 0 for Integer.MAX_VALUE because pivot + 1
			// would overflow.
			int mask = pivot == Integer.MAX_VALUE ? 0 : 1;
			for (int i = lo; i < hi; i++) {
				if (keys[i] < pivot + (i & mask)) {
					int swapKey = keys[i];
					keys[i] = keys[store];
					keys[store] = swapKey;
					Object swapValue = values[i];
					values[i] = values[store];
					values[store++] = swapValue;
				}
			}
			// Puts the pivot at store, with smaller keys to its left. For example, [3,1,2] becomes
			// [3,2,1] after the pivot move, store stays 0, and the result is [1,2,3].
			keys[hi] = keys[store];
			keys[store] = pivot;
			values[hi] = values[store];
			values[store] = pivotValue;
			// Recurses on both sides and leaves out store, whose key is already in its final
			// place.
			sortByKey(keys, values, lo, store - 1, -903658890);
			sortByKey(keys, values, 1 + store, hi, -903658890);
		}
	}

	static final void clearPendingState(ScriptState script, int dummy) {
		int value
		    = script.intStack[(script.intStackSize -= 1573196861)
				      * -177921259];
		// Evicts the popped key from both lists, then empties both lists, resets CollisionMap,
		// preloads sprite data and finally clears client.cacheResetPending.
		CacheManager.settingsStore.evict((CacheManager.settingsStore.primaryList),
					      value, -1436152675);
		CacheManager.settingsStore.evict((CacheManager.settingsStore.secondaryList),
					      value, -737806140);
		CacheManager.settingsStore.primaryList.clear(-37547591);
		CacheManager.settingsStore.secondaryList.clear(1108874670);
		CollisionMap.reset(-288061466);
		SpriteBatchShader.preloadSpriteData((byte) -9);
		client.cacheResetPending = false;
	}
}
