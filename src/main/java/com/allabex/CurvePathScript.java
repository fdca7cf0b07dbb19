/*
 * Moves a distance offset along one curve from the inherited segments array, chosen by
 * segmentIndex2, and caps offset at that curve's total length. Every position getter samples the
 * curve at offset. The scalar getters read the curve's value at offset. The interpolate methods
 * blend a per-segment start/end pair linearly by the fraction of the curve covered. The decode
 * methods read those pairs from a buffer and set the index back to 0, so they must run before any
 * lookup into startValues or endValues.
 */
package com.allabex;

public class CurvePathScript extends CurveCameraMovement {
	/**
	 * The decode methods set this to 0, and the four stepping methods add 143300361 to it. It is
	 * read only as 1368532793 * segmentIndex2, and that product picks the entry in segments,
	 * startValues and endValues.
	 */
	int segmentIndex2 = 0;

	@Override
	public double[] getOffsets () {
		// getOffsets, getCoordinates, getAngles and getRotation all return the sampled point at
		// offset unchanged.
		return segments [1368532793 * segmentIndex2].samplePoint(offset);
	}

	@Override
	void advanceOffsetPlain (float f , float f2) {
		// All four advanceOffset variants add f and cap the result at the curve length. For
		// example, with length 100, offset 95 and f 10, offset becomes 100.
		offset += f;
		if (offset > segments [1368532793 * segmentIndex2].sumSegmentLengths())
			offset = segments [1368532793 * segmentIndex2].sumSegmentLengths();
	}

	@Override
	float interpolateSegment (float f , float f2 , float f3 , int i) {
		// The fraction covered scales the start-to-end difference. For example, offset 25 on
		// length 100 gives 0.25, so start 2 and end 6 yield 3. A zero-length curve gives 0/0,
		// which is NaN in float arithmetic.
		float f4 = offset / segments [1368532793 * segmentIndex2].sumSegmentLengths();
		return (endValues [1368532793 * segmentIndex2] - startValues [1368532793 * segmentIndex2]) * f4 + startValues[segmentIndex2 * 1368532793];
	}

	/**
	 * These are parallel arrays with one start/end pair per segment, replaced in full by each
	 * decode method.
	 */
	float[] startValues;
	float[] endValues;

	@Override
	void advanceOffsetByte (float f , float f2 , byte b) {
		offset += f;
		if (offset > segments [1368532793 * segmentIndex2].sumSegmentLengths())
			offset = segments [1368532793 * segmentIndex2].sumSegmentLengths();
	}

	@Override
	public double[] getCoordinates (int dummy) {
		return segments [1368532793 * segmentIndex2].samplePoint(offset);
	}

	@Override
	void decodeValues (Buffer buffer , int numValues) {
		// Pairs are stored interleaved in the buffer, start before end. A count of 0 leaves both
		// arrays empty, and a negative count makes the array allocation throw
		// NegativeArraySizeException.
		startValues = new float[numValues];
		endValues = new float[numValues];
		segmentIndex2 = 0;
		for (int i = 0; i < numValues; i++) {
			startValues[i] = buffer.getFloatB(646499905);
			endValues[i] = buffer.getFloatB(41139498);
		}
	}

	@Override
	public float getSpanLength (byte b) {
		// This and the other length getters return the distance travelled so far, not the length
		// of the curve.
		return offset;
	}

	@Override
	public float getTotalLength () {
		return offset;
	}

	@Override
	void decodeSegments (Buffer buffer , int numValues , int dummy) {
		startValues = new float[numValues];
		endValues = new float[numValues];
		segmentIndex2 = 0;
		for (int i = 0; i < numValues; i++) {
			startValues[i] = buffer.getFloatB(822647976);
			endValues[i] = buffer.getFloatB(1913483530);
		}
	}

	@Override
	public Vector3 getOrigin () {
		// Narrows the three sampled doubles to float inside a vector from obtainZero. getBounds,
		// getTarget, getVelocity and getPoint do the same.
		Vector3 vector3 = Vector3.obtainZero();
		double[] coords = segments[1368532793 * segmentIndex2].samplePoint(offset);
		vector3.x = (float) coords[0];
		vector3.y = (float) coords[1];
		vector3.z = (float) coords[2];
		return vector3;
	}

	@Override
	void resetSegment () {
		// This adds the same step as nextSegment and stepSegment. Only the decode methods put the
		// index back to 0.
		segmentIndex2 += 143300361;
	}

