/*
 * Keeps a point with a current position, a target position and a velocity, and eases the position
 * toward the target through the camera on each update or step call. A NaN x in position marks that
 * no location has been set yet. The first setTarget or setTargetLocation call snaps position to
 * the target and resets velocity, so easing never starts from NaN. When clipping is on, each
 * update first bounds the target's y by a height interpolated from the terrain height map. The
 * class also holds a static key/value quicksort and a script handler that applies one int to two
 * global options.
 */
package unnamed;

public class Actor2 extends TerrainRenderer2 {

	/**
	 * Level of the target location, stored after multiplying by a constant and read back through
	 * -415660559 wherever it serves as a plane index.
	 */
	int plane;
	/**
	 * When true, update and step run clampToTerrain before moving; false at construction.
	 */
	boolean clipEnabled;
	/**
	 * Where position is heading; set from a location or read from a buffer, and possibly pulled up
	 * by the terrain clamp.
	 */
	final Bounds targetPosition;
	final Bounds velocity;
	/**
	 * Current eased position; its x stays NaN until the first target is set, and every
	 * has-position check tests that.
	 */
	final Bounds position;

	public Actor2(Camera camera) {
		super(camera);
		try {
			// NaN coordinates mark position and target as unset until a location arrives.
			position = new Bounds(Float.NaN, Float.NaN, Float.NaN);
			targetPosition = new Bounds(Float.NaN, Float.NaN, Float.NaN);
			velocity = new Bounds();
			clipEnabled = false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ahs.<init>(" + ')');
		}
	}

	public void setClipEnabled(boolean bool) {
		clipEnabled = bool;
	}

	@Override
	public void update(float elapsedTime, int[][][] terrainHeightMap, CollisionMap collisionMap, int regionOffsetX,
			int regionOffsetY, int dummy) {
		try {
			if (clipEnabled) {
				// The clamp runs before the move so the camera heads for the ground-corrected
				// target rather than one under the terrain.
				clampToTerrain(terrainHeightMap, collisionMap, regionOffsetX, regionOffsetY, -1815097121);
			}
			// Passes this actor's own position, target and velocity objects to camera.moveTowards,
			// with the camera's smoothing value and the elapsed time.
			camera.moveTowards(true, elapsedTime, position, camera.getSmoothing(-1989831858), targetPosition, velocity, 98842727);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ahs.x(" + ')');
		}
	}

	@Override
	public void step(float elapsedTime, int[][][] terrainHeightMap, CollisionMap collisionMap, int regionOffsetX,
			int regionOffsetY) {
		if (clipEnabled) {
			clampToTerrain(terrainHeightMap, collisionMap, regionOffsetX, regionOffsetY, -2063045736);
		}
		// Same clamp-then-move order as update, without the exception wrapping.
		camera.moveTowards(true, elapsedTime, position, camera.getSmoothing(-1911493294), targetPosition, velocity, 98842727);
	}

	public void setTargetLocation(SoundCache location) {
		// Each coordinate of the location is multiplied by its own constant before it is stored in
		// the target.
		targetPosition.x = location.x * 918970779;
		targetPosition.y = location.height * 1520850711;
		targetPosition.z = location.z * -1094580853;
		// First target only: with no position yet, jump straight to the target and reset velocity
		// so the first move does not ease from NaN.
		if (Float.isNaN(position.x)) {
			position.copyFrom(targetPosition);
			velocity.reset();
		}
		plane = location.level * -531934055;
	}

	public void updateClipEnabled(boolean bool, int dummy) {
		try {
			clipEnabled = bool;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ahs.av(" + ')');
		}
	}

	// Raises the target to the ground height, bilinearly interpolated from the four surrounding tile corners
	void clampToTerrain(int[][][] terrainHeightMap, CollisionMap collisionMap, int regionOffsetX, int regionOffsetY, int dummy) {
		try {
			// Nothing to clamp before the first target has set a position.
			if (!hasPosition(-827209164)) {
				return;
			}
			// Together with the next check, this returns unless the camera reports terrain
			// clamping enabled; manual mode alone does not get past it.
			if (!camera.isManualMode(676821696) && !camera.isTerrainClampEnabled(615919008)) {
				return;
			}
			if (!camera.isTerrainClampEnabled(615919008)) {
				return;
			}
			if (terrainHeightMap == null) {
				return;
			}
			// The shift by 9 divides by 512, so each tile spans 512 units. The shift floors, so a
			// coordinate below the region offset gives a negative tile that the bounds test
			// rejects.
			int tileX = (int) (targetPosition.x) - regionOffsetX >> 9;
			int tileY = (int) (targetPosition.z) - regionOffsetY >> 9;
			// tileX+1 and tileY+1 must both fall inside plane 0's dimensions so that all four
			// corners can be read.
			if (tileX >= 0 && tileY >= 0 && tileX + 1 < terrainHeightMap[0].length && tileY + 1 < terrainHeightMap[0][0].length) {
				int plane = this.plane * -415660559;
				// When the collision map reports this tile, heights are sampled from the next
				// plane index instead.
				if (collisionMap.isBlockedAt(tileX, tileY, 935849243)) {
					plane = -415660559 * this.plane + 1;
				}
				// Offsets within the tile, 0 to 511 for non-negative coordinates.
				long sourceX = (long) targetPosition.x % 512L;
				long sourceY = (long) targetPosition.z % 512L;
				// Each corner is weighted by the area opposite it. The weights sum to 512*512 =
				// 262144, so the division gives the blended height, and then 512 is subtracted.
				// For example, sourceX 128 and sourceY 0 give (384*512*h00 + 128*512*h10)/262144 =
				// (3*h00 + h10)/4.
				long sceneHeight = ((terrainHeightMap[plane][tileX][tileY]) * (512L - sourceX) * (512L - sourceY) + 
					(terrainHeightMap[plane][tileX + 1][tileY] ) * sourceX * (512L - sourceY) + 
					(terrainHeightMap[plane][tileX][tileY + 1] ) * (512L - sourceX) * sourceY + 
					(terrainHeightMap[plane][tileX + 1][tileY + 1]) * sourceX * sourceY )
					/ 262144L - 512L;
				// y runs opposite to the height map, so this keeps targetPosition.y no lower than
				// -sceneHeight and leaves any larger y unchanged.
				if (-sceneHeight - targetPosition.y > 0.0F) {
					targetPosition.y = -sceneHeight;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ahs.au(" + ')');
		}
	}

	@Override
	public boolean hasPosition(int dummy) {
		try {
			return !Float.isNaN(position.x);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ahs.i(" + ')');
		}
	}

	@Override
	public float getAngle(int dummy) {
		try {
			return 0.0F;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ahs.g(" + ')');
		}
	}

	@Override
	public Bounds copyPosition(byte dummy) {
		try {
			return Bounds.copy(position);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ahs.u(" + ')');
		}
	}

	@Override
	public double[] getCoordinates(int dummy) {
		try {
			double[] pos = new double[3];
			Bounds positionBounds = copyPosition((byte) 8);
			pos[0] = positionBounds.x;
			pos[1] = positionBounds.y;
			pos[2] = positionBounds.z;
			return pos;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ahs.h(" + ')');
		}
	}

	@Override
	public SoundCache getLocation(int dummy) {
		try {
			// The plane is read back through -415660559. The int casts truncate toward zero, so
			// -3.7 becomes -3.
			return new SoundCache(plane * -415660559, (int) position.x, (int) position.y, (int) position.z);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ahs.e(" + ')');
		}
	}

	@Override
	public void writeRelativePosition(ScriptOpcodes3 opcodes, int baseX, int baseY, int dummy) {
		try {
			// x and z are made relative to the given base and y is negated; each is multiplied by
			// a constant before it is stored.
			opcodes.index = -1010787627 * ((int) position.x - baseX);
			opcodes.slot = (int) -position.y * -623498119;
			opcodes.kind = ((int) position.z - baseY) * -1927019637;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ahs.s(" + ')');
		}
	}

	@Override
	public void readTarget(BufferReader buff, short dummy) {
		try {
			// Overwrites only the target. No NaN check runs here, so a first read leaves position
			// unset and the clamp keeps skipping.
			targetPosition.read(buff);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ahs.j(" + ')');
		}
	}

	/**
	 * Same steps as setTargetLocation, wrapped so that runtime errors are rethrown through
	 * ErrorWrapper.
	 */
	public void setTarget(SoundCache location, short dummy) {
		try {
			targetPosition.x = location.x * 918970779;
			targetPosition.y = location.height * 1520850711;
			targetPosition.z = location.z * -1094580853;
			if (Float.isNaN(position.x)) {
				position.copyFrom(targetPosition);
				velocity.reset();
			}
			plane = location.level * -531934055;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ahs.ai(" + ')');
		}
	}

	// Quicksorts keys ascending in the range [left, right], moving values along with their keys
	public static void quickSort(int[] keys, Object[] values, int left, int right, int dummy) {
		try {
			int i = left;
			int j = right;
			if (i < j) {
				// The middle element is the pivot; it moves to the right end together with its
				// value, so the scan covers left to j-1.
				int sizePartition = (i + j) / 2;
				int pivot = keys[sizePartition];
				keys[sizePartition] = keys[j];
				keys[j] = pivot;
				
				Object coords = values[sizePartition];
				values[sizePartition] = values[j];
				values[j] = coords;
				// Keys equal to the pivot go left only at odd indices, which spreads duplicates
				// over both sides. With pivot Integer.MAX_VALUE the +1 would overflow, so the bias
				// is 0.
				int biasCalculator = pivot == Integer.MAX_VALUE ? 0 : 1;
				int pivotOrder;
				for (int i2 = i; i2 < j; i2++) {
					// Example: with pivot 5, i2 = 3 compares against 6, so a key of 5 moves left;
					// at i2 = 4 it compares against 5 and stays right.
					if (keys[i2] < pivot + (i2 & biasCalculator)) {
						pivotOrder = keys[i2];
						keys[i2] = keys[i];
						// i marks the end of the smaller-key region. The value swap uses i - 1
						// because i has already advanced.
						keys[i++] = pivotOrder;

						Object swapped = values[i2];
						values[i2] = values[i - 1];
						values[i - 1] = swapped;
					}
				}
				// Puts the pivot key and its value at index i, their final place.
				keys[j] = keys[i];
				keys[i] = pivot;
				values[j] = values[i];
				values[i] = coords;
				// Ranges of zero or one element fail the i < j test and return.
				quickSort(keys, values, left, i - 1, -903658890);
				quickSort(keys, values, i + 1, j, -903658890);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ahs.t(" + ')');
		}
	}

	@Override
	public boolean isPositionSet() {
		return !Float.isNaN(position.x);
	}

	@Override
	public Bounds getPositionSnapshot() {
		return Bounds.copy(position);
	}

	@Override
	public Bounds getCurrentPosition() {
		return Bounds.copy(position);
	}

	/**
	 * Same steps as clampToTerrain, including the bilinear height and the collision-map plane
	 * choice, without exception wrapping.
	 */
	void clampTargetToGround(int[][][] terrainHeightMap, CollisionMap collisionMap, int regionOffsetX, int regionOffsetY) {
		if (!hasPosition(1392711726)) {
			return;
		}
		if (!camera.isManualMode(756880273) && !camera.isTerrainClampEnabled(615919008)) {
			return;
		}
		if (!camera.isTerrainClampEnabled(615919008)) {
			return;
		}
		if (terrainHeightMap == null) {
			return;
		}
		int tileX = (int) (targetPosition.x) - regionOffsetX >> 9;
		int tileY = (int) (targetPosition.z) - regionOffsetY >> 9;
		if (tileX >= 0 && tileY >= 0 && tileX + 1 < terrainHeightMap[0].length && tileY + 1 < terrainHeightMap[0][0].length) {
			int plane = this.plane * -415660559;
			if (collisionMap.isBlockedAt(tileX, tileY, 935849243)) {
				plane = -415660559 * this.plane + 1;
			}
			long sourceX = (long) targetPosition.x % 512L;
			long sourceY = (long) targetPosition.z % 512L;
			long sceneHeight = ((terrainHeightMap[plane][tileX][tileY]) * (512L - sourceX) * (512L - sourceY) + 
				(terrainHeightMap[plane][tileX + 1][tileY] ) * sourceX * (512L - sourceY) + 
				(terrainHeightMap[plane][tileX][tileY + 1] ) * (512L - sourceX) * sourceY + 
				(terrainHeightMap[plane][tileX + 1][tileY + 1]) * sourceX * sourceY )
				/ 262144L - 512L;
			
			// Same rule as clampToTerrain: y ends no lower than -sceneHeight.
			if (-sceneHeight - targetPosition.y > 0.0F) {
				targetPosition.y = -sceneHeight;
			}
		}
	}

	@Override
	public float getRoll() {
		return 0.0F;
	}

	@Override
	public boolean isPositioned() {
		return !Float.isNaN(position.x);
	}

	@Override
	public double[] toArray() {
		double[] pos = new double[3];
		Bounds positionBounds = copyPosition((byte) 8);
		pos[0] = positionBounds.x;
		pos[1] = positionBounds.y;
		pos[2] = positionBounds.z;
		return pos;
	}

	@Override
	public float getPitch() {
		return 0.0F;
	}

	@Override
	public double[] getPositionArray() {
		double[] pos = new double[3];
		Bounds positionBounds = copyPosition((byte) 8);
		pos[0] = positionBounds.x;
		pos[1] = positionBounds.y;
		pos[2] = positionBounds.z;
		return pos;
	}

	@Override
	public double[] getCoordinateArray() {
		double[] pos = new double[3];
		Bounds positionBounds = copyPosition((byte) 8);
		pos[0] = positionBounds.x;
		pos[1] = positionBounds.y;
		pos[2] = positionBounds.z;
		return pos;
	}

	@Override
	public void writeOffset(ScriptOpcodes3 opcodes, int regionOffsetX, int regionOffsetY) {
		// Same encoding as writeRelativePosition: the offset is applied to x and z, y is negated,
		// and each is scaled by the same constants.
		opcodes.index = -1010787627 * ((int) position.x - regionOffsetX);
		opcodes.slot = (int) -position.y * -623498119;
		opcodes.kind = ((int) position.z - regionOffsetY) * -1927019637;
	}

	@Override
	public SoundCache toLocation() {
		return new SoundCache(plane * -415660559, (int) position.x, (int) position.y, (int) position.z);
	}

	@Override
	public Bounds getPositionVector() {
		return Bounds.copy(position);
	}

	@Override
	public void decodeTarget(BufferReader buff) {
		// Like readTarget, this leaves position and velocity untouched.
		targetPosition.read(buff);
	}

	@Override
	public SoundCache getTileLocation() {
		return new SoundCache(plane * -415660559, (int) position.x, (int) position.y, (int) position.z);
	}

	@Override
	public void readTargetPosition(BufferReader buff) {
		targetPosition.read(buff);
	}

	@Override
	public float getYaw() {
		return 0.0F;
	}

	@Override
	public Bounds getPosition() {
		return Bounds.copy(position);
	}

	@Override
	public void storeRelativePosition(ScriptOpcodes3 opcodes, int regionOffsetX, int regionOffsetY) {
		opcodes.index = -1010787627 * ((int) position.x - regionOffsetX);
		opcodes.slot = (int) -position.y * -623498119;
		opcodes.kind = ((int) position.z - regionOffsetY) * -1927019637;
	}

	@Override
	public void loadTarget(BufferReader buff) {
		targetPosition.read(buff);
	}

	/**
	 * Same steps as clampToTerrain, without exception wrapping.
	 */
	void adjustToTerrain(int[][][] terrainHeightMap, CollisionMap collisionMap, int regionOffsetX, int regionOffsetY) {
		if (!hasPosition(943237777)) {
			return;
		}
		if (!camera.isManualMode(577449508) && !camera.isTerrainClampEnabled(615919008)) {
			return;
		}
		if (!camera.isTerrainClampEnabled(615919008)) {
			return;
		}
		if (terrainHeightMap == null) {
			return;
		}
		int tileX = (int) (targetPosition.x) - regionOffsetX >> 9;
		int tileY = (int) (targetPosition.z) - regionOffsetY >> 9;
		if (tileX >= 0 && tileY >= 0 && tileX + 1 < terrainHeightMap[0].length && tileY + 1 < terrainHeightMap[0][0].length) {
			int plane = this.plane * -415660559;
			if (collisionMap.isBlockedAt(tileX, tileY, 935849243)) {
				plane = -415660559 * this.plane + 1;
			}
			long sourceX = (long) targetPosition.x % 512L;
			long sourceY = (long) targetPosition.z % 512L;
			long sceneHeight = ((terrainHeightMap[plane][tileX][tileY]) * (512L - sourceX) * (512L - sourceY) + 
				(terrainHeightMap[plane][tileX + 1][tileY] ) * sourceX * (512L - sourceY) + 
				(terrainHeightMap[plane][tileX][tileY + 1] ) * (512L - sourceX) * sourceY + 
				(terrainHeightMap[plane][tileX + 1][tileY + 1]) * sourceX * sourceY )
				/ 262144L - 512L;
			if (-sceneHeight - targetPosition.y > 0.0F) {
				targetPosition.y = -sceneHeight;
			}
		}
	}

	public void setClipping(boolean bool) {
		clipEnabled = bool;
	}

	public void applyClipEnabled(boolean bool) {
		clipEnabled = bool;
	}

	/**
	 * Reads one int from the script's int stack, at an index computed from the updated
	 * intStackSize. It sets that int on both global options, applies them, refreshes World,
	 * preloads sprite data and clears client.optionsDirty.
	 */
	static final void handleDisconnect(ScriptState runescriptEnv, int dummy) {
		try {
			int index = runescriptEnv.intStack[(runescriptEnv.intStackSize -= 1573196861) * -177921259];
			ClientHub.Globals.setOption(ClientHub.Globals.primaryOption, index, -1436152675);
			ClientHub.Globals.setOption(ClientHub.Globals.secondaryOption, index, -737806140);
			// The options are applied only after both have been given the value.
			ClientHub.Globals.primaryOption.apply(-37547591);
			ClientHub.Globals.secondaryOption.apply(1108874670);
			World.refresh(-288061466);
			SpriteBatchShader.preloadSpriteData((byte) -9);
			// Cleared last, after the options are applied and the refresh and preload have run.
			client.optionsDirty = false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ahs.aqz(" + ')');
		}
	}
}
