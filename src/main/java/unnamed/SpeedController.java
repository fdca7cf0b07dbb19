/*
 * Drives a PathTrack with a constant-rate speed profile: speed rises toward a cap and falls once
 * the distance left is within stopping distance. The four update methods (step, blend, applyCurve,
 * interpolateCurve) apply one rule. The rate comes from the camera's eye target and the cap from
 * its position ref; an infinite rate sets the speed straight to the cap. The other hooks have
 * empty bodies, and the class declares no fields, so all state comes from the inherited elapsed
 * value and camera.
 */
package unnamed;

public class SpeedController extends PathTrack {

    @Override
    void onFinish() {
    }

    @Override
    void reset() {
    }

    /**
     * Empty body: switching segments changes nothing in this profile.
     */
    @Override
    void switchSegment(int custom) {
        try {
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "asz.o(" + ')');
        }
    }

    @Override
    void readSegments(BufferReader arg0, int arg1, byte custom) {
        try {
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "asz.n(" + ')');
        }
    }

    /**
     * Takes the target position, the current speed and a time step, and returns the new speed. The
     * caller must feed the result back in as speed on the next call.
     */
    @Override
    float step(float tag, float speed, float delta, byte custom) {
        try {
            // Distance still to go: tag minus the inherited elapsed value. It can be negative past
            // the target, which always selects braking below.
            float dist = tag - this.elapsed;
            // An infinite rate means speed changes instantly, so speed jumps to the cap rather
            // than being stepped.
            if (this.camera.getEyeTarget(-1561590825).value == Float.POSITIVE_INFINITY) {
                speed = this.camera.getPositionRef(1745242799).getValue();
            } else if (speed / 2.0f * (speed / this.camera.getEyeTarget(-936682516).getValue()) > dist) {
                // Reached when speed/2 times speed/rate, that is v²/(2a), the distance needed to
                // stop, exceeds dist. Example: v=10, a=4 gives 12.5; with dist 10 it brakes, with
                // dist 20 it falls through to accelerate.
                speed -= this.camera.getEyeTarget(-1960677616).getValue() * delta;
                // Clamped at zero so a large step never reverses the motion. Example: v=10, a=4,
                // delta=0.5 gives 8; delta=3 gives -2, which clamps to 0.
                if (speed < 0.0f) {
                    speed = 0.0f;
                }
            } else if (speed < this.camera.getPositionRef(1305921402).getValue()) {
                // Only runs below the cap; at or above it, and outside braking range, speed comes
                // back unchanged and is never reduced toward the cap.
                speed += this.camera.getEyeTarget(65300617).getValue() * delta;
                // Clamps overshoot onto the cap. Example: cap 11 and v=10 plus 4×0.5 gives 12,
                // which becomes 11.
                if (speed > this.camera.getPositionRef(406185474).getValue()) {
                    speed = this.camera.getPositionRef(364412929).getValue();
                }
            }
            return speed;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "asz.a(" + ')');
        }
    }

    /**
     * Same braking and acceleration rule as step, with carry as the speed and params as the time
     * step, but without the exception wrapping.
     */
    @Override
    float blend(float tag, float carry, float params) {
        float dist = tag - this.elapsed;
        if (this.camera.getEyeTarget(-1706954709).value == Float.POSITIVE_INFINITY) {
            carry = this.camera.getPositionRef(1834320811).getValue();
        } else if (carry / 2.0f * (carry / this.camera.getEyeTarget(-408793828).getValue()) > dist) {
            carry -= this.camera.getEyeTarget(-863829215).getValue() * params;
            if (carry < 0.0f) {
                carry = 0.0f;
            }
        } else if (carry < this.camera.getPositionRef(1892108924).getValue()) {
            carry += this.camera.getEyeTarget(-1002958486).getValue() * params;
            if (carry > this.camera.getPositionRef(1192644240).getValue()) {
                carry = this.camera.getPositionRef(1048373218).getValue();
            }
        }
        return carry;
    }

    /**
     * Same rule as step again, with carry as the speed and params as the time step.
     */
    @Override
    float applyCurve(float tag, float carry, float params) {
        float dist = tag - this.elapsed;
        if (this.camera.getEyeTarget(-2115850140).value == Float.POSITIVE_INFINITY) {
            carry = this.camera.getPositionRef(353290102).getValue();
        } else if (carry / 2.0f * (carry / this.camera.getEyeTarget(-1448976487).getValue()) > dist) {
            carry -= this.camera.getEyeTarget(-643350604).getValue() * params;
            if (carry < 0.0f) {
                carry = 0.0f;
            }
        } else if (carry < this.camera.getPositionRef(287331913).getValue()) {
            carry += this.camera.getEyeTarget(-1440809756).getValue() * params;
            if (carry > this.camera.getPositionRef(1401653508).getValue()) {
                carry = this.camera.getPositionRef(1008125312).getValue();
            }
        }
        return carry;
    }

    @Override
    void flush() {
    }

    public SpeedController(Camera camera) {
        super(camera);
        try {
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "asz.<init>(" + ')');
        }
    }

    /**
     * Same rule as step once more; given the camera's current values, all four update methods
     * return the same speed.
     */
    @Override
    float interpolateCurve(float tag, float carry, float params) {
        float dist = tag - this.elapsed;
        if (this.camera.getEyeTarget(-2144515043).value == Float.POSITIVE_INFINITY) {
            carry = this.camera.getPositionRef(268877507).getValue();
        } else if (carry / 2.0f * (carry / this.camera.getEyeTarget(-1176006276).getValue()) > dist) {
            carry -= this.camera.getEyeTarget(-391306130).getValue() * params;
            if (carry < 0.0f) {
                carry = 0.0f;
            }
        } else if (carry < this.camera.getPositionRef(99904867).getValue()) {
            carry += this.camera.getEyeTarget(-1898055665).getValue() * params;
            if (carry > this.camera.getPositionRef(1184128920).getValue()) {
                carry = this.camera.getPositionRef(418175174).getValue();
            }
        }
        return carry;
    }

    @Override
    void readHeader(BufferReader buffer, int mark) {
    }

}
