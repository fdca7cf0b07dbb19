/*
 * Tracks up to four Direct3D colour surfaces and one depth-stencil surface as a single render
 * target, all of the same size. The attach methods record each surface, keep a bit mask of
 * occupied slots and take the size from the first surface attached. While the buffer is bound,
 * they also push the change straight to the device. The bind variants set every held surface on
 * the device and mark the buffer bound; the unbind variants clear slots 1-3 and depth and mark it
 * unbound. The blit variants copy colour slot 0 onto the device's current render target 0, and the
 * release and destroy variants walk every held surface.
 */
package com.allabex;

import ellevio.IntSigns;
import ellevio.IDirect3DDevice;
import ellevio.IUnknown;

public class D3DFrameBuffer extends FrameBufferGlBase {
   /**
    * The single depth-stencil surface; its presence is mirrored by bit 0x10 of boundMask.
    */
   D3DDepthAttachment depthAttachment = null;
   /**
    * Colour surfaces indexed by render-target slot, so slots run 0 to 3.
    */
   D3DColorAttachment[] colorAttachments = new D3DColorAttachment[4];
   /**
    * Shared size of every attachment, fixed by the first surface attached and reset to 0 once the
    * last one is removed.
    */
   int width;
   // bits 0-3 mark bound colour slots, bit 4 (0x10) the depth attachment
   int boundMask;
   /**
    * Holds the device handle that every SetRenderTarget, SetDepthStencilSurface and StretchRect
    * call goes through.
    */
   DirectXRenderContext context;
   int height;
   /**
    * True between a bind (isDirty, hasData, isEmpty) and an unbind (isOpen, isVisible, isReady);
    * attach calls check it to decide whether the device must be updated at once.
    */
   boolean bound;
   static final int MAX_COLOR_SLOTS = 16;

   /**
    * Attaches a colour surface at slot 0-3, or detaches it when attachment is null; a slot outside
    * 0-3 fails on the array store, but only after boundMask has been changed.
    */
   @Override
   public void setColorAttachment(int slot, PixelBuffer attachment) {
      int slotBit = 1 << slot;
      D3DColorAttachment surface = (D3DColorAttachment)attachment;
      if(attachment != null) {
         // Once any slot is occupied, the size is locked, e.g. after 1024x768 at slot 0, attaching
         // 800x600 at slot 2 throws and leaves state unchanged.
         if(this.boundMask != 0) {
            if(this.width != surface.getWidth() || this.height != surface.getHeight()) {
               throw new RuntimeException();
            }
         } else {
            // The first surface sets the size; unbindIfCurrent runs before the mask is set, while
            // the buffer still counts as empty.
            this.height = surface.getHeight();
            this.width = surface.getWidth();
            this.unbindIfCurrent();
         }

         // Marks the slot, e.g. slot 2 turns mask 0x01 into 0x05.
         this.boundMask |= slotBit;
         this.colorAttachments[slot] = surface;
         // Only a bound buffer touches the device; otherwise the surface is picked up at the next
         // bind.
         if(this.bound) {
            this.bindColorTarget(slot, surface.getSurfacePointer());
         }
      } else {
         // Detaching clears the bit and, when bound, sets a null surface at that slot on the
         // device.
         this.boundMask &= ~slotBit;
         this.colorAttachments[slot] = null;
         if(this.bound) {
            this.bindColorTarget(slot, 0L);
         }

         // Only when no colour slot and no depth remain does the size reset, so a later surface of
         // any size may be attached.
         if(this.boundMask == 0) {
            this.height = 0;
            this.width = 0;
         }
      }

   }

   /**
    * The size getters below report width or height from the shared fields.
    */
   @Override
   public int getWidth() {
      return this.width;
   }

   @Override
   public int getHeight() {
      return this.height;
   }

   /**
    * Calls release on the depth surface and on every non-null colour slot; the references in the
    * fields stay in place.
    */
   @Override
   public void dispose() {
      if(this.depthAttachment != null) {
         this.depthAttachment.release();
      }

      for(int slot = 0; slot < this.colorAttachments.length; ++slot) {
         if(this.colorAttachments[slot] != null) {
            this.colorAttachments[slot].release();
         }
      }

   }

   D3DFrameBuffer(DirectXRenderContext context) {
      super(context);
      this.context = context;
   }

