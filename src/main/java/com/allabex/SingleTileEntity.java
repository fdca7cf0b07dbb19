/*
 * Provides the base for entities placed at a single tile, storing kind and plane as bytes and the
 * position as a translation. Tile coordinates come from shifting the world translation by the
 * collision map's scaled tileShift. Occupancy queries read collisionMap.occupancy, visibility
 * queries go to its occluders, and object lookups go through collectTileObjectsShort. Movement and
 * stage operations throw IllegalStateException.
 */
package com.allabex;

public abstract class SingleTileEntity extends ActorNode {
    /**
     * Narrows kind and plane to bytes, so values outside -128..127 wrap (200 becomes -56).
     */
    SingleTileEntity(CollisionMap map, int x, int y, int z, int kindValue, int planeValue) {
	super(map);
	kind = (byte) kindValue;
	plane = (byte) planeValue;
	setTranslation(new Vector3(x, y, z));
    }

    /**
     * isOccupied, isDead and isTargetable all return the same occupancy cell for the current
     * position. Each axis is shifted by the scaled tileShift, reduced by the scaled origin and
     * raised by the scaled margin. With an effective shift of 9, origin 10 and margin 1, x = 6144
     * gives 12 - 10 + 1 = 3. A position outside the grid throws ArrayIndexOutOfBoundsException.
     */
    @Override
    boolean isOccupied(int i) {
	Vector3 vector3 = getWorldTransform().translation;
	return ((collisionMap.occupancy
		 [((((int) vector3.x
		     >> 1243718667 * collisionMap.tileShift)
		    - 195531851 * collisionMap.originX)
		   + 780700845 * collisionMap.margin)]
		 [(780700845 * collisionMap.margin
		   + ((((int) vector3.z
			>> 1243718667 * collisionMap.tileShift)
		       - -604980009 * collisionMap.originZ)))]));
    }

    @Override
    boolean isDead() {
	Vector3 vector3 = getWorldTransform().translation;
	return ((collisionMap.occupancy
		 [((((int) vector3.x
		     >> 1243718667 * collisionMap.tileShift)
		    - 195531851 * collisionMap.originX)
		   + 780700845 * collisionMap.margin)]
		 [(780700845 * collisionMap.margin
		   + ((((int) vector3.z
			>> 1243718667 * collisionMap.tileShift)
		       - -604980009 * collisionMap.originZ)))]));
    }

    @Override
    boolean isTargetable() {
	Vector3 vector3 = getWorldTransform().translation;
	return ((collisionMap.occupancy
		 [((((int) vector3.x
		     >> 1243718667 * collisionMap.tileShift)
		    - 195531851 * collisionMap.originX)
		   + 780700845 * collisionMap.margin)]
		 [(780700845 * collisionMap.margin
		   + ((((int) vector3.z
			>> 1243718667 * collisionMap.tileShift)
		       - -604980009 * collisionMap.originZ)))]));
    }

    /**
     * canInteract, canAttack and canFollow share one rule. When the tile exists and its occupant
     * is blocking, visibility is tested as a wall using the occupant's extent plus this entity's
     * extent. Otherwise, including when the tile is missing, it is tested as a plain tile.
     */
    @Override
    boolean canInteract(AbstractRenderer2 rendercontext, int i) {
	Vector3 vector3 = getWorldTransform().translation;
	NodePool2 tile
	    = collisionMap.getTile(plane,
				      ((int) vector3.x
				       >> (1243718667
					   * collisionMap.tileShift)),
				      ((int) vector3.z
				       >> (1243718667
					   * collisionMap.tileShift)),
				      174807793);
	if (null != tile
	    && tile.occupant.blocking)
	    return (collisionMap.occluders.isWallVisible
		    (plane,
		     ((int) vector3.x
		      >> 1243718667 * collisionMap.tileShift),
		     ((int) vector3.z
		      >> 1243718667 * collisionMap.tileShift),
		     (tile.occupant
		      .getExtent(1155149707)) + getExtent(2104777407)));
	return (collisionMap.occluders.isTileVisible
		(plane,
		 ((int) vector3.x
		  >> 1243718667 * collisionMap.tileShift),
		 ((int) vector3.z
		  >> 1243718667 * collisionMap.tileShift)));
    }

