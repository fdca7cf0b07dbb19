/*
 * Plays back a path as a sequence of segments, each of which carries a start and end scalar read
 * from a BufferReader. The current segment is chosen by segmentIndex2, and elapsed holds the time
 * spent within it. Advancing adds to elapsed and clamps it at that segment's length. Scalar
 * queries interpolate linearly between the segment's start and end values by elapsed/length, and
 * position queries sample the segment at elapsed. Segment switching only changes segmentIndex2, so
 * callers decide when a segment is finished.
 */
package unnamed;

public class Interpolator extends PathTrack {
    /**
     * Index into segments, startValues and endValues; all three must have matching lengths for the
     * lookups below to stay in range.
     */
    int segmentIndex2;
    /**
     * Value at the start of each segment, parallel to endValues.
     */
    float[] startValues;
    float[] endValues;

    /**
     * Samples the current segment at elapsed and copies its first three coordinates into a new
     * Bounds as floats; the other Bounds getters do the same directly or through getSecondary.
     */
    @Override
    public Bounds getTertiary() {
        Bounds vector = Bounds.create();
        double[] coords = this.segments[978653143 * this.segmentIndex2].sampleSegment(this.elapsed);
        vector.x = (float) coords[0];
        vector.y = (float) coords[1];
        vector.z = (float) coords[2];
        return vector;
    }

