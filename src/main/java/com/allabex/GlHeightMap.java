/*
 * Builds and draws a GPU terrain mesh over a tile grid. Tiles are fed one at a time through the
 * renderTile* methods, which store each tile's corner positions, colours and aux data and give
 * every corner a VertexBuffer layer looked up by location, scale and texture id; the
 * renderTileBlend, renderTileDetail and renderTileOverlay variants first expand indexed faces into
 * flat corner lists. A single build call (resetRenderState, resetAll or clearTiles) then smooths
 * the tile light, computes corner colours and normals, shares vertices, writes one interleaved
 * vertex stream, uploads it and drops the build-only arrays. After that, the region methods draw
 * the layers, shadow meshes and chunk grid around a centre tile, fillBlockedMask and flagCollision
 * draw the indices of visible tiles in a flat top-down pass, and the mask methods project shadow
 * masks onto the chunk grid.
 */
package com.allabex;

import jaclib.memory.Stream;
import jaclib.memory.heap.NativeHeapBuffer;

import prinevio.OpenGL;

/**
 * Tile counts, tileShift, tileSize and sampleHeight are inherited; counts, shift and size are read
 * here only as products with fixed constants, e.g. countX * 1347530465 is the tile-row width used
 * by the loops and by tileIndices.
 */
public class GlHeightMap extends HeightMap {
	/**
	 * Every distinct layer, copied out of materialCache at build time and passed through
	 * sortLongsWithObjects; it stays null until a build finds faces, and the region methods draw
	 * nothing while it is null.
	 */
	ManagedNode[] managedNodes;
	/**
	 * Vertex intensity is this value minus the smoothed corner light, so a higher stored level
	 * darkens; smoothed 10 gives 64, while smoothed 80 gives -6, which the shade clamp later lifts
	 * to lightness 2.
	 */
	static final int maxLight = 74;
	OpenGlRenderer context;
	/**
	 * Two below the tile shift, so subTileSize is a quarter of 1 << (tileShift * 478099757); only
	 * vertices lying on this finer grid can be shared between faces.
	 */
	int subTileShift;
	int subTileSize;
	/**
	 * Bit 0x2 keeps vertexX, vertexY and faceColours after the build, so attachObject and
	 * detachObject can still rasterise tiles then.
	 */
	int buildFlags;
	/**
	 * Bits 0x7 put normals into the vertex stream and turn GL lighting on, otherwise sun lighting
	 * is baked into the colours; 0x10 creates terrainGrid; 0x20 turns textures whose definition
	 * has modeFirst into untextured layers of scale 128.
	 */
	int renderFlags;
	/**
	 * Number of vertices written to the stream, which is also the next free slot; faceCount counts
	 * every corner index written, so faceCount * 2 is the byte size of one full 16-bit index list.
	 */
	int vertexCount;
	int faceCount;
	/**
	 * Build-time lookup of layers by location, scale and texture id, filled by the renderTile*
	 * methods and emptied into managedNodes by the build.
	 */
	NodeHashTable materialCache;
	/**
	 * Per tile, the layer picked for each corner entry, parallel to faceColours.
	 */
	VertexBuffer[][][] faceMaterials;
	/**
	 * Per tile, corner colours read three at a time as triangles; a null entry marks a tile that
	 * was never fed, and the build skips it.
	 */
	int[][][] faceColours;
	/**
	 * Optional second colour per corner; where it differs from faceColours, the written vertex
	 * colour comes from it while the tile's layers still get the shade of the first.
	 */
	int[][][] faceColours2;
	/**
	 * Per tile, corner offsets inside the tile on x; vertexY is the other horizontal axis and
	 * becomes the third position component in the stream.
	 */
	int[][][] vertexX;
	int[][][] vertexY;
	/**
	 * Optional per-corner offset added to sampleHeight when the vertex height is written.
	 */
	int[][][] vertexAux;
	/**
	 * Allocated by the first tile that supplies it; once present, every vertex gains a third aux
	 * float, faceAux - 1, or 0 for tiles fed without it.
	 */
	int[][][] faceAux;
	/**
	 * Bindings into the uploaded stream: position as 3 floats at 0, colour as 4 bytes at 12, aux
	 * as 2 or 3 floats at 16, and with renderFlags & 0x7 normals as 3 floats at 24 or 28.
	 */
	BindingEntry positionBinding;
	/**
	 * Present only when renderFlags has 0x10 and the build found faces; the height-projecting mask
	 * methods return at once without it.
	 */
	TerrainChunkGrid terrainGrid;
	/**
	 * Shadow meshes added by fillObjectBounds and applyBounds and drawn during each region render.
	 */
	NodeRing2 shadowList = new NodeRing2();
	/**
	 * Bit 0x1 is set for tiles fed with their flag true; attachObject and detachObject return null
	 * for any tile without it.
	 */
	byte[][] tileFlags;
	/**
	 * Per-corner unit normal components, one larger than the tile grid on each axis; the border
	 * corners keep zero.
	 */
	float[][] normalX;
	/**
	 * Static scratch for the two matrices loaded in fillBlockedMask and flagCollision; each fill
	 * is handed to GL before the array is refilled.
	 */
	static float[] matrix = new float[16];
	/**
	 * Per tile, at tileY * width + tileX, the vertex slot of each corner held as unsigned 16-bit
	 * values; null for tiles with no faces.
	 */
	short[][] tileIndices;
	static final int renderPass = 1;
	BindingEntry extraBinding;
	/**
	 * Sum of corner entries over all fed tiles and an upper bound on vertexCount, so it sizes the
	 * vertex stream and the per-slot layer array.
	 */
	int totalFaceCount;
	/**
	 * Largest corner count of one tile, which bounds how many distinct layers a tile can hold.
	 */
	int maxFacesPerTile;
	VertexBuffer vertexBuffer;
	/**
	 * Per-corner light levels, raised by updateTile, removeTile and clearTile and smoothed once by
	 * the build.
	 */
	byte[][] tileLight;
	float[][] normalY;
	float[][] normalZ;
	BindingEntry auxBinding;
	BindingEntry colourBinding;

	/**
	 * Returns false without a chunk grid or mask; otherwise shifts x and z back by the height
	 * times the renderer's scale over 256, e.g. height 512 with scaleX 64 moves x by 128, reduces
	 * both by coordShift and asks terrainGrid whether the mask is visible at that cell.
	 */
	@Override
	public boolean canPlaceAt(ShadowMask mask, int x, int height, int z, int size, boolean flag) {
		if (terrainGrid == null || mask == null) {
			return false;
		}
		x -= height * context.scaleX >> 8;
		z -= height * context.scaleY >> 8;
		return terrainGrid.isMaskVisible(mask, x >> context.coordShift, z >> context.coordShift);
	}

	/**
	 * Clamps the coordinates into the light grid, which has one more corner than tiles on each
	 * axis, and raises the stored level to lightLevel without ever lowering it; a stored 40 stays
	 * 40 for lightLevel 30 and becomes 60 for 60.
	 */
	@Override
	public void updateTile(int x, int y, int lightLevel) {
		x = Math.min(tileLight.length - 1, Math.max(0, x));
		y = Math.min(tileLight[x].length - 1, Math.max(0, y));
		// The stored byte is masked with 0xff so levels from 128 to 255 compare as unsigned.
		if ((tileLight[x][y] & 0xff) < lightLevel) {
			tileLight[x][y] = (byte) lightLevel;
		}
	}

	/**
	 * Records one tile's flat corner lists and assigns each corner a shared layer; it must run
	 * before the build, which nulls the arrays written here.
	 */
	@Override
	public void renderTileLit(int x, int y, int[] vertexX, int[] vertexAux, int[] vertexY,
				  int[] faceAux, int[] faceColours, int[] faceColours2,
				  int[] faceAlphas, int[] faceTextures, Location loc,
				  boolean flag) {
		JvmVendorInfo definitions = context.device;
		// faceAux grids are created lazily on the first tile that has such data, so tiles fed
		// earlier keep null entries that the build writes as 0.
		if (faceAux != null && this.faceAux == null) {
			this.faceAux = new int[countX * 1347530465][countY * -192442045][];
		}
		if (vertexAux != null && this.vertexAux == null) {
			this.vertexAux = new int[countX * 1347530465][countY * -192442045][];
		}
		// The caller's arrays are stored by reference, one per corner list, and read back during
		// the build.
		this.vertexX[x][y] = vertexX;
		this.vertexY[x][y] = vertexY;
		this.faceColours[x][y] = faceColours;
		this.faceColours2[x][y] = faceColours2;
		if (this.faceAux != null) {
			this.faceAux[x][y] = faceAux;
		}
		if (this.vertexAux != null) {
			this.vertexAux[x][y] = vertexAux;
		}
		// One layer slot per corner entry, filled below from the cache or with a new layer.
		VertexBuffer[] faceMaterials
			= this.faceMaterials[x][y] = new VertexBuffer[faceColours.length];
		for (int i = 0; i < faceColours.length; i++) {
			// The texture id is taken from faceAlphas and the scale from faceTextures, and these
			// two plus loc decide which layer a corner joins.
			int textureId = faceAlphas[i];
			int lightLevel = faceTextures[i];
			// With renderFlags bit 0x20, a texture whose definition has modeFirst set becomes
			// untextured at scale 128, so such corners share one plain layer per location.
			if ((renderFlags & 0x20) != 0 && textureId != -1
			    && definitions.getDefinitionAt(textureId, (byte) 0).modeFirst) {
				lightLevel = 128;
				textureId = -1;
			}
			// The hash mixes loc y, x and plane with scale and texture id; different layers can
			// share a hash, so the chain walk below compares the fields themselves.
			long hash
				= (long) (loc.y * 848949337) << 48 | ((long) (loc.x * 968766153) << 42
								      | ((long) (loc.plane * 1293575405)
									 << 28)
								      | lightLevel << 14)
				  | textureId;
			ManagedNode node;
			VertexBuffer material;
			// Walks every node with this hash and stops at the first layer with equal texture id,
			// scale and location; node is null when none matched.
			for (node = materialCache.getNode(hash); node != null;
			     node = materialCache.nextSameKey(1630128673)) {
				material = (VertexBuffer) node;
				if (material.textureId == textureId
				    && material.scale == lightLevel
				    && material.location.isSameAs(loc, -1793779314)) {
					break;
				}
			}
			// A new layer is created with this map as owner and cached, so later corners with
			// equal keys reuse it.
			if (node == null) {
				material = faceMaterials[i]
					= new VertexBuffer(this, textureId, lightLevel, loc);
				materialCache.insert(material, hash);
			} else {
				faceMaterials[i] = (VertexBuffer) node;
			}
		}
		// Marks the tile so attachObject and detachObject will rasterise it.
		if (flag) {
			tileFlags[x][y] |= 0x1;
		}
		if (faceColours.length > maxFacesPerTile) {
			maxFacesPerTile = faceColours.length;
		}
		// Running totals size the build: totalFaceCount bounds vertices, maxFacesPerTile bounds
		// per-tile layers.
		totalFaceCount += faceColours.length;
	}

	/**
	 * Expands indexed faces into three corner entries per face, then stores them through
	 * renderTileLit; cnt faces give 3 * cnt entries in every output list.
	 */
	@Override
	public void renderTileBlend(int x, int y, int[] vertexX, int[] vertexAux, int[] vertexY,
				    int[] faceAux, int[] tileByteBuffer,
				    int[] tileCharBuffer, int[] tileIndexBuffer,
				    int[] faceColours, int[] faceColours2, int[] faceAlphas,
				    int[] faceTextures, Location loc, boolean bool) {
		// Face count is taken from faceColours, and the three index arrays must each hold at least
		// that many entries.
		int cnt = faceColours.length;
		int[] trianglesX = new int[cnt * 3];
		int[] trianglesY = new int[cnt * 3];
		int[] triangleColours = new int[cnt * 3];
		// Optional lists stay null when their input is null, so renderTileLit sees the same
		// absence.
		int[] triangleColours2 = faceColours2 != null ? new int[cnt * 3] : null;
		int[] triangleAlphas = new int[cnt * 3];
		int[] triangleTextures = new int[cnt * 3];
		int[] triangleVertexAux = vertexAux != null ? new int[cnt * 3] : null;
		int[] faceLayer = faceAux != null ? new int[cnt * 3] : null;
		int triangleIndex = 0;
		for (int i = 0; i < cnt; i++) {
			// Corners A, B and C of face i come from the three index arrays, in that order, which
			// keeps the face winding that rasteriseTile tests later.
			int fA = tileByteBuffer[i];
			int fB = tileCharBuffer[i];
			int fC = tileIndexBuffer[i];
			trianglesX[triangleIndex] = vertexX[fA];
			trianglesY[triangleIndex] = vertexY[fA];
			// Per-face values (colour, second colour, alpha, texture) are copied to all three
			// corners; positions and both aux values are looked up per vertex index.
			triangleColours[triangleIndex] = faceColours[i];
			triangleAlphas[triangleIndex] = faceAlphas[i];
			triangleTextures[triangleIndex] = faceTextures[i];
			if (faceColours2 != null) {
				triangleColours2[triangleIndex] = faceColours2[i];
			}
			if (vertexAux != null) {
				triangleVertexAux[triangleIndex] = vertexAux[fA];
			}
			if (faceAux != null) {
				faceLayer[triangleIndex] = faceAux[fA];
			}
			triangleIndex++;
			trianglesX[triangleIndex] = vertexX[fB];
			trianglesY[triangleIndex] = vertexY[fB];
			triangleColours[triangleIndex] = faceColours[i];
			triangleAlphas[triangleIndex] = faceAlphas[i];
			triangleTextures[triangleIndex] = faceTextures[i];
			if (faceColours2 != null) {
				triangleColours2[triangleIndex] = faceColours2[i];
			}
			if (vertexAux != null) {
				triangleVertexAux[triangleIndex] = vertexAux[fB];
			}
			if (faceAux != null) {
				faceLayer[triangleIndex] = faceAux[fB];
			}
			triangleIndex++;
			trianglesX[triangleIndex] = vertexX[fC];
			trianglesY[triangleIndex] = vertexY[fC];
			triangleColours[triangleIndex] = faceColours[i];
			triangleAlphas[triangleIndex] = faceAlphas[i];
			triangleTextures[triangleIndex] = faceTextures[i];
			if (faceColours2 != null) {
				triangleColours2[triangleIndex] = faceColours2[i];
			}
			if (vertexAux != null) {
				triangleVertexAux[triangleIndex] = vertexAux[fC];
			}
			if (faceAux != null) {
				faceLayer[triangleIndex] = faceAux[fC];
			}
			triangleIndex++;
		}
		// Expanded lists go to renderTileLit, so layer lookup and totals match the flat path.
		renderTileLit(x, y, trianglesX, triangleVertexAux, trianglesY, faceLayer, triangleColours,
			      triangleColours2, triangleAlphas, triangleTextures, loc, bool);
	}

