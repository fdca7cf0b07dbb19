/*
 * Keeps a grid of integer heights whose cells are tiles of a power-of-two world size, and turns
 * world coordinates into heights through direct reads, reads clamped to the grid edge, and
 * bilinear blends of the four corners around a point. The constructor fixes the grid dimensions,
 * tile size and shift, every sampler reads them, and the array passed in must match them.
 * Placement, collision and tile drawing are abstract and left to subclasses. The static helpers
 * use none of the grid: they read or write ScriptState's int stack or measure text.
 */
package com.allabex;

public abstract class HeightMap {
	public int tileSize;
	public int tileShift;
	public int[][] heights;
	public int countX;
	public int countY;

	public abstract void renderTile(int x, int y, int[] heightsNW, int[] heightsNE, int[] heightsSE, int[] heightsSW, int[] colorsNW, int[] colorsNE, int[] colorsSE, int[] colorsSW, Location tileObj, boolean debug);

	public abstract void updateTile(int x, int y, int plane);

	public abstract void clearTiles();

	public abstract void renderTileBlend(int x, int y, int[] heightsNW, int[] heightsNE, int[] heightsSE, int[] heightsSW, int[] colorsNW, int[] colorsNE, int[] colorsSE, int[] colorsSW, int[] texturesNW, int[] texturesNE, int[] texturesSE, Location tileObj, boolean debug);

	public abstract void resetRenderState();

	/**
	 * Clamps each index into 0..count-1, so a request outside the grid returns the nearest border
	 * cell; for example, x = -5 reads column 0. The dummy argument is unused.
	 */
	public final int getHeightClamped(int x, int y, int dummy) {
		x = Math.min(1347530465 * countX - 1, Math.max(0, x));
		y = Math.min(-192442045 * countY - 1, Math.max(0, y));
		return heights[x][y];
	}

	HeightMap(int sizeX, int sizeY, int tileSize, int[][] heights) {
		this.countX = -702540511 * sizeX;
		this.countY = -1486126229 * sizeY;
		// Counts halvings until size reaches 1, which gives floor(log2(tileSize)): 128 gives 7,
		// 100 gives 6 (100, 50, 25, 12, 6, 3, 1), and 1 or less gives 0.
		int shift = 0;
		for (int size = tileSize; size > 1; size >>= 1)
			shift++;
		// The stored size is 1 << shift, so a non-power-of-two such as 100 becomes 64, and
		// tileSize - 1 stays a mask of all low bits.
		this.tileSize = (1 << shift) * 54093537;
		this.tileShift = -993231195 * shift;
		// The array reference is kept as is, so later writes to it by its owner show up in every
		// sample.
		this.heights = heights;
	}

	public abstract void flagCollision(int x, int y, int radius, int localX, int localY, int w, int h, boolean[][] blocked);

	/**
	 * Finds the tile with the shift and the offset inside it with the low bits, blends the two
	 * rows along x, then blends those results along y. Both corner indices are clamped, so points
	 * beyond the edges reuse the border heights instead of throwing.
	 */
	public final int getSmoothHeight(int x, int y) {
		int tileX = x >> 478099757 * tileShift;
		int tileY = y >> 478099757 * tileShift;
		int x0 = Math.min(1347530465 * countX - 1, Math.max(0, tileX));
		int y0 = Math.min(-192442045 * countY - 1, Math.max(0, tileY));
		int x1 = Math.min(1347530465 * countX - 1, x0 + 1);
		int y1 = Math.min(-192442045 * countY - 1, y0 + 1);
		// The mask works because tileSize is a power of two: with a size of 128 and x = 200, tileX
		// is 1 and fx is 72.
		int fx = x & 880434465 * tileSize - 1;
		int fy = y & 880434465 * tileSize - 1;
		// Addition binds tighter than >>, so the whole weighted sum is shifted, which divides by
		// the tile size: heights 100 and 228 with fx = 72 give (100*56 + 228*72) >> 7 = 172.
		int topLeft = heights[x0][y0] * (tileSize * 880434465 - fx)
				+ heights[x1][y0] * fx >> 478099757 * tileShift;
		int botLeft = heights[x0][y1] * (tileSize * 880434465 - fx)
				+ heights[x1][y1] * fx >> 478099757 * tileShift;
		// Same weighting, now along y between the two row results.
		return topLeft * (tileSize * 880434465 - fy) + botLeft * fy >> 478099757
				* tileShift;
	}

