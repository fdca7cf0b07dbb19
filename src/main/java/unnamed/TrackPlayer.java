/*
 * Plays one audio track through an AudioDriver handle. It loads a chunked byte image either from
 * memory or from a StreamSource, queues chunks in a ring of TrackSlot buffers, then scales the
 * slot bytes and writes them to the driver. loadTrack parses the header and chunk table.
 * feedChunks hands chunk bytes to the AudioOutput, feedBuffers moves data from the output or the
 * attachment's cache into the slot at slotCursor, and fillBuffer drains the slot at headIndex into
 * the driver after mixInto applies gain. advanceTick drives fades, volume and listener updates,
 * the finish and detach methods move the PlaybackState forward, and releaseHandle with resetLocked
 * tears the track down. Many paths lock on this instance, and integer and long fields are read and
 * written through fixed multiplier constants, so new code must reuse the constants that existing
 * reads and writes of a field use.
 */
package unnamed;

import client.MathHelper;

public class TrackPlayer {

	/**
	 * Set by beginFade and cleared when feedBuffers reaches READY or on reset; notifyListener only
	 * fires while it is true.
	 */
	boolean active;

	/**
	 * While true the fillBuffer variants return at once, so nothing reaches the driver; the halt
	 * and resume methods flip it without locking and chunk feeding keeps running.
	 */
	boolean halted;

	/**
	 * Gain a fade ends at; advanceTick snaps gain to it once the clock passes fadeEnd, and
	 * listener updates wait until gain equals it.
	 */
	float targetGain;

	/**
	 * Output stage that supplies format, mode, block size and queued buffers, receives chunk
	 * buffers from feedChunks, and has a TrackCallback registered by the constructor.
	 */
	AudioOutput output;

	/**
	 * Byte position in the head slot's buffer that fillBuffer writes from next; back to 0 whenever
	 * the head slot is released.
	 */
	int bufferOffset;

	/**
	 * Creates, measures, writes to and discards the playback handle, and holds the MeasureNode
	 * table that updateGain reads.
	 */
	AudioDriver driver;

	/**
	 * Opaque object handed to loadTrack; when it is a ChunkedResource its StreamControl serves as
	 * the chunk cache used by feedBuffers.
	 */
	Object attachment;

	/**
	 * True when the attachment's StreamControl reported isSupported at load; feedBuffers then
	 * reads cached chunks before asking the output.
	 */
	boolean dataReady;

	/**
	 * Passed to driver.create, compared with driver.measure before the handle is discarded, and
	 * passed through output.framesFor to pick the buffer that getChunkAt requests.
	 */
	int priority;

	/**
	 * Frames counted in the current loop pass by feedBuffers; compared with loopStart and loopEnd
	 * and zeroed when loopEnd is passed.
	 */
	int bytesRead;

	/**
	 * Ring index of the next slot feedBuffers fills; wraps modulo slots.length.
	 */
	int slotCursor;

	/**
	 * Clock time the current fade finishes, fadeStart plus the requested duration; 0 when no fade
	 * is set.
	 */
	long fadeEnd;

	/**
	 * Gain when the current fade began, the start of the straight line advanceTick interpolates
	 * along.
	 */
	float fadeFrom;

	/**
	 * Ring index of the slot fillBuffer drains; trails slotCursor around the same ring.
	 */
	int headIndex;

	/**
	 * Receives the attachment and channelGains from setListener and from notifyListener once a
	 * fade settles.
	 */
	OverlapScorer listener;

	/**
	 * While true feedBuffers takes no buffers from the output, and an empty ring then counts
	 * toward READY.
	 */
	boolean stalled;

	/**
	 * Per-chunk keys from the header table; for a StreamSource track feedChunks passes each to
	 * read to fetch that chunk.
	 */
	int[] chunkKeys;

	/**
	 * Set by loadTrack for in-memory tracks and cleared each time feedChunks hands a buffer to the
	 * output; feedChunks does nothing while it is false.
	 */
	boolean primed;

	/**
	 * Ring size from the constructor; loadTrack allocates slots with it, and buffering starts once
	 * that many slots are filled.
	 */
	int slotCount;

	/**
	 * Loop points from the header, in the same frame units as bytesRead; also passed to
	 * output.configure.
	 */
	int loopStart;
	int loopEnd;

	/**
	 * Position in the image right after the chunk table, where the reader stood when the table
	 * ended.
	 */
	int dataOffset;
	/**
	 * Per-channel multipliers, two entries set to 1 by loadTrack and kept across resets; mixInto
	 * cycles through them sample by sample.
	 */
	float[] channelGains;

	/**
	 * Header values passed to driver.create when the handle is made.
	 */
	int groupId;
	int subId;

	/**
	 * Start position in rawData of the slice feedChunks copies next.
	 */
	int readCursor;

	/**
	 * Index of the next chunk feedBuffers looks up in the attachment cache; zeroed when a loop
	 * pass ends.
	 */
	int ticks;

	/**
	 * Set to the inverse of dataReady for ChunkedResource attachments; the loop bookkeeping in
	 * feedBuffers only applies while it is false, and resetLocked leaves it as is.
	 */
	boolean streamed;

	/**
	 * Bytes of the current chunk already handed out by feedChunks.
	 */
	int chunkPos;
	/**
	 * Set when updateGain stores a new volumeLevel; cleared only by the reset methods.
	 */
	boolean volumeChanged;
	/**
	 * Turns true once feedBuffers has filled enough slots; fillBuffer writes nothing before then.
	 */
	boolean buffering;

	/**
	 * Index of the chunk feedChunks serves next for an in-memory track.
	 */
	int chunkCursor;

	/**
	 * Loop limit compared with elapsed in feedBuffers: looping continues while elapsed is below
	 * it, and a negative value means no limit.
	 */
	int fadeLength;

	/**
	 * Frames received through output buffers; a slot taken from the output is kept only while this
	 * runs ahead of bytesRead.
	 */
	int bytesBuffered;

	/**
	 * Length of each chunk, read from the header table.
	 */
	int[] chunkLengths;

	/**
	 * Key into the driver's MeasureNode table for updateGain.
	 */
	int trackId;

	boolean loop;

	/**
	 * Driver playback handle; made once by loadTrack, reused by later loads and only dropped by
	 * releaseHandle, not by resetLocked.
	 */
	Object handle;

	/**
	 * Index into chunkKeys for the next stream read; loadTrack reads position 0 itself and steps
	 * past it.
	 */
	int streamPos;

	/**
	 * Start of each chunk in the image, built in loadTrack as a running sum of chunkLengths.
	 */
	int[] chunkOffsets;

	/**
	 * Last volume computed by updateGain; -1 after a reset or while the track is silent, and
	 * feedBuffers will not start buffering while it is negative.
	 */
	float volumeLevel;

	/**
	 * Current gain, moved toward targetGain by advanceTick and kept within 0..1 while a fade runs.
	 */
	float gain;

	/**
	 * Playback speed passed to driver.create; 1 after a reset.
	 */
	float speed;

	/**
	 * Multiplier from the track's MeasureNode, 1 when none exists; mixInto multiplies it into
	 * every sample factor.
	 */
	float balance;

	/**
	 * Clock time the current fade began; 0 when no fade is set.
	 */
	long fadeStart;

	/**
	 * Bumped each time feedBuffers passes loopEnd; while above 0, data before loopStart is
	 * skipped.
	 */
	int elapsed;

	/**
	 * Playback state; code compares PlaybackState.order values, so ranges such as FADING up to
	 * STOPPED depend on the enum's ordering.
	 */
	PlaybackState state;

	/**
	 * Number of chunks in the header table, the size of the three chunk arrays.
	 */
	int chunkCount;

	/**
	 * Ring of queued buffers filled at slotCursor and drained at headIndex; null until loadTrack
	 * and after every reset.
	 */
	TrackSlot[] slots;

	/**
	 * When non-null, chunks are read from it by key instead of sliced from rawData; loadTrack
	 * clears rawData in that case.
	 */
	StreamSource sourceStream;

	/**
	 * Whole in-memory track image that feedChunks slices chunks from.
	 */
	byte[] rawData;

	/**
	 * Runs one advanceTick while holding this instance's lock, so the tick cannot interleave with
	 * fillBuffer or loadTrack.
	 */
	public void updateStateSync() {
		synchronized (this) {
			this.advanceTick((short) -18528);
		}
	}

	/**
	 * Same steps as advanceTick without the exception wrapping; it takes no lock itself, though
	 * feedChunks and releaseHandle lock inside.
	 */
	void tickFadeA() {
		// Nothing happens until the state has reached FADING or later.
		if (this.currentState(188518316).order * 1202642189 >= PlaybackState.FADING.order * 1202642189) {
			// A FINISHED track is torn down instead of advanced.
			if (this.currentState(188518316) == PlaybackState.FINISHED) {
				this.releaseHandle((byte) 115);
			} else {
				this.feedChunks((byte) -102);

				if (this.gain != this.targetGain) {
					long now = Clock.now(-2132885521);

					if (now > this.fadeEnd * -1048101846334152769L) {
						this.gain = this.targetGain;
					} else {
						float fadeRange = this.targetGain - this.fadeFrom;
						float timeRange = (float) (this.fadeEnd * -1048101846334152769L - this.fadeStart * 5475800668442969869L);
						float fadeProgress = fadeRange / timeRange;
						float elapsedFade = (float) (now - this.fadeStart * 5475800668442969869L);
						this.gain = this.fadeFrom + fadeProgress * elapsedFade;
						this.gain = Math.max(0.0F, Math.min(1.0F, this.gain));
					}
				}

				this.updateGain(1987484884);

				if (this.currentState(188518316).order * 1202642189 < PlaybackState.STOPPED.order * 1202642189) {
					this.notifyListenerIfReady(-1025103006);
				}
			}
		}
	}

	/**
	 * Same steps as tickFadeA.
	 */
	void tickFadeB() {
		if (this.currentState(188518316).order * 1202642189 >= PlaybackState.FADING.order * 1202642189) {
			if (this.currentState(188518316) == PlaybackState.FINISHED) {
				this.releaseHandle((byte) 76);
			} else {
				this.feedChunks((byte) -115);

				if (this.gain != this.targetGain) {
					long now = Clock.now(-2126412550);

					if (now > this.fadeEnd * -1048101846334152769L) {
						this.gain = this.targetGain;
					} else {
						float fadeRange = this.targetGain - this.fadeFrom;
						float timeRange = (float) (this.fadeEnd * -1048101846334152769L - this.fadeStart * 5475800668442969869L);
						float fadeProgress = fadeRange / timeRange;
						float elapsedFade = (float) (now - this.fadeStart * 5475800668442969869L);
						this.gain = this.fadeFrom + fadeProgress * elapsedFade;
						this.gain = Math.max(0.0F, Math.min(1.0F, this.gain));
					}
				}

				this.updateGain(899619017);

				if (this.currentState(188518316).order * 1202642189 < PlaybackState.STOPPED.order * 1202642189) {
					this.notifyListenerIfReady(-1302550165);
				}
			}
		}
	}

	/**
	 * Same steps as tickFadeA.
	 */
	void tickFadeC() {
		if (this.currentState(188518316).order * 1202642189 >= PlaybackState.FADING.order * 1202642189) {
			if (this.currentState(188518316) == PlaybackState.FINISHED) {
				this.releaseHandle((byte) 90);
			} else {
				this.feedChunks((byte) -97);

				if (this.gain != this.targetGain) {
					long now = Clock.now(-2082000762);

					if (now > this.fadeEnd * -1048101846334152769L) {
						this.gain = this.targetGain;
					} else {
						float fadeRange = this.targetGain - this.fadeFrom;
						float timeRange = (float) (this.fadeEnd * -1048101846334152769L - this.fadeStart * 5475800668442969869L);
						float fadeProgress = fadeRange / timeRange;
						float elapsedFade = (float) (now - this.fadeStart * 5475800668442969869L);
						this.gain = this.fadeFrom + fadeProgress * elapsedFade;
						this.gain = Math.max(0.0F, Math.min(1.0F, this.gain));
					}
				}

				this.updateGain(1568883051);

				if (this.currentState(188518316).order * 1202642189 < PlaybackState.STOPPED.order * 1202642189) {
					this.notifyListenerIfReady(-2052541404);
				}
			}
		}
	}

	/**
	 * READY is set by feedBuffers when the ring has drained with no data still due, or by
	 * loadTrack when the driver gives no handle.
	 */
	boolean isReady() {
		return this.state == PlaybackState.READY;
	}

