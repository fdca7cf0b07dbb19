/*
 * Holds static interaction state shared across the program, such as menu, camera and anchor
 * values, plus helpers that copy backgrounds into that state, store scaled anchor coordinates,
 * test a counter on CacheSlot.topEntry and expose the hover target.
 */
package unnamed;

public class InteractionState {

   public static boolean disabled;
   public static int menuEntryCount;

   public static int entryCount = 0;
   static CameraHeight activeSession;
   static NodeMap activeStream;
   static NodeList entityList;
   static Background activeMenuState;
   static Background cameraBuffer;
   static final int LINE_HEIGHT = 31;
   static int anchorX;
   static int anchorY;
   public static boolean alternateRender;
   static int rowSpacing = -769317872;
   static int clanY;
   static RangeDecoderNode activeEntry;
   static ObjectPool bufferPool;
   static boolean clanMode;
   static Canvas2 cameraRef;
   static public int hoverIndex;

   static void appendToSecondary(Background background) {
      cameraBuffer.copyFrom(background);
   }

   /**
    * Creates activeMenuState on the first call and afterwards reuses it through copyFrom;
    * cameraRef must already be non-null.
    */
   static void updateMenu(Canvas2 canvas, Background background, int x, int y) {
      if(activeMenuState == null) {
         activeMenuState = new Background(background);
      } else {
         activeMenuState.copyFrom(background);
      }

      cameraRef.copyFrom(canvas);
      // Anchors are stored multiplied by fixed constants, not as raw coordinates, and int overflow
      // wraps.
      anchorX = x * 1063809223;
      anchorY = y * 1318395823;
   }

   /**
    * Returns false when there is no top entry; otherwise it may first lower the stored position,
    * then compares the scaled value with 1007.
    */
   static boolean hasTimedOut() {
      if(null == CacheSlot.topEntry) {
         return false;
      } else {
         if(1662330863 * CacheSlot.topEntry.position >= 2000) {
            CacheSlot.topEntry.position -= -336779984;
         }

         return 1007 == 1662330863 * CacheSlot.topEntry.position;
      }
   }

   public static Descriptor getHoverTarget() {
      return FrameCache.secondaryEntry;
   }

}
