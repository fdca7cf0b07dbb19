/*
 * Keeps the animation and model state of one definition-driven scene entity bound to a Renderable,
 * and lets it draw. The constructor picks a first sequence. Each frame, resolveModel looks up the
 * definition, follows its morph, and advances the sequences through updateSequence. It then builds
 * a fresh Model or reuses cachedModel, and may also take the entity's Location footprint out of
 * the world and write it back. The render methods lazily acquire an EntityGroup overlay. The
 * static helpers draw a console overlay, look up components, load cached script data, compare keys
 * and decode a descriptor. Several members share identical bodies, so a change in behaviour must
 * be repeated in each copy.
 */
package unnamed;

import java.util.Date;

public class RenderState2
{
    /**
     * When true, resolveModel takes the upper ground cell from rootCells[0] rather than the next
     * layer, and the constructor leaves active false.
     */
    boolean isSecondary;
    /**
     * Index into World.cells, also passed to saveState, restoreState and the overlay render;
     * resolveModel reads cells[layer] and, below 3, cells[layer + 1] as well.
     */
    byte layer;
    /**
     * Set once in the constructor; it decides whether resolveModel may write the footprint into
     * the world, and isRunning, isWalkable and isReady all return it.
     */
    boolean active;
    /**
     * Main sequence controller; it is replaced by pendingSequence once that one's delay has run
     * out.
     */
    AnimationController sequence;
    /**
     * Stored multiplied by 1950149789 and read through 2070477237; a read value of 11 is sent to
     * the model builders as 10, with 4 added to the offset.
     */
    int sizeIndex;
    /**
     * Definition id, written as id * -421440165; every loader lookup passes 244753173 * key, so
     * any new read or write must use the same constants.
     */
    int key;
    Renderable scene;
    /**
     * Model reused while no sequence is playing; it is cleared whenever the clip, the sequence or
     * the definition changes, so the next resolve rebuilds it.
     */
    Model cachedModel;
    /**
     * Tick of the last sequence advance, written with 1350613657 and read with -1686701655; the
     * elapsed time is client.tickCount minus the value read back.
     */
    int lastTick;
    /**
     * Sequence queued with a delay by startSequence, playSequence or setSequence, and promoted to
     * sequence by updateSequence.
     */
    AnimationController pendingSequence;
    int offsetX;
    /**
     * Definition id used for the last resolve; comparing it with the current id tells whether the
     * definition (for example after a morph) has changed.
     */
    int lastVersion;
    /**
     * Written from Model.getMode() * 941079095 and read through -1150346361 by tick, index,
     * getSize, depth, count and total; it is set to 0 when no model is built.
     */
    int drawCount;
    /**
     * When true, a change of definition does not reselect the default sequence in resolveModel; it
     * is set by explicit sequence requests and cleared when the sequence finishes.
     */
    boolean forced;
    DefinitionStore loader;
    /**
     * Footprint last written into the world; it goes together with flags and is removed through
     * saveState before a new one is written.
     */
    Location location;
    /**
     * True after resolveModel has written the footprint into the world; while it is set,
     * resolveModel does not rewrite it, and clearing it allows a refresh on the next resolve.
     */
    boolean dirty;
    /**
     * Four-entry array allocated lazily on the animated build path; the cached path leaves it null
     * and passes null to restoreState.
     */
    boolean[] flags;
    /**
     * Lazily acquired group for models with scene nodes or face groups; a new one is acquired only
     * when this one is null or expired.
     */
    EntityGroup overlay;
    /**
     * Passed to both model builders; every setter also drops cachedModel so that the new clip
     * takes effect.
     */
    Action clip;

    /**
     * Returns the negated value that getSize reports for drawCount; the byte argument is not used.
     */
    int phase(byte var1) {
        try {
            return -this.getSize((byte)-23);
        } catch (RuntimeException var3) {
            // Every runtime failure is rethrown through ModeKind.wrapException with a short tag
            // for this method, the same pattern used by each try block in this class.
            throw ModeKind.wrapException(var3, "ss.h(" + ')');
        }
    }

    /**
     * Removes the footprint from the world at the scene's current bounds, then forgets location
     * and flags so that a later resolve writes a fresh one. It does nothing when location is
     * already null, so repeated calls are harmless, and the renderer argument is not used.
     */
    void clearLocation(Renderer2 var1) {
        if(null != this.location) {
            Bounds var2 = this.scene.getLocation().bounds;
            client.gameState.getWorld(-2008563793).saveState(this.location, this.layer, (int)var2.x, (int)var2.y, this.flags, -1979395384);
            this.flags = null;
            this.location = null;
        } 

    }

    /**
     * Dropping cachedModel here makes the next resolve build the model again with the new clip;
     * the byte argument is not used.
     */
    void updateClip(Action var1, byte var2) {
        try {
            this.clip = var1;
            this.cachedModel = null;
        } catch (RuntimeException var4) {
            throw ModeKind.wrapException(var4, "ss.u(" + ')');
        }
    }

    int tick() {
        return this.drawCount * -1150346361;
    }

    void setClipAlt(Action var1) {
        this.clip = var1;
        this.cachedModel = null;
    }

    /**
     * Draws the entity's particle or face-group overlay. If the current overlay is missing or
     * expired, and the model has scene nodes or face groups, a new group is acquired, but only
     * when the definition still resolves after morphing. With an overlay in place, the queue is
     * applied to the model. When var8 is true the group is updated with the nodes; otherwise only
     * its time is advanced. It is then rendered at this layer with the four ints.
     */
    void renderModelBuffered(Renderer2 var1, Model var2, Queue var3, int var4, int var5, int var6, int var7, boolean var8) {
        SceneNode[] var9 = var2.getSceneNodes();
        FaceGroup[] var10 = var2.getFaceGroups();
        EntityDef var11;
        if((null == this.overlay || this.overlay.expired) && (var9 != null || var10 != null)) {
            // The lookup result is dereferenced right away, so it must not be null; only the
            // morphed result is checked.
            var11 = (EntityDef)this.loader.lookup(244753173 * this.key, (byte)44);
            if(var11.morphTarget != null) {
                // The second morph argument depends on client.tickMultiplier:
                // PlaybackSettings.fallback is passed when its read value is 4, and mapScene in
                // all other cases.
                var11 = var11.morph(ScriptOps3.mapScene, 4 == -3727825 * client.tickMultiplier?PlaybackSettings.fallback:ScriptOps3.mapScene, -1681081208);
            }

            if(null != var11) {
                this.overlay = EntityGroup.acquireGroup(client.tickCount, true);
            }
        }

        if(this.overlay != null) {
            var2.applyQueue(var3);
            if(var8) {
                this.overlay.updateGroup(var1, client.tickCount, var9, var10, false);
            } else {
                this.overlay.setCurrentTime(client.tickCount);
            }

            this.overlay.render(this.layer, var4, var5, var6, var7);
        } 

    }

