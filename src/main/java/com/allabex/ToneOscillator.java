/*
 * Reads one tone's settings from a Buffer and drives an envelope from them. The constructor reads
 * a mode byte with two flag bits, three shifted coordinates, a clamped list of packed envelope
 * points, a colour and a shape byte. It then applies a shape preset and creates the envelope
 * through the renderer context. On each tick, updateVolume or one of its two copies turns the
 * preset's frequency, waveform, amplitude and offset into a weight on that envelope. Reads and
 * writes of the int fields apply fixed multipliers, so new code should use the constants found at
 * existing sites.
 */
package com.allabex;

import java.util.HashMap;
import java.util.Map;

public class ToneOscillator {
	static final int SHAPE_CODE_2A = 2;
	/**
	 * The constructor compares the low five bits of the shape byte against this value (31), and
	 * skips the preset when they match.
	 */
	public static final int NO_SHAPE = 31;
	public int shapeType;
	static final int SHAPE_CODE_3A = 3;
	static final int SHAPE_CODE_4A = 4;
	/**
	 * Set from the top three bits of the shape byte and added to the phase before it wraps to
	 * 0..2047.
	 */
	int phaseOffset;
	static final int SHAPE_CODE_2B = 2;
	static final int SHAPE_CODE_3B = 3;
	static final int SHAPE_CODE_4B = 4;
	static final int SHAPE_CODE_5A = 5;
	int amplitude;
	static final int SHAPE_CODE_7 = 7;
	static final int SHAPE_CODE_8 = 8;
	static final int SHAPE_CODE_9 = 9;
	static final int SHAPE_CODE_10 = 10;
	static final int SHAPE_CODE_11 = 11;
	static final int SHAPE_CODE_5B = 5;
	static final int SHAPE_CODE_13 = 13;
	static final int SHAPE_CODE_14 = 14;
	boolean bit4Set;
	static final int SHAPE_CODE_16 = 16;
	static final int SHAPE_CODE_1 = 1;
	public static final int SHAPE_CODE_0 = 0;
	boolean bit3Set;
	static final int SHAPE_CODE_15 = 15;
	/**
	 * After construction this holds only the low three bits of the first byte read.
	 */
	public int channelMode;
	public TransitionNode envelope;
	/**
	 * Holds 1 + 2 × the point count entries. Each packs a start in the high byte and a length in
	 * the low byte, and the constructor keeps start + length within the array length.
	 */
	short[] envelopePoints;
	int waveformType;
	int frequency;
	static final int SHAPE_CODE_6 = 6;
	static final int SHAPE_CODE_12 = 12;
	int volumeOffset;
	int durationTicks = -509639813;
	public static String label;

	// Sets waveform, offset, amplitude and frequency from the preset selected by shapeType.
	void applyShapePresetA() {
		// Cases 2 through 16 each set all four fields. Any other value, including 0, 1 and
		// NO_SHAPE, falls to the default, which sets waveformType to 0. updateVolume then switches
		// on 0 and uses the flat sample 2048.
		switch (this.shapeType * 94384349) {
		case 2:
			this.waveformType = -304555783;
			this.volumeOffset = 0;
			this.amplitude = -158877696;
			this.frequency = 1764497408;
			break;
		case 3:
			this.waveformType = -304555783;
			this.volumeOffset = 0;
			this.amplitude = -158877696;
			this.frequency = -765972480;
			break;
		case 4:
			this.waveformType = -1218223132;
			this.volumeOffset = 0;
			this.amplitude = -158877696;
			this.frequency = 1764497408;
			break;
		case 5:
			this.waveformType = -1218223132;
			this.volumeOffset = 0;
			this.amplitude = -158877696;
			this.frequency = -1531944960;
			break;
		case 6:
			this.waveformType = -913667349;
			this.volumeOffset = -1456005376;
			this.amplitude = 1551033600;
			this.frequency = 1764497408;
			break;
		case 7:
			this.waveformType = -913667349;
			this.volumeOffset = -1456005376;
			this.amplitude = 1551033600;
			this.frequency = -765972480;
			break;
		case 8:
			this.waveformType = -913667349;
			this.volumeOffset = -2023797760;
			this.amplitude = 2068044800;
			this.frequency = 1764497408;
			break;
		case 9:
			this.waveformType = -913667349;
			this.volumeOffset = -2023797760;
			this.amplitude = 2068044800;
			this.frequency = -765972480;
			break;
		case 10:
			this.waveformType = -913667349;
			this.volumeOffset = -888212992;
			this.amplitude = 1034022400;
			this.frequency = 1764497408;
			break;
		case 11:
			this.waveformType = -913667349;
			this.volumeOffset = -888212992;
			this.amplitude = 1034022400;
			this.frequency = -765972480;
			break;
		case 12:
			this.waveformType = -609111566;
			this.volumeOffset = 0;
			this.amplitude = -158877696;
			this.frequency = 1764497408;
			break;
		case 13:
			this.waveformType = -609111566;
			this.volumeOffset = 0;
			this.amplitude = -158877696;
			this.frequency = -1531944960;
			break;
		case 14:
			this.waveformType = -304555783;
			this.volumeOffset = -1456005376;
			this.amplitude = 1551033600;
			this.frequency = 1764497408;
			break;
		case 15:
			this.waveformType = -304555783;
			this.volumeOffset = -888212992;
			this.amplitude = 1034022400;
			this.frequency = -765972480;
			break;
		case 16:
			this.waveformType = -304555783;
			this.volumeOffset = -320420608;
			this.amplitude = 517011200;
			this.frequency = -1531944960;
			break;
		default:
			this.volumeOffset = 0;
			this.waveformType = 0;
			this.amplitude = -158877696;
			this.frequency = 1764497408;
		}

	}

