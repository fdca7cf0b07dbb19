package com.allabex;

/**
 * Holds the cooldown that PayloadKind counts down, stored scaled like every int field.
 */
public class RenderQueueHolder {
    static int cooldown;
    static int packedX;
    static long lastEventTime;
    static boolean lastFlag;
    static boolean dirty;
}
