/*
 * Manages audio playback for a pool of TrackPlayer objects, with one array of players for each
 * AudioEnvironment in channelMap. Each tick, the two update methods advance the mixer and the
 * players. When a volume changes in an environment that is not fixed, they re-sort its array. They
 * then release players from the tail of the array. The track getters return the first idle player
 * under the channelMap lock, the same lock the sort and the stop methods hold. The stream methods
 * wrap the SampleSource whose rate is nearest the request in a SampleBuffer and guard each buffer
 * with its listener's lock. Every stop method waits until all players are IDLE, then sets
 * stopRequested and joins both threads.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The constructor starts both threads, so an instance is running as soon as it is built. It must
 * be shut down through one of the stop methods, which join those threads.
 */
public class SoundSystem extends AudioDriver {

	// Audio driver implementation. It keeps a pool of "TrackPlayer" objects
	// per audio environment, creates "SampleBuffer" streams for playback and
	// runs a worker thread and a mixer thread.
	volatile boolean stopRequested = false;

	// event handlers
	Runnable outputTask;
	/**
	 * The constructor runs mixTask on workerThread and outputTask on mixerThread.
	 */
	Runnable mixTask;

	// For each type of sound channel configuration
	HashMap channelMap;

	// For each sampling rate that we support, a sample source that streams
	// are matched against
	List sources = new ArrayList();
	Mixer mixer;
	Thread mixerThread;
	/**
	 * Each stop method joins this thread and mixerThread only after setting stopRequested to true.
	 */
	Thread workerThread;

	@Override
	public Mixer getMixer() {
		return mixer;
	}

	/**
	 * Runs once per tick. For each environment it advances the players and re-sorts the array if
	 * any volume changed. It then frees players from the tail in two passes: first the run of
	 * players whose volume level is negative, then any ACTIVE player in the last six slots that
	 * the first pass did not reach.
	 */
	@Override
	public void updateChannels() {
		if (mixer != null) {
			mixer.update(-651593633);
		}

		for (Iterator x = channelMap.keySet().iterator(); x.hasNext();) {
			AudioEnvironment k = (AudioEnvironment) x.next();
			TrackPlayer[] players = (TrackPlayer[]) channelMap.get(k);

			// Environments that are not fixed are re-sorted when a volume
			// changed

			if (!k.fixed) {
				// q is built with the non-short-circuit |, so isVolumeChanged is still called on
				// every player after one has already returned true.
				boolean q = false;

				for (int i = 0; i < players.length; i++) {
					// updateState runs for every player in the environment, even when no volume
					// changed and no sort follows.
					players[i].updateState((byte) 1);
					q = q
							| players[i]
									.isVolumeChanged(989529925);
				}

				if (q) {
					// The sort holds channelMap, the same monitor the track getters and stop
					// methods take, so none of them can scan an array while it is only partly
					// sorted.
					WeightComparator comp = new WeightComparator(this);
					synchronized (channelMap) {
						Arrays.sort(players, comp);
					}
				}

			}

			// minVoices sets the size of the tail window checked after the negative-level scan.
			int minVoices = 6;
			boolean r = players.length == 0;
			int rb = players.length - 1;

			// Walks from the last slot toward index 0 and releases players whose volume level is
			// negative; stops at the first player with a non-negative level or after slot 0. An
			// empty player array skips the scan, since rb starts at -1.
			while (false == r) {
				// Only the sign of the level matters here; the cast to float does not change it.
				float g = (float) players[rb].getVolumeLevel((short) -31014);
				PlaybackState currentState = players[rb]
						.getState(188518316);

				if (g < 0) {
					// silent players in these states are released
					if (PlaybackState.ACTIVE == currentState
							|| PlaybackState.QUEUED == currentState
							|| PlaybackState.PAUSED == currentState) {
						players[rb].markDone(-1048354213);
					}

				} else {
					// The first non-negative level ends the scan, so players with negative levels
					// that sit before it in the array are left alone.
					r = true;
				}

				rb--;

				if (rb < 0) {
					r = true;
				}
			}

			// rb now sits one below the last slot checked. Only slots from rb down to length - 6
			// are considered; with 10 players and rb = 7, slots 7, 6, 5 and 4 are checked. If the
			// array has fewer than 6 entries the loop stops at index 0.
			if (rb >= players.length - minVoices) {
				// If the scan reached slot 0, rb is -1. The window loop then starts below its
				// lower bound of 0 and does not run.
				for (int i = rb; i >= Math.max(0, players.length - minVoices); i--) {
					// release active players within the last minVoices slots

					PlaybackState currentState = players[i]
							.getState(188518316);

					// This pass frees only ACTIVE players; QUEUED and PAUSED players in the window
					// survive, unlike in the negative-level scan.
					if (PlaybackState.ACTIVE == currentState) {
						players[i].markDone(-1048354213);
					}
				}
			}
		}
	}

