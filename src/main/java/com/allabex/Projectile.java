/*
 * Models a projectile in the scene that travels toward a target point over a set number of cycles
 * and is drawn from a model built for its type. Until an advance method first runs, the follow
 * methods pin it to a source actor and an optional attach point on that actor, and
 * updateTrajectory also moves it toward the target. updateTrajectory then derives per-cycle x and
 * z steps plus either a constant vertical speed or an arc with gravity, which the advance methods
 * integrate while turning the model along its path and stepping its animation. The render hooks
 * build the model, pass its textures and materials to a voiceGroup obtained on first need, and
 * record values later read by the size and readiness getters. Inherited movement hooks are turned
 * off: checks answer false and move, stage and reset calls throw IllegalStateException.
 */
package com.allabex;

public class Projectile extends AreaObject {

	public int scheduleIndex;
	int heightOffset;
	public int auxValue;
	int typeId;
	/**
	 * When true, each height update takes the tile value under the projectile minus the height
	 * offset term, instead of using vertical speed or the arc.
	 */
	boolean followsTerrain;
	/**
	 * Stored angle term; when it reads as -1 the height changes linearly, otherwise the flight is
	 * an arc whose starting slope comes from this angle.
	 */
	int launchAngle;
	public int durationCycles;
	/**
	 * Names the actor the flight starts from: zero means none, a negative value a player and a
	 * positive value an NPC, each offset by one (see updateAttachedPosition).
	 */
	int sourceIndex;
	public int delayCycles;
	/**
	 * Index into the source's transform tables; a negative value skips the attach-point offset and
	 * uses only the source position.
	 */
	int attachPoint;
	int speed;
	/**
	 * Set by every advance method and never cleared here; once true the follow methods return at
	 * once and updateTrajectory stops moving the position and keeps the arc's current vertical
	 * speed.
	 */
	boolean finished = false;
	/**
	 * Copied from the built buffer by the getCollision variants; isReady and isAnimating return
	 * it, so both stay false until one of those has run with a model available.
	 */
	boolean modelIndexed;
	/**
	 * Per-cycle z displacement set by updateTrajectory; stepX holds the matching x part.
	 */
	double stepY;
	/**
	 * Length of the (stepX, stepY) step, used as the run when the advance methods compute the
	 * pitch.
	 */
	double horizontalSpeed;
	/**
	 * Per-cycle height change; during an arc each advance adds gravity times the cycles advanced.
	 */
	double verticalSpeed;
	/**
	 * Obtained in applyModelState only when the model has textures or materials; the release
	 * methods suspend it.
	 */
	VoiceGroup voiceGroup;
	SequencePlayer sequencePlayer;
	/**
	 * Written from the built buffer's model id and read back through getExtent, getWidth and
	 * getHeight.
	 */
	int animationFrame = 0;
	double stepX;
	/**
	 * Per-cycle change in verticalSpeed, solved in updateTrajectory so the arc meets the target
	 * height.
	 */
	double gravity;
	int cycleOffset;

	@Override
	public CylindricalRegion getModel(AbstractRenderer2 c, int i) {
		return null;
	}

	@Override
	boolean isActive(int i) {
		return false;
	}

	@Override
	boolean isReady(byte b) {
		return modelIndexed;
	}

	@Override
	public int getExtent(int i) {
		return animationFrame * -1771334561;
	}

	/**
	 * Builds the render buffer from this projectile's type definition and its sequencePlayer; i is
	 * passed through as 0 from onSpawn and tick and 2048 from the getCollision variants. A null
	 * result means no model this frame, and every caller then returns early.
	 */
	RenderBuffer lookupSequence(AbstractRenderer2 c, int i, byte b) {
		return ((GameCanvasHolder) SyncedClock.typeLoader.lookup(-1474785605 * typeId, (byte) 126))
				.buildModel(c, i, sequencePlayer, (byte) 2, (byte) -7);
	}

