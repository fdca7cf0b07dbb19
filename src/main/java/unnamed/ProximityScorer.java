/*
 * Scores how far an owner widget's position sits inside a rectangular zone around a resource,
 * fading to zero toward the zone's edges. The three scoring methods run one computation. They read
 * the resource's center and radii, the owner's position, and a width and depth from params[0] and
 * params[1], then write one factor into out[0] and out[1]. Static helpers beside them pop operands
 * from ScriptState stacks and push results back, validate radix integers and reverse bits. Those
 * helpers and computeFactors rethrow runtime failures through ModeKind.wrapException.
 */
package unnamed;

class ProximityScorer implements OverlapScorer {
   final OwnerWidget owner;

   @Override
   public void evaluate(Object o, float[] out, Object[] params) {
      ChunkedResource resource = (ChunkedResource)o;
      Bounds center = resource.getCenter((byte)-24);
      float innerRadius = resource.getInnerRadius((byte)0);
      float outerRadius = resource.getOuterRadius(1228690383);
      Bounds ownerPosition = this.owner.getPosition(1400689362);
      Bounds offset = Bounds.subtract(center, ownerPosition);
      float factor = 0.0F;
      // Once the offset's length reaches the outer radius, the factor stays 0. The rectangle test
      // below checks only y and z.
      if (offset.length() >= outerRadius) {
         factor = 0.0F;
      } else {
         float width = (Float)params[0];
         float depth = (Float)params[1];
         // Comparisons are strict, so an owner exactly on an edge, or outside the width-by-depth
         // rectangle centered on the resource, keeps factor 0.
         if (ownerPosition.y > center.y - width / 2.0F && ownerPosition.y < center.y + width / 2.0F && ownerPosition.z > center.z - depth / 2.0F && ownerPosition.z < center.z + depth / 2.0F) {
            float toRight = Math.abs(ownerPosition.y - (center.y + width / 2.0F));
            float toLeft = Math.abs(ownerPosition.y - (center.y - width / 2.0F));
            float toFront = Math.abs(ownerPosition.z - (center.z + depth / 2.0F));
            float toBack = Math.abs(ownerPosition.z - (center.z - depth / 2.0F));
            // Each edge distance is divided by outer minus inner radius and clamped to 0..1, and
            // the smaller of the side and end ratios wins. Example: center y,z 0,0, width 10,
            // depth 20, owner at 3,-5, radii 2 and 6. The nearest side is 2 and the nearest end is
            // 5, giving ratios 0.5 and 1.25; the second clamps to 1, so the factor is 0.5.
            float fadeRange = outerRadius - innerRadius;
            float nearestSide = Math.min(toRight, toLeft);
            float nearestEnd = Math.min(toFront, toBack);
            // With equal radii 1/fadeRange is infinite. The owner is strictly inside, so every
            // edge distance is positive and both ratios clamp to 1.
            factor = Math.min(Math.min(Math.max(1.0F / fadeRange * nearestSide, 0.0F), 1.0F), Math.min(Math.max(1.0F / fadeRange * nearestEnd, 0.0F), 1.0F));
         }
      }

      // The same factor fills both slots, so out needs at least two elements.
      out[0] = factor;
      out[1] = factor;
   }

   @Override
   public void evaluateAlt(Object o, float[] out, Object[] params) {
      // Computes exactly what evaluate does, unboxing width and depth from params the same way.
      ChunkedResource resource = (ChunkedResource)o;
      Bounds center = resource.getCenter((byte)-117);
      float innerRadius = resource.getInnerRadius((byte)0);
      float outerRadius = resource.getOuterRadius(1720808457);
      Bounds ownerPosition = owner.getPosition(-1804147680);
      Bounds offset = Bounds.subtract(center, ownerPosition);
      float factor = 0.0F;
      if(offset.length() >= outerRadius) {
         factor = 0.0F;
      } else {
         float width = ((Float)params[0]).floatValue();
         float depth = ((Float)params[1]).floatValue();
         if(ownerPosition.y > center.y - width / 2.0F && ownerPosition.y < center.y + width / 2.0F && ownerPosition.z > center.z - depth / 2.0F && ownerPosition.z < center.z + depth / 2.0F) {
            float toRight = Math.abs(ownerPosition.y - (center.y + width / 2.0F));
            float toLeft = Math.abs(ownerPosition.y - (center.y - width / 2.0F));
            float toFront = Math.abs(ownerPosition.z - (center.z + depth / 2.0F));
            float toBack = Math.abs(ownerPosition.z - (center.z - depth / 2.0F));
            float fadeRange = outerRadius - innerRadius;
            float nearestSide = Math.min(toRight, toLeft);
            float nearestEnd = Math.min(toFront, toBack);
            factor = Math.min(Math.min(Math.max(1.0F / fadeRange * nearestSide, 0.0F), 1.0F), Math.min(Math.max(1.0F / fadeRange * nearestEnd, 0.0F), 1.0F));
         }
      }

      out[0] = factor;
      out[1] = factor;
   }

