/*
 * Maintains a circular doubly linked list of LinkNode3 elements around a permanent sentinel, plus
 * a cursor for stepwise traversal. Walks follow prev2 from sentinel.prev2, while tail inserts
 * splice nodes in just past the sentinel on the next2 side, so they are reached last. The many
 * same-bodied methods share the one sentinel and cursor; a cursor walk must begin with peekFirst,
 * headNode or nextAfter. Two static helpers turn a matrix into a 14-bit angle and feed a script
 * stack value into a widget lookup.
 */
package unnamed;

import java.util.Iterator;

public class NodeList implements Iterable {

	public NodeList() {
		try {
			// The sentinel pointing at itself both ways is the empty state that every loop tests
			// for.
			sentinel = new LinkNode3();
			sentinel.prev2 = sentinel;
			sentinel.next2 = sentinel;
		} catch (RuntimeException exception) {
			throw ModeKind.wrapException(exception, "aai.<init>(" + ')');
		}

	}

	public int count() {
		int n = 0;
		// Counting walks every node, so cost grows with length; an empty list returns 0.
		for (LinkNode3 node = sentinel.prev2; node != sentinel; node = node.prev2) {
			n++;
		}

		return n;
	}

	/**
	 * Splices node between the sentinel and its old next2, putting it at the end of the prev2
	 * walk: adding A then B to an empty list walks A, B.
	 */
	public void addLast(LinkNode3 node) {
		// A node whose next2 is set is passed to unlinkIndexed before its links are overwritten.
		if (node.next2 != null) {
			node.unlinkIndexed(602240707);
		}

		node.next2 = sentinel.next2;
		node.prev2 = sentinel;
		((LinkNode3) node.next2).prev2 = node;
		((LinkNode3) node.prev2).next2 = node;
	}

	public void pushBack(LinkNode3 node) {
		if (node.next2 != null) {
			node.unlinkIndexed(602240707);
		}

		node.next2 = sentinel.next2;
		node.prev2 = sentinel;
		((LinkNode3) node.next2).prev2 = node;
		((LinkNode3) node.prev2).next2 = node;
	}

	public void enqueue(LinkNode3 node) {
		if (node.next2 != null) {
			node.unlinkIndexed(602240707);
		}

		node.next2 = sentinel.next2;
		node.prev2 = sentinel;
		((LinkNode3) node.next2).prev2 = node;
		((LinkNode3) node.prev2).next2 = node;
	}

	public void append3(LinkNode3 node) {
		if (node.next2 != null) {
			node.unlinkIndexed(602240707);
		}

		node.next2 = sentinel.next2;
		node.prev2 = sentinel;
		((LinkNode3) node.next2).prev2 = node;
		((LinkNode3) node.prev2).next2 = node;
	}

	public Iterator nodeIterator() {
		return new LinkedNodeIterator(this);
	}

	public int tally() {
		int n = 0;
		for (LinkNode3 node = sentinel.prev2; node != sentinel; node = node.prev2) {
			n++;
		}

		return n;
	}

	/**
	 * Links node between anchor and anchor.next2, so a prev2 walk visits node immediately before
	 * anchor.
	 */
	public static void insertBefore(LinkNode3 node, LinkNode3 anchor) {
		if (node.next2 != null) {
			node.unlinkIndexed(602240707);
		}

		node.next2 = anchor.next2;
		node.prev2 = anchor;
		((LinkNode3) node.next2).prev2 = node;
		((LinkNode3) node.prev2).next2 = node;
	}

	@Override
	public Iterator iterator() {
		try {
			return new LinkedNodeIterator(this);
		} catch (RuntimeException exception) {
			throw ModeKind.wrapException(exception, "aai.iterator(" + ')');
		}

	}

	public void removeAllNodes() {
		// The loop ends only once unlinkIndexed has taken the first node out of the ring.
		while (sentinel.prev2 != sentinel) {
			sentinel.prev2.unlinkIndexed(602240707);
		}

	}

