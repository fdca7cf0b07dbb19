/*
 * Builds GPU-ready terrain from per-tile corner lists, then draws chosen tile regions in batches
 * grouped by texture, scale and location. Callers first pass each tile's corners to the renderTile
 * family. These methods keep the arrays and give every corner a batch from faceCache; the
 * indexed-triangle variants first flatten each triangle into three corners. A build method
 * (clearTiles, resetRenderState or resetAll, which share one body) then smooths the height levels
 * and runs buildTile over every tile to fill shared vertex and colour staging. It picks an owning
 * batch per triangle, sorts the surviving batches, uploads everything and releases the build-only
 * arrays. Afterwards the area draw methods issue one ranged draw per batch plus overlays and
 * decals, the mask fills draw masked tiles top-down, and the object methods project a point onto
 * the decal grid.
 */
package com.allabex;

import java.nio.ByteBuffer;

/**
 * Call order matters: the renderTile family and the height-raising methods must run before a
 * build, because the build releases heightLevels, tileSubs, faceCache and the normals.
 * visibleFaces stays null until a build with faceTotal above zero, and the three area draw methods
 * do nothing while it is null.
 */
public class BatchedHeightMap extends HeightMap {
	/**
	 * Count of distinct vertex slots staged by buildTile. Each new slot takes the current value
	 * and then bumps it, so this is also the next free slot and the element count that
	 * uploadBuffers sends. Slots are stored in tileFaces as shorts and read back with & 0xffff,
	 * giving a range of 0 to 65535.
	 */
	int vertexCount;
	static final int baseLight = 74;
	RenderToolkit graphics;
	/**
	 * Feature bits read across the class. Any of 0x7 adds normals to the vertex layout and moves
	 * lighting onto the render state. 0x8 lets shaded textures use the shadow renderer. 0x10
	 * creates the decal grid in the constructor. 0x20 turns corners whose texture definition has
	 * modeFirst set into untextured corners at scale 128.
	 */
	int renderFlags;
	/**
	 * Per tile, the alternate colour of each corner, or null when the caller passed none;
	 * buildTile then uses faceColours in its place.
	 */
	int[][][] faceAltColours;
	/**
	 * Only bit 0x2 is read. When it is set, the release methods keep vertexXs, vertexZs and
	 * faceColours, which attachObject and detachObject still need through rasterizeTileFaces after
	 * the build.
	 */
	int cacheFlags;
	/**
	 * Scratch list of row-major tile indices (y * width + x) for the area being drawn. It grows to
	 * (2 * radius + 1) squared when too small and is never shrunk.
	 */
	int[] tileIndices;
	/**
	 * Paired with screenX: per-corner coordinates shifted right by projShift in
	 * rasterizeTileFaces. Both are regrown together, so they keep the same length.
	 */
	int[] screenY;
	/**
	 * Incremented once per corner staged by buildTile. The mask fill methods size their index
	 * buffer from it, since a masked draw can reference at most that many corners.
	 */
	int lightingCount;
	/**
	 * Per tile, in row-major order y * width + x, the vertex slot of each corner. Three
	 * consecutive entries form one triangle, and each entry is stored as a short and read back
	 * unsigned.
	 */
	short[][] tileFaces;
	/**
	 * Height range of the superclass corner heights, widened by 1 at each end in the constructor.
	 * This keeps maxHeight - minHeight at least 2, so the mask-fill projection never divides by
	 * zero even on flat ground.
	 */
	float minHeight = Float.MAX_VALUE;
	float maxHeight = -Float.MAX_VALUE;
	/**
	 * Per tile, the batch picked for each corner by the renderTile family; entry n matches corner
	 * n of that tile's colour array.
	 */
	VertexBuffer[][][] tileSubs;
	int[][][] faceColours;
	/**
	 * Batches keyed on location, scale and texture, created with 128 buckets. The renderTile
	 * family fills it and the build copies it into allBatches.
	 */
	NodeHashTable faceCache;
	int[][][] vertexXs;
	/**
	 * Overlay regions added by fillObjectBounds and applyBounds. The area draw methods draw them
	 * after the terrain, with fog colour zeroed.
	 */
	NodeRing2 overlays = new NodeRing2();
	/**
	 * Corner normals, with one more entry than the tile count in each direction. Only interior
	 * points are computed, so border entries stay zero vectors, and buildTile's lighting there
	 * comes out at the ambient level alone.
	 */
	float[][] normalX;
	/**
	 * Per tile, the texture index of each corner. It is allocated the first time any tile supplies
	 * one, and its presence adds 4 bytes to vertexStride and ATTRIBUTE_3 to the layout.
	 */
	int[][][] vertexTexIndices;
	/**
	 * Per tile flag bits; drawableFlag marks tiles whose triangles attachObject and detachObject
	 * may rasterise. Nothing in this class clears it.
	 */
	byte[][] tileFlags;
	/**
	 * Decal grid, created only when renderFlags has 0x10 and set to null by a build with no
	 * corners. Every object method returns early, or returns false, when it is null.
	 */
	TerrainGrid decalRenderer;
	float[][] normalZ;
	/**
	 * Batches that had at least one face marked during the build, sorted by the multiplied key. It
	 * is null before a successful build, which gates the area draw methods.
	 */
	ManagedNode[] visibleFaces;
	/**
	 * Per-vertex geometry of vertexStride bytes each, bound at slot 0 for every terrain draw.
	 */
	DrawSurface vertexBuffer;
	/**
	 * Per-vertex packed colour of 4 bytes each. The mask fills and the decal draw bind it at slot
	 * 1; the textured draws bind each batch's own buffer there instead.
	 */
	DrawSurface colourBuffer;
	/**
	 * Vertex layout matching vertexStride: POSITION and TEXCOORD, then ATTRIBUTE_3 when texture
	 * indices exist, then NORMAL when renderFlags has any of 0x7, with COLOUR as a second stream.
	 */
	ShapeGroup shapeGroup;
	int[][][] vertexOffsets;
	/**
	 * Largest corner count of any single tile. It sizes the scratch array buildTile uses to list a
	 * tile's distinct batches.
	 */
	int maxFacesPerTile;
	int[][][] vertexZs;
	/**
	 * tileShift * 478099757 minus 2. buildTile shifts world coordinates right by it to form the
	 * cell part of the vertex sharing key.
	 */
	int shiftLevel;
	/**
	 * Sum of all corner counts passed in. It sizes the staging buffers and faceSubs as an upper
	 * bound, because shared vertices keep vertexCount at or below it; a value of zero makes the
	 * build release data instead of building.
	 */
	int faceTotal;
	/**
	 * Height level byte per tile corner, one more than the tile count each way. The height methods
	 * raise it and the build smooths it into the shade values.
	 */
	byte[][] heightLevels;
	/**
	 * 1 << shiftLevel, a quarter of the tile step 1 << (tileShift * 478099757). Only corners whose
	 * world x and z are both multiples of it are looked up for sharing.
	 */
	int tileMask;
	/**
	 * Every batch copied out of faceCache at build time. It is compacted in place, so its first
	 * visibleFaceCount entries are the marked batches that uploadBuffers walks.
	 */
	ManagedNode[] allBatches;
	int visibleFaceCount;
	/**
	 * CPU staging for colours and geometry. buildTile fills them in slot order and uploadBuffers
	 * drops them after upload.
	 */
	ByteBuffer colourData;
	ByteBuffer geometryData;
	/**
	 * Bytes per vertex: 20 for three position floats and two texture-coordinate floats, plus 4 for
	 * a texture index, plus 12 for a normal. That gives 20, 24, 32 or 36.
	 */
	int vertexStride;
	/**
	 * Starts at one element and is regrown together with screenY.
	 */
	int[] screenX = new int[1];
	/**
	 * Number of valid entries in tileIndices after the last area draw gathered its tiles.
	 */
	int visibleTileCount;
	static final int drawableFlag = 1;
	float[][] normalY;

	/**
	 * Build pass. With no corners recorded it drops the decal grid and releases the build data.
	 * Otherwise it smooths heights, stages every vertex, assigns each triangle to a batch, sorts
	 * the batches and uploads. resetRenderState and resetAll repeat these steps exactly.
	 */
	@Override
	public void clearTiles() {
		if (faceTotal <= 0) {
			decalRenderer = null;
			releaseTerrainData();
		} else {
			// Blend each height level with its neighbours
			byte[][] smoothed = new byte[countX * 1347530465 + 1][countY * -192442045 + 1];
			for (int x = 1; x < countX * 1347530465; x++) {
				for (int y = 1; y < countY * -192442045; y++)
					smoothed[x][y] = (byte) ((heightLevels[x - 1][y] >> 2) + (heightLevels[x + 1][y] >> 3)
							+ (heightLevels[x][y - 1] >> 2) + (heightLevels[x][y + 1] >> 3)
							+ (heightLevels[x][y] >> 1));
			}
			// Every cached batch is copied out and given room for faceTotal entries through
			// mapBuffer, before any tile writes colours into it.
			allBatches = new ManagedNode[faceCache.countNodes(-1066301708)];
			faceCache.copyNodes(allBatches, (byte) -4);
			for (int i = 0; i < allBatches.length; i++)
				((VertexBuffer) allBatches[i]).mapBuffer(faceTotal);
			// The 20-byte base and the two additions must stay in the same order as the float
			// writes in buildTile and the layouts in uploadBuffers; otherwise attributes would be
			// read at the wrong offsets.
			vertexStride = 20;
			if (vertexTexIndices != null)
				vertexStride += 4;
			if ((renderFlags & 0x7) != 0)
				vertexStride += 12;
			// Staging is sized for faceTotal vertices, the case where no corner is shared;
			// uploadBuffers sends only the first vertexCount of them.
			colourData = graphics.createBuffer(faceTotal * 4);
			geometryData = graphics.createBuffer(faceTotal * vertexStride);
			VertexBuffer[] faceSubs = new VertexBuffer[faceTotal];
			// The bucket count for the vertex-sharing table comes from clearSmearedBits on a
			// quarter of faceTotal. Fewer than four corners give 0 there, hence the floor of 1.
			int bucketCount = DisplayUtils.clearSmearedBits(faceTotal / 4, -121575373);
			if (bucketCount < 1)
				bucketCount = 1;
			NodeHashTable faceTable = new NodeHashTable(bucketCount);
			// Scratch for buildTile's list of distinct batches in one tile. maxFacesPerTile is
			// enough because a tile cannot use more distinct batches than it has corners.
			VertexBuffer[] tileScratch = new VertexBuffer[maxFacesPerTile];
			// Tiles are built with x as the outer loop. This fixes the order in which vertex slots
			// are numbered, and so the layout of the staged data.
			for (int x = 0; x < countX * 1347530465; x++) {
				for (int y = 0; y < countY * -192442045; y++)
					buildTile(x, y, smoothed, tileScratch, faceTable, faceSubs);
			}
			// First pass over every staged slot: each slot with an owning batch has clearAlpha
			// called on that owner. Slots first created by a corner with colour -1 have no owner
			// and are skipped.
			for (int i = 0; i < vertexCount; i++) {
				VertexBuffer sub = faceSubs[i];
				if (sub != null)
					sub.clearAlpha(i);
			}
			// Second pass. It walks each tile's slots three at a time as triangles, numbering them
			// per tile with faceNum.
			for (int x = 0; x < countX * 1347530465; x++) {
				for (int y = 0; y < countY * -192442045; y++) {
					short[] tileFace = tileFaces[y * (countX * 1347530465) + x];
					if (tileFace != null) {
						int faceNum = 0;
						int cursor = 0;
						while (cursor < tileFace.length) {
							int ia = tileFace[cursor++] & 0xffff;
							int ib = tileFace[cursor++] & 0xffff;
							int ic = tileFace[cursor++] & 0xffff;
							VertexBuffer subA = faceSubs[ia];
							VertexBuffer subB = faceSubs[ib];
							VertexBuffer subC = faceSubs[ic];
							// Each corner's owning batch gets markFace for this triangle. best
							// becomes the owner whose key times 8419215620318815229L is smallest;
							// the comparisons are strict, so on a tie the earlier corner's owner
							// wins.
							VertexBuffer best = null;
							if (subA != null) {
								subA.markFace(x, y, faceNum);
								best = subA;
							}
							if (subB != null) {
								subB.markFace(x, y, faceNum);
								if (best == null || subB.key * 8419215620318815229L < (best.key
										* 8419215620318815229L))
									best = subB;
							}
							if (subC != null) {
								subC.markFace(x, y, faceNum);
								if (best == null || subC.key * 8419215620318815229L < (best.key
										* 8419215620318815229L))
									best = subC;
							}
							// The chosen batch then gets clearAlpha for each corner that has an
							// owner, and marks the triangle itself as well. A triangle whose three
							// corners all lack owners is marked by no batch.
							if (best != null) {
								if (subA != null)
									best.clearAlpha(ia);
								if (subB != null)
									best.clearAlpha(ib);
								if (subC != null)
									best.clearAlpha(ic);
								best.markFace(x, y, faceNum);
							}
							faceNum++;
						}
					}
				}
			}
			// Batches whose setCount is still zero are squeezed out of allBatches in place, and
			// the kept ones keep their relative order.
			visibleFaceCount = 0;
			for (int i = 0; i < allBatches.length; i++) {
				VertexBuffer sub = (VertexBuffer) allBatches[i];
				if (sub.setCount > 0)
					allBatches[visibleFaceCount++] = sub;
			}
			visibleFaces = new ManagedNode[visibleFaceCount];
			// Sort keys use the same multiplied key as the ownership choice, so the draw order
			// agrees with the tie rule above. The helper reorders keys and batches together.
			long[] sortKeys = new long[visibleFaceCount];
			for (int i = 0; i < visibleFaceCount; i++) {
				VertexBuffer sub = (VertexBuffer) allBatches[i];
				sortKeys[i] = sub.key * 8419215620318815229L;
				visibleFaces[i] = sub;
			}
			TwitchStreamUtil.sortLongsWithObjects(sortKeys, visibleFaces, (byte) -74);
			// Must come last: it reads vertexCount, vertexStride, both staging buffers and the
			// compacted allBatches, then releases the build data.
			uploadBuffers();
		}
	}

	/**
	 * Raises the height level at (x, y) to height when the stored unsigned value is lower, keeping
	 * the low 8 bits of height. Coordinates outside the grid clamp to the nearest edge, so (-5, 3)
	 * writes at (0, 3). heightLevels is null after a build, so this must run before one.
	 * clearTile, removeTile and clearTileAlt behave identically.
	 */
	@Override
	public void updateTile(int x, int y, int height) {
		int clampedX = Math.min(heightLevels.length - 1, Math.max(0, x));
		int clampedY = Math.min(heightLevels[clampedX].length - 1, Math.max(0, y));
		if ((heightLevels[clampedX][clampedY] & 0xff) < height)
			heightLevels[clampedX][clampedY] = (byte) height;
	}

