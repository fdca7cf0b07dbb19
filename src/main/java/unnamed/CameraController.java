/*
 * Keeps a camera orientation as a quaternion and turns queued pitch, yaw and movement input into
 * new orientations and positions. Input setters store into static fields that every instance
 * shares. applyPendingTransform and applyRotationAndShift use those fields once per call and then
 * zero them. The two quaternions work as a pair: setSnapshot and its twins write both of them,
 * while look-at building and transformBy change only the working one. The view-origin and render
 * methods read the working orientation and the owner's position, and the optional movement bounds
 * clamp free-mode moves.
 */
package unnamed;

public class CameraController extends Camera {
	/**
	 * These fields are static, so input queued through any instance is used by whichever instance
	 * runs its apply method first. Setters store the argument times one constant, and the apply
	 * methods read it back times another, so these fields should only be written through the
	 * setters.
	 */
	static int pitchDelta = 0;
	static int yawDelta = 0;
	static int shiftX = 0;
	static int shiftZ = 0;
	// Movement bounds; -1 leaves a bound unset.
	static float minX = -1;
	/**
	 * A bound counts as unset whenever it equals -1 exactly, so a bound that the setBounds
	 * arithmetic works out to -1 is also ignored by the clamps.
	 */
	static float maxX = -1;
	static float minY = -1;
	static float maxY = -1;
	static float minZ = -1;
	static float maxZ = -1;
	/**
	 * This is the working orientation read by the view-origin, render and validity methods.
	 */
	final Quaternion matrix;
	/**
	 * Starts as all NaN, and only the setSnapshot family writes it, so getAltViewOrigin and the
	 * getSnapshotOrigin methods read NaN until one of those runs.
	 */
	final Quaternion snapshotMatrix;

	@Override
	public Vector3 getViewOrigin(byte i) {
		try {
			// Takes a point 1000 units along z in camera space and rotates it by the inverse
			// orientation, which puts it into world axes.
			Vector3 viewOrigin = new Vector3(0, 0, 1000);
			viewOrigin.rotate(Quaternion.inverse(matrix));
			// Negates y after rotation, because world positions use the opposite y sign to
			// rotation space. The render and movement code flips y the same way.
			viewOrigin.y *= -1;
			viewOrigin.add(owner.getPosition(-1311227826));
			return viewOrigin;
		} catch (RuntimeException runtimeexception) {
			throw ErrorReporter.wrap(runtimeexception, "ans.u(" + ')');
		}
	}

	/**
	 * Clamps each axis in place against its bounds, one side at a time. An unset side (-1) leaves
	 * that side of the axis free.
	 */
	void clampToBounds(Vector3 position, byte i) {
		try {
			if (minX != -1 && position.x < minX)
				position.x = minX;
			if (maxX != -1 && position.x > maxX)
				position.x = maxX;
			if (minY != -1 && position.y < minY)
				position.y = minY;
			if (-1 != maxY && position.y > maxY)
				position.y = maxY;
			if (minZ != -1 && position.z < minZ)
				position.z = minZ;
			if (-1 != maxZ && position.z > maxZ)
				position.z = maxZ;
		} catch (RuntimeException runtimeexception) {
			throw ErrorReporter.wrap(runtimeexception, "ans.d(" + ')');
		}
	}

	public void setYawDeltaIndexed(int value, int i) {
		try {
			// Overwrites any yaw that is already queued rather than adding to it.
			yawDelta = value * -505272155;
		} catch (RuntimeException runtimeexception) {
			throw ErrorReporter.wrap(runtimeexception, "ans.a(" + ')');
		}
	}

