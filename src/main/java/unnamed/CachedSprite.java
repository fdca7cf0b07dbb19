/*
 * Describes one sprite by archive file id, tint and a mirrored flag, read from an opcode stream,
 * and turns it into renderer sprites. Every build path checks that the owner's archive has the
 * file ready, loads it, normalizes it, optionally flips it, rotates it the requested number of
 * times and tints its pixels. It then hands the result to the renderer and caches the renderer
 * sprite in the owner's spriteCache under a key packed from id, rotations, flip and renderer
 * context. The most recently built pixel array is kept in the shared pixels field, which getPixels
 * returns as it is once set. Decoding sets spriteId and tint, which every build reads.
 */
package unnamed;

public class CachedSprite implements Persistable
{

	/**
	 * Tint in scaled form: decoding stores readColor times 630371479, and every use multiplies by
	 * -1229190361 first; a zero product means no tinting.
	 */
	public int tint;
	/**
	 * Archive file id in scaled form, written as readId times -1886742115 and always read as
	 * spriteId * -431246155 before it reaches the archive or a cache key.
	 */
	public int spriteId;
	/**
	 * Supplies the archive the sprite is loaded from and the spriteCache that every build writes
	 * into.
	 */
	SpriteContext owner;
	/**
	 * Set only by opcode 3 during decoding; the constructor starts it false.
	 */
	public boolean mirrored;
	/**
	 * ARGB pixels from the most recent build, shared by all build methods; it holds whichever
	 * rotation and flip were built last, and stays null until a build finds the file ready.
	 */
	int[] pixels;

	/**
	 * Only owner is recorded here; spriteId and tint keep their defaults until decoding fills
	 * them.
	 */
	CachedSprite(int spriteId, SpriteContext owner)
	{
		try
		{
			this.mirrored = false;
			this.owner = owner;
		}
		catch (RuntimeException e)
		{
			// Failures are rethrown through ModeKind.wrapException with a tag naming the method,
			// the same pattern every wrapped method here uses.
			throw ModeKind.wrapException(e, "acs.<init>(" + ')');
		}
	}

	/**
	 * Reports only whether the archive file is ready; a build started before then returns without
	 * doing anything.
	 */
	public boolean isAvailable()
	{
		return owner.archive.isFileReady(spriteId * -431246155, -469059646);
	}

