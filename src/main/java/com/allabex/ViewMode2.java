/*
 * Declares seven ViewMode2 states that carry no data, along with static helpers for drawing a
 * framed scrollbar from cached sprites and for querying shared caches. drawScrollbarFrame loads
 * and wraps its sprites on first use. It then tiles them along the bottom edge and down both
 * sides, and draws the two bottom corners.
 */
package com.allabex;

public class ViewMode2 {

   public static GameClock clock;
   public static ViewMode2 STOPPED = new ViewMode2();
   public static ViewMode2 ACTIVE;
   public static ViewMode2 DECODING;
   public static ViewMode2 DRAINING;
   public static ViewMode2 FINISHED;
   public static ViewMode2 HALTED;
   public static ViewMode2 STARVED;

   static {
      ACTIVE = new ViewMode2();
      DRAINING = new ViewMode2();
      FINISHED = new ViewMode2();
      HALTED = new ViewMode2();
      STARVED = new ViewMode2();
      DECODING = new ViewMode2();
   }

   ViewMode2() {
   }

   static void drawScrollbarFrame(AbstractRenderer2 c, int x, int y, int width, int height, int topInset, int bottomInset) {
      // Sprites are loaded only when one of the three checked sprites is missing and all three
      // sprite groups report ready. Otherwise nothing is loaded, and drawing waits for a later
      // call.
      if((RotatingModelStore.sharedModel == null || null == GameClock.timerLeftCap || ModelFrame.sharedModel == null) && StringKeyWriter.gameClock.requestGroupFileD(ModelCache3.sharedTotal * -616698485, 217539700) && StringKeyWriter.gameClock.requestGroupFileD(1010942369 * ValueKind.trackSpriteId, 1651558335) && StringKeyWriter.gameClock.requestGroupFileD(GameRelease.defaultId * 1427735031, 671045660)) {
         AbstractRasterizer trackSprite = SpriteDecoder.loadSprite(StringKeyWriter.gameClock, 1010942369 * ValueKind.trackSpriteId, 0);
         // The track sprite is wrapped once, reset, then wrapped again for the right side. The end
         // sprite follows the same steps for the two bottom corners.
         GameClock.timerLeftCap = c.createEntry(trackSprite, true);
         trackSprite.reset();
         MarkupEscaper.cachedMarkup = c.createEntry(trackSprite, true);
         RotatingModelStore.sharedModel = c.createEntry(SpriteDecoder.loadSprite(StringKeyWriter.gameClock, -616698485 * ModelCache3.sharedTotal, 0), true);
         AbstractRasterizer endSprite = SpriteDecoder.loadSprite(StringKeyWriter.gameClock, GameRelease.defaultId * 1427735031, 0);
         ModelFrame.sharedModel = c.createEntry(endSprite, true);
         endSprite.reset();
         SocketStream.defaultCodec = c.createEntry(endSprite, true);
      }

      // Drawing needs all three checked sprites. If any is still missing, the call draws nothing.
      if(null != RotatingModelStore.sharedModel && GameClock.timerLeftCap != null && ModelFrame.sharedModel != null) {
         // The bottom tiles fill the width between the two corners. For width 100, corner width 10
         // and tile width 16, this gives (100 - 20) / 16 = 5 tiles, and the remaining 0 pixels
         // stay unfilled.
         int tileCount = (width - ModelFrame.sharedModel.getWidth() * 2) / RotatingModelStore.sharedModel.getWidth();

         int count;
         for(count = 0; count < tileCount; ++count) {
            RotatingModelStore.sharedModel.drawSprite(x + ModelFrame.sharedModel.getWidth() + count * RotatingModelStore.sharedModel.getWidth(), y + height - RotatingModelStore.sharedModel.getHeight());
         }

         // Side rows start below topInset and stop above the corner height. For height 200,
         // topInset 20, corner height 10 and row height 30, this gives 170 / 30 = 5 rows.
         count = (height - topInset - ModelFrame.sharedModel.getHeight()) / GameClock.timerLeftCap.getHeight();

         for(int row = 0; row < count; ++row) {
            GameClock.timerLeftCap.drawSprite(x, y + topInset + row * GameClock.timerLeftCap.getHeight());
            MarkupEscaper.cachedMarkup.drawSprite(x + width - MarkupEscaper.cachedMarkup.getWidth(), y + topInset + row * GameClock.timerLeftCap.getHeight());
         }

         ModelFrame.sharedModel.drawSprite(x, y + height - ModelFrame.sharedModel.getHeight());
         SocketStream.defaultCodec.drawSprite(x + width - ModelFrame.sharedModel.getWidth(), y + height - ModelFrame.sharedModel.getHeight());
      }

   }

   public static boolean isCacheEntryPresent(int dummy) {
      // Returns true when the node cache returns a non-null node for the fixed key.
      return null == (ManagedNodeSub42)ReflectionHelper.nodeCache.getNode(647671430)?false:true;
   }

   public static int getDisplayCount(int dummy) {
      return GameLoader.trackFader.getTickCount(821954962);
   }
}
