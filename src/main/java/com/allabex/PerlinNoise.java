/*
 * Generates tileable 3D gradient noise in 12-bit fixed point, where 4096 stands for 1.0, and hands
 * every sample to a subclass through abstract hooks. The constructor stores the seed, the octave
 * count and the per-axis periods, then builds octaveScales (powers of two) and a 512-entry
 * permutation table shuffled from a java.util.Random seeded with seed. Each of the eight grid
 * methods spreads countX by countY by countZ points over the unit cube and calls beginSampling
 * once. For every point and octave it hashes the eight surrounding lattice corners, blends their
 * gradient dot products with the fade curve held in cosineTable, and passes the result to
 * storeSample, then calls endRow. Lattice indices wrap at period times octave scale, so each
 * octave tiles seamlessly across the cube.
 */
package com.allabex;

import java.util.Random;

public abstract class PerlinNoise {
	/**
	 * Number of octave passes per grid point. It is also the length octaveScales gets when a scale
	 * setup method rebuilds it, so after changing it one of those methods must run again before
	 * sampling.
	 */
	int octaves;
	/**
	 * 1.0 in the fixed-point format used throughout. It is also the size of cosineTable, one entry
	 * for each fraction FIXED_MASK can yield.
	 */
	static final int FIXED_ONE = 4096;
	/**
	 * Lattice cells along Y at octave 0. Octave o uses periodY times 2^o cells before the Y corner
	 * index wraps back to 0.
	 */
	int periodY;
	/**
	 * Integer frequency multiplier for each octave, 2^i for octave i. The scale setup methods fill
	 * it, and every grid loop reads it as octaveScales[octave].
	 */
	short[] octaveScales;
	/**
	 * Hash table. Entries 0..255 hold the shuffled values and entries 256..511 repeat them, so
	 * sums such as baseY + hashZ0 (at most 255 + 255 = 510) index it without a second mask.
	 */
	short[] permutation = new short[512];
	/**
	 * Keeps the low 12 bits, which are the fractional part of a fixed-point position.
	 */
	static final int FIXED_MASK = 4095;
	/**
	 * Lattice cells along X at octave 0; it wraps like periodY.
	 */
	int periodX;
	int periodZ;
	/**
	 * Seed for the java.util.Random used while the permutation is built. The same seed always
	 * yields the same Random sequence.
	 */
	int seed = 0;
	/**
	 * Converts between integers and fixed point. A product of two fixed-point values is shifted
	 * right by it once to return to scale.
	 */
	static final int FIXED_SHIFT = 12;
	/**
	 * Fade weights for every fraction 0..4095. The static initializer fills it at class load,
	 * before any instance exists, and fracX, fracY and fracZ index it directly.
	 */
	public static int[] cosineTable;
	abstract void onStart();
	/**
	 * Evaluates every octave at each point of a countX by countY by countZ grid spanning one full
	 * period on each axis, and pushes each value through storeSample. A count of 0 on any axis
	 * means nothing is sampled after beginSampling. octaveScales and permutation must already be
	 * built, which the constructor ensures.
	 */
	void sampleGrid(int countX, int countY, int countZ) {
		int[] stepX = new int[countX];
		int[] stepY = new int[countY];
		int[] stepZ = new int[countZ];
		for (int i = 0; i < countX; i++) {
			// Spacing of the grid in fixed point, i*4096/countX, so every step is below 1.0. For
			// example, countX = 4 gives 0, 1024, 2048 and 3072.
			stepX[i] = (i << FIXED_SHIFT) / countX;
		}
		for (int i = 0; i < countY; i++) {
			stepY[i] = (i << FIXED_SHIFT) / countY;
		}
		for (int i = 0; i < countZ; i++) {
			stepZ[i] = (i << FIXED_SHIFT) / countZ;
		}
		// The subclass hook runs once, before the first storeSample of this grid.
		beginSampling();
		for (int z = 0; z < countZ; z++) {
			for (int y = 0; y < countY; y++) {
				for (int x = 0; x < countX; x++) {
					for (int octave = 0; octave < octaves; octave++) {
						// Octave frequency converted to fixed point: octave 2 gives 4 << 12 =
						// 16384.
						int scale = octaveScales[octave] << FIXED_SHIFT;
						// Lattice cells across the cube at this octave, periodX * 2^octave. With
						// periodX = 4 at octave 1 this is 8.
						int wrapX = periodX * scale >> FIXED_SHIFT;
						int wrapY = periodY * scale >> FIXED_SHIFT;
						int wrapZ = periodZ * scale >> FIXED_SHIFT;
						// Equals stepX[x] * 2^octave. The intermediate product is below
						// 2^(24+octave), so it stays within int only while octave is under 7.
						int sampleX = stepX[x] * scale >> FIXED_SHIFT;
						int sampleY = stepY[y] * scale >> FIXED_SHIFT;
						int sampleZ = stepZ[z] * scale >> FIXED_SHIFT;
						// Fixed-point lattice coordinate. Because the step is below 1.0, the
						// integer part stays below wrapX. For example, stepX = 3072, octave 1 and
						// periodX = 4 give 6144 * 4 = 24576, which is cell 6 with fraction 0.
						int posX = sampleX * periodX;
						int posY = sampleY * periodY;
						int posZ = sampleZ * periodZ;
						// The integer part is the lower corner of the cell. Masking with 0xff
						// keeps the corner inside the first half of permutation.
						int cellX = posX >> FIXED_SHIFT;
						int nextX = cellX + 1;
						int baseX = cellX & 0xff;
						int cellY = posY >> FIXED_SHIFT;
						int nextY = cellY + 1;
						int baseY = cellY & 0xff;
						int cellZ = posZ >> FIXED_SHIFT;
						int nextZ = cellZ + 1;
						int baseZ = cellZ & 0xff;
						// The upper corner of the last cell (cellX = wrapX - 1) becomes cell 0, so
						// the noise meets itself at the far edge. With wrapX = 8, cellX = 7 gives
						// nextX = 0, while cellX = 3 gives nextX = 4.
						if (nextX >= wrapX) {
							nextX = 0;
						} else {
							nextX &= 0xff;
						}
						if (nextY >= wrapY) {
							nextY = 0;
						} else {
							nextY &= 0xff;
						}
						if (nextZ >= wrapZ) {
							nextZ = 0;
						} else {
							nextZ &= 0xff;
						}
						// Position inside the cell, 0..4095, which is the offset from the lower
						// corner.
						int fracX = posX & FIXED_MASK;
						int fracY = posY & FIXED_MASK;
						int fracZ = posZ & FIXED_MASK;
						// Smoothed weights from the quintic table. A fraction of 2048 (one half)
						// maps to 2048, and 0 maps to 0.
						int fadeX = cosineTable[fracX];
						int fadeY = cosineTable[fracY];
						int fadeZ = cosineTable[fracZ];
						// Offsets from the upper corners, always in -4096..-1.
						int fracX1 = fracX - FIXED_ONE;
						int fracY1 = fracY - FIXED_ONE;
						int fracZ1 = fracZ - FIXED_ONE;
						// Nested hashing: the Z corner picks an offset, the Y corner is added and
						// looked up, then the X corner is added and looked up. Each lookup returns
						// 0..255, so every sum stays below 511. Digits in the names give the X, Y,
						// Z corner bits.
						int hashZ0 = permutation[baseZ];
						int hashZ1 = permutation[nextZ];
						int hashY0Z0 = permutation[baseY + hashZ0];
						int hashY1Z0 = permutation[nextY + hashZ0];
						int hashY0Z1 = permutation[baseY + hashZ1];
						int hashY1Z1 = permutation[nextY + hashZ1];
						int hash000 = permutation[baseX + hashY0Z0];
						// Dot product of the corner's pseudo-random gradient with the offset from
						// that corner. Each corner pairs its hash with the matching lower or upper
						// offsets.
						int grad000 = gradDot(hash000, fracX, fracY, fracZ);
						int hash100 = permutation[nextX + hashY0Z0];
						int grad100 = gradDot(hash100, fracX1, fracY, fracZ);
						// Fixed-point linear interpolation along X, a + fade * (b - a) / 4096,
						// between the two corners at the lower Y and lower Z.
						int lerpX00 = grad000 + (fadeX * (grad100 - grad000) >> FIXED_SHIFT);
						int hash010 = permutation[baseX + hashY1Z0];
						int grad010 = gradDot(hash010, fracX, fracY1, fracZ);
						int hash110 = permutation[nextX + hashY1Z0];
						int grad110 = gradDot(hash110, fracX1, fracY1, fracZ);
						int lerpX10 = grad010 + (fadeX * (grad110 - grad010) >> FIXED_SHIFT);
						// Blends the two X-interpolated edges along Y, which gives the lower-Z
						// face.
						int lerpY0 = lerpX00 + (fadeY * (lerpX10 - lerpX00) >> FIXED_SHIFT);
						int hash001 = permutation[baseX + hashY0Z1];
						int grad001 = gradDot(hash001, fracX, fracY, fracZ1);
						int hash101 = permutation[nextX + hashY0Z1];
						int grad101 = gradDot(hash101, fracX1, fracY, fracZ1);
						// The same X blend for the upper-Z face, using the hashes derived from
						// hashZ1.
						int lerpX01 = grad001 + (fadeX * (grad101 - grad001) >> FIXED_SHIFT);
						int hash011 = permutation[baseX + hashY1Z1];
						int grad011 = gradDot(hash011, fracX, fracY1, fracZ1);
						int hash111 = permutation[nextX + hashY1Z1];
						int grad111 = gradDot(hash111, fracX1, fracY1, fracZ1);
						int lerpX11 = grad011 + (fadeX * (grad111 - grad011) >> FIXED_SHIFT);
						int lerpY1 = lerpX01 + (fadeY * (lerpX11 - lerpX01) >> FIXED_SHIFT);
						// Final blend along Z. Each corner term is the sum of two offsets of
						// magnitude at most 4096, so value stays near the range -8192..8192.
						int value = lerpY0 + (fadeZ * (lerpY1 - lerpY0) >> FIXED_SHIFT);
						// Each octave is reported separately. Combining octaves is left to the
						// subclass.
						storeSample(octave, value);
					}
					// Runs once per grid point, after all of its octaves, so a grid call triggers
					// it countX * countY * countZ times.
					endRow();
				}
			}
		}
	}
	/**
	 * Body identical to sampleGrid: same step spacing, hashing, interpolation and hook order.
	 */
	void renderNoiseGrid(int countX, int countY, int countZ) {
		int[] stepX = new int[countX];
		int[] stepY = new int[countY];
		int[] stepZ = new int[countZ];
		for (int i = 0; i < countX; i++) {
			// Same fixed-point spacing as in sampleGrid, i * 4096 / countX.
			stepX[i] = (i << FIXED_SHIFT) / countX;
		}
		for (int i = 0; i < countY; i++) {
			stepY[i] = (i << FIXED_SHIFT) / countY;
		}
		for (int i = 0; i < countZ; i++) {
			stepZ[i] = (i << FIXED_SHIFT) / countZ;
		}
		beginSampling();
		for (int z = 0; z < countZ; z++) {
			for (int y = 0; y < countY; y++) {
				for (int x = 0; x < countX; x++) {
					for (int octave = 0; octave < octaves; octave++) {
						int scale = octaveScales[octave] << FIXED_SHIFT;
						int wrapX = periodX * scale >> FIXED_SHIFT;
						int wrapY = periodY * scale >> FIXED_SHIFT;
						int wrapZ = periodZ * scale >> FIXED_SHIFT;
						int sampleX = stepX[x] * scale >> FIXED_SHIFT;
						int sampleY = stepY[y] * scale >> FIXED_SHIFT;
						int sampleZ = stepZ[z] * scale >> FIXED_SHIFT;
						int posX = sampleX * periodX;
						int posY = sampleY * periodY;
						int posZ = sampleZ * periodZ;
						int cellX = posX >> FIXED_SHIFT;
						int nextX = cellX + 1;
						int baseX = cellX & 0xff;
						int cellY = posY >> FIXED_SHIFT;
						int nextY = cellY + 1;
						int baseY = cellY & 0xff;
						int cellZ = posZ >> FIXED_SHIFT;
						int nextZ = cellZ + 1;
						int baseZ = cellZ & 0xff;
						// Wraps the upper corner to 0 on the last cell at this octave, as in
						// sampleGrid.
						if (nextX >= wrapX) {
							nextX = 0;
						} else {
							nextX &= 0xff;
						}
						if (nextY >= wrapY) {
							nextY = 0;
						} else {
							nextY &= 0xff;
						}
						if (nextZ >= wrapZ) {
							nextZ = 0;
						} else {
							nextZ &= 0xff;
						}
						int fracX = posX & FIXED_MASK;
						int fracY = posY & FIXED_MASK;
						int fracZ = posZ & FIXED_MASK;
						int fadeX = cosineTable[fracX];
						int fadeY = cosineTable[fracY];
						int fadeZ = cosineTable[fracZ];
						int fracX1 = fracX - FIXED_ONE;
						int fracY1 = fracY - FIXED_ONE;
						int fracZ1 = fracZ - FIXED_ONE;
						int hashZ0 = permutation[baseZ];
						int hashZ1 = permutation[nextZ];
						int hashY0Z0 = permutation[baseY + hashZ0];
						int hashY1Z0 = permutation[nextY + hashZ0];
						int hashY0Z1 = permutation[baseY + hashZ1];
						int hashY1Z1 = permutation[nextY + hashZ1];
						int hash000 = permutation[baseX + hashY0Z0];
						int grad000 = gradDot(hash000, fracX, fracY, fracZ);
						int hash100 = permutation[nextX + hashY0Z0];
						int grad100 = gradDot(hash100, fracX1, fracY, fracZ);
						int lerpX00 = grad000 + (fadeX * (grad100 - grad000) >> FIXED_SHIFT);
						int hash010 = permutation[baseX + hashY1Z0];
						int grad010 = gradDot(hash010, fracX, fracY1, fracZ);
						int hash110 = permutation[nextX + hashY1Z0];
						int grad110 = gradDot(hash110, fracX1, fracY1, fracZ);
						int lerpX10 = grad010 + (fadeX * (grad110 - grad010) >> FIXED_SHIFT);
						int lerpY0 = lerpX00 + (fadeY * (lerpX10 - lerpX00) >> FIXED_SHIFT);
						int hash001 = permutation[baseX + hashY0Z1];
						int grad001 = gradDot(hash001, fracX, fracY, fracZ1);
						int hash101 = permutation[nextX + hashY0Z1];
						int grad101 = gradDot(hash101, fracX1, fracY, fracZ1);
						int lerpX01 = grad001 + (fadeX * (grad101 - grad001) >> FIXED_SHIFT);
						int hash011 = permutation[baseX + hashY1Z1];
						int grad011 = gradDot(hash011, fracX, fracY1, fracZ1);
						int hash111 = permutation[nextX + hashY1Z1];
						int grad111 = gradDot(hash111, fracX1, fracY1, fracZ1);
						int lerpX11 = grad011 + (fadeX * (grad111 - grad011) >> FIXED_SHIFT);
						int lerpY1 = lerpX01 + (fadeY * (lerpX11 - lerpX01) >> FIXED_SHIFT);
						int value = lerpY0 + (fadeZ * (lerpY1 - lerpY0) >> FIXED_SHIFT);
						storeSample(octave, value);
					}
					endRow();
				}
			}
		}
	}
	/**
	 * Body identical to sampleGrid, so beginSampling, then storeSample for each octave and endRow
	 * for each point, run in the same order.
	 */
	void fillNoiseGrid(int countX, int countY, int countZ) {
		int[] stepX = new int[countX];
		int[] stepY = new int[countY];
		int[] stepZ = new int[countZ];
		for (int i = 0; i < countX; i++) {
			stepX[i] = (i << FIXED_SHIFT) / countX;
		}
		for (int i = 0; i < countY; i++) {
			stepY[i] = (i << FIXED_SHIFT) / countY;
		}
		for (int i = 0; i < countZ; i++) {
			stepZ[i] = (i << FIXED_SHIFT) / countZ;
		}
		// The subclass hook precedes every sample of this grid.
		beginSampling();
		for (int z = 0; z < countZ; z++) {
			for (int y = 0; y < countY; y++) {
				for (int x = 0; x < countX; x++) {
					for (int octave = 0; octave < octaves; octave++) {
						int scale = octaveScales[octave] << FIXED_SHIFT;
						int wrapX = periodX * scale >> FIXED_SHIFT;
						int wrapY = periodY * scale >> FIXED_SHIFT;
						int wrapZ = periodZ * scale >> FIXED_SHIFT;
						int sampleX = stepX[x] * scale >> FIXED_SHIFT;
						int sampleY = stepY[y] * scale >> FIXED_SHIFT;
						int sampleZ = stepZ[z] * scale >> FIXED_SHIFT;
						int posX = sampleX * periodX;
						int posY = sampleY * periodY;
						int posZ = sampleZ * periodZ;
						int cellX = posX >> FIXED_SHIFT;
						int nextX = cellX + 1;
						int baseX = cellX & 0xff;
						int cellY = posY >> FIXED_SHIFT;
						int nextY = cellY + 1;
						int baseY = cellY & 0xff;
						int cellZ = posZ >> FIXED_SHIFT;
						int nextZ = cellZ + 1;
						int baseZ = cellZ & 0xff;
						if (nextX >= wrapX) {
							nextX = 0;
						} else {
							nextX &= 0xff;
						}
						if (nextY >= wrapY) {
							nextY = 0;
						} else {
							nextY &= 0xff;
						}
						if (nextZ >= wrapZ) {
							nextZ = 0;
						} else {
							nextZ &= 0xff;
						}
						int fracX = posX & FIXED_MASK;
						int fracY = posY & FIXED_MASK;
						int fracZ = posZ & FIXED_MASK;
						int fadeX = cosineTable[fracX];
						int fadeY = cosineTable[fracY];
						int fadeZ = cosineTable[fracZ];
						int fracX1 = fracX - FIXED_ONE;
						int fracY1 = fracY - FIXED_ONE;
						int fracZ1 = fracZ - FIXED_ONE;
						int hashZ0 = permutation[baseZ];
						int hashZ1 = permutation[nextZ];
						int hashY0Z0 = permutation[baseY + hashZ0];
						int hashY1Z0 = permutation[nextY + hashZ0];
						int hashY0Z1 = permutation[baseY + hashZ1];
						int hashY1Z1 = permutation[nextY + hashZ1];
						int hash000 = permutation[baseX + hashY0Z0];
						int grad000 = gradDot(hash000, fracX, fracY, fracZ);
						int hash100 = permutation[nextX + hashY0Z0];
						int grad100 = gradDot(hash100, fracX1, fracY, fracZ);
						int lerpX00 = grad000 + (fadeX * (grad100 - grad000) >> FIXED_SHIFT);
						int hash010 = permutation[baseX + hashY1Z0];
						int grad010 = gradDot(hash010, fracX, fracY1, fracZ);
						int hash110 = permutation[nextX + hashY1Z0];
						int grad110 = gradDot(hash110, fracX1, fracY1, fracZ);
						int lerpX10 = grad010 + (fadeX * (grad110 - grad010) >> FIXED_SHIFT);
						int lerpY0 = lerpX00 + (fadeY * (lerpX10 - lerpX00) >> FIXED_SHIFT);
						int hash001 = permutation[baseX + hashY0Z1];
						int grad001 = gradDot(hash001, fracX, fracY, fracZ1);
						int hash101 = permutation[nextX + hashY0Z1];
						int grad101 = gradDot(hash101, fracX1, fracY, fracZ1);
						int lerpX01 = grad001 + (fadeX * (grad101 - grad001) >> FIXED_SHIFT);
						int hash011 = permutation[baseX + hashY1Z1];
						int grad011 = gradDot(hash011, fracX, fracY1, fracZ1);
						int hash111 = permutation[nextX + hashY1Z1];
						int grad111 = gradDot(hash111, fracX1, fracY1, fracZ1);
						int lerpX11 = grad011 + (fadeX * (grad111 - grad011) >> FIXED_SHIFT);
						int lerpY1 = lerpX01 + (fadeY * (lerpX11 - lerpX01) >> FIXED_SHIFT);
						int value = lerpY0 + (fadeZ * (lerpY1 - lerpY0) >> FIXED_SHIFT);
						storeSample(octave, value);
					}
					endRow();
				}
			}
		}
	}
	/**
	 * Computes the same fade polynomial as buildCosineEntry in a single expression. For example, x
	 * = 2048 yields 16384 * 512 >> 12 = 2048, and x = 0 yields 0.
	 */
	static final int cosineLookup(int x) {
		return (40960 + ((x * 6 - 61440) * x >> FIXED_SHIFT)) * (x * (x * x >> FIXED_SHIFT) >> FIXED_SHIFT) >> FIXED_SHIFT;
	}
	/**
	 * Body identical to sampleGrid: grid spacing, per-octave wrapping, corner hashing and
	 * trilinear blending, with results delivered through storeSample.
	 */
	void sampleGridTo(int countX, int countY, int countZ) {
		int[] stepX = new int[countX];
		int[] stepY = new int[countY];
		int[] stepZ = new int[countZ];
		for (int i = 0; i < countX; i++) {
			stepX[i] = (i << FIXED_SHIFT) / countX;
		}
		for (int i = 0; i < countY; i++) {
			stepY[i] = (i << FIXED_SHIFT) / countY;
		}
		for (int i = 0; i < countZ; i++) {
			stepZ[i] = (i << FIXED_SHIFT) / countZ;
		}
		beginSampling();
		for (int z = 0; z < countZ; z++) {
			for (int y = 0; y < countY; y++) {
				for (int x = 0; x < countX; x++) {
					for (int octave = 0; octave < octaves; octave++) {
						int scale = octaveScales[octave] << FIXED_SHIFT;
						int wrapX = periodX * scale >> FIXED_SHIFT;
						int wrapY = periodY * scale >> FIXED_SHIFT;
						int wrapZ = periodZ * scale >> FIXED_SHIFT;
						int sampleX = stepX[x] * scale >> FIXED_SHIFT;
						int sampleY = stepY[y] * scale >> FIXED_SHIFT;
						int sampleZ = stepZ[z] * scale >> FIXED_SHIFT;
						int posX = sampleX * periodX;
						int posY = sampleY * periodY;
						int posZ = sampleZ * periodZ;
						int cellX = posX >> FIXED_SHIFT;
						int nextX = cellX + 1;
						int baseX = cellX & 0xff;
						int cellY = posY >> FIXED_SHIFT;
						int nextY = cellY + 1;
						int baseY = cellY & 0xff;
						int cellZ = posZ >> FIXED_SHIFT;
						int nextZ = cellZ + 1;
						int baseZ = cellZ & 0xff;
						// Last-cell upper corners wrap to 0 so the octave tiles.
						if (nextX >= wrapX) {
							nextX = 0;
						} else {
							nextX &= 0xff;
						}
						if (nextY >= wrapY) {
							nextY = 0;
						} else {
							nextY &= 0xff;
						}
						if (nextZ >= wrapZ) {
							nextZ = 0;
						} else {
							nextZ &= 0xff;
						}
						int fracX = posX & FIXED_MASK;
						int fracY = posY & FIXED_MASK;
						int fracZ = posZ & FIXED_MASK;
						int fadeX = cosineTable[fracX];
						int fadeY = cosineTable[fracY];
						int fadeZ = cosineTable[fracZ];
						int fracX1 = fracX - FIXED_ONE;
						int fracY1 = fracY - FIXED_ONE;
						int fracZ1 = fracZ - FIXED_ONE;
						int hashZ0 = permutation[baseZ];
						int hashZ1 = permutation[nextZ];
						int hashY0Z0 = permutation[baseY + hashZ0];
						int hashY1Z0 = permutation[nextY + hashZ0];
						int hashY0Z1 = permutation[baseY + hashZ1];
						int hashY1Z1 = permutation[nextY + hashZ1];
						int hash000 = permutation[baseX + hashY0Z0];
						int grad000 = gradDot(hash000, fracX, fracY, fracZ);
						int hash100 = permutation[nextX + hashY0Z0];
						int grad100 = gradDot(hash100, fracX1, fracY, fracZ);
						int lerpX00 = grad000 + (fadeX * (grad100 - grad000) >> FIXED_SHIFT);
						int hash010 = permutation[baseX + hashY1Z0];
						int grad010 = gradDot(hash010, fracX, fracY1, fracZ);
						int hash110 = permutation[nextX + hashY1Z0];
						int grad110 = gradDot(hash110, fracX1, fracY1, fracZ);
						int lerpX10 = grad010 + (fadeX * (grad110 - grad010) >> FIXED_SHIFT);
						int lerpY0 = lerpX00 + (fadeY * (lerpX10 - lerpX00) >> FIXED_SHIFT);
						int hash001 = permutation[baseX + hashY0Z1];
						int grad001 = gradDot(hash001, fracX, fracY, fracZ1);
						int hash101 = permutation[nextX + hashY0Z1];
						int grad101 = gradDot(hash101, fracX1, fracY, fracZ1);
						int lerpX01 = grad001 + (fadeX * (grad101 - grad001) >> FIXED_SHIFT);
						int hash011 = permutation[baseX + hashY1Z1];
						int grad011 = gradDot(hash011, fracX, fracY1, fracZ1);
						int hash111 = permutation[nextX + hashY1Z1];
						int grad111 = gradDot(hash111, fracX1, fracY1, fracZ1);
						int lerpX11 = grad011 + (fadeX * (grad111 - grad011) >> FIXED_SHIFT);
						int lerpY1 = lerpX01 + (fadeY * (lerpX11 - lerpX01) >> FIXED_SHIFT);
						int value = lerpY0 + (fadeZ * (lerpY1 - lerpY0) >> FIXED_SHIFT);
						storeSample(octave, value);
					}
					endRow();
				}
			}
		}
	}
	/**
	 * Body identical to sampleGrid, including the order beginSampling, storeSample per octave,
	 * endRow per point.
	 */
	void sampleGridInto(int countX, int countY, int countZ) {
		int[] stepX = new int[countX];
		int[] stepY = new int[countY];
		int[] stepZ = new int[countZ];
		for (int i = 0; i < countX; i++) {
			stepX[i] = (i << FIXED_SHIFT) / countX;
		}
		for (int i = 0; i < countY; i++) {
			stepY[i] = (i << FIXED_SHIFT) / countY;
		}
		for (int i = 0; i < countZ; i++) {
			stepZ[i] = (i << FIXED_SHIFT) / countZ;
		}
		beginSampling();
		for (int z = 0; z < countZ; z++) {
			for (int y = 0; y < countY; y++) {
				for (int x = 0; x < countX; x++) {
					for (int octave = 0; octave < octaves; octave++) {
						int scale = octaveScales[octave] << FIXED_SHIFT;
						int wrapX = periodX * scale >> FIXED_SHIFT;
						int wrapY = periodY * scale >> FIXED_SHIFT;
						int wrapZ = periodZ * scale >> FIXED_SHIFT;
						int sampleX = stepX[x] * scale >> FIXED_SHIFT;
						int sampleY = stepY[y] * scale >> FIXED_SHIFT;
						int sampleZ = stepZ[z] * scale >> FIXED_SHIFT;
						int posX = sampleX * periodX;
						int posY = sampleY * periodY;
						int posZ = sampleZ * periodZ;
						int cellX = posX >> FIXED_SHIFT;
						int nextX = cellX + 1;
						int baseX = cellX & 0xff;
						int cellY = posY >> FIXED_SHIFT;
						int nextY = cellY + 1;
						int baseY = cellY & 0xff;
						int cellZ = posZ >> FIXED_SHIFT;
						int nextZ = cellZ + 1;
						int baseZ = cellZ & 0xff;
						if (nextX >= wrapX) {
							nextX = 0;
						} else {
							nextX &= 0xff;
						}
						if (nextY >= wrapY) {
							nextY = 0;
						} else {
							nextY &= 0xff;
						}
						if (nextZ >= wrapZ) {
							nextZ = 0;
						} else {
							nextZ &= 0xff;
						}
						// Fractions index cosineTable, which has exactly 4096 entries, one for
						// each possible value.
						int fracX = posX & FIXED_MASK;
						int fracY = posY & FIXED_MASK;
						int fracZ = posZ & FIXED_MASK;
						int fadeX = cosineTable[fracX];
						int fadeY = cosineTable[fracY];
						int fadeZ = cosineTable[fracZ];
						int fracX1 = fracX - FIXED_ONE;
						int fracY1 = fracY - FIXED_ONE;
						int fracZ1 = fracZ - FIXED_ONE;
						int hashZ0 = permutation[baseZ];
						int hashZ1 = permutation[nextZ];
						int hashY0Z0 = permutation[baseY + hashZ0];
						int hashY1Z0 = permutation[nextY + hashZ0];
						int hashY0Z1 = permutation[baseY + hashZ1];
						int hashY1Z1 = permutation[nextY + hashZ1];
						int hash000 = permutation[baseX + hashY0Z0];
						int grad000 = gradDot(hash000, fracX, fracY, fracZ);
						int hash100 = permutation[nextX + hashY0Z0];
						int grad100 = gradDot(hash100, fracX1, fracY, fracZ);
						int lerpX00 = grad000 + (fadeX * (grad100 - grad000) >> FIXED_SHIFT);
						int hash010 = permutation[baseX + hashY1Z0];
						int grad010 = gradDot(hash010, fracX, fracY1, fracZ);
						int hash110 = permutation[nextX + hashY1Z0];
						int grad110 = gradDot(hash110, fracX1, fracY1, fracZ);
						int lerpX10 = grad010 + (fadeX * (grad110 - grad010) >> FIXED_SHIFT);
						int lerpY0 = lerpX00 + (fadeY * (lerpX10 - lerpX00) >> FIXED_SHIFT);
						int hash001 = permutation[baseX + hashY0Z1];
						int grad001 = gradDot(hash001, fracX, fracY, fracZ1);
						int hash101 = permutation[nextX + hashY0Z1];
						int grad101 = gradDot(hash101, fracX1, fracY, fracZ1);
						int lerpX01 = grad001 + (fadeX * (grad101 - grad001) >> FIXED_SHIFT);
						int hash011 = permutation[baseX + hashY1Z1];
						int grad011 = gradDot(hash011, fracX, fracY1, fracZ1);
						int hash111 = permutation[nextX + hashY1Z1];
						int grad111 = gradDot(hash111, fracX1, fracY1, fracZ1);
						int lerpX11 = grad011 + (fadeX * (grad111 - grad011) >> FIXED_SHIFT);
						int lerpY1 = lerpX01 + (fadeY * (lerpX11 - lerpX01) >> FIXED_SHIFT);
						int value = lerpY0 + (fadeZ * (lerpY1 - lerpY0) >> FIXED_SHIFT);
						storeSample(octave, value);
					}
					endRow();
				}
			}
		}
	}
	/**
	 * Body identical to sampleGrid. The same seed and periods produce the same values through
	 * storeSample.
	 */
	void evaluateGrid(int countX, int countY, int countZ) {
		int[] stepX = new int[countX];
		int[] stepY = new int[countY];
		int[] stepZ = new int[countZ];
		for (int i = 0; i < countX; i++) {
			stepX[i] = (i << FIXED_SHIFT) / countX;
		}
		for (int i = 0; i < countY; i++) {
			stepY[i] = (i << FIXED_SHIFT) / countY;
		}
		for (int i = 0; i < countZ; i++) {
			stepZ[i] = (i << FIXED_SHIFT) / countZ;
		}
		beginSampling();
		for (int z = 0; z < countZ; z++) {
			for (int y = 0; y < countY; y++) {
				for (int x = 0; x < countX; x++) {
					for (int octave = 0; octave < octaves; octave++) {
						int scale = octaveScales[octave] << FIXED_SHIFT;
						int wrapX = periodX * scale >> FIXED_SHIFT;
						int wrapY = periodY * scale >> FIXED_SHIFT;
						int wrapZ = periodZ * scale >> FIXED_SHIFT;
						int sampleX = stepX[x] * scale >> FIXED_SHIFT;
						int sampleY = stepY[y] * scale >> FIXED_SHIFT;
						int sampleZ = stepZ[z] * scale >> FIXED_SHIFT;
						int posX = sampleX * periodX;
						int posY = sampleY * periodY;
						int posZ = sampleZ * periodZ;
						int cellX = posX >> FIXED_SHIFT;
						int nextX = cellX + 1;
						int baseX = cellX & 0xff;
						int cellY = posY >> FIXED_SHIFT;
						int nextY = cellY + 1;
						int baseY = cellY & 0xff;
						int cellZ = posZ >> FIXED_SHIFT;
						int nextZ = cellZ + 1;
						int baseZ = cellZ & 0xff;
						// Wraps at periodX * 2^octave cells.
						if (nextX >= wrapX) {
							nextX = 0;
						} else {
							nextX &= 0xff;
						}
						if (nextY >= wrapY) {
							nextY = 0;
						} else {
							nextY &= 0xff;
						}
						if (nextZ >= wrapZ) {
							nextZ = 0;
						} else {
							nextZ &= 0xff;
						}
						int fracX = posX & FIXED_MASK;
						int fracY = posY & FIXED_MASK;
						int fracZ = posZ & FIXED_MASK;
						int fadeX = cosineTable[fracX];
						int fadeY = cosineTable[fracY];
						int fadeZ = cosineTable[fracZ];
						int fracX1 = fracX - FIXED_ONE;
						int fracY1 = fracY - FIXED_ONE;
						int fracZ1 = fracZ - FIXED_ONE;
						int hashZ0 = permutation[baseZ];
						int hashZ1 = permutation[nextZ];
						int hashY0Z0 = permutation[baseY + hashZ0];
						int hashY1Z0 = permutation[nextY + hashZ0];
						int hashY0Z1 = permutation[baseY + hashZ1];
						int hashY1Z1 = permutation[nextY + hashZ1];
						int hash000 = permutation[baseX + hashY0Z0];
						int grad000 = gradDot(hash000, fracX, fracY, fracZ);
						int hash100 = permutation[nextX + hashY0Z0];
						int grad100 = gradDot(hash100, fracX1, fracY, fracZ);
						int lerpX00 = grad000 + (fadeX * (grad100 - grad000) >> FIXED_SHIFT);
						int hash010 = permutation[baseX + hashY1Z0];
						int grad010 = gradDot(hash010, fracX, fracY1, fracZ);
						int hash110 = permutation[nextX + hashY1Z0];
						int grad110 = gradDot(hash110, fracX1, fracY1, fracZ);
						int lerpX10 = grad010 + (fadeX * (grad110 - grad010) >> FIXED_SHIFT);
						int lerpY0 = lerpX00 + (fadeY * (lerpX10 - lerpX00) >> FIXED_SHIFT);
						int hash001 = permutation[baseX + hashY0Z1];
						int grad001 = gradDot(hash001, fracX, fracY, fracZ1);
						int hash101 = permutation[nextX + hashY0Z1];
						int grad101 = gradDot(hash101, fracX1, fracY, fracZ1);
						int lerpX01 = grad001 + (fadeX * (grad101 - grad001) >> FIXED_SHIFT);
						int hash011 = permutation[baseX + hashY1Z1];
						int grad011 = gradDot(hash011, fracX, fracY1, fracZ1);
						int hash111 = permutation[nextX + hashY1Z1];
						int grad111 = gradDot(hash111, fracX1, fracY1, fracZ1);
						int lerpX11 = grad011 + (fadeX * (grad111 - grad011) >> FIXED_SHIFT);
						int lerpY1 = lerpX01 + (fadeY * (lerpX11 - lerpX01) >> FIXED_SHIFT);
						int value = lerpY0 + (fadeZ * (lerpY1 - lerpY0) >> FIXED_SHIFT);
						storeSample(octave, value);
					}
					endRow();
				}
			}
		}
	}
	/**
	 * Body identical to sampleGrid, with all state read from the fields set up by the constructor.
	 */
	void computeGrid(int countX, int countY, int countZ) {
		int[] stepX = new int[countX];
		int[] stepY = new int[countY];
		int[] stepZ = new int[countZ];
		for (int i = 0; i < countX; i++) {
			stepX[i] = (i << FIXED_SHIFT) / countX;
		}
		for (int i = 0; i < countY; i++) {
			stepY[i] = (i << FIXED_SHIFT) / countY;
		}
		for (int i = 0; i < countZ; i++) {
			stepZ[i] = (i << FIXED_SHIFT) / countZ;
		}
		beginSampling();
		for (int z = 0; z < countZ; z++) {
			for (int y = 0; y < countY; y++) {
				for (int x = 0; x < countX; x++) {
					for (int octave = 0; octave < octaves; octave++) {
						int scale = octaveScales[octave] << FIXED_SHIFT;
						int wrapX = periodX * scale >> FIXED_SHIFT;
						int wrapY = periodY * scale >> FIXED_SHIFT;
						int wrapZ = periodZ * scale >> FIXED_SHIFT;
						int sampleX = stepX[x] * scale >> FIXED_SHIFT;
						int sampleY = stepY[y] * scale >> FIXED_SHIFT;
						int sampleZ = stepZ[z] * scale >> FIXED_SHIFT;
						int posX = sampleX * periodX;
						int posY = sampleY * periodY;
						int posZ = sampleZ * periodZ;
						int cellX = posX >> FIXED_SHIFT;
						int nextX = cellX + 1;
						int baseX = cellX & 0xff;
						int cellY = posY >> FIXED_SHIFT;
						int nextY = cellY + 1;
						int baseY = cellY & 0xff;
						int cellZ = posZ >> FIXED_SHIFT;
						int nextZ = cellZ + 1;
						int baseZ = cellZ & 0xff;
						if (nextX >= wrapX) {
							nextX = 0;
						} else {
							nextX &= 0xff;
						}
						if (nextY >= wrapY) {
							nextY = 0;
						} else {
							nextY &= 0xff;
						}
						if (nextZ >= wrapZ) {
							nextZ = 0;
						} else {
							nextZ &= 0xff;
						}
						int fracX = posX & FIXED_MASK;
						int fracY = posY & FIXED_MASK;
						int fracZ = posZ & FIXED_MASK;
						int fadeX = cosineTable[fracX];
						int fadeY = cosineTable[fracY];
						int fadeZ = cosineTable[fracZ];
						int fracX1 = fracX - FIXED_ONE;
						int fracY1 = fracY - FIXED_ONE;
						int fracZ1 = fracZ - FIXED_ONE;
						int hashZ0 = permutation[baseZ];
						int hashZ1 = permutation[nextZ];
						int hashY0Z0 = permutation[baseY + hashZ0];
						int hashY1Z0 = permutation[nextY + hashZ0];
						int hashY0Z1 = permutation[baseY + hashZ1];
						int hashY1Z1 = permutation[nextY + hashZ1];
						int hash000 = permutation[baseX + hashY0Z0];
						int grad000 = gradDot(hash000, fracX, fracY, fracZ);
						int hash100 = permutation[nextX + hashY0Z0];
						int grad100 = gradDot(hash100, fracX1, fracY, fracZ);
						int lerpX00 = grad000 + (fadeX * (grad100 - grad000) >> FIXED_SHIFT);
						int hash010 = permutation[baseX + hashY1Z0];
						int grad010 = gradDot(hash010, fracX, fracY1, fracZ);
						int hash110 = permutation[nextX + hashY1Z0];
						int grad110 = gradDot(hash110, fracX1, fracY1, fracZ);
						int lerpX10 = grad010 + (fadeX * (grad110 - grad010) >> FIXED_SHIFT);
						int lerpY0 = lerpX00 + (fadeY * (lerpX10 - lerpX00) >> FIXED_SHIFT);
						int hash001 = permutation[baseX + hashY0Z1];
						int grad001 = gradDot(hash001, fracX, fracY, fracZ1);
						int hash101 = permutation[nextX + hashY0Z1];
						int grad101 = gradDot(hash101, fracX1, fracY, fracZ1);
						int lerpX01 = grad001 + (fadeX * (grad101 - grad001) >> FIXED_SHIFT);
						int hash011 = permutation[baseX + hashY1Z1];
						int grad011 = gradDot(hash011, fracX, fracY1, fracZ1);
						int hash111 = permutation[nextX + hashY1Z1];
						int grad111 = gradDot(hash111, fracX1, fracY1, fracZ1);
						int lerpX11 = grad011 + (fadeX * (grad111 - grad011) >> FIXED_SHIFT);
						int lerpY1 = lerpX01 + (fadeY * (lerpX11 - lerpX01) >> FIXED_SHIFT);
						// Final Z blend of the two Y-blended faces.
						int value = lerpY0 + (fadeZ * (lerpY1 - lerpY0) >> FIXED_SHIFT);
						storeSample(octave, value);
					}
					endRow();
				}
			}
		}
	}
	/**
	 * Subclass hook called exactly once per grid method, before its loops start.
	 */
	abstract void beginSampling();
	/**
	 * Allocates a fresh octaveScales sized from octaves and fills it with 2^i. The power fits a
	 * positive short only up to i = 14; the cast to short wraps larger values. It must run after
	 * octaves is set and before any grid method.
	 */
	void initOctaveScales() {
		octaveScales = new short[octaves];
		for (int i = 0; i < octaves; i++) {
			// Math.pow returns an exact double for these powers of two, so the casts lose nothing
			// at small i.
			octaveScales[i] = (short) (int) Math.pow(2D, i);
		}
	}
	abstract void onOctaveStart();
	/**
	 * Same result as initOctaveScales. The constructor calls this one after assigning octaves.
	 */
	void resetOctaveScales() {
		octaveScales = new short[octaves];
		for (int i = 0; i < octaves; i++) {
			octaveScales[i] = (short) (int) Math.pow(2D, i);
		}
	}
	abstract void onOctaveEnd();
	/**
	 * Same result as initOctaveScales: a new array with 2^i at index i.
	 */
	void setupOctaveScales() {
		octaveScales = new short[octaves];
		for (int i = 0; i < octaves; i++) {
			octaveScales[i] = (short) (int) Math.pow(2D, i);
		}
	}
	/**
	 * Receives the octave index and that octave's fixed-point noise value for the current grid
	 * point.
	 */
	abstract void storeSample(int octave, int value);
	/**
	 * Rebuilds permutation from seed. It starts with the identity for 0..254, then walks n from
	 * 255 down to 1, swapping permutation[n] with permutation[swapIndex]. Because the Random is
	 * created fresh from seed each call, repeated calls start from the same sequence.
	 */
	void initPermutation() {
		Random r = new Random(seed);
		for (int i = 0; i < 255; i++) {
			permutation[i] = (short) i;
		}
		// shuffle, copying each settled entry into the upper half as well
		for (int i = 0; i < 255; i++) {
			// n runs from 255 down to 1 across the 255 iterations.
			int n = 255 - i;
			// Position to swap with position n, obtained from the helper using r and n.
			int swapIndex = LoginScriptUtils.randomInt(r, n, -2053622873);
			short s = permutation[swapIndex];
			permutation[swapIndex] = permutation[n];
			// Stores the chosen value at n and mirrors it at n + 256, so the upper half matches
			// the lower half for the lookups in the grid loops.
			permutation[n + 256] = permutation[n] = s;
		}
	}
	/**
	 * Body identical to sampleGrid: it samples every octave at each grid point and hands the
	 * values to storeSample, then calls endRow.
	 */
	void sampleGridOut(int countX, int countY, int countZ) {
		int[] stepX = new int[countX];
		int[] stepY = new int[countY];
		int[] stepZ = new int[countZ];
		for (int i = 0; i < countX; i++) {
			stepX[i] = (i << FIXED_SHIFT) / countX;
		}
		for (int i = 0; i < countY; i++) {
			stepY[i] = (i << FIXED_SHIFT) / countY;
		}
		for (int i = 0; i < countZ; i++) {
			stepZ[i] = (i << FIXED_SHIFT) / countZ;
		}
		// Subclass hook before the first sample.
		beginSampling();
		for (int z = 0; z < countZ; z++) {
			for (int y = 0; y < countY; y++) {
				for (int x = 0; x < countX; x++) {
					for (int octave = 0; octave < octaves; octave++) {
						int scale = octaveScales[octave] << FIXED_SHIFT;
						int wrapX = periodX * scale >> FIXED_SHIFT;
						int wrapY = periodY * scale >> FIXED_SHIFT;
						int wrapZ = periodZ * scale >> FIXED_SHIFT;
						int sampleX = stepX[x] * scale >> FIXED_SHIFT;
						int sampleY = stepY[y] * scale >> FIXED_SHIFT;
						int sampleZ = stepZ[z] * scale >> FIXED_SHIFT;
						int posX = sampleX * periodX;
						int posY = sampleY * periodY;
						int posZ = sampleZ * periodZ;
						int cellX = posX >> FIXED_SHIFT;
						int nextX = cellX + 1;
						int baseX = cellX & 0xff;
						int cellY = posY >> FIXED_SHIFT;
						int nextY = cellY + 1;
						int baseY = cellY & 0xff;
						int cellZ = posZ >> FIXED_SHIFT;
						int nextZ = cellZ + 1;
						int baseZ = cellZ & 0xff;
						if (nextX >= wrapX) {
							nextX = 0;
						} else {
							nextX &= 0xff;
						}
						if (nextY >= wrapY) {
							nextY = 0;
						} else {
							nextY &= 0xff;
						}
						if (nextZ >= wrapZ) {
							nextZ = 0;
						} else {
							nextZ &= 0xff;
						}
						int fracX = posX & FIXED_MASK;
						int fracY = posY & FIXED_MASK;
						int fracZ = posZ & FIXED_MASK;
						int fadeX = cosineTable[fracX];
						int fadeY = cosineTable[fracY];
						int fadeZ = cosineTable[fracZ];
						int fracX1 = fracX - FIXED_ONE;
						int fracY1 = fracY - FIXED_ONE;
						int fracZ1 = fracZ - FIXED_ONE;
						int hashZ0 = permutation[baseZ];
						int hashZ1 = permutation[nextZ];
						int hashY0Z0 = permutation[baseY + hashZ0];
						int hashY1Z0 = permutation[nextY + hashZ0];
						int hashY0Z1 = permutation[baseY + hashZ1];
						int hashY1Z1 = permutation[nextY + hashZ1];
						int hash000 = permutation[baseX + hashY0Z0];
						int grad000 = gradDot(hash000, fracX, fracY, fracZ);
						int hash100 = permutation[nextX + hashY0Z0];
						int grad100 = gradDot(hash100, fracX1, fracY, fracZ);
						int lerpX00 = grad000 + (fadeX * (grad100 - grad000) >> FIXED_SHIFT);
						int hash010 = permutation[baseX + hashY1Z0];
						int grad010 = gradDot(hash010, fracX, fracY1, fracZ);
						int hash110 = permutation[nextX + hashY1Z0];
						int grad110 = gradDot(hash110, fracX1, fracY1, fracZ);
						int lerpX10 = grad010 + (fadeX * (grad110 - grad010) >> FIXED_SHIFT);
						int lerpY0 = lerpX00 + (fadeY * (lerpX10 - lerpX00) >> FIXED_SHIFT);
						int hash001 = permutation[baseX + hashY0Z1];
						int grad001 = gradDot(hash001, fracX, fracY, fracZ1);
						int hash101 = permutation[nextX + hashY0Z1];
						int grad101 = gradDot(hash101, fracX1, fracY, fracZ1);
						int lerpX01 = grad001 + (fadeX * (grad101 - grad001) >> FIXED_SHIFT);
						int hash011 = permutation[baseX + hashY1Z1];
						int grad011 = gradDot(hash011, fracX, fracY1, fracZ1);
						int hash111 = permutation[nextX + hashY1Z1];
						int grad111 = gradDot(hash111, fracX1, fracY1, fracZ1);
						int lerpX11 = grad011 + (fadeX * (grad111 - grad011) >> FIXED_SHIFT);
						int lerpY1 = lerpX01 + (fadeY * (lerpX11 - lerpX01) >> FIXED_SHIFT);
						int value = lerpY0 + (fadeZ * (lerpY1 - lerpY0) >> FIXED_SHIFT);
						storeSample(octave, value);
					}
					endRow();
				}
			}
		}
	}
	/**
	 * Called once per grid point, after storeSample has run for all octaves.
	 */
	abstract void endRow();
	abstract void onSampleRange(int index, int value);
	static {
		// Runs once at class load, so cosineTable is ready before any constructor or grid method
		// reads it.
		cosineTable = new int[FIXED_ONE];
		for (int i = 0; i < FIXED_ONE; i++) {
			cosineTable[i] = buildCosineEntry(i);
		}
	}
	/**
	 * Stores the seed, octave count and periods, then builds octaveScales and permutation, so an
	 * instance is ready to sample as soon as it is constructed. The parameters replace the default
	 * of 4 assigned first.
	 */
	PerlinNoise(int seed, int octaves, int periodX, int periodY, int periodZ) {
		this.periodX = 4;
		this.periodY = 4;
		this.periodZ = 4;
		this.octaves = 4;
		this.seed = seed;
		this.periodX = periodX;
		this.periodY = periodY;
		this.periodZ = periodZ;
		this.octaves = octaves;
		// Reads octaves, so it must come after that field is assigned.
		resetOctaveScales();
		// Reads seed and fills permutation. The grid methods depend on both tables.
		initPermutation();
	}
	/**
	 * Computes the same gradient dot product as gradDot: the low four bits pick one of twelve edge
	 * directions (four repeated) and apply it to (x, y, z).
	 */
	static int grad(int h, int x, int y, int z) {
		h &= 0xf;
		int x1 = h < 8 ? x : y;
		int y1 = h < 4 ? y : h == 12 || h == 14 ? x : z;
		return ((h & 1) != 0 ? -x1 : x1) + ((h & 2) != 0 ? -y1 : y1);
	}
	abstract void onFinish();
	// 6t^5 - 15t^4 + 10t^3 in 12-bit fixed point
	static final int buildCosineEntry(int n) {
		// 4096 * (6t^2 - 15t + 10), with t = n / 4096.
		int poly = ((n * 6 - 61440) * n >> FIXED_SHIFT) + 40960;
		// 4096 * t^3, taken in two shifts so that n * n (at most about 2^24) stays within int.
		int cube = n * (n * n >> FIXED_SHIFT) >> FIXED_SHIFT;
		return poly * cube >> FIXED_SHIFT;
	}
	/**
	 * Picks two of the offsets from the low four hash bits and adds them with signs from bits 0
	 * and 1. For example, h = 5 gives x1 = x, y1 = z, bit 0 negates x and bit 1 is clear, so the
	 * result is -x + z. The magnitude is at most |x| + |y|, or 8192 for cell offsets.
	 */
	static int gradDot(int h, int x, int y, int z) {
		h &= 0xf;
		int x1 = h < 8 ? x : y;
		// h below 4 pairs with y. Hashes 12 and 14 pair with x, reusing directions that give four
		// spare codes. Otherwise it pairs with z.
		int y1 = h < 4 ? y : h == 12 || h == 14 ? x : z;
		return ((h & 1) != 0 ? -x1 : x1) + ((h & 2) != 0 ? -y1 : y1);
	}
	/**
	 * Same procedure as initPermutation: identity fill, a 255-step swap walk driven by a Random
	 * seeded from seed, and mirroring into the upper half.
	 */
	void shufflePermutation() {
		Random r = new Random(seed);
		for (int i = 0; i < 255; i++) {
			permutation[i] = (short) i;
		}
		for (int i = 0; i < 255; i++) {
			int n = 255 - i;
			int swapIndex = LoginScriptUtils.randomInt(r, n, -2053622873);
			short s = permutation[swapIndex];
			permutation[swapIndex] = permutation[n];
			permutation[n + 256] = permutation[n] = s;
		}
	}
	/**
	 * Same procedure as initPermutation. Calling it after changing seed rebuilds both halves of
	 * the table from the new sequence.
	 */
	void rebuildPermutation() {
		Random r = new Random(seed);
		for (int i = 0; i < 255; i++) {
			permutation[i] = (short) i;
		}
		for (int i = 0; i < 255; i++) {
			int n = 255 - i;
			int swapIndex = LoginScriptUtils.randomInt(r, n, -2053622873);
			short s = permutation[swapIndex];
			permutation[swapIndex] = permutation[n];
			permutation[n + 256] = permutation[n] = s;
		}
	}
	/**
	 * Same quintic fade as buildCosineEntry. For example, n = 4096 gives poly = 4096 and cube =
	 * 4096, so the result is 4096, which is 1.0.
	 */
	static final int cosineCurve(int n) {
		int poly = ((n * 6 - 61440) * n >> FIXED_SHIFT) + 40960;
		int cube = n * (n * n >> FIXED_SHIFT) >> FIXED_SHIFT;
		return poly * cube >> FIXED_SHIFT;
	}
	abstract void onReset();
}
