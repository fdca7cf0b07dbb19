/*
 * Script handlers that take their arguments from a ScriptState's int stack, add the component or
 * bounds the state currently targets, and pass them to lookup and dispatch helpers. Each handler
 * that reads arguments lowers intStackSize before indexing. The useSecondary flag picks between
 * secondaryBounds and primaryBounds.
 */
package com.allabex;

public class ScriptStackOps {
	static final int scriptTypeTwo = 2;
	static final int scriptTypeOne = 1;
	static final int scriptTypeSeven = 7;
	static final int scriptTypeThree = 3;
	static final int scriptTypeFour = 4;
	static final int scriptTypeSix = 6;
	static final int scriptTypeZero = 0;

	ScriptStackOps() throws Throwable {
		throw new Error();
	}

	static final void openInterfaceFromStack(ScriptState script_state, int i) {
		int packedId = (script_state.intStack[-177921259 * (script_state.intStackSize -= 1573196861)]);
		// The whole popped id finds the component, while its upper bits (packedId >> 16) select
		// the params entry.
		EventDispatcher.setStringByType(ComponentLookup.getComponent(packedId, -1841566079), Lookup.params[packedId >> 16], script_state, RankType.rankA, (short) 24715);
	}

	static final void applyBytePairsFromStack(ScriptState script_state, int i) {
		ComponentNode component = (script_state.useSecondary ? script_state.secondaryBounds : script_state.primaryBounds).component;
		script_state.intStackSize -= -1447900574;
		byte[] bs = null;
		byte[] secondBytes = null;
		int length;
		// Checks at most five pairs, testing only the first slot of each pair, and stops at the
		// first negative one; slots 5,6,7,8,-1 give length 4.
		for (length = 0; (length < 10
				&& script_state.intStack[length + script_state.intStackSize * -177921259] >= 0); length += 2) {
			/* empty */
		}
		if (length > 0) {
			bs = new byte[length / 2];
			secondBytes = new byte[length / 2];
			// Even slots go to bs and odd slots to secondBytes, each cut to its low 8 bits, so the
			// example gives {5,7} and {6,8}; when no pair is found, both arrays stay null.
			for (length -= 2; length >= 0; length -= 2) {
				bs[length / 2] = (byte) (script_state.intStack[length + -177921259 * script_state.intStackSize]);
				secondBytes[length / 2] = (byte) (script_state.intStack[1 + (length + (-177921259 * script_state.intStackSize))]);
			}
		}
		CallbackRegistry.dispatchOp(component, bs, secondBytes, script_state, 753053117);
	}

	static Mode[] getModeValues(int i) {
		return new Mode[] { Mode.first, Mode.second, Mode.third };
	}

	public static String getSubText(ScheduledEvent source, int i) {
		if (InteractionState.disabled || null == source) {
			return "";
		}
		int[] data = AbstractCacheBaseSub1.getColourIndices(source, 380468056);
		if (data == null) {
			return "";
		}
		return ComponentNode.formatSpriteTags(data, (byte) -38);
	}

	static final void applyActiveTargetPair(ScriptState script_state, byte i) {
		Bounds target = script_state.useSecondary ? script_state.secondaryBounds : script_state.primaryBounds;
		SequenceEffect.stripTrailingChar(target.component, target.paramSet, script_state, 764408883);
	}
}
