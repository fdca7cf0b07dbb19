/*
 * Mutable four-float vector used both as x, y, z, w and as a colour, with many methods that are
 * exact aliases of each other. setRgba is the common setter called by the constructors, the copy
 * methods and the ARGB unpackers. setArgb and loadArgb turn a packed 32-bit ARGB int into red,
 * green, blue and alpha in 0..1, stored as x, y, z and w. multiplyMatrix and transformByMatrix
 * replace the vector with a 4x4 matrix times it, reading the matrix's 16 elements column by
 * column. The scale and negate families act on all four components in place, and the text methods
 * all give "x,y,z,w".
 */
package com.allabex;

public class Vector4
{

    public float x;
    public float y;
    public float z;
    public float w;

    /**
     * Zeros all four components; it is final and is used by the no-argument constructor.
     */
    final void clear()
    {
        w = 0.0F;
        z = 0.0F;
        y = 0.0F;
        x = 0.0F;
    }

    public Vector4(float x, float y, float z, float w)
    {
        setRgba(x, y, z, w);
    }

    public void setRgba(float x, float y, float z, float w)
    {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    /**
     * Same effect as setRgba but assigns directly; set(float, float, float, float) and copyRgba do
     * likewise.
     */
    public void assign(float x, float y, float z, float w)
    {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    public void setArgb(int argb)
    {
        // 0.003921569 is 1/255, so each 8-bit channel maps to 0..1. For 0x80FF0000, red is 255,
        // giving about 1.0, green and blue are 0, and alpha 128 gives about 0.502. The & 255 drops
        // the sign bits that >> 24 brings in when alpha is above 127.
        setRgba((float)(argb >> 16 & 255) * 0.003921569F, (float)(argb >> 8 & 255) * 0.003921569F, (float)(argb >> 0 & 255) * 0.003921569F, (float)(argb >> 24 & 255) * 0.003921569F);
    }

    public final void scale(float factor)
    {
        // Multiplies all four components, w included; scaleBy, scaleAll, multiplyBy,
        // scaleComponents and scaleValues do the same.
        x *= factor;
        y *= factor;
        z *= factor;
        w *= factor;
    }

    public final void negate()
    {
        // Flips every sign, w included; negateAll, invert, flipSigns and negateValues are
        // identical.
        x = -x;
        y = -y;
        z = -z;
        w = -w;
    }

    public final void scaleBy(float factor)
    {
        x *= factor;
        y *= factor;
        z *= factor;
        w *= factor;
    }

    public final void multiplyMatrix(BlendMode matrix)
    {
        // The snapshot is needed because this.x is overwritten first, and the y, z and w rows must
        // still use the old x.
        float x = this.x;
        float y = this.y;
        float z = this.z;
        float w = this.w;
        // elements is read as column-major, with column j at elements[4j..4j+3], so each output is
        // row i of the matrix times the old vector. With 1 at elements 0, 5, 10 and 15 and 0
        // elsewhere, the vector is unchanged.
        this.x = matrix.elements[0] * x + matrix.elements[4] * y + matrix.elements[8] * z + matrix.elements[12] * w;
        this.y = matrix.elements[1] * x + matrix.elements[5] * y + matrix.elements[9] * z + matrix.elements[13] * w;
        this.z = matrix.elements[2] * x + matrix.elements[6] * y + matrix.elements[10] * z + matrix.elements[14] * w;
        this.w = matrix.elements[3] * x + matrix.elements[7] * y + matrix.elements[11] * z + matrix.elements[15] * w;
    }

    @Override
    public String toString()
    {
        // Comma-separated with no spaces or brackets, e.g. 1.0,0.5,0.0,1.0; toComponentString,
        // toText and describe give the same text.
        return x + "," + y + "," + z + "," + w;
    }

    public String toComponentString()
    {
        return x + "," + y + "," + z + "," + w;
    }

    public void set(Vector4 other)
    {
        // Reads other's fields, so other must not be null; passing this leaves the vector
        // unchanged.
        setRgba(other.x, other.y, other.z, other.w);
    }

    public String toText()
    {
        return x + "," + y + "," + z + "," + w;
    }

    public final void scaleAll(float factor)
    {
        x *= factor;
        y *= factor;
        z *= factor;
        w *= factor;
    }

    public void set(float x, float y, float z, float w)
    {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    public void loadArgb(int argb)
    {
        // Same unpacking as setArgb: bits 16-23 go to x, 8-15 to y, 0-7 to z and 24-31 to w.
        setRgba((float)(argb >> 16 & 255) * 0.003921569F, (float)(argb >> 8 & 255) * 0.003921569F, (float)(argb >> 0 & 255) * 0.003921569F, (float)(argb >> 24 & 255) * 0.003921569F);
    }

    public void copyFrom(Vector4 other)
    {
        setRgba(other.x, other.y, other.z, other.w);
    }

    public String describe()
    {
        return x + "," + y + "," + z + "," + w;
    }

    public void setFrom(Vector4 other)
    {
        setRgba(other.x, other.y, other.z, other.w);
    }

    public void replaceWith(Vector4 other)
    {
        setRgba(other.x, other.y, other.z, other.w);
    }

    public final void multiplyBy(float factor)
    {
        x *= factor;
        y *= factor;
        z *= factor;
        w *= factor;
    }

    public final void negateAll()
    {
        x = -x;
        y = -y;
        z = -z;
        w = -w;
    }

    public final void invert()
    {
        x = -x;
        y = -y;
        z = -z;
        w = -w;
    }

    public final void flipSigns()
    {
        x = -x;
        y = -y;
        z = -z;
        w = -w;
    }

    public void copyRgba(float x, float y, float z, float w)
    {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    public void copyVector(Vector4 other)
    {
        setRgba(other.x, other.y, other.z, other.w);
    }

    public Vector4()
    {
        clear();
    }

    public final void scaleComponents(float factor)
    {
        x *= factor;
        y *= factor;
        z *= factor;
        w *= factor;
    }

    public final void scaleValues(float factor)
    {
        x *= factor;
        y *= factor;
        z *= factor;
        w *= factor;
    }

    public final void negateValues()
    {
        x = -x;
        y = -y;
        z = -z;
        w = -w;
    }

    public final void transformByMatrix(BlendMode matrix)
    {
        float x = this.x;
        float y = this.y;
        float z = this.z;
        float w = this.w;
        // Same column-major product as multiplyMatrix; the locals above keep the old components.
        this.x = matrix.elements[0] * x + matrix.elements[4] * y + matrix.elements[8] * z + matrix.elements[12] * w;
        this.y = matrix.elements[1] * x + matrix.elements[5] * y + matrix.elements[9] * z + matrix.elements[13] * w;
        this.z = matrix.elements[2] * x + matrix.elements[6] * y + matrix.elements[10] * z + matrix.elements[14] * w;
        this.w = matrix.elements[3] * x + matrix.elements[7] * y + matrix.elements[11] * z + matrix.elements[15] * w;
    }
}
