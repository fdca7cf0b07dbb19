/*
 * Extends PixelSurface with two index-based lookups, each returning a PixelBuffer.
 */
package com.allabex;

public interface SpriteProvider extends PixelSurface {
   PixelBuffer getSpriteA(int index);

   PixelBuffer getSpriteB(int index);
}
