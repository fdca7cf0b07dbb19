/*
 * Hands out RecycledBuffer instances from a static pool and runs one script operation that sets a
 * canvas flag. The operation records the flag in ClientHub.pendingBuffer, calls
 * SpriteBatchShader.preloadSpriteData and then clears client.pendingUpdate. The class cannot be
 * instantiated. Runtime failures are rethrown through ModeKind.wrapException.
 */
package unnamed;

import java.awt.Frame;

public class StreamFactory {
   public static final int DEFAULT_MODE = 5;
      protected static Frame frame;

   StreamFactory() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "abn.<init>(" + ')');
      }
   }

   static RecycledBuffer acquireBuffer(byte garbage) {
      try {
         // An empty pool creates a new buffer; otherwise the pool count is decremented and the
         // buffer in the slot just freed is returned, and that slot is left pointing at it.
         return 876879591 * RecycledBuffer.poolSize == 0?new RecycledBuffer():RecycledBuffer.pool[(RecycledBuffer.poolSize -= -929033001) * 876879591];
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "abn.x(" + ')');
      }
   }

   static final void opSetCanvasFlag(ScriptState state, int garbage) {
      try {
         // Only the exact value 1 is stored as 1; every other value, including other non-zero
         // ones, is stored as 0.
         ClientHub.pendingBuffer.write(ClientHub.pendingBuffer.canvasFlagIndex, state.intStack[(state.intSp -= 1573196861) * -177921259] == 1?1:0, -1478843230);
         SpriteBatchShader.preloadSpriteData((byte)62);
         client.pendingUpdate = false;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "abn.aqe(" + ')');
      }
   }
}
