/*
 * Represents one placed world object whose model and state live in a RenderState2 built in the
 * constructor with this view as an argument; many getters, readiness checks and frame updates
 * forward to it. The three full draw methods resolve a model, render it at the tile found by
 * shifting the transform's world x and z right by 9, apply the first material to the model or to
 * the entity's shape, register the renderer's overlay, and keep a CircularArea snapshot created on
 * the first draw and refreshed by later ones; drawTiles and renderOverlay only render. Hit tests
 * prefer the entity's shape and fall back to the model. Several hooks always fail with an
 * exception.
 */
package unnamed;

public class WidgetView extends AbstractPathWalker implements Drawable {
    /**
     * Single-bit masks picked by pickMask: LOW_BITS holds bits 0 to 3, HIGH_BITS bits 4 to 7.
     */
    static final int[] LOW_BITS = new int[] { 1, 2, 4, 8 };
    static final int[] HIGH_BITS = new int[] { 16, 32, 64, 128 };


    /**
     * True only when the entity's interact mode is non-zero and the view is not passive; passed to
     * Factory.create for every render task.
     */
    boolean interactive;
    CircularArea overlay;
    public RenderState2 renderer;
    /**
     * Starts true; each full draw resets it to whether the model is active or the renderer has an
     * overlay.
     */
    boolean rendered;

    @Override
    public void dropItem(AbstractRenderer2 target) {
        this.renderer.updateFrame(target, -584860678);
    }

    @Override
    boolean isSolidAt(int index) {
        try {
            return false;
        } catch (RuntimeException e) {
           throw ModeKind.wrapException(e, "aje.br(" + ')');
       }
    }

    @Override
    void drawTiles(AbstractRenderer2 target) {
        // When resolveModel yields null nothing is drawn; this flag value matches renderOverlay.
        Model model = this.renderer.resolveModel(target, 262144, true, true, (byte) -80);
        if (model != null) {
            Canvas2 canvas = this.getPixels2();
            Transform transform = this.getTransform();
            // The cast to int applies before the shift, which floors by 512: worldX 1536 gives
            // tile 3 and -1 gives -1.
            int tileX = (int) transform.orientation.worldX >> 9;
            int tileY = (int) transform.orientation.worldZ >> 9;
            this.renderer.renderModelTimed(target, model, canvas, tileX, tileX, tileY, tileY, false, -1123260617);
        }
    }

    /**
     * All overlay getters return the cached snapshot, which stays null until a full draw succeeds.
     */
    @Override
    public CircularArea getOverlayArea(AbstractRenderer2 target, int ignored) {
        try {
            return this.overlay;
        } catch (RuntimeException e) {
           throw ModeKind.wrapException(e, "aje.fk(" + ')');
       }
    }

    /**
     * The offset getters differ only in the byte passed to renderer.getOffset.
     */
    @Override
    public int getOffsetA() {
        return this.renderer.getOffset((byte) 118);
    }

    @Override
    public int getOffsetB(byte ignored) {
        try {
            return this.renderer.getOffset((byte) 61);
        } catch (RuntimeException e) {
           throw ModeKind.wrapException(e, "aje.bz(" + ')');
       }
    }

    /**
     * Returns the renderer's sizeIndex times a fixed constant, with int overflow wrapping; the
     * other size-index getters return the same product.
     */
    @Override
    public int getSizeIndex() {
        return 2070477237 * this.renderer.sizeIndex;
    }

