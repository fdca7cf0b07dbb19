/*
 * Wraps one OpenGL 2D texture (target 3553) and fills it from nothing, packed ints, bytes or
 * floats, depending on which constructor is called. When the context lacks nonPowerOfTwo, each
 * size passes through SlotChecker.nextPowerOfTwo, the source is padded by the context's expand
 * helpers, and uScale and vScale record what share of the allocation the image covers. Every GL
 * call comes after makeActive on the context. Most interface methods are aliases that fall into a
 * few groups: sub-image uploads, whole-level readbacks, framebuffer copies, wrap-mode setters, and
 * divisions by width or height.
 */
package com.allabex;

import prinevio.OpenGL;

public class GlTexture2D extends GlTexture implements PixelSurface {
   /**
    * Allocated size: the requested size when nonPowerOfTwo is set, otherwise the nextPowerOfTwo
    * result. Readback buffers and the padded row stride use these values, not the source size.
    */
   int width;
   int height;
   /**
    * Share of the allocated width that the source image fills. A 100-wide source in a 128-wide
    * allocation gives 0.78125, and the value is 1 when sizes are kept. vScale does the same for
    * height.
    */
   float uScale;
   float vScale;

   @Override
   public int getOffsetX() {
      return this.height;
   }

   /**
    * Reserves storage in the given format and slot kind without source data, so nothing needs
    * padding.
    */
   GlTexture2D(OpenGlRenderer context, Renderer format, SlotKindEnum kind, int width, int height) {
      super(context, 3553, format, kind, width * height, false);
      if (!this.context.nonPowerOfTwo) {
         this.width = SlotChecker.nextPowerOfTwo(width, -566872615);
         this.height = SlotChecker.nextPowerOfTwo(height, -566872615);
         this.uScale = (float)width / (float)this.width;
         this.vScale = (float)height / (float)this.height;
      } else {
         this.width = width;
         this.height = height;
         this.uScale = 1.0F;
         this.vScale = 1.0F;
      }

      this.context.makeActive(this);
      // Null data only reserves level 0 at the allocated size. Its contents stay undefined until a
      // sub-image upload or a framebuffer copy fills them.
      OpenGL.glTexImage2Dub(this.glTarget, 0, OpenGlRenderer.getGlInternalFormat(this.format, this.slotKind), this.width, this.height, 0, OpenGlRenderer.getTextureFormat(this.format), OpenGlRenderer.getGlIndexType(this.slotKind), null, 0);
   }

   /**
    * Uploads packed int pixels with format TYPE_6_4; offset and rowLength locate the image inside
    * pixels.
    */
   GlTexture2D(OpenGlRenderer context, int width, int height, boolean mipmap, int[] pixels, int offset, int rowLength) {
      super(context, 3553, Renderer.TYPE_6_4, SlotKindEnum.SLOT_2_1, width * height, mipmap);
      if (!this.context.nonPowerOfTwo) {
         this.width = SlotChecker.nextPowerOfTwo(width, -566872615);
         this.height = SlotChecker.nextPowerOfTwo(height, -566872615);
         this.uScale = (float)width / (float)this.width;
         this.vScale = (float)height / (float)this.height;
         // Padding happens only when rounding changed a size. The padded copy is tightly packed at
         // the allocated width, so offset drops to 0 and rowLength becomes this.width.
         if (width != this.width || height != this.height) {
            pixels = this.context.expandIntRowsChecked(width, height, this.width, this.height, pixels, offset, rowLength, 1876056401);
            offset = 0;
            rowLength = this.width;
         }
      } else {
         this.width = width;
         this.height = height;
         this.uScale = 1.0F;
         this.vScale = 1.0F;
      }

      this.context.makeActive(this);
      // Mipmaps are built only from data with rowLength 0 and offset 0. Padded data sets rowLength
      // to this.width, so it always takes the single-level path even when mipmap is true.
      if (!mipmap || rowLength != 0 || offset != 0) {
         // Unpack row length (3314) is global pixel-store state. It is set to 0 again right after
         // the upload so that later uploads read rows of their own width.
         OpenGL.glPixelStorei(3314, rowLength);
         OpenGL.glTexImage2Di(this.glTarget, 0, 6408, this.width, this.height, 0, 32993, this.context.pixelReadType, pixels, offset * 4);
         OpenGL.glPixelStorei(3314, 0);
      } else {
         // The original width and height are correct here, because this branch is reached only
         // when no padding changed the size.
         uploadIntMipmaps(this.glTarget, width, height, pixels);
      }
   }

   @Override
   public float scaleAlt(float value) {
      return value / (float)this.height;
   }