	/**
	 * Stores one tile's corner arrays by reference and gives each corner a batch, then adds the
	 * corner count to faceTotal. Each colour entry is one corner, three per triangle, and
	 * faceTexture and faceScale must be at least as long as faceColour.
	 */
	@Override
	public void renderTileLit(int tileX, int tileY, int[] vertexX, int[] vertexOffset, int[] vertexZ, int[] vertexTex,
			int[] faceColour, int[] faceAltColour, int[] faceTexture, int[] faceScale, Location location,
			boolean drawable) {
		JvmVendorInfo definitions = graphics.definitions;
		// The texture-index and offset tables are created by the first tile that supplies them.
		// Tiles stored earlier keep null entries there, which buildTile reads as 0.
		if (vertexTex != null && vertexTexIndices == null)
			vertexTexIndices = new int[countX * 1347530465][countY * -192442045][];
		if (vertexOffset != null && vertexOffsets == null)
			vertexOffsets = new int[countX * 1347530465][countY * -192442045][];
		vertexXs[tileX][tileY] = vertexX;
		vertexZs[tileX][tileY] = vertexZ;
		faceColours[tileX][tileY] = faceColour;
		faceAltColours[tileX][tileY] = faceAltColour;
		if (vertexTexIndices != null)
			vertexTexIndices[tileX][tileY] = vertexTex;
		if (vertexOffsets != null)
			vertexOffsets[tileX][tileY] = vertexOffset;
		VertexBuffer[] subs = tileSubs[tileX][tileY] = new VertexBuffer[faceColour.length];
		for (int f = 0; f < faceColour.length; f++) {
			int textureId = faceTexture[f];
			int scale = faceScale[f];
			// With renderFlags 0x20 set, a texture whose definition has modeFirst is dropped, and
			// the corner joins the untextured batch at scale 128.
			if ((renderFlags & 0x20) != 0 && textureId != -1
					&& definitions.getDefinitionAt(textureId, (byte) 0).modeFirst) {
				scale = 128;
				textureId = -1;
			}
			// The batch key packs the multiplied location fields, scale and texture. textureId is
			// an int, so -1 widens to a long of all ones and makes the key -1 for every untextured
			// corner. The chain walk below still separates batches by comparing textureId, scale
			// and location.
			long key = (long) (location.y * 848949337) << 48 | (long) (location.x * 968766153) << 42
					| (long) (location.plane * 1293575405) << 28 | scale << 14 | textureId;
			ManagedNode existing;
			for (existing = faceCache.getNode(key); existing != null;
					existing = faceCache.nextSameKey(1561482025)) {
				VertexBuffer sub = (VertexBuffer) existing;
				if (sub.textureId == textureId && sub.scale == scale && sub.location.isSameAs(location, -1925581747))
					break;
			}
			// A miss creates a batch bound to this height map and files it under the key. A hit
			// shares the batch among all corners with the same texture, scale and location.
			if (existing == null) {
				subs[f] = new VertexBuffer(this, textureId, scale, location);
				faceCache.insert(subs[f], key);
			} else
				subs[f] = (VertexBuffer) existing;
		}
		// Only the drawable bit is set here. A tile stored twice keeps the flag from either call.
		if (drawable == true)
			tileFlags[tileX][tileY] |= drawableFlag;
		if (faceColour.length > maxFacesPerTile)
			maxFacesPerTile = faceColour.length;
		faceTotal += faceColour.length;
	}

	/**
	 * Expands indexed triangles into three corners each, in a, b, c order, then stores them
	 * through renderTileLit. All three corners get the triangle's colour, its alt colour (or the
	 * colour when none is given), its texture and its scale. Offset and texture-index arrays are
	 * built only when the caller passes them.
	 */
	@Override
	public void renderTileBlend(int tileX, int tileY, int[] vertexX, int[] vertexOffset, int[] vertexZ, int[] vertexTex,
			int[] faceA, int[] faceB, int[] faceC, int[] faceColour, int[] faceAltColour, int[] faceTexture,
			int[] faceScale, Location location, boolean drawable) {
		int length = faceColour.length;
		int[] outX = new int[length * 3];
		int[] outZ = new int[length * 3];
		int[] outColour = new int[length * 3];
		int[] outAlt = new int[length * 3];
		int[] outTexture = new int[length * 3];
		int[] outScale = new int[length * 3];
		int[] outOffset = vertexOffset != null ? new int[length * 3] : null;
		int[] outTex = vertexTex != null ? new int[length * 3] : null;
		// k advances by exactly three per triangle, so corner k belongs to triangle k / 3. Two
		// triangles give six corners.
		int k = 0;
		for (int fi = 0; fi < length; fi++) {
			int ia = faceA[fi];
			int ib = faceB[fi];
			int ic = faceC[fi];
			outX[k] = vertexX[ia];
			outZ[k] = vertexZ[ia];
			outColour[k] = faceColour[fi];
			outTexture[k] = faceTexture[fi];
			outScale[k] = faceScale[fi];
			outAlt[k] = faceAltColour != null ? faceAltColour[fi] : faceColour[fi];
			if (vertexOffset != null)
				outOffset[k] = vertexOffset[ia];
			if (vertexTex != null)
				outTex[k] = vertexTex[ia];
			k++;
			outX[k] = vertexX[ib];
			outZ[k] = vertexZ[ib];
			outColour[k] = faceColour[fi];
			outTexture[k] = faceTexture[fi];
			outScale[k] = faceScale[fi];
			outAlt[k] = faceAltColour != null ? faceAltColour[fi] : faceColour[fi];
			if (vertexOffset != null)
				outOffset[k] = vertexOffset[ib];
			if (vertexTex != null)
				outTex[k] = vertexTex[ib];
			k++;
			outX[k] = vertexX[ic];
			outZ[k] = vertexZ[ic];
			outColour[k] = faceColour[fi];
			outTexture[k] = faceTexture[fi];
			outScale[k] = faceScale[fi];
			outAlt[k] = faceAltColour != null ? faceAltColour[fi] : faceColour[fi];
			if (vertexOffset != null)
				outOffset[k] = vertexOffset[ic];
			if (vertexTex != null)
				outTex[k] = vertexTex[ic];
			k++;
		}
		// Delegating means faceTotal grows by three for every triangle passed here.
		renderTileLit(tileX, tileY, outX, outOffset, outZ, outTex, outColour, outAlt, outTexture, outScale, location,
				drawable);
	}

	/**
	 * Same build pass as clearTiles, step for step; the three methods differ only in the constant
	 * arguments passed to helpers.
	 */
	@Override
	public void resetRenderState() {
		if (faceTotal <= 0) {
			decalRenderer = null;
			releaseTerrainData();
		} else {
			// Height smoothing as in clearTiles: the border row and column of the result stay 0,
			// and those are the shade inputs for edge corners.
			byte[][] smoothed = new byte[countX * 1347530465 + 1][countY * -192442045 + 1];
			for (int x = 1; x < countX * 1347530465; x++) {
				for (int y = 1; y < countY * -192442045; y++)
					smoothed[x][y] = (byte) ((heightLevels[x - 1][y] >> 2) + (heightLevels[x + 1][y] >> 3)
							+ (heightLevels[x][y - 1] >> 2) + (heightLevels[x][y + 1] >> 3)
							+ (heightLevels[x][y] >> 1));
			}
			allBatches = new ManagedNode[faceCache.countNodes(-1066301708)];
			faceCache.copyNodes(allBatches, (byte) 43);
			for (int i = 0; i < allBatches.length; i++)
				((VertexBuffer) allBatches[i]).mapBuffer(faceTotal);
			vertexStride = 20;
			if (vertexTexIndices != null)
				vertexStride += 4;
			if ((renderFlags & 0x7) != 0)
				vertexStride += 12;
			colourData = graphics.createBuffer(faceTotal * 4);
			geometryData = graphics.createBuffer(faceTotal * vertexStride);
			VertexBuffer[] faceSubs = new VertexBuffer[faceTotal];
			// Bucket count for the sharing table, floored at 1 as in clearTiles.
			int bucketCount = DisplayUtils.clearSmearedBits(faceTotal / 4, 1649610750);
			if (bucketCount < 1)
				bucketCount = 1;
			NodeHashTable faceTable = new NodeHashTable(bucketCount);
			VertexBuffer[] tileScratch = new VertexBuffer[maxFacesPerTile];
			for (int x = 0; x < countX * 1347530465; x++) {
				for (int y = 0; y < countY * -192442045; y++)
					buildTile(x, y, smoothed, tileScratch, faceTable, faceSubs);
			}
			for (int i = 0; i < vertexCount; i++) {
				VertexBuffer sub = faceSubs[i];
				if (sub != null)
					sub.clearAlpha(i);
			}
			// Triangle ownership pass: for each triangle, the corner owner with the lowest
			// multiplied key receives clearAlpha for all owned corners.
			for (int x = 0; x < countX * 1347530465; x++) {
				for (int y = 0; y < countY * -192442045; y++) {
					short[] tileFace = tileFaces[y * (countX * 1347530465) + x];
					if (tileFace != null) {
						int faceNum = 0;
						int cursor = 0;
						while (cursor < tileFace.length) {
							int ia = tileFace[cursor++] & 0xffff;
							int ib = tileFace[cursor++] & 0xffff;
							int ic = tileFace[cursor++] & 0xffff;
							VertexBuffer subA = faceSubs[ia];
							VertexBuffer subB = faceSubs[ib];
							VertexBuffer subC = faceSubs[ic];
							VertexBuffer best = null;
							if (subA != null) {
								subA.markFace(x, y, faceNum);
								best = subA;
							}
							if (subB != null) {
								subB.markFace(x, y, faceNum);
								if (best == null || subB.key * 8419215620318815229L < (best.key
										* 8419215620318815229L))
									best = subB;
							}
							if (subC != null) {
								subC.markFace(x, y, faceNum);
								if (best == null || subC.key * 8419215620318815229L < (best.key
										* 8419215620318815229L))
									best = subC;
							}
							if (best != null) {
								if (subA != null)
									best.clearAlpha(ia);
								if (subB != null)
									best.clearAlpha(ib);
								if (subC != null)
									best.clearAlpha(ic);
								best.markFace(x, y, faceNum);
							}
							faceNum++;
						}
					}
				}
			}
			// Compaction and sort, after which visibleFaces holds only batches that own at least
			// one triangle.
			visibleFaceCount = 0;
			for (int i = 0; i < allBatches.length; i++) {
				VertexBuffer sub = (VertexBuffer) allBatches[i];
				if (sub.setCount > 0)
					allBatches[visibleFaceCount++] = sub;
			}
			visibleFaces = new ManagedNode[visibleFaceCount];
			long[] sortKeys = new long[visibleFaceCount];
			for (int i = 0; i < visibleFaceCount; i++) {
				VertexBuffer sub = (VertexBuffer) allBatches[i];
				sortKeys[i] = sub.key * 8419215620318815229L;
				visibleFaces[i] = sub;
			}
			TwitchStreamUtil.sortLongsWithObjects(sortKeys, visibleFaces, (byte) -79);
			uploadBuffers();
		}
	}

	/**
	 * Moves the staged data into GPU vertex buffers holding vertexCount elements each. It then
	 * picks the shape group that matches the stride, uploads each kept batch, rebuilds the decal
	 * grid and releases the build data.
	 */
	void uploadBuffers() {
		colourBuffer = graphics.createVertexBuffer(false);
		colourBuffer.isSolid(vertexCount * 4, 4);
		colourBuffer.upload(0, vertexCount * 4, graphics.wrapData(colourData));
		vertexBuffer = graphics.createVertexBuffer(false);
		vertexBuffer.isSolid(vertexCount * vertexStride, vertexStride);
		vertexBuffer.upload(0, vertexCount * vertexStride, graphics.wrapData(geometryData));
		// The staging buffers are cleared and set to null after upload, so a second call needs a
		// fresh build to refill them.
		colourData.clear();
		colourData = null;
		geometryData.clear();
		geometryData = null;
		// The four layouts line up with vertexStride: 20 bytes for position and texcoord, 24 with
		// ATTRIBUTE_3, 32 with NORMAL, and 36 with both.
		if ((renderFlags & 0x7) != 0) {
			if (vertexTexIndices != null)
				shapeGroup = graphics
						.createShapeGroup(new PackedComponentList[] {
								new PackedComponentList(new VertexAttribute[] { VertexAttribute.POSITION,
										VertexAttribute.TEXCOORD, VertexAttribute.ATTRIBUTE_3,
										VertexAttribute.NORMAL }),
								new PackedComponentList(VertexAttribute.COLOUR) });
			else
				shapeGroup = graphics
						.createShapeGroup(new PackedComponentList[] {
								new PackedComponentList(new VertexAttribute[] { VertexAttribute.POSITION,
										VertexAttribute.TEXCOORD, VertexAttribute.NORMAL }),
								new PackedComponentList(VertexAttribute.COLOUR) });
		} else if (vertexTexIndices != null)
			shapeGroup = graphics.createShapeGroup(new PackedComponentList[] {
					new PackedComponentList(new VertexAttribute[] { VertexAttribute.POSITION, VertexAttribute.TEXCOORD,
							VertexAttribute.ATTRIBUTE_3 }),
					new PackedComponentList(VertexAttribute.COLOUR) });
		else
			shapeGroup = graphics.createShapeGroup(new PackedComponentList[] {
					new PackedComponentList(new VertexAttribute[] { VertexAttribute.POSITION, VertexAttribute.TEXCOORD }),
					new PackedComponentList(VertexAttribute.COLOUR) });
		// Only the first visibleFaceCount entries of allBatches are kept batches after compaction.
		// Each uploads its per-vertex data sized to vertexCount.
		for (int i = 0; i < visibleFaceCount; i++)
			((VertexBuffer) allBatches[i]).uploadBuffer(vertexCount);
		if (decalRenderer != null)
			decalRenderer.rebuild();
		releaseTerrainData();
	}

