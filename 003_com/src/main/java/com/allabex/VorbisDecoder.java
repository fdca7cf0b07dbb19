/*
 * Decodes a Vorbis-style packet stream. parseHeader reads header packets into stream parameters,
 * transform tables and floor, residue and mapping decoders. feedDecoder then moves queued packets
 * into decodePackets. A least-significant-bit-first reader over inputBytes (setInput, readBits,
 * readBit) is shared with FloorDecoder, ResidueDecoder and VorbisFloorSetup, which receive this
 * decoder during setup. Decoded PCM waits in bufferQueue until drainPcm hands it out, and
 * bufferedBytes tracks that amount so feedDecoder stops reading ahead past maxBufferedSeconds.
 * Float work buffers come from a static SizedCache shared by every instance and go back to it on a
 * full reset.
 */
package com.allabex;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Playback state lives in state and moves through STOPPED, PLAYING, FLUSHING, PAUSED,
 * WAITING_INPUT, DRAINING and ENDED via setPlaying, pause, flush, feedDecoder and drainPcm; a full
 * reset discards all header-derived data, so headers must be parsed again afterwards.
 */
public class VorbisDecoder implements AudioDecoder {
	WindowMode window;

	/**
	 * Upper limit, in seconds, compared with bufferedBytes / sampleRate in feedDecoder once setup
	 * is complete.
	 */
	float maxBufferedSeconds;

	int sampleRate;

	int channelCount;

	int bitrateNominal;

	int bitrateMaximum;

	int bitrateMinimum;

	/**
	 * Set as 1 shifted by a 4-bit exponent from the type 1 header, so an exponent of 8 gives 256;
	 * zeroed by a full reset.
	 */
	int shortBlockSize;

	int longBlockSize;

	// Bit reader: reads bit-by-bit from packed audio data
	byte[] inputBytes;

	int bytePosition;

	/**
	 * Bit index inside inputBytes[bytePosition], kept in the range 0 to 7 by readBits and readBit.
	 */
	int bitOffset;

	boolean[] channelFlags;

	int floorCount;

	FloorDecoder[] floors;

	VorbisFloorSetup[] floorSetups;

	ResidueDecoder[] residueDecoders;

	VorbisCodebook[] codebooks;

	/**
	 * One entry per mode from the setup header: a flag bit and an 8-bit index, filled together in
	 * parseHeader.
	 */
	boolean[] subMapFlags;

	int[] subMapIndices;

	AudioStreamState[] pcmBuffers;

	AudioStreamState[] shortWindowBuffers;

	/**
	 * One buffer per channel, each longBlockSize floats, taken from the shared cache.
	 */
	AudioStreamState[] longWindowBuffers;

	/**
	 * Three cosine/sine tables per block size plus a bit-reverse table, built in parseHeader for
	 * the short and long block sizes.
	 */
	AudioStreamState shortTwiddleA;

	AudioStreamState shortTwiddleB;

	AudioStreamState shortTwiddleC;

	AudioStreamState longTwiddleA;

	AudioStreamState longTwiddleB;

	AudioStreamState longTwiddleC;

	int[] shortBitReverse;

	int[] longBitReverse;

	DecoderListener listener;

	ViewMode2 state = ViewMode2.STOPPED;

	/**
	 * Set once the type 5 header is parsed; isPaused returns it and parseHeader ignores input
	 * while it is true.
	 */
	boolean setupComplete;

	/**
	 * Set by the type 1 header; getChannelCount, getBlockBytes and getBufferCapacity throw until
	 * it is true.
	 */
	boolean configured;

	boolean[] reservedFlagsA;

	boolean[] reservedFlagsB;

	boolean[] windowFlags;

	int prevBlockSize;

	/**
	 * Reset to -1 so the increment done for a type 1 header brings it to 0.
	 */
	int blockIndex;

	boolean endOfStream;

	int blockIndex2;

	int lastShortBlockIndex;

	int lastFrameIndex;

	int lastLongBlockIndex;

	int loopEndBlock;

	boolean restarted;

	int bufferSize;

	int limitCount;

	/**
	 * Packets waiting to be decoded; feedDecoder always takes from index 0, and reset releases and
	 * clears them.
	 */
	List pendingPackets = new ArrayList<>();

	ManagedBuffer currentBuffer;

