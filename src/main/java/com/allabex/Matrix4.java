/*
 * Holds a four-component value x, y, z, w that the code treats as a rotation quaternion:
 * setAxisAngle builds it from a half angle, multiply forms the Hamilton product, conjugate flips
 * the vector part, and the slerp methods blend two values and renormalize. A shared static array
 * acts as a free list: the allocate methods pop an instance from it or construct a new one, and
 * recycle, release and discard push one back. Every pool access locks on that array. Callers must
 * not use an instance after handing it back, since a later allocate may return it and overwrite
 * its fields. Several groups of methods have identical bodies, so editing one leaves its twins
 * unchanged.
 */
package com.allabex;

public final class Matrix4 {

	// Object pool of reusable instances; freeCount is the number of pooled entries available.
	static int freeCount;
	/**
	 * Release only stores while freeCount is below poolCapacity - 1, so at most poolCapacity - 1
	 * instances are held. Both values start at zero, so nothing is pooled until initPool or
	 * resetPool sets a capacity.
	 */
	static int poolCapacity;
	/**
	 * This array is also the lock object for every pool operation. It starts empty, so allocate
	 * constructs new instances until the pool has been sized and filled by releases.
	 */
	static Matrix4[] pool = new Matrix4[0];
	/**
	 * x, y and z form the vector part and w the scalar part, which is how the product formulas in
	 * multiply use them.
	 */
	public float x;
	public float y;
	public float w;
	public float z;

	/**
	 * Replaces this with other × this, with other on the left, e.g. x' = ow*x + ox*w + oy*z -
	 * oz*y. All four results are computed before set stores any, so passing this as other still
	 * works. Example: other = (0,0,0,1) leaves this unchanged.
	 */
	public final void multiply(Matrix4 other) {
		set(other.w * x + other.x * w + other.y * z - other.z * y, other.w * y - other.x * z + other.y * w + other.z * x, other.w * z + other.x * y - other.y * x + other.z * w, other.w * w - other.x * x - other.y * y - other.z * z);
	}

	/**
	 * Pops the top pooled instance and resets it to (0,0,0,1). With an empty pool it constructs a
	 * new instance, which the constructor also sets to (0,0,0,1).
	 */
	public static Matrix4 allocate() {
		synchronized (pool) {
			if (freeCount == 0) {
				return new Matrix4();
			}

			// The decrement comes first, so freeCount then names the slot being handed out. The
			// slot is not cleared, so the array keeps its reference until a later release
			// overwrites that slot.
			pool[--freeCount].reset();

			return pool[freeCount];
		}
	}

	static Matrix4 allocate(float x, float y, float z, float w) {
		synchronized (pool) {
			if (freeCount == 0) {
				return new Matrix4(x, y, z, w);
			}

			// This overwrites all four fields, so values left in a recycled instance never leak
			// through.
			pool[--freeCount].set(x, y, z, w);

			return pool[freeCount];
		}
	}

	/**
	 * The derived allocators (conjugated, scaled and multiplied copies) build on this helper. The
	 * source is only read.
	 */
	public static Matrix4 allocateCopy(Matrix4 other) {
		synchronized (pool) {
			if (freeCount == 0) {
				return new Matrix4(other);
			}

			pool[--freeCount].copyFrom(other);

			return pool[freeCount];
		}
	}

	/**
	 * Reads four floats through getFloatB in the order x, y, z, w. The call order decides which
	 * stored value lands in which field.
	 */
	public void read(Buffer buffer) {
		x = buffer.getFloatB(108635632);
		y = buffer.getFloatB(476297049);
		z = buffer.getFloatB(1472978772);
		w = buffer.getFloatB(253490973);
	}

	/**
	 * Yields the identity rotation (0,0,0,1), the same value allocate() returns from the pool.
	 */
	public Matrix4() {
		reset();
	}

