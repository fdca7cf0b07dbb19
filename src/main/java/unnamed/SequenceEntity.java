/*
 * Places a world object whose model comes from a LocDefinition looked up by configId, with an
 * optional SequencePlayer created in the constructor. The three render overrides build the model
 * through buildModelSequence and bind it to the canvas and the EntityGroup renderer. They then set
 * the first material, unbind the renderer's buffer, and record done and tick from the model. The
 * restart overrides rebuild with flags 0 and only refresh the renderer. The renderer is shared
 * state: it is acquired lazily, reused until it reports finished, and flagged by the stop methods.
 */
package unnamed;

public class SequenceEntity extends TileRegion {
    // Integer fields are stored multiplied by constant keys and decoded on each read.
    int tick;
    /**
     * Holds the encoded constructor argument offsetIn, not the constructor's offset argument. When
     * its decoded value is nonzero, the model flags gain 5.
     */
    int offset;
    /**
     * Null when the definition has no sequence; every animation query and advance checks for null
     * first.
     */
    SequencePlayer animator;
    /**
     * Starts true and is overwritten with the model's isActive result after each render pass that
     * builds a model; isDone and isFinished both return it.
     */
    boolean done;
    /**
     * getPriority and getDepth decode this field identically, so they always agree.
     */
    int depth;
    /**
     * Acquired lazily when a model carries samplers or textures, kept across passes, and replaced
     * only once it reports finished.
     */
    EntityGroup renderer;
    /**
     * Callers decode this before passing it as the definition lookup key to buildModelSequence.
     */
    int configId;

    /**
     * Together with unsupportedB, unsupportedR and unsupportedW, this override always throws
     * IllegalStateException.
     */
    @Override
    final void unsupportedI(final AbstractRenderer2 c, final Renderable r, final int x, final int y, final int z, final boolean f, final int p) {
        throw new IllegalStateException();
    }

    @Override
    RenderTask startSequence(final AbstractRenderer2 c) {
        // Flags are 2048 when the decoded offset is zero and 2053 (2048 | 5) otherwise.
        final Model m = this.buildModelSequence(c, 2048 | ((this.offset * -1173869443 == 0) ? 0 : 5), this.configId * -347917677, -1183124221);
        // A null model returns before done and tick are written, so they keep their previous
        // values.
        if (m == null) {
            return null;
        }
        final Canvas2 canvas = this.getCanvas();
        this.applyAnimationChecked(c, m, canvas, (byte) -106);
        final RenderTask task = Factory.create(false, (byte) 0);
        m.setMaterial(canvas, this.materials[0], 0);
        // applyAnimationChecked runs first because it may be the call that creates the renderer
        // whose buffer is unbound here.
        if (this.renderer != null) {
            c.unbindBuffer(this.renderer.getBuffer());
        }
        this.done = m.isActive();
        this.tick = m.getMode() * 1935203843;
        m.getLayer();
        return task;
    }

    @Override
    boolean isDone(final byte b) {
        return this.done;
    }

    /**
     * getTick, getElapsed and getFrames all decode the same tick field, so they always agree.
     */
    @Override
    public int getTick(final int i) {
        return this.tick * 1888042155;
    }

    /**
     * True only when an animator exists and its hasDelay reports false; hasActiveAnimation,
     * hasRunningAnimation and hasQueuedAnimation use the same test.
     */
    public final boolean hasAnimation(final int dummy) {
        return this.animator != null && !this.animator.hasDelay(-911241035);
    }

    /**
     * All four getFallback overrides return null, so callers never receive an area from this
     * entity.
     */
    @Override
    public CircularArea getFallbackD(final AbstractRenderer2 c, final int n) {
        return null;
    }

    /**
     * Advances by amount only while an animator exists and is unfinished; otherwise the call has
     * no effect.
     */
    public final void setFrameAndPlay(final int amount, final int dummy) {
        if (this.animator != null && !this.animator.isFinishedArg(-1033960094)) {
            this.animator.advanceWithFlag(amount, -1984078568);
        }
    }

    public int getPriority(final int n) {
        return this.depth * -311043397;
    }

