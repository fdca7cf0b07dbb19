/*
 * Represents a 4x4 float transform as a flat 16-entry array, with a translation in indices 12–14,
 * and applies it to points treated as column vectors. Setters fill that array from identity,
 * scale, table-angle rotations, Euler angles, Matrix42 objects, a Buffer stream, or orthographic
 * and perspective projection formulas. Other methods read it back as products, inverses,
 * transposes, determinants, Euler angles, frustum planes, packed arrays or text. Many methods come
 * in pairs or groups with identical bodies, so a change to one formula has to be repeated in each
 * of them. A static, synchronized stack of spare instances stores nothing until resizePool or
 * resizePoolB has set a capacity of at least 2.
 */
package com.allabex;

import java.util.Arrays;

/**
 * Each instance owns one float[16], and no method caches values derived from it, so every
 * computation reads the current entries. Group k, at indices 4k to 4k+3, is the k-th column when
 * points are column vectors.
 */
public final class BlendMode {

    /**
     * Public and written directly by every setter. transformPoint computes x' = e0·x + e4·y + e8·z
     * + e12, so indices 0, 4 and 8 are the x coefficients, 12–14 are the translation and 3, 7, 11,
     * 15 form the w row.
     */
    public float[] elements = new float[16];

    /**
     * A stack of released instances, where slots [0, poolSize) can be handed out. The array object
     * itself is the lock in every pool method, so each call locks whichever array is current when
     * it enters.
     */
    static BlendMode[] pool = new BlendMode[0];
    /**
     * Set together with pool in the resize methods. Release stores an instance only while poolSize
     * < poolCapacity - 1, so at the initial 0 nothing is stored and every take allocates a new
     * matrix.
     */
    static int poolCapacity = 0;
    /**
     * Not referenced by name. The formatting methods compare against the same float value widened
     * to double, 9.999999747378752E-5, when they snap tiny entries to zero.
     */
    static final float EPSILON = 0.0001F;
    /**
     * Number of stored instances. Takes pop from index poolSize - 1 and releases push at index
     * poolSize.
     */
    static int poolSize = 0;

    /**
     * Built by the no-arg constructor, so it holds the identity when the class is initialized.
     * pool is declared above it, so the static array already exists when this instance is created.
     */
    public static BlendMode IDENTITY = new BlendMode();

    /**
     * A new float[16] holds all zeros, so the identity must be written explicitly. Without this
     * call a fresh matrix would send every point to the origin with w = 0.
     */
    public BlendMode() {
        setIdentity();
    }

    /**
     * Writes all sixteen entries, so it fully resets a matrix whatever it held before. The take
     * methods rely on this when they hand out a pooled instance.
     */
    public void setIdentity() {
        elements[0] = 1;
        elements[1] = 0;
        elements[2] = 0;
        elements[3] = 0;
        elements[4] = 0;
        elements[5] = 1;
        elements[6] = 0;
        elements[7] = 0;
        elements[8] = 0;
        elements[9] = 0;
        elements[10] = 1;
        elements[11] = 0;
        elements[12] = 0;
        elements[13] = 0;
        elements[14] = 0;
        elements[15] = 1;
    }

    /**
     * Copies the values, not the array reference, so later changes to other do not reach this
     * instance. A null other throws NullPointerException inside set.
     */
    public BlendMode(BlendMode other) {
        set(other);
    }

    /**
     * Decodes the matrix from the buffer's current read position, using one of the two encodings
     * that readMatrix describes.
     */
    public BlendMode(Buffer renderStream, boolean componentBased) {
        readMatrix(renderStream, componentBased);
    }

    /**
     * Replaces the array and sets poolSize to 0, so instances held by the old pool are dropped
     * rather than moved over. A capacity of n lets release keep at most n - 1 instances, so
     * capacities of 0 and 1 keep none.
     */
    public static void resizePool(int newCapacity) {
        poolCapacity = newCapacity;
        pool = new BlendMode[poolCapacity];
        poolSize = 0;
    }

    /**
     * Same effect as resizePool, and either one must run before release can store anything.
     */
    public static void resizePoolB(int newCapacity) {
        poolCapacity = newCapacity;
        pool = new BlendMode[poolCapacity];
        poolSize = 0;
    }

    /**
     * Overwrites all 16 values from other. Passing this itself is harmless, because arraycopy
     * copies correctly when source and destination are the same array.
     */
    public void set(BlendMode other) {
        System.arraycopy(other.elements, 0, elements, 0, 16);
    }

    /**
     * Copies indices 0–10 and then overwrites 3 and 7, so only other's upper 3x3 block (0–2, 4–6,
     * 8–10) survives. The translation is cleared and index 15 is set to 1: an other that only
     * translates by (5, 6, 7) yields the identity.
     */
    public void setAffine(BlendMode other) {
        System.arraycopy(other.elements, 0, elements, 0, 11);

        // Indices 3 and 7 were just copied from other. Zeroing them, along with 11, clears the w
        // row, so transformPointFull reports w = 1 for every point.
        elements[3] = 0;
        elements[7] = 0;
        elements[11] = 0;
        elements[12] = 0;
        elements[13] = 0;
        elements[14] = 0;
        elements[15] = 1;
    }

    /**
     * Same steps as setAffine: keeps other's 3x3 block, clears the translation and projective
     * entries, and ends with index 15 = 1.
     */
    public void setAffineB(BlendMode other) {
        System.arraycopy(other.elements, 0, elements, 0, 11);

        elements[3] = 0;
        elements[7] = 0;
        elements[11] = 0;
        elements[12] = 0;
        elements[13] = 0;
        elements[14] = 0;
        elements[15] = 1;
    }

    /**
     * Row N of the Matrix42 (mN0..mN2) fills indices 4N..4N+2. The fourth entry of each group is
     * forced to 0, 0, 0 and then 1, so fields m30..m32 become the translation that transformPoint
     * adds.
     */
    public void setFromAffine(Matrix42 affine) {
        elements[0] = affine.m00;
        elements[1] = affine.m01;
        elements[2] = affine.m02;
        elements[3] = 0.0F;

        elements[4] = affine.m10;
        elements[5] = affine.m11;
        elements[6] = affine.m12;
        elements[7] = 0.0F;

        elements[8] = affine.m20;
        elements[9] = affine.m21;
        elements[10] = affine.m22;
        elements[11] = 0.0F;

        elements[12] = affine.m30;
        elements[13] = affine.m31;
        elements[14] = affine.m32;
        // Index 15 = 1, together with the three zeros above, makes the matrix affine, so a frustum
        // loaded earlier loses its perspective divide.
        elements[15] = 1;
    }

    // Reads either three rotation angles and a translation, or all 16 elements as raw floats.
    void readMatrix(Buffer renderStream, boolean componentBased) {
        // The component form reads six signed shorts in a fixed order, three angles and then three
        // translation values. Reordering these reads would shift every later field taken from the
        // same stream.
        if (componentBased) {
            // Rotations start from a fresh Matrix42, so they compose from that object's initial
            // state and not from whatever this matrix held.
            Matrix42 temp = new Matrix42();
            // Each angle short is converted by AngleTables.angleToRadians before use. X is applied
            // first, then Y, then Z, and Matrix42 decides how successive rotations combine.
            temp.rotateX(AngleTables.angleToRadians(renderStream.getSignedShort(66274663)));
            temp.rotateY(AngleTables.angleToRadians(renderStream.getSignedShort(2083020373)));

            temp.rotateZ(AngleTables.angleToRadians(renderStream.getSignedShort(2074637297)));
            // Java evaluates arguments left to right, so the x, y and z translation shorts are
            // taken from the stream in that order.
            temp.translate(renderStream.getSignedShort(1585039703), renderStream.getSignedShort(-102855454), renderStream.getSignedShort(764826235));
            // Copies the composed Matrix42 into elements and forces the w entries to 0, 0, 0, 1,
            // so the component path always yields an affine matrix.
            setFromComponents(temp);
        } else {
            // The raw form reads sixteen floats straight into storage order, so stream values
            // 12–14 become the translation and nothing is forced to be affine.
            for (int i = 0; i < 16; i++) {
                elements[i] = renderStream.getFloatB(1580164075);
            }
        }
    }

    /**
     * Decodes the same two layouts as readMatrix: six signed shorts that become X, Y and Z
     * rotations plus a translation, or sixteen raw floats.
     */
    void readMatrixB(Buffer renderStream, boolean componentBased) {
        if (componentBased) {
            Matrix42 temp = new Matrix42();
            // The stream order is rotation X, Y, Z and then the translation x, y, z, and every
            // later read depends on it.
            temp.rotateX(AngleTables.angleToRadians(renderStream.getSignedShort(1931835502)));
            temp.rotateY(AngleTables.angleToRadians(renderStream.getSignedShort(114347374)));

            temp.rotateZ(AngleTables.angleToRadians(renderStream.getSignedShort(1410975974)));
            temp.translate(renderStream.getSignedShort(1680891200), renderStream.getSignedShort(1390126770), renderStream.getSignedShort(583004275));
            // Converts the composed Matrix42 into elements, with index 15 set to 1 and indices 3,
            // 7 and 11 set to 0.
            setFromComponents(temp);
        } else {
            // This loop writes every element, so nothing from the previous contents survives this
            // branch.
            for (int i = 0; i < 16; i++) {
                elements[i] = renderStream.getFloatB(487382676);
            }
        }
    }

    /**
     * Same decoding as readMatrix. On the component path setFromComponents writes 0, 0, 0, 1 into
     * the w entries, so the result is affine.
     */
    void readMatrixC(Buffer renderStream, boolean componentBased) {
        if (componentBased) {
            Matrix42 temp = new Matrix42();
            // Angles are converted by AngleTables before each rotation, so the stream carries
            // table angle units, not radians.
            temp.rotateX(AngleTables.angleToRadians(renderStream.getSignedShort(2068819182)));
            temp.rotateY(AngleTables.angleToRadians(renderStream.getSignedShort(561335785)));

            temp.rotateZ(AngleTables.angleToRadians(renderStream.getSignedShort(2144601282)));
            temp.translate(renderStream.getSignedShort(-645035348), renderStream.getSignedShort(966240628), renderStream.getSignedShort(1547945449));
            setFromComponents(temp);
        } else {
            // The raw path keeps the matrix exactly as sent, including any projective values in
            // indices 3, 7, 11 and 15.
            for (int i = 0; i < 16; i++) {
                elements[i] = renderStream.getFloatB(90245827);
            }
        }
    }

    /**
     * Same two encodings as readMatrix, with the same order of reads: three rotation angles, three
     * translation values, or sixteen floats.
     */
    void readMatrixD(Buffer renderStream, boolean componentBased) {
        if (componentBased) {
            Matrix42 temp = new Matrix42();
            temp.rotateX(AngleTables.angleToRadians(renderStream.getSignedShort(266400883)));
            temp.rotateY(AngleTables.angleToRadians(renderStream.getSignedShort(1761468820)));

            temp.rotateZ(AngleTables.angleToRadians(renderStream.getSignedShort(-33753520)));
            // The translation shorts are read after all three angles, matching the order in the
            // other read methods.
            temp.translate(renderStream.getSignedShort(235250880), renderStream.getSignedShort(490440076), renderStream.getSignedShort(409194567));
            setFromComponents(temp);
        } else {
            for (int i = 0; i < 16; i++) {
                elements[i] = renderStream.getFloatB(1568451345);
            }
        }
    }

    /**
     * Same decoding as readMatrix: the component form yields an affine rotate-and-translate
     * matrix, the raw form copies sixteen floats.
     */
    void readMatrixE(Buffer renderStream, boolean componentBased) {
        if (componentBased) {
            Matrix42 temp = new Matrix42();
            temp.rotateX(AngleTables.angleToRadians(renderStream.getSignedShort(721140551)));
            temp.rotateY(AngleTables.angleToRadians(renderStream.getSignedShort(-681470648)));

            temp.rotateZ(AngleTables.angleToRadians(renderStream.getSignedShort(184013419)));
            temp.translate(renderStream.getSignedShort(191926536), renderStream.getSignedShort(-330507968), renderStream.getSignedShort(2085041051));
            setFromComponents(temp);
        } else {
            for (int i = 0; i < 16; i++) {
                // Sixteen sequential reads fill indices 0 to 15 in order.
                elements[i] = renderStream.getFloatB(-15291184);
            }
        }
    }

    /**
     * Same field-to-index mapping as setFromAffine: Matrix42 row N fills indices 4N..4N+2 and the
     * fourth entries become 0, 0, 0, 1.
     */
    public void setFromComponents(Matrix42 components) {
        elements[0] = components.m00;
        elements[1] = components.m01;
        elements[2] = components.m02;
        elements[3] = 0.0F;

        elements[4] = components.m10;
        elements[5] = components.m11;
        elements[6] = components.m12;
        elements[7] = 0.0F;

        elements[8] = components.m20;
        elements[9] = components.m21;
        elements[10] = components.m22;
        elements[11] = 0.0F;

        elements[12] = components.m30;
        elements[13] = components.m31;
        elements[14] = components.m32;
        elements[15] = 1;
    }

    /**
     * Turns an origin given in screen units into ortho bounds. Left is -x·distance/scaleX and
     * right is (width - x)·distance/scaleX, and y, height and scaleY work the same way. For
     * example, x = 400, width = 800, distance = 1 and scaleX = 1 give left -400 and right 400. A
     * zero scaleX or scaleY makes the float bounds infinite or NaN.
     */
    public void setOffCenterOrtho(float x, float y, float scaleX, float scaleY, float nearZ, float farZ, float width, float height, float distance) {
        setOrtho(-(x * distance) / scaleX, distance * (width - x) / scaleX, -(y * distance) / scaleY, distance * (height - y) / scaleY, nearZ, farZ);
    }

    /**
     * Same bounds as setOffCenterOrtho. With x = 0 the left bound is -0.0, and width 640, distance
     * 2, scaleX 4 give a right bound of 320, so the view spans 0 to 320.
     */
    public void setOffCenterOrthoB(float x, float y, float scaleX, float scaleY, float nearZ, float farZ, float width, float height, float distance) {
        setOrtho(-(x * distance) / scaleX, distance * (width - x) / scaleX, -(y * distance) / scaleY, distance * (height - y) / scaleY, nearZ, farZ);
    }

    /**
     * Same bounds as setOffCenterOrtho. Doubling distance doubles both bounds, which halves index
     * 0 of the resulting ortho matrix.
     */
    public void setOffCenterOrthoC(float x, float y, float scaleX, float scaleY, float nearZ, float farZ, float width, float height, float distance) {
        setOrtho(-(x * distance) / scaleX, distance * (width - x) / scaleX, -(y * distance) / scaleY, distance * (height - y) / scaleY, nearZ, farZ);
    }

