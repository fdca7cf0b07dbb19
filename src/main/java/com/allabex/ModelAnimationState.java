/*
 * Decodes a record from a Buffer and uses it to create, place and query one of two scene entities.
 * The sign of sequenceId times a fixed multiplier picks the kind: non-negative builds an NpcNode
 * configured from a LocType, negative builds a DecodedEntity from a shared appearance. The created
 * flag makes creation happen once, so later create calls only reposition; the clear methods drop
 * both references and reset the flag so the next create call builds afresh. The readiness checks
 * fetch the frame id list on first use and keep it in frameIds. calculateWeight is an independent
 * static helper that sums an object parameter over a container's slots.
 */
package com.allabex;

public final class ModelAnimationState {
    /**
     * Set by the constructor from its int argument and later copied into the created entity's
     * index or spawnCycle.
     */
    int                                       startCycle;
    static final int                          defaultSize = 25;
    public int                                sequenceId;
    /**
     * Guards the create methods; it is set before the entity is built, and only the clear methods
     * reset it.
     */
    public boolean                            created     = false;
    NpcNode                               modelB      = null;
    DecodedEntity                             modelA      = null;
    int[]                                     frameIds;
    static int[]                              symbolTable;
    public static ScriptWidgetReader          scriptWidgetReader;

    /**
     * Requires one of the two entities to exist. Argument order differs from createModel: here x
     * becomes the plane and y, z the position, whereas createModel uses z as the plane.
     */
    void setTransform(int x, int y, int z, byte mode) {
	if (null != modelB) {
	    modelB.teleportTo(x, y, z, true,
			      modelB.getLevel((byte) 100),
			      1944196429);
	} else {
	    modelA.plane = modelA.renderPlane = (byte) x;
	    modelA.setPosition(y, z, -177921259);
	}
    }

    /**
     * Returns true at once for the DecodedEntity path, since that branch loads nothing. Otherwise
     * it starts from the LocType's own model readiness and ANDs in each frame's readiness. Because
     * &= does not short-circuit, isReadyFor is still called on every remaining dependency after
     * one reports false.
     */
    boolean isLoaded(short unused) {
	if (-1972417371 * sequenceId >= 0) {
	    LocType locType
		= ((LocType)
		   SyncedClock.locTypes
		       .getEntry(sequenceId * -1972417371, (byte) 95));
	    boolean loaded = locType.modelsLoaded((byte) 0);
	    // The id list is looked up once through the LocType's animId and reused on later calls, so
	    // a record keeps the first list it resolves.
	    if (null == frameIds)
		frameIds
		    = ((ClientScriptOps)
		       (ProjectileData.dependencyStore.get
			(181130123 * locType.animId, (byte) 33)))
			  .getIds(-790910092);
	    int[] deps = frameIds;
	    for (int i = 0; i < deps.length; i++) {
		int dep = deps[i];
		loaded
		    &= (((SequenceDefinition)
			 (Registry.cache.getEntry(dep, (byte) 45)))
			    .isReadyFor(-599181955));
	    }
	    return loaded;
	}
	return true;
    }

    /**
     * Consumes one opcode byte, optionally a smart value, then a string. Opcode 0 reads the id
     * with getSmartOrMinusOne; opcode 1 and every other value store the same fixed constant
     * instead.
     */
    ModelAnimationState(Buffer buffer, int i) {
	startCycle = 1233041589 * i;
	switch (buffer.getUByte(1854229987)) {
	case 0:
	    sequenceId = buffer.getSmartOrMinusOne(269855847) * 1849146157;
	    break;
	case 1:
	    sequenceId = -1849146157;
	    break;
	default:
	    sequenceId = -1849146157;
	}
	// The string is read only to move the buffer past it, so the next record starts at the right
	// offset; its value is discarded.
	buffer.getString(2064557112);
    }

    void clearModels(int unused) {
	modelB = null;
	modelA = null;
	created = false;
    }

