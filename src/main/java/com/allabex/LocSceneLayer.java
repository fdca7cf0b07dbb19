/*
 * Builds map scenery ("locs") and per-tile environment data into a scene. The loc loaders decode a
 * delta-encoded stream. Each loc id is followed by packed positions, and each position carries one
 * info byte that holds a shape and a rotation. Every entry that fits is handed to placeLoc.
 * placeLoc picks an entity class and a scene slot by shape, delegating walls to placeWallType and
 * wall decorations to placeLocVariantB, and it records ground darkening and occlusion flags. The
 * count methods walk the same stream only to count locs whose models are not ready. The tile-data
 * loaders parse an opcode stream of particle, light and block values, and buildFlaggedRegions
 * turns the collected occlusion flags into occluders and then discards them, so it must run after
 * all placement.
 */
package com.allabex;

/**
 * Fields used here but not declared here (scene, width, length, levels, tileHeights,
 * occlusionFlags, blockSettings, mapSettings, lowDetail, shadowsEnabled) come from MapLoader.
 * Width, length and levels are only ever used multiplied by fixed constants. The comments below
 * call those products the width bound, the length bound and the level count.
 */
public class LocSceneLayer extends MapLoader {
	static final int ROTATE_ZERO = 0;
	/**
	 * Table of loc definitions. Every method looks up a definition by loc id with getEntry and
	 * casts the result to ServerChecks before reading its sizes, flags or model state.
	 */
	Slots locTypes;
	/**
	 * Receives the ParticleState collected from each tile-data stream through setTileWithFlag, and
	 * is passed to ParticleState while it reads state and material opcodes.
	 */
	SceneRenderer sceneRenderer;
	static int pendingCount = 0;
	/**
	 * Lowered by placeLoc and placeLocDirect whenever a loc lands on a level below the current
	 * value. It is compared and stored through two different constants, so any change to one side
	 * must keep both expressions in step.
	 */
	int minLocLevel = -976128825;
	static final int ROTATE_THREE = 3;
	static final int ROTATE_TWO = 2;
	static final int DEFAULT_ROTATION_FLAG = 1;
	/**
	 * Straight offset per rotation, used for shape-5 decorations: rotation 0 gives (1,0), 1 gives
	 * (0,-1), 2 gives (-1,0) and 3 gives (0,1). The result is scaled by the decoration length.
	 */
	static int[] dirDx;
	static int[] dirDy;
	/**
	 * Diagonal offset per rotation, used for shape-6 and shape-8 decorations: rotation 0 gives
	 * (1,-1), 1 gives (-1,-1), 2 gives (-1,1) and 3 gives (1,1).
	 */
	static int[] cornerDx;
	static int[] cornerDy;
	/**
	 * When true, a wall whose renderPriority reads as -1 is handled as priority 1, so shape-0 and
	 * shape-2 walls with no priority still add occluder decor.
	 */
	static boolean unsetPriorityAsOne;
	/**
	 * When true, placeLoc and placeLocDirect drop shapes in the WindowMode band unless the
	 * priority is 1, and drop shapes in the HuffmanCodec range when the priority is 0. It is left
	 * false by default.
	 */
	static boolean filterByPriority;
	public static int activeFlags;

	static {
		// Direction tables are indexed by rotation 0–3, so callers must pass a rotation that has
		// already been masked into that range.
		unsetPriorityAsOne = false;
		dirDx = new int[] { 1, 0, -1, 0 };
		dirDy = new int[] { 0, -1, 0, 1 };
		cornerDx = new int[] { 1, -1, -1, 1 };
		cornerDy = new int[] { -1, -1, 1, 1 };
	}

	/**
	 * The floor and ground type tables are fixed to ShapeBands.floorTypes and
	 * TypeLists.groundTypes. Only the loc table and the renderer vary between instances.
	 */
	public LocSceneLayer(CollisionMap scene, Slots locTypes, int levels, int width, int length, boolean lowDetail, CollisionMap2 mapSettings,
			SceneRenderer sceneRenderer) {
		super(scene, levels, width, length, lowDetail, ShapeBands.floorTypes, TypeLists.groundTypes, mapSettings);
		this.locTypes = locTypes;
		this.sceneRenderer = sceneRenderer;
	}

	/**
	 * Reads an entire loc stream and places every entry whose footprint overlaps the scene. Level,
	 * tile and shape all come from the stream. Each accepted entry goes to placeLoc with its
	 * decoded level used as both plane and level, with no animation (-1) and extra 0.
	 */
	public final void loadLocs(AbstractRenderer2 renderContext, byte[] data, int baseX, int baseY, int plane) {
		Buffer buffer = new Buffer(data);
		// Ids are delta-coded from -1, so a first delta of 1 yields id 0 and a first delta of 5
		// yields id 4.
		int locId = -1;
		for (;;) {
			// A zero id delta terminates the whole stream, which is why this outer loop has no
			// other exit.
			int idDelta = buffer.getBigSmart((byte) 108);
			if (idDelta == 0)
				return;
			locId += idDelta;
			int packed = 0;
			for (;;) {
				// Positions for the current id are delta-coded too. A zero delta ends this id's
				// group and returns to reading the next id delta.
				int posDelta = buffer.getSmartOffset((short) 595);
				if (posDelta == 0)
					break;
				// Each position adds delta minus one. Example: a delta of 66 gives packed 65, so
				// the low six bits are 1, the next six are 1 and the level is 0. A following delta
				// of 4097 gives 4161, which keeps both six-bit fields at 1 and raises the level to
				// 1.
				packed += posDelta - 1;
				int localX = packed & 0x3f;
				int localY = packed >> 6 & 0x3f;
				int level = packed >> 12;
				// Upper six bits give the shape, lower two the rotation. Example: an info byte of
				// 41 yields shape 10 with rotation 1.
				int info = buffer.getUByte(1774584534);
				int type = info >> 2;
				int rotation = info & 3;
				// The second six-bit field offsets the x axis and the low six bits offset the y
				// axis. The count and area methods below keep the same assignment.
				int worldX = baseX + localY;
				int worldY = localX + baseY;
				ServerChecks loc = (ServerChecks) locTypes.getEntry(locId, (byte) 113);
				int sizeX;
				int sizeY;
				// Odd rotations swap the footprint, so a loc that is 2 by 1 tiles covers 1 by 2 at
				// rotation 1 or 3.
				if ((rotation & 1) == 0) {
					sizeX = 173573353 * loc.scaleX;
					sizeY = loc.scaleY * -976055289;
				} else {
					sizeX = -976055289 * loc.scaleY;
					sizeY = loc.scaleX * 173573353;
				}
				// The origin must lie below the width and length bounds, and the footprint must
				// reach past 0. Shapes 10 and 11 may sit on the outer edge; every other shape
				// needs 1 ≤ x < width−1 and 1 ≤ y < length−1. With a width bound of 104, a shape-0
				// loc at x 103 is rejected while a shape-10 loc there is placed.
				if (worldX < 1783197083 * width && worldY < -2053629213 * length && worldX + sizeX > 0
						&& worldY + sizeY > 0 && (LocShapeType.SHAPE_10.shapeId * -278097007 == type
								|| type == -278097007 * LocShapeType.SHAPE_11.shapeId || worldX > 0 && worldY > 0 && worldX < width * 1783197083 - 1
								&& worldY < length * -2053629213 - 1))
					placeLoc(renderContext, level, level, worldX, worldY, locId, rotation, type, -1, 0, (byte) 3);
			}
		}
	}

	/**
	 * Scans a loc stream without placing anything and returns how many loc ids have models that
	 * are not ready. For each id, only the first position that is inside the given bounds and
	 * passes the ground-decoration test triggers checkModelsReady. When that check fails, the id
	 * is stored into result.missingId, so after a scan it holds the last failing id.
	 */
	public static final int countBlockingLocs(Slots locTypes, byte[] data, int baseX, int baseY, int maxX, int maxY, LoadStatus result, LoadStatus checkContext) {
		int count = 0;
		Buffer buffer = new Buffer(data);
		int locId = -1;
		for (;;) {
			int idDelta = buffer.getBigSmart((byte) 70);
			if (0 == idDelta)
				break;
			locId += idDelta;
			int packed = 0;
			// once a loc of this id has been checked, its remaining positions are only skipped
			int skipRest = 0;
			// Once skipRest is set, the remaining positions of this id are consumed but not
			// examined. Each one still costs a smart read plus the info byte, which keeps the
			// stream aligned for the next id.
			for (;;) {
				if (skipRest != 0) {
					if (0 == buffer.getSmartOffset((short) 595))
						break;
					buffer.getUByte(779589531);
				} else {
					int posDelta = buffer.getSmartOffset((short) 595);
					if (posDelta == 0)
						break;
					packed += posDelta - 1;
					int localX = packed & 0x3f;
					int localY = packed >> 6 & 0x3f;
					// The byte is named rotation here, but its low two bits go into type and its
					// high six into info. So type drives the footprint swap and info is the shape
					// compared with shape 22 below.
					int rotation = buffer.getUByte(1887490081);
					int type = rotation & 3;
					int info = rotation >> 2;
					int worldX = baseX + localY;
					int worldY = baseY + localX;
					ServerChecks loc = (ServerChecks) locTypes.getEntry(locId, (byte) 116);
					int sizeX;
					int sizeY;
					if (0 == (type & 1)) {
						sizeX = 173573353 * loc.scaleX;
						sizeY = -976055289 * loc.scaleY;
					} else {
						sizeX = loc.scaleY * -976055289;
						sizeY = loc.scaleX * 173573353;
					}
					// Accepts positions whose origin is below maxX/maxY and whose footprint
					// reaches 0 or more. A shape-22 position counts only if the groundDecorations
					// preference is nonzero, or the loc has a map icon, has boundsMode 1, or is
					// clipped.
					if (worldX < maxX && worldY < maxY && sizeX + worldX >= 0 && worldY + sizeY >= 0
							&& (info != -278097007 * LocShapeType.SHAPE_22.shapeId || Preferences.current.groundDecorations
									.getValue(2074368690) != 0 || loc.mapIconId * -1296574305 != 0 || 1 == loc.boundsMode * -1055050355 || loc.clipped)) {
						// Only definitions that pass the bounds test are asked about their models,
						// so locs entirely outside the area never add to the count.
						if (!loc.checkModelsReady(checkContext, 16711680)) {
							result.missingId = locId * -1145614267;
							count++;
						}
						// Set whether or not the models were ready, so each id is checked at most
						// once per stream.
						skipRest = 1;
					}
				}
			}
		}
		// Zero means every checked id reported its models as ready, or the stream held no
		// qualifying positions.
		return count;
	}

	/**
	 * Parses an environment opcode stream for one 8x8 chunk of a 64x64 source area. offsetX and
	 * offsetY pick the chunk, and the data is written rotated into the destination chunk at
	 * baseX/baseY on level plane. channel both filters lights by channelMode and caps which
	 * block-setting layers apply. An unknown opcode throws IllegalStateException, so the stream
	 * may contain only opcodes 0–3 and 128–130.
	 */
	public final void decodeTile(AbstractRenderer2 renderContext, Buffer buffer, int plane, int baseX, int baseY, int channel, int offsetX, int offsetY, int rotation, short unused) {
		// In low-detail mode none of this data is read or applied, and neither particles nor chunk
		// flags are updated.
		if (this.lowDetail)
			return;
		// Every tile-data loader steps the buffer position back by the same fixed amount before
		// its opcode loop. The loaders therefore share one expectation about where the stream
		// starts.
		buffer.position -= 407193256;
		int hasSettings = 0;
		ParticleState particles = null;
		boolean flagSet = false;
		// Selects the source chunk. For example, offsetX 13 gives (13 & 7) * 8 = 40, so only
		// source tiles 40–47 on that axis are copied.
		int shiftX = (offsetX & 7) * 8;
		int shiftY = (offsetY & 7) * 8;
		// The loop ends only when the read position reaches the end of the backing array, so every
		// opcode's payload must be consumed exactly or later opcodes misparse.
		while (buffer.position * 512274307 < buffer.buffer.length) {
			int opcode = buffer.getUByte(2117001528);
			// The first opcode 0 builds the ParticleState from the buffer, and the constructor
			// does the reading. A repeated opcode 0 reads into the existing object through
			// readState instead.
			if (opcode == 0) {
				if (null == particles) {
					particles = new ParticleState(buffer, this.sceneRenderer);
					continue;
				}
				particles.readState(buffer, this.sceneRenderer, (byte) -4);
			} else if (opcode == 1) {
				// Light entries are read into ToneOscillator objects before any filtering. Lights
				// that are skipped still consume their bytes, which keeps the stream aligned.
				int count = buffer.getUByte(643568845);
				if (count > 0) {
					for (int index = 0; index < count; index++) {
						ToneOscillator osc = new ToneOscillator(renderContext, 1243718667 * this.scene.tileShift, buffer,
								2);
						if (osc.shapeType * 94384349 == 31) {
							// Shape type 31 carries an extra little-endian short that names a
							// settings block. That block's mode, width, height and depth are
							// copied into the envelope.
							SettingsBlock settings = (SettingsBlock) LinkList.settingsBlocks.getDefinition(buffer.getShortLEF((byte) 0),
									(byte) 41);
							osc.setEnvelopeParams(1408974205 * settings.mode, 252594061 * settings.width, 1568386935 * settings.height,
									485111191 * settings.depth, -790301473);
						}
						// Lights are placed only when the render context supports at least one
						// light. Otherwise they are read and dropped.
						if (renderContext.getMaxLights() > 0) {
							TransitionNode node = osc.envelope;
							// Positions are in fine units of 512 per tile, so shifting by 9 gives
							// the tile. Example: an x of 20992 is tile 41, inside chunk 40–47.
							int tileX = node.getX((byte) -57) >> 9;
							int tileY = node.getY(-1214512537) >> 9;
							// A light is copied only when its channelMode equals channel and its
							// tile lies inside the selected 8x8 source chunk.
							if (-1794083921 * osc.channelMode == channel && tileX >= shiftX && tileX < 8 + shiftX && tileY >= shiftY && tileY < 8 + shiftY) {
								// Masking with 0xfff keeps the offset inside the chunk (8 tiles ×
								// 512 = 4096 units). Example: 20992 & 0xfff = 512. The offset is
								// then rotated and added to the destination base in fine units.
								int shiftedX = (baseX << 9) + SceneSettings.rotateCoord(node.getX((byte) -49) & 0xfff, node.getY(-1628781932) & 0xfff, rotation,
										(byte) 1);
								int shiftedY = (baseY << 9) + ScriptOpcodes4.rotateTileCoordinate(node.getX((byte) -40) & 0xfff, node.getY(-658489562) & 0xfff,
										rotation, -2117965592);
								int gridX = shiftedX >> 9;
								int gridY = shiftedY >> 9;
								if (gridX >= 0 && gridY >= 0 && gridX < 1783197083 * this.width && gridY < this.length * -2053629213) {
									// channelMode is overwritten from plane before the height
									// lookup, which indexes tileHeights by the value read back
									// from channelMode. The light's z is subtracted from that
									// ground height.
									osc.channelMode = plane * -493698225;
									node.setPosition(shiftedX,
											this.tileHeights[-1794083921 * osc.channelMode][gridX][gridY] - node.getZ((byte) 11),
											shiftedY, (byte) 121);
									// Only lights whose rotated tile lands inside the scene bounds
									// reach the scene. The others are discarded after being read.
									this.scene.addOscillator(osc, 1704186628);
								}
							}
						}
					}
				}
			} else if (opcode == 2) {
				// Opcodes 2, 3 and 128 create an empty ParticleState on demand, so they may appear
				// before, after or without opcode 0.
				if (null == particles)
					particles = new ParticleState();
				particles.readSizes(buffer, (byte) -41);
			} else if (3 == opcode) {
				if (null == particles)
					particles = new ParticleState();
				particles.readBoneFlagged(buffer, (short) -12852);
			} else if (128 == opcode) {
				if (particles == null)
					particles = new ParticleState();
				particles.readMaterial(buffer, this.sceneRenderer, (byte) 0);
			} else if (129 == opcode) {
				// per-level block values, one byte for each 4x4 block of the 64x64 area
				if (this.blockSettings == null)
					this.blockSettings = new byte[4][][];
				// Each of the four layers starts with a mode byte. Mode 0 reads nothing more, mode
				// 1 reads 256 values, and any other mode reads nothing more in this method.
				for (int layer = 0; layer < 4; layer++) {
					byte mode = buffer.getRawByte((byte) -52);
					// Mode 0 clears the destination chunk of level plane's grid, but only when
					// that grid already exists and the layer index is not above channel. The
					// bounds are clamped to the width and length bounds.
					if (0 == mode && null != this.blockSettings[plane]) {
						if (layer <= channel) {
							int minX = baseX;
							int maxX = baseX + 7;
							int minY = baseY;
							int maxY = 7 + baseY;
							if (minX < 0)
								minX = 0;
							else if (minX >= 1783197083 * this.width)
								minX = this.width * 1783197083;
							if (maxX < 0)
								maxX = 0;
							else if (maxX >= this.width * 1783197083)
								maxX = this.width * 1783197083;
							if (minY < 0)
								minY = 0;
							else if (minY >= this.length * -2053629213)
								minY = -2053629213 * this.length;
							if (maxY < 0)
								maxY = 0;
							else if (maxY >= -2053629213 * this.length)
								maxY = -2053629213 * this.length;
							for (/**/; minX < maxX; minX++) {
								for (int y = minY; y < maxY; y++)
									this.blockSettings[plane][minX][y] = 0;
							}
						}
					} else if (mode == 1) {
						// The grid is allocated one larger than the width and length bounds in
						// each direction, so indexes equal to the bounds are valid.
						if (null == this.blockSettings[plane])
							this.blockSettings[plane] = new byte[1 + this.width * 1783197083][1 + this.length * -2053629213];
						// All 16 by 16 block values are read, one per 4x4 block, even for layers
						// above channel. Only the writes are filtered, so the stream stays
						// aligned.
						for (int blockX = 0; blockX < 64; blockX += 4) {
							for (int blockY = 0; blockY < 64; blockY += 4) {
								byte value = buffer.getRawByte((byte) -21);
								// Every layer up to channel writes into the same plane grid, so a
								// later layer overwrites cells set by an earlier one.
								if (layer <= channel) {
									for (int cellX = blockX; cellX < 4 + blockX; cellX++) {
										for (int cellY = blockY; cellY < blockY + 4; cellY++) {
											// Only cells inside the selected source chunk are
											// copied. Their position inside the chunk (low three
											// bits) is rotated and added to baseX/baseY. Example:
											// with shifts of 40, cell (41,45) becomes local (1,5)
											// before rotation.
											if (cellX >= shiftX && cellX < 8 + shiftX && cellY >= shiftY && cellY < 8 + shiftY) {
												int tx = baseX + RichTextRenderer_Sub2.rotateIndex(cellX & 7, cellY & 7, rotation, (byte) 22);
												int ty = baseY + AnimationFrameSet.rotateCoordinate(cellX & 7, cellY & 7, rotation, (byte) -58);
												if (tx >= 0 && tx < 1783197083 * this.width && ty >= 0 && ty < this.length * -2053629213) {
													this.blockSettings[plane][tx][ty] = value;
													// Records that this chunk received at least one
													// block value, which suppresses the clearing pass
													// after the loop.
													hasSettings = 1;
												}
											}
										}
									}
								}
							}
						}
					}
				}
			} else if (opcode == 130)
				flagSet = true;
			else
				throw new IllegalStateException("");
		}
		// Particle state is attached to the single destination chunk. Example: baseX 48 maps to
		// chunk column 6.
		if (null != particles)
			this.sceneRenderer.setTileWithFlag(baseX >> 3, baseY >> 3, particles, -1244355271);
		// Called even when opcode 130 never appeared, in which case the chunk is marked with
		// false.
		ChangeNotifier.markChunk(baseX >> 3, baseY >> 3, flagSet, -404715362);
		// When no block value was written, the plane grid is cleared from baseX and baseY up to,
		// but not including, baseX+7 and baseY+7. This only happens when that grid already exists.
		if (hasSettings == 0 && null != this.blockSettings && null != this.blockSettings[plane]) {
			int endX = baseX + 7;
			int endY = 7 + baseY;
			for (int x = baseX; x < endX; x++) {
				for (int y = baseY; y < endY; y++)
					this.blockSettings[plane][x][y] = 0;
			}
		}
	}

