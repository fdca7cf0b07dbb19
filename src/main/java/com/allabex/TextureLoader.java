/*
 * Builds and caches textures for EntityDefinition2 handles in an ObjectCache keyed by the handle's
 * index. A lookup checks the cache, asks ModelBuilder whether the pixel data is ready, then
 * generates float pixels on the GPU path or int pixels otherwise. It wraps them in a Texture2D,
 * sets wrap modes and stores the texture with a cost of resolution squared. The clear methods drop
 * every entry, and the expire methods drop older ones.
 */
package com.allabex;

public class TextureLoader {
	OpenGlRenderer context;
	ModelBuilder source;
	/**
	 * Shared by every lookup; each entry is charged resolution squared.
	 */
	ObjectCache cache = new ObjectCache(10485760, 256);

	/**
	 * loadTexture, fetchTexture, getTexture and obtainTexture all delegate using the size derived
	 * from the handle's animationId.
	 */
	Texture2D loadTexture(EntityDefinition2 handle) {
		return getOrCreateTexture(handle, handle.animationId * 1403649279);
	}

	Texture2D fetchTexture(EntityDefinition2 handle) {
		return getOrCreateTexture(handle, handle.animationId * 1403649279);
	}

	/**
	 * Chooses among three readiness checks in the same order the builder uses. The float path
	 * applies when useGpu is set and the context supports it, the PHASE_A path applies when the
	 * flags are valid, and the default path covers the rest. A resolution of -1 means the size
	 * derived from animationId.
	 */
	boolean prepareTexture(SplineUtils splineUtils, EntityDefinition2 handle, int resolution) {
		if (resolution == -1)
			resolution = handle.animationId * 1403649279;
		if (handle.useGpu && context.isSupported())
			return source.isReadyC(splineUtils, handle.clipOffset * 295727553, handle.clipSize * -1189170407,
					ScriptMode.MODE_A, 0.7F, resolution, resolution, false, 579681648);
		if (handle.phase == PhaseEnum.PHASE_A && AbstractLayerRenderer.isValidState(handle.flags, (byte) 118))
			return source.isReadyC(splineUtils, handle.clipOffset * 295727553, -1, ScriptMode.MODE_B, 0.7F,
					resolution, resolution, true, -806214242);
		return source.isReadyC(splineUtils, handle.clipOffset * 295727553, -1, ScriptMode.MODE_C, 0.7F, resolution,
				resolution, false, -1994047190);
	}

	Texture2D getTexture(EntityDefinition2 handle) {
		return getOrCreateTexture(handle, handle.animationId * 1403649279);
	}

	Texture2D getOrCreateTexture(EntityDefinition2 handle, int resolution) {
		// A cache hit returns at once and ignores the resolution argument, so a texture first
		// built at one size is reused for requests at another size.
		Texture2D existing = (Texture2D) cache.get(handle.index * -1795170381);
		if (existing != null)
			return existing;
		// Returns null while the source data is not ready. Nothing is cached in that case, so a
		// later call retries.
		if (!prepareTexture(SplineUtils.modeC, handle, resolution))
			return null;
		// Resolved again because prepareTexture only changed its own copy of the parameter.
		if (resolution == -1)
			resolution = handle.animationId * 1403649279;
		Texture2D texture;
		if (handle.useGpu && context.isSupported()) {
			// GPU path: float pixels, including the clip size, stored in the Renderer.TYPE_6_4
			// format.
			float[] floatData = source.getFloatPixelsA(SplineUtils.modeC, handle.clipOffset * 295727553,
					handle.clipSize * -1189170407, 0.7F, resolution, resolution, false, -1494336963);
			texture = new Texture2D(context, 3553, Renderer.TYPE_6_4, SlotKindEnum.SLOT_0_4, resolution,
					resolution, handle.wrapFlag != 0, floatData, Renderer.TYPE_6_4);
		} else {
			int[] intData;
			// Same condition as in prepareTexture, so pixels come from the source whose readiness
			// was checked.
			if (handle.phase == PhaseEnum.PHASE_A && AbstractLayerRenderer.isValidState(handle.flags, (byte) 27))
				intData = source.getPixelsA(SplineUtils.modeC, handle.clipOffset * 295727553, 0.7F, resolution,
						resolution, true, -967588921);
			else
				intData = source.getPixelsB(SplineUtils.modeC, handle.clipOffset * 295727553, 0.7F, resolution,
						resolution, false, -16459120);
			texture = new Texture2D(context, 3553, resolution, resolution, handle.wrapFlag != 0, intData, 0, 0, false);
		}
		texture.setWrapModes(handle.wrapS == 1, handle.wrapT == 1);
		// The cost is resolution squared, e.g. a resolution of 128 is stored with cost 16384.
		cache.putSized(texture, handle.index * -1795170381, resolution * resolution, (byte) 66);
		return texture;
	}

