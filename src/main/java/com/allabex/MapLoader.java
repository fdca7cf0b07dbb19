package com.allabex;

/**
 * Base of the map area loaders: the scene the area is placed in, its size in levels and tiles, and
 * the per-tile tables that the loaders fill while decoding. LocSceneLayer extends it and reads
 * these fields. The int fields are stored multiplied by the inverse of the constant their readers
 * multiply by.
 */
public class MapLoader {
	CollisionMap scene;
	int levels;
	int width;
	int length;
	boolean lowDetail;
	boolean shadowsEnabled;
	Object floorTypes;
	Object groundTypes;
	CollisionMap2 mapSettings;
	/**
	 * Indexed [level][x][y], one corner more than the area in each direction.
	 */
	int[][][] tileHeights;
	/**
	 * Indexed [level][x][y]; bit 4 marks a tile whose loc occludes.
	 */
	byte[][][] occlusionFlags;
	/**
	 * Indexed [level][x][y]; a level stays null until its block values are read.
	 */
	byte[][][] blockSettings;

	MapLoader(CollisionMap scene, int levels, int width, int length, boolean lowDetail, Object floorTypes,
			Object groundTypes, CollisionMap2 mapSettings) {
		this.scene = scene;
		this.levels = levels * 608285651;
		this.width = width * 585838739;
		this.length = length * -1775502645;
		this.lowDetail = lowDetail;
		this.floorTypes = floorTypes;
		this.groundTypes = groundTypes;
		this.mapSettings = mapSettings;
		this.tileHeights = new int[levels][width + 1][length + 1];
		this.occlusionFlags = new byte[levels][width + 1][length + 1];
	}
}
