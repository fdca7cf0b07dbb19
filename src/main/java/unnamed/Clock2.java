/*
 * Abstract clock whose subclasses supply raw readings, tick counts and conversions. createClock
 * and createDefaultClock both try SmoothedNanoClock and return FallbackClock if its construction
 * throws anything. elapsedSince and elapsedTicks first pass any positive pending tick count to
 * LinkNode2.pumpTicks, then return convertTicks for the given time.
 */
package unnamed;

public abstract class Clock2 {
   public static CachedIndex systemClock;

   abstract long readTicks(byte dummy);

   /**
    * Unlike elapsedTicks, runtime failures from reading, pumping or converting are rethrown
    * through ErrorWrapper.
    */
   final int elapsedSince(long time) {
	try {
	    long ticks = this.readTicks((byte)51);
	    if(ticks > 0L) {
		LinkNode2.pumpTicks(ticks);
	    }

	    return this.convertTicks(time);
	} catch (RuntimeException ex) {
	    throw ErrorWrapper.wrapException(ex, "se.i(" + ')');
	}
   }

   abstract void resetTimer(byte dummy);

   abstract long readNanos();

   // falls back to the simpler clock if the preferred one cannot be created
   public static Clock2 createClock() {
	try {
	    return new SmoothedNanoClock();
	} catch (Throwable ex) {
	    return new FallbackClock();
	}
   }

   abstract long readMillis(byte dummy);

   abstract int toUnits(long time);

   abstract void initTimer();

   abstract int convertTicks(long time);

   abstract long readCounter();

   abstract long readOffset();

   abstract long readBase();

   abstract void stopTimer();

   abstract long readRaw();

   abstract long readDelta();

   Clock2() {
	try {
	} catch (RuntimeException ex) {
	    throw ErrorWrapper.wrapException(ex, "se.<init>(" + ')');
	}
   }

   abstract long readStamp();

   abstract int scaleTicks(long time);

   /**
    * Same body as createClock; any Throwable, not only an exception, selects the fallback.
    */
   public static Clock2 createDefaultClock() {
	try {
	    return new SmoothedNanoClock();
	} catch (Throwable ex) {
	    return new FallbackClock();
	}
   }

   final int elapsedTicks(long time) {
	long ticks = this.readTicks((byte) -12);
	if(ticks > 0L) {
	    LinkNode2.pumpTicks(ticks);
	}

	return this.convertTicks(time);
   }

   /**
    * Pushes ScriptHelper2.benchmarkFrameRate's result for the rate option's level onto the int
    * stack; intStackSize is advanced before the write, and the slot is derived from the new value.
    */
   static final void pushClockValue(ScriptState state, int dummy) {
	try {
	    state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ScriptHelper2.benchmarkFrameRate(ClientHub.pendingBuffer.rateOption.getLevel((short) -21665), 200, (byte) 74);
	} catch (RuntimeException ex) {
	    throw ErrorWrapper.wrapException(ex, "se.ato(" + ')');
	}
   }
}
