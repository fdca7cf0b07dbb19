/*
 * Defines six fixed screen-size entries, each with an id and a size, and id lookups over the array
 * DeviceInfo.getTypes supplies. Alongside these are a routine that picks native library names for
 * the current OS and architecture and tracks its progress in AreaReader.initState, a loader that
 * fills a ParamSet with decoded ComponentNode frames from a cache group, and small script and
 * packet helpers.
 */
package com.allabex;

public class ScreenSize {
	public int id;
	public int size;

	public static ScreenSize screen0;
	static ScreenSize screen1;
	static ScreenSize screen2;
	static ScreenSize screen3;
	static ScreenSize screen4;
	static ScreenSize screen5;

	static {
		screen0 = new ScreenSize(0, 104);
		screen1 = new ScreenSize(1, 120);
		screen2 = new ScreenSize(2, 136);
		// screen5 receives id 3 and screen3 receives id 5, so the field names do not follow id
		// order.
		screen5 = new ScreenSize(3, 168);
		screen4 = new ScreenSize(4, 72);
		screen3 = new ScreenSize(5, 256);
	}

	static ScreenSize[] getAllValues() {
		return (new ScreenSize[]{screen4, screen1, screen0, screen2, screen3, screen5});
	}

	ScreenSize(int id, int size) {
		this.id = -120193779 * id;
		this.size = 806468569 * size;
	}

	public static ScreenSize findById(int id) {
		ScreenSize[] screenSizeValues = DeviceInfo.getTypes(1124071074);
		for (int i = 0; i < screenSizeValues.length; ++i) {
			ScreenSize size = screenSizeValues[i];
			// Compares each scaled id with the argument; the first match wins, and null is
			// returned when none matches.
			if (size.id * -1198122555 == id) {
				return size;
			}
		}
		return null;
	}

	/**
	 * Finds a ScreenSize by its id
	 * 
	 * @param id the id of the ScreenSize
	 * @return the ScreenSize with the given id, or null if not found
	 */
	public static ScreenSize findByIdFallback(int id) {
		ScreenSize[] sizeValues = DeviceInfo.getTypes(930319294);
		for (int i = 0; i < sizeValues.length; ++i) {
			ScreenSize screenSizeValue = sizeValues[i];
			if (screenSizeValue.id * -1198122555 == id) {
				return screenSizeValue;
			}
		}
		return null;
	}

	/**
	 * Prepares the list of Twitch native libraries for the current platform.
	 * Returns -1 when the platform is unsupported.
	 */
	public static int initTwitchLibraries(byte dummy) {
		// initState selects the path. One stored value marks an earlier failure and returns -1,
		// any other non-zero value returns the scaled loadProgress, and only the zero state goes
		// on to pick libraries.
		if (-438951505 * AreaReader.initState == 3) {
			return -1;
		}
		if (0 != -438951505 * AreaReader.initState) {
			return -258942883 * AreaReader.loadProgress;
		}
		// Names are chosen only once; if libraryNames is already set, the method just records the
		// next initState and returns 0.
		if (AreaReader.libraryNames == null) {
			if (SystemInfo.osName.startsWith("mac ")) {
				if (SystemInfo.osArch.startsWith("ppc")) {
					AreaReader.initState = 922976237;
					return -1;
				}
				AreaReader.libraryNames = (new String[] { "sdk-mac-dynamic", "twitchsdk", "twitchtv" });
				AreaReader.libraryFlags = (new boolean[] { false, false, true });
			} else if (SystemInfo.osName.startsWith("win")) {
				// Slots 0, 1, 2 and 5 are fixed, while slots 3 and 4 depend on whether osArch
				// starts with a 64-bit or a 32-bit x86 prefix; any other architecture fails.
				AreaReader.libraryNames = new String[6];
				AreaReader.libraryNames[0] = "avutil-ttv-51";
				AreaReader.libraryNames[1] = "libmp3lame-ttv";
				AreaReader.libraryNames[2] = "swresample-ttv-0";
				AreaReader.libraryNames[5] = "twitchtv";
				if (SystemInfo.osArch.startsWith("amd64")
						|| SystemInfo.osArch.startsWith("x86_64")) {
					AreaReader.libraryNames[3] = "libmfxsw64";
					AreaReader.libraryNames[4] = "twitchsdk_64_release";
				} else {
					if (!(SystemInfo.osArch.startsWith("i386")
							|| SystemInfo.osArch.startsWith("i486")
							|| SystemInfo.osArch.startsWith("i586")
							|| SystemInfo.osArch.startsWith("x86"))) {
						AreaReader.initState = 922976237;
						return -1;
					}
					AreaReader.libraryNames[3] = "libmfxsw32";
					AreaReader.libraryNames[4] = "twitchsdk_32_release";
				}
				// libraryFlags lines up with libraryNames slot by slot; on this path only slot 3
				// is false.
				AreaReader.libraryFlags = new boolean[6];
				AreaReader.libraryFlags[0] = true;
				AreaReader.libraryFlags[1] = true;
				AreaReader.libraryFlags[2] = true;
				AreaReader.libraryFlags[3] = false;
				AreaReader.libraryFlags[4] = true;
				AreaReader.libraryFlags[5] = true;
			} else {
				AreaReader.initState = 922976237;
				return -1;
			}
		}
		AreaReader.initState = 1739314511;
		return 0;
	}

	static final void pushOpenInterfaceOp(ScriptState state, int dummy) {
		Bounds bounds = state.useSecondary ? state.secondaryBounds : state.primaryBounds;
		SegmentWriterB.applyPositionArgs(bounds.component, bounds.paramSet, state, (byte) 52);
	}

	public static ParamSet loadSpriteGroup(int group, int[] keys, ParamSet dest, boolean permanent, byte dummy) {
		if (!(RichTextRenderer.gameClock.isGroupLoaded(group, (byte) 0)))
			return null;
		int numSprites = RichTextRenderer.gameClock.getFileCount(group, 343588422);
		ComponentNode[] widgets;
		// An empty group gets a new empty array. Otherwise a new array of numSprites entries is
		// made only when no dest is given, and an existing dest keeps its frames array.
		if (numSprites == 0)
			widgets = new ComponentNode[0];
		else if (dest == null)
			widgets = new ComponentNode[numSprites];
		else
			widgets = dest.frames;
		if (dest == null)
			dest = new ParamSet(permanent, widgets);
		else {
			dest.frames = widgets;
			dest.shared = permanent;
		}
		for (int i = 0; i < numSprites; i++) {
			// Only null slots are decoded, so repeated calls fill in files that were unavailable
			// earlier and leave existing frames untouched.
			if (dest.frames[i] == null) {
				byte[] data = RichTextRenderer.gameClock.getDecodedFile(group, i, keys, -177921259);
				if (data != null) {
					ComponentNode widget = dest.frames[i] = new ComponentNode();
					// The group goes in the high 16 bits and the file index in the low bits, so
					// group 2, file 3 gives 131075 before scaling.
					widget.definitionId = ((group << 16) + i) * 2092325557;
					widget.decodeFromBuffer(new Buffer(data), -1554075820);
				}
			}
		}
		return dest;
	}

	public static StringSearcher readInfoPacket(Buffer packet, int dummy) {
		int index = packet.getIntReversed((byte) -97);

		return new StringSearcher(index);
	}
}
