/*
 * Builds one CubeTexture lazily from the definition selected by definitionId and caches it in
 * texture; the four getters run identical steps and share that field, so whichever succeeds first
 * fills it. A null return leaves the cache empty so the next call retries; null comes back when
 * the definition is absent, hasClipOffsetB is false, isReadyC fails, or getPixelsA returns null.
 * The pixel buffer is cut into six square faces in the static frames array, shared by every
 * instance and overwritten on each build, and these are passed with the side length and the layerA
 * flag to the CubeTexture constructor.
 */
package com.allabex;

public class TextureAnimEngineImpl extends TextureAnimEngine {
	TextureRendererImpl renderer;
	CubeTexture texture;
	int definitionId;
	/**
	 * Six per-face pixel arrays; a build replaces all six entries before the constructor reads
	 * them.
	 */
	static int[][] frames = new int[6][];

	@Override
	CubeTexture getTextureA() {
		// Once texture is set, every later call returns it directly.
		if (texture == null) {
			ModelBuilder source = renderer.modelSource;
			EntityDefinition2 definition = renderer.definitions.getDefinition(definitionId, (byte) 0);
			if (definition == null) {
				return null;
			} else if (!definition.hasClipOffsetB) {
				return null;
			} else if (!source.isReadyC(SplineUtils.modeB, definition.clipOffset * 295727553, -1, ScriptMode.MODE_0, 1.0F, definition.animationId * 1403649279, definition.animationId * 1403649279, false, -639578659)) {
				return null;
			} else {
				int[] pixels = source.getPixelsA(SplineUtils.modeB, definition.clipOffset * 295727553, 1.0F, definition.animationId * 1403649279, definition.animationId * 1403649279, false, -967588921);
				// faceSize is the side squared; e.g. side 32 gives 1024 pixels per face and needs
				// a buffer of at least 6144 ints, else arraycopy throws.
				int faceSize = definition.animationId * 1403649279 * (definition.animationId * 1403649279);
				if (pixels == null) {
					return null;
				} else {
					// Split the pixel buffer into six equally sized faces.
					for (int face = 0; face < 6; face++) {
						frames[face] = new int[faceSize];
						System.arraycopy(pixels, faceSize * face, frames[face], 0, faceSize);
					}

					// A non-zero layerA becomes true; the type and slot kind are the same for
					// every texture built here.
					texture = new CubeTexture(renderer, Renderer.TYPE_9_3, SlotKindEnum.SLOT_2_1, definition.animationId * 1403649279, definition.layerA != 0, frames);
					return texture;
				}
			}
		} else
			return texture;
	}

	@Override
	CubeTexture getTextureC() {
		// Same steps as getTextureA, sharing the texture field.
		if (texture == null) {
			ModelBuilder source = renderer.modelSource;
			EntityDefinition2 definition = renderer.definitions.getDefinition(definitionId, (byte) 0);
			if (definition == null) {
				return null;
			} else if (!definition.hasClipOffsetB) {
				return null;
			} else if (!source.isReadyC(SplineUtils.modeB, definition.clipOffset * 295727553, -1, ScriptMode.MODE_0, 1.0F, definition.animationId * 1403649279, definition.animationId * 1403649279, false, -128568520)) {
				return null;
			} else {
				int[] pixels = source.getPixelsA(SplineUtils.modeB, definition.clipOffset * 295727553, 1.0F, definition.animationId * 1403649279, definition.animationId * 1403649279, false, -967588921);
				int faceSize = definition.animationId * 1403649279 * (definition.animationId * 1403649279);
				if (pixels == null) {
					return null;
				} else {
					for (int face = 0; face < 6; face++) {
						frames[face] = new int[faceSize];
						System.arraycopy(pixels, faceSize * face, frames[face], 0, faceSize);
					}

					texture = new CubeTexture(renderer, Renderer.TYPE_9_3, SlotKindEnum.SLOT_2_1, definition.animationId * 1403649279, definition.layerA != 0, frames);
					return texture;
				}
			}
		} else
			return texture;
	}

	@Override
	CubeTexture getTextureB() {
		// Same steps as getTextureA; a texture cached by any other getter is returned unchanged.
		if (texture == null) {
			ModelBuilder source = renderer.modelSource;
			EntityDefinition2 definition = renderer.definitions.getDefinition(definitionId, (byte) 0);
			if (definition == null) {
				return null;
			} else if (!definition.hasClipOffsetB) {
				return null;
			} else if (!source.isReadyC(SplineUtils.modeB, definition.clipOffset * 295727553, -1, ScriptMode.MODE_0, 1.0F, definition.animationId * 1403649279, definition.animationId * 1403649279, false, -710811259)) {
				return null;
			} else {
				int[] pixels = source.getPixelsA(SplineUtils.modeB, definition.clipOffset * 295727553, 1.0F, definition.animationId * 1403649279, definition.animationId * 1403649279, false, -967588921);
				int faceSize = definition.animationId * 1403649279 * (definition.animationId * 1403649279);
				if (pixels == null) {
					return null;
				} else {
					for (int face = 0; face < 6; face++) {
						frames[face] = new int[faceSize];
						System.arraycopy(pixels, faceSize * face, frames[face], 0, faceSize);
					}

					texture = new CubeTexture(renderer, Renderer.TYPE_9_3, SlotKindEnum.SLOT_2_1, definition.animationId * 1403649279, definition.layerA != 0, frames);
					return texture;
				}
			}
		} else
			return texture;
	}

	TextureAnimEngineImpl(TextureRendererImpl renderer, int definitionId) {
		this.renderer = renderer;
		this.definitionId = definitionId;
	}

	@Override
	CubeTexture getTextureD() {
		// Same steps as getTextureA, sharing the cache and the static frames.
		if (texture == null) {
			ModelBuilder source = renderer.modelSource;
			EntityDefinition2 definition = renderer.definitions.getDefinition(definitionId, (byte) 0);
			if (definition == null) {
				return null;
			} else if (!definition.hasClipOffsetB) {
				return null;
			} else if (!source.isReadyC(SplineUtils.modeB, definition.clipOffset * 295727553, -1, ScriptMode.MODE_0, 1.0F, definition.animationId * 1403649279, definition.animationId * 1403649279, false, -1844723199)) {
				return null;
			} else {
				int[] pixels = source.getPixelsA(SplineUtils.modeB, definition.clipOffset * 295727553, 1.0F, definition.animationId * 1403649279, definition.animationId * 1403649279, false, -967588921);
				int faceSize = definition.animationId * 1403649279 * (definition.animationId * 1403649279);
				if (pixels == null) {
					return null;
				} else {
					for (int face = 0; face < 6; face++) {
						frames[face] = new int[faceSize];
						System.arraycopy(pixels, faceSize * face, frames[face], 0, faceSize);
					}

					texture = new CubeTexture(renderer, Renderer.TYPE_9_3, SlotKindEnum.SLOT_2_1, definition.animationId * 1403649279, definition.layerA != 0, frames);
					return texture;
				}
			}
		} else
			return texture;
	}
}
