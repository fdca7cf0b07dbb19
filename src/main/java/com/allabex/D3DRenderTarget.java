/*
 * Renders Direct3D output into an AWT canvas through three native handles: a swap chain, its back
 * buffer and a depth-stencil surface. createSurfaces or restore builds them in one of two ways and
 * registers the target as a listener on the DirectXRenderContext. Either the device's own swap
 * chain and depth buffer are borrowed, or an additional swap chain is made with a matching depth
 * surface. The release methods drop all three handles and unregister the listener. Binding sets
 * the back buffer and depth surface on the shared device, recreating them on demand unless the
 * device is lost. Resizing releases, optionally resets the device, rebuilds and then notifies the
 * superclass.
 */
package com.allabex;

import ellevio.D3DPRESENT_PARAMETERS;
import ellevio.IntSigns;
import ellevio.IDirect3DDevice;
import ellevio.IDirect3DSwapChain;
import ellevio.IUnknown;

import java.awt.Canvas;

public class D3DRenderTarget extends HardwareRenderTarget implements DeviceResource {
   /**
    * Parameters from the most recent surface creation; createSurfaces and restore replace them
    * each time they rebuild.
    */
   D3DPRESENT_PARAMETERS presentParameters;
   /**
    * Back buffer of swapChain; 0 means not held. All three handles are set together on creation
    * and zeroed together on release.
    */
   long backBuffer;
   int width;
   DirectXRenderContext toolkit;
   int height;
   /**
    * True after any bind-style call, even a failed one, and false after detach-style calls.
    * createSurfaces and restore re-activate the target when it is set, so a target bound while its
    * surfaces were missing becomes current once they return.
    */
   boolean bound = false;
   /**
    * When true the target borrows the device's implicit swap chain and depth buffer, so resizing
    * must reset the whole device; when false it owns an additional swap chain and depth surface.
    */
   boolean useExisting;
   long depthSurface;
   Canvas canvas;
   long swapChain;

   @Override
   public int present() {
      // Presents with flags 0 and hands the native result code back to the caller; the other
      // present variants do the same and ignore their position arguments.
      return IDirect3DSwapChain.Present(this.swapChain, 0);
   }

   @Override
   public int getWidth() {
      return this.width;
   }

   @Override
   void updateSize(int width, int height) {
      // Releases the current surfaces first, so the device reset below runs while this target
      // holds none of them. It then stores the new size that createSurfaces reads. onResize,
      // resize and setSize run the same steps.
      this.dispose();
      this.width = width;
      this.height = height;
      if(this.useExisting) {
         // Only the borrowed case needs a reset: on that path createSurfaces ignores
         // presentParameters and takes whatever back buffer size the device has.
         this.toolkit.resetDevice(this.width, this.height);
      }

      this.createSurfaces();
      super.resize(width, height);
   }

   @Override
   public int getHeight() {
      return this.height;
   }

   @Override
   public int showFrame() {
      return IDirect3DSwapChain.Present(this.swapChain, 0);
   }

   @Override
   boolean detach() {
      this.bound = false;
      // Only unbinds the depth-stencil surface; the back buffer stays set as render target 0.
      // Returns true when the device call's result is non-negative.
      return IntSigns.isNonNegative(IDirect3DDevice.SetDepthStencilSurface(this.toolkit.device, 0L));
   }

   @Override
   public int getBufferHeight() {
      return this.height;
   }

   @Override
   public int presentAt(int x, int y) {
      return IDirect3DSwapChain.Present(this.swapChain, 0);
   }

   @Override
   void resize(int width, int height) {
      this.dispose();
      this.width = width;
      this.height = height;
      if(this.useExisting) {
         this.toolkit.resetDevice(this.width, this.height);
      }

      this.createSurfaces();
      super.resize(width, height);
   }

