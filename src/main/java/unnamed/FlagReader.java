/*
 * Decodes an opcode stream into a 400-entry boolean flag table. readBlock, readAll and readRest
 * each read unsigned-byte opcodes until a 0 and hand every other opcode to readFlagOpcode. Opcode
 * 2 fills the table, and opcode 3 is consumed and dropped. The other interface callbacks have
 * empty bodies, and the static methods are script handlers over a ScriptState int stack.
 */
package unnamed;

public class FlagReader implements Persistable, Decodable {

   /**
    * Null until an opcode 2 arrives. Each opcode 2 replaces it with a fresh array, so flags set by
    * an earlier opcode 2 are lost.
    */
   public boolean[] flags;

   @Override
   public void onTick(int ignored) {
   }

   @Override
   public void readBlock(BufferReader buffer, byte ignored) {
      try {
         // Opcode 0 ends the block. There is no length prefix, so the stream must end with a zero
         // byte.
         while (true) {
            int opcode = buffer.readUnsignedByte(1612735210);
            if (0 == opcode) {
               return;
            }

            this.readFlagOpcode(buffer, opcode, 1868736922);
         }
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "eg.x(" + ')');
      }
   }

   /**
    * Any opcode other than 2 or 3 consumes no bytes, so the byte after it is then read as the next
    * opcode.
    */
   void readFlagOpcode(BufferReader buffer, int opcode, int ignored) {
      try {
         // The layout is an unsigned-short count, then that many unsigned-short indices, each
         // marked true. For count 2 with indices 5 and 7, only flags[5] and flags[7] become true.
         // A repeated index sets the same entry again, and an index of 400 or more throws
         // ArrayIndexOutOfBoundsException, which is wrapped below.
         if (2 == opcode) {
            this.flags = new boolean[400];
            int count = buffer.readUnsignedShort((short)595);

            for(int index = 0; index < count; ++index) {
               int flag = buffer.readUnsignedShort((short)595);
               this.flags[flag] = true;
            }
         } else if (3 == opcode) {
            // the data of opcode 3 is read and skipped
            buffer.readUnsignedByte(1875899981);
            // After the leading byte come an unsigned-short count and that many pairs of unsigned
            // short and unsigned byte. Reading them all keeps the stream in step for the next
            // opcode.
            int count = buffer.readUnsignedShort((short)595);

            for(int index = 0; index < count; ++index) {
               buffer.readUnsignedShort((short)595);
               buffer.readUnsignedByte(1114403663);
            }
         }

      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "eg.g(" + ')');
      }
   }

   @Override
   public void onIndex(int ignored) {
   }

   @Override
   public void onPair(int ignored, int alsoIgnored) {
   }

   @Override
   public void onReset() {
   }

   /**
    * Same loop as readBlock, without the wrapping catch.
    */
   @Override
   public void readAll(BufferReader buffer) {
      while (true) {
         int opcode = buffer.readUnsignedByte(1605632307);
         if (0 == opcode) {
            return;
         }

         this.readFlagOpcode(buffer, opcode, 1634084793);
      }
   }

   /**
    * Decodes opcodes 2 and 3 exactly as readFlagOpcode but without the wrapping catch, so an
    * out-of-range index surfaces as the raw exception.
    */
   void readFlagsBlockA(BufferReader buffer, int opcode) {
      if (2 == opcode) {
         this.flags = new boolean[400];
         int count = buffer.readUnsignedShort((short)595);

         for(int index = 0; index < count; ++index) {
            int flag = buffer.readUnsignedShort((short)595);
            this.flags[flag] = true;
         }
      } else if (3 == opcode) {
         buffer.readUnsignedByte(528303255);
         int count = buffer.readUnsignedShort((short)595);

         for(int index = 0; index < count; ++index) {
            buffer.readUnsignedShort((short)595);
            buffer.readUnsignedByte(685006930);
         }
      }

   }

   /**
    * Same decoding as readFlagsBlockA.
    */
   void readFlagsBlockB(BufferReader buffer, int opcode) {
      if (2 == opcode) {
         this.flags = new boolean[400];
         int count = buffer.readUnsignedShort((short)595);

         for(int index = 0; index < count; ++index) {
            int flag = buffer.readUnsignedShort((short)595);
            this.flags[flag] = true;
         }
      } else if (3 == opcode) {
         buffer.readUnsignedByte(1615113060);
         int count = buffer.readUnsignedShort((short)595);

         for(int index = 0; index < count; ++index) {
            buffer.readUnsignedShort((short)595);
            buffer.readUnsignedByte(1135268046);
         }
      }

   }

   FlagReader() {
      try {
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "eg.<init>(" + ')');
      }
   }

   @Override
   public void readRest(BufferReader buffer) {
      while (true) {
         int opcode = buffer.readUnsignedByte(782336331);
         if (0 == opcode) {
            return;
         }

         this.readFlagOpcode(buffer, opcode, 2026587888);
      }
   }

   @Override
   public void onFlag(int ignored) {
   }

   /**
    * Runs the component scripts of the widget chosen by state.secondary, passing the whole state
    * along.
    */
   static final void runComponentScript(ScriptState state, int ignored) {
      try {
         ComponentScripts.run((state.secondary ? state.secondaryTarget : state.primaryTarget).widget, state, -1177134630);
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "eg.tc(" + ')');
      }
   }

   static final void checkState(ScriptState state, byte ignored) {
      try {
         // Lowers the stack size, then reads the column from the new top slot and the row from the
         // slot above it. The grid is indexed row first.
         state.intStackSize -= -1148573574;
         int column = state.intStack[-177921259 * state.intStackSize];
         int row = state.intStack[1 + state.intStackSize * -177921259];
         int value = client.stateGrid[row][column].getState(1838019002);
         // Writes 1 when the cell state is 2, and 0 for any other state.
         state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = value == 2 ? 1 : 0;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "eg.adp(" + ')');
      }
   }

   static final void pushMembership(ScriptState state, int ignored) {
      try {
         // Writes the hub's state value into a new top slot.
         state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ClientHub.instance.state.getValue((byte)59);
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "eg.asx(" + ')');
      }
   }
}
