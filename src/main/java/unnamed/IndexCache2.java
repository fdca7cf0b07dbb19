/*
 * Keeps one RSA-checked index of entries and creates a ResourceLoader2 per entry on first request,
 * caching it by entry id. The index is parsed from a task enqueued on an AbstractNodeQueue. When a
 * MapRequestManager provider is given, a second, newer index is fetched and used to decide which
 * loaders with a local source may keep reading from disk. Callers must get loadIndex or
 * tryLoadIndex to return true before requesting entries, because every loader-creating method
 * throws while index is null. The three refresh methods are meant to be called repeatedly: each
 * call advances every existing loader and moves the index or the pending-index fetch forward by
 * one step.
 */
package unnamed;

import java.math.BigInteger;

public class IndexCache2 {

	/**
	 * Task for the index bytes. It is enqueued in the constructor or lazily by the load methods,
	 * and only when the store is not already fully ready.
	 */
	ByteStreamReader indexFile;

	/**
	 * Index parsed from the provider's response. It is only used to compare against loaders'
	 * current keys, never to rebuild them.
	 */
	SignedIndex pendingIndex;

	/**
	 * One slot per index entry, sized from the first parsed index. A slot stays null until that
	 * entry is first requested.
	 */
	ResourceLoader2[] entries;

	/**
	 * Outstanding provider request for the newer index. It is set to null after its bytes are
	 * consumed, whether or not parsing succeeds.
	 */
	FutureLoader pendingRequest;

	AbstractNodeQueue store;

	/**
	 * Set after a pending index has been handled, which stops the refresh methods from asking the
	 * provider again. Only loadIndex and tryLoadIndex clear it.
	 */
	boolean needsReload;

	IoWorker fileSource;

	/**
	 * Modulus and exponent passed to every SignedIndex parse, both for the main index and for the
	 * pending one.
	 */
	BigInteger rsaModulus;

	BigInteger rsaExponent;

	MapRequestManager provider;

	static int instanceCount;

	SignedIndex index;

	/**
	 * Returns the cached loader for entryId if there is one. Otherwise it builds one from that
	 * entry's index config, stores it, and returns it, so later calls with different categories or
	 * flags get the first loader back unchanged. Throws a plain RuntimeException if the index is
	 * not loaded or if entryId is outside 0..entries.length-1.
	 */
	ResourceLoader2 loadEntry(int entryId, EntryCategory category, EntryCategory subCategory, boolean prefetch, boolean useProvider) {
		if (index == null) {
			throw new RuntimeException();
		}
		if (entryId < 0 || entryId >= entries.length) {
			throw new RuntimeException();
		}
		if (null != entries[entryId]) {
			return entries[entryId];
		}
		ScriptOps7 cfg = index.entries[entryId];
		// The provider is handed to the loader only when useProvider is true. Otherwise the loader
		// gets null and works from the store and fileSource alone.
		ResourceLoader2 loader = new ResourceLoader2(entryId, category, subCategory, store, useProvider ? provider : null, fileSource, 1951618481 * cfg.flags, cfg.payload, cfg.limit * -2041250139, prefetch,
				1750379667 * cfg.cursorPos);
		entries[entryId] = loader;
		// A loader created after a pending index has arrived gets the same disk decision that the
		// refresh methods give existing loaders: disk stays allowed only when its key matches the
		// pending entry.
		if (null != pendingIndex && useProvider) {
			ScriptOps7 pendingCfg = pendingIndex.entries[entryId];
			entries[entryId].setAllowDisk(entries[entryId].matchesKey(1951618481 * pendingCfg.flags, pendingCfg.payload, pendingCfg.limit * -2041250139, 1750379667 * pendingCfg.cursorPos, 871465345), -936616636);
		}
		return loader;
	}

	public ResourceLoader2 getEntry(int index, EntryCategory category, EntryCategory subCategory, boolean prefetch) {
		// Passes true as the loader's prefetch flag and forwards the caller's boolean as
		// useProvider, so the provider is attached only when that argument is true.
		return loadEntryChecked(index, category, subCategory, true, prefetch, 1756836045);
	}