   /**
    * Uploads byte data in the given format; the same padding and mipmap rules apply as in the int
    * constructor.
    */
   GlTexture2D(OpenGlRenderer context, Renderer format, int width, int height, boolean mipmap, byte[] data, int offset, int rowLength) {
      super(context, 3553, format, SlotKindEnum.SLOT_2_1, width * height, mipmap);
      if (!this.context.nonPowerOfTwo) {
         this.width = SlotChecker.nextPowerOfTwo(width, -566872615);
         this.height = SlotChecker.nextPowerOfTwo(height, -566872615);
         this.uScale = (float)width / (float)this.width;
         this.vScale = (float)height / (float)this.height;
         if (width != this.width || height != this.height) {
            data = this.context.expandByteRowsChecked(width, height, this.width, this.height, data, offset, rowLength, format.spanCount * 602240707, (byte)88);
            offset = 0;
            rowLength = this.width;
         }
      } else {
         this.width = width;
         this.height = height;
         this.uScale = 1.0F;
         this.vScale = 1.0F;
      }

      this.context.makeActive(this);
      // Unpack alignment 1 lets byte rows of any length be read without padding to 4 bytes. It is
      // set back to 4 at the end of the constructor.
      OpenGL.glPixelStorei(3317, 1);
      if (!mipmap || rowLength != 0 || offset != 0) {
         OpenGL.glPixelStorei(3314, rowLength);
         // The two compressed internal formats need an explicit image size in bytes: half a byte
         // per texel for TYPE_7_1 and one byte per texel for TYPE_1_1. For 64x64, that is 2048 and
         // 4096 bytes.
         if (this.format == Renderer.TYPE_7_1) {
            OpenGL.glCompressedTexImage2Dub(this.glTarget, 0, 33777, this.width, this.height, 0, this.width * this.height / 2, data, offset);
         } else if (this.format == Renderer.TYPE_1_1) {
            OpenGL.glCompressedTexImage2Dub(this.glTarget, 0, 33779, this.width, this.height, 0, this.width * this.height, data, offset);
         } else {
            OpenGL.glTexImage2Dub(this.glTarget, 0, OpenGlRenderer.getGlInternalFormat(this.format, this.slotKind), this.width, this.height, 0, OpenGlRenderer.getTextureFormat(this.format), 5121, data, offset);
         }

         OpenGL.glPixelStorei(3314, 0);
      } else {
         uploadByteMipmaps(this.glTarget, width, height, data);
      }

      OpenGL.glPixelStorei(3317, 4);
   }

   /**
    * Sets the S and T wrap modes: true repeats and false clamps to the edge. setMirror and
    * setInvert do exactly the same.
    */
   @Override
   public void setFlip(boolean repeatS, boolean repeatT) {
      this.context.makeActive(this);
      OpenGL.glTexParameteri(this.glTarget, 10242, repeatS ? 10497 : 33071);
      OpenGL.glTexParameteri(this.glTarget, 10243, repeatT ? 10497 : 33071);
   }

   /**
    * Divides a texel count by the allocated height to get a normalized coordinate, so 32 over a
    * height of 128 gives 0.25. scaleAlt, mixValue and scaleX divide by height the same way, while
    * scaleY, adjustGamma, offsetValue, clampValue and invertScale divide by width. A zero size
    * yields infinity or NaN rather than an exception.
    */
   @Override
   public float biasValue(float value) {
      return value / (float)this.height;
   }

   @Override
   public float scaleY(float value) {
      return value / (float)this.width;
   }

   @Override
   public float mixValue(float value) {
      return value / (float)this.height;
   }

   /**
    * getRotation, getSkew, getWidthFactor and getTint also return uScale, while getAlpha and
    * getOpacity return vScale.
    */
   @Override
   public float getScale() {
      return this.uScale;
   }

   @Override
   public float scaleX(float value) {
      return value / (float)this.height;
   }

   @Override
   public boolean isDirty() {
      return true;
   }

   @Override
   public void setMirror(boolean repeatS, boolean repeatT) {
      this.context.makeActive(this);
      OpenGL.glTexParameteri(this.glTarget, 10242, repeatS ? 10497 : 33071);
      OpenGL.glTexParameteri(this.glTarget, 10243, repeatT ? 10497 : 33071);
   }

   /**
    * Replaces a rectangle of level 0 with BGRA int pixels, reading rows rowLength apart. Alignment
    * stays at 4, which int rows always meet. drawTiled and drawTiledAlt do the same.
    */
   @Override
   public void drawPixels(int x, int y, int width, int height, int[] pixels, int offset, int rowLength) {
      this.context.makeActive(this);
      OpenGL.glPixelStorei(3314, rowLength);
      OpenGL.glTexSubImage2Di(this.glTarget, 0, x, y, width, height, 32993, this.context.pixelReadType, pixels, offset);
      OpenGL.glPixelStorei(3314, 0);
   }

