/*
 * Fills two static float tables with the sine and cosine of 16384 equal steps of a full turn, once
 * at class load; construction always throws.
 */
package com.allabex;

public class FloatSinCos {

    static final float[] sinTable = new float[16384];
    static final float[] cosTable = new float[16384];

    static {
        // 16384 steps per full turn
        double step = Math.PI * 2 / 16384;

        for (int i = 0; i < 16384; i++) {
            sinTable[i] = (float) Math.sin(i * step);
            cosTable[i] = (float) Math.cos(i * step);
        }
    }

    FloatSinCos() throws Throwable {
        throw new Error();
    }
}
