/*
 * Keeps the per-actor state a world entity needs between frames, and the algorithms that act on
 * it. That state is a fixed-size table of timed slots filled by insertSlot, a capped effect list
 * ordered by ambientLight and evicted by contrast, five animation slots that build attachment
 * models, and three MinimapWalker turn states stepped by advanceMovement. Terrain tilt flows from
 * computeFacing into yawOffset, pitchOffset and cameraPitch, which buildAttachmentModels passes on
 * to the positioned model build. onStart, onShift and onEnd derive the tile bounds minX to maxY
 * that computeFacing and the scene-buffer builders read, so those bounds follow the transform only
 * after one of them has run. Widget calls first go through ensureSequenceLoaded, which loads
 * activeSeq for pendingKey, and many operations exist twice: once wrapping RuntimeException with a
 * short tag and once unwrapped.
 */
package com.allabex;

/**
 * Subclasses supply the definition id, health, hit counts, overhead text and visibility. The
 * shared turning, slot, effect and model logic here works through the fields declared at the end
 * of the class, plus fields such as plane, minX and collisionMap that it reads without declaring.
 */
public abstract class Actor extends AreaObject implements RenderTarget2 {

    /**
     * A reading of -32768 is reported as 0; every other reading, negative ones included, is
     * returned as is, matching getEnergyLevel and currentEnergy.
     */
    @Override
    public int getEnergy() {
        if (-32768 == energy * 1032663929)
            return 0;
        return energy * 1032663929;
    }

    /**
     * Delegates with a path length of 10, so pathX, pathY and pathTypes each get 10 entries.
     */
    Actor(CollisionMap world, VarDefinitionProvider settings) {
        this(world, 10, settings);
    }

    /**
     * Places a timed entry into a free slot, where a slot counts as free once its expiry is at or
     * below the time y. Free slots are searched round-robin from nextSlot. When every slot is
     * still running, the definition's replace mode decides: -1 drops the entry, 0 takes the slot
     * that expires first, 1 takes the lowest-priority slot only if the new priority is strictly
     * higher, and any other mode overwrites slot 0. Entries with a negative objectId keep mode -1
     * and no duration.
     */
    public final void insertSlot(int objectId, int priority, int rotation, int x, int y, int z, byte unused) {
        try {
            int allExpired = 1;
            int allActive = 1;

            // One pass classifies the table: allExpired survives only if every slot expires at or
            // before y, allActive only if every slot expires after it; with some of each, both end
            // at 0.
            for(int i = 0; i < CameraPacketSender.objectDefinition.optionCount * 1761555343; ++i) {
                if (slotExpires[i] > y) {
                    allExpired = 0;
                } else {
                    allActive = 0;
                }
            }

            int slot = -1;
            int replaceMode = -1;
            int duration = 0;
            if (objectId >= 0) {
                // The replace mode and the extra duration both come from the definition looked up
                // in Script.sharedCache; without this lookup the full-table branch below has no
                // rule and returns.
                ByteEncoder definition = (ByteEncoder)Script.sharedCache.getEntry(objectId, (byte) 87);
                replaceMode = definition.transformVarp * -2121547111;
                duration = definition.shadowStrength * 746799985;
            }

            // At least one slot is free here, and the loop visits every index once starting at
            // nextSlot, so the search finds one.
            if (0 == allActive) {
                if (0 != allExpired) {
                    // When the whole table has expired, the search restarts at slot 0 instead of
                    // continuing the rotation.
                    nextSlot = 0;
                }

                for(int i = 0; i < CameraPacketSender.objectDefinition.optionCount * 1761555343; ++i) {
                    byte candidate = nextSlot;
                    // nextSlot moves past each index examined, including the one taken, so the
                    // next call starts just after it. Example with four slots, nextSlot 2, slots 2
                    // and 3 running and slot 0 free: indices 2, 3 and 0 are tried, slot 0 is
                    // taken, and nextSlot ends at 1.
                    nextSlot = (byte)((nextSlot + 1) % (CameraPacketSender.objectDefinition.optionCount * 1761555343));
                    if (slotExpires[candidate] <= y) {
                        slot = candidate;
                        break;
                    }
                }
            } else {
                // Every slot is still running and the entry has no replace rule, so it is dropped.
                if (replaceMode == -1) {
                    return;
                }

                // Slot 0 is the starting candidate. For a mode other than 0 or 1, best stays 0,
                // the loop changes nothing, and slot 0 is overwritten.
                slot = 0;
                int best = 0;
                if (replaceMode == 0) {
                    best = slotExpires[0];
                } else if (replaceMode == 1) {
                    best = slotPriorities[0];
                }

                // Strict less-than keeps the lowest index among ties; for example, expiries 30,
                // 20, 20 pick slot 1.
                for(int i = 1; i < CameraPacketSender.objectDefinition.optionCount * 1761555343; ++i) {
                    if (replaceMode == 0) {
                        if (slotExpires[i] < best) {
                            slot = i;
                            best = slotExpires[i];
                        }
                    } else if (replaceMode == 1 && slotPriorities[i] < best) {
                        slot = i;
                        best = slotPriorities[i];
                    }
                }

                // Mode 1 only displaces a strictly lower priority. If the lowest running priority
                // is 4, a new priority of 4 is dropped and a new priority of 5 replaces it.
                if (1 == replaceMode && best >= priority) {
                    return;
                }
            }

            if (slot < 0) {
                return;
            }
            // The five slot arrays are parallel and share one length, so the index slot addresses
            // one entry across all of them.
            slotIds[slot] = objectId;
            slotPriorities[slot] = priority;
            slotFlags[slot] = rotation;
            slotData[slot] = x;
            // Expiry is y plus the definition duration plus z. With y 100, duration 20 and z 5,
            // the slot reads 125 and counts as free again for any call whose y is 125 or more.
            slotExpires[slot] = z + (y + duration);
        } catch (RuntimeException e) {
            // The caught exception is passed with this method's tag to
            // TypeCode.wrapRuntimeException, and whatever that returns is thrown; every wrapped
            // method in the class follows this pattern.
            throw TypeCode.wrapRuntimeException(e, "agf.ae(" + ')');
        }
    }

