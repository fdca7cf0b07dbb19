/*
 * Full-screen support on top of an AppletContext. The context's mode values are read as four-value
 * WorldInfo entries, a fixed-size AWT Frame is opened and handed to the context to enter full
 * screen, and the frame is closed again later. When z is 0, each frame creator first picks a z
 * from the entries. The class cannot be instantiated, and it also holds a script helper that
 * pushes a component value onto an int stack.
 */
package com.allabex;

import java.awt.Frame;

public final class Settings {
	public static boolean enabled = true;

	public static void closeFrame(final AppletContext context, final Frame frame) {
		// Full screen is left through the context before the frame is hidden and disposed, which
		// releases its native resources.
		context.exitFullScreen(205685576);
		frame.setVisible(false);
		frame.dispose();
	}

	// Every four consecutive values form one entry.
	public static WorldInfo[] readEntries(AppletContext context)
	{
		int values[] = context.getModeValues((byte) -100);
		// The shift drops values past a multiple of four, so ten values give two entries and the
		// last two are ignored.
		WorldInfo entries[] = new WorldInfo[values.length >> 2];
		for (int i = 0; i < entries.length; i++)
		{
			WorldInfo entry = new WorldInfo();
			entries[i] = entry;
			entry.originX = 1644742089 * values[i << 2];
			entry.originY = values[1 + (i << 2)] * 1628965415;
			entry.originZ = values[2 + (i << 2)] * 39577783;
			entry.pendingFlags = values[(i << 2) + 3] * -275600257;
		}
		return entries;
	}

	public static WorldInfo[] readEntriesCopy(AppletContext context)
	{
		int values[] = context.getModeValues((byte) -100);
		WorldInfo entries[] = new WorldInfo[values.length >> 2];
		for (int i = 0; i < entries.length; i++)
		{
			WorldInfo entry = new WorldInfo();
			entries[i] = entry;
			entry.originX = 1644742089 * values[i << 2];
			entry.originY = values[1 + (i << 2)] * 1628965415;
			entry.originZ = values[2 + (i << 2)] * 39577783;
			entry.pendingFlags = values[(i << 2) + 3] * -275600257;
		}
		return entries;
	}

	Settings() throws Throwable {
		throw new Error();
	}

	// A z of 0 picks the largest matching originZ among the known entries.
	public static Frame createFullScreenFrame(AppletContext context, int x, int y, int z, int flags) {
		if (0 == z) {
			// Entries come from AbstractResource.decodeEntries; without them no frame is created.
			WorldInfo[] entries = (AbstractResource.decodeEntries(context, -272818679));
			if (null == entries)
				return null;
			boolean found = false;
			for (int index = 0; index < entries.length; index++) {
				// A match needs equal x and y and, unless flags is 0, equal flags; the first match
				// is taken and later ones only if their originZ is strictly larger, so entries
				// with originZ 16 and 32 for the same x and y yield 32.
				if ((entries[index].originX * 64513145 == x) && (entries[index].originY * 1479460247 == y) && ((0 == flags) || (((entries[index].pendingFlags)) * -1324280961 == flags)) && ((!found) || ((entries[index].originZ) * -1746438905 > z))) {
					z = -1746438905 * entries[index].originZ;
					found = true;
				}
			}
			// No match returns null before any frame exists; a nonzero z skips the search and goes
			// to the context unchecked.
			if (!found)
				return null;
		}
		Frame frame = new Frame("Example Full Screen");
		frame.setResizable(false);
		context.enterFullScreen(frame, x, y, z, flags, -1153369106);
		return frame;
	}

	public static Frame createFullScreenFrame2(AppletContext context, int x, int y, int z, int flags) {
		if (0 == z) {
			WorldInfo[] entries = (AbstractResource.decodeEntries(context, -169461965));
			if (null == entries)
				return null;
			boolean found = false;
			for (int index = 0; index < entries.length; index++) {
				if ((entries[index].originX * 64513145 == x) && (entries[index].originY * 1479460247 == y) && ((0 == flags) || (((entries[index].pendingFlags)) * -1324280961 == flags)) && ((!found) || ((entries[index].originZ) * -1746438905 > z))) {
					z = -1746438905 * entries[index].originZ;
					found = true;
				}
			}
			if (!found)
				return null;
		}
		Frame frame = new Frame("Example Full Screen");
		frame.setResizable(false);
		context.enterFullScreen(frame, x, y, z, flags, -1908361097);
		return frame;
	}

	public static Frame createFullScreenFrame3(AppletContext context, int x, int y, int z, int flags) {
		if (0 == z) {
			WorldInfo[] entries = (AbstractResource.decodeEntries(context, 291420144));
			if (null == entries)
				return null;
			boolean found = false;
			for (int index = 0; index < entries.length; index++) {
				if ((entries[index].originX * 64513145 == x) && (entries[index].originY * 1479460247 == y) && ((0 == flags) || (((entries[index].pendingFlags)) * -1324280961 == flags)) && ((!found) || ((entries[index].originZ) * -1746438905 > z))) {
					z = -1746438905 * entries[index].originZ;
					found = true;
				}
			}
			if (!found)
				return null;
		}
		Frame frame = new Frame("Example Full Screen");
		frame.setResizable(false);
		context.enterFullScreen(frame, x, y, z, flags, -2019198992);
		return frame;
	}

	public static Frame createFullScreenFrame4(AppletContext context, int x, int y, int z, int flags) {
		if (0 == z) {
			WorldInfo[] entries = (AbstractResource.decodeEntries(context, 1249295161));
			if (null == entries)
				return null;
			boolean found = false;
			for (int index = 0; index < entries.length; index++) {
				if ((entries[index].originX * 64513145 == x) && (entries[index].originY * 1479460247 == y) && ((0 == flags) || (((entries[index].pendingFlags)) * -1324280961 == flags)) && ((!found) || ((entries[index].originZ) * -1746438905 > z))) {
					z = -1746438905 * entries[index].originZ;
					found = true;
				}
			}
			if (!found)
				return null;
		}
		Frame frame = new Frame("Example Full Screen");
		frame.setResizable(false);
		context.enterFullScreen(frame, x, y, z, flags, -36220396);
		return frame;
	}

	static final void pushSpriteWidth(ScriptState state, int i) {
		// useSecondary chooses between the two bounds; morphA is written after intStackSize is
		// advanced, at the advanced size minus one.
		ComponentNode component = (state.useSecondary ? state.secondaryBounds : (state.primaryBounds)).component;
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = component.morphA * 1598763543;
	}

}