    /**
     * Returns null when no model resolves; otherwise renders it, applies material, overlay and
     * snapshot as side effects, and returns a new task whose interactivity comes from the
     * interactive field.
     */
    @Override
    RenderTask buildRenderTask(AbstractRenderer2 target, byte ignored) {
        try {
            Model model = this.renderer.resolveModel(target, 2048, false, true, (byte) -35);
            if (model == null) {
                return null;
            } else {
                Canvas2 canvas = this.getPixels2();
                Transform transform = this.getTransform();
                RenderTask task = Factory.create(this.interactive, (byte) 0);
                int tileX = (int) transform.orientation.worldX >> 9;
                int tileY = (int) transform.orientation.worldZ >> 9;
                this.renderer.renderModelTimed(target, model, canvas, tileX, tileX, tileY, tileY, true, -1501045555);
                EntityDef entity = this.renderer.getEntity(-461751199);
                // With an entity shape the model's material is cleared and the shape is drawn with
                // the first material; without one the model takes that material itself.
                if (entity.shape != null) {
                    model.setMaterial(canvas, null, 0);
                    target.drawShape(canvas, this.materials[0], entity.shape);
                } else {
                    model.setMaterial(canvas, this.materials[0], 0);
                }

                // The renderer's overlay handle is registered with the target on every full draw,
                // not only the first.
                if (null != this.renderer.overlay) {
                    target.addOverlay(this.renderer.overlay.getHandle());
                }

                // Drives isRendered and hasRendered: a draw with an inactive model and no overlay
                // reports false until a later draw changes it.
                this.rendered = model.isActive() || null != this.renderer.overlay;
                // The first draw builds the snapshot from world x, orientation x, world z and the
                // model; later draws pass the existing object to Util.renderEntity instead of
                // replacing it.
                if (this.overlay == null) {
                    this.overlay = ModelFactory.createSnapshot((int) transform.orientation.worldX, (int) transform.orientation.x, (int) transform.orientation.worldZ, model, (byte) -94);
                } else {
                    Util.renderEntity(this.overlay, (int) transform.orientation.worldX, (int) transform.orientation.x, (int) transform.orientation.worldZ, model, (byte) 45);
                }

                return task;
            }
        } catch (RuntimeException e) {
           throw ModeKind.wrapException(e, "aje.fl(" + ')');
       }
    }

    /**
     * Renders the model at the transform's tile but skips the material, overlay, flag and snapshot
     * steps of buildRenderTask.
     */
    @Override
    void renderOverlay(AbstractRenderer2 target, byte ignored) {
        try {
            Model model = this.renderer.resolveModel(target, 262144, true, true, (byte) -71);
            if (model == null) {
                return;
            }

            Canvas2 canvas = this.getPixels2();
            Transform transform = this.getTransform();
            int tileX = (int) transform.orientation.worldX >> 9;
            int tileY = (int) transform.orientation.worldZ >> 9;
            this.renderer.renderModelTimed(target, model, canvas, tileX, tileX, tileY, tileY, false, -890564690);
        } catch (RuntimeException e) {
           throw ModeKind.wrapException(e, "aje.fc(" + ')');
       }
    }

    /**
     * Tests the point against the entity shape when there is one, otherwise against the resolved
     * model's texture; an unresolved model counts as no hit.
     */
    @Override
    boolean isPassable(AbstractRenderer2 target, int x, int y, short ignored) {
        try {
            EntityDef entity = this.renderer.getEntity(-1252897335);
            if (null != entity.shape) {
                return target.hitTest(x, y, this.getPixels2(), entity.shape, 828718673);
            } else {
                Model model = this.renderer.resolveModel(target, 131072, false, false, (byte) -125);
                if (model == null) {
                    return false;
                } else {
                    return model.checkTexture(x, y, this.getPixels2(), false, 0);
                }
            }
        } catch (RuntimeException e) {
           throw ModeKind.wrapException(e, "aje.fa(" + ')');
       }
    }

    @Override
    public int getOffsetC() {
        return this.renderer.getOffset((byte) 2);
    }

    /**
     * flushState and drawRenderable throw IllegalStateException directly; markDirty and
     * drawSpecial throw it inside a try, so callers see whatever ModeKind.wrapException builds
     * from it.
     */
    @Override
    final void flushState() {
        throw new IllegalStateException();
    }

    @Override
    public boolean canInteract() {
        return true;
    }

    /**
     * Same product as getKey and getKeyAlt.
     */
    @Override
    public int getKeyB(byte ignored) {
        try {
            return 244753173 * this.renderer.key;
        } catch (RuntimeException e) {
           throw ModeKind.wrapException(e, "aje.x(" + ')');
       }
    }

    @Override
    public int getSizeIndexAlt(short ignored) {
        try {
            return 2070477237 * this.renderer.sizeIndex;
        } catch (RuntimeException e) {
           throw ModeKind.wrapException(e, "aje.i(" + ')');
       }
    }

    /**
     * Returns the renderer's offsetX times a fixed constant; getOffsetXAlt and getOffsetXB return
     * the same.
     */
    @Override
    public int getOffsetX(int ignored) {
        try {
            return this.renderer.offsetX * -792217201;
        } catch (RuntimeException e) {
           throw ModeKind.wrapException(e, "aje.u(" + ')');
       }
    }

