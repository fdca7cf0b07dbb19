/*
 * Places a location object whose model and animation sprite come from a definition looked up by id
 * in a DefinitionStore. The constructor requests a model with flags derived from the dirty and
 * resizable settings, and keeps both the model and the sprite returned with it. Later callers
 * either reuse that model or request a fresh one through requestModel, which picks animation
 * layers by plane and temp status. The put, drop, swap and move methods hand the pending sprite,
 * or a newly requested one, to ConnectionGate at the object's position. Rendering methods draw the
 * model or a definition overlay, and three static helpers pick a bit mask, toggle a script stack
 * bit and read a ComponentLayout.
 */
package unnamed;

public class LocEntity extends AbstractPathWalker implements SparseList {
    /**
     * Stored as a byte, so a width over 127 wraps negative: 200 becomes -56, and the many
     * accessors below return this narrowed value.
     */
    final byte width;
    final byte height;
    /**
     * Temp objects never get an overlay or animation, and they draw their layers from
     * ConnectionGate.tempLayers.
     */
    final boolean isTemp;
    DefinitionStore locLoader;
    boolean dirty;
    /**
     * Holds def.id multiplied by a constant; every read in this class multiplies it by -400918829
     * before use, whether as the locLoader key or as a returned value.
     */
    final int locId;
    /**
     * Set once in the constructor and passed to Factory.create for each render task.
     */
    boolean hasOverlay;
    boolean hasAnim;
    /**
     * Sprite returned alongside the constructor's model; the first put, drop, swap or move call
     * takes it and sets this to null, so later calls request a new one.
     */
    SpriteRef pendingAnim;
    /**
     * May stay null if the constructor's request returned nothing; most methods check for null
     * before touching it.
     */
    Model model;
    /**
     * Built on the first call to any getRenderModel variant and returned unchanged afterwards;
     * nothing in this class clears it, so it keeps the position and model from that first call.
     */
    CircularArea cachedRender;
    /**
     * Indexed by layer & 3 in pickBitMask; these four single bits fill the low nibble, while
     * bitMaskHigh fills the high nibble.
     */
    static final int[] bitMaskLow = new int[] {1, 2, 4, 8};
    static final int[] bitMaskHigh = new int[] {16, 32, 64, 128};

    public LocEntity(World world, AbstractRenderer2 renderer, DefinitionStore locDefs, EntityDef def, int x, int y, int cellSizeX, int cellSizeY, int elevation, boolean temp, int width, int height, boolean dirty) {
        // The parent receives width and height combined by PackUtil.pack2, along with the position
        // and cell sizes.
        super(world, cellSizeX, cellSizeY, elevation, x, y, PackUtil.pack2(width, height, 2010794022));
        try {
            this.locLoader = locDefs;
            this.locId = def.id * -739148723;
            this.isTemp = temp;
            this.width = (byte) width;
            this.height = (byte) height;
            // Overlay is enabled only for non-temp objects whose definition reports a nonzero
            // overlay type after scaling by the constant.
            this.hasOverlay = def.overlayType * -1296574305 != 0 && !this.isTemp;
            this.dirty = dirty;
            // Animation needs all four conditions: renderer support, an animated definition, a
            // non-temp object and a nonzero animation option; if any fails, hasAnim stays false
            // and later sprite requests are skipped.
            this.hasAnim = renderer.supportsAnimatedModels() && def.animated && !this.isTemp && GameClient.Globals.animationOption.getValue(2125379360) != 0;

            // Flags start at 2048 and gain 65536 when dirty and 524288 when resizable; a dirty
            // resizable object requests 2048 | 65536 | 524288 = 591872.
            int renderFlags = 2048;
            if (this.dirty) {
                renderFlags |= 65536;
            }
            if (def.resizable) {
                renderFlags |= 524288;
            }

            // Model and sprite come back together; a null result leaves both model and pendingAnim
            // null, which the null checks throughout the class handle.
            ModelResult result = requestModel(renderer, renderFlags, this.hasAnim, 177921442);
            if (null != result) {
                this.model = (Model) result.first;
                this.pendingAnim = (SpriteRef) result.second;
                // The model is replaced by its copy made with the same flags before any resize, so
                // applySize works on what copy returned.
                if (this.dirty || def.resizable) {
                    this.model = this.model.copy((byte) 0, renderFlags, false);
                    if (def.resizable) {
                        // Offsets and sizes from the game state's SizeConfig are each scaled by
                        // their own constant before being passed to applySize.
                        SizeConfig cfg = client.gameState.getSizeConfig(-1416770526);
                        this.model.applySize(cfg.offsetX * -2013853455, 1951978987 * cfg.offsetY, -2014667801 * cfg.sizeW, 1237944745 * cfg.sizeH);
                    }
                }
            }
            // Runs whether or not a model was obtained.
            this.setRenderMode(1, 1555536782);
        } catch (RuntimeException e) {
            // Any RuntimeException is rethrown wrapped by ErrorTrace with a tag string; the other
            // methods with try blocks follow the same pattern.
            throw ErrorTrace.wrap(e, new StringBuilder().append("ajc.<init>(").append(')').toString());
        }
    }

