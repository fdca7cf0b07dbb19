/*
 * Fills a float array with one z-slice of three-dimensional gradient noise. The constructor
 * shuffles a 256-entry permutation with a seeded Random and mirrors it into a 512-entry table, so
 * the same seed always gives the same output. Both draw methods walk the slice's width by height
 * grid. At each point they hash the eight surrounding lattice corners through that table, dot a
 * corner gradient with the point's offsets, and blend the eight results with a quintic fade curve.
 * The pairs lerp and interpolate, fade and fadeCurve, and gradientDot and gradientDotAlt compute
 * the same formulas.
 */
package unnamed;

import java.util.Random;

public class GradientNoise extends Rasterizer
{

	@Override
	void drawTexturedTriangle(int zIndex, int width, int height, int depth, float tx, float ty, float tz, float scale, float[] output, int offset)
	{
		// The mask wraps lattice indices to the number of cells across the slice. For example,
		// width 64 and tx 0.0625 give 64 * 0.0625 - 1 = 3, so x cells run 0..3 and cell 4 reuses
		// cell 0, and the pattern repeats every 64 pixels. The & 255 keeps indices inside the
		// first half of the table.
		int xMask = (int) (width * tx - 1.0F) & 255;
		int yMask = (int) (height * ty - 1.0F) & 255;
		int zMask = (int) (depth * tz - 1.0F) & 255;

		float zCoord = zIndex * tz;
		int zInt = (int) zCoord;
		float zFrac = zCoord - zInt;
		float zInv = 1.0F - zFrac;
		// fade(t) = 6t^5 - 15t^4 + 10t^3 has zero slope at 0 and 1, so neighbouring cells join
		// smoothly; for example fade(0.5) = 0.125 * (10 - 6) = 0.5.
		float zFade = fade(zFrac);

		// The next index is masked on its own, so with mask 3 and zInt 3, zNext wraps to 0.
		int zNext = (zInt + 1) & zMask;
		zInt &= zMask;
		int z0 = permutation[zInt];
		int z1 = permutation[zNext];

		for (int y = 0; y < height; y++)
		{
			float yCoord = y * ty;
			int yInt = (int) yCoord;
			float yFrac = yCoord - yInt;
			float yInv = 1.0F - yFrac;
			float yFade = fade(yFrac);

			int yNext = (yInt + 1) & yMask;
			yInt &= yMask;

			// Each lookup adds an index of at most 255 to a table value of at most 255, so the sum
			// never exceeds 510 and stays inside the 512-entry table.
			int y0z0 = permutation[yInt + z0];
			int y1z0 = permutation[yNext + z0];
			int y0z1 = permutation[yInt + z1];
			int y1z1 = permutation[yNext + z1];

			for (int x = 0; x < width; x++)
			{
				float xCoord = x * tx;
				int xInt = (int) xCoord;
				float xFrac = xCoord - xInt;
				float xInv = 1.0F - xFrac;
				float xFade = fade(xFrac);

				int xNext = (xInt + 1) & xMask;
				xInt &= xMask;

				// & 7 picks one of the eight gradients. On each axis the low corner is weighted by
				// 1 - frac and the high corner by frac.
				float dotX0 = gradientDot(permutation[xInt + y0z0] & 7, xInv, yInv, zInv);
				float dotX1 = gradientDot(permutation[xNext + y0z0] & 7, xFrac, yInv, zInv);
				float dotX2 = gradientDot(permutation[xInt + y1z0] & 7, xInv, yFrac, zInv);
				float dotX3 = gradientDot(permutation[xNext + y1z0] & 7, xFrac, yFrac, zInv);

				float dotX4 = gradientDot(permutation[xInt + y0z1] & 7, xInv, yInv, zFrac);
				float dotX5 = gradientDot(permutation[xNext + y0z1] & 7, xFrac, yInv, zFrac);
				float dotX6 = gradientDot(permutation[xInt + y1z1] & 7, xInv, yFrac, zFrac);
				float dotX7 = gradientDot(permutation[xNext + y1z1] & 7, xFrac, yFrac, zFrac);

				// Blends along x first, then y, then z, each with its own faded fraction.
				float va = lerp(dotX0, dotX1, xFade);
				float vb = lerp(dotX2, dotX3, xFade);
				float vc = lerp(dotX4, dotX5, xFade);
				float vd = lerp(dotX6, dotX7, xFade);

				float vx = lerp(va, vb, yFade);
				float vy = lerp(vc, vd, yFade);

				float result = lerp(vx, vy, zFade);

				// output needs room for offset + width * height values. Gradient components are
				// ±1/3 and offsets lie in [0, 1], so each dot, and the blend of them, stays within
				// about [-1, 1] before scale is applied.
				output[offset++] = scale * result;
			}
		}
	}

	static final float lerp(float a, float b, float t)
	{
		return a + (b - a) * t;
	}

	static final float gradientDot(int hash, float x, float y, float z)
	{
		float[] grad = gradients[hash];
		return grad[0] * x + grad[1] * y + grad[2] * z;
	}