	/**
	 * Builds the GPU mesh from every fed tile; it reads tileLight, normals and materialCache and
	 * nulls them at the end, so it can run only once per instance.
	 */
	@Override
	public void resetRenderState() {
		if (totalFaceCount > 0) {
			// smooth each tile's light level with its neighbours
			byte[][] lightLevels
				= new byte[countX * 1347530465 + 1][countY * -192442045 + 1];
			// Only interior corners are smoothed; row and column 0 and the last corner row and
			// column stay 0. Weights are 1/4 left, 1/8 right, 1/4 above, 1/8 below and 1/2 centre,
			// summing to 1.25, so a uniform 64 becomes 16 + 8 + 16 + 8 + 32 = 80. Bytes are
			// shifted as signed values.
			for (int tileX = 1; tileX < countX * 1347530465; tileX++) {
				for (int tileY = 1; tileY < countY * -192442045; tileY++) {
					lightLevels[tileX][tileY] = (byte) ((tileLight[tileX - 1][tileY] >> 2)
									    + (tileLight[tileX + 1][tileY] >> 3)
									    + (tileLight[tileX][tileY - 1] >> 2)
									    + (tileLight[tileX][tileY + 1] >> 3)
									    + (tileLight[tileX][tileY] >> 1));
				}
			}
			// Every cached layer becomes a managed layer and gets mapBuffer(totalFaceCount) before
			// any setColour or markFace call reaches it.
			managedNodes = new ManagedNode[materialCache.countNodes(-1066301708)];
			materialCache.copyNodes(managedNodes, (byte) -38);
			for (int i = 0; i < managedNodes.length; i++) {
				((VertexBuffer) managedNodes[i]).mapBuffer(totalFaceCount);
			}
			// 24 bytes cover 3 position floats, 4 colour bytes and 2 aux floats; faceAux adds a
			// third aux float and normals add 12, so both together give 40. The bindings made
			// after upload must use the same offsets.
			int strideSize = 24;
			if (faceAux != null) {
				strideSize += 4;
			}
			if ((renderFlags & 0x7) != 0) {
				strideSize += 12;
			}
			// Sized for the worst case where every corner entry becomes its own vertex.
			NativeHeapBuffer buffer = (context.nativeHeap.method2292(totalFaceCount * strideSize,
										 false));
			Stream stream = new Stream(buffer);
			// Owner layer of each vertex slot; for shared slots it is the coloured corner's layer
			// with the smallest multiplied key.
			VertexBuffer[] layers = new VertexBuffer[totalFaceCount];
			// Bucket count for the shared-vertex cache comes from totalFaceCount / 4 through
			// clearSmearedBits and is kept at least 1, so a build with fewer than four entries
			// still gets a table.
			int size = DisplayUtils.clearSmearedBits(totalFaceCount / 4, 1258304770);
			if (size < 1) {
				size = 1;
			}
			NodeHashTable vertexCache = new NodeHashTable(size);
			// Reused for each tile to collect that tile's distinct layers.
			VertexBuffer[] set = new VertexBuffer[maxFacesPerTile];
			for (int tileX = 0; tileX < countX * 1347530465; tileX++) {
				for (int tileY = 0; tileY < countY * -192442045; tileY++) {
					// Tiles never fed have null colours here, so they get no index list and no
					// vertices.
					if (faceColours[tileX][tileY] != null) {
						VertexBuffer[] faceMaterials = this.faceMaterials[tileX][tileY];
						int[] vertexX = this.vertexX[tileX][tileY];
						int[] vertexY = this.vertexY[tileX][tileY];
						int[] mapAlphas = faceColours2[tileX][tileY];
						int[] mapColours = faceColours[tileX][tileY];
						int[] vertexAux
							= (this.vertexAux != null ? this.vertexAux[tileX][tileY]
								: null);
						int[] faceAux
							= (this.faceAux != null ? this.faceAux[tileX][tileY]
								: null);
						// Without second colours the first stand in, so colourAlpha equals
						// colourWrite and the plain tint path is taken.
						if (mapAlphas == null) {
							mapAlphas = mapColours;
						}
						// Normals and smoothed light at the tile's four corners; the bot values
						// read tileY + 1 and the right values tileX + 1.
						float topLeftX = normalX[tileX][tileY];
						float topLeftY = normalY[tileX][tileY];
						float topLeftZ = normalZ[tileX][tileY];
						float botLeftX = normalX[tileX][tileY + 1];
						float botLeftY = normalY[tileX][tileY + 1];
						float botLeftZ = normalZ[tileX][tileY + 1];
						float botRightX = normalX[tileX + 1][tileY + 1];
						float botRightY = normalY[tileX + 1][tileY + 1];
						float botRightZ = normalZ[tileX + 1][tileY + 1];
						float topRightX = normalX[tileX + 1][tileY];
						float topRightY = normalY[tileX + 1][tileY];
						float topRightZ = normalZ[tileX + 1][tileY];
						int topLeft = lightLevels[tileX][tileY] & 0xff;
						int botLeft = lightLevels[tileX][tileY + 1] & 0xff;
						int botRight = lightLevels[tileX + 1][tileY + 1] & 0xff;
						int topRight = lightLevels[tileX + 1][tileY] & 0xff;
						int layersUsed = 0;
						// A linear search keeps each distinct layer once; every vertex of the tile
						// later gets its colour set in all of them.
						for (int i = 0; i < mapColours.length; i++) {
							VertexBuffer faceLayer = faceMaterials[i];
							int used = 0;
							while (used < layersUsed) {
								if (set[used] == faceLayer) {
									break;
								}
								used++;
							}
							if (used == layersUsed) {
								set[layersUsed++] = faceLayer;
							}
						}
						// One short per corner entry, stored in the tile's row-major slot.
						short[] vertexIndices
							= tileIndices[tileY * (countX * 1347530465) + tileX]
							= new short[mapColours.length];
						for (int i = 0; i < mapColours.length; i++) {
							// Absolute position, offset by the tile origin; blockX and blockY are
							// that position on the quarter-tile grid.
							int absX = (tileX << tileShift * 478099757) + vertexX[i];
							int absY = (tileY << tileShift * 478099757) + vertexY[i];
							int blockX = absX >> subTileShift;
							int blockY = absY >> subTileShift;
							int colourWrite = mapColours[i];
							int colourAlpha = mapAlphas[i];
							// The sharing key packs colourAlpha from bit 48, colourWrite from bit
							// 32 and the two block coordinates in the low bits, 16 bits apart.
							int faceVertexAux = vertexAux != null ? vertexAux[i] : 0;
							// vertices on the sub-tile grid with equal colours are shared
							long cacheKey = (long) colourAlpha << 48
									| ((long) colourWrite << 32
									   | blockX << 16 | blockY);
							int vX = vertexX[i], vY = vertexY[i];
							float effectiveNormalX, effectiveNormalY,
								effectiveNormalZ;
							int intensity;
							// Corners lying exactly on a tile corner take that corner's normal and
							// light as they are; any other point is blended bilinearly.
							if (vX == 0 && vY == 0) {
								effectiveNormalX = topLeftX;
								effectiveNormalY = topLeftY;
								effectiveNormalZ = topLeftZ;
								intensity = maxLight - topLeft;
							} else if (vX == 0 && vY == tileSize * 880434465) {
								effectiveNormalX = botLeftX;
								effectiveNormalY = botLeftY;
								effectiveNormalZ = botLeftZ;
								intensity = maxLight - botLeft;
							} else if (vX == tileSize * 880434465
								   && vY == tileSize * 880434465) {
								effectiveNormalX = botRightX;
								effectiveNormalY = botRightY;
								effectiveNormalZ = botRightZ;
								intensity = maxLight - botRight;
							} else if (vX == tileSize * 880434465 && vY == 0) {
								effectiveNormalX = topRightX;
								effectiveNormalY = topRightY;
								effectiveNormalZ = topRightZ;
								intensity = maxLight - topRight;
							} else {
								// f runs across x and g across y; for a point at half the tile in
								// x and 0 in y, f = 0.5 and g = 0, so the normal is the midpoint
								// of the top-left and top-right normals.
								float f
									= ((float) vX
									   / (tileSize * 880434465));
								float g
									= ((float) vY
									   / (tileSize * 880434465));
								float x1 = (topLeftX + (topRightX - topLeftX) * f);
								float y1 = (topLeftY + (topRightY - topLeftY) * f);
								float z1 = (topLeftZ + (topRightZ - topLeftZ) * f);
								float x2 = (botLeftX + (botRightX - botLeftX) * f);
								float y2 = (botLeftY + (botRightY - botLeftY) * f);
								float z2 = (botLeftZ + (botRightZ - botLeftZ) * f);
								effectiveNormalX = x1 + (x2 - x1) * g;
								effectiveNormalY = y1 + (y2 - y1) * g;
								effectiveNormalZ = z1 + (z2 - z1) * g;
								// Light is blended in integers by shifting with tileShift *
								// 478099757; corners 20 and 40 with vX at half of 1 << shift give
								// l1 = 20 + (20 * half >> shift) = 30.
								int l1 = (topLeft + ((topRight - topLeft) * vX
										     >> tileShift * 478099757));
								int l2
									= (botLeft + ((botRight - botLeft) * vX
										      >> tileShift * 478099757));
								int l
									= l1 + ((l2 - l1) * vY
										>> tileShift * 478099757);
								intensity = maxLight - l;
							}
							// Corners with colourWrite -1 keep tint 0, fadeScale 1 and no owner
							// layer, yet they still get a vertex.
							int realFaceTintRGB = 0;
							float fadeScale = 1.0F;
							if (colourWrite != -1) {
								// The colour's low 7 bits are scaled by intensity / 128 and
								// clamped to 2..126, then replace those bits for the shade-table
								// lookup; low bits 100 with intensity 64 give 100 * 64 >> 7 = 50.
								int lightness = ((colourWrite & 0x7f) * intensity) >> 7;
								if (lightness < 2) {
									lightness = 2;
								} else if (lightness > 126) {
									lightness = 126;
								}
								realFaceTintRGB
									= RequirementChecker.shadeTable[colourWrite & 0xff80 | lightness];
								// With GL lighting off the sun term is baked in: ambient plus the
								// normal's dot with sunDirection, weighted by sunIntensity when
								// facing the sun and by backLightIntensity otherwise.
								if ((renderFlags & 0x7) == 0) {
									float dot
										= ((context.sunDirection[0]
										    * effectiveNormalX)
										   + (context.sunDirection[1]
										      * effectiveNormalY)
										   + (context.sunDirection[2]
										      * effectiveNormalZ));
									fadeScale
										= (context.ambientIntensity
										   + dot * (dot > 0.0F ? context.sunIntensity
													   : context.backLightIntensity));
								}
							}
							ManagedNode vertexInfo = null;
							// Only corners on the quarter-tile grid look up the cache; any other
							// corner always gets a fresh vertex.
							if ((absX & subTileSize - 1) == 0
							    && (absY & subTileSize - 1) == 0) {
								vertexInfo = vertexCache.getNode(cacheKey);
							}
							int vertexSlot;
							if (vertexInfo == null) {
								int vertexARGB;
								// A differing second colour is shaded the same way and, without GL
								// lighting, each channel is scaled by the same sun term and
								// clamped to 0..255; red 200 at a scale of 1.5 clamps to 255.
								if (colourAlpha != colourWrite) {
									int faceAlphaLevel = intensity;
									faceAlphaLevel
										= (((colourAlpha & 0x7f)
										    * faceAlphaLevel)
										   >> 7);
									if (faceAlphaLevel < 2) {
										faceAlphaLevel = 2;
									} else if (faceAlphaLevel > 126) {
										faceAlphaLevel = 126;
									}
									vertexARGB
										= RequirementChecker.shadeTable[colourAlpha & 0xff80
													    | faceAlphaLevel];
									if ((renderFlags & 0x7) == 0) {
										float modifiedFadeDist
											= ((context.sunDirection[0]
											    * effectiveNormalX)
											   + (context.sunDirection[1]
											      * effectiveNormalY)
											   + (context.sunDirection[2]
											      * effectiveNormalZ));
										float alphaFadeScale
											= (context.ambientIntensity
											   + modifiedFadeDist * (modifiedFadeDist > 0.0F
													  ? context.sunIntensity
													  : context.backLightIntensity));
										int faceR
											= vertexARGB >> 16 & 0xff;
										int faceG
											= vertexARGB >> 8 & 0xff;
										int faceB = vertexARGB & 0xff;
										faceR *= alphaFadeScale;
										if (faceR < 0) {
											faceR = 0;
										} else if (faceR > 255) {
											faceR = 255;
										}
										faceG *= alphaFadeScale;
										if (faceG < 0) {
											faceG = 0;
										} else if (faceG > 255) {
											faceG = 255;
										}
										faceB *= alphaFadeScale;
										if (faceB < 0) {
											faceB = 0;
										} else if (faceB > 255) {
											faceB = 255;
										}
										vertexARGB
											= faceR << 16 | faceG << 8 | faceB;
									}
								} else {
									// Equal colours reuse the tint, which is not scaled by
									// fadeScale here.
									vertexARGB = realFaceTintRGB;
								}
								// Vertex layout in write order: x, sampleHeight plus the vertex
								// aux, z; red, green, blue and a 0xFF byte; x and z again as aux
								// coordinates; then the optional aux float and normal. The two
								// writers are chosen by context.bigEndian.
								if (context.bigEndian) {
									stream.method2064(absX);
									stream.method2064(sampleHeight(absX, absY,
												       507377421)
											  + faceVertexAux);
									stream.method2064(absY);
									stream.method2063(
										(byte) (vertexARGB >> 16));
									stream.method2063(
										(byte) (vertexARGB >> 8));
									stream.method2063((byte) vertexARGB);
									stream.method2063((byte) -1);
									stream.method2064(absX);
									stream.method2064(absY);
									// this.faceAux fixes the layout for the whole stream while the
									// tile's own array gives the value, so every vertex keeps one
									// stride.
									if (this.faceAux != null) {
										stream.method2064(
											(faceAux != null
											 ? faceAux[i] - 1
											 : 0.0F));
									}
									if ((renderFlags & 0x7) != 0) {
										stream.method2064(effectiveNormalX);
										stream.method2064(effectiveNormalY);
										stream.method2064(effectiveNormalZ);
									}
								} else {
									stream.method2065(absX);
									stream.method2065(sampleHeight(absX, absY,
												       507377421)
											  + faceVertexAux);
									stream.method2065(absY);
									stream.method2063(
										(byte) (vertexARGB >> 16));
									stream.method2063(
										(byte) (vertexARGB >> 8));
									stream.method2063((byte) vertexARGB);
									stream.method2063((byte) -1);
									stream.method2065(absX);
									stream.method2065(absY);
									if (this.faceAux != null) {
										stream.method2065(
											(faceAux != null
											 ? faceAux[i] - 1
											 : 0.0F));
									}
									if ((renderFlags & 0x7) != 0) {
										stream.method2065(effectiveNormalX);
										stream.method2065(effectiveNormalY);
										stream.method2065(effectiveNormalZ);
									}
								}
								// Slots are stored as shorts and read back with & 0xffff, so slot
								// 40000 is held as -25536 and recovered as 40000.
								vertexSlot = vertexCount++;
								vertexIndices[i] = (short) vertexSlot;
								if (colourWrite != -1) {
									layers[vertexSlot] = faceMaterials[i];
								}
								// The new slot is cached under its block and colours for later
								// corners that fall on the quarter-tile grid.
								vertexCache.insert(
									new ArrayLengthNode(vertexIndices[i]), cacheKey);
							} else {
								// A shared vertex switches owner to this corner's layer only when
								// this corner is coloured and its multiplied key is smaller.
								vertexIndices[i]
									= ((ArrayLengthNode) vertexInfo).id;
								vertexSlot = vertexIndices[i] & 0xffff;
								if (colourWrite != -1
								    && (faceMaterials[i].key
									* 8419215620318815229L)
									   < (layers[vertexSlot].key
									      * 8419215620318815229L)) {
									layers[vertexSlot] = faceMaterials[i];
								}
							}
							// Every distinct layer of this tile receives the vertex's tint,
							// intensity and fade scale for this slot.
							for (int j = 0; j < layersUsed; j++) {
								set[j].setColour(vertexSlot, realFaceTintRGB,
											 intensity, fadeScale);
							}
							// Counts corner indices rather than triangles, since the index buffer
							// holds one 16-bit entry per corner.
							faceCount++;
						}
					}
				}
			}
			// Each owner layer clears alpha for its own vertices before the per-triangle pass.
			for (int i = 0; i < vertexCount; i++) {
				VertexBuffer layer = layers[i];
				if (layer != null) {
					layer.clearAlpha(i);
				}
			}
			// Per-triangle pass: each coloured corner's layer marks the triangle, then the one
			// with the smallest multiplied key clears alpha on the coloured corners and marks it
			// once more.
			for (int tileX = 0; tileX < countX * 1347530465; tileX++) {
				for (int tileY = 0; tileY < countY * -192442045; tileY++) {
					short[] vertexIndices
						= tileIndices[tileY * (countX * 1347530465) + tileX];
					if (vertexIndices != null) {
						int triangleIndex = 0;
						int offset = 0;
						// Index lists are read three at a time, so a tile's corner count must be a
						// multiple of three, as the face expansion produces.
						while (offset < vertexIndices.length) {
							int idxA = vertexIndices[offset++] & 0xffff;
							int idxB = vertexIndices[offset++] & 0xffff;
							int idxC = vertexIndices[offset++] & 0xffff;
							VertexBuffer layerA = layers[idxA];
							VertexBuffer layerB = layers[idxB];
							VertexBuffer layerC = layers[idxC];
							VertexBuffer layerToUse = null;
							// layerToUse starts at A's layer and is replaced by B's or C's only
							// for a strictly smaller key, so ties keep the earlier corner.
							if (layerA != null) {
								layerA.markFace(tileX, tileY, triangleIndex);
								layerToUse = layerA;
							}
							if (layerB != null) {
								layerB.markFace(tileX, tileY, triangleIndex);
								if (layerToUse == null
								    || (layerB.key * 8419215620318815229L)
									   < (layerToUse.key
									      * 8419215620318815229L)) {
									layerToUse = layerB;
								}
							}
							if (layerC != null) {
								layerC.markFace(tileX, tileY, triangleIndex);
								if (layerToUse == null
								    || (layerC.key * 8419215620318815229L)
									   < (layerToUse.key
									      * 8419215620318815229L)) {
									layerToUse = layerC;
								}
							}
							if (layerToUse != null) {
								if (layerA != null) {
									layerToUse.clearAlpha(idxA);
								}
								if (layerB != null) {
									layerToUse.clearAlpha(idxB);
								}
								if (layerC != null) {
									layerToUse.clearAlpha(idxC);
								}
								layerToUse.markFace(tileX, tileY, triangleIndex);
							}
							triangleIndex++;
						}
					}
				}
			}
			// The stream is finished before its length from method2061 goes to uploadBuffer
			// together with the stride.
			stream.method2066();
			vertexBuffer = (context.uploadBuffer(strideSize, buffer, stream.method2061(), false));
			// method2043 runs on the native buffer only when the upload returned a
			// GlVertexBufferObject.
			if (vertexBuffer instanceof GlVertexBufferObject) {
				buffer.method2043();
			}
			// 5126 and 5121 are the OpenGL codes for float and unsigned byte; the offsets follow
			// the stride built above.
			positionBinding = new BindingEntry(vertexBuffer, 5126, 3, 0);
			colourBinding = new BindingEntry(vertexBuffer, 5121, 4, 12);
			int offset;
			if (faceAux != null) {
				auxBinding = new BindingEntry(vertexBuffer, 5126, 3, 16);
				offset = 28;
			} else {
				auxBinding = new BindingEntry(vertexBuffer, 5126, 2, 16);
				offset = 24;
			}
			if ((renderFlags & 0x7) != 0) {
				extraBinding = new BindingEntry(vertexBuffer, 5126, 3, offset);
			}
			// Each layer uploads with the final vertex count, and its multiplied key is paired
			// with it for sortLongsWithObjects, which gets keys and layers together.
			long[] array = new long[managedNodes.length];
			for (int i = 0; i < managedNodes.length; i++) {
				VertexBuffer layer = (VertexBuffer) managedNodes[i];
				array[i] = layer.key * 8419215620318815229L;
				layer.uploadBuffer(vertexCount);
			}
			TwitchStreamUtil.sortLongsWithObjects(array, managedNodes, (byte) 13);
			// Chunks are created only once the stream and bindings exist.
			if (terrainGrid != null) {
				terrainGrid.createChunks();
			}
		} else {
			// Nothing was fed, so the chunk grid is dropped and the mask methods return early from
			// now on.
			terrainGrid = null;
		}
		// Build-only data is dropped here, so no renderTile* call may follow; vertexX, vertexY and
		// faceColours survive only with buildFlags bit 0x2, which attachObject and detachObject
		// need.
		if ((buildFlags & 0x2) == 0) {
			vertexY = null;
			vertexX = null;
			faceColours = null;
		}
		faceAux = null;
		faceColours2 = null;
		vertexAux = null;
		faceMaterials = null;
		tileLight = null;
		materialCache = null;
		normalZ = null;
		normalY = null;
		normalX = null;
	}

