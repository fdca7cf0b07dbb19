/*
 * Keeps a circular doubly linked ring of LinkNode elements around a self-linked sentinel,
 * appending at the tail and walking forward along next with a shared cursor. firstNode or nextNode
 * starts a walk, and the cursor-stepping methods continue it until the sentinel yields null.
 * Clearing unlinks nodes one at a time and drops the cursor. Two static helpers set a cached
 * lookup table and prepare the drawing canvas.
 */
package unnamed;

import java.awt.Dimension;

public final class NodeRing {

	public NodeRing() {
		try {
			sentinel = new LinkNode();
			sentinel.next = sentinel;
			sentinel.prev = sentinel;
		} catch (RuntimeException exception) {
			throw ModeKind.wrapException(exception, "aaf.<init>(" + ')');
		}

	}

	public void clear() {
		// Unlinks the head until the sentinel is alone, then clears cursor so no later step
		// returns a removed node.
		for (;;) {
			LinkNode node = sentinel.next;
			if (sentinel == node) {
				cursor = null;
				break;
			}
			node.unlinkChecked((byte) 13);
		}
	}

	public LinkNode nextNode(byte arg) {
		try {
			// Starts a walk: returns the first node and parks cursor on its successor, or null
			// when empty.
			LinkNode current = sentinel.next;
			if (sentinel == current) {
				cursor = null;
				return null;
			} else {
				cursor = current.next;
				return current;
			}
		} catch (RuntimeException exception) {
			throw ModeKind.wrapException(exception, "aaf.i(" + ')');
		}

	}

	public LinkNode firstNode() {
		LinkNode current = sentinel.next;
		if (sentinel == current) {
			cursor = null;
			return null;
		} else {
			cursor = current.next;
			return current;
		}
	}

	/**
	 * A node whose prev is set is unlinked first; it is then spliced between the last node and the
	 * sentinel, becoming the new tail.
	 */
	public void linkLast(LinkNode node, byte arg) {
		try {
			if (node.prev != null) {
				node.unlinkChecked((byte) -111);
			}

			node.prev = sentinel.prev;
			node.next = sentinel;
			node.prev.next = node;
			node.next.prev = node;
		} catch (RuntimeException exception) {
			throw ModeKind.wrapException(exception, "aaf.x(" + ')');
		}

	}

	public void appendNode(LinkNode node) {
		if (node.prev != null) {
			node.unlinkChecked((byte) 18);
		}

		node.prev = sentinel.prev;
		node.next = sentinel;
		node.prev.next = node;
		node.next.prev = node;
	}

	public void insertNode(LinkNode node) {
		if (node.prev != null) {
			node.unlinkChecked((byte) 108);
		}

		node.prev = sentinel.prev;
		node.next = sentinel;
		node.prev.next = node;
		node.next.prev = node;
	}

	/**
	 * Returns the cursor node and advances it along next; a null cursor is dereferenced, so
	 * firstNode or nextNode must run first.
	 */
	public LinkNode cursorNext() {
		LinkNode current = cursor;
		if (sentinel == current) {
			cursor = null;
			return null;
		} else {
			cursor = current.next;
			return current;
		}
	}

	public LinkNode advanceNode() {
		LinkNode current = cursor;
		if (sentinel == current) {
			cursor = null;
			return null;
		} else {
			cursor = current.next;
			return current;
		}
	}

	public LinkNode stepNode() {
		LinkNode current = cursor;
		if (sentinel == current) {
			cursor = null;
			return null;
		} else {
			cursor = current.next;
			return current;
		}
	}

	public void removeAll(short arg) {
		try {
			for (;;) {
				LinkNode node = sentinel.next;
				if (sentinel == node) {
					cursor = null;
					break;
				}
				node.unlinkChecked((byte) 24);
			}
		} catch (RuntimeException exception) {
			throw ModeKind.wrapException(exception, "aaf.h(" + ')');
		}

	}

	public LinkNode takeCursor(int arg) {
		try {
			LinkNode node = cursor;
			if (sentinel == node) {
				cursor = null;
				return null;
			} else {
				cursor = node.next;
				return node;
			}
		} catch (RuntimeException exception) {
			throw ModeKind.wrapException(exception, "aaf.u(" + ')');
		}

	}

	public void drain() {
		for (;;) {
			LinkNode node = sentinel.next;
			if (sentinel == node) {
				cursor = null;
				break;
			}
			node.unlinkChecked((byte) -44);
		}
	}

	public void reset() {
		for (;;) {
			LinkNode node = sentinel.next;
			if (sentinel == node) {
				cursor = null;
				break;
			}
			node.unlinkChecked((byte) -29);
		}
	}

	static void setCachedTable(WidgetLookup2 cached, int arg) {
		try {
			VarMap.cachedTable = cached;
		} catch (RuntimeException exception) {
			throw ModeKind.wrapException(exception, "aaf.w(" + ')');
		}

	}

	/**
	 * With a renderer available, the canvas is attached, the display reset, and the canvas resized
	 * to its current size and refreshed; otherwise an event built from a config lookup is fired.
	 * enableAllSlots runs in both cases.
	 */
	static void initDisplay(int arg) {
		try {
			if (Dimensions.renderer.isAvailable()) {
				Dimensions.renderer.attachCanvas(LocDefinition.drawCanvas, 2095252489);
				SceneRenderer2.resetDisplay(-612602070);
				Dimension size = LocDefinition.drawCanvas.getSize();
				Dimensions.renderer.resizeCanvas(LocDefinition.drawCanvas, size.width, size.height, 1559527420);
				Dimensions.renderer.refreshCanvas(LocDefinition.drawCanvas, 65535);
			} else {
				NpcEntity.fireEvent(ClientHub.pendingBuffer.config.lookup((short) -5079), false, (byte) 67);
			}
			Model.enableAllSlots(453506377);
		} catch (RuntimeException exception) {
			throw ModeKind.wrapException(exception, "aaf.fe(" + ')');
		}

	}

	LinkNode cursor;

	public LinkNode sentinel;
}