   @Override
   public void dispose() {
      // Each handle is released once and zeroed, so a repeated call or a later rebuild skips it;
      // the back buffer and depth surface go before the swap chain. close, destroy, free and
      // disposeSurfaces do the same.
      if(this.backBuffer != 0L) {
         IUnknown.Release(this.backBuffer);
         this.backBuffer = 0L;
      }

      if(this.depthSurface != 0L) {
         IUnknown.Release(this.depthSurface);
         this.depthSurface = 0L;
      }

      if(this.swapChain != 0L) {
         IUnknown.Release(this.swapChain);
         this.swapChain = 0L;
      }

      // Unregisters the listener added by createSurfaces or restore; this runs even when no
      // handles were held.
      this.toolkit.removeListener(this);
   }

   @Override
   public int getCanvasWidth() {
      return this.width;
   }

   @Override
   public void finalize() throws Throwable {
      // Releases the native handles when the object is collected, then runs Object finalization.
      this.disposeSurfaces();
      super.finalize();
   }

   @Override
   public int getSurfaceHeight() {
      return this.height;
   }

   D3DRenderTarget(DirectXRenderContext toolkit, Canvas canvas, int width, int height, boolean useExisting) {
      super(toolkit);
      this.useExisting = false;
      this.canvas = canvas;
      this.toolkit = toolkit;
      this.width = width;
      this.height = height;
      this.useExisting = useExisting;
      // Creates and registers the surfaces at once; bound is still false here, so no device state
      // is changed yet.
      this.createSurfaces();
   }

   void disposeSurfaces() {
      if(this.backBuffer != 0L) {
         IUnknown.Release(this.backBuffer);
         this.backBuffer = 0L;
      }

      if(this.depthSurface != 0L) {
         IUnknown.Release(this.depthSurface);
         this.depthSurface = 0L;
      }

      if(this.swapChain != 0L) {
         IUnknown.Release(this.swapChain);
         this.swapChain = 0L;
      }

      this.toolkit.removeListener(this);
   }

   @Override
   public boolean bind() {
      this.bound = true;
      // A zero swap chain means the surfaces were released. While the device is lost they cannot
      // be rebuilt, so the call fails, but bound stays true and a later restore re-activates the
      // target.
      if(this.swapChain == 0L) {
         if(this.toolkit.deviceLost) {
            return false;
         }

         this.createSurfaces();
      }

      // Sets the back buffer as render target 0, then the depth surface; a negative result from
      // either stops before super.activate. activate and attach follow the same steps.
      if(IntSigns.isNegative(IDirect3DDevice.SetRenderTarget(this.toolkit.device, 0, this.backBuffer))) {
         return false;
      } else if(IntSigns.isNegative(IDirect3DDevice.SetDepthStencilSurface(this.toolkit.device, this.depthSurface))) {
         return false;
      } else {
         return super.activate();
      }
   }

   @Override
   boolean deactivate() {
      this.bound = false;
      return IntSigns.isNonNegative(IDirect3DDevice.SetDepthStencilSurface(this.toolkit.device, 0L));
   }

   @Override
   boolean unbind() {
      this.bound = false;
      return IntSigns.isNonNegative(IDirect3DDevice.SetDepthStencilSurface(this.toolkit.device, 0L));
   }

   @Override
   public boolean activate() {
      this.bound = true;
      if(this.swapChain == 0L) {
         if(this.toolkit.deviceLost) {
            return false;
         }

         this.createSurfaces();
      }

      if(IntSigns.isNegative(IDirect3DDevice.SetRenderTarget(this.toolkit.device, 0, this.backBuffer))) {
         return false;
      } else if(IntSigns.isNegative(IDirect3DDevice.SetDepthStencilSurface(this.toolkit.device, this.depthSurface))) {
         return false;
      } else {
         return super.activate();
      }
   }