   /**
    * Sets one device render-target slot and converts the returned HRESULT through
    * IntSigns.isNonNegative; a pointer of 0 clears the slot.
    */
   boolean bindColorTarget(int slot, long surfacePointer) {
      return IntSigns.isNonNegative(IDirect3DDevice.SetRenderTarget(this.context.device, slot, surfacePointer));
   }

   /**
    * Same as bindColorTarget but for the device's depth-stencil surface.
    */
   boolean bindDepthTarget(long surfacePointer) {
      return IntSigns.isNonNegative(IDirect3DDevice.SetDepthStencilSurface(this.context.device, surfacePointer));
   }

   /**
    * Reports height.
    */
   @Override
   public int getOffset() {
      return this.height;
   }

   /**
    * Binds the buffer by setting every held colour surface and the depth surface on the device,
    * then sets bound so that later attach calls reach the device directly; the result comes from
    * the base isDirty.
    */
   @Override
   boolean isDirty() {
      for(int slot = 0; slot < 4; ++slot) {
         D3DColorAttachment attachment = this.colorAttachments[slot];
         if(attachment != null) {
            this.bindColorTarget(slot, attachment.getSurfacePointer());
         }
      }

      if(this.depthAttachment != null) {
         this.bindDepthTarget(this.depthAttachment.getSurfacePointer());
      }

      this.bound = true;
      return super.isDirty();
   }

   /**
    * Copies the rectangle (x, y, blitWidth, blitHeight) of colour slot 0 to (destX, destY) on the
    * device's current render target 0 at the same size; copyDepth is not read and slot 0 must be
    * attached.
    */
   @Override
   public void blitToFrameBuffer(int x, int y, int blitWidth, int blitHeight, int destX, int destY, boolean copyColor, boolean copyDepth) {
      if(copyColor) {
         // In Direct3D 9, GetRenderTarget adds a reference to the returned surface, so the Release
         // below balances it after the copy.
         long renderTarget = IDirect3DDevice.GetRenderTarget(this.context.device, 0);
         IDirect3DDevice.StretchRect(this.context.device, this.colorAttachments[0].getSurfacePointer(), x, y, blitWidth, blitHeight, renderTarget, destX, destY, blitWidth, blitHeight, 0);
         IUnknown.Release(renderTarget);
      }

   }

   /**
    * Same copy as blitToFrameBuffer.
    */
   @Override
   public void blitToFrameBufferB(int x, int y, int blitWidth, int blitHeight, int destX, int destY, boolean copyColor, boolean copyDepth) {
      if(copyColor) {
         long renderTarget = IDirect3DDevice.GetRenderTarget(this.context.device, 0);
         IDirect3DDevice.StretchRect(this.context.device, this.colorAttachments[0].getSurfacePointer(), x, y, blitWidth, blitHeight, renderTarget, destX, destY, blitWidth, blitHeight, 0);
         IUnknown.Release(renderTarget);
      }

   }

   /**
    * Reports width.
    */
   @Override
   public int getCapacity() {
      return this.width;
   }

   /**
    * Reports height.
    */
   @Override
   public int getLength() {
      return this.height;
   }

   /**
    * At collection time, destroys every held surface before the base finalizer runs.
    */
   @Override
   public void finalize() throws Throwable {
      this.disposeResources();
      super.finalize();
   }

   /**
    * Unbinds by clearing colour slots 1-3 and depth on the device; slot 0 is left as is, since
    * Direct3D 9 does not accept a null render target at index 0.
    */
   @Override
   boolean isOpen() {
      for(int slot = 1; slot < 4; ++slot) {
         if(this.colorAttachments[slot] != null) {
            this.bindColorTarget(slot, 0L);
         }
      }

      if(this.depthAttachment != null) {
         this.bindDepthTarget(0L);
      }

      // Clearing bound stops the attach methods from writing to the device until the next bind.
      this.bound = false;
      return true;
   }

   /**
    * Same copy as blitToFrameBuffer.
    */
   @Override
   public void blitToFrameBufferD(int x, int y, int blitWidth, int blitHeight, int destX, int destY, boolean copyColor, boolean copyDepth) {
      if(copyColor) {
         long renderTarget = IDirect3DDevice.GetRenderTarget(this.context.device, 0);
         IDirect3DDevice.StretchRect(this.context.device, this.colorAttachments[0].getSurfacePointer(), x, y, blitWidth, blitHeight, renderTarget, destX, destY, blitWidth, blitHeight, 0);
         IUnknown.Release(renderTarget);
      }

   }

