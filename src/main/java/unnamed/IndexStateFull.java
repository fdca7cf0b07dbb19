/*
 * Holds an option value allowed in the range 0 to 3, and resets any out-of-range decoded value to
 * 0. Every access and flag check reports 3, regardless of settings. The setters all store the same
 * encoded form, and getIndex and getIndexValue decode it the same way.
 */
package unnamed;

public class IndexStateFull extends BaseOption
{
   static final int STATE_FULL = 3;
   static final int STATE_EMPTY_W = 0;

   @Override
   void setIndex3(int index) {
	   value = 606992531 * index;
   }

   public IndexStateFull(Archive archive) {
      super(archive);
   }

   @Override
   void setIndex(int index, short guard) {
      try {
         value = index * 606992531;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, "amw.h(" + ')');
      }
   }

   @Override
   int maxState(byte guard) {
      try {
         // This is the clamp fallback, so out-of-range values reset to 0 rather than to the nearer
         // bound.
         return 0;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, "amw.x(" + ')');
      }
   }

   @Override
   int checkAccess(int guard, byte check) {
      try {
         return 3;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, "amw.i(" + ')');
      }
   }

   @Override
   void setIndex2(int index) {
      value = index * 606992531;
   }

   public int getIndexValue(short guard) {
      try {
         return -799677029 * value;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, "amw.v(" + ')');
      }
   }

   @Override
   int checkFlag2(int guard) {
      return 3;
   }

   @Override
   int minState() {
      return 0;
   }

   @Override
   int altState() {
      return 0;
   }

   @Override
   int checkFlag1(int guard) {
      return 3;
   }

   public void clampIndex(byte guard) {
      try {
         // A decoded 4 or -2 falls outside 0..3 and becomes 0; values 0 to 3 are left unchanged.
         if(value * -799677029 < 0 || -799677029 * value > 3) {
            value = maxState((byte)-29) * 606992531;
         }
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, "amw.r(" + ')');
      }
   }

   @Override
   int checkFlag3(int guard) {
      return 3;
   }

   @Override
   int baseState() {
      return 0;
   }

   public IndexStateFull(int index, Archive archive) {
      super(index, archive);
   }

   @Override
   void applyIndex(int index) {
      value = index * 606992531;
   }

   public void clampRange() {
      // Same rule as clampIndex.
      if(value * -799677029 < 0 || -799677029 * value > 3) {
         value = maxState((byte)-123) * 606992531;
      }

   }

   public int getIndex() {
      return -799677029 * value;
   }
}