	@Override
	void nextSegment () {
		segmentIndex2 += 143300361;
	}

	@Override
	void stepSegment () {
		segmentIndex2 += 143300361;
	}

	@Override
	public Vector3 getBounds () {
		Vector3 vector3 = Vector3.obtainZero();
		double[] coords = segments[1368532793 * segmentIndex2].samplePoint(offset);
		vector3.x = (float) coords[0];
		vector3.y = (float) coords[1];
		vector3.z = (float) coords[2];
		return vector3;
	}

	@Override
	public float getWeight () {
		// getWeight, getScale, getAlpha and getFactor all read the curve's value at offset.
		return segments [1368532793 * segmentIndex2].getValueAt(offset);
	}

	@Override
	public Vector3 getTarget () {
		Vector3 vector3 = Vector3.obtainZero();
		double[] coords = segments[1368532793 * segmentIndex2].samplePoint(offset);
		vector3.x = (float) coords[0];
		vector3.y = (float) coords[1];
		vector3.z = (float) coords[2];
		return vector3;
	}

	@Override
	public Vector3 getVelocity () {
		Vector3 vector3 = Vector3.obtainZero();
		double[] coords = segments[1368532793 * segmentIndex2].samplePoint(offset);
		vector3.x = (float) coords[0];
		vector3.y = (float) coords[1];
		vector3.z = (float) coords[2];
		return vector3;
	}

	@Override
	public double[] getAngles () {
		return segments [1368532793 * segmentIndex2].samplePoint(offset);
	}

	@Override
	void advanceSegment (byte b) {
		segmentIndex2 += 143300361;
	}

	@Override
	public double[] getRotation () {
		return segments [1368532793 * segmentIndex2].samplePoint(offset);
	}

	@Override
	public Vector3 getPoint (byte b) {
		Vector3 vector3 = Vector3.obtainZero();
		double[] coords = segments[1368532793 * segmentIndex2].samplePoint(offset);
		vector3.x = (float) coords[0];
		vector3.y = (float) coords[1];
		vector3.z = (float) coords[2];
		return vector3;
	}

	@Override
	public float getScale () {
		return segments [1368532793 * segmentIndex2].getValueAt(offset);
	}

	@Override
	public float getAlpha () {
		return segments [1368532793 * segmentIndex2].getValueAt(offset);
	}

	public CurvePathScript (AbstractCamera camera) {
		super(camera);
	}

	@Override
	public float getFactor (int i) {
		return segments [1368532793 * segmentIndex2].getValueAt(offset);
	}

	@Override
	void advanceOffsetCapped (float f , float f2) {
		offset += f;
		if (offset > segments [1368532793 * segmentIndex2].sumSegmentLengths())
			offset = segments [1368532793 * segmentIndex2].sumSegmentLengths();
	}

	@Override
	float interpolate (float f , float f2 , float f3) {
		float f4 = offset / segments [1368532793 * segmentIndex2].sumSegmentLengths();
		return (endValues [1368532793 * segmentIndex2] - startValues [1368532793 * segmentIndex2]) * f4 + startValues[segmentIndex2 * 1368532793];
	}

	@Override
	public float getSegmentLength () {
		return offset;
	}

	@Override
	public float getLength () {
		return offset;
	}

	@Override
	public float getCurveLength () {
		return offset;
	}

	@Override
	void decodeSpans (Buffer buffer , int i) {
		startValues = new float[i];
		endValues = new float[i];
		segmentIndex2 = 0;
		for (int j = 0; j < i; j++) {
			startValues[j] = buffer.getFloatB(1641695417);
			endValues[j] = buffer.getFloatB(1125466907);
		}
	}

	@Override
	void advanceOffset (float f , float f2) {
		offset += f;
		if (offset > segments [1368532793 * segmentIndex2].sumSegmentLengths())
			offset = segments [1368532793 * segmentIndex2].sumSegmentLengths();
	}

	@Override
	void decodeLimits (Buffer buffer , int i) {
		// Reads the same interleaved layout as decodeValues, decodeSpans and decodeSegments.
		startValues = new float[i];
		endValues = new float[i];
		segmentIndex2 = 0;
		for (int j = 0; j < i; j++) {
			startValues[j] = buffer.getFloatB(918225570);
			endValues[j] = buffer.getFloatB(1763461179);
		}
	}
}
