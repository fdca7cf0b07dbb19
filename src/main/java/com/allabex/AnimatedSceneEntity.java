/*
 * A scene object whose model is built from an entity definition looked up by id and, when that
 * definition names a sequence, driven by a sequence player. Every model build goes through
 * buildModel, which passes the plane height maps, the truncated world position and the player to
 * the definition, but passes the player only while it is unfinished. The three getCollision
 * variants place the built model with the bounds matrix, sync a VoiceGroup from its textures and
 * materials, and cache indexed and modelHeight from it, so isReady, isAnimating, getHeight,
 * getWidth and getExtent reflect the last such build. The move, setStage and reset overrides throw
 * IllegalStateException, and most other overrides return a fixed false or null.
 */
package com.allabex;

public class AnimatedSceneEntity extends AreaObject
{
	/**
	 * Stored scaled by one constant, written from the built model's id by the getCollision
	 * variants, and read back through another constant; it stays 0 until one of those builds
	 * succeeds.
	 */
	int modelHeight = 0;
	/**
	 * Written scaled from the constructor's startFrame; a non-zero value adds 5 to the
	 * getCollision build flags.
	 */
	int animationFrame = 0;
	/**
	 * Stays null when the definition's sequence id is -1, so every animation query then takes its
	 * no-player branch.
	 */
	SequencePlayer sequencePlayer;
	/**
	 * Starts true and is replaced by the model's isIndexed after each getCollision build; isReady
	 * and isAnimating both report it.
	 */
	boolean indexed = true;
	int renderPriority = 0;
	/**
	 * Created lazily by the model-state methods and replaced once it is disposed; the release
	 * methods only suspend it.
	 */
	VoiceGroup voiceGroup;
	/**
	 * Key into DefinitionLoaders.entityDefinitions, kept scaled and read back through a second
	 * constant wherever it is used.
	 */
	int definitionId;

	@Override
	final void applyMoveWithDelay(AbstractRenderer2 renderContext, ActorNode entity, int i, int j, int k,
									boolean flag, int dummy)
	{
		// This entity cannot be moved this way, so a call here is a caller error.
		throw new IllegalStateException();
	}

	@Override
	ConfigHelper getCollisionAlt(AbstractRenderer2 rc)
	{
		// The flags passed to buildModel are 0x805 when animationFrame is non-zero and 0x800 when
		// it is zero.
		boolean hasShadow = animationFrame * -1173869443 != 0;
		RenderBuffer result = buildModel(rc,
				(hasShadow ? 5 : 0) | 0x800, definitionId * -347917677, -1183124221);

		// With no model built, null is returned and the cached indexed and modelHeight keep their
		// old values.
		if (result == null)
			return null;

		Matrix42 bounds = getBoundsAlt();
		// Sets the model matrix and syncs the model's textures and materials into voiceGroup,
		// creating the group if needed, before the pivot transform and the unbind below.
		updateModelState(rc, result, bounds, (byte) -106);

		ConfigHelper collision = ChatCheck.obtain(false, (byte) 0);
		// Uses slots[0], which the constructor's initSlotsAt call prepares.
		result.applyPivotTransform(bounds, slots[0], 0);

		if (voiceGroup != null)
			rc.unbindBuffer(voiceGroup.getResultBuffer());

		// Cache the results of this build for isReady, isAnimating and the size getters.
		indexed = result.isIndexed();
		modelHeight = result.getModelId() * 1935203843;
		result.getWidth();

		return collision;
	}

	@Override
	boolean isReady(byte dummy)
	{
		return indexed;
	}

	@Override
	public int getExtent(int dummy)
	{
		return 1888042155 * modelHeight;
	}

	/**
	 * True only when a player exists and is not delayed; an entity without a sequence reports
	 * false.
	 */
	public final boolean isSequenceRunning(int dummy)
	{
		return sequencePlayer != null && !sequencePlayer.isDelayed(-911241035);
	}

	@Override
	public CylindricalRegion getModel(AbstractRenderer2 renderContext, int dummy)
	{
		return null;
	}

	/**
	 * Does nothing when there is no player or its sequence has finished.
	 */
	public final void playAnimation(int i, int dummy)
	{
		if (sequencePlayer != null && !sequencePlayer.isFinishedFlag(-1033960094))
			sequencePlayer.advanceWithFlag(i, -1984078568);
	}

