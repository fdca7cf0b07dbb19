package com.allabex;

/**
 * Bit masks where each BIT_n equals 1 << n, so BIT_14 is 16384. Each ALT_ name has the same value
 * as its BIT_ twin, so testing either one gives the same result.
 */
public class BitFlagMasks {
   public static final int BIT_2 = 4;
   public static final int BIT_24 = 16777216;
   public static final int BIT_8 = 256;
   public static final int BIT_14 = 16384;
   public static final int ALT_BIT_6 = 64;
   public static final int ALT_BIT_7 = 128;
   public static final int BIT_23 = 8388608;
   public static final int BIT_3 = 8;
   public static final int ALT_BIT_3 = 8;
   public static final int ALT_BIT_10 = 1024;
   public static final int BIT_21 = 2097152;
   public static final int BIT_17 = 131072;
   public static final int BIT_20 = 1048576;
   public static final int BIT_0 = 1;
   public static final int BIT_10 = 1024;
   public static final int ALT_BIT_5 = 32;
   public static final int ALT_BIT_4 = 16;
   public static final int BIT_4 = 16;
   public static final int ALT_BIT_16 = 65536;
   public static final int BIT_16 = 65536;
   public static final int BIT_11 = 2048;
   public static final int ALT_BIT_17 = 131072;
   public static final int BIT_15 = 32768;
   public static final int ALT_BIT_8 = 256;
   public static final int ALT_BIT_19 = 524288;
   public static final int BIT_19 = 524288;
   public static final int ALT_BIT_15 = 32768;
   public static final int ALT_BIT_0 = 1;
   public static final int BIT_5 = 32;
   public static final int ALT_BIT_13 = 8192;
   public static final int BIT_7 = 128;
   public static final int BIT_29 = 536870912;
   public static final int BIT_1 = 2;
   public static final int ALT_BIT_20 = 1048576;
   public static final int BIT_18 = 262144;
   public static final int BIT_6 = 64;
   public static final int ALT_BIT_1 = 2;
   public static final int ALT_BIT_23 = 8388608;
   public static final int ALT_BIT_2 = 4;
   static int counter;
   public static final int ALT_BIT_11 = 2048;
   public static final int BIT_9 = 512;
   public static final int BIT_28 = 268435456;
   public static final int BIT_25 = 33554432;
   public static final int BIT_22 = 4194304;
   public static final int BIT_13 = 8192;
   public static final int BIT_27 = 134217728;
   public static final int ALT_BIT_14 = 16384;
   public static final int BIT_26 = 67108864;
   public static final int ALT_BIT_18 = 262144;
   public static final int ALT_BIT_21 = 2097152;
   public static final int BIT_12 = 4096;
   public static final int ALT_BIT_22 = 4194304;

   /**
    * Always throws Error. Error is not a RuntimeException, so the catch never wraps it and the
    * class can never be instantiated.
    */
   BitFlagMasks() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "ny.<init>(" + ')');
      }
   }

   public static void sendPacket(int first, int second, int third, byte unused) {
      try {
         // Captures the current cycle, the pool's state and the icon value at call time and queues
         // them. Later changes to those sources do not alter this update.
         ParticleEffectSender update = new ParticleEffectSender(first, second, third, client.gameCycle * 1740524867, ScriptHelper.entryCache.flags * -1507661319, ScriptHelper.entryCache.mode * 1955007511, ScriptHelper.entryCache.readMode(1703900391), ScriptHelper.entryCache.readState(-405422016), SineTables.defaultIcon.getValue(-1102321403));
         ModelCache.queueCallback(update, (byte) -49);
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "ny.h(" + ')');
      }
   }

   /**
    * Both handlers are replaced in one call. Passing null clears them.
    */
   public static void setHandlers(GameClock store, GameClock fileStore, int unused) {
      try {
         AnimationSkeleton.archive = store;
         DecoderFactory.archive = fileStore;
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "ny.x(" + ')');
      }
   }
}
