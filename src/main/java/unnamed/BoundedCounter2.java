/*
 * Holds a clamped integer input, a value derived from it through a ScrollModel, and a separate
 * stored value that is only set and read. Every clamping setter multiplies in its argument, turns
 * negative results into 0, replaces values above the mode's ceiling with a fixed stored constant,
 * and then recomputes currentValue through the source. Because of that last step, the derived
 * value follows each set made through these methods. The resolver methods take a Flag. For
 * Flag.ZERO, when the source is ready and its slot is set, they cap their result by a bound read
 * from the source; in every other case they return the plain field. Each field is kept multiplied
 * by a constant and multiplied again when read.
 */
package unnamed;

public class BoundedCounter2 {

	/**
	 * This is the ceiling tested when capped is true. Uncapped counters test against 200000000, a
	 * tenth of this, which matches the division by 10 the resolvers apply to the source limit.
	 */
	static final int MAX_LIMIT = 2000000000;

	public static Handle sharedHandle;

	/**
	 * Queried for readiness, slot state, slot id, size and the two offset conversions. Every
	 * derived result depends on it.
	 */
	final ScrollModel source;
	/**
	 * This is the last input after clamping to zero and the mode's ceiling, held in multiplied
	 * form.
	 */
	int clampedValue;
	/**
	 * Selects the ceiling, whether the source limit is divided by 10, and which source conversion
	 * builds currentValue.
	 */
	final boolean capped;
	/**
	 * This is derived from clampedValue by the refresh methods; it is never set directly from a
	 * caller's argument.
	 */
	int currentValue;
	/**
	 * This field is independent of the other two: no clamping or refresh touches it.
	 */
	int storedValue;

	public void setStoredValue(int value, byte dummy) {
		try {
			storedValue = -27953339 * value;
		} catch (RuntimeException t) {
			throw ModeKind.wrapException(t, "xb.s(" + ')');
		}
	}

	/**
	 * Like getCachedValue, getEffectiveValue, getLimitValue, getPeekValue, getRawValue,
	 * getSnapshotValue and getBufferedValue, this returns the derived current value with no source
	 * bound applied.
	 */
	public int getBaseValue() {
		return -2001688995 * currentValue;
	}

	public int computeClampedValue(Flag flag, int dummy) {
		try {
			// The bound applies only when all three conditions hold. Any other flag, or an unready
			// source, returns the clamped value unchanged.
			if (Flag.ZERO == flag && (source.isReady(-2098452904)) && (source.isSlotSet(1301371387))) {
				int limit = source.getSlotId(780760470);
				if (!capped) {
					// Integer division truncates, so a source limit of 157 becomes 15 for uncapped
					// counters.
					limit /= 10;
				}
				// Returns the smaller of the two: a clamped value of 40 against a limit of 15
				// yields 15. resolveAdjustedLimit, resolveScaledLimit and resolveTrimmedLimit
				// repeat this logic.
				if (1124193221 * clampedValue > limit) {
					return limit;
				}
			}
			return 1124193221 * clampedValue;
		} catch (RuntimeException t) {
			throw ModeKind.wrapException(t, "xb.i(" + ')');
		}
	}

	/**
	 * resetClampedValue, updateClampedValue, clampToValue, boundClampedValue, setClampedValueV and
	 * setClampedValueB repeat these same steps.
	 */
	public void setClampedValue(int value) {
		clampedValue = -1336397043 * value;
		// Negative input is stored as 0, so an input of -5 reads back as 0.
		if (1124193221 * clampedValue < 0) {
			clampedValue = 0;
		} else if (capped && 1124193221 * clampedValue > MAX_LIMIT) {
			clampedValue = -1707834368;
		} else if (!capped && 1124193221 * clampedValue > 200000000) {
			clampedValue = 1117706752;
		}
		// Must run after clamping so currentValue reflects the new input. Without it, every
		// current-value getter would keep returning the old result.
		refreshCurrentValue(-1420055040);
	}

	public int getCachedValue(byte dummy) {
		try {
			return -2001688995 * currentValue;
		} catch (RuntimeException t) {
			throw ModeKind.wrapException(t, "xb.h(" + ')');
		}
	}

	/**
	 * Returns currentValue, capped at source.getSize() only under the Flag.ZERO, ready and
	 * slot-set conditions: a current value of 120 against a size of 100 yields 100.
	 * resolveCurrentOrSource, resolveCurrentFallback, resolveSourceFallback, resolveFallbackTwo
	 * and resolveFallbackThree behave the same.
	 */
	public int resolveCappedCurrent(Flag flag, int dummy) {
		try {
			if (flag == Flag.ZERO && (source.isReady(-1847595957)) && (source.isSlotSet(-1613164671))) {
				int size = source.getSize((byte)21);
				if (-2001688995 * currentValue > size) {
					return size;
				}
			}
			return -2001688995 * currentValue;
		} catch (RuntimeException t) {
			throw ModeKind.wrapException(t, "xb.e(" + ')');
		}
	}

