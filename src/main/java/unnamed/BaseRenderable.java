/*
 * Holds fixed layout and rendering parameters for a drawable, each stored as its argument
 * multiplied by a constant, plus two static helpers. One helper takes the smaller of two width
 * sources and two height sources and passes them to a script opcode when a buffer is pending. The
 * other turns a rotation matrix into an angle.
 */
package unnamed;

public abstract class BaseRenderable {
   protected final int width;
   protected final int height;
   protected final int maxDepth;

   protected final int originX;

   protected final int originY;

   protected final int layer;
   protected final boolean visible;
   protected final boolean locked;
   protected final int priority;

   static int instanceCount;

   /**
    * maxDepth is clamped to 65535 and width to 255 before scaling, so a width of 300 is stored as
    * 255 times its constant. Only visible and locked are stored as given.
    */
   BaseRenderable(int originX, int height, int maxDepth, int priority, int width, int layer, boolean visible, boolean locked, int originY) {
      try {
         this.originX = originX * 2011184927;
         this.height = height * -1109423623;
         this.maxDepth = 1112441297 * (maxDepth > 65535 ? 65535 : maxDepth);
         this.priority = -1575486797 * priority;
         this.width = (width > 255 ? 255 : width) * -1303276977;
         this.layer = layer * -372143635;
         this.visible = visible;
         this.locked = locked;
         this.originY = originY * -820734579;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "acd.<init>(" + ')');
      }
   }

   static void logDiagnostics(byte unused) {
      try {
         // Each dimension is the smaller of two scaled sources: the display config or the shared
         // counter for width, and the active count or the frame height for height.
         int width = DisplayConfig.width * -1657372973;
         int height = -1106506047 * RotationState.activeCount;
         if(-1456862359 * ScriptOps10.sharedCounter < width) {
            width = -1456862359 * ScriptOps10.sharedCounter;
         }

         if(-1592189927 * client.frameHeight < height) {
            height = -1592189927 * client.frameHeight;
         }

         // Any Throwable from the opcode call is swallowed, so a failure there never reaches the
         // caller.
         try {
            if (ClientHub.pendingBuffer != null) {
               ScriptOpcode.OP_TEN.invokeSafely(
                  new Object[]{
                     width,
                     height,
                     Platform2.describe(-1135055875),
                     ClientHub.pendingBuffer.counter.read(2068388579)
                  },
                  385495071
               );
            }
         } catch (Throwable ignored) {
            ;
         }

      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "acd.fs(" + ')');
      }
   }

   /**
    * Rotates the unit Z vector and returns pi/2 minus acos of its x component, which equals
    * asin(x). For example, x = 1 gives pi/2 and x = 0 gives 0, while an x outside [-1, 1] yields
    * NaN. The vector is released only after x has been read.
    */
   public static float computeAngle(Matrix rotation, int unused) {
      try {
         Bounds direction = Bounds.create(0.0F, 0.0F, 1.0F);
         direction.transform(rotation);
         double angle = 1.5707963267948966D - Math.acos(direction.x);
         direction.release();
         return (float)angle;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "acd.x(" + ')');
      }
   }
}
