/*
 * Holds per-part model data: model ids, scale, rotation and translation arrays, and optional
 * colour and texture overrides. One constructor copies ids and overrides from a LocType, choosing
 * altModelIds or modelIds, and leaves the scales, rotations and translations at zero. The other
 * stores the given arrays as they are, along with a scaled cacheKey. Two script handlers work on
 * the ScriptState.
 */
package com.allabex;

public class ModelData {
	public int[] modelIdOverride;
	public long cacheKey;
	float[] scales;
	int[][] rotations;
	int[][] translations;
	public short[] colorsOverride;
	public short[] texturesOverride;
	static int[] capturePixels;

	public ModelData(LocType src, boolean useAlternate) {
		// scales, rotations and translations are sized to the chosen id array; for example, three
		// ids give three zero scales and 3-by-3 zero arrays for rotations and translations.
		if (useAlternate) {
			modelIdOverride = new int[src.altModelIds.length];
			scales = new float[src.altModelIds.length];
			rotations = new int[src.altModelIds.length][3];
			translations = new int[src.altModelIds.length][3];
			System.arraycopy(src.altModelIds, 0, modelIdOverride, 0,
					modelIdOverride.length);
		} else {
			modelIdOverride = new int[src.modelIds.length];
			scales = new float[src.modelIds.length];
			rotations = new int[src.modelIds.length][3];
			translations = new int[src.modelIds.length][3];
			System.arraycopy(src.modelIds, 0, modelIdOverride, 0,
					modelIdOverride.length);
		}
		// Overrides are copied only when the LocType has them; otherwise colorsOverride and
		// texturesOverride stay null.
		if (null != src.colorTo) {
			colorsOverride = new short[src.colorTo.length];
			System.arraycopy(src.colorTo, 0, colorsOverride, 0,
					colorsOverride.length);
		}
		if (null != src.texturesTo) {
			texturesOverride = new short[src.texturesTo.length];
			System.arraycopy(src.texturesTo, 0, texturesOverride, 0,
					texturesOverride.length);
		}
	}

	public ModelData(long cacheKey, int[] faceColours, float[] faceAlphas,
			int[][] vertexGroups, int[][] faceGroups, short[] texCoordsA,
			short[] texCoordsB) {
		this.cacheKey = cacheKey * -3092131591134023121L;
		// The arrays are stored by reference, not copied, so later changes the caller makes to
		// them show through in this object.
		this.modelIdOverride = faceColours;
		this.scales = faceAlphas;
		this.rotations = vertexGroups;
		this.translations = faceGroups;
		this.colorsOverride = texCoordsA;
		this.texturesOverride = texCoordsB;
	}

	static final void openModalWidget(ScriptState state, short i) {
		// useSecondary picks which Bounds supplies the component and paramSet passed on.
		Bounds bounds = (state.useSecondary) ? state.secondaryBounds
				: state.primaryBounds;
		TableEntryWriter.applyFieldFromStack(bounds.component,
				bounds.paramSet, state, 1673256798);
	}

	static final void pushSettingValue(ScriptState state, byte i) {
		int value = (state.intStack
				[(state.intStackSize -= 1573196861) * -177921259]);
		state.intStack[-177921259
				* (state.intStackSize += 1573196861)
				- 1] = (CacheManager.settingsStore.settingOption
				.checkValue(value, (byte) -20));
	}
}
