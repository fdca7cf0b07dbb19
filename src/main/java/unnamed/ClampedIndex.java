/*
 * Holds an index meant to stay within 0 to 3, with 1 as its default, in the encoded position field
 * inherited from BaseOption. The setters encode what they are given and the getters decode it,
 * without any range check. clampToRange, clampIndex and normalizeIndex each bring an out-of-range
 * value back to defaultMode(). The state-resolving overrides read a value from the source's
 * secondary loader and return 1 when WidgetBase.isAlternateMode accepts it, or 3 otherwise.
 */
package unnamed;

public class ClampedIndex extends BaseOption {
   static final int MIN_INDEX = 0;
   static final int DEFAULT_INDEX = 1;
   static final int MAX_INDEX = 3;

   @Override
   int getMinimum() {
      return 1;
   }

   public ClampedIndex(int value, ComponentRegistry registry) {
      super(value, registry);
   }

   public void clampToRange(byte unused) {
      try {
         // position is kept encoded: -799677029 decodes it, 606992531 encodes it
         if(-799677029 * this.position < 0 || this.position * -799677029 > 3) {
            this.position = 606992531 * this.defaultMode((byte)-100);
         }

      } catch (RuntimeException ex) {
         // Any runtime failure is rethrown as whatever ModeKind.wrapException returns for it, with
         // this method's label attached.
         throw ModeKind.wrapException(ex, "anr.r(" + ')');
      }
   }

   @Override
   int defaultMode(byte unused) {
      try {
         return 1;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "anr.x(" + ')');
      }
   }

   @Override
   int nextState(int current, byte unused) {
      try {
         // The current argument is ignored: the result is 1 when the loader's value counts as
         // alternate mode and 3 otherwise.
         return !WidgetBase.isAlternateMode(this.source.secondaryLoader.readValue((short)2013), 563604350)?3:1;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "anr.i(" + ')');
      }
   }

   @Override
   void setMode(int value, short unused) {
      try {
         this.position = 606992531 * value;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "anr.h(" + ')');
      }
   }

   public int getIndex() {
      return -799677029 * this.position;
   }

   public ClampedIndex(ComponentRegistry registry) {
      super(registry);
   }

   @Override
   int getWeight() {
      return 1;
   }

   public void clampIndex() {
      // Same check as clampToRange without the exception wrapping; since no setter checks range, a
      // method like this one is what brings a stored value back into 0..3.
      if(-799677029 * this.position < 0 || this.position * -799677029 > 3) {
         this.position = 606992531 * this.defaultMode((byte)-9);
      }

   }

   @Override
   int getPriority() {
      return 1;
   }

   @Override
   int resolveStateAlt(int current) {
      // Same rule as nextState, differing only in the key given to readValue and the second
      // argument to isAlternateMode.
      return !WidgetBase.isAlternateMode(this.source.secondaryLoader.readValue((short)-29828), -1755810954)?3:1;
   }

   @Override
   int stateFor(int current) {
      return !WidgetBase.isAlternateMode(this.source.secondaryLoader.readValue((short)-12456), -483820336)?3:1;
   }

   @Override
   int resolveState(int current) {
      return !WidgetBase.isAlternateMode(this.source.secondaryLoader.readValue((short)-22730), 1359283554)?3:1;
   }

   @Override
   void setBase(int value) {
      this.position = 606992531 * value;
   }

   @Override
   void setCurrent(int value) {
      this.position = 606992531 * value;
   }

   public void normalizeIndex() {
      if(-799677029 * this.position < 0 || this.position * -799677029 > 3) {
         this.position = 606992531 * this.defaultMode((byte)-87);
      }

   }

   /**
    * Decodes position; the int argument plays no part in the result.
    */
   public int getValue(int unused) {
      try {
         return -799677029 * this.position;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "anr.v(" + ')');
      }
   }

   public int getCount() {
      return -799677029 * this.position;
   }

   public int getLevel() {
      return -799677029 * this.position;
   }

   @Override
   void setLevel(int value) {
      this.position = 606992531 * value;
   }
}
