/*
 * Represents a wall-like placed object. A LocationRenderer built in the constructor handles its
 * rendering, model lookup and most of its queries. The three collision builders each resolve a
 * model, render it at the object's own tile and fill slots[0]. They also record whether the result
 * is indexed, and create or refresh the shared cylinder that the getModel variants return. Point
 * tests use the definition's bounds when present and the model's intersection test otherwise.
 * Movement and stage operations throw IllegalStateException, and many getters return a
 * LocationRenderer field multiplied by a fixed constant.
 */
package com.allabex;

public class DynamicWall extends DirectionalEntity implements Drawable {
    /**
     * Forwards to setMapRegionB with the same arguments as removeItem and dropItem, so all three
     * calls behave identically.
     */
    @Override
    public void swapItem(AbstractRenderer2 renderContext) {
        locationRenderer.setMapRegionB(renderContext, -584860678);
    }

    /**
     * Reports inactive for every argument.
     */
    @Override
    boolean isActive(int i) {
        return false;
    }

    /**
     * Resolves the model and renders it at this object's tile only when one is available; tick
     * repeats these steps. This pass passes false to renderVoiceAlt, where the collision builders
     * pass true, and it leaves slots, indexed and cylinder untouched.
     */
    @Override
    void onSpawn(AbstractRenderer2 renderContext) {
        RenderBuffer renderbuffer = locationRenderer.resolveModel(renderContext, 262144, true, true, (byte) -80);
        if (renderbuffer != null) {
            Matrix42 matrix42 = getBoundsAlt();
            Transform3 transform3 = getWorldTransform();
            // World coordinates shifted down to tile coordinates
            int tileX = (int) transform3.translation.x >> 9;
            int tileZ = (int) transform3.translation.z >> 9;
            // The same tile value goes into both x arguments and both z arguments; a translation x
            // of 1536 shifted right by 9 gives tile 3, since each tile spans 512 world units.
            locationRenderer.renderVoiceAlt(renderContext, renderbuffer, matrix42, tileX, tileX, tileZ, tileZ, false, -1123260617);
        }
    }

    /**
     * Returns the shared cylinder, which stays null until a collision builder has run; getModelA,
     * getModelB and getModelC return the same object.
     */
    @Override
    public CylindricalRegion getModel(AbstractRenderer2 renderContext, int i) {
        return cylinder;
    }

    /**
     * The four negated-extent getters differ only in the byte they pass to getNegativeProgress.
     */
    @Override
    public int getNegatedExtentA() {
        return locationRenderer.getNegativeProgress((byte) 118);
    }

    @Override
    public int getNegatedExtent(byte i) {
        return locationRenderer.getNegativeProgress((byte) 61);
    }

    /**
     * Returns shapeType multiplied by a fixed constant, wrapping on int overflow; getSlotCount,
     * getMaxCount, getVersion, getTotal, getRemaining and getIndex compute exactly the same value.
     */
    @Override
    public int getWeight() {
        return 2070477237 * locationRenderer.shapeType;
    }

