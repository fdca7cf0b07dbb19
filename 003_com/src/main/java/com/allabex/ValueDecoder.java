package com.allabex;

/**
 * Implementations build an object from bytes read through the given BufferReader.
 */
public interface ValueDecoder {
   Object readValue(BufferReader buffer);

   Object readObject(BufferReader buffer);

   Object readTyped(BufferReader buffer, short unused);
}
