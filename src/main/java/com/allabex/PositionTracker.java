/*
 * Reads a linked node's position into local fields, draws and drains a queued entry list, and runs
 * a staged loader for scene data. The three position methods share one body: they copy the link's
 * weight, count and offset into trackedX/Y/Z, ask the link's position object for a point at the
 * particle definition's origin, and keep its X and Z. renderTracked draws every queued EntryNode,
 * newest first, and then unlinks it. loadTracker moves ComponentFactory.modelLoader from loaderA
 * to loaderB to loaderC across repeated calls and returns true only once the data is decoded and
 * every part reports ready.
 */
package com.allabex;

import java.awt.Canvas;

public class PositionTracker extends ManagedNode {
	/**
	 * One shared three-float scratch array for all trackers, filled by getPosition. When
	 * link.position is null it is not written, so posX and posZ take whatever the last call left
	 * there.
	 */
	static float[] tempPos;
	NodeLink link;
	int trackedX;
	int trackedY;
	int trackedZ;
	ParticleDefinition2 particleDef;
	float posX;
	float posZ;

	void refreshPosition(int i) {
		trackedX = link.weight * -93462045;
		trackedY = link.count * -236978837;
		trackedZ = link.offset * -1653915663;
		if (null != link.position)
			link.position.getPosition(particleDef.originX * 119125375,
					(particleDef.originY * 1679617969),
					particleDef.originZ * 1701645127, tempPos);
		posX = tempPos[0];
		posZ = tempPos[2];
	}

	/**
	 * particleDef must be resolved before refreshPosition runs, because the refresh reads its
	 * origin coordinates.
	 */
	PositionTracker(NodeLink nodeLink, VoiceGroup def) {
		link = nodeLink;
		particleDef = link.resolveNodeCached(Display2.resolver, (byte) -68);
		refreshPosition(525816999);
	}

	void updatePosition() {
		trackedX = link.weight * -93462045;
		trackedY = link.count * -236978837;
		trackedZ = link.offset * -1653915663;
		if (null != link.position)
			link.position.getPosition(particleDef.originX * 119125375,
					(particleDef.originY * 1679617969),
					particleDef.originZ * 1701645127, tempPos);
		posX = tempPos[0];
		posZ = tempPos[2];
	}

	void syncPosition() {
		trackedX = link.weight * -93462045;
		trackedY = link.count * -236978837;
		trackedZ = link.offset * -1653915663;
		if (null != link.position)
			link.position.getPosition(particleDef.originX * 119125375,
					(particleDef.originY * 1679617969),
					particleDef.originZ * 1701645127, tempPos);
		posX = tempPos[0];
		posZ = tempPos[2];
	}

	/**
	 * Returns at once when spriteList is empty. Otherwise it walks the list backwards from
	 * previousNode and unlinks each entry after drawing it. An entry's enabled flag decides
	 * whether the local player's holder or null is passed to draw.
	 */
	static void renderTracked(AbstractRenderer2 rc, int i) {
		if (BufferTable.spriteList.countNodes((byte) 123) == 0)
			return;
		else {
			// When the counter reports zero remaining, rc is passed as both render contexts and
			// FontMetrics2.renderBuffer is the text buffer. enableAllOptions runs once after the
			// list is drained.
			if (CacheManager.settingsStore.counter.remaining((short) -32165) == 0) {
				EntryNode pathfinderentry = (EntryNode) BufferTable.spriteList
						.previousNode(647671430);
				for (; null != pathfinderentry; pathfinderentry = ((EntryNode) BufferTable.spriteList
						.cursorPrevious(2044350897))) {
					ClientApplet.renderer.draw(rc, rc, 1501552371 * pathfinderentry.id,
							-616256383 * pathfinderentry.priority, -901507767 * pathfinderentry.count,
							-904025881 * pathfinderentry.delay, false, false, (1960919341
									* (pathfinderentry.timeout)),
							FontMetrics2.renderBuffer,
							pathfinderentry.enabled ? CipherUtils.localPlayer.holder : null,
							CameraPacketSender.packetBuffer, 1148750524);
					pathfinderentry.unlink(-2074909544);
				}
				ToggleEntry.enableAllOptions(453506377);
			} else {
				// The offscreen context and its rich-text buffer are built only once, on a 36x32
				// canvas, and kept in BufferTable. Later calls reuse them.
				if (null == BufferTable.renderContext) {
					Canvas canvas = new Canvas();
					canvas.setSize(36, 32);
					BufferTable.renderContext = (CallbackRegistry.createSceneRenderer(0,
							canvas, (ConfigOp.vendorInfo),
							(ScriptOps10.sharedContext),
							(AppletHolder.clientApplet),
							(PlayerState.playerData),
							(WidgetDefinition.spriteLoader),
							(TableConstants.gameClock),
							0, -177921259));
					BufferTable.richTextRenderer = (BufferTable.renderContext
							.createBuffer((PathResolver
									.findPath(GameStateManager.stateClock,
											-1634989039 * SceneSettings.sceneIndexA, 0,
											16711935)),
									(SpriteDecoder.loadSpriteArrayAt(StringKeyWriter.gameClock,
											-1634989039 * SceneSettings.sceneIndexA,
											0)),
							true));
				}
				EntryNode pathfinderentry = (EntryNode) BufferTable.spriteList
						.previousNode(647671430);
				for (; null != pathfinderentry; pathfinderentry = ((EntryNode) BufferTable.spriteList
						.cursorPrevious(1055246007))) {
					ClientApplet.renderer.draw(BufferTable.renderContext, rc,
							1501552371 * pathfinderentry.id, -616256383 * pathfinderentry.priority,
							-901507767 * pathfinderentry.count, -904025881 * pathfinderentry.delay,
							false, false, (1960919341 * (pathfinderentry.timeout)),
							BufferTable.richTextRenderer,
							pathfinderentry.enabled ? CipherUtils.localPlayer.holder : null,
							CameraPacketSender.packetBuffer, -596430348);
					pathfinderentry.unlink(-2075074689);
				}
			}
			return;
		}
	}

