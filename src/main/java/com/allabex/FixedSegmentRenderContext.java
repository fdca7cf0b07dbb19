/*
 * A SplinePath whose segment-decoding and segment-movement hooks are empty, so nothing is read
 * from a Buffer. Its four speed-step methods share one rule driven by the camera. Each measures
 * delta as dt minus the inherited progress. Using vectors from camera.getMinBound and
 * camera.getMinOffset, it then sets, lowers or raises cb and returns it.
 */
package com.allabex;

public class FixedSegmentRenderContext extends SplinePath
{

    /**
     * Empty, like resetSegment, onSegmentAdvance and rewindSegmentAlt, so segment moves change
     * nothing in this class.
     */
    @Override
    void rewindSegment() {

    }

    @Override
    void resetSegment() {

    }

    @Override
    void onSegmentAdvance(int i) {

    }

    @Override
    void readSegmentData(Buffer b, int count, byte ocount) {

    }

    @Override
    float computeStep(float dt, float cb, float dv, byte dx) {
	float delta = dt - progress;
	// An infinite x on the getMinBound vector skips the ramp, and cb is set straight to the
	// getMinOffset magnitude.
	if (camera.getMinBound(-1561590825).x == Float.POSITIVE_INFINITY) {
	    cb = camera.getMinOffset(1745242799).magnitude();
	} else if (cb / 2.0f * (cb / camera.getMinBound(-936682516).magnitude()) > delta) {
	    // This branch runs when cb/2 * (cb / bound magnitude) exceeds delta. For example, cb 4
	    // with bound magnitude 2 gives 4, so with delta 3, cb drops by 2*dv, to 3 when dv is 0.5.
	    cb -= camera.getMinBound(-1960677616).magnitude() * dv;
	    // Stops a large dv from turning the value negative.
	    if (cb < 0.0F) {
		cb = 0.0F;
	    }
	} else if (cb < camera.getMinOffset(1305921402).magnitude()) {
	    // While cb is below the getMinOffset magnitude, it rises by the bound magnitude times dv
	    // and is then capped at that magnitude. At or above it, cb is returned unchanged.
	    cb += camera.getMinBound(65300617).magnitude() * dv;
	    if (cb > camera.getMinOffset(406185474).magnitude()) {
		cb = camera.getMinOffset(364412929).magnitude();
	    }
	}
	return cb;
    }

    @Override
    float computeEase(float dt, float cb, float dv) {
	// Same rule as computeStep without the byte parameter. Editing only one of the four copies
	// makes them disagree.
	float delta = dt - progress;
	if (camera.getMinBound(-1706954709).x == Float.POSITIVE_INFINITY) {
	    cb = camera.getMinOffset(1834320811).magnitude();
	} else if (cb / 2.0f * (cb / camera.getMinBound(-408793828).magnitude()) > delta) {
	    cb -= camera.getMinBound(-863829215).magnitude() * dv;
	    if (cb < 0.0F) {
		cb = 0.0F;
	    }
	} else if (cb < camera.getMinOffset(1892108924).magnitude()) {
	    cb += camera.getMinBound(-1002958486).magnitude() * dv;
	    if (cb > camera.getMinOffset(1192644240).magnitude()) {
		cb = camera.getMinOffset(1048373218).magnitude();
	    }
	}
	return cb;
    }

    @Override
    float computeEaseAlt(float dt, float cb, float dv) {
	float delta = dt - progress;
	if (camera.getMinBound(-2115850140).x == Float.POSITIVE_INFINITY) {
	    cb = camera.getMinOffset(353290102).magnitude();
	} else if (cb / 2.0f * (cb / camera.getMinBound(-1448976487).magnitude()) > delta) {
	    cb -= camera.getMinBound(-643350604).magnitude() * dv;
	    if (cb < 0.0F) {
		cb = 0.0F;
	    }
	} else if (cb < camera.getMinOffset(287331913).magnitude()) {
	    cb += camera.getMinBound(-1440809756).magnitude() * dv;
	    if (cb > camera.getMinOffset(1401653508).magnitude()) {
		cb = camera.getMinOffset(1008125312).magnitude();
	    }
	}
	return cb;
    }

    /**
     * The camera is handed to SplinePath, and the step methods read it through the camera field.
     */
    public FixedSegmentRenderContext(AbstractCamera camera) {
	super(camera);
    }

    @Override
    void rewindSegmentAlt() {
    }

    @Override
    float computeEaseSecondary(float dt, float cb, float dv) {
	float delta = dt - progress;
	if (camera.getMinBound(-2144515043).x == Float.POSITIVE_INFINITY) {
	    cb = camera.getMinOffset(268877507).magnitude();
	} else if (cb / 2.0f * (cb / camera.getMinBound(-1176006276).magnitude()) > delta) {
	    cb -= camera.getMinBound(-391306130).magnitude() * dv;
	    if (cb < 0.0F) {
		cb = 0.0F;
	    }
	} else if (cb < camera.getMinOffset(99904867).magnitude()) {
	    cb += camera.getMinBound(-1898055665).magnitude() * dv;
	    if (cb > camera.getMinOffset(1184128920).magnitude()) {
		cb = camera.getMinOffset(418175174).magnitude();
	    }
	}
	return cb;
    }

    /**
     * Like readSegmentData, ignores its buffer and count.
     */
    @Override
    void decodeSegments(Buffer b, int count) {

    }
}
