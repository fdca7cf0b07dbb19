/*
 * Base for a native graphics resource. It keeps a format, a primitive mode and an enabled flag,
 * registers itself with its ResourceManager when built, and holds a native handle where 0 means
 * none. Release comes in two forms: the releaseHandle family passes the handle to the manager's
 * freeNative, while clear and reset call IUnknown.Release directly and also unregister from the
 * manager.
 */
package unnamed;

import ellevio.IUnknown;

public abstract class AbstractResource implements Resettable
{

   final Format format;
   final PrimitiveMode primitiveMode;
   final ResourceManager manager;
   boolean enabled;
   long handle = 0L;

   long getHandle() {
      return this.handle;
   }

   void resetHandle() {
      this.releaseHandleAlt();
   }

   public void onBind(SharedInstances instances) {}

   /**
    * Registration is undone only by clear or reset, not by any of the releaseHandle methods.
    */
   AbstractResource(ResourceManager manager, Format format, PrimitiveMode primitiveMode, boolean enabled, int dummy) {
      this.manager = manager;
      this.format = format;
      this.primitiveMode = primitiveMode;
      this.enabled = enabled;
      this.manager.register(this);
   }

   long getHandleAlt() {
      return this.handle;
   }

   /**
    * Zeroing after freeing makes repeated calls, and a later finalize, do nothing.
    */
   void releaseHandle() {
      if(this.handle != 0L) {
         this.manager.freeNative(this.handle);
         this.handle = 0L;
      }

   }

   @Override
   public void clear() {
      if(this.handle != 0L) {
         IUnknown.Release(this.handle);
         this.handle = 0L;
      }

      this.manager.unregister(this);
   }

   long getHandleAlt2() {
      return this.handle;
   }

   /**
    * Runs at garbage collection and frees through the manager rather than IUnknown.Release,
    * without unregistering.
    */
   @Override
   protected void finalize() {
      this.releaseHandleAlt();
   }

   public void onUnbind(SharedInstances instances) {}

   @Override
   public void reset() {
      if(this.handle != 0L) {
         IUnknown.Release(this.handle);
         this.handle = 0L;
      }

      this.manager.unregister(this);
   }

   void releaseHandleAlt() {
      if(this.handle != 0L) {
         this.manager.freeNative(this.handle);
         this.handle = 0L;
      }

   }

   long getHandleAlt3() {
      return this.handle;
   }

   long getHandleAlt4() {
      return this.handle;
   }

   void releaseHandleAlt2() {
      if(this.handle != 0L) {
         this.manager.freeNative(this.handle);
         this.handle = 0L;
      }

   }

   void resetHandleAlt() {
      this.releaseHandleAlt();
   }
}
