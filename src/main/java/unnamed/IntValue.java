/*
 * Wraps one int read from a buffer as a typed value whose kind is always ComponentKind.INTEGER.
 * Next to it sit unrelated static helpers that pop operands from a ScriptState's stacks and push
 * results or dispatch commands, plus a character counter and a key-code test.
 */
package unnamed;

public class IntValue implements TypedValue {

	/**
	 * Holds the raw int multiplied by a constant in the constructor, not the raw int itself.
	 */
	public final int value;

	public static IntValue read(BufferReader reader) {
		int raw = reader.readInt((byte) 73);
		return new IntValue(raw);
	}

	@Override
	public ComponentKind defaultValueByte(byte ignored) {
		try {
			return ComponentKind.INTEGER;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "kc.i(" + ')');
		}
	}

	@Override
	public ComponentKind defaultValue() {
		return ComponentKind.INTEGER;
	}

	IntValue(int raw) {
		try {
			this.value = raw * -1737454477;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "kc.<init>(" + ')');
		}
	}

	public static IntValue readAlt(BufferReader reader) {
		int raw = reader.readInt((byte) 52);
		return new IntValue(raw);
	}

	@Override
	public ComponentKind defaultValueAlt() {
		return ComponentKind.INTEGER;
	}

	static final void runStackCommand(ScriptState state, int ignored) {
		try {
			// Pops a component id whose high 16 bits pick the interface group, so id 0x00050003
			// uses interfaceGroups[5].
			int componentId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
			SpriteDrawer.applyComponentOp(ItemRegistry.getComponent(componentId, 768352419), Constants.interfaceGroups[componentId >> 16], false, 0, state, 1586413209);
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "kc.gx(" + ')');
		}
	}

	static final void binaryOpOnStack(ScriptState state, int ignored) {
		try {
			// Pops two ints, with right on top, and pushes the combined result, so the stack
			// shrinks by one.
			state.intStackSize -= -1148573574;
			int left = state.intStack[state.intStackSize * -177921259];
			int right = state.intStack[1 + state.intStackSize * -177921259];
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = LoadOptions.combine(left, right, true, 1008849120);
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "kc.xt(" + ')');
		}
	}

	static final void setCacheFlag(ScriptState state, short ignored) {
		try {
			state.intStackSize -= -1148573574;
			int key = state.intStack[state.intStackSize * -177921259];
			boolean enabled = state.intStack[1 + state.intStackSize * -177921259] == 1;
			// With no table, nothing changes. Flag 1 adds a node for the key only if none exists,
			// and flag 0 unlinks an existing one; nothing is pushed.
			if (null != GameState.flagTable) {
				LinkNode2 node = GameState.flagTable.get(key);
				if (null != node && !enabled) {
					node.unlinkChecked(-2104714637);
				} else if (null == node && enabled) {
					LinkNode2 created = new LinkNode2();
					GameState.flagTable.put(created, key);
				}
			}
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "kc.ako(" + ')');
		}
	}

	static int countChar(CharSequence sequence, char target, byte ignored) {
		try {
			// Linear scan over every character; an empty sequence gives 0.
			int count = 0;
			int length = sequence.length();
			for (int index = 0; index < length; ++index) {
				if (sequence.charAt(index) == target) {
					++count;
				}
			}
			return count;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "kc.x(" + ')');
		}
	}

	static final void invokeStringCommand(ScriptState state, short ignored) {
		try {
			// The string is popped from the object stack before the int is popped from the int
			// stack.
			CommandDispatcher.dispatch((String) state.objectStack[(state.objectStackSize -= 489510131) * 717743163], state.intStack[(state.intStackSize -= 1573196861) * -177921259], (byte) 14);
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "kc.zn(" + ')');
		}
	}

	static final void dropStackTop(ScriptState state, int ignored) {
		try {
			state.intStackSize -= 1573196861;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "kc.asq(" + ')');
		}
	}

	static boolean isSpaceKey(int code, int ignored) {
		try {
			// True for codes 8 through 13 and for 1003. In ASCII, 8 is backspace, and 9 to 13 are
			// tab, line feed, vertical tab, form feed and carriage return.
			if (code != 9 && 10 != code && 11 != code && 12 != code && 13 != code && code != 1003) {
				if (code == 8) {
					return true;
				} else {
					return false;
				}
			} else {
				return true;
			}
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "kc.by(" + ')');
		}
	}

}