    /**
     * Same steps as renderModelBuffered inside the wrapping try block; var9 is not used.
     */
    void renderModelTimed(Renderer2 var1, Model var2, Queue var3, int var4, int var5, int var6, int var7, boolean var8, int var9) {
        try {
            SceneNode[] var10 = var2.getSceneNodes();
            FaceGroup[] var11 = var2.getFaceGroups();
            EntityDef var12;
            if((null == this.overlay || this.overlay.expired) && (var10 != null || var11 != null)) {
                var12 = (EntityDef)this.loader.lookup(244753173 * this.key, (byte)84);
                if(var12.morphTarget != null) {
                    var12 = var12.morph(ScriptOps3.mapScene, 4 == -3727825 * client.tickMultiplier?PlaybackSettings.fallback:ScriptOps3.mapScene, -1973881064);
                }

                if(null != var12) {
                    this.overlay = EntityGroup.acquireGroup(client.tickCount, true);
                }
            }

            if(this.overlay != null) {
                var2.applyQueue(var3);
                if(var8) {
                    this.overlay.updateGroup(var1, client.tickCount, var10, var11, false);
                } else {
                    this.overlay.setCurrentTime(client.tickCount);
                }

                this.overlay.render(this.layer, var4, var5, var6, var7);
            } 

        } catch (RuntimeException var13) {
            throw ModeKind.wrapException(var13, "ss.s(" + ')');
        }
    }

    /**
     * Wrapped form of clearLocation, called by resolveModel when the definition no longer
     * resolves.
     */
    void releaseLocation(Renderer2 var1, byte var2) {
        try {
            if(null != this.location) {
                Bounds var3 = this.scene.getLocation().bounds;
                client.gameState.getWorld(-2144076983).saveState(this.location, this.layer, (int)var3.x, (int)var3.y, this.flags, -1826308785);
                this.flags = null;
                this.location = null;
            } 

        } catch (RuntimeException var5) {
            throw ModeKind.wrapException(var5, "ss.t(" + ')');
        }
    }

    /**
     * Identical body to clearLocation.
     */
    void clearLocationAlt(Renderer2 var1) {
        if(null != this.location) {
            Bounds var2 = this.scene.getLocation().bounds;
            client.gameState.getWorld(-2067434341).saveState(this.location, this.layer, (int)var2.x, (int)var2.y, this.flags, 1366168753);
            this.flags = null;
            this.location = null;
        } 

    }

    /**
     * Same steps as updateSequence, except that after promotion pendingSequence is left set, so
     * both fields then refer to the same controller.
     */
    void updateAnimTickAlt(Renderable var1) {
        if(null != this.pendingSequence && this.pendingSequence.hasSequence((byte)-37)) {
            // Elapsed ticks since the last advance: with lastTick read as 100 and tickCount 103,
            // the controller is advanced by 3.
            this.pendingSequence.advanceWithFlag(client.tickCount - this.lastTick * -1686701655, -1446037341);
            if(this.pendingSequence.isFinishedArg(829854242)) {
                this.pendingSequence.resetAt(-1, (byte)0);
            }

            if(!this.pendingSequence.hasDelay(-941046596)) {
                this.sequence = this.pendingSequence;
                this.forced = true;
                this.lastTick = client.tickCount * 1350613657;
                return;
            }
        }

        // The main sequence only advances once the pending one has either finished its delay or is
        // absent.
        if(this.sequence.hasSequence((byte)-9)) {
            if(this.sequence.advanceWithFlag(client.tickCount - -1686701655 * this.lastTick, -1439506308)) {
                // On a frame where the sequence advanced and this setting is 2, clearing dirty
                // lets the next resolveModel remove and rewrite the footprint.
                if(Globals.preferences.varpStore.getSetting(1586893986) == 2) {
                    this.dirty = false;
                }

                // A finished sequence is reset and unforced, and the definition's default sequence
                // is chosen in its place.
                if(this.sequence.isFinishedArg(152917498)) {
                    this.sequence.resetAt(-1, (byte)0);
                    this.forced = false;
                    this.selectSequence(false, -1, 0, 0, -1494045621);
                }
            }
        } else {
            // With nothing playing, the default sequence is tried each tick.
            this.selectSequence(false, -1, 0, 0, 918560204);
        }

        // Recording the tick here means the next call measures elapsed time from this frame.
        this.lastTick = 1350613657 * client.tickCount;
    }

    /**
     * Identical body to renderModelBuffered.
     */
    void renderModel(Renderer2 var1, Model var2, Queue var3, int var4, int var5, int var6, int var7, boolean var8) {
        SceneNode[] var9 = var2.getSceneNodes();
        FaceGroup[] var10 = var2.getFaceGroups();
        EntityDef var11;
        if((null == this.overlay || this.overlay.expired) && (var9 != null || var10 != null)) {
            var11 = (EntityDef)this.loader.lookup(244753173 * this.key, (byte)74);
            if(var11.morphTarget != null) {
                var11 = var11.morph(ScriptOps3.mapScene, 4 == -3727825 * client.tickMultiplier?PlaybackSettings.fallback:ScriptOps3.mapScene, 878306878);
            }

            if(null != var11) {
                this.overlay = EntityGroup.acquireGroup(client.tickCount, true);
            }
        }

        if(this.overlay != null) {
            var2.applyQueue(var3);
            if(var8) {
                this.overlay.updateGroup(var1, client.tickCount, var9, var10, false);
            } else {
                this.overlay.setCurrentTime(client.tickCount);
            }

            this.overlay.render(this.layer, var4, var5, var6, var7);
        } 

    }

    /**
     * Returns the definition before any morph is applied; getFallbackEntity, getCurrentEntity and
     * getEntity do the same.
     */
    EntityDef getNextEntity() {
        return (EntityDef)this.loader.lookup(244753173 * this.key, (byte)99);
    }

    EntityDef getFallbackEntity() {
        return (EntityDef)this.loader.lookup(244753173 * this.key, (byte)77);
    }

    /**
     * Identical body to updateAnimTickAlt.
     */
    void updateAnimTick(Renderable var1) {
        if(null != this.pendingSequence && this.pendingSequence.hasSequence((byte)0)) {
            this.pendingSequence.advanceWithFlag(client.tickCount - this.lastTick * -1686701655, 1166650071);
            if(this.pendingSequence.isFinishedArg(-234616839)) {
                this.pendingSequence.resetAt(-1, (byte)0);
            }

            if(!this.pendingSequence.hasDelay(888152)) {
                this.sequence = this.pendingSequence;
                this.forced = true;
                this.lastTick = client.tickCount * 1350613657;
                return;
            }
        }

        if(this.sequence.hasSequence((byte)-40)) {
            if(this.sequence.advanceWithFlag(client.tickCount - -1686701655 * this.lastTick, 297587045)) {
                if(Globals.preferences.varpStore.getSetting(1534029985) == 2) {
                    this.dirty = false;
                }

                if(this.sequence.isFinishedArg(451338448)) {
                    this.sequence.resetAt(-1, (byte)0);
                    this.forced = false;
                    this.selectSequence(false, -1, 0, 0, -507682922);
                }
            }
        } else {
            this.selectSequence(false, -1, 0, 0, -1788799791);
        }

        this.lastTick = 1350613657 * client.tickCount;
    }