    @Override
    final boolean isFrozen() {
        return false;
    }

    @Override
    final void markDirty(int ignored) {
        try {
            throw new IllegalStateException();
        } catch (RuntimeException e) {
           throw ModeKind.wrapException(e, "aje.fb(" + ')');
       }
    }

    /**
     * The readiness checks differ only in the byte passed to renderer.isReady.
     */
    @Override
    public boolean checkReady(int ignored) {
        try {
            return this.renderer.isReady((byte) 39);
        } catch (RuntimeException e) {
           throw ModeKind.wrapException(e, "aje.e(" + ')');
       }
    }

    /**
     * applyFrame, applyFrameAlt and dropItem all forward to renderer.updateFrame with the same
     * argument.
     */
    @Override
    public void applyFrame(AbstractRenderer2 target, int ignored) {
        try {
            this.renderer.updateFrame(target, -584860678);
        } catch (RuntimeException e) {
           throw ModeKind.wrapException(e, "aje.s(" + ')');
       }
    }

    /**
     * releaseFrame, releaseTarget and releaseView each hand the target to
     * renderer.releaseLocation.
     */
    @Override
    public void releaseFrame(AbstractRenderer2 target, int ignored) {
        try {
            this.renderer.releaseLocation(target, (byte) 115);
        } catch (RuntimeException e) {
           throw ModeKind.wrapException(e, "aje.j(" + ')');
       }
    }

    @Override
    public void clearState(byte ignored) {
        try {
        } catch (RuntimeException e) {
           throw ModeKind.wrapException(e, "aje.h(" + ')');
       }
    }

    /**
     * Returns the renderer's key times a fixed constant, wrapping on overflow.
     */
    @Override
    public int getKey() {
        return 244753173 * this.renderer.key;
    }

    @Override
    public int getSizeIndexG() {
        return 2070477237 * this.renderer.sizeIndex;
    }

    @Override
    public int getSizeIndexC() {
        return 2070477237 * this.renderer.sizeIndex;
    }

    @Override
    public int getSizeIndexD() {
        return 2070477237 * this.renderer.sizeIndex;
    }

    @Override
    public int getSizeIndexE() {
        return 2070477237 * this.renderer.sizeIndex;
    }

    @Override
    public int getSizeIndexF() {
        return 2070477237 * this.renderer.sizeIndex;
    }

    @Override
    public CircularArea getOverlayFor(AbstractRenderer2 target) {
        return this.overlay;
    }

    @Override
    public int getOffsetXAlt() {
        return this.renderer.offsetX * -792217201;
    }

    @Override
    public void releaseTarget(AbstractRenderer2 target) {
        this.renderer.releaseLocation(target, (byte) 120);
    }

    @Override
    public void onEnter() {
    }

    @Override
    public boolean isReadyB() {
        return this.renderer.isReady((byte) 117);
    }

    @Override
    public void onExit() {
    }

    @Override
    final void drawSpecial(AbstractRenderer2 target, Renderable renderable, int x, int y, int z, boolean flag, int ignored) {
        try {
            throw new IllegalStateException();
        } catch (RuntimeException e) {
           throw ModeKind.wrapException(e, "aje.fi(" + ')');
       }
    }

    @Override
    public boolean isReadyC() {
        return this.renderer.isReady((byte) 23);
    }

    /**
     * The size getters differ only in the byte passed to renderer.getSize.
     */
    @Override
    public int getSizeC(int ignored) {
        try {
            return this.renderer.getSize((byte) -50);
        } catch (RuntimeException e) {
           throw ModeKind.wrapException(e, "aje.bg(" + ')');
       }
    }

