package com.allabex;

/**
 * Value source that a GainCurve follows. update polls getAlphaAt on every tick.
 */
public interface GainSource {
   float getAlpha();

   float getAlphaAt(int unused);
}
