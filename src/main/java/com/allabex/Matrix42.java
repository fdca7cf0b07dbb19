package com.allabex;

/**
 * An affine transform of four rows by three columns: m00..m22 hold the rotation and scale, m30..m32
 * the translation. A point is taken as a row, so x' = x*m00 + y*m10 + z*m20 + m30, matching the
 * mapping BlendMode.setFromAffine makes into a 4x4 matrix. multiply, translate, rotate and scale
 * append their step after the transform already held.
 */
public final class Matrix42 {
	public static final Matrix42 IDENTITY = new Matrix42();
	public static final Matrix42 DEFAULT = new Matrix42();

	public float m00;
	public float m01;
	public float m02;
	public float m10;
	public float m11;
	public float m12;
	public float m20;
	public float m21;
	public float m22;
	public float m30;
	public float m31;
	public float m32;

	public Matrix42() {
		setIdentity();
	}

	public void setIdentity() {
		m00 = m11 = m22 = 1.0F;
		m01 = m02 = m10 = m12 = m20 = m21 = 0.0F;
		m30 = m31 = m32 = 0.0F;
	}

	public void set(Matrix42 other) {
		m00 = other.m00;
		m01 = other.m01;
		m02 = other.m02;
		m10 = other.m10;
		m11 = other.m11;
		m12 = other.m12;
		m20 = other.m20;
		m21 = other.m21;
		m22 = other.m22;
		m30 = other.m30;
		m31 = other.m31;
		m32 = other.m32;
	}

	public void copyFrom(Matrix42 other) {
		set(other);
	}

	/** Sets this to the rotation of transform.matrix followed by the move by transform.translation. */
	public void setFromTransform(Transform3 transform) {
		setRotation(transform.matrix);
		setTranslation(transform.translation);
	}

	public void copyFrom(Transform3 transform) {
		setFromTransform(transform);
	}

	/** Sets this to this followed by other. */
	public void multiply(Matrix42 other) {
		float a00 = m00 * other.m00 + m01 * other.m10 + m02 * other.m20;
		float a01 = m00 * other.m01 + m01 * other.m11 + m02 * other.m21;
		float a02 = m00 * other.m02 + m01 * other.m12 + m02 * other.m22;
		float a10 = m10 * other.m00 + m11 * other.m10 + m12 * other.m20;
		float a11 = m10 * other.m01 + m11 * other.m11 + m12 * other.m21;
		float a12 = m10 * other.m02 + m11 * other.m12 + m12 * other.m22;
		float a20 = m20 * other.m00 + m21 * other.m10 + m22 * other.m20;
		float a21 = m20 * other.m01 + m21 * other.m11 + m22 * other.m21;
		float a22 = m20 * other.m02 + m21 * other.m12 + m22 * other.m22;
		float a30 = m30 * other.m00 + m31 * other.m10 + m32 * other.m20 + other.m30;
		float a31 = m30 * other.m01 + m31 * other.m11 + m32 * other.m21 + other.m31;
		float a32 = m30 * other.m02 + m31 * other.m12 + m32 * other.m22 + other.m32;
		m00 = a00;
		m01 = a01;
		m02 = a02;
		m10 = a10;
		m11 = a11;
		m12 = a12;
		m20 = a20;
		m21 = a21;
		m22 = a22;
		m30 = a30;
		m31 = a31;
		m32 = a32;
	}

	public void apply(Matrix42 other) {
		multiply(other);
	}

	public void translate(float x, float y, float z) {
		m30 += x;
		m31 += y;
		m32 += z;
	}

	public void setTranslation(float x, float y, float z) {
		m30 = x;
		m31 = y;
		m32 = z;
	}

	public void setTranslation(Vector3 translation) {
		setTranslation(translation.x, translation.y, translation.z);
	}