	public void resetClampedValue(int value) {
		clampedValue = -1336397043 * value;
		if (1124193221 * clampedValue < 0) {
			clampedValue = 0;
		} else if (capped && 1124193221 * clampedValue > MAX_LIMIT) {
			clampedValue = -1707834368;
		} else if (!capped && 1124193221 * clampedValue > 200000000) {
			clampedValue = 1117706752;
		}
		refreshCurrentValue(-1184118495);
	}

	/**
	 * Starts clampedValue at 0 and the other two fields at fixed stored constants. currentValue is
	 * not computed from the source until a clamping setter runs.
	 */
	public BoundedCounter2(ScrollModel source, boolean capped) {
		try {
			clampedValue = 0;
			currentValue = 1114988021;
			storedValue = -27953339;
			this.source = source;
			this.capped = capped;
		} catch (RuntimeException t) {
			throw ModeKind.wrapException(t, "xb.<init>(" + ')');
		}
	}

	/**
	 * Capped counters map the clamped value through pixelsToOffset, uncapped ones through
	 * clampedOffset. refreshCurrentFromSource, refreshFromSourceP, refreshFromSourceC and
	 * refreshFromSourceL do the same.
	 */
	void refreshCurrentValue(int dummy) {
		try {
			if (capped) {
				currentValue = 1114988021 * source.pixelsToOffset(1124193221 * clampedValue, 436207750);
			} else {
				currentValue = 1114988021 * source.clampedOffset(1124193221 * clampedValue, (byte)0);
			}
		} catch (RuntimeException t) {
			throw ModeKind.wrapException(t, "xb.j(" + ')');
		}
	}

	public int resolveAdjustedLimit(Flag flag) {
		if (Flag.ZERO == flag && (source.isReady(-1443746248)) && (source.isSlotSet(734824768))) {
			int limit = source.getSlotId(1901080371);
			if (!capped) {
				limit /= 10;
			}
			if (1124193221 * clampedValue > limit) {
				return limit;
			}
		}
		return 1124193221 * clampedValue;
	}

	public int resolveCurrentOrSource(Flag flag) {
		if (flag == Flag.ZERO && (source.isReady(-1811022703)) && (source.isSlotSet(-1698357495))) {
			int size = source.getSize((byte)84);
			if (-2001688995 * currentValue > size) {
				return size;
			}
		}
		return -2001688995 * currentValue;
	}

	public int resolveScaledLimit(Flag flag) {
		if (Flag.ZERO == flag && (source.isReady(-1703242881)) && (source.isSlotSet(-574454707))) {
			int limit = source.getSlotId(-26787574);
			if (!capped) {
				limit /= 10;
			}
			if (1124193221 * clampedValue > limit) {
				return limit;
			}
		}
		return 1124193221 * clampedValue;
	}

	public void updateClampedValue(int value) {
		clampedValue = -1336397043 * value;
		if (1124193221 * clampedValue < 0) {
			clampedValue = 0;
		} else if (capped && 1124193221 * clampedValue > MAX_LIMIT) {
			clampedValue = -1707834368;
		} else if (!capped && 1124193221 * clampedValue > 200000000) {
			clampedValue = 1117706752;
		}
		refreshCurrentValue(-1959049652);
	}

	public void clampToValue(int value) {
		clampedValue = -1336397043 * value;
		if (1124193221 * clampedValue < 0) {
			clampedValue = 0;
		} else if (capped && 1124193221 * clampedValue > MAX_LIMIT) {
			clampedValue = -1707834368;
		} else if (!capped && 1124193221 * clampedValue > 200000000) {
			clampedValue = 1117706752;
		}
		refreshCurrentValue(400458470);
	}

	public void boundClampedValue(int value) {
		clampedValue = -1336397043 * value;
		if (1124193221 * clampedValue < 0) {
			clampedValue = 0;
		} else if (capped && 1124193221 * clampedValue > MAX_LIMIT) {
			clampedValue = -1707834368;
		} else if (!capped && 1124193221 * clampedValue > 200000000) {
			clampedValue = 1117706752;
		}
		refreshCurrentValue(-467291739);
	}

