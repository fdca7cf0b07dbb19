/*
 * Pooled request objects that tie an ActorNode to the MovementQueue that accepted them. The class
 * also holds static helpers for script ops, world map marker search, root interface drawing and
 * component layout. acquire pops a helper from a shared stack or allocates one. release clears the
 * node and pushes the helper back while fewer than 200 are stored, and resetPool discards every
 * pooled helper. intersects tests the node's slots against a point offset by the owning queue's
 * origin, scaling each slot radius only for the duration of its test.
 */
package com.allabex;

import java.util.Stack;

public class ConfigHelper {
    /**
     * Set by the MovementQueue add methods to the queue that accepted this helper. intersects
     * reads its origin fields, so it needs this set before it is called.
     */
    MovementQueue queue;
    /**
     * Shared by acquire, release and resetPool, which all synchronize on the stack object itself
     * before touching it.
     */
    static Stack pool = new Stack();
    /**
     * Overwritten by acquire on every reuse, so a value from a helper's earlier use never carries
     * over.
     */
    boolean requestFlag;
    /**
     * Cleared by release before pooling.
     */
    public ActorNode node;
    static int counter;

    /**
     * Returns true at the first slot whose radius-scaled region contains (zOff, xOff) plus the
     * queue origin terms and for which node.canMoveTo also accepts the context. Returns false when
     * slots is null or no slot matches.
     */
    public boolean intersects(AbstractRenderer2 context, int zOff, int xOff) {
	int shift = (node.getFlags(-1372846660));
	if (node.slots != null) {
	    for (int index = 0; index < node.slots.length; index++) {
		// The radius is widened only for this test. It is shifted back on both the match path and
		// the fall-through path; skipping either would make the radius grow with every call.
		node.slots[index].radius <<= shift;
		if ((node.slots [index].containsPoint((zOff
							    + (queue.originX
							       * 1108565501)),
							   (xOff
							    + (queue.originY
							       * -1895977305)))) &&
		    node.canMoveTo(context, zOff, xOff, (short) -15845)) {
		    node.slots[index].radius >>= shift;
		    return true;
		}
		node.slots[index].radius >>= shift;
	    }
	}
	return false;
    }
    
    /**
     * Performs the same test as intersects, and the byte argument is not read.
     */
    public boolean intersectsAt
	(AbstractRenderer2 context, int zOff, int xOff, byte dummy) {
	int shift = (node.getFlags(-844204325));
	if (node.slots != null) {
	    for (int index = 0; index < node.slots.length; index++) {
		node.slots[index].radius <<= shift;
		if ((node.slots [index].containsPoint((zOff
							    + (queue
							       .originX
							       * 1108565501)),
							   (xOff
							    + (queue
							       .originY
							       * -1895977305)))) &&
		    node.canMoveTo(context, zOff, xOff, (short) -14588)) {
		    node.slots[index].radius >>= shift;
		    return true;
		}
		node.slots[index].radius >>= shift;
	    }
	}
	return false;
    }
    
    /**
     * Reuse takes the most recently released helper. Setting requestFlag inside the lock keeps
     * another thread from popping the same helper before it is initialized.
     */
    public static ConfigHelper acquire(boolean bool) {
	ConfigHelper info;
	synchronized (pool) {
	    if (pool.isEmpty())
		info = new ConfigHelper();
	    else
		info = (ConfigHelper) pool.pop();
	    info.requestFlag = bool;
	}
	return info;
    }
    
    /**
     * The node is cleared first so a pooled helper does not keep its actor reachable. Once 200
     * helpers are stored, further releases are simply dropped.
     */
    static void release(ConfigHelper helper) {
	helper.node = null;
	synchronized (pool) {
	    if (pool.size() < 200)
		pool.push(helper);
	}
    }
    
    ConfigHelper() {
	/* empty */
    }
    
    /**
     * After this, acquire allocates new helpers until release refills the new stack.
     */
    public static void resetPool() {
	synchronized (pool) {
	    pool = new Stack();
	}
    }
    
