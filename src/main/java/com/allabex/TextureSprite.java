/*
 * Wraps one texture surface as a drawable sprite of spriteWidth by spriteHeight pixels, optionally
 * padded by four insets that count toward the outer size reported by the size getters. The
 * rendering methods either hand pixel corners and texture coordinates to the context's
 * quadRenderer when the context's level is not PROGRAMMABLE, or fill the context's shared
 * RenderPipeline and then call end() (or begin() for masked draws). The pipeline fields set are
 * texture, colour scale, position and texture matrices, quad vertex buffer, draw mode and layout,
 * plus a mask texture and its matrix for masked draws. Pixel uploads go straight to the surface,
 * while the channel-copy methods read render-target pixels back, merge one byte of each into the
 * top byte of the sprite's own pixels and rewrite the whole image. The insets, replaced together
 * by any of the four-int setters, shift, shrink or space out what the draws produce.
 */
package com.allabex;

/**
 * Sprite backed by a texture surface, with optional empty insets around the image.
 */
public class TextureSprite extends CacheEntry {
   /**
    * Texture that holds the image. Each programmable draw binds it as pipeline.texture, and the
    * pixel-upload methods write into it. Each constructor compares its getOriginX() and
    * getHeight() with the sprite size to set the mismatch flags.
    */
   PixelSurface surface;
   /**
    * Height of the image itself in pixels, without insets. The channel-copy loops use it as the
    * row count and the tiled draws as the full tile height. The outer-height getters add insetTop
    * and insetBottom to it.
    */
   int spriteHeight;
   /**
    * Renderer behind every draw: it supplies the level check, quadRenderer, the shared pipeline
    * and projection matrix, the current target size, the position offset, the quad buffers and the
    * pixel readback.
    */
   HardwareRenderer context;
   /**
    * View 0 of the render texture when the sprite was built with renderable true; each other
    * constructor sets it to null. getDrawContext and getDrawSurface return it as is.
    */
   PixelBuffer drawTarget;
   /**
    * Width of the image itself in pixels, without insets. It is also the row stride of the pixel
    * arrays built by the channel-copy methods and the scanline they pass to blitPixels.
    */
   int spriteWidth;
   /**
    * Set at construction to true only when heightMismatch is false and surface.isDirty() returns
    * true. With insetTop and insetBottom both zero it enables the programmable tiled draws' path
    * that covers the whole box height with one quad per column.
    */
   boolean tileHorizontally;
   /**
    * Set at construction to true only when widthMismatch is false and surface.isDirty() returns
    * true. With insetLeft and insetRight both zero it enables the programmable tiled draws' path
    * that covers the whole box width with one quad per row.
    */
   boolean tileVertically;
   /**
    * The four insets are margins in pixels around the image, replaced together by drawFrameA,
    * drawFrameB, fillRect(int, int, int, int) and setRegion. They start at zero, so a new sprite's
    * outer size equals its image size.
    */
   int insetTop = 0;
   int insetLeft = 0;
   int insetBottom = 0;
   int insetRight = 0;
   /**
    * True when at least one inset is nonzero. Each inset setter recomputes it, and the stretched
    * and parallelogram draws test it to skip their inset arithmetic. Writing an inset field
    * directly without going through a setter leaves it out of step.
    */
   boolean hasInsets = false;
   /**
    * True when the surface's getOriginX() differs from the requested width. It is computed once
    * per constructor, and within this class it feeds only tileVertically.
    */
   boolean widthMismatch;
   /**
    * True when the surface's getHeight() differs from the requested height. It is computed once
    * per constructor, and within this class it feeds only tileHorizontally.
    */
   boolean heightMismatch;

   /**
    * Replaces all four insets in the order left, top, right, bottom and recomputes hasInsets.
    * Values are stored without checks, and passing four zeros removes the padding so hasInsets
    * turns false.
    */
   @Override
   public void drawFrameA(int left, int top, int right, int bottom) {
      this.insetLeft = left;
      this.insetTop = top;
      this.insetRight = right;
      this.insetBottom = bottom;
      this.hasInsets = this.insetLeft != 0 || this.insetTop != 0 || this.insetRight != 0 || this.insetBottom != 0;
   }

   /**
    * Same inset update as drawFrameA. For example, (2, 0, 2, 0) makes getWidth return spriteWidth
    * + 4, leaves the outer height unchanged and sets hasInsets to true.
    */
   @Override
   public void drawFrameB(int left, int top, int right, int bottom) {
      this.insetLeft = left;
      this.insetTop = top;
      this.insetRight = right;
      this.insetBottom = bottom;
      this.hasInsets = this.insetLeft != 0 || this.insetTop != 0 || this.insetRight != 0 || this.insetBottom != 0;
   }

   /**
    * Returns the outer height, spriteHeight + insetTop + insetBottom. A 32-pixel image with insets
    * of 4 above and 2 below gives 38.
    */
   @Override
   public int getBlueMask() {
      return this.spriteHeight + this.insetTop + this.insetBottom;
   }

   /**
    * Wraps an existing surface at its own size, passing getOriginX() as the width and getHeight()
    * as the height. When those getters return the same values again in the delegate, both mismatch
    * flags come out false and the tiling flags follow isDirty() alone. No flip is set.
    */
   TextureSprite(HardwareRenderer toolkit, PixelSurface texture) {
      this(toolkit, texture, texture.getOriginX(), texture.getHeight());
   }

   /**
    * Wraps an existing surface under a caller-given size that may differ from the surface's own.
    * drawTarget is null, so both draw-surface getters return null. Unlike the two constructors
    * that create their own surface, this one sets no flip.
    */
   TextureSprite(HardwareRenderer toolkit, PixelSurface texture, int width, int height) {
      this.context = toolkit;
      this.spriteWidth = width;
      this.spriteHeight = height;
      this.surface = texture;
      this.drawTarget = null;
      // The mismatch flags are assigned before the tiling flags that read them. For example, a
      // surface whose getOriginX() is 128 wrapped with width 100 gives widthMismatch true, which
      // forces tileVertically false whatever isDirty() returns.
      this.widthMismatch = this.surface.getOriginX() != width;
      this.heightMismatch = this.surface.getHeight() != height;
      this.tileVertically = !this.widthMismatch && this.surface.isDirty();
      this.tileHorizontally = !this.heightMismatch && this.surface.isDirty();
   }

   /**
    * Forwards the rectangle and the source offset unchanged to surface.fillRect. Insets are not
    * added, so x and y address the surface directly.
    */
   @Override
   public void drawPolygonRaw(int x, int y, int width, int height, int sourceX, int sourceY) {
      this.surface.fillRect(x, y, width, height, sourceX, sourceY);
   }

   /**
    * Reads a spriteWidth by spriteHeight block of the render target at (x, y), with no inset
    * offset. Both arrays are indexed row-major with stride spriteWidth, so readPixels must return
    * at least spriteWidth * spriteHeight values. A channel outside 0 to 3 matches no branch, and
    * the array is written back as drawRowsClip left it.
    */
   @Override
   public void setPixel(int x, int y, int channel) {
      // Moves one channel of the screen pixels into the sprite's alpha
      int[] source = this.context.readPixels(x, y, this.spriteWidth, this.spriteHeight);
      // The array is sized to the image exactly. It is handed to surface.drawRowsClip at (0, 0)
      // with offset 0, and the loops below keep its low 24 bits.
      int[] pixels = new int[this.spriteWidth * this.spriteHeight];
      this.surface.drawRowsClip(0, 0, this.spriteWidth, this.spriteHeight, pixels, 0);
      int row;
      int rowStart;
      if(channel == 0) {
         for(row = 0; row < this.spriteHeight; ++row) {
            rowStart = row * this.spriteWidth;

            for(int column = 0; column < this.spriteWidth; ++column) {
               // 16777215 keeps the low 24 bits of the sprite pixel. Shifting the source left by 8
               // and masking with -16777216 lifts its bits 16 to 23 into the top byte. Example:
               // source 0x00AB1234 with pixel 0x7F102030 gives 0xAB102030.
               pixels[rowStart + column] = pixels[rowStart + column] & 16777215 | source[rowStart + column] << 8 & -16777216;
            }
         }
      } else if(channel == 1) {
         for(row = 0; row < this.spriteHeight; ++row) {
            rowStart = row * this.spriteWidth;

            for(int column = 0; column < this.spriteWidth; ++column) {
               // A shift of 16 lifts bits 8 to 15 instead, so source 0x00AB1234 puts 0x12 into the
               // top byte and the low 24 bits of the pixel are kept.
               pixels[rowStart + column] = pixels[rowStart + column] & 16777215 | source[rowStart + column] << 16 & -16777216;
            }
         }
      } else if(channel == 2) {
         for(row = 0; row < this.spriteHeight; ++row) {
            rowStart = row * this.spriteWidth;

            for(int column = 0; column < this.spriteWidth; ++column) {
               // A shift of 24 lifts the lowest byte, so source 0x00AB1234 puts 0x34 into the top
               // byte.
               pixels[rowStart + column] = pixels[rowStart + column] & 16777215 | source[rowStart + column] << 24 & -16777216;
            }
         }
      } else if(channel == 3) {
         for(row = 0; row < this.spriteHeight; ++row) {
            rowStart = row * this.spriteWidth;

            for(int column = 0; column < this.spriteWidth; ++column) {
               // Channel 3 is a threshold rather than a byte copy. Any nonzero source word sets
               // the top byte to 0xFF, and a zero word clears it, whatever the word's individual
               // bytes hold.
               pixels[rowStart + column] = pixels[rowStart + column] & 16777215 | (source[rowStart + column] != 0?-16777216:0);
            }
         }
      }

      // Writes the merged image back through blitPixels at (0, 0) with offset 0 and scanline
      // spriteWidth. This matches the row-major layout the loops used.
      this.blitPixels(0, 0, this.spriteWidth, this.spriteHeight, pixels, 0, this.spriteWidth);
   }

   /**
    * Returns spriteWidth, the image width without insets.
    */
   @Override
   public int getClipLeft() {
      return this.spriteWidth;
   }

   /**
    * This four-argument override only stores the insets in the order left, top, right, bottom and
    * recomputes hasInsets. No surface pixels are touched.
    */
   @Override
   public void fillRect(int left, int top, int right, int bottom) {
      this.insetLeft = left;
      this.insetTop = top;
      this.insetRight = right;
      this.insetBottom = bottom;
      this.hasInsets = this.insetLeft != 0 || this.insetTop != 0 || this.insetRight != 0 || this.insetBottom != 0;
   }

   /**
    * Copies the insets into out[0] to out[3] as left, top, right, bottom. out needs at least four
    * elements; a shorter array throws ArrayIndexOutOfBoundsException at the first missing index,
    * after the earlier writes have been made.
    */
   @Override
   public void setTextureBuffer(int[] out) {
      out[0] = this.insetLeft;
      out[1] = this.insetTop;
      out[2] = this.insetRight;
      out[3] = this.insetBottom;
   }

   /**
    * Returns the outer width, spriteWidth + insetLeft + insetRight. The tiled draws use it as the
    * horizontal step between copies, and the stretched and parallelogram draws divide by it to
    * find the image's share of a box.
    */
   @Override
   public int getWidth() {
      return this.spriteWidth + this.insetLeft + this.insetRight;
   }

   /**
    * Returns spriteHeight, the image height without insets.
    */
   @Override
   public int getClipTop() {
      return this.spriteHeight;
   }

   /**
    * Returns the outer height, which is the vertical step of the tiled draws. Example:
    * spriteHeight 50 with insets 5 and 5 gives 60, so rows of a tiled draw start 60 pixels apart
    * and leave 10-pixel gaps.
    */
   @Override
   public int getHeight() {
      return this.spriteHeight + this.insetTop + this.insetBottom;
   }

   /**
    * Returns drawTarget, which is non-null only for a sprite built by the constructor taking
    * renderable true.
    */
   @Override
   public PixelBuffer getDrawContext() {
      return this.drawTarget;
   }

   /**
    * Returns spriteWidth.
    */
   @Override
   public int getClipBottom() {
      return this.spriteWidth;
   }

   /**
    * Forwards position, size, pixels, mask and offset to surface.drawRowsMasked. No inset offset
    * is applied.
    */
   @Override
   public void blitPixelsMasked(int x, int y, int width, int height, int[] pixels, int[] mask, int offset, int scanline) {
      this.surface.drawRowsMasked(x, y, width, height, pixels, mask, offset);
   }