	public ResourceLoader2 getEntryOrThrow(int index, EntryCategory category, EntryCategory subCategory, boolean prefetch, short mode) {
		try {
			// Same call as getEntry; mode is not used.
			return loadEntryChecked(index, category, subCategory, true, prefetch, 1164260055);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "pr.i(" + ')');
		}
	}

	public IndexCache2(AbstractNodeQueue store, MapRequestManager provider, IoWorker fileSource, BigInteger rsaModulus, BigInteger rsaExponent) {
		try {
			needsReload = false;
			this.store = store;
			this.provider = provider;
			this.fileSource = fileSource;
			this.rsaModulus = rsaModulus;
			this.rsaExponent = rsaExponent;
			// When the store already reports itself fully ready, no index task is enqueued here.
			// The load methods then return false for as long as that stays true.
			if (!this.store.isReadyFull(-102198072)) {
				indexFile = this.store.enqueueTask(255, 255, (byte) 0, true, (byte) 29);
			}
			if (null != this.provider) {
				// With a provider, the request for the newer index starts right away instead of
				// waiting for the first refresh.
				pendingRequest = this.provider.newPriorityRequest(-595040601);
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "pr.<init>(" + ')');
		}
	}

	public void applyPendingUpdate(int ignored) {
		try {
			// Does nothing until the first index has sized entries.
			if (entries == null) {
				return;
			}
			// Every loader runs refreshQueueFor before any loader runs updateRequests. The two
			// passes are not merged into one loop.
			for (int slot = 0; slot < entries.length; slot++) {
				if (null != entries[slot]) {
					entries[slot].refreshQueueFor(-1811662951);
				}
			}
			for (int slot = 0; slot < entries.length; slot++) {
				if (null != entries[slot]) {
					entries[slot].updateRequests((byte) 10);
				}
			}
			// Work on the pending index waits until the main index exists. Until then each call
			// only retries loadIndex.
			if (null == index) {
				loadIndex(-825519739);
			} else if (provider != null && !needsReload) {
				// Two-call cycle: the first call creates the request, and a later call consumes it
				// once its done flag is false.
				if (pendingRequest == null) {
					pendingRequest = provider.newPriorityRequest(-713076858);
				} else if (!pendingRequest.done) {
					byte[] bytes = pendingRequest.getBytes(813421258);
					try {
						// Any failure during the parse, or a pending index with fewer entries than
						// entries.length, lands in the catch below. The catch falls back to
						// forbidding disk reads for every loader that has a local source.
						pendingIndex = new SignedIndex(new BufferReader(bytes), rsaModulus, rsaExponent);
						for (int slot = 0; slot < entries.length; slot++) {
							if (null != entries[slot] && entries[slot].hasLocalSource(-455017658)) {
								ScriptOps7 cfg = pendingIndex.entries[slot];
								entries[slot].setAllowDisk(entries[slot].matchesKey(1951618481 * cfg.flags, cfg.payload, -2041250139 * cfg.limit, 1750379667 * cfg.cursorPos, 1231073112), -1803851960);
							}
						}
					} catch (Exception e) {
						for (int slot = 0; slot < entries.length; slot++) {
							if (null != entries[slot] && entries[slot].hasLocalSource(-1535833743)) {
								entries[slot].setAllowDisk(false, 659486858);
							}
						}
					}
					// Reached on both success and failure. needsReload then blocks another
					// provider fetch until an index load clears it.
					pendingRequest = null;
					needsReload = true;
				}
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "pr.h(" + ')');
		}
	}

	public boolean tryLoadIndex() {
		// Returns true immediately once an index exists, so a later call never re-reads indexFile.
		if (index != null) {
			return true;
		}
		if (indexFile == null) {
			if (store.isReadyFull(1736817870)) {
				return false;
			}
			indexFile = store.enqueueTask(255, 255, (byte) 0, true, (byte) 20);
		}
		if (indexFile.done) {
			return false;
		}
		// Parsing uses the RSA pair. If the parse throws, index stays null and the exception
		// propagates to the caller.
		BufferReader reader = new BufferReader(indexFile.getBytes(813421258));
		index = new SignedIndex(reader, rsaModulus, rsaExponent);
		// The first load only sizes entries. On a later load, existing loaders are reset to the
		// new config, and loaders with a local source are barred from disk.
		if (null == entries) {
			entries = new ResourceLoader2[index.entries.length];
		} else {
			for (int slot = 0; slot < entries.length; slot++) {
				if (null != entries[slot]) {
					ScriptOps7 cfg = index.entries[slot];
					entries[slot].resetWithKey(1951618481 * cfg.flags, cfg.payload, -2041250139 * cfg.limit, cfg.cursorPos * 1750379667, 1598054888);
					if (entries[slot].hasLocalSource(-286707402)) {
						entries[slot].setAllowDisk(false, 1142404528);
					}
				}
			}
		}
		// A fresh index lifts the block on fetching a pending index in the refresh methods.
		needsReload = false;
		return true;
	}

	/**
	 * Same steps as tryLoadIndex, except that a RuntimeException is wrapped with a tag; unused has
	 * no effect.
	 */
	public boolean loadIndex(int unused) {
		try {
			if (index != null) {
				return true;
			}
			if (indexFile == null) {
				if (store.isReadyFull(-264583575)) {
					return false;
				}
				indexFile = store.enqueueTask(255, 255, (byte) 0, true, (byte) -14);
			}
			if (indexFile.done) {
				return false;
			}
			BufferReader reader = new BufferReader(indexFile.getBytes(813421258));
			index = new SignedIndex(reader, rsaModulus, rsaExponent);
			if (null == entries) {
				entries = new ResourceLoader2[index.entries.length];
			} else {
				for (int slot = 0; slot < entries.length; slot++) {
					if (null != entries[slot]) {
						ScriptOps7 cfg = index.entries[slot];
						entries[slot].resetWithKey(1951618481 * cfg.flags, cfg.payload, -2041250139 * cfg.limit, cfg.cursorPos * 1750379667, 1180245210);
						if (entries[slot].hasLocalSource(2076000069)) {
							entries[slot].setAllowDisk(false, 2049920377);
						}
					}
				}
			}
			needsReload = false;
			return true;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "pr.x(" + ')');
		}
	}

	/**
	 * Same as loadEntry: cached-or-create, with identical preconditions and pending-index check.
	 */
	ResourceLoader2 loadEntryUnchecked(int entryId, EntryCategory category, EntryCategory subCategory, boolean prefetch, boolean useProvider) {
		if (index == null) {
			throw new RuntimeException();
		}
		if (entryId < 0 || entryId >= entries.length) {
			throw new RuntimeException();
		}
		if (null != entries[entryId]) {
			return entries[entryId];
		}
		ScriptOps7 cfg = index.entries[entryId];
		ResourceLoader2 loader = new ResourceLoader2(entryId, category, subCategory, store, useProvider ? provider : null, fileSource, 1951618481 * cfg.flags, cfg.payload, cfg.limit * -2041250139, prefetch,
				1750379667 * cfg.cursorPos);
		entries[entryId] = loader;
		if (null != pendingIndex && useProvider) {
			ScriptOps7 pendingCfg = pendingIndex.entries[entryId];
			entries[entryId].setAllowDisk(entries[entryId].matchesKey(1951618481 * pendingCfg.flags, pendingCfg.payload, pendingCfg.limit * -2041250139, 1750379667 * pendingCfg.cursorPos, 356500973), 609534837);
		}
		return loader;
	}

	/**
	 * Same sequence as applyPendingUpdate: two loader passes, then one step of index loading or
	 * pending-index handling.
	 */
	public void refreshEntries() {
		if (entries == null) {
			return;
		}
		for (int slot = 0; slot < entries.length; slot++) {
			if (null != entries[slot]) {
				entries[slot].refreshQueueFor(-1097723828);
			}
		}
		for (int slot = 0; slot < entries.length; slot++) {
			if (null != entries[slot]) {
				entries[slot].updateRequests((byte) 59);
			}
		}
		if (null == index) {
			loadIndex(-1642730037);
		} else if (provider != null && !needsReload) {
			if (pendingRequest == null) {
				pendingRequest = provider.newPriorityRequest(1989597585);
			} else if (!pendingRequest.done) {
				byte[] bytes = pendingRequest.getBytes(813421258);
				try {
					pendingIndex = new SignedIndex(new BufferReader(bytes), rsaModulus, rsaExponent);
					for (int slot = 0; slot < entries.length; slot++) {
						if (null != entries[slot] && entries[slot].hasLocalSource(-1860476528)) {
							ScriptOps7 cfg = pendingIndex.entries[slot];
							entries[slot].setAllowDisk(entries[slot].matchesKey(1951618481 * cfg.flags, cfg.payload, -2041250139 * cfg.limit, 1750379667 * cfg.cursorPos, -755730809), -880953677);
						}
					}
				} catch (Exception e) {
					for (int slot = 0; slot < entries.length; slot++) {
						if (null != entries[slot] && entries[slot].hasLocalSource(-704572545)) {
							entries[slot].setAllowDisk(false, 951429091);
						}
					}
				}
				pendingRequest = null;
				needsReload = true;
			}
		}
	}

	/**
	 * Same as loadEntry, but a RuntimeException, including the two precondition failures, is
	 * rethrown through ModeKind.wrapException. extra is not read.
	 */
	ResourceLoader2 loadEntryChecked(int entryId, EntryCategory category, EntryCategory subCategory, boolean prefetch, boolean useProvider, int extra) {
		try {
			if (index == null) {
				throw new RuntimeException();
			}
			if (entryId < 0 || entryId >= entries.length) {
				throw new RuntimeException();
			}
			if (null != entries[entryId]) {
				return entries[entryId];
			}
			ScriptOps7 cfg = index.entries[entryId];
			ResourceLoader2 loader = new ResourceLoader2(entryId, category, subCategory, store, useProvider ? provider : null, fileSource, 1951618481 * cfg.flags, cfg.payload, cfg.limit * -2041250139, prefetch,
					1750379667 * cfg.cursorPos);
			entries[entryId] = loader;
			if (null != pendingIndex && useProvider) {
				ScriptOps7 pendingCfg = pendingIndex.entries[entryId];
				entries[entryId].setAllowDisk(entries[entryId].matchesKey(1951618481 * pendingCfg.flags, pendingCfg.payload, pendingCfg.limit * -2041250139, 1750379667 * pendingCfg.cursorPos, -1129600841), 513385475);
			}
			return loader;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "pr.u(" + ')');
		}
	}

	/**
	 * Another copy of the refresh sequence in applyPendingUpdate, without exception wrapping.
	 */
	public void reapplyPending() {
		if (entries == null) {
			return;
		}
		for (int slot = 0; slot < entries.length; slot++) {
			if (null != entries[slot]) {
				entries[slot].refreshQueueFor(-1551108669);
			}
		}
		for (int slot = 0; slot < entries.length; slot++) {
			if (null != entries[slot]) {
				entries[slot].updateRequests((byte) 72);
			}
		}
		if (null == index) {
			loadIndex(558904118);
		} else if (provider != null && !needsReload) {
			if (pendingRequest == null) {
				pendingRequest = provider.newPriorityRequest(736361131);
			} else if (!pendingRequest.done) {
				byte[] bytes = pendingRequest.getBytes(813421258);
				try {
					pendingIndex = new SignedIndex(new BufferReader(bytes), rsaModulus, rsaExponent);
					for (int slot = 0; slot < entries.length; slot++) {
						if (null != entries[slot] && entries[slot].hasLocalSource(-1591102014)) {
							ScriptOps7 cfg = pendingIndex.entries[slot];
							entries[slot].setAllowDisk(entries[slot].matchesKey(1951618481 * cfg.flags, cfg.payload, -2041250139 * cfg.limit, 1750379667 * cfg.cursorPos, -142802305), 737465030);
						}
					}
				} catch (Exception e) {
					for (int slot = 0; slot < entries.length; slot++) {
						if (null != entries[slot] && entries[slot].hasLocalSource(-1272846628)) {
							entries[slot].setAllowDisk(false, 31059080);
						}
					}
				}
				pendingRequest = null;
				needsReload = true;
			}
		}
	}

	static final void runStackTypeOp(ScriptState state, short unused) {
		try {
			// Pops one int and passes it to ScriptOps10.setCurrentTab.
			ScriptOps10.setCurrentTab(state.intStack[(state.intSp -= 1573196861) * -177921259], (short) 896);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "pr.bbk(" + ')');
		}
	}

	static final void dispatchComponent(ScriptState state, int unused) {
		try {
			// useAltFrame chooses which InterfaceSlot supplies the target and index given to
			// callStringOp.
			InterfaceSlot slot = state.useAltFrame ? state.altFrame : state.frame;
			ScriptStack.callStringOp(slot.target, slot.index, state, (byte) -100);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "pr.on(" + ')');
		}
	}

}
