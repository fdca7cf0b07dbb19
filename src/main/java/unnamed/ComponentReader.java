/*
 * Decodes a counted list of typed components from a BufferReader. A count byte is followed by, for
 * each component, a kind byte indexing the table from Priority2.allKinds and then that kind's
 * payload. Each kind is dispatched to its own static decoder, and the decoder consumes the
 * payload. The results are stored in components in stream order. Two static script operations work
 * on a ScriptState's stacks: one formats a popped number into a string, the other runs a call
 * against a popped component id.
 */
package unnamed;

public class ComponentReader {
   /**
    * Filled by readComponents or readComponentsPlain; an element is null when its kind had no
    * decoder.
    */
   public SlotProvider[] components;

   /**
    * Count and entries are read in strict order: one count byte, then an interleaved (kind byte,
    * payload) pair per component.
    */
   void readComponents(BufferReader reader, int unused) {
      try {
         // The count is an unsigned byte, so at most 255 components; a count of 0 leaves an empty
         // array and reads nothing more.
         this.components = new SlotProvider[reader.readUnsignedByte(1410036581)];
         WidgetKind[] kinds = Priority2.allKinds(-1087446516);

         for(int i = 0; i < this.components.length; ++i) {
            // A kind byte beyond the table length throws ArrayIndexOutOfBoundsException, which the
            // catch wraps.
            WidgetKind kind = kinds[reader.readUnsignedByte(1621389759)];
            this.components[i] = this.readComponent(reader, kind, -1464769529);
         }

      } catch (RuntimeException e) {
         throw ErrorReporter.wrapException(e, "adz.x(" + ')');
      }
   }

   ComponentReader() {
      try {
      } catch (RuntimeException e) {
         throw ErrorReporter.wrapException(e, "adz.<init>(" + ')');
      }
   }

   /**
    * Each branch hands the reader to a decoder that consumes that kind's payload, so the stream
    * stays aligned for the next kind byte.
    */
   SlotProvider readComponent(BufferReader reader, WidgetKind kind, int unused) {
      try {
         if(WidgetKind.ITEM_COUNT == kind) {
            return ItemDefinition.readCountValue(reader, -58787756);
         } else if(kind == WidgetKind.LIST) {
            return ListComponent.readListComponent(reader, 2116951693);
         } else if(WidgetKind.LOC_ENTITY == kind) {
            return LocEntity.readLocEntity(reader, 1107475206);
         } else if(WidgetKind.EVENT == kind) {
            return EventDispatcher.readEvent(reader, 1405458206);
         } else if(WidgetKind.RENDER_FLAGS == kind) {
            return RenderFlags2.readFlags(reader, -516391949);
         } else if(kind == WidgetKind.DEFINITION) {
            return ObjectPool.decodeDefinition(reader, (byte)110);
         } else if(kind == WidgetKind.STATS) {
            return SoundConfig.readStatsPacket(reader, -647775537);
         } else if(WidgetKind.WIDGET_RECORD == kind) {
            return WidgetHelper.readRecord(reader, -1596247952);
         } else if(WidgetKind.SPRITE == kind) {
            return SpriteDrawer.decodeSpriteData(reader, (byte)3);
         } else if(kind == WidgetKind.DESCRIPTOR) {
            return RenderState2.createDescriptor(reader, (byte)72);
         } else if(kind == WidgetKind.STATE_RECORD) {
            return StateWriter.decodeRecord(reader, -401922421);
         } else {
            // An unmatched kind consumes no payload bytes, so the next read starts right after the
            // kind byte.
            return null;
         }
      } catch (RuntimeException e) {
         throw ErrorReporter.wrapException(e, "adz.i(" + ')');
      }
   }