	/**
	 * Replaces envelope with a new one of weight 1.0. The constructor calls this last, and every
	 * updateVolume variant dereferences envelope, so this must run before them.
	 */
	void initToneFromSynth(AbstractRenderer2 context, int x, int y, int z, int radius, int colour, byte dummy) {
		this.envelope = context.createEnvelope(x, y, z, radius, colour, 1.0F);
	}

	/**
	 * Waveform 3 in updateVolume indexes this table with a phase in 0..2047, so the table must
	 * have at least 2048 entries.
	 */
	static void loadWaveTables() {
		CapabilityModeSetting.stateTable = OperandShape.createFilteredPixels(2048, 35, 8, 8, 4, 0.4F, true, 13221738);
	}

	/**
	 * Does the same as initToneFromSynth.
	 */
	void initToneFromSynthAlt(AbstractRenderer2 context, int x, int y, int z, int radius, int colour) {
		this.envelope = context.createEnvelope(x, y, z, radius, colour, 1.0F);
	}

	// Scales the envelope's value by the waveform sample at the current phase.
	void updateVolume(int tick, boolean steady) {
		int sample;
		if (!steady) {
			// The phase is the scaled frequency times tick, divided by 50, plus phaseOffset, then
			// masked to 0..2047; the mask also wraps negative sums. For example, a frequency of
			// 100 at tick 25 with offset 0 gives 100 × 25 / 50 = 50. The product is int arithmetic
			// and wraps before the division.
			int phase = this.frequency * 544149803 * tick / 50 + -561787819 * this.phaseOffset & 2047;
			switch (this.waveformType * 881617225) {
			case 1:
				// The index reaches 2047 << 3 = 16376, so SIN_TABLE needs at least 16377 entries.
				sample = (AngleTables.SIN_TABLE[phase << 3] >> 4) + 1024;
				break;
			case 2:
				// A rising ramp from 0 to 2047 over one cycle.
				sample = phase;
				break;
			case 3:
				sample = CapabilityModeSetting.stateTable[phase] >> 1;
				break;
			case 4:
				// Gives a square wave: phases 0..1023 give 0, and 1024..2047 give 2048.
				sample = phase >> 10 << 11;
				break;
			case 5:
				// Gives a triangle wave peaking at phase 1024. Phase 512 gives 1024, 1024 gives
				// 2048, and 1536 gives (2048 − 1536) << 1 = 1024.
				sample = (phase < 1024 ? phase : 2048 - phase) << 1;
				break;
			default:
				sample = 2048;
			}
		} else {
			// In steady mode the oscillator is skipped and the same full-scale sample 2048 as the
			// default is used.
			sample = 2048;
		}

		// With sample 2048 the shift cancels, so weight = (amplitude + volumeOffset) / 2048 × the
		// current value. Sample 1024 halves only the amplitude term, and amplitude 0 with offset 0
		// gives weight 0.
		float weight = (float)((sample * (-151195449 * this.amplitude) >> 11) + 939628635 * this.volumeOffset) / 2048.0F * this.envelope.getCurrentValue((byte) -10);
		this.envelope.setWeightWithArg(weight, (byte) -71);
		this.envelope.updateWithArg(-130088328);
	}