    boolean isRunning() {
        return this.active;
    }

    /**
     * Unwrapped copy of selectSequence without its last argument; see that method for the
     * selection rules.
     */
    void selectSequenceAlt(boolean var1, int var2, int var3, int var4) {
        boolean var5 = false;
        if(var2 == -1) {
            EntityDef var6 = (EntityDef)this.loader.lookup(244753173 * this.key, (byte)43);
            EntityDef var7 = var6;
            if(var6.morphTarget != null) {
                var6 = var6.morph(ScriptOps3.mapScene, 4 == -3727825 * client.tickMultiplier?PlaybackSettings.fallback:ScriptOps3.mapScene, -545061160);
            }

            if(var6 == null) {
                return;
            }

            if(var7 == var6) {
                var7 = null;
            }

            if(var6.isInteractable((byte)20)) {
                if(!var6.isMembers || Globals.preferences.optionStore.getSetting(-1846498754) == 1) {
                    if(var1 && this.sequence.hasSequence((byte)-115) && var6.accepts(this.sequence.getSequenceId(-1147336172), (short)1008)) {
                        return;
                    }

                    if(280256263 * this.lastVersion != 1730605431 * var6.id) {
                        var5 = var6.resetOnChange;
                    }

                    var2 = var6.getTargetIndex((byte)0);
                    if(var6.isOverlay((byte)97)) {
                        var3 = 0;
                    } else {
                        var3 = 1;
                    }
                }
            } else if(var7 != null && var7.isInteractable((byte)24) && (!var7.isMembers || Globals.preferences.optionStore.getSetting(-356587811) == 1)) {
                if(var1 && this.sequence.hasSequence((byte)-94) && var7.accepts(this.sequence.getSequenceId(-1601479203), (short)1008)) {
                    return;
                }

                if(var6.id * 1730605431 != 280256263 * this.lastVersion) {
                    var5 = var7.resetOnChange;
                }

                var2 = var7.getTargetIndex((byte)0);
                if(var7.isOverlay((byte)116)) {
                    var3 = 0;
                } else {
                    var3 = 1;
                }
            }
        }

        if(var2 == -1) {
            this.sequence.resetWithFlag(-1, false, -819080860);
        } else {
            this.sequence.setSequence(var2, var4, var3, var5, 1459481431);
            this.lastTick = 1350613657 * client.tickCount;
            this.dirty = false;
            this.cachedModel = null;
        }
    }

    /**
     * Unwrapped copy of selectSequence without its last argument.
     */
    void selectSequenceFallback(boolean var1, int var2, int var3, int var4) {
        boolean var5 = false;
        if(var2 == -1) {
            EntityDef var6 = (EntityDef)this.loader.lookup(244753173 * this.key, (byte)50);
            EntityDef var7 = var6;
            if(var6.morphTarget != null) {
                var6 = var6.morph(ScriptOps3.mapScene, 4 == -3727825 * client.tickMultiplier?PlaybackSettings.fallback:ScriptOps3.mapScene, 12703144);
            }

            if(var6 == null) {
                return;
            }

            if(var7 == var6) {
                var7 = null;
            }

            if(var6.isInteractable((byte)71)) {
                if(!var6.isMembers || Globals.preferences.optionStore.getSetting(-883049543) == 1) {
                    if(var1 && this.sequence.hasSequence((byte)-108) && var6.accepts(this.sequence.getSequenceId(-1939281628), (short)1008)) {
                        return;
                    }

                    if(280256263 * this.lastVersion != 1730605431 * var6.id) {
                        var5 = var6.resetOnChange;
                    }

                    var2 = var6.getTargetIndex((byte)0);
                    if(var6.isOverlay((byte)38)) {
                        var3 = 0;
                    } else {
                        var3 = 1;
                    }
                }
            } else if(var7 != null && var7.isInteractable((byte)93) && (!var7.isMembers || Globals.preferences.optionStore.getSetting(-1417935799) == 1)) {
                if(var1 && this.sequence.hasSequence((byte)-88) && var7.accepts(this.sequence.getSequenceId(2034685821), (short)1008)) {
                    return;
                }

                if(var6.id * 1730605431 != 280256263 * this.lastVersion) {
                    var5 = var7.resetOnChange;
                }

                var2 = var7.getTargetIndex((byte)0);
                if(var7.isOverlay((byte)55)) {
                    var3 = 0;
                } else {
                    var3 = 1;
                }
            }
        }

        if(var2 == -1) {
            this.sequence.resetWithFlag(-1, false, -1273297510);
        } else {
            this.sequence.setSequence(var2, var4, var3, var5, 1675094802);
            this.lastTick = 1350613657 * client.tickCount;
            this.dirty = false;
            this.cachedModel = null;
        }
    }

    /**
     * Calls resolveModel with both booleans true, so a model is built only when the footprint may
     * be written this frame; otherwise only lastVersion is updated and null comes back. The int
     * argument is not used.
     */
    void updateFrame(Renderer2 var1, int var2) {
        try {
            this.resolveModel(var1, 262144, true, true, (byte)-122);
        } catch (RuntimeException var4) {
            throw ModeKind.wrapException(var4, "ss.z(" + ')');
        }
    }

    /**
     * Sets up state for one entity: var3 supplies the id and hasModel, var4 the size, var5 the
     * offset, var6 the layer, var7 the scene, var8 the secondary flag, var9 a sequence (-1 for the
     * definition's default) and var10 its delay.
     */
    RenderState2(Renderer2 var1, DefinitionStore var2, EntityDef var3, int var4, int var5, int var6, Renderable var7, boolean var8, int var9, int var10) {
        try {
            this.isSecondary = false;
            // The same sentinel that resolveModel writes when the definition cannot be resolved.
            this.lastVersion = -1679351479;
            this.drawCount = 0;
            this.forced = false;
            this.dirty = false;
            this.loader = var2;
            this.key = var3.id * -421440165;
            this.sizeIndex = var4 * 1950149789;
            this.offsetX = -168999569 * var5;
            this.scene = var7;
            // An explicit sequence (var9 not -1) marks the state as forced, so a later definition
            // change keeps it.
            this.forced = var9 != -1;
            this.layer = (byte)var6;
            this.isSecondary = var8;
            // The footprint is maintained only when the renderer supports buffers, the definition
            // has a model and this is not the secondary variant.
            this.active = var1.isBufferSupported() && var3.hasModel && !this.isSecondary;
            this.sequence = new ModelLayer(var7, false);
            // The delay var10 applies only to an explicit sequence; for the default, 0 is passed,
            // and mode 1 is given either way.
            this.selectSequence(false, var9, 1, this.forced?var10:0, 3266694);
        } catch (RuntimeException var12) {
            throw ModeKind.wrapException(var12, "ss.<init>(" + ')');
        }
    }

