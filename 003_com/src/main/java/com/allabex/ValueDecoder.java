package com.allabex;

/**
 * Implementations build an object from bytes read through the given BufferReader.
 */
public interface ValueDecoder {
   Object readValue(Buffer buffer);

   Object readObject(Buffer buffer);

   Object readTyped(Buffer buffer, short unused);
}
