/*
 * Keeps a fixed pool of SoundTrack players for each FlagState, hands out a player found in the
 * strategy1 state, and winds the pool down before joining its two background threads. The
 * constructor sizes each pool from the WeightTable weights and fills every slot before starting
 * the threads. The open methods, the stop, shutdown and start wind-downs and the sort in flush all
 * synchronize on the one resources map. The rate methods share lastTimestamp, so each call
 * measures from the previous call of any of them.
 */
package com.allabex;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;

public class ResourceManager extends AudioDriver {
	/**
	 * Each FlagState key maps to a SoundTrack array whose length is set once in the constructor;
	 * flush later sorts these arrays in place rather than replacing them.
	 */
	HashMap resources;
	Runnable pollerTask;
    final static float SCALE = 2.0f;
	Runnable workerTask;
	/**
	 * Held in scaled form: writes multiply the time by one long constant and reads multiply by
	 * another, so every method touching it must use the same pair.
	 */
	long lastTimestamp;
	Thread pollerThread;
	Thread workerThread;
	ObjectRegistry stats;
	/**
	 * volatile so the true written at the end of a wind-down is seen by other threads without
	 * taking a lock.
	 */
	volatile boolean shuttingDown;
	public static SharedState sharedState;
	
	public ResourceManager(WeightTable options) {
		try {
			this.shuttingDown = false;
			this.lastTimestamp = SyncedClock.currentTimeMillisSyncedAlt(-2147096579) * -4775586416892575933L;
			this.workerTask = new ChatPollTask(this);
			this.pollerTask = new SceneUpdateTask(this);
			this.stats = new ObjectRegistry(this);
			this.resources = new HashMap();
			
			// Each weight becomes the length of that environment's array; for example weights A=4
			// and B=2 give four and two slots. A null weight fails on intValue and a negative one
			// throws NegativeArraySizeException, both rewrapped by the catch below.
			for (final FlagState environment : (Set<FlagState>) options.weights.keySet()) {
				this.resources.put(environment, new SoundTrack[((Integer) options.weights.get(environment)).intValue()]);
			}

			// A second pass fills every slot, so no array entry is left null for the open methods
			// or flush to dereference.
			for (final FlagState environment : (Set<FlagState>) this.resources.keySet()) {
				final SoundTrack[] players = (SoundTrack[]) this.resources.get(environment);

				for (int i = 0; i < players.length; ++i) {
					final AudioOutput output = new VorbisDecoder(SCALE);
					output.placeChildren(0, WindowMode.DEFAULT, TextureMode.DEFAULT, 2);
					players[i] = new SoundTrack(environment, 32768, 3, output, this);
				}
			}

			this.pollerThread = new Thread(this.pollerTask);
			this.workerThread = new Thread(this.workerTask);
			// Priority 1 is Thread.MIN_PRIORITY, so both threads yield to normal-priority threads
			// where the scheduler honours priorities.
			this.pollerThread.setPriority(1);
			this.workerThread.setPriority(1);
			this.pollerThread.start();
			this.workerThread.start();
		} catch (RuntimeException ex) {
			// RuntimeExceptions are rethrown through TypeCode.wrapRuntimeException with a label
			// for this method; the other wrapped methods in this class follow the same pattern.
			throw TypeCode.wrapRuntimeException(ex, "air.<init>(" + ')');
		}
	}

	
	/**
	 * Winds the pool down in two phases and then joins both threads; the caller blocks until every
	 * player reports strategy1 and both threads have ended.
	 */
	@Override
	public void stop(final byte marker) {
		try {
			final HashMap map = this.lookupResourceMap(-787972754);
			boolean stopped = false;
			synchronized (map) {
				for (final FlagState environment : (Set<FlagState>) map.keySet()) {
					final SoundTrack[] players = (SoundTrack[]) map.get(environment);

					for (int i = 0; i < players.length; ++i) {
						// First phase: each player outside strategy1 gets setStandby and
						// clearSource once; players already in strategy1 are left alone.
						if (players[i].getState(188518316) != GcStrategy.strategy1) {
							players[i].setStandby(-1048354213);
							players[i].clearSource(1946864971);
						}
					}
				}
			}

			// wait until every busy player has stopped
			while (!stopped) {
				// Each pass starts by assuming all players are done; any player still outside
				// strategy1 gets resetFadeLocked and forces another pass, so the loop ends only
				// when one full pass finds every player in strategy1.
				stopped = true;
				// The lock is held for one pass at a time and released before the pause, so other
				// threads can use the map between passes.
				synchronized (map) {
					for (final FlagState environment : (Set<FlagState>) map.keySet()) {
						final SoundTrack[] players = (SoundTrack[]) map.get(environment);

						for (int i = 0; i < players.length; ++i) {
							if (players[i].getState(188518316) != GcStrategy.strategy1) {
								players[i].resetFadeLocked((byte) 1);
								stopped = false;
							}
						}
					}
				}

				ManagedNode.addAmountInSteps(10L);
			}

			// Set only after the polling loop ends, that is after every player has reached
			// strategy1.
			this.shuttingDown = true;

			try {
				// An interrupt while joining is printed and then passed over, so the method still
				// goes on to join workerThread.
				this.pollerThread.join();
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}

			try {
				this.workerThread.join();
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, "air.z(" + ')');
		}
	}
	
