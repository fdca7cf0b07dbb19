/*
 * Drives a world-map view: a staged loader advances loadState through requesting the map's archive
 * group and fonts, computing bounds with a start camera and zoom, matching the target, loading the
 * pair table and labels, and filling the label font grids. The panel draw methods show a progress
 * bar until the decoded loadState reaches 100; after that they render the zoomed map, a fitted
 * overview with a view rectangle, and per-element sprites, labels and tinted outlines. Camera x
 * and y live in NewsLoader.sharedValue and ModeEnum.count as offsets from originX/originY, and the
 * camera setters restore the scroll offsets and call clampScrollState. drawEntityIfVisible adds
 * AreaBounds hit boxes to LiveStreamSettings.nodeList, which drawEntityLayer empties at the start
 * of each pass. Exclusion tables, hide flags and two handler maps, keyed by element id and by
 * definition type, decide what is shown and how it is tinted.
 */
package com.allabex;

import java.util.HashMap;

public class WorldMapRenderer extends MapRenderer {
    /**
     * Compared against the key given to setFlagByKey after multiplying by -1681841947; with the
     * initial 0 that product is 0, so key 0 selects flagC.
     */
    static int settingKeyC = 0;

    static boolean flagC;

    /**
     * Multiplied by 587764841 in setFlagByKey; a matching key sets flagA, which drawMinimapPanel
     * passes negated as the first layer switch of drawMapLayers.
     */
    static int settingKeyA = -1365885991;

    /**
     * Starts false, so drawMinimapPanel passes true as the first layer switch until a matching key
     * sets this flag.
     */
    static boolean flagA;

    /**
     * Multiplied by 685710041 in setFlagByKey; a matching key sets flagB, passed negated as the
     * second layer switch by drawMinimapPanel.
     */
    static int settingKeyB = 1488685778;

    static boolean flagB;

    static int settingKeyD = 170039112;

    /**
     * Read only by the defaultHealth initializer below; since that is a static field initializer,
     * later changes to this field do not change defaultHealth.
     */
    public static int baseFadeTime = 1456704566;

    /**
     * Source of defaultHealthScale at class load, and again whenever setHealthScale receives a
     * value below 1.
     */
    public static int defaultZoomLevel = -1507721397;

    /**
     * Written by setMapFlagEnabled and its variants, which do nothing else.
     */
    static boolean mapFlagEnabled = false;

    /**
     * Copied into secondaryIndex of each handler that the registerHealthBar methods create or
     * refresh; setHealthScale replaces it.
     */
    static int defaultHealthScale = defaultZoomLevel * 779209679;

    /**
     * Zero multiplies to zero, which the loader treats as its first stage; resetMinimap puts it
     * back here. Draw and search methods treat a decoded 100 as fully loaded.
     */
    public static int loadState = 0;

    /**
     * Every camera move and clamp in this class restores this and scrollOffsetY to their initial
     * values; setScrollOffset stores values relative to the origin instead.
     */
    static int scrollOffsetX = -2113315273;

    static int scrollOffsetY = 1878517613;

    /**
     * Reference value for the overlay alpha: the draw methods divide a handler's primaryIndex by
     * it, and the registerHealthBar methods copy it into primaryIndex.
     */
    static int defaultHealth = -1782542471 * baseFadeTime;

    static boolean pendingReset = false;

    /**
     * With pendingTargetY, a start position the bounds stage of the loader uses when the player is
     * outside the map or targetLocked is set; that stage then restores both to these initial
     * values and clears targetLocked.
     */
    static int pendingTargetX = 1051186289;

    static int pendingTargetY = 522515915;

    /**
     * When true, the bounds stage ignores the player's position and starts the camera at the
     * pending or default target; that stage resets it to false.
     */
    static boolean targetLocked = false;

    /**
     * Rows are label kinds 0 to 2 and columns are zoom steps 2, 3, 4, 6 and 8-or-more, as
     * selectTileSet indexes them; the last loader stage fills the cells and the release and unload
     * methods null them.
     */
    static RichTextRenderer[][] labelFontGrid = new RichTextRenderer[3][5];

    /**
     * Parallel to labelFontGrid: a cell counts as loaded only when both grids hold an entry, and
     * selectTileSet publishes the two together.
     */
    static BitmapFont[][] labelMetricGrid = new BitmapFont[3][5];

    /**
     * Handlers keyed by element id, the decoded priority of a MapElement; consulted before
     * healthBarTypes, so an id entry overrides the entry for its type.
     */
    static HashMap healthBarIds = new HashMap();

    /**
     * Handlers keyed by a definition's decoded shadowRadius, used when no per-id handler exists.
     */
    static HashMap healthBarTypes = new HashMap();

    /**
     * When set, the drawEntityLayer methods still empty the hit-box list but draw nothing.
     */
    public static boolean entityLayerHidden = false;

    /**
     * A definition id present here makes isEligibleTarget and isSelectableTarget reject the
     * element; the releaseMapCache methods clear it.
     */
    public static NodeHashTable filteredIds = new NodeHashTable(8);

    /**
     * The same exclusion keyed by decoded shadowRadius, the key that healthBarTypes uses.
     */
    public static NodeHashTable filteredShadowIds = new NodeHashTable(8);

    /**
     * The three hideKind flags hide named definitions whose decoded rotation is 0, 1 or 2; unnamed
     * definitions ignore them.
     */
    public static boolean hideKind0 = false;

    public static boolean hideKind1 = false;

    public static boolean hideKind2 = false;

    /**
     * Shared cursor for findVisibleTarget and findActionableTarget; both advance it and neither
     * resets it.
     */
    static NodeIterator targetIterator;

    static {
        // Created once at class load over a fresh NodeRing2; the finders walk this iterator, and
        // entityList is only null-checked by them.
        targetIterator = new NodeIterator(new NodeRing2());
    }

    /**
     * Walks targetIterator forward and returns the first element whose definition, fetched from
     * loader4 by the element's decoded priority, has flagB set and passes matchesConditionsFlagged
     * for the current scene view and context. It returns null when entityList or the iterator is
     * null, or when the walk runs out.
     */
    public static MapElement findVisibleTarget() {
        if (null == entityList || null == targetIterator) {
            return null;
        }
        MapElement node = (MapElement) targetIterator.next();
        while (null != node) {
            // A definition that loader4 does not return comes back null and the node is skipped
            // rather than ending the walk.
            LocDefinition loc = (LocDefinition) GameRelease.loader4.getEntry(node.priority * -423180189, (byte) 35);
            if (loc != null && loc.flagB && loc.matchesConditionsFlagged(sceneView, sceneContext, (byte) 60)) {
                return node;
            }
            node = (MapElement) targetIterator.next();
        }
        return null;
    }

    /**
     * Same walk and test as findVisibleTarget, differing only in the byte arguments; because the
     * two share one iterator, interleaved calls consume one sequence of nodes between them.
     */
    public static MapElement findActionableTarget() {
        if (null == entityList || null == targetIterator) {
            return null;
        }
        MapElement node = (MapElement) targetIterator.next();
        while (null != node) {
            LocDefinition loc = (LocDefinition) GameRelease.loader4.getEntry(node.priority * -423180189, (byte) 100);
            if (loc != null && loc.flagB && loc.matchesConditionsFlagged(sceneView, sceneContext, (byte) 63)) {
                return node;
            }
            node = (MapElement) targetIterator.next();
        }
        return null;
    }

    // loadState is kept scrambled; multiplying by 1274296685 yields the real progress (0..100)
    static final void updateMapState(AbstractRenderer2 renderContext, JvmVendorInfo info) {
        // Both guards come first: every stage below reads mapTarget.
        if (loadState * 1274296685 == 100 || null == mapTarget) {
            return;
        }
        SyncedClock.currentTimeMillisSyncedAlt(-2087665069);
        SyncedClock.currentTimeMillisSyncedAlt(-2090685734);
        if (loadState * 1274296685 < 10) {
            // While waiting, every call requests all 15 font cells again, using the grid's own
            // dimensions.
            int rows = labelFontGrid.length;
            for (int i = 0; i < rows; i++) {
                int cols = labelFontGrid[i].length;
                for (int j = 0; j < cols; j++) {
                    // Each font id is requested from two clocks' stores; the last stage reads the
                    // cells from client.cacheStore.
                    StringKeyWriter.gameClock.requestGroupFileD(mapData.fontIds[i][j], -1815530921);
                    GameStateManager.gameClock.requestGroupFileD(mapData.fontIds[i][j], -479763242);
                }
            }
            // Until the map's group is loaded, loadState gets a value derived from
            // StreamBuffer.archive's progress for the group divided by 10, e.g. 73 / 10 = 7 before
            // the multiply; the return makes this stage repeat on later calls.
            if (!clockArchive.isGroupLoadedByName(mapTarget.name, 1194548221)) {
                loadState = StreamBuffer.archive.getGroupProgressByName(mapTarget.name, (byte) 3) / 10 * -2005157787;
                return;
            }
            // No return follows, so the bounds stage below is tested on this same call against the
            // new value.
            loadState = 1423258610;
        }

        if (10 == loadState * 1274296685) {
            // Origin and far edges are rounded down to multiples of 64 with >> 6 << 6; a decoded
            // minX of 3205 gives originX 3200.
            originX = -782489231 * mapTarget.minX >> 6 << 6;
            originY = -1488396901 * mapTarget.minY >> 6 << 6;

            // The width runs from originX to the rounded maxX plus one 64 block: maxX 3300 with
            // originX 3200 gives 3264 - 3200 + 64 = 128. The height below follows the same rule.
            mapWidth = (mapTarget.maxX * 1214414645 >> 6 << 6) - originX + 64;

            mapHeight = 64 + ((-236174021 * mapTarget.maxY >> 6 << 6) - originY);

            // applyFlagsIn and applyFlagsAt fill coord; slots 1 and 2 are read as absolute x and y
            // and made relative to the origin.
            int[] coord = new int[3];
            int selection = -1;
            int hitSelection = -1;
            // The player's fine position is shifted right by 9, 512 units per tile (2560 >> 9 =
            // 5), and added to the base tile to give an absolute tile.
            Vector3 playerPos = CipherUtils.localPlayer.getWorldTransform().translation;
            PackedTile tile = client.world.getBaseTile(1832977511);
            // selection and hitSelection stay -1 unless the map places the player's tile, which
            // keeps them out of the in-map test below.
            if (mapTarget.applyFlagsIn(CipherUtils.localPlayer.plane,
                    ((int) playerPos.x >> 9) + tile.tileX * -860475229,
                    tile.tileY * 1516865581 + ((int) playerPos.y >> 9),
                    coord,
                    (byte) 53)) {
                selection = coord[1] - originX;
                hitSelection = coord[2] - originY;
            }
            // Starting on the player needs targetLocked off and a position inside [0, mapWidth) by
            // [0, mapHeight).
            if (!targetLocked && selection >= 0 && selection < mapWidth && hitSelection >= 0 && hitSelection < mapHeight) {
                // Math.random() * 10 truncated gives 0 to 9, so the start shifts by -5 to +4 on
                // each axis.
                selection += (int) (Math.random() * 10.0D) - 5;
                hitSelection += (int) (Math.random() * 10.0D) - 5;

                // Camera x and y are stored multiplied, relative to originX and originY.
                NewsLoader.sharedValue = selection * 895924935;
                ModeEnum.count = hitSelection * 1032920985;
            } else {
                int pendingX = 555651951 * pendingTargetX;
                int pendingY = pendingTargetY * 95123485;

                // A pending target is used when both decoded coordinates differ from -1; it is
                // then consumed, both fields going back to their initial values and targetLocked
                // cleared.
                if (pendingX != -1 && pendingY != -1) {
                    mapTarget.applyFlagsAt(pendingX, pendingY, coord, (byte) 15);

                    if (null != coord) {
                        NewsLoader.sharedValue = 895924935 * (coord[1] - originX);
                        ModeEnum.count = (coord[2] - originY) * 1032920985;
                    }

                    pendingTargetY = 522515915;
                    pendingTargetX = 1051186289;
                    targetLocked = false;
                } else {
                    // Fallback start: the map's decoded sizeX packs x above bit 14 and y in the
                    // low 14 bits, each masked with 0x3FFF; a packed (3200 << 14) | 3300 yields x
                    // 3200 and y 3300.
                    mapTarget.applyFlagsAt(-783154083 * mapTarget.sizeX >> 14 & 0x3FFF,
                            -783154083 * mapTarget.sizeX & 0x3FFF, coord, (byte) 127);
                    NewsLoader.sharedValue = (coord[1] - originX) * 895924935;
                    ModeEnum.count = (coord[2] - originY) * 1032920985;
                }
            }
            // The map's decoded rotation picks the start zoom: 25, 37, 50, 75, 100 and 200 give 2,
            // 3, 4, 6, 8 and 16, anything else gives 8; zoom and targetZoom start equal.
            // setZoomLevel and getZoomLevel use the same table.
            if (-259203537 * mapTarget.rotation == 25) {
                zoom = 2.0F;
                targetZoom = 2.0F;
            } else if (-259203537 * mapTarget.rotation == 37) {
                zoom = 3.0F;
                targetZoom = 3.0F;
            } else if (-259203537 * mapTarget.rotation == 50) {
                zoom = 4.0F;
                targetZoom = 4.0F;
            } else if (-259203537 * mapTarget.rotation == 75) {
                zoom = 6.0F;
                targetZoom = 6.0F;
            } else if (100 == -259203537 * mapTarget.rotation) {
                zoom = 8.0F;
                targetZoom = 8.0F;
            } else if (-259203537 * mapTarget.rotation == 200) {
                zoom = 16.0F;
                targetZoom = 16.0F;
            } else {
                zoom = 8.0F;
                targetZoom = 8.0F;
            }

            // Half the integer zoom: 2 and 3 give 1, 4 gives 2, 6 gives 3, 8 gives 4, 16 gives 8;
            // the shape masks are built for that radius.
            tileRadius = (int) targetZoom >> 1;

            tileMasks = TileMaskData.buildShapeMasks(tileRadius, 288426763);

            PlacedObjectCameraEffect.clampScrollState(2005031345);

            rebuildTileMasks();

            // A fresh hit-box list; drawEntityIfVisible links AreaBounds into it and the
            // drawEntityLayer methods empty it on each pass.
            LiveStreamSettings.nodeList = new NodeRing2();

            // cameraJitterX drifts by -2 to +2 on each load and stays within [-8, 8];
            // cameraJitterY takes the same step within [-16, 16].
            cameraJitterX += (int) (Math.random() * 5.0D) - 2;
            if (cameraJitterX < -8) {
                cameraJitterX = -8;
            }
            if (cameraJitterX > 8) {
                cameraJitterX = 8;
            }

            cameraJitterY += (int) (Math.random() * 5.0D) - 2;
            if (cameraJitterY < -16) {
                cameraJitterY = -16;
            }
            if (cameraJitterY > 16) {
                cameraJitterY = 16;
            }

            // Scaled on the way in: x >> 2 << 10 turns 7 into 1024 and -8 into -2048; y >> 1 turns
            // -5 into -3 through the arithmetic shift.
            applyCameraJitter(info, cameraJitterX >> 2 << 10, cameraJitterY >> 1);
            // Caches grow for a loaded map: loader4's buffer to 1024/256, minimap tiles to 256 by
            // 256, overlayCache to 4096 and UiRefresher.cache to 256; resetMinimap shrinks them
            // back.
            GameRelease.loader4.resetBufferAt(1024, 256, 729117662);
            minimapTiles.resizeMinimap(256, 256, (short) 16913);
            overlayCache.resize(4096, 1186082952);
            UiRefresher.cache.resize(256, -1651773837);
            loadState = -1448450076;
            return;
        }
        if (1274296685 * loadState == 20) {
            // With needsRefresh set, this stage only advances when tryMatchTarget reports success,
            // and is retried on later calls otherwise.
            if (needsRefresh) {
                boolean ok = tryMatchTarget(renderContext, cameraJitterX, cameraJitterY, needsRefresh);
                if (ok) {
                    loadState = -50382932;
                }
                return;
            }

            // Without a refresh the match result is ignored and the stage advances, bracketed by
            // two processClientRequests calls and followed by resetState.
            SetupLauncher.processClientRequests(true, (byte) -1);

            tryMatchTarget(renderContext, cameraJitterX, cameraJitterY, needsRefresh);

            loadState = -50382932;

            SetupLauncher.processClientRequests(true, (byte) -1);

            ScriptFlagHolder.resetState(352767530);

            return;
        }
        if (1274296685 * loadState == 60) {
            // A map without its own named group gets an empty PairTable(0) at once; one with a
            // group waits, returning on each call, until the group is loaded.
            if (clockArchive.hasGroupByName(mapTarget.name, (byte) 126)) {
                if (!clockArchive.isGroupLoadedByName(mapTarget.name, 1894981943)) {
                    return;
                }
                pairTable = PairTable.loadTable(clockArchive, mapTarget.name, client.lowDetail);
            } else {
                pairTable = new PairTable(0);
            }
            // Labels are refreshed only after pairTable has been assigned in either branch.
            refreshLabels();

            loadState = 1372875678;

            SetupLauncher.processClientRequests(true, (byte) -1);

            ScriptFlagHolder.resetState(-3553039);
            return;
        }
        // Fills any empty font cell from client.cacheStore; cells loaded earlier are skipped, so
        // after an early return a later call resumes at the first gap.
        if (loadState * 1274296685 >= 70) {
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 5; j++) {
                    if (labelFontGrid[i][j] == null || null == labelMetricGrid[i][j]) {
                        labelFontGrid[i][j] = (RichTextRenderer) ClampedSetting.entries.getObject(client.cacheStore, mapData.fontIds[i][j], true, true, -2117912428);

                        labelMetricGrid[i][j] = ClampedSetting.entries.loadSlotPlain(client.cacheStore, mapData.fontIds[i][j], 1506430465);
                        // If either half of a cell is still unavailable, the method returns with
                        // loadState unchanged; whichever half did load stays in its grid.
                        if (labelFontGrid[i][j] == null || null == labelMetricGrid[i][j]) {
                            return;
                        }
                        // Each completed cell adds a fixed stored step to loadState.
                        loadState += 284651722;
                    }
                }
            }

