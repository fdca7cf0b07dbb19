/*
 * Pairs an int key with an optional value so the pair can be used as a hashable key object.
 * Alongside this sit static helpers. Two of them read arguments from a ScriptState int stack and
 * forward them to the audio handler or the chat menu. The others round an int up to a power of
 * two, accept the modes 0 to 2, and step a position and velocity toward a target through a
 * transformed frame. The equality methods all run the same checks, and only equals and the static
 * helpers wrap runtime failures through ErrorWrapper.
 */
package unnamed;

public class HashUtil {
    /**
     * Holds the constructor argument multiplied by -102709257 with int wrap-around. Because the
     * multiplier is odd, distinct arguments always give distinct stored values.
     */
    public final int hash;
    /**
     * May be null. A null value only equals another null value.
     */
    public Object value;
    
    @Override
    public boolean equals(Object obj) {
        try {
            if(!(obj instanceof HashUtil)) return false;
            HashUtil other = (HashUtil) obj;
            // A null value matches only a null value. After these two checks, either both values
            // are null or both are set.
            if(other.value == null && null != value) return false;
            if(null == value && null != other.value) return false;
            // Multiplying both sides by the same odd constant keeps equality, so this compares the
            // stored hashes directly. At this point, other.value == null means both values are
            // null.
            if(-332256825 * hash == other.hash * -332256825 && (other.value == null || other.value.equals(value))) return true;
            return false;
        } catch(RuntimeException runtimeexception) {
            // Runtime failures, including one thrown by value.equals, are rethrown through
            // ErrorWrapper with a tag naming this method.
            throw ErrorWrapper.wrapException(runtimeexception, "og.equals(" + ')');
        }
    }
    
    @Override
    public int hashCode() {
        // Mixes the stored hash with the value's hash. Objects that equals accepts therefore share
        // a hashCode, as long as the value type's own equals and hashCode agree.
        return 31 * hash + (value == null ? 0 : value.hashCode());
    }
    
    public HashUtil(int i, Object object) {
        try {
            hash = i * -102709257;
            value = object;
        } catch(RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapException(runtimeexception, "og.<init>(" + ')');
        }
    }
    
    /**
     * Leaves value null, so until value is assigned the object matches only others with the same
     * key and a null value.
     */
    public HashUtil(int i) {
        try {
            hash = -102709257 * i;
        } catch(RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapException(runtimeexception, "og.<init>(" + ')');
        }
    }
    
    /**
     * Same checks as equals but without the try block, so a RuntimeException from value.equals
     * reaches the caller unwrapped. sameKey, isSameKey and keysEqual repeat this body.
     */
    public boolean matches(Object obj) {
        if(!(obj instanceof HashUtil)) return false;
        HashUtil other = (HashUtil) obj;
        if(other.value == null && null != value) return false;
        if(null == value && null != other.value) return false;
        if(-332256825 * hash == other.hash * -332256825 && (other.value == null || other.value.equals(value))) return true;
        return false;
    }
    
    public boolean sameKey(Object obj) {
        if(!(obj instanceof HashUtil)) return false;
        HashUtil other = (HashUtil) obj;
        if(other.value == null && null != value) return false;
        if(null == value && null != other.value) return false;
        if(-332256825 * hash == other.hash * -332256825 && (other.value == null || other.value.equals(value))) return true;
        return false;
    }
    
    public boolean isSameKey(Object obj) {
        if(!(obj instanceof HashUtil)) return false;
        HashUtil other = (HashUtil) obj;
        if(other.value == null && null != value) return false;
        if(null == value && null != other.value) return false;
        if(-332256825 * hash == other.hash * -332256825 && (other.value == null || other.value.equals(value))) return true;
        return false;
    }
    
    public boolean keysEqual(Object obj) {
        if(!(obj instanceof HashUtil)) return false;
        HashUtil other = (HashUtil) obj;
        if(other.value == null && null != value) return false;
        if(null == value && null != other.value) return false;
        if(-332256825 * hash == other.hash * -332256825 && (other.value == null || other.value.equals(value))) return true;
        return false;
    }
    
    static final void computeViewAngles(ScriptState scriptstate, int i) throws ParseException {
        try {
            // Lowers the int stack size and reads three consecutive entries starting at the scaled
            // new size: width, height and distance, in that order.
            scriptstate.intStackSize -= 424623287;
            int width = scriptstate.intStack[-177921259 * scriptstate.intStackSize];
            int height = scriptstate.intStack[1 + -177921259 * scriptstate.intStackSize];
            int distance = scriptstate.intStack[scriptstate.intStackSize * -177921259 + 2];
            // full angle subtended by the given extent at the given distance
            float angleX = (float) (2.0 * Math.atan(width / 2.0F / distance));
            // Example: width 200, height 100 and distance 100 give angleX = 2·atan(1) ≈ 1.571 and
            // angleY = 2·atan(0.5) ≈ 0.927 radians. A distance of 0 with a positive extent divides
            // to infinity and yields π.
            float angleY = (float) (2.0 * Math.atan(height / 2.0F / distance));
            // The angles are passed to the audio handler in x, y order.
            ClientContext.audioHandler.setAngles(angleX, angleY, 1224755019);
        } catch(RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapException(runtimeexception, "og.anq(" + ')');
        }
    }
    