	/**
	 * Builds channelMap from config.channelCounts and fills every slot with a player. It then
	 * registers two sample sources and starts both threads last, so they begin with the map
	 * already filled. Any RuntimeException is rethrown through ModeKind.wrapException.
	 */
	public SoundSystem(SoundConfig config) {
		try {
			outputTask = new UpdateTask2(this);
			mixTask = new PollTask(this);
			mixer = new Mixer(this);
			channelMap = new HashMap();

			// Allocate a player array per environment with the configured size

			for (Iterator test = config.channelCounts.keySet().iterator(); test.hasNext();) {
				AudioEnvironment k = (AudioEnvironment) test.next();
				// Each count is unboxed from an Integer. A negative count throws
				// NegativeArraySizeException, which the catch wraps.
				channelMap.put(k, new TrackPlayer[((Integer) config.channelCounts.get(k))
						.intValue()]);
			}

			// Fill each array with track players

			for (Iterator x = channelMap.keySet().iterator(); x.hasNext();) {
				AudioEnvironment k = (AudioEnvironment) x.next();
				TrackPlayer[] players = (TrackPlayer[]) channelMap.get(k);

				for (int i = 0; i < players.length; i++) {
					// Each slot gets its own decoder, built with DEFAULT_GAIN and configured as
					// SIGNED MONO before it is wrapped in a TrackPlayer.
					AudioOutput output = new VorbisDecoder(SoundSystem.DEFAULT_GAIN);

					output.configure(0,
							AudioFormat.SIGNED, ChannelMode.MONO, 2);
					players[i] = new TrackPlayer(k, 8192, 3, output, this);

				}

			}

			// Create the list of supported sample sources

			SampleSource highRateSource = new SampleSource(this, 44100f, 32768);
			SampleSource lowRateSource = new SampleSource(this, 22050f, 16384);

			// The order of the list decides ties in findNearestSource. A request for 33075 is
			// exactly 11025 from both rates and gets the 44100 source, because only a strictly
			// smaller difference replaces the first pick.
			sources.add(highRateSource);
			sources.add(lowRateSource);

			// Create worker and mixer threads

			workerThread = new Thread(mixTask);
			mixerThread = new Thread(outputTask);

			// Priority 10 equals Thread.MAX_PRIORITY; the platform may not honour it.
			workerThread.setPriority(10);
			mixerThread.setPriority(10);

			workerThread.start();
			mixerThread.start();
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "aiy.<init>(" + ')');
		}
	}

	@Override
	public void updateVoices(byte a) {
		try {
			if (mixer != null) {
				mixer.update(-651593633);
			}

			for (Iterator x = channelMap.keySet().iterator(); x.hasNext();) {
				AudioEnvironment k = (AudioEnvironment) x.next();
				TrackPlayer[] players = (TrackPlayer[]) channelMap.get(k);

				// Environments that are not fixed are re-sorted when a volume
				// changed

				if (!k.fixed) {
					boolean q = false;

					for (int i = 0; i < players.length; i++) {
						players[i].updateState((byte) 1);
						q = q
								| players[i]
										.isVolumeChanged(604437736);
					}

					if (q) {
						WeightComparator comp = new WeightComparator(this);
						synchronized (channelMap) {
							Arrays.sort(players, comp);
						}
					}

				}

				int minVoices = 6;
				boolean r = players.length == 0;
				int rb = players.length - 1;

				while (false == r) {
					float g = (float) players[rb].getVolumeLevel((short) -17477);
					PlaybackState currentState = players[rb]
							.getState(188518316);

					if (g < 0) {
						// silent players in these states are released
						if (PlaybackState.ACTIVE == currentState
								|| PlaybackState.QUEUED == currentState
								|| PlaybackState.PAUSED == currentState) {
							players[rb].markDone(-1048354213);
						}

					} else {
						r = true;
					}

					rb--;

					if (rb < 0) {
						r = true;
					}
				}

				// Same six-slot tail window as updateChannels; arrays shorter than 6 stop at
				// index 0.
				if (rb >= players.length - minVoices) {
					for (int i = rb; i >= Math.max(0, players.length - minVoices); i--) {
						// release active players within the last minVoices slots

						PlaybackState currentState = players[i]
								.getState(188518316);

						if (PlaybackState.ACTIVE == currentState) {
							players[i].markDone(-1048354213);
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "aiy.x(" + ')');
		}
	}

	@Override
	public void stopPlayback() {
		HashMap test = getChannels((byte) 47);
		boolean m = false;

		synchronized (test) {
			for (Iterator x = test.keySet().iterator(); x.hasNext();) {
				AudioEnvironment k = (AudioEnvironment) x.next();
				TrackPlayer[] players = (TrackPlayer[]) test.get(k);

				for (int i = 0; i < players.length; i++) {
					if (players[i].getState(188518316) != PlaybackState.IDLE) {
						players[i].markDone(-1048354213);
						players[i].releaseAttachment(1950193527);
					}

				}
			}

		}

		// The lock is released between passes, so other threads can take channelMap while this one
		// waits.
		while (false == m) {
			synchronized (test) {
				m = true;

				for (Iterator x = test.keySet().iterator(); x.hasNext();) {
					AudioEnvironment k = (AudioEnvironment) x.next();
					TrackPlayer[] players = (TrackPlayer[]) test.get(k);

					for (int i = 0; i < players.length; i++) {
						if (players[i].getState(188518316) != PlaybackState.IDLE) {
							players[i].updateState((byte) 1);
							m = false;
						}

					}
				}
			}

			// pumpTicks runs outside the lock, once after each pass that still found a player that
			// was not IDLE.
			LinkNode2.pumpTicks(10L);
		}

		// The flag is volatile, so any thread that reads it sees this write.
		stopRequested = true;

		try {
			// If this join is interrupted, the exception is printed and the join on mixerThread
			// still runs. Joining a thread that has already ended returns at once.
			workerThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		try {
			mixerThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void halt() {
		HashMap test = getChannels((byte) -24);
		boolean m = false;

		synchronized (test) {
			for (Iterator x = test.keySet().iterator(); x.hasNext();) {
				AudioEnvironment k = (AudioEnvironment) x.next();
				TrackPlayer[] players = (TrackPlayer[]) test.get(k);

				for (int i = 0; i < players.length; i++) {
					if (players[i].getState(188518316) != PlaybackState.IDLE) {
						players[i].markDone(-1048354213);
						players[i].releaseAttachment(1791917595);
					}

				}
			}

		}

		while (false == m) {
			synchronized (test) {
				m = true;

				for (Iterator x = test.keySet().iterator(); x.hasNext();) {
					AudioEnvironment k = (AudioEnvironment) x.next();
					TrackPlayer[] players = (TrackPlayer[]) test.get(k);

					for (int i = 0; i < players.length; i++) {
						if (players[i].getState(188518316) != PlaybackState.IDLE) {
							players[i].updateState((byte) 1);
							m = false;
						}

					}
				}
			}

			LinkNode2.pumpTicks(10L);
		}

		stopRequested = true;

		try {
			workerThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		try {
			mixerThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void stopMixing() {
		HashMap test = getChannels((byte) -44);
		boolean m = false;

		synchronized (test) {
			for (Iterator x = test.keySet().iterator(); x.hasNext();) {
				AudioEnvironment k = (AudioEnvironment) x.next();
				TrackPlayer[] players = (TrackPlayer[]) test.get(k);

				for (int i = 0; i < players.length; i++) {
					if (players[i].getState(188518316) != PlaybackState.IDLE) {
						players[i].markDone(-1048354213);
						players[i].releaseAttachment(2054060910);
					}

				}
			}

		}

		while (false == m) {
			synchronized (test) {
				m = true;

				for (Iterator x = test.keySet().iterator(); x.hasNext();) {
					AudioEnvironment k = (AudioEnvironment) x.next();
					TrackPlayer[] players = (TrackPlayer[]) test.get(k);

					for (int i = 0; i < players.length; i++) {
						if (players[i].getState(188518316) != PlaybackState.IDLE) {
							players[i].updateState((byte) 1);
							m = false;
						}

					}
				}
			}

			LinkNode2.pumpTicks(10L);
		}

		stopRequested = true;

		try {
			workerThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		try {
			mixerThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void stopAll(byte b) {
		try {
			HashMap test = getChannels((byte) -28);

			boolean m = false;

			synchronized (test) {
				for (Iterator x = test.keySet().iterator(); x.hasNext();) {
					AudioEnvironment k = (AudioEnvironment) x.next();
					TrackPlayer[] players = (TrackPlayer[]) test.get(k);

					for (int i = 0; i < players.length; i++) {
						if (players[i].getState(188518316) != PlaybackState.IDLE) {
							players[i].markDone(-1048354213);
							players[i].releaseAttachment(2116582973);
						}

					}
				}

			}

			while (false == m) {
				synchronized (test) {
					m = true;

					for (Iterator x = test.keySet().iterator(); x.hasNext();) {
						AudioEnvironment k = (AudioEnvironment) x.next();
						TrackPlayer[] players = (TrackPlayer[]) test.get(k);

						for (int i = 0; i < players.length; i++) {
							if (players[i].getState(188518316) != PlaybackState.IDLE) {
								players[i].updateState((byte) 1);
								m = false;
							}

						}
					}
				}

				LinkNode2.pumpTicks(10L);
			}

			stopRequested = true;

			try {
				workerThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			try {
				mixerThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "aiy.z(" + ')');
		}
	}

	@Override
	public TrackPlayer acquireTrack(AudioEnvironment t, byte b) {
		try {
			synchronized (channelMap) {
				TrackPlayer[] channels = (TrackPlayer[]) channelMap.get(t);

				// Environments missing from config.channelCounts never got an array.
				if (null == channels) {
					return null;
				}

				// sample a group of channels and detect and return the idle one
				// if it exists

				for (int i = 0; i < channels.length; i++) {
					PlaybackState state = channels[i].getState(
							188518316);

					if (PlaybackState.IDLE == state) {
						channels[i].requestFinish((short) -19351);
						return channels[i];
					}

				}

				return null;
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "aiy.g(" + ')');
		}
	}

	@Override
	public TrackPlayer claimTrack(AudioEnvironment t) {
		synchronized (channelMap) {
			TrackPlayer[] channels = (TrackPlayer[]) channelMap.get(t);

			if (null == channels) {
				return null;
			}

			// sample a group of channels and detect and return the idle one
			// if it exists

			for (int i = 0; i < channels.length; i++) {
				PlaybackState state = channels[i].getState(
						188518316);

				if (PlaybackState.IDLE == state) {
					channels[i].requestFinish((short) 15307);
					return channels[i];
				}

			}

			return null;
		}
	}

	@Override
	public TrackPlayer reserveTrack(AudioEnvironment t) {
		synchronized (channelMap) {
			TrackPlayer[] channels = (TrackPlayer[]) channelMap.get(t);

			if (null == channels) {
				return null;
			}

			// sample a group of channels and detect and return the idle one
			// if it exists

			for (int i = 0; i < channels.length; i++) {
				PlaybackState state = channels[i].getState(
						188518316);

				if (PlaybackState.IDLE == state) {
					channels[i].requestFinish((short) 12357);
					return channels[i];
				}

			}

			return null;
		}
	}

	@Override
	public TrackPlayer takeIdleTrack(AudioEnvironment t) {
		synchronized (channelMap) {
			TrackPlayer[] channels = (TrackPlayer[]) channelMap.get(t);

			if (null == channels) {
				return null;
			}

			// sample a group of channels and detect and return the idle one
			// if it exists

			for (int i = 0; i < channels.length; i++) {
				PlaybackState state = channels[i].getState(
						188518316);

				if (PlaybackState.IDLE == state) {
					channels[i].requestFinish((short) 11562);
					return channels[i];
				}

			}

			return null;
		}
	}

	/**
	 * Returns the live map itself, which the stop methods use as their lock. The byte argument is
	 * not read.
	 */
	HashMap getChannels(byte b) {
		try {
			return channelMap;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "aiy.ai(" + ')');
		}
	}

	HashMap getChannelTable() {
		return channelMap;
	}

	@Override
	public Object openStream(int channelCount,
			int guessFrequency,
			AudioFormat input,
			ChannelMode mode,
			int guessBlockCount,
			float rateScale,
			int flags) {
		try {
			SampleSource snr = findNearestSource(guessFrequency * rateScale,
					1132356885);
			SampleBuffer sb = new SampleBuffer(this, snr, guessBlockCount,
					guessFrequency * rateScale,
					input.bitsPerSample * 223256645,
					channelCount < 2 ? 2 : channelCount,
					input == AudioFormat.SIGNED
							|| AudioFormat.SIGNED_SWAPPED == input,
					mode == ChannelMode.STEREO);

			synchronized (sb.listener) {
				sb.listener.add(sb, (byte) -94);
			}

			return sb;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "aiy.i(" + ')');
		}
	}

	@Override
	public Object createStream(int channelCount,
			int guessFrequency,
			AudioFormat input,
			ChannelMode mode,
			int guessBlockCount,
			float rateScale) {
		SampleSource snr = findNearestSource(guessFrequency * rateScale,
				-399121221);
		SampleBuffer sb = new SampleBuffer(this, snr, guessBlockCount,
				guessFrequency * rateScale,
				input.bitsPerSample * 223256645,
				channelCount < 2 ? 2 : channelCount,
				input == AudioFormat.SIGNED
						|| AudioFormat.SIGNED_SWAPPED == input,
				mode == ChannelMode.STEREO);

		synchronized (sb.listener) {
			sb.listener.add(sb, (byte) -110);
		}

		return sb;
	}

	@Override
	public Object allocateStream(int channelCount,
			int guessFrequency,
			AudioFormat input,
			ChannelMode mode,
			int guessBlockCount,
			float rateScale) {
		SampleSource snr = findNearestSource(guessFrequency * rateScale,
				1043951459);
		SampleBuffer sb = new SampleBuffer(this, snr, guessBlockCount,
				guessFrequency * rateScale,
				input.bitsPerSample * 223256645,
				channelCount < 2 ? 2 : channelCount,
				input == AudioFormat.SIGNED
						|| AudioFormat.SIGNED_SWAPPED == input,
				mode == ChannelMode.STEREO);

		synchronized (sb.listener) {
			sb.listener.add(sb, (byte) -78);
		}

		return sb;
	}

	@Override
	Object buildCurve(GainCurve curve, byte b) {
		try {
			// Does nothing in this implementation
			return null;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "aiy.s(" + ')');
		}
	}

	@Override
	Object createCurve(GainCurve curve) {
		return null;
	}

	@Override
	Object loadCurve(GainCurve curve) {
		return null;
	}

	@Override
	public void pauseStream(Object obj) {
		if (obj != null && obj instanceof SampleBuffer) {
			SampleBuffer buffer = (SampleBuffer) obj;

			synchronized (buffer.listener) {
				buffer.listener.remove(buffer, 1311937024);
			}
		}

	}

	@Override
	public void writeSamples(Object hn, byte[] w, int offset, int length, byte b) {
		try {
			if (null != hn) {
				if (hn instanceof SampleBuffer) {
					SampleBuffer bi = (SampleBuffer) hn;

					synchronized (bi.listener) {
						bi.fillBufferSafe(w, offset, length, (byte) 0);
					}
				}
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "aiy.h(" + ')');
		}
	}

	@Override
	public int getPosition(Object ob_0) {
		if (ob_0 != null && ob_0 instanceof SampleBuffer) {
			SampleBuffer buffer = (SampleBuffer) ob_0;

			synchronized (buffer.listener) {
				return buffer.available(143854246);
			}
		}

		return 0;
	}

	@Override
	public Mixer getOutputMixer(byte b) {
		try {
			return mixer;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "aiy.j(" + ')');
		}
	}

	@Override
	public Mixer getCurrentMixer() {
		return mixer;
	}

	@Override
	public int getOffset(Object ob, byte b) {
		try {
			if (ob != null && ob instanceof SampleBuffer) {
				SampleBuffer buffer = (SampleBuffer) ob;

				synchronized (buffer.listener) {
					return buffer.available(1007508482);
				}
			}

			return 0;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "aiy.e(" + ')');
		}
	}

	@Override
	public int getRemaining(Object ob) {
		if (ob != null && ob instanceof SampleBuffer) {
			SampleBuffer buffer = (SampleBuffer) ob;

			synchronized (buffer.listener) {
				return buffer.available(-1381357773);
			}
		}

		return 0;
	}

	/**
	 * Scans every source linearly and keeps the one whose rate is closest to wantRate. The
	 * bestRate < 0 test makes the first source the starting pick. For a request of 32000, 44100 is
	 * 12100 away and 22050 is 9950 away, so the low-rate source wins. Returns null only if sources
	 * is empty.
	 */
	SampleSource findNearestSource(float wantRate, int channels) {
		try {
			float bestDelta = Float.MAX_VALUE;
			float bestRate = -1;
			SampleSource bestSource = null;

			for (Iterator snrs = sources.iterator(); snrs.hasNext();) {
				SampleSource snr = (SampleSource) snrs.next();
				float ourRate = snr.rate;
				float diff = Math.abs(ourRate - wantRate);

				if (bestRate < 0 || diff < bestDelta) {
					bestDelta = diff;
					bestRate = ourRate;
					bestSource = snr;
				}
			}

			return bestSource;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "aiy.av(" + ')');
		}
	}

	/**
	 * Performs the same nearest-rate search, with no second argument and no exception wrapper.
	 */
	SampleSource findNearestSourceSimple(float wantRate) {
		float bestDelta = Float.MAX_VALUE;
		float bestRate = -1;
		SampleSource nearestSource = null;

		for (Iterator snrs = sources.iterator(); snrs.hasNext();) {
			SampleSource snr = (SampleSource) snrs.next();
			float ourRate = snr.rate;
			float diff = Math.abs(ourRate - wantRate);

			if (bestRate < 0 || diff < bestDelta) {
				bestDelta = diff;
				bestRate = ourRate;
				nearestSource = snr;
			}
		}

		return nearestSource;
	}

	@Override
	public void writeBuffer(Object hn, byte[] w, int offset, int length) {
		if (null != hn) {
			if (hn instanceof SampleBuffer) {
				SampleBuffer bi = (SampleBuffer) hn;

				synchronized (bi.listener) {
					bi.fillBufferSafe(w, offset, length, (byte) 0);
				}
			}
		}

	}

	@Override
	public int getLength(Object ob) {
		if (ob != null && ob instanceof SampleBuffer) {
			SampleBuffer buffer = (SampleBuffer) ob;

			synchronized (buffer.listener) {
				return buffer.available(904031376);
			}
		}

		return 0;
	}

	@Override
	public void writeChunk(Object hn, byte[] w, int offset, int length) {
		if (null != hn) {
			if (hn instanceof SampleBuffer) {
				SampleBuffer bi = (SampleBuffer) hn;

				synchronized (bi.listener) {
					bi.fillBufferSafe(w, offset, length, (byte) 0);
				}
			}
		}

	}

	@Override
	public void removeSource(Object obj, byte b) {
		try {
			if (obj != null && obj instanceof SampleBuffer) {
				SampleBuffer buffer = (SampleBuffer) obj;

				synchronized (buffer.listener) {
					buffer.listener.remove(buffer, 1428513963);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception,
					"aiy.u(" + ')');
		}
	}

	/**
	 * Calls the script named by activeWidget when state.active is set, otherwise the one named by
	 * widget, and passes the state along.
	 */
	static final void runScriptSend(ScriptState state, int dummy) {
		try {
			ScriptRender.invokeWidget((state.active ? state.activeWidget : state.widget).scriptName, state, -1118464772);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "aiy.kc(" + ')');
		}
	}

	/**
	 * Pops one int from the state's int stack and uses it twice: as the item lookup key and,
	 * shifted right by 16, as the PlaneTable index. A value of 0x30005 selects entry 3. A negative
	 * value gives a negative index, and the resulting exception is wrapped.
	 */
	static final void runScriptLoad(ScriptState state, int dummy) {
		try {
			int value = state.intStack[(state.intStackPointer -= 1573196861) * -177921259];
			ScriptLoader.load(ItemRegistry.lookup(value, -614755644), PlaneTable.entries[value >> 16], state, (byte) 0);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "aiy.lb(" + ')');
		}
	}

	/**
	 * Saves the client's four zoom fields into the settings holders, marks the settings active and
	 * records the platform mode. When both stored dimensions are nonzero, it sets both default
	 * zooms to 334 and sets zoomX and zoomY to a value scaled from width over height, cast to
	 * short.
	 */
	public static void applyClientSettings(int dummy) {
		try {
			DisplaySettings.savedZoomX = client.zoomX;
			AudioSettings.longMusicMode = client.zoomY;
			TimingSettings.savedDefaultZoomX = client.defaultZoomX;
			OutputSettings.savedDefaultZoomY = client.defaultZoomY;
			PlaybackSettings.active = true;
			PlaybackSettings.savedMode = Platform.current.getMode((byte) 1) * 800384489;
			// Testing the exact divisor expression for zero keeps the division on the next lines
			// from throwing ArithmeticException.
			if (-1914219795 * PlaybackSettings.width != 0 && PlaybackSettings.height * 2008824809 != 0) {
				client.defaultZoomX = 334;
				client.defaultZoomY = 334;
				client.zoomY = client.zoomX = (short) (-827991552 * PlaybackSettings.width / (PlaybackSettings.height * 2008824809));
			}

		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "aiy.h(" + ')');
		}
	}
	/**
	 * Passed to every decoder the constructor builds.
	 */
	static final float DEFAULT_GAIN = 2.0F;
}