    @Override
    void switchSegment(int n) {
        try {
            this.segmentIndex2 -= 1941679129;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "aso.o(" + ')');
        }
    }

    /**
     * Linear blend for the current segment; the three float arguments and the byte argument are
     * ignored.
     */
    @Override
    float step(float f, float f2, float f3, byte arg4) {
        try {
            // Fraction of the segment already covered. For example, elapsed 1 on a length-4
            // segment with start 2 and end 6 gives 2 + 0.25*(6-2) = 3.
            float f4 = this.elapsed / this.segments[this.segmentIndex2 * 978653143].getLength();
            return (this.startValues[978653143 * this.segmentIndex2] + (f4 * (this.endValues[978653143 * this.segmentIndex2] - this.startValues[this.segmentIndex2 * 978653143])));
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "aso.a(" + ')');
        }
    }

    @Override
    double[] sampleAt() {
        return this.segments[this.segmentIndex2 * 978653143].sampleSegment(this.elapsed);
    }


    @Override
    public Bounds getDefaultBuffer() {
        Bounds vector = Bounds.create();
        double[] coords = this.segments[978653143 * this.segmentIndex2].sampleSegment(this.elapsed);
        vector.x = (float) coords[0];
        vector.y = (float) coords[1];
        vector.z = (float) coords[2];
        return vector;
    }

    @Override
    double[] samplePosition(int n) {
        try {
            return this.segments[this.segmentIndex2 * 978653143].sampleSegment(this.elapsed);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "aso.q(" + ')');
        }
    }

    /**
     * Delegates to getSecondary, so it returns a fresh vector at the current sample point.
     */
    @Override
    public Bounds getBuffer(byte arg4) {
        try {
            return this.getSecondary((byte) 20);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "aso.h(" + ')');
        }
    }

    @Override
    void readSegments(BufferReader readerBE, int totalSegments, byte arg3) {
        try {
            // Fresh arrays replace any earlier values, so the count must match the segments array
            // that the lookups use.
            this.startValues = new float[totalSegments];
            this.endValues = new float[totalSegments];
            // Resetting the index ensures playback begins at the first segment after new data is
            // loaded.
            this.segmentIndex2 = 0;
            for (int i = 0; i < totalSegments; i++) {
                this.startValues[i] = readerBE.readFloatB(1940562840);
                this.endValues[i] = readerBE.readFloatB(2142407984);
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "aso.n(" + ')');
        }
    }

    @Override
    float applyCurve(float f, float f2, float f3) {
        float f8 = this.elapsed / this.segments[this.segmentIndex2 * 978653143].getLength();
        return (this.startValues[978653143 * this.segmentIndex2] + (f8 * (this.endValues[978653143 * this.segmentIndex2] - this.startValues[this.segmentIndex2 * 978653143])));
    }

    @Override
    float blend(float f, float f2, float f3) {
        float f8 = this.elapsed / this.segments[this.segmentIndex2 * 978653143].getLength();
        return (this.startValues[978653143 * this.segmentIndex2] + (f8 * (this.endValues[978653143 * this.segmentIndex2] - this.startValues[this.segmentIndex2 * 978653143])));
    }

    @Override
    float interpolateCurve(float f, float f2, float f3) {
        float f8 = this.elapsed / this.segments[this.segmentIndex2 * 978653143].getLength();
        return (this.startValues[978653143 * this.segmentIndex2] + (f8 * (this.endValues[978653143 * this.segmentIndex2] - this.startValues[this.segmentIndex2 * 978653143])));
    }

    @Override
    void addElapsed(float f, float f2, int n) {
        try {
            this.elapsed += f;
            // The clamp keeps the interpolation fraction at most 1 for a positive length.
            if (this.elapsed > this.segments[this.segmentIndex2 * 978653143].getLength()) {
                this.elapsed = this.segments[this.segmentIndex2 * 978653143].getLength();
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "aso.l(" + ')');
        }
    }

    @Override
    void flush() {
        this.segmentIndex2 -= 1941679129;
    }


    @Override
    void clampAdvance(float f, float f2) {
        this.elapsed += f;
        if (this.elapsed > this.segments[this.segmentIndex2 * 978653143].getLength()) {
            this.elapsed = this.segments[this.segmentIndex2 * 978653143].getLength();
        }
    }

    @Override
    void readHeader(BufferReader readerBE, int totalSegments) {
        this.startValues = new float[totalSegments];
        this.endValues = new float[totalSegments];
        this.segmentIndex2 = 0;
        for (int i = 0; i < totalSegments; i++) {
            this.startValues[i] = readerBE.readFloatB(1820699793);
            this.endValues[i] = readerBE.readFloatB(2068329002);
        }
    }


    @Override
    public Bounds getQuaternary() {
        Bounds vector = Bounds.create();
        double[] coords = this.segments[978653143 * this.segmentIndex2].sampleSegment(this.elapsed);
        vector.x = (float) coords[0];
        vector.y = (float) coords[1];
        vector.z = (float) coords[2];
        return vector;
    }
    @Override
    public Bounds getPrimary() {
        return this.getSecondary((byte) 20);
    }
    @Override
    public Bounds getOverlay() {
        Bounds vector = Bounds.create();
        double[] coords = this.segments[978653143 * this.segmentIndex2].sampleSegment(this.elapsed);
        vector.x = (float) coords[0];
        vector.y = (float) coords[1];
        vector.z = (float) coords[2];
        return vector;
    }

    @Override
    public Bounds getSecondary(byte arg4) {
        try {
            Bounds vector = Bounds.create();
            double[] coords = this.segments[978653143 * this.segmentIndex2].sampleSegment(this.elapsed);
            vector.x = (float) coords[0];
            vector.y = (float) coords[1];
            vector.z = (float) coords[2];
            return vector;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "aso.u(" + ')');
        }
    }
    @Override
    public Bounds getShadow() {
        return this.getSecondary((byte) 20);
    }
    @Override
    public Bounds getHighlight() {
        return this.getSecondary((byte) 20);
    }
    /**
     * Starts at the first segment; the camera is passed on to PathTrack.
     */
    public Interpolator(Camera cameraBase) {
        super(cameraBase);
        try {
            this.segmentIndex2 = 0;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "aso.<init>(" + ')');
        }
    }

    @Override
    void advanceElapsed(float f, float f2) {
        this.elapsed += f;
        if (this.elapsed > this.segments[this.segmentIndex2 * 978653143].getLength()) {
            this.elapsed = this.segments[this.segmentIndex2 * 978653143].getLength();
        }
    }

    @Override
    void reset() {
        this.segmentIndex2 -= 1941679129;
    }

    @Override
    void accumulateTime(float f, float f2) {
        this.elapsed += f;
        if (this.elapsed > this.segments[this.segmentIndex2 * 978653143].getLength()) {
            this.elapsed = this.segments[this.segmentIndex2 * 978653143].getLength();
        }
    }


    @Override
    double[] sampleRaw() {
        return this.segments[this.segmentIndex2 * 978653143].sampleSegment(this.elapsed);
    }
    @Override
    double[] samplePoint() {
        return this.segments[this.segmentIndex2 * 978653143].sampleSegment(this.elapsed);
    }
    @Override
    void onFinish() {
        this.segmentIndex2 -= 1941679129;
    }

    @Override
    double[] sampleCurrent() {
        return this.segments[this.segmentIndex2 * 978653143].sampleSegment(this.elapsed);
    }
}
