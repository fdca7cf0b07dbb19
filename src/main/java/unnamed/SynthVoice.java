/*
 * Generates tiling two-dimensional gradient noise in 12-bit fixed point, where 4096 stands for
 * 1.0, summed over octaves and produced one row of samples per call. prepareWave builds the hash
 * table in waveform, fills per-octave amplitudes and frequencies through initHarmonics, and trims
 * quiet trailing octaves. A render method then turns a row index and each column into coordinates
 * through SynthConfig's static row and column tables, and lerpWave blends the four corner
 * gradients of the cell around each point. Settings are stored in fields multiplied by fixed
 * constants, and every read multiplies again, so only those products reach the arithmetic. The
 * static renderSingle and renderBlocks helpers follow the order the code relies on: set fields,
 * prepareWave, SynthConfig.setSize, then render each row.
 */
package unnamed;

public class SynthVoice extends CodecBase {

	/**
	 * Starts with a 512-entry table, which covers lerpWave's highest index of 510, plus default
	 * settings. amplitudes and frequencies stay null until initHarmonics runs, so prepareWave must
	 * be called before any render method.
	 */
	SynthVoice() {
		super(0, true);
		try {
			waveform = new byte[512];
			waveIndex = 0;
			phaseIncrement = -858061196;
			period = -112007716;
			harmonicCount = -2007104332;
			decay = -1487052418;
			interpolate = true;
		} catch (RuntimeException e) {
			// Any runtime failure is rethrown through ErrorReporter.wrap with a label naming the
			// constructor, and the methods below that use try do the same with their own labels.
			throw ErrorReporter.wrap(e, new StringBuilder().append("asf.<init>(").append(')').toString());
		}
	}

	/**
	 * Fills out with one row of summed-octave noise. midiPeriod picks the row in
	 * SynthConfig.rowPositions, and out must hold at least the working column count. When several
	 * octaves are active and the first is quiet, the later octaves add onto whatever out already
	 * held.
	 */
	void renderNote(int midiPeriod, int[] out) {
		// Row coordinate before octave scaling is the working period times the row's position.
		// Each octave then multiplies it by its own frequency.
		final int midiNoteFrameLength = this.period * -1800933305 * SynthConfig.rowPositions[midiPeriod];
		// With one octave this shortcut writes every entry directly and skips the silence test, so
		// even a tiny amplitude is rendered.
		if(1911256741 * this.harmonicCount == 1) {
			final short harmonicAmplitude = this.amplitudes[0];
			// Octave frequency in 12-bit fixed point, so frequency 2 becomes 8192.
			final int harmonicPeriodScaled = this.frequencies[0] << 12;
			// Row wrap length for this octave. With frequency 2 and a working period of 4 it is
			// (8192*4)>>12 = 8 cells.
			final int fullPeriod = (harmonicPeriodScaled * (this.period * -1800933305)) >> 12;
			// Column wrap length for this octave, handed to lerpWave as its wrap limit.
			final int periodRemainder = (harmonicPeriodScaled * (phaseIncrement * 1208011957)) >> 12;
			// Row coordinate with 12 fractional bits. Frequency 8192 and a frame length of 3000
			// give (8192*3000)>>12 = 6000, which is cell 1 with fraction 1904.
			final int stepPos = (harmonicPeriodScaled * midiNoteFrameLength) >> 12;
			int stepNumber = stepPos >> 12;
			int nextStepNumber = stepNumber + 1;
			// Only the upper neighbour wraps: once it reaches the wrap length it goes back to row
			// cell 0, so the pattern repeats every fullPeriod cells.
			if(nextStepNumber >= fullPeriod) {
				nextStepNumber = SynthVoice.startIndex;
			}
			final int fractionalPart = stepPos & 0xFFF;
			// Row blend weight read from SineTable.fade, which needs 4096 entries because the
			// fraction spans 0 to 4095.
			final int fractionalPartCos = SineTable.fade[fractionalPart];
			// Hash of each row cell, masked to 0..255. lerpWave adds a column cell of at most 255
			// to it, so waveform needs at least 511 entries.
			final int waveIdx1 = 0xFF & this.waveform[stepNumber & 0xFF];
			final int waveIdx2 = 0xFF & this.waveform[nextStepNumber & 0xFF];
			// With interpolate set, the signed result is scaled by the amplitude, halved and
			// raised by 2048. A scaled value of 1000 is stored as 500 + 2048 = 2548.
			if(this.interpolate) {
				for(int n = 0; n < SynthConfig.columnCount * -300535439; ++n) {
					// Column coordinate: octave frequency times the working column scale times the
					// column's position, keeping 12 fractional bits. All of these are 32-bit int
					// products, so they wrap around if they grow too large.
					final int phaseStep = (harmonicPeriodScaled * (SynthConfig.columnPositions[n] * (1208011957 * phaseIncrement))) >> 12;
					final int waveLerpSeed = 2102976799;
					out[n] = ((lerpWave(phaseStep, fractionalPart, waveIdx1, waveIdx2, fractionalPartCos, periodRemainder, waveLerpSeed) * harmonicAmplitude >> 12) >> 1) + 2048;
				}
			}
			else {
				// Without interpolate the amplitude-scaled value is stored signed, with no offset.
				for(int n = 0; n < SynthConfig.columnCount * -300535439; ++n) {
					final int phaseStep = (SynthConfig.columnPositions[n] * (1208011957 * phaseIncrement) * harmonicPeriodScaled) >> 12;
					final int waveLerpSeed = 1301013876;
					out[n] = (harmonicAmplitude * lerpWave(phaseStep, fractionalPart, waveIdx1, waveIdx2, fractionalPartCos, periodRemainder, waveLerpSeed)) >> 12;
				}
			}
		} else {
			final short harmonicAmplitude = this.amplitudes[0];
			// An octave whose amplitude lies within ±8 is skipped entirely, so the first octave
			// overwrites out only when it passes this test.
			if(harmonicAmplitude > SynthVoice.silenceThreshold || harmonicAmplitude < -SynthVoice.silenceThreshold) {
				final int harmonicPeriodScaled = this.frequencies[0] << 12;
				final int fullPeriod = (harmonicPeriodScaled * (period * -1800933305)) >> 12;
				final int periodRemainder = (harmonicPeriodScaled * (1208011957 * phaseIncrement)) >> 12;
				final int stepPos = (harmonicPeriodScaled * midiNoteFrameLength) >> 12;
				int stepNumber = stepPos >> 12;
				int nextStepNumber = stepNumber + 1;
				if(nextStepNumber >= fullPeriod) {
					nextStepNumber = SynthVoice.startIndex;
				}
				final int fractionalPart = stepPos & 0xFFF;
				final int fractionalPartCos = SineTable.fade[fractionalPart];
				final int waveIdx1 = 0xFF & this.waveform[stepNumber & 0xFF];
				final int waveIdx2 = 0xFF & this.waveform[nextStepNumber & 0xFF];
				for(int n = 0; n < -300535439 * SynthConfig.columnCount; ++n) {
					int phaseStep = (phaseIncrement * 1208011957 * SynthConfig.columnPositions[n] * harmonicPeriodScaled) >> 12;
					int lerpOutput = lerpWave(phaseStep, fractionalPart, waveIdx1, waveIdx2,
											  fractionalPartCos, periodRemainder, 1835814634) * harmonicAmplitude;
					out[n] = lerpOutput >> 12;
				}
			}
			// Adds each remaining octave on top of out, starting at index 1 because octave 0 was
			// handled above.
			for(int sAlter = 1; sAlter < this.harmonicCount * 1911256741; ++sAlter) {
				short modAmp = this.amplitudes[sAlter];
				if(modAmp > SynthVoice.silenceThreshold || modAmp < -SynthVoice.silenceThreshold) {
					final int fs = this.frequencies[sAlter] << 12;
					final int fullPeriod = ((period * -1800933305) * fs) >> 12;
					final int periodRemainder = (phaseIncrement * 1208011957 * fs) >> 12;
					final int stepPos = (fs * midiNoteFrameLength) >> 12;
					final int stepNumber = stepPos >> 12;
					int nextStepNumber = 1 + stepNumber;
					if(nextStepNumber >= fullPeriod) {
						nextStepNumber = SynthVoice.startIndex;
					}
					final int fractionalPart = stepPos & 0xFFF;
					final int fractionalPartCos = SineTable.fade[fractionalPart];
					final int waveIdx1 = 0xFF & this.waveform[stepNumber & 0xFF];
					final int waveIdx2 = 0xFF & this.waveform[nextStepNumber & 0xFF];
					int phaseStep;
					// Only the last octave, and only when interpolate is set, halves the running
					// sum plus its own value and adds 2048. If that octave is quiet, the row stays
					// signed.
					if(this.interpolate && this.harmonicCount * 1911256741 - 1 == sAlter) {
						for(int si = 0; si < -300535439 * SynthConfig.columnCount; ++si) {
							phaseStep = (fs * (1208011957 * phaseIncrement * SynthConfig.columnPositions[si])) >> 12;
							final int scaledLerp = (modAmp * lerpWave(phaseStep, fractionalPart, waveIdx1, waveIdx2,
															  fractionalPartCos, periodRemainder, 2069421132)) >> 12;
							out[si] = 2048 + ((scaledLerp + out[si]) >> 1);
						}
					} else {
						for(int si = 0; si < SynthConfig.columnCount * -300535439; ++si) {
							phaseStep =
							(fs * (SynthConfig.columnPositions[si] * (phaseIncrement * 1208011957))) >> 12;
							int lerpResult = lerpWave(phaseStep, fractionalPart, waveIdx1, waveIdx2,
													  fractionalPartCos, periodRemainder, 2142749271);
							// The shift binds after the multiplication, so the whole product
							// modAmp*lerpResult is shifted by 12 before it is added.
							out[si] += modAmp * lerpResult >> 12;
						}
					}
				}
			}
		}
	}

