/*
 * At construction, reads a whole input stream into a byte array through pooled scratch buffers
 * that grow in 10240-byte steps. It then appends zero bytes, one per unit of the loader's
 * priority. Whether or not a stream was given, construction ends by clearing the loader's done
 * flag and lowering the manager's pending count. The class also holds a script stack handler and
 * an inventory-clearing helper.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class StreamBuffer {

   final MapRequestManager manager;
   byte[] data;

   byte[] getData(int opaque) {
      try {
         return this.data;
      } catch (RuntimeException e) {
         throw ModeKind.clientError(e, "py.x(" + ')');
      }
   }

   StreamBuffer(MapRequestManager manager, InputStream stream, FutureLoader loader, URL url) {
      try {
         this.manager = manager;
         // data stays null when no stream is given, and the getters return it as is.
         this.data = null;
         if(null != stream) {
            BufferReader buffer = new BufferReader(10240, true);
            int read = 0;
            byte[] chunk = BufferPool.obtainBuffer(1024, -1244131618);

            while(read >= 0) {
               try {
                  read = stream.read(chunk);
               } catch (IOException e) {
                  e.printStackTrace();
                  read = -1;
               }

               if(read > 0) {
                  // Grow the buffer when the next chunk would not fit.
                  if(read + buffer.position * 512274307 >= buffer.data.length) {
                     byte[] grown = BufferPool.takeBuffer(10240 + buffer.data.length, true, 1966637544);
                     System.arraycopy(buffer.data, 0, grown, 0, buffer.position * 512274307);
                     BufferPool.releaseWithFlag(buffer.data, 196097888);
                     buffer.data = grown;
                  }

                  buffer.writeBytesRange(chunk, 0, read, -864879282);
               }
            }

            for(int i = 0; i < -44321039 * loader.priority; ++i) {
               buffer.writeByte2(0, -1535270158);
            }

            // Copies exactly the written length so the result holds none of the pooled spare
            // capacity. Both pooled arrays are released afterwards.
            byte[] result = new byte[buffer.position * 512274307];
            System.arraycopy(buffer.data, 0, result, 0, buffer.position * 512274307);
            buffer.release((byte)111);
            buffer = null;
            BufferPool.releaseWithFlag(chunk, 196097888);
            chunk = null;
            this.data = result;

            try {
               stream.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }

         loader.done = false;
         manager.decrementPending(1339462181);
      } catch (RuntimeException e) {
         throw ModeKind.clientError(e, "py.<init>(" + ')');
      }
   }

   byte[] getBuffer() {
      return this.data;
   }

   static final void pushLiteralPair(ScriptState state, byte opaque) {
      try {
         // Pushes three ints: the network counter twice, then 1.
         state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = NetworkState.counter * 40294755;
         state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = 40294755 * NetworkState.counter;
         state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = 1;
      } catch (RuntimeException e) {
         throw ModeKind.clientError(e, "py.bbw(" + ')');
      }
   }

   /**
    * Finds the container for id and flag, resets every slot to id -1 with count 0, and drops its
    * models. If no container is found, nothing changes.
    */
   static void clearEntry(int id, boolean flag, byte opaque) {
      try {
         InventoryContainer container = DisplaySettings.findByIndex(id, flag, (byte)109);
         if(null == container) {
            return;
         }

         for(int i = 0; i < container.slotIds.length; ++i) {
            container.slotIds[i] = -1;
            container.counts[i] = 0;
         }

         container.models = null;
      } catch (RuntimeException e) {
         throw ModeKind.clientError(e, "py.t(" + ')');
      }
   }

}
