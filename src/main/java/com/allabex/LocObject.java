/*
 * A placed map location that turns its LocationRenderer's model into a positioned draw and
 * collision entry, and answers most queries by forwarding to that renderer. The three getCollision
 * variants share one sequence: resolve the model, render it against the stored bounds, place it
 * through the definition's bounds or slot 0, add any voice-group effect, then refresh the shared
 * ready flag and the cached region. The path checks (canMoveTo, canStep, isClearAt) test clipping
 * against the definition bounds, or against the model when there are none. The movement and reset
 * overrides throw IllegalStateException. Static helpers route tile actions to whatever drawable
 * sits on a tile, classify shapes, and pop a script stack value.
 */
package com.allabex;

public class LocObject extends AreaObject implements Drawable {
	/**
	 * Cached region for this loc: null until the first getCollision variant runs with a resolvable
	 * model, then rebuilt in place on every later pass. The getModel variants return it as is, so
	 * they can return null before that.
	 */
	CylindricalRegion region;
	/**
	 * Set once in the constructor, true only when the definition's map icon value is nonzero and
	 * the loc is not animated; each collision pass passes it to ChatCheck.obtain.
	 */
	boolean hasMapIcon;
	public LocationRenderer renderer;
	/**
	 * Fixed at construction and returned unchanged by canStack, isEmpty, isReady() and isDirty.
	 */
	boolean interactive;
	/**
	 * Starts true so isReady(byte) and isAnimating report true before any collision pass; each
	 * pass that resolves a model overwrites it.
	 */
	boolean ready = true;

	/**
	 * Returns null, leaving ready and region untouched, when the renderer cannot resolve a model;
	 * otherwise it returns the config built from hasMapIcon after updating the draw state.
	 */
	@Override
	ConfigHelper getCollision(AbstractRenderer2 renderContext, byte type) {
		RenderBuffer buffer = renderer.resolveModel(renderContext, 2048, false, true, (byte) -11);
		if (null == buffer) {
			return null;
		}
		Matrix42 transform = getBoundsAlt();
		ConfigHelper collisionConfig = ChatCheck.obtain(hasMapIcon, (byte) 0);
		// Renders against this object's stored bounds before the definition is read, so the model
		// is updated whichever placement branch follows.
		renderer.renderVoiceAlt(renderContext, buffer, transform, minX, maxX, minY, maxY, true, -2064126768);
		ServerChecks loc = renderer.getDefinition(-1810969399);
		// With explicit definition bounds, the model is pivoted without a slot and the bounds are
		// queued into slot 0; without them, the model itself is pivoted into slot 0.
		if (loc.bounds != null) {
			buffer.applyPivotTransform(transform, null, 0);
			renderContext.renderQueue(transform, slots[0], loc.bounds);
		} else {
			buffer.applyPivotTransform(transform, slots[0], 0);
		}
		if (renderer.voiceGroup != null) {
			renderContext.addEffect(renderer.voiceGroup.getEffectData());
		}
		// Stays true while the buffer is indexed or a voice group exists, so a plain model with no
		// voice group marks the loc not ready until a later pass.
		ready = (buffer.isIndexed() || renderer.voiceGroup != null);
		Transform3 worldTransform = getWorldTransform();
		if (region == null) {
			// The world translation is cast to int, so fractional positions are truncated toward
			// zero; for example 12.9 becomes 12 and -3.7 becomes -3.
			region = ResetMode.createPacketData((int) worldTransform.translation.x, (int) worldTransform.translation.y, (int) worldTransform.translation.z, buffer, (byte) -127);
		} else {
			RenderableUtil.drawModel(region, (int) worldTransform.translation.x, (int) worldTransform.translation.y, (int) worldTransform.translation.z, buffer, (byte) 51);
		}
		return collisionConfig;
	}

	@Override
	boolean isActive(int i) {
		return false;
	}

	@Override
	boolean isReady(byte b) {
		return ready;
	}

	@Override
	public int getExtent(int i) {
		return renderer.getProgressByte((byte) -45);
	}

	@Override
	public CylindricalRegion getModel(AbstractRenderer2 renderContext, int i) {
		return region;
	}

	@Override
	final boolean isBlockedAt(int i) {
		return false;
	}

	@Override
	public int getWeight() {
		return renderer.shapeType * 2070477237;
	}