    @Override
    public void putItem(AbstractRenderer2 renderer, int direction) {
        try {
            SpriteRef dirtyAnim;
            // Takes pendingAnim if present and clears it; if it is absent but hasAnim is set,
            // requests a fresh model with flag 262144 and keeps only its sprite; if neither
            // applies, nothing is placed.
            if (null == this.pendingAnim && this.hasAnim) {
                ModelResult result = requestModel(renderer, 262144, true, 177921442);
                if (null != result) {
                    dirtyAnim = (SpriteRef) result.second;
                } else {
                    dirtyAnim = null;
                }
            } else {
                dirtyAnim = this.pendingAnim;
                this.pendingAnim = null;
            }
            // The sprite is placed on this object's plane at the truncated X and Z of the current
            // placement bounds.
            Bounds bounds = getPlacement().bounds;
            if (null != dirtyAnim) {
                ConnectionGate.putSprite(dirtyAnim, plane, (int) bounds.posX, (int) bounds.posZ, null, 891677463);
            }
        } catch (RuntimeException e) {
            throw ErrorTrace.wrap(e, new StringBuilder().append("ajc.j(").append(')').toString());
        }
    }

    /**
     * The SparseList accessors below answer from fixed fields, whatever their argument: width,
     * height, hasAnim, the scaled locId or a constant true.
     */
    @Override
    public int getIndex() {
        return this.width;
    }

    @Override
    public int getMaxCount() {
        return this.width;
    }

    @Override
    public int getVersion() {
        return this.width;
    }

    @Override
    public boolean isFull() {
        return this.hasAnim;
    }

    @Override
    public void dropItem(AbstractRenderer2 renderer) {
        // Same sprite selection as putItem, but the sprite goes to ConnectionGate.dropSprite.
        SpriteRef dirtyAnim;
        if (null == this.pendingAnim && this.hasAnim) {
            ModelResult result = requestModel(renderer, 262144, true, 177921442);
            if (null != result) {
                dirtyAnim = (SpriteRef) result.second;
            } else {
                dirtyAnim = null;
            }
        } else {
            dirtyAnim = this.pendingAnim;
            this.pendingAnim = null;
        }
        Bounds bounds = getPlacement().bounds;
        if (dirtyAnim != null) {
            ConnectionGate.dropSprite(dirtyAnim, plane, (int) bounds.posX, (int) bounds.posZ, null, (byte) 58);
        }
    }

    @Override
    public void putItem(AbstractRenderer2 renderer) {
        SpriteRef dirtyAnim;
        // Same take-or-request selection as the other put methods.
        if (null == this.pendingAnim && this.hasAnim) {
            ModelResult result = requestModel(renderer, 262144, true, 177921442);
            if (null != result) {
                dirtyAnim = (SpriteRef) result.second;
            } else {
                dirtyAnim = null;
            }
        } else {
            dirtyAnim = this.pendingAnim;
            this.pendingAnim = null;
        }
        Bounds bounds = getPlacement().bounds;
        if (null != dirtyAnim) {
            ConnectionGate.putSprite(dirtyAnim, plane, (int) bounds.posX, (int) bounds.posZ, null, -270135982);
        }
    }