    /**
     * Fixed answers: isOpaque, isVisible, canInteract and canAct return true; isSolidAt, isFrozen,
     * isHidden, isCulledAt and canScroll return false.
     */
    @Override
    public boolean isOpaque() {
        return true;
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public void applyFrameAlt(AbstractRenderer2 target) {
        this.renderer.updateFrame(target, -584860678);
    }

    @Override
    boolean isRendered(byte ignored) {
        try {
            return this.rendered;
        } catch (RuntimeException e) {
           throw ModeKind.wrapException(e, "aje.bk(" + ')');
       }
    }

    /**
     * Passes a region value looked up from rotation and shape to the superclass, then builds the
     * renderer with this view while interactive still holds its default false.
     */
    public WidgetView(World world, AbstractRenderer2 target, DefinitionStore store, EntityDef entity, int level, int type, int x, int y, int z, boolean passive, int rotation, int shape, int animationId, int frame) {
        super(world, x, y, z, level, type, BlockHeader.lookupRegionValue(rotation, shape, 1165996169));
        try {
            this.rendered = true;
            this.renderer = new RenderState2(target, store, entity, rotation, shape, type, this, passive, animationId, frame);
            // The product with an odd constant is zero only when the stored mode is zero, so any
            // non-zero mode counts; a passive view is never interactive.
            this.interactive = entity.interactMode * -1296574305 != 0 && !passive;
            this.setMode(1, -1082966426);
        } catch (RuntimeException e) {
           throw ModeKind.wrapException(e, "aje.<init>(" + ')');
       }
    }

    @Override
    public void releaseView(AbstractRenderer2 target) {
        this.renderer.releaseLocation(target, (byte) 104);
    }

    @Override
    boolean canScroll() {
        return false;
    }

    @Override
    boolean hasRendered() {
        return this.rendered;
    }

    @Override
    public void onTick() {
    }

    @Override
    public int getSizeB() {
        return this.renderer.getSize((byte) -78);
    }

    @Override
    public CircularArea getOverlayB(AbstractRenderer2 target) {
        return this.overlay;
    }

    @Override
    public CircularArea getOverlayC(AbstractRenderer2 target) {
        return this.overlay;
    }

    /**
     * attachInput and detachInput both pass the action to renderer.updateClip, differing only in
     * the byte argument.
     */
    public void attachInput(Action action, byte ignored) {
        try {
            this.renderer.updateClip(action, (byte) -33);
        } catch (RuntimeException e) {
           throw ModeKind.wrapException(e, "aje.bb(" + ')');
       }
    }

    @Override
    public int getOffsetD() {
        return this.renderer.getOffset((byte) 40);
    }

    @Override
    boolean isPassableAt(AbstractRenderer2 target, int x, int y) {
        // Same shape-then-model test as isPassable; isBlocked repeats it too.
        EntityDef entity = this.renderer.getEntity(-504223091);
        if (null != entity.shape) {
            return target.hitTest(x, y, this.getPixels2(), entity.shape, -436807472);
        } else {
            Model model = this.renderer.resolveModel(target, 131072, false, false, (byte) -99);
            if (model == null) {
                return false;
            } else {
                return model.checkTexture(x, y, this.getPixels2(), false, 0);
            }
        }
    }

    @Override
    public int getKeyAlt() {
        return 244753173 * this.renderer.key;
    }

    /**
     * Same steps as buildRenderTask with other constant arguments: resolve, render at the tile,
     * apply material, register the overlay, set rendered and refresh the snapshot.
     */
    @Override
    RenderTask updateAndDrawView(AbstractRenderer2 target) {
        Model model = this.renderer.resolveModel(target, 2048, false, true, (byte) -12);
        if (model == null) {
            return null;
        } else {
            Canvas2 canvas = this.getPixels2();
            Transform transform = this.getTransform();
            RenderTask task = Factory.create(this.interactive, (byte) 0);
            int tileX = (int) transform.orientation.worldX >> 9;
            int tileY = (int) transform.orientation.worldZ >> 9;
            this.renderer.renderModelTimed(target, model, canvas, tileX, tileX, tileY, tileY, true, -1677730507);
            EntityDef entity = this.renderer.getEntity(-719810817);
            if (entity.shape != null) {
                model.setMaterial(canvas, null, 0);
                target.drawShape(canvas, this.materials[0], entity.shape);
            } else {
                model.setMaterial(canvas, this.materials[0], 0);
            }

            if (null != this.renderer.overlay) {
                target.addOverlay(this.renderer.overlay.getHandle());
            }

            this.rendered = model.isActive() || null != this.renderer.overlay;
            if (this.overlay == null) {
                this.overlay = ModelFactory.createSnapshot((int) transform.orientation.worldX, (int) transform.orientation.x, (int) transform.orientation.worldZ, model, (byte) -65);
            } else {
                Util.renderEntity(this.overlay, (int) transform.orientation.worldX, (int) transform.orientation.x, (int) transform.orientation.worldZ, model, (byte) 30);
            }

            return task;
        }
    }

    /**
     * Also the same sequence as buildRenderTask.
     */
    @Override
    RenderTask updateAndDrawOverlay(AbstractRenderer2 target) {
        Model model = this.renderer.resolveModel(target, 2048, false, true, (byte) -103);
        if (model == null) {
            return null;
        } else {
            Canvas2 canvas = this.getPixels2();
            Transform transform = this.getTransform();
            RenderTask task = Factory.create(this.interactive, (byte) 0);
            int tileX = (int) transform.orientation.worldX >> 9;
            int tileY = (int) transform.orientation.worldZ >> 9;
            this.renderer.renderModelTimed(target, model, canvas, tileX, tileX, tileY, tileY, true, -1553654326);
            EntityDef entity = this.renderer.getEntity(-1433428763);
            if (entity.shape != null) {
                model.setMaterial(canvas, null, 0);
                target.drawShape(canvas, this.materials[0], entity.shape);
            } else {
                model.setMaterial(canvas, this.materials[0], 0);
            }

            if (null != this.renderer.overlay) {
                target.addOverlay(this.renderer.overlay.getHandle());
            }

            this.rendered = model.isActive() || null != this.renderer.overlay;
            if (this.overlay == null) {
                this.overlay = ModelFactory.createSnapshot((int) transform.orientation.worldX, (int) transform.orientation.x, (int) transform.orientation.worldZ, model, (byte) -9);
            } else {
                Util.renderEntity(this.overlay, (int) transform.orientation.worldX, (int) transform.orientation.x, (int) transform.orientation.worldZ, model, (byte) 52);
            }

            return task;
        }
    }

    @Override
    public boolean canAct(int ignored) {
        try {
            return true;
        } catch (RuntimeException e) {
           throw ModeKind.wrapException(e, "aje.g(" + ')');
       }
    }

    @Override
    boolean isBlocked(AbstractRenderer2 target, int x, int y) {
        EntityDef entity = this.renderer.getEntity(-1707502212);
        if (null != entity.shape) {
            return target.hitTest(x, y, this.getPixels2(), entity.shape, 1408430533);
        } else {
            Model model = this.renderer.resolveModel(target, 131072, false, false, (byte) -13);
            if (model == null) {
                return false;
            } else {
                return model.checkTexture(x, y, this.getPixels2(), false, 0);
            }
        }
    }

    @Override
    public int getSizeA() {
        return this.renderer.getSize((byte) -97);
    }

    @Override
    final boolean isHidden() {
        return false;
    }

    @Override
    final boolean isCulledAt(int ignored) {
        try {
            return false;
        } catch (RuntimeException e) {
           throw ModeKind.wrapException(e, "aje.fn(" + ')');
       }
    }

    @Override
    final void drawRenderable(AbstractRenderer2 target, Renderable renderable, int x, int y, int z, boolean flag) {
        throw new IllegalStateException();
    }

    @Override
    public int getOffsetXB() {
        return this.renderer.offsetX * -792217201;
    }

    /**
     * Picks HIGH_BITS when value equals the BOOLEAN or THREE config id, each scaled by a fixed
     * constant, else LOW_BITS; index & 3 selects the entry, so index 5 yields 2 or 32.
     */
    static int pickMask(int value, int index) {
        return value != -278097007 * GameConfig.BOOLEAN.id && value != -278097007 * GameConfig.THREE.id ? LOW_BITS[index & 3] : HIGH_BITS[index & 3];
    }

    public void detachInput(Action action) {
        this.renderer.updateClip(action, (byte) -58);
    }

    /**
     * Uses the alternate slot when useAlternate is set, otherwise the primary one, and passes its
     * group id and index with the state to CurveType.update; a null chosen slot raises an
     * exception rethrown through ModeKind.wrapException.
     */
    static final void updateCurve(ScriptState state, int ignored) {
       try {
           InterfaceSlot slot = state.useAlternate ? state.alternateSlot : state.primarySlot;
           CurveType.update(slot.groupId, slot.index, state, -1444494967);
       } catch (RuntimeException e) {
          throw ModeKind.wrapException(e, "aje.cp(" + ')');
       }
    }
}
