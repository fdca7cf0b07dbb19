/*
 * Moves a position toward a target one time step at a time. It steers velocity in a frame given by
 * a matrix, speeding up or braking each axis within per-axis force and speed limits. The two
 * steering methods share one body. Each one changes the caller's position and velocity, and
 * returns early or snaps to the target under the same tests as the friction step in ClientUtils2,
 * except that maxForce may first be scaled by distance. verifyState calls a reset of defaults when
 * WidgetHelper reports a non-idle state.
 */
package unnamed;

public class Rotation {
    static int frameCounter;

    /**
     * Each call takes the offset to the target through matrix and optionally scales maxForce by
     * distance. It then snaps or returns early, and projects velocity onto the matrix-transformed
     * axes. Each component is pushed toward or away from the target by maxForce times deltaTime.
     * The result is rebuilt as a world vector, velocity is blended toward it with lerp at 0.8, and
     * position moves by velocity times deltaTime.
     */
    public static void integrateSteering(float deltaTime, Bounds position, Matrix matrix, Bounds target, Bounds velocity,
                                         Bounds maxForce, Bounds limit, float slowRadius, float maxSpeed, float maxDistance, float minDistance) {
        if (target.sameAs(position)) {
            return;
        }

        Bounds origin = Bounds.create(0.0F, 0.0F, 0.0F);
        Bounds offset = Bounds.copyOf(Bounds.subtract(target, position));
        offset.transform(matrix);
        Bounds delta = Bounds.subtract(offset, origin);

        float distance = delta.length();

        // With a positive slowRadius, maxForce is replaced by the result of Bounds.copyOf and
        // scaled by distance / slowRadius * maxSpeed; distance 5, slowRadius 10 and maxSpeed 4
        // give a factor of 2. A slowRadius of zero or less leaves maxForce as passed.
        if (slowRadius > 0.0F) {
            maxForce = Bounds.copyOf(maxForce);
            float factor = (distance / slowRadius) * maxSpeed;
            maxForce.scaleBy(factor);
        }

        // Because scaling runs first, this test reads the scaled maxForce.x, so a factor large
        // enough to make it infinite snaps position to target.
        if (Float.POSITIVE_INFINITY == maxForce.x || Float.isNaN(position.x)
                || distance > maxDistance || distance < minDistance) {
            position.set(target);
            velocity.zero();
            return;
        }

        matrix.push();

        Bounds basisX = Bounds.create(1.0F, 0.0F, 0.0F);
        Bounds basisY = Bounds.create(0.0F, 1.0F, 0.0F);
        Bounds basisZ = Bounds.create(0.0F, 0.0F, 1.0F);

        basisX.transform(matrix);
        basisY.transform(matrix);
        basisZ.transform(matrix);

        // localVelocity is velocity's component along each transformed axis; correction starts
        // from it, and localDir is its normalized copy.
        Bounds localVelocity = Bounds.create(
                Bounds.dot(basisX, velocity),
                Bounds.dot(basisY, velocity),
                Bounds.dot(basisZ, velocity));

        Bounds localDir = Bounds.copyOf(localVelocity);
        localDir.normalize();

        // bound is localDir squared divided by twice maxForce, taken per axis; localDir.x 0.6 and
        // maxForce.x 3 give 0.36 / 6 = 0.06, which is compared with deltaDir.x below. A maxForce
        // component of 0 gives an infinite bound, or NaN when localDir is also 0 on that axis.
        Bounds bound = Bounds.divide(
                Bounds.multiply(localDir, localDir),
                Bounds.scaled(maxForce, 2.0F));

        Bounds deltaDir = Bounds.copyOf(delta);
        deltaDir.normalize();

        Bounds correction = Bounds.copyOf(localVelocity);

        // Per axis: while the bound does not exceed the remaining offset, speed up within the limit; otherwise slow towards zero.
        if (!(bound.x > deltaDir.x)) {
            // The test above is written as !(>) so a NaN on either side takes this speed-up
            // branch. Speed-up happens only while localDir.x is below limit.x. It moves
            // correction.x toward delta's sign and clamps it to ±limit.x, and a delta.x of exactly
            // 0 counts as positive. Correction.x 1.8, maxForce.x 3, deltaTime 0.5 and limit.x 2
            // give 3.3, clamped to 2.
            if (localDir.x < limit.x) {
                if (delta.x < 0.0F) {
                    correction.x -= maxForce.x * deltaTime;
                    if (correction.x < -limit.x) {
                        correction.x = -limit.x;
                    }
                } else {
                    correction.x += maxForce.x * deltaTime;
                    if (correction.x > limit.x) {
                        correction.x = limit.x;
                    }
                }
            }
        } else {
            // Braking moves correction.x toward zero by maxForce.x * deltaTime and stops at zero
            // instead of crossing it. With delta.x positive, correction.x 1.0, maxForce.x 3 and
            // deltaTime 0.5 give -0.5, clamped to 0. An already negative component is also set to
            // 0.
            if (delta.x < 0.0F) {
                correction.x += maxForce.x * deltaTime;
                if (correction.x > 0.0F) {
                    correction.x = 0.0F;
                }
            } else {
                correction.x -= deltaTime * maxForce.x;
                if (correction.x < 0.0F) {
                    correction.x = 0.0F;
                }
            }
        }

        // The y and z axes repeat the x rules, each with its own components of bound, deltaDir,
        // localDir, limit and maxForce.
        if (!(bound.y > deltaDir.y)) {
            if (localDir.y < limit.y) {
                if (delta.y < 0.0F) {
                    correction.y -= maxForce.y * deltaTime;
                    if (correction.y < -limit.y) {
                        correction.y = -limit.y;
                    }
                } else {
                    correction.y += maxForce.y * deltaTime;
                    if (correction.y > limit.y) {
                        correction.y = limit.y;
                    }
                }
            }
        } else {
            if (delta.y < 0.0F) {
                correction.y += deltaTime * maxForce.y;
                if (correction.y > 0.0F) {
                    correction.y = 0.0F;
                }
            } else {
                correction.y -= maxForce.y * deltaTime;
                if (correction.y < 0.0F) {
                    correction.y = 0.0F;
                }
            }
        }

        if (!(bound.z > deltaDir.z)) {
            if (localDir.z < limit.z) {
                if (delta.z < 0.0F) {
                    correction.z -= maxForce.z * deltaTime;
                    if (correction.z < -limit.z) {
                        correction.z = -limit.z;
                    }
                } else {
                    correction.z += maxForce.z * deltaTime;
                    if (correction.z > limit.z) {
                        correction.z = limit.z;
                    }
                }
            }
        } else {
            if (delta.z < 0.0F) {
                correction.z += maxForce.z * deltaTime;
                if (correction.z > 0.0F) {
                    correction.z = 0.0F;
                }
            } else {
                correction.z -= maxForce.z * deltaTime;
                if (correction.z < 0.0F) {
                    correction.z = 0.0F;
                }
            }
        }

        // Rebuilds a world vector as each corrected component times its transformed axis, summed.
        Bounds newVelocity = Bounds.scaled(basisX, correction.x);
        newVelocity.addScaled(basisY, correction.y);
        newVelocity.addScaled(basisZ, correction.z);

        // velocity is blended toward newVelocity with lerp weight 0.8 instead of being replaced,
        // and position then advances by the blended velocity times deltaTime.
        velocity.lerp(newVelocity, 0.8F);
        position.add(Bounds.scaled(velocity, deltaTime));
        // release is called on localDir, correction and deltaDir only after their last reads.
        localDir.release();
        correction.release();
        deltaDir.release();
    }

