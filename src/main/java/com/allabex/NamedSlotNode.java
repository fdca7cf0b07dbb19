/*
 * Node carrying a slot index and a text string, both left unset.
 */
package com.allabex;

public class NamedSlotNode extends ManagedNode {
	int slotIndex;
	String text;

	NamedSlotNode() {
	}
}