    EntityDef getCurrentEntity() {
        return (EntityDef)this.loader.lookup(244753173 * this.key, (byte)103);
    }

    /**
     * Same as setClip.
     */
    void setClipBase(Action var1) {
        this.clip = var1;
        this.cachedModel = null;
    }

    /**
     * Unwrapped copy of selectSequence without its last argument.
     */
    void selectSequenceLast(boolean var1, int var2, int var3, int var4) {
        boolean var5 = false;
        if(var2 == -1) {
            EntityDef var6 = (EntityDef)this.loader.lookup(244753173 * this.key, (byte)91);
            EntityDef var7 = var6;
            if(var6.morphTarget != null) {
                var6 = var6.morph(ScriptOps3.mapScene, 4 == -3727825 * client.tickMultiplier?PlaybackSettings.fallback:ScriptOps3.mapScene, 1830395421);
            }

            if(var6 == null) {
                return;
            }

            if(var7 == var6) {
                var7 = null;
            }

            if(var6.isInteractable((byte)30)) {
                if(!var6.isMembers || Globals.preferences.optionStore.getSetting(-1505468011) == 1) {
                    if(var1 && this.sequence.hasSequence((byte)3) && var6.accepts(this.sequence.getSequenceId(-1682533057), (short)1008)) {
                        return;
                    }

                    if(280256263 * this.lastVersion != 1730605431 * var6.id) {
                        var5 = var6.resetOnChange;
                    }

                    var2 = var6.getTargetIndex((byte)0);
                    if(var6.isOverlay((byte)78)) {
                        var3 = 0;
                    } else {
                        var3 = 1;
                    }
                }
            } else if(var7 != null && var7.isInteractable((byte)34) && (!var7.isMembers || Globals.preferences.optionStore.getSetting(-1794369317) == 1)) {
                if(var1 && this.sequence.hasSequence((byte)-128) && var7.accepts(this.sequence.getSequenceId(311014803), (short)1008)) {
                    return;
                }

                if(var6.id * 1730605431 != 280256263 * this.lastVersion) {
                    var5 = var7.resetOnChange;
                }

                var2 = var7.getTargetIndex((byte)0);
                if(var7.isOverlay((byte)87)) {
                    var3 = 0;
                } else {
                    var3 = 1;
                }
            }
        }

        if(var2 == -1) {
            this.sequence.resetWithFlag(-1, false, 1970287022);
        } else {
            this.sequence.setSequence(var2, var4, var3, var5, 1452335421);
            this.lastTick = 1350613657 * client.tickCount;
            this.dirty = false;
            this.cachedModel = null;
        }
    }

    boolean isWalkable() {
        return this.active;
    }

    /**
     * Unwrapped form of updateFrame.
     */
    void resolveFrame(Renderer2 var1) {
        this.resolveModel(var1, 262144, true, true, (byte)-85);
    }

    /**
     * Reads drawCount through the same multiplier as getSize.
     */
    int index() {
        return this.drawCount * -1150346361;
    }

    EntityDef getEntity(int var1) {
        try {
            return (EntityDef)this.loader.lookup(244753173 * this.key, (byte)66);
        } catch (RuntimeException var3) {
            throw ModeKind.wrapException(var3, "ss.e(" + ')');
        }
    }

    /**
     * Unwrapped copy of resolveModel with the same steps and results; see that method for the
     * arguments.
     */
    final Model resolveModelNow(Renderer2 var1, int var2, boolean var3, boolean var4) {
        EntityDef var5 = (EntityDef)this.loader.lookup(244753173 * this.key, (byte)112);
        if(var5.morphTarget != null) {
            var5 = var5.morph(ScriptOps3.mapScene, 4 == -3727825 * client.tickMultiplier?PlaybackSettings.fallback:ScriptOps3.mapScene, -696689534);
        }

        // A definition that morphs to nothing loses its footprint and resets lastVersion, and no
        // model is returned.
        if(var5 == null) {
            this.releaseLocation(var1, (byte)96);
            this.lastVersion = -1679351479;
            return null;
        } else {
            // An unforced entity whose definition id changed picks its default sequence again,
            // keeping the current one if the new definition accepts it.
            if(!this.forced && 1730605431 * var5.id != 280256263 * this.lastVersion) {
                this.selectSequence(true, -1, 0, 0, -780871827);
                this.dirty = false;
                this.cachedModel = null;
            }

            this.updateSequence(this.scene, 1451465337);
            if(var4) {
                // The footprint may be written only if requested, the state is active, the last
                // one has not already been written and the preference setting is not 0.
                var4 &= this.active & !this.dirty & Globals.preferences.varpStore.getSetting(1014183907) != 0;
            }

            // A caller that asked only for footprint updates gets null when none is allowed, but
            // lastVersion is still recorded.
            if(var3 && !var4) {
                this.lastVersion = -1587294703 * var5.id;
                return null;
            } else {
                Bounds var6 = this.scene.getLocation().bounds;
                World var7 = client.gameState.getWorld(-1993141779);
                if(var4) {
                    // The old footprint is removed before the model is rebuilt, and restoreState
                    // below writes the new one.
                    var7.saveState(this.location, this.layer, (int)var6.x, (int)var6.y, this.flags, 848704478);
                    this.dirty = false;
                }

                Animation var8 = var7.cells[this.layer];
                Animation var9;
                if(this.isSecondary) {
                    var9 = var7.rootCells[0];
                } else {
                    // Below layer 3 the next layer's cell is passed as the upper ground; at layer
                    // 3 it is null.
                    var9 = this.layer < 3?var7.cells[this.layer + 1]:null;
                }

                Model var10 = null;
                if(this.sequence.hasSequence((byte)-98)) {
                    if(var4) {
                        // Adds 262144 to the requested flags whenever the footprint is being
                        // written.
                        var2 |= 262144;
                    }

                    // Size 11 is remapped: with sizeIndex 11 and offset 2, the builder receives 10
                    // and 6, while a size of 5 with offset 2 passes unchanged as 5 and 2. The
                    // ground height comes from sampleBilinear at the scene's x and y.
                    var10 = var5.buildModel(var1, var2, 2070477237 * this.sizeIndex != 11?2070477237 * this.sizeIndex:10, 11 == 2070477237 * this.sizeIndex?4 + this.offsetX * -792217201:-792217201 * this.offsetX, var8, var9, (int)var6.x, var8.sampleBilinear((int)var6.x, (int)var6.y, 507377421), (int)var6.y, this.sequence, this.clip, -1802953173);
                    if(null != var10) {
                        if(var4) {
                            if(this.flags == null) {
                                this.flags = new boolean[4];
                            }

                            // transformPoint takes the previous location, and its result becomes
                            // the footprint written next.
                            this.location = var10.transformPoint(this.location);
                            var7.restoreState(this.location, this.layer, (int)var6.x, (int)var6.y, this.flags, (byte)73);
                            this.dirty = true;
                        }

                        this.drawCount = var10.getMode() * 941079095;
                        var10.getLayer();
                    } else {
                        this.flags = null;
                        this.location = null;
                        this.drawCount = 0;
                    }

                    // Animated models change every frame, so none is kept in the cache.
                    this.cachedModel = null;
                } else if(null != this.cachedModel && (this.cachedModel.getLevel() & var2) == var2 && 1730605431 * var5.id == this.lastVersion * 280256263) {
                    var10 = this.cachedModel;
                } else {
                    if(this.cachedModel != null) {
                        // The rebuild asks for the union of old and new bits, so the new cache
                        // still satisfies earlier requests.
                        var2 |= this.cachedModel.getLevel();
                    }

                    ModelResult var11 = var5.buildModelResult(var1, var2, 11 != 2070477237 * this.sizeIndex?this.sizeIndex * 2070477237:10, this.sizeIndex * 2070477237 == 11?this.offsetX * -792217201 + 4:-792217201 * this.offsetX, var8, var9, (int)var6.x, var8.sampleBilinear((int)var6.x, (int)var6.y, 507377421), (int)var6.y, var4, this.clip, 703868539);
                    if(var11 != null) {
                        var10 = (Model)var11.first;
                        this.cachedModel = var10;
                        if(var4) {
                            this.location = (Location)var11.second;
                            this.flags = null;
                            var7.restoreState(this.location, this.layer, (int)var6.x, (int)var6.y, (boolean[])null, (byte)88);
                            this.dirty = true;
                        }

                        // Records the model's mode for the drawCount getters; getLayer is called
                        // but its result is not kept.
                        this.drawCount = var10.getMode() * 941079095;
                        var10.getLayer();
                    } else {
                        this.flags = null;
                        this.location = null;
                        this.cachedModel = null;
                        this.drawCount = 0;
                    }
                }

                // Recorded on every path that builds, so the next call can detect a definition
                // change.
                this.lastVersion = -1587294703 * var5.id;
                return var10;
            }
        }
    }

