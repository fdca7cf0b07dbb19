/*
 * Decodes a Vorbis-style audio stream. It accepts packets from a caller, parses the identification
 * and setup headers with a least-significant-bit-first reader, and keeps the tables that later
 * decode steps use. Packets enter through submitPacket. resetState empties the packet lists and,
 * depending on its flag, either tears down all setup data or keeps it so the stream can replay for
 * looping. Float buffers come from a static LRU pool shared by every instance, and the pool is
 * locked on itself while it is used. The identification header must be parsed before the setup
 * header, because the setup pass sizes its tables from the channel count and block sizes read
 * first.
 */
package com.allabex;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class VorbisDecoder implements AudioStreamDecoder {
	int loopStart;
	int loopEnd;
	/**
	 * loopCount counts replays started by resetState(true). When loopMode is set, submitPacket
	 * keeps the stream open while loopCount is below a positive limitCount, or always when
	 * limitCount is negative.
	 */
	int loopCount;
	int limitCount;
	boolean loopMode;
	int overflow;
	/**
	 * Bit-reversal tables for long and short blocks, each with blockSize/8 entries, built together
	 * with the twiddle tables in the setup header pass.
	 */
	int[] longBitReverse;
	int[] shortBitReverse;
	/**
	 * Three interleaved cos/sin tables per block size, built in the setup header pass;
	 * resetState(false) releases them.
	 */
	AudioStreamState longTwiddleA;
	AudioStreamState longTwiddleB;
	AudioStreamState longTwiddleC;
	AudioStreamState shortTwiddleA;
	AudioStreamState shortTwiddleB;
	AudioStreamState shortTwiddleC;
	int[] modeValues;
	/**
	 * Bit-reader cursor: the byte index into packetData and the number of bits already used in
	 * that byte, which is 0 to 7 between calls.
	 */
	int bytePosition;
	int bitOffset;
	int lastShortBlockIndex;
	int lastLongBlockIndex;
	int loopEndBlock;
	boolean looping;
	int lastFrameIndex;
	float outputScale;
	AudioStreamState[] blockBuffers;
	AudioStreamState[] shortWindowBuffers;
	AudioStreamState[] longWindowBuffers;
	int blockIndex2;
	int shortBlockSize;
	int longBlockSize;
	boolean[] frameFlags;
	int prevBlockSize;
	int floorCount;
	boolean[] blockFlags;
	WindowMode windowMode;
	TextureMode outputMode;
	int sampleRate;
	int bitrateMaximum;
	int bitrateNominal;
	int bitrateMinimum;
	boolean identificationRead;
	/**
	 * resetState locks this list on itself while it releases and clears it.
	 */
	List activePackets = new ArrayList();
	boolean hasPendingData;
	/**
	 * resetState sets this to -1, and each accepted identification header raises it by one.
	 */
	int blockIndex;
	int outputCount;
	boolean streamEnded;
	int bufferSize;
	DecoderListener listener;
	int bufferedBytes;
	int bytesWritten;
	int channelCount;
	boolean setupComplete;
	VorbisCodebook[] codebooks;
	FloorDecoder[] floors;
	ResidueDecoder[] residues;
	VorbisFloorSetup[] floorSetups;
	boolean[] modeFlags;
	List pendingPackets;
	byte[] packetData;
	AudioPacket currentPacket;
	int bufferFill;
	int carryBytes;
	/**
	 * resetState(true) keeps this queue; only a full teardown empties it. submitPacket checks it
	 * when choosing between IDLE and DRAINING.
	 */
	List packetQueue;
	List freeBuffers;
	List spareList;
	AtomicReference stateRef;
	boolean[] windowFlags;
	boolean[] sequenceFlags;
	/**
	 * Static cache of parsed codebook sets shared by all decoders. reuseOrBuildSetup matches
	 * entries on codebook count, channel count, sample rate and nominal bitrate.
	 */
	static List setupCache = new ArrayList();
	/**
	 * Static pool of float buffers keyed by slot number and charged four bytes per float.
	 * acquireFloatBuffer holds its monitor for the whole search and insert.
	 */
	static LruCache bufferPool = new LruCache(524288, 1024);

	/**
	 * With full false, releases packets and also every setup table and pooled buffer, and clears
	 * the loop settings, returning the decoder to its state before any header. With full true, the
	 * header data, packetQueue and bufferedBytes survive and the call counts as one more loop
	 * pass, so playback restarts without re-reading headers.
	 */
	synchronized void resetState(boolean full) {
		 if (!full) {
			shortBlockSize = 0;
			longBlockSize = 0;
			modeFlags = null;
			modeValues = null;
			releaseBuffers(blockBuffers);
			blockBuffers = null;
			releaseBuffers(shortWindowBuffers);
			shortWindowBuffers = null;
			prevBlockSize = 0;
			floorCount = 0;
			blockFlags = null;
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
		// Pending packets are released in both modes, and the list is then emptied so none stays
		// referenced.
		for (AudioPacket obj : (List<AudioPacket>) pendingPackets) {
			obj.releaseBuffer((byte) 81);
		}
		pendingPackets.clear();
		hasPendingData = false;
		if (currentPacket != null) {
			synchronized (currentPacket) {
				currentPacket.releaseBuffer((byte) 60);
				currentPacket = null;
			}
		}
		 bufferFill = 0;
		carryBytes = 0;
		if (!full) {
			// The main queue is locked on itself and cleared only in a teardown; a loop restart
			// keeps what is already queued.
			synchronized (packetQueue) {
				 for (AudioPacket obj : (List<AudioPacket>) packetQueue) {
					 obj.releaseBuffer((byte) 11);
				}
				packetQueue.clear();
			}
			 bufferedBytes = 0;
		}
		synchronized (activePackets) {
			 for (AudioPacket obj : (List<AudioPacket>) activePackets) {
				 obj.releaseBuffer((byte) 70);
			}
			activePackets.clear();
		}
		streamEnded = false;
		outputCount = 0;
		blockIndex = -1;
		 blockIndex2 = -1;
		if (!full) {
			setSetupComplete(false);
			identificationRead = false;
			loopStart = -1;
			loopEnd = -1;
			 limitCount = 0;
			loopCount = 0;
			lastShortBlockIndex = -1;
			lastFrameIndex = -1;
			lastLongBlockIndex = -1;
			loopEndBlock = -1;
			looping = false;
			loopMode = false;
		} else {
			// A loop restart raises the counter that submitPacket compares with limitCount.
			loopCount++;
			looping = true;
		}
	}

	@Override
	public void configureOutput(int sampleRate, WindowMode windowMode, TextureMode outputMode, int bufferSize) {
		// bufferSize is stored before the format check, so it changes even when the call throws
		// for an unsupported combination.
		this.bufferSize = bufferSize;

		if (this.isSupportedFormat2(sampleRate, windowMode, outputMode)) {
			this.windowMode = windowMode;
			this.outputMode = outputMode;
		} else {
			throw new RuntimeException("");
		}
	}

	void enqueuePending(AudioPacket packet) {
		pendingPackets.add(packet);
	}

	void enqueuePacket2(AudioPacket packet) {
		// Has the same effect as enqueuePending: both append to pendingPackets.
		pendingPackets.add(packet);
	}

	synchronized void setSetupComplete(boolean setupComplete) {
		this.setupComplete = setupComplete;
	}

	/**
	 * Returns a zeroed, in-use buffer with at least size floats. It prefers a free buffer of
	 * exactly that length, then the smallest free longer one, and otherwise creates a new one.
	 * startOffset records the requested size, since a reused array may be longer. Example: a
	 * request for 256 with free buffers of 512 and 1024 and none of 256 picks the 512 one, zeroes
	 * all 512 entries and sets startOffset to 256.
	 */
	AudioStreamState acquireFloatBuffer(int size) {
		synchronized (bufferPool) {
			Object o = null;
			AudioStreamState c = (AudioStreamState) bufferPool.findFirstValueAlt((byte) 111);
			 AudioStreamState bestFit = null;
			 int bestSize = size;
			// Walks the pool's values. A free exact match ends the walk early; otherwise c ends
			// null and bestFit is used.
			while (c != null) {
				 if (c.samples.length > size && !c.inUse && (bestFit == null || c.samples.length < bestSize)) {
					bestFit = c;
					bestSize = bestFit.samples.length;
				}
				if (c.samples.length == size && !c.inUse) {
					break;
				}
				c = (AudioStreamState) bufferPool.findFirstValue(1600146321);
			}
			if (c == null) {
				c = bestFit;
			}
			if (c == null) {
				c = new AudioStreamState(this);
				 int slot = 0;
				int found = 0;
				// Takes the lowest key from 0 upward that has no pool entry. If keys 0 to 999 are
				// all used, slot ends at 1000.
				while (found == 0 && slot < 1000) {
					if (bufferPool.get(slot) != null) {
						slot++;
					} else {
						 found = 1;
					}
				}
				c.endOffset = slot;
				float[] d = new float[size];
				c.samples = d;
				 c.inUse = true;
				c.startOffset = size;
				if (bufferPool.getFreeSpace(-1241855392) < size * 4) {
				}
				// Registered at four bytes per float, so a 256-float buffer is charged 1024.
				bufferPool.putSized(c, c.endOffset, d.length * 4, (byte) 56);
			} else {
				 for (int k = 0; k < c.samples.length; k++) {
					c.samples[k] = 0.0f;
				}
				c.startOffset = size;
			}
			c.inUse = true;
			return c;
		}
	}

	@Override
	public void submitPacket(AudioPacket packet) {
		if (getState() == ViewMode2.DRAINING || getState() == ViewMode2.IDLE) {
			if (packet != null) {
				packet.releaseBuffer((byte) 123);
			}
		} else if (packet == null) {
			 boolean keepOpen = loopMode && (limitCount > 0 && loopCount < limitCount || limitCount < 0);
			if (packetQueue.isEmpty()) {
				if (!keepOpen) {
					clearPacketData();
					setState(ViewMode2.IDLE);
				}
			} else if (!keepOpen) {
				clearPacketData();
				setState(ViewMode2.DRAINING);
			}
			if (keepOpen) {
				reset(true);
			}
		} else {
			enqueuePacket(packet);
		}
	}

	int getSampleRate() {
		// Returns sampleRate only while isPaused() is true and throws otherwise.
		if (isPaused()) {
			return sampleRate;
		}
		throw new RuntimeException("");
	}

	// Checks for the "OggS" capture pattern at the start of an Ogg page.
	boolean isOggPageHeader(AudioPacket packet) {
		if (packet.getUByte(788874887) == 79 && packet.getUByte(1663730222) == 103 && packet.getUByte(561260677) == 103 && packet.getUByte(1174456187) == 83) {
			return true;
		}
		return false;
	}

	void clearPacketData() {
		packetData = null;
	}

	// Unpacks a float stored in the Vorbis 32-bit packed format.
	float decodeFloat32(int packed) {
		 // The low 21 bits are the mantissa, bits 21 to 30 the exponent and bit 31 the sign,
		 // giving mantissa * 2^(exponent - 788). Example: an exponent field of 788 with mantissa 1
		 // gives 1.0, and setting the sign bit as well gives -1.0.
		 int mantissa = packed & 0x1fffff;
		 int signBit = packed & 0x80000000;
		 int exponent = (packed & 0x7fe00000) >> 21;
		if (signBit != 0) {
			mantissa = -mantissa;
		}
		return (float) (mantissa * Math.pow(2.0, exponent - 788));
	}

	@Override
	public void setListener2(DecoderListener listener) {
		this.listener = listener;
	}

	int getBytePosition2() {
		return bytePosition;
	}

	int getBitOffset() {
		return bitOffset;
	}

	/**
	 * Points the bit reader at data, starting at position and aligned to a byte boundary.
	 */
	void setPacketData(byte[] data, int position) {
		packetData = data;
		bytePosition = position;
		bitOffset = 0;
	}

	@Override
	public int getReadyCount() {
		return getOutputCount();
	}

	/**
	 * Reads count bits least significant first. The loop consumes the rest of each byte and places
	 * those bits above the ones already read; a final partial read leaves bitOffset mid-byte.
	 * Example: with bitOffset 6 and count 5, the top two bits of the current byte become bits 0-1,
	 * the cursor moves on, the low three bits of the next byte become bits 2-4, and bitOffset ends
	 * at 3.
	 */
	int readBits2(int count) {
		 int value = 0;
		 int shift = 0;
		while (count >= 8 - bitOffset) {
			 int chunk = 8 - bitOffset;
			// The mask removes the sign-extended bits that a Java byte carries after the shift.
			value += (packetData[bytePosition] >> bitOffset & (1 << chunk) - 1) << shift;
			bitOffset = 0;
			bytePosition++;
			 shift += chunk;
			count -= chunk;
		}
		if (count > 0) {
			value += (packetData[bytePosition] >> bitOffset & (1 << count) - 1) << shift;
			bitOffset += count;
		}
		return value;
	}

	public VorbisDecoder(float outputScale) {
		pendingPackets = new ArrayList();
		currentPacket = null;
		bufferFill = 0;
		carryBytes = 0;
		packetQueue = new ArrayList();
		freeBuffers = new ArrayList();
		spareList = new ArrayList();
		stateRef = new AtomicReference(null);
		 overflow = 0;
		loopMode = false;
		bufferedBytes = 0;
		 frameFlags = null;
		windowFlags = null;
		sequenceFlags = null;
		this.outputScale = outputScale;
		windowMode = WindowMode.DEFAULT;
		outputMode = TextureMode.DEFAULT;
		reset(false);
	}

	void reuseOrBuildSetup() {
		 // The codebook count is 8 bits plus one, so 1 to 256. A hit needs a cached entry with end
		 // and partitionSize zero and the same count, channel count, sample rate and nominal
		 // bitrate. On a hit, the cached array is shared, not copied, and alignBits(this) is
		 // called on each codebook. On a miss, each codebook is parsed from the stream and the new
		 // set is added to the static cache.
		 int codebookCount = readBits(8) + 1;
		for (ResidueConfig c : (List<ResidueConfig>) setupCache) {
			if (c.end == 0 && c.partitionSize == 0 && c.codebooks.length == codebookCount && c.type == channelCount && c.begin == sampleRate && c.classifications == bitrateNominal) {
				codebooks = c.codebooks;
				for (int k = 0; k < codebooks.length; k++) {
					 codebooks[k].alignBits(this);
				}
				return;
			}
		}
		codebooks = new VorbisCodebook[codebookCount];
		for (int k = 0; k < codebookCount; k++) {
			if (codebooks[k] == null) {
				codebooks[k] = new VorbisCodebook();
			}
			codebooks[k].parseCodebook(this);
		}
		 ResidueConfig c = new ResidueConfig(channelCount, sampleRate, bitrateMaximum, bitrateMinimum, bitrateNominal, codebooks);
		setupCache.add(c);
	}

	@Override
	public void setStreamEnded(boolean z) {
		// false pauses. true calls reset(true) and sets READY_UNUSED only when the state is IDLE,
		// and does nothing in any other state.
		if (!z) {
			pause();
		} else if (getState() == ViewMode2.IDLE) {
			reset(true);
			setState(ViewMode2.READY_UNUSED);
		}
	}

	/**
	 * Parses one header packet whose type (1, 3 or 5) is chosen with isVorbisHeader. Type 3 is
	 * accepted and ignored, and any other packet throws. While paused it returns at once, though
	 * bytesWritten is still cleared.
	 */
	void parseHeaderPacket(byte[] data, int offset) {
		bytesWritten = 0;
		if (isPaused()) {
			return;
		}
		if (data == null) {
			throw new RuntimeException("");
		}
		 int index = 0;
		 int headerType;
		if (isVorbisHeader(data, offset, 1)) {
			headerType = 1;
		} else if (isVorbisHeader(data, offset, 3)) {
			headerType = 3;
		} else if (isVorbisHeader(data, offset, 5)) {
			headerType = 5;
		} else {
			throw new RuntimeException("" + index);
		}
		if (headerType == 1) {
			// Fields start seven bytes past offset, in this order: version, channels, sample rate,
			// then maximum, nominal and minimum bitrate.
			setInput(data, offset + 7);
			 int version = readBits(32);
			 channelCount = readBits(8);
			 sampleRate = readBits(32);
			 bitrateMaximum = readBits(32);
			 bitrateNominal = readBits(32);
			 bitrateMinimum = readBits(32);
			// Block sizes are stored as 4-bit exponents. Exponents 8 and 11 give 256 and 2048,
			// which pass the 64-to-8192 range check and the check that the short size is not above
			// the long.
			shortBlockSize = 1 << readBits(4);
			longBlockSize = 1 << readBits(4);
			 int framingBit = 1 << readBits(1);
			if (version != 0 || framingBit == 0 || channelCount == 0 || shortBlockSize < 64 || longBlockSize > 8192 || shortBlockSize > longBlockSize) {
				throw new RuntimeException("");
			}
			identificationRead = true;
			// Moves blockIndex from -1 after a reset to 0.
			blockIndex++;
		} else if (headerType == 3) {
		} else if (headerType == 5) {
			if (!isVorbisHeader(data, offset, 5)) {
				throw new RuntimeException("");
			}
			setInput(data, offset + 7);
			// Any previous long-window buffers go back to the pool before allocateBuffers is
			// called with the channel count and long block size.
			if (longWindowBuffers != null) {
				releaseBuffers(longWindowBuffers);
				longWindowBuffers = null;
			}
			longWindowBuffers = allocateBuffers(channelCount, longBlockSize);
			// Pass 0 builds the short-block tables and pass 1 the long-block ones. For size n:
			// tableA holds n/4 pairs of cos and -sin of 4πk/n; tableB holds n/4 pairs of cos and
			// sin of (2k+1)π/2n; tableC holds n/8 pairs of cos and -sin of (4k+2)π/n. For n 256
			// they fill 128, 128 and 64 floats.
			for (int windowIndex = 0; windowIndex < 2; windowIndex++) {
				 int size = windowIndex != 0 ? longBlockSize : shortBlockSize;
				 int half = size >> 1;
				 int quarter = size >> 2;
				 int eighth = size >> 3;
				 AudioStreamState tableA = acquireBuffer(half);
				 for (int k = 0; k < quarter; k++) {
					 tableA.samples[2 * k] = (float) Math.cos(4 * k * 3.141592653589793 / size);
					 tableA.samples[2 * k + 1] = - (float) Math.sin(4 * k * 3.141592653589793 / size);
				}
				 AudioStreamState tableB = acquireBuffer(half);
				 for (int k = 0; k < quarter; k++) {
					 tableB.samples[2 * k] = (float) Math.cos((2 * k + 1) * 3.141592653589793 / (2 * size));
					 tableB.samples[2 * k + 1] = (float) Math.sin((2 * k + 1) * 3.141592653589793 / (2 * size));
				}
				 AudioStreamState tableC = acquireBuffer(quarter);
				 for (int k = 0; k < eighth; k++) {
					 tableC.samples[2 * k] = (float) Math.cos((4 * k + 2) * 3.141592653589793 / size);
					 tableC.samples[2 * k + 1] = - (float) Math.sin((4 * k + 2) * 3.141592653589793 / size);
				}
				 // Has one entry per complex pair in tableC, each k reversed over bitCount bits,
				 // so a 256 block gets 32 entries.
				 int[] bitReverse = new int[eighth];
				 int bitCount = BitMath.ilog(eighth - 1, 1434799620);
				 for (int k = 0; k < eighth; k++) {
					 bitReverse[k] = RectFalloffFunction.reverseBits(k, bitCount, 864392567);
				}
				if (windowIndex != 0) {
					 longTwiddleA = tableA;
					 longTwiddleB = tableB;
					 longTwiddleC = tableC;
					 longBitReverse = bitReverse;
				} else {
					shortTwiddleA = tableA;
					shortTwiddleB = tableB;
					shortTwiddleC = tableC;
					 shortBitReverse = bitReverse;
				}
			}
			bindVoices();
			 // Transform entries are counted, and their 16-bit values are read and dropped so the
			 // reader stays aligned.
			 int transformCount = readBits(6) + 1;
			for (int k = 0; k < transformCount; k++) {
				 readBits(16);
			}
			 int floorCount = readBits(6) + 1;
			// Floor, residue and mapping arrays are reused when their count matches, and existing
			// objects re-read their setup in place. The local floorCount hides the field of the
			// same name.
			if (floors == null || floors.length != floorCount) {
				floors = new FloorDecoder[floorCount];
			}
			for (int k = 0; k < floorCount; k++) {
				if (floors[k] == null) {
					floors[k] = new FloorDecoder();
				}
				floors[k].readSetup(this, channelCount);
			}
			 int residueCount = readBits(6) + 1;
			if (residues == null || residues.length != residueCount) {
				residues = new ResidueDecoder[residueCount];
			}
			for (int k = 0; k < residueCount; k++) {
				if (residues[k] == null) {
					residues[k] = new ResidueDecoder();
				}
				residues[k].readSetup(this);
			}
			 int mapCount = readBits(6) + 1;
			if (floorSetups == null || floorSetups.length != mapCount) {
				floorSetups = new VorbisFloorSetup[mapCount];
			}
			for (int k = 0; k < mapCount; k++) {
				if (floorSetups[k] == null) {
					floorSetups[k] = new VorbisFloorSetup();
				}
				floorSetups[k].readFloorSetupAlt(this);
			}
			 int modeCount = readBits(6) + 1;
			// Per mode: a one-bit flag kept in modeFlags, two 16-bit fields skipped, and an 8-bit
			// value kept in modeValues.
			modeFlags = new boolean[modeCount];
			modeValues = new int[modeCount];
			for (int k = 0; k < modeCount; k++) {
				modeFlags[k] = readBit() != 0;
				readBits(16);
				readBits(16);
				modeValues[k] = readBits(8);
			}
			// Set only after every table above has been parsed without throwing.
			setSetupComplete(true);
		}
	}

	/**
	 * Follows parseHeaderPacket step for step; only the constant arguments passed to BitMath.ilog
	 * and reverseBits differ. An edit to either header parser needs the same edit in the other to
	 * keep them matching.
	 */
	void parseHeaderPacketVariant(byte[] data, int offset) {
		 bytesWritten = 0;
		if (isPaused()) {
			return;
		}
		if (data == null) {
			throw new RuntimeException("");
		}
		 int index = 0;
		 int headerType;
		if (isVorbisHeader(data, offset, 1)) {
			headerType = 1;
		} else if (isVorbisHeader(data, offset, 3)) {
			headerType = 3;
		} else if (isVorbisHeader(data, offset, 5)) {
			headerType = 5;
		} else {
			throw new RuntimeException("" + index);
		}
		if (headerType == 1) {
			setInput(data, offset + 7);
			 int version = readBits(32);
			 channelCount = readBits(8);
			 sampleRate = readBits(32);
			 bitrateMaximum = readBits(32);
			 bitrateNominal = readBits(32);
			 bitrateMinimum = readBits(32);
			shortBlockSize = 1 << readBits(4);
			longBlockSize = 1 << readBits(4);
			 int framingBit = 1 << readBits(1);
			if (version != 0 || framingBit == 0 || channelCount == 0 || shortBlockSize < 64 || longBlockSize > 8192 || shortBlockSize > longBlockSize) {
				throw new RuntimeException("");
			}
			 identificationRead = true;
			blockIndex++;
		} else if (headerType == 3) {
		} else if (headerType == 5) {
			if (!isVorbisHeader(data, offset, 5)) {
				throw new RuntimeException("");
			}
			setInput(data, offset + 7);
			if (longWindowBuffers != null) {
				releaseBuffers(longWindowBuffers);
				 longWindowBuffers = null;
			}
			longWindowBuffers = allocateBuffers(channelCount, longBlockSize);
			for (int windowIndex = 0; windowIndex < 2; windowIndex++) {
				 int size = windowIndex != 0 ? longBlockSize : shortBlockSize;
				 int half = size >> 1;
				 int quarter = size >> 2;
				 int eighth = size >> 3;
				 AudioStreamState tableA = acquireBuffer(half);
				 for (int k = 0; k < quarter; k++) {
					 tableA.samples[2 * k] = (float) Math.cos(4 * k * 3.141592653589793 / size);
					 tableA.samples[2 * k + 1] = - (float) Math.sin(4 * k * 3.141592653589793 / size);
				}
				 AudioStreamState tableB = acquireBuffer(half);
				 for (int k = 0; k < quarter; k++) {
					 tableB.samples[2 * k] = (float) Math.cos((2 * k + 1) * 3.141592653589793 / (2 * size));
					 tableB.samples[2 * k + 1] = (float) Math.sin((2 * k + 1) * 3.141592653589793 / (2 * size));
				}
				 AudioStreamState tableC = acquireBuffer(quarter);
				 for (int k = 0; k < eighth; k++) {
					 tableC.samples[2 * k] = (float) Math.cos((4 * k + 2) * 3.141592653589793 / size);
					 tableC.samples[2 * k + 1] = - (float) Math.sin((4 * k + 2) * 3.141592653589793 / size);
				}
				 int[] bitReverse = new int[eighth];
				 int bitCount = BitMath.ilog(eighth - 1, 1506488666);
				 for (int k = 0; k < eighth; k++) {
					 bitReverse[k] = RectFalloffFunction.reverseBits(k, bitCount, 805331201);
				}
				if (windowIndex != 0) {
					longTwiddleA = tableA;
					longTwiddleB = tableB;
					longTwiddleC = tableC;
					longBitReverse = bitReverse;
				} else {
					shortTwiddleA = tableA;
					shortTwiddleB = tableB;
					shortTwiddleC = tableC;
					shortBitReverse = bitReverse;
				}
			}
			bindVoices();
			 int transformCount = readBits(6) + 1;
			for (int k = 0; k < transformCount; k++) {
				readBits(16);
			}
			 int floorCount = readBits(6) + 1;
			if (floors == null || floors.length != floorCount) {
				floors = new FloorDecoder[floorCount];
			}
			for (int k = 0; k < floorCount; k++) {
				if (floors[k] == null) {
					floors[k] = new FloorDecoder();
				}
				floors[k].readSetup(this, channelCount);
			}
			 int residueCount = readBits(6) + 1;
			if (residues == null || residues.length != residueCount) {
				residues = new ResidueDecoder[residueCount];
			}
			for (int k = 0; k < residueCount; k++) {
				if (residues[k] == null) {
					 residues[k] = new ResidueDecoder();
				}
				residues[k].readSetup(this);
			}
			 int mapCount = readBits(6) + 1;
			if (floorSetups == null || floorSetups.length != mapCount) {
				floorSetups = new VorbisFloorSetup[mapCount];
			}
			for (int k = 0; k < mapCount; k++) {
				if (floorSetups[k] == null) {
					floorSetups[k] = new VorbisFloorSetup();
				}
				floorSetups[k].readFloorSetupAlt(this);
			}
			 int modeCount = readBits(6) + 1;
			modeFlags = new boolean[modeCount];
			modeValues = new int[modeCount];
			for (int k = 0; k < modeCount; k++) {
				modeFlags[k] = readBit() != 0;
				readBits(16);
				readBits(16);
				modeValues[k] = readBits(8);
			}
			setSetupComplete(true);
		}
	}
}