	public int getRenderPriority(int dummy)
	{
		return -311043397 * renderPriority;
	}

	public final boolean isAnimationFinished(byte dummy)
	{
		// An entity with no player counts as finished.
		return sequencePlayer == null || sequencePlayer.isFinishedFlag(-725139275);
	}

	RenderBuffer buildModel(AbstractRenderer2 rc, int flags, int definitionId, int dummy)
	{
		GameCanvasHolder gameDef = (GameCanvasHolder) DefinitionLoaders.entityDefinitions.get(definitionId, (byte) 46);
		HeightMap heightMap = collisionMap.heightMaps[plane];
		// For type below 3 the second map is the one at index type + 1 (type 1 uses
		// heightMaps[2]); otherwise none is passed.
		HeightMap secondMap = type < 3 ? collisionMap.heightMaps[1 + type] : null;

		Vector3 pos = getWorldTransform().translation;

		// Once the player has finished, null is passed instead, so the model is built without the
		// sequence.
		if (null != sequencePlayer && !sequencePlayer.isFinishedFlag(753377669))
			return gameDef.buildModelColoured(rc, flags, animationFrame * 1097066496, heightMap, secondMap,
					(int) pos.x, (int) pos.y, (int) pos.z, sequencePlayer, (byte) 2,
					492393882);
		else
			return gameDef.buildModelColoured(rc, flags, animationFrame * 1097066496, heightMap, secondMap,
					(int) pos.x, (int) pos.y, (int) pos.z, null, (byte) 2, -1008212772);
	}

	/**
	 * Same steps as updateModelState.
	 */
	void refreshModel(AbstractRenderer2 rc, RenderBuffer buffer, Matrix42 bounds)
	{
		buffer.setMatrix(bounds);
		NodeRecord[] textureOverrides = buffer.getTextures();
		NodeLink[] materials = buffer.getMaterials();

		// A new group is created only when none is usable and the model has textures or materials;
		// a model with neither keeps whatever group is already held.
		if ((voiceGroup == null || voiceGroup.disposed)
				&& (null != textureOverrides || null != materials))
			voiceGroup = VoiceGroup.obtain2(client.gameCycle, true);

		if (null != voiceGroup)
		{
			voiceGroup.syncAll(rc, client.gameCycle, textureOverrides, materials, false);
			// Registers the group with this entity's plane and its min and max bounds.
			voiceGroup.setGroupId2(plane, minX, maxX, minY, maxY);
		}
	}

	@Override
	void tick(AbstractRenderer2 rc, byte tickData)
	{
		// Rebuilds with flags 0 and updates the model state; unlike getCollision it does not
		// refresh indexed or modelHeight.
		RenderBuffer buffer = buildModel(rc, 0, definitionId * -347917677, -320053666);
		if (null != buffer)
			updateModelState(rc, buffer, getBoundsAlt(), (byte) -81);
	}

	void updateModelState(AbstractRenderer2 rc, RenderBuffer buffer, Matrix42 bounds, byte dummy)
	{
		buffer.setMatrix(bounds);
		NodeRecord[] textureOverrides = buffer.getTextures();
		NodeLink[] materials = buffer.getMaterials();

		if ((voiceGroup == null || voiceGroup.disposed)
				&& (null != textureOverrides || null != materials))
			voiceGroup = VoiceGroup.obtain2(client.gameCycle, true);

		if (null != voiceGroup)
		{
			voiceGroup.syncAll(rc, client.gameCycle, textureOverrides, materials, false);
			voiceGroup.setGroupId2(plane, minX, maxX, minY, maxY);
		}
	}

	/**
	 * Suspends the group but keeps the reference.
	 */
	public void releaseModel(byte dummy)
	{
		if (voiceGroup != null)
			voiceGroup.suspend();
	}

	@Override
	final boolean isBusy()
	{
		return false;
	}

	@Override
	boolean isActive(int dummy)
	{
		return false;
	}

	/**
	 * Same value as getRenderPriority.
	 */
	public int getRenderPriorityValue()
	{
		return -311043397 * renderPriority;
	}

	@Override
	final void setStage(int stage)
	{
		throw new IllegalStateException();
	}

	@Override
	boolean isLocked()
	{
		return false;
	}

	@Override
	boolean isAnimating()
	{
		return indexed;
	}

