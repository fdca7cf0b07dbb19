package com.allabex;

import com.allabex.twitchtv.TwitchWebcamFrameData;

public class WebcamUtil {
	public static final int webcamStatus29 = 29;
	public static final int webcamStatus26 = 26;
	public static final int webcamStatus28 = 28;
	public static final int webcamStatus13 = 13;
	public static final int webcamStatus5 = 5;
	public static final int webcamStatus16 = 16;
	public static final int webcamStatus12 = 12;
	public static final int webcamStatus19 = 19;
	public static final int webcamStatus49 = 49;
	public static final int webcamStatus27 = 27;
	public static final int webcamStatus45 = 45;
	static final int webcamStatus36 = 36;
	public static final int webcamStatus4 = 4;
	public static final int webcamStatus20 = 20;
	public static final int webcamStatus47 = 47;
	public static final int webcamStatus33 = 33;
	public static final int webcamStatus25 = 25;
	public static final int webcamStatus22 = 22;
	public static final int webcamStatus7 = 7;
	public static final int webcamStatus3 = 3;
	public static final int webcamStatus2 = 2;
	public static final int webcamStatus46 = 46;
	public static final int webcamStatus35 = 35;
	public static final int webcamStatus6 = 6;
	public static final int webcamStatus34 = 34;
	public static final int webcamStatus39 = 39;
	public static final int webcamStatus32 = 32;
	public static final int webcamStatus50 = 50;
	public static final int webcamStatus1 = 1;
	public static final int webcamStatus42 = 42;
	public static final int webcamStatus31 = 31;
	public static final int webcamStatus51 = 51;
	public static final int webcamStatus15 = 15;
	public static final int webcamStatus8 = 8;
	public static final int webcamStatus37 = 37;
	public static final int webcamStatus21 = 21;
	public static final int webcamStatus24 = 24;
	public static final int webcamStatus43 = 43;
	public static final int webcamStatus30 = 30;
	public static final int webcamStatus17 = 17;
	public static final int webcamStatus18 = 18;
	public static final int webcamStatus40 = 40;
	public static final int webcamStatus9 = 9;
	public static final int webcamStatus38 = 38;
	public static final int webcamStatus52 = 52;
	public static final int webcamStatus11 = 11;
	public static final int webcamStatus41 = 41;
	public static final int webcamStatus10 = 10;
	public static final int webcamStatus48 = 48;
	public static final int webcamStatus44 = 44;
	public static final int webcamStatus14 = 14;
	public static final int webcamStatus23 = 23;
	
	/**
	 * Throws on construction so the class is only used through its static members.
	 */
	WebcamUtil() throws Throwable {
		throw new Error();
	}
	
	public static int startWebcamDevice(int deviceIndex, int mode, int dummy) {
		// Frame data is replaced before the index is checked, so even a rejected call resets it.
		AreaReader.webcamFrameData = new TwitchWebcamFrameData();
		// An empty device list fails this check for every index and returns -1.
		if (deviceIndex < 0 || deviceIndex >= AreaReader.webcamDevices.length)
			return -1;
		return TwitchHolder.twitchTV
			.StartWebcamDevice(AreaReader.webcamDevices[deviceIndex]
						   .deviceId * 725636535,
					   mode);
	}
	
	/* Splits the string at every occurrence of the separator character. */
	public static String[] splitString
	    (String string, char c, int dummy) {
		int count = StringSearcher.countChar(string, c, (byte) 51);
		// n separators always give n + 1 pieces. A string with no separator comes back whole as a
		// one-element array.
		String[] strings = new String[count + 1];
		int index = 0;
		int start = 0;
		for (int n = 0; n < count; n++) {
			int end;
			// Each pass scans to the next separator. This only stays in bounds while count matches
			// the separators actually present.
			for (end = start; string.charAt(end) != c; end++) {
				/* empty */
			}
			strings[index++] = string.substring(start, end);
			start = end + 1;
		}
		// Whatever follows the last separator becomes the final element, even when empty. For
		// example, "a,,b," split on ',' gives "a", "", "b", "".
		strings[count] = string.substring(start);
		return strings;
	}
}
