/*
 * Linked node carrying a text, a short value and a creation stamp, plus a script handler that
 * resolves a parameter to its default or to an owner's value. The constructor reads Clock.now,
 * divides it by 1000 and scales the stamp by a constant; value is narrowed to short, so inputs
 * outside -32768..32767 wrap.
 */
package unnamed;

public class TimestampedText extends LinkNode4 {
   int timestamp;
   String text;
   short value;

   TimestampedText(String text, int value) {
      try {
         this.timestamp = (int)(Clock.now(-2074925692) / 1000L) * 1941167623;
         this.text = text;
         this.value = (short)value;
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrapException(exception, "ajv.<init>(" + ')');
      }
   }

   /**
    * Pops an owner id and a parameter id from the int stack, then uses the parameter's config
    * entry to choose a string or int result; owner id -1 pushes the entry's default, otherwise the
    * owner's requirement set is asked for the parameter with that default as fallback.
    */
   static void executeTextOp(ScriptState state, int guard) {
      try {
         state.intSp -= -1148573574;
         int ownerId = state.intStack[state.intSp * -177921259];
         int paramId = state.intStack[state.intSp * -177921259 + 1];
         ConfigEntry2 entry = (ConfigEntry2)SyncScheduler.currentSession.get(paramId, (byte)71);
         String defaultText;
         int defaultValue;
         if (entry.isDefaultKind(-1320686163)) {
            defaultText = entry.label;
            if (-1 == ownerId) {
               state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] = defaultText;
            } else {
               state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] = ((RequirementSet)ComponentFactory5.defaultHandler.get(ownerId, (byte)81)).getStringParamOrDefault(paramId, defaultText, (byte)7);
            }
         } else {
            defaultValue = entry.level * -1545032261;
            if (-1 == ownerId) {
               state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = defaultValue;
            } else {
               state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = ((RequirementSet)ComponentFactory5.defaultHandler.get(ownerId, (byte)84)).getIntParamWithDefault(paramId, defaultValue, -175361747);
            }
         }

      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrapException(exception, "ajv.n(" + ')');
      }
   }
}