	public int resolveCurrentFallback(Flag flag) {
		if (flag == Flag.ZERO && (source.isReady(-1793280033)) && (source.isSlotSet(1759758881))) {
			int size = source.getSize((byte)64);
			if (-2001688995 * currentValue > size) {
				return size;
			}
		}
		return -2001688995 * currentValue;
	}

	public int getEffectiveValue() {
		return -2001688995 * currentValue;
	}

	public void setClampedValueV(int value) {
		clampedValue = -1336397043 * value;
		if (1124193221 * clampedValue < 0) {
			clampedValue = 0;
		} else if (capped && 1124193221 * clampedValue > MAX_LIMIT) {
			clampedValue = -1707834368;
		} else if (!capped && 1124193221 * clampedValue > 200000000) {
			clampedValue = 1117706752;
		}
		refreshCurrentValue(-350702108);
	}

	void refreshCurrentFromSource() {
		if (capped) {
			currentValue = 1114988021 * source.pixelsToOffset(1124193221 * clampedValue, 1701670238);
		} else {
			currentValue = 1114988021 * source.clampedOffset(1124193221 * clampedValue, (byte)0);
		}
	}

	public int getLimitValue() {
		return -2001688995 * currentValue;
	}

	public int getPeekValue() {
		return -2001688995 * currentValue;
	}

	public int getRawValue() {
		return -2001688995 * currentValue;
	}

	public int getSnapshotValue() {
		return -2001688995 * currentValue;
	}

	public int resolveTrimmedLimit(Flag flag) {
		if (Flag.ZERO == flag && (source.isReady(-2103423157)) && (source.isSlotSet(-146504595))) {
			int limit = source.getSlotId(-160870565);
			if (!capped) {
				limit /= 10;
			}
			if (1124193221 * clampedValue > limit) {
				return limit;
			}
		}
		return 1124193221 * clampedValue;
	}

	/**
	 * This returns the clamped value with no source limit, unlike computeClampedValue and its
	 * copies.
	 */
	public int getClampedValue(int dummy) {
		try {
			return 1124193221 * clampedValue;
		} catch (RuntimeException t) {
			throw ModeKind.wrapException(t, "xb.x(" + ')');
		}
	}

	public int getBufferedValue() {
		return -2001688995 * currentValue;
	}

	public void setClampedValueB(int value, byte dummy) {
		try {
			clampedValue = -1336397043 * value;
			if (1124193221 * clampedValue < 0) {
				clampedValue = 0;
			} else if (capped && 1124193221 * clampedValue > MAX_LIMIT) {
				clampedValue = -1707834368;
			} else if (!capped && 1124193221 * clampedValue > 200000000) {
				clampedValue = 1117706752;
			}
			refreshCurrentValue(1789726354);
		} catch (RuntimeException t) {
			throw ModeKind.wrapException(t, "xb.u(" + ')');
		}
	}

	public int resolveSourceFallback(Flag flag) {
		if (flag == Flag.ZERO && (source.isReady(-1870797688)) && (source.isSlotSet(-1349196803))) {
			int size = source.getSize((byte)26);
			if (-2001688995 * currentValue > size) {
				return size;
			}
		}
		return -2001688995 * currentValue;
	}

	public int resolveFallbackTwo(Flag flag) {
		if (flag == Flag.ZERO && (source.isReady(-2049525280)) && (source.isSlotSet(-1062709515))) {
			int size = source.getSize((byte)122);
			if (-2001688995 * currentValue > size) {
				return size;
			}
		}
		return -2001688995 * currentValue;
	}

	public int resolveFallbackThree(Flag flag) {
		if (flag == Flag.ZERO && (source.isReady(-1986555239)) && (source.isSlotSet(-944553527))) {
			int size = source.getSize((byte)12);
			if (-2001688995 * currentValue > size) {
				return size;
			}
		}
		return -2001688995 * currentValue;
	}

	/**
	 * Reads storedValue with its own multiplier. It changes only through setStoredValue and the
	 * setStored methods below.
	 */
	public int getStoredScaled() {
		return 52528013 * storedValue;
	}

	/**
	 * setStoredM, setStoredD and setStoredJ are identical to this and to setStoredValue.
	 */
	public void setStoredA(int value) {
		storedValue = -27953339 * value;
	}

	public void setStoredM(int value) {
		storedValue = -27953339 * value;
	}

	public void setStoredD(int value) {
		storedValue = -27953339 * value;
	}

	public void setStoredJ(int value) {
		storedValue = -27953339 * value;
	}

