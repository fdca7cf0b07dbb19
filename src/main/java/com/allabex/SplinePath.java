/*
 * Moves a point along a chain of curve segments and aims a camera transform at it. The curves, a
 * delay for each, and a flag for each sit in parallel arrays. bindBuffer and unbindBuffer rebuild
 * them from a packet and then hand off to readSegmentData for subclass data, while the
 * append-style methods grow them one entry at a time. setAlpha and setScale spend elapsed time
 * first on the current segment's delay and then in tick-sized steps whose size comes from
 * computeStep; addProgress clamps each step to the curve length, and exhausting a curve moves on
 * to the next segment. The getModel and currentPoint methods sample the current curve at progress,
 * and the draw methods build a look-at matrix from the camera to that point.
 */
package com.allabex;

public abstract class SplinePath extends RenderContext2 {

	// stored scaled; read back through the -2100849507 multiplier
	int segmentIndex;
	/**
	 * Delay left on each segment, spent before any movement along that segment's curve.
	 */
	float[] segmentRemaining;
	PiecewiseCurve[] segments;
	int[] segmentFlags;
	/**
	 * Last step returned by computeStep, passed back in as its previous value on the next tick.
	 */
	float stepValue;
	/**
	 * Distance along the current curve, compared with sumSegmentLengths to detect when the curve
	 * is used up.
	 */
	float progress;

	@Override
	public Vector3 getModelBase() {
		Vector3 v = Vector3.obtainZero();
		// Narrows each double coordinate of the sampled point to float.
		double[] p = segments[segmentIndex * -2100849507].samplePoint(progress);
		v.x = (float) p[0];
		v.y = (float) p[1];
		v.z = (float) p[2];
		return v;
	}

	abstract float computeEaseAlt(float f, float previous, float delta);

	public void appendSegment(PiecewiseCurve curve, int i, float f) {
		// A first call creates one-element arrays, and later calls rebuild all three arrays one
		// longer so they stay the same length.
		if (segments == null) {
			segments = new PiecewiseCurve[]{curve};
			segmentRemaining = new float[]{f};
			segmentFlags = new int[]{i};
		} else {
			PiecewiseCurve[] curves = new PiecewiseCurve[segments.length + 1];
			float[] fs = new float[segments.length + 1];
			int[] is = new int[segments.length + 1];
			System.arraycopy(segments, 0, curves, 0, segments.length);
			System.arraycopy(segmentRemaining, 0, fs, 0, segments.length);
			System.arraycopy(segmentFlags, 0, is, 0, segments.length);
			segments = curves;
			segmentRemaining = fs;
			segmentFlags = is;
			// The new entry always goes last: the curve, then its flag i, then its delay f.
			segments[segments.length - 1] = curve;
			segmentRemaining[segmentRemaining.length - 1] = f;
			segmentFlags[segmentFlags.length - 1] = i;
		}
	}

	@Override
	public void drawModelOverlay(UiStateHelper helper, Matrix42 matrix,
			int offsetX, int offsetZ, float f) {
		// Only x and z are shifted by the offsets; y is left alone and is negated below for both
		// points.
		double[] ds = camera.getPosition((byte) 1);
		ds[0] -= offsetX;
		ds[2] -= offsetZ;
		double[] target = currentPoint(841180237);
		target[0] -= offsetX;
		target[2] -= offsetZ;
		// Negating y on both the eye and the target builds the look-at in a flipped-y space.
		ds[1] *= -1.0;
		target[1] *= -1.0;
		Vector3 direction = Vector3.obtainZero();
		direction.x = (float) (target[0] - ds[0]);
		direction.y = (float) (target[1] - ds[1]);
		direction.z = (float) (target[2] - ds[2]);
		direction.normalize();
		Matrix4 rotation = new Matrix4();
		rotation.setAxisAngle(direction, f);
		// The right vector is direction x world up, and right x direction gives an up vector
		// perpendicular to the view; for direction (0,0,1) this yields right (-1,0,0) and then up
		// (0,1,0). If direction is parallel to world up, both cross products are zero vectors.
		Vector3 up = Vector3.cross(
				Vector3.cross(direction,
						Vector3.obtain(0.0F, 1.0F, 0.0F)),
				direction);
		// Rotating up about the view direction by f rolls the camera by that angle.
		up.transform(rotation);
		matrix.setTransform(ds[0], ds[1], ds[2], target[0], target[1],
				target[2], up.x, up.y, up.z);
		up.release();
	}