	/**
	 * Overrides the preset fields directly: waveType goes to waveformType, freqStart to frequency,
	 * freqPeak to amplitude, and ampEnd to volumeOffset.
	 */
	public void setEnvelopeParams(int waveType, int freqStart, int freqPeak, int ampEnd, int duration) {
		this.waveformType = waveType * -304555783;
		this.volumeOffset = ampEnd * 1411504083;
		this.amplitude = freqPeak * 1360974071;
		this.frequency = freqStart * 797779331;
	}

	/**
	 * Uses the same field mapping as setEnvelopeParams.
	 */
	public void setEnvelopeParamsShort(int waveType, int freqStart, int freqPeak, int ampEnd) {
		this.waveformType = waveType * -304555783;
		this.volumeOffset = ampEnd * 1411504083;
		this.amplitude = freqPeak * 1360974071;
		this.frequency = freqStart * 797779331;
	}

	/**
	 * Holds the same table as applyShapePresetA. The constructor calls applyShapePresetE, so an
	 * edit to one table leaves the others unchanged unless it is repeated there.
	 */
	void applyShapePresetB() {
		switch (this.shapeType * 94384349) {
		case 2:
			this.waveformType = -304555783;
			this.volumeOffset = 0;
			this.amplitude = -158877696;
			this.frequency = 1764497408;
			break;
		case 3:
			this.waveformType = -304555783;
			this.volumeOffset = 0;
			this.amplitude = -158877696;
			this.frequency = -765972480;
			break;
		case 4:
			this.waveformType = -1218223132;
			this.volumeOffset = 0;
			this.amplitude = -158877696;
			this.frequency = 1764497408;
			break;
		case 5:
			this.waveformType = -1218223132;
			this.volumeOffset = 0;
			this.amplitude = -158877696;
			this.frequency = -1531944960;
			break;
		case 6:
			this.waveformType = -913667349;
			this.volumeOffset = -1456005376;
			this.amplitude = 1551033600;
			this.frequency = 1764497408;
			break;
		case 7:
			this.waveformType = -913667349;
			this.volumeOffset = -1456005376;
			this.amplitude = 1551033600;
			this.frequency = -765972480;
			break;
		case 8:
			this.waveformType = -913667349;
			this.volumeOffset = -2023797760;
			this.amplitude = 2068044800;
			this.frequency = 1764497408;
			break;
		case 9:
			this.waveformType = -913667349;
			this.volumeOffset = -2023797760;
			this.amplitude = 2068044800;
			this.frequency = -765972480;
			break;
		case 10:
			this.waveformType = -913667349;
			this.volumeOffset = -888212992;
			this.amplitude = 1034022400;
			this.frequency = 1764497408;
			break;
		case 11:
			this.waveformType = -913667349;
			this.volumeOffset = -888212992;
			this.amplitude = 1034022400;
			this.frequency = -765972480;
			break;
		case 12:
			this.waveformType = -609111566;
			this.volumeOffset = 0;
			this.amplitude = -158877696;
			this.frequency = 1764497408;
			break;
		case 13:
			this.waveformType = -609111566;
			this.volumeOffset = 0;
			this.amplitude = -158877696;
			this.frequency = -1531944960;
			break;
		case 14:
			this.waveformType = -304555783;
			this.volumeOffset = -1456005376;
			this.amplitude = 1551033600;
			this.frequency = 1764497408;
			break;
		case 15:
			this.waveformType = -304555783;
			this.volumeOffset = -888212992;
			this.amplitude = 1034022400;
			this.frequency = -765972480;
			break;
		case 16:
			this.waveformType = -304555783;
			this.volumeOffset = -320420608;
			this.amplitude = 517011200;
			this.frequency = -1531944960;
			break;
		default:
			this.volumeOffset = 0;
			this.waveformType = 0;
			this.amplitude = -158877696;
			this.frequency = 1764497408;
		}

	}