	boolean packetInProgress;

	/**
	 * Keeps feedDecoder from calling onNeedInput again until a packet has arrived.
	 */
	boolean emptyInputReported;

	int bufferFill;

	int carryBytes;

	/**
	 * Amount of queued PCM in units of bytesToSamples(bytes) / getBlockBytes(); drainPcm subtracts
	 * it per removed buffer and adds back any requeued remainder.
	 */
	int bufferedBytes;

	int outputCount;

	TextureMode layout;

	List outputBuffers;

	int bytesWritten;

	AtomicReference errorRef;

	List queue;

	int overflow;

	int loopCount;

	int loopStart;

	int loopEnd;

	/**
	 * Decoded PCM buffers in output order; drainPcm and reset synchronize on this list.
	 */
	List bufferQueue;

	List secondaryQueue;

	static List sharedList = new ArrayList<>();

	// Pool of float buffers shared by all decoders
	static SizedCache bufferCache = new SizedCache(524288, 1024);

	@Override
	public WindowMode getFormat() {
		return window;
	}

	/**
	 * false always pauses. true has an effect only from ENDED, where a reset that keeps stream
	 * data restarts playback; in any other state it does nothing.
	 */
	@Override
	public void setPlaying(boolean playing) {
		if (!playing) {
			pause();
		} else if (getState() == ViewMode2.ENDED) {
			reset(true);
			setState(ViewMode2.PLAYING);
		}

	}

	/**
	 * Both branches do a full reset(false), so header setup is lost; only the resulting state
	 * differs, PAUSED when called while FLUSHING and STOPPED otherwise.
	 */
	@Override
	public void pause() {
		if (getState() != ViewMode2.FLUSHING) {
			reset(false);
			setState(ViewMode2.STOPPED);
		} else {
			reset(false);
			setState(ViewMode2.PAUSED);
		}

	}

	@Override
	public ViewMode2 getState() {
		return state;
	}

	void setState(ViewMode2 state) {
		this.state = state;
	}

	@Override
	public void setListener(DecoderListener listener) {
		this.listener = listener;
	}

	/**
	 * Fills a new buffer from the front of bufferQueue. A buffer that is only partly used has its
	 * unread tail shifted to index 0 and goes back to the front, and a fully used one is released.
	 * For example, with 1000 readable bytes in front and 600 bytes wanted, 600 are copied, 400
	 * move to the start, the buffer is requeued and the loop ends.
	 */
	ManagedBuffer drainPcm(int byteCount) {
		ManagedBuffer result = allocateBuffer(samplesToBytes(byteCount));
		int remaining = byteCount;
		synchronized (bufferQueue) {
			while (!bufferQueue.isEmpty()) {
				ManagedBuffer front = (ManagedBuffer) bufferQueue.remove(0);
				bufferedBytes -= bytesToSamples(front.position * 512274307) / getBlockBytes();
				int drainAmount = samplesToBytes(remaining);
				int toDrain = front.position * 512274307 < drainAmount ? front.position * 512274307 : drainAmount;
				result.putBytes(front.bytes, 0, toDrain, 1762470212);
				remaining -= bytesToSamples(toDrain);
				int leftover = front.position * 512274307 - toDrain;
				if (leftover != 0) {
					System.arraycopy(front.bytes, toDrain, front.bytes, 0, leftover);
					front.position = leftover * 1559713579;
					// Re-adds the requeued remainder, since its whole buffer was subtracted when
					// it was removed.
					bufferedBytes += bytesToSamples(leftover) / getBlockBytes();
					bufferQueue.add(0, front);
				} else {
					front.releaseBuffer((byte) 119);
				}

				if (remaining <= 0) {
					break;
				}
			}

			// ENDED is reached only when draining empties the queue; a plain empty queue in other
			// states leaves the state unchanged.
			if (bufferQueue.isEmpty() && getState() == ViewMode2.DRAINING) {
				setState(ViewMode2.ENDED);
			}

			return result;
		}
	}

	@Override
	public void flush() {
		if (getState() == ViewMode2.PAUSED || getState() == ViewMode2.STOPPED || getState() == ViewMode2.PLAYING) {
			setState(ViewMode2.FLUSHING);
			flushPending();
		}

	}