    /**
     * Treats a missing animator the same as a finished one; isStopped and isPaused repeat this
     * test.
     */
    public final boolean isIdle(final byte b) {
        return this.animator == null || this.animator.isFinishedArg(-725139275);
    }

    /**
     * The id must already be decoded. The base Animation is chosen by plane, and the entry after
     * the current level is passed as the next one, or null at level 3 and above. The animator is
     * forwarded only while it is unfinished; otherwise the model is built without it.
     */
    Model buildModelSequence(final AbstractRenderer2 c, final int flags, final int id, final int dummy) {
        final LocDefinition definition = (LocDefinition) Clock.locDefinitions.lookup(id, (byte) 46);
        final Animation animation = Scroller.animations[this.plane];
        final Animation nextAnimation = (this.level < 3) ? Scroller.animations[1 + this.level] : null;
        // Bounds are truncated to int before being handed to the definition.
        final Bounds bounds = this.getPlacement().bounds;
        return (null != this.animator && !this.animator.isFinishedArg(753377669)) ? definition.buildModel(c, flags, 1097066496 * this.offset, animation, nextAnimation, (int) bounds.x, (int) bounds.y, (int) bounds.z, this.animator, (byte) 2, 492393882) : definition.buildModel(c, flags, this.offset * 1097066496, animation, nextAnimation, (int) bounds.x, (int) bounds.y, (int) bounds.z, null, (byte) 2, -1008212772);
    }

    /**
     * Binds the model to the canvas, then acquires a new group only when none exists or the
     * current one is finished, and the model has samplers or textures. A finished group is kept
     * and still updated when the model has neither. updateFrame, updateFrameAlt, updatePose and
     * applyAnimationChecked have identical bodies.
     */
    void applyAnimation(final AbstractRenderer2 c, final Model m, final Canvas2 canvas) {
        m.bindSource(canvas);
        final SceneNode[] samplers = m.getSamplers();
        final FaceGroup[] textures = m.getTextures();
        if ((this.renderer == null || this.renderer.finished) && (null != samplers || textures != null)) {
            this.renderer = EntityGroup.acquireGroup(client.graphicsContext, true);
        }
        if (this.renderer != null) {
            this.renderer.updateGroup(c, client.graphicsContext, samplers, textures, false);
            // configureMode receives the plane and the region corners x1, y1, x2, y2 inherited
            // from TileRegion.
            this.renderer.configureMode(this.plane, this.x1, this.y1, this.x2, this.y2);
        }
    }

    /**
     * Rebuilds with flags 0 and refreshes only the renderer. Unlike the render overrides, it sets
     * no material, creates no task and leaves done and tick unchanged; replaySequence is
     * identical.
     */
    @Override
    void restartSequence(final AbstractRenderer2 c, final byte b) {
        final Model m = this.buildModelSequence(c, 0, -347917677 * this.configId, -320053666);
        if (m != null) {
            this.applyAnimationChecked(c, m, this.getCanvas(), (byte) -81);
        }
    }

    /**
     * Every render and restart override in this class calls this method, so a change here affects
     * all of them.
     */
    void applyAnimationChecked(final AbstractRenderer2 c, final Model m, final Canvas2 canvas, final byte b) {
        m.bindSource(canvas);
        final SceneNode[] samplers = m.getSamplers();
        final FaceGroup[] textures = m.getTextures();
        if ((this.renderer == null || this.renderer.finished) && (null != samplers || textures != null)) {
            this.renderer = EntityGroup.acquireGroup(client.graphicsContext, true);
        }
        if (this.renderer != null) {
            this.renderer.updateGroup(c, client.graphicsContext, samplers, textures, false);
            this.renderer.configureMode(this.plane, this.x1, this.y1, this.x2, this.y2);
        }
    }

    /**
     * Only flags the group through enableStop and keeps the field's reference. The next apply call
     * replaces the group only after it reports finished; clearRender and releaseRender do the
     * same.
     */
    public void stopRender(final byte b) {
        if (this.renderer != null) {
            this.renderer.enableStop();
        }
    }

    /**
     * These fixed answers make the entity never skippable, startable, locked, interruptible or
     * blocked, and the loop, skip and restart checks always return false.
     */
    @Override
    final boolean isSkippable() {
        return false;
    }

