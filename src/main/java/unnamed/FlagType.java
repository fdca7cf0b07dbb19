/*
 * Defines five shared FlagType instances, each holding a scaled id and an enabled bit (false for
 * OPEN and CLOSED, true for the other three), with fromId mapping a number back to one of them. It
 * also gathers static helpers that read or adjust a ScriptState's int and object stacks and write
 * the results into a ComponentState or into client-wide state. Most methods catch RuntimeException
 * and rethrow what ModeKind.wrapException returns for a short tag naming the method.
 */
package unnamed;

public class FlagType {
	public static final FlagType OPEN = new FlagType(0, false);
	public static final FlagType CLOSED = new FlagType(1, false);
	static final FlagType LOCKED = new FlagType(2, true);
	static final FlagType HIDDEN = new FlagType(3, true);
	static final FlagType PRIVATE = new FlagType(4, true);
	public final int id;
	final boolean enabled;

	public boolean isEnabled(byte dummy) {
		try {
		return this.enabled;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "ik.i(" + ')');
		}
	}

	FlagType(int id, boolean enabled) {
		try {
		// The id is stored multiplied by a constant, with int wraparound; fromId compares through
		// this stored value, so a new instance must be built here for lookup to find it.
		this.id = id * 639951069;
		this.enabled = enabled;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "ik.<init>(" + ')');
		}
	}

	public boolean isHiddenFlag() {
		return this.enabled;
	}

	public boolean isLockedFlag() {
		return this.enabled;
	}

	/**
	 * Checks the five instances in declaration order, each by multiplying its stored id by the
	 * same factor and comparing with id; no match returns null, so callers must handle null.
	 */
	public static FlagType fromId(int id) {
		if (OPEN.id * -1846478987 == id) {
			return OPEN;
		} else if (-1846478987 * CLOSED.id == id) {
			return CLOSED;
		} else if (LOCKED.id * -1846478987 == id) {
			return LOCKED;
		} else if (id == -1846478987 * HIDDEN.id) {
			return HIDDEN;
		} else {
			return -1846478987 * PRIVATE.id == id ? PRIVATE : null;
		}
	}

	public static void clearSlot(int slot, byte dummy) {
		try {
		ToggleState.flags[slot] = false;
		SlotCommandHandler.releaseEntry(slot, -1331238312);
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "ik.j(" + ')');
		}
	}

	public static int scaleValue(int first, int second, float amount, int dummy) {
		try {
		// The float cast truncates toward zero, so an amount of 2.9 passes 2 and -0.5 passes 0.
		return TimedCache.blendPixels(first, second, (int)amount, (byte)1);
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "ik.z(" + ')');
		}
	}

	static final void discardStackTop(ScriptState state, int dummy) {
		try {
		state.intSp -= -1148573574;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "ik.jr(" + ')');
		}
	}

	static final void loadStringSetting(ComponentState component, HwTable table, ScriptState state, int dummy) {
		try {
		String text = (String)state.objStack[(state.objSp -= 489510131) * 717743163];
		int[] args = ScriptOps5.readIntArray(text, state, 2077248020);
		// When readIntArray yields an array for the text, the text's last character is dropped
		// before argument handling; that array, or null, becomes secondaryTitle.
		if (args != null) {
			text = text.substring(0, text.length() - 1);
		}

		text = CameraPitch.popArguments(text, state, 1289216309);
		component.primaryTitle = text;
		component.secondaryTitle = args;
		component.needsRefresh = true;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "ik.pk(" + ')');
		}
	}

	static final void resetClientState(ScriptState state, int dummy) {
		try {
		ClientConstants.resetSession((byte)41);
		SyncLock.acquire((byte)0);
		client.GameState.reset(303639598);
		SpriteBatchShader.preloadSpriteData((byte)25);
		client.sessionFlag = false;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "ik.axy(" + ')');
		}
	}

	static final void applyWidgetStyle(ComponentState component, HwTable table, ScriptState state, byte dummy) {
		try {
		state.intSp -= -1447900574;
		component.styled = true;
		// Reads ten consecutive intStack entries from the lowered stack index; the first three are
		// clamped to 0..2816 before scaling, so -5 becomes 0 and 3000 becomes 2816.
		component.offsetX = Math.max(Math.min(state.intStack[-177921259 * state.intSp], 2816), 0) * 1645033341;
		component.offsetY = Math.max(Math.min(state.intStack[1 + -177921259 * state.intSp], 2816), 0) * -2083019643;
		component.offsetZ = Math.max(Math.min(state.intStack[state.intSp * -177921259 + 2], 2816), 0) * 1034838545;
		// The next three entries are each clamped to 0..255 and packed high to low into one 24-bit
		// value, so 255, 128, 0 give 0xFF8000 before scaling.
		component.colour = -1442690253 * (Math.max(Math.min(state.intStack[state.intSp * -177921259 + 3], 255), 0) << 16 | Math.max(Math.min(state.intStack[4 + -177921259 * state.intSp], 255), 0) << 8 | Math.max(Math.min(state.intStack[5 + -177921259 * state.intSp], 255), 0));
		// Entries six to nine are stored without clamping.
		component.alpha = -1206862763 * state.intStack[6 + -177921259 * state.intSp];
		component.textureId = state.intStack[state.intSp * -177921259 + 7] * 723303405;
		component.scale = state.intStack[8 + -177921259 * state.intSp] * 2043767177;
		component.rotation = 2026864121 * state.intStack[9 + state.intSp * -177921259];
		ScriptHelper.applyLayout(component, -1946547236);
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "ik.dz(" + ')');
		}
	}
}
