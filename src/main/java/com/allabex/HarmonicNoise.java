/*
 * Builds layered gradient noise: several harmonics are summed into integer rows. Each harmonic is
 * a 2D gradient-noise layer whose lattice is stretched by a power-of-two multiplier and weighted
 * by a fixed-point amplitude. The public synthesize methods set the instance fields and call
 * prepareNoiseTable, which loads the byte permutation into noiseTable and fills harmonicAmplitudes
 * and harmonicScales. They then call MathTables.initScaleTables and render one row per segment
 * index. A row renderer takes the row's lattice cell and weight from the segment's entry in
 * MathTables.altScaleTable, then calls interpolateNoise for each column position taken from
 * MathTables.scaleTable. All values are 12-bit fixed point, where 4096 means 1.0.
 */
package com.allabex;

public class HarmonicNoise extends CodecBase {
	static final boolean ENABLED = true;
	static final int SHIFT_A = 4;
	/**
	 * Per-harmonic lattice multiplier. The init methods set entry i to 2^i, and rendering shifts
	 * it left 12 bits so that a later "* x >> 12" multiplies x by it.
	 */
	short[] harmonicScales;
	static final int SHIFT_B = 4;
	int cycleLength;
	/**
	 * Per-harmonic weight in 12-bit fixed point, where 4096 is full weight. When more than one
	 * harmonic is rendered, any harmonic whose weight lies within ±8 is skipped.
	 */
	short[] harmonicAmplitudes;
	static final int TABLE_SIZE = 1638;
	/**
	 * Permutation bytes, read as unsigned through & 255 for row hashes and through & 3 for
	 * gradient choice. Indexes reach at most 255 + 255 = 510, so the table needs at least 511
	 * entries. prepareNoiseTable replaces this starting array.
	 */
	byte[] noiseTable = new byte[512];
	int noiseSeed = 0;
	int frequency = -858061196;
	static final int MIN_PHASE = 0;
	int harmonicCount;
	int harmonicDecay;
	/**
	 * When set, the last rendered harmonic halves the running result and adds 2048. For example, a
	 * sum of -4096 becomes 0 and a sum of 4096 becomes 4096.
	 */
	boolean centered;
	static final int MASK_BITS = 8;