	/**
	 * Uses the same arithmetic as renderNote and gives the same row for the same midiPeriod and
	 * settings.
	 */
	void renderNoteAlt(int midiPeriod, int[] out) {
		final int midiNoteFrameLength = this.period * -1800933305 * SynthConfig.rowPositions[midiPeriod];
		if(1911256741 * this.harmonicCount == 1) {
			final short harmonicAmplitude = this.amplitudes[0];
			final int harmonicPeriodScaled = this.frequencies[0] << 12;
			final int fullPeriod = (harmonicPeriodScaled * (this.period * -1800933305)) >> 12;
			final int periodRemainder = (harmonicPeriodScaled * (phaseIncrement * 1208011957)) >> 12;
			final int stepPos = (harmonicPeriodScaled * midiNoteFrameLength) >> 12;
			int stepNumber = stepPos >> 12;
			int nextStepNumber = stepNumber + 1;
			if(nextStepNumber >= fullPeriod) {
				nextStepNumber = SynthVoice.startIndex;
			}
			final int fractionalPart = stepPos & 0xFFF;
			final int fractionalPartCos = SineTable.fade[fractionalPart];
			final int waveIdx1 = 0xFF & this.waveform[stepNumber & 0xFF];
			final int waveIdx2 = 0xFF & this.waveform[nextStepNumber & 0xFF];
			if(this.interpolate) {
				for(int n = 0; n < SynthConfig.columnCount * -300535439; ++n) {
					final int phaseStep = (harmonicPeriodScaled * (SynthConfig.columnPositions[n] * (1208011957 * phaseIncrement))) >> 12;
					final int waveLerpSeed = 1626272603;
					out[n] = ((lerpWave(phaseStep, fractionalPart, waveIdx1, waveIdx2, fractionalPartCos, periodRemainder, waveLerpSeed) * harmonicAmplitude >> 12) >> 1) + 2048;
				}
			}
			else {
				for(int n = 0; n < SynthConfig.columnCount * -300535439; ++n) {
					final int phaseStep = (SynthConfig.columnPositions[n] * (1208011957 * phaseIncrement) * harmonicPeriodScaled) >> 12;
					final int waveLerpSeed = 1992641325;
					out[n] = (harmonicAmplitude * lerpWave(phaseStep, fractionalPart, waveIdx1, waveIdx2, fractionalPartCos, periodRemainder, waveLerpSeed)) >> 12;
				}
			}
		} else {
			final short harmonicAmplitude = this.amplitudes[0];
			if(harmonicAmplitude > SynthVoice.silenceThreshold || harmonicAmplitude < -SynthVoice.silenceThreshold) {
				final int harmonicPeriodScaled = this.frequencies[0] << 12;
				final int fullPeriod = (harmonicPeriodScaled * (period * -1800933305)) >> 12;
				final int periodRemainder = (harmonicPeriodScaled * (1208011957 * phaseIncrement)) >> 12;
				final int stepPos = (harmonicPeriodScaled * midiNoteFrameLength) >> 12;
				int stepNumber = stepPos >> 12;
				int nextStepNumber = stepNumber + 1;
				if(nextStepNumber >= fullPeriod) {
					nextStepNumber = SynthVoice.startIndex;
				}
				final int fractionalPart = stepPos & 0xFFF;
				final int fractionalPartCos = SineTable.fade[fractionalPart];
				final int waveIdx1 = 0xFF & this.waveform[stepNumber & 0xFF];
				final int waveIdx2 = 0xFF & this.waveform[nextStepNumber & 0xFF];
				for(int n = 0; n < -300535439 * SynthConfig.columnCount; ++n) {
					int phaseStep = (phaseIncrement * 1208011957 * SynthConfig.columnPositions[n] * harmonicPeriodScaled) >> 12;
					int lerpOutput = lerpWave(phaseStep, fractionalPart, waveIdx1, waveIdx2,
											  fractionalPartCos, periodRemainder, 1598394396) * harmonicAmplitude;
					out[n] = lerpOutput >> 12;
				}
			}
			for(int sAlter = 1; sAlter < this.harmonicCount * 1911256741; ++sAlter) {
				short modAmp = this.amplitudes[sAlter];
				if(modAmp > SynthVoice.silenceThreshold || modAmp < -SynthVoice.silenceThreshold) {
					final int fs = this.frequencies[sAlter] << 12;
					final int fullPeriod = ((period * -1800933305) * fs) >> 12;
					final int periodRemainder = (phaseIncrement * 1208011957 * fs) >> 12;
					final int stepPos = (fs * midiNoteFrameLength) >> 12;
					final int stepNumber = stepPos >> 12;
					int nextStepNumber = 1 + stepNumber;
					if(nextStepNumber >= fullPeriod) {
						nextStepNumber = SynthVoice.startIndex;
					}
					final int fractionalPart = stepPos & 0xFFF;
					final int fractionalPartCos = SineTable.fade[fractionalPart];
					final int waveIdx1 = 0xFF & this.waveform[stepNumber & 0xFF];
					final int waveIdx2 = 0xFF & this.waveform[nextStepNumber & 0xFF];
					int phaseStep;
					if(this.interpolate && this.harmonicCount * 1911256741 - 1 == sAlter) {
						for(int si = 0; si < -300535439 * SynthConfig.columnCount; ++si) {
							phaseStep = (fs * (1208011957 * phaseIncrement * SynthConfig.columnPositions[si])) >> 12;
							final int scaledLerp = (modAmp * lerpWave(phaseStep, fractionalPart, waveIdx1, waveIdx2,
															  fractionalPartCos, periodRemainder, 1263029217)) >> 12;
							out[si] = 2048 + ((scaledLerp + out[si]) >> 1);
						}
					} else {
						for(int si = 0; si < SynthConfig.columnCount * -300535439; ++si) {
							phaseStep =
							(fs * (SynthConfig.columnPositions[si] * (phaseIncrement * 1208011957))) >> 12;
							int lerpResult = lerpWave(phaseStep, fractionalPart, waveIdx1, waveIdx2,
													  fractionalPartCos, periodRemainder, 1682783927);
							out[si] += modAmp * lerpResult >> 12;
						}
					}
				}
			}
		}
	}