   /**
    * Draws the image once at natural size with its top-left corner at (x + insetLeft, y +
    * insetTop). The fixed-function branch passes pixel corners to the quadRenderer, with texture
    * corners from (0, 0) to (surface.getScale(), surface.getAlpha()). The programmable branch
    * builds the same placement as matrices.
    */
   @Override
   public void drawSpriteRaw(int x, int y, int color, int blendMode, int alphaMode) {
      if(this.context.getLevel() != Level.PROGRAMMABLE) {
         x += this.insetLeft;
         y += this.insetTop;
         this.context.quadRenderer.drawQuad((float)x, (float)y, (float)(x + this.spriteWidth), (float)(y + this.spriteHeight), 0.0F, 0.0F, this.surface.getScale(), this.surface.getAlpha(), this.surface, blendMode);
      } else {
         // alphaMode reaches the context here, while color and blendMode reach the pipeline
         // through setScale.
         this.context.prepareDraw();
         this.context.setAlphaMode(alphaMode);
         // The pipeline belongs to the context and is shared by all draws, so each field this draw
         // relies on is assigned again on every call.
         RenderPipeline pipeline = this.context.pipeline;
         pipeline.texture = this.surface;
         pipeline.setScale(color, blendMode);
         x += this.insetLeft;
         y += this.insetTop;
         float targetWidth = this.context.getCurrentTarget((byte)85).getWidth();
         float targetHeight = this.context.getCurrentTarget((byte)86).getHeight();
         // Converts pixels to clip space with a scale of 2 * size / target size and a translation
         // of 2 * position / target size - 1. Example: an 800-wide target, a 100-wide image, x 350
         // and offset 0 give scale 0.25 and translation -0.125, so a unit span covers -0.125 to
         // 0.125.
         pipeline.positionMatrix.setScaleDiagonal(2.0F * (float)this.spriteWidth / targetWidth, 2.0F * (float)this.spriteHeight / targetHeight, 1.0F, 1.0F);
         // getDepthOffset is added to both x and y before conversion, so it moves the quad by the
         // same number of pixels on each axis.
         pipeline.positionMatrix.elements[12] = 2.0F * (float)(x + this.context.getDepthOffset()) / targetWidth - 1.0F;
         pipeline.positionMatrix.elements[13] = 2.0F * (float)(y + this.context.getDepthOffset()) / targetHeight - 1.0F;
         // The z translation is fixed at -1 for this quad.
         pipeline.positionMatrix.elements[14] = -1.0F;
         // The texture matrix scale comes from the surface converting the image's pixel width with
         // adjustGamma and its height with mixValue.
         pipeline.textureMatrix.setScaleDiagonal(this.surface.adjustGamma((float)this.spriteWidth), this.surface.mixValue((float)this.spriteHeight), 1.0F, 1.0F);
         // The shared quad vertex buffer, drawMode 0 and the quad layout are set last, just before
         // end() is called.
         pipeline.vertexBuffer = this.context.quadVertexBuffer;
         pipeline.drawMode = 0;
         pipeline.vertexLayout = this.context.quadVertexLayout;
         pipeline.end();
      }

   }

   /**
    * Masked draw through the programmable pipeline, with no level check. The image is drawn at
    * natural size shifted by the insets, and setScale(1, -1) is used in place of a caller colour.
    * mask must be a TextureHolder, or the cast throws ClassCastException. Its texture is bound as
    * the mask, scaled by the image size and translated by (x - maskX, y - maskY).
    */
   @Override
   public void drawModelA(int x, int y, AbstractNetHelper mask, int maskX, int maskY) {
      this.context.prepareDraw();
      RenderPipeline pipeline = this.context.pipeline;
      pipeline.texture = this.surface;
      pipeline.setScale(1, -1);
      // The insets are added before the mask translation is computed, so the mask offset is
      // measured from the image's corner, not from the outer box.
      x += this.insetLeft;
      y += this.insetTop;
      float targetWidth = this.context.getCurrentTarget((byte)95).getWidth();
      float targetHeight = this.context.getCurrentTarget((byte)112).getHeight();
      pipeline.positionMatrix.setScaleDiagonal(2.0F * (float)this.spriteWidth / targetWidth, 2.0F * (float)this.spriteHeight / targetHeight, 1.0F, 1.0F);
      pipeline.positionMatrix.elements[12] = 2.0F * (float)(x + this.context.getDepthOffset()) / targetWidth - 1.0F;
      pipeline.positionMatrix.elements[13] = 2.0F * (float)(y + this.context.getDepthOffset()) / targetHeight - 1.0F;
      pipeline.positionMatrix.elements[14] = -1.0F;
      pipeline.textureMatrix.setScaleDiagonal(this.surface.adjustGamma((float)this.spriteWidth), this.surface.mixValue((float)this.spriteHeight), 1.0F, 1.0F);
      pipeline.vertexBuffer = this.context.quadVertexBuffer;
      pipeline.drawMode = 0;
      pipeline.vertexLayout = this.context.quadVertexLayout;
      PixelSurface maskTexture = ((TextureHolder)mask).texture;
      pipeline.maskTexture = maskTexture;
      // The mask scale converts the image size through the mask texture's own adjustGamma and
      // mixValue, not the sprite surface's, so each texture applies its own conversion.
      pipeline.maskTextureMatrix.setScaleDiagonal(maskTexture.adjustGamma((float)this.spriteWidth), maskTexture.mixValue((float)this.spriteHeight), 1.0F, 1.0F);
      // Example: x 10 with insetLeft 2 becomes 12, and with maskX 4 the mask translation is
      // maskTexture.adjustGamma(8).
      pipeline.maskTextureMatrix.elements[12] = maskTexture.adjustGamma((float)(x - maskX));
      pipeline.maskTextureMatrix.elements[13] = maskTexture.mixValue((float)(y - maskY));
      // After the mask fields are set, the masked draws close with pipeline.begin().
      pipeline.begin();
   }

   /**
    * Returns the outer height, the same value as getHeight.
    */
   @Override
   public int getRedMask() {
      return this.spriteHeight + this.insetTop + this.insetBottom;
   }

   /**
    * Repeats the image across the box (x, y, width, height) without stretching. Copies step by the
    * outer size, so insets become gaps between copies, and the first copy starts at (x +
    * insetLeft, y + insetTop). The loops place whole copies only, and a last column or row
    * narrower than the image is drawn cropped rather than squeezed. The programmable branch has
    * shortcuts for axes where a tiling flag holds and that axis has no insets.
    */
   @Override
   public void drawArcRaw(int x, int y, int width, int height, int color, int blendMode, int alphaMode) {
      if(this.context.getLevel() != Level.PROGRAMMABLE) {
         // bottom and right are exclusive edges of the box. With a zero or negative width or
         // height, no whole copy fits and no remainder test passes while the insets are not
         // negative.
         int bottom = y + height;
         int right = x + width;
         int stepX = this.getWidth();
         int stepY = this.getHeight();
         int drawY = y + this.insetTop;

         // endY tracks the bottom edge of the current row of copies, and a row is drawn only while
         // it fits completely. Example: y 0, height 250, spriteHeight 100, no insets: rows start
         // at 0 and 100, then endY 300 stops the loop with drawY 200.
         for(int endY = drawY + this.spriteHeight; endY <= bottom; endY += stepY) {
            int drawX = x + this.insetLeft;

            // The same rule applies horizontally. With a 100-pixel image and insets 10 and 10,
            // stepX is 120 and copies start at x + 10 and x + 130. In a 250-wide box the loop
            // stops at drawX x + 250, so the remainder test below fails and nothing more is drawn
            // in that row.
            for(int endX = drawX + this.spriteWidth; endX <= right; endX += stepX) {
               this.context.quadRenderer.drawQuad(drawX, drawY, drawX + this.spriteWidth, drawY + this.spriteHeight, 0.0F, 0.0F, this.surface.getScale(), this.surface.getAlpha(), this.surface, blendMode);
               drawX += stepX;
            }

            // Remainder column: it is narrower than the image because the loop stopped where a
            // full copy would cross right. Its u range is cut to remainingX / spriteWidth of
            // getScale, so 50 remaining pixels of a 100-pixel image use half the scale.
            if(drawX < right) {
               int remainingX = right - drawX;
               this.context.quadRenderer.drawQuad(drawX, drawY, drawX + remainingX, drawY + this.spriteHeight, 0.0F, 0.0F, (float)remainingX / this.spriteWidth * this.surface.getScale(), this.surface.getAlpha(), this.surface, blendMode);
            }

            drawY += stepY;
         }

         // Remainder row, drawn only when pixels remain below the last whole row. It repeats the
         // column logic with a height of remainingY and a v range cut by maxV.
         if(drawY < bottom) {
            int remainingY = bottom - drawY;
            // Example: 50 remaining pixels of a 100-pixel image give maxV = 0.5 *
            // surface.getAlpha().
            float maxV = (float)remainingY / this.spriteHeight * this.surface.getAlpha();
            int drawX = x + this.insetLeft;

            for(int endX = drawX + this.spriteWidth; endX <= right; endX += stepX) {
               this.context.quadRenderer.drawQuad(drawX, drawY, drawX + this.spriteWidth, drawY + remainingY, 0.0F, 0.0F, this.surface.getScale(), maxV, this.surface, blendMode);
               drawX += stepX;
            }

            if(drawX < right) {
               int remainingX = right - drawX;
               this.context.quadRenderer.drawQuad(drawX, drawY, drawX + remainingX, drawY + remainingY, 0.0F, 0.0F, (float)remainingX / this.spriteWidth * this.surface.getScale(), maxV, this.surface, blendMode);
            }
         }
      } else {
         // Programmable branch. The texture, colour scale, target size, vertex buffer and layout
         // stay the same for all quads, so they are set once. Only the matrices change between
         // end() calls.
         this.context.prepareDraw();
         this.context.setAlphaMode(alphaMode);
         RenderPipeline pipeline = this.context.pipeline;
         pipeline.texture = this.surface;
         pipeline.setScale(color, blendMode);
         float targetWidth = this.context.getCurrentTarget((byte)127).getWidth();
         float targetHeight = this.context.getCurrentTarget((byte)106).getHeight();
         pipeline.vertexBuffer = this.context.quadVertexBuffer;
         pipeline.drawMode = 0;
         pipeline.vertexLayout = this.context.quadVertexLayout;
         // A repeating texture without insets can cover the whole length in one quad
         boolean stretchHeight = this.tileHorizontally && this.insetTop == 0 && this.insetBottom == 0;
         boolean stretchWidth = this.tileVertically && this.insetLeft == 0 && this.insetRight == 0;
         // Four cases follow: one quad for the whole box, full-width rows, full-height columns, or
         // a full grid placed like the fixed-function branch.
         if(stretchWidth & stretchHeight) {
            pipeline.positionMatrix.setScaleDiagonal(2.0F * (float)width / targetWidth, 2.0F * (float)height / targetHeight, 1.0F, 1.0F);
            pipeline.positionMatrix.elements[12] = 2.0F * (float)(x + this.context.getDepthOffset()) / targetWidth - 1.0F;
            pipeline.positionMatrix.elements[13] = 2.0F * (float)(y + this.context.getDepthOffset()) / targetHeight - 1.0F;
            pipeline.positionMatrix.elements[14] = -1.0F;
            // The texture scale is derived from the box's width and height instead of the image
            // size, and one end() covers the whole box.
            pipeline.textureMatrix.setScaleDiagonal(this.surface.adjustGamma((float)width), this.surface.mixValue((float)height), 1.0F, 1.0F);
            pipeline.end();
         } else if(stretchWidth) {
            int bottom = y + height;
            int stepY = this.getHeight();
            // Set once before the loop, because each full row uses the same texture scale. Only
            // the remainder row below changes it.
            pipeline.textureMatrix.setScaleDiagonal(this.surface.adjustGamma((float)width), this.surface.mixValue((float)this.spriteHeight), 1.0F, 1.0F);
            int drawY = y + this.insetTop;

            // Each full row spans the whole box width starting at x. Rows start at y + insetTop
            // and then every getHeight() pixels, and insetLeft and insetRight are zero in this
            // case.
            for(int endY = drawY + this.spriteHeight; endY <= bottom; endY += stepY) {
               pipeline.positionMatrix.setScaleDiagonal(2.0F * (float)width / targetWidth, 2.0F * (float)this.spriteHeight / targetHeight, 1.0F, 1.0F);
               pipeline.positionMatrix.elements[12] = 2.0F * (float)(x + this.context.getDepthOffset()) / targetWidth - 1.0F;
               pipeline.positionMatrix.elements[13] = 2.0F * (float)(drawY + this.context.getDepthOffset()) / targetHeight - 1.0F;
               pipeline.positionMatrix.elements[14] = -1.0F;
               pipeline.end();
               drawY += stepY;
            }

            if(drawY < bottom) {
               int remainingY = bottom - drawY;
               // Remainder row: the v scale is derived from remainingY instead of spriteHeight.
               // This crops the image in the same way as maxV in the fixed-function branch.
               pipeline.textureMatrix.setScaleDiagonal(this.surface.adjustGamma((float)width), this.surface.mixValue((float)remainingY), 1.0F, 1.0F);
               pipeline.positionMatrix.setScaleDiagonal(2.0F * (float)width / targetWidth, 2.0F * (float)remainingY / targetHeight, 1.0F, 1.0F);
               pipeline.positionMatrix.elements[12] = 2.0F * (float)(x + this.context.getDepthOffset()) / targetWidth - 1.0F;
               pipeline.positionMatrix.elements[13] = 2.0F * (float)(drawY + this.context.getDepthOffset()) / targetHeight - 1.0F;
               pipeline.positionMatrix.elements[14] = -1.0F;
               pipeline.end();
            }
         } else if(stretchHeight) {
            int right = x + width;
            int stepX = this.getWidth();
            // Columns: the texture scale is set once from spriteWidth and the full box height.
            // Each column is one quad, and columns start at x + insetLeft and then every
            // getWidth() pixels.
            pipeline.textureMatrix.setScaleDiagonal(this.surface.adjustGamma((float)this.spriteWidth), this.surface.mixValue((float)height), 1.0F, 1.0F);
            int drawX = x + this.insetLeft;

            for(int endX = drawX + this.spriteWidth; endX <= right; endX += stepX) {
               pipeline.positionMatrix.setScaleDiagonal(2.0F * (float)this.spriteWidth / targetWidth, 2.0F * (float)height / targetHeight, 1.0F, 1.0F);
               pipeline.positionMatrix.elements[12] = 2.0F * (float)(drawX + this.context.getDepthOffset()) / targetWidth - 1.0F;
               pipeline.positionMatrix.elements[13] = 2.0F * (float)(y + this.context.getDepthOffset()) / targetHeight - 1.0F;
               pipeline.positionMatrix.elements[14] = -1.0F;
               pipeline.end();
               drawX += stepX;
            }

            if(drawX < right) {
               int remainingX = right - drawX;
               // The remainder column uses remainingX for both the texture scale and the quad
               // width, so the image is cut at the box edge rather than narrowed.
               pipeline.textureMatrix.setScaleDiagonal(this.surface.adjustGamma((float)remainingX), this.surface.mixValue((float)height), 1.0F, 1.0F);
               pipeline.positionMatrix.setScaleDiagonal(2.0F * (float)remainingX / targetWidth, 2.0F * (float)height / targetHeight, 1.0F, 1.0F);
               pipeline.positionMatrix.elements[12] = 2.0F * (float)(drawX + this.context.getDepthOffset()) / targetWidth - 1.0F;
               pipeline.positionMatrix.elements[13] = 2.0F * (float)(y + this.context.getDepthOffset()) / targetHeight - 1.0F;
               pipeline.positionMatrix.elements[14] = -1.0F;
               pipeline.end();
            }
         } else {
            int bottom = y + height;
            int right = x + width;
            int stepX = this.getWidth();
            int stepY = this.getHeight();
            int drawY = y + this.insetTop;

            for(int endY = drawY + this.spriteHeight; endY <= bottom; endY += stepY) {
               // This is reset at the start of each row because the remainder column of the
               // previous row replaced it with a remainingX-based scale. Without it, the next
               // row's full copies would sample the cropped range.
               pipeline.textureMatrix.setScaleDiagonal(this.surface.adjustGamma((float)this.spriteWidth), this.surface.mixValue((float)this.spriteHeight), 1.0F, 1.0F);
               int drawX = x + this.insetLeft;

               for(int endX = drawX + this.spriteWidth; endX <= right; endX += stepX) {
                  pipeline.positionMatrix.setScaleDiagonal(2.0F * (float)this.spriteWidth / targetWidth, 2.0F * (float)this.spriteHeight / targetHeight, 1.0F, 1.0F);
                  pipeline.positionMatrix.elements[12] = 2.0F * (float)(drawX + this.context.getDepthOffset()) / targetWidth - 1.0F;
                  pipeline.positionMatrix.elements[13] = 2.0F * (float)(drawY + this.context.getDepthOffset()) / targetHeight - 1.0F;
                  pipeline.positionMatrix.elements[14] = -1.0F;
                  pipeline.end();
                  drawX += stepX;
               }

               if(drawX < right) {
                  int remainingX = right - drawX;
                  // The remainder piece of a row swaps the u scale to remainingX while keeping
                  // spriteHeight for v.
                  pipeline.textureMatrix.setScaleDiagonal(this.surface.adjustGamma((float)remainingX), this.surface.mixValue((float)this.spriteHeight), 1.0F, 1.0F);
                  pipeline.positionMatrix.setScaleDiagonal(2.0F * (float)remainingX / targetWidth, 2.0F * (float)this.spriteHeight / targetHeight, 1.0F, 1.0F);
                  pipeline.positionMatrix.elements[12] = 2.0F * (float)(drawX + this.context.getDepthOffset()) / targetWidth - 1.0F;
                  pipeline.positionMatrix.elements[13] = 2.0F * (float)(drawY + this.context.getDepthOffset()) / targetHeight - 1.0F;
                  pipeline.positionMatrix.elements[14] = -1.0F;
                  pipeline.end();
               }

               drawY += stepY;
            }

            if(drawY < bottom) {
               int remainingY = bottom - drawY;
               // The remainder row uses remainingY for the v scale. Its full copies keep
               // spriteWidth, and the final corner piece swaps in remainingX as well.
               pipeline.textureMatrix.setScaleDiagonal(this.surface.adjustGamma((float)this.spriteWidth), this.surface.mixValue((float)remainingY), 1.0F, 1.0F);
               int drawX = x + this.insetLeft;

               for(int endX = drawX + this.spriteWidth; endX <= right; endX += stepX) {
                  pipeline.positionMatrix.setScaleDiagonal(2.0F * (float)this.spriteWidth / targetWidth, 2.0F * (float)remainingY / targetHeight, 1.0F, 1.0F);
                  pipeline.positionMatrix.elements[12] = 2.0F * (float)(drawX + this.context.getDepthOffset()) / targetWidth - 1.0F;
                  pipeline.positionMatrix.elements[13] = 2.0F * (float)(drawY + this.context.getDepthOffset()) / targetHeight - 1.0F;
                  pipeline.positionMatrix.elements[14] = -1.0F;
                  pipeline.end();
                  drawX += stepX;
               }

               if(drawX < right) {
                  int remainingX = right - drawX;
                  // Corner piece of the grid: both scales and both quad sizes use the remainders,
                  // which is the bottom-right crop of the image.
                  pipeline.textureMatrix.setScaleDiagonal(this.surface.adjustGamma((float)remainingX), this.surface.mixValue((float)remainingY), 1.0F, 1.0F);
                  pipeline.positionMatrix.setScaleDiagonal(2.0F * (float)remainingX / targetWidth, 2.0F * (float)remainingY / targetHeight, 1.0F, 1.0F);
                  pipeline.positionMatrix.elements[12] = 2.0F * (float)(drawX + this.context.getDepthOffset()) / targetWidth - 1.0F;
                  pipeline.positionMatrix.elements[13] = 2.0F * (float)(drawY + this.context.getDepthOffset()) / targetHeight - 1.0F;
                  pipeline.positionMatrix.elements[14] = -1.0F;
                  pipeline.end();
               }
            }
         }
      }

   }