    @Override
    public boolean canStack(int dir) {
        try {
            // True for every direction.
            return true;
        } catch (RuntimeException e) {
            throw ErrorTrace.wrap(e, new StringBuilder().append("ajc.g(").append(')').toString());
        }
    }

    @Override
    public void swapItem(AbstractRenderer2 renderer) {
        SpriteRef dirtyAnim;
        // Same selection as dropItem, and the sprite is likewise dropped rather than put.
        if (null == this.pendingAnim && this.hasAnim) {
            ModelResult result = requestModel(renderer, 262144, true, 177921442);
            if (null != result) {
                dirtyAnim = (SpriteRef) result.second;
            } else {
                dirtyAnim = null;
            }
        } else {
            dirtyAnim = this.pendingAnim;
            this.pendingAnim = null;
        }
        Bounds bounds = getPlacement().bounds;
        if (dirtyAnim != null) {
            ConnectionGate.dropSprite(dirtyAnim, plane, (int) bounds.posX, (int) bounds.posZ, null, (byte) 96);
        }
    }

    @Override
    public void markClean() {
        // Does nothing when no model was obtained; markClean, compact, clear and setMode all just
        // reset the model.
        if (this.model != null) {
            this.model.reset();
        }
    }

    @Override
    public void compact() {
        if (this.model != null) {
            this.model.reset();
        }
    }

    @Override
    public int getCount() {
        return this.height;
    }

    @Override
    public void clear() {
        if (this.model != null) {
            this.model.reset();
        }
    }

    @Override
    void clearDirty(int a1) {
        try {
            // Clears the field and drops bit 65536 from the model level, the same bit the
            // constructor adds for dirty objects; -65537 has every bit set except that one.
            this.dirty = false;
            if (this.model != null) {
                this.model.setLevel(this.model.getLevel() & -65537);
            }
        } catch (RuntimeException e) {
            throw ErrorTrace.wrap(e, new StringBuilder().append("ajc.fb(").append(')').toString());
        }
    }

    @Override
    public int getSlotCount(short arg) {
        try {
            return this.width;
        } catch (RuntimeException e) {
            throw ErrorTrace.wrap(e, new StringBuilder().append("ajc.i(").append(')').toString());
        }
    }

    @Override
    public int getRemaining() {
        return this.width;
    }

    @Override
    public boolean isLocked() {
        return true;
    }

    @Override
    public void setMode(byte mode) {
        try {
            if (this.model != null) {
                this.model.reset();
            }
        } catch (RuntimeException e) {
            throw ErrorTrace.wrap(e, new StringBuilder().append("ajc.h(").append(')').toString());
        }
    }

    @Override
    public void moveItem(AbstractRenderer2 renderer) {
        SpriteRef dirtyAnim;
        // Same selection as putItem, so a move also consumes pendingAnim.
        if (null == this.pendingAnim && this.hasAnim) {
            ModelResult result = requestModel(renderer, 262144, true, 177921442);
            if (null != result) {
                dirtyAnim = (SpriteRef) result.second;
            } else {
                dirtyAnim = null;
            }
        } else {
            dirtyAnim = this.pendingAnim;
            this.pendingAnim = null;
        }
        Bounds bounds = getPlacement().bounds;
        if (null != dirtyAnim) {
            ConnectionGate.putSprite(dirtyAnim, plane, (int) bounds.posX, (int) bounds.posZ, null, -801749207);
        }
    }

    @Override
    public int getItemAt(int index) {
        try {
            return this.height;
        } catch (RuntimeException e) {
            throw ErrorTrace.wrap(e, new StringBuilder().append("ajc.u(").append(')').toString());
        }
    }

    @Override
    public int getFlags(byte arg0) {
        try {
            // Returns locId scaled by -400918829, the same value used as the definition key.
            return this.locId * -400918829;
        } catch (RuntimeException e) {
            throw ErrorTrace.wrap(e, new StringBuilder().append("ajc.x(").append(')').toString());
        }
    }

    @Override
    public boolean isLocked2() {
        return this.hasAnim;
    }

    @Override
    public int getWeight() {
        return this.width;
    }

    @Override
    public boolean isDirty() {
        return true;
    }

    @Override
    public int getFreeSlots() {
        return this.locId * -400918829;
    }

    @Override
    public int getTotal() {
        return this.width;
    }