	/**
	 * Applies an unrotated environment stream to a whole 64x64 area at baseX/baseY. Unlike
	 * decodeTile, each light keeps its own channelMode as the level, and each block layer writes
	 * its own grid. Particles and the opcode-130 flag go to every 8x8 chunk of the area that lies
	 * inside the scene.
	 */
	public final void loadTileData(AbstractRenderer2 renderContext, Buffer buffer, int baseX, int baseY) {
		if (this.lowDetail)
			return;
		buffer.position -= 407193256;
		int hasOverlay = 0;
		ParticleState particles = null;
		boolean flagSet = false;
		while (512274307 * buffer.position < buffer.buffer.length) {
			int opcode = buffer.getUByte(2038928306);
			if (opcode == 0) {
				if (null == particles) {
					particles = new ParticleState(buffer, this.sceneRenderer);
					continue;
				}
				particles.readState(buffer, this.sceneRenderer, (byte) -14);
			} else if (opcode == 1) {
				int count = buffer.getUByte(2137567331);
				if (count > 0) {
					for (int index = 0; index < count; index++) {
						ToneOscillator osc = new ToneOscillator(renderContext, 1243718667 * this.scene.tileShift, buffer, 2);
						if (31 == 94384349 * osc.shapeType) {
							SettingsBlock settings = (SettingsBlock) LinkList.settingsBlocks.getDefinition(buffer.getShortLEF((byte) 0),
									(byte) 84);
							osc.setEnvelopeParams(settings.mode * 1408974205, 252594061 * settings.width, settings.height * 1568386935,
									settings.depth * 485111191, -824424498);
						}
						if (renderContext.getMaxLights() > 0) {
							TransitionNode node = osc.envelope;
							// Light offsets are relative to the area origin. The area base is
							// converted to fine units by shifting left 9, so baseX 64 adds 32768.
							int worldX = node.getX((byte) -47) + (baseX << 9);
							int worldY = node.getY(765429328) + (baseY << 9);
							int tileX = worldX >> 9;
							int tileY = worldY >> 9;
							// A light whose tile falls outside the width or length bound is
							// dropped after its bytes have been read.
							if (tileX >= 0 && tileY >= 0 && tileX < 1783197083 * this.width && tileY < this.length * -2053629213) {
								// The height is taken from the level stored in the light's own
								// channelMode, at the light's tile, minus the light's z.
								node.setPosition(worldX,
										this.tileHeights[osc.channelMode * -1794083921][tileX][tileY] - node.getZ((byte) 6),
										worldY, (byte) 81);
								this.scene.addOscillator(osc, 1704186628);
							}
						}
					}
				}
			} else if (opcode == 2) {
				if (null == particles)
					particles = new ParticleState();
				particles.readSizes(buffer, (byte) 10);
			} else if (3 == opcode) {
				if (null == particles)
					particles = new ParticleState();
				particles.readBoneFlagged(buffer, (short) -2059);
			} else if (opcode == 128) {
				if (null == particles)
					particles = new ParticleState();
				particles.readMaterial(buffer, this.sceneRenderer, (byte) 0);
			} else if (opcode == 129) {
				// The four-layer array is created lazily. Each layer's grid is allocated only when
				// a mode 1 or mode 2 entry first needs it.
				if (this.blockSettings == null)
					this.blockSettings = new byte[4][][];
				for (int layer = 0; layer < 4; layer++) {
					byte mode = buffer.getRawByte((byte) -52);
					// Mode 0 clears this layer's values over the whole 64x64 area, clamped to the
					// scene bounds. If the layer has no grid yet there is nothing to clear, and
					// nothing is allocated.
					if (0 == mode && null != this.blockSettings[layer]) {
						int minX = baseX;
						int maxX = baseX + 64;
						int minY = baseY;
						int maxY = baseY + 64;
						if (minX < 0)
							minX = 0;
						else if (minX >= 1783197083 * this.width)
							minX = 1783197083 * this.width;
						if (maxX < 0)
							maxX = 0;
						else if (maxX >= this.width * 1783197083)
							maxX = this.width * 1783197083;
						if (minY < 0)
							minY = 0;
						else if (minY >= this.length * -2053629213)
							minY = -2053629213 * this.length;
						if (maxY < 0)
							maxY = 0;
						else if (maxY >= -2053629213 * this.length)
							maxY = this.length * -2053629213;
						for (/**/; minX < maxX; minX++) {
							for (int y = minY; y < maxY; y++)
								this.blockSettings[layer][minX][y] = 0;
						}
					} else if (mode == 1) {
						// Mode 1 reads 256 bytes, and each value fills one 4x4 block directly at
						// base plus block offset. Cells outside the scene are skipped, but their
						// values are still consumed.
						if (null == this.blockSettings[layer])
							this.blockSettings[layer] = new byte[1783197083 * this.width + 1][this.length * -2053629213 + 1];
						for (int blockX = 0; blockX < 64; blockX += 4) {
							for (int blockY = 0; blockY < 64; blockY += 4) {
								byte value = buffer.getRawByte((byte) -98);
								// No rotation here. Block (8,12) with base (64,0) fills x 72–75
								// and y 12–15.
								for (int x = blockX + baseX; x < blockX + baseX + 4; x++) {
									for (int y = baseY + blockY; y < blockY + baseY + 4; y++) {
										if (x >= 0 && x < 1783197083 * this.width && y >= 0 && y < this.length * -2053629213)
											this.blockSettings[layer][x][y] = value;
									}
								}
							}
						}
					} else if (2 == mode) {
						// copies the values of the level below
						if (this.blockSettings[layer] == null)
							this.blockSettings[layer] = new byte[1783197083 * this.width + 1][this.length
									* -2053629213 + 1];
						// Layer 0 has no layer below it, so mode 2 on layer 0 only ensures the
						// grid exists.
						if (layer > 0) {
							int minX = baseX;
							int maxX = baseX + 64;
							int minY = baseY;
							int maxY = baseY + 64;
							if (minX < 0)
								minX = 0;
							else if (minX >= this.width * 1783197083)
								minX = this.width * 1783197083;
							if (maxX < 0)
								maxX = 0;
							else if (maxX >= this.width * 1783197083)
								maxX = 1783197083 * this.width;
							if (minY < 0)
								minY = 0;
							else if (minY >= -2053629213 * this.length)
								minY = this.length * -2053629213;
							if (maxY < 0)
								maxY = 0;
							else if (maxY >= this.length * -2053629213)
								maxY = -2053629213 * this.length;
							for (/**/; minX < maxX; minX++) {
								for (/**/; minY < maxY; minY++)
									this.blockSettings[layer][minX][minY] = this.blockSettings[layer - 1][minX][minY];
							}
						}
					}
				}
				// Set for any opcode 129, whatever the modes were, so the clearing pass below runs
				// only for streams without block data.
				hasOverlay = 1;
			} else if (130 == opcode)
				flagSet = true;
			else
				throw new IllegalStateException("");
		}
		// Walks the 8x8 grid of chunks covered by the area. With baseX 64 and a width bound of
		// 104, chunk columns 8–12 pass the bound check (104 >> 3 = 13) and 13–15 are skipped.
		for (int dx = 0; dx < 8; dx++) {
			for (int dy = 0; dy < 8; dy++) {
				int cx = (baseX >> 3) + dx;
				int cy = (baseY >> 3) + dy;
				// The multiplication binds tighter than the shift, so the chunk limit is the width
				// or length bound shifted right by 3.
				if (cx >= 0 && cx < 1783197083 * this.width >> 3 && cy >= 0 && cy < this.length * -2053629213 >> 3) {
					if (particles != null)
						this.sceneRenderer.setTileWithFlag(cx, cy, particles, 444446307);
					ChangeNotifier.markChunk(cx, cy, flagSet, -2046334688);
				}
			}
		}
		// Without block data, each existing layer is zeroed over 16 by 16 indexes starting at
		// baseX>>2 and baseY>>2, limited to indexes 0–25. Example: baseX 64 starts at 16, so only
		// 16–25 are cleared.
		if (hasOverlay == 0 && this.blockSettings != null) {
			for (int layer = 0; layer < 4; layer++) {
				if (null != this.blockSettings[layer]) {
					for (int dx = 0; dx < 16; dx++) {
						for (int dy = 0; dy < 16; dy++) {
							int x = dx + (baseX >> 2);
							int y = dy + (baseY >> 2);
							if (x >= 0 && x < 26 && y >= 0 && y < 26)
								this.blockSettings[layer][x][y] = 0;
						}
					}
				}
			}
		}
	}

	/**
	 * Follows the same opcode layout and the same post-loop steps as loadTileData, so a change to
	 * the stream format must be made in all four tile-data loaders together.
	 */
	public final void loadTileDataAlt(AbstractRenderer2 renderContext, Buffer buffer, int baseX, int baseY) {
		if (this.lowDetail)
			return;
		buffer.position -= 407193256;
		int hasOverlay = 0;
		ParticleState particles = null;
		boolean flagSet = false;
		// The opcode loop has no explicit terminator opcode; it stops at the end of the backing
		// array.
		while (512274307 * buffer.position < buffer.buffer.length) {
			int opcode = buffer.getUByte(1399939516);
			// A stream with several opcode-0 entries keeps one ParticleState and reads each later
			// entry into it.
			if (opcode == 0) {
				if (null == particles) {
					particles = new ParticleState(buffer, this.sceneRenderer);
					continue;
				}
				particles.readState(buffer, this.sceneRenderer, (byte) 24);
			} else if (opcode == 1) {
				int count = buffer.getUByte(1974002899);
				if (count > 0) {
					for (int index = 0; index < count; index++) {
						ToneOscillator osc = new ToneOscillator(renderContext, 1243718667 * this.scene.tileShift, buffer, 2);
						// The settings-block id is read only for shape type 31. For other shapes
						// no extra bytes follow the oscillator data.
						if (31 == 94384349 * osc.shapeType) {
							SettingsBlock settings = (SettingsBlock) LinkList.settingsBlocks.getDefinition(buffer.getShortLEF((byte) 0),
									(byte) 43);
							osc.setEnvelopeParams(settings.mode * 1408974205, 252594061 * settings.width, settings.height * 1568386935,
									settings.depth * 485111191, -1912211714);
						}
						// Lights whose tile is outside the scene are not added, but every count
						// entry is still constructed from the buffer first.
						if (renderContext.getMaxLights() > 0) {
							TransitionNode node = osc.envelope;
							int worldX = node.getX((byte) -24) + (baseX << 9);
							int worldY = node.getY(-1827613677) + (baseY << 9);
							int tileX = worldX >> 9;
							int tileY = worldY >> 9;
							if (tileX >= 0 && tileY >= 0 && tileX < 1783197083 * this.width && tileY < this.length * -2053629213) {
								node.setPosition(worldX,
										this.tileHeights[osc.channelMode * -1794083921][tileX][tileY] - node.getZ((byte) 102),
										worldY, (byte) 93);
								this.scene.addOscillator(osc, 1704186628);
							}
						}
					}
				}
			} else if (opcode == 2) {
				if (null == particles)
					particles = new ParticleState();
				particles.readSizes(buffer, (byte) -36);
			} else if (3 == opcode) {
				if (null == particles)
					particles = new ParticleState();
				particles.readBoneFlagged(buffer, (short) -23682);
			} else if (opcode == 128) {
				if (null == particles)
					particles = new ParticleState();
				particles.readMaterial(buffer, this.sceneRenderer, (byte) 0);
			} else if (opcode == 129) {
				if (this.blockSettings == null)
					this.blockSettings = new byte[4][][];
				for (int layer = 0; layer < 4; layer++) {
					// One mode byte per layer, always four layers, so an opcode 129 block is at
					// least four bytes long.
					byte mode = buffer.getRawByte((byte) -15);
					if (0 == mode && null != this.blockSettings[layer]) {
						int minX = baseX;
						int maxX = baseX + 64;
						int minY = baseY;
						int maxY = baseY + 64;
						if (minX < 0)
							minX = 0;
						else if (minX >= 1783197083 * this.width)
							minX = 1783197083 * this.width;
						if (maxX < 0)
							maxX = 0;
						else if (maxX >= this.width * 1783197083)
							maxX = this.width * 1783197083;
						if (minY < 0)
							minY = 0;
						else if (minY >= this.length * -2053629213)
							minY = -2053629213 * this.length;
						if (maxY < 0)
							maxY = 0;
						else if (maxY >= -2053629213 * this.length)
							maxY = this.length * -2053629213;
						for (/**/; minX < maxX; minX++) {
							for (int y = minY; y < maxY; y++)
								this.blockSettings[layer][minX][y] = 0;
						}
					} else if (mode == 1) {
						// The grid is sized by the width and length bounds plus one, which is what
						// lets the clamped maxima equal the bounds.
						if (null == this.blockSettings[layer])
							this.blockSettings[layer] = new byte[1783197083 * this.width + 1][this.length * -2053629213 + 1];
						// Visits 16 by 16 blocks, reading one byte per block and writing it to the
						// 16 cells of that block. Example: block (60,60) with base (0,0) writes x
						// and y 60–63.
						for (int blockX = 0; blockX < 64; blockX += 4) {
							for (int blockY = 0; blockY < 64; blockY += 4) {
								byte value = buffer.getRawByte((byte) -54);
								for (int x = blockX + baseX; x < blockX + baseX + 4; x++) {
									for (int y = baseY + blockY; y < blockY + baseY + 4; y++) {
										if (x >= 0 && x < 1783197083 * this.width && y >= 0 && y < this.length * -2053629213)
											this.blockSettings[layer][x][y] = value;
									}
								}
							}
						}
					} else if (2 == mode) {
						if (this.blockSettings[layer] == null)
							this.blockSettings[layer] = new byte[1783197083 * this.width + 1][this.length
									* -2053629213 + 1];
						// Mode 2 on a higher layer reads values from the grid of the layer just
						// below it, and that grid must exist. On layer 0 it only allocates.
						if (layer > 0) {
							int minX = baseX;
							int maxX = baseX + 64;
							int minY = baseY;
							int maxY = baseY + 64;
							if (minX < 0)
								minX = 0;
							else if (minX >= this.width * 1783197083)
								minX = this.width * 1783197083;
							if (maxX < 0)
								maxX = 0;
							else if (maxX >= this.width * 1783197083)
								maxX = 1783197083 * this.width;
							if (minY < 0)
								minY = 0;
							else if (minY >= -2053629213 * this.length)
								minY = this.length * -2053629213;
							if (maxY < 0)
								maxY = 0;
							else if (maxY >= this.length * -2053629213)
								maxY = -2053629213 * this.length;
							for (/**/; minX < maxX; minX++) {
								for (/**/; minY < maxY; minY++)
									this.blockSettings[layer][minX][minY] = this.blockSettings[layer - 1][minX][minY];
							}
						}
					}
				}
				// Marks that block data was present, which prevents the clearing pass below.
				hasOverlay = 1;
			} else if (130 == opcode)
				flagSet = true;
			else
				throw new IllegalStateException("");
		}
		// Chunk coordinates are baseX>>3 plus 0–7. Example: baseX 128 covers chunk columns 16–23,
		// each kept only if below the width bound shifted right by 3.
		for (int dx = 0; dx < 8; dx++) {
			for (int dy = 0; dy < 8; dy++) {
				int cx = (baseX >> 3) + dx;
				int cy = (baseY >> 3) + dy;
				if (cx >= 0 && cx < 1783197083 * this.width >> 3 && cy >= 0 && cy < this.length * -2053629213 >> 3) {
					if (particles != null)
						this.sceneRenderer.setTileWithFlag(cx, cy, particles, 1618318905);
					ChangeNotifier.markChunk(cx, cy, flagSet, -2075118501);
				}
			}
		}
		// Runs only when opcode 129 never appeared. Layers that were never allocated are skipped.
		if (hasOverlay == 0 && this.blockSettings != null) {
			for (int layer = 0; layer < 4; layer++) {
				if (null != this.blockSettings[layer]) {
					for (int dx = 0; dx < 16; dx++) {
						for (int dy = 0; dy < 16; dy++) {
							int x = dx + (baseX >> 2);
							int y = dy + (baseY >> 2);
							if (x >= 0 && x < 26 && y >= 0 && y < 26)
								this.blockSettings[layer][x][y] = 0;
						}
					}
				}
			}
		}
	}

