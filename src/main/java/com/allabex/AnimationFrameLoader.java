/*
 * Loads one sprite frame from the store's archive, applies optional blend passes and a colour tint
 * to its pixels, and caches the result as a renderer entry. The getters build a long key from the
 * file id, pass count, blend flag and the renderer's context id. They look that key up in
 * frameStore.cache and, on a miss, call loadFrame and read the cache again. The last loaded pixel
 * array is kept in pixels and shared by every key. fileId, tintColor and flagged come from an
 * opcode stream ended by a zero byte, so decoding has to run before a frame can use them.
 */
package com.allabex;

public class AnimationFrameLoader implements Persistable {
	/**
	 * Stored in scaled form and always read through the same multiplier; zero stays zero under any
	 * multiplier, so a loader that never saw opcode 2 applies no tint.
	 */
	public int tintColor;
	/**
	 * Also kept scaled; every archive request and sprite load multiplies it back by the same
	 * constant before use.
	 */
	public int fileId;
	FrameStore frameStore;
	public boolean flagged = false;
	/**
	 * Filled by the last load and returned as is by getPixels afterwards, whatever pass count or
	 * blend flag is asked for.
	 */
	int[] pixels;

	AnimationFrameLoader(int i, FrameStore frameStore) {
		this.frameStore = frameStore;
	}

	/**
	 * True once the archive has the group file; each loader returns without loading or caching
	 * when this is false, so a caller can poll it first.
	 */
	public boolean isReady() {
		return frameStore.archive.requestGroupFileD(-431246155 * fileId, -469059646);
	}

	void loadTintedFrame(AbstractRenderer2 gl, int i, boolean blend, long l) {
		if (!frameStore.archive.requestGroupFileD(-431246155 * fileId, -1677944607))
			return;
		AbstractRasterizer rasterizer = SpriteDecoder.loadSprite(frameStore.archive, fileId * -431246155, 0);
		if (null != rasterizer) {
			rasterizer.flush();
			if (blend) {
				rasterizer.enableBlend();
			}
			// Calls disableBlend once per requested pass; a count of zero or less skips it.
			for (int pass = 0; pass < i; pass++)
				rasterizer.disableBlend();
			pixels = rasterizer.getPixels(false);
			// A zero tint skips the per-pixel loop and leaves the sprite's pixels as decoded;
			// pixels with zero alpha are skipped inside it.
			if ((tintColor * -1229190361) != 0) {
				int red = ((tintColor * -1229190361) & 0xff0000) >> 16;
				int green = ((-1229190361 * tintColor) & 0xff00) >> 8;
				int blue = (tintColor * -1229190361) & 0xff;
				for (int index = 0; index < pixels.length; index++) {
					int alpha = (pixels[index] >> 24) & 0xff;
					int inverse = 256 - alpha;
					if (0 != alpha) {
						// Each channel is multiplied by its tint byte and the product's high byte
						// is kept, so a channel becomes channel * tint / 256: red 200 and tint 128
						// give 25600 = 0x6400, so red becomes 0x64 = 100. The unsigned shift keeps
						// an overflowing red product from carrying its sign into the result.
						int tinted = (((red * (pixels[index] & 0xff0000)) & -16777216)
								| (((pixels[index] & 0xff00) * green) & 16711680)
								| (((pixels[index] & 0xff) * blue) & 65280)) >>> 8;
						if (255 == alpha)
							pixels[index] = tinted;
						else {
							// Blend the tinted colour with the original by alpha, keeping the alpha byte.
							int original = pixels[index];
							// Red and blue are weighted together in separate 16-bit lanes and
							// green on its own; alpha and inverse sum to 256, so the shift divides
							// back: alpha 128, tinted red 100 and original red 200 give (128 * 100
							// + 200 * 128) >> 8 = 150.
							pixels[index] = (alpha << 24)
											| ((((alpha * (tinted & 0xff00ff)
											+ (original & 0xff00ff) * inverse)
											& ~0xff00ff)
											+ ((alpha * (tinted & 0xff00)
											+ (original & 0xff00) * inverse)
											& 0xff0000)) >> 8);
						}
					}
				}
			}
		}
		CacheEntry entry = gl.createEntry(rasterizer, true);
		if (null != entry) {
			frameStore.cache.put(entry, l);
		}
	}

	/**
	 * Returns the cached entry or loads once and re-reads the cache, so the result is null when
	 * the archive is not ready or createEntry gives null; the last argument is ignored.
	 */
	public CacheEntry getFrame(AbstractRenderer2 gl, int i, boolean blend,
							   int unused) {
		// Cache key built from the file id, pass count, blend flag and frame counter.
		long l = ((fileId * -431246155) | (i << 16)
				| (blend ? 262144 : 0)
				| (gl.contextId * 1892764597) << 19);
		// The file id sits at the bottom, the pass count from bit 16, the blend flag as bit 18
		// (262144) and the context id from bit 19: file id 5, one pass, blend on and context 0
		// give 5 | 65536 | 262144 = 327685.
		CacheEntry entry = ((CacheEntry) frameStore.cache.get(l));
		if (entry != null)
			return entry;
		loadFrame(gl, i, blend, l);
		return ((CacheEntry) frameStore.cache.get(l));
	}

