/*
 * Holds static helpers: a bracketing root finder over a ScriptOps4 curve, a routine that appends
 * an entity sprite and its coordinates to SceneRenderer's pending arrays, a scene cache reset, and
 * script handlers on a ScriptState's int and object stacks. The handlers move intSp or objectSp
 * first and then index from the moved pointer. A pop reads the slot at the new top, and a push
 * writes the slot just below the new pointer. The four static instances carry no fields of their
 * own.
 */
package unnamed;

public class ScriptOps3 {
   public static final ScriptOps3 PRIMARY;
   public static final ScriptOps3 SECONDARY;
   public static final ScriptOps3 TERTIARY;
   public static final ScriptOps3 QUATERNARY;
   public static ModelSource mapScene;
   public static ResourceCache interfaceSet;

   // Brent's method: narrows the bracket until a root of the curve is found
   static float brentSolve(float prevX, float bestX, float prevValue, float bestValue, float tolerance, ScriptOps4 curve, byte check) {
      try {
         float contraX = 0.0F;
         float step = 0.0F;
         float prevStep = 0.0F;
         float contraValue = 0.0F;
         float epsilon = CurveMath.EPSILON;
         boolean resetContra = true;

         boolean iterate;
         do {
            iterate = false;
            // Re-run whenever the newest value shares the contra point's sign. The contra point
            // then becomes the previous estimate, so a sign change stays inside the span.
            if(resetContra) {
               resetContra = false;
               contraX = prevX;
               contraValue = prevValue;
               step = bestX - prevX;
               prevStep = bestX - prevX;
            }

            // keep the estimate with the smaller value in bestX
            if(Math.abs(contraValue) < Math.abs(bestValue)) {
               prevX = bestX;
               bestX = contraX;
               contraX = prevX;
               prevValue = bestValue;
               bestValue = contraValue;
               contraValue = prevValue;
            }

            // tol combines a term relative to bestX with half the absolute tolerance; at bestX 0
            // with tolerance 0.01 it is 0.005.
            float tol = epsilon * 2.0F * Math.abs(bestX) + tolerance * 0.5F;
            float halfSpan = 0.5F * (contraX - bestX);
            boolean notConverged = Math.abs(halfSpan) > tol && bestValue != 0.0F;
            if(notConverged) {
               // Interpolation is tried only when the previous step was not tiny and the last
               // evaluation improved on the value before it; otherwise the span is bisected.
               if(!(Math.abs(prevStep) < tol) && !(Math.abs(prevValue) <= Math.abs(bestValue))) {
                  float ratio = bestValue / prevValue;
                  float numerator;
                  float denominator;
                  // With only two distinct points a secant step is used; otherwise inverse
                  // quadratic interpolation runs through all three.
                  if(contraX == prevX) {
                     numerator = 2.0F * halfSpan * ratio;
                     denominator = 1.0F - ratio;
                  } else {
                     float ratioA = prevValue / contraValue;
                     float ratioB = bestValue / contraValue;
                     numerator = ratio * (2.0F * halfSpan * ratioA * (ratioA - ratioB) - (bestX - prevX) * (ratioB - 1.0F));
                     denominator = (ratioA - 1.0F) * (ratioB - 1.0F) * (ratio - 1.0F);
                  }

                  // Moves the sign into the denominator so the numerator is non-negative for the
                  // acceptance test below.
                  if(numerator > 0.0D) {
                     denominator = -denominator;
                  } else {
                     numerator = -numerator;
                  }

                  float oldStep = prevStep;
                  prevStep = step;
                  // The interpolated step is kept only if it stays well inside the span and is
                  // under half the step before last. A slowly shrinking interpolation therefore
                  // falls back to bisection.
                  if(2.0F * numerator < halfSpan * 3.0F * denominator - Math.abs(tol * denominator) && numerator < Math.abs(0.5F * oldStep * denominator)) {
                     step = numerator / denominator;
                  } else {
                     step = halfSpan;
                     prevStep = halfSpan;
                  }
               } else {
                  step = halfSpan;
                  prevStep = halfSpan;
               }

               prevX = bestX;
               prevValue = bestValue;
               // Steps shorter than tol are lengthened to tol toward the contra side, so each
               // evaluation moves the estimate.
               if(Math.abs(step) > tol) {
                  bestX += step;
               } else if(halfSpan > 0.0F) {
                  bestX += tol;
               } else {
                  bestX -= tol;
               }

               bestValue = CurveFunction.evaluate(curve.samples, curve.offset * 1316594273, bestX, 2132327918);
               // contraValue divided by its magnitude is its sign, +1 or -1. A contraValue of 0
               // gives NaN, so the comparison is false and no reset happens. Both branches run
               // another round, and only the convergence test ends the loop.
               if(bestValue * (contraValue / Math.abs(contraValue)) > 0.0D) {
                  resetContra = true;
                  iterate = true;
               } else {
                  iterate = true;
               }
            }
         } while(iterate);

         return bestX;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "ace.e(" + ')');
      }
   }

   ScriptOps3() {
      try {
         ;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "ace.<init>(" + ')');
      }
   }

   static boolean tryQueueEntry(Drawable drawable, DefinitionStore store, int x, int y, int check) {
      try {
         if(null == drawable) {
            return false;
         } else {
            // The definition is looked up by the drawable's flags value.
            EntityDef def = (EntityDef)store.getDefinition(drawable.getFlags((byte)-6), (byte)37);
            if(def.membersOnly && !client.isMember) {
               return false;
            } else {
               int slot = def.slotId * 876486347;
               EntityDef linked;
               if(def.linkedIds != null) {
                  // Each linked id other than -1 whose slot is non-negative overrides the slot, so
                  // the last such link wins. The slot only decides whether anything is queued and
                  // is itself never stored.
                  for(int index = 0; index < def.linkedIds.length; ++index) {
                     if(-1 != def.linkedIds[index]) {
                        linked = (EntityDef)store.getDefinition(def.linkedIds[index], (byte)89);
                        if(876486347 * linked.slotId >= 0) {
                           slot = linked.slotId * 876486347;
                        }
                     }
                  }
               }

               if(slot >= 0) {
                  // The sprite index and the given x and y go into the three parallel pending
                  // arrays at the current count, which is then advanced.
                  SceneRenderer.pendingModelIds[1047435781 * SceneRenderer.pendingCount] = def.spriteIndex * 1730605431;
                  SceneRenderer.pendingXs[SceneRenderer.pendingCount * 1047435781] = x;
                  SceneRenderer.pendingYs[SceneRenderer.pendingCount * 1047435781] = y;
                  SceneRenderer.pendingCount += 204612301;
                  return true;
               } else {
                  return false;
               }
            }
         }
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "ace.z(" + ')');
      }
   }

   static void placeholder(int check) {
      try {
         ;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "ace.w(" + ')');
      }
   }

   static final void dispatchScriptOp(ScriptState state, byte check) {
      try {
         int value = state.intStack[(state.intSp -= 1573196861) * -177921259];
         // The popped value picks a widget type by its bits above 16, so value 196613 (0x30005)
         // uses widgetTypes[3]; the full value still goes to lookupValue.
         ModelLoader2.popState(ItemRegistry.lookupValue(value, 1521805576), PlaneTable.widgetTypes[value >> 16], state, 717743163);
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "ace.dw(" + ')');
      }
   }

   static final void pushIsReady(ScriptState state, int check) {
      try {
         // Pushes 1 when the pending buffer's setting reads 1, and 0 for any other value.
         state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = ClientHub.pendingBuffer.settings.getSetting(1840099067) == 1?1:0;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "ace.asu(" + ')');
      }
   }

   static void clearCaches(byte check) {
      try {
         ArchiveLoader2.clearArchives(2107418037);
         GameState.currentScene = null;
         SpawnParams.decoder = null;
         GameState.visibleObjectCache.clear(-878038031);
         GameState.hiddenObjectCache.clear(-878038031);

         // Clears sprites and models for planes 0 to 2 and slots 0 to 4.
         for(int plane = 0; plane < 3; ++plane) {
            for(int slot = 0; slot < 5; ++slot) {
               GameState.tileSprites[plane][slot] = null;
               GameState.tileModels[plane][slot] = null;
            }
         }

      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "ace.dd(" + ')');
      }
   }

   static final void pushZeroPair(ScriptState state, int check) {
      try {
         state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = 0;
         state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = 0;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "ace.axg(" + ')');
      }
   }

   static final void invokeStringCommand(ScriptState state, int check) {
      try {
         // Pops three strings at once and reads them in stack order from the new objectSp. The int
         // popped afterwards is passed as true only when it equals 1.
         state.objectSp -= 1468530393;
         Coord.setCredentials((String)state.objectStack[717743163 * state.objectSp], (String)state.objectStack[1 + state.objectSp * 717743163], (String)state.objectStack[2 + 717743163 * state.objectSp], state.intStack[(state.intSp -= 1573196861) * -177921259] == 1, (byte)-19);
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "ace.amj(" + ')');
      }
   }

   static {
      QUATERNARY = new ScriptOps3();
      SECONDARY = new ScriptOps3();
      TERTIARY = new ScriptOps3();
      PRIMARY = new ScriptOps3();
   }
}
