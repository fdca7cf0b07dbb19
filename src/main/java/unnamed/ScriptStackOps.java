/*
 * Two script handlers on the ScriptState integer stack: one pushes the result of
 * ItemDefinition.loadTwitchLibs, the other pops a value and pushes it shifted right by 28.
 */
package unnamed;

public class ScriptStackOps {

	/**
	 * Always throws Error, which the RuntimeException catch does not intercept.
	 */
	ScriptStackOps() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "co.<init>(" + ')');
		}
	}

	static void pushLibraryValue(ScriptState state, byte flag) {
		try {
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ItemDefinition.loadTwitchLibs((byte) 81);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "co.x(" + ')');
		}
	}

	static final void pushHighBits(ScriptState state, int i) {
		try {
			int value = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
			// keep only the top four bits, sign-extended
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = value >> 28;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "co.wv(" + ')');
		}
	}

}
