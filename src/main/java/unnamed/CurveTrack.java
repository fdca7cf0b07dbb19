/*
 * Tracks a progress value, keyframe, through the current entry of the inherited segments array and
 * keeps a start and end float for each segment. One of the four stream readers must run first:
 * each allocates both arrays to count entries, fills them pairwise and resets the stored index to
 * zero. The advance methods add to keyframe and clamp it to the current segment's duration. The
 * segment hooks and advanceSegment all add one shared constant to the stored index. The getters
 * either forward keyframe to the segment's samplePosition or sampleValue, return keyframe itself,
 * or interpolate between the stored floats.
 */
package unnamed;

public class CurveTrack extends SegmentPath {

	/**
	 * Per-segment start value for easeValue and accelerate, indexed by the same decoded position
	 * as segments, so it needs an entry for every segment the index reaches; only the stream
	 * readers fill it.
	 */
	float[] startValues;
	float[] endValues;
	/** Current segment, stored encoded: the real position is {@code 1368532793 * curveIndex}. */
	int curveIndex;
	/**
	 * Samples the current segment at the current progress.
	 */
	@Override
	public double[] curveSamples() {
		return segments[curveIndex * 1368532793].samplePosition(keyframe);
	}
	/**
	 * Advances the progress, clamped to the length of the current segment.
	 */
	@Override
	void moveProgress(float keyframeTime, float speed) {
		// Only the upper bound is enforced, so a negative keyframeTime lowers keyframe without
		// limit; speed is not read.
		keyframe += keyframeTime;
		if (keyframe > segments[1368532793 * curveIndex].getDuration()) {
			keyframe = segments[1368532793 * curveIndex].getDuration();
		}
	}
	/**
	 * Same interpolation as easeValue, except that any RuntimeException is rethrown through
	 * ErrorWrapper.wrap under a fixed label; none of the four arguments is read.
	 */
	@Override
	float accelerate(float waypointCount, float sample, float alpha, int clampMode) {
		try {
			// Example: keyframe 1, duration 4, start 2 and end 6 give progress 0.25 and range 4,
			// so the result is 2 + 4 × 0.25 = 3. A zero duration gives NaN or an infinite value
			// under float division, not an exception.
			float progress = keyframe / segments[1368532793 * curveIndex].getDuration();
			float range = endValues[1368532793 * curveIndex] - startValues[1368532793 * curveIndex];
			float segmentOffset = startValues[1368532793 * curveIndex];
			return segmentOffset + (range * progress);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "aqh.au()");
		}
	}
	@Override
	void advanceProgressChecked(float weight, float depth, byte unused) {
		try {
			// Only weight moves keyframe; depth and the byte argument are ignored.
			keyframe += weight;
			if (keyframe > segments[1368532793 * curveIndex].getDuration()) {
				keyframe = segments[1368532793 * curveIndex].getDuration();
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "aqh.av()");
		}
	}
	@Override
	void advanceProgress(float weight, float depth) {
		keyframe += weight;
		if (keyframe > segments[1368532793 * curveIndex].getDuration()) {
			keyframe = segments[1368532793 * curveIndex].getDuration();
		}
	}
	@Override
	public double[] sampleAt(int timestamp) {
		try {
			return segments[curveIndex * 1368532793].samplePosition(keyframe);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "aqh.h()");
		}
	}
	@Override
	void readSegmentExtra(BufferReader reader, int count) {
		// Replaces both arrays, discarding any earlier per-segment values; the reader must supply
		// count start/end pairs, alternating start then end.
		startValues = new float[count];
		endValues = new float[count];
		// A stored 0 decodes to position 0, since zero times any multiplier is zero, so reading
		// always restarts at the first segment.
		curveIndex = 0;
		for(int i=0; i<count; ++i) {
			startValues[i] = reader.readFloatB(646499905);
			endValues[i] = reader.readFloatB(41139498);
		}
	}
	@Override
	public float getCurrentFraction(byte unused) {
		try {
			// Returns keyframe itself rather than keyframe divided by the duration, so the value
			// runs from 0 up to the segment duration, not from 0 to 1.
			return keyframe;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "aqh.ad()");
		}
	}
	/**
	 * Returns the progress along the current segment.
	 */
	@Override
	public float getSegmentRatio() {
		return keyframe;
	}
	@Override
	void readExtras(BufferReader reader, int count, int unused) {
		try {
			startValues = new float[count];
			endValues = new float[count];
			curveIndex = 0;
			for(int i=0; i<count; ++i) {
				startValues[i] = reader.readFloatB(822647976);
				endValues[i] = reader.readFloatB(1913483530);
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "aqh.aj()");
		}
	}
	/**
	 * Returns a new {@code Bounds} holding the first three components sampled from the current segment.
	 */
	@Override
	public Bounds getPoint() {
		Bounds dest = Bounds.create();
		double[] position = segments[curveIndex * 1368532793].samplePosition(keyframe);
		// samplePosition must return at least three elements or this throws
		// ArrayIndexOutOfBoundsException; any further elements are dropped.
		dest.x = (float) position[0];
		dest.y = (float) position[1];
		dest.z = (float) position[2];
		return dest;
	}
	@Override
	void onSegmentBegin() {
		// Adds a fixed constant to the stored value; the other methods index with that sum times
		// the multiplier in the field comment. keyframe is left as it is.
		curveIndex += 143300361;
	}
	@Override
	void onSegmentFinish() {
		curveIndex += 143300361;
	}
	@Override
	void onReset() {
		curveIndex += 143300361;
	}
	/**
	 * Builds the same Bounds as getPoint from the same sample; no derivative or normal is computed
	 * here, and getNormal and getOffset do the same.
	 */
	@Override
	public Bounds getTangent() {
		Bounds dest = Bounds.create();
		double[] position = segments[curveIndex * 1368532793].samplePosition(keyframe);
		dest.x = (float) position[0];
		dest.y = (float) position[1];
		dest.z = (float) position[2];
		return dest;
	}
	/**
	 * Samples the segment's value at the raw keyframe; getLength, getScale and getValueAt return
	 * the same result.
	 */
	@Override
	public float getValue() {
		return segments[1368532793 * curveIndex].sampleValue(keyframe);
	}
	@Override
	public Bounds getNormal() {
		Bounds dest = Bounds.create();
		double[] position = segments[curveIndex * 1368532793].samplePosition(keyframe);
		dest.x = (float) position[0];
		dest.y = (float) position[1];
		dest.z = (float) position[2];
		return dest;
	}
	@Override
	public Bounds getOffset() {
		Bounds dest = Bounds.create();
		double[] position = segments[curveIndex * 1368532793].samplePosition(keyframe);
		dest.x = (float) position[0];
		dest.y = (float) position[1];
		dest.z = (float) position[2];
		return dest;
	}
	@Override
	public double[] getSamples() {
		return segments[curveIndex * 1368532793].samplePosition(keyframe);
	}
	@Override
	void advanceSegment(byte unused) {
		try {
			curveIndex += 143300361;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "aqh.am()");
		}
	}
	@Override
	public double[] getCurve() {
		return segments[curveIndex * 1368532793].samplePosition(keyframe);
	}
	@Override
	public Bounds getPointChecked(byte unused) {
		try {
			Bounds dest = Bounds.create();
			double[] position = segments[curveIndex * 1368532793].samplePosition(keyframe);
			dest.x = (float) position[0];
			dest.y = (float) position[1];
			dest.z = (float) position[2];
			return dest;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "aqh.u()");
		}
	}
	@Override
	public float getLength() {
		return segments[1368532793 * curveIndex].sampleValue(keyframe);
	}
	@Override
	public float getScale() {
		return segments[1368532793 * curveIndex].sampleValue(keyframe);
	}
	public CurveTrack(Camera environment) {
		super(environment);
		// Starts at the first segment, but the start and end arrays stay null until a reader runs,
		// so easeValue or accelerate called earlier throw NullPointerException.
		curveIndex = 0;
	}
	@Override
	public float getValueAt(int timestamp) {
		try {
			return segments[1368532793 * curveIndex].sampleValue(keyframe);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "aqh.g()");
		}
	}
	@Override
	void stepProgress(float keyframeTime, float speed) {
		keyframe += keyframeTime;
		if (keyframe > segments[1368532793 * curveIndex].getDuration()) {
			keyframe = segments[1368532793 * curveIndex].getDuration();
		}
	}
	/**
	 * Interpolates linearly between the start and end value of the current segment by the progress along it.
	 */
	@Override
	float easeValue(float waypointCount, float sample, float alpha) {
		float progress = keyframe / segments[1368532793 * curveIndex].getDuration();
		float range = endValues[1368532793 * curveIndex] - startValues[1368532793 * curveIndex];
		float segmentOffset = startValues[1368532793 * curveIndex];
		return segmentOffset + (range * progress);
	}
	@Override
	public float getSegmentProgress() {
		return keyframe;
	}
	@Override
	public float getSegmentFraction() {
		return keyframe;
	}
	@Override
	public float getSegmentWeight() {
		return keyframe;
	}
	@Override
	void readSegmentData(BufferReader reader, int count) {
		// Same as readSegmentExtra apart from the constant arguments passed to readFloatB.
		startValues = new float[count];
		endValues = new float[count];
		curveIndex = 0;
		for(int i=0; i<count; ++i) {
			startValues[i] = reader.readFloatB(1641695417);
			endValues[i] = reader.readFloatB(1125466907);
		}
	}
	@Override
	void readSegmentTail(BufferReader reader, int count) {
		startValues = new float[count];
		endValues = new float[count];
		curveIndex = 0;
		for(int i=0; i<count; ++i) {
			startValues[i] = reader.readFloatB(918225570);
			endValues[i] = reader.readFloatB(1763461179);
		}
	}
}
