/*
 * Measures round-trip time to one host on a loop. setHost resolves a name to an InetAddress and
 * resets the last reading. Each pass of any loop method calls pingAddress, which passes the
 * address's first four bytes to jaclib's native Ping and then calls ManagedNode.addAmountInSteps.
 * pingTime and running are volatile, so another thread sees fresh readings through getPingTime or
 * getLatency, and cancel, stopPinging or shutdown end the loop after its current pass. The class
 * also holds static script handlers that pop arguments from a ScriptState and push results or
 * queue packets.
 */
package com.allabex;

import jaclib.ping.Ping;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class Pinger implements Runnable {
	volatile boolean running;

	void pingAddress(int i) {
		if (address != null) {
			try {
				byte[] bs = address.getAddress();
				// If the native call throws any Throwable, pingTime keeps its previous value, so a
				// failed ping does not clear the last reading.
				pingTime = Ping.method762(bs[0], bs[1], bs[2], bs[3], 10000L) * 9066667251639349565L;
			} catch (Throwable throwable) {
				/* empty */
			}
		}
		// Runs even when address is null or the ping failed, so every loop pass still makes this
		// call.
		ManagedNode.addAmountInSteps(1000L);
	}

	InetAddress address;

	/**
	 * Clears address and pingTime before resolving. If the name is null or unknown, address stays
	 * null, pingAddress skips the ping, and the reading stays at its reset value.
	 */
	void setHost(String string, short i) {
		host = string;
		address = null;
		pingTime = -9066667251639349565L;
		if (null != host) {
			try {
				address = InetAddress.getByName(host);
			} catch (UnknownHostException e) {
				/* empty */
			}
		}
	}

	String host;
	volatile long pingTime;

	long getPingTime(int i) {
		// Reads the volatile field once. The JVM reads and writes a volatile long atomically, so
		// the result is never half of two writes.
		return pingTime * 5413597987019943445L;
	}

	public void pollLoop() {
		while (running)
			pingAddress(-1601883176);
	}

	/**
	 * Entry point when the object is handed to a Thread. Like the other loop methods, it keeps
	 * calling pingAddress until running is cleared.
	 */
	public void run() {
		while (running)
			pingAddress(-1742280500);
	}

	void stopPinging(int i) {
		running = false;
	}

	Pinger() {
		running = true;
		pingTime = -9066667251639349565L;
	}

	void cancel() {
		running = false;
	}

	void shutdown() {
		running = false;
	}

	long getLatency() {
		return pingTime * 5413597987019943445L;
	}

	public void monitorLoop() {
		while (running)
			pingAddress(-1688634008);
	}

	public void keepAliveLoop() {
		while (running)
			pingAddress(-1729933816);
	}

	public void retryLoop() {
		while (running)
			pingAddress(-2025965628);
	}

	public static void resetCounter(byte i) {
		// Writes loginState in one case only. The empty branch is the path that leaves it
		// untouched.
		if (100 != PendingRequest.loginState * 70420353)
			;
		else
			PendingRequest.loginState = -1882445454;
	}

	static final void sendChatMessagePair(ScriptState c, int i) {
		// The first pop takes the top of the stack, so first is the string that was pushed last.
		String first = ((String) c.objectStack[((c.objectStackSize -= 489510131) * 717743163)]);
		String second = ((String) c.objectStack[((c.objectStackSize -= 489510131) * 717743163)]);
		PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode16,
				client.connection.randomPublic);
		// The length prefix is the sum of both strings' encoded lengths, and it is written before
		// either string.
		packet.buffer.putShort(StringUtils.getEncodedLength(first, 680172467)
				+ StringUtils.getEncodedLength(second, 652741098), 1942460769);
		packet.buffer.putString(first, 526938558);
		packet.buffer.putString(second, 310472921);
		client.connection.queueRequest(packet, -911232523);
	}

	static final void lookupName(ScriptState c, int i) {
		int id = c.intStack[((c.intStackSize -= 1573196861) * -177921259)];
		c.objectStack[((c.objectStackSize += 489510131) * 717743163) - 1] = ActionDispatcher.resolveValue(id,
				1935915058);
	}

	static final void findObjectLocation(ScriptState c, int i) {
		int coords = c.intStack[((c.intStackSize -= 1573196861) * -177921259)];
		MapArea node = BufferPool2.getActiveNode(-76491322);
		if (node != null) {
			// coords packs two 14-bit values, each from 0 to 16383: bits 14-27 hold one and the
			// low 14 bits the other. For example, 52432000 is 3200 << 14 plus 3200, which splits
			// into 3200 and 3200.
			if (node.fillFlagsAt(coords >> 14 & 0x3fff, coords & 0x3fff, GlslShaderMode.scratchInts, -669681808)) {
				c.intStack[((c.intStackSize += 1573196861) * -177921259) - 1] = GlslShaderMode.scratchInts[1];
				c.intStack[((c.intStackSize += 1573196861) * -177921259) - 1] = GlslShaderMode.scratchInts[2];
			} else {
				// Every outcome pushes exactly two ints, so a caller can always pop two. The pair
				// -1, -1 means there is no active node or the lookup failed.
				c.intStack[((c.intStackSize += 1573196861) * -177921259) - 1] = -1;
				c.intStack[((c.intStackSize += 1573196861) * -177921259) - 1] = -1;
			}
		} else {
			c.intStack[((c.intStackSize += 1573196861) * -177921259) - 1] = -1;
			c.intStack[((c.intStackSize += 1573196861) * -177921259) - 1] = -1;
		}
	}

	static final void getLiveLevel(ScriptState c, int i) {
		c.intStack[((c.intStackSize += 1573196861) * -177921259) - 1] = CacheManager.settingsStore.levelTable
				.getLevel(-1969239763);
	}

	public static WidgetLoader[] getAllTypes(int i) {
		return (new WidgetLoader[] { WidgetLoader.fullMode, WidgetLoader.noneMode, WidgetLoader.CATEGORY_3671 });
	}

	static void setSubValue(int i, int value, int unused) {
		PendingChange entry = WidgetLoader.lookupCachedEntry(15, i);
		// Queues the refresh before value1 is written.
		entry.refreshQueued((short) 256);
		entry.value1 = value * 1884626057;
	}

	static final void pushClientSize(ScriptState c, int i) {
		// Pushes screenHeight first and windowMode second, so windowMode ends up on top.
		c.intStack[((c.intStackSize += 1573196861) * -177921259) - 1] = client.screenHeight * 134163287;
		c.intStack[((c.intStackSize += 1573196861) * -177921259) - 1] = 1413071943 * client.windowMode;
	}
}