    /**
     * Actors never report themselves stationary; checkStationary gives the same answer.
     */
    @Override
    boolean isStationary(int unused) {
        try {
            return false;
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "agf.br(" + ')');
        }
    }

    /**
     * Steps the countdown held in speechBubble.priority once per call and, when its reading
     * reaches zero, drops only the caption; the TileMaskData stays allocated for showOverheadText
     * to reuse. Nothing happens when there is no bubble or no caption, so the countdown is not
     * stepped while idle.
     */
    public void decayMessage() {
        if (speechBubble != null && speechBubble.caption != null) {
            speechBubble.priority -= -1762875657;
            if (1420556999 * speechBubble.priority == 0) {
                speechBubble.caption = null;
            }
        }

    }

    /**
     * Turns gradually: sets targetYaw so the turn from the current position takes the shorter arc,
     * which leaves targetYaw outside 0..16383 when the arc crosses zero. Actors whose definition
     * turn rate and runSpeed both read zero are left unchanged.
     */
    public void turnTowards(int yaw, int unused) {
        try {
            if (0 == getNpcDefinition(-1434220171).supportItems * -655421339 && 0 == 2144214307 * runSpeed) {
                return;
            }
            // wrapPosition adjusts turnState's position first, and the delta below is measured
            // from the adjusted value.
            turnState.wrapPosition((byte)-118);
            // The difference is masked into 0..16383, one full turn in these units; above 8192,
            // half a turn, the negative arc is shorter.
            int delta = yaw - -1337239629 * turnState.position & 16383;
            if (delta > 8192) {
                // Example: position 100 and yaw 16000 give delta 15900, so targetYaw reads 100 -
                // 484 = -384, a turn of 484 units backwards through zero.
                targetYaw = -133379671 * (-1337239629 * turnState.position - (16384 - delta));
            } else {
                // Example: position 16000 and yaw 200 give delta (200 - 16000) & 16383 = 584, so
                // targetYaw reads 16584 and the turn is 584 units forwards.
                targetYaw = -133379671 * (turnState.position * -1337239629 + delta);
            }
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "agf.m(" + ')');
        }
    }

    /**
     * Snaps instead of turning: targetYaw is masked into 0..16383 and turnState is set straight to
     * it, so advanceMovement sees no turn left. force skips the check that otherwise ignores
     * actors whose definition turn rate and runSpeed both read zero. turnToYaw, snapTargetYaw and
     * turnToYawAlt behave the same.
     */
    public void faceDirection(int yaw, boolean force, int unused) {
        try {
            ObjectDefinition5 definition = getNpcDefinition(-1434220171);
            if (!force && 0 == definition.supportItems * -655421339 && 0 == 2144214307 * runSpeed) {
                return;
            }
            targetYaw = (yaw & 16383) * -133379671;
            turnState.setPosition(-97523047 * targetYaw, -1784077937);
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "agf.l(" + ')');
        }
    }

    /**
     * Computes the height used for the model. It is the definition's soundRange when that is not
     * -1, otherwise 200 when viewDistance reads -32768, otherwise the negated viewDistance
     * reading. The heightOffset of a GroundEntity standing on the actor's tile is then added.
     */
    @Override
    public int getModelHeight() {
        ObjectDefinition5 definition = getNpcDefinition(-1434220171);
        int height;
        if (definition.soundRange * 1298616969 != -1) {
            height = definition.soundRange * 1298616969;
        } else if (-32768 == -1063841327 * viewDistance) {
            height = 200;
        } else {
            height = -(-1063841327 * viewDistance);
        }

        Transform3 transform = getWorldTransform();
        // World coordinates become tile indices by >> 9, so each tile spans 512 units. x 1536
        // gives tile 3, and a negative x floors to a negative tile that the bounds check rejects.
        int tileX = (int)transform.translation.x >> 9;
        int tileZ = (int)transform.translation.z >> 9;
        // Only tiles from 1 up to the world size minus one on each axis are inspected, so an actor
        // on row or column 0 gets no offset; a missing collisionMap also skips the lookup.
        if (null != collisionMap && tileX >= 1 && tileZ >= 1 && tileX <= client.world.getSizeX((byte) 7) - 1 && tileZ <= client.world.getSizeY(387777959) - 1) {
            SpriteNode tile = collisionMap.tiles[plane][tileX][tileZ];
            if (tile != null && tile.mover != null) {
                // The tile's mover is cast to GroundEntity, so anything stored there must be one.
                GroundEntity object = (GroundEntity)tile.mover;
                height += object.heightOffset;
            }
        }

        return height;
    }

    /**
     * Builds the hiddenParts override table. Each overrides[i] is written into every part whose
     * bit is set in masks[i], bit p meaning part p, and later entries win where masks overlap.
     * Example: masks {0b101, 0b100} with overrides {7, 9} give part 0 = 7, part 2 = 9 and -1
     * elsewhere. A null overrides clears the table, and masks must be at least as long as
     * overrides.
     */
    public void applyPartMasks(int[] overrides, int[] masks, int unused) {
        try {
            if (null == hiddenParts && null != overrides) {
                // Allocated once, sized to the part count of RendererBase.activeFrame; an existing
                // array is reused at its current length.
                hiddenParts = new int[RendererBase.activeFrame.parts.length];
            } else if (null == overrides) {
                hiddenParts = null;
                return;
            }

            for(int i = 0; i < hiddenParts.length; ++i) {
                // Every part is reset to -1 (no override) on each call, so parts missing from the
                // new masks lose any earlier override.
                hiddenParts[i] = -1;
            }

            for(int i = 0; i < overrides.length; ++i) {
                int mask = masks[i];

                for(int part = 0; part < hiddenParts.length; ++part) {
                    if ((mask & 1) != 0) {
                        hiddenParts[part] = overrides[i];
                    }

                    // Bits above the part count are never examined.
                    mask >>= 1;
                }
            }

        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "agf.o(" + ')');
        }
    }

    /**
     * Steps one part's yaw override toward yaw by at most step units per call and returns true
     * once it has arrived. yaw -1 instead steps the part back toward the body's yaw from turnState
     * and removes the override on arrival. partYaws stays null while no part has an override, and
     * a part entry of -1 means that part follows the body.
     */
    public boolean rotatePart(int part, int yaw, int unused) {
        try {
            if (null == partYaws) {
                // Releasing a part when no overrides exist needs no allocation.
                if (-1 == yaw) {
                    return true;
                }

                partYaws = new int[RendererBase.activeFrame.parts.length];

                for(int i = 0; i < RendererBase.activeFrame.parts.length; ++i) {
                    partYaws[i] = -1;
                }
            }

            ObjectDefinition5 definition = getNpcDefinition(-1434220171);
            // The default step is 256 units per call, or the definition's positive per-part value
            // in altTextures; part must be a valid index into that array.
            int step = 256;
            if (null != definition.altTextures && definition.altTextures[part] > 0) {
                step = definition.altTextures[part];
            }

            if (yaw == -1) {
                if (-1 == partYaws[part]) {
                    return true;
                } else {
                    int bodyYaw = turnState.getWrappedPosition(-1588109495);
                    int partYaw = partYaws[part];
                    int delta = bodyYaw - partYaw;
                    // Within one step of the body yaw, the override is removed rather than stepped
                    // past.
                    if (delta >= -step && delta <= step) {
                        partYaws[part] = -1;

                        for(int i = 0; i < RendererBase.activeFrame.parts.length; ++i) {
                            if (partYaws[i] != -1) {
                                return true;
                            }
                        }

                        // The array is dropped once its last override is removed, returning the
                        // actor to the no-override state.
                        partYaws = null;
                        return true;
                    } else {
                        // Direction rule on the raw difference: a positive difference up to 8192,
                        // or one at or below -8192 where going up across zero is shorter, steps
                        // up; anything else steps down. Results are masked back into 0..16383.
                        if (delta > 0 && delta <= 8192 || delta <= -8192) {
                            partYaws[part] = step + partYaw & 16383;
                        } else {
                            partYaws[part] = partYaw - step & 16383;
                        }

                        return false;
                    }
                }
            } else {
                if (-1 == partYaws[part]) {
                    // A part with no override starts from the body's current yaw.
                    partYaws[part] = turnState.getWrappedPosition(-1588109495);
                }

                int partYaw = partYaws[part];
                int delta = yaw - partYaw;
                // Example with step 256: a part at 16000 with target 300 gives -15700, so it steps
                // up to 16256, then to 128 after masking, then is within 172 and snaps to 300.
                if (delta >= -step && delta <= step) {
                    partYaws[part] = yaw;
                    return true;
                } else {
                    if (delta > 0 && delta <= 8192 || delta <= -8192) {
                        partYaws[part] = partYaw + step & 16383;
                    } else {
                        partYaws[part] = partYaw - step & 16383;
                    }

                    return false;
                }
            }
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "agf.q(" + ')');
        }
    }

    /**
     * Gathers the texture records and materials of every non-null model into the actor's
     * EntityGroup and gives each model the canvas matrix. With reuse set, only the group's time is
     * refreshed. In both cases the held group is finally configured with plane and the tile bounds
     * from onStart, onShift or onEnd.
     */
    void buildCombinedModel(AbstractRenderer2 context, RenderBuffer[] models, Matrix42 canvas, boolean reuse, short unused) {
        try {
            if (!reuse) {
                int nodeTotal = 0;
                int nodeModelCount = 0;
                int groupTotal = 0;
                int groupModelCount = 0;
                int lastNodeModel = -1;
                int lastGroupModel = -1;
                NodeRecord[][] nodesPerModel = new NodeRecord[models.length][];
                NodeLink[][] groupsPerModel = new NodeLink[models.length][];

                for(int i = 0; i < models.length; ++i) {
                    if (null != models[i]) {
                        // Every model gets the canvas matrix before its arrays are read.
                        models[i].setMatrix(canvas);
                        nodesPerModel[i] = models[i].getTextures();
                        groupsPerModel[i] = models[i].getMaterials();
                        if (nodesPerModel[i] != null) {
                            lastNodeModel = i;
                            ++nodeModelCount;
                            nodeTotal += nodesPerModel[i].length;
                        }

                        if (null != groupsPerModel[i]) {
                            lastGroupModel = i;
                            ++groupModelCount;
                            groupTotal += groupsPerModel[i].length;
                        }
                    }
                }

                // A new group is taken from EntityGroup.acquireGroup only when none is held or the
                // held one is finished, and only if some model returned at least one array.
                if ((null == sceneBuffer || sceneBuffer.finished) && (nodeModelCount > 0 || groupModelCount > 0)) {
                    sceneBuffer = EntityGroup.acquireGroup(client.gameCycle, true);
                }

                if (sceneBuffer != null) {
                    NodeRecord[] nodes = null;
                    // With exactly one contributing model, its array is passed through without
                    // copying. Otherwise a new array of the summed length is filled in model
                    // order; when no model contributed, that array is zero-length.
                    if (nodeModelCount == 1) {
                        nodes = nodesPerModel[lastNodeModel];
                    } else {
                        nodes = new NodeRecord[nodeTotal];
                        int offset = 0;

                        for(int i = 0; i < models.length; ++i) {
                            if (nodesPerModel[i] != null) {
                                System.arraycopy(nodesPerModel[i], 0, nodes, offset, nodesPerModel[i].length);
                                offset += nodesPerModel[i].length;
                            }
                        }
                    }

                    NodeLink[] groups = null;
                    if (groupModelCount == 1) {
                        groups = groupsPerModel[lastGroupModel];
                    } else {
                        groups = new NodeLink[groupTotal];
                        int offset = 0;

                        for(int i = 0; i < models.length; ++i) {
                            if (groupsPerModel[i] != null) {
                                System.arraycopy(groupsPerModel[i], 0, groups, offset, groupsPerModel[i].length);
                                offset += groupsPerModel[i].length;
                            }
                        }
                    }

                    // loaded becomes true only after a group update; a reuse call never sets it.
                    sceneBuffer.updateGroup(context, client.gameCycle, nodes, groups, false);
                    loaded = true;
                }
            } else if (null != sceneBuffer) {
                // Reuse keeps the existing contents and only moves the group's time to
                // client.gameCycle; without a held group nothing happens here.
                sceneBuffer.setCurrentTime(client.gameCycle);
            }

            if (sceneBuffer != null) {
                // Runs on both paths whenever a group is held, passing the bounds in tiles.
                sceneBuffer.configureMode(plane, minX, maxX, minY, maxY);
            }

        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "agf.n(" + ')');
        }
    }

    /**
     * Starts, restarts or ignores a request for animation slot slotIndex (0 to 4), where locId -1
     * clears the slot's sequence. A request for the id already playing is governed by its
     * SequenceDefinition mode when the loc definition is flagged and has content: 0 ignores it and
     * 2 resets the running sequence. A different id is ignored when both definitions have content
     * and the new sequence's priority is strictly lower; equal priority replaces.
     */
    public final void updateSlot(int locId, int unitCount, int startSeconds, int unusedFlag, boolean forceRestart, int slotIndex, byte unused) {
        try {
            AnimationPlayer slot = animSlots[slotIndex];
            int currentId = slot.sequenceId * -1780016203;
            if (locId != -1 && -1 != currentId) {
                if (currentId == locId) {
                    GameCanvasHolder definition = (GameCanvasHolder)LocDefinitionCache.definitions.lookup(locId, (byte)116);
                    if (definition.flagged && -1 != -926636923 * definition.contentId) {
                        SequenceDefinition sceneObject = (SequenceDefinition)Registry.cache.getEntry(definition.contentId * -926636923, (byte)114);
                        int mode = sceneObject.offsetY * -855701239;
                        if (mode == 0) {
                            return;
                        }

                        // Mode 2 restarts the current sequence in place without changing any slot
                        // field.
                        if (mode == 2) {
                            slot.sequencePlayer.resetSequence((byte)0);
                            return;
                        }
                    }
                } else {
                    GameCanvasHolder newDefinition = (GameCanvasHolder)LocDefinitionCache.definitions.lookup(locId, (byte)42);
                    GameCanvasHolder currentDefinition = (GameCanvasHolder)LocDefinitionCache.definitions.lookup(currentId, (byte)112);
                    if (newDefinition.contentId * -926636923 != -1 && currentDefinition.contentId * -926636923 != -1) {
                        SequenceDefinition newSceneObject = (SequenceDefinition)Registry.cache.getEntry(newDefinition.contentId * -926636923, (byte)99);
                        SequenceDefinition currentSceneObject = (SequenceDefinition)Registry.cache.getEntry(currentDefinition.contentId * -926636923, (byte)116);
                        if (newSceneObject.priority * 1951556159 < currentSceneObject.priority * 1951556159) {
                            return;
                        }
                    }
                }
            }

            // The play mode passed to the sequence player is 2 for an unflagged definition, 1 when
            // forceRestart is set (this wins over 2), and 0 otherwise.
            int playMode = 0;
            if (-1 != locId && false == ((GameCanvasHolder)LocDefinitionCache.definitions.lookup(locId, (byte)109)).flagged) {
                playMode = 2;
            }

            if (-1 != locId && forceRestart) {
                playMode = 1;
            }

            slot.sequenceId = 1361656477 * locId;
            // unusedFlag is stored as playTimer, which buildAttachmentModels uses as an index into
            // the definition's transform tables when it reads non-negative.
            slot.playTimer = unusedFlag * -1616632343;
            // unitCount is split: its upper 16 bits go to frameCount, which buildAttachmentModels
            // reads for a vertical offset, and its low 16 bits go to the sequence player. Example:
            // 0x00030010 yields 3 for frameCount and 16 for the player.
            slot.frameCount = 1560757689 * (unitCount >> 16);
            slot.frameIndex = startSeconds * 1464765553;

            // The player receives the loc definition's contentId, or -1 when the slot is cleared.
            slot.sequencePlayer.setSequenceFull(-1 != locId ? ((GameCanvasHolder)LocDefinitionCache.definitions.lookup(locId, (byte)122)).contentId * -926636923 : -1, unitCount & '\uffff', playMode, false, 1290404123);
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "agf.d(" + ')');
        }
    }

    /**
     * Reports the busy flag, which the constructor sets false; checkBusy returns the same field.
     */
    @Override
    boolean isReady(byte unused) {
        try {
            return busy;
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "agf.bk(" + ')');
        }
    }

    /**
     * Run by the garbage collector; calls enableStop on any still-held group, as disposeBuffer and
     * stopSceneBuffer do.
     */
    @Override
    protected void finalize() {
        try {
            if (sceneBuffer != null) {
                sceneBuffer.enableStop();
            }

        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "agf.finalize(" + ')');
        }
    }

    /**
     * Adds an event to the effect-list entry for this ModelConfig, creating and inserting the
     * entry when none exists. The list is kept sorted by ambientLight, with a new entry going
     * after the last entry whose ambientLight is not higher. Its length is capped by
     * objectDefinition.scaleX. When the list is full, the entry with the highest contrast above
     * the new definition's is evicted after the insert; if none is higher, the new entry is
     * dropped.
     */
    public final void queueEffect(int remaining, int key, int value, int index, int scope, int nodeIndex, int unused) {
        try {
            ModelConfig definition = (ModelConfig)ObjectDefinition5.sharedCache.getEntry(remaining, (byte)74);
            EventQueue previousNode = null;
            EventQueue insertAfterTarget = null;
            int highest = 1077824925 * definition.contrast;
            int index_ = 0;

            EventQueue node;
            for(node = (EventQueue)effectList.first((byte) 0); null != node; node = (EventQueue)effectList.next((short) -20131)) {
                ++index_;
                // Entries are matched by definition identity; an existing entry gets the event,
                // and no ordering or capacity rule is applied.
                if (node.modelConfig == definition) {
                    node.addOrUpdateEvent(key + index, scope, nodeIndex, value, Integer.MAX_VALUE);
                    return;
                }

                // previousNode ends as the last entry whose ambientLight reads at or below the new
                // one's, so equal values keep their arrival order.
                if (2070172395 * node.modelConfig.ambientLight <= 2070172395 * definition.ambientLight) {
                    previousNode = node;
                }

                // The comparison is strictly greater, so among equal maxima the first one found is
                // kept as the eviction candidate.
                if (node.modelConfig.contrast * 1077824925 > highest) {
                    insertAfterTarget = node;
                    highest = node.modelConfig.contrast * 1077824925;
                }
            }

            // The list is full and nothing ranks above the new definition's contrast, so the new
            // entry is dropped.
            if (null == insertAfterTarget && index_ >= CameraPacketSender.objectDefinition.scaleX * -1102113353) {
                return;
            }

            node = new EventQueue(definition);
            if (null == previousNode) {
                // No entry precedes it in ambientLight order, so it becomes the first node.
                effectList.linkFirst(node, -1945098909);
            } else {
                ByteBuffers.linkAfter(node, previousNode, -618360563);
            }

            // The event key is key plus index, and Integer.MAX_VALUE is passed as the last
            // argument.
            node.addOrUpdateEvent(key + index, scope, nodeIndex, value, Integer.MAX_VALUE);

            // Example with capacity 2: entries of contrast 3 and 5 plus a new one of 4 evict the 5
            // after the insert; a new one of 6 finds nothing higher and is dropped earlier.
            if (index_ >= CameraPacketSender.objectDefinition.scaleX * -1102113353) {
                insertAfterTarget.unlinkWithArg(489510131);
            }

        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "agf.ai(" + ')');
        }
    }

    /**
     * Removes the first list entry whose definition is the one looked up for effectId; at most one
     * entry goes, and none when it is absent. cancelEffect and cancelEffectByUid do the same
     * unwrapped.
     */
    public final void cancelEffectAt(int effectId, int unused) {
        try {
            ModelConfig definition = (ModelConfig)ObjectDefinition5.sharedCache.getEntry(effectId, (byte)96);

            for(EventQueue node = (EventQueue)effectList.first((byte) 0); node != null; node = (EventQueue)effectList.next((short) -31494)) {
                if (definition == node.modelConfig) {
                    node.unlinkWithArg(489510131);
                    break;
                }
            }

        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "agf.av(" + ')');
        }
    }

    /**
     * Same height rule as getModelHeight, wrapped for exception tagging.
     */
    @Override
    public int getNegatedExtent(byte unused) {
        try {
            ObjectDefinition5 definition = getNpcDefinition(-1434220171);
            int height;
            if (definition.soundRange * 1298616969 != -1) {
                height = definition.soundRange * 1298616969;
            } else if (-32768 == -1063841327 * viewDistance) {
                height = 200;
            } else {
                height = -(-1063841327 * viewDistance);
            }

            Transform3 transform = getWorldTransform();
            int tileX = (int)transform.translation.x >> 9;
            int tileZ = (int)transform.translation.z >> 9;
            if (null != collisionMap && tileX >= 1 && tileZ >= 1 && tileX <= client.world.getSizeX((byte) 7) - 1 && tileZ <= client.world.getSizeY(-1598185073) - 1) {
                SpriteNode tile = collisionMap.tiles[plane][tileX][tileZ];
                if (tile != null && tile.mover != null) {
                    GroundEntity object = (GroundEntity)tile.mover;
                    height += object.heightOffset;
                }
            }

            return height;
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "agf.bz(" + ')');
        }
    }

    /**
     * Same slot selection as insertSlot, without the exception wrapping.
     */
    public final void insertSlotFast(int objectId, int priority, int rotation, int x, int y, int z) {
        int allExpired = 1;
        int allActive = 1;

        for(int i = 0; i < CameraPacketSender.objectDefinition.optionCount * 1761555343; ++i) {
            if (slotExpires[i] > y) {
                allExpired = 0;
            } else {
                allActive = 0;
            }
        }

        int slot = -1;
        int replaceMode = -1;
        int duration = 0;
        if (objectId >= 0) {
            ByteEncoder definition = (ByteEncoder)Script.sharedCache.getEntry(objectId, (byte) 122);
            replaceMode = definition.transformVarp * -2121547111;
            duration = definition.shadowStrength * 746799985;
        }

        if (0 == allActive) {
            if (0 != allExpired) {
                nextSlot = 0;
            }

            for(int i = 0; i < CameraPacketSender.objectDefinition.optionCount * 1761555343; ++i) {
                byte candidate = nextSlot;
                nextSlot = (byte)((nextSlot + 1) % (CameraPacketSender.objectDefinition.optionCount * 1761555343));
                if (slotExpires[candidate] <= y) {
                    slot = candidate;
                    break;
                }
            }
        } else {
            if (replaceMode == -1) {
                return;
            }

            slot = 0;
            int best = 0;
            if (replaceMode == 0) {
                best = slotExpires[0];
            } else if (replaceMode == 1) {
                best = slotPriorities[0];
            }

            for(int i = 1; i < CameraPacketSender.objectDefinition.optionCount * 1761555343; ++i) {
                if (replaceMode == 0) {
                    if (slotExpires[i] < best) {
                        slot = i;
                        best = slotExpires[i];
                    }
                } else if (replaceMode == 1 && slotPriorities[i] < best) {
                    slot = i;
                    best = slotPriorities[i];
                }
            }

            if (1 == replaceMode && best >= priority) {
                return;
            }
        }

        if (slot < 0) {
            return;
        }
        slotIds[slot] = objectId;
        slotPriorities[slot] = priority;
        slotFlags[slot] = rotation;
        slotData[slot] = x;
        slotExpires[slot] = z + (y + duration);
    }

    /**
     * Zeroes cooldown and hitCount together; the no-argument clearCooldowns, clearCounters and
     * clearTimers do exactly the same.
     */
    public final void clearCooldowns(int unused) {
        try {
            cooldown = 0;
            hitCount = 0;
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "agf.ao(" + ')');
        }
    }

    /**
     * Returns the absolute tile of the actor: transform x and z shifted down to tiles (>> 9) plus
     * the base tile from client.world, on the current plane. Example: x 2560 gives local tile 5,
     * and with a base tileX reading of 3200 the result is 3205.
     */
    public PackedTile getTilePosition() {
        Vector3 point = getWorldTransform().translation;
        PackedTile base = client.world.getBaseTile(1428598854);
        int tileX = ((int)point.x >> 9) + -860475229 * base.tileX;
        int tileZ = 1516865581 * base.tileY + ((int)point.z >> 9);
        return new PackedTile(plane, tileX, tileZ);
    }

    /**
     * Tilts the model by the side and pitch turn positions around its mid-height. The model is
     * lowered by half of getModelId(), rotated, then raised by the same amount, so the order of
     * the steps matters. Angles are masked into 0..16383; for example, -100 becomes 16284. When
     * both read zero the model is untouched.
     */
    void rotateModelSafe(RenderBuffer model, byte unused) {
        try {
            int roll = sideTurn.position * -1337239629;
            int pitch = pitchTurn.position * -1337239629;
            if (roll != 0 || pitch != 0) {
                int halfHeight = model.getModelId() / 2;
                model.moveBy(0, -halfHeight, 0);
                model.rotateX(roll & 16383);
                model.setPitch(pitch & 16383);
                model.moveBy(0, halfHeight, 0);
            }
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "agf.bs(" + ')');
        }
    }

    /**
     * Definition id -1 falls back to LoadingScreen.defaultDefinition; otherwise the definition
     * comes from StaticOps.loadingTask, exactly as getNpcDefinition returns it.
     */
    public ObjectDefinition5 getInteractionTarget() {
        int definitionId = this.getDefinitionId(992348999);
        if (definitionId == -1) {
            return LoadingScreen.defaultDefinition;
        } else {
            ObjectDefinition5 definition = (ObjectDefinition5) StaticOps.loadingTask.lookup(definitionId, (byte) 50);
            return definition;
        }
    }

    /**
     * Same insertion and eviction as queueEffect, unwrapped.
     */
    public final void queueEffectSilent(int effectId, int key, int value, int index, int scope, int nodeIndex) {
        ModelConfig definition = (ModelConfig)ObjectDefinition5.sharedCache.getEntry(effectId, (byte)67);
        EventQueue previousNode = null;
        EventQueue insertAfterTarget = null;
        int highest = 1077824925 * definition.contrast;
        int count = 0;

        EventQueue node;
        for(node = (EventQueue)effectList.first((byte) 0); null != node; node = (EventQueue)effectList.next((short) -17998)) {
            ++count;
            if (node.modelConfig == definition) {
                node.addOrUpdateEvent(key + index, scope, nodeIndex, value, 2147483647);
                return;
            }

            if (2070172395 * node.modelConfig.ambientLight <= 2070172395 * definition.ambientLight) {
                previousNode = node;
            }

            if (node.modelConfig.contrast * 1077824925 > highest) {
                insertAfterTarget = node;
                highest = node.modelConfig.contrast * 1077824925;
            }
        }

        if (null == insertAfterTarget && count >= CameraPacketSender.objectDefinition.scaleX * -1102113353) {
            return;
        }

        node = new EventQueue(definition);
        if (null == previousNode) {
            effectList.linkFirst(node, -1945098909);
        } else {
            ByteBuffers.linkAfter(node, previousNode, -667064477);
        }

        node.addOrUpdateEvent(key + index, scope, nodeIndex, value, Integer.MAX_VALUE);
        if (count >= -1102113353 * CameraPacketSender.objectDefinition.scaleX) {
            insertAfterTarget.unlinkWithArg(489510131);
        }

    }

    /**
     * Resolves the definition that every turn, height and model method reads, falling back to
     * LoadingScreen.defaultDefinition for id -1.
     */
    public ObjectDefinition5 getNpcDefinition(int unused) {
        try {
            int definitionId = getDefinitionId(1872365150);
            if (definitionId == -1) {
                return LoadingScreen.defaultDefinition;
            }
            return (ObjectDefinition5) StaticOps.loadingTask.lookup(definitionId, (byte) 81);
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "agf.be(" + ')');
        }
    }

    /**
     * Recomputes the actor's tile bounds from its transform. The radius is 240 plus 256 per unit
     * of size beyond one, and each bound is (coordinate ± radius) >> 9. Example: size 1 and x 1280
     * give radius 240 and minX = maxX = 2; size 2 widens the radius to 496. onStart and onEnd
     * compute the same.
     */
    @Override
    public void onShift(short unused) {
        try {
            int radius = 240 + (-2110356653 * size - 1 << 8);
            Vector3 point = getWorldTransform().translation;
            minX = (short)((int)point.x - radius >> 9);
            minY = (short)((int)point.z - radius >> 9);
            maxX = (short)(radius + (int)point.x >> 9);
            maxY = (short)((int)point.z + radius >> 9);
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "agf.bw(" + ')');
        }
    }

    public abstract int getRenderPriority(int unused);

    /**
     * Wrapped form of decayMessage.
     */
    public void decayMessageTick(int unused) {
        try {
            if (speechBubble != null && speechBubble.caption != null) {
                speechBubble.priority -= -1762875657;
                if (1420556999 * speechBubble.priority == 0) {
                    speechBubble.caption = null;
                }
            }
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "agf.bp(" + ')');
        }
    }

    public abstract boolean isVisible(byte unused);

    public abstract TileMaskData getOverheadText(int unused);

    /**
     * Sets the text shown over the actor, creating the TileMaskData on first use and reusing it
     * afterwards. caption, count and height come from the arguments, and the countdown in priority
     * that decayMessage steps is taken from mode through the height field.
     */
    public void showOverheadText(String label, int unitCount, int unitCount2, int mode, int unused) {
        try {
            if (speechBubble == null) {
                speechBubble = new TileMaskData();
            }

            speechBubble.caption = label;
            speechBubble.count = -2021834329 * unitCount;
            speechBubble.height = -823472375 * unitCount2;
            speechBubble.priority = (speechBubble.height = mode * 680326207) * 58769225;
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "agf.cb(" + ')');
        }
    }

    /**
     * Initialises every field before any method can run. The slot arrays share the length given by
     * objectDefinition.optionCount, which insertSlot's loops rely on. animSlots gets five players,
     * matching the five attach points in buildAttachmentModels, and modelParts gets six entries so
     * slot i can use index i + 1.
     */
    Actor(CollisionMap world, int pathLength, VarDefinitionProvider settings) {
        super(world, 0, 0, 0, 0, 0, 0, 0, 0, 0, false, (byte) 0);
        try {
            targetIndex = 1453103701;
            size = -371279653;
            energy = 479952896;
            viewDistance = -1939374080;
            visible = true;
            stationaryTicks = 0;
            hint = -1652223993;
            idleTicks = 0;
            stepCounter = 0;
            nextSlot = 0;
            slotIds = new int[CameraPacketSender.objectDefinition.optionCount * 1761555343];
            slotPriorities = new int[CameraPacketSender.objectDefinition.optionCount * 1761555343];
            slotExpires = new int[CameraPacketSender.objectDefinition.optionCount * 1761555343];
            slotFlags = new int[CameraPacketSender.objectDefinition.optionCount * 1761555343];
            slotData = new int[1761555343 * CameraPacketSender.objectDefinition.optionCount];
            effectList = new NodeList2();
            animFrame = -1728798509;
            partLengths = null;
            sequencePlayer = new ActorSequencePlayer(this, false);
            altSequencePlayer = new ActorSequencePlayer(this, false);
            effectStart = 936684037;
            effectEnd = -1685468089;
            health = 0;
            spawnDelay = 1877193799;
            lockTicks = 0;
            pathStep = 0;
            animPhase = 0;
            runSpeed = -151352576;
            turnState = new MinimapWalker();
            sideTurn = new MinimapWalker();
            pitchTurn = new MinimapWalker();
            cooldown = 0;
            tileProgress = 0;
            hitCount = 0;
            movementMode = 0;
            loaded = false;
            busy = false;
            currentKey = -1978880191;
            pendingKey = -1422480725;
            components = new ActorComponent(this);
            pathX = new int[pathLength];
            pathY = new int[pathLength];
            pathTypes = new byte[pathLength];
            modelParts = new RenderBuffer[6];
            animSlots = new AnimationPlayer[5];
            for (int i = 0; i < 5; i++) {
                animSlots[i] = new AnimationPlayer(this);
            }
            // One SequencePlayer slot per part of RendererBase.activeFrame; the field is final,
            // but its entries start null.
            sequenceSlots = new SequencePlayer[RendererBase.activeFrame.parts.length];
            renderer = new SettingsBuffer(settings);
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "agf.<init>(" + ')');
        }
    }

    /**
     * Calls enableStop on any held group and keeps the reference; stopSceneBuffer does the same.
     */
    void disposeBuffer() {
        if (sceneBuffer != null) {
            sceneBuffer.enableStop();
        }
    }

    /**
     * Passes activeSeq and its frames to client.updateWidgetTree with -1 and the eight arguments,
     * but only once the sequence for pendingKey is loaded; otherwise the call is skipped.
     */
    public void queueSpell(int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8, int unused) {
        try {
            if (!ensureSequenceLoaded(474355348)) {
                return;
            }
            client.updateWidgetTree(activeSeq, activeSeq.getFrames((byte)-109), -1, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8);
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "agf.cf(" + ')');
        }
    }

    /**
     * Draws the widget tree of activeSeq for component. When the sequence for pendingKey is not
     * loaded, it marks the component in client.redrawFlags instead; component -1 marks all 112
     * entries, so the array needs at least 112.
     */
    public void drawOverlay(int component, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, byte unused) {
        try {
            if (!ensureSequenceLoaded(-1426822862)) {
                if (-1 != component) {
                    client.redrawFlags[component] = true;
                } else {
                    for(int i = 0; i < 112; ++i) {
                        client.redrawFlags[i] = true;
                    }
                }
                return;
            }
            QueueIterator.drawWidgetTree(activeSeq.getFrames((byte)-80), -1, arg2, arg3, arg4, arg5, arg6, arg7, component, false, 543493648);
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "agf.cw(" + ')');
        }
    }

    /**
     * Lays out activeSeq's frames at width by height once the pending sequence is loaded;
     * otherwise does nothing.
     */
    public void queueMove(int width, int height, boolean force, byte unused) {
        try {
            if (!ensureSequenceLoaded(-823570585)) {
                return;
            }
            CircularOutputBuffer.layoutComponents(activeSeq.frames, -1, width, height, force, 2000250378);
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "agf.cp(" + ')');
        }
    }

    /**
     * Returns false when no sequence is pending (pendingKey reads -1); otherwise loads it through
     * loadSequenceWithKey. ensureSequenceLoaded and hasPendingSequence are identical.
     */
    boolean checkPendingSequence() {
        if (82575357 * pendingKey == -1) {
            return false;
        }
        return loadSequenceWithKey(pendingKey * 82575357, 1667450821);
    }

    abstract int getAnimationId();

    /**
     * Wrapped form of getEnergy.
     */
    @Override
    public int getEnergyLevel(int unused) {
        try {
            if (-32768 == energy * 1032663929) {
                return 0;
            }
            return energy * 1032663929;
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "agf.bg(" + ')');
        }
    }

    /**
     * Same height rule as getModelHeight.
     */
    @Override
    public int resolveModelHeight() {
        ObjectDefinition5 definition = getNpcDefinition(-1434220171);
        int height;
        if (definition.soundRange * 1298616969 != -1) {
            height = definition.soundRange * 1298616969;
        } else if (-32768 == -1063841327 * viewDistance) {
            height = 200;
        } else {
            height = -(-1063841327 * viewDistance);
        }

        Transform3 transform = getWorldTransform();
        int tileX = (int)transform.translation.x >> 9;
        int tileZ = (int)transform.translation.z >> 9;
        if (null != collisionMap && tileX >= 1 && tileZ >= 1 && tileX <= client.world.getSizeX((byte) 7) - 1 && tileZ <= client.world.getSizeY(-1686121182) - 1) {
            SpriteNode tile = collisionMap.tiles[plane][tileX][tileZ];
            if (tile != null && tile.mover != null) {
                GroundEntity object = (GroundEntity)tile.mover;
                height += object.heightOffset;
            }
        }

        return height;
    }

    void stopSceneBuffer() {
        if (sceneBuffer != null) {
            sceneBuffer.enableStop();
        }
    }

    /**
     * Builds the attachment model of each animation slot into modelParts[slot + 1] and clears the
     * entry for idle slots. Slots 0 to 4 map to attach points 2, 5, 1, 7 and 8. A slot whose
     * playTimer indexes a defined entry of definition.transforms gets a model moved by that
     * transform plus any overlayTransforms entry. Every other active slot is built with the
     * terrain offsets computeFacing stored.
     */
    void buildAttachmentModels(AbstractRenderer2 context, ObjectDefinition5 definition, int baseFlags, int extra, int spare, int yaw, int reserved) {
        try {
            for (int slotIndex = 0; slotIndex < animSlots.length; slotIndex++) {
                int attachPoint = 0;
                if (0 == slotIndex) {
                    attachPoint = 2;
                } else if (slotIndex == 1) {
                    attachPoint = 5;
                } else if (2 == slotIndex) {
                    attachPoint = 1;
                } else if (3 == slotIndex) {
                    attachPoint = 7;
                } else if (4 == slotIndex) {
                    attachPoint = 8;
                }
                AnimationPlayer animSlot = animSlots[slotIndex];
                // A slot counts as active only with a sequence set and a player that has not
                // finished; otherwise its part is cleared below, so no model from an earlier call
                // survives.
                if (-1780016203 * animSlot.sequenceId != -1 && !animSlot.sequencePlayer.isFinishedFlag(-1628329115)) {
                    GameCanvasHolder locDefinition = (GameCanvasHolder)LocDefinitionCache.definitions.lookup(animSlot.sequenceId * -1780016203, (byte)126);
                    // Flag bits are added for what this slot changes: a non-zero frameIndex adds
                    // 5, a non-zero frameCount adds 2, and a non-negative playTimer adds 7, all
                    // ORed onto baseFlags.
                    int flags = baseFlags;
                    if (0 != 1802744977 * animSlot.frameIndex) {
                        flags |= 5;
                    }
                    if (animSlot.frameCount * 1590767753 != 0) {
                        flags |= 2;
                    }
                    if (animSlot.playTimer * -1649737127 >= 0) {
                        flags |= 7;
                    }
                    // The transform path needs a non-negative playTimer and a non-null entry at
                    // that index of definition.transforms.
                    if (-1649737127 * animSlot.playTimer >= 0 && null != definition.transforms && null != definition.transforms[animSlot.playTimer * -1649737127]) {
                        RenderBuffer[] parts = this.modelParts;
                        RenderBuffer model = locDefinition.buildModel(context, flags, animSlot.sequencePlayer, (byte) attachPoint, (byte) -1);
                        parts[1 + slotIndex] = model;
                        if (model != null) {
                            int offsetX = 0;
                            int offsetY = 0;
                            int offsetZ = 0;
                            if (null != definition.transforms && null != definition.transforms[-1649737127 * animSlot.playTimer]) {
                                offsetX += definition.transforms[-1649737127 * animSlot.playTimer][0];
                                offsetY += definition.transforms[-1649737127 * animSlot.playTimer][1];
                                offsetZ += definition.transforms[animSlot.playTimer * -1649737127][2];
                            }
                            if (null != definition.overlayTransforms && definition.overlayTransforms[animSlot.playTimer * -1649737127] != null) {
                                offsetX += definition.overlayTransforms[animSlot.playTimer * -1649737127][0];
                                offsetY += definition.overlayTransforms[-1649737127 * animSlot.playTimer][1];
                                offsetZ += definition.overlayTransforms[-1649737127 * animSlot.playTimer][2];
                            }
                            // The offset and the model are rotated only when the offset has an x
                            // or z component; a purely vertical offset leaves the model unrotated
                            // even if the angle is not zero.
                            if (offsetZ != 0 || offsetX != 0) {
                                int partYaw = yaw;
                                // The part override from rotatePart, if set for this index,
                                // replaces the body yaw.
                                if (partYaws != null && -1 != partYaws[animSlot.playTimer * -1649737127]) {
                                    partYaw = partYaws[animSlot.playTimer * -1649737127];
                                }
                                // angle combines the slot's frameIndex with the part's yaw
                                // relative to the body, masked into 0..16383. Example with no
                                // frameIndex contribution, part yaw 3000 and body yaw 1000: 2000.
                                int angle = animSlot.frameIndex * -1650161664 + partYaw - yaw & 16383;
                                if (angle != 0) {
                                    model.rotateZ(angle);
                                }
                                int sin = AngleTables.SIN_TABLE[angle];
                                int cos = AngleTables.COS_TABLE[angle];
                                // rotate the attachment offset by the part's yaw
                                int rotatedX = cos * offsetX + offsetZ * sin >> 14;
                                // Products are shifted down by 14 bits, the same fixed-point scale
                                // computeFacing uses when it rotates corners with these tables.
                                offsetZ = offsetZ * cos - sin * offsetX >> 14;
                                offsetX = rotatedX;
                            }
                            model.moveBy(offsetX, offsetY, offsetZ);
                            if (0 != 1590767753 * animSlot.frameCount) {
                                // A non-zero frameCount moves the model along y by its negated
                                // value times four; unary minus binds before the shift.
                                model.moveBy(0, -(1590767753 * animSlot.frameCount) << 2, 0);
                            }
                            model.cacheable = false;
                        }
                    } else {
                        RenderBuffer[] parts = this.modelParts;
                        // The positioned path passes frameIndex plus the yawOffset, pitchOffset
                        // and cameraPitch readings from the last computeFacing call to
                        // buildModelPositionedAlt.
                        RenderBuffer model = locDefinition.buildModelPositionedAlt(context, flags, -1650161664 * animSlot.frameIndex, yawOffset * -1577937981, pitchOffset * 409589143, cameraPitch * -1805259413,
                                animSlot.sequencePlayer, (byte) attachPoint, (byte) 107);
                        parts[slotIndex + 1] = model;
                        if (null != model) {
                            if (animSlot.frameCount * 1590767753 != 0) {
                                model.moveBy(0, -(animSlot.frameCount * 1590767753) << 2, 0);
                            }
                            model.cacheable = false;
                        }
                    }
                } else {
                    // Idle slot: its part is cleared.
                    this.modelParts[slotIndex + 1] = null;
                }
            }
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "agf.bi(" + ')');
        }
    }

    @Override
    boolean checkStationary() {
        return false;
    }

    @Override
    boolean checkBusy() {
        return busy;
    }

    @Override
    public int currentEnergy() {
        if (-32768 == energy * 1032663929) {
            return 0;
        }
        return energy * 1032663929;
    }

    /**
     * Tilts the actor to the ground under a width-by-length footprint turned by angle. The four
     * corners are rotated with the sine and cosine tables and their ground heights sampled. The
     * front-to-back slope is stored in yawOffset and the side-to-side slope in pitchOffset, each
     * optionally clamped, and cameraPitch receives the lower diagonal average relative to the
     * actor's y. angle indexes the tables directly, so it must already lie within them.
     */
    void computeFacing(int angle, int width, int length, int maxYawOffset, int maxPitchOffset, int unused) {
        try {
            Vector3 point = getWorldTransform().translation;
            // The centre tile of the bounds from onStart, onShift or onEnd is passed to every
            // altitude lookup.
            int centreX = maxX + minX >> 1;
            int centreY = maxY + minY >> 1;
            int sin = AngleTables.SIN_TABLE[angle];
            int cos = AngleTables.COS_TABLE[angle];
            int cornerX = -width / 2;
            int cornerZ = -length / 2;
            // Rotates a corner offset into world space in fixed point: x' = (x cos + z sin) >> 14
            // and z' = (z cos - x sin) >> 14.
            int rotatedX = cornerX * cos + sin * cornerZ >> 14;
            int rotatedZ = cos * cornerZ - cornerX * sin >> 14;
            // h00 uses corner (-width/2, -length/2); in the later names, the first digit is 1 for
            // +width/2 and the second is 1 for +length/2.
            int h00 = WidgetLoader.getTileAltitude((int)point.x + rotatedX, rotatedZ + (int)point.z, centreX, centreY, plane, 2044688634);
            cornerX = width / 2;
            cornerZ = -length / 2;
            rotatedX = cornerX * cos + sin * cornerZ >> 14;
            rotatedZ = cos * cornerZ - cornerX * sin >> 14;
            int h10 = WidgetLoader.getTileAltitude((int)point.x + rotatedX, (int)point.z + rotatedZ, centreX, centreY, plane, 2076924698);
            cornerX = -width / 2;
            cornerZ = length / 2;
            rotatedX = cornerX * cos + sin * cornerZ >> 14;
            rotatedZ = cos * cornerZ - cornerX * sin >> 14;
            int h01 = WidgetLoader.getTileAltitude((int)point.x + rotatedX, rotatedZ + (int)point.z, centreX, centreY, plane, 2014249418);
            cornerX = width / 2;
            cornerZ = length / 2;
            rotatedX = cornerX * cos + sin * cornerZ >> 14;
            rotatedZ = cos * cornerZ - cornerX * sin >> 14;
            int h11 = WidgetLoader.getTileAltitude((int)point.x + rotatedX, rotatedZ + (int)point.z, centreX, centreY, plane, 1934187571);
            // Each side takes the lower of its two corners: back and front along length, left and
            // right along width.
            int backMin = h00 < h10 ? h00 : h10;
            int frontMin = h01 < h11 ? h01 : h11;
            int rightMin = h10 < h11 ? h10 : h11;
            int leftMin = h00 < h01 ? h00 : h01;
            // atan2 gives the slope in radians; 2607.5945876176133 is 16384 / (2π), converting it
            // into 16384-per-turn units, and the mask wraps negative slopes to just below 16384.
            yawOffset = ((int)(Math.atan2((double)(backMin - frontMin), (double)length) * 2607.5945876176133) & 16383) * 659191019;
            pitchOffset = ((int)(Math.atan2((double)(leftMin - rightMin), (double)width) * 2607.5945876176133) & 16383) * 1684929063;
            // Clamping applies only when both the slope and the limit are non-zero. Values above
            // 8192 are downward slopes and are raised to at least 16384 - limit; others are capped
            // at the limit. Example with limit 1000: a slope of -1500 masks to 14884 and becomes
            // 15384, while 1500 becomes 1000.
            if (0 != -1577937981 * yawOffset && maxYawOffset != 0) {
                int limit = 16384 - maxYawOffset;
                if (yawOffset * -1577937981 > 8192) {
                    if (yawOffset * -1577937981 < limit) {
                        yawOffset = limit * 659191019;
                    }
                } else if (yawOffset * -1577937981 > maxYawOffset) {
                    yawOffset = 659191019 * maxYawOffset;
                }
            }

            // Same clamping for the side-to-side slope, using maxPitchOffset.
            if (0 != 409589143 * pitchOffset && maxPitchOffset != 0) {
                int limit = 16384 - maxPitchOffset;
                if (409589143 * pitchOffset > 8192) {
                    if (409589143 * pitchOffset < limit) {
                        pitchOffset = limit * 1684929063;
                    }
                } else if (pitchOffset * 409589143 > maxPitchOffset) {
                    pitchOffset = maxPitchOffset * 1684929063;
                }
            }

            // Keeps the smaller of the two diagonal height sums, then halves it and subtracts the
            // actor's y. Example: diagonal sums -160 and -170 with y 0 give -85.
            cameraPitch = (h11 + h00) * 1246418755;
            if (h10 + h01 < cameraPitch * -1805259413) {
                cameraPitch = (h10 + h01) * 1246418755;
            }

            cameraPitch = 1246418755 * ((-1805259413 * cameraPitch >> 1) - (int)point.y);
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "agf.bx(" + ')');
        }
    }

    /**
     * Same countdown as decayMessage.
     */
    public void decayMessageAlt() {
        if (speechBubble != null && speechBubble.caption != null) {
            speechBubble.priority -= -1762875657;
            if (1420556999 * speechBubble.priority == 0) {
                speechBubble.caption = null;
            }
        }
    }

    /**
     * Makes the sequence group for key the activeSeq. A key equal to currentKey returns true at
     * once without reloading. Otherwise ScreenSize.loadSpriteGroup is asked for it, and a null
     * result returns false without recording the key, so a later call asks again. On success
     * currentKey is set and the frames are queued through WindowMode.queueAnimations.
     */
    boolean loadSequenceWithKey(int key, int unused) {
        try {
            if (key == -1146609857 * currentKey) {
                return true;
            }
            activeSeq = ScreenSize.loadSpriteGroup(key, null, null, true, (byte)61);
            if (null == activeSeq) {
                return false;
            }
            currentKey = key * 1978880191;
            WindowMode.queueAnimations(activeSeq.frames, 1158032500);
            return true;
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "agf.cj(" + ')');
        }
    }

    /**
     * Wrapped form of checkPendingSequence; the widget methods call it before touching activeSeq.
     */
    boolean ensureSequenceLoaded(int unused) {
        try {
            if (82575357 * pendingKey == -1) {
                return false;
            }
            return loadSequenceWithKey(pendingKey * 82575357, 984243287);
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "agf.cl(" + ')');
        }
    }

    /**
     * Unwrapped form of faceDirection.
     */
    public void turnToYaw(int yaw, boolean force) {
        ObjectDefinition5 definition = getNpcDefinition(-1434220171);
        if (!force && 0 == definition.supportItems * -655421339 && 0 == 2144214307 * runSpeed) {
            return;
        }
        targetYaw = (yaw & 16383) * -133379671;
        turnState.setPosition(-97523047 * targetYaw, -735560238);
    }

    /**
     * Same tile computation as getTilePosition, wrapped.
     */
    public PackedTile getTileLocation(short unused) {
        try {
            Vector3 point = getWorldTransform().translation;
            PackedTile base = client.world.getBaseTile(157157206);
            int tileX = ((int)point.x >> 9) + -860475229 * base.tileX;
            int tileZ = 1516865581 * base.tileY + ((int)point.z >> 9);
            return new PackedTile(plane, tileX, tileZ);
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "agf.cu(" + ')');
        }
    }

    abstract int getDefinitionId(int unused);

    /**
     * Advances one turning step and returns how far turnState's position moved, positive for one
     * direction and negative for the other. The body turns toward targetYaw at the definition's
     * rate when supportItems is non-zero, otherwise at runSpeed for both rate arguments. While
     * moveTowards reports true, sideTurn leans toward plus or minus lowDetailId by the sign of the
     * move and pitchTurn leans toward footprint. Otherwise both ease back to zero, or snap there
     * when their rate is zero.
     */
    public int advanceMovement() {
        ObjectDefinition5 definition = getNpcDefinition(-1434220171);
        int previousPosition = turnState.position * -1337239629;
        boolean moving;
        if (definition.supportItems * -655421339 != 0) {
            moving = turnState.moveTowards(-97523047 * targetYaw, -655421339 * definition.supportItems, 1582306931 * definition.cullMode, (byte)-46);
        } else {
            moving = turnState.moveTowards(targetYaw * -97523047, runSpeed * 2144214307, 2144214307 * runSpeed, (byte)-69);
        }

        // Measured before any snap, so the returned delta is the movement moveTowards made.
        int delta = turnState.position * -1337239629 - previousPosition;
        if (0 != delta) {
            animPhase += 270893083;
        } else {
            // No movement: animPhase restarts at 0 and turnState is set to targetYaw directly.
            animPhase = 0;
            turnState.setPosition(targetYaw * -97523047, -1089449946);
        }

        if (moving) {
            if (0 != 2016207057 * definition.morphId) {
                // A zero delta while moveTowards still reports true leans to the negative side.
                if (delta > 0) {
                    sideTurn.moveTowards(-641742923 * definition.lowDetailId, 2016207057 * definition.morphId, definition.varbitId * 1763206111, (byte)-105);
                } else {
                    sideTurn.moveTowards(-(definition.lowDetailId * -641742923), 2016207057 * definition.morphId, 1763206111 * definition.varbitId, (byte)-54);
                }
            }

            if (-331249647 * definition.mapAreaId != 0) {
                pitchTurn.moveTowards(definition.footprint * 2057827735, definition.mapAreaId * -331249647, 672513399 * definition.headIcon, (byte)-89);
            }
        } else {
            // A lean rate of zero means the lean snaps back to zero instead of easing.
            if (0 != 2016207057 * definition.morphId) {
                sideTurn.moveTowards(0, 2016207057 * definition.morphId, definition.varbitId * 1763206111, (byte)-10);
            } else {
                sideTurn.setPosition(0, -551329691);
            }

            if (0 != definition.mapAreaId * -331249647) {
                pitchTurn.moveTowards(0, definition.mapAreaId * -331249647, definition.headIcon * 672513399, (byte)-126);
            } else {
                pitchTurn.setPosition(0, -1495261278);
            }
        }

        return delta;
    }

    /**
     * Unwrapped form of applyPartMasks.
     */
    public void setPartMasks(int[] overrides, int[] masks) {
        if (null == hiddenParts && null != overrides) {
            hiddenParts = new int[RendererBase.activeFrame.parts.length];
        } else if (null == overrides) {
            hiddenParts = null;
            return;
        }

        for(int i = 0; i < hiddenParts.length; ++i) {
            hiddenParts[i] = -1;
        }

        for(int i = 0; i < overrides.length; ++i) {
            int mask = masks[i];

            for(int part = 0; part < hiddenParts.length; ++part) {
                if ((mask & 1) != 0) {
                    hiddenParts[part] = overrides[i];
                }

                mask >>= 1;
            }
        }

    }

    /**
     * Unwrapped form of rotatePart.
     */
    public boolean rotatePartAt(int part, int yaw) {
        if (null == partYaws) {
            if (-1 == yaw) {
                return true;
            }

            partYaws = new int[RendererBase.activeFrame.parts.length];

            for(int i = 0; i < RendererBase.activeFrame.parts.length; ++i) {
                partYaws[i] = -1;
            }
        }

        ObjectDefinition5 definition = getNpcDefinition(-1434220171);
        int step = 256;
        if (null != definition.altTextures && definition.altTextures[part] > 0) {
            step = definition.altTextures[part];
        }

        if (yaw == -1) {
            if (-1 == partYaws[part]) {
                return true;
            } else {
                int bodyYaw = turnState.getWrappedPosition(-1588109495);
                int partYaw = partYaws[part];
                int delta = bodyYaw - partYaw;
                if (delta >= -step && delta <= step) {
                    partYaws[part] = -1;

                    for(int i = 0; i < RendererBase.activeFrame.parts.length; ++i) {
                        if (partYaws[i] != -1) {
                            return true;
                        }
                    }

                    partYaws = null;
                    return true;
                } else {
                    if (delta > 0 && delta <= 8192 || delta <= -8192) {
                        partYaws[part] = step + partYaw & 16383;
                    } else {
                        partYaws[part] = partYaw - step & 16383;
                    }

                    return false;
                }
            }
        } else {
            if (-1 == partYaws[part]) {
                partYaws[part] = turnState.getWrappedPosition(-1588109495);
            }

            int partYaw = partYaws[part];
            int delta = yaw - partYaw;
            if (delta >= -step && delta <= step) {
                partYaws[part] = yaw;
                return true;
            } else {
                if (delta > 0 && delta <= 8192 || delta <= -8192) {
                    partYaws[part] = partYaw + step & 16383;
                } else {
                    partYaws[part] = partYaw - step & 16383;
                }

                return false;
            }
        }
    }

    /**
     * Unwrapped form of showOverheadText.
     */
    public void setOverlayText(String label, int unitCount, int unitCount2, int mode) {
        if (speechBubble == null) {
            speechBubble = new TileMaskData();
        }

        speechBubble.caption = label;
        speechBubble.count = -2021834329 * unitCount;
        speechBubble.height = -823472375 * unitCount2;
        speechBubble.priority = (speechBubble.height = mode * 680326207) * 58769225;
    }

    /**
     * Unwrapped form of buildCombinedModel.
     */
    void rebuildModel(AbstractRenderer2 context, RenderBuffer[] models, Matrix42 canvas, boolean reuse) {
        if (!reuse) {
            int nodeTotal = 0;
            int nodeModelCount = 0;
            int groupTotal = 0;
            int groupModelCount = 0;
            int lastNodeModel = -1;
            int lastGroupModel = -1;
            NodeRecord[][] nodesPerModel = new NodeRecord[models.length][];
            NodeLink[][] groupsPerModel = new NodeLink[models.length][];

            for(int i = 0; i < models.length; ++i) {
                if (null != models[i]) {
                    models[i].setMatrix(canvas);
                    nodesPerModel[i] = models[i].getTextures();
                    groupsPerModel[i] = models[i].getMaterials();
                    if (nodesPerModel[i] != null) {
                        lastNodeModel = i;
                        ++nodeModelCount;
                        nodeTotal += nodesPerModel[i].length;
                    }

                    if (null != groupsPerModel[i]) {
                        lastGroupModel = i;
                        ++groupModelCount;
                        groupTotal += groupsPerModel[i].length;
                    }
                }
            }

            if ((null == sceneBuffer || sceneBuffer.finished) && (nodeModelCount > 0 || groupModelCount > 0)) {
                sceneBuffer = EntityGroup.acquireGroup(client.gameCycle, true);
            }

            if (sceneBuffer != null) {
                NodeRecord[] nodes = null;
                if (nodeModelCount == 1) {
                    nodes = nodesPerModel[lastNodeModel];
                } else {
                    nodes = new NodeRecord[nodeTotal];
                    int offset = 0;

                    for(int i = 0; i < models.length; ++i) {
                        if (nodesPerModel[i] != null) {
                            System.arraycopy(nodesPerModel[i], 0, nodes, offset, nodesPerModel[i].length);
                            offset += nodesPerModel[i].length;
                        }
                    }
                }

                NodeLink[] groups = null;
                if (groupModelCount == 1) {
                    groups = groupsPerModel[lastGroupModel];
                } else {
                    groups = new NodeLink[groupTotal];
                    int offset = 0;

                    for(int i = 0; i < models.length; ++i) {
                        if (groupsPerModel[i] != null) {
                            System.arraycopy(groupsPerModel[i], 0, groups, offset, groupsPerModel[i].length);
                            offset += groupsPerModel[i].length;
                        }
                    }
                }

                sceneBuffer.updateGroup(context, client.gameCycle, nodes, groups, false);
                loaded = true;
            }
        } else if (null != sceneBuffer) {
            sceneBuffer.setCurrentTime(client.gameCycle);
        }

        if (sceneBuffer != null) {
            sceneBuffer.configureMode(plane, minX, maxX, minY, maxY);
        }

    }

    /**
     * Unwrapped form of updateSlot.
     */
    public final void updateSlotAt(int locId, int unitCount, int startSeconds, int unusedFlag, boolean forceRestart, int slotIndex) {
        AnimationPlayer slot = animSlots[slotIndex];
        int currentId = slot.sequenceId * -1780016203;
        if (locId != -1 && -1 != currentId) {
            if (currentId == locId) {
                GameCanvasHolder definition = (GameCanvasHolder)LocDefinitionCache.definitions.lookup(locId, (byte)67);
                if (definition.flagged && -1 != -926636923 * definition.contentId) {
                    SequenceDefinition sceneObject = (SequenceDefinition)Registry.cache.getEntry(definition.contentId * -926636923, (byte)45);
                    int mode = sceneObject.offsetY * -855701239;
                    if (mode == 0) {
                        return;
                    }

                    if (mode == 2) {
                        slot.sequencePlayer.resetSequence((byte)0);
                        return;
                    }
                }
            } else {
                GameCanvasHolder newDefinition = (GameCanvasHolder)LocDefinitionCache.definitions.lookup(locId, (byte)93);
                GameCanvasHolder currentDefinition = (GameCanvasHolder)LocDefinitionCache.definitions.lookup(currentId, (byte)60);
                if (newDefinition.contentId * -926636923 != -1 && currentDefinition.contentId * -926636923 != -1) {
                    SequenceDefinition newSceneObject = (SequenceDefinition)Registry.cache.getEntry(newDefinition.contentId * -926636923, (byte)80);
                    SequenceDefinition currentSceneObject = (SequenceDefinition)Registry.cache.getEntry(currentDefinition.contentId * -926636923, (byte)123);
                    if (newSceneObject.priority * 1951556159 < currentSceneObject.priority * 1951556159) {
                        return;
                    }
                }
            }
        }

        int playMode = 0;
        if (-1 != locId && false == ((GameCanvasHolder)LocDefinitionCache.definitions.lookup(locId, (byte)114)).flagged) {
            playMode = 2;
        }

        if (-1 != locId && forceRestart) {
            playMode = 1;
        }

        slot.sequenceId = locId * 1361656477;
        slot.playTimer = unusedFlag * -1616632343;
        slot.frameCount = 1560757689 * (unitCount >> 16);
        slot.frameIndex = startSeconds * 1464765553;
        slot.sequencePlayer.setSequenceFull(-1 != locId ? ((GameCanvasHolder)LocDefinitionCache.definitions.lookup(locId, (byte)76)).contentId * -926636923 : -1, unitCount & 65535, playMode, false, 856720082);
    }

    public final void clearCooldowns() {
        cooldown = 0;
        hitCount = 0;
    }

    public final void clearCounters() {
        cooldown = 0;
        hitCount = 0;
    }

    public final void clearTimers() {
        cooldown = 0;
        hitCount = 0;
    }

    public abstract int getWidth2();

    abstract int getFootprintSizeB();

    /**
     * Identical to insertSlotFast.
     */
    public final void insertSlotTimed(int objectId, int priority, int rotation, int x, int y, int z) {
        int allExpired = 1;
        int allActive = 1;

        for(int i = 0; i < CameraPacketSender.objectDefinition.optionCount * 1761555343; ++i) {
            if (slotExpires[i] > y) {
                allExpired = 0;
            } else {
                allActive = 0;
            }
        }

        int slot = -1;
        int replaceMode = -1;
        int duration = 0;
        if (objectId >= 0) {
            ByteEncoder definition = (ByteEncoder)Script.sharedCache.getEntry(objectId, (byte) 95);
            replaceMode = definition.transformVarp * -2121547111;
            duration = definition.shadowStrength * 746799985;
        }

        if (0 == allActive) {
            if (0 != allExpired) {
                nextSlot = 0;
            }

            for(int i = 0; i < CameraPacketSender.objectDefinition.optionCount * 1761555343; ++i) {
                byte candidate = nextSlot;
                nextSlot = (byte)((nextSlot + 1) % (CameraPacketSender.objectDefinition.optionCount * 1761555343));
                if (slotExpires[candidate] <= y) {
                    slot = candidate;
                    break;
                }
            }
        } else {
            if (replaceMode == -1) {
                return;
            }

            slot = 0;
            int best = 0;
            if (replaceMode == 0) {
                best = slotExpires[0];
            } else if (replaceMode == 1) {
                best = slotPriorities[0];
            }

            for(int i = 1; i < CameraPacketSender.objectDefinition.optionCount * 1761555343; ++i) {
                if (replaceMode == 0) {
                    if (slotExpires[i] < best) {
                        slot = i;
                        best = slotExpires[i];
                    }
                } else if (replaceMode == 1 && slotPriorities[i] < best) {
                    slot = i;
                    best = slotPriorities[i];
                }
            }

            if (1 == replaceMode && best >= priority) {
                return;
            }
        }

        if (slot < 0) {
            return;
        }
        slotIds[slot] = objectId;
        slotPriorities[slot] = priority;
        slotFlags[slot] = rotation;
        slotData[slot] = x;
        slotExpires[slot] = z + (y + duration);
    }

    /**
     * Identical to insertSlotFast.
     */
    public final void insertSlotDelayed(int objectId, int priority, int rotation, int x, int y, int z) {
        int allExpired = 1;
        int allActive = 1;

        for(int i = 0; i < CameraPacketSender.objectDefinition.optionCount * 1761555343; ++i) {
            if (slotExpires[i] > y) {
                allExpired = 0;
            } else {
                allActive = 0;
            }
        }

        int slot = -1;
        int replaceMode = -1;
        int duration = 0;
        if (objectId >= 0) {
            ByteEncoder definition = (ByteEncoder)Script.sharedCache.getEntry(objectId, (byte) 47);
            replaceMode = definition.transformVarp * -2121547111;
            duration = definition.shadowStrength * 746799985;
        }

        if (0 == allActive) {
            if (0 != allExpired) {
                nextSlot = 0;
            }

            for(int i = 0; i < CameraPacketSender.objectDefinition.optionCount * 1761555343; ++i) {
                byte candidate = nextSlot;
                nextSlot = (byte)((nextSlot + 1) % (CameraPacketSender.objectDefinition.optionCount * 1761555343));
                if (slotExpires[candidate] <= y) {
                    slot = candidate;
                    break;
                }
            }
        } else {
            if (replaceMode == -1) {
                return;
            }

            slot = 0;
            int best = 0;
            if (replaceMode == 0) {
                best = slotExpires[0];
            } else if (replaceMode == 1) {
                best = slotPriorities[0];
            }

            for(int i = 1; i < CameraPacketSender.objectDefinition.optionCount * 1761555343; ++i) {
                if (replaceMode == 0) {
                    if (slotExpires[i] < best) {
                        slot = i;
                        best = slotExpires[i];
                    }
                } else if (replaceMode == 1 && slotPriorities[i] < best) {
                    slot = i;
                    best = slotPriorities[i];
                }
            }

            if (1 == replaceMode && best >= priority) {
                return;
            }
        }

        if (slot < 0) {
            return;
        }
        slotIds[slot] = objectId;
        slotPriorities[slot] = priority;
        slotFlags[slot] = rotation;
        slotData[slot] = x;
        slotExpires[slot] = z + (y + duration);
    }

    /**
     * Gives a world-space position rather than tiles: the base tile fields from client.world are
     * combined with the transform's x and z without the >> 9 that getTilePosition applies, and y
     * is the transform's own.
     */
    public WorldCoord getWorldPosition(int unused) {
        try {
            Vector3 point = getWorldTransform().translation;
            PackedTile base = client.world.getBaseTile(530057712);
            int worldX = 1818314240 * base.tileX + (int)point.x;
            int worldY = (int)point.y;
            int worldZ = -753903104 * base.tileY + (int)point.z;
            return new WorldCoord(plane, worldX, worldY, worldZ);
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "agf.ce(" + ')');
        }
    }

    /**
     * Identical to queueEffectSilent.
     */
    public final void queueEffectTimed(int effectId, int key, int value, int index, int scope, int nodeIndex) {
        ModelConfig definition = (ModelConfig)ObjectDefinition5.sharedCache.getEntry(effectId, (byte)98);
        EventQueue previousNode = null;
        EventQueue insertAfterTarget = null;
        int highest = 1077824925 * definition.contrast;
        int count = 0;

        EventQueue node;
        for(node = (EventQueue)effectList.first((byte) 0); null != node; node = (EventQueue)effectList.next((short) -10717)) {
            ++count;
            if (node.modelConfig == definition) {
                node.addOrUpdateEvent(key + index, scope, nodeIndex, value, Integer.MAX_VALUE);
                return;
            }

            if (2070172395 * node.modelConfig.ambientLight <= 2070172395 * definition.ambientLight) {
                previousNode = node;
            }

            if (node.modelConfig.contrast * 1077824925 > highest) {
                insertAfterTarget = node;
                highest = node.modelConfig.contrast * 1077824925;
            }
        }

        if (null == insertAfterTarget && count >= CameraPacketSender.objectDefinition.scaleX * -1102113353) {
            return;
        }

        node = new EventQueue(definition);
        if (null == previousNode) {
            effectList.linkFirst(node, -1945098909);
        } else {
            ByteBuffers.linkAfter(node, previousNode, 821551527);
        }

        node.addOrUpdateEvent(key + index, scope, nodeIndex, value, Integer.MAX_VALUE);
        if (count >= -1102113353 * CameraPacketSender.objectDefinition.scaleX) {
            insertAfterTarget.unlinkWithArg(489510131);
        }

    }

    /**
     * Identical to queueEffectSilent.
     */
    public final void queueEffectDelayed(int effectId, int key, int value, int index, int scope, int nodeIndex) {
        ModelConfig definition = (ModelConfig)ObjectDefinition5.sharedCache.getEntry(effectId, (byte)73);
        EventQueue previousNode = null;
        EventQueue insertAfterTarget = null;
        int highest = 1077824925 * definition.contrast;
        int count = 0;

        EventQueue node;
        for(node = (EventQueue)effectList.first((byte) 0); null != node; node = (EventQueue)effectList.next((short) -42)) {
            ++count;
            if (node.modelConfig == definition) {
                node.addOrUpdateEvent(key + index, scope, nodeIndex, value, Integer.MAX_VALUE);
                return;
            }

            if (2070172395 * node.modelConfig.ambientLight <= 2070172395 * definition.ambientLight) {
                previousNode = node;
            }

            if (node.modelConfig.contrast * 1077824925 > highest) {
                insertAfterTarget = node;
                highest = node.modelConfig.contrast * 1077824925;
            }
        }

        if (null == insertAfterTarget && count >= CameraPacketSender.objectDefinition.scaleX * -1102113353) {
            return;
        }

        node = new EventQueue(definition);
        if (null == previousNode) {
            effectList.linkFirst(node, -1945098909);
        } else {
            ByteBuffers.linkAfter(node, previousNode, 960750818);
        }

        node.addOrUpdateEvent(key + index, scope, nodeIndex, value, Integer.MAX_VALUE);
        if (count >= -1102113353 * CameraPacketSender.objectDefinition.scaleX) {
            insertAfterTarget.unlinkWithArg(489510131);
        }

    }

    public final void cancelEffect(int effectId) {
        ModelConfig definition = (ModelConfig)ObjectDefinition5.sharedCache.getEntry(effectId, (byte)53);

        for(EventQueue node = (EventQueue)effectList.first((byte) 0); node != null; node = (EventQueue)effectList.next((short) -6129)) {
            if (definition == node.modelConfig) {
                node.unlinkWithArg(489510131);
                break;
            }
        }

    }

    public final void cancelEffectByUid(int effectId) {
        ModelConfig definition = (ModelConfig)ObjectDefinition5.sharedCache.getEntry(effectId, (byte)76);

        for(EventQueue node = (EventQueue)effectList.first((byte) 0); node != null; node = (EventQueue)effectList.next((short) -23041)) {
            if (definition == node.modelConfig) {
                node.unlinkWithArg(489510131);
                break;
            }
        }

    }

    /**
     * Writes size, the field onShift, onStart and onEnd use for the bounds radius. setLevel writes
     * it too, and getPlane, getFloorLevel, getHeightLevel and getLevel all read it back.
     */
    public void setPlane(int value) {
        size = -371279653 * value;
    }

    public int getPlane() {
        return -2110356653 * size;
    }

    /**
     * Same mid-height tilt as the wrapped rotation method above; rotateModelAlt and
     * rotateModelOnce repeat it.
     */
    void rotateModel(RenderBuffer model) {
        int roll = sideTurn.position * -1337239629;
        int pitch = pitchTurn.position * -1337239629;
        if (roll != 0 || pitch != 0) {
            int halfHeight = model.getModelId() / 2;
            model.moveBy(0, -halfHeight, 0);
            model.rotateX(roll & 16383);
            model.setPitch(pitch & 16383);
            model.moveBy(0, halfHeight, 0);
        }
    }

    public int getFloorLevel() {
        return -2110356653 * size;
    }

    public int getHeightLevel() {
        return -2110356653 * size;
    }

    /**
     * Same bounds computation as onShift.
     */
    @Override
    public void onEnd() {
        int radius = 240 + (-2110356653 * size - 1 << 8);
        Vector3 point = getWorldTransform().translation;
        minX = (short)((int)point.x - radius >> 9);
        minY = (short)((int)point.z - radius >> 9);
        maxX = (short)(radius + (int)point.x >> 9);
        maxY = (short)((int)point.z + radius >> 9);
    }

    public abstract boolean isActive();

    /**
     * Same as buildCombinedModel, without exception wrapping.
     */
    void buildModel(AbstractRenderer2 context, RenderBuffer[] models, Matrix42 canvas, boolean reuse) {
        if (!reuse) {
            int nodeTotal = 0;
            int nodeModelCount = 0;
            int groupTotal = 0;
            int groupModelCount = 0;
            int lastNodeModel = -1;
            int lastGroupModel = -1;
            NodeRecord[][] nodesPerModel = new NodeRecord[models.length][];
            NodeLink[][] groupsPerModel = new NodeLink[models.length][];

            for(int i = 0; i < models.length; ++i) {
                if (null != models[i]) {
                    models[i].setMatrix(canvas);
                    nodesPerModel[i] = models[i].getTextures();
                    groupsPerModel[i] = models[i].getMaterials();
                    if (nodesPerModel[i] != null) {
                        lastNodeModel = i;
                        ++nodeModelCount;
                        nodeTotal += nodesPerModel[i].length;
                    }

                    if (null != groupsPerModel[i]) {
                        lastGroupModel = i;
                        ++groupModelCount;
                        groupTotal += groupsPerModel[i].length;
                    }
                }
            }

            if ((null == sceneBuffer || sceneBuffer.finished) && (nodeModelCount > 0 || groupModelCount > 0)) {
                sceneBuffer = EntityGroup.acquireGroup(client.gameCycle, true);
            }

            if (sceneBuffer != null) {
                NodeRecord[] nodes = null;
                if (nodeModelCount == 1) {
                    nodes = nodesPerModel[lastNodeModel];
                } else {
                    nodes = new NodeRecord[nodeTotal];
                    int offset = 0;

                    for(int i = 0; i < models.length; ++i) {
                        if (nodesPerModel[i] != null) {
                            System.arraycopy(nodesPerModel[i], 0, nodes, offset, nodesPerModel[i].length);
                            offset += nodesPerModel[i].length;
                        }
                    }
                }

                NodeLink[] groups = null;
                if (groupModelCount == 1) {
                    groups = groupsPerModel[lastGroupModel];
                } else {
                    groups = new NodeLink[groupTotal];
                    int offset = 0;

                    for(int i = 0; i < models.length; ++i) {
                        if (groupsPerModel[i] != null) {
                            System.arraycopy(groupsPerModel[i], 0, groups, offset, groupsPerModel[i].length);
                            offset += groupsPerModel[i].length;
                        }
                    }
                }

                sceneBuffer.updateGroup(context, client.gameCycle, nodes, groups, false);
                loaded = true;
            }
        } else if (null != sceneBuffer) {
            sceneBuffer.setCurrentTime(client.gameCycle);
        }

        if (sceneBuffer != null) {
            sceneBuffer.configureMode(plane, minX, maxX, minY, maxY);
        }

    }

    void rotateModelAlt(RenderBuffer model) {
        int roll = sideTurn.position * -1337239629;
        int pitch = pitchTurn.position * -1337239629;
        if (roll != 0 || pitch != 0) {
            int halfHeight = model.getModelId() / 2;
            model.moveBy(0, -halfHeight, 0);
            model.rotateX(roll & 16383);
            model.setPitch(pitch & 16383);
            model.moveBy(0, halfHeight, 0);
        }
    }

    /**
     * Same terrain tilt as computeFacing, unwrapped, with each corner's world coordinates held in
     * worldX and worldZ before the altitude lookup.
     */
    void computeFacingSimple(int angle, int width, int length, int maxYawOffset, int maxPitchOffset) {
        Vector3 point = getWorldTransform().translation;
        int centreX = maxX + minX >> 1;
        int centreY = maxY + minY >> 1;
        int sin = AngleTables.SIN_TABLE[angle];
        int cos = AngleTables.COS_TABLE[angle];
        int cornerX = -width / 2;
        int cornerZ = -length / 2;
        int rotatedX = cornerX * cos + sin * cornerZ >> 14;
        int rotatedZ = cos * cornerZ - cornerX * sin >> 14;
        int worldX = (int)point.x + rotatedX;
        int worldZ = (int)point.z + rotatedZ;
        int h00 = WidgetLoader.getTileAltitude(worldX, worldZ, centreX, centreY, plane, 2052131083);
        cornerX = width / 2;
        cornerZ = -length / 2;
        rotatedX = cornerX * cos + sin * cornerZ >> 14;
        rotatedZ = cos * cornerZ - cornerX * sin >> 14;
        worldX = (int)point.x + rotatedX;
        worldZ = (int)point.z + rotatedZ;
        int h10 = WidgetLoader.getTileAltitude(worldX, worldZ, centreX, centreY, plane, 1937677719);
        cornerX = -width / 2;
        cornerZ = length / 2;
        rotatedX = cornerX * cos + sin * cornerZ >> 14;
        rotatedZ = cos * cornerZ - cornerX * sin >> 14;
        worldX = (int)point.x + rotatedX;
        worldZ = (int)point.z + rotatedZ;
        int h01 = WidgetLoader.getTileAltitude(worldX, worldZ, centreX, centreY, plane, 1927293668);
        cornerX = width / 2;
        cornerZ = length / 2;
        rotatedX = cornerX * cos + sin * cornerZ >> 14;
        rotatedZ = cos * cornerZ - cornerX * sin >> 14;
        worldX = (int)point.x + rotatedX;
        worldZ = (int)point.z + rotatedZ;
        int h11 = WidgetLoader.getTileAltitude(worldX, worldZ, centreX, centreY, plane, 2040763847);
        int backMin = h00 < h10 ? h00 : h10;
        int frontMin = h01 < h11 ? h01 : h11;
        int rightMin = h10 < h11 ? h10 : h11;
        int leftMin = h00 < h01 ? h00 : h01;
        yawOffset = ((int)(Math.atan2((double)(backMin - frontMin), (double)length) * 2607.5945876176133) & 16383) * 659191019;
        pitchOffset = ((int)(Math.atan2((double)(leftMin - rightMin), (double)width) * 2607.5945876176133) & 16383) * 1684929063;
        int limit;
        if (0 != -1577937981 * yawOffset && maxYawOffset != 0) {
            limit = 16384 - maxYawOffset;
            if (yawOffset * -1577937981 > 8192) {
                if (yawOffset * -1577937981 < limit) {
                    yawOffset = limit * 659191019;
                }
            } else if (yawOffset * -1577937981 > maxYawOffset) {
                yawOffset = maxYawOffset * 659191019;
            }
        }

        if (0 != 409589143 * pitchOffset && maxPitchOffset != 0) {
            limit = 16384 - maxPitchOffset;
            if (409589143 * pitchOffset > 8192) {
                if (409589143 * pitchOffset < limit) {
                    pitchOffset = limit * 1684929063;
                }
            } else if (pitchOffset * 409589143 > maxPitchOffset) {
                pitchOffset = maxPitchOffset * 1684929063;
            }
        }

        cameraPitch = 1246418755 * (h11 + h00);
        if (h10 + h01 < -1805259413 * cameraPitch) {
            cameraPitch = 1246418755 * (h10 + h01);
        }

        cameraPitch = 1246418755 * ((-1805259413 * cameraPitch >> 1) - (int)point.y);
    }

    public void snapTargetYaw(int yaw, boolean force) {
        ObjectDefinition5 definition = getNpcDefinition(-1434220171);
        if (!force && 0 == definition.supportItems * -655421339 && 0 == 2144214307 * runSpeed) {
            return;
        }
        targetYaw = (yaw & 16383) * -133379671;
        turnState.setPosition(-97523047 * targetYaw, -777954368);
    }

    public abstract int getMoveDirection(byte unused);

    public abstract int getHealth();

    /**
     * Same height rule as getModelHeight.
     */
    @Override
    public int modelHeightAtTile() {
        ObjectDefinition5 definition = getNpcDefinition(-1434220171);
        int height;
        if (definition.soundRange * 1298616969 != -1) {
            height = definition.soundRange * 1298616969;
        } else if (-32768 == -1063841327 * viewDistance) {
            height = 200;
        } else {
            height = -(-1063841327 * viewDistance);
        }

        Transform3 transform = getWorldTransform();
        int tileX = (int)transform.translation.x >> 9;
        int tileZ = (int)transform.translation.z >> 9;
        if (null != collisionMap && tileX >= 1 && tileZ >= 1 && tileX <= client.world.getSizeX((byte) 7) - 1 && tileZ <= client.world.getSizeY(-591419151) - 1) {
            SpriteNode tile = collisionMap.tiles[plane][tileX][tileZ];
            if (tile != null && tile.mover != null) {
                GroundEntity object = (GroundEntity)tile.mover;
                height += object.heightOffset;
            }
        }

        return height;
    }

    public abstract int getAttackDelay();

    public abstract int getAttackRange();

    void rotateModelOnce(RenderBuffer model) {
        int roll = sideTurn.position * -1337239629;
        int pitch = pitchTurn.position * -1337239629;
        if (roll != 0 || pitch != 0) {
            int halfHeight = model.getModelId() / 2;
            model.moveBy(0, -halfHeight, 0);
            model.rotateX(roll & 16383);
            model.setPitch(pitch & 16383);
            model.moveBy(0, halfHeight, 0);
        }
    }

    public void turnToYawAlt(int yaw, boolean force) {
        ObjectDefinition5 definition = getNpcDefinition(-1434220171);
        if (!force && 0 == definition.supportItems * -655421339 && 0 == 2144214307 * runSpeed) {
            return;
        }
        targetYaw = (yaw & 16383) * -133379671;
        turnState.setPosition(-97523047 * targetYaw, -138963786);
    }

    /**
     * Same bounds computation as onShift.
     */
    @Override
    public void onStart() {
        int radius = 240 + (-2110356653 * size - 1 << 8);
        Vector3 point = getWorldTransform().translation;
        minX = (short)((int)point.x - radius >> 9);
        minY = (short)((int)point.z - radius >> 9);
        maxX = (short)(radius + (int)point.x >> 9);
        maxY = (short)((int)point.z + radius >> 9);
    }

    /**
     * Same countdown as decayMessage.
     */
    public void decayMessageSlow() {
        if (speechBubble != null && speechBubble.caption != null) {
            speechBubble.priority -= -1762875657;
            if (1420556999 * speechBubble.priority == 0) {
                speechBubble.caption = null;
            }
        }

    }

    public abstract boolean isInCombat();

    abstract boolean isFrozen();

    public abstract boolean isAttacking();

    /**
     * Wrapped form of advanceMovement.
     */
    public int advanceMovementTick(int unused) {
        try {
            ObjectDefinition5 definition = getNpcDefinition(-1434220171);
            int previousPosition = turnState.position * -1337239629;
            boolean moving;
            if (definition.supportItems * -655421339 != 0) {
                moving = turnState.moveTowards(-97523047 * targetYaw, -655421339 * definition.supportItems, 1582306931 * definition.cullMode, (byte)-47);
            } else {
                moving = turnState.moveTowards(targetYaw * -97523047, runSpeed * 2144214307, 2144214307 * runSpeed, (byte)-25);
            }

            int delta = turnState.position * -1337239629 - previousPosition;
            if (0 != delta) {
                animPhase += 270893083;
            } else {
                animPhase = 0;
                turnState.setPosition(targetYaw * -97523047, -2136463539);
            }

            if (moving) {
                if (0 != 2016207057 * definition.morphId) {
                    if (delta > 0) {
                        sideTurn.moveTowards(-641742923 * definition.lowDetailId, 2016207057 * definition.morphId, definition.varbitId * 1763206111, (byte)-93);
                    } else {
                        sideTurn.moveTowards(-(definition.lowDetailId * -641742923), 2016207057 * definition.morphId, 1763206111 * definition.varbitId, (byte)-50);
                    }
                }

                if (-331249647 * definition.mapAreaId != 0) {
                    pitchTurn.moveTowards(definition.footprint * 2057827735, definition.mapAreaId * -331249647, 672513399 * definition.headIcon, (byte)-101);
                }
            } else {
                if (0 != 2016207057 * definition.morphId) {
                    sideTurn.moveTowards(0, 2016207057 * definition.morphId, definition.varbitId * 1763206111, (byte)-127);
                } else {
                    sideTurn.setPosition(0, -1220401685);
                }

                if (0 != definition.mapAreaId * -331249647) {
                    pitchTurn.moveTowards(0, definition.mapAreaId * -331249647, definition.headIcon * 672513399, (byte)-13);
                } else {
                    pitchTurn.setPosition(0, -1589009018);
                }
            }

            return delta;
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "agf.a(" + ')');
        }
    }

    public abstract TileMaskData getSpeechBubble();

    public abstract TileMaskData getHitSplat();

    public abstract TileMaskData getNameTag();

    public abstract int getMaxHealth();

    boolean hasPendingSequence() {
        if (82575357 * pendingKey == -1) {
            return false;
        }
        return loadSequenceWithKey(pendingKey * 82575357, 485658946);
    }

    /**
     * Reads size, the same value getPlane returns.
     */
    public int getLevel(byte unused) {
        try {
            return -2110356653 * size;
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "agf.bb(" + ')');
        }
    }

    /**
     * Unwrapped form of loadSequenceWithKey; findVisibleEntry is identical despite its name.
     */
    boolean loadSequence(int key) {
        if (key == -1146609857 * currentKey) {
            return true;
        }
        activeSeq = ScreenSize.loadSpriteGroup(key, null, null, true, (byte)117);
        if (null == activeSeq) {
            return false;
        }
        currentKey = key * 1978880191;
        WindowMode.queueAnimations(activeSeq.frames, 1977374373);
        return true;
    }

    public void setLevel(int value, int unused) {
        try {
            size = -371279653 * value;
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "agf.bj(" + ')');
        }
    }

    /**
     * Same as queueSpell without wrapping; queueSpellEffect is identical.
     */
    public void queueSpellCast(int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8) {
        if (!ensureSequenceLoaded(182582643)) {
            return;
        }
        client.updateWidgetTree(activeSeq, activeSeq.getFrames((byte)-105), -1, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8);
    }

    public void queueSpellEffect(int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8) {
        if (!ensureSequenceLoaded(-413197111)) {
            return;
        }
        client.updateWidgetTree(activeSeq, activeSeq.getFrames((byte)-128), -1, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8);
    }

    /**
     * Unwrapped form of drawOverlay; queueSkillEventAlt is identical.
     */
    public void queueSkillEvent(int component, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7) {
        if (!ensureSequenceLoaded(2070311384)) {
            if (-1 != component) {
                client.redrawFlags[component] = true;
            } else {
                for(int i = 0; i < 112; ++i) {
                    client.redrawFlags[i] = true;
                }
            }

        } else {
            QueueIterator.drawWidgetTree(activeSeq.getFrames((byte)-122), -1, arg2, arg3, arg4, arg5, arg6, arg7, component, false, 543493648);
        }
    }

    public void queueSkillEventAlt(int component, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7) {
        if (!ensureSequenceLoaded(-791045263)) {
            if (-1 != component) {
                client.redrawFlags[component] = true;
            } else {
                for(int i = 0; i < 112; ++i) {
                    client.redrawFlags[i] = true;
                }
            }

        } else {
            QueueIterator.drawWidgetTree(activeSeq.getFrames((byte)-41), -1, arg2, arg3, arg4, arg5, arg6, arg7, component, false, 543493648);
        }
    }

    /**
     * Unwrapped form of queueMove; queueRunEvent is identical.
     */
    public void queueMoveEvent(int width, int height, boolean force) {
        if (!ensureSequenceLoaded(427081341)) {
            return;
        }
        CircularOutputBuffer.layoutComponents(activeSeq.frames, -1, width, height, force, 1491951073);
    }

    public void queueRunEvent(int width, int height, boolean force) {
        if (!ensureSequenceLoaded(1902625161)) {
            return;
        }
        CircularOutputBuffer.layoutComponents(activeSeq.frames, -1, width, height, force, 569884497);
    }

    boolean findVisibleEntry(int key) {
        if (key == -1146609857 * currentKey) {
            return true;
        }
        activeSeq = ScreenSize.loadSpriteGroup(key, null, null, true, (byte)52);
        if (null == activeSeq) {
            return false;
        }
        currentKey = key * 1978880191;
        WindowMode.queueAnimations(activeSeq.frames, 673702670);
        return true;
    }

    /**
     * Despite the name, computes the same tile as getTilePosition; getTileAtOrigin and
     * getTileAtCorner compute it too.
     */
    public PackedTile getTileAtCentre() {
        Vector3 point = getWorldTransform().translation;
        PackedTile base = client.world.getBaseTile(172568832);
        int tileX = ((int)point.x >> 9) + -860475229 * base.tileX;
        int tileZ = 1516865581 * base.tileY + ((int)point.z >> 9);
        return new PackedTile(plane, tileX, tileZ);
    }

    public PackedTile getTileAtOrigin() {
        Vector3 point = getWorldTransform().translation;
        PackedTile base = client.world.getBaseTile(-73468494);
        int tileX = ((int)point.x >> 9) + -860475229 * base.tileX;
        int tileZ = 1516865581 * base.tileY + ((int)point.z >> 9);
        return new PackedTile(plane, tileX, tileZ);
    }

    public PackedTile getTileAtCorner() {
        Vector3 point = getWorldTransform().translation;
        PackedTile base = client.world.getBaseTile(1047717978);
        int tileX = ((int)point.x >> 9) + -860475229 * base.tileX;
        int tileZ = 1516865581 * base.tileY + ((int)point.z >> 9);
        return new PackedTile(plane, tileX, tileZ);
    }

    public abstract int getHitCount();

    /**
     * Clears session-wide client state: the world, the local and tracked entity arrays, the first
     * 2048 slotEntries, the pending and queued update lists with their counters, the region and
     * several shared static references. It then sets client.needsReset. slotEntries must hold at
     * least 2048 entries.
     */
    static final void resetClientState(int unused) {
        try {
            ResetMode.resetSession((byte)84);
            client.world.clear(-732461965);
            // Entries are set to null, but the arrays keep their length.
            for(int i = 0; i < client.localEntities.length; ++i) {
                client.localEntities[i] = null;
            }

            for(int i = 0; i < client.trackedEntities.length; ++i) {
                client.trackedEntities[i] = null;
            }

            FileUtils.resetCacheSlots(-2141739793);

            for(int i = 0; i < 2048; ++i) {
                client.slotEntries[i] = null;
            }

            client.slotEntryCount = 0;
            client.pendingUpdates.clearAll(-878038031);
            client.pendingUpdateCount = 0;
            client.queuedUpdates.clearAll(-878038031);
            ClientStateSlot.resetClientState(ObjectDefinition3.getRenderPriority(-318790853), (byte)0);
            client.queuedUpdateCount = 0;
            RootSolver.stateSetter.region.reset(1415924041);
            LoginState.sharedLoader = null;
            TypeRegistry.activeEntry = null;
            ViewportBackdrop.sharedNode = null;
            ActionHelper.transferHandler = null;
            Tags.sharedLoader = null;
            client.needsReset = true;
            LevelModeSetting.settingType = null;
            TileMaskData.timestamp = 0L;
            ConfigGroup.restoreClip((short)5662);
            ModelFrame.resetPendingQueue((byte)-91);
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "agf.gi(" + ')');
        }
    }

    /**
     * pathX, pathY and pathTypes are sized by the constructor's pathLength, which is 10 through
     * the shorter constructor.
     */
    public byte[] pathTypes;
    public ActorSequencePlayer sequencePlayer;
    public int targetIndex;
    /**
     * Footprint size used for the bounds radius in onShift, also exposed through getPlane,
     * getLevel and their variants.
     */
    int size;
    public int lastUpdateCycle;
    /**
     * Read through getEnergy, where -32768 is reported as 0.
     */
    int energy;
    int viewDistance;
    /**
     * Set by computeFacing from the terrain under the footprint and passed on by
     * buildAttachmentModels.
     */
    int cameraPitch;
    public boolean hidden;
    public int stationaryTicks;
    public boolean visible;
    public int idleTicks;
    /**
     * yawOffset and pitchOffset hold computeFacing's clamped slopes, masked into 0..16383.
     */
    int yawOffset;
    int pitchOffset;
    public byte layer;
    int stepCounter;
    int lastRenderTick;
    int id;
    int drawTimer;
    public int baseX;
    public int baseY;
    public int startX;
    public int startY;
    public int endX;
    public int endY;
    public int hitDelay;
    public int speed;
    public int bobOffset;
    public byte effectClipX;
    public byte effectClipY;
    public byte effectClipZ;
    public byte effectFlags;
    public byte nextDirection;
    public boolean needsRebuild;
    public int[] cachedPath;
    /**
     * Created by the first showOverheadText and kept afterwards; decayMessage clears only its
     * caption.
     */
    TileMaskData speechBubble;
    /**
     * Next index insertSlot tries, kept below the slot count by the modulo.
     */
    byte nextSlot;
    /**
     * slotIds, slotPriorities, slotExpires, slotFlags and slotData are parallel arrays of one
     * length; a slot is free when its expiry is at or below the time passed to insertSlot.
     */
    public int[] slotIds;
    public int[] slotPriorities;
    public int[] slotExpires;
    public int[] slotFlags;
    public final SequencePlayer[] sequenceSlots;
    /**
     * Sequence group for currentKey, loaded by loadSequenceWithKey and used by the widget methods.
     */
    ParamSet activeSeq;
    public int animFrame;
    /**
     * Per-part override values from applyPartMasks, -1 for none; null when no overrides are set.
     */
    public int[] hiddenParts;
    public int[] partLengths;
    public int hitCount;
    public int combatLevel;
    /**
     * Five players; buildAttachmentModels maps them to modelParts entries 1 to 5.
     */
    public AnimationPlayer[] animSlots;
    public int facingX;
    public int effectStart;
    public int stance;
    boolean busy;
    public int deltaTime;
    public int[] slotData;
    public int modelWidth;
    public int overlayAlpha;
    public int[] pathX;
    /**
     * Body yaw state stepped by advanceMovement toward targetYaw; sideTurn and pitchTurn hold the
     * lean angles rotateModel applies.
     */
    public MinimapWalker turnState;
    public int effectEnd;
    public int cooldown;
    public byte tint;
    static final int MAX_LEVEL = 20;
    public byte health;
    int spawnDelay;
    int lockTicks;
    public int pathStep;
    public RenderBuffer[] modelParts;
    /**
     * Per-part yaw overrides from rotatePart, -1 for a part that follows the body; null when none
     * is active.
     */
    public int[] partYaws;
    public int animPhase;
    public int runSpeed;
    public int momentum;
    public int yawDelta;
    public int[] pathY;
    public MinimapWalker sideTurn;
    public MinimapWalker pitchTurn;
    public final ActorDataStore renderer;
    public int spawnX;
    public int spawnZ;
    /**
     * Key of the loaded sequence group; pendingKey names the one wanted, reading -1 for none.
     */
    int currentKey;
    public int tileProgress;
    public byte hover;
    public int movementMode;
    /**
     * The yaw turnState moves toward; it may lie outside 0..16383 after turnTowards.
     */
    public int targetYaw;
    /**
     * Set once a model build has run a group update.
     */
    boolean loaded;
    /**
     * Effect entries in ascending ambientLight order, capped at objectDefinition.scaleX entries by
     * queueEffect and its variants.
     */
    public NodeList2 effectList;
    /**
     * Equals the literal 5 the constructor uses when creating animSlots.
     */
    static final int SLOT_COUNT = 5;
    /**
     * Group used by the model builders; it is replaced only when absent or finished.
     */
    EntityGroup sceneBuffer;
    public int hint;
    public ActorSequencePlayer altSequencePlayer;
    int pendingKey;
    public EntityComponent components;
}