    @Override
    public boolean hasSlot(int slot) {
        try {
            return this.hasAnim;
        } catch (RuntimeException e) {
            throw ErrorTrace.wrap(e, new StringBuilder().append("ajc.e(").append(')').toString());
        }
    }

    @Override
    public int getCapacity() {
        return this.height;
    }

    @Override
    public boolean isDirtyFlag() {
        return true;
    }

    @Override
    public void dropItem(AbstractRenderer2 renderer, int slot) {
        try {
            SpriteRef dirtyAnim;
            // Same selection as the other drop methods.
            if (null == this.pendingAnim && this.hasAnim) {
                ModelResult pair = requestModel(renderer, 262144, true, 177921442);
                if (null != pair) {
                    dirtyAnim = (SpriteRef) pair.second;
                } else {
                    dirtyAnim = null;
                }
            } else {
                dirtyAnim = this.pendingAnim;
                this.pendingAnim = null;
            }
            Bounds bounds = getPlacement().bounds;
            if (dirtyAnim != null) {
                ConnectionGate.dropSprite(dirtyAnim, plane, (int) bounds.posX, (int) bounds.posZ, null, (byte) 20);
            }
        } catch (RuntimeException e) {
            throw ErrorTrace.wrap(e, new StringBuilder().append("ajc.s(").append(')').toString());
        }
    }

    ModelResult requestModel(AbstractRenderer2 renderer, int renderFlags, boolean hasAnim, int depth) {
        try {
            // The definition is looked up again on every call rather than kept from the
            // constructor.
            EntityDef def = (EntityDef) this.locLoader.get(-400918829 * this.locId, (byte) 88);
            Animation animEntity;
            Animation animStatic;
            // Temp objects use tempLayers at their plane plus the base layers[0]; others use
            // layers at their plane plus the one above, so plane 1 gives layers[1] and layers[2],
            // while plane 3 gives layers[3] and null.
            if (this.isTemp) {
                animEntity = ConnectionGate.tempLayers[plane];
                animStatic = ConnectionGate.layers[0];
            } else {
                animEntity = ConnectionGate.layers[plane];
                if (plane < 3) {
                    animStatic = ConnectionGate.layers[1 + plane];
                } else {
                    animStatic = null;
                }
            }
            Bounds bounds = getPlacement().bounds;
            int cellX = (int) bounds.posX;
            int cellZ = (int) bounds.posZ;
            // The position passed on is the truncated placement bounds, with Y between X and Z.
            return def.createRequest(renderer, renderFlags, width, height, animEntity, animStatic, cellX, (int) bounds.posY, cellZ, hasAnim, null, 703868539);
        } catch (RuntimeException e) {
            throw ErrorTrace.wrap(e, new StringBuilder().append("ajc.bw(").append(')').toString());
        }
    }

    @Override
    void onRelease(AbstractRenderer2 renderer) {
    }

    @Override
    void detach(AbstractRenderer2 renderer, byte arg) {
        try {
            return;
        } catch (RuntimeException e) {
            throw ErrorTrace.wrap(e, new StringBuilder().append("ajc.fc(").append(')').toString());
        }
    }

    @Override
    boolean isModelReady(byte arg) {
        try {
            // Without a model the object reports not ready.
            if (null != this.model) {
                return this.model.isActive();
            }
            return false;
        } catch (RuntimeException e) {
            throw ErrorTrace.wrap(e, new StringBuilder().append("ajc.bk(").append(')').toString());
        }
    }

    @Override
    boolean canOverlayAt(AbstractRenderer2 renderer, int cellX, int cellZ, short arg) {
        try {
            // A definition overlay takes priority and is tested by the renderer; only without one
            // is a model with flag 131072 fetched and tested, and having no model gives false.
            OverlayModel ovl = ((EntityDef) this.locLoader.get(-400918829 * this.locId, (byte) 38)).overlay;
            if (null != ovl) {
                return renderer.checkOverlay(cellX, cellZ, getTarget(), ovl, -1159244487);
            }
            Model m = getModelFor(renderer, 131072, -1416154226);
            if (m != null) {
                return m.checkTexture(cellX, cellZ, getTarget(), false, 0);
            }
            return false;
        } catch (RuntimeException e) {
            throw ErrorTrace.wrap(e, new StringBuilder().append("ajc.fa(").append(')').toString());
        }
    }

