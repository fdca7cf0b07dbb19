/*
 * Keeps three object pools built with arguments 500, 30 and 50, a four-entry slot array, a scene
 * result, an enabled flag, a generation value and a six-entry name array, and offers many
 * near-identical operations over them. Every pool operation takes each pool's own lock in the
 * order large, small, medium, so the pools are cleared, expired or stripped of flagged entries one
 * after another rather than together. Changing the enabled flag through any of its setters
 * triggers resetAll, which clears the pools and replaces the slots and scene. Subclasses supply
 * the lookup and read methods, and static helpers move values between a ScriptState's stacks and
 * client code.
 */
package unnamed;

public abstract class AbstractCache {

	/**
	 * Final, so every method synchronizes on the same pool object for the life of the instance.
	 */
	final ObjectPool smallCache;
	final ObjectPool mediumCache;
	final ObjectPool largeCache;
	boolean enabled;
	/**
	 * Every reset assigns a fresh four-element array instead of clearing in place, so code still
	 * holding the old array keeps its contents.
	 */
	ModelData[] slots;
	/**
	 * Replaced by a new ModelResult built from two nulls at construction and on each full reset.
	 */
	ModelResult scene;
	/**
	 * Only ever written as the given generation times a fixed constant; no method in this class
	 * reads it.
	 */
	int generation;
	/**
	 * Six entries; only the last can be non-null, and only when the constructor ran with context
	 * PRIMARY.
	 */
	final String[] names;

	/**
	 * Same steps as resetAll, clearCachesAndSlots, flushCachesAndSlots and dropCaches: clear all
	 * three pools, then swap in new slots and scene, with no exception wrapping.
	 */
	void purgeCachesAndSlots() {
		synchronized (largeCache) {
			largeCache.clear(-952401482);
		}

		synchronized (smallCache) {
			smallCache.clear(-1084015845);
		}

		synchronized (mediumCache) {
			mediumCache.clear(-788776330);
		}

		// The slot and scene writes happen after the pool locks are released and are not
		// themselves locked.
		slots = new ModelData[4];
		scene = new ModelResult(null, null);
	}

	/**
	 * Full reset reached from every enabled-flag setter; a RuntimeException from any pool is
	 * rethrown wrapped with a location tag.
	 */
	void resetAll(int guard) {
		try {
			synchronized (largeCache) {
				largeCache.clear(-1648699151);
			}

			synchronized (smallCache) {
				smallCache.clear(-1767897854);
			}

			synchronized (mediumCache) {
				mediumCache.clear(-1746854071);
			}

			slots = new ModelData[4];
			scene = new ModelResult(null, null);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapException(ex, "vw.u(" + ')');
		}
	}

	/**
	 * Calls removeFlagged on each pool under its lock but leaves slots and scene untouched, unlike
	 * the clear-based resets.
	 */
	void flushAllCaches() {
		synchronized (largeCache) {
			largeCache.removeFlagged(-1140228700);
		}

		synchronized (smallCache) {
			smallCache.removeFlagged(-1140228700);
		}

		synchronized (mediumCache) {
			mediumCache.removeFlagged(-1140228700);
		}
	}

