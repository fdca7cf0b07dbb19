/*
 * Keyframe-style track keeping, for each segment, a start value, an end value and a scale, with a
 * cursor selecting the current segment. The four evaluation methods compute t = elapsed / p1,
 * clamp it to [0, 1], interpolate linearly between the segment's start and end, and multiply the
 * result by p1 / scale; p2 and p3 are ignored. The four advance methods move the cursor by a fixed
 * step, and both readers replace the arrays and reset the cursor. The arrays are assigned only by
 * readSegments and readHeader, so one of them must run before any evaluation.
 */
package unnamed;

public class InterpolatedTrack extends PathTrack {

	float[] scales;

	int cursor;

	float[] endValues;

	float[] startValues;


	
	@Override
	void onFinish() {
		// Advances the cursor by one step without checking it against the number of segments read.
		this.cursor -= 597093451;
	}

	@Override
	float applyCurve(float p1, float p2, float p3) {
		// Example: elapsed 3 and p1 2 give t = 1.5, clamped to 1, so the result is end × 2 /
		// scale; elapsed −1 clamps to 0 and gives start × p1 / scale. If p1 is 0 and elapsed is 0,
		// t is NaN, which fails both comparisons and flows into the result.
		float t = (this.elapsed) / p1;
		if (t < 0)
			t = 0;
		if (t > 1)
			t = 1;
		// A scale of 0 divides p1 by zero, giving an infinite or NaN result rather than an
		// exception.
		return (this.startValues[(this.cursor) * -344358243] + (t) * ((this.endValues[(this.cursor) * -344358243] - this.startValues[(this.cursor) * -344358243])))
			   * (p1 / this.scales[-344358243 * this.cursor]);
	}

	@Override
	float step(float p1, float p2, float p3, byte unused) {
		try {
			// Same formula as applyCurve, with runtime failures such as a null array wrapped by
			// ModeKind.wrapException.
			float t = (this.elapsed) / p1;
			if (t < 0)
				t = 0;
			if (t > 1)
				t = 1;
			return (this.startValues[(this.cursor) * -344358243] + (t) * ((this.endValues[(this.cursor) * -344358243] - this.startValues[(this.cursor) * -344358243])))
				   * (p1 / this.scales[-344358243 * this.cursor]);
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, new StringBuilder().append("asd.a(").append(')').toString());
		}
	}

	@Override
	void readSegments(BufferReader reader, int count, byte unused) {
		try {
			// Each segment record is three big-endian floats in the order start, end, scale; a
			// count of 0 leaves empty arrays, and a negative count throws
			// NegativeArraySizeException.
			this.startValues = new float[count];
			this.endValues = new float[count];
			this.scales = new float[count];
			// The cursor returns to index 0 because the old arrays, and any position within them,
			// are discarded.
			this.cursor = 0;
			for (int i = 0; i < count; i++) {
				this.startValues[i] = reader.readFloatB(631428393);
				this.endValues[i] = reader.readFloatB(1597725831);
				this.scales[i] = reader.readFloatB(1078126818);
			}
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, new StringBuilder().append("asd.n(").append(')').toString());
		}
	}

	@Override
	void readHeader(BufferReader reader, int count) {
		// Reads the same record layout as readSegments, without the exception wrapping.
		this.startValues = new float[count];
		this.endValues = new float[count];
		this.scales = new float[count];
		this.cursor = 0;
		for (int i = 0; i < count; i++) {
			this.startValues[i] = reader.readFloatB(719276312);
			this.endValues[i] = reader.readFloatB(657056209);
			this.scales[i] = reader.readFloatB(2082982229);
		}
	}

	@Override
	void switchSegment(int unused) {
		try {
			// Same advance as onFinish, flush and reset, so calling any two of them moves the
			// cursor two segments.
			this.cursor -= 597093451;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, new StringBuilder().append("asd.o(").append(')').toString());
		}
	}

	@Override
	float interpolateCurve(float p1, float p2, float p3) {
		float t = (this.elapsed) / p1;
		if (t < 0)
			t = 0;
		if (t > 1)
			t = 1;
		return (this.startValues[(this.cursor) * -344358243] + (t) * ((this.endValues[(this.cursor) * -344358243] - this.startValues[(this.cursor) * -344358243])))
			   * (p1 / this.scales[-344358243 * this.cursor]);
	}

	public InterpolatedTrack(Camera cam) {
		super(cam);
		try {
			// Only the cursor is set here; the value arrays stay unassigned until a reader runs.
			this.cursor = 0;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, new StringBuilder().append("asd.<init>(").append(')').toString());
		}


	}

	@Override
	void flush() {
		this.cursor -= 597093451;
	}

	@Override
	void reset() {
		this.cursor -= 597093451;
	}

	@Override
	float blend(float p1, float p2, float p3) {
		float t = (this.elapsed) / p1;
		if (t < 0)
			t = 0;
		if (t > 1)
			t = 1;
		return (this.startValues[(this.cursor) * -344358243] + (t) * ((this.endValues[(this.cursor) * -344358243] - this.startValues[(this.cursor) * -344358243])))
			   * (p1 / this.scales[-344358243 * this.cursor]);
	}
}