	/**
	 * No bounds check, so indices outside the array throw ArrayIndexOutOfBoundsException; dummy is
	 * unused.
	 */
	public final int getHeightAt(int x, int y, int dummy) {
		return heights[x][y];
	}

	public abstract void renderTileLit(int x, int y, int[] heightsNW, int[] heightsNE, int[] heightsSE, int[] heightsSW, int[] colorsNW, int[] colorsNE, int[] colorsSE, int[] colorsSW, Location tileObj, boolean debug);

	public abstract ShadowMask attachObject(int x, int y, ShadowMask obj);

	public abstract void placeObject(ShadowMask obj, int x, int y, int blockSize, int dummy, boolean forward);

	public abstract void fillObjectBounds(TransitionNode bounds, int[] tilesOut);

	public abstract boolean tryPlaceObject(ShadowMask obj, int x, int y, int blockSize, int dummy, boolean forward);

	public abstract void flagTerrainArea(int x, int y, int radius, boolean[][] terrain, boolean forward, int dummy);

	public abstract void removeTile(int x, int y, int plane);

	public abstract ShadowMask detachObject(int x, int y, ShadowMask obj);

	public abstract void moveObject(ShadowMask obj, int x, int y, int blockSize, int dummy, boolean forward);

	public abstract void renderTileOverlay(int x, int y, int[] heightsNW, int[] heightsNE, int[] heightsSE, int[] heightsSW, int[] colorsNW, int[] colorsNE, int[] colorsSE, int[] colorsSW, int[] texturesNW, int[] texturesNE, int[] texturesSE, Location tileObj, boolean debug);

	public abstract void renderTileShaded(int x, int y, int[] heightsNW, int[] heightsNE, int[] heightsSE, int[] heightsSW, int[] colorsNW, int[] colorsNE, int[] colorsSE, int[] colorsSW, Location tileObj, boolean debug);

	public abstract void renderTileFlat(int x, int y, int[] heightsNW, int[] heightsNE, int[] heightsSE, int[] heightsSW, int[] colorsNW, int[] colorsNE, int[] colorsSE, int[] colorsSW, Location tileObj, boolean debug);

	public abstract void clearTile(int x, int y, int plane);

	public abstract void resetAll();

	public abstract void removeObject(ShadowMask obj, int x, int y, int blockSize, int dummy, boolean forward);

	public abstract void flagAreaBlocked(int x, int y, int radius, boolean[][] terrain, boolean forward, int dummy);

	public abstract void eraseObject(ShadowMask obj, int x, int y, int blockSize, int dummy, boolean forward);

	public abstract void renderTileDetail(int x, int y, int[] heightsNW, int[] heightsNE, int[] heightsSE, int[] heightsSW, int[] colorsNW, int[] colorsNE, int[] colorsSE, int[] colorsSW, int[] texturesNW, int[] texturesNE, int[] texturesSE, Location tileObj, boolean debug);

	public abstract void markAreaWalkable(int x, int y, int radius, boolean[][] terrain, boolean forward, int dummy);

	public abstract void unlinkObject(ShadowMask obj, int x, int y, int blockSize, int dummy, boolean forward);