            // Reached only when all 15 cells hold both parts; the final state is stored and
            // System.gc() requests a collection after the loading.
            loadState = 1347684212;

            System.gc();
        }
    }

    /**
     * Runs the same staged load as updateMapState, with identical stage tests and transitions;
     * only the trailing int and byte arguments given to helpers differ, so edits to the sequence
     * need to be kept in step across updateMapState, this method and updateMapStateAlt2.
     */
    static final void updateMapStateAlt(AbstractRenderer2 renderContext, JvmVendorInfo info) {
        if (loadState * 1274296685 == 100 || null == mapTarget) {
            return;
        }
        SyncedClock.currentTimeMillisSyncedAlt(-2114710683);
        SyncedClock.currentTimeMillisSyncedAlt(-2119244951);
        if (loadState * 1274296685 < 10) {
            int rows = labelFontGrid.length;
            for (int i = 0; i < rows; i++) {
                int cols = labelFontGrid[i].length;
                for (int j = 0; j < cols; j++) {
                    StringKeyWriter.gameClock.requestGroupFileD(mapData.fontIds[i][j], 1264126901);
                    GameStateManager.gameClock.requestGroupFileD(mapData.fontIds[i][j], -995919484);
                }
            }
            // While the group loads, this early return leaves every later stage untouched for the
            // call.
            if (!clockArchive.isGroupLoadedByName(mapTarget.name, 1065264161)) {
                loadState = StreamBuffer.archive.getGroupProgressByName(mapTarget.name, (byte) 3) / 10 * -2005157787;
                return;
            }
            loadState = 1423258610;
        }

        if (10 == loadState * 1274296685) {
            originX = -782489231 * mapTarget.minX >> 6 << 6;
            originY = -1488396901 * mapTarget.minY >> 6 << 6;

            mapWidth = (mapTarget.maxX * 1214414645 >> 6 << 6) - originX + 64;

            // Example: rounded maxY 3328 with originY 3200 gives a height of 64 + 128 = 192.
            mapHeight = 64 + ((-236174021 * mapTarget.maxY >> 6 << 6) - originY);

            int[] coord = new int[3];
            int selection = -1;
            int hitSelection = -1;
            Vector3 playerPos = CipherUtils.localPlayer.getWorldTransform().translation;
            PackedTile tile = client.world.getBaseTile(823288869);
            if (mapTarget.applyFlagsIn(CipherUtils.localPlayer.plane,
                    ((int) playerPos.x >> 9) + tile.tileX * -860475229,
                    tile.tileY * 1516865581 + ((int) playerPos.y >> 9),
                    coord,
                    (byte) 43)) {
                selection = coord[1] - originX;
                hitSelection = coord[2] - originY;
            }
            // The random offset is applied after the bounds test, so a player at x 0 can start up
            // to 5 units left of the map; the clamp methods in this class bring such values back
            // to 0.
            if (!targetLocked && selection >= 0 && selection < mapWidth && hitSelection >= 0 && hitSelection < mapHeight) {
                selection += (int) (Math.random() * 10.0D) - 5;
                hitSelection += (int) (Math.random() * 10.0D) - 5;

                NewsLoader.sharedValue = selection * 895924935;
                ModeEnum.count = hitSelection * 1032920985;
            } else {
                int pendingX = 555651951 * pendingTargetX;
                int pendingY = pendingTargetY * 95123485;

                if (pendingX != -1 && pendingY != -1) {
                    mapTarget.applyFlagsAt(pendingX, pendingY, coord, (byte) 16);

                    if (null != coord) {
                        NewsLoader.sharedValue = 895924935 * (coord[1] - originX);
                        ModeEnum.count = (coord[2] - originY) * 1032920985;
                    }

                    pendingTargetY = 522515915;
                    pendingTargetX = 1051186289;
                    targetLocked = false;
                } else {
                    mapTarget.applyFlagsAt(-783154083 * mapTarget.sizeX >> 14 & 0x3FFF,
                            -783154083 * mapTarget.sizeX & 0x3FFF, coord, (byte) 45);
                    NewsLoader.sharedValue = (coord[1] - originX) * 895924935;
                    ModeEnum.count = (coord[2] - originY) * 1032920985;
                }
            }
            if (-259203537 * mapTarget.rotation == 25) {
                zoom = 2.0F;
                targetZoom = 2.0F;
            } else if (-259203537 * mapTarget.rotation == 37) {
                zoom = 3.0F;
                targetZoom = 3.0F;
            } else if (-259203537 * mapTarget.rotation == 50) {
                zoom = 4.0F;
                targetZoom = 4.0F;
            } else if (-259203537 * mapTarget.rotation == 75) {
                zoom = 6.0F;
                targetZoom = 6.0F;
            } else if (100 == -259203537 * mapTarget.rotation) {
                zoom = 8.0F;
                targetZoom = 8.0F;
            } else if (-259203537 * mapTarget.rotation == 200) {
                zoom = 16.0F;
                targetZoom = 16.0F;
            } else {
                zoom = 8.0F;
                targetZoom = 8.0F;
            }

            // Both tileRadius and the masks follow targetZoom; at this point it equals zoom.
            tileRadius = (int) targetZoom >> 1;

            tileMasks = TileMaskData.buildShapeMasks(tileRadius, -1149715311);

            PlacedObjectCameraEffect.clampScrollState(149110436);

            rebuildTileMasks();

            LiveStreamSettings.nodeList = new NodeRing2();

            cameraJitterX += (int) (Math.random() * 5.0D) - 2;
            if (cameraJitterX < -8) {
                cameraJitterX = -8;
            }
            if (cameraJitterX > 8) {
                cameraJitterX = 8;
            }

            cameraJitterY += (int) (Math.random() * 5.0D) - 2;
            if (cameraJitterY < -16) {
                cameraJitterY = -16;
            }
            if (cameraJitterY > 16) {
                cameraJitterY = 16;
            }

            applyCameraJitter(info, cameraJitterX >> 2 << 10, cameraJitterY >> 1);
            GameRelease.loader4.resetBufferAt(1024, 256, 729117662);
            minimapTiles.resizeMinimap(256, 256, (short) 27587);
            overlayCache.resize(4096, 63425855);
            UiRefresher.cache.resize(256, 2097856764);
            loadState = -1448450076;
            return;
        }
        if (1274296685 * loadState == 20) {
            if (needsRefresh) {
                // tryMatchTarget receives the jitter values computed in the bounds stage.
                boolean ok = tryMatchTarget(renderContext, cameraJitterX, cameraJitterY, needsRefresh);
                if (ok) {
                    loadState = -50382932;
                }
                return;
            }

            SetupLauncher.processClientRequests(true, (byte) -1);

            tryMatchTarget(renderContext, cameraJitterX, cameraJitterY, needsRefresh);

            loadState = -50382932;

            SetupLauncher.processClientRequests(true, (byte) -1);

            ScriptFlagHolder.resetState(-1524236469);

            return;
        }
        if (1274296685 * loadState == 60) {
            if (clockArchive.hasGroupByName(mapTarget.name, (byte) 126)) {
                if (!clockArchive.isGroupLoadedByName(mapTarget.name, 2127931443)) {
                    return;
                }
                pairTable = PairTable.loadTable(clockArchive, mapTarget.name, client.lowDetail);
            } else {
                // An empty table still lets refreshLabels run, so a map without its own group
                // loads through the same path.
                pairTable = new PairTable(0);
            }
            refreshLabels();

            loadState = 1372875678;

            SetupLauncher.processClientRequests(true, (byte) -1);

            ScriptFlagHolder.resetState(-520022354);
            return;
        }
        // The indices here are written as 3 by 5, while the first stage reads the lengths from the
        // array; both match the declared grid.
        if (loadState * 1274296685 >= 70) {
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 5; j++) {
                    if (labelFontGrid[i][j] == null || null == labelMetricGrid[i][j]) {
                        labelFontGrid[i][j] = (RichTextRenderer) ClampedSetting.entries.getObject(client.cacheStore, mapData.fontIds[i][j], true, true, -2117912428);

                        labelMetricGrid[i][j] = ClampedSetting.entries.loadSlotPlain(client.cacheStore, mapData.fontIds[i][j], 650987093);
                        if (labelFontGrid[i][j] == null || null == labelMetricGrid[i][j]) {
                            return;
                        }
                        loadState += 284651722;
                    }
                }
            }

            loadState = 1347684212;

            System.gc();
        }
    }

    /**
     * Keeps the camera inside the map: a decoded x below 0 becomes 0 and one above mapWidth
     * becomes mapWidth, likewise y against mapHeight; the upper bound itself is allowed. Any clamp
     * also restores both scroll offsets. With mapWidth 128, x -3 becomes 0 and x 140 becomes 128.
     */
    static void clampCameraPosition() {
        if (NewsLoader.sharedValue * -2041190665 < 0) {
            NewsLoader.sharedValue = 0;

            scrollOffsetX = -2113315273;
            scrollOffsetY = 1878517613;
        }
        if (-2041190665 * NewsLoader.sharedValue > mapWidth) {
            NewsLoader.sharedValue = mapWidth * 895924935;

            scrollOffsetX = -2113315273;
            scrollOffsetY = 1878517613;
        }
        if (1537852585 * ModeEnum.count < 0) {
            ModeEnum.count = 0;

            scrollOffsetX = -2113315273;
            scrollOffsetY = 1878517613;
        }
        if (1537852585 * ModeEnum.count > mapHeight) {
            ModeEnum.count = 1032920985 * mapHeight;

            scrollOffsetX = -2113315273;
            scrollOffsetY = 1878517613;
        }
    }

    /**
     * Drops every per-id and per-type handler, so outlines, tinted secondary sprites and overview
     * dots stop appearing until handlers are registered again.
     */
    public static void clearHealthBars() {
        healthBarIds.clear();
        healthBarTypes.clear();
    }

    /**
     * Decides whether a definition qualifies, testing in order: non-null, morph resolution against
     * the current scene, flagC, the scene conditions, both exclusion tables and, for named
     * definitions only, the hide flag for its kind. The morphed definition replaces loc for every
     * later test, so exclusions apply to the transformed id.
     */
    static boolean isEligibleTarget(LocDefinition loc) {
        if (loc == null) {
            return false;
        }
        if (null != loc.morphs) {
            // A morph that resolves to null rejects the element.
            loc = loc.getTransformed(sceneView, sceneContext, -991395937);
            if (null == loc) {
                return false;
            }
        }
        if (!loc.flagC) {
            return false;
        }
        if (!loc.matchesConditionsFlagged(sceneView, sceneContext, (byte) 94)) {
            return false;
        }
        if (filteredIds.getNode(loc.id * -377792219) != null) {
            return false;
        }
        if (filteredShadowIds.getNode(loc.shadowRadius * 1983337063) != null) {
            return false;
        }
        // Example: a named definition of kind 1 with hideKind1 set returns false; the same
        // definition without a name passes.
        if (loc.name != null) {
            if (0 == -725355823 * loc.rotation && hideKind0) {
                return false;
            }
            if (1 == loc.rotation * -725355823 && hideKind1) {
                return false;
            }
            if (2 == -725355823 * loc.rotation && hideKind2) {
                return false;
            }
        }
        return true;
    }

    public static void clearHealthBarsAlt() {
        healthBarIds.clear();
        healthBarTypes.clear();
    }

    /**
     * Returns the map to its unloaded state: loadState 0 restarts the loader at its first stage,
     * and the hit-box list, focused node, pending entries, entity list, pair table, both map
     * buffers and the cached overview sprite are dropped. Caches shrink to 128/64 for loader4, 64
     * by 64 for the minimap, 256 for overlayCache and 64 for UiRefresher.cache, against 1024/256,
     * 256 by 256, 4096 and 256 while a map is loaded.
     */
    static void resetMinimap() {
        LiveStreamSettings.nodeList = null;
        loadState = 0;
        pendingCounter = 0;
        InputState.focusedNode = null;

        SlotCache2.clearPending();

        entityList.unlinkAll(666275325);

        pairTable = null;

        mapBuffer1.clear(-1786136761);
        mapBuffer2.clear(-1912960618);

        // With the cached sprite gone, drawMinimap renders the overview again on its next call.
        ClientFlags2.cachedEntry = null;

        // mapTarget is kept, so the loader can start over on the same map.
        scrollOffsetX = -2113315273;
        scrollOffsetY = 1878517613;

        if (null != GameRelease.loader4) {
            GameRelease.loader4.reset(2070015143);
            GameRelease.loader4.resetBufferAt(128, 64, 729117662);
        }
        if (null != minimapTiles) {
            minimapTiles.resizeMinimap(64, 64, (short) 9827);
        }
        if (overlayCache != null) {
            overlayCache.resize(256, -780316584);
        }
        UiRefresher.cache.resize(64, -249608435);
    }

    /**
     * Sets the flag whose decoded key equals key, testing C, then A, then B, and returns true;
     * returns false and changes nothing when no key matches. If two keys decoded to the same
     * value, only the first in that order would be set.
     */
    public static boolean setFlagByKey(int key, boolean flag) {
        if (-1681841947 * settingKeyC == key) {
            flagC = flag;
        } else if (key == 587764841 * settingKeyA) {
            flagA = flag;
        } else if (key == 685710041 * settingKeyB) {
            flagB = flag;
        } else {
            return false;
        }
        return true;
    }

    /**
     * Drops the current map: world state reset, mapTarget and the shared target cleared, both
     * exclusion tables emptied and all 15 font cells nulled. loadState is left unchanged here.
     */
    static void releaseMapCache() {
        WorldStateOperation.resetWorldState(2058862970);

        mapTarget = null;
        GameClock.sharedTarget = null;

        filteredIds.clearAll(-878038031);
        filteredShadowIds.clearAll(-878038031);

        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 5; j++) {
                labelFontGrid[i][j] = null;
                labelMetricGrid[i][j] = null;
            }
        }
    }

    /**
     * Registers or refreshes the handler for a definition type: an existing handler is reused with
     * both indices overwritten by the current defaults, so registering again resets it; otherwise
     * a new one is created. The int key is boxed to Integer, matching lookups by decoded
     * shadowRadius.
     */
    public static void registerHealthBarType(int type) {
        ScriptOpHandlers handler = (ScriptOpHandlers) healthBarTypes.get(type);
        if (null == handler) {
            handler = new ScriptOpHandlers();
        }
        handler.secondaryIndex = 1602168207 * defaultHealthScale;
        handler.primaryIndex = defaultHealth * 424922397;

        healthBarTypes.put(type, handler);
    }

    /**
     * Same steps as releaseMapCache.
     */
    static void releaseMapCacheAlt() {
        WorldStateOperation.resetWorldState(1586959049);

        mapTarget = null;
        GameClock.sharedTarget = null;

        filteredIds.clearAll(-878038031);
        filteredShadowIds.clearAll(-878038031);

        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 5; j++) {
                labelFontGrid[i][j] = null;
                labelMetricGrid[i][j] = null;
            }
        }
    }

    /**
     * Draws the main map panel clipped to the given rectangle. While loading it paints an opaque
     * black background, a 304 by 34 border and a bar whose fill width comes from loadState, with a
     * centred caption. Once loaded it derives the visible window from the camera and zoom, stores
     * that window for drawMinimap's view rectangle, renders map layers and visible entries, and
     * can print frame rate and heap use.
     */
    static void drawMinimapPanel(AbstractRenderer2 renderContext, int x, int y, int width, int height) {
        renderContext.setClip(x, y, width + x, y + height);
        if (1274296685 * loadState < 100) {
            // Example: for a 400 by 300 panel at (0, 0), centerX is 200 and centerY is 150 - 18 -
            // 20 = 112; the border spans 48 to 352 and the caption sits 20 below the bar's top.
            int lodHead = 20;

            int centerX = width / 2 + x;
            int centerY = y + height / 2 - 18 - lodHead;

            // -16777216 is 0xFF000000, opaque black.
            renderContext.fillRectangle(x, y, width, height, -16777216, 0);

            renderContext.drawRectangle(centerX - 152, centerY, 304, 34, client.colorBorder[1351044201 * client.colorIndex].getRGB(), 0);

            // The bar sits 2 pixels inside the border, at centerX - 150 and centerY + 2, and is 30
            // pixels tall.
            renderContext.fillRectangle(centerX - 150, 2 + centerY, loadState * -472077241, 30, client.colorFill[
                    client.colorIndex * 1351044201].getRGB(), 0);

            SceneSettings.richTextC.drawTextCentered(CacheSource.cacheSource.getLabelText(RichTextLabel.labelKey, 1494158476), centerX, centerY + lodHead, client.colorText[
                    client.colorIndex * 1351044201].getRGB(), -1, 994046376);

            return;
        }

        // The window reaches width / zoom to each side of the camera x and height / zoom above and
        // below the camera y, so it spans 2 * width / zoom units and each unit covers zoom / 2
        // pixels: a 512-pixel panel at zoom 8 shows 128 units.
        int minX = NewsLoader.sharedValue * -2041190665 - (int) (width / zoom);
        int maxY = (int) (height / zoom) + 1537852585 * ModeEnum.count;

        int maxX = NewsLoader.sharedValue * -2041190665 + (int) (width / zoom);
        int minY = ModeEnum.count * 1537852585 - (int) (height / zoom);

        // Left edge, bottom edge, width and height of the window go into these four statics, which
        // drawMinimap reads to place its view rectangle.
        OpacityProvider.viewX = (NewsLoader.sharedValue * -2041190665 - (int) (width / zoom)) * -1446996257;
        ResourceCache2.instanceCount = -263012991 * (ModeEnum.count * 1537852585 - (int) (height / zoom));

        TooltipRenderer.sharedInt = (int) (width * 2 / zoom) * 662244305;
        ReleaseRegistry.counter = -227829205 * (int) (2 * height / zoom);

        activeMapBuffer = mapBuffer1;

        // Map y grows upward: the screen top gets originY + maxY and the bottom originY + minY.
        // The clip bottom is one pixel past the panel.
        setClipBounds(
                originX + minX, originY + maxY,
                maxX + originX, minY + originY,
                x, y,
                width + x, y + height + 1);

        drawMapLayers(renderContext, !flagA, !flagB, client.lowDetail, false);

        MessageHandler.processVisibleEntries(renderContext, buildFrustum(renderContext), 0, 0, -1507091602);

        // Debug lines are right-aligned 5 pixels from the right edge, starting 8 above the bottom
        // and moving up 15 per line.
        if (client.showDebug) {
            int textX = x + width - 5;
            int textY = y + height - 8;

            ProjectileData.richText.drawTextRightAligned("Fps: " + 40294755 *
                    ClientConstants.cycleRate + " (" + 388262669 *
                    ClientConstants.lastCycleSpan + " ms)", textX, textY, 16776960, -1, 1019534074);
            textY -= 15;

            Runtime runtime = Runtime.getRuntime();

            // Heap in use in KiB: total minus free memory, divided by 1024.
            int heap = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);

            int colour = 16776960;
            // Red 0xFF0000 above 65536 KiB, that is 64 MiB; yellow 0xFFFF00 otherwise.
            if (heap > 65536) {
                colour = 16711680;
            }
            ProjectileData.richText.drawTextRightAligned("Mem:" + heap + "k", textX, textY, colour, -1, 1316929859);
            textY -= 15;
        }

        // Expiry with 5 runs after each frame's drawing on mapBuffer1, the buffer this panel
        // renders through.
        mapBuffer1.expireOlderThan(5, 532249484);
    }

    /**
     * Unloads the map like releaseMapCache but leaves the exclusion tables and shared target
     * alone. The plane is read before mapTarget is cleared so applyRenderState can use it
     * afterwards; that call is skipped when no target existed or its decoded plane is -1.
     */
    static void unloadMapData() {
        int saved = -1;

        if (null != mapTarget) {
            saved = -1442856337 * mapTarget.plane;
        }
        WorldStateOperation.resetWorldState(1419578013);

        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 5; j++) {
                labelFontGrid[i][j] = null;
                labelMetricGrid[i][j] = null;
            }
        }
        mapTarget = null;
        if (-1 != saved) {
            PlayerSession.applyRenderState(saved, -1, -1, false, 438273796);
        }
    }

    /**
     * Same steps as drawMinimapPanel; only helper arguments differ.
     */
    static void drawMinimapPanelAlt(AbstractRenderer2 renderContext, int x, int y, int width, int height) {
        renderContext.setClip(x, y, width + x, y + height);
        if (1274296685 * loadState < 100) {
            int lodHead = 20;

            int centerX = width / 2 + x;
            int centerY = y + height / 2 - 18 - lodHead;

            renderContext.fillRectangle(x, y, width, height, -16777216, 0);

            renderContext.drawRectangle(centerX - 152, centerY, 304, 34, client.colorBorder[1351044201 * client.colorIndex].getRGB(), 0);

            renderContext.fillRectangle(centerX - 150, 2 + centerY, loadState * -472077241, 30, client.colorFill[
                    client.colorIndex * 1351044201].getRGB(), 0);

            SceneSettings.richTextC.drawTextCentered(CacheSource.cacheSource.getLabelText(RichTextLabel.labelKey, 1524896038), centerX, centerY + lodHead, client.colorText[
                    client.colorIndex * 1351044201].getRGB(), -1, 880870699);

            return;
        }

        int minX = NewsLoader.sharedValue * -2041190665 - (int) (width / zoom);
        int maxY = (int) (height / zoom) + 1537852585 * ModeEnum.count;

        int maxX = NewsLoader.sharedValue * -2041190665 + (int) (width / zoom);
        int minY = ModeEnum.count * 1537852585 - (int) (height / zoom);

        OpacityProvider.viewX = (NewsLoader.sharedValue * -2041190665 - (int) (width / zoom)) * -1446996257;
        ResourceCache2.instanceCount = -263012991 * (ModeEnum.count * 1537852585 - (int) (height / zoom));

        TooltipRenderer.sharedInt = (int) (width * 2 / zoom) * 662244305;
        ReleaseRegistry.counter = -227829205 * (int) (2 * height / zoom);

        activeMapBuffer = mapBuffer1;

        setClipBounds(
                originX + minX, originY + maxY,
                maxX + originX, minY + originY,
                x, y,
                width + x, y + height + 1);

        drawMapLayers(renderContext, !flagA, !flagB, client.lowDetail, false);

        MessageHandler.processVisibleEntries(renderContext, buildFrustum(renderContext), 0, 0, 91144409);

        if (client.showDebug) {
            int textX = x + width - 5;
            int textY = y + height - 8;

            ProjectileData.richText.drawTextRightAligned("Fps: " + 40294755 *
                    ClientConstants.cycleRate + " (" + 388262669 *
                    ClientConstants.lastCycleSpan + " ms)", textX, textY, 16776960, -1, 2127384005);
            textY -= 15;

            Runtime runtime = Runtime.getRuntime();

            int heap = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);

            int colour = 16776960;
            if (heap > 65536) {
                colour = 16711680;
            }
            ProjectileData.richText.drawTextRightAligned("Mem:" + heap + "k", textX, textY, colour, -1, 999859269);
            textY -= 15;
        }

        mapBuffer1.expireOlderThan(5, 556134492);
    }

    /**
     * Draws each element of list, walking backwards from previousNode through cursorPrevious: an
     * element with a renderable definition is drawn through drawEntityIfOnScreen, and its text
     * label follows only when that call returns true. The hit-box list is emptied before the
     * hidden check, so a hidden layer leaves no clickable areas. LiveStreamSettings.nodeList must
     * be non-null, as the bounds stage of the loader sets it and resetMinimap nulls it.
     */
    static void drawEntityLayer(AbstractRenderer2 renderContext, NodeRing2 list, int x, int y) {
        LiveStreamSettings.nodeList.unlinkAll(666275325);

        if (entityLayerHidden) {
            return;
        }

        MapElement node = (MapElement) list.previousNode(647671430);
        while (node != null) {
            // Definitions are looked up from loader4 for every element on every pass.
            LocDefinition loc = (LocDefinition) GameRelease.loader4.getEntry(node.priority * -423180189, (byte) 93);

            if (ElementFilter.isRenderable(loc, (short) 14362)) {
                boolean ok = ScriptOpcodes4.drawEntityIfOnScreen(renderContext, node, loc, x, y, 1634421007);
                if (ok) {
                    PendingValueStore.drawTextLabel(renderContext, node, loc, -1336055909);
                }
            }
            node = (MapElement) list.cursorPrevious(-2060147727);
        }
    }

    /**
     * Same pass as drawEntityLayer; only helper arguments differ.
     */
    static void drawEntityLayerAlt(AbstractRenderer2 renderContext, NodeRing2 list, int x, int y) {
        LiveStreamSettings.nodeList.unlinkAll(666275325);

        if (entityLayerHidden) {
            return;
        }

        MapElement node = (MapElement) list.previousNode(647671430);
        while (node != null) {
            LocDefinition loc = (LocDefinition) GameRelease.loader4.getEntry(node.priority * -423180189, (byte) 98);

            if (ElementFilter.isRenderable(loc, (short) 4622)) {
                boolean ok = ScriptOpcodes4.drawEntityIfOnScreen(renderContext, node, loc, x, y, 1243014555);
                if (ok) {
                    PendingValueStore.drawTextLabel(renderContext, node, loc, 1964894743);
                }
            }
            node = (MapElement) list.cursorPrevious(-1121911852);
        }
    }

    /**
     * Same pass as drawEntityLayer; only helper arguments differ.
     */
    static void drawEntityLayerAlt2(AbstractRenderer2 renderContext, NodeRing2 list, int x, int y) {
        LiveStreamSettings.nodeList.unlinkAll(666275325);

        if (entityLayerHidden) {
            return;
        }

        MapElement node = (MapElement) list.previousNode(647671430);
        while (node != null) {
            LocDefinition loc = (LocDefinition) GameRelease.loader4.getEntry(node.priority * -423180189, (byte) 113);

            if (ElementFilter.isRenderable(loc, (short) 844)) {
                boolean ok = ScriptOpcodes4.drawEntityIfOnScreen(renderContext, node, loc, x, y, 1524381800);
                if (ok) {
                    PendingValueStore.drawTextLabel(renderContext, node, loc, -610410247);
                }
            }
            node = (MapElement) list.cursorPrevious(1093758130);
        }
    }

    /**
     * Same pass as drawEntityLayer; only helper arguments differ.
     */
    static void drawEntityLayerAlt3(AbstractRenderer2 renderContext, NodeRing2 list, int x, int y) {
        LiveStreamSettings.nodeList.unlinkAll(666275325);

        if (entityLayerHidden) {
            return;
        }

        MapElement node = (MapElement) list.previousNode(647671430);
        while (node != null) {
            LocDefinition loc = (LocDefinition) GameRelease.loader4.getEntry(node.priority * -423180189, (byte) 96);

            if (ElementFilter.isRenderable(loc, (short) 20322)) {
                boolean ok = ScriptOpcodes4.drawEntityIfOnScreen(renderContext, node, loc, x, y, 1774930618);
                if (ok) {
                    PendingValueStore.drawTextLabel(renderContext, node, loc, 1306070750);
                }
            }
            node = (MapElement) list.cursorPrevious(-2137495694);
        }
    }

    /**
     * Same tests, in the same order, as isEligibleTarget.
     */
    static boolean isSelectableTarget(LocDefinition loc) {
        if (loc == null) {
            return false;
        }
        if (null != loc.morphs) {
            loc = loc.getTransformed(sceneView, sceneContext, -1741601629);
            if (null == loc) {
                return false;
            }
        }
        if (!loc.flagC) {
            return false;
        }
        if (!loc.matchesConditionsFlagged(sceneView, sceneContext, (byte) 79)) {
            return false;
        }
        if (filteredIds.getNode(loc.id * -377792219) != null) {
            return false;
        }
        if (filteredShadowIds.getNode(loc.shadowRadius * 1983337063) != null) {
            return false;
        }
        if (loc.name != null) {
            if (0 == -725355823 * loc.rotation && hideKind0) {
                return false;
            }
            if (1 == loc.rotation * -725355823 && hideKind1) {
                return false;
            }
            if (2 == -725355823 * loc.rotation && hideKind2) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same staged load as updateMapState; only helper arguments differ.
     */
    static final void updateMapStateAlt2(AbstractRenderer2 renderContext, JvmVendorInfo info) {
        if (loadState * 1274296685 == 100 || null == mapTarget) {
            return;
        }
        SyncedClock.currentTimeMillisSyncedAlt(-2103935709);
        SyncedClock.currentTimeMillisSyncedAlt(-2132236333);
        if (loadState * 1274296685 < 10) {
            int rows = labelFontGrid.length;
            for (int i = 0; i < rows; i++) {
                int cols = labelFontGrid[i].length;
                for (int j = 0; j < cols; j++) {
                    StringKeyWriter.gameClock.requestGroupFileD(mapData.fontIds[i][j], 1604212732);
                    GameStateManager.gameClock.requestGroupFileD(mapData.fontIds[i][j], -1857661564);
                }
            }
            if (!clockArchive.isGroupLoadedByName(mapTarget.name, 2017707916)) {
                // Integer division: a progress of 99 gives 9 and 5 gives 0.
                loadState = StreamBuffer.archive.getGroupProgressByName(mapTarget.name, (byte) 3) / 10 * -2005157787;
                return;
            }
            loadState = 1423258610;
        }

        if (10 == loadState * 1274296685) {
            originX = -782489231 * mapTarget.minX >> 6 << 6;
            originY = -1488396901 * mapTarget.minY >> 6 << 6;

            mapWidth = (mapTarget.maxX * 1214414645 >> 6 << 6) - originX + 64;

            mapHeight = 64 + ((-236174021 * mapTarget.maxY >> 6 << 6) - originY);

            int[] coord = new int[3];
            int selection = -1;
            int hitSelection = -1;
            Vector3 playerPos = CipherUtils.localPlayer.getWorldTransform().translation;
            PackedTile tile = client.world.getBaseTile(337678643);
            if (mapTarget.applyFlagsIn(CipherUtils.localPlayer.plane,
                    ((int) playerPos.x >> 9) + tile.tileX * -860475229,
                    tile.tileY * 1516865581 + ((int) playerPos.y >> 9),
                    coord,
                    (byte) -19)) {
                selection = coord[1] - originX;
                hitSelection = coord[2] - originY;
            }
            // A player outside the map, or a locked target, sends the start to the pending target
            // or to the map's packed default position.
            if (!targetLocked && selection >= 0 && selection < mapWidth && hitSelection >= 0 && hitSelection < mapHeight) {
                selection += (int) (Math.random() * 10.0D) - 5;
                hitSelection += (int) (Math.random() * 10.0D) - 5;

                NewsLoader.sharedValue = selection * 895924935;
                ModeEnum.count = hitSelection * 1032920985;
            } else {
                int pendingX = 555651951 * pendingTargetX;
                int pendingY = pendingTargetY * 95123485;

                if (pendingX != -1 && pendingY != -1) {
                    mapTarget.applyFlagsAt(pendingX, pendingY, coord, (byte) 103);

                    if (null != coord) {
                        NewsLoader.sharedValue = 895924935 * (coord[1] - originX);
                        ModeEnum.count = (coord[2] - originY) * 1032920985;
                    }

                    pendingTargetY = 522515915;
                    pendingTargetX = 1051186289;
                    targetLocked = false;
                } else {
                    mapTarget.applyFlagsAt(-783154083 * mapTarget.sizeX >> 14 & 0x3FFF,
                            -783154083 * mapTarget.sizeX & 0x3FFF, coord, (byte) 13);
                    NewsLoader.sharedValue = (coord[1] - originX) * 895924935;
                    ModeEnum.count = (coord[2] - originY) * 1032920985;
                }
            }
            if (-259203537 * mapTarget.rotation == 25) {
                zoom = 2.0F;
                targetZoom = 2.0F;
            } else if (-259203537 * mapTarget.rotation == 37) {
                zoom = 3.0F;
                targetZoom = 3.0F;
            } else if (-259203537 * mapTarget.rotation == 50) {
                zoom = 4.0F;
                targetZoom = 4.0F;
            } else if (-259203537 * mapTarget.rotation == 75) {
                zoom = 6.0F;
                targetZoom = 6.0F;
            } else if (100 == -259203537 * mapTarget.rotation) {
                zoom = 8.0F;
                targetZoom = 8.0F;
            } else if (-259203537 * mapTarget.rotation == 200) {
                zoom = 16.0F;
                targetZoom = 16.0F;
            } else {
                zoom = 8.0F;
                targetZoom = 8.0F;
            }

            // Example: a rotation of 75 gives zoom 6 and a radius of 3.
            tileRadius = (int) targetZoom >> 1;

            tileMasks = TileMaskData.buildShapeMasks(tileRadius, -1252202667);

            PlacedObjectCameraEffect.clampScrollState(1329439865);

            rebuildTileMasks();

            LiveStreamSettings.nodeList = new NodeRing2();

            cameraJitterX += (int) (Math.random() * 5.0D) - 2;
            if (cameraJitterX < -8) {
                cameraJitterX = -8;
            }
            if (cameraJitterX > 8) {
                cameraJitterX = 8;
            }

            cameraJitterY += (int) (Math.random() * 5.0D) - 2;
            if (cameraJitterY < -16) {
                cameraJitterY = -16;
            }
            if (cameraJitterY > 16) {
                cameraJitterY = 16;
            }

            applyCameraJitter(info, cameraJitterX >> 2 << 10, cameraJitterY >> 1);
            GameRelease.loader4.resetBufferAt(1024, 256, 729117662);
            minimapTiles.resizeMinimap(256, 256, (short) 8589);
            overlayCache.resize(4096, -1662301501);
            UiRefresher.cache.resize(256, -1422525986);
            loadState = -1448450076;
            return;
        }
        if (1274296685 * loadState == 20) {
            if (needsRefresh) {
                boolean ok = tryMatchTarget(renderContext, cameraJitterX, cameraJitterY, needsRefresh);
                if (ok) {
                    loadState = -50382932;
                }
                return;
            }

            SetupLauncher.processClientRequests(true, (byte) -1);

            tryMatchTarget(renderContext, cameraJitterX, cameraJitterY, needsRefresh);

            loadState = -50382932;

            SetupLauncher.processClientRequests(true, (byte) -1);

            ScriptFlagHolder.resetState(-1211087716);

            return;
        }
        if (1274296685 * loadState == 60) {
            if (clockArchive.hasGroupByName(mapTarget.name, (byte) 126)) {
                if (!clockArchive.isGroupLoadedByName(mapTarget.name, 1253862629)) {
                    return;
                }
                pairTable = PairTable.loadTable(clockArchive, mapTarget.name, client.lowDetail);
            } else {
                pairTable = new PairTable(0);
            }
            refreshLabels();

            loadState = 1372875678;

            SetupLauncher.processClientRequests(true, (byte) -1);

            ScriptFlagHolder.resetState(62707201);
            return;
        }
        // A call returning early from this loop leaves loadState at its partial value, and the
        // next call re-enters here.
        if (loadState * 1274296685 >= 70) {
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 5; j++) {
                    if (labelFontGrid[i][j] == null || null == labelMetricGrid[i][j]) {
                        labelFontGrid[i][j] = (RichTextRenderer) ClampedSetting.entries.getObject(client.cacheStore, mapData.fontIds[i][j], true, true, -2117912428);

                        labelMetricGrid[i][j] = ClampedSetting.entries.loadSlotPlain(client.cacheStore, mapData.fontIds[i][j], 1094182494);
                        if (labelFontGrid[i][j] == null || null == labelMetricGrid[i][j]) {
                            return;
                        }
                        loadState += 284651722;
                    }
                }
            }

            loadState = 1347684212;

            System.gc();
        }
    }

    /**
     * Delegates to WorldCoord.applyTarget with true; refreshMapViewAlt differs only in the byte
     * argument.
     */
    public static void refreshMapView() {
        WorldCoord.applyTarget(true, (byte) -36);
    }

    /**
     * Computes an element's screen bounds from its definition's world bounds, its sprite and its
     * label, and returns true without drawing when they lie wholly outside the view. Otherwise it
     * draws the highlight, any tinted outline, the sprite, a tinted secondary sprite and the
     * label, then records sprite and label boxes as an AreaBounds hit entry and returns false.
     * False is also returned when the visibility filter or morph resolution rejects the element;
     * only the cull test returns true.
     */
    static boolean drawEntityIfVisible(AbstractRenderer2 renderContext, MapElement node, LocDefinition loc, int x, int y) {
        // The world-position filter applies only when visibilityFilter is on and the client is not
        // in low detail.
        if (visibilityFilter && !client.lowDetail && !isVisibleFilter(node.delay * -1584926859, node
                .flags * -1021710973)) {
            return false;
        }

        // Morphs are resolved first, so every size, model and name below comes from the
        // transformed definition.
        if (loc.morphs != null) {
            loc = loc.getTransformed(sceneView, sceneContext, -253320981);
            if (loc == null) {
                return false;
            }
        }

        // bl_x and bl_y collect the minimum and maximum screen x, bl_X and bl_Y the minimum and
        // maximum screen y; each starts at the opposite extreme so the first contribution sets it.
        int bl_x = Integer.MAX_VALUE;
        int bl_y = Integer.MIN_VALUE;
        int bl_X = Integer.MAX_VALUE;
        int bl_Y = Integer.MIN_VALUE;
        if (null != loc.boundsPoints) {

            // World to screen: viewMinX + (viewMaxX - viewMinX) * (worldX - worldMinX) /
            // (worldMaxX - worldMinX). With a view of 0 to 512 and a world of 3200 to 3328, world
            // x 3264 maps to 256. worldX is the element position plus the definition's offset.
            bl_x = (viewMaxX - viewMinX) * (-1584926859 * node.delay + 1019664807 * loc.minX - worldMinX) / (worldMaxX - worldMinX) + viewMinX;

            bl_y = viewMinX + (viewMaxX - viewMinX) * (-1584926859 * node.delay + loc.maxX * -700590339 - worldMinX) / (worldMaxX - worldMinX);

            // y is flipped, measured down from viewMaxY, so the definition's minimum y gives the
            // larger screen y, bl_Y, and its maximum the smaller, bl_X.
            bl_Y = viewMaxY - (node.flags * -1021710973 + loc.minY * -1804612711 - worldMinY) * (viewMaxY - viewMinY) / (worldMaxY - worldMinY);

            bl_X = viewMaxY - (viewMaxY - viewMinY) * (loc.maxY * 1337301729 + -1021710973 * node.flags - worldMinY) / (worldMaxY - worldMinY);
        }

        CacheEntry model = null;

        int ml_x = 0;
        int ml_y = 0;
        int ml_X = 0;
        int ml_Y = 0;
        // The alternate model is used only when the node asks for it and the definition has one.
        if (loc.modelId * -1955460405 != -1) {
            if (node.useAltModel && -533130083 * loc.altModelId != -1) {
                model = loc.getModelForState(renderContext, true, (byte) 1);
            } else {
                model = loc.getModelForState(renderContext, false, (byte) 1);
            }
            if (null != model) {
                // Horizontal anchor from sortOrder: 0 puts the sprite left of the node x, 1 right
                // of it, 2 centres it with (w + 1) >> 1 on each side, so a width of 9 spans x - 5
                // to x + 5; other values leave both at 0.
                switch (loc.sortOrder.value * -514213055) {
                    case 0:
                        ml_x = node.limit * -520284991 - model.getWidth();
                        ml_y = node.limit * -520284991;
                        break;
                    case 1:
                        ml_x = node.limit * -520284991;
                        ml_y = node.limit * -520284991 + model.getWidth();
                        break;
                    case 2:
                        ml_x = node.limit * -520284991 - (model.getWidth() + 1 >> 1);
                        ml_y = node.limit * -520284991 + (model.getWidth() + 1 >> 1);
                        break;
                    default:
                        break;
                }
                // Vertical anchor from typeCode.flagA: 0 hangs the sprite below the node y, 1
                // centres it, 2 places it above.
                switch (1482544297 * loc.typeCode.flagA) {
                    case 0:
                        ml_X = node.sourceId * 342421181;
                        ml_Y = node.sourceId * 342421181 + model.getHeight();
                        break;
                    case 1:
                        ml_X = node.sourceId * 342421181 - (model.getHeight() + 1 >> 1);
                        ml_Y = node.sourceId * 342421181 + (model.getHeight() + 1 >> 1);
                        break;
                    case 2:
                        ml_X = node.sourceId * 342421181 - model.getHeight();
                        ml_Y = node.sourceId * 342421181;
                        break;
                    default:
                        break;
                }
                // The sprite box widens the bounds in node coordinates, without the x and y
                // offsets that the label edges below include.
                if (ml_x < bl_x) {
                    bl_x = ml_x;
                }
                if (ml_y > bl_y) {
                    bl_y = ml_y;
                }
                if (ml_X < bl_X) {
                    bl_X = ml_X;
                }
                if (ml_Y > bl_Y) {
                    bl_Y = ml_Y;
                }
            }
        }

        CacheEntry modelB = null;
        // The secondary model is fetched only when the definition names one; it is drawn further
        // down only when a handler also exists.
        if (loc.modelFileId * -1359213625 != -1) {
            modelB = loc.getModelKeyed(renderContext, -1175540138);
        }
        int textX = 0;
        int textY = 0;
        int textWidth = 0;
        int labelLeft = 0;
        int labelTop = 0;
        int labelRight = 0;
        int labelBottom = 0;
        int textHeight = 0;
        if (loc.name != null) {
            // Selects the label font for this element's kind. CameraController.textRenderer stays
            // null while the fonts are loading; the label is then neither measured, counted in the
            // bounds, nor drawn.
            SourceType.updateRenderQuality(loc.rotation * -725355823, -1253669277);
            if (CameraController.textRenderer != null) {
                textHeight = FrameClock.font.getLastLineY(loc.name, -1657372973 * MarkupTags.count, 0, null, -638649717);
                textWidth = FrameClock.font.getMaxLineWidth(loc.name, MarkupTags.count * -1657372973, null, -382817090);
                // The label is centred on the node x, shifted by the definition's x offset scaled
                // from world to screen units.
                textX = 1996764915 * loc.decorOffsetX * (viewMaxX - viewMinX) / (worldMaxX - worldMinX) + (node.limit * -520284991 -
                        textWidth / 2);

                // Vertical anchor of the label: the node y raised by the definition's scaled y
                // offset.
                int wrapWidth = node.sourceId * 342421181 - 1111556697 * loc.decorOffsetY * (viewMaxY - viewMinY) / (worldMaxY - worldMinY);

                // Without a sprite the text is centred on the anchor; with one it sits above the
                // sprite's upper half: anchor 200, sprite height 16 and text height 12 give 200 -
                // (8 + 12) = 180.
                if (null == model) {
                    textY = wrapWidth - textHeight / 2;
                } else {
                    textY = wrapWidth - ((model.getHeight() >> 1) + textHeight);
                }
                // The label edges include the x and y arguments: labelLeft and labelTop hold the
                // left and right edges, labelRight and labelBottom the top and bottom, and each
                // widens the bounds.
                labelLeft = x + textX;
                if (labelLeft < bl_x) {
                    bl_x = labelLeft;
                }
                labelTop = x + (textWidth + textX);
                if (labelTop > bl_y) {
                    bl_y = labelTop;
                }
                labelRight = y + textY;
                if (labelRight < bl_X) {
                    bl_X = labelRight;
                }
                labelBottom = y + (textHeight + textY);
                if (labelBottom > bl_Y) {
                    bl_Y = labelBottom;
                }
            }
        }
        // Any edge beyond the view culls the element. One with no bounds points, sprite or label
        // keeps bl_y at Integer.MIN_VALUE, below any larger viewMinX, so it is culled here too.
        if (bl_y < viewMinX || bl_x > viewMaxX || bl_Y < viewMinY || bl_X > viewMaxY) {
            return true;
        }

        // The highlight is drawn first, so the outline and sprite cover it.
        drawTargetHighlight(renderContext, node, loc);

        if (null != model) {
            // These offsets from the node position place the outline and sprite, chosen by the
            // same two anchor codes as the bounds.
            int m_x = 0;
            int m_xA = 0;
            int m_y = 0;
            int m_yA = 0;
            int m_z = 0;
            int m_zA = 0;
            switch (loc.sortOrder.value * -514213055) {
                case 0:
                    m_x = model.getClipLeft();
                    m_xA = (model.getClipLeft() + 1) / 2;
                    m_y = model.getWidth();
                    break;
                case 1:
                    m_xA = -(model.getClipLeft() + 1) / 2;
                    break;
                case 2:
                    m_x = model.getClipLeft() / 2;
                    m_y = model.getWidth() >> 1;
                    break;
                default:
                    break;
            }
            switch (1482544297 * loc.typeCode.flagA) {
                case 0:
                    m_z = -(model.getClipLeft() + 1) / 2;
                    break;
                case 1:
                    m_yA = model.getClipLeft() / 2;
                    m_zA = model.getHeight() >> 1;
                    break;
                case 2:
                    m_yA = model.getClipLeft();
                    m_z = (model.getClipLeft() + 1) / 2;
                    m_zA = model.getHeight();
                    break;
                default:
                    break;
            }

            // A handler registered for the element id takes precedence; the per-type handler keyed
            // by shadowRadius is the fallback.
            ScriptOpHandlers type = (ScriptOpHandlers) healthBarIds.
                    get(-423180189 * node.priority);
            if (type == null) {
                type = (ScriptOpHandlers) healthBarTypes.
                        get(1983337063 * loc.shadowRadius);
            }
            // The outline is drawn only for definitions without a secondary model; those with one
            // carry the tint on the secondary sprite instead.
            if (type != null && loc.modelFileId * -1359213625 == -1) {
                int primary;
                // One of two quotients of primaryIndex over defaultHealth is chosen by whether the
                // index exceeds half of defaultHealth; the result is shifted into the alpha byte
                // over yellow 0xFFFF00, so a quotient of 1 gives 0x01FFFF00.
                if (-1706641585 * type.primaryIndex > 1080690419 * defaultHealth / 2) {
                    primary = (698149901 * defaultHealth - type.primaryIndex * -1401907279) / (1080690419 * defaultHealth);
                } else {
                    primary = type.primaryIndex * -1401907279 / (1080690419 * defaultHealth);
                }

                int secondary = primary << 24 | 0xFFFF00;

                // The software renderer gets five filled squares in the one colour, shrinking by 2
                // pixels per side from clip + 14 to clip; other renderers get five outlines with
                // radius clip / 2 + 7 down to clip / 2.
                if (renderContext instanceof SoftwareRenderContext) {
                    renderContext.fillRectangle(node.limit * -520284991 - m_x - 7, node
                            .sourceId * 342421181 - m_yA - 7, model
                            .getClipLeft() + 14, model
                            .getClipLeft() + 14, secondary, 1729327501);

                    renderContext.fillRectangle(-520284991 * node.limit - m_x - 5, node
                            .sourceId * 342421181 - m_yA - 5, model
                            .getClipLeft() + 10, model
                            .getClipLeft() + 10, secondary, 1206635132);

                    renderContext.fillRectangle(-520284991 * node.limit - m_x - 3, node
                            .sourceId * 342421181 - m_yA - 3, model
                            .getClipLeft() + 6, model
                            .getClipLeft() + 6, secondary, 1077852500);

                    renderContext.fillRectangle(node.limit * -520284991 - m_x - 1, node
                            .sourceId * 342421181 - m_yA - 1, model
                            .getClipLeft() + 2, model
                            .getClipLeft() + 2, secondary, 810880752);

                    renderContext.fillRectangle(-520284991 * node.limit - m_x, node
                            .sourceId * 342421181 - m_yA, model
                            .getClipLeft(), model
                            .getClipLeft(), secondary, 1528431471);

                } else {

                    renderContext.drawOutlineDefault(node.limit * -520284991 - m_xA, node
                            .sourceId * 342421181 - m_z, model
                            .getClipLeft() / 2 + 7, secondary, -1443823006);

                    renderContext.drawOutlineDefault(-520284991 * node.limit - m_xA,
                            node.sourceId * 342421181 - m_z, model
                                    .getClipLeft() / 2 + 5, secondary, -1666068536);

                    renderContext.drawOutlineDefault(node.limit * -520284991 - m_xA,
                            node.sourceId * 342421181 - m_z, model
                                    .getClipLeft() / 2 + 3, secondary, -2120818280);

                    renderContext.drawOutlineDefault(-520284991 * node.limit - m_xA,
                            node.sourceId * 342421181 - m_z, model
                                    .getClipLeft() / 2 + 1, secondary, -1519949107);

                    renderContext.drawOutlineDefault(node.limit * -520284991 - m_xA,
                            node.sourceId * 342421181 - m_z, model
                                    .getClipLeft() / 2, secondary, -1924673877);
                }
            }
            // The sprite is drawn after the outline, over it.
            model.drawSprite(node.limit * -520284991 - m_y, node.sourceId * 342421181 - m_zA);
            int modelX = 0;
            int modelY = 0;
            // The secondary sprite uses the same anchor codes and is tinted with the same
            // alpha-over-yellow colour through drawSpriteRaw.
            if (null != type && null != modelB) {
                switch (-514213055 * loc.sortOrder.value) {
                    case 1:
                        modelX = modelB.getWidth();
                        break;
                    case 2:
                        modelX = modelB.getWidth() >> 1;
                        break;
                    default:
                        break;
                }
                switch (1482544297 * loc.typeCode.flagA) {
                    case 1:
                        // For code 1 the offset averages half the secondary height with the
                        // primary height: heights 10 and 16 give (5 + 16) / 2 = 10.
                        modelY = (modelB.getHeight() / 2 + model.getHeight()) / 2;
                        break;
                    case 2:
                        modelY = (modelB.getHeight() + model.getHeight()) / 2;
                        break;
                    default:
                        break;
                }

                int d_primary;
                if (-1706641585 * type.primaryIndex > 1080690419 * defaultHealth / 2) {
                    d_primary = (defaultHealth * 698149901 - -1401907279 * type.primaryIndex) / (1080690419 * defaultHealth);
                } else {
                    d_primary = -1401907279 * type.primaryIndex / (1080690419 * defaultHealth);
                }
                modelB.drawSpriteRaw(-520284991 * node.limit - modelX, 342421181 * node.sourceId - modelY, 0, d_primary << 24 | 0xFFFF00, 1);
            }
        }
        // Text is drawn last, above the sprite and outline, with the position and size measured
        // earlier.
        if (loc.name != null && CameraController.textRenderer != null) {
            SlotCache2.drawTextLabel(renderContext, node, loc, textX, textY, textHeight, textWidth, (byte) 44);
        }
        // A hit entry is recorded for any element with a model id or a name, even when the model
        // or font was unavailable, in which case its boxes stay 0.
        if (-1 != loc.modelId * -1955460405 || loc.name != null) {
            AreaBounds entry = new AreaBounds(node);
            entry.minX1 = 339173877 * ml_x;
            entry.maxX1 = -1096428993 * ml_y;
            entry.minY1 = -250845125 * ml_X;
            entry.maxY1 = ml_Y * 1757274835;
            entry.minX2 = -861384949 * labelLeft;
            entry.maxX2 = -740206853 * labelTop;
            entry.minY2 = 1968472195 * labelRight;
            entry.maxY2 = labelBottom * -1365672997;
            LiveStreamSettings.nodeList.linkFirst(entry, (byte) -13);
        }
        return false;
    }

    /**
     * Same steps as drawEntityIfVisible; only helper arguments differ.
     */
    static boolean drawEntityIfVisibleAlt(AbstractRenderer2 renderContext, MapElement node, LocDefinition loc, int x,
                                          int y) {
        if (visibilityFilter && !client.lowDetail && !isVisibleFilter(node.delay * -1584926859, node
                .flags * -1021710973)) {
            return false;
        }

        if (loc.morphs != null) {
            loc = loc.getTransformed(sceneView, sceneContext, -1176933981);
            if (loc == null) {
                return false;
            }
        }

        int bl_x = Integer.MAX_VALUE;
        int bl_y = Integer.MIN_VALUE;
        int bl_X = Integer.MAX_VALUE;
        int bl_Y = Integer.MIN_VALUE;
        if (null != loc.boundsPoints) {

            bl_x = (viewMaxX - viewMinX) * (-1584926859 * node.delay + 1019664807 * loc.minX - worldMinX) / (worldMaxX - worldMinX) + viewMinX;

            bl_y = viewMinX + (viewMaxX - viewMinX) * (-1584926859 * node.delay + loc.maxX * -700590339 - worldMinX) / (worldMaxX - worldMinX);

            bl_Y = viewMaxY - (node.flags * -1021710973 + loc.minY * -1804612711 - worldMinY) * (viewMaxY - viewMinY) / (worldMaxY - worldMinY);

            bl_X = viewMaxY - (viewMaxY - viewMinY) * (loc.maxY * 1337301729 + -1021710973 * node.flags - worldMinY) / (worldMaxY - worldMinY);
        }

        CacheEntry model = null;

        int ml_x = 0;
        int ml_y = 0;
        int ml_X = 0;
        int ml_Y = 0;
        if (loc.modelId * -1955460405 != -1) {
            if (node.useAltModel && -533130083 * loc.altModelId != -1) {
                model = loc.getModelForState(renderContext, true, (byte) 1);
            } else {
                model = loc.getModelForState(renderContext, false, (byte) 1);
            }
            if (null != model) {
                switch (loc.sortOrder.value * -514213055) {
                    case 0:
                        ml_x = node.limit * -520284991 - model.getWidth();
                        ml_y = node.limit * -520284991;
                        break;
                    case 1:
                        ml_x = node.limit * -520284991;
                        ml_y = node.limit * -520284991 + model.getWidth();
                        break;
                    case 2:
                        ml_x = node.limit * -520284991 - (model.getWidth() + 1 >> 1);
                        ml_y = node.limit * -520284991 + (model.getWidth() + 1 >> 1);
                        break;
                    default:
                        break;
                }
                switch (1482544297 * loc.typeCode.flagA) {
                    case 0:
                        ml_X = node.sourceId * 342421181;
                        ml_Y = node.sourceId * 342421181 + model.getHeight();
                        break;
                    case 1:
                        ml_X = node.sourceId * 342421181 - (model.getHeight() + 1 >> 1);
                        ml_Y = node.sourceId * 342421181 + (model.getHeight() + 1 >> 1);
                        break;
                    case 2:
                        ml_X = node.sourceId * 342421181 - model.getHeight();
                        ml_Y = node.sourceId * 342421181;
                        break;
                    default:
                        break;
                }
                if (ml_x < bl_x) {
                    bl_x = ml_x;
                }
                if (ml_y > bl_y) {
                    bl_y = ml_y;
                }
                if (ml_X < bl_X) {
                    bl_X = ml_X;
                }
                if (ml_Y > bl_Y) {
                    bl_Y = ml_Y;
                }
            }
        }

        CacheEntry modelB = null;
        if (loc.modelFileId * -1359213625 != -1) {
            modelB = loc.getModelKeyed(renderContext, -1175540138);
        }
        int textX = 0;
        int textY = 0;
        int textWidth = 0;
        int labelLeft = 0;
        int labelTop = 0;
        int labelRight = 0;
        int labelBottom = 0;
        int textHeight = 0;
        if (loc.name != null) {
            SourceType.updateRenderQuality(loc.rotation * -725355823, 1423872044);
            if (CameraController.textRenderer != null) {
                textHeight = FrameClock.font.getLastLineY(loc.name, -1657372973 * MarkupTags.count, 0, null,
                        -1462482267);
                textWidth = FrameClock.font.getMaxLineWidth(loc.name, MarkupTags.count * -1657372973, null, -382817090);
                textX = 1996764915 * loc.decorOffsetX * (viewMaxX - viewMinX) / (worldMaxX - worldMinX) + (node.limit * -520284991 -
                        textWidth / 2);

                int wrapWidth = node.sourceId * 342421181 - 1111556697 * loc.decorOffsetY * (viewMaxY - viewMinY) / (worldMaxY - worldMinY);

                if (null == model) {
                    textY = wrapWidth - textHeight / 2;
                } else {
                    textY = wrapWidth - ((model.getHeight() >> 1) + textHeight);
                }
                labelLeft = x + textX;
                if (labelLeft < bl_x) {
                    bl_x = labelLeft;
                }
                labelTop = x + (textWidth + textX);
                if (labelTop > bl_y) {
                    bl_y = labelTop;
                }
                labelRight = y + textY;
                if (labelRight < bl_X) {
                    bl_X = labelRight;
                }
                labelBottom = y + (textHeight + textY);
                if (labelBottom > bl_Y) {
                    bl_Y = labelBottom;
                }
            }
        }
        // Same cull test: a return of true means nothing was drawn and no hit entry was added.
        if (bl_y < viewMinX || bl_x > viewMaxX || bl_Y < viewMinY || bl_X > viewMaxY) {
            return true;
        }

        drawTargetHighlight(renderContext, node, loc);

        if (null != model) {
            int m_x = 0;
            int m_xA = 0;
            int m_y = 0;
            int m_yA = 0;
            int m_z = 0;
            int m_zA = 0;
            switch (loc.sortOrder.value * -514213055) {
                case 0:
                    m_x = model.getClipLeft();
                    m_xA = (model.getClipLeft() + 1) / 2;
                    m_y = model.getWidth();
                    break;
                case 1:
                    m_xA = -(model.getClipLeft() + 1) / 2;
                    break;
                case 2:
                    m_x = model.getClipLeft() / 2;
                    m_y = model.getWidth() >> 1;
                    break;
                default:
                    break;
            }
            switch (1482544297 * loc.typeCode.flagA) {
                case 0:
                    m_z = -(model.getClipLeft() + 1) / 2;
                    break;
                case 1:
                    m_yA = model.getClipLeft() / 2;
                    m_zA = model.getHeight() >> 1;
                    break;
                case 2:
                    m_yA = model.getClipLeft();
                    m_z = (model.getClipLeft() + 1) / 2;
                    m_zA = model.getHeight();
                    break;
                default:
                    break;
            }

            ScriptOpHandlers type = (ScriptOpHandlers) healthBarIds.
                    get(-423180189 * node.priority);
            if (type == null) {
                type = (ScriptOpHandlers) healthBarTypes.
                        get(1983337063 * loc.shadowRadius);
            }
            if (type != null && loc.modelFileId * -1359213625 == -1) {
                int primary;
                if (-1706641585 * type.primaryIndex > 1080690419 * defaultHealth / 2) {
                    primary = (698149901 * defaultHealth - type.primaryIndex * -1401907279) / (1080690419 * defaultHealth);
                } else {
                    primary = type.primaryIndex * -1401907279 / (1080690419 * defaultHealth);
                }

                int secondary = primary << 24 | 0xFFFF00;

                if (renderContext instanceof SoftwareRenderContext) {
                    renderContext.fillRectangle(node.limit * -520284991 - m_x - 7, node
                            .sourceId * 342421181 - m_yA - 7, model
                            .getClipLeft() + 14, model
                            .getClipLeft() + 14, secondary, 1351257563);

                    renderContext.fillRectangle(-520284991 * node.limit - m_x - 5, node
                            .sourceId * 342421181 - m_yA - 5, model
                            .getClipLeft() + 10, model
                            .getClipLeft() + 10, secondary, 1337678074);

                    renderContext.fillRectangle(-520284991 * node.limit - m_x - 3, node
                            .sourceId * 342421181 - m_yA - 3, model
                            .getClipLeft() + 6, model
                            .getClipLeft() + 6, secondary, 723242014);

                    renderContext.fillRectangle(node.limit * -520284991 - m_x - 1, node
                            .sourceId * 342421181 - m_yA - 1, model
                            .getClipLeft() + 2, model
                            .getClipLeft() + 2, secondary, 1967421379);

                    renderContext.fillRectangle(-520284991 * node.limit - m_x, node
                            .sourceId * 342421181 - m_yA, model
                            .getClipLeft(), model
                            .getClipLeft(), secondary, 1149908691);
                } else {

                    renderContext.drawOutlineDefault(node.limit * -520284991 - m_xA, node
                            .sourceId * 342421181 - m_z, model
                            .getClipLeft() / 2 + 7, secondary, -1531454358);

                    renderContext.drawOutlineDefault(-520284991 * node.limit - m_xA,
                            node.sourceId * 342421181 - m_z, model
                                    .getClipLeft() / 2 + 5, secondary, -1950785378);

                    renderContext.drawOutlineDefault(node.limit * -520284991 - m_xA,
                            node.sourceId * 342421181 - m_z, model
                                    .getClipLeft() / 2 + 3, secondary, -1607787879);

                    renderContext.drawOutlineDefault(-520284991 * node.limit - m_xA,
                            node.sourceId * 342421181 - m_z, model
                                    .getClipLeft() / 2 + 1, secondary, -2054887018);

                    renderContext.drawOutlineDefault(node.limit * -520284991 - m_xA,
                            node.sourceId * 342421181 - m_z, model
                                    .getClipLeft() / 2, secondary, -1722912820);
                }
            }
            model.drawSprite(node.limit * -520284991 - m_y, node.sourceId * 342421181 - m_zA);
            int modelX = 0;
            int modelY = 0;
            if (null != type && null != modelB) {
                switch (-514213055 * loc.sortOrder.value) {
                    case 1:
                        modelX = modelB.getWidth();
                        break;
                    case 2:
                        modelX = modelB.getWidth() >> 1;
                        break;
                    default:
                        break;
                }
                switch (1482544297 * loc.typeCode.flagA) {
                    case 1:
                        modelY = (modelB.getHeight() / 2 + model.getHeight()) / 2;
                        break;
                    case 2:
                        modelY = (modelB.getHeight() + model.getHeight()) / 2;
                        break;
                    default:
                        break;
                }

                int d_primary;
                if (-1706641585 * type.primaryIndex > 1080690419 * defaultHealth / 2) {
                    d_primary = (defaultHealth * 698149901 - -1401907279 * type.primaryIndex) / (1080690419 * defaultHealth);
                } else {
                    d_primary = -1401907279 * type.primaryIndex / (1080690419 * defaultHealth);
                }
                modelB.drawSpriteRaw(-520284991 * node.limit - modelX, 342421181 * node.sourceId - modelY, 0, d_primary << 24 | 0xFFFF00, 1);
            }
        }
        if (loc.name != null && CameraController.textRenderer != null) {
            SlotCache2.drawTextLabel(renderContext, node, loc, textX, textY, textHeight, textWidth, (byte) 36);
        }
        if (-1 != loc.modelId * -1955460405 || loc.name != null) {
            AreaBounds entry = new AreaBounds(node);
            entry.minX1 = 339173877 * ml_x;
            entry.maxX1 = -1096428993 * ml_y;
            entry.minY1 = -250845125 * ml_X;
            entry.maxY1 = ml_Y * 1757274835;
            entry.minX2 = -861384949 * labelLeft;
            entry.maxX2 = -740206853 * labelTop;
            entry.minY2 = 1968472195 * labelRight;
            entry.maxY2 = labelBottom * -1365672997;
            LiveStreamSettings.nodeList.linkFirst(entry, (byte) -44);
        }
        return false;
    }

    /**
     * Publishes the label font pair for a kind, 0 to 2, at the current targetZoom into
     * CameraController.textRenderer and FrameClock.font: zooms 2, 3, 4 and 6 pick columns 0 to 3,
     * anything 8 or more picks column 4. Any other kind, or a zoom such as 5 or below 2, returns
     * and leaves the previous fonts in place. A cell still loading publishes null, which
     * drawEntityIfVisible treats as no label.
     */
    static void selectTileSet(int type) {
        int typeId;
        if (type == 0) {
            typeId = 0;
        } else if (type == 1) {
            typeId = 1;
        } else if (type == 2) {
            typeId = 2;
        } else {
            return;
        }
        int scale;
        // The steps are compared exactly, so a zoom between steps falls to the return unless it is
        // 8 or more.
        if (targetZoom == 2.0D) {
            scale = 0;
        } else if (3.0D == targetZoom) {
            scale = 1;
        } else if (targetZoom == 4.0D) {
            scale = 2;
        } else if (targetZoom == 6.0D) {
            scale = 3;
        } else if (targetZoom >= 8.0D) {
            scale = 4;
        } else {
            return;
        }
        CameraController.textRenderer = labelFontGrid[typeId][scale];
        FrameClock.font = labelMetricGrid[typeId][scale];
    }

    /**
     * Same selection as selectTileSet.
     */
    static void selectTileSetAlt(int type) {
        int typeId;
        if (type == 0) {
            typeId = 0;
        } else if (type == 1) {
            typeId = 1;
        } else if (type == 2) {
            typeId = 2;
        } else {
            return;
        }
        int scale;
        if (targetZoom == 2.0D) {
            scale = 0;
        } else if (3.0D == targetZoom) {
            scale = 1;
        } else if (targetZoom == 4.0D) {
            scale = 2;
        } else if (targetZoom == 6.0D) {
            scale = 3;
        } else if (targetZoom >= 8.0D) {
            scale = 4;
        } else {
            return;
        }
        CameraController.textRenderer = labelFontGrid[typeId][scale];
        FrameClock.font = labelMetricGrid[typeId][scale];
    }

    /**
     * Same selection as selectTileSet.
     */
    static void selectTileSetB(int type) {
        int typeId;
        if (type == 0) {
            typeId = 0;
        } else if (type == 1) {
            typeId = 1;
        } else if (type == 2) {
            typeId = 2;
        } else {
            return;
        }
        int scale;
        if (targetZoom == 2.0D) {
            scale = 0;
        } else if (3.0D == targetZoom) {
            scale = 1;
        } else if (targetZoom == 4.0D) {
            scale = 2;
        } else if (targetZoom == 6.0D) {
            scale = 3;
        } else if (targetZoom >= 8.0D) {
            scale = 4;
        } else {
            return;
        }
        CameraController.textRenderer = labelFontGrid[typeId][scale];
        FrameClock.font = labelMetricGrid[typeId][scale];
    }

    /**
     * Converts a point in a target box to map coordinates for the fitted overview layout and moves
     * the camera there: the map's aspect ratio is fitted into the box, the point shifted by the
     * letterbox margin, scaled to map units with y flipped, then scroll offsets are restored and
     * clampScrollState called.
     */
    static void centerCameraOnPoint(int targetX, int targetY, int targetWidth, int targetHeight) {
        float ratio = (float) mapHeight / mapWidth;
        int width = targetWidth;
        int height = targetHeight;
        // Example: a 256 by 128 map, ratio 0.5, in a 200 by 200 box draws 200 by 100 with a
        // 50-pixel margin above; point (100, 100) becomes (100, 50), then x = 256 * 100 / 200 =
        // 128 and y = 128 - 50 * 128 / 100 = 64, the map's centre.
        if (ratio < 1.0F) {
            height = (int) (ratio * targetWidth);
        } else {
            width = (int) (targetHeight / ratio);
        }
        int centerX = targetX - (targetWidth - width) / 2;
        int centerY = targetY - (targetHeight - height) / 2;

        // Multiplying before dividing keeps the integer scaling precise.
        NewsLoader.sharedValue = mapWidth * centerX / width * 895924935;

        ModeEnum.count = (mapHeight - centerY * mapHeight / height) * 1032920985;

        scrollOffsetX = -2113315273;
        scrollOffsetY = 1878517613;

        PlacedObjectCameraEffect.clampScrollState(790896979);
    }

    /**
     * Same selection as selectTileSet.
     */
    static void selectTileSetC(int type) {
        int typeId;
        if (type == 0) {
            typeId = 0;
        } else if (type == 1) {
            typeId = 1;
        } else if (type == 2) {
            typeId = 2;
        } else {
            return;
        }
        int scale;
        if (targetZoom == 2.0D) {
            scale = 0;
        } else if (3.0D == targetZoom) {
            scale = 1;
        } else if (targetZoom == 4.0D) {
            scale = 2;
        } else if (targetZoom == 6.0D) {
            scale = 3;
        } else if (targetZoom >= 8.0D) {
            scale = 4;
        } else {
            return;
        }
        CameraController.textRenderer = labelFontGrid[typeId][scale];
        FrameClock.font = labelMetricGrid[typeId][scale];
    }

    /**
     * Same selection as selectTileSet.
     */
    static void selectTileSetD(int type) {
        int typeId;
        if (type == 0) {
            typeId = 0;
        } else if (type == 1) {
            typeId = 1;
        } else if (type == 2) {
            typeId = 2;
        } else {
            return;
        }
        int scale;
        if (targetZoom == 2.0D) {
            scale = 0;
        } else if (3.0D == targetZoom) {
            scale = 1;
        } else if (targetZoom == 4.0D) {
            scale = 2;
        } else if (targetZoom == 6.0D) {
            scale = 3;
        } else if (targetZoom >= 8.0D) {
            scale = 4;
        } else {
            return;
        }
        CameraController.textRenderer = labelFontGrid[typeId][scale];
        FrameClock.font = labelMetricGrid[typeId][scale];
    }

    /**
     * Draws a named definition's label box and text at the given position in the font chosen by
     * selectTileSet; textRenderer must be non-null, or the call throws NullPointerException.
     */
    static void drawEntityLabel(AbstractRenderer2 renderContext, MapElement node, LocDefinition loc, int labelLeft,
                                int labelTop, int labelHeight, int labelWidth) {
        // The box starts 5 pixels left of the text and 2 below its top and is 10 wider than the
        // text; its height labelTop + labelHeight - boxTop + 1 works out to labelHeight - 1, so a
        // 14-pixel label gets a 13-pixel box.
        int boxLeft = labelLeft - 5;
        int boxTop = labelTop + 2;

        // Each fill happens only for a non-zero value, which is used directly as the fill colour;
        // translucency goes through fillRectangle and clipType through fillRectangleDefault, in
        // that order.
        if (loc.translucency * 1230458691 != 0) {
            renderContext.fillRectangle(boxLeft, boxTop, labelWidth + 10, labelTop + labelHeight - boxTop + 1, 1230458691 *
                    loc.translucency, 1186663643);
        }

        if (loc.clipType * -1453607165 != 0) {
            renderContext.fillRectangleDefault(boxLeft, boxTop, labelWidth + 10, labelHeight + labelTop - boxTop + 1, -1453607165 *
                    loc.clipType, (byte) -33);
        }

        // The alternate colour replaces the normal one when the node uses its alternate model and
        // that colour is not -1; OR-ing with 0xFF000000 makes the text fully opaque.
        int colour = loc.scaleX * -181210207;
        if (node.useAltModel && 284892727 * loc.scaleY != -1) {
            colour = loc.scaleY * 284892727;
        }
        CameraController.textRenderer.
                drawWrappedTextDefault(loc.name, labelLeft, labelTop, labelWidth, labelHeight, 0xFF000000 | colour,
                        mapData.height * -1998710903, 1, 0, 0, null, null, null, 0, 0, (byte) 2);
    }

    /**
     * Moves only the camera y and restores only scrollOffsetY, leaving scrollOffsetX as it was,
     * then clamps the scroll state.
     */
    static void setCameraY(int cameraY) {
        ModeEnum.count = 1032920985 * cameraY;

        scrollOffsetY = 1878517613;
        scrollOffsetY = 1878517613;

        PlacedObjectCameraEffect.clampScrollState(1087185455);
    }

    /**
     * Draws the whole map fitted into the rectangle, letterboxed on black, with a translucent
     * rectangle marking the window last stored by drawMinimapPanel and a 4 by 4 tinted dot for
     * each renderable element that has a handler. While loading, only the black background is
     * drawn.
     */
    static final void drawMinimap(AbstractRenderer2 renderContext, int x, int y, int width, int height) {
        renderContext.setClip(x, y, x + width, height + y);

        renderContext.fillRectangle(x, y, width, height, -16777216, 99448671);

        if (1274296685 * loadState < 100) {
            return;
        }

        float ratio = (float) mapHeight / mapWidth;
        int drawWidth = width;
        int drawHeight = height;
        // Example: a 256 by 128 map in a 300 by 300 area draws 300 by 150, so mapX = x and mapY =
        // y + 75.
        if (ratio < 1.0F) {
            drawHeight = (int) (ratio * width);
        } else {
            drawWidth = (int) (height / ratio);
        }
        int mapX = x + (width - drawWidth) / 2;
        int mapY = y + (height - drawHeight) / 2;

        // The rendered map is kept as a sprite and rendered again through mapBuffer2 only when no
        // sprite exists or the fitted size changed; otherwise it is just drawn.
        if (null == ClientFlags2.cachedEntry || ClientFlags2.cachedEntry.getClipLeft() != drawWidth
                || ClientFlags2.cachedEntry.getClipTop() != drawHeight) {
            activeMapBuffer = mapBuffer2;

            // The whole map is mapped: the top edge gets originY + mapHeight and the bottom
            // originY, flipping y as the panel does.
            setClipBounds(originX, mapHeight + originY, mapWidth + originX, originY, mapX, mapY, mapX + drawWidth, mapY + drawHeight);

            drawMapLayers(renderContext, false, false, client.lowDetail, true);
            renderContext.flush();

            ClientFlags2.cachedEntry = renderContext.createSprite(mapX, mapY, drawWidth, drawHeight, true);
        }
        ClientFlags2.cachedEntry.drawSprite(mapX, mapY);

        // The panel's stored window is scaled by drawWidth / mapWidth and drawHeight / mapHeight;
        // with y flipped, the rectangle's top is the bottom edge's position minus its height.
        int cntWidth = 468790577 * TooltipRenderer.sharedInt * drawWidth / mapWidth;
        int cntHeight = ReleaseRegistry.counter * -1576119165 * drawHeight / mapHeight;

        int cntX = drawWidth * (-309287649 * OpacityProvider.viewX) / mapWidth + mapX;
        int cntY = mapY + drawHeight - -1852603775 * ResourceCache2.instanceCount *
                drawHeight / mapHeight - cntHeight;

        // Translucent colour for the view rectangle's fill and border, replaced when
        // client.buildType is BuildType.release.
        int colour = -1996554240;
        if (BuildType.release == client.buildType) {
            colour = -1996488705;
        }
        renderContext.fillRectangle(cntX, cntY, cntWidth, cntHeight, colour, 1);

        renderContext.drawRectangle(cntX, cntY, cntWidth, cntHeight, colour, 0);

        // Dots use the same handler lookup as drawEntityIfVisible, id first then type, and the
        // same two-branch alpha.
        MapElement node = (MapElement) entityList.previousNode(647671430);
        while (node != null) {
            LocDefinition loc = (LocDefinition) GameRelease.loader4.getEntry(node.priority * -423180189, (byte) 127);
            if (ElementFilter.isRenderable(loc, (short) 4776)) {
                ScriptOpHandlers prim = (ScriptOpHandlers) healthBarIds.get(node.priority * -423180189);

                if (prim == null) {
                    prim = (ScriptOpHandlers) healthBarTypes.get(loc.shadowRadius * 1983337063);
                }
                if (prim != null) {
                    int d_primary;
                    if (-1706641585 * prim.primaryIndex > defaultHealth * 1080690419 / 2) {
                        d_primary = (defaultHealth * 698149901 - prim.primaryIndex * -1401907279) / (1080690419 * defaultHealth);
                    } else {
                        d_primary = -1401907279 * prim.primaryIndex / (defaultHealth * 1080690419);
                    }
                    // Each dot is centred on the element's scaled position, 2 pixels back on each
                    // axis with a size of 4; y is flipped as mapHeight - y.
                    renderContext.fillRectangle(-1584926859 * node.delay * drawWidth / mapWidth + mapX - 2,
                            mapY + (mapHeight - -1021710973 * node.flags) * drawHeight / mapHeight - 2, 4, 4,
                            d_primary << 24 | 0xFFFF00, 1400229153);
                }
            }
            node = (MapElement) entityList.cursorPrevious(838857699);
        }

        // mapBuffer2, used for the overview render, gets the same expiry as mapBuffer1 in the
        // panel.
        mapBuffer2.expireOlderThan(5, 57237023);
    }

    /**
     * Maps menu actions 1008 to 1012 to overlay value types A to E at the menu position; any other
     * action does nothing.
     */
    static void handleMenuAction(int action, int menuX, int menuY) {
        if (action == 1008) {
            TooltipRenderer.drawOverlay(ValueType.valueTypeA, menuX, menuY, (byte) 84);
        } else if (1009 == action) {
            TooltipRenderer.drawOverlay(ValueType.valueTypeB, menuX, menuY, (byte) 23);
        } else if (action == 1010) {
            TooltipRenderer.drawOverlay(ValueType.valueTypeC, menuX, menuY, (byte) 10);
        } else if (action == 1011) {
            TooltipRenderer.drawOverlay(ValueType.valueTypeD, menuX, menuY, (byte) -13);
        } else if (action == 1012) {
            TooltipRenderer.drawOverlay(ValueType.valueTypeE, menuX, menuY, (byte) 2);
        }
    }

    /**
     * Same steps as unloadMapData.
     */
    static void unloadMapDataAlt() {
        int saved = -1;

        if (null != mapTarget) {
            saved = -1442856337 * mapTarget.plane;
        }
        WorldStateOperation.resetWorldState(2104805398);

        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 5; j++) {
                labelFontGrid[i][j] = null;
                labelMetricGrid[i][j] = null;
            }
        }
        mapTarget = null;
        if (-1 != saved) {
            PlayerSession.applyRenderState(saved, -1, -1, false, 1494908358);
        }
    }

    /**
     * Same mapping as handleMenuAction.
     */
    static void handleMenuActionAlt(int action, int menuX, int menuY) {
        if (action == 1008) {
            TooltipRenderer.drawOverlay(ValueType.valueTypeA, menuX, menuY, (byte) 51);
        } else if (1009 == action) {
            TooltipRenderer.drawOverlay(ValueType.valueTypeB, menuX, menuY, (byte) 77);
        } else if (action == 1010) {
            TooltipRenderer.drawOverlay(ValueType.valueTypeC, menuX, menuY, (byte) -6);
        } else if (action == 1011) {
            TooltipRenderer.drawOverlay(ValueType.valueTypeD, menuX, menuY, (byte) 5);
        } else if (action == 1012) {
            TooltipRenderer.drawOverlay(ValueType.valueTypeE, menuX, menuY, (byte) -22);
        }
    }

    /**
     * Same tests, in the same order, as isEligibleTarget.
     */
    static boolean isSelectableTargetAlt(LocDefinition loc) {
        if (loc == null) {
            return false;
        }
        if (null != loc.morphs) {
            loc = loc.getTransformed(sceneView, sceneContext, -201181859);
            if (null == loc) {
                return false;
            }
        }
        if (!loc.flagC) {
            return false;
        }
        if (!loc.matchesConditionsFlagged(sceneView, sceneContext, (byte) 66)) {
            return false;
        }
        if (filteredIds.getNode(loc.id * -377792219) != null) {
            return false;
        }
        if (filteredShadowIds.getNode(loc.shadowRadius * 1983337063) != null) {
            return false;
        }
        if (loc.name != null) {
            if (0 == -725355823 * loc.rotation && hideKind0) {
                return false;
            }
            if (1 == loc.rotation * -725355823 && hideKind1) {
                return false;
            }
            if (2 == -725355823 * loc.rotation && hideKind2) {
                return false;
            }
        }
        return true;
    }

    public static void refreshMapViewAlt() {
        WorldCoord.applyTarget(true, (byte) 3);
    }

    public static void clearHealthBarsAlt2() {
        healthBarIds.clear();
        healthBarTypes.clear();
    }

    /**
     * Same steps as drawMinimapPanel; only helper arguments differ.
     */
    static void drawMinimapPanelAlt2(AbstractRenderer2 renderContext, int x, int y, int width, int height) {
        renderContext.setClip(x, y, width + x, y + height);
        if (1274296685 * loadState < 100) {
            int lodHead = 20;

            int centerX = width / 2 + x;
            int centerY = y + height / 2 - 18 - lodHead;

            renderContext.fillRectangle(x, y, width, height, -16777216, 0);

            renderContext.drawRectangle(centerX - 152, centerY, 304, 34, client.colorBorder[1351044201 * client.colorIndex].getRGB(), 0);

            renderContext.fillRectangle(centerX - 150, 2 + centerY, loadState * -472077241, 30, client.colorFill[
                    client.colorIndex * 1351044201].getRGB(), 0);

            SceneSettings.richTextC.drawTextCentered(CacheSource.cacheSource.getLabelText(RichTextLabel.labelKey, 1267100084), centerX, centerY + lodHead, client.colorText[
                    client.colorIndex * 1351044201].getRGB(), -1, 1307135599);

            return;
        }

        int minX = NewsLoader.sharedValue * -2041190665 - (int) (width / zoom);
        int maxY = (int) (height / zoom) + 1537852585 * ModeEnum.count;

        int maxX = NewsLoader.sharedValue * -2041190665 + (int) (width / zoom);
        int minY = ModeEnum.count * 1537852585 - (int) (height / zoom);

        OpacityProvider.viewX = (NewsLoader.sharedValue * -2041190665 - (int) (width / zoom)) * -1446996257;
        ResourceCache2.instanceCount = -263012991 * (ModeEnum.count * 1537852585 - (int) (height / zoom));

        TooltipRenderer.sharedInt = (int) (width * 2 / zoom) * 662244305;
        ReleaseRegistry.counter = -227829205 * (int) (2 * height / zoom);

        activeMapBuffer = mapBuffer1;

        setClipBounds(
                originX + minX, originY + maxY,
                maxX + originX, minY + originY,
                x, y,
                width + x, y + height + 1);

        drawMapLayers(renderContext, !flagA, !flagB, client.lowDetail, false);

        MessageHandler.processVisibleEntries(renderContext, buildFrustum(renderContext), 0, 0, 1805616143);

        if (client.showDebug) {
            int textX = x + width - 5;
            int textY = y + height - 8;

            ProjectileData.richText.drawTextRightAligned("Fps: " + 40294755 *
                    ClientConstants.cycleRate + " (" + 388262669 *
                    ClientConstants.lastCycleSpan + " ms)", textX, textY, 16776960, -1, 2130591259);
            textY -= 15;

            Runtime runtime = Runtime.getRuntime();

            int heap = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);

            int colour = 16776960;
            if (heap > 65536) {
                colour = 16711680;
            }
            ProjectileData.richText.drawTextRightAligned("Mem:" + heap + "k", textX, textY, colour, -1, 1782875665);
            textY -= 15;
        }

        mapBuffer1.expireOlderThan(5, 1277148092);
    }

    /**
     * Returns mapTarget, the map being loaded or shown, not GameClock.sharedTarget, which
     * updateHoveredLocation maintains.
     */
    public static MapArea getHoveredLocation() {
        return mapTarget;
    }

    /**
     * Finds the map area at the local player's tile, falling back to the one for mapData's shape
     * id. When it differs by identity from GameClock.sharedTarget, or force is set, it is stored
     * and passed to validateTarget; a true result sets needsRefresh and resets world state, which
     * makes the target stage of the loader wait for tryMatchTarget to succeed.
     */
    static void updateHoveredLocation(boolean force) {
        PackedTile tile = CipherUtils.localPlayer.getTileLocation((short) 1335);
        MapArea map_target = findTargetAt(tile.tileX * -860475229, tile.tileY * 1516865581);
        if (map_target == null) {
            map_target = findFallbackTarget(-1240556419 * mapData.shapeId);
        }
        // force runs validation again even for the same area.
        if (map_target != GameClock.sharedTarget || force) {
            GameClock.sharedTarget = map_target;

            boolean needRelease = validateTarget(map_target);
            if (needRelease) {
                needsRefresh = true;

                WorldStateOperation.resetWorldState(2108036425);
            }
        }
    }

    /**
     * Same steps as updateHoveredLocation.
     */
    static void updateHoveredLocationAlt(boolean force) {
        PackedTile tile = CipherUtils.localPlayer.getTileLocation((short) 1335);
        MapArea map_target = findTargetAt(tile.tileX * -860475229, tile.tileY * 1516865581);
        if (map_target == null) {
            map_target = findFallbackTarget(-1240556419 * mapData.shapeId);
        }
        if (map_target != GameClock.sharedTarget || force) {
            GameClock.sharedTarget = map_target;

            boolean needRelease = validateTarget(map_target);
            if (needRelease) {
                needsRefresh = true;

                WorldStateOperation.resetWorldState(2015594514);
            }
        }
    }

    /**
     * Same steps as releaseMapCache.
     */
    static void releaseMapCacheAlt2() {
        WorldStateOperation.resetWorldState(2012803193);

        mapTarget = null;
        GameClock.sharedTarget = null;

        filteredIds.clearAll(-878038031);
        filteredShadowIds.clearAll(-878038031);

        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 5; j++) {
                labelFontGrid[i][j] = null;
                labelMetricGrid[i][j] = null;
            }
        }
    }

    /**
     * Sets the camera x, relative to originX, restores both scroll offsets and clamps the scroll
     * state.
     */
    static void setCameraX(int cameraX) {
        NewsLoader.sharedValue = 895924935 * cameraX;

        scrollOffsetX = -2113315273;
        scrollOffsetY = 1878517613;

        PlacedObjectCameraEffect.clampScrollState(1919061849);
    }

    /**
     * Same clamp as clampCameraPosition.
     */
    static void clampCameraBounds() {
        if (NewsLoader.sharedValue * -2041190665 < 0) {
            NewsLoader.sharedValue = 0;

            scrollOffsetX = -2113315273;
            scrollOffsetY = 1878517613;
        }
        if (-2041190665 * NewsLoader.sharedValue > mapWidth) {
            NewsLoader.sharedValue = mapWidth * 895924935;

            scrollOffsetX = -2113315273;
            scrollOffsetY = 1878517613;
        }
        if (1537852585 * ModeEnum.count < 0) {
            ModeEnum.count = 0;

            scrollOffsetX = -2113315273;
            scrollOffsetY = 1878517613;
        }
        if (1537852585 * ModeEnum.count > mapHeight) {
            ModeEnum.count = 1032920985 * mapHeight;

            scrollOffsetX = -2113315273;
            scrollOffsetY = 1878517613;
        }
    }

    /**
     * Same as setCameraY.
     */
    static void setCameraYAlt(int cameraY) {
        ModeEnum.count = 1032920985 * cameraY;

        scrollOffsetY = 1878517613;
        scrollOffsetY = 1878517613;

        PlacedObjectCameraEffect.clampScrollState(1094735559);
    }

    /**
     * Same as setCameraY.
     */
    static void setCameraYAlt2(int cameraY) {
        ModeEnum.count = 1032920985 * cameraY;

        scrollOffsetY = 1878517613;
        scrollOffsetY = 1878517613;

        PlacedObjectCameraEffect.clampScrollState(1132143110);
    }

    /**
     * Sets only targetZoom, using the same table as the bounds stage, 25 giving 2 up to 200 giving
     * 16; any other level leaves it unchanged, zoom is not touched, and scrollOffsetY is restored.
     */
    public static void setZoomLevel(int level) {
        if (level == 25) {
            targetZoom = 2.0F;
        } else if (level == 37) {
            targetZoom = 3.0F;
        } else if (level == 50) {
            targetZoom = 4.0F;
        } else if (level == 75) {
            targetZoom = 6.0F;
        } else if (100 == level) {
            targetZoom = 8.0F;
        } else if (200 == level) {
            targetZoom = 16.0F;
        }
        scrollOffsetY = 1878517613;
        scrollOffsetY = 1878517613;
    }

    public static void setMapFlagEnabled(boolean enabled) {
        mapFlagEnabled = enabled;
    }

    /**
     * Same steps as resetMinimap.
     */
    static void resetMinimapAlt() {
        LiveStreamSettings.nodeList = null;
        loadState = 0;
        pendingCounter = 0;
        InputState.focusedNode = null;

        SlotCache2.clearPending();

        entityList.unlinkAll(666275325);

        pairTable = null;

        mapBuffer1.clear(-1164937427);
        mapBuffer2.clear(-1778110034);

        ClientFlags2.cachedEntry = null;

        scrollOffsetX = -2113315273;
        scrollOffsetY = 1878517613;

        if (null != GameRelease.loader4) {
            GameRelease.loader4.reset(2004324194);
            GameRelease.loader4.resetBufferAt(128, 64, 729117662);
        }
        if (null != minimapTiles) {
            minimapTiles.resizeMinimap(64, 64, (short) 5096);
        }
        if (overlayCache != null) {
            overlayCache.resize(256, -1853606348);
        }
        UiRefresher.cache.resize(64, 1578585880);
    }

    /**
     * Every call throws Error, so the class is used only through its static members.
     */
    WorldMapRenderer() throws Throwable {
        throw new Error();
    }

    /**
     * Same conversion as centerCameraOnPoint.
     */
    static void centerCameraOnPointAlt(int targetX, int targetY, int targetWidth, int targetHeight) {
        float ratio = (float) mapHeight / mapWidth;
        int width = targetWidth;
        int height = targetHeight;
        if (ratio < 1.0F) {
            height = (int) (ratio * targetWidth);
        } else {
            width = (int) (targetHeight / ratio);
        }
        int centerX = targetX - (targetWidth - width) / 2;
        int centerY = targetY - (targetHeight - height) / 2;

        NewsLoader.sharedValue = mapWidth * centerX / width * 895924935;

        ModeEnum.count = (mapHeight - centerY * mapHeight / height) * 1032920985;

        scrollOffsetX = -2113315273;
        scrollOffsetY = 1878517613;

        PlacedObjectCameraEffect.clampScrollState(992206756);
    }

    /**
     * Inverse of setZoomLevel for the exact steps; any other targetZoom, including 16 and values
     * between steps, reports 200.
     */
    public static int getZoomLevel() {
        if (targetZoom == 2.0D) {
            return 25;
        }
        if (targetZoom == 3.0D) {
            return 37;
        }
        if (4.0D == targetZoom) {
            return 50;
        }
        if (targetZoom == 6.0D) {
            return 75;
        }
        if (targetZoom == 8.0D) {
            return 100;
        }
        return 200;
    }

    /**
     * Same mapping as getZoomLevel.
     */
    public static int getZoomLevelAlt() {
        if (targetZoom == 2.0D) {
            return 25;
        }
        if (targetZoom == 3.0D) {
            return 37;
        }
        if (4.0D == targetZoom) {
            return 50;
        }
        if (targetZoom == 6.0D) {
            return 75;
        }
        if (targetZoom == 8.0D) {
            return 100;
        }
        return 200;
    }

    /**
     * Same selection as selectTileSet.
     */
    static void selectTileSetE(int type) {
        int typeId;
        if (type == 0) {
            typeId = 0;
        } else if (type == 1) {
            typeId = 1;
        } else if (type == 2) {
            typeId = 2;
        } else {
            return;
        }
        int scale;
        if (targetZoom == 2.0D) {
            scale = 0;
        } else if (3.0D == targetZoom) {
            scale = 1;
        } else if (targetZoom == 4.0D) {
            scale = 2;
        } else if (targetZoom == 6.0D) {
            scale = 3;
        } else if (targetZoom >= 8.0D) {
            scale = 4;
        } else {
            return;
        }
        CameraController.textRenderer = labelFontGrid[typeId][scale];
        FrameClock.font = labelMetricGrid[typeId][scale];
    }

    /**
     * Per-element counterpart of registerHealthBarType, keyed by element id in healthBarIds, which
     * the draw methods consult first.
     */
    public static void registerHealthBarId(int id) {
        ScriptOpHandlers handler = (ScriptOpHandlers) healthBarIds.get(id);
        if (handler == null) {
            handler = new ScriptOpHandlers();
        }
        handler.secondaryIndex = 1602168207 * defaultHealthScale;
        handler.primaryIndex = 424922397 * defaultHealth;

        healthBarIds.put(id, handler);
    }

    /**
     * Same as registerHealthBarType.
     */
    public static void registerHealthBarTypeAlt(int type) {
        ScriptOpHandlers handler = (ScriptOpHandlers) healthBarTypes.get(type);
        if (null == handler) {
            handler = new ScriptOpHandlers();
        }
        handler.secondaryIndex = 1602168207 * defaultHealthScale;
        handler.primaryIndex = defaultHealth * 424922397;

        healthBarTypes.put(type, handler);
    }

    /**
     * Same drawing as drawEntityLabel.
     */
    static void drawEntityLabelAlt(AbstractRenderer2 renderContext, MapElement node, LocDefinition loc, int labelLeft,
                                   int labelTop, int labelHeight, int labelWidth) {
        int boxLeft = labelLeft - 5;
        int boxTop = labelTop + 2;

        if (loc.translucency * 1230458691 != 0) {
            renderContext.fillRectangle(boxLeft, boxTop, labelWidth + 10, labelTop + labelHeight - boxTop + 1, 1230458691 *
                    loc.translucency, 1959629589);
        }

        if (loc.clipType * -1453607165 != 0) {
            renderContext.fillRectangleDefault(boxLeft, boxTop, labelWidth + 10, labelHeight + labelTop - boxTop + 1, -1453607165 *
                    loc.clipType, (byte) -58);
        }

        int colour = loc.scaleX * -181210207;
        if (node.useAltModel && 284892727 * loc.scaleY != -1) {
            colour = loc.scaleY * 284892727;
        }
        CameraController.textRenderer.
                drawWrappedTextDefault(loc.name, labelLeft, labelTop, labelWidth, labelHeight, 0xFF000000 | colour,
                        mapData.height * -1998710903, 1, 0, 0, null, null, null, 0, 0, (byte) 2);
    }

    /**
     * Values below 1, including 0 and negatives, restore the default derived from
     * defaultZoomLevel; others are stored multiplied. Only handlers registered afterwards pick up
     * the new scale.
     */
    public static void setHealthScale(int scale) {
        if (scale < 1) {
            defaultHealthScale = defaultZoomLevel * 779209679;
        } else {
            defaultHealthScale = scale * -777149897;
        }
    }

    public static MapArea getHoveredLocationAlt() {
        return mapTarget;
    }

    public static void setMapFlagEnabledAlt(boolean enabled) {
        mapFlagEnabled = enabled;
    }

    /**
     * Same mapping as handleMenuAction.
     */
    static void handleMenuActionAlt2(int action, int menuX, int menuY) {
        if (action == 1008) {
            TooltipRenderer.drawOverlay(ValueType.valueTypeA, menuX, menuY, (byte) -85);
        } else if (1009 == action) {
            TooltipRenderer.drawOverlay(ValueType.valueTypeB, menuX, menuY, (byte) -51);
        } else if (action == 1010) {
            TooltipRenderer.drawOverlay(ValueType.valueTypeC, menuX, menuY, (byte) 9);
        } else if (action == 1011) {
            TooltipRenderer.drawOverlay(ValueType.valueTypeD, menuX, menuY, (byte) -80);
        } else if (action == 1012) {
            TooltipRenderer.drawOverlay(ValueType.valueTypeE, menuX, menuY, (byte) 69);
        }
    }

    public static void setMapFlagEnabledAlt2(boolean enabled) {
        mapFlagEnabled = enabled;
    }

    public static void setMapFlagEnabledAlt3(boolean enabled) {
        mapFlagEnabled = enabled;
    }

    /**
     * Same as setCameraX.
     */
    static void setCameraXAlt(int cameraX) {
        NewsLoader.sharedValue = 895924935 * cameraX;

        scrollOffsetX = -2113315273;
        scrollOffsetY = 1878517613;

        PlacedObjectCameraEffect.clampScrollState(520598825);
    }

    /**
     * Same conversion as centerCameraOnPoint.
     */
    static void centerCameraOnPointAlt2(int targetX, int targetY, int targetWidth, int targetHeight) {
        float ratio = (float) mapHeight / mapWidth;
        int width = targetWidth;
        int height = targetHeight;
        if (ratio < 1.0F) {
            height = (int) (ratio * targetWidth);
        } else {
            width = (int) (targetHeight / ratio);
        }
        int centerX = targetX - (targetWidth - width) / 2;
        int centerY = targetY - (targetHeight - height) / 2;

        NewsLoader.sharedValue = mapWidth * centerX / width * 895924935;

        ModeEnum.count = (mapHeight - centerY * mapHeight / height) * 1032920985;

        scrollOffsetX = -2113315273;
        scrollOffsetY = 1878517613;

        PlacedObjectCameraEffect.clampScrollState(410475311);
    }

    public static void setMapFlagEnabledAlt4(boolean enabled) {
        mapFlagEnabled = enabled;
    }

    // Returns the packed (x << 14 | y) position of the closest element with the given id, or -2
    public static int findNearestEntityPacked(int id, int tileX, int tileY) {
        // Returns -2 until loading is complete, and also when no element has the id. The search
        // point is made relative to the origin to compare with element positions; distance is
        // squared, and a tie keeps the element met first in the backward walk. Example: search
        // (3205, 3210) with origin (3200, 3200) and elements at relative (4, 10) and (6, 12) gives
        // squared distances 1 and 5, so the first wins and packs to (3204 << 14) | 3210.
        if (1274296685 * loadState < 100) {
            return -2;
        }
        int bestIndex = -2;
        int bestMetric = Integer.MAX_VALUE;

        tileX -= originX;
        tileY -= originY;

        MapElement node = (MapElement) entityList.previousNode(647671430);
        while (null != node) {
            if (node.priority * -423180189 == id) {
                int x = -1584926859 * node.delay;
                int y = node.flags * -1021710973;

                // Precedence makes this (originX + x) << 14 | (y + originY), the layout the bounds
                // stage unpacks from sizeX.
                int index = originX + x << 14 | y + originY;

                int metric = (tileX - x) * (tileX - x) + (tileY - y) * (tileY - y);
                // bestIndex starts at -2, so the first match is taken whatever its distance.
                if (bestIndex < 0 || metric < bestMetric) {
                    bestIndex = index;
                    bestMetric = metric;
                }
            }
            node = (MapElement) entityList.cursorPrevious(-1169019835);
        }
        return bestIndex;
    }

    /**
     * Same search as findNearestEntityPacked.
     */
    public static int findNearestEntityPackedAlt(int id, int tileX, int tileY) {
        if (1274296685 * loadState < 100) {
            return -2;
        }
        int bestIndex = -2;
        int bestMetric = Integer.MAX_VALUE;

        tileX -= originX;
        tileY -= originY;

        MapElement node = (MapElement) entityList.previousNode(647671430);
        while (null != node) {
            if (node.priority * -423180189 == id) {
                int x = -1584926859 * node.delay;
                int y = node.flags * -1021710973;

                int index = originX + x << 14 | y + originY;

                int metric = (tileX - x) * (tileX - x) + (tileY - y) * (tileY - y);
                if (bestIndex < 0 || metric < bestMetric) {
                    bestIndex = index;
                    bestMetric = metric;
                }
            }
            node = (MapElement) entityList.cursorPrevious(-1518922847);
        }
        return bestIndex;
    }

    /**
     * Same search as findNearestEntityPacked.
     */
    public static int findNearestEntityPackedAlt2(int id, int tileX, int tileY) {
        if (1274296685 * loadState < 100) {
            return -2;
        }
        int bestIndex = -2;
        int bestMetric = Integer.MAX_VALUE;

        tileX -= originX;
        tileY -= originY;

        MapElement node = (MapElement) entityList.previousNode(647671430);
        while (null != node) {
            if (node.priority * -423180189 == id) {
                int x = -1584926859 * node.delay;
                int y = node.flags * -1021710973;

                int index = originX + x << 14 | y + originY;

                int metric = (tileX - x) * (tileX - x) + (tileY - y) * (tileY - y);
                if (bestIndex < 0 || metric < bestMetric) {
                    bestIndex = index;
                    bestMetric = metric;
                }
            }
            node = (MapElement) entityList.cursorPrevious(834729235);
        }
        return bestIndex;
    }

    /**
     * Same conversion as centerCameraOnPoint.
     */
    static void centerCameraOnPointAlt3(int targetX, int targetY, int targetWidth, int targetHeight) {
        float ratio = (float) mapHeight / mapWidth;
        int width = targetWidth;
        int height = targetHeight;
        if (ratio < 1.0F) {
            height = (int) (ratio * targetWidth);
        } else {
            width = (int) (targetHeight / ratio);
        }
        int centerX = targetX - (targetWidth - width) / 2;
        int centerY = targetY - (targetHeight - height) / 2;

        NewsLoader.sharedValue = mapWidth * centerX / width * 895924935;

        ModeEnum.count = (mapHeight - centerY * mapHeight / height) * 1032920985;

        scrollOffsetX = -2113315273;
        scrollOffsetY = 1878517613;

        PlacedObjectCameraEffect.clampScrollState(1182773849);
    }

    public static MapArea getHoveredLocationAlt2() {
        return mapTarget;
    }

    /**
     * Stores absolute coordinates as offsets from the origin; any camera move or clamp in this
     * class overwrites them with the initial values.
     */
    public static void setScrollOffset(int offsetX, int offsetY) {
        scrollOffsetX = (offsetX - originX) * 2113315273;
        scrollOffsetY = (offsetY - originY) * -1878517613;
    }

    /**
     * Same as setScrollOffset.
     */
    public static void setScrollOffsetAlt(int offsetX, int offsetY) {
        scrollOffsetX = (offsetX - originX) * 2113315273;
        scrollOffsetY = (offsetY - originY) * -1878517613;
    }

    /**
     * Takes absolute map coordinates, unlike setCameraX and setCameraY, which take values already
     * relative to the origin; then restores both offsets and clamps. Target (3264, 3232) with
     * origin (3200, 3200) stores (64, 32).
     */
    public static void setCameraPosition(int targetX, int targetY) {
        NewsLoader.sharedValue = (targetX - originX) * 895924935;
        ModeEnum.count = (targetY - originY) * 1032920985;

        scrollOffsetX = -2113315273;
        scrollOffsetY = 1878517613;

        PlacedObjectCameraEffect.clampScrollState(630775188);
    }

    /**
     * Same as setCameraPosition.
     */
    public static void setCameraPositionAlt(int targetX, int targetY) {
        NewsLoader.sharedValue = (targetX - originX) * 895924935;
        ModeEnum.count = (targetY - originY) * 1032920985;

        scrollOffsetX = -2113315273;
        scrollOffsetY = 1878517613;

        PlacedObjectCameraEffect.clampScrollState(804060697);
    }

    /**
     * Same as registerHealthBarId.
     */
    public static void registerHealthBarIdAlt(int id) {
        ScriptOpHandlers handler = (ScriptOpHandlers) healthBarIds.get(id);
        if (handler == null) {
            handler = new ScriptOpHandlers();
        }
        handler.secondaryIndex = 1602168207 * defaultHealthScale;
        handler.primaryIndex = 424922397 * defaultHealth;

        healthBarIds.put(id, handler);
    }

    /**
     * Same matching as setFlagByKey.
     */
    public static boolean setFlagByKeyAlt(int key, boolean flag) {
        if (-1681841947 * settingKeyC == key) {
            flagC = flag;
        } else if (key == 587764841 * settingKeyA) {
            flagA = flag;
        } else if (key == 685710041 * settingKeyB) {
            flagB = flag;
        } else {
            return false;
        }
        return true;
    }
}