   @Override
   public void close() {
      if(this.backBuffer != 0L) {
         IUnknown.Release(this.backBuffer);
         this.backBuffer = 0L;
      }

      if(this.depthSurface != 0L) {
         IUnknown.Release(this.depthSurface);
         this.depthSurface = 0L;
      }

      if(this.swapChain != 0L) {
         IUnknown.Release(this.swapChain);
         this.swapChain = 0L;
      }

      this.toolkit.removeListener(this);
   }

   @Override
   public void destroy() {
      if(this.backBuffer != 0L) {
         IUnknown.Release(this.backBuffer);
         this.backBuffer = 0L;
      }

      if(this.depthSurface != 0L) {
         IUnknown.Release(this.depthSurface);
         this.depthSurface = 0L;
      }

      if(this.swapChain != 0L) {
         IUnknown.Release(this.swapChain);
         this.swapChain = 0L;
      }

      this.toolkit.removeListener(this);
   }

   @Override
   public void free() {
      if(this.backBuffer != 0L) {
         IUnknown.Release(this.backBuffer);
         this.backBuffer = 0L;
      }

      if(this.depthSurface != 0L) {
         IUnknown.Release(this.depthSurface);
         this.depthSurface = 0L;
      }

      if(this.swapChain != 0L) {
         IUnknown.Release(this.swapChain);
         this.swapChain = 0L;
      }

      this.toolkit.removeListener(this);
   }

   @Override
   void onResize(int width, int height) {
      this.dispose();
      this.width = width;
      this.height = height;
      if(this.useExisting) {
         this.toolkit.resetDevice(this.width, this.height);
      }

      this.createSurfaces();
      super.resize(width, height);
   }

   void disposeAndFinalize() throws Throwable {
      this.disposeSurfaces();
      super.finalize();
   }

   @Override
   public int getBufferWidth() {
      return this.width;
   }

   @Override
   public int getSurfaceWidth() {
      return this.width;
   }

   @Override
   public int getViewportWidth() {
      return this.width;
   }

   @Override
   public boolean attach() {
      this.bound = true;
      if(this.swapChain == 0L) {
         if(this.toolkit.deviceLost) {
            return false;
         }

         this.createSurfaces();
      }

      if(IntSigns.isNegative(IDirect3DDevice.SetRenderTarget(this.toolkit.device, 0, this.backBuffer))) {
         return false;
      } else if(IntSigns.isNegative(IDirect3DDevice.SetDepthStencilSurface(this.toolkit.device, this.depthSurface))) {
         return false;
      } else {
         return super.activate();
      }
   }

   @Override
   public int swapFrame() {
      return IDirect3DSwapChain.Present(this.swapChain, 0);
   }

   @Override
   public void createSurfaces() {
      // This guard keeps existing handles: a second call while surfaces are held only re-activates
      // the target, and only when it is bound.
      if(this.swapChain == 0L) {
         this.presentParameters = new D3DPRESENT_PARAMETERS(this.canvas);
         this.presentParameters.Windowed = true;
         this.presentParameters.BackBufferCount = 1;
         // present immediately, without waiting for vertical sync
         this.presentParameters.PresentationInterval = Integer.MIN_VALUE;
         // The back buffer size comes from the stored fields, so callers must update width and
         // height before calling here.
         this.presentParameters.BackBufferWidth = this.width;
         this.presentParameters.BackBufferHeight = this.height;
         if(this.useExisting) {
            // reuse the device's own swap chain and depth buffer
            this.swapChain = IDirect3DDevice.GetSwapChain(this.toolkit.device, 0);
            this.backBuffer = IDirect3DSwapChain.GetBackBuffer(this.swapChain, 0, 0);
            this.depthSurface = IDirect3DDevice.GetDepthStencilSurface(this.toolkit.device);
         } else {
            // selectFormats fills the remaining parameters, including
            // AutoDepthStencilFormat, which is read next. If no format fits, construction or
            // resizing fails with an unchecked exception.
            if(!DirectXRenderContext.selectFormats(this.toolkit.adapterIndex, this.toolkit.height, this.toolkit.d3dObject, this.toolkit.sampleCount, this.toolkit.displayMode, this.presentParameters)) {
               throw new RuntimeException();
            }

            int depthFormat = this.presentParameters.AutoDepthStencilFormat;
            // Creates a swap chain owned by this target and sized from presentParameters; dispose
            // and the other release methods free it.
            this.swapChain = IDirect3DDevice.CreateAdditionalSwapChain(this.toolkit.device, this.presentParameters);
            this.backBuffer = IDirect3DSwapChain.GetBackBuffer(this.swapChain, 0, 0);
            // The depth surface gets the same size, multisample type and multisample quality as
            // the swap chain, as Direct3D needs when the two are bound together. The final false
            // leaves discard off.
            this.depthSurface = IDirect3DDevice.CreateDepthStencilSurface(this.toolkit.device, this.width, this.height, depthFormat, this.presentParameters.MultiSampleType, this.presentParameters.MultiSampleQuality, false);
         }

         // Registers only when new handles were made, which pairs with the removeListener call in
         // the release methods.
         this.toolkit.addListener(this);
      }

      if(this.bound) {
         // Binds the new back buffer and depth surface after a rebuild when the target was bound.
         // When activate itself triggered the rebuild, the binding runs once more.
         this.activate();
      }

   }

