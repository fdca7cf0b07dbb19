/*
 * Provides sleep helpers that swallow interruption. The three sleepPrecise variants do nothing for
 * non-positive times and split any multiple of 10 into a sleep of time - 1 followed by a sleep of
 * 1. So 20 becomes sleeps of 19 and 1, while 15 stays a single sleep. They call
 * FlaggedEntity.sleepQuietly, not the identical Thread.sleep wrappers in this class. Two script
 * helpers dispatch trailing-character stripping and push a name-search result.
 */
package com.allabex;

public class SleepUtil {
	public static final void sleepPrecise(long time) {
		if (time <= 0L) return;
		else if (time % 10L == 0L) {
			FlaggedEntity.sleepQuietly(time - 1L);
			FlaggedEntity.sleepQuietly(1L);
		} else FlaggedEntity.sleepQuietly(time);
	}

	static final void sleepQuietly(long time) {
		try {
			// Thread.sleep clears the interrupt status when it throws, and the catch discards the
			// exception, so the caller cannot tell that the sleep ended early.
			Thread.sleep(time);
		} catch (InterruptedException interruptedexception) {
			/* empty */
		}
	}

	public static final void sleepPrecise2(long time) {
		if (time <= 0L) return;
		else if (time % 10L == 0L) {
			FlaggedEntity.sleepQuietly(time - 1L);
			FlaggedEntity.sleepQuietly(1L);
		} else FlaggedEntity.sleepQuietly(time);
	}

	public static final void sleepPrecise3(long time) {
		if (time <= 0L) return;
		else if (time % 10L == 0L) {
			FlaggedEntity.sleepQuietly(time - 1L);
			FlaggedEntity.sleepQuietly(1L);
		} else FlaggedEntity.sleepQuietly(time);
	}

	static final void sleepQuietly2(long time) {
		try {
			Thread.sleep(time);
		} catch (InterruptedException interruptedexception) {
			/* empty */
		}
	}

	/**
	 * Throwing from the only constructor stops the class from being instantiated.
	 */
	SleepUtil() throws Throwable {
		throw new Error();
	}

	static final void sleepQuietly3(long time) {
		try {
			Thread.sleep(time);
		} catch (InterruptedException interruptedexception) {
			/* empty */
		}
	}

	static final void sleepQuietly4(long time) {
		try {
			Thread.sleep(time);
		} catch (InterruptedException interruptedexception) {
			/* empty */
		}
	}

	static final void sleepQuietly5(long time) {
		try {
			Thread.sleep(time);
		} catch (InterruptedException interruptedexception) {
			/* empty */
		}
	}

	static final void invokeScriptAction(ScriptState script, int i) {
		// Uses the secondary bounds when useSecondary is set, and the primary bounds otherwise.
		Bounds data = script.useSecondary ? script.secondaryBounds : script.primaryBounds;
		SettingsBase.stripTrailingChar(data.component, data.paramSet, script, (byte) 18);
	}

	/**
	 * Pops the prefix from the object stack and a flag from the int stack; only a flag of exactly
	 * 1 selects a reverse search. The search result is pushed as one int.
	 */
	static final void pushStringResult(ScriptState script, byte i) {
		String prefix = (String) script.objectStack[(script.objectStackSize -= 489510131) * 717743163];
		int reverse = script.intStack[(script.intStackSize -= 1573196861) * -177921259];
		script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = OperandShape.searchNames(prefix, 1 == reverse, -555851513);
	}
}
