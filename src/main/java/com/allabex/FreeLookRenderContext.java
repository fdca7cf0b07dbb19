/*
 * Keeps a free-look camera orientation as a four-component rotation (x, y, z, w) and turns queued
 * input into motion. The setPending* setters store pitch, yaw and pan amounts in static fields,
 * and setAlpha or setScale consume them: they rotate the orientation, then move the tracked
 * position along the rotated axes inside the box set by the computeLimits family. The getModel*
 * methods return a point 1000 units ahead of the camera position, some from orientation and some
 * from targetOrientation, while the draw* methods build a view matrix from orientation and the
 * camera position. The pending amounts and limits are static, so every instance shares them.
 */
package com.allabex;

public class FreeLookRenderContext extends RenderContext2 {
	/**
	 * Current orientation, read by the draw methods and by getModel, getModelBase, getModelAlt,
	 * getModelForType and getModelShadow; setAlpha and setScale work on a copy and write back
	 * through setOrientation.
	 */
	Matrix4 orientation = new Matrix4();
	/**
	 * Queued yaw, pitch and pan amounts, shared by all instances; each setter stores its argument
	 * times a fixed constant, and setAlpha and setScale multiply by another constant when reading,
	 * then reset the field to 0 once applied.
	 */
	static int pendingYaw = 0;
	static int pendingPitch = 0;
	static int pendingPanX = 0;
	static int pendingPanZ = 0;
	/**
	 * World-space clamp bounds, shared by all instances; -1.0F marks an open side and the static
	 * block starts every bound there, so clamping does nothing until a limits method runs.
	 */
	static float maxZone = -1.0F;
	static float minY;
	static float maxY;
	static float minX;
	static float maxX;
	static float minZ;
	/**
	 * Starts as all NaN from the constructor; setOrientation and the setTargetOrientation pair
	 * overwrite it and orientation together, while bindBuffer and the setOrientationFromOffset
	 * methods change only orientation.
	 */
	Matrix4 targetOrientation;

	/**
	 * Rotates (0, 0, 1000) by the conjugate of orientation, flips z and adds the camera position;
	 * with an identity orientation and the camera at (10, 20, 30) the result is (10, 20, -970).
	 * Each call returns a new vector, not a pooled one.
	 */
	@Override
	public Vector3 getModelBase() {
		Vector3 cameraTarget = new Vector3(0.0F, 0.0F, 1000.0F);
		cameraTarget.transform(Matrix4.allocateConjugate(orientation));
		cameraTarget.z *= -1.0F;
		cameraTarget.add(camera.getPositionA(-1444377555));
		return cameraTarget;
	}

	/**
	 * Builds the view matrix: the camera position minus the screen offsets, with z negated,
	 * becomes the translation, the conjugate orientation becomes the rotation, and the matrix is
	 * then inverted in place; drawModel, drawModelLit and drawModelOutline do the same.
	 */
	@Override
	public void drawModelOverlay(UiStateHelper renderer, Matrix42 matrix,
			int offsetX, int offsetY, float f) {
		// Works on a pooled copy so the camera's own position vector is not changed; release
		// returns it after use, so no reference to modelCopy may be kept past this call.
		Vector3 modelCopy = Vector3.obtainCopy(camera.getPositionA(
				-1867927311));
		modelCopy.x -= (float) offsetX;
		modelCopy.y -= (float) offsetY;
		modelCopy.z *= -1.0F;
		matrix.setRotation(Matrix4.allocateConjugate(orientation));
		matrix.setTranslation(modelCopy);
		// Inverted only after both rotation and translation are set; inverting earlier would
		// invert a partial matrix.
		matrix.invert();
		modelCopy.release();
	}