	@Override
	public boolean isReady() {
		// Becomes true as soon as the array exists, including a zero-length array built from a
		// packet whose count byte is 0.
		return null != segments;
	}

	@Override
	public Vector3 getModelOutline() {
		return getModelForType((byte) 20);
	}

	abstract float computeEaseSecondary(float f, float previous, float delta);

	@Override
	public void drawModelOutline(UiStateHelper helper, Matrix42 matrix,
			int offsetX, int offsetZ, float f) {
		// Builds the same look-at as drawModelOverlay from the camera position and the current
		// point.
		double[] ds = camera.getPosition((byte) 1);
		ds[0] -= offsetX;
		ds[2] -= offsetZ;
		double[] target = currentPoint(843069858);
		target[0] -= offsetX;
		target[2] -= offsetZ;
		ds[1] *= -1.0;
		target[1] *= -1.0;
		Vector3 direction = Vector3.obtainZero();
		direction.x = (float) (target[0] - ds[0]);
		direction.y = (float) (target[1] - ds[1]);
		direction.z = (float) (target[2] - ds[2]);
		direction.normalize();
		Matrix4 rotation = new Matrix4();
		rotation.setAxisAngle(direction, f);
		Vector3 up = Vector3.cross(
				Vector3.cross(direction,
						Vector3.obtain(0.0F, 1.0F, 0.0F)),
				direction);
		up.transform(rotation);
		matrix.setTransform(ds[0], ds[1], ds[2], target[0], target[1],
				target[2], up.x, up.y,
				up.z);
		up.release();
	}

	abstract float computeEase(float f, float previous, float delta);

	@Override
	public Vector3 getDefaultModel() {
		return getModelForType((byte) 20);
	}

	/**
	 * Same growth rule as appendSegment.
	 */
	public void pushSegment(PiecewiseCurve curve, int i, float f) {
		if (segments == null) {
			segments = new PiecewiseCurve[]{curve};
			segmentRemaining = new float[]{f};
			segmentFlags = new int[]{i};
		} else {
			PiecewiseCurve[] curves = new PiecewiseCurve[segments.length + 1];
			float[] fs = new float[segments.length + 1];
			int[] is = new int[segments.length + 1];
			System.arraycopy(segments, 0, curves, 0, segments.length);
			System.arraycopy(segmentRemaining, 0, fs, 0, segments.length);
			System.arraycopy(segmentFlags, 0, is, 0, segments.length);
			segments = curves;
			segmentRemaining = fs;
			segmentFlags = is;
			segments[segments.length - 1] = curve;
			segmentRemaining[segmentRemaining.length - 1] = f;
			segmentFlags[segmentFlags.length - 1] = i;
		}
	}

	@Override
	public Vector3 getModelAlt() {
		Vector3 v = Vector3.obtainZero();
		double[] p = segments[segmentIndex * -2100849507].samplePoint(progress);
		v.x = (float) p[0];
		v.y = (float) p[1];
		v.z = (float) p[2];
		return v;
	}

	double[] currentPointA() {
		return segments[segmentIndex * -2100849507].samplePoint(progress);
	}

	@Override
	public void drawModel(UiStateHelper helper, Matrix42 matrix,
			int offsetX, int offsetZ, float f) {
		// Builds the same look-at as drawModelOverlay.
		double[] ds = camera.getPosition((byte) 1);
		ds[0] -= offsetX;
		ds[2] -= offsetZ;
		double[] target = currentPoint(-1323776222);
		target[0] -= offsetX;
		target[2] -= offsetZ;
		ds[1] *= -1.0;
		target[1] *= -1.0;
		Vector3 direction = Vector3.obtainZero();
		direction.x = (float) (target[0] - ds[0]);
		direction.y = (float) (target[1] - ds[1]);
		direction.z = (float) (target[2] - ds[2]);
		direction.normalize();
		Matrix4 rotation = new Matrix4();
		rotation.setAxisAngle(direction, f);
		Vector3 up = Vector3.cross(
				Vector3.cross(direction,
						Vector3.obtain(0.0F, 1.0F, 0.0F)),
				direction);
		up.transform(rotation);
		matrix.setTransform(ds[0], ds[1], ds[2], target[0], target[1],
				target[2], up.x, up.y,
				up.z);
		up.release();
	}

