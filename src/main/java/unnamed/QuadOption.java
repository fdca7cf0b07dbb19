/*
 * Option on BaseOption whose decoded index runs from NONE (-1) up to UPPER_BOUND (3), with a
 * default that depends on a settings check. The default hooks and resolveIndex each query
 * ValueHelpers.getSettings and return 0 when it reports enabled, 1 otherwise. The repair methods
 * rollIndex, cycleIndex and advanceIndex only range-check while the setting is on, and reset
 * unconditionally while it is off. getValue, getOffset, getLevel, getSlot and getCursor all decode
 * the same index. A static openDialog stores a pending name and flag and moves to state 14, but
 * only in game state 2 when neither busy check is true.
 */
package unnamed;

public class QuadOption extends BaseOption {

	static final int UPPER_BOUND = 3;
	static final int FIRST = 0;
	static final int SECOND = 1;
	static final int NONE = -1;

	public static IconSprite defaultIcon;

	static int[] levelCounts;

	public QuadOption(int slot, Archive archive) {
		super(slot, archive);
	}

	public QuadOption(Archive archive) {
		super(archive);
	}

	@Override
	int resolveIndex(byte unused) {
		try {
			if (ValueHelpers.getSettings(744680464).isEnabled(-1619461304)) {
				return 0;
			}
			return 1;
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, new StringBuilder().append("amy.x(").append(')').toString());
		}
	}

	@Override
	int getCountFor(int slot, byte unused) {
		try {
			return 3;
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, new StringBuilder().append("amy.i(").append(')').toString());
		}
	}

	@Override
	int getStepCount(int unused) {
		return 3;
	}

	// index is stored multiplied by 606992531; multiplying by -799677029 restores it
	public int getValue() {
		return index * -799677029;
	}

	public int getOffset(int unused) {
		try {
			return index * -799677029;
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, new StringBuilder().append("amy.v(").append(')').toString());
		}
	}

	@Override
	int getDefaultIndex() {
		if (ValueHelpers.getSettings(1079794172).isEnabled(-1619461304)) {
			return 0;
		}
		return 1;
	}

	@Override
	int getAltIndex() {
		if (ValueHelpers.getSettings(-1408241188).isEnabled(-1619461304)) {
			return 0;
		}
		return 1;
	}

	@Override
	int getFallbackIndex() {
		if (ValueHelpers.getSettings(1197723329).isEnabled(-1619461304)) {
			return 0;
		}
		return 1;
	}

	@Override
	int getUpperBound(int unused) {
		return 3;
	}

	@Override
	int getMidBound(int unused) {
		return 3;
	}

	@Override
	void applyIndex(int value) {
		index = value * 606992531;
	}

	@Override
	void storeIndex(int index) {
		this.index = index * 606992531;
	}

	@Override
	void setIndex(int value) {
		index = value * 606992531;
	}

	@Override
	void assignIndex(int value, short unused) {
		try {
			index = value * 606992531;
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, new StringBuilder().append("amy.h(").append(')').toString());
		}
	}

	// With the setting on, only values outside -1..3 are reset; with it off the index is always reset.
	public void rollIndex(int unused) {
		try {
			if (ValueHelpers.getSettings(1208756170).isEnabled(-1619461304)) {
				// Worked case with the setting on: -1 and 3 stay, while 4 fails the upper test and
				// is replaced by resolveIndex's value, 0 if its own settings check also reports
				// enabled.
				if (index * -799677029 < -1 || -799677029 * index > UPPER_BOUND) {
					index = resolveIndex((byte) -30) * 606992531;
				}
			} else {
				// With the setting off, even a valid value such as 2 is overwritten, by 1 when
				// resolveIndex's check also reports off.
				index = resolveIndex((byte) -44) * 606992531;
			}
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, new StringBuilder().append("amy.r(").append(')').toString());
		}
	}

	public void cycleIndex() {
		if (ValueHelpers.getSettings(-96495170).isEnabled(-1619461304)) {
			if (index * -799677029 < -1 || -799677029 * index > UPPER_BOUND) {
				index = resolveIndex((byte) -128) * 606992531;
			}
		} else {
			index = resolveIndex((byte) -32) * 606992531;
		}
	}

	public void advanceIndex() {
		if (ValueHelpers.getSettings(-222620606).isEnabled(-1619461304)) {
			if (-799677029 * index < -1 || index * -799677029 > UPPER_BOUND) {
				index = resolveIndex((byte) -70) * 606992531;
			}
		} else {
			index = resolveIndex((byte) -40) * 606992531;
		}
	}

	public int getLevel() {
		return index * -799677029;
	}

	public int getSlot() {
		return index * -799677029;
	}

	public int getCursor() {
		return index * -799677029;
	}

	public static void openDialog(String name, boolean flag, byte unused) {
		try {
			if (client.gameState * 2116740773 != 2) {
				return;
			}
			// Either check blocks the dialog; pendingName and pendingFlag are only written once
			// both pass, just before setState(14).
			if (StateChecks.isBusy((byte) 91) || ObjectFactory.isPending((byte) -22)) {
				return;
			}
			ClientConfig.pendingName = name;
			ClientConfig.pendingFlag = flag;
			StateManager.setState(14, -1445647226);
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, new StringBuilder().append("amy.f(").append(')').toString());
		}
	}
}
