/*
 * A configuration entry filled from an opcode stream. readState, writeState and readPayload each
 * read unsigned-byte opcodes until a 0 and pass each one to decodeEntry, which sets kind, level,
 * enabled or label. enabled starts as true, and only opcode 4 clears it. Two static helpers serve
 * scripts: one pops a string into a component's listener arguments, and the other restarts the
 * component animations of a loaded interface.
 */
package unnamed;

public class ConfigEntry2 implements Persistable, NodeListener {

   FieldType kind;
   public int level;
   public String label;
   public boolean enabled;

   /**
    * Consumes opcodes from the buffer until the 0 terminator, exactly as readState and readPayload
    * do.
    */
   @Override
   public void writeState(BufferReader buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte(999970423);
         if (opcode == 0) {
            return;
         }

         this.decodeEntry(buffer, opcode, 524600669);
      }
   }

   @Override
   public void onAdd(int unused) {
   }

   /**
    * Uses the same opcode table as decodeEntry, without the exception wrapping.
    */
   void decodeField(BufferReader buffer, int opcode) {
      if (1 == opcode) {
         this.kind = FieldType.forId(ByteUtil.toUnsigned(buffer.readByte((byte)10), 2026222869), 936830141);
      } else if (opcode == 2) {
         this.level = buffer.readIntMixedB((byte)18) * 170135411;
      } else if (opcode == 4) {
         this.enabled = false;
      } else if (opcode == 5) {
         this.label = buffer.readCString(-795621165);
      } else if (opcode == 101) {
         this.kind = (FieldType)Lookup.find(FieldType.all(1368120828), buffer.readBigSmartNullable((short) 595), (byte)52);
      }

   }

   /**
    * Compares kind by identity with FieldType.DEFAULT; isDefaultKindNoArg gives the same result
    * without the wrapping.
    */
   public boolean isDefaultKind(int unused) {
      try {
         return this.kind == FieldType.DEFAULT;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "acc.j(" + ')');
      }
   }

   @Override
   public void setMode(int unused) {
      try {
         ;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "acc.i(" + ')');
      }
   }

   @Override
   public void onUpdate(int first, int second) {
      try {
         ;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "acc.s(" + ')');
      }
   }

   @Override
   public void reset() {
   }

   @Override
   public void readState(BufferReader buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte(1304359291);
         if (opcode == 0) {
            return;
         }

         this.decodeEntry(buffer, opcode, 214662444);
      }
   }

   /**
    * Uses the same decoding as decodeField and decodeEntry.
    */
   void decodeOption(BufferReader buffer, int opcode) {
      if (1 == opcode) {
         this.kind = FieldType.forId(ByteUtil.toUnsigned(buffer.readByte((byte)-33), 2026222869), 569161994);
      } else if (opcode == 2) {
         this.level = buffer.readIntMixedB((byte)-17) * 170135411;
      } else if (opcode == 4) {
         this.enabled = false;
      } else if (opcode == 5) {
         this.label = buffer.readCString(-1782521630);
      } else if (opcode == 101) {
         this.kind = (FieldType)Lookup.find(FieldType.all(2114340469), buffer.readBigSmartNullable((short) 595), (byte)-113);
      }

   }

   @Override
   public void onRemove(int unused) {
   }

   ConfigEntry2() {
      try {
         this.enabled = true;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "acc.<init>(" + ')');
      }
   }

   /**
    * Uses the same decoding as decodeField and decodeEntry.
    */
   void decodeExtra(BufferReader buffer, int opcode) {
      if (1 == opcode) {
         this.kind = FieldType.forId(ByteUtil.toUnsigned(buffer.readByte((byte)78), 2026222869), 1656882921);
      } else if (opcode == 2) {
         this.level = buffer.readIntMixedB((byte)30) * 170135411;
      } else if (opcode == 4) {
         this.enabled = false;
      } else if (opcode == 5) {
         this.label = buffer.readCString(250319025);
      } else if (opcode == 101) {
         this.kind = (FieldType)Lookup.find(FieldType.all(683241479), buffer.readBigSmartNullable((short) 595), (byte)39);
      }

   }

   /**
    * Opcode 1 looks up the kind from an unsigned byte id, 2 stores a scaled int in level, 4 clears
    * enabled, 5 reads a C string into label, and 101 finds the kind by a nullable big smart index.
    * Any other opcode reads no bytes, so the stream must hold only these opcodes for the ones
    * after it to stay aligned.
    */
   void decodeEntry(BufferReader buffer, int opcode, int unused) {
      try {
         if(1 == opcode) {
            this.kind = FieldType.forId(ByteUtil.toUnsigned(buffer.readByte((byte) -15), 2026222869), -813355682);
         } else if (opcode == 2) {
            this.level = buffer.readIntMixedB((byte) 46) * 170135411;
         } else if (opcode == 4) {
            this.enabled = false;
         } else if (opcode == 5) {
            this.label = buffer.readCString(868230546);
         } else if (opcode == 101) {
            this.kind = (FieldType) Lookup.find(FieldType.all(1683910621), buffer.readBigSmartNullable((short) 595), (byte) 15);
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "acc.g(" + ')');
      }
   }

   @Override
   public void readPayload(BufferReader buffer, byte unused) {
      try {
         while(true) {
            int opcode = buffer.readUnsignedByte(926983118);
            if (opcode == 0) {
               return;
            }

            this.decodeEntry(buffer, opcode, -780601226);
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "acc.x(" + ')');
      }
   }

   public boolean isDefaultKindNoArg() {
      return kind == FieldType.DEFAULT;
   }

   /**
    * Pops the top string from the object stack. When ScriptOps5.readIntArray returns non-null for
    * it, the last character is dropped, so "abc1" becomes "abc"; an empty string then fails in
    * substring, and that exception is wrapped. The remaining text is parsed into listener
    * arguments, and the listener is marked as set.
    */
   static final void appendSuffixedString(ComponentState component, HwTable table, ScriptState scriptState, int unused) {
      try {
         String text = (String)scriptState.objectStack[(scriptState.objectStackSize -= 489510131) * 717743163];
         if(null != ScriptOps5.readIntArray(text, scriptState, -1449542976)) {
            text = text.substring(0, text.length() - 1);
         }

         component.listenerArgs = CameraPitch.popArguments(text, scriptState, 1061249576);
         component.listenerSet = true;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "acc.mg(" + ')');
      }
   }

   /**
    * Does nothing unless ensureLoaded succeeds for the interface id. Otherwise it restarts the
    * animation of every non-null component that has one.
    */
   static final void refreshComponents(int interfaceId, int[] args, int type) {
      try {
         if(!ResourceLoader2.ensureLoaded(interfaceId, args, 2003793514)) {
            return;
         }

         ComponentState[] components = PlaneTable.widgetTypes[interfaceId].components;

         for(int index = 0; index < components.length; ++index) {
            ComponentState component = components[index];
            if(null != component && component.animation != null) {
               component.animation.restart(-632919971);
            }
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "acc.lm(" + ')');
      }
   }
}