	/**
	 * Generic moves do not apply to projectiles; this always throws IllegalStateException.
	 */
	@Override
	final void applyMove(AbstractRenderer2 c, ActorNode node, int first, int second, int third, boolean flag) {
		throw new IllegalStateException();
	}

	/**
	 * Recomputes the flight toward (targetX, targetZ) at targetHeight for the given cycle; the
	 * last argument is not read.
	 */
	public final void updateTrajectory(int targetX, int targetZ, int targetHeight, int cycle, int ignored) {
		Vector3 position = Vector3.copy(getWorldTransform().translation);
		if (!finished) {
			// Before the first advance, the position moves by the speed term along the unit
			// direction to the target; a zero distance skips this step to avoid dividing by zero.
			float dx = targetX - position.x;
			float dy = targetZ - position.z;
			float dist = (float) Math.sqrt(dy * dy + dx * dx);
			if (dist != 0.0F) {
				position.x += 1018785187 * speed * dx / dist;
				position.z += 1018785187 * speed * dy / dist;
			}
			// Terrain-following flights take their height from the tile under the new x and z.
			if (followsTerrain) {
				position.y = EventDispatcher.getTileValue((int) position.x,
						(int) position.z, plane, 1468978856) - heightOffset * 646148729;
			}
			setTranslation(position);
		}
		// d is one plus the duration term minus the current cycle, and the remaining distance is
		// spread over it. Example: a duration term of 30 at cycle 20 gives d = 11, and a target
		// 220 units away in x gives stepX = 20.
		double d = 1 + -132910759 * durationCycles - cycle;
		stepX = (targetX - position.x) / d;
		stepY = (targetZ - position.z) / d;
		horizontalSpeed = Math.sqrt(stepX * stepX + stepY * stepY);
		// An angle term of -1 gives a linear height ramp that closes the height gap evenly over d
		// cycles; any other value gives an arc.
		if (476706821 * launchAngle != -1) {
			if (!finished) {
				// launch angle is in 256ths of a full turn
				verticalSpeed = -horizontalSpeed * Math.tan(launchAngle * 476706821 * 0.02454369);
			}
			// Solves targetHeight = y + d*v + g*d*d/2 for g. Example: y = 100, target 0, d = 10, v
			// = -5 gives g = (0 - 100 + 50) * 2 / 100 = -1, and 100 - 50 - 50 = 0 checks out.
			gravity = (targetHeight - position.y - d * verticalSpeed) * 2.0 / (d * d);
		} else
			verticalSpeed = (targetHeight - position.y) / d;
		// position came from Vector3.copy and is handed back here; it must not be read after this.
		position.release();
	}