	@Override
	final void reset()
	{
		throw new IllegalStateException();
	}

	/**
	 * Reads the same cached value as getWidth and getExtent.
	 */
	@Override
	public int getHeight()
	{
		return modelHeight * 1888042155;
	}

	@Override
	ConfigHelper getCollision(AbstractRenderer2 rc, byte dummy)
	{
		boolean hasShadow = animationFrame * -1173869443 != 0;
		RenderBuffer result = buildModel(rc,
				(hasShadow ? 5 : 0) | 0x800, definitionId * -347917677,
				-175486225);

		if (result == null)
			return null;

		Matrix42 bounds = getBoundsAlt();
		updateModelState(rc, result, bounds, (byte) -72);

		ConfigHelper collision = ChatCheck.obtain(false, (byte) 0);
		result.applyPivotTransform(bounds, slots[0], 0);

		if (voiceGroup != null)
			rc.unbindBuffer(voiceGroup.getResultBuffer());

		indexed = result.isIndexed();
		modelHeight = result.getModelId() * 1935203843;
		result.getWidth();

		return collision;
	}

	@Override
	public CylindricalRegion getModelB(AbstractRenderer2 rc)
	{
		return null;
	}

	@Override
	public CylindricalRegion getModelC(AbstractRenderer2 rc)
	{
		return null;
	}

	@Override
	ConfigHelper getCollisionB(AbstractRenderer2 rc)
	{
		boolean hasShadow = animationFrame * -1173869443 != 0;
		RenderBuffer result = buildModel(rc,
				(hasShadow ? 5 : 0) | 0x800, definitionId * -347917677,
				193175204);

		if (result == null)
			return null;

		Matrix42 bounds = getBoundsAlt();
		updateModelState(rc, result, bounds, (byte) -43);

		ConfigHelper collision = ChatCheck.obtain(false, (byte) 0);
		result.applyPivotTransform(bounds, slots[0], 0);

		if (voiceGroup != null)
			rc.unbindBuffer(voiceGroup.getResultBuffer());

		indexed = result.isIndexed();
		modelHeight = result.getModelId() * 1935203843;
		result.getWidth();

		return collision;
	}

	@Override
	public int getWidth()
	{
		return modelHeight * 1888042155;
	}

	@Override
	void onSpawn(AbstractRenderer2 rc)
	{
		RenderBuffer buffer = buildModel(rc, 0, definitionId * -347917677, -89247984);
		if (null != buffer)
			updateModelState(rc, buffer, getBoundsAlt(), (byte) -9);
	}

	@Override
	public CylindricalRegion getModelA(AbstractRenderer2 renderContext)
	{
		return null;
	}

	@Override
	boolean canStep(AbstractRenderer2 renderContext, int x, int z)
	{
		return false;
	}

	/**
	 * The id, startFrame and priority are stored scaled, and the tile bounds go to the superclass
	 * unchanged.
	 */
	public AnimatedSceneEntity(CollisionMap collisionMap, int id, int delay, int plane, int virtualPlane,
									int x, int y, int z, int minTileX, int maxTileX, int minTileZ, int maxTileZ,
									int startFrame, boolean restart, int priority)
	{
		super(collisionMap, plane, virtualPlane, x, y, z, minTileX, maxTileX, minTileZ, maxTileZ, false, (byte) 0);
		definitionId = id * 1183169435;
		animationFrame = startFrame * 1119595733;
		renderPriority = priority * 1533762163;
		GameCanvasHolder gameDef1 = ((GameCanvasHolder) DefinitionLoaders.entityDefinitions
				.get(definitionId * -347917677, (byte) 95));
		// A sequence id of -1 means the definition has no animation, so no player is created.
		int sequenceId = -926636923 * gameDef1.contentId;
		if (-1 != sequenceId)
		{
			sequencePlayer = new SceneSequencePlayer(this, false);
			// The mode is 0 when the definition plays from the start and 2 otherwise, and restart
			// overrides both with 1; so restart true gives 1 whatever the definition says.
			int mode = gameDef1.playFromStart ? 0 : 2;
			if (restart)
				mode = 1;
			sequencePlayer.setSequenceFull(sequenceId, delay, mode, false, 1368378474);
		}
		// The getCollision variants read slots[0] later.
		initSlotsAt(1, -253192390);
	}

