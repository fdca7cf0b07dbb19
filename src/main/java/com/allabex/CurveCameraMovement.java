/*
 * Moves a camera script along a chain of PiecewiseCurve segments, each preceded by a delay held in
 * segmentTimes. The buffer readers fill segments and delays from a count byte, then hand the rest
 * of the stream to the subclass through decodeSegments; the addSegment methods grow the chain one
 * entry at a time instead. The two render methods spend elapsed time, first on pending delays and
 * then on moving offset along the current curve by the subclass's interpolateSegment result. The
 * position, value and length accessors all sample the current curve at offset, so segments must be
 * set and non-empty before any of them runs.
 */
package com.allabex;

public abstract class CurveCameraMovement
    extends Script
{
    abstract void decodeLimits(Buffer buffer, int count);
    
    abstract void stepSegment();
    
    @Override
    public void placeAt(UiStateHelper helper, int originX, int originZ, int guard) {
	// Fractions of the point are dropped by the int casts before the origin is subtracted; point.x
	// minus originX goes to coordY, the negated point.y to coordZ and point.z minus originZ to
	// coordX, each stored through its own multiplier.
	Vector3 point = getPoint((byte) 8);
	helper.coordY = ((int) point.x - originX) * -1010787627;
	helper.coordZ = (int) -point.y * -623498119;
	helper.coordX = ((int) point.z - originZ) * -1927019637;
    }
    
    @Override
    public void readState(Buffer buffer) {
	// Position is reset to the start of the first segment, so each read restarts the movement.
	// Layout: one unsigned byte count, then per segment a PiecewiseCurve directly followed by its
	// float delay, then whatever decodeSegments reads for the same count. A count of zero leaves
	// empty arrays, so the accessors then have no current curve to index.
	offset = 0.0F;
	progress = 0.0F;
	segmentIndex = 0;
	int count = buffer.getUByte(484908632);
	segments = new PiecewiseCurve[count];
	segmentTimes = new float[count];
	for (int index = 0; index < count; index++) {
	    segments[index] = new PiecewiseCurve(buffer);
	    segmentTimes[index] = buffer.getFloatB(1461262215);
	}
	decodeSegments(buffer, count, 627150364);
    }
    
    @Override
    public double[] getOffsets() {
	double[] coords
	    = segments[segmentIndex * -1890718837].samplePoint(offset);
	return coords;
    }
    
    @Override
    public void renderOverlay
	(float f, int[][][] tiles, CollisionMap2 collisionMap, int i,
	 int j) {
	// Example: with a current delay of 0.3 and f of 0.5, the delay is cleared and 0.2 is left for
	// movement; with f of 0.2 the delay drops to 0.1 and nothing moves this call.
	PiecewiseCurve curve
	    = segments[segmentIndex * -1890718837];
	// A pending delay on the current segment is used up before moving along it
	if (segmentTimes[segmentIndex * -1890718837] > 0.0F) {
	    if (segmentTimes[segmentIndex * -1890718837] >= f) {
		segmentTimes[segmentIndex * -1890718837] -= f;
		return;
	    } else {
		f -= segmentTimes[segmentIndex * -1890718837];
		segmentTimes[segmentIndex * -1890718837] = 0.0F;
	    }
	}
	int tickDuration = ObjectDefinition.getTickDuration((byte) -13);
	// step is the time slice for one tick; a tick duration of 50 gives 0.02.
	float step = 1.0F / (float) tickDuration;
	while (f > 0.0F) {
	    float curveLength = curve.sumSegmentLengths();
	    // At the end of the current curve: stop if this is the last segment, or, if the next
	    // segment's delay covers what is left of f, shorten that delay by f and stop so the wait
	    // resumes on a later call.
	    if (offset >= curveLength) {
		if (segments.length == 1
		       + segmentIndex * -1890718837)
		    break;
		if ((segmentTimes
		     [1 + segmentIndex * -1890718837])
		    >= f) {
		    segmentTimes[(1
				  + segmentIndex * -1890718837)]
			-= f;
		    break;
		}
		// Otherwise segmentIndex moves on to that next segment, whose remaining delay is taken out
		// of f and cleared; the subclass hook advanceSegment then runs and offset and progress
		// restart at zero on the new curve.
		segmentIndex -= -2111038499;
		f -= segmentTimes[segmentIndex * -1890718837];
		segmentTimes[segmentIndex * -1890718837] = 0.0F;
		advanceSegment((byte) 87);
		offset = 0.0F;
		progress = 0.0F;
		curve = (segments
			   [segmentIndex * -1890718837]);
		curveLength = curve.sumSegmentLengths();
	    }
	    // Each pass asks interpolateSegment for an offset increment, given at most one step of the
	    // remaining time, then advanceOffsetByte adds that increment to offset, capped at
	    // curveLength. f drops by a whole step each pass, so with step 0.02 and f 0.05 the loop
	    // runs three times and ends with f at -0.01.
	    for (/**/; f > 0.0F && offset < curveLength;
		 advanceOffsetByte(progress, curveLength, (byte) -45)) {
		progress = interpolateSegment(curveLength, progress,
				       Math.min(f, step), -972465298);
		f -= step;
	    }
	}
    }
    
    abstract void advanceSegment(byte i);
    
    @Override
    public void moveTo(UiStateHelper helper, int originX, int originZ) {
	Vector3 point = getPoint((byte) 8);
	// Same mapping as placeAt.
	helper.coordY = ((int) point.x - originX) * -1010787627;
	helper.coordZ = (int) -point.y * -623498119;
	helper.coordX = ((int) point.z - originZ) * -1927019637;
    }
    
    /**
     * Maps offset on the current curve through mapToSegmentPosition; getSpanLength,
     * getTotalLength, getCurveLength and getSegmentLength return this same value.
     */
    public float getLength() {
	PiecewiseCurve curve
	    = segments[segmentIndex * -1890718837];
	float f
	    = curve.mapToSegmentPosition(offset);
	return f;
    }
    
    abstract float interpolate(float length, float current, float step);
    
    abstract float interpolateSegment(float length, float current, float step,
				      int guard);
    
    abstract void resetSegment();
    
    abstract void nextSegment();
    
    @Override
    public void renderTiles
	(float f, int[][][] tiles, CollisionMap2 collisionMap, int i, int j,
	 int k) {
	// Same delay and stepping logic as renderOverlay; only the constant arguments passed to its
	// helpers differ.
	PiecewiseCurve curve
	    = segments[segmentIndex * -1890718837];
	// A pending delay on the current segment is used up before moving along it
	if (segmentTimes[segmentIndex * -1890718837] > 0.0F) {
	    if (segmentTimes[segmentIndex * -1890718837] >= f) {
		segmentTimes[segmentIndex * -1890718837] -= f;
		return;
	    } else {
		f -= segmentTimes[segmentIndex * -1890718837];
		segmentTimes[segmentIndex * -1890718837] = 0.0F;
	    }
	}
	int tickDuration = ObjectDefinition.getTickDuration((byte) 9);
	float step = 1.0F / (float) tickDuration;
	while (f > 0.0F) {
	    float curveLength = curve.sumSegmentLengths();
	    if (offset >= curveLength) {
		if (segments.length == 1
		       + segmentIndex * -1890718837)
		    break;
		if ((segmentTimes
		     [1 + segmentIndex * -1890718837])
		    >= f) {
		    segmentTimes[(1
				  + segmentIndex * -1890718837)]
			-= f;
		    break;
		}
		segmentIndex -= -2111038499;
		f -= segmentTimes[segmentIndex * -1890718837];
		segmentTimes[segmentIndex * -1890718837] = 0.0F;
		advanceSegment((byte) 14);
		offset = 0.0F;
		progress = 0.0F;
		curve = (segments
			   [segmentIndex * -1890718837]);
		curveLength = curve.sumSegmentLengths();
	    }
	    for (/**/; f > 0.0F && offset < curveLength;
		 advanceOffsetByte(progress, curveLength, (byte) -8)) {
		progress = interpolateSegment(curveLength, progress,
				       Math.min(f, step), -972465298);
		f -= step;
	    }
	}
    }
    
    @Override
    public float getWeight() {
	PiecewiseCurve curve
	    = segments[segmentIndex * -1890718837];
	// getScale, getAlpha and getFactor return this same curve value at offset.
	float f = curve.getValueAt(offset);
	return f;
    }
    
    /**
     * Appends curve with delay f and tag i by copying into arrays one entry longer, so each append
     * costs time in proportion to the chain length; the first call creates one-entry arrays. The
     * buffer readers fill only segments and segmentTimes, so segmentTags can be null or shorter
     * than segments here; tags it cannot copy stay zero.
     */
    public void addSegment
	(PiecewiseCurve curve, int i, float f, int guard) {
	if (null == segments) {
	    segments = new PiecewiseCurve[] { curve };
	    segmentTimes = new float[] { f };
	    segmentTags = new int[] { i };
	} else {
	    PiecewiseCurve[] curves
		= new PiecewiseCurve[1 + segments.length];
	    float[] times = new float[1 + segments.length];
	    int[] tags = new int[1 + segments.length];
	    System.arraycopy(segments, 0, curves, 0, segments.length);
	    System.arraycopy(segmentTimes, 0, times, 0, segments.length);
	    if (segmentTags != null) System.arraycopy(segmentTags, 0, tags, 0, Math.min(segmentTags.length, segments.length));
	    segments = curves;
	    segmentTimes = times;
	    segmentTags = tags;
	    segments[segments.length - 1] = curve;
	    segmentTimes[segmentTimes.length - 1] = f;
	    segmentTags[segmentTags.length - 1] = i;
	}
    }
    
    @Override
    public Vector3 getVelocity() {
	// Takes a Vector3 from obtainZero and fills it with the first three sample values narrowed to
	// float; getTarget, getPoint, getBounds and getOrigin do the same.
	Vector3 point = Vector3.obtainZero();
	double[] coords
	    = segments[segmentIndex * -1890718837].samplePoint(offset);
	point.x = (float) coords[0];
	point.y = (float) coords[1];
	point.z = (float) coords[2];
	return point;
    }
    
    @Override
    public void attachTo
	(UiStateHelper helper, int originX, int originZ) {
	Vector3 point = getPoint((byte) 8);
	// Same mapping as placeAt.
	helper.coordY = ((int) point.x - originX) * -1010787627;
	helper.coordZ = (int) -point.y * -623498119;
	helper.coordX = ((int) point.z - originZ) * -1927019637;
    }
    
    @Override
    public float getScale() {
	PiecewiseCurve curve
	    = segments[segmentIndex * -1890718837];
	float f = curve.getValueAt(offset);
	return f;
    }
    
    @Override
    public Vector3 getTarget() {
	Vector3 point = Vector3.obtainZero();
	double[] coords
	    = segments[segmentIndex * -1890718837].samplePoint(offset);
	point.x = (float) coords[0];
	point.y = (float) coords[1];
	point.z = (float) coords[2];
	return point;
    }
    
    public float getSpanLength(byte i) {
	PiecewiseCurve curve
	    = segments[segmentIndex * -1890718837];
	float f
	    = curve.mapToSegmentPosition(offset);
	return f;
    }
    
    @Override
    public Vector3 getPoint(byte i) {
	Vector3 point = Vector3.obtainZero();
	double[] coords
	    = segments[segmentIndex * -1890718837].samplePoint(offset);
	point.x = (float) coords[0];
	point.y = (float) coords[1];
	point.z = (float) coords[2];
	return point;
    }
    
    public float getTotalLength() {
	PiecewiseCurve curve
	    = segments[segmentIndex * -1890718837];
	float f
	    = curve.mapToSegmentPosition(offset);
	return f;
    }
    
    @Override
    public void readDelta(Buffer buffer) {
	// Same reset and layout as readState.
	offset = 0.0F;
	progress = 0.0F;
	segmentIndex = 0;
	int count = buffer.getUByte(581138184);
	segments = new PiecewiseCurve[count];
	segmentTimes = new float[count];
	for (int index = 0; index < count; index++) {
	    segments[index] = new PiecewiseCurve(buffer);
	    segmentTimes[index] = buffer.getFloatB(1584807549);
	}
	decodeSegments(buffer, count, 1451086595);
    }
    
    @Override
    public Vector3 getBounds() {
	Vector3 point = Vector3.obtainZero();
	double[] coords
	    = segments[segmentIndex * -1890718837].samplePoint(offset);
	point.x = (float) coords[0];
	point.y = (float) coords[1];
	point.z = (float) coords[2];
	return point;
    }
    
    void advanceOffset(float f, float limit) {
	// Adds f to offset and caps it at limit; there is no lower bound, so a negative f moves offset
	// back and can take it under zero. advanceOffsetCapped, advanceOffsetPlain and
	// advanceOffsetByte behave the same way.
	offset += f;
	if (offset > limit)
	    offset = limit;
    }
    
    abstract void decodeSegments(Buffer buffer, int count,
				 int guard);
    
    @Override
    public double[] getCoordinates(int i) {
	double[] coords
	    = segments[segmentIndex * -1890718837].samplePoint(offset);
	return coords;
    }
    
    @Override
    public WorldCoord getDefaultSlot() {
	// Builds a WorldCoord with 0 as its first argument and the current point's coordinates
	// truncated toward zero; getSlot and getCurrentSlot do the same.
	Vector3 point = getPoint((byte) 8);
	WorldCoord node
	    = new WorldCoord(0, (int) point.x, (int) point.y,
				 (int) point.z);
	return node;
    }
    
    @Override
    public boolean isVisible() {
	// True once segments has been set by a read or an append, even when a read gave zero segments;
	// isReady and hasFeature answer the same way.
	if (null != segments)
	    return true;
	return false;
    }
    
    @Override
    public double[] getAngles() {
	double[] coords
	    = segments[segmentIndex * -1890718837].samplePoint(offset);
	return coords;
    }
    
    @Override
    public void writeState(Buffer buffer, short i) {
	// Reads from buffer, with the same reset and layout as readState.
	offset = 0.0F;
	progress = 0.0F;
	segmentIndex = 0;
	int count = buffer.getUByte(1005485747);
	segments = new PiecewiseCurve[count];
	segmentTimes = new float[count];
	for (int index = 0; index < count; index++) {
	    segments[index] = new PiecewiseCurve(buffer);
	    segmentTimes[index] = buffer.getFloatB(1565884670);
	}
	decodeSegments(buffer, count, 1061756652);
    }
    
    CurveCameraMovement(AbstractCamera camera) {
	super(camera);
	progress = 0.0F;
    }
    
    public void addSegment
	(PiecewiseCurve curve, int i, float f) {
	// Same append as the four-argument addSegment, but it copies segments.length tags from
	// segmentTags, so segmentTags must already hold at least that many entries, which a buffer
	// read alone does not provide.
	if (null == segments) {
	    segments = new PiecewiseCurve[] { curve };
	    segmentTimes = new float[] { f };
	    segmentTags = new int[] { i };
	} else {
	    PiecewiseCurve[] curves
		= new PiecewiseCurve[1 + segments.length];
	    float[] times = new float[1 + segments.length];
	    int[] tags = new int[1 + segments.length];
	    System.arraycopy(segments, 0, curves, 0, segments.length);
	    System.arraycopy(segmentTimes, 0, times, 0, segments.length);
	    System.arraycopy(segmentTags, 0, tags, 0, segments.length);
	    segments = curves;
	    segmentTimes = times;
	    segmentTags = tags;
	    segments[segments.length - 1] = curve;
	    segmentTimes[segmentTimes.length - 1] = f;
	    segmentTags[segmentTags.length - 1] = i;
	}
    }
    
    @Override
    public WorldCoord getSlot(int i) {
	Vector3 point = getPoint((byte) 8);
	WorldCoord node
	    = new WorldCoord(0, (int) point.x, (int) point.y,
				 (int) point.z);
	return node;
    }
    
    @Override
    public boolean hasFeature(int i) {
	if (null != segments)
	    return true;
	return false;
    }
    
    @Override
    public float getAlpha() {
	PiecewiseCurve curve
	    = segments[segmentIndex * -1890718837];
	float f = curve.getValueAt(offset);
	return f;
    }
    
    @Override
    public boolean isReady() {
	if (null != segments)
	    return true;
	return false;
    }
    
    @Override
    public float getFactor(int i) {
	PiecewiseCurve curve
	    = segments[segmentIndex * -1890718837];
	float f = curve.getValueAt(offset);
	return f;
    }
    
    @Override
    public WorldCoord getCurrentSlot() {
	Vector3 point = getPoint((byte) 8);
	WorldCoord node
	    = new WorldCoord(0, (int) point.x, (int) point.y,
				 (int) point.z);
	return node;
    }
    
    public float getCurveLength() {
	PiecewiseCurve curve
	    = segments[segmentIndex * -1890718837];
	float f
	    = curve.mapToSegmentPosition(offset);
	return f;
    }
    
    public float getSegmentLength() {
	PiecewiseCurve curve
	    = segments[segmentIndex * -1890718837];
	float f
	    = curve.mapToSegmentPosition(offset);
	return f;
    }
    
    @Override
    public Vector3 getOrigin() {
	Vector3 point = Vector3.obtainZero();
	double[] coords
	    = segments[segmentIndex * -1890718837].samplePoint(offset);
	point.x = (float) coords[0];
	point.y = (float) coords[1];
	point.z = (float) coords[2];
	return point;
    }
    
    @Override
    public void readSnapshot(Buffer buffer) {
	// Same reset and layout as readState.
	offset = 0.0F;
	progress = 0.0F;
	segmentIndex = 0;
	int count = buffer.getUByte(697680671);
	segments = new PiecewiseCurve[count];
	segmentTimes = new float[count];
	for (int index = 0; index < count; index++) {
	    segments[index] = new PiecewiseCurve(buffer);
	    segmentTimes[index] = buffer.getFloatB(1643888612);
	}
	decodeSegments(buffer, count, 1814769955);
    }
    
    public void addSegment2
	(PiecewiseCurve curve, int i, float f) {
	// Identical to the three-argument addSegment.
	if (null == segments) {
	    segments = new PiecewiseCurve[] { curve };
	    segmentTimes = new float[] { f };
	    segmentTags = new int[] { i };
	} else {
	    PiecewiseCurve[] curves
		= new PiecewiseCurve[1 + segments.length];
	    float[] times = new float[1 + segments.length];
	    int[] tags = new int[1 + segments.length];
	    System.arraycopy(segments, 0, curves, 0, segments.length);
	    System.arraycopy(segmentTimes, 0, times, 0, segments.length);
	    System.arraycopy(segmentTags, 0, tags, 0, segments.length);
	    segments = curves;
	    segmentTimes = times;
	    segmentTags = tags;
	    segments[segments.length - 1] = curve;
	    segmentTimes[segmentTimes.length - 1] = f;
	    segmentTags[segmentTags.length - 1] = i;
	}
    }
    
    @Override
    public double[] getRotation() {
	double[] coords
	    = segments[segmentIndex * -1890718837].samplePoint(offset);
	return coords;
    }
    
    void advanceOffsetCapped(float f, float limit) {
	offset += f;
	if (offset > limit)
	    offset = limit;
    }
    
    abstract void decodeSpans(Buffer buffer, int count);
    
    abstract void decodeValues(Buffer buffer, int count);
    
    void advanceOffsetPlain(float f, float limit) {
	offset += f;
	if (offset > limit)
	    offset = limit;
    }
    
    void advanceOffsetByte(float f, float limit, byte i) {
	offset += f;
	if (offset > limit)
	    offset = limit;
    }
    
    /**
     * One tag per appended segment, written only by the addSegment methods.
     */
    int[] segmentTags;
    PiecewiseCurve[] segments;
    // Stored multiplied by an encoding constant; read as segmentIndex * -1890718837
    int segmentIndex = 0;
    /**
     * Latest increment from interpolateSegment; the render loop adds it to offset after each pass
     * and resets it to zero on each new segment.
     */
    float progress;
    /**
     * Remaining delay before each segment; the render methods consume these in place, so a spent
     * delay stays zero until the chain is read again.
     */
    float[] segmentTimes;
    /**
     * Distance along the current curve, capped by the render loop at that curve's
     * sumSegmentLengths.
     */
    float offset = 0.0F;
}