	/**
	 * Same body as feedChunks without the exception wrapping.
	 */
	void feedChunksSync() {
		synchronized (this) {
			int var1 = this.getBufferedCount((byte) -6);

			if (this.dataReady && var1 > this.ticks * -663328419 && this.output.isRunning()) {
				return;
			}

			BufferMode var2 = this.output.getMode();

			if (this.primed && BufferMode.BUFFERING != var2) {
				if (this.rawData != null) {
					if (this.chunkCursor * 223516653 >= 651772509 * this.chunkCount) {
						this.output.setBuffer(null);
						this.chunkCursor = 0;
					} else {
						if (this.readCursor * 1031098387 < this.dataOffset * -1239660413) {
							this.readCursor = this.dataOffset * -1952869423;
						}

						this.readCursor = (this.chunkOffsets[this.chunkCursor * 223516653] + this.chunkPos * 1220206975) * 865794587;
						int var3 = this.chunkLengths[this.chunkCursor * 223516653];
						int var4 = var3;
						int var5 = 1220206975 * this.chunkPos + var4 > var3 ? this.chunkOffsets[this.chunkCursor * 223516653] + var3 : var4 + 1031098387 * this.readCursor;
						this.chunkPos += (var4 + this.readCursor * 1031098387 > this.rawData.length ? this.rawData.length - 1031098387 * this.readCursor : var4) * -951918977;
						BufferReader var6 = new BufferReader(var5 - this.readCursor * 1031098387, true);
						if (this.rawData == null) {
							throw new RuntimeException("");
						}

						if (var6.bytes == null) {
							throw new RuntimeException("");
						}

						var6.putBytes(this.rawData, this.readCursor * 1031098387, var5 - this.readCursor * 1031098387, 946459958);
						this.output.setBuffer(var6);
						this.setPrimed(false, 1940032782);

						if (this.chunkPos * 1220206975 >= var3) {
							this.chunkCursor -= 335454747;
							this.chunkPos = 0;
						}
					}
				} else if (null != this.sourceStream) {
					if (266387767 * this.streamPos >= this.chunkCount * 651772509) {
						this.streamPos = 0;
						this.output.setBuffer(null);
					} else {
						byte[] var7 = this.sourceStream.read(this.chunkKeys[this.streamPos * 266387767], -1312951186);

						if (var7 != null) {
							BufferReader var8 = new BufferReader(var7);
							var8.size = var7.length * 1559713579;
							this.output.setBuffer(var8);
							this.setPrimed(false, 1937601996);
							this.streamPos += 1305789575;
						}
					}
				}
			}
		}
	}

	/**
	 * Copies the attachment cache's chunk at var1 into a new BufferReader of the same size through
	 * copyFrom, since mixInto later scales slot bytes in place; null when the attachment is not a
	 * ChunkedResource.
	 */
	BufferReader copyChunkAt(int var1) {
		if (this.attachment != null && this.attachment instanceof ChunkedResource) {
			BufferReader var2 = ((ChunkedResource) this.attachment).lookup(-1459194718).fetch(var1, -1517205048);
			BufferReader var3 = new BufferReader(var2.size * 512274307, true);
			var3.copyFrom(var2, 782902981);
			return var3;
		} else {
			return null;
		}
	}

	/**
	 * Same teardown as releaseHandle without the exception wrapping.
	 */
	void releaseTrack() {
		synchronized (this) {
			// Teardown waits until the output reports EMPTY; in other modes nothing but the reset
			// below happens.
			if (this.output.getMode() == BufferMode.EMPTY) {
				if (null != this.handle) {
					// The handle is discarded only once driver.measure reports at least priority;
					// otherwise handle and state stay, so a FINISHED track retries on its next
					// tick.
					if (this.driver.measure(this.handle, (byte) 40) >= -1002717733 * this.priority) {
						this.driver.discard(this.handle, (byte) 12);
						this.handle = null;
						this.setState(PlaybackState.IDLE, (byte) 1);
					}
				} else {
					this.setState(PlaybackState.IDLE, (byte) 1);
				}
			}
		}

		// resetLocked runs whether or not the handle was discarded, clearing per-track data on
		// every call while handle and state survive.
		this.resetLocked(-604980009);
	}

	/**
	 * Only allowed once the state is FINISHING or later and throws otherwise; dropping the
	 * attachment and entering FINISHED makes the next advanceTick release the handle.
	 */
	public void detachNow() {
		if (this.currentState(188518316).order * 1202642189 < PlaybackState.FINISHING.order * 1202642189) {
			throw new RuntimeException("");
		} else {
			this.attachment = null;
			this.setState(PlaybackState.FINISHED, (byte) 1);
		}
	}

	/**
	 * Clears per-track data under the lock: releases each queued slot, drops image, stream, chunk
	 * table, listener and attachment, resets the output and sets volume to -1. handle, state,
	 * halted, streamed, channelGains, driver, priority and slotCount are kept, which is why the
	 * constructor can call it right after setting them.
	 */
	void resetLocked(int var1) {
		try {
			synchronized (this) {
				this.rawData = null;
				this.trackId = 0;
				this.gain = 0.0F;
				this.balance = 0.0F;
				this.loop = false;
				this.fadeLength = 0;
				this.speed = 1.0F;
				this.sourceStream = null;
				this.streamPos = 0;
				this.readCursor = 0;
				int var2;

				if (null != this.slots) {
					for (var2 = 0; var2 < this.slots.length; ++var2) {
						if (this.slots[var2] != null) {
							this.slots[var2].release(1542186418);
						}
					}
				}

				this.slots = null;
				this.dataReady = false;
				this.headIndex = 0;
				this.loopStart = 0;
				this.loopEnd = 0;
				this.groupId = 0;
				this.subId = 0;
				this.chunkCount = 0;
				this.chunkOffsets = null;
				this.chunkLengths = null;
				this.chunkKeys = null;
				this.dataOffset = 0;
				this.active = false;
				this.output.reset();
				this.primed = false;
				this.listener = null;
				this.attachment = null;
				this.bufferOffset = 0;
				this.bytesRead = 0;
				this.bytesBuffered = 0;
				this.stalled = false;
				this.chunkCursor = 0;
				this.slotCursor = 0;
				this.buffering = false;
				this.chunkPos = 0;
				// -1 marks the track silent; updateGain later replaces it, and feedBuffers waits
				// for a non-negative value before buffering.
				this.setVolumeRaw(-1.0F, 374780250);
				this.volumeChanged = false;
				this.targetGain = 0.0F;
				this.fadeEnd = 0L;
				this.fadeStart = 0L;
				this.fadeFrom = 0.0F;
				this.ticks = 0;
				this.elapsed = 0;
			}
		} catch (RuntimeException var4) {
			throw ModeKind.wrapException(var4, "rv.az(" + ')');
		}
	}

	/**
	 * Writes at most one slot's data per call: the head slot is scaled by mixInto and written to
	 * the driver, bounded by what driver.measure returns and by the slot's start and end offsets.
	 * Returns early while halted, without a handle, when measure gives zero or less, or before
	 * feedBuffers has set buffering.
	 */
	public void fillBuffer(int var1) {
		try {
			synchronized (this) {
				if (this.halted) {
					return;
				}

				if (this.handle == null) {
					return;
				}

				int var3 = this.driver.measure(this.handle, (byte) 104);
				if (var3 <= 0) {
					return;
				}

				if (null != this.slots && this.slots[387001463 * this.headIndex] != null && this.buffering) {
					int var4;

					// Clamp to what is left in the slot: with size 1000, bufferOffset 200 and
					// measure 500, the span is 500 bytes.
					if (629631071 * this.bufferOffset + var3 > 512274307 * this.slots[387001463 * this.headIndex].buffer.size) {
						var4 = this.slots[387001463 * this.headIndex].buffer.size * 512274307 - this.bufferOffset * 629631071;
					} else {
						var4 = var3;
					}

					// A non-negative startOffset inside the span makes playback skip ahead to it;
					// with startOffset 300, 200 < 300 < 700, so bufferOffset jumps to 300 and the
					// span is clamped again, still 500.
					if (this.bufferOffset * 629631071 < -1662335591 * this.slots[387001463 * this.headIndex].startOffset && this.bufferOffset * 629631071 + var4 > -1662335591 * this.slots[387001463 * this.headIndex].startOffset && this.slots[387001463 * this.headIndex].startOffset * -1662335591 >= 0) {
						this.bufferOffset += 1361900807 * this.slots[387001463 * this.headIndex].startOffset - this.bufferOffset * 1;
						if (629631071 * this.bufferOffset + var3 > 512274307 * this.slots[387001463 * this.headIndex].buffer.size) {
							var4 = this.slots[387001463 * this.headIndex].buffer.size * 512274307 - this.bufferOffset * 629631071;
						} else {
							var4 = var3;
						}
					}

					// A non-negative endOffset caps the span; with endOffset 600 it shrinks to 300
					// bytes, covering 300 up to 600.
					if (this.bufferOffset * 629631071 + var4 > -1863513 * this.slots[387001463 * this.headIndex].endOffset && -1863513 * this.slots[387001463 * this.headIndex].endOffset >= 0) {
						var4 = -1863513 * this.slots[387001463 * this.headIndex].endOffset - this.bufferOffset * 629631071;
					}

					// Gain is applied in place on the slot's own bytes just before the same range
					// is written out.
					this.mixInto(this.slots[387001463 * this.headIndex].buffer.bytes, this.bufferOffset * 629631071, var4 + this.bufferOffset * 629631071, -177921259);
					this.driver.write(this.handle, this.slots[387001463 * this.headIndex].buffer.bytes, this.bufferOffset * 629631071, var4, (byte) 0);
					this.bufferOffset += var4 * -1750273121;
					int var5 = var3 - var4;

					// A slot is done at its buffer end or at a non-negative endOffset; here 600
					// reaches 600, so the slot is released, headIndex moves on around the ring
					// modulo slots.length, and bufferOffset restarts at 0.
					if (this.bufferOffset * 629631071 >= this.slots[387001463 * this.headIndex].buffer.size * 512274307 || this.bufferOffset * 629631071 >= -1863513 * this.slots[387001463 * this.headIndex].endOffset && -1863513 * this.slots[387001463 * this.headIndex].endOffset >= 0) {
						this.slots[this.headIndex * 387001463].release(326153431);
						this.slots[387001463 * this.headIndex] = null;
						this.headIndex -= 777884345;
						this.headIndex = 387001463 * this.headIndex % this.slots.length * -777884345;
						this.bufferOffset = 0;
					}
				}
			}
		} catch (RuntimeException var7) {
			throw ModeKind.wrapException(var7, "rv.ai(" + ')');
		}
	}

	/**
	 * A duration of zero or less sets gain and targetGain at once and clears the fade times;
	 * otherwise the fade runs from the current gain to var1 over var2 Clock.now units, so at time
	 * 1000 a var2 of 500 gives fadeStart 1000 and fadeEnd 1500. It takes no lock.
	 */
	void fadeVolumeTo(float var1, int var2, byte var3) {
		try {
			if (var2 <= 0) {
				this.gain = var1;
				this.targetGain = this.gain;
				this.fadeStart = 0L;
				this.fadeEnd = 0L;
			} else {
				this.fadeFrom = this.gain;
				this.targetGain = var1;
				this.fadeStart = Clock.now(-2140540307) * -2499798253126393915L;
				this.fadeEnd = -1556776815301652417L * (var2 + this.fadeStart * 5475800668442969869L);
			}
		} catch (RuntimeException var5) {
			throw ModeKind.wrapException(var5, "rv.s(" + ')');
		}
	}

	/**
	 * Prepares a track under the lock from the image var1 or the StreamSource var2, which wins
	 * when both are given: parses header and chunk table, makes a handle if none exists, allocates
	 * slots and channel gains, configures the output and queues the first data. Returns false when
	 * no bytes are available or when driver.create gives no handle, the latter also setting READY;
	 * otherwise true.
	 */
	boolean loadTrack(byte[] var1, StreamSource var2, int var3, float var4, boolean var5, boolean var6, int var7, float var8, Object var9, int var10) {
		try {
			synchronized (this) {
				// With a stream, rawData is cleared so feedChunks takes its stream branch.
				if (var2 != null) {
					this.rawData = null;
					this.sourceStream = var2;
				} else {
					this.rawData = var1;
				}

				this.attachment = var9;
				this.trackId = 1562836435 * var3;
				this.gain = var4;
				this.loop = var6;
				this.fadeLength = -991468257 * var7;
				this.speed = var8;
				byte[] var11 = null;
				if (this.rawData != null) {
					var11 = this.rawData;
				} else if (this.sourceStream != null) {
					this.streamPos = 0;
					// The first stream read supplies header and table, so it uses position 0
					// rather than a key; chunkKeys is not known until the table has been parsed.
					var11 = this.sourceStream.read(266387767 * this.streamPos, 940814001);
				}

				if (null != var11) {
					BufferReader var12 = new BufferReader(var11);
					// header magic "JAGA"
					if (var12.readUnsignedByte(1432410788) != 74 || var12.readUnsignedByte(1635344660) != 65 || var12.readUnsignedByte(575729296) != 71 || var12.readUnsignedByte(947928465) != 65) {
						throw new RuntimeException("");
					}

					// Five header ints follow the magic, in order: loop start, loop end, subId,
					// groupId and chunk count.
					this.loopStart = var12.readInt((byte) 4) * -1860076075;
					this.loopEnd = var12.readInt((byte) -33) * 1075460253;
					this.subId = var12.readInt((byte) -69) * 898276133;
					this.groupId = var12.readInt((byte) 40) * -1542005755;
					this.chunkCount = var12.readInt((byte) 42) * 88318453;

					// A handle from an earlier load is reused; create is only called when none
					// exists.
					if (this.handle == null) {
						this.handle = this.driver.create(-2006740787 * this.groupId, -3405651 * this.subId, this.output.getFormat(), this.output.getChannels(), -1002717733 * this.priority, this.speed, -2120175882);

						// Without a handle the track goes to READY and loading stops before the
						// chunk table is built.
						if (this.handle == null) {
							this.setState(PlaybackState.READY, (byte) 1);
							boolean var13 = false;
							return var13;
						}
					}

					this.chunkOffsets = new int[651772509 * this.chunkCount];
					this.chunkLengths = new int[651772509 * this.chunkCount];
					this.chunkKeys = new int[651772509 * this.chunkCount];
					// The first chunk offset is derived from the reader position and chunkCount,
					// and each following offset adds the previous chunk's length, so a first
					// offset of 100 with lengths 40 and 60 gives offsets 100 and 140.
					int var14 = 512274307 * var12.size + this.chunkCount * 919212776;

					for (int var15 = 0; var15 < this.chunkCount * 651772509; ++var15) {
						this.chunkOffsets[var15] = var14;
						// Each table entry holds a length followed by a key.
						this.chunkLengths[var15] = var12.readInt((byte) 45);
						this.chunkKeys[var15] = var12.readInt((byte) -70);
						var14 += this.chunkLengths[var15];
					}

					this.dataOffset = -1436594943 * var12.size;
					this.slots = new TrackSlot[this.slotCount * 407031969];
					this.channelGains = new float[2];

					for (int var18 = 0; var18 < this.channelGains.length; ++var18) {
						this.channelGains[var18] = 1.0F;
					}

					// dataReady and streamed change only for ChunkedResource attachments;
					// otherwise they keep their earlier values.
					if (this.attachment instanceof ChunkedResource) {
						this.dataReady = ((ChunkedResource) this.attachment).lookup(195660139).isSupported(-2139650347);
						this.streamed = !this.dataReady;
					}

					// The loop limit reaches the output only for looping tracks; a non-looping
					// track passes 0.
					this.output.configure(this.streamed, this.loop ? 2017056479 * this.fadeLength : 0, 1555288957 * this.loopStart, this.loopEnd * 1074662837);
					// A streamed track copies the bytes after the table into a pooled buffer and
					// hands them to the output at once, stepping streamPos past them; an in-memory
					// track sets primed so feedChunks serves the first chunk instead.
					if (null != this.sourceStream) {
						int var16 = var12.bytes.length - -1239660413 * this.dataOffset;
						byte[] var17 = BufferPool.takeBuffer(var16, true, 1966637544);
						System.arraycopy(var12.bytes, -1239660413 * this.dataOffset, var17, 0, var16);
						var12.bytes = var17;
						var12.size = 1559713579 * var16;
						this.output.setBuffer(var12);
						this.streamPos += 1305789575;
					} else {
						this.primed = true;
					}

					return true;
				}

				// Reached only when no bytes were read, so it returns false.
				return var11 != null;
			}
		} catch (RuntimeException var20) {
			throw ModeKind.wrapException(var20, "rv.z(" + ')');
		}
	}

