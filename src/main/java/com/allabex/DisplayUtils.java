/*
 * Helpers that push the active bounds' component counter onto a script's int stack, open a
 * non-resizable full-screen AWT frame, and isolate an int's highest set bit.
 */
package com.allabex;

import java.awt.Frame;

public class DisplayUtils {
	public static final int WINDOW_MODE_A = 2;
	public static final int WINDOW_MODE_B = 1;
	public static final int WINDOW_MODE_C = 3;
	public static final int WINDOW_MODE_D = 5;
	public static final int WINDOW_MODE_E = 4;
	public static final int WINDOW_MODE_F = 6;

	/**
	 * Throws on construction; every other member is static.
	 */
	DisplayUtils() throws Throwable {
		throw new Error();
	}

	static final void pushWidth(ScriptState state, int ignored) {
		ComponentNode component = (state.useSecondary ? state.secondaryBounds : state.primaryBounds).component;
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = component.spareCounterD * 973396559;
	}

	/**
	 * Depth 0 means choose one from the decoded entries. An entry must match width, height and
	 * windowMode (0 accepts any), and the matching entry with the largest originZ product supplies
	 * the depth. Returns null when decoding gives null or nothing matches; a non-zero depth is
	 * used as given.
	 */
	public static Frame createFullScreenFrame(AppletContext context, int width, int height, int depth, int windowMode, int ignored) {
		if (0 == depth) {
			WorldInfo[] worlds = AbstractResource.decodeEntries(context, -1013794663);
			if (null == worlds)
				return null;
			int best = 0;
			for (int i = 0; i < worlds.length; i++) {
				if (worlds[i].originX * 64513145 == width && worlds[i].originY * 1479460247 == height && (0 == windowMode || -1324280961 * worlds[i].pendingFlags == windowMode) && (0 == best || worlds[i].originZ * -1746438905 > depth)) {
					depth = worlds[i].originZ * -1746438905;
					best = 1;
				}
			}
			if (0 == best)
				return null;
		}
		Frame frame = new Frame("Acme Full Screen");
		// The frame is made non-resizable before enterFullScreen receives it.
		frame.setResizable(false);
		context.enterFullScreen(frame, width, height, depth, windowMode, -972099358);
		return frame;
	}

	// Keeps only the highest set bit of value.
	public static int clearSmearedBits(int value, int ignored) {
		// Example: 22 (10110) has half 1011, which smears to 1111, and 22 & ~1111 leaves 16. The
		// unsigned shifts make any negative value give the sign bit alone, and 0 gives 0.
		int half = value >>> 1;
		int smear2 = half | half >>> 1;
		int smear4 = smear2 | smear2 >>> 2;
		int smear8 = smear4 | smear4 >>> 4;
		int smear16 = smear8 | smear8 >>> 8;
		return value & ~(smear16 | smear16 >>> 16);
	}
}
