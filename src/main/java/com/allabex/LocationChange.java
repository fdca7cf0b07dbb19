/*
 * Keeps per-tile changes to scene locations and applies them to the world scene once the needed
 * location data is ready. A change is keyed by level, x, y and kind, where kind 0 to 3 selects
 * wall, wall decor, scenery or ground decor. addPendingLocation records a target in the static
 * locations ring. updatePendingLocations flags ring entries for another pass and drops those
 * marked pendingRemoval. processPendingLocations then hands each entry to updateObjectSpawn.
 * updatePendingLocation places the target, or restores the previous object, and unlinks entries
 * that have no work left. The refreshLocInfo methods fill in the object currently at a tile, and
 * placeLocation replaces a location in the scene.
 */
package com.allabex;

public final class LocationChange extends ManagedNode {
    /**
     * When set, the next update restores the previous object (objectId, rotation, objectType)
     * instead of placing the target.
     */
    boolean pendingRemoval = false;
    /**
     * Int fields are stored scaled. For example, addPendingLocation writes x as x * -1976879455,
     * and the other methods compare it only after multiplying by -45732511.
     */
    public int x;
    public int y;
    int level;
    int kind;
    MapRegionData regionData;
    public int endX;
    int endY;
    int objectId;
    public int endRotation;
    int rotation;
    int objectType;
    /**
     * Cleared once the target has been applied, so an entry is placed at most once per refresh
     * flag.
     */
    boolean needsRefresh = true;
    public static NodeRing2 pendingLocations = new NodeRing2();
    public static NodeRing2 locations = new NodeRing2();
    static long seed = 6055060632820395781L;

    LocationChange() {
    }

    /**
     * Only tiles inside a one-tile border qualify: with a map 104 tiles wide, x must be 1 to 102.
     * The region data is passed to the location by its concrete class, and any other class, or no
     * location at all, is ignored.
     */
    static final void triggerLocationAction(int z, int type, int x, int y, MapRegionData regionData) {
        if (x >= 1 && y >= 1 && x <= client.world.getSizeX((byte) 7) - 2 && y <= client.world.getSizeY(-1299485978) - 2) {
            if (client.world.getScene(-1661577164) == null) return;
            Drawable sceneLocation = client.world.getObjectManager(-2096602297).getLocAt(z, type, x, y, -1314079611);
            if (sceneLocation != null) {
                if (sceneLocation instanceof LocObject) ((LocObject) sceneLocation).applyActionA(regionData, (byte) -85);
                else if (sceneLocation instanceof LocationEntity) ((LocationEntity) sceneLocation).attachEvent(regionData, -619027620);
                else if (sceneLocation instanceof DynamicWall) ((DynamicWall) sceneLocation).playAnim(regionData, (byte) -120);
                else if (sceneLocation instanceof DynamicWallDecor) ((DynamicWallDecor) sceneLocation).applyAnimation(regionData, 1968829209);
            }
        }

    }

