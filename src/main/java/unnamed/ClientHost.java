/*
 * Shared static slots for a client registry and the hosting applet, plus two script helpers: one
 * replaces a popped int-stack index with that entity's value, the other forwards four dialog
 * strings to DialogManager.open.
 */
package unnamed;

import java.applet.Applet;

public class ClientHost {
	public static Registry clientHandle;
	public static Applet appletHost;

	ClientHost() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "xe.<init>(" + ')');
		}
	}

	static final void pushEntityX(ScriptState state, int dummy) {
		try {
			// The popped value indexes state.entities.entries directly, so it must lie within that
			// array.
			int index = state.intStack[(state.intSp -= 1573196861) * -177921259];
			state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = state.entities.entries[index].value;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "xe.acb(" + ')');
		}
	}

   public static void openDialog(int code, int value, String text1, String text2, String text3, String text4, ParamSource params, int dummy) {
		try {
			DialogManager.open(code, value, text1, text2, text3, text4, null, -1, params, -640145132);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "xe.e(" + ')');
		}
	}
}