	/**
	 * Pins the projectile to its source actor and attach point; callers run it before launch,
	 * since it does nothing once finished is set.
	 */
	public void updateAttachedPosition(int i) {
		if (finished)
			return;
		if (1452855749 * sourceIndex != 0) {
			Actor source = null;
			// In client state 4 the index minus one is a slot in ActorSlotTable; otherwise a
			// negative value -n-1 names player n, mapped to the local player when n matches
			// localPlayerIndex, and a positive value n+1 names NPC key n. Example: a source term
			// of -3 selects player 2.
			if (-3727825 * client.clientState == 4)
				source = ActorSlotTable.slots[sourceIndex * 1452855749 - 1].getActor((byte) 28);
			else if (1452855749 * sourceIndex < 0) {
				int index = -(sourceIndex * 1452855749) - 1;
				if (index == 607342813 * client.localPlayerIndex)
					source = CipherUtils.localPlayer;
				else
					source = client.players[index];
			} else {
				int index = 1452855749 * sourceIndex - 1;
				ObjectNode node = (ObjectNode) client.npcTable.lookup(index);
				// An NPC missing from npcTable leaves source null, and the projectile keeps its
				// current position.
				if (null != node)
					source = (Actor) node.value;
			}
			if (source != null) {
				// x and z copy the source, and the height is the tile value there minus the height
				// offset term.
				Vector3 sourcePos = source.getWorldTransform().translation;
				setTranslationXYZ(sourcePos.x, EventDispatcher.getTileValue((int) sourcePos.x,
						(int) sourcePos.z, plane, -71972356) - heightOffset * 646148729, sourcePos.z);
				if (attachPoint * -902927445 >= 0) {
					ObjectDefinition5 handler = source.getNpcDefinition(-1434220171);
					int dx = 0;
					int dy = 0;
					// Base and overlay transforms both add to the offset, with entry 0 giving x
					// and entry 2 giving z; a null table or entry adds nothing.
					if (handler.transforms != null && null != handler.transforms[attachPoint * -902927445]) {
						dx += handler.transforms[-902927445 * attachPoint][0];
						dy += handler.transforms[attachPoint * -902927445][2];
					}
					if (null != handler.overlayTransforms && null != handler.overlayTransforms[attachPoint * -902927445]) {
						dx += handler.overlayTransforms[-902927445 * attachPoint][0];
						dy += handler.overlayTransforms[attachPoint * -902927445][2];
					}
					if (0 != dx || dy != 0) {
						// With no part yaw table or a part yaw of -1, angle stays equal to the
						// base yaw and delta is 0.
						int baseAngle = source.turnState.getWrappedPosition(-1588109495);
						int angle = baseAngle;
						if (source.partYaws != null && -1 != source.partYaws[attachPoint * -902927445])
							angle = source.partYaws[-902927445 * attachPoint];
						// rotate the attachment offset by the angle difference
						int delta = angle - baseAngle & 0x3fff;
						// delta is masked to 0..16383, so a negative difference wraps around; the
						// >> 14 shifts drop the fixed-point scale of each table product.
						int sin = AngleTables.SIN_TABLE[delta];
						int cos = AngleTables.COS_TABLE[delta];
						int rx = dx * cos + sin * dy >> 14;
						int ry = cos * dy - sin * dx >> 14;
						int ox = rx;
						// Reads back the translation just set, so the rotated offset lands on top
						// of the source position.
						Vector3 position = Vector3.copy(getWorldTransform().translation);
						position.x += (float) ox;
						position.z += (float) ry;
						setTranslation(position);
						position.release();
					}
				}
			}
		}
	}

	/**
	 * Suspends voiceGroup if one was obtained; releaseModelOnDeath and releaseModelSafe do the
	 * same.
	 */
	public void releaseModel() {
		if (null != voiceGroup)
			voiceGroup.suspend();
	}

	@Override
	void onSpawn(AbstractRenderer2 c) {
		// With no model the frame is skipped; otherwise the model id is stored and the bounds
		// matrix, textures and materials are applied. The getWidth result is not kept.
		RenderBuffer buffer = lookupSequence(c, 0, (byte) 22);
		if (buffer == null)
			return;
		Matrix42 matrix = getBoundsAlt();
		animationFrame = buffer.getModelId() * -2084059233;
		buffer.getWidth();
		applyModelState(c, buffer, matrix, 197532423);
	}

	@Override
	ConfigHelper getCollision(AbstractRenderer2 c, byte b) {
		// Builds with 2048, applies model state, obtains the result from ChatCheck, applies the
		// pivot transform with slots[0], hands the voiceGroup's result buffer to the renderer,
		// then records modelIndexed and animationFrame. Returns null with no model.
		RenderBuffer buffer = lookupSequence(c, 2048, (byte) 22);
		if (buffer == null)
			return null;
		Matrix42 matrix = getBoundsAlt();
		applyModelState(c, buffer, matrix, 922468816);
		ConfigHelper result = ChatCheck.obtain(false, (byte) 0);
		// slots[0] relies on the slot set up by initSlotsAt in the constructor.
		buffer.applyPivotTransform(matrix, slots[0], 0);
		if (voiceGroup != null)
			c.attachBuffer(voiceGroup.getResultBuffer());
		modelIndexed = buffer.isIndexed();
		buffer.getWidth();
		animationFrame = buffer.getModelId() * -2084059233;
		return result;
	}

