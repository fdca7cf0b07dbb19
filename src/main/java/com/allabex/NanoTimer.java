/*
 * The System.nanoTime version of Timer. A poll averages up to ten recent call-to-call gaps held in
 * a ring buffer and adds the average to an accumulated clock. It then returns the distance to a
 * target divided by 1,000,000. The advance methods move the clock onto a target that is ahead, or
 * step a lagging target forward up to ten times and then snap it to the clock. Its constructor
 * cannot throw, which is why Timer's factories build it when CounterTimer fails.
 */
package com.allabex;

public class NanoTimer extends Timer {
    /**
     * Number of samples averaged and divisor of the average; it is raised only while its scaled
     * value is below 1.
     */
    int sampleCount;

    /**
     * Value the clock is heading for; each advance step adds delta to it.
     */
    long targetNanos;

    /**
     * Last raw System.nanoTime reading, stored scaled; the resets zero it, so the next measured
     * gap runs from zero.
     */
    long lastCallNanos;

    /**
     * Ten-slot ring of accepted intervals.
     */
    long[] sampleBuffer;

    /**
     * Slot the next accepted interval is written to.
     */
    int sampleIndex;

    /**
     * Smoothed clock built up one averaged interval per poll.
     */
    long accumulatedNanos = 0L;

    /**
     * Seeds the clock and the target from two separate System.nanoTime calls.
     */
    NanoTimer() {
        targetNanos = 0L;
        lastCallNanos = 0L;
        sampleBuffer = new long[10];
        sampleIndex = 0;
        sampleCount = -1845925427;
        accumulatedNanos = System.nanoTime() * 3279955142278456287L;
        targetNanos = System.nanoTime() * 5767762393370311753L;
    }

    /**
     * Clears the last reading, and when the target is still ahead, moves the clock onto the
     * target.
     */
    @Override
    void resetBaseline(byte flag) {
        lastCallNanos = 0L;
        if (2187664820231140857L * targetNanos > -5778686876990810081L * accumulatedNanos) {
            accumulatedNanos += targetNanos * 3297153959942835943L - accumulatedNanos * 1L;
        }
    }

    /**
     * Advances the clock by the averaged interval and returns the gap still left to the target
     * divided by 1,000,000; a gap of 8,000,000 gives 8, and a clock at or past the target gives 0.
     */
    @Override
    long pollElapsedMicros(byte flag) {
        accumulatedNanos += sampleNanoDelta(741736770) * 3279955142278456287L;
        if (2187664820231140857L * targetNanos > accumulatedNanos * -5778686876990810081L) {
            return (2187664820231140857L * targetNanos - accumulatedNanos * -5778686876990810081L) / 1000000L;
        }

        return 0L;
    }

    // average of the last recorded call intervals; jumps of five seconds or more are not recorded
    long sampleNanoDelta(int arg) {
        long nanoTime = System.nanoTime();
        // Interval since the previous call, or the raw reading itself just after a reset zeroed
        // the stored value.
        long delta = nanoTime - -2797315076343104457L * lastCallNanos;
        lastCallNanos = nanoTime * 7536512618359617927L;
        // A rejected interval updates only the last reading, so a single large jump does not skew
        // the average.
        if (delta > -5000000000L && delta < 5000000000L) {
            sampleBuffer[sampleIndex * 1082874703] = delta;
            // Wraps the write slot modulo 10, so slot 9 is followed by slot 0.
            sampleIndex = -731849809 * ((1 + sampleIndex * 1082874703) % 10);
            if (sampleCount * -448156923 < 1) {
                sampleCount -= 1845925427;
            }
        }

        long sum = 0L;
        // Reads backwards from the newest sample; the +10 stops the index going negative, so a
        // write slot of 2 reads slots 1, 0, 9 and so on.
        for (int n = 1; n <= sampleCount * -448156923; n++) {
            sum += sampleBuffer[(1082874703 * sampleIndex - n + 10) % 10];
        }

        return sum / (-448156923 * sampleCount);
    }

    /**
     * Current clock value; getSmoothedTime and getAccumulatedB, getAccumulatedC and
     * getAccumulatedD return the same.
     */
    @Override
    long peekAccumulated(byte flag) {
        return accumulatedNanos * -5778686876990810081L;
    }

    /**
     * Same poll as pollElapsedMicros.
     */
    @Override
    long pollElapsedMicrosC() {
        accumulatedNanos += sampleNanoDelta(629897034) * 3279955142278456287L;
        if (2187664820231140857L * targetNanos > accumulatedNanos * -5778686876990810081L) {
            return (2187664820231140857L * targetNanos - accumulatedNanos * -5778686876990810081L) / 1000000L;
        }

        return 0L;
    }

    /**
     * Same reset as resetBaseline.
     */
    @Override
    void resetBaselineC() {
        lastCallNanos = 0L;
        if (2187664820231140857L * targetNanos > -5778686876990810081L * accumulatedNanos) {
            accumulatedNanos += targetNanos * 3297153959942835943L - accumulatedNanos * 1L;
        }
    }

