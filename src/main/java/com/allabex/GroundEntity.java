/*
 * An abstract actor placed at a world position with a plane, a virtual plane and a height offset,
 * whose queries first turn that position into tile coordinates by shifting x and z right by the
 * collision map's tile shift. canInteract, canFollow and canAttack test the tile flags at the
 * virtual plane for that tile. isOccupied, isDead and isTargetable read the occupancy grid at that
 * tile, offset by the map's margin and origin. The three collection methods cache the objects
 * found on the tile in tileObjects and subCount, recompute them only while the inherited dirty
 * flag is set, clear it, and then copy the cache into the caller's array.
 */
package com.allabex;

public abstract class GroundEntity extends ActorNode
{
	/**
	 * Cache filled by collectTileObjectsShort; it has room for four objects.
	 */
	TransitionNode[] tileObjects = new TransitionNode[4];
	/**
	 * Number of cached objects, stored scaled and read back through a second constant.
	 */
	int subCount = 0;
	public short heightOffset;

	@Override
	boolean canInteract(AbstractRenderer2 renderContext, int dummy)
	{
		Vector3 position = getWorldTransform().translation;
		// Tile coordinate is position >> tileShift; with a shift of 9, x = 1536 gives tile 3.
		return collisionMap.tileFlags.testTile(
				virtualPlane,
				((int) position.x
						>> collisionMap.tileShift * 1243718667),
				((int) position.z
						>> 1243718667 * collisionMap.tileShift));
	}

	@Override
	boolean canFollow(AbstractRenderer2 renderContext)
	{
		Vector3 position = getWorldTransform().translation;
		return collisionMap.tileFlags.testTile(
				virtualPlane,
				((int) position.x
						>> collisionMap.tileShift * 1243718667),
				((int) position.z
						>> 1243718667 * collisionMap.tileShift));
	}

	/**
	 * Plane and virtual plane are narrowed to bytes and the height to a short, so values out of
	 * those ranges wrap.
	 */
	GroundEntity(CollisionMap collisionMap, int x, int y, int z, int planeIndex, int virtualPlaneIndex, int height)
	{
		super(collisionMap);
		plane = (byte) planeIndex;
		virtualPlane = (byte) virtualPlaneIndex;
		heightOffset = (short) height;
		setTranslation(new Vector3(x, y, z));
		for (int i = 0; i < 4; i++)
			tileObjects[i] = null;
	}

	@Override
	boolean isOccupied(int dummy)
	{
		Vector3 position = getWorldTransform().translation;
		// Each index is margin + (tile - origin); a tile farther than margin below the origin
		// gives a negative index and the array access throws.
		return (collisionMap.occupancy
				[((collisionMap.margin * 780700845)
						+ (((int) position.x
							>> collisionMap.tileShift * 1243718667)
							- (collisionMap.originX
									* 195531851)))]
				[((collisionMap.margin * 780700845)
						+ (((int) position.z
							>> collisionMap.tileShift * 1243718667)
							- (-604980009
									* collisionMap.originZ)))]);
	}

	@Override
	int countTileObjects(TransitionNode[] objects)
	{
		// recollect the tile objects only after they were marked dirty
		if (dirty) {
			Vector3 position = getWorldTransform().translation;
			subCount = (collectTileObjectsShort
					((int) position.x
							>> collisionMap.tileShift * 1243718667,
							(int) position.z
									>> collisionMap.tileShift * 1243718667,
							tileObjects, (short) -25309)
								* 775353721);
			// Later calls reuse the cache until something sets dirty again.
			dirty = false;
		}
		// The caller's array must hold at least the count; entries beyond it are left untouched.
		for (int i = 0; i < subCount * -2027526967; i++)
			objects[i] = tileObjects[i];
		return subCount * -2027526967;
	}

	@Override
	int countTileObjectsAlt(TransitionNode[] objects)
	{
		// Same steps as countTileObjects.
		if (dirty) {
			Vector3 position = getWorldTransform().translation;
			subCount = (collectTileObjectsShort
					((int) position.x
							>> collisionMap.tileShift * 1243718667,
							(int) position.z
									>> collisionMap.tileShift * 1243718667,
							tileObjects, (short) -13105)
								* 775353721);
			dirty = false;
		}
		for (int i = 0; i < subCount * -2027526967; i++)
			objects[i] = tileObjects[i];
		return subCount * -2027526967;
	}

	@Override
	boolean canAttack(AbstractRenderer2 renderContext)
	{
		Vector3 position = getWorldTransform().translation;
		return collisionMap.tileFlags.testTile(
				virtualPlane,
				((int) position.x
						>> collisionMap.tileShift * 1243718667),
				((int) position.z
						>> 1243718667 * collisionMap.tileShift));
	}

	@Override
	int collectObjectsAt(TransitionNode[] objects, int dummy)
	{
		// Same steps as countTileObjects.
		if (dirty) {
			Vector3 position = getWorldTransform().translation;
			subCount = (collectTileObjectsShort
					((int) position.x
							>> collisionMap.tileShift * 1243718667,
							(int) position.z
									>> collisionMap.tileShift * 1243718667,
							tileObjects, (short) 24960)
								* 775353721);
			dirty = false;
		}
		for (int i = 0; i < subCount * -2027526967; i++)
			objects[i] = tileObjects[i];
		return subCount * -2027526967;
	}

	@Override
	boolean isDead()
	{
		Vector3 position = getWorldTransform().translation;
		// Same lookup as isOccupied.
		return (collisionMap.occupancy
				[((collisionMap.margin * 780700845)
						+ (((int) position.x
							>> collisionMap.tileShift * 1243718667)
							- (collisionMap.originX
									* 195531851)))]
				[((collisionMap.margin * 780700845)
						+ (((int) position.z
							>> collisionMap.tileShift * 1243718667)
							- (-604980009
									* collisionMap.originZ)))]);
	}

	@Override
	boolean isTargetable()
	{
		Vector3 position = getWorldTransform().translation;
		// Same lookup as isOccupied.
		return (collisionMap.occupancy
				[((collisionMap.margin * 780700845)
						+ (((int) position.x
							>> collisionMap.tileShift * 1243718667)
							- (collisionMap.originX
									* 195531851)))]
				[((collisionMap.margin * 780700845)
						+ (((int) position.z
							>> collisionMap.tileShift * 1243718667)
							- (-604980009
									* collisionMap.originZ)))]);
	}
}