	/**
	 * Unpacks a 21-bit mantissa (bits 0-20), a 10-bit exponent (bits 21-30) and a sign (bit 31) as
	 * ±mantissa × 2^(exponent − 788); mantissa 1 with exponent 788 gives 1.0.
	 */
	float unpackFloat(int value) {
		int mantissa = value & 0x1fffff;
		int sign = value & 0x80000000;
		int exponent = (value & 0x7fe00000) >> 21;
		if (sign != 0) {
			mantissa = -mantissa;
		}

		return (float) ((double) (mantissa) * Math.pow(2.0D, (double) (exponent - 788)));
	}

	@Override
	public int getAvailable() {
		return getOutputCount();
	}

	@Override
	public int bytesToSamples(int bytes) {
		return bytes / (getSampleFormat().code * 223256645 / 8);
	}

	@Override
	public int samplesToBytes(int samples) {
		return samples * (getSampleFormat().code * 223256645 / 8);
	}

	/**
	 * Maps roughly [-1, 1] onto 16-bit signed range. The cast truncates toward zero before
	 * clamping, so 1.5 gives 49150 and is clamped to 32767.
	 */
	int clampToShort(float value) {
		int scaled = (int) (32767.0F * value);
		if (scaled > 32767) {
			return 32767;
		} else {
			return (scaled < -32768) ? -32768 : scaled;
		}
	}

	void clearInput() {
		inputBytes = null;
	}

	@Override
	public TextureMode getLayout() {
		return layout;
	}

	@Override
	public void configure2(int format, WindowMode window, TextureMode layout, int bufferSize) {
		this.bufferSize = bufferSize;
		if (isSupportedFormat2(format, window, layout)) {
			this.window = window;
			this.layout = layout;
		} else {
			throw new RuntimeException("");
		}
	}

	@Override
	public int getBufferCapacity() {
		if (configured) {
			return getChannelCount() < bufferSize ? bufferSize : getChannelCount();
		} else {
			throw new RuntimeException("");
		}
	}

	int getChannelCount() {
		if (configured) {
			return channelCount;
		} else {
			throw new RuntimeException("");
		}
	}

	@Override
	public int getBlockBytes() {
		if (configured) {
			return getChannelCount() < bufferSize ? bufferSize : getChannelCount();
		} else {
			throw new RuntimeException("");
		}
	}

	@Override
	public synchronized boolean isPaused() {
		return setupComplete;
	}

	/**
	 * Same scaling as clampToShort with a 32768 offset: 0.0 gives 32768 and -1.0 gives 1.
	 */
	int clampToUnsignedShort(float value) {
		int scaled = (int) (32767.0F * value + 32768.0F);
		if (scaled > 65535) {
			return 65535;
		} else {
			return (scaled < 0) ? 0 : scaled;
		}
	}

	AudioStreamState[] allocateBuffers(int count, int size) {
		AudioStreamState[] result = new AudioStreamState[count];
		for (int i = 0; i < result.length; ++i) {
			result[i] = acquireBuffer(size);
		}

		return result;
	}

	/**
	 * Prefers an unused cached buffer of exactly size floats. Failing that it takes the smallest
	 * unused larger one, and failing that it creates and registers a new one. startOffset records
	 * the requested size, since a reused array can be longer.
	 */
	AudioStreamState acquireBuffer(int size) {
		synchronized (bufferCache) {
			AudioStreamState exact = null;
			AudioStreamState oversized = (AudioStreamState) bufferCache.findFirstValueAlt((byte) 124);
			int bestSize = size;
			AudioStreamState lastCandidate = null;
			for (; oversized != null; oversized = (AudioStreamState) bufferCache.findFirstValue(1600146321)) {
				if (oversized.values.length > size && !oversized.inUse && (lastCandidate == null || oversized.values.length < bestSize)) {
					lastCandidate = oversized;
					bestSize = lastCandidate.values.length;
				}

				if (oversized.values.length == size && !oversized.inUse) {
					exact = oversized;
					break;
				}
			}

			if (exact == null) {
				exact = lastCandidate;
			}

			if (exact == null) {
				exact = new AudioStreamState(this);
				// Find the first free slot key in the cache
				int i = 0;
				boolean found = false;
				// Scans integer keys from 0 up to 1000 for the first one with no entry; the new
				// buffer is stored under that key.
				while (!found && i < 1000) {
					if (bufferCache.get(i) == null) {
						found = true;
					} else {
						++i;
					}
				}

				exact.endOffset = i;
				float[] localArr = new float[size];
				exact.values = localArr;
				exact.inUse = true;
				exact.startOffset = size;
				if (bufferCache.getFreeSpace(-1936655605) < size * 4) {
					;
				}

				bufferCache.putSized(exact, exact.endOffset, exact.values.length * 4, (byte) 116);
			} else {
				// Reused arrays are zeroed over their full length so earlier contents cannot leak
				// into new tables.
				for (int i = 0; i < exact.values.length; ++i) {
					exact.values[i] = 0.0F;
				}

				exact.startOffset = size;
			}

			exact.inUse = true;
			return exact;
		}
	}