    @Override
    boolean isModelHidden(int arg) {
        try {
            if (this.model != null) {
                // True when there is no model, otherwise the inverse of isCulled.
                return !this.model.isCulled();
            }
            return true;
        } catch (RuntimeException e) {
            throw ErrorTrace.wrap(e, new StringBuilder().append("ajc.br(").append(')').toString());
        }
    }

    @Override
    RenderTask applyOverlay(AbstractRenderer2 renderer, byte arg) {
        try {
            if (null == this.model) {
                return null;
            }
            Canvas2 target = getTarget();
            // The task is created from hasOverlay before drawing and returned once the model and
            // any overlay have been drawn.
            RenderTask result = Factory.create(this.hasOverlay, (byte) 0);
            OverlayModel ovl = ((EntityDef) this.locLoader.get(this.locId * -400918829, (byte) 49)).overlay;
            // With an overlay, the model is drawn without render params and the overlay gets
            // renderParams[0]; without one, the model gets renderParams[0] itself.
            if (null != ovl) {
                this.model.render(target, null, 0);
                renderer.drawOverlay(target, renderParams[0], ovl);
            } else {
                this.model.render(target, renderParams[0], 0);
            }
            return result;
        } catch (RuntimeException e) {
            throw ErrorTrace.wrap(e, new StringBuilder().append("ajc.fl(").append(')').toString());
        }
    }

    @Override
    RenderTask renderOverlay(AbstractRenderer2 renderer) {
        // Same drawing as applyOverlay without the exception wrapping.
        if (null == this.model) {
            return null;
        }
        Canvas2 target = getTarget();
        RenderTask result = Factory.create(this.hasOverlay, (byte) 0);
        OverlayModel ovl = ((EntityDef) this.locLoader.get(this.locId * -400918829, (byte) 98)).overlay;
        if (null != ovl) {
            this.model.render(target, null, 0);
            renderer.drawOverlay(target, renderParams[0], ovl);
        } else {
            this.model.render(target, renderParams[0], 0);
        }
        return result;
    }

    @Override
    public CircularArea getRenderModel(AbstractRenderer2 renderer, int slot) {
        try {
            Bounds bounds = getPlacement().bounds;
            // The snapshot uses the truncated bounds and a model fetched with flags 0 via
            // getModelFor, which may request a new one when no current model fits.
            if (this.cachedRender == null) {
                this.cachedRender = ModelFactory.createSnapshot((int) bounds.posX, (int) bounds.posY, (int) bounds.posZ, getModelFor(renderer, 0, -255037023), (byte) -14);
            }
            return this.cachedRender;
        } catch (RuntimeException e) {
            throw ErrorTrace.wrap(e, new StringBuilder().append("ajc.fk(").append(')').toString());
        }
    }

    @Override
    RenderTask applyOverlayC(AbstractRenderer2 renderer) {
        if (null == this.model) {
            return null;
        }
        Canvas2 target = getTarget();
        RenderTask result = Factory.create(this.hasOverlay, (byte) 0);
        OverlayModel ovl = ((EntityDef) this.locLoader.get(this.locId * -400918829, (byte) 115)).overlay;
        if (null != ovl) {
            this.model.render(target, null, 0);
            renderer.drawOverlay(target, renderParams[0], ovl);
        } else {
            this.model.render(target, renderParams[0], 0);
        }
        return result;
    }

    @Override
    boolean canOverlayAtB(AbstractRenderer2 renderer, int cellX, int cellZ) {
        OverlayModel ovl = ((EntityDef) this.locLoader.get(-400918829 * this.locId, (byte) 91)).overlay;
        if (null != ovl) {
            return renderer.checkOverlay(cellX, cellZ, getTarget(), ovl, -466905411);
        }
        Model m = getModelFor(renderer, 131072, 1597023896);
        if (m != null) {
            return m.checkTexture(cellX, cellZ, getTarget(), false, 0);
        }
        return false;
    }