	/**
	 * Holds the same table as applyShapePresetA.
	 */
	void applyShapePresetC() {
		switch (this.shapeType * 94384349) {
		case 2:
			this.waveformType = -304555783;
			this.volumeOffset = 0;
			this.amplitude = -158877696;
			this.frequency = 1764497408;
			break;
		case 3:
			this.waveformType = -304555783;
			this.volumeOffset = 0;
			this.amplitude = -158877696;
			this.frequency = -765972480;
			break;
		case 4:
			this.waveformType = -1218223132;
			this.volumeOffset = 0;
			this.amplitude = -158877696;
			this.frequency = 1764497408;
			break;
		case 5:
			this.waveformType = -1218223132;
			this.volumeOffset = 0;
			this.amplitude = -158877696;
			this.frequency = -1531944960;
			break;
		case 6:
			this.waveformType = -913667349;
			this.volumeOffset = -1456005376;
			this.amplitude = 1551033600;
			this.frequency = 1764497408;
			break;
		case 7:
			this.waveformType = -913667349;
			this.volumeOffset = -1456005376;
			this.amplitude = 1551033600;
			this.frequency = -765972480;
			break;
		case 8:
			this.waveformType = -913667349;
			this.volumeOffset = -2023797760;
			this.amplitude = 2068044800;
			this.frequency = 1764497408;
			break;
		case 9:
			this.waveformType = -913667349;
			this.volumeOffset = -2023797760;
			this.amplitude = 2068044800;
			this.frequency = -765972480;
			break;
		case 10:
			this.waveformType = -913667349;
			this.volumeOffset = -888212992;
			this.amplitude = 1034022400;
			this.frequency = 1764497408;
			break;
		case 11:
			this.waveformType = -913667349;
			this.volumeOffset = -888212992;
			this.amplitude = 1034022400;
			this.frequency = -765972480;
			break;
		case 12:
			this.waveformType = -609111566;
			this.volumeOffset = 0;
			this.amplitude = -158877696;
			this.frequency = 1764497408;
			break;
		case 13:
			this.waveformType = -609111566;
			this.volumeOffset = 0;
			this.amplitude = -158877696;
			this.frequency = -1531944960;
			break;
		case 14:
			this.waveformType = -304555783;
			this.volumeOffset = -1456005376;
			this.amplitude = 1551033600;
			this.frequency = 1764497408;
			break;
		case 15:
			this.waveformType = -304555783;
			this.volumeOffset = -888212992;
			this.amplitude = 1034022400;
			this.frequency = -765972480;
			break;
		case 16:
			this.waveformType = -304555783;
			this.volumeOffset = -320420608;
			this.amplitude = 517011200;
			this.frequency = -1531944960;
			break;
		default:
			this.volumeOffset = 0;
			this.waveformType = 0;
			this.amplitude = -158877696;
			this.frequency = 1764497408;
		}

	}

