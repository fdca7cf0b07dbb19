/*
 * Holds shift, mask, size and mode constants next to three static helpers that forward work
 * elsewhere. One applies a text field for the current script frame, one clears the cached stream
 * list and starts a live-stream request, and one sorts parallel key and value arrays. Each helper
 * rethrows runtime failures through ErrorReporter.wrap with a short label.
 */
package unnamed;

public class CacheConstants {

	public static final int SHIFT_BYTE = 8;
	public static final int[] MASKS_LOW = new int[]{3, 7, 15};
	public static final int SHIFT_WORD = 16;
	public static final int SHIFT_SMALL = 2;
	public static final int[] MASKS_HIGH = new int[]{2047, 16383, 65535};
	public static final int SHIFT_TWO = 2;
	public static final int SIZE_32 = 32;
	public static final int SIZE_64 = 64;
	public static final int MODE_OFF = 0;
	public static final int MODE_ONE = 1;
	public static final int MODE_ZERO = 0;
	public static final int MASK_10BIT = 1023;
	public static final int MASK_13BIT = 8191;
	public static final int SHIFT_HALF = 16;

	/**
	 * Always throws, so no instance can ever be built and the class only serves its static
	 * members.
	 */
	CacheConstants() throws Throwable {
		throw new Error();
	}

	static final void dispatchMapEvent(ScriptState state, int unused) {
		try {
			// useAlt picks which of the two frames supplies the component and input.
			ScriptFrame2 frame = state.useAlt ? state.frameA : state.frameB;
			PingWorker.applyTextField(frame.component, frame.input, state, 1956505735);
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("de.mf(").append(')').toString());
		}
	}

	public static int requestLiveStreams(int unused) {
		try {
			LiveStreamInfo.liveStreams = null;
			return ScriptOpcode.twitchApi.RequestLiveStreams(client.streamClient.clientId);
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("de.as(").append(')').toString());
		}
	}

	public static void sortPairs(long[] keys, Object[] values, byte unused) {
		try {
			// Sorts the full inclusive range 0 to keys.length - 1, moving values along with their
			// keys.
			TimingSettings.sortRange(keys, values, 0, keys.length - 1, -2034571795);
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("de.y(").append(')').toString());
		}
	}
}