   /**
    * Same masked draw as drawModelA: the image at natural size shifted by the insets, setScale(1,
    * -1), and a mask taken from a TextureHolder, scaled by the image size and translated by (x -
    * maskX, y - maskY). It closes with begin().
    */
   @Override
   public void drawModelRawB(int x, int y, AbstractNetHelper mask, int maskX, int maskY) {
      this.context.prepareDraw();
      RenderPipeline pipeline = this.context.pipeline;
      pipeline.texture = this.surface;
      pipeline.setScale(1, -1);
      x += this.insetLeft;
      y += this.insetTop;
      float targetWidth = this.context.getCurrentTarget((byte)105).getWidth();
      float targetHeight = this.context.getCurrentTarget((byte)113).getHeight();
      pipeline.positionMatrix.setScaleDiagonal(2.0F * (float)this.spriteWidth / targetWidth, 2.0F * (float)this.spriteHeight / targetHeight, 1.0F, 1.0F);
      pipeline.positionMatrix.elements[12] = 2.0F * (float)(x + this.context.getDepthOffset()) / targetWidth - 1.0F;
      pipeline.positionMatrix.elements[13] = 2.0F * (float)(y + this.context.getDepthOffset()) / targetHeight - 1.0F;
      pipeline.positionMatrix.elements[14] = -1.0F;
      pipeline.textureMatrix.setScaleDiagonal(this.surface.adjustGamma((float)this.spriteWidth), this.surface.mixValue((float)this.spriteHeight), 1.0F, 1.0F);
      pipeline.vertexBuffer = this.context.quadVertexBuffer;
      pipeline.drawMode = 0;
      pipeline.vertexLayout = this.context.quadVertexLayout;
      PixelSurface maskTexture = ((TextureHolder)mask).texture;
      pipeline.maskTexture = maskTexture;
      pipeline.maskTextureMatrix.setScaleDiagonal(maskTexture.adjustGamma((float)this.spriteWidth), maskTexture.mixValue((float)this.spriteHeight), 1.0F, 1.0F);
      pipeline.maskTextureMatrix.elements[12] = maskTexture.adjustGamma((float)(x - maskX));
      pipeline.maskTextureMatrix.elements[13] = maskTexture.mixValue((float)(y - maskY));
      pipeline.begin();
   }

   /**
    * Writes a block of ints into the surface through drawPixels. offset is the index of the first
    * value and scanline the row stride in the array. The channel-copy methods finish by calling
    * this with offset 0 and scanline spriteWidth.
    */
   @Override
   public void blitPixels(int x, int y, int width, int height, int[] pixels, int offset, int scanline) {
      this.surface.drawPixels(x, y, width, height, pixels, offset, scanline);
   }

   /**
    * Same upload as blitPixels, forwarded unchanged to surface.drawPixels.
    */
   @Override
   public void drawPixelBlockA(int x, int y, int width, int height, int[] pixels, int offset, int scanline) {
      this.surface.drawPixels(x, y, width, height, pixels, offset, scanline);
   }

   /**
    * Same upload as blitPixels. No inset offset is added to x or y.
    */
   @Override
   public void drawPixelBlockB(int x, int y, int width, int height, int[] pixels, int offset, int scanline) {
      this.surface.drawPixels(x, y, width, height, pixels, offset, scanline);
   }

   /**
    * Same forwarding as blitPixelsMasked, to surface.drawRowsMasked with the given offset.
    */
   @Override
   public void drawMaskedRaw(int x, int y, int width, int height, int[] pixels, int[] mask, int offset, int scanline) {
      this.surface.drawRowsMasked(x, y, width, height, pixels, mask, offset);
   }

   /**
    * Same as drawPolygonRaw: forwards the rectangle and source offset unchanged to
    * surface.fillRect.
    */
   @Override
   public void drawBoxA(int x, int y, int width, int height, int sourceX, int sourceY) {
      this.surface.fillRect(x, y, width, height, sourceX, sourceY);
   }

   /**
    * Same surface.fillRect forwarding as drawPolygonRaw and drawBoxA.
    */
   @Override
   public void drawBoxB(int x, int y, int width, int height, int sourceX, int sourceY) {
      this.surface.fillRect(x, y, width, height, sourceX, sourceY);
   }

   /**
    * Same inset export as setTextureBuffer: left, top, right, bottom into out[0] to out[3].
    */
   @Override
   public void setBufferA(int[] out) {
      out[0] = this.insetLeft;
      out[1] = this.insetTop;
      out[2] = this.insetRight;
      out[3] = this.insetBottom;
   }

   /**
    * Same read, merge and write-back as setPixel. (x, y) is a render-target position read with no
    * inset offset, and a channel outside 0 to 3 writes the array back as drawRowsClip left it.
    */
   @Override
   public void drawLineB(int x, int y, int channel) {
      int[] source = this.context.readPixels(x, y, this.spriteWidth, this.spriteHeight);
      int[] pixels = new int[this.spriteWidth * this.spriteHeight];
      this.surface.drawRowsClip(0, 0, this.spriteWidth, this.spriteHeight, pixels, 0);
      int row;
      int rowStart;
      if(channel == 0) {
         for(row = 0; row < this.spriteHeight; ++row) {
            rowStart = row * this.spriteWidth;

            for(int column = 0; column < this.spriteWidth; ++column) {
               // Channel 0 takes bits 16 to 23 of each render-target pixel into the top byte.
               pixels[rowStart + column] = pixels[rowStart + column] & 16777215 | source[rowStart + column] << 8 & -16777216;
            }
         }
      } else if(channel == 1) {
         for(row = 0; row < this.spriteHeight; ++row) {
            rowStart = row * this.spriteWidth;

            for(int column = 0; column < this.spriteWidth; ++column) {
               // Channel 1 takes bits 8 to 15.
               pixels[rowStart + column] = pixels[rowStart + column] & 16777215 | source[rowStart + column] << 16 & -16777216;
            }
         }
      } else if(channel == 2) {
         for(row = 0; row < this.spriteHeight; ++row) {
            rowStart = row * this.spriteWidth;

            for(int column = 0; column < this.spriteWidth; ++column) {
               // Channel 2 takes bits 0 to 7.
               pixels[rowStart + column] = pixels[rowStart + column] & 16777215 | source[rowStart + column] << 24 & -16777216;
            }
         }
      } else if(channel == 3) {
         for(row = 0; row < this.spriteHeight; ++row) {
            rowStart = row * this.spriteWidth;

            for(int column = 0; column < this.spriteWidth; ++column) {
               // Channel 3 sets the top byte to 0xFF for any nonzero source word and to 0
               // otherwise.
               pixels[rowStart + column] = pixels[rowStart + column] & 16777215 | (source[rowStart + column] != 0?-16777216:0);
            }
         }
      }

      this.blitPixels(0, 0, this.spriteWidth, this.spriteHeight, pixels, 0, this.spriteWidth);
   }

   /**
    * Same channel merge as setPixel. readPixels must supply at least spriteWidth * spriteHeight
    * values, because the loops index it row by row with stride spriteWidth.
    */
   @Override
   public void drawPixelRaw(int x, int y, int channel) {
      int[] source = this.context.readPixels(x, y, this.spriteWidth, this.spriteHeight);
      int[] pixels = new int[this.spriteWidth * this.spriteHeight];
      this.surface.drawRowsClip(0, 0, this.spriteWidth, this.spriteHeight, pixels, 0);
      int row;
      int rowStart;
      if(channel == 0) {
         for(row = 0; row < this.spriteHeight; ++row) {
            rowStart = row * this.spriteWidth;

            for(int column = 0; column < this.spriteWidth; ++column) {
               // 0x00AB1234 as the source word puts 0xAB on top here, and the sprite's own low 24
               // bits are kept.
               pixels[rowStart + column] = pixels[rowStart + column] & 16777215 | source[rowStart + column] << 8 & -16777216;
            }
         }
      } else if(channel == 1) {
         for(row = 0; row < this.spriteHeight; ++row) {
            rowStart = row * this.spriteWidth;

            for(int column = 0; column < this.spriteWidth; ++column) {
               pixels[rowStart + column] = pixels[rowStart + column] & 16777215 | source[rowStart + column] << 16 & -16777216;
            }
         }
      } else if(channel == 2) {
         for(row = 0; row < this.spriteHeight; ++row) {
            rowStart = row * this.spriteWidth;

            for(int column = 0; column < this.spriteWidth; ++column) {
               pixels[rowStart + column] = pixels[rowStart + column] & 16777215 | source[rowStart + column] << 24 & -16777216;
            }
         }
      } else if(channel == 3) {
         for(row = 0; row < this.spriteHeight; ++row) {
            rowStart = row * this.spriteWidth;

            for(int column = 0; column < this.spriteWidth; ++column) {
               pixels[rowStart + column] = pixels[rowStart + column] & 16777215 | (source[rowStart + column] != 0?-16777216:0);
            }
         }
      }

      // The whole image is rewritten, including pixels whose top byte did not change.
      this.blitPixels(0, 0, this.spriteWidth, this.spriteHeight, pixels, 0, this.spriteWidth);
   }

