/*
 * Loads per-slot arrays of typed values from an opcode stream. readPayload, readState and
 * writeState each read opcodes until 0 and hand each one to readSection, which decodes opcode 3
 * into values and entryTypes. getValues and getValuesAt then return the array stored for a slot,
 * and the remaining listener methods have empty bodies.
 */
package com.allabex;

public class ObjectArrayLoader implements NodeListener, Persistable {

   EntryType[][] entryTypes;
   Object[][] values;
   public static ScriptCallHelper[] callHelpers;

   /**
    * Opcodes other than 3 consume nothing more. For 3, the size allocates both arrays only if none
    * exist yet, so a later section's size is read and ignored. Slots then follow, each as a type
    * count, that many type ids and the values, until slot 255 ends the list.
    */
   void readSection(Buffer packet, int opcode, int unused) {
      if(opcode == 3) {
         int size = packet.getUByte(1164921155);
         if(null == this.values) {
            this.values = new Object[size][];
            this.entryTypes = new EntryType[size][];
         }

         int slot = packet.getUByte(1819871239);

         while(slot != 255) {
            int typeCount = packet.getUByte(1993037436);
            EntryType[] types = new EntryType[typeCount];

            for(int i = 0; i < typeCount; ++i) {
               // Each id is resolved against the full EntryType list by ClanUtils.findById.
               types[i] = (EntryType)ClanUtils.findById(EntryType.listValues(1200307979), packet.getSmartOffset((short) 595), (byte) 11);
            }

            // Types are read first because readTypedValues needs them to parse this slot's values.
            this.values[slot] = LoginChecks.readTypedValues(packet, types, (byte) 100);
            this.entryTypes[slot] = types;
            slot = packet.getUByte(1917203245);
         }
      }

   }

   @Override
   public void readPayload(Buffer packet, byte unused) {
      while(true) {
         int opcode = packet.getUByte(695748793);
         if(opcode == 0) {
            return;
         }

         this.readSection(packet, opcode, -911933396);
      }
   }

   /**
    * Returns null before any opcode 3 section has been read; an index outside the array throws.
    */
   public Object[] getValues(int index, int unused) {
      return null == this.values?null:this.values[index];
   }

   @Override
   public void onUpdate(int first, int second) {
   }

   @Override
   public void setMode(int unused) {
   }

   @Override
   public void writeState(Buffer packet) {
      while(true) {
         int opcode = packet.getUByte(1928683310);
         if(opcode == 0) {
            return;
         }

         this.readSection(packet, opcode, -1573405996);
      }
   }

   ObjectArrayLoader() {}

   @Override
   public void onRemove(int unused) {
   }

   @Override
   public void readState(Buffer packet) {
      while(true) {
         int opcode = packet.getUByte(1024177942);
         if(opcode == 0) {
            return;
         }

         this.readSection(packet, opcode, 639359405);
      }
   }

   @Override
   public void onAdd(int unused) {
   }

   @Override
   public void reset() {
   }

   public Object[] getValuesAt(int index) {
      return null == this.values?null:this.values[index];
   }

   void readSectionAlt(Buffer packet, int opcode) {
      if(opcode == 3) {
         int size = packet.getUByte(783475646);
         if(null == this.values) {
            this.values = new Object[size][];
            this.entryTypes = new EntryType[size][];
         }

         int slot = packet.getUByte(1268220976);

         while(slot != 255) {
            int typeCount = packet.getUByte(1539670063);
            EntryType[] types = new EntryType[typeCount];

            for(int i = 0; i < typeCount; ++i) {
               types[i] = (EntryType)ClanUtils.findById(EntryType.listValues(-1665517999), packet.getSmartOffset((short) 595), (byte) -18);
            }

            this.values[slot] = LoginChecks.readTypedValues(packet, types, (byte) 18);
            this.entryTypes[slot] = types;
            slot = packet.getUByte(2142561218);
         }
      }

   }
}
