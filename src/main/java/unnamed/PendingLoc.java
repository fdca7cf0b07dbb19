/*
 * Tracks per-tile object overrides, each keyed by plane, layer and tile, in two lists,
 * pendingSpawns and activeSpawns. Each record holds a target state (sequence, frame, rotation,
 * callback) and the last state seen in the scene, which the loadVisualState methods capture.
 * updateAll marks live records dirty and finishes removed ones. processSpawn places a record's
 * target, or for a removed record restores the captured state and finishes it. placeTileObject and
 * notifyTileObject act directly on the scene's object manager and skip the outer ring of tiles.
 */
package unnamed;

public final class PendingLoc extends CacheEntry {

	public static CameraHeight pendingSpawns;

	public static CameraHeight activeSpawns;

	/**
	 * Sequence captured from the scene. It is restored when the record is removed and compared
	 * with targetSeq to decide when the record can be finished.
	 */
	int lastSeq;

	int layer;

	int plane;

	/**
	 * Set on creation, by updateAll and by addOrUpdateSpawn; processSpawn clears it once the
	 * target is placed, so the target is placed again only after it is re-set.
	 */
	boolean dirty;

	/**
	 * Sequence to place; a negative value read from it skips the readiness check in processSpawn.
	 */
	public int targetSeq;

	int targetFrame;

	int lastFrame;

	public int tileX;

	/**
	 * When true, processSpawn restores the captured state instead of the target, and updateAll
	 * finishes the record.
	 */
	boolean removed;

	public int rotation;

	/**
	 * Passed to MoveSender.applyAtTile only on the active path of processSpawn.
	 */
	Action callback;

	public int tileY;

	/**
	 * Captured alongside lastSeq and compared with rotation to detect a target that already
	 * matches the scene.
	 */
	int lastVariant;

	static long serialStamp;

	static {
		activeSpawns = new CameraHeight();
		pendingSpawns = new CameraHeight();
		serialStamp = 6055060632820395781L;
	}

