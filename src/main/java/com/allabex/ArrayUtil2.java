package com.allabex;

import java.util.Arrays;

/**
 * Array copies and fills; a copy within one array is correct for overlapping ranges.
 */
public class ArrayUtil2 {
    static void copyObjects(Object[] source, int sourceOffset, Object[] target, int targetOffset, int length) {
        System.arraycopy(source, sourceOffset, target, targetOffset, length);
    }

    static void copyInts(int[] source, int sourceOffset, int[] target, int targetOffset, int length) {
        System.arraycopy(source, sourceOffset, target, targetOffset, length);
    }

    static void fillIntsB(int[] array, int offset, int length, int value) {
        Arrays.fill(array, offset, offset + length, value);
    }
}