    @Override
    public CircularArea getRenderModelB(AbstractRenderer2 renderer) {
        Bounds bounds = getPlacement().bounds;
        if (this.cachedRender == null) {
            this.cachedRender = ModelFactory.createSnapshot((int) bounds.posX, (int) bounds.posY, (int) bounds.posZ, getModelFor(renderer, 0, -369393533), (byte) -58);
        }
        return this.cachedRender;
    }

    @Override
    boolean isModelReadyAlt() {
        if (null != this.model) {
            return this.model.isActive();
        }
        return false;
    }

    @Override
    public int getModelFrameCountB() {
        // Zero when there is no model.
        return this.model != null ? this.model.getMode() : 0;
    }

    @Override
    public int getUsedSlots() {
        return this.locId * -400918829;
    }

    @Override
    public CircularArea getRenderModelAlt(AbstractRenderer2 renderer) {
        Bounds bounds = getPlacement().bounds;
        if (this.cachedRender == null) {
            this.cachedRender = ModelFactory.createSnapshot((int) bounds.posX, (int) bounds.posY, (int) bounds.posZ, getModelFor(renderer, 0, 748056188), (byte) -44);
        }
        return this.cachedRender;
    }

    Model getModelFor(AbstractRenderer2 renderer, int renderFlags, int arg) {
        try {
            // reuse the current model if it already carries the requested flags
            if (this.model != null && renderer.missingFlags(this.model.getLevel(), renderFlags) == 0) {
                return this.model;
            }
            // The fresh model is requested without animation and returned without being stored in
            // model, so each later call with unmet flags requests again.
            ModelResult pair = requestModel(renderer, renderFlags, false, 177921442);
            if (null != pair) {
                return (Model) pair.first;
            }
            return null;
        } catch (RuntimeException e) {
            throw ErrorTrace.wrap(e, new StringBuilder().append("ajc.bb(").append(')').toString());
        }
    }

    @Override
    public int getModelFrames(int arg) {
        try {
            return this.model != null ? this.model.getMode() : 0;
        } catch (RuntimeException e) {
            throw ErrorTrace.wrap(e, new StringBuilder().append("ajc.bg(").append(')').toString());
        }
    }

    @Override
    boolean isModelVisible() {
        if (this.model != null) {
            return !this.model.isCulled();
        }
        return true;
    }

    @Override
    public int getModelFrameCount() {
        return this.model != null ? this.model.getMode() : 0;
    }

    // the two matching faces use the high nibble masks, all others the low ones
    static int pickBitMask(int face, int layer) {
        // Face is compared against two GameConfig indexes, each scaled by -278097007; layer & 3
        // wraps the layer, so layer 5 picks index 1, giving 32 for a matching face and 2
        // otherwise.
        if (face == GameConfig.BOOLEAN.index * -278097007 || -278097007 * GameConfig.THREE.index == face) {
            return bitMaskHigh[layer & 3];
        }
        return bitMaskLow[layer & 3];
    }

    /**
     * Identical to pickBitMask.
     */
    static int pickBitMaskB(int face, int layer) {
        if (face == GameConfig.BOOLEAN.index * -278097007 || -278097007 * GameConfig.THREE.index == face) {
            return bitMaskHigh[layer & 3];
        }
        return bitMaskLow[layer & 3];
    }

    @Override
    boolean isDirty(int a1) {
        try {
            return this.dirty;
        } catch (RuntimeException e) {
            throw ErrorTrace.wrap(e, new StringBuilder().append("ajc.fn(").append(')').toString());
        }
    }

    // pops two ints and pushes the first with the bit at the second's position toggled
    static final void pushStackBit(ScriptState state, int count) {
        try {
            // The stack size is kept scaled by constants; this line lowers it, and the next two
            // lines read the two adjacent slots at the lowered position as a, then b.
            state.intStackSize -= -1148573574;
            int a = state.intStack[state.intStackSize * -177921259];
            int b = state.intStack[1 + state.intStackSize * -177921259];
            // Shift binds tighter than XOR, so this is a ^ (1 << b); Java uses only the low five
            // bits of b, so a = 5, b = 1 gives 7, and b = 33 acts like 1.
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = a ^ 1 << b;
        } catch (RuntimeException e) {
            throw ErrorTrace.wrap(e, new StringBuilder().append("ajc.aei(").append(')').toString());
        }
    }

