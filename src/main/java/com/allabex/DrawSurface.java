/*
 * Extends MapStore and Resettable with solid and walkable queries on local scene coordinates.
 */
package com.allabex;

public interface DrawSurface extends MapStore, Resettable {

	boolean isSolid(int localSceneX, int localSceneY);

	boolean isWalkable(int localSceneX, int localSceneY);

	@Override
	void clear();

	@Override
	void reset();
}