	@Override
	void drawTexturedQuad(int zIndex, int width, int height, int depth, float tx, float ty, float tz, float scale, float[] output, int offset)
	{
		// Same computation as drawTexturedTriangle line for line; change both together to keep
		// their output equal.
		int xMask = (int) (width * tx - 1.0F) & 255;
		int yMask = (int) (height * ty - 1.0F) & 255;
		int zMask = (int) (depth * tz - 1.0F) & 255;

		float zCoord = zIndex * tz;
		int zInt = (int) zCoord;
		float zFrac = zCoord - zInt;
		float zInv = 1.0F - zFrac;
		float zFade = fade(zFrac);

		int zNext = (zInt + 1) & zMask;
		zInt &= zMask;
		int z0 = permutation[zInt];
		int z1 = permutation[zNext];

		for (int y = 0; y < height; y++)
		{
			float yCoord = y * ty;
			int yInt = (int) yCoord;
			float yFrac = yCoord - yInt;
			float yInv = 1.0F - yFrac;
			float yFade = fade(yFrac);

			int yNext = (yInt + 1) & yMask;
			yInt &= yMask;

			int y0z0 = permutation[yInt + z0];
			int y1z0 = permutation[yNext + z0];
			int y0z1 = permutation[yInt + z1];
			int y1z1 = permutation[yNext + z1];

			for (int x = 0; x < width; x++)
			{
				float xCoord = x * tx;
				int xInt = (int) xCoord;
				float xFrac = xCoord - xInt;
				float xInv = 1.0F - xFrac;
				float xFade = fade(xFrac);

				int xNext = (xInt + 1) & xMask;
				xInt &= xMask;

				float dotX0 = gradientDot(permutation[xInt + y0z0] & 7, xInv, yInv, zInv);
				float dotX1 = gradientDot(permutation[xNext + y0z0] & 7, xFrac, yInv, zInv);
				float dotX2 = gradientDot(permutation[xInt + y1z0] & 7, xInv, yFrac, zInv);
				float dotX3 = gradientDot(permutation[xNext + y1z0] & 7, xFrac, yFrac, zInv);

				float dotX4 = gradientDot(permutation[xInt + y0z1] & 7, xInv, yInv, zFrac);
				float dotX5 = gradientDot(permutation[xNext + y0z1] & 7, xFrac, yInv, zFrac);
				float dotX6 = gradientDot(permutation[xInt + y1z1] & 7, xInv, yFrac, zFrac);
				float dotX7 = gradientDot(permutation[xNext + y1z1] & 7, xFrac, yFrac, zFrac);

				float va = lerp(dotX0, dotX1, xFade);
				float vb = lerp(dotX2, dotX3, xFade);
				float vc = lerp(dotX4, dotX5, xFade);
				float vd = lerp(dotX6, dotX7, xFade);

				float vx = lerp(va, vb, yFade);
				float vy = lerp(vc, vd, yFade);

				float result = lerp(vx, vy, zFade);

				output[offset++] = scale * result;
			}
		}
	}

	static final float fadeCurve(float t)
	{
		return t * t * t * (10.0F + (t * 6.0F - 15.0F) * t);
	}

	static final float fade(float t)
	{
		return t * t * t * (10.0F + (t * 6.0F - 15.0F) * t);
	}

	static final float interpolate(float a, float b, float t)
	{
		return a + (b - a) * t;
	}

	static final float gradientDotAlt(int hash, float x, float y, float z)
	{
		float[] grad = gradients[hash];
		return grad[0] * x + grad[1] * y + grad[2] * z;
	}

	int[] permutation = new int[512];

	/**
	 * Eight directions toward the corners of a cube, each component ±0.333333, indexed by the low
	 * three bits of a table entry.
	 */
	static final float[][] gradients = new float[][]
	{
		{ -0.333333F, -0.333333F, -0.333333F },
		{  0.333333F, -0.333333F, -0.333333F },
		{ -0.333333F,  0.333333F, -0.333333F },
		{  0.333333F,  0.333333F, -0.333333F },
		{ -0.333333F, -0.333333F,  0.333333F },
		{  0.333333F, -0.333333F,  0.333333F },
		{ -0.333333F,  0.333333F,  0.333333F },
		{  0.333333F,  0.333333F,  0.333333F }
	};

	public GradientNoise(int seed)
	{
		Random random = new Random(seed);

		// The second half of the table mirrors the first, so summed indices stay in range.
		for (int i = 0; i < 256; i++)
		{
			permutation[i] = i;
			permutation[i + 256] = i;
		}

		for (int i = 0; i < 256; i++)
		{
			// Position i is swapped with a random idx, and both halves are written so the mirror
			// invariant survives every swap.
			int idx = random.nextInt() & 255;
			int temp = permutation[idx];
			permutation[idx] = permutation[i];
			permutation[idx + 256] = permutation[i];
			permutation[i] = temp;
			permutation[i + 256] = temp;
		}
	}
}