	/**
	 * Delegates to renderRegion; flagAreaBlocked and flagTerrainArea do the same.
	 */
	@Override
	public void markAreaWalkable(int centerX, int centerY, int radius, boolean[][] filter,
				     boolean bool, int i) {
		renderRegion(centerX, centerY, radius, filter, bool, i);
	}

	/**
	 * Draws the tiles selected by filter within radius of the centre: it lists their row-major
	 * indices, lets every layer write them, draws shadow meshes, then the chunk grid. Nothing is
	 * drawn before a build with faces.
	 */
	void renderRegion(int centerX, int centerY, int radius, boolean[][] filter, boolean bool,
			  int i) {
		if (managedNodes != null) {
			// A square of side 2r + 1 holds at most (2r + 1)^2 tiles, e.g. radius 3 gives 49, so
			// the shared scratch list grows to at least that.
			int maxUniqueTiles = (radius + radius + 1) * (radius + radius + 1);
			if (context.scratchIndices.length < maxUniqueTiles) {
				context.scratchIndices = new int[maxUniqueTiles];
			}
			// The shared index buffer grows to two bytes per corner index.
			if (context.indexBuffer.buffer.length < faceCount * 2) {
				context.indexBuffer = new Buffer(faceCount * 2, false);
			}
			// filterStartX and filterStartY keep the unclamped corner, so filter[0][0] is always
			// tile (centerX - radius, centerY - radius); with centerX 1 and radius 3, x starts at
			// 0 and reads filter[2].
			int startX = centerX - radius;
			int filterStartX = startX;
			if (startX < 0) {
				startX = 0;
			}
			int startY = centerY - radius;
			int filterStartY = startY;
			if (startY < 0) {
				startY = 0;
			}
			// The end is inclusive and clamped to the last tile.
			int endX = centerX + radius;
			if (endX > countX * 1347530465 - 1) {
				endX = countX * 1347530465 - 1;
			}
			int endY = centerY + radius;
			if (endY > countY * -192442045 - 1) {
				endY = countY * -192442045 - 1;
			}
			int tileCount = 0;
			int[] scratchIndices = context.scratchIndices;
			// Selected tiles are listed as y * width + x, the same order tileIndices uses.
			for (int x = startX; x <= endX; x++) {
				boolean[] filterColumn = filter[x - filterStartX];
				for (int y = startY; y <= endY; y++) {
					if (filterColumn[y - filterStartY]) {
						scratchIndices[tileCount++]
							= y * (countX * 1347530465) + x;
					}
				}
			}
			// Layers draw before the shadows and chunks, with GL lighting set from renderFlags
			// bits 0x7.
			context.prepareRender();
			context.setLighting((renderFlags & 0x7) != 0);
			for (int layerIndex = 0; layerIndex < managedNodes.length; layerIndex++) {
				((VertexBuffer) managedNodes[layerIndex]).writeVertices(scratchIndices, tileCount);
			}
			// Shadow pass: viewport x goes to 0 and is restored from the saved value after;
			// lighting and blending are off, alpha test is 128, colour comes from a constant and
			// alpha from the vertex colour, and both combine sources go back to the texture
			// afterwards.
			if (!shadowList.isSentinelOnly(-503160580)) {
				int clipX = context.savedX;
				int clipY = context.savedY;
				context.setViewport(0, clipY, context.savedZ);
				context.setLighting(false);
				context.setBlendEnabled(false);
				context.setAlphaTest(128);
				context.setAlphaFunc(-2);
				context.bindTexture(context.overlayTexture);
				context.setCombineModes(WrapMode.REPEAT, WrapMode.CLAMP);
				context.setColorCombineSource(0, TextureFilter.CONSTANT, true, false);
				context.setAlphaCombineSource(0, TextureFilter.PRIMARY_COLOR, false);
				// Shadows are walked backwards from previousNode through cursorPrevious until
				// null.
				for (ShadowMesh shadow = ((ShadowMesh)
						       shadowList.previousNode(647671430));
				     shadow != null;
				     shadow = (ShadowMesh) shadowList.cursorPrevious(476895299)) {
					shadow.drawShadowNear(centerX, centerY, radius, filter);
				}
				context.setColorCombineSource(0, TextureFilter.TEXTURE, false, false);
				context.setAlphaCombineSource(0, TextureFilter.TEXTURE, false);
				context.bindTexture(null);
				context.setViewport(clipX, clipY, context.savedZ);
			}
			// Chunks draw with only position and aux bound, shifted by -1 on y; the push and pop
			// keep that shift from reaching later draws.
			if (terrainGrid != null) {
				OpenGL.glPushMatrix();
				OpenGL.glTranslatef(0.0F, -1.0F, 0.0F);
				context.bindBindings(positionBinding, null, null, auxBinding);
				terrainGrid.renderChunks(centerX, centerY, radius, filter, bool);
				OpenGL.glPopMatrix();
			}
		}
	}

	/**
	 * Stores one tile's corner lists and assigns layers in the same way as renderTileLit; only
	 * valid before the build.
	 */
	@Override
	public void renderTile(int x, int y, int[] vertexX, int[] vertexAux, int[] vertexY,
			       int[] faceAux, int[] faceColours, int[] faceColours2, int[] faceAlphas,
			       int[] faceTextures, Location loc, boolean flag) {
		JvmVendorInfo definitions = context.device;
		if (faceAux != null && this.faceAux == null) {
			this.faceAux = new int[countX * 1347530465][countY * -192442045][];
		}
		if (vertexAux != null && this.vertexAux == null) {
			this.vertexAux = new int[countX * 1347530465][countY * -192442045][];
		}
		this.vertexX[x][y] = vertexX;
		this.vertexY[x][y] = vertexY;
		this.faceColours[x][y] = faceColours;
		this.faceColours2[x][y] = faceColours2;
		if (this.faceAux != null) {
			this.faceAux[x][y] = faceAux;
		}
		if (this.vertexAux != null) {
			this.vertexAux[x][y] = vertexAux;
		}
		VertexBuffer[] faceMaterials
			= this.faceMaterials[x][y] = new VertexBuffer[faceColours.length];
		for (int i = 0; i < faceColours.length; i++) {
			int textureId = faceAlphas[i];
			int lightLevel = faceTextures[i];
			// With bit 0x20, texture 5 whose definition has modeFirst set is stored as texture -1
			// with scale 128, so it joins the plain layer for its location.
			if ((renderFlags & 0x20) != 0 && textureId != -1
			    && definitions.getDefinitionAt(textureId, (byte) 0).modeFirst) {
				lightLevel = 128;
				textureId = -1;
			}
			long hash
				= (long) (loc.y * 848949337) << 48 | ((long) (loc.x * 968766153) << 42
								      | ((long) (loc.plane * 1293575405)
									 << 28)
								      | lightLevel << 14)
				  | textureId;
			ManagedNode node;
			VertexBuffer material;
			// Equal hashes do not prove equal layers, so texture id, scale and location are
			// compared before reuse.
			for (node = materialCache.getNode(hash); node != null;
			     node = materialCache.nextSameKey(2126700351)) {
				material = (VertexBuffer) node;
				if (material.textureId == textureId
				    && material.scale == lightLevel
				    && material.location.isSameAs(loc, -1801521402)) {
					break;
				}
			}
			if (node == null) {
				material = faceMaterials[i]
					= new VertexBuffer(this, textureId, lightLevel, loc);
				materialCache.insert(material, hash);
			} else {
				faceMaterials[i] = (VertexBuffer) node;
			}
		}
		if (flag) {
			tileFlags[x][y] |= 0x1;
		}
		// Totals keep growing across calls; the build reads them, so every tile must be fed first.
		if (faceColours.length > maxFacesPerTile) {
			maxFacesPerTile = faceColours.length;
		}
		totalFaceCount += faceColours.length;
	}

	/**
	 * Rasterises one flagged tile into a square mask of the tile size reduced by coordShift,
	 * reusing the given mask when it is a ByteRasterMask large enough; returns null for unflagged
	 * tiles.
	 */
	@Override
	public ShadowMask attachObject(int x, int z, ShadowMask heightmap) {
		if ((tileFlags[x][z] & 0x1) == 0) {
			return null;
		}
		int size = tileSize * 880434465 >> context.coordShift;
		ByteRasterMask hm = ((ByteRasterMask) heightmap);
		ByteRasterMask map;
		// A reused mask is cleared first, so no earlier tile's pixels remain in it.
		if (hm != null && hm.hasCapacity(size, size)) {
			map = hm;
			map.clearMask();
		} else {
			map = new ByteRasterMask(context, size, size);
		}
		// The extent is reset to the full square before drawing.
		map.setExtent(0, 0, size, size);
		rasteriseTile(map, x, z);
		return map;
	}

	/**
	 * Projects the point as canPlaceAt does and adds the mask to terrainGrid at that cell; does
	 * nothing without a grid or a mask.
	 */
	@Override
	public void moveObject(ShadowMask mask, int x, int height, int z, int size, boolean flag) {
		if (terrainGrid == null || mask == null) {
			return;
		}
		x -= height * context.scaleX >> 8;
		z -= height * context.scaleY >> 8;
		terrainGrid.addMask(mask, x >> context.coordShift, z >> context.coordShift);
	}

	/**
	 * Same height projection and visibility query as canPlaceAt.
	 */
	@Override
	public boolean tryPlaceObject(ShadowMask mask, int x, int height, int z, int size, boolean flag) {
		if (terrainGrid == null || mask == null) {
			return false;
		}
		x -= height * context.scaleX >> 8;
		z -= height * context.scaleY >> 8;
		return terrainGrid.isMaskVisible(mask, x >> context.coordShift, z >> context.coordShift);
	}

	/**
	 * Same rasterisation as attachObject: a flagged tile drawn into a cleared or new square mask,
	 * null when the tile is unflagged.
	 */
	@Override
	public ShadowMask detachObject(int x, int y, ShadowMask heightmap) {
		if ((tileFlags[x][y] & 0x1) == 0) {
			return null;
		}
		int size = tileSize * 880434465 >> context.coordShift;
		ByteRasterMask hm = ((ByteRasterMask) heightmap);
		ByteRasterMask map;
		if (hm != null && hm.hasCapacity(size, size)) {
			map = hm;
			map.clearMask();
		} else {
			map = new ByteRasterMask(context, size, size);
		}
		map.setExtent(0, 0, size, size);
		rasteriseTile(map, x, y);
		return map;
	}

