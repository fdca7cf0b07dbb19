package unnamed;

// Sends menu actions to the server and provides text and type helpers for menu entries.
public class InteractionState {
   static int menuTargetY;

   public static void resetCamera() {
      FlagReader2.clearCaches(-1898661005);
   }

   public static Descriptor getActiveLocalPlayer() {
      return FrameCache.currentEntry;
   }

   public static Descriptor getLocalPlayer() {
      return FrameCache.currentEntry;
   }

   /**
    * Records the menu target. The id and y are stored in scaled form and must be read back with
    * the matching multiplier.
    */
   static void setSelection(ComponentState target, int primaryId, int targetY) {
      InteractionState.menuTarget = target;
      menuPrimaryId = -546620633 * primaryId;
      menuTargetY = targetY * -929001489;
   }

   public static boolean disabled;
   static NodeMap activeStream;
   static ComponentState menuTarget;
   static int menuPrimaryId;
}
