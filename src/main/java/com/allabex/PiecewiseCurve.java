/*
 * Models a chain of Bezier segments with one float parameter at each joint, read from a Buffer. It
 * maps a distance along the chain either to a point or to an interpolated parameter. Distance
 * lookups add up segment lengths until the distance falls inside a segment, then turn the
 * remainder into that segment's local parameter. The resulting position's integer part is the
 * segment index and its fraction is the local parameter. Each appended segment starts at the
 * previous end point. Its first control point lies on the line through the previous segment's last
 * two control points.
 */
package com.allabex;

public class PiecewiseCurve
{
    BezierCurve[] segments;
    /**
     * Always one longer than segments: entry i is the value at the start of segment i, and entry i
     * + 1 is the value at its end.
     */
    float[] parameters;

    public int getSegmentCount() {
        return this.segments.length;
    }

    public float getValueAt(final float n) {
        // Converts a distance to a segment position, then interpolates the joint parameters. For
        // example, a position of 1.25 blends parameters[1] and parameters[2] in a 3:1 ratio.
        return this.interpolateValue(this.mapToSegmentPosition(n));
    }

    public float sumSegmentLengths() {
        float n = 0.0f;
        for (int i = 0; i < this.segments.length; ++i) {
            n += this.segments[i].getLength();
        }
        return n;
    }

    /**
     * Example: with segment lengths 10 and 20 and n = 15, the first segment ends at 10, so the
     * second segment gets a local length of 5 and the result is 1 plus its parameter at length 5.
     * A distance at or beyond the total length returns the segment count.
     */
    public float findSegmentPosition(final float n) {
        float previousAccumulated = 0.0f;
        float accumulated = 0.0f;
        for (int i = 0; i < this.segments.length; ++i) {
            accumulated += this.segments[i].getLength();
            if (n < accumulated) {
                return this.segments[i].getParameterAtLength(n - previousAccumulated) + i;
            }
            previousAccumulated = accumulated;
        }
        return this.segments.length;
    }

    /**
     * Same computation as findSegmentPosition. getValueAt, getValueAtAlt and valueAtParameter all
     * go through this method.
     */
    public float mapToSegmentPosition(final float n) {
        float n2 = 0.0f;
        float n3 = 0.0f;
        for (int i = 0; i < this.segments.length; ++i) {
            n3 += this.segments[i].getLength();
            if (n < n3) {
                return this.segments[i].getParameterAtLength(n - n2) + i;
            }
            n2 = n3;
        }
        return this.segments.length;
    }

    /**
     * The integer part picks the segment and the fraction is the local parameter. Positions at or
     * past the end clamp to the last segment's end point: on three segments, 2.3 evaluates segment
     * 2 at 0.3, and 3.0 or more evaluates segment 2 at 1.0.
     */
    public double[] evaluatePoint(final float n) {
        final int n2 = (int)n;
        if (n2 < this.segments.length) {
            return this.segments[n2].evaluatePoint(n - n2);
        }
        return this.segments[this.segments.length - 1].evaluatePoint(1.0f);
    }

    public double[] evaluateVertex(final float n) {
        final int n2 = (int)n;
        if (n2 < this.segments.length) {
            return this.segments[n2].evaluatePoint(n - n2);
        }
        return this.segments[this.segments.length - 1].evaluatePoint(1.0f);
    }

    /**
     * Works from a distance, not a position: it evaluates the segment that contains n at the local
     * parameter found for the remaining length. A distance at or beyond the total length returns
     * the chain's final point.
     */
    public double[] samplePoint(final float n) {
        float n2 = 0.0f;
        float n3 = 0.0f;
        for (int i = 0; i < this.segments.length; ++i) {
            n3 += this.segments[i].getLength();
            if (n < n3) {
                final float parameterAtLength = this.segments[i].getParameterAtLength(n - n2);
                return this.segments[i].evaluatePoint(parameterAtLength);
            }
            n2 = n3;
        }
        return this.segments[this.segments.length - 1].evaluatePoint(1.0f);
    }

