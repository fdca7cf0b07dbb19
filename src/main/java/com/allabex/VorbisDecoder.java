package com.allabex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Most public overrides come in groups of aliases that share one body, and many helpers have B, C,
 * D or E duplicates, so a behaviour change has to be made in each copy; the copies are not all
 * identical, so check each one. Locking is partial: enqueue, reset and flush synchronize on the
 * decoder, output goes through the finishedPackets lock, and the block pool has its own lock.
 */
public class VorbisDecoder implements AudioOutput {
	
	/**
	 * f becomes maxLatency, the threshold that processQueue and flushPackets compare with
	 * bufferedBytes divided by the sample rate before decoding more. Output defaults to SIGNED_16
	 * with TextureMode.DEFAULT until a layout call replaces them.
	 */
	public VorbisDecoder(float f) {
		pendingPackets = new ArrayList<>();
		currentPage = null;
		pendingBytes = 0;
		carryOver = 0;
		finishedPackets = new ArrayList<>();
		packetStarts = new ArrayList<>();
		packetSizes = new ArrayList<>();
		decodeResult = new AtomicReference<>(null);
		trimSamples = 0;
		loopEnabled = false;
		bufferedBytes = 0;
		channelDone = null;
		channelDoneBackup = null;
		channelScratch = null;
		maxLatency = f;
		channelMode = WindowMode.SIGNED_16;
		mixMode = TextureMode.DEFAULT;
		// Runs the full reset so every counter, loop field and block reference starts from its
		// reset value; state keeps its field initializer STOPPED because resetState never assigns
		// it, and inputPackets already exists because field initializers run before this body.
		resetState(false);
	}
	