	@Override
	final boolean isFrozen()
	{
		return false;
	}

	@Override
	final void applyMove(AbstractRenderer2 renderContext, ActorNode entity, int i, int j, int k, boolean flag)
	{
		throw new IllegalStateException();
	}

	@Override
	boolean isClearAt(AbstractRenderer2 renderContext, int x, int z)
	{
		return false;
	}

	@Override
	final boolean isBlockedAt(int dummy)
	{
		return false;
	}

	/**
	 * Same behaviour as playAnimation.
	 */
	public final void setAnimationTarget(int i)
	{
		if (sequencePlayer != null && !sequencePlayer.isFinishedFlag(893291254))
			sequencePlayer.advanceWithFlag(i, -2119123554);
	}

	/**
	 * This and the next two methods behave as isSequenceRunning.
	 */
	public final boolean hasActiveAnimation()
	{
		return sequencePlayer != null && !sequencePlayer.isDelayed(-1844042576);
	}

	public final boolean isAnimationBusy()
	{
		return sequencePlayer != null && !sequencePlayer.isDelayed(-190380106);
	}

	public final boolean isAnimationPending()
	{
		return sequencePlayer != null && !sequencePlayer.isDelayed(-1727442344);
	}

	/**
	 * This and isAnimationStopped behave as isAnimationFinished.
	 */
	public final boolean isAnimationIdle()
	{
		return sequencePlayer == null || sequencePlayer.isFinishedFlag(815273370);
	}

	public final boolean isAnimationStopped()
	{
		return sequencePlayer == null || sequencePlayer.isFinishedFlag(-177652001);
	}

	@Override
	boolean canMoveTo(AbstractRenderer2 rc, int x, int z, short moveFlags)
	{
		return false;
	}

	/**
	 * Same steps as updateModelState, as is syncModelState.
	 */
	void refreshModelState(AbstractRenderer2 rc, RenderBuffer buffer, Matrix42 bounds)
	{
		buffer.setMatrix(bounds);
		NodeRecord[] textureOverrides = buffer.getTextures();
		NodeLink[] materials = buffer.getMaterials();

		if ((voiceGroup == null || voiceGroup.disposed)
				&& (null != textureOverrides || null != materials))
			voiceGroup = VoiceGroup.obtain2(client.gameCycle, true);

		if (null != voiceGroup)
		{
			voiceGroup.syncAll(rc, client.gameCycle, textureOverrides, materials, false);
			voiceGroup.setGroupId2(plane, minX, maxX, minY, maxY);
		}
	}

	void syncModelState(AbstractRenderer2 rc, RenderBuffer buffer, Matrix42 bounds)
	{
		buffer.setMatrix(bounds);
		NodeRecord[] textureOverrides = buffer.getTextures();
		NodeLink[] materials = buffer.getMaterials();

		if ((voiceGroup == null || voiceGroup.disposed)
				&& (null != textureOverrides || null != materials))
			voiceGroup = VoiceGroup.obtain2(client.gameCycle, true);

		if (null != voiceGroup)
		{
			voiceGroup.syncAll(rc, client.gameCycle, textureOverrides, materials, false);
			voiceGroup.setGroupId2(plane, minX, maxX, minY, maxY);
		}
	}

	/**
	 * Same steps as updateModelState.
	 */
	void applyModelChanges(AbstractRenderer2 rc, RenderBuffer buffer, Matrix42 bounds)
	{
		buffer.setMatrix(bounds);
		NodeRecord[] textureOverrides = buffer.getTextures();
		NodeLink[] materials = buffer.getMaterials();

		if ((voiceGroup == null || voiceGroup.disposed)
				&& (null != textureOverrides || null != materials))
			voiceGroup = VoiceGroup.obtain2(client.gameCycle, true);

		if (null != voiceGroup)
		{
			voiceGroup.syncAll(rc, client.gameCycle, textureOverrides, materials, false);
			voiceGroup.setGroupId2(plane, minX, maxX, minY, maxY);
		}
	}

	/**
	 * Same as releaseModel, as is clearModelCache.
	 */
	public void releaseModelCache()
	{
		if (voiceGroup != null)
			voiceGroup.suspend();
	}

	public void clearModelCache()
	{
		if (voiceGroup != null)
			voiceGroup.suspend();
	}
}