	abstract void rewindSegmentAlt();

	/**
	 * Starts at the first segment with zero progress; segments stays null until a bind or append
	 * call, so isReady reports false until then.
	 */
	SplinePath(AbstractCamera camera) {
		super(camera);
		segmentIndex = 0;
		progress = 0.0F;
		stepValue = 0.0F;
	}

	/**
	 * Same growth rule as appendSegment.
	 */
	public void queueSegment(PiecewiseCurve curve, int i, float f) {
		if (segments == null) {
			segments = new PiecewiseCurve[]{curve};
			segmentRemaining = new float[]{f};
			segmentFlags = new int[]{i};
		} else {
			PiecewiseCurve[] curves = new PiecewiseCurve[segments.length + 1];
			float[] fs = new float[segments.length + 1];
			int[] is = new int[segments.length + 1];
			System.arraycopy(segments, 0, curves, 0, segments.length);
			System.arraycopy(segmentRemaining, 0, fs, 0, segments.length);
			System.arraycopy(segmentFlags, 0, is, 0, segments.length);
			segments = curves;
			segmentRemaining = fs;
			segmentFlags = is;
			segments[segments.length - 1] = curve;
			segmentRemaining[segmentRemaining.length - 1] = f;
			segmentFlags[segmentFlags.length - 1] = i;
		}
	}

	/**
	 * Same growth rule as appendSegment.
	 */
	public void addSegment(PiecewiseCurve curve, int i, float f) {
		if (segments == null) {
			segments = new PiecewiseCurve[]{curve};
			segmentRemaining = new float[]{f};
			segmentFlags = new int[]{i};
		} else {
			PiecewiseCurve[] curves = new PiecewiseCurve[segments.length + 1];
			float[] fs = new float[segments.length + 1];
			int[] is = new int[segments.length + 1];
			System.arraycopy(segments, 0, curves, 0, segments.length);
			System.arraycopy(segmentRemaining, 0, fs, 0, segments.length);
			System.arraycopy(segmentFlags, 0, is, 0, segments.length);
			segments = curves;
			segmentRemaining = fs;
			segmentFlags = is;
			segments[segments.length - 1] = curve;
			segmentRemaining[segmentRemaining.length - 1] = f;
			segmentFlags[segmentFlags.length - 1] = i;
		}
	}

	@Override
	public void drawModelLit(UiStateHelper helper, Matrix42 matrix, int offsetX,
			int offsetZ, float f, int i) {
		// Builds the same look-at as drawModelOverlay; the extra int does not affect the result.
		double[] ds = camera.getPosition((byte) 1);
		ds[0] -= offsetX;
		ds[2] -= offsetZ;
		double[] target = currentPoint(-803985306);
		target[0] -= offsetX;
		target[2] -= offsetZ;
		ds[1] *= -1.0;
		target[1] *= -1.0;
		Vector3 direction = Vector3.obtainZero();
		direction.x = (float) (target[0] - ds[0]);
		direction.y = (float) (target[1] - ds[1]);
		direction.z = (float) (target[2] - ds[2]);
		direction.normalize();
		Matrix4 rotation = new Matrix4();
		rotation.setAxisAngle(direction, f);
		Vector3 up = Vector3.cross(
				Vector3.cross(direction,
						Vector3.obtain(0.0F, 1.0F, 0.0F)),
				direction);
		up.transform(rotation);
		matrix.setTransform(ds[0], ds[1], ds[2], target[0], target[1],
				target[2], up.x, up.y,
				up.z);
		up.release();
	}

	@Override
	public Vector3 getModelShadow() {
		Vector3 v = Vector3.obtainZero();
		double[] p = segments[segmentIndex * -2100849507].samplePoint(progress);
		v.x = (float) p[0];
		v.y = (float) p[1];
		v.z = (float) p[2];
		return v;
	}