    /**
     * Identical body to renderModelBuffered.
     */
    void renderModelDirect(Renderer2 var1, Model var2, Queue var3, int var4, int var5, int var6, int var7, boolean var8) {
        SceneNode[] var9 = var2.getSceneNodes();
        FaceGroup[] var10 = var2.getFaceGroups();
        EntityDef var11;
        if((null == this.overlay || this.overlay.expired) && (var9 != null || var10 != null)) {
            var11 = (EntityDef)this.loader.lookup(244753173 * this.key, (byte)69);
            if(var11.morphTarget != null) {
                var11 = var11.morph(ScriptOps3.mapScene, 4 == -3727825 * client.tickMultiplier?PlaybackSettings.fallback:ScriptOps3.mapScene, 1906688075);
            }

            if(null != var11) {
                this.overlay = EntityGroup.acquireGroup(client.tickCount, true);
            }
        }

        if(this.overlay != null) {
            var2.applyQueue(var3);
            if(var8) {
                this.overlay.updateGroup(var1, client.tickCount, var9, var10, false);
            } else {
                this.overlay.setCurrentTime(client.tickCount);
            }

            this.overlay.render(this.layer, var4, var5, var6, var7);
        } 

    }

    /**
     * Identical body to setClipBase.
     */
    void setClip(Action var1) {
        this.clip = var1;
        this.cachedModel = null;
    }

    /**
     * Applies sequence var2 with delay var4 and mode var3; var5 is not used. For -1 it derives the
     * sequence from the definition. The morphed definition is tried first and the unmorphed one
     * only as a fallback. Each must be interactable, and a members definition needs optionStore
     * setting 1. When var1 is true and the playing sequence is accepted, nothing changes. The mode
     * is 0 for overlay definitions and 1 otherwise. If the result is still -1 the sequence is
     * reset; otherwise the new one is set and the tick, dirty flag and cache are refreshed.
     */
    void selectSequence(boolean var1, int var2, int var3, int var4, int var5) {
        try {
            boolean var6 = false;
            if(var2 == -1) {
                EntityDef var7 = (EntityDef)this.loader.lookup(244753173 * this.key, (byte)91);
                EntityDef var8 = var7;
                if(var7.morphTarget != null) {
                    var7 = var7.morph(ScriptOps3.mapScene, 4 == -3727825 * client.tickMultiplier?PlaybackSettings.fallback:ScriptOps3.mapScene, 158457162);
                }

                // A morph to nothing leaves the current sequence untouched.
                if(var7 == null) {
                    return;
                }

                // The unmorphed definition is kept as a fallback only when the morph produced a
                // different one.
                if(var8 == var7) {
                    var8 = null;
                }

                if(var7.isInteractable((byte)125)) {
                    if(!var7.isMembers || Globals.preferences.optionStore.getSetting(-1632203308) == 1) {
                        if(var1 && this.sequence.hasSequence((byte)-44) && var7.accepts(this.sequence.getSequenceId(-1975468033), (short)1008)) {
                            return;
                        }

                        // The reset flag is taken only when the definition differs from the one
                        // last resolved; otherwise false is passed.
                        if(280256263 * this.lastVersion != 1730605431 * var7.id) {
                            var6 = var7.resetOnChange;
                        }

                        var2 = var7.getTargetIndex((byte)0);
                        if(var7.isOverlay((byte)80)) {
                            var3 = 0;
                        } else {
                            var3 = 1;
                        }
                    }
                } else if(var8 != null && var8.isInteractable((byte)122) && (!var8.isMembers || Globals.preferences.optionStore.getSetting(-150534656) == 1)) {
                    if(var1 && this.sequence.hasSequence((byte)-30) && var8.accepts(this.sequence.getSequenceId(1626315898), (short)1008)) {
                        return;
                    }

                    // Even on the fallback path, the morphed id is the one compared with
                    // lastVersion.
                    if(var7.id * 1730605431 != 280256263 * this.lastVersion) {
                        var6 = var8.resetOnChange;
                    }

                    var2 = var8.getTargetIndex((byte)0);
                    if(var8.isOverlay((byte)62)) {
                        var3 = 0;
                    } else {
                        var3 = 1;
                    }
                }
            }

            if(var2 == -1) {
                this.sequence.resetWithFlag(-1, false, 1518959047);
            } else {
                this.sequence.setSequence(var2, var4, var3, var6, 1378943079);
                this.lastTick = 1350613657 * client.tickCount;
                this.dirty = false;
                // Dropping the cache forces the next resolve to build a model for the new
                // sequence.
                this.cachedModel = null;
            }
        } catch (RuntimeException var9) {
            throw ModeKind.wrapException(var9, "ss.f(" + ')');
        }
    }

    /**
     * A positive delay queues the sequence as a new pending controller; zero or less applies it at
     * once as a forced sequence. pendingSequence is cleared first, so each call replaces any
     * queued request.
     */
    public void startSequence(int var1, int var2) {
        this.pendingSequence = null;
        if(var2 > 0) {
            this.pendingSequence = new ModelLayer(this.scene, false);
            this.pendingSequence.setSequence(var1, var2, 1, false, 1155890188);
        } else {
            this.forced = true;
            this.selectSequence(false, var1, 1, 0, -1282226230);
        }
    }

