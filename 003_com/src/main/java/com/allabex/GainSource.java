package com.allabex;

/**
 * Value source that a GainCurve follows. update polls getValueAt on every tick.
 */
public interface GainSource {
   float getAlpha();

   float getAlphaAt(int unused);
}
