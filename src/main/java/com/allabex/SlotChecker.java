/*
 * Holds an int key with an optional object value and compares such pairs, and also carries several
 * static helpers. Two script handlers pop ints off a ScriptState stack, two small int utilities
 * follow, and a spring step either snaps a position to a target or moves it along. The key is kept
 * in scaled form: every comparison multiplies both stored keys by the same factor, while hashCode
 * mixes the stored key directly. The five comparison methods share one body.
 */
package com.allabex;

public class SlotChecker {
    // stored multiplied by -102709257; multiplying by -332256825 undoes it
    public int key;
    /**
     * May be null; the one-argument constructor leaves it null.
     */
    public Object value;
    
    @Override
    public boolean equals(Object object) {
	// Two null values match, and one null with one non-null fails; this also guarantees
	// other.value is non-null by the time equals is called on it below.
	if (!(object instanceof SlotChecker))
	    return false;
	SlotChecker other = (SlotChecker) object;
	if (other.value == null && null != value)
	    return false;
	if (null == value && null != other.value)
	    return false;
	// Multiplying by the same odd constant is one-to-one on 32-bit ints, so this holds exactly
	// when the two stored keys are equal.
	if (key * -332256825 != other.key * -332256825)
	    return false;
	if (null != value && !other.value.equals(value))
	    return false;
	return true;
    }
    
    @Override
    public int hashCode() {
	// Uses the stored key, which agrees with equals because equal objects have equal stored keys;
	// for example, stored key 2 with a null value hashes to 62.
	return 31 * key + (value == null ? 0 : value.hashCode());
    }
    
    public SlotChecker(int i, Object object) {
	key = i * -102709257;
	value = object;
    }
    
    public SlotChecker(int i) {
	key = -102709257 * i;
    }
    
    /**
     * Same test as equals.
     */
    public boolean matches(Object object) {
	if (!(object instanceof SlotChecker))
	    return false;
	SlotChecker other = (SlotChecker) object;
	if (other.value == null && null != value)
	    return false;
	if (null == value && null != other.value)
	    return false;
	if (key * -332256825 != other.key * -332256825)
	    return false;
	if (null != value && !other.value.equals(value))
	    return false;
	return true;
    }
    
    /**
     * Same test as equals.
     */
    public boolean matchesEntry(Object object) {
	if (!(object instanceof SlotChecker))
	    return false;
	SlotChecker other = (SlotChecker) object;
	if (other.value == null && null != value)
	    return false;
	if (null == value && null != other.value)
	    return false;
	if (key * -332256825 != other.key * -332256825)
	    return false;
	if (null != value && !other.value.equals(value))
	    return false;
	return true;
    }
    
    /**
     * Same test as equals.
     */
    public boolean isSameEntry(Object object) {
	if (!(object instanceof SlotChecker))
	    return false;
	SlotChecker other = (SlotChecker) object;
	if (other.value == null && null != value)
	    return false;
	if (null == value && null != other.value)
	    return false;
	if (key * -332256825 != other.key * -332256825)
	    return false;
	if (null != value && !other.value.equals(value))
	    return false;
	return true;
    }
    
    /**
     * Same test as equals.
     */
    public boolean isEquivalent(Object object) {
	if (!(object instanceof SlotChecker))
	    return false;
	SlotChecker other = (SlotChecker) object;
	if (other.value == null && null != value)
	    return false;
	if (null == value && null != other.value)
	    return false;
	if (key * -332256825 != other.key * -332256825)
	    return false;
	if (null != value && !other.value.equals(value))
	    return false;
	return true;
    }
    
    /**
     * Pops three ints, read in order as width, height and distance, and sets each field-of-view
     * angle to 2*atan(size/2/distance). For example, width 2 and distance 1 give 2*atan(1), about
     * 1.5708 radians. A distance of 0 with a nonzero size makes the ratio infinite and the angle
     * pi.
     */
    static final void setPerspectiveFromScript(ScriptState state, int i)
	throws ScriptHandler {
	// The stack size is lowered before reading, so the three values come from the new top onward.
	state.intStackSize -= 424623287;
	int width = state.intStack[state.intStackSize * -177921259];
	int height
	    = state.intStack[1 + state.intStackSize * -177921259];
	int distance = state.intStack[state.intStackSize * -177921259 + 2];
	float fovX = (float) (2.0
			   * Math.atan((double) ((float) width / 2.0F
						 / (float) distance)));
	float fovY = (float) (2.0
			      * Math.atan((double) ((float) height / 2.0F
						    / (float) distance)));
	client.projection.setFieldOfView(fovX, fovY,
						   1224755019);
    }
    