	/**
	 * Draws the masked tiles' triangles in a top-down orthographic view into the current render
	 * target, using the shared colour stream and the default texture. mask is indexed [x -
	 * startX][y - startY] over the half-open ranges startX to endX and startY to endY. It returns
	 * at once when no corners were recorded.
	 */
	@Override
	public void fillBlockedMask(int originX, int originY, int pixelScale, int startX, int startY, int endX, int endY,
			boolean[][] mask) {
		if (faceTotal <= 0)
			return;
		// The index buffer is sized from lightingCount, the number of corners staged, which bounds
		// how many indices the masked tiles can add.
		IndexBuffer indexBuffer = graphics.makeIndexBuffer(lightingCount);
		int count = 0;
		int minIndex = 32767;
		int maxIndex = -32768;
		ByteBuffer scratchBuffer = graphics.scratch;
		// Slot indices go into the toolkit's shared scratch buffer as 16-bit values. minIndex and
		// maxIndex narrow with each index to give the slot range for the ranged draw.
		scratchBuffer.clear();
		for (int gy = startY; gy < endY; gy++) {
			// tileIdx starts at the first tile of the row and steps by one per column, matching
			// the y * width + x layout of tileFaces.
			int tileIdx = gy * (countX * 1347530465) + startX;
			for (int gx = startX; gx < endX; gx++) {
				if (mask[gx - startX][gy - startY]) {
					short[] tileFace = tileFaces[tileIdx];
					if (tileFace != null) {
						for (int j = 0; j < tileFace.length; j++) {
							int index = tileFace[j] & 0xffff;
							if (index > maxIndex)
								maxIndex = index;
							if (index < minIndex)
								minIndex = index;
							scratchBuffer.putShort((short) index);
							count++;
						}
					}
				}
				tileIdx++;
			}
		}
		// The index data is uploaded even when count is 0; only the draw setup below is skipped.
		indexBuffer.upload(0, scratchBuffer.position(), graphics.bufferUsage);
		if (count > 0) {
			graphics.prepareDraw();
			AbstractGraphicsState renderState = graphics.renderState;
			graphics.bindVertexBuffer(0, vertexBuffer);
			graphics.bindVertexBuffer(1, colourBuffer);
			graphics.bindShapeGroup(shapeGroup);
			graphics.bindIndexBuffer(indexBuffer);
			graphics.setModelMatrix(Matrix42.IDENTITY);
			float viewW = graphics.getRenderTarget((byte) 123).getWidth();
			float viewH = graphics.getRenderTarget((byte) 126).getHeight();
			Matrix42 base = new Matrix42();
			Matrix42 view = new Matrix42();
			// base swaps the y and z axes, so tile z runs along screen y and height becomes depth.
			base.setBasis(1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F);
			// view scales x and z from world units to pixels by pixelScale / (256 * tile size),
			// negating z so that rows run upward, and divides height by the height range. With
			// pixelScale 512, one tile spans 2 pixels.
			view.setScale(
					pixelScale / (256.0F * (tileSize * 880434465)), -pixelScale / (256.0F * (tileSize * 880434465)),
					1.0F / (maxHeight - minHeight));
			// The translation puts column startX at originX and row endY at originY. It also
			// shifts height so minHeight lands at depth 0 and maxHeight at depth 1.
			view.translate(originX - startX * pixelScale / 256.0F, originY + endY * pixelScale / 256.0F,
					-minHeight / (maxHeight - minHeight));
			// The last scale and shift turn pixel coordinates into the -1 to 1 clip range of a
			// target that is viewW by viewH pixels.
			view.scale(2.0F / viewW, 2.0F / viewH, 1.0F);
			view.translate(-1.0F, -1.0F, 0.0F);
			graphics.tempMatrix.setProduct(base, view);
			graphics.projection.setFromComponents(graphics.tempMatrix);
			graphics.setProjectionMatrix(graphics.projection);
			renderState.setProjection(BlendMode.IDENTITY);
			renderState.fogParams.set(0.0F, 0.0F, 0.0F, 0.0F);
			renderState.fogColour.set(0.0F, 0.0F, 0.0F);
			renderState.texParams.set(0.0F, 0.0F, 0.0F, 0.0F);
			renderState.tintColour.set(0.0F, 0.0F, 0.0F);
			renderState.texture = graphics.defaultTexture;
			renderState.textureMatrix.setIdentity();
			// width and height carry the lowest slot and the slot span, bufferId the first index,
			// and handle the triangle count, count / 3.
			renderState.width = minIndex;
			renderState.height = maxIndex - minIndex + 1;
			renderState.bufferId = 0;
			renderState.handle = count / 3;
			// With depthPrepass set, depth writes are switched off around the final render-state
			// call and back on after it.
			if (graphics.depthPrepass) {
				graphics.setDepthWrite(false);
				renderState.setDepthTest(false);
				graphics.setDepthWrite(true);
			} else
				renderState.setDepthTest(false);
		}
	}

	/**
	 * Stages every corner of one tile. It works out each corner's normal and shade from the four
	 * tile corners and colours it, then either writes a new vertex slot or reuses a shared one.
	 * The slot goes into tileFaces, and its colour goes to every batch the tile uses. A tile
	 * without colours is skipped and keeps a null tileFaces entry.
	 */
	void buildTile(int tileX, int tileY, byte[][] smoothed, VertexBuffer[] tileBatches, NodeHashTable faceTable,
			VertexBuffer[] faceBatches) {
		if (faceColours[tileX][tileY] != null) {
			VertexBuffer[] tileSubList = tileSubs[tileX][tileY];
			int[] xs = vertexXs[tileX][tileY];
			int[] zs = vertexZs[tileX][tileY];
			int[] faceAlt = faceAltColours[tileX][tileY];
			int[] faceCol = faceColours[tileX][tileY];
			int[] vOff = vertexOffsets != null ? vertexOffsets[tileX][tileY] : null;
			int[] vTex = vertexTexIndices != null ? vertexTexIndices[tileX][tileY] : null;
			if (faceAlt == null)
				faceAlt = faceCol;
			// The tile corners are A (x, y), B (x, y + 1), C (x + 1, y + 1) and D (x + 1, y).
			// Normals and smoothed levels are read at all four, so those arrays need one extra row
			// and column.
			float nxA = normalX[tileX][tileY];
			float nyA = normalY[tileX][tileY];
			float nzA = normalZ[tileX][tileY];
			float nxB = normalX[tileX][tileY + 1];
			float nyB = normalY[tileX][tileY + 1];
			float nzB = normalZ[tileX][tileY + 1];
			float nxC = normalX[tileX + 1][tileY + 1];
			float nyC = normalY[tileX + 1][tileY + 1];
			float nzC = normalZ[tileX + 1][tileY + 1];
			float nxD = normalX[tileX + 1][tileY];
			float nyD = normalY[tileX + 1][tileY];
			float nzD = normalZ[tileX + 1][tileY];
			int sA = smoothed[tileX][tileY] & 0xff;
			int sB = smoothed[tileX][tileY + 1] & 0xff;
			int sC = smoothed[tileX + 1][tileY + 1] & 0xff;
			int sD = smoothed[tileX + 1][tileY] & 0xff;
			// Collects the tile's distinct batches into tileBatches[0] to tileBatches[uniq - 1] by
			// linear search. A tile whose corners use two batches gets uniq 2, whatever its corner
			// count.
			int uniq = 0;
			for (int n = 0; n < faceCol.length; n++) {
				VertexBuffer sub = tileSubList[n];
				int m = 0;
				for (;;) {
					if (m < uniq) {
						if (tileBatches[m] == sub)
							break;
						m++;
						continue;
					}
					tileBatches[uniq++] = sub;
					break;
				}
			}
			// A fresh slot array per tile replaces any array left by an earlier build.
			short[] out = tileFaces[tileY * (countX * 1347530465) + tileX] = new short[faceCol.length];
			for (int face = 0; face < faceCol.length; face++) {
				// World position is the tile origin (the tile index shifted by the tileShift
				// product) plus the corner's local offset. sx and sz drop shiftLevel bits to form
				// the sharing cell.
				int wx = (tileX << tileShift * 478099757) + xs[face];
				int wz = (tileY << tileShift * 478099757) + zs[face];
				int sx = wx >> shiftLevel;
				int sz = wz >> shiftLevel;
				int colour = faceCol[face];
				int altColour = faceAlt[face];
				int offset = vOff != null ? vOff[face] : 0;
				// Sharing key: alt colour in the top 16 bits, colour from bit 32, then the cell's
				// x and z. A colour of -1 fills bits 32 to 63, so all colour -1 corners in one
				// cell share a key whatever their alt colour.
				long key = (long) altColour << 48 | (long) colour << 32 | sx << 16 | sz;
				int lx = xs[face];
				int lz = zs[face];
				// Shade is 74 minus the smoothed level, so higher smoothed levels give darker
				// corners: a level of 10 gives 64.
				int base = 74;
				int tint = 0;
				float lightLevel = 1.0F;
				float nx;
				float ny;
				float nz;
				int shade;
				// A corner lying exactly on a tile corner takes that corner's normal and shade
				// directly; any other point is interpolated.
				if (lx == 0 && lz == 0) {
					nx = nxA;
					ny = nyA;
					nz = nzA;
					shade = base - sA;
				} else if (lx == 0 && lz == tileSize * 880434465) {
					nx = nxB;
					ny = nyB;
					nz = nzB;
					shade = base - sB;
				} else if (lx == tileSize * 880434465 && lz == tileSize * 880434465) {
					nx = nxC;
					ny = nyC;
					nz = nzC;
					shade = base - sC;
				} else if (lx == tileSize * 880434465 && lz == 0) {
					nx = nxD;
					ny = nyD;
					nz = nzD;
					shade = base - sD;
				} else {
					// Bilinear blend: first along x, between A and D and between B and C, then
					// along z between those two results. The normal uses floats and the shade uses
					// shifts.
					float fx = (float) lx / (tileSize * 880434465);
					float fz = (float) lz / (tileSize * 880434465);
					float ax = nxA + (nxD - nxA) * fx;
					float ay = nyA + (nyD - nyA) * fx;
					float az = nzA + (nzD - nzA) * fx;
					float bx = nxB + (nxC - nxB) * fx;
					float by = nyB + (nyC - nyB) * fx;
					float bz = nzB + (nzC - nzB) * fx;
					nx = ax + (bx - ax) * fz;
					ny = ay + (by - ay) * fz;
					nz = az + (bz - az) * fz;
					// Example: sA 10, sD 30 and lx half a tile give mixed 20. With B and C both at
					// 40 and lz half a tile, the level is 30 and the shade is 74 - 30 = 44.
					int mixed = sA + ((sD - sA) * lx >> tileShift * 478099757);
					shade = base - (mixed + ((sB + ((sC - sB) * lx >> tileShift * 478099757) - mixed)
							* lz >> tileShift * 478099757));
				}
				// A colour of -1 skips colouring: tint stays 0 and lightLevel stays 1, and such a
				// corner never becomes a slot owner.
				if (colour != -1) {
					// The low 7 bits of the colour are scaled by shade / 128 and clamped to 2 to
					// 126, then combined with the colour's upper bits to index the shade table.
					// For example, 100 * 64 >> 7 gives 50.
					int scaled = (colour & 0x7f) * shade >> 7;
					if (scaled < 2)
						scaled = 2;
					else if (scaled > 126)
						scaled = 126;
					tint = RequirementChecker.shadeTable[colour & 0xff80 | scaled];
					// Without normals in the layout, lighting is computed here: ambient plus the
					// dot with the light vector, weighted by diffuseHi when facing the light and
					// diffuseLo otherwise. The normal path puts the same three factors on the
					// render state instead.
					if ((renderFlags & 0x7) == 0) {
						float dot = graphics.lightVector[0] * nx + graphics.lightVector[1] * ny
								+ graphics.lightVector[2] * nz;
						lightLevel = graphics.ambient + (dot * (dot > 0.0F ? graphics.diffuseHi : graphics.diffuseLo));
					}
				}
				// Only vertices on the sharing grid are looked up for reuse
				ManagedNode existing = null;
				// Corners off that grid always get a new slot, even when an identical corner
				// already exists.
				if ((wx & tileMask - 1) == 0 && (wz & tileMask - 1) == 0)
					existing = faceTable.getNode(key);
				int slot;
				if (existing == null) {
					int shaded;
					// When the alt colour differs, the stored vertex colour is the shaded alt
					// colour. Without normals it is also lit per channel, each clamped to 0 to
					// 255, so red 200 at factor 1.5 becomes 255. When the colours are equal, the
					// unlit tint is stored.
					if (altColour != colour) {
						int scaledAlt = (altColour & 0x7f) * shade >> 7;
						if (scaledAlt < 2)
							scaledAlt = 2;
						else if (scaledAlt > 126)
							scaledAlt = 126;
						shaded = RequirementChecker.shadeTable[altColour & 0xff80 | scaledAlt];
						if ((renderFlags & 0x7) == 0) {
							float dot = graphics.lightVector[0] * nx + graphics.lightVector[1] * ny
									+ graphics.lightVector[2] * nz;
							float lightFactor = graphics.ambient + (dot * (dot > 0.0F
									? graphics.diffuseHi : graphics.diffuseLo));
							int red = shaded >> 16 & 0xff;
							int green = shaded >> 8 & 0xff;
							int blue = shaded & 0xff;
							int v1 = (int) (red * lightFactor);
							if (v1 < 0)
								v1 = 0;
							else if (v1 > 255)
								v1 = 255;
							int v2 = (int) (green * lightFactor);
							if (v2 < 0)
								v2 = 0;
							else if (v2 > 255)
								v2 = 255;
							int v3 = (int) (blue * lightFactor);
							if (v3 < 0)
								v3 = 0;
							else if (v3 > 255)
								v3 = 255;
							shaded = v1 << 16 | v2 << 8 | v3;
						}
					} else
						shaded = tint;
					// The writes follow the shape group order: position with the sampled height
					// plus the offset, then x and z again as texture coordinates.
					geometryData.putFloat(wx);
					geometryData.putFloat(sampleHeight(wx, wz, 507377421) + offset);
					geometryData.putFloat(wz);
					geometryData.putFloat(wx);
					geometryData.putFloat(wz);
					// The optional texture index is stored minus 1, or 0 when this tile has none;
					// the optional normal follows. Both depend on the same conditions that set
					// vertexStride.
					if (vertexTexIndices != null)
						geometryData.putFloat(vTex != null ? vTex[face] - 1 : 0.0F);
					if ((renderFlags & 0x7) != 0) {
						geometryData.putFloat(nx);
						geometryData.putFloat(ny);
						geometryData.putFloat(nz);
					}
					// When bgrOrder is 0 the red and blue bytes are swapped; alpha is forced to
					// 0xff either way.
					if (graphics.bgrOrder == 0)
						shaded = shaded & ~0xff00ff | (shaded & 0xff0000) >> 16 | (shaded & 0xff) << 16;
					colourData.putInt(0xff000000 | shaded);
					// A new slot is owned by its corner's batch only when the colour is not -1.
					// The sharing table records the slot so that later matching corners reuse it.
					slot = vertexCount++;
					out[face] = (short) slot;
					if (colour != -1)
						faceBatches[slot] = tileSubList[face];
					faceTable.insertNode(new VertexSlotNode(out[face]), key);
				} else {
					// A reused slot passes to this corner's batch when that batch's multiplied key
					// is lower, the same rule as the triangle pass in the build.
					out[face] = ((VertexSlotNode) existing).slot;
					slot = out[face] & 0xffff;
					if (colour != -1 && tileSubList[face].key * 8419215620318815229L < (faceBatches[slot].key
							* 8419215620318815229L))
						faceBatches[slot] = tileSubList[face];
				}
				// Every batch the tile uses receives this slot's tint, shade and light level, not
				// only the corner's own batch.
				for (int u = 0; u < uniq; u++)
					tileBatches[u].setColour(slot, tint, shade, lightLevel);
				// Counted for every corner, including reused ones, so it matches the number of
				// entries written to tileFaces.
				lightingCount++;
			}
		}
	}

