/*
 * Reads the JVM vendor and version and the OS name, architecture and version once, lowercased,
 * falling back to "Unknown" when a lookup throws, and builds osSummary in the form "name (arch)
 * [version]". It also offers a script handler that measures markup text and a helper that fills a
 * byte array from a file.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class SystemInfo {
	public static final String osName;
	static final String osVersion;
	public static final String osArch;
	public static AbstractRenderer configStore;
	public static final String osSummary;
	SystemInfo() throws Throwable {
		throw new Error();
	}
	/**
	 * Pops a string and a font id, then pushes the width that font's measureMarkup reports for the
	 * text.
	 */
	final static void invokeStringOpcode(ScriptState state, byte unused) {
		String text = (String) state.stringStack[(state.stringPointer -= 489510131) * 717743163];
		int font = state.intStack[(state.intPointer -= 1573196861) * -177921259];
		AnimationHandle animation = BoundedCounter2.sharedInstance.getFont(client.fontSet, font, 1908905209);
		state.intStack[(state.intPointer += 1573196861) * -177921259 - 1] = animation.measureMarkup(text, WidgetSlot.entries, (byte) 24);
	}
	/**
	 * Reads at most length bytes into buf; a shorter file stops at EOF without error and leaves
	 * the rest of buf unchanged.
	 */
	static void readFileInto(File file, byte[] buf, int length, int unused) throws IOException {
		DataInputStream inFile = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
		try {
			inFile.readFully(buf, 0, length);
		} catch (EOFException eofexception) {
			// empty catch
		}
		inFile.close();
	}
	public static File getInstallDir(byte unused) {
		return ActionHelper.cacheDir;
	}
	static {
		// A missing property makes toLowerCase throw, which is caught, so the default remains; the
		// later toLowerCase then turns that default into "unknown".
		String vendor = "Unknown";
		try {
			vendor = System.getProperty("java.vendor").toLowerCase();
		} catch (Exception exception) {
			// empty catch
		}
		vendor = vendor.toLowerCase();
		String version = "Unknown";
		try {
			version = System.getProperty("java.version").toLowerCase();
		} catch (Exception exception) {
			// empty catch
		}
		version = version.toLowerCase();
		String name = "Unknown";
		try {
			name = System.getProperty("os.name").toLowerCase();
		} catch (Exception exception) {
			// empty catch
		}
		osName = name.toLowerCase();
		String arch = "Unknown";
		try {
			arch = System.getProperty("os.arch").toLowerCase();
		} catch (Exception exception) {
			// empty catch
		}
		osArch = arch.toLowerCase();
		String osVer = "Unknown";
		try {
			osVer = System.getProperty("os.version").toLowerCase();
		} catch (Exception exception) {
			// empty catch
		}
		osVersion = osVer.toLowerCase();
		osSummary = String.format("%s (%s) [%s]", osName, osArch, osVersion);
		String home = "~/";
		try {
			home = System.getProperty("user.home").toLowerCase();
		} catch (Exception exception) {
			// empty catch
		}
		File cache = new File(home);
	}
}
