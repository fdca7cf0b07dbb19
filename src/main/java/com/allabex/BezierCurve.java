/*
 * Holds a cubic Bezier curve in 3D as four control points and caches its arc length so a distance
 * along the curve can be turned into a parameter. Points are evaluated in power form, and four
 * differently named methods perform the same evaluation. computeArcLength sums chord lengths
 * twice: first with 20 samples to pick a segment count, then again to fill segmentLengths.
 * getParameterAtLength walks those lengths to map a distance to t. An arcLength of -1 marks the
 * cache stale: every setter calls invalidateLength, and each length getter recomputes on demand.
 */
package com.allabex;

public class BezierCurve {

    /**
     * -1 means not computed; any other value is the total from the last computeArcLength.
     */
    float arcLength;
    Vector3[] controlPoints = new Vector3[4];
    /**
     * Chord length for each equal step in t, where index i covers t from i/n to (i+1)/n; null
     * whenever arcLength is -1.
     */
    float[] segmentLengths;


    /**
     * getLength, getArcLength and getCurveLength all return the cached total, computing it first
     * when stale.
     */
    float getLength() {
        if (this.arcLength == -1.0F) {
            this.computeArcLength();
        }
        return this.arcLength;
    }

    /**
     * Per axis, b is 3(P1-P0), c is 3(P2-P1)-b and d is P3-P0-b-c, and the point is d t^3 + c t^2
     * + b t + P0. At t 0 this gives P0, and at t 1 it gives P3, since b+c+d equals P3-P0. Returns
     * a new x, y, z array; t is not clamped.
     */
    double[] evaluatePoint(float t) {
        double[] point = new double[3];
        float t2 = t * t;
        float t3 = t2 * t;
        double _b = 3.0F * (this.controlPoints[1].x - this.controlPoints[0].x);
        double _c = 3.0F * (this.controlPoints[2].x - this.controlPoints[1].x) - _b;
        double _d = this.controlPoints[3].x - this.controlPoints[0].x - _b - _c;
        point[0] = _d * t3 + _c * t2 + _b * t + this.controlPoints[0].x;
        _b = 3.0F * (this.controlPoints[1].y - this.controlPoints[0].y);
        _c = 3.0F * (this.controlPoints[2].y - this.controlPoints[1].y) - _b;
        _d = this.controlPoints[3].y - this.controlPoints[0].y - _b - _c;
        point[1] = _d * t3 + _c * t2 + _b * t + this.controlPoints[0].y;
        _b = 3.0F * (this.controlPoints[1].z - this.controlPoints[0].z);
        _c = 3.0F * (this.controlPoints[2].z - this.controlPoints[1].z) - _b;
        _d = this.controlPoints[3].z - this.controlPoints[0].z - _b - _c;
        point[2] = _d * t3 + _c * t2 + _b * t + this.controlPoints[0].z;
        return point;
    }

    /**
     * Writes into the stored Vector3 without replacing the reference, then marks the length stale;
     * assignPoint, replacePoint and updatePoint do the same. An index outside 0 to 3 throws.
     */
    void setControlPoint(int index, Vector3 value) {
        this.controlPoints[index].copyFrom(value);
        this.invalidateLength();
    }

    /**
     * Returns the stored instance itself, so changing its fields directly skips invalidateLength
     * and leaves the cached length out of date.
     */
    Vector3 getControlPoint(int index) {
        return this.controlPoints[index];
    }

    float getArcLength() {
        if (this.arcLength == -1.0F) {
            this.computeArcLength();
        }
        return this.arcLength;
    }

