/*
 * A LinkNode carrying a start time, two arguments and a duration, plus a helper that sizes the
 * scene's block visibility grid.
 */
package com.allabex;

public class TimedEvent extends LinkNode {

	// Fields are stored scaled by fixed multipliers and unscaled on read.
	public int startTime;
	public int arg1;
	public int arg2;
	public int duration;

	void setValues(int startTime, int arg1, int arg2, int duration) {
		this.startTime = startTime * -760322599;
		this.arg1 = arg1 * 1651810367;
		this.arg2 = arg2 * -340681197;
		this.duration = duration * -1936791799;
	}

	/**
	 * Makes the same assignments as setValues; byteFlag is ignored.
	 */
	void updateValues(int startTime, int arg1, int arg2, int duration, short byteFlag) {
		this.startTime = startTime * -760322599;
		this.arg1 = arg1 * 1651810367;
		this.arg2 = arg2 * -340681197;
		this.duration = duration * -1936791799;
	}

	TimedEvent(int startTime, int arg1, int arg2, int duration) {
		this.startTime = startTime * -760322599;
		this.arg1 = arg1 * 1651810367;
		this.arg2 = arg2 * -340681197;
		this.duration = duration * -1936791799;
	}

	// One flag per 8x8 block of the current scene.
	public static void initTileFlags(int byteFlag) {
		// Shifting right by 3 divides each world dimension by 8, rounding down, so a 104 by 104
		// world gives a 13 by 13 array.
		TrackCallback.visibility = new boolean[client.world.getSizeX((byte) 7) >> 3][client.world
				.getSizeY(731387887) >> 3];
	}

}
