/*
 * Represents one scene object whose drawing and state are held by a RenderState2; most queries and
 * updates here forward directly to that renderer. buildTile, rebuildTile and createTile resolve a
 * model and render it at the object's scene cell. They then either apply the model material or
 * draw through the definition's clip, apply any overlay, update the ready flag, and create or
 * refresh the cached CircularArea that the getTile accessors return. Hit tests use the
 * definition's clip when one is set and fall back to the model's own test otherwise. Several base
 * hooks throw IllegalStateException, and many methods rethrow runtime errors through
 * ModeKind.wrapException with a tag string.
 */
package unnamed;

public class TileLayer2 extends BaseSceneObject implements Drawable {
    /**
     * Snapshot built by the first successful tile build and refreshed in place afterwards; it
     * stays null until then.
     */
    CircularArea tile;
    /**
     * Fixed in the constructor and passed to Factory.createTask on every tile build.
     */
    boolean transparent;
    public RenderState2 renderer;
    /**
     * Starts true, then after each successful tile build holds whether the model is active or an
     * overlay exists; isDirtyFlag and hasChanged return it.
     */
    boolean ready;

    /**
     * Returns renderer.offsetX times a fixed constant, the same value as getItemAt and getCount.
     */
    @Override
    public int getCapacity() {
        return this.renderer.offsetX * -792217201;
    }

