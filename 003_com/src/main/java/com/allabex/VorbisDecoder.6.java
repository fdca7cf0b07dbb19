/*
 * Decodes one compressed audio packet into per-channel samples: header packets go to parseHeader,
 * audio packets are read for a mode, window shape, residue, channel coupling and floor, then
 * turned into time samples by an inverse transform and a window. Fields set up beforehand (modes,
 * mappings, floor and residue decoders, twiddle and bit-reversal tables) drive each step. The
 * right half of each decoded block is kept in prevBuffers with prevBlockSize, floorCount and
 * prevNoResidue, so calls must come in stream order. The first audio packet publishes null, and
 * later ones publish the overlap of the previous and current blocks.
 */
package com.allabex;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds the decoder setup plus the working and previous-block buffers, which decodeBlock swaps on
 * every audio packet.
 */
public class VorbisDecoder implements AudioSource {
	/**
	 * Long-block table read in the mixing pass after the butterflies; the short variant is used
	 * for short blocks.
	 */
	AudioStreamState longTwiddleC;
	int channelCount;
	/**
	 * Swap partners for the bit-reversal pass, indexed by 8-sample slot.
	 */
	int[] shortBitRev;
	int shortBlockSize;
	int longBlockSize;
	FloorDecoder[] floorDecoders;
	/**
	 * Count of samples from the previous block's right half that the next packet adds into its
	 * output.
	 */
	int floorCount;
	/**
	 * Indexed by mode number: true selects longBlockSize.
	 */
	boolean[] blockLong;
	/**
	 * One mapping index per mode; its length also sets how many bits the mode number takes.
	 */
	int[] mappingIndices;
	/**
	 * Windowed output of the previous block; its right half overlaps the next block.
	 */
	AudioStreamState[] prevBuffers;
	/**
	 * Zero until the first audio packet, which is what makes that packet publish null.
	 */
	int prevBlockSize;
	boolean[] prevNoResidue;
	AudioStreamState[] buffers;
	AudioStreamState shortTwiddleA;
	AudioStreamState shortTwiddleB;
	VorbisFloorSetup[] mappings;
	ResidueDecoder[] residueDecoders;
	int[] longBitRev;
	AudioStreamState shortTwiddleC;
	AudioStreamState longTwiddleA;
	AudioStreamState longTwiddleB;
	/**
	 * Per-channel silence flags after coupling; noResidueInit keeps the floor-only flags so they
	 * can be restored.
	 */
	boolean[] noResidue;
	boolean[] noResidueInit;
	/**
	 * Silence flags packed per submap, only the first entries being filled each time.
	 */
	boolean[] residueFlags;

	@Override
	public int getBlockSize() {
		return getOutputCount();
	}