   /**
    * Returns drawTarget, the same value as getDrawContext.
    */
   @Override
   public PixelBuffer getDrawSurface() {
      return this.drawTarget;
   }

   /**
    * Same single draw as drawSpriteRaw: the image at natural size with its corner at (x +
    * insetLeft, y + insetTop), through the quadRenderer or through the pipeline depending on the
    * context's level.
    */
   @Override
   public void drawEllipseA(int x, int y, int color, int blendMode, int alphaMode) {
      if(this.context.getLevel() != Level.PROGRAMMABLE) {
         x += this.insetLeft;
         y += this.insetTop;
         this.context.quadRenderer.drawQuad((float)x, (float)y, (float)(x + this.spriteWidth), (float)(y + this.spriteHeight), 0.0F, 0.0F, this.surface.getScale(), this.surface.getAlpha(), this.surface, blendMode);
      } else {
         this.context.prepareDraw();
         this.context.setAlphaMode(alphaMode);
         RenderPipeline pipeline = this.context.pipeline;
         pipeline.texture = this.surface;
         pipeline.setScale(color, blendMode);
         x += this.insetLeft;
         y += this.insetTop;
         float targetWidth = this.context.getCurrentTarget((byte)79).getWidth();
         float targetHeight = this.context.getCurrentTarget((byte)115).getHeight();
         // Same pixel-to-clip conversion as drawSpriteRaw: scale 2 * size / target size,
         // translation 2 * (position + offset) / target size - 1.
         pipeline.positionMatrix.setScaleDiagonal(2.0F * (float)this.spriteWidth / targetWidth, 2.0F * (float)this.spriteHeight / targetHeight, 1.0F, 1.0F);
         pipeline.positionMatrix.elements[12] = 2.0F * (float)(x + this.context.getDepthOffset()) / targetWidth - 1.0F;
         pipeline.positionMatrix.elements[13] = 2.0F * (float)(y + this.context.getDepthOffset()) / targetHeight - 1.0F;
         pipeline.positionMatrix.elements[14] = -1.0F;
         pipeline.textureMatrix.setScaleDiagonal(this.surface.adjustGamma((float)this.spriteWidth), this.surface.mixValue((float)this.spriteHeight), 1.0F, 1.0F);
         pipeline.vertexBuffer = this.context.quadVertexBuffer;
         pipeline.drawMode = 0;
         pipeline.vertexLayout = this.context.quadVertexLayout;
         pipeline.end();
      }

   }

   /**
    * Same single natural-size draw as drawSpriteRaw and drawEllipseA, with the insets added to x
    * and y in both branches.
    */
   @Override
   public void drawEllipseB(int x, int y, int color, int blendMode, int alphaMode) {
      if(this.context.getLevel() != Level.PROGRAMMABLE) {
         x += this.insetLeft;
         y += this.insetTop;
         this.context.quadRenderer.drawQuad((float)x, (float)y, (float)(x + this.spriteWidth), (float)(y + this.spriteHeight), 0.0F, 0.0F, this.surface.getScale(), this.surface.getAlpha(), this.surface, blendMode);
      } else {
         this.context.prepareDraw();
         this.context.setAlphaMode(alphaMode);
         RenderPipeline pipeline = this.context.pipeline;
         pipeline.texture = this.surface;
         pipeline.setScale(color, blendMode);
         x += this.insetLeft;
         y += this.insetTop;
         float targetWidth = this.context.getCurrentTarget((byte)99).getWidth();
         float targetHeight = this.context.getCurrentTarget((byte)123).getHeight();
         pipeline.positionMatrix.setScaleDiagonal(2.0F * (float)this.spriteWidth / targetWidth, 2.0F * (float)this.spriteHeight / targetHeight, 1.0F, 1.0F);
         pipeline.positionMatrix.elements[12] = 2.0F * (float)(x + this.context.getDepthOffset()) / targetWidth - 1.0F;
         pipeline.positionMatrix.elements[13] = 2.0F * (float)(y + this.context.getDepthOffset()) / targetHeight - 1.0F;
         pipeline.positionMatrix.elements[14] = -1.0F;
         pipeline.textureMatrix.setScaleDiagonal(this.surface.adjustGamma((float)this.spriteWidth), this.surface.mixValue((float)this.spriteHeight), 1.0F, 1.0F);
         pipeline.vertexBuffer = this.context.quadVertexBuffer;
         pipeline.drawMode = 0;
         pipeline.vertexLayout = this.context.quadVertexLayout;
         pipeline.end();
      }

   }

   /**
    * Same masked natural-size draw as drawModelA. mask must be a TextureHolder, and its
    * translation is measured from the inset-shifted corner.
    */
   @Override
   public void drawModelRaw(int x, int y, AbstractNetHelper mask, int maskX, int maskY) {
      this.context.prepareDraw();
      RenderPipeline pipeline = this.context.pipeline;
      pipeline.texture = this.surface;
      pipeline.setScale(1, -1);
      x += this.insetLeft;
      y += this.insetTop;
      float targetWidth = this.context.getCurrentTarget((byte)95).getWidth();
      float targetHeight = this.context.getCurrentTarget((byte)78).getHeight();
      pipeline.positionMatrix.setScaleDiagonal(2.0F * (float)this.spriteWidth / targetWidth, 2.0F * (float)this.spriteHeight / targetHeight, 1.0F, 1.0F);
      pipeline.positionMatrix.elements[12] = 2.0F * (float)(x + this.context.getDepthOffset()) / targetWidth - 1.0F;
      pipeline.positionMatrix.elements[13] = 2.0F * (float)(y + this.context.getDepthOffset()) / targetHeight - 1.0F;
      pipeline.positionMatrix.elements[14] = -1.0F;
      pipeline.textureMatrix.setScaleDiagonal(this.surface.adjustGamma((float)this.spriteWidth), this.surface.mixValue((float)this.spriteHeight), 1.0F, 1.0F);
      pipeline.vertexBuffer = this.context.quadVertexBuffer;
      pipeline.drawMode = 0;
      pipeline.vertexLayout = this.context.quadVertexLayout;
      PixelSurface maskTexture = ((TextureHolder)mask).texture;
      pipeline.maskTexture = maskTexture;
      pipeline.maskTextureMatrix.setScaleDiagonal(maskTexture.adjustGamma((float)this.spriteWidth), maskTexture.mixValue((float)this.spriteHeight), 1.0F, 1.0F);
      pipeline.maskTextureMatrix.elements[12] = maskTexture.adjustGamma((float)(x - maskX));
      pipeline.maskTextureMatrix.elements[13] = maskTexture.mixValue((float)(y - maskY));
      pipeline.begin();
   }

   /**
    * Same masked natural-size draw as drawModelA, ending with pipeline.begin().
    */
   @Override
   public void drawTexture(int x, int y, AbstractNetHelper mask, int maskX, int maskY) {
      this.context.prepareDraw();
      RenderPipeline pipeline = this.context.pipeline;
      pipeline.texture = this.surface;
      pipeline.setScale(1, -1);
      x += this.insetLeft;
      y += this.insetTop;
      float targetWidth = this.context.getCurrentTarget((byte)104).getWidth();
      float targetHeight = this.context.getCurrentTarget((byte)109).getHeight();
      pipeline.positionMatrix.setScaleDiagonal(2.0F * (float)this.spriteWidth / targetWidth, 2.0F * (float)this.spriteHeight / targetHeight, 1.0F, 1.0F);
      pipeline.positionMatrix.elements[12] = 2.0F * (float)(x + this.context.getDepthOffset()) / targetWidth - 1.0F;
      pipeline.positionMatrix.elements[13] = 2.0F * (float)(y + this.context.getDepthOffset()) / targetHeight - 1.0F;
      pipeline.positionMatrix.elements[14] = -1.0F;
      pipeline.textureMatrix.setScaleDiagonal(this.surface.adjustGamma((float)this.spriteWidth), this.surface.mixValue((float)this.spriteHeight), 1.0F, 1.0F);
      pipeline.vertexBuffer = this.context.quadVertexBuffer;
      pipeline.drawMode = 0;
      pipeline.vertexLayout = this.context.quadVertexLayout;
      PixelSurface maskTexture = ((TextureHolder)mask).texture;
      pipeline.maskTexture = maskTexture;
      pipeline.maskTextureMatrix.setScaleDiagonal(maskTexture.adjustGamma((float)this.spriteWidth), maskTexture.mixValue((float)this.spriteHeight), 1.0F, 1.0F);
      pipeline.maskTextureMatrix.elements[12] = maskTexture.adjustGamma((float)(x - maskX));
      pipeline.maskTextureMatrix.elements[13] = maskTexture.mixValue((float)(y - maskY));
      pipeline.begin();
   }

   /**
    * Returns spriteHeight.
    */
   @Override
   public int getTextureHeight() {
      return this.spriteHeight;
   }

   /**
    * Masked draw over a parallelogram with corner (x0, y0) and adjacent corners (x1, y1) and (x2,
    * y2). The position matrix is built in pixel units with the two edges as its axes and then
    * multiplied by a projection held in the context's shared projectionMatrix. With insets, the
    * edges are scaled by the image's share of the outer size. The mask matrix is built from the
    * raw corners.
    */
   @Override
   void drawTexturedModelA(float x0, float y0, float x1, float y1, float x2, float y2, int color, AbstractNetHelper mask, int maskX, int maskY) {
      this.context.prepareDraw();
      RenderPipeline pipeline = this.context.pipeline;
      pipeline.texture = this.surface;
      pipeline.setScale(1, -1);
      float targetWidth = this.context.getCurrentTarget((byte)70).getWidth();
      float targetHeight = this.context.getCurrentTarget((byte)100).getHeight();
      pipeline.positionMatrix.setIdentity();
      if(this.hasInsets) {
         // scaleX is spriteWidth over the outer width. A 100-pixel image with insets 10 and 10
         // gives 100 / 120, so an edge 120 pixels long shrinks to 100.
         float scaleX = (float)this.spriteWidth / (float)this.getWidth();
         float scaleY = (float)this.spriteHeight / (float)this.getHeight();
         pipeline.positionMatrix.elements[0] = (x1 - x0) * scaleX;
         // Element 1 is the y part of the first edge, so it takes scaleX like element 0. Elements
         // 4 and 5 hold the second edge and take scaleY.
         pipeline.positionMatrix.elements[1] = (y1 - y0) * scaleX;
         pipeline.positionMatrix.elements[4] = (x2 - x0) * scaleY;
         pipeline.positionMatrix.elements[5] = (y2 - y0) * scaleY;
         // The inset is added before scaling. For example, x0 0 with insetLeft 10 and scaleX 100 /
         // 120 gives about 8.33 pixels, to which the context offset is then added.
         pipeline.positionMatrix.elements[12] = (x0 + (float)this.insetLeft) * scaleX + (float)this.context.getDepthOffset();
         pipeline.positionMatrix.elements[13] = (y0 + (float)this.insetTop) * scaleY + (float)this.context.getDepthOffset();
      } else {
         // Without insets the edge vectors go in unchanged, so the matrix axes span the whole
         // parallelogram.
         pipeline.positionMatrix.elements[0] = x1 - x0;
         pipeline.positionMatrix.elements[1] = y1 - y0;
         pipeline.positionMatrix.elements[4] = x2 - x0;
         pipeline.positionMatrix.elements[5] = y2 - y0;
         pipeline.positionMatrix.elements[12] = x0 + (float)this.context.getDepthOffset();
         pipeline.positionMatrix.elements[13] = y0 + (float)this.context.getDepthOffset();
      }

      // projectionMatrix belongs to the context. It is reset to identity and rebuilt on each call
      // with scale 2 / target size and translation -1, so earlier contents do not carry over.
      BlendMode projection = this.context.projectionMatrix;
      projection.setIdentity();
      projection.elements[0] = 2.0F / targetWidth;
      projection.elements[5] = 2.0F / targetHeight;
      projection.elements[12] = -1.0F;
      projection.elements[13] = -1.0F;
      projection.elements[14] = -1.0F;
      // Combines the pixel-space transform with the projection into positionMatrix, so the
      // pipeline receives a single matrix.
      pipeline.positionMatrix.multiply(projection);
      pipeline.textureMatrix.setScaleDiagonal(this.surface.adjustGamma((float)this.spriteWidth), this.surface.mixValue((float)this.spriteHeight), 1.0F, 1.0F);
      pipeline.vertexBuffer = this.context.quadVertexBuffer;
      pipeline.drawMode = 0;
      pipeline.vertexLayout = this.context.quadVertexLayout;
      PixelSurface maskTexture = ((TextureHolder)mask).texture;
      pipeline.maskTexture = maskTexture;
      // Starts from identity so the z row and column keep identity values. Each edge is then
      // scaled by the mask texture's conversion of one pixel.
      pipeline.maskTextureMatrix.setIdentity();
      pipeline.maskTextureMatrix.elements[0] = (x1 - x0) * maskTexture.adjustGamma(1.0F);
      pipeline.maskTextureMatrix.elements[1] = (y1 - y0) * maskTexture.adjustGamma(1.0F);
      pipeline.maskTextureMatrix.elements[4] = (x2 - x0) * maskTexture.mixValue(1.0F);
      pipeline.maskTextureMatrix.elements[5] = (y2 - y0) * maskTexture.mixValue(1.0F);
      // Example: x0 30 with maskX 10 gives a translation of 20 * maskTexture.adjustGamma(1.0F).
      pipeline.maskTextureMatrix.elements[12] = (x0 - (float)maskX) * maskTexture.adjustGamma(1.0F);
      pipeline.maskTextureMatrix.elements[13] = (y0 - (float)maskY) * maskTexture.mixValue(1.0F);
      pipeline.begin();
   }

