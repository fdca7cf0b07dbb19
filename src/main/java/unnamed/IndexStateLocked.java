/*
 * Holds an option value limited to 0..2. The refresh methods and clampIndex each first consult
 * their own settings flag. If that flag is set and the paired settings entry fails
 * FlagCheck.matches, the value is forced to 0; then any decoded value outside 0..2 is reset to
 * maxState(), which is 0. Access and flag checks report 1 or 3, and the boolean queries report
 * true or false, each from one settings entry. readRecord decodes a LoginState2 from a
 * BufferReader by reading its fields in a fixed order.
 */
package unnamed;

public class IndexStateLocked extends BaseOption
{
   public static final int STATE_EMPTY = 0;
   static final int STATE_LOCKED = 2;

   @Override
   public void setIndex2(int index) {
      value = index * 606992531;
   }

   // resets to 0 when the setting is flagged but the check fails, then clamps to 0..2
   public void refreshLockState() {
      // Writing 0 directly needs no encoding, because 0 times the factor is still 0.
      if(ValueHelpers.settings.hasFlag(-1729707542)) {
         if(!FlagCheck.matches(ValueHelpers.settings.readValue((short)-26629), -773651682)) {
            value = 0;
         }
      }

      // The range check runs even when the flag branch did nothing, so a stale out-of-range value
      // such as a decoded 7 still becomes 0.
      if(value * -799677029 < 0 || -799677029 * value > 2) {
         value = maxState((byte)-37) * 606992531;
      }

   }