    /**
     * Builds this frame's collision data; getCollisionAlt and getCollisionB repeat these steps
     * with only the trailing byte arguments changed. When no model resolves it returns null and
     * changes no state; otherwise it returns the ConfigHelper obtained for noIcon.
     */
    @Override
    ConfigHelper getCollision(AbstractRenderer2 renderContext, byte i) {
        RenderBuffer renderbuffer = locationRenderer.resolveModel(renderContext, 2048, false, true, (byte) -35);
        if (renderbuffer == null)
            return null;
        Matrix42 matrix42 = getBoundsAlt();
        Transform3 transform3 = getWorldTransform();
        // The result is obtained before rendering and depends only on the noIcon flag and the
        // fixed byte argument.
        ConfigHelper result = ChatCheck.obtain(noIcon, (byte) 0);
        int tileX = (int) transform3.translation.x >> 9;
        int tileZ = (int) transform3.translation.z >> 9;
        locationRenderer.renderVoiceAlt(renderContext, renderbuffer, matrix42, tileX, tileX, tileZ, tileZ, true, -1501045555);
        ServerChecks config = locationRenderer.getDefinition(-461751199);
        // With definition bounds, the model is pivot-transformed without a slot and the bounds are
        // queued against slots[0]; without them, the transform is written straight into slots[0].
        // Both paths use slots[0].
        if (config.bounds != null) {
            renderbuffer.applyPivotTransform(matrix42, null, 0);
            renderContext.renderQueue(matrix42, slots[0], config.bounds);
        } else
            renderbuffer.applyPivotTransform(matrix42, slots[0], 0);
        // A voice group, when present, is submitted to the render context on every build.
        if (null != locationRenderer.voiceGroup)
            renderContext.submit(locationRenderer.voiceGroup.getHandle());
        // Recomputed on every successful build: true when the buffer is indexed or a voice group
        // exists, false otherwise; isAnimating and isReady(byte) report it.
        indexed = renderbuffer.isIndexed() || null != locationRenderer.voiceGroup;
        // The cylinder is created once from the first resolved model at the current translation.
        // Later builds update that same instance through drawModel, so references handed out by
        // getModel stay valid.
        if (cylinder == null)
            cylinder = (ResetMode.createPacketData
                        ((int) transform3.translation.x, (int) transform3.translation.y, (int) transform3.translation.z,
                         renderbuffer, (byte) -94));
        else
            RenderableUtil.drawModel(cylinder, (int) transform3.translation.x, (int) transform3.translation.y,
                                     (int) transform3.translation.z, renderbuffer, (byte) 45);
        return result;
    }

    @Override
    void tick(AbstractRenderer2 renderContext, byte i) {
        RenderBuffer renderbuffer = locationRenderer.resolveModel(renderContext, 262144, true, true, (byte) -71);
        if (renderbuffer != null) {
            Matrix42 matrix42 = getBoundsAlt();
            Transform3 transform3 = getWorldTransform();
            int tileX = (int) transform3.translation.x >> 9;
            int tileZ = (int) transform3.translation.z >> 9;
            locationRenderer.renderVoiceAlt(renderContext, renderbuffer, matrix42, tileX, tileX, tileZ, tileZ, false, -890564690);
        }
    }

    /**
     * canStep and isClearAt share this point test. With definition bounds it delegates to
     * checkClippingChecked; otherwise it resolves a model and asks it for an intersection. If no
     * model resolves, it returns false rather than throwing.
     */
    @Override
    boolean canMoveTo(AbstractRenderer2 renderContext, int x, int y, short s) {
        ServerChecks config = locationRenderer.getDefinition(-1252897335);
        if (null != config.bounds)
            return (renderContext.checkClippingChecked
                    (x, y, getBoundsAlt(), config.bounds, 828718673));
        RenderBuffer renderbuffer = locationRenderer.resolveModel(renderContext, 131072, false, false, (byte) -125);
        if (renderbuffer == null)
            return false;
        return renderbuffer.intersects(x, y, getBoundsAlt(), false, 0);
    }

    @Override
    public int getNegatedExtentC() {
        return locationRenderer.getNegativeProgress((byte) 2);
    }

    /**
     * reset, setStage, applyMove and applyMoveWithDelay all throw IllegalStateException, and being
     * final they cannot be re-enabled by a subclass.
     */
    @Override
    final void reset() {
        throw new IllegalStateException();
    }

    /**
     * isEmpty, isReady, isDirty and canStack return true regardless of any state.
     */
    @Override
    public boolean isEmpty() {
        return true;
    }

    /**
     * Passes the superclass an offset that PackedFileHeader derives from shape and rotation. It
     * then builds the LocationRenderer with a reference to this object, so the renderer exists
     * before any other method here can run.
     */
    public DynamicWall
        (CollisionMap map, AbstractRenderer2 renderContext, Slots provider, ServerChecks config, int kind,
         int level, int x, int y, int z, boolean suppressed, int shape, int rotation, int extraFlags, int extraValue) {
        super(map, x, y, z, kind, level,
              PackedFileHeader.getRotatedOffset(shape, rotation, 1165996169));
        locationRenderer
            = new LocationRenderer(renderContext, provider, config, shape, rotation, level, this, suppressed, extraFlags, extraValue);
        // True only when mapIconId times the fixed constant is nonzero and the object is not
        // suppressed.
        noIcon = (config.mapIconId * -1296574305 != 0 && !suppressed);
        // Sets up the slots that the collision builders later write through slots[0].
        initSlotsAt(1, -1082966426);
    }

