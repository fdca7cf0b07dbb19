/*
 * Holds float sine and cosine tables for 16384 equal steps of a full turn, so index 4096 is a
 * quarter turn, where sine is 1.
 */
package com.allabex;

public class TrigTables {
    static float[] sine = new float[16384];
    static float[] cosine = new float[16384];

    static {
        // one step is 2 * PI / 16384
        double angle = 0.0003834951969714103;
        for (int i = 0; i < 16384; i++) {
            sine[i] = (float) Math.sin(i * angle);
            cosine[i] = (float) Math.cos(i * angle);
        }
    }

    /**
     * Always throws, so only the static tables are used.
     */
    TrigTables() throws Throwable {
        throw new Error();
    }
}
