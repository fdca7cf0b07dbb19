/*
 * Defines three fixed ModeEnum constants with ids 0 to 2 and flags 4 to 6, plus lookups that scan
 * ModelSlotWidget's default modes for a matching id. The rest are static handlers that a script
 * interpreter calls with a ScriptState. They pop arguments from its stacks, push results and
 * update shared client settings.
 */
package unnamed;

public class ModeEnum {
	final int idValue;
	static final ModeEnum zeroMode;
	static final ModeEnum twoMode;
	static final ModeEnum oneMode;
	public final int flagValue;

	static ModeEnum[] values() {
		// The order is oneMode, twoMode, zeroMode, not id order.
		return new ModeEnum[] { oneMode, twoMode, zeroMode };
	}

	public static ModeEnum findById(int id) {
		// Scans the array from ModelSlotWidget rather than values(), returning the first id match
		// or null; findByIdAlt does the same.
		ModeEnum[] modes = ModelSlotWidget.getDefaultModes((byte) -78);
		for (int index = 0; index < modes.length; index++) {
			ModeEnum mode = modes[index];
			if (id == mode.idValue * 1431664725) {
				return mode;
			}
		}
		return null;
	}

	public static ModeEnum findByIdAlt(int id) {
		ModeEnum[] modes = ModelSlotWidget.getDefaultModes((byte) 8);
		for (int index = 0; index < modes.length; index++) {
			ModeEnum mode = modes[index];
			if (id == mode.idValue * 1431664725) {
				return mode;
			}
		}
		return null;
	}

	ModeEnum(int id, int flag) {
		try {
			this.idValue = -1815362307 * id;
			this.flagValue = flag * -1129812147;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "ia.<init>(" + ')');
		}
	}

	static final void pushStringHash(ScriptState state, byte i) {
		try {
			// Pushes the position that stringTable's indexOf reports for the string popped from
			// the object stack. The push and pop touch different stacks, so their evaluation order
			// does not matter.
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = state.stringTable.indexOf((String) state.objectStack[(state.objectStackSize -= 489510131) * 717743163], 2061822365);
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "ia.acu(" + ')');
		}
	}

	public static void flushBuffer(ComponentState2 cs2, byte i) {
		try {
			GameRunner.runScript(cs2, 500000, (short) 417);
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "ia.u(" + ')');
		}
	}

	static final void setTradeState(ScriptState state, int i) {
		try {
			// Writes the popped int unchanged to levelSetting, preloads sprite data and then
			// clears settingsDirty.
			ClientHub.pendingBuffer.setSetting(ClientHub.pendingBuffer.levelSetting, state.intStack[(state.intStackSize -= 1573196861) * -177921259], -765060884);
			SpriteBatchShader.preloadSpriteData((byte) 33);
			client.settingsDirty = false;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "ia.aqa(" + ')');
		}
	}

	static final void decrementFrame(ScriptState state, int i) {
		try {
			// Discards the top long without reading it.
			state.longStackSize -= 1150106627;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "ia.aq(" + ')');
		}
	}

	static final void pushPathResult(ComponentState cs, ScriptState state, byte i) {
		try {
			AnimationHandle handle = cs.getAnimation(LookupRunner.sharedInstance, client.currentContext, 1903231640);
			// The first pop is a and the second is b, yet computeValue receives b before a, so the
			// value the script pushed earlier comes first.
			int a = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
			int b = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
			// A null handle from getAnimation fails here and surfaces as a wrapped exception.
			int c = handle.computeValue(cs.payload, 973396559 * cs.originX, -610963035 * cs.originY, b, a, WidgetSlot.entries, 1219000360);
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = c;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "ia.sl(" + ')');
		}
	}

	static {
		zeroMode = new ModeEnum(0, 4);
		oneMode = new ModeEnum(1, 5);
		twoMode = new ModeEnum(2, 6);
	}
}