	/**
	 * Only clears inUse; the array stays in the shared cache for acquireBuffer to reuse. null is
	 * ignored.
	 */
	void releaseBuffer(AudioStreamState buffer) {
		if (buffer != null) {
			synchronized (bufferCache) {
				buffer.inUse = false;
			}

		}
	}

	void releaseBuffers(AudioStreamState[] buffers) {
		if (buffers != null) {
			for (int i = 0; i < buffers.length; ++i) {
				this.releaseBuffer(buffers[i]);
			}

		}
	}

	/**
	 * With keepStreamData true, the header data, tables and queued PCM are kept, loopCount is
	 * incremented and restarted is set. With false, every table and buffer goes back to the cache
	 * and configured and setupComplete are cleared. Both modes discard output buffers, the current
	 * buffer and pending packets.
	 */
	synchronized void reset(boolean keepStreamData) {
		if (!keepStreamData) {
			shortBlockSize = 0;
			longBlockSize = 0;
			subMapFlags = null;
			subMapIndices = null;
			releaseBuffers(pcmBuffers);
			pcmBuffers = null;
			releaseBuffers(shortWindowBuffers);
			shortWindowBuffers = null;
			prevBlockSize = 0;
			floorCount = 0;
			channelFlags = null;
			releaseBuffers(longWindowBuffers);
			longWindowBuffers = null;
			releaseBuffer(shortTwiddleA);
			releaseBuffer(shortTwiddleB);
			releaseBuffer(shortTwiddleC);
			releaseBuffer(longTwiddleA);
			releaseBuffer(longTwiddleB);
			releaseBuffer(longTwiddleC);
			shortTwiddleA = null;
			shortTwiddleB = null;
			shortTwiddleC = null;
			longTwiddleA = null;
			longTwiddleB = null;
			longTwiddleC = null;
			shortBitReverse = null;
			longBitReverse = null;
		}

		bytesWritten = 0;

		for (ManagedBuffer decodedAudio : (List<ManagedBuffer>) outputBuffers) {
			decodedAudio.releaseBuffer((byte) 106);
		}

		outputBuffers.clear();
		packetInProgress = false;
		if (currentBuffer != null) {
			synchronized (currentBuffer) {
				currentBuffer.releaseBuffer((byte) 116);
				currentBuffer = null;
			}
		}

		bufferFill = 0;
		carryBytes = 0;
		if (!keepStreamData) {
			synchronized (bufferQueue) {
				for (ManagedBuffer pendingBuffer : (List<ManagedBuffer>) bufferQueue) {
					pendingBuffer.releaseBuffer((byte) 75);
				}

				bufferQueue.clear();
			}

			bufferedBytes = 0;
		}

		synchronized (pendingPackets) {
			for (ManagedBuffer mo : (List<ManagedBuffer>) pendingPackets) {
				mo.releaseBuffer((byte) 31);
			}

			pendingPackets.clear();
		}

		emptyInputReported = false;
		outputCount = 0;
		blockIndex = -1;
		blockIndex2 = -1;
		if (!keepStreamData) {
			this.setSetupComplete(false);
			configured = false;
			loopStart = -1;
			loopEnd = -1;
			limitCount = 0;
			loopCount = 0;
			lastShortBlockIndex = -1;
			lastFrameIndex = -1;
			lastLongBlockIndex = -1;
			loopEndBlock = -1;
			restarted = false;
			endOfStream = false;
		} else {
			++loopCount;
			restarted = true;
		}

	}

