/*
 * Holds a mutable three-component float vector with in-place arithmetic, plus one static pool that
 * recycles instances. Static helpers such as sum, difference, crossOf and scaled take a pooled
 * copy of their first argument through obtainCopy and then run the matching in-place method on it,
 * so neither argument is changed. Instances go back into the pool through free or its same-bodied
 * siblings, and the obtain methods pop them off again, all under a lock on the pool array. The
 * pool keeps nothing until setPoolCapacity or initPool gives it a capacity above one.
 */
package com.allabex;

public class Vector3 {
	public float x;
	public float y;
	public float z;
	// Recycled instances, handed out by the obtain methods and filled by free
	static Vector3[] pool;
	/**
	 * Count of filled slots at the front of pool; the obtain methods take the entry at poolSize -
	 * 1, so the pool acts as a stack.
	 */
	static int poolSize;
	/**
	 * Stored instances stay below poolCapacity - 1 because of the check in free; for example, a
	 * capacity of 4 keeps at most 3.
	 */
	static int poolCapacity;

	static {
		new Vector3(0.0F, 0.0F, 0.0F);
		// An empty array gives the synchronized blocks a non-null lock before any capacity is set.
		// With poolCapacity still 0, free stores nothing and every obtain call builds a new
		// instance.
		pool = new Vector3[0];
	}

	public Vector3() {
	}

	/**
	 * Reads x, then y, then z from buffer with getFloatB; obtainFromBuffer uses this when the pool
	 * is empty.
	 */
	Vector3(Buffer buffer) {
		this.x = buffer.getFloatB(1516700875);
		this.y = buffer.getFloatB(927060871);
		this.z = buffer.getFloatB(1446435813);
	}

