/*
 * Computes byte samples in fixed point, where 4096 stands for 1.0 and each product is shifted
 * right by 12. A zero first argument to accumulate or addOctave starts a sample from a squared
 * term; nonzero calls add terms weighted by gain and decayState, and the emit-family methods then
 * write the clamped sum at outputIndex.
 */
package unnamed;

public class SoundEnvelope extends SineTable {

	@Override
	void reset() {
		// Clears only the output position and the sum; decayState, gain and scratch keep their
		// values.
		this.outputIndex = 0;
		this.accumulator = 0;
	}
	
	@Override
	void restart() {
		this.outputIndex = 0;
		this.accumulator = 0;
	}
	
	@Override
	void accumulate(final int señal, final int index) {
		if (señal != 0) {
			// gain comes from the scratch left by the previous call, so the order of calls changes
			// the result; it is clamped to 0..4096.
			this.gain = this.scratch * this.scale >> 12;
			if (this.gain < 0) 
				this.gain = 0;
			else if (this.gain > 4096) 
				this.gain = 4096;
			
			// Example: baseLevel 4096 and index 1024 give 3072, then 3072 * 3072 >> 12 = 2304;
			// index -1024 gives the same since only the magnitude counts.
			this.scratch = this.baseLevel - (index < 0 ? -index : index);
			this.scratch = this.scratch * this.scratch >> 12;
			this.scratch = this.scratch * this.gain >> 12;
			this.accumulator += this.scratch * this.decayState >> 12;
			// decayState is multiplied by decayRate on each nonzero call, so the weight on later
			// terms compounds.
			this.decayState = this.decayState * this.decayRate >> 12;
		} else {
			this.scratch = this.baseLevel - (index < 0 ? -index : index);
			this.scratch = this.scratch * this.scratch >> 12;
			this.gain = 4096;
			this.accumulator = this.scratch;
		}
	}
	
	/**
	 * Same arithmetic as accumulate, step for step.
	 */
	@Override
	void addOctave(final int señal, final int index) {
		if (señal != 0) {
			this.gain = this.scratch * this.scale >> 12;
			if (this.gain < 0) 
				this.gain = 0;
			else if (this.gain > 4096) 
				this.gain = 4096;
			
			this.scratch = this.baseLevel - (index < 0 ? -index : index);
			this.scratch = this.scratch * this.scratch >> 12;
			this.scratch = this.scratch * this.gain >> 12;
			this.accumulator += this.scratch * this.decayState >> 12;
			this.decayState = this.decayState * this.decayRate >> 12;
		} else {
			this.scratch = this.baseLevel - (index < 0 ? -index : index);
			this.scratch = this.scratch * this.scratch >> 12;
			this.gain = 4096;
			this.accumulator = this.scratch;
		}
	}

	void writeSample(final int index, final byte value) {
		this.buffer[index] = value;
	}

	
	int outputIndex;
	int decayState;
    final int decayRate;
    int gain;
    final int baseLevel;
    int accumulator;
	byte[] buffer;
	final int scale;
	int scratch;


	SoundEnvelope(int samples, int attackB, int decayB, int sustainb, int attackThreshold, float peak, float initialLevel, float finalLevel) {
        super(samples, attackB, decayB, sustainb, attackThreshold);
        // Levels become Q12 integers, so 0.5 becomes 2048.
        this.scale = (int)(finalLevel * 4096.0F);
        this.baseLevel = (int)(initialLevel * 4096.0F);
        // 0.5 to the power -peak equals 2 to the power peak: peak 1 gives 8192, which doubles
        // decayState per term, and peak -1 gives 2048, which halves it.
        this.decayRate = (int)(Math.pow(0.5D, -peak) * 4096.0D);
        this.decayState = this.decayRate;
    }
	
	void writeSampleAt(final int offset, final byte value) {
		this.buffer[offset] = value;
	}
	
	void writeSampleIndexed(final int index, final byte value) {
		this.buffer[index] = value;
	}

	/* store the accumulated value clamped to a byte and restart the decay */
	@Override
	void emitSample() {
		this.decayState = this.decayRate;
		// Example: a sum of 5000 becomes 312 and is clamped to 255, which the byte cast stores as
		// -1; buffer must be non-null with room at outputIndex.
		this.accumulator >>= 4;
		if (this.accumulator < 0) 
			this.accumulator = 0;
		else if (this.accumulator > 255) 
			this.accumulator = 255;
		
		this.writeSample(this.outputIndex++, (byte) this.accumulator);
		this.accumulator = 0;
	} 
	
	/* store the accumulated value clamped to a byte and restart the decay */
	@Override
	void flushSample() {
		this.decayState = this.decayRate;
		this.accumulator >>= 4;
		if (this.accumulator < 0) 
			this.accumulator = 0;
		else if (this.accumulator > 255) 
			this.accumulator = 255;
		
		this.writeSample(this.outputIndex++, (byte) this.accumulator);
		this.accumulator = 0;
	} 
	
	/* store the accumulated value clamped to a byte and restart the decay */
	@Override
	void finishSample() {
		this.decayState = this.decayRate;
		this.accumulator >>= 4;
		if (this.accumulator < 0) 
			this.accumulator = 0;
		else if (this.accumulator > 255) 
			this.accumulator = 255;
		
		this.writeSample(this.outputIndex++, (byte) this.accumulator);
		this.accumulator = 0;
	} 
	
	/* store the accumulated value clamped to a byte and restart the decay */
	@Override
	void commitSample() {
		this.decayState = this.decayRate;
		this.accumulator >>= 4;
		if (this.accumulator < 0) 
			this.accumulator = 0;
		else if (this.accumulator > 255) 
			this.accumulator = 255;
		
		this.writeSample(this.outputIndex++, (byte) this.accumulator);
		this.accumulator = 0;
	} 
	
	/* store the accumulated value clamped to a byte and restart the decay */
	@Override
	void storeSample() {
		this.decayState = this.decayRate;
		this.accumulator >>= 4;
		if (this.accumulator < 0) 
			this.accumulator = 0;
		else if (this.accumulator > 255) 
			this.accumulator = 255;
		
		this.writeSample(this.outputIndex++, (byte) this.accumulator);
		this.accumulator = 0;
	} 
	

}
