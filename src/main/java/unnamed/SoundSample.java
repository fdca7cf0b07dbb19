/*
 * Holds one sample's settings and data; the constructor narrows its int arguments into byte and
 * short fields and keeps the given arrays as passed.
 */
package unnamed;

public class SoundSample {
	byte volumeShift;
	int[] samples;
	byte panShift;
	short sampleCount;
	int sampleRate;
	byte pitchShift;
	byte[] envelope;
	
	SoundSample(int volumeShift, int pitchShift, int sampleRate, int size,
			int panShift, int[] samples, byte[] loopBuffer) {
		this.volumeShift = (byte) volumeShift;
		this.pitchShift = (byte) pitchShift;
		this.sampleRate = sampleRate;
		// A size above 32767 wraps in the short cast, so 40000 is stored as -25536.
		sampleCount = (short) size;
		this.panShift = (byte) panShift;
		this.samples = samples;
		envelope = loopBuffer;
	}
}
