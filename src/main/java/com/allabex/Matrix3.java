/*
 * Holds a 3x3 matrix as nine floats in row-major order (row r, column c is values[r*3+c]) and
 * converts it to a rotation quaternion returned in the x, y, z and w fields of a Matrix4. The four
 * conversion methods run identical code and give identical results, and the two identity setters
 * write identical values; the constructor uses setIdentity. Conversion only reads the matrix and
 * needs values to hold at least nine entries.
 */
package com.allabex;

public final class Matrix3 {
    /**
     * Public and replaceable; every method indexes entries 0 to 8 directly.
     */
    public float[] values;

    /**
     * Trace method: with t = 1 + m00 + m11 + m22, scale = 2*sqrt(t) equals 4w, so w = scale/4 and
     * each vector part is an off-diagonal difference over scale. Identity gives t = 4, scale = 4,
     * result (0, 0, 0, 1).
     */
    public Matrix4 computeQuaternion() {
        Matrix4 quaternion = new Matrix4();
        double trace = 1.0F + values[0] + values[4] + values[8];
        float scale;
        // The 1e-8 floor keeps scale away from zero; below it, the branch keyed on the largest
        // diagonal entry runs, since its square-root argument is then the largest.
        if (trace > 1.0E-8) {
            scale = (float) (2.0D * Math.sqrt(trace));
            quaternion.x = (values[7] - values[5]) / scale;
            quaternion.y = (values[2] - values[6]) / scale;
            quaternion.z = (values[3] - values[1]) / scale;
            quaternion.w = 0.25F * scale;
        } else if (values[0] > values[4] && values[0] > values[8]) {
            scale = (float) (2.0D * Math.sqrt(1.0F + values[0] - values[4] - values[8]));
            quaternion.x = 0.25F * scale;
            quaternion.y = (values[3] + values[1]) / scale;
            quaternion.z = (values[2] + values[6]) / scale;
            quaternion.w = (values[7] - values[5]) / scale;
        } else if (values[4] > values[8]) {
            scale = (float) (2.0D * Math.sqrt(1.0F + values[4] - values[0] - values[8]));
            quaternion.x = (values[3] + values[1]) / scale;
            quaternion.y = 0.25F * scale;
            quaternion.z = (values[7] + values[5]) / scale;
            quaternion.w = (values[2] - values[6]) / scale;
        } else {
            scale = (float) (2.0D * Math.sqrt(1.0F + values[8] - values[0] - values[4]));
            quaternion.x = (values[2] + values[6]) / scale;
            quaternion.y = (values[7] + values[5]) / scale;
            quaternion.z = 0.25F * scale;
            quaternion.w = (values[3] - values[1]) / scale;
        }

        return quaternion;
    }

    /**
     * Overwrites all nine entries, discarding any prior content.
     */
    void setIdentity() {
        values[0] = 1.0F;
        values[1] = 0.0F;
        values[2] = 0.0F;
        values[3] = 0.0F;
        values[4] = 1.0F;
        values[5] = 0.0F;
        values[6] = 0.0F;
        values[7] = 0.0F;
        values[8] = 1.0F;
    }

    public Matrix3() {
        // A new float array is all zeros, so setIdentity is needed to put ones on the diagonal.
        this.values = new float[9];
        this.setIdentity();
    }

    /**
     * Returns a new Matrix4 on each call, so callers may keep and modify the result without
     * affecting later calls.
     */
    public Matrix4 extractQuaternion() {
        Matrix4 quaternion = new Matrix4();
        double trace = 1.0F + values[0] + values[4] + values[8];
        float scale;
        // Only this first branch derives w from 0.25*scale; each other branch puts that term into
        // the component whose diagonal entry dominates.
        if (trace > 1.0E-8) {
            scale = (float) (2.0D * Math.sqrt(trace));
            quaternion.x = (values[7] - values[5]) / scale;
            quaternion.y = (values[2] - values[6]) / scale;
            quaternion.z = (values[3] - values[1]) / scale;
            quaternion.w = 0.25F * scale;
        } else if (values[0] > values[4] && values[0] > values[8]) {
            scale = (float) (2.0D * Math.sqrt(1.0F + values[0] - values[4] - values[8]));
            quaternion.x = 0.25F * scale;
            quaternion.y = (values[3] + values[1]) / scale;
            quaternion.z = (values[2] + values[6]) / scale;
            quaternion.w = (values[7] - values[5]) / scale;
        } else if (values[4] > values[8]) {
            scale = (float) (2.0D * Math.sqrt(1.0F + values[4] - values[0] - values[8]));
            quaternion.x = (values[3] + values[1]) / scale;
            quaternion.y = 0.25F * scale;
            quaternion.z = (values[7] + values[5]) / scale;
            quaternion.w = (values[2] - values[6]) / scale;
        } else {
            scale = (float) (2.0D * Math.sqrt(1.0F + values[8] - values[0] - values[4]));
            quaternion.x = (values[2] + values[6]) / scale;
            quaternion.y = (values[7] + values[5]) / scale;
            quaternion.z = 0.25F * scale;
            quaternion.w = (values[3] - values[1]) / scale;
        }

        return quaternion;
    }

