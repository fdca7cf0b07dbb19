/*
 * Binds the definition cache to the sync index, with a ChannelSyncQueue store driven by its own
 * clock. Each eviction and trim override runs the base trim and then removes index i from the
 * queue. Reset and clear empty the queue through clearQueueAlt after the base reset, while
 * softReset and softClear use clearQueueSecond after the base soft clear.
 */
package com.allabex;

public class SyncOperation extends DefinitionCache3 {
	public SyncOperation(GameRelease clientContext, Language keyLayout, GameClock clock, GameClock syncClock) {
		super(clientContext, keyLayout, clock, FileIndex.syncIndex, 64, new ChannelSyncQueue(syncClock));
	}

	@Override
	public void evictUpTo(int i) {
		// Only the byte passed to the base trim changes between overrides; the queue removal is
		// the same call in each of them.
		super.trim(i, (byte) 19);
		((AbstractSyncQueue) store).removeAt(i, 1622738464);
	}

	@Override
	public void evictFrom(int i) {
		super.trim(i, (byte) -66);
		((AbstractSyncQueue) store).removeAt(i, 1622738464);
	}

	@Override
	public void trim(int i, byte b) {
		super.trim(i, (byte) 32);
		((AbstractSyncQueue) store).removeAt(i, 1622738464);
	}

	@Override
	public void reset(int i) {
		super.reset(1822432544);
		((AbstractSyncQueue) store).clearQueueAlt((byte) 38);
	}

	@Override
	public void softReset() {
		super.softClear((byte) 69);
		((AbstractSyncQueue) store).clearQueueSecond((byte) 18);
	}

	@Override
	public void evictAfter(int i) {
		super.trim(i, (byte) 70);
		((AbstractSyncQueue) store).removeAt(i, 1622738464);
	}

	@Override
	public void softClear(byte i) {
		super.softClear((byte) 2);
		((AbstractSyncQueue) store).clearQueueSecond((byte) 48);
	}

	@Override
	public void evictAt(int i) {
		super.trim(i, (byte) -2);
		((AbstractSyncQueue) store).removeAt(i, 1622738464);
	}

	@Override
	public void evictBefore(int i) {
		super.trim(i, (byte) 92);
		((AbstractSyncQueue) store).removeAt(i, 1622738464);
	}

	@Override
	public void clear() {
		super.reset(1940398492);
		((AbstractSyncQueue) store).clearQueueAlt((byte) 98);
	}

	@Override
	public void evictTo(int i) {
		super.trim(i, (byte) -74);
		((AbstractSyncQueue) store).removeAt(i, 1622738464);
	}
}