	@Override
	public void applyPendingTransform(float delta, byte i) {
		try {
			Quaternion matrixCopy = copyMatrix((byte) 1);
			// Skips the rotation step entirely when neither pitch nor yaw is queued, so the
			// snapshot is not rewritten on idle frames.
			if (pitchDelta * 1676057677 != 0 || 0 != -743342291 * yawDelta) {
				// The angle is 2π·d/16384, so a read value d of 4096 gives π/2 (a quarter turn),
				// and a negative d turns the other way.
				Quaternion rotXMatrix = Quaternion.create();
				rotXMatrix.setAxisAngle(1.0F, 0.0F, 0.0F,
						(float) (3.141592653589793 * (pitchDelta * 1676057677) * 2) / 16384.0F);
				matrixCopy.multiply(rotXMatrix);
				// Yaw turns about world up rotated by the already-pitched copy, so it spins about
				// the camera's own up axis rather than the world axis.
				Vector3 camUp = Vector3.obtain(0.0F, 1.0F, 0.0F);
				camUp.rotate(matrixCopy);
				Quaternion rotMatrix = Quaternion.create();
				camUp.normalize();
				rotMatrix.setRotationAround(camUp, (float) (3.141592653589793 * (-743342291 * yawDelta) * 2) / 16384.0F);
				matrixCopy.multiply(rotMatrix);
				// Writes the result into both quaternions. The movement block below then uses the
				// updated copy, so a move made on the same frame follows the new heading.
				setSnapshot(matrixCopy, -1923832053);
				// Clears the deltas only after they are applied, so each queued value is used
				// once.
				pitchDelta = 0;
				yawDelta = 0;
			}
			// Movement runs only in FREE mode. In other modes shiftX and shiftZ are not cleared,
			// and they are applied on the next call made in FREE mode.
			if (owner.getMode((short) 27435) == CameraMode.FREE
					&& (0 != -442779391 * shiftX || 0 != shiftZ
							* -232499901)) {
				// Inverts the copy so local offsets map into world axes, matching the inverse
				// rotation used in getViewOrigin.
				matrixCopy.invert();
				PositionController camera = (PositionController) owner.getPositionController((byte) -106);
				Coordinate reference = camera.getCoordinate(-1034807584);
				Vector3 basePos = reference.toVector((byte) 60);
				// The z shift moves along the camera's local z axis, and the x shift below moves
				// along its local x axis.
				Vector3 forwardVec = Vector3.obtain(0.0F, 0.0F, shiftZ * -232499901);
				forwardVec.rotate(matrixCopy);
				forwardVec.y *= -1;
				basePos.add(forwardVec);
				Vector3 rightVec = Vector3.obtain(shiftX * -442779391, 0.0F, 0.0F);
				rightVec.rotate(matrixCopy);
				rightVec.y *= -1;
				basePos.add(rightVec);
				// Clamps after both offsets are added, so the bounds limit the final position and
				// not each step.
				clampToBounds(basePos, (byte) -54);
				// Keeps the reference's plane. The casts drop the fraction toward zero, so for
				// example -3.7 becomes -3.
				camera.setCoordinate(new Coordinate(787423497 * reference.plane, (int) basePos.x,
						(int) basePos.y, (int) basePos.z), (short) 5772);
				shiftX = 0;
				shiftZ = 0;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorReporter.wrap(runtimeexception, "ans.x(" + ')');
		}
	}

	@Override
	public void transformBy(Transform matrix, int i) {
		try {
			// The field must be named with this here, because the parameter shadows it. Only the
			// working orientation changes.
			this.matrix.applyTransform(matrix);
		} catch (RuntimeException runtimeexception) {
			throw ErrorReporter.wrap(runtimeexception, "ans.g(" + ')');
		}
	}

	/**
	 * Applies the same clamp as clampToBounds, without the error wrapping.
	 */
	void clampToBoundsAlt(Vector3 origin) {
		if (minX != -1 && origin.x < minX)
			origin.x = minX;
		if (maxX != -1 && origin.x > maxX)
			origin.x = maxX;
		if (minY != -1 && origin.y < minY)
			origin.y = minY;
		if (-1 != maxY && origin.y > maxY)
			origin.y = maxY;
		if (minZ != -1 && origin.z < minZ)
			origin.z = minZ;
		if (-1 != maxZ && origin.z > maxZ)
			origin.z = maxZ;
	}

	@Override
	public boolean hasValidMatrix(byte i) {
		try {
			// Reports false when the working orientation's x is NaN or the owner has no position.
			return (!Float.isNaN(matrix.x) && owner.getPosition(-1888271433) != null);
		} catch (RuntimeException runtimeexception) {
			throw ErrorReporter.wrap(runtimeexception, "ans.i(" + ')');
		}
	}

	public void setShiftXValue(int value) {
		// Replaces any queued x shift.
		shiftX = -1122679039 * value;
	}

	public void setShiftX(int value, int i) {
		try {
			shiftX = value * -1122679039;
		} catch (RuntimeException runtimeexception) {
			throw ErrorReporter.wrap(runtimeexception, "ans.o(" + ')');
		}
	}

	public CameraController(Viewport viewport) {
		super(viewport);
		try {
			matrix = new Quaternion();
			// The NaN snapshot marks that no snapshot has been taken yet.
			snapshotMatrix = new Quaternion(Float.NaN, Float.NaN, Float.NaN,
					Float.NaN);
		} catch (RuntimeException runtimeexception) {
			throw ErrorReporter.wrap(runtimeexception, "ans.<init>(" + ')');
		}
	}

	@Override
	public Vector3 getAltViewOrigin(byte i) {
		try {
			Vector3 viewOrigin = new Vector3(0, 0, 1000);
			// Computes the same point as getViewOrigin, but from the snapshot orientation.
			viewOrigin.rotate(Quaternion.inverse(snapshotMatrix));
			viewOrigin.y *= -1;
			viewOrigin.add(owner.getPosition(-2060883056));
			return viewOrigin;
		} catch (RuntimeException runtimeexception) {
			throw ErrorReporter.wrap(runtimeexception, "ans.h(" + ')');
		}
	}

	public void setBoundsChecked(Vector3 origin, int rxLeft, int rxRight, int rzLeft, int rzRight, int ryLow, int ryHigh, byte i) {
		try {
			// Each step is 512 units. For example, origin.x 1000 with rxLeft 2 gives minX = 1000 -
			// 1024 = -24, and rxRight 1 gives maxX = 1512.
			minX = -1 == rxLeft ? -1 : origin.x - 512 * rxLeft;
			maxX = rxRight == -1 ? -1 : rxRight * 512 + origin.x;
			// Y is measured from -origin.y. For example, origin.y 300 with ryLow 1 gives minY =
			// -812, and ryHigh 1 gives maxY = 212.
			minY = -1 == ryLow ? -1 : -origin.y - 512 * ryLow;
			maxY = -1 == ryHigh ? -1 : ryHigh * 512 + -origin.y;
			minZ = -1 == rzLeft ? -1 : origin.z - rzLeft * 512;
			maxZ = -1 == rzRight ? -1 : rzRight * 512 + origin.z;
		} catch (RuntimeException runtimeexception) {
			throw ErrorReporter.wrap(runtimeexception, "ans.ao(" + ')');
		}
	}

	public void setMatrixTranslation(int xz, int y, int z, int i) {
		try {
			Matrix4 builder = new Matrix4();
			// Builds a look-at rotation from the origin toward (xz, -y, z) with +y as up. No
			// translation is kept, despite the method's name.
			builder.setLookAt(0, 0, 0, xz, -y, z, 0.0F, 1.0F, 0.0F);
			RotationMatrix cam = new RotationMatrix();
			builder.copyRotationInto(cam.values);
			Quaternion result = cam.toQuaternion();
			// The inverted rotation replaces the working orientation. The snapshot is left as it
			// was, so getAltViewOrigin still returns the older view.
			result.invert();
			matrix.set(result);
		} catch (RuntimeException runtimeexception) {
			throw ErrorReporter.wrap(runtimeexception, "ans.n(" + ')');
		}
	}

	public void setSnapshot(Quaternion matrix, int i) {
		try {
			// Copies the components one by one into the existing snapshot object, so any reference
			// to snapshotMatrix stays valid.
			snapshotMatrix.x = matrix.x;
			snapshotMatrix.y = matrix.y;
			snapshotMatrix.z = matrix.z;
			snapshotMatrix.w = matrix.w;
			// Afterwards the working orientation equals the snapshot.
			this.matrix.set(snapshotMatrix);
		} catch (RuntimeException runtimeexception) {
			throw ErrorReporter.wrap(runtimeexception, "ans.m(" + ')');
		}
	}

	public Quaternion copyMatrix(byte i) {
		try {
			// Returns a new quaternion, so callers can multiply or invert it without changing the
			// field.
			return new Quaternion(matrix);
		} catch (RuntimeException runtimeexception) {
			throw ErrorReporter.wrap(runtimeexception, "ans.ae(" + ')');
		}
	}

	@Override
	public void renderWithOffset(RenderContext matrix, Matrix4 matrixStack, int camX, int camZ, float depth, int i) {
		try {
			// Works on a copy so that the owner's position itself is not changed.
			Vector3 worldPos = Vector3.copyOf(owner.getPosition(-778906835));
			// Subtracting camX and camZ makes the translation relative to that offset on x and z
			// only.
			worldPos.x -= camX;
			worldPos.z -= camZ;
			worldPos.y *= -1;
			matrixStack.setRotation(Quaternion.inverse(this.matrix));
			matrixStack.setTranslation(worldPos);
			// Builds the camera's placement in the world from rotation and translation, then
			// inverts it to get the world-to-view matrix.
			matrixStack.invert();
			// Releases the temporary copy once the matrix holds its translation.
			worldPos.release();
		} catch (RuntimeException runtimeexception) {
			throw ErrorReporter.wrap(runtimeexception, "ans.e(" + ')');
		}
	}

	@Override
	public Vector3 getWorldOriginA() {
		// Uses the same math as getViewOrigin, from the working orientation.
		Vector3 viewOrigin = new Vector3(0, 0, 1000);
		viewOrigin.rotate(Quaternion.inverse(matrix));
		viewOrigin.y *= -1;
		viewOrigin.add(owner.getPosition(-1444377555));
		return viewOrigin;
	}

	@Override
	public Vector3 getWorldOriginB() {
		Vector3 viewOrigin = new Vector3(0, 0, 1000);
		viewOrigin.rotate(Quaternion.inverse(matrix));
		viewOrigin.y *= -1;
		viewOrigin.add(owner.getPosition(-1096956034));
		return viewOrigin;
	}

	@Override
	public Vector3 getWorldOriginC() {
		Vector3 viewOrigin = new Vector3(0, 0, 1000);
		viewOrigin.rotate(Quaternion.inverse(matrix));
		viewOrigin.y *= -1;
		viewOrigin.add(owner.getPosition(-817960691));
		return viewOrigin;
	}

	@Override
	public Vector3 getWorldOriginD() {
		Vector3 viewOrigin = new Vector3(0, 0, 1000);
		viewOrigin.rotate(Quaternion.inverse(matrix));
		viewOrigin.y *= -1;
		viewOrigin.add(owner.getPosition(-581029823));
		return viewOrigin;
	}

	@Override
	public Vector3 getSnapshotOriginA() {
		// Uses the same math as getAltViewOrigin, from the snapshot orientation.
		Vector3 viewOrigin = new Vector3(0, 0, 1000);
		viewOrigin.rotate(Quaternion.inverse(snapshotMatrix));
		viewOrigin.y *= -1;
		viewOrigin.add(owner.getPosition(-1570694458));
		return viewOrigin;
	}

	@Override
	public Vector3 getSnapshotOriginB() {
		Vector3 viewOrigin = new Vector3(0, 0, 1000);
		viewOrigin.rotate(Quaternion.inverse(snapshotMatrix));
		viewOrigin.y *= -1;
		viewOrigin.add(owner.getPosition(-1990283896));
		return viewOrigin;
	}

	@Override
	public Vector3 getSnapshotOriginC() {
		Vector3 viewOrigin = new Vector3(0, 0, 1000);
		viewOrigin.rotate(Quaternion.inverse(snapshotMatrix));
		viewOrigin.y *= -1;
		viewOrigin.add(owner.getPosition(-1430419503));
		return viewOrigin;
	}

	@Override
	public void renderOverlay(RenderContext matrix,
			Matrix4 matrixStack, int camX, int camZ, float depth) {
		// Builds the same view matrix as renderWithOffset. The render context and depth are not
		// read.
		Vector3 worldPos = Vector3.copyOf(owner.getPosition(-1565450969));
		worldPos.x -= camX;
		worldPos.z -= camZ;
		worldPos.y *= -1;
		matrixStack.setRotation(Quaternion.inverse(this.matrix));
		matrixStack.setTranslation(worldPos);
		matrixStack.invert();
		worldPos.release();
	}

	@Override
	public void renderSecond(RenderContext matrix,
			Matrix4 matrixStack, int camX, int camZ, float depth) {
		Vector3 worldPos = Vector3.copyOf(owner.getPosition(-1867927311));
		worldPos.x -= camX;
		worldPos.z -= camZ;
		worldPos.y *= -1;
		matrixStack.setRotation(Quaternion.inverse(this.matrix));
		matrixStack.setTranslation(worldPos);
		matrixStack.invert();
		worldPos.release();
	}

	@Override
	public void renderThird(RenderContext matrix,
			Matrix4 matrixStack, int camX, int camZ, float depth) {
		Vector3 worldPos = Vector3.copyOf(owner.getPosition(-2008943659));
		worldPos.x -= camX;
		worldPos.z -= camZ;
		worldPos.y *= -1;
		matrixStack.setRotation(Quaternion.inverse(this.matrix));
		matrixStack.setTranslation(worldPos);
		matrixStack.invert();
		worldPos.release();
	}

	@Override
	public void transformByShared(Transform m) {
		// Changes only the working orientation, as transformBy does.
		matrix.applyTransform(m);
	}

	public void setSnapshotFrom(Quaternion matrix) {
		// Uses the same copy-then-sync steps as setSnapshot.
		snapshotMatrix.x = matrix.x;
		snapshotMatrix.y = matrix.y;
		snapshotMatrix.z = matrix.z;
		snapshotMatrix.w = matrix.w;
		this.matrix.set(snapshotMatrix);
	}

	public void setSnapshotAlt(Quaternion matrix) {
		// Same as setSnapshot: both quaternions end equal to the argument.
		snapshotMatrix.x = matrix.x;
		snapshotMatrix.y = matrix.y;
		snapshotMatrix.z = matrix.z;
		snapshotMatrix.w = matrix.w;
		this.matrix.set(snapshotMatrix);
	}

	public void setPitchDelta(int value) {
		// Replaces any queued pitch.
		pitchDelta = value * -886440827;
	}

	public void setShiftZ(int value) {
		// Replaces any queued z shift.
		shiftZ = 1528422251 * value;
	}

	public void setPitchDeltaAlt(int value) {
		pitchDelta = value * -886440827;
	}

	public void setPitchDeltaChecked(int value) {
		pitchDelta = value * -886440827;
	}

	public void setYawDeltaValue(int value) {
		yawDelta = -505272155 * value;
	}

	public void setPitchDeltaRaw(int value, byte i) {
		try {
			pitchDelta = value * -886440827;
		} catch (RuntimeException runtimeexception) {
			throw ErrorReporter.wrap(runtimeexception, "ans.l(" + ')');
		}
	}

	@Override
	public boolean hasValidMatrixAlt() {
		// Same check as hasValidMatrix.
		return (!Float.isNaN(matrix.x) && owner.getPosition(-1004273632) != null);
	}

	public void setYawDeltaRaw(int value) {
		yawDelta = -505272155 * value;
	}

	public Quaternion copyOfMatrix() {
		// Returns an independent copy of the working orientation.
		return new Quaternion(matrix);
	}

	@Override
	public void applyRotationAndShift(float deltaTime) {
		// Runs the same rotate-then-move sequence as applyPendingTransform, so everything said
		// there also holds here.
		Quaternion rotationMatrix = copyMatrix((byte) 1);
		if (pitchDelta * 1676057677 != 0 || 0 != -743342291 * yawDelta) {
			Quaternion pitchRotMtx = Quaternion.create();
			pitchRotMtx.setAxisAngle(1.0F, 0.0F, 0.0F,
					(float) (3.141592653589793 * (pitchDelta * 1676057677) * 2) / 16384.0F);
			rotationMatrix.multiply(pitchRotMtx);
			Vector3 rotationAxis = Vector3.obtain(0.0F, 1.0F, 0.0F);
			rotationAxis.rotate(rotationMatrix);
			Quaternion rotMatrix = Quaternion.create();
			rotationAxis.normalize();
			rotMatrix.setRotationAround(rotationAxis, (float) (3.141592653589793 * (-743342291 * yawDelta) * 2) / 16384.0F);
			rotationMatrix.multiply(rotMatrix);
			setSnapshot(rotationMatrix, -1923832053);
			pitchDelta = 0;
			yawDelta = 0;
		}
		// Movement needs FREE mode and a nonzero queued shift. Otherwise the shifts are kept for a
		// later call.
		if (owner.getMode((short) -10285) == CameraMode.FREE
				&& (0 != -442779391 * shiftX || 0 != shiftZ
						* -232499901)) {
			rotationMatrix.invert();
			PositionController direction = (PositionController) owner.getPositionController((byte) -35);
			Coordinate oldViewport = direction.getCoordinate(-969032515);
			Vector3 viewOrigin = oldViewport.toVector((byte) 113);
			Vector3 forwardDir = Vector3.obtain(0.0F, 0.0F, shiftZ * -232499901);
			forwardDir.rotate(rotationMatrix);
			forwardDir.y *= -1;
			viewOrigin.add(forwardDir);
			Vector3 rightDir = Vector3.obtain(shiftX * -442779391, 0.0F, 0.0F);
			rightDir.rotate(rotationMatrix);
			rightDir.y *= -1;
			viewOrigin.add(rightDir);
			// Clamps the final summed position before it is written back.
			clampToBounds(viewOrigin, (byte) -10);
			direction.setCoordinate(new Coordinate(787423497 * oldViewport.plane,
					(int) viewOrigin.x, (int) viewOrigin.y, (int) viewOrigin.z), (short) 23309);
			shiftX = 0;
			shiftZ = 0;
		}
	}

	public void setYawDelta(int value) {
		yawDelta = -505272155 * value;
	}

	public void setBoundsSecond(Vector3 origin, int rxLeft, int rxRight, int rzLeft, int rzRight, int ryLow, int ryHigh) {
		// Same bounds arithmetic as setBounds. Passing -1 leaves that side unset.
		minX = -1 == rxLeft ? -1 : origin.x - 512 * rxLeft;
		maxX = rxRight == -1 ? -1 : rxRight * 512 + origin.x;
		minY = -1 == ryLow ? -1 : -origin.y - 512 * ryLow;
		maxY = -1 == ryHigh ? -1 : ryHigh * 512 + -origin.y;
		minZ = -1 == rzLeft ? -1 : origin.z - rzLeft * 512;
		maxZ = -1 == rzRight ? -1 : rzRight * 512 + origin.z;
	}

	public void setBoundsThird(Vector3 origin, int rxLeft, int rxRight, int rzLeft, int rzRight, int ryLow, int ryHigh) {
		minX = -1 == rxLeft ? -1 : origin.x - 512 * rxLeft;
		maxX = rxRight == -1 ? -1 : rxRight * 512 + origin.x;
		minY = -1 == ryLow ? -1 : -origin.y - 512 * ryLow;
		maxY = -1 == ryHigh ? -1 : ryHigh * 512 + -origin.y;
		minZ = -1 == rzLeft ? -1 : origin.z - rzLeft * 512;
		maxZ = -1 == rzRight ? -1 : rzRight * 512 + origin.z;
	}

	public void setBoundsFourth(Vector3 origin, int rxLeft, int rxRight, int rzLeft, int rzRight, int ryLow, int ryHigh) {
		minX = -1 == rxLeft ? -1 : origin.x - 512 * rxLeft;
		maxX = rxRight == -1 ? -1 : rxRight * 512 + origin.x;
		minY = -1 == ryLow ? -1 : -origin.y - 512 * ryLow;
		maxY = -1 == ryHigh ? -1 : ryHigh * 512 + -origin.y;
		minZ = -1 == rzLeft ? -1 : origin.z - rzLeft * 512;
		maxZ = -1 == rzRight ? -1 : rzRight * 512 + origin.z;
	}

	public void setShiftZRaw(int value, byte i) {
		try {
			// Overwrites any queued z shift.
			shiftZ = value * 1528422251;
		} catch (RuntimeException runtimeexception) {
			throw ErrorReporter.wrap(runtimeexception, "ans.q(" + ')');
		}
	}

	public void setBounds(Vector3 origin, int rxLeft, int rxRight, int rzLeft, int rzRight, int ryLow, int ryHigh) {
		// Recomputes all six bounds on every call, so a side passed as -1 clears a bound set
		// earlier.
		minX = -1 == rxLeft ? -1 : origin.x - 512 * rxLeft;
		maxX = rxRight == -1 ? -1 : rxRight * 512 + origin.x;
		minY = -1 == ryLow ? -1 : -origin.y - 512 * ryLow;
		maxY = -1 == ryHigh ? -1 : ryHigh * 512 + -origin.y;
		minZ = -1 == rzLeft ? -1 : origin.z - rzLeft * 512;
		maxZ = -1 == rzRight ? -1 : rzRight * 512 + origin.z;
	}

	public void setTranslationAlt(int xz, int y, int z) {
		Matrix4 builder = new Matrix4();
		// Same look-at build as setMatrixTranslation. Only the working orientation changes.
		builder.setLookAt(0, 0, 0, xz, -y, z, 0.0F, 1.0F, 0.0F);
		RotationMatrix cam = new RotationMatrix();
		builder.copyRotationInto(cam.values);
		Quaternion result = cam.toQuaternion();
		result.invert();
		matrix.set(result);
	}

	public void setTranslation(int xz, int y, int z) {
		// Same look-at build as setMatrixTranslation. The snapshot keeps its previous value.
		Matrix4 builder = new Matrix4();
		builder.setLookAt(0, 0, 0, xz, -y, z, 0.0F, 1.0F, 0.0F);
		RotationMatrix cam = new RotationMatrix();
		builder.copyRotationInto(cam.values);
		Quaternion result = cam.toQuaternion();
		result.invert();
		matrix.set(result);
	}
}