    /**
     * The result is not normalised, so a scaled matrix gives a non-unit quaternion: 2 times
     * identity gives t = 7, scale = 2*sqrt(7) ≈ 5.29 and w ≈ 1.32.
     */
    public Matrix4 convertToQuaternion() {
        Matrix4 quaternion = new Matrix4();
        double trace = 1.0F + values[0] + values[4] + values[8];
        float scale;
        if (trace > 1.0E-8) {
            scale = (float) (2.0D * Math.sqrt(trace));
            quaternion.x = (values[7] - values[5]) / scale;
            quaternion.y = (values[2] - values[6]) / scale;
            quaternion.z = (values[3] - values[1]) / scale;
            quaternion.w = 0.25F * scale;
        } else if (values[0] > values[4] && values[0] > values[8]) {
            scale = (float) (2.0D * Math.sqrt(1.0F + values[0] - values[4] - values[8]));
            quaternion.x = 0.25F * scale;
            quaternion.y = (values[3] + values[1]) / scale;
            quaternion.z = (values[2] + values[6]) / scale;
            quaternion.w = (values[7] - values[5]) / scale;
        } else if (values[4] > values[8]) {
            scale = (float) (2.0D * Math.sqrt(1.0F + values[4] - values[0] - values[8]));
            quaternion.x = (values[3] + values[1]) / scale;
            quaternion.y = 0.25F * scale;
            quaternion.z = (values[7] + values[5]) / scale;
            quaternion.w = (values[2] - values[6]) / scale;
        } else {
            scale = (float) (2.0D * Math.sqrt(1.0F + values[8] - values[0] - values[4]));
            quaternion.x = (values[2] + values[6]) / scale;
            quaternion.y = (values[7] + values[5]) / scale;
            quaternion.z = 0.25F * scale;
            quaternion.w = (values[3] - values[1]) / scale;
        }

        return quaternion;
    }

    /**
     * The sign is fixed by the branch taken: the first branch always yields a positive w, the
     * others a positive dominant component.
     */
    public Matrix4 toQuaternion() {
        Matrix4 quaternion = new Matrix4();
        double trace = 1.0F + values[0] + values[4] + values[8];
        float scale;
        if (trace > 1.0E-8) {
            scale = (float) (2.0D * Math.sqrt(trace));
            quaternion.x = (values[7] - values[5]) / scale;
            quaternion.y = (values[2] - values[6]) / scale;
            quaternion.z = (values[3] - values[1]) / scale;
            quaternion.w = 0.25F * scale;
        } else if (values[0] > values[4] && values[0] > values[8]) {
            scale = (float) (2.0D * Math.sqrt(1.0F + values[0] - values[4] - values[8]));
            quaternion.x = 0.25F * scale;
            quaternion.y = (values[3] + values[1]) / scale;
            quaternion.z = (values[2] + values[6]) / scale;
            quaternion.w = (values[7] - values[5]) / scale;
        } else if (values[4] > values[8]) {
            scale = (float) (2.0D * Math.sqrt(1.0F + values[4] - values[0] - values[8]));
            quaternion.x = (values[3] + values[1]) / scale;
            quaternion.y = 0.25F * scale;
            quaternion.z = (values[7] + values[5]) / scale;
            quaternion.w = (values[2] - values[6]) / scale;
        } else {
            scale = (float) (2.0D * Math.sqrt(1.0F + values[8] - values[0] - values[4]));
            quaternion.x = (values[2] + values[6]) / scale;
            quaternion.y = (values[7] + values[5]) / scale;
            quaternion.z = 0.25F * scale;
            quaternion.w = (values[3] - values[1]) / scale;
        }

        return quaternion;
    }

    /**
     * Writes the same values as setIdentity; the constructor calls setIdentity, not this.
     */
    void resetIdentity() {
        values[0] = 1.0F;
        values[1] = 0.0F;
        values[2] = 0.0F;
        values[3] = 0.0F;
        values[4] = 1.0F;
        values[5] = 0.0F;
        values[6] = 0.0F;
        values[7] = 0.0F;
        values[8] = 1.0F;
    }
}
