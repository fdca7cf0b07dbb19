/*
 * Finds the real roots of a polynomial on a bounded interval; the class also stores a segment
 * array with an end flag and provides two small script operations. solveRoots normalizes the
 * coefficients, drops negligible leading terms and solves degree 1 directly. For higher degrees it
 * recursively finds the derivative's roots, which cut the interval into monotone pieces. Each
 * piece is tested at its ends: a near-zero value there is recorded as a root, and a sign change is
 * refined by RootFinder.findRoot on a PolynomialData wrapper of the scaled coefficients.
 */
package unnamed;

public class PolynomialSolver {
   final WorldLoader[] segments;
   final boolean closedEnds;

   PolynomialSolver(boolean closedEnds, WorldLoader[] segments) {
      try {
         this.closedEnds = closedEnds;
         this.segments = segments;
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "adv.<init>(" + ')');
      }
   }

   static final void discardTop(ScriptState state, byte unused) {
      try {
         // Only lowers the int stack size; the values above the new size stay in the array.
         state.intStackSize -= -1148573574;
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "adv.iw(" + ')');
      }
   }

   /**
    * Finds the real roots of the polynomial between the two bounds, using the roots of its
    * derivative to split the range. Returns the number of roots, or -1 if the coefficients are
    * all negligible.
    */
   static int solveRoots(float[] coefficients, int degree, float lower, boolean includeLower, float upper, boolean includeUpper, float[] roots, int unused) {
      try {
         int rootCount = 0;
         boolean skipNext = false;
         // The work arrays have degree+1 slots each; when the degree shrinks, only their leading
         // part is used.
         float[] scaledBuffer = new float[1 + degree];
         float[] derivativeBuffer = new float[degree + 1];
         float[] criticalBuffer = new float[degree + 1];
         PolynomialData polynomial = new PolynomialData();
         float endValue = 0.0F;
         float intervalEnd = 0.0F;
         float magnitude = 0.0F;

         for(int index = 0; index < degree + 1; ++index) {
            // The sum of absolute coefficients both rejects all-negligible input and scales the
            // polynomial so those sums become 1.
            magnitude += Math.abs(coefficients[index]);
         }

         // The tolerance grows with the bounds and the degree; for example, bounds 0 and 1 with
         // degree 2 give 1 * 3 * MathConstants.EPSILON.
         float epsilon = (Math.abs(lower) + Math.abs(upper)) * (float)(degree + 1) * MathConstants.EPSILON;
         if (magnitude <= epsilon) {
            return -1;
         } else {
            float[] scaled = scaledBuffer;
            float[] derivative = derivativeBuffer;
            float[] criticalPoints = criticalBuffer;
            float scale = 1.0F / magnitude;

            for(int index = 0; index < 1 + degree; ++index) {
               scaled[index] = coefficients[index] * scale;
            }

            // High-order terms that are negligible after scaling lower the effective degree used
            // below.
            while(Math.abs(scaled[degree]) < epsilon) {
               --degree;
            }

            if (0 == degree) {
               // A non-negligible constant has no roots, so 0 is returned.
               return rootCount;
            } else if (degree == 1) {
               // Linear case, root of scaled[1]*x + scaled[0]. For example, coefficients {-2, 4}
               // scale by 1/6 to {-1/3, 2/3}, which gives x = 0.5.
               roots[0] = -scaled[0] / scaled[1];
               boolean lowerInside;
               if (includeLower) {
                  // A closed bound widens the accepted range by epsilon and an open bound narrows
                  // it, so a root just outside a closed bound still counts.
                  lowerInside = lower < roots[0] + epsilon;
               } else {
                  lowerInside = lower < roots[0] - epsilon;
               }

               boolean upperInside;
               if (includeUpper) {
                  upperInside = upper > roots[0] - epsilon;
               } else {
                  upperInside = upper > roots[0] + epsilon;
               }

               boolean hasRoot = lowerInside && upperInside;
               if (hasRoot) {
                  // A root accepted only through the tolerance is clamped onto the closed bound it
                  // slightly passed.
                  if (includeLower && roots[0] < lower) {
                     roots[0] = lower;
                  } else if (includeUpper && roots[0] > upper) {
                     roots[0] = upper;
                  }
               }

               return hasRoot ? 1 : 0;
            } else {
               polynomial.samples = scaled;
               polynomial.offset = -1251049055 * degree;

               for(int power = 1; power <= degree; ++power) {
                  // The derivative coefficient of x^(p-1) is p times that of x^p; for example, 1 -
                  // 3x + x^2 gives -3 + 2x.
                  derivative[power - 1] = (float)power * scaled[power];
               }

               // The derivative's roots on the open interval come back in increasing order and
               // split [lower, upper] into criticalCount+1 pieces.
               int criticalCount = solveRoots(derivative, degree - 1, lower, false, upper, false, criticalPoints, 16711935);
               if (-1 == criticalCount) {
                  // When the derivative itself is negligible, 0 roots are reported.
                  return 0;
               } else {
                  for(int step = 0; step <= criticalCount; ++step) {
                     // Stops once more roots have been collected than the current degree allows.
                     if (rootCount > degree) {
                        return rootCount;
                     }

                     float intervalStart;
                     float startValue;
                     if (0 == step) {
                        intervalStart = lower;
                        startValue = PolynomialMath.evaluate(scaled, degree, lower, 2141106448);
                        // The lower bound is recorded as a root only when it is closed and the
                        // value there is within tolerance.
                        if (Math.abs(startValue) <= epsilon && includeLower) {
                           roots[rootCount++] = lower;
                        }
                     } else {
                        // Each later piece starts at the previous piece's end and reuses its value
                        // rather than evaluating again.
                        intervalStart = intervalEnd;
                        startValue = endValue;
                     }

                     if (criticalCount == step) {
                        intervalEnd = upper;
                        // On the last piece skipNext is cleared, so the upper bound is always
                        // tested, even right after a root at the last critical point.
                        skipNext = false;
                     } else {
                        intervalEnd = criticalPoints[step];
                     }

                     endValue = PolynomialMath.evaluate(scaled, degree, intervalEnd, 2119427977);
                     // After a root is recorded at a piece end, the next piece's whole test is
                     // skipped, because it starts at that near-zero value and the zero would
                     // otherwise be counted twice.
                     if (skipNext) {
                        skipNext = false;
                     } else if (Math.abs(endValue) < epsilon) {
                        // At the upper bound, a near-zero value counts only when the bound is
                        // closed.
                        if (step != criticalCount || includeUpper) {
                           roots[rootCount++] = intervalEnd;
                           skipNext = true;
                        }
                     } else if (startValue < 0.0F && endValue > 0.0F || startValue > 0.0F && endValue < 0.0F) {
                        roots[rootCount++] = RootFinder.findRoot(intervalStart, intervalEnd, 0.0F, polynomial, -2092417790);
                        // merge roots that lie too close together
                        if (rootCount > 1 && roots[rootCount - 2] >= roots[rootCount - 1] - epsilon) {
                           // Two roots within epsilon become their midpoint; for example, 0.3 and
                           // 0.3+eps/2 become 0.3+eps/4.
                           roots[rootCount - 2] = 0.5F * (roots[rootCount - 2] + roots[rootCount - 1]);
                           --rootCount;
                        }
                     }
                  }

                  return rootCount;
               }
            }
         }
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "adv.s(" + ')');
      }
   }

   static final void pushItemCost(ScriptState state, int unused) {
      try {
         // Takes a component id from the int stack and writes that component's cost, scaled by a
         // constant, back onto the stack top.
         int componentId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
         ComponentState component = ItemRegistry.getComponent(componentId, -867168430);
         state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = component.cost * -133246657;
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "adv.ua(" + ')');
      }
   }
}