   /**
    * Same dispatch as readComponent without wrapping; several decoders receive different extra
    * arguments here.
    */
   SlotProvider readComponentByKind(BufferReader reader, WidgetKind kind) {
      if(WidgetKind.ITEM_COUNT == kind) {
         return ItemDefinition.readCountValue(reader, -58787756);
      } else if(kind == WidgetKind.LIST) {
         return ListComponent.readListComponent(reader, 2116951693);
      } else if(WidgetKind.LOC_ENTITY == kind) {
         return LocEntity.readLocEntity(reader, 400776408);
      } else if(WidgetKind.EVENT == kind) {
         return EventDispatcher.readEvent(reader, 1405458206);
      } else if(WidgetKind.RENDER_FLAGS == kind) {
         return RenderFlags2.readFlags(reader, 758423960);
      } else if(kind == WidgetKind.DEFINITION) {
         return ObjectPool.decodeDefinition(reader, (byte)124);
      } else if(kind == WidgetKind.STATS) {
         return SoundConfig.readStatsPacket(reader, 204054134);
      } else if(WidgetKind.WIDGET_RECORD == kind) {
         return WidgetHelper.readRecord(reader, -1596247952);
      } else if(WidgetKind.SPRITE == kind) {
         return SpriteDrawer.decodeSpriteData(reader, (byte)3);
      } else if(kind == WidgetKind.DESCRIPTOR) {
         return RenderState2.createDescriptor(reader, (byte)88);
      } else {
         return kind == WidgetKind.STATE_RECORD?StateWriter.decodeRecord(reader, -886417602):null;
      }
   }

   /**
    * Same read order as readComponents without the exception wrapping.
    */
   void readComponentsPlain(BufferReader reader) {
      this.components = new SlotProvider[reader.readUnsignedByte(701215118)];
      WidgetKind[] kinds = Priority2.allKinds(1036178222);

      for(int i = 0; i < this.components.length; ++i) {
         WidgetKind kind = kinds[reader.readUnsignedByte(1004890718)];
         this.components[i] = this.readComponent(reader, kind, 321288860);
      }

   }

   /**
    * Same kind dispatch as readComponentByKind.
    */
   SlotProvider readComponentForKind(BufferReader reader, WidgetKind kind) {
      if(WidgetKind.ITEM_COUNT == kind) {
         return ItemDefinition.readCountValue(reader, -58787756);
      } else if(kind == WidgetKind.LIST) {
         return ListComponent.readListComponent(reader, 2116951693);
      } else if(WidgetKind.LOC_ENTITY == kind) {
         return LocEntity.readLocEntity(reader, 719662960);
      } else if(WidgetKind.EVENT == kind) {
         return EventDispatcher.readEvent(reader, 1405458206);
      } else if(WidgetKind.RENDER_FLAGS == kind) {
         return RenderFlags2.readFlags(reader, -2143650446);
      } else if(kind == WidgetKind.DEFINITION) {
         return ObjectPool.decodeDefinition(reader, (byte)35);
      } else if(kind == WidgetKind.STATS) {
         return SoundConfig.readStatsPacket(reader, -1124161717);
      } else if(WidgetKind.WIDGET_RECORD == kind) {
         return WidgetHelper.readRecord(reader, -1596247952);
      } else if(WidgetKind.SPRITE == kind) {
         return SpriteDrawer.decodeSpriteData(reader, (byte)3);
      } else if(kind == WidgetKind.DESCRIPTOR) {
         return RenderState2.createDescriptor(reader, (byte)100);
      } else {
         return kind == WidgetKind.STATE_RECORD?StateWriter.decodeRecord(reader, -325718296):null;
      }
   }