    public PiecewiseCurve(final Buffer buffer) {
        this.segments = new BezierCurve[1];
        this.parameters = new float[2];
        // The count is the number of joints. A count of 4 gives 3 segments and 4 parameters, and a
        // count of 2 or less leaves just the first segment and its 2 parameters.
        final int rawLength = buffer.getSmartOffset((short) 595);
        (this.segments[0] = new BezierCurve()).setControlPoint(0, Vector3.obtainFromBuffer(buffer));
        this.segments[0].setControlPoint(1, Vector3.obtainFromBuffer(buffer));
        this.parameters[0] = buffer.getFloatB(1115793394);
        final Vector3 vector3 = Vector3.obtainFromBuffer(buffer);
        final Vector3 vector4 = Vector3.obtainFromBuffer(buffer);
        // The first segment's third control point is built from the end point and the next point
        // read, through difference and then add. The read point is released only after the
        // difference has been taken from it.
        final Vector3 controlPoint = Vector3.difference(vector3, vector4);
        vector4.release();
        final Vector3 vector5 = controlPoint;
        vector5.add(vector3);
        this.segments[0].setControlPoint(3, vector3);
        this.segments[0].setControlPoint(2, vector5);
        this.parameters[1] = buffer.getFloatB(1236822828);
        for (int n = 2; n < rawLength; ++n) {
            final Vector3 vector6 = Vector3.obtainFromBuffer(buffer);
            final Vector3 vector7 = Vector3.obtainFromBuffer(buffer);
            final Vector3 controlPoint2 = Vector3.difference(vector6, vector7);
            vector7.release();
            final Vector3 vector8 = controlPoint2;
            vector8.add(vector6);
            // Each later joint is read as an end point, a second point and a parameter, and is
            // turned into a segment by the same difference-and-add step before addSegment appends
            // it.
            this.addSegment(vector6, vector8, buffer.getFloatB(1324289143));
        }
    }

    /**
     * Same computation as samplePoint.
     */
    public double[] samplePointAt(final float n) {
        float previousAccumulated = 0.0f;
        float accumulated = 0.0f;
        for (int i = 0; i < this.segments.length; ++i) {
            accumulated += this.segments[i].getLength();
            if (n < accumulated) {
                final float parameterAtLength = this.segments[i].getParameterAtLength(n - previousAccumulated);
                return this.segments[i].evaluatePoint(parameterAtLength);
            }
            previousAccumulated = accumulated;
        }
        return this.segments[this.segments.length - 1].evaluatePoint(1.0f);
    }

    void appendSegment(final Vector3 vector3, final Vector3 vector4, final float n) {
        // Both arrays grow by exactly one, which keeps parameters one longer than segments. Each
        // call copies both arrays, so building n segments repeats that copying n times.
        final BezierCurve[] array = new BezierCurve[this.segments.length + 1];
        System.arraycopy(this.segments, 0, array, 0, this.segments.length);
        final BezierCurve bezierCurve = new BezierCurve();
        final BezierCurve bezierCurve2 = this.segments[this.segments.length - 1];
        bezierCurve.setControlPoint(0, bezierCurve2.getControlPoint(3));
        final Vector3 controlPoint = Vector3.difference(bezierCurve2.getControlPoint(3), bezierCurve2.getControlPoint(2));
        // The new first control point is derived from the previous end point and third control
        // point, so it lies on the line through them and the joint stays continuous.
        bezierCurve.setControlPoint(1, Vector3.sum(bezierCurve2.getControlPoint(3), controlPoint));
        bezierCurve.setControlPoint(3, vector3);
        bezierCurve.setControlPoint(2, vector4);
        array[array.length - 1] = bezierCurve;
        this.segments = array;
        final float[] parameters = new float[this.parameters.length + 1];
        System.arraycopy(this.parameters, 0, parameters, 0, this.parameters.length);
        parameters[parameters.length - 1] = n;
        this.parameters = parameters;
    }

    public int countSegments() {
        return this.segments.length;
    }

    public int segmentTotal() {
        return this.segments.length;
    }

    public int segmentQuantity() {
        return this.segments.length;
    }

    /**
     * Linear blend between the two joints around the position. With parameters [p0, p1, p2], a
     * position of 1.5 gives 0.5*p1 + 0.5*p2, and any position of 2.0 or more returns p2.
     */
    public float interpolateValue(final float n) {
        final int n2 = (int)n;
        if (n2 + 1 < this.parameters.length) {
            final float n3 = this.parameters[n2];
            final float n4 = this.parameters[n2 + 1];
            final float n5 = n - n2;
            return (1.0f - n5) * n3 + n5 * n4;
        }
        return this.parameters[this.parameters.length - 1];
    }

