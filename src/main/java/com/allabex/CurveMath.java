/*
 * Numeric support for keyframed animation curves, plus two unrelated static routines.
 * evaluateSpline picks the keyframe segment for an x value and handles extrapolation, hold and
 * step segments. When the curve's dirty flag is set, it rebuilds the segment's four control points
 * into the AnimationCurve, then hands interpolation to other classes. The initCurveFromSamples
 * family turns four control points into a cubic in the curve parameter (coefficients) and a cubic
 * for the output (outputCoefficients), which curveYAtX reads by solving the first for the
 * parameter and evaluating the second. The computeCubicCoefficients family instead writes a cubic
 * in x offset from startX, in reverse coefficient order, which evaluateCurve reads; findRealRoots
 * and brentSolve find polynomial roots in an interval, and the clamp helpers bound pairs of handle
 * fractions. The last two methods open a random.dat file into ClientConstants and write one value
 * into a script state's int stack.
 */
package com.allabex;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class CurveMath {
    
    /**
     * Set once by the static block to twice the first power of two that no longer changes 1.0f
     * when added in float arithmetic; with IEEE single precision the loop stops at 2^-24, so this
     * is 2^-23. It is the slack used by the clamps, the root finder's tolerance and brentSolve's
     * stop test.
     */
    static final float EPSILON;
    static final float TWO_THIRDS = 0.6666667f;
    static final float ONE_THIRD = 0.33333334f;
    static final float FOUR_THIRDS = 1.3333334f;
    
    // Machine epsilon: halve the step until adding it to one no longer changes the sum
    static {
        float one = 1.0f;
        float half = 0.5f;
        float zero = 0.0f;
        float step = 1.0f;
        for (;;) {
            step *= half;
            if (!(one + step > one))
                break;
        }
        // Doubling undoes the final halving, giving the last step that still made one + step
        // exceed one.
        EPSILON = step * 2.0f;
    }
    
    /**
     * Maps x to an output value through the two cubics the initCurveFromSamples family stores,
     * returning 0 for a null curve. x is normalized over startX..endX, turned into the parameter t
     * by solving coefficients(t) = progress, and t is fed to the output cubic. Example: with
     * linear set, startX 0 and endX 10, x 2.5 gives progress 0.25 and t 0.25.
     */
    static float curveYAtX(AnimationCurve curve, float x) {
        if (curve == null)
            return 0.0f;
        float[] polynomial = new float[4];
        float[] roots = new float[5];
        float progress;
        // Exact endpoint matches get 0 and 1 directly, so rounding in the division cannot push
        // them outside the 0..1 range handed to the solver.
        if (x == curve.startX)
            progress = 0.0f;
        else if (curve.endX == x)
            progress = 1.0f;
        else
            progress = (x - curve.startX) / (curve.endX - curve.startX);
        float t;
        // With linear set the handle fractions were exactly 1/3 and 2/3, so the parameter equals
        // the progress and no root search runs.
        if (curve.linear)
            t = progress;
        else {
            polynomial[3] = curve.coefficients[3];
            polynomial[2] = curve.coefficients[2];
            polynomial[1] = curve.coefficients[1];
            // Subtracting progress from the constant term turns coefficients(t) = progress into a
            // root search on a cubic whose index i holds the t^i term.
            polynomial[0] = curve.coefficients[0] - progress;
            // The solver gets degree 3 and the range 0 to 1 with both end flags true; t is taken
            // only when exactly one root is reported, and any other count falls back to t = 0, the
            // start of the curve.
            if (PolynomialRoots.solvePolynomialRoots(polynomial, 3, 0.0F, true, 1.0F, true,
                    roots, 16711935)
                == 1)
                t = roots[0];
            else
                t = 0.0f;
        }
        // Horner form with outputCoefficients[0] as the constant and [3] as the cubic term, the
        // same order as the solver polynomial above.
        return (curve.outputCoefficients[0]
                + ((curve.outputCoefficients[1]
                    + (curve.outputCoefficients[2] + (curve.outputCoefficients[3] * t)) * t)
                   * t));
    }
    
    /**
     * While first is below 4/3, keeps second at least EPSILON inside the two roots of s² + (first
     * − 2)s + (first − 1)² = 0. Example: first 1 gives roots 0 and 1. At 4/3 the roots meet at
     * 1/3, and from there on both are set just below 4/3 and 1/3. Returns {first, second}.
     */
    static Float[] clampRootsFirst(Float first, Float second) {
        // The discriminant b² − 4c² factors to first·(4 − 3·first), so it is non-negative for
        // first from 0 to 4/3; first 1 gives 1 and root 1. For a negative first sqrt yields NaN,
        // both comparisons below are false and second comes back unchanged.
        if (first.floatValue() + EPSILON < 1.3333334f) {
            float b = first.floatValue() - 2.0f;
            float c = first.floatValue() - 1.0f;
            float root = (float) Math.sqrt((double) (b * b - c * 4.0f * c));
            float bound = (root + -b) * 0.5f;
            // Example with first 1 (roots 0 and 1): second 1.2 becomes 1 − EPSILON, second −0.1
            // becomes EPSILON, and second 0.5 is left as is.
            if (second.floatValue() + EPSILON
                > bound)
                second = Float.valueOf(bound - EPSILON);
            else {
                bound = (-b - root) * 0.5f;
                if (second.floatValue() < bound + EPSILON)
                    second = Float.valueOf(bound + EPSILON);
            }
        } else {
            first = Float.valueOf(1.3333334f - EPSILON);
            second = Float.valueOf(0.33333334f - EPSILON);
        }
        return new Float[] {first, second};
    }
    
    /**
     * Same clamp as clampRootsFirst, results returned in a new array. Example: first 0.5 gives b
     * −1.5, c −0.5, discriminant 1.25, root ≈ 1.118 and bounds ≈ 1.309 and ≈ 0.191, so second 0.1
     * is raised to ≈ 0.191 + EPSILON.
     */
    static Float[] clampRootsSecond(Float first, Float second) {
        if (first.floatValue() + EPSILON < 1.3333334f) {
            float b = first.floatValue() - 2.0f;
            float c = first.floatValue() - 1.0f;
            float root = (float) Math.sqrt((double) (b * b - c * 4.0f * c));
            float bound = (root + -b) * 0.5f;
            if (second.floatValue() + EPSILON
                > bound)
                second = Float.valueOf(bound - EPSILON);
            else {
                bound = (-b - root) * 0.5f;
                if (second.floatValue() < bound + EPSILON)
                    second = Float.valueOf(bound + EPSILON);
            }
        } else {
            first = Float.valueOf(1.3333334f - EPSILON);
            second = Float.valueOf(0.33333334f - EPSILON);
        }
        return new Float[] {first, second};
    }
    
    /**
     * Samples an animation curve at x, returning 0 for a null curve, a curve with no keys, or an x
     * for which getKeyAt finds no key. Outside the key range the pre- or post-infinity mode
     * decides between holding the end key's minX and delegated extrapolation. Inside, a flat curve
     * yields the first key's minX; otherwise the key's maxY and minY select a hold, a step or an
     * interpolated segment, whose control points are rebuilt first if the curve is dirty.
     */
    static float evaluateSpline(AnimationCurve curve, float x) {
        if (curve == null
            || (curve.getKeyCountAlt(-226267669) == 0))
            return 0.0F;
        // Below the first key: CLAMP returns that key's minX, and any other preInfinity mode goes
        // to ParallelIndexList.evaluateCurve with the flag true, while the after-end case below
        // passes false.
        if (x < curve.keys[0].frameIndex * -1645056485) {
            if (ExtrapolationMode.CLAMP == curve.preInfinity)
                return curve.keys[0].minX;
            return ParallelIndexList.evaluateCurve(curve, x,
                    true, -2097392366);
        }
        // The last key is found at getKeyCountAlt − 1, which is at least 0 because an empty curve
        // already returned above.
        if (x > (curve.keys[curve.getKeyCountAlt(-2057201765) - 1].frameIndex
                 * -1645056485)) {
            if (ExtrapolationMode.CLAMP == curve.postInfinity)
                return curve.keys[curve.getKeyCountAlt(1836020618) - 1].minX;
            return ParallelIndexList.evaluateCurve(curve, x,
                    false, -401950884);
        }
        if (curve.flat)
            return curve.keys[0].minX;
        BoundBox key = curve.getKeyAt(x, 1529378963);
        boolean holdCurrent = false;
        boolean holdStep = false;
        if (key == null)
            return 0.0F;
        // maxY and minY both zero, or a key with no child, mean a hold at the key's minX; both at
        // Float.MAX_VALUE mean a step. These tests come before the dirty test, so hold and step
        // segments neither rebuild nor clear the dirty flag.
        if ((0.0 == key.maxY && 0.0 == key.minY))
            holdCurrent = true;
        else if (key.maxY == 3.4028235E38F
                 && 3.4028235E38F == key.minY)
            holdStep = true;
        else if (null == key.child)
            holdCurrent = true;
        else if (curve.dirty) {
            // Rebuild the segment's control points from the tangents of both keyframes
            float[] xs = new float[4];
            float[] ys = new float[4];
            xs[0] = -1645056485 * key.frameIndex;
            ys[0] = key.minX;
            // The outgoing handle sits a third of the key's maxY and minY past the key. Example: a
            // key at position 0 with minX 5, maxY 3 and minY 6 gives the handle (1, 7).
            xs[1] = xs[0] + key.maxY * 0.33333334F;
            ys[1] = ys[0] + key.minY * 0.33333334F;
            xs[3] = -1645056485 * key.child.frameIndex;
            ys[3] = key.child.minX;
            // The incoming handle sits a third of the child's maxX and minZ before the child.
            // Example: a child at position 3 with minX 8, maxX 3 and minZ 3 gives the handle (2,
            // 7).
            xs[2]
                = xs[3] - 0.33333334F * key.child.maxX;
            ys[2] = (ys[3]
                     - 0.33333334F * key.child.minZ);
            // The weighted flag chooses the setter here and the evaluator at the end of the
            // method, so both choices follow the same flag.
            if (curve.weighted)
                RotatingModelStore.setBezierControlPoints(curve, xs, ys,
                        (short) -1153);
            else
                TileRotation.setSplineCoefficients(curve, xs, ys,
                        (byte) -66);
            // Clearing the flag means later samples reuse what the setter stored, until dirty is
            // set again.
            curve.dirty = false;
        }
        if (holdCurrent)
            return key.minX;
        if (holdStep) {
            // A step yields the child's minX everywhere except exactly at the key position, where
            // the key's own minX is returned; a step key without a child also returns its own
            // minX.
            if (x != key.frameIndex * -1645056485
                && null != key.child)
                return key.child.minX;
            return key.minX;
        }
        if (curve.weighted)
            return AbstractCacheBaseSub1.evaluateCurve(curve, x, (byte) 9);
        return IntPairNode.evaluateCurve(curve, x, (byte) -23);
    }
    
    /**
     * Works on first and the complement 1 − second: both are floored at 0, and only if one exceeds
     * 1 and the form f² + fc + c² − 2f − 2c + 1 plus EPSILON is positive are they passed to
     * FileLoader.clampFloatRange. The complement is turned back into a second-style value on
     * return.
     */
    static Float[] clampHandlePairA(Float first, Float second) {
        Float complement
            = Float.valueOf(1.0F - second.floatValue());
        if (first.floatValue() < 0.0F)
            first = Float.valueOf(0.0F);
        // A second above 1 gives a negative complement, floored to 0, so it returns as exactly 1.
        if (complement.floatValue() < 0.0F)
            complement = Float.valueOf(0.0F);
        // Example: first 1.5, second 1 (complement 0) gives 2.25 − 3 + 1 = 0.25, so the pair is
        // clamped; first 1.2, second 0.8 gives 1.44 + 0.24 + 0.04 − 2.4 − 0.4 + 1 = −0.08, so it
        // is kept. The sum is built partly in double and cast to float before EPSILON is added.
        if ((first.floatValue() > 1.0F
             || complement.floatValue() > 1.0F)
            && (float) (first.floatValue()
                        * (first.floatValue() - 2.0F
                           + complement.floatValue())
                        + (complement.floatValue()
                           * (complement.floatValue() - 2.0)) + 1.0)
               + EPSILON > 0.0F) {
            Float[] clamped = FileLoader.clampFloatRange(first, complement, 971304637);
            first = clamped[0];
            complement = clamped[1];
        }
        return new Float[] {first, Float.valueOf(1.0F - complement.floatValue())};
    }
    
    /**
     * Same floor-and-test as clampHandlePairA with its own clampFloatRange constant. Example:
     * first −0.3 and second 0.4 become first 0 and complement 0.6; neither exceeds 1, so 0 and 0.4
     * are returned.
     */
    static Float[] clampHandlePairB(Float first, Float second) {
        Float complement
            = Float.valueOf(1.0F - second.floatValue());
        if (first.floatValue() < 0.0F)
            first = Float.valueOf(0.0F);
        if (complement.floatValue() < 0.0F)
            complement = Float.valueOf(0.0F);
        if ((first.floatValue() > 1.0F
             || complement.floatValue() > 1.0F)
            && (float) (first.floatValue()
                        * (first.floatValue() - 2.0F
                           + complement.floatValue())
                        + (complement.floatValue()
                           * (complement.floatValue() - 2.0)) + 1.0)
               + EPSILON > 0.0F) {
            Float[] clamped = FileLoader.clampFloatRange(first, complement, 598090040);
            first = clamped[0];
            complement = clamped[1];
        }
        return new Float[] {first, Float.valueOf(1.0F - complement.floatValue())};
    }
    
    /**
     * Same logic. Example: first 0.5 and second −0.6 give complement 1.6; the form is 0.5·0.1 +
     * 1.6·(−0.4) + 1 = 0.41 > 0, so clampFloatRange decides the final pair.
     */
    static Float[] clampHandlePairC(Float first, Float second) {
        Float complement
            = Float.valueOf(1.0F - second.floatValue());
        if (first.floatValue() < 0.0F)
            first = Float.valueOf(0.0F);
        if (complement.floatValue() < 0.0F)
            complement = Float.valueOf(0.0F);
        if ((first.floatValue() > 1.0F
             || complement.floatValue() > 1.0F)
            && (float) (first.floatValue()
                        * (first.floatValue() - 2.0F
                           + complement.floatValue())
                        + (complement.floatValue()
                           * (complement.floatValue() - 2.0)) + 1.0)
               + EPSILON > 0.0F) {
            Float[] clamped = FileLoader.clampFloatRange(first, complement, 1574469796);
            first = clamped[0];
            complement = clamped[1];
        }
        return new Float[] {first, Float.valueOf(1.0F - complement.floatValue())};
    }
    
    /**
     * Same logic. Example: first 1.1 with second 0.5 (complement 0.5) exceeds 1, but the form is
     * −0.44 − 0.75 + 1 = −0.19, so (1.1, 0.5) is returned unchanged.
     */
    static Float[] clampHandlePairD(Float first, Float second) {
        Float complement
            = Float.valueOf(1.0F - second.floatValue());
        if (first.floatValue() < 0.0F)
            first = Float.valueOf(0.0F);
        if (complement.floatValue() < 0.0F)
            complement = Float.valueOf(0.0F);
        if ((first.floatValue() > 1.0F
             || complement.floatValue() > 1.0F)
            && (float) (first.floatValue()
                        * (first.floatValue() - 2.0F
                           + complement.floatValue())
                        + (complement.floatValue()
                           * (complement.floatValue() - 2.0)) + 1.0)
               + EPSILON > 0.0F) {
            Float[] clamped = FileLoader.clampFloatRange(first, complement, 901919789);
            first = clamped[0];
            complement = clamped[1];
        }
        return new Float[] {first, Float.valueOf(1.0F - complement.floatValue())};
    }
    
    /**
     * Horner evaluation with coefficients[i] as the x^i term and degree as the highest index, so
     * the array needs degree + 1 entries. Example: {1, 2, 3}, degree 2, x 2 gives 3, then 2 + 2·3
     * = 8, then 1 + 2·8 = 17. Degree 0 returns coefficients[0].
     */
    static float evaluatePolynomial(float[] coefficients, int degree, float x) {
        float result = coefficients[degree];
        while (--degree >= 0)
            result = coefficients[degree] + x * result;
        return result;
    }
    
    /**
     * Same Horner loop as evaluatePolynomial. Example: {−1, 0, 1}, degree 2, x 3 gives 1, then 3,
     * then −1 + 9 = 8, i.e. x² − 1.
     */
    static float evaluatePolynomialCopy(float[] coefficients, int degree, float x) {
        float result = coefficients[degree];
        while (--degree >= 0)
            result = coefficients[degree] + x * result;
        return result;
    }
    
    // Brent's method: refines a root of the polynomial bracketed by a and b
    static float brentSolve(float a, float b, float fa, float fb,
                            float tolerance, GameStateManager poly) {
        // b is the current best estimate, a the previous one and c the contrapoint whose value fc
        // has the opposite sign to fb, so with a and b bracketing a root it stays between b and c;
        // d is the latest step and e the one before, used to judge whether interpolation is
        // converging.
        float c = 0.0F;
        float d = 0.0F;
        float e = 0.0F;
        float fc = 0.0F;
        float eps = EPSILON;
        boolean reset = true;
        int steps = 0;
        boolean again;
        do {
            again = false;
            // On the first pass, and whenever the new b lands on the same side as c, c is reset to
            // a (the previous estimate) and both step memories to the full bracket width.
            if (reset) {
                c = a;
                fc = fa;
                d = b - a;
                e = d;
                reset = false;
            }
            // The swap keeps b as the end with the smaller |f|, and a takes the old b.
            if (Math.abs(fc) < Math.abs(fb)) {
                a = b;
                b = c;
                c = a;
                fa = fb;
                fb = fc;
                fc = fa;
            }
            // Stop tolerance: a relative part 2·EPSILON·|b| plus half the caller's tolerance.
            // Example: b 0.5 and tolerance 0 give about 1.19e-7.
            float tol
                = (eps * 2.0F * Math.abs(b) + tolerance * 0.5F);
            float middle = 0.5F * (c - b);
            // Both branches at the bottom set again, so this test is the only exit: the loop ends
            // once the half-distance to c is within tol or fb is exactly zero.
            if (Math.abs(middle) > tol && fb != 0.0F) {
                // Interpolation is tried only when the step before last was at least tol and the
                // last move reduced |f|; otherwise the step is a bisection.
                if (!(Math.abs(e) < tol)
                    && !(Math.abs(fa) <= Math.abs(fb))) {
                    float s = fb / fa;
                    float p;
                    float q;
                    // With c equal to a only two distinct points exist and a secant step is
                    // formed; otherwise inverse quadratic interpolation through a, b and c. The
                    // step is p/q.
                    if (c == a) {
                        p = middle * 2.0F * s;
                        q = 1.0F - s;
                    } else {
                        float ratioA = fa / fc;
                        float ratioB = fb / fc;
                        p
                            = (ratioA
                               * (middle * 2.0F) * (ratioA - ratioB)
                               - ((b - a)
                                  * (ratioB - 1.0F))) * s;
                        q
                            = ((ratioA - 1.0F) * (ratioB - 1.0F)
                               * (s - 1.0F));
                    }
                    // Signs are arranged so p is non-negative, leaving the direction in q.
                    if (p > 0.0)
                        q = -q;
                    else
                        p = -p;
                    float previousE = e;
                    e = d;
                    // The interpolated step is kept only if it goes less than three quarters of
                    // the way to c and is smaller than half the step before last; otherwise
                    // bisection halves the distance to c.
                    if (((2.0F * p
                          < q * (middle * 3.0F)
                                - Math.abs(tol * q))
                         && p < Math.abs(q * (previousE * 0.5F))))
                        d = p / q;
                    else {
                        d = middle;
                        e = d;
                    }
                } else {
                    d = middle;
                    e = d;
                }
                a = b;
                fa = fb;
                // Steps shorter than tol are lengthened to tol toward c, so b moves on every pass.
                if (Math.abs(d) > tol)
                    b += d;
                else if (middle > 0.0)
                    b += tol;
                else
                    b -= tol;
                // The new value comes from RichTextRenderer_Sub2.evaluatePolynomial with poly's
                // floatValues and a count derived from its vertexCount field.
                fb = RichTextRenderer_Sub2.evaluatePolynomial(poly.floatValues,
                        poly.vertexCount * 1316594273, b, 2136548791);
                // fc/|fc| is the sign of fc; a positive product means fb and fc agree, so the
                // bracket is rebuilt on the next pass. An fc of zero makes the product NaN, the
                // test false, and c is kept.
                if (fb * (fc / Math.abs(fc)) > 0.0) {
                    reset = true;
                    again = true;
                } else
                    again = true;
            }
        } while (again);
        return b;
    }
    
    /**
     * Finds real roots of coefficients (index i holds the x^i term) between min and max, writing
     * them into roots and returning their count, or −1 when all coefficients are negligible. The
     * polynomial is scaled so its absolute coefficients sum to 1 and its negligible highest terms
     * are dropped. Degrees above 1 are split at the derivative's roots into segments, where a root
     * is taken at an endpoint whose value is within tolerance or refined by NativeHelper.findRoot
     * on a sign change.
     */
    static int findRealRoots(float[] coefficients, int degree, float min, boolean includeMin,
                             float max, boolean includeMax, float[] roots) {
        int skipNext = 0;
        float[] normalizedStore = new float[1 + degree];
        float[] derivativeStore = new float[degree + 1];
        float[] criticalStore = new float[degree + 1];
        GameStateManager poly = new GameStateManager();
        float endValue = 0.0F;
        float segmentEnd = 0.0F;
        float sum = 0.0F;
        for (int index = 0; index < degree + 1; index++)
            sum += Math.abs(coefficients[index]);
        // Tolerance grows with the interval's magnitude and the degree. Example: min 0, max 1,
        // degree 3 gives 1·4·EPSILON ≈ 4.8e-7.
        float tolerance
            = ((Math.abs(min) + Math.abs(max)) * (float) (degree + 1)
               * EPSILON);
        // −1 signals that the polynomial is effectively zero everywhere, so no finite root list
        // can be given.
        if (sum <= tolerance)
            return -1;
        float[] normalized = normalizedStore;
        float[] derivative = derivativeStore;
        float[] critical = criticalStore;
        // Dividing by the absolute sum keeps each scaled coefficient within −1..1, so one
        // tolerance serves inputs of any scale. Example: {−0.5, 1} has sum 1.5 and becomes {−1/3,
        // 2/3}.
        for (int index = 0; index < 1 + degree; index++)
            normalized[index] = coefficients[index] * (1.0F / sum);
        // Highest-order terms below tolerance are dropped, so a cubic with a negligible x³ term is
        // solved as a quadratic.
        while (Math.abs(normalized[degree]) < tolerance)
            degree--;
        int count = 0;
        // A non-negligible constant has no roots.
        if (0 == degree)
            return count;
        // Linear case solved directly; the range test widens inclusive ends by tolerance and
        // narrows exclusive ones. Example: {−1/3, 2/3} on 0..1 gives root 0.5, inside the range,
        // so 1 is returned.
        if (degree == 1) {
            roots[0] = -normalized[0] / normalized[1];
            boolean inRange = (includeMin ? min < roots[0] + tolerance
                                          : min < roots[0] - tolerance);
            inRange = (includeMax ? inRange && (max
                                                > roots[0] - tolerance)
                                  : inRange && (max
                                                > (roots[0]
                                                   + tolerance)));
            // An inclusive end reached only within tolerance is snapped onto min or max, so a
            // degree-1 root that is returned lies within min..max.
            if (inRange) {
                if (includeMin && roots[0] < min)
                    roots[0] = min;
                else if (includeMax && roots[0] > max)
                    roots[0] = max;
            }
            return inRange ? 1 : 0;
        }
        // poly carries the scaled coefficients and a value derived from degree to
        // NativeHelper.findRoot, which gets no other description of the polynomial.
        poly.floatValues = normalized;
        poly.vertexCount = -1251049055 * degree;
        // The x^p term contributes p·a_p to the x^(p−1) term. Example: {0, −1, 0, 1} (x³ − x)
        // gives {−1, 0, 3}.
        for (int power = 1; power <= degree; power++)
            derivative[power - 1] = normalized[power] * (float) power;
        // Roots of the derivative split the range into monotonic segments
        int criticalCount
            = PolynomialRoots.solvePolynomialRoots(derivative, degree - 1, min, false,
                    max, false, critical, 16711935);
        if (-1 == criticalCount)
            return 0;
        // criticalCount interior points give criticalCount + 1 segments; between consecutive
        // derivative roots the polynomial is monotonic, so each segment holds at most one
        // crossing.
        for (int index = 0; index <= criticalCount; index++) {
            if (count > degree)
                return count;
            float segmentStart;
            float startValue;
            // The first segment starts at min and records min itself when it is inclusive and its
            // value is within tolerance; later segments reuse the previous end and its value, so
            // each point is evaluated once.
            if (0 == index) {
                segmentStart = min;
                startValue = RichTextRenderer_Sub2.evaluatePolynomial(normalized, degree, segmentStart, 2103760311);
                if (Math.abs(startValue) <= tolerance && includeMin)
                    roots[count++] = min;
            } else {
                segmentStart = segmentEnd;
                startValue = endValue;
            }
            // The last segment ends at max and clears skipNext so its end is always tested, with a
            // near-zero value counted only when max is inclusive.
            if (criticalCount == index) {
                segmentEnd = max;
                skipNext = 0;
            } else
                segmentEnd = critical[index];
            endValue = RichTextRenderer_Sub2.evaluatePolynomial(normalized, degree, segmentEnd, 2127882672);
            // After a root is stored at a segment end, the next segment starts from a near-zero
            // value, so its test is skipped rather than risk reporting the same root again or a
            // false sign change.
            if (0 != skipNext)
                skipNext = 0;
            else if (Math.abs(endValue) < tolerance) {
                if ((index == criticalCount ? includeMax : true)) {
                    roots[count++] = segmentEnd;
                    skipNext = 1;
                }
            } else if ((startValue < 0.0F && endValue > 0.0F)
                       || (startValue > 0.0F && endValue < 0.0F)) {
                // A strict sign change brackets the root, and NativeHelper.findRoot refines it
                // from the segment ends, 0.0F and poly.
                roots[count++] = NativeHelper.findRoot(segmentStart, segmentEnd, 0.0F,
                        poly, -2092417790);
                // Roots within tolerance of each other are merged into their midpoint. Example:
                // 0.4999999 and 0.5000001 become 0.5 and count drops by one.
                if (count > 1
                    && (roots[count - 2]
                        >= roots[count - 1] - tolerance)) {
                    roots[count - 2]
                        = (0.5F * (roots[count - 2]
                                   + roots[count - 1]));
                    count--;
                }
            }
        }
        return count;
    }
    
    /**
     * Same algorithm as findRealRoots. Example: x³ − x on −2..2 scales by 1/2, and its derivative
     * has roots ±0.577; taken in that order, the segment values go from −3 to about +0.19, then
     * −0.19, then +3, so crossings near −1, 0 and 1 are refined.
     */
    static int findRealRootsAlt(float[] coefficients, int degree, float min, boolean includeMin,
                                float max, boolean includeMax,
                                float[] roots) {
        int skipNext = 0;
        float[] normalizedStore = new float[1 + degree];
        float[] derivativeStore = new float[degree + 1];
        float[] criticalStore = new float[degree + 1];
        GameStateManager poly = new GameStateManager();
        float endValue = 0.0F;
        float segmentEnd = 0.0F;
        float sum = 0.0F;
        for (int index = 0; index < degree + 1; index++)
            sum += Math.abs(coefficients[index]);
        float tolerance
            = ((Math.abs(min) + Math.abs(max)) * (float) (degree + 1)
               * EPSILON);
        if (sum <= tolerance)
            return -1;
        float[] normalized = normalizedStore;
        float[] derivative = derivativeStore;
        float[] critical = criticalStore;
        for (int index = 0; index < 1 + degree; index++)
            normalized[index] = coefficients[index] * (1.0F / sum);
        while (Math.abs(normalized[degree]) < tolerance)
            degree--;
        int count = 0;
        if (0 == degree)
            return count;
        if (degree == 1) {
            roots[0] = -normalized[0] / normalized[1];
            boolean inRange = (includeMin ? min < roots[0] + tolerance
                                          : min < roots[0] - tolerance);
            inRange = (includeMax ? inRange && (max
                                                > roots[0] - tolerance)
                                  : inRange && (max
                                                > (roots[0]
                                                   + tolerance)));
            if (inRange) {
                if (includeMin && roots[0] < min)
                    roots[0] = min;
                else if (includeMax && roots[0] > max)
                    roots[0] = max;
            }
            return inRange ? 1 : 0;
        }
        poly.floatValues = normalized;
        poly.vertexCount = -1251049055 * degree;
        for (int power = 1; power <= degree; power++)
            derivative[power - 1] = normalized[power] * (float) power;
        int criticalCount
            = PolynomialRoots.solvePolynomialRoots(derivative, degree - 1, min, false,
                    max, false, critical, 16711935);
        if (-1 == criticalCount)
            return 0;
        for (int index = 0; index <= criticalCount; index++) {
            if (count > degree)
                return count;
            float segmentStart;
            float startValue;
            if (0 == index) {
                segmentStart = min;
                startValue = RichTextRenderer_Sub2.evaluatePolynomial(normalized, degree, segmentStart, 2145101523);
                if (Math.abs(startValue) <= tolerance && includeMin)
                    roots[count++] = min;
            } else {
                segmentStart = segmentEnd;
                startValue = endValue;
            }
            if (criticalCount == index) {
                segmentEnd = max;
                skipNext = 0;
            } else
                segmentEnd = critical[index];
            endValue = RichTextRenderer_Sub2.evaluatePolynomial(normalized, degree, segmentEnd, 2126999619);
            if (0 != skipNext)
                skipNext = 0;
            else if (Math.abs(endValue) < tolerance) {
                if ((index == criticalCount ? includeMax : true)) {
                    roots[count++] = segmentEnd;
                    skipNext = 1;
                }
            } else if ((startValue < 0.0F && endValue > 0.0F)
                       || (startValue > 0.0F && endValue < 0.0F)) {
                roots[count++] = NativeHelper.findRoot(segmentStart, segmentEnd, 0.0F,
                        poly, -2092417790);
                if (count > 1
                    && (roots[count - 2]
                        >= roots[count - 1] - tolerance)) {
                    roots[count - 2]
                        = (0.5F * (roots[count - 2]
                                   + roots[count - 1]));
                    count--;
                }
            }
        }
        return count;
    }
    
    /**
     * Fits a curve to four control points with xs[0] and xs[3] as ends and xs[1], xs[2] as
     * handles. Handle x positions become fractions of the width, are clamped at 0 and 1 and,
     * beyond further limits, by AreaDescriptor.blendAlpha; moved handles are slid back along their
     * lines. xs and ys are changed in place, and nothing is written for a null curve or zero
     * width.
     */
    static void initCurveFromSamples(AnimationCurve curve, float[] xs, float[] ys) {
        if (null == curve)
            return;
        float width = xs[3] - xs[0];
        if (0.0 == width)
            return;
        float firstOffset = xs[1] - xs[0];
        float secondOffset = xs[2] - xs[0];
        // Example: xs {0, 2, 6, 10} gives first 0.2 and second 0.6.
        Float first = firstOffset / width;
        Float second = secondOffset / width;
        // Exact float equality with 1/3 and 2/3 sets linear, which lets curveYAtX skip its root
        // search; any rounding in the division leaves it false.
        if (first.floatValue() == 0.33333334F
            && second.floatValue() == 0.6666667F)
            curve.linear = true;
        else
            curve.linear = false;
        Float originalFirst = first;
        float originalSecond = second.floatValue();
        if (first.floatValue() < 0.0)
            first = Float.valueOf(0.0F);
        if (second.floatValue() > 1.0)
            second = Float.valueOf(1.0F);
        // Only first above 1 or second below −1 reaches AreaDescriptor.blendAlpha, whose returned
        // pair replaces both values.
        if (first.floatValue() > 1.0
            || second.floatValue() < -1.0F) {
            Float[] clamped = AreaDescriptor.blendAlpha(first, second, -1803807101);
            first = clamped[0];
            second = clamped[1];
        }
        // A changed first moves xs[1] and scales the y offset by the same ratio, keeping the
        // handle on its line through point 0. Example: xs {0, −2, 6, 10} gives first −0.2, floored
        // to 0, so xs[1] becomes 0 and ys[1] collapses onto ys[0]. An original fraction of 0
        // leaves ys[1] as is.
        if (first.floatValue() != originalFirst.floatValue()) {
            xs[1] = xs[0] + first.floatValue() * width;
            if (originalFirst.floatValue() != 0.0) {
                float adjusted = (ys[0]
                                  + ((ys[1] - ys[0])
                                     * first.floatValue()
                                     / originalFirst.floatValue()));
                ys[1] = adjusted;
            }
        }
        // Mirror about point 3: xs {0, 2, 12, 10} gives second 1.2, capped to 1, so xs[2] becomes
        // 10 and ys[2] collapses onto ys[3].
        if (second.floatValue() != originalSecond) {
            xs[2] = xs[0] + second.floatValue() * width;
            if (1.0 != originalSecond) {
                float adjusted
                    = (float) (ys[3]
                               - ((ys[3] - ys[2])
                                  * (1.0 - second.floatValue())
                                  / (1.0 - originalSecond)));
                ys[2] = adjusted;
            }
        }
        // curveYAtX normalizes against startX and endX, solves the x cubic built from 0, first,
        // second and 1, and evaluates the y cubic built from the adjusted ys.
        curve.startX = xs[0];
        curve.endX = xs[3];
        SplineUtils.bezierToPolynomial(0.0F, first,
                second, 1.0F, curve.coefficients, 65667482);
        SplineUtils.bezierToPolynomial(ys[0], ys[1], ys[2],
                ys[3], curve.outputCoefficients, 513582134);
    }
    
    /**
     * Always throws, so no instance is ever created and the class is used through its static
     * members.
     */
    CurveMath() throws Throwable {
        throw new Error();
    }

    /**
     * Same fitting as initCurveFromSamples with different constants for blendAlpha and
     * bezierToPolynomial. Example: xs {0, 1, 2, 3} gives float fractions 1/3 and 2/3, so linear is
     * set and nothing is clamped.
     */
    static void initCurveFromSamplesAlt(AnimationCurve curve, float[] xs, float[] ys) {
        if (null == curve)
            return;
        float width = xs[3] - xs[0];
        if (0.0 == width)
            return;
        float firstOffset = xs[1] - xs[0];
        float secondOffset = xs[2] - xs[0];
        Float first = firstOffset / width;
        Float second = secondOffset / width;
        if (first.floatValue() == 0.33333334F
            && second.floatValue() == 0.6666667F)
            curve.linear = true;
        else
            curve.linear = false;
        Float originalFirst = first;
        float originalSecond = second.floatValue();
        if (first.floatValue() < 0.0)
            first = Float.valueOf(0.0F);
        if (second.floatValue() > 1.0)
            second = Float.valueOf(1.0F);
        if (first.floatValue() > 1.0
            || second.floatValue() < -1.0F) {
            Float[] clamped = AreaDescriptor.blendAlpha(first, second, -152201788);
            first = clamped[0];
            second = clamped[1];
        }
        if (first.floatValue() != originalFirst.floatValue()) {
            xs[1] = xs[0] + first.floatValue() * width;
            if (originalFirst.floatValue() != 0.0) {
                float adjusted = (ys[0]
                                  + ((ys[1] - ys[0])
                                     * first.floatValue()
                                     / originalFirst.floatValue()));
                ys[1] = adjusted;
            }
        }
        if (second.floatValue() != originalSecond) {
            xs[2] = xs[0] + second.floatValue() * width;
            if (1.0 != originalSecond) {
                float adjusted
                    = (float) (ys[3]
                               - ((ys[3] - ys[2])
                                  * (1.0 - second.floatValue())
                                  / (1.0 - originalSecond)));
                ys[2] = adjusted;
            }
        }
        curve.startX = xs[0];
        curve.endX = xs[3];
        SplineUtils.bezierToPolynomial(0.0F, first,
                second, 1.0F, curve.coefficients, -1014256784);
        SplineUtils.bezierToPolynomial(ys[0], ys[1], ys[2],
                ys[3], curve.outputCoefficients, -1589917091);
    }
    
    /**
     * Same clamp as clampRootsFirst. Example: first 1.5 is not below 4/3, so the pair becomes (4/3
     * − EPSILON, 1/3 − EPSILON) whatever second is.
     */
    static Float[] clampRootsThird(Float first, Float second) {
        if (first.floatValue() + EPSILON < 1.3333334f) {
            float b = first.floatValue() - 2.0f;
            float c = first.floatValue() - 1.0f;
            float root = (float) Math.sqrt((double) (b * b - c * 4.0f * c));
            float bound = (root + -b) * 0.5f;
            if (second.floatValue() + EPSILON
                > bound)
                second = Float.valueOf(bound - EPSILON);
            else {
                bound = (-b - root) * 0.5f;
                if (second.floatValue() < bound + EPSILON)
                    second = Float.valueOf(bound + EPSILON);
            }
        } else {
            first = Float.valueOf(1.3333334f - EPSILON);
            second = Float.valueOf(0.33333334f - EPSILON);
        }
        return new Float[] {first, second};
    }
    
    /**
     * Builds a cubic in u = x − startX through (xs[0], ys[0]) and (xs[3], ys[3]) whose end slopes
     * match the adjoining handles; coefficients[3] is the constant and [0] the cubic term, the
     * order evaluateCurve reads. Only startX and coefficients are written. Example: {0, 1, 2, 3}
     * for both arrays gives slopes 1 and 1 and coefficients {0, 0, 1, 0}.
     */
    static void computeCubicCoefficients(AnimationCurve curve, float[] xs,
                                         float[] ys) {
        if (curve == null)
            return;
        curve.startX = xs[0];
        float width = xs[3] - xs[0];
        float height = ys[3] - ys[0];
        float startSpan = xs[1] - xs[0];
        float endSlope = 0.0F;
        float startSlope = 0.0F;
        // A zero-length handle gives slope 0 instead of dividing by zero.
        if (0.0 != startSpan)
            startSlope = (ys[1] - ys[0]) / startSpan;
        float endSpan = xs[3] - xs[2];
        if (endSpan != 0.0)
            endSlope = (ys[3] - ys[2]) / endSpan;
        float inverseSquare = 1.0F / (width * width);
        float startRise = startSlope * width;
        float endRise = width * endSlope;
        // At u = width these terms sum to ys[0] + height = ys[3], and the derivative 3c0u² + 2c1u
        // + c2 there equals endSlope, so both end values and both end slopes are met.
        curve.coefficients[0] = (inverseSquare * (endRise + startRise - height - height) / width);
        curve.coefficients[1]
            = (inverseSquare * (height + (height + height) - startRise - startRise
                                - endRise));
        curve.coefficients[2] = startSlope;
        curve.coefficients[3] = ys[0];
    }

    /**
     * Same as computeCubicCoefficients. Example: xs {0, 1, 3, 4}, ys {0, 0, 2, 2} have flat
     * handles, so both slopes are 0 and coefficients become {−1/16, 3/8, 0, 0}; u 2 gives 1.5 −
     * 0.5 = 1 and u 4 gives 6 − 4 = 2.
     */
    static void computeCubicCoefficientsAlt(AnimationCurve curve, float[] xs,
                                            float[] ys) {
        if (curve == null)
            return;
        curve.startX = xs[0];
        float width = xs[3] - xs[0];
        float height = ys[3] - ys[0];
        float startSpan = xs[1] - xs[0];
        float endSlope = 0.0F;
        float startSlope = 0.0F;
        if (0.0 != startSpan)
            startSlope = (ys[1] - ys[0]) / startSpan;
        float endSpan = xs[3] - xs[2];
        if (endSpan != 0.0)
            endSlope = (ys[3] - ys[2]) / endSpan;
        float inverseSquare = 1.0F / (width * width);
        float startRise = startSlope * width;
        float endRise = width * endSlope;
        curve.coefficients[0] = (inverseSquare * (endRise + startRise - height - height) / width);
        curve.coefficients[1]
            = (inverseSquare * (height + (height + height) - startRise - startRise
                                - endRise));
        curve.coefficients[2] = startSlope;
        curve.coefficients[3] = ys[0];
    }

    /**
     * Same as computeCubicCoefficients. Example: xs {0, 1, 2, 2}, ys {0, 1, 1, 1} give startSlope
     * 1, endSpan 0 and so endSlope 0, and coefficients {0, −1/4, 1, 0}: y = u − u²/4 reaches 1 at
     * u 2 with slope 0.
     */
    static void computeCubicCoefficientsCopy(AnimationCurve curve, float[] xs,
                                             float[] ys) {
        if (curve == null)
            return;
        curve.startX = xs[0];
        float width = xs[3] - xs[0];
        float height = ys[3] - ys[0];
        float startSpan = xs[1] - xs[0];
        float endSlope = 0.0F;
        float startSlope = 0.0F;
        if (0.0 != startSpan)
            startSlope = (ys[1] - ys[0]) / startSpan;
        float endSpan = xs[3] - xs[2];
        if (endSpan != 0.0)
            endSlope = (ys[3] - ys[2]) / endSpan;
        float inverseSquare = 1.0F / (width * width);
        float startRise = startSlope * width;
        float endRise = width * endSlope;
        curve.coefficients[0] = (inverseSquare * (endRise + startRise - height - height) / width);
        curve.coefficients[1]
            = (inverseSquare * (height + (height + height) - startRise - startRise
                                - endRise));
        curve.coefficients[2] = startSlope;
        curve.coefficients[3] = ys[0];
    }
    
    /**
     * Same fitting and in-place handle adjustment as initCurveFromSamples with its own constants.
     * Example: xs {5, 5, 15, 15} gives first 0 and second 1, both in range, so xs and ys stay as
     * given.
     */
    static void normalizeCurveHandles(AnimationCurve curve, float[] xs, float[] ys) {
        if (null == curve)
            return;
        float width = xs[3] - xs[0];
        if (0.0 == width)
            return;
        float firstOffset = xs[1] - xs[0];
        float secondOffset = xs[2] - xs[0];
        Float first = firstOffset / width;
        Float second = secondOffset / width;
        if (first.floatValue() == 0.33333334F
            && second.floatValue() == 0.6666667F)
            curve.linear = true;
        else
            curve.linear = false;
        Float originalFirst = first;
        float originalSecond = second.floatValue();
        if (first.floatValue() < 0.0)
            first = Float.valueOf(0.0F);
        if (second.floatValue() > 1.0)
            second = Float.valueOf(1.0F);
        if (first.floatValue() > 1.0
            || second.floatValue() < -1.0F) {
            Float[] clamped = AreaDescriptor.blendAlpha(first, second, 81692343);
            first = clamped[0];
            second = clamped[1];
        }
        if (first.floatValue() != originalFirst.floatValue()) {
            xs[1] = xs[0] + first.floatValue() * width;
            if (originalFirst.floatValue() != 0.0) {
                float adjusted = (ys[0]
                                  + ((ys[1] - ys[0])
                                     * first.floatValue()
                                     / originalFirst.floatValue()));
                ys[1] = adjusted;
            }
        }
        if (second.floatValue() != originalSecond) {
            xs[2] = xs[0] + second.floatValue() * width;
            if (1.0 != originalSecond) {
                float adjusted
                    = (float) (ys[3]
                               - ((ys[3] - ys[2])
                                  * (1.0
                                     - second.floatValue())
                                  / (1.0 - originalSecond)));
                ys[2] = adjusted;
            }
        }
        curve.startX = xs[0];
        curve.endX = xs[3];
        SplineUtils.bezierToPolynomial(0.0F, first,
                second, 1.0F, curve.coefficients, -1289516907);
        SplineUtils.bezierToPolynomial(ys[0], ys[1], ys[2],
                ys[3], curve.outputCoefficients, 760261412);
    }

    /**
     * Horner form on u = x − startX over the computeCubicCoefficients layout; endX is not
     * consulted, so x past the segment extrapolates the cubic. Returns 0 for a null curve.
     */
    static float evaluateCurve(AnimationCurve curve, float x) {
        if (null == curve)
            return 0.0F;
        x -= curve.startX;
        return (curve.coefficients[3]
                + (x * (curve.coefficients[2]
                        + x * (curve.coefficients[1]
                               + curve.coefficients[0] * x))));
    }
    
    /**
     * Opens random.dat into ClientConstants.randomDataFile, preferring the copy under
     * CacheEntry2.userHome, then the first copy found under the search roots, then the home copy
     * opened in rw mode, which creates it if missing. IOExceptions are swallowed, leaving the
     * field unassigned by the failing step; RuntimeExceptions are rethrown through
     * TypeCode.wrapRuntimeException.
     */
    static void initRandomFile(int i) {
        try {
            try {
                File file
                    = new File(CacheEntry2.userHome, "random.dat");
                if (!file.exists()) {
                    // The outer loop walks FlushHelper.names and the inner one
                    // CacheSearchPaths.roots, so every root is tried for one name before the next;
                    // the labelled break ends both loops at the first match.
                    search:
                    for (int labelIndex = 0;
                         labelIndex < FlushHelper.names.length; labelIndex++) {
                        for (int nameIndex = 0;
                             nameIndex < CacheSearchPaths.roots.length;
                             nameIndex++) {
                            // Root and name are joined by plain string concatenation; a separator
                            // is inserted only before the file name.
                            File candidate
                                = new File((CacheSearchPaths.roots
                                            [nameIndex]) + (FlushHelper
                                                                .names
                                                                [labelIndex]) + File.separatorChar + "random.dat");
                            if (candidate.exists()) {
                                ClientConstants.randomDataFile
                                    = (new BufferedFileStream
                                       (new FileOutput(candidate,
                                                             "rw", 25L),
                                        24, 0));
                                break search;
                            }
                        }
                    }
                } else
                    ClientConstants.randomDataFile = (new BufferedFileStream
                                          (new FileOutput(file, "rw", 25L), 24,
                                           0));
                // Reached when neither branch assigned the field, as when no home file or
                // candidate exists and no value is held from an earlier call.
                if (ClientConstants.randomDataFile == null) {
                    // Touch the file by rewriting its first byte before opening it
                    RandomAccessFile randomaccessfile
                        = new RandomAccessFile(file, "rw");
                    int firstByte = randomaccessfile.read();
                    randomaccessfile.seek(0L);
                    randomaccessfile.write(firstByte);
                    randomaccessfile.seek(0L);
                    // The raw handle is closed before BufferedFileStream opens the same file
                    // again.
                    randomaccessfile.close();
                    ClientConstants.randomDataFile
                        = new BufferedFileStream(new FileOutput(file, "rw",
                                                                      25L),
                                             24, 0);
                }
            } catch (IOException ioexception) {
            }
        } catch (RuntimeException runtimeexception) {
            throw TypeCode.wrapRuntimeException(runtimeexception,
                    "el.f(" + ')');
        }
    }
    
    /**
     * Adds to state.intStackSize and writes one value into state.intStack at the slot computed
     * from the new size, minus one: −1 when the client.listState product is zero, else the
     * client.playerCount product. RuntimeExceptions, such as an out-of-range slot, are rethrown
     * through TypeCode.wrapRuntimeException.
     */
    static final void writeVarToBuffer(ScriptState state, int i) {
        try {
            if (0 == client.listState * 1268953807)
                state.intStack[-177921259
                               * (state.intStackSize += 1573196861) - 1] = -1;
            else
                state.intStack[-177921259
                               * (state.intStackSize += 1573196861) - 1]
                    = client.playerCount * -997966119;
        } catch (RuntimeException runtimeexception) {
            throw TypeCode.wrapRuntimeException(runtimeexception,
                    "el.aah(" + ')');
        }
    }
}