	/**
	 * Behaves like loadTileData. The extra int parameter takes no part in parsing.
	 */
	public final void loadTileDataB(AbstractRenderer2 renderContext, Buffer buffer, int baseX, int baseY, int unused) {
		if (this.lowDetail)
			return;
		buffer.position -= 407193256;
		int hasOverlay = 0;
		ParticleState particles = null;
		boolean flagSet = false;
		// Each loop pass reads one opcode byte and then exactly that opcode's payload.
		while (512274307 * buffer.position < buffer.buffer.length) {
			int opcode = buffer.getUByte(482494687);
			if (opcode == 0) {
				if (null == particles) {
					particles = new ParticleState(buffer, this.sceneRenderer);
					continue;
				}
				particles.readState(buffer, this.sceneRenderer, (byte) -16);
			} else if (opcode == 1) {
				int count = buffer.getUByte(2080154874);
				if (count > 0) {
					for (int index = 0; index < count; index++) {
						ToneOscillator osc = new ToneOscillator(renderContext, 1243718667 * this.scene.tileShift, buffer, 2);
						if (31 == 94384349 * osc.shapeType) {
							SettingsBlock settings = (SettingsBlock) LinkList.settingsBlocks.getDefinition(buffer.getShortLEF((byte) 0),
									(byte) 50);
							osc.setEnvelopeParams(settings.mode * 1408974205, 252594061 * settings.width, settings.height * 1568386935,
									settings.depth * 485111191, -741460769);
						}
						// The light-count loop always constructs ToneOscillator objects from the
						// buffer, and only their placement depends on light support.
						if (renderContext.getMaxLights() > 0) {
							TransitionNode node = osc.envelope;
							// Absolute fine position = area base × 512 + the light's stored
							// offset. Example: base 64 with offset 1024 gives 33792, which is tile
							// 66.
							int worldX = node.getX((byte) -63) + (baseX << 9);
							int worldY = node.getY(28651300) + (baseY << 9);
							int tileX = worldX >> 9;
							int tileY = worldY >> 9;
							if (tileX >= 0 && tileY >= 0 && tileX < 1783197083 * this.width && tileY < this.length * -2053629213) {
								node.setPosition(worldX,
										this.tileHeights[osc.channelMode * -1794083921][tileX][tileY] - node.getZ((byte) 25),
										worldY, (byte) 83);
								this.scene.addOscillator(osc, 1704186628);
							}
						}
					}
				}
			} else if (opcode == 2) {
				if (null == particles)
					particles = new ParticleState();
				particles.readSizes(buffer, (byte) -14);
			} else if (3 == opcode) {
				if (null == particles)
					particles = new ParticleState();
				particles.readBoneFlagged(buffer, (short) -20601);
			} else if (opcode == 128) {
				if (null == particles)
					particles = new ParticleState();
				particles.readMaterial(buffer, this.sceneRenderer, (byte) 0);
			} else if (opcode == 129) {
				if (this.blockSettings == null)
					this.blockSettings = new byte[4][][];
				for (int layer = 0; layer < 4; layer++) {
					// The mode byte is read as a signed raw byte, so only the exact values 0, 1
					// and 2 select a branch.
					byte mode = buffer.getRawByte((byte) 16);
					if (0 == mode && null != this.blockSettings[layer]) {
						int minX = baseX;
						int maxX = baseX + 64;
						int minY = baseY;
						int maxY = baseY + 64;
						if (minX < 0)
							minX = 0;
						else if (minX >= 1783197083 * this.width)
							minX = 1783197083 * this.width;
						if (maxX < 0)
							maxX = 0;
						else if (maxX >= this.width * 1783197083)
							maxX = this.width * 1783197083;
						if (minY < 0)
							minY = 0;
						else if (minY >= this.length * -2053629213)
							minY = -2053629213 * this.length;
						if (maxY < 0)
							maxY = 0;
						else if (maxY >= -2053629213 * this.length)
							maxY = this.length * -2053629213;
						for (/**/; minX < maxX; minX++) {
							for (int y = minY; y < maxY; y++)
								this.blockSettings[layer][minX][y] = 0;
						}
					} else if (mode == 1) {
						if (null == this.blockSettings[layer])
							this.blockSettings[layer] = new byte[1783197083 * this.width + 1][this.length * -2053629213 + 1];
						// Block values are raw signed bytes and are stored unchanged into the byte
						// grid.
						for (int blockX = 0; blockX < 64; blockX += 4) {
							for (int blockY = 0; blockY < 64; blockY += 4) {
								byte value = buffer.getRawByte((byte) -26);
								// The bound check here is per cell, unlike mode 0, which clamps
								// its rectangle once.
								for (int x = blockX + baseX; x < blockX + baseX + 4; x++) {
									for (int y = baseY + blockY; y < blockY + baseY + 4; y++) {
										if (x >= 0 && x < 1783197083 * this.width && y >= 0 && y < this.length * -2053629213)
											this.blockSettings[layer][x][y] = value;
									}
								}
							}
						}
					} else if (2 == mode) {
						if (this.blockSettings[layer] == null)
							this.blockSettings[layer] = new byte[1783197083 * this.width + 1][this.length
									* -2053629213 + 1];
						if (layer > 0) {
							int minX = baseX;
							int maxX = baseX + 64;
							int minY = baseY;
							int maxY = baseY + 64;
							if (minX < 0)
								minX = 0;
							else if (minX >= this.width * 1783197083)
								minX = this.width * 1783197083;
							if (maxX < 0)
								maxX = 0;
							else if (maxX >= this.width * 1783197083)
								maxX = 1783197083 * this.width;
							if (minY < 0)
								minY = 0;
							else if (minY >= -2053629213 * this.length)
								minY = this.length * -2053629213;
							if (maxY < 0)
								maxY = 0;
							else if (maxY >= this.length * -2053629213)
								maxY = -2053629213 * this.length;
							for (/**/; minX < maxX; minX++) {
								for (/**/; minY < maxY; minY++)
									this.blockSettings[layer][minX][minY] = this.blockSettings[layer - 1][minX][minY];
							}
						}
					}
				}
				hasOverlay = 1;
			} else if (130 == opcode)
				flagSet = true;
			else
				throw new IllegalStateException("");
		}
		// Each chunk inside the scene gets the same ParticleState object and the same flag, not a
		// copy per chunk.
		for (int dx = 0; dx < 8; dx++) {
			for (int dy = 0; dy < 8; dy++) {
				int cx = (baseX >> 3) + dx;
				int cy = (baseY >> 3) + dy;
				if (cx >= 0 && cx < 1783197083 * this.width >> 3 && cy >= 0 && cy < this.length * -2053629213 >> 3) {
					if (particles != null)
						this.sceneRenderer.setTileWithFlag(cx, cy, particles, 1915075378);
					ChangeNotifier.markChunk(cx, cy, flagSet, -519566361);
				}
			}
		}
		// The 16 by 16 clearing loop is applied per layer, and only to layers whose grid already
		// exists.
		if (hasOverlay == 0 && this.blockSettings != null) {
			for (int layer = 0; layer < 4; layer++) {
				if (null != this.blockSettings[layer]) {
					for (int dx = 0; dx < 16; dx++) {
						for (int dy = 0; dy < 16; dy++) {
							int x = dx + (baseX >> 2);
							int y = dy + (baseY >> 2);
							if (x >= 0 && x < 26 && y >= 0 && y < 26)
								this.blockSettings[layer][x][y] = 0;
						}
					}
				}
			}
		}
	}

	/**
	 * Same decoding and acceptance rule as loadLocs, reading the definition table through
	 * this.locTypes. Each accepted entry is placed with its decoded level as both plane and level.
	 */
	public final void addLocsFromBuffer(AbstractRenderer2 renderContext, byte[] data, int baseX, int baseY) {
		Buffer buffer = new Buffer(data);
		int locId = -1;
		for (;;) {
			int idDelta = buffer.getBigSmart((byte) 28);
			if (idDelta == 0)
				return;
			locId += idDelta;
			int packed = 0;
			for (;;) {
				int posDelta = buffer.getSmartOffset((short) 595);
				if (posDelta == 0)
					break;
				// Packed positions accumulate across the group, so later deltas build on earlier
				// ones. The group is therefore expected in increasing packed order.
				packed += posDelta - 1;
				int localX = packed & 0x3f;
				int localY = packed >> 6 & 0x3f;
				int level = packed >> 12;
				int info = buffer.getUByte(954331398);
				int type = info >> 2;
				int rotation = info & 3;
				int worldX = baseX + localY;
				int worldY = localX + baseY;
				ServerChecks loc = (ServerChecks) this.locTypes.getEntry(locId, (byte) 95);
				int sizeX;
				int sizeY;
				if ((rotation & 1) == 0) {
					sizeX = 173573353 * loc.scaleX;
					sizeY = loc.scaleY * -976055289;
				} else {
					sizeX = -976055289 * loc.scaleY;
					sizeY = loc.scaleX * 173573353;
				}
				// Only shapes 10 and 11 may touch the outer ring of tiles. All other shapes must
				// have 1 ≤ x < width−1 and 1 ≤ y < length−1.
				if (worldX < 1783197083 * this.width && worldY < -2053629213 * this.length && worldX + sizeX > 0
						&& worldY + sizeY > 0 && (LocShapeType.SHAPE_10.shapeId * -278097007 == type
								|| type == -278097007 * LocShapeType.SHAPE_11.shapeId || worldX > 0 && worldY > 0 && worldX < this.width * 1783197083 - 1
								&& worldY < this.length * -2053629213 - 1))
					placeLoc(renderContext, level, level, worldX, worldY, locId, rotation, type, -1, 0, (byte) 3);
			}
		}
	}

	/**
	 * Asks whether the definition's model for a shape is ready, after folding shapes that share a
	 * model. Shape 11 is checked as 10, and shapes 5–8 are checked as 4. Example: shape 7 is
	 * tested as shape 4.
	 */
	static final boolean hasLocType(Slots locTypes, int locId, int shapeType) {
		ServerChecks loc = (ServerChecks) locTypes.getEntry(locId, (byte) 34);
		// Folding 11 into 10 means both shapes depend on the same model being loaded.
		if (11 == shapeType)
			shapeType = 10;
		// Shapes 5 to 8 all map to 4, so one readiness check covers each of those decoration
		// shapes.
		if (shapeType >= 5 && shapeType <= 8)
			shapeType = 4;
		return loc.isModelReadyAlt(shapeType, (byte) 0);
	}

	/**
	 * Same shape folding and readiness check as hasLocType, with a different lookup argument to
	 * getEntry.
	 */
	static final boolean hasLocTypeB(Slots locTypes, int locId, int shapeType) {
		ServerChecks loc = (ServerChecks) locTypes.getEntry(locId, (byte) 61);
		if (11 == shapeType)
			shapeType = 10;
		if (shapeType >= 5 && shapeType <= 8)
			shapeType = 4;
		return loc.isModelReadyAlt(shapeType, (byte) 0);
	}

	/**
	 * Another copy of the 64x64 tile-data loader. It parses particles, lights, block layers and
	 * the opcode-130 flag exactly as loadTileData does.
	 */
	public final void loadTileDataC(AbstractRenderer2 renderContext, Buffer buffer, int baseX, int baseY) {
		if (this.lowDetail)
			return;
		// The position is adjusted before the first opcode is read, as in every tile-data loader.
		buffer.position -= 407193256;
		int hasOverlay = 0;
		ParticleState particles = null;
		boolean flagSet = false;
		while (512274307 * buffer.position < buffer.buffer.length) {
			int opcode = buffer.getUByte(1806462467);
			if (opcode == 0) {
				if (null == particles) {
					particles = new ParticleState(buffer, this.sceneRenderer);
					continue;
				}
				particles.readState(buffer, this.sceneRenderer, (byte) 18);
			} else if (opcode == 1) {
				int count = buffer.getUByte(1324118614);
				if (count > 0) {
					for (int index = 0; index < count; index++) {
						// Each oscillator consumes its own bytes in the constructor, which is why
						// the loop needs no explicit skip for rejected lights.
						ToneOscillator osc = new ToneOscillator(renderContext, 1243718667 * this.scene.tileShift, buffer, 2);
						if (31 == 94384349 * osc.shapeType) {
							SettingsBlock settings = (SettingsBlock) LinkList.settingsBlocks.getDefinition(buffer.getShortLEF((byte) 0),
									(byte) 78);
							osc.setEnvelopeParams(settings.mode * 1408974205, 252594061 * settings.width, settings.height * 1568386935,
									settings.depth * 485111191, 1580854461);
						}
						if (renderContext.getMaxLights() > 0) {
							TransitionNode node = osc.envelope;
							// Offsets from the buffer are added to the area origin in fine units,
							// and the tile is then found by shifting right 9.
							int worldX = node.getX((byte) -49) + (baseX << 9);
							int worldY = node.getY(-894735784) + (baseY << 9);
							int tileX = worldX >> 9;
							int tileY = worldY >> 9;
							if (tileX >= 0 && tileY >= 0 && tileX < 1783197083 * this.width && tileY < this.length * -2053629213) {
								node.setPosition(worldX,
										this.tileHeights[osc.channelMode * -1794083921][tileX][tileY] - node.getZ((byte) 88),
										worldY, (byte) 25);
								this.scene.addOscillator(osc, 1704186628);
							}
						}
					}
				}
			} else if (opcode == 2) {
				if (null == particles)
					particles = new ParticleState();
				particles.readSizes(buffer, (byte) -87);
			} else if (3 == opcode) {
				if (null == particles)
					particles = new ParticleState();
				particles.readBoneFlagged(buffer, (short) -26681);
			} else if (opcode == 128) {
				if (null == particles)
					particles = new ParticleState();
				particles.readMaterial(buffer, this.sceneRenderer, (byte) 0);
			} else if (opcode == 129) {
				if (this.blockSettings == null)
					this.blockSettings = new byte[4][][];
				// Layers are processed in order 0 to 3. A mode-2 copy therefore sees the lower
				// layer after that layer's own entry in the same opcode has been applied.
				for (int layer = 0; layer < 4; layer++) {
					byte mode = buffer.getRawByte((byte) -74);
					if (0 == mode && null != this.blockSettings[layer]) {
						int minX = baseX;
						int maxX = baseX + 64;
						int minY = baseY;
						int maxY = baseY + 64;
						if (minX < 0)
							minX = 0;
						else if (minX >= 1783197083 * this.width)
							minX = 1783197083 * this.width;
						if (maxX < 0)
							maxX = 0;
						else if (maxX >= this.width * 1783197083)
							maxX = this.width * 1783197083;
						if (minY < 0)
							minY = 0;
						else if (minY >= this.length * -2053629213)
							minY = -2053629213 * this.length;
						if (maxY < 0)
							maxY = 0;
						else if (maxY >= -2053629213 * this.length)
							maxY = this.length * -2053629213;
						for (/**/; minX < maxX; minX++) {
							for (int y = minY; y < maxY; y++)
								this.blockSettings[layer][minX][y] = 0;
						}
					} else if (mode == 1) {
						// Allocation happens before the 256 values are read, so a layer first seen
						// in mode 1 always has a grid afterwards.
						if (null == this.blockSettings[layer])
							this.blockSettings[layer] = new byte[1783197083 * this.width + 1][this.length * -2053629213 + 1];
						for (int blockX = 0; blockX < 64; blockX += 4) {
							for (int blockY = 0; blockY < 64; blockY += 4) {
								byte value = buffer.getRawByte((byte) 18);
								for (int x = blockX + baseX; x < blockX + baseX + 4; x++) {
									for (int y = baseY + blockY; y < blockY + baseY + 4; y++) {
										if (x >= 0 && x < 1783197083 * this.width && y >= 0 && y < this.length * -2053629213)
											this.blockSettings[layer][x][y] = value;
									}
								}
							}
						}
					} else if (2 == mode) {
						if (this.blockSettings[layer] == null)
							this.blockSettings[layer] = new byte[1783197083 * this.width + 1][this.length
									* -2053629213 + 1];
						if (layer > 0) {
							int minX = baseX;
							int maxX = baseX + 64;
							int minY = baseY;
							int maxY = baseY + 64;
							if (minX < 0)
								minX = 0;
							else if (minX >= this.width * 1783197083)
								minX = this.width * 1783197083;
							if (maxX < 0)
								maxX = 0;
							else if (maxX >= this.width * 1783197083)
								maxX = 1783197083 * this.width;
							if (minY < 0)
								minY = 0;
							else if (minY >= -2053629213 * this.length)
								minY = this.length * -2053629213;
							if (maxY < 0)
								maxY = 0;
							else if (maxY >= this.length * -2053629213)
								maxY = -2053629213 * this.length;
							for (/**/; minX < maxX; minX++) {
								for (/**/; minY < maxY; minY++)
									this.blockSettings[layer][minX][minY] = this.blockSettings[layer - 1][minX][minY];
							}
						}
					}
				}
				// Presence of opcode 129 alone disables the clearing pass, even if every layer
				// used mode 0.
				hasOverlay = 1;
			} else if (130 == opcode)
				flagSet = true;
			else
				throw new IllegalStateException("");
		}
		// Chunks outside the scene get neither particles nor a markChunk call.
		for (int dx = 0; dx < 8; dx++) {
			for (int dy = 0; dy < 8; dy++) {
				int cx = (baseX >> 3) + dx;
				int cy = (baseY >> 3) + dy;
				if (cx >= 0 && cx < 1783197083 * this.width >> 3 && cy >= 0 && cy < this.length * -2053629213 >> 3) {
					if (particles != null)
						this.sceneRenderer.setTileWithFlag(cx, cy, particles, 417072823);
					ChangeNotifier.markChunk(cx, cy, flagSet, 1003892836);
				}
			}
		}
		// The clearing pass starts at baseX>>2 and baseY>>2 and touches only indexes 0–25.
		if (hasOverlay == 0 && this.blockSettings != null) {
			for (int layer = 0; layer < 4; layer++) {
				if (null != this.blockSettings[layer]) {
					for (int dx = 0; dx < 16; dx++) {
						for (int dy = 0; dy < 16; dy++) {
							int x = dx + (baseX >> 2);
							int y = dy + (baseY >> 2);
							if (x >= 0 && x < 26 && y >= 0 && y < 26)
								this.blockSettings[layer][x][y] = 0;
						}
					}
				}
			}
		}
	}

