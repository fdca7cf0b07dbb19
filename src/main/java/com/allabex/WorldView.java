package com.allabex;

/**
 * The loaded part of the world that the client shows: its size in tiles, its base tile, the scene,
 * the tile settings and the loc layer built over it. Held in client.world. Like the other
 * getters of the client, each takes an unused argument.
 */
public class WorldView {
	/**
	 * Size of the loaded area in tiles along x and along y.
	 */
	int sizeX;

	int sizeY;

	/**
	 * Id of the loaded scene, which ColourHolder.load reloads.
	 */
	int sceneId;

	/**
	 * The tile at the loaded area's south-west corner.
	 */
	PackedTile baseTile;

	/**
	 * The scene that the locs and entities of the loaded area are placed in.
	 */
	CollisionMap scene;

	/**
	 * The per-tile settings of each level (bridge and roof flags).
	 */
	CollisionMap2 tileSettings;

	/**
	 * The layer that places, finds and removes the locs of the loaded area.
	 */
	LocSceneLayer locLayer;

	/**
	 * How the loaded area is kept: compared against the shared AccessMode constants.
	 */
	AccessMode loadMode;

	/**
	 * The map icons of the locs in the loaded area.
	 */
	PairTable locationIcons;

	/**
	 * Stored encoded: the synced time of the last sync request and the time of the last reset.
	 */
	long lastSyncedTime;

	long lastUpdate;

	boolean syncPending;

	/**
	 * The sky, fog and lighting environment of the loaded area. Its markReset is the call that the
	 * settings, session and player updates make on the world after a change.
	 */
	SceneRenderer sceneRenderer;

	/**
	 * The loc types of the loaded area: its entries are the ServerChecks that the map and minimap
	 * code looks up by a loc's id.
	 */
	Slots locTypes;

	public int getSizeX(int unused) {
		return sizeX;
	}

	public int getSizeY(int unused) {
		return sizeY;
	}

	public PackedTile getBaseTile(int unused) {
		return baseTile;
	}

	public CollisionMap getScene(int unused) {
		return scene;
	}

	public CollisionMap2 getTileFlags(int unused) {
		return tileSettings;
	}

	public LocSceneLayer getObjectManager(int unused) {
		return locLayer;
	}

	public AccessMode getLoadMode(int unused) {
		return loadMode;
	}

	public PairTable getPairTable(int unused) {
		return locationIcons;
	}

	public SceneRenderer getSceneRenderer(byte unused) {
		return sceneRenderer;
	}

	public Slots getLocCache(int unused) {
		return locTypes;
	}

	/**
	 * Takes the loc-type loader that the loader stage builds (OpCode.cacheHolder): the one the
	 * map and minimap code then reads through getLocCache.
	 */
	public void register(Slots locTypes, int unused) {
		this.locTypes = locTypes;
	}
}