	/**
	 * Returns false for a null-free buffer too short for the range or a header packet, and true
	 * after an audio packet, having set audio to the output buffers or to null.
	 */
	boolean decodeBlock(byte[] buffer, int offset, int available, AtomicReference audio) {
		if (buffer == null) throw new RuntimeException("");
		if (offset + available > buffer.length) return false;
		setInput(buffer, offset);
		// A set first bit marks a header packet, which is parsed instead of decoded.
		if (readBit() != 0) {
			parseHeader(buffer, offset);
			return false;
		}
		if (!isPaused()) throw new RuntimeException();
		int mode = readBits(bitLength2(mappingIndices.length - 1));
		boolean isLong = blockLong[mode];
		int blockSize = isLong ? longBlockSize : shortBlockSize;
		int nextBlockFlag = 0;
		int previousBlockFlag = 0;
		if (isLong) {
			// Only long blocks read the previous and next window flags; short blocks keep the full
			// half-size slopes.
			previousBlockFlag = readBit() != 0 ? 1 : 0;
			nextBlockFlag = readBit() != 0 ? 1 : 0;
		}
		// Default slopes: the left one spans [0, n/2), the right one [n/2, n).
		int totalBlockSize = blockSize >> 1;
		int startLeft = 0;
		int startRight = totalBlockSize;
		int endLeft = totalBlockSize;
		int endRight = blockSize;
		int leftSize = blockSize >> 1;
		int rightSize = blockSize >> 1;
		// A long block next to a short one uses a short window slope on that side
		if (isLong && previousBlockFlag == 0) {
			// Example with long 2048 and short 256: startLeft 512-64 = 448, endLeft 576, leftSize
			// 128.
			startLeft = (blockSize >> 2) - (shortBlockSize >> 2);
			endLeft = (blockSize >> 2) + (shortBlockSize >> 2);
			leftSize = shortBlockSize >> 1;
		}
		if (isLong && nextBlockFlag == 0) {
			// Same sizes: startRight 2048-512-64 = 1472, endRight 1600, rightSize 128.
			startRight = blockSize - (blockSize >> 2) - (shortBlockSize >> 2);
			endRight = blockSize - (blockSize >> 2) + (shortBlockSize >> 2);
			rightSize = shortBlockSize >> 1;
		}
		VorbisFloorSetup mapping = mappings[mappingIndices[mode]];
		// Reallocated only when the channel count changes, otherwise reused across packets.
		if (noResidue == null || noResidue.length != channelCount) {
			noResidue = new boolean[channelCount];
			noResidueInit = new boolean[channelCount];
		}
		for (int channel = 0; channel < channelCount; channel++) {
			int multiplex = mapping.channelMux != null ? mapping.channelMux[channel] : 0;
			int floorIndex = mapping.submapFloor[multiplex];
			// A channel is silent when its floor reports no data for it.
			noResidue[channel] = !floorDecoders[floorIndex].isActive(channel);
			noResidueInit[channel] = noResidue[channel];
		}
		// Coupled channels are decoded if either of them carries data
		for (int step = 0; step < mapping.codebookCount; step++) {
			// If either side of a coupled pair has data, both are decoded, since undoing the
			// coupling needs both.
			if (!noResidue[mapping.couplingMagnitude[step]] || !noResidue[mapping.couplingAngle[step]]) {
				noResidue[mapping.couplingMagnitude[step]] = false;
				noResidue[mapping.couplingAngle[step]] = false;
			}
		}
		if (residueFlags == null || residueFlags.length != channelCount) residueFlags = new boolean[channelCount];
		for (int submap = 0; submap < mapping.channelCount; submap++) {
			int vectors = 0;
			for (int channel = 0; channel < channelCount; channel++) {
				int channelSubmap = mapping.channelMux != null ? mapping.channelMux[channel] : submap;
				// vectors counts only the channels of this submap, so their flags sit packed at
				// the front.
				if (channelSubmap == submap) residueFlags[vectors++] = noResidue[channel];
			}
			ResidueDecoder decoder = residueDecoders[mapping.submapResidue[submap]];
			AudioStreamState[] outputBuffers = null;
			// Residue is decoded over half the block, the spectral length.
			if (decoder.residueType != 2) outputBuffers = decoder.decodeResidue(buffers, blockSize >> 1, residueFlags);
			else {
				// Residue type 2 decodes all channels interleaved into one vector
				AudioStreamState[] sharedBuffers = allocateBuffers(1, channelCount * blockSize);
				int sample;
				for (sample = 0; sample < blockSize; sample++) {
					for (int channel = 0; channel < channelCount; channel++) {
						try {
							sharedBuffers[0].samples[sample * channelCount + channel] = buffers[channel].samples[sample];
						} catch (ArrayIndexOutOfBoundsException e) {
							e.printStackTrace();
						}
					}
				}
				AudioStreamState[] sharedOutputBuffers = decoder.decodeResidue(sharedBuffers, blockSize >> 1, residueFlags);
				// The de-interleaved result is written back into the existing per-channel buffers.
				outputBuffers = buffers;
				for (int outSample = 0; outSample < blockSize; outSample++) {
					for (int channel = 0; channel < channelCount; channel++) {
						try {
							outputBuffers[channel].samples[outSample] = sharedOutputBuffers[0].samples[outSample * channelCount + channel];
						} catch (ArrayIndexOutOfBoundsException e) {
							e.printStackTrace();
						}
					}
				}
				releaseBuffers(sharedOutputBuffers);
				sharedOutputBuffers = null;
				sharedBuffers = null;
			}
			if (mapping.channelMux == null) {
				// When the decoder returned new buffers, the old ones are released before being
				// replaced.
				if (buffers != outputBuffers) releaseBuffers(buffers);
				buffers = outputBuffers;
			} else {
				vectors = 0;
				for (int channel = 0; channel < channelCount; channel++) {
					int channelSubmap = mapping.channelMux[channel];
					// Outputs come back in the same packed order used for residueFlags.
					if (channelSubmap == submap) buffers[channel] = outputBuffers[vectors++];
				}
			}
		}
		// Undo channel coupling (magnitude/angle to left/right)
		for (int step = mapping.codebookCount - 1; step >= 0; step--) {
			AudioStreamState magnitude = buffers[mapping.couplingMagnitude[step]];
			AudioStreamState angle = buffers[mapping.couplingAngle[step]];
			for (int sample = 0; sample < magnitude.startOffset; sample++) {
				float magnitudeWindow;
				float angleWindow;
				float magnitudeValue = magnitude.samples[sample];
				float angleValue = angle.samples[sample];
				if (magnitudeValue > 0.0F) {
					if (angleValue > 0.0F) {
						magnitudeWindow = magnitudeValue;
						angleWindow = magnitudeValue - angleValue;
					} else {
						angleWindow = magnitudeValue;
						magnitudeWindow = magnitudeValue + angleValue;
					}
				} else if (angleValue > 0.0F) {
					magnitudeWindow = magnitudeValue;
					angleWindow = magnitudeValue + angleValue;
				} else {
					angleWindow = magnitudeValue;
					magnitudeWindow = magnitudeValue - angleValue;
				}
				magnitude.samples[sample] = magnitudeWindow;
				angle.samples[sample] = angleWindow;
			}
		}
		// Restoring the floor-only flags makes channels decoded only for coupling silent again.
		for (int channel = 0; channel < noResidue.length; channel++) noResidue[channel] = noResidueInit[channel];
		for (int channel = 0; channel < channelCount; channel++) {
			if (!noResidue[channel]) {
				int submapIndex = mapping.channelMux != null ? mapping.channelMux[channel] : 0;
				int floorIndex = mapping.submapFloor[submapIndex];
				floorDecoders[floorIndex].reset(channel);
				floorDecoders[floorIndex].synthesize(buffers[channel], blockSize >> 1, channel);
			}
		}
		// Inverse MDCT and windowing per channel
		for (int channel = 0; channel < channelCount; channel++) {
			if (noResidue[channel]) {
				// Only the upper half is zeroed; the overlap step skips silent channels, so their
				// lower half is never read.
				for (int sample = blockSize >> 1; sample < blockSize; sample++) buffers[channel].samples[sample] = 0.0F;
			} else {
				int halfSize = blockSize >> 1;
				int quarterSize = blockSize >> 2;
				int eighthSize = blockSize >> 3;
				AudioStreamState audioStreamState = buffers[channel];
				int k;
				// Halve the spectrum, then mirror it negated into the upper half; with n = 8,
				// sample 5 becomes -sample 2.
				for (k = 0; k < halfSize; k++) audioStreamState.samples[k] *= 0.5F;
				for (k = halfSize; k < blockSize; k++) audioStreamState.samples[k] = -audioStreamState.samples[blockSize - k - 1];
				AudioStreamState twiddleA = isLong ? longTwiddleA : shortTwiddleA;
				AudioStreamState twiddleB = isLong ? longTwiddleB : shortTwiddleB;
				AudioStreamState twiddleC = isLong ? longTwiddleC : shortTwiddleC;
				int[] revSlot = isLong ? longBitRev : shortBitRev;
				// First rotation pairs values from both ends, using twiddleA entries 2k and 2k+1,
				// and writes into the upper end.
				for (k = 0; k < quarterSize; k++) {
					float diffA = audioStreamState.samples[4 * k] - audioStreamState.samples[blockSize - 4 * k - 1];
					float diffB = audioStreamState.samples[4 * k + 2] - audioStreamState.samples[blockSize - 4 * k - 3];
					float twiddleRe = twiddleA.samples[2 * k];
					float twiddleIm = twiddleA.samples[2 * k + 1];
					audioStreamState.samples[blockSize - 4 * k - 1] = diffA * twiddleRe - diffB * twiddleIm;
					audioStreamState.samples[blockSize - 4 * k - 3] = diffA * twiddleIm + diffB * twiddleRe;
				}
				for (k = 0; k < eighthSize; k++) {
					float upperA = audioStreamState.samples[halfSize + 3 + 4 * k];
					float upperB = audioStreamState.samples[halfSize + 1 + 4 * k];
					float lowerA = audioStreamState.samples[4 * k + 3];
					float lowerB = audioStreamState.samples[4 * k + 1];
					audioStreamState.samples[halfSize + 3 + 4 * k] = upperA + lowerA;
					audioStreamState.samples[halfSize + 1 + 4 * k] = upperB + lowerB;
					float twiddleRe = twiddleA.samples[halfSize - 4 - 4 * k];
					float twiddleIm = twiddleA.samples[halfSize - 3 - 4 * k];
					audioStreamState.samples[4 * k + 3] = (upperA - lowerA) * twiddleRe - (upperB - lowerB) * twiddleIm;
					audioStreamState.samples[4 * k + 1] = (upperB - lowerB) * twiddleRe + (upperA - lowerA) * twiddleIm;
				}
				// The butterfly loop below runs log2Size - 3 stages.
				int log2Size = BitMath.bitLength(-1 + blockSize, 1964127442);
				// Butterfly stages
				for (k = 0; k < log2Size - 3; k++) {
					int span = blockSize >> k + 2;
					int twiddleStep = 8 << k;
					for (int group = 0; group < 2 << k; group++) {
						int upperEnd = blockSize - span * 2 * group;
						int lowerEnd = blockSize - span * (2 * group + 1);
						for (int pair = 0; pair < blockSize >> k + 4; pair++) {
							int pairOffset = 4 * pair;
							float upperA = audioStreamState.samples[upperEnd - 1 - pairOffset];
							float upperB = audioStreamState.samples[upperEnd - 3 - pairOffset];
							float lowerA = audioStreamState.samples[lowerEnd - 1 - pairOffset];
							float lowerB = audioStreamState.samples[lowerEnd - 3 - pairOffset];
							audioStreamState.samples[upperEnd - 1 - pairOffset] = upperA + lowerA;
							audioStreamState.samples[upperEnd - 3 - pairOffset] = upperB + lowerB;
							float twiddleRe = twiddleA.samples[pair * twiddleStep];
							float twiddleIm = twiddleA.samples[pair * twiddleStep + 1];
							audioStreamState.samples[lowerEnd - 1 - pairOffset] = (upperA - lowerA) * twiddleRe - (upperB - lowerB) * twiddleIm;
							audioStreamState.samples[lowerEnd - 3 - pairOffset] = (upperB - lowerB) * twiddleRe + (upperA - lowerA) * twiddleIm;
						}
					}
				}
				// Bit-reversal reordering
				for (k = 1; k < eighthSize - 1; k++) {
					int reversed = revSlot[k];
					if (k < reversed) {
						int from = k * 8;
						int to = reversed * 8;
						float temp = audioStreamState.samples[from + 1];
						audioStreamState.samples[from + 1] = audioStreamState.samples[to + 1];
						audioStreamState.samples[to + 1] = temp;
						temp = audioStreamState.samples[from + 3];
						audioStreamState.samples[from + 3] = audioStreamState.samples[to + 3];
						audioStreamState.samples[to + 3] = temp;
						temp = audioStreamState.samples[from + 5];
						audioStreamState.samples[from + 5] = audioStreamState.samples[to + 5];
						audioStreamState.samples[to + 5] = temp;
						temp = audioStreamState.samples[from + 7];
						audioStreamState.samples[from + 7] = audioStreamState.samples[to + 7];
						audioStreamState.samples[to + 7] = temp;
					}
				}
				// Odd entries are compacted into the first half, then spread in reverse into both
				// upper quarters.
				for (k = 0; k < halfSize; k++) audioStreamState.samples[k] = audioStreamState.samples[2 * k + 1];
				for (k = 0; k < eighthSize; k++) {
					audioStreamState.samples[blockSize - 1 - 2 * k] = audioStreamState.samples[4 * k];
					audioStreamState.samples[blockSize - 2 - 2 * k] = audioStreamState.samples[4 * k + 1];
					audioStreamState.samples[blockSize - quarterSize - 1 - 2 * k] = audioStreamState.samples[4 * k + 2];
					audioStreamState.samples[blockSize - quarterSize - 2 - 2 * k] = audioStreamState.samples[4 * k + 3];
				}
				// Front and back of the upper half are mixed pairwise with twiddleC, halving each
				// result.
				for (k = 0; k < eighthSize; k++) {
					float wRe = twiddleC.samples[2 * k];
					float wIm = twiddleC.samples[2 * k + 1];
					float x0 = audioStreamState.samples[halfSize + 2 * k];
					float x1 = audioStreamState.samples[halfSize + 2 * k + 1];
					float y0 = audioStreamState.samples[blockSize - 2 - 2 * k];
					float y1 = audioStreamState.samples[blockSize - 1 - 2 * k];
					float mix = wIm * (x0 - y0) + wRe * (x1 + y1);
					audioStreamState.samples[halfSize + 2 * k] = (x0 + y0 + mix) * 0.5F;
					audioStreamState.samples[blockSize - 2 - 2 * k] = (x0 + y0 - mix) * 0.5F;
					mix = wIm * (x1 + y1) - wRe * (x0 - y0);
					audioStreamState.samples[halfSize + 2 * k + 1] = (x1 - y1 + mix) * 0.5F;
					audioStreamState.samples[blockSize - 1 - 2 * k] = (-x1 + y1 + mix) * 0.5F;
				}
				// Final rotation by twiddleB writes the first half from pairs in the upper half.
				for (k = 0; k < quarterSize; k++) {
					audioStreamState.samples[k] = (audioStreamState.samples[2 * k + halfSize] * twiddleB.samples[2 * k] + audioStreamState.samples[2 * k + 1 + halfSize] * twiddleB.samples[2 * k + 1]);
					audioStreamState.samples[halfSize - 1 - k] = (audioStreamState.samples[2 * k + halfSize] * twiddleB.samples[2 * k + 1] - audioStreamState.samples[2 * k + 1 + halfSize] * twiddleB.samples[2 * k]);
				}
				// Order matters: this reads the first quarter before the next loop overwrites it,
				// and the last loop reads what this one wrote.
				for (k = 0; k < quarterSize; k++) audioStreamState.samples[blockSize - quarterSize + k] = -audioStreamState.samples[k];
				for (k = 0; k < quarterSize; k++) audioStreamState.samples[k] = audioStreamState.samples[quarterSize + k];
				for (k = 0; k < quarterSize; k++) audioStreamState.samples[quarterSize + k] = -audioStreamState.samples[quarterSize - k - 1];
				for (k = 0; k < quarterSize; k++) audioStreamState.samples[halfSize + k] = audioStreamState.samples[blockSize - k - 1];
				// Vorbis power-sine window slopes
				for (k = startLeft; k < endLeft; k++) {
					float value = (float) Math.sin(((double) (k - startLeft) + 0.5) / (double) leftSize * 0.5 * Math.PI);
					buffers[channel].samples[k] *= (float) Math.sin(0.5 * Math.PI * (double) value * (double) value);
				}
				for (k = startRight; k < endRight; k++) {
					float value = (float) Math.sin(((double) (k - startRight) + 0.5) / (double) rightSize * 0.5 * Math.PI + 0.5 * Math.PI);
					buffers[channel].samples[k] *= (float) Math.sin(0.5 * Math.PI * (double) value * (double) value);
				}
			}
		}
		// Overlap-add with the previous block
		AudioStreamState[] outputBuffers = null;
		if (prevBlockSize > 0) {
			// Parsed as (prev + n) >> 2; for prev 256 and n 2048 that is 576 samples.
			int outputCount = prevBlockSize + blockSize >> 2;
			outputBuffers = allocateBuffers(channelCount, outputCount);
			for (int channel = 0; channel < channelCount; channel++) {
				if (!prevNoResidue[channel]) {
					// Adds floorCount samples of the previous block, starting at its midpoint.
					for (int sample = 0; sample < floorCount; sample++) {
						int source = (prevBlockSize >> 1) + sample;
						outputBuffers[channel].samples[sample] += prevBuffers[channel].samples[source];
					}
				}
				if (!noResidue[channel]) {
					for (int sample = startLeft; sample < blockSize >> 1; sample++) {
						// Places the current block's left half, from startLeft, so that it ends at
						// the buffer's startOffset.
						int target = outputBuffers[channel].startOffset - (blockSize >> 1) + sample;
						outputBuffers[channel].samples[target] += buffers[channel].samples[sample];
					}
				}
			}
		}
		// Swapping lets the old previous buffers serve as next packet's work buffers.
		AudioStreamState[] previous = prevBuffers;
		prevBuffers = buffers;
		buffers = previous;
		prevBlockSize = blockSize;
		// Default endRight n gives n/2. A long block before a short one gives 1600-1024 = 576 in
		// the example above.
		floorCount = endRight - (blockSize >> 1);
		// Cloned because noResidue is overwritten in place by the next packet.
		prevNoResidue = noResidue.clone();
		audio.set(outputBuffers);
		return true;
	}
}
