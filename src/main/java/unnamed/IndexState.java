/*
 * Holds one option value limited to 0 or 1, kept in BaseOption's value field in encoded form. All
 * the read accessors decode it the same way, and the setter overrides all store it with the same
 * encoding. The clamp methods pull an out-of-range decoded value back to maxState(), which is 1.
 * Each check method reads its own settings entry. The int checks return 1 when FlagCheck.matches
 * accepts the entry against that method's constant and 3 otherwise; the boolean queries return
 * true or false on the same test.
 */
package unnamed;

public class IndexState extends BaseOption
{
    
    protected static TypeCache typeCache;
   public static final int STATE_OFF = 0;
   public static final int STATE_ON = 1;

   /**
    * This is also the fallback for every clamp method in this class, so changing it changes where
    * out-of-range values land.
    */
   @Override
   int maxState(byte guard) {
      try {
         return 1;
      } catch (RuntimeException ex) {
         // Any RuntimeException is rethrown through ErrorWrapper, tagged with a short method
         // label, so callers only ever see the wrapped form.
         throw ErrorWrapper.wrapException(ex, "amt.x(" + ')');
      }
   }

   public IndexState(int index, Archive archive) {
      super(index, archive);
   }

   // value is kept multiplied by a fixed factor; reads multiply by the inverse
   public void clampValue() {
      // Both bounds are tested on the decoded value. A decoded 5 fails the upper check and is
      // replaced by the encoded maxState(), so it then reads back as 1.
      if(value * -799677029 < 0 || value * -799677029 > 1) {
         value = maxState((byte)-85) * 606992531;
      }
   }

   public IndexState(Archive archive) {
      super(archive);
   }

   @Override
   void setIndex(int index, short guard) {
      try {
         // applyIndex, setIndex2 and setIndex3 use this same multiplication, so all four setters
         // leave identical state for the same index.
         value = index * 606992531;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, "amt.h(" + ')');
      }
   }

   @Override
   public int checkAccess(int guard, byte check) {
      try {
         // Returns 3 when this settings entry fails FlagCheck.matches against the constant and 1
         // when it passes. checkFlag1 to checkFlag3 follow the same pattern, each with its own
         // entry and constant.
         if(!FlagCheck.matches(ValueHelpers.settings.readValue((short)-29907), -19252377)) {
            return 3;
         } else {
            return 1;
         }
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, "amt.i(" + ')');
      }
   }

   @Override
   void applyIndex(int index) {
      value = index * 606992531;
   }

   public int getCachedIndex(byte guard) {
      try {
         return value * -799677029;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, "amt.p(" + ')');
      }
   }

   @Override
   void setIndex3(int index) {
      value = index * 606992531;
   }

   @Override
   int minState() {
      return 1;
   }

   @Override
   int altState() {
      return 1;
   }

   @Override
   public int checkFlag1(int guard) {
      if(!FlagCheck.matches(ValueHelpers.settings.readValue((short)-21907), 579467684)) {
         return 3;
      } else {
         return 1;
      }
   }

   @Override
   public int checkFlag2(int guard) {
      if(!FlagCheck.matches(ValueHelpers.settings.readValue((short)1013), 1777884133)) {
         return 3;
      } else {
         return 1;
      }
   }

   @Override
   public int checkFlag3(int guard) {
      if(!FlagCheck.matches(ValueHelpers.settings.readValue((short)-23291), -1516745707)) {
         return 3;
      } else {
         return 1;
      }
   }

   @Override
   int baseState() {
      return 1;
   }

   @Override
   void setIndex2(int index) {
      value = index * 606992531;
   }

   public int getActiveIndex() {
      return value * -799677029;
   }

   public boolean isAllowed() {
      if(!FlagCheck.matches(ValueHelpers.settings.readValue((short)-7081), -1892141361)) {
         return false;
      } else {
         return true;
      }
   }

   public void clampState() {
      // Uses the same 0..1 rule as clampValue and clampIndex; only the argument passed to maxState
      // differs.
      if(value * -799677029 < 0 || value * -799677029 > 1) {
         value = maxState((byte)-111) * 606992531;
      }
   }

   public boolean isEnabled() {
      if(!FlagCheck.matches(ValueHelpers.settings.readValue((short)-13577), 1710000853)) {
         return false;
      } else {
         return true;
      }
   }

   public boolean isVisible(int guard) {
      try {
         if(!FlagCheck.matches(ValueHelpers.settings.readValue((short)-14206), -1922692186)) {
            return false;
         } else {
            return true;
         }
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, "amt.v(" + ')');
      }
   }

   public boolean isActive() {
      if(!FlagCheck.matches(ValueHelpers.settings.readValue((short)-15913), 1169031598)) {
         return false;
      } else {
         return true;
      }
   }

   public int getBaseIndex() {
      return value * -799677029;
   }

   public int getSlotIndex() {
      return value * -799677029;
   }

   public int getRawIndex() {
      return value * -799677029;
   }

   public void clampIndex(byte guard) {
      try {
         // A decoded -1 fails the lower bound and, like any value above 1, becomes 1.
         if(value * -799677029 < 0 || value * -799677029 > 1) {
            value = maxState((byte)-8) * 606992531;
         }
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, "amt.r(" + ')');
      }
   }

   public int getCurrentIndex() {
      return value * -799677029;
   }
}