	/**
	 * Projects the point into the decal grid's space and asks the grid whether the object fits
	 * there. It returns false when there is no grid or no object.
	 */
	@Override
	public boolean canPlaceAt(ShadowMask object, int x, int height, int y, int extra, boolean flag) {
		if (decalRenderer == null || object == null)
			return false;
		// The projection is (x - (height * skewX >> 8)) >> projShift, since the shift binds after
		// the subtraction. For x 1000, height 200 and skewX 64 this is 1000 - 50 = 950, and with
		// projShift 2 the result is 237.
		int sx = x - (height * graphics.skewX >> 8) >> graphics.projShift;
		int sy = y - (height * graphics.skewY >> 8) >> graphics.projShift;
		return decalRenderer.canPlace(object, sx, sy);
	}

	/**
	 * Same top-down masked draw as fillBlockedMask, over x0 to x1 and y0 to y1, with mask indexed
	 * [x - x0][y - y0].
	 */
	@Override
	public void flagCollision(int originX, int originY, int pixelScale, int x0, int y0, int x1, int y1,
			boolean[][] mask) {
		if (faceTotal <= 0)
			return;
		// Index gathering is identical to fillBlockedMask; count ends as the number of slot
		// indices, three per triangle.
		IndexBuffer indexBuffer = graphics.makeIndexBuffer(lightingCount);
		int count = 0;
		int minIndex = 32767;
		int maxIndex = -32768;
		ByteBuffer scratchBuffer = graphics.scratch;
		scratchBuffer.clear();
		for (int gy = y0; gy < y1; gy++) {
			int tileIdx = gy * (countX * 1347530465) + x0;
			for (int gx = x0; gx < x1; gx++) {
				if (mask[gx - x0][gy - y0]) {
					short[] tileFace = tileFaces[tileIdx];
					if (tileFace != null) {
						for (int j = 0; j < tileFace.length; j++) {
							int index = tileFace[j] & 0xffff;
							if (index > maxIndex)
								maxIndex = index;
							if (index < minIndex)
								minIndex = index;
							scratchBuffer.putShort((short) index);
							count++;
						}
					}
				}
				tileIdx++;
			}
		}
		indexBuffer.upload(0, scratchBuffer.position(), graphics.bufferUsage);
		if (count > 0) {
			graphics.prepareDraw();
			AbstractGraphicsState renderState = graphics.renderState;
			graphics.bindVertexBuffer(0, vertexBuffer);
			graphics.bindVertexBuffer(1, colourBuffer);
			graphics.bindShapeGroup(shapeGroup);
			graphics.bindIndexBuffer(indexBuffer);
			graphics.setModelMatrix(Matrix42.IDENTITY);
			float viewW = graphics.getRenderTarget((byte) 81).getWidth();
			float viewH = graphics.getRenderTarget((byte) 78).getHeight();
			Matrix42 base = new Matrix42();
			Matrix42 view = new Matrix42();
			base.setBasis(1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F);
			view.setScale(
					pixelScale / (256.0F * (tileSize * 880434465)), -pixelScale / (256.0F * (tileSize * 880434465)),
					1.0F / (maxHeight - minHeight));
			view.translate(originX - x0 * pixelScale / 256.0F, originY + y1 * pixelScale / 256.0F,
					-minHeight / (maxHeight - minHeight));
			view.scale(2.0F / viewW, 2.0F / viewH, 1.0F);
			view.translate(-1.0F, -1.0F, 0.0F);
			graphics.tempMatrix.setProduct(base, view);
			graphics.projection.setFromComponents(graphics.tempMatrix);
			graphics.setProjectionMatrix(graphics.projection);
			renderState.setProjection(BlendMode.IDENTITY);
			renderState.fogParams.set(0.0F, 0.0F, 0.0F, 0.0F);
			renderState.fogColour.set(0.0F, 0.0F, 0.0F);
			renderState.texParams.set(0.0F, 0.0F, 0.0F, 0.0F);
			renderState.tintColour.set(0.0F, 0.0F, 0.0F);
			renderState.texture = graphics.defaultTexture;
			renderState.textureMatrix.setIdentity();
			renderState.width = minIndex;
			renderState.height = maxIndex - minIndex + 1;
			renderState.bufferId = 0;
			renderState.handle = count / 3;
			if (graphics.depthPrepass) {
				graphics.setDepthWrite(false);
				renderState.setDepthTest(false);
				graphics.setDepthWrite(true);
			} else
				renderState.setDepthTest(false);
		}
	}

	/**
	 * Rasterises a drawable tile's triangles into a square mask and returns it. Tiles without the
	 * drawable flag return null. The object must be null or a ToolkitRasterMask, or the cast
	 * throws.
	 */
	@Override
	public ShadowMask attachObject(int x, int y, ShadowMask object) {
		if ((tileFlags[x][y] & drawableFlag) == 0)
			return null;
		// The side length is the tile size shifted right by projShift, the same scale
		// rasterizeTileFaces applies to corner positions.
		int size = tileSize * 880434465 >> graphics.projShift;
		ToolkitRasterMask cached = (ToolkitRasterMask) object;
		ToolkitRasterMask target;
		// The passed mask is cleared and reused when it has room for the square; otherwise a new
		// ShadowPatch is made.
		if (cached != null && cached.hasCapacity(size, size)) {
			target = cached;
			target.clearMask();
		} else
			target = new ShadowPatch(graphics, size, size);
		target.setExtent(0, 0, size, size);
		rasterizeTileFaces(target, x, y);
		return target;
	}

	/**
	 * Draws a tile's triangles into target at projShift scale. It needs vertexXs and vertexZs for
	 * the tile, which survive the build only when cacheFlags has 0x2, and a corner count that is a
	 * multiple of three.
	 */
	void rasterizeTileFaces(ByteRasterMask target, int x, int y) {
		int[] xs = vertexXs[x][y];
		int[] zs = vertexZs[x][y];
		int length = xs.length;
		// Grows both scratch arrays together, so the three-at-a-time loop below never reads past
		// screenY.
		if (screenX.length < length) {
			screenX = new int[length];
			screenY = new int[length];
		}
		for (int k = 0; k < length; k++) {
			screenX[k] = xs[k] >> graphics.projShift;
			screenY[k] = zs[k] >> graphics.projShift;
		}
		int k = 0;
		while (k < length) {
			int x0 = screenX[k];
			int y0 = screenY[k++];
			int x1 = screenX[k];
			int y1 = screenY[k++];
			int x2 = screenX[k];
			int y2 = screenY[k++];
			// Only triangles whose signed area test is positive are drawn. For (0, 0), (4, 0), (0,
			// 4) the test gives (0 - 4) * (0 - 4) - (0 - 0) * (0 - 4) = 16, so it is drawn, while
			// the reverse winding is skipped. drawTriangle takes the three y values first.
			if ((x0 - x1) * (y1 - y2) - (y1 - y0) * (x2 - x1) > 0)
				target.drawTriangle(y0, y1, y2, x0, x1, x2);
		}
	}

	/**
	 * Projects as in canPlaceAt and returns the grid's canPlace answer; false without a grid or
	 * object.
	 */
	@Override
	public boolean tryPlaceObject(ShadowMask object, int x, int height, int y, int extra, boolean flag) {
		if (decalRenderer == null || object == null)
			return false;
		int sx = x - (height * graphics.skewX >> 8) >> graphics.projShift;
		int sy = y - (height * graphics.skewY >> 8) >> graphics.projShift;
		return decalRenderer.canPlace(object, sx, sy);
	}

	/**
	 * Projects as in canPlaceAt and inserts the object into the decal grid at that point.
	 */
	@Override
	public void placeObject(ShadowMask object, int x, int height, int y, int extra, boolean flag) {
		if (decalRenderer != null && object != null) {
			int sx = x - (height * graphics.skewX >> 8) >> graphics.projShift;
			int sy = y - (height * graphics.skewY >> 8) >> graphics.projShift;
			decalRenderer.insert(object, sx, sy);
		}
	}

	/**
	 * Returns the grid's canPlace answer at the projected point, the same result canPlaceAt gives
	 * for identical arguments.
	 */
	@Override
	public boolean isBlockedAt(ShadowMask object, int x, int height, int y, int extra, boolean flag) {
		if (decalRenderer == null || object == null)
			return false;
		int sx = x - (height * graphics.skewX >> 8) >> graphics.projShift;
		int sy = y - (height * graphics.skewY >> 8) >> graphics.projShift;
		return decalRenderer.canPlace(object, sx, sy);
	}

	/**
	 * Wraps the object and bounds in a new overlay and links it at the front of the ring, so it is
	 * drawn before overlays added earlier.
	 */
	@Override
	public void fillObjectBounds(TransitionNode object, int[] bounds) {
		overlays.linkFirst(new TerrainOverlay(graphics, this, object, bounds), (byte) -10);
	}

	/**
	 * Drops every build-only table. Afterwards the renderTile family and the height methods would
	 * meet null arrays, while tileFaces, tileFlags and the GPU buffers stay for drawing.
	 */
	void releaseRawData() {
		if ((cacheFlags & 0x2) == 0) {
			vertexZs = (int[][][]) null;
			vertexXs = (int[][][]) null;
			faceColours = (int[][][]) null;
		}
		vertexTexIndices = (int[][][]) null;
		faceAltColours = (int[][][]) null;
		vertexOffsets = (int[][][]) null;
		tileSubs = (VertexBuffer[][][]) null;
		heightLevels = (byte[][]) null;
		faceCache = null;
		allBatches = null;
		normalZ = (float[][]) null;
		normalY = (float[][]) null;
		normalX = (float[][]) null;
	}

	/**
	 * Called by an empty build and at the end of uploadBuffers. With cacheFlags 0x2 the tile
	 * positions and colours are kept for rasterising objects later.
	 */
	void releaseTerrainData() {
		if ((cacheFlags & 0x2) == 0) {
			vertexZs = (int[][][]) null;
			vertexXs = (int[][][]) null;
			faceColours = (int[][][]) null;
		}
		vertexTexIndices = (int[][][]) null;
		faceAltColours = (int[][][]) null;
		vertexOffsets = (int[][][]) null;
		tileSubs = (VertexBuffer[][][]) null;
		heightLevels = (byte[][]) null;
		faceCache = null;
		allBatches = null;
		normalZ = (float[][]) null;
		normalY = (float[][]) null;
		normalX = (float[][]) null;
	}

	/**
	 * Same triangle flattening as renderTileBlend, also ending in renderTileLit.
	 */
	@Override
	public void renderTileDetail(int tileX, int tileY, int[] vertexX, int[] vertexOffset, int[] vertexZ, int[] vertexTex,
			int[] faceA, int[] faceB, int[] faceC, int[] faceColour, int[] faceAltColour, int[] faceTexture,
			int[] faceScale, Location location, boolean drawable) {
		int length = faceColour.length;
		int[] outX = new int[length * 3];
		int[] outZ = new int[length * 3];
		int[] outColour = new int[length * 3];
		int[] outAlt = new int[length * 3];
		int[] outTexture = new int[length * 3];
		int[] outScale = new int[length * 3];
		int[] outOffset = vertexOffset != null ? new int[length * 3] : null;
		int[] outTex = vertexTex != null ? new int[length * 3] : null;
		int k = 0;
		for (int fi = 0; fi < length; fi++) {
			int ia = faceA[fi];
			int ib = faceB[fi];
			int ic = faceC[fi];
			outX[k] = vertexX[ia];
			outZ[k] = vertexZ[ia];
			outColour[k] = faceColour[fi];
			outTexture[k] = faceTexture[fi];
			outScale[k] = faceScale[fi];
			outAlt[k] = faceAltColour != null ? faceAltColour[fi] : faceColour[fi];
			if (vertexOffset != null)
				outOffset[k] = vertexOffset[ia];
			if (vertexTex != null)
				outTex[k] = vertexTex[ia];
			k++;
			outX[k] = vertexX[ib];
			outZ[k] = vertexZ[ib];
			outColour[k] = faceColour[fi];
			outTexture[k] = faceTexture[fi];
			outScale[k] = faceScale[fi];
			outAlt[k] = faceAltColour != null ? faceAltColour[fi] : faceColour[fi];
			if (vertexOffset != null)
				outOffset[k] = vertexOffset[ib];
			if (vertexTex != null)
				outTex[k] = vertexTex[ib];
			k++;
			outX[k] = vertexX[ic];
			outZ[k] = vertexZ[ic];
			outColour[k] = faceColour[fi];
			outTexture[k] = faceTexture[fi];
			outScale[k] = faceScale[fi];
			outAlt[k] = faceAltColour != null ? faceAltColour[fi] : faceColour[fi];
			if (vertexOffset != null)
				outOffset[k] = vertexOffset[ic];
			if (vertexTex != null)
				outTex[k] = vertexTex[ic];
			k++;
		}
		renderTileLit(tileX, tileY, outX, outOffset, outZ, outTex, outColour, outAlt, outTexture, outScale, location,
				drawable);
	}

	/**
	 * Same triangle flattening as renderTileBlend, so three corners are recorded per triangle.
	 */
	@Override
	public void renderTileOverlay(int tileX, int tileY, int[] vertexX, int[] vertexOffset, int[] vertexZ,
			int[] vertexTex, int[] faceA, int[] faceB, int[] faceC, int[] faceColour, int[] faceAltColour,
			int[] faceTexture, int[] faceScale, Location location, boolean drawable) {
		int length = faceColour.length;
		int[] outX = new int[length * 3];
		int[] outZ = new int[length * 3];
		int[] outColour = new int[length * 3];
		int[] outAlt = new int[length * 3];
		int[] outTexture = new int[length * 3];
		int[] outScale = new int[length * 3];
		int[] outOffset = vertexOffset != null ? new int[length * 3] : null;
		int[] outTex = vertexTex != null ? new int[length * 3] : null;
		int k = 0;
		for (int fi = 0; fi < length; fi++) {
			int ia = faceA[fi];
			int ib = faceB[fi];
			int ic = faceC[fi];
			outX[k] = vertexX[ia];
			outZ[k] = vertexZ[ia];
			outColour[k] = faceColour[fi];
			outTexture[k] = faceTexture[fi];
			outScale[k] = faceScale[fi];
			outAlt[k] = faceAltColour != null ? faceAltColour[fi] : faceColour[fi];
			if (vertexOffset != null)
				outOffset[k] = vertexOffset[ia];
			if (vertexTex != null)
				outTex[k] = vertexTex[ia];
			k++;
			outX[k] = vertexX[ib];
			outZ[k] = vertexZ[ib];
			outColour[k] = faceColour[fi];
			outTexture[k] = faceTexture[fi];
			outScale[k] = faceScale[fi];
			outAlt[k] = faceAltColour != null ? faceAltColour[fi] : faceColour[fi];
			if (vertexOffset != null)
				outOffset[k] = vertexOffset[ib];
			if (vertexTex != null)
				outTex[k] = vertexTex[ib];
			k++;
			outX[k] = vertexX[ic];
			outZ[k] = vertexZ[ic];
			outColour[k] = faceColour[fi];
			outTexture[k] = faceTexture[fi];
			outScale[k] = faceScale[fi];
			outAlt[k] = faceAltColour != null ? faceAltColour[fi] : faceColour[fi];
			if (vertexOffset != null)
				outOffset[k] = vertexOffset[ic];
			if (vertexTex != null)
				outTex[k] = vertexTex[ic];
			k++;
		}
		renderTileLit(tileX, tileY, outX, outOffset, outZ, outTex, outColour, outAlt, outTexture, outScale, location,
				drawable);
	}