    /**
     * Chooses the component from the secondary or primary bounds according to state.useSecondary
     * and pushes its lastKeyHash term. Every push in these files uses the same intStackSize update
     * and index expression, so they must change together.
     */
    final static void pushLastKeyHash(ScriptState state, int arg) {
	ComponentNode component
	    = (state.useSecondary ? state.secondaryBounds.component
	       : state.primaryBounds.component);
	state.intStack[(state.intStackSize += 1573196861) * -177921259
				- 1]
	    = -981381797 * component.lastKeyHash;
    }
    
    /**
     * True only for 5, 8, 11, 16, 17, 18 and 19.
     */
    public static boolean isTargetedOpcode(int i, byte dummy) {
	if (19 != i && 8 != i && 5 != i && i != 18 && i != 17 && i != 16
	    && i != 11)
	    return false;
	return true;
    }
    
    /**
     * Returns -2 while the map loadState term is below 100 or when no marker has the requested
     * type. Otherwise it returns the closest marker's absolute tile as ((x + originX) << 14) | (y
     * + originY). For example, tile (3, 5) with origin (100, 200) packs to 103*16384 + 205 =
     * 1687757.
     */
    public static int findNearestOfType(int locType, int mouseX, int mouseY,
					int dummy) {
	if (1274296685 * WorldMapRenderer.loadState < 100)
	    return -2;
	int bestPacked = -2;
	int bestDist = Integer.MAX_VALUE;
	int dx = mouseX - WorldMapRenderer.originX;
	int dy = mouseY - WorldMapRenderer.originY;
	for (ScriptEventNode objectSub
		 = ((ScriptEventNode)
		    WorldMapView.markers.first(647671430));
	     objectSub != null;
	     objectSub = ((ScriptEventNode)
			  (WorldMapView.markers
			   .next(-1283739329)))) {
	    if ((objectSub.priority * -423180189) == locType) {
		int tileX = -1584926859 * objectSub.delay;
		int tileY = objectSub.flags * -1021710973;
		int packed = ((tileX + WorldMapRenderer.originX) << 14
			      | tileY + WorldMapRenderer.originY);
		// Squared distance between the map-relative mouse point and the marker tile. It is
		// compared but never square-rooted.
		int distSq = (dx - tileX) * (dx - tileX) + (dy - tileY) * (dy - tileY);
		// The bestPacked < 0 test accepts the first match. Strict < keeps the earlier marker on
		// ties.
		if (bestPacked < 0 || distSq < bestDist) {
		    bestPacked = packed;
		    bestDist = distSq;
		}
	    }
	}
	return bestPacked;
    }
    
    public static boolean isZeroOrTwo(int i, int dummy) {
	if (0 == i || 2 == i)
	    return true;
	return false;
    }
    
    /**
     * Returns at once when no root interface is set (-1). When a pending input event is present,
     * its coordinates replace the live mouse position. A focused component under the root marks
     * the whole screen dirty before rendering. Camera and entities are updated only while a
     * component is hovered.
     */
    static final void drawRootInterface(byte dummy) {
	if (-1 == 989304937 * client.rootInterfaceId)
	    return;
	int x = InputState.mouseInput.getMouseXAt(-825100959);
	int y = InputState.mouseInput.getMouseY((byte) 0);
	Buffer event = ((Buffer)
			   client.pendingInputs.first(647671430));
	if (null != event) {
	    x = event.getX((byte) -24);
	    y = event.getY(392068646);
	}
	if (null != client.focusedComponent
	    && NullComponent.rootComponent == client.focusedParent) {
	    client.dirty = true;
	    client.dirtyX = 0;
	    client.dirtyY = 0;
	    client.dirtyWidth = 1113021555 * MarkupTags.count;
	    client.dirtyHeight = -1723656637 * SharedLevelSetting.sharedLevel;
	}
	InterfaceRenderer.render
	    (null, 989304937 * client.rootInterfaceId, 0, 0,
	     MarkupTags.count * -1657372973,
	     SharedLevelSetting.sharedLevel * -1106506047, 0, 0, x, y,
	     -1584767181);
	if (client.hoveredComponent != null)
	    LocDefinition2.updateCameraAndEntities(x, y, -860475229);
    }
    
