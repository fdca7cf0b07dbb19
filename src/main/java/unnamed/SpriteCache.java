/*
 * Builds texture surfaces for TextureInfo entries from the resource loader and keeps them in an
 * LRU cache keyed by size and texture id. Each fetch method checks the cache, then asks canLoad
 * whether the loader has the data. It then resolves a size of -1 to the texture's base size and
 * builds either a float colour surface or an int-pixel surface. The same three-way choice of float
 * data, alternate pixels or plain pixels drives both the readiness checks and the fetches.
 */
package unnamed;

public class SpriteCache {

	/**
	 * Holds built surfaces, each weighted by its pixel count, size * size, when stored.
	 */
	LruCache cache;
	final GraphicsContext renderer;
	final ResourceLoader loader;

	SpriteCache(GraphicsContext renderer, ResourceLoader loader) {
		this.cache = new LruCache(10485760, 256);
		this.renderer = renderer;
		this.loader = loader;
	}

	/**
	 * Delegates to LruCache.prune with 5; the purge variants differ only in the second argument.
	 */
	void purgeCacheFast() {
		this.cache.prune(5, -1622282758);
	}

	/**
	 * Delegates to LruCache.clear; the clear variants differ only in the argument.
	 */
	void clearCacheQuick() {
		this.cache.clear(-1772659934);
	}

	void clearCache() {
		this.cache.clear(-2097329982);
	}

	/**
	 * Reports whether the loader has the data the fetch methods would request, using the same size
	 * resolution and three-way choice.
	 */
	boolean isReady(TextureInfo texture, int size) {
		if (size == -1) {
			size = 1403649279 * texture.baseSize;
		}

		// Float data with the texture's palette and bilinear filtering is used only when the
		// texture is high detail and the renderer supports float textures.
		if (texture.highDetail && this.renderer.supportsFloatTextures()) {
			return this.loader.isLoaded(TextureFormat.DEFAULT, texture.spriteId * 295727553, texture.paletteId * -1189170407, TextureFilter.BILINEAR, 0.7F, size, size, false, -1936539735);
		} else {
			// Alternate-kind textures in a state accepted by isValidState use the point filter and
			// a true flag, and other textures use nearest filtering; both pass -1 for the palette.
			return texture.kind == TextureKind.ALTERNATE && AbstractLayerRenderer.isValidState(texture.stateId, (byte) 94) ? this.loader.isLoaded(TextureFormat.DEFAULT, texture.spriteId * 295727553, -1, TextureFilter.POINT, 0.7F, size, size, true, -84489485)
				: this.loader.isLoaded(TextureFormat.DEFAULT, texture.spriteId * 295727553, -1, TextureFilter.NEAREST, 0.7F, size, size, false, -1035185680);
		}
	}

	void clearCacheSlow() {
		this.cache.clear(-954078936);
	}

	/**
	 * Resolves the base size before the call, so the cache key holds the real size rather than -1.
	 */
	PixelSurface getSprite(TextureInfo texture) {
		return this.fetchSpriteForced(texture, texture.baseSize * 1403649279);
	}

	PixelSurface fetchSprite(TextureInfo texture, int size) {
		// Built before -1 is resolved, so a call with -1 and a call with the resolved size use
		// separate entries.
		long cacheKey = size << 16 | texture.id * -1795170381;
		PixelSurface cached = (PixelSurface) this.cache.get(cacheKey);
		if (cached != null) {
			return cached;
		} else if (!this.canLoad(texture, size)) {
			return null;
		} else {
			if (size == -1) {
				size = 1403649279 * texture.baseSize;
			}

			PixelSurface surface;
			if (texture.highDetail && this.renderer.supportsFloatTextures()) {
				float[] data = this.loader.getFloatPixels(TextureFormat.DEFAULT, 295727553 * texture.spriteId, texture.paletteId * -1189170407, 0.7F, size, size, false, 518123757);
				surface = this.renderer.createFloatSurface(Format.COLOR, size, size, true, data);
			} else {
				int[] pixels;
				if (texture.kind == TextureKind.ALTERNATE && AbstractLayerRenderer.isValidState(texture.stateId, (byte) 31)) {
					pixels = this.loader.getAlternatePixels(TextureFormat.DEFAULT, texture.spriteId * 295727553, 0.7F, size, size, true, -967588921);
				} else {
					pixels = this.loader.getPixels(TextureFormat.DEFAULT, texture.spriteId * 295727553, 0.7F, size, size, false, 1993838178);
				}

				// Missing pixels return null and cache nothing, so a later call tries again.
				if (pixels == null) {
					return null;
				}

				surface = this.renderer.createSurface(size, size, true, pixels);
			}

			// A flag equal to 1 turns on the flip on that axis; any other value leaves it off.
			surface.setFlip(texture.flipX == 1, texture.flipY == 1);
			// The weight is the texel count, for example 4096 for a 64 by 64 sprite.
			this.cache.put(surface, cacheKey, size * size, (byte) 42);
			return surface;
		}
	}

