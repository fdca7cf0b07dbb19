/*
 * Steps a body toward a target point under a spring-like pull for one time step, mutating the
 * caller's position and velocity vectors in place. The offset to the target is rotated by the
 * body's orientation, and its length drives an optional push scale and a range check; out-of-range
 * or invalid input snaps the body onto the target. Otherwise world velocity is split into
 * components along the body's three axes, each axis brakes or accelerates separately, and the
 * result is blended into the velocity before position is integrated. The orientation is inverted
 * and then restored, so it ends where it started.
 */
package com.allabex;

public class PhysicsSolver {

	public static void solveSpringConstraint(float dt, Vector3 rigidbodyPosition, Quaternion rigidbodyOrientation,
			Vector3 worldPosition, Vector3 worldVelocity, Vector3 pushStrength, Vector3 rotation,
			float maxLengthModifier, float stiffness, float maxLength, float minLength) {
		// An exact match leaves both position and velocity untouched, so a body resting on its
		// target keeps whatever velocity it had.
		if (worldPosition.equalsExact(rigidbodyPosition))
			return;
		Vector3 zero = Vector3.obtain(0.0F, 0.0F, 0.0F);
		// The offset points from the body to the target and is rotated by the body's orientation;
		// its components are used per axis below.
		Vector3 springPosition = Vector3.copy(Vector3.difference(worldPosition, rigidbodyPosition));
		springPosition.rotate(rigidbodyOrientation);
		Vector3 diff = Vector3.difference(springPosition, zero);
		float currentLength = diff.length();
		// Example: currentLength 2, maxLengthModifier 4 and stiffness 10 give a factor of 5, so a
		// push of (1,1,1) becomes (5,5,5); a modifier of zero or less leaves push unscaled.
		if (maxLengthModifier > 0.0F) {
			pushStrength = Vector3.copy(pushStrength);
			pushStrength.scale(currentLength / maxLengthModifier * stiffness);
		}
		// Out of range or invalid: snap to the target and stop
		if (Float.POSITIVE_INFINITY == pushStrength.x || Float.isNaN(rigidbodyPosition.x)
				|| currentLength > maxLength || currentLength < minLength) {
			rigidbodyPosition.copyFrom(worldPosition);
			worldVelocity.setZero();
			return;
		} 
		// Inverting, rotating the unit axes and inverting again yields the body axes in world
		// space while returning the caller's quaternion to its original value.
		rigidbodyOrientation.invert();
		Vector3 x = Vector3.obtain(1.0F, 0.0F, 0.0F);
		Vector3 y = Vector3.obtain(0.0F, 1.0F, 0.0F);
		Vector3 z = Vector3.obtain(0.0F, 0.0F, 1.0F);
		x.rotate(rigidbodyOrientation);
		y.rotate(rigidbodyOrientation);
		z.rotate(rigidbodyOrientation);
		rigidbodyOrientation.invert();
		// Each component is the velocity's projection on one body axis, so later per-axis rules
		// act in the body frame.
		Vector3 dots = Vector3.obtain(Vector3.dot(x, worldVelocity), Vector3.dot(y, worldVelocity),
				Vector3.dot(z, worldVelocity));
		Vector3 dirot = Vector3.copy(dots);
		dirot.abs();
		// Per-axis distance needed to stop: v^2 / (2 * push)
		Vector3 relativeSpeed = Vector3.quotient(Vector3.componentProduct(dirot, dirot),
				Vector3.scaled(pushStrength, 2.0F));
		Vector3 direction = Vector3.copy(diff);
		direction.abs();
		Vector3 distDirDotProd = Vector3.copy(dots);
		// Braking is chosen when the stopping distance exceeds the remaining offset on that axis,
		// for instance 4 > 3; otherwise the axis may speed up toward the target.
		if (relativeSpeed.x > direction.x) {
			// Braking moves the component toward zero by push * dt and clamps at zero, so it never
			// reverses; for example -3 with push 2 and dt 0.5 becomes -2.
			if (diff.x < 0.0F) {
				distDirDotProd.x += pushStrength.x * dt;
				if (distDirDotProd.x > 0.0F)
					distDirDotProd.x = 0.0F;
			} else {
				distDirDotProd.x -= dt * pushStrength.x;
				if (distDirDotProd.x < 0.0F)
					distDirDotProd.x = 0.0F;
			}
		} else if (dirot.x < rotation.x) {
			if (diff.x < 0.0F) {
				distDirDotProd.x -= pushStrength.x * dt;
				if (distDirDotProd.x < -rotation.x)
					distDirDotProd.x = -rotation.x;
			} else {
				distDirDotProd.x += pushStrength.x * dt;
				if (distDirDotProd.x > rotation.x)
					distDirDotProd.x = rotation.x;
			}
		}
		// The y axis follows the same brake-or-accelerate rules as x.
		if (relativeSpeed.y > direction.y) {
			if (diff.y < 0.0F) {
				distDirDotProd.y += dt * pushStrength.y;
				if (distDirDotProd.y > 0.0F)
					distDirDotProd.y = 0.0F;
			} else {
				distDirDotProd.y -= pushStrength.y * dt;
				if (distDirDotProd.y < 0.0F)
					distDirDotProd.y = 0.0F;
			}
		} else if (dirot.y < rotation.y) {
			if (diff.y < 0.0F) {
				distDirDotProd.y -= dt * pushStrength.y;
				if (distDirDotProd.y < -rotation.y)
					distDirDotProd.y = -rotation.y;
			} else {
				distDirDotProd.y += dt * pushStrength.y;
				if (distDirDotProd.y > rotation.y)
					distDirDotProd.y = rotation.y;
			}
		}
		// The z axis follows the same brake-or-accelerate rules as x.
		if (relativeSpeed.z > direction.z) {
			if (diff.z < 0.0F) {
				distDirDotProd.z += pushStrength.z * dt;
				if (distDirDotProd.z > 0.0F)
					distDirDotProd.z = 0.0F;
			} else {
				distDirDotProd.z -= dt * pushStrength.z;
				if (distDirDotProd.z < 0.0F)
					distDirDotProd.z = 0.0F;
			}
		} else if (dirot.z < rotation.z) {
			if (diff.z < 0.0F) {
				distDirDotProd.z -= pushStrength.z * dt;
				if (distDirDotProd.z < -rotation.z)
					distDirDotProd.z = -rotation.z;
			} else {
				distDirDotProd.z += pushStrength.z * dt;
				if (distDirDotProd.z > rotation.z)
					distDirDotProd.z = rotation.z;
			}
		}

		// The adjusted per-axis speeds are recombined along the world-space body axes into one
		// desired velocity.
		Vector3 totalPush = Vector3.scaled(x, distDirDotProd.x);
		totalPush.addScaled(y, distDirDotProd.y);
		totalPush.addScaled(z, distDirDotProd.z);
		// The velocity moves 80% of the way toward the desired one; from 0 toward 5 it becomes 4.
		worldVelocity.lerp(totalPush, 0.8f);
		// Position is integrated with the updated velocity, not the velocity from the start of the
		// step.
		rigidbodyPosition.add(Vector3.scaled(worldVelocity, dt));
		dirot.release();
		distDirDotProd.release();
		direction.release();
	}

