/*
 * Stores a chain of four-point Bézier segments (BezierCurve2) read from a buffer, plus one float
 * per segment joint in arcLengths, and answers point and value queries either by curve parameter
 * or by distance along the curve. The integer part of a parameter picks a segment, and the
 * fractional part goes to that segment's evaluate. Distance queries first add up the segments'
 * getLength values to turn a distance into such a parameter. The constructor builds the first
 * segment and then appends the rest through addSegment, which keeps arcLengths one entry longer
 * than segments. Several public methods share the same body, so a change to one usually needs
 * repeating in its twins.
 */
package unnamed;

public class BezierCurve {

    /**
     * Returns the segment count; pieceCount, vertexCount, arcCount and knotCount return the same
     * value.
     */
    public int getSegmentCount() {
        return this.segments.length;
    }

    /**
     * Turns the distance into a parameter with lengthToParam, then linearly interpolates
     * arcLengths at that parameter; valueAtLength and valueAtDistance do the same.
     */
    public float distanceToValue(float distance) {
        float param = this.lengthToParam(distance);
        return this.interpolateValue(param);
    }

    /**
     * Adds getLength over all segments; sumSegmentLengths is identical. The lookup methods map any
     * distance at or beyond this total to the end of the curve.
     */
    public float totalLength() {
        float total = 0.0F;

        for(int i = 0; i < this.segments.length; ++i) {
            total += this.segments[i].getLength();
        }

        return total;
    }

    /**
     * Walks the segments with start and end holding the running length before and after segment i;
     * the first segment whose end exceeds distance answers with i plus its local fraction for the
     * leftover length. With lengths 4 and 6, distance 7 skips segment 0 (7 is not below 4) and
     * then gives 1 + fractionAtLength(3). A distance equal to or past the total returns
     * segments.length, which the point lookups treat as the end of the last segment. lengthToParam
     * and distanceToParam are identical.
     */
    public float paramForDistance(float distance) {
        float start = 0.0F;
        float end = 0.0F;

        for(int i = 0; i < this.segments.length; ++i) {
            end += this.segments[i].getLength();
            if(distance < end) {
                return i + this.segments[i].fractionAtLength(distance - start);
            }

            start = end;
        }

        return (float)this.segments.length;
    }

    public float lengthToParam(float distance) {
        float start = 0.0F;
        float end = 0.0F;

        for(int i = 0; i < this.segments.length; ++i) {
            end += this.segments[i].getLength();
            if(distance < end) {
                return i + this.segments[i].fractionAtLength(distance - start);
            }

            start = end;
        }

        return (float)this.segments.length;
    }

    /**
     * The integer part of param picks the segment and the remainder goes to its evaluate, so 2.25
     * evaluates segment 2 at 0.25. An index at or past the end clamps to the last segment at 1.0.
     * The cast truncates toward zero, so a negative param such as -0.5 reaches segment 0 with
     * fraction -0.5. pointAtFraction, pointAtParam and pointAtIndex share this body.
     */
    public double[] pointAtSegmentIndex(float param) {
        int index = (int)param;
        if(index < this.segments.length) {
            return this.segments[index].evaluate(param - (float)index);
        } else {
            return this.segments[this.segments.length - 1].evaluate(1.0F);
        }
    }

    public double[] pointAtFraction(float param) {
        int index = (int)param;
        if(index < this.segments.length) {
            return this.segments[index].evaluate(param - (float)index);
        } else {
            return this.segments[this.segments.length - 1].evaluate(1.0F);
        }
    }

    /**
     * Uses the same running-length walk as paramForDistance, but evaluates the chosen segment
     * directly at its local fraction instead of returning a parameter; past the total length it
     * gives the end of the last segment. pointAtDistance and pointAtDistanceAlt are identical.
     */
    public double[] pointAtLength(float distance) {
        float start = 0.0F;
        float end = 0.0F;

        for(int i = 0; i < this.segments.length; ++i) {
            end += this.segments[i].getLength();
            if(distance < end) {
                float fraction = this.segments[i].fractionAtLength(distance - start);
                return this.segments[i].evaluate(fraction);
            }

            start = end;
        }

        return this.segments[this.segments.length - 1].evaluate(1.0F);
    }