    static final void sendMessage(ScriptState scriptstate, int i) {
        try {
            // Lowers the stack size and reads two consecutive entries. They become the second and
            // third arguments after the fixed leading argument 9.
            scriptstate.intStackSize -= -1148573574;
            ChatManager.addObjectMenuEntry(9, scriptstate.intStack[scriptstate.intStackSize * -177921259], scriptstate.intStack[1 + scriptstate.intStackSize * -177921259], "", 96942786);
        } catch(RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapException(runtimeexception, "og.avr(" + ')');
        }
    }
    
    public static int nextPowerOfTwo(int i, int unusedArg) {
        try {
            // Decrementing first makes exact powers map to themselves. For example, 8 becomes 7
            // (0b111) and returns 8. 5 becomes 4 (0b100), spreads to 7 and also returns 8.
            i--;
            // These five shifts copy the highest set bit into every lower position across all 32
            // bits.
            i |= i >>> 1;
            i |= i >>> 2;
            i |= i >>> 4;
            i |= i >>> 8;
            i |= i >>> 16;
            // Edge cases: 1 returns 1, and 0 and negative inputs return 0. Integer.MIN_VALUE and
            // any input above 2^30 come back as Integer.MIN_VALUE through overflow.
            return i + 1;
        } catch(RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapException(runtimeexception, "og.g(" + ')');
        }
    }
    
    public static boolean isValidMode(int i, byte unusedArg) {
        try {
            // Accepts exactly 0, 1 and 2.
            return i == 0 || 1 == i || i == 2;
        } catch(RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapException(runtimeexception, "og.g(" + ')');
        }
    }
    
    public static void applyPointLight(float f, Bounds position, Matrix matrix, Bounds target, Bounds velocity, Bounds factors, float damping, float maxDistance, float minDistance, int i) {
        try {
            // A target equal to the position leaves both position and velocity untouched.
            if(target.sameAs(position)) return;
            Bounds origin = Bounds.create(0.0F, 0.0F, 0.0F);
            Bounds offset = Bounds.copy(Bounds.subtract(target, position));
            offset.transform(matrix);
            // Subtracting the zero origin leaves the transformed offset unchanged, and distance is
            // its length.
            Bounds delta = Bounds.subtract(offset, origin);
            float distance = delta.length();
            // An infinite x factor, a NaN position, or a distance outside minDistance..maxDistance
            // snaps the position onto the target and zeroes the velocity.
            if(Float.POSITIVE_INFINITY == factors.vx || Float.isNaN(position.vx) || distance > maxDistance || distance < minDistance) {
                position.set(target);
                velocity.setZero();
            } else {
                // invert is called on the caller's matrix before the three unit axes are
                // transformed by it.
                matrix.invert();
                Bounds axisX = Bounds.create(1.0F, 0.0F, 0.0F);
                Bounds axisY = Bounds.create(0.0F, 1.0F, 0.0F);
                Bounds axisZ = Bounds.create(0.0F, 0.0F, 1.0F);
                axisX.transform(matrix);
                axisY.transform(matrix);
                axisZ.transform(matrix);
                // velocity expressed along the transformed axes
                Bounds localVelocity = Bounds.copy(Bounds.create(Bounds.dot(axisX, velocity), Bounds.dot(axisY, velocity), Bounds.dot(axisZ, velocity)));
                // Adds the per-axis pull, delta times factors scaled by f, to the local velocity.
                // Damping then scales the whole result.
                localVelocity.addScaled(Bounds.create(delta.vx * factors.vx, factors.vy * delta.vy, delta.vz * factors.vz), f);
                localVelocity.scaleBy(damping);
                // Rebuilds a world velocity from the three axes, each weighted by its local
                // component.
                Bounds worldVelocity = Bounds.scale(axisX, localVelocity.vx);
                worldVelocity.addScaled(axisY, localVelocity.vy);
                worldVelocity.addScaled(axisZ, localVelocity.vz);
                velocity.set(worldVelocity);
                // The position advances by the new velocity times f, so f scales both the pull and
                // the movement.
                position.add(Bounds.scale(velocity, f));
            }
        } catch(RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapException(runtimeexception, "og.x(" + ')');
        }
    }
}
