/*
 * Holds an integer setting, stored scaled by 606992531 and read back scaled by -799677029, whose
 * bounds come from one of two sets of constants chosen by the platform's mode flag. With the flag
 * on, values from SettingRangeHigh.levelZero to levelThree are accepted and the default, minimum
 * and maximum are all levelOne. With it off, the range is PacketQueue.queue0 to queue2 and those
 * three are queue0. The three clamp methods share one body and reset an out-of-range value to the
 * default. Two static helpers pop six script ints into a component's fields and submit a cached
 * widget entry by id.
 */
package com.allabex;

// The valid range and the default depend on whether the mode flag is set.
public class DualRangeSetting extends ModeSetting
{
	@Override
	int getStateForC(int i) {
		return 1;
	}

	@Override
	int getDefaultValue(byte i) {
		// The flag is read again on each call, so switching mode changes the default without
		// touching the stored value.
		return owner.getPlatformInfo(1309669947).isModeEnabled(-1619461304)
			? -295509549 * SettingRangeHigh.levelOne.value
			: 1431664725 * PacketQueue.queue0.id;
	}

	@Override
	int getStateFor(int i) {
		return 1;
	}

	@Override
	int getStateForB(int i) {
		return 1;
	}

	public void clampLow() {
		boolean modeEnabled
		    = owner.getPlatformInfo(329093487).isModeEnabled(-1619461304);
		// Both bounds are inclusive: a value equal to levelZero or levelThree, or to queue0 or
		// queue2, is kept; only values outside are reset.
		if (modeEnabled) {
			if (-799677029 * value
				< -295509549 * SettingRangeHigh.levelZero
					  .value
			    || (-799677029 * value
				> -295509549 * SettingRangeHigh.levelThree
					      .value))
				value
				    = getDefaultValue((byte) -93) * 606992531;
		} else if (-799677029 * value < 1431664725 * PacketQueue.queue0
						.id
			   || (-799677029 * value
			       > 1431664725 * PacketQueue.queue2.id))
			value = getDefaultValue((byte) -33) * 606992531;
	}

	@Override
	int checkMode(int i, byte unused) {
		return 1;
	}

	@Override
	void applyMode(int i, short unused) {
		value = 606992531 * i;
	}

	@Override
	void setValue(int i) {
		value = 606992531 * i;
	}

	@Override
	int getMaxMode() {
		boolean modeEnabled
		    = owner.getPlatformInfo(-1480834635).isModeEnabled(-1619461304);
		if (modeEnabled)
			return (-295509549
				* SettingRangeHigh.levelOne.value);
		return 1431664725 * PacketQueue.queue0.id;
	}

	@Override
	void setValueB(int i) {
		value = 606992531 * i;
	}

	public void clampHigh() {
		// Checks both ends exactly as clampLow does, despite the name.
		boolean modeEnabled
		    = owner.getPlatformInfo(1136967875).isModeEnabled(-1619461304);
		if (modeEnabled) {
			if (-799677029 * value
				< -295509549 * SettingRangeHigh.levelZero
					  .value
			    || (-799677029 * value
				> -295509549 * SettingRangeHigh.levelThree
					      .value))
				value
				    = getDefaultValue((byte) -7) * 606992531;
		} else if (-799677029 * value < 1431664725 * PacketQueue.queue0
						.id
			   || (-799677029 * value
			       > 1431664725 * PacketQueue.queue2.id))
			value = getDefaultValue((byte) -43) * 606992531;
	}

	@Override
	int getMaxValue() {
		boolean modeEnabled
		    = owner.getPlatformInfo(767077117).isModeEnabled(-1619461304);
		if (modeEnabled)
			return (-295509549
				* SettingRangeHigh.levelOne.value);
		return 1431664725 * PacketQueue.queue0.id;
	}

	@Override
	int getMinValue() {
		boolean modeEnabled
		    = owner.getPlatformInfo(-2040320851).isModeEnabled(-1619461304);
		if (modeEnabled)
			return (-295509549
				* SettingRangeHigh.levelOne.value);
		return 1431664725 * PacketQueue.queue0.id;
	}

	public int getValueB() {
		return -799677029 * value;
	}

	@Override
	void setValueC(int i) {
		value = 606992531 * i;
	}

	public void clampToRange(int unused) {
		// The int argument is ignored; the behaviour matches clampLow and clampHigh.
		boolean modeEnabled
		    = owner.getPlatformInfo(282256013).isModeEnabled(-1619461304);
		if (modeEnabled) {
			if (-799677029 * value
				< -295509549 * SettingRangeHigh.levelZero
					  .value
			    || (-799677029 * value
				> -295509549 * SettingRangeHigh.levelThree
					      .value))
				value
				    = getDefaultValue((byte) -27) * 606992531;
		} else if (-799677029 * value < 1431664725 * PacketQueue.queue0
						.id
			   || (-799677029 * value
			       > 1431664725 * PacketQueue.queue2.id))
			value = getDefaultValue((byte) -17) * 606992531;
	}

	public DualRangeSetting(int i, SettingsStore container) {
		super(i, container);
	}

	public int getValueWithArg(byte i) {
		return -799677029 * value;
	}

	public DualRangeSetting(SettingsStore container) {
		super(container);
	}

	public int getValueC() {
		return -799677029 * value;
	}

	public int getValueA() {
		return -799677029 * value;
	}

	// Pops six values into the component's position and size fields.
	static final void applyPositionParams(ComponentNode component,
					      ParamSet paramset,
					      ScriptState script_state,
					      int i) {
		// The size is lowered first, so the six values sit at offsets 0 to 5 above the new top.
		script_state.intStackSize -= 849246574;
		// Each popped int is multiplied by its own factor before it is stored, so the fields hold
		// scaled forms of the stack values.
		component.spareCounterF = 1886304259 * (script_state.intStack
			      [-177921259 * script_state.intStackSize]);
		component.spareCounterG = -1745641793 * (script_state.intStack
			      [1 + -177921259 * script_state.intStackSize]);
		component.morphA = (script_state.intStack
			      [-177921259 * script_state.intStackSize + 2]) * -1072487001;
		component.morphE
		    = (script_state.intStack
		       [3 + -177921259 * script_state.intStackSize]
		       * 530000471);
		component.spareCounterE
		    = 182271483 * (script_state.intStack
		       [script_state.intStackSize * -177921259 + 4]);
		component.morphC
		    = 1757793491 * (script_state.intStack
		       [-177921259 * script_state.intStackSize + 5]);
		// The component is marked visible before the conditional below, so this happens even when
		// no command is sent.
		StringCipher.markWidgetVisible(component, 1251972236);
		// Only when lastKeyHash reads back as -1 and the param set is not shared are both the
		// command and the update request sent for the component's definition id.
		if (component.lastKeyHash * -981381797 == -1
		    && !paramset.shared) {
			TextureSlot2.sendCommand
			    ((component.definitionId * -1411824739), 65280);
			PooledNode.requestUpdate
			    (component.definitionId * -1411824739, (byte) 2);
		}
	}

	public static void openInterfaceById(int interface_id, int unused) {
		// Fetches the cached entry for (22, interface_id) and submits it; the unused argument
		// plays no part.
		WidgetLoader.lookupCachedEntry(22, interface_id).submit(1624966541);
	}
}
