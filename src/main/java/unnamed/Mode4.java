/*
 * Three fixed instances each carry a code kept as a constant product of the constructor argument.
 * getOrdinal and getCode return the same product of that field with a second constant, so they
 * always agree. values lists the instances as MODE_TWO, MODE_ZERO, MODE_ONE, not in creation
 * order.
 */
package unnamed;

public class Mode4 implements Measurable {

   static final Mode4 MODE_ZERO;
   static final Mode4 MODE_ONE;
   static final Mode4 MODE_TWO;
   final int code;


   @Override
   public int getOrdinal() {
      try {
         return this.code * -917871619;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "qq.i(" + ')');
      }
   }

   public static Mode4[] values() {
      return new Mode4[]{MODE_TWO, MODE_ZERO, MODE_ONE};
   }

   @Override
   public int getCode() {
      return this.code * -917871619;
   }

   Mode4(int rawCode) {
      try {
         this.code = 1578963285 * rawCode;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "qq.<init>(" + ')');
      }
   }

   static void setClientIndex(int index, int dummy) {
      try {
         // Writes SyncLock.clientIndex before calling signal on SyncLock.lock inside a block
         // synchronized on that lock.
         SyncLock.clientIndex = -786366827 * index;
         synchronized(SyncLock.lock) {
            SyncLock.lock.signal(-1282040412);
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "qq.u(" + ')');
      }
   }

   static final void resetRdVq(ScriptState state, byte dummy) {
      try {
         // Only clears WorldSize.lastPacketId; the script state is not read.
         WorldSize.lastPacketId = 0;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "qq.aic(" + ')');
      }
   }

   static {
      MODE_ZERO = new Mode4(0);
      MODE_ONE = new Mode4(1);
      MODE_TWO = new Mode4(2);
   }
}