    /**
     * Prefers the NpcNode when both could be set, and returns null if neither has been created
     * yet.
     */
    public AnimatedEntity getModel(byte unused) {
	if (null != modelB)
	    return modelB;
	return modelA;
    }

    /**
     * The first call builds the entity and every call positions it, so repeated calls just move an
     * existing entity. The branch is chosen by the sign of sequenceId times the multiplier both
     * times; it matches the one that was built as long as sequenceId is not changed between calls.
     */
    void createModel(int x, int y, int z, int scale, int unused) {
	if (!created) {
	    created = true;
	    if (-1972417371 * sequenceId >= 0) {
		modelB = new NpcNode
			     (client.world.getScene(-1203849362),
			      25);
		modelB.index = -825327393 * startCycle;
		modelB.lastUpdateCycle = -1228590661 * client.gameCycle;
		modelB.setAppearanceB
		    (((LocType)
		      SyncedClock.locTypes.getEntry(sequenceId * -1972417371,
					       (byte) 44)),
		     1433859766);
		modelB.setLevel(modelB.locType.mapIconId
				    * -1706235023,
				    2024345388);
		// Takes the LocType's yawOffset, shifted left by three (times 8), as the run speed.
		modelB.runSpeed = 301398667 * (modelB.locType.yawOffset
						      * -1461346341 << 3);
		// Changes the shared SceneSequence.sequenceIndex counter on each creation, so the id
		// depends on how many entities any caller has created before.
		modelB.id
		    = ((SceneSequence.sequenceIndex -= 803705655) * 1166765433 - 1)
		      * -1442813235;
	    } else {
		modelA = new DecodedEntity
			     ((client.world.getScene
			       (-1367274162)),
			      25);
		modelA.decodeAppearance(GroupSizeEffect.sharedSub,
					(byte) -2);
		modelA.spawnCycle = -825327393 * startCycle;
		modelA.createdCycle = client.gameCycle * -1228590661;
		modelA.id
		    = ((SceneSequence.sequenceIndex -= 803705655) * 1166765433 - 1)
		      * -1442813235;
	    }
	}
	// For the NpcNode, z is passed first to teleportTo with the entity's current level and scale
	// is used as a facing; for the DecodedEntity, z is cast to a byte for both planes and scale
	// goes to setScale.
	if (-1972417371 * sequenceId >= 0) {
	    modelB.teleportTo(z, x, y, true,
			      modelB.getLevel((byte) 22),
			      1277441036);
	    modelB.faceDirection(scale, true, -1103415731);
	} else {
	    modelA.plane = modelA.renderPlane = (byte) z;
	    modelA.setPosition(x, y, -177921259);
	    modelA.setScale(scale, true, -666587395);
	}
    }

    /**
     * Follows the same create-then-position steps as createModel, differing only in the argument
     * values passed to the helpers.
     */
    void createModelAlt(int x, int y, int z, int scale) {
	if (!created) {
	    created = true;
	    if (-1972417371 * sequenceId >= 0) {
		modelB = new NpcNode
			     (client.world.getScene(-1549869845),
			      25);
		modelB.index = -825327393 * startCycle;
		modelB.lastUpdateCycle = -1228590661 * client.gameCycle;
		modelB.setAppearanceB
		    (((LocType)
		      SyncedClock.locTypes.getEntry(sequenceId * -1972417371,
					       (byte) 104)),
		     975815635);
		modelB.setLevel(modelB.locType.mapIconId
				    * -1706235023,
				    436914075);
		modelB.runSpeed = 301398667 * (modelB.locType.yawOffset
						      * -1461346341 << 3);
		modelB.id
		    = ((SceneSequence.sequenceIndex -= 803705655) * 1166765433 - 1)
		      * -1442813235;
	    } else {
		modelA = new DecodedEntity
			     ((client.world.getScene
			       (-1381364841)),
			      25);
		modelA.decodeAppearance(GroupSizeEffect.sharedSub,
					(byte) -84);
		modelA.spawnCycle = -825327393 * startCycle;
		modelA.createdCycle = client.gameCycle * -1228590661;
		modelA.id
		    = ((SceneSequence.sequenceIndex -= 803705655) * 1166765433 - 1)
		      * -1442813235;
	    }
	}
	if (-1972417371 * sequenceId >= 0) {
	    modelB.teleportTo(z, x, y, true,
			      modelB.getLevel((byte) 87),
			      -1443924456);
	    modelB.faceDirection(scale, true, 815047692);
	} else {
	    modelA.plane = modelA.renderPlane = (byte) z;
	    modelA.setPosition(x, y, -177921259);
	    modelA.setScale(scale, true, -1773586842);
	}
    }

