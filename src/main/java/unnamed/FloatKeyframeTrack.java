/*
 * Keeps a start, end and speed float for each segment of the inherited segments array and turns
 * the progress value into a clamped, scaled interpolation. Each reader reallocates all three
 * arrays to count entries, reads the three values for each segment and resets the stored index to
 * zero. The segment hooks and advanceSegment all add one shared constant to the stored index.
 * Every lookup multiplies the stored index by the constant in the field comment before indexing.
 */
package unnamed;

public class FloatKeyframeTrack extends SegmentPath {

	float[] startValues;
	float[] endValues;
	float[] speeds;
	/** Current segment, stored encoded: the real position is {@code -119453545 * index}. */
	int index;
	@Override
	void advanceSegment(byte unused) {
		try {
			index += 180795175;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "aqg.am()");
		}
	}
	public FloatKeyframeTrack(Camera environment) {
		super(environment);
		index = 0;
	}
	@Override
	void readExtras(BufferReader reader, int count, int unused) {
		try {
			startValues = new float[count];
			endValues = new float[count];
			// Three floats are read per segment, so the stream must hold 3 × count values, in
			// start, end, speed order for each segment.
			speeds = new float[count];
			index = 0;
			for(int i=0; i<count; ++i) {
				startValues[i] = reader.readFloatB(1625366324);
				endValues[i] = reader.readFloatB(1388181478);
				speeds[i] = reader.readFloatB(487544913);
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "aqg.aj()");
		}
	}
	@Override
	void onReset() {
		index += 180795175;
	}
	@Override
	void readSegmentExtra(BufferReader reader, int count) {
		startValues = new float[count];
		endValues = new float[count];
		speeds = new float[count];
		index = 0;
		for(int i=0; i<count; ++i) {
			startValues[i] = reader.readFloatB(1100821664);
			endValues[i] = reader.readFloatB(394173756);
			speeds[i] = reader.readFloatB(2008832424);
		}
	}
	@Override
	void onSegmentFinish() {
		index += 180795175;
	}
	@Override
	void readSegmentData(BufferReader reader, int count) {
		startValues = new float[count];
		endValues = new float[count];
		speeds = new float[count];
		index = 0;
		for(int i=0; i<count; ++i) {
			startValues[i] = reader.readFloatB(1357484404);
			endValues[i] = reader.readFloatB(1712633136);
			speeds[i] = reader.readFloatB(790297821);
		}
	}
	@Override
	void onSegmentBegin() {
		index += 180795175;
	}
	@Override
	void readSegmentTail(BufferReader reader, int count) {
		startValues = new float[count];
		endValues = new float[count];
		speeds = new float[count];
		index = 0;
		for(int i=0; i<count; ++i) {
			startValues[i] = reader.readFloatB(328745759);
			endValues[i] = reader.readFloatB(308270043);
			speeds[i] = reader.readFloatB(828137332);
		}
	}
	/**
	 * <p>The progress value is clamped to [0.0, 1.0] and then used to linearly interpolate between {@code startValues} and {@code endValues} of the current segment; the result is scaled by {@code waypointCount / speeds} of that segment.</p>
	 */
	@Override
	float easeValue(float waypointCount, float sample, float alpha) {
		// Example: keyframe 1, waypointCount 2, start 1, end 5 and speed 4 give progress 0.5, then
		// 1 + 4 × 0.5 = 3, then 3 × (2 / 4) = 1.5. A zero waypointCount gives an infinite
		// progress, which is clamped, or NaN, which passes both clamps because comparisons with
		// NaN are false; a zero speed makes the scale factor infinite.
		float progress = keyframe / waypointCount;
		if(progress < 0.0f) progress = 0.0f;
		if(progress > 1.0f) progress = 1.0f;
		float range = endValues[-119453545 * index] - startValues[-119453545 * index];
		return (startValues[-119453545 * index] + range * progress) * (waypointCount / speeds[-119453545 * index]);
	}
	@Override
	float accelerate(float waypointCount, float sample, float alpha, int clampMode) {
		try {
			float progress = keyframe / waypointCount;
			if(progress < 0) progress = 0;
			if(1.0f < progress) progress = 1.0f;
			float rangeHeld = endValues[-119453545 * index] - startValues[-119453545 * index];
			return (startValues[-119453545 * index] + rangeHeld*progress)*(waypointCount / speeds[-119453545 * index]);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "aqg.au()");
		}
	}
}