	/**
	 * Stores a tile exactly as renderTileLit does; the 0x1 below is drawableFlag's value.
	 */
	@Override
	public void renderTileShaded(int tileX, int tileY, int[] vertexX, int[] vertexOffset, int[] vertexZ,
			int[] vertexTex, int[] faceColour, int[] faceAltColour, int[] faceTexture, int[] faceScale, Location location,
			boolean drawable) {
		JvmVendorInfo definitions = graphics.definitions;
		if (vertexTex != null && vertexTexIndices == null)
			vertexTexIndices = new int[countX * 1347530465][countY * -192442045][];
		if (vertexOffset != null && vertexOffsets == null)
			vertexOffsets = new int[countX * 1347530465][countY * -192442045][];
		vertexXs[tileX][tileY] = vertexX;
		vertexZs[tileX][tileY] = vertexZ;
		faceColours[tileX][tileY] = faceColour;
		faceAltColours[tileX][tileY] = faceAltColour;
		if (vertexTexIndices != null)
			vertexTexIndices[tileX][tileY] = vertexTex;
		if (vertexOffsets != null)
			vertexOffsets[tileX][tileY] = vertexOffset;
		VertexBuffer[] subs = tileSubs[tileX][tileY] = new VertexBuffer[faceColour.length];
		for (int f = 0; f < faceColour.length; f++) {
			int textureId = faceTexture[f];
			int scale = faceScale[f];
			if ((renderFlags & 0x20) != 0 && textureId != -1
					&& definitions.getDefinitionAt(textureId, (byte) 0).modeFirst) {
				scale = 128;
				textureId = -1;
			}
			long key = (long) (location.y * 848949337) << 48 | (long) (location.x * 968766153) << 42
					| (long) (location.plane * 1293575405) << 28 | scale << 14 | textureId;
			ManagedNode existing;
			for (existing = faceCache.getNode(key); existing != null;
					existing = faceCache.nextSameKey(1227358235)) {
				VertexBuffer sub = (VertexBuffer) existing;
				if (sub.textureId == textureId && sub.scale == scale && sub.location.isSameAs(location, -1411809291))
					break;
			}
			if (existing == null) {
				subs[f] = new VertexBuffer(this, textureId, scale, location);
				faceCache.insert(subs[f], key);
			} else
				subs[f] = (VertexBuffer) existing;
		}
		if (drawable)
			tileFlags[tileX][tileY] |= 0x1;
		if (faceColour.length > maxFacesPerTile)
			maxFacesPerTile = faceColour.length;
		faceTotal += faceColour.length;
	}

	/**
	 * Stores a tile exactly as renderTileLit does, so the same key rules and faceTotal growth
	 * apply.
	 */
	@Override
	public void renderTile(int tileX, int tileY, int[] vertexX, int[] vertexOffset, int[] vertexZ, int[] vertexTex,
			int[] faceColour, int[] faceAltColour, int[] faceTexture, int[] faceScale, Location location,
			boolean drawable) {
		JvmVendorInfo definitions = graphics.definitions;
		if (vertexTex != null && vertexTexIndices == null)
			vertexTexIndices = new int[countX * 1347530465][countY * -192442045][];
		if (vertexOffset != null && vertexOffsets == null)
			vertexOffsets = new int[countX * 1347530465][countY * -192442045][];
		vertexXs[tileX][tileY] = vertexX;
		vertexZs[tileX][tileY] = vertexZ;
		faceColours[tileX][tileY] = faceColour;
		faceAltColours[tileX][tileY] = faceAltColour;
		if (vertexTexIndices != null)
			vertexTexIndices[tileX][tileY] = vertexTex;
		if (vertexOffsets != null)
			vertexOffsets[tileX][tileY] = vertexOffset;
		VertexBuffer[] subs = tileSubs[tileX][tileY] = new VertexBuffer[faceColour.length];
		for (int f = 0; f < faceColour.length; f++) {
			int textureId = faceTexture[f];
			int scale = faceScale[f];
			if ((renderFlags & 0x20) != 0 && textureId != -1
					&& definitions.getDefinitionAt(textureId, (byte) 0).modeFirst) {
				scale = 128;
				textureId = -1;
			}
			long key = (long) (location.y * 848949337) << 48 | (long) (location.x * 968766153) << 42
					| (long) (location.plane * 1293575405) << 28 | scale << 14 | textureId;
			ManagedNode existing;
			for (existing = faceCache.getNode(key); existing != null;
					existing = faceCache.nextSameKey(1591853993)) {
				VertexBuffer sub = (VertexBuffer) existing;
				if (sub.textureId == textureId && sub.scale == scale && sub.location.isSameAs(location, -1793257549))
					break;
			}
			if (existing == null) {
				subs[f] = new VertexBuffer(this, textureId, scale, location);
				faceCache.insert(subs[f], key);
			} else
				subs[f] = (VertexBuffer) existing;
		}
		if (drawable == true)
			tileFlags[tileX][tileY] |= drawableFlag;
		if (faceColour.length > maxFacesPerTile)
			maxFacesPerTile = faceColour.length;
		faceTotal += faceColour.length;
	}

	/**
	 * Draws the terrain in a square window around the centre, then overlays and decals. Each
	 * visible batch draws its own slice of one shared index buffer, with per-batch texture and
	 * state, on one of two paths depending on whether normals are in the layout.
	 */
	@Override
	public void markAreaWalkable(int centerX, int centerY, int radius, boolean[][] mask, boolean flag,
			int graphicsLevel) {
		if (visibleFaces != null) {
			// The window is (2 * radius + 1) squared tiles. mask covers the whole window,
			// including any part that falls off the grid.
			int size = radius + radius + 1;
			int area = size * size;
			if (tileIndices.length < area)
				tileIndices = new int[area];
			// baseX and baseY keep the unclamped corner of the window for indexing mask. For
			// centre 2 and radius 5, baseX is -3 and minX is 0, so the first mask column read is
			// 3.
			int minX = centerX - radius;
			int baseX = minX;
			if (minX < 0)
				minX = 0;
			int minY = centerY - radius;
			int baseY = minY;
			if (minY < 0)
				minY = 0;
			int maxX = centerX + radius;
			if (maxX > countX * 1347530465 - 1)
				maxX = countX * 1347530465 - 1;
			int maxY = centerY + radius;
			if (maxY > countY * -192442045 - 1)
				maxY = countY * -192442045 - 1;
			visibleTileCount = 0;
			// The outer loop runs over x, but each stored index is row-major, y * width + x.
			for (int gx = minX; gx <= maxX; gx++) {
				boolean[] row = mask[gx - baseX];
				for (int gy = minY; gy <= maxY; gy++) {
					if (row[gy - baseY])
						tileIndices[visibleTileCount++] = gy * (countX * 1347530465) + gx;
				}
			}
			// Each batch appends its indices for the gathered tiles to the shared scratch buffer.
			// The position afterwards is the byte count, two bytes per index.
			ByteBuffer scratchBuffer = graphics.scratch;
			scratchBuffer.clear();
			for (int gx = 0; gx < visibleFaces.length; gx++)
				((VertexBuffer) visibleFaces[gx]).writeVertices(tileIndices, visibleTileCount);
			int position = scratchBuffer.position();
			AbstractGraphicsState renderState = graphics.renderState;
			graphics.prepareDraw();
			// Fog colour is unpacked from fogColourRGB bytes. The vector (0, 0, 1, -fogStart) goes
			// through fogMatrix and is scaled by 1 / (fogEnd - fogStart), which is 1/400 for a
			// start of 100 and an end of 500.
			if (graphics.fogCount > 0) {
				renderState.fogColour.set((graphics.fogColourRGB >> 16 & 0xff) / 255.0F,
						(graphics.fogColourRGB >> 8 & 0xff) / 255.0F,
						(graphics.fogColourRGB >> 0 & 0xff) / 255.0F);
				renderState.fogParams.set(0.0F, 0.0F, 1.0F, -graphics.fogStart);
				renderState.fogParams.multiply(graphics.fogMatrix);
				renderState.fogParams.scale(1.0F / (graphics.fogEnd - graphics.fogStart));
			} else {
				renderState.fogParams.set(0.0F, 0.0F, 0.0F, 0.0F);
				renderState.fogColour.set(0.0F, 0.0F, 0.0F);
			}
			// With no indices the terrain draw is skipped, but overlays and decals below still
			// run.
			if (position != 0) {
				IndexBuffer indexBuffer = graphics.makeIndexBuffer(position / 2);
				indexBuffer.upload(0, position, graphics.bufferUsage);
				graphics.bindVertexBuffer(0, vertexBuffer);
				graphics.bindIndexBuffer(indexBuffer);
				renderState.setProjection(BlendMode.IDENTITY);
				// Path without normals: lighting was already folded into the vertex colours, so
				// only per-batch texture, range and transparency are set.
				if ((renderFlags & 0x7) == 0) {
					int offset = 0;
					for (int j = 0; j < visibleFaces.length; j++) {
						VertexBuffer batch = (VertexBuffer) visibleFaces[j];
						if (batch.writtenCount != 0) {
							// When instanced, the batch location sets the object origin and
							// texture parameters. Tint is the three low bytes of the multiplied
							// plane field, read as red, green and blue.
							if (graphics.instanced) {
								graphics.setObjectOrigin(0, batch.location);
								renderState.texParams.set(0.0F, 1.0F, 0.0F, graphics.heightOffset
										+ batch.location.y * 848949337 / 255.0F * (batch.location.x * 968766153));
								renderState.texParams.scale(1.0F / (batch.location.x * 968766153));
								renderState.tintColour.set((batch.location.plane * 1293575405 >> 16 & 0xff) / 255.0F,
										(batch.location.plane * 1293575405 >> 8 & 0xff) / 255.0F,
										(batch.location.plane * 1293575405 >> 0 & 0xff) / 255.0F);
							} else {
								renderState.texParams.set(0.0F, 0.0F, 0.0F, 0.0F);
								renderState.tintColour.set(0.0F, 0.0F, 0.0F);
							}
							// A textured batch is transparent when its definition's layerB fails
							// isValidState. Untextured batches use the default texture and stay
							// opaque.
							boolean transparent = false;
							if (batch.textureId != -1) {
								EntityDefinition2 def = graphics.definitions.getDefinitionAt(batch.textureId, (byte) 0);
								renderState.texture = graphics.textureLoader.loadTexture(def);
								transparent = !AbstractLayerRenderer.isValidState(def.layerB, (byte) 13);
							} else
								renderState.texture = graphics.defaultTexture;
							graphics.bindVertexBuffer(1, batch.buffer);
							graphics.bindShapeGroup(shapeGroup);
							// Texture coordinates are world x and z, so a diagonal of 1 / scale
							// spreads one texture repeat over scale world units.
							renderState.textureMatrix.setScaleDiagonal(1.0F / batch.scale, 1.0F / batch.scale,
									1.0F, 1.0F);
							renderState.width = batch.minIndex;
							renderState.height = batch.maxIndex - batch.minIndex + 1;
							// offset adds up writtenCount in visibleFaces order, the same order
							// writeVertices appended in, so each batch draws only its own slice.
							renderState.bufferId = offset;
							renderState.handle = batch.writtenCount / 3;
							renderState.setDepthTest(transparent);
							offset += batch.writtenCount;
						}
					}
				} else {
					// Normal path: the light direction and the ambient, diffuseHi and negated
					// diffuseLo colours go onto the render state, mirroring the factors buildTile
					// uses when normals are absent.
					renderState.lightDirection.set(graphics.lightVector[0], graphics.lightVector[1],
							graphics.lightVector[2]);
					renderState.diffuseColour.set(graphics.diffuseHi * graphics.lightRed,
							graphics.diffuseHi * graphics.lightGreen, graphics.diffuseHi * graphics.lightBlue);
					renderState.shadowColour.set(-graphics.diffuseLo * graphics.lightRed,
							-graphics.diffuseLo * graphics.lightGreen, -graphics.diffuseLo * graphics.lightBlue);
					renderState.lightColour.set(graphics.ambient * graphics.lightRed,
							graphics.ambient * graphics.lightGreen, graphics.ambient * graphics.lightBlue);
					int offset = 0;
					for (int j = 0; j < visibleFaces.length; j++) {
						VertexBuffer batch = (VertexBuffer) visibleFaces[j];
						if (batch.writtenCount > 0) {
							// Instanced texture parameters here depend only on the multiplied
							// location x field and the 0.15 factor.
							if (graphics.instanced) {
								graphics.setObjectOrigin(0, batch.location);
								float texScale = 0.15F;
								renderState.texParams.set(0.0F,
										1.0F / (batch.location.x * 968766153 * texScale),
										0.0F, 256.0F / (batch.location.x * 968766153 * texScale));
								renderState.tintColour.set((batch.location.plane * 1293575405 >> 16 & 0xff) / 255.0F,
										(batch.location.plane * 1293575405 >> 8 & 0xff) / 255.0F,
										(batch.location.plane * 1293575405 >> 0 & 0xff) / 255.0F);
							} else {
								renderState.texParams.set(0.0F, 0.0F, 0.0F, 0.0F);
								renderState.tintColour.set(0.0F, 0.0F, 0.0F);
							}
							// Untextured batches keep type 11 and take the default case; textured
							// ones use their definition's layerB and blend setting.
							byte shaderType = 11;
							if (batch.textureId != -1) {
								EntityDefinition2 def = graphics.definitions.getDefinitionAt(batch.textureId, (byte) 0);
								shaderType = def.layerB;
								renderState.texture = graphics.textureLoader.loadTexture(def);
								renderState.setBlendMode(def.heightCode);
							} else
								renderState.texture = graphics.defaultTexture;
							graphics.bindVertexBuffer(1, batch.buffer);
							graphics.bindShapeGroup(shapeGroup);
							renderState.textureMatrix.setScaleDiagonal(1.0F / batch.scale, 1.0F / batch.scale,
									1.0F, 1.0F);
							renderState.width = batch.minIndex;
							renderState.height = batch.maxIndex - batch.minIndex + 1;
							renderState.bufferId = offset;
							renderState.handle = batch.writtenCount / 3;
							// Type 1 and type 7 copy entries 12 to 14 of the camera matrix into
							// the translation. Type 6 toggles depth testing on isValidState. Types
							// 2, 4, 8 and 9 may go through a shadow renderer.
							switch (shaderType) {
                                case 1 -> {
                                    renderState.translation.set(graphics.cameraMatrix.values[12],
                                            graphics.cameraMatrix.values[13], graphics.cameraMatrix.values[14]);
                                    if (graphics.instanced)
                                        renderState.setDepthWrite();
                                    else
                                        renderState.setCullMode(0);
                                }
                                case 2, 4, 8, 9 -> {
                                    // The shadow renderer is used only when shadows are enabled,
                                    // renderFlags has 0x8 and the renderer reports itself
                                    // available; type 2 uses the second renderer. The fields are
                                    // set from this batch's range, scale and texture, in
                                    // multiplied form.
                                    if (!graphics.shadowsDisabled && (renderFlags & 0x8) != 0
                                            && graphics.shadowRenderer.isAvailable((byte) 54)) {
                                        ShadowRenderer shadow = graphics.shadowRenderer;
                                        if (shaderType == 2)
                                            shadow = graphics.shadowRenderer2;
                                        shadow.worldMatrix.set(graphics.shadowBase);
                                        shadow.sectorScale.setScaleDiagonal(
                                                1.0F / (batch.scale * (batch.location.height * 138619629)),
                                                1.0F / (batch.scale * (batch.location.height * 138619629)),
                                                1.0F, 1.0F);
                                        shadow.lightOrigin.set(graphics.cameraMatrix.values[12],
                                                graphics.cameraMatrix.values[13], graphics.cameraMatrix.values[14]);
                                        shadow.timeScaleShift = (graphics.definitions
                                                .getDefinitionAt(batch.textureId, (byte) 0).timeScale
                                                * -505187031);
                                        shadow.sectorX = batch.minIndex * -1715651273;
                                        shadow.sectorY = (batch.maxIndex - batch.minIndex + 1)
                                                * 421943377;
                                        shadow.sectorZ = offset * -294476239;
                                        shadow.waveCount = batch.writtenCount / 3
                                                * -1082685739;
                                        shadow.uvParams.copy(renderState.texParams);
                                        shadow.tint.copy(renderState.tintColour);
                                        shadow.fogParams.copy(renderState.fogParams);
                                        shadow.fogColour.copy(renderState.fogColour);
                                        shadow.render((byte) -120);
                                    } else
                                        renderState.setTextureUnit(0);
                                }
                                // Type 6 sets depth testing from the negated isValidState result
                                // for the type itself.
                                case 6 -> renderState.setDepthTest(!AbstractLayerRenderer.isValidState(shaderType, (byte) 10));
                                case 7 -> {
                                    renderState.translation.set(graphics.cameraMatrix.values[12],
                                            graphics.cameraMatrix.values[13], graphics.cameraMatrix.values[14]);
                                    renderState.modelMatrix.setIdentity();
                                    renderState.samplerState = graphics.createSampler();
                                    renderState.setStencil(0);
                                }
                                default -> {
                                    if (graphics.instanced)
                                        renderState.begin();
                                    else
                                        renderState.setTextureUnit(0);
                                }
                            }
							offset += batch.writtenCount;
						}
					}
				}
			}
			// Overlays draw with blend mode 128 and lighting off. Fog colour is zeroed for them
			// and restored afterwards, so later draws see the original.
			if (!overlays.isSentinelOnly(-1640885176)) {
				graphics.setBlendMode(128);
				graphics.setLighting(false);
				Vector3 saved = new Vector3(renderState.fogColour);
				renderState.fogColour.set(0.0F, 0.0F, 0.0F);
				for (TerrainOverlay sub : (Iterable<TerrainOverlay>) overlays)
					sub.renderRegion(renderState, centerX, centerY, radius, mask, flag);
				renderState.fogColour.copy(saved);
			}
			// Decals rebind the shared vertex, colour and layout state, because the textured draws
			// left a batch buffer at slot 1. They use an identity projection with element 13 set
			// to -1.
			if (decalRenderer != null) {
				graphics.setBlendMode(1);
				graphics.bindVertexBuffer(0, vertexBuffer);
				graphics.bindVertexBuffer(1, colourBuffer);
				graphics.bindShapeGroup(shapeGroup);
				BlendMode projection = graphics.projection;
				projection.setIdentity();
				projection.elements[13] = -1.0F;
				renderState.setProjection(projection);
				decalRenderer.render(renderState, centerX, centerY, radius, mask, flag);
			}
		}
	}

