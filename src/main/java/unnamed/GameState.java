/*
 * Static state and routines for a zoomable world map. A staged loader advances one step per call:
 * it waits for the map archive, places the camera, sizes buffers, loads map data and locations,
 * then fills a 3-by-5 grid of fonts. Draw methods show a loading bar until the stage value reaches
 * 100, then render the zoomed main view, the whole-map overview, and each object's sprite, label
 * and fading highlight halo. The camera position lives in NewsLoader.loadCounter and
 * KeyKind.count; the setters and fit methods write it, the clamp methods bound it to the map size,
 * and each of them restores the pending camera fields. The reset methods drop the area, fonts,
 * caches and buffer sizes so the next load starts from stage 0.
 */
package unnamed;

import java.util.HashMap;

public class GameState extends MapRenderer {

	/**
	 * Keys matched by setFlagByKey: flagKeyD selects flagC, flagKeyA selects flagA and flagKeyB
	 * selects flagB; each is compared through its own multiplier, so callers must pass the
	 * multiplied value, not the raw field.
	 */
	static int flagKeyA = -1365885991;

	static int flagKeyB = 1488685778;

	static int flagKeyC = 170039112;

	static int flagKeyD = 0;

	/**
	 * Fallback for defaultStartTime, used at class initialisation and again by setDefaultStart for
	 * any start below 1.
	 */
	public static int defaultZoomSetting = -1507721397;

	/**
	 * Source of defaultDuration, multiplied once at class initialisation.
	 */
	public static int defaultZoomScale = 1456704566;

	/**
	 * Load stage, read as mapState * 1274296685: below 10 waits on the archive, 10 places the
	 * camera, 20 loads map data, 60 loads locations, 70 and up fetches fonts, 100 means ready;
	 * resetMapSession writes 0 to start over.
	 */
	public static int mapState = 0;

	/**
	 * Pending camera offset, stored relative to cameraX by setPendingCamera; every direct camera
	 * move, fit or clamp puts both pending fields back to these initial values.
	 */
	static int pendingCameraX = -2113315273;

	static int pendingCameraY = 1878517613;

	static boolean reservedFlag = false;

	/**
	 * One-shot target tile for the next camera placement; tickMapLoad uses it only when neither
	 * field reads as -1, then restores these initial values.
	 */
	static int targetTileX = 1051186289;

	static int targetTileY = 522515915;

	/**
	 * When true, the next camera placement ignores the player's position and uses the target tile
	 * or the area's default tile; it is cleared after a target tile has been used.
	 */
	static boolean jitterDisabled = false;

	/**
	 * Fonts indexed [size][zoom slot], size 0 to 2 and slot 0 to 4 as selectTileSet picks them;
	 * the font stage fills them lazily and the reset methods empty them.
	 */
	static FontBase[][] tileSprites = new FontBase[3][5];

	/**
	 * Text metrics paired slot for slot with tileSprites; a slot counts as loaded only when both
	 * arrays hold a value for it.
	 */
	static GlyphMetrics[][] tileModels = new GlyphMetrics[3][5];

	/**
	 * Highlight entries keyed by object typeId; drawMapObject and drawMinimap look here first.
	 */
	static HashMap markerPositionTimes = new HashMap();

	/**
	 * Highlight entries keyed by a type's rotationOffset, consulted only when markerPositionTimes
	 * has nothing for the object.
	 */
	static HashMap markerTypeTimes = new HashMap();

	/**
	 * Start and duration copied into every highlight entry by the record methods.
	 */
	static int defaultStartTime = defaultZoomSetting * 779209679;

	static int defaultDuration = -1782542471 * defaultZoomScale;

	static boolean sceneActive = false;

	/**
	 * When true, drawVisibleObjects still clears the region cache but draws nothing.
	 */
	public static boolean suppressDraw = false;

	/**
	 * Exclusion sets read by isEligibleForDisplay: a type whose id is in visibleObjectCache, or
	 * whose rotationOffset is in hiddenObjectCache, is refused.
	 */
	public static NodeMap visibleObjectCache = new NodeMap(8);

	public static NodeMap hiddenObjectCache = new NodeMap(8);

	/**
	 * Cursor shared by findFirstInteractable and findFirstUsable; its position carries over
	 * between calls, so each search resumes where the last one stopped.
	 */
	static RecordIterator objectIterator = new RecordIterator(new CameraHeight());

	/**
	 * Hide flags for named types whose brightness reads as 0, 1 and 2 respectively;
	 * isEligibleForDisplay checks them.
	 */
	public static boolean hideTypeZero = false;

	public static boolean hideTypeOne = false;

	public static boolean hideTypeTwo = false;

	/**
	 * Set through setFlagByKey; the main view passes !flagA and !flagB as drawMapFrame's second
	 * and third arguments.
	 */
	static boolean flagA = false;

	static boolean flagB = false;

	static boolean flagC = false;

	/**
	 * Advances objectIterator until it reaches a node whose type, looked up in minimapSprites by
	 * typeId, is selectable and enabled. Returns null when the queue or iterator is missing, or
	 * when the iterator runs out, which leaves it exhausted.
	 */
	public static NodeEntry findFirstInteractable() {
		if ((null != spriteQueue && null != objectIterator)) {
			NodeEntry firstNode = (NodeEntry)objectIterator.next();
			while (null != firstNode) {
				// A typeId with no cached type gives null here, and that node is skipped.
				WidgetNode widgetNode = (WidgetNode)minimapSprites.get(firstNode.typeId * -423180189, (byte)35);
				if (widgetNode != null && widgetNode.selectable && widgetNode.isEnabled(textureCache, fontCache, (byte)60)) {
					return firstNode;
				}
				firstNode = (NodeEntry)objectIterator.next();
			}
			return null;
		} else {
			return null;
		}
	}

	/**
	 * Runs the same search as findFirstInteractable over the same shared iterator, so calling one
	 * after the other continues the walk instead of restarting it.
	 */
	public static NodeEntry findFirstUsable() {
		if ((null != spriteQueue && null != objectIterator)) {
			NodeEntry firstNode = (NodeEntry)objectIterator.next();
			while (null != firstNode) {
				WidgetNode widgetNode = (WidgetNode)minimapSprites.get(firstNode.typeId * -423180189, (byte)100);
				if (widgetNode != null && widgetNode.selectable && widgetNode.isEnabled(textureCache, fontCache, (byte)63)) {
					return firstNode;
				}
				firstNode = (NodeEntry)objectIterator.next();
			}
			return null;
		} else {
			return null;
		}
	}

	// Advances map loading by one step per call: wait for the archive, place the camera, load the map, the locations and finally the fonts.
	static final void tickMapLoad(AbstractRenderer2 renderer, SlotCache slotCache)  {
		// Stage 100 means loading has finished, and with no currentArea there is nothing to load;
		// in either case the call does nothing.
		if (mapState * 1274296685 != 100) {
			if (null != currentArea) {
				// Clock is ticked twice on every load step, before any stage work.
				Clock.tick(-2087665069);
				Clock.tick(-2090685734);
				// Archive wait: every call made while waiting requests each font id from both
				// prefetch sinks, so the fonts are already on their way when the font stage needs
				// them.
				if (mapState * 1274296685 < 10) {
					for (int sizeIndex = 0; sizeIndex < tileSprites.length; sizeIndex++) {
						for (int zoomIndex = 0; zoomIndex < tileSprites[sizeIndex].length; zoomIndex++) {
							NamedTimestamp.sharedPool.prefetch(AnimationRegistry.fontIds[sizeIndex][zoomIndex], -1815530921);
							ScriptOps4.defaultSink.prefetch((AnimationRegistry.fontIds[sizeIndex][zoomIndex]), -479763242);
						}
					}
					// While the archive is not ready, progress is its percent divided by ten with
					// integer division (73 percent gives 7), stored through its multiplier; the
					// return makes the next call poll again.
					if (!mapArchive.isReady(currentArea.title, 1194548221)) {
						mapState = StreamBuffer2.instance.percentLoaded(currentArea.title, (byte)3) / 10 * -2005157787;
						return;
					}
					// Archive ready: store the next stage value before the stage checks below.
					mapState = 1423258610;
				}
				// Camera stage: the area's corners are rounded down to multiples of 64 (130
				// becomes 128, 200 becomes 192), so mapHeight = 192 - 128 + 64 = 128; the added 64
				// takes in the last tile.
				if (10 == mapState * 1274296685) {
					cameraX = -782489231 * currentArea.minZ >> 6 << 6;
					cameraY = -1488396901 * currentArea.maxT >> 6 << 6;
					mapHeight = (currentArea.maxY * 1214414645 >> 6 << 6) - cameraX + 64;
					mapWidth = (-236174021 * currentArea.maxF >> 6 << 6) - cameraY + 64;
					int[] coords = new int[3];
					int playerX = -1;
					int playerY = -1;
					// Player tile = bounds centre shifted right by 9, i.e. divided by 512 (6656
					// gives 13), plus the scene base. applyHitAt fills coords; on a miss playerX
					// and playerY stay -1.
					Bounds bounds = PlayerData.activeNpc.getState().bounds;
					Position scenePosition = client.worldView.getBase(1832977511);
					if (currentArea.applyHitAt(PlayerData.activeNpc.plane, ((int) bounds.centerX >> 9) + -860475229 * scenePosition.localX, ((int) bounds.centerZ >> 9) + scenePosition.localY * 1516865581, coords, (byte)53)) {
						playerX = coords[1] - cameraX;
						playerY = coords[2] - cameraY;
					}
					// A set jitterDisabled, or a player position off this map (which includes the
					// -1 miss values), makes the camera use the target tile if one is set, else
					// the area's packed default tile.
					if (jitterDisabled || playerX < 0 || playerX >= mapHeight || playerY < 0 || playerY >= mapWidth) {
						if (555651951 * targetTileX != -1 && targetTileY * 95123485 != -1) {
							currentArea.applyHit(555651951 * targetTileX, targetTileY * 95123485, coords, (byte)15);
							if (null != coords) {
								// The camera position is held in NewsLoader.loadCounter and
								// KeyKind.count, relative to cameraX and cameraY, each stored
								// through its own multiplier.
								NewsLoader.loadCounter = (coords[1] - cameraX) * 895924935;
								KeyKind.count = (coords[2] - cameraY) * 1032920985;
							}
							// Restoring the initial target values and clearing jitterDisabled
							// means the target applies to this placement only.
							targetTileY = 522515915;
							targetTileX = 1051186289;
							jitterDisabled = false;
						} else {
							// The value read from height packs a default tile: bits 14 and up give
							// x, the low 14 bits give y; for example (100 << 14) | 200 gives x 100
							// and y 200.
							currentArea.applyHit(currentArea.height * -783154083 >> 14 & 0x3fff, currentArea.height * -783154083 & 0x3fff, coords, (byte)127);
							NewsLoader.loadCounter = (coords[1] - cameraX) * 895924935;
							KeyKind.count = (coords[2] - cameraY) * 1032920985;
						}
					} else {
						// Player on the map: centre on the player with a random offset of -5 to 4
						// per axis, since (int)(Math.random() * 10.0) is 0 to 9.
						playerX += ((int) (Math.random() *  10.0) - 5);
						playerY += (int) (Math.random() * 10.0) - 5;
						NewsLoader.loadCounter = playerX * 895924935;
						KeyKind.count = playerY * 1032920985;
					}
					// Zoom follows the area's percentage setting: 25, 37, 50, 75, 100 and 200 give
					// 2, 3, 4, 6, 8 and 16, and any other value gives 8. setZoomFromPercent and
					// getZoomPercent use the same table.
					if (currentArea.flags * -259203537 == 25) {
						zoomLevel = 2.0F;
						zoomFactor = 2.0F;
					} else if (currentArea.flags * -259203537 == 37) {
						zoomLevel = 3.0F;
						zoomFactor = 3.0F;
					} else if (-259203537 * currentArea.flags == 50) {
						zoomLevel = 4.0F;
						zoomFactor = 4.0F;
					} else if (-259203537 * currentArea.flags == 75) {
						zoomLevel = 6.0F;
						zoomFactor = 6.0F;
					} else if (100 == -259203537 * currentArea.flags) {
						zoomLevel = 8.0F;
						zoomFactor = 8.0F;
					} else if (currentArea.flags * -259203537 == 200) {
						zoomLevel = 16.0F;
						zoomFactor = 16.0F;
					} else {
						zoomLevel = 8.0F;
						zoomFactor = 8.0F;
					}
					// Half the integer zoom (6 gives 3, 3 gives 1, 16 gives 8) sets how many mask
					// textures buildMaskTable builds.
					textureCount = (int)zoomFactor >> 1;
					tileTextures = MaskRenderer.buildMaskTable(textureCount, 288426763);
					AnimationHandle.invalidate(2005031345);
					allocateBuffers();
					// A fresh region cache; drawVisibleObjects clears it again at the start of
					// every pass.
					LiveStreamInfo.cache = new CameraHeight();
					// paletteShift and tintOffset drift by -2 to 2 on each load and are clamped to
					// -8..8 and -16..16, so repeated loads cannot push them any further out.
					paletteShift += (int) (Math.random() * 5.0) - 2;
					if (paletteShift < -8) paletteShift = -8;
					if (paletteShift > 8) paletteShift = 8;
					tintOffset += (int) (Math.random() * 5.0) - 2;
					if (tintOffset < -16) tintOffset = -16;
					if (tintOffset > 16) tintOffset = 16;
					// Lookup offsets: paletteShift >> 2 << 10 turns 7 into 1024 and -5 into -2048;
					// tintOffset >> 1 turns -5 into -3, because arithmetic shifts round down.
					fillLookupTable(slotCache, paletteShift >> 2 << 10, tintOffset >> 1);
					// The caches grow to working sizes here; resetMapSession shrinks them back to
					// 128/64, 64/64, 256 and 64.
					minimapSprites.resize(1024, 256, 729117662);
					spriteTypes.resize(256, 256, (short)16913);
					GameState.spriteLoader.setCapacity(4096, 1186082952);
					ClientUtil.sharedBuffer.setCapacity(256, -1651773837);
					mapState = -1448450076;
				} else {
					// Map data stage: with clipEnabled false, loadMapData runs once and the stage
					// moves on whatever it returns, with updateEntries called before and after.
					// With clipEnabled true, the stage repeats on each call until loadMapData
					// returns true.
					if (1274296685 * mapState == 20) {
						if (!clipEnabled) {
							SetupLauncher.updateEntries(true, (byte)-1);
							loadMapData(renderer, paletteShift, tintOffset, clipEnabled);
							mapState = -50382932;
							SetupLauncher.updateEntries(true, (byte)-1);
							StateChecker.resetBuffers(352767530);
						} else if (loadMapData(renderer, paletteShift, tintOffset, clipEnabled)) mapState = -50382932;
					} else if (1274296685 * mapState == 60) {
						// Location stage: if the archive lists this area but is not ready, the
						// call returns and retries later. An area absent from the archive gets an
						// empty IntTable, so processLocations always has a list.
						if (mapArchive.contains(currentArea.title, (byte)126)) {
							if (!mapArchive.isReady(currentArea.title, 1894981943)) return;
							locationList = FieldType.loadLocations(mapArchive, currentArea.title, client.unrestricted, -2131008989);
						} else {
							locationList = new IntTable(0);
						}
						processLocations();
						mapState = 1372875678;
						SetupLauncher.updateEntries(true, (byte)-1);
						StateChecker.resetBuffers(-3553039);
					} else if (1274296685 * mapState >= 70) {
						for (int sizeIndex = 0; sizeIndex < 3; sizeIndex++) {
							for (int zoomIndex = 0; zoomIndex < 5; zoomIndex++) {
								if (tileSprites[sizeIndex][zoomIndex] == null || null == tileModels[sizeIndex][zoomIndex]) {
									tileSprites[sizeIndex][zoomIndex] = (FontBase)BoundedCounter2.sharedInstance.loadFont(client.fontArchive, AnimationRegistry.fontIds[sizeIndex][zoomIndex], true, true, -2117912428);
									tileModels[sizeIndex][zoomIndex] = BoundedCounter2.sharedInstance.loadMetrics(client.fontArchive, AnimationRegistry.fontIds[sizeIndex][zoomIndex], 1506430465);
									if (tileSprites[sizeIndex][zoomIndex] == null || null == tileModels[sizeIndex][zoomIndex]) return;
									mapState += 284651722;
								}
							}
						}
						// All fifteen slots are loaded: store the final stage value and suggest a
						// collection through System.gc().
						mapState = 1347684212;
						System.gc();
					}
				}
			}
		}
	}