   /**
    * Creates a new texture of the given size. renderable true builds a render texture and keeps
    * its view 0 as drawTarget; false builds a target texture and leaves drawTarget null. withAlpha
    * selects Renderer.TYPE_6_4 when true and TYPE_9_3 when false in either case.
    */
   TextureSprite(HardwareRenderer toolkit, int width, int height, boolean withAlpha, boolean renderable) {
      this.context = toolkit;
      this.spriteWidth = width;
      this.spriteHeight = height;
      if(renderable) {
         RenderTexture renderTexture = toolkit.createRenderTexture(withAlpha?Renderer.TYPE_6_4:Renderer.TYPE_9_3, SlotKindEnum.SLOT_2_1, width, height);
         this.drawTarget = renderTexture.getView(0);
         this.surface = renderTexture;
      } else {
         this.surface = toolkit.createTargetTexture(withAlpha?Renderer.TYPE_6_4:Renderer.TYPE_9_3, SlotKindEnum.SLOT_2_1, width, height);
         this.drawTarget = null;
      }

      // Both axes are flipped on the newly created surface, as in the pixel-array constructor. The
      // two constructors that wrap an existing surface set no flip.
      this.surface.setFlip(true, true);
      this.widthMismatch = this.surface.getOriginX() != width;
      this.heightMismatch = this.surface.getHeight() != height;
      this.tileVertically = !this.widthMismatch && this.surface.isDirty();
      this.tileHorizontally = !this.heightMismatch && this.surface.isDirty();
   }

   /**
    * Builds the texture from caller pixels through createArgbTexture: width by height values
    * starting at offset, with row stride scanline. The false argument is passed through as is.
    * drawTarget stays null.
    */
   TextureSprite(HardwareRenderer toolkit, int width, int height, int[] pixels, int offset, int scanline) {
      this.context = toolkit;
      this.spriteWidth = width;
      this.spriteHeight = height;
      this.drawTarget = null;
      this.surface = toolkit.createArgbTexture(width, height, false, pixels, offset, scanline);
      this.surface.setFlip(true, true);
      this.widthMismatch = this.surface.getOriginX() != width;
      this.heightMismatch = this.surface.getHeight() != height;
      this.tileVertically = !this.widthMismatch && this.surface.isDirty();
      this.tileHorizontally = !this.heightMismatch && this.surface.isDirty();
   }

   /**
    * Draws the image over a parallelogram with corner (x0, y0) and adjacent corners (x1, y1) and
    * (x2, y2). The fixed-function branch passes the corners as given; only the programmable branch
    * moves them inward by the insets. color and blendMode reach the pipeline through setScale.
    */
   @Override
   void drawTexturedRaw(float x0, float y0, float x1, float y1, float x2, float y2, int color, int blendMode, int alphaMode, int reserved) {
      if(this.context.getLevel() != Level.PROGRAMMABLE) {
         // The fourth corner is x1 + x2 - x0, y1 + y2 - y0, opposite (x0, y0), so corners (0, 0),
         // (10, 0) and (0, 5) give (10, 5). Texture corners run (0, 0), (getScale, 0), (0,
         // getAlpha), (getScale, getAlpha).
         this.context.quadRenderer.drawParallelogram(x0, y0, x1, y1, x2, y2, x1 + x2 - x0, y1 + y2 - y0, 0.0F, 0.0F, this.surface.getScale(), 0.0F, 0.0F, this.surface.getAlpha(), this.surface.getScale(), this.surface.getAlpha(), this.surface, blendMode);
      } else {
         this.context.prepareDraw();
         this.context.setAlphaMode(alphaMode);
         if(this.hasInsets) {
            // Pull the corners in so the insets stay empty
            float outerWidth = (float)this.getWidth();
            float outerHeight = (float)this.getHeight();
            // These are steps per outer pixel along each edge. The divisors are getWidth() and
            // getHeight() because the given corners stand for the outer box, insets included.
            float stepXx = (x1 - x0) / outerWidth;
            float stepXy = (y1 - y0) / outerWidth;
            float stepYx = (x2 - x0) / outerHeight;
            float stepYy = (y2 - y0) / outerHeight;
            float topX = stepYx * (float)this.insetTop;
            float topY = stepYy * (float)this.insetTop;
            float leftX = stepXx * (float)this.insetLeft;
            float leftY = stepXy * (float)this.insetLeft;
            float rightX = -stepXx * (float)this.insetRight;
            float rightY = -stepXy * (float)this.insetRight;
            float bottomX = -stepYx * (float)this.insetBottom;
            float bottomY = -stepYy * (float)this.insetBottom;
            // Worked example: corners (0, 0), (120, 0), (0, 60) with a 100 by 50 image and insets
            // 10, 5, 10, 5 give steps of 1 and new corners (10, 5), (110, 5), (10, 55), which is
            // exactly 100 by 50.
            x0 = x0 + leftX + topX;
            y0 = y0 + leftY + topY;
            x1 = x1 + rightX + topX;
            y1 = y1 + rightY + topY;
            x2 = x2 + leftX + bottomX;
            y2 = y2 + leftY + bottomY;
         }

         RenderPipeline pipeline = this.context.pipeline;
         pipeline.texture = this.surface;
         pipeline.setScale(color, blendMode);
         float targetWidth = this.context.getCurrentTarget((byte)94).getWidth();
         float targetHeight = this.context.getCurrentTarget((byte)100).getHeight();
         pipeline.positionMatrix.setIdentity();
         // Elements 0 and 1 are the first edge in clip units, elements 4 and 5 the second, and
         // elements 12 and 13 the corner. This lets the quad be rotated or sheared, not only
         // scaled.
         pipeline.positionMatrix.elements[0] = 2.0F * (x1 - x0) / targetWidth;
         pipeline.positionMatrix.elements[1] = 2.0F * (y1 - y0) / targetHeight;
         pipeline.positionMatrix.elements[4] = 2.0F * (x2 - x0) / targetWidth;
         pipeline.positionMatrix.elements[5] = 2.0F * (y2 - y0) / targetHeight;
         pipeline.positionMatrix.elements[12] = 2.0F * (x0 + (float)this.context.getDepthOffset()) / targetWidth - 1.0F;
         pipeline.positionMatrix.elements[13] = 2.0F * (y0 + (float)this.context.getDepthOffset()) / targetHeight - 1.0F;
         pipeline.positionMatrix.elements[14] = -1.0F;
         // The texture matrix stays at the image size, so the whole image maps onto the adjusted
         // parallelogram.
         pipeline.textureMatrix.setScaleDiagonal(this.surface.adjustGamma((float)this.spriteWidth), this.surface.mixValue((float)this.spriteHeight), 1.0F, 1.0F);
         pipeline.vertexBuffer = this.context.quadVertexBuffer;
         pipeline.drawMode = 0;
         pipeline.vertexLayout = this.context.quadVertexLayout;
         pipeline.end();
      }

   }

   /**
    * Same inset export as setTextureBuffer, in the order left, top, right, bottom.
    */
   @Override
   public void setPixelBuffer(int[] out) {
      out[0] = this.insetLeft;
      out[1] = this.insetTop;
      out[2] = this.insetRight;
      out[3] = this.insetBottom;
   }

   /**
    * Copies the four insets into out[0] to out[3]. out needs at least four elements.
    */
   @Override
   public void setBufferB(int[] out) {
      out[0] = this.insetLeft;
      out[1] = this.insetTop;
      out[2] = this.insetRight;
      out[3] = this.insetBottom;
   }

   /**
    * Same four-element inset export, left first and bottom last.
    */
   @Override
   public void setBufferC(int[] out) {
      out[0] = this.insetLeft;
      out[1] = this.insetTop;
      out[2] = this.insetRight;
      out[3] = this.insetBottom;
   }

   /**
    * Returns spriteWidth.
    */
   @Override
   public int getPixelCount() {
      return this.spriteWidth;
   }

   /**
    * Same parallelogram draw as drawTexturedRaw: the fixed-function branch uses the corners as
    * given, and the programmable branch moves them inward by the insets before building the
    * matrix.
    */
   @Override
   void drawTexturedModelB(float x0, float y0, float x1, float y1, float x2, float y2, int color, int blendMode, int alphaMode, int reserved) {
      if(this.context.getLevel() != Level.PROGRAMMABLE) {
         this.context.quadRenderer.drawParallelogram(x0, y0, x1, y1, x2, y2, x1 + x2 - x0, y1 + y2 - y0, 0.0F, 0.0F, this.surface.getScale(), 0.0F, 0.0F, this.surface.getAlpha(), this.surface.getScale(), this.surface.getAlpha(), this.surface, blendMode);
      } else {
         this.context.prepareDraw();
         this.context.setAlphaMode(alphaMode);
         if(this.hasInsets) {
            float outerWidth = (float)this.getWidth();
            float outerHeight = (float)this.getHeight();
            // The edge steps are per outer pixel, so an inset of n pixels moves a corner n steps
            // along the matching edge.
            float stepXx = (x1 - x0) / outerWidth;
            float stepXy = (y1 - y0) / outerWidth;
            float stepYx = (x2 - x0) / outerHeight;
            float stepYy = (y2 - y0) / outerHeight;
            float topX = stepYx * (float)this.insetTop;
            float topY = stepYy * (float)this.insetTop;
            float leftX = stepXx * (float)this.insetLeft;
            float leftY = stepXy * (float)this.insetLeft;
            float rightX = -stepXx * (float)this.insetRight;
            float rightY = -stepXy * (float)this.insetRight;
            float bottomX = -stepYx * (float)this.insetBottom;
            float bottomY = -stepYy * (float)this.insetBottom;
            x0 = x0 + leftX + topX;
            y0 = y0 + leftY + topY;
            x1 = x1 + rightX + topX;
            y1 = y1 + rightY + topY;
            x2 = x2 + leftX + bottomX;
            y2 = y2 + leftY + bottomY;
         }

         RenderPipeline pipeline = this.context.pipeline;
         pipeline.texture = this.surface;
         pipeline.setScale(color, blendMode);
         float targetWidth = this.context.getCurrentTarget((byte)111).getWidth();
         float targetHeight = this.context.getCurrentTarget((byte)123).getHeight();
         pipeline.positionMatrix.setIdentity();
         // The edges become the matrix axes in clip units after any inset adjustment above.
         pipeline.positionMatrix.elements[0] = 2.0F * (x1 - x0) / targetWidth;
         pipeline.positionMatrix.elements[1] = 2.0F * (y1 - y0) / targetHeight;
         pipeline.positionMatrix.elements[4] = 2.0F * (x2 - x0) / targetWidth;
         pipeline.positionMatrix.elements[5] = 2.0F * (y2 - y0) / targetHeight;
         pipeline.positionMatrix.elements[12] = 2.0F * (x0 + (float)this.context.getDepthOffset()) / targetWidth - 1.0F;
         pipeline.positionMatrix.elements[13] = 2.0F * (y0 + (float)this.context.getDepthOffset()) / targetHeight - 1.0F;
         pipeline.positionMatrix.elements[14] = -1.0F;
         pipeline.textureMatrix.setScaleDiagonal(this.surface.adjustGamma((float)this.spriteWidth), this.surface.mixValue((float)this.spriteHeight), 1.0F, 1.0F);
         pipeline.vertexBuffer = this.context.quadVertexBuffer;
         pipeline.drawMode = 0;
         pipeline.vertexLayout = this.context.quadVertexLayout;
         pipeline.end();
      }

   }

   /**
    * Stretches the whole image to fill the box (x, y, width, height). With insets, the box stands
    * for the outer size: width and height shrink to the image's share, and x and y advance past
    * the scaled left and top insets. This is integer arithmetic that truncates, and each product
    * is formed in int before division.
    */
   @Override
   void drawRegionRaw(int x, int y, int width, int height, int color, int blendMode, int alphaMode, int reserved) {
      if(this.context.getLevel() != Level.PROGRAMMABLE) {
         if(this.hasInsets) {
            // Example: box width 240, image 100, insets 10 and 10 (outer 120). width becomes 240 *
            // 100 / 120 = 200, and x advances by 10 * 200 / 100 = 20, leaving 20 pixels on each
            // side.
            width = width * this.spriteWidth / this.getWidth();
            height = height * this.spriteHeight / this.getHeight();
            x += this.insetLeft * width / this.spriteWidth;
            y += this.insetTop * height / this.spriteHeight;
         }

         // Texture corners come from adjustGamma and mixValue at 0 and at the image size, where
         // the other fixed-function draws use getScale and getAlpha.
         this.context.quadRenderer.drawQuad((float)x, (float)y, (float)(x + width), (float)(y + height), this.surface.adjustGamma(0.0F), this.surface.mixValue(0.0F), this.surface.adjustGamma((float)this.spriteWidth), this.surface.mixValue((float)this.spriteHeight), this.surface, blendMode);
      } else {
         this.context.prepareDraw();
         this.context.setAlphaMode(alphaMode);
         RenderPipeline pipeline = this.context.pipeline;
         pipeline.texture = this.surface;
         pipeline.setScale(color, blendMode);
         if(this.hasInsets) {
            // Same inset shrink as the fixed-function branch, done after setScale and before the
            // target size is read.
            width = width * this.spriteWidth / this.getWidth();
            height = height * this.spriteHeight / this.getHeight();
            x += this.insetLeft * width / this.spriteWidth;
            y += this.insetTop * height / this.spriteHeight;
         }

         float targetWidth = this.context.getCurrentTarget((byte)97).getWidth();
         float targetHeight = this.context.getCurrentTarget((byte)89).getHeight();
         // The scale uses the shrunken box, so the image is stretched to it rather than repeated.
         pipeline.positionMatrix.setScaleDiagonal(2.0F * (float)width / targetWidth, 2.0F * (float)height / targetHeight, 1.0F, 1.0F);
         pipeline.positionMatrix.elements[12] = 2.0F * (float)(x + this.context.getDepthOffset()) / targetWidth - 1.0F;
         pipeline.positionMatrix.elements[13] = 2.0F * (float)(y + this.context.getDepthOffset()) / targetHeight - 1.0F;
         pipeline.positionMatrix.elements[14] = -1.0F;
         pipeline.textureMatrix.setScaleDiagonal(this.surface.adjustGamma((float)this.spriteWidth), this.surface.mixValue((float)this.spriteHeight), 1.0F, 1.0F);
         pipeline.vertexBuffer = this.context.quadVertexBuffer;
         pipeline.drawMode = 0;
         pipeline.vertexLayout = this.context.quadVertexLayout;
         pipeline.end();
      }

   }