	/**
	 * Does nothing while DRAINING; otherwise processes the queue and returns a FLUSHING decoder to
	 * PLAYING.
	 */
	void flushPending() {
		if (this.getState() == ViewMode2.DRAINING) {
			;
		} else {
			this.processQueue();
			if (this.getState() == ViewMode2.FLUSHING) {
				this.setState(ViewMode2.PLAYING);
			}

		}
	}

	/**
	 * Collects bits least significant first across byte boundaries. With bitOffset 3, readBits(7)
	 * takes bits 3-7 of the current byte as result bits 0-4, moves to the next byte, then takes
	 * its low 2 bits as result bits 5-6 and leaves bitOffset at 2.
	 */
	int readBits(int bitCount) {
		int result = 0;
		int bitsRead = 0;
		while (bitCount >= 8 - bitOffset) {
			int bitsAvailable = 8 - bitOffset;
			result += ((inputBytes[bytePosition] >> bitOffset & (1 << bitsAvailable) - 1)) << bitsRead;
			bitOffset = 0;
			++bytePosition;
			bitsRead += bitsAvailable;
			bitCount -= bitsAvailable;
		}

		if (bitCount > 0) {
			result += ((inputBytes[bytePosition] >> bitOffset & (1 << bitCount) - 1)) << bitsRead;
			bitOffset += bitCount;
		}

		return result;
	}

	boolean isPacketInProgress() {
		return packetInProgress;
	}

	/**
	 * Compares four fixed byte values read through getUByte.
	 */
	boolean isOggCapturePattern(ManagedBuffer buffer) {
		return buffer.getUByte(1579803930) == 79 && buffer.getUByte(1367964009) == 103 && buffer.getUByte(1003163044) == 103 && buffer.getUByte(1700169582) == 83;
	}

