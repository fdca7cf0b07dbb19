/*
 * Holds a device record made of a key, a label, a size, a description and a stamp, plus a static
 * helper that lists ScreenSize values in a fixed order.
 */
package com.allabex;

public class DeviceInfo {
	public static final int MASK_ALPHA = 32902;
	public static final int MASK_BETA = 4318;
	public String description;
	public int size;
	public static final int NO_VALUE = -1;
	public static final int ZERO = 0;
	public static final int MASK_GAMMA = 4098;
	public String label;
	public int key;
	public long stamp;
	static int sequenceCounter = 0;

	/**
	 * key, size and stamp are stored multiplied by constants, not as passed; unused is not read.
	 */
	public DeviceInfo(int key, String label, int size, String description, long stamp, boolean unused) {
		this.key = key * -168133857;
		this.label = label;
		this.size = -857594025 * size;
		this.description = description;
		this.stamp = stamp * -5278508983692974803L;
	}

	/**
	 * Returns a new array on each call, ordered screen4, screen1, screen0, screen2, screen3,
	 * screen5.
	 */
	static ScreenSize[] getTypes(int unused) {
		return (new ScreenSize[] { ScreenSize.screen4, ScreenSize.screen1, ScreenSize.screen0,
				ScreenSize.screen2, ScreenSize.screen3, ScreenSize.screen5 });
	}

}