	/**
	 * halted only gates the fillBuffer variants; ticks, fades and chunk feeding keep running.
	 */
	void haltStream(int var1) {
		try {
			this.halted = true;
		} catch (RuntimeException var3) {
			throw ModeKind.wrapException(var3, "rv.q(" + ')');
		}
	}

	void resumeStream(int var1) {
		try {
			this.halted = false;
		} catch (RuntimeException var3) {
			throw ModeKind.wrapException(var3, "rv.n(" + ')');
		}
	}

	/**
	 * Plain write with no lock and no transition check; the finish, fade and detach methods do the
	 * checking before calling it.
	 */
	void setState(PlaybackState var1, byte var2) {
		try {
			this.state = var1;
		} catch (RuntimeException var4) {
			throw ModeKind.wrapException(var4, "rv.i(" + ')');
		}
	}

	public PlaybackState currentState(int var1) {
		try {
			return this.state;
		} catch (RuntimeException var2) {
			throw ModeKind.wrapException(var2, "rv.x(" + ')');
		}
	}

	public PlaybackState getState() {
		return this.state;
	}

	public PlaybackState getStateValue() {
		return this.state;
	}

	/**
	 * Tells whether the track is or will become audible; false without channelGains. A channel
	 * value replaces the running peak whenever gain times that channel exceeds the peak, and a
	 * peak of at least 1e-5 means true, as with gain 0.5 and channels [1, 1]. Otherwise it is true
	 * only if some channel and targetGain are both at least 1e-5, so a track at gain 0 fading
	 * toward 0.8 counts.
	 */
	boolean hasAudibleGain(int var1) {
		try {
			if (null == this.channelGains) {
				return false;
			} else {
				float var2 = 0.0F;
				float var3 = 0.0F;

				for (int var4 = 0; var4 < this.channelGains.length; ++var4) {
					float var5 = this.channelGains[var4];
					if (this.gain * var5 > var2) {
						var2 = var5;
					}

					if (var5 > var3) {
						var3 = var5;
					}
				}

				if (var2 < 1.0E-5F) {
					return var3 >= 1.0E-5F && this.targetGain >= 1.0E-5F;
				} else {
					return true;
				}
			}
		} catch (RuntimeException var6) {
			throw ModeKind.wrapException(var6, "rv.c(" + ')');
		}
	}

	/**
	 * Acts only while the state is from FADING up to below STOPPED and the track is audible:
	 * flushes the output and runs feedBuffersSync under the lock, then calls Thread.yield after
	 * the lock is released so other threads can take both the lock and the processor.
	 */
	public void yieldWhileLoading() {
		if (this.currentState(188518316).order * 1202642189 >= PlaybackState.FADING.order * 1202642189 && this.currentState(188518316).order * 1202642189 < PlaybackState.STOPPED.order * 1202642189 && this.hasAudibleGain(-2010173755)) {
			synchronized (this) {
				this.output.flush();
				this.feedBuffersSync((byte) -1);
			}

			Thread.yield();
		}

	}

	/**
	 * Scales the samples of var1 in place from var2 up to var3, exclusive and never past the
	 * array. Channels are interleaved, so the channel index steps after every sample and wraps at
	 * channelGains.length; each sample's factor is its channel gain times gain times balance.
	 */
	void mixInto(byte[] var1, int var2, int var3, int dummy) {
		try {
			int var4 = var2;
			int var5 = 0;
			int var7 = 223256645 * this.output.getFormat().bitsPerSample;

			while (var4 < var1.length && var4 < var3) {
				float var8 = this.channelGains[var5] * (this.gain * this.balance);
				// 16-bit samples are read little-endian, signed high byte plus unsigned low byte,
				// and multiplied by the factor squared, so factor 0.5 turns 1000 into 250; 8-bit
				// samples take the factor itself, 100 becoming 50, and any other bit depth throws.
				if (16 == var7) {
					int var6 = (int) (((var1[1 + var4] << 8) + (var1[var4] & 255)) * (var8 * var8));
					var1[var4++] = (byte) var6;
					var1[var4++] = (byte) (var6 >> 8);
				} else {
					if (8 != var7) {
						throw new RuntimeException("");
					}

					byte var9 = (byte) (int) ((float) var1[var4] * var8);
					var1[var4++] = var9;
				}

				++var5;
				var5 %= this.channelGains.length;
			}

		} catch (RuntimeException var10) {
			throw ModeKind.wrapException(var10, "rv.av(" + ')');
		}
	}

	/**
	 * One playback tick: nothing below FADING, teardown once FINISHED, and otherwise chunk
	 * feeding, a step along any fade, a volume refresh through updateGain, and a listener update
	 * while the state is below STOPPED.
	 */
	void advanceTick(short var1) {
		try {
			if (this.currentState(188518316).order * 1202642189 >= PlaybackState.FADING.order * 1202642189) {
				if (this.currentState(188518316) == PlaybackState.FINISHED) {
					this.releaseHandle((byte) 50);
				} else {
					this.feedChunks((byte) -45);

					// Fade progress is linear in clock time: with fadeFrom 0, targetGain 1,
					// fadeStart 1000 and fadeEnd 1500, a tick at 1250 gives (1 - 0) / 500 * 250 =
					// 0.5.
					if (this.gain != this.targetGain) {
						long now = Clock.now(-2131802557);

						// Past fadeEnd the target is taken exactly, which ends the fade because
						// gain now equals targetGain and this branch is skipped from then on.
						if (now > this.fadeEnd * -1048101846334152769L) {
							this.gain = this.targetGain;
						} else {
							float fadeRange = this.targetGain - this.fadeFrom;
							float timeRange = (float) (this.fadeEnd * -1048101846334152769L - this.fadeStart * 5475800668442969869L);
							float fadeProgress = fadeRange / timeRange;
							float elapsedFade = (float) (now - this.fadeStart * 5475800668442969869L);
							this.gain = this.fadeFrom + fadeProgress * elapsedFade;
							// Keeps gain within 0..1 even when the fade's end points lie outside
							// that range.
							this.gain = Math.max(0.0F, Math.min(1.0F, this.gain));
						}
					}

					this.updateGain(1996684733);

					if (this.currentState(188518316).order * 1202642189 < PlaybackState.STOPPED.order * 1202642189) {
						this.notifyListenerIfReady(-2057302003);
					}

				}
			}
		} catch (RuntimeException var5) {
			throw ModeKind.wrapException(var5, "rv.k(" + ')');
		}
	}

	/**
	 * Recomputes the driver volume: balance is the track's MeasureNode multiplier, 1 without one,
	 * and the level is the node's raw level, 0.1 without one, times gain times the loudest channel
	 * gain, or -1 when hasAudibleGain says silent. Raw level 0.5, gain 0.8 and channels [1, 0.6]
	 * give 0.4. Needs channelGains set, as loadTrack does.
	 */
	void updateGain(int var1) {
		try {
			MeasureNode var2 = this.driver.getNodes((byte) -119).lookup(-1048354213 * this.trackId, (byte) 106);
			this.balance = null != var2 ? var2.getMultiplier(127811954) : 1.0F;
			float var3 = (null != var2 ? var2.getRawLevel((byte) -113) : 0.1F) * this.gain;
			// With no channels the peak starts at 1, so the level is not zeroed.
			float var4 = this.channelGains.length > 0 ? 0.0F : 1.0F;

			int var5;
			for (var5 = 0; var5 < this.channelGains.length; ++var5) {
				if (this.channelGains[var5] > var4) {
					var4 = this.channelGains[var5];
				}
			}

			var3 *= var4;
			if (!this.hasAudibleGain(-2084656861)) {
				var3 = -1.0F;
			}

			// Only a real change is stored and flagged, so volumeChanged means a new level is
			// waiting to be picked up.
			if (this.getVolumeLevel((short) -14057) != var3) {
				this.setVolumeRaw(var3, -952279379);
				this.volumeChanged = true;
			}
		} catch (RuntimeException var6) {
			throw ModeKind.wrapException(var6, "rv.b(" + ')');
		}
	}

	/**
	 * Sends the attachment and channelGains to the listener only when active, the state is from
	 * FADING up to below READY, a listener is set and no fade is running.
	 */
	void notifyListener() {
		if (this.active && this.currentState(188518316).order * 1202642189 >= 1202642189 * PlaybackState.FADING.order && this.currentState(188518316).order * 1202642189 < 1202642189 * PlaybackState.READY.order && this.listener != null && this.gain == this.targetGain) {
			this.listener.update(this.attachment, this.channelGains, null, (byte) 0);
		}

	}

	/**
	 * Same teardown as releaseTrack with exception wrapping; advanceTick calls it for FINISHED
	 * tracks.
	 */
	void releaseHandle(byte var1) {
		try {
			synchronized (this) {
				if (this.output.getMode() == BufferMode.EMPTY) {
					if (null != this.handle) {
						if (this.driver.measure(this.handle, (byte) 108) >= -1002717733 * this.priority) {
							this.driver.discard(this.handle, (byte) 12);
							this.handle = null;
							this.setState(PlaybackState.IDLE, (byte) 1);
						}
					} else {
						this.setState(PlaybackState.IDLE, (byte) 1);
					}
				}
			}

			this.resetLocked(-604980009);
		} catch (RuntimeException var8) {
			throw ModeKind.wrapException(var8, "rv.l(" + ')');
		}
	}

	/**
	 * Unlocked, unchecked state write like setState; assignState and applyState do the same.
	 */
	void storeState(PlaybackState var1) {
		this.state = var1;
	}

	void assignState(PlaybackState var1) {
		this.state = var1;
	}

	void applyState(PlaybackState var1) {
		this.state = var1;
	}

	public float getVolumeSetting() {
		return this.volumeLevel;
	}

	/**
	 * Same steps as yieldWhileLoading.
	 */
	public void yieldWhileFilling() {
		if (this.currentState(188518316).order * 1202642189 >= 1202642189 * PlaybackState.FADING.order && this.currentState(188518316).order * 1202642189 < 1202642189 * PlaybackState.STOPPED.order && this.hasAudibleGain(-1884750753)) {
			synchronized (this) {
				this.output.flush();
				this.feedBuffersSync((byte) -1);
			}

			Thread.yield();
		}

	}

	public boolean hasVolumeChangePending() {
		return this.volumeChanged;
	}