	/**
	 * Returns a pooled copy with x, y and z negated; for a unit value this is the inverse
	 * rotation. The caller should recycle it.
	 */
	public static final Matrix4 allocateConjugate(Matrix4 other) {
		Matrix4 result = allocateCopy(other);
		result.conjugate();
		return result;
	}

	public Matrix4(Matrix4 other) {
		copyFrom(other);
	}

	/**
	 * The vector is passed on as the axis without being normalized.
	 */
	public void setAxisAngle(Vector3 vector, float angle) {
		setAxisAngle(vector.x, vector.y, vector.z, angle);
	}

	/**
	 * Fills the fields in the same order as read, but passes different arguments to getFloatB.
	 */
	public void readAlt(Buffer buffer) {
		x = buffer.getFloatB(2003805908);
		y = buffer.getFloatB(283742468);
		z = buffer.getFloatB(915123020);
		w = buffer.getFloatB(1919502541);
	}

	static final float dotStatic(Matrix4 a, Matrix4 b) {
		return a.dot(b);
	}

	final void setIdentity() {
		z = 0.0F;
		y = 0.0F;
		x = 0.0F;
		w = 1.0F;
	}

	public void setAxisAngleV(Vector3 vector, float angle) {
		setAxisAngle(vector.x, vector.y, vector.z, angle);
	}

	/**
	 * Uses the half angle, in radians as Math.sin expects. Example: axis (0,1,0) with rw = π gives
	 * sin(π/2) = 1 and cos(π/2) = 0, so the result is (0,1,0,0). The axis is scaled, not
	 * normalized, so only a unit axis gives a unit result.
	 */
	public void setAxisAngle(float rx, float ry, float rz, float rw) {
		float dp = (float) Math.sin(rw * 0.5F);
		float xx = (float) Math.cos(rw * 0.5F);
		x = rx * dp;
		y = ry * dp;
		z = rz * dp;
		w = xx;
	}

	// Blends towards other by alpha (taking the shorter path) and renormalizes.
	public final void slerp(Matrix4 other, float alpha) {
		// q and -q are the same rotation. Negating this when the dot product is negative puts it
		// on the same side as other, so the blend does not swing through the longer path or near
		// zero.
		if (dot(other) < 0.0F)
			negate();
		// The blend is this*(1-alpha) + other*alpha; for example, alpha 0.25 keeps three quarters
		// of this. The weighted copy of other comes from the pool, so other itself is not changed.
		scale(1.0F - alpha);
		Matrix4 q2 = allocateScaledCopy(other, alpha);
		add(q2);
		// The temporary goes back to the pool right away and must not be read after this call.
		q2.recycle();
		// Renormalizing is needed because a weighted sum of two different unit values is shorter
		// than unit length.
		normalize();
	}

	/**
	 * Takes the square root of the value's dot product with itself; for example, (0,0,0,2) gives
	 * 2.
	 */
	static final float length(Matrix4 a) {
		return (float) Math.sqrt(dotStatic(a, a));
	}

	final void negate() {
		x = -x;
		y = -y;
		z = -z;
		w = -w;
	}

	public void copyFrom(Matrix4 other) {
		x = other.x;
		y = other.y;
		z = other.z;
		w = other.w;
	}

	public static final Matrix4 allocateConjugated(Matrix4 other) {
		Matrix4 result = allocateCopy(other);
		result.conjugate();
		return result;
	}

	/**
	 * Multiplies each component by the reciprocal of the length, so (0,0,3,4) becomes
	 * (0,0,0.6,0.8). A zero-length value gives an infinite reciprocal, and every component becomes
	 * NaN.
	 */
	public final void normalize() {
		float size = 1.0F / length(this);
		x *= size;
		y *= size;
		z *= size;
		w *= size;
	}

	static final Matrix4 allocateScaled(Matrix4 other, float scalar) {
		Matrix4 result = allocateCopy(other);
		result.scale(scalar);
		return result;
	}