   @Override
   public void computeFactors(Object o, float[] out, Object[] params, byte unused) {
      try {
         // Same computation as evaluate; only the wrapping of runtime failures differs.
         ChunkedResource resource = (ChunkedResource)o;
         Bounds center = resource.getCenter((byte)-32);
         float innerRadius = resource.getInnerRadius((byte)0);
         float outerRadius = resource.getOuterRadius(879218834);
         Bounds ownerPosition = owner.getPosition(288064421);
         Bounds offset = Bounds.subtract(center, ownerPosition);
         float factor = 0.0F;
         if(offset.length() >= outerRadius) {
            factor = 0.0F;
         } else {
            float width = ((Float)params[0]).floatValue();
            float depth = ((Float)params[1]).floatValue();
            if(ownerPosition.y > center.y - width / 2.0F && ownerPosition.y < center.y + width / 2.0F && ownerPosition.z > center.z - depth / 2.0F && ownerPosition.z < center.z + depth / 2.0F) {
               float toRight = Math.abs(ownerPosition.y - (center.y + width / 2.0F));
               float toLeft = Math.abs(ownerPosition.y - (center.y - width / 2.0F));
               float toFront = Math.abs(ownerPosition.z - (center.z + depth / 2.0F));
               float toBack = Math.abs(ownerPosition.z - (center.z - depth / 2.0F));
               float fadeRange = outerRadius - innerRadius;
               float nearestSide = Math.min(toRight, toLeft);
               float nearestEnd = Math.min(toFront, toBack);
               factor = Math.min(Math.min(Math.max(1.0F / fadeRange * nearestSide, 0.0F), 1.0F), Math.min(Math.max(1.0F / fadeRange * nearestEnd, 0.0F), 1.0F));
            }
         }

         out[0] = factor;
         out[1] = factor;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "fa.x(" + ')');
      }
   }

   public static LayoutKind forCode(int code, int unused) {
      try {
         // PRIMARY is tested first, and a code matching neither constant yields null rather than
         // an exception.
         return LayoutKind.PRIMARY.code * -955863785 == code?LayoutKind.PRIMARY:(code == -955863785 * LayoutKind.SECONDARY.code?LayoutKind.SECONDARY:null);
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "fa.x(" + ')');
      }
   }

   static final void substringOp(ScriptState state, int unused) {
      try {
         // Pops the string, reads start and end from the two slots at the lowered int-stack top,
         // and writes the substring back into the freed object slot.
         String text = (String)state.objectStack[(state.objectStackSize -= 489510131) * 717743163];
         state.intStackSize -= -1148573574;
         int start = state.intStack[state.intStackSize * -177921259];
         int end = state.intStack[state.intStackSize * -177921259 + 1];
         // String.substring throws when start is negative, end exceeds the length, or start
         // exceeds end; that exception is wrapped like any other.
         state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = text.substring(start, end);
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "fa.afg(" + ')');
      }
   }

   static boolean isValidRadixInteger(CharSequence sequence, int radix, boolean allowPlus, int unused) {
      try {
         // A radix outside 2..36 throws IllegalArgumentException inside the try, so callers
         // receive it wrapped by ModeKind.
         if(radix >= 2 && radix <= 36) {
            boolean valid = false;
            boolean negative = false;
            int value = 0;
            int length = sequence.length();

            for(int index = 0; index < length; ++index) {
               int digit = sequence.charAt(index);
               // Signs are accepted only at index 0. A later '-' or '+' fails the letter-range
               // check and returns false.
               if(0 == index) {
                  if(digit == 45) {
                     negative = true;
                     continue;
                  }

                  if(digit == 43 && allowPlus) {
                     continue;
                  }
               }

               // Digits 0-9 map to 0..9, and both A-Z and a-z map to 10..35, so letters are
               // case-insensitive.
               if(digit >= 48 && digit <= 57) {
                  digit -= 48;
               } else if(digit >= 65 && digit <= 90) {
                  digit -= 55;
               } else {
                  if(digit < 97 || digit > 122) {
                     return false;
                  }

                  digit -= 87;
               }

               if(digit >= radix) {
                  return false;
               }

               if(negative) {
                  digit = -digit;
               }

               // Negative input accumulates downward, so -2147483648 fits. If the multiply and add
               // wrapped, dividing back no longer recovers value: for 2147483648 in radix 10,
               // 214748364*10+8 wraps to -2147483648, whose tenth is -214748364.
               int next = value * radix + digit;
               // overflow check
               if(value != next / radix) {
                  return false;
               }

               value = next;
               // valid turns true only after a digit, so an empty string or a lone sign returns
               // false.
               valid = true;
            }

            return valid;
         } else {
            throw new IllegalArgumentException("" + radix);
         }
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "fa.h(" + ')');
      }
   }

   public static int reverseBits(int value, int count, int unused) {
      try {
         int result = 0;

         // Copies the low count bits of value into result in reverse order. Value 3 with count 4
         // gives 12, and a count of 0 or less gives 0.
         for(int remaining = count; remaining > 0; --remaining) {
            result = result << 1 | value & 1;
            value >>>= 1;
         }

         return result;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "fa.t(" + ')');
      }
   }

   static final void isCurrentPlayer(ScriptState state, byte unused) {
      try {
         int index = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
         // Pushes 1 only when the friend list exists, index is below the stored entry count, and
         // that entry's name matches the active character's display name ignoring case.
         if(null != FriendList.entries && index < -659053529 * ConfigSettings.entryCount && FriendList.entries[index].name.equalsIgnoreCase(PlayerData.activeNpc.displayName)) {
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 1;
         } else {
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
         }
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "fa.aak(" + ')');
      }
   }

   ProximityScorer(OwnerWidget owner) {
      this.owner = owner;
   }

   static int instanceCount;
}