   /**
    * Same attach and detach logic as setColorAttachment.
    */
   @Override
   public void setColorAttachmentB(int slot, PixelBuffer attachment) {
      int slotBit = 1 << slot;
      D3DColorAttachment surface = (D3DColorAttachment)attachment;
      if(attachment != null) {
         if(this.boundMask != 0) {
            if(this.width != surface.getWidth() || this.height != surface.getHeight()) {
               throw new RuntimeException();
            }
         } else {
            this.height = surface.getHeight();
            this.width = surface.getWidth();
            this.unbindIfCurrent();
         }

         this.boundMask |= slotBit;
         this.colorAttachments[slot] = surface;
         if(this.bound) {
            this.bindColorTarget(slot, surface.getSurfacePointer());
         }
      } else {
         this.boundMask &= ~slotBit;
         this.colorAttachments[slot] = null;
         if(this.bound) {
            this.bindColorTarget(slot, 0L);
         }

         if(this.boundMask == 0) {
            this.height = 0;
            this.width = 0;
         }
      }

   }

   /**
    * Same unbind steps as isOpen.
    */
   @Override
   boolean isVisible() {
      for(int slot = 1; slot < 4; ++slot) {
         if(this.colorAttachments[slot] != null) {
            this.bindColorTarget(slot, 0L);
         }
      }

      if(this.depthAttachment != null) {
         this.bindDepthTarget(0L);
      }

      this.bound = false;
      return true;
   }

   /**
    * Attaches or detaches the depth surface with the same size rules as the colour setters, using
    * bit 0x10 of boundMask.
    */
   @Override
   public void setDepthAttachmentB(DepthAttachment attachment) {
      D3DDepthAttachment surface = (D3DDepthAttachment)attachment;
      if(attachment != null) {
         if(this.boundMask != 0) {
            if(this.width != surface.getWidth() || this.height != surface.getHeight()) {
               throw new RuntimeException();
            }
         } else {
            this.height = surface.getHeight();
            this.width = surface.getWidth();
            this.unbindIfCurrent();
         }

         // Sets the depth bit, e.g. a mask of 0x01 becomes 0x11.
         this.boundMask |= 16;
         this.depthAttachment = surface;
         if(this.bound) {
            this.bindDepthTarget(surface.getSurfacePointer());
         }
      } else {
         // -17 is ~16, so only the depth bit is cleared and colour bits stay intact.
         this.boundMask &= -17;
         this.depthAttachment = null;
         if(this.bound) {
            this.bindDepthTarget(0L);
         }

         if(this.boundMask == 0) {
            this.height = 0;
            this.width = 0;
         }
      }

   }

   /**
    * Same depth attach logic as setDepthAttachmentB.
    */
   @Override
   public void setDepthAttachmentC(DepthAttachment attachment) {
      D3DDepthAttachment surface = (D3DDepthAttachment)attachment;
      if(attachment != null) {
         if(this.boundMask != 0) {
            if(this.width != surface.getWidth() || this.height != surface.getHeight()) {
               throw new RuntimeException();
            }
         } else {
            this.height = surface.getHeight();
            this.width = surface.getWidth();
            this.unbindIfCurrent();
         }

         this.boundMask |= 16;
         this.depthAttachment = surface;
         if(this.bound) {
            this.bindDepthTarget(surface.getSurfacePointer());
         }
      } else {
         this.boundMask &= -17;
         this.depthAttachment = null;
         if(this.bound) {
            this.bindDepthTarget(0L);
         }

         if(this.boundMask == 0) {
            this.height = 0;
            this.width = 0;
         }
      }

   }

   /**
    * Same bind steps as isDirty.
    */
   @Override
   boolean hasData() {
      for(int slot = 0; slot < 4; ++slot) {
         D3DColorAttachment attachment = this.colorAttachments[slot];
         if(attachment != null) {
            this.bindColorTarget(slot, attachment.getSurfacePointer());
         }
      }

      if(this.depthAttachment != null) {
         this.bindDepthTarget(this.depthAttachment.getSurfacePointer());
      }

      this.bound = true;
      return super.isDirty();
   }

   /**
    * Same as bindDepthTarget.
    */
   boolean bindDepthTargetAlt(long surfacePointer) {
      return IntSigns.isNonNegative(IDirect3DDevice.SetDepthStencilSurface(this.context.device, surfacePointer));
   }

