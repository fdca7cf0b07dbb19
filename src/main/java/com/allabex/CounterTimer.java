/*
 * A Timer driven by QueryPerformanceCounter.nanoTime. Each poll measures the gap since the
 * previous call and averages it with up to ten earlier gaps held in a ring buffer. It adds that
 * average to an accumulated clock, then reports how far a target value still lies ahead of the
 * clock, divided by 1,000,000. The advance methods either move the clock onto the target and push
 * the target one delta further, or, when the target has fallen behind, step it forward up to ten
 * times. The constructor throws when its scaled starting reading is zero, and Timer.createTimer
 * catches that and builds a NanoTimer instead.
 */
package com.allabex;

import jaclib.nanotime.QueryPerformanceCounter;

public class CounterTimer extends Timer {
    /**
     * Divisor of the average and the number of slots the averaging loop walks back from the newest
     * sample; it is raised only while its scaled value is below 1.
     */
    int sampleCount;

    /**
     * Ring of the ten most recent accepted call-to-call intervals.
     */
    long[] sampleBuffer;

    /**
     * Previous raw counter reading, stored scaled; the reset methods set it to zero, so the next
     * interval is taken against zero.
     */
    long lastCallCounter;

    /**
     * Smoothed clock that every poll advances by the averaged interval.
     */
    long accumulatedCounter = 0L;

    /**
     * Value the clock should reach next; the advance methods move it forward in steps of delta.
     */
    long targetCounter = 0L;

    /**
     * Next write slot in the ring buffer, wrapping after slot 9.
     */
    int sampleIndex;

    /**
     * Takes one counter reading and derives both the clock and the target from it.
     */
    CounterTimer() {
        lastCallCounter = 0L;
        sampleBuffer = new long[10];
        sampleIndex = 0;
        sampleCount = -1242800277;
        targetCounter = (accumulatedCounter = QueryPerformanceCounter.nanoTime() * 4423300750790707225L) * -5271272457155779299L;
        if (0L == -4906172975385045975L * accumulatedCounter) {
            throw new RuntimeException();
        }
    }

    /**
     * Clears the last reading, and if the target is still ahead, moves the clock onto it so
     * nothing remains pending.
     */
    @Override
    void resetBaseline(byte flag) {
        lastCallCounter = 0L;
        if (-2570689755605730947L * targetCounter > accumulatedCounter * -4906172975385045975L) {
            accumulatedCounter += 8497445788563932469L * targetCounter - accumulatedCounter * 1L;
        }
    }

    /**
     * Adds the averaged interval to the clock, then returns the remaining gap to the target
     * divided by 1,000,000, or 0 once the clock has reached it; for example, a gap of 16,000,000
     * gives 16.
     */
    @Override
    long pollElapsedMicros(byte flag) {
        accumulatedCounter += sampleCounterDeltaB(1995409975) * 4423300750790707225L;
        if (targetCounter * -2570689755605730947L > accumulatedCounter * -4906172975385045975L) {
            return (targetCounter * -2570689755605730947L - accumulatedCounter * -4906172975385045975L) / 1000000L;
        }

        return 0L;
    }

    /**
     * When the target is ahead, the gap is added to the stored last reading and the clock jumps
     * onto the target, which then advances one delta; the method returns 1.
     */
    @Override
    int advanceSample(long delta) {
        if (targetCounter * -2570689755605730947L > accumulatedCounter * -4906172975385045975L) {
            lastCallCounter += -6475522307459379547L * targetCounter - accumulatedCounter * -8525348253929029199L;
            accumulatedCounter += targetCounter * 8497445788563932469L - 1L * accumulatedCounter;
            targetCounter += delta * 5291669219866347477L;
            return 1;
        } else {
            // The target is at or behind the clock here, so delta is added until the target passes
            // the clock or ten steps are done; with the target 25,000,000 behind and a delta of
            // 10,000,000, three steps leave it 5,000,000 ahead and 3 is returned.
            int i = 0;
            do {
                i++;
                targetCounter += 5291669219866347477L * delta;
            } while (i < 10 && targetCounter * -2570689755605730947L < -4906172975385045975L * accumulatedCounter);

            // If ten steps were not enough, for example after a long stall, the target is set
            // level with the clock so later calls do not work through the backlog.
            if (-2570689755605730947L * targetCounter < accumulatedCounter * -4906172975385045975L) {
                targetCounter = -5271272457155779299L * accumulatedCounter;
            }

            return i;
        }
    }

    /**
     * Same poll as pollElapsedMicros.
     */
    @Override
    long pollElapsedMicrosB() {
        accumulatedCounter += sampleCounterDeltaB(1967041882) * 4423300750790707225L;
        if (targetCounter * -2570689755605730947L > accumulatedCounter * -4906172975385045975L) {
            return (targetCounter * -2570689755605730947L - accumulatedCounter * -4906172975385045975L) / 1000000L;
        }

        return 0L;
    }

    /**
     * Same poll as pollElapsedMicros.
     */
    @Override
    long pollElapsedMicrosD() {
        accumulatedCounter += sampleCounterDeltaB(2106690052) * 4423300750790707225L;
        if (targetCounter * -2570689755605730947L > accumulatedCounter * -4906172975385045975L) {
            return (targetCounter * -2570689755605730947L - accumulatedCounter * -4906172975385045975L) / 1000000L;
        }

        return 0L;
    }

    /**
     * Returns the accumulated clock; getAccumulatedB, getAccumulatedC, getAccumulatedD and
     * getSmoothedTime return the same value.
     */
    @Override
    long peekAccumulated(byte flag) {
        return -4906172975385045975L * accumulatedCounter;
    }

