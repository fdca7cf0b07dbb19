/*
 * Defines 42 SkillType constants, each with a code held in scaled form and one stored flag that is
 * true only for KIND_40. The other constructor arguments, the name and two booleans, are accepted
 * but not kept. The valuesA, valuesB and valuesC methods each return a new array of all constants
 * in ascending code order. The three maxCode methods share one static cache: whichever runs first
 * scans PlaybackSettings.getSkillTypes and stores the result, and every later call returns the
 * cached value.
 */
package unnamed;

public class SkillType {
   public static final SkillType KIND_0 = new SkillType(0, "", false, false, false);
   public static final SkillType KIND_1 = new SkillType(1, "", false, false, false);
   public static final SkillType KIND_2 = new SkillType(2, "", true, false, false);
   public static final SkillType KIND_3 = new SkillType(3, "", true, false, false);
   public static final SkillType KIND_5 = new SkillType(5, "", false, false, false);
   public static final SkillType KIND_7 = new SkillType(7, "", false, false, false);
   public static final SkillType KIND_8 = new SkillType(8, "", false, false, false);
   public static final SkillType KIND_10 = new SkillType(10, "", false, false, false);
   public static final SkillType KIND_12 = new SkillType(12, "", true, false, false);
   public static final SkillType KIND_13 = new SkillType(13, "", false, false, false);
   public static final SkillType KIND_14 = new SkillType(14, "", false, false, false);
   public static final SkillType KIND_16 = new SkillType(16, "", true, false, false);
   public static final SkillType KIND_17 = new SkillType(17, "", true, false, false);
   public static final SkillType KIND_18 = new SkillType(18, "", true, false, false);
   public static final SkillType KIND_19 = new SkillType(19, "", true, false, false);
   public static final SkillType KIND_20 = new SkillType(20, "", true, false, false);
   public static final SkillType KIND_21 = new SkillType(21, "", true, false, false);
   public static final SkillType KIND_22 = new SkillType(22, "", true, false, false);
   public static final SkillType KIND_23 = new SkillType(23, "", true, false, false);
   public static final SkillType KIND_24 = new SkillType(24, "", true, false, false);
   public static final SkillType KIND_25 = new SkillType(25, "", true, false, false);
   public static final SkillType KIND_26 = new SkillType(26, "", false, false, false);
   public static final SkillType KIND_27 = new SkillType(27, "", false, false, false);
   public static final SkillType KIND_28 = new SkillType(28, "", false, false, false);
   public static final SkillType KIND_29 = new SkillType(29, "", false, false, false);
   public static final SkillType KIND_30 = new SkillType(30, "", false, false, false);
   public static final SkillType KIND_31 = new SkillType(31, "", false, false, false);
   public static final SkillType KIND_32 = new SkillType(32, "", false, false, false);
   public static final SkillType KIND_33 = new SkillType(33, "", true, false, false);
   public static final SkillType KIND_34 = new SkillType(34, "", false, false, false);
   public static final SkillType KIND_35 = new SkillType(35, "", true, false, false);
   public static final SkillType KIND_40 = new SkillType(40, "", false, false, true);
   public static final SkillType KIND_41 = new SkillType(41, "", false, false, false);
   static final SkillType KIND_42 = new SkillType(42, "", false, false, false);
   static final SkillType KIND_47 = new SkillType(47, "", false, true, false);
   static final SkillType KIND_48 = new SkillType(48, "", false, true, false);
   public static final SkillType KIND_49 = new SkillType(49, "", true, true, false);
   static final SkillType KIND_52 = new SkillType(52, "", false, true, false);
   public static final SkillType KIND_53 = new SkillType(53, "", false, true, false);
   static final SkillType KIND_54 = new SkillType(54, "", false, true, false);
   static final SkillType KIND_55 = new SkillType(55, "", false, true, false);
   public static final SkillType KIND_56 = new SkillType(56, "", false, false, false);
   /**
    * Stored multiplied by a constant; getCode and getCodeAlt convert it back by the matching
    * factor.
    */
   final int code;
   final boolean enabled;
   /**
    * Compared in converted form against −1, which marks the cache as not yet computed.
    */
   static int maxCodeCache = 1092210263;

   /**
    * This, isSpecial and isEnabledFor all return the same stored flag.
    */
   public boolean hasFlag() {
      return this.enabled;
   }

   public boolean isSpecial() {
      return this.enabled;
   }

   public int getCode() {
      return -1562739377 * this.code;
   }