    /**
     * The normal branch runs only when needsRefresh is set, the tile lies within the border, and
     * either endX is negative or the location for endX and endY is ready. endX, endRotation and
     * endY take the argument slots that objectId, rotation and objectType fill in the restore
     * branch.
     */
    static final void updatePendingLocation(LocationChange location, boolean triggerAction) {
        if (!location.pendingRemoval) {
            if (location.needsRefresh && location.x * -45732511 >= 1 && -1434171695 * location.y >= 1 && location.x * -45732511 <= client.world.getSizeX((byte) 7) - 2 && -1434171695 * location.y <= client.world.getSizeY(-1682767822) - 2 && (location.endX * 2050458663 < 0 || MiscUtil.isLocationReady(client.world.getLocCache(333820852), location.endX * 2050458663, -656936415 * location.endY, (byte) 4))) {
                // With triggerAction false the object is placed in the scene; with it true the
                // stored region data is applied to whatever is already on the tile.
                if (!triggerAction) FlaggedEntity.placeSceneObject(1499098839 * location.level, location.kind * -999712601, -45732511 * location.x, location.y * -1434171695, location.endX * 2050458663, 1015522729 * location.endRotation, location.endY * -656936415, -1, 0, (byte) -30);
                else LocObject.applyActionToTile(location.level * 1499098839, -999712601 * location.kind, location.x * -45732511, location.y * -1434171695, location.regionData, -719315904);
                // Keeps the same entry from being placed again until updatePendingLocations sets
                // the flag once more.
                location.needsRefresh = false;
                // The entry is unlinked when target and previous id are both -1 (nothing was there
                // and nothing is placed), or when id, rotation and type all match the previous
                // object, so nothing remains to restore.
                if (!triggerAction && location.objectId * 399779541 == location.endX * 2050458663 && -1 == 399779541 * location.objectId) location.unlink(-2098368179);
                else if (!triggerAction && 399779541 * location.objectId == location.endX * 2050458663 && -762109245 * location.rotation == 1015522729 * location.endRotation && location.objectType * -1886499367 == location.endY * -656936415) location.unlink(-2083438663);
            }
        } else if (399779541 * location.objectId < 0 || Display.isLocationReady(client.world.getLocCache(-1357878575), 399779541 * location.objectId, -1886499367 * location.objectType, (byte) 3)) {
            // The restore branch puts back the object captured by refreshLocInfo, and unlinks the
            // entry whether an object was placed or only the action was applied.
            if (!triggerAction) FlaggedEntity.placeSceneObject(1499098839 * location.level, -999712601 * location.kind, -45732511 * location.x, location.y * -1434171695, 399779541 * location.objectId, -762109245 * location.rotation, -1886499367 * location.objectType, -1, 0, (byte) -63);
            else LocObject.applyActionToTile(location.level * 1499098839, -999712601 * location.kind, location.x * -45732511, location.y * -1434171695, null, -1909137368);
            location.unlink(-2115782356);
        }
    }

    /**
     * The pending ring uses the full map range, 0 to size minus 1, to decide which entries get
     * their animation state refreshed. Entries marked pendingRemoval are unlinked from both rings;
     * every other entry is flagged for another pass.
     */
    public static final void updatePendingLocations() {
        for (LocationChange location = (LocationChange) pendingLocations.previousNode(647671430); null != location; location = (LocationChange) pendingLocations.cursorPrevious(-627654880)) if (!location.pendingRemoval) {
            location.needsRefresh = true;
            if (-45732511 * location.x >= 0 && location.y * -1434171695 >= 0 && -45732511 * location.x < client.world.getSizeX((byte) 7) && -1434171695 * location.y < client.world.getSizeY(-1530848280)) ScriptArgs2.refreshAnimationState(location, 1988556906);
        } else location.unlink(-2090638467);
        for (LocationChange location = (LocationChange) locations.previousNode(647671430); location != null; location = (LocationChange) locations.cursorPrevious(452728474)) if (location.pendingRemoval) location.unlink(-2091056382);
        else location.needsRefresh = true;
    }

    /**
     * Returns without touching the entry when there is no scene. Kind selects which layer is read,
     * and scenery is filtered by client.entityFilter. A kind outside 0 to 3 finds nothing.
     */
    static final void refreshLocInfoFirst(LocationChange location) {
        CollisionMap collisionMap = client.world.getScene(-1152143346);
        if (collisionMap == null) return;
        Drawable sceneLocation = null;
        if (0 == location.kind * -999712601) sceneLocation = (Drawable) collisionMap.getWall(location.level * 1499098839, -45732511 * location.x, -1434171695 * location.y, 639194930);
        if (1 == -999712601 * location.kind) sceneLocation = (Drawable) collisionMap.getWallDecor(location.level * 1499098839, location.x * -45732511, -1434171695 * location.y, (byte) 49);
        if (2 == location.kind * -999712601) sceneLocation = (Drawable) collisionMap.getScenery(1499098839 * location.level, -45732511 * location.x, location.y * -1434171695, client.entityFilter, (byte) -62);
        if (3 == -999712601 * location.kind) sceneLocation = (Drawable) collisionMap.getGroundDecor(location.level * 1499098839, location.x * -45732511, -1434171695 * location.y, -1965415406);
        if (null != sceneLocation) {
            // Saves the current object's flags, slot count and item value as the entry's previous
            // objectId, objectType and rotation, so the restore branch can put it back.
            location.objectId = sceneLocation.getFlags((byte) -63) * 2032001661;
            location.objectType = sceneLocation.getSlotCount((short) -32182) * 626877033;
            location.rotation = sceneLocation.getItemAt(-902308076) * 974462443;
        } else {
            // -2032001661 is -1 times the store constant used for objectId on the line before, so
            // an empty tile is recorded as id -1. That is the value the unlink check compares
            // against.
            location.objectId = -2032001661;
            location.objectType = 0;
            location.rotation = 0;
        }
    }

