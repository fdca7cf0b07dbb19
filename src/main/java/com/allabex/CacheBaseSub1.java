package com.allabex;

/**
 * The first view value that DataDecoder.setViewParams stores; it and WorldUtil2 derive Bounds3.defaultPadding from it. Stored scaled like every int field.
 */
public class CacheBaseSub1 {
    static int count;
}