	public void insertSegment(PiecewiseCurve curve, int i, float f,
			int unused) {
		// Same growth rule as appendSegment.
		if (segments == null) {
			segments = new PiecewiseCurve[]{curve};
			segmentRemaining = new float[]{f};
			segmentFlags = new int[]{i};
		} else {
			PiecewiseCurve[] curves = new PiecewiseCurve[segments.length + 1];
			float[] fs = new float[segments.length + 1];
			int[] is = new int[segments.length + 1];
			System.arraycopy(segments, 0, curves, 0, segments.length);
			System.arraycopy(segmentRemaining, 0, fs, 0, segments.length);
			System.arraycopy(segmentFlags, 0, is, 0, segments.length);
			segments = curves;
			segmentRemaining = fs;
			segmentFlags = is;
			segments[segments.length - 1] = curve;
			segmentRemaining[segmentRemaining.length - 1] = f;
			segmentFlags[segmentFlags.length - 1] = i;
		}
	}

	@Override
	public Vector3 getModelHighlight() {
		return getModelForType((byte) 20);
	}

	@Override
	public Vector3 getModelByFlag(byte b) {
		return getModelForType((byte) 20);
	}

	@Override
	public Vector3 getModelForType(byte i) {
		Vector3 v = Vector3.obtainZero();
		double[] p = segments[segmentIndex * -2100849507].samplePoint(progress);
		v.x = (float) p[0];
		v.y = (float) p[1];
		v.z = (float) p[2];
		return v;
	}

	@Override
	public void unbindBuffer(Buffer packet) {
		// Position and step are reset before reading, so sampling restarts at the first curve's
		// start.
		segmentIndex = 0;
		progress = 0.0F;
		stepValue = 0.0F;
		// The count is an unsigned byte, so a packet describes from 0 to 255 segments.
		int i = packet.getUByte(1270498611);
		segments = new PiecewiseCurve[i];
		segmentRemaining = new float[i];
		// Each curve is followed by its delay float, and the subclass data comes after all of
		// them; the reads must follow that layout.
		for (int index = 0; index < i; index++) {
			segments[index] = new PiecewiseCurve(packet);
			segmentRemaining[index] = packet.getFloatB(1449348178);
		}
		// Called last so the subclass sizes its arrays to the same count.
		readSegmentData(packet, i, (byte) 100);
	}

	abstract void resetSegment();

	// Spends the current segment's remaining delay first, then moves along the curves one tick at a time
	@Override
	public void setAlpha(float f, byte i) {
		PiecewiseCurve curve = segments[segmentIndex * -2100849507];
		// With a delay of 5 and f of 3, the delay drops to 2 and nothing moves. With a delay of 3
		// and f of 5, the delay is zeroed and 2 is left for movement.
		if (segmentRemaining[segmentIndex * -2100849507] > 0.0F) {
			if (segmentRemaining[segmentIndex * -2100849507] >= f) {
				segmentRemaining[segmentIndex * -2100849507] -= f;
				return;
			}
			f -= segmentRemaining[segmentIndex * -2100849507];
			segmentRemaining[segmentIndex * -2100849507] = 0.0F;
		}
		// The step duration is the reciprocal of the shown tick-duration call.
		float tick = 1.0F / ObjectDefinition.getTickDuration((byte) -42);
		while (f > 0.0F) {
			float length = curve.sumSegmentLengths();
			// At the end of the last curve the method returns with progress held at the end.
			// Otherwise the next segment's delay absorbs f when it is large enough.
			if (progress >= length) {
				if (segments.length == 1 + segmentIndex * -2100849507)
					return;
				if (segmentRemaining[segmentIndex * -2100849507 + 1] >= f) {
					segmentRemaining[segmentIndex * -2100849507 + 1] -= f;
					return;
				}
				// Changes the stored index, then spends and zeroes the delay of the segment it now
				// points at before restarting progress and step on that curve.
				segmentIndex -= 1989963339;
				f -= segmentRemaining[segmentIndex * -2100849507];
				segmentRemaining[segmentIndex * -2100849507] = 0.0F;
				// Lets the subclass move its own per-segment index in step with this one.
				onSegmentAdvance(-197094073);
				progress = 0.0F;
				stepValue = 0.0F;
				curve = segments[segmentIndex * -2100849507];
				length = curve.sumSegmentLengths();
			}
			// Each pass takes a whole tick off f but passes min(f, tick) as the step's time, so f
			// = 0.05 with a tick of 0.02 gives three steps of 0.02, 0.02 and 0.01.
			while (f > 0.0F && progress < length) {
				stepValue = computeStep(length, stepValue, Math.min(f, tick),
						(byte) 1);
				f -= tick;
				// The step is clamped so progress never passes the curve length.
				addProgress(stepValue, length, -1384450360);
			}
		}
	}

