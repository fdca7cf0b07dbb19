/*
 * Wraps a native render target that is created on the manager's device at construction, with a
 * fixed width and height. The target registers itself with the ResourceManager. getPitch and
 * getRowWidth report the width, and getDepth reports the height. releaseHandle and releaseSafe
 * pass the handle to manager.freeNative, while both dispose methods call IUnknown.Release and also
 * unregister.
 */
package unnamed;

import ellevio.IDirect3DDevice;
import ellevio.IUnknown;

public class RenderTarget implements GpuResource
{

   final Format format;
   final PrimitiveMode primitiveMode;
   final ResourceManager manager;
   long handle;
   final int width;
   final int height;

   @Override
   public int getWidth() {
      return this.width;
   }

   @Override
   public int getPitch() {
      return this.width;
   }

   @Override
   public int getHeight() {
      return this.height;
   }

   @Override
   public long getHandle() {
      return this.handle;
   }

   void resetHandle() {
      this.releaseHandle();
   }

   /**
    * Zeroing the handle makes a repeated call, or the later finalize, do nothing.
    */
   @Override
   public void releaseHandle() {
      if(this.handle != 0L) {
         this.manager.freeNative(this.handle);
         this.handle = 0L;
      }

   }

   /**
    * Format and primitive mode are converted by ResourceManager.toNativeFormat. The handle is
    * created before register, so a registered target already has its handle.
    */
   RenderTarget(ResourceManager manager, Format format, PrimitiveMode primitiveMode, int width, int height, int multisampleType) {
      this.manager = manager;
      this.width = width;
      this.height = height;
      this.format = format;
      this.primitiveMode = primitiveMode;
      this.handle = IDirect3DDevice.CreateRenderTarget(this.manager.device, width, height, ResourceManager.toNativeFormat(this.format, this.primitiveMode),
         multisampleType,
         0, false);
      this.manager.register(this);
   }

   @Override
   public int getDepth() {
      return this.height;
   }

   @Override
   public int getRowWidth() {
      return this.width;
   }

   @Override
   public void releaseSafe() {
      if(this.handle != 0L) {
         this.manager.freeNative(this.handle);
         this.handle = 0L;
      }

   }

   @Override
   public void disposeRelease2() {
      if(this.handle != 0L) {
         IUnknown.Release(this.handle);
         this.handle = 0L;
      }

      this.manager.unregister(this);
   }

   void resetHandleAlt() {
      this.releaseHandle();
   }

   @Override
   protected void finalize() {
      this.releaseHandle();
   }

   @Override
   public long getHandleAlt() {
      return this.handle;
   }

   @Override
   public long getHandleAlt2() {
      return this.handle;
   }

   /**
    * Unregisters even when the handle is already 0, so it still completes cleanup after
    * releaseHandle has run.
    */
   @Override
   public void disposeRelease() {
      if(this.handle != 0L) {
         IUnknown.Release(this.handle);
         this.handle = 0L;
      }

      this.manager.unregister(this);
   }
}
