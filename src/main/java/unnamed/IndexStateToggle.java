/*
 * Holds an option value in the range 0 to 3, whose clamp methods also react to
 * ValueHelpers.tracker. While the tracker reads 2, a decoded value of 2 is lowered to 1 before the
 * range check. Out-of-range values reset to maxState(), which is 2, and every access and flag
 * check returns 1. dispatchMessage looks up a LoginPhase entry by id and dispatches it.
 */
package unnamed;

public class IndexStateToggle extends BaseOption
{
   public static final int STATE_ZERO = 0;
   public static final int STATE_TWO = 2;
   public static final int STATE_ONE = 1;
   public static final int STATE_THREE = 3;

   @Override
   int maxState(byte guard) {
      try {
         return 2;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, "amx.x(" + ')');
      }
   }

   public IndexStateToggle(int index, Archive archive) {
      super(index, archive);
   }

   public IndexStateToggle(Archive archive) {
      super(archive);
   }

   @Override
   int checkFlag2(int guard) {
      return 1;
   }

   @Override
   int checkAccess(int guard, byte check) {
      try {
         return 1;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, "amx.i(" + ')');
      }
   }

   @Override
   void setIndex(int index, short guard) {
      try {
         value = index * 606992531;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, "amx.h(" + ')');
      }
   }

   // state 2 falls back to 1 while the tracker reports 2; then clamps to 0..3
   public void clampIndex(int guard) {
      try {
         if(ValueHelpers.tracker.readState(936053348) == 2) {
            if(2 == -799677029 * value) {
               // This stored constant is exactly what setIndex(1) would store, so the value
               // decodes to 1.
               value = 606992531;
            }
         }

         // The range check runs after the tracker step, so a decoded 5 becomes 2 here, while a
         // value just lowered to 1 always passes.
         if(value * -799677029 < 0 || -799677029 * value > 3) {
            value = maxState((byte)-128) * 606992531;
         }
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, "amx.r(" + ')');
      }
   }

   @Override
   int baseState() {
      return 2;
   }

   @Override
   int minState() {
      return 2;
   }

   public int getIndex() {
      return -799677029 * value;
   }

   @Override
   int checkFlag1(int guard) {
      return 1;
   }

   @Override
   int checkFlag3(int guard) {
      return 1;
   }

   @Override
   void applyIndex(int index) {
      value = index * 606992531;
   }

   @Override
   void setIndex3(int index) {
      value = index * 606992531;
   }

   public int getLockedIndex() {
      return -799677029 * value;
   }

   public int getCachedIndex(int guard) {
      try {
         return -799677029 * value;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, "amx.v(" + ')');
      }
   }

   public void clampRange() {
      // Same two-step rule as clampIndex, with its own tracker argument.
      if(ValueHelpers.tracker.readState(653200436) == 2) {
         if(2 == -799677029 * value) {
            value = 606992531;
         }
      }

      if(value * -799677029 < 0 || -799677029 * value > 3) {
         value = maxState((byte)-23) * 606992531;
      }

   }

   public void clampToggle() {
      // As in clampRange, tracker 2 with value 2 gives 1, and then anything outside 0..3 becomes
      // 2.
      if(ValueHelpers.tracker.readState(19844053) == 2) {
         if(2 == -799677029 * value) {
            value = 606992531;
         }
      }

      if(value * -799677029 < 0 || -799677029 * value > 3) {
         value = maxState((byte)-54) * 606992531;
      }

   }

   public void clampCycle() {
      // Same rule again; only the tracker argument and the maxState argument differ.
      if(ValueHelpers.tracker.readState(576748719) == 2) {
         if(2 == -799677029 * value) {
            value = 606992531;
         }
      }

      if(value * -799677029 < 0 || -799677029 * value > 3) {
         value = maxState((byte)-96) * 606992531;
      }

   }

   @Override
   int altState() {
      return 2;
   }

   public int getPendingIndex() {
      return -799677029 * value;
   }

   public int getStoredIndex() {
      return -799677029 * value;
   }

   @Override
   void setIndex2(int index) {
      value = index * 606992531;
   }

   public static void dispatchMessage(int id, int guard) {
      try {
         // The lookup uses 13 as its first argument and the caller's id as its second; any
         // RuntimeException from the lookup or the dispatch is rethrown through ErrorWrapper.
         LoginPhase.lookup(13, id).dispatch(43392294);
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, "amx.d(" + ')');
      }
   }


}
