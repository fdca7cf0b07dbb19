/*
 * Tracks a render node and an offset from it, and uses them to give camera positions, look-at
 * lines and readiness. bindBuffer or unbindBuffer read a node reference, an offset and a relative
 * flag from a packet, and the attach methods set the same three fields directly. setAlpha and
 * setScale copy the node's current point into worldPosition and pass it, with basePosition and
 * targetPosition, to the camera's applyViewC. The position getters add the offset to a copy of
 * basePosition or worldPosition, rotating it by the node's handle first when relativeToNode is
 * set. The draw methods then write a look-at line from the camera to that point.
 */
package com.allabex;

public class NodeRenderContext extends RenderContext2 {
	/**
	 * When true, offset is transformed by the node's handle before being added, so node must be
	 * non-null whenever this is set and a getter runs.
	 */
	boolean relativeToNode;
	/**
	 * Allocated once in the constructor and filled in place by the attach and bind methods, so it
	 * must never be null.
	 */
	Vector3 offset;
	/**
	 * Starts as NaN and is overwritten from the node's entry point by setAlpha and setScale.
	 */
	Vector3 worldPosition;
	/**
	 * Starts as NaN, and isReady and hasFeature report false while its x is NaN.
	 */
	Vector3 basePosition;
	RenderTarget2 node;
	Vector3 targetPosition;

	/**
	 * Returns the live field, not a copy, so a caller that writes to it changes this context's
	 * base position; the int is not read.
	 */
	public Vector3 getBasePosition(int i) {
		return this.basePosition;
	}

	/**
	 * The handle must be non-null. The offset field keeps its own instance and only takes the
	 * given value. The result of getEntry is discarded.
	 */
	public void attachNode(RenderTarget2 handle, Vector3 vanillatool,
			boolean bool, int i) {
		this.node = handle;
		this.offset.copyFrom(vanillatool);
		this.relativeToNode = bool;
		this.node.getEntry(1648785901);
	}

	public void refreshNode(int i) {
		// Replaces the node with a new one from the camera's factory, keyed by the current node's
		// getX and getIndex; with no node it does nothing.
		if (this.node != null)
			this.node = (this.camera.getFactory((short) 5264).create
					(this.node.getX(1814819719),
					 this.node.getIndex(-399418549), 1976630820));
	}

	@Override
	public void setAlpha(float f, byte i) {
		// Without a node, worldPosition and everything passed to the camera stay as they were.
		if (null == this.node)
			return;
		this.worldPosition
			.copyFrom(this.node.getEntry(1648785901).toPoint3((byte) 57));
		// worldPosition is refreshed first, so applyViewC receives the node's current point
		// together with f, basePosition and targetPosition.
		this.camera.applyViewC(false, f, this.basePosition,
					    this.camera.getOrientationB
						(-122780922),
					    this.worldPosition,
					    this.targetPosition,
					    98842727);
	}

	@Override
	public Vector3 getModelByFlag(byte i) {
		// Starts from worldPosition, as getModelHighlight, getModelOutline and getDefaultModel do;
		// the other getters start from basePosition. Both operands are copies, so neither field is
		// changed.
		Vector3 vanillatool = Vector3.copy(this.worldPosition);
		Vector3 offsetCopy = Vector3.copy(this.offset);
		if (this.relativeToNode)
			offsetCopy
				.transform(this.node.getHandle((short) -14160));
		vanillatool.add(offsetCopy);
		// The temporary offset copy is released here; the sum goes back to the caller, and the
		// draw methods release theirs after use.
		offsetCopy.release();
		return vanillatool;
	}

	@Override
	public void drawModelLit(UiStateHelper uistatehelper,
			Matrix42 matrix42, int i, int j, float f, int k) {
		// Eye from the camera, shifted into local space: with a camera at (100, 5, 200), i 96 and
		// j 192, the eye becomes (4, -5, 8).
		Vector3 vanillatool
			= Vector3.copy(this.camera.getPositionA(-1357958813));
		vanillatool.x -= i;
		vanillatool.z -= j;
		vanillatool.y *= -1.0F;
		// The target is basePosition plus offset, and it gets the same shift and y negation as the
		// eye.
		Vector3 target
			= this.getModelForType((byte) 20);
		target.x -= i;
		target.z -= j;
		target.y *= -1.0F;
		// The up vector is fixed at +Y here, and f is not used.
		matrix42.setLine(vanillatool.x, vanillatool.y, vanillatool.z,
				    target.x, target.y,
				    target.z, 0.0F, 1.0F, 0.0F);
		vanillatool.release();
		target.release();
	}

	@Override
	public Vector3 getModelForType(byte i) {
		// With relativeToNode false, this is basePosition plus offset, so (1,2,3) plus (0,1,0)
		// gives (1,3,3); when it is true, the offset is transformed by the node's handle first.
		Vector3 vanillatool = Vector3.copy(this.basePosition);
		Vector3 offsetCopy = Vector3.copy(this.offset);
		if (this.relativeToNode)
			offsetCopy
				.transform(this.node.getHandle((short) -8926));
		vanillatool.add(offsetCopy);
		offsetCopy.release();
		return vanillatool;
	}