	@Override
	void tick(AbstractRenderer2 c, byte b) {
		// Same steps as onSpawn, run on each tick.
		RenderBuffer buffer = lookupSequence(c, 0, (byte) 22);
		if (buffer == null)
			return;
		Matrix42 matrix = getBoundsAlt();
		animationFrame = buffer.getModelId() * -2084059233;
		buffer.getWidth();
		applyModelState(c, buffer, matrix, -65910684);
	}

	/**
	 * An existing voiceGroup is kept and resynced on each call; a new one is obtained only when
	 * the current one is missing or disposed and there is something to sync. Its bounds come from
	 * minX..maxY, which onReset, onShift and onUpdate keep at the current tile.
	 */
	void applyModelState(AbstractRenderer2 c, RenderBuffer buffer, Matrix42 matrix, int i) {
		buffer.setMatrix(matrix);
		NodeRecord[] textures = buffer.getTextures();
		NodeLink[] materials = buffer.getMaterials();
		if ((null == voiceGroup || voiceGroup.disposed) && (textures != null || materials != null))
			voiceGroup = VoiceGroup.obtain2(client.gameCycle, true);
		if (null != voiceGroup) {
			voiceGroup.syncAll(c, client.gameCycle, textures, materials, false);
			voiceGroup.setGroupId2(plane, minX, maxX, minY, maxY);
		}
	}

	@Override
	public CylindricalRegion getModelB(AbstractRenderer2 c) {
		return null;
	}

	/**
	 * Returns the same value as getCycleOffset.
	 */
	public int getSpawnOffset(int i) {
		return 185145791 * cycleOffset;
	}

	@Override
	boolean canMoveTo(AbstractRenderer2 c, int first, int second, short s) {
		return false;
	}

	@Override
	boolean isAnimating() {
		return modelIndexed;
	}

	/**
	 * Marks the flight as launched and moves the projectile i cycles along the computed path on a
	 * copy of the world transform.
	 */
	public final void advance(int i) {
		finished = true;
		Transform3 transform = new Transform3(getWorldTransform());
		Vector3 translation = transform.translation;
		// x and z move straight by i steps; stepX and stepY keep their updateTrajectory values, so
		// later calls continue the same line.
		translation.x = (float) (translation.x + i * stepX);
		Vector3 translationZ = transform.translation;
		translationZ.z = (float) (translationZ.z + stepY * i);
		if (followsTerrain)
			transform.translation.y = EventDispatcher.getTileValue((int) transform.translation.x,
					(int) transform.translation.z, plane, 790067172) - heightOffset * 646148729;
		else if (476706821 * launchAngle != -1) {
			Vector3 translationY = transform.translation;
			// y += v*i + g*i*i/2, then v += g*i, so one call with i = 2 reaches the same height as
			// two calls with i = 1. Example: v = -5, g = -1, i = 1 moves y by -5.5 and leaves v =
			// -6.
			translationY.y = (float) (translationY.y
					+ (verticalSpeed * i + i * (gravity * 0.5 * i)));
			verticalSpeed += i * gravity;
		} else {
			Vector3 translationY = transform.translation;
			translationY.y = (float) (translationY.y + i * verticalSpeed);
		}
		// pitch along the flight path, then yaw towards the direction of travel
		transform.matrix.setAxisAngle(1.0F, 0.0F, 0.0F, (float) Math.atan2(verticalSpeed, horizontalSpeed));
		Matrix4 yaw = Matrix4.allocate();
		// atan2(stepX, stepY) gives the heading measured from the z axis; subtracting pi turns the
		// model half a turn from that heading.
		yaw.setAxisAngle(0.0F, 1.0F, 0.0F, (float) Math.atan2(stepX, stepY) - 3.1415927F);
		transform.matrix.multiply(yaw);
		yaw.release();
		// The local transform is derived from the new world transform, so the position and
		// rotation set above take effect together.
		setLocalTransformFromWorld(transform);
		// The sequence moves one frame per call whatever i is, and restarts when advanceWithFlag
		// returns true and isFinishedFlag holds.
		if (sequencePlayer.advanceWithFlag(1, 1394325952) && sequencePlayer.isFinishedFlag(349712498))
			sequencePlayer.resetSequence(1582877123);
	}

