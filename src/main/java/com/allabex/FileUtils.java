/*
 * Reads file contents into byte arrays and clears the per-slot arrays in SyncManager. The
 * readFileBytes variants allocate a len-byte array, fill it through SystemInfo.readFileInto and
 * return null instead of throwing on IOException. The readFileHeader variants read straight into
 * the caller's array with readFully and treat an early end of file as success.
 */
package com.allabex;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class FileUtils {

	static byte[] readFileBytes(File f, int len) {
		try {
			byte[] bytes = new byte[len];
			SystemInfo.readFileInto(f, bytes, len, 1521472719);
			return bytes;
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Throws if ever constructed, leaving only the static methods usable.
	 */
	FileUtils() throws Throwable {
		throw new Error();
	}

	/**
	 * For a file shorter than len, readFully stops with EOFException: the bytes read so far stay
	 * in dest and the rest of dest is left as it was. Any other IOException propagates to the
	 * caller.
	 */
	static void readFileHeader(File file, byte[] dest, int len) throws IOException {
		DataInputStream stream = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
		try {
			stream.readFully(dest, 0, len);
		} catch (EOFException e) {
		}
		stream.close();
	}

	static void readFileHeaderCopy(File file, byte[] dest, int len) throws IOException {
		DataInputStream stream = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
		try {
			stream.readFully(dest, 0, len);
		} catch (EOFException e) {
		}
		stream.close();
	}

	static byte[] readFileBytesSafe(File f, int len) {
		try {
			byte[] bytes = new byte[len];
			SystemInfo.readFileInto(f, bytes, len, -839238185);
			return bytes;
		} catch (IOException e) {
			return null;
		}
	}

	static byte[] readFileBytesChecked(File f, int len) {
		try {
			byte[] bytes = new byte[len];
			SystemInfo.readFileInto(f, bytes, len, -1204601409);
			return bytes;
		} catch (IOException e) {
			return null;
		}
	}

	static byte[] readFileBytesQuiet(File f, int len) {
		try {
			byte[] bytes = new byte[len];
			SystemInfo.readFileInto(f, bytes, len, 1336400348);
			return bytes;
		} catch (IOException e) {
			return null;
		}
	}

	static void readFileHeaderSecond(File file, byte[] dest, int len) throws IOException {
		DataInputStream stream = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
		try {
			stream.readFully(dest, 0, len);
		} catch (EOFException e) {
		}
		stream.close();
	}


	/**
	 * The byte argument is not read; the result is always the absolute form of
	 * CacheDirectory.baseDirectory.
	 */
	public static String getDataDirectoryPath(byte b) {
		return CacheDirectory.baseDirectory.getAbsolutePath();
	}

	/**
	 * Walks 2048 slots, so each SyncManager array needs at least that many entries; moveDirections
	 * is reset to ScaleLevel.DEFAULT.value rather than null, and localPlayerCount goes back to 0
	 * first.
	 */
	static void resetCacheSlots(int i) {
		SyncManager.localPlayerCount = 0;
		for (int slot = 0; slot < 2048; slot++) {
			SyncManager.playerUpdateBuffers[slot] = null;
			SyncManager.pendingChanges[slot] = null;
			SyncManager.moveDirections[slot] = ScaleLevel.DEFAULT.value;
			SyncManager.slotUpdateBuffers[slot] = null;
		}
	}

}
