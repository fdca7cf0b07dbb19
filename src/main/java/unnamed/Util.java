/*
 * Serves fixed shared objects through the IndexedSource getters and offers static helpers for the
 * client's models and shared state. Every indexed getter ignores its index and returns the same
 * static object as its matching no-argument getter. The helpers read a flag, check a value against
 * configured bounds, copy a model's attributes into an area, load and cache models, reset shared
 * loaders and caches, and release renderer-bound data. Each method that catches a RuntimeException
 * rethrows it through ErrorWrapper with a short tag.
 */
package unnamed;

final class Util implements IndexedSource {

	@Override
	public Sequence getSequenceAt(int index) {
		try {
			return ClientUtil.sharedBuffer;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "t.u(" + ')');
		}
	}

	@Override
	public AudioSettings getSourceByIndex(int index) {
		try {
			return Clock2.systemClock;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "t.x(" + ')');
		}
	}

	@Override
	public AudioSettings getLastSource() {
		return Clock2.systemClock;
	}

	@Override
	public AudioSettings getSourceAt(int index) {
		try {
			return ScriptOps3.interfaceSet;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "t.i(" + ')');
		}
	}

	@Override
	public Handle getWoAt(int index) {
		try {
			return CompressionType.defaultSink;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "t.h(" + ')');
		}
	}

	@Override
	public Handle getFirstWo() {
		return CompressionType.defaultSink;
	}

	@Override
	public AudioSettings getFirstSource() {
		return ScriptOps3.interfaceSet;
	}

	@Override
	public Sequence getSequence() {
		return ClientUtil.sharedBuffer;
	}

	public static boolean isEnabled(byte unused) {
		try {
			return ClientFlags2.enabled;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "t.ao(" + ')');
		}
	}

	/**
	 * Both bounds are inclusive, so a value equal to either decoded bound passes.
	 */
	static boolean isInRange(int value, byte unused) {
		try {
			// Stored ids are scaled; the multiplier decodes them.
			return value >= Config2.minimum.id * -278097007 && value <= Config2.maximum.id * -278097007;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "t.e(" + ')');
		}
	}

	static void renderEntity(CircularArea area, int x, int y, int z, Model model, byte unused) {
		try {
			// A null model makes this a no-op and leaves the area unchanged.
			if (null == model)
				return;
			area.setBounds(x, y, z, model.getWidth(), model.getAngle(), model.getDepth(),
					model.getMode(), model.getHeightX(), model.getCurrentFrame(), model.getColor());
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "t.gr(" + ')');
		}
	}

	public static Model loadModel(AbstractRenderer2 renderer, int zAngle, int pitch, int xAngle, int yAngle,
			int modelId, int unused) {
		try {
			// The model id widened to long is the cache key, so each id maps to at most one cached
			// base model.
			long key = (long)modelId;
			// The same flags are passed to both mesh creation and cloning.
			int flags = 2055;
			Model model = (Model)TaskScheduler.modelCache.get(key);
			if (null == model) {
				ModelData data = ModelData.loadModel(NullPanel.defaultFont, modelId, 0);
				// Missing data returns null without caching anything, so a later call tries the
				// load again.
				if (null == data)
					return null;

				// Data below version 13 is shifted left by 2 before the mesh is built.
				if (data.modelVersion < 13) {
					data.shiftLeft(2);
				}

				model = renderer.createMesh3(data, flags, -380709353 * ScriptOps9.scratchFlag, 64, 768);
				TaskScheduler.modelCache.put(model, key);
			}

			// Transforms are applied to this clone, never to the cached model, so the cached model
			// is not changed by them.
			Model copy = model.createClone((byte)6, flags, true);
			// A zero argument skips its transform. The order is z rotation, pitch, x rotation,
			// then y rotation.
			if (0 != zAngle)
				copy.rotateZ(zAngle);

			if (0 != pitch)
				copy.setPitch(pitch);

			if (0 != xAngle)
				copy.rotateX(xAngle);

			if (0 != yAngle)
				copy.rotate(0, yAngle, 0);

			return copy;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "t.x(" + ')');
		}
	}

	final static void resetHandles(byte unused) {
		try {
			// The resets run in a fixed order. An exception from any call stops the remaining
			// ones, and it is rethrown wrapped.
			AudioFormat.loader.reset((byte)77);
			EnumIdUtil.loader.reset((byte)96);
			LoginState.loader.reset((byte)18);
			client.GameState.getLoader(2115603103).reset((byte)85);
			Clock.primaryLoader.reset((byte)108);
			DefinitionLoader.loader.reset((byte)110);
			AppletContext.loader.reset((byte)1);
			Clock.secondaryLoader.reset((byte)122);
			ClientUtil.sharedBuffer.reset((byte)91);
			Clock2.systemClock.clear((byte)1);
			SourceHolder.source.flush(1662510795);
			NodeContext.loader.flush(1662510795);
			ResourceManager.instance.flush(1662510795);
			ScriptOps3.interfaceSet.flush(1662510795);
			WidgetTree.loader.flush(1662510795);
			StaticOps.loadingTask.reset((byte)78);
			ComponentStyle.imageSource.reset((byte)43);
			NodeContext2.loader.reset((byte)6);
			LoaderHolder.loader.reset((byte)126);
			ClientUtils2.fontLoader.reset((byte)6);
			Handle.archiveLoader.reset((byte)26);
			RecordIterator.loader.reset((byte)9);
			ValueCache.sharedDefaults.reset((byte)15);
			RenderTarget2.instance.reset((byte)61);
			ObjectDefinition5.sharedCache.reset((byte)110);
			ClientFlags3.reset(-763373858);
			Dispatcher.reset((byte)71);
			BoundedCounter2.sharedInstance.reset(319733206);
			ObjectCache.clearAll(-377434957);
			PollTask.reset((byte)8);
			client.primaryCache.clearCache(-1140228700);
			client.secondaryCache.clearCache(-1140228700);
			GameClock.frameCache.clearCache(-1140228700);
			client.sharedCache.clearCache(-1140228700);
			SpriteButton.spriteCache.reset((byte)36);
			OverlayPanel.sharedLayout.reset((byte)50);
			client.auxCache.clearCache(-1140228700);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "t.gn(" + ')');
		}
	}

	static void logout(short unused) {
		try {
			// The whole teardown depends on a live renderer, so a second call after the renderer
			// is nulled does nothing.
			if (null != Dimensions.renderer) {
				client.GameState.shutdown(-1514868574);
				MiscScriptOps.resetPendingRequest((byte)5);
				WorldUtil2.tick((byte)100);
				Clock3.readRaw(842440262);
				SceneCache.clearStatic(1597722909);
				client.GameState.reset(true, -2146961097);
				WebcamScripts.resetWebcam((byte)49);
				Region.allocateCollisionGrid(-245043774);
				ClientStateUpdater.resetGameState(false, -30834505);
				WeightComparator.clearCachedRefs(312621923);
				QueueHelper.clear((short)-17901);
				WidgetTree2.flushAll((byte)36);

				// Drop renderer-bound data before the renderer is released.
				int i;
				for (i = 0; i < client.renderEntries.length; ++i) {
					if (null != client.renderEntries[i]) {
						client.renderEntries[i].renderData = null;
					}
				}

				PlayerEntity player;
				// Players are scanned over a fixed 2048 slots, while NPCs are bounded by the NPC
				// count.
				for (i = 0; i < 2048; ++i) {
					player = client.players[i];
					if (null != player) {
						for (int j = 0; j < player.renderCache.length; ++j) {
							player.renderCache[j] = null;
						}
					}
				}

				for (i = 0; i < client.npcCount * -787037; ++i) {
					// Only the slot's entity is null-checked, not the slot itself.
					Npc npc = (Npc)client.npcSlots[i].entity;
					if (null != npc) {
						for (int j = 0; j < npc.renderCache.length; ++j) {
							npc.renderCache[j] = null;
						}
					}
				}

				client.pendingTasks.clear(-878038031);
				// The renderer is released and nulled last, after the caches that reference it are
				// cleared.
				Dimensions.renderer.release((byte)2);
				Dimensions.renderer = null;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "t.fg(" + ')');
		}
	}

}