	@Override
	final void setStage(int i) {
		throw new IllegalStateException();
	}

	@Override
	boolean isLocked() {
		return false;
	}

	public void releaseModelOnDeath(byte b) {
		if (null != voiceGroup)
			voiceGroup.suspend();
	}

	@Override
	public int getWidth() {
		return animationFrame * -1771334561;
	}

	/**
	 * The start height is the tile value at (x, y) minus height, and both bounds start at the tile
	 * (x >> 9, y >> 9). Example: x = 1300 gives tile 2.
	 */
	public Projectile(CollisionMap c, int type, int plane, int originX, int x, int y, int height, int schedule,
			int duration, int angle, int velocity, int source, int delay, int aux, boolean followsTerrain,
			int attach, int offset) {
		super(c, plane, originX, x, EventDispatcher.getTileValue(x, y, plane, 624069881) - height, y, x >> 9, x >> 9,
				y >> 9, y >> 9, false, (byte) 0);
		modelIndexed = false;
		cycleOffset = 0;
		typeId = type * 1873184371;
		scheduleIndex = 540390195 * schedule;
		durationCycles = duration * 1381189353;
		launchAngle = angle * -1208740659;
		speed = velocity * 262614539;
		sourceIndex = -27622131 * source;
		delayCycles = delay * 1757831681;
		heightOffset = 1963218889 * height;
		auxValue = 648281771 * aux;
		this.followsTerrain = followsTerrain;
		finished = false;
		attachPoint = attach * -839305469;
		cycleOffset = offset * -1610361281;
		// The animation starts on the sequence named by the type definition's contentId, looked up
		// through the same typeLoader entry as lookupSequence.
		int sequenceId = ((GameCanvasHolder) SyncedClock.typeLoader.lookup(-1474785605 * typeId, (byte) 85))
				.contentId
				* -926636923;
		sequencePlayer = new EntitySequencePlayer(this, false);
		sequencePlayer.setSequenceDefault(sequenceId, (byte) 0);
		initSlotsAt(1, -2060792171);
	}

	@Override
	public CylindricalRegion getModelA(AbstractRenderer2 c) {
		return null;
	}

	/**
	 * Repeats the source lookup and attach-point offset of updateAttachedPosition under the same
	 * finished check.
	 */
	public void followTarget() {
		if (finished)
			return;
		if (1452855749 * sourceIndex != 0) {
			Actor source = null;
			if (-3727825 * client.clientState == 4)
				source = ActorSlotTable.slots[sourceIndex * 1452855749 - 1].getActor((byte) 91);
			else if (1452855749 * sourceIndex < 0) {
				int index = -(sourceIndex * 1452855749) - 1;
				if (index == 607342813 * client.localPlayerIndex)
					source = CipherUtils.localPlayer;
				else
					source = client.players[index];
			} else {
				int index = 1452855749 * sourceIndex - 1;
				ObjectNode node = (ObjectNode) client.npcTable.lookup(index);
				if (null != node)
					source = (Actor) node.value;
			}
			if (source != null) {
				Vector3 sourcePos = source.getWorldTransform().translation;
				setTranslationXYZ(sourcePos.x, EventDispatcher.getTileValue((int) sourcePos.x,
						(int) sourcePos.z, plane, -1496175640) - heightOffset * 646148729, sourcePos.z);
				if (attachPoint * -902927445 >= 0) {
					ObjectDefinition5 handler = source.getNpcDefinition(-1434220171);
					int dx = 0;
					int dy = 0;
					if (handler.transforms != null && null != handler.transforms[attachPoint * -902927445]) {
						dx += handler.transforms[-902927445 * attachPoint][0];
						dy += handler.transforms[attachPoint * -902927445][2];
					}
					if (null != handler.overlayTransforms && null != handler.overlayTransforms[attachPoint * -902927445]) {
						dx += handler.overlayTransforms[-902927445 * attachPoint][0];
						dy += handler.overlayTransforms[attachPoint * -902927445][2];
					}
					if (0 != dx || dy != 0) {
						int baseAngle = source.turnState.getWrappedPosition(-1588109495);
						int angle = baseAngle;
						if (source.partYaws != null && -1 != source.partYaws[attachPoint * -902927445])
							angle = source.partYaws[-902927445 * attachPoint];
						int delta = angle - baseAngle & 0x3fff;
						int sin = AngleTables.SIN_TABLE[delta];
						int cos = AngleTables.COS_TABLE[delta];
						int rx = dx * cos + sin * dy >> 14;
						int ry = cos * dy - sin * dx >> 14;
						int ox = rx;
						Vector3 position = Vector3.copy(getWorldTransform().translation);
						position.x += (float) ox;
						position.z += (float) ry;
						setTranslation(position);
						position.release();
					}
				}
			}
		}
	}