   /**
    * Releases held surfaces exactly as dispose does.
    */
   @Override
   public void close() {
      if(this.depthAttachment != null) {
         this.depthAttachment.release();
      }

      for(int slot = 0; slot < this.colorAttachments.length; ++slot) {
         if(this.colorAttachments[slot] != null) {
            this.colorAttachments[slot].release();
         }
      }

   }

   /**
    * Same unbind steps as isOpen.
    */
   @Override
   boolean isReady() {
      for(int slot = 1; slot < 4; ++slot) {
         if(this.colorAttachments[slot] != null) {
            this.bindColorTarget(slot, 0L);
         }
      }

      if(this.depthAttachment != null) {
         this.bindDepthTarget(0L);
      }

      this.bound = false;
      return true;
   }

   /**
    * Same attach and detach logic as setColorAttachment.
    */
   @Override
   public void setColorAttachmentC(int slot, PixelBuffer attachment) {
      int slotBit = 1 << slot;
      D3DColorAttachment surface = (D3DColorAttachment)attachment;
      if(attachment != null) {
         if(this.boundMask != 0) {
            if(this.width != surface.getWidth() || this.height != surface.getHeight()) {
               throw new RuntimeException();
            }
         } else {
            this.height = surface.getHeight();
            this.width = surface.getWidth();
            this.unbindIfCurrent();
         }

         this.boundMask |= slotBit;
         this.colorAttachments[slot] = surface;
         if(this.bound) {
            this.bindColorTarget(slot, surface.getSurfacePointer());
         }
      } else {
         this.boundMask &= ~slotBit;
         this.colorAttachments[slot] = null;
         if(this.bound) {
            this.bindColorTarget(slot, 0L);
         }

         if(this.boundMask == 0) {
            this.height = 0;
            this.width = 0;
         }
      }

   }

   /**
    * Same copy as blitToFrameBuffer.
    */
   @Override
   public void blitToFrameBufferC(int x, int y, int blitWidth, int blitHeight, int destX, int destY, boolean copyColor, boolean copyDepth) {
      if(copyColor) {
         long renderTarget = IDirect3DDevice.GetRenderTarget(this.context.device, 0);
         IDirect3DDevice.StretchRect(this.context.device, this.colorAttachments[0].getSurfacePointer(), x, y, blitWidth, blitHeight, renderTarget, destX, destY, blitWidth, blitHeight, 0);
         IUnknown.Release(renderTarget);
      }

   }

   /**
    * True only when colour slot 0 is attached; other slots and the depth surface do not count.
    */
   @Override
   public boolean isCompleteD() {
      return this.colorAttachments[0] != null;
   }

   /**
    * Same copy as blitToFrameBuffer.
    */
   @Override
   public void blitToFrameBufferE(int x, int y, int blitWidth, int blitHeight, int destX, int destY, boolean copyColor, boolean copyDepth) {
      if(copyColor) {
         long renderTarget = IDirect3DDevice.GetRenderTarget(this.context.device, 0);
         IDirect3DDevice.StretchRect(this.context.device, this.colorAttachments[0].getSurfacePointer(), x, y, blitWidth, blitHeight, renderTarget, destX, destY, blitWidth, blitHeight, 0);
         IUnknown.Release(renderTarget);
      }

   }

   /**
    * Same as bindColorTarget.
    */
   boolean bindColorTargetThird(int slot, long surfacePointer) {
      return IntSigns.isNonNegative(IDirect3DDevice.SetRenderTarget(this.context.device, slot, surfacePointer));
   }

   /**
    * Releases held surfaces exactly as dispose does.
    */
   @Override
   public void reset() {
      if(this.depthAttachment != null) {
         this.depthAttachment.release();
      }

      for(int slot = 0; slot < this.colorAttachments.length; ++slot) {
         if(this.colorAttachments[slot] != null) {
            this.colorAttachments[slot].release();
         }
      }

   }

   /**
    * Same depth attach logic as setDepthAttachmentB, including the size check against existing
    * attachments.
    */
   @Override
   public void setDepthAttachment(DepthAttachment attachment) {
      D3DDepthAttachment surface = (D3DDepthAttachment)attachment;
      if(attachment != null) {
         if(this.boundMask != 0) {
            if(this.width != surface.getWidth() || this.height != surface.getHeight()) {
               throw new RuntimeException();
            }
         } else {
            this.height = surface.getHeight();
            this.width = surface.getWidth();
            this.unbindIfCurrent();
         }

         this.boundMask |= 16;
         this.depthAttachment = surface;
         if(this.bound) {
            this.bindDepthTarget(surface.getSurfacePointer());
         }
      } else {
         this.boundMask &= -17;
         this.depthAttachment = null;
         if(this.bound) {
            this.bindDepthTarget(0L);
         }

         if(this.boundMask == 0) {
            this.height = 0;
            this.width = 0;
         }
      }

   }

