/*
 * Walks the nodes of a NodeList by following prev2 links, starting at the sentinel's prev2 and
 * stopping when the sentinel comes back round, and lets the caller unlink the node it most
 * recently got. next and its unwrapped twins record that node in lastNode, which remove and its
 * twins consume and clear. Two static helpers sit alongside: one pushes a char map's code count
 * onto a script int stack, the other passes a component's size on to widgets, players and objects.
 */
package unnamed;

import java.util.Iterator;

public class LinkedNodeIterator implements Iterator {
	/**
	 * Node the next call to next will return; it is advanced before the current node is handed
	 * out, so unlinking lastNode does not cut the walk.
	 */
	LinkNode3 nextNode;
	static long serialNumber;
	NodeList list;
	/**
	 * Node last returned by next, or null when nothing may be removed; remove needs it non-null.
	 */
	LinkNode3 lastNode;

	@Override
	public void remove() {
		try {
			if (null == lastNode) {
				// Removing twice in a row, or before any call to next, ends here because lastNode
				// is cleared after each unlink.
				throw new IllegalStateException();
			} else {
				lastNode.unlinkIndexed(602240707);
				lastNode = null;
			}
		} catch (RuntimeException runtimeexception) {
			// Runtime failures are rethrown through ErrorWrapper, tagged with a method label; the
			// other wrapped methods do likewise.
			throw ErrorWrapper.wrapException(runtimeexception, "aas.remove("
					+ ')');
		}
	}

	void rewind(int i) {
		try {
			// Restarts at the sentinel's prev2 and forgets the last node, so an earlier remove
			// target cannot be unlinked after a restart; the int argument is unused.
			nextNode = ((LinkNode3) list.sentinel).prev2;
			lastNode = null;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception, "aas.g(" + ')');
		}
	}

	public LinkedNodeIterator(NodeList nodeList) {
		try {
			lastNode = null;
			list = nodeList;
			nextNode = ((LinkNode3) list.sentinel).prev2;
			lastNode = null;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception, "aas.<init>("
					+ ')');
		}
	}

	@Override
	public Object next() {
		try {
			LinkNode3 linknode = nextNode;
			// Reaching the sentinel ends the walk: null is returned and also stored as lastNode,
			// so a following remove throws.
			if (list.sentinel == linknode) {
				linknode = null;
				nextNode = null;
			} else {
				nextNode = linknode.prev2;
			}
			lastNode = linknode;
			return linknode;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception, "aas.next("
					+ ')');
		}
	}

	@Override
	public boolean hasNext() {
		try {
			return nextNode != list.sentinel;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception, "aas.hasNext("
					+ ')');
		}
	}

	/**
	 * Rewinds and returns the first node, or null when the sentinel's prev2 is the sentinel
	 * itself; headNode, startNode and firstNodeAt do the same.
	 */
	public LinkNode3 firstNode() {
		rewind(424623287);
		return (LinkNode3) next();
	}

	public boolean hasMore() {
		// Same test as hasNext, without the exception wrapping.
		return nextNode != list.sentinel;
	}

	/**
	 * Unwrapped copy of rewind, as are restart and restartIterator.
	 */
	void reset() {
		nextNode = ((LinkNode3) list.sentinel).prev2;
		lastNode = null;
	}

	public LinkNode3 firstNodeAt(int i) {
		try {
			rewind(424623287);
			return (LinkNode3) next();
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception, "aas.s("
					+ ')');
		}
	}

	public void removeCurrent() {
		// Same as remove, but a failure propagates without wrapping; discardCurrent is identical.
		if (null == lastNode) {
			throw new IllegalStateException();
		} else {
			lastNode.unlinkIndexed(602240707);
			lastNode = null;
		}
	}

	public void discardCurrent() {
		if (null == lastNode) {
			throw new IllegalStateException();
		} else {
			lastNode.unlinkIndexed(602240707);
			lastNode = null;
		}
	}

	/**
	 * Unwrapped copy of next; nextEntry is another.
	 */
	public Object nextElement() {
		LinkNode3 linknode = nextNode;
		if (list.sentinel == linknode) {
			linknode = null;
			nextNode = null;
		} else {
			nextNode = linknode.prev2;
		}
		lastNode = linknode;
		return linknode;
	}

	public LinkNode3 headNode() {
		rewind(424623287);
		return (LinkNode3) next();
	}

	void restart() {
		nextNode = ((LinkNode3) list.sentinel).prev2;
		lastNode = null;
	}

	public LinkNode3 startNode() {
		rewind(424623287);
		return (LinkNode3) next();
	}

	public Object nextEntry() {
		LinkNode3 linknode = nextNode;
		if (list.sentinel == linknode) {
			linknode = null;
			nextNode = null;
		} else {
			nextNode = linknode.prev2;
		}
		lastNode = linknode;
		return linknode;
	}

	void restartIterator() {
		nextNode = ((LinkNode3) list.sentinel).prev2;
		lastNode = null;
	}

	/**
	 * Pops a char map id from the script int stack and pushes back the number of codes in that
	 * map, or 0 when the map has no code array, so the stack size ends where it started.
	 */
	static final void pushCachedLength(ScriptState state, byte b) {
		try {
			int codeId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
			CharMap map = (CacheRegistry.charMaps.lookup(codeId, 2138270196));
			if (null == map.codes) {
				state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
			} else {
				state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = map.codes.length;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception, "aas.ahd("
					+ ')');
		}
	}

	/**
	 * Applies a component's size to the widgets keyed by its id, in both the given array and its
	 * children, to any range registered under that id, and, for the root interface only, to every
	 * present player and every object's actor.
	 */
	static void renderEntity(ComponentState[] components,
			ComponentState component, boolean entity,
			byte b) {
		try {
			// A non-zero forced size takes precedence over the regular size
			int width = ((0 != component.forcedWidth * 1436016231) ? 1436016231 * component.forcedWidth
					: 973396559 * component.width);
			// Height follows the same rule as width: a forced height of 0 falls back to the
			// regular height.
			int height = ((component.forcedHeight * -223068091 != 0) ? -223068091
					* component.forcedHeight
					: 1012315125 * component.height);
			QueryBuilder.resizeWidgets(components, component.id
					* -1411824739, width, height, entity, 1731881054);
			if (null != component.children)
				QueryBuilder
						.resizeWidgets(component.children, -1411824739
								* component.id, width, height, entity,
								1060727429);
			RangeInfo rangeinfo = (RangeInfo) client.rangeTable
					.get(-1411824739 * component.id);
			if (null != rangeinfo)
				Engine.dispatchWidgetUpdate(rangeinfo.rangeStart * -47499879,
						width, height, entity, -889893495);
			if (client.rootInterface == component) {
				int count = 2042671123 * PlayerSync.playerCount;
				int[] indices = PlayerSync.playerIndices;
				// Player indices come from PlayerSync; slots holding no player are skipped.
				for (int index = 0; index < count; index++) {
					PlayerEntity playerentity = client.players[indices[index]];
					if (null != playerentity)
						playerentity.prefixText(width, height, entity, (byte) -35);
				}
				// Object ids are resolved through objectTable, and ids with no entry are skipped.
				for (int objectIndex = 0; objectIndex < client.objectCount * -1045952057; objectIndex++) {
					int objectId = client.objectIndices[objectIndex];
					ObjectEntry objectentry = (ObjectEntry) client.objectTable
							.get(objectId);
					if (objectentry != null)
						((Actor) objectentry.actor).queueTargetEvent(
								width, height, entity, (byte) -99);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception, "aas.kc("
					+ ')');
		}
	}
}