    /**
     * Same reset as resetBaseline.
     */
    @Override
    void resetBaselineB() {
        lastCallCounter = 0L;
        if (-2570689755605730947L * targetCounter > accumulatedCounter * -4906172975385045975L) {
            accumulatedCounter += 8497445788563932469L * targetCounter - accumulatedCounter * 1L;
        }
    }

    /**
     * Same averaging as sampleCounterDeltaB.
     */
    long sampleCounterDelta() {
        long nanoTime = QueryPerformanceCounter.nanoTime();
        long delta = nanoTime - -5661051035436883975L * lastCallCounter;
        lastCallCounter = nanoTime * 1669777383707193929L;
        if (delta > -5000000000L && delta < 5000000000L) {
            sampleBuffer[sampleIndex * -835813579] = delta;
            sampleIndex = -47375587 * ((1 + sampleIndex * -835813579) % 10);
            if (sampleCount * 33412419 < 1) {
                sampleCount -= 1242800277;
            }
        }

        long sum = 0L;
        for (int i = 1; i <= 33412419 * sampleCount; i++) {
            sum += sampleBuffer[(-835813579 * sampleIndex - i + 10) % 10];
        }

        return sum / (33412419 * sampleCount);
    }

    /**
     * Same reset as resetBaseline.
     */
    @Override
    void resetBaselineC() {
        lastCallCounter = 0L;
        if (-2570689755605730947L * targetCounter > accumulatedCounter * -4906172975385045975L) {
            accumulatedCounter += 8497445788563932469L * targetCounter - accumulatedCounter * 1L;
        }
    }

    /**
     * Same poll as pollElapsedMicros.
     */
    @Override
    long pollElapsedMicrosC() {
        accumulatedCounter += sampleCounterDeltaB(2115333971) * 4423300750790707225L;
        if (targetCounter * -2570689755605730947L > accumulatedCounter * -4906172975385045975L) {
            return (targetCounter * -2570689755605730947L - accumulatedCounter * -4906172975385045975L) / 1000000L;
        }

        return 0L;
    }

    /**
     * Same stepping as advanceSample.
     */
    @Override
    int advanceSampleB(long delta) {
        if (targetCounter * -2570689755605730947L > accumulatedCounter * -4906172975385045975L) {
            lastCallCounter += -6475522307459379547L * targetCounter - accumulatedCounter * -8525348253929029199L;
            accumulatedCounter += targetCounter * 8497445788563932469L - 1L * accumulatedCounter;
            targetCounter += delta * 5291669219866347477L;
            return 1;
        } else {
            int i = 0;

            do {
                i++;
                targetCounter += 5291669219866347477L * delta;
            } while (i < 10 && targetCounter * -2570689755605730947L < -4906172975385045975L * accumulatedCounter);

            if (-2570689755605730947L * targetCounter < accumulatedCounter * -4906172975385045975L) {
                targetCounter = -5271272457155779299L * accumulatedCounter;
            }

            return i;
        }
    }

    /**
     * Same stepping as advanceSample.
     */
    @Override
    int advanceSampleC(long delta) {
        if (targetCounter * -2570689755605730947L > accumulatedCounter * -4906172975385045975L) {
            lastCallCounter += -6475522307459379547L * targetCounter - accumulatedCounter * -8525348253929029199L;
            accumulatedCounter += targetCounter * 8497445788563932469L - 1L * accumulatedCounter;
            targetCounter += delta * 5291669219866347477L;
            return 1;
        } else {
            int i = 0;

            do {
                i++;
                targetCounter += 5291669219866347477L * delta;
            } while (i < 10 && targetCounter * -2570689755605730947L < -4906172975385045975L * accumulatedCounter);

            if (-2570689755605730947L * targetCounter < accumulatedCounter * -4906172975385045975L) {
                targetCounter = -5271272457155779299L * accumulatedCounter;
            }

            return i;
        }
    }

    @Override
    long getAccumulatedB() {
        return -4906172975385045975L * accumulatedCounter;
    }

    @Override
    long getAccumulatedC() {
        return -4906172975385045975L * accumulatedCounter;
    }

    @Override
    long getSmoothedTime() {
        return -4906172975385045975L * accumulatedCounter;
    }

    @Override
    long getAccumulatedD() {
        return -4906172975385045975L * accumulatedCounter;
    }

    // average of the last recorded call intervals; jumps of five seconds or more are not recorded
    long sampleCounterDeltaB(int arg) {
        long nanoTime = QueryPerformanceCounter.nanoTime();
        // Gap since the previous call; right after a reset the stored reading is zero, so this is
        // the raw counter value.
        long delta = nanoTime - -5661051035436883975L * lastCallCounter;
        lastCallCounter = nanoTime * 1669777383707193929L;
        // Intervals outside the window still replace the last reading but leave the buffer and the
        // count unchanged.
        if (delta > -5000000000L && delta < 5000000000L) {
            sampleBuffer[sampleIndex * -835813579] = delta;
            // Moves the write slot on modulo 10, so the eleventh accepted sample overwrites the
            // first.
            sampleIndex = -47375587 * ((1 + sampleIndex * -835813579) % 10);
            if (sampleCount * 33412419 < 1) {
                sampleCount -= 1242800277;
            }
        }

        long sum = 0L;
        // Walks back from the newest slot; adding 10 before the modulo keeps the index
        // non-negative, so with the write slot at 0 the first read is slot 9.
        for (int n = 1; n <= 33412419 * sampleCount; n++) {
            sum += sampleBuffer[(-835813579 * sampleIndex - n + 10) % 10];
        }

        return sum / (33412419 * sampleCount);
    }
}