	/**
	 * Same height projection and visibility query as canPlaceAt.
	 */
	@Override
	public boolean isBlockedAt(ShadowMask mask, int x, int height, int z, int size, boolean flag) {
		if (terrainGrid == null || mask == null) {
			return false;
		}
		x -= height * context.scaleX >> 8;
		z -= height * context.scaleY >> 8;
		return terrainGrid.isMaskVisible(mask, x >> context.coordShift, z >> context.coordShift);
	}

	/**
	 * Wraps the model and bounds in a ShadowMesh and links it first in shadowList, so later region
	 * renders draw it.
	 */
	@Override
	public void fillObjectBounds(TransitionNode model, int[] bounds) {
		shadowList.linkFirst(new ShadowMesh(context, this, model, bounds), (byte) -109);
	}

	/**
	 * Same clamp and raise-only update as updateTile: the level moves up, never down.
	 */
	@Override
	public void removeTile(int x, int y, int lightLevel) {
		x = Math.min(tileLight.length - 1, Math.max(0, x));
		y = Math.min(tileLight[x].length - 1, Math.max(0, y));
		if ((tileLight[x][y] & 0xff) < lightLevel) {
			tileLight[x][y] = (byte) lightLevel;
		}
	}

	/**
	 * Same clamp and raise-only update as updateTile; calling it with a lower level leaves the
	 * corner unchanged.
	 */
	@Override
	public void clearTile(int x, int y, int lightLevel) {
		x = Math.min(tileLight.length - 1, Math.max(0, x));
		y = Math.min(tileLight[x].length - 1, Math.max(0, y));
		if ((tileLight[x][y] & 0xff) < lightLevel) {
			tileLight[x][y] = (byte) lightLevel;
		}
	}

	/**
	 * Expands indexed faces into three corners each, as renderTileBlend does, then stores them
	 * through renderTileLit.
	 */
	@Override
	public void renderTileDetail(int x, int y, int[] vertexX, int[] vertexAux, int[] vertexY,
				     int[] faceAux, int[] tileByteBuffer, int[] tileCharBuffer,
				     int[] tileIndexBuffer, int[] faceColours, int[] faceColours2,
				     int[] faceAlphas, int[] faceTextures, Location loc, boolean bool) {
		int cnt = faceColours.length;
		int[] trianglesX = new int[cnt * 3];
		int[] trianglesY = new int[cnt * 3];
		int[] triangleColours = new int[cnt * 3];
		int[] triangleColours2 = faceColours2 != null ? new int[cnt * 3] : null;
		int[] triangleAlphas = new int[cnt * 3];
		int[] triangleTextures = new int[cnt * 3];
		int[] triangleVertexAux = vertexAux != null ? new int[cnt * 3] : null;
		int[] faceLayer = faceAux != null ? new int[cnt * 3] : null;
		int triangleIndex = 0;
		for (int i = 0; i < cnt; i++) {
			// The three index arrays give corners A, B and C of face i; per-face values go to all
			// three, per-vertex values follow each index.
			int fA = tileByteBuffer[i];
			int fB = tileCharBuffer[i];
			int fC = tileIndexBuffer[i];
			trianglesX[triangleIndex] = vertexX[fA];
			trianglesY[triangleIndex] = vertexY[fA];
			triangleColours[triangleIndex] = faceColours[i];
			triangleAlphas[triangleIndex] = faceAlphas[i];
			triangleTextures[triangleIndex] = faceTextures[i];
			if (faceColours2 != null) {
				triangleColours2[triangleIndex] = faceColours2[i];
			}
			if (vertexAux != null) {
				triangleVertexAux[triangleIndex] = vertexAux[fA];
			}
			if (faceAux != null) {
				faceLayer[triangleIndex] = faceAux[fA];
			}
			triangleIndex++;
			trianglesX[triangleIndex] = vertexX[fB];
			trianglesY[triangleIndex] = vertexY[fB];
			triangleColours[triangleIndex] = faceColours[i];
			triangleAlphas[triangleIndex] = faceAlphas[i];
			triangleTextures[triangleIndex] = faceTextures[i];
			if (faceColours2 != null) {
				triangleColours2[triangleIndex] = faceColours2[i];
			}
			if (vertexAux != null) {
				triangleVertexAux[triangleIndex] = vertexAux[fB];
			}
			if (faceAux != null) {
				faceLayer[triangleIndex] = faceAux[fB];
			}
			triangleIndex++;
			trianglesX[triangleIndex] = vertexX[fC];
			trianglesY[triangleIndex] = vertexY[fC];
			triangleColours[triangleIndex] = faceColours[i];
			triangleAlphas[triangleIndex] = faceAlphas[i];
			triangleTextures[triangleIndex] = faceTextures[i];
			if (faceColours2 != null) {
				triangleColours2[triangleIndex] = faceColours2[i];
			}
			if (vertexAux != null) {
				triangleVertexAux[triangleIndex] = vertexAux[fC];
			}
			if (faceAux != null) {
				faceLayer[triangleIndex] = faceAux[fC];
			}
			triangleIndex++;
		}
		// Delegates to renderTileLit, so layer lookup and totals are shared with the flat path.
		renderTileLit(x, y, trianglesX, triangleVertexAux, trianglesY, faceLayer, triangleColours,
			      triangleColours2, triangleAlphas, triangleTextures, loc, bool);
	}

	/**
	 * Same face expansion as renderTileBlend, ending in renderTileLit.
	 */
	@Override
	public void renderTileOverlay(int x, int y, int[] vertexX, int[] vertexAux, int[] vertexY,
				      int[] faceAux, int[] tileByteBuffer, int[] tileCharBuffer,
				      int[] tileIndexBuffer, int[] faceColours, int[] faceColours2,
				      int[] faceAlphas, int[] faceTextures, Location loc, boolean bool) {
		int cnt = faceColours.length;
		int[] trianglesX = new int[cnt * 3];
		int[] trianglesY = new int[cnt * 3];
		int[] triangleColours = new int[cnt * 3];
		int[] triangleColours2 = faceColours2 != null ? new int[cnt * 3] : null;
		int[] triangleAlphas = new int[cnt * 3];
		int[] triangleTextures = new int[cnt * 3];
		int[] triangleVertexAux = vertexAux != null ? new int[cnt * 3] : null;
		int[] faceLayer = faceAux != null ? new int[cnt * 3] : null;
		int triangleIndex = 0;
		for (int i = 0; i < cnt; i++) {
			// Face i contributes three consecutive entries at 3i, 3i + 1 and 3i + 2 of every
			// output list.
			int fA = tileByteBuffer[i];
			int fB = tileCharBuffer[i];
			int fC = tileIndexBuffer[i];
			trianglesX[triangleIndex] = vertexX[fA];
			trianglesY[triangleIndex] = vertexY[fA];
			triangleColours[triangleIndex] = faceColours[i];
			triangleAlphas[triangleIndex] = faceAlphas[i];
			triangleTextures[triangleIndex] = faceTextures[i];
			if (faceColours2 != null) {
				triangleColours2[triangleIndex] = faceColours2[i];
			}
			if (vertexAux != null) {
				triangleVertexAux[triangleIndex] = vertexAux[fA];
			}
			if (faceAux != null) {
				faceLayer[triangleIndex] = faceAux[fA];
			}
			triangleIndex++;
			trianglesX[triangleIndex] = vertexX[fB];
			trianglesY[triangleIndex] = vertexY[fB];
			triangleColours[triangleIndex] = faceColours[i];
			triangleAlphas[triangleIndex] = faceAlphas[i];
			triangleTextures[triangleIndex] = faceTextures[i];
			if (faceColours2 != null) {
				triangleColours2[triangleIndex] = faceColours2[i];
			}
			if (vertexAux != null) {
				triangleVertexAux[triangleIndex] = vertexAux[fB];
			}
			if (faceAux != null) {
				faceLayer[triangleIndex] = faceAux[fB];
			}
			triangleIndex++;
			trianglesX[triangleIndex] = vertexX[fC];
			trianglesY[triangleIndex] = vertexY[fC];
			triangleColours[triangleIndex] = faceColours[i];
			triangleAlphas[triangleIndex] = faceAlphas[i];
			triangleTextures[triangleIndex] = faceTextures[i];
			if (faceColours2 != null) {
				triangleColours2[triangleIndex] = faceColours2[i];
			}
			if (vertexAux != null) {
				triangleVertexAux[triangleIndex] = vertexAux[fC];
			}
			if (faceAux != null) {
				faceLayer[triangleIndex] = faceAux[fC];
			}
			triangleIndex++;
		}
		renderTileLit(x, y, trianglesX, triangleVertexAux, trianglesY, faceLayer, triangleColours,
			      triangleColours2, triangleAlphas, triangleTextures, loc, bool);
	}

	/**
	 * Draws a tile's triangles into the mask in mask units; it reads the stored vertex arrays, so
	 * after a build it needs buildFlags bit 0x2.
	 */
	void rasteriseTile(ByteRasterMask map, int x, int z) {
		int[] vertexX = this.vertexX[x][z];
		int[] vertexY = this.vertexY[x][z];
		int vertexCount = vertexX.length;
		// The scratch arrays live on the renderer and grow together; both stay large enough once x
		// is large enough.
		if (context.scratchX.length < vertexCount) {
			context.scratchX = new int[vertexCount];
			context.scratchY = new int[vertexCount];
		}
		int[] xs = context.scratchX;
		int[] ys = context.scratchY;
		for (int i = 0; i < vertexCount; i++) {
			// Offsets are reduced by coordShift to match the mask size chosen in attachObject.
			xs[i] = vertexX[i] >> context.coordShift;
			ys[i] = vertexY[i] >> context.coordShift;
		}
		int counter = 0;
		// Corners are taken three at a time, so a tile's list length must be a multiple of three.
		while (counter < vertexCount) {
			int x0 = xs[counter];
			int y0 = ys[counter++];
			int x1 = xs[counter];
			int y1 = ys[counter++];
			int x2 = xs[counter];
			int y2 = ys[counter++];
			// only front-facing triangles are drawn
			if ((x0 - x1) * (y1 - y2) - (y1 - y0) * (x2 - x1) > 0) {
				// Worked case: (0,0), (1,0), (0,1) give (-1)(-1) - 0 = 1 and are drawn; swapping
				// the last two gives 0 - 1 = -1 and is skipped. drawTriangle takes the y values
				// first.
				map.drawTriangle(y0, y1, y2, x0, x1, x2);
			}
		}
	}

	/**
	 * Same projection as canPlaceAt, then adds the mask to terrainGrid; no effect without a grid
	 * or mask.
	 */
	@Override
	public void placeObject(ShadowMask mask, int x, int height, int z, int size, boolean flag) {
		if (terrainGrid == null || mask == null) {
			return;
		}
		x -= height * context.scaleX >> 8;
		z -= height * context.scaleY >> 8;
		terrainGrid.addMask(mask, x >> context.coordShift, z >> context.coordShift);
	}

	/**
	 * Same steps as renderRegion: collect filtered tiles, let every layer write them, draw
	 * shadows, then chunks.
	 */
	void renderRegionFiltered(int centerX, int centerY, int radius, boolean[][] filter,
				  boolean bool, int i) {
		if (managedNodes != null) {
			int maxUniqueTiles = (radius + radius + 1) * (radius + radius + 1);
			if (context.scratchIndices.length < maxUniqueTiles) {
				context.scratchIndices = new int[maxUniqueTiles];
			}
			if (context.indexBuffer.buffer.length < faceCount * 2) {
				context.indexBuffer = new Buffer(faceCount * 2, false);
			}
			// Clamping keeps the loops inside the grid while the unclamped corner keeps the filter
			// offsets aligned.
			int startX = centerX - radius;
			int filterStartX = startX;
			if (startX < 0) {
				startX = 0;
			}
			int startY = centerY - radius;
			int filterStartY = startY;
			if (startY < 0) {
				startY = 0;
			}
			int endX = centerX + radius;
			if (endX > countX * 1347530465 - 1) {
				endX = countX * 1347530465 - 1;
			}
			int endY = centerY + radius;
			if (endY > countY * -192442045 - 1) {
				endY = countY * -192442045 - 1;
			}
			int tileCount = 0;
			int[] scratchIndices = context.scratchIndices;
			for (int x = startX; x <= endX; x++) {
				boolean[] filterColumn = filter[x - filterStartX];
				for (int y = startY; y <= endY; y++) {
					if (filterColumn[y - filterStartY]) {
						scratchIndices[tileCount++]
							= y * (countX * 1347530465) + x;
					}
				}
			}
			// Layer drawing follows the same lighting rule as renderRegion.
			context.prepareRender();
			context.setLighting((renderFlags & 0x7) != 0);
			for (int layerIndex = 0; layerIndex < managedNodes.length; layerIndex++) {
				((VertexBuffer) managedNodes[layerIndex]).writeVertices(scratchIndices, tileCount);
			}
			if (!shadowList.isSentinelOnly(-1702845387)) {
				int clipX = context.savedX;
				int clipY = context.savedY;
				context.setViewport(0, clipY, context.savedZ);
				context.setLighting(false);
				context.setBlendEnabled(false);
				context.setAlphaTest(128);
				context.setAlphaFunc(-2);
				context.bindTexture(context.overlayTexture);
				context.setCombineModes(WrapMode.REPEAT, WrapMode.CLAMP);
				context.setColorCombineSource(0, TextureFilter.CONSTANT, true, false);
				context.setAlphaCombineSource(0, TextureFilter.PRIMARY_COLOR, false);
				for (ShadowMesh shadow = ((ShadowMesh)
						       shadowList.previousNode(647671430));
				     shadow != null;
				     shadow = (ShadowMesh) shadowList.cursorPrevious(-1369650707)) {
					shadow.drawShadowNear(centerX, centerY, radius, filter);
				}
				context.setColorCombineSource(0, TextureFilter.TEXTURE, false, false);
				context.setAlphaCombineSource(0, TextureFilter.TEXTURE, false);
				context.bindTexture(null);
				context.setViewport(clipX, clipY, context.savedZ);
			}
			if (terrainGrid != null) {
				OpenGL.glPushMatrix();
				OpenGL.glTranslatef(0.0F, -1.0F, 0.0F);
				context.bindBindings(positionBinding, null, null, auxBinding);
				terrainGrid.renderChunks(centerX, centerY, radius, filter, bool);
				OpenGL.glPopMatrix();
			}
		}
	}