   /**
    * Replaces a rectangle of level 0 with bytes in the format passed in, not the texture's own
    * format. Alignment 1 is needed for odd row lengths and is set back to 4 afterwards.
    * drawMaskTiled, drawMaskRepeat and drawMaskClip are identical.
    */
   @Override
   public void drawAlphaMask(int x, int y, int width, int height, byte[] data, Renderer format, int offset, int rowLength) {
      this.context.makeActive(this);
      OpenGL.glPixelStorei(3317, 1);
      OpenGL.glPixelStorei(3314, rowLength);
      OpenGL.glTexSubImage2Dub(this.glTarget, 0, x, y, width, height, OpenGlRenderer.getTextureFormat(format), 5121, data, offset);
      OpenGL.glPixelStorei(3314, 0);
      OpenGL.glPixelStorei(3317, 4);
   }

   /**
    * Passing a null buffer makes blitPalette allocate its own readback array.
    */
   @Override
   public void drawRowsFull(int x, int y, int width, int height, int[] pixels, int offset) {
      this.blitPalette(x, y, width, height, pixels, null, offset);
   }

   /**
    * Reads the whole of level 0 back as BGRA bytes, one int per texel, and then copies height rows
    * of width ints into pixels. Rows are taken from the buffer at the allocated stride and written
    * at stride width.
    */
   @Override
   public void blitPalette(int x, int y, int width, int height, int[] pixels, int[] buffer, int offset) {
      if (buffer == null) {
         // A buffer supplied by the caller must hold at least this.width * this.height ints,
         // because the readback writes the entire level.
         buffer = new int[this.width * this.height];
      }

      this.context.makeActive(this);
      OpenGL.glGetTexImagei(this.glTarget, 0, 32993, 5121, buffer, 0);
      int row = 0;

      while (row < height) {
         // With an allocated width of 128 and a request of width 10 and height 2, buffer[0..9]
         // goes to pixels[offset..offset+9] and buffer[128..137] goes to
         // pixels[offset+10..offset+19].
         System.arraycopy(buffer, row * this.width, pixels, offset + row * width, width);
         row++;
      }
   }

   /**
    * Copies a width by height block from the context's current target into level 0, and the copy
    * redefines the level at that size. Nothing happens when there is no current target.
    */
   @Override
   public void fillRect(int x, int y, int width, int height, int srcX, int srcY) {
      this.context.makeActive(this);
      AbstractResource source = this.context.getCurrentTarget((byte)84);
      if (source != null) {
         // Converts a top-down source row to OpenGL's bottom-up origin: a target height of 600,
         // srcY of 100 and height of 50 give 450.
         int flippedY = source.getHeight() - (srcY + height);
         int internalFormat = OpenGlRenderer.getGlInternalFormat(this.format, this.slotKind);
         OpenGL.glCopyTexImage2D(this.glTarget, 0, internalFormat, srcX, flippedY, width, height, 0);
      }
   }

   /**
    * Returns a view of this texture at the given mip level; createSurfaceB builds the same view.
    */
   @Override
   public PixelBuffer createSurface(int level) {
      return new TextureView(this, level);
   }

   /**
    * Uploads float data in the given format with slot kind SLOT_0_4; the padding and mipmap rules
    * match the other constructors.
    */
   GlTexture2D(OpenGlRenderer context, Renderer format, int width, int height, boolean mipmap, float[] data, int offset, int rowLength) {
      super(context, 3553, format, SlotKindEnum.SLOT_0_4, width * height, mipmap);
      if (!this.context.nonPowerOfTwo) {
         this.width = SlotChecker.nextPowerOfTwo(width, -566872615);
         this.height = SlotChecker.nextPowerOfTwo(height, -566872615);
         this.uScale = (float)width / (float)this.width;
         this.vScale = (float)height / (float)this.height;
         if (width != this.width || height != this.height) {
            data = this.context.expandFloatRowsChecked(width, height, this.width, this.height, data, offset, rowLength, format.spanCount * 602240707, (byte)2);
            offset = 0;
            rowLength = this.width;
         }
      } else {
         this.width = width;
         this.height = height;
         this.uScale = 1.0F;
         this.vScale = 1.0F;
      }

      this.context.makeActive(this);
      if (!mipmap || rowLength != 0 || offset != 0) {
         OpenGL.glPixelStorei(3314, rowLength);
         // Component type 5126 marks the source as 32-bit floats.
         OpenGL.glTexImage2Df(this.glTarget, 0, OpenGlRenderer.getGlInternalFormat(this.format, this.slotKind), this.width, this.height, 0, OpenGlRenderer.getTextureFormat(this.format), 5126, data, offset * 4);
         OpenGL.glPixelStorei(3314, 0);
      } else {
         // As in the int constructor, this branch is reached only when width and height equal the
         // allocated size.
         uploadFloatMipmaps(this.glTarget, width, height, data);
      }
   }

