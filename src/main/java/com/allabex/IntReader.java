/*
 * Implements ValueDecoder by reading one int with Buffer.getIntReversed in each of the three
 * decode variants and returning it boxed as an Integer. It also holds static script handlers that
 * change ScriptState's int stack or pass bounds on to WidgetDefinition.
 */
package com.allabex;

final class IntReader implements ValueDecoder {
   @Override
   public Object decode2(Buffer buffer) {
      int value = buffer.getIntReversed((byte) 71);
      return value;
   }

   @Override
   public Object decode(Buffer buffer, short unused) {
      int value = buffer.getIntReversed((byte) 35);
      return value;
   }

   @Override
   public Object decode(Buffer buffer) {
      int value = buffer.getIntReversed((byte) -20);
      return value;
   }

   /**
    * Changes only the size counter, so the values that were dropped stay in the array until a
    * later push overwrites them.
    */
   static final void popStack(ScriptState state, int unused) {
      state.intStackSize -= -1148573574;
   }

   static final void runClickHandler(ScriptState state, int unused) {
      // useSecondary decides which bounds object supplies both the component and the parameter
      // set.
      Bounds bounds = state.useSecondary ? state.secondaryBounds : state.primaryBounds;
      WidgetDefinition.setStringArgument(bounds.component, bounds.paramSet, state, (byte) -15);
   }

   static final void pushTimerValue(ScriptState state, byte unused) {
      // Advances intStackSize and writes the mouse reading into the slot computed from the new
      // size.
      state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = InputState.mouseInput.getMouseXAt(1202460106);
   }

   static final void pushWorldId(ScriptState state, int unused) {
      state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = PendingRequest.pendingPayloadSize * 526180549;
   }

   static final void pushPlayerLevel(ScriptState state, int unused) {
      state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = state.context.secondIndex * 1228652929;
   }
}
