/*
 * Static helpers for pausing. The tick methods pass counts on to EntityMoveSender.pause, and a
 * multiple of ten is split into two calls. The sleep methods call Thread.sleep and ignore
 * interruption. The constructor always throws an Error, which the RuntimeException catch does not
 * wrap, so no instance can be made. Two further helpers act on a script state.
 */
package unnamed;

public class TimeUtil {

	public static final void pauseTicks(long ticks) {
		// Zero or negative counts return without pausing.
		if (ticks <= 0L) {
			return;
		}
		// A multiple of ten is split, so 20 becomes pause(19) then pause(1), while 23 goes through
		// as one call.
		if (ticks % 10L == 0L) {
			EntityMoveSender.pause(ticks - 1L);
			EntityMoveSender.pause(1L);
		} else {
			EntityMoveSender.pause(ticks);
		}
	}

	static final void sleepQuietly(long ms) {
		try {
			// An interrupt ends the sleep early and is swallowed, and Thread.sleep clears the
			// thread's interrupt flag when it throws.
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}

	public static final void sleepTicks(long ticks) {
		if (ticks <= 0L) {
			return;
		}
		if (ticks % 10L == 0L) {
			EntityMoveSender.pause(ticks - 1L);
			EntityMoveSender.pause(1L);
		} else {
			EntityMoveSender.pause(ticks);
		}
	}

	public static final void delayTicks(long ticks) {
		if (ticks <= 0L) {
			return;
		}
		if (ticks % 10L == 0L) {
			EntityMoveSender.pause(ticks - 1L);
			EntityMoveSender.pause(1L);
		} else {
			EntityMoveSender.pause(ticks);
		}
	}

	static final void sleepSilently(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}

	TimeUtil() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw TracedError.wrap(e, new StringBuilder().append("gp.<init>(").append(')').toString());
		}
	}

	static final void sleepUnchecked(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}

	static final void sleepBriefly(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}

	static final void sleepInterruptibly(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}

	static final void renderComponent(ScriptState state, int dummy) {
		try {
			// The secondary flag decides which frame's widget and child ids are updated.
			ScriptFrame2 frame = state.secondary ? state.secondaryFrame : state.primaryFrame;
			EntityUpdater.update(frame.widgetId, frame.childId, state, (byte) 18);
		} catch (RuntimeException e) {
			throw TracedError.wrap(e, new StringBuilder().append("gp.nm(").append(')').toString());
		}
	}

	static final void pushStringMatch(ScriptState state, byte dummy) {
		try {
			// Pops a string, then an int; only an int of 1 is passed as true, and the match result
			// is pushed back.
			String a = (String) state.stringStack[(state.stringStackSize -= 489510131) * 717743163];
			int b = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = StringMatcher.match(a, 1 == b, -555851513);
		} catch (RuntimeException e) {
			throw TracedError.wrap(e, new StringBuilder().append("gp.agx(").append(')').toString());
		}
	}
}