	/**
	 * Builds the same mesh as resetRenderState, in the same order, and likewise can run only once
	 * since it nulls tileLight, normals and materialCache at the end.
	 */
	@Override
	public void resetAll() {
		if (totalFaceCount > 0) {
			// smooth each tile's light level with its neighbours
			byte[][] lightLevels
				= new byte[countX * 1347530465 + 1][countY * -192442045 + 1];
			// Interior-only smoothing; a corner of 100 with neighbours 0 keeps 100 >> 1 = 50, and
			// a single lit neighbour at 100 on the left adds 25 to its right-hand neighbour.
			for (int tileX = 1; tileX < countX * 1347530465; tileX++) {
				for (int tileY = 1; tileY < countY * -192442045; tileY++) {
					lightLevels[tileX][tileY] = (byte) ((tileLight[tileX - 1][tileY] >> 2)
									    + (tileLight[tileX + 1][tileY] >> 3)
									    + (tileLight[tileX][tileY - 1] >> 2)
									    + (tileLight[tileX][tileY + 1] >> 3)
									    + (tileLight[tileX][tileY] >> 1));
				}
			}
			managedNodes = new ManagedNode[materialCache.countNodes(-1066301708)];
			materialCache.copyNodes(managedNodes, (byte) -13);
			for (int i = 0; i < managedNodes.length; i++) {
				((VertexBuffer) managedNodes[i]).mapBuffer(totalFaceCount);
			}
			int strideSize = 24;
			if (faceAux != null) {
				strideSize += 4;
			}
			if ((renderFlags & 0x7) != 0) {
				strideSize += 12;
			}
			// Native buffer sized for one vertex per corner entry, the most the loop can write.
			NativeHeapBuffer buffer = (context.nativeHeap.method2292(totalFaceCount * strideSize,
										 false));
			Stream stream = new Stream(buffer);
			VertexBuffer[] layers = new VertexBuffer[totalFaceCount];
			int size = DisplayUtils.clearSmearedBits(totalFaceCount / 4, 943610549);
			if (size < 1) {
				size = 1;
			}
			NodeHashTable vertexCache = new NodeHashTable(size);
			VertexBuffer[] set = new VertexBuffer[maxFacesPerTile];
			for (int tileX = 0; tileX < countX * 1347530465; tileX++) {
				for (int tileY = 0; tileY < countY * -192442045; tileY++) {
					if (faceColours[tileX][tileY] != null) {
						VertexBuffer[] faceMaterials = this.faceMaterials[tileX][tileY];
						int[] vertexX = this.vertexX[tileX][tileY];
						int[] vertexY = this.vertexY[tileX][tileY];
						int[] mapAlphas = faceColours2[tileX][tileY];
						int[] mapColours = faceColours[tileX][tileY];
						int[] vertexAux
							= (this.vertexAux != null ? this.vertexAux[tileX][tileY]
								: null);
						int[] faceAux
							= (this.faceAux != null ? this.faceAux[tileX][tileY]
								: null);
						// Without a second colour list the first is reused, making the
						// second-colour branch unreachable for this tile.
						if (mapAlphas == null) {
							mapAlphas = mapColours;
						}
						float topLeftX = normalX[tileX][tileY];
						float topLeftY = normalY[tileX][tileY];
						float topLeftZ = normalZ[tileX][tileY];
						float botLeftX = normalX[tileX][tileY + 1];
						float botLeftY = normalY[tileX][tileY + 1];
						float botLeftZ = normalZ[tileX][tileY + 1];
						float botRightX = normalX[tileX + 1][tileY + 1];
						float botRightY = normalY[tileX + 1][tileY + 1];
						float botRightZ = normalZ[tileX + 1][tileY + 1];
						float topRightX = normalX[tileX + 1][tileY];
						float topRightY = normalY[tileX + 1][tileY];
						float topRightZ = normalZ[tileX + 1][tileY];
						int topLeft = lightLevels[tileX][tileY] & 0xff;
						int botLeft = lightLevels[tileX][tileY + 1] & 0xff;
						int botRight = lightLevels[tileX + 1][tileY + 1] & 0xff;
						int topRight = lightLevels[tileX + 1][tileY] & 0xff;
						int layersUsed = 0;
						for (int i = 0; i < mapColours.length; i++) {
							VertexBuffer faceLayer = faceMaterials[i];
							int used = 0;
							while (used < layersUsed) {
								if (set[used] == faceLayer) {
									break;
								}
								used++;
							}
							if (used == layersUsed) {
								set[layersUsed++] = faceLayer;
							}
						}
						short[] vertexIndices
							= tileIndices[tileY * (countX * 1347530465) + tileX]
							= new short[mapColours.length];
						for (int i = 0; i < mapColours.length; i++) {
							// Quarter-tile blocks decide sharing: two corners whose absolute
							// positions sit on that grid at the same spot and carry equal colours
							// end up in one slot.
							int absX = (tileX << tileShift * 478099757) + vertexX[i];
							int absY = (tileY << tileShift * 478099757) + vertexY[i];
							int blockX = absX >> subTileShift;
							int blockY = absY >> subTileShift;
							int colourWrite = mapColours[i];
							int colourAlpha = mapAlphas[i];
							int faceVertexAux = vertexAux != null ? vertexAux[i] : 0;
							// vertices on the sub-tile grid with equal colours are shared
							long cacheKey = (long) colourAlpha << 48
									| ((long) colourWrite << 32
									   | blockX << 16 | blockY);
							int vX = vertexX[i], vY = vertexY[i];
							float effectiveNormalX, effectiveNormalY,
								effectiveNormalZ;
							int intensity;
							// Exact corners skip the blend; any interior offset interpolates
							// normals in floats and light in integers.
							if (vX == 0 && vY == 0) {
								effectiveNormalX = topLeftX;
								effectiveNormalY = topLeftY;
								effectiveNormalZ = topLeftZ;
								intensity = maxLight - topLeft;
							} else if (vX == 0 && vY == tileSize * 880434465) {
								effectiveNormalX = botLeftX;
								effectiveNormalY = botLeftY;
								effectiveNormalZ = botLeftZ;
								intensity = maxLight - botLeft;
							} else if (vX == tileSize * 880434465
								   && vY == tileSize * 880434465) {
								effectiveNormalX = botRightX;
								effectiveNormalY = botRightY;
								effectiveNormalZ = botRightZ;
								intensity = maxLight - botRight;
							} else if (vX == tileSize * 880434465 && vY == 0) {
								effectiveNormalX = topRightX;
								effectiveNormalY = topRightY;
								effectiveNormalZ = topRightZ;
								intensity = maxLight - topRight;
							} else {
								float f
									= ((float) vX
									   / (tileSize * 880434465));
								float g
									= ((float) vY
									   / (tileSize * 880434465));
								float x1 = (topLeftX + (topRightX - topLeftX) * f);
								float y1 = (topLeftY + (topRightY - topLeftY) * f);
								float z1 = (topLeftZ + (topRightZ - topLeftZ) * f);
								float x2 = (botLeftX + (botRightX - botLeftX) * f);
								float y2 = (botLeftY + (botRightY - botLeftY) * f);
								float z2 = (botLeftZ + (botRightZ - botLeftZ) * f);
								effectiveNormalX = x1 + (x2 - x1) * g;
								effectiveNormalY = y1 + (y2 - y1) * g;
								effectiveNormalZ = z1 + (z2 - z1) * g;
								int l1 = (topLeft + ((topRight - topLeft) * vX
										     >> tileShift * 478099757));
								int l2
									= (botLeft + ((botRight - botLeft) * vX
										      >> tileShift * 478099757));
								int l
									= l1 + ((l2 - l1) * vY
										>> tileShift * 478099757);
								intensity = maxLight - l;
							}
							int realFaceTintRGB = 0;
							float fadeScale = 1.0F;
							if (colourWrite != -1) {
								int lightness = ((colourWrite & 0x7f) * intensity) >> 7;
								if (lightness < 2) {
									lightness = 2;
								} else if (lightness > 126) {
									lightness = 126;
								}
								realFaceTintRGB
									= RequirementChecker.shadeTable[colourWrite & 0xff80 | lightness];
								if ((renderFlags & 0x7) == 0) {
									float dot
										= ((context.sunDirection[0]
										    * effectiveNormalX)
										   + (context.sunDirection[1]
										      * effectiveNormalY)
										   + (context.sunDirection[2]
										      * effectiveNormalZ));
									fadeScale
										= (context.ambientIntensity
										   + dot * (dot > 0.0F ? context.sunIntensity
													   : context.backLightIntensity));
								}
							}
							// Off-grid corners never search the cache and always get a new slot.
							ManagedNode vertexInfo = null;
							if ((absX & subTileSize - 1) == 0
							    && (absY & subTileSize - 1) == 0) {
								vertexInfo = vertexCache.getNode(cacheKey);
							}
							int vertexSlot;
							if (vertexInfo == null) {
								int vertexARGB;
								if (colourAlpha != colourWrite) {
									int faceAlphaLevel = intensity;
									faceAlphaLevel
										= (((colourAlpha & 0x7f)
										    * faceAlphaLevel)
										   >> 7);
									if (faceAlphaLevel < 2) {
										faceAlphaLevel = 2;
									} else if (faceAlphaLevel > 126) {
										faceAlphaLevel = 126;
									}
									vertexARGB
										= RequirementChecker.shadeTable[colourAlpha & 0xff80
													    | faceAlphaLevel];
									if ((renderFlags & 0x7) == 0) {
										float modifiedFadeDist
											= ((context.sunDirection[0]
											    * effectiveNormalX)
											   + (context.sunDirection[1]
											      * effectiveNormalY)
											   + (context.sunDirection[2]
											      * effectiveNormalZ));
										float alphaFadeScale
											= (context.ambientIntensity
											   + modifiedFadeDist * (modifiedFadeDist > 0.0F
													  ? context.sunIntensity
													  : context.backLightIntensity));
										int faceR
											= vertexARGB >> 16 & 0xff;
										int faceG
											= vertexARGB >> 8 & 0xff;
										int faceB = vertexARGB & 0xff;
										faceR *= alphaFadeScale;
										if (faceR < 0) {
											faceR = 0;
										} else if (faceR > 255) {
											faceR = 255;
										}
										faceG *= alphaFadeScale;
										if (faceG < 0) {
											faceG = 0;
										} else if (faceG > 255) {
											faceG = 255;
										}
										faceB *= alphaFadeScale;
										if (faceB < 0) {
											faceB = 0;
										} else if (faceB > 255) {
											faceB = 255;
										}
										vertexARGB
											= faceR << 16 | faceG << 8 | faceB;
									}
								} else {
									vertexARGB = realFaceTintRGB;
								}
								if (context.bigEndian) {
									stream.method2064(absX);
									stream.method2064(sampleHeight(absX, absY,
												       507377421)
											  + faceVertexAux);
									stream.method2064(absY);
									stream.method2063(
										(byte) (vertexARGB >> 16));
									stream.method2063(
										(byte) (vertexARGB >> 8));
									stream.method2063((byte) vertexARGB);
									stream.method2063((byte) -1);
									stream.method2064(absX);
									stream.method2064(absY);
									if (this.faceAux != null) {
										stream.method2064(
											(faceAux != null
											 ? faceAux[i] - 1
											 : 0.0F));
									}
									if ((renderFlags & 0x7) != 0) {
										stream.method2064(effectiveNormalX);
										stream.method2064(effectiveNormalY);
										stream.method2064(effectiveNormalZ);
									}
								} else {
									stream.method2065(absX);
									stream.method2065(sampleHeight(absX, absY,
												       507377421)
											  + faceVertexAux);
									stream.method2065(absY);
									stream.method2063(
										(byte) (vertexARGB >> 16));
									stream.method2063(
										(byte) (vertexARGB >> 8));
									stream.method2063((byte) vertexARGB);
									stream.method2063((byte) -1);
									stream.method2065(absX);
									stream.method2065(absY);
									if (this.faceAux != null) {
										stream.method2065(
											(faceAux != null
											 ? faceAux[i] - 1
											 : 0.0F));
									}
									if ((renderFlags & 0x7) != 0) {
										stream.method2065(effectiveNormalX);
										stream.method2065(effectiveNormalY);
										stream.method2065(effectiveNormalZ);
									}
								}
								// vertexCount advances only for new vertices; shared corners reuse
								// an existing slot.
								vertexSlot = vertexCount++;
								vertexIndices[i] = (short) vertexSlot;
								if (colourWrite != -1) {
									layers[vertexSlot] = faceMaterials[i];
								}
								vertexCache.insert(
									new ArrayLengthNode(vertexIndices[i]), cacheKey);
							} else {
								vertexIndices[i]
									= ((ArrayLengthNode) vertexInfo).id;
								vertexSlot = vertexIndices[i] & 0xffff;
								if (colourWrite != -1
								    && (faceMaterials[i].key
									* 8419215620318815229L)
									   < (layers[vertexSlot].key
									      * 8419215620318815229L)) {
									layers[vertexSlot] = faceMaterials[i];
								}
							}
							// The tile's layers all get this slot's colour, including layers owned
							// by other corners.
							for (int j = 0; j < layersUsed; j++) {
								set[j].setColour(vertexSlot, realFaceTintRGB,
											 intensity, fadeScale);
							}
							faceCount++;
						}
					}
				}
			}
			// Owner layers clear alpha at their own slots before triangles are marked.
			for (int i = 0; i < vertexCount; i++) {
				VertexBuffer layer = layers[i];
				if (layer != null) {
					layer.clearAlpha(i);
				}
			}
			// Per-triangle marking as in resetRenderState: the smallest-key layer among the
			// coloured corners clears their alpha and marks the triangle again.
			for (int tileX = 0; tileX < countX * 1347530465; tileX++) {
				for (int tileY = 0; tileY < countY * -192442045; tileY++) {
					short[] vertexIndices
						= tileIndices[tileY * (countX * 1347530465) + tileX];
					if (vertexIndices != null) {
						int triangleIndex = 0;
						int offset = 0;
						while (offset < vertexIndices.length) {
							int idxA = vertexIndices[offset++] & 0xffff;
							int idxB = vertexIndices[offset++] & 0xffff;
							int idxC = vertexIndices[offset++] & 0xffff;
							VertexBuffer layerA = layers[idxA];
							VertexBuffer layerB = layers[idxB];
							VertexBuffer layerC = layers[idxC];
							VertexBuffer layerToUse = null;
							if (layerA != null) {
								layerA.markFace(tileX, tileY, triangleIndex);
								layerToUse = layerA;
							}
							if (layerB != null) {
								layerB.markFace(tileX, tileY, triangleIndex);
								if (layerToUse == null
								    || (layerB.key * 8419215620318815229L)
									   < (layerToUse.key
									      * 8419215620318815229L)) {
									layerToUse = layerB;
								}
							}
							if (layerC != null) {
								layerC.markFace(tileX, tileY, triangleIndex);
								if (layerToUse == null
								    || (layerC.key * 8419215620318815229L)
									   < (layerToUse.key
									      * 8419215620318815229L)) {
									layerToUse = layerC;
								}
							}
							if (layerToUse != null) {
								if (layerA != null) {
									layerToUse.clearAlpha(idxA);
								}
								if (layerB != null) {
									layerToUse.clearAlpha(idxB);
								}
								if (layerC != null) {
									layerToUse.clearAlpha(idxC);
								}
								layerToUse.markFace(tileX, tileY, triangleIndex);
							}
							triangleIndex++;
						}
					}
				}
			}
			stream.method2066();
			// Upload takes the stride and the finished stream length; method2043 follows only for
			// a GlVertexBufferObject result.
			vertexBuffer = (context.uploadBuffer(strideSize, buffer, stream.method2061(), false));
			if (vertexBuffer instanceof GlVertexBufferObject) {
				buffer.method2043();
			}
			// Binding offsets must match the write order in the vertex loop: position at 0, colour
			// at 12, aux at 16, normals after the aux block.
			positionBinding = new BindingEntry(vertexBuffer, 5126, 3, 0);
			colourBinding = new BindingEntry(vertexBuffer, 5121, 4, 12);
			int offset;
			if (faceAux != null) {
				auxBinding = new BindingEntry(vertexBuffer, 5126, 3, 16);
				offset = 28;
			} else {
				auxBinding = new BindingEntry(vertexBuffer, 5126, 2, 16);
				offset = 24;
			}
			if ((renderFlags & 0x7) != 0) {
				extraBinding = new BindingEntry(vertexBuffer, 5126, 3, offset);
			}
			// Layers upload with the final vertex count and are then sorted together with their
			// multiplied keys.
			long[] array = new long[managedNodes.length];
			for (int i = 0; i < managedNodes.length; i++) {
				VertexBuffer layer = (VertexBuffer) managedNodes[i];
				array[i] = layer.key * 8419215620318815229L;
				layer.uploadBuffer(vertexCount);
			}
			TwitchStreamUtil.sortLongsWithObjects(array, managedNodes, (byte) -40);
			if (terrainGrid != null) {
				terrainGrid.createChunks();
			}
		} else {
			terrainGrid = null;
		}
		// After this, renderTile* calls and another build would hit the nulled arrays.
		if ((buildFlags & 0x2) == 0) {
			vertexY = null;
			vertexX = null;
			faceColours = null;
		}
		faceAux = null;
		faceColours2 = null;
		vertexAux = null;
		faceMaterials = null;
		tileLight = null;
		materialCache = null;
		normalZ = null;
		normalY = null;
		normalX = null;
	}