	/**
	 * Same clamped height raise as updateTile; it only has effect before a build.
	 */
	@Override
	public void clearTile(int x, int y, int height) {
		int clampedX = Math.min(heightLevels.length - 1, Math.max(0, x));
		int clampedY = Math.min(heightLevels[clampedX].length - 1, Math.max(0, y));
		if ((heightLevels[clampedX][clampedY] & 0xff) < height)
			heightLevels[clampedX][clampedY] = (byte) height;
	}

	/**
	 * Same build pass as clearTiles. Calling it again after a build finds the released tables
	 * null.
	 */
	@Override
	public void resetAll() {
		if (faceTotal <= 0) {
			decalRenderer = null;
			releaseTerrainData();
		} else {
			// The smoothing weights and zero border are the same as in clearTiles.
			byte[][] smoothed = new byte[countX * 1347530465 + 1][countY * -192442045 + 1];
			for (int x = 1; x < countX * 1347530465; x++) {
				for (int y = 1; y < countY * -192442045; y++)
					smoothed[x][y] = (byte) ((heightLevels[x - 1][y] >> 2) + (heightLevels[x + 1][y] >> 3)
							+ (heightLevels[x][y - 1] >> 2) + (heightLevels[x][y + 1] >> 3)
							+ (heightLevels[x][y] >> 1));
			}
			allBatches = new ManagedNode[faceCache.countNodes(-1066301708)];
			faceCache.copyNodes(allBatches, (byte) 39);
			for (int i = 0; i < allBatches.length; i++)
				((VertexBuffer) allBatches[i]).mapBuffer(faceTotal);
			vertexStride = 20;
			if (vertexTexIndices != null)
				vertexStride += 4;
			if ((renderFlags & 0x7) != 0)
				vertexStride += 12;
			colourData = graphics.createBuffer(faceTotal * 4);
			geometryData = graphics.createBuffer(faceTotal * vertexStride);
			VertexBuffer[] faceSubs = new VertexBuffer[faceTotal];
			int bucketCount = DisplayUtils.clearSmearedBits(faceTotal / 4, -60087282);
			if (bucketCount < 1)
				bucketCount = 1;
			NodeHashTable faceTable = new NodeHashTable(bucketCount);
			VertexBuffer[] tileScratch = new VertexBuffer[maxFacesPerTile];
			for (int x = 0; x < countX * 1347530465; x++) {
				for (int y = 0; y < countY * -192442045; y++)
					buildTile(x, y, smoothed, tileScratch, faceTable, faceSubs);
			}
			for (int i = 0; i < vertexCount; i++) {
				VertexBuffer sub = faceSubs[i];
				if (sub != null)
					sub.clearAlpha(i);
			}
			for (int x = 0; x < countX * 1347530465; x++) {
				for (int y = 0; y < countY * -192442045; y++) {
					short[] tileFace = tileFaces[y * (countX * 1347530465) + x];
					if (tileFace != null) {
						int faceNum = 0;
						int cursor = 0;
						while (cursor < tileFace.length) {
							int ia = tileFace[cursor++] & 0xffff;
							int ib = tileFace[cursor++] & 0xffff;
							int ic = tileFace[cursor++] & 0xffff;
							VertexBuffer subA = faceSubs[ia];
							VertexBuffer subB = faceSubs[ib];
							VertexBuffer subC = faceSubs[ic];
							VertexBuffer best = null;
							if (subA != null) {
								subA.markFace(x, y, faceNum);
								best = subA;
							}
							if (subB != null) {
								subB.markFace(x, y, faceNum);
								if (best == null || subB.key * 8419215620318815229L < (best.key
										* 8419215620318815229L))
									best = subB;
							}
							if (subC != null) {
								subC.markFace(x, y, faceNum);
								if (best == null || subC.key * 8419215620318815229L < (best.key
										* 8419215620318815229L))
									best = subC;
							}
							if (best != null) {
								if (subA != null)
									best.clearAlpha(ia);
								if (subB != null)
									best.clearAlpha(ib);
								if (subC != null)
									best.clearAlpha(ic);
								best.markFace(x, y, faceNum);
							}
							faceNum++;
						}
					}
				}
			}
			visibleFaceCount = 0;
			for (int i = 0; i < allBatches.length; i++) {
				VertexBuffer sub = (VertexBuffer) allBatches[i];
				if (sub.setCount > 0)
					allBatches[visibleFaceCount++] = sub;
			}
			visibleFaces = new ManagedNode[visibleFaceCount];
			long[] sortKeys = new long[visibleFaceCount];
			for (int i = 0; i < visibleFaceCount; i++) {
				VertexBuffer sub = (VertexBuffer) allBatches[i];
				sortKeys[i] = sub.key * 8419215620318815229L;
				visibleFaces[i] = sub;
			}
			TwitchStreamUtil.sortLongsWithObjects(sortKeys, visibleFaces, (byte) -60);
			uploadBuffers();
		}
	}

	/**
	 * Projects as in canPlaceAt and returns the grid's canPlace answer.
	 */
	@Override
	public boolean hasObjectAt(ShadowMask object, int x, int height, int y, int extra, boolean flag) {
		if (decalRenderer == null || object == null)
			return false;
		int sx = x - (height * graphics.skewX >> 8) >> graphics.projShift;
		int sy = y - (height * graphics.skewY >> 8) >> graphics.projShift;
		return decalRenderer.canPlace(object, sx, sy);
	}

	/**
	 * Same window gather and two-path terrain draw as markAreaWalkable, followed by overlays and
	 * decals.
	 */
	@Override
	public void flagAreaBlocked(int centerX, int centerY, int radius, boolean[][] mask, boolean flag, int graphicsLevel) {
		// Nothing is drawn before a successful build, since visibleFaces is still null.
		if (visibleFaces != null) {
			int size = radius + radius + 1;
			int area = size * size;
			if (tileIndices.length < area)
				tileIndices = new int[area];
			int minX = centerX - radius;
			int baseX = minX;
			if (minX < 0)
				minX = 0;
			int minY = centerY - radius;
			int baseY = minY;
			if (minY < 0)
				minY = 0;
			int maxX = centerX + radius;
			if (maxX > countX * 1347530465 - 1)
				maxX = countX * 1347530465 - 1;
			int maxY = centerY + radius;
			if (maxY > countY * -192442045 - 1)
				maxY = countY * -192442045 - 1;
			visibleTileCount = 0;
			for (int gx = minX; gx <= maxX; gx++) {
				boolean[] row = mask[gx - baseX];
				for (int gy = minY; gy <= maxY; gy++) {
					if (row[gy - baseY])
						tileIndices[visibleTileCount++] = gy * (countX * 1347530465) + gx;
				}
			}
			ByteBuffer scratchBuffer = graphics.scratch;
			scratchBuffer.clear();
			for (int gx = 0; gx < visibleFaces.length; gx++)
				((VertexBuffer) visibleFaces[gx]).writeVertices(tileIndices, visibleTileCount);
			int position = scratchBuffer.position();
			AbstractGraphicsState renderState = graphics.renderState;
			graphics.prepareDraw();
			if (graphics.fogCount > 0) {
				renderState.fogColour.set((graphics.fogColourRGB >> 16 & 0xff) / 255.0F,
						(graphics.fogColourRGB >> 8 & 0xff) / 255.0F,
						(graphics.fogColourRGB >> 0 & 0xff) / 255.0F);
				renderState.fogParams.set(0.0F, 0.0F, 1.0F, -graphics.fogStart);
				renderState.fogParams.multiply(graphics.fogMatrix);
				renderState.fogParams.scale(1.0F / (graphics.fogEnd - graphics.fogStart));
			} else {
				renderState.fogParams.set(0.0F, 0.0F, 0.0F, 0.0F);
				renderState.fogColour.set(0.0F, 0.0F, 0.0F);
			}
			if (position != 0) {
				IndexBuffer indexBuffer = graphics.makeIndexBuffer(position / 2);
				indexBuffer.upload(0, position, graphics.bufferUsage);
				graphics.bindVertexBuffer(0, vertexBuffer);
				graphics.bindIndexBuffer(indexBuffer);
				renderState.setProjection(BlendMode.IDENTITY);
				if ((renderFlags & 0x7) == 0) {
					int offset = 0;
					for (int j = 0; j < visibleFaces.length; j++) {
						VertexBuffer batch = (VertexBuffer) visibleFaces[j];
						if (batch.writtenCount != 0) {
							if (graphics.instanced) {
								graphics.setObjectOrigin(0, batch.location);
								renderState.texParams.set(0.0F, 1.0F, 0.0F, graphics.heightOffset
										+ batch.location.y * 848949337 / 255.0F * (batch.location.x * 968766153));
								renderState.texParams.scale(1.0F / (batch.location.x * 968766153));
								renderState.tintColour.set((batch.location.plane * 1293575405 >> 16 & 0xff) / 255.0F,
										(batch.location.plane * 1293575405 >> 8 & 0xff) / 255.0F,
										(batch.location.plane * 1293575405 >> 0 & 0xff) / 255.0F);
							} else {
								renderState.texParams.set(0.0F, 0.0F, 0.0F, 0.0F);
								renderState.tintColour.set(0.0F, 0.0F, 0.0F);
							}
							boolean transparent = false;
							if (batch.textureId != -1) {
								EntityDefinition2 def = graphics.definitions.getDefinitionAt(batch.textureId, (byte) 0);
								renderState.texture = graphics.textureLoader.loadTexture(def);
								transparent = !AbstractLayerRenderer.isValidState(def.layerB, (byte) 32);
							} else
								renderState.texture = graphics.defaultTexture;
							graphics.bindVertexBuffer(1, batch.buffer);
							graphics.bindShapeGroup(shapeGroup);
							renderState.textureMatrix.setScaleDiagonal(1.0F / batch.scale, 1.0F / batch.scale,
									1.0F, 1.0F);
							renderState.width = batch.minIndex;
							renderState.height = batch.maxIndex - batch.minIndex + 1;
							renderState.bufferId = offset;
							renderState.handle = batch.writtenCount / 3;
							renderState.setDepthTest(transparent);
							offset += batch.writtenCount;
						}
					}
				} else {
					renderState.lightDirection.set(graphics.lightVector[0], graphics.lightVector[1],
							graphics.lightVector[2]);
					renderState.diffuseColour.set(graphics.diffuseHi * graphics.lightRed,
							graphics.diffuseHi * graphics.lightGreen, graphics.diffuseHi * graphics.lightBlue);
					renderState.shadowColour.set(-graphics.diffuseLo * graphics.lightRed,
							-graphics.diffuseLo * graphics.lightGreen, -graphics.diffuseLo * graphics.lightBlue);
					renderState.lightColour.set(graphics.ambient * graphics.lightRed,
							graphics.ambient * graphics.lightGreen, graphics.ambient * graphics.lightBlue);
					int offset = 0;
					for (int j = 0; j < visibleFaces.length; j++) {
						VertexBuffer batch = (VertexBuffer) visibleFaces[j];
						if (batch.writtenCount > 0) {
							if (graphics.instanced) {
								graphics.setObjectOrigin(0, batch.location);
								float texScale = 0.15F;
								renderState.texParams.set(0.0F,
										1.0F / (batch.location.x * 968766153 * texScale),
										0.0F, 256.0F / (batch.location.x * 968766153 * texScale));
								renderState.tintColour.set((batch.location.plane * 1293575405 >> 16 & 0xff) / 255.0F,
										(batch.location.plane * 1293575405 >> 8 & 0xff) / 255.0F,
										(batch.location.plane * 1293575405 >> 0 & 0xff) / 255.0F);
							} else {
								renderState.texParams.set(0.0F, 0.0F, 0.0F, 0.0F);
								renderState.tintColour.set(0.0F, 0.0F, 0.0F);
							}
							byte shaderType = 11;
							if (batch.textureId != -1) {
								EntityDefinition2 def = graphics.definitions.getDefinitionAt(batch.textureId, (byte) 0);
								shaderType = def.layerB;
								renderState.texture = graphics.textureLoader.loadTexture(def);
								renderState.setBlendMode(def.heightCode);
							} else
								renderState.texture = graphics.defaultTexture;
							graphics.bindVertexBuffer(1, batch.buffer);
							graphics.bindShapeGroup(shapeGroup);
							renderState.textureMatrix.setScaleDiagonal(1.0F / batch.scale, 1.0F / batch.scale,
									1.0F, 1.0F);
							renderState.width = batch.minIndex;
							renderState.height = batch.maxIndex - batch.minIndex + 1;
							renderState.bufferId = offset;
							renderState.handle = batch.writtenCount / 3;
							switch (shaderType) {
                                case 1 -> {
                                    renderState.translation.set(graphics.cameraMatrix.values[12],
                                            graphics.cameraMatrix.values[13], graphics.cameraMatrix.values[14]);
                                    if (graphics.instanced)
                                        renderState.setDepthWrite();
                                    else
                                        renderState.setCullMode(0);
                                }
                                case 2, 4, 8, 9 -> {
                                    if (!graphics.shadowsDisabled && (renderFlags & 0x8) != 0
                                            && graphics.shadowRenderer.isAvailable((byte) 117)) {
                                        ShadowRenderer shadow = graphics.shadowRenderer;
                                        if (shaderType == 2)
                                            shadow = graphics.shadowRenderer2;
                                        shadow.worldMatrix.set(graphics.shadowBase);
                                        shadow.sectorScale.setScaleDiagonal(
                                                1.0F / (batch.scale * (batch.location.height * 138619629)),
                                                1.0F / (batch.scale * (batch.location.height * 138619629)),
                                                1.0F, 1.0F);
                                        shadow.lightOrigin.set(graphics.cameraMatrix.values[12],
                                                graphics.cameraMatrix.values[13], graphics.cameraMatrix.values[14]);
                                        shadow.timeScaleShift = (graphics.definitions
                                                .getDefinitionAt(batch.textureId, (byte) 0).timeScale
                                                * -505187031);
                                        shadow.sectorX = batch.minIndex * -1715651273;
                                        shadow.sectorY = (batch.maxIndex - batch.minIndex + 1)
                                                * 421943377;
                                        shadow.sectorZ = offset * -294476239;
                                        shadow.waveCount = batch.writtenCount / 3
                                                * -1082685739;
                                        shadow.uvParams.copy(renderState.texParams);
                                        shadow.tint.copy(renderState.tintColour);
                                        shadow.fogParams.copy(renderState.fogParams);
                                        shadow.fogColour.copy(renderState.fogColour);
                                        shadow.render((byte) -119);
                                    } else
                                        renderState.setTextureUnit(0);
                                }
                                case 6 -> renderState.setDepthTest(!AbstractLayerRenderer.isValidState(shaderType, (byte) 108));
                                case 7 -> {
                                    renderState.translation.set(graphics.cameraMatrix.values[12],
                                            graphics.cameraMatrix.values[13], graphics.cameraMatrix.values[14]);
                                    renderState.modelMatrix.setIdentity();
                                    renderState.samplerState = graphics.createSampler();
                                    renderState.setStencil(0);
                                }
                                default -> {
                                    if (graphics.instanced)
                                        renderState.begin();
                                    else
                                        renderState.setTextureUnit(0);
                                }
                            }
							offset += batch.writtenCount;
						}
					}
				}
			}
			if (!overlays.isSentinelOnly(-1366628786)) {
				graphics.setBlendMode(128);
				graphics.setLighting(false);
				Vector3 saved = new Vector3(renderState.fogColour);
				renderState.fogColour.set(0.0F, 0.0F, 0.0F);
				for (TerrainOverlay sub : (Iterable<TerrainOverlay>) overlays)
					sub.renderRegion(renderState, centerX, centerY, radius, mask, flag);
				renderState.fogColour.copy(saved);
			}
			if (decalRenderer != null) {
				graphics.setBlendMode(1);
				graphics.bindVertexBuffer(0, vertexBuffer);
				graphics.bindVertexBuffer(1, colourBuffer);
				graphics.bindShapeGroup(shapeGroup);
				BlendMode projection = graphics.projection;
				projection.setIdentity();
				projection.elements[13] = -1.0F;
				renderState.setProjection(projection);
				decalRenderer.render(renderState, centerX, centerY, radius, mask, flag);
			}
		}
	}