	/**
	 * Third identical readiness check, using the same shape folding.
	 */
	static final boolean hasLocTypeC(Slots locTypes, int locId, int shapeType) {
		ServerChecks loc = (ServerChecks) locTypes.getEntry(locId, (byte) 111);
		if (11 == shapeType)
			shapeType = 10;
		if (shapeType >= 5 && shapeType <= 8)
			shapeType = 4;
		return loc.isModelReadyAlt(shapeType, (byte) 0);
	}

	/**
	 * Places one loc instance. plane selects the height map and level the scene level; callers in
	 * this file pass the same value for both. It applies the detail filter and computes the
	 * footprint and average height, then registers locs that have a default option, chooses plain
	 * or dynamic, applies the priority filter, and finally dispatches by shape. Shape 22 goes to
	 * ground decoration, shapes 10 and 11 become full scenery, the HuffmanCodec and LocShapeUtil
	 * ranges become scenery spanning the footprint, and the rest go to the wall and
	 * wall-decoration helpers.
	 */
	final void placeLoc(AbstractRenderer2 c, int plane, int level, int tileX, int tileY, int locIndex, int rotation, int shape, int animIndex, int extra,
			byte unused) {
		// Updated before any skip test, so even a loc that is filtered out below still lowers the
		// recorded minimum.
		if (level < minLocLevel * -1682963579)
			minLocLevel = level * 120290637;
		ServerChecks loc = (ServerChecks) this.locTypes.getEntry(locIndex, (byte) 55);
		// With the sceneryDetail preference at 0, detail-only locs are dropped entirely.
		if (Preferences.current.sceneryDetail.getValue((byte) 56) == 0 && loc.detailOnly)
			return;
		int sizeX;
		int sizeY;
		// Rotations 1 and 3 swap the footprint. The sizes are the definition's scaleX and scaleY
		// times their constants.
		if (rotation == 1 || 3 == rotation) {
			sizeX = -976055289 * loc.scaleY;
			sizeY = 173573353 * loc.scaleX;
		} else {
			sizeX = 173573353 * loc.scaleX;
			sizeY = -976055289 * loc.scaleY;
		}
		int minX;
		int maxX;
		// Height is sampled around the footprint centre. sizeX 1 at x 10 samples 10 and 11, sizeX
		// 2 samples 11 and 11, and sizeX 3 samples 11 and 12. If the footprint would pass the
		// width bound, it samples the tile and its neighbour instead.
		if (sizeX + tileX <= 1783197083 * this.width) {
			minX = (sizeX >> 1) + tileX;
			maxX = tileX + (sizeX + 1 >> 1);
		} else {
			minX = tileX;
			maxX = tileX + 1;
		}
		int minY;
		int maxY;
		// Same centre rule on y. Example: y 102, sizeY 3 and a length bound of 104 give 105 > 104,
		// so the samples fall back to 102 and 103.
		if (tileY + sizeY <= -2053629213 * this.length) {
			minY = (sizeY >> 1) + tileY;
			maxY = tileY + (1 + sizeY >> 1);
		} else {
			minY = tileY;
			maxY = tileY + 1;
		}
		// The height map comes from plane, while the entity itself is stored on level.
		HeightMap heightMap = this.scene.heightMaps[plane];
		int avgHeight;
		// The height is the mean of four corner samples (their sum shifted right 2). Shapes 10 and
		// 11 sample with getHeightClamped, and every other shape uses getHeightAt.
		if (LocShapeType.SHAPE_10.shapeId * -278097007 != shape && LocShapeType.SHAPE_11.shapeId * -278097007 != shape)
			avgHeight = heightMap.getHeightAt(minX, minY, 65280) + heightMap.getHeightAt(maxX, minY, 65280) + heightMap.getHeightAt(minX, maxY, 65280)
					+ heightMap.getHeightAt(maxX, maxY, 65280) >> 2;
		else
			avgHeight = heightMap.getHeightClamped(minX, minY, 1859244330) + heightMap.getHeightClamped(maxX, minY, 423451570)
					+ heightMap.getHeightClamped(minX, maxY, 726754090) + heightMap.getHeightClamped(maxX, maxY, 1238916369) >> 2;
		// Entity centre in fine units = tile × 512 + size × 256. Example: tile 10 and size 3 give
		// 5120 + 768 = 5888.
		int worldX = (sizeX << 8) + (tileX << 9);
		int worldY = (tileY << 9) + (sizeY << 8);
		// Shadows need shadowsEnabled, normal detail and castsShadow on the definition all at
		// once.
		boolean shaded = this.shadowsEnabled && !this.lowDetail && loc.castsShadow;
		// Locs with a default option are also registered with SequenceEffect at their tile and
		// rotation. removeLoc undoes this through its own call.
		if (loc.hasDefaultOption(1965363161)) {
			SequenceEffect.addLocation(level, tileX, tileY, rotation, loc, null, null, -1820582621);
		}
		// A loc is plain when no animation is requested (animIndex -1) and it has no model list,
		// or can disable animation while the animatedScenery preference is 0. It must also have no
		// transforms and not be alwaysDynamic or dynamicModel. Plain locs become static entity
		// classes, and everything else becomes a dynamic entity that receives animIndex and extra.
		boolean plainLoc = animIndex == -1 && (!loc.hasModelList((byte) 124)
				|| loc.canDisableAnimation && Preferences.current.animatedScenery.getValue(-1036101186) == 0)
				&& loc.transformIds == null && !loc.alwaysDynamic && !loc.dynamicModel;
		// Applied after plainLoc is computed but before any entity is built, so filtered locs
		// create no objects.
		if (filterByPriority
				&& ((WindowMode.isWithinBand(shape, -1626364202) && 167903085 * loc.renderPriority != 1) || (HuffmanCodec.isWithinRange(shape, 1480537197) && 167903085 * loc.renderPriority == 0)))
			return;
		// Shape 22 is ground decoration. It is skipped when the groundDecorations preference is 0
		// and the loc has no map icon, a boundsMode other than 1, and is not alwaysShown.
		if (LocShapeType.SHAPE_22.shapeId * -278097007 == shape) {
			if (Preferences.current.groundDecorations.getValue(2041151097) == 0 && loc.mapIconId * -1296574305 == 0
					&& 1 != loc.boundsMode * -1055050355 && !loc.alwaysShown)
				return;
			GroundEntity node;
			// Plain ground decoration uses StaticLocation with the shading flag. The dynamic form
			// uses LocationEntity and takes animIndex and extra instead of shading.
			if (plainLoc) {
				StaticLocation effect = new StaticLocation(this.scene, c, this.locTypes, loc, level,
						plane, worldX, avgHeight, worldY, this.lowDetail, rotation, shaded);
				// Each freshly built plain entity is tested with hasSlot and, when that is true,
				// gets removeItem with the render context before it is stored. The same pair
				// follows every plain construction in this file.
				if (effect.hasSlot(1131278369))
					effect.removeItem(c, -1726468416);
				node = effect;
			} else {
				node = new LocationEntity(this.scene, c, this.locTypes, loc, level, plane, worldX, avgHeight, worldY,
						this.lowDetail, rotation, animIndex, extra);
			}
			// Ground decoration occupies the single tile at tileX/tileY, whatever the footprint
			// size.
			this.scene.setGroundDecor(level, tileX, tileY, node, -2107743931);
			return;
		}
		// Shapes other than 10 and 11 are divided further: anything outside both range checks is a
		// wall or a wall decoration.
		if (-278097007 * LocShapeType.SHAPE_10.shapeId != shape && LocShapeType.SHAPE_11.shapeId * -278097007 != shape) {
			// placeWallType handles shapes 0–3 and 9 and placeLocVariantB handles shapes 4–8. When
			// both return false, the loc is not placed and nothing is recorded.
			if (!HuffmanCodec.isWithinRange(shape, 1480537197) && !LocShapeUtil.isShapeRange(shape, -2124660237)) {
				if (placeWallType(c, shape, rotation, plainLoc, loc, animIndex, extra, level, plane, worldX, avgHeight, worldY, tileX, tileY, shaded,
						heightMap, sizeX, sizeY, 1503824421))
					return;
				// Reached only when placeWallType returned false, so a shape is claimed by at most
				// one helper.
				if (placeLocVariantB(c, shape, rotation, plainLoc, loc, animIndex, extra, level, plane, worldX, avgHeight, worldY, tileX, tileY, -1255771626))
					return;
				return;
			}
			// Shapes in these ranges become one scenery entity spanning tileX..tileX+sizeX−1 and
			// tileY..tileY+sizeY−1, always built with clipping on.
			ActorNode node;
			if (plainLoc) {
				ModelLoc effect = new ModelLoc(this.scene, c, this.locTypes, loc, level,
						plane, worldX, avgHeight, worldY, this.lowDetail, tileX, tileX + sizeX - 1, tileY, tileY + sizeY - 1, shape, rotation, shaded, true);
				if (effect.hasSlot(1131278369))
					effect.removeItem(c, -1496395229);
				node = effect;
			} else {
				node = new LocObject(this.scene, c, this.locTypes, loc, level, plane, worldX, avgHeight, worldY,
						this.lowDetail, tileX, sizeX + tileX - 1, tileY, tileY + sizeY - 1, shape, rotation, animIndex, extra, true);
			}
			// The return value of addEntity is ignored on this path, unlike the shape 10/11 path.
			this.scene.addEntity(node, false, 935086409);
			// Sets occlusion bit 0x4 on this tile for HuffmanCodec-range shapes other than
			// NON_OCCLUDING_ROOF. This happens only above level 0, with nonzero priority and with
			// shadows enabled at normal detail. buildFlaggedRegions later merges these bits into
			// occluders.
			if (this.shadowsEnabled && !this.lowDetail && HuffmanCodec.isWithinRange(shape, 1480537197)
					&& shape != -278097007 * LocShapeType.NON_OCCLUDING_ROOF.shapeId && level > 0 && 0 != loc.renderPriority * 167903085)
				this.occlusionFlags[level][tileX][tileY] |= 0x4;
			return;
		}
		// Shapes 10 and 11 are full scenery. Clipping follows the definition's clipType (on unless
		// it is NONE), and the darkening amount comes from the model.
		Drawable animated = null;
		int frameCount;
		ActorNode node;
		if (plainLoc) {
			ModelLoc effect = new ModelLoc(this.scene, c, this.locTypes, loc, level, plane,
					worldX, avgHeight, worldY, this.lowDetail, tileX, sizeX + tileX - 1, tileY, tileY + sizeY - 1, shape, rotation, shaded,
					ClipType.NONE != loc.clipType);
			frameCount = effect.getFrameCountAlt((byte) 49);
			node = effect;
			animated = effect;
		} else {
			node = new LocObject(this.scene, c, this.locTypes, loc, level, plane, worldX, avgHeight, worldY,
					this.lowDetail, tileX, tileX + sizeX - 1, tileY, sizeY + tileY - 1, shape, rotation, animIndex, extra,
					ClipType.NONE != loc.clipType);
			// Fixed darkening for dynamic scenery, which has no static model to query.
			frameCount = 15;
		}
		// Ground darkening and the hasSlot/removeItem step run only if the scene accepted the
		// entity. A rejected loc leaves the height map untouched.
		if (this.scene.addEntity(node, false, 1667858445)) {
			// On this path the hasSlot/removeItem step runs after insertion, not before as on the
			// other paths.
			if (null != animated && animated.hasSlot(1131278369))
				animated.removeItem(c, -1394410446);
			// Darkening is capped at 30. The loops are inclusive, so a 2x2 loc updates 3 × 3 = 9
			// height-map vertices.
			if (loc.darkensGround && this.shadowsEnabled) {
				if (frameCount > 30)
					frameCount = 30;
				// Runs from tileX to tileX+sizeX inclusive so that the vertices on the far edge of
				// the footprint are darkened too.
				for (int dx = 0; dx <= sizeX; dx++) {
					for (int dy = 0; dy <= sizeY; dy++)
						heightMap.updateTile(tileX + dx, dy + tileY, frameCount);
				}
			}
		}
	}

