/*
 * Holds one sample's settings and its int and byte arrays; the constructor keeps only the low bits
 * of its int arguments when narrowing them to byte or short.
 */
package com.allabex;

public class SoundSample {
	byte startByte;
	byte endByte;
	short pitch;
	int sampleCount;
	byte loopFlag;
	int[] intData;
	byte[] byteData;

	/**
	 * Takes endByte before startByte, the reverse of the field order, so callers must pass them in
	 * this order.
	 */
	SoundSample(int endByte, int startByte, int sampleCount, int pitch, int loopFlag, int[] intData, byte[] byteData) {
		this.endByte = (byte) endByte;
		this.startByte = (byte) startByte;
		this.sampleCount = sampleCount;
		this.pitch = (short) pitch;
		this.loopFlag = (byte) loopFlag;
		this.intData = intData;
		this.byteData = byteData;
	}
}