   /**
    * Returns spriteWidth.
    */
   @Override
   public int getScanline() {
      return this.spriteWidth;
   }

   /**
    * Returns spriteHeight.
    */
   @Override
   public int getTextureCount() {
      return this.spriteHeight;
   }

   /**
    * Same stretched draw as drawRegionRaw: the whole image fills the box, shrunk and shifted by
    * the insets in truncating integer arithmetic when hasInsets is true.
    */
   @Override
   void drawGridRaw(int x, int y, int width, int height, int color, int blendMode, int alphaMode, int reserved) {
      if(this.context.getLevel() != Level.PROGRAMMABLE) {
         if(this.hasInsets) {
            // Example: box height 120 with a 50-pixel image and insets 5 and 5 (outer 60) gives
            // height 100 and y advanced by 5 * 100 / 50 = 10.
            width = width * this.spriteWidth / this.getWidth();
            height = height * this.spriteHeight / this.getHeight();
            x += this.insetLeft * width / this.spriteWidth;
            y += this.insetTop * height / this.spriteHeight;
         }

         this.context.quadRenderer.drawQuad((float)x, (float)y, (float)(x + width), (float)(y + height), this.surface.adjustGamma(0.0F), this.surface.mixValue(0.0F), this.surface.adjustGamma((float)this.spriteWidth), this.surface.mixValue((float)this.spriteHeight), this.surface, blendMode);
      } else {
         this.context.prepareDraw();
         this.context.setAlphaMode(alphaMode);
         RenderPipeline pipeline = this.context.pipeline;
         pipeline.texture = this.surface;
         pipeline.setScale(color, blendMode);
         if(this.hasInsets) {
            width = width * this.spriteWidth / this.getWidth();
            height = height * this.spriteHeight / this.getHeight();
            x += this.insetLeft * width / this.spriteWidth;
            y += this.insetTop * height / this.spriteHeight;
         }

         float targetWidth = this.context.getCurrentTarget((byte)68).getWidth();
         float targetHeight = this.context.getCurrentTarget((byte)80).getHeight();
         // Clip-space scale from the adjusted box, translation from the adjusted corner plus the
         // context offset.
         pipeline.positionMatrix.setScaleDiagonal(2.0F * (float)width / targetWidth, 2.0F * (float)height / targetHeight, 1.0F, 1.0F);
         pipeline.positionMatrix.elements[12] = 2.0F * (float)(x + this.context.getDepthOffset()) / targetWidth - 1.0F;
         pipeline.positionMatrix.elements[13] = 2.0F * (float)(y + this.context.getDepthOffset()) / targetHeight - 1.0F;
         pipeline.positionMatrix.elements[14] = -1.0F;
         pipeline.textureMatrix.setScaleDiagonal(this.surface.adjustGamma((float)this.spriteWidth), this.surface.mixValue((float)this.spriteHeight), 1.0F, 1.0F);
         pipeline.vertexBuffer = this.context.quadVertexBuffer;
         pipeline.drawMode = 0;
         pipeline.vertexLayout = this.context.quadVertexLayout;
         pipeline.end();
      }

   }

   /**
    * Returns spriteHeight.
    */
   @Override
   public int getOpacity() {
      return this.spriteHeight;
   }

   /**
    * Returns spriteHeight.
    */
   @Override
   public int getViewHeight() {
      return this.spriteHeight;
   }

   /**
    * Returns the outer width, the same value as getWidth.
    */
   @Override
   public int getSize() {
      return this.spriteWidth + this.insetLeft + this.insetRight;
   }

   /**
    * Returns spriteWidth.
    */
   @Override
   public int getTextureWidth() {
      return this.spriteWidth;
   }

   /**
    * Returns the outer height spriteHeight + insetTop + insetBottom, the same value as getHeight.
    * It is not read from the surface.
    */
   @Override
   public int getAlpha() {
      return this.spriteHeight + this.insetTop + this.insetBottom;
   }

   /**
    * Same masked parallelogram draw as drawTexturedModelA. The edges are scaled by the image's
    * share of the outer size when insets exist, the shared projectionMatrix is rebuilt, and the
    * mask is positioned from the raw corners.
    */
   @Override
   void drawTexturedModelD(float x0, float y0, float x1, float y1, float x2, float y2, int color, AbstractNetHelper mask, int maskX, int maskY) {
      this.context.prepareDraw();
      RenderPipeline pipeline = this.context.pipeline;
      pipeline.texture = this.surface;
      pipeline.setScale(1, -1);
      float targetWidth = this.context.getCurrentTarget((byte)94).getWidth();
      float targetHeight = this.context.getCurrentTarget((byte)93).getHeight();
      pipeline.positionMatrix.setIdentity();
      if(this.hasInsets) {
         // scaleY is spriteHeight over the outer height. A 50-pixel image with insets 5 and 5
         // gives 50 / 60.
         float scaleX = (float)this.spriteWidth / (float)this.getWidth();
         float scaleY = (float)this.spriteHeight / (float)this.getHeight();
         pipeline.positionMatrix.elements[0] = (x1 - x0) * scaleX;
         pipeline.positionMatrix.elements[1] = (y1 - y0) * scaleX;
         pipeline.positionMatrix.elements[4] = (x2 - x0) * scaleY;
         pipeline.positionMatrix.elements[5] = (y2 - y0) * scaleY;
         pipeline.positionMatrix.elements[12] = (x0 + (float)this.insetLeft) * scaleX + (float)this.context.getDepthOffset();
         pipeline.positionMatrix.elements[13] = (y0 + (float)this.insetTop) * scaleY + (float)this.context.getDepthOffset();
      } else {
         pipeline.positionMatrix.elements[0] = x1 - x0;
         pipeline.positionMatrix.elements[1] = y1 - y0;
         pipeline.positionMatrix.elements[4] = x2 - x0;
         pipeline.positionMatrix.elements[5] = y2 - y0;
         pipeline.positionMatrix.elements[12] = x0 + (float)this.context.getDepthOffset();
         pipeline.positionMatrix.elements[13] = y0 + (float)this.context.getDepthOffset();
      }

      // The context's projectionMatrix is overwritten here on each call, then combined into
      // positionMatrix.
      BlendMode projection = this.context.projectionMatrix;
      projection.setIdentity();
      projection.elements[0] = 2.0F / targetWidth;
      projection.elements[5] = 2.0F / targetHeight;
      projection.elements[12] = -1.0F;
      projection.elements[13] = -1.0F;
      projection.elements[14] = -1.0F;
      pipeline.positionMatrix.multiply(projection);
      pipeline.textureMatrix.setScaleDiagonal(this.surface.adjustGamma((float)this.spriteWidth), this.surface.mixValue((float)this.spriteHeight), 1.0F, 1.0F);
      pipeline.vertexBuffer = this.context.quadVertexBuffer;
      pipeline.drawMode = 0;
      pipeline.vertexLayout = this.context.quadVertexLayout;
      PixelSurface maskTexture = ((TextureHolder)mask).texture;
      pipeline.maskTexture = maskTexture;
      // The mask matrix uses the caller's corners, not the inset-scaled ones.
      pipeline.maskTextureMatrix.setIdentity();
      pipeline.maskTextureMatrix.elements[0] = (x1 - x0) * maskTexture.adjustGamma(1.0F);
      pipeline.maskTextureMatrix.elements[1] = (y1 - y0) * maskTexture.adjustGamma(1.0F);
      pipeline.maskTextureMatrix.elements[4] = (x2 - x0) * maskTexture.mixValue(1.0F);
      pipeline.maskTextureMatrix.elements[5] = (y2 - y0) * maskTexture.mixValue(1.0F);
      pipeline.maskTextureMatrix.elements[12] = (x0 - (float)maskX) * maskTexture.adjustGamma(1.0F);
      pipeline.maskTextureMatrix.elements[13] = (y0 - (float)maskY) * maskTexture.mixValue(1.0F);
      pipeline.begin();
   }

   /**
    * Returns the outer height, the same value as getHeight.
    */
   @Override
   public int getClipRight() {
      return this.spriteHeight + this.insetTop + this.insetBottom;
   }

   /**
    * Same inset update as drawFrameA: four values in the order left, top, right, bottom, then
    * hasInsets is recomputed.
    */
   @Override
   public void setRegion(int left, int top, int right, int bottom) {
      this.insetLeft = left;
      this.insetTop = top;
      this.insetRight = right;
      this.insetBottom = bottom;
      this.hasInsets = this.insetLeft != 0 || this.insetTop != 0 || this.insetRight != 0 || this.insetBottom != 0;
   }