	/**
	 * Builds the same mesh as resetRenderState; the three build methods differ only in the
	 * constants passed to helper calls.
	 */
	@Override
	public void clearTiles() {
		if (totalFaceCount > 0) {
			// smooth each tile's light level with its neighbours
			byte[][] lightLevels
				= new byte[countX * 1347530465 + 1][countY * -192442045 + 1];
			// Weighted sum over the corner and its four neighbours: left and above at 1/4, right
			// and below at 1/8, centre at 1/2.
			for (int tileX = 1; tileX < countX * 1347530465; tileX++) {
				for (int tileY = 1; tileY < countY * -192442045; tileY++) {
					lightLevels[tileX][tileY] = (byte) ((tileLight[tileX - 1][tileY] >> 2)
									    + (tileLight[tileX + 1][tileY] >> 3)
									    + (tileLight[tileX][tileY - 1] >> 2)
									    + (tileLight[tileX][tileY + 1] >> 3)
									    + (tileLight[tileX][tileY] >> 1));
				}
			}
			managedNodes = new ManagedNode[materialCache.countNodes(-1066301708)];
			materialCache.copyNodes(managedNodes, (byte) -59);
			for (int i = 0; i < managedNodes.length; i++) {
				((VertexBuffer) managedNodes[i]).mapBuffer(totalFaceCount);
			}
			int strideSize = 24;
			if (faceAux != null) {
				strideSize += 4;
			}
			if ((renderFlags & 0x7) != 0) {
				strideSize += 12;
			}
			// Buffer length is totalFaceCount * strideSize, e.g. 300 entries at stride 28 reserve
			// 8400 bytes.
			NativeHeapBuffer buffer = (context.nativeHeap.method2292(totalFaceCount * strideSize,
										 false));
			Stream stream = new Stream(buffer);
			VertexBuffer[] layers = new VertexBuffer[totalFaceCount];
			int size = DisplayUtils.clearSmearedBits(totalFaceCount / 4, 1512615838);
			if (size < 1) {
				size = 1;
			}
			NodeHashTable vertexCache = new NodeHashTable(size);
			VertexBuffer[] set = new VertexBuffer[maxFacesPerTile];
			for (int tileX = 0; tileX < countX * 1347530465; tileX++) {
				for (int tileY = 0; tileY < countY * -192442045; tileY++) {
					if (faceColours[tileX][tileY] != null) {
						VertexBuffer[] faceMaterials = this.faceMaterials[tileX][tileY];
						int[] vertexX = this.vertexX[tileX][tileY];
						int[] vertexY = this.vertexY[tileX][tileY];
						int[] mapAlphas = faceColours2[tileX][tileY];
						int[] mapColours = faceColours[tileX][tileY];
						int[] vertexAux
							= (this.vertexAux != null ? this.vertexAux[tileX][tileY]
								: null);
						int[] faceAux
							= (this.faceAux != null ? this.faceAux[tileX][tileY]
								: null);
						if (mapAlphas == null) {
							mapAlphas = mapColours;
						}
						// Corner normals and light are read from the one-larger corner grids, so
						// tileX + 1 and tileY + 1 stay in range.
						float topLeftX = normalX[tileX][tileY];
						float topLeftY = normalY[tileX][tileY];
						float topLeftZ = normalZ[tileX][tileY];
						float botLeftX = normalX[tileX][tileY + 1];
						float botLeftY = normalY[tileX][tileY + 1];
						float botLeftZ = normalZ[tileX][tileY + 1];
						float botRightX = normalX[tileX + 1][tileY + 1];
						float botRightY = normalY[tileX + 1][tileY + 1];
						float botRightZ = normalZ[tileX + 1][tileY + 1];
						float topRightX = normalX[tileX + 1][tileY];
						float topRightY = normalY[tileX + 1][tileY];
						float topRightZ = normalZ[tileX + 1][tileY];
						int topLeft = lightLevels[tileX][tileY] & 0xff;
						int botLeft = lightLevels[tileX][tileY + 1] & 0xff;
						int botRight = lightLevels[tileX + 1][tileY + 1] & 0xff;
						int topRight = lightLevels[tileX + 1][tileY] & 0xff;
						int layersUsed = 0;
						for (int i = 0; i < mapColours.length; i++) {
							VertexBuffer faceLayer = faceMaterials[i];
							int used = 0;
							while (used < layersUsed) {
								if (set[used] == faceLayer) {
									break;
								}
								used++;
							}
							if (used == layersUsed) {
								set[layersUsed++] = faceLayer;
							}
						}
						short[] vertexIndices
							= tileIndices[tileY * (countX * 1347530465) + tileX]
							= new short[mapColours.length];
						for (int i = 0; i < mapColours.length; i++) {
							int absX = (tileX << tileShift * 478099757) + vertexX[i];
							int absY = (tileY << tileShift * 478099757) + vertexY[i];
							int blockX = absX >> subTileShift;
							int blockY = absY >> subTileShift;
							int colourWrite = mapColours[i];
							int colourAlpha = mapAlphas[i];
							int faceVertexAux = vertexAux != null ? vertexAux[i] : 0;
							// vertices on the sub-tile grid with equal colours are shared
							long cacheKey = (long) colourAlpha << 48
									| ((long) colourWrite << 32
									   | blockX << 16 | blockY);
							int vX = vertexX[i], vY = vertexY[i];
							float effectiveNormalX, effectiveNormalY,
								effectiveNormalZ;
							int intensity;
							// Corner test order is top-left, bottom-left, bottom-right, top-right,
							// then the blend for everything else.
							if (vX == 0 && vY == 0) {
								effectiveNormalX = topLeftX;
								effectiveNormalY = topLeftY;
								effectiveNormalZ = topLeftZ;
								intensity = maxLight - topLeft;
							} else if (vX == 0 && vY == tileSize * 880434465) {
								effectiveNormalX = botLeftX;
								effectiveNormalY = botLeftY;
								effectiveNormalZ = botLeftZ;
								intensity = maxLight - botLeft;
							} else if (vX == tileSize * 880434465
								   && vY == tileSize * 880434465) {
								effectiveNormalX = botRightX;
								effectiveNormalY = botRightY;
								effectiveNormalZ = botRightZ;
								intensity = maxLight - botRight;
							} else if (vX == tileSize * 880434465 && vY == 0) {
								effectiveNormalX = topRightX;
								effectiveNormalY = topRightY;
								effectiveNormalZ = topRightZ;
								intensity = maxLight - topRight;
							} else {
								float f
									= ((float) vX
									   / (tileSize * 880434465));
								float g
									= ((float) vY
									   / (tileSize * 880434465));
								float x1 = (topLeftX + (topRightX - topLeftX) * f);
								float y1 = (topLeftY + (topRightY - topLeftY) * f);
								float z1 = (topLeftZ + (topRightZ - topLeftZ) * f);
								float x2 = (botLeftX + (botRightX - botLeftX) * f);
								float y2 = (botLeftY + (botRightY - botLeftY) * f);
								float z2 = (botLeftZ + (botRightZ - botLeftZ) * f);
								effectiveNormalX = x1 + (x2 - x1) * g;
								effectiveNormalY = y1 + (y2 - y1) * g;
								effectiveNormalZ = z1 + (z2 - z1) * g;
								int l1 = (topLeft + ((topRight - topLeft) * vX
										     >> tileShift * 478099757));
								int l2
									= (botLeft + ((botRight - botLeft) * vX
										      >> tileShift * 478099757));
								int l
									= l1 + ((l2 - l1) * vY
										>> tileShift * 478099757);
								intensity = maxLight - l;
							}
							int realFaceTintRGB = 0;
							float fadeScale = 1.0F;
							if (colourWrite != -1) {
								// Lightness clamps to 2..126, so a negative intensity from bright
								// corners still gives lightness 2.
								int lightness = ((colourWrite & 0x7f) * intensity) >> 7;
								if (lightness < 2) {
									lightness = 2;
								} else if (lightness > 126) {
									lightness = 126;
								}
								realFaceTintRGB
									= RequirementChecker.shadeTable[colourWrite & 0xff80 | lightness];
								if ((renderFlags & 0x7) == 0) {
									float dot
										= ((context.sunDirection[0]
										    * effectiveNormalX)
										   + (context.sunDirection[1]
										      * effectiveNormalY)
										   + (context.sunDirection[2]
										      * effectiveNormalZ));
									fadeScale
										= (context.ambientIntensity
										   + dot * (dot > 0.0F ? context.sunIntensity
													   : context.backLightIntensity));
								}
							}
							// Cache lookups need both coordinates to be multiples of subTileSize;
							// a corner at a quarter tile in x and 0 in y qualifies.
							ManagedNode vertexInfo = null;
							if ((absX & subTileSize - 1) == 0
							    && (absY & subTileSize - 1) == 0) {
								vertexInfo = vertexCache.getNode(cacheKey);
							}
							int vertexSlot;
							if (vertexInfo == null) {
								int vertexARGB;
								if (colourAlpha != colourWrite) {
									int faceAlphaLevel = intensity;
									faceAlphaLevel
										= (((colourAlpha & 0x7f)
										    * faceAlphaLevel)
										   >> 7);
									if (faceAlphaLevel < 2) {
										faceAlphaLevel = 2;
									} else if (faceAlphaLevel > 126) {
										faceAlphaLevel = 126;
									}
									vertexARGB
										= RequirementChecker.shadeTable[colourAlpha & 0xff80
													    | faceAlphaLevel];
									if ((renderFlags & 0x7) == 0) {
										float modifiedFadeDist
											= ((context.sunDirection[0]
											    * effectiveNormalX)
											   + (context.sunDirection[1]
											      * effectiveNormalY)
											   + (context.sunDirection[2]
											      * effectiveNormalZ));
										float alphaFadeScale
											= (context.ambientIntensity
											   + modifiedFadeDist * (modifiedFadeDist > 0.0F
													  ? context.sunIntensity
													  : context.backLightIntensity));
										int faceR
											= vertexARGB >> 16 & 0xff;
										int faceG
											= vertexARGB >> 8 & 0xff;
										int faceB = vertexARGB & 0xff;
										faceR *= alphaFadeScale;
										if (faceR < 0) {
											faceR = 0;
										} else if (faceR > 255) {
											faceR = 255;
										}
										faceG *= alphaFadeScale;
										if (faceG < 0) {
											faceG = 0;
										} else if (faceG > 255) {
											faceG = 255;
										}
										faceB *= alphaFadeScale;
										if (faceB < 0) {
											faceB = 0;
										} else if (faceB > 255) {
											faceB = 255;
										}
										vertexARGB
											= faceR << 16 | faceG << 8 | faceB;
									}
								} else {
									vertexARGB = realFaceTintRGB;
								}
								// Layout as in resetRenderState: position, colour bytes with a
								// 0xFF last byte, aux coordinates, optional aux float and normal.
								if (context.bigEndian) {
									stream.method2064(absX);
									stream.method2064(sampleHeight(absX, absY,
												       507377421)
											  + faceVertexAux);
									stream.method2064(absY);
									stream.method2063(
										(byte) (vertexARGB >> 16));
									stream.method2063(
										(byte) (vertexARGB >> 8));
									stream.method2063((byte) vertexARGB);
									stream.method2063((byte) -1);
									stream.method2064(absX);
									stream.method2064(absY);
									if (this.faceAux != null) {
										stream.method2064(
											(faceAux != null
											 ? faceAux[i] - 1
											 : 0.0F));
									}
									if ((renderFlags & 0x7) != 0) {
										stream.method2064(effectiveNormalX);
										stream.method2064(effectiveNormalY);
										stream.method2064(effectiveNormalZ);
									}
								} else {
									stream.method2065(absX);
									stream.method2065(sampleHeight(absX, absY,
												       507377421)
											  + faceVertexAux);
									stream.method2065(absY);
									stream.method2063(
										(byte) (vertexARGB >> 16));
									stream.method2063(
										(byte) (vertexARGB >> 8));
									stream.method2063((byte) vertexARGB);
									stream.method2063((byte) -1);
									stream.method2065(absX);
									stream.method2065(absY);
									if (this.faceAux != null) {
										stream.method2065(
											(faceAux != null
											 ? faceAux[i] - 1
											 : 0.0F));
									}
									if ((renderFlags & 0x7) != 0) {
										stream.method2065(effectiveNormalX);
										stream.method2065(effectiveNormalY);
										stream.method2065(effectiveNormalZ);
									}
								}
								// New slot numbers run from 0 upward in stream order, so a slot
								// indexes both the stream and layers.
								vertexSlot = vertexCount++;
								vertexIndices[i] = (short) vertexSlot;
								if (colourWrite != -1) {
									layers[vertexSlot] = faceMaterials[i];
								}
								vertexCache.insert(
									new ArrayLengthNode(vertexIndices[i]), cacheKey);
							} else {
								vertexIndices[i]
									= ((ArrayLengthNode) vertexInfo).id;
								vertexSlot = vertexIndices[i] & 0xffff;
								if (colourWrite != -1
								    && (faceMaterials[i].key
									* 8419215620318815229L)
									   < (layers[vertexSlot].key
									      * 8419215620318815229L)) {
									layers[vertexSlot] = faceMaterials[i];
								}
							}
							for (int j = 0; j < layersUsed; j++) {
								set[j].setColour(vertexSlot, realFaceTintRGB,
											 intensity, fadeScale);
							}
							faceCount++;
						}
					}
				}
			}
			// Alpha is cleared per slot by its owner before the triangle pass picks a layer per
			// triangle.
			for (int i = 0; i < vertexCount; i++) {
				VertexBuffer layer = layers[i];
				if (layer != null) {
					layer.clearAlpha(i);
				}
			}
			for (int tileX = 0; tileX < countX * 1347530465; tileX++) {
				for (int tileY = 0; tileY < countY * -192442045; tileY++) {
					short[] vertexIndices
						= tileIndices[tileY * (countX * 1347530465) + tileX];
					if (vertexIndices != null) {
						int triangleIndex = 0;
						int offset = 0;
						while (offset < vertexIndices.length) {
							int idxA = vertexIndices[offset++] & 0xffff;
							int idxB = vertexIndices[offset++] & 0xffff;
							int idxC = vertexIndices[offset++] & 0xffff;
							VertexBuffer layerA = layers[idxA];
							VertexBuffer layerB = layers[idxB];
							VertexBuffer layerC = layers[idxC];
							VertexBuffer layerToUse = null;
							if (layerA != null) {
								layerA.markFace(tileX, tileY, triangleIndex);
								layerToUse = layerA;
							}
							if (layerB != null) {
								layerB.markFace(tileX, tileY, triangleIndex);
								if (layerToUse == null
								    || (layerB.key * 8419215620318815229L)
									   < (layerToUse.key
									      * 8419215620318815229L)) {
									layerToUse = layerB;
								}
							}
							if (layerC != null) {
								layerC.markFace(tileX, tileY, triangleIndex);
								if (layerToUse == null
								    || (layerC.key * 8419215620318815229L)
									   < (layerToUse.key
									      * 8419215620318815229L)) {
									layerToUse = layerC;
								}
							}
							if (layerToUse != null) {
								if (layerA != null) {
									layerToUse.clearAlpha(idxA);
								}
								if (layerB != null) {
									layerToUse.clearAlpha(idxB);
								}
								if (layerC != null) {
									layerToUse.clearAlpha(idxC);
								}
								layerToUse.markFace(tileX, tileY, triangleIndex);
							}
							triangleIndex++;
						}
					}
				}
			}
			// Stream is finished and uploaded before bindings and chunks are made.
			stream.method2066();
			vertexBuffer = (context.uploadBuffer(strideSize, buffer, stream.method2061(), false));
			if (vertexBuffer instanceof GlVertexBufferObject) {
				buffer.method2043();
			}
			positionBinding = new BindingEntry(vertexBuffer, 5126, 3, 0);
			colourBinding = new BindingEntry(vertexBuffer, 5121, 4, 12);
			int offset;
			if (faceAux != null) {
				auxBinding = new BindingEntry(vertexBuffer, 5126, 3, 16);
				offset = 28;
			} else {
				auxBinding = new BindingEntry(vertexBuffer, 5126, 2, 16);
				offset = 24;
			}
			if ((renderFlags & 0x7) != 0) {
				extraBinding = new BindingEntry(vertexBuffer, 5126, 3, offset);
			}
			long[] array = new long[managedNodes.length];
			for (int i = 0; i < managedNodes.length; i++) {
				VertexBuffer layer = (VertexBuffer) managedNodes[i];
				array[i] = layer.key * 8419215620318815229L;
				layer.uploadBuffer(vertexCount);
			}
			// Sorting runs after every layer has uploaded with the final vertex count.
			TwitchStreamUtil.sortLongsWithObjects(array, managedNodes, (byte) -4);
			if (terrainGrid != null) {
				terrainGrid.createChunks();
			}
		} else {
			terrainGrid = null;
		}
		// Only bit 0x2 keeps vertex positions and colours for later rasterising.
		if ((buildFlags & 0x2) == 0) {
			vertexY = null;
			vertexX = null;
			faceColours = null;
		}
		faceAux = null;
		faceColours2 = null;
		vertexAux = null;
		faceMaterials = null;
		tileLight = null;
		materialCache = null;
		normalZ = null;
		normalY = null;
		normalX = null;
	}

