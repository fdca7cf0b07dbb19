/*
 * Supplies a speed that changes linearly across each segment: for each one it stores a start
 * speed, an end speed and a span length read from the buffer, and currentSpan marks which
 * segment's values apply. The interpolation methods blend start and end by how far offset is along
 * the curve and scale that speed by curve length over span length. Each decoder resets
 * currentSpan, and the segment hooks move it on.
 */
package com.allabex;

public class LinearSpeedCurveMovement extends CurveCameraMovement
{
    float[] spanEnds;
    float[] spanStarts;
    // Stored multiplied by an encoding constant; read as currentSpan * -119453545
    int currentSpan = 0;
    float[] spanLengths;
    
    @Override
    float interpolate(float f, float current, float step) {
	// Example: start 2, end 4, offset 5 on a curve of length 10 gives ratio 0.5 and speed 3; with
	// a span length of 20 the result is 3 * 10 / 20 = 1.5. The clamp keeps the speed between start
	// and end even when offset passes the curve's length.
	float ratio = offset / f;
	if (ratio < 0.0F)
	    ratio = 0.0F;
	if (ratio > 1.0F)
	    ratio = 1.0F;
	float speed
	    = ((spanEnds[-119453545 * currentSpan]
		- spanStarts[currentSpan * -119453545]) * ratio
	       + spanStarts[currentSpan * -119453545]);
	float result = speed * (f / spanLengths[currentSpan * -119453545]);
	return result;
    }
    
    @Override
    void advanceSegment(byte i) {
	// The base render loop calls this when segmentIndex moves on, keeping currentSpan in step with
	// the current segment.
	currentSpan += 180795175;
    }
    
    public LinearSpeedCurveMovement(AbstractCamera camera) {
	super(camera);
    }
    
    @Override
    void decodeSegments(Buffer buffer, int count, int guard) {
	// Layout per segment: start speed, end speed and span length, each a float; decodeValues,
	// decodeSpans and decodeLimits read this same layout.
	spanStarts = new float[count];
	spanEnds = new float[count];
	spanLengths = new float[count];
	currentSpan = 0;
	for (int index = 0; index < count; index++) {
	    spanStarts[index] = buffer.getFloatB(1625366324);
	    spanEnds[index] = buffer.getFloatB(1388181478);
	    spanLengths[index] = buffer.getFloatB(487544913);
	}
    }
    
    @Override
    void stepSegment() {
	currentSpan += 180795175;
    }
    
    @Override
    void decodeValues(Buffer buffer, int count) {
	spanStarts = new float[count];
	spanEnds = new float[count];
	spanLengths = new float[count];
	currentSpan = 0;
	for (int index = 0; index < count; index++) {
	    spanStarts[index] = buffer.getFloatB(1100821664);
	    spanEnds[index] = buffer.getFloatB(394173756);
	    spanLengths[index] = buffer.getFloatB(2008832424);
	}
    }
    
    @Override
    void nextSegment() {
	currentSpan += 180795175;
    }
    
    @Override
    void decodeSpans(Buffer buffer, int count) {
	spanStarts = new float[count];
	spanEnds = new float[count];
	spanLengths = new float[count];
	currentSpan = 0;
	for (int index = 0; index < count; index++) {
	    spanStarts[index] = buffer.getFloatB(1357484404);
	    spanEnds[index] = buffer.getFloatB(1712633136);
	    spanLengths[index] = buffer.getFloatB(790297821);
	}
    }
    
    @Override
    void resetSegment() {
	currentSpan += 180795175;
    }
    
    @Override
    float interpolateSegment
	(float f, float current, float step, int guard) {
	// Same formula as interpolate; this is the version the base render loop calls.
	float ratio = offset / f;
	if (ratio < 0.0F)
	    ratio = 0.0F;
	if (ratio > 1.0F)
	    ratio = 1.0F;
	float speed
	    = ((spanEnds[-119453545 * currentSpan]
		- spanStarts[currentSpan * -119453545]) * ratio
	       + spanStarts[currentSpan * -119453545]);
	float result = speed * (f / spanLengths[currentSpan * -119453545]);
	return result;
    }
    
    @Override
    void decodeLimits(Buffer buffer, int count) {
	spanStarts = new float[count];
	spanEnds = new float[count];
	spanLengths = new float[count];
	currentSpan = 0;
	for (int index = 0; index < count; index++) {
	    spanStarts[index] = buffer.getFloatB(328745759);
	    spanEnds[index] = buffer.getFloatB(308270043);
	    spanLengths[index] = buffer.getFloatB(828137332);
	}
    }
}
