/*
 * Reads an InputStream to its end into a pooled, growing Buffer and appends zero padding sized
 * from the request's priority. It keeps an exact-length copy as data, then marks the request ready
 * and notifies the manager.
 */
package com.allabex;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class StreamLoader2 {
	AssetRequestManager owner;
	byte[] data;

	byte[] getData(int i) {
		return data;
	}

	StreamLoader2(AssetRequestManager manager, InputStream stream, FutureLoadTask request, URL url) {
		owner = manager;
		data = null;
		// With a null stream, data stays null, yet the request is still marked ready, so readers
		// of getData must handle null.
		if (null != stream) {
			Buffer buffer = new Buffer(10240, true);
			int i = 0;
			byte[] chunk = BufferPool2.allocate(1024, -1244131618);
			while (i >= 0) {
				try {
					i = stream.read(chunk);
				} catch (IOException e) {
					e.printStackTrace();
					// A read error ends the loop like end of stream, keeping the bytes read so
					// far.
					i = -1;
				}
				if (i > 0) {
					// Grows whenever the chunk would reach the end. Example: with 10000 bytes used
					// in a 10240-byte array, a 1024-byte read requests 20480 bytes.
					if (buffer.position * 512274307 + i >= buffer.buffer.length) {
						byte[] grown = BufferPool2.acquire(10240 + buffer.buffer.length, true, 1966637544);
						System.arraycopy(buffer.buffer, 0, grown, 0, 512274307 * buffer.position);
						BufferPool2.release(buffer.buffer);
						buffer.buffer = grown;
					}
					buffer.putBytes(chunk, 0, i, -864879282);
				}
			}
			for (int pad = 0; pad < -44321039 * request.priority; pad++) {
				buffer.putByteRaw(0, -1535270158);
			}
			byte[] result = new byte[buffer.position * 512274307];
			System.arraycopy(buffer.buffer, 0, result, 0, 512274307 * buffer.position);
			buffer.releaseBuffer((byte) 111);
			buffer = null;
			BufferPool2.release(chunk);
			chunk = null;
			data = result;
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		request.notReady = false;
		manager.onRequestQueued(1339462181);
	}

	byte[] getData() {
		return data;
	}

	static final void pushScreenSizes(ScriptState script, byte arg) {
		// Pushes the same scaled cycleRate twice, then 1.
		script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = 40294755 * ClientConstants.cycleRate;
		script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = 40294755 * ClientConstants.cycleRate;
		script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = 1;
	}

	static void resetEntryArrays(int cacheId, boolean perm, byte arg) {
		SlotContainer entry = SceneHelper.lookupCachedEntry(cacheId, perm, (byte) 109);
		if (null == entry) {
			return;
		}
		// Every slot gets id -1 and amount 0; slotAmounts must be at least as long as slotIds.
		for (int i = 0; i < entry.slotIds.length; i++) {
			entry.slotIds[i] = -1;
			entry.slotAmounts[i] = 0;
		}
		entry.slotFrames = null;
	}
}
