/*
 * Keeps an ordered LinkedList of RenderTask entries and releases each removed task through
 * DefinitionLoader.releaseBuffer. The add methods reject any task whose layout has a blocked hit
 * area. An accepted task is bound to this queue through task.manager. When unique is set, earlier
 * tasks that share the same layout object are dropped first. The new task then goes ahead of the
 * first entry whose scaled priority is not greater than its own. The clear methods empty the list
 * the same way, and the static members read component or camera state from a ScriptState and write
 * results to its intStack.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class ComponentQueue {
	/**
	 * When true, adding a task first removes and releases every entry whose layout is the same
	 * object as the new task's layout.
	 */
	boolean unique;
    /**
     * Scaled by a constant and added to the x coordinate in RenderTask.hitTest; the constructor
     * starts it at 0.
     */
    int count;
    public List entries;
    /**
     * Scaled by a constant and added to the y coordinate in RenderTask.hitTest; the constructor
     * starts it at 0.
     */
    int limit;
    public static VarpSync sharedState;
    
    /**
     * Removes each entry through the iterator before releasing it, so the LinkedList is modified
     * only through the iteration and ends empty; an empty list does nothing.
     */
    public void clear() {
        Iterator iter = entries.iterator();
        while (iter.hasNext()) {
            RenderTask task = (RenderTask) iter.next();
            iter.remove();
            DefinitionLoader.releaseBuffer(task, -2119446878);
        }
    }

    /**
     * Empties the list the same way as clear, but any RuntimeException from iteration or release
     * is rethrown after ModeKind.wrapException adds this method's tag.
     */
    public void clearAll(int unused) {
		try {
			Iterator iter = entries.iterator();
			while (iter.hasNext()) {
				RenderTask task = (RenderTask) iter.next();
				iter.remove();
				DefinitionLoader.releaseBuffer(task, -1219370386);
			}
        } catch (RuntimeException runtimeException) {
			throw ModeKind.wrapException(runtimeException, "ty.x(" + ')');
        }
    }

    /**
     * Same rejection, uniqueness and insertion steps as addSorted, with any RuntimeException
     * wrapped by ModeKind.wrapException.
     */
    void addSortedGuarded(RenderTask task, int unused) {
		try {
			Renderable layout = task.layout;
			boolean addable = true;
			HitArea[] areas = task.layout.hitAreas;
			for (int i = 0; i < areas.length; i++) {
				if (areas[i].blocked) {
					addable = false;
					break;
				}
			}
			if (addable == false) {
				return;
			}
			task.manager = this;
			if (unique) {
				Iterator iter = entries.iterator();
				while (iter.hasNext()) {
					RenderTask existing = (RenderTask) iter.next();
					if (existing.layout == layout) {
						iter.remove();
						DefinitionLoader.releaseBuffer(existing, -934049957);
					}
				}
			}
			ListIterator li = entries.listIterator();
			while (li.hasNext()) {
				RenderTask existing = (RenderTask) li.next();
				if (1509634489 * layout.priority >= 1509634489
						* ((Renderable) existing.layout).priority) {
					li.previous();
					li.add(task);
					return;
				}
			}
			entries.add(task);
        } catch (RuntimeException runtimeException) {
			throw ModeKind.wrapException(runtimeException, "ty.i(" + ')');
        }
    }

    /**
     * task.layout and its hitAreas array must be non-null, since both are dereferenced before any
     * check.
     */
    void addSorted(RenderTask task) {
        Renderable layout = task.layout;
        boolean addable = true;
        HitArea[] areas = task.layout.hitAreas;
        // One blocked hit area rejects the whole task: the method returns without setting manager
        // or touching the list.
        for (int i = 0; i < areas.length; i++) {
            if (areas[i].blocked) {
                addable = false;
                break;
            }
        }
        if (addable == false) {
            return;
        }
        // The manager link is set before the task is listed, so RenderTask.hitTest can read this
        // queue's count and limit offsets for any task added here.
        task.manager = this;
        // Layouts are compared by reference, so two distinct layouts with equal contents both
        // stay. Removal goes through the iterator, so the insertion scan below sees the shortened
        // list.
        if (unique) {
            Iterator iter = entries.iterator();
            while (iter.hasNext()) {
                RenderTask existing = (RenderTask) iter.next();
                if (existing.layout == layout) {
                    iter.remove();
                    DefinitionLoader.releaseBuffer(existing, 481439579);
                }
            }
        }
        // Worked example: entries with scaled priorities 9, 5, 5, 2 and a new task scaled to 5.
        // The scan passes 9, stops at the first 5, steps back and adds, giving 9, 5(new), 5, 2, so
        // a newer task precedes older ones of equal priority.
        ListIterator li = entries.listIterator();
        while (li.hasNext()) {
            RenderTask existing = (RenderTask) li.next();
            if (1509634489 * layout.priority >= 1509634489*((Renderable) existing.layout).priority) {
                // previous moves the cursor back over the element just returned, so add places the
                // task before that element rather than after it.
                li.previous();
                li.add(task);
                return;
            }
        }
        // Reached when the list is empty or every entry's scaled priority is greater, so the task
        // goes last.
        entries.add(task);
    }
    
    /**
     * Same emptying as clear: each entry is removed through the iterator, then released.
     */
    public void clearEntries() {
        Iterator iter = entries.iterator();
        while (iter.hasNext()) {
            RenderTask task = (RenderTask) iter.next();
            iter.remove();
            DefinitionLoader.releaseBuffer(task, -1296408705);
        }
    }
    
    /**
     * Same rejection, uniqueness and insertion steps as addSorted.
     */
    void addSortedAlt(RenderTask task) {
        Renderable layout = task.layout;
        boolean addable = true;
        HitArea[] areas = task.layout.hitAreas;
        for (int i = 0; i < areas.length; i++) {
            if (areas[i].blocked) {
                addable = false;
                break;
            }
        }
        if (addable == false) {
            return;
        }
        task.manager = this;
        if (unique) {
            Iterator iter = entries.iterator();
            while (iter.hasNext()) {
                RenderTask existing = (RenderTask) iter.next();
                if (existing.layout == layout) {
                    iter.remove();
                    DefinitionLoader.releaseBuffer(existing, -1966258300);
                }
            }
        }
        ListIterator li = entries.listIterator();
        while (li.hasNext()) {
            RenderTask existing = (RenderTask) li.next();
            if (1509634489 * layout.priority >= 1509634489*((Renderable) existing.layout).priority) {
                li.previous();
                li.add(task);
                return;
            }
        }
        entries.add(task);
    }
    
    /**
     * Same rejection, uniqueness and insertion steps as addSorted.
     */
    void addSortedAgain(RenderTask task) {
        Renderable layout = task.layout;
        boolean addable = true;
        HitArea[] areas = task.layout.hitAreas;
        for (int i = 0; i < areas.length; i++) {
            if (areas[i].blocked) {
                addable = false;
                break;
            }
        }
        if (addable == false) {
            return;
        }
        task.manager = this;
        if (unique) {
            Iterator iter = entries.iterator();
            while (iter.hasNext()) {
                RenderTask existing = (RenderTask) iter.next();
                if (existing.layout == layout) {
                    iter.remove();
                    DefinitionLoader.releaseBuffer(existing, -1254820669);
                }
            }
        }
        ListIterator li = entries.listIterator();
        while (li.hasNext()) {
            RenderTask existing = (RenderTask) li.next();
            if (1509634489 * layout.priority >= 1509634489*((Renderable) existing.layout).priority) {
                li.previous();
                li.add(task);
                return;
            }
        }
        entries.add(task);
    }
    
    /**
     * Same emptying as clear: each entry is removed through the iterator, then released.
     */
    public void clearList() {
        Iterator iter = entries.iterator();
        while (iter.hasNext()) {
            RenderTask task = (RenderTask) iter.next();
            iter.remove();
            DefinitionLoader.releaseBuffer(task, -859363627);
        }
    }

    /**
     * Starts with an empty LinkedList and zero count and limit. The unique flag passed in is the
     * one kept, because it is assigned after the default false.
     */
    ComponentQueue(boolean unique) {
		try {
			entries = new LinkedList();
			this.unique = false;
			count = 0;
			limit = 0;
			this.unique = unique;
        } catch (RuntimeException runtimeException) {
			throw ModeKind.wrapException(runtimeException, "ty.<init>(" + ')');
        }
    }

    /**
     * Same rejection, uniqueness and insertion steps as addSorted.
     */
    void addSortedByPriority(RenderTask task) {
        Renderable layout = task.layout;
        boolean addable = true;
        HitArea[] areas = task.layout.hitAreas;
        for (int i = 0; i < areas.length; i++) {
            if (areas[i].blocked) {
                addable = false;
                break;
            }
        }
        if (addable == false) {
            return;
        }
        task.manager = this;
        if (unique) {
            Iterator iter = entries.iterator();
            while (iter.hasNext()) {
                RenderTask existing = (RenderTask) iter.next();
                if (existing.layout == layout) {
                    iter.remove();
                    DefinitionLoader.releaseBuffer(existing, 146416101);
                }
            }
        }
        ListIterator li = entries.listIterator();
        while (li.hasNext()) {
            RenderTask existing = (RenderTask) li.next();
            if (1509634489 * layout.priority >= 1509634489*((Renderable) existing.layout).priority) {
                li.previous();
                li.add(task);
                return;
            }
        }
        entries.add(task);
    }

    /**
     * Takes the component from secondSlot when useSecond is set, otherwise from firstSlot, and
     * hands it with the state to OutputBuffer.dispatchInterface.
     */
    static final void applyLayoutOp(ScriptState state, byte unused) {
		try {
			ComponentState comp = (state.useSecond ? state.secondSlot : state.firstSlot).component;
			OutputBuffer.dispatchInterface(comp, state, -1395472779);
        } catch (RuntimeException runtimeException) {
			throw ModeKind.wrapException(runtimeException, "ty.tk(" + ')');
        }
    }
    
    /**
     * Stores the horizontal angle from the positioned model's position to the terrain actor's
     * target in the state's intStack.
     */
    static final void pushYaw(ScriptState state, int unused) {
		try {
			// Any other pair of cache states throws a RuntimeException, which the handler below
			// wraps with this method's tag.
			if (TileChecker.sharedCache.getStateA((short) -3738) != FlagType.CLOSED || TileChecker.sharedCache.getStateB(34962) != Priority4.LOW)
				throw new RuntimeException();
			final Bounds bounds = ((TerrainActor) TileChecker.sharedCache.getTerrainActor((byte) -108)).getTarget(1774886994);
			final Bounds position = ((PositionedModel) TileChecker.sharedCache.getPositionedModel(2069443104)).getPosition(-1607803611);
			final Bounds copy = Bounds.copyOf(bounds);
			// copy now holds the target minus the position; only its x and z feed the angle, so
			// the vertical difference plays no part.
			copy.subtract(position);
			final float angle = ScriptKeys.angleOf(copy.x, copy.z, 1038960377);
			final int angle_degrees = (int) (2607.5945876176133 * angle);
			// The mask keeps the low 14 bits, so the stored value always lies in 0 to 16383, and a
			// negative product wraps into that range, e.g. -1 becomes 16383.
			state.intStack[(state.stackPointer += 1573196861) * -177921259 - 1] = angle_degrees & 16383;
        } catch (RuntimeException runtimeException) {
			throw ModeKind.wrapException(runtimeException, "ty.anp(" + ')');
        }
    }
    
    /**
     * Reads a widget id from the slot at the lowered stackPointer and looks it up in
     * NodeContext.widgetNodes. The node's scaled rotationOffset is stored after the opposite
     * pointer adjustment. The lookup result is dereferenced directly, so an absent id ends in an
     * exception that the handler wraps.
     */
    static final void pushItemValue(ScriptState state, int subject) {
		try {
			int widgetId = state.intStack[(state.stackPointer -= 1573196861)
					* -177921259];
			WidgetNode node = ((WidgetNode) NodeContext.widgetNodes.lookup(
					widgetId, (byte) 98));
			state.intStack[(state.stackPointer += 1573196861) * -177921259 - 1] = (1983337063
					* node.rotationOffset);
        } catch (RuntimeException runtimeException) {
			throw ModeKind.wrapException(runtimeException, "ty.awk(" + ')');
        }
    }
    
    /**
     * Does nothing for any input, so the handler never runs.
     */
    static final void noOp(ScriptState state, int mode) {
		try {
			/* empty */
        } catch (RuntimeException runtimeException) {
			throw ModeKind.wrapException(runtimeException, "ty.bbh(" + ')');
        }
    }

}
