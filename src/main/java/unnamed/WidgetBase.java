/*
 * Abstract base for components drawn with AWT Graphics, each holding its owner and an x/y offset
 * given at construction. Subclasses supply the content, background and border drawing. The static
 * helpers are separate: a mode check, a world refresh that either posts a frozen operation or
 * refreshes directly, and a script operation that fails when a flag cannot be set.
 */
package unnamed;

import java.awt.Graphics;

public abstract class WidgetBase {
   int offsetY;
   int offsetX;
   final ScriptHelper owner;
   static boolean enabled;

   WidgetBase(ScriptHelper owner, int x, int y) {
      try {
         this.owner = owner;
         this.offsetX = x * -402300265;
         this.offsetY = y * 1052389181;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "jr.<init>(" + ')');
      }
   }

   /**
    * Subclasses draw the three layers, each onto the Graphics they are given.
    */
   abstract void drawContent(Graphics graphics, byte dummy);

   abstract void drawBackground(Graphics graphics);

   abstract void drawBorder(Graphics graphics);

   public static boolean isAlternateMode(int mode, int dummy) {
      try {
         // Only modes 1, 3 and 5 count as alternate. For example, 0, 2 and 7 all return false.
         return 1 == mode || 3 == mode || 5 == mode;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "jr.u(" + ')');
      }
   }

   static void refreshWorld(byte dummy) {
      try {
         // With mode setting 1 the refresh is posted to the event queue as a frozen operation.
         // Otherwise the game state is refreshed immediately and any pending request is reset.
         if(GameClient.Globals.modeSetting.getValue(-2057699404) == 1) {
            EventQueue.shared.post(new ScriptOps10(AccessMode.FROZEN, null), (byte)67);
         } else {
            client.GameState.refresh(-484756122);
            MiscScriptOps.resetPendingRequest((byte)33);
         }

      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "jr.p(" + ')');
      }
   }

   static final void assertValid(ScriptState state, int dummy) {
      try {
         // Reads a key and, above it, a flag (1 means true). If the setting cannot be applied, the
         // thrown exception is wrapped with this method's tag.
         state.intStackSize -= -1148573574;
         boolean flag = 1 == state.intStack[state.intStackSize * -177921259 + 1];
         boolean applied = BinarySetting.setFlagByKey(state.intStack[state.intStackSize * -177921259], flag, (byte)36);
         if(!applied) {
            throw new RuntimeException();
         }
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "jr.akv(" + ')');
      }
   }
}