	/**
	 * Same placement logic as placeLoc, without the trailing byte parameter. The two bodies match
	 * step for step, so any change to one must be mirrored in the other.
	 */
	final void placeLocDirect(AbstractRenderer2 c, int plane, int level, int tileX, int tileY, int locIndex, int rotation, int shape, int animIndex, int extra) {
		if (level < minLocLevel * -1682963579)
			minLocLevel = level * 120290637;
		ServerChecks loc = (ServerChecks) this.locTypes.getEntry(locIndex, (byte) 116);
		if (Preferences.current.sceneryDetail.getValue((byte) 14) == 0 && loc.detailOnly)
			return;
		int sizeX;
		int sizeY;
		// Footprint swap for rotations 1 and 3. Example: a definition 3 wide and 1 deep at
		// rotation 3 covers 1 by 3 tiles.
		if (rotation == 1 || 3 == rotation) {
			sizeX = -976055289 * loc.scaleY;
			sizeY = 173573353 * loc.scaleX;
		} else {
			sizeX = 173573353 * loc.scaleX;
			sizeY = -976055289 * loc.scaleY;
		}
		int minX;
		int maxX;
		// Centre sampling as in placeLoc. When the footprint overruns the width bound it falls
		// back to the origin tile and its neighbour.
		if (sizeX + tileX <= 1783197083 * this.width) {
			minX = (sizeX >> 1) + tileX;
			maxX = tileX + (sizeX + 1 >> 1);
		} else {
			minX = tileX;
			maxX = tileX + 1;
		}
		int minY;
		int maxY;
		if (tileY + sizeY <= -2053629213 * this.length) {
			minY = (sizeY >> 1) + tileY;
			maxY = tileY + (1 + sizeY >> 1);
		} else {
			minY = tileY;
			maxY = tileY + 1;
		}
		HeightMap heightMap = this.scene.heightMaps[plane];
		int avgHeight;
		// Four samples are summed and shifted right by 2. Example: heights 100, 104, 96 and 100
		// sum to 400 and average 100.
		if (LocShapeType.SHAPE_10.shapeId * -278097007 != shape && LocShapeType.SHAPE_11.shapeId * -278097007 != shape)
			avgHeight = heightMap.getHeightAt(minX, minY, 65280) + heightMap.getHeightAt(maxX, minY, 65280) + heightMap.getHeightAt(minX, maxY, 65280)
					+ heightMap.getHeightAt(maxX, maxY, 65280) >> 2;
		else
			avgHeight = heightMap.getHeightClamped(minX, minY, 1025229786) + heightMap.getHeightClamped(maxX, minY, 1739641348)
					+ heightMap.getHeightClamped(minX, maxY, 1116637069) + heightMap.getHeightClamped(maxX, maxY, 2015102457) >> 2;
		int worldX = (sizeX << 8) + (tileX << 9);
		int worldY = (tileY << 9) + (sizeY << 8);
		boolean shaded = this.shadowsEnabled && !this.lowDetail && loc.castsShadow;
		if (loc.hasDefaultOption(-1904737285)) {
			SequenceEffect.addLocation(level, tileX, tileY, rotation, loc, null, null, -1820582621);
		}
		// Any requested animation (animIndex not -1) forces the dynamic entity classes whatever
		// the definition says.
		boolean plainLoc = animIndex == -1 && (!loc.hasModelList((byte) 63)
				|| loc.canDisableAnimation && Preferences.current.animatedScenery.getValue(-6234430) == 0)
				&& loc.transformIds == null && !loc.alwaysDynamic && !loc.dynamicModel;
		if (filterByPriority
				&& ((WindowMode.isWithinBand(shape, -1137942971) && 167903085 * loc.renderPriority != 1) || (HuffmanCodec.isWithinRange(shape, 1480537197) && 167903085 * loc.renderPriority == 0)))
			return;
		// Ground decoration returns straight after setGroundDecor, so it never sets occlusion or
		// darkening.
		if (LocShapeType.SHAPE_22.shapeId * -278097007 == shape) {
			if (Preferences.current.groundDecorations.getValue(1062911368) == 0 && loc.mapIconId * -1296574305 == 0
					&& 1 != loc.boundsMode * -1055050355 && !loc.alwaysShown)
				return;
			GroundEntity node;
			if (plainLoc) {
				StaticLocation effect = new StaticLocation(this.scene, c, this.locTypes, loc, level,
						plane, worldX, avgHeight, worldY, this.lowDetail, rotation, shaded);
				if (effect.hasSlot(1131278369))
					effect.removeItem(c, -1615361032);
				node = effect;
			} else {
				node = new LocationEntity(this.scene, c, this.locTypes, loc, level, plane, worldX, avgHeight, worldY,
						this.lowDetail, rotation, animIndex, extra);
			}
			this.scene.setGroundDecor(level, tileX, tileY, node, -2114655713);
			return;
		}
		if (-278097007 * LocShapeType.SHAPE_10.shapeId != shape && LocShapeType.SHAPE_11.shapeId * -278097007 != shape) {
			// Wall and wall-decoration shapes go through placeWallType, then placeLocVariantB.
			// Every path out of this block returns.
			if (!HuffmanCodec.isWithinRange(shape, 1480537197) && !LocShapeUtil.isShapeRange(shape, -2130907671)) {
				if (placeWallType(c, shape, rotation, plainLoc, loc, animIndex, extra, level, plane, worldX, avgHeight, worldY, tileX, tileY, shaded,
						heightMap, sizeX, sizeY, 1503824421))
					return;
				if (placeLocVariantB(c, shape, rotation, plainLoc, loc, animIndex, extra, level, plane, worldX, avgHeight, worldY, tileX, tileY, 158733212))
					return;
				return;
			}
			ActorNode node;
			if (plainLoc) {
				ModelLoc effect = new ModelLoc(this.scene, c, this.locTypes, loc, level,
						plane, worldX, avgHeight, worldY, this.lowDetail, tileX, tileX + sizeX - 1, tileY, tileY + sizeY - 1, shape, rotation, shaded, true);
				if (effect.hasSlot(1131278369))
					effect.removeItem(c, -2047986261);
				node = effect;
			} else {
				node = new LocObject(this.scene, c, this.locTypes, loc, level, plane, worldX, avgHeight, worldY,
						this.lowDetail, tileX, sizeX + tileX - 1, tileY, tileY + sizeY - 1, shape, rotation, animIndex, extra, true);
			}
			// The roof-type occlusion bit is set only after the entity has been added, and only on
			// levels above 0.
			this.scene.addEntity(node, false, -3704337);
			if (this.shadowsEnabled && !this.lowDetail && HuffmanCodec.isWithinRange(shape, 1480537197)
					&& shape != -278097007 * LocShapeType.NON_OCCLUDING_ROOF.shapeId && level > 0 && 0 != loc.renderPriority * 167903085)
				this.occlusionFlags[level][tileX][tileY] |= 0x4;
			return;
		}
		// animated stays null for dynamic scenery, which is why the hasSlot/removeItem step after
		// insertion is skipped for LocObject.
		Drawable animated = null;
		int frameCount;
		ActorNode node;
		if (plainLoc) {
			ModelLoc effect = new ModelLoc(this.scene, c, this.locTypes, loc, level, plane,
					worldX, avgHeight, worldY, this.lowDetail, tileX, sizeX + tileX - 1, tileY, tileY + sizeY - 1, shape, rotation, shaded,
					ClipType.NONE != loc.clipType);
			frameCount = effect.getFrameCountAlt((byte) 49);
			node = effect;
			animated = effect;
		} else {
			node = new LocObject(this.scene, c, this.locTypes, loc, level, plane, worldX, avgHeight, worldY,
					this.lowDetail, tileX, tileX + sizeX - 1, tileY, sizeY + tileY - 1, shape, rotation, animIndex, extra,
					ClipType.NONE != loc.clipType);
			frameCount = 15;
		}
		// Darkening and the removeItem step both depend on addEntity returning true.
		if (this.scene.addEntity(node, false, -614832765)) {
			if (null != animated && animated.hasSlot(1131278369))
				animated.removeItem(c, -2145725504);
			if (loc.darkensGround && this.shadowsEnabled) {
				if (frameCount > 30)
					frameCount = 30;
				// The darkening loops are inclusive on both axes. Example: a 1x1 loc with frame
				// count 40 updates four vertices with the capped value 30.
				for (int dx = 0; dx <= sizeX; dx++) {
					for (int dy = 0; dy <= sizeY; dy++)
						heightMap.updateTile(tileX + dx, dy + tileY, frameCount);
				}
			}
		}
	}

	/**
	 * Places wall shapes 0, 1, 2, 3 and 9 and returns true when the shape was one of them. For any
	 * other shape it returns false and changes nothing. Straight walls also add occluder decor and
	 * ground darkening chosen by rotation. The body matches placeWallType, which is the variant
	 * placeLoc calls.
	 */
	boolean placeLocVariant(AbstractRenderer2 c, int shape, int rotation, boolean plainLoc, ServerChecks loc, int animIndex, int extra, int level, int plane,
			int worldX, int avgHeight, int worldY, int tileX, int tileY, boolean shaded, HeightMap heightMap, int sizeX, int sizeY) {
		if (shape == LocShapeType.SHAPE_0.shapeId * -278097007) {
			// Shape-0 walls with priority 1, or -1 while unsetPriorityAsOne is set, add occluder
			// decor; other priorities do not.
			int priority = 167903085 * loc.renderPriority;
			if (unsetPriorityAsOne && -1 == loc.renderPriority * 167903085)
				priority = 1;
			DirectionalEntity node;
			if (plainLoc) {
				WallLocation effect = new WallLocation(this.scene, c, this.locTypes, loc, level,
						plane, worldX, avgHeight, worldY, this.lowDetail, shape, rotation, shaded);
				if (effect.hasSlot(1131278369))
					effect.removeItem(c, -1410371305);
				node = effect;
			} else {
				node = new DynamicWall(this.scene, c, this.locTypes, loc, level, plane, worldX, avgHeight, worldY,
						this.lowDetail, shape, rotation, animIndex, extra);
			}
			// Straight walls fill the wall slot with one entity and leave the second slot null.
			this.scene.setWall(level, tileX, tileY, node, null, -1702502152);
			// Rotation picks the edge. Vertices darkened by 50: rotation 0 uses (x,y) and (x,y+1),
			// 1 uses (x,y+1) and (x+1,y+1), 2 uses (x+1,y) and (x+1,y+1), and 3 uses (x,y) and
			// (x+1,y).
			if (rotation == 0) {
				if (this.shadowsEnabled && loc.darkensGround) {
					heightMap.updateTile(tileX, tileY, 50);
					heightMap.updateTile(tileX, tileY + 1, 50);
				}
				// Occluder decor type 1 is used for rotations 0 and 2 and type 2 for rotations 1
				// and 3. Each is placed on the edge tile, with the definition's offsets, and the y
				// offset is negated for rotations 1 and 2.
				if (priority == 1 && !this.lowDetail)
					this.scene.occluders.addDecor(1, level, tileX, tileY, loc.offsetX * -687924423, -186752977 * loc.offsetY);
			} else if (rotation == 1) {
				if (this.shadowsEnabled && loc.darkensGround) {
					heightMap.updateTile(tileX, tileY + 1, 50);
					heightMap.updateTile(tileX + 1, tileY + 1, 50);
				}
				// Rotation 1 registers on the tile above (y+1) with the y offset negated.
				if (priority == 1 && !this.lowDetail)
					this.scene.occluders.addDecor(2, level, tileX, tileY + 1, -687924423 * loc.offsetX,
							-(loc.offsetY * -186752977));
			} else if (2 == rotation) {
				if (this.shadowsEnabled && loc.darkensGround) {
					heightMap.updateTile(tileX + 1, tileY, 50);
					heightMap.updateTile(1 + tileX, tileY + 1, 50);
				}
				if (priority == 1 && !this.lowDetail)
					this.scene.occluders.addDecor(1, level, 1 + tileX, tileY, loc.offsetX * -687924423, -(loc.offsetY * -186752977));
			} else if (rotation == 3) {
				if (this.shadowsEnabled && loc.darkensGround) {
					heightMap.updateTile(tileX, tileY, 50);
					heightMap.updateTile(1 + tileX, tileY, 50);
				}
				if (priority == 1 && !this.lowDetail)
					this.scene.occluders.addDecor(2, level, tileX, tileY, -687924423 * loc.offsetX, -186752977 * loc.offsetY);
			}
			// A definition size other than 64 is recorded as a wall decoration offset for this
			// tile, which later decoration placement can use.
			if (-501008319 * loc.sizeX != 64)
				this.scene.setWallDecorOffset(level, tileX, tileY, -501008319 * loc.sizeX, -325148997);
			return true;
		}
		// Shape 1 darkens one corner vertex: (x,y+1) for rotation 0, (x+1,y+1) for 1, (x+1,y) for
		// 2 and (x,y) for 3. It adds no occluder.
		if (LocShapeType.SHAPE_1.shapeId * -278097007 == shape) {
			DirectionalEntity node;
			if (plainLoc) {
				WallLocation effect = new WallLocation(this.scene, c, this.locTypes, loc, level,
						plane, worldX, avgHeight, worldY, this.lowDetail, shape, rotation, shaded);
				if (effect.hasSlot(1131278369))
					effect.removeItem(c, -1622226948);
				node = effect;
			} else {
				node = new DynamicWall(this.scene, c, this.locTypes, loc, level, plane, worldX, avgHeight, worldY,
						this.lowDetail, shape, rotation, animIndex, extra);
			}
			this.scene.setWall(level, tileX, tileY, node, null, -1702502152);
			// Darkening applies only when the definition darkens ground and shadows are enabled.
			// Low detail does not prevent it here.
			if (loc.darkensGround && this.shadowsEnabled) {
				if (0 == rotation)
					heightMap.updateTile(tileX, 1 + tileY, 50);
				else if (1 == rotation)
					heightMap.updateTile(tileX + 1, 1 + tileY, 50);
				else if (2 == rotation)
					heightMap.updateTile(tileX + 1, tileY, 50);
				else if (rotation == 3)
					heightMap.updateTile(tileX, tileY, 50);
			}
			return true;
		}
		// Shape 2 places two wall parts in the two wall slots of the same tile: one with
		// rotation+4 and one with the next rotation. Example: rotation 3 gives parts with
		// rotations 7 and 0.
		if (shape == LocShapeType.SHAPE_2.shapeId * -278097007) {
			// Masking with 3 wraps rotation 3 round to 0.
			int nextRotation = rotation + 1 & 3;
			DirectionalEntity node;
			DirectionalEntity nodeB;
			if (plainLoc) {
				WallLocation effectA = new WallLocation(this.scene, c, this.locTypes, loc, level,
						plane, worldX, avgHeight, worldY, this.lowDetail, shape, 4 + rotation, shaded);
				WallLocation effectB = new WallLocation(this.scene, c, this.locTypes, loc, level,
						plane, worldX, avgHeight, worldY, this.lowDetail, shape, nextRotation, shaded);
				if (effectA.hasSlot(1131278369))
					effectA.removeItem(c, -1679964515);
				if (effectB.hasSlot(1131278369))
					effectB.removeItem(c, -1880087370);
				node = effectA;
				nodeB = effectB;
			} else {
				node = new DynamicWall(this.scene, c, this.locTypes, loc, level, plane, worldX, avgHeight,
						worldY, this.lowDetail, shape, 4 + rotation, animIndex, extra);
				nodeB = new DynamicWall(this.scene, c, this.locTypes, loc, level, plane, worldX, avgHeight,
						worldY, this.lowDetail, shape, nextRotation, animIndex, extra);
			}
			// Both parts go into one setWall call, first as the primary entity and then as the
			// secondary one.
			this.scene.setWall(level, tileX, tileY, node, nodeB, -1702502152);
			// Shape-2 walls register two occluder decors, one of type 1 and one of type 2. Their
			// tiles and offset signs depend on the rotation as listed below.
			if ((loc.renderPriority * 167903085 == 1 || unsetPriorityAsOne && -1 == loc.renderPriority * 167903085) && !this.lowDetail) {
				if (rotation == 0) {
					this.scene.occluders.addDecor(1, level, tileX, tileY, loc.offsetX * -687924423, -186752977 * loc.offsetY);
					this.scene.occluders.addDecor(2, level, tileX, 1 + tileY, loc.offsetX * -687924423, loc.offsetY * -186752977);
				} else if (rotation == 1) {
					this.scene.occluders.addDecor(1, level, tileX + 1, tileY, -687924423 * loc.offsetX, -186752977 * loc.offsetY);
					this.scene.occluders.addDecor(2, level, tileX, 1 + tileY, -687924423 * loc.offsetX, loc.offsetY * -186752977);
				} else if (2 == rotation) {
					this.scene.occluders.addDecor(1, level, 1 + tileX, tileY, loc.offsetX * -687924423, loc.offsetY * -186752977);
					this.scene.occluders.addDecor(2, level, tileX, tileY, loc.offsetX * -687924423, -186752977 * loc.offsetY);
				} else if (3 == rotation) {
					this.scene.occluders.addDecor(1, level, tileX, tileY, -687924423 * loc.offsetX, loc.offsetY * -186752977);
					this.scene.occluders.addDecor(2, level, tileX, tileY, loc.offsetX * -687924423, loc.offsetY * -186752977);
				}
			}
			if (64 != -501008319 * loc.sizeX)
				this.scene.setWallDecorOffset(level, tileX, tileY, -501008319 * loc.sizeX, 1562041040);
			return true;
		}
		// Shape 3 darkens the same single vertex per rotation as shape 1 and adds no occluder.
		if (-278097007 * LocShapeType.SHAPE_3.shapeId == shape) {
			DirectionalEntity node;
			if (plainLoc) {
				WallLocation effect = new WallLocation(this.scene, c, this.locTypes, loc, level,
						plane, worldX, avgHeight, worldY, this.lowDetail, shape, rotation, shaded);
				if (effect.hasSlot(1131278369))
					effect.removeItem(c, -1897526485);
				node = effect;
			} else {
				node = new DynamicWall(this.scene, c, this.locTypes, loc, level, plane, worldX, avgHeight, worldY,
						this.lowDetail, shape, rotation, animIndex, extra);
			}
			this.scene.setWall(level, tileX, tileY, node, null, -1702502152);
			if (loc.darkensGround && this.shadowsEnabled) {
				if (rotation == 0)
					heightMap.updateTile(tileX, tileY + 1, 50);
				else if (rotation == 1)
					heightMap.updateTile(tileX + 1, tileY + 1, 50);
				else if (2 == rotation)
					heightMap.updateTile(1 + tileX, tileY, 50);
				else if (rotation == 3)
					heightMap.updateTile(tileX, tileY, 50);
			}
			return true;
		}
		// Shape 9 is stored as scenery rather than as a wall. The plain form covers only the
		// origin tile, while the dynamic form spans the whole footprint.
		if (shape == LocShapeType.SHAPE_9.shapeId * -278097007) {
			ActorNode node;
			if (plainLoc) {
				// Passing tileX twice and tileY twice makes the plain entity occupy exactly one
				// tile whatever the definition size.
				ModelLoc effect = new ModelLoc(this.scene, c, this.locTypes, loc, level,
						plane, worldX, avgHeight, worldY, this.lowDetail, tileX, tileX, tileY, tileY, shape, rotation, shaded, true);
				if (effect.hasSlot(1131278369))
					effect.removeItem(c, -1446226542);
				node = effect;
			} else {
				node = new LocObject(this.scene, c, this.locTypes, loc, level, plane, worldX, avgHeight, worldY,
						this.lowDetail, tileX, sizeX + tileX - 1, tileY, tileY + sizeY - 1, shape, rotation, animIndex, extra, true);
			}
			this.scene.addEntity(node, false, 886318171);
			// Priority 1 adds an occluder decor with bit 8 for even rotations and 16 for odd ones.
			// removeLoc clears the same bit for shape 9.
			if (1 == loc.renderPriority * 167903085 && !this.lowDetail) {
				int bit;
				if (0 == (rotation & 1))
					bit = 8;
				else
					bit = 16;
				this.scene.occluders.addDecor(bit, level, tileX, tileY, loc.offsetX * -687924423, 0);
			}
			if (loc.sizeX * -501008319 != 64)
				this.scene.setWallDecorOffset(level, tileX, tileY, -501008319 * loc.sizeX, -1572049137);
			return true;
		}
		// Reached for shapes 4–8, 10, 11, 22 and all others outside 0–3 and 9.
		return false;
	}

