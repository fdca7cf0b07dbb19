/*
 * Opens a URL connection for a FutureLoadTask and wraps the result in a StreamLoader2 for the
 * owning AssetRequestManager; call and connectAndOpen run the same steps. A failed connect is not
 * thrown; instead it records the time on the owner and hands a null stream to the loader. The
 * remaining static methods are script operations that push values, move the program counter, add
 * two ints, or update preference and timing state.
 */
package com.allabex;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Callable;

public class UrlConnectTask implements Callable {
	AssetRequestManager owner;
	FutureLoadTask request;
	static int pendingCount;
	URL url;

	/**
	 * Only an IOException from connect is caught; exceptions from openConnection and
	 * getInputStream still reach the caller.
	 */
	public Object connectAndOpen() throws Exception {
		URLConnection urlc = url.openConnection();
		// Timeouts are in milliseconds: 10 seconds to connect and 60 seconds between reads.
		urlc.setConnectTimeout(10000);
		urlc.setReadTimeout(60000);
		boolean connected = true;
		try {
			urlc.connect();
		} catch (IOException ioexception) {
			owner.lastRequestTime = (SyncedClock.currentTimeMillisSyncedAlt(-2131837042)
					* 1944058825981666073L);
			connected = false;
		}
		return new StreamLoader2(owner, (connected ? urlc.getInputStream() : null),
				request, url);
	}

	UrlConnectTask(AssetRequestManager loader, URL url,
			FutureLoadTask request) {
		owner = loader;
		this.url = url;
		this.request = request;
	}

	/**
	 * Repeats connectAndOpen step for step, so a change to one needs the same change in the other.
	 */
	@Override
	public Object call() throws Exception {
		URLConnection urlc = url.openConnection();
		urlc.setConnectTimeout(10000);
		urlc.setReadTimeout(60000);
		boolean connected = true;
		try {
			urlc.connect();
		} catch (IOException ioexception) {
			owner.lastRequestTime = (SyncedClock.currentTimeMillisSyncedAlt(-2121938925)
					* 1944058825981666073L);
			connected = false;
		}
		return new StreamLoader2(owner, (connected ? urlc.getInputStream() : null),
				request, url);
	}

	static final void executePushZero(ScriptState script, byte i) {
		script.intStack
			[(script.intStackSize += 1573196861) * -177921259 - 1]
			= 0;
	}

	/**
	 * Does not read script; it only resets PacketBuffer.
	 */
	static final void executeClearCache(ScriptState script, int i) {
		PacketBuffer.reset((byte) -95);
	}

	static final void executePushValue(ScriptState script, byte i) {
		script.intStack
			[(script.intStackSize += 1573196861) * -177921259 - 1]
			= -348381115 * ObjectRegistry.count;
	}

	/**
	 * Moves programCounter by an amount derived from the operand stored for the current
	 * instruction, giving a relative jump.
	 */
	static final void executeAddToOffset(ScriptState script, int i) {
		script.programCounter
			+= (script.intOperands[script.programCounter * 54201311]
					* -1906806753);
	}

	/**
	 * Resets the host, empties both pending collections, then sets lastSubmitTime from time plus
	 * the stored offset.
	 */
	public static void resetTimerState(AbstractRenderer2 timerHost, long time) {
		timerHost.reset();
		AreaReader.dirtyRects.clear();
		AreaReader.pendingFrames.clear();
		AreaReader.lastSubmitTime
			= (3770239016871349427L
			   * ((long) (-787453395 * AreaReader.timeOffset) + time));
	}

	/**
	 * Returns 0 unless value matches SIDED; otherwise bit 0 of flags picks 1 when clear and 2 when
	 * set, so flags 6 gives 1 and flags 7 gives 2.
	 */
	static byte getStateCode(int value, int flags, int i) {
		if (value != (-278097007
				* ScopeType.SIDED.id))
			return (byte) 0;
		if ((flags & 1) == 0)
			return (byte) 1;
		return (byte) 2;
	}

	/**
	 * Adds two adjacent stack ints and writes the sum back; int overflow wraps, so 2147483647 + 1
	 * gives -2147483648.
	 */
	static final void executeAdd(ScriptState script, int i) {
		script.intStackSize
			-= -1148573574;
		int left = (script.intStack
		[script.intStackSize * -177921259]);
		int right = (script.intStack
		[-177921259 * script.intStackSize + 1]);
		script.intStack[(script.intStackSize += 1573196861)
					* -177921259
					- 1]
			= right + left;
	}

	/**
	 * Only a popped 1 stores 1 in the toggle setting, and any other value stores 0. Display, scene
	 * and sprite updates follow, and updatePending is cleared last.
	 */
	static final void executeLogout(ScriptState script, int i) {
		ClientPreferences.current.set
			(ClientPreferences.current.toggleSetting,
			 ((script.intStack
			   [(script.intStackSize -= 1573196861) * -177921259]) == 1 ? 1 : 0),
			 -1492450784);
		DisplayUpdater.update(643480001);
		client.world.getSceneRenderer((byte) 5).markReset(-498165804);
		SpriteBatchShader.preloadSpriteData((byte) -22);
		client.updatePending = false;
	}
}
