/*
 * Sets the public value field from an unsigned short in a buffer, but only when the given opcode
 * looks up to SkillType2.CURRENT. readUnknown, readOther and decodeOpcode all perform this same
 * decode, differing only in their byte arguments and in whether RuntimeExceptions get wrapped. Two
 * static helpers sit alongside: one nulls static references held by other classes, and one is a
 * script operation on ScriptState's int stack.
 */
package unnamed;

public class FlagReader2 extends ClientHub {

   /**
    * Holds the read value multiplied by a constant, not the raw number; an opcode that maps to any
    * other type leaves it unchanged.
    */
   public int value;

   @Override
   void readUnknown(BufferReader buffer, int opcode, byte packetSize) {
      try {
         SkillType2 skillType = (SkillType2)RenderBenchmark.findById(IdSetCondition.getSkillTypes((byte)-64), opcode, (byte)-42);
         if(skillType == SkillType2.CURRENT) {
            this.value = buffer.readUnsignedShort((byte)0) * 1140092579;
         }

      } catch (RuntimeException ex) {
         // A RuntimeException is rethrown as whatever wrapException returns, tagged with a method
         // label.
         throw ModeKind.wrapException(ex, "afh.g(" + ')');
      }
   }

   @Override
   public void setMode(int i) {
      try {
         ;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "afh.i(" + ')');
      }
   }

   @Override
   public void reset() {
   }

   @Override
   void readOther(BufferReader buffer, int opcode) {
      SkillType2 skillType = (SkillType2)RenderBenchmark.findById(IdSetCondition.getSkillTypes((byte)22), opcode, (byte)-65);
      if(skillType == SkillType2.CURRENT) {
         this.value = buffer.readUnsignedShort((byte)0) * 1140092579;
      }

   }

   FlagReader2(ScriptKeys scriptKeys, int opcode) {
      super(scriptKeys, opcode);

      try {
         ;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "afh.<init>(" + ')');
      }
   }

   @Override
   void decodeOpcode(BufferReader packet, int skill) {
      SkillType2 type = (SkillType2)RenderBenchmark.findById(IdSetCondition.getSkillTypes((byte)-51), skill, (byte)29);
      if(type == SkillType2.CURRENT) {
         this.value = packet.readUnsignedShort((byte)0) * 1140092579;
      }

   }

   /**
    * Sets ten static references in other classes to null, so anything reading them afterwards must
    * cope with null.
    */
   public static void clearCaches(int dummy) {
      try {
         ModeControl.sharedCache = null;
         SystemInfo.configStore = null;
         ResourcePool.current = null;
         GameClock.cached = null;
         TextEscaper.cached = null;
         RotatingSpriteEffect.cachedSprite = null;
         ModelFrame.sharedContext = null;
         SocketStream.defaultCodec = null;
         ScriptState.cached = null;
         ComponentStyle.sprite = null;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "afh.av(" + ')');
      }
   }

   /**
    * Reads the two operands at the lowered stack position, then raises the size again and writes
    * the sumWebcamCounts result one slot below the new top.
    */
   static final void opAdd(ScriptState script, int dummy) {
      try {
         script.intStackSize -= -1148573574;
         int a = script.intStack[script.intStackSize * -177921259];
         int b = script.intStack[script.intStackSize * -177921259 + 1];
         script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = WebcamScripts.sumWebcamCounts(a, b, false, (byte)-1);
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "afh.wu(" + ')');
      }
   }
}
