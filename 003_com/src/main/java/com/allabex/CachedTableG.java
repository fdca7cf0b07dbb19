package com.allabex;

/**
 * Holds the frame index that OriginCommand steps through, stored scaled like every int field.
 */
public class CachedTableG {
    static int frameIndex;
}
