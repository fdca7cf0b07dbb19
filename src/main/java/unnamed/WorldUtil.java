/*
 * Holds size constants, a shared resource pool and two static routines, and its constructor throws
 * unconditionally. One routine runs the menu handler on each menu entry whose action matches and
 * whose widget group equals the given id. The other loads a definition by a popped id and pushes
 * the value with the highest weight, or the default when there are no values.
 */
package unnamed;

public class WorldUtil {

	public static final int LARGE_SIZE = 16384;

	static final int MAX_CAPACITY = 2048;

	static final int DEFAULT_CAPACITY = 2048;

	public static ResourcePool pool;

	public static final int MAX_SIZE = 16384;

	WorldUtil() throws Throwable {
		try {

			if (true) {

				throw new Error();
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "to.<init>(" + ')');
		}
	}

	static void flushMatchingNodes(int groupId, byte unused) {
		try {

			for (MenuEntry entry = (MenuEntry) InteractionState.menuEntries.first(647671430); entry != null; entry = (MenuEntry) InteractionState.menuEntries.next(-1855162029)) {
				// The group compared is the scaled widget id shifted right by 16; both conditions
				// must hold before process runs on that entry.
				if (AnimationRegistry.matchesAction(1662330863 * entry.action, (byte) -95) && groupId == 1907403531 * entry.widgetId >> 16) {

					MenuHandler.process(entry, 1879411029);
				}
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "to.q(" + ')');
		}
	}

	static final void pickMaxIndex(ScriptState scriptState, int unused) {
		try {
			int id = scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259];

			// A result other than ScriptOps2 fails the cast, and a null result throws at the
			// values check.
			ScriptOps2 definition = (ScriptOps2) StaticOps.loadingTask.get(id, (byte) 119);

			if (definition.values != null && definition.values.length > 0) {
				int bestIndex = 0;
				int bestWeight = definition.weights[0];

				// Ties keep the earliest index, since only a strictly greater weight replaces the
				// best: weights 4, 7, 7 pick index 1. weights must hold at least values.length
				// entries, or the read throws.
				for (int index = 1; index < definition.values.length; ++index) {
					if (definition.weights[index] > bestWeight) {
						bestIndex = index;
						bestWeight = definition.weights[index];
					}
				}

				scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = definition.values[bestIndex];
			} else {
				// With null or empty values the scaled default value is pushed instead, so each
				// call pushes exactly one int.
				scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = definition.defaultValue * 1390405747;
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "to.ahy(" + ')');
		}
	}
}