	/**
	 * Steps the map load through the same stages as tickMapLoad, one per call: archive wait,
	 * camera placement, zoom and buffer sizing, map data, locations and lazy font loading. It does
	 * nothing once the stage reads 100 or while currentArea is null.
	 */
	static final void tickMapLoadB(AbstractRenderer2 renderer, SlotCache slotCache)  {
		if (mapState * 1274296685 != 100) {
			if (null != currentArea) {
				Clock.tick(-2114710683);
				Clock.tick(-2119244951);
				if (mapState * 1274296685 < 10) {
					for (int sizeIndex = 0; sizeIndex < tileSprites.length; sizeIndex++) {
						for (int zoomIndex = 0; zoomIndex < tileSprites[sizeIndex].length; zoomIndex++) {
							NamedTimestamp.sharedPool.prefetch(AnimationRegistry.fontIds[sizeIndex][zoomIndex], 1264126901);
							ScriptOps4.defaultSink.prefetch((AnimationRegistry.fontIds[sizeIndex][zoomIndex]), -995919484);
						}
					}
					if (!mapArchive.isReady(currentArea.title, 1065264161)) {
						mapState = StreamBuffer2.instance.percentLoaded(currentArea.title, (byte)3) / 10 * -2005157787;
						return;
					}
					mapState = 1423258610;
				}
				if (10 == mapState * 1274296685) {
					cameraX = -782489231 * currentArea.minZ >> 6 << 6;
					cameraY = -1488396901 * currentArea.maxT >> 6 << 6;
					mapHeight = (currentArea.maxY * 1214414645 >> 6 << 6) - cameraX + 64;
					mapWidth = (-236174021 * currentArea.maxF >> 6 << 6) - cameraY + 64;
					int[] coords = new int[3];
					int playerX = -1;
					int playerY = -1;
					Bounds bounds = PlayerData.activeNpc.getState().bounds;
					Position scenePosition = client.worldView.getBase(823288869);
					// The player's plane is passed so applyHitAt can match the right level; a miss
					// keeps the -1 values, which the range test below treats as off-map.
					if (currentArea.applyHitAt(PlayerData.activeNpc.plane, ((int) bounds.centerX >> 9) + -860475229 * scenePosition.localX, ((int) bounds.centerZ >> 9) + scenePosition.localY * 1516865581, coords, (byte)43)) {
						playerX = coords[1] - cameraX;
						playerY = coords[2] - cameraY;
					}
					if (jitterDisabled || playerX < 0 || playerX >= mapHeight || playerY < 0 || playerY >= mapWidth) {
						if (555651951 * targetTileX != -1 && targetTileY * 95123485 != -1) {
							currentArea.applyHit(555651951 * targetTileX, targetTileY * 95123485, coords, (byte)16);
							if (null != coords) {
								NewsLoader.loadCounter = (coords[1] - cameraX) * 895924935;
								KeyKind.count = (coords[2] - cameraY) * 1032920985;
							}
							targetTileY = 522515915;
							targetTileX = 1051186289;
							jitterDisabled = false;
						} else {
							// Fallback when no target tile is set: the area's packed default tile,
							// high bits for x and the low 14 bits for y.
							currentArea.applyHit(currentArea.height * -783154083 >> 14 & 0x3fff, currentArea.height * -783154083 & 0x3fff, coords, (byte)45);
							NewsLoader.loadCounter = (coords[1] - cameraX) * 895924935;
							KeyKind.count = (coords[2] - cameraY) * 1032920985;
						}
					} else {
						playerX += ((int) (Math.random() *  10.0) - 5);
						playerY += (int) (Math.random() * 10.0) - 5;
						NewsLoader.loadCounter = playerX * 895924935;
						KeyKind.count = playerY * 1032920985;
					}
					if (currentArea.flags * -259203537 == 25) {
						zoomLevel = 2.0F;
						zoomFactor = 2.0F;
					} else if (currentArea.flags * -259203537 == 37) {
						zoomLevel = 3.0F;
						zoomFactor = 3.0F;
					} else if (-259203537 * currentArea.flags == 50) {
						zoomLevel = 4.0F;
						zoomFactor = 4.0F;
					} else if (-259203537 * currentArea.flags == 75) {
						zoomLevel = 6.0F;
						zoomFactor = 6.0F;
					} else if (100 == -259203537 * currentArea.flags) {
						zoomLevel = 8.0F;
						zoomFactor = 8.0F;
					} else if (currentArea.flags * -259203537 == 200) {
						zoomLevel = 16.0F;
						zoomFactor = 16.0F;
					} else {
						zoomLevel = 8.0F;
						zoomFactor = 8.0F;
					}
					textureCount = (int)zoomFactor >> 1;
					tileTextures = MaskRenderer.buildMaskTable(textureCount, -1149715311);
					AnimationHandle.invalidate(149110436);
					allocateBuffers();
					LiveStreamInfo.cache = new CameraHeight();
					// The same bounded random drift as in tickMapLoad: at most 2 per load, kept
					// within -8..8 and -16..16.
					paletteShift += (int) (Math.random() * 5.0) - 2;
					if (paletteShift < -8) paletteShift = -8;
					if (paletteShift > 8) paletteShift = 8;
					tintOffset += (int) (Math.random() * 5.0) - 2;
					if (tintOffset < -16) tintOffset = -16;
					if (tintOffset > 16) tintOffset = 16;
					fillLookupTable(slotCache, paletteShift >> 2 << 10, tintOffset >> 1);
					minimapSprites.resize(1024, 256, 729117662);
					spriteTypes.resize(256, 256, (short)27587);
					GameState.spriteLoader.setCapacity(4096, 63425855);
					ClientUtil.sharedBuffer.setCapacity(256, 2097856764);
					mapState = -1448450076;
				} else {
					if (1274296685 * mapState == 20) {
						if (!clipEnabled) {
							SetupLauncher.updateEntries(true, (byte)-1);
							loadMapData(renderer, paletteShift, tintOffset, clipEnabled);
							mapState = -50382932;
							SetupLauncher.updateEntries(true, (byte)-1);
							StateChecker.resetBuffers(-1524236469);
						} else if (loadMapData(renderer, paletteShift, tintOffset, clipEnabled)) mapState = -50382932;
					} else if (1274296685 * mapState == 60) {
						if (mapArchive.contains(currentArea.title, (byte)126)) {
							if (!mapArchive.isReady(currentArea.title, 2127931443)) return;
							locationList = FieldType.loadLocations(mapArchive, currentArea.title, client.unrestricted, -740363829);
						} else {
							locationList = new IntTable(0);
						}
						processLocations();
						mapState = 1372875678;
						SetupLauncher.updateEntries(true, (byte)-1);
						StateChecker.resetBuffers(-520022354);
					} else if (1274296685 * mapState >= 70) {
						// The loops use the literal bounds 3 and 5, which match the dimensions
						// tileSprites and tileModels were created with.
						for (int sizeIndex = 0; sizeIndex < 3; sizeIndex++) {
							for (int zoomIndex = 0; zoomIndex < 5; zoomIndex++) {
								if (tileSprites[sizeIndex][zoomIndex] == null || null == tileModels[sizeIndex][zoomIndex]) {
									tileSprites[sizeIndex][zoomIndex] = (FontBase)BoundedCounter2.sharedInstance.loadFont(client.fontArchive, AnimationRegistry.fontIds[sizeIndex][zoomIndex], true, true, -2117912428);
									tileModels[sizeIndex][zoomIndex] = BoundedCounter2.sharedInstance.loadMetrics(client.fontArchive, AnimationRegistry.fontIds[sizeIndex][zoomIndex], 650987093);
									if (tileSprites[sizeIndex][zoomIndex] == null || null == tileModels[sizeIndex][zoomIndex]) return;
									mapState += 284651722;
								}
							}
						}
						mapState = 1347684212;
						System.gc();
					}
				}
			}
		}
	}

	/**
	 * Keeps the camera X position within 0..mapHeight and the Y position within 0..mapWidth. Any
	 * correction also restores both pending camera fields, so clamping cancels a pending move.
	 */
	static void clampCamera()  {
		if (NewsLoader.loadCounter * -2041190665 < 0) {
			// Zero needs no multiplier, since zero times any factor is zero.
			NewsLoader.loadCounter = 0;
			pendingCameraX = -2113315273;
			pendingCameraY = 1878517613;
		}
		if (-2041190665 * NewsLoader.loadCounter > mapHeight) {
			// Stored through the same multiplier the camera setters use for this field.
			NewsLoader.loadCounter = mapHeight * 895924935;
			pendingCameraX = -2113315273;
			pendingCameraY = 1878517613;
		}
		if (1537852585 * KeyKind.count < 0) {
			KeyKind.count = 0;
			pendingCameraX = -2113315273;
			pendingCameraY = 1878517613;
		}
		if (1537852585 * KeyKind.count > mapWidth) {
			KeyKind.count = 1032920985 * mapWidth;
			pendingCameraX = -2113315273;
			pendingCameraY = 1878517613;
		}
	}

	/**
	 * Drops every highlight entry, so drawMapObject and drawMinimap draw no halos until new
	 * entries are recorded.
	 */
	public static void clearMarkerMaps()  {
		markerPositionTimes.clear();
		markerTypeTimes.clear();
	}

	/**
	 * Decides whether a type may be shown. A type with a modelIdMap is first replaced by its
	 * resolved variant; a null type at either point gives false.
	 */
	static boolean isEligibleForDisplay(WidgetNode firstNode)  {
		if (firstNode == null) return false;
		if (null != firstNode.modelIdMap) {
			firstNode = firstNode.resolveVariant(textureCache, fontCache, -991395937);
			if (null == firstNode) return false;
		}
		if (!firstNode.clipsMovement) return false;
		if (!firstNode.isEnabled(textureCache, fontCache, (byte)94)) return false;
		// Refused if its id is in visibleObjectCache or its rotationOffset is in
		// hiddenObjectCache.
		if (visibleObjectCache.getNodeByKey(firstNode.id * -377792219) != null) return false;
		if (hiddenObjectCache.getNodeByKey(firstNode.rotationOffset * 1983337063) != null) return false;
		// Only named types are filtered by category, so an unnamed type passes whatever the hide
		// flags say.
		if (firstNode.name != null) {
			if (0 == -725355823 * firstNode.brightness && hideTypeZero) return false;
			if (1 == firstNode.brightness * -725355823 && hideTypeOne) return false;
			if (2 == -725355823 * firstNode.brightness && hideTypeTwo) return false;
		}
		return true;
	}

	/**
	 * Has the same effect as clearMarkerMaps: both highlight maps end up empty.
	 */
	public static void resetMarkerMaps()  {
		markerPositionTimes.clear();
		markerTypeTimes.clear();
	}

	/**
	 * Sends the loader back to stage 0 and drops per-load data: the region cache, the object
	 * queue, the location list, both view caches and the cached overview image, which drawMinimap
	 * rebuilds on its next full draw.
	 */
	static void resetMapSession()  {
		LiveStreamInfo.cache = null;
		mapState = 0;
		loadProgress = 0;
		UpdateTask2.hwState = null;
		clearBuffersB();
		spriteQueue.clear(666275325);
		locationList = null;
		mainViewCache.reset(-1786136761);
		overviewCache.reset(-1912960618);
		SpriteButton.overviewImage = null;
		pendingCameraX = -2113315273;
		pendingCameraY = 1878517613;
		// Each cache is shrunk only if it exists, so this also works before any load has created
		// them.
		if (null != minimapSprites) {
			minimapSprites.clear(2070015143);
			minimapSprites.resize(128, 64, 729117662);
		}
		if (null != spriteTypes) spriteTypes.resize(64, 64, (short)9827);
		if (spriteLoader != null) spriteLoader.setCapacity(256, -780316584);
		ClientUtil.sharedBuffer.setCapacity(64, -249608435);
	}

	/**
	 * Compares the key with flagKeyD, then flagKeyA, then flagKeyB, sets the first flag that
	 * matches and returns true. An unknown key changes nothing and returns false; if two keys read
	 * the same, the earlier check wins.
	 */
	public static boolean setFlagByKey(int flagKey, boolean flagValue)  {
		if (flagKeyD * -1681841947 == flagKey) flagC = flagValue;
		else if (flagKey == 587764841 * flagKeyA) flagA = flagValue;
		else if (flagKey == 685710041 * flagKeyB) flagB = flagValue;
		else return false;
		return true;
	}

	/**
	 * Unloads the current area: disposes through AppletHelper, forgets both currentArea and
	 * SpawnParams.decoder, and empties both exclusion sets and all fifteen font slots, so the font
	 * stage of the next load fetches them again.
	 */
	static void clearLoadedTiles()  {
		AppletHelper.dispose(2058862970);
		currentArea = null;
		SpawnParams.decoder = null;
		visibleObjectCache.clearNodes(-878038031);
		hiddenObjectCache.clearNodes(-878038031);
		for (int sizeIndex = 0; sizeIndex < 3; sizeIndex++) {
		    for (int zoomIndex = 0; zoomIndex < 5; zoomIndex++) {
		        tileSprites[sizeIndex][zoomIndex] = null;
		        tileModels[sizeIndex][zoomIndex] = null;
		    }
		}
	}