	public static void linkBefore(LinkNode3 node, LinkNode3 anchor) {
		if (node.next2 != null) {
			node.unlinkIndexed(602240707);
		}

		node.next2 = anchor.next2;
		node.prev2 = anchor;
		((LinkNode3) node.next2).prev2 = node;
		((LinkNode3) node.prev2).next2 = node;
	}

	/**
	 * Returns the cursor node and steps the cursor along prev2; reaching the sentinel ends the
	 * walk with null. A null cursor is dereferenced here, so nextAfter must set it first.
	 */
	public LinkNode3 takeNode() {
		LinkNode3 node = cursor;
		if (sentinel == node) {
			cursor = null;
			return null;
		} else {
			cursor = node.prev2;
			return node;
		}
	}

	LinkNode3 nextFrom(LinkNode3 node) {
		LinkNode3 result;
		if (null == node) {
			result = sentinel.prev2;
		} else {
			result = node;
		}

		if (result == sentinel) {
			cursor = null;
			return null;
		}
		cursor = result.prev2;
		return result;
	}

	public Iterator reverseIterator() {
		return new LinkedNodeIterator(this);
	}

	public LinkNode3 headNode(int arg) {
		try {
			return nextAfter(null, 858578400);
		} catch (RuntimeException exception) {
			throw ModeKind.wrapException(exception, "aai.g(" + ')');
		}

	}

	public void clear() {
		while (sentinel.prev2 != sentinel) {
			sentinel.prev2.unlinkIndexed(602240707);
		}

	}

	public void clearAll(int arg) {
		try {
			while (sentinel.prev2 != sentinel) {
				sentinel.prev2.unlinkIndexed(602240707);
			}

		} catch (RuntimeException exception) {
			throw ModeKind.wrapException(exception, "aai.x(" + ')');
		}

	}

	public LinkNode3 peekFirst() {
		return nextAfter(null, 1322707767);
	}

	/**
	 * A null node starts from the first element; otherwise node itself is returned. Either way
	 * cursor is left on the following node for the next takeNode-style call.
	 */
	LinkNode3 nextAfter(LinkNode3 node, int arg) {
		try {
			LinkNode3 result;
			if (null == node) {
				result = sentinel.prev2;
			} else {
				result = node;
			}

			if (result == sentinel) {
				cursor = null;
				return null;
			}
			cursor = result.prev2;
			return result;
		} catch (RuntimeException exception) {
			throw ModeKind.wrapException(exception, "aai.s(" + ')');
		}

	}

	public void insertLast(LinkNode3 node, int arg) {
		try {
			if (node.next2 != null) {
				node.unlinkIndexed(602240707);
			}

			node.next2 = sentinel.next2;
			node.prev2 = sentinel;
			((LinkNode3) node.next2).prev2 = node;
			((LinkNode3) node.prev2).next2 = node;
		} catch (RuntimeException exception) {
			throw ModeKind.wrapException(exception, "aai.i(" + ')');
		}

	}

	/**
	 * Removes and returns the first node in walk order, or null when only the sentinel remains.
	 */
	public LinkNode3 pollFirst(int arg) {
		try {
			LinkNode3 node = sentinel.prev2;
			if (node == sentinel) {
				return null;
			} else {
				node.unlinkIndexed(602240707);
				return node;
			}
		} catch (RuntimeException exception) {
			throw ModeKind.wrapException(exception, "aai.e(" + ')');
		}

	}

	public LinkNode3 removeFirst() {
		LinkNode3 node = sentinel.prev2;
		if (node == sentinel) {
			return null;
		} else {
			node.unlinkIndexed(602240707);
			return node;
		}
	}

