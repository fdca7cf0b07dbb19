/*
 * Holds a NodeList per instance and static helpers that build a filtered pixel table, look up
 * cached SlotContainer nodes by key, and update the value of a PendingChange record.
 */
package com.allabex;

public class SceneHelper {

	public NodeList nodeList;
	public static final int MASK_13BIT = 8191;
	static short cachedShort;
	static String username;
	public static ServerEndpoint endpoint;

	static void initColorTable(byte unused) {
		CapabilityModeSetting.stateTable = OperandShape.createFilteredPixels(2048, 35, 8, 8, 4, 0.4F, true, 13221738);
	}

	static SlotContainer lookupCachedEntry(int id, boolean highBit, byte unused) {
		// the flag is stored in the sign bit of the key
		return (SlotContainer) SlotContainer.instanceTable.getNode(id | (highBit ? Integer.MIN_VALUE : 0));
	}

	static void setSubRecordValue(int key, int value, int unused) {
		PendingChange record = WidgetLoader.lookupCachedEntry(7, key);
		// The record is queued for refresh before its new value1 is stored.
		record.refreshQueued((short) 256);
		record.value1 = 1884626057 * value;
	}

	public SceneHelper() {
		nodeList = new NodeList();
	}
}
