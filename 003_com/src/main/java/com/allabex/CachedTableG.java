package com.allabex;

/**
 * Holds the frame index that OriginCommand steps through and the count of script instructions that NetworkType runs, each stored scaled like every int field.
 */
public class CachedTableG {
    static int frameIndex;
    static int stepCount;
    static int keyCounter;
}