    /**
     * Same create-then-position steps as createModel.
     */
    void createModelAltTwo(int x, int y, int z, int scale) {
	if (!created) {
	    created = true;
	    if (-1972417371 * sequenceId >= 0) {
		modelB = new NpcNode
			     (client.world.getScene(-1981137150),
			      25);
		modelB.index = -825327393 * startCycle;
		modelB.lastUpdateCycle = -1228590661 * client.gameCycle;
		modelB.setAppearanceB
		    (((LocType)
		      SyncedClock.locTypes.getEntry(sequenceId * -1972417371,
					       (byte) 74)),
		     1078462124);
		modelB.setLevel(modelB.locType.mapIconId
				    * -1706235023,
				    1690904679);
		modelB.runSpeed = 301398667 * (modelB.locType.yawOffset
						      * -1461346341 << 3);
		modelB.id
		    = ((SceneSequence.sequenceIndex -= 803705655) * 1166765433 - 1)
		      * -1442813235;
	    } else {
		modelA = new DecodedEntity
			     ((client.world.getScene
			       (-1392293780)),
			      25);
		modelA.decodeAppearance(GroupSizeEffect.sharedSub,
					(byte) -63);
		modelA.spawnCycle = -825327393 * startCycle;
		modelA.createdCycle = client.gameCycle * -1228590661;
		modelA.id
		    = ((SceneSequence.sequenceIndex -= 803705655) * 1166765433 - 1)
		      * -1442813235;
	    }
	}
	if (-1972417371 * sequenceId >= 0) {
	    modelB.teleportTo(z, x, y, true,
			      modelB.getLevel((byte) 10),
			      -1962809608);
	    modelB.faceDirection(scale, true, -739608599);
	} else {
	    modelA.plane = modelA.renderPlane = (byte) z;
	    modelA.setPosition(x, y, -177921259);
	    modelA.setScale(scale, true, -1244944830);
	}
    }

    /**
     * Resets the same state as clearModels, so a following create call builds a new entity.
     */
    void clearModelRefs() {
	modelB = null;
	modelA = null;
	created = false;
    }

    void resetModelRefs() {
	modelB = null;
	modelA = null;
	created = false;
    }

    void releaseModelRefs() {
	modelB = null;
	modelA = null;
	created = false;
    }

    /**
     * Same NpcNode-first choice as getModel.
     */
    public AnimatedEntity getActiveModel() {
	if (null != modelB)
	    return modelB;
	return modelA;
    }

    public AnimatedEntity getCurrentModel() {
	if (null != modelB)
	    return modelB;
	return modelA;
    }

    public AnimatedEntity getDisplayModel() {
	if (null != modelB)
	    return modelB;
	return modelA;
    }

    public AnimatedEntity getRenderModel() {
	if (null != modelB)
	    return modelB;
	return modelA;
    }