	/**
	 * Same steps as fillBuffer without the exception wrapping.
	 */
	public void fillBufferTick() {
		synchronized (this) {
			if (this.halted) {
				return;
			}

			if (this.handle == null) {
				return;
			}

			int var3 = this.driver.measure(this.handle, (byte) 80);
			if (var3 <= 0) {
				return;
			}

			if (null != this.slots && this.slots[387001463 * this.headIndex] != null && this.buffering) {
				int var4;
				if (629631071 * this.bufferOffset + var3 > 512274307 * this.slots[387001463 * this.headIndex].buffer.size) {
					var4 = this.slots[387001463 * this.headIndex].buffer.size * 512274307 - this.bufferOffset * 629631071;
				} else {
					var4 = var3;
				}

				if (this.bufferOffset * 629631071 < -1662335591 * this.slots[387001463 * this.headIndex].startOffset && this.bufferOffset * 629631071 + var4 > -1662335591 * this.slots[387001463 * this.headIndex].startOffset && this.slots[387001463 * this.headIndex].startOffset * -1662335591 >= 0) {
					this.bufferOffset += 1361900807 * this.slots[387001463 * this.headIndex].startOffset - this.bufferOffset * 1;
					if (629631071 * this.bufferOffset + var3 > 512274307 * this.slots[387001463 * this.headIndex].buffer.size) {
						var4 = this.slots[387001463 * this.headIndex].buffer.size * 512274307 - this.bufferOffset * 629631071;
					} else {
						var4 = var3;
					}
				}

				if (this.bufferOffset * 629631071 + var4 > -1863513 * this.slots[387001463 * this.headIndex].endOffset && -1863513 * this.slots[387001463 * this.headIndex].endOffset >= 0) {
					var4 = -1863513 * this.slots[387001463 * this.headIndex].endOffset - this.bufferOffset * 629631071;
				}

				this.mixInto(this.slots[387001463 * this.headIndex].buffer.bytes, this.bufferOffset * 629631071, var4 + this.bufferOffset * 629631071, -177921259);
				this.driver.write(this.handle, this.slots[387001463 * this.headIndex].buffer.bytes, this.bufferOffset * 629631071, var4, (byte) 0);
				this.bufferOffset += var4 * -1750273121;
				int var5 = var3 - var4;

				if (this.bufferOffset * 629631071 >= this.slots[387001463 * this.headIndex].buffer.size * 512274307 || this.bufferOffset * 629631071 >= -1863513 * this.slots[387001463 * this.headIndex].endOffset && -1863513 * this.slots[387001463 * this.headIndex].endOffset >= 0) {
					this.slots[this.headIndex * 387001463].release(588570002);
					this.slots[387001463 * this.headIndex] = null;
					this.headIndex -= 777884345;
					this.headIndex = 387001463 * this.headIndex % this.slots.length * -777884345;
					this.bufferOffset = 0;
				}
			}
		}
	}

	/**
	 * Same scaling as mixInto without the exception wrapping.
	 */
	void applyGain(byte[] var1, int var2, int var3) {
		int var4 = var2;
		int var5 = 0;
		int var7 = 223256645 * this.output.getFormat().bitsPerSample;

		while (var4 < var1.length && var4 < var3) {
			float var9 = this.channelGains[var5] * (this.gain * this.balance);
			if (16 == var7) {
				int var6 = (int) (((var1[1 + var4] << 8) + (var1[var4] & 255)) * (var9 * var9));
				var1[var4++] = (byte) var6;
				var1[var4++] = (byte) (var6 >> 8);
			} else {
				if (8 != var7) {
					throw new RuntimeException("");
				}

				byte var8 = (byte) (int) ((float) var1[var4] * var9);
				var1[var4++] = var8;
			}

			++var5;
			var5 %= this.channelGains.length;
		}

	}

	public boolean hasVolumeChange() {
		return this.volumeChanged;
	}

	/**
	 * Starts playback from any state below FADING other than STOPPED; at FADING or later, or at
	 * STOPPED, it changes nothing. It takes no lock itself; beginFadeSynced and fadeInSynced call
	 * it under the lock.
	 */
	void beginFade(byte var1) {
		try {
			if (this.currentState(188518316) == PlaybackState.STOPPED) {
				return;
			}

			if (this.currentState(188518316).order * 1202642189 >= PlaybackState.FADING.order * 1202642189) {
				return;
			}

			// State and active are set first because notifyListenerIfReady checks both, and
			// updateGain then publishes the volume for the new state.
			this.setState(PlaybackState.FADING, (byte) 1);
			this.active = true;
			this.notifyListenerIfReady(-1911311125);
			this.updateGain(2025877912);
		} catch (RuntimeException var3) {
			throw ModeKind.wrapException(var3, "rv.a(" + ')');
		}
	}

	/**
	 * Moves a track at FINISHING or later to STOPPED under the lock; earlier states and STOPPED
	 * itself are left as they are.
	 */
	public void finish() {
		synchronized (this) {
			if (this.currentState(188518316) == PlaybackState.STOPPED) {
				return;
			}

			if (this.currentState(188518316).order * 1202642189 < PlaybackState.FINISHING.order * 1202642189) {
				return;
			}

			this.setState(PlaybackState.STOPPED, (byte) 1);
		}
	}

	/**
	 * Same clearing as resetLocked without the exception wrapping.
	 */
	void zeroFields() {
		synchronized (this) {
			this.rawData = null;
			this.trackId = 0;
			this.gain = 0.0F;
			this.balance = 0.0F;
			this.loop = false;
			this.fadeLength = 0;
			this.speed = 1.0F;
			this.sourceStream = null;
			this.streamPos = 0;
			this.readCursor = 0;
			int var1;

			if (null != this.slots) {
				for (var1 = 0; var1 < this.slots.length; ++var1) {
					if (this.slots[var1] != null) {
						this.slots[var1].release(1560990701);
					}
				}
			}

			this.slots = null;
			this.dataReady = false;
			this.headIndex = 0;
			this.loopStart = 0;
			this.loopEnd = 0;
			this.groupId = 0;
			this.subId = 0;
			this.chunkCount = 0;
			this.chunkOffsets = null;
			this.chunkLengths = null;
			this.chunkKeys = null;
			this.dataOffset = 0;
			this.active = false;
			this.output.reset();
			this.primed = false;
			this.listener = null;
			this.attachment = null;
			this.bufferOffset = 0;
			this.bytesRead = 0;
			this.bytesBuffered = 0;
			this.stalled = false;
			this.chunkCursor = 0;
			this.slotCursor = 0;
			this.buffering = false;
			this.chunkPos = 0;
			this.setVolumeRaw(-1.0F, -621452893);
			this.volumeChanged = false;
			this.targetGain = 0.0F;
			this.fadeEnd = 0L;
			this.fadeStart = 0L;
			this.fadeFrom = 0.0F;
			this.ticks = 0;
			this.elapsed = 0;
		}
	}

	float getGainValue(byte var1) {
		try {
			return this.gain;
		} catch (RuntimeException var3) {
			throw ModeKind.wrapException(var3, "rv.j(" + ')');
		}
	}

	/**
	 * Takes a cached chunk for feedBuffers: the attachment cache's chunk at var1 is copied into a
	 * fresh BufferReader that the new TrackSlot owns, since mixInto later scales slot bytes in
	 * place. Null unless the attachment is a ChunkedResource.
	 */
	BufferReader readChunk(int var1, int var2) {
		try {
			if (this.attachment != null && this.attachment instanceof ChunkedResource) {
				BufferReader var3 = ((ChunkedResource) this.attachment).lookup(-494463840).fetch(var1, 2001117317);
				BufferReader var4 = new BufferReader(var3.size * 512274307, true);
				var4.copyFrom(var3, 1406703489);
				return var4;
			} else {
				return null;
			}
		} catch (RuntimeException var5) {
			throw ModeKind.wrapException(var5, "rv.ad(" + ')');
		}
	}

	/**
	 * Whether the attachment cache holds chunk var1; false without a ChunkedResource.
	 */
	boolean hasChunkAt(int var1, int var2) {
		try {
			if (this.attachment != null && this.attachment instanceof ChunkedResource) {
				return ((ChunkedResource) this.attachment).lookup(1929014688).contains(var1, 1967710971);
			} else {
				return false;
			}
		} catch (RuntimeException var3) {
			throw ModeKind.wrapException(var3, "rv.aj(" + ')');
		}
	}

	/**
	 * Locked write of volumeLevel like setVolumeRaw.
	 */
	void setVolumeLevelAlt(float var1) {
		synchronized (this) {
			this.volumeLevel = var1;
		}
	}

	/**
	 * Number of chunks the attachment cache holds, 0 without a ChunkedResource; feedChunks
	 * compares it with ticks.
	 */
	int getBufferedCount(byte var1) {
		try {
			if (this.attachment != null && this.attachment instanceof ChunkedResource) {
				return ((ChunkedResource) this.attachment).lookup(-700365308).count((byte) -19);
			} else {
				return 0;
			}
		} catch (RuntimeException var3) {
			throw ModeKind.wrapException(var3, "rv.ap(" + ')');
		}
	}

	/**
	 * Static: halts the shared Engine instance when one exists and touches no player state.
	 */
	public static void notifyGlobalListener(int var0) {
		try {
			if (Engine.instance != null) {
				Engine.instance.halt((byte) -34);
			}
		} catch (RuntimeException var2) {
			throw ModeKind.wrapException(var2, "rv.i(" + ')');
		}
	}

	BufferReader getChunk(int index) {
		return output.getBuffer(index);
	}

	/**
	 * Same steps as fillBuffer without the exception wrapping.
	 */
	public void fillBufferAsync() {
		synchronized(this) {
			if (halted) return;
			if (handle == null) return;

			int var3 = driver.measure(handle, (byte) 109);
			if (var3 <= 0) return;

			if (null != slots && slots[387001463 * headIndex] != null
					&& buffering) {
				int var4;
				if (629631071 * bufferOffset + var3 > 512274307
						* slots[387001463 * headIndex].buffer.size)
					var4 = 512274307 * slots[387001463 * headIndex].buffer.size
							- 629631071 * bufferOffset;
				else
					var4 = var3;
				if (629631071 * bufferOffset < -1662335591
						* slots[387001463 * headIndex].startOffset
						&& 629631071 * bufferOffset + var4 > -1662335591
								* slots[387001463 * headIndex].startOffset
						&& -1662335591
								* slots[387001463 * headIndex].startOffset >= 0) {
					bufferOffset += ((1361900807
							* slots[387001463 * headIndex].startOffset)
							- 1 * bufferOffset);
					if (629631071 * bufferOffset + var3 > 512274307
							* slots[387001463 * headIndex].buffer.size)
						var4 = (512274307
								* slots[387001463 * headIndex].buffer.size)
								- 629631071 * bufferOffset;
					else
						var4 = var3;
				}
				if (629631071 * bufferOffset + var4 > -1863513
						* slots[387001463 * headIndex].endOffset
						&& -1863513
								* slots[387001463 * headIndex].endOffset >= 0)
					var4 = -1863513 * slots[387001463 * headIndex].endOffset
							- 629631071 * bufferOffset;
				mixInto(slots[387001463 * headIndex].buffer.bytes,
						629631071 * bufferOffset,
						629631071 * bufferOffset + var4, -177921259);
				driver.write(handle,
						slots[387001463 * headIndex].buffer.bytes,
						629631071 * bufferOffset, var4, (byte) 0);
				bufferOffset += var4 * -1750273121;
				int var5 = var3 - var4;
				if (629631071 * bufferOffset >= 512274307
						* slots[387001463 * headIndex].buffer.size
						|| (629631071 * bufferOffset >= -1863513
								* slots[387001463 * headIndex].endOffset)
						&& -1863513 * slots[387001463 * headIndex].endOffset >= 0) {
					slots[headIndex * 387001463].release(1910915558);
					slots[387001463 * headIndex] = null;
					headIndex -= 777884345;
					headIndex = (387001463 * headIndex) % slots.length
							* -777884345;
					bufferOffset = 0;
				}
			}
		}
	}

	/**
	 * Takes the lock so this tick cannot interleave with fillBuffer or loadTrack.
	 */
	public void updateState(byte x) {
		try {
			synchronized (this)
			{
				// advanceTick wrapper
				this.advanceTick((short) 26410);
			}
		} catch (RuntimeException var3) {
			throw ModeKind.wrapException(var3, "rv.p(" + ')');
		}
	}

	/**
	 * feedChunks clears the flag after every buffer handoff, so it must be set again before
	 * another chunk is served.
	 */
	void setPrimed(boolean primed, int x)
	{
		try
		{
			this.primed = primed;
		}
		catch (RuntimeException var4)
		{
			throw ModeKind.wrapException(var4, "rv.ae(" + ')');
		}
	}

	/**
	 * Same as getBufferedCount without the exception wrapping.
	 */
	int getBufferedCountAlt()
	{
		if (this.attachment != null && this.attachment instanceof ChunkedResource)
		{
			return ((ChunkedResource)this.attachment).lookup(-938987324).count((byte) -85);
		}

		return 0;
	}

	/**
	 * Stores a copy of var1's first size bytes in the attachment cache; the copy keeps the cached
	 * chunk unchanged when mixInto later scales the slot buffer in place. Does nothing without a
	 * ChunkedResource.
	 */
	void writeChunk(BufferReader var1, int var2) {
		try {
			if (null != this.attachment && this.attachment instanceof ChunkedResource) {
				StreamControl var3 = ((ChunkedResource)this.attachment).lookup(353726478);
				byte[] var4 = new byte[512274307 * var1.size];
				System.arraycopy(var1.bytes, 0, var4, 0, var1.size * 512274307);
				BufferReader var5 = new BufferReader(var4);
				var5.size = 1 * var1.size;
				var3.store(var5, 2001314320);
			}
		} catch (RuntimeException var6) {
			throw ModeKind.wrapException(var6, "rv.am(" + ')');
		}
	}

