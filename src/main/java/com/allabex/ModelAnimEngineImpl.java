/*
 * Builds one Texture lazily from the definition selected by definitionId and caches it in model;
 * getModelA, getModelB and getModelC run identical steps and share that field. Each returns null
 * without caching when the definition is missing, has no model, the source fails to prepare, or no
 * pixels come back, so a later call tries again. The pixel buffer is cut into six square faces
 * held in the static frames array, which every instance shares and each build overwrites.
 */
package com.allabex;

public class ModelAnimEngineImpl extends ModelAnimEngine {
	/**
	 * Six per-face pixel arrays; every build replaces all six before createModel reads them.
	 */
	static int[][] frames = new int[6][];
	Texture model;
	int definitionId;
	ModelRenderer renderer;

	@Override
	Texture getModelA() {
		// Once model is set, every later call returns it without touching the renderer.
		if (model == null) {
			ModelSource source = renderer.modelSource;
			EntityDefinition2 definition = renderer.definitions.getDefinition(definitionId, (byte) 0);
			if (definition == null) {
				return null;
			} else if (!definition.hasModel) {
				return null;
			} else if (!source.prepare(SplineUtils.TEXTURE_KIND, definition.clipOffset * 295727553, -1, ScriptMode.TEXTURE_MODE, 1.0F, definition.animationId * 1403649279, definition.animationId * 1403649279, false, -340548829)) {
				return null;
			} else {
				int[] pixels = source.readPixels(SplineUtils.TEXTURE_KIND, definition.clipOffset * 295727553, 1.0F, definition.animationId * 1403649279, definition.animationId * 1403649279, false, -967588921);
				// faceSize is the side length squared; e.g. side 64 gives 4096 pixels per face, so
				// the buffer must hold at least 6 * 4096 = 24576 ints or arraycopy throws.
				int faceSize = definition.animationId * 1403649279 * (definition.animationId * 1403649279);
				if (pixels == null) {
					return null;
				} else {
					// Split the pixel buffer into six equally sized faces.
					for (int face = 0; face < 6; face++) {
						frames[face] = new int[faceSize];
						System.arraycopy(pixels, faceSize * face, frames[face], 0, faceSize);
					}

					// A non-zero flipFlag becomes true for the model's flag argument.
					model = renderer.createModel(definition.animationId * 1403649279, definition.flipFlag != 0, frames);
					return model;
				}
			}
		} else
			return model;
	}

	@Override
	Texture getModelB() {
		// Same build as getModelA; whichever accessor succeeds first fills the shared model field.
		if (model == null) {
			ModelSource source = renderer.modelSource;
			EntityDefinition2 definition = renderer.definitions.getDefinition(definitionId, (byte) 0);
			if (definition == null) {
				return null;
			} else if (!definition.hasModel) {
				return null;
			} else if (!source.prepare(SplineUtils.TEXTURE_KIND, definition.clipOffset * 295727553, -1, ScriptMode.TEXTURE_MODE, 1.0F, definition.animationId * 1403649279, definition.animationId * 1403649279, false, 758589843)) {
				return null;
			} else {
				int[] pixels = source.readPixels(SplineUtils.TEXTURE_KIND, definition.clipOffset * 295727553, 1.0F, definition.animationId * 1403649279, definition.animationId * 1403649279, false, -967588921);
				int faceSize = definition.animationId * 1403649279 * (definition.animationId * 1403649279);
				if (pixels == null) {
					return null;
				} else {
					for (int face = 0; face < 6; face++) {
						frames[face] = new int[faceSize];
						System.arraycopy(pixels, faceSize * face, frames[face], 0, faceSize);
					}

					model = renderer.createModel(definition.animationId * 1403649279, definition.flipFlag != 0, frames);
					return model;
				}
			}
		} else
			return model;
	}

	@Override
	Texture getModelC() {
		// Same build again; a model cached by getModelA or getModelB is returned here unchanged.
		if (model == null) {
			ModelSource source = renderer.modelSource;
			EntityDefinition2 definition = renderer.definitions.getDefinition(definitionId, (byte) 0);
			if (definition == null) {
				return null;
			} else if (!definition.hasModel) {
				return null;
			} else if (!source.prepare(SplineUtils.TEXTURE_KIND, definition.clipOffset * 295727553, -1, ScriptMode.TEXTURE_MODE, 1.0F, definition.animationId * 1403649279, definition.animationId * 1403649279, false, -1183609153)) {
				return null;
			} else {
				int[] pixels = source.readPixels(SplineUtils.TEXTURE_KIND, definition.clipOffset * 295727553, 1.0F, definition.animationId * 1403649279, definition.animationId * 1403649279, false, -967588921);
				int faceSize = definition.animationId * 1403649279 * (definition.animationId * 1403649279);
				if (pixels == null) {
					return null;
				} else {
					for (int face = 0; face < 6; face++) {
						frames[face] = new int[faceSize];
						System.arraycopy(pixels, faceSize * face, frames[face], 0, faceSize);
					}

					model = renderer.createModel(definition.animationId * 1403649279, definition.flipFlag != 0, frames);
					return model;
				}
			}
		} else
			return model;
	}

	ModelAnimEngineImpl(ModelRenderer renderer, int definitionId) {
		this.renderer = renderer;
		this.definitionId = definitionId;
	}
}
