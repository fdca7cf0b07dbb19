package com.allabex;

/**
 * The scene the map is placed in: its size in levels and tiles, the tile grid, the height maps of
 * each level and the occlusion built from the placed locs. Its callers fill and read these fields.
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
     * A second tile array like tiles, which may be null; released with it when the regions are
     * first loaded. Nothing in the files assigns it.
     */
    SpriteNode[][][] tileArrayAlt;

    /**
     * One height map for each level.
     */
    HeightMap[] heightMaps;

    /**
     * The height maps that flipped and mirrored locs take their base heights from, one for each
     * level; their upper heights come from heightMaps[0].
     */
    HeightMap[] heightMapsAlt;

    /**
     * The tile corner heights of each level, indexed [level][x][y], that the camera and the
     * environment follow. Nothing assigns it.
     */
    int[][][] tileHeights;

    SceneOccluder occluders;

    /**
     * For each tile, up to four 1-based indices into oscillators packed 16 bits each from the low
     * end; zero ends the list. Indexed [level][x][y].
     */
    long[][][] packedTiles;

    ToneOscillator[] oscillators;

    /**
     * Tiles of the view, margin included, that are drawn; indexed [x][y] from the scene's first tile
     * less the margin.
     */
    boolean[][] occupancy;

    /**
     * The scene's entries that the mouse is tested against for menu options, kept by MovementQueue
     * in descending node order.
     */
    MovementQueue movementQueue;

    /**
     * Places a wall loc on a tile, creating the tile if it is empty. A wall that spans two edges
     * comes as two nodes; the second may be null.
     */
    void setWall(int level, int x, int y, ActorNode wall, ActorNode wallB, int dummy) {
        SpriteNode tile = getOrCreateTile(level, x, y);
        tile.wallA = wall;
        tile.wallB = wallB;
    }

    /**
     * Places a wall decoration on a tile, creating the tile if it is empty; the second node may be
     * null.
     */
    void setWallDecor(int level, int x, int y, ActorNode decor, ActorNode decorB, int dummy) {
        SpriteNode tile = getOrCreateTile(level, x, y);
        tile.decorA = decor;
        tile.decorB = decorB;
    }

    /**
     * The wall placed on a tile, or null.
     */
    ActorNode getWall(int level, int x, int y, int dummy) {
        SpriteNode tile = tiles[level][x][y];
        return tile == null ? null : tile.wallA;
    }

    /**
     * The second node of the wall placed on a tile (the wall's other edge), or null.
     */
    ActorNode getDecorAt(int level, int x, int y, int dummy) {
        SpriteNode tile = tiles[level][x][y];
        return tile == null ? null : tile.wallB;
    }

    /**
     * The wall decoration placed on a tile, or null.
     */
    ActorNode getWallDecor(int level, int x, int y, byte dummy) {
        SpriteNode tile = tiles[level][x][y];
        return tile == null ? null : tile.decorA;
    }

    /**
     * Takes the wall (both of its nodes) off a tile.
     */
    void removeWall(int level, int x, int y, int dummy) {
        SpriteNode tile = tiles[level][x][y];
        if (tile != null) {
            tile.wallA = null;
            tile.wallB = null;
        }
    }

    /**
     * Takes the wall decoration (both of its nodes) off a tile.
     */
    void removeWallDecor(int level, int x, int y, byte dummy) {
        SpriteNode tile = tiles[level][x][y];
        if (tile != null) {
            tile.decorA = null;
            tile.decorB = null;
        }
    }

    /**
     * Places a ground decoration on a tile, creating the tile if it is empty.
     */
    void setGroundDecor(int level, int x, int y, GroundEntity decor, int dummy) {
        getOrCreateTile(level, x, y).mover = decor;
    }

    /**
     * The ground decoration placed on a tile, or null.
     */
    ActorNode getGroundDecor(int level, int x, int y, int dummy) {
        SpriteNode tile = tiles[level][x][y];
        return tile == null ? null : tile.mover;
    }

    /**
     * Takes the ground decoration off a tile.
     */
    void removeGroundDecor(int level, int x, int y, int dummy) {
        SpriteNode tile = tiles[level][x][y];
        if (tile != null) {
            tile.mover = null;
        }
    }

    /**
     * The head of the list of scenery placed on a tile, or null where the tile is empty.
     */
    NodePool2 getTile(int level, int x, int y, int dummy) {
        SpriteNode tile = tiles[level][x][y];
        return tile == null ? null : tile.linkHead;
    }

    private SpriteNode getOrCreateTile(int level, int x, int y) {
        SpriteNode tile = tiles[level][x][y];
        if (tile == null) {
            tiles[level][x][y] = tile = new SpriteNode(level);
        }
        return tile;
    }
}
