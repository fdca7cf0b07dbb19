/*
 * Binds the shared definition cache to the audio index, with a 64-entry buffer and an
 * ElementCacheManager store built from the mute flag, the audio clock, the key layout and the
 * client context. Each eviction, trim, reset and clear override first runs the base-class step and
 * then applies the matching operation to the store's caches, so both layers change together. The
 * position setters reach only the store. The enable and mute toggles set the store's active state
 * and then reset the base cache.
 */
package com.allabex;

public class AudioOperation extends DefinitionCache3 {
	public AudioOperation(GameRelease clientContext, Language keyLayout, boolean muted, GameClock clock, GameClock audioClock) {
		super(clientContext, keyLayout, clock, FileIndex.audioIndex, 64, new ElementCacheManager(muted, audioClock, keyLayout, clientContext));
	}

	@Override
	public void evictUpTo(int i) {
		// The index goes to both layers; the evict variants here differ only in the constant
		// arguments they pass along.
		super.trim(i, (byte) -58);
		((AbstractCacheManager) store).evictFromCaches(i, -1816003302);
	}

	/**
	 * The index argument is never read; only position reaches setCountAndReset, the same call that
	 * setOffset, setStart and setLoopPoint make.
	 */
	public void setPositionAt(int position, int index) {
		((AbstractCacheManager) store).setCountAndReset(position, 960450783);
	}

	public void setOffset(int offset) {
		((AbstractCacheManager) store).setCountAndReset(offset, 161880726);
	}

	@Override
	public void softClear(byte i) {
		// The incoming byte is ignored and a fixed one is passed instead; softReset follows the
		// same pattern of soft clear, then purge.
		super.softClear((byte) 11);
		((AbstractCacheManager) store).purgeCaches(-147697555);
	}

	@Override
	public void evictFrom(int i) {
		super.trim(i, (byte) -46);
		((AbstractCacheManager) store).evictFromCaches(i, -2037866765);
	}

	public void setStart(int i) {
		((AbstractCacheManager) store).setCountAndReset(i, 1892707593);
	}

	@Override
	public void clear() {
		super.reset(2140685415);
		((AbstractCacheManager) store).flushCaches((short) 256);
	}

	@Override
	public void evictAt(int i) {
		super.trim(i, (byte) -52);
		((AbstractCacheManager) store).evictFromCaches(i, -1989189171);
	}

	@Override
	public void evictBefore(int i) {
		super.trim(i, (byte) 38);
		((AbstractCacheManager) store).evictFromCaches(i, -1967365241);
	}

	public void setLoopPoint(int i) {
		((AbstractCacheManager) store).setCountAndReset(i, 55954412);
	}

	public void setEnabled(boolean state) {
		((AbstractCacheManager) store).setActive(state, -1556952230);
		super.reset(2051180737);
	}

	/**
	 * The int argument is unused, so this behaves like setEnabled apart from the constants passed.
	 */
	public void applyMute(boolean state, int i) {
		((AbstractCacheManager) store).setActive(state, -974836364);
		super.reset(2116902370);
	}

	@Override
	public void trim(int i, byte b) {
		super.trim(i, (byte) 85);
		((AbstractCacheManager) store).evictFromCaches(i, -2135044716);
	}

	@Override
	public void reset(int i) {
		super.reset(1956540272);
		((AbstractCacheManager) store).flushCaches((short) 256);
	}

	@Override
	public void evictAfter(int i) {
		super.trim(i, (byte) -6);
		((AbstractCacheManager) store).evictFromCaches(i, -2076729881);
	}

	@Override
	public void evictTo(int i) {
		super.trim(i, (byte) 14);
		((AbstractCacheManager) store).evictFromCaches(i, -2127459495);
	}

	@Override
	public void softReset() {
		super.softClear((byte) 78);
		((AbstractCacheManager) store).purgeCaches(1073214545);
	}

	static void sendBounds(int i, int value, int width, int height, byte b) {
		// Fetches the pending change of kind 4 for i and marks it queued before value, width and
		// height are written into its three fields.
		PendingChange node = (WidgetLoader.lookupCachedEntry(4, i));
		node.refreshQueued((short) 256);
		node.value1 = value * 1884626057;
		node.value2 = width * 245887923;
		node.value3 = 1477211343 * height;
	}
}
