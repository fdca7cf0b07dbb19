/*
 * Defines three ModeKind constants, each holding a scaled code and flags, and exposes the flags
 * through the Measurable accessors alongside several script handlers. Its wrapException is the
 * error path that every catch block in these files uses. An existing TracedException is reused and
 * the new location tag is appended to its context, so a failure that passes through several
 * wrapped methods builds a space-separated trail. Any other throwable is wrapped in a new
 * TracedException.
 */
package unnamed;

public class ModeKind implements Measurable {

    public final int code;

    public static SpawnParams errorSink;

    final int flags;

    static final ModeKind TWO;

    public static final ModeKind NONE;

    public static final ModeKind ONE;

	@Override
	public int getCode() {
		return 1803969399 * this.flags;
	}

	@Override
	public int getOrdinalCode() {
		try {
			return this.flags * 1803969399;
		} catch (RuntimeException e) {
			throw wrapException(e, "hq.i(" + ')');
		}
	}

	/**
	 * Each call returns a new array in the order NONE, ONE, TWO, which is the reverse of
	 * AlignMode's factory order.
	 */
	static ModeKind[] valuesA() {
		return new ModeKind[]{NONE, ONE, TWO};
	}

	static ModeKind[] valuesB() {
		return new ModeKind[]{NONE, ONE, TWO};
	}

	ModeKind(int code, int flags) {
		try {
			this.code = 1619398553 * code;
			this.flags = -353409465 * flags;
		} catch (RuntimeException e) {
			throw wrapException(e, "hq.<init>(" + ')');
		}

	}

	static {
		NONE = new ModeKind(0, 0);
		ONE = new ModeKind(1, 1);
		TWO = new ModeKind(2, 2);
	}

	static final void pushItemGroupValue(ScriptState state, int unused) {
		try {
			int id = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
			ComponentState component = ItemRegistry.lookup(id, -1629980795);
			// Pops an id, looks up its component and pushes its scaled item group; the pop and
			// push cancel out, so the stack size is unchanged overall.
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = component.itemGroup * 334718433;
		} catch (RuntimeException e) {
			throw wrapException(e, "hq.uy(" + ')');
		}
	}

	static final void pushFriendStatus(ScriptState state, byte unused) {
		try {
			int id = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
			String text = (String) state.objectStack[(state.objectStackSize -= 489510131) * 717743163];
			// Both values are resolved before the connection check, so they are computed even on
			// the path that pushes 0.
			int first = LayoutMath.resolve(SharedState.activeConfig, SharedDefaults.fallbackConfig, id, (byte) 69);
			int second = RenderState2.resolveValue(SharedState.activeConfig, SharedDefaults.fallbackConfig, id, (short) 513);
			// Only when the scaled connectionMode is 2 and the client is not blocked does it push
			// tryAction's outcome as 1 or 0; otherwise it pushes 0, so the stack shape is the same
			// on both paths.
			if (2116740773 * client.connectionMode == 2 && !ClientStatus.isBlocked((byte) -14)) {
				state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ActionDispatcher.tryAction(id, text, first, second, (short) 5998) ? 1 : 0;
			} else {
				state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
			}

		} catch (RuntimeException e) {
			throw wrapException(e, "hq.aue(" + ')');
		}
	}

	static final void throwTestError(ScriptState state, int unused) {
		try {
			// This always throws, and the catch wraps the exception so that the trace carries this
			// handler's tag.
			throw new RuntimeException("");
		} catch (RuntimeException e) {
			throw wrapException(e, "hq.ait(" + ')');
		}
	}

	static final void showDialogFromStack(ScriptState state, int unused) {
		try {
			// Reads three consecutive strings and then a flag int, and passes true as the last
			// flag, where runStringCommand passes false.
			state.objectStackSize -= 1468530393;
			String first = (String) state.objectStack[717743163 * state.objectStackSize];
			String second = (String) state.objectStack[state.objectStackSize * 717743163 + 1];
			String third = (String) state.objectStack[717743163 * state.objectStackSize + 2];
			ScriptSupport.submitText(first, second, third, state.intStack[(state.intStackSize -= 1573196861) * -177921259] == 1, true, 1983301071);
		} catch (RuntimeException e) {
			throw wrapException(e, "hq.alw(" + ')');
		}
	}

	public static TracedException wrapException(Throwable cause, String location) {
		try {
			TracedException traced;
			if (cause instanceof TracedException) {
				traced = (TracedException) cause;
				// The same object is returned with the tag appended, so tags added later appear
				// after earlier ones and the trail runs from the innermost method outward.
				traced.context = traced.context + ' ' + location;
			} else {
				traced = new TracedException(cause, location);
			}

			return traced;
		} catch (RuntimeException e) {
			throw wrapException(e, "hq.i(" + ')');
		}
	}
}