   @Override
   int maxState(byte guard) {
      try {
         return 0;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, "amu.x(" + ')');
      }
   }

   public boolean isUnlocked(int guard) {
      try {
         // isUnlocked, isOpen, isLocked and isReady all return true only when their own settings
         // entry passes FlagCheck.matches against their constant.
         if(!FlagCheck.matches(ValueHelpers.settings.readValue((short)-29869), -813707672)) {
            return false;
         } else {
            return true;
         }
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, "amu.v(" + ')');
      }
   }

   @Override
   public int checkAccess(int guard, byte check) {
      try {
         // Reports 3 when the entry fails the match and 1 when it passes, the same as checkFlag1
         // to checkFlag3 with their own entries.
         if(!FlagCheck.matches(ValueHelpers.settings.readValue((short)-9801), 1855749025)) {
            return 3;
         } else {
            return 1;
         }
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, "amu.i(" + ')');
      }
   }

   public int getCachedIndex(byte guard) {
      try {
         return -799677029 * value;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, "amu.p(" + ')');
      }
   }

   public void refreshState() {
      // Same two-step rule as refreshLockState, with its own flag and settings entry; when the
      // flag is clear, the value is only range-checked.
      if(ValueHelpers.settings.hasFlag(-2092991007)) {
         if(!FlagCheck.matches(ValueHelpers.settings.readValue((short)-4304), 748383008)) {
            value = 0;
         }
      }

      if(value * -799677029 < 0 || -799677029 * value > 2) {
         value = maxState((byte)-83) * 606992531;
      }

   }

   @Override
   int baseState() {
      return 0;
   }

   @Override
   int minState() {
      return 0;
   }

   public IndexStateLocked(Archive archive) {
      super(archive);
   }

   public void clampIndex(byte guard) {
      try {
         // When hasFlag is false, the inner check is skipped entirely and this settings entry is
         // not read.
         if(ValueHelpers.settings.hasFlag(-1710927348)) {
            if(!FlagCheck.matches(ValueHelpers.settings.readValue((short)2752), -1477154386)) {
               value = 0;
            }
         }

         if(value * -799677029 < 0 || -799677029 * value > 2) {
            value = maxState((byte)-112) * 606992531;
         }
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, "amu.r(" + ')');
      }
   }

   @Override
   public int checkFlag1(int guard) {
      if(!FlagCheck.matches(ValueHelpers.settings.readValue((short)-12380), 386943289)) {
         return 3;
      } else {
         return 1;
      }
   }

   @Override
   public int checkFlag2(int guard) {
      if(!FlagCheck.matches(ValueHelpers.settings.readValue((short)-19606), -2033891915)) {
         return 3;
      } else {
         return 1;
      }
   }

   @Override
   public int checkFlag3(int guard) {
      if(!FlagCheck.matches(ValueHelpers.settings.readValue((short)-27394), -446636141)) {
         return 3;
      } else {
         return 1;
      }
   }

   @Override
   public void setIndex3(int index) {
      value = index * 606992531;
   }

   public boolean isOpen() {
      if(!FlagCheck.matches(ValueHelpers.settings.readValue((short)-11536), -1344538109)) {
         return false;
      } else {
         return true;
      }
   }

   @Override
   public void applyIndex(int index) {
      value = index * 606992531;
   }

   public void refreshAccessState() {
      // refreshAccessState, refreshGate and refreshDefaultState repeat this pattern and differ
      // only in the flag and entry they consult.
      if(ValueHelpers.settings.hasFlag(-1489673187)) {
         if(!FlagCheck.matches(ValueHelpers.settings.readValue((short)-11186), 1234992477)) {
            value = 0;
         }
      }

      if(value * -799677029 < 0 || -799677029 * value > 2) {
         value = maxState((byte)-50) * 606992531;
      }

   }

   public void refreshGate() {
      if(ValueHelpers.settings.hasFlag(-1920332263)) {
         if(!FlagCheck.matches(ValueHelpers.settings.readValue((short)1788), 515706871)) {
            value = 0;
         }
      }

      if(value * -799677029 < 0 || -799677029 * value > 2) {
         value = maxState((byte)-5) * 606992531;
      }

   }

   public IndexStateLocked(int index, Archive archive) {
      super(index, archive);
   }

   public void refreshDefaultState() {
      if(ValueHelpers.settings.hasFlag(-1509186504)) {
         if(!FlagCheck.matches(ValueHelpers.settings.readValue((short)-24841), -840104565)) {
            value = 0;
         }
      }

      if(value * -799677029 < 0 || -799677029 * value > 2) {
         value = maxState((byte)-127) * 606992531;
      }

   }

   @Override
   int altState() {
      return 0;
   }

   @Override
   public void setIndex(int index, short guard) {
      try {
         value = index * 606992531;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, "amu.h(" + ')');
      }
   }

   public boolean isLocked() {
      if(!FlagCheck.matches(ValueHelpers.settings.readValue((short)-6559), 582390985)) {
         return false;
      } else {
         return true;
      }
   }

   public boolean isReady() {
      if(!FlagCheck.matches(ValueHelpers.settings.readValue((short)-21977), 1454424332)) {
         return false;
      } else {
         return true;
      }
   }

   static LoginState2 readRecord(BufferReader reader, byte guard) {
      try {
         // Each reader call consumes the next bytes, so the order of these reads fixes the record
         // layout and must match how the record was written.
         LoginPhase phase = LoginPhases.values(1452602500)[reader.readIndex(1465921965)];
         // An index outside the values array throws ArrayIndexOutOfBoundsException, which is
         // wrapped like any other RuntimeException.
         LoginStage stage = LoginStages.values(1573196861)[reader.readIndex(1740424722)];
         int firstInt = reader.readInt(1153480919);
         int secondInt = reader.readInt(1524160407);
         int firstByte = reader.readByte((byte)0);
         int secondByte = reader.readByte((byte)0);
         int thirdInt = reader.readInt(1157338775);
         int unsignedShort = reader.readUnsignedShort(526323903);
         int smallInt = reader.readSmallInt((byte)41);
         // The constructor receives the fields in the same order they were read.
         return new LoginState2(phase, stage, firstInt, secondInt, firstByte, secondByte, thirdInt, unsignedShort, smallInt);
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, "amu.x(" + ')');
      }
   }
}
