/*
 * Tracks a current spline segment and a progress distance along it, with a start and end value per
 * segment read from a Buffer. Position getters sample the segment at progress, either as a raw
 * double array or copied into a Vector3. The step and ease methods interpolate linearly between
 * the segment's start and end by the share of its summed length covered. readSegmentData or
 * decodeSegments must run before those methods, which index the arrays they allocate.
 */
package com.allabex;

public class IndexedSegmentRenderContext extends SplinePath
{

    @Override
    public Vector3 getModelBase() {

	Vector3 r = Vector3.obtainZero();
	// The encoded index is multiplied out on each access. The three entries of p are taken as x, y
	// and z and narrowed from double to float.
	double[] p = segments[segmentIndex3 * 978653143].samplePoint(progress);
	r.x = (float) p[0];
	r.y = (float) p[1];
	r.z = (float) p[2];
	return r;
    }

    @Override
    void onSegmentAdvance(int i) {
	// Changes only the stored encoded value, and the int subtraction wraps silently on overflow.
	// Later accesses use whatever index the product then gives.
	segmentIndex3 -= 1941679129;

    }

    @Override
    float computeStep(float dt, float dv, float cb, byte unused) {
	// x is the share of the segment's summed length covered, and the incoming cb, dt and dv are
	// ignored. For example, progress 5 on length 10 with start 1 and end 3 gives x 0.5, which
	// returns 1 + 0.5 * 2 = 2. A zero length makes x infinite or NaN.
	float x = progress / segments[segmentIndex3 * 978653143].sumSegmentLengths();
	cb = starts[segmentIndex3 * 978653143]
		+ x * (ends[segmentIndex3 * 978653143] - starts[segmentIndex3 * 978653143]);
	return cb;
    }

    /**
     * Returns the sampled array as is, as do currentPoint, currentPointA, currentPointC and
     * sampleCurrentPoint.
     */
    @Override
    double[] currentPointB() {		
	return segments[segmentIndex3 * 978653143].samplePoint(progress);
    }

    @Override
    public Vector3 getModel() {
	Vector3 m = Vector3.obtainZero();
	double[] p = segments[segmentIndex3 * 978653143].samplePoint(progress);
	m.x = (float) p[0];
	m.y = (float) p[1];
	m.z = (float) p[2];
	return m;
    }

    @Override
    double[] currentPoint(int unused) {
	return segments[segmentIndex3 * 978653143].samplePoint(progress);
    }

    @Override
    public Vector3 getModelByFlag(byte flag) {
	// getModelForType never reads its type argument, so the 20 has no effect. getDefaultModel,
	// getModelHighlight and getModelAlt delegate the same way.
	return this.getModelForType((byte) 20);
    }

    @Override
    void readSegmentData(Buffer b, int count, byte ocount) {
	// A negative count throws NegativeArraySizeException. A count of 0 leaves empty arrays, and
	// later step calls then fail on the index. Any earlier arrays are replaced, and resetting the
	// encoded value to 0 makes the real index 0.
	starts = new float[count];
	ends = new float[count];
	segmentIndex3 = 0;
	for (int i = 0; i < count; ++i) {
	    // Start and end come as consecutive getFloatB reads, start first, so the buffer must hold
	    // 2 * count values in that order.
	    starts[i] = b.getFloatB(1940562840);
	    ends[i] = b.getFloatB(2142407984);
	}
    }

    @Override
    float computeEaseAlt(float dt, float dv, float cb) {
	// Same interpolation as computeStep, and its arguments are not read.
	float x = progress / segments[segmentIndex3 * 978653143].sumSegmentLengths();
	return starts[segmentIndex3 * 978653143] + x * (ends[segmentIndex3 * 978653143] - starts[segmentIndex3 * 978653143]);
    }

    @Override
    float computeEase(float dt, float dv, float cb) {
	float x = progress / segments[segmentIndex3 * 978653143].sumSegmentLengths();
	return starts[segmentIndex3 * 978653143] + x * (ends[segmentIndex3 * 978653143] - starts[segmentIndex3 * 978653143]);
    }

    @Override
    float computeEaseSecondary(float dt, float dv, float cb) {
	float x = progress / segments[segmentIndex3 * 978653143].sumSegmentLengths();
	return starts[segmentIndex3 * 978653143] + x * (ends[segmentIndex3 * 978653143] - starts[segmentIndex3 * 978653143]);
    }