	double[] currentPointC() {
		return segments[segmentIndex * -2100849507].samplePoint(progress);
	}

	@Override
	public Vector3 getModel() {
		Vector3 v = Vector3.obtainZero();
		double[] p = segments[segmentIndex * -2100849507].samplePoint(progress);
		v.x = (float) p[0];
		v.y = (float) p[1];
		v.z = (float) p[2];
		return v;
	}

	abstract void onSegmentAdvance(int i);

	@Override
	public void bindBuffer(Buffer packet, int i) {
		segmentIndex = 0;
		progress = 0.0F;
		stepValue = 0.0F;
		// Same packet layout as unbindBuffer: count byte, then a curve and a delay per segment,
		// then subclass data.
		int count = packet.getUByte(1365290982);
		segments = new PiecewiseCurve[count];
		segmentRemaining = new float[count];
		for (int index = 0; index < count; index++) {
			segments[index] = new PiecewiseCurve(packet);
			segmentRemaining[index] = packet.getFloatB(1279989307);
		}
		readSegmentData(packet, count, (byte) 127);
	}

	@Override
	public void setScale(float f) {
		// Same delay-then-step logic as setAlpha.
		PiecewiseCurve curve = segments[segmentIndex * -2100849507];
		if (segmentRemaining[segmentIndex * -2100849507] > 0.0F) {
			if (segmentRemaining[segmentIndex * -2100849507] >= f) {
				segmentRemaining[segmentIndex * -2100849507] -= f;
				return;
			}
			f -= segmentRemaining[segmentIndex * -2100849507];
			segmentRemaining[segmentIndex * -2100849507] = 0.0F;
		}
		float tick = 1.0F / ObjectDefinition.getTickDuration((byte) 74);
		while (f > 0.0F) {
			float length = curve.sumSegmentLengths();
			if (progress >= length) {
				if (segments.length == 1 + segmentIndex * -2100849507)
					return;
				// The next segment's delay absorbs the rest of f when it is large enough.
				if (segmentRemaining[segmentIndex * -2100849507 + 1] >= f) {
					segmentRemaining[segmentIndex * -2100849507 + 1] -= f;
					return;
				}
				// Changes the stored index and spends the delay of the segment it now points at,
				// as in setAlpha.
				segmentIndex -= 1989963339;
				f -= segmentRemaining[segmentIndex * -2100849507];
				segmentRemaining[segmentIndex * -2100849507] = 0.0F;
				onSegmentAdvance(-264427223);
				progress = 0.0F;
				stepValue = 0.0F;
				curve = segments[segmentIndex * -2100849507];
				length = curve.sumSegmentLengths();
			}
			while (f > 0.0F && progress < length) {
				stepValue = computeStep(length, stepValue, Math.min(f, tick),
						(byte) 1);
				f -= tick;
				addProgress(stepValue, length, -677989123);
			}
		}
	}

	double[] currentPointB() {
		return segments[segmentIndex * -2100849507].samplePoint(progress);
	}

	abstract float computeStep(float f, float previous, float delta, byte i);

	@Override
	public boolean hasFeature(byte i) {
		// Ignores its argument and gives the same answer as isReady.
		return null != segments;
	}

	abstract void decodeSegments(Buffer packet, int i);

	abstract void readSegmentData(Buffer packet, int i,
			byte b);

	void addProgress(float f, float limit, int i) {
		// Only the upper end is clamped; a negative f can move progress backward below zero.
		progress += f;
		if (progress > limit)
			progress = limit;
	}

	abstract void rewindSegment();

	void advanceProgressA(float f, float limit) {
		progress += f;
		if (progress > limit)
			progress = limit;
	}

	void advanceProgressC(float f, float limit) {
		progress += f;
		if (progress > limit)
			progress = limit;
	}

	double[] currentPoint(int i) {
		// The int argument is not read; the result is always the current curve sampled at
		// progress.
		return segments[segmentIndex * -2100849507].samplePoint(progress);
	}

	void advanceProgressB(float f, float limit) {
		progress += f;
		if (progress > limit)
			progress = limit;
	}

	double[] sampleCurrentPoint() {
		return segments[segmentIndex * -2100849507].samplePoint(progress);
	}
}
