/*
 * Contract for decoding a value from a Buffer, offered in three overloads.
 */
package com.allabex;

public interface ValueDecoder {
   Object decode(Buffer buffer);

   Object decode2(Buffer buffer);

   Object decode(Buffer buffer, short unused);
}