	/**
	 * Same pipeline as buildSprite without the exception wrapper: load, transform, tint, overwrite
	 * pixels, then cache the renderer sprite under the caller's cacheKey.
	 */
	void drawSprite(AbstractRenderer2 renderer, int rotations, boolean flip, long cacheKey)
	{
		if (!owner.archive.isFileReady(spriteId * -431246155, -1677944607))
		{
			return;
		}

		SpriteData spriteData = SpriteLoader.loadSprite(owner.archive, spriteId * -431246155, 0);
		if (null != spriteData)
		{
			// The steps run in a fixed order: normalize, then flip, then one rotate call per
			// requested turn.
			spriteData.normalize();
			if (flip)
			{
				spriteData.flip();
			}

			for (int turn = 0; turn < rotations; ++turn)
			{
				spriteData.rotate();
			}

			pixels = spriteData.getPixels(false);
			// Tinting is skipped entirely when the unscaled tint is zero, leaving the loaded
			// pixels untouched.
			if (-1229190361 * tint != 0)
			{
				// The tint's three bytes become multipliers from 0 to 255: bits 16–23, bits 8–15
				// and bits 0–7.
				int tintB = (tint * -1229190361 & 16711680) >> 16;
				int tintG = (-1229190361 * tint & '\uff00') >> 8;
				int tintR = tint * -1229190361 & 255;

				// Apply the tint to every pixel that is not fully transparent
				for (int i = 0; i < pixels.length; ++i)
				{
					int alpha = pixels[i] >> 24 & 255;
					// alphaInv is 256 - alpha, so the two blend weights add up to 256 and the
					// later shift right by 8 divides them back out.
					int alphaInv = 256 - alpha;
					if (0 != alpha)
					{
						// Each channel is multiplied in place by the matching tint byte and
						// shifted right by 8, giving channel*tint/256; for example, channel 0x80
						// with tint byte 0x80 gives 0x40. The masks keep each product in its own
						// byte lane, and >>> stops a product that reaches bit 31 from
						// sign-extending.
						int solidColor = (-16777216 & tintB * (pixels[i] & 16711680) | 16711680 & (pixels[i] & '\uff00') * tintG | 65280 & (pixels[i] & 255) * tintR) >>> 8;
						if (255 == alpha)
						{
							// Fully opaque pixels take the modulated colour directly, without
							// blending.
							pixels[i] = solidColor;
						}
						else
						{
							int originalPixel = pixels[i];
							// Partly transparent pixels mix original and modulated colours by
							// alpha/256. The two outer channels are blended together under mask
							// 0xFF00FF, the middle one alone, and the sum is shifted right by 8.
							// With alpha 128, each channel becomes the average of the two; the
							// alpha byte is put back unchanged.
							pixels[i] = alpha << 24 | ((originalPixel & 16711935) * alphaInv + alpha * (solidColor & 16711935) & -16711936) + (alpha * (solidColor & '\uff00') + (originalPixel & '\uff00') * alphaInv & 16711680) >> 8;
						}
					}
				}
			}
		}

		AbstractRenderer abstractRenderer = renderer.createSprite(spriteData, true);
		if (null != abstractRenderer)
		{
			// spriteCache.put takes the value first and the key second.
			owner.spriteCache.put(abstractRenderer, cacheKey);
		}
	}

	/**
	 * Cache-first lookup: a stored renderer sprite for this key is returned at once; otherwise the
	 * sprite is built and the key is looked up again.
	 */
	public AbstractRenderer getSprite(AbstractRenderer2 renderer, int rotations, boolean flip, int dummy)
	{
		try
		{
			// Cache key packs the sprite id, rotation count, flip flag and renderer context
			long cacheKey = (spriteId * -431246155 | rotations << 16 | (flip ? 262144 : 0) | (renderer.contextId * 1892764597) << 19);
			// Rotations, flip and renderer context each change the key, so each variant is built
			// and cached separately.
			AbstractRenderer cached = (AbstractRenderer) owner.spriteCache.get(cacheKey);
			if (cached != null)
			{
				return cached;
			}
			else
			{
				// buildSprite writes into the same spriteCache, so this second get sees the new
				// sprite; if the file was not ready, nothing was stored for the key.
				this.buildSprite(renderer, rotations, flip, cacheKey);
				return (AbstractRenderer) owner.spriteCache.get(cacheKey);
			}
		}
		catch (RuntimeException e)
		{
			throw ModeKind.wrapException(e, "acs.s(" + ')');
		}
	}

	/**
	 * Returns the pixels field without checking rotations or flip, so once any build has run, its
	 * pixels come back for every argument combination. Only a null field triggers a build, and the
	 * result stays null if the archive file is not ready.
	 */
	public int[] getPixels(AbstractRenderer2 renderer, int rotations, boolean flip, byte dummy)
	{
		try
		{
			if (this.pixels != null)
			{
				return this.pixels;
			}
			else
			{
				// Key layout: scaled id in the low bits, rotations shifted to bit 16, flip at bit
				// 18 (262144), renderer context from bit 19, all computed in int arithmetic before
				// widening to long. For example, id 5 with one rotation, flipped, context 0 gives
				// 5 | 65536 | 262144 = 327685.
				long cacheKey = (spriteId * -431246155 | rotations << 16 | (flip ? 262144 : 0) | (renderer.contextId * 1892764597) << 19);
				this.buildSprite(renderer, rotations, flip, cacheKey);
				return this.pixels;
			}
		}
		catch (RuntimeException e)
		{
			throw ModeKind.wrapException(e, "acs.j(" + ')');
		}
	}