	@Override
	public Vector3 getModelShadow() {
		Vector3 vanillatool = Vector3.copy(this.basePosition);
		Vector3 offsetCopy = Vector3.copy(this.offset);
		if (this.relativeToNode)
			offsetCopy
				.transform(this.node.getHandle((short) 1492));
		vanillatool.add(offsetCopy);
		offsetCopy.release();
		return vanillatool;
	}

	@Override
	public void drawModelOutline(UiStateHelper uistatehelper,
			Matrix42 matrix42, int i, int j, float f) {
		Vector3 vanillatool
			= Vector3.copy(this.camera.getPositionA(-711044265));
		vanillatool.x -= i;
		vanillatool.z -= j;
		vanillatool.y *= -1.0F;
		Vector3 target
			= this.getModelForType((byte) 20);
		target.x -= i;
		target.z -= j;
		target.y *= -1.0F;
		matrix42.setLine(vanillatool.x, vanillatool.y, vanillatool.z,
				    target.x, target.y,
				    target.z, 0.0F, 1.0F, 0.0F);
		vanillatool.release();
		target.release();
	}

	@Override
	public void bindBuffer(Buffer packet, int i) {
		// The packet holds, in order, an unsigned byte mapped to a ProgressMode, a short index,
		// the offset and a flag byte; reading out of order would misplace every later field.
		ProgressMode progressmode
			= RectFalloffFunction.findByValue((packet
							    .getUByte
							    (2048214334)),
							   1709735598);
		int index
			= packet.getShortLEF((byte) 0);
		// The new node replaces any previous one.
		this.node
			= (this.camera.getFactory((short) 8908)
				.create(progressmode, index, 1604364969));
		this.offset.readFrom(packet);
		// Only a flag byte of exactly 1 makes the offset relative; 0 and every other value clear
		// it.
		if (packet.getUByte(438883456) == 1)
			this.relativeToNode = true;
		else
			this.relativeToNode = false;
	}

	/**
	 * Same as refreshNode, with a different factory key.
	 */
	public void reloadNode() {
		if (this.node != null)
			this.node = (this.camera.getFactory((short) 13686).create
					(this.node.getX(765325606),
					 this.node.getIndex(445793026), 1643796135));
	}

	@Override
	public boolean isReady() {
		// Ready once basePosition.x is a number; the constructor's NaN keeps this false until
		// basePosition is written.
		return !Float.isNaN(this.basePosition.x);
	}

	@Override
	public void drawModelOverlay(UiStateHelper uistatehelper,
			Matrix42 matrix42, int i, int j, float f) {
		Vector3 vanillatool
			= Vector3.copy(this.camera.getPositionA(-1701832373));
		vanillatool.x -= i;
		vanillatool.z -= j;
		vanillatool.y *= -1.0F;
		Vector3 target
			= this.getModelForType((byte) 20);
		target.x -= i;
		target.z -= j;
		target.y *= -1.0F;
		matrix42.setLine(vanillatool.x, vanillatool.y, vanillatool.z,
				     target.x, target.y,
				     target.z, 0.0F, 1.0F, 0.0F);
		vanillatool.release();
		target.release();
	}

	@Override
	public void setScale(float f) {
		if (null == this.node)
			return;
		// Same update as setAlpha, with a different argument to toPoint3.
		this.worldPosition
			.copyFrom(this.node.getEntry(1648785901).toPoint3((byte) 114));
		this.camera.applyViewC(false, f, this.basePosition,
					    this.camera.getOrientationB
						(-247674910),
					    this.worldPosition,
					    this.targetPosition,
					    98842727);
	}

	/**
	 * Live reference, as with getBasePosition.
	 */
	public Vector3 getBasePositionRef() {
		return this.basePosition;
	}

	@Override
	public Vector3 getModelBase() {
		Vector3 vanillatool = Vector3.copy(this.basePosition);
		Vector3 offsetCopy = Vector3.copy(this.offset);
		if (this.relativeToNode)
			offsetCopy
				.transform(this.node.getHandle((short) -4073));
		vanillatool.add(offsetCopy);
		offsetCopy.release();
		return vanillatool;
	}

	@Override
	public Vector3 getModel() {
		Vector3 vanillatool = Vector3.copy(this.basePosition);
		Vector3 offsetCopy = Vector3.copy(this.offset);
		if (this.relativeToNode)
			offsetCopy
				.transform(this.node.getHandle((short) 21922));
		vanillatool.add(offsetCopy);
		offsetCopy.release();
		return vanillatool;
	}

