/*
 * Option entry pairing an int slot with a long timestamp, both kept in a scaled form. The six
 * readers share one body that reads the int through readIntMixedB and then the long through
 * readLongMixed2. The three writers pass the unscaled slot and timestamp to setLongAt.
 */
package unnamed;

public class TimedSlotValue extends BaseOption2 {
   final ScriptBlock scriptBlock;
   long timestamp;
   /**
    * Readers multiply the raw int by one constant and writers by another before use, wrapping on
    * overflow. The timestamp is handled the same way with long constants.
    */
   int slot;

   @Override
   void writeTo(OutputBuffer output) {
      output.setLongAt(slot * -1722626829, timestamp * -1316733705077541843L);
   }

   TimedSlotValue(ScriptBlock block) {
      super();

      try {
         // Slot and timestamp keep their zero defaults until a reader runs.
         this.scriptBlock = block;
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "aqa.<init>(" + ')');
      }
   }

   @Override
   void load(BufferReader buffer) {
      // The slot comes before the timestamp in the buffer; reading them in the other order would
      // misparse both.
      this.slot = buffer.readIntMixedB((byte) -63) * -288674757;
      this.timestamp = buffer.readLongMixed2(-1613675617) * 5892083076118526885L;
   }

   @Override
   void parse(BufferReader buffer) {
      this.slot = buffer.readIntMixedB((byte) 42) * -288674757;
      this.timestamp = buffer.readLongMixed2(-1613675617) * 5892083076118526885L;
   }

   @Override
   void decode(BufferReader buffer) {
      this.slot = buffer.readIntMixedB((byte) -25) * -288674757;
      this.timestamp = buffer.readLongMixed2(-1613675617) * 5892083076118526885L;
   }

   @Override
   void deserialize(BufferReader buffer) {
      this.slot = buffer.readIntMixedB((byte) 77) * -288674757;
      this.timestamp = buffer.readLongMixed2(-1613675617) * 5892083076118526885L;
   }

   @Override
   void write(OutputBuffer output, int check) {
      try {
         output.setLongAt(-1722626829 * this.slot, this.timestamp * -1316733705077541843L);
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "aqa.i(" + ')');
      }
   }

   @Override
   void unpack(BufferReader buffer) {
      this.slot = buffer.readIntMixedB((byte) -50) * -288674757;
      this.timestamp = buffer.readLongMixed2(-1613675617) * 5892083076118526885L;
   }

   @Override
   void store(OutputBuffer output) {
      output.setLongAt(-1722626829 * this.slot, this.timestamp * -1316733705077541843L);
   }

   @Override
   void read(BufferReader buffer, int check) {
      try {
         this.slot = buffer.readIntMixedB((byte) -33) * -288674757;
         this.timestamp = buffer.readLongMixed2(-1613675617) * 5892083076118526885L;
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "aqa.x(" + ')');
      }
   }
}