   @Override
   public int getStride() {
      return this.width;
   }

   @Override
   public int getOffsetY() {
      return this.height;
   }

   @Override
   public int getWidth() {
      return this.height;
   }

   @Override
   public void drawMaskTiled(int x, int y, int width, int height, byte[] data, Renderer format, int offset, int rowLength) {
      this.context.makeActive(this);
      OpenGL.glPixelStorei(3317, 1);
      OpenGL.glPixelStorei(3314, rowLength);
      OpenGL.glTexSubImage2Dub(this.glTarget, 0, x, y, width, height, OpenGlRenderer.getTextureFormat(format), 5121, data, offset);
      OpenGL.glPixelStorei(3314, 0);
      OpenGL.glPixelStorei(3317, 4);
   }

   @Override
   public float adjustGamma(float value) {
      return value / (float)this.width;
   }

   @Override
   public float offsetValue(float value) {
      return value / (float)this.width;
   }

   @Override
   public float getRotation() {
      return this.uScale;
   }

   @Override
   public PixelBuffer createSurfaceB(int level) {
      return new TextureView(this, level);
   }

   @Override
   public int getOriginX() {
      return this.width;
   }

   @Override
   public float getAlpha() {
      return this.vScale;
   }

   @Override
   public boolean isTransparent() {
      return true;
   }

   @Override
   public float getSkew() {
      return this.uScale;
   }

   @Override
   public void setInvert(boolean repeatS, boolean repeatT) {
      this.context.makeActive(this);
      OpenGL.glTexParameteri(this.glTarget, 10242, repeatS ? 10497 : 33071);
      OpenGL.glTexParameteri(this.glTarget, 10243, repeatT ? 10497 : 33071);
   }

   @Override
   public void drawTiled(int x, int y, int width, int height, int[] pixels, int offset, int rowLength) {
      this.context.makeActive(this);
      OpenGL.glPixelStorei(3314, rowLength);
      OpenGL.glTexSubImage2Di(this.glTarget, 0, x, y, width, height, 32993, this.context.pixelReadType, pixels, offset);
      OpenGL.glPixelStorei(3314, 0);
   }

   @Override
   public void drawTiledAlt(int x, int y, int width, int height, int[] pixels, int offset, int rowLength) {
      this.context.makeActive(this);
      OpenGL.glPixelStorei(3314, rowLength);
      OpenGL.glTexSubImage2Di(this.glTarget, 0, x, y, width, height, 32993, this.context.pixelReadType, pixels, offset);
      OpenGL.glPixelStorei(3314, 0);
   }

   @Override
   public int getHeight() {
      return this.height;
   }

   @Override
   public void drawMaskRepeat(int x, int y, int width, int height, byte[] data, Renderer format, int offset, int rowLength) {
      this.context.makeActive(this);
      OpenGL.glPixelStorei(3317, 1);
      OpenGL.glPixelStorei(3314, rowLength);
      OpenGL.glTexSubImage2Dub(this.glTarget, 0, x, y, width, height, OpenGlRenderer.getTextureFormat(format), 5121, data, offset);
      OpenGL.glPixelStorei(3314, 0);
      OpenGL.glPixelStorei(3317, 4);
   }

   @Override
   public void drawMaskClip(int x, int y, int width, int height, byte[] data, Renderer format, int offset, int rowLength) {
      this.context.makeActive(this);
      OpenGL.glPixelStorei(3317, 1);
      OpenGL.glPixelStorei(3314, rowLength);
      OpenGL.glTexSubImage2Dub(this.glTarget, 0, x, y, width, height, OpenGlRenderer.getTextureFormat(format), 5121, data, offset);
      OpenGL.glPixelStorei(3314, 0);
      OpenGL.glPixelStorei(3317, 4);
   }

   @Override
   public float getOpacity() {
      return this.vScale;
   }

   /**
    * generateMipmaps and isLocked both forward to the base class's generateMipmapsB.
    */
   @Override
   public boolean generateMipmaps() {
      return super.generateMipmapsB();
   }

