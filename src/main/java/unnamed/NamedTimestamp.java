/*
 * Option entry holding an optional timestamp and a nullable name. Every reader takes one unsigned
 * byte first. A value of 255 means no timestamp follows, and the field keeps its current value.
 * Any other byte belongs to the long, so the reader moves back and reads the full value before
 * reading the name. The six readers share this body, and the three writers hand the timestamp and
 * the name to appendExtraEntry.
 */
package unnamed;

public class NamedTimestamp extends BaseOption2 {
   /**
    * Kept in a scaled form: readers multiply the raw long by one constant and writers multiply by
    * another before output, and both wrap on overflow.
    */
   long timestamp;
   String name;
   final ScriptBlock scriptBlock;
   public static SpawnParams spawnParams;

   NamedTimestamp(ScriptBlock block) {
      super();

      try {
         this.scriptBlock = block;
         // Starting value, in the stored form, that remains if the first read finds the 255
         // marker.
         this.timestamp = 8006918361052423771L;
         this.name = null;
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "aqb.<init>(" + ')');
      }
   }

   @Override
   void read(BufferReader buffer, int check) {
      // read, write and the constructor rethrow any RuntimeException through
      // ModeKind.wrapException with a tag naming the method. The other overrides let it propagate
      // unchanged.
      try {
         int marker = buffer.readUnsignedByte(667834350);
         // anything but 255 starts the timestamp: step back and read it whole
         if(marker != 255) {
            buffer.position += 1559713579 * -1;
            this.timestamp = buffer.readLongMixed2(-1613675617) * -8006918361052423771L;
         }

         // The name is read in every case, after the timestamp when one is present.
         this.name = buffer.readStringNullable((byte) 4);
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "aqb.x(" + ')');
      }
   }

   @Override
   void write(OutputBuffer output, int check) {
      try {
         output.appendExtraEntry(6703068447342880301L * this.timestamp, this.name, (byte) -88);
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "aqb.i(" + ')');
      }
   }

   @Override
   void parse(BufferReader buffer) {
      int marker = buffer.readUnsignedByte(1961703459);
      if(marker != 255) {
         buffer.position += 1559713579 * -1;
         this.timestamp = buffer.readLongMixed2(-1613675617) * -8006918361052423771L;
      }

      this.name = buffer.readStringNullable((byte) 4);
   }

   @Override
   void decode(BufferReader buffer) {
      int marker = buffer.readUnsignedByte(1827334013);
      if(marker != 255) {
         buffer.position += 1559713579 * -1;
         this.timestamp = buffer.readLongMixed2(-1613675617) * -8006918361052423771L;
      }

      this.name = buffer.readStringNullable((byte) 4);
   }

   @Override
   void store(OutputBuffer output) {
      output.appendExtraEntry(6703068447342880301L * this.timestamp, this.name, (byte) -46);
   }

   @Override
   void unpack(BufferReader buffer) {
      int marker = buffer.readUnsignedByte(801637694);
      if(marker != 255) {
         buffer.position += 1559713579 * -1;
         this.timestamp = buffer.readLongMixed2(-1613675617) * -8006918361052423771L;
      }

      this.name = buffer.readStringNullable((byte) 4);
   }

   @Override
   void load(BufferReader buffer) {
      int marker = buffer.readUnsignedByte(1411485562);
      if(marker != 255) {
         buffer.position += 1559713579 * -1;
         this.timestamp = buffer.readLongMixed2(-1613675617) * -8006918361052423771L;
      }

      this.name = buffer.readStringNullable((byte) 4);
   }

   @Override
   void deserialize(BufferReader buffer) {
      int marker = buffer.readUnsignedByte(508668583);
      if(marker != 255) {
         buffer.position += 1559713579 * -1;
         this.timestamp = buffer.readLongMixed2(-1613675617) * -8006918361052423771L;
      }

      this.name = buffer.readStringNullable((byte) 4);
   }

   @Override
   void writeTo(OutputBuffer output) {
      output.appendExtraEntry(6703068447342880301L * this.timestamp, this.name, (byte) -57);
   }
}
