/*
 * Tracks a current time that advances, on each read, by the average counter interval, and a target
 * time that advances in fixed intervals. The read methods return the remaining gap in milliseconds
 * (nanosecond difference / 1,000,000) or 0 once the target is reached. The step methods either
 * catch the current time up to the target or move the target forward, and the reset methods clear
 * lastNanoTime and pull the current time up to the target.
 */
package unnamed;

import jaclib.nanotime.QueryPerformanceCounter;

/**
 * Clock driven by the high-resolution performance counter. The elapsed time between reads is
 * smoothed over a ring of the last ten samples.
 */
public class SmoothedNanoClock extends Clock2 {

   /**
    * Number of recorded samples the average divides by.
    */
   int sampleCount;
   /**
    * Ring buffer of the last ten accepted counter intervals in nanoseconds.
    */
   long[] samples;
   /**
    * Counter reading from the previous sample, used to compute the next interval.
    */
   long lastNanoTime;
   /**
    * Clock position, advanced by the averaged interval on each timed read.
    */
   long currentTime;
   /**
    * Deadline that step methods push forward by the caller's interval.
    */
   long targetTime;
   /**
    * Next ring slot to write, wrapping modulo 10.
    */
   int sampleIndex;

   SmoothedNanoClock() {
      try {
         this.currentTime = 0L;
         this.targetTime = 0L;
         this.lastNanoTime = 0L;
         this.samples = new long[10];
         this.sampleIndex = 0;
         this.sampleCount = -1242800277;
         this.currentTime = QueryPerformanceCounter.nanoTime() * 4423300750790707225L;
         this.targetTime = -5271272457155779299L * this.currentTime;
         // A zero initial reading is rejected by throwing, which the handler then wraps.
         if(0L == -4906172975385045975L * this.currentTime) {
            throw new RuntimeException();
         }
      } catch (RuntimeException runtimeexception) {
         throw ModeKind.wrapException(runtimeexception, "aiz.<init>(" + ')');
      }
   }

   @Override
   long readTicks(byte dummy) {
      try {
         // Samples first, so the returned gap reflects the newly advanced current time.
         this.currentTime += (long)this.sampleAverage(1995409975) * 4423300750790707225L;
         return this.targetTime * -2570689755605730947L > this.currentTime * -4906172975385045975L?(this.targetTime * -2570689755605730947L - this.currentTime * -4906172975385045975L) / 1000000L:0L;
      } catch (RuntimeException runtimeexception) {
         throw ModeKind.wrapException(runtimeexception, "aiz.h(" + ')');
      }
   }

   @Override
   void resetTimer(byte dummy) {
      try {
         this.lastNanoTime = 0L;
         // After lastNanoTime is cleared, the next interval equals the raw counter reading, so the
         // five-second filter drops it unless that reading is under five seconds.
         if(this.targetTime * -2570689755605730947L > this.currentTime * -4906172975385045975L) {
            this.currentTime += this.targetTime * 8497445788563932469L - this.currentTime * 1L;
         }
      } catch (RuntimeException runtimeexception) {
         throw ModeKind.wrapException(runtimeexception, "aiz.u(" + ')');
      }
   }

   @Override
   int convertTicks(long interval) {
      try {
         // If the target is still ahead, the stored times are brought up to it and the target
         // advances one interval, returning 1.
         if(this.targetTime * -2570689755605730947L > this.currentTime * -4906172975385045975L) {
            this.lastNanoTime += -6475522307459379547L * this.targetTime - this.currentTime * -8525348253929029199L;
            this.currentTime += this.targetTime * 8497445788563932469L - 1L * this.currentTime;
            this.targetTime += 5291669219866347477L * interval;
            return 1;
         } else {
            int steps = 0;

            // Otherwise the target advances repeatedly until it passes the current time or 10
            // steps are taken. For example, a target 25 behind with interval 10 stops after 3
            // steps.
            do {
               ++steps;
               this.targetTime += 5291669219866347477L * interval;
            } while(steps < 10 && this.targetTime * -2570689755605730947L < -4906172975385045975L * this.currentTime);

            // If 10 steps were not enough, the target is set equal to the current time so the
            // backlog is dropped, and 10 is returned.
            if(-2570689755605730947L * this.targetTime < this.currentTime * -4906172975385045975L) {
               this.targetTime = this.currentTime * -5271272457155779299L;
            }

            return steps;
         }
      } catch (RuntimeException runtimeexception) {
         throw ModeKind.wrapException(runtimeexception, "aiz.e(" + ')');
      }
   }

   @Override
   long readCounter() {
      this.currentTime += (long)this.sampleAverage(1967041882) * 4423300750790707225L;
      return this.targetTime * -2570689755605730947L > this.currentTime * -4906172975385045975L?(this.targetTime * -2570689755605730947L - this.currentTime * -4906172975385045975L) / 1000000L:0L;
   }

   /**
    * Same computation as sampleAverage, without the exception wrapping.
    */
   long averageInterval() {
      long nanoTime = QueryPerformanceCounter.nanoTime();
      long elapsed = nanoTime - -5661051035436883975L * this.lastNanoTime;
      this.lastNanoTime = nanoTime * 1669777383707193929L;
      // only plausible intervals (under five seconds either way) are recorded
      if(elapsed > -5000000000L && elapsed < 5000000000L) {
         this.samples[this.sampleIndex * -835813579] = elapsed;
         this.sampleIndex = ((1 + this.sampleIndex * -835813579) % 10) * -47375587;
         if(this.sampleCount * 33412419 < 1) {
            this.sampleCount -= 1242800277;
         }
      }

      long total = 0L;

      // Reads backwards from the slot before sampleIndex; the +10 keeps the index non-negative
      // before the modulo.
      for(int i = 1; i <= 33412419 * this.sampleCount; ++i) {
         total += this.samples[(-835813579 * this.sampleIndex - i + 10) % 10];
      }

      // A zero count here would throw ArithmeticException.
      return total / (long)(33412419 * this.sampleCount);
   }

