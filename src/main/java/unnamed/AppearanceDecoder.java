/*
 * Decodes a packed appearance record from a BufferReader into a new ModelFrame, and offers a
 * script handler that pushes an object definition's hasAnim flag as 1 or 0. decodeAppearance reads
 * one flag byte and then only the sections whose bits are set, always in the same order, so the
 * reader must sit at the start of a record and ends just past it. The static stateA and stateB
 * fields are zeroed by each of the four reset methods, and stateB also by the static initializer.
 */
package unnamed;

public class AppearanceDecoder {
   public static int keyGenerator;
   static int stateA = 0;
   static int stateB;
   static int sessionId;
   static SessionEntry[] sessionCache;

   /**
    * Construction always ends in the Error thrown here, which the RuntimeException catch does not
    * take, so the class is reached through its static members only.
    */
   AppearanceDecoder() throws Throwable {
      super();
      try {
         throw new Error();
      } catch (RuntimeException var2) {
         throw ErrorWrapper.wrapException(var2, "pw.<init>(" + ')');
      }
   }

   public static void resetSession() {
      stateA = 0;
      stateB = 0;
   }

   public static void resetState() {
      stateA = 0;
      stateB = 0;
   }

   public static void clearCache() {
      stateA = 0;
      stateB = 0;
   }

   public static void resetCounters() {
      stateA = 0;
      stateB = 0;
   }

   static final void pushIsMember(ScriptState var0, int var1) {
      try {
         // Reads the definition id from the int stack after moving the stack pointer down by one
         // step.
         int var2 = var0.intStack[(var0.intSp -= 1573196861) * -177921259];
         // If the lookup yields null, reading hasAnim throws a NullPointerException, which the
         // catch rethrows through ErrorWrapper.
         ObjectDefinition2 var3 = (ObjectDefinition2)Registry.spriteCache.get(var2, (byte)113);
         // The pointer moves back up by the same step and hasAnim is written as 1 or 0 just below
         // it.
         var0.intStack[(var0.intSp += 1573196861) * -177921259 - 1] = var3.hasAnim?1:0;
      } catch (RuntimeException var4) {
         throw ErrorWrapper.wrapException(var4, "pw.agf(" + ')');
      }
   }

   /**
    * Every read advances var1, so the order of the sections below must match the writer's order.
    * var2 picks the field encoding: 1 or less means fixed unsigned shorts, anything larger means
    * nullable smart values.
    */
   static ModelFrame decodeAppearance(ObjectDefinition2 var0, BufferReader var1, int var2, int var3) {
      try {
         ModelFrame var4 = new ModelFrame(var0);
         int var5 = var1.readUnsignedByte(1482253736);
         // Flag bits: 1 for positions, 2 for extents, 4 for the indexed shorts of extraShortsA and
         // 8 for those of extraShortsB. For example, a flag byte of 5 reads positions and
         // extraShortsA only.
         boolean var6 = (var5 & 1) != 0;
         boolean var7 = 0 != (var5 & 2);
         boolean var8 = 0 != (var5 & 4);
         boolean var9 = (var5 & 8) != 0;
         int var10;
         if(var6) {
            if(var2 <= 1) {
               var4.xPositions[0] = var1.readUnsignedShort((byte)0);
               var4.yPositions[0] = var1.readUnsignedShort((byte)0);
            } else {
               var4.xPositions[0] = var1.readUnsignedSmartNullable(409830842);
               var4.yPositions[0] = var1.readUnsignedSmartNullable(391590658);
            }

            // Slot 1 is read only when either secondary id of the definition is not -1 after
            // unscaling; otherwise nothing is consumed and xPositions[1] is not touched here.
            if(-1 != var0.secondaryIdA * -589166445 || -1 != var0.secondaryIdB * 1484285767) {
               if(var2 <= 1) {
                  var4.xPositions[1] = var1.readUnsignedShort((byte)0);
                  var4.yPositions[1] = var1.readUnsignedShort((byte)0);
               } else {
                  var4.xPositions[1] = var1.readUnsignedSmartNullable(-1140617252);
                  var4.yPositions[1] = var1.readUnsignedSmartNullable(1123662622);
               }
            }

            // Slot 2 follows the same rule with the tertiary ids, while slot 0 never depends on
            // the definition.
            if(-1 != var0.tertiaryIdA * -41066391 || -1 != var0.tertiaryIdB * -1119850307) {
               if(var2 <= 1) {
                  var4.xPositions[2] = var1.readUnsignedShort((byte)0);
                  var4.yPositions[2] = var1.readUnsignedShort((byte)0);
               } else {
                  var4.xPositions[2] = var1.readUnsignedSmartNullable(-383580684);
                  var4.yPositions[2] = var1.readUnsignedSmartNullable(-1017849956);
               }
            }
         }

         if(var7) {
            if(var2 <= 1) {
               var4.xExtents[0] = var1.readUnsignedShort((byte)0);
               var4.yExtents[0] = var1.readUnsignedShort((byte)0);
            } else {
               var4.xExtents[0] = var1.readUnsignedSmartNullable(38523669);
               var4.yExtents[0] = var1.readUnsignedSmartNullable(-683304527);
            }

            // Extents have only two slots, and the second is present only if either secondary
            // extent id is set.
            if(-1 != -111498681 * var0.secondaryExtentIdA || var0.secondaryExtentIdB * 999165859 != -1) {
               if(var2 <= 1) {
                  var4.xExtents[1] = var1.readUnsignedShort((byte)0);
                  var4.yExtents[1] = var1.readUnsignedShort((byte)0);
               } else {
                  var4.xExtents[1] = var1.readUnsignedSmartNullable(801644206);
                  var4.yExtents[1] = var1.readUnsignedSmartNullable(-640361116);
               }
            }
         }

         int var12;
         int var13;
         if(var8) {
            // four 4-bit slot indices; 15 marks an unused slot
            int var11 = var1.readUnsignedShort((byte)0);
            // Each nibble names a target index, low nibble first. For example, 0xFF10 gives 0, 1,
            // 15, 15, so exactly two shorts are read, into extraShortsA[0] and extraShortsA[1].
            var10 = var11 & 15;
            var12 = var11 >> 4 & 15;
            var13 = var11 >> 8 & 15;
            int var14 = var11 >> 12 & 15;
            int[] var15 = new int[]{var10, var12, var13, var14};

            // Values are consumed in nibble order, so the writer must emit them in that order; an
            // index beyond extraShortsA's length throws, and the catch wraps it.
            for(int var16 = 0; var16 < 4; ++var16) {
               if(15 != var15[var16]) {
                  var4.extraShortsA[var15[var16]] = (short)var1.readUnsignedShort((byte)0);
               }
            }
         }

         if(var9) {
            // One byte carries two 4-bit indices into extraShortsB, low nibble first. For example,
            // 0xF2 reads a single short into extraShortsB[2].
            var10 = var1.readUnsignedByte(1904554694);
            var12 = var10 & 15;
            var13 = var10 >> 4 & 15;
            int[] var17 = new int[]{var12, var13};

            for(int var18 = 0; var18 < 2; ++var18) {
               if(15 != var17[var18]) {
                  var4.extraShortsB[var17[var18]] = (short)var1.readUnsignedShort((byte)0);
               }
            }
         }

         return var4;
      } catch (RuntimeException var19) {
         // Any RuntimeException raised while decoding, such as an out-of-range slot index, is
         // rethrown through ErrorWrapper with this method's label.
         throw ErrorWrapper.wrapException(var19, "pw.i(" + ')');
      }
   }

   static {
      stateB = 0;
   }
}