    /**
     * Advances the pending sequence first. Once its delay is over it becomes the main sequence and
     * the method returns without advancing the old one that tick. Otherwise the main sequence
     * advances by the ticks elapsed since lastTick. When it finishes it is reset and the default
     * is chosen; when nothing is playing, the default is tried. The int argument is not used.
     */
    void updateSequence(Renderable var1, int var2) {
        try {
            if(null != this.pendingSequence && this.pendingSequence.hasSequence((byte)-127)) {
                this.pendingSequence.advanceWithFlag(client.tickCount - this.lastTick * -1686701655, 1697823073);
                if(this.pendingSequence.isFinishedArg(912661245)) {
                    this.pendingSequence.resetAt(-1, (byte)0);
                }

                if(!this.pendingSequence.hasDelay(-658017222)) {
                    this.sequence = this.pendingSequence;
                    // Clearing the pending slot stops the promoted controller from being advanced
                    // twice on later ticks.
                    this.pendingSequence = null;
                    this.forced = true;
                    this.lastTick = client.tickCount * 1350613657;
                    return;
                }
            }

            if(this.sequence.hasSequence((byte)-113)) {
                if(this.sequence.advanceWithFlag(client.tickCount - -1686701655 * this.lastTick, 1747103868)) {
                    if(Globals.preferences.varpStore.getSetting(2049238924) == 2) {
                        this.dirty = false;
                    }

                    if(this.sequence.isFinishedArg(1997659938)) {
                        this.sequence.resetAt(-1, (byte)0);
                        this.forced = false;
                        this.selectSequence(false, -1, 0, 0, 1174755212);
                    }
                }
            } else {
                this.selectSequence(false, -1, 0, 0, 1907277597);
            }

            this.lastTick = 1350613657 * client.tickCount;
        } catch (RuntimeException var4) {
            throw ModeKind.wrapException(var4, "ss.y(" + ')');
        }
    }

    /**
     * Returns drawCount through its read multiplier; depth, count, total, tick and index return
     * the same value.
     */
    int getSize(byte var1) {
        try {
            return this.drawCount * -1150346361;
        } catch (RuntimeException var3) {
            throw ModeKind.wrapException(var3, "ss.i(" + ')');
        }
    }

    int depth() {
        return this.drawCount * -1150346361;
    }

    int count() {
        return this.drawCount * -1150346361;
    }

    int total() {
        return this.drawCount * -1150346361;
    }

    /**
     * Identical body to startSequence.
     */
    public void playSequence(int var1, int var2) {
        this.pendingSequence = null;
        if(var2 > 0) {
            this.pendingSequence = new ModelLayer(this.scene, false);
            this.pendingSequence.setSequence(var1, var2, 1, false, 865275684);
        } else {
            this.forced = true;
            this.selectSequence(false, var1, 1, 0, -942206210);
        }
    }

    /**
     * Identical body to renderModelBuffered.
     */
    void renderModelCached(Renderer2 var1, Model var2, Queue var3, int var4, int var5, int var6, int var7, boolean var8) {
        SceneNode[] var9 = var2.getSceneNodes();
        FaceGroup[] var10 = var2.getFaceGroups();
        EntityDef var11;
        if((null == this.overlay || this.overlay.expired) && (var9 != null || var10 != null)) {
            var11 = (EntityDef)this.loader.lookup(244753173 * this.key, (byte)74);
            if(var11.morphTarget != null) {
                var11 = var11.morph(ScriptOps3.mapScene, 4 == -3727825 * client.tickMultiplier?PlaybackSettings.fallback:ScriptOps3.mapScene, -1036049882);
            }

            if(null != var11) {
                this.overlay = EntityGroup.acquireGroup(client.tickCount, true);
            }
        }

        if(this.overlay != null) {
            var2.applyQueue(var3);
            if(var8) {
                this.overlay.updateGroup(var1, client.tickCount, var9, var10, false);
            } else {
                this.overlay.setCurrentTime(client.tickCount);
            }

            this.overlay.render(this.layer, var4, var5, var6, var7);
        } 

    }

    /**
     * Draws the console overlay at a fixed height of 350: the background, a scrollbar, the visible
     * history lines split into columns, a fixed label, the input line with its prompt and a
     * blinking caret. It then rebinds the default framebuffer. The int argument is not used.
     */
    static void drawHud(Renderer2 var0, int var1) {
        try {
            if(DisplayState.isAvailable(-1086965190) && Util.isEnabled((byte)-7)) {
                FieldType.drawOutline(0, 0, MarkupTags.count * -1657372973, 350, 1997820148);
            }

            var0.drawLine(0, 0, -1657372973 * MarkupTags.count, 350);
            // The top byte of the fill colour comes from ChatConsole.cursorBlink shifted left by
            // 24.
            var0.drawLineStrip(0, 0, -1657372973 * MarkupTags.count, 350, ChatConsole.cursorBlink * -1523753381 << 24 | 0x332277, 1);
            // Number of lines that fit: with a line height of 14, 350 / 14 gives 25.
            int var2 = 350 / (339271819 * ChatConsole.lineHeight);
            if(ChatConsole.chatHistoryCount * 1016562929 > 0) {
                // Scrollbar track length: with a line height of 14 it is 346 - 14 - 4 = 328.
                int var3 = 346 - 339271819 * ChatConsole.lineHeight - 4;
                // scrollbar thumb height, proportional to the visible share of the history
                int var5 = var3 * var2 / (ChatConsole.chatHistoryCount * 1016562929 + var2 - 1);
                int var4 = 4;
                // With a single line, the thumb stays at 4, which also avoids dividing by zero
                // below. With 100 lines, 25 visible and a track of 328, the thumb is 66 tall. It
                // sits at 4 + 262 * 99 / 99 = 266 when scrollOffset is 0, and at 4 when
                // scrollOffset is 99.
                if(1016562929 * ChatConsole.chatHistoryCount > 1) {
                    var4 += (var3 - var5) * (1016562929 * ChatConsole.chatHistoryCount - 1 - -209168235 * ChatConsole.scrollOffset) / (1016562929 * ChatConsole.chatHistoryCount - 1);
                }

                var0.drawLineStrip(-1657372973 * MarkupTags.count - 16, var4, 12, var5, ChatConsole.cursorBlink * -1523753381 << 24 | 0x332277, 2);

                // Draws from scrollOffset for at most one screen of lines, stopping at the end of
                // the history.
                for(int var6 = -209168235 * ChatConsole.scrollOffset; var6 < var2 + ChatConsole.scrollOffset * -209168235 && var6 < 1016562929 * ChatConsole.chatHistoryCount; ++var6) {
                    // Each history line is split on the backspace character into columns of equal
                    // width, each starting 8 pixels after the previous column.
                    String[] var8 = Platform2.splitString(ConsoleHistory.lines[var6], '\b', -2075072008);
                    int var10 = (-1657372973 * MarkupTags.count - 8 - 16) / var8.length;

                    for(int var9 = 0; var9 < var8.length; ++var9) {
                        int var7 = var10 * var9 + 8;
                        var0.drawLine(var7, 0, var7 + var10 - 8, 350);
                        // Successive lines move up by one line height each, so the line at
                        // scrollOffset is drawn lowest, just above the input area.
                        StaticOps.resourceCache.drawText(AnimationRegistry.formatText(var8[var9], (byte)-84), var7, 350 - 2018362311 * ChatConsole.inputAreaOffset - 2 - ModelLoader2.regionMap.height * -225702177 - (var6 - -209168235 * ChatConsole.scrollOffset) * (ChatConsole.lineHeight * 339271819), -1, -16777216, (byte)83);
                    }
                }
            }

            // Fixed label drawn 25 pixels in from the right edge at y 330.
            AnimationHandle.cache.drawShadowText("895 1", -1657372973 * MarkupTags.count - 25, 330, -1, -16777216, 1185277335);
            var0.drawLine(0, 0, -1657372973 * MarkupTags.count, 350);
            var0.strokeRect(0, 350 - 2018362311 * ChatConsole.inputAreaOffset, MarkupTags.count * -1657372973, -1, (byte)51);
            ModelLoader2.mapRegion.drawText("--> " + AnimationRegistry.formatText(ChatConsole.inputText, (byte)-106), 10, 350 - -225702177 * ArchiveCache2.archiveIndex.height - 1, -1, -16777216, (byte)82);
            if(LzmaTables.enabled) {
                int var11 = -1;
                // The caret colour is 16777215 for 14 of every 30 ticks and -1 for the rest.
                if(client.tickCount % 30 > 15) {
                    var11 = 16777215;
                }

                // The caret x is 10 plus the width of the prompt and input text up to cursorPos.
                int var12 = 10 + ArchiveCache2.archiveIndex.measureWidth("--> " + AnimationRegistry.formatText(ChatConsole.inputText, (byte)-28).substring(0, -1113903115 * ChatConsole.cursorPos), 2049640014);
                var0.drawRect(var12, 350 - ArchiveCache2.archiveIndex.height * -225702177 - 11, 12, var11, 1554591666);
            }

            var0.bindDefaultFramebuffer();
            ScriptOps3.placeholder(-137547746);
        } catch (RuntimeException var13) {
            throw ModeKind.wrapException(var13, "ss.c(" + ')');
        }
    }

