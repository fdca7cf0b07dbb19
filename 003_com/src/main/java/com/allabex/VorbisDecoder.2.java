/*
 * Decodes Vorbis-style audio packets into per-channel float buffers and runs a packet queue that
 * feeds them in. enqueuePacket appends a packet and marks playback as playing. processQueue takes
 * the head packet when none is in progress, hands it to queueBuffer and then calls decodePackets.
 * decodePacket turns one packet into PCM. It decodes the floors, then the residues, undoes channel
 * coupling, applies the floor curves, runs an inverse MDCT and windowing, and overlap-adds with
 * the previous block. The previous block's buffers, size, right-overlap length and silence flags
 * carry over between calls, so packets must be decoded in stream order.
 */
package com.allabex;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Mode, floor, residue and MDCT tables must be filled before any audio packet is decoded, because
 * decodePacket indexes them without checks.
 */
public class VorbisDecoder implements AudioSource {
    int channelCount;
    int[] shortBitReverse;
    int shortBlockSize;
    int longBlockSize;
    FloorDecoder[] floorDecoders;
    int floorCount;
    boolean[] longBlockFlags;
    int[] modeMappings;
    /**
     * Block size of the last decoded audio packet; 0 means no block has been decoded yet, so no
     * overlap-add is done.
     */
    int prevBlockSize;
    boolean[] prevNoResidue;
    /**
     * prevOutput and currentOutput trade places after every audio packet: the block just decoded
     * becomes prevOutput, and the old prevOutput array is reused for the next decode.
     */
    AudioStreamState[] prevOutput;
    AudioStreamState[] currentOutput;

    AudioStreamState shortWindow;
    AudioStreamState shortTwiddle;
    VorbisFloorSetup[] floorSetups;
    ResidueDecoder[] residueDecoders;
    List pendingPackets = new ArrayList();
    int[] longBitReverse;
    AudioStreamState shortPostTwiddle;
    AudioStreamState longWindow;
    AudioStreamState longPostTwiddle;
    AudioStreamState longTwiddle;
    boolean limitBuffer;
    boolean started;
    /**
     * Per-channel flag, true when the channel's floor reported no energy. Coupling can clear it
     * for residue decoding only; noResidueCopy restores the floor result afterwards.
     */
    boolean[] noResidue;
    int bufferedBytes;
    float bufferLimitSeconds;
    boolean[] noResidueCopy;
    StreamListener callback;
    /**
     * Makes sure the stopped notification fires once per idle period rather than on every
     * processQueue call.
     */
    boolean idleNotified;
    boolean[] residueMask;