    /**
     * Reads a count, the first segment's first two points and its start value, then an end point
     * and a direction from which that segment's third point is built; each later record appends
     * one segment. With count 4 the loop runs for i = 2 and 3, giving three segments and four
     * arcLengths entries; a count of 2 or less leaves only the first segment.
     */
    public BezierCurve(BufferReader buffer) {
        // Two entries: one for the start and one for the end of the first segment.
        this.arcLengths = new float[2];
        int count = buffer.readBigSmartNullable((short) 595);
        this.segments[0] = new BezierCurve2();
        this.segments[0].setPoint(0, Bounds.readFrom(buffer));
        this.segments[0].setPoint(1, Bounds.readFrom(buffer));
        this.arcLengths[0] = buffer.readFloatB(1115793394);
        Bounds end = Bounds.readFrom(buffer);
        Bounds direction = Bounds.readFrom(buffer);
        // The control point is computed from direction before direction.normalize() runs; the loop
        // below keeps the same order.
        Bounds control = Bounds.difference(end, direction);
        direction.normalize();
        control.add(end);
        // Point 3 is the segment's end and point 2 is the control point just built; the append
        // methods fill the same slots for later segments.
        this.segments[0].setPoint(3, end);
        this.segments[0].setPoint(2, control);
        this.arcLengths[1] = buffer.readFloatB(1236822828);

        // Each record after the first two holds an end point, a direction and a float, and
        // addSegment chains the new segment onto the current last one.
        for(int i = 2; i < count; ++i) {
            Bounds nextEnd = Bounds.readFrom(buffer);
            Bounds nextDirection = Bounds.readFrom(buffer);
            Bounds nextControl = Bounds.difference(nextEnd, nextDirection);
            nextDirection.normalize();
            nextControl.add(nextEnd);
            float length = buffer.readFloatB(1324289143);
            this.addSegment(nextEnd, nextControl, length);
        }

    }

    public double[] pointAtParam(float param) {
        int index = (int)param;
        if(index < this.segments.length) {
            return this.segments[index].evaluate(param - (float)index);
        } else {
            return this.segments[this.segments.length - 1].evaluate(1.0F);
        }
    }

    public double[] pointAtIndex(float param) {
        int index = (int)param;
        if(index < this.segments.length) {
            return this.segments[index].evaluate(param - (float)index);
        } else {
            return this.segments[this.segments.length - 1].evaluate(1.0F);
        }
    }

    public float sumSegmentLengths() {
        float total = 0.0F;

        for(int i = 0; i < this.segments.length; ++i) {
            total += this.segments[i].getLength();
        }

        return total;
    }

    public float valueAtLength(float distance) {
        float param = this.lengthToParam(distance);
        return this.interpolateValue(param);
    }

    public double[] pointAtDistance(float distance) {
        float start = 0.0F;
        float end = 0.0F;

        for(int i = 0; i < this.segments.length; ++i) {
            end += this.segments[i].getLength();
            if(distance < end) {
                float fraction = this.segments[i].fractionAtLength(distance - start);
                return this.segments[i].evaluate(fraction);
            }

            start = end;
        }

        return this.segments[this.segments.length - 1].evaluate(1.0F);
    }

    public float valueAtDistance(float distance) {
        float param = this.lengthToParam(distance);
        return this.interpolateValue(param);
    }

    public float distanceToParam(float distance) {
        float start = 0.0F;
        float end = 0.0F;

        for(int i = 0; i < this.segments.length; ++i) {
            end += this.segments[i].getLength();
            if(distance < end) {
                return i + this.segments[i].fractionAtLength(distance - start);
            }

            start = end;
        }

        return (float)this.segments.length;
    }

    /**
     * Appends rather than inserts: it copies segments into an array one longer and puts the new
     * segment last. Point 0 of the new segment is point 3 of the previous one, so neighbouring
     * segments share an endpoint, and point 1 is built from the previous segment's points 3 and 2
     * through difference and combine. arcLengths grows by one in step, which keeps it one longer
     * than segments. addSegment and pushSegment are identical.
     */
    void insertSegment(Bounds end, Bounds control, float length) {
        BezierCurve2[] grown = new BezierCurve2[this.segments.length + 1];
        System.arraycopy(this.segments, 0, grown, 0, this.segments.length);
        BezierCurve2 segment = new BezierCurve2();
        // Needs a segment already present; the constructor sets segments[0] before any append.
        BezierCurve2 last = this.segments[this.segments.length - 1];
        segment.setPoint(0, last.getControlPoint(3));
        Bounds delta = Bounds.difference(last.getControlPoint(3), last.getControlPoint(2));
        segment.setPoint(1, Bounds.combine(last.getControlPoint(3), delta));
        segment.setPoint(3, end);
        segment.setPoint(2, control);
        grown[grown.length - 1] = segment;
        this.segments = grown;
        float[] lengths = new float[this.arcLengths.length + 1];
        System.arraycopy(this.arcLengths, 0, lengths, 0, this.arcLengths.length);
        lengths[lengths.length - 1] = length;
        this.arcLengths = lengths;
    }

