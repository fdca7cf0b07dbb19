/*
 * Holds integer minimum and maximum X and Y values.
 */
package com.allabex;

public class Bounds2 {
    int minX;
    int minY;
    int maxX;
    int maxY;

    Bounds2() {
    }
}