	@Override
	public void drawModel(UiStateHelper uistatehelper,
			Matrix42 matrix42, int i, int j, float f) {
		Vector3 vanillatool
			= Vector3.copy(this.camera.getPositionA(-1439836432));
		vanillatool.x -= i;
		vanillatool.z -= j;
		vanillatool.y *= -1.0F;
		Vector3 target
			= this.getModelForType((byte) 20);
		target.x -= i;
		target.z -= j;
		target.y *= -1.0F;
		matrix42.setLine(vanillatool.x, vanillatool.y, vanillatool.z,
				     target.x, target.y,
				     target.z, 0.0F, 1.0F, 0.0F);
		vanillatool.release();
		target.release();
	}

	@Override
	public Vector3 getModelAlt() {
		Vector3 vanillatool = Vector3.copy(this.basePosition);
		Vector3 offsetCopy = Vector3.copy(this.offset);
		if (this.relativeToNode)
			offsetCopy
				.transform(this.node.getHandle((short) 5206));
		vanillatool.add(offsetCopy);
		offsetCopy.release();
		return vanillatool;
	}

	@Override
	public Vector3 getModelHighlight() {
		Vector3 vanillatool = Vector3.copy(this.worldPosition);
		Vector3 offsetCopy = Vector3.copy(this.offset);
		if (this.relativeToNode)
			offsetCopy
				.transform(this.node.getHandle((short) 13700));
		vanillatool.add(offsetCopy);
		offsetCopy.release();
		return vanillatool;
	}

	@Override
	public Vector3 getModelOutline() {
		Vector3 vanillatool = Vector3.copy(this.worldPosition);
		Vector3 offsetCopy = Vector3.copy(this.offset);
		if (this.relativeToNode)
			offsetCopy
				.transform(this.node.getHandle((short) -22888));
		vanillatool.add(offsetCopy);
		offsetCopy.release();
		return vanillatool;
	}

	@Override
	public Vector3 getDefaultModel() {
		Vector3 vanillatool = Vector3.copy(this.worldPosition);
		Vector3 offsetCopy = Vector3.copy(this.offset);
		if (this.relativeToNode)
			offsetCopy
				.transform(this.node.getHandle((short) 14389));
		vanillatool.add(offsetCopy);
		offsetCopy.release();
		return vanillatool;
	}

	@Override
	public void unbindBuffer(Buffer packet) {
		// Reads the same packet layout as bindBuffer and replaces node, offset and flag the same
		// way.
		ProgressMode progressmode
			= RectFalloffFunction.findByValue((packet
							    .getUByte
							    (582510504)),
							   -939877627);
		int i = packet.getShortLEF((byte) 0);
		this.node
			= (this.camera.getFactory((short) 19198)
				.create(progressmode, i, 1775599128));
		this.offset.readFrom(packet);
		if (packet.getUByte(1832585948) == 1)
			this.relativeToNode = true;
		else
			this.relativeToNode = false;
	}

	public void attachNodeFixed(RenderTarget2 handle, Vector3 vanillatool,
			boolean bool) {
		// Same three assignments as attachNode, but without its int parameter.
		this.node = handle;
		this.offset.copyFrom(vanillatool);
		this.relativeToNode = bool;
		this.node.getEntry(1648785901);
	}

	public void attachNodeLinked(RenderTarget2 handle, Vector3 vanillatool,
			boolean bool) {
		this.node = handle;
		this.offset.copyFrom(vanillatool);
		this.relativeToNode = bool;
		this.node.getEntry(1648785901);
	}

	public void attachNodeDirect(RenderTarget2 handle, Vector3 vanillatool,
			boolean bool) {
		this.node = handle;
		this.offset.copyFrom(vanillatool);
		this.relativeToNode = bool;
		this.node.getEntry(1648785901);
	}

	public void reloadNodeDirect() {
		if (this.node != null)
			this.node = (this.camera.getFactory((short) 1683).create
					(this.node.getX(1472398458),
					 this.node.getIndex(-683254869), 1965470565));
	}

	public Vector3 getBasePositionView() {
		return this.basePosition;
	}

	public Vector3 getBasePositionHandle() {
		return this.basePosition;
	}

	// pops the top int argument from the script stack and runs the array op on it
	static final void executeScript(ScriptState scriptstate, int i) {
		// The compound assignment stores the new intStackSize before the product is used as the
		// index, so the size has already changed if the lookup or the array op throws.
		SpawnDefinition.executeSetArrayOp
			(ComponentLookup.getComponent((scriptstate.intStack
						[((scriptstate.intStackSize -= 1573196861)
						  * -177921259)]),
					       877354391),
			 scriptstate, -1177134630);
	}

	public NodeRenderContext(AbstractCamera camera) {
		super(camera);
		// offset is allocated here because the attach and bind methods fill it with copyFrom and
		// readFrom rather than replacing it.
		this.offset = new Vector3();
		// NaN marks the position as not yet computed, which is what the readiness checks test.
		this.basePosition = new Vector3(Float.NaN, Float.NaN, Float.NaN);
		this.worldPosition = new Vector3(Float.NaN, Float.NaN, Float.NaN);
		this.targetPosition = new Vector3();
	}

	@Override
	public boolean hasFeature(byte i) {
		// Same test as isReady; the byte is not read.
		return !Float.isNaN(this.basePosition.x);
	}
}