    /**
     * Perspective projection where index 11 = 1 and index 15 = 0, so w' equals the input z and
     * depth grows along +z. With near 1 and far 3, index 10 is 2 and index 14 is -3, so z = 1
     * gives (2 - 3)/1 = -1 and z = 3 gives (6 - 3)/3 = 1. Equal left and right, bottom and top, or
     * near and far divide by zero.
     */
    void setFrustum(float left, float right, float bottom, float top, float nearZ, float farZ) {
        elements[0] = 2.0F * nearZ / (right - left);
        elements[1] = 0;
        elements[2] = 0;
        elements[3] = 0;
        elements[4] = 0;
        elements[5] = 2.0F * nearZ / (top - bottom);
        elements[6] = 0;
        elements[7] = 0;
        // Indices 8 and 9 multiply z, shifting x and y in proportion to depth. For a symmetric
        // frustum (left = -right, bottom = -top) both are 0.
        elements[8] = (right + left) / (right - left);
        elements[9] = (top + bottom) / (top - bottom);
        elements[10] = (farZ + nearZ) / (farZ - nearZ);
        elements[11] = 1;
        elements[12] = 0;
        elements[13] = 0;
        elements[14] = -2.0F * farZ * nearZ / (farZ - nearZ);
        elements[15] = 0;
    }

    /**
     * Maps the box [left, right] × [bottom, top] × [near, far] linearly onto -1..1 on each axis,
     * keeping w = 1. For example, left 0 and right 800 give index 0 = 0.0025 and index 12 = -1, so
     * x = 0 maps to -1 and x = 800 to 1. Depth follows the same pattern: z = near gives -1 and z =
     * far gives +1.
     */
    public void setOrtho(float left, float right, float bottom, float top, float nearZ, float farZ) {
        elements[0] = 2.0F / (right - left);
        elements[1] = 0;
        elements[2] = 0;
        elements[3] = 0;
        elements[4] = 0;
        elements[5] = 2.0F / (top - bottom);
        elements[6] = 0;
        elements[7] = 0;
        elements[8] = 0;
        elements[9] = 0;
        elements[10] = 2.0F / (farZ - nearZ);
        elements[11] = 0;
        elements[12] = -(right + left) / (right - left);
        elements[13] = -(top + bottom) / (top - bottom);
        elements[14] = -(farZ + nearZ) / (farZ - nearZ);
        elements[15] = 1;
    }

    /**
     * Clears every off-diagonal entry, so any earlier rotation or translation is lost. sw lands in
     * index 15, so a value other than 1 scales the w that transformPointFull reports.
     */
    public void setScaleDiagonal(float sx, float sy, float sz, float sw) {
        elements[0] = sx;
        elements[1] = 0;
        elements[2] = 0;
        elements[3] = 0;
        elements[4] = 0;
        elements[5] = sy;
        elements[6] = 0;
        elements[7] = 0;
        elements[8] = 0;
        elements[9] = 0;
        elements[10] = sz;
        elements[11] = 0;
        elements[12] = 0;
        elements[13] = 0;
        elements[14] = 0;
        elements[15] = sw;
    }

    /**
     * Copies into the caller's array instead of exposing elements, so the caller may keep or
     * change out freely. out needs at least 16 slots, otherwise arraycopy throws
     * ArrayIndexOutOfBoundsException.
     */
    public float[] toArray(float[] out) {
        System.arraycopy(elements, 0, out, 0, 16);
        return out;
    }

    /**
     * Writes the transpose, out[4r + c] = elements[4c + r]; for example, out[3] receives the x
     * translation from index 12. Passing elements itself as out would give a wrong result, because
     * out[1] is overwritten before elements[1] is read for out[4].
     */
    public float[] toTransposedArray(float[] out) {
        out[0] = elements[0];
        out[1] = elements[4];
        out[2] = elements[8];
        out[3] = elements[12];

        out[4] = elements[1];
        out[5] = elements[5];
        out[6] = elements[9];
        out[7] = elements[13];

        out[8] = elements[2];
        out[9] = elements[6];
        out[10] = elements[10];
        out[11] = elements[14];

        out[12] = elements[3];
        out[13] = elements[7];
        out[14] = elements[11];
        out[15] = elements[15];
        return out;
    }

    /**
     * Packs the upper 3x3 block (indices 0–2, 4–6, 8–10) into out[0..8], dropping the w entries
     * and the translation. out needs at least 9 slots.
     */
    public float[] toMat3Array(float[] out) {
        out[0] = elements[0];
        out[1] = elements[1];
        out[2] = elements[2];

        out[3] = elements[4];
        out[4] = elements[5];
        out[5] = elements[6];

        out[6] = elements[8];
        out[7] = elements[9];
        out[8] = elements[10];

        return out;
    }

    /**
     * Writes the same result as setAffine into out: the 3x3 block is kept and the remaining
     * entries become 0, 0, 0, 1. For a frustum matrix this sets index 11 to 0 and index 15 to 1,
     * removing the perspective divide.
     */
    public float[] toAffine4x4Copy(float[] out) {
        System.arraycopy(elements, 0, out, 0, 16);

        out[3] = 0;
        out[7] = 0;
        out[11] = 0;
        out[12] = 0;
        out[13] = 0;
        out[14] = 0;
        out[15] = 1;

        return out;
    }

    /**
     * Writes only the first eight values of toTransposedArray: the x coefficients (indices 0, 4,
     * 8, 12), then the y coefficients (1, 5, 9, 13). out needs at least 8 slots.
     */
    public float[] toTransposedPartial(float[] out) {
        out[0] = elements[0];
        out[1] = elements[4];
        out[2] = elements[8];
        out[3] = elements[12];

        out[4] = elements[1];
        out[5] = elements[5];
        out[6] = elements[9];
        out[7] = elements[13];
        return out;
    }

    /**
     * Keeps only the 2x2 block at indices 0, 1, 4 and 5 and writes the translation (12–14) into
     * out[8..10]. Every other slot becomes 0 except out[15] = 1. For example, the identity
     * translated by (5, 6, 7) yields out[0] = 1, out[5] = 1 and out[8..10] = 5, 6, 7.
     */
    public float[] toRotationTranslationArray(float[] out) {
        out[0] = elements[0];
        out[1] = elements[1];
        out[2] = 0;
        out[3] = 0;

        out[4] = elements[4];
        out[5] = elements[5];
        out[6] = 0;
        out[7] = 0;

        out[8] = elements[12];
        out[9] = elements[13];
        out[10] = elements[14];
        out[11] = 0;

        out[12] = 0;
        out[13] = 0;
        out[14] = 0;
        out[15] = 1;

        return out;
    }

    /**
     * Same output as toRotationTranslationArray: the 2x2 block at 0, 1, 4, 5, the translation in
     * out[8..10] and out[15] = 1. out needs at least 16 slots.
     */
    public float[] toRotationTranslationArrayB(float[] out) {
        out[0] = elements[0];
        out[1] = elements[1];
        out[2] = 0;
        out[3] = 0;

        out[4] = elements[4];
        out[5] = elements[5];
        out[6] = 0;
        out[7] = 0;

        out[8] = elements[12];
        out[9] = elements[13];
        out[10] = elements[14];
        out[11] = 0;

        out[12] = 0;
        out[13] = 0;
        out[14] = 0;
        out[15] = 1;

        return out;
    }

    /**
     * All sixteen values are read into locals before any write, which makes the in-place transpose
     * possible. Writing directly would overwrite index 1 before its value moves to index 4.
     */
    public void transposeInPlace() {
        float e0 = elements[0];
        float e1 = elements[4];
        float e2 = elements[8];
        float e3 = elements[12];
        float e4 = elements[1];
        float e5 = elements[5];
        float e6 = elements[9];
        float e7 = elements[13];
        float e8 = elements[2];
        float e9 = elements[6];
        float e10 = elements[10];
        float e11 = elements[14];
        float e12 = elements[3];
        float e13 = elements[7];
        float e14 = elements[11];
        float e15 = elements[15];

        elements[0] = e0;
        elements[1] = e1;
        elements[2] = e2;
        elements[3] = e3;
        elements[4] = e4;
        elements[5] = e5;
        elements[6] = e6;
        elements[7] = e7;
        elements[8] = e8;
        elements[9] = e9;
        elements[10] = e10;
        elements[11] = e11;
        elements[12] = e12;
        elements[13] = e13;
        elements[14] = e14;
        elements[15] = e15;
    }

