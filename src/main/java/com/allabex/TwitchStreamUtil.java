/*
 * Groups constants, mask and limit tables, and static helpers for script arguments, live stream
 * requests and key-value sorting. The constructor throws, so the class cannot be instantiated.
 */
package com.allabex;

public class TwitchStreamUtil {

	public static final int VALUE_8;
	public static int[] masks = new int[] { 3, 7, 15 };
	public static final int VALUE_16;
	public static final int VALUE_2A;
	public static int[] limits = new int[] { 2047, 16383, 65535 };
	public static final int VALUE_2B;
	public static final int VALUE_32;
	public static final int VALUE_64;
	public static final int VALUE_0A;
	public static final int VALUE_1;
	public static final int VALUE_0B;
	public static final int VALUE_1023;
	public static final int VALUE_8191;
	public static final int VALUE_16B;

	TwitchStreamUtil() throws Throwable {
		throw new Error();
	}

	static final void dispatchTriggerAlt(ScriptState state, int unused) {
		Bounds bounds = state.useSecondary ? state.secondaryBounds : state.primaryBounds;
		PingQueue.setStringArgs(bounds.component, bounds.paramSet, state, 1956505735);
	}

	public static int requestLiveStreams(int unused) {
		// The cached stream list is cleared before the request, and the API's return value is
		// passed back for the release version.
		LiveStreamSettings.liveStreams = null;
		return ScriptOpcode.twitchApi.RequestLiveStreams(client.gameRelease.version);
	}

	public static void sortLongsWithObjects(long[] keys, Object[] values, byte unused) {
		// Sorts the whole range from 0 to length-1, passing the values along with their keys.
		ScaleLevel.sortLongsWithObjects(keys, values, 0, keys.length - 1, -2034571795);
	}

	static {
		VALUE_8 = 8;
		VALUE_16 = 16;
		VALUE_2A = 2;
		VALUE_2B = 2;
		VALUE_32 = 32;
		VALUE_64 = 64;
		VALUE_0A = 0;
		VALUE_1 = 1;
		VALUE_0B = 0;
		VALUE_1023 = 1023;
		VALUE_8191 = 8191;
		VALUE_16B = 16;
	}
}