	/**
	 * Holds the same table as applyShapePresetA.
	 */
	void applyShapePresetD() {
		switch (this.shapeType * 94384349) {
		case 2:
			this.waveformType = -304555783;
			this.volumeOffset = 0;
			this.amplitude = -158877696;
			this.frequency = 1764497408;
			break;
		case 3:
			this.waveformType = -304555783;
			this.volumeOffset = 0;
			this.amplitude = -158877696;
			this.frequency = -765972480;
			break;
		case 4:
			this.waveformType = -1218223132;
			this.volumeOffset = 0;
			this.amplitude = -158877696;
			this.frequency = 1764497408;
			break;
		case 5:
			this.waveformType = -1218223132;
			this.volumeOffset = 0;
			this.amplitude = -158877696;
			this.frequency = -1531944960;
			break;
		case 6:
			this.waveformType = -913667349;
			this.volumeOffset = -1456005376;
			this.amplitude = 1551033600;
			this.frequency = 1764497408;
			break;
		case 7:
			this.waveformType = -913667349;
			this.volumeOffset = -1456005376;
			this.amplitude = 1551033600;
			this.frequency = -765972480;
			break;
		case 8:
			this.waveformType = -913667349;
			this.volumeOffset = -2023797760;
			this.amplitude = 2068044800;
			this.frequency = 1764497408;
			break;
		case 9:
			this.waveformType = -913667349;
			this.volumeOffset = -2023797760;
			this.amplitude = 2068044800;
			this.frequency = -765972480;
			break;
		case 10:
			this.waveformType = -913667349;
			this.volumeOffset = -888212992;
			this.amplitude = 1034022400;
			this.frequency = 1764497408;
			break;
		case 11:
			this.waveformType = -913667349;
			this.volumeOffset = -888212992;
			this.amplitude = 1034022400;
			this.frequency = -765972480;
			break;
		case 12:
			this.waveformType = -609111566;
			this.volumeOffset = 0;
			this.amplitude = -158877696;
			this.frequency = 1764497408;
			break;
		case 13:
			this.waveformType = -609111566;
			this.volumeOffset = 0;
			this.amplitude = -158877696;
			this.frequency = -1531944960;
			break;
		case 14:
			this.waveformType = -304555783;
			this.volumeOffset = -1456005376;
			this.amplitude = 1551033600;
			this.frequency = 1764497408;
			break;
		case 15:
			this.waveformType = -304555783;
			this.volumeOffset = -888212992;
			this.amplitude = 1034022400;
			this.frequency = -765972480;
			break;
		case 16:
			this.waveformType = -304555783;
			this.volumeOffset = -320420608;
			this.amplitude = 517011200;
			this.frequency = -1531944960;
			break;
		default:
			this.volumeOffset = 0;
			this.waveformType = 0;
			this.amplitude = -158877696;
			this.frequency = 1764497408;
		}

	}

	/**
	 * Holds the same table as applyShapePresetA. This is the variant the constructor calls.
	 */
	void applyShapePresetE(byte dummy) {
		switch (this.shapeType * 94384349) {
		case 2:
			this.waveformType = -304555783;
			this.volumeOffset = 0;
			this.amplitude = -158877696;
			this.frequency = 1764497408;
			break;
		case 3:
			this.waveformType = -304555783;
			this.volumeOffset = 0;
			this.amplitude = -158877696;
			this.frequency = -765972480;
			break;
		case 4:
			this.waveformType = -1218223132;
			this.volumeOffset = 0;
			this.amplitude = -158877696;
			this.frequency = 1764497408;
			break;
		case 5:
			this.waveformType = -1218223132;
			this.volumeOffset = 0;
			this.amplitude = -158877696;
			this.frequency = -1531944960;
			break;
		case 6:
			this.waveformType = -913667349;
			this.volumeOffset = -1456005376;
			this.amplitude = 1551033600;
			this.frequency = 1764497408;
			break;
		case 7:
			this.waveformType = -913667349;
			this.volumeOffset = -1456005376;
			this.amplitude = 1551033600;
			this.frequency = -765972480;
			break;
		case 8:
			this.waveformType = -913667349;
			this.volumeOffset = -2023797760;
			this.amplitude = 2068044800;
			this.frequency = 1764497408;
			break;
		case 9:
			this.waveformType = -913667349;
			this.volumeOffset = -2023797760;
			this.amplitude = 2068044800;
			this.frequency = -765972480;
			break;
		case 10:
			this.waveformType = -913667349;
			this.volumeOffset = -888212992;
			this.amplitude = 1034022400;
			this.frequency = 1764497408;
			break;
		case 11:
			this.waveformType = -913667349;
			this.volumeOffset = -888212992;
			this.amplitude = 1034022400;
			this.frequency = -765972480;
			break;
		case 12:
			this.waveformType = -609111566;
			this.volumeOffset = 0;
			this.amplitude = -158877696;
			this.frequency = 1764497408;
			break;
		case 13:
			this.waveformType = -609111566;
			this.volumeOffset = 0;
			this.amplitude = -158877696;
			this.frequency = -1531944960;
			break;
		case 14:
			this.waveformType = -304555783;
			this.volumeOffset = -1456005376;
			this.amplitude = 1551033600;
			this.frequency = 1764497408;
			break;
		case 15:
			this.waveformType = -304555783;
			this.volumeOffset = -888212992;
			this.amplitude = 1034022400;
			this.frequency = -765972480;
			break;
		case 16:
			this.waveformType = -304555783;
			this.volumeOffset = -320420608;
			this.amplitude = 517011200;
			this.frequency = -1531944960;
			break;
		default:
			this.volumeOffset = 0;
			this.waveformType = 0;
			this.amplitude = -158877696;
			this.frequency = 1764497408;
		}

	}