	/**
	 * Same construction as getModelBase but reads targetOrientation, so it does not follow
	 * orientation changes from bindBuffer or setOrientationFromOffset, and carries the NaN start
	 * values until a target orientation is set.
	 */
	@Override
	public Vector3 getDefaultModel() {
		Vector3 cameraTarget = new Vector3(0.0F, 0.0F, 1000.0F);
		cameraTarget.transform(Matrix4.allocateConjugate(targetOrientation));
		cameraTarget.z *= -1.0F;
		cameraTarget.add(camera.getPositionA(-1430419503));
		return cameraTarget;
	}

	@Override
	public Vector3 getModelOutline() {
		Vector3 cameraTarget = new Vector3(0.0F, 0.0F, 1000.0F);
		cameraTarget.transform(Matrix4.allocateConjugate(targetOrientation));
		cameraTarget.z *= -1.0F;
		cameraTarget.add(camera.getPositionA(-1990283896));
		return cameraTarget;
	}

	/**
	 * Overwrites orientation from the buffer; targetOrientation is left as it was and the int
	 * argument is not read. unbindBuffer does the same.
	 */
	@Override
	public void bindBuffer(Buffer buffer, int i) {
		orientation.read(buffer);

	}

	// Bounds are given in steps of 512 units around the centre; -1 leaves that side open.
	public void computeLimits(Vector3 center, int minXTiles, int maxXTiles, int minYTiles
			, int maxYTiles, int minZTiles, int maxZTiles) {
		// Example: center.x = 1000 with minXTiles = 2 gives minX = 1000 - 1024 = -24, and
		// maxXTiles = 3 gives maxX = 1000 + 1536 = 2536.
		minX = -1 == minXTiles ? -1.0F : center.x - (float) (minXTiles * 512);
		maxX = -1 == maxXTiles ? -1.0F : (float) (maxXTiles * 512) + center.x;
		// Z bounds are measured around -center.z, the same negated z the view and getModel code
		// use, so center.z = 300 with maxZTiles = 1 gives maxZone = -300 + 512 = 212.
		minZ = -1 == minZTiles ? -1.0F : -center.z - (float) (minZTiles * 512);
		maxZone = (-1 == maxZTiles ? -1.0F
				: -center.z + (float) (maxZTiles * 512));
		minY = -1 == minYTiles ? -1.0F : center.y - (float) (minYTiles * 512);
		maxY = -1 == maxYTiles ? -1.0F : (float) (maxYTiles * 512) + center.y;
	}

	/**
	 * True only when orientation.x is a number and the camera reports a position; hasFeature
	 * applies the same test.
	 */
	@Override
	public boolean isReady() {
		return (!Float.isNaN(orientation.x)
				&& camera.getPositionA(-1004273632) != null);
	}

	/**
	 * Returns a fresh Matrix4 so setAlpha and setScale can multiply it freely without touching
	 * orientation before setOrientation writes the result back.
	 */
	public Matrix4 getOrientationCopy(byte i) {
		return new Matrix4(orientation);
	}

	/**
	 * Only the stored product is kept; a second call before setAlpha or setScale replaces the
	 * queued yaw rather than adding to it.
	 */
	public void setPendingYaw(int i) {
		pendingYaw = i * -505272155;
	}

	@Override
	public Vector3 getModelHighlight() {
		Vector3 cameraTarget = new Vector3(0.0F, 0.0F, 1000.0F);
		cameraTarget.transform(Matrix4.allocateConjugate(targetOrientation));
		cameraTarget.z *= -1.0F;
		cameraTarget.add(camera.getPositionA(-1570694458));
		return cameraTarget;
	}

	@Override
	public void drawModel(UiStateHelper renderer, Matrix42 matrix, int offsetX
			, int offsetY, float f) {
		Vector3 modelCopy = Vector3.obtainCopy(camera.getPositionA(
				-1565450969));
		modelCopy.x -= (float) offsetX;
		modelCopy.y -= (float) offsetY;
		modelCopy.z *= -1.0F;
		matrix.setRotation(Matrix4.allocateConjugate(orientation));
		matrix.setTranslation(modelCopy);
		matrix.invert();
		modelCopy.release();
	}

