/*
 * Reads the start of a file into a byte buffer and tolerates files shorter than the requested
 * length. The allocating helpers create a buffer of numBytes, delegate to SystemInfo.readFileInto
 * and return null on IOException. The class also reports the absolute path of FileCache.baseDir
 * and clears the PlayerSync per-slot arrays. The constructor always throws, so it is used only
 * through static methods.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

final public class FileUtil {
	/**
	 * readFully throws EOFException when the file ends early. Catching it keeps the bytes read so
	 * far, with no record of how many arrived.
	 */
	static void readFileContent(File file, byte[] data, int length) throws IOException {
		DataInputStream stream = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));

		try {
			stream.readFully(data, 0, length);
		} catch (EOFException e) {
			// a shorter file leaves the rest of the buffer untouched
		}

		stream.close();
	}

	/**
	 * Same bounded read as readFileContent.
	 */
	static void readFileChunk(File file, byte[] data, int length) throws IOException {
		DataInputStream stream = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));

		try {
			stream.readFully(data, 0, length);
		} catch (EOFException e) {
			// a shorter file leaves the rest of the buffer untouched
		}

		stream.close();
	}

	/**
	 * A negative numBytes makes the allocation throw NegativeArraySizeException, which is not
	 * caught here. An IOException gives null.
	 */
	static byte[] getLastBytesFromFile(File file, int numBytes) {
		try {
			byte[] result = new byte[numBytes];
			SystemInfo.readFileInto(file, result, numBytes, -1204601409);
			return result;
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Same allocate-and-read as getLastBytesFromFile.
	 */
	static byte[] readBytesFromFile(File file, int numBytes) {
		try {
			byte[] result = new byte[numBytes];
			SystemInfo.readFileInto(file, result, numBytes, -839238185);
			return result;
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Same allocate-and-read as getLastBytesFromFile.
	 */
	static byte[] readFilePrefix(File file, int numBytes) {
		try {
			byte[] result = new byte[numBytes];
			SystemInfo.readFileInto(file, result, numBytes, 1336400348);
			return result;
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Same bounded read as readFileContent.
	 */
	static void readFileFully(File file, byte[] data, int length) throws IOException {
		DataInputStream stream = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));

		try {
			stream.readFully(data, 0, length);
		} catch (EOFException e) {
			// a shorter file leaves the rest of the buffer untouched
		}

		stream.close();
	}

	public static String getInstallPath(byte pad) {
		try {
			return FileCache.baseDir.getAbsolutePath();
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("abe.i(").append(')').toString());
		}
	}

	/**
	 * Same allocate-and-read as getLastBytesFromFile.
	 */
	static byte[] loadFileBytes(File file, int numBytes) {
		try {
			byte[] result = new byte[numBytes];
			SystemInfo.readFileInto(file, result, numBytes, 1521472719);
			return result;
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Sets playerCount to zero and clears slots 0–2047 in four parallel arrays, resetting
	 * moveFlags to TimingSettings.defaultSetting.value. Each array needs at least 2048 entries.
	 */
	static void resetCacheArrays(int pad) {
		try {
			PlayerSync.playerCount = 0;

			for (int j = 0; j < 2048; ++j) {
				PlayerSync.extendedInfo1[j] = null;
				PlayerSync.extendedInfo2[j] = null;
				PlayerSync.moveFlags[j] = TimingSettings.defaultSetting.value;
				PlayerSync.cacheEntries[j] = null;
			}
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("abe.z(").append(')').toString());
		}

	}

	/**
	 * Error is not a RuntimeException, so the catch never runs and every construction throws.
	 */
	FileUtil() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("abe.<init>(").append(')').toString());
		}
	}
}