   /**
    * Calls destroy, not release, on the depth surface and each non-null colour slot; the fields
    * are left pointing at them.
    */
   void disposeResources() {
      if(this.depthAttachment != null) {
         this.depthAttachment.destroy();
      }

      for(int slot = 0; slot < this.colorAttachments.length; ++slot) {
         if(this.colorAttachments[slot] != null) {
            this.colorAttachments[slot].destroy();
         }
      }

   }

   /**
    * Reports width.
    */
   @Override
   public int getCount() {
      return this.width;
   }

   /**
    * Reports width.
    */
   @Override
   public int getStride() {
      return this.width;
   }

   /**
    * Reports width.
    */
   @Override
   public int getMode() {
      return this.width;
   }

   /**
    * Destroys held surfaces and then runs the base finalizer, like finalize.
    */
   void disposeResourcesAlt() throws Throwable {
      this.disposeResources();
      super.finalize();
   }

   /**
    * Same as disposeResourcesAlt.
    */
   void disposeResourcesThird() throws Throwable {
      this.disposeResources();
      super.finalize();
   }

   /**
    * Releases held surfaces exactly as dispose does.
    */
   @Override
   public void invalidate() {
      if(this.depthAttachment != null) {
         this.depthAttachment.release();
      }

      for(int slot = 0; slot < this.colorAttachments.length; ++slot) {
         if(this.colorAttachments[slot] != null) {
            this.colorAttachments[slot].release();
         }
      }

   }

   /**
    * True only when colour slot 0 is attached.
    */
   @Override
   public boolean isCompleteF() {
      return this.colorAttachments[0] != null;
   }

   /**
    * True only when colour slot 0 is attached, the same test as the other isComplete variants.
    */
   @Override
   public boolean isComplete() {
      return this.colorAttachments[0] != null;
   }

   /**
    * True only when colour slot 0 is attached.
    */
   @Override
   public boolean isCompleteE() {
      return this.colorAttachments[0] != null;
   }

   /**
    * True only when colour slot 0 is attached.
    */
   @Override
   public boolean isCompleteC() {
      return this.colorAttachments[0] != null;
   }

   /**
    * Same bind steps as isDirty, ending with the base isDirty result.
    */
   @Override
   boolean isEmpty() {
      for(int slot = 0; slot < 4; ++slot) {
         D3DColorAttachment attachment = this.colorAttachments[slot];
         if(attachment != null) {
            this.bindColorTarget(slot, attachment.getSurfacePointer());
         }
      }

      if(this.depthAttachment != null) {
         this.bindDepthTarget(this.depthAttachment.getSurfacePointer());
      }

      this.bound = true;
      return super.isDirty();
   }

   /**
    * True only when colour slot 0 is attached.
    */
   @Override
   public boolean isCompleteB() {
      return this.colorAttachments[0] != null;
   }

   /**
    * Same as bindDepthTarget.
    */
   boolean bindDepthTargetThird(long surfacePointer) {
      return IntSigns.isNonNegative(IDirect3DDevice.SetDepthStencilSurface(this.context.device, surfacePointer));
   }

   /**
    * Same as bindDepthTarget.
    */
   boolean bindDepthTargetFourth(long surfacePointer) {
      return IntSigns.isNonNegative(IDirect3DDevice.SetDepthStencilSurface(this.context.device, surfacePointer));
   }

   /**
    * Same destroy walk as disposeResources.
    */
   void disposeResourcesFourth() {
      if(this.depthAttachment != null) {
         this.depthAttachment.destroy();
      }

      for(int slot = 0; slot < this.colorAttachments.length; ++slot) {
         if(this.colorAttachments[slot] != null) {
            this.colorAttachments[slot].destroy();
         }
      }

   }

   /**
    * Same destroy walk as disposeResources.
    */
   void disposeResourcesFifth() {
      if(this.depthAttachment != null) {
         this.depthAttachment.destroy();
      }

      for(int slot = 0; slot < this.colorAttachments.length; ++slot) {
         if(this.colorAttachments[slot] != null) {
            this.colorAttachments[slot].destroy();
         }
      }

   }
}
