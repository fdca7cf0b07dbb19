/*
 * Represents a placed scene object whose look and behaviour come from an EntityDef fetched by id
 * from a DefinitionStore. The constructor builds the model once through buildModelEntry,
 * optionally copies and scales it, and keeps the model plus any pending argument returned with it.
 * Hit tests, render preparation and area getters read that stored model. When the requested flags
 * don't match, they build a fresh one from the definition without storing it. Many methods come in
 * pairs with identical bodies, where one variant wraps runtime exceptions with a tag string and
 * the other does not.
 */
package unnamed;

public class SceneLoc extends BaseSceneObject implements Drawable {

    DefinitionStore locDefinitions;

    /**
     * Forwards the spawn params and x/z straight to AnimationRegistry.lookup, with null as the
     * fourth argument.
     */
    public static AnimationHandle createAnimator(SpawnParams spawnParams, int x, int z, int depth) {
        try {
            return AnimationRegistry.lookup(spawnParams, x, z, null, 1383524992);
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, "ajj.x(" + ')');
        }
    }

    @Override
    public int getId() {
        // defId * 161787631 is the same key this class uses for every definition lookup.
        // getDefSpan and getDefId return it too.
        return 161787631 * defId;
    }

    @Override
    public int getSize() {
        // Size and rotation both report the variant byte, cut from the constructor's flags
        // argument. Flags above 127 come back negative: 200 becomes -56.
        return variant;
    }

    @Override
    public int getRotation() {
        return variant;
    }

    @Override
    public int getLength() {
        // Every extent getter here returns the same product taken from GameConfig.active.size. No
        // per-object value is used, so all instances report equal extents.
        return -278097007 * GameConfig.active.size;
    }

    @Override
    public int getWidth() {
        return -278097007 * GameConfig.active.size;
    }

    @Override
    public int getHeight() {
        return -278097007 * GameConfig.active.size;
    }

    @Override
    public boolean isVisible(int dummy) {
        try {
            // isVisible, isSelectable, isBlocking and isInteractable return true for every
            // instance of this class.
            return true;
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, "ajj.g(" + ')');
        }
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public int getSizeX(short dummy) {
        try {
            return -278097007 * GameConfig.active.size;
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, "ajj.i(" + ')');
        }
    }

    @Override
    public int getSizeY() {
        return -278097007 * GameConfig.active.size;
    }

    @Override
    public int getSizeZ() {
        return -278097007 * GameConfig.active.size;
    }

    @Override
    public int getDepth() {
        return -278097007 * GameConfig.active.size;
    }

    @Override
    public int getDefSpan() {
        return defId * 161787631;
    }

    @Override
    public int getDefId(byte dummy) {
        try {
            return defId * 161787631;
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, "ajj.x(" + ')');
        }
    }

    @Override
    public int getVariant(int dummy) {
        try {
            return variant;
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, "ajj.u(" + ')');
        }
    }

    @Override
    public int getLength(int dummy) {
        try {
            if (null != model) {
                // getLength(int), getAnimFrame and getFrameCount all report the model's current
                // animation frame. Each returns 0 when no model was built.
                return model.getAnimationFrame();
            } else {
                return 0;
            }
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(
                    runtimeException, "ajj.bg(" + ')');
        }
    }

    @Override
    public boolean isLit() {
        // isLit reports the animated field, as isAnimating and isAnimated do.
        return animated;
    }

    @Override
    public int getAnimFrame() {
        if (model != null) {
            return model.getAnimationFrame();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isAnimating(int dummy) {
        try {
            return animated;
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(
                    runtimeException, "ajj.e(" + ')');
        }
    }

    @Override
    public int getFrameCount() {
        if (model != null) {
            return model.getAnimationFrame();
        } else {
            return 0;
        }
    }

    @Override
    boolean checkFlagged(int dummy) {
        try {
            return flagged;
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, "ajj.fn(" + ')');
        }
    }

    @Override
    boolean isPassable(int dummy) {
        try {
            // Having no model counts as passable. Otherwise the result is the inverse of the
            // model's solid state, the same rule as canWalkThrough.
            if (null != model) {
                return !model.isSolid();
            } else {
                return true;
            }
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, "ajj.br(" +
                    ')');
        }
    }

    /**
     * Lookups use defId * 161787631 as the key, not defId itself.
     */
    final int defId;
    /**
     * Narrowed from the constructor's int flags. It is also passed as the variant to the
     * definition when building models.
     */
    final byte variant;
    /**
     * Stays null if the constructor's build returned nothing. Render preparation then returns
     * null, and hit tests go to resolveModel instead.
     */
    Model model;
    /**
     * Filled lazily by the first getCachedModel or getModelFor... call and reused afterwards. All
     * four getters share it, so whichever runs first fixes its position and model.
     */
    CircularArea cachedModel;
    /**
     * Argument returned with the constructor's model build. The flush, apply, release and clear
     * methods consume it once and then clear it.
     */
    PendingArg pendingArg;
    /**
     * True only when the renderer reports animations enabled, the definition has an animation, the
     * object is not temporary and the animation preference value is non-zero.
     */
    boolean animated;
    /**
     * Selects alternateLayers over layers when building models, and forces both solid and animated
     * to false.
     */
    final boolean temporary;
    boolean solid;
    boolean flagged;

    @Override
    public boolean isBlocking() {
        return true;
    }

    @Override
    public boolean isInteractable() {
        return true;
    }

    @Override
    boolean isOutlined() {
        // isOutlined and isFlagged both return flagged, which comes from the constructor's rnd
        // argument and is cleared by clearFlagged or clearFlagsAndLinks.
        return flagged;
    }

    @Override
    boolean isFlagged() {
        return flagged;
    }

    @Override
    public boolean isAnimated() {
        return animated;
    }

    @Override
    public void releaseModel() {
        // Releases the model but keeps the field pointing at it, so later calls still see a
        // non-null model.
        if (null != model) {
            model.release();
        }

    }

    @Override
    void clearLinks(AbstractRenderer2 renderer) {
    }

    @Override
    void clearFrame(AbstractRenderer2 renderer, byte dummy) {
        try {
            return;
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, "ajj.fc(" + ')');
        }
    }

    @Override
    RenderTask prepareRender(AbstractRenderer2 renderer, byte dummy) {
        try {
            if (model == null) {
                return null;
            } else {
                Canvas2 canvas = this.getCanvas();
                RenderTask task = Factory.create(solid, (byte) 0);

                // The definition is fetched from the store on every call rather than cached. A
                // store lookup that returns a non-EntityDef would fail at this cast.
                OverlayModel overlay = ((EntityDef) locDefinitions.lookup(defId * 161787631, (byte) 100)).overlay;

                if (null != overlay) {
                    model.render(canvas, null, 0);
                    renderer.renderOverlay(canvas, lights[0], overlay);
                } else {
                    model.render(canvas, lights[0], 0);
                }

                return task;
            }
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, "ajj.fl(" + ')');
        }
    }

    @Override
    RenderTask prepareShadow(AbstractRenderer2 renderer) {
        if (model == null) {
            return null;
        } else {
            Canvas2 canvas = this.getCanvas();
            RenderTask task = Factory.create(solid, (byte) 0);

            OverlayModel overlay = ((EntityDef) locDefinitions.lookup(defId * 161787631, (byte) 82)).overlay;

            if (null != overlay) {
                model.render(canvas, null, 0);
                renderer.renderOverlay(canvas, lights[0], overlay);
            } else {
                model.render(canvas, lights[0], 0);
            }

            return task;
        }
    }

    @Override
    RenderTask prepareOutline(AbstractRenderer2 renderer) {
        if (model == null) {
            return null;
        } else {
            Canvas2 canvas = this.getCanvas();
            RenderTask task = Factory.create(solid, (byte) 0);

            OverlayModel overlay = ((EntityDef) locDefinitions.lookup(defId * 161787631, (byte) 44)).overlay;

            if (null != overlay) {
                model.render(canvas, null, 0);
                renderer.renderOverlay(canvas, lights[0], overlay);
            } else {
                model.render(canvas, lights[0], 0);
            }

            return task;
        }
    }

    @Override
    boolean canPlaceAt(AbstractRenderer2 renderer, int colliderX, int colliderZ,
                       short dummy) {
        try {
            EntityDef def = (EntityDef) this.locDefinitions.lookup(defId * 161787631, (byte) 69);
            OverlayModel overlay = def.overlay;
            if (null != overlay) {
                return renderer.hitTestOverlay(colliderX, colliderZ,
                        this.getCanvas(), overlay, -546833408);
            }

            // resolveModel reuses the stored model only if its flags match 131072 per
            // compareDepth. Otherwise it builds a temporary model for this test alone.
            Model model = this.resolveModel(renderer, 131072,
                    703651991);
            return null != model
                    && model.hitTest(colliderX, colliderZ, this.
                            getCanvas(), false, 0);
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(
                    runtimeException, "ajj.fa(" + ')');
        }
    }

    @Override
    boolean canPlaceWithin(AbstractRenderer2 renderer, int a, int b) {
        EntityDef def = (EntityDef) this.locDefinitions.lookup(defId * 161787631, (byte) 115);
        OverlayModel overlay = def.overlay;

        if (null != overlay) {
            return renderer.hitTestOverlay(a, b, this.getCanvas(), overlay, -362041259);
        }

        Model model = this.resolveModel(renderer, 131072, 703651991);

        return null != model && model.hitTest(a, b, this.getCanvas(), false, 0);
    }

    @Override
    boolean canMoveTo(AbstractRenderer2 renderer, int posX, int posZ) {
        EntityDef def = (EntityDef) this.locDefinitions.lookup(defId * 161787631, (byte) 106);
        OverlayModel overlay = def.overlay;

        if (null != overlay) {
            return renderer.hitTestOverlay(posX, posZ, this.getCanvas(), overlay, 1229975515);
        }

        Model model = this.resolveModel(renderer, 131072, 703651991);

        return null != model && model.hitTest(posX, posZ, this.getCanvas(), false, 0);
    }

    @Override
    boolean canWalkThrough() {
        if (null != model) {
            return !model.isSolid();
        }
        return true;
    }

    @Override
    boolean hasLoadedModel(byte dummy) {
        try {
            if (model != null) {
                return model.isLoaded();
            }
            return false;
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, "ajj.bk(" + ')');
        }
    }

    @Override
    boolean hasFrameData() {
        if (model != null) {
            return model.isLoaded();
        }
        return false;
    }

    @Override
    void linkTo(AbstractRenderer2 renderer, Renderable low, int mode, int scale, int baseX, boolean atTile) {
        if (low instanceof SceneLoc) {
            SceneLoc other = (SceneLoc) low;
            if (null != model && other.model != null) {
                model.link(other.model, mode, scale, baseX, atTile);
            }
        }

    }

    /**
     * Returns the stored model when renderer.compareDepth on its flags and the requested flags
     * gives 0. Otherwise it builds a non-animated entry and returns its model, or null, without
     * replacing the stored model. getModelAt and getModelOrSelf behave the same way.
     */
    Model resolveModel(AbstractRenderer2 renderer, int flags, int dummy) {
        try {
            if (null != model && renderer.compareDepth(
                    model.getFlags(), flags) == 0) {
                return model;
            } else {
                ModelResult model = this.buildModelEntry(renderer, flags,
                        false, 1020962842);
                if (model != null) {
                    return (Model) model.model;
                } else {
                    return null;
                }
            }
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(
                    runtimeException, "ajj.bj(" + ')');
        }
    }

    @Override
    void clearFlagsAndLinks() {
        // Keeps the flagged field and model bit 0x10000 in step, as the constructor set them
        // together. A model built flagged with 0x10800 drops back to 0x800.
        flagged = false;
        if (null != model) {
            model.setFlags(model.getFlags() & ~0x10000);
        }
    }

    @Override
    void clearFlagged(int dummy) {
        try {
            flagged = false;
            // drop the flagged bit from the model as well
            if (null != model) {
                model.setFlags(model.getFlags() & ~0x10000);
            }
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(
                    runtimeException, "ajj.fb(" + ')');
        }
    }

    @Override
    public CircularArea getCachedModel(
            AbstractRenderer2 renderer, int dummy) {
        try {
            InternalCoord area = this.getLocation();
            Bounds bounds = area.bounds;
            // The area is built once, from the current bounds and a model resolved at flags 0.
            // Later calls return it unchanged even if the position has moved.
            if (null == cachedModel) {
                cachedModel = ModelFactory.createArea((int) ((Bounds) bounds).x, (int) ((Bounds) bounds).y, (int) ((Bounds) bounds).z, this.resolveModel(renderer, 0, 703651991), (byte) -122);
            }
            return cachedModel;
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(
                    runtimeException, "ajj.fk(" + ')');
        }
    }

    @Override
    public CircularArea getModelForRender(
            AbstractRenderer2 renderer) {
        InternalCoord area = this.getLocation();
        Bounds bounds = area.bounds;

        if (null == cachedModel) {
            // Uses the same lazy creation and shared field as getCachedModel, assigning and
            // returning in one step.
            return cachedModel = ModelFactory.createArea(
                    (int) ((Bounds) bounds).x,
                    (int) ((Bounds) bounds).y,
                    (int) ((Bounds) bounds).z, this.resolveModel(renderer, 0, 703651991), (byte) -77);
        } else {
            return cachedModel;
        }
    }

    @Override
    public CircularArea getModelForPick(AbstractRenderer2 renderer) {
        InternalCoord internalCoord = this.getLocation();
        Bounds bounds = internalCoord.bounds;

        if (null == cachedModel) {
            return cachedModel = ModelFactory.createArea(
                    (int) ((Bounds) bounds).x,
                    (int) ((Bounds) bounds).y,
                    (int) ((Bounds) bounds).z, this.resolveModel(renderer, 0, 703651991), (byte) -48);
        } else {
            return cachedModel;
        }
    }

    @Override
    public CircularArea getModelForLight(AbstractRenderer2 renderer) {
        InternalCoord internalCoord = this.getLocation();
        Bounds bounds = internalCoord.bounds;

        if (null == cachedModel) {
            return cachedModel = ModelFactory.createArea(
                    (int) ((Bounds) bounds).x,
                    (int) ((Bounds) bounds).y,
                    (int) ((Bounds) bounds).z, this.resolveModel(renderer, 0, 703651991), (byte) -104);
        } else {
            return cachedModel;
        }
    }

    Model getModelAt(AbstractRenderer2 renderer, int depth) {
        if (null != model && renderer.compareDepth(model.getFlags(), depth) == 0) {
            return model;
        } else {
            ModelResult model = this.buildModelEntry(renderer, depth, false, -1263333248);
            if (model != null) {
                return (Model) model.model;
            } else {
                return null;
            }
        }
    }

    Model getModelOrSelf(AbstractRenderer2 renderer, int depth) {
        if (null != model && renderer.compareDepth(model.getFlags(), depth) == 0) {
            return model;
        } else {
            ModelResult model = this.buildModelEntry(renderer, depth, false, 663268361);
            if (model != null) {
                return (Model) model.model;
            } else {
                return null;
            }
        }
    }

    /**
     * Picks two animation layers by the object's index. Temporary objects use
     * alternateLayers[index] and layers[0]. Others use layers[index] and layers[index+1], so index
     * 1 gives layers[1] and layers[2]. The definition then builds the model at the current bounds
     * with the configured size and variant. buildModelEntry is identical apart from wrapping
     * exceptions.
     */
    ModelResult buildModel(AbstractRenderer2 renderer, int depth, boolean animate) {

        EntityDef def = (EntityDef) locDefinitions.lookup(defId * 161787631, (byte) 95);

        Animation anim1;
        Animation anim2;

        if (temporary) {
            anim1 = Scroller.alternateLayers[index];
            anim2 = Scroller.layers[0];
        } else {
            anim1 = Scroller.layers[index];

            // From index 3 upward, no second layer is passed.
            if (index < 3) {
                anim2 = Scroller.layers[index + 1];
            } else {
                anim2 = null;
            }
        }

        InternalCoord internalCoord = this.getLocation();
        Bounds bounds = internalCoord.bounds;

        return def.createModel(renderer, depth, GameConfig.active.size * -278097007, variant, anim1, anim2, (int) ((Bounds) bounds).x, (int) ((Bounds) bounds).y, (int) ((Bounds) bounds).z, animate, null, 703868539);
    }

    ModelResult buildModelEntry(AbstractRenderer2 renderer, int depth, boolean animate, int offset) {
        try {

            EntityDef def = (EntityDef) this.locDefinitions.lookup(defId * 161787631, (byte) 94);

            Animation anim1;
            Animation anim2;

            if (temporary) {
                anim1 = Scroller.alternateLayers[index];
                anim2 = Scroller.layers[0];
            } else {
                anim1 = Scroller.layers[index];
                if (index < 3) {
                    anim2 = Scroller.layers[index + 1];
                } else {
                    anim2 = null;
                }
            }

            InternalCoord internalCoord = this.getLocation();
            Bounds bounds = internalCoord.bounds;

            return def.createModel(renderer, depth, GameConfig.active.size * -278097007, variant, anim1, anim2, (int) ((Bounds) bounds).x, (int) ((Bounds) bounds).y, (int) ((Bounds) bounds).z, animate, null, 703868539);
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, "ajj.bb(" + ')');
        }
    }

    static final void pushTagValue(ScriptState script, byte dummy) {
        try {
            // grows the int stack by one and stores the value in the new top slot
            script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = Tags.active.getValue(1980445015);
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, "ajj.abt(" + ')');
        }
    }

    @Override
    public void applyPendingArg(AbstractRenderer2 renderer) {
        // If a stored argument exists, it is used and the field is cleared, so only the first call
        // after construction gets it. Otherwise, for animated objects, an animated entry is built
        // at flags 262144 just to obtain a fresh argument, which is not stored. The argument is
        // then detached from Scroller at this object's index and x/z. flushPending and
        // clearPendingArg work identically.
        PendingArg loader = pendingArg;

        if (null == loader && animated) {
            ModelResult model = this.buildModelEntry(renderer, 262144, true, 1285336609);

            loader = null != model ? (PendingArg) model.pendingArg : null;
        } else {
            pendingArg = null;
        }

        InternalCoord coord = getLocation();
        Bounds bounds = coord.bounds;

        if (null != loader) {
            Scroller.detach(loader, index, (int) bounds.x, (int) bounds.z, null, 699363876);
        }
    }

    @Override
    public void flushPending(AbstractRenderer2 renderer) {
        PendingArg loader = pendingArg;

        if (null == loader && animated) {
            ModelResult model = this.buildModelEntry(renderer, 262144, true, 801829680);

            loader = null != model ? (PendingArg) model.pendingArg : null;
        } else {
            pendingArg = null;
        }

        InternalCoord coord = getLocation();
        Bounds bounds = coord.bounds;

        if (null != loader) {
            Scroller.detach(loader, index, (int) bounds.x, (int) bounds.z, null, 1660893094);
        }
    }

    public SceneLoc(World world, AbstractRenderer2 renderer, DefinitionStore
            definitionStore, EntityDef def,
                    int x, int z, int height, int ht, int lt, boolean temp,
                    int flags, boolean rnd) {
        // Passes position, height values and the definition's footprint, multiplied by a constant,
        // to the base class before any fields here are set.
        super(world, height, ht, lt, x, z, def.footprint * -1880151077);
        try {
            locDefinitions = definitionStore;
            // The stored id is def.id times a constant; every lookup uses defId * 161787631 as its
            // key.
            defId = -497818119 * def.id;
            temporary = temp;
            variant = (byte) flags;
            // Solid only when the definition's solid type is non-zero and the object is not
            // temporary.
            solid = 0 != -1296574305 * def.solidType && !temporary;
            flagged = rnd;

            // animated must be set before the model build below, because it decides whether that
            // build produces an animated entry.
            animated = renderer.animationsEnabled() && def.hasAnimation && !temporary && 0 != ClientHub.preferences.animationOption.getValue(1295673564);

            // 0x10000 marks a flagged model, 0x80000 a scaled one
            int bits = 2048;
            // Example: a flagged, scaled object builds with 0x800 | 0x10000 | 0x80000 = 0x90800,
            // while an unflagged, unscaled one builds with plain 0x800.
            if (flagged) {
                bits |= 0x10000;
            }

            if (def.scaled) {
                bits |= 0x80000;
            }

            // This is the only build whose pendingArg is kept in the field.
            ModelResult model = this.buildModelEntry(renderer, bits, animated, -171888145);
            if (model != null) {
                this.model = (Model) model.model;
                this.pendingArg = (PendingArg) model.pendingArg;
                if (flagged || def.scaled) {
                    // The stored model is replaced by the result of copy with the computed bits
                    // before any scaling applies.
                    this.model = this.model.copy((byte) 0, bits, false);
                    if (def.scaled) {
                        SizeConfig size = client.scaleSettings.current(-1069841375);
                        // Scaling reads the current scaleSettings entry, taking its x, y, z and
                        // scale values, each multiplied by a constant.
                        this.model.scale(-2013853455 * size.x, size.y * 1951978987, -2014667801 * size.z, 1237944745 * size.scale);
                    }
                }
            }

            int policy = 1;

            // The policy is set to 1 for every instance, after the model is in place.
            this.setPolicy(policy, -213200231);
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, "ajj.<init>(" + ')');
        }
    }

    @Override
    void linkModel(AbstractRenderer2 renderer, Renderable low, int axis, int scale, int baseX, boolean atTile, int dummy) {
        try {
            if (low instanceof SceneLoc) {
                SceneLoc other = (SceneLoc) low;
                if (null != model && other.model != null) {
                    model.link(other.model, axis, scale, baseX, atTile);
                }
            }
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, "ajj.fi(" + ')');
        }
    }

    @Override
    public void flushArg(AbstractRenderer2 renderer) {
        {
            // Chooses the argument exactly as applyPendingArg does, but attaches it to Scroller
            // instead of detaching it. flushArgs and releaseArg follow the same steps.
            PendingArg loader = pendingArg;

            if (null == loader && animated) {
                ModelResult model = this.buildModelEntry(renderer, 262144, true, 745877203);

                loader = null != model ? (PendingArg) model.pendingArg : null;
            } else {
                pendingArg = null;
            }

            InternalCoord coord = getLocation();
            Bounds bounds = coord.bounds;

            if (null != loader) {
                Scroller.attach(loader, index, (int) bounds.x, (int) bounds.z, null, (byte) 95);
            }
        }
    }

    @Override
    public void flushArgs(AbstractRenderer2 renderer) {
        {
            PendingArg loader = pendingArg;

            if (null == loader && animated) {
                ModelResult model = this.buildModelEntry(renderer, 262144, true, 647861736);

                loader = null != model ? (PendingArg) model.pendingArg : null;
            } else {
                pendingArg = null;
            }

            InternalCoord coord = getLocation();
            Bounds bounds = coord.bounds;

            if (null != loader) {
                Scroller.attach(loader, index, (int) bounds.x, (int) bounds.z, null, (byte) 44);
            }
        }
    }

    @Override
    public void releaseArg(AbstractRenderer2 renderer, int dummy) {
        try {
            PendingArg loader = pendingArg;
            // This tests the field directly, which here holds the same value as loader.
            if (null == pendingArg && animated) {
                ModelResult model = this.buildModelEntry(renderer, 262144, true, 1807540027);

                loader = null != model ? (PendingArg) model.pendingArg : null;
            } else {
                pendingArg = null;
            }

            InternalCoord coord = getLocation();
            Bounds bounds = coord.bounds;

            if (null != loader) {
                Scroller.attach(loader, index, (int) bounds.x, (int) bounds.z, null, (byte) 99);
            }
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, "ajj.s(" + ')');
        }
    }

    @Override
    public void clearPendingArg(AbstractRenderer2 renderer, int dummy) {
        try {
            PendingArg loader = pendingArg;

            if (null == loader && animated) {
                ModelResult model = this.buildModelEntry(renderer, 262144, true, -1434996333);

                loader = null != model ? (PendingArg) model.pendingArg : null;
            } else {
                pendingArg = null;
            }

            InternalCoord coord = getLocation();
            Bounds bounds = coord.bounds;

            if (null != loader) {
                Scroller.detach(loader, index, (int) bounds.x, (int) bounds.z, null, 300627735);
            }
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, "ajj.j(" + ')');
        }
    }

    @Override
    public void releaseModelRef() {
        // releaseModelRef, setModelHidden and releaseModelNow each call release on an existing
        // model and leave the model field set.
        if (null != model) {
            model.release();
        }
    }

    @Override
    public void setModelHidden(byte dummy) {
        try {
            if (null != model) {
                model.release();
            }
        } catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(
                    runtimeException, "ajj.h(" + ')');
        }
    }

    @Override
    public void releaseModelNow() {
        if (null != model) {
            model.release();
        }
    }
}