    public int pieceCount() {
        return this.segments.length;
    }

    public int vertexCount() {
        return this.segments.length;
    }

    public int arcCount() {
        return this.segments.length;
    }

    /**
     * Blends linearly between arcLengths[index] and arcLengths[index + 1] by the fractional part.
     * With values 0, 10, 20 and param 1.25, index 1 gives 0.75 * 10 + 0.25 * 20 = 12.5. Any param
     * whose index has no next entry, including the segments.length returned for distances past the
     * end, yields the last value.
     */
    public float interpolateValue(float param) {
        int index = (int)param;
        if(index + 1 < this.arcLengths.length) {
            float from = this.arcLengths[index];
            float to = this.arcLengths[index + 1];
            float fraction = param - (float)index;
            return (1.0F - fraction) * from + fraction * to;
        } else {
            return this.arcLengths[this.arcLengths.length - 1];
        }
    }

    void addSegment(Bounds end, Bounds control, float length) {
        BezierCurve2[] grown = new BezierCurve2[this.segments.length + 1];
        System.arraycopy(this.segments, 0, grown, 0, this.segments.length);
        BezierCurve2 segment = new BezierCurve2();
        BezierCurve2 last = this.segments[this.segments.length - 1];
        segment.setPoint(0, last.getControlPoint(3));
        Bounds delta = Bounds.difference(last.getControlPoint(3), last.getControlPoint(2));
        segment.setPoint(1, Bounds.combine(last.getControlPoint(3), delta));
        segment.setPoint(3, end);
        segment.setPoint(2, control);
        grown[grown.length - 1] = segment;
        this.segments = grown;
        float[] lengths = new float[this.arcLengths.length + 1];
        System.arraycopy(this.arcLengths, 0, lengths, 0, this.arcLengths.length);
        lengths[lengths.length - 1] = length;
        this.arcLengths = lengths;
    }

    public double[] pointAtDistanceAlt(float distance) {
        float start = 0.0F;
        float end = 0.0F;

        for(int i = 0; i < this.segments.length; ++i) {
            end += this.segments[i].getLength();
            if(distance < end) {
                float fraction = this.segments[i].fractionAtLength(distance - start);
                return this.segments[i].evaluate(fraction);
            }

            start = end;
        }

        return this.segments[this.segments.length - 1].evaluate(1.0F);
    }

    void pushSegment(Bounds end, Bounds control, float length) {
        BezierCurve2[] grown = new BezierCurve2[this.segments.length + 1];
        System.arraycopy(this.segments, 0, grown, 0, this.segments.length);
        BezierCurve2 segment = new BezierCurve2();
        BezierCurve2 last = this.segments[this.segments.length - 1];
        segment.setPoint(0, last.getControlPoint(3));
        Bounds delta = Bounds.difference(last.getControlPoint(3), last.getControlPoint(2));
        segment.setPoint(1, Bounds.combine(last.getControlPoint(3), delta));
        segment.setPoint(3, end);
        segment.setPoint(2, control);
        grown[grown.length - 1] = segment;
        this.segments = grown;
        float[] lengths = new float[this.arcLengths.length + 1];
        System.arraycopy(this.arcLengths, 0, lengths, 0, this.arcLengths.length);
        lengths[lengths.length - 1] = length;
        this.arcLengths = lengths;
    }

    public int knotCount() {
        return this.segments.length;
    }

    /**
     * Starts as a single empty slot that the constructor fills; the append methods replace it with
     * a longer array.
     */
    BezierCurve2[] segments = new BezierCurve2[1];
    /**
     * Holds one value per segment joint, one more than segments after construction;
     * interpolateValue blends neighbouring entries.
     */
    float[] arcLengths;
}
