/*
 * Serves fixed default resources and tears down render state. The IndexedSource getters ignore
 * their index and return one shared static object for each kind of resource. The static helpers
 * test a value against shape-id bounds, copy render buffer dimensions into a region, load a model
 * through ModelCache and then return a rotated and moved result, clear many shared caches, and
 * unload the scene. Unloading drops every cached entity and model-part reference before it
 * releases the render context and sets it to null.
 */
package com.allabex;

final class RenderableUtil implements IndexedSource {
	/**
	 * Each resource getter returns the same object whatever index it gets, and the "All" variants
	 * return that same object too.
	 */
	@Override
	public Texture getDefaultTexture(int i) {
		return UiRefresher.cache;
	}

	@Override
	public VarDefinitionProvider getDefaultModelByIndex(int i) {
		return Timer.model;
	}

	@Override
	public VarDefinitionProvider getDefaultModel() {
		return Timer.model;
	}

	@Override
	public VarDefinitionProvider getDefaultSprite(int i) {
		return RootSolver.slotHolder;
	}

	@Override
	public EntryTable2 getDefaultMaterial(int i) {
		return CompressionType.codecFactory;
	}

	@Override
	public EntryTable2 getDefaultMaterialAll() {
		return CompressionType.codecFactory;
	}

	@Override
	public VarDefinitionProvider getDefaultSpriteAll() {
		return RootSolver.slotHolder;
	}

	@Override
	public Texture getDefaultTextureAll() {
		return UiRefresher.cache;
	}

	/**
	 * The flag argument is not read; the result is whatever AreaReader.enabled holds at the time
	 * of the call.
	 */
	public static boolean isFlagEnabled(byte flag) {
		return AreaReader.enabled;
	}

	/**
	 * Both bounds are inclusive and use the same multiplier, applied to the SHAPE_5 and SHAPE_8
	 * shape ids.
	 */
	static boolean isInRange(int i, byte dummy) {
		return i >= -278097007 * LocShapeType.SHAPE_5.shapeId && i <= LocShapeType.SHAPE_8.shapeId * -278097007;
	}

	/**
	 * A null buffer leaves the region unchanged; otherwise the position plus eight buffer metrics
	 * go to setBounds in one call.
	 */
	static void drawModel(CylindricalRegion cylindricalregion, int x, int y, int z, RenderBuffer renderbuffer, byte dummy) {
		if (renderbuffer == null)
			return;
		cylindricalregion.setBounds(x, y, z, renderbuffer.getWidth(), renderbuffer.getMinX(), renderbuffer.getMaxX(), renderbuffer.getModelId(), renderbuffer.getMaxBones(), renderbuffer.getHeight(), renderbuffer.getTangentCount());
	}

	public static RenderBuffer loadCachedModel(AbstractRenderer2 context, int rotX, int rotZ, int rotY, int moveY, int modelId, int drawPriority) {
		long uid = modelId;
		// The cache key is the model id widened to long, so every call with a given id shares one
		// cached buffer.
		RenderBuffer cachedModel = (RenderBuffer) ModelCache.cache.get(uid);
		int intParam = 2055;
		if (cachedModel == null) {
			Model model = Model.loadModel(ComponentNode.modelArchive, modelId, 0);
			// If the archive has no data for the id, the method returns null and caches nothing,
			// so a later call tries the archive again.
			if (model == null)
				return null;
			// Only models whose version is below 13 get shiftCoordinates(2) before the buffer is
			// built.
			if (model.modelVersion < 13)
				model.shiftCoordinates(2);
			cachedModel = context.buildBuffer(model, intParam, -380709353 * Mode2.activeCount, 64, 768);
			ModelCache.cache.put(cachedModel, uid);
		}
		// Rotations and the move are applied to the value returned by copyWithLod, not to the
		// cached entry.
		RenderBuffer result = cachedModel.copyWithLod((byte) 6, intParam, true);
		// Each transform runs only for a nonzero argument, in the order X, Z, Y, then move; for
		// example rotX=0, rotZ=0, rotY=512, moveY=0 calls only rotateY(512).
		if (rotX != 0)
			result.rotateX(rotX);
		if (0 != rotZ)
			result.rotateZ(rotZ);
		if (0 != rotY)
			result.rotateY(rotY);
		if (0 != moveY)
			result.moveBy(0, moveY, 0);
		return result;
	}

