/*
 * Two fixed instances, NONE and ONE, store their value as a constant product of the constructor
 * argument. The script handlers resolve the active frame, or a popped component id, to a component
 * and widget type and pass them on. Other handlers set component handler or media fields from the
 * stacks, push a possibly redirected object id, or process the active spawn list and then the
 * pending one.
 */
package unnamed;

public class ScriptOps9 {

   static final ScriptOps9 NONE;
   public static final ScriptOps9 ONE;
   final int value;
   static int cachedValue;
   static int cachedCount;
   public static SpawnParams sharedPa;


   ScriptOps9(int rawValue) {
      try {
         this.value = rawValue * 1015550217;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "qm.<init>(" + ')');
      }
   }

   static final void dispatchFrame(ScriptState state, int dummy) {
      try {
         ScriptFrame2 frame = state.useSecondaryFrame?state.secondaryFrame:state.primaryFrame;
         // Picks secondaryFrame when useSecondaryFrame is set, otherwise primaryFrame, and passes
         // both its component and its widgetType.
         BindingTable.runComponentScript(frame.component, frame.widgetType, state, (byte)0);
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "qm.do(" + ')');
      }
   }

   static final void invokeSlot(ScriptState state, int dummy) {
      try {
         int componentId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
         // The widget type comes from the id's upper 16 bits, and the component comes from the
         // whole id.
         Action.popIntoWidget(NPC.getComponent(componentId, -822528503), PlaneTable.widgetTypes[componentId >> 16], state, (byte)2);
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "qm.ip(" + ')');
      }
   }

   static final void setNameFromStack(ComponentState component, HwTable table, ScriptState state, int dummy) {
      try {
         String text = (String)state.objectStack[(state.objectStackSize -= 489510131) * 717743163];
         // When readIntArray returns non-null for the full text, the last character is dropped
         // before popArguments sees it. An empty string then throws
         // StringIndexOutOfBoundsException, which is wrapped.
         if(MagicAnim.readIntArray(text, state, 2062740352) != null) {
            text = text.substring(0, text.length() - 1);
         }

         component.handlerArgs = CameraPitch.popArguments(text, state, 1707133685);
         // hasHandler is set only after handlerArgs is assigned, so a failure in popArguments
         // leaves it unchanged.
         component.hasHandler = true;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "qm.qv(" + ')');
      }
   }

   public static SettingKind[] values(int dummy) {
      try {
         // Builds a new six-element array on each call, so callers may change it without affecting
         // later calls.
         return new SettingKind[]{SettingKind.KIND_MAX, SettingKind.KIND_HIGH, SettingKind.KIND_NONE, SettingKind.KIND_MIN, SettingKind.KIND_LOW, SettingKind.KIND_MEDIUM};
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "qm.x(" + ')');
      }
   }

   static final void flushPending(int dummy) {
      try {
         // Every active spawn is processed with false before any pending spawn is processed with
         // true.
         for(PendingLoc active = (PendingLoc)PendingLoc.activeSpawns.first(647671430); null != active; active = (PendingLoc)PendingLoc.activeSpawns.next(-961094800)) {
            StaticOps.processSpawn(active, false, (byte)-5);
         }

         for(PendingLoc pending = (PendingLoc)PendingLoc.pendingSpawns.first(647671430); null != pending; pending = (PendingLoc)PendingLoc.pendingSpawns.next(1539592147)) {
            StaticOps.processSpawn(pending, true, (byte)-102);
         }

      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "qm.e(" + ')');
      }
   }

   static final void pushAggValue(ScriptState state, int dummy) {
      try {
         int objectId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
         ObjectDefinition2 definition = (ObjectDefinition2)DefinitionLoader.spriteCache.get(objectId, (byte)127);
         // Pushes linkedId in place of the id only when the templateId product is -1 and the
         // linkedId product is not negative; otherwise the popped id goes back. For example, id 40
         // with templateId -1 and linkedId 12 pushes 12, while linkedId -1 pushes 40.
         if(-1 == definition.templateId * 674639083 && 1960520875 * definition.linkedId >= 0) {
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 1960520875 * definition.linkedId;
         } else {
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = objectId;
         }

      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "qm.agg(" + ')');
      }
   }

   static final void resetHookState(ComponentState component, HwTable table, ScriptState state, int dummy) {
      try {
         component.mediaType = -492671850;
         // mediaCache is cleared together with the new mediaId, so nothing cached for the previous
         // id is kept.
         component.mediaCache = null;
         component.mediaId = state.intStack[(state.intStackSize -= 1573196861) * -177921259] * 1492306909;
         // The opcode is sent only for components whose childIndex product is -1, and only when
         // table is not readOnly.
         if(-981381797 * component.childIndex == -1 && !table.readOnly) {
            ActorEntity.sendOpcode(component.componentId * -1411824739, -1056185970);
         }

      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "qm.hf(" + ')');
      }
   }

   static {
      ONE = new ScriptOps9(1);
      NONE = new ScriptOps9(0);
   }
}