    /**
     * Same evaluation as evaluatePoint; samplePoint and computePoint repeat it as well.
     */
    double[] evaluateCurve(float t) {
        double[] point = new double[3];
        float t2 = t * t;
        float t3 = t2 * t;
        double _b = 3.0F * (this.controlPoints[1].x - this.controlPoints[0].x);
        double _c = 3.0F * (this.controlPoints[2].x - this.controlPoints[1].x) - _b;
        double _d = this.controlPoints[3].x - this.controlPoints[0].x - _b - _c;
        point[0] = _d * t3 + _c * t2 + _b * t + this.controlPoints[0].x;
        _b = 3.0F * (this.controlPoints[1].y - this.controlPoints[0].y);
        _c = 3.0F * (this.controlPoints[2].y - this.controlPoints[1].y) - _b;
        _d = this.controlPoints[3].y - this.controlPoints[0].y - _b - _c;
        point[1] = _d * t3 + _c * t2 + _b * t + this.controlPoints[0].y;
        _b = 3.0F * (this.controlPoints[1].z - this.controlPoints[0].z);
        _c = 3.0F * (this.controlPoints[2].z - this.controlPoints[1].z) - _b;
        _d = this.controlPoints[3].z - this.controlPoints[0].z - _b - _c;
        point[2] = _d * t3 + _c * t2 + _b * t + this.controlPoints[0].z;
        return point;
    }

    void invalidateLength() {
        this.arcLength = -1.0F;
        this.segmentLengths = null;
    }

    void computeArcLength() {
        // First pass: 20 chords give an estimate of the total length.
        int samples = 20;
        double[] p1 = this.evaluatePoint(0.0F);
        float length = 0.0F;
        // One scratch vector is reused for every chord, and its magnitude is the chord length.
        Vector3 dp = Vector3.obtainZero();
        for (int i = 1; i <= samples; i++) {
            float t2 = (float) i / (float) samples;
            double[] p2 = this.evaluatePoint(t2);
            dp.x = (float) (p2[0] - p1[0]);
            dp.y = (float) (p2[1] - p1[1]);
            dp.z = (float) (p2[2] - p1[2]);
            length += dp.magnitude();
            p1 = p2;
        }
        // One segment per 20 units of the estimate, never fewer than 20. Example: an estimate of
        // 1000 gives 50 segments, while 150 gives 7, which is raised to 20.
        int count = (int) (length / 20.0F);
        if (count < samples) {
            count = samples;
        }
        this.segmentLengths = new float[count];
        // The second pass samples again at the chosen count and keeps each chord, so arcLength is
        // this finer sum rather than the first estimate.
        p1 = this.evaluatePoint(0.0F);
        length = 0.0F;
        for (int i = 1; i <= count; i++) {
            float t2 = (float) i / (float) count;
            double[] p2 = this.evaluatePoint(t2);
            dp.x = (float) (p2[0] - p1[0]);
            dp.y = (float) (p2[1] - p1[1]);
            dp.z = (float) (p2[2] - p1[2]);
            float segmentLength = dp.magnitude();
            length += segmentLength;
            this.segmentLengths[i - 1] = segmentLength;
            p1 = p2;
        }
        // Set last, after segmentLengths is filled.
        this.arcLength = length;
    }

    void assignPoint(int index, Vector3 value) {
        this.controlPoints[index].copyFrom(value);
        this.invalidateLength();
    }

    void replacePoint(int index, Vector3 value) {
        this.controlPoints[index].copyFrom(value);
        this.invalidateLength();
    }

    void updatePoint(int index, Vector3 value) {
        this.controlPoints[index].copyFrom(value);
        this.invalidateLength();
    }

    Vector3 getPoint(int index) {
        return this.controlPoints[index];
    }

