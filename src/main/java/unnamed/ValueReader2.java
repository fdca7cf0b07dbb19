/*
 * Decodes a value from a buffer through readLongMixed2, the same way in all three decoder entry
 * points. The class also carries script handlers for locals, a flag test and component text.
 * updateInterval sets how often ByteStore.updateStreamState re-checks while streaming.
 */
package unnamed;

final class ValueReader2 implements ValueDecoder {

   public static ServerEndpoint sharedCache;
   static long updateInterval;

   @Override
   public Object readValue(BufferReader buffer) {
      return buffer.readLongMixed2(-1613675617);
   }

   @Override
   public Object readTyped(BufferReader buffer, short opaque) {
      try {
         return buffer.readLongMixed2(-1613675617);
      } catch (RuntimeException e) {
         throw ModeKind.clientError(e, "qa.x(" + ')');
      }
   }

   @Override
   public Object readObject(BufferReader buffer) {
      return buffer.readLongMixed2(-1613675617);
   }

   static final void storeLocal(ScriptState state, int opaque) {
      try {
         // Pops the int stack and stores the value in the local at the current frame's base index.
         state.intLocals[state.frameBases[state.frameIndex * 54201311]] = state.intStack[(state.intSp -= 1573196861) * -177921259];
      } catch (RuntimeException e) {
         throw ModeKind.clientError(e, "qa.ab(" + ')');
      }
   }

   static final void pushBooleanCheck(ScriptState state, int opaque) {
      try {
         // Pushes 1 when flag 81 of the pending update is set, otherwise 0.
         if(SignalSenderTask.pendingUpdate.isSet(81, 960952121)) {
            state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = 1;
         } else {
            state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = 0;
         }
      } catch (RuntimeException e) {
         throw ModeKind.clientError(e, "qa.aij(" + ')');
      }
   }

   static final void pushFieldText(ScriptState state, int opaque) {
      try {
         // Pops a component id and pushes that component's text onto the string stack.
         ComponentState component = ItemRegistry.lookupComponent(state.intStack[(state.intSp -= 1573196861) * -177921259], 111396484);
         state.strStack[(state.strSp += 489510131) * 717743163 - 1] = component.text;
      } catch (RuntimeException e) {
         throw ModeKind.clientError(e, "qa.ti(" + ')');
      }
   }

}
