/*
 * Defines three fixed type codes, 0, 1 and 2, which values() returns as a fresh array in that
 * order; getId and getIndex both return the stored code. Script ops here push a component counter,
 * set server info only in game state 2, show a three-string message, or throw. A helper appends
 * context to a wrapped exception.
 */
package com.allabex;

public class TypeCode implements Identifiable {
	static TypeCode typeTwo;
	public static TypeCode typeOne;
	/**
	 * typeZero is created by its own initializer and the other two by the static block; values()
	 * reads all three.
	 */
	public static TypeCode typeZero = new TypeCode(0, 0);
    public int flagA;
	int code;
	public static GameClock archive;

	@Override
	public int getId() {
		return this.code * 1803969399;
	}

	@Override
	public int getIndex() {
		return this.code * 1803969399;
	}

	static {
        typeOne = new TypeCode(1, 1);
        typeTwo = new TypeCode(2, 2);
	}

	static TypeCode[] values() {
		// Each call returns a new array, so changing it leaves the three fields untouched.
		return new TypeCode[] { typeZero, typeOne, typeTwo };
	}

	static TypeCode[] valuesCopy() {
		return new TypeCode[] { typeZero, typeOne, typeTwo };
	}

	TypeCode(int flags, int code) {
        this.flagA = flags * 1619398553;
		this.code = code * -353409465;
	}

	static final void opGetFrameId(ScriptState scriptState, int i) {
		ComponentNode component = ComponentLookup.getComponent(
				scriptState.intStack[-177921259 * (scriptState.intStackSize -= 1573196861)], -1629980795);
		scriptState.intStack[-177921259 * (scriptState.intStackSize += 1573196861) - 1] = component.spareCounterZ
				* 334718433;
	}

	static final void opCheckFrameState(ScriptState state, byte flag) {
		int id = state.intStack[-177921259 * (state.intStackSize -= 1573196861)];
		String serverName = (String) state.objectStack[717743163 * (state.objectStackSize -= 489510131)];
		int worldPort = TypeRegistry.getLoginPort(SetupLauncher.serviceType, ClientMode.MODE_8932, id, (byte) 69);
		int securePort = LocationRenderer.resolvePort(SetupLauncher.serviceType, ClientMode.MODE_8932, id,
				(short) 513);
		// Outside game state 2, or when the not-in-game check holds, 0 is pushed and no server
		// info is set.
		if (2 != 2116740773 * client.gameState || LoginChecks.isNotInGameState((byte) -14)) {
			state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = 0;
		} else {
			state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = ConstantValues.setServerInfo(id,
					serverName, worldPort, securePort, (short) 5998) ? 1 : 0;
		}
	}

	static final void opThrowError(ScriptState state, int flag) {
		throw new RuntimeException("");
	}

	static final void opShowDialogThree(ScriptState state, int flag) {
		state.objectStackSize -= 1468530393;
		PendingValueStore.sendTaggedMessage((String) state.objectStack[717743163 * state.objectStackSize],
				(String) state.objectStack[state.objectStackSize * 717743163 + 1],
				(String) state.objectStack[717743163 * state.objectStackSize + 2],
				state.intStack[(state.intStackSize -= 1573196861) * -177921259] == 1, true, 1983301071);
	}

	public static WrappedException wrapRuntimeException(Throwable throwable, String context) {
		WrappedException wrapped;
		// An existing WrappedException is reused with the context appended after a space, so
		// repeated wraps build one message; for example, message "load" with context "init"
		// becomes "load init".
		if (throwable instanceof WrappedException) {
			wrapped = (WrappedException) throwable;
			wrapped.message = wrapped.message + ' ' + context;
		} else {
			wrapped = new WrappedException(throwable, context);
		}
		return wrapped;
	}
}