	/**
	 * Most caches get softClear, and the sprite holders get dispose or flushCache; the calls run
	 * one after another in this order.
	 */
	static final void clearAllCaches(byte dummy) {
		WindowMode.windowCache.softClear((byte) 77);
		EnumRegistry.enumCache.softClear((byte) 96);
		DragController.dragCache.softClear((byte) 18);
		client.world.getCache(2115603103).softClear((byte) 85);
		TimeSource.timeCache.softClear((byte) 108);
		ClientApplet.definitionCache.softClear((byte) 110);
		Timer.loader2.softClear((byte) 1);
		SyncedClock.loader22.softClear((byte) 122);
		UiRefresher.cache.softClear((byte) 91);
		Timer.pollTimer.dispose((byte) 1);
		ScriptWidgetReader.sprite.dispose(1662510795);
		SettingsBase.sprite.dispose(1662510795);
		AbstractScriptEngineSub1.sprite.dispose(1662510795);
		RootSolver.slotHolder.flushCache(1662510795);
		TileSettings.sprite.dispose(1662510795);
		ProjectileData.cache17.softClear((byte) 78);
		ValueRecord.sharedCache.softClear((byte) 43);
		GameRelease.loader4.softClear((byte) 6);
		SyncScheduler.currentSession.softClear((byte) 126);
		ServerUrls.definitionCache.softClear((byte) 6);
		EntryTable2.cache13.softClear((byte) 26);
		NodeIterator.cache16.softClear((byte) 9);
		ValueCache.sharedDefaults.softClear((byte) 15);
		Script.sharedCache.softClear((byte) 61);
		ObjectDefinition5.sharedCache.softClear((byte) 110);
		PhaseEnum.clearCachesLocked(-763373858);
		ConfigType.resetCaches((byte) 71);
		InteractionState.entryTable.clearAll(319733206);
		BackgroundCache.flush(-377434957);
		PollTask.reset((byte) 8);
		client.primaryCache.flushCache(-1140228700);
		client.secondaryCache.clear(-1140228700);
		CachedTableG.lru.clear(-1140228700);
		client.tertiaryCache.clear(-1140228700);
		PlacedObjectCameraEffect.definitionCache.softClear((byte) 36);
		OverlayPanel.sharedLayout.softClear((byte) 50);
		client.auxiliaryCache.clear(-1140228700);
	}

	static void unloadScene(short dummy) {
		// Without a render context nothing happens. Because the context is set to null at the end,
		// a second call does nothing.
		if (Renderer.renderContext != null) {
			client.world.flush(-1514868574);
			UpdateChecker.resetCachedState((byte) 5);
			WorldUtil2.tick((byte) 100);
			PlayerState.reset(842440262);
			EntryTable.clearStaticTexture(1597722909);
			client.world.setEnabled(true, -2146961097);
			ScriptOpHandler.clearCaches((byte) 49);
			TimedEvent.initTileFlags(-245043774);
			ClientUtils.clearAllCaches(false, -30834505);
			WeightComparator.clearCachedRefs(312621923);
			StrictSourceKind.resetActiveScene((short) -17901);
			ShaderProgram.notifyListeners((byte) 36);
			// Cached models on scene entities and model parts on players and NPCs are cleared
			// before the render context is released.
			for (int i = 0; i < client.sceneEntities.length; i++) {
				if (client.sceneEntities[i] != null) {
					client.sceneEntities[i].cachedModel = null;
				}
			}
			// The player table is scanned over a fixed 2048 slots, and empty slots are skipped.
			for (int i = 0; i < 2048; i++) {
				Player player = client.players[i];
				if (null != player) {
					for (int j = 0; j < player.modelParts.length; j++) {
						player.modelParts[j] = null;
					}
				}
			}
			for (int i = 0; i < client.npcNodeCount * -787037; i++) {
				NpcNode npc = (NpcNode) client.npcNodes[i].value;
				if (null != npc) {
					for (int j = 0; j < npc.modelParts.length; j++) {
						npc.modelParts[j] = null;
					}
				}
			}
			client.updateQueue.clearAll(-878038031);
			Renderer.renderContext.release((byte) 2);
			Renderer.renderContext = null;
		}
	}
}