   public static SkillType[] valuesA() {
      // A new array is built on every call, so changing the result never affects the constants.
      return new SkillType[]{KIND_0, KIND_1, KIND_2, KIND_3, KIND_5, KIND_7, KIND_8, KIND_10, KIND_12, KIND_13, KIND_14, KIND_16, KIND_17, KIND_18, KIND_19, KIND_20, KIND_21, KIND_22, KIND_23, KIND_24, KIND_25, KIND_26, KIND_27, KIND_28, KIND_29, KIND_30, KIND_31, KIND_32, KIND_33, KIND_34, KIND_35, KIND_40, KIND_41, KIND_42, KIND_47, KIND_48, KIND_49, KIND_52, KIND_53, KIND_54, KIND_55, KIND_56};
   }

   public static int maxCode() {
      // The cache is filled only while it still holds the −1 mark. This method, maxCodeB and
      // maxCodeAlt share both the check and the field.
      if(-1 == maxCodeCache * -748617063) {
         SkillType[] types = PlaybackSettings.getSkillTypes((short)255);

         for(int index = 0; index < types.length; ++index) {
            SkillType type = types[index];
            // The scan starts from the −1 mark, so any non-negative code replaces it and the
            // largest code seen is kept.
            if(-1562739377 * type.code > -748617063 * maxCodeCache) {
               maxCodeCache = -1959602137 * type.code;
            }
         }

         // A fixed adjustment is applied after the scan, before the value is stored; the three
         // maxCode methods apply the same adjustment, so they return the same result.
         maxCodeCache -= 1092210263;
      }

      return -748617063 * maxCodeCache;
   }

   public static void releaseLocks(byte garbage) {
      try {
         // Each lock is released while holding only its own monitor, primary first, so the two
         // monitors are never held together here.
         synchronized(MonitorLocks.primaryLock) {
            MonitorLocks.primaryLock.release(-2130669135);
         }

         synchronized(MonitorLocks.secondaryLock) {
            MonitorLocks.secondaryLock.release(-2078327653);
         }

      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "abk.c(" + ')');
      }
   }

   public static SkillType[] valuesC() {
      return new SkillType[]{KIND_0, KIND_1, KIND_2, KIND_3, KIND_5, KIND_7, KIND_8, KIND_10, KIND_12, KIND_13, KIND_14, KIND_16, KIND_17, KIND_18, KIND_19, KIND_20, KIND_21, KIND_22, KIND_23, KIND_24, KIND_25, KIND_26, KIND_27, KIND_28, KIND_29, KIND_30, KIND_31, KIND_32, KIND_33, KIND_34, KIND_35, KIND_40, KIND_41, KIND_42, KIND_47, KIND_48, KIND_49, KIND_52, KIND_53, KIND_54, KIND_55, KIND_56};
   }

   public int getCodeAlt(byte garbage) {
      try {
         return -1562739377 * this.code;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "abk.i(" + ')');
      }
   }

   /**
    * Only the code and the last boolean are kept; name, flagA and flagB are dropped.
    */
   SkillType(int code, String name, boolean flagA, boolean flagB, boolean enabled) {
      try {
         // The code is stored in scaled form, so reading the field directly does not give the
         // original number.
         this.code = code * -881428049;
         this.enabled = enabled;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "abk.<init>(" + ')');
      }
   }

   public boolean isEnabledFor(int garbage) {
      try {
         return this.enabled;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "abk.u(" + ')');
      }
   }

   public static SkillType[] valuesB() {
      return new SkillType[]{KIND_0, KIND_1, KIND_2, KIND_3, KIND_5, KIND_7, KIND_8, KIND_10, KIND_12, KIND_13, KIND_14, KIND_16, KIND_17, KIND_18, KIND_19, KIND_20, KIND_21, KIND_22, KIND_23, KIND_24, KIND_25, KIND_26, KIND_27, KIND_28, KIND_29, KIND_30, KIND_31, KIND_32, KIND_33, KIND_34, KIND_35, KIND_40, KIND_41, KIND_42, KIND_47, KIND_48, KIND_49, KIND_52, KIND_53, KIND_54, KIND_55, KIND_56};
   }

   public static int maxCodeB() {
      if(-1 == maxCodeCache * -748617063) {
         SkillType[] types = PlaybackSettings.getSkillTypes((short)255);

         for(int index = 0; index < types.length; ++index) {
            SkillType type = types[index];
            if(-1562739377 * type.code > -748617063 * maxCodeCache) {
               maxCodeCache = -1959602137 * type.code;
            }
         }

         maxCodeCache -= 1092210263;
      }

      return -748617063 * maxCodeCache;
   }

   public static int maxCodeAlt() {
      if(-1 == maxCodeCache * -748617063) {
         SkillType[] types = PlaybackSettings.getSkillTypes((short)255);

         for(int index = 0; index < types.length; ++index) {
            SkillType type = types[index];
            if(-1562739377 * type.code > -748617063 * maxCodeCache) {
               maxCodeCache = -1959602137 * type.code;
            }
         }

         maxCodeCache -= 1092210263;
      }

      return -748617063 * maxCodeCache;
   }
}
