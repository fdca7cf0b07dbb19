/*
 * Decodes one compressed audio packet per call into windowed PCM samples, following the Vorbis
 * block layout: mode selection, per-channel floors, residue vectors, inverse channel coupling, an
 * inverse MDCT, and overlap-add with the previous block. decodeBlock is the single entry point. It
 * reads bits through setInput, readBit and readBits, and hands floor and residue work to the
 * FloorDecoder and ResidueDecoder entries that the current mapping selects. Between calls it keeps
 * the previous block's buffers, its size, its carry length and its empty-channel flags, so packets
 * must be fed in stream order.
 */
package com.allabex;
import java.util.concurrent.atomic.AtomicReference;

public class VorbisDecoder implements AudioDecoder {
    AudioStreamState longScaleTable;
    int channelCount;
    /**
     * Bit-reversal permutation used by the short-block inverse MDCT; longBitReverse serves long
     * blocks the same way.
     */
    int[] shortBitReverse;
    int shortBlockSize;
    int longBlockSize;
    FloorDecoder[] floorDecoders;
    /**
     * Number of samples past the previous block's midpoint that are added into the next overlap;
     * it is set to rightWindowEnd - n/2 at the end of each block.
     */
    int floorCount;
    /**
     * Indexed by mode number: true selects longBlockSize, false selects shortBlockSize.
     */
    boolean[] blockFlags;
    /**
     * Indexed by mode number to give the index into floorSetups; its length also sets how many
     * bits the mode number takes.
     */
    int[] mappingIndices;
    /**
     * Transformed samples of the last decoded block, kept so its second half can overlap the next
     * block; it is swapped with currentOutput at the end of each call.
     */
    AudioStreamState[] previousOutput;
    /**
     * Size of the last decoded block; zero means no block has been decoded yet, and the overlap
     * step is then skipped.
     */
    int prevBlockSize;
    /**
     * Copy of noResidue from the previous block; a true entry skips that channel's carried-over
     * samples during overlap.
     */
    boolean[] previousNoResidue;
    AudioStreamState[] currentOutput;
    AudioStreamState shortCosTable;
    AudioStreamState shortSinTable;
    VorbisFloorSetup[] floorSetups;
    ResidueDecoder[] residueDecoders;
    int[] longBitReverse;
    AudioStreamState shortScaleTable;
    AudioStreamState longCosTable;
    AudioStreamState longSinTable;
    /**
     * Per channel, true when the floor reported nothing to decode; coupling widens it temporarily,
     * and it is then restored from noResidueOriginal.
     */
    boolean[] noResidue;
    boolean[] noResidueOriginal;
    /**
     * Scratch flags for the channels of one submap, packed in channel order.
     */
    boolean[] tempNoResidue;

