/*
 * Draws a wall-decoration location and reports its collision shape, handing almost all work to one
 * LocationRenderer built in the constructor. The three collision passes resolve the renderer's
 * model and position a matrix from the entity bounds and offsets. They send that matrix to the
 * renderer and to slots[0], apply any voice-group effect, refresh the indexed flag, and create or
 * update the cached region that the getModel accessors return. The two light passes only resolve
 * and render. Clipping tests prefer the definition's bounds and fall back to the model, while most
 * numeric accessors return renderer.shapeType, definitionId or orientation through fixed
 * multipliers.
 */
package com.allabex;

public class DynamicWallDecor extends TileEntity implements Drawable {
	/**
	 * Starts true and is rewritten by every collision pass that resolves a model; isReady and
	 * isAnimating report it.
	 */
	boolean indexed = true;
	public LocationRenderer renderer;
	/**
	 * Null until the first collision pass with a resolved model; from then on it is passed to
	 * RenderableUtil.drawModel rather than replaced, and the four getModel variants return it.
	 */
	CylindricalRegion region;
	/**
	 * Set once in the constructor: true only when the definition's scaled mapIconId is non-zero
	 * and the object is not static; each collision pass hands it to ChatCheck.obtain.
	 */
	boolean hasMapIcon;
	public static int instanceCount;

	@Override
	public boolean isEmpty() {
		return true;
	}

	@Override
	boolean isActive(int i) {
		return false;
	}

	@Override
	boolean isReady(byte bool) {
		return indexed;
	}

	/**
	 * getWeight, getSlotCount, getMaxCount, getVersion, getTotal, getRemaining and getIndex all
	 * return the same scaled renderer.shapeType, so they agree for the same renderer state.
	 */
	@Override
	public int getWeight() {
		return renderer.shapeType * 2070477237;
	}

	/**
	 * getExtent, getHeight and getWidth return renderer.getProgressByte; the getNegatedExtent
	 * variants return renderer.getNegativeProgress.
	 */
	@Override
	public int getExtent(int i) {
		return renderer.getProgressByte((byte) -67);
	}

	@Override
	public int getNegatedExtent(byte dummy) {
		return renderer.getNegativeProgress((byte) 96);
	}

	/**
	 * Passes the region data to renderer.setMapRegionA; applyAnimationAlt and applyMotion forward
	 * the same way with other byte arguments.
	 */
	public void applyAnimation(MapRegionData info, int dummy) {
		renderer.setMapRegionA(info, (byte) -8);
	}

	@Override
	ConfigHelper getCollision(AbstractRenderer2 dc, byte dummy) {
		// A null model ends the pass before any state changes, so indexed and region keep their
		// previous values.
		RenderBuffer fbb = renderer.resolveModel(dc, 2048, false, true, (byte) -5);
		if (fbb == null)
			return null;
		// The offset is applied to a new matrix from dc multiplied by getBoundsAlt, rather than to
		// getBoundsAlt's own matrix, which the light passes use as is.
		Matrix42 lightBounds = dc.newMatrix();
		lightBounds.multiply(getBoundsAlt());
		lightBounds.translate(offsetX, 0.0F, offsetZ);
		Transform3 transform = getWorldTransform();
		ConfigHelper ff = ChatCheck.obtain(hasMapIcon, (byte) 0);
		// Shifting by 9 divides by 512, so x = 1536 gives 3; each value is passed twice, filling
		// both x positions and both z positions of the render call.
		int minX = (int) transform.translation.x >> 9;
		int minZ = (int) transform.translation.z >> 9;
		renderer.renderVoiceAlt(dc, fbb, lightBounds, minX, minX, minZ, minZ, true, -1111397108);
		ServerChecks sc = renderer.getDefinition(-1135605954);
		// With definition bounds, the model is transformed without a slot and the bounds are
		// queued into slots[0]; without them, the model transform targets slots[0] directly.
		if (null != sc.bounds) {
			fbb.applyPivotTransform(lightBounds, null, 0);
			dc.renderQueue(lightBounds, slots[0], sc.bounds);
		} else
			fbb.applyPivotTransform(lightBounds, slots[0], 0);
		if (null != renderer.voiceGroup)
			dc.applyEffect(renderer.voiceGroup.getEffect());
		// Set after rendering so it reflects the model just resolved; a voice group forces it
		// true.
		indexed = fbb.isIndexed() || renderer.voiceGroup != null;
		// The first pass creates region from the world position and model; later passes hand the
		// existing region to RenderableUtil.drawModel.
		if (null == region)
			region = ResetMode.createPacketData((int) transform.translation.x, (int) transform.translation.y, (int) transform.translation.z, fbb, (byte) -6);
		else
			RenderableUtil.drawModel(region, (int) transform.translation.x, (int) transform.translation.y,
					(int) transform.translation.z, fbb, (byte) 121);
		return ff;
	}