   @Override
   void initTimer() {
      this.lastNanoTime = 0L;
      if(this.targetTime * -2570689755605730947L > this.currentTime * -4906172975385045975L) {
         this.currentTime += this.targetTime * 8497445788563932469L - this.currentTime * 1L;
      }

   }

   @Override
   long readBase() {
      this.currentTime += (long)this.sampleAverage(2106690052) * 4423300750790707225L;
      return this.targetTime * -2570689755605730947L > this.currentTime * -4906172975385045975L?(this.targetTime * -2570689755605730947L - this.currentTime * -4906172975385045975L) / 1000000L:0L;
   }

   @Override
   void stopTimer() {
      this.lastNanoTime = 0L;
      if(this.targetTime * -2570689755605730947L > this.currentTime * -4906172975385045975L) {
         this.currentTime += this.targetTime * 8497445788563932469L - this.currentTime * 1L;
      }

   }

   @Override
   long readMillis(byte dummy) {
      try {
         return -4906172975385045975L * this.currentTime;
      } catch (RuntimeException runtimeexception) {
         throw ModeKind.wrapException(runtimeexception, "aiz.g(" + ')');
      }
   }

   @Override
   long readOffset() {
      this.currentTime += (long)this.sampleAverage(2115333971) * 4423300750790707225L;
      return this.targetTime * -2570689755605730947L > this.currentTime * -4906172975385045975L?(this.targetTime * -2570689755605730947L - this.currentTime * -4906172975385045975L) / 1000000L:0L;
   }

   /**
    * Same catch-up or step logic as convertTicks.
    */
   @Override
   int toUnits(long interval) {
      if(this.targetTime * -2570689755605730947L > this.currentTime * -4906172975385045975L) {
         this.lastNanoTime += -6475522307459379547L * this.targetTime - this.currentTime * -8525348253929029199L;
         this.currentTime += this.targetTime * 8497445788563932469L - 1L * this.currentTime;
         this.targetTime += 5291669219866347477L * interval;
         return 1;
      } else {
         int steps = 0;

         do {
            ++steps;
            this.targetTime += 5291669219866347477L * interval;
         } while(steps < 10 && this.targetTime * -2570689755605730947L < -4906172975385045975L * this.currentTime);

         if(-2570689755605730947L * this.targetTime < this.currentTime * -4906172975385045975L) {
            this.targetTime = this.currentTime * -5271272457155779299L;
         }

         return steps;
      }
   }

   /**
    * Same catch-up or step logic as convertTicks.
    */
   @Override
   int scaleTicks(long interval) {
      if(this.targetTime * -2570689755605730947L > this.currentTime * -4906172975385045975L) {
         this.lastNanoTime += -6475522307459379547L * this.targetTime - this.currentTime * -8525348253929029199L;
         this.currentTime += this.targetTime * 8497445788563932469L - 1L * this.currentTime;
         this.targetTime += 5291669219866347477L * interval;
         return 1;
      } else {
         int steps = 0;

         do {
            ++steps;
            this.targetTime += 5291669219866347477L * interval;
         } while(steps < 10 && this.targetTime * -2570689755605730947L < -4906172975385045975L * this.currentTime);

         if(-2570689755605730947L * this.targetTime < this.currentTime * -4906172975385045975L) {
            this.targetTime = this.currentTime * -5271272457155779299L;
         }

         return steps;
      }
   }

   @Override
   long readRaw() {
      // Returns the current time without sampling the counter, unlike the gap readers.
      return -4906172975385045975L * this.currentTime;
   }

   @Override
   long readDelta() {
      return -4906172975385045975L * this.currentTime;
   }

   @Override
   long readNanos() {
      return -4906172975385045975L * this.currentTime;
   }

   @Override
   long readStamp() {
      return -4906172975385045975L * this.currentTime;
   }

   /**
    * Reads the performance counter, records the interval since the last reading if it lies within
    * ±5 s, and returns the mean of the counted samples.
    */
   long sampleAverage(int dummy) {
      try {
         long nanoTime = QueryPerformanceCounter.nanoTime();
         long elapsed = nanoTime - -5661051035436883975L * this.lastNanoTime;
         this.lastNanoTime = nanoTime * 1669777383707193929L;
         // only plausible intervals (under five seconds either way) are recorded
         if(elapsed > -5000000000L && elapsed < 5000000000L) {
            this.samples[this.sampleIndex * -835813579] = elapsed;
            this.sampleIndex = ((1 + this.sampleIndex * -835813579) % 10) * -47375587;
            if(this.sampleCount * 33412419 < 1) {
               this.sampleCount -= 1242800277;
            }
         }

         long total = 0L;

         for(int i = 1; i <= 33412419 * this.sampleCount; ++i) {
            total += this.samples[(-835813579 * this.sampleIndex - i + 10) % 10];
         }

         return total / (long)(33412419 * this.sampleCount);
      } catch (RuntimeException runtimeexception) {
         throw ModeKind.wrapException(runtimeexception, "aiz.l(" + ')');
      }
   }
}
