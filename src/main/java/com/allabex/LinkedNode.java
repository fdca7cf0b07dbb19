/*
 * A node with prev and next links, whose three unlink methods splice it out in the same way.
 */
package com.allabex;

public class LinkedNode extends LinkNode {

	public LinkedNode prev;
	public LinkedNode next;

	public void unlinkWithFlag(byte flag) {
		// A null prev marks the node as already detached, so repeated calls do nothing. A linked
		// node also needs a non-null next.
		if (null == prev) {
			return;
		}
		prev.next = next;
		next.prev = prev;
		next = null;
		prev = null;
	}

	public void unlink3() {
		if (null == prev) {
			return;
		}
		prev.next = next;
		next.prev = prev;
		next = null;
		prev = null;
	}

	public void unlinkAlt() {
		if (null == prev) {
			return;
		}
		prev.next = next;
		next.prev = prev;
		next = null;
		prev = null;
	}

}
