/*
 * Holds five shared ConstantTag instances, created once when the class is initialized, plus static
 * helpers that read a string from a Buffer and run script operations against a ScriptState. Each
 * helper catches any RuntimeException and throws what TypeCode.wrapRuntimeException returns for
 * it, tagged with a fixed label.
 */
package com.allabex;

public class ConstantTag {
	final static ConstantTag FOURTH;
	final static ConstantTag SECOND;
	public final static ConstantTag FIFTH;
	public final static ConstantTag FIRST = new ConstantTag();
	final static ConstantTag THIRD;
	static {
		SECOND = new ConstantTag();
		THIRD = new ConstantTag();
		FOURTH = new ConstantTag();
		FIFTH = new ConstantTag();
	}

	public static String readString(Buffer reader, byte unused) {
		try {
			return SizedMode.readString(reader, 32767, 58727454);
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "fi.u(" + ')');
		}
	}

	static final void processWidgetCommand(ScriptState state, int unused) {
		try {
			// Uses the secondary bounds when useSecondary is set, otherwise the primary ones, and
			// hands that slot's component and parameter set to the shared setter.
			Bounds slot = state.useSecondary ? state.secondaryBounds : state.primaryBounds;
			SettingRangeHigh.setBoolFromStack(slot.component, slot.paramSet, state, -1754024889);
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "fi.ce(" + ')');
		}
	}

	static final void pushTgValue(ScriptState state, int unused) {
		try {
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = Tags.sharedLoader.getStatus(-354220501);
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "fi.aby(" + ')');
		}
	}

	static final void pushPlayerVolume(ScriptState state, int unused) {
		try {
			// Pushes the current volume setting onto the int stack.
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = CacheManager.settingsStore.volumeSetting.getValue((byte) 0);
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "fi.asp(" + ')');
		}
	}

	ConstantTag() {
		try {
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "fi.<init>(" + ')');
		}
	}
}