	/**
	 * Same steps and key as fetchSprite.
	 */
	PixelSurface fetchSpriteCached(TextureInfo texture, int size) {
		long cacheKey = size << 16 | texture.id * -1795170381;
		PixelSurface cached = (PixelSurface) this.cache.get(cacheKey);
		if (cached != null) {
			return cached;
		} else if (!this.canLoad(texture, size)) {
			return null;
		} else {
			if (size == -1) {
				size = 1403649279 * texture.baseSize;
			}

			PixelSurface surface;
			if (texture.highDetail && this.renderer.supportsFloatTextures()) {
				float[] data = this.loader.getFloatPixels(TextureFormat.DEFAULT, 295727553 * texture.spriteId, texture.paletteId * -1189170407, 0.7F, size, size, false, -1876890465);
				surface = this.renderer.createFloatSurface(Format.COLOR, size, size, true, data);
			} else {
				int[] pixels;
				if (texture.kind == TextureKind.ALTERNATE && AbstractLayerRenderer.isValidState(texture.stateId, (byte) 109)) {
					pixels = this.loader.getAlternatePixels(TextureFormat.DEFAULT, texture.spriteId * 295727553, 0.7F, size, size, true, -967588921);
				} else {
					pixels = this.loader.getPixels(TextureFormat.DEFAULT, texture.spriteId * 295727553, 0.7F, size, size, false, 2043068853);
				}

				if (pixels == null) {
					return null;
				}

				surface = this.renderer.createSurface(size, size, true, pixels);
			}

			surface.setFlip(texture.flipX == 1, texture.flipY == 1);
			this.cache.put(surface, cacheKey, size * size, (byte) 52);
			return surface;
		}
	}

	void purgeCacheSlow() {
		this.cache.prune(5, 1101450857);
	}

	void purgeCache() {
		this.cache.prune(5, -1260563489);
	}

	/**
	 * Same steps and key as fetchSprite; getSprite calls it with the resolved base size.
	 */
	PixelSurface fetchSpriteForced(TextureInfo texture, int size) {
		long cacheKey = size << 16 | texture.id * -1795170381;
		PixelSurface cached = (PixelSurface) this.cache.get(cacheKey);
		if (cached != null) {
			return cached;
		} else if (!this.canLoad(texture, size)) {
			return null;
		} else {
			if (size == -1) {
				size = 1403649279 * texture.baseSize;
			}

			PixelSurface surface;
			if (texture.highDetail && this.renderer.supportsFloatTextures()) {
				float[] data = this.loader.getFloatPixels(TextureFormat.DEFAULT, 295727553 * texture.spriteId, texture.paletteId * -1189170407, 0.7F, size, size, false, 495151162);
				surface = this.renderer.createFloatSurface(Format.COLOR, size, size, true, data);
			} else {
				int[] pixels;
				if (texture.kind == TextureKind.ALTERNATE && AbstractLayerRenderer.isValidState(texture.stateId, (byte) 89)) {
					pixels = this.loader.getAlternatePixels(TextureFormat.DEFAULT, texture.spriteId * 295727553, 0.7F, size, size, true, -967588921);
				} else {
					pixels = this.loader.getPixels(TextureFormat.DEFAULT, texture.spriteId * 295727553, 0.7F, size, size, false, -571425783);
				}

				if (pixels == null) {
					return null;
				}

				surface = this.renderer.createSurface(size, size, true, pixels);
			}

			surface.setFlip(texture.flipX == 1, texture.flipY == 1);
			this.cache.put(surface, cacheKey, size * size, (byte) 34);
			return surface;
		}
	}

	/**
	 * Same checks as isReady.
	 */
	boolean isReadyAlt(TextureInfo texture, int size) {
		if (size == -1) {
			size = 1403649279 * texture.baseSize;
		}

		if (texture.highDetail && this.renderer.supportsFloatTextures()) {
			return this.loader.isLoaded(TextureFormat.DEFAULT, texture.spriteId * 295727553, texture.paletteId * -1189170407, TextureFilter.BILINEAR, 0.7F, size, size, false, -238159906);
		} else {
			return texture.kind == TextureKind.ALTERNATE && AbstractLayerRenderer.isValidState(texture.stateId, (byte) 119) ? this.loader.isLoaded(TextureFormat.DEFAULT, texture.spriteId * 295727553, -1, TextureFilter.POINT, 0.7F, size, size, true, -1833564664)
				: this.loader.isLoaded(TextureFormat.DEFAULT, texture.spriteId * 295727553, -1, TextureFilter.NEAREST, 0.7F, size, size, false, -1315543728);
		}
	}

	void clearCacheFast() {
		this.cache.clear(-1476575231);
	}

	/**
	 * Gate for all three fetch methods; same checks as isReady.
	 */
	boolean canLoad(TextureInfo texture, int size) {
		if (size == -1) {
			size = 1403649279 * texture.baseSize;
		}

		if (texture.highDetail && this.renderer.supportsFloatTextures()) {
			return this.loader.isLoaded(TextureFormat.DEFAULT, texture.spriteId * 295727553, texture.paletteId * -1189170407, TextureFilter.BILINEAR, 0.7F, size, size, false, -1884341853);
		} else {
			return texture.kind == TextureKind.ALTERNATE && AbstractLayerRenderer.isValidState(texture.stateId, (byte) 116) ? this.loader.isLoaded(TextureFormat.DEFAULT, texture.spriteId * 295727553, -1, TextureFilter.POINT, 0.7F, size, size, true, -404653350)
				: this.loader.isLoaded(TextureFormat.DEFAULT, texture.spriteId * 295727553, -1, TextureFilter.NEAREST, 0.7F, size, size, false, -887879028);
		}
	}
}