	/**
	 * Only a real change of the flag resets; passing the current value does nothing, so repeated
	 * calls keep the pools intact.
	 */
	void setLocked(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			resetAll(-788588605);
		}
	}

	/**
	 * Calls expireOlderThan with the same maxAge on each pool, one lock at a time; slots, scene
	 * and generation are kept.
	 */
	void setSizeAll(int maxAge) {
		synchronized (largeCache) {
			largeCache.expireOlderThan(maxAge, 1003412312);
		}

		synchronized (smallCache) {
			smallCache.expireOlderThan(maxAge, 213374591);
		}

		synchronized (mediumCache) {
			mediumCache.expireOlderThan(maxAge, -906353474);
		}

	}

	/**
	 * Stores the scaled generation first, then clears all three pools; unlike the full resets it
	 * leaves slots and scene as they are.
	 */
	void updateGeneration(int generation) {
		this.generation = generation * 1503703751;
		synchronized (largeCache) {
			largeCache.clear(-1010835683);
		}

		synchronized (smallCache) {
			smallCache.clear(-1631251909);
		}

		synchronized (mediumCache) {
			mediumCache.clear(-1638080935);
		}
	}

	/**
	 * Same behaviour as setSizeAll, setCacheLimit and setBudget.
	 */
	void setAllLimits(int maxAge) {
		synchronized (largeCache) {
			largeCache.expireOlderThan(maxAge, -1364193876);
		}

		synchronized (smallCache) {
			smallCache.expireOlderThan(maxAge, -2102945561);
		}

		synchronized (mediumCache) {
			mediumCache.expireOlderThan(maxAge, -173575519);
		}

	}

	void clearCachesAndSlots() {
		synchronized (largeCache) {
			largeCache.clear(-1743714521);
		}

		synchronized (smallCache) {
			smallCache.clear(-1825589173);
		}

		synchronized (mediumCache) {
			mediumCache.clear(-1739167538);
		}

		slots = new ModelData[4];
		scene = new ModelResult(null, null);
	}

	/**
	 * Expires all three pools by maxAge, rethrowing any RuntimeException wrapped with a location
	 * tag.
	 */
	void setCacheLimit(int maxAge, int guard) {
		try {
			synchronized (largeCache) {
				largeCache.expireOlderThan(maxAge, -1998867388);
			}

			synchronized (smallCache) {
				smallCache.expireOlderThan(maxAge, 152260617);
			}

			synchronized (mediumCache) {
				mediumCache.expireOlderThan(maxAge, -330824135);
			}

		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapException(ex, "vw.h(" + ')');
		}
	}

	void flushCachesAndSlots() {
		synchronized (largeCache) {
			largeCache.clear(-2023233759);
		}

		synchronized (smallCache) {
			smallCache.clear(-1114139217);
		}

		synchronized (mediumCache) {
			mediumCache.clear(-1386521157);
		}

		slots = new ModelData[4];
		scene = new ModelResult(null, null);
	}

	/**
	 * Same steps as updateGeneration and resetWithGeneration.
	 */
	void markGeneration(int generation) {
		this.generation = generation * 1503703751;
		synchronized (largeCache) {
			largeCache.clear(-811189628);
		}

		synchronized (smallCache) {
			smallCache.clear(-1177051599);
		}

		synchronized (mediumCache) {
			mediumCache.clear(-1956576145);
		}

	}

	/**
	 * Same as flushAllCaches: flagged entries leave each pool while slots and scene stay.
	 */
	void flushAll() {
		synchronized (largeCache) {
			largeCache.removeFlagged(-1140228700);
		}

		synchronized (smallCache) {
			smallCache.removeFlagged(-1140228700);
		}

		synchronized (mediumCache) {
			mediumCache.removeFlagged(-1140228700);
		}

	}

	void setActive(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			resetAll(1917289258);
		}
	}

	/**
	 * The pools are created before the other fields so each final field is assigned exactly once.
	 * With context PRIMARY the sixth name is resolved from the string table through
	 * ClientConfig2.nameSource; any other context leaves all six names null. A RuntimeException,
	 * for example from resolve, is rethrown wrapped.
	 */
	AbstractCache(boolean enabled, StringTable table, NodeContext context) {
		try {
			largeCache = new ObjectPool(500);
			smallCache = new ObjectPool(30);
			mediumCache = new ObjectPool(50);
			slots = new ModelData[4];
			scene = new ModelResult(null, null);
			this.enabled = enabled;
			if (context == NodeContext.PRIMARY) {
				names = new String[] { null, null, null, null, null, ClientConfig2.nameSource.resolve(table, 1090741504) };
			} else {
				names = new String[] { null, null, null, null, null, null };
			}

		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapException(ex, "vw.<init>(" + ')');
		}
	}

	/**
	 * Wrapped variant of flushAllCaches; slots and scene are not touched.
	 */
	void releaseAll(byte guard) {
		try {
			synchronized (largeCache) {
				largeCache.removeFlagged(-1140228700);
			}

			synchronized (smallCache) {
				smallCache.removeFlagged(-1140228700);
			}

			synchronized (mediumCache) {
				mediumCache.removeFlagged(-1140228700);
			}

		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapException(ex, "vw.e(" + ')');
		}
	}

	/**
	 * Like updateGeneration, but failures are rethrown wrapped with a location tag.
	 */
	void resetWithGeneration(int generation, byte guard) {
		try {
			this.generation = generation * 1503703751;
			synchronized (largeCache) {
				largeCache.clear(-1114686390);
			}

			synchronized (smallCache) {
				smallCache.clear(-1726305317);
			}

			synchronized (mediumCache) {
				mediumCache.clear(-1502989474);
			}

		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapException(ex, "vw.i(" + ')');
		}
	}

	void setBudget(int maxAge) {
		synchronized (largeCache) {
			largeCache.expireOlderThan(maxAge, 778740429);
		}

		synchronized (smallCache) {
			smallCache.expireOlderThan(maxAge, 1082538082);
		}

		synchronized (mediumCache) {
			mediumCache.expireOlderThan(maxAge, -1743430978);
		}

	}

	void dropCaches() {
		synchronized (largeCache) {
			largeCache.clear(-1853408078);
		}

		synchronized (smallCache) {
			smallCache.clear(-1441531765);
		}

		synchronized (mediumCache) {
			mediumCache.clear(-847633036);
		}

		slots = new ModelData[4];
		scene = new ModelResult(null, null);
	}

	abstract boolean containsRange(int group, int file);

	void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			resetAll(691024264);
		}
	}

	void flushEverything() {
		synchronized (largeCache) {
			largeCache.removeFlagged(-1140228700);
		}

		synchronized (smallCache) {
			smallCache.removeFlagged(-1140228700);
		}

		synchronized (mediumCache) {
			mediumCache.removeFlagged(-1140228700);
		}

	}

	abstract boolean isLoaded(int id);

	abstract boolean hasEntry(int id);

	abstract byte[] readBlock(int id);

	abstract byte[] readBytes(int group, int file);

	/**
	 * Writes three static ClientConfig fields to fixed constants, so the change is seen by every
	 * reader of those fields, not one instance.
	 */
	public static final void resetDefaults(byte guard) {
		try {
			ClientConfig.loginState = -1438868859;
			ClientConfig.lastWorldCode = 1553640118;
			ClientConfig.lastErrorCode = -1675150698;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapException(ex, "vw.u(" + ')');
		}
	}

	/**
	 * Wrapped variant of setEnabled; a reset happens only when the flag actually changes.
	 */
	void applyEnabled(boolean enabled, byte guard) {
		try {
			if (this.enabled != enabled) {
				this.enabled = enabled;
				resetAll(-844214384);
			}

		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapException(ex, "vw.x(" + ')');
		}
	}

	/**
	 * Takes an id from the int stack, fetches its entry through Tags.sharedLoader and places the
	 * entry's text on the object stack. The stack-size fields are only ever changed and turned
	 * into indexes through the constant pairs used here, so any new stack access must use the same
	 * pairs.
	 */
	static final void pushTableEntry(ScriptState state, int guard) {
		try {
			int id = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
			state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = Tags.sharedLoader.getEntry(id, -1142087997).getText((byte) 95);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapException(ex, "vw.aba(" + ')');
		}
	}

	/**
	 * Column is read from the lower index and row from the one above it, while client.tiles is
	 * indexed row first.
	 */
	static final void pushTileValue(ScriptState state, byte guard) {
		try {
			state.intStackSize -= -1148573574;
			int column = state.intStack[-177921259 * state.intStackSize];
			int row = state.intStack[state.intStackSize * -177921259 + 1];
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = client.tiles[row][column].value * -1232995583;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapException(ex, "vw.adi(" + ')');
		}
	}

	/**
	 * Math.random() lies in [0,1) and the int cast truncates toward zero, so bound 6 gives 0 to 5,
	 * bound 0 gives 0, and bound -6 gives -5 to 0.
	 */
	static final void pushRandom(ScriptState state, int guard) {
		try {
			int bound = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = (int) (Math.random() * (double) bound);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapException(ex, "vw.adj(" + ')');
		}
	}

	/**
	 * A non-String value on the object stack fails the cast, and that exception is rethrown
	 * wrapped.
	 */
	static final void sendMessage(ScriptState state, byte guard) {
		try {
			String text = (String) state.objectStack[(state.objectStackSize -= 489510131) * 717743163];
			ScriptOps.sharedHandle.sendText(text, (byte) 22);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapException(ex, "vw.bcg(" + ')');
		}
	}

	/**
	 * Passes the int read from the stack to Options.setRegion with -1, -1 and false as the
	 * remaining arguments.
	 */
	static final void openGroup(ScriptState state, int guard) {
		try {
			Options.setRegion(state.intStack[(state.intStackSize -= 1573196861) * -177921259], -1, -1, false, 1360274071);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapException(ex, "vw.ajw(" + ')');
		}
	}
}