	/**
	 * Starts or restarts the highlight for a rotationOffset key. An existing entry is reused and
	 * reset to the default start and duration, otherwise a new entry is created; the put stores a
	 * new entry and simply rewrites a reused one.
	 */
	public static void recordMarkerTypeTime(int type)  {
		ScriptOps8 entry = (ScriptOps8)markerTypeTimes.get(type);
		if (null == entry) entry = new ScriptOps8();
		entry.count = 1602168207 * defaultStartTime;
		entry.index = defaultDuration * 424922397;
		markerTypeTimes.put(type, (Object)entry);
	}

	/**
	 * Performs the same unload as clearLoadedTiles; afterwards currentArea is null, so the tick
	 * methods do nothing until an area is set again.
	 */
	static void clearLoadedTilesAlt()  {
		AppletHelper.dispose(1586959049);
		currentArea = null;
		SpawnParams.decoder = null;
		visibleObjectCache.clearNodes(-878038031);
		hiddenObjectCache.clearNodes(-878038031);
		for (int sizeIndex = 0; sizeIndex < 3; sizeIndex++) {
		    for (int zoomIndex = 0; zoomIndex < 5; zoomIndex++) {
		        tileSprites[sizeIndex][zoomIndex] = null;
		        tileModels[sizeIndex][zoomIndex] = null;
		    }
		}
	}