    /**
     * When the target is ahead, the gap is added to the last reading, the clock jumps to the
     * target, the target gains one delta, and 1 is returned.
     */
    @Override
    int advanceSample(long delta) {
        if (targetNanos * 2187664820231140857L > accumulatedNanos * -5778686876990810081L) {
            lastCallNanos += targetNanos * 4907231617324738383L - accumulatedNanos * 274528585758449497L;
            accumulatedNanos += targetNanos * 3297153959942835943L - accumulatedNanos * 1L;
            targetNanos += 5767762393370311753L * delta;
            return 1;
        } else {
            // Otherwise delta is added repeatedly until the target passes the clock or ten steps
            // are done; a target 15,000,000 behind with a delta of 10,000,000 needs two steps and
            // returns 2.
            int i = 0;

            do {
                i++;
                targetNanos += 5767762393370311753L * delta;
            } while (i < 10 && targetNanos * 2187664820231140857L < -5778686876990810081L * accumulatedNanos);

            // Still behind after ten steps, so the target is set level with the clock rather than
            // left to lag.
            if (targetNanos * 2187664820231140857L < accumulatedNanos * -5778686876990810081L) {
                targetNanos = accumulatedNanos * 2981472044295578839L;
            }

            return i;
        }
    }

    /**
     * Same poll as pollElapsedMicros.
     */
    @Override
    long pollElapsedMicrosD() {
        accumulatedNanos += sampleNanoDelta(1631267734) * 3279955142278456287L;
        if (2187664820231140857L * targetNanos > accumulatedNanos * -5778686876990810081L) {
            return (2187664820231140857L * targetNanos - accumulatedNanos * -5778686876990810081L) / 1000000L;
        }

        return 0L;
    }

    /**
     * Same poll as pollElapsedMicros.
     */
    @Override
    long pollElapsedMicrosB() {
        accumulatedNanos += sampleNanoDelta(738126758) * 3279955142278456287L;
        if (2187664820231140857L * targetNanos > accumulatedNanos * -5778686876990810081L) {
            return (2187664820231140857L * targetNanos - accumulatedNanos * -5778686876990810081L) / 1000000L;
        }

        return 0L;
    }

    @Override
    long getSmoothedTime() {
        return accumulatedNanos * -5778686876990810081L;
    }

    /**
     * Same stepping as advanceSample.
     */
    @Override
    int advanceSampleB(long delta) {
        if (targetNanos * 2187664820231140857L > accumulatedNanos * -5778686876990810081L) {
            lastCallNanos += targetNanos * 4907231617324738383L - accumulatedNanos * 274528585758449497L;
            accumulatedNanos += targetNanos * 3297153959942835943L - accumulatedNanos * 1L;
            targetNanos += 5767762393370311753L * delta;
            return 1;
        } else {
            int i = 0;

            do {
                i++;
                targetNanos += 5767762393370311753L * delta;
            } while (i < 10 && targetNanos * 2187664820231140857L < -5778686876990810081L * accumulatedNanos);

            if (targetNanos * 2187664820231140857L < accumulatedNanos * -5778686876990810081L) {
                targetNanos = accumulatedNanos * 2981472044295578839L;
            }

            return i;
        }
    }

    /**
     * Same stepping as advanceSample.
     */
    @Override
    int advanceSampleC(long delta) {
        if (targetNanos * 2187664820231140857L > accumulatedNanos * -5778686876990810081L) {
            lastCallNanos += targetNanos * 4907231617324738383L - accumulatedNanos * 274528585758449497L;
            accumulatedNanos += targetNanos * 3297153959942835943L - accumulatedNanos * 1L;
            targetNanos += 5767762393370311753L * delta;
            return 1;
        } else {
            int i = 0;

            do {
                i++;
                targetNanos += 5767762393370311753L * delta;
            } while (i < 10 && targetNanos * 2187664820231140857L < -5778686876990810081L * accumulatedNanos);

            if (targetNanos * 2187664820231140857L < accumulatedNanos * -5778686876990810081L) {
                targetNanos = accumulatedNanos * 2981472044295578839L;
            }

            return i;
        }
    }

    @Override
    long getAccumulatedD() {
        return accumulatedNanos * -5778686876990810081L;
    }

    @Override
    long getAccumulatedB() {
        return accumulatedNanos * -5778686876990810081L;
    }

    @Override
    long getAccumulatedC() {
        return accumulatedNanos * -5778686876990810081L;
    }

    /**
     * Same reset as resetBaseline.
     */
    @Override
    void resetBaselineB() {
        lastCallNanos = 0L;
        if (2187664820231140857L * targetNanos > -5778686876990810081L * accumulatedNanos) {
            accumulatedNanos += targetNanos * 3297153959942835943L - accumulatedNanos * 1L;
        }
    }

    /**
     * Same averaging as sampleNanoDelta.
     */
    long sampleNanoDeltaB() {
        long nanoTime = System.nanoTime();
        long delta = nanoTime - -2797315076343104457L * lastCallNanos;
        lastCallNanos = nanoTime * 7536512618359617927L;
        if (delta > -5000000000L && delta < 5000000000L) {
            sampleBuffer[sampleIndex * 1082874703] = delta;
            sampleIndex = -731849809 * ((1 + sampleIndex * 1082874703) % 10);
            if (sampleCount * -448156923 < 1) {
                sampleCount -= 1845925427;
            }
        }

        long sum = 0L;
        for (int i = 1; i <= sampleCount * -448156923; i++) {
            sum += sampleBuffer[(1082874703 * sampleIndex - i + 10) % 10];
        }

        return sum / (-448156923 * sampleCount);
    }
}