	static final boolean enabled = true;

	/**
	 * Per-octave amplitude in 12-bit fixed point, with 4096 meaning full strength and index 0 the
	 * base octave. Its length must be at least the working harmonic count.
	 */
	short[] amplitudes;

	/**
	 * Per-octave frequency multiplier, set to powers of two by initHarmonics. Each render shifts
	 * it left by 12 bits.
	 */
	short[] frequencies;

	final static int fadeShift = 4;

	static final int harmonicLimit = 4;

	final static int scaleFactor = 1638;

	/**
	 * Hash table whose entries serve two roles. The low two bits of an entry pick a corner
	 * gradient, and the full byte (0..255) of an entry indexed by a row cell becomes the offset
	 * for that row's column lookups.
	 */
	byte[] waveform;

	/**
	 * Passed, times a constant, to SynthConfig.permutation to choose the table that prepareWave
	 * builds.
	 */
	int waveIndex;

	/**
	 * Its working value scales column positions into the column coordinate and sets the column
	 * wrap length.
	 */
	int phaseIncrement;

	/**
	 * Its working value scales row positions into the row coordinate and sets the row wrap length.
	 */
	int period;

	/**
	 * Its working value is the number of octaves each render sums. prepareWave adjusts it for
	 * trailing quiet octaves.
	 */
	int harmonicCount;

	/**
	 * Its working value is the amplitude ratio between neighbouring octaves in 12-bit fixed point.
	 * When it is positive, initHarmonics rebuilds amplitudes from it.
	 */
	int decay;

	/**
	 * Chooses the output form: when set, the values end up halved and offset by 2048; when clear,
	 * they stay signed.
	 */
	boolean interpolate;

	/**
	 * Cell index that a neighbour wraps to when it reaches a wrap length.
	 */
	final static int startIndex = 0;

	/**
	 * Octaves whose amplitude lies within ±8 are skipped while rendering and trimmed from the end
	 * by prepareWave.
	 */
	final static int silenceThreshold = 8;