    @Override
    boolean canAttack(AbstractRenderer2 rendercontext) {
	Vector3 vector3 = getWorldTransform().translation;
	NodePool2 tile
	    = collisionMap.getTile(plane,
				      ((int) vector3.x
				       >> (1243718667
					   * collisionMap.tileShift)),
				      ((int) vector3.z
				       >> (1243718667
					   * collisionMap.tileShift)),
				      174807793);
	if (null != tile
	    && tile.occupant.blocking)
	    return (collisionMap.occluders.isWallVisible
		    (plane,
		     ((int) vector3.x
		      >> 1243718667 * collisionMap.tileShift),
		     ((int) vector3.z
		      >> 1243718667 * collisionMap.tileShift),
		     (tile.occupant
		      .getExtent(1729274330)) + getExtent(1848879332)));
	return (collisionMap.occluders.isTileVisible
		(plane,
		 ((int) vector3.x
		  >> 1243718667 * collisionMap.tileShift),
		 ((int) vector3.z
		  >> 1243718667 * collisionMap.tileShift)));
    }

    @Override
    boolean canFollow(AbstractRenderer2 rendercontext) {
	Vector3 vector3 = getWorldTransform().translation;
	NodePool2 tile
	    = collisionMap.getTile(plane,
				      ((int) vector3.x
				       >> (1243718667
					   * collisionMap.tileShift)),
				      ((int) vector3.z
				       >> (1243718667
					   * collisionMap.tileShift)),
				      174807793);
	if (null != tile
	    && tile.occupant.blocking)
	    return (collisionMap.occluders.isWallVisible
		    (plane,
		     ((int) vector3.x
		      >> 1243718667 * collisionMap.tileShift),
		     ((int) vector3.z
		      >> 1243718667 * collisionMap.tileShift),
		     (tile.occupant
		      .getExtent(1948356633)) + getExtent(1762439750)));
	return (collisionMap.occluders.isTileVisible
		(plane,
		 ((int) vector3.x
		  >> 1243718667 * collisionMap.tileShift),
		 ((int) vector3.z
		  >> 1243718667 * collisionMap.tileShift)));
    }

    /**
     * Never blocked, whatever the index.
     */
    @Override
    final boolean isBlockedAt(int i) {
	return false;
    }

    /**
     * collectObjectsAt, countTileObjects and countTileObjectsAlt all pass the current tile
     * coordinates and the caller's array to collectTileObjectsShort and return its count. They
     * differ only in the short argument.
     */
    @Override
    int collectObjectsAt(TransitionNode[] collisionmapobjects, int i) {
	Vector3 vector3 = getWorldTransform().translation;
	return collectTileObjectsShort((((int) vector3.x
					 >> (1243718667
					     * collisionMap.tileShift))),
				       (((int) vector3.z
					 >> (collisionMap.tileShift
					     * 1243718667))),
				       collisionmapobjects, (short) 580);
    }

    @Override
    int countTileObjects(TransitionNode[] collisionmapobjects) {
	Vector3 vector3 = getWorldTransform().translation;
	return collectTileObjectsShort((((int) vector3.x
					 >> (1243718667
					     * collisionMap.tileShift))),
				       (((int) vector3.z
					 >> (collisionMap.tileShift
					     * 1243718667))),
				       collisionmapobjects, (short) -1843);
    }

    @Override
    int countTileObjectsAlt(TransitionNode[] collisionmapobjects) {
	Vector3 vector3 = getWorldTransform().translation;
	return collectTileObjectsShort((((int) vector3.x
					 >> (1243718667
					     * collisionMap.tileShift))),
				       (((int) vector3.z
					 >> (collisionMap.tileShift
					     * 1243718667))),
				       collisionmapobjects, (short) -250);
    }

    @Override
    final boolean isBusy() {
	return false;
    }

    @Override
    final boolean isFrozen() {
	return false;
    }

    /**
     * reset, setStage, applyMove and applyMoveWithDelay all throw IllegalStateException, and being
     * final they cannot be restored by a subclass.
     */
    @Override
    final void reset() {
	throw new IllegalStateException();
    }

    @Override
    final void setStage(int i) {
	throw new IllegalStateException();
    }

    @Override
    final void applyMoveWithDelay
	(AbstractRenderer2 rendercontext, ActorNode other, int i,
	 int j, int k, boolean flag, int delay) {
	throw new IllegalStateException();
    }

    @Override
    final void applyMove
	(AbstractRenderer2 rendercontext, ActorNode other, int i,
	 int j, int k, boolean flag) {
	throw new IllegalStateException();
    }
}