    /**
     * getFlags, getFreeSlots and getUsedSlots all return definitionId multiplied by the same
     * constant, ignoring their arguments.
     */
    @Override
    public int getFlags(byte i) {
        return 244753173 * locationRenderer.definitionId;
    }

    @Override
    public int getSlotCount(short i) {
        return 2070477237 * locationRenderer.shapeType;
    }

    /**
     * getItemAt, getCapacity and getCount all return orientation multiplied by the same constant,
     * ignoring their arguments.
     */
    @Override
    public int getItemAt(int i) {
        return locationRenderer.orientation * -792217201;
    }

    /**
     * addItem, putItem and moveItem all call releaseFrame; only the byte argument differs.
     */
    @Override
    public void addItem(AbstractRenderer2 renderContext) {
        locationRenderer.releaseFrame(renderContext, (byte) 104);
    }

    @Override
    final boolean isFrozen() {
        return false;
    }

    @Override
    boolean isLocked() {
        return false;
    }

    /**
     * Reports the indexed flag from the last collision build, which is true before any build
     * because the field starts true.
     */
    @Override
    boolean isAnimating() {
        return indexed;
    }

    /**
     * clear, setMode, compact and markClean do nothing for this object.
     */
    @Override
    public void clear() {
    }

    /**
     * getHeight, getWidth and getExtent all read getProgressByte, each with a different byte
     * argument.
     */
    @Override
    public int getHeight() {
        return locationRenderer.getProgressByte((byte) -78);
    }

    @Override
    final void setStage(int i) {
        throw new IllegalStateException();
    }

    /**
     * hasSlot, isAnimatedLoc and isFull all forward to canCache, ignoring their own arguments.
     */
    @Override
    public boolean hasSlot(int i) {
        return locationRenderer.canCache((byte) 39);
    }

    @Override
    public void removeItem(AbstractRenderer2 renderContext, int i) {
        locationRenderer.setMapRegionB(renderContext, -584860678);
    }

    @Override
    public CylindricalRegion getModelA(AbstractRenderer2 renderContext) {
        return cylinder;
    }

    @Override
    public CylindricalRegion getModelB(AbstractRenderer2 renderContext) {
        return cylinder;
    }

    /**
     * playAnim and updateRenderer both pass the region data to setMapRegionA and differ only in
     * the byte argument.
     */
    public void playAnim(MapRegionData mapregiondata, byte i) {
        locationRenderer.setMapRegionA(mapregiondata, (byte) -33);
    }

    @Override
    public int getNegatedExtentB() {
        return locationRenderer.getNegativeProgress((byte) 40);
    }

    @Override
    public void putItem(AbstractRenderer2 renderContext, int i) {
        locationRenderer.releaseFrame(renderContext, (byte) 115);
    }

    @Override
    public void setMode(byte i) {
    }

    @Override
    public int getFreeSlots() {
        return 244753173 * locationRenderer.definitionId;
    }

    @Override
    public int getMaxCount() {
        return 2070477237 * locationRenderer.shapeType;
    }

    @Override
    public int getVersion() {
        return 2070477237 * locationRenderer.shapeType;
    }

    @Override
    public int getTotal() {
        return 2070477237 * locationRenderer.shapeType;
    }

    @Override
    public int getRemaining() {
        return 2070477237 * locationRenderer.shapeType;
    }

    @Override
    public int getIndex() {
        return 2070477237 * locationRenderer.shapeType;
    }

    @Override
    public CylindricalRegion getModelC(AbstractRenderer2 renderContext) {
        return cylinder;
    }

    @Override
    public int getCapacity() {
        return locationRenderer.orientation * -792217201;
    }

