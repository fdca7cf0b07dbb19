/*
 * Turns queued page bytes into interleaved PCM buffers in a chosen output sample format. Input
 * enters the pending list through queueBuffer. flushPending2 merges that data into currentBuffer,
 * walks each page header and its segment table, and decodes every recorded packet through
 * decodePacket. It then trims output to the page length and loop range, converts the float samples
 * and appends the result to outputBuffers while counting frames in bufferedBytes. When a header or
 * packet runs past the buffered bytes, decoding stops and the unparsed tail is kept in
 * currentBuffer for a later flush; the two reset methods drain every queue and either tear down or
 * keep the decode setup.
 */
package com.allabex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class VorbisDecoder implements AudioStream {
    WindowMode windowMode;
    int bufferFill;
    int carryBytes;
    BufferNode currentBuffer;
    boolean decoding;
    int bufferedBytes;
    AudioStreamState sampleSlotA;
    AudioStreamState sampleSlotB;
    AudioStreamState sampleSlotC;
    AudioStreamState sampleSlotD;
    AudioStreamState sampleSlotE;
    AudioStreamState sampleSlotF;
    AudioStreamState[] sampleArrayA;
    AudioStreamState[] sampleArrayB;
    AudioStreamState[] sampleArrayC;
    // Packet queues
    List pendingBuffers;
    List outputBuffers;
    List finishedBuffers = new ArrayList<>();
    // Decoder state
    int channelCount;
    int sampleRate;
    int bitOffset;
    int shortBlockSize;
    int longBlockSize;
    int lastShortBlockIndex;
    int lastLongBlockIndex;
    int blockIndex2;
    int lastFrameIndex;
    int blockIndex;
    boolean setupComplete;
    boolean ready;
    boolean statusFlag;
    int floorCount;
    boolean[] floorEnabled;
    int outputCount;
    int loopStart;
    boolean loopFlag;
    int loopCount;
    int loopEnd;
    int loopEndBlock;
    boolean loopEnabled;
    int prevBlockSize;
    int limitCount;
    int[] intTable;
    int[] residueTable;
    List entryStarts;
    List entryLens;
    AtomicReference decodeResult;
    int bytesWritten;
    int overflow;
    int[] blockSizes;
    boolean[] blockFlags;
    float maxDuration;
    TextureMode textureMode;
    /**
     * One cache is shared by every decoder instance; releaseSample locks it, so inUse changes are
     * serialized across all decoders.
     */
    static SampleCache sampleCache = new SampleCache(524288, 1024);


    /**
     * Queued under the instance lock, which flushPending2 and the reset methods also hold while
     * they consume and clear this list.
     */
    synchronized void queueBuffer(BufferNode buffer) {
        pendingBuffers.add(buffer);
    }

    @Override
    public int bytesToSampleCount(int length) {
        // Divides by a byte width computed from windowMode().code; integer division drops any
        // remainder, and a width that computes to zero throws ArithmeticException.
        return length / (windowMode().code * 223256645 / 8);
    }

    @Override
    public int bufferedSize() {
        // bufferedSize reports bufferedBytes, which flushPending2 raises by the frame count of
        // each output buffer and the reset methods zero when their flag is false.
        return getOutputCount();
    }

    @Override
    public int byteLengthToSamples(int length) {
        // Same divisor and rounding as bytesToSampleCount.
        return length / (windowMode().code * 223256645 / 8);
    }

    @Override
    public int samplesInBytes(int length) {
        return length / (windowMode().code * 223256645 / 8);
    }

    @Override
    public int sampleCountToBytes(int length) {
        // Multiplies by the same width the dividing methods use, so converting bytes to samples
        // and back rounds the byte count down to a multiple of that width.
        return length * (windowMode().code * 223256645 / 8);
    }

    @Override
    public int samplesToByteLength(int length) {
        return length * (windowMode().code * 223256645 / 8);
    }


    int getOutputChannels() {
        // Returns sampleRate only while isPaused() is true; otherwise it throws a RuntimeException
        // with an empty message, so callers must check state first.
        if (isPaused()) {
            return sampleRate;
        }
        throw new RuntimeException("");
    }

    @Override
    public WindowMode getWindowMode() {
        return windowMode;
    }


    int getFrameCount() {
        // Returns channelCount only once ready is set; the reset methods clear ready when their
        // flag is false, after which this throws.
        if (ready) {
            return channelCount;
        }
        throw new RuntimeException("");
    }

    @Override
    public TextureMode getTextureMode() {
        return textureMode;
    }

    @Override
    public synchronized boolean isSetupComplete() {
        return setupComplete;
    }

    /**
     * A null sample is ignored; otherwise only the inUse flag is cleared, under the shared cache
     * lock, and the sample's data is left as is.
     */
    void releaseSample(AudioStreamState sample) {
        if (sample == null) {
            return;
        }
        synchronized (sampleCache) {
            sample.inUse = false;
        }
    }

    /**
     * A null array is ignored; elements go to releaseBuffer in index order as they are, so a null
     * entry is passed through too.
     */
    void releaseSampleArrayA(AudioStreamState[] samples) {
        if (samples == null) {
            return;
        }
        for (int i = 0; i < samples.length; i++) {
            releaseBuffer(samples[i]);
        }
    }

    void releaseSampleArrayB(AudioStreamState[] samples) {
        if (samples == null) {
            return;
        }
        for (int i = 0; i < samples.length; i++) {
            releaseBuffer(samples[i]);
        }
    }

    void releaseSampleArrayC(AudioStreamState[] samples) {
        if (samples == null) {
            return;
        }
        for (int i = 0; i < samples.length; i++) {
            releaseBuffer(samples[i]);
        }
    }


    /**
     * Builds a array slots, each filled by acquireBuffer(b); a of zero yields an empty array and a
     * negative a throws NegativeArraySizeException.
     */
    AudioStreamState[] createSampleArrayA(int a, int b) {
        AudioStreamState[] samples = new AudioStreamState[a];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = acquireBuffer(b);
        }
        return samples;
    }

    AudioStreamState[] createSampleArrayB(int a, int b) {
        AudioStreamState[] samples = new AudioStreamState[a];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = acquireBuffer(b);
        }
        return samples;
    }

    int getOutputCount() {
        return bufferedBytes;
    }

    int getSampleOffset() {
        return bitOffset;
    }

    /**
     * Maps [-1, 1] to unsigned 16-bit offset form: 0.5 gives 49151.5, truncated to 49151; -1.0
     * gives 1; 2.0 gives 98302, clamped to 65535; -1.5 gives -16382, clamped to 0.
     */
    int floatToShortSample(float v) {
        int val = (int) (v * 32767.0F + 32768.0F);
        if (val > 65535) {
            return 65535;
        } else {
            return val < 0 ? 0 : val;
        }
    }

    /**
     * Compares four bytes read through getUByte against fixed values and returns false at the
     * first mismatch, so later bytes are not read after a failure.
     */
    boolean isOggHeader(BufferNode buffer) {
        if (buffer.getUByte(1706236476) != 79) {
            return false;
        }
        if (buffer.getUByte(1386844207) != 103) {
            return false;
        }
        if (buffer.getUByte(1093129087) != 103) {
            return false;
        }
        if (buffer.getUByte(740470611) != 83) {
            return false;
        }
        return true;
    }


    /**
     * The flag decides how much survives: false tears down block sizes, sample arrays and slots,
     * tables, the output queue, setup and loop markers; true keeps all of that and starts a new
     * loop pass. Both paths drop pending input, the current buffer and finished buffers.
     */
    synchronized void resetAll(boolean fullReset) {
        if (!fullReset) {
            shortBlockSize = 0;
            longBlockSize = 0;
            blockFlags = null;
            blockSizes = null;
            releaseSamples(sampleArrayB);
            sampleArrayB = null;
            releaseSamples(sampleArrayA);
            sampleArrayA = null;
            prevBlockSize = 0;
            floorCount = 0;
            floorEnabled = null;
            releaseSamples(sampleArrayC);
            sampleArrayC = null;
            releaseBuffer(sampleSlotA);
            releaseBuffer(sampleSlotB);
            releaseBuffer(sampleSlotC);
            releaseBuffer(sampleSlotD);
            releaseBuffer(sampleSlotE);
            releaseBuffer(sampleSlotF);
            sampleSlotA = null;
            sampleSlotB = null;
            sampleSlotC = null;
            sampleSlotD = null;
            sampleSlotE = null;
            sampleSlotF = null;
            intTable = null;
            residueTable = null;
        }
        // These input and cursor fields are cleared in both modes, so the next flushPending2
        // starts from an empty input stream.
        bytesWritten = 0;
        for (BufferNode buf : (List<BufferNode>) pendingBuffers) {
            // Return buffers from the pending queue
            buf.releaseBuffer((byte) 25);
        }
        pendingBuffers.clear();
        decoding = false;
        // The current buffer's own monitor is held while it is released and detached.
        if (currentBuffer != null) {
            synchronized (currentBuffer) {
                currentBuffer.releaseBuffer((byte) 92);
                currentBuffer = null;
            }
        }
        bufferFill = 0;
        carryBytes = 0;
        // Decoded output is drained only on a full teardown; the outputBuffers lock is the same
        // one flushPending2 takes when it appends, so the two never interleave on that list.
        if (!fullReset) {
            // Return buffers from the output queue
            synchronized (outputBuffers) {
                for (BufferNode buf : (List<BufferNode>) outputBuffers) {
                    buf.releaseBuffer((byte) 85);
                }
                outputBuffers.clear();
            }
            bufferedBytes = 0;
        }
        // Return buffers from the finished queue
        synchronized (finishedBuffers) {
            for (BufferNode buf : (List<BufferNode>) finishedBuffers) {
                buf.releaseBuffer((byte) 83);
            }
            finishedBuffers.clear();
        }
        statusFlag = false;
        outputCount = 0;
        // -1 means no page seen yet; flushPending2 increments blockIndex2 before using it, so the
        // first page after a reset gets index 0.
        blockIndex = -1;
        blockIndex2 = -1;
        if (!fullReset) {
            setSetupComplete(false);
            ready = false;
            // Loop markers go back to -1 and the counters to 0, so flushPending2 records loop
            // start and end block indices afresh.
            loopStart = -1;
            loopEnd = -1;
            loopEndBlock = -1;
            lastShortBlockIndex = -1;
            lastLongBlockIndex = -1;
            lastFrameIndex = -1;
            loopCount = 0;
            limitCount = 0;
            loopEnabled = false;
            loopFlag = false;
        } else {
            // Keeping the markers and re-enabling the loop lets flushPending2 skip pages and
            // packets before loopEndBlock on this next pass.
            loopCount++;
            loopEnabled = true;
        }
    }

    /**
     * Performs the same steps as resetAll with retainPcm in place of fullReset; only the tag bytes
     * passed to releaseBuffer differ.
     */
    synchronized void resetKeepingData(boolean retainPcm) {
        if (!retainPcm) {
            shortBlockSize = 0;
            longBlockSize = 0;
            blockFlags = null;
            blockSizes = null;
            releaseSamples(sampleArrayB);
            sampleArrayB = null;
            releaseSamples(sampleArrayA);
            sampleArrayA = null;
            prevBlockSize = 0;
            floorCount = 0;
            floorEnabled = null;
            releaseSamples(sampleArrayC);
            sampleArrayC = null;
            releaseBuffer(sampleSlotA);
            releaseBuffer(sampleSlotB);
            releaseBuffer(sampleSlotC);
            releaseBuffer(sampleSlotD);
            releaseBuffer(sampleSlotE);
            releaseBuffer(sampleSlotF);
            sampleSlotA = null;
            sampleSlotB = null;
            sampleSlotC = null;
            sampleSlotD = null;
            sampleSlotE = null;
            sampleSlotF = null;
            intTable = null;
            residueTable = null;
        }
        bytesWritten = 0;
        for (BufferNode buf : (List<BufferNode>) pendingBuffers) {
            // Return buffers from the pending queue
            buf.releaseBuffer((byte) 71);
        }
        pendingBuffers.clear();
        decoding = false;
        if (currentBuffer != null) {
            synchronized (currentBuffer) {
                currentBuffer.releaseBuffer((byte) 58);
                currentBuffer = null;
            }
        }
        bufferFill = 0;
        carryBytes = 0;
        if (!retainPcm) {
            // Return buffers from the output queue
            synchronized (outputBuffers) {
                for (BufferNode buf : (List<BufferNode>) outputBuffers) {
                    buf.releaseBuffer((byte) 45);
                }
                outputBuffers.clear();
            }
            bufferedBytes = 0;
        }
        // Return buffers from the finished queue
        synchronized (finishedBuffers) {
            for (BufferNode buf : (List<BufferNode>) finishedBuffers) {
                buf.releaseBuffer((byte) 107);
            }
            finishedBuffers.clear();
        }
        statusFlag = false;
        outputCount = 0;
        blockIndex = -1;
        blockIndex2 = -1;
        if (!retainPcm) {
            setSetupComplete(false);
            ready = false;
            loopStart = -1;
            loopEnd = -1;
            loopEndBlock = -1;
            lastShortBlockIndex = -1;
            lastLongBlockIndex = -1;
            lastFrameIndex = -1;
            loopCount = 0;
            limitCount = 0;
            loopEnabled = false;
            loopFlag = false;
        } else {
            loopCount++;
            loopEnabled = true;
        }
    }


    /**
     * Runs under the instance lock, which also guards pendingBuffers. Between calls,
     * currentBuffer.position marks the end of valid data and carryBytes counts the unconsumed
     * bytes just before it, which is the state the tail branches leave.
     */
    synchronized void flushPending2() {
        int carry;
        if (currentBuffer != null) {
            carry = currentBuffer.position * 512274307;
        } else {
            carry = 0;
        }
        // Totals the bytes in every pending buffer so the merge below can size a new buffer once.
        int pending = 0;
        for (BufferNode buf : (List<BufferNode>) pendingBuffers) {
            pending += buf.position * 512274307;
        }

        if (currentBuffer != null) {
            // Reuse the existing buffer when its free space can absorb all pending data
            int space = currentBuffer.data.length - currentBuffer.position * 512274307;
            // If the free tail cannot hold the pending data, the leftover bytes move into a new
            // buffer. For example, with bufferFill 40 and pending 1000, a 1040-byte buffer
            // receives the 40 leftover bytes first.
            if (space < pending) {
                // Allocate a fresh buffer to hold the leftover plus all pending data
                BufferNode buf = allocateBuffer(pending + bufferFill);
                buf.putBytes(
                        currentBuffer.data,
                        currentBuffer.position * 512274307 - carryBytes,
                        bufferFill,
                        1809255914
                );
                currentBuffer.releaseBuffer((byte) 87);
                currentBuffer = buf;
                carry = carryBytes;
            }
        } else {
            // Allocate a fresh buffer because no current buffer exists
            currentBuffer = allocateBuffer(pending);
            bufferFill = 0;
            carry = 0;
        }

        // Each pending buffer is appended in queue order and counted into bufferFill, then
        // released, so its bytes now live only in currentBuffer.
        for (BufferNode buf : (List<BufferNode>) pendingBuffers) {
            currentBuffer.putBytes(buf.data, 0, buf.position * 512274307, -480594614);
            bufferFill += buf.position * 512274307;
            buf.releaseBuffer((byte) 101);
        }

        // Rewinds the cursor by carryBytes. In the reallocated path carry equals carryBytes, so
        // the cursor lands at 0, the start of the copied leftover.
        currentBuffer.position = (carry - carryBytes) * 1559713579;
        carryBytes = 0;
        pendingBuffers.clear();
        while (true) {
            if (decoding && currentBuffer.position * 512274307 < currentBuffer.data.length) {
                // Integer frames-per-rate is compared to maxDuration: 96000 frames at 48000 gives
                // 2, which exceeds 1.5, so decoding pauses with decoding still true and the page
                // left unread.
                if (setupComplete && bufferedBytes / getSampleRate() > maxDuration) {
                    return;
                }

                // Fewer than 27 buffered bytes are treated as too short to parse a header.
                if (currentBuffer != null && bufferFill >= 27) {
                    int blockStart = currentBuffer.position * 512274307;
                    int samplesDone = 0;
                    // Returning here keeps decoding true and leaves the bytes buffered.
                    if (!isOggCapturePattern(currentBuffer)) {
                        // Stop when no page header is found
                        return;
                    }

                    this.blockIndex2++;
                    // lastFrameIndex advances only until loopEndBlock is recorded, so it ends up
                    // holding the page count seen before that point.
                    if (this.loopEndBlock < 0) {
                        lastFrameIndex++;
                    }
                    this.entryStarts.clear();
                    this.entryLens.clear();
                    currentBuffer.getUByte(1387823911);
                    int pcmMode = currentBuffer.getUByte(1259280543);
                    // Four bytes assembled little-endian: for example 0x10, 0x27, 0x00, 0x00 gives
                    // 10000. That value becomes both the page's sample bound and the limit used
                    // below.
                    int pageEnd = currentBuffer.getUByte(553552240) & 255 | (currentBuffer.getUByte(1870646391) & 255) << 8
                            | (currentBuffer.getUByte(849940372) & 255) << 16
                            | (currentBuffer.getUByte(610998852)) << 24;
                    int limit = pageEnd - 0;
                    currentBuffer.position -= 814386512;
                    int entryCount = currentBuffer.getUByte(2058317113);
                    int entryPos = currentBuffer.position * 512274307;
                    // blockEnd first points just past the segment table; the loop below extends it
                    // by each segment byte to the page end.
                    int blockEnd = entryPos + entryCount;
                    // An incomplete segment table parks the cursor at the end of the buffered data
                    // and records the whole fill as carry, so the next flush re-reads this header.
                    if (blockEnd > blockStart + bufferFill) {
                        // Restore the read cursor because the header extends past the current fill
                        currentBuffer.position = (blockStart + bufferFill) * 1559713579;
                        this.carryBytes = currentBuffer.position * 512274307 - blockStart;
                        this.decoding = false;
                    }

                    int segStart = blockEnd;
                    int segLen = 0;
                    if (decoding) {
                        // Read the segment lengths.
                        for (int i = 0; i < entryCount; i++) {
                            int segByte = currentBuffer.data[entryPos++] & 255;
                            blockEnd += segByte;
                            segLen += segByte;
                            if (blockEnd > blockStart + bufferFill) {
                                currentBuffer.position = (blockStart + bufferFill) * 1559713579;
                                this.carryBytes = currentBuffer.position * 512274307 - blockStart;
                                this.decoding = false;
                                break;
                            }

                            if (segByte < 255) {
                                entryStarts.add(segStart);
                                entryLens.add(segLen);
                                segStart = blockEnd;
                                segLen = 0;
                            }
                        }
                    }

                    if (decoding) {
                        int end = blockEnd;
                        int index = -1;

                        // The two iterators advance together, pairing each packet start with its
                        // length.
                        Iterator<Integer> segStartIter = entryStarts.iterator();
                        Iterator<Integer> segLens = entryLens.iterator();

                        int skipped = 0;
                        overflow = 0;

                        while (segStartIter.hasNext()) {
                            // For each recorded segment
                            Integer segmentStart = segStartIter.next();
                            Integer segmentlen = segLens.next();
                            index++;

                            // On a loop pass, packets on pages before the recorded loop page are
                            // skipped undecoded; limit is added to outputCount only for the first
                            // skipped packet of the page, as a whole-page estimate.
                            if (isPaused() && this.loopEnabled && this.blockIndex2 < this.lastFrameIndex
                                    && index < loopEndBlock) {
                                // Skip packets already known to lie before the loop start
                                outputCount += skipped != 0 ? 0 : limit;
                                skipped = 1;
                                continue;
                            }

                            // Decode the current segment.
                            decodeResult.set(null);
                            boolean decoded = decodePacket(currentBuffer.data, segmentStart, segmentlen, decodeResult);

                            AudioStreamState[] cs = (AudioStreamState[]) decodeResult.get();

                            // A failed decode, or a packet still before the loop point, yields no
                            // output. When paused, the decoder instead makes sure sampleArrayA
                            // matches channelCount by longBlockSize, reallocating it if its shape
                            // differs.
                            if (!decoded || this.loopEnabled && this.blockIndex2 < this.lastFrameIndex
                                    && index < loopEndBlock) {
                                if (isPaused()) {
                                    prevBlockSize = 0;
                                    if (sampleArrayA == null || (sampleArrayA != null && (this.sampleArrayA.length != this.channelCount
                                            || this.sampleArrayA[0].startOffset != this.longBlockSize))) {
                                        if (this.sampleArrayA != null) {
                                            releaseSamples(sampleArrayA);
                                        }
                                        sampleArrayA = allocateSampleArray(channelCount, longBlockSize);
                                    }
                                }
                            } else {
                                if (cs != null) {
                                    // Determine the number of samples produced by this segment
                                    int offset = cs[0].startOffset;
                                    bytesWritten += offset;
                                    // With pcmMode 4, output past pageEnd is cut: pageEnd 1000,
                                    // bytesWritten 900, offset 256 gives 1156, so overflow is 156
                                    // and offset becomes 100.
                                    if (bytesWritten > pageEnd && pcmMode == 4) {
                                        overflow = bytesWritten - pageEnd - overflow;
                                        offset -= overflow;
                                        if (overflow > cs[0].startOffset) {
                                            overflow = cs[0].startOffset;
                                        }

                                        if (offset < 0) {
                                            offset = 0;
                                        }
                                    }
                                    int sampleStart = 0;
                                    int bytesCount = samplesToBytes(offset) * cs.length;
                                    // Samples before loopStart are dropped: with outputCount 100,
                                    // loopStart 150 and offset 256, sampleStart becomes 50. If the
                                    // whole packet lies before loopStart, only outputCount
                                    // advances and the packet is released.
                                    if (this.loopEnabled && outputCount < loopStart) {
                                        int savedCount = bytesCount;
                                        bytesCount -= samplesToBytes(loopStart - outputCount);
                                        if (bytesCount <= 0) {
                                            outputCount += bytesToSamples(savedCount);
                                            releaseSamples(cs);
                                            cs = null;
                                            continue;
                                        }

                                        sampleStart += loopStart - outputCount;
                                    }

                                    // While loops remain (limitCount below zero means no limit)
                                    // and loopFlag is set, bytes past loopEnd are removed from the
                                    // allocation size. A packet with nothing left is released
                                    // without output.
                                    if (outputCount + offset > loopEnd && (loopCount < limitCount || limitCount < 0) &&
                                            loopFlag) {
                                        bytesCount -= samplesToBytes(outputCount + offset - loopEnd - 1);
                                        if (bytesCount <= 0) {
                                            releaseSamples(cs);
                                            cs = null;
                                            continue;
                                        }
                                    }

                                    outputCount += sampleStart;
                                    int blockBytes = getBlockBytes();
                                    // Output with more channels than the decoded stream grows the
                                    // buffer size proportionally: mono to two output channels
                                    // doubles bytesCount.
                                    if (getChannelCount() < getBlockBytes()) {
                                        int extra = getBlockBytes() - getChannelCount();
                                        bytesCount += bytesCount / getChannelCount() * extra;
                                    }

                                    BufferNode buf = allocateBuffer(bytesCount);

                                    // Convert decoded float PCM into the requested output sample format
                                    for (int sampleIdx = sampleStart; sampleIdx < offset; sampleIdx++) {
                                        boolean loopActive = this.loopEnabled;
                                        // Loop markers are tracked only when limitCount is
                                        // nonzero. The first arrival at loopStart records the
                                        // block and packet index used to skip on later passes and
                                        // disables skipping for the rest of this pass.
                                        if (this.limitCount != 0) {
                                            if (outputCount == loopStart) {
                                                if (lastShortBlockIndex < 0) {
                                                    lastShortBlockIndex = blockIndex;
                                                    loopEndBlock = index;
                                                }
                                                loopEnabled = false;
                                            }

                                            if (outputCount == loopEnd && lastLongBlockIndex < 0) {
                                                lastLongBlockIndex = blockIndex;
                                            }

                                            if (outputCount > loopEnd && (loopCount < limitCount || limitCount < 0) &&
                                                    loopFlag) {
                                                loopActive = true;
                                            }
                                        }
                                        // Inside an active loop, samples outside the loop range
                                        // are counted but not written; more than limit such
                                        // samples on one page throws.
                                        if (loopActive && (outputCount < loopStart || outputCount > loopEnd)) {
                                            outputCount++;
                                            if (++samplesDone > limit) {
                                                throw new RuntimeException();
                                            }
                                        } else {
                                            for (int ch = 0; ch < blockBytes; ch++) {
                                                float f;
                                                if (ch < cs.length) {
                                                    f = cs[ch].samples[sampleIdx];
                                                } else {
                                                    // Extra output channels reuse decoded channels by
                                                    // modulo: with one decoded channel, output channel 1
                                                    // reads cs[0].
                                                    f = cs[ch % getChannelCount()].samples[sampleIdx];
                                                }

                                                int val;
                                                // The output format follows windowMode; PACKED
                                                // selects putShortLE for 16-bit output. A mode
                                                // outside these four writes nothing for the sample.
                                                if (windowMode == WindowMode.SHORT_CLAMPED) {
                                                    val = clampToShort(f);

                                                    if (textureMode == TextureMode.PACKED) {
                                                        buf.putShortLE(val, 16777215);
                                                    } else {
                                                        buf.putShort(val, 2030252824);
                                                    }

                                                } else if (windowMode == WindowMode.SHORT_SAMPLE) {
                                                    val = floatToShortSample(f);

                                                    if (textureMode == TextureMode.PACKED) {
                                                        buf.putShortLE(val, 16777215);
                                                    } else {
                                                        buf.putShort(val, 1243635049);
                                                    }
                                                } else if (windowMode == WindowMode.INT8) {
                                                    val = floatToInt8(f);
                                                    buf.putByteRaw(val, -1892951773);
                                                } else if (windowMode == WindowMode.UNSIGNED8) {
                                                    val = floatToUnsigned8(f);
                                                    buf.putByteRaw(val, -1765850882);
                                                }
                                            }
                                            outputCount++;
                                            samplesDone++;
                                        }
                                    }

                                    synchronized (this.outputBuffers) {
                                        // bufferedBytes grows by this buffer's sample count
                                        // divided by the output channel count, i.e. frames, under
                                        // the same lock that guards the list.
                                        bufferedBytes += bytesToSamples(buf.position * 512274307) / getBlockBytes();
                                        this.outputBuffers.add(buf);
                                    }
                                }
                            }

                            // Decoded channel arrays are released after every packet, including
                            // those that produced no output.
                            releaseSamples(cs);
                            cs = null;
                        }

                        // After all packets, the cursor moves to the page end and the consumed
                        // page bytes leave bufferFill.
                        currentBuffer.position = end * 1559713579;
                        bufferFill -= end - blockStart;
                    }
                    continue;
                }
                // A short tail parks the cursor at the end of the data and records it as carry,
                // matching what the next flushPending2 expects.
                if (currentBuffer != null) {
                    this.carryBytes = bufferFill;
                    currentBuffer.position += bufferFill * 1559713579;
                }

                this.decoding = false;
            }

            // Reached once decoding is off or the cursor hits the buffer end; decoding is cleared
            // and the loop exits.
            this.decoding = false;
            break;
        }
    }

    /**
     * Adds under the instance lock only, while the resets drain this list under its own lock; the
     * state change to FINISHED follows the add.
     */
    synchronized void queueFinished(BufferNode buffer) {
        this.finishedBuffers.add(buffer);
        setState(ViewMode2.FINISHED);
    }
}