    public static ComponentLayout readLocEntity(BufferReader buffer, int arg) {
        try {
            // Fields are read in a fixed order: corner byte, alignment byte, mode byte, two signed
            // offsets, two unsigned sizes, three ints, then a hidden byte; a stream in any other
            // order misreads every later field.
            int cornerIndex = buffer.readUnsignedByte(1772282588);
            // The unsigned byte indexes the kinds array directly; a value past its length throws
            // ArrayIndexOutOfBoundsException, which the catch wraps.
            TextAlignment align = HostPinger.getKinds(1452602500)[buffer.readUnsignedByte(2105048247)];
            LayoutMode mode = Position.getKinds(1573196861)[buffer.readUnsignedByte(792132275)];
            int offsetX = buffer.readSigned(100776866);
            int offsetY = buffer.readSigned(1984809129);
            int sizeW = buffer.readUnsigned((byte) 0);
            int sizeH = buffer.readUnsigned((byte) 0);
            int anchorA = buffer.readInt((byte) 57);
            int anchorB = buffer.readInt((byte) -73);
            int anchorC = buffer.readInt((byte) 0);
            // Only a byte of exactly 1 means hidden; 0, 2 or any other value gives false.
            boolean hidden = buffer.readUnsignedByte(957348204) == 1;
            return new ComponentLayout(cornerIndex, align, mode, offsetX, offsetY, sizeW, sizeH, anchorA, anchorB, anchorC, hidden);
        } catch (RuntimeException e) {
            throw ErrorTrace.wrap(e, new StringBuilder().append("ajc.x(").append(')').toString());
        }
    }

    @Override
    void linkModels(AbstractRenderer2 renderer, Renderable other, int anchorA, int anchorB, int anchorC, boolean flag, int arg) {
        try {
            // Merges only when the other object is a LocEntity or SceneObject and both have a
            // model; anything else, including a null other, is ignored.
            if (other instanceof LocEntity) {
                LocEntity otherLoc = (LocEntity) other;
                if (this.model != null && otherLoc.model != null) {
                    this.model.mergeWith(otherLoc.model, anchorA, anchorB, anchorC, flag);
                }
            } else if (other instanceof SceneObject) {
                SceneObject otherObj = (SceneObject) other;
                if (null != this.model && null != otherObj.model) {
                    this.model.mergeWith(otherObj.model, anchorA, anchorB, anchorC, flag);
                }
            }
        } catch (RuntimeException e) {
            throw ErrorTrace.wrap(e, new StringBuilder().append("ajc.fi(").append(')').toString());
        }
    }

    @Override
    void linkModelsB(AbstractRenderer2 renderer, Renderable other, int anchorA, int anchorB, int anchorC, boolean flag) {
        // Same merge rule as linkModels without the exception wrapping.
        if (other instanceof LocEntity) {
            LocEntity otherLoc = (LocEntity) other;
            if (this.model != null && otherLoc.model != null) {
                this.model.mergeWith(otherLoc.model, anchorA, anchorB, anchorC, flag);
            }
        } else if (other instanceof SceneObject) {
            SceneObject otherObj = (SceneObject) other;
            if (null != this.model && null != otherObj.model) {
                this.model.mergeWith(otherObj.model, anchorA, anchorB, anchorC, flag);
            }
        }
    }

    @Override
    boolean isDirtyB() {
        // Both isDirtyB and isDirtyC return the field that clearDirty and clearDirtyB reset.
        return this.dirty;
    }

    @Override
    boolean isDirtyC() {
        return this.dirty;
    }

    @Override
    void clearDirtyB() {
        // Same as clearDirty: bit 65536 is removed from the model level.
        this.dirty = false;
        if (this.model != null) {
            this.model.setLevel(this.model.getLevel() & -65537);
        }
    }