    /**
     * Returns false with no output when the range overruns data, or when the first bit marks a
     * header, which is parsed instead. Returns true after an audio block and sets output to the
     * overlapped samples, or to null for the first block. Throws on null data or when isPaused()
     * is false.
     */
    boolean decodeBlock(byte[] data, int offset, int length, AtomicReference output) {
        if (data == null) {
            throw new RuntimeException("");
        }
        if (offset + length > data.length) {
            return false;
        }

        this.setInput(data, offset);
        if (this.readBit() != 0) {
            this.parseHeader(data, offset);
            return false;
        }

        if (!this.isPaused()) {
            throw new RuntimeException();
        }

        // The width of the mode number comes from the largest mode index, mappingIndices.length -
        // 1.
        int mode = this.readBits(this.bitLength2(this.mappingIndices.length - 1));
        boolean longBlock = this.blockFlags[mode];
        int n = longBlock ? this.longBlockSize : this.shortBlockSize;
        boolean longPrev = false;
        boolean longNext = false;
        // Only long blocks carry the two flags saying whether their neighbours are long; short
        // blocks always use full half-block window slopes.
        if (longBlock) {
            longPrev = this.readBit() != 0;
            longNext = this.readBit() != 0;
        }

        int actualN = n >> 1;
        int leftWindowStart;
        int leftWindowEnd;
        int n0;
        // Example: with n = 2048, shortBlockSize = 256 and a short previous block, leftWindowStart
        // is 448, leftWindowEnd is 576 and the slope length n0 is 128, so the rising slope matches
        // the short neighbour. Otherwise the slope spans 0 to n/2.
        if (longBlock && !longPrev) {
            leftWindowStart = (n >> 2) - (this.shortBlockSize >> 2);
            leftWindowEnd = (n >> 2) + (this.shortBlockSize >> 2);
            n0 = this.shortBlockSize >> 1;
        } else {
            leftWindowStart = 0;
            leftWindowEnd = actualN;
            n0 = n >> 1;
        }

        int rightWindowStart;
        int rightWindowEnd;
        int nr1;
        // With the same sizes and a short next block, the falling slope runs from 1472 to 1536
        // with nr1 = 128; otherwise it spans n/2 to n.
        if (longBlock && !longNext) {
            rightWindowStart = n - (n >> 2) - (this.shortBlockSize >> 2);
            rightWindowEnd = n - (n >> 2) + (this.shortBlockSize >> 2);
            nr1 = this.shortBlockSize >> 1;
        } else {
            rightWindowStart = actualN;
            rightWindowEnd = n;
            nr1 = n >> 1;
        }

        VorbisFloorSetup mapping = this.floorSetups[this.mappingIndices[mode]];
        // The flag arrays are reallocated only when the channel count changes, so they are reused
        // across calls.
        if (this.noResidue == null || this.noResidue.length != this.channelCount) {
            this.noResidue = new boolean[this.channelCount];
            this.noResidueOriginal = new boolean[this.channelCount];
        }

        // readFloor returning false marks the channel as empty for this block; the flags are also
        // saved as originals because the coupling step changes them.
        for (int channel = 0; channel < this.channelCount; channel++) {
            int mappingIndex = mapping.channelMux != null ? mapping.channelMux[channel] : 0;
            int floorIndex = mapping.submapFloors[mappingIndex];
            this.noResidue[channel] = !this.floorDecoders[floorIndex].readFloor(channel);
            this.noResidueOriginal[channel] = this.noResidue[channel];
        }

        // Coupled channels are only skipped when both sides are empty
        for (int i = 0; i < mapping.couplingSteps; i++) {
            // Marking both sides lets the residue decoder fill the partner channel that inverse
            // coupling reads.
            if (!this.noResidue[mapping.couplingMagnitudes[i]] || !this.noResidue[mapping.couplingAngles[i]]) {
                this.noResidue[mapping.couplingMagnitudes[i]] = false;
                this.noResidue[mapping.couplingAngles[i]] = false;
            }
        }

        if (this.tempNoResidue == null || this.tempNoResidue.length != this.channelCount) {
            this.tempNoResidue = new boolean[this.channelCount];
        }

        // Each submap decodes only the channels whose channelMux entry equals j; with no
        // channelMux, every channel passes the test.
        for (int j = 0; j < mapping.submapCount; j++) {
            int chIndex = 0;

            for (int i = 0; i < this.channelCount; i++) {
                if ((mapping.channelMux != null ? mapping.channelMux[i] : j) == j) {
                    this.tempNoResidue[chIndex++] = this.noResidue[i];
                }
            }

            ResidueDecoder submap = this.residueDecoders[mapping.submapResidues[j]];
            AudioStreamState[] currentOutput = null;
            AudioStreamState[] newOutput;
            if (submap.residueType == 2) {
                // Residue type 2 decodes all channels interleaved into a single vector
                currentOutput = this.allocateBuffers(1, this.channelCount * n);

                // Interleaves the channels so that sample k of channel c lands at k*channelCount +
                // c; with two channels the order is c0k0, c1k0, c0k1, c1k1.
                for (int index = 0; index < n; index++) {
                    for (int channel = 0; channel < this.channelCount; channel++) {
                        try {
                            currentOutput[0].samples[index * this.channelCount + channel] = this.currentOutput[channel].samples[index];
                        } catch (ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }
                }

                AudioStreamState[] decoded = submap.decodeResidue(currentOutput, n >> 1, this.tempNoResidue);
                newOutput = this.currentOutput;

                // Spreads the interleaved result back into the per-channel buffers, then releases
                // the temporary decoded buffer.
                for (int index = 0; index < n; index++) {
                    for (int channel = 0; channel < this.channelCount; channel++) {
                        try {
                            newOutput[channel].samples[index] = decoded[0].samples[this.channelCount * index + channel];
                        } catch (ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }
                }

                this.releaseBuffers(decoded);
                currentOutput = null;
            } else {
                newOutput = submap.decodeResidue(this.currentOutput, n >> 1, this.tempNoResidue);
            }

            // With a mux, the decoded buffers go back into their channels' slots in the same
            // packed order used for tempNoResidue. Without one, the returned array replaces
            // currentOutput, and the old array is released only when the decoder returned a
            // different one.
            if (mapping.channelMux != null) {
                chIndex = 0;

                for (int i = 0; i < this.channelCount; i++) {
                    if (mapping.channelMux[i] == j) {
                        this.currentOutput[i] = newOutput[chIndex++];
                    }
                }
            } else {
                if (this.currentOutput != newOutput) {
                    this.releaseBuffers(this.currentOutput);
                }

                this.currentOutput = newOutput;
            }
        }

        // Inverse channel coupling
        for (int i = mapping.couplingSteps - 1; i >= 0; i--) {
            AudioStreamState first = this.currentOutput[mapping.couplingMagnitudes[i]];
            AudioStreamState second = this.currentOutput[mapping.couplingAngles[i]];

            for (int j = 0; j < first.length; j++) {
                float firstVal = first.samples[j];
                float secondVal = second.samples[j];
                float newFirstVal;
                float newSecondVal;
                // Worked example with (magnitude, angle): (3, 2) gives 3 and 1; (3, -2) gives 1
                // and 3; (-3, 2) gives -3 and -1; (-3, -2) gives -1 and -3.
                if (firstVal > 0.0F) {
                    if (secondVal > 0.0F) {
                        newFirstVal = firstVal;
                        newSecondVal = firstVal - secondVal;
                    } else {
                        newSecondVal = firstVal;
                        newFirstVal = firstVal + secondVal;
                    }
                } else if (secondVal > 0.0F) {
                    newFirstVal = firstVal;
                    newSecondVal = firstVal + secondVal;
                } else {
                    newSecondVal = firstVal;
                    newFirstVal = firstVal - secondVal;
                }

                first.samples[j] = newFirstVal;
                second.samples[j] = newSecondVal;
            }
        }

        // Restores the floor's own verdict, so channels decoded only for coupling are still
        // treated as silent from here on.
        for (int j = 0; j < this.noResidue.length; j++) {
            this.noResidue[j] = this.noResidueOriginal[j];
        }

        // computeCurve and then applyCurve scale the channel's first n/2 values by its floor.
        for (int channel = 0; channel < this.channelCount; channel++) {
            if (!this.noResidue[channel]) {
                int muxIndex = mapping.channelMux != null ? mapping.channelMux[channel] : 0;
                int submapIndex = mapping.submapFloors[muxIndex];
                this.floorDecoders[submapIndex].computeCurve(channel);
                this.floorDecoders[submapIndex].applyCurve(this.currentOutput[channel], n >> 1, channel);
            }
        }

        for (int channel = 0; channel < this.channelCount; channel++) {
            // For silent channels only the second half is cleared; the first half is left as it
            // is.
            if (this.noResidue[channel]) {
                for (int i = n >> 1; i < n; i++) {
                    this.currentOutput[channel].samples[i] = 0.0F;
                }
            } else {
                // Inverse MDCT followed by windowing
                int n2 = n >> 1;
                int n3 = n >> 2;
                int n4 = n >> 3;
                AudioStreamState output2 = this.currentOutput[channel];

                // Halves the n/2 coefficients; the next loop then mirrors them negated into the
                // second half. With n = 8, sample 4 becomes -sample 3 and sample 7 becomes -sample
                // 0.
                for (int i = 0; i < n2; i++) {
                    output2.samples[i] *= 0.5F;
                }

                for (int i = n2; i < n; i++) {
                    output2.samples[i] = -output2.samples[n - i - 1];
                }

                AudioStreamState localCosTable = longBlock ? this.longCosTable : this.shortCosTable;
                AudioStreamState localSinTable = longBlock ? this.longSinTable : this.shortSinTable;
                AudioStreamState localScaleTable = longBlock ? this.longScaleTable : this.shortScaleTable;
                int[] localBitReverse = longBlock ? this.longBitReverse : this.shortBitReverse;

                int index;
                float val1;
                float val2;
                float tmp;
                // First butterfly: pairs samples 4k and 4k+2 with their mirrors from the end,
                // rotates the differences by the cosine pair at 2k, and writes the results into
                // the upper positions.
                for (index = 0; index < n3; index++) {
                    val1 = output2.samples[index * 4] - output2.samples[n - index * 4 - 1];
                    val2 = output2.samples[index * 4 + 2] - output2.samples[n - index * 4 - 3];
                    tmp = localCosTable.samples[index * 2];
                    float tmp2 = localCosTable.samples[index * 2 + 1];
                    output2.samples[n - index * 4 - 1] = val1 * tmp - val2 * tmp2;
                    output2.samples[n - index * 4 - 3] = val1 * tmp2 + val2 * tmp;
                }

                // Second butterfly across the two halves: upper odd positions get sums, and lower
                // odd positions get differences rotated by cosine entries read backwards from n/2.
                for (index = 0; index < n4; index++) {
                    val1 = output2.samples[n2 + 3 + index * 4];
                    val2 = output2.samples[n2 + 1 + index * 4];
                    tmp = output2.samples[index * 4 + 3];
                    float tmp2 = output2.samples[index * 4 + 1];
                    output2.samples[n2 + 3 + index * 4] = val1 + tmp;
                    output2.samples[n2 + 1 + index * 4] = val2 + tmp2;
                    float tmp3 = localCosTable.samples[n2 - 4 - index * 4];
                    float tmp4 = localCosTable.samples[n2 - 3 - index * 4];
                    output2.samples[index * 4 + 3] = (val1 - tmp) * tmp3 - (val2 - tmp2) * tmp4;
                    output2.samples[index * 4 + 1] = (val2 - tmp2) * tmp3 + (val1 - tmp) * tmp4;
                }

                int stageCount = BitMath.bitLength(n - 1, 1471437285);

                int f;
                int lookup;
                int lim;
                int lower;
                int upper;
                // Runs stageCount - 3 middle stages, each halving the butterfly span and doubling
                // the number of blocks.
                for (int stage = 0; stage < stageCount - 3; stage++) {
                    // This is n >> (stage + 2), because + binds tighter than >>. With n = 2048,
                    // stage 0 has 2 blocks spaced 512 apart, 128 butterflies each, and a cosine
                    // stride of 8.
                    f = n >> stage + 2;
                    lookup = 8 << stage;

                    for (lim = 0; lim < 2 << stage; lim++) {
                        lower = n - f * 2 * lim;
                        upper = n - f * (2 * lim + 1);

                        for (int i = 0; i < n >> stage + 4; i++) {
                            index = i * 4;
                            val1 = output2.samples[lower - 1 - index];
                            val2 = output2.samples[lower - 3 - index];
                            tmp = output2.samples[upper - 1 - index];
                            float tmp3 = output2.samples[upper - 3 - index];
                            output2.samples[lower - 1 - index] = val1 + tmp;
                            output2.samples[lower - 3 - index] = val2 + tmp3;
                            float tmp5 = localCosTable.samples[i * lookup];
                            float tmp6 = localCosTable.samples[i * lookup + 1];
                            output2.samples[upper - 1 - index] = (val1 - tmp) * tmp5 - (val2 - tmp3) * tmp6;
                            output2.samples[upper - 3 - index] = (val2 - tmp3) * tmp5 + (val1 - tmp) * tmp6;
                        }
                    }
                }

                // Swaps the odd offsets 1, 3, 5 and 7 of 8-sample group f with those of group
                // localBitReverse[f]. The f < lookup test swaps each pair once rather than twice,
                // and groups 0 and n4-1 are skipped.
                for (f = 1; f < n4 - 1; f++) {
                    lookup = localBitReverse[f];
                    if (f < lookup) {
                        lim = f * 8;
                        lower = lookup * 8;
                        float tmp10 = output2.samples[lim + 1];
                        output2.samples[lim + 1] = output2.samples[lower + 1];
                        output2.samples[lower + 1] = tmp10;
                        tmp10 = output2.samples[lim + 3];
                        output2.samples[lim + 3] = output2.samples[lower + 3];
                        output2.samples[lower + 3] = tmp10;
                        tmp10 = output2.samples[lim + 5];
                        output2.samples[lim + 5] = output2.samples[lower + 5];
                        output2.samples[lower + 5] = tmp10;
                        tmp10 = output2.samples[lim + 7];
                        output2.samples[lim + 7] = output2.samples[lower + 7];
                        output2.samples[lower + 7] = tmp10;
                    }
                }

                // Compacts the odd-indexed values into the first half; the next loop scatters
                // groups of four downward from n-1 and from n-n3-1.
                for (index = 0; index < n2; index++) {
                    output2.samples[index] = output2.samples[index * 2 + 1];
                }

                for (index = 0; index < n4; index++) {
                    output2.samples[n - 1 - index * 2] = output2.samples[index * 4];
                    output2.samples[n - 2 - index * 2] = output2.samples[index * 4 + 1];
                    output2.samples[n - n3 - 1 - index * 2] = output2.samples[index * 4 + 2];
                    output2.samples[n - n3 - 2 - index * 2] = output2.samples[index * 4 + 3];
                }

                // Post-rotation with the scale table: each pair from the start of the upper half
                // is combined with its mirror from the end, and the results are halved.
                for (index = 0; index < n4; index++) {
                    val1 = localScaleTable.samples[index * 2];
                    val2 = localScaleTable.samples[index * 2 + 1];
                    tmp = output2.samples[n2 + index * 2];
                    float tmp11 = output2.samples[n2 + index * 2 + 1];
                    float tmp12 = output2.samples[n - 2 - index * 2];
                    float tmp13 = output2.samples[n - 1 - index * 2];
                    float sum1 = val2 * (tmp - tmp12) + val1 * (tmp11 + tmp13);
                    output2.samples[n2 + index * 2] = (tmp + tmp12 + sum1) * 0.5F;
                    output2.samples[n - 2 - index * 2] = (tmp + tmp12 - sum1) * 0.5F;
                    float sum2 = val2 * (tmp11 + tmp13) - val1 * (tmp - tmp12);
                    output2.samples[n2 + index * 2 + 1] = (tmp11 - tmp13 + sum2) * 0.5F;
                    output2.samples[n - 1 - index * 2] = (-tmp11 + tmp13 + sum2) * 0.5F;
                }

                // Final rotation by the sine table writes n/4 outputs at each end of the lower
                // half.
                for (index = 0; index < n3; index++) {
                    output2.samples[index] = output2.samples[index * 2 + n2] * localSinTable.samples[index * 2] + output2.samples[index * 2 + 1 + n2] * localSinTable.samples[index * 2 + 1];
                    output2.samples[n2 - 1 - index] = output2.samples[index * 2 + n2] * localSinTable.samples[index * 2 + 1] - output2.samples[index * 2 + 1 + n2] * localSinTable.samples[index * 2];
                }

                // Unfolds n/2 values into n using negated and mirrored copies. This loop must run
                // before the next one, which overwrites the first quarter that this loop copies
                // out.
                for (index = 0; index < n3; index++) {
                    output2.samples[n - n3 + index] = -output2.samples[index];
                }

                for (index = 0; index < n3; index++) {
                    output2.samples[index] = output2.samples[index + n3];
                }

                for (index = 0; index < n3; index++) {
                    output2.samples[n3 + index] = -output2.samples[n3 - index - 1];
                }

                for (index = 0; index < n3; index++) {
                    output2.samples[n2 + index] = output2.samples[n - index - 1];
                }

                // Rising slope of the form sin(pi/2 * sin^2(x)), sampled at half-sample offsets
                // over n0 points; samples before leftWindowStart are not scaled here.
                for (index = leftWindowStart; index < leftWindowEnd; index++) {
                    float unsignedSample = (float) Math.sin((index - leftWindowStart + 0.5) / n0 * 0.5 * Math.PI);
                    this.currentOutput[channel].samples[index] *= (float) Math.sin(1.5707963267948966 * unsignedSample * unsignedSample);
                }

                // The falling slope uses the same shape shifted by pi/2, so it runs from near 1
                // down to near 0.
                for (index = rightWindowStart; index < rightWindowEnd; index++) {
                    float unsignedSample = (float) Math.sin((index - rightWindowStart + 0.5) / nr1 * 0.5 * Math.PI + 1.5707963267948966);
                    this.currentOutput[channel].samples[index] *= (float) Math.sin(1.5707963267948966 * unsignedSample * unsignedSample);
                }
            }
        }

        // Overlap-add with the previous block
        AudioStreamState[] result1 = null;
        // Skipped on the first block, which leaves the output null.
        if (this.prevBlockSize > 0) {
            // Parsed as (prevBlockSize + n) >> 2; with a 256-sample previous block and a
            // 2048-sample current one this gives 576 samples.
            int overlapSize = this.prevBlockSize + n >> 2;
            result1 = this.allocateBuffers(this.channelCount, overlapSize);

            for (int channel = 0; channel < this.channelCount; channel++) {
                if (!this.previousNoResidue[channel]) {
                    // Adds floorCount samples starting at the previous block's midpoint.
                    for (int i = 0; i < this.floorCount; i++) {
                        int source = (this.prevBlockSize >> 1) + i;
                        result1[channel].samples[i] += this.previousOutput[channel].samples[source];
                    }
                }

                if (!this.noResidue[channel]) {
                    // Current samples from leftWindowStart to n/2 are aligned to the end of the
                    // buffer; in the 256/2048 example with leftWindowStart 448 they fill targets 0
                    // to 575.
                    for (int i = leftWindowStart; i < n >> 1; i++) {
                        int target = result1[channel].length - (n >> 1) + i;
                        result1[channel].samples[target] += this.currentOutput[channel].samples[i];
                    }
                }
            }
        }

        // The swap reuses the previous buffers as the next call's workspace.
        AudioStreamState[] swap = this.previousOutput;
        this.previousOutput = this.currentOutput;
        this.currentOutput = swap;
        this.prevBlockSize = n;
        // For example, rightWindowEnd 1536 in a 2048-sample block gives 512 carried samples.
        this.floorCount = rightWindowEnd - (n >> 1);
        // Cloned because noResidue is rewritten on the next call.
        this.previousNoResidue = this.noResidue.clone();
        output.set(result1);
        return true;
    }
}