	/** Sets the rotation part from the unit quaternion rotation and clears the translation. */
	public void setRotation(Matrix4 rotation) {
		float x = rotation.x;
		float y = rotation.y;
		float z = rotation.z;
		float w = rotation.w;
		m00 = 1.0F - 2.0F * (y * y + z * z);
		m01 = 2.0F * (x * y + z * w);
		m02 = 2.0F * (x * z - y * w);
		m10 = 2.0F * (x * y - z * w);
		m11 = 1.0F - 2.0F * (x * x + z * z);
		m12 = 2.0F * (y * z + x * w);
		m20 = 2.0F * (x * z + y * w);
		m21 = 2.0F * (y * z - x * w);
		m22 = 1.0F - 2.0F * (x * x + y * y);
		m30 = m31 = m32 = 0.0F;
	}

	/** Sets this to a rotation by angle radians about the unit axis (x, y, z). */
	public void setAxisAngle(float x, float y, float z, float angle) {
		float cos = (float) Math.cos(angle);
		float sin = (float) Math.sin(angle);
		float t = 1.0F - cos;
		m00 = t * x * x + cos;
		m01 = t * x * y + sin * z;
		m02 = t * x * z - sin * y;
		m10 = t * x * y - sin * z;
		m11 = t * y * y + cos;
		m12 = t * y * z + sin * x;
		m20 = t * x * z + sin * y;
		m21 = t * y * z - sin * x;
		m22 = t * z * z + cos;
		m30 = m31 = m32 = 0.0F;
	}

	public void setRotation(float x, float y, float z, float angle) {
		setAxisAngle(x, y, z, angle);
	}

	/** Appends a rotation by angle radians about the unit axis (x, y, z). */
	public void rotate(float x, float y, float z, float angle) {
		Matrix42 step = new Matrix42();
		step.setAxisAngle(x, y, z, angle);
		multiply(step);
	}

	public void rotateAxis(float x, float y, float z, float angle) {
		rotate(x, y, z, angle);
	}

	public void rotateX(float angle) {
		rotate(1.0F, 0.0F, 0.0F, angle);
	}

	public void rotateY(float angle) {
		rotate(0.0F, 1.0F, 0.0F, angle);
	}

	public void rotateZ(float angle) {
		rotate(0.0F, 0.0F, 1.0F, angle);
	}

	public void setScale(float x, float y, float z) {
		setIdentity();
		m00 = x;
		m11 = y;
		m22 = z;
	}

	public void scale(float x, float y, float z) {
		m00 *= x;
		m10 *= x;
		m20 *= x;
		m30 *= x;
		m01 *= y;
		m11 *= y;
		m21 *= y;
		m31 *= y;
		m02 *= z;
		m12 *= z;
		m22 *= z;
		m32 *= z;
	}

	/** Sets the three rotation rows and clears the translation. */
	public void setBasis(float m00, float m01, float m02, float m10, float m11, float m12, float m20, float m21,
			float m22) {
		this.m00 = m00;
		this.m01 = m01;
		this.m02 = m02;
		this.m10 = m10;
		this.m11 = m11;
		this.m12 = m12;
		this.m20 = m20;
		this.m21 = m21;
		this.m22 = m22;
		m30 = m31 = m32 = 0.0F;
	}

	/** Replaces this by its inverse. The rotation and scale part must not be singular. */
	public void invert() {
		float c00 = m11 * m22 - m12 * m21;
		float c01 = m02 * m21 - m01 * m22;
		float c02 = m01 * m12 - m02 * m11;
		float c10 = m12 * m20 - m10 * m22;
		float c11 = m00 * m22 - m02 * m20;
		float c12 = m02 * m10 - m00 * m12;
		float c20 = m10 * m21 - m11 * m20;
		float c21 = m01 * m20 - m00 * m21;
		float c22 = m00 * m11 - m01 * m10;
		float inv = 1.0F / (m00 * c00 + m01 * c10 + m02 * c20);
		float x = m30;
		float y = m31;
		float z = m32;
		m00 = c00 * inv;
		m01 = c01 * inv;
		m02 = c02 * inv;
		m10 = c10 * inv;
		m11 = c11 * inv;
		m12 = c12 * inv;
		m20 = c20 * inv;
		m21 = c21 * inv;
		m22 = c22 * inv;
		m30 = -(x * m00 + y * m10 + z * m20);
		m31 = -(x * m01 + y * m11 + z * m21);
		m32 = -(x * m02 + y * m12 + z * m22);
	}

