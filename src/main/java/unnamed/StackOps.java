/*
 * Decodes each value through BufferReader.readValue and holds script handlers for the ScriptState
 * int stack. One lowers intStackSize without reading, one passes the active frame's component and
 * widget type to setStringArgument, and three push a value taken from shared state.
 */
package unnamed;

final class StackOps implements ValueDecoder {

   @Override
   public Object readObject(BufferReader reader) {
      return reader.readValue((byte)71);
   }

   @Override
   public Object readTyped(BufferReader reader, short dummy) {
      try {
         return reader.readValue((byte)35);
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "qr.x(" + ')');
      }
   }

   @Override
   public Object readValue(BufferReader reader) {
      return reader.readValue((byte)-20);
   }

   static final void shiftStackPointer(ScriptState state, int dummy) {
      try {
         // Lowers intStackSize by a fixed step and reads nothing, so the dropped values are
         // discarded unseen.
         state.intStackSize -= -1148573574;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "qr.jd(" + ')');
      }
   }

   static final void callWfQb(ScriptState state, int dummy) {
      try {
         ScriptFrame2 frame = state.useSecondaryFrame?state.secondaryFrame:state.primaryFrame;
         WidgetDefinition.setStringArgument(frame.component, frame.widgetType, state, (byte)-15);
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "qr.ql(" + ')');
      }
   }

   static final void pushEzValue(ScriptState state, byte dummy) {
      try {
         // Each push raises intStackSize first, then writes at the index derived from the raised
         // size, minus one.
         state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = UpdateTask2.sharedUx.getCurrent(1202460106);
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "qr.yz(" + ')');
      }
   }

   static final void pushBqValue(ScriptState state, int dummy) {
      try {
         state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ClientConfig.profileCode * 526180549;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "qr.apt(" + ')');
      }
   }

   static final void pushPLevel(ScriptState state, int dummy) {
      try {
         // Reads state.player.level, so a state without a player throws a NullPointerException,
         // which is wrapped.
         state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = state.player.level * 1228652929;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "qr.acq(" + ')');
      }
   }
}