	void renderNoteB(int midiPeriod, int[] out) {
		final int midiNoteFrameLength = this.period * -1800933305 * SynthConfig.rowPositions[midiPeriod];
		if(1911256741 * this.harmonicCount == 1) {
			final short harmonicAmplitude = this.amplitudes[0];
			final int harmonicPeriodScaled = this.frequencies[0] << 12;
			final int fullPeriod = (harmonicPeriodScaled * (this.period * -1800933305)) >> 12;
			final int periodRemainder = (harmonicPeriodScaled * (phaseIncrement * 1208011957)) >> 12;
			final int stepPos = (harmonicPeriodScaled * midiNoteFrameLength) >> 12;
			int stepNumber = stepPos >> 12;
			int nextStepNumber = stepNumber + 1;
			if(nextStepNumber >= fullPeriod) {
				nextStepNumber = SynthVoice.startIndex;
			}
			final int fractionalPart = stepPos & 0xFFF;
			final int fractionalPartCos = SineTable.fade[fractionalPart];
			final int waveIdx1 = 0xFF & this.waveform[stepNumber & 0xFF];
			final int waveIdx2 = 0xFF & this.waveform[nextStepNumber & 0xFF];
			if(this.interpolate) {
				for(int n = 0; n < SynthConfig.columnCount * -300535439; ++n) {
					final int phaseStep = (harmonicPeriodScaled * (SynthConfig.columnPositions[n] * (1208011957 * phaseIncrement))) >> 12;
					final int waveLerpSeed = 1475408487;
					out[n] = ((lerpWave(phaseStep, fractionalPart, waveIdx1, waveIdx2, fractionalPartCos, periodRemainder, waveLerpSeed) * harmonicAmplitude >> 12) >> 1) + 2048;
				}
			}
			else {
				for(int n = 0; n < SynthConfig.columnCount * -300535439; ++n) {
					final int phaseStep = (SynthConfig.columnPositions[n] * (1208011957 * phaseIncrement) * harmonicPeriodScaled) >> 12;
					final int waveLerpSeed = 2105184608;
					out[n] = (harmonicAmplitude * lerpWave(phaseStep, fractionalPart, waveIdx1, waveIdx2, fractionalPartCos, periodRemainder, waveLerpSeed)) >> 12;
				}
			}
		} else {
			final short harmonicAmplitude = this.amplitudes[0];
			if(harmonicAmplitude > SynthVoice.silenceThreshold || harmonicAmplitude < -SynthVoice.silenceThreshold) {
				final int harmonicPeriodScaled = this.frequencies[0] << 12;
				final int fullPeriod = (harmonicPeriodScaled * (period * -1800933305)) >> 12;
				final int periodRemainder = (harmonicPeriodScaled * (1208011957 * phaseIncrement)) >> 12;
				final int stepPos = (harmonicPeriodScaled * midiNoteFrameLength) >> 12;
				int stepNumber = stepPos >> 12;
				int nextStepNumber = stepNumber + 1;
				if(nextStepNumber >= fullPeriod) {
					nextStepNumber = SynthVoice.startIndex;
				}
				final int fractionalPart = stepPos & 0xFFF;
				final int fractionalPartCos = SineTable.fade[fractionalPart];
				final int waveIdx1 = 0xFF & this.waveform[stepNumber & 0xFF];
				final int waveIdx2 = 0xFF & this.waveform[nextStepNumber & 0xFF];
				for(int n = 0; n < -300535439 * SynthConfig.columnCount; ++n) {
					int phaseStep = (phaseIncrement * 1208011957 * SynthConfig.columnPositions[n] * harmonicPeriodScaled) >> 12;
					int lerpOutput = lerpWave(phaseStep, fractionalPart, waveIdx1, waveIdx2,
											  fractionalPartCos, periodRemainder, 1766978281) * harmonicAmplitude;
					out[n] = lerpOutput >> 12;
				}
			}
			for(int sAlter = 1; sAlter < this.harmonicCount * 1911256741; ++sAlter) {
				short modAmp = this.amplitudes[sAlter];
				if(modAmp > SynthVoice.silenceThreshold || modAmp < -SynthVoice.silenceThreshold) {
					final int fs = this.frequencies[sAlter] << 12;
					final int fullPeriod = ((period * -1800933305) * fs) >> 12;
					final int periodRemainder = (phaseIncrement * 1208011957 * fs) >> 12;
					final int stepPos = (fs * midiNoteFrameLength) >> 12;
					final int stepNumber = stepPos >> 12;
					int nextStepNumber = 1 + stepNumber;
					if(nextStepNumber >= fullPeriod) {
						nextStepNumber = SynthVoice.startIndex;
					}
					final int fractionalPart = stepPos & 0xFFF;
					final int fractionalPartCos = SineTable.fade[fractionalPart];
					final int waveIdx1 = 0xFF & this.waveform[stepNumber & 0xFF];
					final int waveIdx2 = 0xFF & this.waveform[nextStepNumber & 0xFF];
					int phaseStep;
					if(this.interpolate && this.harmonicCount * 1911256741 - 1 == sAlter) {
						for(int si = 0; si < -300535439 * SynthConfig.columnCount; ++si) {
							phaseStep = (fs * (1208011957 * phaseIncrement * SynthConfig.columnPositions[si])) >> 12;
							final int scaledLerp = (modAmp * lerpWave(phaseStep, fractionalPart, waveIdx1, waveIdx2,
															  fractionalPartCos, periodRemainder, 2118950471)) >> 12;
							out[si] = 2048 + ((scaledLerp + out[si]) >> 1);
						}
					} else {
						for(int si = 0; si < SynthConfig.columnCount * -300535439; ++si) {
							phaseStep =
							(fs * (SynthConfig.columnPositions[si] * (phaseIncrement * 1208011957))) >> 12;
							int lerpResult = lerpWave(phaseStep, fractionalPart, waveIdx1, waveIdx2,
													  fractionalPartCos, periodRemainder, 2005857173);
							out[si] += modAmp * lerpResult >> 12;
						}
					}
				}
			}
		}
	}

