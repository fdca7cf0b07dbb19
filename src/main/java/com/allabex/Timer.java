/*
 * An abstract clock with two implementations. createTimer and createTimerB try CounterTimer first
 * and fall back to NanoTimer if its construction throws anything. sleepAndTick polls the time
 * still pending, passes any positive amount to ManagedNode.addAmountInSteps, then advances by the
 * given step and returns the step count.
 */
package com.allabex;

public abstract class Timer {
    public static PollTimer pollTimer;
    static DefinitionCache3_Sub2 loader2;

    abstract long pollElapsedMicros(byte flag);

    final int sleepAndTick(long nanos) {
        long elapsed = pollElapsedMicros((byte) 51);
        if (elapsed > 0L) {
            ManagedNode.addAmountInSteps(elapsed);
        }

        // Advancing after the poll means the step decision sees the clock as just updated.
        return advanceSample(nanos);
    }

    abstract void resetBaseline(byte flag);

    abstract long getSmoothedTime();

    public static Timer createTimer() {
        try {
            return new CounterTimer();
        } catch (Throwable e) {
            return new NanoTimer();
        }
    }

    abstract long peekAccumulated(byte flag);

    abstract int advanceSampleB(long delta);

    abstract void resetBaselineB();

    abstract int advanceSample(long delta);

    abstract long pollElapsedMicrosB();

    abstract long pollElapsedMicrosC();

    abstract long pollElapsedMicrosD();

    abstract void resetBaselineC();

    abstract long getAccumulatedB();

    abstract long getAccumulatedC();

    Timer() {
    }

    abstract long getAccumulatedD();

    abstract int advanceSampleC(long delta);

    /**
     * Same construction fallback as createTimer.
     */
    public static Timer createTimerB() {
        try {
            return new CounterTimer();
        } catch (Throwable e) {
            return new NanoTimer();
        }
    }

    /**
     * Same as sleepAndTick.
     */
    final int sleepAndTickB(long nanos) {
        long elapsed = pollElapsedMicros((byte) -12);
        if (elapsed > 0L) {
            ManagedNode.addAmountInSteps(elapsed);
        }

        return advanceSample(nanos);
    }

    /**
     * Pushes the benchmark result for the current render option, with 200 passed as the second
     * argument.
     */
    static final void pushScaledValue(ScriptState state, int arg) {
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = CacheEntry2.benchmarkRenderFps(CacheManager.settingsStore.renderOption.getValue((short) -21665), 200, (byte) 74);
    }
}
