/*
 * Supplies the decoder that ScriptValueType2 pairs with Long.class, where every entry point reads
 * the same long through getLongMixed2. It also holds three script handlers that move an int into a
 * local, push a key state, or push a component name.
 */
package com.allabex;

final class ConsoleOutput implements ValueDecoder {
   public static ServerEndpoint endpoint;
   static long outputInterval;

   @Override
   public Object decode(Buffer buffer) {
      return buffer.getLongMixed2(-1613675617);
   }

   @Override
   public Object decode(Buffer buffer, short dummy) {
      return buffer.getLongMixed2(-1613675617);
   }

   @Override
   public Object decode2(Buffer buffer) {
      return buffer.getLongMixed2(-1613675617);
   }

   static final void popToLocalInt(ScriptState state, int dummy) {
      // The local slot comes from the current instruction's operand. The value is read at the
      // lowered stack size.
      state.intLocals[state.intOperands[state.programCounter * 54201311]] = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
   }

   static final void pushBooleanFlag(ScriptState state, int dummy) {
      // Pushes 1 while key 81 is down, else 0.
      if (PacketSenderTask.conditionState.isKeyDown(81, 960952121)) {
         state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 1;
      } else {
         state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
      }
   }

   static final void pushClassName(ScriptState state, int dummy) {
      ComponentNode component = ComponentLookup.getComponent(state.intStack[(state.intStackSize -= 1573196861) * -177921259], 111396484);
      state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = component.name;
   }
}
