package com.allabex;

import java.util.ArrayList;

/**
 * Holds the frame index that OriginCommand steps through and the count of script instructions that NetworkType runs, each stored scaled like every int field.
 */
public class CachedTableG {
    static int frameIndex;
    static int stepCount;
    static int keyCounter;
    static Vector3[] intersections = new Vector3[2];
    static String debugFilter;
    static ArrayList frames = new ArrayList();
}
