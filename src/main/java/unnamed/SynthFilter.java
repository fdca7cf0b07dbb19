/*
 * Turns weighted tap contributions into unsigned 8-bit samples. accumulate and accumulateAlt add
 * each tap's amount, scaled by a 12-bit fixed-point weight, into accumulator. Each emitSample
 * method takes the absolute value, clamps it, scales it to a byte, writes it at sampleIndex and
 * zeroes accumulator for the next sample. outputBuffer must be assigned before any emit or write
 * call, because the writes index into it directly.
 */
package unnamed;

public class SynthFilter extends SineTable {
	/**
	 * One weight per tap, sized by taps and filled in the constructor.
	 */
	final int[] spectrum = new int[taps];
	int sampleIndex;
	int accumulator;
	byte[] outputBuffer;

	@Override
	void emitSampleA() {
		this.accumulator = Math.abs(this.accumulator);
		// The clamp keeps accumulator >> 4 within 0..255. For example, -5000 becomes 5000, then
		// 4095, then 255.
		if (this.accumulator >= 4096) {
			this.accumulator = 4095;
		}

		this.writeSample(this.sampleIndex++, (byte) (this.accumulator >> 4));
		this.accumulator = 0;
	}

	@Override
	void resetState() {
		this.sampleIndex = 0;
		this.accumulator = 0;
	}

	@Override
	void emitSampleB() {
		this.accumulator = Math.abs(this.accumulator);
		if (this.accumulator >= 4096) {
			this.accumulator = 4095;
		}

		this.writeSample(this.sampleIndex++, (byte) (this.accumulator >> 4));
		this.accumulator = 0;
	}

	@Override
	void emitSampleC() {
		this.accumulator = Math.abs(this.accumulator);
		if (this.accumulator >= 4096) {
			this.accumulator = 4095;
		}

		this.writeSample(this.sampleIndex++, (byte) (this.accumulator >> 4));
		this.accumulator = 0;
	}

	void writeSample(int index, byte value) {
		// 255 & value undoes the byte sign, >> 1 halves the result and 127 is added, so 255 maps
		// to 254 and 0 to 127.
		this.outputBuffer[index] = (byte) (127 + ((255 & value) >> 1));
	}

	void writeSampleAlt(int index, byte value) {
		// Writes at sampleIndex and advances it instead of using index, as writeSampleFinal also
		// does.
		this.outputBuffer[this.sampleIndex++] = (byte) (127 + ((value & 255) >> 1));
	}

	@Override
	void accumulate(int tap, int amount) {
		// The multiply runs before the shift, so a weight of 1024 and an amount of 100 add 102400
		// >> 12 = 25.
		this.accumulator += this.spectrum[tap] * amount >> 12;
	}

	@Override
	void clearBuffer() {
		this.sampleIndex = 0;
		this.accumulator = 0;
	}

	@Override
	void emitSampleD() {
		this.accumulator = Math.abs(this.accumulator);
		if (this.accumulator >= 4096) {
			this.accumulator = 4095;
		}

		this.writeSample(this.sampleIndex++, (byte) (this.accumulator >> 4));
		this.accumulator = 0;
	}

	void writeSampleFinal(int index, byte value) {
		this.outputBuffer[this.sampleIndex++] = (byte) (127 + ((value & 255) >> 1));
	}

	SynthFilter(int first, int second, int third, int fourth, int fifth, float persistence) {
		super(first, second, third, fourth, fifth);

		// per-tap weight persistence^tap in 12-bit fixed point
		for (int tap = 0; tap < taps; ++tap) {
			// Example: persistence 0.5 at tap 2 stores 0.25 * 4096 = 1024. Each value is narrowed
			// to short before it is stored.
			this.spectrum[tap] = (short) ((int) (Math.pow((double) persistence, (double) tap) * 4096.0D));
		}

	}

	@Override
	void emitSampleE() {
		this.accumulator = Math.abs(this.accumulator);
		if (this.accumulator >= 4096) {
			this.accumulator = 4095;
		}

		this.writeSample(this.sampleIndex++, (byte) (this.accumulator >> 4));
		this.accumulator = 0;
	}

	@Override
	void accumulateAlt(int tap, int amount) {
		this.accumulator += this.spectrum[tap] * amount >> 12;
	}
}