    @Override
    boolean canMerge(int mergeFlags) {
        try {
            return false;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "aix.br(" + ')');
        }
    }

    /**
     * The IllegalStateException is caught by the surrounding catch, so callers always receive the
     * wrapped exception.
     */
    @Override
    final void onRemoved(int removeFlags) {
        try {
            throw new IllegalStateException();
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "aix.fb(" + ')');
        }
    }

    /**
     * The flags argument is unused; dropItem and swapItem make the same updateFrame call.
     */
    @Override
    public void removeItem(AbstractRenderer2 window, int flags) {
        try {
            this.renderer.updateFrame(window, -584860678);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "aix.s(" + ')');
        }
    }

    /**
     * The index is ignored; the result comes only from renderer.getSize.
     */
    @Override
    public int getHeightAt(int index) {
        try {
            return this.renderer.getSize((byte) -1);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "aix.bg(" + ')');
        }
    }

    @Override
    public int getDepthAt(byte index) {
        try {
            return this.renderer.resolveFrameOrDefault((byte) 22);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "aix.bz(" + ')');
        }
    }

    /**
     * Returns null as soon as no model resolves, and in that case skips every update below, so
     * tile and ready keep their previous values.
     */
    @Override
    RenderTask buildTile(AbstractRenderer2 window, byte flags) {
        try {
            final Model model = this.renderer.resolveModel(window, 2048, false, true, (byte) -68);
            if (model == null) {
                return null;
            } else {
                final Canvas2 canvas = this.getCanvas();
                final Transform transform = this.getTransform();
                // The task is created before rendering and is returned as is; only the transparent
                // flag shapes it here.
                final RenderTask task = Factory.createTask(this.transparent, (byte) 0);
                // The cast happens before the shift, and shifting right by 9 turns a world
                // coordinate into a 512-unit cell: worldX 1536 gives 3, while -1 gives -1 because
                // the shift rounds toward negative infinity.
                final int minSceneX = (int) transform.orientation.worldX >> 9;
                final int maxSceneX = (int) transform.orientation.worldX >> 9;
                final int minSceneY = (int) transform.orientation.worldZ >> 9;
                final int maxSceneY = (int) transform.orientation.worldZ >> 9;

                // Minimum and maximum cells are equal, so the model is bounded to the object's
                // single cell; this path passes true where renderLayer passes false.
                this.renderer.renderModelTimed(window, model, canvas, minSceneX, maxSceneX, minSceneY, maxSceneY, true, -1260659953);

                final EntityDef def = this.renderer.getEntity(-1968956084);
                // With a clip, the material gets no plane and the window draws planes[0] through
                // the clip; without one, planes[0] goes straight to the material.
                if (def.clip != null) {
                    model.setMaterial(canvas, null, 0);
                    window.drawClipped(canvas, this.planes[0], def.clip);
                } else {
                    model.setMaterial(canvas, this.planes[0], 0);
                }

                if (null != this.renderer.overlay) {
                    window.applyOverlay(this.renderer.overlay.getHandle());
                }

                // Computed after the overlay step; it is false only when the model is inactive and
                // there is no overlay.
                this.ready = model.isActive() || this.renderer.overlay != null;

                // Only the first build allocates; later builds rewrite the same CircularArea, so
                // references already handed out by getCachedTile see the update.
                if (this.tile == null) {
                    this.tile = ModelFactory.createSnapshot((int) transform.orientation.worldX, (int) transform.orientation.x, (int) transform.orientation.worldZ, model, (byte) -91);
                } else {
                    Util.renderEntity(this.tile, (int) transform.orientation.worldX, (int) transform.orientation.x, (int) transform.orientation.worldZ, model, (byte) 115);
                }

                return task;
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "aix.fl(" + ')');
        }
    }

    /**
     * Resolves the model with other arguments than buildTile and only renders it; it creates no
     * task and leaves tile and ready untouched. Without a model it does nothing.
     */
    @Override
    void renderLayer(AbstractRenderer2 window, byte flags) {
        try {
            final Model model = this.renderer.resolveModel(window, 262144, true, true, (byte) -43);

            if (null != model) {
                final Bounds orientation = this.getTransform().orientation;
                // The same 512-unit cell conversion as in buildTile, with equal bounds on each
                // axis.
                final int minSceneX = (int) orientation.worldX >> 9;
                final int maxSceneX = (int) orientation.worldX >> 9;
                final int minSceneY = (int) orientation.worldZ >> 9;
                final int maxSceneY = (int) orientation.worldZ >> 9;

                this.renderer.renderModelTimed(window, model, this.getCanvas(), minSceneX, maxSceneX, minSceneY, maxSceneY, false, -883362062);
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "aix.fc(" + ')');
        }
    }

    /**
     * When the definition has a clip, the result depends on the clip alone and no model is
     * resolved; otherwise a missing model counts as a miss. The flags argument is unused.
     */
    @Override
    boolean hitTest(AbstractRenderer2 window, int x, int y, short flags) {
        try {
            final EntityDef def = this.renderer.getEntity(-1254675364);
            if (null != def.clip) {
                return window.hitTestClipped(x, y, this.getCanvas(), def.clip, 1267342392);
            } else {
                final Model model = this.renderer.resolveModel(window, 131072, false, false, (byte) -48);
                if (null == model) {
                    return false;
                } else {
                    return model.checkTexture(x, y, this.getCanvas(), false, 0);
                }
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "aix.fa(" + ')');
        }
    }

    public TileLayer2(World owner, AbstractRenderer2 window, DefinitionStore definitions, EntityDef def, int type, int id, int x, int y, int z, boolean flag, int idx, int paletteIdx, int override) {
        // The base receives def.baseFlags times a fixed constant as its last argument.
        super(owner, x, y, z, type, id, def.baseFlags * -1880151077);

        try {
            // Starting true means isDirtyFlag and hasChanged report true before any tile has been
            // built.
            this.ready = true;
            // The renderer receives this object, so it can refer back to its owner.
            this.renderer = new RenderState2(window, definitions, def, -278097007 * GameConfig.TYPE_TWENTY_TWO.id, idx, id, this, flag, paletteIdx, override);
            // Transparent only when the scaled solidFlag is nonzero and flag is false; with flag
            // set, the object is never built as transparent.
            this.transparent = 0 != -1296574305 * def.solidFlag && !flag;

            this.setFlag(1, 639624738);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "aix.<init>(" + ')');
        }
    }

    @Override
    final boolean isOpaque() {
        return false;
    }

    @Override
    public void dropItem(AbstractRenderer2 window) {
        this.renderer.updateFrame(window, -584860678);
    }

    /**
     * The zoneX argument is ignored; moveItem and addItem make the same releaseLocation call.
     */
    @Override
    public void putItem(AbstractRenderer2 window, int zoneX) {
        try {
            this.renderer.releaseLocation(window, (byte) 108);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "aix.j(" + ')');
        }
    }

    /**
     * Returns renderer.sizeIndex times a fixed constant; getWeight, getIndex, getMaxCount,
     * getTotal, getRemaining and getLayerCount return the same product.
     */
    @Override
    public int getSlotCount(short zoneX) {
        try {
            return 2070477237 * this.renderer.sizeIndex;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "aix.i(" + ')');
        }
    }

    @Override
    public int getItemAt(int zoneX) {
        try {
            return this.renderer.offsetX * -792217201;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "aix.u(" + ')');
        }
    }

    /**
     * zoneX is ignored; setEffect, setLayer and setPalette also forward the clip to updateClip,
     * differing only in the byte argument.
     */
    public void setTarget(Clip clip, int zoneX) {
        try {
            this.renderer.updateClip(clip, (byte) -36);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "aix.bj(" + ')');
        }
    }

    /**
     * The same field that hasChanged returns.
     */
    @Override
    boolean isDirtyFlag(byte zoneX) {
        try {
            return this.ready;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "aix.bk(" + ')');
        }
    }

    @Override
    public boolean canStack(int zoneX) {
        try {
            return true;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "aix.g(" + ')');
        }
    }

    /**
     * isFull and isLocked give the same renderer.isReady result.
     */
    @Override
    public boolean hasSlot(int zoneX) {
        try {
            return this.renderer.isReady((byte) 93);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "aix.e(" + ')');
        }
    }

    /**
     * Empty, like compact and clear, so calling it has no effect.
     */
    @Override
    public void markClean() {
    }

    /**
     * Returns the same object as getTileForRead, getTileForWrite and getTileCached; before the
     * first successful build it is null.
     */
    @Override
    public CircularArea getCachedTile(AbstractRenderer2 window, int flags) {
        try {
            return this.tile;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "aix.fk(" + ')');
        }
    }

    /**
     * The try block is empty, so the method does nothing.
     */
    @Override
    public void setMode(byte window) {
        try {
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "aix.h(" + ')');
        }
    }

    /**
     * Returns renderer.key times a fixed constant; getFreeSlots and getFlags return the same.
     */
    @Override
    public int getUsedSlots() {
        return 244753173 * this.renderer.key;
    }

    @Override
    public int getWeight() {
        return 2070477237 * this.renderer.sizeIndex;
    }

    @Override
    public int getIndex() {
        return 2070477237 * this.renderer.sizeIndex;
    }

    @Override
    public int getMaxCount() {
        return 2070477237 * this.renderer.sizeIndex;
    }

    @Override
    public int getFlagBits() {
        return this.renderer.getSize((byte) -124);
    }

    @Override
    public int getTotal() {
        return 2070477237 * this.renderer.sizeIndex;
    }

    @Override
    public int getRemaining() {
        return 2070477237 * this.renderer.sizeIndex;
    }

    @Override
    public void compact() {
    }

    @Override
    public int getCount() {
        return this.renderer.offsetX * -792217201;
    }

    public void setEffect(Clip clip) {
        this.renderer.updateClip(clip, (byte) -117);
    }

    @Override
    public int getFreeSlots() {
        return 244753173 * this.renderer.key;
    }

    @Override
    public void moveItem(AbstractRenderer2 window) {
        this.renderer.releaseLocation(window, (byte) 118);
    }

    @Override
    public boolean isFull() {
        return this.renderer.isReady((byte) 37);
    }

    @Override
    public boolean isLocked() {
        return this.renderer.isReady((byte) 83);
    }

    /**
     * isReady and isEmpty both return true whatever the renderer state.
     */
    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    final boolean isLockedTile() {
        return false;
    }

    @Override
    final boolean canSkip(int tileX) {
        try {
            return false;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "aix.fn(" + ')');
        }
    }

    @Override
    public void addItem(AbstractRenderer2 window) {
        this.renderer.releaseLocation(window, (byte) 78);
    }

    /**
     * Throws without wrapping, unlike drawBatch, whose exception passes through wrapException.
     */
    @Override
    final void drawEffect(AbstractRenderer2 window, Renderable renderable, int x, int y, int widthSize, boolean forceScene) {
        throw new IllegalStateException();
    }

    @Override
    final void drawBatch(AbstractRenderer2 window, Renderable renderable, int x, int y, int widthSize, boolean forceScene, int forceWidth) {
        try {
            throw new IllegalStateException();
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "aix.fi(" + ')');
        }
    }

    @Override
    boolean isFlat() {
        return false;
    }

    @Override
    boolean hasChanged() {
        return this.ready;
    }

    /**
     * Uses the same clip-first logic as hitTest and containsPoint, with mapX and mapY as the
     * tested point.
     */
    @Override
    boolean contains(AbstractRenderer2 window, int mapX, int mapY) {
        final EntityDef def = this.renderer.getEntity(-1702225015);
        if (null != def.clip) {
            return window.hitTestClipped(mapX, mapY, this.getCanvas(), def.clip, 892707900);
        } else {
            final Model model = this.renderer.resolveModel(window, 131072, false, false, (byte) -128);
            if (null == model) {
                return false;
            } else {
                return model.checkTexture(mapX, mapY, this.getCanvas(), false, 0);
            }
        }
    }

    @Override
    public int getIndexCount() {
        return this.renderer.getSize((byte) -99);
    }

    @Override
    public CircularArea getTileForRead(AbstractRenderer2 window) {
        return this.tile;
    }

    @Override
    public void swapItem(AbstractRenderer2 window) {
        this.renderer.updateFrame(window, -584860678);
    }

    @Override
    public CircularArea getTileForWrite(AbstractRenderer2 window) {
        return this.tile;
    }

    @Override
    public int getChannelA() {
        return this.renderer.resolveFrameOrDefault((byte) 66);
    }

    @Override
    public int getChannelB() {
        return this.renderer.resolveFrameOrDefault((byte) 10);
    }

    @Override
    public int getChannelC() {
        return this.renderer.resolveFrameOrDefault((byte) 110);
    }

    /**
     * Follows the same steps as buildTile: it returns null without touching state when no model
     * resolves, and otherwise renders, applies the material or clip, applies the overlay, updates
     * ready, and creates or refreshes tile.
     */
    @Override
    RenderTask rebuildTile(AbstractRenderer2 window) {
        final Model model = this.renderer.resolveModel(window, 2048, false, true, (byte) -61);
        if (model == null) {
            return null;
        } else {
            final Canvas2 canvas = this.getCanvas();
            final Transform transform = this.getTransform();
            final RenderTask task = Factory.createTask(this.transparent, (byte) 0);
            // World coordinates shifted right by 9 give the 512-unit cell; for example, worldZ
            // 2048 gives 4.
            final int minSceneX = (int) transform.orientation.worldX >> 9;
            final int maxSceneX = (int) transform.orientation.worldX >> 9;
            final int minSceneY = (int) transform.orientation.worldZ >> 9;
            final int maxSceneY = (int) transform.orientation.worldZ >> 9;

            this.renderer.renderModelTimed(window, model, canvas, minSceneX, maxSceneX, minSceneY, maxSceneY, true, -1864325399);

            final EntityDef def = this.renderer.getEntity(-1503835867);
            if (def.clip != null) {
                model.setMaterial(canvas, null, 0);
                window.drawClipped(canvas, this.planes[0], def.clip);
            } else {
                model.setMaterial(canvas, this.planes[0], 0);
            }

            if (null != this.renderer.overlay) {
                window.applyOverlay(this.renderer.overlay.getHandle());
            }

            // Any overlay keeps ready true even when the model is inactive.
            this.ready = model.isActive() || this.renderer.overlay != null;

            if (this.tile == null) {
                this.tile = ModelFactory.createSnapshot((int) transform.orientation.worldX, (int) transform.orientation.x, (int) transform.orientation.worldZ, model, (byte) -38);
            } else {
                Util.renderEntity(this.tile, (int) transform.orientation.worldX, (int) transform.orientation.x, (int) transform.orientation.worldZ, model, (byte) 84);
            }

            return task;
        }
    }

    /**
     * Identical in effect to buildTile and rebuildTile, so a change to the build sequence has to
     * be made in all three places.
     */
    @Override
    RenderTask createTile(AbstractRenderer2 window) {
        final Model model = this.renderer.resolveModel(window, 2048, false, true, (byte) -24);
        if (model == null) {
            return null;
        } else {
            final Canvas2 canvas = this.getCanvas();
            final Transform transform = this.getTransform();
            final RenderTask task = Factory.createTask(this.transparent, (byte) 0);
            final int minSceneX = (int) transform.orientation.worldX >> 9;
            final int maxSceneX = (int) transform.orientation.worldX >> 9;
            final int minSceneY = (int) transform.orientation.worldZ >> 9;
            final int maxSceneY = (int) transform.orientation.worldZ >> 9;

            this.renderer.renderModelTimed(window, model, canvas, minSceneX, maxSceneX, minSceneY, maxSceneY, true, -1489394551);

            final EntityDef def = this.renderer.getEntity(-541374582);
            if (def.clip != null) {
                model.setMaterial(canvas, null, 0);
                window.drawClipped(canvas, this.planes[0], def.clip);
            } else {
                model.setMaterial(canvas, this.planes[0], 0);
            }

            if (null != this.renderer.overlay) {
                window.applyOverlay(this.renderer.overlay.getHandle());
            }

            this.ready = model.isActive() || this.renderer.overlay != null;

            // The first call allocates the snapshot and later calls update it in place.
            if (this.tile == null) {
                this.tile = ModelFactory.createSnapshot((int) transform.orientation.worldX, (int) transform.orientation.x, (int) transform.orientation.worldZ, model, (byte) -106);
            } else {
                Util.renderEntity(this.tile, (int) transform.orientation.worldX, (int) transform.orientation.x, (int) transform.orientation.worldZ, model, (byte) 94);
            }

            return task;
        }
    }

    /**
     * Renders the model at its cell the way renderLayer does; it produces no task and changes no
     * cached state.
     */
    @Override
    void renderTile(AbstractRenderer2 window) {
        final Model model = this.renderer.resolveModel(window, 262144, true, true, (byte) -14);

        if (null != model) {
            final Bounds orientation = this.getTransform().orientation;
            final int minSceneX = (int) orientation.worldX >> 9;
            final int maxSceneX = (int) orientation.worldX >> 9;
            final int minSceneY = (int) orientation.worldZ >> 9;
            final int maxSceneY = (int) orientation.worldZ >> 9;

            this.renderer.renderModelTimed(window, model, this.getCanvas(), minSceneX, maxSceneX, minSceneY, maxSceneY, false, -883879776);
        }
    }

    @Override
    public boolean isOpaqueFlag() {
        return true;
    }

    /**
     * The same check as contains: clip hit testing when the definition has a clip, otherwise the
     * model test, with false when no model resolves.
     */
    @Override
    boolean containsPoint(AbstractRenderer2 window, int mapX, int mapY) {
        final EntityDef def = this.renderer.getEntity(-320604913);
        if (null != def.clip) {
            return window.hitTestClipped(mapX, mapY, this.getCanvas(), def.clip, 1151356520);
        } else {
            final Model model = this.renderer.resolveModel(window, 131072, false, false, (byte) -28);
            if (null == model) {
                return false;
            } else {
                return model.checkTexture(mapX, mapY, this.getCanvas(), false, 0);
            }
        }
    }

    @Override
    public int getLayerCount() {
        return 2070477237 * this.renderer.sizeIndex;
    }

    @Override
    public void clear() {
    }

    @Override
    public CircularArea getTileCached(AbstractRenderer2 window) {
        return this.tile;
    }

    /**
     * This hook is not supported here and always throws.
     */
    @Override
    final void onPause() {
        throw new IllegalStateException();
    }

    public void setLayer(Clip clip) {
        this.renderer.updateClip(clip, (byte) -24);
    }

    @Override
    public int getFlags(byte zoneY) {
        try {
            return 244753173 * this.renderer.key;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "aix.x(" + ')');
        }
    }

    public void setPalette(Clip clip) {
        this.renderer.updateClip(clip, (byte) -7);
    }

    /**
     * The compound assignment updates window.stackSize before the index is computed, so the value
     * from SyncScheduler.getLevel lands in the slot derived from the new size, minus one. If that
     * slot is out of range, the size has already changed when the array store throws, and the
     * error is wrapped. The dummy argument is unused.
     */
    static void pushValue(ScriptState window, byte dummy) {
        try {
            window.stack[(window.stackSize += 1573196861) * -177921259 - 1] = SyncScheduler.getLevel((byte) 112);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "aix.i(" + ')');
        }
    }
}
