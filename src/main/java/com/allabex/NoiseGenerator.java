/*
 * Abstract noise source whose subclasses fill a float array with one z-slice of width-by-height
 * samples scaled by amplitude.
 */
package com.allabex;

public abstract class NoiseGenerator
{

	abstract void fillNoise(int z, int width, int height, int depth, float stepX, float stepY, float stepZ, float amplitude, float[] out, int outOffset);

	abstract void fillNoiseAlt(int z, int width, int height, int depth, float stepX, float stepY, float stepZ, float amplitude, float[] out, int outOffset);

	NoiseGenerator()
	{
	}

}