	// A bound of -1.0F means that side is not limited.
	void clampToLimits(Vector3 position, byte i) {
		if (minX != -1.0F && position.x < minX)
			position.x = minX;
		if (maxX != -1.0F && position.x > maxX)
			position.x = maxX;
		if (minZ != -1.0F && position.z < minZ)
			position.z = minZ;
		if (-1.0F != maxZone && position.z > maxZone)
			position.z = maxZone;
		if (minY != -1.0F && position.y < minY)
			position.y = minY;
		if (-1.0F != maxY && position.y > maxY)
			position.y = maxY;
	}

	/**
	 * Only targetOrientation is filled with NaN here; orientation keeps whatever new Matrix4()
	 * holds.
	 */
	public FreeLookRenderContext(AbstractCamera camera) {
		super(camera);
		targetOrientation = new Matrix4(Float.NaN, Float.NaN
				, Float.NaN, Float.NaN);
	}

	@Override
	public boolean hasFeature(byte i) {
		return (!Float.isNaN(orientation.x)
				&& camera.getPositionA(-1888271433) != null);
	}

	@Override
	public Vector3 getModelForType(byte i) {
		Vector3 cameraTarget = new Vector3(0.0F, 0.0F, 1000.0F);
		cameraTarget.transform(Matrix4.allocateConjugate(orientation));
		cameraTarget.z *= -1.0F;
		cameraTarget.add(camera.getPositionA(-1311227826));
		return cameraTarget;
	}

	@Override
	public Vector3 getModelAlt() {
		Vector3 cameraTarget = new Vector3(0.0F, 0.0F, 1000.0F);
		cameraTarget.transform(Matrix4.allocateConjugate(orientation));
		cameraTarget.z *= -1.0F;
		cameraTarget.add(camera.getPositionA(-581029823));
		return cameraTarget;
	}

	@Override
	public Vector3 getModel() {
		Vector3 cameraTarget = new Vector3(0.0F, 0.0F, 1000.0F);
		cameraTarget.transform(Matrix4.allocateConjugate(orientation));
		cameraTarget.z *= -1.0F;
		cameraTarget.add(camera.getPositionA(-1096956034));
		return cameraTarget;
	}

	@Override
	public void drawModelLit(UiStateHelper renderer, Matrix42 matrix, int offsetX
			, int offsetY, float f, int pad) {
		Vector3 modelCopy = Vector3.obtainCopy(camera.getPositionA(
				-778906835));
		modelCopy.x -= (float) offsetX;
		modelCopy.y -= (float) offsetY;
		modelCopy.z *= -1.0F;
		matrix.setRotation(Matrix4.allocateConjugate(orientation));
		matrix.setTranslation(modelCopy);
		matrix.invert();
		modelCopy.release();
	}

	public void setPendingPitch(int i) {
		pendingPitch = i * -886440827;
	}

	/**
	 * Same copy as getOrientationCopy, without the byte argument.
	 */
	public Matrix4 getOrientationSnapshot() {
		return new Matrix4(orientation);
	}

	@Override
	public Vector3 getModelByFlag(byte i) {
		Vector3 cameraTarget = new Vector3(0.0F, 0.0F, 1000.0F);
		cameraTarget.transform(Matrix4.allocateConjugate(targetOrientation));
		cameraTarget.z *= -1.0F;
		cameraTarget.add(camera.getPositionA(-2060883056));
		return cameraTarget;
	}