	/**
	 * Delegates to renderRegion.
	 */
	@Override
	public void flagAreaBlocked(int centerX, int centerY, int radius, boolean[][] filter,
				    boolean bool, int i) {
		renderRegion(centerX, centerY, radius, filter, bool, i);
	}

	/**
	 * Projects as canPlaceAt does and adds the mask to terrainGrid; no effect without a grid or
	 * mask.
	 */
	@Override
	public void dropObject(ShadowMask mask, int x, int height, int z, int size, boolean flag) {
		if (terrainGrid == null || mask == null) {
			return;
		}
		x -= height * context.scaleX >> 8;
		z -= height * context.scaleY >> 8;
		terrainGrid.addMask(mask, x >> context.coordShift, z >> context.coordShift);
	}

	/**
	 * Stores a tile and assigns layers as renderTileLit does; valid only before the build.
	 */
	@Override
	public void renderTileShaded(int x, int y, int[] vertexX, int[] vertexAux, int[] vertexY,
				     int[] faceAux, int[] faceColours, int[] faceColours2,
				     int[] faceAlphas, int[] faceTextures, Location loc,
				     boolean flag) {
		JvmVendorInfo definitions = context.device;
		if (faceAux != null && this.faceAux == null) {
			this.faceAux = new int[countX * 1347530465][countY * -192442045][];
		}
		if (vertexAux != null && this.vertexAux == null) {
			this.vertexAux = new int[countX * 1347530465][countY * -192442045][];
		}
		this.vertexX[x][y] = vertexX;
		this.vertexY[x][y] = vertexY;
		this.faceColours[x][y] = faceColours;
		this.faceColours2[x][y] = faceColours2;
		if (this.faceAux != null) {
			this.faceAux[x][y] = faceAux;
		}
		if (this.vertexAux != null) {
			this.vertexAux[x][y] = vertexAux;
		}
		VertexBuffer[] faceMaterials
			= this.faceMaterials[x][y] = new VertexBuffer[faceColours.length];
		for (int i = 0; i < faceColours.length; i++) {
			int textureId = faceAlphas[i];
			int lightLevel = faceTextures[i];
			// The modeFirst override needs all three conditions: bit 0x20, a real texture id, and
			// the definition's flag.
			if ((renderFlags & 0x20) != 0 && textureId != -1
			    && definitions.getDefinitionAt(textureId, (byte) 0).modeFirst) {
				lightLevel = 128;
				textureId = -1;
			}
			long hash
				= (long) (loc.y * 848949337) << 48 | ((long) (loc.x * 968766153) << 42
								      | ((long) (loc.plane * 1293575405)
									 << 28)
								      | lightLevel << 14)
				  | textureId;
			ManagedNode node;
			VertexBuffer material;
			for (node = materialCache.getNode(hash); node != null;
			     node = materialCache.nextSameKey(645872988)) {
				material = (VertexBuffer) node;
				if (material.textureId == textureId
				    && material.scale == lightLevel
				    && material.location.isSameAs(loc, -1270619544)) {
					break;
				}
			}
			// A miss creates and caches a layer, so the next corner with the same key finds it.
			if (node == null) {
				material = faceMaterials[i]
					= new VertexBuffer(this, textureId, lightLevel, loc);
				materialCache.insert(material, hash);
			} else {
				faceMaterials[i] = (VertexBuffer) node;
			}
		}
		if (flag) {
			tileFlags[x][y] |= 0x1;
		}
		if (faceColours.length > maxFacesPerTile) {
			maxFacesPerTile = faceColours.length;
		}
		totalFaceCount += faceColours.length;
	}

	/**
	 * Draws the indices of visible tiles into the current source texture as a flat top-down pass
	 * with colour writes, depth test and blending off; returns early when nothing was built or
	 * there is no source.
	 */
	@Override
	public void fillBlockedMask(int offsetX, int offsetY, int scale, int startX, int startY, int endX,
				  int endY, boolean[][] visible) {
		AbstractSource texture = context.getSource((byte) 105);
		if (totalFaceCount <= 0 || texture == null) {
			return;
		}
		context.beginPass();
		context.setColourWrite(false);
		context.setLighting(false);
		context.setDepthTest(false);
		context.setBlendEnabled(false);
		context.setAlphaTest(0);
		context.setAlphaFunc(-2);
		context.bindTexture(null);
		// Projection scale: one tile spans scale / (128 * texture width) on x, so scale 256 with
		// width 512 makes a tile 1/256 wide; y uses the texture height the same way.
		matrix[0] = (scale / (128.0F * (tileSize * 880434465) * texture.getWidth()));
		matrix[1] = 0.0F;
		matrix[2] = 0.0F;
		matrix[3] = 0.0F;
		matrix[4] = 0.0F;
		matrix[5] = (scale / (128.0F * (tileSize * 880434465) * texture.getHeight()));
		matrix[6] = 0.0F;
		matrix[7] = 0.0F;
		matrix[8] = 0.0F;
		matrix[9] = 0.0F;
		matrix[10] = 0.0F;
		matrix[11] = 0.0F;
		// Translations put startX, less twice offsetX, and endY, plus twice offsetY, relative to
		// the clip edges at -1 and 1.
		matrix[12] = (-1.0F - (startX * scale / 128.0F - offsetX * 2) / texture.getWidth());
		matrix[13] = 1.0F - (2 * offsetY + endY * scale / 128.0F) / texture.getHeight();
		matrix[14] = 0.0F;
		matrix[15] = 1.0F;
		// 5889 is the OpenGL projection matrix mode.
		OpenGL.glMatrixMode(5889);
		OpenGL.glLoadMatrixf(matrix, 0);
		// Column-major model matrix with entries 6 and 9 set swaps y and z, so stored (x, height,
		// z) becomes (x, z, height) and the ground plane lands on screen x and y.
		matrix[0] = 1.0F;
		matrix[1] = 0.0F;
		matrix[2] = 0.0F;
		matrix[3] = 0.0F;
		matrix[4] = 0.0F;
		matrix[5] = 0.0F;
		matrix[6] = 1.0F;
		matrix[7] = 0.0F;
		matrix[8] = 0.0F;
		matrix[9] = 1.0F;
		matrix[10] = 0.0F;
		matrix[11] = 0.0F;
		matrix[12] = 0.0F;
		matrix[13] = 0.0F;
		matrix[14] = 0.0F;
		matrix[15] = 1.0F;
		// 5888 is the OpenGL model-view matrix mode.
		OpenGL.glMatrixMode(5888);
		OpenGL.glLoadMatrixf(matrix, 0);
		// With normals in the stream GL lighting is turned on for this pass too; otherwise the
		// baked colours are used.
		if ((renderFlags & 0x7) != 0) {
			context.setLighting(true);
			context.enableLightingPass();
		} else {
			context.setLighting(false);
		}
		context.bindBindings(positionBinding, extraBinding, colourBinding, auxBinding);
		// The index buffer grows to two bytes per corner index or is rewound to 0, so writes
		// always start at the front.
		if (context.indexBuffer.buffer.length < faceCount * 2) {
			context.indexBuffer = new Buffer(faceCount * 2, false);
		} else {
			context.indexBuffer.position = 0;
		}
		int indexCount = 0;
		Buffer indices = context.indexBuffer;
		if (context.bigEndian) {
			// Unlike the region methods, startX/startY are inclusive and endX/endY exclusive here,
			// and visible is indexed from startX and startY.
			for (int y = startY; y < endY; y++) {
				// index walks one row of tileIndices and advances for every x, visible or not, so
				// it stays on the right tile.
				int index = y * (countX * 1347530465) + startX;
				for (int x = startX; x < endX; x++) {
					if (visible[x - startX][y - startY]) {
						short[] indexData = tileIndices[index];
						if (indexData != null) {
							// Each slot is written in the byte order matching context.bigEndian.
							for (int idx = 0; idx < indexData.length; idx++) {
								indices.putShort(indexData[idx] & 0xffff,
										 -1262741796);
								indexCount++;
							}
						}
					}
					index++;
				}
			}
		} else {
			for (int y = startY; y < endY; y++) {
				int index = y * (countX * 1347530465) + startX;
				for (int x = startX; x < endX; x++) {
					if (visible[x - startX][y - startY]) {
						short[] indexData = tileIndices[index];
						if (indexData != null) {
							for (int idx = 0; idx < indexData.length; idx++) {
								indices.putShortLE(indexData[idx] & 0xffff,
										   16777215);
								indexCount++;
							}
						}
					}
					index++;
				}
			}
		}
		// 5123 is the OpenGL unsigned short type and 4 the triangle mode; nothing is drawn when no
		// visible tile had indices.
		if (indexCount > 0) {
			GlIndexArray indexBuf
				= (new GlIndexArray(context, 5123, indices.buffer, indices.position * 512274307));
			context.drawIndexed(indexBuf, 4, 0, indexCount);
		}
	}

	/**
	 * Projects as canPlaceAt does and adds the mask to terrainGrid; no effect without a grid or
	 * mask.
	 */
	@Override
	public void unlinkObject(ShadowMask mask, int x, int height, int z, int size, boolean flag) {
		if (terrainGrid == null || mask == null) {
			return;
		}
		x -= height * context.scaleX >> 8;
		z -= height * context.scaleY >> 8;
		terrainGrid.addMask(mask, x >> context.coordShift, z >> context.coordShift);
	}

	/**
	 * Same projection, then adds the mask to terrainGrid at the resulting cell.
	 */
	@Override
	public void linkObject(ShadowMask mask, int x, int height, int z, int size, boolean flag) {
		if (terrainGrid == null || mask == null) {
			return;
		}
		x -= height * context.scaleX >> 8;
		z -= height * context.scaleY >> 8;
		terrainGrid.addMask(mask, x >> context.coordShift, z >> context.coordShift);
	}

	/**
	 * Same projection, then adds the mask to terrainGrid; returns early without a grid or mask.
	 */
	@Override
	public void addObject(ShadowMask mask, int x, int height, int z, int size, boolean flag) {
		if (terrainGrid == null || mask == null) {
			return;
		}
		x -= height * context.scaleX >> 8;
		z -= height * context.scaleY >> 8;
		terrainGrid.addMask(mask, x >> context.coordShift, z >> context.coordShift);
	}

	/**
	 * Same steps as renderRegion, drawing layers, then shadows, then chunks for the filtered
	 * tiles.
	 */
	void renderRegionMasked(int centerX, int centerY, int radius, boolean[][] filter,
				boolean bool, int i) {
		if (managedNodes != null) {
			int maxUniqueTiles = (radius + radius + 1) * (radius + radius + 1);
			if (context.scratchIndices.length < maxUniqueTiles) {
				context.scratchIndices = new int[maxUniqueTiles];
			}
			if (context.indexBuffer.buffer.length < faceCount * 2) {
				context.indexBuffer = new Buffer(faceCount * 2, false);
			}
			// The filter is indexed from the unclamped corner, so clamped tiles skip their leading
			// filter rows.
			int startX = centerX - radius;
			int filterStartX = startX;
			if (startX < 0) {
				startX = 0;
			}
			int startY = centerY - radius;
			int filterStartY = startY;
			if (startY < 0) {
				startY = 0;
			}
			int endX = centerX + radius;
			if (endX > countX * 1347530465 - 1) {
				endX = countX * 1347530465 - 1;
			}
			int endY = centerY + radius;
			if (endY > countY * -192442045 - 1) {
				endY = countY * -192442045 - 1;
			}
			int tileCount = 0;
			int[] scratchIndices = context.scratchIndices;
			for (int x = startX; x <= endX; x++) {
				boolean[] filterColumn = filter[x - filterStartX];
				for (int y = startY; y <= endY; y++) {
					if (filterColumn[y - filterStartY]) {
						scratchIndices[tileCount++]
							= y * (countX * 1347530465) + x;
					}
				}
			}
			context.prepareRender();
			context.setLighting((renderFlags & 0x7) != 0);
			for (int layerIndex = 0; layerIndex < managedNodes.length; layerIndex++) {
				((VertexBuffer) managedNodes[layerIndex]).writeVertices(scratchIndices, tileCount);
			}
			// The shadow pass runs only when shadowList holds a mesh besides its sentinel.
			if (!shadowList.isSentinelOnly(-1666592432)) {
				int clipX = context.savedX;
				int clipY = context.savedY;
				context.setViewport(0, clipY, context.savedZ);
				context.setLighting(false);
				context.setBlendEnabled(false);
				context.setAlphaTest(128);
				context.setAlphaFunc(-2);
				context.bindTexture(context.overlayTexture);
				context.setCombineModes(WrapMode.REPEAT, WrapMode.CLAMP);
				context.setColorCombineSource(0, TextureFilter.CONSTANT, true, false);
				context.setAlphaCombineSource(0, TextureFilter.PRIMARY_COLOR, false);
				for (ShadowMesh shadow = ((ShadowMesh)
						       shadowList.previousNode(647671430));
				     shadow != null;
				     shadow = (ShadowMesh) shadowList.cursorPrevious(-141735195)) {
					shadow.drawShadowNear(centerX, centerY, radius, filter);
				}
				context.setColorCombineSource(0, TextureFilter.TEXTURE, false, false);
				context.setAlphaCombineSource(0, TextureFilter.TEXTURE, false);
				context.bindTexture(null);
				context.setViewport(clipX, clipY, context.savedZ);
			}
			if (terrainGrid != null) {
				OpenGL.glPushMatrix();
				OpenGL.glTranslatef(0.0F, -1.0F, 0.0F);
				context.bindBindings(positionBinding, null, null, auxBinding);
				terrainGrid.renderChunks(centerX, centerY, radius, filter, bool);
				OpenGL.glPopMatrix();
			}
		}
	}