	void refreshFromSourceP() {
		if (capped) {
			currentValue = 1114988021 * source.pixelsToOffset(1124193221 * clampedValue, -809518596);
		} else {
			currentValue = 1114988021 * source.clampedOffset(1124193221 * clampedValue, (byte)0);
		}
	}

	void refreshFromSourceC() {
		if (capped) {
			currentValue = 1114988021 * source.pixelsToOffset(1124193221 * clampedValue, 322668383);
		} else {
			currentValue = 1114988021 * source.clampedOffset(1124193221 * clampedValue, (byte)0);
		}
	}

	public int getStoredCopy(int dummy) {
		try {
			return 52528013 * storedValue;
		} catch (RuntimeException t) {
			throw ModeKind.wrapException(t, "xb.g(" + ')');
		}
	}

	void refreshFromSourceL() {
		if (capped) {
			currentValue = 1114988021 * source.pixelsToOffset(1124193221 * clampedValue, 1075684179);
		} else {
			currentValue = 1114988021 * source.clampedOffset(1124193221 * clampedValue, (byte)0);
		}
	}

	// Converts a day count, offset by 11745 days, to milliseconds.
	public static long toEpochDayMillis(int day, int dummy) {
		try {
			// The sum is computed in int, then the long literal widens it before multiplying, so
			// the product cannot overflow. For example, day 0 gives 11745 * 86400000 =
			// 1014768000000.
			return (day + 11745) * 86400000L;
		} catch (RuntimeException t) {
			throw ModeKind.wrapException(t, "xb.y(" + ')');
		}
	}

	static final void notifyWidgetUpdate(boolean flag, byte dummy) {
		try {
			// Forwards the root interface id and two global counts as the width and height for
			// resizing that interface's widget tree.
			Engine.dispatchWidgetUpdate(989304937 * client.rootInterfaceId, MarkupTags.count * -1657372973, RotationState.activeCount * -1106506047, flag, -889893495);
		} catch (RuntimeException t) {
			throw ModeKind.wrapException(t, "xb.kh(" + ')');
		}
	}

	static final void fireWidgetEvent(int interfaceId, int value, byte dummy) {
		try {
			// Returns silently when the interface cannot be loaded. Otherwise its component array
			// is walked with the given value.
			if (!ResourceLoader2.ensureLoaded(interfaceId, null, 1973203702)) {
				return;
			}
			WidgetTreeUpdater.updateWidgetTree(PlaneTable.widgetTypes[interfaceId].components, value, (byte)103);
		} catch (RuntimeException t) {
			throw ModeKind.wrapException(t, "xb.kz(" + ')');
		}
	}

	static final void dispatchDeviceCommand(ScriptState state, byte dummy) {
		try {
			// Pops two ints at once; the lower slot becomes the first argument to execute and the
			// slot above it the second.
			state.intStackSize -= -1148573574;
			Platform.worldHandle.execute(state.intStack[state.intStackSize * -177921259], state.intStack[state.intStackSize * -177921259 + 1], (short)247);
		} catch (RuntimeException t) {
			throw ModeKind.wrapException(t, "xb.vq(" + ')');
		}
	}

	static final void clearPendingUi(ScriptState state, short dummy) {
		try {
			// Takes nothing from the script stacks; the only effect is the camera height refresh.
			CameraHeight.refresh(1218910940);
		} catch (RuntimeException t) {
			throw ModeKind.wrapException(t, "xb.auw(" + ')');
		}
	}

	static final void dispatchIndexedCall(ComponentState component, ScriptState state, int dummy) {
		try {
			state.intStackSize -= -1148573574;
			// The stack holds a one-based index. It is converted to zero-based, so a pushed 3
			// becomes 2.
			int index = state.intStack[-177921259 * state.intStackSize] - 1;
			int level = state.intStack[-177921259 * state.intStackSize + 1];
			// Only stack values 1 to 10 are accepted. Anything else throws, and the catch below
			// wraps the exception before it leaves.
			if (index < 0 || index > 9) {
				throw new RuntimeException();
			}
			TileSet.setLayerLevel(component, index, level, state, 160362863);
		} catch (RuntimeException t) {
			throw ModeKind.wrapException(t, "xb.kq(" + ')');
		}
	}

	static final void runActiveScript(ScriptState state, int dummy) {
		try {
			// When useAltSlot is set, the alternate slot's target and index are dispatched instead
			// of the normal slot's.
			InterfaceSlot slot = state.useAltSlot ? state.altSlot : state.slot;
			Dispatcher.dispatch(slot.target, slot.index, state, 639453391);
		} catch (RuntimeException t) {
			throw ModeKind.wrapException(t, "xb.gw(" + ')');
		}
	}

}