	/**
	 * Draws the main map view into the given rectangle: a loading bar while the stage is below
	 * 100, otherwise the zoomed map around the camera, with optional debug text.
	 */
	static void drawMinimapFrame(AbstractRenderer2 renderer, int x, int y, int width, int height)  {
		renderer.drawLine(x, y, x + width, y + height);
		if (mapState * 1274296685 < 100) {
			// Bar layout: a 304 by 34 frame centred on the view, the bar inset by 2 pixels and 30
			// pixels tall, and the label 20 pixels lower; with y 0 and height 400 the frame's top
			// is 200 - 18 - 20 = 162.
			int textGap = 20;
			int centerX = x + width / 2;
			int barY = y + height / 2 - 18 - textGap;
			renderer.drawLineStrip(x, y, width, height, -16777216, 0);
			renderer.drawSpan(centerX - 152, barY, 304, 34, client.loadingFrameColors[1351044201 * client.colorScheme].getRGB(), 0);
			// The bar's width comes from mapState, so it lengthens as the loading stages advance.
			renderer.drawLineStrip(centerX - 150, 2 + barY, mapState * -472077241, 30, client.loadingBarColors[client.colorScheme * 1351044201].getRGB(), 0);
			ModelLoader2.mapRegion.drawCentered(TextCatalog.active.get(Constants.loadingLabel, 1494158476), centerX, barY + textGap, client.loadingTextColors[client.colorScheme * 1351044201].getRGB(), -1, 994046376);
		} else {
			// The visible map span reaches the view size divided by zoomLevel on each side of the
			// camera; width 800 at zoom 4 gives 200 units left and 200 right. top is the larger y
			// because map y grows upward.
			int left = NewsLoader.loadCounter * -2041190665 - (int)((float)width / zoomLevel);
			int top = (int)((float)height / zoomLevel) + 1537852585 * KeyKind.count;
			int right = NewsLoader.loadCounter * -2041190665 + (int)((float)width / zoomLevel);
			int bottom = KeyKind.count * 1537852585 - (int)((float)height / zoomLevel);
			// Stores the view's map origin and its full size (twice the half-span) for
			// drawMinimap, which draws its viewport frame from these values.
			RenderSource.counter = ((NewsLoader.loadCounter) * -2041190665 - (int)((float)width / zoomLevel)) * -1446996257;
			IndexCache2.instanceCount = -263012991 * ((KeyKind.count) * 1537852585 - (int)((float)height / zoomLevel));
			Display.visibleWidth = (int)((float)(width * 2) / zoomLevel) * 662244305;
			SpriteProviderOps.cachedCount = -227829205 * (int)((float)(2 * height) / zoomLevel);
			// Tiles for this view come from mainViewCache, which is pruned once drawing is done;
			// drawMinimap uses overviewCache instead.
			tileCache = mainViewCache;
			setClipBounds(left + cameraX, top + cameraY, right + cameraX, bottom + cameraY, x, y, x + width, y + height + 1);
			drawMapFrame(renderer, !flagA, !flagB, client.unrestricted, false);
			MessageHandler.processVisibleEntries(renderer, getDrawArea(renderer), 0, 0, -1507091602);
			if (client.showDebug) {
				int textX = x + width - 5;
				int textY = y + height - 8;
				// Debug lines are right-aligned 5 pixels in from the right edge and stack upward
				// 15 pixels apart.
				StaticOps.resourceCache.drawRight(("Fps: " + 40294755 * NetworkState.fps + " (" + 388262669 * NetworkState.frameMillis + " ms)"), textX, textY, 16776960, -1, 1019534074);
				textY -= 15;
				Runtime runtime = Runtime.getRuntime();
				int usedKb = (int)((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
				int memoryColor = 16776960;
				// The memory text switches from 16776960 to 16711680 once the used heap passes
				// 65536 KB, which is 64 MB.
				if (usedKb > 65536) memoryColor = 16711680;
				StaticOps.resourceCache.drawRight("Mem:" + usedKb + "k", textX, textY, memoryColor, -1, 1316929859);
				textY -= 15;
			}
			mainViewCache.prune(5, 532249484);
		}
	}

	/**
	 * Unloads the area and its fonts but keeps SpawnParams.decoder and the exclusion sets. The
	 * area id is read before currentArea is cleared so that Options.setRegion can still receive
	 * it; that call is skipped when no area was loaded.
	 */
	static void resetWithEvict()  {
		int areaId = -1;
		if (null != currentArea) areaId = -1442856337 * currentArea.id;
		AppletHelper.dispose(1419578013);
		for (int sizeIndex = 0; sizeIndex < 3; sizeIndex++) {
		    for (int zoomIndex = 0; zoomIndex < 5; zoomIndex++) {
		        tileSprites[sizeIndex][zoomIndex] = null;
		        tileModels[sizeIndex][zoomIndex] = null;
		    }
		}
		currentArea = null;
		if (-1 != areaId) Options.setRegion(areaId, -1, -1, false, 438273796);
	}

	/**
	 * Draws the same two modes as drawMinimapFrame, and likewise stores the view origin and size
	 * that drawMinimap needs on every full draw.
	 */
	static void drawMinimapFrameAlt(AbstractRenderer2 renderer, int x, int y, int width, int height)  {
		renderer.drawLine(x, y, x + width, y + height);
		if (mapState * 1274296685 < 100) {
			int textGap = 20;
			int centerX = x + width / 2;
			int barY = y + height / 2 - 18 - textGap;
			renderer.drawLineStrip(x, y, width, height, -16777216, 0);
			renderer.drawSpan(centerX - 152, barY, 304, 34, client.loadingFrameColors[1351044201 * client.colorScheme].getRGB(), 0);
			renderer.drawLineStrip(centerX - 150, 2 + barY, mapState * -472077241, 30, client.loadingBarColors[client.colorScheme * 1351044201].getRGB(), 0);
			ModelLoader2.mapRegion.drawCentered(TextCatalog.active.get(Constants.loadingLabel, 1524896038), centerX, barY + textGap, client.loadingTextColors[client.colorScheme * 1351044201].getRGB(), -1, 880870699);
		} else {
			int left = NewsLoader.loadCounter * -2041190665 - (int)((float)width / zoomLevel);
			int top = (int)((float)height / zoomLevel) + 1537852585 * KeyKind.count;
			int right = NewsLoader.loadCounter * -2041190665 + (int)((float)width / zoomLevel);
			int bottom = KeyKind.count * 1537852585 - (int)((float)height / zoomLevel);
			RenderSource.counter = ((NewsLoader.loadCounter) * -2041190665 - (int)((float)width / zoomLevel)) * -1446996257;
			IndexCache2.instanceCount = -263012991 * ((KeyKind.count) * 1537852585 - (int)((float)height / zoomLevel));
			Display.visibleWidth = (int)((float)(width * 2) / zoomLevel) * 662244305;
			SpriteProviderOps.cachedCount = -227829205 * (int)((float)(2 * height) / zoomLevel);
			tileCache = mainViewCache;
			setClipBounds(left + cameraX, top + cameraY, right + cameraX, bottom + cameraY, x, y, x + width, y + height + 1);
			drawMapFrame(renderer, !flagA, !flagB, client.unrestricted, false);
			MessageHandler.processVisibleEntries(renderer, getDrawArea(renderer), 0, 0, 91144409);
			if (client.showDebug) {
				int textX = x + width - 5;
				int textY = y + height - 8;
				StaticOps.resourceCache.drawRight(("Fps: " + 40294755 * NetworkState.fps + " (" + 388262669 * NetworkState.frameMillis + " ms)"), textX, textY, 16776960, -1, 2127384005);
				textY -= 15;
				Runtime runtime = Runtime.getRuntime();
				int usedKb = (int)((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
				int memoryColor = 16776960;
				if (usedKb > 65536) memoryColor = 16711680;
				StaticOps.resourceCache.drawRight("Mem:" + usedKb + "k", textX, textY, memoryColor, -1, 999859269);
				textY -= 15;
			}
			mainViewCache.prune(5, 556134492);
		}
	}

	/**
	 * Draws each object in the list whose type VisibilityFilter accepts, and adds a highlight
	 * wherever ScriptOpHandler2.drawObject returns true. The region cache is cleared before the
	 * suppressDraw check, so a suppressed pass also leaves no stale regions behind.
	 */
	static void drawVisibleObjects(AbstractRenderer2 arBase, CameraHeight objects, int offsetX, int offsetY)  {
		LiveStreamInfo.cache.clear(666275325);
		if (suppressDraw) return;
		NodeEntry objectNode = (NodeEntry)objects.first(647671430);
		for (; null != objectNode; objectNode = (NodeEntry)objects.next(-2060147727)) {
			// Types are looked up in minimapSprites by typeId; isDisplayable receives whatever the
			// lookup returns, null included.
			WidgetNode widgetNode = (WidgetNode)minimapSprites.get(objectNode.typeId * -423180189, (byte)93);
			if (VisibilityFilter.isDisplayable(widgetNode, (short)14362)) {
				if (ScriptOpHandler2.drawObject(arBase, objectNode, widgetNode, offsetX, offsetY, 1634421007)) SlotTable.drawHighlight(arBase, objectNode, widgetNode, -1336055909);
			}
		}
	}

	/**
	 * The same pass as drawVisibleObjects: clear the region cache, stop if suppressDraw is set,
	 * otherwise draw and highlight each accepted object in list order.
	 */
	static void drawVisibleObjectsB(AbstractRenderer2 arBase, CameraHeight objects, int offsetX, int offsetY)  {
		LiveStreamInfo.cache.clear(666275325);
		if (suppressDraw) return;
		NodeEntry objectNode = (NodeEntry)objects.first(647671430);
		for (; null != objectNode; objectNode = (NodeEntry)objects.next(-1121911852)) {
			WidgetNode widgetNode = (WidgetNode)minimapSprites.get(objectNode.typeId * -423180189, (byte)98);
			if (VisibilityFilter.isDisplayable(widgetNode, (short)4622)) {
				if (ScriptOpHandler2.drawObject(arBase, objectNode, widgetNode, offsetX, offsetY, 1243014555)) SlotTable.drawHighlight(arBase, objectNode, widgetNode, 1964894743);
			}
		}
	}

	/**
	 * The same filtered draw pass; the region cache is emptied even when nothing is drawn.
	 */
	static void drawVisibleObjectsC(AbstractRenderer2 arBase, CameraHeight objects, int offsetX, int offsetY)  {
		LiveStreamInfo.cache.clear(666275325);
		if (suppressDraw) return;
		NodeEntry objectNode = (NodeEntry)objects.first(647671430);
		for (; null != objectNode; objectNode = (NodeEntry)objects.next(1093758130)) {
			WidgetNode widgetNode = (WidgetNode)minimapSprites.get(objectNode.typeId * -423180189, (byte)113);
			if (VisibilityFilter.isDisplayable(widgetNode, (short)844)) {
				if (ScriptOpHandler2.drawObject(arBase, objectNode, widgetNode, offsetX, offsetY, 1524381800)) SlotTable.drawHighlight(arBase, objectNode, widgetNode, -610410247);
			}
		}
	}

	/**
	 * The same filtered draw pass over the given list, with objects drawn in the order the list
	 * returns them.
	 */
	static void drawVisibleObjectsD(AbstractRenderer2 arBase, CameraHeight objects, int offsetX, int offsetY)  {
		LiveStreamInfo.cache.clear(666275325);
		if (suppressDraw) return;
		NodeEntry objectNode = (NodeEntry)objects.first(647671430);
		for (; null != objectNode; objectNode = (NodeEntry)objects.next(-2137495694)) {
			WidgetNode widgetNode = (WidgetNode)minimapSprites.get(objectNode.typeId * -423180189, (byte)96);
			if (VisibilityFilter.isDisplayable(widgetNode, (short)20322)) {
				if (ScriptOpHandler2.drawObject(arBase, objectNode, widgetNode, offsetX, offsetY, 1774930618)) SlotTable.drawHighlight(arBase, objectNode, widgetNode, 1306070750);
			}
		}
	}

	/**
	 * Applies the same eligibility rules as isEligibleForDisplay: variant resolution,
	 * clipsMovement, enabled, both exclusion sets, then the category hide flags for named types.
	 */
	static boolean isEligibleForDisplayAlt(WidgetNode firstNode)  {
		if (firstNode == null) return false;
		if (null != firstNode.modelIdMap) {
			firstNode = firstNode.resolveVariant(textureCache, fontCache, -1741601629);
			if (null == firstNode) return false;
		}
		if (!firstNode.clipsMovement) return false;
		if (!firstNode.isEnabled(textureCache, fontCache, (byte)79)) return false;
		if (visibleObjectCache.getNodeByKey(firstNode.id * -377792219) != null) return false;
		if (hiddenObjectCache.getNodeByKey(firstNode.rotationOffset * 1983337063) != null) return false;
		if (firstNode.name != null) {
			if (0 == -725355823 * firstNode.brightness && hideTypeZero) return false;
			if (1 == firstNode.brightness * -725355823 && hideTypeOne) return false;
			if (2 == -725355823 * firstNode.brightness && hideTypeTwo) return false;
		}
		return true;
	}

	/**
	 * Runs the staged map load in the same order as tickMapLoad, one stage per call, returning
	 * early whenever the archive, map data or a font is not yet ready.
	 */
	static final void tickMapLoadC(AbstractRenderer2 renderer, SlotCache slotCache)  {
		if (mapState * 1274296685 != 100) {
			if (null != currentArea) {
				Clock.tick(-2103935709);
				Clock.tick(-2132236333);
				if (mapState * 1274296685 < 10) {
					for (int sizeIndex = 0; sizeIndex < tileSprites.length; sizeIndex++) {
						for (int zoomIndex = 0; zoomIndex < tileSprites[sizeIndex].length; zoomIndex++) {
							NamedTimestamp.sharedPool.prefetch(AnimationRegistry.fontIds[sizeIndex][zoomIndex], 1604212732);
							ScriptOps4.defaultSink.prefetch((AnimationRegistry.fontIds[sizeIndex][zoomIndex]), -1857661564);
						}
					}
					if (!mapArchive.isReady(currentArea.title, 2017707916)) {
						mapState = StreamBuffer2.instance.percentLoaded(currentArea.title, (byte)3) / 10 * -2005157787;
						return;
					}
					mapState = 1423258610;
				}
				if (10 == mapState * 1274296685) {
					cameraX = -782489231 * currentArea.minZ >> 6 << 6;
					cameraY = -1488396901 * currentArea.maxT >> 6 << 6;
					mapHeight = (currentArea.maxY * 1214414645 >> 6 << 6) - cameraX + 64;
					mapWidth = (-236174021 * currentArea.maxF >> 6 << 6) - cameraY + 64;
					int[] coords = new int[3];
					int playerX = -1;
					int playerY = -1;
					Bounds bounds = PlayerData.activeNpc.getState().bounds;
					Position scenePosition = client.worldView.getBase(337678643);
					if (currentArea.applyHitAt(PlayerData.activeNpc.plane, ((int) bounds.centerX >> 9) + -860475229 * scenePosition.localX, ((int) bounds.centerZ >> 9) + scenePosition.localY * 1516865581, coords, (byte)-19)) {
						playerX = coords[1] - cameraX;
						playerY = coords[2] - cameraY;
					}
					// Off-map player or jitterDisabled: a set target tile is used once and then
					// reset; otherwise the area's packed default tile is used.
					if (jitterDisabled || playerX < 0 || playerX >= mapHeight || playerY < 0 || playerY >= mapWidth) {
						if (555651951 * targetTileX != -1 && targetTileY * 95123485 != -1) {
							currentArea.applyHit(555651951 * targetTileX, targetTileY * 95123485, coords, (byte)103);
							if (null != coords) {
								NewsLoader.loadCounter = (coords[1] - cameraX) * 895924935;
								KeyKind.count = (coords[2] - cameraY) * 1032920985;
							}
							targetTileY = 522515915;
							targetTileX = 1051186289;
							jitterDisabled = false;
						} else {
							currentArea.applyHit(currentArea.height * -783154083 >> 14 & 0x3fff, currentArea.height * -783154083 & 0x3fff, coords, (byte)13);
							NewsLoader.loadCounter = (coords[1] - cameraX) * 895924935;
							KeyKind.count = (coords[2] - cameraY) * 1032920985;
						}
					} else {
						playerX += ((int) (Math.random() *  10.0) - 5);
						playerY += (int) (Math.random() * 10.0) - 5;
						NewsLoader.loadCounter = playerX * 895924935;
						KeyKind.count = playerY * 1032920985;
					}
					if (currentArea.flags * -259203537 == 25) {
						zoomLevel = 2.0F;
						zoomFactor = 2.0F;
					} else if (currentArea.flags * -259203537 == 37) {
						zoomLevel = 3.0F;
						zoomFactor = 3.0F;
					} else if (-259203537 * currentArea.flags == 50) {
						zoomLevel = 4.0F;
						zoomFactor = 4.0F;
					} else if (-259203537 * currentArea.flags == 75) {
						zoomLevel = 6.0F;
						zoomFactor = 6.0F;
					} else if (100 == -259203537 * currentArea.flags) {
						zoomLevel = 8.0F;
						zoomFactor = 8.0F;
					} else if (currentArea.flags * -259203537 == 200) {
						zoomLevel = 16.0F;
						zoomFactor = 16.0F;
					} else {
						zoomLevel = 8.0F;
						zoomFactor = 8.0F;
					}
					textureCount = (int)zoomFactor >> 1;
					tileTextures = MaskRenderer.buildMaskTable(textureCount, -1252202667);
					AnimationHandle.invalidate(1329439865);
					allocateBuffers();
					LiveStreamInfo.cache = new CameraHeight();
					paletteShift += (int) (Math.random() * 5.0) - 2;
					if (paletteShift < -8) paletteShift = -8;
					if (paletteShift > 8) paletteShift = 8;
					tintOffset += (int) (Math.random() * 5.0) - 2;
					if (tintOffset < -16) tintOffset = -16;
					if (tintOffset > 16) tintOffset = 16;
					fillLookupTable(slotCache, paletteShift >> 2 << 10, tintOffset >> 1);
					minimapSprites.resize(1024, 256, 729117662);
					spriteTypes.resize(256, 256, (short)8589);
					GameState.spriteLoader.setCapacity(4096, -1662301501);
					ClientUtil.sharedBuffer.setCapacity(256, -1422525986);
					mapState = -1448450076;
				} else {
					if (1274296685 * mapState == 20) {
						if (!clipEnabled) {
							SetupLauncher.updateEntries(true, (byte)-1);
							loadMapData(renderer, paletteShift, tintOffset, clipEnabled);
							mapState = -50382932;
							SetupLauncher.updateEntries(true, (byte)-1);
							StateChecker.resetBuffers(-1211087716);
						} else if (loadMapData(renderer, paletteShift, tintOffset, clipEnabled)) mapState = -50382932;
					} else if (1274296685 * mapState == 60) {
						if (mapArchive.contains(currentArea.title, (byte)126)) {
							if (!mapArchive.isReady(currentArea.title, 1253862629)) return;
							locationList = FieldType.loadLocations(mapArchive, currentArea.title, client.unrestricted, 892640641);
						} else {
							locationList = new IntTable(0);
						}
						processLocations();
						mapState = 1372875678;
						SetupLauncher.updateEntries(true, (byte)-1);
						StateChecker.resetBuffers(62707201);
					} else if (1274296685 * mapState >= 70) {
						for (int sizeIndex = 0; sizeIndex < 3; sizeIndex++) {
							for (int zoomIndex = 0; zoomIndex < 5; zoomIndex++) {
								if (tileSprites[sizeIndex][zoomIndex] == null || null == tileModels[sizeIndex][zoomIndex]) {
									tileSprites[sizeIndex][zoomIndex] = (FontBase)BoundedCounter2.sharedInstance.loadFont(client.fontArchive, AnimationRegistry.fontIds[sizeIndex][zoomIndex], true, true, -2117912428);
									tileModels[sizeIndex][zoomIndex] = BoundedCounter2.sharedInstance.loadMetrics(client.fontArchive, AnimationRegistry.fontIds[sizeIndex][zoomIndex], 1094182494);
									if (tileSprites[sizeIndex][zoomIndex] == null || null == tileModels[sizeIndex][zoomIndex]) return;
									mapState += 284651722;
								}
							}
						}
						mapState = 1347684212;
						System.gc();
					}
				}
			}
		}
	}

	/**
	 * Calls OverlayManager.refresh with true and does nothing else.
	 */
	public static void hideOverlay()  {
		OverlayManager.refresh(true, (byte)-36);
	}

	// Returns true when the object lies outside the visible area, false otherwise.
	static boolean drawMapObject(AbstractRenderer2 arBase, NodeEntry objectNode, WidgetNode firstNode, int offsetX, int offsetY)  {
		// With sameAreaFlag set and the view not unrestricted, objects on tiles that
		// isTileWalkable rejects are skipped. Like a missing variant below, this returns false
		// rather than reporting the object as off-screen.
		if (sameAreaFlag && !client.unrestricted && !isTileWalkable(objectNode.tileX * -1584926859, -1021710973 * objectNode.tileY)) return false;
		if (firstNode.modelIdMap != null) {
			firstNode = firstNode.resolveVariant(textureCache, fontCache, -253320981);
			if (firstNode == null) return false;
		}
		// The bounds start inverted so each part below can only widen them. With no footprint,
		// sprite or label they stay inverted, the overlap test fails and the method returns true.
		int minX = Integer.MAX_VALUE;
		int maxX = Integer.MIN_VALUE;
		int minY = Integer.MAX_VALUE;
		int maxY = Integer.MIN_VALUE;
		if (null != firstNode.footprint) {
			// Footprint edges map linearly from clip to screen space: screenLeft 0, screenRight
			// 800, clipLeft 1000, clipRight 1400 and an edge at 1100 give 800 * 100 / 400 = 200. y
			// is flipped by subtracting from screenBottom, so the footprint's minY becomes the
			// screen maxY.
			minX = (screenLeft + ((screenRight - screenLeft) * (-1584926859 * objectNode.tileX + 1019664807 * firstNode.minX - clipLeft) / (clipRight - clipLeft)));
			maxX = screenLeft +((screenRight - screenLeft) * (-1584926859 * objectNode.tileX + (firstNode.maxX * -700590339) - clipLeft) / (clipRight - clipLeft));
			maxY = (screenBottom - ((objectNode.tileY * -1021710973 + firstNode.minY * -1804612711 - clipTop) * (screenBottom - screenTop) / (clipBottom - clipTop)));
			minY = (screenBottom - ((screenBottom - screenTop) * (objectNode.tileY * -1021710973 + firstNode.maxY * 1337301729 - clipTop) / (clipBottom - clipTop)));
		}
		AbstractRenderer sprite = null;
		int spriteLeft = 0;
		int spriteRight = 0;
		int spriteTop = 0;
		int spriteBottom = 0;
		if (firstNode.spriteId * -1955460405 != -1) {
			// A highlighted object uses the alternate sprite when its type has one.
			if (objectNode.highlighted && -533130083 * firstNode.altSpriteId != -1) sprite = firstNode.getModelWithAlt(arBase, true, (byte)1);
			else sprite = firstNode.getModelWithAlt(arBase, false, (byte)1);
			if (null != sprite) {
				// Horizontal anchor from modelSet: 0 places the sprite left of screenX, 1 right of
				// it, and 2 centres it with (currentHash() + 1) >> 1 on each side; any other value
				// leaves both edges at 0.
				if (-514213055 * firstNode.modelSet.value == 0) {
					spriteLeft = objectNode.screenX * -520284991 - sprite.currentHash();
					spriteRight = -520284991 * objectNode.screenX;
				} else if (-514213055 * firstNode.modelSet.value == 1) {
					spriteLeft = objectNode.screenX * -520284991;
					spriteRight = -520284991 * objectNode.screenX + sprite.currentHash();
				} else if (-514213055 * firstNode.modelSet.value == 2) {
					spriteLeft = objectNode.screenX * -520284991 - (sprite.currentHash() + 1 >> 1);
					spriteRight = -520284991 * objectNode.screenX + (sprite.currentHash() + 1 >> 1);
				}
				// Vertical anchor from spriteSet: 0 hangs the sprite below screenY, 1 centres it,
				// and 2 places it above.
				if (1482544297 * firstNode.spriteSet.value == 0) {
					spriteTop = objectNode.screenY * 342421181;
					spriteBottom = objectNode.screenY * 342421181 + sprite.getHeight();
				} else if (1482544297 * firstNode.spriteSet.value == 1) {
					spriteTop = 342421181 * objectNode.screenY - (sprite.getHeight() + 1 >> 1);
					spriteBottom = 342421181 * objectNode.screenY + (sprite.getHeight() + 1 >> 1);
				} else if (1482544297 * firstNode.spriteSet.value == 2) {
					spriteTop = objectNode.screenY * 342421181 - sprite.getHeight();
					spriteBottom = objectNode.screenY * 342421181;
				}
				if (spriteLeft < minX) minX = spriteLeft;
				if (spriteRight > maxX) maxX = spriteRight;
				if (spriteTop < minY) minY = spriteTop;
				if (spriteBottom > maxY) maxY = spriteBottom;
			}
		}
		AbstractRenderer overlay = null;
		if (firstNode.overlaySpriteId * -1359213625 != -1) overlay = firstNode.getAnimatedModelSized(arBase, -1175540138);
		int labelHeight = 0;
		int labelWidth = 0;
		int labelX = 0;
		int labelY = 0;
		int labelLeft = 0;
		int labelRight = 0;
		int labelTop = 0;
		int labelBottom = 0;
		if (firstNode.name != null) {
			// The font is chosen by brightness. Measuring needs CameraController3.cameraState,
			// which selectTileSet sets; without it no label is sized or drawn.
			IndexedSpriteWriter.selectFont(firstNode.brightness * -725355823, -1253669277);
			if (CameraController3.cameraState != null) {
				labelHeight = PathBlockChecker.timerHandle.getTextHeight(firstNode.name, -1657372973 * MarkupTags.count, 0, null, -638649717);
				labelWidth = PathBlockChecker.timerHandle.getTextWidth(firstNode.name, MarkupTags.count * -1657372973, null, -382817090);
				// The label is centred on screenX, shifted by labelOffsetX scaled from clip to
				// screen units, and raised by the scaled labelOffsetY. With a sprite it also sits
				// above the sprite's middle: sprite height 20 and label height 12 raise it by 10 +
				// 12 = 22.
				labelX = ((objectNode.screenX * -520284991 - labelWidth / 2) + ((1996764915 * firstNode.labelOffsetX) * (screenRight - screenLeft) / (clipRight - clipLeft)));
				labelY = ((objectNode.screenY * 342421181) - ((1111556697 * firstNode.labelOffsetY) * (screenBottom - screenTop) / (clipBottom - clipTop)));
				if (null == sprite) labelY -= labelHeight / 2;
				else labelY -= (sprite.getHeight() >> 1) + labelHeight;
				// Label bounds include offsetX and offsetY; the sprite bounds above do not.
				labelLeft = offsetX + labelX;
				if (labelLeft < minX) minX = labelLeft;
				labelRight = offsetX + (labelWidth + labelX);
				if (labelRight > maxX) maxX = labelRight;
				labelTop = offsetY + labelY;
				if (labelTop < minY) minY = labelTop;
				labelBottom = offsetY + (labelHeight + labelY);
				if (labelBottom > maxY) maxY = labelBottom;
			}
		}
		// Overlap test against the screen rectangle; only an object that passes is drawn and
		// recorded.
		if (maxX >= screenLeft && minX <= screenRight && maxY >= screenTop && minY <= screenBottom) {
			drawOutlineF(arBase, objectNode, firstNode);
			if (null != sprite) {
				int haloOffsetX = 0;
				int circleOffsetX = 0;
				int spriteOffsetX = 0;
				int haloOffsetY = 0;
				int circleOffsetY = 0;
				int spriteOffsetY = 0;
				// Offsets follow the sprite's anchors: haloOffset aligns the square fills,
				// circleOffset aligns the drawBoxFast rings, and spriteOffset places the sprite
				// itself.
				if (-514213055 * firstNode.modelSet.value == 0) {
					haloOffsetX = sprite.getClipX();
					circleOffsetX = (sprite.getClipX() + 1) / 2;
					spriteOffsetX = sprite.currentHash();
				} else if (-514213055 * firstNode.modelSet.value == 1) circleOffsetX = -(sprite.getClipX() + 1) / 2;
				else if (-514213055 * firstNode.modelSet.value == 2) {
					haloOffsetX = sprite.getClipX() / 2;
					spriteOffsetX = sprite.currentHash() >> 1;
				}
				if (1482544297 * firstNode.spriteSet.value == 0) circleOffsetY = -(sprite.getClipX() + 1) / 2;
				else if (1482544297 * firstNode.spriteSet.value == 1) {
					haloOffsetY = sprite.getClipX() / 2;
					spriteOffsetY = sprite.getHeight() >> 1;
				} else if (1482544297 * firstNode.spriteSet.value == 2) {
					haloOffsetY = sprite.getClipX();
					circleOffsetY = (sprite.getClipX() + 1) / 2;
					spriteOffsetY = sprite.getHeight();
				}
				// The highlight entry is looked up by object typeId first, then by the type's
				// rotationOffset; a type with an overlay sprite gets the overlay instead of the
				// halo.
				ScriptOps8 marker = (ScriptOps8)markerPositionTimes.get(-423180189 * objectNode.typeId);
				if (marker == null) marker = (ScriptOps8)markerTypeTimes.get(1983337063 * firstNode.rotationOffset);
				if (marker != null && -1359213625 * firstNode.overlaySpriteId == -1) {
					int alpha;
					// Alpha comes from marker.index compared with defaultDuration, using one
					// formula past the midpoint and another before it, and goes into the top byte
					// above the colour 0xffff00.
					if (marker.index * -1706641585 > 1080690419 * defaultDuration / 2) alpha = (defaultDuration * 698149901 - -1401907279 * marker.index) / (1080690419 * defaultDuration);
					else alpha = -1401907279 * marker.index / (1080690419 * defaultDuration);
					int color = alpha << 24 | 0xffff00;
					// GraphicsContext renderers get five nested filled squares, from the sprite's
					// size up to size + 14 in steps of 4. Other renderers get five drawBoxFast
					// calls, from half the sprite's size up to that + 7. The halo is drawn before
					// the sprite, so the sprite covers its middle.
					if (arBase instanceof GraphicsContext) {
						arBase.fillRect(objectNode.screenX * -520284991 - haloOffsetX - 7, 342421181 * objectNode.screenY - haloOffsetY - 7, sprite.getClipX() + 14, sprite.getClipX() + 14, color, 1729327501);
						arBase.fillRect(-520284991 * objectNode.screenX - haloOffsetX - 5, 342421181 * objectNode.screenY - haloOffsetY - 5, sprite.getClipX() + 10, sprite.getClipX() + 10, color, 1206635132);
						arBase.fillRect(-520284991 * objectNode.screenX - haloOffsetX - 3, objectNode.screenY * 342421181 - haloOffsetY - 3, sprite.getClipX() + 6, sprite.getClipX() + 6, color, 1077852500);
						arBase.fillRect(objectNode.screenX * -520284991 - haloOffsetX - 1, 342421181 * objectNode.screenY - haloOffsetY - 1, sprite.getClipX() + 2, sprite.getClipX() + 2, color, 810880752);
						arBase.fillRect(-520284991 * objectNode.screenX - haloOffsetX, objectNode.screenY * 342421181 - haloOffsetY, sprite.getClipX(), sprite.getClipX(), color, 1528431471);
					} else {
						arBase.drawBoxFast(objectNode.screenX * -520284991 - circleOffsetX, 342421181 * objectNode.screenY - circleOffsetY, sprite.getClipX() / 2 + 7, color, -1443823006);
						arBase.drawBoxFast(-520284991 * objectNode.screenX - circleOffsetX, 342421181 * objectNode.screenY - circleOffsetY, sprite.getClipX() / 2 + 5, color, -1666068536);
						arBase.drawBoxFast(objectNode.screenX * -520284991 - circleOffsetX, 342421181 * objectNode.screenY - circleOffsetY, sprite.getClipX() / 2 + 3, color, -2120818280);
						arBase.drawBoxFast(-520284991 * objectNode.screenX - circleOffsetX, objectNode.screenY * 342421181 - circleOffsetY, sprite.getClipX() / 2 + 1, color, -1519949107);
						arBase.drawBoxFast(objectNode.screenX * -520284991 - circleOffsetX, objectNode.screenY * 342421181 - circleOffsetY, sprite.getClipX() / 2, color, -1924673877);
					}
				}
				sprite.drawPixel(objectNode.screenX * -520284991 - spriteOffsetX, objectNode.screenY * 342421181 - spriteOffsetY);
				int overlayOffsetX = 0;
				int overlayOffsetY = 0;
				// The overlay is drawn only for an object that has both a highlight entry and an
				// overlay sprite, offset by its anchor and faded with the same alpha rule.
				if (null != marker && null != overlay) {
					if (-514213055 * firstNode.modelSet.value == 1) overlayOffsetX = overlay.currentHash();
					else if (-514213055 * firstNode.modelSet.value == 2) overlayOffsetX = overlay.currentHash() >> 1;
					if (1482544297 * firstNode.spriteSet.value == 1) overlayOffsetY = (overlay.getHeight() / 2 + sprite.getHeight()) / 2;
					else if (1482544297 * firstNode.spriteSet.value == 2) overlayOffsetY = (overlay.getHeight() + sprite.getHeight()) / 2;
					int overlayAlpha;
					if (marker.index * -1706641585 > 1080690419 * defaultDuration / 2) overlayAlpha = (defaultDuration * 698149901 - -1401907279 * marker.index) / (1080690419 * defaultDuration);
					else overlayAlpha = -1401907279 * marker.index / (1080690419 * defaultDuration);
					overlay.drawLine(-520284991 * objectNode.screenX - overlayOffsetX, 342421181 * objectNode.screenY - overlayOffsetY, 0, overlayAlpha << 24 | 0xffff00, 1);
				}
			}
			if (firstNode.name != null && CameraController3.cameraState != null) {
				SlotCache2.drawLabel(arBase, objectNode, firstNode, labelX, labelY, labelHeight, labelWidth, (byte)44);
			}
			// Records the sprite and label rectangles for every drawn object that has a sprite or
			// a name; the label fields stay 0 when no label was sized. drawVisibleObjects clears
			// this cache at the start of each pass.
			if (-1 != firstNode.spriteId * -1955460405 || firstNode.name != null) {
				RegionBounds region = new RegionBounds(objectNode);
				region.minX = 339173877 * spriteLeft;
				region.maxX = -1096428993 * spriteRight;
				region.minY = -250845125 * spriteTop;
				region.maxY = spriteBottom * 1757274835;
				region.altMinX = -861384949 * labelLeft;
				region.altMaxX = -740206853 * labelRight;
				region.altMinY = 1968472195 * labelTop;
				region.altMaxY = labelBottom * -1365672997;
				LiveStreamInfo.cache.add(region, (byte)-13);
			}
			return false;
		}
		return true;
	}

	/**
	 * Runs the same visibility test and drawing as drawMapObject. It returns true only when the
	 * combined footprint, sprite and label bounds miss the screen, and false both after drawing
	 * and when the object is skipped for an unwalkable tile or a null variant.
	 */
	static boolean drawMapObjectAlt(AbstractRenderer2 arBase, NodeEntry objectNode, WidgetNode firstNode, int offsetX, int offsetY)  {
		if (sameAreaFlag && !client.unrestricted && !isTileWalkable(objectNode.tileX * -1584926859, -1021710973 * objectNode.tileY)) return false;
		if (firstNode.modelIdMap != null) {
			firstNode = firstNode.resolveVariant(textureCache, fontCache, -1176933981);
			if (firstNode == null) return false;
		}
		int minX = Integer.MAX_VALUE;
		int maxX = Integer.MIN_VALUE;
		int minY = Integer.MAX_VALUE;
		int maxY = Integer.MIN_VALUE;
		if (null != firstNode.footprint) {
			minX = (screenLeft + ((screenRight - screenLeft) * (-1584926859 * objectNode.tileX + 1019664807 * firstNode.minX - clipLeft) / (clipRight - clipLeft)));
			maxX = screenLeft +((screenRight - screenLeft) * (-1584926859 * objectNode.tileX + (firstNode.maxX * -700590339) - clipLeft) / (clipRight - clipLeft));
			maxY = (screenBottom - ((objectNode.tileY * -1021710973 + firstNode.minY * -1804612711 - clipTop) * (screenBottom - screenTop) / (clipBottom - clipTop)));
			minY = (screenBottom - ((screenBottom - screenTop) * (objectNode.tileY * -1021710973 + firstNode.maxY * 1337301729 - clipTop) / (clipBottom - clipTop)));
		}
		AbstractRenderer sprite = null;
		int spriteLeft = 0;
		int spriteRight = 0;
		int spriteTop = 0;
		int spriteBottom = 0;
		if (firstNode.spriteId * -1955460405 != -1) {
			if (objectNode.highlighted && -533130083 * firstNode.altSpriteId != -1) sprite = firstNode.getModelWithAlt(arBase, true, (byte)1);
			else sprite = firstNode.getModelWithAlt(arBase, false, (byte)1);
			if (null != sprite) {
				if (-514213055 * firstNode.modelSet.value == 0) {
					spriteLeft = objectNode.screenX * -520284991 - sprite.currentHash();
					spriteRight = -520284991 * objectNode.screenX;
				} else if (-514213055 * firstNode.modelSet.value == 1) {
					spriteLeft = objectNode.screenX * -520284991;
					spriteRight = -520284991 * objectNode.screenX + sprite.currentHash();
				} else if (-514213055 * firstNode.modelSet.value == 2) {
					spriteLeft = objectNode.screenX * -520284991 - (sprite.currentHash() + 1 >> 1);
					spriteRight = -520284991 * objectNode.screenX + (sprite.currentHash() + 1 >> 1);
				}
				if (1482544297 * firstNode.spriteSet.value == 0) {
					spriteTop = objectNode.screenY * 342421181;
					spriteBottom = objectNode.screenY * 342421181 + sprite.getHeight();
				} else if (1482544297 * firstNode.spriteSet.value == 1) {
					spriteTop = 342421181 * objectNode.screenY - (sprite.getHeight() + 1 >> 1);
					spriteBottom = 342421181 * objectNode.screenY + (sprite.getHeight() + 1 >> 1);
				} else if (1482544297 * firstNode.spriteSet.value == 2) {
					spriteTop = objectNode.screenY * 342421181 - sprite.getHeight();
					spriteBottom = objectNode.screenY * 342421181;
				}
				if (spriteLeft < minX) minX = spriteLeft;
				if (spriteRight > maxX) maxX = spriteRight;
				if (spriteTop < minY) minY = spriteTop;
				if (spriteBottom > maxY) maxY = spriteBottom;
			}
		}
		AbstractRenderer overlay = null;
		if (firstNode.overlaySpriteId * -1359213625 != -1) overlay = firstNode.getAnimatedModelSized(arBase, -1175540138);
		int labelHeight = 0;
		int labelWidth = 0;
		int labelX = 0;
		int labelY = 0;
		int labelLeft = 0;
		int labelRight = 0;
		int labelTop = 0;
		int labelBottom = 0;
		if (firstNode.name != null) {
			IndexedSpriteWriter.selectFont(firstNode.brightness * -725355823, 1423872044);
			if (CameraController3.cameraState != null) {
				labelHeight = PathBlockChecker.timerHandle.getTextHeight(firstNode.name, -1657372973 * MarkupTags.count, 0, null, -1462482267);
				labelWidth = PathBlockChecker.timerHandle.getTextWidth(firstNode.name, MarkupTags.count * -1657372973, null, -382817090);
				labelX = ((objectNode.screenX * -520284991 - labelWidth / 2) + ((1996764915 * firstNode.labelOffsetX) * (screenRight - screenLeft) / (clipRight - clipLeft)));
				labelY = ((objectNode.screenY * 342421181) - ((1111556697 * firstNode.labelOffsetY) * (screenBottom - screenTop) / (clipBottom - clipTop)));
				if (null == sprite) labelY -= labelHeight / 2;
				else labelY -= (sprite.getHeight() >> 1) + labelHeight;
				labelLeft = offsetX + labelX;
				if (labelLeft < minX) minX = labelLeft;
				labelRight = offsetX + (labelWidth + labelX);
				if (labelRight > maxX) maxX = labelRight;
				labelTop = offsetY + labelY;
				if (labelTop < minY) minY = labelTop;
				labelBottom = offsetY + (labelHeight + labelY);
				if (labelBottom > maxY) maxY = labelBottom;
			}
		}
		// Objects that pass are drawn in order: outline, halo, sprite, overlay, label. Each drawn
		// object also adds a RegionBounds entry.
		if (maxX >= screenLeft && minX <= screenRight && maxY >= screenTop && minY <= screenBottom) {
			drawOutlineF(arBase, objectNode, firstNode);
			if (null != sprite) {
				int haloOffsetX = 0;
				int circleOffsetX = 0;
				int spriteOffsetX = 0;
				int haloOffsetY = 0;
				int circleOffsetY = 0;
				int spriteOffsetY = 0;
				if (-514213055 * firstNode.modelSet.value == 0) {
					haloOffsetX = sprite.getClipX();
					circleOffsetX = (sprite.getClipX() + 1) / 2;
					spriteOffsetX = sprite.currentHash();
				} else if (-514213055 * firstNode.modelSet.value == 1) circleOffsetX = -(sprite.getClipX() + 1) / 2;
				else if (-514213055 * firstNode.modelSet.value == 2) {
					haloOffsetX = sprite.getClipX() / 2;
					spriteOffsetX = sprite.currentHash() >> 1;
				}
				if (1482544297 * firstNode.spriteSet.value == 0) circleOffsetY = -(sprite.getClipX() + 1) / 2;
				else if (1482544297 * firstNode.spriteSet.value == 1) {
					haloOffsetY = sprite.getClipX() / 2;
					spriteOffsetY = sprite.getHeight() >> 1;
				} else if (1482544297 * firstNode.spriteSet.value == 2) {
					haloOffsetY = sprite.getClipX();
					circleOffsetY = (sprite.getClipX() + 1) / 2;
					spriteOffsetY = sprite.getHeight();
				}
				// Markers keyed by typeId take precedence over those keyed by rotationOffset, as
				// in drawMapObject.
				ScriptOps8 marker = (ScriptOps8)markerPositionTimes.get(-423180189 * objectNode.typeId);
				if (marker == null) marker = (ScriptOps8)markerTypeTimes.get(1983337063 * firstNode.rotationOffset);
				if (marker != null && -1359213625 * firstNode.overlaySpriteId == -1) {
					int alpha;
					if (marker.index * -1706641585 > 1080690419 * defaultDuration / 2) alpha = (defaultDuration * 698149901 - -1401907279 * marker.index) / (1080690419 * defaultDuration);
					else alpha = -1401907279 * marker.index / (1080690419 * defaultDuration);
					int color = alpha << 24 | 0xffff00;
					if (arBase instanceof GraphicsContext) {
						arBase.fillRect(objectNode.screenX * -520284991 - haloOffsetX - 7, 342421181 * objectNode.screenY - haloOffsetY - 7, sprite.getClipX() + 14, sprite.getClipX() + 14, color, 1351257563);
						arBase.fillRect(-520284991 * objectNode.screenX - haloOffsetX - 5, 342421181 * objectNode.screenY - haloOffsetY - 5, sprite.getClipX() + 10, sprite.getClipX() + 10, color, 1337678074);
						arBase.fillRect(-520284991 * objectNode.screenX - haloOffsetX - 3, objectNode.screenY * 342421181 - haloOffsetY - 3, sprite.getClipX() + 6, sprite.getClipX() + 6, color, 723242014);
						arBase.fillRect(objectNode.screenX * -520284991 - haloOffsetX - 1, 342421181 * objectNode.screenY - haloOffsetY - 1, sprite.getClipX() + 2, sprite.getClipX() + 2, color, 1967421379);
						arBase.fillRect(-520284991 * objectNode.screenX - haloOffsetX, objectNode.screenY * 342421181 - haloOffsetY, sprite.getClipX(), sprite.getClipX(), color, 1149908691);
					} else {
						arBase.drawBoxFast(objectNode.screenX * -520284991 - circleOffsetX, 342421181 * objectNode.screenY - circleOffsetY, sprite.getClipX() / 2 + 7, color, -1531454358);
						arBase.drawBoxFast(-520284991 * objectNode.screenX - circleOffsetX, 342421181 * objectNode.screenY - circleOffsetY, sprite.getClipX() / 2 + 5, color, -1950785378);
						arBase.drawBoxFast(objectNode.screenX * -520284991 - circleOffsetX, 342421181 * objectNode.screenY - circleOffsetY, sprite.getClipX() / 2 + 3, color, -1607787879);
						arBase.drawBoxFast(-520284991 * objectNode.screenX - circleOffsetX, objectNode.screenY * 342421181 - circleOffsetY, sprite.getClipX() / 2 + 1, color, -2054887018);
						arBase.drawBoxFast(objectNode.screenX * -520284991 - circleOffsetX, objectNode.screenY * 342421181 - circleOffsetY, sprite.getClipX() / 2, color, -1722912820);
					}
				}
				sprite.drawPixel(objectNode.screenX * -520284991 - spriteOffsetX, objectNode.screenY * 342421181 - spriteOffsetY);
				int overlayOffsetX = 0;
				int overlayOffsetY = 0;
				if (null != marker && null != overlay) {
					if (-514213055 * firstNode.modelSet.value == 1) overlayOffsetX = overlay.currentHash();
					else if (-514213055 * firstNode.modelSet.value == 2) overlayOffsetX = overlay.currentHash() >> 1;
					if (1482544297 * firstNode.spriteSet.value == 1) overlayOffsetY = (overlay.getHeight() / 2 + sprite.getHeight()) / 2;
					else if (1482544297 * firstNode.spriteSet.value == 2) overlayOffsetY = (overlay.getHeight() + sprite.getHeight()) / 2;
					int overlayAlpha;
					if (marker.index * -1706641585 > 1080690419 * defaultDuration / 2) overlayAlpha = (defaultDuration * 698149901 - -1401907279 * marker.index) / (1080690419 * defaultDuration);
					else overlayAlpha = -1401907279 * marker.index / (1080690419 * defaultDuration);
					overlay.drawLine(-520284991 * objectNode.screenX - overlayOffsetX, 342421181 * objectNode.screenY - overlayOffsetY, 0, overlayAlpha << 24 | 0xffff00, 1);
				}
			}
			if (firstNode.name != null && CameraController3.cameraState != null) {
				SlotCache2.drawLabel(arBase, objectNode, firstNode, labelX, labelY, labelHeight, labelWidth, (byte)36);
			}
			if (-1 != firstNode.spriteId * -1955460405 || firstNode.name != null) {
				RegionBounds region = new RegionBounds(objectNode);
				region.minX = 339173877 * spriteLeft;
				region.maxX = -1096428993 * spriteRight;
				region.minY = -250845125 * spriteTop;
				region.maxY = spriteBottom * 1757274835;
				region.altMinX = -861384949 * labelLeft;
				region.altMaxX = -740206853 * labelRight;
				region.altMinY = 1968472195 * labelTop;
				region.altMaxY = labelBottom * -1365672997;
				LiveStreamInfo.cache.add(region, (byte)-44);
			}
			return false;
		}
		return true;
	}

	/**
	 * Picks the font pair for a size (0 to 2) and the current zoomFactor. Zoom 2, 3, 4 and 6 pick
	 * slots 0 to 3, and anything from 8 up picks slot 4, so 8 and 16 share fonts. An unknown size,
	 * or a zoom such as 5, returns and leaves the previous selection in place.
	 */
	static void selectTileSet(int size)  {
		int sizeIndex;
		if (size == 0) sizeIndex = 0;
		else if (size == 1) sizeIndex = 1;
		else if (size == 2) sizeIndex = 2;
		else return;
		int zoomIndex;
		if (zoomFactor == 2.0) zoomIndex = 0;
		else if (3.0 == zoomFactor) zoomIndex = 1;
		else if (zoomFactor == 4.0) zoomIndex = 2;
		else if (zoomFactor == 6.0) zoomIndex = 3;
		else if (zoomFactor >= 8.0) zoomIndex = 4;
		else return;
		// The chosen slot can still be null before the font stage has filled it; drawMapObject
		// checks cameraState before measuring.
		CameraController3.cameraState = tileSprites[sizeIndex][zoomIndex];
		PathBlockChecker.timerHandle = tileModels[sizeIndex][zoomIndex];
	}

	/**
	 * Follows the same size and zoom rules as selectTileSet; the selection stays in
	 * CameraController3.cameraState and PathBlockChecker.timerHandle until the next call.
	 */
	static void selectTileSetB(int size)  {
		int sizeIndex;
		if (size == 0) sizeIndex = 0;
		else if (size == 1) sizeIndex = 1;
		else if (size == 2) sizeIndex = 2;
		else return;
		int zoomIndex;
		if (zoomFactor == 2.0) zoomIndex = 0;
		else if (3.0 == zoomFactor) zoomIndex = 1;
		else if (zoomFactor == 4.0) zoomIndex = 2;
		else if (zoomFactor == 6.0) zoomIndex = 3;
		else if (zoomFactor >= 8.0) zoomIndex = 4;
		else return;
		CameraController3.cameraState = tileSprites[sizeIndex][zoomIndex];
		PathBlockChecker.timerHandle = tileModels[sizeIndex][zoomIndex];
	}

	/**
	 * Follows the same size and zoom rules; a size outside 0 to 2 returns before the zoom is
	 * examined.
	 */
	static void selectTileSetC(int size)  {
		int sizeIndex;
		if (size == 0) sizeIndex = 0;
		else if (size == 1) sizeIndex = 1;
		else if (size == 2) sizeIndex = 2;
		else return;
		int zoomIndex;
		if (zoomFactor == 2.0) zoomIndex = 0;
		else if (3.0 == zoomFactor) zoomIndex = 1;
		else if (zoomFactor == 4.0) zoomIndex = 2;
		else if (zoomFactor == 6.0) zoomIndex = 3;
		else if (zoomFactor >= 8.0) zoomIndex = 4;
		else return;
		CameraController3.cameraState = tileSprites[sizeIndex][zoomIndex];
		PathBlockChecker.timerHandle = tileModels[sizeIndex][zoomIndex];
	}

	/**
	 * Turns a point in a letterboxed map view into a camera position: the map's shape is fitted
	 * into width by height, the point is made relative to the centred picture, then scaled to map
	 * units with y flipped.
	 */
	static void fitCameraToBounds(int x, int y, int width, int height)  {
		float ratio = (float)mapWidth / (float)mapHeight;
		int viewWidth = width;
		int viewHeight = height;
		// Example: mapWidth 256 and mapHeight 512 give ratio 0.5, so a 200 by 200 box shows the
		// map 200 wide and 100 tall, centred 50 pixels down.
		if (ratio < 1.0F) {
			viewHeight = (int)(ratio * (float)width);
		} else {
			viewWidth = (int)((float)height / ratio);
		}
		int localX = x - (width - viewWidth) / 2;
		int localY = y - (height - viewHeight) / 2;
		// Continuing the example, x 100 gives 512 * 100 / 200 = 256, and y 100 gives localY 50, so
		// 256 - 50 * 256 / 100 = 128. A point outside the picture yields a position outside the
		// map, which this method does not clamp, and a view size of 0 makes these integer
		// divisions throw ArithmeticException.
		NewsLoader.loadCounter = mapHeight * localX / viewWidth * 895924935;
		KeyKind.count = (mapWidth - localY * mapWidth / viewHeight) * 1032920985;
		pendingCameraX = -2113315273;
		pendingCameraY = 1878517613;
		AnimationHandle.invalidate(790896979);
	}

	/**
	 * Follows the same size and zoom rules as selectTileSet; any zoom from 8 upward shares slot 4.
	 */
	static void selectTileSetD(int size)  {
		int sizeIndex;
		if (size == 0) sizeIndex = 0;
		else if (size == 1) sizeIndex = 1;
		else if (size == 2) sizeIndex = 2;
		else return;
		int zoomIndex;
		if (zoomFactor == 2.0) zoomIndex = 0;
		else if (3.0 == zoomFactor) zoomIndex = 1;
		else if (zoomFactor == 4.0) zoomIndex = 2;
		else if (zoomFactor == 6.0) zoomIndex = 3;
		else if (zoomFactor >= 8.0) zoomIndex = 4;
		else return;
		CameraController3.cameraState = tileSprites[sizeIndex][zoomIndex];
		PathBlockChecker.timerHandle = tileModels[sizeIndex][zoomIndex];
	}

	/**
	 * Follows the same size and zoom rules; an unmatched zoom returns without changing either
	 * selected field.
	 */
	static void selectTileSetE(int size)  {
		int sizeIndex;
		if (size == 0) sizeIndex = 0;
		else if (size == 1) sizeIndex = 1;
		else if (size == 2) sizeIndex = 2;
		else return;
		int zoomIndex;
		if (zoomFactor == 2.0) zoomIndex = 0;
		else if (3.0 == zoomFactor) zoomIndex = 1;
		else if (zoomFactor == 4.0) zoomIndex = 2;
		else if (zoomFactor == 6.0) zoomIndex = 3;
		else if (zoomFactor >= 8.0) zoomIndex = 4;
		else return;
		CameraController3.cameraState = tileSprites[sizeIndex][zoomIndex];
		PathBlockChecker.timerHandle = tileModels[sizeIndex][zoomIndex];
	}

	/**
	 * Draws a label box: the background fill and the border span each appear only when their
	 * colour reads non-zero. The text uses highlightColor for a highlighted object when one is
	 * set, and is made opaque by OR with 0xff000000. CameraController3.cameraState must be set, or
	 * the final call throws NullPointerException.
	 */
	static void drawObjectLabel(AbstractRenderer2 arBase, NodeEntry objectNode, WidgetNode firstNode, int x, int y, int textHeight, int textWidth)  {
		int boxX = x - 5;
		int boxY = y + 2;
		// The box starts 5 pixels left of the text and is 10 wider; its height simplifies to
		// textHeight - 1, so 11 for 12-pixel text.
		if (firstNode.backgroundColor * 1230458691 != 0) arBase.fillRect(boxX, boxY, textWidth + 10, y + textHeight - boxY + 1, 1230458691 * firstNode.backgroundColor, 1186663643);
		if (firstNode.borderColor * -1453607165 != 0) arBase.fillSpan(boxX, boxY, textWidth + 10, textHeight + y - boxY + 1, -1453607165 * firstNode.borderColor, (byte)-33);
		int color = firstNode.textColor * -181210207;
		if (objectNode.highlighted && 284892727 * firstNode.highlightColor != -1) color = firstNode.highlightColor * 284892727;
		CameraController3.cameraState.drawTextBox(firstNode.name, x, y, textWidth, textHeight, 0xff000000 | color, AnimationRegistry.shadowColor * -1998710903, 1, 0, 0, null, null, null, 0, 0, (byte)2);
	}

	/**
	 * Sets the camera's Y position directly and restores pendingCameraY; pendingCameraX keeps its
	 * value.
	 */
	static void setCameraY(int y)  {
		KeyKind.count = 1032920985 * y;
		pendingCameraY = 1878517613;
		pendingCameraY = 1878517613;
		AnimationHandle.invalidate(1087185455);
	}

	/**
	 * Draws the whole-map overview. It fills the box black, then, once the stage reaches 100,
	 * draws the cached overview picture letterboxed in the box, a frame marking the main view's
	 * area, and a 4 by 4 square for each highlighted object.
	 */
	static final void drawMinimap(AbstractRenderer2 renderer, int x, int y, int width, int height)  {
		renderer.drawLine(x, y, x + width, y + height);
		renderer.fillRect(x, y, width, height, -16777216, 99448671);
		if (1274296685 * mapState < 100) {
			return;
		}
		float ratio = (float)mapWidth / (float)mapHeight;
		int viewWidth = width;
		int viewHeight = height;
		if (ratio < 1.0F) viewHeight = (int)((float)width * ratio);
		else viewWidth = (int)((float)height / ratio);
		int viewX = x + (width - viewWidth) / 2;
		int viewY = y + (height - viewHeight) / 2;
		// The overview picture is rendered through overviewCache with the whole map as clip (y
		// flipped by passing mapWidth + cameraY as the top edge) and then captured. It is rebuilt
		// only when missing or when the box size changes; resetMapSession clears it for the next
		// load.
		if (null == SpriteButton.overviewImage || SpriteButton.overviewImage.getClipX() != viewWidth || SpriteButton.overviewImage.getClipY() != viewHeight) {
			tileCache = overviewCache;
			setClipBounds(cameraX, mapWidth + cameraY, mapHeight + cameraX, cameraY, viewX, viewY, viewX + viewWidth, viewY + viewHeight);
			drawMapFrame(renderer, false, false, client.unrestricted, true);
			renderer.endBatchFast();
			SpriteButton.overviewImage = renderer.captureRegion(viewX, viewY, viewWidth, viewHeight, true);
		}
		SpriteButton.overviewImage.drawPixel(viewX, viewY);
		// The frame scales the origin and size that drawMinimapFrame stored last from map units to
		// overview pixels. With y flipped, the frame's top is the view's bottom minus its scaled
		// origin and height.
		int frameWidth = 468790577 * Display.visibleWidth * viewWidth / mapHeight;
		int frameHeight = SpriteProviderOps.cachedCount * -1576119165 * viewHeight / mapWidth;
		int frameX = viewWidth * (-309287649 * RenderSource.counter) / mapHeight + viewX;
		int frameY = viewY + viewHeight - (-1852603775 * IndexCache2.instanceCount) * viewHeight / mapWidth - frameHeight;
		int frameColor = -1996554240;
		// The frame colour changes when client.viewMode is ViewMode.ACTIVE.
		if (ViewMode.ACTIVE == client.viewMode) frameColor = -1996488705;
		renderer.drawLineStrip(frameX, frameY, frameWidth, frameHeight, frameColor, 1);
		renderer.drawSpan(frameX, frameY, frameWidth, frameHeight, frameColor, 0);
		NodeEntry objectNode = (NodeEntry)spriteQueue.first(647671430);
		while (objectNode != null) {
			WidgetNode firstNode = (WidgetNode)minimapSprites.get(objectNode.typeId * -423180189, (byte)127);
			if (VisibilityFilter.isDisplayable(firstNode, (short)4776)) {
				ScriptOps8 marker = (ScriptOps8)markerPositionTimes.get(objectNode.typeId * -423180189);
				if (marker == null) marker = (ScriptOps8)markerTypeTimes.get(firstNode.rotationOffset * 1983337063);
				if (marker != null) {
					int alpha;
					if (-1706641585 * marker.index > defaultDuration * 1080690419 / 2) alpha = (defaultDuration * 698149901 - marker.index * -1401907279) / (1080690419 * defaultDuration);
					else alpha = -1401907279 * marker.index / (defaultDuration * 1080690419);
					int color = alpha << 24 | 0xffff00;
					// Each square is centred on the object's tile, 2 pixels in each direction,
					// with y flipped as in the overview.
					renderer.fillRect(viewX + -1584926859 * objectNode.tileX * viewWidth / mapHeight - 2, viewY + (mapWidth - -1021710973 * objectNode.tileY) * viewHeight / mapWidth - 2, 4, 4, color, 1400229153);
				}
			}
			objectNode = (NodeEntry)spriteQueue.next(838857699);
		}
		overviewCache.prune(5, 57237023);
	}

	/**
	 * Maps commands 1008 to 1012 onto ActionSource FIRST to FIFTH and passes x and y through; any
	 * other command is ignored.
	 */
	static void dispatchKeyCommand(int command, int x, int y)  {
		if (command == 1008) Display.handleCommand(ActionSource.FIRST, x, y, (byte)84);
		else if (1009 == command) Display.handleCommand(ActionSource.SECOND, x, y, (byte)23);
		else if (command == 1010) Display.handleCommand(ActionSource.THIRD, x, y, (byte)10);
		else if (command == 1011) Display.handleCommand(ActionSource.FOURTH, x, y, (byte)-13);
		else if (command == 1012) Display.handleCommand(ActionSource.FIFTH, x, y, (byte)2);
	}

	/**
	 * Unloads as resetWithEvict does: the area id is captured first, the fonts and area are
	 * cleared, and Options.setRegion is told of the id only when an area was loaded.
	 */
	static void resetSessionDataAlt()  {
		int areaId = -1;
		if (null != currentArea) areaId = -1442856337 * currentArea.id;
		AppletHelper.dispose(2104805398);
		for (int sizeIndex = 0; sizeIndex < 3; sizeIndex++) {
		    for (int zoomIndex = 0; zoomIndex < 5; zoomIndex++) {
		        tileSprites[sizeIndex][zoomIndex] = null;
		        tileModels[sizeIndex][zoomIndex] = null;
		    }
		}
		currentArea = null;
		if (-1 != areaId) Options.setRegion(areaId, -1, -1, false, 1494908358);
	}

	/**
	 * Uses the same command mapping as dispatchKeyCommand, 1008 to 1012 onto FIRST to FIFTH, and
	 * ignores everything else.
	 */
	static void dispatchKeyCommandAlt(int command, int x, int y)  {
		if (command == 1008) Display.handleCommand(ActionSource.FIRST, x, y, (byte)51);
		else if (1009 == command) Display.handleCommand(ActionSource.SECOND, x, y, (byte)77);
		else if (command == 1010) Display.handleCommand(ActionSource.THIRD, x, y, (byte)-6);
		else if (command == 1011) Display.handleCommand(ActionSource.FOURTH, x, y, (byte)5);
		else if (command == 1012) Display.handleCommand(ActionSource.FIFTH, x, y, (byte)-22);
	}

	/**
	 * Applies the same eligibility rules as isEligibleForDisplay; a null type, or a variant that
	 * resolves to null, gives false.
	 */
	static boolean isEligibleForDisplayB(WidgetNode firstNode)  {
		if (firstNode == null) return false;
		if (null != firstNode.modelIdMap) {
			firstNode = firstNode.resolveVariant(textureCache, fontCache, -201181859);
			if (null == firstNode) return false;
		}
		if (!firstNode.clipsMovement) return false;
		if (!firstNode.isEnabled(textureCache, fontCache, (byte)66)) return false;
		if (visibleObjectCache.getNodeByKey(firstNode.id * -377792219) != null) return false;
		if (hiddenObjectCache.getNodeByKey(firstNode.rotationOffset * 1983337063) != null) return false;
		if (firstNode.name != null) {
			if (0 == -725355823 * firstNode.brightness && hideTypeZero) return false;
			if (1 == firstNode.brightness * -725355823 && hideTypeOne) return false;
			if (2 == -725355823 * firstNode.brightness && hideTypeTwo) return false;
		}
		return true;
	}

	/**
	 * Calls OverlayManager.refresh with true, as hideOverlay does.
	 */
	public static void hideOverlayAlt()  {
		OverlayManager.refresh(true, (byte)3);
	}

	/**
	 * Empties both highlight maps, as clearMarkerMaps does.
	 */
	public static void resetMarkerMapsAlt()  {
		markerPositionTimes.clear();
		markerTypeTimes.clear();
	}

	/**
	 * Draws more than a bar: below stage 100 it shows the loading bar, and once loaded it renders
	 * the full zoomed view with debug text and stores the viewport values for drawMinimap.
	 */
	static void drawLoadingBar(AbstractRenderer2 renderer, int x, int y, int width, int height)  {
		renderer.drawLine(x, y, x + width, y + height);
		if (mapState * 1274296685 < 100) {
			int textGap = 20;
			int centerX = x + width / 2;
			int barY = y + height / 2 - 18 - textGap;
			renderer.drawLineStrip(x, y, width, height, -16777216, 0);
			renderer.drawSpan(centerX - 152, barY, 304, 34, client.loadingFrameColors[1351044201 * client.colorScheme].getRGB(), 0);
			renderer.drawLineStrip(centerX - 150, 2 + barY, mapState * -472077241, 30, client.loadingBarColors[client.colorScheme * 1351044201].getRGB(), 0);
			ModelLoader2.mapRegion.drawCentered(TextCatalog.active.get(Constants.loadingLabel, 1267100084), centerX, barY + textGap, client.loadingTextColors[client.colorScheme * 1351044201].getRGB(), -1, 1307135599);
		} else {
			int left = NewsLoader.loadCounter * -2041190665 - (int)((float)width / zoomLevel);
			int top = (int)((float)height / zoomLevel) + 1537852585 * KeyKind.count;
			int right = NewsLoader.loadCounter * -2041190665 + (int)((float)width / zoomLevel);
			int bottom = KeyKind.count * 1537852585 - (int)((float)height / zoomLevel);
			RenderSource.counter = ((NewsLoader.loadCounter) * -2041190665 - (int)((float)width / zoomLevel)) * -1446996257;
			IndexCache2.instanceCount = -263012991 * ((KeyKind.count) * 1537852585 - (int)((float)height / zoomLevel));
			Display.visibleWidth = (int)((float)(width * 2) / zoomLevel) * 662244305;
			SpriteProviderOps.cachedCount = -227829205 * (int)((float)(2 * height) / zoomLevel);
			tileCache = mainViewCache;
			setClipBounds(left + cameraX, top + cameraY, right + cameraX, bottom + cameraY, x, y, x + width, y + height + 1);
			drawMapFrame(renderer, !flagA, !flagB, client.unrestricted, false);
			MessageHandler.processVisibleEntries(renderer, getDrawArea(renderer), 0, 0, 1805616143);
			if (client.showDebug) {
				int textX = x + width - 5;
				int textY = y + height - 8;
				StaticOps.resourceCache.drawRight(("Fps: " + 40294755 * NetworkState.fps + " (" + 388262669 * NetworkState.frameMillis + " ms)"), textX, textY, 16776960, -1, 2130591259);
				textY -= 15;
				Runtime runtime = Runtime.getRuntime();
				int usedKb = (int)((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
				int memoryColor = 16776960;
				if (usedKb > 65536) memoryColor = 16711680;
				StaticOps.resourceCache.drawRight("Mem:" + usedKb + "k", textX, textY, memoryColor, -1, 1782875665);
				textY -= 15;
			}
			mainViewCache.prune(5, 1277148092);
		}
	}

	/**
	 * Null when no area is loaded or after any of the unload methods has run.
	 */
	public static TrackGroup getCurrentArea()  {
		return currentArea;
	}

	/**
	 * Chooses the area at the player's position, falling back to the default area id, and switches
	 * to it when it differs from SpawnParams.decoder or when reload is true. SpawnParams.decoder
	 * is updated before trySetArea, so an area that fails to set is not retried until the area
	 * changes or reload is passed. A successful switch sets clipEnabled, which makes the map data
	 * stage wait for loadMapData to report done.
	 */
	static void loadCurrentArea(boolean reload)  {
		Position scenePosition = PlayerData.activeNpc.getPosition((short)1335);
		TrackGroup area = findAreaAt(-860475229 * scenePosition.localX, scenePosition.localY * 1516865581);
		if (area == null) area = getArea(-1240556419 * AnimationRegistry.defaultAreaId);
		if (area != SpawnParams.decoder || reload) {
			SpawnParams.decoder = area;
			if (trySetArea(area)) {
				clipEnabled = true;
				AppletHelper.dispose(2108036425);
			}
		}
	}

	/**
	 * Follows the same area choice as loadCurrentArea: the area at the player, else the default;
	 * it switches only on a change or when reload is true.
	 */
	static void loadCurrentAreaAlt(boolean reload)  {
		Position scenePosition = PlayerData.activeNpc.getPosition((short)1335);
		TrackGroup area = findAreaAt(-860475229 * scenePosition.localX, scenePosition.localY * 1516865581);
		if (area == null) area = getArea(-1240556419 * AnimationRegistry.defaultAreaId);
		if (area != SpawnParams.decoder || reload) {
			SpawnParams.decoder = area;
			if (trySetArea(area)) {
				clipEnabled = true;
				AppletHelper.dispose(2015594514);
			}
		}
	}

	/**
	 * Performs the same full unload as clearLoadedTiles, including both exclusion sets and
	 * SpawnParams.decoder.
	 */
	static void resetSessionData()  {
		AppletHelper.dispose(2012803193);
		currentArea = null;
		SpawnParams.decoder = null;
		visibleObjectCache.clearNodes(-878038031);
		hiddenObjectCache.clearNodes(-878038031);
		for (int sizeIndex = 0; sizeIndex < 3; sizeIndex++) {
		    for (int zoomIndex = 0; zoomIndex < 5; zoomIndex++) {
		        tileSprites[sizeIndex][zoomIndex] = null;
		        tileModels[sizeIndex][zoomIndex] = null;
		    }
		}
	}

	/**
	 * Sets the camera's X position, held in NewsLoader.loadCounter, restores both pending camera
	 * fields, then invalidates through AnimationHandle.
	 */
	static void setCameraYC(int x)  {
		NewsLoader.loadCounter = 895924935 * x;
		pendingCameraX = -2113315273;
		pendingCameraY = 1878517613;
		AnimationHandle.invalidate(1919061849);
	}

	/**
	 * Applies the same bounds as clampCamera: X to 0..mapHeight and Y to 0..mapWidth, with any
	 * correction cancelling a pending camera move.
	 */
	static void clampCameraAlt()  {
		if (NewsLoader.loadCounter * -2041190665 < 0) {
			NewsLoader.loadCounter = 0;
			pendingCameraX = -2113315273;
			pendingCameraY = 1878517613;
		}
		if (-2041190665 * NewsLoader.loadCounter > mapHeight) {
			NewsLoader.loadCounter = mapHeight * 895924935;
			pendingCameraX = -2113315273;
			pendingCameraY = 1878517613;
		}
		if (1537852585 * KeyKind.count < 0) {
			KeyKind.count = 0;
			pendingCameraX = -2113315273;
			pendingCameraY = 1878517613;
		}
		if (1537852585 * KeyKind.count > mapWidth) {
			KeyKind.count = 1032920985 * mapWidth;
			pendingCameraX = -2113315273;
			pendingCameraY = 1878517613;
		}
	}

	/**
	 * Sets the camera's Y position and restores pendingCameraY only.
	 */
	static void setCameraYB(int y)  {
		KeyKind.count = 1032920985 * y;
		pendingCameraY = 1878517613;
		pendingCameraY = 1878517613;
		AnimationHandle.invalidate(1094735559);
	}

	/**
	 * Sets the camera's Y position and restores pendingCameraY only, as setCameraY does.
	 */
	static void setCameraYB2(int y)  {
		KeyKind.count = 1032920985 * y;
		pendingCameraY = 1878517613;
		pendingCameraY = 1878517613;
		AnimationHandle.invalidate(1132143110);
	}

	/**
	 * Sets zoomFactor from a percentage using the table applied at load; an unlisted percent
	 * leaves zoomFactor as it was. zoomLevel, which the main view divides by, is not changed here,
	 * and pendingCameraY is restored in every case.
	 */
	public static void setZoomFromPercent(int percent)  {
		if (percent == 25) zoomFactor = 2.0F;
		else if (percent == 37) zoomFactor = 3.0F;
		else if (percent == 50) zoomFactor = 4.0F;
		else if (percent == 75) zoomFactor = 6.0F;
		else if (100 == percent) zoomFactor = 8.0F;
		else if (200 == percent) zoomFactor = 16.0F;
		pendingCameraY = 1878517613;
		pendingCameraY = 1878517613;
	}

	/**
	 * Stores the flag in sceneActive; the A to D variants all write this one field.
	 */
	public static void setSceneActiveD(boolean active)  {
		sceneActive = active;
	}

	/**
	 * Performs the same reset as resetMapSession: stage 0, per-load data dropped, caches shrunk
	 * back to their small sizes.
	 */
	static void resetMapSessionAlt()  {
		LiveStreamInfo.cache = null;
		mapState = 0;
		loadProgress = 0;
		UpdateTask2.hwState = null;
		clearBuffersB();
		spriteQueue.clear(666275325);
		locationList = null;
		mainViewCache.reset(-1164937427);
		overviewCache.reset(-1778110034);
		SpriteButton.overviewImage = null;
		pendingCameraX = -2113315273;
		pendingCameraY = 1878517613;
		if (null != minimapSprites) {
			minimapSprites.clear(2004324194);
			minimapSprites.resize(128, 64, 729117662);
		}
		if (null != spriteTypes) spriteTypes.resize(64, 64, (short)5096);
		if (spriteLoader != null) spriteLoader.setCapacity(256, -1853606348);
		ClientUtil.sharedBuffer.setCapacity(64, 1578585880);
	}

	/**
	 * Construction always fails: the thrown Error is not a RuntimeException, so the catch never
	 * runs and the Error propagates, which means no instance can be created.
	 */
	GameState() throws Throwable  {
		try {
			throw new Error();
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "alh.<init>(" + ')');
		}
	}

	/**
	 * Follows the same letterboxed point-to-camera mapping as fitCameraToBounds, with no clamping
	 * of the result.
	 */
	static void fitCameraToBoundsD(int x, int y, int width, int height)  {
		float ratio = (float)mapWidth / (float)mapHeight;
		int viewWidth = width;
		int viewHeight = height;
		if (ratio < 1.0F) {
			viewHeight = (int)(ratio * (float)width);
		} else {
			viewWidth = (int)((float)height / ratio);
		}
		int localX = x - (width - viewWidth) / 2;
		int localY = y - (height - viewHeight) / 2;
		NewsLoader.loadCounter = mapHeight * localX / viewWidth * 895924935;
		KeyKind.count = (mapWidth - localY * mapWidth / viewHeight) * 1032920985;
		pendingCameraX = -2113315273;
		pendingCameraY = 1878517613;
		AnimationHandle.invalidate(992206756);
	}

	/**
	 * Inverse of setZoomFromPercent: zoomFactor values of exactly 2, 3, 4, 6 and 8 give 25, 37,
	 * 50, 75 and 100. Every other value, 16 included and also an unlisted one such as 5, reports
	 * 200.
	 */
	public static int getZoomPercent()  {
		if (zoomFactor == 2.0) return 25;
		if (zoomFactor == 3.0) return 37;
		if (4.0 == zoomFactor) return 50;
		if (zoomFactor == 6.0) return 75;
		if (zoomFactor == 8.0) return 100;
		return 200;
	}

	/**
	 * Applies the same mapping as getZoomPercent, with 200 for anything not matched exactly.
	 */
	public static int getZoomPercentAlt()  {
		if (zoomFactor == 2.0) return 25;
		if (zoomFactor == 3.0) return 37;
		if (4.0 == zoomFactor) return 50;
		if (zoomFactor == 6.0) return 75;
		if (zoomFactor == 8.0) return 100;
		return 200;
	}

	/**
	 * Follows the same size and zoom rules as selectTileSet, leaving the selection unchanged on
	 * unknown input.
	 */
	static void selectTileSetAlt(int size)  {
		int sizeIndex;
		if (size == 0) sizeIndex = 0;
		else if (size == 1) sizeIndex = 1;
		else if (size == 2) sizeIndex = 2;
		else return;
		int zoomIndex;
		if (zoomFactor == 2.0) zoomIndex = 0;
		else if (3.0 == zoomFactor) zoomIndex = 1;
		else if (zoomFactor == 4.0) zoomIndex = 2;
		else if (zoomFactor == 6.0) zoomIndex = 3;
		else if (zoomFactor >= 8.0) zoomIndex = 4;
		else return;
		CameraController3.cameraState = tileSprites[sizeIndex][zoomIndex];
		PathBlockChecker.timerHandle = tileModels[sizeIndex][zoomIndex];
	}

	/**
	 * Starts or restarts the highlight for an object typeId in markerPositionTimes, which drawing
	 * consults before the rotationOffset map.
	 */
	public static void recordMarkerPosition(int position)  {
		ScriptOps8 info = (ScriptOps8)markerPositionTimes.get(position);
		if (info == null) {
			info = new ScriptOps8();
		}
		info.count = 1602168207 * defaultStartTime;
		info.index = 424922397 * defaultDuration;
		markerPositionTimes.put(position, (Object)info);
	}

	/**
	 * Works like recordMarkerTypeTime: an entry keyed by rotationOffset is created or reset to the
	 * default start and duration.
	 */
	public static void recordMarkerTypeTimeB(int type)  {
		ScriptOps8 entry = (ScriptOps8)markerTypeTimes.get(type);
		if (null == entry) entry = new ScriptOps8();
		entry.count = 1602168207 * defaultStartTime;
		entry.index = defaultDuration * 424922397;
		markerTypeTimes.put(type, (Object)entry);
	}

	/**
	 * Draws the same label box as drawObjectLabel: padding of 5 on each side, height textHeight -
	 * 1, and text made opaque.
	 */
	static void drawObjectLabelB(AbstractRenderer2 arBase, NodeEntry objectNode, WidgetNode firstNode, int x, int y, int textHeight, int textWidth)  {
		int boxX = x - 5;
		int boxY = y + 2;
		if (firstNode.backgroundColor * 1230458691 != 0) arBase.fillRect(boxX, boxY, textWidth + 10, y + textHeight - boxY + 1, 1230458691 * firstNode.backgroundColor, 1959629589);
		if (firstNode.borderColor * -1453607165 != 0) arBase.fillSpan(boxX, boxY, textWidth + 10, textHeight + y - boxY + 1, -1453607165 * firstNode.borderColor, (byte)-58);
		int color = firstNode.textColor * -181210207;
		if (objectNode.highlighted && 284892727 * firstNode.highlightColor != -1) color = firstNode.highlightColor * 284892727;
		CameraController3.cameraState.drawTextBox(firstNode.name, x, y, textWidth, textHeight, 0xff000000 | color, AnimationRegistry.shadowColor * -1998710903, 1, 0, 0, null, null, null, 0, 0, (byte)2);
	}

	/**
	 * A start below 1, such as 0 or -5, restores the default derived from defaultZoomSetting;
	 * otherwise the start is stored through its multiplier. Only entries recorded afterwards use
	 * the new value.
	 */
	public static void setDefaultStart(int start)  {
		if (start < 1) defaultStartTime = defaultZoomSetting * 779209679;
		else defaultStartTime = start * -777149897;
	}

	public static TrackGroup getCurrentAreaAlt()  {
		return currentArea;
	}

	public static void setSceneActiveAlt(boolean active)  {
		sceneActive = active;
	}

	/**
	 * Uses the same mapping of commands 1008 to 1012 onto ActionSource FIRST to FIFTH; other
	 * values do nothing.
	 */
	static void dispatchKeyCommandB(int command, int x, int y)  {
		if (command == 1008) Display.handleCommand(ActionSource.FIRST, x, y, (byte)-85);
		else if (1009 == command) Display.handleCommand(ActionSource.SECOND, x, y, (byte)-51);
		else if (command == 1010) Display.handleCommand(ActionSource.THIRD, x, y, (byte)9);
		else if (command == 1011) Display.handleCommand(ActionSource.FOURTH, x, y, (byte)-80);
		else if (command == 1012) Display.handleCommand(ActionSource.FIFTH, x, y, (byte)69);
	}

	public static void setSceneActiveB(boolean active)  {
		sceneActive = active;
	}

	public static void setSceneActiveC(boolean active)  {
		sceneActive = active;
	}

	/**
	 * Sets the camera's X position and cancels any pending camera move before invalidating.
	 */
	static void setCameraXB(int x)  {
		NewsLoader.loadCounter = 895924935 * x;
		pendingCameraX = -2113315273;
		pendingCameraY = 1878517613;
		AnimationHandle.invalidate(520598825);
	}

	/**
	 * Follows the same letterboxed mapping as fitCameraToBounds; the map's aspect ratio decides
	 * which view dimension shrinks.
	 */
	static void fitCameraToBoundsB(int x, int y, int width, int height)  {
		float ratio = (float)mapWidth / (float)mapHeight;
		int viewWidth = width;
		int viewHeight = height;
		if (ratio < 1.0F) {
			viewHeight = (int)(ratio * (float)width);
		} else {
			viewWidth = (int)((float)height / ratio);
		}
		int localX = x - (width - viewWidth) / 2;
		int localY = y - (height - viewHeight) / 2;
		NewsLoader.loadCounter = mapHeight * localX / viewWidth * 895924935;
		KeyKind.count = (mapWidth - localY * mapWidth / viewHeight) * 1032920985;
		pendingCameraX = -2113315273;
		pendingCameraY = 1878517613;
		AnimationHandle.invalidate(410475311);
	}

	public static void setSceneActiveA(boolean active)  {
		sceneActive = active;
	}

	/**
	 * Finds the object of the given typeId nearest to world point (x, y) by squared distance and
	 * returns its world tile packed as x << 14 | y; -2 means the map is still loading or no object
	 * of that type exists.
	 */
	public static int findNearestObjectId(int objectId, int x, int y) {
		if (1274296685 * mapState < 100) {
			return -2;
		}
		int result = -2;
		int bestDist = Integer.MAX_VALUE;
		int localX = x - cameraX;
		int localY = y - cameraY;
		NodeEntry node = (NodeEntry) spriteQueue.first(647671430);
		for (; null != node; node = (NodeEntry) spriteQueue.next(-1169019835)) {
			if (node.typeId * -423180189 == objectId) {
				int objX = -1584926859 * node.tileX;
				int objY = node.tileY * -1021710973;
				// Example: cameraX 3200 + objX 10 and cameraY 3100 + objY 20 pack to 3210 << 14 |
				// 3120 = 52592640 + 3120 = 52595760. The OR keeps y intact only while y stays
				// below 16384.
				int combined = cameraX + objX << 14 | objY + cameraY;
				int dist = (localX - objX) * (localX - objX) + (localY - objY) * (localY - objY);
				// result starts at -2, so the first match is always taken; later matches replace
				// it only when strictly closer, so ties keep the earlier object.
				if (result < 0 || dist < bestDist) {
					result = combined;
					bestDist = dist;
				}
			}
		}
		return result;
	}

	/**
	 * Runs the same nearest-object search as findNearestObjectId, returning -2 before loading
	 * finishes or when nothing matches.
	 */
	public static int findNearestObjectIdB(int objectId, int x, int y) {
		if (1274296685 * mapState < 100) {
			return -2;
		}
		int result = -2;
		int bestDist = Integer.MAX_VALUE;
		int localX = x - cameraX;
		int localY = y - cameraY;
		NodeEntry node = (NodeEntry) spriteQueue.first(647671430);
		for (; null != node; node = (NodeEntry) spriteQueue.next(-1518922847)) {
			if (node.typeId * -423180189 == objectId) {
				int objX = -1584926859 * node.tileX;
				int objY = node.tileY * -1021710973;
				int combined = cameraX + objX << 14 | objY + cameraY;
				int dist = (localX - objX) * (localX - objX) + (localY - objY) * (localY - objY);
				if (result < 0 || dist < bestDist) {
					result = combined;
					bestDist = dist;
				}
			}
		}
		return result;
	}

	/**
	 * Runs the same nearest-object search, so equal distances keep the object that comes first in
	 * spriteQueue.
	 */
	public static int findNearestObjectIdC(int objectId, int x, int y) {
		if (1274296685 * mapState < 100) {
			return -2;
		}
		int result = -2;
		int bestDist = Integer.MAX_VALUE;
		int localX = x - cameraX;
		int localY = y - cameraY;
		NodeEntry node = (NodeEntry) spriteQueue.first(647671430);
		for (; null != node; node = (NodeEntry) spriteQueue.next(834729235)) {
			if (node.typeId * -423180189 == objectId) {
				int objX = -1584926859 * node.tileX;
				int objY = node.tileY * -1021710973;
				int combined = cameraX + objX << 14 | objY + cameraY;
				int dist = (localX - objX) * (localX - objX) + (localY - objY) * (localY - objY);
				if (result < 0 || dist < bestDist) {
					result = combined;
					bestDist = dist;
				}
			}
		}
		return result;
	}

	/**
	 * Follows the same letterboxed point-to-camera mapping; both pending camera fields are
	 * restored afterwards.
	 */
	static void fitCameraToBoundsC(int x, int y, int width, int height)  {
		float ratio = (float)mapWidth / (float)mapHeight;
		int viewWidth = width;
		int viewHeight = height;
		if (ratio < 1.0F) {
			viewHeight = (int)(ratio * (float)width);
		} else {
			viewWidth = (int)((float)height / ratio);
		}
		int localX = x - (width - viewWidth) / 2;
		int localY = y - (height - viewHeight) / 2;
		NewsLoader.loadCounter = mapHeight * localX / viewWidth * 895924935;
		KeyKind.count = (mapWidth - localY * mapWidth / viewHeight) * 1032920985;
		pendingCameraX = -2113315273;
		pendingCameraY = 1878517613;
		AnimationHandle.invalidate(1182773849);
	}

	public static TrackGroup getCurrentAreaB()  {
		return currentArea;
	}

	/**
	 * Stores a pending camera target as an offset from the area origin; any later direct camera
	 * move, fit or clamp restores both fields.
	 */
	public static void setPendingCamera(int x, int y) {
		pendingCameraX = (x - cameraX) * 2113315273;
		pendingCameraY = (y - cameraY) * -1878517613;
	}

	/**
	 * Stores the pending camera target relative to cameraX and cameraY, as setPendingCamera does.
	 */
	public static void setPendingCameraAlt(int x, int y) {
		pendingCameraX = (x - cameraX) * 2113315273;
		pendingCameraY = (y - cameraY) * -1878517613;
	}

	/**
	 * Moves the camera to world point (x, y), stored relative to the area origin: x 3300 with
	 * cameraX 3200 gives 100. No clamping is done here, and any pending target is dropped.
	 */
	public static void setCameraPosition(int x, int y) {
		NewsLoader.loadCounter = (x - cameraX) * 895924935;
		KeyKind.count = (y - cameraY) * 1032920985;
		pendingCameraX = -2113315273;
		pendingCameraY = 1878517613;
		AnimationHandle.invalidate(630775188);
	}

	/**
	 * Moves the camera to a world point as setCameraPosition does, without clamping.
	 */
	public static void setCameraPositionAlt(int x, int y) {
		NewsLoader.loadCounter = (x - cameraX) * 895924935;
		KeyKind.count = (y - cameraY) * 1032920985;
		pendingCameraX = -2113315273;
		pendingCameraY = 1878517613;
		AnimationHandle.invalidate(804060697);
	}

	/**
	 * Works like recordMarkerPosition: the entry for a typeId is created or reset so its highlight
	 * starts over.
	 */
	public static void recordMarkerPositionB(int position)  {
		ScriptOps8 info = (ScriptOps8)markerPositionTimes.get(position);
		if (info == null) {
			info = new ScriptOps8();
		}
		info.count = 1602168207 * defaultStartTime;
		info.index = 424922397 * defaultDuration;
		markerPositionTimes.put(position, (Object)info);
	}

	/**
	 * Uses the same key order as setFlagByKey (flagKeyD, then flagKeyA, then flagKeyB) and returns
	 * false when no key matches.
	 */
	public static boolean setFlagByKeyAlt(int flagKey, boolean flagValue)  {
		if (flagKeyD * -1681841947 == flagKey) flagC = flagValue;
		else if (flagKey == 587764841 * flagKeyA) flagA = flagValue;
		else if (flagKey == 685710041 * flagKeyB) flagB = flagValue;
		else return false;
		return true;
	}
}
