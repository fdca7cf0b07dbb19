/*
 * Builds a byte volume of width by height by depth noise, laid out slice by slice so that slice z
 * starts at z * width * height. For each slice, the octave loop asks the NoiseGenerator for a
 * float slice and adds it into the bytes. It then doubles every frequency and scales amplitude by
 * gain before the next octave. A final pass adds 127 to each byte. The Alt and AltTwo methods
 * repeat these same steps.
 */
package com.allabex;

public class NoiseTextureBuilder
{

	/**
	 * The new array starts at zero, so octaves accumulate from zero; fillNoiseSlices called on a
	 * reused array would add onto its existing bytes instead.
	 */
	public static byte[] generateNoise(int width, int height, int depth, int octaves, NoiseGenerator noiseGenerator, float frequencyX, float frequencyY, float frequencyZ, float amplitude, float gain)
	{
		byte[] out = new byte[width * height * depth];
		fillNoiseSlices(width, height, depth, octaves, noiseGenerator, frequencyX, frequencyY, frequencyZ, amplitude, gain, out, 0);
		return out;
	}

	static void addOctaves(int z, int width, int height, int depth, int octaves, NoiseGenerator noiseGenerator, float frequencyX, float frequencyY, float frequencyZ, float amplitude, float gain, byte[] out, int outOffset)
	{
		int sliceSize = width * height;
		float[] slice = new float[sliceSize];

		for (int octave = 0; octave < octaves; octave++)
		{
			int pos = outOffset;

			// Step is frequency over size, so a frequency of 4 over a width of 64 gives 0.0625,
			// four lattice cells across the slice; amplitude is multiplied by 127 before the
			// generator applies it.
			noiseGenerator.fillNoise(z, width, height, depth, frequencyX / width, frequencyY / height, frequencyZ / depth, amplitude * 127.0F, slice, 0);

			for (int k = 0; k < sliceSize; k++)
			{
				// The sum is computed in float and narrowed through int to byte, truncating then
				// wrapping: a byte of 100 plus 50.7 becomes 150 and is stored as -106.
				out[pos] = (byte) (out[pos] + slice[k]);
				pos++;
			}

			frequencyX *= 2.0F;
			frequencyY *= 2.0F;
			frequencyZ *= 2.0F;
			// With gain 0.5, the third octave runs at four times the first frequency with a
			// quarter of its amplitude.
			amplitude *= gain;
		}

		int p = outOffset;

		for (int k = 0; k < sliceSize; k++)
		{
			// Adding 127 shifts the signed sum, so a sum of 0 is stored as 127 and -127 as 0,
			// while a sum of 1 wraps to -128.
			out[p] = (byte) (out[p] + 127);
			p++;
		}
	}

	static void fillNoiseSlices(int width, int height, int depth, int octaves, NoiseGenerator noiseGenerator, float frequencyX, float frequencyY, float frequencyZ, float amplitude, float gain, byte[] out, int outOffset)
	{
		for (int z = 0; z < depth; z++)
		{
			addOctaves(z, width, height, depth, octaves, noiseGenerator, frequencyX, frequencyY, frequencyZ, amplitude, gain, out, outOffset);

			outOffset += width * height;
		}
	}

	static void fillNoiseSlicesAlt(int width, int height, int depth, int octaves, NoiseGenerator noiseGenerator, float frequencyX, float frequencyY, float frequencyZ, float amplitude, float gain, byte[] out, int outOffset)
	{
		for (int z = 0; z < depth; z++)
		{
			addOctaves(z, width, height, depth, octaves, noiseGenerator, frequencyX, frequencyY, frequencyZ, amplitude, gain, out, outOffset);

			outOffset += width * height;
		}
	}

	static void addOctavesAlt(int z, int width, int height, int depth, int octaves, NoiseGenerator noiseGenerator, float frequencyX, float frequencyY, float frequencyZ, float amplitude, float gain, byte[] out, int outOffset)
	{
		int sliceSize = width * height;
		float[] slice = new float[sliceSize];

		for (int octave = 0; octave < octaves; octave++)
		{
			int pos = outOffset;

			noiseGenerator.fillNoise(z, width, height, depth, frequencyX / width, frequencyY / height, frequencyZ / depth, amplitude * 127.0F, slice, 0);

			for (int k = 0; k < sliceSize; k++)
			{
				out[pos] = (byte) (out[pos] + slice[k]);
				pos++;
			}

			frequencyX *= 2.0F;
			frequencyY *= 2.0F;
			frequencyZ *= 2.0F;
			amplitude *= gain;
		}

		int p = outOffset;

		for (int k = 0; k < sliceSize; k++)
		{
			out[p] = (byte) (out[p] + 127);
			p++;
		}
	}

	/**
	 * Always throws an Error, so any attempt to construct the class fails.
	 */
	NoiseTextureBuilder() throws Throwable
	{
		throw new Error();
	}

	public static byte[] generateNoiseAlt(int width, int height, int depth, int octaves, NoiseGenerator noiseGenerator, float frequencyX, float frequencyY, float frequencyZ, float amplitude, float gain)
	{
		byte[] out = new byte[width * height * depth];
		fillNoiseSlices(width, height, depth, octaves, noiseGenerator, frequencyX, frequencyY, frequencyZ, amplitude, gain, out, 0);
		return out;
	}

	static void addOctavesAltTwo(int z, int width, int height, int depth, int octaves, NoiseGenerator noiseGenerator, float frequencyX, float frequencyY, float frequencyZ, float amplitude, float gain, byte[] out, int outOffset)
	{
		int sliceSize = width * height;
		float[] slice = new float[sliceSize];

		for (int octave = 0; octave < octaves; octave++)
		{
			int pos = outOffset;

			noiseGenerator.fillNoise(z, width, height, depth, frequencyX / width, frequencyY / height, frequencyZ / depth, amplitude * 127.0F, slice, 0);

			for (int k = 0; k < sliceSize; k++)
			{
				out[pos] = (byte) (out[pos] + slice[k]);
				pos++;
			}

			frequencyX *= 2.0F;
			frequencyY *= 2.0F;
			frequencyZ *= 2.0F;
			amplitude *= gain;
		}

		int p = outOffset;

		for (int k = 0; k < sliceSize; k++)
		{
			out[p] = (byte) (out[p] + 127);
			p++;
		}
	}

	static void fillNoiseSlicesAltTwo(int width, int height, int depth, int octaves, NoiseGenerator noiseGenerator, float frequencyX, float frequencyY, float frequencyZ, float amplitude, float gain, byte[] out, int outOffset)
	{
		for (int z = 0; z < depth; z++)
		{
			addOctaves(z, width, height, depth, octaves, noiseGenerator, frequencyX, frequencyY, frequencyZ, amplitude, gain, out, outOffset);

			outOffset += width * height;
		}
	}
}
