/*
 * Builds and holds the 3D model for one placed scene object, using the EntityDef looked up from
 * the DefinitionStore, and exposes it for drawing, hit-testing, view snapshots and attachment
 * handling. The constructor derives build flags, calls buildModel once, and keeps the resulting
 * model in head and any attachment in weight; most later methods read head and return a default
 * when it is null. Draw preparation and hit tests branch on whether the definition has an overlay
 * model, so the renderer either draws that overlay or the head model is used. Attachment methods
 * hand over the stored attachment once, or rebuild one when count is set, and pass it to Scroller
 * at this object's plane and bounds origin. A static helper moves the client from state 19 to 16
 * once loading has finished.
 */
package unnamed;

public class SceneObject extends TileRegion implements Drawable {

    /**
     * Store queried for the EntityDef each time a model is built or the overlay model is needed;
     * the definition itself is not kept on the object.
     */
    DefinitionStore cache;
    /**
     * Kept in scaled form: the constructor multiplies definition.id by one constant, and every
     * reader multiplies by -1183491427 before looking up or returning it.
     */
    final int definitionId;
    /**
     * Model built in the constructor; stays null when buildModel returned null, which is why
     * nearly every method checks it first.
     */
    Model head;
    /**
     * Attachment from the constructor's build; the first add or remove call takes it and sets this
     * field to null, so it is handed to Scroller only once.
     */
    ModelAttachment weight;
    /**
     * Shape value from the constructor; buildModel compares it with the scaled
     * GameConfig.TEXT_ELEVEN id to choose the shape and rotation it passes on.
     */
    final byte type;
    /**
     * Rotation from the constructor, added to 4 in buildModel when the type matches TEXT_ELEVEN.
     */
    final byte rotation;
    /**
     * Passed to Factory.create for every render task; true only when the definition's scaled
     * drawMode is non-zero and the object is not alternate.
     */
    boolean customDraw;
    /**
     * Set by the constructor and cleared by deactivate; when true the constructor also adds 65536
     * to the build flags.
     */
    boolean active;
    /**
     * Snapshot built on the first view request and returned unchanged on later calls.
     */
    CircularArea view;
    /**
     * Chooses between Scroller.altAnimations and Scroller.animations when building the model, and
     * turns off customDraw and count.
     */
    final boolean alternate;
    /**
     * Decides whether the constructor asks buildModel for an attachment and whether the attachment
     * methods rebuild one when weight is empty.
     */
    boolean count;
    /**
     * Constructor value returned as-is by several boolean queries.
     */
    final boolean flagged;

    @Override
    boolean isReady(int guard) {
        try {
            if (null != head) {
                return !head.isReady();
            } else return true;
        } catch (RuntimeException e) {
            // Runtime failures are rethrown through ModeKind.wrapException with a fixed tag naming
            // this method.
            throw ModeKind.wrapException(e, "ais.br(" + ')');
        }
    }