	/**
	 * New records start dirty and not removed, so the first processSpawn pass places them.
	 */
	PendingLoc() {
		try {
			this.dirty = true;
			this.removed = false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ajo.<init>(").append(')').toString());
		}
	}

	/**
	 * Hands callback to whatever object sits at the tile and layer, chosen by runtime type; other
	 * types and tiles in the outer ring are ignored. With a width of 104, for example, only x from
	 * 1 to 102 is accepted.
	 */
	static final void notifyTileObjects(int plane, int layer, int x, int y, Action callback) {
		if (x >= 1 && y >= 1 && x <= client.worldView.getWidth((byte) 7) - 2 && y <= client.worldView.getHeight(-1299485978) - 2) {
			if (client.worldView.getWorld(-1661577164) == null) {
				return;
			}

			Drawable entity = client.worldView.getObjectManager(-2096602297).getObjectAt(plane, layer, x, y, -1314079611);
			if (entity != null) {
				if (entity instanceof MoveSender) {
					MoveSender csHandler = (MoveSender) entity;
					csHandler.attachAction(callback, (byte) -85);
				} else if (entity instanceof PlacedObject) {
					PlacedObject placedCs = (PlacedObject) entity;
					placedCs.bindAction(callback, -619027620);
				} else if (entity instanceof DynamicObject) {
					DynamicObject dynamicCsHandler = (DynamicObject) entity;
					dynamicCsHandler.attachAction(callback, (byte) -120);
				} else if (entity instanceof MapObject) {
					MapObject placedMapObject = (MapObject) entity;
					placedMapObject.bindAction(callback, 1968829209);
				}
			}
		}
	}

	/**
	 * Applies one record to the scene: the active path uses MoveSender.applyAtTile, the other uses
	 * EntityMoveSender.placeObject.
	 */
	static final void processSpawn(PendingLoc spawn, boolean active) {
		// A removed record is restored only when its captured sequence is negative or its
		// definition is ready. Otherwise it is left as is and retried on a later pass.
		if(spawn.removed) {
			if(spawn.lastSeq * 399779541 < 0 || ScriptUtil.isObjectReady(client.worldView.getDefinitionStore(-1357878575), spawn.lastSeq * 399779541, -1886499367 * spawn.lastFrame, (byte) 3)) {
				if(!active) {
					EntityMoveSender.placeObject(1499098839 * spawn.plane, -999712601 * spawn.layer, -45732511 * spawn.tileX, spawn.tileY * -1434171695, 399779541 * spawn.lastSeq, spawn.lastVariant * -762109245, -1886499367 * spawn.lastFrame, -1, 0, (byte) -63);
				} else {
					// The active restore passes a null callback rather than the record's own
					// callback.
					MoveSender.applyAtTile(1499098839 * spawn.plane, spawn.layer * -999712601, spawn.tileX * -45732511, -1434171695 * spawn.tileY, null, -1909137368);
				}

				spawn.finish(-2115782356);
			}
		} else if(spawn.dirty && spawn.tileX * -45732511 >= 1 && -1434171695 * spawn.tileY >= 1 && spawn.tileX * -45732511 <= client.worldView.getWidth((byte) 7) - 2 && -1434171695 * spawn.tileY <= client.worldView.getHeight(-1682767822) - 2 && (spawn.targetSeq * 2050458663 < 0 || ScriptUtil.isObjectReady(client.worldView.getDefinitionStore(333820852), spawn.targetSeq * 2050458663, -656936415 * spawn.targetFrame, (byte) 4))) {
			// Reached only for dirty records inside the border whose target sequence is negative
			// or ready. Records failing any of these tests keep their dirty flag and wait.
			if(!active) {
				EntityMoveSender.placeObject(1499098839 * spawn.plane, spawn.layer * -999712601, -45732511 * spawn.tileX, spawn.tileY * -1434171695, 2050458663 * spawn.targetSeq, 1015522729 * spawn.rotation, spawn.targetFrame * -656936415, -1, 0, (byte) -30);
			} else {
				MoveSender.applyAtTile(spawn.plane * 1499098839, -999712601 * spawn.layer, spawn.tileX * -45732511, spawn.tileY * -1434171695, spawn.callback, -719315904);
			}

			// Clearing dirty here means the target is placed once per dirty mark, not on every
			// pass.
			spawn.dirty = false;
			// Only on the inactive path is the record finished: either both sequences read -1, or
			// target sequence, rotation and frame all equal the captured ones. For example,
			// lastSeq 5 with targetSeq 5 and matching variant and frame finishes the record.
			if(!active && spawn.lastSeq * 399779541 == spawn.targetSeq * 2050458663 && -1 == 399779541 * spawn.lastSeq) {
				spawn.finish(-2098368179);
			} else if(!active && 399779541 * spawn.lastSeq == spawn.targetSeq * 2050458663 && -762109245 * spawn.lastVariant == 1015522729 * spawn.rotation && spawn.lastFrame * -1886499367 == spawn.targetFrame * -656936415) {
				spawn.finish(-2083438663);
			}
		}
	}

	/**
	 * Marks every live record in both lists dirty so processSpawn applies it again, and finishes
	 * removed records.
	 */
	public static final void updateAll() {
		for(PendingLoc spawn = (PendingLoc) activeSpawns.first(647671430); null != spawn; spawn = (PendingLoc) activeSpawns.next(-627654880)) {
			if(!spawn.removed) {
				spawn.dirty = true;
				// Only active records have their scene state recaptured. The bounds here accept
				// the whole grid from 0 to width-1, unlike the inner-ring check in processSpawn.
				if(-45732511 * spawn.tileX >= 0 && spawn.tileY * -1434171695 >= 0 && -45732511 * spawn.tileX < client.worldView.getWidth((byte) 7) && -1434171695 * spawn.tileY < client.worldView.getHeight(-1530848280)) {
					LocStateLoader.load(spawn, 1988556906);
				}
			} else {
				spawn.finish(-2090638467);
			}
		}

		// Pending records are only re-marked; their captured state stays as it was.
		for(PendingLoc spawn = (PendingLoc) pendingSpawns.first(647671430); null != spawn; spawn = (PendingLoc) pendingSpawns.next(452728474)) {
			if(!spawn.removed) {
				spawn.dirty = true;
			} else {
				spawn.finish(-2091056382);
			}
		}
	}

	/**
	 * Captures what occupies the record's tile. Layer 0 reads the wall, 1 the wall decoration, 2
	 * the scenery object under client.sceneryKey and 3 the ground decoration; any other layer
	 * finds nothing. A missing world returns early and leaves the captured fields unchanged.
	 */
	static final void loadVisualStateA(PendingLoc spawn) {
		World gameWorld = client.worldView.getWorld(-1152143346);
		if(null == gameWorld) {
			return;
		}

		Drawable entity = null;
		if(0 == -999712601 * spawn.layer) {
			entity = (Drawable) gameWorld.getWallObject(spawn.plane * 1499098839, -45732511 * spawn.tileX, -1434171695 * spawn.tileY, 639194930);
		}

		if(1 == -999712601 * spawn.layer) {
			entity = (Drawable) gameWorld.getWallDecoration(spawn.plane * 1499098839, spawn.tileX * -45732511, -1434171695 * spawn.tileY, (byte) 49);
		}

		if(2 == spawn.layer * -999712601) {
			entity = (Drawable) gameWorld.getSceneryObject(1499098839 * spawn.plane, -45732511 * spawn.tileX, spawn.tileY * -1434171695, client.sceneryKey, (byte) -62);
		}

		if(3 == -999712601 * spawn.layer) {
			entity = (Drawable) gameWorld.getGroundDecoration(spawn.plane * 1499098839, spawn.tileX * -45732511, -1434171695 * spawn.tileY, -1965415406);
		}

		if(null != entity) {
			spawn.lastSeq = entity.getSeq((byte) -63) * 2032001661;
			spawn.lastFrame = entity.getFrame((short) -32182) * 626877033;
			spawn.lastVariant = entity.getVariant(-902308076) * 974462443;
		} else {
			// An empty tile stores fixed fallback values, which processSpawn later uses as the
			// captured state.
			spawn.lastSeq = -2032001661;
			spawn.lastFrame = 0;
			spawn.lastVariant = 0;
		}

	}

	/**
	 * Same capture steps as loadVisualStateA, differing only in the guard values passed on.
	 */
	static final void loadVisualStateB(PendingLoc spawn) {
		World gameWorld = client.worldView.getWorld(-1855825671);
		if(null == gameWorld) {
			return;
		}

		Drawable entity = null;
		if(0 == -999712601 * spawn.layer) {
			entity = (Drawable) gameWorld.getWallObject(spawn.plane * 1499098839, -45732511 * spawn.tileX, -1434171695 * spawn.tileY, 1281150882);
		}

		if(1 == -999712601 * spawn.layer) {
			entity = (Drawable) gameWorld.getWallDecoration(spawn.plane * 1499098839, spawn.tileX * -45732511, -1434171695 * spawn.tileY, (byte) 25);
		}

		if(2 == spawn.layer * -999712601) {
			entity = (Drawable) gameWorld.getSceneryObject(1499098839 * spawn.plane, -45732511 * spawn.tileX, spawn.tileY * -1434171695, client.sceneryKey, (byte) -104);
		}

		if(3 == -999712601 * spawn.layer) {
			entity = (Drawable) gameWorld.getGroundDecoration(spawn.plane * 1499098839, spawn.tileX * -45732511, -1434171695 * spawn.tileY, -705355013);
		}

		if(null != entity) {
			spawn.lastSeq = entity.getSeq((byte) -41) * 2032001661;
			spawn.lastFrame = entity.getFrame((short) -31705) * 626877033;
			spawn.lastVariant = entity.getVariant(587725339) * 974462443;
		} else {
			spawn.lastSeq = -2032001661;
			spawn.lastFrame = 0;
			spawn.lastVariant = 0;
		}

	}

	/**
	 * Identical capture logic to loadVisualStateA; keep its layer mapping in step with it.
	 */
	static final void loadVisualStateC(PendingLoc spawn) {
		World gameWorld = client.worldView.getWorld(-1974111119);
		if(null == gameWorld) {
			return;
		}

		Drawable entity = null;
		if(0 == -999712601 * spawn.layer) {
			entity = (Drawable) gameWorld.getWallObject(spawn.plane * 1499098839, -45732511 * spawn.tileX, -1434171695 * spawn.tileY, 1876793295);
		}

		if(1 == -999712601 * spawn.layer) {
			entity = (Drawable) gameWorld.getWallDecoration(spawn.plane * 1499098839, spawn.tileX * -45732511, -1434171695 * spawn.tileY, (byte) 25);
		}

		if(2 == spawn.layer * -999712601) {
			entity = (Drawable) gameWorld.getSceneryObject(1499098839 * spawn.plane, -45732511 * spawn.tileX, spawn.tileY * -1434171695, client.sceneryKey, (byte) 7);
		}

		if(3 == -999712601 * spawn.layer) {
			entity = (Drawable) gameWorld.getGroundDecoration(spawn.plane * 1499098839, spawn.tileX * -45732511, -1434171695 * spawn.tileY, 1534285689);
		}

		if(null != entity) {
			spawn.lastSeq = entity.getSeq((byte) 17) * 2032001661;
			spawn.lastFrame = entity.getFrame((short) -13451) * 626877033;
			spawn.lastVariant = entity.getVariant(1504645162) * 974462443;
		} else {
			spawn.lastSeq = -2032001661;
			spawn.lastFrame = 0;
			spawn.lastVariant = 0;
		}

	}

	/**
	 * Another copy of the loadVisualStateA capture, with the same fallback values for an empty
	 * tile.
	 */
	static final void loadVisualStateD(PendingLoc spawn) {
		World gameWorld = client.worldView.getWorld(-2143444012);
		if(null == gameWorld) {
			return;
		}

		Drawable entity = null;
		if(0 == -999712601 * spawn.layer) {
			entity = (Drawable) gameWorld.getWallObject(spawn.plane * 1499098839, -45732511 * spawn.tileX, -1434171695 * spawn.tileY, -610857548);
		}

		if(1 == -999712601 * spawn.layer) {
			entity = (Drawable) gameWorld.getWallDecoration(spawn.plane * 1499098839, spawn.tileX * -45732511, -1434171695 * spawn.tileY, (byte) 21);
		}

		if(2 == spawn.layer * -999712601) {
			entity = (Drawable) gameWorld.getSceneryObject(1499098839 * spawn.plane, -45732511 * spawn.tileX, spawn.tileY * -1434171695, client.sceneryKey, (byte) 37);
		}

		if(3 == -999712601 * spawn.layer) {
			entity = (Drawable) gameWorld.getGroundDecoration(spawn.plane * 1499098839, spawn.tileX * -45732511, -1434171695 * spawn.tileY, -375470461);
		}

		if(null != entity) {
			spawn.lastSeq = entity.getSeq((byte) 5) * 2032001661;
			spawn.lastFrame = entity.getFrame((short) -23174) * 626877033;
			spawn.lastVariant = entity.getVariant(1440549262) * 974462443;
		} else {
			spawn.lastSeq = -2032001661;
			spawn.lastFrame = 0;
			spawn.lastVariant = 0;
		}

	}

	/**
	 * Replaces the object at a tile directly. The existing object on the given plane and layer is
	 * removed, and a new one is added when id is non-negative, so a negative id only removes.
	 */
	static final void placeTileObject(int plane, int layer, int x, int y, int id, int variant, int shape, int rotation, int subRotation) {
		if(x >= 1 && y >= 1 && x <= client.worldView.getWidth((byte) 7) - 2 && y <= client.worldView.getHeight(-1661169599) - 2) {
			int effectivePlane = plane;
			// A raised tile below plane 3 draws one plane higher, so plane 1 becomes 2 while plane
			// 3 stays 3; the removal still uses the original plane.
			if(effectivePlane < 3 && client.worldView.getTileFlags((byte) -1).isRaised(x, y, 935849243)) {
				effectivePlane++;
			}

			// This check comes after the plane calculation, so a missing world returns before
			// anything is removed.
			if(client.worldView.getWorld(-1411312230) == null) {
				return;
			}

			client.worldView.getObjectManager(-1685004221).removeObject(Format.current, plane, layer, x, y, -1678837935);
			if(id >= 0) {
				// the option is forced to 1 while the object is added, then restored
				int savedValue = GameClient.settings.detailOption.getValue(1966864532);
				GameClient.settings.setOption(GameClient.settings.detailOption, 1, -734894148);
				client.worldView.getObjectManager(1049414288).addObject(Format.current, effectivePlane, plane, x, y, id, variant, shape, rotation, subRotation, (byte) 3);
				GameClient.settings.setOption(GameClient.settings.detailOption, savedValue, -618978733);
			}

			// The active NPC's render state is marked dirty after each replacement or removal
			// inside the border.
			RenderQueue.markDirty(ClientState.activeNpc.renderState, 1383379557);
		}
	}

	/**
	 * Finds the pending record for this plane, tile and layer by a linear scan, creating and
	 * appending one if none exists. Filled this way, pendingSpawns holds at most one record per
	 * key. The arguments run plane, tileX, tileY, then layer.
	 */
	static void addOrUpdateSpawn(int plane, int tileX, int tileY, int layer, int seq, int frame, Action callback) {
		PendingLoc spawn = null;
		for(PendingLoc spawn_ = (PendingLoc) pendingSpawns.first(647671430); null != spawn_; spawn_ = (PendingLoc) pendingSpawns.next(-1874257258)) {
			if(plane == spawn_.plane * 1499098839 && spawn_.tileX * -45732511 == tileX && spawn_.tileY * -1434171695 == tileY && spawn_.layer * -999712601 == layer) {
				spawn = spawn_;
				break;
			}
		}

		if(null == spawn) {
			spawn = new PendingLoc();
			spawn.plane = plane * 326526183;
			spawn.layer = layer * 429035287;
			spawn.tileX = tileX * -1976879455;
			spawn.tileY = tileY * -1259875791;
			pendingSpawns.addLast(spawn, (byte) 2);
		}

		// Resetting removed revives a record marked for removal, and dirty makes the next
		// processSpawn pass place the new target.
		spawn.targetSeq = -1307726953 * seq;
		spawn.targetFrame = -283110943 * frame;
		spawn.callback = callback;
		spawn.dirty = true;
		spawn.removed = false;
	}

	/**
	 * Same steps as placeTileObject, including the raised-plane adjustment and the forced detail
	 * option.
	 */
	static final void placeTileObjectMirror(int plane, int layer, int x, int y, int id, int variant, int shape, int rotation, int subRotation) {
		if(x >= 1 && y >= 1 && x <= client.worldView.getWidth((byte) 7) - 2 && y <= client.worldView.getHeight(-319342401) - 2) {
			int effectivePlane = plane;
			if(effectivePlane < 3 && client.worldView.getTileFlags((byte) -1).isRaised(x, y, 935849243)) {
				effectivePlane++;
			}

			if(client.worldView.getWorld(-1328916004) == null) {
				return;
			}

			client.worldView.getObjectManager(895767041).removeObject(Format.current, plane, layer, x, y, -1678837935);
			if(id >= 0) {
				int savedValue = GameClient.settings.detailOption.getValue(365382763);
				GameClient.settings.setOption(GameClient.settings.detailOption, 1, -2068817029);
				client.worldView.getObjectManager(493680109).addObject(Format.current, effectivePlane, plane, x, y, id, variant, shape, rotation, subRotation, (byte) 3);
				GameClient.settings.setOption(GameClient.settings.detailOption, savedValue, -1061842517);
			}

			RenderQueue.markDirty(ClientState.activeNpc.renderState, 647507636);
		}
	}

	/**
	 * Same lookup and update as addOrUpdateSpawn, with action stored as the callback.
	 */
	static void addOrUpdateSpawnMirror(int plane, int tileX, int tileY, int layer, int seq, int frame, Action action) {
		PendingLoc spawn = null;
		for(PendingLoc spawn_ = (PendingLoc) pendingSpawns.first(647671430); null != spawn_; spawn_ = (PendingLoc) pendingSpawns.next(654279581)) {
			if(plane == spawn_.plane * 1499098839 && spawn_.tileX * -45732511 == tileX && spawn_.tileY * -1434171695 == tileY && spawn_.layer * -999712601 == layer) {
				spawn = spawn_;
				break;
			}
		}

		if(null == spawn) {
			spawn = new PendingLoc();
			spawn.plane = plane * 326526183;
			spawn.layer = layer * 429035287;
			spawn.tileX = tileX * -1976879455;
			spawn.tileY = tileY * -1259875791;
			pendingSpawns.addLast(spawn, (byte) -49);
		}

		spawn.targetSeq = -1307726953 * seq;
		spawn.targetFrame = -283110943 * frame;
		spawn.callback = action;
		spawn.dirty = true;
		spawn.removed = false;
	}

	/**
	 * Same type dispatch as notifyTileObjects: the callback reaches only the four handled object
	 * types on tiles inside the border.
	 */
	static final void notifyTileObject(int plane, int layer, int x, int y, Action callback) {
		if(x >= 1 && y >= 1 && x <= client.worldView.getWidth((byte) 7) - 2 && y <= client.worldView.getHeight(352001158) - 2) {
			if(client.worldView.getWorld(-2085639165) == null) {
				return;
			}

			Drawable entity = client.worldView.getObjectManager(787813798).getObjectAt(plane, layer, x, y, -1314079611);
			if(entity != null) {
				if(entity instanceof MoveSender) {
					MoveSender csHandler = (MoveSender) entity;
					csHandler.attachAction(callback, (byte) -3);
				} else if(entity instanceof PlacedObject) {
					PlacedObject placedCs = (PlacedObject) entity;
					placedCs.bindAction(callback, 26563827);
				} else if(entity instanceof DynamicObject) {
					DynamicObject dynamicCsHandler = (DynamicObject) entity;
					dynamicCsHandler.attachAction(callback, (byte) -25);
				} else if(entity instanceof MapObject) {
					MapObject placedMapObject = (MapObject) entity;
					placedMapObject.bindAction(callback, 571625811);
				}
			}
		}
	}

	/**
	 * Active records go to StaticOps.applySpawn with false and pending ones with true, active list
	 * first.
	 */
	static final void updateAllSpawns() {
		for(PendingLoc spawn = (PendingLoc) activeSpawns.first(647671430); null != spawn; spawn = (PendingLoc) activeSpawns.next(-777633261)) {
			StaticOps.applySpawn(spawn, false, (byte) -19);
		}

		for(PendingLoc spawn = (PendingLoc) pendingSpawns.first(647671430); null != spawn; spawn = (PendingLoc) pendingSpawns.next(1261034465)) {
			StaticOps.applySpawn(spawn, true, (byte) -127);
		}

	}

	/**
	 * Fetches or creates the StateRecord for interfaceId, copies the current GameState primary and
	 * secondary values into it, and stores it back, so repeated calls keep one record per id.
	 */
	public static void registerLocState(int interfaceId, int componentId) {
		try {
			StateRecord state = (StateRecord) GameState.records.get(interfaceId);
			if (null == state) {
				state = new StateRecord();
			}

			state.primary = 1602168207 * GameState.primaryValue;
			state.secondary = GameState.secondaryValue * 424922397;
			GameState.records.put(interfaceId, state);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ajo.en(").append(')').toString());
		}
	}


}
