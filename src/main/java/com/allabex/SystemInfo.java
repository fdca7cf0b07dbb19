/*
 * Captures the JVM vendor and version and the operating system name, arch and version once, in a
 * static initializer, lowercasing each and keeping "Unknown" when a lookup throws, then formats
 * description as name (arch) [version]. It also holds a script handler that measures text width in
 * a font and a helper that reads a file's leading bytes into an array.
 */
package com.allabex;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class SystemInfo {

	public static String description;
	public static String osName;
	public static String osArch;
	static String osVersion;
	public static CacheEntry cacheEntry;

	static {
		String vendor = "Unknown";

		try {
			// If getProperty returns null, toLowerCase throws NullPointerException, which the
			// catch absorbs, so the value stays "Unknown".
			vendor = System.getProperty("java.vendor").toLowerCase();
		} catch (Exception ignored) {
			;
		}

		vendor = vendor.toLowerCase();
		String version = "Unknown";

		try {
			version = System.getProperty("java.version").toLowerCase();
		} catch (Exception ignored) {
			;
		}

		version = version.toLowerCase();
		String name = "Unknown";

		try {
			name = System.getProperty("os.name").toLowerCase();
		} catch (Exception ignored) {
			;
		}

		osName = name.toLowerCase();
		String arch = "Unknown";

		try {
			arch = System.getProperty("os.arch").toLowerCase();
		} catch (Exception ignored) {
			;
		}

		osArch = arch.toLowerCase();
		osVersion = "Unknown";

		try {
			osVersion = System.getProperty("os.version").toLowerCase();
		} catch (Exception ignored) {
			;
		}

		osVersion = osVersion.toLowerCase();
		// E.g. name a, arch b and version 1.0 give "a (b) [1.0]".
		description = String.format("%s (%s) [%s]", osName, osArch, osVersion);
		String home = "~/";

		try {
			home = System.getProperty("user.home").toLowerCase();
		} catch (Exception ignored) {
			;
		}

		new File(home);
	}

	SystemInfo() throws Throwable {
		throw new Error();
	}

	static final void getLocalisedString(ScriptState state, byte guard) {
		String text = (String)state.objectStack[(state.objectStackSize -= 489510131) * 717743163];
		// The string is read before the font id; the measured width is pushed back onto the int
		// stack.
		int fontId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
		BitmapFont font = FontCatalog.fontLoader.load(client.fontSource, fontId, 1908905209);
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = font.measureWidth(text, SceneObject.resourceEntries, (byte)24);
	}

	/**
	 * Reads up to length bytes into buffer starting at index 0. A file shorter than length ends in
	 * an EOFException, which is ignored, so the rest of buffer keeps its earlier contents.
	 */
	static void readFileInto(File file, byte[] buffer, int length, int guard) throws IOException {
		DataInputStream stream = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));

		try {
			stream.readFully(buffer, 0, length);
		} catch (EOFException ignored) {
			;
		}

		stream.close();
	}

	public static File getBaseDirectory(byte guard) {
		return AnimationEngine.cacheDirectory;
	}
}
