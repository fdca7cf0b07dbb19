/*
 * Plain container for a mesh's coordinate, texture-coordinate, color, tint and index arrays.
 */
package com.allabex;

public class MeshData {
    int[] colors;
    short vertexCount;
    byte type;
    short[] xs;
    short[] ys;
    short[] zs;
    short[] us;
    short[] vs;
    short priority;
    short[] indices;
    int[] tints;

    MeshData() {
    }
}