    ModelResult createModelRequestB(AbstractRenderer2 renderer, int a3, boolean a4) {
        // Builds the same request as requestModel without the exception wrapping;
        // createModelRequest and prepareModelRequest below repeat it.
        EntityDef def = (EntityDef) this.locLoader.get(-400918829 * this.locId, (byte) 34);
        Animation animEntity;
        Animation animStatic;
        if (this.isTemp) {
            animEntity = ConnectionGate.tempLayers[plane];
            animStatic = ConnectionGate.layers[0];
        } else {
            animEntity = ConnectionGate.layers[plane];
            if (plane < 3) {
                animStatic = ConnectionGate.layers[1 + plane];
            } else {
                animStatic = null;
            }
        }
        Bounds bounds = getPlacement().bounds;
        int cellX = (int) bounds.posX;
        int cellZ = (int) bounds.posZ;
        return def.createRequest(renderer, a3, width, height, animEntity, animStatic, cellX, (int) bounds.posY, cellZ, a4, null, 703868539);
    }

    Model getModelForB(AbstractRenderer2 renderer, int renderFlags) {
        // Same reuse-or-request rule as getModelFor, and the new model is likewise not stored.
        if (this.model != null && renderer.missingFlags(this.model.getLevel(), renderFlags) == 0) {
            return this.model;
        }
        ModelResult pair = requestModel(renderer, renderFlags, false, 177921442);
        if (null != pair) {
            return (Model) pair.first;
        }
        return null;
    }

    ModelResult createModelRequest(AbstractRenderer2 renderer, int renderFlags, boolean hasAnim) {
        EntityDef def = (EntityDef) this.locLoader.get(-400918829 * this.locId, (byte) 49);
        Animation animEntity;
        Animation animStatic;
        if (this.isTemp) {
            // Same layer choice as requestModel: tempLayers for temp objects, otherwise the
            // plane's layer and the one above.
            animEntity = ConnectionGate.tempLayers[plane];
            animStatic = ConnectionGate.layers[0];
        } else {
            animEntity = ConnectionGate.layers[plane];
            if (plane < 3) {
                animStatic = ConnectionGate.layers[1 + plane];
            } else {
                animStatic = null;
            }
        }
        Bounds bounds = getPlacement().bounds;
        int cellX = (int) bounds.posX;
        int cellZ = (int) bounds.posZ;
        return def.createRequest(renderer, renderFlags, width, height, animEntity, animStatic, cellX, (int) bounds.posY, cellZ, hasAnim, null, 703868539);
    }

    ModelResult prepareModelRequest(AbstractRenderer2 renderer, int renderFlags, boolean hasAnim) {
        EntityDef def = (EntityDef) this.locLoader.get(-400918829 * this.locId, (byte) 112);
        Animation animEntity;
        Animation animStatic;
        if (this.isTemp) {
            // Same layer choice again, so a change to the plane rule must be made in all four
            // request builders.
            animEntity = ConnectionGate.tempLayers[plane];
            animStatic = ConnectionGate.layers[0];
        } else {
            animEntity = ConnectionGate.layers[plane];
            if (plane < 3) {
                animStatic = ConnectionGate.layers[1 + plane];
            } else {
                animStatic = null;
            }
        }
        Bounds bounds = getPlacement().bounds;
        int cellX = (int) bounds.posX;
        int cellZ = (int) bounds.posZ;
        return def.createRequest(renderer, renderFlags, width, height, animEntity, animStatic, cellX, (int) bounds.posY, cellZ, hasAnim, null, 703868539);
    }

    @Override
    public CircularArea getRenderModelC(AbstractRenderer2 renderer) {
        Bounds bounds = getPlacement().bounds;
        // Shares cachedRender with the other getRenderModel variants, so whichever runs first
        // fixes the snapshot.
        if (this.cachedRender == null) {
            this.cachedRender = ModelFactory.createSnapshot((int) bounds.posX, (int) bounds.posY, (int) bounds.posZ, getModelFor(renderer, 0, 421334295), (byte) -82);
        }
        return this.cachedRender;
    }

    @Override
    boolean canOverlayAtC(AbstractRenderer2 renderer, int cellX, int cellZ) {
        // Same overlay-first hit test as canOverlayAt, without the exception wrapping.
        OverlayModel ovl = ((EntityDef) this.locLoader.get(-400918829 * this.locId, (byte) 71)).overlay;
        if (null != ovl) {
            return renderer.checkOverlay(cellX, cellZ, getTarget(), ovl, -79470901);
        }
        Model m = getModelFor(renderer, 131072, 554968817);
        if (m != null) {
            return m.checkTexture(cellX, cellZ, getTarget(), false, 0);
        }
        return false;
    }
}