	/**
	 * The first byte must equal type and the next six must match a fixed signature; data must hold
	 * at least offset + 7 bytes or the array access throws.
	 */
	boolean isVorbisHeader(byte[] data, int offset, int type) {
		if (data[offset] != type) {
			return false;
		} else if (data[offset + 1] == 118 && data[offset + 2] == 111 && data[offset + 3] == 114 && data[offset + 4] == 98 && data[offset + 5] == 105 && data[offset + 6] == 115) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Same unpacking as unpackFloat.
	 */
	float unpackVorbisFloat(int bits) {
		int mantissa = bits & 0x1fffff;
		int sign = bits & 0x80000000;
		int exponent = (bits & 0x7fe00000) >> 21;
		if (sign != 0) {
			mantissa = -mantissa;
		}

		return (float) ((double) mantissa * Math.pow(2.0D, (double) (exponent - 788)));
	}

	int getBytePosition() {
		return bytePosition;
	}

	int clampToByte(float value) {
		int scaled = (int) (value * 127.0F);
		if (scaled > 127) {
			return 127;
		} else {
			return (scaled < -128) ? -128 : scaled;
		}
	}

	/**
	 * Must run before readBits or readBit; header callers pass offset + 7 to skip the type byte
	 * and the six signature bytes.
	 */
	void setInput(byte[] data, int offset) {
		inputBytes = data;
		bytePosition = offset;
		bitOffset = 0;
	}

	/**
	 * Carries bitOffset into bytePosition: at bitOffset 7 the increment makes 8, so bytePosition
	 * advances and bitOffset wraps to 0.
	 */
	int readBit() {
		int bit = inputBytes[bytePosition] >> bitOffset & 1;
		++bitOffset;
		bytePosition += bitOffset >> 3;
		bitOffset &= 7;
		return bit;
	}

	boolean isVorbisHeaderPacket(byte[] data, int offset, int type) {
		if (data[offset] != type) {
			return false;
		} else if (data[offset + 1] == 118 && data[offset + 2] == 111 && data[offset + 3] == 114 && data[offset + 4] == 98 && data[offset + 5] == 105 && data[offset + 6] == 115) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns early while PAUSED or WAITING_INPUT, or once setup is done and enough audio is
	 * buffered. If no packet is in progress it takes the next pending one; with none pending it
	 * moves to WAITING_INPUT and calls onNeedInput once.
	 */
	void feedDecoder() {
		if (this.getState() == ViewMode2.PAUSED) {
			;
		} else if (this.getState() == ViewMode2.WAITING_INPUT) {
			;
		} else if (setupComplete && (float) (this.bufferedBytes / this.getSampleRate()) > maxBufferedSeconds) {
			;
		} else {
			if (!this.isPacketInProgress()) {
				ManagedBuffer headerBuffer = (ManagedBuffer) ((pendingPackets == null || pendingPackets.isEmpty()) ? null : pendingPackets.get(0));
				if (headerBuffer == null) {
					if (!emptyInputReported) {
						this.setState(ViewMode2.WAITING_INPUT);
						listener.onNeedInput((byte) 1);
						emptyInputReported = true;
					}

					return;
				}

				emptyInputReported = false;
				packetInProgress = true;
				pendingPackets.remove(0);
				this.queueBuffer(headerBuffer);
			}

			this.decodePackets();
		}
	}

	boolean isOggCapturePatternAt(ManagedBuffer buffer) {
		return buffer.getUByte(1660390633) == 79 && buffer.getUByte(1865084397) == 103 && buffer.getUByte(1361183763) == 103 && buffer.getUByte(1753000276) == 83;
	}

	/**
	 * Ignored once setup is complete. Type 1 fills stream parameters and sets configured; type 3
	 * is accepted and skipped; type 5 builds the transform tables and the decoder objects; any
	 * other type throws.
	 */
	void parseHeader(byte[] data, int offset) {
		this.bytesWritten = 0;
		if (!this.isPaused()) {
			if (data == null) {
				throw new RuntimeException("");
			} else {
				int headerType = 0;
				if (this.isVorbisHeader(data, offset, 1)) {
					headerType = 1;
				} else if (this.isVorbisHeader(data, offset, 3)) {
					headerType = 3;
				} else {
					if (!this.isVorbisHeader(data, offset, 5)) {
						throw new RuntimeException("" + headerType);
					}

					headerType = 5;
				}

				int codebookCount;
				if (headerType == 1) {
					this.setInput(data, offset + 7);
					codebookCount = this.readBits(32);
					channelCount = this.readBits(8);
					sampleRate = this.readBits(32);
					bitrateMaximum = this.readBits(32);
					bitrateNominal = this.readBits(32);
					bitrateMinimum = this.readBits(32);
					shortBlockSize = 1 << this.readBits(4);
					longBlockSize = 1 << this.readBits(4);
					int framingFlag = 1 << this.readBits(1);
					// The leading 32-bit field must be zero or the header is rejected.
					if (codebookCount != 0 || framingFlag == 0) {
						throw new RuntimeException("");
					}

					configured = true;
					++blockIndex;
				} else if (headerType != 3) {
					if (headerType == 5) {
						if (!this.isVorbisHeader(data, offset, 5)) {
							throw new RuntimeException("");
						}

						this.setInput(data, offset + 7);
						if (longWindowBuffers != null) {
							this.releaseBuffers(longWindowBuffers);
							longWindowBuffers = null;
						}

						// Any previous long-window buffers go back to the cache before new ones
						// are taken for each channel.
						longWindowBuffers = this.allocateBuffers(channelCount, longBlockSize);

						// codebookCount is reused here as the loop counter: 0 builds the
						// short-block tables and 1 the long-block tables.
						for (codebookCount = 0; codebookCount < 2; ++codebookCount) {
							int blockSize = codebookCount != 0 ? longBlockSize : shortBlockSize;
							// For blockSize 256 this gives 128, 64 and 32. A and B then hold 64
							// cos/sin pairs each, C holds 32 pairs, and the bit-reverse table has
							// 32 entries.
							int halfBlockSize = blockSize >> 1;
							int quarterBlockSize = blockSize >> 2;
							int eighthBlockSize = blockSize >> 3;
							AudioStreamState twiddleCoeffA = this.acquireBuffer(halfBlockSize);

							int k;
							for (k = 0; k < quarterBlockSize; ++k) {
								twiddleCoeffA.values[2 * k] = (float) Math.cos((double) (4 * k) * 3.141592653589793D / (double) blockSize);
								twiddleCoeffA.values[2 * k + 1] = -((float) Math.sin(3.141592653589793D * (double) (4 * k) / (double) blockSize));
							}

							AudioStreamState twiddleCoeffB = this.acquireBuffer(halfBlockSize);

							for (k = 0; k < quarterBlockSize; ++k) {
								twiddleCoeffB.values[2 * k] = (float) Math.cos(3.141592653589793D * (double) (2 * k + 1) / (double) (2 * blockSize));
								twiddleCoeffB.values[2 * k + 1] = (float) Math.sin(3.141592653589793D * (double) (2 * k + 1) / (double) (2 * blockSize));
							}

							AudioStreamState twiddleCoeffC = this.acquireBuffer(quarterBlockSize);

							for (k = 0; k < eighthBlockSize; ++k) {
								twiddleCoeffC.values[2 * k] = (float) Math.cos(3.141592653589793D * (double) (4 * k + 2) / (double) blockSize);
								twiddleCoeffC.values[2 * k + 1] = -((float) Math.sin(3.141592653589793D * (double) (4 * k + 2) / (double) blockSize));
							}

							int[] bitReverseTable = new int[eighthBlockSize];
							int ilogResult = BitMath.ilog(eighthBlockSize - 1, 1955428289);

							for (k = 0; k < eighthBlockSize; ++k) {
								bitReverseTable[k] = RectFalloffFunction.reverseBits(k, ilogResult, 980673582);
							}

							if (codebookCount != 0) {
								longTwiddleA = twiddleCoeffA;
								longTwiddleB = twiddleCoeffB;
								longTwiddleC = twiddleCoeffC;
								longBitReverse = bitReverseTable;
							} else {
								shortTwiddleA = twiddleCoeffA;
								shortTwiddleB = twiddleCoeffB;
								shortTwiddleC = twiddleCoeffC;
								shortBitReverse = bitReverseTable;
							}
						}

						this.bindVoices();
						// The codebook section is read as a 6-bit count plus one, then 16 bits per
						// entry are read and discarded.
						codebookCount = this.readBits(6) + 1;

						for (int i = 0; i < codebookCount; ++i) {
							this.readBits(16);
						}

						int floorCount = this.readBits(6) + 1;
						// Arrays are reallocated only when a count changes, so existing
						// FloorDecoder, ResidueDecoder and VorbisFloorSetup objects are reused and
						// set up again.
						if (floors == null || floors.length != floorCount) {
							floors = new FloorDecoder[floorCount];
						}

						int resCount;
						for (resCount = 0; resCount < floorCount; ++resCount) {
							if (floors[resCount] == null) {
								floors[resCount] = new FloorDecoder();
							}

							floors[resCount].setup(this, channelCount);
						}

						resCount = this.readBits(6) + 1;
						if (residueDecoders == null || residueDecoders.length != resCount) {
							residueDecoders = new ResidueDecoder[resCount];
						}

						for (int i = 0; i < resCount; ++i) {
							if (residueDecoders[i] == null) {
								residueDecoders[i] = new ResidueDecoder();
							}

							residueDecoders[i].readSetup(this);
						}

						int mapCount = this.readBits(6) + 1;
						if (floorSetups == null || floorSetups.length != mapCount) {
							floorSetups = new VorbisFloorSetup[mapCount];
						}

						int i;
						for (i = 0; i < mapCount; ++i) {
							if (floorSetups[i] == null) {
								floorSetups[i] = new VorbisFloorSetup();
							}

							floorSetups[i].readFloorSetupAlt(this);
						}

						int modeCount = this.readBits(6) + 1;
						subMapFlags = new boolean[modeCount];
						subMapIndices = new int[modeCount];

						// Each mode reads a flag bit, discards two 16-bit fields and keeps an
						// 8-bit index.
						for (i = 0; i < modeCount; ++i) {
							subMapFlags[i] = this.readBit() != 0;
							this.readBits(16);
							this.readBits(16);
							subMapIndices[i] = this.readBits(8);
						}

						// From here isPaused returns true, so later header packets are ignored
						// until a full reset.
						this.setSetupComplete(true);
					}

				} else {
					;
				}
			}
		}
	}

	/**
	 * Only the window mode is checked, and any of the four listed modes passes; format and layout
	 * are not examined, and a null window returns false.
	 */
	boolean isSupportedFormat(int format, WindowMode window, TextureMode layout) {
		if (window == WindowMode.MODE_A) {
			return true;
		} else if (window == WindowMode.MODE_B) {
			return true;
		} else if (window == WindowMode.MODE_C) {
			return true;
		} else {
			return window == WindowMode.MODE_D;
		}
	}

}
