/*
 * Presents one mip level of a Texture as a surface whose native handle is fetched lazily from the
 * texture and then kept. All sizes come from the owning texture, and registration and freeing go
 * through that texture's manager. releaseHandle and releaseSafe hand the surface to freeNative,
 * while both dispose methods call IUnknown.Release and unregister.
 */
package unnamed;

import ellevio.IDirect3DTexture;
import ellevio.IUnknown;

public class TextureSurface implements GpuResource, Surface
{

   final int level;
   final Texture texture;
   long surface;

   @Override
   public int getPitch() {
      return this.texture.getWidth();
   }

   @Override
   public int getHeight() {
      return this.texture.getHeight();
   }

   @Override
   public void disposeRelease2() {
      if(this.surface != 0L) {
         IUnknown.Release(this.surface);
         this.surface = 0L;
      }

      this.texture.manager.unregister(this);
   }

   @Override
   public void releaseHandle() {
      if(this.surface != 0L) {
         this.texture.manager.freeNative(this.surface);
         this.surface = 0L;
      }

   }

   @Override
   public void disposeRelease() {
      if(this.surface != 0L) {
         IUnknown.Release(this.surface);
         this.surface = 0L;
      }

      this.texture.manager.unregister(this);
   }

   /**
    * No native call happens here; the surface stays 0 until a handle getter runs, and the texture
    * must already have its manager.
    */
   TextureSurface(Texture texture, int level) {
      this.level = level;
      this.texture = texture;
      this.texture.manager.register(this);
   }

   @Override
   public int getRowWidth() {
      return this.texture.getWidth();
   }

   @Override
   public int getWidth() {
      return this.texture.getWidth();
   }

   // the surface of the mip level is fetched on first use
   @Override
   public long getHandle() {
      if(this.surface == 0L) {
         this.surface = IDirect3DTexture.GetSurfaceLevel(this.texture.handle, this.level);
      }

      return this.surface;
   }

   @Override
   public int getDepth() {
      return this.texture.getHeight();
   }

   /**
    * Frees through the manager at collection time; a surface never fetched is still 0, so nothing
    * is freed.
    */
   @Override
   protected void finalize() {
      this.releaseHandle();
   }

   void resetHandleAlt() {
      this.releaseHandle();
   }

   void resetHandle() {
      this.releaseHandle();
   }

   /**
    * Same lazy fetch as getHandle; after any release, the next getter fetches a fresh surface.
    */
   @Override
   public long getHandleAlt() {
      if(this.surface == 0L) {
         this.surface = IDirect3DTexture.GetSurfaceLevel(this.texture.handle, this.level);
      }

      return this.surface;
   }

   @Override
   public long getHandleAlt2() {
      if(this.surface == 0L) {
         this.surface = IDirect3DTexture.GetSurfaceLevel(this.texture.handle, this.level);
      }

      return this.surface;
   }

   @Override
   public void releaseSafe() {
      if(this.surface != 0L) {
         this.texture.manager.freeNative(this.surface);
         this.surface = 0L;
      }

   }
}
