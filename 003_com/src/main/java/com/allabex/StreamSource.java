package com.allabex;

/**
 * Gives bytes either by start and count, or by one index.
 */
public interface StreamSource {

   byte[] readRange(int start, int count);

   byte[] read(int index);

}
