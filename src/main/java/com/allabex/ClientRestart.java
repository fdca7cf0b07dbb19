/*
 * Base for a positioned drawable tied to a StringCipher controller, which supplies centering
 * offsets; subclasses render it in three draw passes, and a few static helpers serve scripts and
 * the back action.
 */
package com.allabex;

import java.awt.Graphics;

public abstract class ClientRestart {
	int offsetY;
	int offsetX;
	StringCipher controller;
	static boolean sharedFlag;

	ClientRestart(StringCipher controller, int offsetX, int offsetY) {
		this.controller = controller;
		// Offsets are stored scaled by a constant, and subclasses multiply by their own constant
		// before adding them to the controller's centered position.
		this.offsetX = offsetX * -402300265;
		this.offsetY = offsetY * 1052389181;
	}

	abstract void drawMain(Graphics graphics, byte dummy);

	abstract void drawShadow(Graphics graphics);

	abstract void drawOutline(Graphics graphics);

	public static boolean isSpecialMode(int mode, int dummy) {
		return 1 == mode || mode == 3 || 5 == mode;
	}

	static void handleBackAction(byte dummy) {
		// A login setting of 1 queues a FROZEN script event; any other value resets the world and
		// the cached state at once.
		if (WidgetHost.preferences.loginSetting
				.getValue(-2057699404) == 1) {
			AppealLoginClient.eventQueue.post(
					new ScriptOps10(AccessMode.FROZEN,
							null), (byte) 67);
		} else {
			client.world.reset(-484756122);
			UpdateChecker.resetCachedState((byte) 33);
		}
	}

	static final void assertScriptCondition(ScriptState scriptState,
			int dummy) {
		scriptState.intStackSize -= -1148573574;
		int flagId = scriptState.intStack[-177921259
				* scriptState.intStackSize];
		// Any stored value other than 1 counts as false, and a rejected flag id throws.
		boolean expected = ((scriptState.intStack[(-177921259
				* scriptState.intStackSize + 1)]) == 1);
		if (!FlagSettings.setFlagById(flagId,
				expected, (byte) 36))
			throw new RuntimeException();
	}
}
