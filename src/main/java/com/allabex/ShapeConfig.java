/*
 * Plain holder of one byte and five short values, with index starting at -1.
 */
package com.allabex;

public class ShapeConfig {
    int index = -1;

    short shortA;

    short shortB;

    byte byteA;

    short shortC;

    short shortD;

    short shortE;

    ShapeConfig() {
    }
}