    @Override
    void addProgress(float mag, float ratio, int unused) {
	// Only the upper end is clamped, so progress stops at the segment's summed length while a
	// negative mag can take it below zero. ratio is not read.
	progress += mag;
	if (progress > segments[segmentIndex3 * 978653143].sumSegmentLengths()) {
	    progress = segments[segmentIndex3 * 978653143].sumSegmentLengths();
	}
    }

    @Override
    void rewindSegmentAlt() {
	// Same encoded decrement as onSegmentAdvance, resetSegment and rewindSegment.
	segmentIndex3 -= 1941679129;

    }

    @Override
    void advanceProgressA(float mag, float ratio) {
	// Identical to addProgress, as are advanceProgressB and advanceProgressC.
	progress += mag;
	if (progress > segments[segmentIndex3 * 978653143].sumSegmentLengths()) {
	    progress = segments[segmentIndex3 * 978653143].sumSegmentLengths();
	}
    }

    @Override
    void decodeSegments(Buffer b, int count) {
	starts = new float[count];
	ends = new float[count];
	// Same layout as readSegmentData, and only the constants passed to getFloatB differ.
	segmentIndex3 = 0;
	for (int i = 0; i < count; ++i) {
	    starts[i] = b.getFloatB(1820699793);
	    ends[i] = b.getFloatB(2068329002);
	}
    }

    @Override
    public Vector3 getModelOutline() {
	// Fills the Vector3 from Vector3.obtainZero with the same sample as getModel, getModelBase,
	// getModelShadow and getModelForType.
	Vector3 c = Vector3.obtainZero();
	double[] p = segments[segmentIndex3 * 978653143].samplePoint(progress);
	c.x = (float) p[0];
	c.y = (float) p[1];
	c.z = (float) p[2];
	return c;
    }

    @Override
    public Vector3 getDefaultModel() {
	return this.getModelForType((byte) 20);
    }

    @Override
    public Vector3 getModelShadow() {
	Vector3 b = Vector3.obtainZero();
	double[] p = segments[segmentIndex3 * 978653143].samplePoint(progress);
	b.x = (float) p[0];
	b.y = (float) p[1];
	b.z = (float) p[2];
	return b;
    }

    @Override
    public Vector3 getModelForType(byte type) {
	Vector3 r = Vector3.obtainZero();
	double[] p = segments[segmentIndex3 * 978653143].samplePoint(progress);
	r.x = (float) p[0];
	r.y = (float) p[1];
	r.z = (float) p[2];
	return r;
    }

    @Override
    public Vector3 getModelHighlight() {
	return this.getModelForType((byte) 20);
    }

    @Override
    public Vector3 getModelAlt() {
	return this.getModelForType((byte) 20);
    }

    public IndexedSegmentRenderContext(AbstractCamera camera) {
	// starts and ends stay null until readSegmentData or decodeSegments runs.
	super(camera);
    }

    @Override
    void advanceProgressB(float mag, float ratio) {
	progress += mag;
	if (progress > segments[segmentIndex3 * 978653143].sumSegmentLengths()) {
	    progress = segments[segmentIndex3 * 978653143].sumSegmentLengths();
	}
    }

    @Override
    void resetSegment() {
	segmentIndex3 -= 1941679129;
    }

    @Override
    void advanceProgressC(float mag, float ratio) {
	progress += mag;
	if (progress > segments[segmentIndex3 * 978653143].sumSegmentLengths()) {
	    progress = segments[segmentIndex3 * 978653143].sumSegmentLengths();
	}
    }

    @Override
    double[] currentPointA() {
	return segments[segmentIndex3 * 978653143].samplePoint(progress);
    }

    @Override
    double[] sampleCurrentPoint() {
	return segments[segmentIndex3 * 978653143].samplePoint(progress);
    }

    @Override
    void rewindSegment() {
	segmentIndex3 -= 1941679129;
    }

    @Override
    double[] currentPointC() {
	return segments[segmentIndex3 * 978653143].samplePoint(progress);
    }

    // Stored encoded; the real index is segmentIndex3 * 978653143.
    int segmentIndex3 = 0;
    /**
     * Value returned by the step and ease methods when progress is zero.
     */
    float[] starts;
    /**
     * Value returned when progress equals the segment's summed length, which the advance methods
     * never let it exceed.
     */
    float[] ends;
}