	public Vector3(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vector3(Vector3 other) {
		this.x = other.x;
		this.y = other.y;
		this.z = other.z;
	}

	/**
	 * Pushes this instance onto the pool if there is room, and otherwise drops it for the garbage
	 * collector. After freeing, the caller must stop using it, since a later obtain call may hand
	 * it out and overwrite it. Nothing checks for duplicates, so an instance freed twice is stored
	 * twice and can be handed to two callers.
	 */
	public void free() {
		synchronized (pool) {
			if (poolSize < poolCapacity - 1) {
				pool[poolSize++] = this;
			}
		}
	}

	public void returnToPool() {
		synchronized (pool) {
			if (poolSize < poolCapacity - 1) {
				pool[poolSize++] = this;
			}
		}
	}

	public void recycle() {
		synchronized (pool) {
			if (poolSize < poolCapacity - 1) {
				pool[poolSize++] = this;
			}
		}
	}

	public void release() {
		synchronized (pool) {
			if (poolSize < poolCapacity - 1) {
				pool[poolSize++] = this;
			}
		}
	}

	public void assign(float x, float y, float z) {
		this.set(x, y, z);
	}

	public void setComponents(float x, float y, float z) {
		this.set(x, y, z);
	}

	/**
	 * Overwrites all three components with the next three floats read from buffer;
	 * obtainFromBuffer uses it to refill a recycled instance.
	 */
	public void readFrom(Buffer buffer) {
		this.x = buffer.getFloatB(1517698541);
		this.y = buffer.getFloatB(1955036523);
		this.z = buffer.getFloatB(1181674111);
	}

	public void decode(Buffer buffer) {
		this.x = buffer.getFloatB(895660199);
		this.y = buffer.getFloatB(628785241);
		this.z = buffer.getFloatB(1475607929);
	}

	public void readFromB(Buffer buffer) {
		this.x = buffer.getFloatB(1699595720);
		this.y = buffer.getFloatB(900634094);
		this.z = buffer.getFloatB(627339373);
	}

	public void readFromC(Buffer buffer) {
		this.x = buffer.getFloatB(1668745623);
		this.y = buffer.getFloatB(385717352);
		this.z = buffer.getFloatB(501581529);
	}

	/**
	 * Plain float comparison: NaN components never match, and 0.0 matches -0.0.
	 */
	public boolean equalsExact(Vector3 other) {
		return this.x == other.x && this.y == other.y && this.z == other.z;
	}

	public void set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void copyFrom(Vector3 other) {
		this.set(other.x, other.y, other.z);
	}

	public void copyFromA(Vector3 other) {
		this.set(other.x, other.y, other.z);
	}

	public void copyFromB(Vector3 other) {
		this.set(other.x, other.y, other.z);
	}

	/**
	 * Reuses the top pooled instance when there is one and otherwise allocates. Either way the
	 * caller receives an instance holding exactly (x, y, z).
	 */
	public static Vector3 obtain(float x, float y, float z) {
		synchronized (pool) {
			if (poolSize == 0) {
				return new Vector3(x, y, z);
			}
			// The pre-decrement both removes the entry from the stack and picks its index, so the
			// next line returns the same slot that was just set.
			pool[--poolSize].set(x, y, z);
			return pool[poolSize];
		}
	}

	public static Vector3 obtainCopy(Vector3 source) {
		synchronized (pool) {
			if (poolSize == 0) {
				return new Vector3(source);
			}
			pool[--poolSize].copyFrom(source);
			return pool[poolSize];
		}
	}

	public static Vector3 copy(Vector3 source) {
		synchronized (pool) {
			if (poolSize == 0) {
				return new Vector3(source);
			}
			pool[--poolSize].copyFrom(source);
			return pool[poolSize];
		}
	}

	public static Vector3 obtainDuplicate(Vector3 source) {
		synchronized (pool) {
			if (poolSize == 0) {
				return new Vector3(source);
			}
			pool[--poolSize].copyFrom(source);
			return pool[poolSize];
		}
	}

	public static Vector3 obtainFromBuffer(Buffer buffer) {
		synchronized (pool) {
			if (poolSize == 0) {
				return new Vector3(buffer);
			}
			pool[--poolSize].readFrom(buffer);
			return pool[poolSize];
		}
	}

	public static Vector3 obtainFromBuffer2(Buffer buffer) {
		synchronized (pool) {
			if (poolSize == 0) {
				return new Vector3(buffer);
			}
			pool[--poolSize].readFrom(buffer);
			return pool[poolSize];
		}
	}

	public static Vector3 obtainZero() {
		synchronized (pool) {
			if (poolSize == 0) {
				return new Vector3();
			}
			pool[--poolSize].setZero();
			return pool[poolSize];
		}
	}

	public static Vector3 acquireZero() {
		synchronized (pool) {
			if (poolSize == 0) {
				return new Vector3();
			}
			pool[--poolSize].setZero();
			return pool[poolSize];
		}
	}

	public static Vector3 borrowZero() {
		synchronized (pool) {
			if (poolSize == 0) {
				return new Vector3();
			}
			pool[--poolSize].setZero();
			return pool[poolSize];
		}
	}

	/**
	 * Replaces the array, so any instances already stored are discarded and the count starts again
	 * from zero.
	 */
	public static void setPoolCapacity(int capacity) {
		poolCapacity = capacity;
		pool = new Vector3[capacity];
		poolSize = 0;
	}

	public static void initPool(int capacity) {
		poolCapacity = capacity;
		pool = new Vector3[capacity];
		poolSize = 0;
	}

	public final void setZero() {
		this.x = this.y = this.z = 0.0F;
	}

	public final void reset() {
		this.x = this.y = this.z = 0.0F;
	}

	/**
	 * Adds other times factor to each component; for example, (1, 1, 1) plus (2, 0, 4) times 0.5
	 * gives (2, 1, 3).
	 */
	public final void addScaled(Vector3 other, float factor) {
		this.x += (other.x * factor);
		this.y += (other.y * factor);
		this.z += (other.z * factor);
	}

	public final void accumulate(Vector3 other, float factor) {
		this.addScaled(other, factor);
	}

	public final void add(Vector3 other) {
		this.x += other.x;
		this.y += other.y;
		this.z += other.z;
	}

	public final void addInPlace(Vector3 other) {
		this.add(other);
	}

	public final void addTo(Vector3 other) {
		this.add(other);
	}

	public final void addToA(Vector3 other) {
		this.add(other);
	}

	public final void subtract(Vector3 other) {
		this.x -= other.x;
		this.y -= other.y;
		this.z -= other.z;
	}

	public final void subtractAssign(Vector3 other) {
		this.subtract(other);
	}

	public final void subtractInPlace(Vector3 other) {
		this.subtract(other);
	}

	/**
	 * Returns first minus second in a pooled copy, which the caller may free.
	 */
	public static final Vector3 difference(Vector3 first, Vector3 second) {
		Vector3 result;
		(result = obtainCopy(first)).subtractInPlace(second);
		return result;
	}

	public static final Vector3 differenceCopy(Vector3 first, Vector3 second) {
		Vector3 result;
		(result = obtainCopy(first)).subtractInPlace(second);
		return result;
	}

	final void multiplyBy(Vector3 other) {
		this.x *= other.x;
		this.y *= other.y;
		this.z *= other.z;
	}

	final void multiplyByA(Vector3 other) {
		this.multiplyBy(other);
	}

	final void multiplyByB(Vector3 other) {
		this.multiplyBy(other);
	}

	public static final Vector3 componentProduct(Vector3 first, Vector3 second) {
		Vector3 result;
		(result = obtainCopy(first)).multiplyBy(second);
		return result;
	}

	public static final Vector3 componentProductOf(Vector3 first, Vector3 second) {
		Vector3 result;
		(result = obtainCopy(first)).multiplyBy(second);
		return result;
	}

	public static final Vector3 componentProductOf2(Vector3 first, Vector3 second) {
		Vector3 result;
		(result = obtainCopy(first)).multiplyBy(second);
		return result;
	}

	public static final Vector3 componentProductOf3(Vector3 first, Vector3 second) {
		Vector3 result;
		(result = obtainCopy(first)).multiplyBy(second);
		return result;
	}

	public final void scale(float factor) {
		this.x *= factor;
		this.y *= factor;
		this.z *= factor;
	}

	public static final Vector3 scaledClone(Vector3 source, float factor) {
		Vector3 result;
		(result = obtainCopy(source)).scale(factor);
		return result;
	}

	public static final Vector3 scaledClone2(Vector3 source, float factor) {
		Vector3 result;
		(result = obtainCopy(source)).scale(factor);
		return result;
	}

	public static final Vector3 scaled(Vector3 source, float factor) {
		Vector3 result;
		(result = obtainCopy(source)).scale(factor);
		return result;
	}

	/**
	 * Moves this toward target by factor: with this (2, 0, 0), target (4, 0, 0) and factor 0.5,
	 * scaling gives (1, 0, 0), the scaled clone is (2, 0, 0), and the sum is (3, 0, 0). A factor
	 * of 0 leaves this unchanged and 1 yields target.
	 */
	public final void lerp(Vector3 target, float factor) {
		this.scale(1.0F - factor);
		this.add(scaledClone(target, factor));
	}

	public final void interpolate(Vector3 target, float factor) {
		this.scale(1.0F - factor);
		this.add(scaledClone(target, factor));
	}

	/**
	 * A zero component in other gives an infinity, or NaN when this component is also zero,
	 * following IEEE float division.
	 */
	final void divideComponents(Vector3 other) {
		this.x /= other.x;
		this.y /= other.y;
		this.z /= other.z;
	}

	final void divideComponentsA(Vector3 other) {
		this.divideComponents(other);
	}

	public static final Vector3 quotient(Vector3 first, Vector3 second) {
		Vector3 result;
		(result = obtainCopy(first)).divideComponents(second);
		return result;
	}

	public final void divide(float divisor) {
		this.x /= divisor;
		this.y /= divisor;
		this.z /= divisor;
	}

	public final void shrink(float divisor) {
		this.divide(divisor);
	}

	public final void divideBy(float divisor) {
		this.divide(divisor);
	}

	public final void divideScalar(float divisor) {
		this.divide(divisor);
	}

	/**
	 * Multiplies by the reciprocal of the length. A zero vector gives an infinite reciprocal, so
	 * every component becomes NaN.
	 */
	public final void normalize() {
		float inverse;
		this.x *= (inverse = 1.0F / this.magnitude());
		this.y *= inverse;
		this.z *= inverse;
	}

	public final void unitize() {
		this.normalize();
	}

	public final void normalizeUnit() {
		this.normalize();
	}

	public final float dotProduct(Vector3 other) {
		return this.x * other.x + this.y * other.y + this.z * other.z;
	}

	public final float dotProductAlt(Vector3 other) {
		return this.x * other.x + this.y * other.y + this.z * other.z;
	}

	public final float dotProductB(Vector3 other) {
		return this.x * other.x + this.y * other.y + this.z * other.z;
	}

	public static final float dot(Vector3 first, Vector3 second) {
		return first.dotProduct(second);
	}

	public static final float dotOf(Vector3 first, Vector3 second) {
		return first.dotProduct(second);
	}

	public static final float dotOf2(Vector3 first, Vector3 second) {
		return first.dotProduct(second);
	}

	final void cross(Vector3 other) {
		// All three new components are computed before set stores them, so the old x, y and z are
		// still used throughout. Example: (1, 0, 0) crossed with (0, 1, 0) gives (0, 0, 1), the z
		// term being 1*1 - 0*0.
		this.set(this.y * other.z - this.z * other.y, this.z * other.x - this.x * other.z, this.x * other.y - this.y * other.x);
	}

	final void crossInPlace(Vector3 other) {
		this.cross(other);
	}

	final void crossInPlace2(Vector3 other) {
		this.cross(other);
	}

	public static final Vector3 crossOf(Vector3 first, Vector3 second) {
		Vector3 result;
		(result = obtainCopy(first)).cross(second);
		return result;
	}

	public static final Vector3 crossOf2(Vector3 first, Vector3 second) {
		Vector3 result;
		(result = obtainCopy(first)).cross(second);
		return result;
	}

	public static final Vector3 crossOf3(Vector3 first, Vector3 second) {
		Vector3 result;
		(result = obtainCopy(first)).cross(second);
		return result;
	}

	/**
	 * The sum of squares is computed in float, then square-rooted in double and cast back.
	 */
	public final float magnitude() {
		return (float) Math.sqrt(this.x * this.x + this.y * this.y + this.z * this.z);
	}

	public final float length() {
		return this.magnitude();
	}

	public static final Vector3 sum(Vector3 first, Vector3 second) {
		Vector3 result;
		(result = obtainCopy(first)).add(second);
		return result;
	}

	public static final Vector3 sumOf(Vector3 first, Vector3 second) {
		Vector3 result;
		(result = obtainCopy(first)).add(second);
		return result;
	}

	public static final Vector3 sumOf2(Vector3 first, Vector3 second) {
		Vector3 result;
		(result = obtainCopy(first)).add(second);
		return result;
	}

	public static final Vector3 sumOf3(Vector3 first, Vector3 second) {
		Vector3 result;
		(result = obtainCopy(first)).add(second);
		return result;
	}

	public static final Vector3 sumOf4(Vector3 first, Vector3 second) {
		Vector3 result;
		(result = obtainCopy(first)).add(second);
		return result;
	}

	public static final Vector3 sumOf5(Vector3 first, Vector3 second) {
		Vector3 result;
		(result = obtainCopy(first)).add(second);
		return result;
	}

	public final void negate() {
		this.x = -this.x;
		this.y = -this.y;
		this.z = -this.z;
	}

	/**
	 * A component of -0.0F is not less than zero, so it keeps its sign.
	 */
	public final void makeAbs() {
		if (this.x < 0.0F) {
			this.x *= -1.0F;
		}

		if (this.y < 0.0F) {
			this.y *= -1.0F;
		}

		if (this.z < 0.0F) {
			this.z *= -1.0F;
		}

	}

	public final void absInPlace() {
		this.makeAbs();
	}

	public final void absComponents() {
		this.makeAbs();
	}

	public final void abs() {
		this.makeAbs();
	}

	public final void makeAbsolute() {
		this.makeAbs();
	}

	/**
	 * Saves the old components first because each new one reads all three. It multiplies the
	 * vector by the upper three rows of the matrix; for example, rows (0,1,0), (1,0,0), (0,0,1)
	 * turn (1, 2, 3) into (2, 1, 3).
	 */
	public final void rotate(Matrix42 matrix) {
		float oldX = this.x;
		float oldY = this.y;
		float oldZ = this.z;
		this.x = oldX * matrix.m00 + oldY * matrix.m01 + oldZ * matrix.m02;
		this.y = oldX * matrix.m10 + oldY * matrix.m11 + oldZ * matrix.m12;
		this.z = oldX * matrix.m20 + oldY * matrix.m21 + oldZ * matrix.m22;
	}

	public final void rotateA(Matrix42 matrix) {
		this.rotate(matrix);
	}

	public final void rotateInPlace(Matrix42 matrix) {
		this.rotate(matrix);
	}

	public final void rotateB(Matrix42 matrix) {
		this.rotate(matrix);
	}

	public final void rotateC(Matrix42 matrix) {
		this.rotate(matrix);
	}

	/**
	 * Builds the point (x, y, z, 0), multiplies the conjugate of rotation by it, then multiplies
	 * the product by rotation, and keeps its first three components. The three temporaries are
	 * released only after the result has been copied out.
	 */
	public final void transform(Matrix4 rotation) {
		Matrix4 point = Matrix4.allocate(this.x, this.y, this.z, 0.0F);
		Matrix4 conjugate = Matrix4.allocateConjugate(rotation);
		Matrix4 product = Matrix4.allocateMultiplied(conjugate, point);
		product.multiply(rotation);
		this.set(product.x, product.y, product.z);
		point.release();
		conjugate.release();
		product.release();
	}

	/**
	 * This is the same row product as rotate, plus the translation column m30, m31, m32. Example:
	 * the identity rows with m30 = 5 move (1, 2, 3) to (6, 2, 3).
	 */
	public final void transformAffine(Matrix42 matrix) {
		float oldX = this.x;
		float oldY = this.y;
		float oldZ = this.z;
		this.x = oldX * matrix.m00 + oldY * matrix.m01 + oldZ * matrix.m02 + matrix.m30;
		this.y = oldX * matrix.m10 + oldY * matrix.m11 + oldZ * matrix.m12 + matrix.m31;
		this.z = oldX * matrix.m20 + oldY * matrix.m21 + oldZ * matrix.m22 + matrix.m32;
	}

	public final void transformAffineA(Matrix42 matrix) {
		this.transformAffine(matrix);
	}

	/**
	 * Static overload sharing the instance method's name; it leaves first unchanged and returns a
	 * pooled copy holding first cross second.
	 */
	public static final Vector3 cross(Vector3 first, Vector3 second) {
		Vector3 result;
		(result = obtainCopy(first)).cross(second);
		return result;
	}

	/**
	 * Formats the components as comma-separated values, for example "1.0, 2.0, 3.0".
	 */
	public String describe() {
		return this.x + ", " + this.y + ", " + this.z;
	}

	public String formatAll() {
		return this.x + ", " + this.y + ", " + this.z;
	}

	public String formatComponents() {
		return this.x + ", " + this.y + ", " + this.z;
	}

	public final void invert() {
		this.negate();
	}

	public boolean isEqual(Vector3 other) {
		return this.equalsExact(other);
	}

	@Override
	public String toString() {
		return this.x + ", " + this.y + ", " + this.z;
	}
}
