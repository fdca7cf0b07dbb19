/*
 * Holds ConfigHelper requests in a LinkedList kept in descending node index order, along with the
 * origin that ConfigHelper.intersects adds to its test point. The five add variants share one
 * body. Each ignores a helper whose node has no valid slot, records itself as the helper's queue,
 * and in sorted mode first drops and releases entries for the same node. It then inserts the
 * helper ahead of the first entry with an equal or lower index. The four clear variants remove and
 * release every entry. The class also carries static script ops.
 */
package com.allabex;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class MovementQueue {
    /**
     * When true, adding a helper first removes and pools the existing entries for the same node.
     */
    boolean sorted;
    public List entries;
    public static PersistentSlotStore storedValueAccessor;
    /**
     * Zeroed by the constructor and read by ConfigHelper.intersects as an offset.
     */
    int originX;
    int originY;

    /**
     * Each helper is removed through the iterator before it goes back to the pool, so the list
     * never holds a pooled helper.
     */
    public void clearEntries() {
	Iterator it = entries.iterator();
	while (it.hasNext()) {
	    ConfigHelper helper = (ConfigHelper) it.next();
	    it.remove();
	    ClientApplet.releaseToPool(helper, -2119446878);
	}
    }

    public void clearEntriesSilently(int arg) {
	Iterator it = entries.iterator();
	while (it.hasNext()) {
	    ConfigHelper helper = (ConfigHelper) it.next();
	    it.remove();
	    ClientApplet.releaseToPool(helper, -1219370386);
	}
    }
    
    /**
     * Requires node.slots to be non-null, because its length is read.
     */
    void addSortedRequest(ConfigHelper helper, int arg) {
	ActorNode node = helper.node;
	boolean passable = true;
	ProjectedCapsule[] blockZones = helper.node.slots;
	for (int i = 0; i < blockZones.length; i++) {
	    if (blockZones[i].valid) {
		passable = false;
		break;
	    }
	}
	// A helper with no valid slot is neither queued nor released, so the caller still owns it.
	if (passable)
	    return;
	helper.queue = this;
	if (sorted) {
	    Iterator it = entries.iterator();
	    while (it.hasNext()) {
		ConfigHelper existing = (ConfigHelper) it.next();
		if (existing.node == node) {
		    it.remove();
		    ClientApplet.releaseToPool(existing, -934049957);
		}
	    }
	}
	// Example: entries with indexes 9, 5, 2 and a new index of 5 give 9, 5 (new), 5, 2. A newer
	// request goes ahead of older ones with the same index.
	ListIterator it = entries.listIterator();
	while (it.hasNext()) {
	    ConfigHelper existing = (ConfigHelper) it.next();
	    if (1509634489 * node.index >= 1509634489 * existing.node.index) {
		// Stepping back makes add place the helper before the entry just compared, not after it.
		it.previous();
		it.add(helper);
		return;
	    }
	}
	// Reached when the list is empty or every entry has a higher index, so the helper goes last.
	entries.add(helper);
    }
    
    /**
     * Performs the same steps as addSortedRequest.
     */
    void addSortedRequestChecked(ConfigHelper helper) {
	ActorNode node = helper.node;
	boolean passable = true;
	ProjectedCapsule[] blockZones = helper.node.slots;
	for (int i = 0; i < blockZones.length; i++) {
	    if (blockZones[i].valid) {
		passable = false;
		break;
	    }
	}
	if (passable)
	    return;
	helper.queue = this;
	if (sorted) {
	    Iterator it = entries.iterator();
	    while (it.hasNext()) {
		ConfigHelper existing = (ConfigHelper) it.next();
		if (existing.node == node) {
		    it.remove();
		    ClientApplet.releaseToPool(existing, 481439579);
		}
	    }
	}
	ListIterator it = entries.listIterator();
	while (it.hasNext()) {
	    ConfigHelper existing = (ConfigHelper) it.next();
	    if (1509634489 * node.index >= 1509634489 * existing.node.index) {
		it.previous();
		it.add(helper);
		return;
	    }
	}
	entries.add(helper);
    }
    
    public void clearQueue() {
	Iterator it = entries.iterator();
	while (it.hasNext()) {
	    ConfigHelper helper = (ConfigHelper) it.next();
	    it.remove();
	    ClientApplet.releaseToPool(helper, -1296408705);
	}
    }
    
    /**
     * Performs the same steps as addSortedRequest.
     */
    void addSortedRequestUnchecked(ConfigHelper helper) {
	ActorNode node = helper.node;
	boolean passable = true;
	ProjectedCapsule[] blockZones = helper.node.slots;
	for (int i = 0; i < blockZones.length; i++) {
	    if (blockZones[i].valid) {
		passable = false;
		break;
	    }
	}
	if (passable)
	    return;
	helper.queue = this;
	if (sorted) {
	    Iterator it = entries.iterator();
	    while (it.hasNext()) {
		ConfigHelper existing = (ConfigHelper) it.next();
		if (existing.node == node) {
		    it.remove();
		    ClientApplet.releaseToPool(existing, -1966258300);
		}
	    }
	}
	ListIterator it = entries.listIterator();
	while (it.hasNext()) {
	    ConfigHelper existing = (ConfigHelper) it.next();
	    if (1509634489 * node.index >= 1509634489 * existing.node.index) {
		it.previous();
		it.add(helper);
		return;
	    }
	}
	entries.add(helper);
    }
    
    /**
     * Performs the same steps as addSortedRequest.
     */
    void addSortedRequestDeduped(ConfigHelper helper) {
	ActorNode node = helper.node;
	boolean passable = true;
	ProjectedCapsule[] blockZones = helper.node.slots;
	for (int i = 0; i < blockZones.length; i++) {
	    if (blockZones[i].valid) {
		passable = false;
		break;
	    }
	}
	if (passable)
	    return;
	helper.queue = this;
	if (sorted) {
	    Iterator it = entries.iterator();
	    while (it.hasNext()) {
		ConfigHelper existing = (ConfigHelper) it.next();
		if (existing.node == node) {
		    it.remove();
		    ClientApplet.releaseToPool(existing, -1254820669);
		}
	    }
	}
	ListIterator it = entries.listIterator();
	while (it.hasNext()) {
	    ConfigHelper existing = (ConfigHelper) it.next();
	    if (1509634489 * node.index >= 1509634489 * existing.node.index) {
		it.previous();
		it.add(helper);
		return;
	    }
	}
	entries.add(helper);
    }
    
    public void clearAllEntries() {
	Iterator it = entries.iterator();
	while (it.hasNext()) {
	    ConfigHelper helper = (ConfigHelper) it.next();
	    it.remove();
	    ClientApplet.releaseToPool(helper, -859363627);
	}
    }
    
    MovementQueue(boolean sorted) {
	entries = new LinkedList();
	originX = 0;
	originY = 0;
	this.sorted = sorted;
    }
    
    /**
     * Performs the same steps as addSortedRequest.
     */
    void addSortedRequestOnce(ConfigHelper helper) {
	ActorNode node = helper.node;
	boolean passable = true;
	ProjectedCapsule[] blockZones = helper.node.slots;
	for (int i = 0; i < blockZones.length; i++) {
	    if (blockZones[i].valid) {
		passable = false;
		break;
	    }
	}
	if (passable)
	    return;
	helper.queue = this;
	if (sorted) {
	    Iterator it = entries.iterator();
	    while (it.hasNext()) {
		ConfigHelper existing = (ConfigHelper) it.next();
		if (existing.node == node) {
		    it.remove();
		    ClientApplet.releaseToPool(existing, 146416101);
		}
	    }
	}
	ListIterator it = entries.listIterator();
	while (it.hasNext()) {
	    ConfigHelper existing = (ConfigHelper) it.next();
	    if (1509634489 * node.index >= 1509634489 * existing.node.index) {
		it.previous();
		it.add(helper);
		return;
	    }
	}
	entries.add(helper);
    }
    
    /**
     * Passes the selected bounds' component to ComponentActions.run.
     */
    static final void runSpriteMove(ScriptState state, byte arg) {
	Bounds layer = state.useSecondary ? state.secondaryBounds : state.primaryBounds;
	ComponentActions.run(layer.component, state, -1395472779);
    }
    
    /**
     * Throws unless the camera is READY and targets MODE_1. The offset is copied before base is
     * added, so the follow script's own vector is not changed. The scaled angle is masked with
     * 16383, which keeps the pushed value in 0..16383 even for negative angles.
     */
    static final void pushCameraYaw(ScriptState state, int arg) {
	if (CameraControl.camera.getType((short) -3738) != PoolState.READY || CameraControl.camera.getTarget(34962) != LoginMode.MODE_1)
	    throw new RuntimeException();
	Vector3 offset = ((FollowScript) CameraControl.camera.getCurrent((byte) -108)).getOffset(1774886994);
	Vector3 base = ((NodeRenderContext) CameraControl.camera.getOther(2069443104)).getBasePosition(-1607803611);
	Vector3 sum = Vector3.copy(offset);
	sum.add(base);
	float angle = SourceKind.wrappedAngle(sum.x, sum.y, 1038960377);
	state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = (int) (angle * 2607.5945876176133) & 16383;
    }
    
    /**
     * Pops a key, fetches its LocDefinition from loader4 and pushes the shadowRadius term in place
     * of the popped value.
     */
    static final void pushLookupValue(ScriptState state, int arg) {
	int key = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
	LocDefinition def = (LocDefinition) GameRelease.loader4.getEntry(key, (byte) 98);
	state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = def.shadowRadius * 1983337063;
    }
    
    static final void noOp(ScriptState state, int i) {
	/* empty */
    }
}
