/*
 * Gives millisecond wall-clock readings adjusted by a stored drift offset. Whenever a new system
 * reading falls below the stored previous one, the gap is added to the offset, and every result is
 * the reading plus that offset. Four static methods run these same steps over the same two static
 * fields. The file also holds static script handlers that move ScriptState.intStackSize by
 * constant steps, then read or write intStack slots computed from it.
 */
package com.allabex;

public final class SyncedClock {
	static long lastReading;
	static long driftOffset;
	public static TimeSourceHolder timeSourceHolder;
	public static TimeSourceHolderAlt timeSourceAlt;
	static DefinitionCache3_Sub22 loader22;
	static AudioOperation locTypes;

	// Keeps the returned time from going backwards when the system clock does;
	// both fields are stored scaled by obfuscation multipliers.
	public static final synchronized long currentTimeMillisSynced() {
		// The compare, the offset update and the store of lastReading must happen together, which
		// is why each variant is static synchronized. All four lock the same class monitor, so
		// none can interleave with another.
		long now = System.currentTimeMillis();

		// Only a reading earlier than the stored previous one changes driftOffset; an equal or
		// later reading leaves it unchanged.
		if (now < 6224595606540014459L * lastReading) {
			driftOffset += -7176278352932157875L * (lastReading
					* 6224595606540014459L - now);
		}

		lastReading = -218248323693505613L * now;
		return now + 7911932740812628613L * driftOffset;
	}

	/**
	 * Throwing here means no instance can be made, so every member is used statically.
	 */
	SyncedClock() throws Throwable {
		throw new Error();
	}

	/**
	 * Same steps and the same shared state as currentTimeMillisSynced, under the same lock.
	 */
	public static final synchronized long currentTimeMillisSyncedAlt(
			int ignored) {
		long now = System.currentTimeMillis();

		if (now < 6224595606540014459L * lastReading) {
			driftOffset += -7176278352932157875L * (lastReading
					* 6224595606540014459L - now);
		}

		lastReading = -218248323693505613L * now;
		return now + 7911932740812628613L * driftOffset;
	}

	/**
	 * Same steps and the same shared state as currentTimeMillisSynced, under the same lock.
	 */
	public static final synchronized long currentTimeMillisSyncedAlt2() {
		long now = System.currentTimeMillis();

		if (now < 6224595606540014459L * lastReading) {
			driftOffset += -7176278352932157875L * (lastReading
					* 6224595606540014459L - now);
		}

		lastReading = -218248323693505613L * now;
		return now + 7911932740812628613L * driftOffset;
	}

	/**
	 * Same steps and the same shared state as currentTimeMillisSynced, under the same lock.
	 */
	public static final synchronized long currentTimeMillisSyncedAlt3() {
		long now = System.currentTimeMillis();

		if (now < 6224595606540014459L * lastReading) {
			driftOffset += -7176278352932157875L * (lastReading
					* 6224595606540014459L - now);
		}

		lastReading = -218248323693505613L * now;
		return now + 7911932740812628613L * driftOffset;
	}

	/**
	 * Lowers intStackSize and reads a key from intStack to look up a component, then raises
	 * intStackSize again and writes that component's rotationA field, times a constant, into
	 * intStack.
	 */
	static final void pushFieldValue(ScriptState state, int index) {
		ComponentNode component = ComponentLookup.getComponent(
				state.intStack[(state.intStackSize -= 1573196861)
				* -177921259],
				1561886551);
		state.intStack[(state.intStackSize += 1573196861) * -177921259
		- 1] = component.rotationA * -1930706983;
	}

	/**
	 * Raises intStackSize and writes the active entry's count, times a constant, into intStack.
	 */
	static final void pushCount(ScriptState state, int index) {
		state.intStack[(state.intStackSize += 1573196861) * -177921259
		- 1] = state.activeEntry.count * 183323201;
	}

	/**
	 * Writes -1 when activePool.getPool returns null, and otherwise the code field of a second
	 * getPool result times a constant.
	 */
	static final void pushItemId(ScriptState state, int index) {
		state.intStack[(state.intStackSize += 1573196861) * -177921259
		- 1] = (PoolHolder.activePool.getPool((short) -5175) == null ? -1
				: (PoolHolder.activePool.getPool((short) 5880).code
						* -1846478987));
	}

	/**
	 * Picks secondaryBounds when useSecondary is set and primaryBounds otherwise, then passes that
	 * bound's component and paramSet with the state to PoolState.setCameraParams; it writes
	 * nothing to the stack itself.
	 */
	static final void pushSceneEntry(ScriptState state, int index) {
		Bounds target = (state.useSecondary ? state.secondaryBounds : state.primaryBounds);
		PoolState.setCameraParams(target.component, target.paramSet,
				state, (byte) 46);
	}

	/**
	 * Reads two adjacent intStack entries after lowering intStackSize, then raises it and writes
	 * AngleTables.angleOfDelta of those two values.
	 */
	static final void pushSumOfStack(ScriptState state, int index) {
		state.intStackSize -= -1148573574;
		int valueA = state.intStack[state.intStackSize * -177921259];
		int valueB = state.intStack[state.intStackSize * -177921259 + 1];
		state.intStack[(state.intStackSize += 1573196861) * -177921259
		- 1] = AngleTables.angleOfDelta(valueA, valueB);
	}
}
