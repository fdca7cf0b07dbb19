/*
 * Holds a label and a description that are read as two consecutive strings from a ByteReader.
 * Three reader methods perform the same read, and only one of them wraps exceptions. The static
 * helpers run script code. dispatchEvent looks up a script definition for an event id, sizes its
 * local arrays, lets the event fill them and then executes the script. The remaining helpers are
 * script handlers that read ScriptState stacks and act on components, interfaces, a setting and a
 * binding.
 */
package unnamed;

import com.allabex.twitchtv.TwitchEvent;

public class LabelEntry2 {
   public String label;
   public String description;
   public static int streamVersion;

   void readHeaderPair(ByteReader reader, int pad) {
      try {
         // The label is read first and the description second, so the stream must hold them in
         // that order.
         this.label = reader.readString((byte) 0);
         this.description = reader.readString((byte) 0);
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "hm.x(" + ')');
      }
   }

   void readPair(ByteReader reader) {
      this.label = reader.readString((byte) 0);
      this.description = reader.readString((byte) 0);
   }

   LabelEntry2() {
      try {
         ;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "hm.<init>(" + ')');
      }
   }

   void readEntryPair(ByteReader reader) {
      this.label = reader.readString((byte) 0);
      this.description = reader.readString((byte) 0);
   }

   public static void dispatchEvent(int eventId, TwitchEvent event, byte pad) {
      try {
         // A null definition ends the call silently, and no ScriptState is created.
         ScriptDefinition definition = WidgetHelper.loadRegionData(ActionSource.twitchEvent, eventId, -1, (byte) 49);
         if(null == definition) {
            return;
         }

         ScriptState state = ScriptStateFactory.create(1940251263);
         // Each local array is allocated only when its count is nonzero. A zero count leaves the
         // field as ScriptStateFactory.create set it.
         if(definition.intArgCount * -1521248833 != 0) {
            state.longLocals = new long[definition.intArgCount * -1521248833];
         }

         if(definition.intLocalCount * 277085231 != 0) {
            state.intLocals = new int[definition.intLocalCount * 277085231];
         }

         if(225832755 * definition.stringLocalCount != 0) {
            state.stringLocals = new String[225832755 * definition.stringLocalCount];
         }

         // The event writes its values into the freshly sized locals, so this call must come after
         // the allocations and before the script runs.
         event.x(state.intLocals, state.longLocals, state.stringLocals);
         ConfigSettings.executeScript(definition, 500000, state, -1497646018);
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "hm.c(" + ')');
      }
   }

   static final void scriptOpenInterface(ScriptState state, int pad) {
      try {
         // Lowers the int stack size and reads the component id at the resulting position.
         int componentId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
         // The bits of the id above bit 15 select the widgetTypes entry, so id 0x00050003 uses
         // widgetTypes[5].
         WidgetLoader.openComponent(ItemRegistry.getComponent(componentId, 270929339), PlaneTable.widgetTypes[componentId >> 16], state, (byte) 0);
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "hm.fb(" + ')');
      }
   }

   static final void scriptSetWidgetText(ComponentState component, InputState input, ScriptState state, int pad) {
      try {
         String text = (String)state.stringStack[(state.stringStackSize -= 489510131) * 717743163];
         // As in the tooltip handler, a non-null readIntArray result trims the final character
         // before formatting.
         if(ScriptOps5.readIntArray(text, state, -1890955505) != null) {
            text = text.substring(0, text.length() - 1);
         }

         component.text = CameraPitch.popArguments(text, state, 1654783536);
         component.needsRedraw = true;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "hm.qa(" + ')');
      }
   }

   static final void scriptPushSetting(ScriptState state, byte pad) {
      try {
         // Pushes the current value of the pending buffer's option onto the int stack.
         state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ClientHub.pendingBuffer.option.getValue(-474945378);
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "hm.atu(" + ')');
      }
   }

   static final void scriptApplyBinding(ScriptState state, int pad) {
      try {
         // The binding targets the secondary slot when state.isSecondary is set and the primary
         // slot otherwise.
         InterfaceSlot slot = state.isSecondary?state.secondarySlot:state.primarySlot;
         ParallelIndexList.setStringTarget(slot.component, slot.inputState, state, -1994225821);
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "hm.mw(" + ')');
      }
   }

   static final void scriptSendAction(ScriptState state, int pad) {
      try {
         // Lowers the int stack size once for both arguments. first and second are then read from
         // the new position and the slot after it.
         state.intStackSize -= -1148573574;
         int first = state.intStack[state.intStackSize * -177921259];
         int second = state.intStack[state.intStackSize * -177921259 + 1];
         ComponentState component = RenderState2.getDefinition(first, second, -1137636624);
         // Pending state is cleared before the render flags are fetched for the component.
         BufferReader.clearPendingState((byte) -87);
         RenderFlags flags = client.getRenderFlags(component);
         PlayerState.applyLoginState(component, flags.computeHashedFlags(1259181629), 919246949 * flags.slot, (byte) 30);
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "hm.avx(" + ')');
      }
   }
}
