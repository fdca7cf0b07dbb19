package com.allabex;

/**
 * Supplies WidgetKind values. The byte argument of forSlot is named unused.
 */
public interface SlotProvider {

	WidgetKind primary();

	WidgetKind secondary();

	WidgetKind forSlot(byte unused);

}