	/**
	 * Mirror of insertBefore: node goes between anchor.prev2 and anchor, so the walk visits it
	 * right after anchor.
	 */
	public static void insertAfter(LinkNode3 node, LinkNode3 anchor) {
		if (null != node.next2) {
			node.unlinkIndexed(602240707);
		}

		node.next2 = anchor;
		node.prev2 = anchor.prev2;
		((LinkNode3) node.next2).prev2 = node;
		((LinkNode3) node.prev2).next2 = node;
	}

	public int size() {
		int n = 0;
		for (LinkNode3 node = sentinel.prev2; node != sentinel; node = node.prev2) {
			n++;
		}

		return n;
	}

	public void reset() {
		while (sentinel.prev2 != sentinel) {
			sentinel.prev2.unlinkIndexed(602240707);
		}

	}

	public void offerLast(LinkNode3 node) {
		if (node.next2 != null) {
			node.unlinkIndexed(602240707);
		}

		node.next2 = sentinel.next2;
		node.prev2 = sentinel;
		((LinkNode3) node.next2).prev2 = node;
		((LinkNode3) node.prev2).next2 = node;
	}

	public LinkNode3 takeNextNode() {
		LinkNode3 node = cursor;
		if (sentinel == node) {
			cursor = null;
			return null;
		} else {
			cursor = node.prev2;
			return node;
		}
	}

	public Iterator forwardIterator() {
		return new LinkedNodeIterator(this);
	}

	public LinkNode3 advanceCursor(int arg) {
		try {
			LinkNode3 node = cursor;
			if (sentinel == node) {
				cursor = null;
				return null;
			} else {
				cursor = node.prev2;
				return node;
			}
		} catch (RuntimeException exception) {
			throw ModeKind.wrapException(exception, "aai.j(" + ')');
		}

	}

	public Iterator cursorIterator() {
		return new LinkedNodeIterator(this);
	}

	public int countElements(int arg) {
		try {
			int n = 0;
			for (LinkNode3 node = sentinel.prev2; node != sentinel; node = node.prev2) {
				n++;
			}

			return n;
		} catch (RuntimeException exception) {
			throw ModeKind.wrapException(exception, "aai.z(" + ')');
		}

	}

	// Maps the rotated unit z vector to a 14-bit angle (0..16383).
	public static int angleOf(Matrix matrix, int arg) {
		try {
			Bounds vec = Bounds.create(0.0F, 0.0F, 1.0F);
			vec.transform(matrix);
			// Subtracting acos(x) from π/2 gives asin(x), in −π/2..π/2, and negatives get 2π
			// added; x = 0 gives 0, x = 1 gives 4096, x = −1 gives 12288.
			double siteCode = 1.5707963267948966D - Math.acos(vec.x);
			vec.release();
			if (siteCode < 0.0D) {
				siteCode = siteCode + 3.1415926535897931D + 3.1415926535897931D;
			}

			// Scaling by 16384 per full turn and masking with 16383 keeps the result inside 14
			// bits.
			int angle = (int) ((siteCode / 6.2831853071795862D) * 16384D) & 16383;
			return angle;
		} catch (RuntimeException exception) {
			throw ModeKind.wrapException(exception, "aai.i(" + ')');
		}

	}

	static final void dispatch(ScriptState script, byte arg) {
		try {
			// Takes an int from the script's int stack after moving intStackPointer; its upper 16
			// bits select the widgetTypes entry and the full value goes to ItemRegistry.get.
			int code = script.intStack[(script.intStackPointer -= 1573196861) * -177921259];
			WorldRegion.setPendingString(ItemRegistry.get(code, 1981375489), PlaneTable.widgetTypes[code >> 16], script, 179509722);
		} catch (RuntimeException exception) {
			throw ModeKind.wrapException(exception, "aai.pz(" + ')');
		}

	}

	static int totalCount;

	public LinkNode3 sentinel;

	/**
	 * Next node for takeNode-style calls; null before a walk starts and after it ends.
	 */
	LinkNode3 cursor;

}