    /**
     * Same lookup and result as refreshLocInfoFirst; only the trailing arguments of the calls
     * differ.
     */
    static final void refreshLocInfoSecond(LocationChange location) {
        CollisionMap collisionMap = client.world.getScene(-1855825671);
        if (collisionMap == null) return;
        Drawable sceneLocation = null;
        if (0 == location.kind * -999712601) sceneLocation = (Drawable) collisionMap.getWall(location.level * 1499098839, -45732511 * location.x, -1434171695 * location.y, 1281150882);
        if (1 == -999712601 * location.kind) sceneLocation = (Drawable) collisionMap.getWallDecor(location.level * 1499098839, location.x * -45732511, -1434171695 * location.y, (byte) 25);
        if (2 == location.kind * -999712601) sceneLocation = (Drawable) collisionMap.getScenery(1499098839 * location.level, -45732511 * location.x, location.y * -1434171695, client.entityFilter, (byte) -104);
        if (3 == -999712601 * location.kind) sceneLocation = (Drawable) collisionMap.getGroundDecor(location.level * 1499098839, location.x * -45732511, -1434171695 * location.y, -705355013);
        if (null != sceneLocation) {
            location.objectId = sceneLocation.getFlags((byte) -41) * 2032001661;
            location.objectType = sceneLocation.getSlotCount((short) -31705) * 626877033;
            location.rotation = sceneLocation.getItemAt(587725339) * 974462443;
        } else {
            location.objectId = -2032001661;
            location.objectType = 0;
            location.rotation = 0;
        }
    }

    /**
     * Same lookup and result as refreshLocInfoFirst; only the trailing arguments of the calls
     * differ.
     */
    static final void refreshLocInfoThird(LocationChange location) {
        CollisionMap collisionMap = client.world.getScene(-1974111119);
        if (collisionMap == null) return;
        Drawable sceneLocation = null;
        if (0 == location.kind * -999712601) sceneLocation = (Drawable) collisionMap.getWall(location.level * 1499098839, -45732511 * location.x, -1434171695 * location.y, 1876793295);
        if (1 == -999712601 * location.kind) sceneLocation = (Drawable) collisionMap.getWallDecor(location.level * 1499098839, location.x * -45732511, -1434171695 * location.y, (byte) 25);
        if (2 == location.kind * -999712601) sceneLocation = (Drawable) collisionMap.getScenery(1499098839 * location.level, -45732511 * location.x, location.y * -1434171695, client.entityFilter, (byte) 7);
        if (3 == -999712601 * location.kind) sceneLocation = (Drawable) collisionMap.getGroundDecor(location.level * 1499098839, location.x * -45732511, -1434171695 * location.y, 1534285689);
        if (null != sceneLocation) {
            location.objectId = sceneLocation.getFlags((byte) 17) * 2032001661;
            location.objectType = sceneLocation.getSlotCount((short) -13451) * 626877033;
            location.rotation = sceneLocation.getItemAt(1504645162) * 974462443;
        } else {
            location.objectId = -2032001661;
            location.objectType = 0;
            location.rotation = 0;
        }
    }

    /**
     * Same lookup and result as refreshLocInfoFirst; only the trailing arguments of the calls
     * differ.
     */
    static final void refreshLocInfoFourth(LocationChange location) {
        CollisionMap collisionMap = client.world.getScene(-2143444012);
        if (collisionMap == null) return;
        Drawable sceneLocation = null;
        if (0 == location.kind * -999712601) sceneLocation = (Drawable) collisionMap.getWall(location.level * 1499098839, -45732511 * location.x, -1434171695 * location.y, -610857548);
        if (1 == -999712601 * location.kind) sceneLocation = (Drawable) collisionMap.getWallDecor(location.level * 1499098839, location.x * -45732511, -1434171695 * location.y, (byte) 21);
        if (2 == location.kind * -999712601) sceneLocation = (Drawable) collisionMap.getScenery(1499098839 * location.level, -45732511 * location.x, location.y * -1434171695, client.entityFilter, (byte) 37);
        if (3 == -999712601 * location.kind) sceneLocation = (Drawable) collisionMap.getGroundDecor(location.level * 1499098839, location.x * -45732511, -1434171695 * location.y, -375470461);
        if (null != sceneLocation) {
            location.objectId = sceneLocation.getFlags((byte) 5) * 2032001661;
            location.objectType = sceneLocation.getSlotCount((short) -23174) * 626877033;
            location.rotation = sceneLocation.getItemAt(1440549262) * 974462443;
        } else {
            location.objectId = -2032001661;
            location.objectType = 0;
            location.rotation = 0;
        }
    }