	/**
	 * Does the same computation as updateVolume; only the byte and int arguments passed to the
	 * envelope calls differ.
	 */
	void updateVolumeAlt(int tick, boolean steady) {
		int sample;
		if (!steady) {
			int phase = this.frequency * 544149803 * tick / 50 + -561787819 * this.phaseOffset & 2047;
			switch (this.waveformType * 881617225) {
			case 1:
				sample = (AngleTables.SIN_TABLE[phase << 3] >> 4) + 1024;
				break;
			case 2:
				sample = phase;
				break;
			case 3:
				sample = CapabilityModeSetting.stateTable[phase] >> 1;
				break;
			case 4:
				sample = phase >> 10 << 11;
				break;
			case 5:
				sample = (phase < 1024 ? phase : 2048 - phase) << 1;
				break;
			default:
				sample = 2048;
			}
		} else {
			sample = 2048;
		}

		float weight = (float)((sample * (-151195449 * this.amplitude) >> 11) + 939628635 * this.volumeOffset) / 2048.0F * this.envelope.getCurrentValue((byte) -31);
		this.envelope.setWeightWithArg(weight, (byte) -68);
		this.envelope.updateWithArg(-1378374414);
	}

	/**
	 * Does the same computation as updateVolume, with different arguments passed to the envelope
	 * calls.
	 */
	void updateVolumeAltB(int tick, boolean steady, byte dummy) {
		int sample;
		if (!steady) {
			int phase = this.frequency * 544149803 * tick / 50 + -561787819 * this.phaseOffset & 2047;
			switch (this.waveformType * 881617225) {
			case 1:
				sample = (AngleTables.SIN_TABLE[phase << 3] >> 4) + 1024;
				break;
			case 2:
				sample = phase;
				break;
			case 3:
				sample = CapabilityModeSetting.stateTable[phase] >> 1;
				break;
			case 4:
				sample = phase >> 10 << 11;
				break;
			case 5:
				sample = (phase < 1024 ? phase : 2048 - phase) << 1;
				break;
			default:
				sample = 2048;
			}
		} else {
			sample = 2048;
		}

		float weight = (float)((sample * (-151195449 * this.amplitude) >> 11) + 939628635 * this.volumeOffset) / 2048.0F * this.envelope.getCurrentValue((byte) -14);
		this.envelope.setWeightWithArg(weight, (byte) -98);
		this.envelope.updateWithArg(-151039157);
	}

	/**
	 * Builds the same table as loadWaveTables.
	 */
	static void loadWaveTablesB() {
		CapabilityModeSetting.stateTable = OperandShape.createFilteredPixels(2048, 35, 8, 8, 4, 0.4F, true, 13221738);
	}

	/**
	 * Builds the same table as loadWaveTables.
	 */
	static void loadWaveTablesC() {
		CapabilityModeSetting.stateTable = OperandShape.createFilteredPixels(2048, 35, 8, 8, 4, 0.4F, true, 13221738);
	}