	/**
	 * Same clamped height raise as updateTile, keeping the larger of the stored and given level.
	 */
	@Override
	public void removeTile(int x, int y, int height) {
		int clampedX = Math.min(heightLevels.length - 1, Math.max(0, x));
		int clampedY = Math.min(heightLevels[clampedX].length - 1, Math.max(0, y));
		if ((heightLevels[clampedX][clampedY] & 0xff) < height)
			heightLevels[clampedX][clampedY] = (byte) height;
	}

	/**
	 * Projects as in canPlaceAt and removes the object from the decal grid at that point.
	 */
	@Override
	public void dropObject(ShadowMask object, int x, int height, int y, int extra, boolean flag) {
		if (decalRenderer != null && object != null) {
			int sx = x - (height * graphics.skewX >> 8) >> graphics.projShift;
			int sy = y - (height * graphics.skewY >> 8) >> graphics.projShift;
			decalRenderer.remove(object, sx, sy);
		}
	}

	/**
	 * Same as attachObject: it returns a mask of the tile's triangles, or null for a tile without
	 * the drawable flag.
	 */
	@Override
	public ShadowMask detachObject(int x, int y, ShadowMask object) {
		if ((tileFlags[x][y] & drawableFlag) == 0)
			return null;
		int size = tileSize * 880434465 >> graphics.projShift;
		ToolkitRasterMask cached = (ToolkitRasterMask) object;
		ToolkitRasterMask target;
		if (cached != null && cached.hasCapacity(size, size)) {
			target = cached;
			target.clearMask();
		} else
			target = new ShadowPatch(graphics, size, size);
		target.setExtent(0, 0, size, size);
		rasterizeTileFaces(target, x, y);
		return target;
	}

	/**
	 * Sets up empty per-tile tables, computes corner normals from heightSamples and the height
	 * range from the superclass heights, and creates the batch cache. With renderFlags 0x10 it
	 * also creates the decal grid. heightSamples must be at least one larger than the tile count
	 * in each direction.
	 */
	BatchedHeightMap(RenderToolkit graphics, int cacheFlags, int renderFlags, int tilesX, int tilesY, int[][] cornerHeights,
			int[][] heightSamples, int heightScale) {
		super(tilesX, tilesY, heightScale, cornerHeights);
		// Both scratch arrays start at one element and grow on demand.
		screenY = new int[1];
		tileIndices = new int[1];
		this.graphics = graphics;
		// Sharing happens on a grid four times finer than the tile step; see tileMask.
		shiftLevel = tileShift * 478099757 - 2;
		tileMask = 1 << shiftLevel;
		this.cacheFlags = cacheFlags;
		this.renderFlags = renderFlags;
		vertexOffsets = new int[tilesX][tilesY][];
		tileSubs = new VertexBuffer[tilesX][tilesY][];
		vertexXs = new int[tilesX][tilesY][];
		vertexZs = new int[tilesX][tilesY][];
		faceColours = new int[tilesX][tilesY][];
		faceAltColours = new int[tilesX][tilesY][];
		tileFaces = new short[tilesX * tilesY][];
		tileFlags = new byte[tilesX][tilesY];
		heightLevels = new byte[tilesX + 1][tilesY + 1];
		normalX = new float[countX * 1347530465 + 1][countY * -192442045 + 1];
		normalY = new float[countX * 1347530465 + 1][countY * -192442045 + 1];
		normalZ = new float[countX * 1347530465 + 1][countY * -192442045 + 1];
		// Walks every corner, including the far edges, so heights must have one more entry than
		// the tile count each way.
		for (int y = 0; y <= countY * -192442045; y++) {
			for (int x = 0; x <= countX * 1347530465; x++) {
				int h = heights[x][y];
				if (h < minHeight)
					minHeight = h;
				if (h > maxHeight)
					maxHeight = h;
				// Normals use central differences, so only interior corners get one; border
				// normals stay zero.
				if (x > 0 && y > 0 && x < countX * 1347530465 && y < countY * -192442045) {
					int dx = heightSamples[x + 1][y] - heightSamples[x - 1][y];
					int dy = heightSamples[x][y + 1] - heightSamples[x][y - 1];
					// The normal is (dx, -2 * heightScale, dy) normalised. Flat ground gives (0,
					// -1, 0), and dx 6 with heightScale 4 gives length 10 and (0.6, -0.8, 0).
					float invLen = (float) (1.0 / Math
							.sqrt(dx * dx + 4 * heightScale * heightScale + dy * dy));
					normalX[x][y] = dx * invLen;
					normalY[x][y] = -heightScale * 2 * invLen;
					normalZ[x][y] = dy * invLen;
				}
			}
		}
		// Widening the range by one on each side keeps the divisor in the mask-fill projection
		// non-zero.
		minHeight -= 1.0F;
		maxHeight += 1.0F;
		// The cache starts with 128 buckets whatever the map size; each bucket chain can hold
		// several batches.
		faceCache = new NodeHashTable(128);
		if ((this.renderFlags & 0x10) != 0)
			decalRenderer = new TerrainGrid(this.graphics, this);
	}

	/**
	 * Projects as in canPlaceAt and inserts the object into the decal grid.
	 */
	@Override
	public void linkObject(ShadowMask object, int x, int height, int y, int extra, boolean flag) {
		if (decalRenderer != null && object != null) {
			int sx = x - (height * graphics.skewX >> 8) >> graphics.projShift;
			int sy = y - (height * graphics.skewY >> 8) >> graphics.projShift;
			decalRenderer.insert(object, sx, sy);
		}
	}

	/**
	 * Projects as in canPlaceAt and inserts the object into the decal grid; nothing happens
	 * without a grid or object.
	 */
	@Override
	public void addObject(ShadowMask object, int x, int height, int y, int extra, boolean flag) {
		if (decalRenderer != null && object != null) {
			int sx = x - (height * graphics.skewX >> 8) >> graphics.projShift;
			int sy = y - (height * graphics.skewY >> 8) >> graphics.projShift;
			decalRenderer.insert(object, sx, sy);
		}
	}

	@Override
	public void removeObject(ShadowMask object, int x, int height, int y, int extra, boolean flag) {
		if (decalRenderer != null && object != null) {
			int sx = x - (height * graphics.skewX >> 8) >> graphics.projShift;
			int sy = y - (height * graphics.skewY >> 8) >> graphics.projShift;
			decalRenderer.insert(object, sx, sy);
		}
	}

	/**
	 * Stores a tile exactly as renderTileLit does.
	 */
	@Override
	public void renderTileFlat(int tileX, int tileY, int[] vertexX, int[] vertexOffset, int[] vertexZ, int[] vertexTex,
			int[] faceColour, int[] faceAltColour, int[] faceTexture, int[] faceScale, Location location,
			boolean drawable) {
		JvmVendorInfo definitions = graphics.definitions;
		if (vertexTex != null && vertexTexIndices == null)
			vertexTexIndices = new int[countX * 1347530465][countY * -192442045][];
		if (vertexOffset != null && vertexOffsets == null)
			vertexOffsets = new int[countX * 1347530465][countY * -192442045][];
		vertexXs[tileX][tileY] = vertexX;
		vertexZs[tileX][tileY] = vertexZ;
		faceColours[tileX][tileY] = faceColour;
		faceAltColours[tileX][tileY] = faceAltColour;
		if (vertexTexIndices != null)
			vertexTexIndices[tileX][tileY] = vertexTex;
		if (vertexOffsets != null)
			vertexOffsets[tileX][tileY] = vertexOffset;
		VertexBuffer[] subs = tileSubs[tileX][tileY] = new VertexBuffer[faceColour.length];
		for (int f = 0; f < faceColour.length; f++) {
			int textureId = faceTexture[f];
			int scale = faceScale[f];
			if ((renderFlags & 0x20) != 0 && textureId != -1
					&& definitions.getDefinitionAt(textureId, (byte) 0).modeFirst) {
				scale = 128;
				textureId = -1;
			}
			long key = (long) (location.y * 848949337) << 48 | (long) (location.x * 968766153) << 42
					| (long) (location.plane * 1293575405) << 28 | scale << 14 | textureId;
			ManagedNode existing;
			for (existing = faceCache.getNode(key); existing != null;
					existing = faceCache.nextSameKey(1189175620)) {
				VertexBuffer sub = (VertexBuffer) existing;
				if (sub.textureId == textureId && sub.scale == scale && sub.location.isSameAs(location, -1716080008))
					break;
			}
			if (existing == null) {
				subs[f] = new VertexBuffer(this, textureId, scale, location);
				faceCache.insert(subs[f], key);
			} else
				subs[f] = (VertexBuffer) existing;
		}
		if (drawable == true)
			tileFlags[tileX][tileY] |= drawableFlag;
		if (faceColour.length > maxFacesPerTile)
			maxFacesPerTile = faceColour.length;
		faceTotal += faceColour.length;
	}

	@Override
	public void unlinkObject(ShadowMask object, int x, int height, int y, int extra, boolean flag) {
		if (decalRenderer != null && object != null) {
			int sx = x - (height * graphics.skewX >> 8) >> graphics.projShift;
			int sy = y - (height * graphics.skewY >> 8) >> graphics.projShift;
			decalRenderer.insert(object, sx, sy);
		}
	}

	/**
	 * Projects as in canPlaceAt and returns the grid's canPlace answer.
	 */
	@Override
	public boolean checkSpace(ShadowMask object, int x, int height, int y, int extra, boolean flag) {
		if (decalRenderer == null || object == null)
			return false;
		int sx = x - (height * graphics.skewX >> 8) >> graphics.projShift;
		int sy = y - (height * graphics.skewY >> 8) >> graphics.projShift;
		return decalRenderer.canPlace(object, sx, sy);
	}