	/**
	 * Places wall decorations of shapes 4–8 into the wall-decoration slot and returns true when it
	 * handled the shape. Offsets for shapes 5, 6 and 8 depend on the size of the wall already on
	 * the tile, so walls must be placed before their decorations for the offset to follow them.
	 * The trailing int parameter is not read.
	 */
	boolean placeLocVariantB(AbstractRenderer2 c, int shape, int rotation, boolean plainLoc, ServerChecks loc, int animIndex, int extra, int level, int plane,
			int worldX, int avgHeight, int worldY, int tileX, int tileY, int unused) {
		// Shape 4 sits on the wall itself with zero offset and the loc's own rotation.
		if (shape == -278097007 * LocShapeType.SHAPE_4.shapeId) {
			TileEntity node;
			if (plainLoc) {
				LocEntity effect = new LocEntity(this.scene, c, this.locTypes, loc, level, plane,
						worldX, avgHeight, worldY, this.lowDetail, 0, 0, shape, rotation);
				if (effect.hasSlot(1131278369))
					effect.removeItem(c, -1793915689);
				node = effect;
			} else {
				node = new DynamicWallDecor(this.scene, c, this.locTypes, loc, level, plane, worldX, avgHeight, worldY,
						this.lowDetail, 0, 0, shape, rotation, animIndex, extra);
			}
			this.scene.setWallDecor(level, tileX, tileY, node, null, 2012032876);
			return true;
		}
		if (LocShapeType.SHAPE_5.shapeId * -278097007 == shape) {
			// the offset follows the size of the wall on the same tile
			int length = 65;
			Drawable existing = (Drawable) this.scene.getWall(level, tileX, tileY, 845484090);
			// The cast assumes the wall slot holds a Drawable. The stored id is what links it back
			// to a definition.
			if (existing != null)
				length = ((ServerChecks) this.locTypes.getEntry(existing.getFlags((byte) -64), (byte) 69)).sizeX * -501008319 + 1;
			TileEntity node;
			if (plainLoc) {
				// Shape 5 keeps the loc's rotation but pushes the decoration out perpendicular to
				// the wall by length.
				LocEntity effect = new LocEntity(this.scene, c, this.locTypes, loc, level, plane,
						worldX, avgHeight, worldY, this.lowDetail, length * dirDx[rotation], length * dirDy[rotation], shape, rotation);
				if (effect.hasSlot(1131278369))
					effect.removeItem(c, -1912088476);
				node = effect;
			} else {
				node = new DynamicWallDecor(this.scene, c, this.locTypes, loc, level, plane, worldX, avgHeight, worldY,
						this.lowDetail, length * dirDx[rotation], dirDy[rotation] * length, shape, rotation, animIndex, extra);
			}
			this.scene.setWallDecor(level, tileX, tileY, node, null, 2025727736);
			return true;
		}
		// Shape 6 is a diagonal decoration. Its length defaults to 33, or is half the wall size
		// plus 1, and it is offset along the cornerDx/cornerDy diagonal. Example: wall size 16
		// with rotation 2 gives length 9 and offset (−9, 9).
		if (LocShapeType.SHAPE_6.shapeId * -278097007 == shape) {
			int length = 33;
			Drawable existing = (Drawable) this.scene.getWall(level, tileX, tileY, -635741268);
			if (existing != null)
				length = ((ServerChecks) this.locTypes.getEntry(existing.getFlags((byte) -29), (byte) 74)).sizeX * -501008319 / 2 + 1;
			TileEntity node;
			if (plainLoc) {
				LocEntity effect = new LocEntity(this.scene, c, this.locTypes, loc, level, plane,
						worldX, avgHeight, worldY, this.lowDetail, length * cornerDx[rotation], length * cornerDy[rotation], shape, 4 + rotation);
				if (effect.hasSlot(1131278369))
					effect.removeItem(c, -1588225286);
				node = effect;
			} else {
				node = new DynamicWallDecor(this.scene, c, this.locTypes, loc, level, plane, worldX, avgHeight, worldY,
						this.lowDetail, length * cornerDx[rotation], length * cornerDy[rotation], shape, 4 + rotation, animIndex, extra);
			}
			this.scene.setWallDecor(level, tileX, tileY, node, null, 2108390283);
			return true;
		}
		// Shape 7 has no offset and uses the opposite rotation plus 4. Example: rotation 1 gives
		// turned 3, stored as 7.
		if (shape == -278097007 * LocShapeType.SHAPE_7.shapeId) {
			// Adding 2 and masking with 3 turns the rotation half way round: 0→2, 1→3, 2→0, 3→1.
			int turned = 2 + rotation & 3;
			TileEntity node;
			if (plainLoc) {
				LocEntity effect = new LocEntity(this.scene, c, this.locTypes, loc, level, plane,
						worldX, avgHeight, worldY, this.lowDetail, 0, 0, shape, turned + 4);
				if (effect.hasSlot(1131278369))
					effect.removeItem(c, -1895809763);
				node = effect;
			} else {
				node = new DynamicWallDecor(this.scene, c, this.locTypes, loc, level, plane, worldX, avgHeight, worldY,
						this.lowDetail, 0, 0, shape, 4 + turned, animIndex, extra);
			}
			this.scene.setWallDecor(level, tileX, tileY, node, null, 2138512228);
			return true;
		}
		// Shape 8 combines the shape-6 part (diagonal offset, rotation+4) and the shape-7 part (no
		// offset, opposite rotation+4) as the two entries of one wall-decoration slot.
		if (shape == LocShapeType.SHAPE_8.shapeId * -278097007) {
			int turned = 2 + rotation & 3;
			int length = 33;
			Drawable existing = (Drawable) this.scene.getWall(level, tileX, tileY, 523772437);
			if (null != existing)
				length = ((ServerChecks) this.locTypes.getEntry(existing.getFlags((byte) -45), (byte) 89)).sizeX * -501008319 / 2 + 1;
			TileEntity node;
			TileEntity nodeB;
			if (plainLoc) {
				LocEntity effectA = new LocEntity(this.scene, c, this.locTypes, loc, level, plane,
						worldX, avgHeight, worldY, this.lowDetail, cornerDx[rotation] * length, length * cornerDy[rotation], shape, 4 + rotation);
				LocEntity effectB = new LocEntity(this.scene, c, this.locTypes, loc, level, plane,
						worldX, avgHeight, worldY, this.lowDetail, 0, 0, shape, turned + 4);
				if (effectA.hasSlot(1131278369))
					effectA.removeItem(c, -1744228553);
				if (effectB.hasSlot(1131278369))
					effectB.removeItem(c, -1647270704);
				node = effectA;
				nodeB = effectB;
			} else {
				DynamicWallDecor effectA = new DynamicWallDecor(this.scene, c, this.locTypes, loc, level, plane,
						worldX, avgHeight, worldY, this.lowDetail, length * cornerDx[rotation], length * cornerDy[rotation], shape, rotation + 4, animIndex,
						extra);
				DynamicWallDecor effectB = new DynamicWallDecor(this.scene, c, this.locTypes, loc, level, plane,
						worldX, avgHeight, worldY, this.lowDetail, 0, 0, shape, turned + 4, animIndex, extra);
				node = effectA;
				nodeB = effectB;
			}
			// Both decoration parts are stored in one call, so the slot holds them as a pair.
			this.scene.setWallDecor(level, tileX, tileY, node, nodeB, 1897681928);
			return true;
		}
		// False tells placeLoc that no helper claimed the shape, and the loc is then dropped.
		return false;
	}

	/**
	 * Wall placement used by placeLoc and placeLocDirect. It handles shapes 0, 1, 2, 3 and 9 and
	 * returns false for everything else. The heightMap argument receives the ground darkening, and
	 * sizeX and sizeY are used only for the footprint of dynamic shape-9 entities. The trailing
	 * int parameter is not read.
	 */
	boolean placeWallType(AbstractRenderer2 c, int shape, int rotation, boolean plainLoc, ServerChecks loc, int animIndex, int extra, int level, int plane,
			int worldX, int avgHeight, int worldY, int tileX, int tileY, boolean shaded, HeightMap heightMap, int sizeX, int sizeY, int unused) {
		if (shape == LocShapeType.SHAPE_0.shapeId * -278097007) {
			int priority = 167903085 * loc.renderPriority;
			if (unsetPriorityAsOne && -1 == loc.renderPriority * 167903085)
				priority = 1;
			DirectionalEntity node;
			if (plainLoc) {
				WallLocation effect = new WallLocation(this.scene, c, this.locTypes, loc, level,
						plane, worldX, avgHeight, worldY, this.lowDetail, shape, rotation, shaded);
				if (effect.hasSlot(1131278369))
					effect.removeItem(c, -1553622822);
				node = effect;
			} else
				node = new DynamicWall(this.scene, c, this.locTypes, loc, level, plane, worldX, avgHeight, worldY,
						this.lowDetail, shape, rotation, animIndex, extra);
			this.scene.setWall(level, tileX, tileY, node, null, -1702502152);
			// For shape 0, rotation picks both the two darkened vertices and the occluder edge.
			// Rotation 0 darkens the west-side column pair (x,y),(x,y+1) and registers type 1 on
			// (x,y).
			if (rotation == 0) {
				if (this.shadowsEnabled && loc.darkensGround) {
					heightMap.updateTile(tileX, tileY, 50);
					heightMap.updateTile(tileX, tileY + 1, 50);
				}
				if (priority == 1 && !this.lowDetail)
					this.scene.occluders.addDecor(1, level, tileX, tileY, loc.offsetX * -687924423,
							-186752977 * loc.offsetY);
			} else if (rotation == 1) {
				if (this.shadowsEnabled && loc.darkensGround) {
					heightMap.updateTile(tileX, tileY + 1, 50);
					heightMap.updateTile(tileX + 1, tileY + 1, 50);
				}
				// Rotation 1 registers type 2 on (x,y+1) with the y offset negated, matching the
				// pair of vertices along y+1.
				if (priority == 1 && !this.lowDetail)
					this.scene.occluders.addDecor(2, level, tileX, tileY + 1, -687924423 * loc.offsetX,
							-(loc.offsetY * -186752977));
			} else if (2 == rotation) {
				if (this.shadowsEnabled && loc.darkensGround) {
					heightMap.updateTile(tileX + 1, tileY, 50);
					heightMap.updateTile(1 + tileX, tileY + 1, 50);
				}
				if (priority == 1 && !this.lowDetail)
					this.scene.occluders.addDecor(1, level, 1 + tileX, tileY, loc.offsetX * -687924423,
							-(loc.offsetY * -186752977));
			} else if (rotation == 3) {
				if (this.shadowsEnabled && loc.darkensGround) {
					heightMap.updateTile(tileX, tileY, 50);
					heightMap.updateTile(1 + tileX, tileY, 50);
				}
				if (priority == 1 && !this.lowDetail)
					this.scene.occluders.addDecor(2, level, tileX, tileY, -687924423 * loc.offsetX, -186752977 * loc.offsetY);
			}
			// Walls whose size is not 64 record that size as the tile's decoration offset. Shapes
			// 0, 2 and 9 do this, while shapes 1 and 3 never do.
			if (-501008319 * loc.sizeX != 64)
				this.scene.setWallDecorOffset(level, tileX, tileY, -501008319 * loc.sizeX, 1969535702);
			return true;
		}
		if (LocShapeType.SHAPE_1.shapeId * -278097007 == shape) {
			DirectionalEntity node;
			if (plainLoc) {
				WallLocation effect = new WallLocation(this.scene, c, this.locTypes, loc, level,
						plane, worldX, avgHeight, worldY, this.lowDetail, shape, rotation, shaded);
				if (effect.hasSlot(1131278369))
					effect.removeItem(c, -1992380056);
				node = effect;
			} else
				node = new DynamicWall(this.scene, c, this.locTypes, loc, level, plane, worldX, avgHeight, worldY,
						this.lowDetail, shape, rotation, animIndex, extra);
			this.scene.setWall(level, tileX, tileY, node, null, -1702502152);
			if (loc.darkensGround && this.shadowsEnabled) {
				if (0 == rotation)
					heightMap.updateTile(tileX, 1 + tileY, 50);
				else if (1 == rotation)
					heightMap.updateTile(tileX + 1, 1 + tileY, 50);
				else if (2 == rotation)
					heightMap.updateTile(tileX + 1, tileY, 50);
				else if (rotation == 3)
					heightMap.updateTile(tileX, tileY, 50);
			}
			return true;
		}
		// The two-part corner wall: the primary part uses rotation+4 and the secondary the next
		// rotation. Example: rotation 0 gives parts 4 and 1.
		if (shape == LocShapeType.SHAPE_2.shapeId * -278097007) {
			int nextRotation = rotation + 1 & 3;
			DirectionalEntity node;
			DirectionalEntity nodeB;
			if (plainLoc) {
				WallLocation effectA = new WallLocation(this.scene, c, this.locTypes, loc, level,
						plane, worldX, avgHeight, worldY, this.lowDetail, shape, 4 + rotation, shaded);
				WallLocation effectB = new WallLocation(this.scene, c, this.locTypes, loc, level,
						plane, worldX, avgHeight, worldY, this.lowDetail, shape, nextRotation, shaded);
				if (effectA.hasSlot(1131278369))
					effectA.removeItem(c, -1690383272);
				if (effectB.hasSlot(1131278369))
					effectB.removeItem(c, -1666717049);
				node = effectA;
				nodeB = effectB;
			} else {
				node = new DynamicWall(this.scene, c, this.locTypes, loc, level, plane, worldX, avgHeight, worldY,
						this.lowDetail, shape, 4 + rotation, animIndex, extra);
				nodeB = new DynamicWall(this.scene, c, this.locTypes, loc, level, plane, worldX, avgHeight, worldY,
						this.lowDetail, shape, nextRotation, animIndex, extra);
			}
			this.scene.setWall(level, tileX, tileY, node, nodeB, -1702502152);
			// Two occluder decors are registered when the priority is 1, or -1 while
			// unsetPriorityAsOne is set, and never in low detail. removeLoc removes only one decor
			// per wall, chosen by rotation.
			if ((loc.renderPriority * 167903085 == 1 || unsetPriorityAsOne && -1 == loc.renderPriority * 167903085) && !this.lowDetail) {
				if (rotation == 0) {
					this.scene.occluders.addDecor(1, level, tileX, tileY, loc.offsetX * -687924423,
							-186752977 * loc.offsetY);
					this.scene.occluders.addDecor(2, level, tileX, 1 + tileY, loc.offsetX * -687924423,
							loc.offsetY * -186752977);
				} else if (rotation == 1) {
					this.scene.occluders.addDecor(1, level, tileX + 1, tileY, -687924423 * loc.offsetX,
							-186752977 * loc.offsetY);
					this.scene.occluders.addDecor(2, level, tileX, 1 + tileY, -687924423 * loc.offsetX,
							loc.offsetY * -186752977);
				} else if (2 == rotation) {
					this.scene.occluders.addDecor(1, level, 1 + tileX, tileY, loc.offsetX * -687924423,
							loc.offsetY * -186752977);
					this.scene.occluders.addDecor(2, level, tileX, tileY, loc.offsetX * -687924423,
							-186752977 * loc.offsetY);
				} else if (3 == rotation) {
					this.scene.occluders.addDecor(1, level, tileX, tileY, -687924423 * loc.offsetX,
							loc.offsetY * -186752977);
					this.scene.occluders.addDecor(2, level, tileX, tileY, loc.offsetX * -687924423,
							loc.offsetY * -186752977);
				}
			}
			if (64 != -501008319 * loc.sizeX)
				this.scene.setWallDecorOffset(level, tileX, tileY, -501008319 * loc.sizeX, -297741288);
			return true;
		}
		if (-278097007 * LocShapeType.SHAPE_3.shapeId == shape) {
			DirectionalEntity node;
			if (plainLoc) {
				WallLocation effect = new WallLocation(this.scene, c, this.locTypes, loc, level,
						plane, worldX, avgHeight, worldY, this.lowDetail, shape, rotation, shaded);
				if (effect.hasSlot(1131278369))
					effect.removeItem(c, -1945713310);
				node = effect;
			} else
				node = new DynamicWall(this.scene, c, this.locTypes, loc, level, plane, worldX, avgHeight, worldY,
						this.lowDetail, shape, rotation, animIndex, extra);
			this.scene.setWall(level, tileX, tileY, node, null, -1702502152);
			if (loc.darkensGround && this.shadowsEnabled) {
				if (rotation == 0)
					heightMap.updateTile(tileX, tileY + 1, 50);
				else if (rotation == 1)
					heightMap.updateTile(tileX + 1, tileY + 1, 50);
				else if (2 == rotation)
					heightMap.updateTile(1 + tileX, tileY, 50);
				else if (rotation == 3)
					heightMap.updateTile(tileX, tileY, 50);
			}
			return true;
		}
		// Shape 9 goes into the scenery store through addEntity, with clipping always on. Its
		// occluder bit depends only on whether the rotation is odd.
		if (shape == LocShapeType.SHAPE_9.shapeId * -278097007) {
			ActorNode node;
			if (plainLoc) {
				ModelLoc effect = new ModelLoc(this.scene, c, this.locTypes, loc, level,
						plane, worldX, avgHeight, worldY, this.lowDetail, tileX, tileX, tileY, tileY, shape, rotation, shaded, true);
				if (effect.hasSlot(1131278369))
					effect.removeItem(c, -1234482579);
				node = effect;
			} else
				node = new LocObject(this.scene, c, this.locTypes, loc, level, plane, worldX, avgHeight, worldY,
						this.lowDetail, tileX, sizeX + tileX - 1, tileY, tileY + sizeY - 1, shape, rotation, animIndex, extra, true);
			this.scene.addEntity(node, false, 120988533);
			// Example: rotation 2 registers bit 8 and rotation 3 registers bit 16. The y offset is
			// always 0 for this shape.
			if (1 == loc.renderPriority * 167903085 && !this.lowDetail) {
				int bit;
				if (0 == (rotation & 1))
					bit = 8;
				else
					bit = 16;
				this.scene.occluders.addDecor(bit, level, tileX, tileY, loc.offsetX * -687924423, 0);
			}
			if (loc.sizeX * -501008319 != 64)
				this.scene.setWallDecorOffset(level, tileX, tileY, -501008319 * loc.sizeX, -703609279);
			return true;
		}
		return false;
	}

