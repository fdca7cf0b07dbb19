/*
 * Represents a ground-placed scene object whose drawing, hit tests and collision data all go
 * through one LocationRenderer built in the constructor. The three collision builders resolve a
 * model and place it at the entity's world tile. Each then writes its pivot into slots[0], or
 * queues the definition's own bounds, refreshes the ready flag, and creates or updates the cached
 * region that the getModel accessors return. Hit tests use the definition's explicit bounds when
 * present and fall back to the resolved model otherwise. Most other overrides forward renderer
 * fields or return fixed values, the movement and stage hooks throw, and a static helper pushes a
 * level onto a script integer stack.
 */
package com.allabex;

public class LocationEntity extends GroundEntity
		implements Drawable {
	public LocationRenderer locationRenderer;
	/**
	 * Stays null until the first collision build, so every getModel accessor returns null before
	 * then; the first build creates it with ResetMode.createPacketData and later builds update it
	 * in place through RenderableUtil.drawModel.
	 */
	CylindricalRegion region;
	/**
	 * Set once in the constructor: true only when the definition's map icon value is nonzero and
	 * shadows is false; each collision build passes it to ChatCheck.obtain.
	 */
	boolean hasMapIcon;
	/**
	 * Reported by isReady(byte) and isAnimating; each collision build overwrites it.
	 */
	boolean ready;

	public LocationEntity(CollisionMap collisionmap, AbstractRenderer2 context, Slots t, ServerChecks d, int level, int modelType, int rotation, int sceneX, int sceneZ, boolean shadows, int recolorIndex, int retextureIndex, int groundcolourIndex) {
		super(collisionmap, rotation, sceneX, sceneZ, level, modelType, d.resizeZ * -1880151077);
		// Starts true so that isReady(byte) and isAnimating report ready before any collision
		// build has run.
		ready = true;
		// The renderer gets this entity as its owner and the fixed SHAPE_22 shape, with the
		// caller's recolour, retexture and ground colour indexes.
		locationRenderer = new LocationRenderer(context, t, d, LocShapeType.SHAPE_22.shapeId * -278097007, recolorIndex, modelType, this, shadows, retextureIndex, groundcolourIndex);
		hasMapIcon = 0 != -1296574305 * d.mapIconId && !shadows;
		// Runs after the renderer exists; the collision builders below read and write slots[0].
		initSlotsAt(1, 639624738);
	}

	@Override
	void onSpawn(AbstractRenderer2 context) {
		// If no model resolves, the spawn does nothing.
		RenderBuffer buffer = locationRenderer.resolveModel(context, 262144, true, true, (byte) -14);
		if (null != buffer) {
			Vector3 vector = getWorldTransform().translation;
			// The shift floors the world position to a 512-unit tile, e.g. x = 1536 gives tile 3;
			// the same tile is passed as both minimum and maximum, so the object covers one tile.
			int chunkX = (int) vector.x >> 9;
			int chunkY = (int) vector.z >> 9;
			locationRenderer.renderVoiceAlt(context, buffer, getBoundsAlt(), chunkX, chunkX, chunkY, chunkY, false, -883879776);
		}
	}
	
	@Override
	final boolean isBusy() {
		return false;
	}

	@Override
	final boolean isFrozen() {
		return false;
	}

	@Override
	public boolean isAnimatedLoc() {
		// isAnimatedLoc, isFull and hasSlot all return this same renderer check, whatever argument
		// is given.
		return locationRenderer.canCache((byte) 83);
	}
	
	@Override
	public boolean isFull() {
		return locationRenderer.canCache((byte) 37);
	}

	@Override
	public int getMaxCount() {
		// Returns the renderer's shapeType through a fixed multiplier; getWeight, getIndex,
		// getTotal, getRemaining, getVersion and getSlotCount return the same value.
		return locationRenderer.shapeType * 2070477237;
	}

	@Override
	public boolean hasSlot(int i) {
		return locationRenderer.canCache((byte) 93);
	}

	@Override
	public void setMode(byte i) {
		/* empty */
	}

	@Override
	public void markClean() {
		/* empty */
	}

	@Override
	public void compact() {
		/* empty */
	}

	@Override
	public void clear() {
		/* empty */
	}

	@Override
	public boolean isReady() {
		// Unlike isReady(byte), which reports the ready field, this always returns true.
		return true;
	}

	@Override
	public boolean isEmpty() {
		return true;
	}

	@Override
	boolean isReady(byte i) {
		return ready;
	}
	
	@Override
	public CylindricalRegion getModel(AbstractRenderer2 context, int modelType) {
		return region;
	}

	@Override
	public int getFlags(byte i) {
		// getFreeSlots and getUsedSlots return this same value derived from definitionId.
		return 244753173 * locationRenderer.definitionId;
	}

	@Override
	public int getWeight() {
		return locationRenderer.shapeType * 2070477237;
	}

	@Override
	public void removeItem(AbstractRenderer2 renderContext, int i) {
		// removeItem, dropItem and swapItem all forward to setMapRegionB and ignore any extra
		// argument.
		locationRenderer.setMapRegionB(renderContext, -584860678);
	}

	@Override
	public void dropItem(AbstractRenderer2 renderContext) {
		locationRenderer.setMapRegionB(renderContext, -584860678);
	}

	@Override
	public void swapItem(AbstractRenderer2 renderContext) {
		locationRenderer.setMapRegionB(renderContext, -584860678);
	}

	@Override
	public void putItem(AbstractRenderer2 renderContext, int i) {
		// putItem, moveItem and addItem all forward to releaseFrame with the render context.
		locationRenderer.releaseFrame(renderContext, (byte) 108);
	}

	@Override
	public void moveItem(AbstractRenderer2 renderContext) {
		locationRenderer.releaseFrame(renderContext, (byte) 118);
	}

	@Override
	public int getWidth() {
		// getWidth, getHeight and getExtent all return the renderer's getProgressByte value.
		return locationRenderer.getProgressByte((byte) -99);
	}

	@Override
	public int getIndex() {
		return locationRenderer.shapeType * 2070477237;
	}

	@Override
	public int getFreeSlots() {
		return locationRenderer.definitionId * 244753173;
	}

	@Override
	public int getHeight() {
		return locationRenderer.getProgressByte((byte) -124);
	}

	@Override
	public void addItem(AbstractRenderer2 renderContext) {
		locationRenderer.releaseFrame(renderContext, (byte) 78);
	}

	@Override
	public boolean isDirty() {
		return true;
	}

	public void attachHandler(MapRegionData mapregiondata) {
		// The four attach methods all forward the region data to setMapRegionA; attachEvent
		// ignores its int.
		locationRenderer.setMapRegionA(mapregiondata, (byte) -24);
	}

	public void attachMenu(MapRegionData mapregiondata) {
		locationRenderer.setMapRegionA(mapregiondata, (byte) -117);
	}

	public void attachEvent(MapRegionData mapregiondata, int i) {
		locationRenderer.setMapRegionA(mapregiondata, (byte) -36);
	}

	public void attachListener(MapRegionData mapregiondata) {
		locationRenderer.setMapRegionA(mapregiondata, (byte) -7);
	}

	@Override
	boolean isActive(int i) {
		return false;
	}

	@Override
	final void setStage(int i) {
		// Stage changes, reset and both move variants throw IllegalStateException, so callers must
		// not invoke them on this entity.
		throw new IllegalStateException();
	}

	@Override
	final void reset() {
		throw new IllegalStateException();
	}

	@Override
	final void applyMove(AbstractRenderer2 context, ActorNode entity, int x, int y, int z, boolean b) {
		throw new IllegalStateException();
	}

	@Override
	final void applyMoveWithDelay(AbstractRenderer2 context, ActorNode entity, int x, int y, int z, boolean b, int i) {
		throw new IllegalStateException();
	}

	@Override
	ConfigHelper getCollision(AbstractRenderer2 context, byte i) {
		// Returns null when no model resolves; in that case the slot, the region and the ready
		// flag are left unchanged.
		RenderBuffer buffer = locationRenderer.resolveModel(context, 2048, false, true, (byte) -68);
		if (buffer == null)
			return null;
		Matrix42 boundingbox = getBoundsAlt();
		Transform3 _transform = getWorldTransform();
		// Obtained before rendering and returned unchanged at the end, so it depends only on
		// hasMapIcon.
		ConfigHelper collisionoverride = ChatCheck.obtain(hasMapIcon, (byte) 0);
		int chunkX = (int) _transform.translation.x >> 9;
		int chunkY = (int) _transform.translation.z >> 9;
		// Unlike onSpawn and tick, this render passes true for its flag; it runs before the pivot
		// transform, which reads the same bounding box.
		locationRenderer.renderVoiceAlt(context, buffer, boundingbox, chunkX, chunkX, chunkY, chunkY, true, -1260659953);
		ServerChecks d = locationRenderer.getDefinition(-1968956084);
		// With explicit definition bounds, the pivot transform gets a null target and renderQueue
		// stores the bounds into slots[0]; otherwise the pivot transform itself writes into
		// slots[0].
		if (d.bounds != null) {
			buffer.applyPivotTransform(boundingbox, null, 0);
			context.renderQueue(boundingbox, slots[0], d.bounds);
		} else
			buffer.applyPivotTransform(boundingbox, slots[0], 0);
		if (null != locationRenderer.voiceGroup)
			context.queueEffect(locationRenderer.voiceGroup.getHandle());
		// Becomes false only when the buffer is not indexed and there is no voice group.
		ready = buffer.isIndexed() || locationRenderer.voiceGroup != null;
		// Uses the truncated world x, y and z; region is created once and reused on later builds.
		if (region == null)
			region = ResetMode.createPacketData((int) _transform.translation.x, (int) _transform.translation.y, (int) _transform.translation.z, buffer, (byte) -91);
		else
			RenderableUtil.drawModel(region, (int) _transform.translation.x, (int) _transform.translation.y, (int) _transform.translation.z, buffer, (byte) 115);
		return collisionoverride;
	}

	@Override
	public CylindricalRegion getModelA(AbstractRenderer2 context) {
		return region;
	}

	@Override
	public CylindricalRegion getModelB(AbstractRenderer2 context) {
		return region;
	}

	@Override
	public CylindricalRegion getModelC(AbstractRenderer2 context) {
		return region;
	}

	@Override
	void tick(AbstractRenderer2 context, byte i) {
		// Same steps as onSpawn: a missing model skips the render.
		RenderBuffer rndbuffer = locationRenderer.resolveModel(context, 262144, true, true, (byte) -43);
		if (null != rndbuffer) {
			Vector3 vector = getWorldTransform().translation;
			int chunkX = (int) vector.x >> 9;
			int chunkY = (int) vector.z >> 9;
			locationRenderer.renderVoiceAlt(context, rndbuffer, getBoundsAlt(), chunkX, chunkX, chunkY, chunkY, false, -883362062);
		}
	}

	@Override
	boolean isAnimating() {
		return ready;
	}

	@Override
	boolean canMoveTo(AbstractRenderer2 context, int x, int y, short s) {
		ServerChecks config = locationRenderer.getDefinition(-1254675364);
		// When the definition supplies bounds, the clipping check against them decides alone and
		// the model is never resolved.
		if (null != config.bounds)
			return context.checkClippingChecked(x, y, getBoundsAlt(), config.bounds, 1267342392);
		RenderBuffer buffer = locationRenderer.resolveModel(context, 131072, false, false, (byte) -48);
		// An unresolved model counts as no hit, so the method returns false.
		if (null == buffer)
			return false;
		return buffer.intersects(x, y, getBoundsAlt(), false, 0);
	}

	@Override
	boolean isClearAt(AbstractRenderer2 context, int x, int y) {
		ServerChecks config = locationRenderer.getDefinition(-1702225015);
		if (null != config.bounds)
			return context.checkClippingChecked(x, y, getBoundsAlt(), config.bounds, 892707900);
		RenderBuffer buffer = locationRenderer.resolveModel(context, 131072, false, false, (byte) -128);
		if (null == buffer)
			return false;
		return buffer.intersects(x, y, getBoundsAlt(), false, 0);
	}

	@Override
	boolean isLocked() {
		return false;
	}

	@Override
	boolean canStep(AbstractRenderer2 context, int x, int y) {
		ServerChecks config = locationRenderer.getDefinition(-320604913);
		if (null != config.bounds)
			return context.checkClippingChecked(x, y, getBoundsAlt(), config.bounds, 1151356520);
		RenderBuffer buffer = locationRenderer.resolveModel(context, 131072, false, false, (byte) -28);
		if (null == buffer)
			return false;
		return buffer.intersects(x, y, getBoundsAlt(), false, 0);
	}

	@Override
	public int getCapacity() {
		// getCount and getItemAt return this same orientation-derived value.
		return locationRenderer.orientation * -792217201;
	}

	@Override
	public int getTotal() {
		return locationRenderer.shapeType * 2070477237;
	}

	@Override
	public int getCount() {
		return locationRenderer.orientation * -792217201;
	}

	@Override
	public int getRemaining() {
		return locationRenderer.shapeType * 2070477237;
	}

	@Override
	public int getExtent(int i) {
		return locationRenderer.getProgressByte((byte) -1);
	}

	@Override
	public int getVersion() {
		return locationRenderer.shapeType * 2070477237;
	}

	@Override
	public int getItemAt(int i) {
		return locationRenderer.orientation * -792217201;
	}

	@Override
	public boolean canStack(int i) {
		// Always true for any index.
		return true;
	}

	@Override
	final boolean isBlockedAt(int i) {
		return false;
	}

	@Override
	public int getUsedSlots() {
		return locationRenderer.definitionId * 244753173;
	}

	@Override
	public int getSlotCount(short i) {
		return locationRenderer.shapeType * 2070477237;
	}

	@Override
	public int getNegatedExtent(byte i) {
		// All four negated-extent getters return getNegativeProgress, whatever argument is given.
		return locationRenderer.getNegativeProgress((byte) 22);
	}

	@Override
	public int getNegatedExtentC() {
		return locationRenderer.getNegativeProgress((byte) 66);
	}

	@Override
	public int getNegatedExtentA() {
		return locationRenderer.getNegativeProgress((byte) 10);
	}

	@Override
	public int getNegatedExtentB() {
		return locationRenderer.getNegativeProgress((byte) 110);
	}
	
	@Override
	ConfigHelper getCollisionB(AbstractRenderer2 renderContext) {
		RenderBuffer renderbuffer = locationRenderer.resolveModel(renderContext, 2048, false, true, (byte) -61);
		if (renderbuffer == null)
			return null;
		Matrix42 boundingbox = getBoundsAlt();
		Transform3 transform = getWorldTransform();
		ConfigHelper collisionoverride = ChatCheck.obtain(hasMapIcon, (byte) 0);
		int sceneX = (int) transform.translation.x >> 9;
		int sceneY = (int) transform.translation.z >> 9;
		locationRenderer.renderVoiceAlt(renderContext, renderbuffer, boundingbox, sceneX, sceneX, sceneY, sceneY, true, -1864325399);
		ServerChecks d = locationRenderer.getDefinition(-1503835867);
		if (d.bounds != null) {
			renderbuffer.applyPivotTransform(boundingbox, null, 0);
			renderContext.renderQueue(boundingbox, slots[0], d.bounds);
		} else
			renderbuffer.applyPivotTransform(boundingbox, slots[0], 0);
		if (null != locationRenderer.voiceGroup)
			renderContext.queueEffect(locationRenderer.voiceGroup.getHandle());
		ready = renderbuffer.isIndexed() || (locationRenderer.voiceGroup != null);
		if (region == null)
			region = ResetMode.createPacketData((int) transform.translation.x, (int) transform.translation.y, (int) transform.translation.z, renderbuffer, (byte) -38);
		else
			RenderableUtil.drawModel(region, (int) transform.translation.x, (int) transform.translation.y, (int) transform.translation.z, renderbuffer, (byte) 84);
		return collisionoverride;
	}

	@Override
	ConfigHelper getCollisionAlt(AbstractRenderer2 renderContext) {
		RenderBuffer renderbuffer = locationRenderer.resolveModel(renderContext, 2048, false, true, (byte) -24);
		if (renderbuffer == null)
			return null;
		Matrix42 boundingbox = getBoundsAlt();
		Transform3 transform = getWorldTransform();
		ConfigHelper collisionoverride = ChatCheck.obtain(hasMapIcon, (byte) 0);
		int sceneX = (int) transform.translation.x >> 9;
		int sceneY = (int) transform.translation.z >> 9;
		locationRenderer.renderVoiceAlt(renderContext, renderbuffer, boundingbox, sceneX, sceneX, sceneY, sceneY, true, -1489394551);
		ServerChecks d = locationRenderer.getDefinition(-541374582);
		if (d.bounds != null) {
			renderbuffer.applyPivotTransform(boundingbox, null, 0);
			renderContext.renderQueue(boundingbox, slots[0], d.bounds);
		} else
			renderbuffer.applyPivotTransform(boundingbox, slots[0], 0);
		if (null != locationRenderer.voiceGroup)
			renderContext.queueEffect(locationRenderer.voiceGroup.getHandle());
		ready = renderbuffer.isIndexed() || (locationRenderer.voiceGroup != null);
		if (region == null)
			region = ResetMode.createPacketData((int) transform.translation.x, (int) transform.translation.y, (int) transform.translation.z, renderbuffer, (byte) -106);
		else
			RenderableUtil.drawModel(region, (int) transform.translation.x, (int) transform.translation.y, (int) transform.translation.z, renderbuffer, (byte) 94);
		return collisionoverride;
	}
	
	static void pushStackInt(ScriptState state, byte i) {
		// Advances intStackSize first, then writes the current level to the slot one below the new
		// size read through the multiplier, so the value lands on the new top; a full array throws
		// ArrayIndexOutOfBoundsException after the size has already moved.
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = SyncScheduler.getLevel((byte) 112);
	}
	
}
