/*
 * Holds three integer grid coordinates and has no behaviour.
 */
package com.allabex;

public class IntVector3 {

    int gridX;
    int gridY;
    int gridZ;

    IntVector3() {
    }
}