	/**
	 * Main build path, reached from getSprite, getPixels and getOrLoadSprite; it takes the same
	 * steps as drawSprite, rebuildSprite and prepareSprite, but failures carry its own tag.
	 */
	void buildSprite(AbstractRenderer2 renderer, int rotations, boolean flip, long cacheKey)
	{
		try
		{
			// Returning here leaves both pixels and the cache unchanged.
			if (!owner.archive.isFileReady(spriteId * -431246155, -692101434))
			{
				return;
			}

			SpriteData spriteData = SpriteLoader.loadSprite(owner.archive, spriteId * -431246155, 0);
			if (null != spriteData)
			{
				spriteData.normalize();
				if (flip)
				{
					spriteData.flip();
				}

				for (int flipped = 0; flipped < rotations; ++flipped)
				{
					spriteData.rotate();
				}

				// Overwrites the shared field, replacing whatever an earlier build with a
				// different rotation or flip stored.
				this.pixels = spriteData.getPixels(false);
				if (-1229190361 * tint != 0)
				{
					int tintB = (tint * -1229190361 & 16711680) >> 16;
					int tintG = (-1229190361 * tint & '\uff00') >> 8;
					int tintR = tint * -1229190361 & 255;

					// Apply the tint to every pixel that is not fully transparent
					for (int i = 0; i < this.pixels.length; ++i)
					{
						int alpha = this.pixels[i] >> 24 & 255;
						int alphaInv = 256 - alpha;
						if (0 != alpha)
						{
							// For example, an opaque pixel 0xFF204080 tinted with bytes 0x80, 0x80
							// and 0x80 gets channels 0x10, 0x20 and 0x40.
							int solidColor = (-16777216 & tintB * (this.pixels[i] & 16711680) | 16711680 & (this.pixels[i] & '\uff00') * tintG | 65280 & (this.pixels[i] & 255) * tintR) >>> 8;
							if (255 == alpha)
							{
								this.pixels[i] = solidColor;
							}
							else
							{
								int originalPixel = this.pixels[i];
								this.pixels[i] = alpha << 24 | ((originalPixel & 16711935) * alphaInv + alpha * (solidColor & 16711935) & -16711936) + (alpha * (solidColor & '\uff00') + (originalPixel & '\uff00') * alphaInv & 16711680) >> 8;
							}
						}
					}
				}
			}

			AbstractRenderer abstractRenderer = renderer.createSprite(spriteData, true);
			if (null != abstractRenderer)
			{
				owner.spriteCache.put(abstractRenderer, cacheKey);
			}

		}
		catch (RuntimeException e)
		{
			throw ModeKind.wrapException(e, "acs.z(" + ')');
		}
	}

	/**
	 * Checks whether the archive file is ready; it does not look in spriteCache.
	 */
	public boolean isCached(byte dummy)
	{
		try
		{
			return owner.archive.isFileReady(spriteId * -431246155, -1506317945);
		}
		catch (RuntimeException e)
		{
			throw ModeKind.wrapException(e, "acs.t(" + ')');
		}
	}

	@Override
	public void postDecode(int dummy)
	{
		try
		{
		}
		catch (RuntimeException e)
		{
			throw ModeKind.wrapException(e, "acs.i(" + ')');
		}
	}

	@Override
	public void finishDecode()
	{
	}

	/**
	 * Same cache-first logic as getSprite, without the exception wrapper.
	 */
	public AbstractRenderer getOrLoadSprite(AbstractRenderer2 renderer, int rotations, boolean flip)
	{
		// This key must be computed exactly as in getSprite and getPixels, or a sprite built
		// through one path would not be found through another.
		long cacheKey = (spriteId * -431246155 | rotations << 16 | (flip ? 262144 : 0) | (renderer.contextId * 1892764597) << 19);
		AbstractRenderer cached = (AbstractRenderer) owner.spriteCache.get(cacheKey);
		if (cached != null)
		{
			return cached;
		}
		else
		{
			this.buildSprite(renderer, rotations, flip, cacheKey);
			return (AbstractRenderer) owner.spriteCache.get(cacheKey);
		}
	}