	/**
	 * Runs the same sequence as getCollision, including the null return on an unresolved model and
	 * the ready and region updates; only the tag bytes passed along differ.
	 */
	@Override
	ConfigHelper getCollisionAlt(AbstractRenderer2 renderContext) {
		RenderBuffer buffer = renderer.resolveModel(renderContext, 2048, false, true, (byte) -85);
		if (null == buffer) {
			return null;
		}
		Matrix42 transform = getBoundsAlt();
		ConfigHelper collisionConfig = ChatCheck.obtain(hasMapIcon, (byte) 0);
		renderer.renderVoiceAlt(renderContext, buffer, transform, minX, maxX, minY, maxY, true, -1305452045);
		ServerChecks loc = renderer.getDefinition(-382167738);
		if (loc.bounds != null) {
			buffer.applyPivotTransform(transform, null, 0);
			renderContext.renderQueue(transform, slots[0], loc.bounds);
		} else {
			buffer.applyPivotTransform(transform, slots[0], 0);
		}
		if (renderer.voiceGroup != null) {
			renderContext.addEffect(renderer.voiceGroup.getEffectData());
		}
		ready = (buffer.isIndexed() || renderer.voiceGroup != null);
		Transform3 worldTransform = getWorldTransform();
		if (region == null) {
			region = ResetMode.createPacketData((int) worldTransform.translation.x, (int) worldTransform.translation.y, (int) worldTransform.translation.z, buffer, (byte) -7);
		} else {
			RenderableUtil.drawModel(region, (int) worldTransform.translation.x, (int) worldTransform.translation.y, (int) worldTransform.translation.z, buffer, (byte) 43);
		}
		return collisionConfig;
	}

	/**
	 * Forwards region data to the renderer; applyActionToTile calls this when the tile holds a
	 * LocObject.
	 */
	public void applyActionA(MapRegionData data, byte b) {
		renderer.setMapRegionA(data, (byte) -31);
	}

	@Override
	public void setMode(byte b) {
	}

	@Override
	public int getNegatedExtentC() {
		return renderer.getNegativeProgress((byte) 125);
	}

	@Override
	public void swapItem(AbstractRenderer2 renderContext) {
		renderer.setMapRegionB(renderContext, -584860678);
	}

	/**
	 * Throws on any call.
	 */
	@Override
	final void setStage(int i) {
		throw new IllegalStateException();
	}

	@Override
	public int getFlags(byte b) {
		return renderer.definitionId * 244753173;
	}

	@Override
	public int getSlotCount(short i) {
		return renderer.shapeType * 2070477237;
	}

	@Override
	public int getItemAt(int i) {
		return renderer.orientation * -792217201;
	}

	@Override
	public CylindricalRegion getModelB(AbstractRenderer2 renderContext) {
		return region;
	}

	@Override
	public boolean canStack(int i) {
		return interactive;
	}

	@Override
	public void clear() {
	}

	@Override
	public void removeItem(AbstractRenderer2 renderContext, int i) {
		renderer.setMapRegionB(renderContext, -584860678);
	}

	@Override
	public void putItem(AbstractRenderer2 renderContext, int i) {
		renderer.releaseFrame(renderContext, (byte) 101);
	}

	@Override
	public int getFreeSlots() {
		return renderer.definitionId * 244753173;
	}

	@Override
	public int getUsedSlots() {
		return renderer.definitionId * 244753173;
	}

	@Override
	public int getMaxCount() {
		return renderer.shapeType * 2070477237;
	}

	@Override
	public int getVersion() {
		return renderer.shapeType * 2070477237;
	}

	@Override
	public int getTotal() {
		return renderer.shapeType * 2070477237;
	}

	@Override
	public int getRemaining() {
		return renderer.shapeType * 2070477237;
	}

	@Override
	public int getNegatedExtentA() {
		return renderer.getNegativeProgress((byte) 117);
	}

	/**
	 * Checks clipping at the given origin. When the definition has bounds, the render context
	 * decides and no model is loaded. Otherwise the model is resolved with a different request
	 * value from the draw passes, and a model that cannot be resolved gives false.
	 */
	@Override
	boolean canMoveTo(AbstractRenderer2 renderContext, int originX, int originZ, short b) {
		ServerChecks loc = renderer.getDefinition(-486342265);
		if (null != loc.bounds) {
			return renderContext.checkClippingChecked(originX, originZ, getBoundsAlt(), loc.bounds, -975293298);
		}
		RenderBuffer buffer = renderer.resolveModel(renderContext, 131072, false, false, (byte) -13);
		if (buffer == null) {
			return false;
		}
		return buffer.intersects(originX, originZ, getBoundsAlt(), false, 0);
	}

	@Override
	public int getCapacity() {
		return -792217201 * renderer.orientation;
	}

	@Override
	boolean canStep(AbstractRenderer2 renderContext, int originX, int originZ) {
		ServerChecks loc = renderer.getDefinition(-1306910321);
		if (null != loc.bounds) {
			return renderContext.checkClippingChecked(originX, originZ, getBoundsAlt(), loc.bounds, -1203311948);
		}
		RenderBuffer buffer = renderer.resolveModel(renderContext, 131072, false, false, (byte) -46);
		if (buffer == null) {
			return false;
		}
		return buffer.intersects(originX, originZ, getBoundsAlt(), false, 0);
	}

