/*
 * Keeps a group of overlay entries matched to scene nodes and of ViewSync objects matched to face
 * groups, and times and draws those entries. Groups come from obtainGroup or acquireGroup. These
 * reuse a pooled instance from a ring buffer when there is one, and otherwise construct a new one.
 * startGroup then adds the group to SlotCache2.activeList. Each updateGroup or tickGroup call
 * reconciles entries and views against fresh arrays and stamps currentTime. The tick methods then
 * advance entries by elapsed time and tear the group down after 750 ms without a stamp. The draw
 * methods clear the buffer config and draw every entry, and flushBuffer gathers the slots that
 * hold content. The scratch arrays slotUsed and viewSlotUsed are static, so they are shared by
 * every instance, and two reconciliations must not run at once.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class Overlay {
	int mode;
	boolean dirty;
	/**
	 * Fixed at 8192 entries; teardown releases and nulls each occupied slot.
	 */
	PageSlot[] slots;
	boolean stopped;
	/**
	 * lastTime is the moment of the last tick. currentTime is the last time stamped from outside;
	 * the ticks use it for the timeout and the stopped decision.
	 */
	long lastTime;
	long currentTime;
	List entries;
	int entryCount;
	/**
	 * One mark per node index, up to 64. A mark means that node already has an entry during the
	 * current reconciliation.
	 */
	static boolean[] slotUsed = new boolean[64];
	int viewCount;
	int nextIndex;
	boolean flagged;
	/**
	 * Set by teardown and cleared by startGroup. While it is set, updateGroup and tickGroup do
	 * nothing.
	 */
	public boolean finished = false;
	List viewList;
	DisplaySettings buffer;
	static boolean[] viewSlotUsed = new boolean[16];

	// Keeps entries whose node is still present, drops or orphans the rest, then adds entries for new nodes.
	void syncEntries(AbstractRenderer2 renderer, SceneNode[] nodes, boolean retain) {
		int index;
		// Marks are shared statics, so they must be cleared before each pass.
		for (index = 0; index < 64; index++) {
			slotUsed[index] = false;
		}
		Iterator iterator = entries.iterator();
		l1: while (iterator.hasNext()) {
			OverlayEntry entry = (OverlayEntry) iterator.next();
			if (nodes != null) {
				for (index = 0; index < nodes.length && index != 64; index++) {
					// An entry matches a node when it holds either that node or that node's next.
					if ((entry.node == nodes[index]) || (entry.node == nodes[index].next)) {
						slotUsed[index] = true;
						entry.refresh(-100924848);
						entry.orphaned = false;
						continue l1;
					}
				}
			}
			// With retain set, unmatched entries are kept untouched. Otherwise an entry whose
			// liveCount, read through its multiplier, is zero is dropped, and any other entry is
			// kept but flagged orphaned.
			if (!retain) {
				if (entry.liveCount * 2086629185 == 0) {
					iterator.remove();
					entryCount--;
					continue;
				}
				entry.orphaned = true;
			}
		}
		if (nodes != null) {
			// Adds entries only for unmarked nodes, capped at 64 nodes and 64 entries. For
			// example, with three nodes where entries match nodes 0 and 2, only node 1 gets a new
			// entry. With 70 nodes, indexes from 64 upward are never looked at.
			for (index = 0; (index < nodes.length) && (index != 64) && (entryCount != 64); index++) {
				if (!slotUsed[index]) {
					OverlayEntry entry = new OverlayEntry(renderer, nodes[index], this,
							currentTime);
					entries.add(entry);
					entryCount++;
					slotUsed[index] = true;
				}
			}
		}
	}

	Overlay(int time, boolean flag) {
		stopped = false;
		nextIndex = 0;
		entries = new LinkedList();
		entryCount = 0;
		viewList = new LinkedList();
		viewCount = 0;
		dirty = false;
		flagged = false;
		buffer = new DisplaySettings();
		this.slots = new PageSlot[8192];
		// Construction ends by registering the group, just like a reused instance.
		startGroup(time, flag);
	}

	public void markDirty() {
		dirty = true;
	}

	public void flagDirty() {
		dirty = true;
	}

	/**
	 * Stops views whose target kind, read through its multiplier, equals 1. It then releases every
	 * slot and swaps in fresh lists rather than clearing the old ones. Times, dirty and the buffer
	 * are left as they were.
	 */
	void resetGroup() {
		finished = true;
		for (ViewSync view : (List<ViewSync>) viewList) {
			if (view.target.kind * -612769935 == 1) {
				view.stop(-2077691730);
			}
		}
		for (int index = 0; index < slots.length; index++) {
			if (slots[index] != null) {
				slots[index].release();
				slots[index] = null;
			}
		}
		nextIndex = 0;
		entries = new LinkedList();
		entryCount = 0;
		viewList = new LinkedList();
		viewCount = 0;
	}

	public void setMode(int mode, int arg2, int arg3, int arg4, int arg5) {
		this.mode = mode;
	}

	/**
	 * Does the registration part of startGroup, but leaves finished untouched.
	 */
	void registerGroup(int time, boolean flag) {
		SlotCache2.activeList.add(this);
		currentTime = time;
		lastTime = time;
		dirty = true;
		flagged = flag;
	}

	// Returns false and resets the group once it has gone more than 750 ms without an update.
	boolean tickEntries(AbstractRenderer2 renderer, long now) {
		// stopped is true exactly when an outside stamp has arrived since the last tick.
		if (currentTime != lastTime)
			enableStop();
		else
			disableStop();
		// The timeout counts from currentTime, not lastTime. With currentTime 1000, a call at 1751
		// tears the group down and returns false, while a call at 1750 proceeds.
		if (now - currentTime > 750L) {
			resetGroup();
			return false;
		}
		// Elapsed time since the previous tick, narrowed to int.
		int delta = (int) (now - lastTime);
		// After dirty is set, each entry first gets warmupTicks single-unit updates. Clearing
		// dirty afterwards limits this to once per marking.
		if (dirty) {
			for (OverlayEntry entry : (List<OverlayEntry>) entries) {
				for (int repeat = 0; repeat < entry.definition.warmupTicks * 360131951; repeat++) {
					entry.update(renderer, now, 1, !stopped, -619416239);
				}
			}
			dirty = false;
		}
		for (OverlayEntry entry : (List<OverlayEntry>) entries) {
			entry.update(renderer, now, delta, !stopped, 81935950);
		}
		// Updated last, so the next delta is measured from this call.
		lastTime = now;
		return true;
	}

	public void setCurrentTime(long time) {
		currentTime = time;
	}

	public void enableStop() {
		stopped = true;
	}

	/**
	 * Performs the same teardown as resetGroup.
	 */
	void clearGroup() {
		finished = true;
		for (ViewSync view : (List<ViewSync>) viewList) {
			if (view.target.kind * -612769935 == 1) {
				view.stop(-2140694735);
			}
		}
		for (int index = 0; index < slots.length; index++) {
			if (slots[index] != null) {
				slots[index].release();
				slots[index] = null;
			}
		}
		nextIndex = 0;
		entries = new LinkedList();
		entryCount = 0;
		viewList = new LinkedList();
		viewCount = 0;
	}

	public DisplaySettings flushBuffer() {
		// Clears and refills the config on each call and returns the one shared buffer, so a later
		// call overwrites what an earlier caller received.
		buffer.config.clear((short) 12977);
		for (int index = 0; index < slots.length; index++) {
			if ((slots[index] != null) && (slots[index].content != null)) {
				buffer.config.add(slots[index], (byte) 3);
			}
		}
		return buffer;
	}

	public void configureMode(int mode, int arg2, int arg3, int arg4, int arg5) {
		this.mode = mode;
	}

	void renderEntries(World world, AbstractRenderer2 renderer) {
		// Empties the buffer config before the entries draw. Each entry receives lastTime as the
		// frame time.
		buffer.config.clear((short) 27546);
		for (OverlayEntry entry : (List<OverlayEntry>) entries) {
			entry.draw(world, renderer, lastTime);
		}
	}

	public DisplaySettings getBuffer() {
		return buffer;
	}

	public void setDirty() {
		dirty = true;
	}

	// Reuses a pooled instance when one is available.
	public static Overlay obtainGroup(int time, boolean flag) {
		// The pool is non-empty when head and tail, each read through its own multiplier, differ.
		if (SlotCache2.poolTail * 1182921979 != SlotCache2.poolHead * -597273967) {
			Overlay recycled = OverlayPool.instances[SlotCache2.poolHead * -597273967];
			// Moves head one slot forward and wraps it with the mask picked by poolBits, so the
			// pool works as a ring.
			SlotCache2.poolHead = ((SlotCache2.poolHead * -597273967 + 1 & BitMasks.masks[SlotCache2.poolBits * -512325987]) * 1019719281);
			// startGroup resets flags and times but not entries, views or slots. A recycled group
			// therefore holds whatever those had when it was pooled.
			recycled.startGroup(time, flag);
			return recycled;
		}
		return new Overlay(time, flag);
	}

	/**
	 * Performs the same teardown as resetGroup.
	 */
	void disposeGroup() {
		finished = true;
		for (ViewSync view : (List<ViewSync>) viewList) {
			if (view.target.kind * -612769935 == 1) {
				view.stop(-2085017071);
			}
		}
		for (int index = 0; index < slots.length; index++) {
			if (slots[index] != null) {
				slots[index].release();
				slots[index] = null;
			}
		}
		nextIndex = 0;
		entries = new LinkedList();
		entryCount = 0;
		viewList = new LinkedList();
		viewCount = 0;
	}

	void initGroup(int time, boolean flag) {
		SlotCache2.activeList.add(this);
		currentTime = time;
		lastTime = time;
		dirty = true;
		flagged = flag;
	}

	void startGroup(int time, boolean flag) {
		// Each call adds to activeList again, even if the group is already there.
		SlotCache2.activeList.add(this);
		finished = false;
		currentTime = time;
		lastTime = time;
		dirty = true;
		flagged = flag;
	}

	/**
	 * Same pooled-or-new logic as obtainGroup.
	 */
	public static Overlay acquireGroup(int time, boolean flag) {
		if (SlotCache2.poolTail * 1182921979 != SlotCache2.poolHead * -597273967) {
			Overlay recycled = OverlayPool.instances[SlotCache2.poolHead * -597273967];
			SlotCache2.poolHead = ((SlotCache2.poolHead * -597273967 + 1 & BitMasks.masks[SlotCache2.poolBits * -512325987]) * 1019719281);
			recycled.startGroup(time, flag);
			return recycled;
		}
		return new Overlay(time, flag);
	}

	/**
	 * Same reconciliation as syncEntries; updateGroup and tickGroup use this one.
	 */
	void rebuildEntries(AbstractRenderer2 renderer, SceneNode[] nodes, boolean retain) {
		int index;
		for (index = 0; index < 64; index++) {
			slotUsed[index] = false;
		}
		Iterator iterator = entries.iterator();
		l1: while (iterator.hasNext()) {
			OverlayEntry entry = (OverlayEntry) iterator.next();
			if (nodes != null) {
				for (index = 0; (index < nodes.length) && (index != 64); index++) {
					if ((entry.node == nodes[index])
							|| (entry.node == nodes[index].next)) {
						slotUsed[index] = true;
						entry.refresh(-1194717846);
						entry.orphaned = false;
						continue l1;
					}
				}
			}
			if (!retain) {
				if (entry.liveCount * 2086629185 == 0) {
					iterator.remove();
					entryCount--;
				} else {
					entry.orphaned = true;
				}
			}
		}
		if (nodes != null) {
			for (index = 0; (index < nodes.length) && (index != 64) && (entryCount != 64); index++) {
				if (!slotUsed[index]) {
					OverlayEntry entry = new OverlayEntry(renderer, nodes[index], this,
							currentTime);
					entries.add(entry);
					entryCount++;
					slotUsed[index] = true;
				}
			}
		}
	}

	public void requestDirty() {
		dirty = true;
	}

	void syncViews(FaceGroup[] faceGroups, boolean retain) {
		// Shared static marks for up to 16 face groups, cleared at the start of each pass.
		for (int index = 0; index < 16; index++) {
			viewSlotUsed[index] = false;
		}
		l1: for (ViewSync view : (List<ViewSync>) viewList) {
			if (faceGroups != null) {
				for (int index = 0; index < faceGroups.length; index++) {
					if ((view.source == faceGroups[index])
							|| (view.source == faceGroups[index].next)) {
						viewSlotUsed[index] = true;
						view.refresh(525816999);
						continue l1;
					}
				}
			}
			// Unless retain is set, an unmatched view is stopped and counted out. If it is
			// registered, it is stopped again and its share of cacheSize is given back.
			if (!retain) {
				view.stop(-2144898639);
				viewCount--;
				if (view.isRegistered(1711375110)) {
					view.stop(-2122246219);
					SlotCache2.cacheSize -= 435876027;
				}
			}
		}
		if (faceGroups != null) {
			for (int index = 0; (index < faceGroups.length)
					&& (index != 16) && (viewCount != 16); index++) {
				if (!viewSlotUsed[index]) {
					ViewSync view = null;
					// A face group whose resolved kind equals 1 gets a view that is also put into
					// tempCache under the group's id, but only while cacheSize, read through its
					// multiplier, is below 32. Any other case gets a plain view.
					if (faceGroups[index].resolve(SlotCache2.source, (byte) -103).kind * -612769935 == 1) {
						if ((SlotCache2.cacheSize * 1368511603 < 32)) {
							view = new ViewSync(faceGroups[index],
									this);
							SlotCache2.tempCache.put(view,
									faceGroups[index].id * 1508952797);
							SlotCache2.cacheSize += 435876027;
						}
					}
					if (view == null) {
						view = new ViewSync(faceGroups[index], this);
					}
					viewList.add(view);
					viewCount++;
					viewSlotUsed[index] = true;
				}
			}
		}
	}

	public void updateGroup(AbstractRenderer2 renderer, long time, SceneNode[] nodes,
			FaceGroup[] faceGroups, boolean retain) {
		// A torn-down group ignores updates until startGroup runs.
		if (finished)
			return;
		rebuildEntries(renderer, nodes, retain);
		// Entries are reconciled before views. Only after both is currentTime stamped, which the
		// next tick reads for its timeout and stopped decision.
		updateViews(faceGroups, retain);
		currentTime = time;
	}

	public void setStoppedFlag() {
		stopped = true;
	}

	public void setStopped() {
		stopped = true;
	}

	void clearStop() {
		stopped = false;
	}

	public void applyCurrentTime(long time) {
		currentTime = time;
	}

	boolean advanceEntries(AbstractRenderer2 renderer, long now) {
		if (currentTime != lastTime)
			enableStop();
		else
			disableStop();
		if (now - currentTime > 750L) {
			resetGroup();
			return false;
		}
		int delta = (int) (now - lastTime);
		if (dirty) {
			for (OverlayEntry entry : (List<OverlayEntry>) entries) {
				for (int repeat = 0; repeat < entry.definition.warmupTicks * 360131951; repeat++) {
					entry.update(renderer, now, 1, !stopped, 154427276);
				}
			}
			dirty = false;
		}
		for (OverlayEntry entry : (List<OverlayEntry>) entries) {
			entry.update(renderer, now, delta, !stopped, -1373817715);
		}
		lastTime = now;
		return true;
	}

	boolean stepEntries(AbstractRenderer2 renderer, long now) {
		if (currentTime != lastTime)
			enableStop();
		else
			disableStop();
		if (now - currentTime > 750L) {
			resetGroup();
			return false;
		}
		int delta = (int) (now - lastTime);
		if (dirty) {
			for (OverlayEntry entry : (List<OverlayEntry>) entries) {
				for (int repeat = 0; repeat < entry.definition.warmupTicks * 360131951; repeat++) {
					entry.update(renderer, now, 1, !stopped, 887395657);
				}
			}
			dirty = false;
		}
		for (OverlayEntry entry : (List<OverlayEntry>) entries) {
			entry.update(renderer, now, delta, !stopped, 1087456892);
		}
		lastTime = now;
		return true;
	}

	void disableStop() {
		stopped = false;
	}

	void drawEntries(World world, AbstractRenderer2 renderer) {
		buffer.config.clear((short) 5736);
		for (OverlayEntry entry : (List<OverlayEntry>) entries) {
			entry.draw(world, renderer, lastTime);
		}
	}

	public void updateCurrentTime(long time) {
		currentTime = time;
	}

	public void tickGroup(AbstractRenderer2 renderer, long time, SceneNode[] nodes,
			FaceGroup[] faceGroups, boolean retain) {
		if (finished)
			return;
		rebuildEntries(renderer, nodes, retain);
		updateViews(faceGroups, retain);
		currentTime = time;
	}

	void refreshEntries(AbstractRenderer2 renderer, SceneNode[] nodes, boolean retain) {
		int index;
		for (index = 0; index < 64; index++) {
			slotUsed[index] = false;
		}
		Iterator iterator = entries.iterator();
		l1: while (iterator.hasNext()) {
			OverlayEntry entry = (OverlayEntry) iterator.next();
			if (nodes != null) {
				for (index = 0; (index < nodes.length) && (index != 64); index++) {
					if ((entry.node == nodes[index])
							|| (entry.node == nodes[index].next)) {
						slotUsed[index] = true;
						entry.refresh(-981377079);
						entry.orphaned = false;
						continue l1;
					}
				}
			}
			if (!retain) {
				if (entry.liveCount * 2086629185 == 0) {
					iterator.remove();
					entryCount--;
				} else {
					entry.orphaned = true;
				}
			}
		}
		if (nodes != null) {
			for (index = 0; (index < nodes.length) && (index != 64) && (entryCount != 64); index++) {
				if (!slotUsed[index]) {
					OverlayEntry entry = new OverlayEntry(renderer, nodes[index], this,
							currentTime);
					entries.add(entry);
					entryCount++;
					slotUsed[index] = true;
				}
			}
		}
	}

	/**
	 * Same pass as syncViews.
	 */
	void rebuildViews(FaceGroup[] faceGroups, boolean retain) {
		for (int index = 0; index < 16; index++) {
			viewSlotUsed[index] = false;
		}
		l1: for (ViewSync view : (List<ViewSync>) viewList) {
			if (faceGroups != null) {
				for (int index = 0; index < faceGroups.length; index++) {
					if ((view.source == faceGroups[index])
							|| (view.source == faceGroups[index].next)) {
						viewSlotUsed[index] = true;
						view.refresh(525816999);
						continue l1;
					}
				}
			}
			if (!retain) {
				view.stop(-2086020449);
				viewCount--;
				if (view.isRegistered(610842644)) {
					view.stop(-2106230304);
					SlotCache2.cacheSize -= 435876027;
				}
			}
		}
		if (faceGroups != null) {
			for (int index = 0; (index < faceGroups.length)
					&& (index != 16) && (viewCount != 16); index++) {
				if (!viewSlotUsed[index]) {
					ViewSync view = null;
					if (faceGroups[index].resolve(SlotCache2.source, (byte) -3).kind * -612769935 == 1) {
						if ((SlotCache2.cacheSize * 1368511603 < 32)) {
							view = new ViewSync(faceGroups[index],
									this);
							SlotCache2.tempCache.put(view,
									faceGroups[index].id * 1508952797);
							SlotCache2.cacheSize += 435876027;
						}
					}
					if (view == null) {
						view = new ViewSync(faceGroups[index], this);
					}
					viewList.add(view);
					viewCount++;
					viewSlotUsed[index] = true;
				}
			}
		}
	}

	/**
	 * Same pass as syncViews.
	 */
	void refreshViews(FaceGroup[] faceGroups, boolean retain) {
		for (int index = 0; index < 16; index++) {
			viewSlotUsed[index] = false;
		}
		l1: for (ViewSync view : (List<ViewSync>) viewList) {
			if (faceGroups != null) {
				for (int index = 0; index < faceGroups.length; index++) {
					if ((view.source == faceGroups[index])
							|| (view.source == faceGroups[index].next)) {
						viewSlotUsed[index] = true;
						view.refresh(525816999);
						continue l1;
					}
				}
			}
			if (!retain) {
				view.stop(-2126018127);
				viewCount--;
				if (view.isRegistered(-601056792)) {
					view.stop(-2121828589);
					SlotCache2.cacheSize -= 435876027;
				}
			}
		}
		if (faceGroups != null) {
			for (int index = 0; (index < faceGroups.length)
					&& (index != 16) && (viewCount != 16); index++) {
				if (!viewSlotUsed[index]) {
					ViewSync view = null;
					if (faceGroups[index].resolve(SlotCache2.source, (byte) -32).kind * -612769935 == 1) {
						if ((SlotCache2.cacheSize * 1368511603 < 32)) {
							view = new ViewSync(faceGroups[index],
									this);
							SlotCache2.tempCache.put(view,
									faceGroups[index].id * 1508952797);
							SlotCache2.cacheSize += 435876027;
						}
					}
					if (view == null) {
						view = new ViewSync(faceGroups[index], this);
					}
					viewList.add(view);
					viewCount++;
					viewSlotUsed[index] = true;
				}
			}
		}
	}

	public void applyMode(int mode, int arg2, int arg3, int arg4, int arg5) {
		this.mode = mode;
	}

	void updateViews(FaceGroup[] faceGroups, boolean retain) {
		for (int index = 0; index < 16; index++) {
			viewSlotUsed[index] = false;
		}
		Iterator iterator = viewList.iterator();
		// Unlike the other view passes, this one removes dropped views from viewList through the
		// iterator.
		l1: while (iterator.hasNext()) {
			ViewSync view = (ViewSync) iterator.next();
			if (faceGroups != null) {
				for (int index = 0; index < faceGroups.length; index++) {
					if ((view.source == faceGroups[index])
							|| (view.source == faceGroups[index].next)) {
						// A match at index 16 or above is still refreshed, but it is not marked.
						if (index < 16) {
							viewSlotUsed[index] = true;
						}
						view.refresh(525816999);
						continue l1;
					}
				}
			}
			if (!retain) {
				view.stop(-2128401526);
				iterator.remove();
				viewCount--;
				if (view.isRegistered(1261583562)) {
					view.stop(-2090786524);
					SlotCache2.cacheSize -= 435876027;
				}
			}
		}
		if (faceGroups != null) {
			// New views are capped at 16 face groups and 16 live views.
			for (int index = 0; (index < faceGroups.length)
					&& (index != 16) && (viewCount != 16); index++) {
				if (!viewSlotUsed[index]) {
					ViewSync view = null;
					if (faceGroups[index].resolve(SlotCache2.source, (byte) -52).kind * -612769935 == 1) {
						if ((SlotCache2.cacheSize * 1368511603 < 32)) {
							view = new ViewSync(faceGroups[index],
									this);
							SlotCache2.tempCache.put(view,
									faceGroups[index].id * 1508952797);
							SlotCache2.cacheSize += 435876027;
						}
					}
					if (view == null) {
						view = new ViewSync(faceGroups[index], this);
					}
					viewList.add(view);
					viewCount++;
					viewSlotUsed[index] = true;
				}
			}
		}
	}

	/**
	 * Same as flushBuffer.
	 */
	public DisplaySettings drainBuffer() {
		buffer.config.clear((short) 13622);
		for (int index = 0; index < slots.length; index++) {
			if ((slots[index] != null) && (slots[index].content != null)) {
				buffer.config.add(slots[index], (byte) 3);
			}
		}
		return buffer;
	}

	/**
	 * Same tick as tickEntries.
	 */
	boolean runEntries(AbstractRenderer2 renderer, long now) {
		if (currentTime != lastTime)
			enableStop();
		else
			disableStop();
		if (now - currentTime > 750L) {
			resetGroup();
			return false;
		}
		int delta = (int) (now - lastTime);
		if (dirty) {
			for (OverlayEntry entry : (List<OverlayEntry>) entries) {
				for (int repeat = 0; repeat < entry.definition.warmupTicks * 360131951; repeat++) {
					entry.update(renderer, now, 1, !stopped, -384711);
				}
			}
			dirty = false;
		}
		for (OverlayEntry entry : (List<OverlayEntry>) entries) {
			entry.update(renderer, now, delta, !stopped, 140751748);
		}
		lastTime = now;
		return true;
	}

	public void markPending() {
		dirty = true;
	}

	public void assignCurrentTime(long time) {
		currentTime = time;
	}

	void paintEntries(World world, AbstractRenderer2 renderer) {
		buffer.config.clear((short) 25627);
		for (OverlayEntry entry : (List<OverlayEntry>) entries) {
			entry.draw(world, renderer, lastTime);
		}
	}

	/**
	 * Each of these three accessors returns the shared buffer instance, not a copy.
	 */
	public DisplaySettings bufferView() {
		return buffer;
	}

	public DisplaySettings bufferRef() {
		return buffer;
	}

	public DisplaySettings bufferCopy() {
		return buffer;
	}
}