	/**
	 * Same copy as copyChunkAt.
	 */
	BufferReader copyChunkAlt(int var1) {
		if (this.attachment != null && this.attachment instanceof ChunkedResource) {
			BufferReader var2 = ((ChunkedResource) this.attachment).lookup(-235080246).fetch(var1, 624766821);
			BufferReader var3 = new BufferReader(var2.size * 512274307, true);
			var3.copyFrom(var2, 706881051);
			return var3;
		} else {
			return null;
		}
	}

	/**
	 * Same clearing as resetLocked without the exception wrapping.
	 */
	void resetState()
	{
		synchronized (this)
		{
			this.rawData = null;
			this.trackId = 0;
			this.gain = 0.0F;
			this.balance = 0.0F;
			this.loop = false;
			this.fadeLength = 0;
			this.speed = 1.0F;
			this.sourceStream = null;
			this.streamPos = 0;
			this.readCursor = 0;
			int var1;

			if (null != this.slots)
			{
				for (var1 = 0; var1 < this.slots.length; ++var1)
				{
					if (this.slots[var1] != null)
					{
						this.slots[var1].release(755098111);
					}
				}
			}

			this.slots = null;
			this.dataReady = false;
			this.headIndex = 0;
			this.loopStart = 0;
			this.loopEnd = 0;
			this.groupId = 0;
			this.subId = 0;
			this.chunkCount = 0;
			this.chunkOffsets = null;
			this.chunkLengths = null;
			this.chunkKeys = null;
			this.dataOffset = 0;
			this.active = false;
			this.output.reset();
			this.primed = false;
			this.listener = null;
			this.attachment = null;
			this.bufferOffset = 0;
			this.bytesRead = 0;
			this.bytesBuffered = 0;
			this.stalled = false;
			this.chunkCursor = 0;
			this.slotCursor = 0;
			this.buffering = false;
			this.chunkPos = 0;
			this.setVolumeRaw(-1.0F, -1708121113);
			this.volumeChanged = false;
			this.targetGain = 0.0F;
			this.fadeEnd = 0L;
			this.fadeStart = 0L;
			this.fadeFrom = 0.0F;
			this.ticks = 0;
			this.elapsed = 0;
		}
	}

	/**
	 * Moves any state below FINISHING to FINISHING and throws when the track is already there or
	 * later, so a repeated request fails instead of moving the state backwards.
	 */
	public void requestFinishChecked() {
		if (this.currentState(188518316).order * 1202642189 >= 1202642189 * PlaybackState.FINISHING.order) {
			throw new RuntimeException("");
		} else {
			this.setState(PlaybackState.FINISHING, (byte) 1);
		}
	}

	/**
	 * feedBuffers asks for the buffer at an index from output.framesFor(priority); a null result
	 * leaves the slot empty.
	 */
	BufferReader getChunkAt(int index, int x)
	{
		try
		{
			return output.getBuffer(index);
		}
		catch (RuntimeException var4)
		{
			throw ModeKind.wrapException(var4, "rv.au(" + ')');
		}
	}

	/**
	 * Hands the output its next piece of track data under the lock. It returns early while the
	 * cache already holds more chunks than ticks and the output runs, and otherwise acts only when
	 * primed is set and the output is not BUFFERING. In-memory tracks are sliced from rawData
	 * through the chunk table; streamed tracks read the next key from sourceStream.
	 */
	void feedChunks(byte var1) {
		try {
			synchronized (this) {
				int var2 = this.getBufferedCount((byte) -39);

				// With dataReady, feedBuffers can take cached chunks ahead of ticks, so no new
				// source data is needed yet.
				if (this.dataReady && var2 > this.ticks * -663328419 && this.output.isRunning()) {
					return;
				}

				BufferMode var3 = this.output.getMode();

				if (this.primed && BufferMode.BUFFERING != var3) {
					if (this.rawData != null) {
						// Past the last chunk the output gets a null buffer and the cursor rewinds
						// to the first chunk.
						if (this.chunkCursor * 223516653 >= 651772509 * this.chunkCount) {
							this.output.setBuffer(null);
							this.chunkCursor = 0;
						} else {
							if (this.readCursor * 1031098387 < this.dataOffset * -1239660413) {
								this.readCursor = this.dataOffset * -1952869423;
							}

							// The slice starts at the chunk's offset plus the part already served.
							this.readCursor = (this.chunkOffsets[this.chunkCursor * 223516653] + this.chunkPos * 1220206975) * 865794587;
							int var4 = this.chunkLengths[this.chunkCursor * 223516653];
							int var5 = var4;
							// Either branch ends the slice at the chunk's offset plus its length:
							// offset 100, chunkPos 0 and length 40 give the slice 100 up to 140.
							int var9 = 1220206975 * this.chunkPos + var5 > var4 ? this.chunkOffsets[this.chunkCursor * 223516653] + var4 : var5 + 1031098387 * this.readCursor;
							// chunkPos grows by the chunk length, or only by what is left of
							// rawData when the chunk would run past the array; with length 40 it
							// becomes 40.
							this.chunkPos += (var5 + this.readCursor * 1031098387 > this.rawData.length ? this.rawData.length - 1031098387 * this.readCursor : var5) * -951918977;
							BufferReader var6 = new BufferReader(var9 - this.readCursor * 1031098387, true);

							if (this.rawData == null) {
								throw new RuntimeException("");
							}

							if (var6.bytes == null) {
								throw new RuntimeException("");
							}

							var6.putBytes(this.rawData, this.readCursor * 1031098387, var9 - this.readCursor * 1031098387, 1694937072);
							this.output.setBuffer(var6);
							// Clearing primed means no further chunk is served until the flag is
							// set again.
							this.setPrimed(false, 1931717105);

							// Once the whole chunk is served, 40 >= 40 here, the cursor steps to
							// the next chunk and chunkPos restarts at 0.
							if (this.chunkPos * 1220206975 >= var4) {
								this.chunkCursor -= 335454747;
								this.chunkPos = 0;
							}
						}
					} else if (null != this.sourceStream) {
						// Streamed tracks wrap the same way: past chunkCount, streamPos rewinds
						// and the output gets null.
						if (266387767 * this.streamPos >= this.chunkCount * 651772509) {
							this.streamPos = 0;
							this.output.setBuffer(null);
						} else {
							byte[] var7 = this.sourceStream.read(this.chunkKeys[this.streamPos * 266387767], 219658123);

							// A null read changes nothing and leaves primed set, so the same key
							// is tried again on the next call.
							if (var7 != null) {
								BufferReader var8 = new BufferReader(var7);
								var8.size = var7.length * 1559713579;
								this.output.setBuffer(var8);
								this.setPrimed(false, 2062576503);
								this.streamPos += 1305789575;
							}
						}
					}
				}
			}
		} catch (RuntimeException var10) {
			throw ModeKind.wrapException(var10, "rv.m(" + ')');
		}
	}

	public float getVolumeLevel(short var1) {
		try {
			return this.volumeLevel;
		} catch (RuntimeException var3) {
			throw ModeKind.wrapException(var3, "rv.w(" + ')');
		}
	}

	boolean isReadyAt(int var1) {
		try {
			return this.state == PlaybackState.READY;
		} catch (RuntimeException var3) {
			throw ModeKind.wrapException(var3, "rv.h(" + ')');
		}
	}

	/**
	 * Under the lock, returns the attachment StreamControl's isDone result, false without a
	 * ChunkedResource or StreamControl; feedBuffers falls back to output buffers while it is false
	 * and counts true as one condition for READY.
	 */
	boolean isAttachmentActive(int var1) {
		try {
			synchronized (this) {
				if (this.attachment != null && this.attachment instanceof ChunkedResource) {
					StreamControl var2 = ((ChunkedResource) this.attachment).lookup(-37992846);
					if (var2 != null) {
						return var2.isDone(1581638503);
					}
				}

				return false;
			}
		} catch (RuntimeException var6) {
			throw ModeKind.wrapException(var6, "rv.ac(" + ')');
		}
	}

	/**
	 * Sets the StreamControl flag to true under the lock; feedBuffers calls it when a cached track
	 * reaches READY.
	 */
	void pauseAttachment(byte var1) {
		try {
			synchronized (this) {
				if (this.attachment != null && this.attachment instanceof ChunkedResource) {
					StreamControl var2 = ((ChunkedResource) this.attachment).lookup(-263468860);

					if (null != var2) {
						var2.setFlag(true, 2091680940);
					}
				}
			}
		} catch (RuntimeException var5) {
			throw ModeKind.wrapException(var5, "rv.ab(" + ')');
		}
	}

	/**
	 * Same as pauseAttachment without the exception wrapping.
	 */
	void silenceAttachment() {
		synchronized (this) {
			if (this.attachment != null && this.attachment instanceof ChunkedResource) {
				StreamControl var2 = ((ChunkedResource) this.attachment).lookup(-47955285);

				if (null != var2) {
					var2.setFlag(true, 2091680940);
				}
			}
		}
	}

	/**
	 * Same as pauseAttachment without the exception wrapping.
	 */
	void silenceAttachmentAlt() {
		synchronized (this) {
			if (this.attachment != null && this.attachment instanceof ChunkedResource) {
				StreamControl var2 = ((ChunkedResource) this.attachment).lookup(1883017088);

				if (null != var2) {
					var2.setFlag(true, 2091680940);
				}
			}
		}
	}

	/**
	 * Same steps as yieldWhileLoading.
	 */
	public void yieldWhileBuffering() {
		if (this.currentState(188518316).order * 1202642189 >= 1202642189 * PlaybackState.FADING.order && this.currentState(188518316).order * 1202642189 < 1202642189 * PlaybackState.STOPPED.order && this.hasAudibleGain(-2130774823)) {
			synchronized (this) {
				this.output.flush();
				this.feedBuffersSync((byte) -1);
			}

			Thread.yield();
		}

	}

	void setStateDirect(PlaybackState var1) {
		this.state = var1;
	}

	/**
	 * Same scaling as mixInto without the exception wrapping.
	 */
	void applyGainD(byte[] var1, int var2, int var3) {
		int var4 = var2;
		int var5 = 0;
		int var7 = 223256645 * this.output.getFormat().bitsPerSample;

		while (var4 < var1.length && var4 < var3) {
			float var10 = this.channelGains[var5] * (this.gain * this.balance);
			if (16 == var7) {
				int var6 = (int) (((var1[1 + var4] << 8) + (var1[var4] & 255)) * (var10 * var10));
				var1[var4++] = (byte) var6;
				var1[var4++] = (byte) (var6 >> 8);
			} else {
				if (8 != var7) {
					throw new RuntimeException("");
				}

				byte var9 = (byte) (int) ((float) var1[var4] * var10);
				var1[var4++] = var9;
			}

			++var5;
			var5 %= this.channelGains.length;
		}

	}

	/**
	 * Same check and detach as detachNow, with exception wrapping.
	 */
	public void releaseAttachment(int var1) {
		try {
			if (this.currentState(188518316).order * 1202642189 < PlaybackState.FINISHING.order * 1202642189) {
				throw new RuntimeException("");
			}

			this.attachment = null;
			this.setState(PlaybackState.FINISHED, (byte) 1);
		} catch (RuntimeException var3) {
			throw ModeKind.wrapException(var3, "rv.g(" + ')');
		}
	}

	/**
	 * Same as haltStream without the exception wrapping.
	 */
	void haltFeedTwo()
	{
		this.halted = true;
	}

	void haltFeedThree()
	{
		this.halted = true;
	}

	void resumeFeed()
	{
		this.halted = false;
	}

	void resumeFeedAlt()
	{
		this.halted = false;
	}

	boolean isLoaded()
	{
		return this.state == PlaybackState.READY;
	}

	/**
	 * Same scaling as mixInto without the exception wrapping.
	 */
	void applyGainAlt(byte[] var1, int var2, int var3) {
		int var4 = var2;
		int var5 = 0;
		int var7 = 223256645 * this.output.getFormat().bitsPerSample;

		while (var4 < var1.length && var4 < var3) {
			float var10 = this.channelGains[var5] * (this.gain * this.balance);
			if (16 == var7) {
				int var6 = (int) (((var1[1 + var4] << 8) + (var1[var4] & 255)) * (var10 * var10));
				var1[var4++] = (byte) var6;
				var1[var4++] = (byte) (var6 >> 8);
			} else {
				if (8 != var7) {
					throw new RuntimeException("");
				}

				byte var11 = (byte) (int) ((float) var1[var4] * var10);
				var1[var4++] = var11;
			}

			++var5;
			var5 %= this.channelGains.length;
		}

	}

	/**
	 * Same scaling as mixInto without the exception wrapping.
	 */
	void applyGainC(byte[] var1, int var2, int var3) {
		int var4 = var2;
		int var5 = 0;
		int var7 = 223256645 * this.output.getFormat().bitsPerSample;

		while (var4 < var1.length && var4 < var3) {
			float var10 = this.channelGains[var5] * (this.gain * this.balance);
			if (16 == var7) {
				int var6 = (int) (((var1[1 + var4] << 8) + (var1[var4] & 255)) * (var10 * var10));
				var1[var4++] = (byte) var6;
				var1[var4++] = (byte) (var6 >> 8);
			} else {
				if (8 != var7) {
					throw new RuntimeException("");
				}

				byte var11 = (byte) (int) ((float) var1[var4] * var10);
				var1[var4++] = var11;
			}

			++var5;
			var5 %= this.channelGains.length;
		}

	}