	// Applies the queued pitch and yaw to the orientation, then the queued pan to the position.
	@Override
	public void setAlpha(float f, byte i) {
		// The field itself changes only through setOrientation, which also moves
		// targetOrientation.
		Matrix4 orientation = getOrientationCopy((byte) 1);
		// Each queued amount v becomes v * 2π / 16384 radians, so v = 4096 is a quarter turn;
		// pitch and yaw are applied together and both cleared, even when only one is non-zero.
		if (pendingPitch * 1676057677 != 0 || 0 != pendingYaw * -743342291) {
			Matrix4 rotate = Matrix4.allocate();
			// Pitch turns about the x axis and is multiplied in first, so the yaw axis below is
			// taken from the already pitched orientation.
			rotate.setAxisAngle(1.0F, 0.0F, 0.0F
					, (float) (3.141592653589793 * (pendingPitch * 1676057677)
						* 2.0) / 1.6384E4F);
			orientation.multiply(rotate);
			// The yaw axis is world up (0, 1, 0) carried through the current orientation and
			// normalized, so yaw turns about the camera's own up direction rather than a fixed
			// one.
			Vector3 deviation = Vector3.obtain(0.0F, 1.0F, 0.0F);
			deviation.transform(orientation);
			rotate = Matrix4.allocate();
			deviation.normalize();
			rotate.setAxisAngle(deviation, (float) (3.141592653589793
					* (pendingYaw * -743342291) * 2.0) / 1.6384E4F);
			orientation.multiply(rotate);
			setOrientation(orientation, -1923832053);
			pendingPitch = pendingYaw = 0;
		}
		// Pan runs only while the camera's pool state equals PoolState.readyState; otherwise the
		// pan amounts stay queued for a later call, while the rotation above has already been
		// applied.
		if ((camera.getPoolState((short) 27435) == PoolState.readyState)
				&& (pendingPanX * -442779391 != 0
					|| pendingPanZ * -232499901 != 0)) {
			orientation.normalize();
			// The tracker is cast to PointScript, so a tracker of another type makes this throw
			// ClassCastException.
			PointScript positionSource
				= (PointScript) camera.getTrackerA((byte) -106);
			WorldCoord platformOffset
				= (positionSource.getSlot(-1034807584));
			Vector3 platformPosition = platformOffset.toPoint3((byte) 60);
			// Forward pan runs along the rotated z axis and side pan along the rotated x axis;
			// each has its z flipped to match world z before being added to the position.
			Vector3 axisAdjustment
				= Vector3.obtain(0.0F, 0.0F, (pendingPanZ * -232499901));
			axisAdjustment.transform(orientation);
			axisAdjustment.z *= -1.0F;
			platformPosition.add(axisAdjustment);
			axisAdjustment = Vector3.obtain(pendingPanX * -442779391, 0.0F
					, 0.0F);
			axisAdjustment.transform(orientation);
			axisAdjustment.z *= -1.0F;
			platformPosition.add(axisAdjustment);
			// Clamping happens after both pan moves, so the box limits the final position, not
			// each step.
			clampToLimits(platformPosition, (byte) -54);
			// WorldCoord receives x, then z, then y from the float position, each truncated toward
			// zero by the int cast; the level comes from the old coordinate times a constant.
			positionSource.applyState((new WorldCoord
									  (platformOffset.level * 787423497
									   , (int) platformPosition.x
									   , (int) platformPosition.z
									   , (int) platformPosition.y))
					, (short) 5772);
			// Pan is cleared only after it has been written back through applyState.
			pendingPanX = 0;
			pendingPanZ = 0;
		}
	}

	public void computeLimitsAlt2(Vector3 center, int minXTiles, int maxXTiles, int minYTiles
			, int maxYTiles, int minZTiles, int maxZTiles) {
		// Identical to computeLimits; each call replaces all six bounds, so a side passed as -1
		// also drops any earlier bound on that side.
		minX = -1 == minXTiles ? -1.0F : center.x - (float) (minXTiles * 512);
		maxX = -1 == maxXTiles ? -1.0F
				: (float) (maxXTiles * 512) + center.x;
		minZ = -1 == minZTiles ? -1.0F : -center.z - (float) (minZTiles * 512);
		maxZone = (-1 == maxZTiles ? -1.0F
				: -center.z + (float) (maxZTiles * 512));
		minY = -1 == minYTiles ? -1.0F : center.y - (float) (minYTiles * 512);
		maxY = -1 == maxYTiles ? -1.0F : (float) (maxYTiles * 512) + center.y;
	}