    /**
     * Identical steps to appendSegment; the Buffer constructor uses this copy.
     */
    void addSegment(final Vector3 vector3, final Vector3 vector4, final float n) {
        final BezierCurve[] array = new BezierCurve[this.segments.length + 1];
        System.arraycopy(this.segments, 0, array, 0, this.segments.length);
        final BezierCurve bezierCurve = new BezierCurve();
        final BezierCurve bezierCurve2 = this.segments[this.segments.length - 1];
        bezierCurve.setControlPoint(0, bezierCurve2.getControlPoint(3));
        final Vector3 controlPoint = Vector3.difference(bezierCurve2.getControlPoint(3), bezierCurve2.getControlPoint(2));
        bezierCurve.setControlPoint(1, Vector3.sum(bezierCurve2.getControlPoint(3), controlPoint));
        bezierCurve.setControlPoint(3, vector3);
        bezierCurve.setControlPoint(2, vector4);
        array[array.length - 1] = bezierCurve;
        this.segments = array;
        final float[] parameters = new float[this.parameters.length + 1];
        System.arraycopy(this.parameters, 0, parameters, 0, this.parameters.length);
        parameters[parameters.length - 1] = n;
        this.parameters = parameters;
    }

    /**
     * Evaluates a point by distance, the same computation as samplePoint.
     */
    public double[] sampleDerivative(final float n) {
        float n2 = 0.0f;
        float n3 = 0.0f;
        for (int i = 0; i < this.segments.length; ++i) {
            n3 += this.segments[i].getLength();
            if (n < n3) {
                final float parameterAtLength = this.segments[i].getParameterAtLength(n - n2);
                return this.segments[i].evaluatePoint(parameterAtLength);
            }
            n2 = n3;
        }
        return this.segments[this.segments.length - 1].evaluatePoint(1.0f);
    }

    public float getValueAtAlt(final float n) {
        return this.interpolateValue(this.mapToSegmentPosition(n));
    }

    public float findSegmentPositionAlt(final float n) {
        float previousAccumulated = 0.0f;
        float accumulated = 0.0f;
        for (int i = 0; i < this.segments.length; ++i) {
            accumulated += this.segments[i].getLength();
            if (n < accumulated) {
                return this.segments[i].getParameterAtLength(n - previousAccumulated) + i;
            }
            previousAccumulated = accumulated;
        }
        return this.segments.length;
    }

    /**
     * Identical steps to appendSegment and addSegment.
     */
    void pushSegment(final Vector3 vector3, final Vector3 vector4, final float n) {
        final BezierCurve[] array = new BezierCurve[this.segments.length + 1];
        System.arraycopy(this.segments, 0, array, 0, this.segments.length);
        final BezierCurve bezierCurve = new BezierCurve();
        final BezierCurve bezierCurve2 = this.segments[this.segments.length - 1];
        bezierCurve.setControlPoint(0, bezierCurve2.getControlPoint(3));
        final Vector3 controlPoint = Vector3.difference(bezierCurve2.getControlPoint(3), bezierCurve2.getControlPoint(2));
        bezierCurve.setControlPoint(1, Vector3.sum(bezierCurve2.getControlPoint(3), controlPoint));
        bezierCurve.setControlPoint(3, vector3);
        bezierCurve.setControlPoint(2, vector4);
        array[array.length - 1] = bezierCurve;
        this.segments = array;
        final float[] parameters = new float[this.parameters.length + 1];
        System.arraycopy(this.parameters, 0, parameters, 0, this.parameters.length);
        parameters[parameters.length - 1] = n;
        this.parameters = parameters;
    }

    public int numSegments() {
        return this.segments.length;
    }

    public double[] evaluateCoords(final float n) {
        final int n2 = (int)n;
        if (n2 < this.segments.length) {
            return this.segments[n2].evaluatePoint(n - n2);
        }
        return this.segments[this.segments.length - 1].evaluatePoint(1.0f);
    }

    /**
     * Returns the same point evaluation as evaluatePoint.
     */
    public double[] evaluateTangent(final float n) {
        final int n2 = (int)n;
        if (n2 < this.segments.length) {
            return this.segments[n2].evaluatePoint(n - n2);
        }
        return this.segments[this.segments.length - 1].evaluatePoint(1.0f);
    }

    /**
     * Calls getLength on each segment on every call, since this class caches no total.
     */
    public float getTotalLength() {
        float n = 0.0f;
        for (int i = 0; i < this.segments.length; ++i) {
            n += this.segments[i].getLength();
        }
        return n;
    }

    public float valueAtParameter(final float n) {
        return this.interpolateValue(this.mapToSegmentPosition(n));
    }
}