    /**
     * Returns 443 for Flagged.NONE and 50000 + var2 for any other value, so var2 7 gives 50007;
     * var1 and var3 are not used.
     */
    public static int getPlaneIndex(Flagged var0, OpcodeGroup var1, int var2, short var3) {
        try {
            return Flagged.NONE == var0?443:50000 + var2;
        } catch (RuntimeException var5) {
            throw ModeKind.wrapException(var5, "ss.i(" + ')');
        }
    }

    /**
     * With var1 equal to -1, returns the component found for var0 itself. Otherwise it returns
     * child var1, or null when the component, its children or that index is missing.
     */
    public static ComponentState getDefinition(int var0, int var1, int var2) {
        try {
            ComponentState var3 = ItemRegistry.find(var0, -1362441120);
            if(var1 == -1) {
                return var3;
            } else if(null != var3 && null != var3.children && var1 < var3.children.length) {
                return var3.children[var1];
            } else {
                return null;
            }
        } catch (RuntimeException var5) {
            throw ModeKind.wrapException(var5, "ss.h(" + ')');
        }
    }

    /**
     * Uses the secondary frame when useSecondary is set and the primary frame otherwise, and
     * passes that frame's target and index to GameUtil.setInputText.
     */
    static final void applyLayout(ScriptState var0, short var1) {
        try {
            ScriptFrame2 var2 = var0.useSecondary?var0.secondaryFrame:var0.primaryFrame;
            GameUtil.setInputText(var2.target, var2.index, var0, 107426517);
        } catch (RuntimeException var3) {
            throw ModeKind.wrapException(var3, "ss.ov(" + ')');
        }
    }

    /**
     * Sets the shared calendar to the given epoch milliseconds; later readers of
     * CalendarHolder.calendar see this time.
     */
    static void setDate(long var0) {
        try {
            CalendarHolder.calendar.setTime(new Date(var0));
        } catch (RuntimeException var3) {
            throw ModeKind.wrapException(var3, "ss.s(" + ')');
        }
    }

    /**
     * Returns cached script data for id var0, or reads group var0, file 0, when it is not cached.
     * Data of one byte or less, or no data, gives null and nothing is cached, so the next call
     * reads again. A parse failure is rethrown with the id appended to its message. On success,
     * the parsed data is cached under var0. var1 is not used.
     */
    static ClientScriptData loadSequenceDef(int var0, int var1) {
        try {
            ClientScriptData var2 = (ClientScriptData)ArchiveCache2.archiveCache.get(var0);
            if(null != var2) {
                return var2;
            } else {
                byte[] var3 = Platform.fileGroup.getFile(var0, 0, -1471591910);
                if(null != var3 && var3.length > 1) {
                    try {
                        var2 = PingWorker.createReader(var3, 780700845);
                    } catch (Exception var5) {
                        throw new RuntimeException(var5.getMessage() + " " + var0);
                    }

                    ArchiveCache2.archiveCache.put(var2, var0);
                    return var2;
                } else {
                    return null;
                }
            }
        } catch (RuntimeException var6) {
            throw ModeKind.wrapException(var6, "ss.i(" + ')');
        }
    }

    /**
     * Returns the stream state reported by the API object held in ScriptOpcode.twitchApi; the
     * argument is not used.
     */
    public static int getStreamState(int var0) {
        try {
            return ScriptOpcode.twitchApi.GetStreamState();
        } catch (RuntimeException var2) {
            throw ModeKind.wrapException(var2, "ss.b(" + ')');
        }
    }

    /**
     * Returns false if var0 or var2 is null. If neither starts with '#', it compares var1 with
     * var3; otherwise it compares var0 with var2. So ("#a", x, "#a", y) matches for any x and y,
     * and ("a", "p", "b", "p") matches.
     */
    public static final boolean matchesKey(String var0, String var1, String var2, String var3, byte var4) {
        try {
            if(null != var0 && null != var2) {
                return !var0.startsWith("#") && !var2.startsWith("#")?var1.equals(var3):var0.equals(var2);
            } else {
                return false;
            }
        } catch (RuntimeException var6) {
            throw ModeKind.wrapException(var6, "ss.x(" + ')');
        }
    }