	/**
	 * Stores a tile and assigns layers as renderTileLit does; valid only before the build.
	 */
	@Override
	public void renderTileFlat(int x, int y, int[] vertexX, int[] vertexAux, int[] vertexY,
				   int[] faceAux, int[] faceColours, int[] faceColours2, int[] faceAlphas,
				   int[] faceTextures, Location loc, boolean flag) {
		JvmVendorInfo definitions = context.device;
		if (faceAux != null && this.faceAux == null) {
			this.faceAux = new int[countX * 1347530465][countY * -192442045][];
		}
		if (vertexAux != null && this.vertexAux == null) {
			this.vertexAux = new int[countX * 1347530465][countY * -192442045][];
		}
		this.vertexX[x][y] = vertexX;
		this.vertexY[x][y] = vertexY;
		this.faceColours[x][y] = faceColours;
		this.faceColours2[x][y] = faceColours2;
		if (this.faceAux != null) {
			this.faceAux[x][y] = faceAux;
		}
		if (this.vertexAux != null) {
			this.vertexAux[x][y] = vertexAux;
		}
		VertexBuffer[] faceMaterials
			= this.faceMaterials[x][y] = new VertexBuffer[faceColours.length];
		for (int i = 0; i < faceColours.length; i++) {
			int textureId = faceAlphas[i];
			int lightLevel = faceTextures[i];
			// Untextured override as in renderTileLit: scale 128 and texture id -1 for modeFirst
			// textures with bit 0x20.
			if ((renderFlags & 0x20) != 0 && textureId != -1
			    && definitions.getDefinitionAt(textureId, (byte) 0).modeFirst) {
				lightLevel = 128;
				textureId = -1;
			}
			long hash
				= (long) (loc.y * 848949337) << 48 | ((long) (loc.x * 968766153) << 42
								      | ((long) (loc.plane * 1293575405)
									 << 28)
								      | lightLevel << 14)
				  | textureId;
			ManagedNode node;
			VertexBuffer material;
			for (node = materialCache.getNode(hash); node != null;
			     node = materialCache.nextSameKey(708259993)) {
				material = (VertexBuffer) node;
				if (material.textureId == textureId
				    && material.scale == lightLevel
				    && material.location.isSameAs(loc, -1969813301)) {
					break;
				}
			}
			if (node == null) {
				material = faceMaterials[i]
					= new VertexBuffer(this, textureId, lightLevel, loc);
				materialCache.insert(material, hash);
			} else {
				faceMaterials[i] = (VertexBuffer) node;
			}
		}
		if (flag) {
			tileFlags[x][y] |= 0x1;
		}
		if (faceColours.length > maxFacesPerTile) {
			maxFacesPerTile = faceColours.length;
		}
		totalFaceCount += faceColours.length;
	}

	/**
	 * Same height projection and visibility query as canPlaceAt.
	 */
	@Override
	public boolean hasObjectAt(ShadowMask mask, int x, int height, int z, int size, boolean flag) {
		if (terrainGrid == null || mask == null) {
			return false;
		}
		x -= height * context.scaleX >> 8;
		z -= height * context.scaleY >> 8;
		return terrainGrid.isMaskVisible(mask, x >> context.coordShift, z >> context.coordShift);
	}

	/**
	 * Same height projection and visibility query; false without a grid or mask.
	 */
	@Override
	public boolean checkSpace(ShadowMask mask, int x, int height, int z, int size, boolean flag) {
		if (terrainGrid == null || mask == null) {
			return false;
		}
		x -= height * context.scaleX >> 8;
		z -= height * context.scaleY >> 8;
		return terrainGrid.isMaskVisible(mask, x >> context.coordShift, z >> context.coordShift);
	}

	/**
	 * Same projection, then adds the mask to terrainGrid; no effect without a grid or mask.
	 */
	@Override
	public void removeObject(ShadowMask mask, int x, int height, int z, int size, boolean flag) {
		if (terrainGrid == null || mask == null) {
			return;
		}
		x -= height * context.scaleX >> 8;
		z -= height * context.scaleY >> 8;
		terrainGrid.addMask(mask, x >> context.coordShift, z >> context.coordShift);
	}

	/**
	 * Same top-down index pass as fillBlockedMask: matrices built from the source size, all
	 * visible tiles' indices drawn as triangles in one call.
	 */
	@Override
	public void flagCollision(int offsetX, int offsetY, int scale, int startX, int startY, int endX,
				  int endY, boolean[][] visible) {
		AbstractSource texture = context.getSource((byte) 76);
		if (totalFaceCount <= 0 || texture == null) {
			return;
		}
		context.beginPass();
		context.setColourWrite(false);
		context.setLighting(false);
		context.setDepthTest(false);
		context.setBlendEnabled(false);
		context.setAlphaTest(0);
		context.setAlphaFunc(-2);
		context.bindTexture(null);
		// One tile spans scale / (128 * texture width) on x after projection.
		matrix[0] = (scale / (128.0F * (tileSize * 880434465) * texture.getWidth()));
		matrix[1] = 0.0F;
		matrix[2] = 0.0F;
		matrix[3] = 0.0F;
		matrix[4] = 0.0F;
		matrix[5] = (scale / (128.0F * (tileSize * 880434465) * texture.getHeight()));
		matrix[6] = 0.0F;
		matrix[7] = 0.0F;
		matrix[8] = 0.0F;
		matrix[9] = 0.0F;
		matrix[10] = 0.0F;
		matrix[11] = 0.0F;
		matrix[12] = (-1.0F - (startX * scale / 128.0F - offsetX * 2) / texture.getWidth());
		matrix[13] = 1.0F - (2 * offsetY + endY * scale / 128.0F) / texture.getHeight();
		matrix[14] = 0.0F;
		matrix[15] = 1.0F;
		OpenGL.glMatrixMode(5889);
		OpenGL.glLoadMatrixf(matrix, 0);
		// The model matrix swaps y and z so heights go to depth and the ground plane fills the
		// screen.
		matrix[0] = 1.0F;
		matrix[1] = 0.0F;
		matrix[2] = 0.0F;
		matrix[3] = 0.0F;
		matrix[4] = 0.0F;
		matrix[5] = 0.0F;
		matrix[6] = 1.0F;
		matrix[7] = 0.0F;
		matrix[8] = 0.0F;
		matrix[9] = 1.0F;
		matrix[10] = 0.0F;
		matrix[11] = 0.0F;
		matrix[12] = 0.0F;
		matrix[13] = 0.0F;
		matrix[14] = 0.0F;
		matrix[15] = 1.0F;
		OpenGL.glMatrixMode(5888);
		OpenGL.glLoadMatrixf(matrix, 0);
		if ((renderFlags & 0x7) != 0) {
			context.setLighting(true);
			context.enableLightingPass();
		} else {
			context.setLighting(false);
		}
		context.bindBindings(positionBinding, extraBinding, colourBinding, auxBinding);
		// Grows or rewinds the shared index buffer before writing.
		if (context.indexBuffer.buffer.length < faceCount * 2) {
			context.indexBuffer = new Buffer(faceCount * 2, false);
		} else {
			context.indexBuffer.position = 0;
		}
		int indexCount = 0;
		Buffer indices = context.indexBuffer;
		if (context.bigEndian) {
			// Rows are y and columns x, with exclusive ends and visible indexed from the start
			// corner.
			for (int y = startY; y < endY; y++) {
				int index = y * (countX * 1347530465) + startX;
				for (int x = startX; x < endX; x++) {
					if (visible[x - startX][y - startY]) {
						short[] indexData = tileIndices[index];
						if (indexData != null) {
							for (int idx = 0; idx < indexData.length; idx++) {
								indices.putShort(indexData[idx] & 0xffff,
										 182936738);
								indexCount++;
							}
						}
					}
					index++;
				}
			}
		} else {
			for (int y = startY; y < endY; y++) {
				int index = y * (countX * 1347530465) + startX;
				for (int x = startX; x < endX; x++) {
					if (visible[x - startX][y - startY]) {
						short[] indexData = tileIndices[index];
						if (indexData != null) {
							for (int idx = 0; idx < indexData.length; idx++) {
								indices.putShortLE(indexData[idx] & 0xffff,
										   16777215);
								indexCount++;
							}
						}
					}
					index++;
				}
			}
		}
		// The draw covers all written indices at once.
		if (indexCount > 0) {
			GlIndexArray indexBuf
				= (new GlIndexArray(context, 5123, indices.buffer, indices.position * 512274307));
			context.drawIndexed(indexBuf, 4, 0, indexCount);
		}
	}

	/**
	 * Sets up the per-tile storage, corner light and normals, and the material cache; tiles must
	 * then be fed through renderTile* before one build call.
	 */
	GlHeightMap(OpenGlRenderer toolkit, int buildFlags, int renderFlags, int sizeX, int sizeY,
		    int[][] heights, int[][] lightingHeights, int scale) {
		super(sizeX, sizeY, scale, heights);
		context = toolkit;
		// subTileShift is two below the tile shift, so subTileSize is a quarter tile; a shift of 9
		// gives 7 and 128.
		subTileShift = tileShift * 478099757 - 2;
		subTileSize = 1 << subTileShift;
		this.buildFlags = buildFlags;
		this.renderFlags = renderFlags;
		// Per-tile arrays are sizeX by sizeY, while tileLight and the normals cover corners with
		// one extra on each axis.
		vertexAux = new int[sizeX][sizeY][];
		faceMaterials = new VertexBuffer[sizeX][sizeY][];
		vertexX = new int[sizeX][sizeY][];
		vertexY = new int[sizeX][sizeY][];
		faceColours = new int[sizeX][sizeY][];
		faceColours2 = new int[sizeX][sizeY][];
		tileIndices = new short[sizeX * sizeY][];
		tileFlags = new byte[sizeX][sizeY];
		tileLight = new byte[sizeX + 1][sizeY + 1];
		normalX = new float[countX * 1347530465 + 1][countY * -192442045 + 1];
		normalY = new float[countX * 1347530465 + 1][countY * -192442045 + 1];
		normalZ = new float[countX * 1347530465 + 1][countY * -192442045 + 1];
		// Normals use central differences of lightingHeights at interior corners only, so
		// lightingHeights must reach one past the last tile; normal = (dx, -2 * scale, dy) /
		// sqrt(dx² + 4 * scale² + dy²). Flat ground gives (0, -1, 0); dx 3, dy 0, scale 2 give
		// length 5 and (0.6, -0.8, 0).
		for (int y = 1; y < countY * -192442045; y++) {
			for (int x = 1; x < countX * 1347530465; x++) {
				int dx = lightingHeights[x + 1][y] - lightingHeights[x - 1][y];
				int dy = lightingHeights[x][y + 1] - lightingHeights[x][y - 1];
				float invLength = (float) (1.0
						       / Math.sqrt(dx * dx + 4 * scale * scale
								   + dy * dy));
				normalX[x][y] = dx * invLength;
				normalY[x][y] = -scale * 2 * invLength;
				normalZ[x][y] = dy * invLength;
			}
		}
		// The material cache starts with 128 buckets and is filled while tiles are fed.
		materialCache = new NodeHashTable(128);
		// The chunk grid exists only with renderFlags bit 0x10; the build may still drop it if no
		// faces arrive.
		if ((this.renderFlags & 0x10) != 0) {
			terrainGrid = new TerrainChunkGrid(this.context, this);
		}
	}

	/**
	 * Links a new ShadowMesh first in shadowList, as fillObjectBounds does.
	 */
	@Override
	public void applyBounds(TransitionNode model, int[] bounds) {
		shadowList.linkFirst(new ShadowMesh(context, this, model, bounds), (byte) -24);
	}

	/**
	 * Same rasterisation as rasteriseTile: offsets reduced by coordShift and triangles drawn only
	 * when the winding test is positive.
	 */
	void rasteriseTileAlt(ByteRasterMask map, int x, int z) {
		int[] vertexX = this.vertexX[x][z];
		int[] vertexY = this.vertexY[x][z];
		int vertexCount = vertexX.length;
		if (context.scratchX.length < vertexCount) {
			context.scratchX = new int[vertexCount];
			context.scratchY = new int[vertexCount];
		}
		int[] xs = context.scratchX;
		int[] ys = context.scratchY;
		for (int i = 0; i < vertexCount; i++) {
			xs[i] = vertexX[i] >> context.coordShift;
			ys[i] = vertexY[i] >> context.coordShift;
		}
		int counter = 0;
		while (counter < vertexCount) {
			int x0 = xs[counter];
			int y0 = ys[counter++];
			int x1 = xs[counter];
			int y1 = ys[counter++];
			int x2 = xs[counter];
			int y2 = ys[counter++];
			if ((x0 - x1) * (y1 - y2) - (y1 - y0) * (x2 - x1) > 0) {
				map.drawTriangle(y0, y1, y2, x0, x1, x2);
			}
		}
	}

	/**
	 * Same rasterisation as rasteriseTile; the scratch arrays are shared through the renderer and
	 * grown on demand.
	 */
	void rasteriseTileB(ByteRasterMask map, int x, int z) {
		int[] vertexX = this.vertexX[x][z];
		int[] vertexY = this.vertexY[x][z];
		int vertexCount = vertexX.length;
		if (context.scratchX.length < vertexCount) {
			context.scratchX = new int[vertexCount];
			context.scratchY = new int[vertexCount];
		}
		int[] xs = context.scratchX;
		int[] ys = context.scratchY;
		for (int i = 0; i < vertexCount; i++) {
			xs[i] = vertexX[i] >> context.coordShift;
			ys[i] = vertexY[i] >> context.coordShift;
		}
		int counter = 0;
		while (counter < vertexCount) {
			int x0 = xs[counter];
			int y0 = ys[counter++];
			int x1 = xs[counter];
			int y1 = ys[counter++];
			int x2 = xs[counter];
			int y2 = ys[counter++];
			if ((x0 - x1) * (y1 - y2) - (y1 - y0) * (x2 - x1) > 0) {
				map.drawTriangle(y0, y1, y2, x0, x1, x2);
			}
		}
	}

	/**
	 * Projects as canPlaceAt does and adds the mask to terrainGrid; returns early without a grid
	 * or mask.
	 */
	@Override
	public void eraseObject(ShadowMask mask, int x, int height, int z, int size, boolean flag) {
		if (terrainGrid == null || mask == null) {
			return;
		}
		x -= height * context.scaleX >> 8;
		z -= height * context.scaleY >> 8;
		terrainGrid.addMask(mask, x >> context.coordShift, z >> context.coordShift);
	}

	/**
	 * Delegates to renderRegion.
	 */
	@Override
	public void flagTerrainArea(int centerX, int centerY, int radius, boolean[][] filter,
				    boolean bool, int i) {
		renderRegion(centerX, centerY, radius, filter, bool, i);
	}
}