	/**
	 * Reads opcodes until opcode 0 ends the record and applies each other opcode in stream order,
	 * so a later opcode 1 or 4 overrides an earlier id.
	 */
	@Override
	public void decode(PacketReader reader)
	{
		while (true)
		{
			int opcode = reader.readOpcode(555930808);
			if (opcode == 0)
			{
				return;
			}

			this.decodeAttribute(reader, opcode, 1280503010);
		}
	}

	/**
	 * Same opcode table as decodeAttribute without the wrapper: 1 reads an id, 2 reads a colour,
	 * and 3 and 4 read nothing more; any other opcode changes nothing and reads nothing.
	 */
	void readAttribute(PacketReader reader, int opcode)
	{
		if (1 == opcode)
		{
			spriteId = reader.readId(-888854602) * -1886742115;
		}
		else if (2 == opcode)
		{
			tint = reader.readColor((byte) 11) * 630371479;
		}
		else if (3 == opcode)
		{
			mirrored = true;
		}
		else if (4 == opcode)
		{
			spriteId = 1886742115;
		}
	}

	/**
	 * Same pipeline as buildSprite, unwrapped; it also overwrites pixels and stores under the
	 * given cacheKey.
	 */
	void rebuildSprite(AbstractRenderer2 renderer, int rotations, boolean flip, long cacheKey)
	{
		if (!owner.archive.isFileReady(spriteId * -431246155, 1325545153))
		{
			return;
		}

		SpriteData spriteData = SpriteLoader.loadSprite(owner.archive, spriteId * -431246155, 0);
		if (null != spriteData)
		{
			spriteData.normalize();
			if (flip)
			{
				spriteData.flip();
			}

			for (int turn = 0; turn < rotations; ++turn)
			{
				spriteData.rotate();
			}

			pixels = spriteData.getPixels(false);
			if (-1229190361 * tint != 0)
			{
				int tintB = (tint * -1229190361 & 16711680) >> 16;
				int tintG = (-1229190361 * tint & '\uff00') >> 8;
				int tintR = tint * -1229190361 & 255;

				// Apply the tint to every pixel that is not fully transparent
				for (int i = 0; i < pixels.length; ++i)
				{
					int alpha = pixels[i] >> 24 & 255;
					int alphaInv = 256 - alpha;
					if (0 != alpha)
					{
						int solidColor = (-16777216 & tintB * (pixels[i] & 16711680) | 16711680 & (pixels[i] & '\uff00') * tintG | 65280 & (pixels[i] & 255) * tintR) >>> 8;
						if (255 == alpha)
						{
							pixels[i] = solidColor;
						}
						else
						{
							int originalPixel = pixels[i];
							pixels[i] = alpha << 24 | ((originalPixel & 16711935) * alphaInv + alpha * (solidColor & 16711935) & -16711936) + (alpha * (solidColor & '\uff00') + (originalPixel & '\uff00') * alphaInv & 16711680) >> 8;
						}
					}
				}
			}
		}

		AbstractRenderer abstractRenderer = renderer.createSprite(spriteData, true);
		if (null != abstractRenderer)
		{
			owner.spriteCache.put(abstractRenderer, cacheKey);
		}
	}