	/**
	 * Returns the live map, not a copy, so locking the result locks the same monitor that the open
	 * methods and the sort in flush use.
	 */
	HashMap lookupResourceMap(final int marker) {
		try {
			return this.resources;
		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, "air.ai(" + ')');
		}
	}
	
	/**
	 * Divides 180000 by (now minus the read-back lastTimestamp) / 1000, then stores now in scaled
	 * form. Example: a difference of 2000 ms gives 180000 / 2.0 = 90000; a difference of 0 gives
	 * float infinity, which the int cast turns into Integer.MAX_VALUE.
	 */
	@Override public int lengthOf(final Object handle) { final long now = SyncedClock.currentTimeMillisSyncedAlt(-2138973374); final int rate = (int)(180000.0F / ((float)(now - this.lastTimestamp * 8249316801586660715L) / 1000.0F)); this.lastTimestamp = now * -4775586416892575933L; return rate; } 
	HashMap getResourceTable() { return this.resources; } 
	/**
	 * Returns a fresh plain Object on each call whatever the arguments; createLarge and create do
	 * the same.
	 */
	@Override public Object createSimple(final int channelCount, final int sampleRate, final WindowMode format, final TextureMode mode, final int bits, final float gain) { return new Object(); } 
	@Override public void writeRaw(final Object handle, final byte[] data, final int offset, final int length) {} 
	@Override public void writeAll(final Object handle, final byte[] data, final int offset, final int length) {} 
	@Override public int hashOf(final Object handle) { final long now = SyncedClock.currentTimeMillisSyncedAlt(-2122620549); final int rate = (int)(180000.0F / ((float)(now - this.lastTimestamp * 8249316801586660715L) / 1000.0F)); this.lastTimestamp = now * -4775586416892575933L; return rate; } 
	/**
	 * Returns the first player in strategy1 for the environment after calling requestStop on it,
	 * or null when the environment has no array or no player in that state. Holding the lock
	 * across the scan and the call keeps other locked methods from seeing the array in between.
	 */
	@Override public SoundTrack openStream(final FlagState environment) { synchronized (this.resources) { final SoundTrack[] players = (SoundTrack[])this.resources.get(environment); if (null == players) return null; for (int i = 0; i < players.length; ++i) { final SoundTrack player = players[i]; final GcStrategy state = player.getState(188518316); if (GcStrategy.strategy1 == state) { player.requestStop((short)5984); return player; } } return null; } } 
	@Override public void shutdown() { final HashMap map = this.lookupResourceMap(-787972754); boolean stopped = false; synchronized (map) { for (final FlagState environment : (Set<FlagState>) map.keySet()) { final SoundTrack[] players = (SoundTrack[]) map.get(environment); for (int i = 0; i < players.length; ++i) { if (players[i].getState(188518316) != GcStrategy.strategy1) { players[i].setStandby(-1048354213); players[i].clearSource(2137264455); } } } } while (!stopped) { stopped = true; synchronized (map) { for (final FlagState environment : (Set<FlagState>) map.keySet()) { final SoundTrack[] players = (SoundTrack[]) map.get(environment); for (int i = 0; i < players.length; ++i) { if (players[i].getState(188518316) != GcStrategy.strategy1) { players[i].resetFadeLocked((byte)1); stopped = false; } } } } ManagedNode.addAmountInSteps(10L); } this.shuttingDown = true; try { this.pollerThread.join(); } catch (InterruptedException ex) { ex.printStackTrace(); } try { this.workerThread.join(); } catch (InterruptedException ex) { ex.printStackTrace(); } } 
	/**
	 * Runs the same wind-down, shuttingDown write and thread joins as stop(byte), not a start-up
	 * sequence.
	 */
	@Override public void start() { final HashMap map = this.lookupResourceMap(-787972754); boolean stopped = false; synchronized (map) { for (final FlagState environment : (Set<FlagState>) map.keySet()) { final SoundTrack[] players = (SoundTrack[]) map.get(environment); for (int i = 0; i < players.length; ++i) { if (players[i].getState(188518316) != GcStrategy.strategy1) { players[i].setStandby(-1048354213); players[i].clearSource(1772123956); } } } } while (!stopped) { stopped = true; synchronized (map) { for (final FlagState environment : (Set<FlagState>) map.keySet()) { final SoundTrack[] players = (SoundTrack[]) map.get(environment); for (int i = 0; i < players.length; ++i) { if (players[i].getState(188518316) != GcStrategy.strategy1) { players[i].resetFadeLocked((byte)1); stopped = false; } } } } ManagedNode.addAmountInSteps(10L); } this.shuttingDown = true; try { this.pollerThread.join(); } catch (InterruptedException ex) { ex.printStackTrace(); } try { this.workerThread.join(); } catch (InterruptedException ex) { ex.printStackTrace(); } } 
	@Override public void stop() { final HashMap map = this.lookupResourceMap(-787972754); boolean stopped = false; synchronized (map) { for (final FlagState environment : (Set<FlagState>) map.keySet()) { final SoundTrack[] players = (SoundTrack[]) map.get(environment); for (int i = 0; i < players.length; ++i) { if (players[i].getState(188518316) != GcStrategy.strategy1) { players[i].setStandby(-1048354213); players[i].clearSource(1833938532); } } } } while (!stopped) { stopped = true; synchronized (map) { for (final FlagState environment : (Set<FlagState>) map.keySet()) { final SoundTrack[] players = (SoundTrack[]) map.get(environment); for (int i = 0; i < players.length; ++i) { if (players[i].getState(188518316) != GcStrategy.strategy1) { players[i].resetFadeLocked((byte)1); stopped = false; } } } } ManagedNode.addAmountInSteps(10L); } this.shuttingDown = true; try { this.pollerThread.join(); } catch (InterruptedException ex) { ex.printStackTrace(); } try { this.workerThread.join(); } catch (InterruptedException ex) { ex.printStackTrace(); } } 
	@Override public Object createLarge(final int channelCount, final int sampleRate, final WindowMode format, final TextureMode mode, final int bits, final float gain) { return new Object(); } 
	/**
	 * Same scan as openStream with a different requestStop argument, and RuntimeExceptions are
	 * rewrapped.
	 */
	@Override public SoundTrack openTrack(final FlagState environment, final byte marker) { try { synchronized (this.resources) { final SoundTrack[] players = (SoundTrack[])this.resources.get(environment); if (null == players) return null; for (int i = 0; i < players.length; ++i) { final SoundTrack player = players[i]; final GcStrategy state = player.getState(188518316); if (GcStrategy.strategy1 == state) { player.requestStop((short)1778); return player; } } return null; } } catch (RuntimeException ex) { throw TypeCode.wrapRuntimeException(ex, "air.g(" + ')'); } } 
	@Override public void release(final Object handle) {} 
	
	/**
	 * Empties stats, then for each environment refreshes fades, re-sorts players when a volume
	 * changed, and sends trailing players to standby by level and state.
	 */
	@Override
	public void flush(final byte marker) {
		try {
			if (null != this.stats) this.stats.disposeAllEntries(-651593633);
			for (final FlagState environment : (Set<FlagState>) this.resources.keySet()) {
				final SoundTrack[] players = (SoundTrack[]) this.resources.get(environment);
				// Only environments whose flag is false get the fade reset and possible re-sort;
				// flagged ones go straight to the trailing scan.
				if (!environment.flag) {
					boolean changed = false;
					for (int i = 0; i < players.length; ++i) {
						players[i].resetFadeLocked((byte)1);
						// The call is on the right of |=, so it runs for every player even after
						// changed is already true.
						changed |= players[i].isVolumeChanged(1107196308);
					}
					if (changed) {
						// The sort reorders the shared array in place under the map lock, so a
						// locked open scan never sees it half sorted.
						synchronized (this.resources) {
							Arrays.sort(players, new Lookup(this));
						}
					}
				}
				final int kept = 3;
				boolean done = false;
				// Walks back from the last player while master volumes are negative, sending
				// players in strategy5, strategy3 or strategy4 to standby, and stops at the first
				// non-negative level or after index 0. The array must hold at least one player,
				// since an empty one makes players[-1] throw.
				int index = players.length - 1;
				while (!done) {
					final float level = players[index].getMasterVolume((short)(-17505));
					final GcStrategy state = players[index].getState(188518316);
					if (level < 0.0f) {
						if (state == GcStrategy.strategy5 || state == GcStrategy.strategy3 || GcStrategy.strategy4 == state) {
							players[index].setStandby(-1048354213);
						}
					} else {
						done = true;
					}
					// index is decremented even on the pass that found a non-negative level, so
					// that player is skipped by the next loop. Example: length 5, players[4]
					// negative and players[3] non-negative ends the scan with index 2.
					if (--index < 0) {
						done = true;
					}
				}
				// Every position from index down to length minus kept that is in strategy5 then
				// goes to standby; with length 5 and index 2 that is players[2] only, and with
				// index 1 or less nothing is touched.
				if (index >= players.length - kept) {
					while (index >= players.length - kept) {
						final GcStrategy state = players[index].getState(188518316);
						if (GcStrategy.strategy5 == state) {
							players[index].setStandby(-1048354213);
						}
						--index;
					}
				}
			}
		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, "air.x(" + ')');
		}
	}
	
	@Override
	public void flush() {
		// Same steps as flush(byte) without the wrapping, so a RuntimeException reaches the caller
		// unchanged.
		if (null != this.stats) this.stats.disposeAllEntries(-651593633);
		for (final FlagState environment : (Set<FlagState>) this.resources.keySet()) {
			final SoundTrack[] players = (SoundTrack[]) this.resources.get(environment);
			if (!environment.flag) {
				boolean changed = false;
				for (int i = 0; i < players.length; ++i) {
					players[i].resetFadeLocked((byte)1);
					changed |= players[i].isVolumeChanged(-1296056861);
				}
				if (changed) {
					synchronized (this.resources) {
						Arrays.sort(players, new Lookup(this));
					}
				}
			}
			final int kept = 3;
			boolean done = false;
			int index = players.length - 1;
			while (!done) {
				final float level = players[index].getMasterVolume((short)(-3543));
				final GcStrategy state = players[index].getState(188518316);
				if (level < 0.0f) {
					if (state == GcStrategy.strategy5 || state == GcStrategy.strategy3 || GcStrategy.strategy4 == state) {
						players[index].setStandby(-1048354213);
					}
				} else {
					done = true;
				}
				if (--index < 0) {
					done = true;
				}
			}
			if (index >= players.length - kept) {
				while (index >= players.length - kept) {
					final GcStrategy state = players[index].getState(188518316);
					if (GcStrategy.strategy5 == state) {
						players[index].setStandby(-1048354213);
					}
					--index;
				}
			}
		}
	}
	
	@Override public ObjectRegistry getDefaultMixer() { return this.stats; } 
	@Override Object fetch(final SmoothedFloat curve) { return null; } 
	
	@Override
	public int countOf(final Object handle) {
		final long now = SyncedClock.currentTimeMillisSyncedAlt(-2137319073);
		final int rate = (int)(180000.0f / ((now - 8249316801586660715L * this.lastTimestamp) / 1e3f));
		this.lastTimestamp = now * -4775586416892575933L;
		return rate;
	}
	
	HashMap getResourceMap() { return this.resources; } 
	HashMap getResources() { return this.resources; } 
	@Override Object lookup(final SmoothedFloat curve) { return null; } 
	@Override Object resolve(final SmoothedFloat curve, final byte marker) { try { return null; } catch (RuntimeException ex) { throw TypeCode.wrapRuntimeException(ex, "air.s(" + ')'); } } 
	@Override public ObjectRegistry getActiveMixer() { return this.stats; } 
	@Override public SoundTrack openLoop(final FlagState environment) { synchronized (this.resources) { final SoundTrack[] players = (SoundTrack[])this.resources.get(environment); if (null == players) return null; for (int i = 0; i < players.length; ++i) { final SoundTrack player = players[i]; final GcStrategy state = player.getState(188518316); if (GcStrategy.strategy1 == state) { player.requestStop((short)(-14391)); return player; } } return null; } } 
	@Override public int sizeOf(final Object handle, final byte marker) { try { final long now = SyncedClock.currentTimeMillisSyncedAlt(-2077728682); final int rate = (int)(180000.0f / ((now - 8249316801586660715L * this.lastTimestamp) / 1e3f)); this.lastTimestamp = now * -4775586416892575933L; return rate; } catch (RuntimeException ex) { throw TypeCode.wrapRuntimeException(ex, "air.e(" + ')'); } } 
	@Override public void setValue(final Object handle, final byte marker) { try {} catch (RuntimeException ex) { throw TypeCode.wrapRuntimeException(ex, "air.u(" + ')'); } } 
	@Override public ObjectRegistry getMixer(final byte marker) { try { return this.stats; } catch (RuntimeException ex) { throw TypeCode.wrapRuntimeException(ex, "air.j(" + ')'); } } 
	@Override public Object create(final int channelCount, final int sampleRate, final WindowMode format, final TextureMode mode, final int bits, final float gain, final int flags) { try { return new Object(); } catch (RuntimeException ex) { throw TypeCode.wrapRuntimeException(ex, "air.i(" + ')'); } } 
	@Override public SoundTrack openOnce(final FlagState environment) { synchronized (this.resources) { final SoundTrack[] players = (SoundTrack[])this.resources.get(environment); if (null == players) return null; for (int i = 0; i < players.length; ++i) { final SoundTrack player = players[i]; final GcStrategy state = player.getState(188518316); if (GcStrategy.strategy1 == state) { player.requestStop((short)9240); return player; } } return null; } } 
	@Override public void readInto(final Object handle, final byte[] data, final int offset, final int length, final byte marker) { try {} catch (RuntimeException ex) { throw TypeCode.wrapRuntimeException(ex, "air.h(" + ')'); } } 
	
	/**
	 * Finds a ComponentNode either by a direct frame key or by matching the component's definition
	 * id against ranges in client.rangeMap; returns null when neither applies.
	 */
	public static final ComponentNode lookupEntity(final ParamSet input, final ComponentNode component, final int marker) {
		try {
			// A scaled ambientColor other than -1 goes straight to input.getFrameByKey with that
			// same scaled value.
			if (-1 != -1729260059 * component.ambientColor) return input.getFrameByKey(component.ambientColor * -1729260059, -1527157867);
			// The range search runs only for inputs whose shared flag is false; shared inputs
			// without a direct key get null.
			if (!input.shared) {
				// >>> 16 keeps the upper 16 bits of the scaled id as a non-negative value; for
				// example a product of 0x00050003 gives key 5.
				final int key = component.definitionId * -1411824739 >>> 16;
				final LinkedIterator iterator = new LinkedIterator(client.rangeMap);
				for (RangeInfo range = (RangeInfo)iterator.first((short)(-16963)); range != null; range = (RangeInfo)iterator.next()) {
					// The first range in iteration order whose scaled start equals key wins; later
					// matches are not checked.
					if (range.rangeStart * -47499879 == key) return ComponentLookup.getComponent((int)(8419215620318815229L * range.key), -718431785);
				}
			}
			return null;
		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, "air.kn(" + ')');
		}
	}

}
