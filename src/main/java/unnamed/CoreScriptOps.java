/*
 * Static script opcode handlers that pop arguments from a ScriptState's int stack or take the
 * active frame's target, then hand the work to other components. A further helper returns a fixed
 * mode array, and another returns a menu entry's name. The constructor always throws Error, which
 * its RuntimeException handler does not catch, so no instance is ever made.
 */
package unnamed;

public class CoreScriptOps {
   static final int OP_TWO = 2;
   static final int OP_ONE = 1;
   static final int OP_SEVEN = 7;
   static final int OP_THREE = 3;
   static final int OP_FOUR = 4;
   static final int OP_SIX = 6;
   static final int OP_ZERO = 0;

   CoreScriptOps() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, new StringBuilder().append("ph.<init>(").append(')').toString());
      }
   }

   static final void dispatchOpcode(ScriptState state, int unused) {
      try {
         // Pops a widget id in one expression; its upper 16 bits pick the widgetTypes entry and
         // the whole id resolves the target.
         int widgetId = state.intStack[(state.intSp -= 1573196861) * -177921259];
         ScriptTarget target = HashOps.lookupTarget(widgetId, -1841566079);
         InputState input = Constants.widgetTypes[widgetId >> 16];
         Interpolator.loadScriptValue(target, input, state, ScriptBranch.NONE, (short)24715);
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, new StringBuilder().append("ph.hp(").append(')').toString());
      }
   }

   /**
    * Reads up to five value pairs from the int stack, stopping at the first pair whose leading
    * value is negative, and passes them to HookRegistry as two parallel byte arrays. The stack
    * pointer is lowered first, and pairs are read upward from there.
    */
   static final void buildByteArgs(ScriptState state, int unused) {
      try {
         ScriptFrame2 frame = state.useSecondary?state.secondaryFrame:state.primaryFrame;
         ScriptTarget target = frame.target;
         state.intSp -= -1447900574;

         int count;
         byte[] firstBytes;
         byte[] secondBytes;
         // count up to five non-negative value pairs on the stack
         for(count = 0; count < 10 && state.intStack[(state.intSp * -177921259 + count)] >= 0; count += 2) {
            ;
         }

         // Example: stack values 7, 8, 9, 10, -1 give count 4, so firstBytes is {7, 9} and
         // secondBytes is {8, 10}. Each value is cast to byte, keeping only its low 8 bits.
         if(count > 0) {
            firstBytes = new byte[count / 2];
            secondBytes = new byte[count / 2];

            for(count -= 2; count >= 0; count -= 2) {
               firstBytes[count / 2] = (byte)state.intStack[count + -177921259 * state.intSp];
               secondBytes[count / 2] = (byte)state.intStack[1 + (count + -177921259 * state.intSp)];
            }
         } else {
            // With no pairs, both arrays are null rather than empty.
            secondBytes = firstBytes = null;
         }

         HookRegistry.dispatchOpcode(target, firstBytes, secondBytes, state, 753053117);
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, new StringBuilder().append("ph.kr(").append(')').toString());
      }
   }

   /**
    * Builds a new three-element array on every call.
    */
   static ItemDefinition2[] getModes(int unused) {
      try {
         return new ItemDefinition2[]{ItemDefinition2.FIRST, ItemDefinition2.SECOND, ItemDefinition2.THIRD};
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, new StringBuilder().append("ph.x(").append(')').toString());
      }
   }

   /**
    * Returns an empty string when ClientGlobals.disabled is set, entry is null or ArrayReader
    * yields no values; otherwise the values are joined by ScriptTarget.joinStrings.
    */
   public static String getNameOf(MenuEntry entry, int unused) {
      try {
         if(ClientGlobals.disabled || null == entry) {
            return "";
         } else {
            int[] values = ArrayReader.getValues(entry, 380468056);
            return values == null?"":ScriptTarget.joinStrings(values, (byte)-38);
         }
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, new StringBuilder().append("ph.as(").append(')').toString());
      }
   }

   static final void runWidgetScript(ScriptState state, byte unused) {
      try {
         // The frame is chosen by useSecondary; its target and index select the string field that
         // ModelDrawer.setStringField writes.
         ScriptFrame2 frame = state.useSecondary?state.secondaryFrame:state.primaryFrame;
         ScriptTarget target = frame.target;
         int index = frame.index;
         ModelDrawer.setStringField(target, index, state, 764408883);
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, new StringBuilder().append("ph.oj(").append(')').toString());
      }
   }
}