    /**
     * Index 0..4 maps to 64, 128, 256, 512 or 1024, doubling each step. Any other index gives -1.
     */
    static int getSizeFromIndex(int i, int dummy) {
	switch (i) {
	case 0:
	    return 64;
	case 1:
	    return 128;
	case 2:
	    return 256;
	case 3:
	    return 512;
	case 4:
	    return 1024;
	default:
	    return -1;
	}
    }
    
    // Positions the component inside the given parent size according to its alignment modes.
    static void updatePosition
	(ComponentNode component, int width, int height, int dummy) {
	// xMode 0 uses sizeX directly. Mode 1 centres the component and offsets it by sizeX. Mode 2
	// aligns it to the right edge minus sizeX. Mode 3 uses sizeX*width>>14 as a fraction of the
	// width. Mode 4 centres and adds that fraction. Any other mode aligns right, less the
	// fraction. Example for mode 1: width 500, component width term 100 and sizeX term 10 give
	// (500-100)/2+10 = 210.
	if (component.xMode == 0)
	    component.spareCounterI = -1233365737 * component.sizeX;
	else if (component.xMode == 1)
	    component.spareCounterI = (((width - component.spareCounterD * 973396559) / 2
				       + 1584821257 * component.sizeX)
				      * 123996191);
	else if (2 == component.xMode)
	    component.spareCounterI
		= ((width - component.spareCounterD * 973396559
		    - component.sizeX * 1584821257) * 123996191);
	else if (component.xMode == 3)
	    component.spareCounterI = ((1584821257 * component.sizeX * width >> 14)
				      * 123996191);
	else if (component.xMode == 4)
	    component.spareCounterI = (((width * (component.sizeX * 1584821257)
					>> 14)
				       + (width - component.spareCounterD * 973396559) / 2)
				      * 123996191);
	else
	    component.spareCounterI = (123996191
				      * (width - 973396559 * component.spareCounterD
					 - (component.sizeX * 1584821257 * width
					    >> 14)));
	// Applies the same six modes vertically, using height, spareCounterS and sizeY.
	if (0 == component.yMode)
	    component.spareCounterV = -804810371 * component.sizeY;
	else if (1 == component.yMode)
	    component.spareCounterV = -2094554699 * ((height - component.spareCounterS * 1012315125) / 2 + component.sizeY * 541928873);
	else if (component.yMode == 2)
	    component.spareCounterV = -2094554699 * (height - component.spareCounterS * 1012315125 - component.sizeY * 541928873);
	else if (3 == component.yMode)
	    component.spareCounterV = -2094554699 * ((component.sizeY * 541928873 * height) >> 14);
	else if (component.yMode == 4)
	    component.spareCounterV = -2094554699 * ((height * (component.sizeY * 541928873) >> 14) + (height - 1012315125 * component.spareCounterS) / 2);
	else
	    component.spareCounterV = ((height - component.spareCounterS * 1012315125 - (height * (component.sizeY * 541928873) >> 14)) * -2094554699);
	// Clamping runs only when clampComponents is on and either the settings flags are nonzero or
	// formatVersion is zero. It pulls a negative position to 0 and pulls back an edge that
	// overruns the parent. Example: width 500, component width 100 and x 450 clamp to x 400.
	if (client.clampComponents && (client.getComponentSettings(component).flags * 1299817471 != 0 || 0 == component.formatVersion * 657656837)) {
	    if (1156150239 * component.spareCounterI < 0)
		component.spareCounterI = 0;
	    else if (973396559 * component.spareCounterD + component.spareCounterI * 1156150239 > width)
		component.spareCounterI = (width - component.spareCounterD * 973396559) * 123996191;
	    if (component.spareCounterV * 811533469 < 0)
		component.spareCounterV = 0;
	    else if (1012315125 * component.spareCounterS + component.spareCounterV * 811533469 > height)
		component.spareCounterV = -2094554699 * (height - component.spareCounterS * 1012315125);
	}
    }
}