	@Override
	public CylindricalRegion getModelC(AbstractRenderer2 c) {
		return null;
	}

	@Override
	void onReset() {
		// Bounds collapse to the one tile holding the position: world x and z divided by 512,
		// truncated. Example: x = 1300 gives 2.
		Vector3 translation = getWorldTransform().translation;
		minX = maxX = (short) (int) (translation.x / 512.0F);
		minY = maxY = (short) (int) (translation.z / 512.0F);
	}

	@Override
	ConfigHelper getCollisionAlt(AbstractRenderer2 c) {
		RenderBuffer buffer = lookupSequence(c, 2048, (byte) 22);
		if (buffer == null)
			return null;
		Matrix42 matrix = getBoundsAlt();
		applyModelState(c, buffer, matrix, -298382157);
		ConfigHelper result = ChatCheck.obtain(false, (byte) 0);
		buffer.applyPivotTransform(matrix, slots[0], 0);
		if (voiceGroup != null)
			c.attachBuffer(voiceGroup.getResultBuffer());
		modelIndexed = buffer.isIndexed();
		buffer.getWidth();
		animationFrame = buffer.getModelId() * -2084059233;
		return result;
	}

	@Override
	void onShift(short s) {
		// Same tile bounds update as onReset.
		Vector3 translation = getWorldTransform().translation;
		minX = maxX = (short) (int) (translation.x / 512.0F);
		minY = maxY = (short) (int) (translation.z / 512.0F);
	}

	@Override
	boolean isClearAt(AbstractRenderer2 c, int first, int second) {
		return false;
	}