	@Override
	public void compact() {
	}

	@Override
	public void markClean() {
	}

	@Override
	public boolean isFull() {
		return renderer.canCache((byte) 32);
	}

	/**
	 * Resolves the model and renders it against the stored bounds with the final flag false. It
	 * skips placement, effects and the ready and region updates; if no model resolves, nothing
	 * happens.
	 */
	@Override
	void tick(AbstractRenderer2 renderContext, byte b) {
		RenderBuffer buffer = renderer.resolveModel(renderContext, 262144, true, true, (byte) -82);
		if (null != buffer) {
			renderer.renderVoiceAlt(renderContext, buffer, getBoundsAlt(), minX, maxX, minY, maxY, false, -523663889);
		}
	}

	@Override
	public boolean isAnimatedLoc() {
		return renderer.canCache((byte) 9);
	}

	@Override
	public boolean isEmpty() {
		return interactive;
	}

	@Override
	public boolean isReady() {
		return interactive;
	}

	/**
	 * Passes the level, tile and bounds data up, together with a flag that is true only when the
	 * scaled maxModelHeight product equals 1, and a state code built from shape and rotation. It
	 * then creates the renderer with this object as owner before the hasMapIcon and interactive
	 * fields are set.
	 */
	public LocObject(CollisionMap collision, AbstractRenderer2 renderContext, Slots baseDefinitions, ServerChecks definition, int level, int virtualLevel, int originPlane, int localX, int localZ, boolean animated, int minX, int maxX, int minZ, int maxZ, int shape, int rotation, int extraFlags, int originHeight, boolean interactive) {
		super(collision, level, virtualLevel, originPlane, localX, localZ, minX, maxX, minZ, maxZ, (-438824209 * definition.maxModelHeight == 1), UrlConnectTask.getStateCode(shape, rotation, 1489260476));
		renderer = new LocationRenderer(renderContext, baseDefinitions, definition, shape, rotation, virtualLevel, this, animated, extraFlags, originHeight);
		hasMapIcon = (0 != -1296574305 * definition.mapIconId) && !animated;
		this.interactive = interactive;
		// Runs last, after the renderer and flags are assigned.
		initSlotsAt(1, -989254915);
	}

	@Override
	public void dropItem(AbstractRenderer2 renderContext) {
		renderer.setMapRegionB(renderContext, -584860678);
	}

	@Override
	public int getIndex() {
		return renderer.shapeType * 2070477237;
	}

	@Override
	public int getCount() {
		return -792217201 * renderer.orientation;
	}

	@Override
	public void addItem(AbstractRenderer2 renderContext) {
		renderer.releaseFrame(renderContext, (byte) 125);
	}

	@Override
	boolean isLocked() {
		return false;
	}

	@Override
	boolean isAnimating() {
		return ready;
	}

	// 0 for other shapes; for the corner shape, 1 on even rotations and 2 on odd ones
	static byte classifyTile(int shape, int locType) {
		// Only the lowest bit of locType is tested, so a negative odd value such as -1 also gives
		// 2, and rotation 2 gives 1.
		if (shape != LocShapeType.SHAPE_9.shapeId * -278097007) {
			return (byte) 0;
		}
		if (0 == (locType & 0x1)) {
			return (byte) 1;
		}
		return (byte) 2;
	}

	@Override
	public int getWidth() {
		return renderer.getProgressByte((byte) -89);
	}

	@Override
	public int getHeight() {
		return renderer.getProgressByte((byte) -75);
	}

	@Override
	public CylindricalRegion getModelA(AbstractRenderer2 renderContext) {
		return region;
	}

	@Override
	public boolean hasSlot(int i) {
		return renderer.canCache((byte) 64);
	}

	@Override
	public CylindricalRegion getModelC(AbstractRenderer2 renderContext) {
		return region;
	}

	/**
	 * Throws on any call, whatever the arguments.
	 */
	@Override
	final void applyMoveWithDelay(AbstractRenderer2 renderContext, ActorNode followedTarget, int originX, int originZ, int zonePlane, boolean canChangePlane, int delay) {
		throw new IllegalStateException();
	}

	@Override
	public void moveItem(AbstractRenderer2 renderContext) {
		renderer.releaseFrame(renderContext, (byte) 85);
	}

	@Override
	public int getNegatedExtentB() {
		return renderer.getNegativeProgress((byte) 119);
	}