	public void computeLimitsAlt(Vector3 center, int minXTiles, int maxXTiles, int minYTiles
			, int maxYTiles, int minZTiles, int maxZTiles) {
		minX = -1 == minXTiles ? -1.0F : center.x - (float) (minXTiles * 512);
		maxX = -1 == maxXTiles ? -1.0F
				: (float) (maxXTiles * 512) + center.x;
		minZ = -1 == minZTiles ? -1.0F : -center.z - (float) (minZTiles * 512);
		maxZone = (-1 == maxZTiles ? -1.0F
				: -center.z + (float) (maxZTiles * 512));
		minY = -1 == minYTiles ? -1.0F : center.y - (float) (minYTiles * 512);
		maxY = -1 == maxYTiles ? -1.0F : (float) (maxYTiles * 512) + center.y;
	}

	public void setPendingPitchAlt2(int i) {
		pendingPitch = i * -886440827;
	}

	public void setPendingPitchAlt(int i) {
		pendingPitch = i * -886440827;
	}

	public void applyLimits(Vector3 center, int minXTiles, int maxXTiles, int minYTiles
			, int maxYTiles, int minZTiles, int maxZTiles) {
		// Only stores the bounds; nothing is clamped until clampToLimits or clampPosition runs.
		minX = -1 == minXTiles ? -1.0F : center.x - (float) (minXTiles * 512);
		maxX = -1 == maxXTiles ? -1.0F
				: (float) (maxXTiles * 512) + center.x;
		minZ = -1 == minZTiles ? -1.0F : -center.z - (float) (minZTiles * 512);
		maxZone = (-1 == maxZTiles ? -1.0F
				: -center.z + (float) (maxZTiles * 512));
		minY = -1 == minYTiles ? -1.0F : center.y - (float) (minYTiles * 512);
		maxY = -1 == maxYTiles ? -1.0F : (float) (maxYTiles * 512) + center.y;
	}

	public void setPendingYawAlt(int i) {
		pendingYaw = i * -505272155;
	}

	@Override
	public void unbindBuffer(Buffer buffer) {
		orientation.read(buffer);

	}

	public void setPendingYawAlt2(int i) {
		pendingYaw = i * -505272155;
	}

	/**
	 * Same steps as setAlpha, including the readyState gate and the clearing of pending amounts;
	 * the float argument is not read, and only the constants passed to the camera, tracker and
	 * applyState calls differ.
	 */
	@Override
	public void setScale(float f) {
		Matrix4 orientation = getOrientationCopy((byte) 1);
		if (pendingPitch * 1676057677 != 0 || 0 != pendingYaw * -743342291) {
			Matrix4 rotate = Matrix4.allocate();
			rotate.setAxisAngle(1.0F, 0.0F, 0.0F
					, (float) (3.141592653589793 * (pendingPitch * 1676057677)
						* 2.0) / 1.6384E4F);
			orientation.multiply(rotate);
			Vector3 deviation = Vector3.obtain(0.0F, 1.0F, 0.0F);
			deviation.transform(orientation);
			rotate = Matrix4.allocate();
			deviation.normalize();
			rotate.setAxisAngle(deviation, (float) (3.141592653589793
					* (pendingYaw * -743342291) * 2.0) / 1.6384E4F);
			orientation.multiply(rotate);
			setOrientation(orientation, -1923832053);
			pendingPitch = pendingYaw = 0;
		}
		if ((camera.getPoolState((short) -10285) == PoolState.readyState)
				&& (pendingPanX * -442779391 != 0
					|| pendingPanZ * -232499901 != 0)) {
			orientation.normalize();
			PointScript positionSource
				= (PointScript) camera.getTrackerA((byte) -35);
			WorldCoord platformOffset
				= (positionSource.getSlot(-969032515));
			Vector3 platformPosition = platformOffset.toPoint3((byte) 113);
			Vector3 axisAdjustment
				= Vector3.obtain(0.0F, 0.0F, (pendingPanZ * -232499901));
			axisAdjustment.transform(orientation);
			axisAdjustment.z *= -1.0F;
			platformPosition.add(axisAdjustment);
			axisAdjustment = Vector3.obtain(pendingPanX * -442779391, 0.0F
					, 0.0F);
			axisAdjustment.transform(orientation);
			axisAdjustment.z *= -1.0F;
			platformPosition.add(axisAdjustment);
			clampToLimits(platformPosition, (byte) -10);
			positionSource.applyState((new WorldCoord
									  (platformOffset.level * 787423497
									   , (int) platformPosition.x
									   , (int) platformPosition.z
									   , (int) platformPosition.y))
					, (short) 23309);
			pendingPanX = 0;
			pendingPanZ = 0;
		}
	}