	/**
	 * Fills one row. For each harmonic h, the row phase is multiplied by harmonicScales[h] and
	 * split into lattice row seedA and fraction subOff. Each column position is multiplied the
	 * same way before interpolateNoise, whose result is scaled by the amplitude and shifted down
	 * 12 bits.
	 */
	void renderHarmonics(int segment, int[] output) {
		// Row position for this segment. altScaleTable must already be filled by
		// MathTables.initScaleTables, and segment must index into it.
		int phase = -1800933305 * cycleLength * MathTables.altScaleTable[segment];
		// With a single harmonic its amplitude is always used, even within ±8, and output is
		// overwritten rather than added to.
		if (harmonicCount * 1911256741 == 1) {
			short scale = harmonicAmplitudes[0];
			// The 12-bit shift makes each later "* x >> 12" an exact multiply by the harmonic's
			// multiplier. For example, a multiplier of 4 gives 16384, and 16384 * 100 >> 12 = 400.
			// The products are 32-bit, so large phases or columns overflow.
			int cycleFixed = harmonicScales[0] << 12;
			// Row wrap length, scaled with the harmonic just like the phase, so the wrap falls at
			// the same unscaled row position for every harmonic.
			int cycleLen = cycleFixed * (cycleLength * -1800933305) >> 12;
			// Column wrap length, scaled by the same multiplier as the column positions. It is
			// passed to interpolateNoise as its modulus.
			int cycleByFreq = cycleFixed * (frequency * 1208011957) >> 12;
			int phaseF = cycleFixed * phase >> 12;
			int seedA = phaseF >> 12;
			int seedB = seedA + 1;
			// Wraps only the next row to 0 so the rows tile. seedA itself is not reduced and
			// indexes the table by its low 8 bits.
			if (seedB >= cycleLen) {
				seedB = 0;
			}
			// Fraction within the row, 0..4095. It is the vertical offset to the gradient corners
			// and selects the row weight t.
			int subOff = phaseF & 4095;
			int t = PerlinNoise.cosineTable[subOff];
			// Row hashes in 0..255 that interpolateNoise adds to the column cell to choose corner
			// gradients for the upper row (hashA) and lower row (hashB).
			int hashA = noiseTable[seedA & 255] & 255;
			int hashB = noiseTable[seedB & 255] & 255;
			// Centered single harmonic: the weighted value is halved and offset, so a weighted
			// value of -1000 gives -500 + 2048 = 1548.
			if (centered) {
				for (int i = 0; i < -300535439 * MathTables.cachedSize; i++) {
					output[i] = ((interpolateNoise(cycleFixed * (frequency * 1208011957 * MathTables.scaleTable[i]) >> 12, subOff, hashA, hashB, t, cycleByFreq, 2102976799) * scale >> 12) >> 1) + 2048;
				}
			} else {
				// Uncentered: output holds the signed weighted noise directly.
				for (int i = 0; i < -300535439 * MathTables.cachedSize; i++) {
					int pos = frequency * 1208011957 * MathTables.scaleTable[i] * cycleFixed >> 12;
					output[i] = scale * interpolateNoise(pos, subOff, hashA, hashB, t, cycleByFreq, 1301013876) >> 12;
				}
			}
		} else {
			short scale = harmonicAmplitudes[0];
			// A first harmonic within ±8 writes nothing, so later harmonics add onto whatever the
			// array already holds. That is zero for the freshly allocated rows the synthesize
			// methods pass.
			if (scale > 8 || scale < -8) {
				int cycleFixed = harmonicScales[0] << 12;
				int cycleLen = cycleFixed * (cycleLength * -1800933305) >> 12;
				int cycleByFreq = cycleFixed * (frequency * 1208011957) >> 12;
				int phaseF = cycleFixed * phase >> 12;
				int seedA = phaseF >> 12;
				int seedB = seedA + 1;
				if (seedB >= cycleLen) {
					seedB = 0;
				}
				int subOff = phaseF & 4095;
				int t = PerlinNoise.cosineTable[subOff];
				int hashA = noiseTable[seedA & 255] & 255;
				int hashB = noiseTable[seedB & 255] & 255;
				for (int i = 0; i < -300535439 * MathTables.cachedSize; i++) {
					int pos = cycleFixed * (frequency * 1208011957 * MathTables.scaleTable[i]) >> 12;
					output[i] = scale * interpolateNoise(pos, subOff, hashA, hashB, t, cycleByFreq, 1835814634) >> 12;
				}
			}
			// Each further harmonic repeats the lattice setup with its own multiplier and adds its
			// weighted noise onto output.
			for (int harm = 1; harm < 1911256741 * harmonicCount; harm++) {
				short harmScale = harmonicAmplitudes[harm];
				if (harmScale > 8 || harmScale < -8) {
					int cycleFixed = harmonicScales[harm] << 12;
					int cycleLen = -1800933305 * cycleLength * cycleFixed >> 12;
					int cycleByFreq = 1208011957 * frequency * cycleFixed >> 12;
					int phaseF = cycleFixed * phase >> 12;
					int seedA = phaseF >> 12;
					int seedB = seedA + 1;
					if (seedB >= cycleLen) {
						seedB = 0;
					}
					int subOff = phaseF & 4095;
					int t = PerlinNoise.cosineTable[subOff];
					int hashA = noiseTable[seedA & 255] & 255;
					int hashB = noiseTable[seedB & 255] & 255;
					// Only the last harmonic applies centering, and it applies it to the whole
					// sum: ((sum + last) >> 1) + 2048. If that harmonic's amplitude is within ±8,
					// this branch is not reached and the row stays uncentered.
					if (centered && 1911256741 * harmonicCount - 1 == harm) {
						for (int i = 0; i < -300535439 * MathTables.cachedSize; i++) {
							int pos = cycleFixed * (frequency * 1208011957 * MathTables.scaleTable[i]) >> 12;
							output[i] = ((harmScale * interpolateNoise(pos, subOff, hashA, hashB, t, cycleByFreq, 2069421132) >> 12) + output[i] >> 1) + 2048;
						}
					} else {
						for (int i = 0; i < -300535439 * MathTables.cachedSize; i++) {
							int pos = cycleFixed * (frequency * 1208011957 * MathTables.scaleTable[i]) >> 12;
							int pn = interpolateNoise(pos, subOff, hashA, hashB, t, cycleByFreq, 2142749271);
							// Accumulates in int. The array element type gives no clamping, so
							// large amplitude sums pass through unchanged.
							output[i] += harmScale * pn >> 12;
						}
					}
				}
			}
		}
	}
	/**
	 * Same steps and results as renderHarmonics. Only the final constant handed to
	 * interpolateNoise differs.
	 */
	void renderHarmonicsCopy(int segment, int[] output) {
		int phase = -1800933305 * cycleLength * MathTables.altScaleTable[segment];
		if (harmonicCount * 1911256741 == 1) {
			short scale = harmonicAmplitudes[0];
			int cycleFixed = harmonicScales[0] << 12;
			int cycleLen = cycleFixed * (cycleLength * -1800933305) >> 12;
			int cycleByFreq = cycleFixed * (frequency * 1208011957) >> 12;
			int phaseF = cycleFixed * phase >> 12;
			int seedA = phaseF >> 12;
			int seedB = seedA + 1;
			if (seedB >= cycleLen) {
				seedB = 0;
			}
			int subOff = phaseF & 4095;
			int t = PerlinNoise.cosineTable[subOff];
			int hashA = noiseTable[seedA & 255] & 255;
			int hashB = noiseTable[seedB & 255] & 255;
			// As in renderHarmonics, centering with one harmonic halves the value and adds 2048.
			if (centered) {
				for (int i = 0; i < -300535439 * MathTables.cachedSize; i++) {
					output[i] = ((interpolateNoise(cycleFixed * (frequency * 1208011957 * MathTables.scaleTable[i]) >> 12, subOff, hashA, hashB, t, cycleByFreq, 1626272603) * scale >> 12) >> 1) + 2048;
				}
			} else {
				for (int i = 0; i < -300535439 * MathTables.cachedSize; i++) {
					int pos = frequency * 1208011957 * MathTables.scaleTable[i] * cycleFixed >> 12;
					output[i] = scale * interpolateNoise(pos, subOff, hashA, hashB, t, cycleByFreq, 1992641325) >> 12;
				}
			}
		} else {
			short scale = harmonicAmplitudes[0];
			if (scale > 8 || scale < -8) {
				int cycleFixed = harmonicScales[0] << 12;
				int cycleLen = cycleFixed * (cycleLength * -1800933305) >> 12;
				int cycleByFreq = cycleFixed * (frequency * 1208011957) >> 12;
				int phaseF = cycleFixed * phase >> 12;
				int seedA = phaseF >> 12;
				int seedB = seedA + 1;
				if (seedB >= cycleLen) {
					seedB = 0;
				}
				int subOff = phaseF & 4095;
				int t = PerlinNoise.cosineTable[subOff];
				int hashA = noiseTable[seedA & 255] & 255;
				int hashB = noiseTable[seedB & 255] & 255;
				for (int i = 0; i < -300535439 * MathTables.cachedSize; i++) {
					int pos = cycleFixed * (frequency * 1208011957 * MathTables.scaleTable[i]) >> 12;
					output[i] = scale * interpolateNoise(pos, subOff, hashA, hashB, t, cycleByFreq, 1598394396) >> 12;
				}
			}
			for (int harm = 1; harm < 1911256741 * harmonicCount; harm++) {
				short harmScale = harmonicAmplitudes[harm];
				if (harmScale > 8 || harmScale < -8) {
					int cycleFixed = harmonicScales[harm] << 12;
					int cycleLen = -1800933305 * cycleLength * cycleFixed >> 12;
					int cycleByFreq = 1208011957 * frequency * cycleFixed >> 12;
					int phaseF = cycleFixed * phase >> 12;
					int seedA = phaseF >> 12;
					int seedB = seedA + 1;
					if (seedB >= cycleLen) {
						seedB = 0;
					}
					int subOff = phaseF & 4095;
					int t = PerlinNoise.cosineTable[subOff];
					int hashA = noiseTable[seedA & 255] & 255;
					int hashB = noiseTable[seedB & 255] & 255;
					// The centering test reads harmonicCount at call time, so prepareNoiseTable
					// must have run before this renderer.
					if (centered && 1911256741 * harmonicCount - 1 == harm) {
						for (int i = 0; i < -300535439 * MathTables.cachedSize; i++) {
							int pos = cycleFixed * (frequency * 1208011957 * MathTables.scaleTable[i]) >> 12;
							output[i] = ((harmScale * interpolateNoise(pos, subOff, hashA, hashB, t, cycleByFreq, 1263029217) >> 12) + output[i] >> 1) + 2048;
						}
					} else {
						for (int i = 0; i < -300535439 * MathTables.cachedSize; i++) {
							int pos = cycleFixed * (frequency * 1208011957 * MathTables.scaleTable[i]) >> 12;
							int pn = interpolateNoise(pos, subOff, hashA, hashB, t, cycleByFreq, 1682783927);
							output[i] += harmScale * pn >> 12;
						}
					}
				}
			}
		}
	}
	/**
	 * Row renderer used by every synthesize method. Its steps match renderHarmonics, and each
	 * harmonic is weighted by its harmonicAmplitudes entry.
	 */
	void renderHarmonicsScaled(int segment, int[] output, short scale) {
		int phase = -1800933305 * cycleLength * MathTables.altScaleTable[segment];
		if (harmonicCount * 1911256741 == 1) {
			short ampScale = harmonicAmplitudes[0];
			int cycleFixed = harmonicScales[0] << 12;
			int cycleLen = cycleFixed * (cycleLength * -1800933305) >> 12;
			int cycleByFreq = cycleFixed * (frequency * 1208011957) >> 12;
			int phaseF = cycleFixed * phase >> 12;
			int seedA = phaseF >> 12;
			int seedB = seedA + 1;
			if (seedB >= cycleLen) {
				seedB = 0;
			}
			int subOff = phaseF & 4095;
			int t = PerlinNoise.cosineTable[subOff];
			int hashA = noiseTable[seedA & 255] & 255;
			int hashB = noiseTable[seedB & 255] & 255;
			// Single-harmonic output is overwritten here, so earlier row contents do not carry
			// over.
			if (centered) {
				for (int i = 0; i < -300535439 * MathTables.cachedSize; i++) {
					int pos = cycleFixed * (frequency * 1208011957 * MathTables.scaleTable[i]) >> 12;
					output[i] = ((interpolateNoise(pos, subOff, hashA, hashB, t, cycleByFreq, 2142786603) * ampScale >> 12) >> 1) + 2048;
				}
			} else {
				for (int i = 0; i < -300535439 * MathTables.cachedSize; i++) {
					int pos = frequency * 1208011957 * MathTables.scaleTable[i] * cycleFixed >> 12;
					output[i] = ampScale * interpolateNoise(pos, subOff, hashA, hashB, t, cycleByFreq, 1141563894) >> 12;
				}
			}
		} else {
			short ampScale = harmonicAmplitudes[0];
			// First harmonic within ±8 is skipped, which leaves output as passed in for the later
			// += steps.
			if (ampScale > 8 || ampScale < -8) {
				int cycleFixed = harmonicScales[0] << 12;
				int cycleLen = cycleFixed * (cycleLength * -1800933305) >> 12;
				int cycleByFreq = cycleFixed * (frequency * 1208011957) >> 12;
				int phaseF = cycleFixed * phase >> 12;
				int seedA = phaseF >> 12;
				int seedB = seedA + 1;
				if (seedB >= cycleLen) {
					seedB = 0;
				}
				int subOff = phaseF & 4095;
				int t = PerlinNoise.cosineTable[subOff];
				int hashA = noiseTable[seedA & 255] & 255;
				int hashB = noiseTable[seedB & 255] & 255;
				for (int i = 0; i < -300535439 * MathTables.cachedSize; i++) {
					int pos = cycleFixed * (frequency * 1208011957 * MathTables.scaleTable[i]) >> 12;
					output[i] = ampScale * interpolateNoise(pos, subOff, hashA, hashB, t, cycleByFreq, 1858929352) >> 12;
				}
			}
			for (int harm = 1; harm < 1911256741 * harmonicCount; harm++) {
				short harmAmp = harmonicAmplitudes[harm];
				if (harmAmp > 8 || harmAmp < -8) {
					int cycleFixed = harmonicScales[harm] << 12;
					int cycleLen = -1800933305 * cycleLength * cycleFixed >> 12;
					int cycleByFreq = 1208011957 * frequency * cycleFixed >> 12;
					int phaseF = cycleFixed * phase >> 12;
					int seedA = phaseF >> 12;
					int seedB = seedA + 1;
					if (seedB >= cycleLen) {
						seedB = 0;
					}
					int subOff = phaseF & 4095;
					int t = PerlinNoise.cosineTable[subOff];
					int hashA = noiseTable[seedA & 255] & 255;
					int hashB = noiseTable[seedB & 255] & 255;
					// Centering happens on the final harmonic only and works on the accumulated
					// row, halving it before the 2048 offset.
					if (centered && 1911256741 * harmonicCount - 1 == harm) {
						for (int i = 0; i < -300535439 * MathTables.cachedSize; i++) {
							int pos = cycleFixed * (frequency * 1208011957 * MathTables.scaleTable[i]) >> 12;
							output[i] = ((harmAmp * interpolateNoise(pos, subOff, hashA, hashB, t, cycleByFreq, 1306755011) >> 12) + output[i] >> 1) + 2048;
						}
					} else {
						for (int i = 0; i < -300535439 * MathTables.cachedSize; i++) {
							int pos = cycleFixed * (frequency * 1208011957 * MathTables.scaleTable[i]) >> 12;
							int pn = interpolateNoise(pos, subOff, hashA, hashB, t, cycleByFreq, 1715670503);
							output[i] += harmAmp * pn >> 12;
						}
					}
				}
			}
		}
	}
	// 2D gradient noise in 12-bit fixed point; x wraps at modulus.
	int interpolateNoise(int xFixed, int yFixed, int hash00, int hash10, int t, int modulus, int extra) {
		// xFixed is a column position in 12-bit fixed point. For example, 10240 gives cell xi = 2
		// and fraction xf = 2048, which is 0.5.
		int xi = xFixed >> 12;
		int xi1 = xi + 1;
		// Wraps the right-hand cell to 0 at modulus so the noise tiles horizontally. xi is not
		// wrapped, only masked to 8 bits below.
		if (xi1 >= modulus) {
			xi1 = 0;
		}
		int xf = xFixed & 4095;
		int xiM = xi & 255;
		int xi1M = xi1 & 255;
		// Offsets from the right cell and from the lower row. xf = 2048 gives xfm1 = -2048.
		int xfm1 = xf - 4096;
		int yfm1 = yFixed - 4096;
		// Horizontal interpolation weight for xf, applied as "* fx >> 12".
		int fx = PerlinNoise.cosineTable[xf];
		// The low two bits choose one of four diagonal gradients: 0 is (+1,+1), 1 is (-1,+1), 2 is
		// (+1,-1) and 3 is (-1,-1). n00 is that gradient dotted with the offset (xf, yFixed) from
		// the upper-left corner.
		int cornerA = noiseTable[xiM + hash00] & 3;
		int n00;
		if (cornerA > 1) {
			if (2 == cornerA) {
				n00 = xf - yFixed;
			} else {
				n00 = -xf - yFixed;
			}
		} else if (cornerA == 0) {
			n00 = xf + yFixed;
		} else {
			n00 = -xf + yFixed;
		}
		// Upper-right corner uses the same choice with offset (xfm1, yFixed).
		int cornerB = noiseTable[xi1M + hash00] & 3;
		int n10;
		if (cornerB > 1) {
			if (cornerB == 2) {
				n10 = xfm1 - yFixed;
			} else {
				n10 = -xfm1 - yFixed;
			}
		} else if (cornerB == 0) {
			n10 = xfm1 + yFixed;
		} else {
			n10 = -xfm1 + yFixed;
		}
		// Blends the upper corners by fx. For example, n00 = 3000, n10 = 1000 and fx = 2048 give
		// 3000 + (-2000 * 2048 >> 12) = 2000.
		int nTop = n00 + ((n10 - n00) * fx >> 12);
		// Lower row uses hash10 and the vertical offset yfm1 = yFixed - 4096.
		int cornerC = noiseTable[xiM + hash10] & 3;
		int n01;
		if (cornerC > 1) {
			if (cornerC == 2) {
				n01 = xf - yfm1;
			} else {
				n01 = -xf - yfm1;
			}
		} else if (0 == cornerC) {
			n01 = xf + yfm1;
		} else {
			n01 = -xf + yfm1;
		}
		int cornerD = noiseTable[hash10 + xi1M] & 3;
		int n11;
		if (cornerD > 1) {
			if (cornerD == 2) {
				n11 = xfm1 - yfm1;
			} else {
				n11 = -xfm1 - yfm1;
			}
		} else if (cornerD == 0) {
			n11 = xfm1 + yfm1;
		} else {
			n11 = -xfm1 + yfm1;
		}
		int nBot = n01 + ((n11 - n01) * fx >> 12);
		// Blends the upper and lower rows by the caller's row weight t, which the renderers derive
		// from the same fraction passed as yFixed.
		return nTop + (t * (nBot - nTop) >> 12);
	}
	/**
	 * Rebuilds the harmonic tables from d = 406312589 * harmonicDecay, read in 12-bit units.
	 * Amplitude i is 4096 * (d/4096)^i and scale i is 2^i. With d = 2048 the amplitudes are 4096,
	 * 2048, 1024, ... and reach 8 at i = 9; the scales are 1, 2, 4, 8, ...
	 */
	void initHarmonicTables(int dummy) {
		// Rebuilds both arrays at the harmonic count when d is positive or no amplitudes exist
		// yet. With d = 0, amplitude 0 is still 4096 because pow(0, 0) is 1, and every later
		// amplitude is 0. A negative d alternates sign.
		if (406312589 * harmonicDecay > 0 || harmonicAmplitudes == null) {
			harmonicAmplitudes = new short[1911256741 * harmonicCount];
			harmonicScales = new short[1911256741 * harmonicCount];
			for (int i = 0; i < harmonicCount * 1911256741; i++) {
				harmonicAmplitudes[i] = (short) (Math.pow(harmonicDecay * 406312589 / 4096.0F, (double) i) * 4096.0);
				// The short cast wraps from i = 15 onward: 2^15 becomes -32768, and 2^16 and above
				// become 0.
				harmonicScales[i] = (short) Math.pow(2.0, (double) i);
			}
		} else if (harmonicAmplitudes != null && harmonicAmplitudes.length == harmonicCount * 1911256741) {
			harmonicScales = new short[harmonicCount * 1911256741];
			for (int i = 0; i < 1911256741 * harmonicCount; i++) {
				harmonicScales[i] = (short) Math.pow(2.0, (double) i);
			}
		}
	}
	/**
	 * Same steps and results as renderHarmonics. Only the final constant passed to
	 * interpolateNoise differs.
	 */
	void renderHarmonicsPlain(int segment, int[] output) {
		int phase = -1800933305 * cycleLength * MathTables.altScaleTable[segment];
		if (harmonicCount * 1911256741 == 1) {
			short scale = harmonicAmplitudes[0];
			int cycleFixed = harmonicScales[0] << 12;
			int cycleLen = cycleFixed * (cycleLength * -1800933305) >> 12;
			int cycleByFreq = cycleFixed * (frequency * 1208011957) >> 12;
			int phaseF = cycleFixed * phase >> 12;
			int seedA = phaseF >> 12;
			int seedB = seedA + 1;
			if (seedB >= cycleLen) {
				seedB = 0;
			}
			int subOff = phaseF & 4095;
			int t = PerlinNoise.cosineTable[subOff];
			int hashA = noiseTable[seedA & 255] & 255;
			int hashB = noiseTable[seedB & 255] & 255;
			if (centered) {
				for (int i = 0; i < -300535439 * MathTables.cachedSize; i++) {
					output[i] = ((interpolateNoise(cycleFixed * (frequency * 1208011957 * MathTables.scaleTable[i]) >> 12, subOff, hashA, hashB, t, cycleByFreq, 1475408487) * scale >> 12) >> 1) + 2048;
				}
			} else {
				for (int i = 0; i < -300535439 * MathTables.cachedSize; i++) {
					int pos = frequency * 1208011957 * MathTables.scaleTable[i] * cycleFixed >> 12;
					output[i] = scale * interpolateNoise(pos, subOff, hashA, hashB, t, cycleByFreq, 2105184608) >> 12;
				}
			}
		} else {
			short scale = harmonicAmplitudes[0];
			// A first harmonic within ±8 leaves output untouched before the additions below.
			if (scale > 8 || scale < -8) {
				int cycleFixed = harmonicScales[0] << 12;
				int cycleLen = cycleFixed * (cycleLength * -1800933305) >> 12;
				int cycleByFreq = cycleFixed * (frequency * 1208011957) >> 12;
				int phaseF = cycleFixed * phase >> 12;
				int seedA = phaseF >> 12;
				int seedB = seedA + 1;
				if (seedB >= cycleLen) {
					seedB = 0;
				}
				int subOff = phaseF & 4095;
				int t = PerlinNoise.cosineTable[subOff];
				int hashA = noiseTable[seedA & 255] & 255;
				int hashB = noiseTable[seedB & 255] & 255;
				for (int i = 0; i < -300535439 * MathTables.cachedSize; i++) {
					int pos = cycleFixed * (frequency * 1208011957 * MathTables.scaleTable[i]) >> 12;
					output[i] = scale * interpolateNoise(pos, subOff, hashA, hashB, t, cycleByFreq, 1766978281) >> 12;
				}
			}
			for (int harm = 1; harm < 1911256741 * harmonicCount; harm++) {
				short harmScale = harmonicAmplitudes[harm];
				if (harmScale > 8 || harmScale < -8) {
					int cycleFixed = harmonicScales[harm] << 12;
					int cycleLen = -1800933305 * cycleLength * cycleFixed >> 12;
					int cycleByFreq = 1208011957 * frequency * cycleFixed >> 12;
					int phaseF = cycleFixed * phase >> 12;
					int seedA = phaseF >> 12;
					int seedB = seedA + 1;
					if (seedB >= cycleLen) {
						seedB = 0;
					}
					int subOff = phaseF & 4095;
					int t = PerlinNoise.cosineTable[subOff];
					int hashA = noiseTable[seedA & 255] & 255;
					int hashB = noiseTable[seedB & 255] & 255;
					if (centered && 1911256741 * harmonicCount - 1 == harm) {
						for (int i = 0; i < -300535439 * MathTables.cachedSize; i++) {
							int pos = cycleFixed * (frequency * 1208011957 * MathTables.scaleTable[i]) >> 12;
							output[i] = ((harmScale * interpolateNoise(pos, subOff, hashA, hashB, t, cycleByFreq, 2118950471) >> 12) + output[i] >> 1) + 2048;
						}
					} else {
						for (int i = 0; i < -300535439 * MathTables.cachedSize; i++) {
							int pos = cycleFixed * (frequency * 1208011957 * MathTables.scaleTable[i]) >> 12;
							int pn = interpolateNoise(pos, subOff, hashA, hashB, t, cycleByFreq, 2005857173);
							output[i] += harmScale * pn >> 12;
						}
					}
				}
			}
		}
	}
	/**
	 * Needs noiseSeed, harmonicCount and harmonicDecay set first, and must run before rendering.
	 * It loads the permutation, rebuilds the harmonic tables, then walks the amplitudes down from
	 * the last index. For each amplitude within ±8 it adjusts harmonicCount by a fixed step, and
	 * it stops at the first amplitude beyond ±8.
	 */
	void prepareNoiseTable(int dummy) {
		noiseTable = MathTables.getPermutation(1309219039 * noiseSeed, (byte) -40);
		initHarmonicTables(-1150601968);
		// The start index is computed once, so the count changes inside the loop do not move i.
		// Index 0 is never tested.
		for (int i = 1911256741 * harmonicCount - 1; i >= 1; i--) {
			short scale = harmonicAmplitudes[i];
			if (scale > 8 || scale < -8) {
				break;
			}
			harmonicCount -= -501776083;
		}
	}
	/**
	 * Returns a height × width grid with one rendered row per segment index. Fields are set before
	 * prepareNoiseTable because it reads them. initScaleTables runs before rendering because the
	 * row code reads the MathTables arrays it fills.
	 */
	public static int[][] synthesizeHarmonics(int width, int height, int seed, int frequency, int cycleLength, int harmonicCount, float harmonicDecay, boolean centered) {
		int[][] buffer = new int[height][width];
		HarmonicNoise noise = new HarmonicNoise();
		noise.centered = centered;
		// Each field is stored as the argument times a constant, and its readers multiply by a
		// different constant. Any new reader or writer must use the same constants as the existing
		// ones.
		noise.frequency = frequency * 859226525;
		noise.cycleLength = cycleLength * -1101743753;
		noise.harmonicCount = harmonicCount * -501776083;
		// 0.5 becomes 2048 here. A decay that gives 0 or less makes initHarmonicTables take its
		// preset-amplitude branch when amplitudes are already set.
		noise.harmonicDecay = (int) (harmonicDecay * 4096.0F) * 190504005;
		noise.prepareNoiseTable(31818945);
		// Row length in the renderer comes from MathTables.cachedSize, so each buffer row must be
		// at least that long after this call.
		MathTables.initScaleTables(width, height, (byte) 127);
		for (int i = 0; i < height; i++) {
			// Row i is rendered as segment i, so it reads altScaleTable[i].
			noise.renderHarmonicsScaled(i, buffer[i], (short) 255);
		}
		return buffer;
	}
	/**
	 * Computes the same value as interpolateNoise for the same first six arguments, without the
	 * trailing extra argument.
	 */
	int interpolateNoiseAlt(int xFixed, int yFixed, int hash00, int hash10, int t, int modulus) {
		int xi = xFixed >> 12;
		int xi1 = xi + 1;
		if (xi1 >= modulus) {
			xi1 = 0;
		}
		int xf = xFixed & 4095;
		int xiM = xi & 255;
		int xi1M = xi1 & 255;
		int xfm1 = xf - 4096;
		int yfm1 = yFixed - 4096;
		int fx = PerlinNoise.cosineTable[xf];
		// Same diagonal-gradient choice from the low two bits as in interpolateNoise.
		int cornerA = noiseTable[xiM + hash00] & 3;
		int n00;
		if (cornerA > 1) {
			if (2 == cornerA) {
				n00 = xf - yFixed;
			} else {
				n00 = -xf - yFixed;
			}
		} else if (cornerA == 0) {
			n00 = xf + yFixed;
		} else {
			n00 = -xf + yFixed;
		}
		int cornerB = noiseTable[xi1M + hash00] & 3;
		int n10;
		if (cornerB > 1) {
			if (cornerB == 2) {
				n10 = xfm1 - yFixed;
			} else {
				n10 = -xfm1 - yFixed;
			}
		} else if (cornerB == 0) {
			n10 = xfm1 + yFixed;
		} else {
			n10 = -xfm1 + yFixed;
		}
		int nTop = n00 + ((n10 - n00) * fx >> 12);
		int cornerC = noiseTable[xiM + hash10] & 3;
		int n01;
		if (cornerC > 1) {
			if (cornerC == 2) {
				n01 = xf - yfm1;
			} else {
				n01 = -xf - yfm1;
			}
		} else if (0 == cornerC) {
			n01 = xf + yfm1;
		} else {
			n01 = -xf + yfm1;
		}
		int cornerD = noiseTable[hash10 + xi1M] & 3;
		int n11;
		if (cornerD > 1) {
			if (cornerD == 2) {
				n11 = xfm1 - yfm1;
			} else {
				n11 = -xfm1 - yfm1;
			}
		} else if (cornerD == 0) {
			n11 = xfm1 + yfm1;
		} else {
			n11 = -xfm1 + yfm1;
		}
		int nBot = n01 + ((n11 - n01) * fx >> 12);
		return nTop + (t * (nBot - nTop) >> 12);
	}
	/**
	 * Same computation as interpolateNoiseAlt. The corner indexes still reach at most 510.
	 */
	int interpolateNoiseB(int xFixed, int yFixed, int hash00, int hash10, int t, int modulus) {
		int xi = xFixed >> 12;
		int xi1 = xi + 1;
		if (xi1 >= modulus) {
			xi1 = 0;
		}
		int xf = xFixed & 4095;
		int xiM = xi & 255;
		int xi1M = xi1 & 255;
		int xfm1 = xf - 4096;
		int yfm1 = yFixed - 4096;
		int fx = PerlinNoise.cosineTable[xf];
		int cornerA = noiseTable[xiM + hash00] & 3;
		int n00;
		if (cornerA > 1) {
			if (2 == cornerA) {
				n00 = xf - yFixed;
			} else {
				n00 = -xf - yFixed;
			}
		} else if (cornerA == 0) {
			n00 = xf + yFixed;
		} else {
			n00 = -xf + yFixed;
		}
		int cornerB = noiseTable[xi1M + hash00] & 3;
		int n10;
		if (cornerB > 1) {
			if (cornerB == 2) {
				n10 = xfm1 - yFixed;
			} else {
				n10 = -xfm1 - yFixed;
			}
		} else if (cornerB == 0) {
			n10 = xfm1 + yFixed;
		} else {
			n10 = -xfm1 + yFixed;
		}
		int nTop = n00 + ((n10 - n00) * fx >> 12);
		int cornerC = noiseTable[xiM + hash10] & 3;
		int n01;
		if (cornerC > 1) {
			if (cornerC == 2) {
				n01 = xf - yfm1;
			} else {
				n01 = -xf - yfm1;
			}
		} else if (0 == cornerC) {
			n01 = xf + yfm1;
		} else {
			n01 = -xf + yfm1;
		}
		int cornerD = noiseTable[hash10 + xi1M] & 3;
		int n11;
		if (cornerD > 1) {
			if (cornerD == 2) {
				n11 = xfm1 - yfm1;
			} else {
				n11 = -xfm1 - yfm1;
			}
		} else if (cornerD == 0) {
			n11 = xfm1 + yfm1;
		} else {
			n11 = -xfm1 + yfm1;
		}
		int nBot = n01 + ((n11 - n01) * fx >> 12);
		return nTop + (t * (nBot - nTop) >> 12);
	}
	/**
	 * Same sequence and result as synthesizeHarmonics. Only the argument passed to
	 * prepareNoiseTable differs.
	 */
	public static int[][] synthesizeHarmonicsB(int width, int height, int seed, int frequency, int cycleLength, int harmonicCount, float harmonicDecay, boolean centered) {
		int[][] buffer = new int[height][width];
		HarmonicNoise noise = new HarmonicNoise();
		noise.centered = centered;
		noise.frequency = frequency * 859226525;
		noise.cycleLength = cycleLength * -1101743753;
		noise.harmonicCount = harmonicCount * -501776083;
		noise.harmonicDecay = (int) (harmonicDecay * 4096.0F) * 190504005;
		noise.prepareNoiseTable(-200763462);
		MathTables.initScaleTables(width, height, (byte) 127);
		for (int i = 0; i < height; i++) {
			noise.renderHarmonicsScaled(i, buffer[i], (short) 255);
		}
		return buffer;
	}
	/**
	 * Same steps as prepareNoiseTable, with a different second argument to
	 * MathTables.getPermutation.
	 */
	void prepareNoiseTableAlt() {
		noiseTable = MathTables.getPermutation(1309219039 * noiseSeed, (byte) 79);
		initHarmonicTables(-1150601968);
		// Trims from the top index down to 1 and stops at the first amplitude beyond ±8.
		for (int i = harmonicCount * 1911256741 - 1; i >= 1; i--) {
			short scale = harmonicAmplitudes[i];
			if (scale > 8 || scale < -8) {
				break;
			}
			harmonicCount -= -501776083;
		}
	}
	/**
	 * Like initHarmonicTables but without the null check. When d is 0 or less and no amplitudes
	 * exist yet, nothing is allocated and harmonicScales keeps its prior value.
	 */
	void initHarmonicTablesAlt() {
		if (406312589 * harmonicDecay > 0) {
			harmonicAmplitudes = new short[1911256741 * harmonicCount];
			harmonicScales = new short[1911256741 * harmonicCount];
			for (int i = 0; i < harmonicCount * 1911256741; i++) {
				harmonicAmplitudes[i] = (short) (Math.pow(harmonicDecay * 406312589 / 4096.0F, (double) i) * 4096.0);
				harmonicScales[i] = (short) Math.pow(2.0, (double) i);
			}
		} else if (harmonicAmplitudes != null && harmonicAmplitudes.length == harmonicCount * 1911256741) {
			harmonicScales = new short[harmonicCount * 1911256741];
			for (int i = 0; i < 1911256741 * harmonicCount; i++) {
				harmonicScales[i] = (short) Math.pow(2.0, (double) i);
			}
		}
	}
	/**
	 * Same rules as initHarmonicTablesAlt, including the 2^i short wrap from i = 15.
	 */
	void initHarmonicTablesB() {
		if (406312589 * harmonicDecay > 0) {
			harmonicAmplitudes = new short[1911256741 * harmonicCount];
			harmonicScales = new short[1911256741 * harmonicCount];
			for (int i = 0; i < harmonicCount * 1911256741; i++) {
				harmonicAmplitudes[i] = (short) (Math.pow(harmonicDecay * 406312589 / 4096.0F, (double) i) * 4096.0);
				harmonicScales[i] = (short) Math.pow(2.0, (double) i);
			}
		} else if (harmonicAmplitudes != null && harmonicAmplitudes.length == harmonicCount * 1911256741) {
			harmonicScales = new short[harmonicCount * 1911256741];
			for (int i = 0; i < 1911256741 * harmonicCount; i++) {
				harmonicScales[i] = (short) Math.pow(2.0, (double) i);
			}
		}
	}
	/**
	 * Same rules as initHarmonicTablesAlt. A positive d always replaces both arrays.
	 */
	void initHarmonicTablesC() {
		if (406312589 * harmonicDecay > 0) {
			harmonicAmplitudes = new short[1911256741 * harmonicCount];
			harmonicScales = new short[1911256741 * harmonicCount];
			for (int i = 0; i < harmonicCount * 1911256741; i++) {
				harmonicAmplitudes[i] = (short) (Math.pow(harmonicDecay * 406312589 / 4096.0F, (double) i) * 4096.0);
				harmonicScales[i] = (short) Math.pow(2.0, (double) i);
			}
		} else if (harmonicAmplitudes != null && harmonicAmplitudes.length == harmonicCount * 1911256741) {
			harmonicScales = new short[harmonicCount * 1911256741];
			for (int i = 0; i < 1911256741 * harmonicCount; i++) {
				harmonicScales[i] = (short) Math.pow(2.0, (double) i);
			}
		}
	}
	/**
	 * Renders a single row of length samples. It stores seed into noiseSeed before
	 * prepareNoiseTable reads it, sizes the scale tables as length × 1, and draws segment 0
	 * straight into the returned array.
	 */
	public static int[] synthesizeSingleSegment(int length, int seed, int frequency, int cycleLength, int harmonicCount, float harmonicDecay, boolean centered) {
		int[] buffer = new int[length];
		HarmonicNoise noise = new HarmonicNoise();
		// Unlike the grid builders, this method feeds the seed argument into the getPermutation
		// input.
		noise.noiseSeed = seed * -1343184097;
		noise.centered = centered;
		noise.frequency = frequency * 859226525;
		noise.cycleLength = cycleLength * -1101743753;
		noise.harmonicCount = harmonicCount * -501776083;
		noise.harmonicDecay = (int) (harmonicDecay * 4096.0F) * 190504005;
		noise.prepareNoiseTable(146364834);
		MathTables.initScaleTables(length, 1, (byte) 127);
		noise.renderHarmonicsScaled(0, buffer, (short) 255);
		return buffer;
	}
	/**
	 * Same sequence as synthesizeHarmonics. Only the prepareNoiseTable argument differs.
	 */
	public static int[][] synthesizeHarmonicsC(int width, int height, int seed, int frequency, int cycleLength, int harmonicCount, float harmonicDecay, boolean centered) {
		int[][] buffer = new int[height][width];
		HarmonicNoise noise = new HarmonicNoise();
		noise.centered = centered;
		noise.frequency = frequency * 859226525;
		noise.cycleLength = cycleLength * -1101743753;
		noise.harmonicCount = harmonicCount * -501776083;
		noise.harmonicDecay = (int) (harmonicDecay * 4096.0F) * 190504005;
		noise.prepareNoiseTable(-960569662);
		MathTables.initScaleTables(width, height, (byte) 127);
		for (int i = 0; i < height; i++) {
			noise.renderHarmonicsScaled(i, buffer[i], (short) 255);
		}
		return buffer;
	}
	/**
	 * Same sequence as synthesizeHarmonics. Only the prepareNoiseTable argument differs.
	 */
	public static int[][] synthesizeHarmonicsD(int width, int height, int seed, int frequency, int cycleLength, int harmonicCount, float harmonicDecay, boolean centered) {
		int[][] buffer = new int[height][width];
		HarmonicNoise noise = new HarmonicNoise();
		noise.centered = centered;
		noise.frequency = frequency * 859226525;
		noise.cycleLength = cycleLength * -1101743753;
		noise.harmonicCount = harmonicCount * -501776083;
		noise.harmonicDecay = (int) (harmonicDecay * 4096.0F) * 190504005;
		noise.prepareNoiseTable(1239856260);
		MathTables.initScaleTables(width, height, (byte) 127);
		for (int i = 0; i < height; i++) {
			noise.renderHarmonicsScaled(i, buffer[i], (short) 255);
		}
		return buffer;
	}
	/**
	 * Same steps as prepareNoiseTable, with a different second getPermutation argument.
	 */
	void prepareNoiseTableB() {
		noiseTable = MathTables.getPermutation(1309219039 * noiseSeed, (byte) -73);
		initHarmonicTables(-1150601968);
		for (int i = harmonicCount * 1911256741 - 1; i >= 1; i--) {
			short scale = harmonicAmplitudes[i];
			if (scale > 8 || scale < -8) {
				break;
			}
			harmonicCount -= -501776083;
		}
	}
	/**
	 * Same sequence as synthesizeHarmonics. Only the prepareNoiseTable argument differs.
	 */
	public static int[][] synthesizeHarmonicsE(int width, int height, int seed, int frequency, int cycleLength, int harmonicCount, float harmonicDecay, boolean centered) {
		int[][] buffer = new int[height][width];
		HarmonicNoise noise = new HarmonicNoise();
		noise.centered = centered;
		noise.frequency = frequency * 859226525;
		noise.cycleLength = cycleLength * -1101743753;
		noise.harmonicCount = harmonicCount * -501776083;
		noise.harmonicDecay = (int) (harmonicDecay * 4096.0F) * 190504005;
		noise.prepareNoiseTable(273452211);
		MathTables.initScaleTables(width, height, (byte) 127);
		for (int i = 0; i < height; i++) {
			noise.renderHarmonicsScaled(i, buffer[i], (short) 255);
		}
		return buffer;
	}
	/**
	 * Passes (0, true) to CodecBase and sets the starting stored values. centered defaults to
	 * true, so a caller wanting signed, unoffset rows must clear it before rendering.
	 */
	HarmonicNoise() {
		super(0, true);
		cycleLength = -112007716;
		harmonicCount = -2007104332;
		harmonicDecay = -1487052418;
		centered = true;
	}
}