	/**
	 * Same window gather and two-path terrain draw as markAreaWalkable.
	 */
	@Override
	public void flagTerrainArea(int centerX, int centerY, int radius, boolean[][] mask, boolean flag,
			int graphicsLevel) {
		if (visibleFaces != null) {
			int size = radius + radius + 1;
			int area = size * size;
			if (tileIndices.length < area)
				tileIndices = new int[area];
			int minX = centerX - radius;
			int baseX = minX;
			if (minX < 0)
				minX = 0;
			int minY = centerY - radius;
			int baseY = minY;
			if (minY < 0)
				minY = 0;
			int maxX = centerX + radius;
			if (maxX > countX * 1347530465 - 1)
				maxX = countX * 1347530465 - 1;
			int maxY = centerY + radius;
			if (maxY > countY * -192442045 - 1)
				maxY = countY * -192442045 - 1;
			visibleTileCount = 0;
			for (int gx = minX; gx <= maxX; gx++) {
				boolean[] row = mask[gx - baseX];
				for (int gy = minY; gy <= maxY; gy++) {
					if (row[gy - baseY])
						tileIndices[visibleTileCount++] = gy * (countX * 1347530465) + gx;
				}
			}
			ByteBuffer scratchBuffer = graphics.scratch;
			scratchBuffer.clear();
			for (int gx = 0; gx < visibleFaces.length; gx++)
				((VertexBuffer) visibleFaces[gx]).writeVertices(tileIndices, visibleTileCount);
			int position = scratchBuffer.position();
			AbstractGraphicsState renderState = graphics.renderState;
			graphics.prepareDraw();
			if (graphics.fogCount > 0) {
				renderState.fogColour.set((graphics.fogColourRGB >> 16 & 0xff) / 255.0F,
						(graphics.fogColourRGB >> 8 & 0xff) / 255.0F,
						(graphics.fogColourRGB >> 0 & 0xff) / 255.0F);
				renderState.fogParams.set(0.0F, 0.0F, 1.0F, -graphics.fogStart);
				renderState.fogParams.multiply(graphics.fogMatrix);
				renderState.fogParams.scale(1.0F / (graphics.fogEnd - graphics.fogStart));
			} else {
				renderState.fogParams.set(0.0F, 0.0F, 0.0F, 0.0F);
				renderState.fogColour.set(0.0F, 0.0F, 0.0F);
			}
			if (position != 0) {
				IndexBuffer indexBuffer = graphics.makeIndexBuffer(position / 2);
				indexBuffer.upload(0, position, graphics.bufferUsage);
				graphics.bindVertexBuffer(0, vertexBuffer);
				graphics.bindIndexBuffer(indexBuffer);
				renderState.setProjection(BlendMode.IDENTITY);
				if ((renderFlags & 0x7) == 0) {
					int offset = 0;
					for (int j = 0; j < visibleFaces.length; j++) {
						VertexBuffer batch = (VertexBuffer) visibleFaces[j];
						if (batch.writtenCount != 0) {
							if (graphics.instanced) {
								graphics.setObjectOrigin(0, batch.location);
								renderState.texParams.set(0.0F, 1.0F, 0.0F, graphics.heightOffset
										+ batch.location.y * 848949337 / 255.0F * (batch.location.x * 968766153));
								renderState.texParams.scale(1.0F / (batch.location.x * 968766153));
								renderState.tintColour.set((batch.location.plane * 1293575405 >> 16 & 0xff) / 255.0F,
										(batch.location.plane * 1293575405 >> 8 & 0xff) / 255.0F,
										(batch.location.plane * 1293575405 >> 0 & 0xff) / 255.0F);
							} else {
								renderState.texParams.set(0.0F, 0.0F, 0.0F, 0.0F);
								renderState.tintColour.set(0.0F, 0.0F, 0.0F);
							}
							boolean transparent = false;
							if (batch.textureId != -1) {
								EntityDefinition2 def = graphics.definitions.getDefinitionAt(batch.textureId, (byte) 0);
								renderState.texture = graphics.textureLoader.loadTexture(def);
								transparent = !AbstractLayerRenderer.isValidState(def.layerB, (byte) 61);
							} else
								renderState.texture = graphics.defaultTexture;
							graphics.bindVertexBuffer(1, batch.buffer);
							graphics.bindShapeGroup(shapeGroup);
							renderState.textureMatrix.setScaleDiagonal(1.0F / batch.scale, 1.0F / batch.scale,
									1.0F, 1.0F);
							renderState.width = batch.minIndex;
							renderState.height = batch.maxIndex - batch.minIndex + 1;
							renderState.bufferId = offset;
							renderState.handle = batch.writtenCount / 3;
							renderState.setDepthTest(transparent);
							offset += batch.writtenCount;
						}
					}
				} else {
					renderState.lightDirection.set(graphics.lightVector[0], graphics.lightVector[1],
							graphics.lightVector[2]);
					renderState.diffuseColour.set(graphics.diffuseHi * graphics.lightRed,
							graphics.diffuseHi * graphics.lightGreen, graphics.diffuseHi * graphics.lightBlue);
					renderState.shadowColour.set(-graphics.diffuseLo * graphics.lightRed,
							-graphics.diffuseLo * graphics.lightGreen, -graphics.diffuseLo * graphics.lightBlue);
					renderState.lightColour.set(graphics.ambient * graphics.lightRed,
							graphics.ambient * graphics.lightGreen, graphics.ambient * graphics.lightBlue);
					int offset = 0;
					for (int j = 0; j < visibleFaces.length; j++) {
						VertexBuffer batch = (VertexBuffer) visibleFaces[j];
						if (batch.writtenCount > 0) {
							if (graphics.instanced) {
								graphics.setObjectOrigin(0, batch.location);
								float texScale = 0.15F;
								renderState.texParams.set(0.0F,
										1.0F / (batch.location.x * 968766153 * texScale),
										0.0F, 256.0F / (batch.location.x * 968766153 * texScale));
								renderState.tintColour.set((batch.location.plane * 1293575405 >> 16 & 0xff) / 255.0F,
										(batch.location.plane * 1293575405 >> 8 & 0xff) / 255.0F,
										(batch.location.plane * 1293575405 >> 0 & 0xff) / 255.0F);
							} else {
								renderState.texParams.set(0.0F, 0.0F, 0.0F, 0.0F);
								renderState.tintColour.set(0.0F, 0.0F, 0.0F);
							}
							byte shaderType = 11;
							if (batch.textureId != -1) {
								EntityDefinition2 def = graphics.definitions.getDefinitionAt(batch.textureId, (byte) 0);
								shaderType = def.layerB;
								renderState.texture = graphics.textureLoader.loadTexture(def);
								renderState.setBlendMode(def.heightCode);
							} else
								renderState.texture = graphics.defaultTexture;
							graphics.bindVertexBuffer(1, batch.buffer);
							graphics.bindShapeGroup(shapeGroup);
							renderState.textureMatrix.setScaleDiagonal(1.0F / batch.scale, 1.0F / batch.scale,
									1.0F, 1.0F);
							renderState.width = batch.minIndex;
							renderState.height = batch.maxIndex - batch.minIndex + 1;
							renderState.bufferId = offset;
							renderState.handle = batch.writtenCount / 3;
							switch (shaderType) {
                                case 1 -> {
                                    renderState.translation.set(graphics.cameraMatrix.values[12],
                                            graphics.cameraMatrix.values[13], graphics.cameraMatrix.values[14]);
                                    if (graphics.instanced)
                                        renderState.setDepthWrite();
                                    else
                                        renderState.setCullMode(0);
                                }
                                case 2, 4, 8, 9 -> {
                                    if (!graphics.shadowsDisabled && (renderFlags & 0x8) != 0
                                            && graphics.shadowRenderer.isAvailable((byte) 18)) {
                                        ShadowRenderer shadow = graphics.shadowRenderer;
                                        if (shaderType == 2)
                                            shadow = graphics.shadowRenderer2;
                                        shadow.worldMatrix.set(graphics.shadowBase);
                                        shadow.sectorScale.setScaleDiagonal(
                                                1.0F / (batch.scale * (batch.location.height * 138619629)),
                                                1.0F / (batch.scale * (batch.location.height * 138619629)),
                                                1.0F, 1.0F);
                                        shadow.lightOrigin.set(graphics.cameraMatrix.values[12],
                                                graphics.cameraMatrix.values[13], graphics.cameraMatrix.values[14]);
                                        shadow.timeScaleShift = (graphics.definitions
                                                .getDefinitionAt(batch.textureId, (byte) 0).timeScale
                                                * -505187031);
                                        shadow.sectorX = batch.minIndex * -1715651273;
                                        shadow.sectorY = (batch.maxIndex - batch.minIndex + 1)
                                                * 421943377;
                                        shadow.sectorZ = offset * -294476239;
                                        shadow.waveCount = batch.writtenCount / 3
                                                * -1082685739;
                                        shadow.uvParams.copy(renderState.texParams);
                                        shadow.tint.copy(renderState.tintColour);
                                        shadow.fogParams.copy(renderState.fogParams);
                                        shadow.fogColour.copy(renderState.fogColour);
                                        shadow.render((byte) -57);
                                    } else
                                        renderState.setTextureUnit(0);
                                }
                                case 6 -> renderState.setDepthTest(!AbstractLayerRenderer.isValidState(shaderType, (byte) 20));
                                case 7 -> {
                                    renderState.translation.set(graphics.cameraMatrix.values[12],
                                            graphics.cameraMatrix.values[13], graphics.cameraMatrix.values[14]);
                                    renderState.modelMatrix.setIdentity();
                                    renderState.samplerState = graphics.createSampler();
                                    renderState.setStencil(0);
                                }
                                default -> {
                                    if (graphics.instanced)
                                        renderState.begin();
                                    else
                                        renderState.setTextureUnit(0);
                                }
                            }
							offset += batch.writtenCount;
						}
					}
				}
			}
			if (!overlays.isSentinelOnly(-1406527442)) {
				graphics.setBlendMode(128);
				graphics.setLighting(false);
				Vector3 saved = new Vector3(renderState.fogColour);
				renderState.fogColour.set(0.0F, 0.0F, 0.0F);
				for (TerrainOverlay sub : (Iterable<TerrainOverlay>) overlays)
					sub.renderRegion(renderState, centerX, centerY, radius, mask, flag);
				renderState.fogColour.copy(saved);
			}
			if (decalRenderer != null) {
				graphics.setBlendMode(1);
				graphics.bindVertexBuffer(0, vertexBuffer);
				graphics.bindVertexBuffer(1, colourBuffer);
				graphics.bindShapeGroup(shapeGroup);
				BlendMode projection = graphics.projection;
				projection.setIdentity();
				projection.elements[13] = -1.0F;
				renderState.setProjection(projection);
				decalRenderer.render(renderState, centerX, centerY, radius, mask, flag);
			}
		}
	}

	/**
	 * Like fillObjectBounds, it links a new overlay at the front of the ring.
	 */
	@Override
	public void applyBounds(TransitionNode object, int[] bounds) {
		overlays.linkFirst(new TerrainOverlay(graphics, this, object, bounds), (byte) -89);
	}

	/**
	 * Projects as in canPlaceAt and removes the object from the decal grid.
	 */
	@Override
	public void eraseObject(ShadowMask object, int x, int height, int y, int extra, boolean flag) {
		if (decalRenderer != null && object != null) {
			int sx = x - (height * graphics.skewX >> 8) >> graphics.projShift;
			int sy = y - (height * graphics.skewY >> 8) >> graphics.projShift;
			decalRenderer.remove(object, sx, sy);
		}
	}

	@Override
	public void moveObject(ShadowMask object, int x, int height, int y, int extra, boolean flag) {
		if (decalRenderer != null && object != null) {
			int sx = x - (height * graphics.skewX >> 8) >> graphics.projShift;
			int sy = y - (height * graphics.skewY >> 8) >> graphics.projShift;
			decalRenderer.remove(object, sx, sy);
		}
	}

	/**
	 * Same upload steps as uploadBuffers. It needs filled staging buffers and releases the build
	 * data at the end.
	 */
	void uploadBuffersAlt() {
		colourBuffer = graphics.createVertexBuffer(false);
		colourBuffer.isSolid(vertexCount * 4, 4);
		colourBuffer.upload(0, vertexCount * 4, graphics.wrapData(colourData));
		vertexBuffer = graphics.createVertexBuffer(false);
		vertexBuffer.isSolid(vertexCount * vertexStride, vertexStride);
		vertexBuffer.upload(0, vertexCount * vertexStride, graphics.wrapData(geometryData));
		colourData.clear();
		colourData = null;
		geometryData.clear();
		geometryData = null;
		if ((renderFlags & 0x7) != 0) {
			if (vertexTexIndices != null)
				shapeGroup = graphics
						.createShapeGroup(new PackedComponentList[] {
								new PackedComponentList(new VertexAttribute[] { VertexAttribute.POSITION,
										VertexAttribute.TEXCOORD, VertexAttribute.ATTRIBUTE_3,
										VertexAttribute.NORMAL }),
								new PackedComponentList(VertexAttribute.COLOUR) });
			else
				shapeGroup = graphics
						.createShapeGroup(new PackedComponentList[] {
								new PackedComponentList(new VertexAttribute[] { VertexAttribute.POSITION,
										VertexAttribute.TEXCOORD, VertexAttribute.NORMAL }),
								new PackedComponentList(VertexAttribute.COLOUR) });
		} else if (vertexTexIndices != null)
			shapeGroup = graphics.createShapeGroup(new PackedComponentList[] {
					new PackedComponentList(new VertexAttribute[] { VertexAttribute.POSITION, VertexAttribute.TEXCOORD,
							VertexAttribute.ATTRIBUTE_3 }),
					new PackedComponentList(VertexAttribute.COLOUR) });
		else
			shapeGroup = graphics.createShapeGroup(new PackedComponentList[] {
					new PackedComponentList(new VertexAttribute[] { VertexAttribute.POSITION, VertexAttribute.TEXCOORD }),
					new PackedComponentList(VertexAttribute.COLOUR) });
		for (int i = 0; i < visibleFaceCount; i++)
			((VertexBuffer) allBatches[i]).uploadBuffer(vertexCount);
		if (decalRenderer != null)
			decalRenderer.rebuild();
		releaseTerrainData();
	}

	/**
	 * Same clamped height raise as updateTile.
	 */
	@Override
	public void clearTileAlt(int x, int y, int height) {
		int clampedX = Math.min(heightLevels.length - 1, Math.max(0, x));
		int clampedY = Math.min(heightLevels[clampedX].length - 1, Math.max(0, y));
		if ((heightLevels[clampedX][clampedY] & 0xff) < height)
			heightLevels[clampedX][clampedY] = (byte) height;
	}

	/**
	 * Same releases as releaseTerrainData, with the same cacheFlags 0x2 rule.
	 */
	void releaseLandscapeData() {
		if ((cacheFlags & 0x2) == 0) {
			vertexZs = (int[][][]) null;
			vertexXs = (int[][][]) null;
			faceColours = (int[][][]) null;
		}
		vertexTexIndices = (int[][][]) null;
		faceAltColours = (int[][][]) null;
		vertexOffsets = (int[][][]) null;
		tileSubs = (VertexBuffer[][][]) null;
		heightLevels = (byte[][]) null;
		faceCache = null;
		allBatches = null;
		normalZ = (float[][]) null;
		normalY = (float[][]) null;
		normalX = (float[][]) null;
	}
}
