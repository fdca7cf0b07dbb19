/*
 * Moves a point toward a target with per-axis acceleration and braking, and holds a few
 * script-command handlers that work on a ScriptState's stacks. resolveCollision changes the
 * caller's position and velocity in place: it snaps both to the target when the move is rejected
 * or close enough, and otherwise steps position by velocity over timeStep. The script handlers pop
 * or push stack slots and call out to ImageQueue, BitReader's context or the audio handler.
 */
package unnamed;

public class PhysicsHelper {
	static Element[] elements;

	PhysicsHelper() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("uh.<init>(").append(')').toString());
		}
	}

	/**
	 * When span is positive, force is replaced by a copy scaled by factor times distance / span;
	 * for example, span 10, factor 2 and distance 5 scale it by 1.
	 */
	public static void resolveCollision(float timeStep, Vector3 position, Vector3 target, Vector3 velocity, Vector3 force, Vector3 limit, float span, float factor, float maxDistance, float threshold) {
		if (target.equalTo(position)) {
			return;
		}

		Vector3 delta = Vector3.subtract(
				target,
				position
		);
		float distance = delta.length();
		if (span > 0) {
			force = Vector3.copyOf(force);
			force.scale(factor * (distance / span));
		}

		// Infinite force.y, NaN position.y or a distance above maxDistance skips the motion and
		// snaps position to target with zero velocity.
		if (Float.POSITIVE_INFINITY != force.y && !Float.isNaN(position.y) && !(distance > maxDistance)) {
			Vector3 tempA = Vector3.copyOf(velocity);
			tempA.abs();
			// distance needed to stop at the current speed: v * (v / a) / 2
			Vector3 tempMid = Vector3.multiply(
					tempA,
					Vector3.divide(tempA, force));
			tempMid.scale(0.5f);

			Vector3 correction = Vector3.copyOf(velocity);
			Vector3 tempB = Vector3.copyOf(delta);
			tempB.abs();
			// On each axis: if the stopping distance exceeds the remaining distance, push against
			// the direction of travel but not past zero speed. Otherwise, while speed is below the
			// limit, push toward the target, capped at plus or minus limit; at or above the limit
			// the axis keeps its velocity.
			if (tempMid.y > tempB.y) {
				if (delta.y < 0.0F) {
					correction.y += force.y * timeStep;
					if (correction.y > 0.0F) {
						correction.y = 0.0F;
					}
				} else {
					correction.y -= timeStep * force.y;
					if (correction.y < 0.0F) {
						correction.y = 0.0F;
					}
				}
			} else if (tempA.y < limit.y) {
				if (delta.y < 0.0F) {
					correction.y -= timeStep * force.y;
					if (correction.y < -limit.y) {
						correction.y = -limit.y;
					}
				} else {
					correction.y += timeStep * force.y;
					if (correction.y > limit.y) {
						correction.y = limit.y;
					}
				}
			}

			if (tempMid.x > tempB.x) {
				if (delta.x < 0.0F) {
					correction.x += timeStep * force.x;
					if (correction.x > 0.0F) {
						correction.x = 0.0F;
					}
				} else {
					correction.x -= timeStep * force.x;
					if (correction.x < 0.0F) {
						correction.x = 0.0F;
					}
				}
			} else if (tempA.x < limit.x) {
				if (delta.x < 0.0F) {
					correction.x -= force.x * timeStep;
					if (correction.x < -limit.x) {
						correction.x = -limit.x;
					}
				} else {
					correction.x += timeStep * force.x;
					if (correction.x > limit.x) {
						correction.x = limit.x;
					}
				}
			}

			if (tempMid.z > tempB.z) {
				if (delta.z < 0.0F) {
					correction.z += timeStep * force.z;
					if (correction.z > 0.0F) {
						correction.z = 0.0F;
					}
				} else {
					correction.z -= force.z * timeStep;
					if (correction.z < 0.0F) {
						correction.z = 0.0F;
					}
				}
			} else if (tempA.z < limit.z) {
				if (delta.z < 0.0F) {
					correction.z -= force.z * timeStep;
					if (correction.z < -limit.z) {
						correction.z = -limit.z;
					}
				} else {
					correction.z += force.z * timeStep;
					if (correction.z > limit.z) {
						correction.z = limit.z;
					}
				}
			}

			// Velocity is blended toward the corrected value with factor 0.8 rather than replaced
			// by it.
			velocity.interpolate(correction, 0.8F);
			// Snapping needs both distance and speed under threshold, so a fast pass close to the
			// target keeps moving.
			if (distance < threshold && velocity.length() < threshold) {
				position.set(target);
				velocity.zero();
			} else {
				position.add(Vector3.multiplyScalar(velocity, timeStep));
			}

			tempA.release();
			correction.release();
			tempB.release();
		} else {
			position.set(target);
			velocity.zero();
		}
	}

	/**
	 * Pops three strings and one int, and the int becomes true only when it equals 1. stringSp is
	 * adjusted before indexing, so the strings come from three consecutive slots starting at its
	 * new position.
	 */
	static final void runScriptCommand(ScriptState state, int extra) {
		try {
			state.stringSp -= 1468530393;
			ImageQueue.request((String) state.stringStack[(state.stringSp) * 717743163],
					(String) state.stringStack[(state.stringSp) * 717743163 + 1],
					(String) state.stringStack[(state.stringSp) * 717743163 + 2],
					state.intStack[(state.intSp -= 1573196861) * -177921259] == 1, 1659991419);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("uh.apc(").append(')').toString());
		}
	}

	/**
	 * A missing context or a null text pushes an empty string, so the string stack always gains
	 * one entry.
	 */
	static final void pushCurrentText(ScriptState state, int extra) {
		try {
			String text = null;
			if (BitReader.context != null) {
				text = BitReader.context.getText((byte) 19);
			}

			if (text == null) {
				text = "";
			}

			state.stringStack[(state.stringSp += 489510131) *
					717743163 - 1] = text;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("uh.awx(").append(')').toString());
		}
	}

	/**
	 * Clears the shared audio handler; nothing on the script stacks changes.
	 */
	static final void clearCachedState(ScriptState script, int unused_ms) {
		try {
			ClientContext.audioHandler.clear(-1685869558);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("uh.anw(").append(')').toString());
		}
	}
}