	// Blends the gradient values of the four corners around the position.
	int lerpWave(int harmonicLerpPosStepsize,
				 int fallofFactor,
				 int waveform0Offset,
				 int waveform1Offset,
				 int scaledFallOffFactor,
				 int normalizedSampleLength,
				 int unused) {
		// Takes a column coordinate with 12 fractional bits, the row fraction (0..4095), the
		// hashes of the lower and upper row cells, the row blend weight and the column wrap
		// length. It blends along the column first and then along the row.
		try {
			int harmonicDelta = harmonicLerpPosStepsize >> 12;
			int harmonicDeltaPlus1 = harmonicDelta + 1;
			// As with rows, only the right-hand neighbour wraps, back to cell 0, so the column
			// pattern repeats every normalizedSampleLength cells.
			if(harmonicDeltaPlus1 >= normalizedSampleLength) {
				harmonicDeltaPlus1 = SynthVoice.startIndex;
			}
			// The arithmetic shift and mask also split negative coordinates: -1 gives cell -1,
			// masked to 255, with fraction 4095.
			int curFallOff = harmonicLerpPosStepsize & 0xFFF;
			int deltaIndex = harmonicDelta & 0xFF;
			int deltaPlus1Index = harmonicDeltaPlus1 & 0xFF;
			// Offsets measured from the far corners are the fraction minus 4096, so they lie in
			// -4096..-1.
			int curFallOffMinusOne = curFallOff - 4096;
			int fallOffFactor2 = fallofFactor - 4096;
			int sintblCur = SineTable.fade[curFallOff];
			// The low two bits choose the gradient. Type 0 adds the column and row offsets, 1
			// takes row minus column, 2 takes column minus row, and 3 takes the negated sum. For
			// type 0 at column offset 1024 and row offset 2048 the corner value is 3072.
			int type00 = this.waveform[waveform0Offset + deltaIndex] & 3;
			int corner00;
			if(type00 <= 1) {
				corner00 = type00 == 0 ? fallofFactor + curFallOff : fallofFactor - curFallOff;
			} else {
				corner00 = 2 == type00 ? curFallOff - fallofFactor : -curFallOff - fallofFactor;
			}
			int type01 = this.waveform[deltaPlus1Index + waveform0Offset] & 3;
			int corner01;
			if(type01 <= 1) {
				corner01 = type01 == 0 ? fallofFactor + curFallOffMinusOne : fallofFactor - curFallOffMinusOne;
			} else {
				corner01 = type01 == 2 ? curFallOffMinusOne - fallofFactor : -curFallOffMinusOne - fallofFactor;
			}
			// Blends the two lower corners using the column weight, read as a value over 4096.
			int row0 = (sintblCur * (corner01 - corner00) >> 12) + corner00;
			// The upper row uses the row offset minus 4096, so a row fraction of 1000 becomes
			// -3096.
			int type10 = this.waveform[deltaIndex + waveform1Offset] & 3;
			int corner10;
			if(type10 <= 1) {
				corner10 = 0 == type10 ? curFallOff + fallOffFactor2 : fallOffFactor2 - curFallOff;
			} else {
				corner10 = type10 == 2 ? curFallOff - fallOffFactor2 : -curFallOff - fallOffFactor2;
			}
			int type11 = this.waveform[waveform1Offset + deltaPlus1Index] & 3;
			int corner11;
			if(type11 <= 1) {
				corner11 = type11 == 0 ? fallOffFactor2 + curFallOffMinusOne : fallOffFactor2 - curFallOffMinusOne;
			} else {
				corner11 = type11 == 2 ? curFallOffMinusOne - fallOffFactor2 : -curFallOffMinusOne - fallOffFactor2;
			}
			// Blends the upper corners the same way, then moves from the lower row toward the
			// upper one by scaledFallOffFactor/4096.
			return row0 + (scaledFallOffFactor * (corner10 + (sintblCur * (corner11 - corner10) >> 12) - row0) >> 12);
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("asf.i(").append(')').toString());
		}
	}

	/**
	 * Builds the per-octave tables. When the working decay is positive, or no amplitudes exist
	 * yet, octave h gets amplitude pow(decay/4096, h)*4096 and frequency 2^h. A working decay of
	 * 2048 gives amplitudes 4096, 2048, 1024, 512 and frequencies 1, 2, 4, 8.
	 */
	void initHarmonics(int unused) {
		try {
			// A working decay of zero with no prior amplitudes gives 4096 for octave 0 and 0 for
			// every other octave, since Math.pow(0, 0) is 1.
			if(406312589 * this.decay > 0 || this.amplitudes == null) {
				this.amplitudes = new short[1911256741 * this.harmonicCount];
				this.frequencies = new short[1911256741 * this.harmonicCount];
				for(int harmonic = 0; harmonic < this.harmonicCount * 1911256741; ++harmonic) {
					// The (short) casts keep only 16 bits. Frequencies stay exact through octave
					// 14, and amplitudes stay exact only while under 32768, which a working decay
					// above 4096 can exceed.
					this.amplitudes[harmonic] = (short)(int)(Math.pow(this.decay * 406312589 / 4096.0F, harmonic) * 4096.0);
					this.frequencies[harmonic] = (short)(int)Math.pow(2.0, harmonic);
				}
			} else if(this.amplitudes != null && this.amplitudes.length == this.harmonicCount * 1911256741) {
				this.frequencies = new short[1911256741 * this.harmonicCount];
				for(int harmonic = 0; harmonic < 1911256741 * this.harmonicCount; ++harmonic) {
					this.frequencies[harmonic] = (short)(int)Math.pow(2.0, harmonic);
				}
			}
			return;
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("asf.h(").append(')').toString());
		}
	}

	/**
	 * Builds the hash table and the octave tables, then walks down from the last octave and
	 * adjusts harmonicCount for each trailing octave within ±8 until it meets an audible one.
	 * Octave 0 is never examined. With working decay 2048, octave 9 has amplitude 8 and is
	 * trimmed, while octave 8 at 16 stops the walk.
	 */
	void prepareWave(int unused) {
		try {
			// The table needs at least 511 entries because the render code indexes it up to 510.
			this.waveform = SynthConfig.permutation(1309219039 * this.waveIndex, (byte)-40);
			this.initHarmonics(-1150601968);
			// drop trailing harmonics that are too quiet to be heard
			for(int harmonic = 1911256741 * this.harmonicCount - 1; harmonic >= 1; --harmonic) {
				// The arrays keep their full length and only the count changes. A later
				// initHarmonics call with non-positive decay therefore sees the lengths differ and
				// changes nothing.
				short harmonicAmplitude = this.amplitudes[harmonic];
				if(harmonicAmplitude > SynthVoice.silenceThreshold || harmonicAmplitude < -SynthVoice.silenceThreshold) {
					break;
				}
				this.harmonicCount -= -501776083;
			}
			return;
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("asf.u(").append(')').toString());
		}
	}

	/**
	 * Follows the same steps as prepareWave, with a different byte argument to
	 * SynthConfig.permutation and no exception wrapping.
	 */
	void prepareWaveB() {
		this.waveform = SynthConfig.permutation(1309219039 * this.waveIndex, (byte)79);
		this.initHarmonics(-1150601968);
		for(int harmonic = 1911256741 * this.harmonicCount - 1; harmonic >= 1; --harmonic) {
			short harmonicAmplitude = this.amplitudes[harmonic];
			if(harmonicAmplitude > SynthVoice.silenceThreshold || harmonicAmplitude < -SynthVoice.silenceThreshold) {
				break;
			}
			this.harmonicCount -= -501776083;
		}
	}

	/**
	 * Follows the same steps as prepareWave, with a different byte argument to
	 * SynthConfig.permutation and no exception wrapping.
	 */
	void prepareWaveC() {
		this.waveform = SynthConfig.permutation(1309219039 * this.waveIndex, (byte)-73);
		this.initHarmonics(-1150601968);
		for(int harmonic = 1911256741 * this.harmonicCount - 1; harmonic >= 1; --harmonic) {
			short harmonicAmplitude = this.amplitudes[harmonic];
			if(harmonicAmplitude > SynthVoice.silenceThreshold || harmonicAmplitude < -SynthVoice.silenceThreshold) {
				break;
			}
			this.harmonicCount -= -501776083;
		}
	}

	/**
	 * Works like initHarmonics but without the null test. With a non-positive working decay and no
	 * amplitudes, nothing is built and amplitudes stays null.
	 */
	void initHarmonicsB() {
		if(406312589 * this.decay > 0) {
			this.amplitudes = new short[1911256741 * this.harmonicCount];
			this.frequencies = new short[1911256741 * this.harmonicCount];
			for(int harmonic = 0; harmonic < this.harmonicCount * 1911256741; ++harmonic) {
				this.amplitudes[harmonic] = (short)(int)(Math.pow(this.decay * 406312589 / 4096.0F, harmonic) * 4096.0);
				this.frequencies[harmonic] = (short)(int)Math.pow(2.0, harmonic);
			}
		} else if(this.amplitudes != null && this.amplitudes.length == this.harmonicCount * 1911256741) {
			this.frequencies = new short[1911256741 * this.harmonicCount];
			for(int harmonic = 0; harmonic < 1911256741 * this.harmonicCount; ++harmonic) {
				this.frequencies[harmonic] = (short)(int)Math.pow(2.0, harmonic);
			}
		}
	}

	/**
	 * Performs the same steps as initHarmonicsB, including leaving amplitudes null when decay is
	 * non-positive and none exist.
	 */
	void initHarmonicsC() {
		if(406312589 * this.decay > 0) {
			this.amplitudes = new short[1911256741 * this.harmonicCount];
			this.frequencies = new short[1911256741 * this.harmonicCount];
			for(int harmonic = 0; harmonic < this.harmonicCount * 1911256741; ++harmonic) {
				this.amplitudes[harmonic] = (short)(int)(Math.pow(this.decay * 406312589 / 4096.0F, harmonic) * 4096.0);
				this.frequencies[harmonic] = (short)(int)Math.pow(2.0, harmonic);
			}
		} else if(this.amplitudes != null && this.amplitudes.length == this.harmonicCount * 1911256741) {
			this.frequencies = new short[1911256741 * this.harmonicCount];
			for(int harmonic = 0; harmonic < 1911256741 * this.harmonicCount; ++harmonic) {
				this.frequencies[harmonic] = (short)(int)Math.pow(2.0, harmonic);
			}
		}
	}

	/**
	 * Performs the same steps as initHarmonicsB, including leaving amplitudes null when decay is
	 * non-positive and none exist.
	 */
	void initHarmonicsD() {
		if(406312589 * this.decay > 0) {
			this.amplitudes = new short[1911256741 * this.harmonicCount];
			this.frequencies = new short[1911256741 * this.harmonicCount];
			for(int harmonic = 0; harmonic < this.harmonicCount * 1911256741; ++harmonic) {
				this.amplitudes[harmonic] = (short)(int)(Math.pow(this.decay * 406312589 / 4096.0F, harmonic) * 4096.0);
				this.frequencies[harmonic] = (short)(int)Math.pow(2.0, harmonic);
			}
		} else if(this.amplitudes != null && this.amplitudes.length == this.harmonicCount * 1911256741) {
			this.frequencies = new short[1911256741 * this.harmonicCount];
			for(int harmonic = 0; harmonic < 1911256741 * this.harmonicCount; ++harmonic) {
				this.frequencies[harmonic] = (short)(int)Math.pow(2.0, harmonic);
			}
		}
	}

	/**
	 * Renders one row of count samples into a new array. Each setting is multiplied by a fixed
	 * constant as it is stored, then prepareWave, SynthConfig.setSize and renderSamples for row 0
	 * run in that order.
	 */
	public static int[] renderSingle(int count, int waveIdx, int phaseIncrement, int period, int harmonicCount, float decay, boolean d) {
		int[] outputBuffer = new int[count];
		SynthVoice voice = new SynthVoice();
		voice.waveIndex = waveIdx * -1343184097;
		voice.interpolate = d;
		voice.phaseIncrement = phaseIncrement * 859226525;
		voice.period = period * -1101743753;
		voice.harmonicCount = harmonicCount * -501776083;
		// Decay becomes a 12-bit ratio before the constant is applied, and the (int) cast
		// truncates, so 0.5 gives 2048 and 0.3 gives 1228.
		voice.decay = (int)((4096.0F) * decay) * 190504005;
		voice.prepareWave(146364834);
		// The render loops read SynthConfig's static row and column tables, so setSize is called
		// with the buffer width and row count before the first row is rendered. Because those
		// tables are static, every voice shares them.
		SynthConfig.setSize(count, 1, (byte)127);
		voice.renderSamples(0, outputBuffer, (short)255);
		return outputBuffer;
	}

	/**
	 * Renders note rows of str samples each into a fresh note-by-str array. outputBuffer[i]
	 * receives row i from one renderSamples call.
	 */
	public static int[][] renderBlocks(int str, int note, int waveIdx, int phaseIncrement, int period, int harmonicCount, float decay, boolean d) {
		int[][] outputBuffer = new int[note][str];
		SynthVoice voice = new SynthVoice();
		voice.interpolate = d;
		voice.phaseIncrement = 859226525 * phaseIncrement;
		voice.period = period * -1101743753;
		voice.harmonicCount = harmonicCount * -501776083;
		voice.decay = (int)(decay * 4096.0F) * 190504005;
		voice.prepareWave(31818945);
		SynthConfig.setSize(str, note, (byte)127);
		for(int i = 0; i < note; ++i) {
			voice.renderSamples(i, outputBuffer[i], (short)255);
		}
		return outputBuffer;
	}

	/**
	 * Uses the same setup and row loop as renderBlocks.
	 */
	public static int[][] renderBlocksB(int str, int note, int waveIdx, int phaseIncrement, int period, int harmonicCount, float decay, boolean d) {
		int[][] outputBuffer = new int[note][str];
		SynthVoice voice = new SynthVoice();
		voice.interpolate = d;
		voice.phaseIncrement = 859226525 * phaseIncrement;
		voice.period = period * -1101743753;
		voice.harmonicCount = harmonicCount * -501776083;
		voice.decay = (int)(decay * 4096.0F) * 190504005;
		voice.prepareWave(-200763462);
		SynthConfig.setSize(str, note, (byte)127);
		for(int i = 0; i < note; ++i) {
			voice.renderSamples(i, outputBuffer[i], (short)255);
		}
		return outputBuffer;
	}

	/**
	 * Uses the same setup and row loop as renderBlocks.
	 */
	public static int[][] renderBlocksC(int str, int note, int waveIdx, int phaseIncrement, int period, int harmonicCount, float decay, boolean d) {
		int[][] outputBuffer = new int[note][str];
		SynthVoice voice = new SynthVoice();
		voice.interpolate = d;
		voice.phaseIncrement = 859226525 * phaseIncrement;
		voice.period = period * -1101743753;
		voice.harmonicCount = harmonicCount * -501776083;
		voice.decay = (int)(decay * 4096.0F) * 190504005;
		voice.prepareWave(-960569662);
		SynthConfig.setSize(str, note, (byte)127);
		for(int i = 0; i < note; ++i) {
			voice.renderSamples(i, outputBuffer[i], (short)255);
		}
		return outputBuffer;
	}

	/**
	 * Uses the same setup and row loop as renderBlocks.
	 */
	public static int[][] renderBlocksD(int str, int note, int waveIdx, int phaseIncrement, int period, int harmonicCount, float decay, boolean d) {
		int[][] outputBuffer = new int[note][str];
		SynthVoice voice = new SynthVoice();
		voice.interpolate = d;
		voice.phaseIncrement = 859226525 * phaseIncrement;
		voice.period = period * -1101743753;
		voice.harmonicCount = harmonicCount * -501776083;
		voice.decay = (int)(decay * 4096.0F) * 190504005;
		voice.prepareWave(1239856260);
		SynthConfig.setSize(str, note, (byte)127);
		for(int i = 0; i < note; ++i) {
			voice.renderSamples(i, outputBuffer[i], (short)255);
		}
		return outputBuffer;
	}

	/**
	 * Uses the same setup and row loop as renderBlocks.
	 */
	public static int[][] renderBlocksE(int str, int note, int waveIdx, int phaseIncrement, int period, int harmonicCount, float decay, boolean d) {
		int[][] outputBuffer = new int[note][str];
		SynthVoice voice = new SynthVoice();
		voice.interpolate = d;
		voice.phaseIncrement = 859226525 * phaseIncrement;
		voice.period = period * -1101743753;
		voice.harmonicCount = harmonicCount * -501776083;
		voice.decay = (int)(decay * 4096.0F) * 190504005;
		voice.prepareWave(273452211);
		SynthConfig.setSize(str, note, (byte)127);
		for(int i = 0; i < note; ++i) {
			voice.renderSamples(i, outputBuffer[i], (short)255);
		}
		return outputBuffer;
	}

	/**
	 * Performs the same corner blend as lerpWave and returns the same value for the same six
	 * arguments, without exception wrapping.
	 */
	int lerpSample(int harmonicLerpPosStepsize, int fallofFactor, int waveform0Offset, int waveform1Offset, int scaledFallOffFactor, int normalizedSampleLength) {
		int harmonicDelta = harmonicLerpPosStepsize >> 12;
		int harmonicDeltaPlus1 = harmonicDelta + 1;
		if(harmonicDeltaPlus1 >= normalizedSampleLength) {
			harmonicDeltaPlus1 = SynthVoice.startIndex;
		}
		int curFallOff = harmonicLerpPosStepsize & 0xFFF;
		int deltaIndex = harmonicDelta & 0xFF;
		int deltaPlus1Index = harmonicDeltaPlus1 & 0xFF;
		int curFallOffMinusOne = curFallOff - 4096;
		int fallOffFactor2 = fallofFactor - 4096;
		final int sintblCur = SineTable.fade[curFallOff];
		int type00 = this.waveform[waveform0Offset + deltaIndex] & 3;
		int corner00;
		if(type00 <= 1) {
			corner00 = type00 == 0 ? fallofFactor + curFallOff : fallofFactor - curFallOff;
		} else {
			corner00 = 2 == type00 ? curFallOff - fallofFactor : -curFallOff - fallofFactor;
		}
		int type01 = this.waveform[deltaPlus1Index + waveform0Offset] & 3;
		int corner01;
		if(type01 <= 1) {
			corner01 = type01 == 0 ? fallofFactor + curFallOffMinusOne : fallofFactor - curFallOffMinusOne;
		} else {
			corner01 = type01 == 2 ? curFallOffMinusOne - fallofFactor : -curFallOffMinusOne - fallofFactor;
		}
		int row0 = (sintblCur * (corner01 - corner00) >> 12) + corner00;
		int type10 = this.waveform[deltaIndex + waveform1Offset] & 3;
		int corner10;
		if(type10 <= 1) {
			corner10 = 0 == type10 ? curFallOff + fallOffFactor2 : fallOffFactor2 - curFallOff;
		} else {
			corner10 = type10 == 2 ? curFallOff - fallOffFactor2 : -curFallOff - fallOffFactor2;
		}
		int type11 = this.waveform[waveform1Offset + deltaPlus1Index] & 3;
		int corner11;
		if(type11 <= 1) {
			corner11 = type11 == 0 ? fallOffFactor2 + curFallOffMinusOne : fallOffFactor2 - curFallOffMinusOne;
		} else {
			corner11 = type11 == 2 ? curFallOffMinusOne - fallOffFactor2 : -curFallOffMinusOne - fallOffFactor2;
		}
		return row0 + (scaledFallOffFactor * (corner10 + (sintblCur * (corner11 - corner10) >> 12) - row0) >> 12);
	}

	/**
	 * Performs the same corner blend as lerpWave and returns the same value for the same six
	 * arguments, without exception wrapping.
	 */
	int lerpSampleAlt(int harmonicLerpPosStepsize, int fallofFactor, int waveform0Offset, int waveform1Offset, int scaledFallOffFactor, int normalizedSampleLength) {
		int harmonicDelta = harmonicLerpPosStepsize >> 12;
		int harmonicDeltaPlus1 = harmonicDelta + 1;
		if(harmonicDeltaPlus1 >= normalizedSampleLength) {
			harmonicDeltaPlus1 = SynthVoice.startIndex;
		}
		int curFallOff = harmonicLerpPosStepsize & 0xFFF;
		int deltaIndex = harmonicDelta & 0xFF;
		int deltaPlus1Index = harmonicDeltaPlus1 & 0xFF;
		int curFallOffMinusOne = curFallOff - 4096;
		int fallOffFactor2 = fallofFactor - 4096;
		final int sintblCur = SineTable.fade[curFallOff];
		int type00 = this.waveform[waveform0Offset + deltaIndex] & 3;
		int corner00;
		if(type00 <= 1) {
			corner00 = type00 == 0 ? fallofFactor + curFallOff : fallofFactor - curFallOff;
		} else {
			corner00 = 2 == type00 ? curFallOff - fallofFactor : -curFallOff - fallofFactor;
		}
		int type01 = this.waveform[deltaPlus1Index + waveform0Offset] & 3;
		int corner01;
		if(type01 <= 1) {
			corner01 = type01 == 0 ? fallofFactor + curFallOffMinusOne : fallofFactor - curFallOffMinusOne;
		} else {
			corner01 = type01 == 2 ? curFallOffMinusOne - fallofFactor : -curFallOffMinusOne - fallofFactor;
		}
		int row0 = (sintblCur * (corner01 - corner00) >> 12) + corner00;
		int type10 = this.waveform[deltaIndex + waveform1Offset] & 3;
		int corner10;
		if(type10 <= 1) {
			corner10 = 0 == type10 ? curFallOff + fallOffFactor2 : fallOffFactor2 - curFallOff;
		} else {
			corner10 = type10 == 2 ? curFallOff - fallOffFactor2 : -curFallOff - fallOffFactor2;
		}
		int type11 = this.waveform[waveform1Offset + deltaPlus1Index] & 3;
		int corner11;
		if(type11 <= 1) {
			corner11 = type11 == 0 ? fallOffFactor2 + curFallOffMinusOne : fallOffFactor2 - curFallOffMinusOne;
		} else {
			corner11 = type11 == 2 ? curFallOffMinusOne - fallOffFactor2 : -curFallOffMinusOne - fallOffFactor2;
		}
		return row0 + (scaledFallOffFactor * (corner10 + (sintblCur * (corner11 - corner10) >> 12) - row0) >> 12);
	}

	/**
	 * Row renderer used by renderSingle and every renderBlocks variant. It does the same
	 * arithmetic as renderNote and rethrows failures through ErrorReporter.wrap.
	 */
	void renderSamples(int midiPeriod, int[] out, short unused) {
		try {
			final int noteFrameLength = this.period * -1800933305 * SynthConfig.rowPositions[midiPeriod];
			// A working harmonic count of 0 or less takes the else branch, which still reads
			// amplitudes[0]. An empty array throws there, and the exception is wrapped.
			if(1911256741 * this.harmonicCount == 1) {
				short firstHarmonicAmplitude = this.amplitudes[0];
				int firstHarmonicDeltaDiv = (this.frequencies[0] << 12);
				int normalizedNoteLen = ((firstHarmonicDeltaDiv * (-1800933305 * this.period)) >> 12);
				int normalizedNoteLenS2 = (firstHarmonicDeltaDiv * (this.phaseIncrement * 1208011957)) >> 12;
				int harmonicPhaseStretchPosition = (firstHarmonicDeltaDiv * noteFrameLength) >> 12;
				final int harminInformationRateWalkFolder = harmonicPhaseStretchPosition >> 12;
				int firstHarmonicDeltaPlus1 = 1 + harminInformationRateWalkFolder;
				if(firstHarmonicDeltaPlus1 >= normalizedNoteLen) {
					firstHarmonicDeltaPlus1 = SynthVoice.startIndex;
				}
				int harmonicLerpPosition9 = harmonicPhaseStretchPosition & 0xFFF;
				int waveformB = SineTable.fade[harmonicLerpPosition9];
				int harmonicDeltaWaveform1 = 0xFF & this.waveform[harminInformationRateWalkFolder & 0xFF];
				int firstHarmonicDeltaPlus1Waveform2 = 0xFF & this.waveform[firstHarmonicDeltaPlus1 & 0xFF];
				if(this.interpolate) {
					for(int i = 0; i < SynthConfig.columnCount * -300535439; ++i) {
						// The row-side values are computed once per row above, so only this column
						// coordinate changes from one column to the next.
						int firstHarmonicDeltaDivI = (firstHarmonicDeltaDiv * (SynthConfig.columnPositions[i] * (1208011957 * this.phaseIncrement))) >> 12;
						final int waveformGain = 2142786603;
						int waveV = this.lerpWave(firstHarmonicDeltaDivI,
												  harmonicLerpPosition9,
												  harmonicDeltaWaveform1,
												  firstHarmonicDeltaPlus1Waveform2,
												  waveformB,
												  normalizedNoteLenS2,
												  waveformGain) * firstHarmonicAmplitude;
						// Shifts, halves and offsets in separate steps: a product that leaves
						// -1000 after the first shift becomes -500, then 1548.
						waveV >>= 12;
						waveV >>= 1;
						waveV += 2048;
						out[i] = waveV;
					}
				} else {
					for(int i = 0; i < SynthConfig.columnCount * -300535439; ++i) {
						int firstHarmonicDeltaDivI = (SynthConfig.columnPositions[i] * (1208011957 * this.phaseIncrement) * firstHarmonicDeltaDiv) >> 12;
						final int waveformGain = 1141563894;
						int waveVa = firstHarmonicAmplitude * this.lerpWave(firstHarmonicDeltaDivI, harmonicLerpPosition9, harmonicDeltaWaveform1, firstHarmonicDeltaPlus1Waveform2, waveformB, normalizedNoteLenS2, waveformGain) >> 12;
						out[i] = waveVa;
					}
				}
			} else {
				short firstHarmonicAmplitude = this.amplitudes[0];
				if(firstHarmonicAmplitude > SynthVoice.silenceThreshold || firstHarmonicAmplitude < -SynthVoice.silenceThreshold) {
					int firstHarmonicScaled = this.frequencies[0] << 12;
					int normalizedNoteLen = (firstHarmonicScaled * (this.period * -1800933305)) >> 12;
					int normalizedNoteLenS2 = (firstHarmonicScaled * (1208011957 * this.phaseIncrement)) >> 12;
					int harmonicPhaseStretchPosition = (firstHarmonicScaled * noteFrameLength) >> 12;
					int firstHarmonicDeltaDiv = harmonicPhaseStretchPosition >> 12;
					int firstHarmonicDeltaPlus1 = firstHarmonicDeltaDiv + 1;
					if(firstHarmonicDeltaPlus1 >= normalizedNoteLen) {
						firstHarmonicDeltaPlus1 = SynthVoice.startIndex;
					}
					int harmonicLerpPos = harmonicPhaseStretchPosition & 0xFFF;
					int waveformStepSubFrac = SineTable.fade[harmonicLerpPos];
					int harmonicDeltaWaveform1 = 0xFF & this.waveform[firstHarmonicDeltaDiv & 0xFF];
					int harmonicDeltaWaveform2 = 0xFF & this.waveform[firstHarmonicDeltaPlus1 & 0xFF];
					for(int i = 0; i < -300535439 * SynthConfig.columnCount; ++i) {
						int phaseStep = (this.phaseIncrement * 1208011957 * SynthConfig.columnPositions[i] * firstHarmonicScaled) >> 12;
						final int waveformGain = 1858929352;
						int waveV = this.lerpWave(phaseStep, harmonicLerpPos, harmonicDeltaWaveform1, harmonicDeltaWaveform2, waveformStepSubFrac, normalizedNoteLenS2, waveformGain) * firstHarmonicAmplitude;
						waveV >>= 12;
						out[i] = waveV;
					}
				}
				// Higher octaves reuse the same hash table. A doubled frequency doubles both
				// coordinates and both wrap lengths, so each octave tiles in step with the base
				// one.
				for(int harmonicIndex = 1; harmonicIndex < this.harmonicCount * 1911256741; ++harmonicIndex) {
					short harmonicAmplitude = this.amplitudes[harmonicIndex];
					if(harmonicAmplitude > SynthVoice.silenceThreshold || harmonicAmplitude < -SynthVoice.silenceThreshold) {
						int gStretch = this.frequencies[harmonicIndex] << 12;
						int normalizedNoteLen = ((this.period * -1800933305) * gStretch) >> 12;
						int normalizedNoteLenS2 = ((1208011957 * this.phaseIncrement) * gStretch) >> 12;
						int harmonicPhaseStretchPosition = (gStretch * noteFrameLength) >> 12;
						int harmonicDeltaWalkFolded = harmonicPhaseStretchPosition >> 12;
						int harmonicDeltaPlus1 = 1 + harmonicDeltaWalkFolded;
						if(harmonicDeltaPlus1 >= normalizedNoteLen) {
							harmonicDeltaPlus1 = SynthVoice.startIndex;
						}
						int subSampleCur = harmonicPhaseStretchPosition & 0xFFF;
						int sampleCur = SineTable.fade[subSampleCur];
						int harmonicDeltaWaveform1 = 0xFF & this.waveform[harmonicDeltaWalkFolded & 0xFF];
						int harmonicDeltaWaveform2 = 0xFF & this.waveform[harmonicDeltaPlus1 & 0xFF];
						int waveformStep;
						if(this.interpolate && this.harmonicCount * 1911256741 - 1 == harmonicIndex) {
							for(int i = 0; i < -300535439 * SynthConfig.columnCount; ++i) {
								waveformStep = (gStretch * (1208011957 * this.phaseIncrement * SynthConfig.columnPositions[i])) >> 12;
								final int waveformGain = 1306755011;
								// The running sum is added before the halving and the 2048 offset,
								// so that mapping applies to the total of all octaves.
								int anoLerped = ((harmonicAmplitude * this.lerpWave(waveformStep, subSampleCur, harmonicDeltaWaveform1, harmonicDeltaWaveform2, sampleCur, normalizedNoteLenS2, waveformGain)) >> 12) + out[i];
								anoLerped = (anoLerped >> 1) + 2048;
								out[i] = anoLerped;
							}
						} else {
							for(int i = 0; i < SynthConfig.columnCount * -300535439; ++i) {
								waveformStep = (gStretch * (SynthConfig.columnPositions[i] * (this.phaseIncrement * 1208011957))) >> 12;
								final int waveformGain = 1715670503;
								int lerped = this.lerpWave(waveformStep, subSampleCur, harmonicDeltaWaveform1, harmonicDeltaWaveform2, sampleCur, normalizedNoteLenS2, waveformGain);
								// Each octave's contribution is shifted before it is added, so
								// every term is rounded toward negative infinity on its own.
								out[i] += harmonicAmplitude * lerped >> 12;
							}
						}
					}
				}
			}
			return;
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("asf.x(").append(')').toString());
		}
	}
}
