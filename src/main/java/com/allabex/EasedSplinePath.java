/*
 * Supplies per-segment easing for SplinePath by holding a start value, an end value and a divisor
 * for each segment, all read from a packet. Every compute method works the same way: it
 * interpolates from start to end by the clamped fraction progress / f, then scales the result by f
 * / divisor. easeIndex is stored scaled and read back through the -344358243 multiplier to pick
 * the current entry. The advance, rewind and reset hooks each change easeIndex by the same fixed
 * amount, and the two decode methods rebuild the arrays and zero the index.
 */
package com.allabex;

public class EasedSplinePath extends SplinePath {

	/**
	 * Parallel arrays indexed by the scaled easeIndex; all three are sized to the segment count
	 * passed to the decode methods.
	 */
	float[] startValues;
	int easeIndex;
	float[] endValues;
	float[] divisors;

	@Override
	void rewindSegment() {
		// Changes the stored index by the same fixed amount as the other hooks.
		easeIndex -= 597093451;
	}

	@Override
	float computeEaseAlt(float f, float previous, float delta) {
		// Clamping keeps the interpolation between start and end even when progress overshoots f
		// or is negative.
		float t = progress / f;
		if (t < 0.0F)
			t = 0.0F;
		if (t > 1.0F)
			t = 1.0F;
		// For example, with start 2, end 4, divisor 10, f 20 and progress 5: t is 0.25, so (2 + 2
		// * 0.25) * (20 / 10) gives 5. A divisor of 0 gives a float infinity or NaN rather than an
		// exception.
		return ((startValues[easeIndex * -344358243]
				+ (endValues[easeIndex * -344358243]
						- startValues[easeIndex * -344358243]) * t)
				* (f / divisors[easeIndex * -344358243]));
	}

	@Override
	float computeStep(float f, float previous, float delta, byte i) {
		// Ignores previous, delta and the byte argument, so each step depends only on progress, f
		// and the current entry.
		float t = progress / f;
		if (t < 0.0F)
			t = 0.0F;
		if (t > 1.0F)
			t = 1.0F;
		return ((startValues[easeIndex * -344358243]
				+ (endValues[easeIndex * -344358243]
						- startValues[easeIndex * -344358243]) * t)
				* (f / divisors[easeIndex * -344358243]));
	}

	public EasedSplinePath(AbstractCamera camera) {
		super(camera);
		// The index starts at the first entry; the arrays stay null until a decode method fills
		// them.
		easeIndex = 0;
	}

	@Override
	void readSegmentData(Buffer packet, int i, byte b) {
		// Replaces any earlier arrays, so old entries are dropped and indexing restarts at the
		// first one.
		startValues = new float[i];
		endValues = new float[i];
		divisors = new float[i];
		easeIndex = 0;
		// Each entry takes three consecutive floats in the order start, end, divisor; any other
		// packet layout would shift every later value.
		for (int index = 0; index < i; index++) {
			startValues[index] = packet.getFloatB(631428393);
			endValues[index] = packet.getFloatB(1597725831);
			divisors[index] = packet.getFloatB(1078126818);
		}
	}

	@Override
	void decodeSegments(Buffer packet, int i) {
		startValues = new float[i];
		endValues = new float[i];
		divisors = new float[i];
		easeIndex = 0;
		for (int index = 0; index < i; index++) {
			startValues[index] = packet.getFloatB(719276312);
			endValues[index] = packet.getFloatB(657056209);
			divisors[index] = packet.getFloatB(2082982229);
		}
	}

	@Override
	void onSegmentAdvance(int i) {
		// Called by SplinePath when it moves to another segment, keeping this index in step with
		// the path's own index.
		easeIndex -= 597093451;
	}

	@Override
	float computeEaseSecondary(float f, float previous, float delta) {
		float t = progress / f;
		if (t < 0.0F)
			t = 0.0F;
		if (t > 1.0F)
			t = 1.0F;
		return ((startValues[easeIndex * -344358243]
				+ (endValues[easeIndex * -344358243]
						- startValues[easeIndex * -344358243]) * t)
				* (f / divisors[easeIndex * -344358243]));
	}

	@Override
	void rewindSegmentAlt() {
		easeIndex -= 597093451;
	}

	@Override
	void resetSegment() {
		easeIndex -= 597093451;
	}

	@Override
	float computeEase(float f, float previous, float delta) {
		float t = progress / f;
		if (t < 0.0F)
			t = 0.0F;
		if (t > 1.0F)
			t = 1.0F;
		return ((startValues[easeIndex * -344358243]
				+ (endValues[easeIndex * -344358243]
						- startValues[easeIndex * -344358243]) * t)
				* (f / divisors[easeIndex * -344358243]));
	}
}