	static {
		tempPos = new float[3];
	}

	/**
	 * A change of groupId, or a null loader stage, resets client state and restarts at loaderA.
	 * Example: the first call with group 5 resets, and if the archive file is not there yet it
	 * returns false. The next call with group 5 skips the reset and tries the decode again.
	 */
	public static boolean loadTracker(int groupId, byte unused) {
		if (SceneSequence.groupId * -1886877373 != groupId || null == ComponentFactory.modelLoader) {
			ResetMode.resetClientState(-939857504);
			ComponentFactory.modelLoader = ModelLoader.loaderA;
			SceneSequence.groupId = -1612166293 * groupId;
		}
		if (ComponentFactory.modelLoader == ModelLoader.loaderA) {
			byte[] bytes = TypeCode.archive.getSingleFile(groupId, 1429871917);
			if (null == bytes) {
				// The stage stays at loaderA, so a later call retries the fetch.
				return false;
			}

			Buffer wrapper = new Buffer(bytes);
			// The decode order is fixed: header dimensions, then a one-byte count of tile nodes,
			// then five smart-counted arrays. Reordering these reads would misalign every later
			// field.
			MapRegionData.readHeaderDimensions(wrapper, (byte) -1);
			int entryCount = wrapper.getUByte(1521013521);
			for (int i = 0; i < entryCount; i++) {
				// linkFirst places each new node at the front, so the ring holds the tile nodes in
				// reverse of their file order.
				SceneSequence.nodeRing.linkFirst(new TileDataNode(wrapper), (byte) -119);
			}
			int sessionCount = wrapper.getSmartOffset((short) 595);
			SceneSequence.sessionManagers = new SessionManager[sessionCount];
			for (int i = 0; i < sessionCount; i++) {
				SceneSequence.sessionManagers[i] = new SessionManager(wrapper);
			}
			int animCount = wrapper.getSmartOffset((short) 595);
			SceneSequence.animationStates = new ModelAnimationState[animCount];
			for (int i = 0; i < animCount; i++) {
				SceneSequence.animationStates[i] = new ModelAnimationState(wrapper, i);
			}
			int placedCount = wrapper.getSmartOffset((short) 595);
			PhysicsUtils.placedObjects = new PlacedObject[placedCount];
			for (int i = 0; i < placedCount; i++) {
				PhysicsUtils.placedObjects[i] = new PlacedObject(wrapper);
			}
			int tableCount = wrapper.getSmartOffset((short) 595);
			SceneSequence.switchTables = new LayerOps[tableCount];
			for (int i = 0; i < tableCount; i++) {
				SceneSequence.switchTables[i] = new LayerOps(wrapper);
			}
			int effectCount = wrapper.getSmartOffset((short) 595);
			SceneSequence.effects = new CameraEffect[effectCount];
			for (int i = 0; i < effectCount; i++) {
				SceneSequence.effects[i] = GameLoader.decodeEffect(wrapper, -837174616);
			}
			ComponentFactory.modelLoader = ModelLoader.loaderB;
		}
		// Every entry of all three arrays is checked, with no early exit. One unready entry keeps
		// the stage at loaderB and makes the call return false.
		if (ComponentFactory.modelLoader == ModelLoader.loaderB) {
			boolean ready = true;
			ModelAnimationState[] states = SceneSequence.animationStates;
			for (int i = 0; i < states.length; i++) {
				if (!states[i].isLoaded((short) 24653)) {
					ready = false;
				}

			}
			CameraEffect[] effects = SceneSequence.effects;
			for (int i = 0; i < effects.length; i++) {
				if (!effects[i].isEnabled(1500937993)) {
					ready = false;
				}
			}
			PlacedObject[] objects = PhysicsUtils.placedObjects;
			for (int i = 0; i < objects.length; i++) {
				if (!objects[i].isReady(674105476)) {
					ready = false;
				}
			}
			if (ready) {
				ComponentFactory.modelLoader = ModelLoader.loaderC;
			} else {
				return false;
			}
		}
		// Also reached directly when the stage is already loaderC, with no further work.
		return true;
	}
}
