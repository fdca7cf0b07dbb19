/*
 * Implements SlotProvider with every category fixed to ActionKind.KIND_A and keeps an id decoded
 * from a Buffer. Also holds two handlers working on ScriptState's stacks and a lookup that turns a
 * cached entry's value into bits of a cached BitField.
 */
package com.allabex;

public class IdHolder implements SlotProvider {

	@Override
	public ActionKind getSecondaryCategory(byte b) {
		return ActionKind.KIND_A;
	}

	@Override
	public ActionKind getDefaultCategory() {
		return ActionKind.KIND_A;
	}

	@Override
	public ActionKind getPrimaryCategory() {
		return ActionKind.KIND_A;
	}

	public static IdHolder decodeFromBuffer(Buffer buffer) {
		// The value from getSmartOrMinusOne goes straight to the constructor, which stores it
		// multiplied by a constant in storedValue.
		int id = buffer.getSmartOrMinusOne(586707081);
		return new IdHolder(id);
	}


	IdHolder(int id) {
		this.storedValue = id * 1989859065;
	}

	static final void runStringCommand(ScriptState scriptState, int ignored) {
		String name = (String) scriptState.objectStack[717743163 * (scriptState.objectStackSize -= 489510131)];
		// The string is popped before the int; remember is true only when that int is exactly 1,
		// so 0, 2 or -1 all give false.
		boolean remember = scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259] == 1;
		CapabilityModeSetting.requestLogin(name, remember, (byte) -20);
	}

	public int storedValue;

	public static int resolveFrameIndex(int id, int valueIndex, int enumId, boolean caseSensitive, int ignore) {
		BitField field = (BitField) UiRefresher.cache.getEntry(enumId, (byte) 118);
		CacheManager manager = field.cacheManager;
		CachedEntry entry = SceneHelper.lookupCachedEntry(id, caseSensitive, (byte) 80);
		int frameIndex;
		// Falls back to manager.resolveValue when no entry exists for id, when valueIndex is
		// outside entry.values, or when there is no sampler at valueIndex; either result is then
		// passed to field.getBitsAt.
		if (null == entry
				|| valueIndex < 0
				|| valueIndex >= entry.values.length
				|| entry.samplers == null
				|| null == entry.samplers[valueIndex])
			frameIndex = (Integer) manager.resolveValue(2042308952);
		else
			frameIndex = entry.samplers[valueIndex].evaluate(-654499441 * manager.id,
					-163684424);
		return field.getBitsAt(frameIndex, 786680158);
	}

	static final void pushZero(ScriptState script, int ignored) {
		// Grows intStackSize first, then writes 0 one below the new scaled top, the counterpart of
		// the pops used by the handlers above.
		script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = 0;
	}
}