    @Override
    boolean canStart(final int n) {
        return false;
    }

    public int getDepth() {
        return this.depth * -311043397;
    }

    @Override
    final void unsupportedB(final int i) {
        throw new IllegalStateException();
    }

    @Override
    boolean isLocked() {
        return false;
    }

    @Override
    boolean isFinished() {
        return this.done;
    }

    @Override
    final void unsupportedR() {
        throw new IllegalStateException();
    }

    @Override
    public int getElapsed() {
        return this.tick * 1888042155;
    }

    /**
     * Follows the same steps and flag choice as startSequence and playSequenceDirect, so the three
     * render paths behave alike.
     */
    @Override
    RenderTask playSequence(final AbstractRenderer2 c, final byte b) {
        final Model m = this.buildModelSequence(c, 2048 | ((this.offset * -1173869443 == 0) ? 0 : 5), this.configId * -347917677, -175486225);
        if (m == null) {
            return null;
        }
        final Canvas2 canvas = this.getCanvas();
        this.applyAnimationChecked(c, m, canvas, (byte) -72);
        // The task comes from Factory and does not depend on the model; the caller only gets null
        // instead when no model is built.
        final RenderTask task = Factory.create(false, (byte) 0);
        m.setMaterial(canvas, this.materials[0], 0);
        if (this.renderer != null) {
            c.unbindBuffer(this.renderer.getBuffer());
        }
        this.done = m.isActive();
        this.tick = m.getMode() * 1935203843;
        m.getLayer();
        return task;
    }

    @Override
    public CircularArea getFallbackA(final AbstractRenderer2 c) {
        return null;
    }

    @Override
    public CircularArea getFallbackB(final AbstractRenderer2 c) {
        return null;
    }

    @Override
    RenderTask playSequenceDirect(final AbstractRenderer2 c) {
        final Model m = this.buildModelSequence(c, 2048 | ((this.offset * -1173869443 == 0) ? 0 : 5), this.configId * -347917677, 193175204);
        if (m == null) {
            return null;
        }
        final Canvas2 canvas = this.getCanvas();
        this.applyAnimationChecked(c, m, canvas, (byte) -43);
        final RenderTask task = Factory.create(false, (byte) 0);
        m.setMaterial(canvas, this.materials[0], 0);
        if (this.renderer != null) {
            c.unbindBuffer(this.renderer.getBuffer());
        }
        this.done = m.isActive();
        this.tick = m.getMode() * 1935203843;
        m.getLayer();
        return task;
    }

    @Override
    public int getFrames() {
        return this.tick * 1888042155;
    }

    @Override
    void replaySequence(final AbstractRenderer2 c) {
        final Model m = this.buildModelSequence(c, 0, -347917677 * this.configId, -89247984);
        if (m != null) {
            this.applyAnimationChecked(c, m, this.getCanvas(), (byte) -9);
        }
    }

    @Override
    public CircularArea getFallbackC(final AbstractRenderer2 c) {
        return null;
    }

    @Override
    boolean canLoop(final AbstractRenderer2 c, final int n, final int n2) {
        return false;
    }

    /**
     * The offset parameter goes to TileRegion, while offsetIn becomes this entity's offset field.
     * Fields are zeroed first and then given encoded values. The definition is looked up by the
     * decoded configId, and a decoded sizeY of -1 leaves animator null.
     */
    public SequenceEntity(final World w, final int configId, final int frame, final int plane, final int x, final int z, final int height, final int angle, final int offset, final int sizeX, final int sizeZ, final int w2, final int offsetIn, final boolean looping, final int depth) {
        super(w, plane, x, z, height, angle, offset, sizeX, sizeZ, w2, false, (byte)0);
        this.offset = 0;
        this.tick = 0;
        this.done = true;
        this.depth = 0;
        this.configId = 1183169435 * configId;
        this.offset = offsetIn * 1119595733;
        this.depth = depth * 1533762163;
        final LocDefinition def = (LocDefinition) Clock.locDefinitions.lookup(-347917677 * this.configId, (byte) 95);
        final int seqId = -926636923 * def.sizeY;
        if (-1 != seqId) {
            this.animator = new ModelLayer(this, false);
            // Mode starts at 0, becomes 2 for a non-interactive definition, and looping overrides
            // both with 1. For example, a looping non-interactive definition gets mode 1.
            int mode = 0;
            if (!def.interactive) {
                mode = 2;
            }
            if (looping) {
                mode = 1;
            }
            this.animator.setSequence(seqId, frame, mode, false, 1368378474);
        }
        // setState(1) is applied last, after every field and the animator are initialised.
        this.setState(1, -253192390);
    }