	/**
	 * Same decoration placement as placeLocVariantB for shapes 4–8, returning false for other
	 * shapes. It takes no trailing parameter.
	 */
	boolean placeCornerType(AbstractRenderer2 c, int shape, int rotation, boolean plainLoc, ServerChecks loc, int animIndex, int extra, int level, int plane,
			int worldX, int avgHeight, int worldY, int tileX, int tileY) {
		if (shape == -278097007 * LocShapeType.SHAPE_4.shapeId) {
			TileEntity node;
			if (plainLoc) {
				LocEntity effect = new LocEntity(this.scene, c, this.locTypes,
						loc, level, plane, worldX, avgHeight, worldY, this.lowDetail, 0, 0, shape, rotation);
				if (effect.hasSlot(1131278369))
					effect.removeItem(c, -1916926417);
				node = effect;
			} else
				node = new DynamicWallDecor(this.scene, c, this.locTypes, loc, level, plane, worldX, avgHeight,
						worldY, this.lowDetail, 0, 0, shape, rotation, animIndex, extra);
			this.scene.setWallDecor(level, tileX, tileY, node, null, 1873979272);
			return true;
		}
		// Straight-offset decoration. It measures the wall already on the tile, using 65 if there
		// is none, and scales dirDx/dirDy by that length. Example: no wall with rotation 2 gives
		// offset (−65, 0).
		if (LocShapeType.SHAPE_5.shapeId * -278097007 == shape) {
			int length = 65;
			Drawable existing = (Drawable) this.scene.getWall(level, tileX, tileY, -1778900713);
			if (existing != null)
				length = ((ServerChecks) this.locTypes.getEntry(existing.getFlags((byte) -3), (byte) 118)).sizeX * -501008319
						+ 1;
			TileEntity node;
			if (plainLoc) {
				LocEntity effect = new LocEntity(this.scene, c, this.locTypes,
						loc, level, plane, worldX, avgHeight, worldY, this.lowDetail, length * dirDx[rotation], length * dirDy[rotation], shape, rotation);
				if (effect.hasSlot(1131278369))
					effect.removeItem(c, -1356326627);
				node = effect;
			} else
				node = new DynamicWallDecor(this.scene, c, this.locTypes, loc, level, plane, worldX, avgHeight,
						worldY, this.lowDetail, length * dirDx[rotation], dirDy[rotation] * length, shape, rotation, animIndex, extra);
			this.scene.setWallDecor(level, tileX, tileY, node, null, 2004320720);
			return true;
		}
		// Diagonal decoration with half-size length. With no wall, rotation 0 gives (33, −33).
		if (LocShapeType.SHAPE_6.shapeId * -278097007 == shape) {
			int length = 33;
			Drawable existing = (Drawable) this.scene.getWall(level, tileX, tileY, 1934883415);
			if (existing != null)
				length = ((ServerChecks) this.locTypes.getEntry(existing.getFlags((byte) 70), (byte) 84)).sizeX * -501008319
						/ 2 + 1;
			TileEntity node;
			if (plainLoc) {
				LocEntity effect = new LocEntity(this.scene, c, this.locTypes,
						loc, level, plane, worldX, avgHeight, worldY, this.lowDetail, length * cornerDx[rotation], length * cornerDy[rotation], shape, 4 + rotation);
				if (effect.hasSlot(1131278369))
					effect.removeItem(c, -2108284940);
				node = effect;
			} else
				node = new DynamicWallDecor(this.scene, c, this.locTypes, loc, level, plane, worldX, avgHeight,
						worldY, this.lowDetail, length * cornerDx[rotation], length * cornerDy[rotation], shape, 4 + rotation, animIndex, extra);
			this.scene.setWallDecor(level, tileX, tileY, node, null, 1940928494);
			return true;
		}
		if (shape == -278097007 * LocShapeType.SHAPE_7.shapeId) {
			// The opposite rotation is used as 4+turned. Example: rotation 2 gives turned 0,
			// stored as 4.
			int turned = 2 + rotation & 3;
			TileEntity node;
			if (plainLoc) {
				LocEntity effect = new LocEntity(this.scene, c, this.locTypes,
						loc, level, plane, worldX, avgHeight, worldY, this.lowDetail, 0, 0, shape, turned + 4);
				if (effect.hasSlot(1131278369))
					effect.removeItem(c, -1923206707);
				node = effect;
			} else
				node = new DynamicWallDecor(this.scene, c, this.locTypes, loc, level, plane, worldX, avgHeight,
						worldY, this.lowDetail, 0, 0, shape, 4 + turned, animIndex, extra);
			this.scene.setWallDecor(level, tileX, tileY, node, null, 2080144935);
			return true;
		}
		// Paired decoration. The first part is offset diagonally by the wall-derived length, and
		// the second sits at the wall with the opposite rotation.
		if (shape == LocShapeType.SHAPE_8.shapeId * -278097007) {
			int turned = 2 + rotation & 3;
			int length = 33;
			Drawable existing = (Drawable) this.scene.getWall(level, tileX, tileY, 1854853187);
			if (null != existing)
				length = ((ServerChecks) this.locTypes.getEntry(existing.getFlags((byte) 59), (byte) 61)).sizeX * -501008319 / 2
						+ 1;
			TileEntity node;
			TileEntity nodeB;
			if (plainLoc) {
				LocEntity effectA = new LocEntity(this.scene, c, this.locTypes,
						loc, level, plane, worldX, avgHeight, worldY, this.lowDetail, cornerDx[rotation] * length, length * cornerDy[rotation], shape, 4 + rotation);
				LocEntity effectB = new LocEntity(this.scene, c, this.locTypes,
						loc, level, plane, worldX, avgHeight, worldY, this.lowDetail, 0, 0, shape, turned + 4);
				if (effectA.hasSlot(1131278369))
					effectA.removeItem(c, -1187314142);
				if (effectB.hasSlot(1131278369))
					effectB.removeItem(c, -1571074825);
				node = effectA;
				nodeB = effectB;
			} else {
				DynamicWallDecor effectA = new DynamicWallDecor(this.scene, c, this.locTypes,
						loc, level, plane, worldX, avgHeight, worldY, this.lowDetail, length * cornerDx[rotation], length * cornerDy[rotation], shape, rotation + 4,
						animIndex, extra);
				DynamicWallDecor effectB = new DynamicWallDecor(this.scene, c, this.locTypes,
						loc, level, plane, worldX, avgHeight, worldY, this.lowDetail, 0, 0, shape, turned + 4, animIndex, extra);
				node = effectA;
				nodeB = effectB;
			}
			// Stores both parts together. A maintainer changing either part must keep the
			// primary/secondary order, since the scene receives them positionally.
			this.scene.setWallDecor(level, tileX, tileY, node, nodeB, 2093654169);
			return true;
		}
		return false;
	}

	/**
	 * Removes whichever loc occupies one scene slot on a tile. Type 0 means wall, 1 wall
	 * decoration, 2 scenery and 3 ground decoration, the same mapping getLocAt uses. If the slot
	 * is empty nothing happens. Otherwise the definition, shape and rotation are read back from
	 * the entity to undo the registrations placement made. The trailing int parameter is not read.
	 */
	void removeLoc(AbstractRenderer2 c, int plane, int type, int x, int y, int unused) {
		Drawable loc = this.getLocAt(plane, type, x, y, -1314079611);
		// A null lookup also covers type values outside 0–3, since getLocAt returns null for them.
		if (null != loc) {
			// The loc id is read back from the entity through getFlags, and that id selects the
			// definition used for the undo steps.
			ServerChecks locType = (ServerChecks) this.locTypes.getEntry(loc.getFlags((byte) 20), (byte) 111);
			int shape = loc.getSlotCount((short) -18800);
			int rotation = loc.getItemAt(797990743);
			// Counterpart of the SequenceEffect registration made at placement for locs with a
			// default option, done here through a static helper.
			if (locType.hasDefaultOption(-1799316569))
				TwitchScriptOps.removeStreamSubscriptions(plane, x, y, locType, (byte) -43);
			// Entities that report hasSlot get putItem with the render context before the scene
			// slots are cleared.
			if (loc.hasSlot(1131278369))
				loc.putItem(c, -135708102);
			// Wall removal clears both the wall and the tile's wall-decoration offset. For
			// priority-1 walls it removes the occluder decor placed for that rotation: type 1 on
			// (x,y) for 0, type 2 on (x,y+1) for 1, type 1 on (x+1,y) for 2 and type 2 on (x,y)
			// for 3.
			if (type == 0) {
				this.scene.removeWall(plane, x, y, -1203134763);
				this.scene.clearWallOffset(plane, x, y, (byte) -53);
				// Only priority exactly 1 triggers occluder removal here.
				if (167903085 * locType.renderPriority == 1) {
					if (rotation == 0)
						this.scene.occluders.removeDecor(1, plane, x, y);
					else if (1 == rotation)
						this.scene.occluders.removeDecor(2, plane, x, 1 + y);
					else if (rotation == 2)
						this.scene.occluders.removeDecor(1, plane, 1 + x, y);
					else if (3 == rotation)
						this.scene.occluders.removeDecor(2, plane, x, y);
				}
			} else if (type == 1) {
				// Wall-decoration removal also resets the tile's decoration state, so a later
				// decoration starts from a clean slot.
				this.scene.removeWallDecor(plane, x, y, (byte) 101);
				this.scene.resetWallDecor(plane, x, y, -2053411115);
			} else if (2 == type) {
				// Scenery is removed using the scene filter held in client. For shape 9 the
				// occluder bit matching its rotation (8 even, 16 odd) is removed as well.
				this.scene.removeEntity(plane, x, y, client.sceneFilter, -1569499464);
				// Shape is compared with shape 9 only here. Other scenery shapes registered no
				// decor, so they need no removal.
				if (shape == -278097007 * LocShapeType.SHAPE_9.shapeId) {
					if ((rotation & 1) == 0)
						this.scene.occluders.removeDecor(8, plane, x, y);
					else
						this.scene.occluders.removeDecor(16, plane, x, y);
				}
			} else if (3 == type)
				this.scene.removeGroundDecor(plane, x, y, 546307110);
		}
	}

	/**
	 * Same removal steps as removeLoc, without the trailing parameter. Both must be kept in step
	 * with the placement code, since each placement side effect needs a matching undo here.
	 */
	void removeLocAt(AbstractRenderer2 c, int plane, int type, int x, int y) {
		Drawable loc = this.getLocAt(plane, type, x, y, -1314079611);
		if (null != loc) {
			ServerChecks locType = (ServerChecks) this.locTypes.getEntry(loc.getFlags((byte) -31), (byte) 78);
			int shape = loc.getSlotCount((short) -16928);
			int rotation = loc.getItemAt(252386910);
			if (locType.hasDefaultOption(-1891100880))
				TwitchScriptOps.removeStreamSubscriptions(plane, x, y, locType, (byte) -47);
			if (loc.hasSlot(1131278369))
				loc.putItem(c, 249731456);
			if (type == 0) {
				this.scene.removeWall(plane, x, y, -1184012994);
				this.scene.clearWallOffset(plane, x, y, (byte) -64);
				if (167903085 * locType.renderPriority == 1) {
					if (rotation == 0)
						this.scene.occluders.removeDecor(1, plane, x, y);
					else if (1 == rotation)
						this.scene.occluders.removeDecor(2, plane, x, 1 + y);
					else if (rotation == 2)
						this.scene.occluders.removeDecor(1, plane, 1 + x, y);
					else if (3 == rotation)
						this.scene.occluders.removeDecor(2, plane, x, y);
				}
			} else if (type == 1) {
				this.scene.removeWallDecor(plane, x, y, (byte) 106);
				this.scene.resetWallDecor(plane, x, y, -2053411115);
			} else if (2 == type) {
				this.scene.removeEntity(plane, x, y, client.sceneFilter, -450176324);
				if (shape == -278097007 * LocShapeType.SHAPE_9.shapeId) {
					if ((rotation & 1) == 0)
						this.scene.occluders.removeDecor(8, plane, x, y);
					else
						this.scene.occluders.removeDecor(16, plane, x, y);
				}
			} else if (3 == type)
				this.scene.removeGroundDecor(plane, x, y, -2011231032);
		}
	}

	/**
	 * Returns the entity in one slot of a tile. Type 0 reads the wall, 1 the wall decoration, 2
	 * the scenery (using the scene filter held in client) and 3 the ground decoration. Any other
	 * type returns null. The trailing int parameter is not read.
	 */
	Drawable getLocAt(int plane, int type, int x, int y, int unused) {
		Drawable location = null;
		if (type == 0)
			location = (Drawable) this.scene.getWall(plane, x, y, 319788704);
		if (type == 1)
			location = (Drawable) this.scene.getWallDecor(plane, x, y, (byte) 76);
		if (2 == type)
			location = (Drawable) this.scene.getScenery(plane, x, y, client.sceneFilter, (byte) -28);
		if (type == 3)
			location = (Drawable) this.scene.getGroundDecor(plane, x, y, 1302375456);
		// The lookups are independent ifs rather than else-ifs, but at most one matches a given
		// type.
		return location;
	}

	/**
	 * Same slot lookup as getLocAt with its own call arguments. Types outside 0–3 yield null.
	 */
	Drawable getWallLoc(int plane, int type, int x, int y) {
		Drawable wall = null;
		if (type == 0)
			wall = (Drawable) this.scene.getWall(plane, x, y, 1308468965);
		if (type == 1)
			wall = (Drawable) this.scene.getWallDecor(plane, x, y, (byte) 15);
		if (2 == type)
			wall = (Drawable) this.scene.getScenery(plane, x, y, client.sceneFilter, (byte) 19);
		if (type == 3)
			wall = (Drawable) this.scene.getGroundDecor(plane, x, y, 1284636748);
		return wall;
	}

	/**
	 * Another copy of the slot lookup. Callers receive null for an empty slot or an unknown type.
	 */
	Drawable getWallLocCopy(int plane, int type, int x, int y) {
		Drawable wall = null;
		if (type == 0)
			wall = (Drawable) this.scene.getWall(plane, x, y, 460141894);
		if (type == 1)
			wall = (Drawable) this.scene.getWallDecor(plane, x, y, (byte) 60);
		if (2 == type)
			wall = (Drawable) this.scene.getScenery(plane, x, y, client.sceneFilter, (byte) -11);
		if (type == 3)
			wall = (Drawable) this.scene.getGroundDecor(plane, x, y, -976002928);
		return wall;
	}

	/**
	 * Prepares the scene and, unless skipRegions is set, marks bridges and merges occlusion flags
	 * into occluders. It ends by discarding the occlusion flag grid in every case. placeLoc writes
	 * into that grid, so any loc placement after this call has no grid to write to. The trailing
	 * int parameter is not read.
	 */
	public final void buildFlaggedRegions(AbstractRenderer2 c, boolean skipRegions, int unused) {
		// prepare is called even when skipRegions is set, so the scene is always prepared before
		// the occlusion grid is dropped.
		this.scene.prepare();
		if (!skipRegions) {
			// Bridge marking reads level-1 settings, so it runs only when there is more than one
			// level.
			if (-1797383077 * this.levels > 1) {
				for (int x = 0; x < this.width * 1783197083; x++) {
					for (int y = 0; y < -2053629213 * this.length; y++) {
						// A tile whose level-1 settings flags have bit 2 set is marked as a bridge
						// at that x and y.
						if ((this.mapSettings.flags[1][x][y] & 0x2) == 2)
							this.scene.markBridge(x, y, (byte) -99);
					}
				}
			}
			for (int level = 0; level < -1797383077 * this.levels; level++) {
				for (int y = 0; y <= -2053629213 * this.length; y++) {
					for (int x = 0; x <= 1783197083 * this.width; x++) {
						// Loops run up to and including the width and length bounds. The flag grid
						// must therefore have one extra row and column.
						if ((this.occlusionFlags[level][x][y] & 0x4) != 0) {
							// grow a rectangle of flagged tiles, at most about 10 tiles per side
							int startX = x;
							int endX = x;
							int startY = y;
							int endY = y;
							// Grows the run of flagged tiles downward and then upward in this
							// column. The check comes before each step, so the span ends with at
							// most 11 rows (endY − startY ≤ 10).
							while (startY > 0 && 0 != (this.occlusionFlags[level][x][startY - 1] & 0x4) && endY - startY < 10)
								startY--;
							while (endY < -2053629213 * this.length && 0 != (this.occlusionFlags[level][x][1 + endY] & 0x4) && endY - startY < 10)
								endY++;
							// Widens leftward while every row of the current span is flagged in
							// the next column, again stopping at a span of 10.
							for (/**/; startX > 0 && endX - startX < 10; startX--) {
								boolean shouldShrink = true;
								for (int step = startY; step <= endY; step++) {
									if ((this.occlusionFlags[level][startX - 1][step] & 0x4) == 0) {
										shouldShrink = false;
										break;
									}
								}
								if (!shouldShrink)
									break;
							}
							// Widens rightward under the same rule. Example: a flagged 3x2 block
							// at x 10–12, y 20–21 found at (10,20) grows to y 20–21, then to x
							// 10–12.
							for (/**/; endX < 1783197083 * this.width && endX - startX < 10; endX++) {
								boolean shouldShrink = true;
								for (int step = startY; step <= endY; step++) {
									if ((this.occlusionFlags[level][endX + 1][step] & 0x4) == 0) {
										shouldShrink = false;
										break;
									}
								}
								if (!shouldShrink)
									break;
							}
							// Rectangles of fewer than 4 tiles add no occluder and keep their
							// flags. For the example above, 3 × 2 = 6 tiles qualify.
							if ((1 + (endX - startX)) * (endY - startY + 1) >= 4) {
								// One height, taken from the rectangle's first corner, is used for
								// both vertical limits of the occluder.
								int height = this.tileHeights[level][startX][startY];
								// Bounds are converted to fine units, with 512 added to the far
								// edges. For the example above, x runs 5120–6656 and y runs
								// 10240–11264.
								this.scene.occluders.addOccluder(4, level, startX << 9, (endX << 9) + 512, startY << 9, 512 + (endY << 9),
										height, height);
								// Clearing bit 0x4 across the rectangle stops later tiles of the
								// same area from producing overlapping occluders.
								for (int cx = startX; cx <= endX; cx++) {
									for (int cy = startY; cy <= endY; cy++)
										this.occlusionFlags[level][cx][cy] &= ~0x4;
								}
							}
						}
					}
				}
			}
			// Called once after all levels have been scanned, so the occluder set is rebuilt a
			// single time.
			this.scene.occluders.refresh();
		}
		// Dropped whether or not regions were built. Any later code touching occlusionFlags must
		// not run after this point.
		this.occlusionFlags = (byte[][][]) null;
	}