	/** Moves the point held in position[0..2]. */
	public void transformPosition(float[] position) {
		float x = position[0];
		float y = position[1];
		float z = position[2];
		position[0] = x * m00 + y * m10 + z * m20 + m30;
		position[1] = x * m01 + y * m11 + z * m21 + m31;
		position[2] = x * m02 + y * m12 + z * m22 + m32;
	}

	/** Turns the direction held in vector[0..2]; the translation is not applied. */
	public void rotateVector(float[] vector) {
		float x = vector[0];
		float y = vector[1];
		float z = vector[2];
		vector[0] = x * m00 + y * m10 + z * m20;
		vector[1] = x * m01 + y * m11 + z * m21;
		vector[2] = x * m02 + y * m12 + z * m22;
	}

	/** Copies the nine rotation values, row by row. */
	public void storeRotation(float[] out) {
		out[0] = m00;
		out[1] = m01;
		out[2] = m02;
		out[3] = m10;
		out[4] = m11;
		out[5] = m12;
		out[6] = m20;
		out[7] = m21;
		out[8] = m22;
	}

	/**
	 * Sets this to the view from the eye toward the target with the given up direction: the target
	 * lands on the +z axis and up in the y-z plane.
	 */
	public void setLookAt(float eyeX, float eyeY, float eyeZ, float targetX, float targetY, float targetZ, float upX,
			float upY, float upZ) {
		lookAt(eyeX, eyeY, eyeZ, targetX, targetY, targetZ, upX, upY, upZ);
	}

	public void setLine(float eyeX, float eyeY, float eyeZ, float targetX, float targetY, float targetZ, float upX,
			float upY, float upZ) {
		lookAt(eyeX, eyeY, eyeZ, targetX, targetY, targetZ, upX, upY, upZ);
	}

	public void setLine(double eyeX, double eyeY, double eyeZ, double targetX, double targetY, double targetZ,
			float upX, float upY, float upZ) {
		lookAt(eyeX, eyeY, eyeZ, targetX, targetY, targetZ, upX, upY, upZ);
	}

	public void setTransform(double eyeX, double eyeY, double eyeZ, double targetX, double targetY, double targetZ,
			float upX, float upY, float upZ) {
		lookAt(eyeX, eyeY, eyeZ, targetX, targetY, targetZ, upX, upY, upZ);
	}

	public void lookAt(double eyeX, double eyeY, double eyeZ, double targetX, double targetY, double targetZ,
			float upX, float upY, float upZ) {
		double zx = targetX - eyeX;
		double zy = targetY - eyeY;
		double zz = targetZ - eyeZ;
		double length = Math.sqrt(zx * zx + zy * zy + zz * zz);
		zx /= length;
		zy /= length;
		zz /= length;
		double xx = upY * zz - upZ * zy;
		double xy = upZ * zx - upX * zz;
		double xz = upX * zy - upY * zx;
		length = Math.sqrt(xx * xx + xy * xy + xz * xz);
		xx /= length;
		xy /= length;
		xz /= length;
		double yx = zy * xz - zz * xy;
		double yy = zz * xx - zx * xz;
		double yz = zx * xy - zy * xx;
		m00 = (float) xx;
		m10 = (float) xy;
		m20 = (float) xz;
		m01 = (float) yx;
		m11 = (float) yy;
		m21 = (float) yz;
		m02 = (float) zx;
		m12 = (float) zy;
		m22 = (float) zz;
		m30 = (float) -(eyeX * xx + eyeY * xy + eyeZ * xz);
		m31 = (float) -(eyeX * yx + eyeY * yy + eyeZ * yz);
		m32 = (float) -(eyeX * zx + eyeY * zy + eyeZ * zz);
	}
}
