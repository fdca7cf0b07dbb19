/*
 * Holds one spawnable model for a plane, built lazily from a variant read from a buffer. When the
 * variant key (variant times -1972417371) is non-negative, the slot builds an Npc from ModelDef
 * data; otherwise it builds a plain NpcEntry, so the build methods set at most one of dynamicModel
 * and staticModel. The build methods create the model on the first call after construction or a
 * reset and only reposition it afterwards. The ready checks report whether the definition and its
 * listed models are loaded, and the getters return whichever model exists.
 */
package unnamed;

public final class ModelSlot {
	final int plane;
	static final int tileSize = 25;
	public final int variant;
	public boolean loaded;
	/**
	 * Set only for a non-negative variant key; the getters prefer it over staticModel.
	 */
	Npc dynamicModel;
	NpcEntry staticModel;
	/**
	 * Model ids for the variant's archive, built on the first ready check and kept afterwards,
	 * including across resets.
	 */
	int[] modelIds;
	static int[] idTable;
	public static SharedState sharedState;

	/**
	 * Moves whichever model exists. x takes the place the build methods give to orientation, so
	 * for an NpcEntry it becomes the byte-truncated facing and y, z become the tile. If neither
	 * model has been built, this throws NullPointerException, which is wrapped below.
	 */
	void setPosition(int x, int y, int z, byte flag) {
		try {
			if (null != dynamicModel) {
				dynamicModel.setPosition(x, y, z, true, dynamicModel.getMoveSpeed((byte) 100), 1944196429);
			} else {
				staticModel.orient = ((NpcEntry) staticModel).facing = (byte) x;
				staticModel.setTile(y, z, -177921259);
			}

		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "eo.u(" + ')');
		}
	}

	/**
	 * Returns true at once for a negative variant key. Otherwise the definition must be resident
	 * and every listed model id must report complete. The &= keeps calling isComplete for each id
	 * even after one fails: a resident definition with id a complete and id b incomplete gives
	 * false, after both are checked.
	 */
	boolean isReady(short flag) {
		try {
			if (variant * -1972417371 >= 0) {
				ModelDef def = (ModelDef) Clock.modelStore.get(-1972417371 * variant, (byte) 95);
				boolean ready = def.isResident((byte) 0);
				if (null == modelIds) {
					modelIds = ((ScriptOps2) StaticOps.loadingTask.get(def.archiveId * 181130123, (byte) 33))
							.buildIdList(-790910092);
				}

				int[] ids = modelIds;

				for (int index = 0; index < ids.length; ++index) {
					int id = ids[index];
					ready &= ((LoadOptions) Registry2.optionRegistry.get(id, (byte) 45)).isComplete(-599181955);
				}

				return ready;
			} else {
				return true;
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "eo.e(" + ')');
		}
	}

	/**
	 * The unsigned byte tag selects the variant. Tag 0 reads a following int; any other tag,
	 * including 1, stores a fixed value without reading more. finish is called after the tag
	 * either way.
	 */
	ModelSlot(BufferReader buffer, int plane) {
		try {
			this.loaded = false;
			this.dynamicModel = null;
			this.staticModel = null;
			this.plane = 1233041589 * plane;
			switch (buffer.readUnsignedByte(1854229987)) {
			case 0:
				this.variant = 1849146157 * buffer.readInt(269855847);
				break;
			case 1:
				this.variant = -1849146157;
				break;
			default:
				this.variant = -1849146157;
			}

			buffer.finish(2064557112);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "eo.<init>(" + ')');
		}
	}

	/**
	 * Drops both models and clears loaded so the next build call creates fresh ones; modelIds
	 * stays cached.
	 */
	void reset(int flag) {
		try {
			this.dynamicModel = null;
			this.staticModel = null;
			this.loaded = false;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "eo.i(" + ')');
		}
	}

	/**
	 * Prefers the Npc, falls back to the NpcEntry, and returns null if neither has been built.
	 */
	public Actor getModel(byte flag) {
		try {
			return null != dynamicModel ? dynamicModel : staticModel;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "eo.h(" + ')');
		}
	}

	/**
	 * The loaded flag makes creation happen once; later calls skip straight to positioning. Each
	 * creation decrements the shared PlaybackSettings.counter to derive the deadline, so the order
	 * in which slots are built changes their deadlines.
	 */
	void buildModels(int tileX, int tileY, int orientation, int step, int flag) {
		try {
			if (!loaded) {
				loaded = true;
				if (variant * -1972417371 >= 0) {
					dynamicModel = new Npc(client.stringTable.lookup(-1203849362), 25);
					dynamicModel.level = -825327393 * plane;
					dynamicModel.spawnCycle = -1228590661 * client.currentCycle;
					dynamicModel.setDefinitionTimed(
							(ModelDef) Clock.modelStore.get(-1972417371 * variant, (byte) 44),
							1433859766);
					dynamicModel.setAnimation(dynamicModel.definition.idleAnim * -1706235023, 2024345388);
					// The size value is shifted left by 3, that is multiplied by 8, before the
					// final multiplication and store.
					dynamicModel.sizeShifted = 301398667 * (dynamicModel.definition.sizeUnits * -1461346341 << 3);
					dynamicModel.deadline = ((PlaybackSettings.counter -= 803705655) * 1166765433 - 1) * -1442813235;
				} else {
					staticModel = new NpcEntry(client.stringTable.lookup(-1367274162), 25);
					staticModel.setContext(AnimationEffect.sharedContext, (byte) -2);
					staticModel.level = -825327393 * plane;
					staticModel.spawnCycle = client.currentCycle * -1228590661;
					staticModel.deadline = ((PlaybackSettings.counter -= 803705655) * 1166765433 - 1) * -1442813235;
				}
			}

			if (variant * -1972417371 >= 0) {
				dynamicModel.setPosition(orientation, tileX, tileY, true, dynamicModel.getMoveSpeed((byte) 22), 1277441036);
				dynamicModel.applyStep(step, true, -1103415731);
			} else {
				// The byte cast keeps only the low 8 bits, so an orientation of 300 stores 44 in
				// both orient and facing.
				staticModel.orient = ((NpcEntry) staticModel).facing = (byte) orientation;
				staticModel.setTile(tileX, tileY, -177921259);
				staticModel.applyStep(step, true, -666587395);
			}

		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "eo.x(" + ')');
		}
	}

	/**
	 * Same create-once-then-position steps as buildModels, without the exception wrapping.
	 */
	void prepareModels(int tileX, int tileY, int orientation, int step) {
		if (!loaded) {
			loaded = true;
			if (variant * -1972417371 >= 0) {
				dynamicModel = new Npc(client.stringTable.lookup(-1549869845), 25);
				dynamicModel.level = -825327393 * plane;
				dynamicModel.spawnCycle = -1228590661 * client.currentCycle;
				dynamicModel.setDefinitionTimed(
						(ModelDef) Clock.modelStore.get(-1972417371 * variant, (byte) 104),
						975815635);
				dynamicModel.setAnimation(dynamicModel.definition.idleAnim * -1706235023, 436914075);
				dynamicModel.sizeShifted = 301398667 * (dynamicModel.definition.sizeUnits * -1461346341 << 3);
				dynamicModel.deadline = ((PlaybackSettings.counter -= 803705655) * 1166765433 - 1) * -1442813235;
			} else {
				staticModel = new NpcEntry(client.stringTable.lookup(-1381364841), 25);
				staticModel.setContext(AnimationEffect.sharedContext, (byte) -84);
				staticModel.level = -825327393 * plane;
				staticModel.spawnCycle = client.currentCycle * -1228590661;
				staticModel.deadline = ((PlaybackSettings.counter -= 803705655) * 1166765433 - 1) * -1442813235;
			}
		}

		if (variant * -1972417371 >= 0) {
			dynamicModel.setPosition(orientation, tileX, tileY, true, dynamicModel.getMoveSpeed((byte) 87), -1443924456);
			dynamicModel.applyStep(step, true, 815047692);
		} else {
			staticModel.orient = ((NpcEntry) staticModel).facing = (byte) orientation;
			staticModel.setTile(tileX, tileY, -177921259);
			staticModel.applyStep(step, true, -1773586842);
		}
	}

	/**
	 * Same steps as prepareModels. A model created by any build method is reused by later calls to
	 * the others, because they share the loaded flag.
	 */
	void spawnModels(int tileX, int tileY, int orientation, int step) {
		if (!loaded) {
			loaded = true;
			if (variant * -1972417371 >= 0) {
				dynamicModel = new Npc(client.stringTable.lookup(-1981137150), 25);
				dynamicModel.level = -825327393 * plane;
				dynamicModel.spawnCycle = -1228590661 * client.currentCycle;
				dynamicModel.setDefinitionTimed(
						(ModelDef) Clock.modelStore.get(-1972417371 * variant, (byte) 74),
						1078462124);
				dynamicModel.setAnimation(dynamicModel.definition.idleAnim * -1706235023, 1690904679);
				dynamicModel.sizeShifted = 301398667 * (dynamicModel.definition.sizeUnits * -1461346341 << 3);
				dynamicModel.deadline = ((PlaybackSettings.counter -= 803705655) * 1166765433 - 1) * -1442813235;
			} else {
				staticModel = new NpcEntry(client.stringTable.lookup(-1392293780), 25);
				staticModel.setContext(AnimationEffect.sharedContext, (byte) -63);
				staticModel.level = -825327393 * plane;
				staticModel.spawnCycle = client.currentCycle * -1228590661;
				staticModel.deadline = ((PlaybackSettings.counter -= 803705655) * 1166765433 - 1) * -1442813235;
			}
		}

		if (variant * -1972417371 >= 0) {
			dynamicModel.setPosition(orientation, tileX, tileY, true, dynamicModel.getMoveSpeed((byte) 10), -1962809608);
			dynamicModel.applyStep(step, true, -739608599);
		} else {
			staticModel.orient = ((NpcEntry) staticModel).facing = (byte) orientation;
			staticModel.setTile(tileX, tileY, -177921259);
			staticModel.applyStep(step, true, -1244944830);
		}
	}

	/**
	 * Same effect as reset: the slot returns to its unbuilt state, while variant, plane and
	 * modelIds are kept.
	 */
	void clear() {
		this.dynamicModel = null;
		this.staticModel = null;
		this.loaded = false;
	}

	void release() {
		this.dynamicModel = null;
		this.staticModel = null;
		this.loaded = false;
	}

	void discard() {
		this.dynamicModel = null;
		this.staticModel = null;
		this.loaded = false;
	}

	/**
	 * Equivalent to getModel without the exception wrapping.
	 */
	public Actor getDisplayModel() {
		return null != this.dynamicModel ? this.dynamicModel : this.staticModel;
	}

	public Actor getActiveModel() {
		return null != this.dynamicModel ? this.dynamicModel : this.staticModel;
	}

	public Actor getCurrentModel() {
		return null != this.dynamicModel ? this.dynamicModel : this.staticModel;
	}

	public Actor getRenderModel() {
		return null != this.dynamicModel ? this.dynamicModel : this.staticModel;
	}

	/**
	 * Same readiness rule as isReady and shares the modelIds cache, so whichever check runs first
	 * builds the list.
	 */
	boolean checkReady() {
		if (variant * -1972417371 >= 0) {
			ModelDef def = (ModelDef) Clock.modelStore.get(-1972417371 * variant, (byte) 60);
			boolean ready = def.isResident((byte) 0);
			if (null == modelIds) {
				modelIds = ((ScriptOps2) StaticOps.loadingTask.get(def.archiveId * 181130123, (byte) 121))
						.buildIdList(2109371678);
			}

			int[] ids = modelIds;

			for (int index = 0; index < ids.length; ++index) {
				int id = ids[index];
				ready &= ((LoadOptions) Registry2.optionRegistry.get(id, (byte) 35)).isComplete(-599181955);
			}

			return ready;
		} else {
			return true;
		}
	}

	boolean checkVisible() {
		if (variant * -1972417371 >= 0) {
			ModelDef def = (ModelDef) Clock.modelStore.get(-1972417371 * variant, (byte) 61);
			boolean ready = def.isResident((byte) 0);
			if (null == modelIds) {
				modelIds = ((ScriptOps2) StaticOps.loadingTask.get(def.archiveId * 181130123, (byte) 36))
						.buildIdList(-1885063891);
			}

			int[] ids = modelIds;

			for (int index = 0; index < ids.length; ++index) {
				int id = ids[index];
				ready &= ((LoadOptions) Registry2.optionRegistry.get(id, (byte) 115)).isComplete(-599181955);
			}

			return ready;
		} else {
			return true;
		}
	}

	boolean checkComplete() {
		if (variant * -1972417371 >= 0) {
			ModelDef def = (ModelDef) Clock.modelStore.get(-1972417371 * variant, (byte) 43);
			boolean ready = def.isResident((byte) 0);
			if (null == modelIds) {
				modelIds = ((ScriptOps2) StaticOps.loadingTask.get(def.archiveId * 181130123, (byte) 33))
						.buildIdList(1766229541);
			}

			int[] ids = modelIds;

			for (int index = 0; index < ids.length; ++index) {
				int id = ids[index];
				ready &= ((LoadOptions) Registry2.optionRegistry.get(id, (byte) 82)).isComplete(-599181955);
			}

			return ready;
		} else {
			return true;
		}
	}

	/**
	 * Returns 0 when no holder is found. Otherwise it adds each in-range component's weight for
	 * itemId, multiplied by the holder's count when weighted is set. Ids below zero, or not below
	 * the registry size bound computed here, are skipped. For counts 2 and 3 with weights 10 and
	 * 4, weighted gives 32 and unweighted gives 14.
	 */
	public static int sumWeights(int holderId, int itemId, boolean weighted, boolean alternate, int flag) {
		try {
			ModuleHolder holder = DisplaySettings.getHolder(holderId, alternate, (byte) 119);
			if (holder == null) {
				return 0;
			} else {
				int total = 0;

				for (int index = 0; index < holder.ids.length; ++index) {
					if (holder.ids[index] >= 0
							&& holder.ids[index] < 467309013 * Registry.componentRegistry.size) {
						ComponentDef component = (ComponentDef) Registry.componentRegistry.get(holder.ids[index], (byte) 89);
						// The rank comes from the current session's entry for itemId, so that
						// lookup must yield a ScriptInfo or the cast fails.
						int weight = component.weightFor(itemId, ((ScriptInfo) SyncScheduler.currentSession.get(itemId, (byte) 37))
								.rank * -1545032261, (byte) -52);
						if (weighted) {
							total += holder.counts[index] * weight;
						} else {
							total += weight;
						}
					}
				}

				return total;
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "eo.g(" + ')');
		}
	}

	static final void skipInstruction(ScriptState state, int flag) {
		try {
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "eo.avb(" + ')');
		}
	}

}