    /**
     * Builds four tab-separated lines, one per group of four consecutive elements, so the last
     * line shows indices 12–15 with the translation. Values smaller in magnitude than the float
     * 0.0001 print as 0.0: 3.0E-5 prints 0.0 while -2.0E-4 prints unchanged.
     */
    public String formatMatrix() {
        StringBuilder sb = new StringBuilder();
        toEulerAngles();
        extractEulerC();

        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                if (j > 0) {
                    sb.append("\t");
                }
                float value = elements[i * 4 + j];
                // Math.sqrt(value * value) equals |value|, so small values of either sign are
                // snapped; -1.0E-5 prints as 0.0 and loses its sign.
                if (Math.sqrt(value * value) < 9.999999747378752E-5D) {
                    value = 0.0F;
                }
                sb.append(value);
            }
            sb.append("\n");
        }
        return sb.toString();
    }

    /**
     * Derives three angles in radians from the rotation block. angles[0] = -asin(index 6), and
     * while its cosine is not near zero the other two come from atan2 over indices (2, 10) and (4,
     * 5). The identity gives 0, 0, 0, and an index 6 outside [-1, 1], possible in a scaled matrix,
     * makes asin return NaN.
     */
    public float[] toEulerAngles() {
        float[] angles = new float[3];
        angles[0] = (float) -Math.asin(elements[6]);

        // When angles[0] is near ±90°, its cosine drops below 0.005 and both atan2 pairs
        // degenerate. The remaining rotation is then read from indices 1 and 0, and angles[2] is
        // fixed at 0.
        if (Math.abs(Math.cos(angles[0])) > 0.005D) {
            angles[1] = (float) Math.atan2(elements[2], elements[10]);
            angles[2] = (float) Math.atan2(elements[4], elements[5]);
        } else {
            angles[1] = (float) Math.atan2(elements[1], elements[0]);
            angles[2] = 0.0F;
        }

        return angles;
    }

    /**
     * Builds a perspective-style matrix with w' = z and the same depth row as setFrustum, since
     * 2·far·near/(near - far) equals -2·far·near/(far - near). The x and y entries are scaled by
     * viewWidth and viewHeight: viewWidth 800 with right 400 and left 400 gives index 0 = 1 and
     * index 8 = 0.
     */
    public void setViewport(float left, float bottom, float right, float top, float nearZ, float farZ, float viewWidth, float viewHeight) {
        elements[0] = right * 2.0F / viewWidth;
        elements[1] = 0;
        elements[2] = 0;
        elements[3] = 0;
        elements[4] = 0;
        elements[5] = top * 2.0F / viewHeight;
        elements[6] = 0;
        elements[7] = 0;
        elements[8] = 2.0F * left / viewWidth - 1.0F;
        elements[9] = 2.0F * bottom / viewHeight - 1.0F;
        elements[10] = (farZ + nearZ) / (farZ - nearZ);
        elements[11] = 1;
        elements[12] = 0;
        elements[13] = 0;
        elements[14] = 2.0F * farZ * nearZ / (nearZ - farZ);
        elements[15] = 0;
    }

    /**
     * Same entries as setViewport. For example, viewHeight 600 with top 300 and bottom 300 gives
     * index 5 = 1 and index 9 = 0, while near 1 and far 3 give index 10 = 2 and index 14 = -3.
     */
    public void setViewportB(float left, float bottom, float right, float top, float nearZ, float farZ, float viewWidth, float viewHeight) {
        elements[0] = right * 2.0F / viewWidth;
        elements[1] = 0;
        elements[2] = 0;
        elements[3] = 0;
        elements[4] = 0;
        elements[5] = top * 2.0F / viewHeight;
        elements[6] = 0;
        elements[7] = 0;
        elements[8] = 2.0F * left / viewWidth - 1.0F;
        elements[9] = 2.0F * bottom / viewHeight - 1.0F;
        elements[10] = (farZ + nearZ) / (farZ - nearZ);
        elements[11] = 1;
        elements[12] = 0;
        elements[13] = 0;
        elements[14] = 2.0F * farZ * nearZ / (nearZ - farZ);
        elements[15] = 0;
    }

    /**
     * Recovers the near distance by solving the depth row. For setFrustum with near 1 and far 3
     * (index 10 = 2, 11 = 1, 14 = -3, 15 = 0) it returns -(0 - 3)/(1 + 2) = 1. For setOrtho with
     * the same depths it gives -(1 - 2)/(0 + 1) = 1 as well.
     */
    public float getNearDistance() {
        return -(elements[15] + elements[14]) / (elements[11] + elements[10]);
    }

    /**
     * Recovers the far distance from the depth row: the near 1, far 3 frustum gives (-3 - 0)/(1 -
     * 2) = 3, and the matching ortho gives (-2 - 1)/(0 - 1) = 3. Equal indices 10 and 11 divide by
     * zero.
     */
    public float getFarDistance() {
        return (elements[14] - elements[15]) / (elements[11] - elements[10]);
    }

    /**
     * Adds the w row (indices 3, 7, 11, 15) to the x row (0, 4, 8, 12), then divides all four
     * coefficients by the length of the normal so that out[3] is a true distance. For the identity
     * this gives (1, 0, 0, 1), the plane x = -1. A zero-length normal fills plane with NaN or
     * infinities.
     */
    public float[] extractLeftPlane(float[] plane) {
        float a = elements[3] + elements[0];
        float b = elements[7] + elements[4];
        float c = elements[11] + elements[8];
        double len = Math.sqrt(a * a + b * b + c * c);

        plane[0] = (float) (a / len);
        plane[1] = (float) (b / len);
        plane[2] = (float) (c / len);
        plane[3] = (float) ((elements[15] + elements[12]) / len);
        return plane;
    }

    /**
     * The w row minus the x row. For the identity this gives (-1, 0, 0, 1): points with x ≤ 1
     * satisfy -x + 1 ≥ 0. For a symmetric frustum with near 1 and right 1 it gives (-0.707, 0,
     * 0.707, 0), the plane z = x.
     */
    public float[] extractRightPlane(float[] plane) {
        float a = elements[3] - elements[0];
        float b = elements[7] - elements[4];
        float c = elements[11] - elements[8];
        double len = Math.sqrt(a * a + b * b + c * c);

        plane[0] = (float) (a / len);
        plane[1] = (float) (b / len);
        plane[2] = (float) (c / len);
        plane[3] = (float) ((elements[15] - elements[12]) / len);
        return plane;
    }

    /**
     * Same plane as extractRightPlane, normalized the same way; plane needs at least 4 slots.
     */
    public float[] extractRightPlaneB(float[] plane) {
        float a = elements[3] - elements[0];
        float b = elements[7] - elements[4];
        float c = elements[11] - elements[8];
        double len = Math.sqrt(a * a + b * b + c * c);

        plane[0] = (float) (a / len);
        plane[1] = (float) (b / len);
        plane[2] = (float) (c / len);
        plane[3] = (float) ((elements[15] - elements[12]) / len);
        return plane;
    }

    /**
     * The w row plus the y row (1, 5, 9, 13). For the identity this gives (0, 1, 0, 1), the plane
     * y = -1, with points above it on the positive side.
     */
    public float[] extractBottomPlane(float[] plane) {
        float a = elements[3] + elements[1];
        float b = elements[7] + elements[5];
        float c = elements[11] + elements[9];
        double len = Math.sqrt(a * a + b * b + c * c);

        plane[0] = (float) (a / len);
        plane[1] = (float) (b / len);
        plane[2] = (float) (c / len);
        plane[3] = (float) ((elements[15] + elements[13]) / len);
        return plane;
    }

    /**
     * Same plane as extractBottomPlane. For a symmetric frustum with near 1 and top 1 it gives (0,
     * 0.707, 0.707, 0), i.e. y + z ≥ 0.
     */
    public float[] extractBottomPlaneB(float[] plane) {
        float a = elements[3] + elements[1];
        float b = elements[7] + elements[5];
        float c = elements[11] + elements[9];
        double len = Math.sqrt(a * a + b * b + c * c);

        plane[0] = (float) (a / len);
        plane[1] = (float) (b / len);
        plane[2] = (float) (c / len);
        plane[3] = (float) ((elements[15] + elements[13]) / len);
        return plane;
    }

    /**
     * The w row minus the y row. For the identity this gives (0, -1, 0, 1), so points with y ≤ 1
     * are on the positive side.
     */
    public float[] extractTopPlane(float[] plane) {
        float a = elements[3] - elements[1];
        float b = elements[7] - elements[5];
        float c = elements[11] - elements[9];
        double len = Math.sqrt(a * a + b * b + c * c);

        plane[0] = (float) (a / len);
        plane[1] = (float) (b / len);
        plane[2] = (float) (c / len);
        plane[3] = (float) ((elements[15] - elements[13]) / len);
        return plane;
    }

    /**
     * The w row plus the z row (2, 6, 10, 14). For a setFrustum matrix with near 1 and far 3 the
     * raw sum (0, 0, 3, -3) normalizes to (0, 0, 1, -1), i.e. z ≥ 1.
     */
    public float[] extractNearPlane(float[] plane) {
        float a = elements[3] + elements[2];
        float b = elements[7] + elements[6];
        float c = elements[11] + elements[10];
        double len = Math.sqrt(a * a + b * b + c * c);

        plane[0] = (float) (a / len);
        plane[1] = (float) (b / len);
        plane[2] = (float) (c / len);
        plane[3] = (float) ((elements[15] + elements[14]) / len);
        return plane;
    }

    /**
     * The w row minus the z row. For the near 1, far 3 frustum this gives (0, 0, -1, 3) after
     * normalizing, i.e. z ≤ 3; for the identity it gives z ≤ 1.
     */
    public float[] extractFarPlane(float[] plane) {
        float a = elements[3] - elements[2];
        float b = elements[7] - elements[6];
        float c = elements[11] - elements[10];
        double len = Math.sqrt(a * a + b * b + c * c);

        plane[0] = (float) (a / len);
        plane[1] = (float) (b / len);
        plane[2] = (float) (c / len);
        plane[3] = (float) ((elements[15] - elements[14]) / len);
        return plane;
    }

    /**
     * Same formula as getFarDistance: (index 14 - index 15)/(index 11 - index 10), which returns
     * far for both setFrustum and setOrtho matrices.
     */
    public float getFarDistanceRaw() {
        return (elements[14] - elements[15]) / (elements[11] - elements[10]);
    }

    /**
     * Compares exactly, with no tolerance: an entry off by 1e-7 after a multiply fails, -0.0
     * passes as 0, and any NaN entry makes the result false.
     */
    public boolean isIdentity() {
        return (elements[0] == 1) && (elements[1] == 0) && (elements[2] == 0) && (elements[3] == 0) && (elements[4] == 0)
                && (elements[5] == 1) && (elements[6] == 0) && (elements[7] == 0) && (elements[8] == 0)
                && (elements[9] == 0) && (elements[10] == 1) && (elements[11] == 0) && (elements[12] == 0)
                && (elements[13] == 0) && (elements[14] == 0) && (elements[15] == 1);
    }

    /**
     * Same exact sixteen-way comparison as isIdentity. A matrix freshly reset by setIdentity or
     * setFromEuler(0, 0, 0) passes.
     */
    public boolean isUnitMatrix() {
        return (elements[0] == 1) && (elements[1] == 0) && (elements[2] == 0) && (elements[3] == 0) && (elements[4] == 0)
                && (elements[5] == 1) && (elements[6] == 0) && (elements[7] == 0) && (elements[8] == 0)
                && (elements[9] == 0) && (elements[10] == 1) && (elements[11] == 0) && (elements[12] == 0)
                && (elements[13] == 0) && (elements[14] == 0) && (elements[15] == 1);
    }

    /**
     * Same exact comparison as isIdentity. Short-circuiting stops at the first entry that differs,
     * starting with index 0.
     */
    public boolean isIdentityAlt() {
        return (elements[0] == 1) && (elements[1] == 0) && (elements[2] == 0) && (elements[3] == 0) && (elements[4] == 0)
                && (elements[5] == 1) && (elements[6] == 0) && (elements[7] == 0) && (elements[8] == 0)
                && (elements[9] == 0) && (elements[10] == 1) && (elements[11] == 0) && (elements[12] == 0)
                && (elements[13] == 0) && (elements[14] == 0) && (elements[15] == 1);
    }

    /**
     * Same exact comparison as isIdentity; setScaleDiagonal(1, 1, 1, 1) passes, while any scale
     * other than 1 fails at its diagonal index.
     */
    public boolean isIdentityB() {
        return (elements[0] == 1) && (elements[1] == 0) && (elements[2] == 0) && (elements[3] == 0) && (elements[4] == 0)
                && (elements[5] == 1) && (elements[6] == 0) && (elements[7] == 0) && (elements[8] == 0)
                && (elements[9] == 0) && (elements[10] == 1) && (elements[11] == 0) && (elements[12] == 0)
                && (elements[13] == 0) && (elements[14] == 0) && (elements[15] == 1);
    }

    /**
     * Expands the full 4x4 determinant as 24 four-factor terms over the stored indices. The
     * identity gives 1, and setScaleDiagonal(sx, sy, sz, sw) gives sx·sy·sz·sw. Because of float
     * rounding, a singular matrix may give a tiny nonzero value instead of exactly 0.
     */
    float determinant() {
        return elements[0] * elements[5] * elements[10] * elements[15]
                - elements[0] * elements[5] * elements[11] * elements[14]
                - elements[0] * elements[6] * elements[9] * elements[15]
                + elements[0] * elements[6] * elements[11] * elements[13]
                + elements[0] * elements[7] * elements[9] * elements[14]
                - elements[0] * elements[7] * elements[10] * elements[13]
                - elements[1] * elements[4] * elements[10] * elements[15]
                + elements[1] * elements[4] * elements[11] * elements[14]
                + elements[1] * elements[6] * elements[8] * elements[15]
                - elements[1] * elements[6] * elements[11] * elements[12]
                - elements[1] * elements[7] * elements[8] * elements[14]
                + elements[1] * elements[7] * elements[10] * elements[12]
                + elements[2] * elements[4] * elements[9] * elements[15]
                - elements[2] * elements[4] * elements[11] * elements[13]
                - elements[2] * elements[5] * elements[8] * elements[15]
                + elements[2] * elements[5] * elements[11] * elements[12]
                + elements[2] * elements[7] * elements[8] * elements[13]
                - elements[2] * elements[7] * elements[9] * elements[12]
                - elements[3] * elements[4] * elements[9] * elements[14]
                + elements[3] * elements[4] * elements[10] * elements[13]
                + elements[3] * elements[5] * elements[8] * elements[14]
                - elements[3] * elements[5] * elements[10] * elements[12]
                - elements[3] * elements[6] * elements[8] * elements[13]
                + elements[3] * elements[6] * elements[9] * elements[12];
    }

    // Returns this matrix to the pool; the last pool slot is never filled.
    public void releaseToPool() {
        // The check and the store sit in one block, so two threads cannot write the same slot.
        // Releasing one instance twice stores it twice, and two later takes then return the same
        // object.
        synchronized (pool) {
            // With capacity 4, stores happen at poolSize 0, 1 and 2 and stop once poolSize reaches
            // 3, leaving slot 3 unused.
            if (poolSize < poolCapacity - 1) {
                pool[poolSize++] = this;
            }
        }
    }

    /**
     * Same store rule as releaseToPool. When the pool is full the instance is not kept, and the
     * garbage collector reclaims it once nothing else refers to it.
     */
    public void release() {
        synchronized (pool) {
            if (poolSize < poolCapacity - 1) {
                pool[poolSize++] = this;
            }
        }
    }

    // Takes a pooled matrix reset to identity, or creates one when the pool is empty.
    public static BlendMode takeFromPool() {
        // Checking poolSize and popping inside one synchronized block prevents two threads from
        // taking the same entry.
        synchronized (pool) {
            if (poolSize == 0) {
                return new BlendMode();
            }
            // The pre-decrement selects the top entry: poolSize 3 becomes 2, and pool[2] is reset
            // to identity and returned, so callers never see a released matrix's old values.
            pool[--poolSize].setIdentity();
            return pool[poolSize];
        }
    }

    /**
     * Same as takeFromPool: pops and resets a stored instance, or allocates a new identity matrix
     * when the pool is empty.
     */
    public static BlendMode borrowFromPool() {
        synchronized (pool) {
            if (poolSize == 0) {
                return new BlendMode();
            }
            pool[--poolSize].setIdentity();
            return pool[poolSize];
        }
    }

    /**
     * Same as takeFromPool. The caller receives an identity matrix on both paths and does not need
     * to reset it.
     */
    public static BlendMode acquire() {
        synchronized (pool) {
            if (poolSize == 0) {
                return new BlendMode();
            }
            pool[--poolSize].setIdentity();
            return pool[poolSize];
        }
    }

    /**
     * Builds a rotation about z from a table angle, with separate integer scales for x and y and a
     * translation. The angle is masked into 0..16383 before indexing TrigTables, so 16384 wraps to
     * 0 and -1 to 16383, and both tables need at least 16384 entries. Index 10 is always 1, so z
     * is not scaled.
     */
    public void setRotationTable(int angle, int scale, int scaleY, float x, float y, float z) {
        float sin;
        float cos;
        // Angle 0 skips the table lookup and writes the two scales straight onto the diagonal.
        if (angle != 0) {
            cos = TrigTables.cosine[angle & 16383];
            sin = TrigTables.sine[angle & 16383];
            // With unit scales, transformPoint then gives x' = cos·x - sin·y and y' = sin·x +
            // cos·y, before adding the translation. scale multiplies the input x entries (0, 1)
            // and scaleY the input y entries (4, 5).
            this.elements[0] = cos * scale;
            this.elements[5] = cos * scaleY;
            this.elements[1] = sin * scale;
            this.elements[4] = -sin * scaleY;
            this.elements[10] = 1.0F;
            this.elements[2] = this.elements[6] = this.elements[8] = this.elements[9] = 0.0F;
        } else {
            this.elements[0] = scale;
            this.elements[5] = scaleY;
            this.elements[10] = 1.0F;
            this.elements[1] = this.elements[2] = this.elements[4] = this.elements[6] = this.elements[8] = this.elements[9] = 0.0F;
        }

        // Both branches end here: the w entries are cleared and index 15 is set to 1, so the
        // result is affine and the new translation replaces whatever indices 12–14 held.
        this.elements[11] = this.elements[7] = this.elements[3] = 0.0F;
        this.elements[15] = 1.0F;
        this.elements[12] = x;
        this.elements[13] = y;
        this.elements[14] = z;
    }

    /**
     * Same construction as setRotationTable: masked table angle, integer x and y scales, z left
     * unscaled, and the translation placed in indices 12–14.
     */
    public void setScaleTranslate(int angle, int scale, int scaleY, float x, float y, float z) {
        float sin;
        float cos;
        if (angle != 0) {
            // The mask keeps the index within 0..16383 for any int angle, including negative ones.
            cos = TrigTables.cosine[angle & 16383];
            sin = TrigTables.sine[angle & 16383];
            this.elements[0] = cos * scale;
            this.elements[5] = cos * scaleY;
            this.elements[1] = sin * scale;
            this.elements[4] = -sin * scaleY;
            this.elements[10] = 1.0F;
            this.elements[2] = this.elements[6] = this.elements[8] = this.elements[9] = 0.0F;
        } else {
            this.elements[0] = scale;
            this.elements[5] = scaleY;
            this.elements[10] = 1.0F;
            this.elements[1] = this.elements[2] = this.elements[4] = this.elements[6] = this.elements[8] = this.elements[9] = 0.0F;
        }

        this.elements[11] = this.elements[7] = this.elements[3] = 0.0F;
        this.elements[15] = 1.0F;
        this.elements[12] = x;
        this.elements[13] = y;
        this.elements[14] = z;
    }

    /**
     * Same construction as setRotationTable. For example, angle 0, scale 2, scaleY 3 and
     * translation (1, 2, 3) send the point (1, 1, 1) to (3, 5, 4).
     */
    public void setRotationTableC(int angle, int scale, int scaleY, float x, float y, float z) {
        float sin;
        float cos;
        if (angle != 0) {
            cos = TrigTables.cosine[angle & 16383];
            sin = TrigTables.sine[angle & 16383];
            this.elements[0] = cos * scale;
            this.elements[5] = cos * scaleY;
            this.elements[1] = sin * scale;
            this.elements[4] = -sin * scaleY;
            this.elements[10] = 1.0F;
            this.elements[2] = this.elements[6] = this.elements[8] = this.elements[9] = 0.0F;
        } else {
            this.elements[0] = scale;
            this.elements[5] = scaleY;
            this.elements[10] = 1.0F;
            this.elements[1] = this.elements[2] = this.elements[4] = this.elements[6] = this.elements[8] = this.elements[9] = 0.0F;
        }

        // Every path clears the w entries, so this setter overwrites all sixteen elements.
        this.elements[11] = this.elements[7] = this.elements[3] = 0.0F;
        this.elements[15] = 1.0F;
        this.elements[12] = x;
        this.elements[13] = y;
        this.elements[14] = z;
    }

    /**
     * Writes the first two values of each group of four, (0, 1), (4, 5), (8, 9) and (12, 13): the
     * x and y outputs of the three basis vectors and of the translation. out needs at least 8
     * slots.
     */
    public float[] toTransposedRows01(float[] out) {
        out[0] = elements[0];
        out[1] = elements[1];
        out[2] = elements[4];
        out[3] = elements[5];
        out[4] = elements[8];
        out[5] = elements[9];
        out[6] = elements[12];
        out[7] = elements[13];
        return out;
    }

    /**
     * Same values and order as toTransposedPartial: the four x coefficients (0, 4, 8, 12), then
     * the four y coefficients (1, 5, 9, 13).
     */
    public float[] toTransposedColumns01(float[] out) {
        out[0] = elements[0];
        out[1] = elements[4];
        out[2] = elements[8];
        out[3] = elements[12];
        out[4] = elements[1];
        out[5] = elements[5];
        out[6] = elements[9];
        out[7] = elements[13];
        return out;
    }

    /**
     * Same formulas as setFrustum, with w' = z and depth mapped from near → -1 to far → +1. The
     * perspective setters call this method.
     */
    void setFrustumSpan(float left, float right, float bottom, float top, float nearZ, float farZ) {
        elements[0] = 2.0F * nearZ / (right - left);
        elements[1] = 0;
        elements[2] = 0;
        elements[3] = 0;
        elements[4] = 0;
        elements[5] = 2.0F * nearZ / (top - bottom);
        elements[6] = 0;
        elements[7] = 0;
        elements[8] = (right + left) / (right - left);
        elements[9] = (top + bottom) / (top - bottom);
        elements[10] = (farZ + nearZ) / (farZ - nearZ);
        elements[11] = 1;
        elements[12] = 0;
        elements[13] = 0;
        elements[14] = -2.0F * farZ * nearZ / (farZ - nearZ);
        elements[15] = 0;
    }

    /**
     * Converts full field-of-view angles in radians into half-extents at the near plane, then
     * builds a symmetric frustum. For example, fovX = π/2 and near 1 give right = tan(π/4) = 1, so
     * index 0 is 2·1/2 = 1 and index 8 is 0.
     */
    public void setPerspective(float nearZ, float farZ, float fovX, float fovY) {
        float right = (float) (Math.tan(fovX / 2.0F) * nearZ);
        float top = (float) (Math.tan(fovY / 2.0F) * nearZ);
        setFrustumSpan(-right, right, -top, top, nearZ, farZ);
    }

    /**
     * Builds a square ortho box with half-size 10000/scale in x and y. scale 10 gives ±1000 and
     * index 0 = 2/2000 = 0.001, so a larger scale maps the same point further from the centre.
     */
    public void setSymmetricOrtho(float nearZ, float farZ, float scale) {
        setOrtho(-10000.0F / scale, 10000.0F / scale, -10000.0F / scale, 10000.0F / scale, nearZ, farZ);
    }

    /**
     * Same bounds as setSymmetricOrtho. For example, scale 1 gives ±10000 and index 0 = 0.0001.
     */
    public void setSymmetricOrthoB(float nearZ, float farZ, float scale) {
        setOrtho(-10000.0F / scale, 10000.0F / scale, -10000.0F / scale, 10000.0F / scale, nearZ, farZ);
    }

    /**
     * Same value as hashCode, 31 + Arrays.hashCode(elements), where Arrays.hashCode combines the
     * bit pattern of each float.
     */
    public int computeHash() {
        int prime = 31;
        int hash = 1;
        hash = prime * hash + Arrays.hashCode(elements);
        return hash;
    }

    /**
     * Same test as equals: false for null or for anything that is not a BlendMode, otherwise true
     * only when all 16 entries compare equal with ==.
     */
    public boolean sameElements(Object other) {
        if (!(other instanceof BlendMode)) {
            return false;
        } else {
            BlendMode otherMatrix = (BlendMode) other;

            for (int i = 0; i < 16; i++) {
                if (this.elements[i] != otherMatrix.elements[i]) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Same test as equals. The loop stops at the first index where the floats differ.
     */
    public boolean matches(Object other) {
        if (!(other instanceof BlendMode)) {
            return false;
        } else {
            BlendMode otherMatrix = (BlendMode) other;

            for (int i = 0; i < 16; i++) {
                if (this.elements[i] != otherMatrix.elements[i]) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * 31 + Arrays.hashCode(elements), so changing any entry of a matrix used as a hash key changes
     * its hash.
     */
    @Override
    public int hashCode() {
        int prime = 31;
        int hash = 1;
        hash = prime * hash + Arrays.hashCode(elements);
        return hash;
    }

    /**
     * instanceof is false for null, so a null argument returns false without throwing. Entries are
     * compared with float ==, index by index, stopping at the first difference.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof BlendMode)) {
            return false;
        } else {
            BlendMode otherMatrix = (BlendMode) other;

            for (int i = 0; i < 16; i++) {
                if (this.elements[i] != otherMatrix.elements[i]) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Applies only the 3x3 block, so the translation in 12–14 is ignored: a pure translation
     * leaves (1, 0, 0) unchanged. If result has a fourth slot, it receives the w term without
     * index 15, which is 0 for any affine matrix.
     */
    public void rotateVector(float x, float y, float z, float[] result) {
        result[0] = elements[0] * x + elements[4] * y + elements[8] * z;
        result[1] = elements[1] * x + elements[5] * y + elements[9] * z;
        result[2] = elements[2] * x + elements[6] * y + elements[10] * z;
        if (result.length > 3) {
            result[3] = elements[3] * x + elements[7] * y + elements[11] * z;
        }
    }

    /**
     * Same computation as rotateVector. result needs at least 3 slots, and a fourth slot receives
     * the w term without index 15.
     */
    public void transformDir(float x, float y, float z, float[] result) {
        result[0] = elements[0] * x + elements[4] * y + elements[8] * z;
        result[1] = elements[1] * x + elements[5] * y + elements[9] * z;
        result[2] = elements[2] * x + elements[6] * y + elements[10] * z;
        if (result.length > 3) {
            result[3] = elements[3] * x + elements[7] * y + elements[11] * z;
        }
    }

    /**
     * Same computation as rotateVector. For setRotationTable with angle 0 and scales 2 and 3, the
     * direction (1, 1, 0) becomes (2, 3, 0).
     */
    public void transformDirection(float x, float y, float z, float[] result) {
        result[0] = elements[0] * x + elements[4] * y + elements[8] * z;
        result[1] = elements[1] * x + elements[5] * y + elements[9] * z;
        result[2] = elements[2] * x + elements[6] * y + elements[10] * z;
        if (result.length > 3) {
            result[3] = elements[3] * x + elements[7] * y + elements[11] * z;
        }
    }

    /**
     * Transforms the array in place as a point with w = 1, adding the translation. x, y and z are
     * saved first because point[0] is overwritten before point[1] and point[2] are computed. The w
     * row is ignored, so no perspective divide takes place.
     */
    public void transformPoint(float[] point) {
        float x = point[0];
        float y = point[1];
        float z = point[2];

        point[0] = elements[0] * x + elements[4] * y + elements[8] * z + elements[12];
        point[1] = elements[1] * x + elements[5] * y + elements[9] * z + elements[13];
        point[2] = elements[2] * x + elements[6] * y + elements[10] * z + elements[14];
    }

    /**
     * Same in-place transform as transformPoint. The identity translated by (5, 6, 7) turns (1, 1,
     * 1) into (6, 7, 8).
     */
    public void transformPointB(float[] point) {
        float x = point[0];
        float y = point[1];
        float z = point[2];

        point[0] = elements[0] * x + elements[4] * y + elements[8] * z + elements[12];
        point[1] = elements[1] * x + elements[5] * y + elements[9] * z + elements[13];
        point[2] = elements[2] * x + elements[6] * y + elements[10] * z + elements[14];
    }

    /**
     * Like transformPoint but writes into a separate result and, when result has four or more
     * slots, also fills w. For the near 1, far 3 frustum, (0, 0, 3) gives (0, 0, 3, 3), and
     * dividing by w yields depth 1.
     */
    public void transformPointFull(float x, float y, float z, float[] result) {
        result[0] = elements[0] * x + elements[4] * y + elements[8] * z + elements[12];
        result[1] = elements[1] * x + elements[5] * y + elements[9] * z + elements[13];
        result[2] = elements[2] * x + elements[6] * y + elements[10] * z + elements[14];
        if (result.length > 3) {
            result[3] = elements[3] * x + elements[7] * y + elements[11] * z + elements[15];
        }
    }

    /**
     * Same computation as transformPointFull. For an affine matrix the fourth slot is index 15,
     * normally 1.
     */
    public void transformPointFullC(float x, float y, float z, float[] result) {
        result[0] = elements[0] * x + elements[4] * y + elements[8] * z + elements[12];
        result[1] = elements[1] * x + elements[5] * y + elements[9] * z + elements[13];
        result[2] = elements[2] * x + elements[6] * y + elements[10] * z + elements[14];
        if (result.length > 3) {
            result[3] = elements[3] * x + elements[7] * y + elements[11] * z + elements[15];
        }
    }

    /**
     * Inverts through the adjugate: each t is a 3x3 cofactor of the current entries multiplied by
     * 1/determinant, stored in transposed position. All sixteen are computed before any write, so
     * the inversion works in place. A singular matrix makes the float division produce infinity,
     * and the entries become infinities or NaN instead of an exception being thrown.
     */
    public void invertInPlace() {
        // For example, setScaleDiagonal(2, 2, 2, 1) has determinant 8, and the inverse has
        // diagonal 0.5, 0.5, 0.5, 1.
        float oneOverDet = 1.0F / determinant();
        float t11 = (elements[5] * elements[10] * elements[15]
                - elements[5] * elements[11] * elements[14]
                - elements[6] * elements[9] * elements[15]
                + elements[6] * elements[11] * elements[13]
                + elements[7] * elements[9] * elements[14]
                - elements[7] * elements[10] * elements[13]) * oneOverDet;

        float t12 = (-elements[1] * elements[10] * elements[15]
                + elements[1] * elements[11] * elements[14]
                + elements[2] * elements[9] * elements[15]
                - elements[2] * elements[11] * elements[13]
                - elements[3] * elements[9] * elements[14]
                + elements[3] * elements[10] * elements[13]) * oneOverDet;

        float t13 = (elements[1] * elements[6] * elements[15]
                - elements[1] * elements[7] * elements[14]
                - elements[2] * elements[5] * elements[15]
                + elements[2] * elements[7] * elements[13]
                + elements[3] * elements[5] * elements[14]
                - elements[3] * elements[6] * elements[13]) * oneOverDet;

        float t14 = (-elements[1] * elements[6] * elements[11]
                + elements[1] * elements[7] * elements[10]
                + elements[2] * elements[5] * elements[11]
                - elements[2] * elements[7] * elements[9]
                - elements[3] * elements[5] * elements[10]
                + elements[3] * elements[6] * elements[9]) * oneOverDet;

        float t21 = (-elements[4] * elements[10] * elements[15]
                + elements[4] * elements[11] * elements[14]
                + elements[6] * elements[8] * elements[15]
                - elements[6] * elements[11] * elements[12]
                - elements[7] * elements[8] * elements[14]
                + elements[7] * elements[10] * elements[12]) * oneOverDet;

        float t22 = (elements[0] * elements[10] * elements[15]
                - elements[0] * elements[11] * elements[14]
                - elements[2] * elements[8] * elements[15]
                + elements[2] * elements[11] * elements[12]
                + elements[3] * elements[8] * elements[14]
                - elements[3] * elements[10] * elements[12]) * oneOverDet;

        float t23 = (-elements[0] * elements[6] * elements[15]
                + elements[0] * elements[7] * elements[14]
                + elements[2] * elements[4] * elements[15]
                - elements[2] * elements[7] * elements[12]
                - elements[3] * elements[4] * elements[14]
                + elements[3] * elements[6] * elements[12]) * oneOverDet;

        float t24 = (elements[0] * elements[6] * elements[11]
                - elements[0] * elements[7] * elements[10]
                - elements[2] * elements[4] * elements[11]
                + elements[2] * elements[7] * elements[8]
                + elements[3] * elements[4] * elements[10]
                - elements[3] * elements[6] * elements[8]) * oneOverDet;

        float t31 = (elements[4] * elements[9] * elements[15]
                - elements[4] * elements[11] * elements[13]
                - elements[5] * elements[8] * elements[15]
                + elements[5] * elements[11] * elements[12]
                + elements[7] * elements[8] * elements[13]
                - elements[7] * elements[9] * elements[12]) * oneOverDet;

        float t32 = (-elements[0] * elements[9] * elements[15]
                + elements[0] * elements[11] * elements[13]
                + elements[1] * elements[8] * elements[15]
                - elements[1] * elements[11] * elements[12]
                - elements[3] * elements[8] * elements[13]
                + elements[3] * elements[9] * elements[12]) * oneOverDet;

        float t33 = (elements[0] * elements[5] * elements[15]
                - elements[0] * elements[7] * elements[13]
                - elements[1] * elements[4] * elements[15]
                + elements[1] * elements[7] * elements[12]
                + elements[3] * elements[4] * elements[13]
                - elements[3] * elements[5] * elements[12]) * oneOverDet;

        float t34 = (-elements[0] * elements[5] * elements[11]
                + elements[0] * elements[7] * elements[9]
                + elements[1] * elements[4] * elements[11]
                - elements[1] * elements[7] * elements[8]
                - elements[3] * elements[4] * elements[9]
                + elements[3] * elements[5] * elements[8]) * oneOverDet;

        float t41 = (-elements[4] * elements[9] * elements[14]
                + elements[4] * elements[10] * elements[13]
                + elements[5] * elements[8] * elements[14]
                - elements[5] * elements[10] * elements[12]
                - elements[6] * elements[8] * elements[13]
                + elements[6] * elements[9] * elements[12]) * oneOverDet;

        float t42 = (elements[0] * elements[9] * elements[14]
                - elements[0] * elements[10] * elements[13]
                - elements[1] * elements[8] * elements[14]
                + elements[1] * elements[10] * elements[12]
                + elements[2] * elements[8] * elements[13]
                - elements[2] * elements[9] * elements[12]) * oneOverDet;

        float t43 = (-elements[0] * elements[5] * elements[14]
                + elements[0] * elements[6] * elements[13]
                + elements[1] * elements[4] * elements[14]
                - elements[1] * elements[6] * elements[12]
                - elements[2] * elements[4] * elements[13]
                + elements[2] * elements[5] * elements[12]) * oneOverDet;

        float t44 = (elements[0] * elements[5] * elements[10]
                - elements[0] * elements[6] * elements[9]
                - elements[1] * elements[4] * elements[10]
                + elements[1] * elements[6] * elements[8]
                + elements[2] * elements[4] * elements[9]
                - elements[2] * elements[5] * elements[8]) * oneOverDet;

        // Writes begin only after the last cofactor has been computed. Moving any assignment
        // earlier would feed a new value into the cofactors still to be computed.
        elements[0] = t11;
        elements[1] = t12;
        elements[2] = t13;
        elements[3] = t14;

        elements[4] = t21;
        elements[5] = t22;
        elements[6] = t23;
        elements[7] = t24;

        elements[8] = t31;
        elements[9] = t32;
        elements[10] = t33;
        elements[11] = t34;

        elements[12] = t41;
        elements[13] = t42;
        elements[14] = t43;
        elements[15] = t44;
    }

    /**
     * Same adjugate inversion as invertInPlace. For example, the identity translated by (5, 6, 7)
     * inverts to a translation by (-5, -6, -7).
     */
    public void invertInPlaceB() {
        float oneOverDet = 1.0F / determinant();
        float t11 = (elements[5] * elements[10] * elements[15]
                - elements[5] * elements[11] * elements[14]
                - elements[6] * elements[9] * elements[15]
                + elements[6] * elements[11] * elements[13]
                + elements[7] * elements[9] * elements[14]
                - elements[7] * elements[10] * elements[13]) * oneOverDet;

        float t12 = (-elements[1] * elements[10] * elements[15]
                + elements[1] * elements[11] * elements[14]
                + elements[2] * elements[9] * elements[15]
                - elements[2] * elements[11] * elements[13]
                - elements[3] * elements[9] * elements[14]
                + elements[3] * elements[10] * elements[13]) * oneOverDet;

        float t13 = (elements[1] * elements[6] * elements[15]
                - elements[1] * elements[7] * elements[14]
                - elements[2] * elements[5] * elements[15]
                + elements[2] * elements[7] * elements[13]
                + elements[3] * elements[5] * elements[14]
                - elements[3] * elements[6] * elements[13]) * oneOverDet;

        float t14 = (-elements[1] * elements[6] * elements[11]
                + elements[1] * elements[7] * elements[10]
                + elements[2] * elements[5] * elements[11]
                - elements[2] * elements[7] * elements[9]
                - elements[3] * elements[5] * elements[10]
                + elements[3] * elements[6] * elements[9]) * oneOverDet;

        float t21 = (-elements[4] * elements[10] * elements[15]
                + elements[4] * elements[11] * elements[14]
                + elements[6] * elements[8] * elements[15]
                - elements[6] * elements[11] * elements[12]
                - elements[7] * elements[8] * elements[14]
                + elements[7] * elements[10] * elements[12]) * oneOverDet;

        float t22 = (elements[0] * elements[10] * elements[15]
                - elements[0] * elements[11] * elements[14]
                - elements[2] * elements[8] * elements[15]
                + elements[2] * elements[11] * elements[12]
                + elements[3] * elements[8] * elements[14]
                - elements[3] * elements[10] * elements[12]) * oneOverDet;

        float t23 = (-elements[0] * elements[6] * elements[15]
                + elements[0] * elements[7] * elements[14]
                + elements[2] * elements[4] * elements[15]
                - elements[2] * elements[7] * elements[12]
                - elements[3] * elements[4] * elements[14]
                + elements[3] * elements[6] * elements[12]) * oneOverDet;

        float t24 = (elements[0] * elements[6] * elements[11]
                - elements[0] * elements[7] * elements[10]
                - elements[2] * elements[4] * elements[11]
                + elements[2] * elements[7] * elements[8]
                + elements[3] * elements[4] * elements[10]
                - elements[3] * elements[6] * elements[8]) * oneOverDet;

        float t31 = (elements[4] * elements[9] * elements[15]
                - elements[4] * elements[11] * elements[13]
                - elements[5] * elements[8] * elements[15]
                + elements[5] * elements[11] * elements[12]
                + elements[7] * elements[8] * elements[13]
                - elements[7] * elements[9] * elements[12]) * oneOverDet;

        float t32 = (-elements[0] * elements[9] * elements[15]
                + elements[0] * elements[11] * elements[13]
                + elements[1] * elements[8] * elements[15]
                - elements[1] * elements[11] * elements[12]
                - elements[3] * elements[8] * elements[13]
                + elements[3] * elements[9] * elements[12]) * oneOverDet;

        float t33 = (elements[0] * elements[5] * elements[15]
                - elements[0] * elements[7] * elements[13]
                - elements[1] * elements[4] * elements[15]
                + elements[1] * elements[7] * elements[12]
                + elements[3] * elements[4] * elements[13]
                - elements[3] * elements[5] * elements[12]) * oneOverDet;

        float t34 = (-elements[0] * elements[5] * elements[11]
                + elements[0] * elements[7] * elements[9]
                + elements[1] * elements[4] * elements[11]
                - elements[1] * elements[7] * elements[8]
                - elements[3] * elements[4] * elements[9]
                + elements[3] * elements[5] * elements[8]) * oneOverDet;

        float t41 = (-elements[4] * elements[9] * elements[14]
                + elements[4] * elements[10] * elements[13]
                + elements[5] * elements[8] * elements[14]
                - elements[5] * elements[10] * elements[12]
                - elements[6] * elements[8] * elements[13]
                + elements[6] * elements[9] * elements[12]) * oneOverDet;

        float t42 = (elements[0] * elements[9] * elements[14]
                - elements[0] * elements[10] * elements[13]
                - elements[1] * elements[8] * elements[14]
                + elements[1] * elements[10] * elements[12]
                + elements[2] * elements[8] * elements[13]
                - elements[2] * elements[9] * elements[12]) * oneOverDet;

        float t43 = (-elements[0] * elements[5] * elements[14]
                + elements[0] * elements[6] * elements[13]
                + elements[1] * elements[4] * elements[14]
                - elements[1] * elements[6] * elements[12]
                - elements[2] * elements[4] * elements[13]
                + elements[2] * elements[5] * elements[12]) * oneOverDet;

        float t44 = (elements[0] * elements[5] * elements[10]
                - elements[0] * elements[6] * elements[9]
                - elements[1] * elements[4] * elements[10]
                + elements[1] * elements[6] * elements[8]
                + elements[2] * elements[4] * elements[9]
                - elements[2] * elements[5] * elements[8]) * oneOverDet;

        // As in invertInPlace, the writes wait until all cofactors are held in locals.
        elements[0] = t11;
        elements[1] = t12;
        elements[2] = t13;
        elements[3] = t14;

        elements[4] = t21;
        elements[5] = t22;
        elements[6] = t23;
        elements[7] = t24;

        elements[8] = t31;
        elements[9] = t32;
        elements[10] = t33;
        elements[11] = t34;

        elements[12] = t41;
        elements[13] = t42;
        elements[14] = t43;
        elements[15] = t44;
    }

    /**
     * Decomposes the rotation using index 2: angles[1] = -asin(index 2), then angles[0] comes from
     * indices 6 and 10 and angles[2] from indices 1 and 0. Inside the range, cos(angles[1]) is
     * positive, so dividing both atan2 arguments by it leaves the angles unchanged. The identity
     * gives 0, 0, 0.
     */
    float[] extractEulerAnglesAlt() {
        float[] angles = new float[3];

        // Beyond ±0.999 the cosine is close to zero, so angles[0] is fixed at 0 and the remaining
        // rotation is taken from indices 9 and 5.
        if (elements[2] < 0.999 && elements[2] > -0.999) {
            angles[1] = (float) -Math.asin(elements[2]);
            double cosAngle = Math.cos(angles[1]);
            angles[0] = (float) Math.atan2(elements[6] / cosAngle, elements[10] / cosAngle);
            angles[2] = (float) Math.atan2(elements[1] / cosAngle, elements[0] / cosAngle);
        } else {
            angles[0] = 0.0F;
            // atan2(-index 2, 0.0) is -π/2 when index 2 is near +1 and π/2 when it is near -1,
            // matching -asin at the two ends.
            angles[1] = (float) Math.atan2(-elements[2], 0.0);
            angles[2] = (float) Math.atan2(-elements[9], elements[5]);
        }

        return angles;
    }

    /**
     * Same decomposition as extractEulerAnglesAlt, using the same 0.999 cutoff on index 2 and
     * returning a new three-element array in radians.
     */
    float[] extractEulerB() {
        float[] euler = new float[3];

        if (elements[2] < 0.999 && elements[2] > -0.999) {
            euler[1] = (float) -Math.asin(elements[2]);
            double cosAngle1 = Math.cos(euler[1]);

            euler[0] = (float) Math.atan2(elements[6] / cosAngle1, elements[10] / cosAngle1);
            euler[2] = (float) Math.atan2(elements[1] / cosAngle1, elements[0] / cosAngle1);
        } else {
            euler[0] = 0.0F;
            // At the limit, euler[1] becomes ±π/2 with its sign opposite to index 2.
            euler[1] = (float) Math.atan2(-elements[2], 0.0);
            euler[2] = (float) Math.atan2(-elements[9], elements[5]);
        }

        return euler;
    }


    /**
     * Same in-place transpose as transposeInPlace. Calling it twice restores the original entries
     * exactly, since it only moves values.
     */
    public void transposeInPlaceAlt() {
        float e0 = elements[0];
        float e1 = elements[4];
        float e2 = elements[8];
        float e3 = elements[12];

        float e4 = elements[1];
        float e5 = elements[5];
        float e6 = elements[9];
        float e7 = elements[13];

        float e8 = elements[2];
        float e9 = elements[6];
        float e10 = elements[10];
        float e11 = elements[14];

        float e12 = elements[3];
        float e13 = elements[7];
        float e14 = elements[11];
        float e15 = elements[15];

        elements[0] = e0;
        elements[1] = e1;
        elements[2] = e2;
        elements[3] = e3;

        elements[4] = e4;
        elements[5] = e5;
        elements[6] = e6;
        elements[7] = e7;

        elements[8] = e8;
        elements[9] = e9;
        elements[10] = e10;
        elements[11] = e11;

        elements[12] = e12;
        elements[13] = e13;
        elements[14] = e14;
        elements[15] = e15;
    }

    /**
     * Writes the same sixteen values as setIdentity, leaving a matrix that isIdentity accepts.
     */
    public void setIdentityAlt() {
        elements[0] = 1.0F;
        elements[1] = 0.0F;
        elements[2] = 0.0F;
        elements[3] = 0.0F;

        elements[4] = 0.0F;
        elements[5] = 1.0F;
        elements[6] = 0.0F;
        elements[7] = 0.0F;

        elements[8] = 0.0F;
        elements[9] = 0.0F;
        elements[10] = 1.0F;
        elements[11] = 0.0F;

        elements[12] = 0.0F;
        elements[13] = 0.0F;
        elements[14] = 0.0F;
        elements[15] = 1.0F;
    }

    /**
     * Same text as formatMatrix: four tab-separated lines of consecutive elements, with magnitudes
     * below the float 0.0001 shown as 0.0.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        toEulerAngles();
        extractEulerC();

        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                if (j > 0) {
                    sb.append("\t");
                }
                float value = elements[i * 4 + j];
                if (Math.sqrt(value * value) < 9.999999747378752E-5D) {
                    value = 0.0F;
                }
                sb.append(value);
            }
            sb.append("\n");
        }
        return sb.toString();
    }

    /**
     * Computes result[4i + j] = Σk this[4i + k]·other[4k + j] over the stored arrays, so the new
     * matrix applies this first and then other to points. For example, this = translate (1, 0, 0)
     * and other = scale 2 send (0, 0, 0) to (2, 0, 0).
     */
    public void multiplyBy(BlendMode other) {
        float m11 = this.elements[0] * other.elements[0] + this.elements[1] * other.elements[4] + this.elements[2] * other.elements[8] + this.elements[3] * other.elements[12];
        float m12 = this.elements[0] * other.elements[1] + this.elements[1] * other.elements[5] + this.elements[2] * other.elements[9] + this.elements[3] * other.elements[13];
        float m13 = this.elements[0] * other.elements[2] + this.elements[1] * other.elements[6] + this.elements[2] * other.elements[10] + this.elements[3] * other.elements[14];
        float m14 = this.elements[0] * other.elements[3] + this.elements[1] * other.elements[7] + this.elements[2] * other.elements[11] + this.elements[3] * other.elements[15];

        float m21 = this.elements[4] * other.elements[0] + this.elements[5] * other.elements[4] + this.elements[6] * other.elements[8] + this.elements[7] * other.elements[12];
        float m22 = this.elements[4] * other.elements[1] + this.elements[5] * other.elements[5] + this.elements[6] * other.elements[9] + this.elements[7] * other.elements[13];
        float m23 = this.elements[4] * other.elements[2] + this.elements[5] * other.elements[6] + this.elements[6] * other.elements[10] + this.elements[7] * other.elements[14];
        float m24 = this.elements[4] * other.elements[3] + this.elements[5] * other.elements[7] + this.elements[6] * other.elements[11] + this.elements[7] * other.elements[15];

        float m31 = this.elements[8] * other.elements[0] + this.elements[9] * other.elements[4] + this.elements[10] * other.elements[8] + this.elements[11] * other.elements[12];
        float m32 = this.elements[8] * other.elements[1] + this.elements[9] * other.elements[5] + this.elements[10] * other.elements[9] + this.elements[11] * other.elements[13];
        float m33 = this.elements[8] * other.elements[2] + this.elements[9] * other.elements[6] + this.elements[10] * other.elements[10] + this.elements[11] * other.elements[14];
        float m34 = this.elements[8] * other.elements[3] + this.elements[9] * other.elements[7] + this.elements[10] * other.elements[11] + this.elements[11] * other.elements[15];

        float m41 = this.elements[12] * other.elements[0] + this.elements[13] * other.elements[4] + this.elements[14] * other.elements[8] + this.elements[15] * other.elements[12];
        float m42 = this.elements[12] * other.elements[1] + this.elements[13] * other.elements[5] + this.elements[14] * other.elements[9] + this.elements[15] * other.elements[13];
        float m43 = this.elements[12] * other.elements[2] + this.elements[13] * other.elements[6] + this.elements[14] * other.elements[10] + this.elements[15] * other.elements[14];
        float m44 = this.elements[12] * other.elements[3] + this.elements[13] * other.elements[7] + this.elements[14] * other.elements[11] + this.elements[15] * other.elements[15];

        // All products are held in locals before the first write, so other may be this itself,
        // which squares the matrix.
        this.elements[0] = m11;
        this.elements[1] = m12;
        this.elements[2] = m13;
        this.elements[3] = m14;
        this.elements[4] = m21;
        this.elements[5] = m22;
        this.elements[6] = m23;
        this.elements[7] = m24;
        this.elements[8] = m31;
        this.elements[9] = m32;
        this.elements[10] = m33;
        this.elements[11] = m34;
        this.elements[12] = m41;
        this.elements[13] = m42;
        this.elements[14] = m43;
        this.elements[15] = m44;
    }

    /**
     * Same product as multiplyBy. For example, this = scale 2 and other = translate (1, 0, 0) give
     * index 12 = 1, so (0, 0, 0) maps to (1, 0, 0): scale first, then move.
     */
    public void multiply(BlendMode other) {
        float m11 = this.elements[0] * other.elements[0] + this.elements[1] * other.elements[4] + this.elements[2] * other.elements[8] + this.elements[3] * other.elements[12];
        float m12 = this.elements[0] * other.elements[1] + this.elements[1] * other.elements[5] + this.elements[2] * other.elements[9] + this.elements[3] * other.elements[13];
        float m13 = this.elements[0] * other.elements[2] + this.elements[1] * other.elements[6] + this.elements[2] * other.elements[10] + this.elements[3] * other.elements[14];
        float m14 = this.elements[0] * other.elements[3] + this.elements[1] * other.elements[7] + this.elements[2] * other.elements[11] + this.elements[3] * other.elements[15];

        float m21 = this.elements[4] * other.elements[0] + this.elements[5] * other.elements[4] + this.elements[6] * other.elements[8] + this.elements[7] * other.elements[12];
        float m22 = this.elements[4] * other.elements[1] + this.elements[5] * other.elements[5] + this.elements[6] * other.elements[9] + this.elements[7] * other.elements[13];
        float m23 = this.elements[4] * other.elements[2] + this.elements[5] * other.elements[6] + this.elements[6] * other.elements[10] + this.elements[7] * other.elements[14];
        float m24 = this.elements[4] * other.elements[3] + this.elements[5] * other.elements[7] + this.elements[6] * other.elements[11] + this.elements[7] * other.elements[15];

        float m31 = this.elements[8] * other.elements[0] + this.elements[9] * other.elements[4] + this.elements[10] * other.elements[8] + this.elements[11] * other.elements[12];
        float m32 = this.elements[8] * other.elements[1] + this.elements[9] * other.elements[5] + this.elements[10] * other.elements[9] + this.elements[11] * other.elements[13];
        float m33 = this.elements[8] * other.elements[2] + this.elements[9] * other.elements[6] + this.elements[10] * other.elements[10] + this.elements[11] * other.elements[14];
        float m34 = this.elements[8] * other.elements[3] + this.elements[9] * other.elements[7] + this.elements[10] * other.elements[11] + this.elements[11] * other.elements[15];

        float m41 = this.elements[12] * other.elements[0] + this.elements[13] * other.elements[4] + this.elements[14] * other.elements[8] + this.elements[15] * other.elements[12];
        float m42 = this.elements[12] * other.elements[1] + this.elements[13] * other.elements[5] + this.elements[14] * other.elements[9] + this.elements[15] * other.elements[13];
        float m43 = this.elements[12] * other.elements[2] + this.elements[13] * other.elements[6] + this.elements[14] * other.elements[10] + this.elements[15] * other.elements[14];
        float m44 = this.elements[12] * other.elements[3] + this.elements[13] * other.elements[7] + this.elements[14] * other.elements[11] + this.elements[15] * other.elements[15];

        this.elements[0] = m11;
        this.elements[1] = m12;
        this.elements[2] = m13;
        this.elements[3] = m14;
        this.elements[4] = m21;
        this.elements[5] = m22;
        this.elements[6] = m23;
        this.elements[7] = m24;
        this.elements[8] = m31;
        this.elements[9] = m32;
        this.elements[10] = m33;
        this.elements[11] = m34;
        this.elements[12] = m41;
        this.elements[13] = m42;
        this.elements[14] = m43;
        this.elements[15] = m44;
    }

    /**
     * Same product as multiplyBy: the result applies this and then other, and this may be passed
     * as other.
     */
    public void multiplyB(BlendMode other) {
        float m11 = this.elements[0] * other.elements[0] + this.elements[1] * other.elements[4] + this.elements[2] * other.elements[8] + this.elements[3] * other.elements[12];
        float m12 = this.elements[0] * other.elements[1] + this.elements[1] * other.elements[5] + this.elements[2] * other.elements[9] + this.elements[3] * other.elements[13];
        float m13 = this.elements[0] * other.elements[2] + this.elements[1] * other.elements[6] + this.elements[2] * other.elements[10] + this.elements[3] * other.elements[14];
        float m14 = this.elements[0] * other.elements[3] + this.elements[1] * other.elements[7] + this.elements[2] * other.elements[11] + this.elements[3] * other.elements[15];

        float m21 = this.elements[4] * other.elements[0] + this.elements[5] * other.elements[4] + this.elements[6] * other.elements[8] + this.elements[7] * other.elements[12];
        float m22 = this.elements[4] * other.elements[1] + this.elements[5] * other.elements[5] + this.elements[6] * other.elements[9] + this.elements[7] * other.elements[13];
        float m23 = this.elements[4] * other.elements[2] + this.elements[5] * other.elements[6] + this.elements[6] * other.elements[10] + this.elements[7] * other.elements[14];
        float m24 = this.elements[4] * other.elements[3] + this.elements[5] * other.elements[7] + this.elements[6] * other.elements[11] + this.elements[7] * other.elements[15];

        float m31 = this.elements[8] * other.elements[0] + this.elements[9] * other.elements[4] + this.elements[10] * other.elements[8] + this.elements[11] * other.elements[12];
        float m32 = this.elements[8] * other.elements[1] + this.elements[9] * other.elements[5] + this.elements[10] * other.elements[9] + this.elements[11] * other.elements[13];
        float m33 = this.elements[8] * other.elements[2] + this.elements[9] * other.elements[6] + this.elements[10] * other.elements[10] + this.elements[11] * other.elements[14];
        float m34 = this.elements[8] * other.elements[3] + this.elements[9] * other.elements[7] + this.elements[10] * other.elements[11] + this.elements[11] * other.elements[15];

        float m41 = this.elements[12] * other.elements[0] + this.elements[13] * other.elements[4] + this.elements[14] * other.elements[8] + this.elements[15] * other.elements[12];
        float m42 = this.elements[12] * other.elements[1] + this.elements[13] * other.elements[5] + this.elements[14] * other.elements[9] + this.elements[15] * other.elements[13];
        float m43 = this.elements[12] * other.elements[2] + this.elements[13] * other.elements[6] + this.elements[14] * other.elements[10] + this.elements[15] * other.elements[14];
        float m44 = this.elements[12] * other.elements[3] + this.elements[13] * other.elements[7] + this.elements[14] * other.elements[11] + this.elements[15] * other.elements[15];

        this.elements[0] = m11;
        this.elements[1] = m12;
        this.elements[2] = m13;
        this.elements[3] = m14;
        this.elements[4] = m21;
        this.elements[5] = m22;
        this.elements[6] = m23;
        this.elements[7] = m24;
        this.elements[8] = m31;
        this.elements[9] = m32;
        this.elements[10] = m33;
        this.elements[11] = m34;
        this.elements[12] = m41;
        this.elements[13] = m42;
        this.elements[14] = m43;
        this.elements[15] = m44;
    }

    /**
     * Same product as multiplyBy. Multiplying by the identity leaves every entry unchanged.
     */
    public void multiplyC(BlendMode other) {
        float m11 = this.elements[0] * other.elements[0] + this.elements[1] * other.elements[4] + this.elements[2] * other.elements[8] + this.elements[3] * other.elements[12];
        float m12 = this.elements[0] * other.elements[1] + this.elements[1] * other.elements[5] + this.elements[2] * other.elements[9] + this.elements[3] * other.elements[13];
        float m13 = this.elements[0] * other.elements[2] + this.elements[1] * other.elements[6] + this.elements[2] * other.elements[10] + this.elements[3] * other.elements[14];
        float m14 = this.elements[0] * other.elements[3] + this.elements[1] * other.elements[7] + this.elements[2] * other.elements[11] + this.elements[3] * other.elements[15];

        float m21 = this.elements[4] * other.elements[0] + this.elements[5] * other.elements[4] + this.elements[6] * other.elements[8] + this.elements[7] * other.elements[12];
        float m22 = this.elements[4] * other.elements[1] + this.elements[5] * other.elements[5] + this.elements[6] * other.elements[9] + this.elements[7] * other.elements[13];
        float m23 = this.elements[4] * other.elements[2] + this.elements[5] * other.elements[6] + this.elements[6] * other.elements[10] + this.elements[7] * other.elements[14];
        float m24 = this.elements[4] * other.elements[3] + this.elements[5] * other.elements[7] + this.elements[6] * other.elements[11] + this.elements[7] * other.elements[15];

        float m31 = this.elements[8] * other.elements[0] + this.elements[9] * other.elements[4] + this.elements[10] * other.elements[8] + this.elements[11] * other.elements[12];
        float m32 = this.elements[8] * other.elements[1] + this.elements[9] * other.elements[5] + this.elements[10] * other.elements[9] + this.elements[11] * other.elements[13];
        float m33 = this.elements[8] * other.elements[2] + this.elements[9] * other.elements[6] + this.elements[10] * other.elements[10] + this.elements[11] * other.elements[14];
        float m34 = this.elements[8] * other.elements[3] + this.elements[9] * other.elements[7] + this.elements[10] * other.elements[11] + this.elements[11] * other.elements[15];

        float m41 = this.elements[12] * other.elements[0] + this.elements[13] * other.elements[4] + this.elements[14] * other.elements[8] + this.elements[15] * other.elements[12];
        float m42 = this.elements[12] * other.elements[1] + this.elements[13] * other.elements[5] + this.elements[14] * other.elements[9] + this.elements[15] * other.elements[13];
        float m43 = this.elements[12] * other.elements[2] + this.elements[13] * other.elements[6] + this.elements[14] * other.elements[10] + this.elements[15] * other.elements[14];
        float m44 = this.elements[12] * other.elements[3] + this.elements[13] * other.elements[7] + this.elements[14] * other.elements[11] + this.elements[15] * other.elements[15];

        this.elements[0] = m11;
        this.elements[1] = m12;
        this.elements[2] = m13;
        this.elements[3] = m14;
        this.elements[4] = m21;
        this.elements[5] = m22;
        this.elements[6] = m23;
        this.elements[7] = m24;
        this.elements[8] = m31;
        this.elements[9] = m32;
        this.elements[10] = m33;
        this.elements[11] = m34;
        this.elements[12] = m41;
        this.elements[13] = m42;
        this.elements[14] = m43;
        this.elements[15] = m44;
    }

    /**
     * Same value as hashCode, so it agrees with the other hash helpers for any matrix.
     */
    public int fieldHash() {
        final int prime = 31;
        int result = 1;
        result = prime * result + Arrays.hashCode(elements);
        return result;
    }

    /**
     * Same test as equals: an exact, element-wise float comparison of all sixteen entries.
     */
    public boolean elementsEqual(Object other) {
        if (!(other instanceof BlendMode)) {
            return false;
        } else {
            BlendMode otherMatrix = (BlendMode) other;

            for (int i = 0; i < 16; i++) {
                if (this.elements[i] != otherMatrix.elements[i]) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Same text as formatMatrix, one line per group of four elements with the translation on the
     * last line.
     */
    public String describe() {
        StringBuilder stringBuilder = new StringBuilder();
        toEulerAngles();
        extractEulerC();

        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                if (j > 0) {
                    stringBuilder.append("\t");
                }

                float value = elements[i * 4 + j];
                if (Math.sqrt(value * value) < 9.999999747378752E-5D) {
                    value = 0.0F;
                }

                stringBuilder.append(value);
            }

            stringBuilder.append("\n");
        }

        return stringBuilder.toString();
    }

    /**
     * Stores the product of first and second in the same index order as multiplyBy, so the result
     * applies first and then second. Both inputs are read into locals before any write, so this
     * may be passed as either argument.
     */
    public void setProduct(BlendMode first, BlendMode second) {
        float m11 = first.elements[0] * second.elements[0] + first.elements[1] * second.elements[4] + first.elements[2] * second.elements[8] + first.elements[3] * second.elements[12];
        float m12 = first.elements[0] * second.elements[1] + first.elements[1] * second.elements[5] + first.elements[2] * second.elements[9] + first.elements[3] * second.elements[13];
        float m13 = first.elements[0] * second.elements[2] + first.elements[1] * second.elements[6] + first.elements[2] * second.elements[10] + first.elements[3] * second.elements[14];
        float m14 = first.elements[0] * second.elements[3] + first.elements[1] * second.elements[7] + first.elements[2] * second.elements[11] + first.elements[3] * second.elements[15];

        float m21 = first.elements[4] * second.elements[0] + first.elements[5] * second.elements[4] + first.elements[6] * second.elements[8] + first.elements[7] * second.elements[12];
        float m22 = first.elements[4] * second.elements[1] + first.elements[5] * second.elements[5] + first.elements[6] * second.elements[9] + first.elements[7] * second.elements[13];
        float m23 = first.elements[4] * second.elements[2] + first.elements[5] * second.elements[6] + first.elements[6] * second.elements[10] + first.elements[7] * second.elements[14];
        float m24 = first.elements[4] * second.elements[3] + first.elements[5] * second.elements[7] + first.elements[6] * second.elements[11] + first.elements[7] * second.elements[15];

        float m31 = first.elements[8] * second.elements[0] + first.elements[9] * second.elements[4] + first.elements[10] * second.elements[8] + first.elements[11] * second.elements[12];
        float m32 = first.elements[8] * second.elements[1] + first.elements[9] * second.elements[5] + first.elements[10] * second.elements[9] + first.elements[11] * second.elements[13];
        float m33 = first.elements[8] * second.elements[2] + first.elements[9] * second.elements[6] + first.elements[10] * second.elements[10] + first.elements[11] * second.elements[14];
        float m34 = first.elements[8] * second.elements[3] + first.elements[9] * second.elements[7] + first.elements[10] * second.elements[11] + first.elements[11] * second.elements[15];

        float m41 = first.elements[12] * second.elements[0] + first.elements[13] * second.elements[4] + first.elements[14] * second.elements[8] + first.elements[15] * second.elements[12];
        float m42 = first.elements[12] * second.elements[1] + first.elements[13] * second.elements[5] + first.elements[14] * second.elements[9] + first.elements[15] * second.elements[13];
        float m43 = first.elements[12] * second.elements[2] + first.elements[13] * second.elements[6] + first.elements[14] * second.elements[10] + first.elements[15] * second.elements[14];
        float m44 = first.elements[12] * second.elements[3] + first.elements[13] * second.elements[7] + first.elements[14] * second.elements[11] + first.elements[15] * second.elements[15];

        elements[0] = m11;
        elements[1] = m12;
        elements[2] = m13;
        elements[3] = m14;
        elements[4] = m21;
        elements[5] = m22;
        elements[6] = m23;
        elements[7] = m24;
        elements[8] = m31;
        elements[9] = m32;
        elements[10] = m33;
        elements[11] = m34;
        elements[12] = m41;
        elements[13] = m42;
        elements[14] = m43;
        elements[15] = m44;
    }

    /**
     * 31·1 + Arrays.hashCode(elements), the same value that hashCode returns.
     */
    public int hashElements() {
        int i = 1;
        int prime = 31;
        return prime * i + Arrays.hashCode(elements);
    }

    /**
     * Same value as hashCode. Two matrices equal under == in every entry usually hash alike, but
     * Arrays.hashCode works on bit patterns.
     */
    public int arrayHash() {
        int i = 1;
        int prime = 31;
        return prime * i + Arrays.hashCode(elements);
    }

    /**
     * Same check as equals, written as an explicit loop that returns false at the first differing
     * index.
     */
    public boolean sameValues(Object o) {
        if (!(o instanceof BlendMode)) {
            return false;
        } else {
            BlendMode a = (BlendMode) o;
            int i = 0;
            for (;;) {
                if (i >= 16)
                    break;
                if (elements[i] != a.elements[i])
                    return false;
                i++;
            }
            return true;
        }
    }

    /**
     * Same output as formatMatrix. The literal 0.00009999999747378752 is the same double threshold
     * written in another form.
     */
    public String describeAlt() {
        StringBuilder sb = new StringBuilder();
        toEulerAngles();
        extractEulerC();
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                if (j > 0) {
                    sb.append("\t");
                }
                float value = elements[i * 4 + j];
                if (Math.sqrt(value * value) < 0.00009999999747378752D)
                    value = 0.0F;
                sb.append(value);
            }
            sb.append("\n");
        }
        return sb.toString();
    }

    /**
     * Copies all 16 values from other, exactly as set does.
     */
    public void copyFrom(BlendMode other) {
        System.arraycopy(other.elements, 0, elements, 0, 16);
    }

    /**
     * Same copy as set. A null other throws NullPointerException.
     */
    public void copyFromB(BlendMode other) {
        System.arraycopy(other.elements, 0, elements, 0, 16);
    }

    // Builds the 3x3 rotation part from Euler angles via an intermediate quaternion.
    public void setFromEuler(float x, float y, float z) {
        // The half angles feed a quaternion whose length is 1 up to rounding, because each
        // component is built from sine and cosine products.
        double sinX = Math.sin((x) / 2.0);
        double cosX = Math.cos((x) / 2.0);
        double sinY = Math.sin((y) / 2.0);
        double cosY = Math.cos((y) / 2.0);
        double sinZ = Math.sin((z) / 2.0);
        double cosZ = Math.cos((z) / 2.0);
        // Zero angles give qX = qY = qZ = 0 and qW = 1, which leads to an identity 3x3 block
        // below.
        float qX = (float) (sinX * cosY * sinZ + cosX * sinY * cosZ);
        float qY = (float) (sinX * cosY * cosZ - cosX * sinY * sinZ);
        float qZ = (float) (cosX * cosY * sinZ - sinX * sinY * cosZ);
        float qW = (float) (cosX * cosY * cosZ + sinX * sinY * sinZ);

        float wW = qW * qW;
        float wX = qW * qX;
        float wY = qW * qY;
        float wZ = qW * qZ;
        float xX = qX * qX;
        float xY = qX * qY;
        float xZ = qX * qZ;
        float yY = qY * qY;
        float yZ = qY * qZ;
        float zZ = qZ * qZ;

        // Quaternion-to-matrix terms written as sums: index 1 is 2(xy + wz), and index 0 uses w² +
        // x² - y² - z², which equals 1 - 2(y² + z²) only because the quaternion has unit length.
        // Indices 3, 7, 11 and 12–15 are not touched, so an existing translation or w row stays in
        // place.
        elements[0] = xX + wW - zZ - yY;
        elements[1] = xY + wZ + xY + wZ;
        elements[2] = xZ - wY - wY + xZ;
        elements[4] = xY - wZ - wZ + xY;
        elements[5] = yY + wW - xX - zZ;
        elements[6] = yZ + wX + yZ + wX;
        elements[8] = xZ + wY + xZ + wY;
        elements[9] = yZ - wX - wX + yZ;
        elements[10] = zZ + wW - yY - xX;
    }

    /**
     * Same computation as transformPointFull, with the w output written only when result has a
     * fourth slot.
     */
    public void transformPointFullB(float x, float y, float z, float[] result) {
        result[0] = elements[0] * x + elements[4] * y + elements[8] * z + elements[12];
        result[1] = elements[1] * x + elements[5] * y + elements[9] * z + elements[13];
        result[2] = elements[2] * x + elements[6] * y + elements[10] * z + elements[14];
        if (result.length > 3) {
            result[3] = elements[3] * x + elements[7] * y + elements[11] * z + elements[15];
        }
    }

    /**
     * Same copy as toArray; out needs at least 16 slots.
     */
    public float[] toArrayAlt(float[] out) {
        System.arraycopy(elements, 0, out, 0, 16);
        return out;
    }

    /**
     * Same copy as toArray. Later changes to out do not affect the matrix.
     */
    public float[] toArrayAlt2(float[] out) {
        System.arraycopy(elements, 0, out, 0, 16);
        return out;
    }

    /**
     * Same frustum as setPerspective. For example, fovY = π/3 and near 2 give top = 2·tan(π/6) ≈
     * 1.155, so index 5 ≈ 4/2.309 ≈ 1.732.
     */
    public void setPerspectiveViewAlt(float nearZ, float farZ, float fovX, float fovY) {
        float frustumWidth = (float) (Math.tan(fovX / 2.0f) * nearZ);
        float frustumHeight = (float) (Math.tan(fovY / 2.0f) * nearZ);
        setFrustumSpan(-frustumWidth, frustumWidth, -frustumHeight, frustumHeight, nearZ, farZ);
    }

    /**
     * Same frustum as setPerspective: half-extents tan(fov/2)·near on each axis, passed to
     * setFrustumSpan.
     */
    public void setPerspectiveB(float nearZ, float farZ, float fovX, float fovY) {
        float frustumWidth = (float) (Math.tan(fovX / 2.0f) * nearZ);
        float frustumHeight = (float) (Math.tan(fovY / 2.0f) * nearZ);
        setFrustumSpan(-frustumWidth, frustumWidth, -frustumHeight, frustumHeight, nearZ, farZ);
    }

    /**
     * Same near plane as extractNearPlane. For an ortho matrix with near 1 and far 3 it gives (0,
     * 0, 1, -1), i.e. z ≥ 1.
     */
    public float[] extractNearPlaneB(float[] out) {
        float x = elements[3] + elements[2];
        float y = elements[7] + elements[6];
        float z = elements[11] + elements[10];
        double scale = Math.sqrt(x * x + y * y + z * z);
        out[0] = (float) (x / scale);
        out[1] = (float) (y / scale);
        out[2] = (float) (z / scale);
        out[3] = (float) ((elements[15] + elements[14]) / scale);
        return out;
    }

    /**
     * Same near plane as extractNearPlane. For the identity it gives (0, 0, 1, 1), i.e. z ≥ -1.
     */
    public float[] extractNearPlaneC(float[] out) {
        float x = elements[3] + elements[2];
        float y = elements[7] + elements[6];
        float z = elements[11] + elements[10];
        double scale = Math.sqrt(x * x + y * y + z * z);
        out[0] = (float) (x / scale);
        out[1] = (float) (y / scale);
        out[2] = (float) (z / scale);
        out[3] = (float) ((elements[15] + elements[14]) / scale);
        return out;
    }

    /**
     * Same near plane as extractNearPlane. out needs at least 4 slots and is returned for
     * chaining.
     */
    public float[] extractNearPlaneD(float[] out) {
        float x = elements[3] + elements[2];
        float y = elements[7] + elements[6];
        float z = elements[11] + elements[10];
        double scale = Math.sqrt(x * x + y * y + z * z);
        out[0] = (float) (x / scale);
        out[1] = (float) (y / scale);
        out[2] = (float) (z / scale);
        out[3] = (float) ((elements[15] + elements[14]) / scale);
        return out;
    }

    /**
     * Same decomposition as extractEulerAnglesAlt: angles[1] from index 2, with the other two from
     * atan2 pairs, or the fallback near ±0.999.
     */
    float[] extractEulerAnglesB() {
        float[] angles = new float[3];
        if (elements[2] < 0.999 && elements[2] > -0.999) {
            angles[1] = (float) -Math.asin(elements[2]);
            double cosY = Math.cos(angles[1]);
            angles[0] = (float) Math.atan2(elements[6] / cosY, elements[10] / cosY);
            angles[2] = (float) Math.atan2(elements[1] / cosY, elements[0] / cosY);
        } else {
            angles[0] = 0.0f;
            // At the limit, angles[1] is ±π/2 with its sign opposite to index 2, and angles[0]
            // stays 0.
            angles[1] = (float) Math.atan2(-elements[2], 0.0);
            angles[2] = (float) Math.atan2(-elements[9], elements[5]);
        }
        return angles;
    }

    /**
     * Same entries as setViewport: index 11 = 1 and index 15 = 0, so w' = z, and depth follows the
     * setFrustum row. width and height play the role of viewWidth and viewHeight.
     */
    public void setFrustumAsymmetric(float left, float bottom, float right, float top,
                                     float near, float far, float width, float height) {
        elements[0] = right * 2.0f / width;
        elements[1] = 0.0f;
        elements[2] = 0.0f;
        elements[3] = 0.0f;
        elements[4] = 0.0f;
        elements[5] = top * 2.0f / height;
        elements[6] = 0.0f;
        elements[7] = 0.0f;
        elements[8] = 2.0f * left / width - 1.0f;
        elements[9] = 2.0f * bottom / height - 1.0f;
        elements[10] = (far + near) / (far - near);
        elements[11] = 1.0f;
        elements[12] = 0.0f;
        elements[13] = 0.0f;
        elements[14] = 2.0f * far * near / (near - far);
        elements[15] = 0.0f;
    }

    /**
     * Same formulas as setOrtho: for example, bottom 0 and top 600 give index 5 ≈ 0.00333 and
     * index 13 = -1.
     */
    public void setOrthoProjection(float left, float right, float bottom, float top,
                                   float near, float far) {
        elements[0] = 2.0f / (right - left);
        elements[1] = 0.0f;
        elements[2] = 0.0f;
        elements[3] = 0.0f;
        elements[4] = 0.0f;
        elements[5] = 2.0f / (top - bottom);
        elements[6] = 0.0f;
        elements[7] = 0.0f;
        elements[8] = 0.0f;
        elements[9] = 0.0f;
        elements[10] = 2.0f / (far - near);
        elements[11] = 0.0f;
        elements[12] = -(right + left) / (right - left);
        elements[13] = -(top + bottom) / (top - bottom);
        elements[14] = -(far + near) / (far - near);
        elements[15] = 1.0f;
    }

    /**
     * Same packing as toMat3Array: the upper 3x3 block into out[0..8].
     */
    public float[] toMat3ArrayAlt(float[] out) {
        out[0] = elements[0];
        out[1] = elements[1];
        out[2] = elements[2];
        out[3] = elements[4];
        out[4] = elements[5];
        out[5] = elements[6];
        out[6] = elements[8];
        out[7] = elements[9];
        out[8] = elements[10];
        return out;
    }

    /**
     * Same output as toTransposedRows01: the first two values of each four-element group.
     */
    public float[] toTransposedRows01Alt(float[] out) {
        out[0] = elements[0];
        out[1] = elements[1];
        out[2] = elements[4];
        out[3] = elements[5];
        out[4] = elements[8];
        out[5] = elements[9];
        out[6] = elements[12];
        out[7] = elements[13];
        return out;
    }

    /**
     * Same product as multiplyBy. The result applies this first and then other, and all terms are
     * computed before any write.
     */
    public void multiplyAlt(BlendMode other) {
        float t11 = this.elements[0] * other.elements[0] + this.elements[1] * other.elements[4] + this.elements[2] * other.elements[8] + this.elements[3] * other.elements[12];
        float t12 = this.elements[0] * other.elements[1] + this.elements[1] * other.elements[5] + this.elements[2] * other.elements[9] + this.elements[3] * other.elements[13];
        float t13 = this.elements[0] * other.elements[2] + this.elements[1] * other.elements[6] + this.elements[2] * other.elements[10] + this.elements[3] * other.elements[14];
        float t14 = this.elements[0] * other.elements[3] + this.elements[1] * other.elements[7] + this.elements[2] * other.elements[11] + this.elements[3] * other.elements[15];

        float t21 = this.elements[4] * other.elements[0] + this.elements[5] * other.elements[4] + this.elements[6] * other.elements[8] + this.elements[7] * other.elements[12];
        float t22 = this.elements[4] * other.elements[1] + this.elements[5] * other.elements[5] + this.elements[6] * other.elements[9] + this.elements[7] * other.elements[13];
        float t23 = this.elements[4] * other.elements[2] + this.elements[5] * other.elements[6] + this.elements[6] * other.elements[10] + this.elements[7] * other.elements[14];
        float t24 = this.elements[4] * other.elements[3] + this.elements[5] * other.elements[7] + this.elements[6] * other.elements[11] + this.elements[7] * other.elements[15];

        float t31 = this.elements[8] * other.elements[0] + this.elements[9] * other.elements[4] + this.elements[10] * other.elements[8] + this.elements[11] * other.elements[12];
        float t32 = this.elements[8] * other.elements[1] + this.elements[9] * other.elements[5] + this.elements[10] * other.elements[9] + this.elements[11] * other.elements[13];
        float t33 = this.elements[8] * other.elements[2] + this.elements[9] * other.elements[6] + this.elements[10] * other.elements[10] + this.elements[11] * other.elements[14];
        float t34 = this.elements[8] * other.elements[3] + this.elements[9] * other.elements[7] + this.elements[10] * other.elements[11] + this.elements[11] * other.elements[15];

        float t41 = this.elements[12] * other.elements[0] + this.elements[13] * other.elements[4] + this.elements[14] * other.elements[8] + this.elements[15] * other.elements[12];
        float t42 = this.elements[12] * other.elements[1] + this.elements[13] * other.elements[5] + this.elements[14] * other.elements[9] + this.elements[15] * other.elements[13];
        float t43 = this.elements[12] * other.elements[2] + this.elements[13] * other.elements[6] + this.elements[14] * other.elements[10] + this.elements[15] * other.elements[14];
        float t44 = this.elements[12] * other.elements[3] + this.elements[13] * other.elements[7] + this.elements[14] * other.elements[11] + this.elements[15] * other.elements[15];

        this.elements[0] = t11;
        this.elements[1] = t12;
        this.elements[2] = t13;
        this.elements[3] = t14;

        this.elements[4] = t21;
        this.elements[5] = t22;
        this.elements[6] = t23;
        this.elements[7] = t24;

        this.elements[8] = t31;
        this.elements[9] = t32;
        this.elements[10] = t33;
        this.elements[11] = t34;

        this.elements[12] = t41;
        this.elements[13] = t42;
        this.elements[14] = t43;
        this.elements[15] = t44;
    }

    /**
     * Same plane as extractTopPlane. For a symmetric frustum with near 1 and top 1 it gives (0,
     * -0.707, 0.707, 0), i.e. z ≥ y.
     */
    public float[] extractTopPlaneB(float[] out) {
        float x = elements[3] - elements[1];
        float y = elements[7] - elements[5];
        float z = elements[11] - elements[9];
        double scale = Math.sqrt(x * x + y * y + z * z);
        out[0] = (float) (x / scale);
        out[1] = (float) (y / scale);
        out[2] = (float) (z / scale);
        out[3] = (float) ((elements[15] - elements[13]) / scale);
        return out;
    }

    /**
     * Same plane as extractLeftPlane. For a symmetric frustum with near 1 and right 1 it gives
     * (0.707, 0, 0.707, 0), i.e. x + z ≥ 0.
     */
    public float[] extractLeftPlaneAlt(float[] out) {
        float x = elements[3] + elements[0];
        float y = elements[7] + elements[4];
        float z = elements[11] + elements[8];
        double scale = Math.sqrt(x * x + y * y + z * z);
        out[0] = (float) (x / scale);
        out[1] = (float) (y / scale);
        out[2] = (float) (z / scale);
        out[3] = (float) ((elements[15] + elements[12]) / scale);
        return out;
    }

    /**
     * Same plane as extractLeftPlane, with all four coefficients divided by the length of the
     * normal.
     */
    public float[] extractLeftPlaneB(float[] out) {
        float x = elements[3] + elements[0];
        float y = elements[7] + elements[4];
        float z = elements[11] + elements[8];
        double scale = Math.sqrt(x * x + y * y + z * z);
        out[0] = (float) (x / scale);
        out[1] = (float) (y / scale);
        out[2] = (float) (z / scale);
        out[3] = (float) ((elements[15] + elements[12]) / scale);
        return out;
    }

    /**
     * Same plane as extractLeftPlane. A zero-length normal gives NaN or infinite coefficients.
     */
    public float[] extractLeftPlaneC(float[] out) {
        float x = elements[3] + elements[0];
        float y = elements[7] + elements[4];
        float z = elements[11] + elements[8];
        double scale = Math.sqrt(x * x + y * y + z * z);
        out[0] = (float) (x / scale);
        out[1] = (float) (y / scale);
        out[2] = (float) (z / scale);
        out[3] = (float) ((elements[15] + elements[12]) / scale);
        return out;
    }

    /**
     * Same 24-term expansion as determinant, laid out on fewer lines. setRotationTable with angle
     * 0 and scales 2 and 3 gives 6.
     */
    float determinantB() {
        return elements[0] * elements[5] * elements[10] * elements[15] - elements[0] * elements[5] * elements[11]
                * elements[14] - elements[0] * elements[6] * elements[9] * elements[15] + elements[0] * elements[6]
                * elements[11] * elements[13] + elements[0] * elements[7] * elements[9] * elements[14] - elements[0]
                * elements[7] * elements[10] * elements[13] - elements[1] * elements[4] * elements[10] * elements[15]
                + elements[1] * elements[4] * elements[11] * elements[14] + elements[1] * elements[6] * elements[8]
                * elements[15] - elements[1] * elements[6] * elements[11] * elements[12] - elements[1] * elements[7]
                * elements[8] * elements[14] + elements[1] * elements[7] * elements[10] * elements[12] + elements[2]
                * elements[4] * elements[9] * elements[15] - elements[2] * elements[4] * elements[11] * elements[13]
                - elements[2] * elements[5] * elements[8] * elements[15] + elements[2] * elements[5] * elements[11]
                * elements[12] + elements[2] * elements[7] * elements[8] * elements[13] - elements[2] * elements[7]
                * elements[9] * elements[12] - elements[3] * elements[4] * elements[9] * elements[14] + elements[3]
                * elements[4] * elements[10] * elements[13] + elements[3] * elements[5] * elements[8] * elements[14]
                - elements[3] * elements[5] * elements[10] * elements[12] - elements[3] * elements[6] * elements[8]
                * elements[13] + elements[3] * elements[6] * elements[9] * elements[12];
    }

    /**
     * Same expansion as determinant. A product built with multiplyBy has a determinant equal to
     * the product of the two factors' determinants, up to rounding.
     */
    float determinantC() {
        return elements[0] * elements[5] * elements[10] * elements[15]
                - elements[0] * elements[5] * elements[11] * elements[14]
                - elements[0] * elements[6] * elements[9] * elements[15]
                + elements[0] * elements[6] * elements[11] * elements[13]
                + elements[0] * elements[7] * elements[9] * elements[14]
                - elements[0] * elements[7] * elements[10] * elements[13]
                - elements[1] * elements[4] * elements[10] * elements[15]
                + elements[1] * elements[4] * elements[11] * elements[14]
                + elements[1] * elements[6] * elements[8] * elements[15]
                - elements[1] * elements[6] * elements[11] * elements[12]
                - elements[1] * elements[7] * elements[8] * elements[14]
                + elements[1] * elements[7] * elements[10] * elements[12]
                + elements[2] * elements[4] * elements[9] * elements[15]
                - elements[2] * elements[4] * elements[11] * elements[13]
                - elements[2] * elements[5] * elements[8] * elements[15]
                + elements[2] * elements[5] * elements[11] * elements[12]
                + elements[2] * elements[7] * elements[8] * elements[13]
                - elements[2] * elements[7] * elements[9] * elements[12]
                - elements[3] * elements[4] * elements[9] * elements[14]
                + elements[3] * elements[4] * elements[10] * elements[13]
                + elements[3] * elements[5] * elements[8] * elements[14]
                - elements[3] * elements[5] * elements[10] * elements[12]
                - elements[3] * elements[6] * elements[8] * elements[13]
                + elements[3] * elements[6] * elements[9] * elements[12];
    }

    /**
     * Same decomposition as extractEulerAnglesAlt. Its result is not stored by this class.
     */
    float[] extractEulerC() {
        float[] angles = new float[3];

        // Inside the range, cos(angles[1]) is positive, so dividing by cosY does not change the
        // atan2 results.
        if (elements[2] < 0.999 && elements[2] > -0.999) {
            angles[1] = (float) -Math.asin(elements[2]);
            double cosY = Math.cos(angles[1]);

            angles[0] = (float) Math.atan2(elements[6] / cosY, elements[10] / cosY);
            angles[2] = (float) Math.atan2(elements[1] / cosY, elements[0] / cosY);
        } else {
            angles[0] = 0.0f;
            angles[1] = (float) Math.atan2(-elements[2], 0.0);
            angles[2] = (float) Math.atan2(-elements[9], elements[5]);
        }
        return angles;
    }

    /**
     * Same result as toAffine4x4Copy: the 3x3 block is kept, and the translation and w entries are
     * forced to 0, 0, 0, 1.
     */
    public float[] getAffineArrayD(float[] out) {
        System.arraycopy(elements, 0, out, 0, 16);
        out[3] = 0.0f;
        out[7] = 0.0f;
        out[11] = 0.0f;
        out[12] = 0.0f;
        out[13] = 0.0f;
        out[14] = 0.0f;
        out[15] = 1.0f;
        return out;
    }

    /**
     * Same result as toAffine4x4Copy. A matrix from setRotationTable keeps its rotation and scale
     * here but loses its translation.
     */
    public float[] getAffineArray(float[] out) {
        System.arraycopy(elements, 0, out, 0, 16);
        out[3] = 0.0f;
        out[7] = 0.0f;
        out[11] = 0.0f;
        out[12] = 0.0f;
        out[13] = 0.0f;
        out[14] = 0.0f;
        out[15] = 1.0f;
        return out;
    }

    /**
     * Same result as toAffine4x4Copy; out needs at least 16 slots.
     */
    public float[] getAffineArrayB(float[] out) {
        System.arraycopy(elements, 0, out, 0, 16);
        out[3] = 0.0f;
        out[7] = 0.0f;
        out[11] = 0.0f;
        out[12] = 0.0f;
        out[13] = 0.0f;
        out[14] = 0.0f;
        out[15] = 1.0f;
        return out;
    }

    /**
     * Same result as toAffine4x4Copy. For a frustum matrix, index 14 becomes 0 and index 15
     * becomes 1.
     */
    public float[] getAffineArrayC(float[] out) {
        System.arraycopy(elements, 0, out, 0, 16);
        out[3] = 0.0f;
        out[7] = 0.0f;
        out[11] = 0.0f;
        out[12] = 0.0f;
        out[13] = 0.0f;
        out[14] = 0.0f;
        out[15] = 1.0f;
        return out;
    }

    /**
     * Same formulas as setOrtho: the box maps onto -1..1 on each axis, with w kept at 1.
     */
    public void setOrthoAlt(float left, float right, float bottom, float top,
                            float near, float far) {
        elements[0] = 2.0f / (right - left);
        elements[1] = 0.0f;
        elements[2] = 0.0f;
        elements[3] = 0.0f;
        elements[4] = 0.0f;
        elements[5] = 2.0f / (top - bottom);
        elements[6] = 0.0f;
        elements[7] = 0.0f;
        elements[8] = 0.0f;
        elements[9] = 0.0f;
        elements[10] = 2.0f / (far - near);
        elements[11] = 0.0f;
        elements[12] = -(right + left) / (right - left);
        elements[13] = -(top + bottom) / (top - bottom);
        elements[14] = -(far + near) / (far - near);
        elements[15] = 1.0f;
    }

    /**
     * Same transpose as toTransposedArray. out must be an array other than elements.
     */
    public float[] toTransposedArrayB(float[] out) {
        out[0] = elements[0];
        out[1] = elements[4];
        out[2] = elements[8];
        out[3] = elements[12];
        out[4] = elements[1];
        out[5] = elements[5];
        out[6] = elements[9];
        out[7] = elements[13];
        out[8] = elements[2];
        out[9] = elements[6];
        out[10] = elements[10];
        out[11] = elements[14];
        out[12] = elements[3];
        out[13] = elements[7];
        out[14] = elements[11];
        out[15] = elements[15];
        return out;
    }

    /**
     * Same transpose as toTransposedArray. The x translation from index 12 ends up in out[3].
     */
    public float[] toTransposedArrayC(float[] out) {
        out[0] = elements[0];
        out[1] = elements[4];
        out[2] = elements[8];
        out[3] = elements[12];
        out[4] = elements[1];
        out[5] = elements[5];
        out[6] = elements[9];
        out[7] = elements[13];
        out[8] = elements[2];
        out[9] = elements[6];
        out[10] = elements[10];
        out[11] = elements[14];
        out[12] = elements[3];
        out[13] = elements[7];
        out[14] = elements[11];
        out[15] = elements[15];
        return out;
    }

    /**
     * Same plane as extractFarPlane. For an ortho matrix with near 1 and far 3 it gives (0, 0, -1,
     * 3), i.e. z ≤ 3.
     */
    public float[] extractFarPlaneB(float[] out) {
        float x = elements[3] - elements[2];
        float y = elements[7] - elements[6];
        float z = elements[11] - elements[10];
        double scale = Math.sqrt(x * x + y * y + z * z);
        out[0] = (float) (x / scale);
        out[1] = (float) (y / scale);
        out[2] = (float) (z / scale);
        out[3] = (float) ((elements[15] - elements[14]) / scale);
        return out;
    }

    /**
     * Same plane as extractBottomPlane. For the identity it gives (0, 1, 0, 1), the plane y = -1.
     */
    public float[] extractBottomPlaneC(float[] out) {
        float x = elements[3] + elements[1];
        float y = elements[7] + elements[5];
        float z = elements[11] + elements[9];
        double scale = Math.sqrt(x * x + y * y + z * z);
        out[0] = (float) (x / scale);
        out[1] = (float) (y / scale);
        out[2] = (float) (z / scale);
        out[3] = (float) ((elements[15] + elements[13]) / scale);
        return out;
    }

    /**
     * Same formula as getFarDistance: for the near 1, far 3 frustum it returns 3.
     */
    public float getFarDistanceAlt() {
        return (elements[14] - elements[15]) / (elements[11] - elements[10]);
    }

    /**
     * Same bounds as setSymmetricOrtho. A scale of 0 makes the bounds infinite and the ortho
     * entries 0 or NaN.
     */
    public void setSymmetricOrthoAlt(float nearZ, float farZ, float scale) {
        setOrtho(-10000.0f / scale, 10000.0f / scale, -10000.0f / scale, 10000.0f / scale, nearZ, farZ);
    }

    /**
     * Same plane as extractTopPlane. For the identity it gives (0, -1, 0, 1), the plane y = 1.
     */
    public float[] extractTopPlaneC(float[] out) {
        float x = elements[3] - elements[1];
        float y = elements[7] - elements[5];
        float z = elements[11] - elements[9];
        double scale = Math.sqrt(x * x + y * y + z * z);
        out[0] = (float) (x / scale);
        out[1] = (float) (y / scale);
        out[2] = (float) (z / scale);
        out[3] = (float) ((elements[15] - elements[13]) / scale);
        return out;
    }

    /**
     * Same eight values as toTransposedPartial: the x coefficients, then the y coefficients.
     */
    public float[] toTransposedPartialB(float[] out) {
        out[0] = elements[0];
        out[1] = elements[4];
        out[2] = elements[8];
        out[3] = elements[12];
        out[4] = elements[1];
        out[5] = elements[5];
        out[6] = elements[9];
        out[7] = elements[13];
        return out;
    }
}
