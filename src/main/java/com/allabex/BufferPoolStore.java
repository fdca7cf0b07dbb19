package com.allabex;

/**
 * The pools that BufferPool2.configurePools adds: one stack of arrays per configured size, null
 * while none are configured.
 */
public class BufferPoolStore {
    static byte[][][] buffers;
}