	@Override
	boolean canStep(AbstractRenderer2 c, int first, int second) {
		return false;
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
	final void applyMoveWithDelay(AbstractRenderer2 c, ActorNode node, int first, int second, int third, boolean flag,
			int fourth) {
		throw new IllegalStateException();
	}

	@Override
	final void reset() {
		throw new IllegalStateException();
	}

	@Override
	void onUpdate() {
		// Same tile bounds update as onReset, keeping the voiceGroup bounds current.
		Vector3 translation = getWorldTransform().translation;
		minX = maxX = (short) (int) (translation.x / 512.0F);
		minY = maxY = (short) (int) (translation.z / 512.0F);
	}

	/**
	 * Runs the same step as advance for i cycles; the second argument is not read.
	 */
	public final void advanceWithDelay(int i, int ignored) {
		finished = true;
		Transform3 transform = new Transform3(getWorldTransform());
		Vector3 translation = transform.translation;
		translation.x = (float) (translation.x + i * stepX);
		Vector3 translationZ = transform.translation;
		translationZ.z = (float) (translationZ.z + stepY * i);
		if (followsTerrain)
			transform.translation.y = EventDispatcher.getTileValue((int) transform.translation.x,
					(int) transform.translation.z, plane, 558821146) - heightOffset * 646148729;
		else if (476706821 * launchAngle != -1) {
			Vector3 translationY = transform.translation;
			translationY.y = (float) (translationY.y
					+ (verticalSpeed * i + i * (gravity * 0.5 * i)));
			verticalSpeed += i * gravity;
		} else {
			Vector3 translationY = transform.translation;
			translationY.y = (float) (translationY.y + i * verticalSpeed);
		}
		transform.matrix.setAxisAngle(1.0F, 0.0F, 0.0F, (float) Math.atan2(verticalSpeed, horizontalSpeed));
		Matrix4 yaw = Matrix4.allocate();
		yaw.setAxisAngle(0.0F, 1.0F, 0.0F, (float) Math.atan2(stepX, stepY) - 3.1415927F);
		transform.matrix.multiply(yaw);
		yaw.release();
		setLocalTransformFromWorld(transform);
		if (sequencePlayer.advanceWithFlag(1, -1671649284) && sequencePlayer.isFinishedFlag(-70124519))
			sequencePlayer.resetSequence(108489022);
	}

	public int getCycleOffset() {
		return 185145791 * cycleOffset;
	}

	/**
	 * Same source pinning and attach-point offset as updateAttachedPosition.
	 */
	public void followTargetOffset() {
		if (finished)
			return;
		if (1452855749 * sourceIndex != 0) {
			Actor source = null;
			if (-3727825 * client.clientState == 4)
				source = ActorSlotTable.slots[sourceIndex * 1452855749 - 1].getActor((byte) 70);
			else if (1452855749 * sourceIndex < 0) {
				int index = -(sourceIndex * 1452855749) - 1;
				if (index == 607342813 * client.localPlayerIndex)
					source = CipherUtils.localPlayer;
				else
					source = client.players[index];
			} else {
				int index = 1452855749 * sourceIndex - 1;
				ObjectNode node = (ObjectNode) client.npcTable.lookup(index);
				if (null != node)
					source = (Actor) node.value;
			}
			if (source != null) {
				Vector3 sourcePos = source.getWorldTransform().translation;
				setTranslationXYZ(sourcePos.x, EventDispatcher.getTileValue((int) sourcePos.x,
						(int) sourcePos.z, plane, 234450061) - heightOffset * 646148729, sourcePos.z);
				if (attachPoint * -902927445 >= 0) {
					ObjectDefinition5 handler = source.getNpcDefinition(-1434220171);
					int dx = 0;
					int dy = 0;
					if (handler.transforms != null && null != handler.transforms[attachPoint * -902927445]) {
						dx += handler.transforms[-902927445 * attachPoint][0];
						dy += handler.transforms[attachPoint * -902927445][2];
					}
					if (null != handler.overlayTransforms && null != handler.overlayTransforms[attachPoint * -902927445]) {
						dx += handler.overlayTransforms[-902927445 * attachPoint][0];
						dy += handler.overlayTransforms[attachPoint * -902927445][2];
					}
					if (0 != dx || dy != 0) {
						int baseAngle = source.turnState.getWrappedPosition(-1588109495);
						int angle = baseAngle;
						if (source.partYaws != null && -1 != source.partYaws[attachPoint * -902927445])
							angle = source.partYaws[-902927445 * attachPoint];
						int delta = angle - baseAngle & 0x3fff;
						int sin = AngleTables.SIN_TABLE[delta];
						int cos = AngleTables.COS_TABLE[delta];
						int rx = dx * cos + sin * dy >> 14;
						int ry = cos * dy - sin * dx >> 14;
						int ox = rx;
						Vector3 position = Vector3.copy(getWorldTransform().translation);
						position.x += (float) ox;
						position.z += (float) ry;
						setTranslation(position);
						position.release();
					}
				}
			}
		}
	}

	/**
	 * Runs the same step as advance for i cycles, including setting finished.
	 */
	public final void advanceTimed(int i) {
		finished = true;
		Transform3 transform = new Transform3(getWorldTransform());
		Vector3 translation = transform.translation;
		translation.x = (float) (translation.x + i * stepX);
		Vector3 translationZ = transform.translation;
		translationZ.z = (float) (translationZ.z + stepY * i);
		if (followsTerrain)
			transform.translation.y = EventDispatcher.getTileValue((int) transform.translation.x,
					(int) transform.translation.z, plane, 841085712) - heightOffset * 646148729;
		else if (476706821 * launchAngle != -1) {
			Vector3 translationY = transform.translation;
			translationY.y = (float) (translationY.y
					+ (verticalSpeed * i + i * (gravity * 0.5 * i)));
			verticalSpeed += i * gravity;
		} else {
			Vector3 translationY = transform.translation;
			translationY.y = (float) (translationY.y + i * verticalSpeed);
		}
		transform.matrix.setAxisAngle(1.0F, 0.0F, 0.0F, (float) Math.atan2(verticalSpeed, horizontalSpeed));
		Matrix4 yaw = Matrix4.allocate();
		yaw.setAxisAngle(0.0F, 1.0F, 0.0F, (float) Math.atan2(stepX, stepY) - 3.1415927F);
		transform.matrix.multiply(yaw);
		yaw.release();
		setLocalTransformFromWorld(transform);
		if (sequencePlayer.advanceWithFlag(1, 398630679) && sequencePlayer.isFinishedFlag(-422344815))
			sequencePlayer.resetSequence(1736053715);
	}

	/**
	 * Returns the same stored value as getWidth and getExtent.
	 */
	@Override
	public int getHeight() {
		return animationFrame * -1771334561;
	}

	@Override
	ConfigHelper getCollisionB(AbstractRenderer2 c) {
		RenderBuffer buffer = lookupSequence(c, 2048, (byte) 22);
		if (buffer == null)
			return null;
		Matrix42 matrix = getBoundsAlt();
		applyModelState(c, buffer, matrix, 1122347);
		ConfigHelper result = ChatCheck.obtain(false, (byte) 0);
		buffer.applyPivotTransform(matrix, slots[0], 0);
		if (voiceGroup != null)
			c.attachBuffer(voiceGroup.getResultBuffer());
		modelIndexed = buffer.isIndexed();
		buffer.getWidth();
		animationFrame = buffer.getModelId() * -2084059233;
		return result;
	}

	/**
	 * Same voiceGroup handling as applyModelState, without the extra int argument.
	 */
	void applyModelStateA(AbstractRenderer2 c, RenderBuffer buffer, Matrix42 matrix) {
		buffer.setMatrix(matrix);
		NodeRecord[] textures = buffer.getTextures();
		NodeLink[] materials = buffer.getMaterials();
		if ((null == voiceGroup || voiceGroup.disposed) && (textures != null || materials != null))
			voiceGroup = VoiceGroup.obtain2(client.gameCycle, true);
		if (null != voiceGroup) {
			voiceGroup.syncAll(c, client.gameCycle, textures, materials, false);
			voiceGroup.setGroupId2(plane, minX, maxX, minY, maxY);
		}
	}

	/**
	 * Same voiceGroup handling as applyModelState.
	 */
	void applyModelStateB(AbstractRenderer2 c, RenderBuffer buffer, Matrix42 matrix) {
		buffer.setMatrix(matrix);
		NodeRecord[] textures = buffer.getTextures();
		NodeLink[] materials = buffer.getMaterials();
		if ((null == voiceGroup || voiceGroup.disposed) && (textures != null || materials != null))
			voiceGroup = VoiceGroup.obtain2(client.gameCycle, true);
		if (null != voiceGroup) {
			voiceGroup.syncAll(c, client.gameCycle, textures, materials, false);
			voiceGroup.setGroupId2(plane, minX, maxX, minY, maxY);
		}
	}

	/**
	 * Suspends voiceGroup if present, like releaseModel.
	 */
	public void releaseModelSafe() {
		if (null != voiceGroup)
			voiceGroup.suspend();
	}

	/**
	 * Projectiles never report a blocked position.
	 */
	@Override
	final boolean isBlockedAt(int i) {
		return false;
	}
}
