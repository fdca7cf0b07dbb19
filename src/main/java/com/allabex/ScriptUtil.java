/*
 * Static helpers used by script handling: one pops a packed tile from a ScriptState to move the
 * viewport, one passes a script's active bounds on as pending text, and one hands out
 * PooledPacketNode objects from a shared pool. The constructor throws an Error, so the class
 * cannot be instantiated.
 */
package com.allabex;

public class ScriptUtil
{
  static final int SLOT_COUNT = 3;
  
  ScriptUtil()
    throws Throwable
  {
    throw new Error();
  }
  
  /**
   * The popped int packs the plane in bits 28–29, x in bits 14–27 and y in bits 0–13. For example,
   * (1<<28)|(50<<14)|20 gives plane 1, x 50, y 20. The viewport moves only when an active MapArea
   * exists and accepts those coordinates.
   */
  static final void selectTile(ScriptState script, int i)
  {
    int packed = script.intStack[(script.intStackSize -= 1573196861)
				      * -177921259];
    MapArea state
      = BufferPool2.getActiveNode(-12446316);
    if (null != state
	&& (state.applyFlagsIn(packed >> 28 & 3,
			       packed >> 14 & 16383, packed & 16383,
			       TileCoords.coords,
			       (byte) -26)))
      AbstractSyncQueue.setViewportOffset(TileCoords.coords[1],
				 TileCoords.coords[2], 1192602561);
  }
  
  static PooledPacketNode obtainPooledNode(int kind, int argument1, int argument2,
				     long longValue, int argument3, int i) {
    // Holding the pool lock, the method reuses the top pooled node when poolTop is nonzero and
    // otherwise allocates a new one. Each field is overwritten, so leftover state from a reused
    // node never leaks through.
    synchronized (PooledPacketNode.pool) {
      PooledPacketNode node;
      if (0 == 1000223881 * PooledPacketNode.poolTop)
	node = new PooledPacketNode();
      else
	node = (PooledPacketNode
		.pool)
	[(PooledPacketNode.poolTop-= -103054919) * 1000223881];
      node.width = 717772793 * kind;
      node.height = 1366629007 * argument1;
      node.index = 204002475 * argument2;
      node.timestamp = longValue * -957693234654801323L;
      node.depth = argument3 * -1622916017;
      return node;
    }
  }
  
  static final void applyCameraPosition(ScriptState script, int i)
  {
    // useSecondary decides which bounds supply the component and param set.
    Bounds bounds
      = script.useSecondary ? script.secondaryBounds : script.primaryBounds;
    RenderBenchmark.setPendingText(bounds.component,
				   bounds.paramSet, script,
				   (byte) 26);
  }
}
