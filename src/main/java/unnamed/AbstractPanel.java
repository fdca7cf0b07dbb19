/*
 * Holds a handler and an ObjectPool created at the size given to the constructor. It also has two
 * static script handlers that act on a ScriptState: one sets a component's tooltip from a string
 * on the string stack, the other pushes client.statusFlag onto the int stack as 1 or 0. Each
 * method rethrows any RuntimeException through ModeKind.wrapException with a label.
 */
package unnamed;

public abstract class AbstractPanel implements InstanceFactory {
   final SpawnParams handler;
   ObjectPool buffer;

   AbstractPanel(SpawnParams handler, int size) {
      try {
         this.handler = handler;
         this.buffer = new ObjectPool(size);
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "hn.<init>(" + ')');
      }
   }

   static final void scriptSetTooltip(ComponentState component, InputState input, ScriptState state, byte pad) {
      try {
         String text = (String)state.stringStack[(state.stringStackSize -= 489510131) * 717743163];
         // When ScriptOps5.readIntArray returns non-null for the text, the last character is
         // dropped before CameraPitch.popArguments formats what remains.
         if(ScriptOps5.readIntArray(text, state, 638320864) != null) {
            text = text.substring(0, text.length() - 1);
         }

         component.tooltip = CameraPitch.popArguments(text, state, 1958872333);
         component.needsRedraw = true;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "hn.mi(" + ')');
      }
   }

   static final void scriptPushFlag(ScriptState state, int pad) {
      try {
         // The flag goes onto the int stack as 1 when set and 0 otherwise.
         state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = client.statusFlag?1:0;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "hn.atl(" + ')');
      }
   }
}
