/*
 * Holds two ints, each stored after multiplying by a fixed constant, and evaluates a cubic curve.
 */
package com.allabex;

public class IntPairNode extends ManagedNode {

  public int first;

  int second;

  IntPairNode(int first, int second) {
    this.first = -155203723 * first;
    this.second = -444791557 * second;
  }

  static float evaluateCurve(AnimationCurve curve, float x, byte unused) {
    if (null == curve) {
      return 0.0F;
    }
    // Horner form of c0·x³ + c1·x² + c2·x + c3, with x measured from origin.
    x -= curve.origin;
    return curve.coefficients[3]
            + x * (curve.coefficients[2] + (curve.coefficients[1] + x * curve.coefficients[0]) * x);
  }

}
