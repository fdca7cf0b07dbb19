/*
 * Finds the real roots of a polynomial inside a range, and also provides two small script stack
 * operations. solvePolynomialRoots normalizes the coefficients and solves degrees 0 and 1
 * directly. For higher degrees it recurses on the derivative to find critical points, then bisects
 * each interval between them whose end values change sign. Coefficients are in ascending order,
 * with index i holding the factor of x to the power i.
 */
package com.allabex;

public class PolynomialRoots {
   Coordinate3[] coordinates;
   boolean flag;

   PolynomialRoots(boolean flag, Coordinate3[] coordinates) {
      this.flag = flag;
      this.coordinates = coordinates;
   }

   static final void popStackInt(ScriptState state, byte dummy) {
      state.intStackSize -= -1148573574;
   }

   /**
    * Returns the number of roots written into roots. It returns -1 when the absolute coefficients
    * sum to no more than the tolerance, which scales with the range; for min 0, max 1 and degree
    * 2, the tolerance is 3 times EPSILON.
    */
   static int solvePolynomialRoots(float[] coefficients, int degree, float min, boolean includeMin, float max, boolean includeMax, float[] roots, int dummy) {
      int skipNext = 0;
      float[] normalizedBuffer = new float[1 + degree];
      float[] derivativeBuffer = new float[degree + 1];
      float[] criticalBuffer = new float[degree + 1];
      GameStateManager polynomial = new GameStateManager();
      float upperValue = 0.0F;
      float upperX = 0.0F;
      float sum = 0.0F;

      int i;
      for(i = 0; i < degree + 1; ++i) {
         sum += Math.abs(coefficients[i]);
      }

      float tolerance = (Math.abs(min) + Math.abs(max)) * (degree + 1) * CurveMath.EPSILON;
      if(sum <= tolerance) {
         return -1;
      } else {
         float[] normalized = normalizedBuffer;
         float[] derivative = derivativeBuffer;
         float[] critical = criticalBuffer;

         for(i = 0; i < 1 + degree; ++i) {
            normalized[i] = coefficients[i] * (1.0F / sum);
         }

         // Drops leading coefficients that are too small to matter, so that the highest remaining
         // term sets the degree.
         while(Math.abs(normalized[degree]) < tolerance) {
            --degree;
         }

         int rootCount = 0;
         if(0 == degree) {
            return rootCount;
         } else if(degree == 1) {
            // For 2 - 4x the root is 0.5. It counts only if it lies in the range, widened or
            // narrowed by the tolerance at inclusive or exclusive ends. It is then clamped onto an
            // inclusive end that it slightly overshoots.
            roots[0] = -normalized[0] / normalized[1];
            boolean aboveMin;
            boolean belowMax;
            if(includeMin) {
               aboveMin = min < roots[0] + tolerance;
            } else {
               aboveMin = min < roots[0] - tolerance;
            }

            if(includeMax) {
               belowMax = max > roots[0] - tolerance;
            } else {
               belowMax = max > roots[0] + tolerance;
            }

            int found = aboveMin && belowMax ? 1 : 0;
            if(found > 0) {
               if(includeMin && roots[0] < min) {
                  roots[0] = min;
               } else if(includeMax && roots[0] > max) {
                  roots[0] = max;
               }
            }

            return found;
         } else {
            // The polynomial holder carries the normalized coefficients and the degree for
            // ChangeNotifier.bisect.
            polynomial.floatValues = normalized;
            polynomial.vertexCount = -1251049055 * degree;

            for(int k = 1; k <= degree; ++k) {
               derivative[k - 1] = normalized[k] * k;
            }

            // The derivative's roots split the range into intervals on which the polynomial is monotonic.
            int criticalCount = solvePolynomialRoots(derivative, degree - 1, min, false, max, false, critical, 16711935);
            if(-1 == criticalCount) {
               return 0;
            } else {
               // Interval k runs from the previous critical point to critical[k], using min when k
               // is 0 and max for the last interval. Each upper value is reused as the next
               // interval's lower value.
               for(int k = 0; k <= criticalCount; ++k) {
                  if(rootCount > degree) {
                     return rootCount;
                  }

                  float lowerX;
                  float lowerValue;
                  if(0 == k) {
                     lowerX = min;
                     lowerValue = RichTextRenderer_Sub2.evaluatePolynomial(normalized, degree, lowerX, 2141106448);
                     if(Math.abs(lowerValue) <= tolerance && includeMin) {
                        roots[rootCount++] = min;
                     }
                  } else {
                     lowerX = upperX;
                     lowerValue = upperValue;
                  }

                  if(criticalCount == k) {
                     upperX = max;
                     skipNext = 0;
                  } else {
                     upperX = critical[k];
                  }

                  upperValue = RichTextRenderer_Sub2.evaluatePolynomial(normalized, degree, upperX, 2119427977);
                  // After a root is found at an interval end, the next interval is not tested
                  // because its lower value is near zero. The exception is the last interval,
                  // where skipNext was already cleared above.
                  if(0 != skipNext) {
                     skipNext = 0;
                  } else if(Math.abs(upperValue) < tolerance) {
                     if(k != criticalCount || includeMax) {
                        roots[rootCount++] = upperX;
                        skipNext = 1;
                     }
                  } else if(lowerValue < 0.0F && upperValue > 0.0F || lowerValue > 0.0F && upperValue < 0.0F) {
                     roots[rootCount++] = ChangeNotifier.bisect(lowerX, upperX, 0.0F, polynomial, -2092417790);
                     // Two bisected roots closer together than the tolerance are merged into their
                     // average, so only one is kept.
                     if(rootCount > 1 && roots[rootCount - 2] >= roots[rootCount - 1] - tolerance) {
                        roots[rootCount - 2] = 0.5F * (roots[rootCount - 2] + roots[rootCount - 1]);
                        --rootCount;
                     }
                  }
               }

               return rootCount;
            }
         }
      }
   }

   /**
    * Reads a component id and pushes that component's spareCounterG, scaled by a constant.
    */
   static final void pushDefinitionField(ScriptState state, int dummy) {
      ComponentNode component = ComponentLookup.getComponent(state.intStack[(state.intStackSize -= 1573196861) * -177921259], -867168430);
      state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = component.spareCounterG * -133246657;
   }
}
