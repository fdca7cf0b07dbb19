/*
 * Holds a definition record with an entry type, a scaled size value, a label and a visible flag,
 * filled from an opcode stream. readState, writeState and readPayload run the same loop: read an
 * unsigned byte, stop at 0, and otherwise pass it to readField. readFieldFirst, readFieldSecond
 * and readFieldThird decode the same opcodes in the same way, and the listener callbacks have
 * empty bodies. Two static helpers work on script state: one turns a popped string into a
 * component's event arguments, and the other resets sequence players on an interface's components.
 */
package com.allabex;

public class EntityDefinition implements Persistable, NodeListener {
   EntryType entryType;
   public int sizeValue;
   public String label;
   /**
    * Starts true, and opcode 4 is the only thing that changes it, setting it to false.
    */
   public boolean visible = true;

   @Override
   public void writeState(Buffer buffer) {
      while(true) {
         // Despite its name this method reads, consuming opcodes until a zero byte ends the loop.
         int opcode = buffer.getUByte(999970423);
         if(opcode == 0) {
            return;
         }

         this.readField(buffer, opcode, 524600669);
      }
   }

   @Override
   public void setMode(int key) {
   }

   /**
    * Opcode 1 decodes one raw byte as a CP-1252 character and looks up the entry type by it.
    * Opcode 2 stores a short times 170135411, opcode 4 clears visible, and opcode 5 reads a
    * string. Opcode 101 finds the type among EntryType values by a smart-encoded id, and any other
    * opcode reads nothing.
    */
   void readFieldFirst(Buffer buffer, int opcode) {
      if(1 == opcode) {
         this.entryType = EntryType.getByChar(AudioMixer.decodeCp1252Char(buffer.getRawByte((byte) 10), 2026222869), 936830141);
      } else if(opcode == 2) {
         this.sizeValue = buffer.getShortLEF((byte) 18) * 170135411;
      } else if(opcode == 4) {
         this.visible = false;
      } else if(opcode == 5) {
         this.label = buffer.getString(-795621165);
      } else if(opcode == 101) {
         this.entryType = (EntryType)ClanUtils.findById(EntryType.listValues(1368120828), buffer.getSmartOffset((short) 595), (byte) 52);
      }

   }

   public boolean isTypeDefaultFirst(int key) {
      return this.entryType == EntryType.DEFAULT;
   }

   @Override
   public void onAdd(int key) {
   }

   @Override
   public void onUpdate(int first, int second) {
   }

   @Override
   public void reset() {
   }

   @Override
   public void readState(Buffer buffer) {
      while(true) {
         int opcode = buffer.getUByte(1304359291);
         if(opcode == 0) {
            return;
         }

         this.readField(buffer, opcode, 214662444);
      }
   }

   /**
    * Decodes the same opcodes exactly as readFieldFirst.
    */
   void readFieldSecond(Buffer buffer, int opcode) {
      if(1 == opcode) {
         this.entryType = EntryType.getByChar(AudioMixer.decodeCp1252Char(buffer.getRawByte((byte) -33), 2026222869), 569161994);
      } else if(opcode == 2) {
         this.sizeValue = buffer.getShortLEF((byte) -17) * 170135411;
      } else if(opcode == 4) {
         this.visible = false;
      } else if(opcode == 5) {
         this.label = buffer.getString(-1782521630);
      } else if(opcode == 101) {
         this.entryType = (EntryType)ClanUtils.findById(EntryType.listValues(2114340469), buffer.getSmartOffset((short) 595), (byte) -113);
      }

   }

   @Override
   public void onRemove(int key) {
   }

   EntityDefinition() {
   }

   /**
    * Decodes the same opcodes exactly as readFieldFirst.
    */
   void readFieldThird(Buffer buffer, int opcode) {
      if(1 == opcode) {
         this.entryType = EntryType.getByChar(AudioMixer.decodeCp1252Char(buffer.getRawByte((byte) 78), 2026222869), 1656882921);
      } else if(opcode == 2) {
         this.sizeValue = buffer.getShortLEF((byte) 30) * 170135411;
      } else if(opcode == 4) {
         this.visible = false;
      } else if(opcode == 5) {
         this.label = buffer.getString(250319025);
      } else if(opcode == 101) {
         this.entryType = (EntryType)ClanUtils.findById(EntryType.listValues(683241479), buffer.getSmartOffset((short) 595), (byte) 39);
      }

   }

   /**
    * The dispatch that all three opcode loops call; its branches match readFieldFirst.
    */
   void readField(Buffer buffer, int opcode, int key) {
      if(1 == opcode) {
         this.entryType = EntryType.getByChar(AudioMixer.decodeCp1252Char(buffer.getRawByte((byte) -15), 2026222869), -813355682);
      } else if(opcode == 2) {
         this.sizeValue = buffer.getShortLEF((byte) 46) * 170135411;
      } else if(opcode == 4) {
         this.visible = false;
      } else if(opcode == 5) {
         this.label = buffer.getString(868230546);
      } else if(opcode == 101) {
         this.entryType = (EntryType)ClanUtils.findById(EntryType.listValues(1683910621), buffer.getSmartOffset((short) 595), (byte) 15);
      }

   }

   @Override
   public void readPayload(Buffer buffer, byte key) {
      while(true) {
         int opcode = buffer.getUByte(926983118);
         if(opcode == 0) {
            return;
         }

         this.readField(buffer, opcode, -780601226);
      }
   }

   /**
    * True only when entryType is DEFAULT, so false while it is still null.
    */
   public boolean isTypeDefault() {
      return this.entryType == EntryType.DEFAULT;
   }

   static final void setStringOperand(ComponentNode component, ParamSet params, ScriptState state, int key) {
      // Pops the top of the object stack as the string operand.
      String value = (String)state.objectStack[(state.objectStackSize -= 489510131) * 717743163];
      // A recognised trigger suffix is stripped before the arguments are parsed.
      if(null != ScriptOpcodes3.popStringArgs(value, state, -1449542976)) {
         // Removes exactly one trailing character before the arguments are built.
         value = value.substring(0, value.length() - 1);
      }

      component.eventArgs = TileDrawer.buildScriptArgs(value, state, 1061249576);
      component.loadedFlag = true;
   }

   static final void refreshWidgetAnimations(int interfaceId, int[] keys, int key) {
      // Only when the interface entry loads are sequence players reset; null components and
      // components without a player are skipped.
      if(OnDemandRequester.loadStaticEntry(interfaceId, keys, 2003793514)) {
         ComponentNode[] components = Lookup.params[interfaceId].frames;

         for(int i = 0; i < components.length; ++i) {
            ComponentNode component = components[i];
            if(null != component && null != component.sequencePlayer) {
               component.sequencePlayer.resetSequence(-632919971);
            }
         }
      }

   }
}