	/**
	 * Same scaling as mixInto without the exception wrapping.
	 */
	void applyGainE(byte[] var1, int var2, int var3) {
		int var4 = var2;
		int var5 = 0;
		int var7 = 223256645 * this.output.getFormat().bitsPerSample;

		while (var4 < var1.length && var4 < var3) {
			float var10 = this.channelGains[var5] * (this.gain * this.balance);
			if (16 == var7) {
				int var6 = (int) (((var1[1 + var4] << 8) + (var1[var4] & 255)) * (var10 * var10));
				var1[var4++] = (byte) var6;
				var1[var4++] = (byte) (var6 >> 8);
			} else {
				if (8 != var7) {
					throw new RuntimeException("");
				}

				byte var11 = (byte) (int) ((float) var1[var4] * var10);
				var1[var4++] = var11;
			}

			++var5;
			var5 %= this.channelGains.length;
		}

	}

	/**
	 * Same steps as beginFade without the exception wrapping.
	 */
	void startFadeIn() {
		if (this.currentState(188518316) == PlaybackState.STOPPED) {
			return;
		}

		if (this.currentState(188518316).order * 1202642189 >= PlaybackState.FADING.order * 1202642189) {
			return;
		}

		this.setState(PlaybackState.FADING, (byte) 1);
		this.active = true;
		this.notifyListenerIfReady(-1985144168);
		this.updateGain(1871522608);
	}

	boolean isReadyState() {
		return this.state == PlaybackState.READY;
	}

	/**
	 * Same fade setup as fadeVolumeTo without the exception wrapping.
	 */
	void setVolumeSmooth(float var1, int var2) {
		if (var2 <= 0) {
			this.gain = var1;
			this.targetGain = this.gain;
			this.fadeStart = 0L;
			this.fadeEnd = 0L;
		} else {
			this.fadeFrom = this.gain;
			this.targetGain = var1;
			this.fadeStart = Clock.now(-2112929817) * -2499798253126393915L;
			this.fadeEnd = -1556776815301652417L * (var2 + this.fadeStart * 5475800668442969869L);
		}
	}

	/**
	 * Same clearing as resetLocked without the exception wrapping.
	 */
	void resetAll() {
		synchronized (this) {
			this.rawData = null;
			this.trackId = 0;
			this.gain = 0.0F;
			this.balance = 0.0F;
			this.loop = false;
			this.fadeLength = 0;
			this.speed = 1.0F;
			this.sourceStream = null;
			this.streamPos = 0;
			this.readCursor = 0;
			int var1;

			if (null != this.slots) {
				for (var1 = 0; var1 < this.slots.length; ++var1) {
					if (this.slots[var1] != null) {
						this.slots[var1].release(1714374101);
					}
				}
			}

			this.slots = null;
			this.dataReady = false;
			this.headIndex = 0;
			this.loopStart = 0;
			this.loopEnd = 0;
			this.groupId = 0;
			this.subId = 0;
			this.chunkCount = 0;
			this.chunkOffsets = null;
			this.chunkLengths = null;
			this.chunkKeys = null;
			this.dataOffset = 0;
			this.active = false;
			this.output.reset();
			this.primed = false;
			this.listener = null;
			this.attachment = null;
			this.bufferOffset = 0;
			this.bytesRead = 0;
			this.bytesBuffered = 0;
			this.stalled = false;
			this.chunkCursor = 0;
			this.slotCursor = 0;
			this.buffering = false;
			this.chunkPos = 0;
			this.setVolumeRaw(-1.0F, -175784217);
			this.volumeChanged = false;
			this.targetGain = 0.0F;
			this.fadeEnd = 0L;
			this.fadeStart = 0L;
			this.fadeFrom = 0.0F;
			this.ticks = 0;
			this.elapsed = 0;
		}
	}

	/**
	 * Locked write of volumeLevel; updateGain and the reset methods set it, and feedBuffers reads
	 * it through getVolumeLevel.
	 */
	void setVolumeRaw(float level, int x) {
		try {
			synchronized (this) {
				volumeLevel = level;
			}
		} catch (RuntimeException var4) {
			throw ModeKind.wrapException(var4, "rv.r(" + ')');
		}
	}

	void haltFeedAlt()
	{
		this.halted = true;
	}

	Object getAttachmentRef() {
		return attachment;
	}

	float getGainRaw() {
		return gain;
	}

	float getGainCurrent() {
		return gain;
	}

	void haltFeed()
	{
		this.halted = true;
	}

	/**
	 * Same conditions and update as notifyListener.
	 */
	void notifyListenerA() {
		if (active && currentState(188518316).order * 1202642189 >= 1202642189 * PlaybackState.FADING.order && currentState(188518316).order * 1202642189 < 1202642189 * PlaybackState.READY.order && listener != null && gain == targetGain) {
			listener.update(attachment, channelGains, null, (byte) 0);
		}
	}

	/**
	 * Same test as hasAudibleGain without the exception wrapping.
	 */
	boolean hasSignal() {
		if (null == this.channelGains) {
			return false;
		} else {
			float var1 = 0.0F;
			float var2 = 0.0F;

			for (int var3 = 0; var3 < this.channelGains.length; ++var3) {
				float var4 = this.channelGains[var3];
				if (this.gain * var4 > var1) {
					var1 = var4;
				}

				if (var4 > var2) {
					var2 = var4;
				}
			}

			if (var1 < 1.0E-5F) {
				return var2 >= 1.0E-5F && this.targetGain >= 1.0E-5F;
			} else {
				return true;
			}
		}
	}

	boolean isStreamReady() {
		return PlaybackState.STOPPED == state;
	}

	/**
	 * Same conditions and update as notifyListener.
	 */
	void notifyListenerB() {
		if (active && currentState(188518316).order * 1202642189 >= 1202642189 * PlaybackState.FADING.order && currentState(188518316).order * 1202642189 < 1202642189 * PlaybackState.READY.order && listener != null && gain == targetGain) {
			listener.update(attachment, channelGains, null, (byte) 0);
		}
	}

	/**
	 * Same as setListener without the exception wrapping; a non-null listener is sent the current
	 * attachment and gains at once.
	 */
	void setListenerQuiet(OverlapScorer var1) {
		listener = var1;
		if (null != listener) {
			listener.update(attachment, channelGains, null, (byte) 0);
		}

	}

	Object getAttachmentValue() {
		return attachment;
	}

	/**
	 * Same steps as beginFade without the exception wrapping.
	 */
	void beginFadeIfIdle() {
		if (currentState(188518316) == PlaybackState.STOPPED) {
			return;
		}

		if (currentState(188518316).order * 1202642189 >= 1202642189 * PlaybackState.FADING.order) {
			return;
		}

		setState(PlaybackState.FADING, (byte) 1);
		active = true;
		notifyListenerIfReady(-1757270658);
		updateGain(1029255572);
	}

	public boolean isVolumeChanged(int var1) {
		try {
			return this.volumeChanged;
		} catch (RuntimeException var3) {
			throw ModeKind.wrapException(var3, "rv.v(" + ')');
		}
	}

	/**
	 * Same check and move to FINISHING as requestFinishChecked, with exception wrapping.
	 */
	public void requestFinish(short var1) {
		try {
			if (this.currentState(188518316).order * 1202642189 >= 1202642189 * PlaybackState.FINISHING.order) {
				throw new RuntimeException("");
			} else {
				this.setState(PlaybackState.FINISHING, (byte) 1);
			}
		} catch (RuntimeException var3) {
			throw ModeKind.wrapException(var3, "rv.e(" + ')');
		}
	}

	/**
	 * Same steps as beginFade without the exception wrapping.
	 */
	void beginFadeIfIdleAlt() {
		if (currentState(188518316) == PlaybackState.STOPPED) {
			return;
		}

		if (currentState(188518316).order * 1202642189 >= 1202642189 * PlaybackState.FADING.order) {
			return;
		}

		setState(PlaybackState.FADING, (byte) 1);
		active = true;
		notifyListenerIfReady(-1608676183);
		updateGain(1411183914);
	}

	/**
	 * Same test as hasAudibleGain without the exception wrapping.
	 */
	boolean hasSignalPeak() {
		if (null == this.channelGains) {
			return false;
		} else {
			float var1 = 0.0F;
			float var2 = 0.0F;

			for (int var3 = 0; var3 < this.channelGains.length; ++var3) {
				float var4 = this.channelGains[var3];
				if (this.gain * var4 > var1) {
					var1 = var4;
				}

				if (var4 > var2) {
					var2 = var4;
				}
			}

			if (var1 < 1.0E-5F) {
				return var2 >= 1.0E-5F && this.targetGain >= 1.0E-5F;
			} else {
				return true;
			}
		}
	}

	/**
	 * Same steps as yieldWhileLoading, with exception wrapping.
	 */
	public void yieldWhileWaiting(byte var1) {
		try {
			if (this.currentState(188518316).order * 1202642189 >= PlaybackState.FADING.order * 1202642189 && this.currentState(188518316).order * 1202642189 < PlaybackState.STOPPED.order * 1202642189 && this.hasAudibleGain(-1982538112)) {
				synchronized (this) {
					this.output.flush();
					this.feedBuffersSync((byte) -1);
				}

				Thread.yield();
			}
		} catch (RuntimeException var3) {
			throw ModeKind.wrapException(var3, "rv.d(" + ')');
		}
	}

	/**
	 * Same conditions as notifyListener; beginFade and advanceTick call it after changing state or
	 * gain.
	 */
	void notifyListenerIfReady(int x)
	{
		try
		{
			if (this.active && this.currentState(188518316).order * 1202642189 >= 1202642189 * PlaybackState.FADING.order && this.currentState(188518316).order * 1202642189 < 1202642189 * PlaybackState.READY.order && this.listener != null && this.gain == this.targetGain)
			{
				this.listener.update(this.attachment, this.channelGains, null, (byte) 0);
			}
		}
		catch (RuntimeException var3)
		{
			throw ModeKind.wrapException(var3, "rv.o(" + ')');
		}
	}

	/**
	 * Same lookup as hasChunkAt.
	 */
	boolean hasChunkAtIndex(int var1) {
		if (attachment != null && attachment instanceof ChunkedResource) {
			return ((ChunkedResource) attachment).lookup(-988986726)
					.contains(var1, 1967710971);
		} else {
			return false;
		}
	}

	/**
	 * Same move to STOPPED as finish, with exception wrapping.
	 */
	public void markDone(int var1) {
		try {
			synchronized (this) {
				if (this.currentState(188518316) == PlaybackState.STOPPED) {
					return;
				}

				if (this.currentState(188518316).order * 1202642189 < PlaybackState.FINISHING.order * 1202642189) {
					return;
				}

				this.setState(PlaybackState.STOPPED, (byte) 1);
			}
		} catch (RuntimeException var6) {
			throw ModeKind.wrapException(var6, "rv.y(" + ')');
		}
	}

	/**
	 * Stores driver, output, priority and slot count, starts in IDLE, registers a TrackCallback on
	 * the output and then runs resetLocked, which needs output set because it calls output.reset.
	 * slots stay null until loadTrack, so feedBuffers and fillBuffer do nothing before then.
	 */
	public TrackPlayer(AudioEnvironment envVal, int priorityVal, int slotCountVal, AudioOutput outputVal, AudioDriver driverVal) {
		try {
			bufferOffset = 0;
			bytesRead = 0;
			bytesBuffered = 0;
			chunkCursor = 0;
			slotCursor = 0;
			chunkPos = 0;
			targetGain = 0.0F;
			fadeEnd = 0L;
			fadeStart = 0L;
			fadeFrom = 0.0F;
			ticks = 0;
			elapsed = 0;
			driver = driverVal;
			setState(PlaybackState.IDLE, (byte) 1);
			priority = priorityVal * -1914440109;
			slotCount = slotCountVal * 357765985;
			output = outputVal;
			headIndex = 0;
			primed = false;
			output.setCallback(new TrackCallback(this));
			resetLocked(-604980009);
		} catch (RuntimeException var7) {
			throw ModeKind.wrapException(var7, "rv.<init>(" + ')');
		}
	}

	/**
	 * Same check and move to FINISHING as requestFinishChecked.
	 */
	public void requestFinishGuarded() {
		if (this.currentState(188518316).order * 1202642189 >= 1202642189 * PlaybackState.FINISHING.order) {
			throw new RuntimeException("");
		} else {
			this.setState(PlaybackState.FINISHING, (byte) 1);
		}
	}

	/**
	 * Same volume computation as updateGain without the exception wrapping.
	 */
	void updateGainAlt() {
		MeasureNode var2 = this.driver.getNodes((byte) -62).lookup(-1048354213 * this.trackId, (byte) 74);
		this.balance = null != var2 ? var2.getMultiplier(-362946072) : 1.0F;
		float var3 = (null != var2 ? var2.getRawLevel((byte) -104) : 0.1F) * this.gain;
		float var4 = this.channelGains.length > 0 ? 0.0F : 1.0F;

		int var5;
		for (var5 = 0; var5 < this.channelGains.length; ++var5) {
			if (this.channelGains[var5] > var4) {
				var4 = this.channelGains[var5];
			}
		}

		var3 *= var4;
		if (!this.hasAudibleGain(-1996447892)) {
			var3 = -1.0F;
		}

		if (this.getVolumeLevel((short) -9124) != var3) {
			this.setVolumeRaw(var3, -1171947077);
			this.volumeChanged = true;
		}

	}