    /**
     * Tiles outside the one-tile border are skipped entirely. Inside it, the location of the given
     * type is always removed first, and a new one is added only when objectId is 0 or more, so a
     * negative id just clears the slot.
     */
    static final void placeLocation(int z, int type, int x, int y, int objectId, int shape, int rotation, int variant, int flags) {
        if (x >= 1 && y >= 1 && x <= client.world.getSizeX((byte) 7) - 2 && y <= client.world.getSizeY(-1661169599) - 2) {
            int renderLevel = z;
            // bridge tiles are rendered one level up
            if (renderLevel < 3 && client.world.getTileFlags((byte) -1).isBridgeTileAt(x, y, 935849243)) renderLevel++;
            if (client.world.getScene(-1411312230) == null) return;
            client.world.getObjectManager(-1685004221).removeLoc(Renderer.renderContext, z, type, x, y, -1678837935);
            if (objectId >= 0) {
                // force the option to 1 while the location is added, then restore it
                int previousValue = CacheManager.settingsStore.detailSetting.getValue(1966864532);
                CacheManager.settingsStore.setOption(CacheManager.settingsStore.detailSetting, 1, -734894148);
                client.world.getObjectManager(1049414288).placeLoc(Renderer.renderContext, renderLevel, z, x, y, objectId, shape, rotation, variant, flags, (byte) 3);
                CacheManager.settingsStore.setOption(CacheManager.settingsStore.detailSetting, previousValue, -618978733);
            }
            // Runs after every removal or placement inside the border, using the local player's
            // layer.
            PackedFileHeader.updateTileVisibility(CipherUtils.localPlayer.layer, 1383379557);
        }
    }

    /**
     * The first entry matching level, x, y and kind is reused, so repeated calls for one tile keep
     * a single entry and the latest target wins. When no entry matches, a new one is linked at the
     * front of the ring.
     */
    static void addPendingLocation(int i, int x, int y, int kind, int endX, int endY, MapRegionData regionData) {
        LocationChange toBeRemoved = null;
        for (LocationChange candidate = (LocationChange) locations.previousNode(647671430); candidate != null; candidate = (LocationChange) locations.cursorPrevious(-1874257258)) {
            if (i == candidate.level * 1499098839 && candidate.x * -45732511 == x && -1434171695 * candidate.y == y && kind == candidate.kind * -999712601) {
                toBeRemoved = candidate;
                break;
            }
        }
        if (toBeRemoved == null) {
            toBeRemoved = new LocationChange();
            toBeRemoved.level = i * 326526183;
            toBeRemoved.kind = kind * 429035287;
            toBeRemoved.x = x * -1976879455;
            toBeRemoved.y = y * -1259875791;
            locations.linkFirst(toBeRemoved, (byte) 2);
        }
        toBeRemoved.endX = -1307726953 * endX;
        toBeRemoved.endY = -283110943 * endY;
        toBeRemoved.regionData = regionData;
        // Re-arms the entry and clears pendingRemoval, so a removal marked earlier is cancelled by
        // a new target.
        toBeRemoved.needsRefresh = true;
        toBeRemoved.pendingRemoval = false;
    }

    /**
     * Same steps as placeLocation: border check, bridge level, removal, conditional placement with
     * the detail option forced to 1, and the visibility update.
     */
    static final void placeLocationAlt(int z, int type, int x, int y, int objectId, int shape, int rotation, int variant, int flags) {
        if (x >= 1 && y >= 1 && x <= client.world.getSizeX((byte) 7) - 2 && y <= client.world.getSizeY(-319342401) - 2) {
            int renderLevel = z;
            // bridge tiles are rendered one level up
            if (renderLevel < 3 && client.world.getTileFlags((byte) -1).isBridgeTileAt(x, y, 935849243)) renderLevel++;
            if (client.world.getScene(-1328916004) == null) return;
            client.world.getObjectManager(895767041).removeLoc(Renderer.renderContext, z, type, x, y, -1678837935);
            if (objectId >= 0) {
                // force the option to 1 while the location is added, then restore it
                int previousValue = CacheManager.settingsStore.detailSetting.getValue(365382763);
                CacheManager.settingsStore.setOption(CacheManager.settingsStore.detailSetting, 1, -2068817029);
                client.world.getObjectManager(493680109).placeLoc(Renderer.renderContext, renderLevel, z, x, y, objectId, shape, rotation, variant, flags, (byte) 3);
                CacheManager.settingsStore.setOption(CacheManager.settingsStore.detailSetting, previousValue, -1061842517);
            }
            PackedFileHeader.updateTileVisibility(CipherUtils.localPlayer.layer, 647507636);
        }
    }