	public void assign(Matrix4 other) {
		x = other.x;
		y = other.y;
		z = other.z;
		w = other.w;
	}

	public final void multiplyLocal(Matrix4 other) {
		set(other.w * x + other.x * w + other.y * z - other.z * y, other.w * y - other.x * z + other.y * w + other.z * x, other.w * z + other.x * y - other.y * x + other.z * w, other.w * w - other.x * x - other.y * y - other.z * z);
	}

	void set(float x, float y, float z, float w) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
	}

	final void add(Matrix4 other) {
		x += other.x;
		y += other.y;
		z += other.z;
		w += other.w;
	}

	/**
	 * Because multiply puts its argument on the left, the result is b × a, not a × b. Neither
	 * input is modified.
	 */
	static final Matrix4 allocateMultiplied(Matrix4 a, Matrix4 b) {
		Matrix4 result = allocateCopy(a);
		result.multiply(b);
		return result;
	}

	public void setAxisAngleRaw(float rx, float ry, float rz, float rw) {
		float dp = (float) Math.sin(rw * 0.5f);
		float xx = (float) Math.cos(rw * 0.5f);
		x = rx * dp;
		y = ry * dp;
		z = rz * dp;
		w = xx;
	}

	/**
	 * Same steps as normalize, so a zero-length input likewise produces NaN components.
	 */
	public final void normalizeSafe() {
		float size = 1.0f / length(this);
		x *= size;
		y *= size;
		z *= size;
		w *= size;
	}

	static final Matrix4 allocateComposed(Matrix4 a, Matrix4 b) {
		Matrix4 result = allocateCopy(a);
		result.multiply(b);
		return result;
	}

	@Override
	public String toString() {
		return x + "," + y + "," + z + "," + w;
	}

	static final Matrix4 allocateCombined(Matrix4 a, Matrix4 b) {
		Matrix4 result = allocateCopy(a);
		result.multiply(b);
		return result;
	}

	public String toText() {
		return x + "," + y + "," + z + "," + w;
	}

	public String toLabel() {
		return x + "," + y + "," + z + "," + w;
	}

	public String toDisplay() {
		return x + "," + y + "," + z + "," + w;
	}

	/**
	 * Replaces the array and drops every pooled instance. With a capacity of 0 or 1, release never
	 * stores anything.
	 */
	public static void initPool(int capacity) {
		poolCapacity = capacity;
		pool = new Matrix4[capacity];
		freeCount = 0;
	}

	public static Matrix4 allocateIdentity() {
		synchronized (pool) {
			if (freeCount == 0) {
				return new Matrix4();
			}
			pool[--freeCount].reset();
			return pool[freeCount];
		}
	}

	public static Matrix4 allocateDefault() {
		synchronized (pool) {
			if (freeCount == 0) {
				return new Matrix4();
			}
			pool[--freeCount].reset();
			return pool[freeCount];
		}
	}

	static Matrix4 allocateRaw(float x, float y, float z, float w) {
		synchronized (pool) {
			if (freeCount == 0) {
				return new Matrix4(x, y, z, w);
			}
			pool[--freeCount].set(x, y, z, w);
			return pool[freeCount];
		}
	}

	static Matrix4 allocateXyzw(float x, float y, float z, float w) {
		synchronized (pool) {
			if (freeCount == 0) {
				return new Matrix4(x, y, z, w);
			}
			pool[--freeCount].set(x, y, z, w);
			return pool[freeCount];
		}
	}

	static Matrix4 allocateQuat(float x, float y, float z, float w) {
		synchronized (pool) {
			if (freeCount == 0) {
				return new Matrix4(x, y, z, w);
			}
			pool[--freeCount].set(x, y, z, w);
			return pool[freeCount];
		}
	}

	/**
	 * Builds the value from yaw, pitch and roll through setEuler. The fields start at zero, but
	 * setAxisAngle overwrites all four before they are read.
	 */
	public Matrix4(float x, float y, float z) {
		setEuler(x, y, z);
	}

	final void accumulate(Matrix4 other) {
		x += other.x;
		y += other.y;
		z += other.z;
		w += other.w;
	}

	public static Matrix4 allocateFrom(Matrix4 other) {
		synchronized (pool) {
			if (freeCount == 0) {
				return new Matrix4(other);
			}
			pool[--freeCount].copyFrom(other);
			return pool[freeCount];
		}
	}

	public static Matrix4 allocateClone(Matrix4 other) {
		synchronized (pool) {
			if (freeCount == 0) {
				return new Matrix4(other);
			}
			pool[--freeCount].copyFrom(other);
			return pool[freeCount];
		}
	}

	/**
	 * Same steps as slerp: hemisphere check, weighted sum, recycle of the temporary, then
	 * renormalize.
	 */
	public final void slerpTo(Matrix4 other, float alpha) {
		if (dot(other) < 0.0f) {
			negate();
		}
		scale(1.0f - alpha);
		Matrix4 temp = allocateScaledCopy(other, alpha);
		add(temp);
		temp.recycle();
		normalize();
	}

	/**
	 * Pushes this onto the free list only while fewer than poolCapacity - 1 instances are stored;
	 * otherwise the instance is simply dropped. Each instance should be released once, because
	 * pushing it twice would let two later allocate calls return the same object.
	 */
	public void release() {
		synchronized (pool) {
			if (freeCount < poolCapacity - 1) {
				pool[freeCount++] = this;
			}
		}
	}

	public void releaseTo() {
		synchronized (pool) {
			if (freeCount < poolCapacity - 1) {
				pool[freeCount++] = this;
			}
		}
	}

	/**
	 * Negates only the vector part; unlike negate, w keeps its sign.
	 */
	public final void conjugate() {
		x = -x;
		y = -y;
		z = -z;
	}

	/**
	 * Starts from a rotation of yaw about Y, then multiplies in pitch about X and then roll about
	 * Z. Since multiply puts its argument on the left, the result is roll × pitch × yaw. One
	 * pooled temporary serves for both factors and is recycled at the end.
	 */
	public void setEuler(float yaw, float pitch, float roll) {
		setAxisAngle(0.0F, 1.0F, 0.0F, yaw);
		Matrix4 temp = allocate();
		temp.setAxisAngle(1.0F, 0.0F, 0.0F, pitch);
		multiply(temp);
		temp.setAxisAngle(0.0F, 0.0F, 1.0F, roll);
		multiply(temp);
		temp.recycle();
	}

	void assignComponents(float x, float y, float z, float w) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
	}

	void setComponents(float x, float y, float z, float w) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
	}

	void setValues(float x, float y, float z, float w) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
	}

	public void setFrom(Matrix4 other) {
		x = other.x;
		y = other.y;
		z = other.z;
		w = other.w;
	}

	static final Matrix4 allocateJoined(Matrix4 a, Matrix4 b) {
		Matrix4 result = allocateCopy(a);
		result.multiply(b);
		return result;
	}

	public void replaceWith(Matrix4 other) {
		x = other.x;
		y = other.y;
		z = other.z;
		w = other.w;
	}

	/**
	 * Sets the identity rotation (0,0,0,1). allocate() relies on this to clear whatever a pooled
	 * instance held.
	 */
	final void reset() {
		z = 0.0F;
		y = 0.0F;
		x = 0.0F;
		w = 1.0F;
	}

	public void setAxisAngleVec(Vector3 vector, float angle) {
		setAxisAngle(vector.x, vector.y, vector.z, angle);
	}

	public Matrix4(float x, float y, float z, float w) {
		set(x, y, z, w);
	}

	public void setAxisAngleVector(Vector3 vector, float angle) {
		setAxisAngle(vector.x, vector.y, vector.z, angle);
	}

	/**
	 * Four-component dot product. Its sign drives the hemisphere choice in the slerp methods, and
	 * a value dotted with itself gives the squared length used by length.
	 */
	final float dot(Matrix4 other) {
		return x * other.x + y * other.y + z * other.z + w * other.w;
	}

	public void setAxisAngleAlt(float rx, float ry, float rz, float rw) {
		float dp = (float) Math.sin(rw * 0.5F);
		float xx = (float) Math.cos(rw * 0.5F);
		x = rx * dp;
		y = ry * dp;
		z = rz * dp;
		w = xx;
	}

	public void setAxisAngleAlt2(float rx, float ry, float rz, float rw) {
		float dp = (float) Math.sin(rw * 0.5F);
		float xx = (float) Math.cos(rw * 0.5F);
		x = rx * dp;
		y = ry * dp;
		z = rz * dp;
		w = xx;
	}

	public void setAxisAngleAlt3(float rx, float ry, float rz, float rw) {
		float dp = (float) Math.sin(rw * 0.5F);
		float xx = (float) Math.cos(rw * 0.5F);
		x = rx * dp;
		y = ry * dp;
		z = rz * dp;
		w = xx;
	}

	public void setEulerAlt(float yaw, float pitch, float roll) {
		setAxisAngle(0.0F, 1.0F, 0.0F, yaw);
		Matrix4 temp = allocate();
		temp.setAxisAngle(1.0F, 0.0F, 0.0F, pitch);
		multiply(temp);
		temp.setAxisAngle(0.0F, 0.0F, 1.0F, roll);
		multiply(temp);
		temp.recycle();
	}

	public void setEulerAlt2(float yaw, float pitch, float roll) {
		setAxisAngle(0.0F, 1.0F, 0.0F, yaw);
		Matrix4 temp = allocate();
		temp.setAxisAngle(1.0F, 0.0F, 0.0F, pitch);
		multiply(temp);
		temp.setAxisAngle(0.0F, 0.0F, 1.0F, roll);
		multiply(temp);
		temp.recycle();
	}

	public static Matrix4 allocateDup(Matrix4 other) {
		synchronized (pool) {
			if (freeCount == 0) {
				return new Matrix4(other);
			}
			pool[--freeCount].copyFrom(other);
			return pool[freeCount];
		}
	}

	final void negateAll() {
		x = -x;
		y = -y;
		z = -z;
		w = -w;
	}

	final void negateSigns() {
		x = -x;
		y = -y;
		z = -z;
		w = -w;
	}

	final void negateValues() {
		x = -x;
		y = -y;
		z = -z;
		w = -w;
	}

	final void negateComponents() {
		x = -x;
		y = -y;
		z = -z;
		w = -w;
	}

	/**
	 * Each slerp method calls this to get a weighted copy of other without changing it; the caller
	 * must recycle the result.
	 */
	static final Matrix4 allocateScaledCopy(Matrix4 other, float scalar) {
		Matrix4 result = allocateCopy(other);
		result.scale(scalar);
		return result;
	}

	public static final Matrix4 allocateConjugateCopy(Matrix4 other) {
		Matrix4 result = allocateCopy(other);
		result.conjugate();
		return result;
	}

	public final void normalizeInPlace() {
		float size = 1.0f / length(this);
		x *= size;
		y *= size;
		z *= size;
		w *= size;
	}

	final float dotProduct(Matrix4 other) {
		return x * other.x + y * other.y + z * other.z + w * other.w;
	}

	static Matrix4 allocateComponents(float x, float y, float z, float w) {
		synchronized (pool) {
			if (freeCount == 0) {
				return new Matrix4(x, y, z, w);
			}
			pool[--freeCount].set(x, y, z, w);
			return pool[freeCount];
		}
	}

	final float innerProduct(Matrix4 other) {
		return x * other.x + y * other.y + z * other.z + w * other.w;
	}

	/**
	 * Scales all four components, so w is scaled too; the result is no longer unit length unless
	 * scalar is ±1.
	 */
	final void scale(float scalar) {
		x *= scalar;
		y *= scalar;
		z *= scalar;
		w *= scalar;
	}

	final float scalarProduct(Matrix4 other) {
		return x * other.x + y * other.y + z * other.z + w * other.w;
	}

	final float dotValue(Matrix4 other) {
		return x * other.x + y * other.y + z * other.z + w * other.w;
	}

	static final float dotStaticA(Matrix4 a, Matrix4 b) {
		return a.dot(b);
	}

	static final float dotStaticB(Matrix4 a, Matrix4 b) {
		return a.dot(b);
	}

	public final void multiplyThis(Matrix4 other) {
		set(other.w * x + other.x * w + other.y * z - other.z * y, other.w * y - other.x * z + other.y * w + other.z * x, other.w * z + other.x * y - other.y * x + other.z * w, other.w * w - other.x * x - other.y * y - other.z * z);
	}

	public final void multiplyBy(Matrix4 other) {
		set(other.w * x + other.x * w + other.y * z - other.z * y, other.w * y - other.x * z + other.y * w + other.z * x, other.w * z + other.x * y - other.y * x + other.z * w, other.w * w - other.x * x - other.y * y - other.z * z);
	}

	public final void multiplyInto(Matrix4 other) {
		set(other.w * x + other.x * w + other.y * z - other.z * y, other.w * y - other.x * z + other.y * w + other.z * x, other.w * z + other.x * y - other.y * x + other.z * w, other.w * w - other.x * x - other.y * y - other.z * z);
	}

	public final void multiplyToSelf(Matrix4 other) {
		set(other.w * x + other.x * w + other.y * z - other.z * y, other.w * y - other.x * z + other.y * w + other.z * x, other.w * z + other.x * y - other.y * x + other.z * w, other.w * w - other.x * x - other.y * y - other.z * z);
	}

	/**
	 * Uses the same capacity rule as release, so it holds at most poolCapacity - 1 instances.
	 */
	public void recycle() {
		synchronized (pool) {
			if (freeCount < poolCapacity - 1) {
				pool[freeCount++] = this;
			}
		}
	}

	public void recycleTo() {
		synchronized (pool) {
			if (freeCount < poolCapacity - 1) {
				pool[freeCount++] = this;
			}
		}
	}

	/**
	 * Does the same as initPool: new array, zero free entries, and previously pooled instances
	 * left to the garbage collector.
	 */
	public static void resetPool(int capacity) {
		poolCapacity = capacity;
		pool = new Matrix4[capacity];
		freeCount = 0;
	}

	/**
	 * Like allocateMultiplied, this returns b × a as a new pooled instance.
	 */
	static final Matrix4 allocateChained(Matrix4 a, Matrix4 b) {
		Matrix4 result = allocateCopy(a);
		result.multiply(b);
		return result;
	}

	final void scaleAlt(float scalar) {
		x *= scalar;
		y *= scalar;
		z *= scalar;
		w *= scalar;
	}

	public void discard() {
		synchronized (pool) {
			if (freeCount < poolCapacity - 1) {
				pool[freeCount++] = this;
			}
		}
	}

	public void copyValues(Matrix4 other) {
		x = other.x;
		y = other.y;
		z = other.z;
		w = other.w;
	}

	/**
	 * Despite the name, this is the value that changes; other is only read, and the steps match
	 * slerp.
	 */
	public final void slerpFrom(Matrix4 other, float alpha) {
		if (dot(other) < 0.0f) {
			negate();
		}
		scale(1.0f - alpha);
		Matrix4 copy = allocateScaledCopy(other, alpha);
		add(copy);
		copy.recycle();
		normalize();
	}

	static {
		new Matrix4();
	}
}