	public ToneOscillator(AbstractRenderer2 context, int scale, Buffer buffer, int shift) {
		// Runs SceneHelper.initColorTable only while the shared stateTable is still null; once the
		// table is set, later constructions skip it.
		if (CapabilityModeSetting.stateTable == null) {
			SceneHelper.initColorTable((byte) 40);
		}

		// The low three bits hold the mode, bits 3 and 4 are separate flags.
		this.channelMode = buffer.getUByte(1889961221) * -493698225;
		this.bit3Set = (this.channelMode * -1794083921 & 8) != 0;
		this.bit4Set = 0 != (this.channelMode * -1794083921 & 16);
		// Keeps only the low three bits as the mode. A first byte of 27 gives bit3Set and bit4Set
		// true and mode 3.
		this.channelMode = -493698225 * (-1794083921 * this.channelMode & 7);
		// The values are read in the order x, z, y, each shifted left by shift; a shift of 2 turns
		// 10 into 40. createEnvelope receives them as x, y, z.
		int x = buffer.getShortLEF((byte) 0) << shift;
		int z = buffer.getShortLEF((byte) 0) << shift;
		int y = buffer.getShortLEF((byte) 0) << shift;
		int pointCount = buffer.getUByte(928051292);
		// A count of 3 gives 7 packed shorts, and the largest byte value 255 gives 511.
		int pointTotal = 1 + pointCount * 2;
		this.envelopePoints = new short[pointTotal];

		// Each point packs a start in the high byte and a length in the low byte, clamped to the table.
		for (int index = 0; index < this.envelopePoints.length; ++index) {
			short packed = (short)buffer.getShortLEF((byte) 0);
			// The short is sign-extended before the unsigned shift, so a negative packed value
			// yields a huge start, which the clamp below pulls to pointTotal − 1.
			int start = packed >>> 8;
			int length = packed & 255;
			if (start >= pointTotal) {
				start = pointTotal - 1;
			}

			// For example, with pointTotal 7 and packed 0x0905, start 9 clamps to 6 and length 5
			// clamps to 7 − 6 = 1, so 0x0601 is stored.
			if (length > pointTotal - start) {
				length = pointTotal - start;
			}

			this.envelopePoints[index] = (short)(start << 8 | length);
		}

		// For pointCount 3 and scale 4 this gives 48 + 8 = 56. At scale 0 the half term is 0, so
		// the radius equals pointCount.
		int radius = (pointCount << scale) + (1 << scale >> 1);
		// Exactly one short is read on either branch: it is used as a palette index when the
		// palette exists, and otherwise as an HSL value whose packed form is masked to 16 bits
		// before the RGB lookup.
		int colour = CounterSource.colourPalette != null ? CounterSource.colourPalette[buffer.getShortLEF((byte) 0)] : ScriptOpHandler.hslToRgb[ModelConfig.packHslColor(buffer.getShortLEF((byte) 0), 930739575) & '\uffff'];
		int shapeFlags = buffer.getUByte(1796843935);
		this.shapeType = 1312302965 * (shapeFlags & 31);
		// The top three bits become a multiple of 256 in 0..1792. A shape byte of 165 gives shape
		// bits 5 and offset 160 << 3 = 1280.
		this.phaseOffset = -724381443 * ((shapeFlags & 224) << 3);
		// For shape 31 the preset is skipped, so waveformType, amplitude, volumeOffset and
		// frequency stay 0. updateVolume then computes weight 0 until setEnvelopeParams sets them.
		if (31 != this.shapeType * 94384349) {
			this.applyShapePresetE((byte) 43);
		}

		// This is the last value read from the buffer; the envelope is created only after it.
		this.durationTicks = buffer.getSignedShort(1409323198) * 509639813;
		this.initToneFromSynth(context, x, y, z, radius, colour, (byte) 113);
	}

	/**
	 * Returns null, not an empty map, for a null or empty array.
	 */
	public static Map mapByKey(VarDefinitionProvider[] entries, int dummy) {
		if (null != entries && entries.length != 0) {
			Map map = new HashMap();
			VarDefinitionProvider[] array = entries;

			for (int index = 0; index < array.length; ++index) {
				VarDefinitionProvider entry = array[index];
				// Keys each entry by its domain field. A later entry with the same domain replaces
				// the earlier one, and a null element throws when its domain is read.
				map.put(entry.domain, entry);
			}

			return map;
		} else {
			return null;
		}
	}

	static final void popIntStackSlot(ScriptState state, int dummy) {
		// Shrinks intStackSize by the same step pushPlayerNameOrEmpty uses to pop its index,
		// discarding that value unread.
		state.intStackSize -= 1573196861;
	}

	static final void pushPlayerNameOrEmpty(ScriptState state, int dummy) {
		// Pops the index from the top of the int stack.
		int index = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
		// The name is pushed only when listState is 2 and the index is below entryCount; otherwise
		// an empty string is pushed. Either way the object stack grows and the value lands in its
		// new top slot.
		if (1268953807 * client.listState == 2 && index < client.entryCount * -1159569307) {
			state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = client.listEntries[index].name;
		} else {
			state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = "";
		}

	}
}