	/**
	 * Fills the slot at slotCursor while the output runs, then updates the buffering and READY
	 * state. Data comes from the attachment cache when dataReady and the cache holds chunk ticks,
	 * or else from output buffers, which are then copied into the cache. For non-streamed looping
	 * tracks, frames counted in bytesRead mark each slot's startOffset and endOffset, which
	 * fillBuffer honours. It takes no lock itself.
	 */
	void feedBuffers() {
		if (null != this.slots) {
			// Stays true only if every slot is empty after this pass; an empty ring is one
			// condition for READY.
			boolean var1 = true;
			BufferMode var2 = this.output.getMode();
			if (this.output.isRunning()) {
				if (this.dataReady && this.hasChunkAt(this.ticks * -663328419, 1167762594)) {
					// Only an empty slot is filled, so a full ring waits for fillBuffer to release
					// the head.
					if (null == this.slots[this.slotCursor * 1044716799]) {
						BufferReader var3 = this.readChunk(this.ticks * -663328419, -881239782);
						if (null != var3) {
							this.slots[this.slotCursor * 1044716799] = new TrackSlot(this, var3, false);
							int var4 = this.output.getBlockSize();
							// Frame count of the new chunk: its byte size divided by the block
							// size, passed through output.framesFor.
							int var5 = this.output.framesFor(512274307 * this.slots[this.slotCursor * 1044716799].buffer.size / var4);
							this.bytesRead += -195677105 * var5;
							// After the first pass a chunk wholly before loopStart is dropped, and
							// the chunk crossing loopStart gets a startOffset so playback begins
							// mid-chunk: with loopStart 1000 and a 400-frame chunk taking
							// bytesRead from 800 to 1200, startOffset is timeFor(blockSize * 200).
							if (false == this.streamed && this.loop && this.elapsed * -2063357767 > 0) {
								if (-684432721 * this.bytesRead < 1555288957 * this.loopStart) {
									this.slots[this.slotCursor * 1044716799] = null;
								} else if (this.bytesRead * -684432721 >= this.loopStart * 1555288957 && this.bytesRead * -684432721 - var5 < this.loopStart * 1555288957) {
									this.slots[this.slotCursor * 1044716799].startOffset = this.output.timeFor(var4 * (this.loopStart * 1555288957 - (-684432721 * this.bytesRead - var5))) * 1052556969;
								}
							}

							// ticks moves on to the next cached chunk even when the slot was just
							// dropped.
							this.ticks += 669856501;
							// Passing loopEnd while passes remain, elapsed below fadeLength or
							// fadeLength negative, cuts the slot at loopEnd and starts a new pass:
							// loopEnd 1000 with a 400-frame chunk taking bytesRead from 800 to
							// 1200 keeps 400 - 200 = 200 frames.
							if (!this.streamed && this.loop && this.bytesRead * -684432721 >= 1074662837 * this.loopEnd && (this.elapsed * -2063357767 < this.fadeLength * 2017056479 || this.fadeLength * 2017056479 < 0)) {
								int var6 = var5 - (this.bytesRead * -684432721 - this.loopEnd * 1074662837);
								this.slots[this.slotCursor * 1044716799].endOffset = this.output.timeFor(var6 * var4) * -707193065;
								this.ticks = 0;
								this.bytesRead = 0;
								this.elapsed -= 1812210295;
							}

							// The cursor only passes a slot that was kept, so a dropped slot's
							// position is filled again next time.
							if (this.slots[this.slotCursor * 1044716799] != null) {
								this.slotCursor -= 680402177;
								this.slotCursor = 1044716799 * this.slotCursor % this.slots.length * -680402177;
							}
						}
					}
				} else if (!this.isAttachmentActive(-1397281823) || !this.dataReady) {
					int var9 = this.output.availableBytes();
					int var10 = this.output.framesFor(this.priority * -1002717733);
					if (!this.stalled && null == this.slots[this.slotCursor * 1044716799]) {
						// A buffer is requested only when the output is not STREAMING and reports
						// available bytes.
						if (BufferMode.STREAMING != var2 && var9 > 0) {
							BufferReader var11 = this.getChunkAt(var10, -1054906610);
							this.slots[this.slotCursor * 1044716799] = null != var11 ? new TrackSlot(this, var11, false) : null;
							int var13 = null != this.slots[this.slotCursor * 1044716799] ? 512274307 * this.slots[this.slotCursor * 1044716799].buffer.size : 0;
							int var14 = this.output.getBlockSize();
							int var15 = this.output.framesFor(var13 / var14);
							this.bytesBuffered += 993625879 * var15;
							// A slot is kept only while frames received stay ahead of bytesRead;
							// otherwise it is cleared below.
							if (-707125081 * this.bytesBuffered > -684432721 * this.bytesRead) {
								this.bytesRead += var15 * -195677105;
								var9 -= var15;
								if (false == this.streamed && this.loop && this.elapsed * -2063357767 > 0) {
									if (-684432721 * this.bytesRead < 1555288957 * this.loopStart) {
										this.slots[this.slotCursor * 1044716799] = null;
									} else if (-684432721 * this.bytesRead >= this.loopStart * 1555288957 && this.bytesRead * -684432721 - var15 < 1555288957 * this.loopStart) {
										this.slots[this.slotCursor * 1044716799].startOffset = this.output.timeFor((1555288957 * this.loopStart - (this.bytesRead * -684432721 - var15)) * var14) * 1052556969;
									}
								}

								if (this.slots[this.slotCursor * 1044716799] != null) {
									// A chunk missing from the cache is copied into it so a later
									// pass can read it back from there.
									if (this.dataReady && !this.hasChunkAt(this.ticks * -663328419, -725902917)) {
										this.writeChunk(this.slots[this.slotCursor * 1044716799].buffer, -559666099);
									}

									// Loop wrap at loopEnd as in the cache path; without a wrap,
									// ticks steps on.
									if (false == this.streamed && this.loop && -684432721 * this.bytesRead >= this.loopEnd * 1074662837 && (-2063357767 * this.elapsed <= 2017056479 * this.fadeLength || this.fadeLength * 2017056479 < 0)) {
										int var16 = var15 - (-684432721 * this.bytesRead - this.loopEnd * 1074662837);
										this.slots[this.slotCursor * 1044716799].endOffset = this.output.timeFor(var14 * var16) * -707193065;
										this.ticks = 0;
										this.elapsed -= 1812210295;
										this.bytesRead = 0;
									} else {
										this.ticks += 669856501;
									}

									this.slotCursor -= 680402177;
									this.slotCursor = -680402177 * (this.slotCursor * 1044716799 % this.slots.length);
								}
							} else {
								this.slots[this.slotCursor * 1044716799] = null;
							}
						} else if (var2 == BufferMode.STREAMING && this.loop && !this.streamed && (-2063357767 * this.elapsed < this.fadeLength * 2017056479 || 2017056479 * this.fadeLength < 0)) {
							this.output.setDraining(true);
						}
					}
				}
			}

			int var7 = 0;

			for (int var8 = 0; var8 < this.slots.length; ++var8) {
				if (this.slots[var8] != null) {
					++var7;
					var1 = false;
				}
			}

			// Buffering starts once the volume is non-negative and the ring holds slotCount slots
			// or the output is STREAMING or BUFFERING; the state becomes PLAYING and fillBuffer
			// may write from now on.
			if (!this.buffering && this.getVolumeLevel((short) -2910) >= 0.0F && (var7 >= this.slotCount * 407031969 || var2 == BufferMode.STREAMING || BufferMode.BUFFERING == var2)) {
				this.buffering = true;
				this.setState(PlaybackState.PLAYING, (byte) 1);
			}

			// READY needs a running output, an empty ring, a done cache or stalled or STREAMING
			// output, and no loop passes left: either not looping, or a non-streamed track whose
			// elapsed reached a non-negative fadeLength. active then drops and a cached track's
			// StreamControl flag is set.
			if (this.output.isRunning() && var1 && (this.isAttachmentActive(-1397281823) || this.stalled || BufferMode.STREAMING == var2) && (!this.loop || false == this.streamed && -2063357767 * this.elapsed >= this.fadeLength * 2017056479 && this.fadeLength * 2017056479 >= 0)) {
				this.setState(PlaybackState.READY, (byte) 1);
				this.active = false;
				if (this.dataReady) {
					this.pauseAttachment((byte) -109);
				}
			}

		}
	}

	void setVolumeLevelB(float var1) {
		synchronized (this) {
			this.volumeLevel = var1;
		}
	}

	/**
	 * Stores the listener and, when non-null, sends it the current attachment and gains at once,
	 * without the fade and state checks that notifyListener applies.
	 */
	void setListener(OverlapScorer var1, int var2) {
		try {
			this.listener = var1;
			if (null != this.listener) {
				this.listener.update(this.attachment, this.channelGains, null, (byte) 0);
			}
		} catch (RuntimeException var4) {
			throw ModeKind.wrapException(var4, "rv.f(" + ')');
		}
	}

	boolean isStopped(byte var1) {
		try {
			return PlaybackState.STOPPED == this.state;
		} catch (RuntimeException var3) {
			throw ModeKind.wrapException(var3, "rv.u(" + ')');
		}
	}

	/**
	 * Same copy into the cache as writeChunk without the exception wrapping.
	 */
	void writeChunkAlt(BufferReader var1) {
		if (null != this.attachment && this.attachment instanceof ChunkedResource) {
			StreamControl var2 = ((ChunkedResource) this.attachment).lookup(-846598137);
			byte[] var3 = new byte[512274307 * var1.size];
			System.arraycopy(var1.bytes, 0, var3, 0, var1.size * 512274307);
			BufferReader var4 = new BufferReader(var3);
			var4.size = 1 * var1.size;
			var2.store(var4, 705514745);
		}

	}

	/**
	 * Same copy into the cache as writeChunk without the exception wrapping.
	 */
	void writeChunkB(BufferReader var1) {
		if (null != this.attachment && this.attachment instanceof ChunkedResource) {
			StreamControl var2 = ((ChunkedResource) this.attachment).lookup(-297903095);
			byte[] var3 = new byte[512274307 * var1.size];
			System.arraycopy(var1.bytes, 0, var3, 0, var1.size * 512274307);
			BufferReader var4 = new BufferReader(var3);
			var4.size = 1 * var1.size;
			var2.store(var4, 715532319);
		}

	}

	/**
	 * Same test as hasAudibleGain without the exception wrapping.
	 */
	boolean hasAudibleGainRaw() {
		if (null == this.channelGains) {
			return false;
		} else {
			float var1 = 0.0F;
			float var2 = 0.0F;

			for (int var3 = 0; var3 < this.channelGains.length; ++var3) {
				float var4 = this.channelGains[var3];
				if (this.gain * var4 > var1) {
					var1 = var4;
				}

				if (var4 > var2) {
					var2 = var4;
				}
			}

			if (var1 < 1.0E-5F) {
				return var2 >= 1.0E-5F && this.targetGain >= 1.0E-5F;
			} else {
				return true;
			}
		}
	}

	/**
	 * Same check and move to FINISHING as requestFinishChecked.
	 */
	public void requestFinishSafe() {
		if (this.currentState(188518316).order * 1202642189 >= 1202642189 * PlaybackState.FINISHING.order) {
			throw new RuntimeException("");
		} else {
			this.setState(PlaybackState.FINISHING, (byte) 1);
		}
	}

	/**
	 * Same check and move to FINISHING as requestFinishChecked.
	 */
	public void requestFinishStrict() {
		if (this.currentState(188518316).order * 1202642189 >= 1202642189 * PlaybackState.FINISHING.order) {
			throw new RuntimeException("");
		} else {
			this.setState(PlaybackState.FINISHING, (byte) 1);
		}
	}

	/**
	 * Same clearing as resetLocked without the exception wrapping.
	 */
	void clearTrack() {
		synchronized (this) {
			this.rawData = null;
			this.trackId = 0;
			this.gain = 0.0F;
			this.balance = 0.0F;
			this.loop = false;
			this.fadeLength = 0;
			this.speed = 1.0F;
			this.sourceStream = null;
			this.streamPos = 0;
			this.readCursor = 0;
			int var1;

			if (null != this.slots) {
				for (var1 = 0; var1 < this.slots.length; ++var1) {
					if (this.slots[var1] != null) {
						this.slots[var1].release(428671309);
					}
				}
			}

			this.slots = null;
			this.dataReady = false;
			this.headIndex = 0;
			this.loopStart = 0;
			this.loopEnd = 0;
			this.groupId = 0;
			this.subId = 0;
			this.chunkCount = 0;
			this.chunkOffsets = null;
			this.chunkLengths = null;
			this.chunkKeys = null;
			this.dataOffset = 0;
			this.active = false;
			this.output.reset();
			this.primed = false;
			this.listener = null;
			this.attachment = null;
			this.bufferOffset = 0;
			this.bytesRead = 0;
			this.bytesBuffered = 0;
			this.stalled = false;
			this.chunkCursor = 0;
			this.slotCursor = 0;
			this.buffering = false;
			this.chunkPos = 0;
			this.setVolumeRaw(-1.0F, 1713401388);
			this.volumeChanged = false;
			this.targetGain = 0.0F;
			this.fadeEnd = 0L;
			this.fadeStart = 0L;
			this.fadeFrom = 0.0F;
			this.ticks = 0;
			this.elapsed = 0;
		}
	}

