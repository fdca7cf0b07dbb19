/*
 * Gives a node a second pair of links, nextDual and previousDual, so it can sit in a doubly linked
 * list apart from whatever ManagedNode links it into; each of the four unlink methods splices the
 * node out of that list in the same way.
 */
package com.allabex;

public class DualNode extends ManagedNode {
	public long dualKey;
	public DualNode nextDual;
	public DualNode previousDual;
	public static int nextSerial;

	public void unlink2() {
		// A null previousDual marks a node that is in no list, so a second unlink does nothing; a
		// linked node must also have a non-null nextDual.
		if (null == previousDual)
			return;
		previousDual.nextDual = nextDual;
		nextDual.previousDual = previousDual;
		nextDual = null;
		previousDual = null;
	}

	public void unlinkWithCode(int code) {
		if (null == previousDual)
			return;
		previousDual.nextDual = nextDual;
		nextDual.previousDual = previousDual;
		nextDual = null;
		previousDual = null;
	}

	public void unlinkChecked() {
		if (null == previousDual)
			return;
		previousDual.nextDual = nextDual;
		nextDual.previousDual = previousDual;
		nextDual = null;
		previousDual = null;
	}

	public void unlinkSafe() {
		if (null == previousDual)
			return;
		previousDual.nextDual = nextDual;
		nextDual.previousDual = previousDual;
		nextDual = null;
		previousDual = null;
	}
}
