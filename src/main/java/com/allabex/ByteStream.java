/*
 * Declares the queries and callbacks that an implementer provides for progress values, readiness
 * checks and lifecycle events such as ticks, pauses, resets and unloads. No state or call order is
 * fixed here, so what each method means depends on the implementing class.
 */
package com.allabex;

public interface ByteStream {
   int getInitialValue();

   void onFrame(int position);

   boolean isReady(long flags);

   void resetProgress(int value);

   void resetProgressDefault();

   int getPreferredValue(int count);

   void clearState();

   int getProgress(byte value);

   void onTick();

   int getMaxValue();

   boolean isDone(long flags);

   void onPause();

   int getMaxWidth();

   void onUnload();

   void drawProgress(boolean enabled);

   boolean canContinue(long flags);

   int getMinValue();

   void onReset();

   int getCurrentValue();

   int getProgressOffset();

   boolean isAvailable(long flags);

   void updateProgress(boolean enabled, int value);
}