   /**
    * Same tiled draw as drawArcRaw: natural-size copies stepped by the outer size, starting at (x
    * + insetLeft, y + insetTop), with cropped remainders at the right and bottom edges, and
    * programmable shortcuts when a tiling flag holds on an axis without insets.
    */
   @Override
   public void drawLineRaw(int x, int y, int width, int height, int color, int blendMode, int alphaMode) {
      if(this.context.getLevel() != Level.PROGRAMMABLE) {
         int bottom = y + height;
         int right = x + width;
         int stepX = this.getWidth();
         int stepY = this.getHeight();
         int drawY = y + this.insetTop;

         // A row is drawn only while its whole height fits above bottom. The rest is handled after
         // the loop.
         for(int endY = drawY + this.spriteHeight; endY <= bottom; endY += stepY) {
            int drawX = x + this.insetLeft;

            for(int endX = drawX + this.spriteWidth; endX <= right; endX += stepX) {
               this.context.quadRenderer.drawQuad(drawX, drawY, drawX + this.spriteWidth, drawY + this.spriteHeight, 0.0F, 0.0F, this.surface.getScale(), this.surface.getAlpha(), this.surface, blendMode);
               drawX += stepX;
            }

            // Remainder column, cropped by scaling u to remainingX / spriteWidth of getScale.
            if(drawX < right) {
               int remainingX = right - drawX;
               this.context.quadRenderer.drawQuad(drawX, drawY, drawX + remainingX, drawY + this.spriteHeight, 0.0F, 0.0F, (float)remainingX / this.spriteWidth * this.surface.getScale(), this.surface.getAlpha(), this.surface, blendMode);
            }

            drawY += stepY;
         }

         // Remainder row with v cropped through maxV, followed by its own remainder corner.
         if(drawY < bottom) {
            int remainingY = bottom - drawY;
            float maxV = (float)remainingY / this.spriteHeight * this.surface.getAlpha();
            int drawX = x + this.insetLeft;

            for(int endX = drawX + this.spriteWidth; endX <= right; endX += stepX) {
               this.context.quadRenderer.drawQuad(drawX, drawY, drawX + this.spriteWidth, drawY + remainingY, 0.0F, 0.0F, this.surface.getScale(), maxV, this.surface, blendMode);
               drawX += stepX;
            }

            if(drawX < right) {
               int remainingX = right - drawX;
               this.context.quadRenderer.drawQuad(drawX, drawY, drawX + remainingX, drawY + remainingY, 0.0F, 0.0F, (float)remainingX / this.spriteWidth * this.surface.getScale(), maxV, this.surface, blendMode);
            }
         }
      } else {
         this.context.prepareDraw();
         this.context.setAlphaMode(alphaMode);
         RenderPipeline pipeline = this.context.pipeline;
         pipeline.texture = this.surface;
         pipeline.setScale(color, blendMode);
         float targetWidth = this.context.getCurrentTarget((byte)88).getWidth();
         float targetHeight = this.context.getCurrentTarget((byte)85).getHeight();
         pipeline.vertexBuffer = this.context.quadVertexBuffer;
         pipeline.drawMode = 0;
         pipeline.vertexLayout = this.context.quadVertexLayout;
         // The shortcuts need a tiling flag and zero insets on that axis, since insets there would
         // mean gaps that a single quad cannot leave.
         boolean stretchHeight = this.tileHorizontally && this.insetTop == 0 && this.insetBottom == 0;
         boolean stretchWidth = this.tileVertically && this.insetLeft == 0 && this.insetRight == 0;
         // Both shortcuts at once: a single quad covers the box, with the texture scale derived
         // from width and height.
         if(stretchWidth & stretchHeight) {
            pipeline.positionMatrix.setScaleDiagonal(2.0F * (float)width / targetWidth, 2.0F * (float)height / targetHeight, 1.0F, 1.0F);
            pipeline.positionMatrix.elements[12] = 2.0F * (float)(x + this.context.getDepthOffset()) / targetWidth - 1.0F;
            pipeline.positionMatrix.elements[13] = 2.0F * (float)(y + this.context.getDepthOffset()) / targetHeight - 1.0F;
            pipeline.positionMatrix.elements[14] = -1.0F;
            pipeline.textureMatrix.setScaleDiagonal(this.surface.adjustGamma((float)width), this.surface.mixValue((float)height), 1.0F, 1.0F);
            pipeline.end();
         } else if(stretchWidth) {
            int bottom = y + height;
            int stepY = this.getHeight();
            // Set once before the rows because only the remainder row changes the v scale.
            pipeline.textureMatrix.setScaleDiagonal(this.surface.adjustGamma((float)width), this.surface.mixValue((float)this.spriteHeight), 1.0F, 1.0F);
            int drawY = y + this.insetTop;

            for(int endY = drawY + this.spriteHeight; endY <= bottom; endY += stepY) {
               pipeline.positionMatrix.setScaleDiagonal(2.0F * (float)width / targetWidth, 2.0F * (float)this.spriteHeight / targetHeight, 1.0F, 1.0F);
               pipeline.positionMatrix.elements[12] = 2.0F * (float)(x + this.context.getDepthOffset()) / targetWidth - 1.0F;
               pipeline.positionMatrix.elements[13] = 2.0F * (float)(drawY + this.context.getDepthOffset()) / targetHeight - 1.0F;
               pipeline.positionMatrix.elements[14] = -1.0F;
               pipeline.end();
               drawY += stepY;
            }

            if(drawY < bottom) {
               int remainingY = bottom - drawY;
               pipeline.textureMatrix.setScaleDiagonal(this.surface.adjustGamma((float)width), this.surface.mixValue((float)remainingY), 1.0F, 1.0F);
               pipeline.positionMatrix.setScaleDiagonal(2.0F * (float)width / targetWidth, 2.0F * (float)remainingY / targetHeight, 1.0F, 1.0F);
               pipeline.positionMatrix.elements[12] = 2.0F * (float)(x + this.context.getDepthOffset()) / targetWidth - 1.0F;
               pipeline.positionMatrix.elements[13] = 2.0F * (float)(drawY + this.context.getDepthOffset()) / targetHeight - 1.0F;
               pipeline.positionMatrix.elements[14] = -1.0F;
               pipeline.end();
            }
         } else if(stretchHeight) {
            int right = x + width;
            int stepX = this.getWidth();
            // Set once before the columns, with the v scale from the full box height.
            pipeline.textureMatrix.setScaleDiagonal(this.surface.adjustGamma((float)this.spriteWidth), this.surface.mixValue((float)height), 1.0F, 1.0F);
            int drawX = x + this.insetLeft;

            for(int endX = drawX + this.spriteWidth; endX <= right; endX += stepX) {
               pipeline.positionMatrix.setScaleDiagonal(2.0F * (float)this.spriteWidth / targetWidth, 2.0F * (float)height / targetHeight, 1.0F, 1.0F);
               pipeline.positionMatrix.elements[12] = 2.0F * (float)(drawX + this.context.getDepthOffset()) / targetWidth - 1.0F;
               pipeline.positionMatrix.elements[13] = 2.0F * (float)(y + this.context.getDepthOffset()) / targetHeight - 1.0F;
               pipeline.positionMatrix.elements[14] = -1.0F;
               pipeline.end();
               drawX += stepX;
            }

            if(drawX < right) {
               int remainingX = right - drawX;
               pipeline.textureMatrix.setScaleDiagonal(this.surface.adjustGamma((float)remainingX), this.surface.mixValue((float)height), 1.0F, 1.0F);
               pipeline.positionMatrix.setScaleDiagonal(2.0F * (float)remainingX / targetWidth, 2.0F * (float)height / targetHeight, 1.0F, 1.0F);
               pipeline.positionMatrix.elements[12] = 2.0F * (float)(drawX + this.context.getDepthOffset()) / targetWidth - 1.0F;
               pipeline.positionMatrix.elements[13] = 2.0F * (float)(y + this.context.getDepthOffset()) / targetHeight - 1.0F;
               pipeline.positionMatrix.elements[14] = -1.0F;
               pipeline.end();
            }
         } else {
            int bottom = y + height;
            int right = x + width;
            int stepX = this.getWidth();
            int stepY = this.getHeight();
            int drawY = y + this.insetTop;

            for(int endY = drawY + this.spriteHeight; endY <= bottom; endY += stepY) {
               // Reset per row because the previous row's remainder piece switched the u scale to
               // remainingX.
               pipeline.textureMatrix.setScaleDiagonal(this.surface.adjustGamma((float)this.spriteWidth), this.surface.mixValue((float)this.spriteHeight), 1.0F, 1.0F);
               int drawX = x + this.insetLeft;

               for(int endX = drawX + this.spriteWidth; endX <= right; endX += stepX) {
                  pipeline.positionMatrix.setScaleDiagonal(2.0F * (float)this.spriteWidth / targetWidth, 2.0F * (float)this.spriteHeight / targetHeight, 1.0F, 1.0F);
                  pipeline.positionMatrix.elements[12] = 2.0F * (float)(drawX + this.context.getDepthOffset()) / targetWidth - 1.0F;
                  pipeline.positionMatrix.elements[13] = 2.0F * (float)(drawY + this.context.getDepthOffset()) / targetHeight - 1.0F;
                  pipeline.positionMatrix.elements[14] = -1.0F;
                  pipeline.end();
                  drawX += stepX;
               }

               if(drawX < right) {
                  int remainingX = right - drawX;
                  // Remainder piece: u scale and quad width both use remainingX, so the image is
                  // cropped at the right edge.
                  pipeline.textureMatrix.setScaleDiagonal(this.surface.adjustGamma((float)remainingX), this.surface.mixValue((float)this.spriteHeight), 1.0F, 1.0F);
                  pipeline.positionMatrix.setScaleDiagonal(2.0F * (float)remainingX / targetWidth, 2.0F * (float)this.spriteHeight / targetHeight, 1.0F, 1.0F);
                  pipeline.positionMatrix.elements[12] = 2.0F * (float)(drawX + this.context.getDepthOffset()) / targetWidth - 1.0F;
                  pipeline.positionMatrix.elements[13] = 2.0F * (float)(drawY + this.context.getDepthOffset()) / targetHeight - 1.0F;
                  pipeline.positionMatrix.elements[14] = -1.0F;
                  pipeline.end();
               }

               drawY += stepY;
            }

            if(drawY < bottom) {
               int remainingY = bottom - drawY;
               // Bottom remainder row: v scale and quad height use remainingY, and full copies
               // keep spriteWidth for u.
               pipeline.textureMatrix.setScaleDiagonal(this.surface.adjustGamma((float)this.spriteWidth), this.surface.mixValue((float)remainingY), 1.0F, 1.0F);
               int drawX = x + this.insetLeft;

               for(int endX = drawX + this.spriteWidth; endX <= right; endX += stepX) {
                  pipeline.positionMatrix.setScaleDiagonal(2.0F * (float)this.spriteWidth / targetWidth, 2.0F * (float)remainingY / targetHeight, 1.0F, 1.0F);
                  pipeline.positionMatrix.elements[12] = 2.0F * (float)(drawX + this.context.getDepthOffset()) / targetWidth - 1.0F;
                  pipeline.positionMatrix.elements[13] = 2.0F * (float)(drawY + this.context.getDepthOffset()) / targetHeight - 1.0F;
                  pipeline.positionMatrix.elements[14] = -1.0F;
                  pipeline.end();
                  drawX += stepX;
               }

               if(drawX < right) {
                  int remainingX = right - drawX;
                  pipeline.textureMatrix.setScaleDiagonal(this.surface.adjustGamma((float)remainingX), this.surface.mixValue((float)remainingY), 1.0F, 1.0F);
                  pipeline.positionMatrix.setScaleDiagonal(2.0F * (float)remainingX / targetWidth, 2.0F * (float)remainingY / targetHeight, 1.0F, 1.0F);
                  pipeline.positionMatrix.elements[12] = 2.0F * (float)(drawX + this.context.getDepthOffset()) / targetWidth - 1.0F;
                  pipeline.positionMatrix.elements[13] = 2.0F * (float)(drawY + this.context.getDepthOffset()) / targetHeight - 1.0F;
                  pipeline.positionMatrix.elements[14] = -1.0F;
                  pipeline.end();
               }
            }
         }
      }

   }

   /**
    * Returns the outer height, the same value as getHeight.
    */
   @Override
   public int getGreenMask() {
      return this.spriteHeight + this.insetTop + this.insetBottom;
   }

   /**
    * Same masked parallelogram draw as drawTexturedModelA, with the pixel-space edges combined
    * with the rebuilt shared projection and a mask from a TextureHolder.
    */
   @Override
   void drawRotatedModelRaw(float x0, float y0, float x1, float y1, float x2, float y2, int color, AbstractNetHelper mask, int maskX, int maskY) {
      this.context.prepareDraw();
      RenderPipeline pipeline = this.context.pipeline;
      pipeline.texture = this.surface;
      pipeline.setScale(1, -1);
      float targetWidth = this.context.getCurrentTarget((byte)69).getWidth();
      float targetHeight = this.context.getCurrentTarget((byte)92).getHeight();
      pipeline.positionMatrix.setIdentity();
      if(this.hasInsets) {
         // With insets both axes shrink to the image's share of the outer size, and the offset is
         // the inset-shifted corner scaled the same way.
         float scaleX = (float)this.spriteWidth / (float)this.getWidth();
         float scaleY = (float)this.spriteHeight / (float)this.getHeight();
         pipeline.positionMatrix.elements[0] = (x1 - x0) * scaleX;
         pipeline.positionMatrix.elements[1] = (y1 - y0) * scaleX;
         pipeline.positionMatrix.elements[4] = (x2 - x0) * scaleY;
         pipeline.positionMatrix.elements[5] = (y2 - y0) * scaleY;
         pipeline.positionMatrix.elements[12] = (x0 + (float)this.insetLeft) * scaleX + (float)this.context.getDepthOffset();
         pipeline.positionMatrix.elements[13] = (y0 + (float)this.insetTop) * scaleY + (float)this.context.getDepthOffset();
      } else {
         pipeline.positionMatrix.elements[0] = x1 - x0;
         pipeline.positionMatrix.elements[1] = y1 - y0;
         pipeline.positionMatrix.elements[4] = x2 - x0;
         pipeline.positionMatrix.elements[5] = y2 - y0;
         pipeline.positionMatrix.elements[12] = x0 + (float)this.context.getDepthOffset();
         pipeline.positionMatrix.elements[13] = y0 + (float)this.context.getDepthOffset();
      }

      BlendMode projection = this.context.projectionMatrix;
      projection.setIdentity();
      projection.elements[0] = 2.0F / targetWidth;
      projection.elements[5] = 2.0F / targetHeight;
      projection.elements[12] = -1.0F;
      projection.elements[13] = -1.0F;
      projection.elements[14] = -1.0F;
      pipeline.positionMatrix.multiply(projection);
      pipeline.textureMatrix.setScaleDiagonal(this.surface.adjustGamma((float)this.spriteWidth), this.surface.mixValue((float)this.spriteHeight), 1.0F, 1.0F);
      pipeline.vertexBuffer = this.context.quadVertexBuffer;
      pipeline.drawMode = 0;
      pipeline.vertexLayout = this.context.quadVertexLayout;
      PixelSurface maskTexture = ((TextureHolder)mask).texture;
      pipeline.maskTexture = maskTexture;
      // The mask matrix is rebuilt from identity using the raw edges and the mask texture's
      // one-pixel conversion.
      pipeline.maskTextureMatrix.setIdentity();
      pipeline.maskTextureMatrix.elements[0] = (x1 - x0) * maskTexture.adjustGamma(1.0F);
      pipeline.maskTextureMatrix.elements[1] = (y1 - y0) * maskTexture.adjustGamma(1.0F);
      pipeline.maskTextureMatrix.elements[4] = (x2 - x0) * maskTexture.mixValue(1.0F);
      pipeline.maskTextureMatrix.elements[5] = (y2 - y0) * maskTexture.mixValue(1.0F);
      pipeline.maskTextureMatrix.elements[12] = (x0 - (float)maskX) * maskTexture.adjustGamma(1.0F);
      pipeline.maskTextureMatrix.elements[13] = (y0 - (float)maskY) * maskTexture.mixValue(1.0F);
      pipeline.begin();
   }

   /**
    * Same parallelogram draw as drawTexturedRaw. The fixed-function branch passes the caller's
    * corners to drawParallelogram, and the programmable branch moves them inward by the insets.
    */
   @Override
   void drawRotatedRaw(float x0, float y0, float x1, float y1, float x2, float y2, int color, int blendMode, int alphaMode, int reserved) {
      if(this.context.getLevel() != Level.PROGRAMMABLE) {
         this.context.quadRenderer.drawParallelogram(x0, y0, x1, y1, x2, y2, x1 + x2 - x0, y1 + y2 - y0, 0.0F, 0.0F, this.surface.getScale(), 0.0F, 0.0F, this.surface.getAlpha(), this.surface.getScale(), this.surface.getAlpha(), this.surface, blendMode);
      } else {
         this.context.prepareDraw();
         this.context.setAlphaMode(alphaMode);
         // Insets move each given corner along the edges by steps of one outer pixel, so the image
         // fills only the inner part of the parallelogram.
         if(this.hasInsets) {
            float outerWidth = (float)this.getWidth();
            float outerHeight = (float)this.getHeight();
            float stepXx = (x1 - x0) / outerWidth;
            float stepXy = (y1 - y0) / outerWidth;
            float stepYx = (x2 - x0) / outerHeight;
            float stepYy = (y2 - y0) / outerHeight;
            float topX = stepYx * (float)this.insetTop;
            float topY = stepYy * (float)this.insetTop;
            float leftX = stepXx * (float)this.insetLeft;
            float leftY = stepXy * (float)this.insetLeft;
            float rightX = -stepXx * (float)this.insetRight;
            float rightY = -stepXy * (float)this.insetRight;
            float bottomX = -stepYx * (float)this.insetBottom;
            float bottomY = -stepYy * (float)this.insetBottom;
            x0 = x0 + leftX + topX;
            y0 = y0 + leftY + topY;
            x1 = x1 + rightX + topX;
            y1 = y1 + rightY + topY;
            x2 = x2 + leftX + bottomX;
            y2 = y2 + leftY + bottomY;
         }

         RenderPipeline pipeline = this.context.pipeline;
         pipeline.texture = this.surface;
         pipeline.setScale(color, blendMode);
         float targetWidth = this.context.getCurrentTarget((byte)67).getWidth();
         float targetHeight = this.context.getCurrentTarget((byte)122).getHeight();
         pipeline.positionMatrix.setIdentity();
         // Edges and corner go into the matrix in clip units: 2 * length / target size, and 2 *
         // position / target size - 1.
         pipeline.positionMatrix.elements[0] = 2.0F * (x1 - x0) / targetWidth;
         pipeline.positionMatrix.elements[1] = 2.0F * (y1 - y0) / targetHeight;
         pipeline.positionMatrix.elements[4] = 2.0F * (x2 - x0) / targetWidth;
         pipeline.positionMatrix.elements[5] = 2.0F * (y2 - y0) / targetHeight;
         pipeline.positionMatrix.elements[12] = 2.0F * (x0 + (float)this.context.getDepthOffset()) / targetWidth - 1.0F;
         pipeline.positionMatrix.elements[13] = 2.0F * (y0 + (float)this.context.getDepthOffset()) / targetHeight - 1.0F;
         pipeline.positionMatrix.elements[14] = -1.0F;
         pipeline.textureMatrix.setScaleDiagonal(this.surface.adjustGamma((float)this.spriteWidth), this.surface.mixValue((float)this.spriteHeight), 1.0F, 1.0F);
         pipeline.vertexBuffer = this.context.quadVertexBuffer;
         pipeline.drawMode = 0;
         pipeline.vertexLayout = this.context.quadVertexLayout;
         pipeline.end();
      }

   }

