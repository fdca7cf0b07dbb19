/*
 * Builds a cube map texture for one texture id on demand and caches it. Each load looks up the
 * id's TextureInfo in the context's store and checks that the resource loader already holds the
 * pixels. It then fetches them as one int array of six square faces, splits that into the shared
 * cubeFaces array and hands it to the context's createCubeMap. A failed step returns null without
 * caching, so a later call tries again, and once built the texture is returned with no further
 * lookups. The three load methods differ only in the last argument passed to isLoaded.
 */
package unnamed;

public class CubeMapLoader extends TextureSource {
	/**
	 * Static, so one set of six face arrays serves every instance; each load replaces all six
	 * arrays before createCubeMap reads them.
	 */
	static final int[][] cubeFaces = new int[6][];
	/**
	 * Null until a load succeeds; after that every load method returns this same texture.
	 */
	Texture cachedTexture;
	final int textureId;
	final GraphicsContext context;

	@Override
	Texture loadTexture() {
		if (cachedTexture == null) {
			ResourceLoader loader = context.resourceLoader;
			TextureInfo info = context.textureStore.getInfo(this.textureId, (byte) 0);
			// A missing entry, or one not marked loadable, ends the load with null.
			if (info == null) {
				return null;
			}

			if (!info.loadable) {
				return null;
			}

			// Returns null while the loader reports the source as not loaded; nothing is cached,
			// so the next call checks again.
			if (!loader.isLoaded(TextureFormat.DEFAULT, info.sourceId * 295727553, -1, TextureFilter.DEFAULT, 1.0F, info.size * 1403649279, info.size * 1403649279, false, -340548829)) {
				return null;
			}
			int[] pixelData = loader.getPixels(TextureFormat.DEFAULT, info.sourceId * 295727553, 1.0F, info.size * 1403649279, info.size * 1403649279, false, -967588921);
			// The same size value serves as width and height, so each face is a square of ints:
			// with a value of 4, a face is 16 ints and face 2 starts at offset 32 of pixelData.
			int facePixels = info.size * 1403649279 * (info.size * 1403649279);

			if (pixelData == null) {
				return null;
			}

			// the six faces are stored one after another
			for (int face = 0; face < 6; face++) {
				cubeFaces[face] = new int[facePixels];
				System.arraycopy(pixelData, facePixels * face, cubeFaces[face], 0, facePixels);
			}

			// Any nonzero info.mode passes true as createCubeMap's flag.
			cachedTexture = context.createCubeMap(info.size * 1403649279, info.mode != 0, cubeFaces);
		}
		return cachedTexture;
	}

	@Override
	Texture loadTextureAlt() {
		if (cachedTexture == null) {
			ResourceLoader loader = context.resourceLoader;
			TextureInfo info = context.textureStore.getInfo(this.textureId, (byte) 0);
			if (info == null) {
				return null;
			}

			if (!info.loadable) {
				return null;
			}

			if (!loader.isLoaded(TextureFormat.DEFAULT, info.sourceId * 295727553, -1, TextureFilter.DEFAULT, 1.0F, info.size * 1403649279, info.size * 1403649279, false, 758589843)) {
				return null;
			}
			int[] pixelData = loader.getPixels(TextureFormat.DEFAULT, info.sourceId * 295727553, 1.0F, info.size * 1403649279, info.size * 1403649279, false, -967588921);
			int facePixels = info.size * 1403649279 * (info.size * 1403649279);

			if (pixelData == null) {
				return null;
			}

			for (int face = 0; face < 6; face++) {
				cubeFaces[face] = new int[facePixels];
				System.arraycopy(pixelData, facePixels * face, cubeFaces[face], 0, facePixels);
			}

			cachedTexture = context.createCubeMap(info.size * 1403649279, info.mode != 0, cubeFaces);
		}
		return cachedTexture;
	}

	@Override
	Texture loadTextureCopy() {
		if (cachedTexture == null) {
			ResourceLoader loader = context.resourceLoader;
			TextureInfo info = context.textureStore.getInfo(this.textureId, (byte) 0);
			if (info == null) {
				return null;
			}

			if (!info.loadable) {
				return null;
			}

			if (!loader.isLoaded(TextureFormat.DEFAULT, info.sourceId * 295727553, -1, TextureFilter.DEFAULT, 1.0F, info.size * 1403649279, info.size * 1403649279, false, -1183609153)) {
				return null;
			}
			int[] pixelData = loader.getPixels(TextureFormat.DEFAULT, info.sourceId * 295727553, 1.0F, info.size * 1403649279, info.size * 1403649279, false, -967588921);
			int facePixels = info.size * 1403649279 * (info.size * 1403649279);

			if (pixelData == null) {
				return null;
			}

			for (int face = 0; face < 6; face++) {
				cubeFaces[face] = new int[facePixels];
				System.arraycopy(pixelData, facePixels * face, cubeFaces[face], 0, facePixels);
			}

			cachedTexture = context.createCubeMap(info.size * 1403649279, info.mode != 0, cubeFaces);
		}
		return cachedTexture;
	}

	CubeMapLoader(GraphicsContext context, int id) {
		this.context = context;
		this.textureId = id;
	}

}
