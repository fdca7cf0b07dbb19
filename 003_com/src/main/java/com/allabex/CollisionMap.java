package com.allabex;

/**
 * The scene the map is placed in: its size in levels and tiles, the tile grid, the height maps of
 * each level and the occlusion built from the placed locs. Written here because no part holds it
 * (002 names it World and ShapeCache and declares neither); its callers fill and read these fields.
 * Each int field is stored multiplied by the inverse of the constant its readers multiply by, and
 * each stands once here, under the name most of its readers use.
 */
public class CollisionMap {
    /**
     * Number of levels.
     */
    int levels;

    /**
     * Size of the scene in tiles along x and along y.
     */
    int sizeX;

    int sizeY;

    /**
     * Tiles kept around the loaded area on each side.
     */
    int margin;

    /**
     * World position of the scene's first tile, in tiles.
     */
    int originX;

    int originZ;

    /**
     * Shift from world units to tiles, and the tile size in world units.
     */
    int tileShift;

    int tileSize;

    int wallThickness;

    int limitX;

    int limitZ;

    int cullOffset;

    /**
     * Changed for each occlusion pass, so per-tile caches that hold an older token are stale.
     */
    int cacheToken;

    /**
     * Indexed [level][x][y]; null where nothing is placed.
     */
    SpriteNode[][][] tiles;

    /**
     * One height map for each level.
     */
    HeightMap[] heightMaps;

    SceneOccluder occluders;
}