    /**
     * Returns true and stores the per-channel output (null for the first block) in result when an
     * audio packet was decoded. It returns false for header packets and for lengths that run past
     * the array.
     */
    boolean decodePacket(byte[] packetData, int offset, int packetLength, AtomicReference result) {
        if (packetData == null)
            throw new RuntimeException("");
        if (offset + packetLength > packetData.length)
            return false;
        setInput(packetData, offset);
        // A set first bit marks a header packet, which goes to parseHeader and yields no audio.
        if (readBit() != 0) {
            parseHeader(packetData, offset);
            return false;
        } else if (!isPaused())
            throw new RuntimeException(); 
                else {
            // The mode number takes just enough bits to index modeMappings; for example, 4 modes
            // give bitLength2(3) bits.
            int mode = readBits(bitLength2(modeMappings.length - 1));
            boolean longBlock = longBlockFlags[mode];
            int n = longBlock ? longBlockSize : shortBlockSize;
            boolean leftFlag = false;
            boolean rightFlag = false;
            // Only long blocks carry the two flags that say whether the neighbouring blocks are
            // long, which sets the slope of each window edge.
            if (longBlock) {
                leftFlag = readBit() != 0;
                rightFlag = readBit() != 0;
            }
            int left;
            int end;
            int leftWindow;
            int halfBlock = n >> 1;
            // When the previous block was short, the left slope is narrowed to the short size
            // around n/4. With n = 2048 and shortBlockSize = 256, that gives left = 448, end = 576
            // and leftWindow = 128.
            if (longBlock && !leftFlag) {
                left = (n >> 2) - (shortBlockSize >> 2);
                end = (n >> 2) + (shortBlockSize >> 2);
                leftWindow = shortBlockSize >> 1;
            } else {
                left = 0;
                end = halfBlock;
                leftWindow = n >> 1;
            }
            int end2;
            int rightEnd;
            int rightWindow;
            // Mirror of the left case. With n = 2048 and short size 256, the slope runs from end2
            // = 1472 to rightEnd = 1600 with width 128; otherwise it spans n/2 to n.
            if (longBlock && !rightFlag) {
                end2 = n - (n >> 2) - (shortBlockSize >> 2);
                rightEnd = n - (n >> 2) + (shortBlockSize >> 2);
                rightWindow = shortBlockSize >> 1;
            } else {
                end2 = halfBlock;
                rightEnd = n;
                rightWindow = n >> 1;
            }
            VorbisFloorSetup setup = floorSetups[modeMappings[mode]];

            if (noResidue == null || noResidue.length != channelCount) {
                noResidue = new boolean[channelCount];
                noResidueCopy = new boolean[channelCount];
            }

            // Each channel's floor is decoded through its submap (submap 0 when there is no
            // channel map). A floor returning false marks the channel silent.
            for (int i = 0; i < channelCount; i++) {
                int submap = setup.channelSubmaps != null ? setup.channelSubmaps[i] : 0;
                int floorNum = setup.submapFloors[submap];
                noResidue[i] = !floorDecoders[floorNum].decode(i);
                this.noResidueCopy[i] = this.noResidue[i];
            }

            // If either channel of a coupled pair has a floor, both must be residue-decoded,
            // because uncoupling needs both vectors.
            for (int i = 0; i < setup.codebookCount; i++) {
                if (!noResidue[setup.magnitudeChannels[i]] || !noResidue[setup.angleChannels[i]]) {
                    noResidue[setup.magnitudeChannels[i]] = false;
                    noResidue[setup.angleChannels[i]] = false;
                }
            }

            if(this.residueMask == null || this.residueMask.length != channelCount) {
                this.residueMask = new boolean[channelCount];
            }

            // For each submap, residueMask is packed with the flags of just the channels in that
            // submap, in channel order. With no channel map, the test is always true and all
            // channels are packed.
            for(int i = 0; i < setup.channelCount; ++i) {
                int k = 0;

                for(int j = 0; j < channelCount; ++j) {
                    if ((setup.channelSubmaps != null ? setup.channelSubmaps[j] : i) == i)
                        this.residueMask[k++] = noResidue[j];
                }

                ResidueDecoder residue = residueDecoders[setup.submapResidues[i]];
                AudioStreamState[] newOutput;

                // Type 2 interleaves all channels sample by sample into one vector of n *
                // channelCount, decodes it as one, then splits it back. For 2 channels, sample 5
                // of channel 1 sits at index 11.
                if(residue.residueType == 2) {
                    // Type 2 residue is decoded as one interleaved vector
                    AudioStreamState[] temp = allocateBuffers(1, n * channelCount);

                    for (int i2 = 0; i2 < n; i2++) {
                        for (int i3 = 0; i3 < channelCount; i3++) {
                            try {
                                temp[0].samples[i2 * channelCount + i3] = currentOutput[i3].samples[i2];
                            } catch(ArrayIndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    AudioStreamState[] decoded = residue.decodeResidue(temp, n >> 1, residueMask);
                    newOutput = currentOutput;
                    for (int i2 = 0; i2 < n; i2++)
                        for(int i3 = 0; i3 < channelCount; i3++) {
                            try {
                                newOutput[i3].samples[i2] = decoded[0].samples[channelCount * i2 + i3];
                            } catch (ArrayIndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }
                        }

                    releaseBuffers(decoded);
                } else {
                    newOutput = residue.decodeResidue(currentOutput, n >> 1, residueMask);
                }

                // With a channel map, the decoder's outputs are handed back only to the channels
                // of this submap, in order. Otherwise the whole array is replaced, and the old
                // buffers are released if a new array came back.
                if (setup.channelSubmaps != null) {
                    int next = 0;

                    for (int j = 0; j < channelCount; j++) {
                        if (setup.channelSubmaps[j] == i) {
                            currentOutput[j] = newOutput[next++];
                        }
                    }
                } else {
                    if (currentOutput != newOutput) {
                        releaseBuffers(currentOutput);
                    }
                    currentOutput = newOutput;
                }
            }

            // Undo channel coupling (magnitude/angle)
            for(int i = setup.codebookCount - 1; i >= 0; --i) {
                AudioStreamState buffer = currentOutput[setup.magnitudeChannels[i]];
                AudioStreamState buffer2 = currentOutput[setup.angleChannels[i]];

                for(int j = 0; j < buffer.startOffset; ++j) {
                    float f = buffer.samples[j];

                    float f2 = buffer2.samples[j];

                    float m;
                    float a;
                    if (f > 0.0F) {
                        if (f2 > 0.0F) {
                            m = f;
                            a = f - f2;
                        } else {
                            a = f;
                            m = f + f2;
                        }
                    } else if (f2 > 0.0F) {
                        m = f;
                        a = f + f2;
                    } else {
                        a = f;
                        m = f - f2;
                    }

                    buffer.samples[j] = m;
                    buffer2.samples[j] = a;
                }
            }

            // Restores the floor-only silence flags, so channels forced on by coupling but with no
            // floor skip the curve and IMDCT.
            for(int i = 0; i < this.noResidue.length; ++i) {
                this.noResidue[i] = this.noResidueCopy[i];
            }

            // computeCurve must run before applyCurve, which multiplies the first n/2 residue
            // coefficients by the floor curve.
            for(int i = 0; i < channelCount; ++i) {
                if (!this.noResidue[i]) {
                    int submap = setup.channelSubmaps != null ? setup.channelSubmaps[i] : 0;
                    int floorNum = setup.submapFloors[submap];
                    floorDecoders[floorNum].computeCurve(i);
                    floorDecoders[floorNum].applyCurve(currentOutput[i], n >> 1, i);
                }
            }

            for(int i = 0; i < channelCount; ++i) {
                // Silent channels get only their upper half zeroed; the lower half keeps whatever
                // the residue stage left.
                if (this.noResidue[i]) {
                    for(int j = n >> 1; j < n; ++j) {
						this.currentOutput[i].samples[j] = 0.0F;
                    }
                } else {
                    // Inverse MDCT followed by windowing
                    int n2f = n >> 1;
                    int nf = n >> 2;
                    int n8f = n >> 3;
                    AudioStreamState buffer = this.currentOutput[i];

                    // Halves the n/2 coefficients and fills the upper half with their negated
                    // mirror. With n = 8, index 4 becomes -samples[3] and index 7 becomes
                    // -samples[0].
                    for(int j = 0; j < n2f; ++j) {
                        buffer.samples[j] *= 0.5F;
                    }

                    for(int j = n2f; j < n; ++j) {
                        buffer.samples[j] = -buffer.samples[n - j - 1];
                    }

                    AudioStreamState window = longBlock ? longWindow : shortWindow;
                    AudioStreamState twiddle = longBlock ? longTwiddle : shortTwiddle;
                    AudioStreamState postTwiddle = longBlock ? longPostTwiddle : shortPostTwiddle;

                    // The long and short tables must match the block size, since every index below
                    // is derived from n.
                    int[] bitReverse = longBlock ? longBitReverse : shortBitReverse;

                    // First butterfly pass, pairing the front of the buffer with the back and
                    // rotating by coefficient pairs from the window table.
                    for(int j = 0; j < nf; ++j) {
                        float a = buffer.samples[j * 4] - buffer.samples[n - j * 4 - 1];
                        float m = buffer.samples[j * 4 + 2] - buffer.samples[n - j * 4 - 3];
                        float t1 = window.samples[j * 2];
                        float t2 = window.samples[j * 2 + 1];
                        buffer.samples[n - j * 4 - 1] = a * t1 - m * t2;
                        buffer.samples[n - j * 4 - 3] = a * t2 + m * t1;
                    }

                    for(int j = 0; j < n8f; ++j) {
                        float a = buffer.samples[n2f + 3 + j * 4];
                        float m = buffer.samples[n2f + 1 + j * 4];
                        float n2 = buffer.samples[j * 4 + 3];
                        float n4 = buffer.samples[j * 4 + 1];
                        buffer.samples[n2f + 3 + j * 4] = a + n2;
                        buffer.samples[n2f + 1 + j * 4] = m + n4;
                        float t1 = window.samples[n2f - 4 - j * 4];
                        float t2 = window.samples[n2f - 3 - j * 4];
                        buffer.samples[j * 4 + 3] = (a - n2) * t1 - (m - n4) * t2;
                        buffer.samples[j * 4 + 1] = (m - n4) * t1 + (a - n2) * t2;
                    }

                    // l sets how many butterfly stages follow. Stage j works on 2 << j groups of
                    // size n >> (j + 2), and reads the window table with stride 8 << j.
                    int l = BitUtils.ilog(n - 1, 1843907826);

                    for(int j = 0; j < l - 3; ++j) {
                        int k = n >> j + 2;
                        int n8 = 8 << j;

                        for(int n4 = 0; n4 < 2 << j; ++n4) {
                            int n2 = n - k * 2 * n4;
                            int n3 = n - k * (n4 * 2 + 1);

                            for(int n5 = 0; n5 < n >> j + 4; ++n5) {
                                int k4 = n5 * 4;
                                float a = buffer.samples[n2 - 1 - k4];
                                float m = buffer.samples[n2 - 3 - k4];
                                float n2f2 = buffer.samples[n3 - 1 - k4];
                                float n4f = buffer.samples[n3 - 3 - k4];
                                buffer.samples[n2 - 1 - k4] = a + n2f2;
                                buffer.samples[n2 - 3 - k4] = m + n4f;
                                float angle1 = window.samples[n5 * n8];
                                float angle2 = window.samples[n5 * n8 + 1];
                                buffer.samples[n3 - 1 - k4] = (a - n2f2) * angle1 - (m - n4f) * angle2;
                                buffer.samples[n3 - 3 - k4] = (m - n4f) * angle1 + (a - n2f2) * angle2;
                            }
                        }
                    }
                    // Bit-reversal reorder on 8-sample groups. Only pairs with k < i2 are swapped,
                    // so each pair is exchanged once, and only odd offsets 1, 3, 5 and 7 move.
                    for(int k = 1; k < n8f - 1; ++k) {
                        int i2 = bitReverse[k];

                        if (k < i2) {
                            int b1 = 8 * k;
                            int b2 = 8 * i2;
                            float f1 = buffer.samples[b1 + 1];
                            buffer.samples[1 + b1] = buffer.samples[b2 + 1];
                            buffer.samples[b2 + 1] = f1;
                            f1 = buffer.samples[b1 + 3];
                            buffer.samples[b1 + 3] = buffer.samples[b2 + 3];
                            buffer.samples[b2 + 3] = f1;
                            f1 = buffer.samples[b1 + 5];
                            buffer.samples[b1 + 5] = buffer.samples[b2 + 5];
                            buffer.samples[b2 + 5] = f1;
                            f1 = buffer.samples[b1 + 7];
                            buffer.samples[b1 + 7] = buffer.samples[b2 + 7];
                            buffer.samples[b2 + 7] = f1;
                        }
                    }

                    // Compacts the odd samples into the first half. This is safe in place because
                    // index 2j + 1 is never below j, so no value is overwritten before it is read.
                    for(int j = 0; j < n2f; ++j) {
                        buffer.samples[j] = buffer.samples[j * 2 + 1];
                    }

                    // Spreads each group of four into two pairs written backward from the end and
                    // from n - n/4.
                    for(int j = 0; j < n8f; ++j) {
                        buffer.samples[n - 1 - j * 2] = buffer.samples[j * 4];
                        buffer.samples[n - 2 - j * 2] = buffer.samples[j * 4 + 1];
                        buffer.samples[n - nf - 1 - j * 2] = buffer.samples[j * 4 + 2];
                        buffer.samples[n - nf - 2 - j * 2] = buffer.samples[j * 4 + 3];
                    }

                    // Post-rotation combines mirrored pairs from the upper half using postTwiddle.
                    // Each result is halved to keep the scale.
                    for(int j = 0; j < n8f; ++j) {
                        float t1 = postTwiddle.samples[j * 2];
                        float t2 = postTwiddle.samples[j * 2 + 1];
                        float a = buffer.samples[n2f + 2 * j];
                        float m = buffer.samples[n2f + 2 * j + 1];
                        float n2 = buffer.samples[n - 2 - 2 * j];
                        float n4 = buffer.samples[n - 1 - 2 * j];
                        float ro = t2 * (a - n2) + t1 * (m + n4);
                        buffer.samples[n2f + j * 2] = (a + n2 + ro) * 0.5F;
                        buffer.samples[n - 2 - j * 2] = (a + n2 - ro) * 0.5F;
                        float io = t2 * (m + n4) - t1 * (a - n2);
                        buffer.samples[n2f + j * 2 + 1] = (m - n4 + io) * 0.5F;
                        buffer.samples[n - 1 - j * 2] = (-m + n4 + io) * 0.5F;
                    }

                    // Final twiddle writes the first quarter forward and the second quarter
                    // backward from n/2 - 1, reading from the upper half.
                    for(int j = 0; j < nf; ++j) {
                        buffer.samples[j] = buffer.samples[n2f + j * 2] * twiddle.samples[j * 2] + buffer.samples[n2f + j * 2 + 1] * twiddle.samples[j * 2 + 1];
                        buffer.samples[n2f - 1 - j] = buffer.samples[n2f + j * 2] * twiddle.samples[j * 2 + 1] - buffer.samples[n2f + j * 2 + 1] * twiddle.samples[j * 2];
                    }

                    // The four quarter copies unfold the n/2 result into the full n-sample block,
                    // with the sign flips the symmetric output needs. Their order matters, because
                    // each reads quarters an earlier loop has just written.
                    for(int j = 0; j < nf; ++j) {
						this.currentOutput[i].samples[n - nf + j] = -this.currentOutput[i].samples[j];
                    }

                    for(int j = 0; j < nf; ++j) {
						this.currentOutput[i].samples[j] = this.currentOutput[i].samples[nf + j];
                    }

                    for(int j = 0; j < nf; ++j) {
						this.currentOutput[i].samples[nf + j] = -this.currentOutput[i].samples[nf - j - 1];
                    }

                    for(int j = 0; j < nf; ++j) {
						this.currentOutput[i].samples[n2f + j] = this.currentOutput[i].samples[n - j - 1];
                    }

                    // Rising slope, computed as sin(pi/2 * sin^2(x)) with x running over
                    // half-sample centres from left to end. Samples before left are not touched
                    // here.
                    for (int j = left; j < end; ++j) {
                        float t = (float) Math.sin(((double) (j - left) + 0.5d) / (double) leftWindow * 0.5d * Math.PI);
						this.currentOutput[i].samples[j] *= (float) Math.sin(1.5707963267948966 * (double) t * (double) t);
                    }

                    // The pi/2 phase shift turns the same formula into a falling slope over end2
                    // to rightEnd.
                    for (int j = end2; j < rightEnd; ++j) {
                        float t = (float) Math.sin(((double) (j - end2) + 0.5d) / (double) rightWindow * 0.5d * Math.PI + 1.5707963267948966);
						this.currentOutput[i].samples[j] *= (float) Math.sin(1.5707963267948966 * (double) t * (double) t);
                    }
                }
            }
            AudioStreamState[] output = null;

            // Overlap-add with the previous block
            if (prevBlockSize > 0) {
                // + binds tighter than >>, so the length is (prevBlockSize + n) / 4. For example,
                // a 256 block followed by a 2048 block gives 576 samples.
                int i2 = prevBlockSize + n >> 2;
                output = allocateBuffers(channelCount, i2);

                for(int i = 0; i < channelCount; ++i) {
                    if (this.prevNoResidue[i] != true) {
                        // floorCount holds the previous block's right-overlap length, which is
                        // added starting at that block's midpoint.
                        for(int j = 0; j < floorCount; ++j) {
                            int n4f = (prevBlockSize >> 1) + j;
                            output[i].samples[j] += this.prevOutput[i].samples[n4f];
                        }
                    }

                    if (this.noResidue[i] != true) {
                        // The current block's rising half is added from left to n/2, placed
                        // relative to the output buffer's startOffset.
                        for(int j = left; j < n >> 1; ++j) {
                            int n2f = output[i].startOffset - (n >> 1) + j;
                            output[i].samples[n2f] += currentOutput[i].samples[j];
                        }
                    }
                }
            }

            AudioStreamState[] tempOut = prevOutput;
            this.prevOutput = currentOutput;
            this.currentOutput = tempOut;
            prevBlockSize = n;
            // Saves the right-overlap length for the next call, for example 1600 - 1024 = 576 for
            // a long block before a short one.
            floorCount = rightEnd - (n >> 1);
            // A copy is needed because noResidue is reused and overwritten by the next packet.
            prevNoResidue = noResidue.clone();
            result.set(output);
            return true;
        }
    }

    /**
     * Stops early when paused or stopped, or when limitBuffer is on and bufferedBytes /
     * getSampleRate() (integer division) exceeds bufferLimitSeconds.
     */
    void processQueue() {
        if (getState() == ViewMode2.PAUSED)
            return;
        else if (getState() == ViewMode2.STOPPED)
            return;
        else if (limitBuffer && (bufferedBytes / getSampleRate()) > bufferLimitSeconds)
            return;
        else {
            if (!isPacketInProgress()) {
                // Only the head of the queue is looked at; it is removed only once it is taken.
                AudioPacket packet = (AudioPacket) (pendingPackets == null || pendingPackets.isEmpty() ? null : pendingPackets.get(0));
                if (packet == null) {
                    // With an empty queue, the state moves to STOPPED and the callback gets code 1
                    // once; the flag resets when the next packet arrives.
                    if (!idleNotified) {
                        setState(ViewMode2.STOPPED);
                        callback.onStateChanged((byte) 1);
                        idleNotified = true;
                    }
                    return;
                } else {
                    idleNotified = false;
                    started = true;
                    pendingPackets.remove(0);
                    queueBuffer(packet);
                }
            }
            // Runs whether or not a new packet was queued, so a packet already in progress keeps
            // decoding.
            decodePackets();
        }
    }

    /**
     * Synchronized on this decoder. Adding a packet always switches the state to PLAYING, even if
     * playback was stopped.
     */
    synchronized void enqueuePacket(AudioPacket packet) {
        pendingPackets.add(packet);
        setState(ViewMode2.PLAYING);
    }
}