	/**
	 * Skips the cache entirely once pixels is set; otherwise loads with getFrame's key layout and
	 * returns what that load stored, or null if the archive was not ready.
	 */
	public int[] getPixels(AbstractRenderer2 gl, int i, boolean blend, byte unused) {
		if (pixels != null)
			return pixels;
		long l = ((fileId * -431246155) | (i << 16)
				| (blend ? 262144 : 0)
				| ((1892764597 * gl.contextId) << 19));
		loadFrame(gl, i, blend, l);
		return pixels;
	}

	/**
	 * Same steps as loadTintedFrame, and the loader that getFrame, getPixels and getCachedFrame
	 * call on a miss.
	 */
	void loadFrame(AbstractRenderer2 gl, int i, boolean blend, long l) {
		if (!frameStore.archive.requestGroupFileD(-431246155 * fileId, -692101434))
			return;
		AbstractRasterizer rasterizer = SpriteDecoder.loadSprite(frameStore.archive, fileId * -431246155, 0);
		if (null != rasterizer) {
			rasterizer.flush();
			if (blend) {
				rasterizer.enableBlend();
			}
			for (int pass = 0; pass < i; pass++)
				rasterizer.disableBlend();
			pixels = rasterizer.getPixels(false);
			if ((tintColor * -1229190361) != 0) {
				int red = ((tintColor * -1229190361) & 0xff0000) >> 16;
				int green = ((-1229190361 * tintColor) & 0xff00) >> 8;
				int blue = (tintColor * -1229190361) & 0xff;
				for (int index = 0; index < pixels.length; index++) {
					int alpha = (pixels[index] >> 24) & 0xff;
					int inverse = 256 - alpha;
					if (0 != alpha) {
						int tinted = (((red * (pixels[index] & 0xff0000)) & -16777216)
								| (((pixels[index] & 0xff00) * green) & 16711680)
								| (((pixels[index] & 0xff) * blue) & 65280)) >>> 8;
						if (255 == alpha)
							pixels[index] = tinted;
						else {
							int original = pixels[index];
							pixels[index] = (alpha << 24)
											| ((((alpha * (tinted & 0xff00ff)
											+ (original & 0xff00ff) * inverse)
											& ~0xff00ff)
											+ ((alpha * (tinted & 0xff00)
											+ (original & 0xff00) * inverse)
											& 0xff0000)) >> 8);
						}
					}
				}
			}
		}
		CacheEntry entry = gl.createEntry(rasterizer, true);
		if (null != entry) {
			frameStore.cache.put(entry, l);
		}
	}

	public boolean isAvailable(byte i) {
		return frameStore.archive.requestGroupFileD(-431246155 * fileId, -1506317945);
	}

	@Override
	public void setMode(int i) {
	}

	@Override
	public void reset() {
	}

	public CacheEntry getCachedFrame(AbstractRenderer2 gl, int i, boolean blend) {
		long l = ((fileId * -431246155) | (i << 16)
				| (blend ? 262144 : 0)
				| ((1892764597 * gl.contextId) << 19));
		CacheEntry entry = ((CacheEntry) frameStore.cache.get(l));
		if (entry != null)
			return entry;
		loadFrame(gl, i, blend, l);
		return ((CacheEntry) frameStore.cache.get(l));
	}

	@Override
	public void readState(Buffer buffer) {
		for (;;) {
			int opcode = buffer.getUByte(555930808);
			if (opcode == 0)
				break;
			decodeProperty(buffer, opcode, 1280503010);
		}
	}

	/**
	 * Applies decodeProperty's opcode mapping to a ManagedNode source.
	 */
	void decodeField(ManagedNode buffer, int i) {
		if (1 == i)
			fileId = buffer.readIndex(-888854602) * -1886742115;
		else if (2 == i)
			tintColor = (buffer.readColor((byte) 11) * 630371479);
		else if (3 == i)
			flagged = true;
		else if (4 == i)
			fileId = 1886742115;
	}