    /**
     * Picks one flag from two four-entry tables. Shapes matching SHAPE_0 or SHAPE_3 (each shapeId
     * scaled by the constant) use the high table, and all others use the low one. Masking with 0x3
     * keeps any rotation in 0..3: rotation 5 with another shape gives index 1 and flag 2, and
     * rotation -1 gives index 3 and flag 8.
     */
    static int getWallFlags(int shapeId, int rotation) {
        if (shapeId != LocShapeType.SHAPE_0.shapeId * -278097007
            && shapeId != LocShapeType.SHAPE_3.shapeId * -278097007)
            return flagTableLow[rotation & 0x3];
        return flagTableHigh[rotation & 0x3];
    }

    public void updateRenderer(MapRegionData mapregiondata) {
        locationRenderer.setMapRegionA(mapregiondata, (byte) -58);
    }

    @Override
    public void moveItem(AbstractRenderer2 renderContext) {
        locationRenderer.releaseFrame(renderContext, (byte) 120);
    }

    @Override
    public void compact() {
    }

    @Override
    public boolean isAnimatedLoc() {
        return locationRenderer.canCache((byte) 117);
    }

    @Override
    public void markClean() {
    }

    @Override
    final void applyMoveWithDelay
        (AbstractRenderer2 renderContext, ActorNode other, int i, int j, int k, boolean flag,
         int delay) {
        throw new IllegalStateException();
    }

    @Override
    public boolean isFull() {
        return locationRenderer.canCache((byte) 23);
    }