   @Override
   public boolean generateMipmapsB() {
      return super.generateMipmapsB();
   }

   /**
    * setFilter, setFilterMode and every bind variant forward to the base class's setFilter or
    * bind. release and free both call the base release.
    */
   @Override
   public void setFilter(SharedInstances filter) {
      super.setFilter(filter);
   }

   @Override
   public void bindTexture() {
      super.bind();
   }

   @Override
   public void drawRowsRotated(int x, int y, int width, int height, int[] pixels, int offset) {
      this.blitPalette(x, y, width, height, pixels, null, offset);
   }

   /**
    * Identical readback and row copy to blitPalette; drawBlitClip and drawBlitRotated repeat it
    * too, and drawRowsRotated and drawRowsClip forward to blitPalette.
    */
   @Override
   public void drawRowsMasked(int x, int y, int width, int height, int[] pixels, int[] buffer, int offset) {
      if (buffer == null) {
         buffer = new int[this.width * this.height];
      }

      this.context.makeActive(this);
      OpenGL.glGetTexImagei(this.glTarget, 0, 32993, 5121, buffer, 0);
      int row = 0;

      while (row < height) {
         System.arraycopy(buffer, row * this.width, pixels, offset + row * width, width);
         row++;
      }
   }

   @Override
   public void drawBlitClip(int x, int y, int width, int height, int[] pixels, int[] buffer, int offset) {
      if (buffer == null) {
         buffer = new int[this.width * this.height];
      }

      this.context.makeActive(this);
      OpenGL.glGetTexImagei(this.glTarget, 0, 32993, 5121, buffer, 0);
      int row = 0;

      while (row < height) {
         System.arraycopy(buffer, row * this.width, pixels, offset + row * width, width);
         row++;
      }
   }

   @Override
   public void drawBlitRotated(int x, int y, int width, int height, int[] pixels, int[] buffer, int offset) {
      if (buffer == null) {
         buffer = new int[this.width * this.height];
      }

      this.context.makeActive(this);
      OpenGL.glGetTexImagei(this.glTarget, 0, 32993, 5121, buffer, 0);
      int row = 0;

      while (row < height) {
         System.arraycopy(buffer, row * this.width, pixels, offset + row * width, width);
         row++;
      }
   }

   @Override
   public void drawRowsClip(int x, int y, int width, int height, int[] pixels, int offset) {
      this.blitPalette(x, y, width, height, pixels, null, offset);
   }

   @Override
   public float getWidthFactor() {
      return this.uScale;
   }

   @Override
   public boolean isLocked() {
      return super.generateMipmapsB();
   }

   @Override
   public float getTint() {
      return this.uScale;
   }

   /**
    * Same framebuffer copy as fillRect, differing only in the byte argument passed to
    * getCurrentTarget; fillRectClip is the same again.
    */
   @Override
   public void fillRectAlpha(int x, int y, int width, int height, int srcX, int srcY) {
      this.context.makeActive(this);
      AbstractResource source = this.context.getCurrentTarget((byte)122);
      if (source != null) {
         int flippedY = source.getHeight() - (srcY + height);
         int internalFormat = OpenGlRenderer.getGlInternalFormat(this.format, this.slotKind);
         OpenGL.glCopyTexImage2D(this.glTarget, 0, internalFormat, srcX, flippedY, width, height, 0);
      }
   }

   @Override
   public float clampValue(float value) {
      return value / (float)this.width;
   }

   @Override
   public void release() {
      super.release();
   }

   @Override
   public void fillRectClip(int x, int y, int width, int height, int srcX, int srcY) {
      this.context.makeActive(this);
      AbstractResource source = this.context.getCurrentTarget((byte)118);
      if (source != null) {
         int flippedY = source.getHeight() - (srcY + height);
         int internalFormat = OpenGlRenderer.getGlInternalFormat(this.format, this.slotKind);
         OpenGL.glCopyTexImage2D(this.glTarget, 0, internalFormat, srcX, flippedY, width, height, 0);
      }
   }

   @Override
   public void bind() {
      super.bind();
   }

   @Override
   public void bindToUnit() {
      super.bind();
   }

   @Override
   public void bindAndActivate() {
      super.bind();
   }

   @Override
   public void setFilterMode(SharedInstances filter) {
      super.setFilter(filter);
   }

   @Override
   public boolean isOpaque() {
      return true;
   }

   @Override
   public void bindToActive() {
      super.bind();
   }

   @Override
   public float invertScale(float value) {
      return value / (float)this.width;
   }

   @Override
   public void free() {
      super.release();
   }

   @Override
   public int getPixelCount() {
      return this.height;
   }
}