	/**
	 * The listener receives onEvent((byte) 1) from processQueue when input runs out; processQueue
	 * calls it without a null check, so it has to be set before decoding starts.
	 */
	@Override
	public void setListener(DataRequestListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void removeListener(DataRequestListener listener) {
		this.listener = listener;
	}
	
	/**
	 * minBufferSize is stored before the format check, so it changes even when the call throws.
	 * Only the channel mode decides acceptance: any of the four signed or unsigned 8- and 16-bit
	 * modes passes, bufferSize and mixMode are not inspected, and a null or other mode throws a
	 * RuntimeException with an empty message.
	 */
	@Override
	public void layoutChildren(int bufferSize, WindowMode channelMode, TextureMode mixMode, int minBufferSize) {
		this.minBufferSize = minBufferSize;
		if(isSupportedFormat(bufferSize, channelMode, mixMode)) {
			this.channelMode = channelMode;
			this.mixMode = mixMode;
		} else {
			throw new RuntimeException("");
		}
	}
	
	/**
	 * The minBufferSize stored here can widen getTargetSize: with a mono stream and minBufferSize
	 * 2, flushPackets writes each decoded sample twice per output frame.
	 */
	@Override
	public void placeChildren(int bufferSize, WindowMode channelMode, TextureMode mixMode, int minBufferSize) {
		this.minBufferSize = minBufferSize;
		if(isSupportedFormat(bufferSize, channelMode, mixMode)) {
			this.channelMode = channelMode;
			this.mixMode = mixMode;
		} else {
			throw new RuntimeException("");
		}
	}
	
	/**
	 * The stored channelMode later picks the converter in flushPackets (toShort, toUnsigned16,
	 * toByte or toUnsignedByte), and mixMode picks between putShort and putShortLE for the two
	 * 16-bit modes.
	 */
	@Override
	public void measureChildren(int bufferSize, WindowMode channelMode, TextureMode mixMode, int minBufferSize) {
		this.minBufferSize = minBufferSize;
		if(isSupportedFormat(bufferSize, channelMode, mixMode)) {
			this.channelMode = channelMode;
			this.mixMode = mixMode;
		} else {
			throw new RuntimeException("");
		}
	}
	
	/**
	 * loop_iterations encodes the loop policy that submitPage and flushPackets read. A negative
	 * value loops without limit. Zero turns off the loop-marker bookkeeping in flushPackets. A
	 * positive n allows restarts while loopIteration is below n. The two sample positions are
	 * compared with samplesWritten, which counts from the first decoded sample of the pass.
	 */
	@Override
	public void updateBounds(boolean loop, int loop_iterations, int loop_start_sample, int loop_end_sample) {
		loopEnabled = loop;
		this.loopCount = loop_iterations;
		this.loopStart = loop_start_sample;
		this.loopEnd = loop_end_sample;
	}
	
	/**
	 * Example: loop true, 2 iterations, start 1000, end 5000. The first pass plays from sample 0
	 * up to 5000. Each end of input restarts with skipping set, so the second and third passes
	 * drop samples before 1000. Only the third pass, with loopIteration at 2, plays past 5000 to
	 * the end of the stream, after which end of input finishes playback.
	 */
	@Override
	public void setBounds(boolean loop, int loop_iterations, int loop_start_sample, int loop_end_sample) {
		loopEnabled = loop;
		this.loopCount = loop_iterations;
		this.loopStart = loop_start_sample;
		this.loopEnd = loop_end_sample;
	}
	
	/**
	 * These values are wiped by resetState(false), which halt, haltB and reset all run, so bounds
	 * must be applied again after a stop.
	 */
	@Override
	public void applyBounds(boolean loop, int loop_iterations, int loop_start_sample, int loop_end_sample) {
		loopEnabled = loop;
		this.loopCount = loop_iterations;
		this.loopStart = loop_start_sample;
		this.loopEnd = loop_end_sample;
	}
	
	/**
	 * New bounds take effect on the next sample flushPackets examines; loopStartPacket and
	 * loopEndPacket keep the first values they recorded until a full reset.
	 */
	@Override
	public void moveTo(boolean loop, int loop_iterations, int loop_start_sample, int loop_end_sample) {
		loopEnabled = loop;
		this.loopCount = loop_iterations;
		this.loopStart = loop_start_sample;
		this.loopEnd = loop_end_sample;
	}
	
	/**
	 * A non-null buffer is queued and the state set to ACTIVE, which also lifts STARVED so
	 * processQueue runs again. A null buffer marks end of input. Without a further loop the
	 * decoder goes to FINISHED if no PCM is waiting, or to DRAINING so pullBlock can empty
	 * finishedPackets and set FINISHED itself.
	 */
	@Override
	public void submitPage(Buffer packetData) {
		// Once draining or finished, incoming buffers are released and dropped instead of queued.
		if(getState() == ViewMode2.DRAINING || getState() == ViewMode2.FINISHED) {
			if(packetData != null) {
				packetData.releaseBuffer((byte) 102);
			}
			return;
		}
		if(packetData != null) {
			enqueuePacket(packetData);
		} else {
			// Example: loopEnabled with loopCount 2 and loopIteration 1 gives true, loopCount -1
			// always gives true, and loopCount 0 never does.
			boolean loop = loopEnabled && ((loopCount > 0 && loopIteration < loopCount) || loopCount < 0);
			if(finishedPackets.isEmpty()) {
				if(!loop) {
					releaseInput();
					setState(ViewMode2.FINISHED);
				}
			} else if(!loop) {
				releaseInput();
				setState(ViewMode2.DRAINING);
			}
			// A restart keeps the parsed headers and already finished PCM but clears queued input;
			// pages fed afterwards are counted again from pageIndex -1 and matched against the
			// pageCount of the first pass.
			if(loop) {
				resetState(true);
			}
		}
	}
	
	/**
	 * Same end-of-input handling as submitPage; a null argument is the end marker, not a request
	 * to clear the source.
	 */
	@Override
	public void setSource(Buffer packetData) {
		if(getState() == ViewMode2.DRAINING || getState() == ViewMode2.FINISHED) {
			if(packetData != null) {
				packetData.releaseBuffer((byte) 123);
			}
			return;
		}
		if(packetData != null) {
			enqueuePacket(packetData);
		} else {
			boolean loop = loopEnabled && ((loopCount > 0 && loopIteration < loopCount) || loopCount < 0);
			if(finishedPackets.isEmpty()) {
				if(!loop) {
					releaseInput();
					setState(ViewMode2.FINISHED);
				}
			} else if(!loop) {
				releaseInput();
				setState(ViewMode2.DRAINING);
			}
			if(loop) {
				resetState(true);
			}
		}
	}
	
	/**
	 * Pulls up to pageSize units of converted PCM, sized in bytes by framesToBytes; the returned
	 * buffer is allocated for the full request even when less audio is ready.
	 */
	@Override
	public Buffer getChild(int pageSize) {
		return pullBlock(pageSize);
	}
	
	/**
	 * The caller owns the returned buffer; the finished buffers consumed to fill it are released
	 * inside pullBlock.
	 */
	@Override
	public Buffer getChildAt(int pageSize) {
		return pullBlock(pageSize);
	}
	
	/**
	 * Calling this while DRAINING can complete the stream, because pullBlock sets FINISHED when it
	 * empties finishedPackets in that state.
	 */
	@Override
	public Buffer getSlot(int pageSize) {
		return pullBlock(pageSize);
	}
	
	/**
	 * With nothing buffered it returns an empty buffer of the requested capacity and changes no
	 * state unless the decoder is DRAINING.
	 */
	@Override
	public Buffer getBuffer(int pageSize) {
		return pullBlock(pageSize);
	}
	
	@Override
	public WindowMode getChannelMode() {
		return channelMode;
	}
	
	/**
	 * getOutputMode is what the byte and frame conversions read, so changing channelMode through a
	 * layout call changes their divisor at once.
	 */
	@Override
	public WindowMode getOutputMode() {
		return channelMode;
	}
	
	@Override
	public WindowMode getFormat() {
		return channelMode;
	}
	
	/**
	 * Only a stopped, halted or active decoder is pumped; calls in STARVED, DRAINING or FINISHED
	 * do nothing, so after starvation new input through submitPage, which sets ACTIVE, must arrive
	 * before start has an effect.
	 */
	@Override
	public void start() {
		if(getState() == ViewMode2.HALTED || getState() == ViewMode2.STOPPED || getState() == ViewMode2.ACTIVE) {
			setState(ViewMode2.DECODING);
			tick();
		}
	}
	
	/**
	 * Alias of start with the same state filter: DECODING is set before tick runs so processQueue
	 * can tell an in-progress pass from a halt.
	 */
	@Override
	public void startB() {
		if(getState() == ViewMode2.HALTED || getState() == ViewMode2.STOPPED || getState() == ViewMode2.ACTIVE) {
			setState(ViewMode2.DECODING);
			tick();
		}
	}
	
	/**
	 * Alias of start; each call triggers at most one processQueue pass.
	 */
	@Override
	public void startC() {
		if(getState() == ViewMode2.HALTED || getState() == ViewMode2.STOPPED || getState() == ViewMode2.ACTIVE) {
			setState(ViewMode2.DECODING);
			tick();
		}
	}
	
	/**
	 * One pass decodes the pages already buffered in currentPage until data, latency or the page
	 * check stops it, then returns without waiting for more input.
	 */
	@Override
	public void pump() {
		if(getState() == ViewMode2.HALTED || getState() == ViewMode2.STOPPED || getState() == ViewMode2.ACTIVE) {
			setState(ViewMode2.DECODING);
			tick();
		}
	}
	
	/**
	 * DECODING marks a pass in progress. If processQueue leaves it unchanged, the pass ended
	 * normally and the state returns to ACTIVE. A STARVED state set inside the pass is kept.
	 */
	void tick() {
		if(getState() == ViewMode2.DRAINING) {
			return;
		}
		processQueue();
		if(getState() == ViewMode2.DECODING) {
			setState(ViewMode2.ACTIVE);
		}
	}
	
	@Override
	public ViewMode2 getState() {
		return state;
	}
	
	@Override
	public ViewMode2 getStateB() {
		return state;
	}
	
	@Override
	public ViewMode2 getMode() {
		return state;
	}
	
	/**
	 * false stops decoding through halt, which discards headers and buffered audio. true only acts
	 * on a FINISHED decoder: it rewinds it for replay with the headers kept and loopIteration
	 * advanced. Other states are left as they are.
	 */
	@Override
	public void setVisible(boolean active) {
		if(!active) {
			halt();
		} else if(getState() == ViewMode2.FINISHED) {
			resetState(true);
			setState(ViewMode2.ACTIVE);
		}
	}
	
	/**
	 * Example: after a stream ends in FINISHED, setEnabled(true) sets ACTIVE with skipping on, so
	 * when a loop start is set the next pass drops samples before it.
	 */
	@Override
	public void setEnabled(boolean active) {
		if(!active) {
			halt();
		} else if(getState() == ViewMode2.FINISHED) {
			resetState(true);
			setState(ViewMode2.ACTIVE);
		}
	}
	
	/**
	 * Returns the running total kept by flushPackets and pullBlock, which add or subtract
	 * bytesToFrames(length) / getTargetSize() per buffer; a full reset sets it to 0.
	 */
	@Override
	public int getAvailableBytes() {
		return getBufferedBytes();
	}
	
	@Override
	public int getAvailableBytesB() {
		return getBufferedBytes();
	}
	
	@Override
	public int getAvailableBytesC() {
		return getBufferedBytes();
	}
	
	@Override
	public int getAvailable() {
		return getBufferedBytes();
	}
	
	/**
	 * Accepts exactly the four modes that the conversion loop in flushPackets writes; any other
	 * mode would reach no branch there and produce no sample bytes.
	 */
	boolean isSupportedFormat(int bufferSize, WindowMode channels, TextureMode mixMode) {
		if(channels == WindowMode.SIGNED_16)
			return true;
		if(channels == WindowMode.SIGNED_8)
			return true;
		if(channels == WindowMode.UNSIGNED_16)
			return true;
		if(channels == WindowMode.UNSIGNED_8)
			return true;
		return false;
	}
	
	/**
	 * Duplicates isSupportedFormat with the same four accepted modes and the same unused
	 * bufferSize and mixMode parameters.
	 */
	boolean isSupportedFormatB(int bufferSize, WindowMode channels, TextureMode mixMode) {
		if(channels == WindowMode.SIGNED_16)
			return true;
		if(channels == WindowMode.SIGNED_8)
			return true;
		if(channels == WindowMode.UNSIGNED_16)
			return true;
		if(channels == WindowMode.UNSIGNED_8)
			return true;
		return false;
	}
	
	int getBufferedBytes() {
		return bufferedBytes;
	}
	
	int getBufferedBytesB() {
		return bufferedBytes;
	}
	
	/**
	 * Counts the bits up to the highest set bit, which decodePacket uses as the width of the mode
	 * number: 0 gives 0, 1 gives 1, 3 gives 2 and 4 gives 3. Zero or negative input returns 0, so
	 * a stream with one mode reads no mode bits.
	 */
	int bitLength(int n) {
		int count = 0;
		while(n > 0) {
			count++;
			n >>= 1;
		}
		return count;
	}
	
	/**
	 * Same count as bitLength; for 7 the loop runs three times (7, 3, 1) and returns 3.
	 */
	int bitLengthB(int n) {
		int count = 0;
		while(n > 0) {
			count++;
			n >>= 1;
		}
		return count;
	}
	
	/**
	 * Position of the next unread bit within the byte at inputOffset, always 0 to 7 after readBit
	 * or readBits.
	 */
	int getBitOffset() {
		return bitOffset;
	}
	
	int getBitOffsetB() {
		return bitOffset;
	}
	
	/**
	 * Always performs a full reset, dropping setup, loop bounds and queued data. The resulting
	 * state is HALTED only when a decoding pass is in progress, and start accepts both results.
	 */
	@Override
	public void halt() {
		if(getState() != ViewMode2.DECODING) {
			resetState(false);
			setState(ViewMode2.STOPPED);
		} else {
			resetState(false);
			setState(ViewMode2.HALTED);
		}
	}
	
	/**
	 * Alias of halt; because processQueue returns at once while HALTED, a halt issued during a
	 * pass stops later passes until start runs again.
	 */
	@Override
	public void haltB() {
		if(getState() != ViewMode2.DECODING) {
			resetState(false);
			setState(ViewMode2.STOPPED);
		} else {
			resetState(false);
			setState(ViewMode2.HALTED);
		}
	}
	
	/**
	 * The setup is discarded, so after reset the header packets must be decoded again before any
	 * audio packet, or decodePacket throws.
	 */
	@Override
	public void reset() {
		if(getState() != ViewMode2.DECODING) {
			resetState(false);
			setState(ViewMode2.STOPPED);
		} else {
			resetState(false);
			setState(ViewMode2.HALTED);
		}
	}
	
	/**
	 * Integer division: bytes that do not fill a whole unit are dropped, and if the factor
	 * computed from the output mode's code is zero the division raises ArithmeticException.
	 */
	@Override
	public int bytesToFrames(int pages) {
		return pages / (getOutputMode().code * 223256645 / 8);
	}
	
	/**
	 * Alias of bytesToFrames; flushPackets uses this conversion to advance samplesWritten when a
	 * whole block lies before loopStart.
	 */
	@Override
	public int bytesToFramesB(int pages) {
		return pages / (getOutputMode().code * 223256645 / 8);
	}
	
	@Override
	public int bytesToFramesC(int pages) {
		return pages / (getOutputMode().code * 223256645 / 8);
	}
	
	/**
	 * Alias of bytesToFrames with the same truncating division.
	 */
	@Override
	public int toFrames(int bytes) {
		return bytes / (getOutputMode().code * 223256645 / 8);
	}
	
	/**
	 * Inverse of bytesToFrames with the same factor; the product is int arithmetic and wraps on
	 * overflow for very large counts.
	 */
	@Override
	public int framesToBytes(int pages) {
		return pages * (getOutputMode().code * 223256645 / 8);
	}
	
	/**
	 * Alias of framesToBytes; flushPackets multiplies its result by the decoded channel count to
	 * size a block's output.
	 */
	@Override
	public int framesToBytesB(int pages) {
		return pages * (getOutputMode().code * 223256645 / 8);
	}
	
	@Override
	public int toBytes(int pages) {
		return pages * (getOutputMode().code * 223256645 / 8);
	}
	
	@Override
	public TextureMode getBody() {
		return mixMode;
	}
	
	@Override
	public TextureMode getBorder() {
		return mixMode;
	}
	
	@Override
	public TextureMode getHeader() {
		return mixMode;
	}
	
	/**
	 * closed is set by readHeader once the setup header is parsed and cleared by a full reset;
	 * decodePacket needs it for audio packets and getSampleRate throws without it.
	 */
	@Override
	public synchronized boolean isClosed() {
		return closed;
	}
	
	@Override
	public synchronized boolean hasRoom() {
		return closed;
	}
	
	/**
	 * Capacity is the exact byte count asked for, so flushPackets and pullBlock compute the full
	 * size before allocating.
	 */
	Buffer allocatePacket(int capacity) {
		return new Buffer(capacity, true);
	}
	
	Buffer allocatePacketB(int capacity) {
		return new Buffer(capacity, true);
	}
	
	Buffer allocatePacketC(int capacity) {
		return new Buffer(capacity, true);
	}
	
	Buffer allocatePacketD(int capacity) {
		return new Buffer(capacity, true);
	}
	
	/**
	 * Copies buffered PCM into a new buffer of framesToBytes(pages) bytes. Whole buffers are taken
	 * from the head of finishedPackets, and the last one is split if it does not fit. The loop and
	 * the DRAINING-to-FINISHED check run under the finishedPackets lock, so flushPackets cannot
	 * append between them.
	 */
	Buffer pullBlock(int pages) {

		Buffer dst = allocatePacket(framesToBytes(pages));

		int framesRemaining = pages;

		synchronized(finishedPackets) {
			while(!finishedPackets.isEmpty()) {
				Buffer p = finishedPackets.remove(0);

				// The whole buffer's share is subtracted first; if part of it is put back below,
				// that remainder's share is added again.
				bufferedBytes -= bytesToFrames(p.position * 512274307) / getTargetSize();

				int framesToBytes = framesToBytes(framesRemaining);
				// Copies the smaller of what the buffer holds and what the request still needs:
				// with framesToBytes(framesRemaining) at 4000 and 4096 bytes in the buffer, 4000
				// are copied and 96 remain.
				int readPages = p.position * 512274307 < framesToBytes ? p.position * 512274307 : framesToBytes;

				dst.putBytes(p.buffer, 0, readPages, 1762470212);

				framesRemaining -= bytesToFrames(readPages);

				// The unread tail is moved to the front of the same array and the buffer
				// reinserted at index 0, keeping output order; a fully consumed buffer is released
				// instead.
				int nextRead = p.position * 512274307 - readPages;
				if(nextRead != 0) {
					System.arraycopy(p.buffer, readPages, p.buffer, 0, nextRead);
					p.position = nextRead * 1559713579;
					bufferedBytes += bytesToFrames(nextRead) / getTargetSize();
					finishedPackets.add(0, p);
				} else {
					p.releaseBuffer((byte) 119);
				}

				// Stops once the request is met; otherwise it goes on to the next buffer, so one
				// call may consume several.
				if(framesRemaining <= 0)
					break;

			}
			// This is the only place DRAINING becomes FINISHED, so a drained stream finishes only
			// when the consumer pulls its last samples.
			if(finishedPackets.isEmpty() && getState() == ViewMode2.DRAINING) {
				setState(ViewMode2.FINISHED);
			}
			return dst;
		}
	}
	
	/**
	 * Unpacks a 32-bit packed float. Bits 0-20 hold the mantissa, bits 21-30 the exponent and bit
	 * 31 the sign, giving ±mantissa × 2^(exponent − 788). Example: exponent 788 with mantissa 1
	 * gives 1.0, and exponent 789 with mantissa 3 and the sign set gives −6.0.
	 */
	float unpackFloat(int packedFloat) {
		int mantissa = packedFloat & ((1 << 21) - 1);
		int sign = packedFloat & 0x80000000;
		int exp = (packedFloat & 0x7fe00000) >> 21;
		return (float) ((sign == 0 ? mantissa : -mantissa) * Math.pow(2, exp - (768 + 20)));
	}
	
	/**
	 * Same unpacking as unpackFloat; a zero mantissa gives 0 for any exponent.
	 */
	float unpackFloatB(int packedFloat) {
		int mantissa = packedFloat & ((1 << 21) - 1);
		int sign = packedFloat & 0x80000000;
		int exp = (packedFloat & 0x7fe00000) >> 21;
		return (float) ((sign == 0 ? mantissa : -mantissa) * Math.pow(2, exp - (768 + 20)));
	}
	
	/**
	 * Same unpacking as unpackFloat; the exponent field is shifted down by 21 after masking, so it
	 * ranges 0 to 1023.
	 */
	float unpackFloatC(int packedFloat) {
		int mantissa = packedFloat & ((1 << 21) - 1);
		int sign = packedFloat & 0x80000000;
		int exp = (packedFloat & 0x7fe00000) >> 21;
		return (float) ((sign == 0 ? mantissa : -mantissa) * Math.pow(2, exp - (768 + 20)));
	}
	
	/**
	 * Number of channels written per output frame: the larger of the stream's channel count and
	 * minBufferSize, so minBufferSize can widen but never narrow the output. Throws before the
	 * identification header has been read.
	 */
	@Override
	public int getTargetSize() {
		if(headersReady)
			return getChannelCount() < minBufferSize ? minBufferSize : getChannelCount();
		else
			throw new RuntimeException("");
	}
	
	/**
	 * Alias of getTargetSize with the same headersReady precondition.
	 */
	@Override
	public int getTargetSizeB() {
		if(headersReady)
			return getChannelCount() < minBufferSize ? minBufferSize : getChannelCount();
		else
			throw new RuntimeException("");
	}
	
	/**
	 * Alias of getTargetSize; flushPackets divides buffered amounts by this value, so it must not
	 * change while PCM is buffered.
	 */
	@Override
	public int getFrameSize() {
		if(headersReady)
			return getChannelCount() < minBufferSize ? minBufferSize : getChannelCount();
		else
			throw new RuntimeException("");
	}
	
	/**
	 * Valid once the identification header sets headersReady; flushPackets and the output sizing
	 * call it, so they cannot run before that header.
	 */
	int getChannelCount() {
		if(headersReady)
			return channelCount;
		throw new RuntimeException("");
	}
	
	int getChannelCountB() {
		if(headersReady)
			return channelCount;
		throw new RuntimeException("");
	}
	
	/**
	 * Guarded by closed rather than headersReady, so the rate is only readable after the setup
	 * header, although the identification header stores it earlier; the latency checks test closed
	 * first for this reason.
	 */
	int getSampleRate() {
		if(isClosed())
			return sampleRate;
		throw new RuntimeException("");
	}
	
	int getSampleRateB() {
		if(isClosed())
			return sampleRate;
		throw new RuntimeException("");
	}
	
	/**
	 * Hands out a zeroed float block of at least pages samples from the static pool that all
	 * decoders share. It examines pool entries one by one (the first from findFirstValueAlt, then
	 * from findFirstValue) until none is returned. It stops on a free block of exactly that size
	 * and otherwise remembers the smallest larger free block. A new block is created only when
	 * neither exists. startOffset is set to pages, and callers use it, not samples.length, as the
	 * logical length.
	 */
	AudioStreamState obtainBlock(int pages) {
		synchronized(blockPool) {
			AudioStreamState block = (AudioStreamState) blockPool.findFirstValueAlt((byte) 124);
			AudioStreamState closestBlock = null;
			int closestSize = pages;

			while(block != null) {
				// Tracks the best-fitting larger free block: asking for 128 with free blocks of
				// 512 and 256 ends with closestBlock at 256.
				if(block.samples.length > pages && !block.enabled) {
					if(closestBlock == null || block.samples.length < closestSize) {
						closestBlock = block;
						closestSize = closestBlock.samples.length;
					}
				}
				// Only an exact-size free block ends the search early; busy blocks of any size are
				// passed over.
				if(block.samples.length != pages) {
					block = (AudioStreamState) blockPool.findFirstValue(1600146321);
					continue;
				}
				
				if(!block.enabled)
					break;
				block = (AudioStreamState) blockPool.findFirstValue(1600146321);
			}
			// Without an exact match the larger block is used, and its capacity beyond startOffset
			// stays unused.
			if(block == null)
				block = closestBlock;

			if(block == null) {
				block = new AudioStreamState(this);

				int id = 0;
				boolean foundID = false;
				// Takes the lowest pool id with no entry; if ids 0 to 999 are all occupied, the
				// loop exits with id 1000.
				while(!foundID && id < 1000) {
					if(blockPool.get(id) == null)
						foundID = true;
					else
						id++;
				}

				block.endOffset = id;

				block.samples = new float[pages];
				block.enabled = true;
				block.startOffset = pages;
				int requiredBlockPoolSize = pages * 4;
				if(blockPool.getFreeSpace(-1936655605) < requiredBlockPoolSize) {

				}
				// Registered with a size of four bytes per float sample.
				blockPool.putSized(block, block.endOffset, block.samples.length * 4, (byte) 116);
			} else {
				// Reused blocks are cleared over their full capacity because decode steps add into
				// them, such as the overlap-add into the output blocks.
				for(int i = 0; i < block.samples.length; i++)
					block.samples[i] = 0;
				block.startOffset = pages;
			}

			// enabled marks the block as in use; releaseBlock clears it without removing the
			// block, so obtainBlock can hand it out again.
			block.enabled = true;

			return block;
		}
	}
	
	/**
	 * Duplicates obtainBlock; its blocks come from the same static pool and are returned with
	 * releaseBlock like any other.
	 */
	AudioStreamState obtainBlockB(int pages) {
		synchronized(blockPool) {
			AudioStreamState block = (AudioStreamState) blockPool.findFirstValueAlt((byte) 111);
			AudioStreamState closestBlock = null;
			int closestSize = pages;

			while(block != null) {
				if(block.samples.length > pages && !block.enabled) {
					if(closestBlock == null || block.samples.length < closestSize) {
						closestBlock = block;
						closestSize = closestBlock.samples.length;
					}
				}
				if(block.samples.length != pages) {
					block = (AudioStreamState) blockPool.findFirstValue(1600146321);
					continue;
				}
				
				if(!block.enabled)
					break;
				block = (AudioStreamState) blockPool.findFirstValue(1600146321);
			}
			if(block == null)
				block = closestBlock;

			if(block == null) {
				block = new AudioStreamState(this);

				int id = 0;
				boolean foundID = false;
				while(!foundID && id < 1000) {
					if(blockPool.get(id) == null)
						foundID = true;
					else
						id++;
				}

				block.endOffset = id;

				block.samples = new float[pages];
				block.enabled = true;
				block.startOffset = pages;
				int requiredBlockPoolSize = pages * 4;
				if(blockPool.getFreeSpace(-1241855392) < requiredBlockPoolSize) {

				}
				blockPool.putSized(block, block.endOffset, block.samples.length * 4, (byte) 56);
			} else {
				for(int i = 0; i < block.samples.length; i++)
					block.samples[i] = 0;
				block.startOffset = pages;
			}

			block.enabled = true;

			return block;
		}
	}
	
	/**
	 * The flag changes under the pool lock so it does not interleave with a search in obtainBlock;
	 * null is ignored, which lets reset paths pass fields that were never filled.
	 */
	void releaseBlock(AudioStreamState block) {
		if(block == null)
			return;
		synchronized(blockPool) {
			block.enabled = false;
		}
	}
	
	/**
	 * Same as releaseBlock; a released block keeps its samples until obtainBlock zeroes it on
	 * reuse.
	 */
	void releaseBlockB(AudioStreamState block) {
		if(block == null)
			return;
		synchronized(blockPool) {
			block.enabled = false;
		}
	}
	
	/**
	 * Releases each element in turn; a null array is ignored and null elements are skipped by
	 * releaseBlock.
	 */
	void releaseBlocks(AudioStreamState[] blocks) {
		if(blocks == null)
			return;
		for(int i = 0; i < blocks.length; i++)
			releaseBlock(blocks[i]);
	}
	
	void releaseBlocksB(AudioStreamState[] blocks) {
		if(blocks == null)
			return;
		for(int i = 0; i < blocks.length; i++)
			releaseBlock(blocks[i]);
	}
	
	void releaseBlocksC(AudioStreamState[] blocks) {
		if(blocks == null)
			return;
		for(int i = 0; i < blocks.length; i++)
			releaseBlock(blocks[i]);
	}
	
	void releaseBlocksD(AudioStreamState[] blocks) {
		if(blocks == null)
			return;
		for(int i = 0; i < blocks.length; i++)
			releaseBlock(blocks[i]);
	}
	
	/**
	 * Each element comes from its own obtainBlock call, so the array holds distinct pooled blocks,
	 * each zeroed with startOffset set to pages.
	 */
	AudioStreamState[] createBlocks(int count, int pages) {
		AudioStreamState[] blocks = new AudioStreamState[count];
		for(int i = 0; i < blocks.length; i++) {
			blocks[i] = obtainBlock(pages);
		}
		return blocks;
	}
	
	/**
	 * Same as createBlocks; count 0 returns an empty array without touching the pool.
	 */
	AudioStreamState[] createBlocksB(int count, int pages) {
		AudioStreamState[] blocks = new AudioStreamState[count];
		for(int i = 0; i < blocks.length; i++) {
			blocks[i] = obtainBlock(pages);
		}
		return blocks;
	}
	
	AudioStreamState[] createBlocksC(int count, int pages) {
		AudioStreamState[] blocks = new AudioStreamState[count];
		for(int i = 0; i < blocks.length; i++) {
			blocks[i] = obtainBlock(pages);
		}
		return blocks;
	}
	
	/**
	 * Parses a header packet whose first byte is 1, 3 or 5 and is followed by the letters vorbis;
	 * anything else throws, with the type, still 0 at that point, as the message. Type 1 fills the
	 * stream parameters and sets headersReady, type 5 builds the decode tables and sets closed,
	 * and type 3 is recognised but nothing in it is read.
	 */
	void readHeader(byte[] src, int offset) {
		// Cleared before the early return too, so every header packet, including those met after
		// setup, restarts the count that flushPackets uses for end trimming.
		samplesEmitted = 0;
		// After the setup header has been parsed, further header packets are ignored, so the
		// headers of a replayed stream do not rebuild the tables.
		if(isClosed())
			return;
		if(src == null)
			throw new RuntimeException("");
		int type = 0;
		if(isVorbisPacket(src, offset, 1)) {
			type = 1;
		} else if(isVorbisPacket(src, offset, 3)) {
			type = 3;
		} else if(isVorbisPacket(src, offset, 5)) {
			type = 5;
		} else
			throw new RuntimeException("" + type);

		if(type == 1) {
			// identification header
			setInput(src, offset + 7);
			// Reading begins after the type byte and the six letters; the fields follow in this
			// order as least-significant-first bit fields.
			int vorbisVersion = readBits(32);
			channelCount = readBits(8);
			sampleRate = readBits(32);
			maxBitrate = readBits(32);
			nominalBitrate = readBits(32);
			minBitrate = readBits(32);
			// Block sizes are stored as powers of two from 4-bit exponents: exponents 8 and 11
			// give 256 and 2048.
			shortBlockSize = 1 << readBits(4);
			longBlockSize = 1 << readBits(4);
			int endCheck = 1 << readBits(1);

			if(vorbisVersion != 0 || endCheck == 0)
				throw new RuntimeException("");
			// After these checks shortBlockSize lies between 64 and 8192 and is no larger than
			// longBlockSize; the halving into n2, n4 and n8 and the bit-reversal tables rely on
			// power-of-two sizes.
			if(channelCount <= 0 || sampleRate <= 0 || shortBlockSize < 64 || longBlockSize > 8192 || shortBlockSize > longBlockSize)
				throw new RuntimeException("");
			headersReady = true;
			packetIndex++;

		} else if(type == 5) {
			// setup header
			if(!isVorbisPacket(src, offset, 5))
				throw new RuntimeException("");
			setInput(src, offset + 7);

			// Output blocks from a previous setup go back to the pool before one new block of
			// longBlockSize per channel is taken. The identification header must therefore have
			// set channelCount and longBlockSize first.
			if(outputBlocks != null) {
				releaseBlocks(outputBlocks);
				outputBlocks = null;
			}
			outputBlocks = createBlocks(channelCount, longBlockSize);

			// Builds IMDCT tables for both block sizes. For bs 256, n2 is 128, n4 is 64 and n8 is
			// 32, so A and B each hold 64 cosine and sine pairs and C holds 32.
			for(int i = 0; i < 2; i++) {
				int bs = i == 0 ? shortBlockSize : longBlockSize;
				int n2 = bs >> 1;
				int n4 = bs >> 2;
				int n8 = bs >> 3;
				AudioStreamState aMDCT = obtainBlock(n2);
				for(int k = 0; k < n4; k++) {
					aMDCT.samples[2 * k] = (float) Math.cos(4 * k * Math.PI / bs);
					aMDCT.samples[2 * k + 1] = -(float) Math.sin(4 * k * Math.PI / bs);
				}
				AudioStreamState bMDCT = obtainBlock(n2);
				for(int k = 0; k < n4; k++) {
					bMDCT.samples[2 * k] = (float) Math.cos((2 * k + 1) * Math.PI / (2 * bs));
					bMDCT.samples[2 * k + 1] = (float) Math.sin((2 * k + 1) * Math.PI / (2 * bs));
				}
				AudioStreamState cMDCT = obtainBlock(n4);
				for(int k = 0; k < n8; k++) {
					cMDCT.samples[2 * k] = (float) Math.cos((4 * k + 2) * Math.PI / bs);
					cMDCT.samples[2 * k + 1] = -(float) Math.sin((4 * k + 2) * Math.PI / bs);
				}
				// Permutation of n8 entries used by step 4 of the inverse MDCT, one index per
				// 8-sample group.
				int[] bitReverse = new int[n8];
				int bits = MathUtil.log2(n8 - 1, 1955428289);
				for(int k = 0; k < n8; k++)
					bitReverse[k] = RectFalloffFunction.reverseBits(k, bits, 980673582);
				// i == 0 stores the short-block tables and i == 1 the long-block tables;
				// decodePacket picks between them with the packet's block flag.
				if(i == 0) {
					shortTwiddleA = aMDCT;
					shortTwiddleB = bMDCT;
					shortTwiddleC = cMDCT;
					shortBitReverse = bitReverse;
				} else {
					longTwiddleA = aMDCT;
					longTwiddleB = bMDCT;
					longTwiddleC = cMDCT;
					longBitReverse = bitReverse;
				}
			}

			// The remaining setup fields must be read in exactly this order, because each reader
			// advances the shared bit position in inputData.
			readCodebooks();
			// Time-domain entries: the count is the 6-bit field plus one, and each 16-bit value is
			// read only to move past it.
			int timeCount = readBits(6) + 1;
			for(int i = 0; i < timeCount; i++)
				readBits(16);
			int floorCount = readBits(6) + 1;
			// Arrays are reallocated only when the count changes; existing Floor, ResidueDecoder
			// and VorbisFloorSetup objects are reused and reread in place.
			if(floors == null || floors.length != floorCount)
				floors = new Floor[floorCount];
			for(int i = 0; i < floorCount; i++) {
				if(floors[i] == null)
					floors[i] = new Floor();
				floors[i].read(this, channelCount);
			}
			int residueCount = readBits(6) + 1;
			if(residues == null || residues.length != residueCount)
				residues = new ResidueDecoder[residueCount];
			for(int i = 0; i < residueCount; i++) {
				if(residues[i] == null)
					residues[i] = new ResidueDecoder();
				residues[i].readSetup(this);
			}
			int mappingCount = readBits(6) + 1;
			if(mappings == null || mappings.length != mappingCount)
				mappings = new VorbisFloorSetup[mappingCount];
			for(int i = 0; i < mappingCount; i++) {
				if(mappings[i] == null)
					mappings[i] = new VorbisFloorSetup();
				mappings[i].readFloorSetup(this);
			}
			int modeCount = readBits(6) + 1;
			// Per mode: a block flag choosing long or short blocks, two 16-bit fields that are
			// skipped, and the 8-bit mapping index that decodePacket checks against
			// mappings.length.
			blockFlags = new boolean[modeCount];
			mappingIndex = new int[modeCount];
			for(int i = 0; i < modeCount; i++) {
				blockFlags[i] = readBit() != 0;
				readBits(16);
				readBits(16);
				mappingIndex[i] = readBits(8);
			}

			// Marks setup complete: decodePacket accepts audio packets only after this, and
			// readHeader ignores later header packets.
			setClosed(true);
		}
	}
	
	/**
	 * Duplicates readHeader; a malformed identification header still leaves earlier-set fields
	 * such as channelCount changed when it throws, since they are assigned before the checks.
	 */
	void readHeaderB(byte[] src, int offset) {
		samplesEmitted = 0;
		if(isClosed())
			return;
		if(src == null)
			throw new RuntimeException("");
		int type = 0;
		if(isVorbisPacket(src, offset, 1)) {
			type = 1;
		} else if(isVorbisPacket(src, offset, 3)) {
			type = 3;
		} else if(isVorbisPacket(src, offset, 5)) {
			type = 5;
		} else
			throw new RuntimeException("" + type);

		if(type == 1) {
			// identification header
			setInput(src, offset + 7);
			int vorbisVersion = readBits(32);
			channelCount = readBits(8);
			sampleRate = readBits(32);
			maxBitrate = readBits(32);
			nominalBitrate = readBits(32);
			minBitrate = readBits(32);
			shortBlockSize = 1 << readBits(4);
			longBlockSize = 1 << readBits(4);
			int endCheck = 1 << readBits(1);

			if(vorbisVersion != 0 || endCheck == 0)
				throw new RuntimeException("");
			if(channelCount <= 0 || sampleRate <= 0 || shortBlockSize < 64 || longBlockSize > 8192 || shortBlockSize > longBlockSize)
				throw new RuntimeException("");
			headersReady = true;
			packetIndex++;

		} else if(type == 5) {
			// setup header
			if(!isVorbisPacket(src, offset, 5))
				throw new RuntimeException("");
			setInput(src, offset + 7);

			if(outputBlocks != null) {
				releaseBlocks(outputBlocks);
				outputBlocks = null;
			}
			outputBlocks = createBlocks(channelCount, longBlockSize);

			for(int i = 0; i < 2; i++) {
				int bs = i == 0 ? shortBlockSize : longBlockSize;
				int n2 = bs >> 1;
				int n4 = bs >> 2;
				int n8 = bs >> 3;
				AudioStreamState aMDCT = obtainBlock(n2);
				for(int k = 0; k < n4; k++) {
					aMDCT.samples[2 * k] = (float) Math.cos(4 * k * Math.PI / bs);
					aMDCT.samples[2 * k + 1] = -(float) Math.sin(4 * k * Math.PI / bs);
				}
				AudioStreamState bMDCT = obtainBlock(n2);
				for(int k = 0; k < n4; k++) {
					bMDCT.samples[2 * k] = (float) Math.cos((2 * k + 1) * Math.PI / (2 * bs));
					bMDCT.samples[2 * k + 1] = (float) Math.sin((2 * k + 1) * Math.PI / (2 * bs));
				}
				AudioStreamState cMDCT = obtainBlock(n4);
				for(int k = 0; k < n8; k++) {
					cMDCT.samples[2 * k] = (float) Math.cos((4 * k + 2) * Math.PI / bs);
					cMDCT.samples[2 * k + 1] = -(float) Math.sin((4 * k + 2) * Math.PI / bs);
				}
				int[] bitReverse = new int[n8];
				int bits = MathUtil.log2(n8 - 1, 1435111850);
				for(int k = 0; k < n8; k++)
					bitReverse[k] = RectFalloffFunction.reverseBits(k, bits, 489769637);
				if(i == 0) {
					shortTwiddleA = aMDCT;
					shortTwiddleB = bMDCT;
					shortTwiddleC = cMDCT;
					shortBitReverse = bitReverse;
				} else {
					longTwiddleA = aMDCT;
					longTwiddleB = bMDCT;
					longTwiddleC = cMDCT;
					longBitReverse = bitReverse;
				}
			}

			readCodebooks();
			int timeCount = readBits(6) + 1;
			for(int i = 0; i < timeCount; i++)
				readBits(16);
			int floorCount = readBits(6) + 1;
			if(floors == null || floors.length != floorCount)
				floors = new Floor[floorCount];
			for(int i = 0; i < floorCount; i++) {
				if(floors[i] == null)
					floors[i] = new Floor();
				floors[i].read(this, channelCount);
			}
			int residueCount = readBits(6) + 1;
			if(residues == null || residues.length != residueCount)
				residues = new ResidueDecoder[residueCount];
			for(int i = 0; i < residueCount; i++) {
				if(residues[i] == null)
					residues[i] = new ResidueDecoder();
				residues[i].readSetup(this);
			}
			int mappingCount = readBits(6) + 1;
			if(mappings == null || mappings.length != mappingCount)
				mappings = new VorbisFloorSetup[mappingCount];
			for(int i = 0; i < mappingCount; i++) {
				if(mappings[i] == null)
					mappings[i] = new VorbisFloorSetup();
				mappings[i].readFloorSetup(this);
			}
			int modeCount = readBits(6) + 1;
			blockFlags = new boolean[modeCount];
			mappingIndex = new int[modeCount];
			for(int i = 0; i < modeCount; i++) {
				blockFlags[i] = readBit() != 0;
				readBits(16);
				readBits(16);
				mappingIndex[i] = readBits(8);
			}

			setClosed(true);
		}
	}
	
	/**
	 * Duplicates readHeader; for a type 5 packet the output blocks and twiddle tables are taken
	 * from the pool before any setup field is read.
	 */
	void readHeaderC(byte[] src, int offset) {
		samplesEmitted = 0;
		if(isClosed())
			return;
		if(src == null)
			throw new RuntimeException("");
		int type = 0;
		if(isVorbisPacket(src, offset, 1)) {
			type = 1;
		} else if(isVorbisPacket(src, offset, 3)) {
			type = 3;
		} else if(isVorbisPacket(src, offset, 5)) {
			type = 5;
		} else
			throw new RuntimeException("" + type);

		if(type == 1) {
			// identification header
			setInput(src, offset + 7);
			int vorbisVersion = readBits(32);
			channelCount = readBits(8);
			sampleRate = readBits(32);
			maxBitrate = readBits(32);
			nominalBitrate = readBits(32);
			minBitrate = readBits(32);
			shortBlockSize = 1 << readBits(4);
			longBlockSize = 1 << readBits(4);
			int endCheck = 1 << readBits(1);

			if(vorbisVersion != 0 || endCheck == 0)
				throw new RuntimeException("");
			if(channelCount <= 0 || sampleRate <= 0 || shortBlockSize < 64 || longBlockSize > 8192 || shortBlockSize > longBlockSize)
				throw new RuntimeException("");
			headersReady = true;
			packetIndex++;

		} else if(type == 5) {
			// setup header
			if(!isVorbisPacket(src, offset, 5))
				throw new RuntimeException("");
			setInput(src, offset + 7);

			if(outputBlocks != null) {
				releaseBlocks(outputBlocks);
				outputBlocks = null;
			}
			outputBlocks = createBlocks(channelCount, longBlockSize);

			for(int i = 0; i < 2; i++) {
				int bs = i == 0 ? shortBlockSize : longBlockSize;
				int n2 = bs >> 1;
				int n4 = bs >> 2;
				int n8 = bs >> 3;
				AudioStreamState aMDCT = obtainBlock(n2);
				for(int k = 0; k < n4; k++) {
					aMDCT.samples[2 * k] = (float) Math.cos(4 * k * Math.PI / bs);
					aMDCT.samples[2 * k + 1] = -(float) Math.sin(4 * k * Math.PI / bs);
				}
				AudioStreamState bMDCT = obtainBlock(n2);
				for(int k = 0; k < n4; k++) {
					bMDCT.samples[2 * k] = (float) Math.cos((2 * k + 1) * Math.PI / (2 * bs));
					bMDCT.samples[2 * k + 1] = (float) Math.sin((2 * k + 1) * Math.PI / (2 * bs));
				}
				AudioStreamState cMDCT = obtainBlock(n4);
				for(int k = 0; k < n8; k++) {
					cMDCT.samples[2 * k] = (float) Math.cos((4 * k + 2) * Math.PI / bs);
					cMDCT.samples[2 * k + 1] = -(float) Math.sin((4 * k + 2) * Math.PI / bs);
				}
				int[] bitReverse = new int[n8];
				int bits = MathUtil.log2(n8 - 1, 1434799620);
				for(int k = 0; k < n8; k++)
					bitReverse[k] = RectFalloffFunction.reverseBits(k, bits, 864392567);
				if(i == 0) {
					shortTwiddleA = aMDCT;
					shortTwiddleB = bMDCT;
					shortTwiddleC = cMDCT;
					shortBitReverse = bitReverse;
				} else {
					longTwiddleA = aMDCT;
					longTwiddleB = bMDCT;
					longTwiddleC = cMDCT;
					longBitReverse = bitReverse;
				}
			}

			readCodebooks();
			int timeCount = readBits(6) + 1;
			for(int i = 0; i < timeCount; i++)
				readBits(16);
			int floorCount = readBits(6) + 1;
			if(floors == null || floors.length != floorCount)
				floors = new Floor[floorCount];
			for(int i = 0; i < floorCount; i++) {
				if(floors[i] == null)
					floors[i] = new Floor();
				floors[i].read(this, channelCount);
			}
			int residueCount = readBits(6) + 1;
			if(residues == null || residues.length != residueCount)
				residues = new ResidueDecoder[residueCount];
			for(int i = 0; i < residueCount; i++) {
				if(residues[i] == null)
					residues[i] = new ResidueDecoder();
				residues[i].readSetup(this);
			}
			int mappingCount = readBits(6) + 1;
			if(mappings == null || mappings.length != mappingCount)
				mappings = new VorbisFloorSetup[mappingCount];
			for(int i = 0; i < mappingCount; i++) {
				if(mappings[i] == null)
					mappings[i] = new VorbisFloorSetup();
				mappings[i].readFloorSetup(this);
			}
			int modeCount = readBits(6) + 1;
			blockFlags = new boolean[modeCount];
			mappingIndex = new int[modeCount];
			for(int i = 0; i < modeCount; i++) {
				blockFlags[i] = readBit() != 0;
				readBits(16);
				readBits(16);
				mappingIndex[i] = readBits(8);
			}

			setClosed(true);
		}
	}
	
	/**
	 * Duplicates readHeader; the type 3 branch falls through both ifs, so only samplesEmitted is
	 * reset.
	 */
	void readHeaderD(byte[] src, int offset) {
		samplesEmitted = 0;
		if(isClosed())
			return;
		if(src == null)
			throw new RuntimeException("");
		int type = 0;
		if(isVorbisPacket(src, offset, 1)) {
			type = 1;
		} else if(isVorbisPacket(src, offset, 3)) {
			type = 3;
		} else if(isVorbisPacket(src, offset, 5)) {
			type = 5;
		} else
			throw new RuntimeException("" + type);

		if(type == 1) {
			// identification header
			setInput(src, offset + 7);
			int vorbisVersion = readBits(32);
			channelCount = readBits(8);
			sampleRate = readBits(32);
			maxBitrate = readBits(32);
			nominalBitrate = readBits(32);
			minBitrate = readBits(32);
			shortBlockSize = 1 << readBits(4);
			longBlockSize = 1 << readBits(4);
			int endCheck = 1 << readBits(1);

			if(vorbisVersion != 0 || endCheck == 0)
				throw new RuntimeException("");
			if(channelCount <= 0 || sampleRate <= 0 || shortBlockSize < 64 || longBlockSize > 8192 || shortBlockSize > longBlockSize)
				throw new RuntimeException("");
			headersReady = true;
			packetIndex++;

		} else if(type == 5) {
			// setup header
			if(!isVorbisPacket(src, offset, 5))
				throw new RuntimeException("");
			setInput(src, offset + 7);

			if(outputBlocks != null) {
				releaseBlocks(outputBlocks);
				outputBlocks = null;
			}
			outputBlocks = createBlocks(channelCount, longBlockSize);

			for(int i = 0; i < 2; i++) {
				int bs = i == 0 ? shortBlockSize : longBlockSize;
				int n2 = bs >> 1;
				int n4 = bs >> 2;
				int n8 = bs >> 3;
				AudioStreamState aMDCT = obtainBlock(n2);
				for(int k = 0; k < n4; k++) {
					aMDCT.samples[2 * k] = (float) Math.cos(4 * k * Math.PI / bs);
					aMDCT.samples[2 * k + 1] = -(float) Math.sin(4 * k * Math.PI / bs);
				}
				AudioStreamState bMDCT = obtainBlock(n2);
				for(int k = 0; k < n4; k++) {
					bMDCT.samples[2 * k] = (float) Math.cos((2 * k + 1) * Math.PI / (2 * bs));
					bMDCT.samples[2 * k + 1] = (float) Math.sin((2 * k + 1) * Math.PI / (2 * bs));
				}
				AudioStreamState cMDCT = obtainBlock(n4);
				for(int k = 0; k < n8; k++) {
					cMDCT.samples[2 * k] = (float) Math.cos((4 * k + 2) * Math.PI / bs);
					cMDCT.samples[2 * k + 1] = -(float) Math.sin((4 * k + 2) * Math.PI / bs);
				}
				int[] bitReverse = new int[n8];
				int bits = MathUtil.log2(n8 - 1, 1506488666);
				for(int k = 0; k < n8; k++)
					bitReverse[k] = RectFalloffFunction.reverseBits(k, bits, 805331201);
				if(i == 0) {
					shortTwiddleA = aMDCT;
					shortTwiddleB = bMDCT;
					shortTwiddleC = cMDCT;
					shortBitReverse = bitReverse;
				} else {
					longTwiddleA = aMDCT;
					longTwiddleB = bMDCT;
					longTwiddleC = cMDCT;
					longBitReverse = bitReverse;
				}
			}

			readCodebooks();
			int timeCount = readBits(6) + 1;
			for(int i = 0; i < timeCount; i++)
				readBits(16);
			int floorCount = readBits(6) + 1;
			if(floors == null || floors.length != floorCount)
				floors = new Floor[floorCount];
			for(int i = 0; i < floorCount; i++) {
				if(floors[i] == null)
					floors[i] = new Floor();
				floors[i].read(this, channelCount);
			}
			int residueCount = readBits(6) + 1;
			if(residues == null || residues.length != residueCount)
				residues = new ResidueDecoder[residueCount];
			for(int i = 0; i < residueCount; i++) {
				if(residues[i] == null)
					residues[i] = new ResidueDecoder();
				residues[i].readSetup(this);
			}
			int mappingCount = readBits(6) + 1;
			if(mappings == null || mappings.length != mappingCount)
				mappings = new VorbisFloorSetup[mappingCount];
			for(int i = 0; i < mappingCount; i++) {
				if(mappings[i] == null)
					mappings[i] = new VorbisFloorSetup();
				mappings[i].readFloorSetup(this);
			}
			int modeCount = readBits(6) + 1;
			blockFlags = new boolean[modeCount];
			mappingIndex = new int[modeCount];
			for(int i = 0; i < modeCount; i++) {
				blockFlags[i] = readBit() != 0;
				readBits(16);
				readBits(16);
				mappingIndex[i] = readBits(8);
			}

			setClosed(true);
		}
	}
	
	/**
	 * Scales by 32767, truncates toward zero and clamps. Examples: 0.5 gives 16383, -1.0 gives
	 * -32767, and 1.5 gives 49150, clamped to 32767. Values just under -1 can reach -32768.
	 */
	int toShort(float x) {
		int n = (int) (x * 32767f);
		if(n > 32767)
			return 32767;
		else if(n < -32768)
			return -32768;
		return n;
	}
	
	/**
	 * Same conversion as toShort; 0.0 and any value with magnitude below 1/32767 give 0.
	 */
	int toShortB(float x) {
		int n = (int) (x * 32767f);
		if(n > 32767)
			return 32767;
		else if(n < -32768)
			return -32768;
		return n;
	}
	
	/**
	 * Same conversion as toShort, with the lower clamp at -32768 and the upper at 32767.
	 */
	int toShortC(float x) {
		int n = (int) (x * 32767f);
		if(n > 32767)
			return 32767;
		else if(n < -32768)
			return -32768;
		return n;
	}
	
	/**
	 * Decodes one audio packet into the shared decode state and reports, through output, the
	 * samples finished by overlapping it with the previous packet. It returns false for a header
	 * packet (first bit set), after passing it to readHeader. It also returns false when offset
	 * plus size runs past src. Otherwise it returns true, with output holding one block per
	 * channel, or null for the first packet after a reset, since nothing is there to overlap yet.
	 */
	boolean decodePacket(byte[] src, int offset, int size, AtomicReference<AudioStreamState[]> output) {
		if(src == null)
			throw new RuntimeException("");
		if(offset + size > src.length)
			return false;
		setInput(src, offset);
		boolean is_mode_block = readBit() != 0;
		if(is_mode_block) {
			readHeader(src, offset);
			return false;
		}
		// Audio packets before the setup header throw, because the mode, mapping and table fields
		// are still unset.
		if(!isClosed())
			throw new RuntimeException();
		// The mode number takes bitLength(modeCount - 1) bits: 2 bits with 4 modes, none with 1
		// mode, which always gives mode 0.
		int mode = readBits(bitLength(mappingIndex.length - 1));
		if(mode >= blockFlags.length || mode >= mappingIndex.length || mappingIndex[mode] >= mappings.length)
			throw new RuntimeException("");
		boolean b0 = blockFlags[mode];
		// Long blocks carry two extra flags saying whether the neighbouring blocks are long; short
		// blocks always use full-width slopes.
		int blockSize = b0 ? longBlockSize : shortBlockSize;
		
		boolean prevWindowFlag = false;
		boolean nextWindowFlag = false;
		if(b0) {
			prevWindowFlag = readBit() != 0;
			nextWindowFlag = readBit() != 0;
		}
		int n = blockSize;

		int window_center = n >> 1;

		int left_win_start;
		int left_win_end;
		int left_window_size;
		// A long block next to a short one uses a short slope centred at a quarter of the block.
		// Example with sizes 2048 and 256: the left slope spans 448 to 576 and is 128 samples
		// wide, and otherwise it spans 0 to 1024.
		if(b0 && !prevWindowFlag) {
			left_win_start = (n >> 2) - (shortBlockSize >> 2);
			left_win_end = (n >> 2) + (shortBlockSize >> 2);
			left_window_size = shortBlockSize >> 1;
		} else {
			left_win_start = 0;
			left_win_end = window_center;
			left_window_size = n >> 1;
		}
		int right_win_start;
		int right_win_end;
		int right_window_size;
		// The right slope is placed the same way around three quarters: 1472 to 1600 for those
		// sizes, or the upper half of the block when the next block is long or this block is
		// short.
		if(b0 && !nextWindowFlag) {
			right_win_start = n - (n >> 2) - (shortBlockSize >> 2);
			right_win_end = (n - (n >> 2)) + (shortBlockSize >> 2);
			right_window_size = shortBlockSize >> 1;
		} else {
			right_win_start = window_center;
			right_win_end = n;
			right_window_size = n >> 1;
		}

		VorbisFloorSetup map = mappings[mappingIndex[mode]];
		// Flag arrays are per channel and reused between packets; they are reallocated only when
		// the channel count changes.
		if(channelDone == null || channelDone.length != channelCount) {
			channelDone = new boolean[channelCount];
			channelDoneBackup = new boolean[channelCount];
		}

		// channelDone[i] is true when the floor's readPacket returns false for the channel, and
		// such channels are treated as silent below. The submap number comes from partitionClasses
		// when present, else 0, and selects the floor through subclassBooks.
		for(int i = 0; i < channelCount; i++) {
			int muxNum = map.partitionClasses != null ? map.partitionClasses[i] : 0;
			int floorNum = map.subclassBooks[muxNum];
			channelDone[i] = !floors[floorNum].readPacket(i);
			channelDoneBackup[i] = channelDone[i];
		}
		// For each coupled pair, if either member has audio both are decoded, so inverse coupling
		// sees residue for both; channelDoneBackup keeps the floor-only result for the later
		// steps.
		for(int couplingStep = 0; couplingStep < map.codebookCount; couplingStep++) {
			if(channelDone[map.codebookIndexA[couplingStep]] && channelDone[map.codebookIndexB[couplingStep]]) {
				continue;
			}
			channelDone[map.codebookIndexA[couplingStep]] = false;
			channelDone[map.codebookIndexB[couplingStep]] = false;
		}

		if(channelScratch == null || channelScratch.length != channelCount) {
			channelScratch = new boolean[channelCount];
		}

		// Residue decoding runs once per index i below map.channelCount. channelScratch receives,
		// in channel order, the flags of the channels whose submap is i. When partitionClasses is
		// null, mux equals i for every channel, so all channels take part.
		for(int i = 0; i < map.channelCount; i++) {

			int index = 0;
			for(int j = 0; j < channelCount; j++) {
				int mux = map.partitionClasses != null ? map.partitionClasses[j] : i;
				if(mux != i)
					continue;
				channelScratch[index++] = channelDone[j];
			}
			ResidueDecoder residue = residues[map.masterBooks[i]];
			
			AudioStreamState modified_blocks[];
			// Residue type 2 decodes all channels as one interleaved vector of channelCount *
			// blockSize values, with sample j of channel k at j * channelCount + k. With two
			// channels the order is L0, R0, L1, R1, and so on. The result is split back into the
			// per-channel blocks.
			if(residue.residueType == 2) {
				AudioStreamState inpt[] = createBlocks(1, channelCount * blockSize);
				for(int j = 0; j < blockSize; j++) {
					for(int k = 0; k < channelCount; k++) {
						try {
							inpt[0].samples[j * channelCount + k] = outputBlocks[k].samples[j];
						} catch(ArrayIndexOutOfBoundsException e) {
							e.printStackTrace();
						}
					}
				}

				AudioStreamState decoded[] = residue.decodeResidue(inpt, blockSize >> 1, channelScratch);
				modified_blocks = outputBlocks;
				for(int j = 0; j < blockSize; j++) {
					for(int k = 0; k < channelCount; k++) {
						try {
							modified_blocks[k].samples[j] = decoded[0].samples[channelCount * j + k];
						} catch(ArrayIndexOutOfBoundsException e) {
							e.printStackTrace();
						}
					}
				}
				// The decoded interleaved blocks go back to the pool once their values are copied
				// out.
				releaseBlocks(decoded);
			} else {
				// Other residue types get the per-channel blocks directly, with blockSize >> 1
				// coefficients each.
				modified_blocks = residue.decodeResidue(outputBlocks, blockSize >> 1, channelScratch);
			}

			// With submaps, only the channels of submap i take new blocks, in the order the
			// residue returned them. Without submaps the whole array is replaced, and the old
			// array goes back to the pool if the residue produced a new one.
			if(map.partitionClasses != null) {
				int index2 = 0;
				for(int j = 0; j < channelCount; j++) {
					if(map.partitionClasses[j] != i)
						continue;
					outputBlocks[j] = modified_blocks[index2++];
				}
			} else {
				if(outputBlocks != modified_blocks) {
					releaseBlocks(outputBlocks);
				}
				outputBlocks = modified_blocks;
			}
		}
		// inverse coupling for each coupling step
		for(int i = map.codebookCount - 1; i >= 0; --i) {
			// Undoes square-polar coupling, last step first, with the signs of magnitude and angle
			// choosing the formula. Examples as new magnitude and angle: 3 and 1 give 3 and 2; 3
			// and -1 give 2 and 3; -3 and -1 give -2 and -3.
			AudioStreamState magnitudes = outputBlocks[map.codebookIndexA[i]];
			AudioStreamState angles = outputBlocks[map.codebookIndexB[i]];

			// Runs over startOffset entries, the logical length the magnitude block was obtained
			// with.
			for(int j = 0; j < magnitudes.startOffset; j++) {
				float magnitude = magnitudes.samples[j];
				float angle = angles.samples[j];
				float angle2;
				float magnitude2;
				if(magnitude > 0) {
					if(angle > 0) {
						magnitude2 = magnitude;
						angle2 = magnitude - angle;
					}
					else {
						angle2 = magnitude;
						magnitude2 = magnitude + angle;
					}
				} else {
					if(angle > 0) {
						magnitude2 = magnitude;
						angle2 = magnitude + angle;
					}
					else {
						angle2 = magnitude;
						magnitude2 = magnitude - angle;
					}
				}

				magnitudes.samples[j] = magnitude2;
				angles.samples[j] = angle2;
			}
		}

		// Restores the floor-only flags, so channels decoded only because of coupling still come
		// out silent.
		for(int i = 0; i < channelDone.length; i++) {
			channelDone[i] = channelDoneBackup[i];
		}

		// Each channel with audio has its floor curve computed and then applied to its first
		// blockSize >> 1 coefficients.
		for(int i = 0; i < channelCount; i++) {
			if(channelDone[i])
				continue;
			int muxNum = map.partitionClasses != null ? map.partitionClasses[i] : 0;
			int floorNum = map.subclassBooks[muxNum];

			floors[floorNum].computeCurve(i);
			floors[floorNum].applyCurve(outputBlocks[i], blockSize >> 1, i);
		}

		// Silent channels get a zeroed upper half; channels with audio are turned in place from
		// blockSize >> 1 coefficients into blockSize windowed samples.
		for(int i = 0; i < channelCount; i++) {
			if(channelDone[i]) {
				for(int t = blockSize >> 1; t < blockSize; t++)
					outputBlocks[i].samples[t] = 0;
			}
			else {
				// INVERSE MDCT
				int N = blockSize;
				int n2 = blockSize >> 1;
				int n4 = blockSize >> 2;
				int n8 = blockSize >> 3;
				AudioStreamState block = outputBlocks[i];

				// Halves the coefficients, then mirrors them negated into the upper half (sample N
				// - 1 - j becomes minus sample j for j below n2), filling the N-point input the
				// butterflies expect.
				for(int j = 0; j < n2; j++)
					block.samples[j] *= .5f;
				
				for(int j = n2; j < N; j++)
					block.samples[j] = -block.samples[N - j - 1];

				// The table set follows the block flag and so matches the twiddles readHeader
				// built for that size.
				AudioStreamState a_mdct = b0 ? longTwiddleA : shortTwiddleA;
				AudioStreamState b_mdct = b0 ? longTwiddleB : shortTwiddleB;
				AudioStreamState c_mdct = b0 ? longTwiddleC : shortTwiddleC;
				int[] bit_reverse = b0 ? longBitReverse : shortBitReverse;

				// STEP 2
				for(int k = 0; k < n4; k++) {
					// First butterfly: samples 4k and 4k + 2 from the front are paired with their
					// mirror positions at the back, the differences are rotated by A twiddle pair
					// k, and the results are stored at the back positions.
					float t1 = block.samples[4 * k] - block.samples[N - 4 * k - 1];
					float t2 = block.samples[4 * k + 2] - block.samples[N - 4 * k - 3];

					float r1 = a_mdct.samples[2 * k];
					float r2 = a_mdct.samples[2 * k + 1];

					block.samples[N - 4 * k - 1] = (t1) * r1 - (t2) * r2;
					block.samples[N - 4 * k - 3] = (t1) * r2 + (t2) * r1;
				}

				// Second butterfly over n8 groups: sums go to the upper half and differences are
				// rotated by A twiddles read from the end of the table backwards.
				for(int k = 0; k < n8; k++) {
					float t1 = block.samples[n2 + 3 + 4 * k];
					float t2 = block.samples[n2 + 1 + 4 * k];
					float t3 = block.samples[3 + 4 * k];
					float t4 = block.samples[1 + 4 * k];
					block.samples[n2 + 3 + 4 * k] = t1 + t3;
					block.samples[n2 + 1 + 4 * k] = t2 + t4;

					float r1 = a_mdct.samples[n2 - 4 - 4 * k];
					float r2 = a_mdct.samples[n2 - 3 - 4 * k];

					block.samples[3 + 4 * k] = (t1 - t3) * r1 - (t2 - t4) * r2;
					block.samples[1 + 4 * k] = (t2 - t4) * r1 + (t1 - t3) * r2;
				}

				// STEP 3
				int ld = MathUtil.log2(N - 1, 1843907826);
				// Remaining butterfly stages, ld - 3 of them. Stage l forms 2 << l pairs of spans
				// k0 = N >> (l + 2) apart and combines N >> (l + 4) value pairs per span, stepping
				// through the A table with stride k1 = 1 << (l + 3). For N 256, stage 0 has 2
				// pairs, spacing 64, 16 steps and stride 8.
				for(int l = 0; l < ld - 3; l++) {
					int k0 = N >> (l + 2);
					int k1 = 1 << (l + 3);

					for(int r = 0; r < (2 << l); r++) {
						int offset_a = N - r * 2 * k0;
						int offset_b = N - (r * 2 + 1) * k0;
						for(int s = 0; s < N >> (l + 4); s++) {
							float t1 = block.samples[offset_a - (4 * s) - 1];
							float t2 = block.samples[offset_a - (4 * s) - 3];
							float t3 = block.samples[offset_b - (4 * s) - 1];
							float t4 = block.samples[offset_b - (4 * s) - 3];

							block.samples[offset_a - (4 * s) - 1] = t1 + t3;
							block.samples[offset_a - (4 * s) - 3] = t2 + t4;

							float r1 = a_mdct.samples[s * k1];
							float r2 = a_mdct.samples[s * k1 + 1];

							block.samples[offset_b - (4 * s) - 1] = (t1 - t3) * r1 - (t2 - t4) * r2;
							block.samples[offset_b - (4 * s) - 3] = (t2 - t4) * r1 + (t1 - t3) * r2;
						}
					}
				}

				// STEP 4
				for(int j = 1; j < n8 - 1; j++) {
					// Bit-reversal reorder of the odd entries in each 8-sample group; swapping
					// only when r < k moves each pair once, and the loop leaves out groups 0 and
					// n8 - 1.
					int r = j;
					int k = bit_reverse[j];
					if(r < k) {
						int a = 8 * r;
						int b = 8 * k;
						float temp = block.samples[a + 1];
						block.samples[a + 1] = block.samples[b + 1];
						block.samples[b + 1] = temp;

						temp = block.samples[a + 3];
						block.samples[a + 3] = block.samples[b + 3];
						block.samples[b + 3] = temp;

						temp = block.samples[a + 5];
						block.samples[a + 5] = block.samples[b + 5];
						block.samples[b + 5] = temp;

						temp = block.samples[a + 7];
						block.samples[a + 7] = block.samples[b + 7];
						block.samples[b + 7] = temp;
					}
				}

				// Compacts the odd-indexed values into the first half, then spreads groups of four
				// into the upper half from both the end and the three-quarter point, ready for the
				// C twiddle step.
				for(int i1 = 0; i1 < n2; i1++)
					block.samples[i1] = block.samples[2 * i1 + 1];

				for(int j = 0; j < n8; j++) {
					block.samples[N - 1 - 2 * j] = block.samples[4 * j];
					block.samples[N - 2 - 2 * j] = block.samples[4 * j + 1];
					block.samples[N - n4 - 1 - 2 * j] = block.samples[4 * j + 2];
					block.samples[N - n4 - 2 - 2 * j] = block.samples[4 * j + 3];
				}

				// Applies the C twiddles to pairs taken from the front and back of the upper half,
				// writing half-sums and half-differences back to the same four positions.
				for(int j = 0; j < n8; j++) {
					float c1 = c_mdct.samples[2 * j];
					float c2 = c_mdct.samples[2 * j + 1];
					float e1 = block.samples[n2 + 2 * j];
					float e2 = block.samples[n2 + 1 + 2 * j];
					float e3 = block.samples[N - 2 - 2 * j];
					float e4 = block.samples[N - 1 - 2 * j];
					float a = (c2 * (e1 - e3) + c1 * (e2 + e4));
					block.samples[n2 + 2 * j] = .5f * (e1 + e3 + a);
					block.samples[N - 2 - 2 * j] = .5f * (e1 + e3 - a);
					a = (c2 * (e2 + e4) - c1 * (e1 - e3));
					block.samples[n2 + 1 + 2 * j] = .5f * (e2 - e4 + a);
					block.samples[N - 1 - 2 * j] = .5f * (-e2 + e4 + a);
				}

				// B twiddle rotation fills the lower half from both ends, index j and its mirror
				// n2 - 1 - j, reading only the upper half.
				for(int j = 0; j < n4; j++) {
					float a = block.samples[j * 2 + n2];
					float b = block.samples[j * 2 + 1 + n2];
					float c = b_mdct.samples[j * 2];
					float d = b_mdct.samples[j * 2 + 1];
					block.samples[j] = a * c + b * d;
					block.samples[n2 - 1 - j] = a * d - b * c;
				}

				// Unfolds the n2 rotated values into N samples using the block's symmetry. The
				// order matters: this loop saves the negated first quarter into the last quarter
				// before the next loop overwrites the first quarter. The third loop reads what the
				// second just copied. The fourth fills the third quarter from the reversed last
				// quarter.
				for(int j = 0; j < n4; j++) {
					block.samples[N - n4 + j] = -block.samples[j];
				}

				for(int j = 0; j < n4; j++) {
					block.samples[j] = block.samples[n4 + j];
				}

				for(int j = 0; j < n4; j++) {
					block.samples[n4 + j] = -block.samples[n4 - j - 1];
				}

				for(int j = 0; j < n4; j++) {
					block.samples[n2 + j] = block.samples[N - j - 1];
				}

				// apply the left and right window slopes
				for(int j = left_win_start; j < left_win_end; j++) {
					// Rising slope sin(π/2 · sin²((x + 0.5) / size · π/2)) over the left window
					// range; samples before left_win_start keep their values and are not read by
					// the overlap-add below.
					int x = j - left_win_start;
					float fi = (float) Math.sin((x + 0.5) / left_window_size * .5 * Math.PI);
					outputBlocks[i].samples[j] *= (float) Math.sin(.5 * Math.PI * fi * fi);
				}
				// Falling slope: the same curve with the inner angle shifted by π/2, applied from
				// right_win_start to right_win_end; samples after right_win_end fall outside
				// prevOverlap for the next call.
				for(int j = right_win_start; j < right_win_end; j++) {
					int x = j - right_win_start;
					float fi = (float) Math.sin((x + 0.5) / right_window_size * .5 * Math.PI + .5 * Math.PI);
					outputBlocks[i].samples[j] *= (float) Math.sin(.5 * Math.PI * fi * fi);
				}
			}

		}
		// Overlap-add: each channel's output has (previous size + current size) / 4 samples; a
		// long 2048 block followed by a short 256 block gives 576 samples, and two long blocks
		// give 1024.
		AudioStreamState[] realOutput = null;
		if(prevBlockSize > 0) {
			int nextPrevBlockSize = prevBlockSize;
			int finishedMDCTSize = (nextPrevBlockSize + blockSize) >> 2;
			realOutput = createBlocks(channelCount, finishedMDCTSize);
			for(int i = 0; i < channelCount; i++) {
				// The previous block's right part, from its middle for prevOverlap samples, starts
				// the output. After a 2048 block whose next neighbour is short, prevOverlap is
				// 1600 - 1024 = 576.
				if(!prevChannelDone[i]) {
					int over_bound = prevOverlap;
					for(int j = 0; j < over_bound; j++) {
						int ksrc = (prevBlockSize >> 1) + j;
						int kdest = j;
						realOutput[i].samples[kdest] += prevOutputBlocks[i].samples[ksrc];
					}
				}
				// The current block's left part, up to its middle, is added so it ends at the last
				// output index; for a 256 block after that long block, samples 0 to 127 land at
				// 448 to 575.
				if(!channelDone[i]) {
					for(int j = left_win_start; j < (blockSize >> 1); j++) {
						int kdest = realOutput[i].startOffset - (blockSize >> 1) + j;
						realOutput[i].samples[kdest] += outputBlocks[i].samples[j];
					}
				}
			}
		}
		// The finished block becomes prevOutputBlocks for the next call and the old previous array
		// becomes the next work area, so no samples are copied; the right slope's end sets
		// prevOverlap.
		AudioStreamState[] tempBlocks = prevOutputBlocks;
		prevOutputBlocks = outputBlocks;
		outputBlocks = tempBlocks;
		prevBlockSize = blockSize;
		prevOverlap = right_win_end - (blockSize >> 1);
		// A copy, so the floor pass of the next packet, which rewrites channelDone, leaves the
		// flags kept for this block unchanged.
		prevChannelDone = channelDone.clone();
		output.set(realOutput);
		return true;
	}
	
	/**
	 * Duplicates decodePacket step for step; a header packet met here is still parsed by
	 * readHeader, not readHeaderB.
	 */
	boolean decodePacketB(byte[] src, int offset, int size, AtomicReference<AudioStreamState[]> output) {
		if(src == null)
			throw new RuntimeException("");
		if(offset + size > src.length)
			return false;
		setInput(src, offset);
		boolean is_mode_block = readBit() != 0;
		if(is_mode_block) {
			readHeader(src, offset);
			return false;
		}
		if(!isClosed())
			throw new RuntimeException();
		int mode = readBits(bitLength(mappingIndex.length - 1));
		if(mode >= blockFlags.length || mode >= mappingIndex.length || mappingIndex[mode] >= mappings.length)
			throw new RuntimeException("");
		boolean b0 = blockFlags[mode];
		int blockSize = b0 ? longBlockSize : shortBlockSize;
		
		boolean prevWindowFlag = false;
		boolean nextWindowFlag = false;
		if(b0) {
			prevWindowFlag = readBit() != 0;
			nextWindowFlag = readBit() != 0;
		}
		int n = blockSize;

		int window_center = n >> 1;

		int left_win_start;
		int left_win_end;
		int left_window_size;
		if(b0 && !prevWindowFlag) {
			left_win_start = (n >> 2) - (shortBlockSize >> 2);
			left_win_end = (n >> 2) + (shortBlockSize >> 2);
			left_window_size = shortBlockSize >> 1;
		} else {
			left_win_start = 0;
			left_win_end = window_center;
			left_window_size = n >> 1;
		}
		int right_win_start;
		int right_win_end;
		int right_window_size;
		if(b0 && !nextWindowFlag) {
			right_win_start = n - (n >> 2) - (shortBlockSize >> 2);
			right_win_end = (n - (n >> 2)) + (shortBlockSize >> 2);
			right_window_size = shortBlockSize >> 1;
		} else {
			right_win_start = window_center;
			right_win_end = n;
			right_window_size = n >> 1;
		}

		VorbisFloorSetup map = mappings[mappingIndex[mode]];
		if(channelDone == null || channelDone.length != channelCount) {
			channelDone = new boolean[channelCount];
			channelDoneBackup = new boolean[channelCount];
		}

		for(int i = 0; i < channelCount; i++) {
			int muxNum = map.partitionClasses != null ? map.partitionClasses[i] : 0;
			int floorNum = map.subclassBooks[muxNum];
			channelDone[i] = !floors[floorNum].readPacket(i);
			channelDoneBackup[i] = channelDone[i];
		}
		for(int couplingStep = 0; couplingStep < map.codebookCount; couplingStep++) {
			if(channelDone[map.codebookIndexA[couplingStep]] && channelDone[map.codebookIndexB[couplingStep]]) {
				continue;
			}
			channelDone[map.codebookIndexA[couplingStep]] = false;
			channelDone[map.codebookIndexB[couplingStep]] = false;
		}

		if(channelScratch == null || channelScratch.length != channelCount) {
			channelScratch = new boolean[channelCount];
		}

		for(int i = 0; i < map.channelCount; i++) {

			int index = 0;
			for(int j = 0; j < channelCount; j++) {
				int mux = map.partitionClasses != null ? map.partitionClasses[j] : i;
				if(mux != i)
					continue;
				channelScratch[index++] = channelDone[j];
			}
			ResidueDecoder residue = residues[map.masterBooks[i]];
			
			AudioStreamState modified_blocks[];
			if(residue.residueType == 2) {
				AudioStreamState inpt[] = createBlocks(1, channelCount * blockSize);
				for(int j = 0; j < blockSize; j++) {
					for(int k = 0; k < channelCount; k++) {
						try {
							inpt[0].samples[j * channelCount + k] = outputBlocks[k].samples[j];
						} catch(ArrayIndexOutOfBoundsException e) {
							e.printStackTrace();
						}
					}
				}

				AudioStreamState decoded[] = residue.decodeResidue(inpt, blockSize >> 1, channelScratch);
				modified_blocks = outputBlocks;
				for(int j = 0; j < blockSize; j++) {
					for(int k = 0; k < channelCount; k++) {
						try {
							modified_blocks[k].samples[j] = decoded[0].samples[channelCount * j + k];
						} catch(ArrayIndexOutOfBoundsException e) {
							e.printStackTrace();
						}
					}
				}
				releaseBlocks(decoded);
			} else {
				modified_blocks = residue.decodeResidue(outputBlocks, blockSize >> 1, channelScratch);
			}

			if(map.partitionClasses != null) {
				int index2 = 0;
				for(int j = 0; j < channelCount; j++) {
					if(map.partitionClasses[j] != i)
						continue;
					outputBlocks[j] = modified_blocks[index2++];
				}
			} else {
				if(outputBlocks != modified_blocks) {
					releaseBlocks(outputBlocks);
				}
				outputBlocks = modified_blocks;
			}
		}
		// inverse coupling for each coupling step
		for(int i = map.codebookCount - 1; i >= 0; --i) {
			AudioStreamState magnitudes = outputBlocks[map.codebookIndexA[i]];
			AudioStreamState angles = outputBlocks[map.codebookIndexB[i]];

			for(int j = 0; j < magnitudes.startOffset; j++) {
				float magnitude = magnitudes.samples[j];
				float angle = angles.samples[j];
				float angle2;
				float magnitude2;
				if(magnitude > 0) {
					if(angle > 0) {
						magnitude2 = magnitude;
						angle2 = magnitude - angle;
					}
					else {
						angle2 = magnitude;
						magnitude2 = magnitude + angle;
					}
				} else {
					if(angle > 0) {
						magnitude2 = magnitude;
						angle2 = magnitude + angle;
					}
					else {
						angle2 = magnitude;
						magnitude2 = magnitude - angle;
					}
				}

				magnitudes.samples[j] = magnitude2;
				angles.samples[j] = angle2;
			}
		}

		for(int i = 0; i < channelDone.length; i++) {
			channelDone[i] = channelDoneBackup[i];
		}

		for(int i = 0; i < channelCount; i++) {
			if(channelDone[i])
				continue;
			int muxNum = map.partitionClasses != null ? map.partitionClasses[i] : 0;
			int floorNum = map.subclassBooks[muxNum];

			floors[floorNum].computeCurve(i);
			floors[floorNum].applyCurve(outputBlocks[i], blockSize >> 1, i);
		}

		for(int i = 0; i < channelCount; i++) {
			if(channelDone[i]) {
				for(int t = blockSize >> 1; t < blockSize; t++)
					outputBlocks[i].samples[t] = 0;
			}
			else {
				// INVERSE MDCT
				int N = blockSize;
				int n2 = blockSize >> 1;
				int n4 = blockSize >> 2;
				int n8 = blockSize >> 3;
				AudioStreamState block = outputBlocks[i];

				for(int j = 0; j < n2; j++)
					block.samples[j] *= .5f;
				
				for(int j = n2; j < N; j++)
					block.samples[j] = -block.samples[N - j - 1];

				AudioStreamState a_mdct = b0 ? longTwiddleA : shortTwiddleA;
				AudioStreamState b_mdct = b0 ? longTwiddleB : shortTwiddleB;
				AudioStreamState c_mdct = b0 ? longTwiddleC : shortTwiddleC;
				int[] bit_reverse = b0 ? longBitReverse : shortBitReverse;

				// STEP 2
				for(int k = 0; k < n4; k++) {
					float t1 = block.samples[4 * k] - block.samples[N - 4 * k - 1];
					float t2 = block.samples[4 * k + 2] - block.samples[N - 4 * k - 3];

					float r1 = a_mdct.samples[2 * k];
					float r2 = a_mdct.samples[2 * k + 1];

					block.samples[N - 4 * k - 1] = (t1) * r1 - (t2) * r2;
					block.samples[N - 4 * k - 3] = (t1) * r2 + (t2) * r1;
				}

				for(int k = 0; k < n8; k++) {
					float t1 = block.samples[n2 + 3 + 4 * k];
					float t2 = block.samples[n2 + 1 + 4 * k];
					float t3 = block.samples[3 + 4 * k];
					float t4 = block.samples[1 + 4 * k];
					block.samples[n2 + 3 + 4 * k] = t1 + t3;
					block.samples[n2 + 1 + 4 * k] = t2 + t4;

					float r1 = a_mdct.samples[n2 - 4 - 4 * k];
					float r2 = a_mdct.samples[n2 - 3 - 4 * k];

					block.samples[3 + 4 * k] = (t1 - t3) * r1 - (t2 - t4) * r2;
					block.samples[1 + 4 * k] = (t2 - t4) * r1 + (t1 - t3) * r2;
				}

				// STEP 3
				int ld = MathUtil.log2(N - 1, 1964127442);
				for(int l = 0; l < ld - 3; l++) {
					int k0 = N >> (l + 2);
					int k1 = 1 << (l + 3);

					for(int r = 0; r < (2 << l); r++) {
						int offset_a = N - r * 2 * k0;
						int offset_b = N - (r * 2 + 1) * k0;
						for(int s = 0; s < N >> (l + 4); s++) {
							float t1 = block.samples[offset_a - (4 * s) - 1];
							float t2 = block.samples[offset_a - (4 * s) - 3];
							float t3 = block.samples[offset_b - (4 * s) - 1];
							float t4 = block.samples[offset_b - (4 * s) - 3];

							block.samples[offset_a - (4 * s) - 1] = t1 + t3;
							block.samples[offset_a - (4 * s) - 3] = t2 + t4;

							float r1 = a_mdct.samples[s * k1];
							float r2 = a_mdct.samples[s * k1 + 1];

							block.samples[offset_b - (4 * s) - 1] = (t1 - t3) * r1 - (t2 - t4) * r2;
							block.samples[offset_b - (4 * s) - 3] = (t2 - t4) * r1 + (t1 - t3) * r2;
						}
					}
				}

				// STEP 4
				for(int j = 1; j < n8 - 1; j++) {
					int r = j;
					int k = bit_reverse[j];
					if(r < k) {
						int a = 8 * r;
						int b = 8 * k;
						float temp = block.samples[a + 1];
						block.samples[a + 1] = block.samples[b + 1];
						block.samples[b + 1] = temp;

						temp = block.samples[a + 3];
						block.samples[a + 3] = block.samples[b + 3];
						block.samples[b + 3] = temp;

						temp = block.samples[a + 5];
						block.samples[a + 5] = block.samples[b + 5];
						block.samples[b + 5] = temp;

						temp = block.samples[a + 7];
						block.samples[a + 7] = block.samples[b + 7];
						block.samples[b + 7] = temp;
					}
				}

				for(int i1 = 0; i1 < n2; i1++)
					block.samples[i1] = block.samples[2 * i1 + 1];

				for(int j = 0; j < n8; j++) {
					block.samples[N - 1 - 2 * j] = block.samples[4 * j];
					block.samples[N - 2 - 2 * j] = block.samples[4 * j + 1];
					block.samples[N - n4 - 1 - 2 * j] = block.samples[4 * j + 2];
					block.samples[N - n4 - 2 - 2 * j] = block.samples[4 * j + 3];
				}

				for(int j = 0; j < n8; j++) {
					float c1 = c_mdct.samples[2 * j];
					float c2 = c_mdct.samples[2 * j + 1];
					float e1 = block.samples[n2 + 2 * j];
					float e2 = block.samples[n2 + 1 + 2 * j];
					float e3 = block.samples[N - 2 - 2 * j];
					float e4 = block.samples[N - 1 - 2 * j];
					float a = (c2 * (e1 - e3) + c1 * (e2 + e4));
					block.samples[n2 + 2 * j] = .5f * (e1 + e3 + a);
					block.samples[N - 2 - 2 * j] = .5f * (e1 + e3 - a);
					a = (c2 * (e2 + e4) - c1 * (e1 - e3));
					block.samples[n2 + 1 + 2 * j] = .5f * (e2 - e4 + a);
					block.samples[N - 1 - 2 * j] = .5f * (-e2 + e4 + a);
				}

				for(int j = 0; j < n4; j++) {
					float a = block.samples[j * 2 + n2];
					float b = block.samples[j * 2 + 1 + n2];
					float c = b_mdct.samples[j * 2];
					float d = b_mdct.samples[j * 2 + 1];
					block.samples[j] = a * c + b * d;
					block.samples[n2 - 1 - j] = a * d - b * c;
				}

				for(int j = 0; j < n4; j++) {
					block.samples[N - n4 + j] = -block.samples[j];
				}

				for(int j = 0; j < n4; j++) {
					block.samples[j] = block.samples[n4 + j];
				}

				for(int j = 0; j < n4; j++) {
					block.samples[n4 + j] = -block.samples[n4 - j - 1];
				}

				for(int j = 0; j < n4; j++) {
					block.samples[n2 + j] = block.samples[N - j - 1];
				}

				// apply the left and right window slopes
				for(int j = left_win_start; j < left_win_end; j++) {
					int x = j - left_win_start;
					float fi = (float) Math.sin((x + 0.5) / left_window_size * .5 * Math.PI);
					outputBlocks[i].samples[j] *= (float) Math.sin(.5 * Math.PI * fi * fi);
				}
				for(int j = right_win_start; j < right_win_end; j++) {
					int x = j - right_win_start;
					float fi = (float) Math.sin((x + 0.5) / right_window_size * .5 * Math.PI + .5 * Math.PI);
					outputBlocks[i].samples[j] *= (float) Math.sin(.5 * Math.PI * fi * fi);
				}
			}

		}
		AudioStreamState[] realOutput = null;
		if(prevBlockSize > 0) {
			int nextPrevBlockSize = prevBlockSize;
			int finishedMDCTSize = (nextPrevBlockSize + blockSize) >> 2;
			realOutput = createBlocks(channelCount, finishedMDCTSize);
			for(int i = 0; i < channelCount; i++) {
				if(!prevChannelDone[i]) {
					int over_bound = prevOverlap;
					for(int j = 0; j < over_bound; j++) {
						int ksrc = (prevBlockSize >> 1) + j;
						int kdest = j;
						realOutput[i].samples[kdest] += prevOutputBlocks[i].samples[ksrc];
					}
				}
				if(!channelDone[i]) {
					for(int j = left_win_start; j < (blockSize >> 1); j++) {
						int kdest = realOutput[i].startOffset - (blockSize >> 1) + j;
						realOutput[i].samples[kdest] += outputBlocks[i].samples[j];
					}
				}
			}
		}
		AudioStreamState[] tempBlocks = prevOutputBlocks;
		prevOutputBlocks = outputBlocks;
		outputBlocks = tempBlocks;
		prevBlockSize = blockSize;
		prevOverlap = right_win_end - (blockSize >> 1);
		prevChannelDone = channelDone;
		output.set(realOutput);
		return true;
	}
	
	/**
	 * Duplicates decodePacket. For a 256 block after another 256 block, the output is (256 + 256)
	 * / 4 = 128 samples per channel and prevOverlap is 256 - 128 = 128.
	 */
	boolean decodePacketC(byte[] src, int offset, int size, AtomicReference<AudioStreamState[]> output) {
		if(src == null)
			throw new RuntimeException("");
		if(offset + size > src.length)
			return false;
		setInput(src, offset);
		boolean is_mode_block = readBit() != 0;
		if(is_mode_block) {
			readHeader(src, offset);
			return false;
		}
		if(!isClosed())
			throw new RuntimeException();
		int mode = readBits(bitLength(mappingIndex.length - 1));
		if(mode >= blockFlags.length || mode >= mappingIndex.length || mappingIndex[mode] >= mappings.length)
			throw new RuntimeException("");
		boolean b0 = blockFlags[mode];
		int blockSize = b0 ? longBlockSize : shortBlockSize;
		
		boolean prevWindowFlag = false;
		boolean nextWindowFlag = false;
		if(b0) {
			prevWindowFlag = readBit() != 0;
			nextWindowFlag = readBit() != 0;
		}
		int n = blockSize;

		int window_center = n >> 1;

		int left_win_start;
		int left_win_end;
		int left_window_size;
		if(b0 && !prevWindowFlag) {
			left_win_start = (n >> 2) - (shortBlockSize >> 2);
			left_win_end = (n >> 2) + (shortBlockSize >> 2);
			left_window_size = shortBlockSize >> 1;
		} else {
			left_win_start = 0;
			left_win_end = window_center;
			left_window_size = n >> 1;
		}
		int right_win_start;
		int right_win_end;
		int right_window_size;
		if(b0 && !nextWindowFlag) {
			right_win_start = n - (n >> 2) - (shortBlockSize >> 2);
			right_win_end = (n - (n >> 2)) + (shortBlockSize >> 2);
			right_window_size = shortBlockSize >> 1;
		} else {
			right_win_start = window_center;
			right_win_end = n;
			right_window_size = n >> 1;
		}

		VorbisFloorSetup map = mappings[mappingIndex[mode]];
		if(channelDone == null || channelDone.length != channelCount) {
			channelDone = new boolean[channelCount];
			channelDoneBackup = new boolean[channelCount];
		}

		for(int i = 0; i < channelCount; i++) {
			int muxNum = map.partitionClasses != null ? map.partitionClasses[i] : 0;
			int floorNum = map.subclassBooks[muxNum];
			channelDone[i] = !floors[floorNum].readPacket(i);
			channelDoneBackup[i] = channelDone[i];
		}
		for(int couplingStep = 0; couplingStep < map.codebookCount; couplingStep++) {
			if(channelDone[map.codebookIndexA[couplingStep]] && channelDone[map.codebookIndexB[couplingStep]]) {
				continue;
			}
			channelDone[map.codebookIndexA[couplingStep]] = false;
			channelDone[map.codebookIndexB[couplingStep]] = false;
		}

		if(channelScratch == null || channelScratch.length != channelCount) {
			channelScratch = new boolean[channelCount];
		}

		for(int i = 0; i < map.channelCount; i++) {

			int index = 0;
			for(int j = 0; j < channelCount; j++) {
				int mux = map.partitionClasses != null ? map.partitionClasses[j] : i;
				if(mux != i)
					continue;
				channelScratch[index++] = channelDone[j];
			}
			ResidueDecoder residue = residues[map.masterBooks[i]];
			
			AudioStreamState modified_blocks[];
			if(residue.residueType == 2) {
				AudioStreamState inpt[] = createBlocks(1, channelCount * blockSize);
				for(int j = 0; j < blockSize; j++) {
					for(int k = 0; k < channelCount; k++) {
						try {
							inpt[0].samples[j * channelCount + k] = outputBlocks[k].samples[j];
						} catch(ArrayIndexOutOfBoundsException e) {
							e.printStackTrace();
						}
					}
				}

				AudioStreamState decoded[] = residue.decodeResidue(inpt, blockSize >> 1, channelScratch);
				modified_blocks = outputBlocks;
				for(int j = 0; j < blockSize; j++) {
					for(int k = 0; k < channelCount; k++) {
						try {
							modified_blocks[k].samples[j] = decoded[0].samples[channelCount * j + k];
						} catch(ArrayIndexOutOfBoundsException e) {
							e.printStackTrace();
						}
					}
				}
				releaseBlocks(decoded);
			} else {
				modified_blocks = residue.decodeResidue(outputBlocks, blockSize >> 1, channelScratch);
			}

			if(map.partitionClasses != null) {
				int index2 = 0;
				for(int j = 0; j < channelCount; j++) {
					if(map.partitionClasses[j] != i)
						continue;
					outputBlocks[j] = modified_blocks[index2++];
				}
			} else {
				if(outputBlocks != modified_blocks) {
					releaseBlocks(outputBlocks);
				}
				outputBlocks = modified_blocks;
			}
		}
		// inverse coupling for each coupling step
		for(int i = map.codebookCount - 1; i >= 0; --i) {
			AudioStreamState magnitudes = outputBlocks[map.codebookIndexA[i]];
			AudioStreamState angles = outputBlocks[map.codebookIndexB[i]];

			for(int j = 0; j < magnitudes.startOffset; j++) {
				float magnitude = magnitudes.samples[j];
				float angle = angles.samples[j];
				float angle2;
				float magnitude2;
				if(magnitude > 0) {
					if(angle > 0) {
						magnitude2 = magnitude;
						angle2 = magnitude - angle;
					}
					else {
						angle2 = magnitude;
						magnitude2 = magnitude + angle;
					}
				} else {
					if(angle > 0) {
						magnitude2 = magnitude;
						angle2 = magnitude + angle;
					}
					else {
						angle2 = magnitude;
						magnitude2 = magnitude - angle;
					}
				}

				magnitudes.samples[j] = magnitude2;
				angles.samples[j] = angle2;
			}
		}

		for(int i = 0; i < channelDone.length; i++) {
			channelDone[i] = channelDoneBackup[i];
		}

		for(int i = 0; i < channelCount; i++) {
			if(channelDone[i])
				continue;
			int muxNum = map.partitionClasses != null ? map.partitionClasses[i] : 0;
			int floorNum = map.subclassBooks[muxNum];

			floors[floorNum].computeCurve(i);
			floors[floorNum].applyCurve(outputBlocks[i], blockSize >> 1, i);
		}

		for(int i = 0; i < channelCount; i++) {
			if(channelDone[i]) {
				for(int t = blockSize >> 1; t < blockSize; t++)
					outputBlocks[i].samples[t] = 0;
			}
			else {
				// INVERSE MDCT
				int N = blockSize;
				int n2 = blockSize >> 1;
				int n4 = blockSize >> 2;
				int n8 = blockSize >> 3;
				AudioStreamState block = outputBlocks[i];

				for(int j = 0; j < n2; j++)
					block.samples[j] *= .5f;
				
				for(int j = n2; j < N; j++)
					block.samples[j] = -block.samples[N - j - 1];

				AudioStreamState a_mdct = b0 ? longTwiddleA : shortTwiddleA;
				AudioStreamState b_mdct = b0 ? longTwiddleB : shortTwiddleB;
				AudioStreamState c_mdct = b0 ? longTwiddleC : shortTwiddleC;
				int[] bit_reverse = b0 ? longBitReverse : shortBitReverse;

				// STEP 2
				for(int k = 0; k < n4; k++) {
					float t1 = block.samples[4 * k] - block.samples[N - 4 * k - 1];
					float t2 = block.samples[4 * k + 2] - block.samples[N - 4 * k - 3];

					float r1 = a_mdct.samples[2 * k];
					float r2 = a_mdct.samples[2 * k + 1];

					block.samples[N - 4 * k - 1] = (t1) * r1 - (t2) * r2;
					block.samples[N - 4 * k - 3] = (t1) * r2 + (t2) * r1;
				}

				for(int k = 0; k < n8; k++) {
					float t1 = block.samples[n2 + 3 + 4 * k];
					float t2 = block.samples[n2 + 1 + 4 * k];
					float t3 = block.samples[3 + 4 * k];
					float t4 = block.samples[1 + 4 * k];
					block.samples[n2 + 3 + 4 * k] = t1 + t3;
					block.samples[n2 + 1 + 4 * k] = t2 + t4;

					float r1 = a_mdct.samples[n2 - 4 - 4 * k];
					float r2 = a_mdct.samples[n2 - 3 - 4 * k];

					block.samples[3 + 4 * k] = (t1 - t3) * r1 - (t2 - t4) * r2;
					block.samples[1 + 4 * k] = (t2 - t4) * r1 + (t1 - t3) * r2;
				}

				// STEP 3
				int ld = MathUtil.log2(N - 1, 1471437285);
				for(int l = 0; l < ld - 3; l++) {
					int k0 = N >> (l + 2);
					int k1 = 1 << (l + 3);

					for(int r = 0; r < (2 << l); r++) {
						int offset_a = N - r * 2 * k0;
						int offset_b = N - (r * 2 + 1) * k0;
						for(int s = 0; s < N >> (l + 4); s++) {
							float t1 = block.samples[offset_a - (4 * s) - 1];
							float t2 = block.samples[offset_a - (4 * s) - 3];
							float t3 = block.samples[offset_b - (4 * s) - 1];
							float t4 = block.samples[offset_b - (4 * s) - 3];

							block.samples[offset_a - (4 * s) - 1] = t1 + t3;
							block.samples[offset_a - (4 * s) - 3] = t2 + t4;

							float r1 = a_mdct.samples[s * k1];
							float r2 = a_mdct.samples[s * k1 + 1];

							block.samples[offset_b - (4 * s) - 1] = (t1 - t3) * r1 - (t2 - t4) * r2;
							block.samples[offset_b - (4 * s) - 3] = (t2 - t4) * r1 + (t1 - t3) * r2;
						}
					}
				}

				// STEP 4
				for(int j = 1; j < n8 - 1; j++) {
					int r = j;
					int k = bit_reverse[j];
					if(r < k) {
						int a = 8 * r;
						int b = 8 * k;
						float temp = block.samples[a + 1];
						block.samples[a + 1] = block.samples[b + 1];
						block.samples[b + 1] = temp;

						temp = block.samples[a + 3];
						block.samples[a + 3] = block.samples[b + 3];
						block.samples[b + 3] = temp;

						temp = block.samples[a + 5];
						block.samples[a + 5] = block.samples[b + 5];
						block.samples[b + 5] = temp;

						temp = block.samples[a + 7];
						block.samples[a + 7] = block.samples[b + 7];
						block.samples[b + 7] = temp;
					}
				}

				for(int i1 = 0; i1 < n2; i1++)
					block.samples[i1] = block.samples[2 * i1 + 1];

				for(int j = 0; j < n8; j++) {
					block.samples[N - 1 - 2 * j] = block.samples[4 * j];
					block.samples[N - 2 - 2 * j] = block.samples[4 * j + 1];
					block.samples[N - n4 - 1 - 2 * j] = block.samples[4 * j + 2];
					block.samples[N - n4 - 2 - 2 * j] = block.samples[4 * j + 3];
				}

				for(int j = 0; j < n8; j++) {
					float c1 = c_mdct.samples[2 * j];
					float c2 = c_mdct.samples[2 * j + 1];
					float e1 = block.samples[n2 + 2 * j];
					float e2 = block.samples[n2 + 1 + 2 * j];
					float e3 = block.samples[N - 2 - 2 * j];
					float e4 = block.samples[N - 1 - 2 * j];
					float a = (c2 * (e1 - e3) + c1 * (e2 + e4));
					block.samples[n2 + 2 * j] = .5f * (e1 + e3 + a);
					block.samples[N - 2 - 2 * j] = .5f * (e1 + e3 - a);
					a = (c2 * (e2 + e4) - c1 * (e1 - e3));
					block.samples[n2 + 1 + 2 * j] = .5f * (e2 - e4 + a);
					block.samples[N - 1 - 2 * j] = .5f * (-e2 + e4 + a);
				}

				for(int j = 0; j < n4; j++) {
					float a = block.samples[j * 2 + n2];
					float b = block.samples[j * 2 + 1 + n2];
					float c = b_mdct.samples[j * 2];
					float d = b_mdct.samples[j * 2 + 1];
					block.samples[j] = a * c + b * d;
					block.samples[n2 - 1 - j] = a * d - b * c;
				}

				for(int j = 0; j < n4; j++) {
					block.samples[N - n4 + j] = -block.samples[j];
				}

				for(int j = 0; j < n4; j++) {
					block.samples[j] = block.samples[n4 + j];
				}

				for(int j = 0; j < n4; j++) {
					block.samples[n4 + j] = -block.samples[n4 - j - 1];
				}

				for(int j = 0; j < n4; j++) {
					block.samples[n2 + j] = block.samples[N - j - 1];
				}

				// apply the left and right window slopes
				for(int j = left_win_start; j < left_win_end; j++) {
					int x = j - left_win_start;
					float fi = (float) Math.sin((x + 0.5) / left_window_size * .5 * Math.PI);
					outputBlocks[i].samples[j] *= (float) Math.sin(.5 * Math.PI * fi * fi);
				}
				for(int j = right_win_start; j < right_win_end; j++) {
					int x = j - right_win_start;
					float fi = (float) Math.sin((x + 0.5) / right_window_size * .5 * Math.PI + .5 * Math.PI);
					outputBlocks[i].samples[j] *= (float) Math.sin(.5 * Math.PI * fi * fi);
				}
			}

		}
		AudioStreamState[] realOutput = null;
		if(prevBlockSize > 0) {
			int nextPrevBlockSize = prevBlockSize;
			int finishedMDCTSize = (nextPrevBlockSize + blockSize) >> 2;
			realOutput = createBlocks(channelCount, finishedMDCTSize);
			for(int i = 0; i < channelCount; i++) {
				if(!prevChannelDone[i]) {
					int over_bound = prevOverlap;
					for(int j = 0; j < over_bound; j++) {
						int ksrc = (prevBlockSize >> 1) + j;
						int kdest = j;
						realOutput[i].samples[kdest] += prevOutputBlocks[i].samples[ksrc];
					}
				}
				if(!channelDone[i]) {
					for(int j = left_win_start; j < (blockSize >> 1); j++) {
						int kdest = realOutput[i].startOffset - (blockSize >> 1) + j;
						realOutput[i].samples[kdest] += outputBlocks[i].samples[j];
					}
				}
			}
		}
		AudioStreamState[] tempBlocks = prevOutputBlocks;
		prevOutputBlocks = outputBlocks;
		outputBlocks = tempBlocks;
		prevBlockSize = blockSize;
		prevOverlap = right_win_end - (blockSize >> 1);
		prevChannelDone = channelDone;
		output.set(realOutput);
		return true;
	}
	
	/**
	 * Duplicates decodePacket; a packet rejected for running past src returns false before the bit
	 * reader or any decode state is touched.
	 */
	boolean decodePacketD(byte[] src, int offset, int size, AtomicReference<AudioStreamState[]> output) {
		if(src == null)
			throw new RuntimeException("");
		if(offset + size > src.length)
			return false;
		setInput(src, offset);
		boolean is_mode_block = readBit() != 0;
		if(is_mode_block) {
			readHeader(src, offset);
			return false;
		}
		if(!isClosed())
			throw new RuntimeException();
		int mode = readBits(bitLength(mappingIndex.length - 1));
		if(mode >= blockFlags.length || mode >= mappingIndex.length || mappingIndex[mode] >= mappings.length)
			throw new RuntimeException("");
		boolean b0 = blockFlags[mode];
		int blockSize = b0 ? longBlockSize : shortBlockSize;
		
		boolean prevWindowFlag = false;
		boolean nextWindowFlag = false;
		if(b0) {
			prevWindowFlag = readBit() != 0;
			nextWindowFlag = readBit() != 0;
		}
		int n = blockSize;

		int window_center = n >> 1;

		int left_win_start;
		int left_win_end;
		int left_window_size;
		if(b0 && !prevWindowFlag) {
			left_win_start = (n >> 2) - (shortBlockSize >> 2);
			left_win_end = (n >> 2) + (shortBlockSize >> 2);
			left_window_size = shortBlockSize >> 1;
		} else {
			left_win_start = 0;
			left_win_end = window_center;
			left_window_size = n >> 1;
		}
		int right_win_start;
		int right_win_end;
		int right_window_size;
		if(b0 && !nextWindowFlag) {
			right_win_start = n - (n >> 2) - (shortBlockSize >> 2);
			right_win_end = (n - (n >> 2)) + (shortBlockSize >> 2);
			right_window_size = shortBlockSize >> 1;
		} else {
			right_win_start = window_center;
			right_win_end = n;
			right_window_size = n >> 1;
		}

		VorbisFloorSetup map = mappings[mappingIndex[mode]];
		if(channelDone == null || channelDone.length != channelCount) {
			channelDone = new boolean[channelCount];
			channelDoneBackup = new boolean[channelCount];
		}

		for(int i = 0; i < channelCount; i++) {
			int muxNum = map.partitionClasses != null ? map.partitionClasses[i] : 0;
			int floorNum = map.subclassBooks[muxNum];
			channelDone[i] = !floors[floorNum].readPacket(i);
			channelDoneBackup[i] = channelDone[i];
		}
		for(int couplingStep = 0; couplingStep < map.codebookCount; couplingStep++) {
			if(channelDone[map.codebookIndexA[couplingStep]] && channelDone[map.codebookIndexB[couplingStep]]) {
				continue;
			}
			channelDone[map.codebookIndexA[couplingStep]] = false;
			channelDone[map.codebookIndexB[couplingStep]] = false;
		}

		if(channelScratch == null || channelScratch.length != channelCount) {
			channelScratch = new boolean[channelCount];
		}

		for(int i = 0; i < map.channelCount; i++) {

			int index = 0;
			for(int j = 0; j < channelCount; j++) {
				int mux = map.partitionClasses != null ? map.partitionClasses[j] : i;
				if(mux != i)
					continue;
				channelScratch[index++] = channelDone[j];
			}
			ResidueDecoder residue = residues[map.masterBooks[i]];
			
			AudioStreamState modified_blocks[];
			if(residue.residueType == 2) {
				AudioStreamState inpt[] = createBlocks(1, channelCount * blockSize);
				for(int j = 0; j < blockSize; j++) {
					for(int k = 0; k < channelCount; k++) {
						try {
							inpt[0].samples[j * channelCount + k] = outputBlocks[k].samples[j];
						} catch(ArrayIndexOutOfBoundsException e) {
							e.printStackTrace();
						}
					}
				}

				AudioStreamState decoded[] = residue.decodeResidue(inpt, blockSize >> 1, channelScratch);
				modified_blocks = outputBlocks;
				for(int j = 0; j < blockSize; j++) {
					for(int k = 0; k < channelCount; k++) {
						try {
							modified_blocks[k].samples[j] = decoded[0].samples[channelCount * j + k];
						} catch(ArrayIndexOutOfBoundsException e) {
							e.printStackTrace();
						}
					}
				}
				releaseBlocks(decoded);
			} else {
				modified_blocks = residue.decodeResidue(outputBlocks, blockSize >> 1, channelScratch);
			}

			if(map.partitionClasses != null) {
				int index2 = 0;
				for(int j = 0; j < channelCount; j++) {
					if(map.partitionClasses[j] != i)
						continue;
					outputBlocks[j] = modified_blocks[index2++];
				}
			} else {
				if(outputBlocks != modified_blocks) {
					releaseBlocks(outputBlocks);
				}
				outputBlocks = modified_blocks;
			}
		}
		// inverse coupling for each coupling step
		for(int i = map.codebookCount - 1; i >= 0; --i) {
			AudioStreamState magnitudes = outputBlocks[map.codebookIndexA[i]];
			AudioStreamState angles = outputBlocks[map.codebookIndexB[i]];

			for(int j = 0; j < magnitudes.startOffset; j++) {
				float magnitude = magnitudes.samples[j];
				float angle = angles.samples[j];
				float angle2;
				float magnitude2;
				if(magnitude > 0) {
					if(angle > 0) {
						magnitude2 = magnitude;
						angle2 = magnitude - angle;
					}
					else {
						angle2 = magnitude;
						magnitude2 = magnitude + angle;
					}
				} else {
					if(angle > 0) {
						magnitude2 = magnitude;
						angle2 = magnitude + angle;
					}
					else {
						angle2 = magnitude;
						magnitude2 = magnitude - angle;
					}
				}

				magnitudes.samples[j] = magnitude2;
				angles.samples[j] = angle2;
			}
		}

		for(int i = 0; i < channelDone.length; i++) {
			channelDone[i] = channelDoneBackup[i];
		}

		for(int i = 0; i < channelCount; i++) {
			if(channelDone[i])
				continue;
			int muxNum = map.partitionClasses != null ? map.partitionClasses[i] : 0;
			int floorNum = map.subclassBooks[muxNum];

			floors[floorNum].computeCurve(i);
			floors[floorNum].applyCurve(outputBlocks[i], blockSize >> 1, i);
		}

		for(int i = 0; i < channelCount; i++) {
			if(channelDone[i]) {
				for(int t = blockSize >> 1; t < blockSize; t++)
					outputBlocks[i].samples[t] = 0;
			}
			else {
				// INVERSE MDCT
				int N = blockSize;
				int n2 = blockSize >> 1;
				int n4 = blockSize >> 2;
				int n8 = blockSize >> 3;
				AudioStreamState block = outputBlocks[i];

				for(int j = 0; j < n2; j++)
					block.samples[j] *= .5f;
				
				for(int j = n2; j < N; j++)
					block.samples[j] = -block.samples[N - j - 1];

				AudioStreamState a_mdct = b0 ? longTwiddleA : shortTwiddleA;
				AudioStreamState b_mdct = b0 ? longTwiddleB : shortTwiddleB;
				AudioStreamState c_mdct = b0 ? longTwiddleC : shortTwiddleC;
				int[] bit_reverse = b0 ? longBitReverse : shortBitReverse;

				// STEP 2
				for(int k = 0; k < n4; k++) {
					float t1 = block.samples[4 * k] - block.samples[N - 4 * k - 1];
					float t2 = block.samples[4 * k + 2] - block.samples[N - 4 * k - 3];

					float r1 = a_mdct.samples[2 * k];
					float r2 = a_mdct.samples[2 * k + 1];

					block.samples[N - 4 * k - 1] = (t1) * r1 - (t2) * r2;
					block.samples[N - 4 * k - 3] = (t1) * r2 + (t2) * r1;
				}

				for(int k = 0; k < n8; k++) {
					float t1 = block.samples[n2 + 3 + 4 * k];
					float t2 = block.samples[n2 + 1 + 4 * k];
					float t3 = block.samples[3 + 4 * k];
					float t4 = block.samples[1 + 4 * k];
					block.samples[n2 + 3 + 4 * k] = t1 + t3;
					block.samples[n2 + 1 + 4 * k] = t2 + t4;

					float r1 = a_mdct.samples[n2 - 4 - 4 * k];
					float r2 = a_mdct.samples[n2 - 3 - 4 * k];

					block.samples[3 + 4 * k] = (t1 - t3) * r1 - (t2 - t4) * r2;
					block.samples[1 + 4 * k] = (t2 - t4) * r1 + (t1 - t3) * r2;
				}

				// STEP 3
				int ld = MathUtil.log2(N - 1, 1559163432);
				for(int l = 0; l < ld - 3; l++) {
					int k0 = N >> (l + 2);
					int k1 = 1 << (l + 3);

					for(int r = 0; r < (2 << l); r++) {
						int offset_a = N - r * 2 * k0;
						int offset_b = N - (r * 2 + 1) * k0;
						for(int s = 0; s < N >> (l + 4); s++) {
							float t1 = block.samples[offset_a - (4 * s) - 1];
							float t2 = block.samples[offset_a - (4 * s) - 3];
							float t3 = block.samples[offset_b - (4 * s) - 1];
							float t4 = block.samples[offset_b - (4 * s) - 3];

							block.samples[offset_a - (4 * s) - 1] = t1 + t3;
							block.samples[offset_a - (4 * s) - 3] = t2 + t4;

							float r1 = a_mdct.samples[s * k1];
							float r2 = a_mdct.samples[s * k1 + 1];

							block.samples[offset_b - (4 * s) - 1] = (t1 - t3) * r1 - (t2 - t4) * r2;
							block.samples[offset_b - (4 * s) - 3] = (t2 - t4) * r1 + (t1 - t3) * r2;
						}
					}
				}

				// STEP 4
				for(int j = 1; j < n8 - 1; j++) {
					int r = j;
					int k = bit_reverse[j];
					if(r < k) {
						int a = 8 * r;
						int b = 8 * k;
						float temp = block.samples[a + 1];
						block.samples[a + 1] = block.samples[b + 1];
						block.samples[b + 1] = temp;

						temp = block.samples[a + 3];
						block.samples[a + 3] = block.samples[b + 3];
						block.samples[b + 3] = temp;

						temp = block.samples[a + 5];
						block.samples[a + 5] = block.samples[b + 5];
						block.samples[b + 5] = temp;

						temp = block.samples[a + 7];
						block.samples[a + 7] = block.samples[b + 7];
						block.samples[b + 7] = temp;
					}
				}

				for(int i1 = 0; i1 < n2; i1++)
					block.samples[i1] = block.samples[2 * i1 + 1];

				for(int j = 0; j < n8; j++) {
					block.samples[N - 1 - 2 * j] = block.samples[4 * j];
					block.samples[N - 2 - 2 * j] = block.samples[4 * j + 1];
					block.samples[N - n4 - 1 - 2 * j] = block.samples[4 * j + 2];
					block.samples[N - n4 - 2 - 2 * j] = block.samples[4 * j + 3];
				}

				for(int j = 0; j < n8; j++) {
					float c1 = c_mdct.samples[2 * j];
					float c2 = c_mdct.samples[2 * j + 1];
					float e1 = block.samples[n2 + 2 * j];
					float e2 = block.samples[n2 + 1 + 2 * j];
					float e3 = block.samples[N - 2 - 2 * j];
					float e4 = block.samples[N - 1 - 2 * j];
					float a = (c2 * (e1 - e3) + c1 * (e2 + e4));
					block.samples[n2 + 2 * j] = .5f * (e1 + e3 + a);
					block.samples[N - 2 - 2 * j] = .5f * (e1 + e3 - a);
					a = (c2 * (e2 + e4) - c1 * (e1 - e3));
					block.samples[n2 + 1 + 2 * j] = .5f * (e2 - e4 + a);
					block.samples[N - 1 - 2 * j] = .5f * (-e2 + e4 + a);
				}

				for(int j = 0; j < n4; j++) {
					float a = block.samples[j * 2 + n2];
					float b = block.samples[j * 2 + 1 + n2];
					float c = b_mdct.samples[j * 2];
					float d = b_mdct.samples[j * 2 + 1];
					block.samples[j] = a * c + b * d;
					block.samples[n2 - 1 - j] = a * d - b * c;
				}

				for(int j = 0; j < n4; j++) {
					block.samples[N - n4 + j] = -block.samples[j];
				}

				for(int j = 0; j < n4; j++) {
					block.samples[j] = block.samples[n4 + j];
				}

				for(int j = 0; j < n4; j++) {
					block.samples[n4 + j] = -block.samples[n4 - j - 1];
				}

				for(int j = 0; j < n4; j++) {
					block.samples[n2 + j] = block.samples[N - j - 1];
				}

				// apply the left and right window slopes
				for(int j = left_win_start; j < left_win_end; j++) {
					int x = j - left_win_start;
					float fi = (float) Math.sin((x + 0.5) / left_window_size * .5 * Math.PI);
					outputBlocks[i].samples[j] *= (float) Math.sin(.5 * Math.PI * fi * fi);
				}
				for(int j = right_win_start; j < right_win_end; j++) {
					int x = j - right_win_start;
					float fi = (float) Math.sin((x + 0.5) / right_window_size * .5 * Math.PI + .5 * Math.PI);
					outputBlocks[i].samples[j] *= (float) Math.sin(.5 * Math.PI * fi * fi);
				}
			}

		}
		AudioStreamState[] realOutput = null;
		if(prevBlockSize > 0) {
			int nextPrevBlockSize = prevBlockSize;
			int finishedMDCTSize = (nextPrevBlockSize + blockSize) >> 2;
			realOutput = createBlocks(channelCount, finishedMDCTSize);
			for(int i = 0; i < channelCount; i++) {
				if(!prevChannelDone[i]) {
					int over_bound = prevOverlap;
					for(int j = 0; j < over_bound; j++) {
						int ksrc = (prevBlockSize >> 1) + j;
						int kdest = j;
						realOutput[i].samples[kdest] += prevOutputBlocks[i].samples[ksrc];
					}
				}
				if(!channelDone[i]) {
					for(int j = left_win_start; j < (blockSize >> 1); j++) {
						int kdest = realOutput[i].startOffset - (blockSize >> 1) + j;
						realOutput[i].samples[kdest] += outputBlocks[i].samples[j];
					}
				}
			}
		}
		AudioStreamState[] tempBlocks = prevOutputBlocks;
		prevOutputBlocks = outputBlocks;
		outputBlocks = tempBlocks;
		prevBlockSize = blockSize;
		prevOverlap = right_win_end - (blockSize >> 1);
		prevChannelDone = channelDone;
		output.set(realOutput);
		return true;
	}
	
	/**
	 * Plain assignment with no lock or transition check; each caller decides which transitions it
	 * makes.
	 */
	void setState(ViewMode2 state) {
		this.state = state;
	}
	
	/**
	 * Appends under the decoder's lock and sets ACTIVE, which lets processQueue run again after
	 * STARVED; from here the decoder owns the buffer and releases it once its bytes are copied or
	 * on reset.
	 */
	synchronized void enqueuePacket(Buffer packet) {
		inputPackets.add(packet);
		setState(ViewMode2.ACTIVE);
	}
	
	/**
	 * Same as enqueuePacket; queued buffers are taken oldest first by processQueue.
	 */
	synchronized void enqueuePacketB(Buffer packet) {
		inputPackets.add(packet);
		setState(ViewMode2.ACTIVE);
	}
	
	/**
	 * Reads bits least-significant first: the bit at bitOffset of the current byte, then advances,
	 * moving to the next byte when the offset reaches 8. No bounds check: reading past inputData
	 * raises ArrayIndexOutOfBoundsException.
	 */
	int readBit() {
		int x = (inputData[inputOffset] >> bitOffset) & 1;
		bitOffset += 1;
		inputOffset += bitOffset >> 3;
		bitOffset &= 7;
		return x;
	}
	
	/**
	 * Same as readBit; after eight calls from bitOffset 0, inputOffset has advanced by one and
	 * bitOffset is back at 0.
	 */
	int readBitB() {
		int x = (inputData[inputOffset] >> bitOffset) & 1;
		bitOffset += 1;
		inputOffset += bitOffset >> 3;
		bitOffset &= 7;
		return x;
	}
	
	/**
	 * Assembles bitCount bits least-significant first across byte boundaries. Example: with
	 * bitOffset 5, a 6-bit read takes the top 3 bits of the current byte as bits 0-2 and the low 3
	 * bits of the next byte as bits 3-5, leaving bitOffset at 3. A count of 0 returns 0 without
	 * moving.
	 */
	int readBits(int bitCount) {
		int n = 0;
		int shift = 0;
		while(bitCount >= 8 - bitOffset) {
			int m = 8 - bitOffset;
			// The mask keeps only the m bits from bitOffset upward, which also removes the sign
			// extension of the byte.
			n += ((inputData[inputOffset] >> bitOffset) & ((1 << m) - 1)) << shift;
			bitOffset = 0;
			inputOffset++;
			shift += m;
			bitCount -= m;
		}
		if(bitCount > 0) {
			n += ((inputData[inputOffset] >> bitOffset) & ((1 << bitCount) - 1)) << shift;
			bitOffset += bitCount;
		}
		return n;

	}
	
	/**
	 * Same as readBits; a request ending exactly on a byte boundary leaves bitOffset 0 on the
	 * following byte.
	 */
	int readBitsB(int bitCount) {
		int n = 0;
		int shift = 0;
		while(bitCount >= 8 - bitOffset) {
			int m = 8 - bitOffset;
			n += ((inputData[inputOffset] >> bitOffset) & ((1 << m) - 1)) << shift;
			bitOffset = 0;
			inputOffset++;
			shift += m;
			bitCount -= m;
		}
		if(bitCount > 0) {
			n += ((inputData[inputOffset] >> bitOffset) & ((1 << bitCount) - 1)) << shift;
			bitOffset += bitCount;
		}
		return n;

	}
	
	/**
	 * Points the bit reader at data from offset with no bits consumed; decodePacket and readHeader
	 * both call it, so parsing a header moves the reader into the header body.
	 */
	void setInput(byte[] data, int offset) {
		inputData = data;
		inputOffset = offset;
		bitOffset = 0;
	}
	
	void setInputB(byte[] data, int offset) {
		inputData = data;
		inputOffset = offset;
		bitOffset = 0;
	}
	
	/**
	 * Called when input ends; drops the reader's reference to the last array it parsed.
	 */
	void releaseInput() {
		this.inputData = null;
	}
	
	void releaseInputB() {
		this.inputData = null;
	}
	
	/**
	 * packetReady stays true while flushPackets can make progress on the data it holds;
	 * processQueue fetches the next input buffer only after it turns false.
	 */
	boolean isPacketReady() {
		return packetReady;
	}
	
	boolean isPacketReadyB() {
		return packetReady;
	}
	
	/**
	 * pendingPackets is the staging list that flushPackets appends to currentPage and then clears.
	 */
	void queuePacket(Buffer packet) {
		pendingPackets.add(packet);
	}
	
	void queuePacketB(Buffer packet) {
		pendingPackets.add(packet);
	}
	
	void queuePacketC(Buffer packet) {
		pendingPackets.add(packet);
	}
	
	void queuePacketD(Buffer packet) {
		pendingPackets.add(packet);
	}
	
	/**
	 * Offsets the scaled value by 32768: 0.0 gives 32768, 1.0 gives 65535 and -1.0 gives 1;
	 * results are clamped to 0 to 65535.
	 */
	int toUnsigned16(float x) {
		int n = (int) (x * 32767f + 32768);
		if(n > 65535)
			return 65535;
		else if(n < 0)
			return 0;
		return n;
	}
	
	/**
	 * Same conversion as toUnsigned16; values below about -1.00003 clamp to 0.
	 */
	int toUnsigned16B(float x) {
		int n = (int) (x * 32767f + 32768);
		if(n > 65535)
			return 65535;
		else if(n < 0)
			return 0;
		return n;
	}
	
	/**
	 * With false, a full reset: setup tables, pooled blocks, finished PCM, the closed and
	 * headersReady flags and all loop settings are dropped. With true, a loop restart: setup and
	 * finished PCM stay, loopIteration is incremented and skipping is set, so flushPackets
	 * discards audio before loopStart. Both forms release queued and staged input and restart the
	 * sample and page counters. Neither touches state.
	 */
	synchronized void resetState(boolean clearInputAndPending) {
		if(!clearInputAndPending) {
			shortBlockSize = 0;
			longBlockSize = 0;
			blockFlags = null;
			mappingIndex = null;
			// Pooled blocks go back through releaseBlock before the references are cleared;
			// dropping a reference without releasing would leave the block marked in use in the
			// static pool.
			releaseBlocks(spareBlocks);
			spareBlocks = null;
			releaseBlocks(prevOutputBlocks);
			prevOutputBlocks = null;
			prevBlockSize = 0;
			prevOverlap = 0;
			prevChannelDone = null;
			releaseBlocks(outputBlocks);
			outputBlocks = null;
			releaseBlock(shortTwiddleA);
			releaseBlock(shortTwiddleB);
			releaseBlock(shortTwiddleC);
			releaseBlock(longTwiddleA);
			releaseBlock(longTwiddleB);
			releaseBlock(longTwiddleC);

			shortTwiddleA = null;
			shortTwiddleB = null;
			shortTwiddleC = null;
			longTwiddleA = null;
			longTwiddleB = null;
			longTwiddleC = null;
			shortBitReverse = null;
			longBitReverse = null;
		}

		samplesEmitted = 0;
		
		for(Buffer p : pendingPackets) {
			p.releaseBuffer((byte) 106);
		}
		pendingPackets.clear();
		packetReady = false;
		// The page buffer is released under its own lock, and pendingBytes and carryOver are
		// cleared with it because they describe bytes inside that buffer.
		if(currentPage != null) {
			synchronized(currentPage) {
				currentPage.releaseBuffer((byte) 116);
				currentPage = null;
			}
		}
		pendingBytes = 0;
		carryOver = 0;
		// On a loop restart finished PCM is kept, so audio decoded before the restart is still
		// delivered by pullBlock; a full reset discards it and zeroes the buffered count.
		if(!clearInputAndPending) {
			synchronized(finishedPackets) {
				for(Buffer p : finishedPackets) {
					p.releaseBuffer((byte) 75);
				}
				finishedPackets.clear();
			}
			bufferedBytes = 0;
		}
		synchronized(inputPackets) {
			for(Buffer p : inputPackets) {
				p.releaseBuffer((byte) 31);
			}
			inputPackets.clear();
		}
		waitingForInput = false;

		samplesWritten = 0;
		// Set to -1 so the first identification header or page read brings each counter to 0.
		packetIndex = -1;
		pageIndex = -1;

		// Loop settings survive a restart, since the next pass uses the same bounds and compares
		// pageIndex with the pageCount recorded on the first pass.
		if(!clearInputAndPending) {
			setClosed(false);
			headersReady = false;
			loopStart = -1;
			loopEnd = -1;
			loopCount = 0;
			loopIteration = 0;
			loopStartPacket = -1;
			loopEndPacket = -1;
			pageCount = -1;
			skipPages = -1;
			skipping = false;
			loopEnabled = false;
		} else {
			loopIteration++;
			skipping = true;
		}
	}
	
	/**
	 * Duplicates resetState with the same two modes; only the release tags passed to releaseBuffer
	 * differ.
	 */
	synchronized void resetStateB(boolean clearInputAndPending) {
		if(!clearInputAndPending) {
			shortBlockSize = 0;
			longBlockSize = 0;
			blockFlags = null;
			mappingIndex = null;
			releaseBlocks(spareBlocks);
			spareBlocks = null;
			releaseBlocks(prevOutputBlocks);
			prevOutputBlocks = null;
			prevBlockSize = 0;
			prevOverlap = 0;
			prevChannelDone = null;
			releaseBlocks(outputBlocks);
			outputBlocks = null;
			releaseBlock(shortTwiddleA);
			releaseBlock(shortTwiddleB);
			releaseBlock(shortTwiddleC);
			releaseBlock(longTwiddleA);
			releaseBlock(longTwiddleB);
			releaseBlock(longTwiddleC);

			shortTwiddleA = null;
			shortTwiddleB = null;
			shortTwiddleC = null;
			longTwiddleA = null;
			longTwiddleB = null;
			longTwiddleC = null;
			shortBitReverse = null;
			longBitReverse = null;
		}

		samplesEmitted = 0;
		
		for(Buffer p : pendingPackets) {
			p.releaseBuffer((byte) 71);
		}
		pendingPackets.clear();
		packetReady = false;
		if(currentPage != null) {
			synchronized(currentPage) {
				currentPage.releaseBuffer((byte) 58);
				currentPage = null;
			}
		}
		pendingBytes = 0;
		carryOver = 0;
		if(!clearInputAndPending) {
			synchronized(finishedPackets) {
				for(Buffer p : finishedPackets) {
					p.releaseBuffer((byte) 45);
				}
				finishedPackets.clear();
			}
			bufferedBytes = 0;
		}
		synchronized(inputPackets) {
			for(Buffer p : inputPackets) {
				p.releaseBuffer((byte) 107);
			}
			inputPackets.clear();
		}
		waitingForInput = false;

		samplesWritten = 0;
		packetIndex = -1;
		pageIndex = -1;

		if(!clearInputAndPending) {
			setClosed(false);
			headersReady = false;
			loopStart = -1;
			loopEnd = -1;
			loopCount = 0;
			loopIteration = 0;
			loopStartPacket = -1;
			loopEndPacket = -1;
			pageCount = -1;
			skipPages = -1;
			skipping = false;
			loopEnabled = false;
		} else {
			loopIteration++;
			skipping = true;
		}
	}
	
	/**
	 * Duplicates resetState; like it, this changes no state value, so callers set the state they
	 * need afterwards.
	 */
	synchronized void resetStateC(boolean clearInputAndPending) {
		if(!clearInputAndPending) {
			shortBlockSize = 0;
			longBlockSize = 0;
			blockFlags = null;
			mappingIndex = null;
			releaseBlocks(spareBlocks);
			spareBlocks = null;
			releaseBlocks(prevOutputBlocks);
			prevOutputBlocks = null;
			prevBlockSize = 0;
			prevOverlap = 0;
			prevChannelDone = null;
			releaseBlocks(outputBlocks);
			outputBlocks = null;
			releaseBlock(shortTwiddleA);
			releaseBlock(shortTwiddleB);
			releaseBlock(shortTwiddleC);
			releaseBlock(longTwiddleA);
			releaseBlock(longTwiddleB);
			releaseBlock(longTwiddleC);

			shortTwiddleA = null;
			shortTwiddleB = null;
			shortTwiddleC = null;
			longTwiddleA = null;
			longTwiddleB = null;
			longTwiddleC = null;
			shortBitReverse = null;
			longBitReverse = null;
		}

		samplesEmitted = 0;
		
		for(Buffer p : pendingPackets) {
			p.releaseBuffer((byte) 25);
		}
		pendingPackets.clear();
		packetReady = false;
		if(currentPage != null) {
			synchronized(currentPage) {
				currentPage.releaseBuffer((byte) 92);
				currentPage = null;
			}
		}
		pendingBytes = 0;
		carryOver = 0;
		if(!clearInputAndPending) {
			synchronized(finishedPackets) {
				for(Buffer p : finishedPackets) {
					p.releaseBuffer((byte) 85);
				}
				finishedPackets.clear();
			}
			bufferedBytes = 0;
		}
		synchronized(inputPackets) {
			for(Buffer p : inputPackets) {
				p.releaseBuffer((byte) 83);
			}
			inputPackets.clear();
		}
		waitingForInput = false;

		samplesWritten = 0;
		packetIndex = -1;
		pageIndex = -1;

		if(!clearInputAndPending) {
			setClosed(false);
			headersReady = false;
			loopStart = -1;
			loopEnd = -1;
			loopCount = 0;
			loopIteration = 0;
			loopStartPacket = -1;
			loopEndPacket = -1;
			pageCount = -1;
			skipPages = -1;
			skipping = false;
			loopEnabled = false;
		} else {
			loopIteration++;
			skipping = true;
		}
	}
	
	/**
	 * Duplicates resetState; a restart through this copy also increments loopIteration once.
	 */
	synchronized void resetStateD(boolean clearInputAndPending) {
		if(!clearInputAndPending) {
			shortBlockSize = 0;
			longBlockSize = 0;
			blockFlags = null;
			mappingIndex = null;
			releaseBlocks(spareBlocks);
			spareBlocks = null;
			releaseBlocks(prevOutputBlocks);
			prevOutputBlocks = null;
			prevBlockSize = 0;
			prevOverlap = 0;
			prevChannelDone = null;
			releaseBlocks(outputBlocks);
			outputBlocks = null;
			releaseBlock(shortTwiddleA);
			releaseBlock(shortTwiddleB);
			releaseBlock(shortTwiddleC);
			releaseBlock(longTwiddleA);
			releaseBlock(longTwiddleB);
			releaseBlock(longTwiddleC);

			shortTwiddleA = null;
			shortTwiddleB = null;
			shortTwiddleC = null;
			longTwiddleA = null;
			longTwiddleB = null;
			longTwiddleC = null;
			shortBitReverse = null;
			longBitReverse = null;
		}

		samplesEmitted = 0;
		
		for(Buffer p : pendingPackets) {
			p.releaseBuffer((byte) 81);
		}
		pendingPackets.clear();
		packetReady = false;
		if(currentPage != null) {
			synchronized(currentPage) {
				currentPage.releaseBuffer((byte) 60);
				currentPage = null;
			}
		}
		pendingBytes = 0;
		carryOver = 0;
		if(!clearInputAndPending) {
			synchronized(finishedPackets) {
				for(Buffer p : finishedPackets) {
					p.releaseBuffer((byte) 11);
				}
				finishedPackets.clear();
			}
			bufferedBytes = 0;
		}
		synchronized(inputPackets) {
			for(Buffer p : inputPackets) {
				p.releaseBuffer((byte) 70);
			}
			inputPackets.clear();
		}
		waitingForInput = false;

		samplesWritten = 0;
		packetIndex = -1;
		pageIndex = -1;

		if(!clearInputAndPending) {
			setClosed(false);
			headersReady = false;
			loopStart = -1;
			loopEnd = -1;
			loopCount = 0;
			loopIteration = 0;
			loopStartPacket = -1;
			loopEndPacket = -1;
			pageCount = -1;
			skipPages = -1;
			skipping = false;
			loopEnabled = false;
		} else {
			loopIteration++;
			skipping = true;
		}
	}
	
	/**
	 * Duplicates resetState; the full form also clears loopEnabled, so looping stays off until a
	 * bounds call turns it on.
	 */
	synchronized void resetStateE(boolean clearInputAndPending) {
		if(!clearInputAndPending) {
			shortBlockSize = 0;
			longBlockSize = 0;
			blockFlags = null;
			mappingIndex = null;
			releaseBlocks(spareBlocks);
			spareBlocks = null;
			releaseBlocks(prevOutputBlocks);
			prevOutputBlocks = null;
			prevBlockSize = 0;
			prevOverlap = 0;
			prevChannelDone = null;
			releaseBlocks(outputBlocks);
			outputBlocks = null;
			releaseBlock(shortTwiddleA);
			releaseBlock(shortTwiddleB);
			releaseBlock(shortTwiddleC);
			releaseBlock(longTwiddleA);
			releaseBlock(longTwiddleB);
			releaseBlock(longTwiddleC);

			shortTwiddleA = null;
			shortTwiddleB = null;
			shortTwiddleC = null;
			longTwiddleA = null;
			longTwiddleB = null;
			longTwiddleC = null;
			shortBitReverse = null;
			longBitReverse = null;
		}

		samplesEmitted = 0;
		
		for(Buffer p : pendingPackets) {
			p.releaseBuffer((byte) 67);
		}
		pendingPackets.clear();
		packetReady = false;
		if(currentPage != null) {
			synchronized(currentPage) {
				currentPage.releaseBuffer((byte) 11);
				currentPage = null;
			}
		}
		pendingBytes = 0;
		carryOver = 0;
		if(!clearInputAndPending) {
			synchronized(finishedPackets) {
				for(Buffer p : finishedPackets) {
					p.releaseBuffer((byte) 76);
				}
				finishedPackets.clear();
			}
			bufferedBytes = 0;
		}
		synchronized(inputPackets) {
			for(Buffer p : inputPackets) {
				p.releaseBuffer((byte) 26);
			}
			inputPackets.clear();
		}
		waitingForInput = false;

		samplesWritten = 0;
		packetIndex = -1;
		pageIndex = -1;

		if(!clearInputAndPending) {
			setClosed(false);
			headersReady = false;
			loopStart = -1;
			loopEnd = -1;
			loopCount = 0;
			loopIteration = 0;
			loopStartPacket = -1;
			loopEndPacket = -1;
			pageCount = -1;
			skipPages = -1;
			skipping = false;
			loopEnabled = false;
		} else {
			loopIteration++;
			skipping = true;
		}
	}
	
	/**
	 * Needs seven bytes from offset, the type byte followed by the letters v, o, r, b, i and s; a
	 * shorter array raises ArrayIndexOutOfBoundsException instead of returning false.
	 */
	boolean isVorbisPacket(byte[] src, int offset, int type) {
		if(src[offset] != type)
			return false;
		if(src[offset + 1] != 'v')
			return false;
		if(src[offset + 2] != 'o')
			return false;
		if(src[offset + 3] != 'r')
			return false;
		if(src[offset + 4] != 'b')
			return false;
		if(src[offset + 5] != 'i')
			return false;
		if(src[offset + 6] != 's')
			return false;
		return true;
	}
	
	/**
	 * Same check as isVorbisPacket; the type byte is compared as a signed byte, which makes no
	 * difference for the small types used here.
	 */
	boolean isVorbisPacketB(byte[] src, int offset, int type) {
		if(src[offset] != type)
			return false;
		if(src[offset + 1] != 'v')
			return false;
		if(src[offset + 2] != 'o')
			return false;
		if(src[offset + 3] != 'r')
			return false;
		if(src[offset + 4] != 'b')
			return false;
		if(src[offset + 5] != 'i')
			return false;
		if(src[offset + 6] != 's')
			return false;
		return true;
	}
	
	/**
	 * Same check as isVorbisPacket, with the same seven-byte minimum.
	 */
	boolean isVorbisPacketC(byte[] src, int offset, int type) {
		if(src[offset] != type)
			return false;
		if(src[offset + 1] != 'v')
			return false;
		if(src[offset + 2] != 'o')
			return false;
		if(src[offset + 3] != 'r')
			return false;
		if(src[offset + 4] != 'b')
			return false;
		if(src[offset + 5] != 'i')
			return false;
		if(src[offset + 6] != 's')
			return false;
		return true;
	}

	/**
	 * Compares four bytes read through getUByte with fixed values; when they differ, flushPackets
	 * returns with packetReady still set.
	 */
	boolean isOggPage(Buffer packet) {
		if(packet.getUByte(1579803930) != 79)
			return false;
		if(packet.getUByte(1367964009) != 103)
			return false;
		if(packet.getUByte(1003163044) != 103)
			return false;
		if(packet.getUByte(1700169582) != 83)
			return false;
		return true;
	}
	
	/**
	 * Same four-byte comparison as isOggPage.
	 */
	boolean isOggPageB(Buffer packet) {
		if(packet.getUByte(1660390633) != 79)
			return false;
		if(packet.getUByte(1865084397) != 103)
			return false;
		if(packet.getUByte(1361183763) != 103)
			return false;
		if(packet.getUByte(1753000276) != 83)
			return false;
		return true;
	}
	
	/**
	 * Same four-byte comparison as isOggPage.
	 */
	boolean isOggPageC(Buffer packet) {
		if(packet.getUByte(1706236476) != 79)
			return false;
		if(packet.getUByte(1386844207) != 103)
			return false;
		if(packet.getUByte(1093129087) != 103)
			return false;
		if(packet.getUByte(740470611) != 83)
			return false;
		return true;
	}
	
	/**
	 * Same four-byte comparison as isOggPage.
	 */
	boolean isOggPageD(Buffer packet) {
		if(packet.getUByte(788874887) != 79)
			return false;
		if(packet.getUByte(1663730222) != 103)
			return false;
		if(packet.getUByte(561260677) != 103)
			return false;
		if(packet.getUByte(1174456187) != 83)
			return false;
		return true;
	}
	
	/**
	 * Reads the codebook count (8-bit field plus one) and either takes the codebook array of a
	 * cached earlier stream or parses new codebooks and caches them. The cache is static, so
	 * matching streams in different decoder instances share one VorbisCodebook array, and attach
	 * rebinds each codebook to the decoder now using it.
	 */
	void readCodebooks() {
		int numCodebooks = readBits(8) + 1;
		// reuse the codebooks of an earlier stream with the same parameters
		for(ResidueConfig set : codebookCache) {
			// A cache hit needs the same codebook count, the entry fields type, begin and
			// classifications equal to channelCount, sampleRate and nominalBitrate, and end and
			// partitionSize both 0.
			if(set.end == 0 && set.partitionSize == 0 && (set.codebooks.length == numCodebooks && set.type == channelCount && set.begin == sampleRate && set.classifications == nominalBitrate)) {
				codebooks = set.codebooks;
				for(int i = 0; i < codebooks.length; i++)
					codebooks[i].attach(this);
				return;
			}
		}

		// A miss allocates a new array, so every element starts null and gets a fresh
		// VorbisCodebook before parsing.
		codebooks = new VorbisCodebook[numCodebooks];
		for(int i = 0; i < numCodebooks; i++) {
			if(codebooks[i] == null)
				codebooks[i] = new VorbisCodebook();
			codebooks[i].parseCodebook(this);
		}

		// The entry is built from the identification header values, which readHeader must have
		// parsed before the setup header.
		ResidueConfig set = new ResidueConfig(channelCount, sampleRate, maxBitrate, minBitrate, nominalBitrate, codebooks);
		codebookCache.add(set);
	}
	
	/**
	 * Duplicates readCodebooks with the same static cache and matching rule.
	 */
	void readCodebooksB() {
		int numCodebooks = readBits(8) + 1;
		// reuse the codebooks of an earlier stream with the same parameters
		for(ResidueConfig set : codebookCache) {
			if(set.end == 0 && set.partitionSize == 0 && (set.codebooks.length == numCodebooks && set.type == channelCount && set.begin == sampleRate && set.classifications == nominalBitrate)) {
				codebooks = set.codebooks;
				for(int i = 0; i < codebooks.length; i++)
					codebooks[i].attach(this);
				return;
			}
		}

		codebooks = new VorbisCodebook[numCodebooks];
		for(int i = 0; i < numCodebooks; i++) {
			if(codebooks[i] == null)
				codebooks[i] = new VorbisCodebook();
			codebooks[i].parseCodebook(this);
		}

		ResidueConfig set = new ResidueConfig(channelCount, sampleRate, maxBitrate, minBitrate, nominalBitrate, codebooks);
		codebookCache.add(set);
	}
	
	/**
	 * Appends the staged input to currentPage, then repeatedly splits a page from the buffered
	 * bytes into packets with its segment table, decodes them, and turns the finished samples into
	 * PCM buffers in finishedPackets. It stops on any of these: fewer than 27 buffered bytes, a
	 * segment table or body not fully buffered, a failed page check, or buffered output over
	 * maxLatency. Incomplete data is kept through carryOver for the next call.
	 */
	synchronized void flushPackets() {

		// newPageData is the read position in currentPage where unconsumed bytes begin, before new
		// data is added.
		int newPageData = 0;

		if(currentPage != null) {
			newPageData = currentPage.position * 512274307;
		}

		int required_size = 0;
		for(Buffer p : pendingPackets)
			required_size += p.position * 512274307;

		// When the staged bytes do not fit after the read position, a new buffer of pendingBytes
		// plus the staged size replaces the page. The unconsumed bytes are copied from carryOver
		// bytes before the position, where the last incomplete page began.
		if(currentPage != null) {
			if(currentPage.buffer.length - currentPage.position * 512274307 < required_size) {
				Buffer newPage = allocatePacket(required_size + pendingBytes);
				newPage.putBytes(currentPage.buffer, currentPage.position * 512274307 - carryOver, pendingBytes, -411067684);
				currentPage.releaseBuffer((byte) 74);
				currentPage = newPage;
				newPageData = carryOver;
			}
		} else {
			// With no page yet, as after a reset, the page buffer is sized to exactly the staged
			// data.
			currentPage = allocatePacket(required_size);
			newPageData = 0;
			pendingBytes = 0;
		}

		// Each staged buffer is copied into the page and released, and pendingBytes grows by its
		// length.
		for(Buffer p : pendingPackets) {
			currentPage.putBytes(p.buffer, 0, p.position * 512274307, 2035199421);
			pendingBytes += p.position * 512274307;
			p.releaseBuffer((byte) 104);
		}

		// Rewinds the read position to the first unconsumed byte, including bytes carried over
		// from an incomplete page.
		currentPage.position = (newPageData - carryOver) * 1559713579;
		carryOver = 0;
		pendingPackets.clear();
		while(packetReady) {

			// At the end of the page buffer nothing more can be parsed until more input arrives.
			if(currentPage.position * 512274307 >= currentPage.buffer.length) {
				packetReady = false;
				break;
			}

			// Once setup is done, decoding pauses while the buffered amount divided by the sample
			// rate exceeds maxLatency, leaving packetReady set so a later call resumes here.
			// closed is tested first because getSampleRate throws before setup.
			if(closed && bufferedBytes / getSampleRate() > maxLatency) {
				return;
			}

			// Too few bytes for a page: the remainder is recorded in carryOver, which the next
			// call rewinds over, and packetReady is cleared so processQueue fetches more input.
			if(!(currentPage != null && pendingBytes >= 27)) {
				if(currentPage != null) {
					carryOver = pendingBytes;
					currentPage.position += pendingBytes * 1559713579;
				}
				packetReady = false;
				break;
			}
			{
				int packetStartOffset = currentPage.position * 512274307;

				int pageGranulePosition = 0;
				int pageSamplesWritten = 0;

				// A failed page check returns with the position unchanged and packetReady still
				// set, so later calls try again at the same place.
				if(!isOggPage(currentPage)) {
					return;
				}

				// pageIndex counts pages in the current pass; pageCount keeps counting only until
				// a loop start has been found (skipPages set), which fixes how many pages a replay
				// may skip.
				pageIndex++;
				if(skipPages < 0) {
					pageCount++;
				}

				packetStarts.clear();
				packetSizes.clear();
				currentPage.getUByte(408256190);

				int version = currentPage.getUByte(1206058553);

				// The granule value is assembled little-endian from four bytes;
				// pageGranulePosition stays 0, so pageSamples equals absgp.
				int x0 = currentPage.getUByte(1202956559) & 255;
				int s1 = currentPage.getUByte(821980993) & 255;
				int s2 = currentPage.getUByte(837442885) & 255;
				int s3 = currentPage.getUByte(965972865);
				int absgp = x0 | (s1 << 8) | (s2 << 16) | (s3 << 24);
				int pageSamples = absgp - pageGranulePosition;

				currentPage.position -= 814386512;
				// The segment count is the length of the segment table, which comes right before
				// the packet bodies; bodyOffset walks the table while packetBodyOffset walks the
				// bodies.
				int pageSegmentCount = currentPage.getUByte(1757271511);
				int bodyOffset = currentPage.position * 512274307;
				int packetBodyOffset = bodyOffset;
				packetBodyOffset += pageSegmentCount;

				// The segment table is not fully buffered: the read position moves to the end of
				// the buffered data, carryOver records the bytes to rewind, and the page waits for
				// more input.
				if(packetBodyOffset > packetStartOffset + pendingBytes) {
					currentPage.position = (packetStartOffset + pendingBytes) * 1559713579;
					carryOver = currentPage.position * 512274307 - packetStartOffset;
					packetReady = false;
				}

				int p = packetBodyOffset;

				int packetSize = 0;
				if(packetReady) {
					// Segment lacing: segment lengths add up until one is below 255, which ends a
					// packet. Example: segments 255, 10 and 40 yield packets of 265 and 40 bytes.
					// A packet whose last segment is 255 is not recorded for this page.
					for(int i = 0; i < pageSegmentCount; i++) {
						int pageSize = currentPage.buffer[bodyOffset++] & 255;
						packetBodyOffset += pageSize;
						packetSize += pageSize;

						// The bodies are not fully buffered, so the page is left for a later call
						// once more data arrives.
						if(packetBodyOffset > packetStartOffset + pendingBytes) {
							currentPage.position = (packetStartOffset + pendingBytes) * 1559713579;
							carryOver = currentPage.position * 512274307 - packetStartOffset;
							packetReady = false;
							break;
						}
						if(pageSize < 255) {
							packetStarts.add(p);
							packetSizes.add(packetSize);
							p = packetBodyOffset;
							packetSize = 0;
						}
					}

				}

				if(packetReady) {
					// nextPacketOffset is the first byte after this page's bodies, where the read
					// position moves once its packets are handled.
					int nextPacketOffset = packetBodyOffset;
					int pi = -1;
					Iterator<Integer> iPacketStarts = packetStarts.iterator();
					Iterator<Integer> iPacketSizes = packetSizes.iterator();
					boolean skippedPreviousPacket = false;
					trimSamples = 0;

					while(iPacketStarts.hasNext()) {
						Integer ps = iPacketStarts.next(), pl = iPacketSizes.next();
						pi++;

						// While a replay skips to the loop start, packets are not decoded on pages
						// before pageCount that come before the packet index saved in skipPages.
						// Their page's sample count is added to samplesWritten once per page.
						if(isClosed() && skipping && pageIndex < pageCount && pi < skipPages) {
							samplesWritten += (skippedPreviousPacket ? 0 : pageSamples);
							skippedPreviousPacket = true;
							continue;
						}

						decodeResult.set(null);
						// The shared decodeResult carries the finished blocks; it is cleared first
						// so a header packet leaves it null.
						boolean fullDecode = decodePacket(currentPage.buffer, ps, pl, decodeResult);
						AudioStreamState[] outputBlocks = decodeResult.get();

						// Headers and skipped packets produce no output. After setup,
						// prevBlockSize is zeroed so the next audio packet starts a fresh overlap
						// without output. prevOutputBlocks is also made channelCount blocks of
						// longBlockSize, so it can hold either block size.
						if(!fullDecode || (skipping && pageIndex < pageCount && pi < skipPages)) {
							if(isClosed()) {
								prevBlockSize = 0;
								if(prevOutputBlocks == null || (prevOutputBlocks != null && (prevOutputBlocks.length != channelCount || prevOutputBlocks[0].startOffset != longBlockSize))) {
									if(prevOutputBlocks != null) {
										releaseBlocks(prevOutputBlocks);
									}
									prevOutputBlocks = createBlocks(channelCount, longBlockSize);
								}
							}

							releaseBlocks(outputBlocks);
							continue;
						}

						// The first audio packet after a reset returns no finished samples.
						if(outputBlocks == null)
							continue;
						int blockSize = outputBlocks[0].startOffset;

						samplesEmitted += blockSize;
						// End trimming: when samplesEmitted passes the page's granule value and
						// the byte read into version equals 4, the excess is cut from the end of
						// this block. Example: absgp 1000 with samplesEmitted at 1100 trims 100,
						// so a 576-sample block keeps 476.
						if(samplesEmitted > absgp && version == 4) {
							trimSamples = samplesEmitted - absgp - trimSamples;
							blockSize -= trimSamples;

							if(trimSamples > outputBlocks[0].startOffset)
								trimSamples = outputBlocks[0].startOffset;
							if(blockSize < 0)
								blockSize = 0;
						}

						int start = 0;
						// end starts as the byte length of blockSize frames for every decoded
						// channel, and start is a frame index into the blocks.
						int end = framesToBytes(blockSize) * outputBlocks.length;

						// During a replay, frames before loopStart are dropped from the front; a
						// block lying wholly before loopStart is counted into samplesWritten and
						// discarded.
						if(skipping && samplesWritten < loopStart) {
							int fullEnd = end;
							end -= framesToBytes(loopStart - samplesWritten);
							if(end <= 0) {
								samplesWritten += bytesToFrames(fullEnd);
								releaseBlocks(outputBlocks);
								continue;
							}
							start += loopStart - samplesWritten;
						}
						// While more passes remain, frames beyond loopEnd are cut from the byte
						// length; a block lying wholly after loopEnd is discarded.
						if(samplesWritten + blockSize > loopEnd && ((loopIteration < loopCount) || loopCount < 0) && loopEnabled) {
							end -= framesToBytes((samplesWritten + blockSize) - loopEnd - 1);
							if(end <= 0) {
								releaseBlocks(outputBlocks);
								continue;
							}
						}

						samplesWritten += start;
						int totalChannels = getTargetSize();

						// When the output is wider than the stream, the buffer grows in
						// proportion: one decoded channel widened to two doubles end.
						if(getChannelCount() < getTargetSize()) {
							int duplicateChannels = getTargetSize() - getChannelCount();
							end += end / getChannelCount() * duplicateChannels;
						}

						Buffer pcm = allocatePacket(end);
						for(int u = start; u < blockSize; u++) {

							boolean skipping_sample = skipping;
							// Loop bookkeeping runs only when a loop count is set. The first time
							// samplesWritten reaches loopStart, the packet number and its index
							// within the page are saved, and later replays use them to skip
							// earlier packets.
							if(loopCount != 0) {
								if(samplesWritten == loopStart) {
									if(loopStartPacket < 0) {
										loopStartPacket = packetIndex;
										skipPages = pi;
									}
									skipping = false;
								}
								if(samplesWritten == loopEnd) {
									if(loopEndPacket < 0) {
										loopEndPacket = packetIndex;
									}
								}
								if(samplesWritten > loopEnd) {
									if((loopIteration < loopCount || loopCount < 0) && loopEnabled) {
										skipping_sample = true;
									}
								}
							}

							// Skipped samples still advance both counters; skipping more samples
							// than the page declares throws.
							if(skipping_sample && (samplesWritten < loopStart || samplesWritten > loopEnd)) {
								samplesWritten++;
								pageSamplesWritten++;
								if(pageSamplesWritten > pageSamples) {
									throw new RuntimeException();
								}
								continue;
							}

							// Channels beyond those decoded repeat decoded ones by index modulo
							// channelCount, so a mono stream fills every output channel with the
							// same sample.
							for(int i = 0; i < totalChannels; i++) {
								float chan;
								if(i < outputBlocks.length) {
									chan = outputBlocks[i].samples[u];
								} else {
									chan = outputBlocks[i % getChannelCount()].samples[u];
								}
								// The two 16-bit modes use putShort for TextureMode.DEFAULT and
								// putShortLE otherwise; the 8-bit modes write one byte per sample.
								if(channelMode == WindowMode.SIGNED_16) {
									int n = toShort(chan);
									if(mixMode == TextureMode.DEFAULT) {
										pcm.putShort(n, 16777215);
									} else {
										pcm.putShortLE(n, 647672416);
									}
								} else if(channelMode == WindowMode.UNSIGNED_16) {
									int n = toUnsigned16(chan);
									if(mixMode == TextureMode.DEFAULT) {
										pcm.putShort(n, 16777215);
									} else {
										pcm.putShortLE(n, 1633753539);
									}
								} else if(channelMode == WindowMode.SIGNED_8) {
									pcm.putByteRaw(toByte(chan), -1548822309);
								} else if(channelMode == WindowMode.UNSIGNED_8) {
									pcm.putByteRaw(toUnsignedByte(chan), -1107008113);
								}
							}
							samplesWritten++;
							pageSamplesWritten++;
						}
						// Each converted buffer is published under the finishedPackets lock
						// together with its share of bufferedBytes, the same share pullBlock
						// subtracts.
						synchronized(finishedPackets) {
							bufferedBytes += bytesToFrames(pcm.position * 512274307) / getTargetSize();
							finishedPackets.add(pcm);
						}

						releaseBlocks(outputBlocks);
					}
					// After all packets of the page, the read position moves past its bodies and
					// pendingBytes drops by the page length, so the next iteration starts at the
					// following page.
					currentPage.position = (nextPacketOffset) * 1559713579;
					pendingBytes -= nextPacketOffset - packetStartOffset;
				}
			}
		}
	}
	
	/**
	 * Duplicates flushPackets, except that start is not added to samplesWritten before the sample
	 * loop; packets are still decoded through decodePacket.
	 */
	synchronized void flushPacketsB() {

		int newPageData = 0;

		if(currentPage != null) {
			newPageData = currentPage.position * 512274307;
		}

		int required_size = 0;
		for(Buffer p : pendingPackets)
			required_size += p.position * 512274307;

		if(currentPage != null) {
			if(currentPage.buffer.length - currentPage.position * 512274307 < required_size) {
				Buffer newPage = allocatePacket(required_size + pendingBytes);
				newPage.putBytes(currentPage.buffer, currentPage.position * 512274307 - carryOver, pendingBytes, 1809255914);
				currentPage.releaseBuffer((byte) 87);
				currentPage = newPage;
				newPageData = carryOver;
			}
		} else {
			currentPage = allocatePacket(required_size);
			newPageData = 0;
			pendingBytes = 0;
		}

		for(Buffer p : pendingPackets) {
			currentPage.putBytes(p.buffer, 0, p.position * 512274307, -480594614);
			pendingBytes += p.position * 512274307;
			p.releaseBuffer((byte) 101);
		}

		currentPage.position = (newPageData - carryOver) * 1559713579;
		carryOver = 0;
		pendingPackets.clear();
		while(packetReady) {

			if(currentPage.position * 512274307 >= currentPage.buffer.length) {
				packetReady = false;
				break;
			}

			if(closed && bufferedBytes / getSampleRate() > maxLatency) {
				return;
			}

			if(!(currentPage != null && pendingBytes >= 27)) {
				if(currentPage != null) {
					carryOver = pendingBytes;
					currentPage.position += pendingBytes * 1559713579;
				}
				packetReady = false;
				break;
			}
			{
				int packetStartOffset = currentPage.position * 512274307;

				int pageGranulePosition = 0;
				int pageSamplesWritten = 0;

				if(!isOggPage(currentPage)) {
					return;
				}

				pageIndex++;
				if(skipPages < 0) {
					pageCount++;
				}

				packetStarts.clear();
				packetSizes.clear();
				currentPage.getUByte(1387823911);

				int version = currentPage.getUByte(1259280543);

				int x0 = currentPage.getUByte(553552240) & 255;
				int s1 = currentPage.getUByte(1870646391) & 255;
				int s2 = currentPage.getUByte(849940372) & 255;
				int s3 = currentPage.getUByte(610998852);
				int absgp = x0 | (s1 << 8) | (s2 << 16) | (s3 << 24);
				int pageSamples = absgp - pageGranulePosition;

				currentPage.position -= 814386512;
				int pageSegmentCount = currentPage.getUByte(2058317113);
				int bodyOffset = currentPage.position * 512274307;
				int packetBodyOffset = bodyOffset;
				packetBodyOffset += pageSegmentCount;

				if(packetBodyOffset > packetStartOffset + pendingBytes) {
					currentPage.position = (packetStartOffset + pendingBytes) * 1559713579;
					carryOver = currentPage.position * 512274307 - packetStartOffset;
					packetReady = false;
				}

				int p = packetBodyOffset;

				int packetSize = 0;
				if(packetReady) {
					for(int i = 0; i < pageSegmentCount; i++) {
						int pageSize = currentPage.buffer[bodyOffset++] & 255;
						packetBodyOffset += pageSize;
						packetSize += pageSize;

						if(packetBodyOffset > packetStartOffset + pendingBytes) {
							currentPage.position = (packetStartOffset + pendingBytes) * 1559713579;
							carryOver = currentPage.position * 512274307 - packetStartOffset;
							packetReady = false;
							break;
						}
						if(pageSize < 255) {
							packetStarts.add(p);
							packetSizes.add(packetSize);
							p = packetBodyOffset;
							packetSize = 0;
						}
					}

				}

				if(packetReady) {
					int nextPacketOffset = packetBodyOffset;
					int pi = -1;
					Iterator<Integer> iPacketStarts = packetStarts.iterator();
					Iterator<Integer> iPacketSizes = packetSizes.iterator();
					boolean skippedPreviousPacket = false;
					trimSamples = 0;

					while(iPacketStarts.hasNext()) {
						Integer ps = iPacketStarts.next(), pl = iPacketSizes.next();
						pi++;

						if(isClosed() && skipping && pageIndex < pageCount && pi < skipPages) {
							samplesWritten += (skippedPreviousPacket ? 0 : pageSamples);
							skippedPreviousPacket = true;
							continue;
						}

						decodeResult.set(null);
						boolean fullDecode = decodePacket(currentPage.buffer, ps, pl, decodeResult);
						AudioStreamState[] outputBlocks = decodeResult.get();

						if(!fullDecode || (skipping && pageIndex < pageCount && pi < skipPages)) {
							if(isClosed()) {
								prevBlockSize = 0;
								if(prevOutputBlocks == null || (prevOutputBlocks != null && (prevOutputBlocks.length != channelCount || prevOutputBlocks[0].startOffset != longBlockSize))) {
									if(prevOutputBlocks != null) {
										releaseBlocks(prevOutputBlocks);
									}
									prevOutputBlocks = createBlocks(channelCount, longBlockSize);
								}
							}

							releaseBlocks(outputBlocks);
							continue;
						}

						if(outputBlocks == null)
							continue;
						int blockSize = outputBlocks[0].startOffset;

						samplesEmitted += blockSize;
						if(samplesEmitted > absgp && version == 4) {
							trimSamples = samplesEmitted - absgp - trimSamples;
							blockSize -= trimSamples;

							if(trimSamples > outputBlocks[0].startOffset)
								trimSamples = outputBlocks[0].startOffset;
							if(blockSize < 0)
								blockSize = 0;
						}

						int start = 0;
						int end = framesToBytes(blockSize) * outputBlocks.length;

						if(skipping && samplesWritten < loopStart) {
							int fullEnd = end;
							end -= framesToBytes(loopStart - samplesWritten);
							if(end <= 0) {
								samplesWritten += bytesToFrames(fullEnd);
								releaseBlocks(outputBlocks);
								continue;
							}
							start += loopStart - samplesWritten;
						}
						if(samplesWritten + blockSize > loopEnd && ((loopIteration < loopCount) || loopCount < 0) && loopEnabled) {
							end -= framesToBytes((samplesWritten + blockSize) - loopEnd - 1);
							if(end <= 0) {
								releaseBlocks(outputBlocks);
								continue;
							}
						}

						int totalChannels = getTargetSize();

						if(getChannelCount() < getTargetSize()) {
							int duplicateChannels = getTargetSize() - getChannelCount();
							end += end / getChannelCount() * duplicateChannels;
						}

						Buffer pcm = allocatePacket(end);
						for(int u = start; u < blockSize; u++) {

							boolean skipping_sample = skipping;
							if(loopCount != 0) {
								if(samplesWritten == loopStart) {
									if(loopStartPacket < 0) {
										loopStartPacket = packetIndex;
										skipPages = pi;
									}
									skipping = false;
								}
								if(samplesWritten == loopEnd) {
									if(loopEndPacket < 0) {
										loopEndPacket = packetIndex;
									}
								}
								if(samplesWritten > loopEnd) {
									if((loopIteration < loopCount || loopCount < 0) && loopEnabled) {
										skipping_sample = true;
									}
								}
							}

							if(skipping_sample && (samplesWritten < loopStart || samplesWritten > loopEnd)) {
								samplesWritten++;
								pageSamplesWritten++;
								if(pageSamplesWritten > pageSamples) {
									throw new RuntimeException();
								}
								continue;
							}

							for(int i = 0; i < totalChannels; i++) {
								float chan;
								if(i < outputBlocks.length) {
									chan = outputBlocks[i].samples[u];
								} else {
									chan = outputBlocks[i % getChannelCount()].samples[u];
								}
								if(channelMode == WindowMode.SIGNED_16) {
									int n = toShort(chan);
									if(mixMode == TextureMode.DEFAULT) {
										pcm.putShort(n, 16777215);
									} else {
										pcm.putShortLE(n, 2030252824);
									}
								} else if(channelMode == WindowMode.UNSIGNED_16) {
									int n = toUnsigned16(chan);
									if(mixMode == TextureMode.DEFAULT) {
										pcm.putShort(n, 16777215);
									} else {
										pcm.putShortLE(n, 1243635049);
									}
								} else if(channelMode == WindowMode.SIGNED_8) {
									pcm.putByteRaw(toByte(chan), -1892951773);
								} else if(channelMode == WindowMode.UNSIGNED_8) {
									pcm.putByteRaw(toUnsignedByte(chan), -1765850882);
								}
							}
							samplesWritten++;
							pageSamplesWritten++;
						}
						synchronized(finishedPackets) {
							bufferedBytes += bytesToFrames(pcm.position * 512274307) / getTargetSize();
							finishedPackets.add(pcm);
						}

						releaseBlocks(outputBlocks);
					}
					currentPage.position = (nextPacketOffset) * 1559713579;
					pendingBytes -= nextPacketOffset - packetStartOffset;
				}
			}
		}
	}
	
	/**
	 * Duplicates flushPacketsB with the same page parsing, trimming and loop rules; packets are
	 * decoded through decodePacket.
	 */
	synchronized void flushPacketsC() {

		int newPageData = 0;

		if(currentPage != null) {
			newPageData = currentPage.position * 512274307;
		}

		int required_size = 0;
		for(Buffer p : pendingPackets)
			required_size += p.position * 512274307;

		if(currentPage != null) {
			if(currentPage.buffer.length - currentPage.position * 512274307 < required_size) {
				Buffer newPage = allocatePacket(required_size + pendingBytes);
				newPage.putBytes(currentPage.buffer, currentPage.position * 512274307 - carryOver, pendingBytes, 711071692);
				currentPage.releaseBuffer((byte) 28);
				currentPage = newPage;
				newPageData = carryOver;
			}
		} else {
			currentPage = allocatePacket(required_size);
			newPageData = 0;
			pendingBytes = 0;
		}

		for(Buffer p : pendingPackets) {
			currentPage.putBytes(p.buffer, 0, p.position * 512274307, -736799562);
			pendingBytes += p.position * 512274307;
			p.releaseBuffer((byte) 78);
		}

		currentPage.position = (newPageData - carryOver) * 1559713579;
		carryOver = 0;
		pendingPackets.clear();
		while(packetReady) {

			if(currentPage.position * 512274307 >= currentPage.buffer.length) {
				packetReady = false;
				break;
			}

			if(closed && bufferedBytes / getSampleRate() > maxLatency) {
				return;
			}

			if(!(currentPage != null && pendingBytes >= 27)) {
				if(currentPage != null) {
					carryOver = pendingBytes;
					currentPage.position += pendingBytes * 1559713579;
				}
				packetReady = false;
				break;
			}
			{
				int packetStartOffset = currentPage.position * 512274307;

				int pageGranulePosition = 0;
				int pageSamplesWritten = 0;

				if(!isOggPage(currentPage)) {
					return;
				}

				pageIndex++;
				if(skipPages < 0) {
					pageCount++;
				}

				packetStarts.clear();
				packetSizes.clear();
				currentPage.getUByte(1249368279);

				int version = currentPage.getUByte(1839114917);

				int x0 = currentPage.getUByte(1914274709) & 255;
				int s1 = currentPage.getUByte(961502446) & 255;
				int s2 = currentPage.getUByte(1365779034) & 255;
				int s3 = currentPage.getUByte(1394699895);
				int absgp = x0 | (s1 << 8) | (s2 << 16) | (s3 << 24);
				int pageSamples = absgp - pageGranulePosition;

				currentPage.position -= 814386512;
				int pageSegmentCount = currentPage.getUByte(634689095);
				int bodyOffset = currentPage.position * 512274307;
				int packetBodyOffset = bodyOffset;
				packetBodyOffset += pageSegmentCount;

				if(packetBodyOffset > packetStartOffset + pendingBytes) {
					currentPage.position = (packetStartOffset + pendingBytes) * 1559713579;
					carryOver = currentPage.position * 512274307 - packetStartOffset;
					packetReady = false;
				}

				int p = packetBodyOffset;

				int packetSize = 0;
				if(packetReady) {
					for(int i = 0; i < pageSegmentCount; i++) {
						int pageSize = currentPage.buffer[bodyOffset++] & 255;
						packetBodyOffset += pageSize;
						packetSize += pageSize;

						if(packetBodyOffset > packetStartOffset + pendingBytes) {
							currentPage.position = (packetStartOffset + pendingBytes) * 1559713579;
							carryOver = currentPage.position * 512274307 - packetStartOffset;
							packetReady = false;
							break;
						}
						if(pageSize < 255) {
							packetStarts.add(p);
							packetSizes.add(packetSize);
							p = packetBodyOffset;
							packetSize = 0;
						}
					}

				}

				if(packetReady) {
					int nextPacketOffset = packetBodyOffset;
					int pi = -1;
					Iterator<Integer> iPacketStarts = packetStarts.iterator();
					Iterator<Integer> iPacketSizes = packetSizes.iterator();
					boolean skippedPreviousPacket = false;
					trimSamples = 0;

					while(iPacketStarts.hasNext()) {
						Integer ps = iPacketStarts.next(), pl = iPacketSizes.next();
						pi++;

						if(isClosed() && skipping && pageIndex < pageCount && pi < skipPages) {
							samplesWritten += (skippedPreviousPacket ? 0 : pageSamples);
							skippedPreviousPacket = true;
							continue;
						}

						decodeResult.set(null);
						boolean fullDecode = decodePacket(currentPage.buffer, ps, pl, decodeResult);
						AudioStreamState[] outputBlocks = decodeResult.get();

						if(!fullDecode || (skipping && pageIndex < pageCount && pi < skipPages)) {
							if(isClosed()) {
								prevBlockSize = 0;
								if(prevOutputBlocks == null || (prevOutputBlocks != null && (prevOutputBlocks.length != channelCount || prevOutputBlocks[0].startOffset != longBlockSize))) {
									if(prevOutputBlocks != null) {
										releaseBlocks(prevOutputBlocks);
									}
									prevOutputBlocks = createBlocks(channelCount, longBlockSize);
								}
							}

							releaseBlocks(outputBlocks);
							continue;
						}

						if(outputBlocks == null)
							continue;
						int blockSize = outputBlocks[0].startOffset;

						samplesEmitted += blockSize;
						if(samplesEmitted > absgp && version == 4) {
							trimSamples = samplesEmitted - absgp - trimSamples;
							blockSize -= trimSamples;

							if(trimSamples > outputBlocks[0].startOffset)
								trimSamples = outputBlocks[0].startOffset;
							if(blockSize < 0)
								blockSize = 0;
						}

						int start = 0;
						int end = framesToBytes(blockSize) * outputBlocks.length;

						if(skipping && samplesWritten < loopStart) {
							int fullEnd = end;
							end -= framesToBytes(loopStart - samplesWritten);
							if(end <= 0) {
								samplesWritten += bytesToFrames(fullEnd);
								releaseBlocks(outputBlocks);
								continue;
							}
							start += loopStart - samplesWritten;
						}
						if(samplesWritten + blockSize > loopEnd && ((loopIteration < loopCount) || loopCount < 0) && loopEnabled) {
							end -= framesToBytes((samplesWritten + blockSize) - loopEnd - 1);
							if(end <= 0) {
								releaseBlocks(outputBlocks);
								continue;
							}
						}

						int totalChannels = getTargetSize();

						if(getChannelCount() < getTargetSize()) {
							int duplicateChannels = getTargetSize() - getChannelCount();
							end += end / getChannelCount() * duplicateChannels;
						}

						Buffer pcm = allocatePacket(end);
						for(int u = start; u < blockSize; u++) {

							boolean skipping_sample = skipping;
							if(loopCount != 0) {
								if(samplesWritten == loopStart) {
									if(loopStartPacket < 0) {
										loopStartPacket = packetIndex;
										skipPages = pi;
									}
									skipping = false;
								}
								if(samplesWritten == loopEnd) {
									if(loopEndPacket < 0) {
										loopEndPacket = packetIndex;
									}
								}
								if(samplesWritten > loopEnd) {
									if((loopIteration < loopCount || loopCount < 0) && loopEnabled) {
										skipping_sample = true;
									}
								}
							}

							if(skipping_sample && (samplesWritten < loopStart || samplesWritten > loopEnd)) {
								samplesWritten++;
								pageSamplesWritten++;
								if(pageSamplesWritten > pageSamples) {
									throw new RuntimeException();
								}
								continue;
							}

							for(int i = 0; i < totalChannels; i++) {
								float chan;
								if(i < outputBlocks.length) {
									chan = outputBlocks[i].samples[u];
								} else {
									chan = outputBlocks[i % getChannelCount()].samples[u];
								}
								if(channelMode == WindowMode.SIGNED_16) {
									int n = toShort(chan);
									if(mixMode == TextureMode.DEFAULT) {
										pcm.putShort(n, 16777215);
									} else {
										pcm.putShortLE(n, -1035974336);
									}
								} else if(channelMode == WindowMode.UNSIGNED_16) {
									int n = toUnsigned16(chan);
									if(mixMode == TextureMode.DEFAULT) {
										pcm.putShort(n, 16777215);
									} else {
										pcm.putShortLE(n, 603040759);
									}
								} else if(channelMode == WindowMode.SIGNED_8) {
									pcm.putByteRaw(toByte(chan), -1216384812);
								} else if(channelMode == WindowMode.UNSIGNED_8) {
									pcm.putByteRaw(toUnsignedByte(chan), -1814997473);
								}
							}
							samplesWritten++;
							pageSamplesWritten++;
						}
						synchronized(finishedPackets) {
							bufferedBytes += bytesToFrames(pcm.position * 512274307) / getTargetSize();
							finishedPackets.add(pcm);
						}

						releaseBlocks(outputBlocks);
					}
					currentPage.position = (nextPacketOffset) * 1559713579;
					pendingBytes -= nextPacketOffset - packetStartOffset;
				}
			}
		}
	}
	
	/**
	 * Scales by 127 and truncates toward zero: 0.5 gives 63 and -1.0 gives -127, and values beyond
	 * ±1 are clamped to 127 or -128.
	 */
	int toByte(float x) {
		int n = (int) (x * 127f);
		if(n > 127)
			return 127;
		else if(n < -128)
			return -128;
		return n;
	}
	
	/**
	 * Same conversion as toByte.
	 */
	int toByteB(float x) {
		int n = (int) (x * 127f);
		if(n > 127)
			return 127;
		else if(n < -128)
			return -128;
		return n;
	}
	
	int toByteC(float x) {
		int n = (int) (x * 127f);
		if(n > 127)
			return 127;
		else if(n < -128)
			return -128;
		return n;
	}
	
	int toByteD(float x) {
		int n = (int) (x * 127f);
		if(n > 127)
			return 127;
		else if(n < -128)
			return -128;
		return n;
	}
	
	/**
	 * Index of the byte the bit reader reads next; together with bitOffset it gives the exact read
	 * position.
	 */
	int getByteOffset() {
		return inputOffset;
	}
	
	int getByteOffsetB() {
		return inputOffset;
	}
	
	/**
	 * Centres on 128: 0.0 gives 128, 1.0 gives 255 and -1.0 gives 1, with clamping to 0 to 255.
	 */
	int toUnsignedByte(float x) {
		int n = (int) (x * 127f + 128);
		if(n > 255)
			return 255;
		else if(n < 0)
			return 0;
		return n;
	}
	
	int toUnsignedByteB(float x) {
		int n = (int) (x * 127f + 128);
		if(n > 255)
			return 255;
		else if(n < 0)
			return 0;
		return n;
	}
	
	int toUnsignedByteC(float x) {
		int n = (int) (x * 127f + 128);
		if(n > 255)
			return 255;
		else if(n < 0)
			return 0;
		return n;
	}
	
	/**
	 * Writes the setup-complete flag under the decoder's lock, the same lock isClosed and hasRoom
	 * read it under.
	 */
	synchronized void setClosed(boolean closed) {
		if(closed)
			this.closed = true;
		else
			this.closed = false;
	}
	
	/**
	 * One decoding step. Unless the decoder is halted, starved or over the latency limit, it
	 * stages data for the page buffer, taking the oldest input buffer once the previous one is
	 * used up. It then runs flushPackets.
	 */
	void processQueue() {
		if(getState() == ViewMode2.HALTED) {
			return;
		}
		if(getState() == ViewMode2.STARVED) {
			return;
		}

		if(closed && bufferedBytes / getSampleRate() > maxLatency) {
			return;
		}

		if(!isPacketReady()) {
			Buffer pl = null;
			if(inputPackets != null && !inputPackets.isEmpty())
				pl = inputPackets.get(0);
			// With no input, the first call sets STARVED and asks the listener for data with event
			// 1; waitingForInput keeps repeat calls from notifying again until input arrives or a
			// reset clears it.
			if(pl == null) {
				if(!waitingForInput) {
					setState(ViewMode2.STARVED);
					listener.onEvent((byte) 1);
					waitingForInput = true;
				}
				return;
			}

			waitingForInput = false;
			packetReady = true;
			inputPackets.remove(0);

			// The buffer moves from inputPackets to pendingPackets, and packetReady makes
			// flushPackets parse it.
			queuePacket(pl);
		}

		flushPackets();
	}
	
	/**
	 * Duplicates processQueue; while STARVED it returns at once, and enqueuePacket's ACTIVE lets
	 * it run again.
	 */
	void processQueueB() {
		if(getState() == ViewMode2.HALTED) {
			return;
		}
		if(getState() == ViewMode2.STARVED) {
			return;
		}

		if(closed && bufferedBytes / getSampleRate() > maxLatency) {
			return;
		}

		if(!isPacketReady()) {
			Buffer pl = null;
			if(inputPackets != null && !inputPackets.isEmpty())
				pl = inputPackets.get(0);
			if(pl == null) {
				if(!waitingForInput) {
					setState(ViewMode2.STARVED);
					listener.onEvent((byte) 1);
					waitingForInput = true;
				}
				return;
			}

			waitingForInput = false;
			packetReady = true;
			inputPackets.remove(0);

			queuePacket(pl);
		}

		flushPackets();
	}
	
	/**
	 * Duplicates processQueue, with the same single listener notification per starvation.
	 */
	void processQueueC() {
		if(getState() == ViewMode2.HALTED) {
			return;
		}
		if(getState() == ViewMode2.STARVED) {
			return;
		}

		if(closed && bufferedBytes / getSampleRate() > maxLatency) {
			return;
		}

		if(!isPacketReady()) {
			Buffer pl = null;
			if(inputPackets != null && !inputPackets.isEmpty())
				pl = inputPackets.get(0);
			if(pl == null) {
				if(!waitingForInput) {
					setState(ViewMode2.STARVED);
					listener.onEvent((byte) 1);
					waitingForInput = true;
				}
				return;
			}

			waitingForInput = false;
			packetReady = true;
			inputPackets.remove(0);

			queuePacket(pl);
		}

		flushPackets();
	}

	/**
	 * Bit reader state: the array being parsed, the index of the next byte and the next bit within
	 * it (0 to 7).
	 */
	byte[] inputData;
	int inputOffset, bitOffset;
	
	/**
	 * Accumulated page data. pendingBytes counts unconsumed bytes from the read position, and
	 * carryOver counts the bytes of an incomplete page that the next flushPackets call rewinds
	 * over.
	 */
	Buffer currentPage = null;
	int pendingBytes;
	int carryOver;
	
	/**
	 * Set to -1 by the constructor's full reset before any use.
	 */
	int pageCount = 0;
	int loopStartPacket = 0;
	/**
	 * Static, so codebooks parsed for one stream can be reused by another decoder instance with
	 * matching parameters.
	 */
	static List<ResidueConfig> codebookCache = new ArrayList<>();
	/**
	 * Static pool of float blocks shared by all decoders; obtainBlock and releaseBlock reach it
	 * only inside synchronized(blockPool).
	 */
	static ObjectCache blockPool = new ObjectCache(512 * 1024, 1024);
	
	/**
	 * Input taken from inputPackets and waiting to be appended to currentPage.
	 */
	List<Buffer> pendingPackets;

	/**
	 * Buffers handed in through submitPage or setSource, oldest first.
	 */
	List<Buffer> inputPackets = new ArrayList<>();
	
	boolean packetReady;
	/**
	 * Converted PCM waiting for pullBlock; the list is its own lock for pullBlock, flushPackets
	 * and resetState.
	 */
	List<Buffer> finishedPackets;
	
	boolean waitingForInput;
	
	/**
	 * Compared with bufferedBytes divided by the sample rate to pause decoding.
	 */
	final float maxLatency;
	
	/**
	 * Incremented when an identification header is parsed and recorded into loopStartPacket and
	 * loopEndPacket.
	 */
	int packetIndex;
	DataRequestListener listener;
	
	/**
	 * Set by the identification header; getChannelCount and getTargetSize throw until it is.
	 */
	boolean headersReady;
	
	int channelCount;
	int sampleRate;
	int maxBitrate;
	int nominalBitrate;
	int minBitrate;
	
	/**
	 * Powers of two from the identification header; a full reset zeroes them.
	 */
	int shortBlockSize;
	int longBlockSize;
	/**
	 * IMDCT twiddle tables A, B and C for short blocks, built in readHeader and returned to the
	 * pool by a full reset.
	 */
	AudioStreamState shortTwiddleA;

	AudioStreamState shortTwiddleB;

	AudioStreamState shortTwiddleC;

	/**
	 * The same three tables for long blocks.
	 */
	AudioStreamState longTwiddleA;

	AudioStreamState longTwiddleB;

	AudioStreamState longTwiddleC;
	
	/**
	 * Bit-reversal permutations for step 4 of the inverse MDCT, one per block size.
	 */
	int[] shortBitReverse;
	
	int[] longBitReverse;
	
	VorbisCodebook[] codebooks;
	
	WindowMode channelMode;
	
	TextureMode mixMode;
	
	AudioStreamState[] spareBlocks;
	
	/**
	 * Per mode: true selects longBlockSize.
	 */
	boolean[] blockFlags;
	
	/**
	 * Per mode: index into mappings.
	 */
	int[] mappingIndex;
	
	/**
	 * Work blocks for the packet being decoded, one per channel, swapped with prevOutputBlocks
	 * after each packet.
	 */
	AudioStreamState[] outputBlocks;
	
	/**
	 * The previous packet's windowed blocks, kept so their right part can overlap the next packet.
	 */
	AudioStreamState[] prevOutputBlocks;
	
	/**
	 * prevBlockSize 0 means no previous block, so decodePacket produces no output; prevOverlap is
	 * how many samples of the previous block's right part are added.
	 */
	int prevBlockSize;
	int prevOverlap;
	boolean[] prevChannelDone;
	
	Floor[] floors;
	ResidueDecoder[] residues;
	VorbisFloorSetup[] mappings;
	
	/**
	 * True once the setup header has been parsed.
	 */
	boolean closed;
	
	/**
	 * Starts as STOPPED; resetState never changes it.
	 */
	ViewMode2 state = ViewMode2.STOPPED;
	
	/**
	 * Body offsets and lengths of the packets found in the current page's segment table.
	 */
	List<Integer> packetStarts;
	List<Integer> packetSizes;
	
	/**
	 * Out-parameter through which decodePacket returns finished blocks.
	 */
	AtomicReference<AudioStreamState[]> decodeResult;
	
	/**
	 * Sample position in the current pass, compared with loopStart and loopEnd.
	 */
	int samplesWritten;
	int loopStart, loopEnd;
	
	/**
	 * Samples produced since the last header packet, compared with the page granule value for end
	 * trimming.
	 */
	int samplesEmitted;
	
	/**
	 * Samples cut by end trimming so far on the current page.
	 */
	int trimSamples;
	
	boolean loopEnabled;
	int loopCount;
	/**
	 * Restarts done so far; resetState(true) increments it and a full reset zeroes it.
	 */
	int loopIteration;
	
	/**
	 * True while a replay discards audio before loopStart; skipPages is the packet index within
	 * the page where loopStart was first reached, -1 until then.
	 */
	boolean skipping;
	int skipPages;
	
	/**
	 * Page number within the current pass.
	 */
	int pageIndex;
	
	int loopEndPacket;
	
	/**
	 * Per-channel flags for the current packet, where true means no audio; channelDoneBackup holds
	 * the floor result from before coupling, and channelScratch the flags passed to one residue
	 * decode.
	 */
	boolean[] channelDone;
	
	boolean[] channelDoneBackup;
	
	boolean[] channelScratch;
	
	/**
	 * Increased by flushPackets and decreased by pullBlock as PCM buffers enter and leave
	 * finishedPackets.
	 */
	int bufferedBytes = 0;
	/**
	 * Minimum number of output channels per frame, set by the layout calls.
	 */
	int minBufferSize;

}