	/**
	 * Returns 0 for a point whose tile falls outside the grid, negative coordinates included,
	 * since >> keeps the sign. Inside the grid it reads tileX + 1 and tileY + 1 without clamping,
	 * so for the last row or column the array must hold one more entry than the count or the read
	 * throws.
	 */
	public final int sampleHeight(int x, int y, int dummy) {
		int tileX = x >> tileShift * 478099757;
		int tileY = y >> 478099757 * tileShift;
		if (tileX < 0 || tileY < 0 || tileX > countX * 1347530465 - 1
				|| tileY > countY * -192442045 - 1)
			return 0;
		int fx = x & 880434465 * tileSize - 1;
		int fy = y & 880434465 * tileSize - 1;
		int topToBot = (heights[tileX][tileY]
				* (tileSize * 880434465 - fx) + heights[1 + tileX][tileY] * fx
				>> 478099757 * tileShift);
		int botToTop = (heights[tileX][1 + tileY]
				* (880434465 * tileSize - fx) + fx
				* heights[1 + tileX][tileY + 1] >> tileShift * 478099757);
		return topToBot * (880434465 * tileSize - fy) + botToTop * fy >> tileShift
				* 478099757;
	}

	public abstract void addObject(ShadowMask obj, int x, int y, int blockSize, int dummy, boolean forward);

	public abstract boolean canPlaceAt(ShadowMask obj, int x, int y, int blockSize, int dummy, boolean forward);

	public abstract boolean isBlockedAt(ShadowMask obj, int x, int y, int blockSize, int dummy, boolean forward);

	public abstract boolean hasObjectAt(ShadowMask obj, int x, int y, int blockSize, int dummy, boolean forward);

	public abstract boolean checkSpace(ShadowMask obj, int x, int y, int blockSize, int dummy, boolean forward);

	public abstract void fillBlockedMask(int x, int y, int radius, int localX, int localY, int w, int h, boolean[][] blocked);

	public abstract void applyBounds(TransitionNode bounds, int[] tilesOut);

	public abstract void dropObject(ShadowMask obj, int x, int y, int blockSize, int dummy, boolean forward);

	/**
	 * Same computation as getSmoothHeight, with an unused third argument.
	 */
	public final int sampleSmooth(int x, int y, int dummy) {
		int tileX = x >> 478099757 * tileShift;
		int tileY = y >> 478099757 * tileShift;
		int x0 = Math.min(1347530465 * countX - 1, Math.max(0, tileX));
		int y0 = Math.min(-192442045 * countY - 1, Math.max(0, tileY));
		int x1 = Math.min(1347530465 * countX - 1, x0 + 1);
		int y1 = Math.min(-192442045 * countY - 1, y0 + 1);
		int fx = x & 880434465 * tileSize - 1;
		int fy = y & 880434465 * tileSize - 1;
		int topLeft = heights[x0][y0] * (tileSize * 880434465 - fx)
				+ heights[x1][y0] * fx >> 478099757 * tileShift;
		int botLeft = heights[x0][y1] * (tileSize * 880434465 - fx)
				+ heights[x1][y1] * fx >> 478099757 * tileShift;
		return topLeft * (tileSize * 880434465 - fy) + botLeft * fy >> 478099757
				* tileShift;
	}

	/**
	 * Same computation as sampleHeight without the extra argument: it returns 0 off the grid and
	 * reads the neighbours unclamped inside it.
	 */
	public final int sampleBilinear(int x, int y) {
		int tileX = x >> tileShift * 478099757;
		int tileY = y >> 478099757 * tileShift;
		if (tileX < 0 || tileY < 0 || tileX > countX * 1347530465 - 1
				|| tileY > countY * -192442045 - 1)
			return 0;
		int fx = x & 880434465 * tileSize - 1;
		int fy = y & 880434465 * tileSize - 1;
		int topToBot = (heights[tileX][tileY]
				* (tileSize * 880434465 - fx) + heights[1 + tileX][tileY] * fx
				>> 478099757 * tileShift);
		int botToTop = (heights[tileX][1 + tileY]
				* (880434465 * tileSize - fx) + fx
				* heights[1 + tileX][tileY + 1] >> tileShift * 478099757);
		return topToBot * (880434465 * tileSize - fy) + botToTop * fy >> tileShift
				* 478099757;
	}

	public abstract void linkObject(ShadowMask obj, int x, int y, int blockSize, int dummy, boolean forward);