	/**
	 * Writes targetOrientation first and then copies it into orientation, so both hold the same
	 * four values afterwards; the int argument is not read. setTargetOrientation and
	 * setTargetOrientationCopy do the same.
	 */
	public void setOrientation(Matrix4 matrix4, int i) {
		targetOrientation.x = matrix4.x;
		targetOrientation.y = matrix4.y;
		targetOrientation.w = matrix4.w;
		targetOrientation.z = matrix4.z;
		orientation.copyFrom(targetOrientation);
	}

	public void setPendingPanXWithPad(int i, int pad) {
		pendingPanX = -1122679039 * i;
	}

	/**
	 * Derives orientation from a direction: lookAt from the origin toward (x, -y, z) with (0, 1,
	 * 0) as up, then the rotation part is read into a 3x3, turned into four components and
	 * normalized. Only orientation changes; targetOrientation keeps its value.
	 * setOrientationFromOffset and setOrientationFromOffsetPadded repeat this.
	 */
	public void setOrientationFromOffsetAlt(int x, int y, int z) {
		Matrix42 copy = new Matrix42();
		copy.lookAt(0.0, 0.0, 0.0, (double) x
				, (double) -y, (double) z, 0.0F, 1.0F, 0.0F);
		Matrix3 orientation = new Matrix3();
		copy.storeRotation(orientation.values);
		Matrix4 quaternion = orientation.extractQuaternion();
		quaternion.normalize();
		this.orientation.copyFrom(quaternion);
	}

	void clampPosition(Vector3 position) {
		if (minX != -1.0F && position.x < minX)
			position.x = minX;
		if (maxX != -1.0F && position.x > maxX)
			position.x = maxX;
		if (minZ != -1.0F && position.z < minZ)
			position.z = minZ;
		if (-1.0F != maxZone && position.z > maxZone)
			position.z = maxZone;
		if (minY != -1.0F && position.y < minY)
			position.y = minY;
		if (-1.0F != maxY && position.y > maxY)
			position.y = maxY;
	}

	/**
	 * Like the other setters this replaces the queued amount rather than adding; it is used as a
	 * distance along the rotated x axis by setAlpha or setScale.
	 */
	public void setPendingPanX(int i) {
		pendingPanX = -1122679039 * i;
	}

	public void setPendingYawWithPad(int i, int pad) {
		pendingYaw = i * -505272155;
	}

	public void setTargetOrientationCopy(Matrix4 matrix4) {
		targetOrientation.x = matrix4.x;
		targetOrientation.y = matrix4.y;
		targetOrientation.w = matrix4.w;
		targetOrientation.z = matrix4.z;
		orientation.copyFrom(targetOrientation);
	}

