/*
 * Holds the exact float reciprocal of 1024; constructing it always throws Error.
 */
package com.allabex;

public class FloatConstants {
    static final float ONE_OVER_1024 = 1.0F / 1024.0F;
    FloatConstants() throws Throwable { throw new Error(); }
}