   /**
    * Same channel merge as setPixel: it reads the render target at (x, y), keeps the sprite's low
    * 24 bits, sets the top byte from the chosen channel and uploads with scanline spriteWidth.
    */
   @Override
   public void drawLineA(int x, int y, int channel) {
      int[] source = this.context.readPixels(x, y, this.spriteWidth, this.spriteHeight);
      int[] pixels = new int[this.spriteWidth * this.spriteHeight];
      this.surface.drawRowsClip(0, 0, this.spriteWidth, this.spriteHeight, pixels, 0);
      int row;
      int rowStart;
      if(channel == 0) {
         for(row = 0; row < this.spriteHeight; ++row) {
            rowStart = row * this.spriteWidth;

            for(int column = 0; column < this.spriteWidth; ++column) {
               // Example: source 0x00AB1234 gives top byte 0xAB with channel 0.
               pixels[rowStart + column] = pixels[rowStart + column] & 16777215 | source[rowStart + column] << 8 & -16777216;
            }
         }
      } else if(channel == 1) {
         for(row = 0; row < this.spriteHeight; ++row) {
            rowStart = row * this.spriteWidth;

            for(int column = 0; column < this.spriteWidth; ++column) {
               pixels[rowStart + column] = pixels[rowStart + column] & 16777215 | source[rowStart + column] << 16 & -16777216;
            }
         }
      } else if(channel == 2) {
         for(row = 0; row < this.spriteHeight; ++row) {
            rowStart = row * this.spriteWidth;

            for(int column = 0; column < this.spriteWidth; ++column) {
               pixels[rowStart + column] = pixels[rowStart + column] & 16777215 | source[rowStart + column] << 24 & -16777216;
            }
         }
      } else if(channel == 3) {
         for(row = 0; row < this.spriteHeight; ++row) {
            rowStart = row * this.spriteWidth;

            for(int column = 0; column < this.spriteWidth; ++column) {
               // The threshold case sets the top byte to 0xFF or 0 depending only on whether the
               // source word is zero.
               pixels[rowStart + column] = pixels[rowStart + column] & 16777215 | (source[rowStart + column] != 0?-16777216:0);
            }
         }
      }

      this.blitPixels(0, 0, this.spriteWidth, this.spriteHeight, pixels, 0, this.spriteWidth);
   }

   /**
    * Same masked parallelogram draw as drawTexturedModelA: the inset-scaled edges, the shared
    * projection rebuilt and combined, and the mask translated by (x0 - maskX, y0 - maskY) in
    * mask-texture units.
    */
   @Override
   void drawTexturedModelE(float x0, float y0, float x1, float y1, float x2, float y2, int color, AbstractNetHelper mask, int maskX, int maskY) {
      this.context.prepareDraw();
      RenderPipeline pipeline = this.context.pipeline;
      pipeline.texture = this.surface;
      pipeline.setScale(1, -1);
      float targetWidth = this.context.getCurrentTarget((byte)118).getWidth();
      float targetHeight = this.context.getCurrentTarget((byte)121).getHeight();
      pipeline.positionMatrix.setIdentity();
      // hasInsets decides whether the edges and corner are scaled by the image's share of the
      // outer box.
      if(this.hasInsets) {
         float scaleX = (float)this.spriteWidth / (float)this.getWidth();
         float scaleY = (float)this.spriteHeight / (float)this.getHeight();
         pipeline.positionMatrix.elements[0] = (x1 - x0) * scaleX;
         pipeline.positionMatrix.elements[1] = (y1 - y0) * scaleX;
         pipeline.positionMatrix.elements[4] = (x2 - x0) * scaleY;
         pipeline.positionMatrix.elements[5] = (y2 - y0) * scaleY;
         pipeline.positionMatrix.elements[12] = (x0 + (float)this.insetLeft) * scaleX + (float)this.context.getDepthOffset();
         pipeline.positionMatrix.elements[13] = (y0 + (float)this.insetTop) * scaleY + (float)this.context.getDepthOffset();
      } else {
         pipeline.positionMatrix.elements[0] = x1 - x0;
         pipeline.positionMatrix.elements[1] = y1 - y0;
         pipeline.positionMatrix.elements[4] = x2 - x0;
         pipeline.positionMatrix.elements[5] = y2 - y0;
         pipeline.positionMatrix.elements[12] = x0 + (float)this.context.getDepthOffset();
         pipeline.positionMatrix.elements[13] = y0 + (float)this.context.getDepthOffset();
      }

      BlendMode projection = this.context.projectionMatrix;
      projection.setIdentity();
      projection.elements[0] = 2.0F / targetWidth;
      projection.elements[5] = 2.0F / targetHeight;
      projection.elements[12] = -1.0F;
      projection.elements[13] = -1.0F;
      projection.elements[14] = -1.0F;
      pipeline.positionMatrix.multiply(projection);
      pipeline.textureMatrix.setScaleDiagonal(this.surface.adjustGamma((float)this.spriteWidth), this.surface.mixValue((float)this.spriteHeight), 1.0F, 1.0F);
      pipeline.vertexBuffer = this.context.quadVertexBuffer;
      pipeline.drawMode = 0;
      pipeline.vertexLayout = this.context.quadVertexLayout;
      // The cast requires mask to be a TextureHolder. Otherwise ClassCastException is thrown after
      // the sprite's own matrices have been written.
      PixelSurface maskTexture = ((TextureHolder)mask).texture;
      pipeline.maskTexture = maskTexture;
      pipeline.maskTextureMatrix.setIdentity();
      pipeline.maskTextureMatrix.elements[0] = (x1 - x0) * maskTexture.adjustGamma(1.0F);
      pipeline.maskTextureMatrix.elements[1] = (y1 - y0) * maskTexture.adjustGamma(1.0F);
      pipeline.maskTextureMatrix.elements[4] = (x2 - x0) * maskTexture.mixValue(1.0F);
      pipeline.maskTextureMatrix.elements[5] = (y2 - y0) * maskTexture.mixValue(1.0F);
      pipeline.maskTextureMatrix.elements[12] = (x0 - (float)maskX) * maskTexture.adjustGamma(1.0F);
      pipeline.maskTextureMatrix.elements[13] = (y0 - (float)maskY) * maskTexture.mixValue(1.0F);
      pipeline.begin();
   }

   /**
    * Same channel merge as setPixel. The arrays must cover spriteWidth * spriteHeight values, and
    * channels other than 0 to 3 change no pixel before the write-back.
    */
   @Override
   public void drawDot(int x, int y, int channel) {
      int[] source = this.context.readPixels(x, y, this.spriteWidth, this.spriteHeight);
      int[] pixels = new int[this.spriteWidth * this.spriteHeight];
      this.surface.drawRowsClip(0, 0, this.spriteWidth, this.spriteHeight, pixels, 0);
      int row;
      int rowStart;
      if(channel == 0) {
         for(row = 0; row < this.spriteHeight; ++row) {
            rowStart = row * this.spriteWidth;

            for(int column = 0; column < this.spriteWidth; ++column) {
               // Shifts 8, 16 and 24 in the branches select bits 16 to 23, 8 to 15 and 0 to 7 of
               // the source.
               pixels[rowStart + column] = pixels[rowStart + column] & 16777215 | source[rowStart + column] << 8 & -16777216;
            }
         }
      } else if(channel == 1) {
         for(row = 0; row < this.spriteHeight; ++row) {
            rowStart = row * this.spriteWidth;

            for(int column = 0; column < this.spriteWidth; ++column) {
               pixels[rowStart + column] = pixels[rowStart + column] & 16777215 | source[rowStart + column] << 16 & -16777216;
            }
         }
      } else if(channel == 2) {
         for(row = 0; row < this.spriteHeight; ++row) {
            rowStart = row * this.spriteWidth;

            for(int column = 0; column < this.spriteWidth; ++column) {
               pixels[rowStart + column] = pixels[rowStart + column] & 16777215 | source[rowStart + column] << 24 & -16777216;
            }
         }
      } else if(channel == 3) {
         for(row = 0; row < this.spriteHeight; ++row) {
            rowStart = row * this.spriteWidth;

            for(int column = 0; column < this.spriteWidth; ++column) {
               pixels[rowStart + column] = pixels[rowStart + column] & 16777215 | (source[rowStart + column] != 0?-16777216:0);
            }
         }
      }

      // The write-back goes through blitPixels, so it lands on the surface at (0, 0) with no inset
      // offset.
      this.blitPixels(0, 0, this.spriteWidth, this.spriteHeight, pixels, 0, this.spriteWidth);
   }

   /**
    * Same parallelogram draw as drawTexturedRaw, with the fourth corner derived in the
    * fixed-function branch and an inset adjustment only in the programmable branch.
    */
   @Override
   void drawTexturedModelC(float x0, float y0, float x1, float y1, float x2, float y2, int color, int blendMode, int alphaMode, int reserved) {
      if(this.context.getLevel() != Level.PROGRAMMABLE) {
         this.context.quadRenderer.drawParallelogram(x0, y0, x1, y1, x2, y2, x1 + x2 - x0, y1 + y2 - y0, 0.0F, 0.0F, this.surface.getScale(), 0.0F, 0.0F, this.surface.getAlpha(), this.surface.getScale(), this.surface.getAlpha(), this.surface, blendMode);
      } else {
         this.context.prepareDraw();
         this.context.setAlphaMode(alphaMode);
         if(this.hasInsets) {
            float outerWidth = (float)this.getWidth();
            float outerHeight = (float)this.getHeight();
            // Per-outer-pixel steps, so with no rotation and equal outer and edge lengths each
            // step is 1 pixel.
            float stepXx = (x1 - x0) / outerWidth;
            float stepXy = (y1 - y0) / outerWidth;
            float stepYx = (x2 - x0) / outerHeight;
            float stepYy = (y2 - y0) / outerHeight;
            float topX = stepYx * (float)this.insetTop;
            float topY = stepYy * (float)this.insetTop;
            float leftX = stepXx * (float)this.insetLeft;
            float leftY = stepXy * (float)this.insetLeft;
            float rightX = -stepXx * (float)this.insetRight;
            float rightY = -stepXy * (float)this.insetRight;
            float bottomX = -stepYx * (float)this.insetBottom;
            float bottomY = -stepYy * (float)this.insetBottom;
            x0 = x0 + leftX + topX;
            y0 = y0 + leftY + topY;
            x1 = x1 + rightX + topX;
            y1 = y1 + rightY + topY;
            x2 = x2 + leftX + bottomX;
            y2 = y2 + leftY + bottomY;
         }

         RenderPipeline pipeline = this.context.pipeline;
         pipeline.texture = this.surface;
         pipeline.setScale(color, blendMode);
         float targetWidth = this.context.getCurrentTarget((byte)121).getWidth();
         float targetHeight = this.context.getCurrentTarget((byte)76).getHeight();
         pipeline.positionMatrix.setIdentity();
         // The final matrix places the unit square's axes along the two adjusted edges, scaled to
         // clip space for the current target.
         pipeline.positionMatrix.elements[0] = 2.0F * (x1 - x0) / targetWidth;
         pipeline.positionMatrix.elements[1] = 2.0F * (y1 - y0) / targetHeight;
         pipeline.positionMatrix.elements[4] = 2.0F * (x2 - x0) / targetWidth;
         pipeline.positionMatrix.elements[5] = 2.0F * (y2 - y0) / targetHeight;
         pipeline.positionMatrix.elements[12] = 2.0F * (x0 + (float)this.context.getDepthOffset()) / targetWidth - 1.0F;
         pipeline.positionMatrix.elements[13] = 2.0F * (y0 + (float)this.context.getDepthOffset()) / targetHeight - 1.0F;
         pipeline.positionMatrix.elements[14] = -1.0F;
         pipeline.textureMatrix.setScaleDiagonal(this.surface.adjustGamma((float)this.spriteWidth), this.surface.mixValue((float)this.spriteHeight), 1.0F, 1.0F);
         pipeline.vertexBuffer = this.context.quadVertexBuffer;
         pipeline.drawMode = 0;
         pipeline.vertexLayout = this.context.quadVertexLayout;
         pipeline.end();
      }

   }
}
