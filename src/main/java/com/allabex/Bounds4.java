/*
 * Plain holder of four integer bounds: minimum and maximum X and Y.
 */
package com.allabex;

public class Bounds4 {
    int maxX;
    int minX;
    int maxY;
    int minY;

    Bounds4() {}
}