	/**
	 * Same pipeline as rebuildSprite.
	 */
	void prepareSprite(AbstractRenderer2 renderer, int rotations, boolean flip, long cacheKey)
	{
		if (!owner.archive.isFileReady(spriteId * -431246155, 785939237))
		{
			return;
		}

		SpriteData spriteData = SpriteLoader.loadSprite(owner.archive, spriteId * -431246155, 0);
		if (null != spriteData)
		{
			spriteData.normalize();
			if (flip)
			{
				spriteData.flip();
			}

			for (int turn = 0; turn < rotations; ++turn)
			{
				spriteData.rotate();
			}

			pixels = spriteData.getPixels(false);
			if (-1229190361 * tint != 0)
			{
				int tintB = (tint * -1229190361 & 16711680) >> 16;
				int tintG = (-1229190361 * tint & '\uff00') >> 8;
				int tintR = tint * -1229190361 & 255;

				// Apply the tint to every pixel that is not fully transparent
				for (int i = 0; i < pixels.length; ++i)
				{
					int alpha = pixels[i] >> 24 & 255;
					int alphaInv = 256 - alpha;
					if (0 != alpha)
					{
						int solidColor = (-16777216 & tintB * (pixels[i] & 16711680) | 16711680 & (pixels[i] & '\uff00') * tintG | 65280 & (pixels[i] & 255) * tintR) >>> 8;
						if (255 == alpha)
						{
							pixels[i] = solidColor;
						}
						else
						{
							int originalPixel = pixels[i];
							pixels[i] = alpha << 24 | ((originalPixel & 16711935) * alphaInv + alpha * (solidColor & 16711935) & -16711936) + (alpha * (solidColor & '\uff00') + (originalPixel & '\uff00') * alphaInv & 16711680) >> 8;
						}
					}
				}
			}
		}

		AbstractRenderer abstractRenderer = renderer.createSprite(spriteData, true);
		if (null != abstractRenderer)
		{
			owner.spriteCache.put(abstractRenderer, cacheKey);
		}
	}

	/**
	 * Same terminate-on-zero loop as decode.
	 */
	@Override
	public void decodeFrom(PacketReader reader)
	{
		while (true)
		{
			int opcode = reader.readOpcode(1749395281);
			if (opcode == 0)
			{
				return;
			}

			this.decodeAttribute(reader, opcode, 1395184903);
		}
	}

	/**
	 * Wrapped handler used by all three decode loops; only opcodes 1 and 2 read a payload after
	 * the opcode.
	 */
	void decodeAttribute(PacketReader reader, int opcode, int dummy)
	{
		try
		{
			if (1 == opcode)
			{
				spriteId = reader.readId(1203718283) * -1886742115;
			}
			else if (2 == opcode)
			{
				tint = reader.readColor((byte) -40) * 630371479;
			}
			else if (3 == opcode)
			{
				mirrored = true;
			}
			else if (4 == opcode)
			{
				spriteId = 1886742115;
			}

		}
		catch (RuntimeException e)
		{
			throw ModeKind.wrapException(e, "acs.g(" + ')');
		}
	}

	/**
	 * Same archive readiness check as isAvailable and isCached.
	 */
	public boolean isReady()
	{
		return owner.archive.isFileReady(spriteId * -431246155, 134404767);
	}

	/**
	 * Same loop as decode, with failures wrapped under this method's tag.
	 */
	@Override
	public void readFrom(PacketReader reader, byte dummy)
	{
		try
		{
			while (true)
			{
				int opcode = reader.readOpcode(633932430);
				if (opcode == 0)
				{
					return;
				}

				this.decodeAttribute(reader, opcode, 1902056846);
			}

		}
		catch (RuntimeException e)
		{
			throw ModeKind.wrapException(e, "acs.x(" + ')');
		}
	}

	static void noOp(int first, int second)
	{
		try
		{
		}
		catch (RuntimeException e)
		{
			throw ModeKind.wrapException(e, "acs.l(" + ')');
		}
	}

	/**
	 * Sets client.refreshRequested before calling ClientUtil.requestRefresh, so the flag is
	 * already set while that call runs.
	 */
	static final void handleRefreshCommand(ScriptState state, byte dummy)
	{
		try
		{
			client.refreshRequested = true;
			ClientUtil.requestRefresh(-624758216);
		}
		catch (RuntimeException e)
		{
			throw ModeKind.wrapException(e, "acs.apk(" + ')');
		}
	}
}
