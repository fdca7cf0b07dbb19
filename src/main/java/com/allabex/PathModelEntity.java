/*
 * A scene object that places the model held by a MovementPath at its world position and occupies
 * the single tile x >> 9, z >> 9. The three getCollision variants copy the bounds into the
 * renderer's scratch matrix, shift it on y by the negated height offset of the tile's mover, and
 * apply that matrix to the path model; they return null in every case. Width, height and extent
 * all return the model's id, or 0 when the path has no model. The remaining overrides do nothing
 * or return a fixed value: isActive and isLocked are true, and the rest are false or null.
 */
package com.allabex;

public class PathModelEntity extends AreaObject
{
	MovementPath movementPath;

	@Override
	public CylindricalRegion getModelA(AbstractRenderer2 renderContext)
	{
		return null;
	}

	@Override
	boolean canMoveTo(AbstractRenderer2 renderContext, int x, int z, short moveFlags)
	{
		return false;
	}

	@Override
	boolean canStep(AbstractRenderer2 renderContext, int x, int z)
	{
		return false;
	}

	@Override
	boolean isReady(byte dummy)
	{
		return false;
	}

	@Override
	boolean isActive(int dummy)
	{
		return true;
	}

	@Override
	void applyMoveWithDelay(AbstractRenderer2 renderContext, ActorNode entity, int i, int j, int k,
							boolean flag, int dummy)
	{
	}

	@Override
	boolean isFrozen()
	{
		return false;
	}

	@Override
	ConfigHelper getCollision(AbstractRenderer2 renderContext, byte dummy)
	{
		// With no model there is nothing to place.
		if (movementPath.model == null)
			return null;
		// Shared scratch matrix from the renderer, overwritten from the bounds on the next line.
		Matrix42 matrix = renderContext.getScratchMatrix();
		Matrix42 bounds = getBoundsAlt();
		Transform3 transform = getWorldTransform();
		matrix.apply(bounds);
		// Tile index is the coordinate >> 9; x = 1300 gives tile 2.
		SpriteNode tile = collisionMap.tiles[plane][(int) transform.translation.x
																						>> 9][(int) transform.translation.z
																								>> 9];
		// offset by the height of the tile's ground entity
		if (tile != null && null != tile.mover)
			matrix.translate(
					0.0F,
					-tile.mover.heightOffset,
					0.0F);
		// Applied with no slots, unlike the model path in AnimatedSceneEntity.
		movementPath.model.applyPivotTransform(matrix, null, 0);
		return null;
	}

	@Override
	void tick(AbstractRenderer2 renderContext, byte dummy)
	{
	}

	@Override
	boolean isBlockedAt(int dummy)
	{
		return false;
	}

	PathModelEntity(CollisionMap collisionMap, MovementPath movementPath, int plane, int virtualPlane, int x, int y,
							int z)
	{
		// Min and max tile are the same on each axis, so x = 1024 gives 2 for both x bounds.
		super(collisionMap, plane, virtualPlane, x, y, z, x >> 9, x >> 9, z >> 9, z >> 9, false,
				(byte) 0);
		this.movementPath = movementPath;
	}

	@Override
	boolean isLocked()
	{
		return true;
	}

	@Override
	boolean isAnimating()
	{
		return false;
	}

	@Override
	public int getWidth()
	{
		// The model id serves as width, height and extent alike.
		if (movementPath.model == null)
			return 0;
		return movementPath.model.getModelId();
	}

	@Override
	public int getHeight()
	{
		if (movementPath.model == null)
			return 0;
		return movementPath.model.getModelId();
	}

	@Override
	public int getExtent(int dummy)
	{
		if (movementPath.model == null)
			return 0;
		return movementPath.model.getModelId();
	}

	@Override
	public CylindricalRegion getModelB(AbstractRenderer2 renderContext)
	{
		return null;
	}

	@Override
	public CylindricalRegion getModelC(AbstractRenderer2 renderContext)
	{
		return null;
	}

	@Override
	ConfigHelper getCollisionB(AbstractRenderer2 renderContext)
	{
		// Same steps as getCollision.
		if (movementPath.model == null)
			return null;
		Matrix42 matrix = renderContext.getScratchMatrix();
		Matrix42 bounds = getBoundsAlt();
		Transform3 transform = getWorldTransform();
		matrix.apply(bounds);
		SpriteNode tile = (collisionMap.tiles[plane]
										[(int) transform.translation.x >> 9]
										[(int) transform.translation.z >> 9]);
		if (tile != null && null != tile.mover)
			matrix.translate(
					0.0F,
					-tile.mover.heightOffset,
					0.0F);
		movementPath.model.applyPivotTransform(matrix, null, 0);
		return null;
	}

	@Override
	ConfigHelper getCollisionAlt(AbstractRenderer2 renderContext)
	{
		// Same steps as getCollision.
		if (movementPath.model == null)
			return null;
		Matrix42 matrix = renderContext.getScratchMatrix();
		Matrix42 bounds = getBoundsAlt();
		Transform3 transform = getWorldTransform();
		matrix.apply(bounds);
		SpriteNode tile = (collisionMap.tiles[plane]
										[(int) transform.translation.x >> 9]
										[(int) transform.translation.z >> 9]);
		if (tile != null && null != tile.mover)
			matrix.translate(
					0.0F,
					-tile.mover.heightOffset,
					0.0F);
		movementPath.model.applyPivotTransform(matrix, null, 0);
		return null;
	}

	@Override
	void onSpawn(AbstractRenderer2 renderContext)
	{
	}

	@Override
	boolean isClearAt(AbstractRenderer2 renderContext, int x, int z)
	{
		return false;
	}

	@Override
	void setStage(int stage)
	{
	}

	@Override
	boolean isBusy()
	{
		return false;
	}

	@Override
	public CylindricalRegion getModel(AbstractRenderer2 renderContext, int dummy)
	{
		return null;
	}

	@Override
	void applyMove(AbstractRenderer2 renderContext, ActorNode entity, int i, int j, int k, boolean flag)
	{
	}

	@Override
	void reset()
	{
	}
}