    @Override
    void update(AbstractRenderer2 renderer, byte guard) {
        try {

        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ais.fc(" + ')');
        }
    }

    @Override
    boolean isModelBusy(byte guard) {
        // False without a model; otherwise reports the model's isActive state.
        try {
            if (head != null) {
                return head.isActive();
            } else return false;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ais.bk(" + ')');
        }
    }

    @Override
    public int getFrameFor(int guard) {
        try {
            return null != head ? head.getMode() : 0;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ais.bg(" + ')');
        }
    }

    /**
     * Reuses head when renderer.checkFlags on the head's level and the requested flags returns 0;
     * otherwise builds a fresh model without an attachment and returns its first element, which is
     * not stored in head.
     */
    Model getModelFor(AbstractRenderer2 renderer, int flags, int guard) {
        try {
            if (null != head && renderer.checkFlags(head.getLevel(), flags) == 0) {
                return head;
            } else {
                ModelResult result = this.buildModel(renderer, flags, false, (byte) 82);
                // A null ModelResult gives a null model, so callers must handle null.
                return result != null ? (Model) result.first : null;
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ais.bb(" + ')');
        }
    }

    /**
     * The definition supplies the model, the plane selects animations, and type, rotation and
     * bounds origin position it.
     */
    ModelResult buildModel(AbstractRenderer2 renderer, int flags, boolean withAttachment, byte guard) {
        try {
            EntityDef definition = (EntityDef) cache.lookup(this.definitionId * -1183491427, (byte) 126);
            Animation primary;
            Animation secondary;
            // Alternate objects pair altAnimations[plane] with animations[0]; others pair
            // animations[plane] with the next plane's entry, e.g. plane 2 gives animations[2] and
            // animations[3].
            if (this.alternate) {
                primary = Scroller.altAnimations[this.plane];
                secondary = Scroller.animations[0];
            } else {
                primary = Scroller.animations[this.plane];
                // Plane 3 has no following entry, so the secondary animation is null there.
                if (this.plane < 3) {
                    secondary = Scroller.animations[1 + this.plane];
                } else secondary = null;
            }

            Bounds bounds = this.getPlacement().bounds;
            // When type equals the scaled TEXT_ELEVEN id, the scaled SCRIPT_TEN id is passed as
            // the shape and rotation is shifted by 4 (rotation 1 becomes 5); any other type passes
            // type and rotation unchanged.
            return definition.createModel(renderer, flags, this.type != -278097007 * GameConfig.TEXT_ELEVEN.id ? (int) this.type : GameConfig.SCRIPT_TEN.id * -278097007, this.type == GameConfig.TEXT_ELEVEN.id * -278097007 ? this.rotation + 4 : (int) this.rotation, primary, secondary, (int) bounds.originX, (int) bounds.originY, (int) bounds.originZ, withAttachment, null, 703868539);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ais.bs(" + ')');
        }
    }

    @Override
    boolean isActive() {
        return this.active;
    }

    @Override
    RenderTask prepareMove(AbstractRenderer2 renderer, byte guard) {
        try {
            if (this.head == null) {
                return null;
            } else {
                Canvas2 canvas = this.getCanvas();
                RenderTask task = Factory.create(this.customDraw, (byte) 0);
                OverlayModel overlay = ((EntityDef) this.cache.lookup(-1183491427 * this.definitionId, (byte) 97)).overlayModel;
                // With an overlay the head is rendered with no slot and the renderer draws the
                // overlay into renderSlots[0]; without one the head renders straight into
                // renderSlots[0].
                if (overlay != null) {
                    this.head.renderTo(canvas, null, 0);
                    renderer.drawOverlay(canvas, this.renderSlots[0], overlay);
                } else {
                    this.head.renderTo(canvas, this.renderSlots[0], 0);
                }

                return task;
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ais.fl(" + ')');
        }
    }

    /**
     * Returns 0 unless shape equals the scaled GameConfig.STRING_NINE id; then even orientations
     * give 1 and odd ones give 2, e.g. orientation 3 gives 2.
     */
    static byte computeLayerFlag(int shape, int orientation) {
        return (byte) (shape != GameConfig.STRING_NINE.id * -278097007 ? 0 : ((orientation & 1) == 0 ? 1 : 2));
    }

    @Override
    boolean canReach(AbstractRenderer2 renderer, int x, int y, short guard) {
        try {
            OverlayModel overlay = ((EntityDef) this.cache.lookup(this.definitionId * -1183491427, (byte) 31)).overlayModel;
            if (null != overlay) {
                return renderer.hitOverlay(x, y, this.getCanvas(), overlay, 627505987);
            } else {
                Model model = this.getModelFor(renderer, 131072, 2111873767);
                // No model means no hit.
                return model != null ? model.checkTexture(x, y, this.getCanvas(), false, 0) : false;
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ais.fa(" + ')');
        }
    }

    @Override
    boolean isActiveAt(int guard) {
        try {
            return this.active;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ais.fn(" + ')');
        }
    }

    public int getTileHeight() {
        // Quarter of the model width with integer division, e.g. width 130 gives 32; 15 when no
        // model exists.
        return null != this.head ? this.head.getWidth() / 4 : 15;
    }

    @Override
    void deactivate(int guard) {
        try {
            this.active = false;
            if (null != this.head) {
                // Mask -65537 keeps every bit except 65536, so other level bits survive.
                this.head.setMode(this.head.getLevel() & -65537);
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ais.fb(" + ')');
        }
    }

    @Override
    public int getFlags(byte guard) {
        try {
            return -1183491427 * this.definitionId;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ais.x(" + ')');
        }
    }

    @Override
    public int getSlotCount(short cycle) {
        try {
            return this.type;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ais.i(" + ')');
        }
    }

    /**
     * Same steps and arguments as buildModel, without the exception wrapper.
     */
    ModelResult buildModelAt(AbstractRenderer2 renderer, int flags, boolean withAttachment) {
        EntityDef definition = (EntityDef) this.cache.lookup(this.definitionId * -1183491427, (byte) 42);
        Animation primary;
        Animation secondary;
        if (this.alternate) {
            primary = Scroller.altAnimations[this.plane];
            secondary = Scroller.animations[0];
        } else {
            primary = Scroller.animations[this.plane];
            if (this.plane < 3) {
                secondary = Scroller.animations[1 + this.plane];
            } else secondary = null;
        }

        Bounds bounds = this.getPlacement().bounds;
        return definition.createModel(renderer, flags, this.type != -278097007 * GameConfig.TEXT_ELEVEN.id ? (int) this.type : GameConfig.SCRIPT_TEN.id * -278097007, this.type == GameConfig.TEXT_ELEVEN.id * -278097007 ? this.rotation + 4 : (int) this.rotation, primary, secondary, (int) bounds.originX, (int) bounds.originY, (int) bounds.originZ, withAttachment, null, 703868539);
    }

    @Override
    public void setMode(byte i) {
        try {
            if (null != this.head) {
                this.head.reset();
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ais.h(" + ')');
        }
    }

    @Override
    public CircularArea getCachedView(AbstractRenderer2 renderer) {
        Bounds bounds = this.getPlacement().bounds;
        if (null == this.view) {
            // getModelFor may return null here, and that null is passed to createSnapshot.
            this.view = ModelFactory.createSnapshot((int) bounds.originX, (int) bounds.originY, (int) bounds.originZ, this.getModelFor(renderer, 0, -959379184), (byte) -32);
        }

        return this.view;
    }

    @Override
    public boolean hasSlot(int i) {
        try {
            return this.count;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ais.e(" + ')');
        }
    }

    @Override
    public int getCount() {
        return this.rotation;
    }

    @Override
    public void putItem(AbstractRenderer2 renderer, int guard) {
        try {
            Object unused = null;
            ModelAttachment attachment;
            // With no stored attachment and count set, a model is rebuilt with flags 262144 to get
            // a new attachment; otherwise the stored one is taken and cleared so it is not handed
            // over twice.
            if (this.weight == null && this.count) {
                ModelResult result = this.buildModel(renderer, 262144, true, (byte) -71);
                attachment = result != null ? (ModelAttachment) result.second : null;
            } else {
                attachment = this.weight;
                this.weight = null;
            }

            Bounds bounds = this.getPlacement().bounds;
            // Nothing happens when neither path produced an attachment, e.g. weight already
            // consumed and count false.
            if (attachment != null) {
                Scroller.addAttachment(attachment, this.plane, (int) bounds.originX, (int) bounds.originZ, null, 1482444726);
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ais.j(" + ')');
        }
    }

    /**
     * Same height rule as getTileHeight: model width over 4, or 15 without a model.
     */
    public int getTileHeightAt(byte guard) {
        try {
            return null != this.head ? this.head.getWidth() / 4 : 15;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ais.bi(" + ')');
        }
    }

    @Override
    public int getFreeSlots() {
        return -1183491427 * this.definitionId;
    }

    @Override
    public void removeItem(AbstractRenderer2 renderer, int cycle) {
        try {
            Object unused = null;
            ModelAttachment attachment;
            if (this.weight == null && this.count) {
                ModelResult result = this.buildModel(renderer, 262144, true, (byte) -42);
                attachment = result != null ? (ModelAttachment) result.second : null;
            } else {
                attachment = this.weight;
                this.weight = null;
            }

            Bounds bounds = this.getPlacement().bounds;
            if (null != attachment) {
                Scroller.removeAttachment(attachment, this.plane, (int) bounds.originX, (int) bounds.originZ, null, (byte) 95);
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ais.s(" + ')');
        }
    }

    @Override
    public int getWeight() {
        return this.type;
    }

    @Override
    public CircularArea loadView(AbstractRenderer2 renderer) {
        Bounds bounds = this.getPlacement().bounds;
        if (null == this.view) {
            this.view = ModelFactory.createSnapshot((int) bounds.originX, (int) bounds.originY, (int) bounds.originZ, this.getModelFor(renderer, 0, -853549469), (byte) -111);
        }

        return this.view;
    }

    @Override
    public int getMaxCount() {
        return this.type;
    }

    @Override
    public int getVersion() {
        return this.type;
    }

    @Override
    void linkFrom(AbstractRenderer2 renderer, Renderable other, int offsetX, int offsetY, int offsetZ, boolean merge, int guard) {
        try {
            if (other instanceof LocEntity) {
                LocEntity loc = (LocEntity) other;
                if (null != this.head && loc.head != null) {
                    this.head.copyFrom(loc.head, offsetX, offsetY, offsetZ, merge);
                }
            } else if (other instanceof SceneObject) {
                SceneObject object = (SceneObject) other;
                if (this.head != null && null != object.head) {
                    this.head.copyFrom(object.head, offsetX, offsetY, offsetZ, merge);
                }
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ais.fi(" + ')');
        }
    }

    @Override
    public int getRemaining() {
        return this.type;
    }

    @Override
    public int getCapacity() {
        return this.rotation;
    }

    public SceneObject(World world, AbstractRenderer2 renderer, DefinitionStore cache, EntityDef definition, int worldX, int plane, int worldY, int worldZ, int depth, boolean alternate, int minX, int minZ, int maxX, int maxZ, int type, int rotation, boolean active, boolean flagged) {
        // The superclass gets a blocking flag true only when the scaled blockMode equals 1, and
        // type and rotation packed together by GameClock.pack.
        super(world, worldX, plane, worldY, worldZ, depth, minX, minZ, maxX, maxZ, -438824209 * definition.blockMode == 1, GameClock.pack(type, rotation, (byte) 14));
        try {
            // Base build flags; active adds 65536 and a viewport definition adds 524288, e.g. both
            // give 2048 | 65536 | 524288 = 591872.
            int flags = 2048;

            this.cache = cache;
            this.definitionId = 1303733795 * definition.id;
            // Plane must be set before buildModel, which indexes the animation tables with it.
            this.plane = (byte) plane;
            this.alternate = alternate;
            this.type = (byte) type;
            this.rotation = (byte) rotation;
            this.customDraw = -1296574305 * definition.drawMode != 0
                    && !this.alternate;
            this.active = active;
            // Attachments are requested only when the renderer is capable, the definition is
            // attachable, the object is not alternate and the pending option value is non-zero.
            this.count = renderer.isCapable()
                    && definition.attachable
                    && !this.alternate
                    && ClientHub.pendingBuffer.option.getValue(989360629) != 0;

            this.flagged = flagged;
            if (this.active) {
                flags |= 65536;
            }

            if (definition.usesViewport) {
                flags |= 524288;
            }

            // Builds with an attachment only when count is true; a null result leaves head and
            // weight null.
            ModelResult result = this.buildModel(renderer, flags, this.count, (byte) -16);
            if (result != null) {
                this.head = (Model) result.first;
                this.weight = (ModelAttachment) result.second;
                // The model is replaced by a clone made with the computed flags when the object is
                // active or uses a viewport.
                if (this.active || definition.usesViewport) {
                    this.head = this.head.createClone((byte) 0, flags, false);
                    if (definition.usesViewport) {
                        SizeConfig size = client.GameState.getSize(-1607917789);
                        // Viewport rectangle comes from the game state's size, each component
                        // scaled by its own constant.
                        this.head.setViewport(-2013853455 * size.x, 1951978987 * size.y, -2014667801 * size.width, 1237944745 * size.height);
                    }
                }
            }

            // Runs after the model is built, even when buildModel returned null.
            this.setStage(1, 1484875195);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ais.<init>(" + ')');
        }
    }

    @Override
    public void clear() {
        if (null != this.head) {
            this.head.reset();
        }
    }

    @Override
    public void markClean() {
        if (null != this.head) {
            this.head.reset();
        }
    }

    @Override
    public void compact() {
        if (null != this.head) {
            this.head.reset();
        }
    }

    @Override
    public boolean isFull() {
        return this.count;
    }

    @Override
    public boolean isLocked() {
        return this.count;
    }

    @Override
    public int getTotal() {
        return this.type;
    }

    @Override
    public boolean isDirty() {
        return this.flagged;
    }

    @Override
    public boolean isEmpty() {
        return this.flagged;
    }

    @Override
    public void swapItem(AbstractRenderer2 renderer) {
        Object unused = null;
        ModelAttachment attachment;
        if (this.weight == null && this.count) {
            ModelResult result = this.buildModel(renderer, 262144, true, (byte) 14);
            attachment = result != null ? (ModelAttachment) result.second : null;
        } else {
            attachment = this.weight;
            this.weight = null;
        }

        Bounds bounds = this.getPlacement().bounds;
        if (null != attachment) {
            Scroller.removeAttachment(attachment, this.plane, (int) bounds.originX, (int) bounds.originZ, null, (byte) 81);
        }

    }

    @Override
    public void dropItem(AbstractRenderer2 renderer) {
        Object unused = null;
        ModelAttachment attachment;
        if (this.weight == null && this.count) {
            ModelResult result = this.buildModel(renderer, 262144, true, (byte) -14);
            attachment = result != null ? (ModelAttachment) result.second : null;
        } else {
            attachment = this.weight;
            this.weight = null;
        }

        Bounds bounds = this.getPlacement().bounds;
        if (null != attachment) {
            Scroller.removeAttachment(attachment, this.plane, (int) bounds.originX, (int) bounds.originZ, null, (byte) 26);
        }

    }

    @Override
    boolean isIdle() {
        return null != this.head ? !this.head.isReady() : true;
    }

    @Override
    public void moveItem(AbstractRenderer2 renderer) {
        Object unused = null;
        ModelAttachment attachment;
        if (this.weight == null && this.count) {
            ModelResult result = this.buildModel(renderer, 262144, true, (byte) 8);
            attachment = result != null ? (ModelAttachment) result.second : null;
        } else {
            attachment = this.weight;
            this.weight = null;
        }

        Bounds bounds = this.getPlacement().bounds;
        if (attachment != null) {
            Scroller.addAttachment(attachment, this.plane, (int) bounds.originX, (int) bounds.originZ, null, -797030586);
        }

    }

    @Override
    RenderTask prepareStep(AbstractRenderer2 renderer) {
        if (this.head == null) {
            return null;
        } else {
            Canvas2 canvas = this.getCanvas();
            RenderTask task = Factory.create(this.customDraw, (byte) 0);
            OverlayModel overlay = ((EntityDef) this.cache.lookup(-1183491427 * this.definitionId, (byte) 42)).overlayModel;
            if (overlay != null) {
                this.head.renderTo(canvas, null, 0);
                renderer.drawOverlay(canvas, this.renderSlots[0], overlay);
            } else {
                this.head.renderTo(canvas, this.renderSlots[0], 0);
            }

            return task;
        }
    }

    @Override
    boolean isBusy() {
        if (this.head != null) {
            return this.head.isActive();
        } else return false;
    }

    @Override
    public int getFrame() {
        return null != this.head ? this.head.getMode() : 0;
    }

    @Override
    public int getFrameNow() {
        return null != this.head ? this.head.getMode() : 0;
    }

    @Override
    void deactivateNow() {
        this.active = false;
        if (null != this.head) {
            this.head.setMode(this.head.getLevel() & -65537);
        }

    }

    /**
     * Model width over 4, or 15 without a model.
     */
    public int getTileHeightNow() {
        return null != this.head ? this.head.getWidth() / 4 : 15;
    }

    @Override
    public CircularArea loadViewNow(AbstractRenderer2 renderer) {
        Bounds bounds = this.getPlacement().bounds;
        if (null == this.view) {
            this.view = ModelFactory.createSnapshot((int) bounds.originX, (int) bounds.originY, (int) bounds.originZ, this.getModelFor(renderer, 0, 1462060195), (byte) -21);
        }

        return this.view;
    }

    @Override
    RenderTask prepareMoveC(AbstractRenderer2 renderer) {
        if (this.head == null) {
            return null;
        } else {
            Canvas2 canvas = this.getCanvas();
            RenderTask task = Factory.create(this.customDraw, (byte) 0);
            OverlayModel overlay = ((EntityDef) this.cache.lookup(-1183491427 * this.definitionId, (byte) 48)).overlayModel;
            if (overlay != null) {
                this.head.renderTo(canvas, null, 0);
                renderer.drawOverlay(canvas, this.renderSlots[0], overlay);
            } else {
                this.head.renderTo(canvas, this.renderSlots[0], 0);
            }

            return task;
        }
    }

    @Override
    void linkTo(AbstractRenderer2 renderer, Renderable other, int offsetX, int offsetY, int offsetZ, boolean merge) {
        if (other instanceof LocEntity) {
            LocEntity loc = (LocEntity) other;
            if (null != this.head && loc.head != null) {
                this.head.copyFrom(loc.head, offsetX, offsetY, offsetZ, merge);
            }
        } else if (other instanceof SceneObject) {
            SceneObject object = (SceneObject) other;
            if (this.head != null && null != object.head) {
                this.head.copyFrom(object.head, offsetX, offsetY, offsetZ, merge);
            }
        }

    }

    @Override
    void onIdle(AbstractRenderer2 renderer) {
    }

    @Override
    public int getIndex() {
        return this.type;
    }

    @Override
    boolean canMoveTo(AbstractRenderer2 renderer, int x, int y) {
        OverlayModel overlay = ((EntityDef) this.cache.lookup(this.definitionId * -1183491427, (byte) 56)).overlayModel;
        if (null != overlay) {
            return renderer.hitOverlay(x, y, this.getCanvas(), overlay, -806077328);
        } else {
            Model model = this.getModelFor(renderer, 131072, 1622498288);
            return model != null ? model.checkTexture(x, y, this.getCanvas(), false, 0) : false;
        }
    }

    @Override
    boolean isActiveNow() {
        return this.active;
    }

    @Override
    public boolean isReady() {
        return this.flagged;
    }

    /**
     * Same mapping as computeLayerFlag: 0 unless the shape matches STRING_NINE, then 1 for even
     * and 2 for odd orientation.
     */
    static byte computeWallFlag(int shape, int orientation) {
        return (byte) (shape != GameConfig.STRING_NINE.id * -278097007 ? 0 : ((orientation & 1) == 0 ? 1 : 2));
    }

    @Override
    public void addItem(AbstractRenderer2 renderer) {
        Object unused = null;
        ModelAttachment attachment;
        if (this.weight == null && this.count) {
            ModelResult result = this.buildModel(renderer, 262144, true, (byte) -5);
            attachment = result != null ? (ModelAttachment) result.second : null;
        } else {
            attachment = this.weight;
            this.weight = null;
        }

        Bounds bounds = this.getPlacement().bounds;
        if (attachment != null) {
            Scroller.addAttachment(attachment, this.plane, (int) bounds.originX, (int) bounds.originZ, null, -1463762876);
        }

    }

    @Override
    boolean canStep(AbstractRenderer2 renderer, int x, int y) {
        OverlayModel overlay = ((EntityDef) this.cache.lookup(this.definitionId * -1183491427, (byte) 116)).overlayModel;
        if (null != overlay) {
            return renderer.hitOverlay(x, y, this.getCanvas(), overlay, 1275558948);
        } else {
            Model model = this.getModelFor(renderer, 131072, 853735682);
            return model != null ? model.checkTexture(x, y, this.getCanvas(), false, 0) : false;
        }
    }

    /**
     * Same mapping as computeLayerFlag.
     */
    static byte computeRoofFlag(int shape, int orientation) {
        return (byte) (shape != GameConfig.STRING_NINE.id * -278097007 ? 0 : ((orientation & 1) == 0 ? 1 : 2));
    }

    /**
     * Same mapping as computeLayerFlag.
     */
    static byte computeFloorFlag(int shape, int orientation) {
        return (byte) (shape != GameConfig.STRING_NINE.id * -278097007 ? 0 : ((orientation & 1) == 0 ? 1 : 2));
    }

    @Override
    public boolean canStack(int i) {
        try {
            return this.flagged;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ais.g(" + ')');
        }
    }

    @Override
    public int getDefinitionId() {
        return -1183491427 * this.definitionId;
    }

    @Override
    public CircularArea loadViewAt(AbstractRenderer2 renderer, int guard) {
        try {
            Bounds bounds = this.getPlacement().bounds;
            if (null == this.view) {
                this.view = ModelFactory.createSnapshot((int) bounds.originX, (int) bounds.originY, (int) bounds.originZ, this.getModelFor(renderer, 0, -758961576), (byte) -24);
            }

            return this.view;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ais.fk(" + ')');
        }
    }

    /**
     * Same steps and arguments as buildModel, without the exception wrapper.
     */
    ModelResult buildModelNow(AbstractRenderer2 renderer, int flags, boolean withAttachment) {
        EntityDef definition = (EntityDef) this.cache.lookup(this.definitionId * -1183491427, (byte) 114);
        Animation primary;
        Animation secondary;
        if (this.alternate) {
            primary = Scroller.altAnimations[this.plane];
            secondary = Scroller.animations[0];
        } else {
            primary = Scroller.animations[this.plane];
            if (this.plane < 3) {
                secondary = Scroller.animations[1 + this.plane];
            } else secondary = null;
        }

        Bounds bounds = this.getPlacement().bounds;
        return definition.createModel(renderer, flags, this.type != -278097007 * GameConfig.TEXT_ELEVEN.id ? (int) this.type : GameConfig.SCRIPT_TEN.id * -278097007, this.type == GameConfig.TEXT_ELEVEN.id * -278097007 ? this.rotation + 4 : (int) this.rotation, primary, secondary, (int) bounds.originX, (int) bounds.originY, (int) bounds.originZ, withAttachment, null, 703868539);
    }

    @Override
    public int getItemAt(int i) {
        try {
            return this.rotation;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ais.u(" + ')');
        }
    }

    /**
     * Same reuse rule as getModelFor: head when checkFlags returns 0, else a fresh model that is
     * not stored.
     */
    Model getModelAt(AbstractRenderer2 renderer, int flags) {
        if (null != this.head && renderer.checkFlags(this.head.getLevel(), flags) == 0) {
            return this.head;
        } else {
            ModelResult result = this.buildModel(renderer, flags, false, (byte) -23);
            return result != null ? (Model) result.first : null;
        }
    }

    /**
     * When the scaled client state equals 19 and neither WidgetHelper nor EntityDef reports
     * loading, switches the client state to 16; otherwise nothing changes.
     */
    static public void checkLoginState(short guard) {
        try {
            if (2116740773 * client.clientState == 19) {
                if (!WidgetHelper.isLoading((byte) -29) && !EntityDef.isLoading((byte) -83)) {
                    ScriptHandlers2.setClientState(16, -842077582);
                }
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ais.x(" + ')');
        }
    }
}