	/**
	 * A third copy of the getCollision sequence, with the same null return and state updates.
	 */
	@Override
	ConfigHelper getCollisionB(AbstractRenderer2 renderContext) {
		RenderBuffer buffer = renderer.resolveModel(renderContext, 2048, false, true, (byte) -104);
		if (null == buffer) {
			return null;
		}
		Matrix42 transform = getBoundsAlt();
		ConfigHelper collisionConfig = ChatCheck.obtain(hasMapIcon, (byte) 0);
		renderer.renderVoiceAlt(renderContext, buffer, transform, minX, maxX, minY, maxY, true, -740239413);
		ServerChecks loc = renderer.getDefinition(-1919098323);
		if (loc.bounds != null) {
			buffer.applyPivotTransform(transform, null, 0);
			renderContext.renderQueue(transform, slots[0], loc.bounds);
		} else {
			buffer.applyPivotTransform(transform, slots[0], 0);
		}
		if (renderer.voiceGroup != null) {
			renderContext.addEffect(renderer.voiceGroup.getEffectData());
		}
		ready = (buffer.isIndexed() || renderer.voiceGroup != null);
		Transform3 worldTransform = getWorldTransform();
		if (region == null) {
			region = ResetMode.createPacketData((int) worldTransform.translation.x, (int) worldTransform.translation.y, (int) worldTransform.translation.z, buffer, (byte) -99);
		} else {
			RenderableUtil.drawModel(region, (int) worldTransform.translation.x, (int) worldTransform.translation.y, (int) worldTransform.translation.z, buffer, (byte) 24);
		}
		return collisionConfig;
	}

	@Override
	final boolean isFrozen() {
		return false;
	}

	/**
	 * Does the same as tick: it resolves the model and renders it against the stored bounds,
	 * without the collision steps.
	 */
	@Override
	void onSpawn(AbstractRenderer2 renderContext) {
		RenderBuffer buffer = renderer.resolveModel(renderContext, 262144, true, true, (byte) -65);
		if (null != buffer) {
			renderer.renderVoiceAlt(renderContext, buffer, getBoundsAlt(), minX, maxX, minY, maxY, false, -1573135045);
		}
	}

	public void applyActionB(MapRegionData data) {
		renderer.setMapRegionA(data, (byte) -82);
	}

	/**
	 * Uses the same bounds-then-model test as canMoveTo and canStep, and gives false when no model
	 * resolves.
	 */
	@Override
	boolean isClearAt(AbstractRenderer2 renderContext, int originX, int originZ) {
		ServerChecks loc = renderer.getDefinition(-1605074558);
		if (null != loc.bounds) {
			return renderContext.checkClippingChecked(originX, originZ, getBoundsAlt(), loc.bounds, 506898458);
		}
		RenderBuffer buffer = renderer.resolveModel(renderContext, 131072, false, false, (byte) -78);
		if (buffer == null) {
			return false;
		}
		return buffer.intersects(originX, originZ, getBoundsAlt(), false, 0);
	}

	@Override
	public boolean isDirty() {
		return interactive;
	}

	@Override
	final boolean isBusy() {
		return false;
	}

	@Override
	public int getNegatedExtent(byte b) {
		return renderer.getNegativeProgress((byte) 7);
	}

	@Override
	final void applyMove(AbstractRenderer2 renderContext, ActorNode followedTarget, int originX, int originZ, int zonePlane, boolean canChangePlane) {
		throw new IllegalStateException();
	}

	@Override
	final void reset() {
		throw new IllegalStateException();
	}

	/**
	 * Applies map region data to the drawable on one tile. It does nothing for tiles outside the
	 * interior of the world or when no terrain is loaded.
	 */
	static final void applyActionToTile(int tileX, int tileZ, int regionX, int regionZ, MapRegionData data, int i) {
		// Region coordinates must lie in 1 through size minus 2 on each axis. With a size of 104,
		// only 1 through 102 pass, so the outer one-tile ring is skipped.
		if (regionX < 1 || regionZ < 1 || regionX > client.world.getSizeX((byte) 7) - 2 || regionZ > client.world.getSizeY(580261419) - 2) {
			return;
		}
		if (null == client.world.getTerrain(-1628468932)) {
			return;
		}
		// Each drawable type receives the data through its own method; types not listed below, and
		// an empty tile, are ignored.
		Drawable model = client.world.getObjectManager(-1770213250).getLocAt(tileX, tileZ, regionX, regionZ, -1314079611);
		if (model != null) {
			if (model instanceof LocObject) {
				((LocObject) model).applyActionA(data, (byte) -81);
			} else if (model instanceof LocationEntity) {
				((LocationEntity) model).attachEvent(data, -141608976);
			} else if (model instanceof DynamicWall) {
				((DynamicWall) model).playAnim(data, (byte) 9);
			} else if (model instanceof DynamicWallDecor) {
				((DynamicWallDecor) model).applyAnimation(data, -1006199413);
			}
		}
	}

	// Pops an int from the script's int stack and passes it on
	static final void runStackOp(ScriptState scriptState, int i) {
		// The stack size field is reduced before the index is formed, so the read uses the reduced
		// size and the value leaves the stack.
		Bzip2State.updateEntry(scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259], 1550258444);
	}
}