    /**
     * Reads the base widget fields first, then one signed short, so the buffer must hold them in
     * that order. The result is a SequenceRecord with the read-back field values and that short
     * appended; the byte argument is not used.
     */
    public static WidgetSlot createDescriptor(Buffer var0, byte var1) {
        try {
            WindowBorderWidget var2 = (WindowBorderWidget)SoundConfig.readStatsPacket(var0, -1937469621);
            int var3 = var0.readShortSigned(913031693);
            return new SequenceRecord(var2.type, var2.style, -559500343 * var2.posX, var2.posY * 380110119, var2.width * -330100001, var2.height * 2025305795, 2039009337 * var2.padding, var2.borderSize * -2002492243, var2.depth * 57605741, var2.left * 88766897, var2.top * -2053760091, var2.right * 1684247989, var2.borderWidth * -579584269, var2.borderHeight * -1856791667, var2.bottom * -505971281, var3);
        } catch (RuntimeException var4) {
            throw ModeKind.wrapException(var4, "ss.z(" + ')');
        }
    }

    /**
     * Same value as isRunning; the byte argument is not used.
     */
    boolean isReady(byte var1) {
        try {
            return this.active;
        } catch (RuntimeException var3) {
            throw ModeKind.wrapException(var3, "ss.j(" + ')');
        }
    }

    /**
     * Same behaviour as startSequence inside the wrapping try block; var3 is not used.
     */
    public void setSequence(int var1, int var2, int var3) {
        try {
            this.pendingSequence = null;
            if(var2 > 0) {
                this.pendingSequence = new ModelLayer(this.scene, false);
                this.pendingSequence.setSequence(var1, var2, 1, false, 1541135977);
            } else {
                this.forced = true;
                this.selectSequence(false, var1, 1, 0, 469068469);
            }

        } catch (RuntimeException var5) {
            throw ModeKind.wrapException(var5, "ss.x(" + ')');
        }
    }

    /**
     * Returns the entity's model for this frame, or null. var2 is the set of requested model bits.
     * var3 true means only a footprint update is wanted, and var4 asks for the footprint to be
     * written into the world; var5 is not used. A definition that morphs to nothing releases the
     * footprint. An animated sequence always gets a freshly built model. Otherwise cachedModel is
     * reused when its level and id still match, or rebuilt with widened bits.
     */
    final Model resolveModel(Renderer2 var1, int var2, boolean var3, boolean var4, byte var5) {
        try {
            EntityDef var6 = (EntityDef)this.loader.lookup(244753173 * this.key, (byte)119);
            if(var6.morphTarget != null) {
                var6 = var6.morph(ScriptOps3.mapScene, 4 == -3727825 * client.tickMultiplier?PlaybackSettings.fallback:ScriptOps3.mapScene, 1478036001);
            }

            if(var6 == null) {
                this.releaseLocation(var1, (byte)72);
                this.lastVersion = -1679351479;
                return null;
            } else {
                if(!this.forced && 1730605431 * var6.id != 280256263 * this.lastVersion) {
                    this.selectSequence(true, -1, 0, 0, -366877738);
                    this.dirty = false;
                    this.cachedModel = null;
                }

                // The sequences are advanced before the build, so the model reflects this tick's
                // frame.
                this.updateSequence(this.scene, 1451465337);
                if(var4) {
                    // Only the first resolve after the footprint is cleared writes it, because a
                    // written footprint sets dirty, which blocks further writes.
                    var4 &= this.active & !this.dirty & Globals.preferences.varpStore.getSetting(1340845454) != 0;
                }

                if(var3 && !var4) {
                    this.lastVersion = -1587294703 * var6.id;
                    return null;
                } else {
                    Bounds var7 = this.scene.getLocation().bounds;
                    World var11 = client.gameState.getWorld(-1226363386);
                    if(var4) {
                        var11.saveState(this.location, this.layer, (int)var7.x, (int)var7.y, this.flags, 445705048);
                        this.dirty = false;
                    }

                    Animation var8 = var11.cells[this.layer];
                    Animation var9;
                    if(this.isSecondary) {
                        var9 = var11.rootCells[0];
                    } else {
                        // For a non-secondary entity on layer 3 no upper cell exists, so null goes
                        // to the builders.
                        var9 = this.layer < 3?var11.cells[this.layer + 1]:null;
                    }

                    Model var10 = null;
                    if(this.sequence.hasSequence((byte)-18)) {
                        if(var4) {
                            var2 |= 262144;
                        }

                        var10 = var6.buildModel(var1, var2, 2070477237 * this.sizeIndex != 11?2070477237 * this.sizeIndex:10, 11 == 2070477237 * this.sizeIndex?4 + this.offsetX * -792217201:-792217201 * this.offsetX, var8, var9, (int)var7.x, var8.sampleBilinear((int)var7.x, (int)var7.y, 507377421), (int)var7.y, this.sequence, this.clip, -1990216244);
                        if(null != var10) {
                            if(var4) {
                                // The array is created once and reused across later animated
                                // builds.
                                if(this.flags == null) {
                                    this.flags = new boolean[4];
                                }

                                this.location = var10.transformPoint(this.location);
                                var11.restoreState(this.location, this.layer, (int)var7.x, (int)var7.y, this.flags, (byte)81);
                                this.dirty = true;
                            }

                            this.drawCount = var10.getMode() * 941079095;
                            var10.getLayer();
                        } else {
                            this.flags = null;
                            this.location = null;
                            this.drawCount = 0;
                        }

                        // An animated build also drops any older static model, so that leaving the
                        // sequence rebuilds the static one.
                        this.cachedModel = null;
                    } else if(null != this.cachedModel && (this.cachedModel.getLevel() & var2) == var2 && 1730605431 * var6.id == this.lastVersion * 280256263) {
                        var10 = this.cachedModel;
                    } else {
                        if(this.cachedModel != null) {
                            var2 |= this.cachedModel.getLevel();
                        }

                        // Unlike buildModel, this builder returns the model and its footprint
                        // together, and it receives var4 rather than the sequence.
                        ModelResult var12 = var6.buildModelResult(var1, var2, 11 != 2070477237 * this.sizeIndex?this.sizeIndex * 2070477237:10, this.sizeIndex * 2070477237 == 11?this.offsetX * -792217201 + 4:-792217201 * this.offsetX, var8, var9, (int)var7.x, var8.sampleBilinear((int)var7.x, (int)var7.y, 507377421), (int)var7.y, var4, this.clip, 703868539);
                        if(var12 != null) {
                            var10 = (Model)var12.first;
                            this.cachedModel = var10;
                            if(var4) {
                                // The footprint of the cached path comes straight from the build
                                // result, and its flags are cleared to null.
                                this.location = (Location)var12.second;
                                this.flags = null;
                                var11.restoreState(this.location, this.layer, (int)var7.x, (int)var7.y, (boolean[])null, (byte)119);
                                this.dirty = true;
                            }

                            this.drawCount = var10.getMode() * 941079095;
                            var10.getLayer();
                        } else {
                            // A failed build clears every piece of derived state, so nothing stale
                            // can be reused or written back.
                            this.flags = null;
                            this.location = null;
                            this.cachedModel = null;
                            this.drawCount = 0;
                        }
                    }

                    this.lastVersion = -1587294703 * var6.id;
                    return var10;
                }
            }
        } catch (RuntimeException var13) {
            throw ModeKind.wrapException(var13, "ss.g(" + ')');
        }
    }

}