    /**
     * Pops two ints and passes them, with the fixed 9 and an empty string, to
     * ChatMessages.sendPlayerMessage.
     */
    static final void sendMessageFromScript(ScriptState state, int i) {
	state.intStackSize -= -1148573574;
	ChatMessages.sendPlayerMessage(9,
				   (state.intStack
				    [state.intStackSize * -177921259]),
				   (state.intStack
				    [(1 + state.intStackSize * -177921259)]),
				   "", 96942786);
    }
    
    /**
     * Rounds up to a power of two by spreading the highest set bit of i-1 into every lower bit and
     * adding one: 5 becomes 4, then 7, then 8, and 8 stays 8. Input 0 gives 0, and inputs above
     * 2^30 wrap to Integer.MIN_VALUE.
     */
    public static int nextPowerOfTwo(int i, int ignored) {
	i--;
	i |= i >>> 1;
	i |= i >>> 2;
	i |= i >>> 4;
	i |= i >>> 8;
	i |= i >>> 16;
	return i + 1;
    }
    
    /**
     * True only for 0, 1 and 2.
     */
    public static boolean isValid(int i, byte ignored) {
	if (i == 0 || 1 == i || i == 2)
	    return true;
	return false;
    }
    
    /**
     * Either snaps position to target and clears velocity, or takes one spring step. Velocity is
     * expressed along three axes transformed by the conjugated matrix, and the force is added
     * through addScaled with deltaTime. The result is divided by damping, mapped back to world
     * axes, and then used to advance position.
     */
    public static void resolveCollision(float deltaTime, Vector3 position,
					Matrix4 matrix, Vector3 target,
					Vector3 velocity,
					Vector3 stiffness, float damping,
					float maxDistance, float minDistance, int i) {
	// Returns early with position and velocity untouched when position already equals target.
	if (target.isEqual(position))
	    return;
	Vector3 origin = Vector3.obtain(0.0F, 0.0F, 0.0F);
	Vector3 offset
	    = Vector3.copy(Vector3.cross(target, position));
	offset.transform(matrix);
	Vector3 localOffset = Vector3.cross(offset, origin);
	float distance = localOffset.magnitude();
	// snap to the target and stop when the offset is out of range or invalid
	if (Float.POSITIVE_INFINITY == stiffness.x
	    || Float.isNaN(position.x) || distance > maxDistance || distance < minDistance) {
	    position.copyFrom(target);
	    velocity.reset();
	} else {
	    // Runs after offset was transformed, so offset goes through the matrix as passed and the
	    // three axes go through it after conjugate().
	    matrix.conjugate();
	    Vector3 axisX = Vector3.obtain(1.0F, 0.0F, 0.0F);
	    Vector3 axisY = Vector3.obtain(0.0F, 1.0F, 0.0F);
	    Vector3 axisZ = Vector3.obtain(0.0F, 0.0F, 1.0F);
	    axisX.transform(matrix);
	    axisY.transform(matrix);
	    axisZ.transform(matrix);
	    // Each local component is the dot product of velocity with one transformed axis.
	    Vector3 localVelocity = Vector3.copy((Vector3.obtain
						 (Vector3.dot(axisX,
							      velocity),
						  Vector3.dot(axisY,
							      velocity),
						  (Vector3.dot
						   (axisZ,
						    velocity)))));
	    // Component-wise product; localOffset (1, 0, 0) with stiffness (2, 3, 4) gives force (2,
	    // 0, 0).
	    Vector3 force = Vector3.obtain(localOffset.x * stiffness.x,
						  (localOffset.y
						   * stiffness.y),
						  (localOffset.z
						   * stiffness.z));
	    localVelocity.addScaled(force, deltaTime);
	    localVelocity.divide(damping);
	    // The world velocity is rebuilt as the axes weighted by the local components, then copied
	    // into the caller's velocity before position is moved with it.
	    Vector3 worldVelocity = Vector3.scaled(axisX,
						 localVelocity.x);
	    worldVelocity.addScaled(axisY, localVelocity.y);
	    worldVelocity.addScaled(axisZ, localVelocity.z);
	    velocity.copyFrom(worldVelocity);
	    position.add(Vector3.scaled(velocity, deltaTime));
	}
    }
}