	/**
	 * Same check and detach as detachNow.
	 */
	public void detachLater() {
		if (this.currentState(188518316).order * 1202642189 < PlaybackState.FINISHING.order * 1202642189) {
			throw new RuntimeException("");
		} else {
			this.attachment = null;
			this.setState(PlaybackState.FINISHED, (byte) 1);
		}
	}

	/**
	 * Same fade setup as fadeVolumeTo without the exception wrapping.
	 */
	void setVolumeTarget(float var1, int var2) {
		if (var2 <= 0) {
			this.gain = var1;
			this.targetGain = this.gain;
			this.fadeStart = 0L;
			this.fadeEnd = 0L;
		} else {
			this.fadeFrom = this.gain;
			this.targetGain = var1;
			this.fadeStart = Clock.now(-2084204810) * -2499798253126393915L;
			this.fadeEnd = -1556776815301652417L * (var2 + this.fadeStart * 5475800668442969869L);
		}
	}

	/**
	 * Same clearing as resetLocked without the exception wrapping.
	 */
	void clearTrackFields() {
		synchronized (this) {
			this.rawData = null;
			this.trackId = 0;
			this.gain = 0.0F;
			this.balance = 0.0F;
			this.loop = false;
			this.fadeLength = 0;
			this.speed = 1.0F;
			this.sourceStream = null;
			this.streamPos = 0;
			this.readCursor = 0;
			int var1;

			if (null != this.slots) {
				for (var1 = 0; var1 < this.slots.length; ++var1) {
					if (this.slots[var1] != null) {
						this.slots[var1].release(1712148179);
					}
				}
			}

			this.slots = null;
			this.dataReady = false;
			this.headIndex = 0;
			this.loopStart = 0;
			this.loopEnd = 0;
			this.groupId = 0;
			this.subId = 0;
			this.chunkCount = 0;
			this.chunkOffsets = null;
			this.chunkLengths = null;
			this.chunkKeys = null;
			this.dataOffset = 0;
			this.active = false;
			this.output.reset();
			this.primed = false;
			this.listener = null;
			this.attachment = null;
			this.bufferOffset = 0;
			this.bytesRead = 0;
			this.bytesBuffered = 0;
			this.stalled = false;
			this.chunkCursor = 0;
			this.slotCursor = 0;
			this.buffering = false;
			this.chunkPos = 0;
			this.setVolumeRaw(-1.0F, 1740655824);
			this.volumeChanged = false;
			this.targetGain = 0.0F;
			this.fadeEnd = 0L;
			this.fadeStart = 0L;
			this.fadeFrom = 0.0F;
			this.ticks = 0;
			this.elapsed = 0;
		}
	}

	/**
	 * Same move to STOPPED as finish.
	 */
	public void finishSynced() {
		synchronized (this) {
			if (this.currentState(188518316) == PlaybackState.STOPPED) {
				return;
			}

			if (this.currentState(188518316).order * 1202642189 < PlaybackState.FINISHING.order * 1202642189) {
				return;
			}

			this.setState(PlaybackState.STOPPED, (byte) 1);
		}
	}

	/**
	 * Runs beginFade while holding the lock, so the state change and volume refresh cannot
	 * interleave with a tick.
	 */
	void beginFadeSynced() {
		synchronized (this) {
			this.beginFade((byte) -103);
		}
	}

	/**
	 * Runs beginFade while holding the lock, with exception wrapping.
	 */
	void fadeInSynced(int x) {
		try {
			synchronized (this) {
				this.beginFade((byte) -8);
			}
		} catch (RuntimeException var6) {
			throw ModeKind.wrapException(var6, "rv.t(" + ')');
		}
	}

	Object getAttachment(byte x) {
		try {
			return this.attachment;
		} catch (RuntimeException var5) {
			throw ModeKind.wrapException(var5, "rv.al(" + ')');
		}
	}

	BufferReader getChunkAlt(int index) {
		return output.getBuffer(index);
	}

	/**
	 * Same copy as copyChunkAt.
	 */
	BufferReader copyChunk(int var1) {
		if (this.attachment != null && this.attachment instanceof ChunkedResource) {
			BufferReader var2 = ((ChunkedResource) this.attachment).lookup(622549665).fetch(var1, 1042633584);
			BufferReader var3 = new BufferReader(var2.size * 512274307, true);
			var3.copyFrom(var2, 1555079220);
			return var3;
		} else {
			return null;
		}
	}

	/**
	 * Same locked isDone lookup as isAttachmentActive without the exception wrapping.
	 */
	boolean isAttachmentReadyLocked()
	{
		synchronized (this)
		{
			if (this.attachment != null && this.attachment instanceof ChunkedResource)
			{
				StreamControl var1 = ((ChunkedResource)this.attachment).lookup(-1284353413);
				if (var1 != null)
				{
					return var1.isDone(1666127243);
				}
			}

			return false;
		}
	}

	/**
	 * Same steps as feedBuffers, plus an early return when slots is null and exception wrapping;
	 * it takes no lock itself, and the yieldWhile methods call it while holding the lock.
	 */
	void feedBuffersSync(byte var1) {
		try {
			if (null == this.slots) {
				return;
			}

			boolean var2 = true;
			BufferMode var3 = this.output.getMode();
			if (this.output.isRunning()) {
				if (this.dataReady && this.hasChunkAt(this.ticks * -663328419, -551249350)) {
					if (null == this.slots[this.slotCursor * 1044716799]) {
						BufferReader var4 = this.readChunk(this.ticks * -663328419, 1080013598);
						if (null != var4) {
							this.slots[this.slotCursor * 1044716799] = new TrackSlot(this, var4, false);
							int var5 = this.output.getBlockSize();
							int var6 = this.output.framesFor(512274307 * this.slots[this.slotCursor * 1044716799].buffer.size / var5);
							this.bytesRead += -195677105 * var6;
							if (false == this.streamed && this.loop && this.elapsed * -2063357767 > 0) {
								if (-684432721 * this.bytesRead < 1555288957 * this.loopStart) {
									this.slots[this.slotCursor * 1044716799] = null;
								} else if (this.bytesRead * -684432721 >= this.loopStart * 1555288957 && this.bytesRead * -684432721 - var6 < this.loopStart * 1555288957) {
									this.slots[this.slotCursor * 1044716799].startOffset = this.output.timeFor(var5 * (this.loopStart * 1555288957 - (-684432721 * this.bytesRead - var6))) * 1052556969;
								}
							}

							this.ticks += 669856501;
							if (!this.streamed && this.loop && this.bytesRead * -684432721 >= 1074662837 * this.loopEnd && (this.elapsed * -2063357767 < this.fadeLength * 2017056479 || this.fadeLength * 2017056479 < 0)) {
								int var7 = var6 - (this.bytesRead * -684432721 - this.loopEnd * 1074662837);
								this.slots[this.slotCursor * 1044716799].endOffset = this.output.timeFor(var7 * var5) * -707193065;
								this.ticks = 0;
								this.bytesRead = 0;
								this.elapsed -= 1812210295;
							}

							if (this.slots[this.slotCursor * 1044716799] != null) {
								this.slotCursor -= 680402177;
								this.slotCursor = 1044716799 * this.slotCursor % this.slots.length * -680402177;
							}
						}
					}
				} else if (!this.isAttachmentActive(-1397281823) || !this.dataReady) {
					int var10 = this.output.availableBytes();
					int var11 = this.output.framesFor(this.priority * -1002717733);
					if (!this.stalled && null == this.slots[this.slotCursor * 1044716799]) {
						if (BufferMode.STREAMING != var3 && var10 > 0) {
							BufferReader var12 = this.getChunkAt(var11, -1886912801);
							this.slots[this.slotCursor * 1044716799] = null != var12 ? new TrackSlot(this, var12, false) : null;
							int var14 = null != this.slots[this.slotCursor * 1044716799] ? 512274307 * this.slots[this.slotCursor * 1044716799].buffer.size : 0;
							int var15 = this.output.getBlockSize();
							int var16 = this.output.framesFor(var14 / var15);
							this.bytesBuffered += 993625879 * var16;
							if (-707125081 * this.bytesBuffered > -684432721 * this.bytesRead) {
								this.bytesRead += var16 * -195677105;
								var10 -= var16;
								if (false == this.streamed && this.loop && this.elapsed * -2063357767 > 0) {
									if (-684432721 * this.bytesRead < 1555288957 * this.loopStart) {
										this.slots[this.slotCursor * 1044716799] = null;
									} else if (-684432721 * this.bytesRead >= this.loopStart * 1555288957 && this.bytesRead * -684432721 - var16 < 1555288957 * this.loopStart) {
										this.slots[this.slotCursor * 1044716799].startOffset = this.output.timeFor((1555288957 * this.loopStart - (this.bytesRead * -684432721 - var16)) * var15) * 1052556969;
									}
								}

								if (this.slots[this.slotCursor * 1044716799] != null) {
									if (this.dataReady && !this.hasChunkAt(this.ticks * -663328419, 637122399)) {
										this.writeChunk(this.slots[this.slotCursor * 1044716799].buffer, 188070428);
									}

									if (false == this.streamed && this.loop && -684432721 * this.bytesRead >= this.loopEnd * 1074662837 && (-2063357767 * this.elapsed <= 2017056479 * this.fadeLength || this.fadeLength * 2017056479 < 0)) {
										int var17 = var16 - (-684432721 * this.bytesRead - this.loopEnd * 1074662837);
										this.slots[this.slotCursor * 1044716799].endOffset = this.output.timeFor(var15 * var17) * -707193065;
										this.ticks = 0;
										this.elapsed -= 1812210295;
										this.bytesRead = 0;
									} else {
										this.ticks += 669856501;
									}

									this.slotCursor -= 680402177;
									this.slotCursor = -680402177 * (this.slotCursor * 1044716799 % this.slots.length);
								}
							} else {
								this.slots[this.slotCursor * 1044716799] = null;
							}
						} else if (var3 == BufferMode.STREAMING && this.loop && !this.streamed && (-2063357767 * this.elapsed < this.fadeLength * 2017056479 || 2017056479 * this.fadeLength < 0)) {
							this.output.setDraining(true);
						}
					}
				}
			}

			int var8 = 0;

			for (int var9 = 0; var9 < this.slots.length; ++var9) {
				if (this.slots[var9] != null) {
					++var8;
					var2 = false;
				}
			}

			if (!this.buffering && this.getVolumeLevel((short) -15748) >= 0.0F && (var8 >= this.slotCount * 407031969 || var3 == BufferMode.STREAMING || BufferMode.BUFFERING == var3)) {
				this.buffering = true;
				this.setState(PlaybackState.PLAYING, (byte) 1);
			}

			if (this.output.isRunning() && var2 && (this.isAttachmentActive(-1397281823) || this.stalled || BufferMode.STREAMING == var3) && (!this.loop || false == this.streamed && -2063357767 * this.elapsed >= this.fadeLength * 2017056479 && this.fadeLength * 2017056479 >= 0)) {
				this.setState(PlaybackState.READY, (byte) 1);
				this.active = false;
				if (this.dataReady) {
					this.pauseAttachment((byte) -92);
				}
			}

		} catch (RuntimeException var13) {
			throw ModeKind.wrapException(var13, "rv.ao(" + ')');
		}
	}

	/**
	 * Same test as hasAudibleGain without the exception wrapping.
	 */
	boolean hasSignalLevel() {
		if (null == this.channelGains) {
			return false;
		} else {
			float var1 = 0.0F;
			float var2 = 0.0F;

			for (int var3 = 0; var3 < this.channelGains.length; ++var3) {
				float var4 = this.channelGains[var3];
				if (this.gain * var4 > var1) {
					var1 = var4;
				}

				if (var4 > var2) {
					var2 = var4;
				}
			}

			if (var1 < 1.0E-5F) {
				return var2 >= 1.0E-5F && this.targetGain >= 1.0E-5F;
			} else {
				return true;
			}
		}
	}

	/**
	 * Same teardown as releaseTrack.
	 */
	void releaseTrackAlt() {
		synchronized (this) {
			if (this.output.getMode() == BufferMode.EMPTY) {
				if (null != this.handle) {
					if (this.driver.measure(this.handle, (byte) 98) >= -1002717733 * this.priority) {
						this.driver.discard(this.handle, (byte) 12);
						this.handle = null;
						this.setState(PlaybackState.IDLE, (byte) 1);
					}
				} else {
					this.setState(PlaybackState.IDLE, (byte) 1);
				}
			}
		}

		this.resetLocked(-604980009);
	}

	/**
	 * Locked write of volumeLevel like setVolumeRaw.
	 */
	void setVolumeLevel(float var1) {
		synchronized (this) {
			this.volumeLevel = var1;
		}
	}

	/**
	 * Replaces the top int of the script stack with MathHelper.absolute of it: the pointer moves
	 * down to read the value and back up to write it, so it ends where it started.
	 */
	static final void applyStackOperation(ScriptState var0, byte var1) {
		try {
			int var2 = var0.stack[(var0.stackPointer -= 1573196861) * -177921259];
			var0.stack[(var0.stackPointer += 1573196861) * -177921259 - 1] = MathHelper.absolute(var2, -1179830460);
		} catch (RuntimeException var5) {
			throw ModeKind.wrapException(var5, "rv.bbr(" + ')');
		}
	}

}