    @Override
    public int getExtent(int i) {
        return locationRenderer.getProgressByte((byte) -50);
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean isDirty() {
        return true;
    }

    @Override
    public void dropItem(AbstractRenderer2 renderContext) {
        locationRenderer.setMapRegionB(renderContext, -584860678);
    }

    /**
     * Same indexed flag that isAnimating returns.
     */
    @Override
    boolean isReady(byte i) {
        return indexed;
    }

    @Override
    boolean canStep(AbstractRenderer2 renderContext, int x, int y) {
        ServerChecks config = locationRenderer.getDefinition(-504223091);
        if (null != config.bounds)
            return (renderContext.checkClippingChecked
                    (x, y, getBoundsAlt(), config.bounds, -436807472));
        RenderBuffer renderbuffer = locationRenderer.resolveModel(renderContext, 131072, false, false, (byte) -99);
        if (renderbuffer == null)
            return false;
        return renderbuffer.intersects(x, y, getBoundsAlt(), false, 0);
    }

    @Override
    public int getUsedSlots() {
        return 244753173 * locationRenderer.definitionId;
    }

    /**
     * Identical to getCollision apart from the trailing byte arguments, so a change to one builder
     * must be mirrored in the other two.
     */
    @Override
    ConfigHelper getCollisionAlt(AbstractRenderer2 renderContext) {
        RenderBuffer renderbuffer = locationRenderer.resolveModel(renderContext, 2048, false, true, (byte) -12);
        if (renderbuffer == null)
            return null;
        Matrix42 matrix42 = getBoundsAlt();
        Transform3 transform3 = getWorldTransform();
        ConfigHelper result = ChatCheck.obtain(noIcon, (byte) 0);
        int tileX = (int) transform3.translation.x >> 9;
        int tileZ = (int) transform3.translation.z >> 9;
        locationRenderer.renderVoiceAlt(renderContext, renderbuffer, matrix42, tileX, tileX, tileZ, tileZ, true, -1677730507);
        ServerChecks config = locationRenderer.getDefinition(-719810817);
        if (config.bounds != null) {
            renderbuffer.applyPivotTransform(matrix42, null, 0);
            renderContext.renderQueue(matrix42, slots[0], config.bounds);
        } else
            renderbuffer.applyPivotTransform(matrix42, slots[0], 0);
        if (null != locationRenderer.voiceGroup)
            renderContext.submit(locationRenderer.voiceGroup.getHandle());
        indexed = renderbuffer.isIndexed() || null != locationRenderer.voiceGroup;
        if (cylinder == null)
            cylinder = (ResetMode.createPacketData
                        ((int) transform3.translation.x, (int) transform3.translation.y, (int) transform3.translation.z,
                         renderbuffer, (byte) -65));
        else
            RenderableUtil.drawModel(cylinder, (int) transform3.translation.x, (int) transform3.translation.y,
                                     (int) transform3.translation.z, renderbuffer, (byte) 30);
        return result;
    }

    @Override
    ConfigHelper getCollisionB(AbstractRenderer2 renderContext) {
        RenderBuffer renderbuffer = locationRenderer.resolveModel(renderContext, 2048, false, true, (byte) -103);
        if (renderbuffer == null)
            return null;
        Matrix42 matrix42 = getBoundsAlt();
        Transform3 transform3 = getWorldTransform();
        ConfigHelper result = ChatCheck.obtain(noIcon, (byte) 0);
        int tileX = (int) transform3.translation.x >> 9;
        int tileZ = (int) transform3.translation.z >> 9;
        locationRenderer.renderVoiceAlt(renderContext, renderbuffer, matrix42, tileX, tileX, tileZ, tileZ, true, -1553654326);
        ServerChecks config = locationRenderer.getDefinition(-1433428763);
        if (config.bounds != null) {
            renderbuffer.applyPivotTransform(matrix42, null, 0);
            renderContext.renderQueue(matrix42, slots[0], config.bounds);
        } else
            renderbuffer.applyPivotTransform(matrix42, slots[0], 0);
        if (null != locationRenderer.voiceGroup)
            renderContext.submit(locationRenderer.voiceGroup.getHandle());
        indexed = renderbuffer.isIndexed() || null != locationRenderer.voiceGroup;
        if (cylinder == null)
            cylinder = (ResetMode.createPacketData
                        ((int) transform3.translation.x, (int) transform3.translation.y, (int) transform3.translation.z,
                         renderbuffer, (byte) -9));
        else
            RenderableUtil.drawModel(cylinder, (int) transform3.translation.x, (int) transform3.translation.y,
                                     (int) transform3.translation.z, renderbuffer, (byte) 52);
        return result;
    }

    @Override
    public boolean canStack(int i) {
        return true;
    }

    @Override
    boolean isClearAt(AbstractRenderer2 renderContext, int x, int y) {
        ServerChecks config = locationRenderer.getDefinition(-1707502212);
        if (null != config.bounds)
            return (renderContext.checkClippingChecked
                    (x, y, getBoundsAlt(), config.bounds, 1408430533));
        RenderBuffer renderbuffer = locationRenderer.resolveModel(renderContext, 131072, false, false, (byte) -13);
        if (renderbuffer == null)
            return false;
        return renderbuffer.intersects(x, y, getBoundsAlt(), false, 0);
    }

    @Override
    public int getWidth() {
        return locationRenderer.getProgressByte((byte) -97);
    }

    @Override
    final boolean isBusy() {
        return false;
    }

    @Override
    final boolean isBlockedAt(int i) {
        return false;
    }

    @Override
    final void applyMove
        (AbstractRenderer2 renderContext, ActorNode other, int i, int j, int k, boolean flag) {
        throw new IllegalStateException();
    }

    @Override
    public int getCount() {
        return locationRenderer.orientation * -792217201;
    }

    /**
     * Chooses the secondary bounds when useSecondary is set and the primary ones otherwise. It
     * then passes that bounds' component and paramSet, with the script state, to
     * SlotType.applyPosition.
     */
    static final void drawLocOnMap(ScriptState scriptstate, int i) {
        Bounds bounds
            = scriptstate.useSecondary ? scriptstate.secondaryBounds : scriptstate.primaryBounds;
        SlotType.applyPosition(bounds.component, bounds.paramSet, scriptstate,
                               -1444494967);
    }

    /**
     * Starts true, so isAnimating and isReady(byte) report true until the first collision build
     * recomputes it.
     */
    boolean indexed = true;
    /**
     * Created by the first collision build and updated in place afterwards; null before that.
     */
    CylindricalRegion cylinder;
    public LocationRenderer locationRenderer;
    /**
     * Set in the constructor and passed to ChatCheck.obtain by each collision build.
     */
    boolean noIcon;
    static int[] flagTableHigh;
    /**
     * The low table holds single bits 1, 2, 4 and 8, and the high table set in the static block
     * holds 16, 32, 64 and 128, so no flag from one table overlaps one from the other.
     */
    static int[] flagTableLow = new int[] { 1, 2, 4, 8 };

    static {
        flagTableHigh = new int[] { 16, 32, 64, 128 };
    }
}