	/**
	 * The clear methods, like the expire methods below, differ only in the trailing constant
	 * passed to the cache.
	 */
	void clearTextures() {
		cache.clear(-999158878);
	}

	void clearAllTextures() {
		cache.clear(-1482751387);
	}

	Texture2D obtainTexture(EntityDefinition2 handle) {
		return getOrCreateTexture(handle, handle.animationId * 1403649279);
	}

	void trimTextures() {
		// Drops entries older than 5, as measured by the cache.
		cache.expireOlderThan(5, 569871113);
	}

	TextureLoader(OpenGlRenderer context, ModelBuilder source) {
		this.context = context;
		this.source = source;
	}

	/**
	 * Makes the same three-way decision as prepareTexture.
	 */
	boolean isTexturePrepared(SplineUtils splineUtils, EntityDefinition2 handle, int resolution) {
		if (resolution == -1)
			resolution = handle.animationId * 1403649279;
		if (handle.useGpu && context.isSupported())
			return source.isReadyC(splineUtils, handle.clipOffset * 295727553, handle.clipSize * -1189170407,
					ScriptMode.MODE_A, 0.7F, resolution, resolution, false, -2047848412);
		else if (handle.phase == PhaseEnum.PHASE_A && AbstractLayerRenderer.isValidState(handle.flags, (byte) 89))
			return source.isReadyC(splineUtils, handle.clipOffset * 295727553, -1, ScriptMode.MODE_B, 0.7F,
					resolution, resolution, true, 398011308);
		else
			return source.isReadyC(splineUtils, handle.clipOffset * 295727553, -1, ScriptMode.MODE_C, 0.7F,
					resolution, resolution, false, -1415332950);
	}

	void shrinkTextures() {
		cache.expireOlderThan(5, 485026514);
	}

	void compactTextures() {
		cache.expireOlderThan(5, -2025599904);
	}

	void reduceTextures() {
		cache.expireOlderThan(5, -641275763);
	}

	void flushTextures() {
		cache.clear(-1682523674);
	}

	void flushAllTextures() {
		cache.clear(-1481302391);
	}

	/**
	 * Follows the same steps as getOrCreateTexture, including returning a cached texture
	 * regardless of resolution.
	 */
	Texture2D createTexture(EntityDefinition2 handle, int resolution) {
		Texture2D existing = (Texture2D) cache.get(handle.index * -1795170381);
		if (existing != null)
			return existing;
		if (!prepareTexture(SplineUtils.modeC, handle, resolution))
			return null;
		if (resolution == -1)
			resolution = handle.animationId * 1403649279;
		Texture2D texture;
		if (handle.useGpu && context.isSupported()) {
			float[] floatData = source.getFloatPixelsA(SplineUtils.modeC, handle.clipOffset * 295727553,
					handle.clipSize * -1189170407, 0.7F, resolution, resolution, false, 11511162);
			texture = new Texture2D(context, 3553, Renderer.TYPE_6_4, SlotKindEnum.SLOT_0_4, resolution,
					resolution, handle.wrapFlag != 0, floatData, Renderer.TYPE_6_4);
		} else {
			int[] intData;
			if (handle.phase == PhaseEnum.PHASE_A && AbstractLayerRenderer.isValidState(handle.flags, (byte) 68))
				intData = source.getPixelsA(SplineUtils.modeC, handle.clipOffset * 295727553, 0.7F, resolution,
						resolution, true, -967588921);
			else
				intData = source.getPixelsB(SplineUtils.modeC, handle.clipOffset * 295727553, 0.7F, resolution,
						resolution, false, 1598142345);
			texture = new Texture2D(context, 3553, resolution, resolution, handle.wrapFlag != 0, intData, 0, 0, false);
		}
		texture.setWrapModes(handle.wrapS == 1, handle.wrapT == 1);
		cache.putSized(texture, handle.index * -1795170381, resolution * resolution, (byte) 67);
		return texture;
	}

}
