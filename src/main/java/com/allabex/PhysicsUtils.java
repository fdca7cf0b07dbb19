/*
 * Static helpers: a per-axis spring step that moves a position toward a rest position by shaping
 * its velocity, plus three script handlers that work on ScriptState's object and int stacks. The
 * constructor throws, so the class is only used through its static methods.
 */
package com.allabex;

public class PhysicsUtils {
	/**
	 * Changes position and velocity in place. When length is positive, the stiffness is scaled by
	 * invMass * distance / length on a copy, so pull grows with distance. Otherwise
	 * gradientStiffness is used as it is.
	 */
	public static void solveSpringConstraint(float stepSeconds, Vector3 position, Vector3 restPosition, Vector3 velocity, Vector3 gradientStiffness, Vector3 maxVelocity, float length, float invMass, float maxOffset, float epsilon) {
		if (restPosition.equalsExact(position))
			return;
		Vector3 offset = Vector3.difference(restPosition, position);
		float distance = offset.magnitude();
		Vector3 effectiveGradient = gradientStiffness;
		if (length > 0.0F) {
			effectiveGradient = Vector3.copy(gradientStiffness);
			effectiveGradient.scale(invMass * (distance / length));
		}
		// The position snaps to rest and the velocity is zeroed when x stiffness is infinite,
		// position.x is NaN, or distance exceeds maxOffset.
		if (Float.POSITIVE_INFINITY != effectiveGradient.x && !Float.isNaN(position.x) && !(distance > maxOffset)) {
			Vector3 currentVelocity = Vector3.copy(velocity);
			currentVelocity.abs();
			// Distance needed to stop from the current speed
			Vector3 accelFactor = Vector3.componentProduct(currentVelocity, Vector3.quotient(currentVelocity, effectiveGradient));
			// The stopping distance is v·(v/a)/2. For example, speed 4 and stiffness 2 give
			// 4·2·0.5 = 4.
			accelFactor.scale(0.5F);
			Vector3 newVelocity = Vector3.copy(velocity);
			Vector3 absOffset = Vector3.copy(offset);
			absOffset.abs();
			// When the stopping distance is more than what remains, the axis brakes toward zero
			// without reversing. Otherwise, while under the speed limit, it accelerates toward
			// rest, capped at ±maxVelocity. The offset is rest minus position, so a negative
			// offset means moving toward lower values.
			if (accelFactor.x > absOffset.x) {
				if (offset.x < 0.0F) {
					newVelocity.x += effectiveGradient.x * stepSeconds;
					if (newVelocity.x > 0.0F)
						newVelocity.x = 0.0F;
				} else {
					newVelocity.x -= stepSeconds * effectiveGradient.x;
					if (newVelocity.x < 0.0F)
						newVelocity.x = 0.0F;
				}
			} else if (currentVelocity.x < maxVelocity.x) {
				if (offset.x < 0.0F) {
					newVelocity.x -= stepSeconds * effectiveGradient.x;
					if (newVelocity.x < -maxVelocity.x)
						newVelocity.x = -maxVelocity.x;
				} else {
					newVelocity.x += stepSeconds * effectiveGradient.x;
					if (newVelocity.x > maxVelocity.x)
						newVelocity.x = maxVelocity.x;
				}
			}
			if (accelFactor.y > absOffset.y) {
				if (offset.y < 0.0F) {
					newVelocity.y += stepSeconds * effectiveGradient.y;
					if (newVelocity.y > 0.0F)
						newVelocity.y = 0.0F;
				} else {
					newVelocity.y -= stepSeconds * effectiveGradient.y;
					if (newVelocity.y < 0.0F)
						newVelocity.y = 0.0F;
				}
			} else if (currentVelocity.y < maxVelocity.y) {
				if (offset.y < 0.0F) {
					newVelocity.y -= effectiveGradient.y * stepSeconds;
					if (newVelocity.y < -maxVelocity.y)
						newVelocity.y = -maxVelocity.y;
				} else {
					newVelocity.y += stepSeconds * effectiveGradient.y;
					if (newVelocity.y > maxVelocity.y)
						newVelocity.y = maxVelocity.y;
				}
			}
			if (accelFactor.z > absOffset.z) {
				if (offset.z < 0.0F) {
					newVelocity.z += stepSeconds * effectiveGradient.z;
					if (newVelocity.z > 0.0F)
						newVelocity.z = 0.0F;
				} else {
					newVelocity.z -= effectiveGradient.z * stepSeconds;
					if (newVelocity.z < 0.0F)
						newVelocity.z = 0.0F;
				}
			} else if (currentVelocity.z < maxVelocity.z) {
				if (offset.z < 0.0F) {
					newVelocity.z -= effectiveGradient.z * stepSeconds;
					if (newVelocity.z < -maxVelocity.z)
						newVelocity.z = -maxVelocity.z;
				} else {
					newVelocity.z += effectiveGradient.z * stepSeconds;
					if (newVelocity.z > maxVelocity.z)
						newVelocity.z = maxVelocity.z;
				}
			}
			// velocity is blended with newVelocity using a factor of 0.8 rather than replaced.
			velocity.interpolate(newVelocity, 0.8F);
			// The position snaps to rest only when both distance and speed are below epsilon.
			// Otherwise it advances by velocity * stepSeconds.
			if (distance < epsilon && velocity.magnitude() < epsilon) {
				position.copyFrom(restPosition);
				velocity.setZero();
			} else
				position.add(Vector3.scaled(velocity, stepSeconds));
			currentVelocity.release();
			newVelocity.release();
			absOffset.release();
		} else {
			position.copyFrom(restPosition);
			velocity.setZero();
		}
	}

	static PlacedObject[] placedObjects;

	PhysicsUtils() throws Throwable {
		throw new Error();
	}

	/**
	 * The object stack size is lowered first, and three strings are read upward from the new top.
	 * The int stack size is then lowered, and a value of exactly 1 at that slot becomes the
	 * boolean flag.
	 */
	static final void openLinkWithFlag(ScriptState state, int dummy) {
		state.objectStackSize -= 1468530393;
		RenderQueueHolder.openLink((String) state.objectStack[state.objectStackSize * 717743163], (String) state.objectStack[1 + 717743163 * state.objectStackSize], (String) state.objectStack[(state.objectStackSize * 717743163) + 2], (state.intStack[(state.intStackSize -= 1573196861) * -177921259]) == 1, 1659991419);
	}

	/**
	 * A missing provider or null text pushes an empty string, so a String is always pushed.
	 */
	static final void pushStatusText(ScriptState state, int dummy) {
		String text = null;
		if (Buffer.statusProvider != null)
			text = Buffer.statusProvider.getText((byte) 19);
		if (text == null)
			text = "";
		// The size is raised first and the value goes into the slot just below the new size.
		state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = text;
	}

	/**
	 * Flushes the shared AudioNode buffer without reading or changing either script stack.
	 */
	static final void flushAudioBuffer(ScriptState state, int dummy) {
		AudioNode.audioBuffer.flush(-1685869558);
	}
}
