/*
 * Turns raw texture file bytes from the abstract getFileData into ARGB int arrays or RGBA float
 * arrays for the model-building interface it implements. decodeTexture reads a leading format
 * byte. It then decodes either one image after a five-byte header or six length-prefixed cube
 * faces through decodeImage and ImageIO, and gamma-corrects them unless gamma is 1.0. The opaque
 * and float variants post-process that result: one derives alpha from whether a pixel has any
 * colour, the other scales colour by a second mask image. The gamma helpers share a static
 * 256-entry table rebuilt only when the requested gamma changes. Static script handlers that work
 * on a ScriptState's stacks and client settings, a queue flush and a frame close sit alongside.
 */
package com.allabex;

import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public abstract class TextureDecoder implements ModelBuilder
{
	// Lookup table for the last gamma value applied
	static int[] gammaTable = new int[256];
	/**
	 * Starts at -1.0 so the first call to a gamma helper builds gammaTable before reading from it.
	 */
	static double cachedGamma = -1.0;

	// Returns RGBA floats; colour is scaled by the mask intensity into the range 1..32
	float[] decodeFloatTexture(SplineUtils type, int id, int maskId, double gamma)
	{
		// Only modeC textures have a float form; every other type yields null before any file is
		// read.
		if (type != SplineUtils.modeC)
			return null;
		else
		{
			int[] pixels = this.decodeTexture(type, id, gamma);
			if (null == pixels)
				return null;
			else
			{
				int[] intensity = null;
				// The mask is read as a modeA file under maskId, separate from the colour texture.
				byte[] maskData = this.getFileData(SplineUtils.modeA, maskId, 203850281);
				if (null != maskData)
				{
					try
					{
						// A mask whose first byte is not 1 makes the whole call return null, not
						// just the mask.
						if (1 != (maskData[0] & 255))
							return null;

						byte[] imageData = new byte[maskData.length - 5];
						System.arraycopy(maskData, 5, imageData, 0, maskData.length - 5);
						// Only the red channel of the mask is kept below, leaving one intensity
						// value of 0..255 per pixel.
						intensity = this.decodeImage(imageData, false, 1242053057);

						if (intensity != null)
						for (int i = 0; i < intensity.length; ++i)
							intensity[i] = (intensity[i] >> 16) & 255;
					}
					catch (IOException e)
					{
					}
				}

				// A missing or undecodable mask leaves every intensity at 0, so every scale is 1
				// and colours come out as plain 0..1 values.
				if (intensity == null)
					intensity = new int[pixels.length];

				float[] result = new float[pixels.length * 4];
				int pos = 0;

				for (int i = 0; i < pixels.length; ++i)
				{
					int pixel = pixels[i];
					int alpha = pixel >>> 24;
					int red = (pixel & 16711680) >> 16;
					int green = (pixel & '\uff00') >> 8;
					int blue = pixel & 255;
					// Worked numbers: intensity 255 gives 31*255/255+1 = 32, so red 255 becomes
					// 32.0; intensity 0 gives scale 1 and red 255 becomes 1.0. Alpha is never
					// scaled.
					float scale = 31.0F * (float) intensity[i] / 255.0F + 1.0F;
					result[pos++] = (float) red * scale / 255.0F;
					result[pos++] = (float) green * scale / 255.0F;
					result[pos++] = (float) blue * scale / 255.0F;
					result[pos++] = (float) alpha / 255.0F;
				}

				return result;
			}
		}
	}

	abstract byte[] getFileData(SplineUtils type, int id, int dummy);

	static void applyGamma(int[] pixels, double gamma)
	{
		// The table is rebuilt only when gamma differs from the last one used, so repeated calls
		// at the same gamma cost one lookup per channel.
		if (gamma != cachedGamma)
		{
			for (int i = 0; i < 256; ++i)
			{
				// Example at gamma 2.0: i = 128 gives (128/255)^2 * 255 ≈ 64.25, truncated to 64;
				// the clamp caps any result above 255.
				int g = (int) (Math.pow((double) i / 255.0D, gamma) * 255.0D);
				gammaTable[i] = g > 255 ? 255 : g;
			}
			cachedGamma = gamma;
		}

		for (int i = 0; i < pixels.length; ++i)
		{
			int r = gammaTable[pixels[i] >> 16 & 255];
			int g = gammaTable[pixels[i] >> 8 & 255];
			int b = gammaTable[pixels[i] >> 0 & 255];
			// Masking with ~0xFFFFFF keeps the original alpha byte and replaces only red, green
			// and blue.
			pixels[i] = pixels[i] & ~0xFFFFFF | r << 16 | g << 8 | b;
		}
	}

	// Non-black pixels become fully opaque, black ones fully transparent
	int[] decodeTextureOpaque(SplineUtils type, int idx, double gamma)
	{
		int[] pixels = this.decodeTexture(type, idx, gamma);
		if (null == pixels)
			return null;
		else
		{
			// Example: 0x00000001 becomes 0xFF000001, while 0xFF000000, having no colour, becomes
			// 0x00000000.
			for (int i = 0; i < pixels.length; ++i)
				if (0 != (pixels[i] & 16777215))
					pixels[i] |= '\u00ff' << 24;
				else
					pixels[i] &= 16777215;

			return pixels;
		}
	}

	TextureDecoder()
	{
	}

	static void applyGammaCopy(int[] pixels, double gamma)
	{
		if (gamma != cachedGamma)
		{
			for (int i = 0; i < 256; ++i)
			{
				int g = (int) (Math.pow((double) i / 255.0D, gamma) * 255.0D);
				gammaTable[i] = g > 255 ? 255 : g;
			}
			cachedGamma = gamma;
		}

		for (int i = 0; i < pixels.length; ++i)
		{
			int r = gammaTable[pixels[i] >> 16 & 255];
			int g = gammaTable[pixels[i] >> 8 & 255];
			int b = gammaTable[pixels[i] >> 0 & 255];
			pixels[i] = pixels[i] & ~0xFFFFFF | r << 16 | g << 8 | b;
		}
	}

	// Format 6 holds six length-prefixed cube faces; format 1 a single image after a 5-byte header
	int[] decodeTexture(SplineUtils type, int id, double gamma)
	{
		// Any IOException from decodeImage below is turned into a null result by the catch at the
		// end.
		byte[] data = this.getFileData(type, id, 29331443);
		if (null == data)
			return null;
		else
		{
			try
			{
				// For modeB the byte must be 6 (cube); for every other type it must be 1 (single
				// image), otherwise null is returned.
				byte format = (byte) (data[0] & 255);
				int[] pixels;
				if (type == SplineUtils.modeB)
				{
					if (format != 6)
						return null;
					else
					{
						pixels = null;
						// Faces start after the one format byte; each has a 4-byte big-endian
						// length followed by that many image bytes.
						int offset = 1;

						for (int face = 0; face < 6; ++face)
						{
							// Example: at offset 1, length bytes 00 00 03 E8 give 1000, and the
							// next face starts at 1 + 4 + 1000 = 1005.
							int length = (data[offset] & 255) << 24 | (data[1 + offset] & 255) << 16 | (data[2 + offset] & 255) << 8 | data[offset + 3] & 255;
							byte[] faceData = new byte[length];
							System.arraycopy(data, 4 + offset, faceData, 0, length);
							int[] facePixels = this.decodeImage(faceData, false, 854267331);
							if (facePixels == null)
								return null;
							// The output buffer is sized from the first face times six; each face
							// lands at face * that face's pixel count.
							if (face == 0)
								pixels = new int[facePixels.length * 6];

							System.arraycopy(facePixels, 0, pixels, facePixels.length * face, facePixels.length);
							offset += 4 + length;
						}

						// A gamma of exactly 1.0 skips correction, so the decoded pixels are
						// returned unchanged.
						if (gamma != 1.0D)
							ItemSpawnDef.applyGamma(pixels, gamma);

						return pixels;
					}
				}
				else if (1 != format)
					return null;
				else
				{
					// The five header bytes, format included, are skipped before the image bytes
					// go to ImageIO.
					byte[] imageData = new byte[data.length - 5];
					System.arraycopy(data, 5, imageData, 0, data.length - 5);
					pixels = this.decodeImage(imageData, false, 429194138);
					if (pixels == null)
						return null;
					else
					{
						if (gamma != 1.0D)
							ItemSpawnDef.applyGamma(pixels, gamma);

						return pixels;
					}
				}
			}
			catch (IOException e)
			{
				return null;
			}
		}
	}

	@Override
	public int[] getPixelsA(SplineUtils type, int id, float gamma, int width, int height, boolean flip, int dummy)
	{
		// width, height, flip and the last argument are not used; the result comes straight from
		// decodeTextureOpaque.
		return this.decodeTextureOpaque(type, id, gamma);
	}

	@Override
	public int[] getPixelsB(SplineUtils type, int id, float gamma, int width, int height, boolean flip, int dummy)
	{
		// Same parameters ignored here; this returns decodeTexture's pixels with their decoded
		// alpha kept.
		return this.decodeTexture(type, id, gamma);
	}

	@Override
	public float[] getFloatPixelsA(SplineUtils type, int id, int maskId, float gamma, int width, int height, boolean flip, int dummy)
	{
		// The float gamma is widened to double; width, height and flip are not used.
		return this.decodeFloatTexture(type, id, maskId, gamma);
	}

	int[] decodeImage(byte[] data, boolean flip, int s) throws IOException
	{
		// ImageIO.read returns null when no installed reader recognises the bytes, which becomes a
		// null pixel array here.
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
		if (image == null)
			return null;
		else
		{
			int[] pixels = BackgroundCache.getArgbPixels(image, 1187850192);
			if (flip)
			{
				// Mirrors every row horizontally
				for (int y = image.getHeight() - 1; y >= 0; --y)
				{
					// start and end walk toward each other and swap; for width 4 row y swaps
					// columns 0 with 3 and 1 with 2, stopping when they meet.
					int start = y * image.getWidth();

					for (int end = (1 + y) * image.getWidth(); start < end; ++start)
					{
						--end;
						int tmp = pixels[start];
						pixels[start] = pixels[end];
						pixels[end] = tmp;
					}
				}
			}

			return pixels;
		}
	}

	@Override
	public abstract boolean isReadyA(SplineUtils type, int id, int maskId, ScriptMode mode, float gamma, int width, int height, boolean flip);

	@Override
	public abstract boolean isReadyB(SplineUtils type, int id, int maskId, ScriptMode mode, float gamma, int width, int height, boolean flip);

	static void applyGammaAlt(int[] pixels, double gamma)
	{
		if (gamma != cachedGamma)
		{
			for (int i = 0; i < 256; ++i)
			{
				int g = (int) (Math.pow((double) i / 255.0D, gamma) * 255.0D);
				gammaTable[i] = g > 255 ? 255 : g;
			}
			cachedGamma = gamma;
		}

		for (int i = 0; i < pixels.length; ++i)
		{
			int r = gammaTable[pixels[i] >> 16 & 255];
			int g = gammaTable[pixels[i] >> 8 & 255];
			int b = gammaTable[pixels[i] >> 0 & 255];
			pixels[i] = pixels[i] & ~0xFFFFFF | r << 16 | g << 8 | b;
		}
	}

	static void applyGammaAlt2(int[] pixels, double gamma)
	{
		if (gamma != cachedGamma)
		{
			for (int i = 0; i < 256; ++i)
			{
				int g = (int) (Math.pow((double) i / 255.0D, gamma) * 255.0D);
				gammaTable[i] = g > 255 ? 255 : g;
			}
			cachedGamma = gamma;
		}

		for (int i = 0; i < pixels.length; ++i)
		{
			int r = gammaTable[pixels[i] >> 16 & 255];
			int g = gammaTable[pixels[i] >> 8 & 255];
			int b = gammaTable[pixels[i] >> 0 & 255];
			pixels[i] = pixels[i] & ~0xFFFFFF | r << 16 | g << 8 | b;
		}
	}

	/**
	 * Reset needs no work here, since nothing is cached per texture beyond the static gamma table.
	 */
	@Override
	public void onReset()
	{
	}

	@Override
	public int[] getPixelsC(SplineUtils type, int id, float gamma, int width, int height, boolean flip)
	{
		// Like getPixelsA, this ignores the size and flip arguments and returns the opaque-alpha
		// decoding.
		return this.decodeTextureOpaque(type, id, gamma);
	}

	int[] decodeTextureAlphaA(SplineUtils type, int idx, double gamma)
	{
		int[] pixels = this.decodeTexture(type, idx, gamma);
		if (null == pixels)
			return null;
		else
		{
			for (int i = 0; i < pixels.length; ++i)
				if (0 != (pixels[i] & 16777215))
					pixels[i] |= '\u00ff' << 24;
				else
					pixels[i] &= 16777215;

			return pixels;
		}
	}

	@Override
	public int[] getPixelsD(SplineUtils type, int id, float gamma, int width, int height, boolean flip)
	{
		// Ignores width, height and flip and returns decodeTexture's result directly.
		return this.decodeTexture(type, id, gamma);
	}

	int[] decodeTextureAlphaB(SplineUtils type, int idx, double gamma)
	{
		int[] pixels = this.decodeTexture(type, idx, gamma);
		if (null == pixels)
			return null;
		else
		{
			for (int i = 0; i < pixels.length; ++i)
				if (0 != (pixels[i] & 16777215))
					pixels[i] |= '\u00ff' << 24;
				else
					pixels[i] &= 16777215;

			return pixels;
		}
	}

	int[] decodeTextureCopyA(SplineUtils type, int id, double gamma)
	{
		byte[] data = this.getFileData(type, id, 375353448);
		if (null == data)
			return null;
		else
		{
			try
			{
				byte format = (byte) (data[0] & 255);
				int[] pixels;
				if (type == SplineUtils.modeB)
				{
					if (format != 6)
						return null;
					else
					{
						pixels = null;
						int offset = 1;

						for (int face = 0; face < 6; ++face)
						{
							int length = (data[offset] & 255) << 24 | (data[1 + offset] & 255) << 16 | (data[2 + offset] & 255) << 8 | data[offset + 3] & 255;
							byte[] faceData = new byte[length];
							System.arraycopy(data, 4 + offset, faceData, 0, length);
							int[] facePixels = this.decodeImage(faceData, false, 716094467);
							if (face == 0)
								pixels = new int[facePixels.length * 6];

							System.arraycopy(facePixels, 0, pixels, facePixels.length * face, facePixels.length);
							offset += 4 + length;
						}

						if (gamma != 1.0D)
							ItemSpawnDef.applyGamma(pixels, gamma);

						return pixels;
					}
				}
				else if (1 != format)
					return null;
				else
				{
					byte[] imageData = new byte[data.length - 5];
					System.arraycopy(data, 5, imageData, 0, data.length - 5);
					pixels = this.decodeImage(imageData, false, 1229884120);
					if (pixels == null)
						return null;
					else
					{
						if (gamma != 1.0D)
							ItemSpawnDef.applyGamma(pixels, gamma);

						return pixels;
					}
				}
			}
			catch (IOException e)
			{
				return null;
			}
		}
	}

	int[] decodeTextureCopyB(SplineUtils type, int id, double gamma)
	{
		byte[] data = this.getFileData(type, id, 1959781774);
		if (null == data)
			return null;
		else
		{
			try
			{
				byte format = (byte) (data[0] & 255);
				int[] pixels;
				if (type == SplineUtils.modeB)
				{
					if (format != 6)
						return null;
					else
					{
						pixels = null;
						int offset = 1;

						for (int face = 0; face < 6; ++face)
						{
							int length = (data[offset] & 255) << 24 | (data[1 + offset] & 255) << 16 | (data[2 + offset] & 255) << 8 | data[offset + 3] & 255;
							byte[] faceData = new byte[length];
							System.arraycopy(data, 4 + offset, faceData, 0, length);
							int[] facePixels = this.decodeImage(faceData, false, 1636271480);
							if (face == 0)
								pixels = new int[facePixels.length * 6];

							System.arraycopy(facePixels, 0, pixels, facePixels.length * face, facePixels.length);
							offset += 4 + length;
						}

						if (gamma != 1.0D)
							ItemSpawnDef.applyGamma(pixels, gamma);

						return pixels;
					}
				}
				else if (1 != format)
					return null;
				else
				{
					byte[] imageData = new byte[data.length - 5];
					System.arraycopy(data, 5, imageData, 0, data.length - 5);
					pixels = this.decodeImage(imageData, false, 213681891);
					if (pixels == null)
						return null;
					else
					{
						if (gamma != 1.0D)
							ItemSpawnDef.applyGamma(pixels, gamma);

						return pixels;
					}
				}
			}
			catch (IOException e)
			{
				return null;
			}
		}
	}

	float[] decodeFloatTextureCopy(SplineUtils type, int id, int maskId, double gamma)
	{
		if (type != SplineUtils.modeC)
			return null;
		else
		{
			int[] pixels = this.decodeTexture(type, id, gamma);
			if (null == pixels)
				return null;
			else
			{
				int[] intensity = null;
				byte[] maskData = this.getFileData(SplineUtils.modeA, maskId, 1805428819);
				if (null != maskData)
				{
					try
					{
						if (1 != (maskData[0] & 255))
							return null;

						byte[] imageData = new byte[maskData.length - 5];
						System.arraycopy(maskData, 5, imageData, 0, maskData.length - 5);
						intensity = this.decodeImage(imageData, false, 167529055);

						if (intensity != null)
						for (int i = 0; i < intensity.length; ++i)
							intensity[i] = (intensity[i] >> 16) & 255;
					}
					catch (IOException e)
					{
					}
				}

				if (intensity == null)
					intensity = new int[pixels.length];

				float[] result = new float[pixels.length * 4];
				int pos = 0;

				for (int i = 0; i < pixels.length; ++i)
				{
					int pixel = pixels[i];
					int alpha = pixel >>> 24;
					int red = (pixel & 16711680) >> 16;
					int green = (pixel & '\uff00') >> 8;
					int blue = pixel & 255;
					float scale = 31.0F * (float) intensity[i] / 255.0F + 1.0F;
					result[pos++] = (float) red * scale / 255.0F;
					result[pos++] = (float) green * scale / 255.0F;
					result[pos++] = (float) blue * scale / 255.0F;
					result[pos++] = (float) alpha / 255.0F;
				}

				return result;
			}
		}
	}

	@Override
	public abstract boolean isReadyC(SplineUtils type, int id, int maskId, ScriptMode mode, float gamma, int width, int height, boolean flip, int dummy);

	@Override
	public int[] getPixelsE(SplineUtils type, int id, float gamma, int width, int height, boolean flip)
	{
		return this.decodeTextureOpaque(type, id, gamma);
	}

	// Grey (type 10) and custom (type 0) images are expanded to ARGB by hand
	public static int[] readPixels(BufferedImage image)
	{
		// Example for type 10: grey sample 128 gives 0x808080 + 128 << 0, and subtracting
		// 0x01000000 wraps the top byte to 0xFF, so the pixel is 0xFF808080.
		if (image.getType() == 10 || image.getType() == 0)
		{
			int[] samples = image.getRaster().getPixels(0, 0, image.getWidth(), image.getHeight(), (int[]) null);
			int[] pixels = new int[image.getWidth() * image.getHeight()];
			int i;
			if (image.getType() == 10)
			{
				for (i = 0; i < pixels.length; ++i)
					pixels[i] = samples[i] + ((samples[i] << 8) + (samples[i] << 16)) - 16777216;
			}
			else
			{
				for (i = 0; i < pixels.length; ++i)
				{
					// The custom branch reads two samples per pixel, grey then alpha: grey 200 and
					// alpha 100 give 0x64C8C8C8.
					int offset = i * 2;
					pixels[i] = (samples[offset] << 16) + (samples[offset] << 8) + ((samples[offset + 1] << 24) + samples[offset]);
				}
			}

			return pixels;
		}
		else
			return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
	}

	@Override
	public int[] getPixelsF(SplineUtils type, int id, float gamma, int width, int height, boolean flip)
	{
		// Size and flip arguments are ignored; the opaque-alpha decoding is returned.
		return this.decodeTextureOpaque(type, id, gamma);
	}

	int[] decodeImageFlipped(byte[] data, boolean flip) throws IOException
	{
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
		if (image == null)
			return null;
		else
		{
			int[] pixels = BackgroundCache.getArgbPixels(image, 1830163147);
			if (flip)
			{
				for (int y = image.getHeight() - 1; y >= 0; --y)
				{
					int start = y * image.getWidth();

					for (int end = (1 + y) * image.getWidth(); start < end; ++start)
					{
						--end;
						int tmp = pixels[start];
						pixels[start] = pixels[end];
						pixels[end] = tmp;
					}
				}
			}

			return pixels;
		}
	}

	@Override
	public int[] getPixelsG(SplineUtils type, int id, float gamma, int width, int height, boolean flip)
	{
		return this.decodeTexture(type, id, gamma);
	}

	@Override
	public float[] getFloatPixelsB(SplineUtils type, int id, int maskId, float gamma, int width, int height, boolean flip)
	{
		// Delegates to decodeFloatTexture with the float gamma widened; width, height and flip are
		// not used.
		return this.decodeFloatTexture(type, id, maskId, gamma);
	}

	@Override
	public float[] getFloatPixelsC(SplineUtils type, int id, int maskId, float gamma, int width, int height, boolean flip)
	{
		return this.decodeFloatTexture(type, id, maskId, gamma);
	}

	int[] decodeImageFlippedCopy(byte[] data, boolean flip) throws IOException
	{
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
		if (image == null)
			return null;
		else
		{
			int[] pixels = BackgroundCache.getArgbPixels(image, 1471360546);
			if (flip)
			{
				for (int y = image.getHeight() - 1; y >= 0; --y)
				{
					int start = y * image.getWidth();

					for (int end = (1 + y) * image.getWidth(); start < end; ++start)
					{
						--end;
						int tmp = pixels[start];
						pixels[start] = pixels[end];
						pixels[end] = tmp;
					}
				}
			}

			return pixels;
		}
	}

	int[] decodeTextureAlphaC(SplineUtils type, int idx, double gamma)
	{
		int[] pixels = this.decodeTexture(type, idx, gamma);
		if (null == pixels)
			return null;
		else
		{
			for (int i = 0; i < pixels.length; ++i)
				if (0 != (pixels[i] & 16777215))
					pixels[i] |= '\u00ff' << 24;
				else
					pixels[i] &= 16777215;

			return pixels;
		}
	}

	@Override
	public void onRelease(byte flag)
	{
	}

	public static int[] readPixelsCopy(BufferedImage image)
	{
		if (image.getType() == 10 || image.getType() == 0)
		{
			int[] samples = image.getRaster().getPixels(0, 0, image.getWidth(), image.getHeight(), (int[]) null);
			int[] pixels = new int[image.getWidth() * image.getHeight()];
			int i;
			if (image.getType() == 10)
			{
				for (i = 0; i < pixels.length; ++i)
					pixels[i] = samples[i] + ((samples[i] << 8) + (samples[i] << 16)) - 16777216;
			}
			else
			{
				for (i = 0; i < pixels.length; ++i)
				{
					int offset = i * 2;
					// Same two-sample layout as readPixels: grey fills the three colour bytes and
					// the second sample becomes alpha.
					pixels[i] = (samples[offset] << 16) + (samples[offset] << 8) + ((samples[offset + 1] << 24) + samples[offset]);
				}
			}

			return pixels;
		}
		else
			return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
	}

	public static void flushPendingQueue(int dummy)
	{
		// Holding the lock for the whole drain keeps other code synchronised on the same queue
		// from adding or taking entries until it is empty.
		synchronized (ResourceQueue.pending)
		{
			while (true)
			{
				// Each queued resource is processed in poll order, and the loop ends at the first
				// null from poll.
				QueuedResource resource = (QueuedResource) ResourceQueue.pending.poll();
				if (null == resource)
					break;

				resource.process((byte) 1);
			}
		}
	}

	static final void scriptOpStringFormat(ScriptState c, int dummy)
	{
		c.intStackSize -= 1573196861;
		// The packed int picks the component, and its upper 16 bits index Lookup.params:
		// 0x00030005 selects params[3].
		int packed = c.intStack[-177921259 * c.intStackSize];
		OperandShape.setupWidgetLayout(ComponentLookup.getComponent(packed, 1652783748), Lookup.params[packed >> 16], c, -460824078);
	}

	static final void scriptOpLocation(ScriptState c, int dummy)
	{
		// useSecondary decides which bounds' component and parameter set receive the value taken
		// from the script state.
		Bounds target = c.useSecondary ? c.secondaryBounds : c.primaryBounds;
		ModelStore.popIntoField(target.component, target.paramSet, c, -336868773);
	}

	static final void scriptOpConcat(ScriptState c, byte dummy)
	{
		c.objectStackSize -= 489510131;
		// A string is taken from the object stack and an int from the int stack before the joined
		// result is written back.
		String text = (String) c.objectStack[717743163 * c.objectStackSize];
		c.intStackSize -= 1573196861;
		int value = c.intStack[-177921259 * c.intStackSize];
		// String concatenation appends the int in decimal, so "Lvl " and 5 give "Lvl 5".
		c.objectStack[(c.objectStackSize += 489510131) * 717743163 - 1] = text + value;
	}

	static final void scriptOpFlush(ScriptState c, int dummy)
	{
		// No stack values are read; the work is handed to OP_FIVE to run later.
		ScriptOpcode.OP_FIVE.invokeLater(-27836701);
	}

	static final void scriptOpHasEntry(ScriptState c, int dummy)
	{
		c.intStackSize -= -1148573574;
		// Two ints are read: the definition id, then the entry to look for within that definition.
		int id = c.intStack[-177921259 * c.intStackSize];
		int entry = c.intStack[-177921259 * c.intStackSize + 1];
		// The boolean result is stored as an int, 1 when the entry exists and 0 otherwise.
		c.intStack[(c.intStackSize += 1573196861) * -177921259 - 1] = client.definitionLoader.get(id, (byte) 66).hasEntry(entry, -1148573574) ? 1 : 0;
	}

	public static void closeFrame(AppletContext c, Frame frame, int dummy)
	{
		// Full-screen mode is left first, then the frame is hidden and disposed so its window
		// resources are released.
		c.exitFullScreen(17725868);
		frame.setVisible(false);
		frame.dispose();
	}

	// Pops four values; non-positive minimums become 1, non-positive maximums 32767, and maximums never drop below minimums
	static final void scriptOpSetBounds(ScriptState c, int dummy)
	{
		c.intStackSize -= 1997820148;
		// The cast to short keeps the low 16 bits, so 70000 becomes 4464 and 40000 becomes
		// negative, which the check below turns into 1.
		client.minZoom = (short) c.intStack[-177921259 * c.intStackSize];
		if (client.minZoom <= 0)
			client.minZoom = 1;

		client.maxZoom = (short) c.intStack[-177921259 * c.intStackSize + 1];
		if (client.maxZoom <= 0)
			client.maxZoom = 32767;
		else if (client.maxZoom < client.minZoom)
			client.maxZoom = client.minZoom;

		client.minFov = (short) c.intStack[2 + -177921259 * c.intStackSize];
		if (client.minFov <= 0)
			client.minFov = 1;

		// The field-of-view pair follows the same rules as the zoom pair, using the third and
		// fourth values read.
		client.maxFov = (short) c.intStack[3 + -177921259 * c.intStackSize];
		if (client.maxFov <= 0)
			client.maxFov = 32767;
		else if (client.maxFov < client.minFov)
			client.maxFov = client.minFov;

	}
}
