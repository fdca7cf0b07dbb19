/*
 * Declares four ways to turn a byte array, a BitmapFont and a boolean flag into an Object.
 */
package com.allabex;

public interface ResourceDecoder {

   Object decodeFont(byte[] data, BitmapFont handle, boolean flag);

    Object decode(byte[] data, BitmapFont handle, boolean flag, byte dummy);

   Object loadFont(byte[] data, BitmapFont handle, boolean flag);

   Object createFont(byte[] data, BitmapFont handle, boolean flag);
}