	/**
	 * Throwing here makes any construction fail; every member of the class is static.
	 */
	PhysicsSolver() throws Throwable {
		throw new Error();
	}

	// Identical to solveSpringConstraint
	public static void solveSpringConstraintCopy(float dt, Vector3 rigidbodyPosition, Quaternion rigidbodyOrientation,
			Vector3 worldPosition, Vector3 worldVelocity, Vector3 pushStrength, Vector3 rotation,
			float maxLengthModifier, float stiffness, float maxLength, float minLength) {
		// The same early return applies: no change when the body already sits exactly on the
		// target.
		if (worldPosition.equalsExact(rigidbodyPosition))
			return;
		Vector3 zero = Vector3.obtain(0.0F, 0.0F, 0.0F);
		Vector3 springPosition = Vector3.copy(Vector3.difference(worldPosition, rigidbodyPosition));
		springPosition.rotate(rigidbodyOrientation);
		Vector3 diff = Vector3.difference(springPosition, zero);
		float currentLength = diff.length();
		if (maxLengthModifier > 0.0F) {
			pushStrength = Vector3.copy(pushStrength);
			pushStrength.scale(currentLength / maxLengthModifier * stiffness);
		}
		if (Float.POSITIVE_INFINITY == pushStrength.x || Float.isNaN(rigidbodyPosition.x)
				|| currentLength > maxLength || currentLength < minLength) {
			rigidbodyPosition.copyFrom(worldPosition);
			worldVelocity.setZero();
			return;
		} 
		// Orientation is again temporarily inverted and then restored, so callers see it unchanged
		// after return.
		rigidbodyOrientation.invert();
		Vector3 x = Vector3.obtain(1.0F, 0.0F, 0.0F);
		Vector3 y = Vector3.obtain(0.0F, 1.0F, 0.0F);
		Vector3 z = Vector3.obtain(0.0F, 0.0F, 1.0F);
		x.rotate(rigidbodyOrientation);
		y.rotate(rigidbodyOrientation);
		z.rotate(rigidbodyOrientation);
		rigidbodyOrientation.invert();
		Vector3 dots = Vector3.obtain(Vector3.dot(x, worldVelocity), Vector3.dot(y, worldVelocity),
				Vector3.dot(z, worldVelocity));
		Vector3 dirot = Vector3.copy(dots);
		dirot.abs();
		Vector3 relativeSpeed = Vector3.quotient(Vector3.componentProduct(dirot, dirot),
				Vector3.scaled(pushStrength, 2.0F));
		Vector3 direction = Vector3.copy(diff);
		direction.abs();
		Vector3 distDirDotProd = Vector3.copy(dots);
		// The per-axis braking and acceleration rules match those of solveSpringConstraint,
		// including the clamps at zero and at plus or minus rotation.
		if (relativeSpeed.x > direction.x) {
			if (diff.x < 0.0F) {
				distDirDotProd.x += pushStrength.x * dt;
				if (distDirDotProd.x > 0.0F)
					distDirDotProd.x = 0.0F;
			} else {
				distDirDotProd.x -= dt * pushStrength.x;
				if (distDirDotProd.x < 0.0F)
					distDirDotProd.x = 0.0F;
			}
		} else if (dirot.x < rotation.x) {
			if (diff.x < 0.0F) {
				distDirDotProd.x -= pushStrength.x * dt;
				if (distDirDotProd.x < -rotation.x)
					distDirDotProd.x = -rotation.x;
			} else {
				distDirDotProd.x += pushStrength.x * dt;
				if (distDirDotProd.x > rotation.x)
					distDirDotProd.x = rotation.x;
			}
		}
		if (relativeSpeed.y > direction.y) {
			if (diff.y < 0.0F) {
				distDirDotProd.y += dt * pushStrength.y;
				if (distDirDotProd.y > 0.0F)
					distDirDotProd.y = 0.0F;
			} else {
				distDirDotProd.y -= pushStrength.y * dt;
				if (distDirDotProd.y < 0.0F)
					distDirDotProd.y = 0.0F;
			}
		} else if (dirot.y < rotation.y) {
			if (diff.y < 0.0F) {
				distDirDotProd.y -= dt * pushStrength.y;
				if (distDirDotProd.y < -rotation.y)
					distDirDotProd.y = -rotation.y;
			} else {
				distDirDotProd.y += dt * pushStrength.y;
				if (distDirDotProd.y > rotation.y)
					distDirDotProd.y = rotation.y;
			}
		}
		if (relativeSpeed.z > direction.z) {
			if (diff.z < 0.0F) {
				distDirDotProd.z += pushStrength.z * dt;
				if (distDirDotProd.z > 0.0F)
					distDirDotProd.z = 0.0F;
			} else {
				distDirDotProd.z -= dt * pushStrength.z;
				if (distDirDotProd.z < 0.0F)
					distDirDotProd.z = 0.0F;
			}
		} else if (dirot.z < rotation.z) {
			if (diff.z < 0.0F) {
				distDirDotProd.z -= pushStrength.z * dt;
				if (distDirDotProd.z < -rotation.z)
					distDirDotProd.z = -rotation.z;
			} else {
				distDirDotProd.z += pushStrength.z * dt;
				if (distDirDotProd.z > rotation.z)
					distDirDotProd.z = rotation.z;
			}
		}

		Vector3 totalPush = Vector3.scaled(x, distDirDotProd.x);
		totalPush.addScaled(y, distDirDotProd.y);
		totalPush.addScaled(z, distDirDotProd.z);
		// The velocity is again blended 80% toward the desired one, and position is then advanced
		// by velocity times dt.
		worldVelocity.lerp(totalPush, 0.8F);
		rigidbodyPosition.add(Vector3.scaled(worldVelocity, dt));
		dirot.release();
		distDirDotProd.release();
		direction.release();
	}

	static int counter;

	/**
	 * Recovery runs only when StateChecks.isReady reports false; otherwise the method does
	 * nothing.
	 */
	static final void verifyState(ScriptState state, byte b) {
		if (!StateChecks.isReady((byte)-87))
			StateRecovery.recover((byte)-103);
	}
}
