/*
 * Holds one definition record and fills it from a byte stream of opcodes. Each decode loop reads
 * an unsigned-byte opcode, stops at zero, and passes any other value to decodeOpcode, which reads
 * that opcode's payload into the fields. decodeOne, decodeStream and decodeFrom apply the same
 * table to a single opcode without exception wrapping, so all four tables must change together.
 * Opcodes outside 1 to 7 read no bytes and change nothing. The file also has a circular-list
 * insert helper and a script instruction that compares a popped string with a label.
 */
package unnamed;

public class ConfigDefinition2 {

   /**
    * Numeric fields are stored as the decoded value times a constant, and the modelId check
    * multiplies by a second constant before comparing, so new reads and writes must keep the same
    * constants.
    */
   public int sizeZ;
   public int modelId;
   public int sizeX;
   public int animation;
   public int contrast;
   public boolean occludes;
   public boolean unlit;
   static final int EMPTY = 0;


   /**
    * Repeats opcode reads until a zero byte ends the record; decodeBody and decodeAll run the same
    * loop.
    */
   void decodeHeader(BufferReader buffer, int id) {
      while(true) {
         int opcode = buffer.readUnsignedByte(2146862897);
         if(0 == opcode) {
            return;
         }

         this.decodeOpcode(buffer, opcode, id, 88245882);
      }
   }

   void decodeBody(BufferReader buffer, int id) {
      while(true) {
         int opcode = buffer.readUnsignedByte(1741126216);
         if(0 == opcode) {
            return;
         }

         this.decodeOpcode(buffer, opcode, id, 1415066705);
      }
   }