	@Override
	void tick(AbstractRenderer2 dc, byte dummy) {
		// Lighter pass: no slot, region or indexed update, and the bounds matrix is used without
		// the offsetX/offsetZ shift; a null model skips rendering.
		RenderBuffer fbb = renderer.resolveModel(dc, 262144, false, true, (byte) -65);
		if (fbb != null) {
			Matrix42 lightBounds = getBoundsAlt();
			Transform3 transform = getWorldTransform();
			int minX = (int) transform.translation.x >> 9;
			int minZ = (int) transform.translation.z >> 9;
			renderer.renderVoiceAlt(dc, fbb, lightBounds, minX, minX, minZ, minZ, false, -777361870);
		}
	}

	public DynamicWallDecor(CollisionMap sh, AbstractRenderer2 dc, Slots ti, ServerChecks sc, int i, int moveMode, int x,
	                               int y, int z, boolean staticObj, int textureSizeQ, int lightingTime, int id, int shape, int rotation, int animationId) {
		// i, moveMode, textureSizeQ and lightingTime go to TileEntity, and moveMode is also handed
		// to the renderer.
		super(sh, x, y, z, i, moveMode, textureSizeQ, lightingTime);
		renderer = new LocationRenderer(dc, ti, sc, id, shape, moveMode, this, staticObj, rotation, animationId);
		hasMapIcon = -1296574305 * sc.mapIconId != 0 && !staticObj;
		// Slot setup runs last in construction, before any collision pass can write slots[0].
		initSlotsAt(1, 1764694828);
	}

	/**
	 * getFlags, getFreeSlots and getUsedSlots all return the scaled renderer.definitionId.
	 */
	@Override
	public int getFlags(byte dummy) {
		return renderer.definitionId * 244753173;
	}

	@Override
	public int getSlotCount(short dummy) {
		return renderer.shapeType * 2070477237;
	}

	/**
	 * getItemAt, getCapacity and getCount all return the scaled renderer.orientation.
	 */
	@Override
	public int getItemAt(int dummy) {
		return renderer.orientation * -792217201;
	}

	/**
	 * Same steps as getCollision with different byte arguments; a change to one collision pass
	 * belongs in getCollision, getCollisionB and getCollisionAlt alike.
	 */
	@Override
	ConfigHelper getCollisionB(AbstractRenderer2 dc) {
		RenderBuffer fbb = renderer.resolveModel(dc, 2048, false, true, (byte) -29);
		if (fbb == null)
			return null;
		Matrix42 lightBounds = dc.newMatrix();
		lightBounds.multiply(getBoundsAlt());
		lightBounds.translate(offsetX, 0.0F, offsetZ);
		Transform3 transform = getWorldTransform();
		ConfigHelper ff = ChatCheck.obtain(hasMapIcon, (byte) 0);
		int minX = (int) transform.translation.x >> 9;
		int minZ = (int) transform.translation.z >> 9;
		renderer.renderVoiceAlt(dc, fbb, lightBounds, minX, minX, minZ, minZ, true, -1820846782);
		ServerChecks sc = renderer.getDefinition(-101457259);
		if (null != sc.bounds) {
			fbb.applyPivotTransform(lightBounds, null, 0);
			dc.renderQueue(lightBounds, slots[0], sc.bounds);
		} else
			fbb.applyPivotTransform(lightBounds, slots[0], 0);
		if (null != renderer.voiceGroup)
			dc.applyEffect(renderer.voiceGroup.getEffect());
		indexed = fbb.isIndexed() || renderer.voiceGroup != null;
		if (null == region)
			region = ResetMode.createPacketData((int) transform.translation.x, (int) transform.translation.y, (int) transform.translation.z, fbb, (byte) -38);
		else
			RenderableUtil.drawModel(region, (int) transform.translation.x, (int) transform.translation.y,
					(int) transform.translation.z, fbb, (byte) 124);
		return ff;
	}