    /**
     * Distances at or below 0 give 0, and distances at or past the total give 1. Otherwise it
     * finds the segment whose running total first exceeds the distance and interpolates linearly
     * within that segment's t range. Example: with 20 segments of 5 and a distance of 12, the
     * running total reaches 15 at i 3, so alpha is (12-10)/5 = 0.4, t1 is 2/20 = 0.1, and the
     * result is 0.1 + 0.4*0.05 = 0.12.
     */
    float getParameterAtLength(float length) {
        if (this.arcLength == -1.0F) {
            this.computeArcLength();
        }
        if (length <= 0.0F) {
            return 0.0F;
        }
        if (length >= this.arcLength) {
            return 1.0F;
        }
        float prevLengthSoFar = 0.0F;
        float lengthSoFar = this.segmentLengths[0];
        // lengthSoFar covers segments 0 to i-1, so the check at index i decides whether the
        // distance lies in segment i-1.
        for (int i = 1; i < this.segmentLengths.length; i++) {
            if (length < lengthSoFar) {
                float segmentAlpha = (length - prevLengthSoFar) / (lengthSoFar - prevLengthSoFar);
                float t1 = (float) (i - 1) / (float) this.segmentLengths.length;
                return t1 + segmentAlpha * ((float) i / (float) this.segmentLengths.length - t1);
            }
            prevLengthSoFar = lengthSoFar;
            lengthSoFar += this.segmentLengths[i];
        }
        // Reached when the distance falls in the last segment, interpolating between (n-1)/n and
        // 1.
        float segmentAlpha = (length - prevLengthSoFar) / (lengthSoFar - prevLengthSoFar);
        float t1 = (float) (this.segmentLengths.length - 1) / (float) this.segmentLengths.length;
        return t1 + segmentAlpha * (1.0F - t1);
    }

    /**
     * Gives four separate Vector3 instances for the setters to write into, and starts with the
     * length marked stale.
     */
    BezierCurve() {
        for (int i = 0; i < 4; i++) {
            this.controlPoints[i] = new Vector3();
        }
        this.invalidateLength();
    }

    double[] samplePoint(float t) {
        double[] point = new double[3];
        float t2 = t * t;
        float t3 = t2 * t;
        double _b = 3.0F * (this.controlPoints[1].x - this.controlPoints[0].x);
        double _c = 3.0F * (this.controlPoints[2].x - this.controlPoints[1].x) - _b;
        double _d = this.controlPoints[3].x - this.controlPoints[0].x - _b - _c;
        point[0] = _d * t3 + _c * t2 + _b * t + this.controlPoints[0].x;
        _b = 3.0F * (this.controlPoints[1].y - this.controlPoints[0].y);
        _c = 3.0F * (this.controlPoints[2].y - this.controlPoints[1].y) - _b;
        _d = this.controlPoints[3].y - this.controlPoints[0].y - _b - _c;
        point[1] = _d * t3 + _c * t2 + _b * t + this.controlPoints[0].y;
        _b = 3.0F * (this.controlPoints[1].z - this.controlPoints[0].z);
        _c = 3.0F * (this.controlPoints[2].z - this.controlPoints[1].z) - _b;
        _d = this.controlPoints[3].z - this.controlPoints[0].z - _b - _c;
        point[2] = _d * t3 + _c * t2 + _b * t + this.controlPoints[0].z;
        return point;
    }

    float getCurveLength() {
        if (this.arcLength == -1.0F) {
            this.computeArcLength();
        }
        return this.arcLength;
    }

    double[] computePoint(float t) {
        double[] point = new double[3];
        float t2 = t * t;
        float t3 = t2 * t;
        double _b = 3.0F * (this.controlPoints[1].x - this.controlPoints[0].x);
        double _c = 3.0F * (this.controlPoints[2].x - this.controlPoints[1].x) - _b;
        double _d = this.controlPoints[3].x - this.controlPoints[0].x - _b - _c;
        point[0] = _d * t3 + _c * t2 + _b * t + this.controlPoints[0].x;
        _b = 3.0F * (this.controlPoints[1].y - this.controlPoints[0].y);
        _c = 3.0F * (this.controlPoints[2].y - this.controlPoints[1].y) - _b;
        _d = this.controlPoints[3].y - this.controlPoints[0].y - _b - _c;
        point[1] = _d * t3 + _c * t2 + _b * t + this.controlPoints[0].y;
        _b = 3.0F * (this.controlPoints[1].z - this.controlPoints[0].z);
        _c = 3.0F * (this.controlPoints[2].z - this.controlPoints[1].z) - _b;
        _d = this.controlPoints[3].z - this.controlPoints[0].z - _b - _c;
        point[2] = _d * t3 + _c * t2 + _b * t + this.controlPoints[0].z;
        return point;
    }
}
