/*
 * Ties a RangeInfo range to one player slot. Each of the four overridden checks looks up
 * client.players at that slot. When a player is there, it sends KeyState.ACTIVATE through
 * SettingRangeHigh.dispatchAt with the range start, the player and the slot, and returns true.
 * When the slot is empty, it returns false without sending anything.
 */
package com.allabex;

public class NpcInteraction extends RangeInfo {
	/**
	 * Player slot, set once in the constructor and read back by every check to index
	 * client.players.
	 */
	final int slotIndex;

	@Override
	public boolean isReady() {
		Player p = client.players[-1945773735 * slotIndex];
		if (p != null) {
			SettingRangeHigh
					.dispatchAt(KeyState.ACTIVATE, rangeStart * -47499879, -1,
							p,
							slotIndex * -1945773735, 1071437124);
			return true;
		}
		return false;
	}

	@Override
	public boolean isAllowed(int v) {
		// Failures from the lookup or the dispatch are rethrown wrapped by TypeCode, while the
		// other three checks let them pass up unchanged.
		try {
			Player p = client.players[-1945773735 * slotIndex];
			if (p != null) {
				SettingRangeHigh
						.dispatchAt(KeyState.ACTIVATE, rangeStart * -47499879,
								-1, p,
								slotIndex * -1945773735, 1045212621);
				return true;
			}
			return false;
		} catch (RuntimeException exception) {
			throw TypeCode.wrapRuntimeException(exception,
					"ass.x("
							+ ')');
		}
	}

	@Override
	public boolean isValid() {
		Player p = client.players[-1945773735 * slotIndex];
		if (p != null) {
			SettingRangeHigh
					.dispatchAt(KeyState.ACTIVATE, rangeStart * -47499879, -1,
							p,
							slotIndex * -1945773735, -2060133771);
			return true;
		}
		return false;
	}

	public NpcInteraction(int i, int v, int index) {
		super(i, v);
		try {
			slotIndex = index * 1703075561;
		} catch (RuntimeException exception) {
			throw TypeCode.wrapRuntimeException(exception,
					"ass.<init>("
							+ ')');
		}
	}

	@Override
	public boolean isVisible() {
		Player p = client.players[-1945773735 * slotIndex];
		if (p != null) {
			SettingRangeHigh
					.dispatchAt(KeyState.ACTIVATE, rangeStart * -47499879, -1,
							p,
							slotIndex * -1945773735, 1754825407);
			return true;
		}
		return false;
	}
}