	@Override
	public int getNegatedExtentA() {
		return renderer.getNegativeProgress((byte) 104);
	}

	/**
	 * hasSlot, isFull and isAnimatedLoc all ask renderer.canCache, differing only in the byte
	 * passed.
	 */
	@Override
	public boolean hasSlot(int dummy) {
		return renderer.canCache((byte) 2);
	}

	@Override
	public int getMaxCount() {
		return renderer.shapeType * 2070477237;
	}

	/**
	 * removeItem, swapItem and dropItem forward to renderer.setMapRegionB with the same arguments.
	 */
	@Override
	public void removeItem(AbstractRenderer2 dc, int dummy) {
		renderer.setMapRegionB(dc, -584860678);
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
	public boolean isFull() {
		return renderer.canCache((byte) 4);
	}

	/**
	 * clear, compact, markClean and setMode have empty bodies, so calling them changes no state
	 * here.
	 */
	@Override
	public void clear() {
	}

	/**
	 * putItem, addItem and moveItem all forward to renderer.releaseFrame.
	 */
	@Override
	public void putItem(AbstractRenderer2 rc, int dummy) {
		renderer.releaseFrame(rc, (byte) 81);
	}

	@Override
	public int getCapacity() {
		return renderer.orientation * -792217201;
	}

	@Override
	public int getCount() {
		return renderer.orientation * -792217201;
	}

	@Override
	public void addItem(AbstractRenderer2 rc) {
		renderer.releaseFrame(rc, (byte) 106);
	}

	@Override
	public void compact() {
	}

	@Override
	public void markClean() {
	}

	@Override
	public boolean isAnimatedLoc() {
		return renderer.canCache((byte) 60);
	}

	@Override
	public int getHeight() {
		return renderer.getProgressByte((byte) -35);
	}

	/**
	 * isReady(), canStack and isDirty return true regardless of state, unlike isReady(byte), which
	 * reports indexed.
	 */
	@Override
	public boolean isReady() {
		return true;
	}

	@Override
	public boolean canStack(int dummy) {
		return true;
	}

	@Override
	public boolean isDirty() {
		return true;
	}

	@Override
	public void swapItem(AbstractRenderer2 dc) {
		renderer.setMapRegionB(dc, -584860678);
	}

	@Override
	public void dropItem(AbstractRenderer2 sc) {
		renderer.setMapRegionB(sc, -584860678);
	}

	@Override
	public int getNegatedExtentB() {
		return renderer.getNegativeProgress((byte) 3);
	}

	@Override
	boolean isAnimating() {
		return indexed;
	}

	@Override
	boolean isLocked() {
		return false;
	}

	@Override
	boolean canMoveTo(AbstractRenderer2 rc, int i, int j, short dummy) {
		// With definition bounds, clipping is tested against them and the model is never resolved;
		// otherwise the resolved model is intersected, and a missing model counts as no hit.
		// isClearAt and canStep follow the same steps.
		ServerChecks sc = renderer.getDefinition(-170858974);
		if (sc.bounds != null)
			return rc.checkClippingChecked(i, j, getBoundsAlt(), sc.bounds, 959875708);
		RenderBuffer fbb = renderer.resolveModel(rc, 131072, false, false, (byte) -84);
		if (fbb == null)
			return false;
		return fbb.intersects(i, j, getBoundsAlt(), false, 0);
	}

	@Override
	public int getWidth() {
		return renderer.getProgressByte((byte) -4);
	}

	@Override
	public int getNegatedExtentC() {
		return renderer.getNegativeProgress((byte) 120);
	}

	@Override
	public CylindricalRegion getModelA(AbstractRenderer2 dc) {
		// Returns the cached region, which stays null until a collision pass has resolved a model.
		return region;
	}

	@Override
	public CylindricalRegion getModelB(AbstractRenderer2 dc) {
		return region;
	}

	@Override
	public CylindricalRegion getModel(AbstractRenderer2 dc, int dummy) {
		return region;
	}

	@Override
	public void setMode(byte dummy) {
	}

	@Override
	public void moveItem(AbstractRenderer2 dc) {
		renderer.releaseFrame(dc, (byte) 60);
	}

	@Override
	public CylindricalRegion getModelC(AbstractRenderer2 dc) {
		return region;
	}

	@Override
	public int getIndex() {
		return renderer.shapeType * 2070477237;
	}

	/**
	 * Third copy of the collision pass, matching getCollision apart from its byte arguments.
	 */
	@Override
	ConfigHelper getCollisionAlt(AbstractRenderer2 dc) {
		RenderBuffer fbb = renderer.resolveModel(dc, 2048, false, true, (byte) -128);
		if (fbb == null)
			return null;
		Matrix42 lightBounds = dc.newMatrix();
		lightBounds.multiply(getBoundsAlt());
		lightBounds.translate(offsetX, 0.0F, offsetZ);
		Transform3 transform = getWorldTransform();
		ConfigHelper ff = ChatCheck.obtain(hasMapIcon, (byte) 0);
		int minX = (int) transform.translation.x >> 9;
		int minZ = (int) transform.translation.z >> 9;
		renderer.renderVoiceAlt(dc, fbb, lightBounds, minX, minX, minZ, minZ, true, -1185339503);
		ServerChecks sc = renderer.getDefinition(-1544534079);
		if (null != sc.bounds) {
			fbb.applyPivotTransform(lightBounds, null, 0);
			dc.renderQueue(lightBounds, slots[0], sc.bounds);
		} else
			fbb.applyPivotTransform(lightBounds, slots[0], 0);
		if (null != renderer.voiceGroup)
			dc.applyEffect(renderer.voiceGroup.getEffect());
		indexed = fbb.isIndexed() || renderer.voiceGroup != null;
		if (null == region)
			region = ResetMode.createPacketData((int) transform.translation.x, (int) transform.translation.y, (int) transform.translation.z, fbb, (byte) -112);
		else
			RenderableUtil.drawModel(region, (int) transform.translation.x, (int) transform.translation.y,
					(int) transform.translation.z, fbb, (byte) 59);
		return ff;
	}

	@Override
	void onSpawn(AbstractRenderer2 dc) {
		// Same light pass as tick, apart from its byte arguments.
		RenderBuffer fbb = renderer.resolveModel(dc, 262144, false, true, (byte) -49);
		if (fbb != null) {
			Matrix42 lightBounds = getBoundsAlt();
			Transform3 transform = getWorldTransform();
			int minX = (int) transform.translation.x >> 9;
			int minZ = (int) transform.translation.z >> 9;
			renderer.renderVoiceAlt(dc, fbb, lightBounds, minX, minX, minZ, minZ, false, -1786749054);
		}
	}

	@Override
	boolean isClearAt(AbstractRenderer2 rc, int i, int j) {
		ServerChecks sc = renderer.getDefinition(-1196278120);
		if (sc.bounds != null)
			return rc.checkClippingChecked(i, j, getBoundsAlt(), sc.bounds, 994760768);
		RenderBuffer fbb = renderer.resolveModel(rc, 131072, false, false, (byte) -5);
		if (fbb == null)
			return false;
		return fbb.intersects(i, j, getBoundsAlt(), false, 0);
	}

	@Override
	boolean canStep(AbstractRenderer2 rc, int i, int j) {
		ServerChecks sc = renderer.getDefinition(-1571242680);
		if (sc.bounds != null)
			return rc.checkClippingChecked(i, j, getBoundsAlt(), sc.bounds, -630592520);
		RenderBuffer fbb = renderer.resolveModel(rc, 131072, false, false, (byte) -93);
		if (fbb == null)
			return false;
		return fbb.intersects(i, j, getBoundsAlt(), false, 0);
	}

	public void applyAnimationAlt(MapRegionData info) {
		// Same forwarding to renderer.setMapRegionA as applyAnimation.
		renderer.setMapRegionA(info, (byte) -14);
	}

	public void applyMotion(MapRegionData info) {
		renderer.setMapRegionA(info, (byte) -88);
	}
}
