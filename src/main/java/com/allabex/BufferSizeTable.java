package com.allabex;

/**
 * The array sizes of the pools that BufferPool2.configurePools adds, one per pool in
 * BufferPoolStore.buffers.
 */
public class BufferSizeTable {
    static int[] sizes;
}
