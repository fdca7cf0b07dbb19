package com.allabex;

/**
 * Base of the per-tile coverage masks that a height map rasterises its tile faces into and that
 * the terrain grid adds, subtracts and tests. Callers only hand masks on and cast them to the
 * concrete mask they built, such as ByteRasterMask, so the base declares nothing itself.
 */
public abstract class ShadowMask {
}
