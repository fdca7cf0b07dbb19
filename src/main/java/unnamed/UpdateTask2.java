/*
 * Runs the sound system's mixing loop on a thread. Each pass begins a cycle on every source, fills
 * the buffers of all track players in unmuted environments, ends the cycle on every source, then
 * calls pumpTicks(6). Passes repeat until soundSystem.stopRequested is set, and an exception
 * reports itself and ends the loop. runTickLoop, runUpdateLoop, runRenderLoop and runNetLoop
 * repeat this same pass, and static script and bit helpers share the file.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;

class UpdateTask2 implements Runnable {

	/**
	 * Shared with the sound system; its stopRequested flag is the loop's only exit other than an
	 * exception.
	 */
	final SoundSystem soundSystem;

	public static TaskHandle activeHandle;

	static ComponentState focusedComponent;

	UpdateTask2(SoundSystem soundSystem) {
		this.soundSystem = soundSystem;
	}

	public void run() {
		try {
			try {

				// The flag is checked once per pass, so a stop request set mid-pass takes effect
				// only after that pass and its sleep complete.
				while (!this.soundSystem.stopRequested) {
					// Every source begins its cycle before any player fills, and none ends until
					// all players have filled, so the begin and end calls bracket the whole fill
					// step.
					Iterator sourceIterator = this.soundSystem.sources.iterator();

					while (sourceIterator.hasNext()) {
						SampleSource source = (SampleSource) sourceIterator.next();

						source.beginCycle((byte) 41);
					}

					// collectPlayers maps each environment to an array of players; players of a
					// muted environment are not filled in this pass.
					HashMap players = this.soundSystem.collectPlayers((byte) -56);
					Iterator environmentIterator = players.keySet().iterator();

					while (environmentIterator.hasNext()) {
						AudioEnvironment environment = (AudioEnvironment) environmentIterator.next();

						if (!environment.muted) {
							TrackPlayer[] trackPlayers = (TrackPlayer[]) ((TrackPlayer[]) players.get(environment));

							for (int i = 0; i < trackPlayers.length; ++i) {
								trackPlayers[i].fillBuffer(-1594105792);
							}
						}
					}

					Iterator endIterator = this.soundSystem.sources.iterator();

					while (endIterator.hasNext()) {
						SampleSource source = (SampleSource) endIterator.next();

						source.endCycle((byte) 10);
					}

					// 6 is not a multiple of ten, so pumpTicks makes a single sleep(6) call.
					LinkNode2.pumpTicks(6L);
				}
			} catch (Exception e) {
				ErrorReporter.report((String) null, e, -1865995651);

				e.printStackTrace();
			}

		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "tr.run(" + ')');
		}
	}

	/**
	 * Same pass as run, but without the outer wrapper, so an exception thrown by
	 * ErrorReporter.report escapes unwrapped.
	 */
	public void runTickLoop() {
		try {

			while (!this.soundSystem.stopRequested) {
				Iterator sourceIterator = this.soundSystem.sources.iterator();

				while (sourceIterator.hasNext()) {
					SampleSource source = (SampleSource) sourceIterator.next();

					source.beginCycle((byte) 65);
				}

				HashMap players = this.soundSystem.collectPlayers((byte) 63);
				Iterator environmentIterator = players.keySet().iterator();

				while (environmentIterator.hasNext()) {
					AudioEnvironment environment = (AudioEnvironment) environmentIterator.next();

					if (!environment.muted) {
						TrackPlayer[] trackPlayers = (TrackPlayer[]) ((TrackPlayer[]) players.get(environment));

						for (int i = 0; i < trackPlayers.length; ++i) {
							trackPlayers[i].fillBuffer(-1552816462);
						}
					}
				}

				Iterator endIterator = this.soundSystem.sources.iterator();

				while (endIterator.hasNext()) {
					SampleSource source = (SampleSource) endIterator.next();

					source.endCycle((byte) -29);
				}

				LinkNode2.pumpTicks(6L);
			}
		} catch (Exception e) {
			ErrorReporter.report((String) null, e, -1679414947);

			e.printStackTrace();
		}

	}

	/**
	 * Repeats runTickLoop's pass; only the byte arguments passed to the source, player and collect
	 * calls differ.
	 */
	public void runUpdateLoop() {
		try {

			while (!this.soundSystem.stopRequested) {
				Iterator sourceIterator = this.soundSystem.sources.iterator();

				while (sourceIterator.hasNext()) {
					SampleSource source = (SampleSource) sourceIterator.next();

					source.beginCycle((byte) 65);
				}

				HashMap players = this.soundSystem.collectPlayers((byte) -41);
				Iterator environmentIterator = players.keySet().iterator();

				while (environmentIterator.hasNext()) {
					AudioEnvironment environment = (AudioEnvironment) environmentIterator.next();

					if (!environment.muted) {
						TrackPlayer[] trackPlayers = (TrackPlayer[]) ((TrackPlayer[]) players.get(environment));

						for (int i = 0; i < trackPlayers.length; ++i) {
							trackPlayers[i].fillBuffer(-1523903871);
						}
					}
				}

				Iterator endIterator = this.soundSystem.sources.iterator();

				while (endIterator.hasNext()) {
					SampleSource source = (SampleSource) endIterator.next();

					source.endCycle((byte) 45);
				}

				LinkNode2.pumpTicks(6L);
			}
		} catch (Exception e) {
			ErrorReporter.report((String) null, e, -1586137953);

			e.printStackTrace();
		}

	}

	/**
	 * Another copy of the same mixing pass, again differing only in the byte arguments.
	 */
	public void runRenderLoop() {
		try {

			while (!this.soundSystem.stopRequested) {
				Iterator sourceIterator = this.soundSystem.sources.iterator();

				while (sourceIterator.hasNext()) {
					SampleSource source = (SampleSource) sourceIterator.next();

					source.beginCycle((byte) 28);
				}

				HashMap players = this.soundSystem.collectPlayers((byte) 12);
				Iterator environmentIterator = players.keySet().iterator();

				while (environmentIterator.hasNext()) {
					AudioEnvironment environment = (AudioEnvironment) environmentIterator.next();

					if (!environment.muted) {
						TrackPlayer[] trackPlayers = (TrackPlayer[]) ((TrackPlayer[]) players.get(environment));

						for (int i = 0; i < trackPlayers.length; ++i) {
							trackPlayers[i].fillBuffer(-1569381875);
						}
					}
				}

				Iterator endIterator = this.soundSystem.sources.iterator();

				while (endIterator.hasNext()) {
					SampleSource source = (SampleSource) endIterator.next();

					source.endCycle((byte) 27);
				}

				LinkNode2.pumpTicks(6L);
			}
		} catch (Exception e) {
			ErrorReporter.report((String) null, e, -1412166214);

			e.printStackTrace();
		}

	}

	/**
	 * Same mixing pass once more; exit and error handling match runTickLoop.
	 */
	public void runNetLoop() {
		try {

			while (!this.soundSystem.stopRequested) {
				Iterator sourceIterator = this.soundSystem.sources.iterator();

				while (sourceIterator.hasNext()) {
					SampleSource source = (SampleSource) sourceIterator.next();

					source.beginCycle((byte) 90);
				}

				HashMap players = this.soundSystem.collectPlayers((byte) -65);
				Iterator environmentIterator = players.keySet().iterator();

				while (environmentIterator.hasNext()) {
					AudioEnvironment environment = (AudioEnvironment) environmentIterator.next();

					if (!environment.muted) {
						TrackPlayer[] trackPlayers = (TrackPlayer[]) ((TrackPlayer[]) players.get(environment));

						for (int i = 0; i < trackPlayers.length; ++i) {
							trackPlayers[i].fillBuffer(-1916272987);
						}
					}
				}

				Iterator endIterator = this.soundSystem.sources.iterator();

				while (endIterator.hasNext()) {
					SampleSource source = (SampleSource) endIterator.next();

					source.endCycle((byte) -76);
				}

				LinkNode2.pumpTicks(6L);
			}
		} catch (Exception e) {
			ErrorReporter.report((String) null, e, -1430646692);

			e.printStackTrace();
		}

	}

	static final void handleTriggerCommand(ScriptState scriptState, byte unused) {
		try {
			// One popped id feeds both the ItemRegistry lookup and, through its top 16 bits, the
			// PlaneTable group index.
			int id = scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259];

			Registry.trigger(ItemRegistry.lookup(id, -2141448259), PlaneTable.groups[id >> 16], scriptState, 508944800);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "tr.gb(" + ')');
		}
	}

	static final void isMusicEnabled(ScriptState scriptState, int unused) {
		try {

			// Pushes 1 when the music option is enabled, otherwise 0.
			scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = ClientHub.preferences.musicOption.isEnabled(-1178875750) ? 1 : 0;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "tr.ayx(" + ')');
		}
	}

	public static int clearBits(int value, int low, int high, int unused) {
		try {

			// The mask comes from BitMasks.mask with width high - low + 1 and is shifted left by
			// low, then inverted and ANDed, so bits outside that shifted mask are kept. For low 2
			// and high 4, the width is 3 and the shift is 2.
			return value & ~(BitMasks.mask(high - low + 1, (short) 19873) << low);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "tr.h(" + ')');
		}
	}
}
