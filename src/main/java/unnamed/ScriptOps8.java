/*
 * Script instruction handlers that pop arguments from a ScriptState's int or string stack, call
 * into client subsystems, and some push a result back.
 */
package unnamed;

public class ScriptOps8 {

   int index;
   int count;


   static String sourceName;
   static int[] intStack;

   ScriptOps8() {
      try {
         ;
      } catch (RuntimeException e) {
         throw ModeKind.clientError(e, "q.<init>(" + ')');
      }
   }

   /**
    * Pops a component id. The full id finds the component, while its high 16 bits select the
    * widget type entry, so id 0x00050003 uses widgetTypes[5].
    */
   static final void invokeScriptHandler(ScriptState state, int opaque) {
      try {
         int componentId = state.intStack[(state.intSp -= 1573196861) * -177921259];
         ComponentState component = ItemRegistry.lookupComponent(componentId, -1681142813);
         ViewController.handleInteraction(component, PlaneTable.widgetTypes[componentId >> 16], state, -336868773);
      } catch (RuntimeException e) {
         throw ModeKind.clientError(e, "q.fu(" + ')');
      }
   }

   static final void popAndDispatch(ScriptState state, byte opaque) {
      try {
         state.intSp -= 1573196861;
         int value = state.intStack[-177921259 * state.intSp];
         Platform.worldHandle.select(value, 623139539);
      } catch (RuntimeException e) {
         throw ModeKind.clientError(e, "q.wh(" + ')');
      }
   }

   /**
    * Pops two strings at once: the earlier-pushed string becomes the first argument and the later
    * one the second.
    */
   static final void invokeStringCall(ScriptState state, byte opaque) {
      try {
         state.strSp -= 979020262;
         ErrorReportTask.sendChatMessage((String)state.strStack[state.strSp * 717743163], (String)state.strStack[717743163 * state.strSp + 1], 309251623);
      } catch (RuntimeException e) {
         throw ModeKind.clientError(e, "q.zs(" + ')');
      }
   }

   static final void stripPrefixAndHash(ScriptState state, int opaque) {
      try {
         String text = (String)state.strStack[(state.strSp -= 489510131) * 717743163];
         // The cut is always seven characters, whichever of the two table prefixes matched.
         if(text.startsWith(Engine.stringAt(0, (short)1000)) || text.startsWith(Engine.stringAt(1, (short)1000))) {
            text = text.substring(7);
         }

         // Pushes the lookup result for the possibly stripped text onto the int stack.
         state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = StatusWidget.findPlayerIndex(text, (byte)3);
      } catch (RuntimeException e) {
         throw ModeKind.clientError(e, "q.aav(" + ')');
      }
   }

   /**
    * Replaces the top int with what the pending buffer's source returns for it, so the stack depth
    * is unchanged.
    */
   static final void pushDerivedValue(ScriptState state, int opaque) {
      try {
         int value = state.intStack[(state.intSp -= 1573196861) * -177921259];
         state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = ClientHub.pendingBuffer.source.read(value, (byte)-110);
      } catch (RuntimeException e) {
         throw ModeKind.clientError(e, "q.azr(" + ')');
      }
   }

}
