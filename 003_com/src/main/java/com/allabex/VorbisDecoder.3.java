/*
 * Decodes a Vorbis stream carried in Ogg pages into interleaved PCM packets, with optional looping
 * over a sample range. Incoming page data is queued in pendingPackets and merged by decodePackets
 * into one working buffer. That buffer is split into Ogg pages and lacing-delimited packets, and
 * each packet goes through decodePacket into per-channel float blocks that are converted to the
 * configured sample format and appended to outputPackets. parseHeader2 must handle the
 * identification header before the setup header, because setup sizes its buffers and transform
 * tables from channelCount and the two block sizes. outputCount, the loop fields and the recorded
 * page and packet indices are shared between decoding and the loop controls, and submitPacket2
 * turns end of stream into either a state change or a reset for the next loop pass.
 */
package com.allabex;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class VorbisDecoder implements AudioDecoder {
    ViewMode2 state = ViewMode2.INITIAL;
    WindowMode windowMode;
    TextureMode textureMode;
    /**
     * Channel count from the identification header; it sizes longBlockBuffers, shortBlockBuffers
     * and the floor decoders.
     */
    int channelCount;
    int sampleRate;
    int bitrateMaximum;
    int bitrateNominal;
    int bitrateMinimum;
    /**
     * Both block sizes are powers of two built as 1 << a 4-bit exponent, so each is at most 32768;
     * setup builds one set of transform tables for each.
     */
    int shortBlockSize;
    int longBlockSize;
    boolean identificationParsed;
    FloorDecoder[] floorDecoders;
    ResidueDecoder[] residueDecoders;
    VorbisFloorSetup[] floorSetups;
    boolean[] channelFlags;
    int[] channelSubmaps;
    /**
     * Page data queued for the next decodePackets call; each queued buffer is released once its
     * bytes are copied.
     */
    List pendingPackets;
    PacketBuffer currentBuffer;
    /**
     * Count of bytes in currentBuffer not yet consumed as complete pages, measured from the read
     * position.
     */
    int bufferFill;
    /**
     * Bytes of a page that ran past bufferFill; decodePackets rewinds by this amount so the
     * partial page is parsed again once more data has been merged.
     */
    int carryBytes;
    boolean hasMoreData;
    int bytesWritten;
    int lastShortBlockIndex;
    /**
     * Packet index within a page at which the loop start was reached; while it is negative, every
     * parsed page also advances lastLongBlockIndex.
     */
    int loopEndBlock;
    int lastLongBlockIndex;
    int lastFrameIndex;
    /**
     * Samples already cut from the last page by end-of-stream trimming; reset to zero at the start
     * of each page's packets.
     */
    int overflow;
    /**
     * Per-channel buffers of longBlockSize floats, replaced on each setup header.
     */
    AudioStreamState[] longBlockBuffers;
    /**
     * Inverse-transform tables for the long block size, filled during setup; the short-block set
     * below has the same layout.
     */
    AudioStreamState longTwiddleA;
    AudioStreamState longTwiddleB;
    AudioStreamState longTwiddleC;
    int[] longBitReverse;
    AudioStreamState[] shortBlockBuffers;
    AudioStreamState shortTwiddleA;
    AudioStreamState shortTwiddleB;
    AudioStreamState shortTwiddleC;
    int[] shortBitReverse;
    int prevBlockSize;
    int bufferedBytes;
    /**
     * Decoded PCM buffers waiting to be drained; additions are made while holding this list's
     * lock.
     */
    List outputPackets;
    boolean loopActive;
    /**
     * Running sample position in the decoded output, compared against loopStart and loopEnd.
     */
    int outputCount;
    int loopStart;
    int loopEnd;
    int loopCount;
    int limitCount;
    boolean loopEnabled;
    boolean stopOnLimit;
    int blockIndex;
    int blockIndex2;
    float maxSeconds;
    /**
     * Per-page lists filled from the lacing table: the start offsets of packets in currentBuffer
     * and their byte lengths.
     */
    List blockStartOffsets;
    List blockEndOffsets;
    /**
     * Receives the per-channel blocks that decodePacket produces for one packet.
     */
    AtomicReference decodedBlocks;

    // ============================================================
    // Block decoding
    // ============================================================

    synchronized void decodePackets() {
        // Merges queued data into currentBuffer, then decodes each complete Ogg page. It stops
        // when data runs out, a page is incomplete, the capture pattern is missing, or the
        // buffered-duration limit is hit. prevLength holds the read position to return to after
        // the merge.
        int prevLength = currentBuffer != null ? ((PacketBuffer) currentBuffer).position * 512274307 : 0;

        // Total queued bytes, needed to decide whether currentBuffer can take them without
        // reallocation.
        int pendingTotal = 0;
        for (PacketBuffer sub : (List<PacketBuffer>) pendingPackets) {
            pendingTotal += sub.position * 512274307;
        }

        // Grow buffer if needed
        if (currentBuffer != null) {
            // When the free tail is too small, a new buffer of pendingTotal + bufferFill bytes
            // receives the unconsumed bytes, starting carryBytes before the read position so an
            // incomplete page stays whole. Setting prevLength to carryBytes makes the new position
            // come out as zero.
            if (currentBuffer.data.length - ((PacketBuffer) currentBuffer).position * 512274307 < pendingTotal) {
                PacketBuffer sub = allocateBuffer(pendingTotal + bufferFill);
                sub.putBytes(((PacketBuffer) currentBuffer).data, ((PacketBuffer) currentBuffer).position * 512274307 - carryBytes, bufferFill, -411067684);
                ((PacketBuffer) currentBuffer).releaseBuffer((byte) 74);
                currentBuffer = sub;
                prevLength = carryBytes;
            }
        } else {
            // First call: the buffer is sized to exactly the queued data.
            currentBuffer = allocateBuffer(pendingTotal);
            bufferFill = 0;
            prevLength = 0;
        }

        // Appends each queued buffer after the existing content and releases it; bufferFill tracks
        // the unread total.
        for (PacketBuffer sub : (List<PacketBuffer>) pendingPackets) {
            currentBuffer.putBytes(sub.data, 0, sub.position * 512274307, 2035199421);
            bufferFill += sub.position * 512274307;
            sub.releaseBuffer((byte) 104);
        }

        ((PacketBuffer) currentBuffer).position = (prevLength - carryBytes) * 1559713579;
        // The position has been rewound over the carried partial page, so the carry is spent;
        // clearing the queue keeps the same data from being merged twice.
        carryBytes = 0;
        pendingPackets.clear();

        while (hasMoreData) {
            // Reaching the end of the backing array means no further page can start here.
            if (((PacketBuffer) currentBuffer).position * 512274307 >= ((PacketBuffer) currentBuffer).data.length) {
                hasMoreData = false;
                break;
            }

            // With stopOnLimit set, decoding halts once bufferedBytes divided by the sample rate
            // exceeds maxSeconds; hasMoreData stays true so a later call resumes.
            if (stopOnLimit && bufferedBytes / getSampleRate() > maxSeconds) {
                break;
            }

            // 27 bytes is the fixed Ogg page header length up to the segment count, and fewer
            // cannot hold a header, so the remainder becomes carryBytes for the next merge.
            if (currentBuffer == null || bufferFill < 27) {
                if (currentBuffer != null) {
                    carryBytes = bufferFill;
                    ((PacketBuffer) currentBuffer).position += bufferFill * 1559713579;
                }
                hasMoreData = false;
                break;
            }

            int blockStart = ((PacketBuffer) currentBuffer).position * 512274307;
            int headerOffset = 0;
            int writeCount = 0;

            if (!isOggCapturePattern(currentBuffer)) {
                break;
            }

            // blockIndex2 counts pages and is compared with lastLongBlockIndex to tell pages
            // before the loop point during a paused replay.
            ++blockIndex2;
            if (loopEndBlock < 0) {
                ++lastLongBlockIndex;
            }

            blockStartOffsets.clear();
            blockEndOffsets.clear();

            ((PacketBuffer) currentBuffer).getUByte(408256190);
            // The Ogg header type byte; value 4 marks the last page and enables trimming of
            // surplus samples below.
            int headerType = ((PacketBuffer) currentBuffer).getUByte(1206058553);
            // Low 32 bits of the little-endian granule position, used as the page's end sample
            // count; sampleBudget bounds how many samples a page may account for without being
            // written.
            int packetSamples = (((PacketBuffer) currentBuffer).getUByte(1202956559) & 0xff) << 0 |
                    (((PacketBuffer) currentBuffer).getUByte(821980993) & 0xff) << 8 |
                    (((PacketBuffer) currentBuffer).getUByte(837442885) & 0xff) << 16 |
                    (((PacketBuffer) currentBuffer).getUByte(965972865)) << 24;
            int sampleBudget = packetSamples - headerOffset;
            ((PacketBuffer) currentBuffer).position -= 814386512;

            // Segment count, followed by that many lacing bytes; blockEnd first points at the
            // payload start just past the lacing table.
            int lacingCount = ((PacketBuffer) currentBuffer).getUByte(1757271511);
            int lacingStart = ((PacketBuffer) currentBuffer).position * 512274307;
            int blockEnd = lacingStart + lacingCount;

            // If even the lacing table is not fully buffered, the read position jumps to the end
            // of the data and the bytes from blockStart become carryBytes so the page is parsed
            // later.
            if (blockEnd > blockStart + bufferFill) {
                ((PacketBuffer) currentBuffer).position = (blockStart + bufferFill) * 1559713579;
                carryBytes = ((PacketBuffer) currentBuffer).position * 512274307 - blockStart;
                hasMoreData = false;
            }

            int segmentStart = blockEnd;
            int segmentLength = 0;

            if (hasMoreData) {
                // Lacing values below 255 terminate a segment
                for (int i = 0; i < lacingCount; i++) {
                    // Each lacing byte adds to both the page end and the current packet length.
                    // Example: laces 255, 255, 10 give one packet of 520 bytes starting at the
                    // payload start, while a final 255 leaves its packet unrecorded on this page.
                    int lace = ((PacketBuffer) currentBuffer).data[lacingStart++] & 0xff;
                    blockEnd += lace;
                    segmentLength += lace;

                    // A payload overrun is handled like a truncated lacing table: the whole page
                    // is deferred through carryBytes.
                    if (blockEnd > blockStart + bufferFill) {
                        ((PacketBuffer) currentBuffer).position = (blockStart + bufferFill) * 1559713579;
                        carryBytes = ((PacketBuffer) currentBuffer).position * 512274307 - blockStart;
                        hasMoreData = false;
                        break;
                    }

                    if (lace < 255) {
                        blockStartOffsets.add(Integer.valueOf(segmentStart));
                        blockEndOffsets.add(Integer.valueOf(segmentLength));
                        segmentStart = blockEnd;
                        segmentLength = 0;
                    }
                }
            }

            if (hasMoreData) {
                // endPos is the byte after this page; the read position moves there after all its
                // packets are handled.
                int endPos = blockEnd;
                int blockIndexInPacket = -1;
                Iterator startIt = blockStartOffsets.iterator();
                Iterator lengthIt = blockEndOffsets.iterator();
                // Set after the first skipped packet so a skipped page adds sampleBudget to
                // outputCount only once.
                int firstPacketFlag = 0;
                overflow = 0;

                while (startIt.hasNext()) {
                    Integer start = (Integer)startIt.next();
                    Integer length = (Integer)lengthIt.next();
                    ++blockIndexInPacket;

                    // During a paused replay that is still looping, packets on pages before the
                    // recorded loop page, or before the recorded packet index, are skipped without
                    // decoding and only advance the sample count.
                    if (isPaused() && this.loopActive && blockIndex2 < lastLongBlockIndex && blockIndexInPacket < loopEndBlock) {
                        outputCount += firstPacketFlag != 0 ? 0 : sampleBudget;
                        firstPacketFlag = 1;
                        continue;
                    }

                    // Cleared first so a failed decode cannot leave the previous packet's blocks
                    // in place.
                    decodedBlocks.set(null);
                    boolean decoded = decodePacket(((PacketBuffer) currentBuffer).data, start, length, decodedBlocks);
                    AudioStreamState[] blocks = (AudioStreamState[]) decodedBlocks.get();

                    // Output is produced only for a successful decode outside the skipped region;
                    // otherwise the paused branch below may prepare shortBlockBuffers.
                    if (decoded && (!this.loopActive || blockIndex2 >= lastLongBlockIndex || blockIndexInPacket >= loopEndBlock)) {
                        if (blocks != null) {
                            // startOffset of the first channel block is taken as the packet's
                            // sample count for every channel.
                            int blockSize = blocks[0].startOffset;
                            bytesWritten += blockSize;

                            // On the last page, samples beyond the granule total are cut. Example:
                            // packetSamples 1000 and bytesWritten 900 before a 256-sample block
                            // give bytesWritten 1156, overflow 156, and 100 samples kept.
                            if (bytesWritten > packetSamples && headerType == 4) {
                                overflow = bytesWritten - packetSamples - overflow;
                                blockSize -= overflow;
                                if (overflow > blocks[0].startOffset) {
                                    overflow = blocks[0].startOffset;
                                }
                                if (blockSize < 0) {
                                    blockSize = 0;
                                }
                            }

                            int skipStart = 0;
                            // Byte size of the packet's samples across all decoded channels, later
                            // adjusted for loop trimming and extra output channels.
                            int sampleCount = samplesToBytes(blockSize) * blocks.length;

                            // Samples before loopStart are skipped at the front; if the whole
                            // packet lies before it, outputCount still advances by the packet's
                            // length and nothing is emitted.
                            if (this.loopActive && outputCount < loopStart) {
                                int prevCount = sampleCount;
                                sampleCount -= samplesToBytes(loopStart - outputCount);
                                if (sampleCount <= 0) {
                                    outputCount += bytesToSamples(prevCount);
                                    releaseBuffers(blocks);
                                    Object placeholder = null;
                                    continue;
                                }
                                skipStart += loopStart - outputCount;
                            }

                            // While loop passes remain, samples past loopEnd are removed from the
                            // allocation. Example: outputCount 1000, blockSize 256 and loopEnd
                            // 1100 remove the size of 155 samples, keeping positions 1000 through
                            // 1100.
                            if (outputCount + blockSize > loopEnd && (loopCount < limitCount || limitCount < 0) && loopEnabled) {
                                sampleCount -= samplesToBytes(outputCount + blockSize - loopEnd - 1);
                                if (sampleCount <= 0) {
                                    releaseBuffers(blocks);
                                    Object placeholder = null;
                                    continue;
                                }
                            }

                            // The skipped samples count as already passed, and writing starts from
                            // that index in each channel block.
                            outputCount += skipStart;
                            int blockBytes = getBlockBytes();
                            // If more output channels are wanted than were decoded, the buffer
                            // grows in proportion. Example: mono into stereo doubles sampleCount,
                            // and each extra channel copies channel ch modulo the channel count.
                            if (getChannelCount() < getBlockBytes()) {
                                int extra = getBlockBytes() - getChannelCount();
                                sampleCount += sampleCount / getChannelCount() * extra;
                            }

                            PacketBuffer out = allocateBuffer(sampleCount);

                            for (int s = skipStart; s < blockSize; s++) {
                                boolean wasLoop = this.loopActive;

                                // limitCount 0 turns this bookkeeping off. Otherwise, reaching
                                // loopStart records blockIndex and the packet index once and ends
                                // the replay skip phase, and reaching loopEnd records
                                // lastFrameIndex once.
                                if (limitCount != 0) {
                                    if (outputCount == loopStart) {
                                        if (lastShortBlockIndex < 0) {
                                            lastShortBlockIndex = blockIndex;
                                            loopEndBlock = blockIndexInPacket;
                                        }
                                        this.loopActive = false;
                                    }

                                    if (outputCount == loopEnd && lastFrameIndex < 0) {
                                        lastFrameIndex = blockIndex;
                                    }

                                    // Past loopEnd with loop passes left, samples are counted but
                                    // not written.
                                    if (outputCount > loopEnd && (loopCount < limitCount || limitCount < 0) && loopEnabled) {
                                        wasLoop = true;
                                    }
                                }

                                // Each written frame holds blockBytes channel values in the chosen
                                // sample format; the little-endian writer is used in INTERLEAVED
                                // channel mode.
                                if (!wasLoop || (outputCount >= loopStart && outputCount <= loopEnd)) {
                                    for (int ch = 0; ch < blockBytes; ch++) {
                                        float value;
                                        if (ch < blocks.length) {
                                            value = blocks[ch].values[s];
                                        } else {
                                            value = blocks[ch % getChannelCount()].values[s];
                                        }

                                        if (windowMode == WindowMode.SHORT) {
                                            int clamped = clampToShort(value);
                                            if (textureMode == TextureMode.INTERLEAVED) {
                                                out.putShortLE(clamped, 16777215);
                                            } else {
                                                out.putShort(clamped, 647672416);
                                            }
                                        } else if (windowMode == WindowMode.SHORT_ALT) {
                                            int shortVal = floatToShortSample(value);
                                            if (textureMode == TextureMode.INTERLEAVED) {
                                                out.putShortLE(shortVal, 16777215);
                                            } else {
                                                out.putShort(shortVal, 1633753539);
                                            }
                                        } else if (windowMode == WindowMode.BYTE_UNSIGNED) {
                                            out.putByteRaw(floatToInt8(value), -1548822309);
                                        } else if (windowMode == WindowMode.BYTE_SIGNED) {
                                            out.putByteRaw(floatToUnsigned8(value), -1107008113);
                                        }
                                    }
                                    ++outputCount;
                                    ++writeCount;
                                } else {
                                    ++outputCount;
                                    // Unwritten samples are bounded by the page's sample budget,
                                    // and exceeding it throws.
                                    if (++writeCount > sampleBudget) {
                                        throw new RuntimeException();
                                    }
                                }
                            }

                            // The lock on outputPackets makes the duration counter and the list
                            // change together for readers draining it.
                            synchronized (outputPackets) {
                                // The counter rises by the written bytes converted through
                                // bytesToSamples and divided by the output channel count, the same
                                // figure the maxSeconds check divides by the sample rate.
                                bufferedBytes += bytesToSamples(out.position * 512274307) / getBlockBytes();
                                outputPackets.add(out);
                            }
                        }
                    } else if (isPaused()) {
                        // A failed or skipped packet while paused clears prevBlockSize and makes
                        // sure shortBlockBuffers holds channelCount buffers of longBlockSize
                        // floats, reallocating when the shape differs.
                        prevBlockSize = 0;
                        if (shortBlockBuffers == null || shortBlockBuffers != null && (shortBlockBuffers.length != channelCount || shortBlockBuffers[0].startOffset != longBlockSize)) {
                            if (shortBlockBuffers != null) {
                                releaseBuffers(shortBlockBuffers);
                            }
                            shortBlockBuffers = allocateBuffers(channelCount, longBlockSize);
                        }
                    }

                    // Decoded blocks are released for each packet that reaches the end of the loop
                    // body; the early continue paths release them on their own.
                    releaseBuffers(blocks);
                    Object placeholder = null;
                }

                ((PacketBuffer) currentBuffer).position = endPos * 1559713579;
                // The consumed page's bytes leave the unread count; the position was just set to
                // the page end.
                bufferFill -= endPos - blockStart;
            }
        }
    }

    // ============================================================
    // Loop management
    // ============================================================

    @Override
    public void applyLoopRange(boolean loop, int count, int start, int end) {
        // Sets the loop parameters read during decoding: count is the pass limit, with a negative
        // value meaning unlimited and 0 turning loop bookkeeping off, and start and end are
        // inclusive sample positions compared with outputCount.
        loopEnabled = loop;
        limitCount = count;
        loopStart = start;
        loopEnd = end;
    }

    @Override
    public WindowMode getSampleFormat() {
        return windowMode;
    }

    int floatToInt8(float value) {
        // Scales [-1, 1] to signed 8-bit: 1.0 gives 127, -1.0 gives -127, 0.5 truncates to 63, and
        // inputs beyond the range clamp to 127 or -128.
        int scaled = (int)(value * 127.0F);
        if (scaled > 127) {
            scaled = 127;
        } else if (scaled < -128) {
            scaled = -128;
        }
        return scaled;
    }

    int floatToInt16(float value) {
        // 16-bit scaling: 0.5 gives 16383 after truncation toward zero, and results are clamped to
        // -32768 through 32767.
        int scaled = (int)(value * 32767.0F);
        if (scaled > 32767) {
            scaled = 32767;
        } else if (scaled < -32768) {
            scaled = -32768;
        }
        return scaled;
    }

    int floatToInt16Alt(float value) {
        // Same scaling and clamping as floatToInt16.
        int scaled = (int)(value * 32767.0F);
        if (scaled > 32767) {
            scaled = 32767;
        } else if (scaled < -32768) {
            scaled = -32768;
        }
        return scaled;
    }

    PacketBuffer allocateBuffer(int size) {
        // A new buffer each time; the boolean argument is passed to PacketBuffer unchanged.
        return new PacketBuffer(size, true);
    }

    @Override
    public TextureMode getChannelMode() {
        return textureMode;
    }

    @Override
    public void setLoopRange2(boolean loop, int count, int start, int end) {
        // Same four assignments as applyLoopRange.
        loopEnabled = loop;
        limitCount = count;
        loopStart = start;
        loopEnd = end;
    }

    /**
     * Parses one Vorbis header packet at offset, chosen by its type byte: 1 is identification, 3
     * is the comment header, accepted without reading, and 5 is setup. A paused decoder returns
     * right after bytesWritten is reset, and any other type throws.
     */
    void parseHeader2(byte[] data, int offset) {
        bytesWritten = 0;
        if (isPaused()) {
            return;
        }
        if (data == null) {
            throw new RuntimeException("");
        }

        int errorCode = 0;
        int blockSizeType;

        if (isVorbisHeader(data, offset, 1)) {
            blockSizeType = 1;
        } else if (isVorbisHeader(data, offset, 3)) {
            blockSizeType = 3;
        } else if (isVorbisHeader(data, offset, 5)) {
            blockSizeType = 5;
        } else {
            throw new RuntimeException("" + errorCode);
        }

        if (blockSizeType == 1) {
            // offset + 7 skips the type byte and the six-byte signature of the Vorbis common
            // header.
            setInput(data, offset + 7);
            // Fields are read in identification-header order; the two block-size exponents become
            // sizes, so exponents 8 and 11 give 256 and 2048.
            int vorbisVersion = readBits(32);
            channelCount = readBits(8);
            sampleRate = readBits(32);
            bitrateMaximum = readBits(32);
            bitrateNominal = readBits(32);
            bitrateMinimum = readBits(32);
            shortBlockSize = 1 << readBits(4);
            longBlockSize = 1 << readBits(4);
            int blockFlags = 1 << readBits(1);
            if (vorbisVersion != 0 || blockFlags == 0) {
                throw new RuntimeException("");
            }
            // blockIndex counts identification headers and is later recorded as the loop-start and
            // loop-end markers.
            identificationParsed = true;
            ++blockIndex;
        } else if (blockSizeType != 3) {
            if (blockSizeType == 5) {
                if (!isVorbisHeader(data, offset, 5)) {
                    throw new RuntimeException("");
                }
                setInput(data, offset + 7);

                // The old long-block buffers are released before channelCount buffers of
                // longBlockSize floats replace them.
                if (longBlockBuffers != null) {
                    releaseBuffers(longBlockBuffers);
                    longBlockBuffers = null;
                }

                longBlockBuffers = allocateBuffers(channelCount, longBlockSize);

                // Twiddle factors and bit-reversal tables for the short (0) and long (1) block sizes
                for (int half = 0; half < 2; ++half) {
                    // Example for blockLen 256: halfLen 128, quarterLen 64, eighthLen 32, so
                    // twiddleA and twiddleB each hold 64 cosine and sine pairs, twiddleC 32 pairs,
                    // and the bit-reversal table 32 entries.
                    int blockLen = half != 0 ? longBlockSize : shortBlockSize;
                    int halfLen = blockLen >> 1;
                    int quarterLen = blockLen >> 2;
                    int eighthLen = blockLen >> 3;

                    AudioStreamState twiddleA = acquireBuffer(halfLen);
                    for (int j = 0; j < quarterLen; ++j) {
                        twiddleA.values[2 * j] = (float) Math.cos(4 * j * 3.141592653589793 / blockLen);
                        twiddleA.values[2 * j + 1] = -(float) Math.sin(4 * j * 3.141592653589793 / blockLen);
                    }

                    AudioStreamState twiddleB = acquireBuffer(halfLen);
                    for (int j = 0; j < quarterLen; ++j) {
                        twiddleB.values[2 * j] = (float) Math.cos((2 * j + 1) * 3.141592653589793 / (2 * blockLen));
                        twiddleB.values[2 * j + 1] = (float) Math.sin((2 * j + 1) * 3.141592653589793 / (2 * blockLen));
                    }

                    AudioStreamState twiddleC = acquireBuffer(quarterLen);
                    for (int j = 0; j < eighthLen; ++j) {
                        twiddleC.values[2 * j] = (float) Math.cos((4 * j + 2) * 3.141592653589793 / blockLen);
                        twiddleC.values[2 * j + 1] = -(float) Math.sin((4 * j + 2) * 3.141592653589793 / blockLen);
                    }

                    int[] bitRev = new int[eighthLen];
                    // The reversal width comes from ilog of eighthLen - 1, and each index from 0
                    // to eighthLen - 1 is passed to reverseBits with that width.
                    int bitShift = MathUtil.ilog(eighthLen - 1, 1435111850);
                    for (int j = 0; j < eighthLen; ++j) {
                        bitRev[j] = RectFalloffFunction.reverseBits(j, bitShift, 489769637);
                    }

                    // half 1 stores the long-block tables, half 0 the short-block ones.
                    if (half != 0) {
                        longTwiddleA = twiddleA;
                        longTwiddleB = twiddleB;
                        longTwiddleC = twiddleC;
                        longBitReverse = bitRev;
                    } else {
                        shortTwiddleA = twiddleA;
                        shortTwiddleB = twiddleB;
                        shortTwiddleC = twiddleC;
                        shortBitReverse = bitRev;
                    }
                }

                // bindVoices runs after the tables exist and before the per-section setup readers
                // consume bits.
                bindVoices();

                // Each count is stored as a 6-bit value plus one, so 1 to 64 entries; each
                // codebook entry here is a single 16-bit value that is read and discarded.
                int codebookCount = readBits(6) + 1;
                for (int j = 0; j < codebookCount; ++j) {
                    readBits(16);
                }

                int timeCount = readBits(6) + 1;
                // Decoder arrays are reused when the count matches and entries are created lazily,
                // but each entry re-reads its setup from the stream.
                if (floorDecoders == null || floorDecoders.length != timeCount) {
                    floorDecoders = new FloorDecoder[timeCount];
                }
                for (int j = 0; j < timeCount; ++j) {
                    if (floorDecoders[j] == null) {
                        floorDecoders[j] = new FloorDecoder();
                    }
                    floorDecoders[j].setup(this, channelCount);
                }

                int floorCount = readBits(6) + 1;
                if (residueDecoders == null || residueDecoders.length != floorCount) {
                    residueDecoders = new ResidueDecoder[floorCount];
                }
                for (int j = 0; j < floorCount; ++j) {
                    if (residueDecoders[j] == null) {
                        residueDecoders[j] = new ResidueDecoder();
                    }
                    residueDecoders[j].readSetup(this);
                }

                int residueCount = readBits(6) + 1;
                if (floorSetups == null || floorSetups.length != residueCount) {
                    floorSetups = new VorbisFloorSetup[residueCount];
                }
                for (int j = 0; j < residueCount; ++j) {
                    if (floorSetups[j] == null) {
                        floorSetups[j] = new VorbisFloorSetup();
                    }
                    floorSetups[j].readFloorSetupAlt(this);
                }

                // Each mode entry holds one flag bit, two discarded 16-bit fields, and an 8-bit
                // submap index.
                int mappingCount = readBits(6) + 1;
                channelFlags = new boolean[mappingCount];
                channelSubmaps = new int[mappingCount];
                for (int j = 0; j < mappingCount; ++j) {
                    channelFlags[j] = readBit() != 0;
                    readBits(16);
                    readBits(16);
                    channelSubmaps[j] = readBits(8);
                }

                // Marks setup complete only after every section above has been read.
                setSetupComplete(true);
            }
        }
    }

    @Override
    public ViewMode2 getDecoderState() {
        return state;
    }

    @Override
    public ViewMode2 getCurrentState() {
        return state;
    }

    int floatToUnsignedByte(float value) {
        // Maps [-1, 1] to unsigned 8-bit around 128: 0 gives 128, 1.0 gives 255, -1.0 gives 1,
        // with clamping to 0 through 255.
        int scaled = (int)(127.0F * value + 128.0F);
        if (scaled > 255) {
            scaled = 255;
        } else if (scaled < 0) {
            scaled = 0;
        }
        return scaled;
    }

    @Override
    public void submitPacket2(PacketBuffer data) {
        // Input arriving after output has been finalized is released and dropped.
        if (getState() != ViewMode2.PENDING_OUTPUT && getState() != ViewMode2.NO_OUTPUT) {
            if (data == null) {
                // End of stream
                boolean looping = loopEnabled && (limitCount > 0 && loopCount < limitCount || limitCount < 0);
                if (outputPackets.isEmpty()) {
                    if (!looping) {
                        clearPacketData();
                        setState(ViewMode2.NO_OUTPUT);
                    }
                } else if (!looping) {
                    clearPacketData();
                    setState(ViewMode2.PENDING_OUTPUT);
                }
                if (looping) {
                    reset(true);
                }
            } else {
                enqueuePacket(data);
            }
        } else {
            if (data != null) {
                data.releaseBuffer((byte)102);
            }
        }
    }

    // ============================================================
    // Stream finishing
    // ============================================================

    @Override
    public void finishStream() {
        // Only an INITIAL, OPEN or PAUSED decoder moves to FINISHING and flushes pending data; in
        // any other state the call does nothing.
        if (getState() != ViewMode2.OPEN && getState() != ViewMode2.INITIAL && getState() != ViewMode2.PAUSED) {
            return;
        }
        setState(ViewMode2.FINISHING);
        flushPending();
    }

    @Override
    public void closeStream() {
        // Same transition and flush as finishStream.
        if (getState() != ViewMode2.OPEN && getState() != ViewMode2.INITIAL && getState() != ViewMode2.PAUSED) {
            return;
        }
        setState(ViewMode2.FINISHING);
        flushPending();
    }

    int bitLength(int value) {
        // Counts significant bits: 5 (binary 101) gives 3, 1 gives 1, and 0 or any negative value
        // gives 0 because the loop never runs.
        int bits = 0;
        for (; value > 0; value >>= 1) {
            ++bits;
        }
        return bits;
    }

    @Override
    public PacketBuffer takePacket(int v) {
        // Output retrieval goes through drainPcm, and peekPacket and getOutputPacket pass v to it
        // in the same way.
        return drainPcm(v);
    }

    @Override
    public PacketBuffer peekPacket(int v) {
        return drainPcm(v);
    }

    @Override
    public PacketBuffer getOutputPacket(int v) {
        return drainPcm(v);
    }
}
