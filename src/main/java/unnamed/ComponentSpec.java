/*
 * Describes a sprite-kind layer config that carries one extra int, read from a buffer after the
 * shared layer header; all three kind accessors return SPRITE. Static script helpers work on
 * ScriptState's int and string stacks. pushConstant pushes a default int. pushClientEntry pops an
 * index and pushes two strings. dispatchCommand pops a packed id and runs a script from the table
 * selected by its upper 16 bits.
 */
package unnamed;

public class ComponentSpec extends LayerConfig {

   /**
    * This stores the constructor argument multiplied by a constant, not the raw value.
    */
   public final int variant2;

   ComponentSpec(int sequenceId, Source variant, Target category, int widthHint, int heightHint, int value) {
      super(sequenceId, variant, category, widthHint, heightHint);
      try {
         this.variant2 = value * -1630208007;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, "ahe.<init>(" + ')');
      }
   }

   @Override
   public ComponentKind resolveKindChecked(byte marker) {
      try {
         return ComponentKind.SPRITE;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, "ahe.i(" + ')');
      }
   }

   @Override
   public ComponentKind getKind() {
      return ComponentKind.SPRITE;
   }

   @Override
   public ComponentKind getDefaultKind() {
      return ComponentKind.SPRITE;
   }

   public static LayerConfig readFromStream(BufferReader buffer) {
      // The shared header is read first, and the extra int must follow it in the stream.
      LayerConfig base = LayerReader.readLayer(buffer, -541466595);
      int value = buffer.readInt(1904332712);
      // Each header field goes through a multiplier expression before reaching the constructor;
      // readFromBuffer builds the config the same way.
      return new ComponentSpec(-2072441617 * base.sequenceId, base.variant, base.category, base.widthHint * -2066074883, base.heightHint * -2128575671, value);
   }

   public static LayerConfig readFromBuffer(BufferReader buffer) {
      LayerConfig base = LayerReader.readLayer(buffer, 754673891);
      int value = buffer.readInt(-184035009);
      return new ComponentSpec(-2072441617 * base.sequenceId, base.variant, base.category, base.widthHint * -2066074883, base.heightHint * -2128575671, value);
   }

   static final void pushConstant(ScriptState state, byte marker) {
      try {
         // The stack pointer is advanced before indexing, and the value is written at the new top
         // minus one.
         state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = TextUtil.DEFAULT_INT;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, "ahe.aar(" + ')');
      }
   }

   static boolean isSpecialType(int type, short marker) {
      try {
         // This is true only for 5, 11, 16, 17, 18 and 19; for example, 12 returns false.
         return 19 == type || type == 5 || type == 18 || type == 17 || 16 == type || type == 11;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, "ahe.eg(" + ')');
      }
   }

   static final void pushClientEntry(ScriptState state, byte marker) {
      try {
         // To pop, the pointer is decremented first and the slot at the new pointer is read.
         int index = state.intStack[(state.intSp -= 1573196861) * -177921259];
         // An entry is read only in connection state 2 with an index below the entry count. Every
         // path pushes exactly two strings, so callers can rely on the stack depth.
         if(client.connectionState * 1268953807 == 2 && index < -1159569307 * client.entryCount) {
            ClientEntry entry = client.entries[index];
            state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] = entry.name;
            // A null label becomes an empty string, so the second pushed value is never null.
            if(entry.label != null) {
               state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] = entry.label;
            } else {
               state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] = "";
            }
         } else {
            state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] = "";
            state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] = "";
         }

      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, "ahe.zk(" + ')');
      }
   }

   static final void dispatchCommand(ScriptState state, int marker) {
      try {
         int packed = state.intStack[(state.intSp -= 1573196861) * -177921259];
         // The arithmetic shift keeps the upper 16 bits; for example, packed 0x00030005 selects
         // table 3. The full packed value, not the group, is what gets hashed.
         int group = packed >> 16;
         int hashed = HashOps.hash(packed, 1176718878);
         ScriptOps2.execute(hashed, Constants.scriptTable[group], state, -714229925);
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, "ahe.dr(" + ')');
      }
   }
}
