/*
 * Provides two TextureMode markers that carry no data and are told apart by identity, plus a
 * helper that writes first, count and mode into a node's buffer in that order.
 */
package com.allabex;

public class TextureMode {

   public static TextureMode REPEATED = new TextureMode();
   public static TextureMode CLAMPED = new TextureMode();

   TextureMode() {
   }

   static void configureSubBuffer(PooledNode node, int count, int first, int mode, byte dummy) {
      node.buffer.putByteAddShort(first, -177921259);
      node.buffer.putInt(count, 2059638447);
      node.buffer.putShortLEC(mode, (byte)1);
   }
}