   /**
    * Exceptions from any read are rethrown through ModeKind.wrapException, tagged with this
    * method's location string.
    */
   void decodeOpcode(BufferReader buffer, int opcode, int id, int guard) {
      try {
         if(1 == opcode) {
            // Reads an unsigned 16-bit model id; the value 0xFFFF is replaced by the same default
            // the constructor assigns.
            this.modelId = buffer.readUnsignedShort((byte)0) * 1634472077;
            if(-567004603 * this.modelId == '\uffff') {
               this.modelId = -1634472077;
            }
         } else if(2 == opcode) {
            // Both sizes are unsigned 16-bit reads plus one, so an encoded 0 gives size 1 and
            // 0xFFFF gives 65536 before scaling.
            this.sizeX = 29385255 * (buffer.readUnsignedShort((byte)0) + 1);
            this.sizeZ = 1654110555 * (buffer.readUnsignedShort((byte)0) + 1);
         } else if(opcode == 3) {
            // Opcode 3 carries one byte that is read and discarded so the next opcode starts at
            // the right position.
            buffer.readByte((byte)33);
         } else if(4 == opcode) {
            // One unsigned byte, 0 to 255, as is contrast under opcode 5.
            this.animation = 1362151385 * buffer.readUnsignedByte(1050986279);
         } else if(5 == opcode) {
            this.contrast = 635792543 * buffer.readUnsignedByte(1076915367);
         } else if(opcode == 6) {
            // Opcodes 6 and 7 are bare flags with no payload.
            this.unlit = true;
         } else if(7 == opcode) {
            this.occludes = true;
         }

      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "nb.i(" + ')');
      }
   }

   /**
    * Handles one already-read opcode with the same table as decodeOpcode, but without the id or
    * exception wrapping.
    */
   void decodeOne(BufferReader buffer, int opcode, int guard) {
      if(1 == opcode) {
         this.modelId = buffer.readUnsignedShort((byte)0) * 1634472077;
         if(-567004603 * this.modelId == '\uffff') {
            this.modelId = -1634472077;
         }
      } else if(2 == opcode) {
         this.sizeX = 29385255 * (buffer.readUnsignedShort((byte)0) + 1);
         this.sizeZ = 1654110555 * (buffer.readUnsignedShort((byte)0) + 1);
      } else if(opcode == 3) {
         buffer.readByte((byte)62);
      } else if(4 == opcode) {
         this.animation = 1362151385 * buffer.readUnsignedByte(859766899);
      } else if(5 == opcode) {
         this.contrast = 635792543 * buffer.readUnsignedByte(1509509504);
      } else if(opcode == 6) {
         this.unlit = true;
      } else if(7 == opcode) {
         this.occludes = true;
      }

   }

   /**
    * Called by DefinitionLoader on archive data; an exception anywhere in the loop is wrapped with
    * this method's tag.
    */
   void decodeAll(BufferReader buffer, int id, int guard) {
      try {
         while(true) {
            int opcode = buffer.readUnsignedByte(1124524919);
            if(opcode == 0) {
               return;
            }

            this.decodeOpcode(buffer, opcode, id, 1757049255);
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "nb.x(" + ')');
      }
   }

   void decodeStream(BufferReader buffer, int opcode, int guard) {
      if(1 == opcode) {
         this.modelId = buffer.readUnsignedShort((byte)0) * 1634472077;
         if(-567004603 * this.modelId == '\uffff') {
            this.modelId = -1634472077;
         }
      } else if(2 == opcode) {
         this.sizeX = 29385255 * (buffer.readUnsignedShort((byte)0) + 1);
         this.sizeZ = 1654110555 * (buffer.readUnsignedShort((byte)0) + 1);
      } else if(opcode == 3) {
         buffer.readByte((byte)96);
      } else if(4 == opcode) {
         this.animation = 1362151385 * buffer.readUnsignedByte(821810507);
      } else if(5 == opcode) {
         this.contrast = 635792543 * buffer.readUnsignedByte(921358273);
      } else if(opcode == 6) {
         this.unlit = true;
      } else if(7 == opcode) {
         this.occludes = true;
      }

   }

   void decodeFrom(BufferReader buffer, int opcode, int guard) {
      if(1 == opcode) {
         this.modelId = buffer.readUnsignedShort((byte)0) * 1634472077;
         if(-567004603 * this.modelId == '\uffff') {
            this.modelId = -1634472077;
         }
      } else if(2 == opcode) {
         this.sizeX = 29385255 * (buffer.readUnsignedShort((byte)0) + 1);
         this.sizeZ = 1654110555 * (buffer.readUnsignedShort((byte)0) + 1);
      } else if(opcode == 3) {
         buffer.readByte((byte)-40);
      } else if(4 == opcode) {
         this.animation = 1362151385 * buffer.readUnsignedByte(750982894);
      } else if(5 == opcode) {
         this.contrast = 635792543 * buffer.readUnsignedByte(1358848358);
      } else if(opcode == 6) {
         this.unlit = true;
      } else if(7 == opcode) {
         this.occludes = true;
      }

   }

   /**
    * Sets the values that remain when a record omits an opcode or has no data; the modelId default
    * matches the 0xFFFF replacement.
    */
   ConfigDefinition2() {
      try {
         this.modelId = -1634472077;
         this.sizeX = 1880656320;
         this.sizeZ = -1511106880;
         this.animation = -1570664526;
         this.contrast = 635792543;
         this.unlit = false;
         this.occludes = false;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "nb.<init>(" + ')');
      }
   }

   /**
    * Splices node in directly after target. If node is already linked (next2 set), it is unlinked
    * first, and it then takes target's old successor. Example: with A linked to B, inserting N at
    * A gives A, N, B. target.next2 must be non-null because the successor is dereferenced.
    */
   public static void insertBefore(LinkNode3 node, LinkNode3 target, int guard) {
      try {
         if(node.next2 != null) {
            node.unlinkIndexed(602240707);
         }

         node.next2 = target.next2;
         node.prev2 = target;
         ((LinkNode3)node.next2).prev2 = node;
         ((LinkNode3)node.prev2).next2 = node;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "nb.u(" + ')');
      }
   }

   /**
    * Pops a string and pushes 1 when ToneVoice.debugLabel is set and equals it ignoring case,
    * otherwise 0; a null label always gives 0.
    */
   static final void scriptIsLocalName(ScriptState state, byte guard) {
      try {
         String name = (String)state.stringStack[(state.stringStackPointer -= 489510131) * 717743163];
         if(null != ToneVoice.debugLabel && ToneVoice.debugLabel.equalsIgnoreCase(name)) {
            state.intStack[(state.intStackPointer += 1573196861) * -177921259 - 1] = 1;
         } else {
            state.intStack[(state.intStackPointer += 1573196861) * -177921259 - 1] = 0;
         }

      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "nb.yp(" + ')');
      }
   }
}