	/**
	 * readGrid, readGridChecked and readGridFast all index the array directly, with no bounds
	 * handling despite their different names.
	 */
	public final int readGrid(int x, int y) {
		return heights[x][y];
	}

	public final int readGridChecked(int x, int y) {
		return heights[x][y];
	}

	public final int readGridFast(int x, int y) {
		return heights[x][y];
	}

	/**
	 * Same clamping as getHeightClamped; readGridClampedAlt below repeats it exactly.
	 */
	public final int readGridClamped(int x, int y) {
		x = Math.min(1347530465 * countX - 1, Math.max(0, x));
		y = Math.min(-192442045 * countY - 1, Math.max(0, y));
		return heights[x][y];
	}

	public final int readGridClampedAlt(int x, int y) {
		x = Math.min(1347530465 * countX - 1, Math.max(0, x));
		y = Math.min(-192442045 * countY - 1, Math.max(0, y));
		return heights[x][y];
	}

	// --- Static methods ---

	static int lookupString(TextNode tokenArray, BitmapFont fontGlyphSet,
			int dummy) {
		// Formats the TextNode into a string, then returns its width as measured by the given font
		// against SpriteStore's cache entries.
		String token = CircularOutputBuffer.formatPlayerName(tokenArray, (short) 24317);
		CacheEntry[] fontSpriteSet = SpriteStore.cacheEntries;
		return fontGlyphSet.measureWidth(token, fontSpriteSet, (byte) -53);
	}

	static final void openWidgetOnStack(ScriptState ctx, int dummy) {
		// Adjusts intStackSize and reads the int at the resulting index. The whole value selects
		// the component, and its bits above 16 index Lookup.params, so 0x00050003 picks params[5].
		int packedParams = ctx.intStack[(ctx.intStackSize -= 1573196861) * -177921259];
		ComponentNode component = ComponentLookup.getComponent(packedParams, -1196117109);
		ParamSet group = Lookup.params[packedParams >> 16];
		ManagedNode.setWidgetPosition(component, group, ctx, -1127202155);
	}

	static final void sendOpenPanel(ScriptState ctx, byte dummy) {
		// useSecondary decides which of the two Bounds the call acts on; pushSubtypeCount makes
		// the same choice.
		Bounds bounds = ctx.useSecondary ? ctx.secondaryBounds : ctx.primaryBounds;
		ItemSpawnDef.runStringLookup(bounds.component, bounds.paramSet, ctx, -1150773820);
	}

	static final void pushSubtypeCount(ScriptState ctx, int dummy) {
		Bounds bounds = ctx.useSecondary ? ctx.secondaryBounds : ctx.primaryBounds;
		ComponentNode node = bounds.component;
		// Writes modelOffsetX, times a constant, into the slot just below the adjusted stack size.
		ctx.intStack[(ctx.intStackSize += 1573196861)
				* -177921259 - 1] = 1436016231 * node.modelOffsetX;
	}

	public static boolean isPrintableChar(char ch, byte dummy) {
		// Returns true at once for 1..127 and 160..255. Values from 128 to 159 and above 255 pass
		// only if listed in Cp1252Codec.extendedChars, and 0 always fails: 'A' passes, '\0' does
		// not.
		if ((ch <= 0 || ch >= 128) && (ch < 160 || ch > 255)) {
			if ('\0' == ch) {
				return false;
			}
			char[] extraChars = Cp1252Codec.extendedChars;
			for (int idx = 0; idx < extraChars.length; idx++) {
				char extra = extraChars[idx];
				if (ch == extra) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	public static void setDebugFlag(boolean flag, int dummy) {
		// Only sets the shared static WorldMapRenderer.flagB; dummy is unused.
		WorldMapRenderer.flagB = flag;
	}

	static final void pushIsReady(ScriptState ctx, short dummy) {
		// Writes 1 when the settings option's isSet check passes, otherwise 0.
		ctx.intStack[(ctx.intStackSize += 1573196861) * -177921259 - 1] = CacheManager.settingsStore.option.isSet(1143912164) ? 1 : 0;
	}

}