	public void setOrientationFromOffsetPadded(int x, int y, int z
			, int pad) {
		Matrix42 copy = new Matrix42();
		copy.lookAt(0.0, 0.0, 0.0, (double) x
				, (double) -y, (double) z, 0.0F, 1.0F, 0.0F);
		Matrix3 orientation = new Matrix3();
		copy.storeRotation(orientation.values);
		Matrix4 quaternion = orientation.extractQuaternion();
		quaternion.normalize();
		this.orientation.copyFrom(quaternion);
	}

	public void setTargetOrientation(Matrix4 matrix4) {
		targetOrientation.x = matrix4.x;
		targetOrientation.y = matrix4.y;
		targetOrientation.w = matrix4.w;
		targetOrientation.z = matrix4.z;
		orientation.copyFrom(targetOrientation);
	}

	public void setPendingPitchWithPad(int i, byte pad) {
		pendingPitch = i * -886440827;
	}

	public void computeLimitsPadded(Vector3 center, int minXTiles, int maxXTiles
			, int minYTiles, int maxYTiles, int minZTiles, int maxZTiles, byte pad) {
		// Same bounds as computeLimits; the byte argument is not read.
		minX = -1 == minXTiles ? -1.0F : center.x - (float) (minXTiles * 512);
		maxX = -1 == maxXTiles ? -1.0F
				: (float) (maxXTiles * 512) + center.x;
		minZ = -1 == minZTiles ? -1.0F : -center.z - (float) (minZTiles * 512);
		maxZone = (-1 == maxZTiles ? -1.0F
				: -center.z + (float) (maxZTiles * 512));
		minY = -1 == minYTiles ? -1.0F : center.y - (float) (minYTiles * 512);
		maxY = -1 == maxYTiles ? -1.0F : (float) (maxYTiles * 512) + center.y;
	}

	public void setOrientationFromOffset(int x, int y, int z) {
		Matrix42 copy = new Matrix42();
		copy.lookAt(0.0, 0.0, 0.0, (double) x
				, (double) -y, (double) z, 0.0F, 1.0F, 0.0F);
		Matrix3 orientation = new Matrix3();
		copy.storeRotation(orientation.values);
		Matrix4 quaternion = orientation.extractQuaternion();
		quaternion.normalize();
		this.orientation.copyFrom(quaternion);
	}

	public void setPendingPanZAlt(int i, byte pad) {
		pendingPanZ = 1528422251 * i;
	}

	@Override
	public Vector3 getModelShadow() {
		Vector3 cameraTarget = new Vector3(0.0F, 0.0F, 1000.0F);
		cameraTarget.transform(Matrix4.allocateConjugate(orientation));
		cameraTarget.z *= -1.0F;
		cameraTarget.add(camera.getPositionA(-817960691));
		return cameraTarget;
	}

	/**
	 * Queues forward movement along the rotated z axis for the next setAlpha or setScale call that
	 * finds the camera ready.
	 */
	public void setPendingPanZ(int i) {
		pendingPanZ = i * 1528422251;
	}

	@Override
	public void drawModelOutline(UiStateHelper renderer, Matrix42 matrix
			, int offsetX, int offsetY, float f) {
		Vector3 modelCopy = Vector3.obtainCopy(camera.getPositionA(
				-2008943659));
		modelCopy.x -= (float) offsetX;
		modelCopy.y -= (float) offsetY;
		modelCopy.z *= -1.0F;
		matrix.setRotation(Matrix4.allocateConjugate(orientation));
		matrix.setTranslation(modelCopy);
		matrix.invert();
		modelCopy.release();
	}

	static {
		// Sets shared state when the class loads: pending amounts to 0 and every bound to -1.0F,
		// the open-side marker; pendingPitch keeps its declared 0.
		pendingYaw = 0;
		pendingPanX = 0;
		pendingPanZ = 0;
		minX = -1.0F;
		maxZone = -1.0F;
		minZ = -1.0F;
		maxY = -1.0F;
		minY = -1.0F;
		maxX = -1.0F;
	}
}