	/**
	 * Follows loadFrame's steps but tints and blends differently, as noted below.
	 */
	void loadFrameCopy(AbstractRenderer2 gl, int i, boolean blend, long l) {
		if (!frameStore.archive.requestGroupFileD(-431246155 * fileId, 1325545153))
			return;
		AbstractRasterizer rasterizer = SpriteDecoder.loadSprite(frameStore.archive, fileId * -431246155, 0);
		if (null != rasterizer) {
			rasterizer.flush();
			if (blend) {
				rasterizer.enableBlend();
			}
			for (int pass = 0; pass < i; pass++)
				rasterizer.disableBlend();
			pixels = rasterizer.getPixels(false);
			if ((tintColor * -1229190361) != 0) {
				int red = ((tintColor * -1229190361) & 0xff0000) >> 16;
				int green = ((-1229190361 * tintColor) & 0xff00) >> 8;
				int blue = (tintColor * -1229190361) & 0xff;
				for (int index = 0; index < pixels.length; index++) {
					int alpha = (pixels[index] >> 24) & 0xff;
					int inverse = 256 - alpha;
					if (0 != alpha) {
						// Each channel product is multiplied by the mask constant rather than
						// ANDed with it, so the tinted value differs from loadFrame's for the same
						// pixel.
						int tinted = ((-16777216 * (red * (pixels[index] & 0xff0000)))
								| (16711680 * ((pixels[index] & 0xff00) * green))
								| (65280 * ((pixels[index] & 0xff) * blue))) >>> 8;
						if (255 == alpha)
							pixels[index] = tinted;
						else {
							int original = pixels[index];
							// The weights are swapped relative to loadFrame: the original is
							// weighted by alpha and the tinted colour by 256 - alpha.
							pixels[index] = (alpha << 24)
											| ((((alpha * (original & 0xff00ff)
											+ (tinted & 0xff00ff) * inverse)
											& ~0xff00ff)
											+ ((alpha * (original & 0xff00)
											+ (tinted & 0xff00) * inverse)
											& 0xff0000)) >> 8);
						}
					}
				}
			}
		}
		CacheEntry entry = gl.createEntry(rasterizer, true);
		if (null != entry) {
			frameStore.cache.put(entry, l);
		}
	}

	void loadFrameCopy2(AbstractRenderer2 gl, int i, boolean blend, long l) {
		if (!frameStore.archive.requestGroupFileD(-431246155 * fileId, 785939237))
			return;
		AbstractRasterizer rasterizer = SpriteDecoder.loadSprite(frameStore.archive, fileId * -431246155, 0);
		if (null != rasterizer) {
			rasterizer.flush();
			if (blend) {
				rasterizer.enableBlend();
			}
			for (int pass = 0; pass < i; pass++)
				rasterizer.disableBlend();
			pixels = rasterizer.getPixels(false);
			if ((tintColor * -1229190361) != 0) {
				int red = ((tintColor * -1229190361) & 0xff0000) >> 16;
				int green = ((-1229190361 * tintColor) & 0xff00) >> 8;
				int blue = (tintColor * -1229190361) & 0xff;
				for (int index = 0; index < pixels.length; index++) {
					int alpha = (pixels[index] >> 24) & 0xff;
					int inverse = 256 - alpha;
					if (0 != alpha) {
						int tinted = ((-16777216 * (red * (pixels[index] & 0xff0000)))
								| (16711680 * ((pixels[index] & 0xff00) * green))
								| (65280 * ((pixels[index] & 0xff) * blue))) >>> 8;
						if (255 == alpha)
							pixels[index] = tinted;
						else {
							int original = pixels[index];
							pixels[index] = (alpha << 24)
											| ((((alpha * (original & 0xff00ff)
											+ (tinted & 0xff00ff) * inverse)
											& ~0xff00ff)
											+ ((alpha * (original & 0xff00)
											+ (tinted & 0xff00) * inverse)
											& 0xff0000)) >> 8);
						}
					}
				}
			}
		}
		CacheEntry entry = gl.createEntry(rasterizer, true);
		if (null != entry) {
			frameStore.cache.put(entry, l);
		}
	}

	@Override
	public void writeState(Buffer buffer) {
		// Decodes from the buffer exactly as readState does.
		for (;;) {
			int opcode = buffer.getUByte(1749395281);
			if (opcode == 0)
				break;
			decodeProperty(buffer, opcode, 1395184903);
		}
	}

	/**
	 * Opcode 1 reads the file id and 2 the tint colour, each stored scaled; 3 sets flagged and 4
	 * assigns a fixed stored file id. Any other opcode reads nothing, so the byte after it is
	 * taken as the next opcode.
	 */
	void decodeProperty(Buffer buffer, int i, int unused) {
		if (1 == i)
			fileId = buffer.readIndex(1203718283) * -1886742115;
		else if (2 == i)
			tintColor = (buffer.readColor((byte) -40) * 630371479);
		else if (3 == i)
			flagged = true;
		else if (4 == i)
			fileId = 1886742115;
	}

	public boolean hasFrames() {
		return frameStore.archive.requestGroupFileD(-431246155 * fileId, 134404767);
	}

	@Override
	public void readPayload(Buffer buffer, byte unused) {
		for (;;) {
			int opcode = buffer.getUByte(633932430);
			if (opcode == 0)
				break;
			decodeProperty(buffer, opcode, 1902056846);
		}
	}

	static void noOp(int i, int unused) {
	}

	/**
	 * Marks the client as loaded, then calls UiRefresher.setVisitorCookie; both arguments are
	 * ignored.
	 */
	static final void onClientLoaded(ScriptState state, byte i) {
		client.loadComplete = true;
		UiRefresher.setVisitorCookie(-624758216);
	}
}
