package com.allabex;

public class BlendModeKind {
	static final BlendModeKind THIRD;

	static final BlendModeKind FOURTH;

	static final BlendModeKind SECOND;

	static final BlendModeKind NONE = new BlendModeKind(0);
	static final BlendModeKind FIRST;
	final int value;

	static final BlendModeKind FIFTH;

	static GameClock spawnParams;

	int toFlags(byte unused) {
		try {
			// NONE yields -1. Every other mode sets bit 24 (16777216) on top of its stored value
			// read back through the paired multiplier.
			return this == NONE ? -1 : 16777216 | value * -977860507;
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "fk.x(" + ')');
		}
	}

	BlendModeKind(int value) {
		try {
			// Stored scaled. Every read multiplies by the paired constant, so change the two
			// together.
			this.value = value * -903845523;
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "fk.<init>(" + ')');
		}
	}

	int getFlags() {
		// Same result as toFlags.
		return this == NONE ? -1 : 16777216 | value * -977860507;
	}

	int flags() {
		return this == NONE ? -1 : 16777216 | value * -977860507;
	}

	static {
		// NONE is built at declaration, before this block.
		FOURTH = new BlendModeKind(4);
		SECOND = new BlendModeKind(2);
		THIRD = new BlendModeKind(3);
		FIRST = new BlendModeKind(1);
		FIFTH = new BlendModeKind(5);
	}

	static final void pushWidgetState(ScriptState state, int unused) {
		try {
			state.intStackSize -= 1573196861;
			int widgetIndex = state.intStack[state.intStackSize * -177921259];
			ComponentNode widget = ComponentLookup.getComponent(widgetIndex, 226689918);
			// Pops one widget id and pushes one flags value, so the stack size is unchanged.
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = client.getComponentSettings(widget).getFlags(32622317);
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "fk.ut(" + ')');
		}
	}

	static final void sendLocalMove(ScriptState state, Actor model, int unused) {
		try {
			// pops four ints: x, y, plane and the teleport flag
			state.intStackSize -= 1997820148;
			int xPos = state.intStack[state.intStackSize * -177921259];
			int yPos = state.intStack[1 + state.intStackSize * -177921259];
			int plane = state.intStack[2 + state.intStackSize * -177921259];
			boolean teleport = 1 == state.intStack[-177921259 * state.intStackSize + 3];
			// Throws unless the current priority is LOW. The wrapper then rethrows it.
			if (TileChecker.sharedCache.getPriority(34962) != Priority3.LOW) throw new RuntimeException();
			NodeRenderContext location = (NodeRenderContext) TileChecker.sharedCache.getCurrent(-999294082);
			if (model != null) location.attachModel(model, new Bounds(xPos, yPos, plane), teleport, 987447383);
			// Set even when model is null and nothing was attached.
			client.positionUpdated = true;
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "fk.anl(" + ')');
		}
	}

	static final void pushWindowStatus(ScriptState state, byte unused) {
		try {
			state.intStackSize += 1573196861;
			int windowMode = client.MathHelper.getWindowMode((byte) -96);
			// Increment first, then write to the new top slot.
			state.intStack[state.intStackSize * -177921259 - 1] = windowMode;
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "fk.bba(" + ')');
		}
	}
}
