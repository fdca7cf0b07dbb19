/*
 * Holds two static applet references plus two static helpers: a script operation that reads the
 * kind of one entry in the active entry table, and a dialog call forwarded to
 * RsaKeys.addInterfaceEntry.
 */
package com.allabex;

import java.applet.Applet;

public class AppletHolder {
	public static ClientApplet clientApplet;
	public static Applet applet;

	AppletHolder() throws Throwable {
		// Construction always fails with an Error, so only the static members can be used.
		throw new Error();
	}

	static final void opReadItemAlpha(ScriptState state, int unused) {
		// The int read here indexes activeEntry.entries directly; the stack size is lowered and
		// then raised by the same constant, so it ends where it started.
		int index = state.intStack[(state.intStackSize -= 1573196861) * -177921259];

		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = state.activeEntry.entries[index].kind;
	}

	public static void showDialog(int a, int b, String s, String s1, String s2, String s3, SceneFlag flag, int unused) {
		RsaKeys.addInterfaceEntry(a, b, s, s1, s2, s3, null, -1, flag, -640145132);
	}
}