   @Override
   public int showFrameAt(int x, int y) {
      return IDirect3DSwapChain.Present(this.swapChain, 0);
   }

   @Override
   public int swapFrameAt(int x, int y) {
      return IDirect3DSwapChain.Present(this.swapChain, 0);
   }

   void releaseAndFinalize() throws Throwable {
      this.disposeSurfaces();
      super.finalize();
   }

   @Override
   void setSize(int width, int height) {
      this.dispose();
      this.width = width;
      this.height = height;
      if(this.useExisting) {
         this.toolkit.resetDevice(this.width, this.height);
      }

      this.createSurfaces();
      super.resize(width, height);
   }

   @Override
   public void restore() {
      // Rebuilds with the same steps as createSurfaces when the handles are gone, and re-activates
      // when bound; existing handles are left alone.
      if(this.swapChain == 0L) {
         this.presentParameters = new D3DPRESENT_PARAMETERS(this.canvas);
         this.presentParameters.Windowed = true;
         this.presentParameters.BackBufferCount = 1;
         // present immediately, without waiting for vertical sync
         this.presentParameters.PresentationInterval = Integer.MIN_VALUE;
         this.presentParameters.BackBufferWidth = this.width;
         this.presentParameters.BackBufferHeight = this.height;
         if(this.useExisting) {
            this.swapChain = IDirect3DDevice.GetSwapChain(this.toolkit.device, 0);
            this.backBuffer = IDirect3DSwapChain.GetBackBuffer(this.swapChain, 0, 0);
            this.depthSurface = IDirect3DDevice.GetDepthStencilSurface(this.toolkit.device);
         } else {
            if(!DirectXRenderContext.selectFormats(this.toolkit.adapterIndex, this.toolkit.height, this.toolkit.d3dObject, this.toolkit.sampleCount, this.toolkit.displayMode, this.presentParameters)) {
               throw new RuntimeException();
            }

            int depthFormat = this.presentParameters.AutoDepthStencilFormat;
            this.swapChain = IDirect3DDevice.CreateAdditionalSwapChain(this.toolkit.device, this.presentParameters);
            this.backBuffer = IDirect3DSwapChain.GetBackBuffer(this.swapChain, 0, 0);
            this.depthSurface = IDirect3DDevice.CreateDepthStencilSurface(this.toolkit.device, this.width, this.height, depthFormat, this.presentParameters.MultiSampleType, this.presentParameters.MultiSampleQuality, false);
         }

         this.toolkit.addListener(this);
      }

      if(this.bound) {
         this.activate();
      }

   }
}