	/**
	 * Copies the locs of one 8x8 source chunk into the scene with a rotation. sourceLevel, areaX
	 * and areaY select the chunk inside the stream's 64x64 area. Each kept loc's tile is
	 * transformed by the loc's size and rotation and added to baseX/baseY. The loc is placed on
	 * plane with a rotation of (its own rotation + rotation) & 3.
	 */
	public final void addLocsInAreaB(AbstractRenderer2 renderContext, byte[] data, int plane, int baseX, int baseY, int sourceLevel, int areaX, int areaY,
			int rotation) {
		Buffer buffer = new Buffer(data);
		int locId = -1;
		for (;;) {
			int idDelta = buffer.getBigSmart((byte) 48);
			if (0 == idDelta)
				return;
			locId += idDelta;
			int packed = 0;
			for (;;) {
				int posDelta = buffer.getSmartOffset((short) 595);
				if (posDelta == 0)
					break;
				packed += posDelta - 1;
				int localX = packed & 0x3f;
				int localY = packed >> 6 & 0x3f;
				int level = packed >> 12;
				int info = buffer.getUByte(1973086530);
				int type = info >> 2;
				int locRotation = info & 3;
				// Entries outside the chunk are skipped after their info byte is read, so the
				// stream stays aligned. Example: areaX 16 keeps only second-field values 16–23.
				if (sourceLevel == level && localY >= areaX && localY < 8 + areaX && localX >= areaY && localX < 8 + areaY) {
					ServerChecks locType = (ServerChecks) this.locTypes.getEntry(locId, (byte) 91);
					int sizeX;
					int sizeY;
					if ((locRotation & 1) == 0) {
						sizeX = locType.scaleX * 173573353;
						sizeY = -976055289 * locType.scaleY;
					} else {
						sizeX = -976055289 * locType.scaleY;
						sizeY = 173573353 * locType.scaleX;
					}
					// The transform receives the tile inside the chunk (low three bits), the chunk
					// rotation, the definition's unswapped sizes and the loc's own rotation. For a
					// multi-tile loc the footprint therefore still lands inside the chunk after
					// rotating.
					int worldX = baseX + ArchiveCache.transformCoord(localY & 7, localX & 7, rotation, locType.scaleX * 173573353,
							-976055289 * locType.scaleY, locRotation, -1824143957);
					int worldY = baseY + ScriptOpSet.rotateTileIndex(localY & 7, localX & 7, rotation, 173573353 * locType.scaleX, -976055289 * locType.scaleY,
							locRotation, (byte) 66);
					// Acceptance matches loadLocs: only shapes 10 and 11 may touch the outer ring.
					// The combined rotation wraps, so 3 + 2 becomes 1.
					if (worldX < this.width * 1783197083 && worldY < this.length * -2053629213 && sizeX + worldX > 0 && worldY + sizeY > 0
							&& (type == -278097007 * LocShapeType.SHAPE_10.shapeId || LocShapeType.SHAPE_11.shapeId * -278097007 == type
									|| worldX > 0 && worldY > 0 && worldX < 1783197083 * this.width - 1 && worldY < this.length * -2053629213 - 1))
						placeLoc(renderContext, plane, plane, worldX, worldY, locId, locRotation + rotation & 3, type, -1, 0, (byte) 3);
				}
			}
		}
	}

	/**
	 * Same chunk copy as addLocsInAreaB, with an extra int parameter that is not read. Both sides
	 * of the chunk filter use the same field-to-axis assignment as the other loc loaders.
	 */
	public final void addLocsInArea(AbstractRenderer2 renderContext, byte[] data, int plane, int baseX, int baseY, int sourceLevel, int areaX, int areaY,
			int rotation, int unused) {
		Buffer buffer = new Buffer(data);
		int locId = -1;
		for (;;) {
			int idDelta = buffer.getBigSmart((byte) 43);
			if (0 == idDelta)
				return;
			locId += idDelta;
			int packed = 0;
			for (;;) {
				int posDelta = buffer.getSmartOffset((short) 595);
				if (posDelta == 0)
					break;
				packed += posDelta - 1;
				int localX = packed & 0x3f;
				int localY = packed >> 6 & 0x3f;
				int level = packed >> 12;
				int info = buffer.getUByte(2004722649);
				int type = info >> 2;
				int locRotation = info & 3;
				if (sourceLevel == level && localY >= areaX && localY < 8 + areaX && localX >= areaY && localX < 8 + areaY) {
					ServerChecks locType = (ServerChecks) this.locTypes.getEntry(locId, (byte) 78);
					int sizeX;
					int sizeY;
					if ((locRotation & 1) == 0) {
						sizeX = locType.scaleX * 173573353;
						sizeY = -976055289 * locType.scaleY;
					} else {
						sizeX = -976055289 * locType.scaleY;
						sizeY = 173573353 * locType.scaleX;
					}
					// The rotated offsets come from helpers that also take the loc's rotation, so
					// a 2x1 loc rotated by 1 is shifted so that its swapped footprint stays in the
					// chunk.
					int worldX = baseX
							+ ArchiveCache.transformCoord(localY & 7, localX & 7, rotation, locType.scaleX * 173573353, -976055289 * locType.scaleY, locRotation, -2014836007);
					int worldY = baseY
							+ ScriptOpSet.rotateTileIndex(localY & 7, localX & 7, rotation, 173573353 * locType.scaleX, -976055289 * locType.scaleY, locRotation, (byte) -63);
					if (worldX < this.width * 1783197083 && worldY < this.length * -2053629213 && sizeX + worldX > 0 && worldY + sizeY > 0
							&& (type == -278097007 * LocShapeType.SHAPE_10.shapeId || LocShapeType.SHAPE_11.shapeId * -278097007 == type
									|| worldX > 0 && worldY > 0 && worldX < 1783197083 * this.width - 1 && worldY < this.length * -2053629213 - 1))
						placeLoc(renderContext, plane, plane, worldX, worldY, locId, locRotation + rotation & 3, type, -1, 0, (byte) 3);
				}
			}
		}
	}

	/**
	 * Scans a loc stream like countBlockingLocs, with the same bounds and ground-decoration tests.
	 * It counts ids whose models are not ready and leaves the last such id in result.missingId.
	 */
	public static final int countFlaggedLocs(Slots locTypes, byte[] data, int baseX, int baseY, int maxX, int maxY, LoadStatus result, LoadStatus checkContext) {
		int count = 0;
		Buffer buffer = new Buffer(data);
		int locId = -1;
		for (;;) {
			int idDelta = buffer.getBigSmart((byte) 23);
			if (0 == idDelta)
				break;
			locId += idDelta;
			int packed = 0;
			// Per-id state: once a position qualifies, the id's remaining positions are skipped
			// without further model checks.
			int skipRest = 0;
			for (;;) {
				if (skipRest != 0) {
					if (0 == buffer.getSmartOffset((short) 595))
						break;
					buffer.getUByte(1146370555);
				} else {
					int posDelta = buffer.getSmartOffset((short) 595);
					if (posDelta == 0)
						break;
					packed += posDelta - 1;
					int localX = packed & 0x3f;
					int localY = packed >> 6 & 0x3f;
					int rotation = buffer.getUByte(1935565212);
					int type = rotation & 3;
					int info = rotation >> 2;
					int worldX = baseX + localY;
					int worldY = baseY + localX;
					ServerChecks loc = (ServerChecks) locTypes.getEntry(locId, (byte) 123);
					int sizeX;
					int sizeY;
					if (0 == (type & 1)) {
						sizeX = 173573353 * loc.scaleX;
						sizeY = -976055289 * loc.scaleY;
					} else {
						sizeX = loc.scaleY * -976055289;
						sizeY = loc.scaleX * 173573353;
					}
					// The origin must be below maxX and maxY, and the footprint may touch 0.
					// Unlike placement, no tiles are reserved at the border here.
					if (worldX < maxX && worldY < maxY && sizeX + worldX >= 0 && worldY + sizeY >= 0
							&& (info != -278097007 * LocShapeType.SHAPE_22.shapeId || Preferences.current.groundDecorations
									.getValue(589309693) != 0 || loc.mapIconId * -1296574305 != 0 || 1 == loc.boundsMode * -1055050355 || loc.clipped)) {
						if (!loc.checkModelsReady(checkContext, 16711680)) {
							result.missingId = locId * -1145614267;
							count++;
						}
						skipRest = 1;
					}
				}
			}
		}
		return count;
	}

	/**
	 * Same counting scan as countFlaggedLocs. Zero is returned when every qualifying id reports
	 * its models ready or no position qualifies.
	 */
	public static final int countSolidLocs(Slots locTypes, byte[] data, int baseX, int baseY, int maxX, int maxY, LoadStatus result, LoadStatus checkContext) {
		int count = 0;
		Buffer buffer = new Buffer(data);
		int locId = -1;
		for (;;) {
			int idDelta = buffer.getBigSmart((byte) 86);
			if (0 == idDelta)
				break;
			locId += idDelta;
			int packed = 0;
			int skipRest = 0;
			for (;;) {
				// Skipped entries still carry a smart delta and an info byte, and both must be
				// read to reach the next id.
				if (skipRest != 0) {
					if (0 == buffer.getSmartOffset((short) 595))
						break;
					buffer.getUByte(1381900500);
				} else {
					int posDelta = buffer.getSmartOffset((short) 595);
					if (posDelta == 0)
						break;
					packed += posDelta - 1;
					int localX = packed & 0x3f;
					int localY = packed >> 6 & 0x3f;
					int rotation = buffer.getUByte(2132106114);
					int type = rotation & 3;
					int info = rotation >> 2;
					int worldX = baseX + localY;
					int worldY = baseY + localX;
					ServerChecks loc = (ServerChecks) locTypes.getEntry(locId, (byte) 41);
					int sizeX;
					int sizeY;
					if (0 == (type & 1)) {
						sizeX = 173573353 * loc.scaleX;
						sizeY = -976055289 * loc.scaleY;
					} else {
						sizeX = loc.scaleY * -976055289;
						sizeY = loc.scaleX * 173573353;
					}
					if (worldX < maxX && worldY < maxY && sizeX + worldX >= 0 && worldY + sizeY >= 0
							&& (info != -278097007 * LocShapeType.SHAPE_22.shapeId || Preferences.current.groundDecorations
									.getValue(791291333) != 0 || loc.mapIconId * -1296574305 != 0 || 1 == loc.boundsMode * -1055050355 || loc.clipped)) {
						// A failing check both increments the count and overwrites missingId, so
						// the result reflects the last failing id in stream order.
						if (!loc.checkModelsReady(checkContext, 16711680)) {
							result.missingId = locId * -1145614267;
							count++;
						}
						skipRest = 1;
					}
				}
			}
		}
		return count;
	}

	/**
	 * Another copy of the readiness scan. Callers can treat a positive return as "models still
	 * loading" and retry after more data arrives.
	 */
	public static final int countMissingLocs(Slots locTypes, byte[] data, int baseX, int baseY, int maxX, int maxY, LoadStatus result, LoadStatus checkContext) {
		int count = 0;
		Buffer buffer = new Buffer(data);
		int locId = -1;
		for (;;) {
			int idDelta = buffer.getBigSmart((byte) 95);
			if (0 == idDelta)
				break;
			locId += idDelta;
			int packed = 0;
			int skipRest = 0;
			for (;;) {
				if (skipRest != 0) {
					if (0 == buffer.getSmartOffset((short) 595))
						break;
					buffer.getUByte(590752622);
				} else {
					int posDelta = buffer.getSmartOffset((short) 595);
					if (posDelta == 0)
						break;
					packed += posDelta - 1;
					int localX = packed & 0x3f;
					int localY = packed >> 6 & 0x3f;
					int rotation = buffer.getUByte(1476787031);
					int type = rotation & 3;
					// The shape is the info byte's upper six bits, used only to spot shape-22
					// ground decoration for the preference test.
					int info = rotation >> 2;
					int worldX = baseX + localY;
					int worldY = baseY + localX;
					ServerChecks loc = (ServerChecks) locTypes.getEntry(locId, (byte) 64);
					int sizeX;
					int sizeY;
					if (0 == (type & 1)) {
						sizeX = 173573353 * loc.scaleX;
						sizeY = -976055289 * loc.scaleY;
					} else {
						sizeX = loc.scaleY * -976055289;
						sizeY = loc.scaleX * 173573353;
					}
					if (worldX < maxX && worldY < maxY && sizeX + worldX >= 0 && worldY + sizeY >= 0
							&& (info != -278097007 * LocShapeType.SHAPE_22.shapeId || Preferences.current.groundDecorations
									.getValue(1717673627) != 0 || loc.mapIconId * -1296574305 != 0 || 1 == loc.boundsMode * -1055050355 || loc.clipped)) {
						if (!loc.checkModelsReady(checkContext, 16711680)) {
							result.missingId = locId * -1145614267;
							count++;
						}
						skipRest = 1;
					}
				}
			}
		}
		return count;
	}

	/**
	 * Handles an option chosen on a component. It runs the component's option script if one is
	 * set, then checks the component settings for permission and the game state. When both allow
	 * it, it sends either a WIDGET_TARGET packet for components with a target verb and type, or
	 * the normal option packet through WidgetActions.sendOption.
	 */
	public static void handleWidgetOption(int option, int widgetId, int slot, String opBase, int unused) {
		ComponentNode widget = LocationRenderer.getChildComponent(widgetId, slot, -1936269514);
		// If no child component matches the id and slot, nothing runs and nothing is sent.
		if (widget == null)
			return;
		// The script runs before the permission check, so a component can react locally even when
		// the option is never sent.
		if (widget.onOptionArgs != null) {
			ScriptEvent event = new ScriptEvent();
			event.widget = widget;
			event.option = -666973881 * option;
			event.opBase = opBase;
			event.args = widget.onOptionArgs;
			ScriptRunner.run(event, (byte) -94);
		}
		// option is 1-based: option 1 tests setting bit index 0. A clear bit ends handling after
		// the script.
		if (!client.getComponentSettings(widget).isFlagShifted(option - 1, (short) -6220))
			return;
		// The connection is fetched before the game-state test. Sending then happens only when
		// gameState reads as 2, 13 or 17.
		ServerConnection connection = ConnectionManager.current(511887926);
		if (2 != 2116740773 * client.gameState && client.gameState * 2116740773 != 13
				&& client.gameState * 2116740773 != 17)
			return;
		// Both targetVerb and targetType must be non-null for the target packet. Otherwise the
		// plain option path is taken.
		if (widget.targetVerb != null && widget.targetType != null) {
			PooledNode packet = PooledNode.createForDefinition(ClientPacketType.WIDGET_TARGET, connection.randomPublic);
			// The leading byte is the verb's encoded length plus 8. The field order after it is
			// fixed: option byte, the component rank id, the verb string, slot as a little-endian
			// short, then the component id as a little-endian int.
			packet.buffer.writeByte(7 + StringUtils.getEncodedLength(widget.targetVerb, 1611987149) + 1, -1165207413);
			packet.buffer.putByteNegate(option, (byte) -114);
			packet.buffer.writeIntMiddle(widget.rank.getId(), 1622070950);
			packet.buffer.writeString(widget.targetVerb, 1159586474);
			packet.buffer.putShortLE(slot, -763752215);
			packet.buffer.putIntLE(widgetId, (byte) 81);
			connection.send(packet, 830836838);
		} else {
			// Components without a target verb and type send the standard option message for this
			// option, component id and slot.
			WidgetActions.sendOption(connection, widget, option, widgetId, slot, (byte) 16);
		}
	}

	/**
	 * Takes an id from the script's int stack, adjusting intStackSize before the read, looks up
	 * the matching entry and applies it through LookupHandlers.handler.
	 */
	static final void applyLookupEntry(ScriptState state, byte unused) throws ScriptHandler {
		LookupEntry entry = LookupTable.get(state.intStack[(state.intStackSize -= 1573196861) * -177921259], 1948204962);
		// A missing entry aborts the script with a bare RuntimeException rather than returning
		// quietly.
		if (null == entry)
			throw new RuntimeException();
		LookupHandlers.handler.apply(entry, 313130764);
	}

	/**
	 * Sets one of two pending mode flags according to the value read from DateFormatter.counter. A
	 * reading of 1 sets modeOnePending and 3 sets modeThreePending; any other value changes
	 * nothing.
	 */
	static final void flagCurrentMode(ScriptState state, int unused) {
		// Flags are only ever set here, never cleared.
		if (DateFormatter.counter * 663667347 == 1)
			ModeFlags.modeOnePending = true;
		else if (3 == DateFormatter.counter * 663667347)
			ModeFlags.modeThreePending = true;
	}
}
