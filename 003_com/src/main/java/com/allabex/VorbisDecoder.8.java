/*
 * Decodes compressed audio packets into per-channel float sample buffers and feeds them from a
 * packet queue. decodeFrame sends header packets to parseHeader. For an audio packet it picks a
 * mode and block size, decodes floors and residues per submap, undoes channel coupling, applies
 * floor curves, runs an inverse MDCT with windowing, and overlap-adds against the previous frame.
 * previousBuffers, nextFrameSize, floorCount and previousSilent carry over between calls, so
 * frames must arrive in stream order. pump dequeues packets when none is in progress, holding back
 * while too much audio is buffered, and fires an end event once when the queue drains.
 */
package com.allabex;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class VorbisDecoder implements AudioDecoder {
	AudioStreamState longRotationB;
	int channels;
	List receivedPackets;
	DecoderListener listener;
	int[] shortBitReverse;
	int shortBlockSize;
	int longBlockSize;
	FloorDecoder[] floors;
	float maxBufferedSeconds;
	/**
	 * Holds sampleEnd minus half the block size of the previous frame; it is the number of that
	 * frame's samples added at the start of the next output.
	 */
	int floorCount;
	boolean[] modeBlockFlags;
	int[] modeMappings;
	/**
	 * The previous frame's buffers; decodeFrame swaps them with channelBuffers so the old frame's
	 * second half can be overlap-added next time.
	 */
	AudioStreamState[] previousBuffers;
	/**
	 * Block size of the previous frame; zero means there is no previous frame, so decodeFrame
	 * outputs null.
	 */
	int nextFrameSize;
	boolean[] previousSilent;
	AudioStreamState[] channelBuffers;
	AudioStreamState shortWindow;
	AudioStreamState shortRotationA;
	VorbisFloorSetup[] mappings;
	ResidueDecoder[] residues;
	List packetQueue = new ArrayList<>();
	int[] longBitReverse;
	AudioStreamState shortRotationB;
	AudioStreamState longWindow;
	boolean endNotified;
	AudioStreamState longRotationA;
	boolean throttled;
	boolean packetStarted;
	boolean[] silentChannels;
	int bufferedBytes;
	/**
	 * Per-channel silence before coupling widens it, restored before floor curves and the inverse
	 * transform.
	 */
	boolean[] silentBackup;
	/**
	 * Silence flags packed in channel order for the submap being decoded, passed to the residue
	 * decoder.
	 */
	boolean[] submapSilent;

	/**
	 * Returns false when the slice runs past the buffer or the packet is a header; otherwise
	 * returns true and puts the output buffers in ref, which are null for the first audio frame.
	 */
	boolean decodeFrame(byte[] buffer, int offset, int size, AtomicReference ref) {
		if (buffer == null) {
			throw new RuntimeException("");
		}
		if (offset + size > buffer.length) {
			return false;
		}
		setInput(buffer, offset);
		// A set first bit marks a header packet, which updates setup state instead of producing
		// samples.
		if (readBit() != 0) {
			parseHeader(buffer, offset);
			return false;
		}
		if (!isPaused()) {
			throw new RuntimeException();
		}
		// The mode index uses as many bits as bitLength2 gives for the highest mode index.
		int modeIndex = readBits(bitLength2(modeMappings.length - 1));
		boolean isLong = modeBlockFlags[modeIndex];
		int n = isLong ? longBlockSize : shortBlockSize;
		boolean hasPrev = false;
		boolean hasNext = false;
		// Only long blocks carry previous and next window flags; short blocks always use full
		// half-block slopes.
		if (isLong) {
			hasPrev = readBit() != 0;
			hasNext = readBit() != 0;
		}
		int winStart;
		int winEnd;
		int winHalf;
		int sampleStart;
		int sampleEnd;
		int sampleCount;
		// With a clear previous flag the left slope narrows to short-block width around n/4: for
		// n=2048 and a short size of 256, winStart=448, winEnd=576 and winHalf=128.
		if (!isLong || hasPrev) {
			winStart = 0;
			winEnd = n >> 1;
			winHalf = n >> 1;
		} else {
			winStart = (n >> 2) - (shortBlockSize >> 2);
			winEnd = (n >> 2) + (shortBlockSize >> 2);
			winHalf = shortBlockSize >> 1;
		}
		// Same example for the right side with a clear next flag: sampleStart=1472, sampleEnd=1600
		// and sampleCount=128.
		if (!isLong || hasNext) {
			sampleStart = n >> 1;
			sampleEnd = n;
			sampleCount = n >> 1;
		} else {
			sampleStart = n - (n >> 2) - (shortBlockSize >> 2);
			sampleEnd = n - (n >> 2) + (shortBlockSize >> 2);
			sampleCount = shortBlockSize >> 1;
		}
		VorbisFloorSetup floorSetup = mappings[modeMappings[modeIndex]];
		// Lazily sized and reallocated only when the channel count changes.
		if (silentChannels == null || silentChannels.length != channels) {
			silentChannels = new boolean[channels];
			silentBackup = new boolean[channels];
		}
		for (int ch = 0; ch < channels; ch++) {
			int submap = floorSetup.channelSubmaps != null ? floorSetup.channelSubmaps[ch] : 0;
			int floor = floorSetup.submapFloors[submap];
			silentChannels[ch] = !floors[floor].decodeChannel(ch);
			silentBackup[ch] = silentChannels[ch];
		}
		// Coupled channels are only silent when both sides are
		for (int ch = 0; ch < floorSetup.codebookCount; ch++) {
			// If either side of a pair has data, both sides are marked non-silent so the residue
			// is decoded for both.
			if (!silentChannels[floorSetup.couplingMagnitudes[ch]] || !silentChannels[floorSetup.couplingAngles[ch]]) {
				silentChannels[floorSetup.couplingMagnitudes[ch]] = false;
				silentChannels[floorSetup.couplingAngles[ch]] = false;
			}
		}
		if (submapSilent == null || submapSilent.length != channels) {
			submapSilent = new boolean[channels];
		}
		for (int submap = 0; submap < floorSetup.channelCount; submap++) {
			int count = 0;
			for (int ch = 0; ch < channels; ch++) {
				// Without a channel-to-submap table, every channel belongs to the current submap.
				int chSub = floorSetup.channelSubmaps != null ? floorSetup.channelSubmaps[ch] : submap;
				if (chSub == submap) {
					submapSilent[count++] = silentChannels[ch];
				}
			}
			ResidueDecoder residue = residues[floorSetup.submapResidues[submap]];
			AudioStreamState[] result = null;
			AudioStreamState[] temp;
			if (residue.residueType == 2) {
				// Type 2 residue works on all channels interleaved into one vector
				temp = allocateBuffers(1, channels * n);
				// Interleaves channels so sample i of channel ch lands at i*channels+ch; for
				// stereo, sample 3 of channel 1 goes to index 7.
				for (int i = 0; i < n; i++) {
					for (int ch = 0; ch < channels; ch++) {
						try {
							temp[0].samples[i * channels + ch] = channelBuffers[ch].samples[i];
						} catch (ArrayIndexOutOfBoundsException e) {
							e.printStackTrace();
						}
					}
				}
				// The interleaved result is split back into channelBuffers with the same indexing,
				// then released.
				result = residue.decodeResidue(temp, n >> 1, submapSilent);
				temp = channelBuffers;
				for (int i = 0; i < n; i++) {
					for (int ch = 0; ch < channels; ch++) {
						try {
							temp[ch].samples[i] = result[0].samples[channels * i + ch];
						} catch (ArrayIndexOutOfBoundsException e) {
							e.printStackTrace();
						}
					}
				}
				releaseBuffers(result);
				result = null;
			} else {
				temp = residue.decodeResidue(channelBuffers, n >> 1, submapSilent);
			}
			// With submaps, the residue output goes back to that submap's channels by position;
			// otherwise the whole array is replaced, and the old one is released unless it is the
			// same array.
			if (floorSetup.channelSubmaps != null) {
				int pos = 0;
				for (int ch = 0; ch < channels; ch++) {
					if (floorSetup.channelSubmaps[ch] == submap) {
						channelBuffers[ch] = temp[pos++];
					}
				}
			} else {
				if (channelBuffers != temp) {
					releaseBuffers(channelBuffers);
				}
				channelBuffers = temp;
			}
		}
		// Inverse channel coupling
		for (int i = floorSetup.codebookCount - 1; i >= 0; i--) {
			AudioStreamState a = channelBuffers[floorSetup.couplingMagnitudes[i]];
			AudioStreamState b = channelBuffers[floorSetup.couplingAngles[i]];
			for (int j = 0; j < a.startOffset; j++) {
				float av = a.samples[j];
				float bv = b.samples[j];
				float produced = av;
				float consumed = bv;
				// Each sign case rebuilds both channels from the pair; for example a=3, b=1 gives
				// a=3, b=2, and a=3, b=-1 gives a=2, b=3.
				if (av > 0.0F) {
					if (bv > 0.0F) {
						produced = av;
						consumed = av - bv;
					} else {
						consumed = av;
						produced = av + bv;
					}
				} else if (bv > 0.0F) {
					produced = av;
					consumed = av + bv;
				} else {
					consumed = av;
					produced = av - bv;
				}
				a.samples[j] = produced;
				b.samples[j] = consumed;
			}
		}
		// Restores the pre-coupling silence so that only channels with their own floor data get
		// curves and the transform.
		for (int ch = 0; ch < silentChannels.length; ch++) {
			silentChannels[ch] = silentBackup[ch];
		}
		for (int ch = 0; ch < channels; ch++) {
			if (!silentChannels[ch]) {
				int submap = floorSetup.channelSubmaps != null ? floorSetup.channelSubmaps[ch] : 0;
				int floor = floorSetup.submapFloors[submap];
				// computeCurve must run before applyCurve, which scales the first n/2 spectral
				// values.
				floors[floor].computeCurve(ch);
				floors[floor].applyCurve(channelBuffers[ch], n >> 1, ch);
			}
		}
		// Inverse MDCT and windowing per channel
		for (int ch = 0; ch < channels; ch++) {
			// Silent channels only get their upper half zeroed and are skipped in the overlap-add
			// below.
			if (silentChannels[ch]) {
				for (int i = n >> 1; i < n; i++) {
					channelBuffers[ch].samples[i] = 0.0F;
				}
				continue;
			}
			int v1 = n >> 1;
			int v2 = n >> 2;
			int v3 = n >> 3;
			AudioStreamState state = channelBuffers[ch];
			// Halves the spectrum, then mirrors it negated into the upper half so the transform
			// works in place over n samples.
			for (int i = 0; i < v1; i++) {
				state.samples[i] *= 0.5F;
			}
			for (int i = v1; i < n; i++) {
				state.samples[i] = -state.samples[n - i - 1];
			}
			// All tables must belong to the same block size as n.
			AudioStreamState window = isLong ? longWindow : shortWindow;
			AudioStreamState rotationA = isLong ? longRotationA : shortRotationA;
			AudioStreamState rotationB = isLong ? longRotationB : shortRotationB;
			int[] bitReverse = isLong ? longBitReverse : shortBitReverse;
			for (int i = 0; i < v2; i++) {
				float a0 = state.samples[4 * i] - state.samples[n - 4 * i - 1];
				float a1 = state.samples[4 * i + 2] - state.samples[n - 4 * i - 3];
				float w0 = window.samples[2 * i];
				float w1 = window.samples[2 * i + 1];
				state.samples[n - 4 * i - 1] = a0 * w0 - a1 * w1;
				state.samples[n - 4 * i - 3] = a0 * w1 + a1 * w0;
			}
			for (int i = 0; i < v3; i++) {
				float a0 = state.samples[v1 + 3 + 4 * i];
				float a1 = state.samples[v1 + 1 + 4 * i];
				float a2 = state.samples[4 * i + 3];
				float a3 = state.samples[4 * i + 1];
				state.samples[v1 + 3 + 4 * i] = a0 + a2;
				state.samples[v1 + 1 + 4 * i] = a1 + a3;
				float w0 = window.samples[v1 - 4 - 4 * i];
				float w1 = window.samples[v1 - 3 - 4 * i];
				state.samples[4 * i + 3] = (a0 - a2) * w0 - (a1 - a3) * w1;
				state.samples[4 * i + 1] = (a1 - a3) * w0 + (a0 - a2) * w1;
			}
			int logN = MathUtils.ilog(n - 1, 1559163432);
			// Stage s has 2<<s blocks spaced n>>(s+2) apart with n>>(s+4) butterflies each; for
			// n=256, stage 0 has 2 blocks 64 apart with 16 steps and a window stride of 8.
			for (int stage = 0; stage < logN - 3; stage++) {
				int blockOffset = n >> stage + 2;
				int windowStep = 8 << stage;
				for (int block = 0; block < 2 << stage; block++) {
					int base1 = n - blockOffset * 2 * block;
					int base2 = n - blockOffset * (2 * block + 1);
					for (int step = 0; step < n >> stage + 4; step++) {
						int idx = 4 * step;
						float a0 = state.samples[base1 - 1 - idx];
						float a1 = state.samples[base1 - 3 - idx];
						float a2 = state.samples[base2 - 1 - idx];
						float a3 = state.samples[base2 - 3 - idx];
						state.samples[base1 - 1 - idx] = a0 + a2;
						state.samples[base1 - 3 - idx] = a1 + a3;
						float w0 = window.samples[step * windowStep];
						float w1 = window.samples[step * windowStep + 1];
						state.samples[base2 - 1 - idx] = (a0 - a2) * w0 - (a1 - a3) * w1;
						state.samples[base2 - 3 - idx] = (a1 - a3) * w0 + (a0 - a2) * w1;
					}
				}
			}
			// Swaps the odd slots of 8-sample groups by the bit-reverse table; the i<r check swaps
			// each pair only once.
			for (int i = 1; i < v3 - 1; i++) {
				int r = bitReverse[i];
				if (i < r) {
					int from = 8 * i;
					int to = 8 * r;
					float tmp = state.samples[from + 1];
					state.samples[from + 1] = state.samples[to + 1];
					state.samples[to + 1] = tmp;
					tmp = state.samples[from + 3];
					state.samples[from + 3] = state.samples[to + 3];
					state.samples[to + 3] = tmp;
					tmp = state.samples[from + 5];
					state.samples[from + 5] = state.samples[to + 5];
					state.samples[to + 5] = tmp;
					tmp = state.samples[from + 7];
					state.samples[from + 7] = state.samples[to + 7];
					state.samples[to + 7] = tmp;
				}
			}
			// Packs the odd-indexed results into the first half before the reordering and
			// rotations below.
			for (int i = 0; i < v1; i++) {
				state.samples[i] = state.samples[2 * i + 1];
			}
			for (int i = 0; i < v3; i++) {
				state.samples[n - 1 - 2 * i] = state.samples[4 * i];
				state.samples[n - 2 - 2 * i] = state.samples[4 * i + 1];
				state.samples[n - v2 - 1 - 2 * i] = state.samples[4 * i + 2];
				state.samples[n - v2 - 2 - 2 * i] = state.samples[4 * i + 3];
			}
			for (int i = 0; i < v3; i++) {
				float w0 = rotationB.samples[2 * i];
				float w1 = rotationB.samples[2 * i + 1];
				float a0 = state.samples[v1 + 2 * i];
				float a1 = state.samples[v1 + 2 * i + 1];
				float a2 = state.samples[n - 2 - 2 * i];
				float a3 = state.samples[n - 1 - 2 * i];
				float b0 = w1 * (a0 - a2) + w0 * (a1 + a3);
				state.samples[v1 + 2 * i] = (a0 + a2 + b0) * 0.5F;
				state.samples[n - 2 - 2 * i] = (a0 + a2 - b0) * 0.5F;
				b0 = w1 * (a1 + a3) - w0 * (a0 - a2);
				state.samples[v1 + 2 * i + 1] = (a1 - a3 + b0) * 0.5F;
				state.samples[n - 1 - 2 * i] = (-a1 + a3 + b0) * 0.5F;
			}
			for (int i = 0; i < v2; i++) {
				state.samples[i] = state.samples[i * 2 + v1] * rotationA.samples[2 * i] + state.samples[i * 2 + 1 + v1] * rotationA.samples[2 * i + 1];
				state.samples[v1 - 1 - i] = state.samples[i * 2 + v1] * rotationA.samples[2 * i + 1] - state.samples[i * 2 + 1 + v1] * rotationA.samples[2 * i];
			}
			// These four passes unfold the half-length result into the full n-sample block using
			// its sign symmetries.
			for (int i = 0; i < v2; i++) {
				state.samples[n - v2 + i] = -state.samples[i];
			}
			for (int i = 0; i < v2; i++) {
				state.samples[i] = state.samples[v2 + i];
			}
			for (int i = 0; i < v2; i++) {
				state.samples[v2 + i] = -state.samples[v2 - i - 1];
			}
			for (int i = 0; i < v2; i++) {
				state.samples[v1 + i] = state.samples[n - i - 1];
			}
			// Rising slope over [winStart, winEnd): each sample is scaled by sin(pi/2 *
			// sin^2(pi*(i-winStart+0.5)/(2*winHalf))).
			for (int i = winStart; i < winEnd; i++) {
				double wv = (i - winStart + 0.5) / winHalf * 0.5;
				float wsin = (float) Math.sin(wv * Math.PI);
				channelBuffers[ch].samples[i] *= (float) Math.sin(Math.PI / 2.0 * wsin * wsin);
			}
			// Falling slope over [sampleStart, sampleEnd), using the same formula with the inner
			// sine shifted by pi/2.
			for (int i = sampleStart; i < sampleEnd; i++) {
				double wv = (i - sampleStart + 0.5) / sampleCount * 0.5;
				float wsin = (float) Math.sin(wv * Math.PI + Math.PI / 2.0);
				channelBuffers[ch].samples[i] *= (float) Math.sin(Math.PI / 2.0 * wsin * wsin);
			}
		}
		// Overlap-add with the previous frame
		AudioStreamState[] output = null;
		if (nextFrameSize > 0) {
			// Because + binds before >>, this is (prev+n)/4; a 2048 block followed by 256 gives
			// 576 samples.
			int needed = nextFrameSize + n >> 2;
			output = allocateBuffers(channels, needed);
			for (int ch = 0; ch < channels; ch++) {
				if (!previousSilent[ch]) {
					// Adds the previous frame's samples starting from its midpoint.
					for (int i = 0; i < floorCount; i++) {
						int idx = (nextFrameSize >> 1) + i;
						output[ch].samples[i] += previousBuffers[ch].samples[idx];
					}
				}
				if (!silentChannels[ch]) {
					for (int i = winStart; i < n >> 1; i++) {
						// Places the current first half so that it ends at the output buffer's
						// startOffset.
						int idx = output[ch].startOffset - (n >> 1) + i;
						output[ch].samples[idx] += channelBuffers[ch].samples[i];
					}
				}
			}
		}
		// The swap lets the next call reuse the older buffers as its working channelBuffers.
		AudioStreamState[] previous = previousBuffers;
		previousBuffers = channelBuffers;
		channelBuffers = previous;
		nextFrameSize = n;
		floorCount = sampleEnd - (n >> 1);
		// Cloned because silentChannels is reused and overwritten on the next call.
		previousSilent = silentChannels.clone();
		ref.set(output);
		return true;
	}

	@Override
	public void stop() {
		// A reset from any state but PAUSED leads to READY; a reset from PAUSED leads to STOPPED.
		if (getState() != ViewMode2.PAUSED) {
			reset(false);
			setState(ViewMode2.READY);
		} else {
			reset(false);
			setState(ViewMode2.STOPPED);
		}
	}

	void pump() {
		if (getState() == ViewMode2.STOPPED) {
			return;
		}
		if (getState() == ViewMode2.FINISHED) {
			return;
		}
		// Hold off while enough audio is already buffered
		if (throttled && bufferedBytes / getBytesPerSecond() > maxBufferedSeconds) {
			return;
		}
		// A new packet is taken only when none is in progress; decodePackets still runs on each
		// call that gets here.
		if (!isPacketInProgress()) {
			AudioPacket packet = (AudioPacket) (packetQueue != null && !packetQueue.isEmpty() ? packetQueue.get(0) : null);
			if (packet == null) {
				// endNotified makes the end event fire once per drain.
				if (!endNotified) {
					setState(ViewMode2.FINISHED);
					listener.onEvent((byte)1);
					endNotified = true;
				}
				return;
			}
			// Cleared so the next time the queue drains it notifies again.
			endNotified = false;
			packetStarted = true;
			packetQueue.remove(0);
			queueBuffer(packet);
		}
		decodePackets();
	}

	/**
	 * Appends to the tail; pump takes packets from the head, so they are decoded in arrival order.
	 */
	void enqueue(AudioPacket packet) {
		packetQueue.add(packet);
	}

}
