package com.allabex;

/**
 * Shared state of the world map view that WorldMapRenderer works on: the area shown, its origin and
 * size in tiles, the zoom, the screen and world bounds of the view and the tables loaded for the
 * area. All of it is static, like WorldMapRenderer.
 */
public class MapRenderer {
    static MapArea mapTarget;

    static float zoom;

    static float targetZoom;

    static int originX;

    static int originY;

    static int mapWidth;

    static int mapHeight;

    static int cameraJitterX;

    static int cameraJitterY;

    static int viewMinX;

    static int viewMaxX;

    static int viewMinY;

    static int viewMaxY;

    static int worldMinX;

    static int worldMaxX;

    static int worldMinY;

    static int worldMaxY;

    static int tileRadius;

    static byte[][][] tileMasks;

    static int pendingCounter;

    static boolean needsRefresh;

    static boolean visibilityFilter;

    static NodeRing2 entityList;

    static GameClock clockArchive;

    static ComponentFactory4 sceneView;

    static ResultScorer sceneContext;

    static PairTable pairTable;

    static Camera mapData;

    /**
     * The caches the map view draws through: the main view's and the overview's. activeMapBuffer
     * is the one the current draw uses; after a draw, the entries older than 5 are expired from
     * the buffer it used.
     */
    static ObjectCache mapBuffer1;

    static ObjectCache mapBuffer2;

    static ObjectCache activeMapBuffer;
}
