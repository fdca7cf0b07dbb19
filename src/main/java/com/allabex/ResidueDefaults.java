/*
 * Implements Operation, and each of apply, prepare and finish resets all entries of the given
 * ConfigGroup with its own short argument. Static helpers return a fixed array of three OrderEnum
 * values, set fixed values into MinimapRenderer's static fields, and pass a value on to
 * SlotContainer.resetSlots.
 */
package com.allabex;

public class ResidueDefaults implements Operation {
	ScriptOpSet scriptOpSet;

	@Override
	public void apply(ConfigGroup group, int value) {
		group.resetAllEntries((short) -371);
	}

	ResidueDefaults(ScriptOpSet scriptOpSet) {
		this.scriptOpSet = scriptOpSet;
	}

	@Override
	public void prepare(ConfigGroup group) {
		group.resetAllEntries((short) -9757);
	}

	/**
	 * Ignores n and builds a new three-element array on every call.
	 */
	static OrderEnum[] getDefaultTypes(int n) {
		return (new OrderEnum[] { OrderEnum.ORDER_A, OrderEnum.ORDER_B,
				OrderEnum.ORDER_C });
	}

	static void resetCounters(byte value) {
		MinimapRenderer.mapState = 0;
		MinimapRenderer.selectedPlane = -646798105;
		MinimapRenderer.arrowOffsetX = 907682331;
		MinimapRenderer.arrowOffsetY = 1816347377;
	}

	@Override
	public void finish(ConfigGroup group) {
		group.resetAllEntries((short) -29121);
	}

	public static void resetClock(int value, byte flag) {
		SlotContainer.resetSlots(value, 1981693768);
	}
}