   /**
    * Same kind dispatch as readComponentByKind.
    */
   SlotProvider readTypedComponent(BufferReader reader, WidgetKind kind) {
      if(WidgetKind.ITEM_COUNT == kind) {
         return ItemDefinition.readCountValue(reader, -58787756);
      } else if(kind == WidgetKind.LIST) {
         return ListComponent.readListComponent(reader, 2116951693);
      } else if(WidgetKind.LOC_ENTITY == kind) {
         return LocEntity.readLocEntity(reader, 1473955636);
      } else if(WidgetKind.EVENT == kind) {
         return EventDispatcher.readEvent(reader, 1405458206);
      } else if(WidgetKind.RENDER_FLAGS == kind) {
         return RenderFlags2.readFlags(reader, 813247532);
      } else if(kind == WidgetKind.DEFINITION) {
         return ObjectPool.decodeDefinition(reader, (byte)121);
      } else if(kind == WidgetKind.STATS) {
         return SoundConfig.readStatsPacket(reader, 925913822);
      } else if(WidgetKind.WIDGET_RECORD == kind) {
         return WidgetHelper.readRecord(reader, -1596247952);
      } else if(WidgetKind.SPRITE == kind) {
         return SpriteDrawer.decodeSpriteData(reader, (byte)3);
      } else if(kind == WidgetKind.DESCRIPTOR) {
         return RenderState2.createDescriptor(reader, (byte)71);
      } else {
         return kind == WidgetKind.STATE_RECORD?StateWriter.decodeRecord(reader, 721158157):null;
      }
   }

   /**
    * Same kind dispatch as readComponentByKind.
    */
   SlotProvider decodeComponentOfKind(BufferReader reader, WidgetKind kind) {
      if(WidgetKind.ITEM_COUNT == kind) {
         return ItemDefinition.readCountValue(reader, -58787756);
      } else if(kind == WidgetKind.LIST) {
         return ListComponent.readListComponent(reader, 2116951693);
      } else if(WidgetKind.LOC_ENTITY == kind) {
         return LocEntity.readLocEntity(reader, 896099693);
      } else if(WidgetKind.EVENT == kind) {
         return EventDispatcher.readEvent(reader, 1405458206);
      } else if(WidgetKind.RENDER_FLAGS == kind) {
         return RenderFlags2.readFlags(reader, -638321100);
      } else if(kind == WidgetKind.DEFINITION) {
         return ObjectPool.decodeDefinition(reader, (byte)104);
      } else if(kind == WidgetKind.STATS) {
         return SoundConfig.readStatsPacket(reader, 1860991280);
      } else if(WidgetKind.WIDGET_RECORD == kind) {
         return WidgetHelper.readRecord(reader, -1596247952);
      } else if(WidgetKind.SPRITE == kind) {
         return SpriteDrawer.decodeSpriteData(reader, (byte)3);
      } else if(kind == WidgetKind.DESCRIPTOR) {
         return RenderState2.createDescriptor(reader, (byte)86);
      } else {
         return kind == WidgetKind.STATE_RECORD?StateWriter.decodeRecord(reader, -757527250):null;
      }
   }

   /**
    * Pops two ints and pushes one formatted string, so the int stack shrinks by two and the string
    * stack grows by one.
    */
   static final void pushComputedValue(ScriptState state, byte unused) {
      try {
         // The top of the int stack is the flag (any nonzero value is true), so the script must
         // push the number first and the flag last.
         boolean flag = 0 != state.intStack[(state.intStackSize -= 1573196861) * -177921259];
         int value = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
         // Grows the string stack size first, then writes into the new top slot.
         state.stringStack[(state.stringStackSize += 489510131) * 717743163 - 1] = ScriptUtil.formatNumber(value, 0, flag, Constants.defaultFormat, 1593629751);
      } catch (RuntimeException e) {
         throw ErrorReporter.wrapException(e, "adz.afc(" + ')');
      }
   }

   /**
    * Pops one component id and runs the script with both the component looked up from it and a
    * widget type.
    */
   static final void dispatchCall(ScriptState state, int unused) {
      try {
         int componentId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
         // The high 16 bits of the id index widgetTypes; for example id 0x00050003 selects
         // widgetTypes[5].
         ScriptRunner.runWithComponent(ItemRegistry.lookup(componentId, -1660784515), PlaneTable.widgetTypes[componentId >> 16], state, (byte)50);
      } catch (RuntimeException e) {
         throw ErrorReporter.wrapException(e, "adz.mn(" + ')');
      }
   }
}
