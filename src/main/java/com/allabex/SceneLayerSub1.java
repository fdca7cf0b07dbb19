package com.allabex;

/**
 * Holds the count of pending layer entries, stored scaled like every int field.
 */
public class SceneLayerSub1 {
    static int pendingCount;
}
