/*
 * Groups three int arrays, a two-dimensional float array and their owning RenderBuffer, keeping
 * the references passed in.
 */
package com.allabex;

public class ModelArrays {
    public int[] intsA;
    RenderBuffer owner;
    public int[] intsC;
    public float[][] floatMatrices;
    public int[] intsB;

    ModelArrays(RenderBuffer owner, int[] a, int[] b, int[] c, float[][] matrices) {
        this.owner = owner;
        intsA = a;
        intsB = b;
        intsC = c;
        floatMatrices = matrices;
    }
}