    /**
     * Always throws Error, so the class is used only through its static members.
     */
    Rotation() throws Throwable {
        throw new Error();
    }

    /**
     * Same statements as integrateSteering on the same parameters; a change to one is not carried
     * to the other.
     */
    public static void integrateSteeringAlt(float deltaTime, Bounds position, Matrix matrix, Bounds target, Bounds velocity,
                                            Bounds maxForce, Bounds limit, float slowRadius, float maxSpeed, float maxDistance, float minDistance) {
        if (target.sameAs(position)) {
            return;
        }

        Bounds origin = Bounds.create(0.0F, 0.0F, 0.0F);
        Bounds offset = Bounds.copyOf(Bounds.subtract(target, position));
        offset.transform(matrix);
        Bounds delta = Bounds.subtract(offset, origin);

        float distance = delta.length();

        if (slowRadius > 0.0F) {
            maxForce = Bounds.copyOf(maxForce);
            float factor = (distance / slowRadius) * maxSpeed;
            maxForce.scaleBy(factor);
        }

        if (Float.POSITIVE_INFINITY == maxForce.x || Float.isNaN(position.x)
                || distance > maxDistance || distance < minDistance) {
            position.set(target);
            velocity.zero();
            return;
        }

        matrix.push();

        Bounds basisX = Bounds.create(1.0F, 0.0F, 0.0F);
        Bounds basisY = Bounds.create(0.0F, 1.0F, 0.0F);
        Bounds basisZ = Bounds.create(0.0F, 0.0F, 1.0F);

        basisX.transform(matrix);
        basisY.transform(matrix);
        basisZ.transform(matrix);

        Bounds localVelocity = Bounds.create(
                Bounds.dot(basisX, velocity),
                Bounds.dot(basisY, velocity),
                Bounds.dot(basisZ, velocity));

        Bounds localDir = Bounds.copyOf(localVelocity);
        localDir.normalize();

        Bounds bound = Bounds.divide(
                Bounds.multiply(localDir, localDir),
                Bounds.scaled(maxForce, 2.0F));

        Bounds deltaDir = Bounds.copyOf(delta);
        deltaDir.normalize();

        Bounds correction = Bounds.copyOf(localVelocity);

        if (!(bound.x > deltaDir.x)) {
            if (localDir.x < limit.x) {
                if (delta.x < 0.0F) {
                    correction.x -= maxForce.x * deltaTime;
                    if (correction.x < -limit.x) {
                        correction.x = -limit.x;
                    }
                } else {
                    correction.x += maxForce.x * deltaTime;
                    if (correction.x > limit.x) {
                        correction.x = limit.x;
                    }
                }
            }
        } else {
            if (delta.x < 0.0F) {
                correction.x += maxForce.x * deltaTime;
                if (correction.x > 0.0F) {
                    correction.x = 0.0F;
                }
            } else {
                correction.x -= deltaTime * maxForce.x;
                if (correction.x < 0.0F) {
                    correction.x = 0.0F;
                }
            }
        }

        if (!(bound.y > deltaDir.y)) {
            if (localDir.y < limit.y) {
                if (delta.y < 0.0F) {
                    correction.y -= maxForce.y * deltaTime;
                    if (correction.y < -limit.y) {
                        correction.y = -limit.y;
                    }
                } else {
                    correction.y += maxForce.y * deltaTime;
                    if (correction.y > limit.y) {
                        correction.y = limit.y;
                    }
                }
            }
        } else {
            if (delta.y < 0.0F) {
                correction.y += deltaTime * maxForce.y;
                if (correction.y > 0.0F) {
                    correction.y = 0.0F;
                }
            } else {
                correction.y -= maxForce.y * deltaTime;
                if (correction.y < 0.0F) {
                    correction.y = 0.0F;
                }
            }
        }

        if (!(bound.z > deltaDir.z)) {
            if (localDir.z < limit.z) {
                if (delta.z < 0.0F) {
                    correction.z -= maxForce.z * deltaTime;
                    if (correction.z < -limit.z) {
                        correction.z = -limit.z;
                    }
                } else {
                    correction.z += maxForce.z * deltaTime;
                    if (correction.z > limit.z) {
                        correction.z = limit.z;
                    }
                }
            }
        } else {
            if (delta.z < 0.0F) {
                correction.z += maxForce.z * deltaTime;
                if (correction.z > 0.0F) {
                    correction.z = 0.0F;
                }
            } else {
                correction.z -= maxForce.z * deltaTime;
                if (correction.z < 0.0F) {
                    correction.z = 0.0F;
                }
            }
        }

        Bounds newVelocity = Bounds.scaled(basisX, correction.x);
        newVelocity.addScaled(basisY, correction.y);
        newVelocity.addScaled(basisZ, correction.z);

        velocity.lerp(newVelocity, 0.8F);
        position.add(Bounds.scaled(velocity, deltaTime));
        localDir.release();
        correction.release();
        deltaDir.release();
    }

    /**
     * Calls AbstractCache.resetDefaults whenever WidgetHelper.isIdleState returns false. Any
     * RuntimeException from either call is rethrown through ErrorReporter.wrap.
     */
    static final void verifyState(ScriptState state, byte guard) {
        try {
            if (!WidgetHelper.isIdleState((byte)-87)) {
                AbstractCache.resetDefaults((byte)-103);
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "uo.aog(" + ')');
        }
    }
}
