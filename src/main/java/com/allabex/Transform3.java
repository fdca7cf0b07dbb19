/*
 * Holds a transform as a Matrix4 plus a Vector3 translation and updates it in place. The composing
 * methods fold another transform into this one, and the copying methods overwrite both parts from
 * another. The remaining mutators replace the matrix by its conjugate and recompute the
 * translation from it. Each instance owns the matrix and vector created by its field initializers.
 */
package com.allabex;

public class Transform3 {
	public Matrix4 matrix = new Matrix4();
	public Vector3 translation = new Vector3();

	public final void clearTransform() {
		// Order matters here: the translation is negated and then carried through the matrix that
		// is already conjugated. Transforming before conjugating would use the old matrix.
		matrix.conjugate();
		translation.negate();
		translation.transform(matrix);
	}

	@Override
	public String toString() {
		return "[" + matrix.toString() + "|" + translation.toString() + "]";
	}

	public final void reset() {
		matrix.conjugate();
		translation.negate();
		translation.transform(matrix);
	}

	public final void premultiply(Transform3 other) {
		// The translation goes through other's matrix before other's translation is added. If
		// other has an identity matrix and a translation of (0, 2, 0), this translation of (1, 0,
		// 0) becomes (1, 2, 0).
		matrix.multiply(other.matrix);
		translation.transform(other.matrix);
		translation.add(other.translation);
	}

	public final void combineWith(Transform3 other) {
		matrix.multiply(other.matrix);
		translation.transform(other.matrix);
		translation.add(other.translation);
	}

	public void overwriteFrom(Transform3 other) {
		matrix.copyFrom(other.matrix);
		translation.copyFrom(other.translation);
	}

	public String toText() {
		return "[" + matrix.toString() + "|" + translation.toString() + "]";
	}

	public void setFrom(Transform3 other) {
		matrix.copyFrom(other.matrix);
		translation.copyFrom(other.translation);
	}

	public final void makeIdentity() {
		matrix.conjugate();
		translation.negate();
		translation.transform(matrix);
	}

	public void assignFrom(Transform3 other) {
		matrix.copyFrom(other.matrix);
		translation.copyFrom(other.translation);
	}

	public String describe() {
		return "[" + matrix.toString() + "|" + translation.toString() + "]";
	}

	public final void setIdentity() {
		matrix.conjugate();
		translation.negate();
		translation.transform(matrix);
	}

	public final void resetToIdentity() {
		matrix.conjugate();
		translation.negate();
		translation.transform(matrix);
	}

	public final void multiplyBy(Transform3 other) {
		matrix.multiply(other.matrix);
		translation.transform(other.matrix);
		translation.add(other.translation);
	}

	public void assign(Transform3 other) {
		matrix.copyFrom(other.matrix);
		translation.copyFrom(other.translation);
	}

	public String toDebugString() {
		return "[" + matrix.toString() + "|" + translation.toString() + "]";
	}

	public final void concatenate(Transform3 other) {
		matrix.multiply(other.matrix);
		translation.transform(other.matrix);
		translation.add(other.translation);
	}

	public Transform3(Transform3 other) {
		// The field initializers have already built this instance's own matrix and vector, so the
		// copy fills those objects rather than sharing other's.
		copyFrom(other);
	}

	public void copyFrom(Transform3 other) {
		matrix.copyFrom(other.matrix);
		translation.copyFrom(other.translation);
	}

	public Transform3() {
	}
}