    /**
     * Same readiness rule as isLoaded, sharing the cached frameIds.
     */
    boolean checkLoaded() {
	if (-1972417371 * sequenceId >= 0) {
	    LocType locType
		= ((LocType)
		   SyncedClock.locTypes
		       .getEntry(sequenceId * -1972417371, (byte) 60));
	    boolean loaded = locType.modelsLoaded((byte) 0);
	    if (null == frameIds)
		frameIds
		    = ((ClientScriptOps)
		       (ProjectileData.dependencyStore.get
			(181130123 * locType.animId, (byte) 121)))
			  .getIds(2109371678);
	    int[] deps = frameIds;
	    for (int i = 0; i < deps.length; i++) {
		int dep = deps[i];
		loaded
		    &= (((SequenceDefinition)
			 (Registry.cache.getEntry(dep, (byte) 35)))
			    .isReadyFor(-599181955));
	    }
	    return loaded;
	}
	return true;
    }

    boolean isLoadedAlt() {
	if (-1972417371 * sequenceId >= 0) {
	    LocType locType
		= ((LocType)
		   SyncedClock.locTypes
		       .getEntry(sequenceId * -1972417371, (byte) 61));
	    boolean loaded = locType.modelsLoaded((byte) 0);
	    if (null == frameIds)
		frameIds
		    = ((ClientScriptOps)
		       (ProjectileData.dependencyStore.get
			(181130123 * locType.animId, (byte) 36)))
			  .getIds(-1885063891);
	    int[] deps = frameIds;
	    for (int i = 0; i < deps.length; i++) {
		int dep = deps[i];
		loaded
		    &= (((SequenceDefinition)
			 (Registry.cache.getEntry(dep, (byte) 115)))
			    .isReadyFor(-599181955));
	    }
	    return loaded;
	}
	return true;
    }

    boolean hasLoadedDeps() {
	if (-1972417371 * sequenceId >= 0) {
	    LocType locType
		= ((LocType)
		   SyncedClock.locTypes
		       .getEntry(sequenceId * -1972417371, (byte) 43));
	    boolean loaded = locType.modelsLoaded((byte) 0);
	    if (null == frameIds)
		frameIds
		    = ((ClientScriptOps)
		       (ProjectileData.dependencyStore.get
			(181130123 * locType.animId, (byte) 33)))
			  .getIds(1766229541);
	    int[] deps = frameIds;
	    for (int i = 0; i < deps.length; i++) {
		int dep = deps[i];
		loaded
		    &= (((SequenceDefinition)
			 (Registry.cache.getEntry(dep, (byte) 82)))
			    .isReadyFor(-599181955));
	    }
	    return loaded;
	}
	return true;
    }

    /**
     * Returns 0 when no container is found for id and flag. Slots whose id falls outside 0 to the
     * definition cache size are skipped. Each remaining slot contributes its object's param value,
     * falling back to the parameter definition's sizeValue as the default. Example: slot ids {3,
     * -1}, amounts {2, 5}, value 10 for object 3 gives 20 when weighted and 10 when not. The int
     * total can wrap on large sums.
     */
    public static int calculateWeight(int id, int paramId, boolean weighted,
				      boolean flag, int unused) {
	SlotContainer entry
	    = SceneHelper.lookupCachedEntry(id, flag, (byte) 119);
	if (entry == null)
	    return 0;
	int total = 0;
	for (int i = 0; i < entry.slotIds.length; i++) {
	    if (entry.slotIds[i] >= 0
		&& entry.slotIds[i] < 467309013 * ClientApplet.definitionCache.size) {
		int value
		    = ((ObjectDefinition)
		       ClientApplet.definitionCache.getEntry(entry.slotIds[i],
						    (byte) 89))
			  .getParamInt(paramId,
				       ((EntityDefinition)
					SyncScheduler.currentSession
					    .getEntry(paramId, (byte) 37))
					   .sizeValue
					   * -1545032261,
				       (byte) -52);
		if (weighted)
		    total += entry.slotAmounts[i] * value;
		else
		    total += value;
	    }
	}
	return total;
    }

    static final void doNothing(ScriptState ctx, int unused) {
	/* empty */
    }
}