    /**
     * Same lookup, creation and re-arming as addPendingLocation; only the argument to linkFirst
     * differs.
     */
    static void addPendingLocationAlt(int i, int x, int y, int kind, int endX, int endY, MapRegionData regionData) {
        LocationChange toBeRemoved = null;
        for (LocationChange candidate = (LocationChange) locations.previousNode(647671430); candidate != null; candidate = (LocationChange) locations.cursorPrevious(654279581)) {
            if (i == candidate.level * 1499098839 && candidate.x * -45732511 == x && -1434171695 * candidate.y == y && kind == candidate.kind * -999712601) {
                toBeRemoved = candidate;
                break;
            }
        }
        if (toBeRemoved == null) {
            toBeRemoved = new LocationChange();
            toBeRemoved.level = i * 326526183;
            toBeRemoved.kind = kind * 429035287;
            toBeRemoved.x = x * -1976879455;
            toBeRemoved.y = y * -1259875791;
            locations.linkFirst(toBeRemoved, (byte) -49);
        }
        toBeRemoved.endX = -1307726953 * endX;
        toBeRemoved.endY = -283110943 * endY;
        toBeRemoved.regionData = regionData;
        toBeRemoved.needsRefresh = true;
        toBeRemoved.pendingRemoval = false;
    }

    /**
     * Same checks and per-class dispatch as triggerLocationAction.
     */
    static final void triggerLocationActionAlt(int z, int type, int x, int y, MapRegionData regionData) {
        if (x >= 1 && y >= 1 && x <= client.world.getSizeX((byte) 7) - 2 && y <= client.world.getSizeY(352001158) - 2) {
            if (client.world.getScene(-2085639165) == null) return;
            Drawable sceneLocation = client.world.getObjectManager(787813798).getLocAt(z, type, x, y, -1314079611);
            if (sceneLocation != null) {
                if (sceneLocation instanceof LocObject) ((LocObject) sceneLocation).applyActionA(regionData, (byte) -3);
                else if (sceneLocation instanceof LocationEntity) ((LocationEntity) sceneLocation).attachEvent(regionData, 26563827);
                else if (sceneLocation instanceof DynamicWall) ((DynamicWall) sceneLocation).playAnim(regionData, (byte) -25);
                else if (sceneLocation instanceof DynamicWallDecor) ((DynamicWallDecor) sceneLocation).applyAnimation(regionData, 571625811);
            }
        }

    }

    /**
     * The pending ring is processed first with false, then the locations ring with true. Each
     * entry is passed to updateObjectSpawn.
     */
    static final void processPendingLocations() {
        for (LocationChange location = (LocationChange) pendingLocations.previousNode(647671430); null != location; location = (LocationChange) pendingLocations.cursorPrevious(-777633261)) ProjectileData.updateObjectSpawn(location, false, (byte) -19);
        for (LocationChange location = (LocationChange) locations.previousNode(647671430); null != location; location = (LocationChange) locations.cursorPrevious(1261034465)) ProjectileData.updateObjectSpawn(location, true, (byte) -127);
    }

    /**
     * Fetches the entry stored under i, or creates one when none exists. It sets both indices from
     * the current default health values in their scaled form and stores the entry back under i.
     */
    public static void cacheSceneOffset(int i, int unused) {
        ScriptOpHandlers entry = (ScriptOpHandlers) StatusDefaults.entries.get(i);
        if (null == entry) entry = new ScriptOpHandlers();
        entry.secondaryIndex = 1602168207 * WorldMapRenderer.defaultHealthScale;
        entry.primaryIndex = WorldMapRenderer.defaultHealth * 424922397;
        StatusDefaults.entries.put(i, entry);
    }
}
