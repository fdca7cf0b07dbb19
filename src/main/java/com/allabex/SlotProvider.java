/*
 * Declares three ActionKind lookups: primary, default and secondary categories.
 */
package com.allabex;

public interface SlotProvider {

	ActionKind getPrimaryCategory();

	ActionKind getDefaultCategory();

	ActionKind getSecondaryCategory(byte unused);

}
