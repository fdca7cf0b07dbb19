package com.allabex;

public abstract class SpriteHandle {

	/**
	 * Pops one int and stores it as the active preference, then preloads sprite data.
	 */
	static final void popStackValue(ScriptState state, short dummy) {
		try {
			client.preferences.setValue(client.preferences.activeSetting, state.intStack[(state.intStackSize -= 1573196861) * -177921259], -1005091827);
			SpriteBatchShader.preloadSpriteData((byte) -41);
		} catch (RuntimeException exception) {
			throw TypeCode.wrapRuntimeException(exception, "ch.ara(" + ')');
		}
	}

	SpriteHandle() {
		try {
		} catch (RuntimeException exception) {
			throw TypeCode.wrapRuntimeException(exception, "ch.<init>(" + ')');
		}
	}

	/**
	 * Uses the secondary slot when state.useSecondary is set, and the primary slot otherwise.
	 */
	static final void updateWidget(ScriptState state, int dummy) {
		try {
			Bounds slot = state.useSecondary ? state.secondaryBounds : state.primaryBounds;
			ModelSource.setTextFromStack(slot.component, slot.paramSet, state, (byte) -1317252674);
		} catch (RuntimeException exception) {
			throw TypeCode.wrapRuntimeException(exception, "ch.qm(" + ')');
		}
	}
}
