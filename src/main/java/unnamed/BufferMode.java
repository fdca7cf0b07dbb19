/*
 * Defines seven BufferMode constants that carry no data and differ only by reference, plus static
 * helpers. drawScrollbar builds its sprites from a shared pool once all three archives report
 * ready. It then tiles them along the bottom and both sides of a rectangle and puts a corner
 * sprite at each bottom end. The sprites sit in static fields of other classes, so every reader of
 * those fields shares them.
 */
package unnamed;

public class BufferMode {
   public static final BufferMode NONE = new BufferMode();
   public static final BufferMode HORIZONTAL = new BufferMode();
   public static final BufferMode WRAPPED = new BufferMode();
   public static final BufferMode FILL = new BufferMode();
   public static final BufferMode VERTICAL = new BufferMode();
   public static final BufferMode OVERLAY = new BufferMode();
   public static final BufferMode STACKED = new BufferMode();
   public static SpawnParams spawnParams;

   BufferMode() {
      try {
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "mt.<init>(" + ')');
      }
   }

   static void drawScrollbar(AbstractRenderer2 renderer, int x, int y, int width, int height, int top, int unused) {
      try {
         // load the edge, bottom and corner sprites once their archives are ready
         if ((RotatingSpriteEffect.cachedSprite == null || null == GameClock.leftEdgeSprite || ModelFrame.sharedContext == null) && NamedTimestamp.sharedPool.isReady(ArtLoader.loadTotal * -616698485, 217539700) && NamedTimestamp.sharedPool.isReady(1010942369 * SpriteIndex.edgeSpriteId, 1651558335) && NamedTimestamp.sharedPool.isReady(NodeContext.cornerSpriteId * 1427735031, 671045660)) {
            // One SpriteData feeds two sprites for the edge and two for the corner: one before and
            // one after sprite.flush(), so the second of each pair is built from the data as
            // flush() leaves it.
            SpriteData sprite = SpriteLoader.loadSingleSprite(NamedTimestamp.sharedPool, 1010942369 * SpriteIndex.edgeSpriteId, 0);
            GameClock.leftEdgeSprite = renderer.createSprite(sprite, true);
            sprite.flush();
            TextEscaper.rightEdgeSprite = renderer.createSprite(sprite, true);
            RotatingSpriteEffect.cachedSprite = renderer.createSprite(SpriteLoader.loadSingleSprite(NamedTimestamp.sharedPool, -616698485 * ArtLoader.loadTotal, 0), true);
            sprite = SpriteLoader.loadSingleSprite(NamedTimestamp.sharedPool, NodeContext.cornerSpriteId * 1427735031, 0);
            ModelFrame.sharedContext = renderer.createSprite(sprite, true);
            sprite.flush();
            SocketStream.defaultCodec = renderer.createSprite(sprite, true);
         }

         // The right edge and second corner are not checked; they are assigned in the same block
         // as the three checked sprites.
         if (null != RotatingSpriteEffect.cachedSprite && GameClock.leftEdgeSprite != null && ModelFrame.sharedContext != null) {
            // Tiles fill the width left after a corner on each side, rounding down; e.g. width
            // 100, corner width 10 and tile width 24 give 80 / 24 = 3 tiles, leaving 8 pixels
            // uncovered.
            int bottomTiles = (width - ModelFrame.sharedContext.getWidth() * 2) / RotatingSpriteEffect.cachedSprite.getWidth();

            int count;
            for(count = 0; count < bottomTiles; ++count) {
               RotatingSpriteEffect.cachedSprite.drawAt(x + ModelFrame.sharedContext.getWidth() + count * RotatingSpriteEffect.cachedSprite.getWidth(), y + height - RotatingSpriteEffect.cachedSprite.getHeight());
            }

            // Side rows fill the height below top and above the corner; e.g. height 120, top 20,
            // corner height 10 and edge height 30 give 90 / 30 = 3 rows.
            count = (height - top - ModelFrame.sharedContext.getHeight()) / GameClock.leftEdgeSprite.getHeight();

            for(int row = 0; row < count; ++row) {
               GameClock.leftEdgeSprite.drawAt(x, top + y + row * GameClock.leftEdgeSprite.getHeight());
               // The right edge is placed by its own width but steps by the left edge's height, so
               // both columns share row positions.
               TextEscaper.rightEdgeSprite.drawAt(width + x - TextEscaper.rightEdgeSprite.getWidth(), top + y + row * GameClock.leftEdgeSprite.getHeight());
            }

            ModelFrame.sharedContext.drawAt(x, y + height - ModelFrame.sharedContext.getHeight());
            SocketStream.defaultCodec.drawAt(width + x - ModelFrame.sharedContext.getWidth(), y + height - ModelFrame.sharedContext.getHeight());
         }

      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "mt.ax(" + ')');
      }
   }

   public static boolean hasCachedBinding(int unused) {
      try {
         // True exactly when peeking the cache gives a non-null entry; an entry of another type
         // fails the BindingTable cast with ClassCastException.
         return null == (BindingTable)BindingCodec.cache.peek(647671430) ? false : true;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "mt.i(" + ')');
      }
   }

   public static int getWorkerState(int unused) {
      try {
         return ClientLoader.worker.getState(821954962);
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "mt.g(" + ')');
      }
   }
}