    @Override
    final boolean isInterruptible() {
        return false;
    }

    @Override
    final void unsupportedW(final AbstractRenderer2 c, final Renderable r, final int x, final int y, final int z, final boolean f) {
        throw new IllegalStateException();
    }

    @Override
    boolean canSkip(final AbstractRenderer2 c, final int n, final int n2) {
        return false;
    }

    @Override
    final boolean isBlocked2(int i) {
        return false;
    }

    /**
     * Uses the same guard and advance as setFrameAndPlay.
     */
    public final void setFrame(final int amount) {
        if (this.animator != null && !this.animator.isFinishedArg(893291254)) {
            this.animator.advanceWithFlag(amount, -2119123554);
        }
    }

    public final boolean hasActiveAnimation() {
        return this.animator != null && !this.animator.hasDelay(-1844042576);
    }

    public final boolean hasRunningAnimation() {
        return this.animator != null && !this.animator.hasDelay(-190380106);
    }

    public final boolean hasQueuedAnimation() {
        return this.animator != null && !this.animator.hasDelay(-1727442344);
    }

    public final boolean isStopped() {
        return this.animator == null || this.animator.isFinishedArg(815273370);
    }

    public final boolean isPaused() {
        return this.animator == null || this.animator.isFinishedArg(-177652001);
    }

    @Override
    boolean canRestart(final AbstractRenderer2 c, final int n, final int n2, final short s) {
        return false;
    }

    void updateFrame(final AbstractRenderer2 c, final Model m, final Canvas2 canvas) {
        m.bindSource(canvas);
        final SceneNode[] samplers = m.getSamplers();
        final FaceGroup[] textures = m.getTextures();
        if ((this.renderer == null || this.renderer.finished) && (null != samplers || textures != null)) {
            this.renderer = EntityGroup.acquireGroup(client.graphicsContext, true);
        }
        if (this.renderer != null) {
            this.renderer.updateGroup(c, client.graphicsContext, samplers, textures, false);
            this.renderer.configureMode(this.plane, this.x1, this.y1, this.x2, this.y2);
        }
    }

    void updateFrameAlt(final AbstractRenderer2 c, final Model m, final Canvas2 canvas) {
        m.bindSource(canvas);
        final SceneNode[] samplers = m.getSamplers();
        final FaceGroup[] textures = m.getTextures();
        if ((this.renderer == null || this.renderer.finished) && (null != samplers || textures != null)) {
            this.renderer = EntityGroup.acquireGroup(client.graphicsContext, true);
        }
        if (this.renderer != null) {
            this.renderer.updateGroup(c, client.graphicsContext, samplers, textures, false);
            this.renderer.configureMode(this.plane, this.x1, this.y1, this.x2, this.y2);
        }
    }

    void updatePose(final AbstractRenderer2 c, final Model m, final Canvas2 canvas) {
        m.bindSource(canvas);
        final SceneNode[] samplers = m.getSamplers();
        final FaceGroup[] textures = m.getTextures();
        if ((this.renderer == null || this.renderer.finished) && (null != samplers || textures != null)) {
            this.renderer = EntityGroup.acquireGroup(client.graphicsContext, true);
        }
        if (this.renderer != null) {
            this.renderer.updateGroup(c, client.graphicsContext, samplers, textures, false);
            this.renderer.configureMode(this.plane, this.x1, this.y1, this.x2, this.y2);
        }
    }

    public void clearRender() {
        if (this.renderer != null) {
            this.renderer.enableStop();
        }
    }

    /**
     * Identical to stopRender and clearRender; renderer keeps its reference.
     */
    public void releaseRender() {
        if (this.renderer != null) {
            this.renderer.enableStop();
        }
    }
}
