/*
 * Wraps one texture made through Class153_Sub2_Sub1 and draws it on the context with
 * immediate-mode OpenGL quads. It can draw the texture upright at its own size, stretched into a
 * box, repeated over an area, or onto a parallelogram given by three corners. Four margin fields
 * pad the reported width and height, and each draw path that honours them insets the texture
 * inside that padded box by offsetting it, by scaling the margins, or by walking the parallelogram
 * edges inward. Once a capture method has taken a channel texture from the screen, the sprite and
 * stretch draws combine both textures through method14919 and undo that setup with method14920.
 * Masked draws add a second texture taken from a Class178_Sub1 and place it by screen position.
 * The context and texture are fixed at construction, while the margins, channel and channel
 * texture are mutable state that every draw reads.
 */
package com.allabex;

import prinevio.OpenGL;

/**
 * Each instance owns one texture and one context reference, both set in the constructors. The
 * margins, channel and channelTexture fields are changed by the setter and capture methods below
 * and are read by the draws.
 */
public class Class158_Sub1 extends CacheEntry {
   /**
    * Texture that gets drawn. In every vertex sum anInt11577 serves as its pixel width and
    * anInt11578 as its pixel height, and aFloat11580 and aFloat11579 serve as its largest u and v
    * texture coordinates.
    */
   Class153_Sub2_Sub1 texture;
   /**
    * Context that receives all the state calls; its aBool9977 flag also chooses the read-back
    * route in method14918.
    */
   Class183_Sub2 context;
   /**
    * Cached by the margin setters and true when any of the four margins is non-zero. It switches
    * drawRegionRaw, drawGridRaw and the three-corner draws to their inset geometry, and it keeps
    * drawArcRaw and drawLineRaw off their single-quad path.
    */
   boolean hasMargins = false;
   /**
    * Margins are in pixels and all start at zero. They are added to the reported size and to the
    * draw position, while the texture itself keeps its own size.
    */
   int marginTop = 0;
   int marginLeft = 0;
   /**
    * Chooses the constant that method14919 passes for the captured channel: 0, 1 and 2 raise one
    * of the three components to 1.0, 3 gives 128.5 on all three, and any other value makes no
    * method15766 call.
    */
   int channel = 0;
   /**
    * Null until a capture method runs. Once set, the sprite and stretch draws take the two-texture
    * combiner route, and no method here sets it back to null.
    */
   Class153_Sub2_Sub1 channelTexture;
   int marginBottom = 0;
   int marginRight = 0;

   /**
    * Builds the texture from a caller's pixel array through method18456; the factory takes stride
    * before offset, so those two are passed in the reverse of this constructor's order.
    */
   Class158_Sub1(Class183_Sub2 context, int width, int height, int[] pixels, int offset, int stride) {
      this.context = context;
      this.texture = Class153_Sub2_Sub1.method18456(context, width, height, false, pixels, stride, offset);
   }

   /**
    * Builds the texture from the width by height region at x, y through method18451, the same
    * factory the capture methods use for channelTexture.
    */
   Class158_Sub1(Class183_Sub2 context, int x, int y, int width, int height) {
      this.context = context;
      this.texture = Class153_Sub2_Sub1.method18451(context, x, y, width, height);
   }

   /**
    * Returns the unpadded texture width anInt11577, without margins.
    */
   @Override
   public int getClipLeft() {
      return this.texture.anInt11577;
   }

   /**
    * Stores the four margins and recomputes hasMargins; drawFrameA, drawFrameB and setRegion do
    * exactly the same. For example, (0, 2, 0, 0) sets marginTop to 2 and hasMargins to true, while
    * (0, 0, 0, 0) clears hasMargins.
    */
   @Override
   public void fillRect(int left, int top, int right, int bottom) {
      this.marginLeft = left;
      this.marginTop = top;
      this.marginRight = right;
      this.marginBottom = bottom;
      this.hasMargins = this.marginLeft != 0 || this.marginTop != 0 || this.marginRight != 0 || this.marginBottom != 0;
   }

   /**
    * Copies the margins into the first four slots in left, top, right, bottom order. A shorter
    * array throws ArrayIndexOutOfBoundsException after filling the slots that fit, and a null
    * array throws NullPointerException.
    */
   @Override
   public void setPixelBuffer(int[] margins) {
      margins[0] = this.marginLeft;
      margins[1] = this.marginTop;
      margins[2] = this.marginRight;
      margins[3] = this.marginBottom;
   }

   /**
    * Returns the unpadded texture width anInt11577.
    */
   @Override
   public int getClipBottom() {
      return this.texture.anInt11577;
   }

   /**
    * Padded height is the texture height plus the top and bottom margins, so 16 + 2 + 2 gives 20.
    */
   @Override
   public int getHeight() {
      return this.texture.anInt11578 + this.marginTop + this.marginBottom;
   }

   /**
    * Returns the unpadded texture height anInt11578.
    */
   @Override
   public int getClipTop() {
      return this.texture.anInt11578;
   }

   /**
    * Returns the same padded height as getHeight. The stretch, three-corner and tiling draws
    * divide by this value or step by it as the full height, so changing it moves all of their
    * insets.
    */
   @Override
   public int getClipRight() {
      return this.texture.anInt11578 + this.marginTop + this.marginBottom;
   }

   /**
    * Returns whatever texture.method14862(0) yields; getDrawContext makes the identical call.
    */
   @Override
   public PixelBuffer getDrawSurface() {
      return this.texture.method14862(0);
   }

   /**
    * Copies through method14918 with direct set to false, so the read-back route runs whenever the
    * context's aBool9977 is set; drawBoxB and drawPolygonRaw do the same.
    */
   @Override
   public void drawBoxA(int destX, int destY, int width, int height, int srcX, int srcY) {
      this.method14918(destX, destY, width, height, srcX, srcY, false);
   }

   /**
    * Copies a width by height block at srcX, srcY on the context into the texture at destX, destY.
    * With aBool9977 set and direct false, it reads the pixels into an int array and uploads them
    * through drawPixelBlockB. Otherwise texture.method14863 does the copy in one call.
    */
   void method14918(int destX, int destY, int width, int height, int srcX, int srcY, boolean direct) {
      if (this.context.aBool9977 && !direct) {
         // Read the pixels back and upload them again.
         int[] pixels = this.context.method3029(srcX, srcY, width, height);
         // A null read-back skips the copy entirely, leaving the texture unchanged and raising no
         // error.
         if (pixels != null) {
            for (int index = 0; index < pixels.length; index++) {
               // Sets the top byte of every pixel to all ones, because -16777216 is 0xFF000000;
               // for example, 0x00123456 becomes 0xFF123456.
               pixels[index] |= -16777216;
            }

            // The read-back array holds its rows packed tightly from index 0, so the offset is 0
            // and the stride equals the block width.
            this.drawPixelBlockB(destX, destY, width, height, pixels, 0, width);
         }
      } else {
         this.texture.method14863(destX, destY, width, height, srcX, srcY);
      }
   }

   /**
    * Captures channelTexture from the region at x, y at the texture's own size and records channel
    * for the next draw. drawLineA, drawLineB, drawDot and drawPixelRaw do exactly the same.
    */
   @Override
   public void setPixel(int x, int y, int channel) {
      // Scale and bias the colour channels while the channel texture is read, then restore the defaults.
      OpenGL.glPixelTransferf(3348, 0.5F);
      // With scale 0.5 and bias 0.499, a component of 0 is stored as 0.499 and a full component of
      // 1 as 0.999, so every captured value lands between those two.
      OpenGL.glPixelTransferf(3349, 0.499F);
      OpenGL.glPixelTransferf(3352, 0.5F);
      OpenGL.glPixelTransferf(3353, 0.499F);
      OpenGL.glPixelTransferf(3354, 0.5F);
      OpenGL.glPixelTransferf(3355, 0.499F);
      // The capture has to sit between the two groups of transfer calls, because the scale and
      // bias apply only to pixels moved while they are set.
      this.channelTexture = Class153_Sub2_Sub1.method18451(this.context, x, y, this.texture.anInt11577, this.texture.anInt11578);
      // channel matters only to method14919 when the next sprite or stretch draw runs.
      this.channel = channel;
      // Restoring scale 1.0 and bias 0.0 leaves later pixel transfers on the context unaltered.
      OpenGL.glPixelTransferf(3348, 1.0F);
      OpenGL.glPixelTransferf(3349, 0.0F);
      OpenGL.glPixelTransferf(3352, 1.0F);
      OpenGL.glPixelTransferf(3353, 0.0F);
      OpenGL.glPixelTransferf(3354, 1.0F);
      OpenGL.glPixelTransferf(3355, 0.0F);
   }

   /**
    * Same four-slot margin copy as setPixelBuffer.
    */
   @Override
   public void setTextureBuffer(int[] margins) {
      margins[0] = this.marginLeft;
      margins[1] = this.marginTop;
      margins[2] = this.marginRight;
      margins[3] = this.marginBottom;
   }

   /**
    * Forwards the position, size, both arrays and offset to texture.method14875; drawMaskedRaw
    * makes the same call.
    */
   @Override
   public void blitPixelsMasked(int x, int y, int width, int height, int[] pixels, int[] buffer, int offset, int stride) {
      this.texture.method14875(x, y, width, height, pixels, buffer, offset);
   }

   // Sets up the texture combiners for drawing through the channel texture.
   void method14919(int mode) {
      // Under method15762(1) this gives the main texture along with combine settings built from
      // mode through method15809. In this route mode reaches the context here, not through
      // method15922 as in the plain draws.
      this.context.method15762(1);
      this.context.method15968(this.texture);
      this.context.method15763(this.context.method15809(mode), 7681);
      this.context.method15715(1, 34167, 768);
      this.context.method15712(0, 34168, 770);
      // The channel texture is set up after switching method15762 back to 0, and that selection is
      // still current when this method returns.
      this.context.method15762(0);
      this.context.method15968(this.channelTexture);
      this.context.method15763(34479, 7681);
      this.context.method15715(1, 34166, 768);
      // The chosen channel gets 1.0 in its slot and the other two get 0.5, so channel 1 passes
      // (0.5, 1.0, 0.5, 0.0). Channel 3 passes 128.5 on all three, and values outside 0 to 3 leave
      // the constant as it was.
      if (this.channel == 0) {
         this.context.method15766(1.0F, 0.5F, 0.5F, 0.0F);
      } else if (this.channel == 1) {
         this.context.method15766(0.5F, 1.0F, 0.5F, 0.0F);
      } else if (this.channel == 2) {
         this.context.method15766(0.5F, 0.5F, 1.0F, 0.0F);
      } else if (this.channel == 3) {
         this.context.method15766(128.5F, 128.5F, 128.5F, 0.0F);
      }
   }

   /**
    * Uploads a caller's pixel block into the texture through method14861 with true as its last
    * argument; drawPixelBlockA and drawPixelBlockB are identical.
    */
   @Override
   public void blitPixels(int x, int y, int width, int height, int[] pixels, int offset, int stride) {
      this.texture.method14861(x, y, width, height, pixels, offset, stride, true);
   }

   /**
    * Draws the texture at its own size, tinted by color, with its top-left corner at x +
    * marginLeft, y + marginTop. For example, x = 10 with marginLeft 3 puts the left edge at 13 and
    * the right edge at 13 + anInt11577. drawEllipseA and drawEllipseB are identical.
    */
   @Override
   public void drawSpriteRaw(int x, int y, int mode, int color, int blend) {
      this.texture.method2597(false);
      this.context.method15756();
      this.context.method15924(blend);
      // Unpacks color with alpha in bits 24 to 31 and red, green and blue below it; the byte casts
      // keep the low eight bits, so 0x80FF0000 gives red 255, green 0, blue 0 and alpha 128.
      OpenGL.glColor4ub((byte)(color >> 16), (byte)(color >> 8), (byte)color, (byte)(color >> 24));
      int left = x + this.marginLeft;
      int top = y + this.marginTop;
      // With no captured channel texture, only the main texture is set and mode goes to
      // method15922.
      if (this.channelTexture == null) {
         this.context.method15968(this.texture);
         this.context.method15922(mode);
         OpenGL.glBegin(7);
         // Corners run top-left, bottom-left, bottom-right, top-right. The top edge takes v =
         // aFloat11579 and the bottom edge v = 0, so the texture's v axis points up the screen.
         OpenGL.glTexCoord2f(0.0F, this.texture.aFloat11579);
         OpenGL.glVertex2i(left, top);
         OpenGL.glTexCoord2f(0.0F, 0.0F);
         OpenGL.glVertex2i(left, top + this.texture.anInt11578);
         OpenGL.glTexCoord2f(this.texture.aFloat11580, 0.0F);
         OpenGL.glVertex2i(left + this.texture.anInt11577, top + this.texture.anInt11578);
         OpenGL.glTexCoord2f(this.texture.aFloat11580, this.texture.aFloat11579);
         OpenGL.glVertex2i(left + this.texture.anInt11577, top);
         OpenGL.glEnd();
      } else {
         // method14919 prepares both textures and method14920 undoes that after glEnd; without the
         // second call the combiner settings would stay on for later draws on the context.
         this.method14919(mode);
         this.channelTexture.method2597(false);
         OpenGL.glBegin(7);
         // Each corner sends the same coordinates to 33985 through glMultiTexCoord2f and through
         // glTexCoord2f, so the channel texture and the main texture are sampled at matching
         // places.
         OpenGL.glMultiTexCoord2f(33985, 0.0F, this.texture.aFloat11579);
         OpenGL.glTexCoord2f(0.0F, this.texture.aFloat11579);
         OpenGL.glVertex2i(left, top);
         OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
         OpenGL.glTexCoord2f(0.0F, 0.0F);
         OpenGL.glVertex2i(left, top + this.texture.anInt11578);
         OpenGL.glMultiTexCoord2f(33985, this.texture.aFloat11580, 0.0F);
         OpenGL.glTexCoord2f(this.texture.aFloat11580, 0.0F);
         OpenGL.glVertex2i(left + this.texture.anInt11577, top + this.texture.anInt11578);
         OpenGL.glMultiTexCoord2f(33985, this.texture.aFloat11580, this.texture.aFloat11579);
         OpenGL.glTexCoord2f(this.texture.aFloat11580, this.texture.aFloat11579);
         OpenGL.glVertex2i(left + this.texture.anInt11577, top);
         OpenGL.glEnd();
         this.method14920();
      }
   }

   /**
    * Same margin store as fillRect.
    */
   @Override
   public void drawFrameA(int left, int top, int right, int bottom) {
      this.marginLeft = left;
      this.marginTop = top;
      this.marginRight = right;
      this.marginBottom = bottom;
      this.hasMargins = this.marginLeft != 0 || this.marginTop != 0 || this.marginRight != 0 || this.marginBottom != 0;
   }

   /**
    * Draws the texture stretched into the box x, y, width, height, tinted by color, and the low
    * bit of flags goes to method2597. With margins, the padded size maps onto the box and the
    * texture fills only its inner part. drawGridRaw is identical.
    */
   @Override
   void drawRegionRaw(int x, int y, int width, int height, int mode, int color, int blend, int flags) {
      this.texture.method2597((flags & 1) != 0);
      this.context.method15756();
      this.context.method15924(blend);
      OpenGL.glColor4ub((byte)(color >> 16), (byte)(color >> 8), (byte)color, (byte)(color >> 24));
      if (this.hasMargins) {
         // The scales map padded pixels to box units. A texture 8 wide with margins 1 and 1 gives
         // getSize 10, so width 20 gives scaleX 2, left = x + 2 and right = left + 16, leaving 2
         // units on each side.
         float scaleX = (float)width / this.getSize();
         float scaleY = (float)height / this.getClipRight();
         float left = x + this.marginLeft * scaleX;
         float top = y + this.marginTop * scaleY;
         float right = left + this.texture.anInt11577 * scaleX;
         float bottom = top + this.texture.anInt11578 * scaleY;
         // The inner rectangle then takes the plain route or the channel route exactly as in
         // drawSpriteRaw, but with float corners.
         if (this.channelTexture == null) {
            this.context.method15968(this.texture);
            this.context.method15922(mode);
            OpenGL.glBegin(7);
            OpenGL.glTexCoord2f(0.0F, this.texture.aFloat11579);
            OpenGL.glVertex2f(left, top);
            OpenGL.glTexCoord2f(0.0F, 0.0F);
            OpenGL.glVertex2f(left, bottom);
            OpenGL.glTexCoord2f(this.texture.aFloat11580, 0.0F);
            OpenGL.glVertex2f(right, bottom);
            OpenGL.glTexCoord2f(this.texture.aFloat11580, this.texture.aFloat11579);
            OpenGL.glVertex2f(right, top);
            OpenGL.glEnd();
         } else {
            this.method14919(mode);
            this.channelTexture.method2597(true);
            OpenGL.glBegin(7);
            OpenGL.glMultiTexCoord2f(33985, 0.0F, this.texture.aFloat11579);
            OpenGL.glTexCoord2f(0.0F, this.texture.aFloat11579);
            OpenGL.glVertex2f(left, top);
            OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
            OpenGL.glTexCoord2f(0.0F, 0.0F);
            OpenGL.glVertex2f(left, bottom);
            OpenGL.glMultiTexCoord2f(33985, this.texture.aFloat11580, 0.0F);
            OpenGL.glTexCoord2f(this.texture.aFloat11580, 0.0F);
            OpenGL.glVertex2f(right, bottom);
            OpenGL.glMultiTexCoord2f(33985, this.texture.aFloat11580, this.texture.aFloat11579);
            OpenGL.glTexCoord2f(this.texture.aFloat11580, this.texture.aFloat11579);
            OpenGL.glVertex2f(right, top);
            OpenGL.glEnd();
            this.method14920();
         }
      } else if (this.channelTexture == null) {
         this.context.method15968(this.texture);
         this.context.method15922(mode);
         OpenGL.glBegin(7);
         OpenGL.glTexCoord2f(0.0F, this.texture.aFloat11579);
         OpenGL.glVertex2i(x, y);
         OpenGL.glTexCoord2f(0.0F, 0.0F);
         OpenGL.glVertex2i(x, y + height);
         OpenGL.glTexCoord2f(this.texture.aFloat11580, 0.0F);
         OpenGL.glVertex2i(x + width, y + height);
         OpenGL.glTexCoord2f(this.texture.aFloat11580, this.texture.aFloat11579);
         OpenGL.glVertex2i(x + width, y);
         OpenGL.glEnd();
      } else {
         this.method14919(mode);
         this.channelTexture.method2597(true);
         OpenGL.glBegin(7);
         OpenGL.glMultiTexCoord2f(33985, 0.0F, this.texture.aFloat11579);
         OpenGL.glTexCoord2f(0.0F, this.texture.aFloat11579);
         OpenGL.glVertex2i(x, y);
         OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
         OpenGL.glTexCoord2f(0.0F, 0.0F);
         OpenGL.glVertex2i(x, y + height);
         OpenGL.glMultiTexCoord2f(33985, this.texture.aFloat11580, 0.0F);
         OpenGL.glTexCoord2f(this.texture.aFloat11580, 0.0F);
         OpenGL.glVertex2i(x + width, y + height);
         OpenGL.glMultiTexCoord2f(33985, this.texture.aFloat11580, this.texture.aFloat11579);
         OpenGL.glTexCoord2f(this.texture.aFloat11580, this.texture.aFloat11579);
         OpenGL.glVertex2i(x + width, y);
         OpenGL.glEnd();
         this.method14920();
      }
   }

   /**
    * Draws the texture onto the parallelogram defined by corner p0, corner p1 at the end of its
    * width edge and corner p2 at the end of its height edge. It is masked by the texture of a
    * Class178_Sub1, looked up by screen position. drawTexturedModelA, drawTexturedModelD and
    * drawTexturedModelE are identical.
    */
   @Override
   void drawRotatedModelRaw(float x0, float y0, float x1, float y1, float x2, float y2, int flags, AbstractNetHelper mask, int maskX, int maskY) {
      // The cast throws ClassCastException for any other AbstractNetHelper subtype and
      // NullPointerException for a null mask.
      Class153_Sub2_Sub1 maskTexture = ((Class178_Sub1)mask).aClass153_Sub2_Sub1_9142;
      if (this.hasMargins) {
         // Move the corners inward by the margins along the quad's edges.
         float fullWidth = this.getSize();
         float fullHeight = this.getClipRight();
         // u is the screen step per padded pixel along the width edge and v the step along the
         // height edge; fullWidth 10 with x0 = 0 and x1 = 20 gives uX = 2.
         float uX = (x1 - x0) / fullWidth;
         float uY = (y1 - y0) / fullWidth;
         float vX = (x2 - x0) / fullHeight;
         float vY = (y2 - y0) / fullHeight;
         // Top and bottom margins step along v and left and right along u, with the right and
         // bottom steps negated so that they pull p1 and p2 back toward p0.
         float topX = vX * this.marginTop;
         float topY = vY * this.marginTop;
         float leftX = uX * this.marginLeft;
         float leftY = uY * this.marginLeft;
         float rightX = -uX * this.marginRight;
         float rightY = -uY * this.marginRight;
         float bottomX = -vX * this.marginBottom;
         float bottomY = -vY * this.marginBottom;
         // p0 moves by left plus top, p1 by right plus top and p2 by left plus bottom. Continuing
         // with margins 1 and 1, x0 becomes 2 and x1 becomes 18, so the 8-pixel texture spans 16
         // of the 20 units.
         x0 = x0 + leftX + topX;
         y0 = y0 + leftY + topY;
         x1 = x1 + rightX + topX;
         y1 = y1 + rightY + topY;
         x2 = x2 + leftX + bottomX;
         y2 = y2 + leftY + bottomY;
      }

      // The fourth corner completes the parallelogram as p1 + p2 - p0, so p0 (0, 0), p1 (10, 2)
      // and p2 (-2, 8) give p3 (8, 10). Because it is derived after the inset, p3 moves by right
      // plus bottom without a step of its own.
      float x3 = x2 + (x1 - x0);
      float y3 = y1 + (y2 - y0);
      // The main texture gets the fixed mode 1, the mask goes in under method15762(1) with its own
      // combine settings, and blend is fixed to 1. No color parameter exists here, and the
      // vertices are plain white.
      this.texture.method2597((flags & 1) != 0);
      this.context.method15756();
      this.context.method15968(this.texture);
      this.context.method15922(1);
      this.context.method15762(1);
      this.context.method15968(maskTexture);
      this.context.method15763(7681, 8448);
      this.context.method15715(0, 34168, 768);
      this.context.method15924(1);
      // Mask texture-coordinate units per screen pixel; aFloat11580 of 1.0 over a width of 64
      // gives 1/64. The division is in float, so a zero-sized mask gives infinity or NaN rather
      // than an exception.
      float maskScaleU = maskTexture.aFloat11580 / maskTexture.anInt11577;
      float maskScaleV = maskTexture.aFloat11579 / maskTexture.anInt11578;
      OpenGL.glBegin(7);
      OpenGL.glColor3f(1.0F, 1.0F, 1.0F);
      OpenGL.glMultiTexCoord2f(33984, 0.0F, this.texture.aFloat11579);
      // Mask u counts rightward from maskX, and mask v counts down from aFloat11579 starting at
      // maskY. With width 64 and height 32, a corner 16 right of maskX gets u 0.25, and a corner 8
      // below maskY gets v 1 - 0.25 = 0.75.
      OpenGL.glMultiTexCoord2f(33985, maskScaleU * (x0 - maskX), maskTexture.aFloat11579 - maskScaleV * (y0 - maskY));
      OpenGL.glVertex2f(x0, y0);
      OpenGL.glMultiTexCoord2f(33984, 0.0F, 0.0F);
      OpenGL.glMultiTexCoord2f(33985, maskScaleU * (x2 - maskX), maskTexture.aFloat11579 - maskScaleV * (y2 - maskY));
      OpenGL.glVertex2f(x2, y2);
      OpenGL.glMultiTexCoord2f(33984, this.texture.aFloat11580, 0.0F);
      OpenGL.glMultiTexCoord2f(33985, maskScaleU * (x3 - maskX), maskTexture.aFloat11579 - maskScaleV * (y3 - maskY));
      OpenGL.glVertex2f(x3, y3);
      OpenGL.glMultiTexCoord2f(33984, this.texture.aFloat11580, this.texture.aFloat11579);
      OpenGL.glMultiTexCoord2f(33985, maskScaleU * (x1 - maskX), maskTexture.aFloat11579 - maskScaleV * (y1 - maskY));
      OpenGL.glVertex2f(x1, y1);
      OpenGL.glEnd();
      // These four calls reset what the setup changed, ending with method15762(0), so the next
      // draw starts from the same selection.
      this.context.method15715(0, 5890, 768);
      this.context.method15922(0);
      this.context.method15968(null);
      this.context.method15762(0);
   }

   /**
    * Draws the texture on the parallelogram given by p0, p1 and p2 with the same margin inset as
    * drawRotatedModelRaw, using the caller's mode, blend and color and no mask or channel texture.
    * drawTexturedRaw, drawTexturedModelB and drawTexturedModelC are identical.
    */
   @Override
   void drawRotatedRaw(float x0, float y0, float x1, float y1, float x2, float y2, int mode, int color, int blend, int flags) {
      if (this.hasMargins) {
         // Move the corners inward by the margins along the quad's edges.
         float fullWidth = this.getSize();
         float fullHeight = this.getClipRight();
         float uX = (x1 - x0) / fullWidth;
         float uY = (y1 - y0) / fullWidth;
         float vX = (x2 - x0) / fullHeight;
         float vY = (y2 - y0) / fullHeight;
         float topX = vX * this.marginTop;
         float topY = vY * this.marginTop;
         float leftX = uX * this.marginLeft;
         float leftY = uY * this.marginLeft;
         float rightX = -uX * this.marginRight;
         float rightY = -uY * this.marginRight;
         float bottomX = -vX * this.marginBottom;
         float bottomY = -vY * this.marginBottom;
         x0 = x0 + leftX + topX;
         y0 = y0 + leftY + topY;
         x1 = x1 + rightX + topX;
         y1 = y1 + rightY + topY;
         x2 = x2 + leftX + bottomX;
         y2 = y2 + leftY + bottomY;
      }

      // Same corner completion as drawRotatedModelRaw. Vertices go p0, p2, p3, p1, so the
      // texture's top edge, where v = aFloat11579, lies along p0 to p1.
      float x3 = x2 + (x1 - x0);
      float y3 = y1 + (y2 - y0);
      this.texture.method2597((flags & 1) != 0);
      this.context.method15756();
      this.context.method15968(this.texture);
      this.context.method15924(blend);
      this.context.method15922(mode);
      OpenGL.glColor4ub((byte)(color >> 16), (byte)(color >> 8), (byte)color, (byte)(color >> 24));
      OpenGL.glBegin(7);
      OpenGL.glTexCoord2f(0.0F, this.texture.aFloat11579);
      OpenGL.glVertex2f(x0, y0);
      OpenGL.glTexCoord2f(0.0F, 0.0F);
      OpenGL.glVertex2f(x2, y2);
      OpenGL.glTexCoord2f(this.texture.aFloat11580, 0.0F);
      OpenGL.glVertex2f(x3, y3);
      OpenGL.glTexCoord2f(this.texture.aFloat11580, this.texture.aFloat11579);
      OpenGL.glVertex2f(x1, y1);
      OpenGL.glEnd();
   }

   /**
    * Returns the unpadded texture height.
    */
   @Override
   public int getViewHeight() {
      return this.texture.anInt11578;
   }

   /**
    * Same capture as setPixel.
    */
   @Override
   public void drawLineA(int x, int y, int channel) {
      OpenGL.glPixelTransferf(3348, 0.5F);
      OpenGL.glPixelTransferf(3349, 0.499F);
      OpenGL.glPixelTransferf(3352, 0.5F);
      OpenGL.glPixelTransferf(3353, 0.499F);
      OpenGL.glPixelTransferf(3354, 0.5F);
      OpenGL.glPixelTransferf(3355, 0.499F);
      this.channelTexture = Class153_Sub2_Sub1.method18451(this.context, x, y, this.texture.anInt11577, this.texture.anInt11578);
      this.channel = channel;
      OpenGL.glPixelTransferf(3348, 1.0F);
      OpenGL.glPixelTransferf(3349, 0.0F);
      OpenGL.glPixelTransferf(3352, 1.0F);
      OpenGL.glPixelTransferf(3353, 0.0F);
      OpenGL.glPixelTransferf(3354, 1.0F);
      OpenGL.glPixelTransferf(3355, 0.0F);
   }

   /**
    * Same upload as blitPixels.
    */
   @Override
   public void drawPixelBlockA(int x, int y, int width, int height, int[] pixels, int offset, int stride) {
      this.texture.method14861(x, y, width, height, pixels, offset, stride, true);
   }

   /**
    * Same forward as blitPixelsMasked.
    */
   @Override
   public void drawMaskedRaw(int x, int y, int width, int height, int[] pixels, int[] buffer, int offset, int stride) {
      this.texture.method14875(x, y, width, height, pixels, buffer, offset);
   }

   // Restores the texture combiner state after drawing through the channel texture.
   void method14920() {
      // Clears the texture under method15762(1) and resets the method15763, method15715 and
      // method15712 settings made there. It then resets the first method15715 setting under
      // method15762(0), leaving selection 0 current.
      this.context.method15762(1);
      this.context.method15968(null);
      this.context.method15763(8448, 8448);
      this.context.method15715(1, 34168, 768);
      this.context.method15712(0, 5890, 770);
      this.context.method15762(0);
      this.context.method15715(1, 34168, 768);
   }

   /**
    * Same copy as drawBoxA.
    */
   @Override
   public void drawBoxB(int destX, int destY, int width, int height, int srcX, int srcY) {
      this.method14918(destX, destY, width, height, srcX, srcY, false);
   }

   /**
    * Same margin store as fillRect.
    */
   @Override
   public void drawFrameB(int left, int top, int right, int bottom) {
      this.marginLeft = left;
      this.marginTop = top;
      this.marginRight = right;
      this.marginBottom = bottom;
      this.hasMargins = this.marginLeft != 0 || this.marginTop != 0 || this.marginRight != 0 || this.marginBottom != 0;
   }

   /**
    * Same capture as setPixel.
    */
   @Override
   public void drawLineB(int x, int y, int channel) {
      OpenGL.glPixelTransferf(3348, 0.5F);
      OpenGL.glPixelTransferf(3349, 0.499F);
      OpenGL.glPixelTransferf(3352, 0.5F);
      OpenGL.glPixelTransferf(3353, 0.499F);
      OpenGL.glPixelTransferf(3354, 0.5F);
      OpenGL.glPixelTransferf(3355, 0.499F);
      this.channelTexture = Class153_Sub2_Sub1.method18451(this.context, x, y, this.texture.anInt11577, this.texture.anInt11578);
      this.channel = channel;
      OpenGL.glPixelTransferf(3348, 1.0F);
      OpenGL.glPixelTransferf(3349, 0.0F);
      OpenGL.glPixelTransferf(3352, 1.0F);
      OpenGL.glPixelTransferf(3353, 0.0F);
      OpenGL.glPixelTransferf(3354, 1.0F);
      OpenGL.glPixelTransferf(3355, 0.0F);
   }

   /**
    * Same capture as setPixel.
    */
   @Override
   public void drawDot(int x, int y, int channel) {
      OpenGL.glPixelTransferf(3348, 0.5F);
      OpenGL.glPixelTransferf(3349, 0.499F);
      OpenGL.glPixelTransferf(3352, 0.5F);
      OpenGL.glPixelTransferf(3353, 0.499F);
      OpenGL.glPixelTransferf(3354, 0.5F);
      OpenGL.glPixelTransferf(3355, 0.499F);
      this.channelTexture = Class153_Sub2_Sub1.method18451(this.context, x, y, this.texture.anInt11577, this.texture.anInt11578);
      this.channel = channel;
      OpenGL.glPixelTransferf(3348, 1.0F);
      OpenGL.glPixelTransferf(3349, 0.0F);
      OpenGL.glPixelTransferf(3352, 1.0F);
      OpenGL.glPixelTransferf(3353, 0.0F);
      OpenGL.glPixelTransferf(3354, 1.0F);
      OpenGL.glPixelTransferf(3355, 0.0F);
   }

   /**
    * Same capture as setPixel.
    */
   @Override
   public void drawPixelRaw(int x, int y, int channel) {
      OpenGL.glPixelTransferf(3348, 0.5F);
      OpenGL.glPixelTransferf(3349, 0.499F);
      OpenGL.glPixelTransferf(3352, 0.5F);
      OpenGL.glPixelTransferf(3353, 0.499F);
      OpenGL.glPixelTransferf(3354, 0.5F);
      OpenGL.glPixelTransferf(3355, 0.499F);
      this.channelTexture = Class153_Sub2_Sub1.method18451(this.context, x, y, this.texture.anInt11577, this.texture.anInt11578);
      this.channel = channel;
      OpenGL.glPixelTransferf(3348, 1.0F);
      OpenGL.glPixelTransferf(3349, 0.0F);
      OpenGL.glPixelTransferf(3352, 1.0F);
      OpenGL.glPixelTransferf(3353, 0.0F);
      OpenGL.glPixelTransferf(3354, 1.0F);
      OpenGL.glPixelTransferf(3355, 0.0F);
   }

   /**
    * Same copy as drawBoxA.
    */
   @Override
   public void drawPolygonRaw(int destX, int destY, int width, int height, int srcX, int srcY) {
      this.method14918(destX, destY, width, height, srcX, srcY, false);
   }

   /**
    * Same draw as drawSpriteRaw.
    */
   @Override
   public void drawEllipseA(int x, int y, int mode, int color, int blend) {
      this.texture.method2597(false);
      this.context.method15756();
      this.context.method15924(blend);
      OpenGL.glColor4ub((byte)(color >> 16), (byte)(color >> 8), (byte)color, (byte)(color >> 24));
      int left = x + this.marginLeft;
      int top = y + this.marginTop;
      if (this.channelTexture == null) {
         this.context.method15968(this.texture);
         this.context.method15922(mode);
         OpenGL.glBegin(7);
         OpenGL.glTexCoord2f(0.0F, this.texture.aFloat11579);
         OpenGL.glVertex2i(left, top);
         OpenGL.glTexCoord2f(0.0F, 0.0F);
         OpenGL.glVertex2i(left, top + this.texture.anInt11578);
         OpenGL.glTexCoord2f(this.texture.aFloat11580, 0.0F);
         OpenGL.glVertex2i(left + this.texture.anInt11577, top + this.texture.anInt11578);
         OpenGL.glTexCoord2f(this.texture.aFloat11580, this.texture.aFloat11579);
         OpenGL.glVertex2i(left + this.texture.anInt11577, top);
         OpenGL.glEnd();
      } else {
         this.method14919(mode);
         this.channelTexture.method2597(false);
         OpenGL.glBegin(7);
         OpenGL.glMultiTexCoord2f(33985, 0.0F, this.texture.aFloat11579);
         OpenGL.glTexCoord2f(0.0F, this.texture.aFloat11579);
         OpenGL.glVertex2i(left, top);
         OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
         OpenGL.glTexCoord2f(0.0F, 0.0F);
         OpenGL.glVertex2i(left, top + this.texture.anInt11578);
         OpenGL.glMultiTexCoord2f(33985, this.texture.aFloat11580, 0.0F);
         OpenGL.glTexCoord2f(this.texture.aFloat11580, 0.0F);
         OpenGL.glVertex2i(left + this.texture.anInt11577, top + this.texture.anInt11578);
         OpenGL.glMultiTexCoord2f(33985, this.texture.aFloat11580, this.texture.aFloat11579);
         OpenGL.glTexCoord2f(this.texture.aFloat11580, this.texture.aFloat11579);
         OpenGL.glVertex2i(left + this.texture.anInt11577, top);
         OpenGL.glEnd();
         this.method14920();
      }
   }

   /**
    * Draws the texture at its own size, offset by the margins and masked by the Class178_Sub1
    * texture, whose coordinates follow screen position relative to maskX, maskY. Mode and blend
    * are fixed to 1 and the vertices are white. drawModelRaw, drawModelA and drawModelRawB are
    * identical.
    */
   @Override
   public void drawTexture(int x, int y, AbstractNetHelper mask, int maskX, int maskY) {
      Class153_Sub2_Sub1 maskTexture = ((Class178_Sub1)mask).aClass153_Sub2_Sub1_9142;
      this.texture.method2597(false);
      this.context.method15756();
      this.context.method15968(this.texture);
      this.context.method15922(1);
      this.context.method15762(1);
      this.context.method15968(maskTexture);
      this.context.method15763(7681, 8448);
      this.context.method15715(0, 34168, 768);
      this.context.method15924(1);
      int left = x + this.marginLeft;
      int top = y + this.marginTop;
      int right = left + this.texture.anInt11577;
      int bottom = top + this.texture.anInt11578;
      float maskScaleU = maskTexture.aFloat11580 / maskTexture.anInt11577;
      float maskScaleV = maskTexture.aFloat11579 / maskTexture.anInt11578;
      // Mask coordinates for the quad's four edges. A mask 64 wide with aFloat11580 of 1.0, left
      // 40 and maskX 8 gives maskLeft 0.5; a mask 32 high with aFloat11579 of 1.0, top 12 and
      // maskY 4 gives maskTop 1 - 0.25 = 0.75.
      float maskLeft = (left - maskX) * maskScaleU;
      float maskRight = (right - maskX) * maskScaleU;
      float maskTop = maskTexture.aFloat11579 - (top - maskY) * maskScaleV;
      float maskBottom = maskTexture.aFloat11579 - (bottom - maskY) * maskScaleV;
      OpenGL.glBegin(7);
      OpenGL.glColor3f(1.0F, 1.0F, 1.0F);
      // The main texture's coordinates go to 33984 and the mask's to 33985, so each corner carries
      // one coordinate pair per texture.
      OpenGL.glMultiTexCoord2f(33984, 0.0F, this.texture.aFloat11579);
      OpenGL.glMultiTexCoord2f(33985, maskLeft, maskTop);
      OpenGL.glVertex2i(left, top);
      OpenGL.glMultiTexCoord2f(33984, 0.0F, 0.0F);
      OpenGL.glMultiTexCoord2f(33985, maskLeft, maskBottom);
      OpenGL.glVertex2i(left, top + this.texture.anInt11578);
      OpenGL.glMultiTexCoord2f(33984, this.texture.aFloat11580, 0.0F);
      OpenGL.glMultiTexCoord2f(33985, maskRight, maskBottom);
      OpenGL.glVertex2i(left + this.texture.anInt11577, top + this.texture.anInt11578);
      OpenGL.glMultiTexCoord2f(33984, this.texture.aFloat11580, this.texture.aFloat11579);
      OpenGL.glMultiTexCoord2f(33985, maskRight, maskTop);
      OpenGL.glVertex2i(left + this.texture.anInt11577, top);
      OpenGL.glEnd();
      // Resets the mask setup in the same order as the three-corner masked draws.
      this.context.method15715(0, 5890, 768);
      this.context.method15922(0);
      this.context.method15968(null);
      this.context.method15762(0);
   }

   /**
    * Same masked draw as drawTexture.
    */
   @Override
   public void drawModelRaw(int x, int y, AbstractNetHelper mask, int maskX, int maskY) {
      Class153_Sub2_Sub1 maskTexture = ((Class178_Sub1)mask).aClass153_Sub2_Sub1_9142;
      this.texture.method2597(false);
      this.context.method15756();
      this.context.method15968(this.texture);
      this.context.method15922(1);
      this.context.method15762(1);
      this.context.method15968(maskTexture);
      this.context.method15763(7681, 8448);
      this.context.method15715(0, 34168, 768);
      this.context.method15924(1);
      int left = x + this.marginLeft;
      int top = y + this.marginTop;
      int right = left + this.texture.anInt11577;
      int bottom = top + this.texture.anInt11578;
      float maskScaleU = maskTexture.aFloat11580 / maskTexture.anInt11577;
      float maskScaleV = maskTexture.aFloat11579 / maskTexture.anInt11578;
      float maskLeft = (left - maskX) * maskScaleU;
      float maskRight = (right - maskX) * maskScaleU;
      float maskTop = maskTexture.aFloat11579 - (top - maskY) * maskScaleV;
      float maskBottom = maskTexture.aFloat11579 - (bottom - maskY) * maskScaleV;
      OpenGL.glBegin(7);
      OpenGL.glColor3f(1.0F, 1.0F, 1.0F);
      OpenGL.glMultiTexCoord2f(33984, 0.0F, this.texture.aFloat11579);
      OpenGL.glMultiTexCoord2f(33985, maskLeft, maskTop);
      OpenGL.glVertex2i(left, top);
      OpenGL.glMultiTexCoord2f(33984, 0.0F, 0.0F);
      OpenGL.glMultiTexCoord2f(33985, maskLeft, maskBottom);
      OpenGL.glVertex2i(left, top + this.texture.anInt11578);
      OpenGL.glMultiTexCoord2f(33984, this.texture.aFloat11580, 0.0F);
      OpenGL.glMultiTexCoord2f(33985, maskRight, maskBottom);
      OpenGL.glVertex2i(left + this.texture.anInt11577, top + this.texture.anInt11578);
      OpenGL.glMultiTexCoord2f(33984, this.texture.aFloat11580, this.texture.aFloat11579);
      OpenGL.glMultiTexCoord2f(33985, maskRight, maskTop);
      OpenGL.glVertex2i(left + this.texture.anInt11577, top);
      OpenGL.glEnd();
      this.context.method15715(0, 5890, 768);
      this.context.method15922(0);
      this.context.method15968(null);
      this.context.method15762(0);
   }

   /**
    * Same masked draw as drawTexture.
    */
   @Override
   public void drawModelA(int x, int y, AbstractNetHelper mask, int maskX, int maskY) {
      Class153_Sub2_Sub1 maskTexture = ((Class178_Sub1)mask).aClass153_Sub2_Sub1_9142;
      this.texture.method2597(false);
      this.context.method15756();
      this.context.method15968(this.texture);
      this.context.method15922(1);
      this.context.method15762(1);
      this.context.method15968(maskTexture);
      this.context.method15763(7681, 8448);
      this.context.method15715(0, 34168, 768);
      this.context.method15924(1);
      int left = x + this.marginLeft;
      int top = y + this.marginTop;
      int right = left + this.texture.anInt11577;
      int bottom = top + this.texture.anInt11578;
      float maskScaleU = maskTexture.aFloat11580 / maskTexture.anInt11577;
      float maskScaleV = maskTexture.aFloat11579 / maskTexture.anInt11578;
      float maskLeft = (left - maskX) * maskScaleU;
      float maskRight = (right - maskX) * maskScaleU;
      float maskTop = maskTexture.aFloat11579 - (top - maskY) * maskScaleV;
      float maskBottom = maskTexture.aFloat11579 - (bottom - maskY) * maskScaleV;
      OpenGL.glBegin(7);
      OpenGL.glColor3f(1.0F, 1.0F, 1.0F);
      OpenGL.glMultiTexCoord2f(33984, 0.0F, this.texture.aFloat11579);
      OpenGL.glMultiTexCoord2f(33985, maskLeft, maskTop);
      OpenGL.glVertex2i(left, top);
      OpenGL.glMultiTexCoord2f(33984, 0.0F, 0.0F);
      OpenGL.glMultiTexCoord2f(33985, maskLeft, maskBottom);
      OpenGL.glVertex2i(left, top + this.texture.anInt11578);
      OpenGL.glMultiTexCoord2f(33984, this.texture.aFloat11580, 0.0F);
      OpenGL.glMultiTexCoord2f(33985, maskRight, maskBottom);
      OpenGL.glVertex2i(left + this.texture.anInt11577, top + this.texture.anInt11578);
      OpenGL.glMultiTexCoord2f(33984, this.texture.aFloat11580, this.texture.aFloat11579);
      OpenGL.glMultiTexCoord2f(33985, maskRight, maskTop);
      OpenGL.glVertex2i(left + this.texture.anInt11577, top);
      OpenGL.glEnd();
      this.context.method15715(0, 5890, 768);
      this.context.method15922(0);
      this.context.method15968(null);
      this.context.method15762(0);
   }

   /**
    * Same stretched draw as drawRegionRaw.
    */
   @Override
   void drawGridRaw(int x, int y, int width, int height, int mode, int color, int blend, int flags) {
      this.texture.method2597((flags & 1) != 0);
      this.context.method15756();
      this.context.method15924(blend);
      OpenGL.glColor4ub((byte)(color >> 16), (byte)(color >> 8), (byte)color, (byte)(color >> 24));
      if (this.hasMargins) {
         float scaleX = (float)width / this.getSize();
         float scaleY = (float)height / this.getClipRight();
         float left = x + this.marginLeft * scaleX;
         float top = y + this.marginTop * scaleY;
         float right = left + this.texture.anInt11577 * scaleX;
         float bottom = top + this.texture.anInt11578 * scaleY;
         if (this.channelTexture == null) {
            this.context.method15968(this.texture);
            this.context.method15922(mode);
            OpenGL.glBegin(7);
            OpenGL.glTexCoord2f(0.0F, this.texture.aFloat11579);
            OpenGL.glVertex2f(left, top);
            OpenGL.glTexCoord2f(0.0F, 0.0F);
            OpenGL.glVertex2f(left, bottom);
            OpenGL.glTexCoord2f(this.texture.aFloat11580, 0.0F);
            OpenGL.glVertex2f(right, bottom);
            OpenGL.glTexCoord2f(this.texture.aFloat11580, this.texture.aFloat11579);
            OpenGL.glVertex2f(right, top);
            OpenGL.glEnd();
         } else {
            this.method14919(mode);
            this.channelTexture.method2597(true);
            OpenGL.glBegin(7);
            OpenGL.glMultiTexCoord2f(33985, 0.0F, this.texture.aFloat11579);
            OpenGL.glTexCoord2f(0.0F, this.texture.aFloat11579);
            OpenGL.glVertex2f(left, top);
            OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
            OpenGL.glTexCoord2f(0.0F, 0.0F);
            OpenGL.glVertex2f(left, bottom);
            OpenGL.glMultiTexCoord2f(33985, this.texture.aFloat11580, 0.0F);
            OpenGL.glTexCoord2f(this.texture.aFloat11580, 0.0F);
            OpenGL.glVertex2f(right, bottom);
            OpenGL.glMultiTexCoord2f(33985, this.texture.aFloat11580, this.texture.aFloat11579);
            OpenGL.glTexCoord2f(this.texture.aFloat11580, this.texture.aFloat11579);
            OpenGL.glVertex2f(right, top);
            OpenGL.glEnd();
            this.method14920();
         }
      } else if (this.channelTexture == null) {
         this.context.method15968(this.texture);
         this.context.method15922(mode);
         OpenGL.glBegin(7);
         OpenGL.glTexCoord2f(0.0F, this.texture.aFloat11579);
         OpenGL.glVertex2i(x, y);
         OpenGL.glTexCoord2f(0.0F, 0.0F);
         OpenGL.glVertex2i(x, y + height);
         OpenGL.glTexCoord2f(this.texture.aFloat11580, 0.0F);
         OpenGL.glVertex2i(x + width, y + height);
         OpenGL.glTexCoord2f(this.texture.aFloat11580, this.texture.aFloat11579);
         OpenGL.glVertex2i(x + width, y);
         OpenGL.glEnd();
      } else {
         this.method14919(mode);
         this.channelTexture.method2597(true);
         OpenGL.glBegin(7);
         OpenGL.glMultiTexCoord2f(33985, 0.0F, this.texture.aFloat11579);
         OpenGL.glTexCoord2f(0.0F, this.texture.aFloat11579);
         OpenGL.glVertex2i(x, y);
         OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
         OpenGL.glTexCoord2f(0.0F, 0.0F);
         OpenGL.glVertex2i(x, y + height);
         OpenGL.glMultiTexCoord2f(33985, this.texture.aFloat11580, 0.0F);
         OpenGL.glTexCoord2f(this.texture.aFloat11580, 0.0F);
         OpenGL.glVertex2i(x + width, y + height);
         OpenGL.glMultiTexCoord2f(33985, this.texture.aFloat11580, this.texture.aFloat11579);
         OpenGL.glTexCoord2f(this.texture.aFloat11580, this.texture.aFloat11579);
         OpenGL.glVertex2i(x + width, y);
         OpenGL.glEnd();
         this.method14920();
      }
   }

   /**
    * Returns the unpadded texture width.
    */
   @Override
   public int getPixelCount() {
      return this.texture.anInt11577;
   }

   /**
    * Makes the same calls, in the same order, as method14920.
    */
   void method14921() {
      this.context.method15762(1);
      this.context.method15968(null);
      this.context.method15763(8448, 8448);
      this.context.method15715(1, 34168, 768);
      this.context.method15712(0, 5890, 770);
      this.context.method15762(0);
      this.context.method15715(1, 34168, 768);
   }

   /**
    * Same margin store as fillRect.
    */
   @Override
   public void setRegion(int left, int top, int right, int bottom) {
      this.marginLeft = left;
      this.marginTop = top;
      this.marginRight = right;
      this.marginBottom = bottom;
      this.hasMargins = this.marginLeft != 0 || this.marginTop != 0 || this.marginRight != 0 || this.marginBottom != 0;
   }

   /**
    * Same four-slot margin copy as setPixelBuffer.
    */
   @Override
   public void setBufferA(int[] margins) {
      margins[0] = this.marginLeft;
      margins[1] = this.marginTop;
      margins[2] = this.marginRight;
      margins[3] = this.marginBottom;
   }

   /**
    * Same four-slot margin copy as setPixelBuffer.
    */
   @Override
   public void setBufferB(int[] margins) {
      margins[0] = this.marginLeft;
      margins[1] = this.marginTop;
      margins[2] = this.marginRight;
      margins[3] = this.marginBottom;
   }

   /**
    * Same four-slot margin copy as setPixelBuffer.
    */
   @Override
   public void setBufferC(int[] margins) {
      margins[0] = this.marginLeft;
      margins[1] = this.marginTop;
      margins[2] = this.marginRight;
      margins[3] = this.marginBottom;
   }

   /**
    * Same copy logic as method14918.
    */
   void method14922(int destX, int destY, int width, int height, int srcX, int srcY, boolean direct) {
      if (this.context.aBool9977 && !direct) {
         int[] pixels = this.context.method3029(srcX, srcY, width, height);
         if (pixels != null) {
            for (int index = 0; index < pixels.length; index++) {
               pixels[index] |= -16777216;
            }

            this.drawPixelBlockB(destX, destY, width, height, pixels, 0, width);
         }
      } else {
         this.texture.method14863(destX, destY, width, height, srcX, srcY);
      }
   }

   /**
    * Returns the unpadded texture width.
    */
   @Override
   public int getTextureWidth() {
      return this.texture.anInt11577;
   }

   /**
    * Same masked draw as drawTexture.
    */
   @Override
   public void drawModelRawB(int x, int y, AbstractNetHelper mask, int maskX, int maskY) {
      Class153_Sub2_Sub1 maskTexture = ((Class178_Sub1)mask).aClass153_Sub2_Sub1_9142;
      this.texture.method2597(false);
      this.context.method15756();
      this.context.method15968(this.texture);
      this.context.method15922(1);
      this.context.method15762(1);
      this.context.method15968(maskTexture);
      this.context.method15763(7681, 8448);
      this.context.method15715(0, 34168, 768);
      this.context.method15924(1);
      int left = x + this.marginLeft;
      int top = y + this.marginTop;
      int right = left + this.texture.anInt11577;
      int bottom = top + this.texture.anInt11578;
      float maskScaleU = maskTexture.aFloat11580 / maskTexture.anInt11577;
      float maskScaleV = maskTexture.aFloat11579 / maskTexture.anInt11578;
      float maskLeft = (left - maskX) * maskScaleU;
      float maskRight = (right - maskX) * maskScaleU;
      float maskTop = maskTexture.aFloat11579 - (top - maskY) * maskScaleV;
      float maskBottom = maskTexture.aFloat11579 - (bottom - maskY) * maskScaleV;
      OpenGL.glBegin(7);
      OpenGL.glColor3f(1.0F, 1.0F, 1.0F);
      OpenGL.glMultiTexCoord2f(33984, 0.0F, this.texture.aFloat11579);
      OpenGL.glMultiTexCoord2f(33985, maskLeft, maskTop);
      OpenGL.glVertex2i(left, top);
      OpenGL.glMultiTexCoord2f(33984, 0.0F, 0.0F);
      OpenGL.glMultiTexCoord2f(33985, maskLeft, maskBottom);
      OpenGL.glVertex2i(left, top + this.texture.anInt11578);
      OpenGL.glMultiTexCoord2f(33984, this.texture.aFloat11580, 0.0F);
      OpenGL.glMultiTexCoord2f(33985, maskRight, maskBottom);
      OpenGL.glVertex2i(left + this.texture.anInt11577, top + this.texture.anInt11578);
      OpenGL.glMultiTexCoord2f(33984, this.texture.aFloat11580, this.texture.aFloat11579);
      OpenGL.glMultiTexCoord2f(33985, maskRight, maskTop);
      OpenGL.glVertex2i(left + this.texture.anInt11577, top);
      OpenGL.glEnd();
      this.context.method15715(0, 5890, 768);
      this.context.method15922(0);
      this.context.method15968(null);
      this.context.method15762(0);
   }

   /**
    * Fills the area x, y, width, height with repeats of the texture, tinted by color, and
    * drawLineRaw is identical. The texture, blend and mode are set once up front, so both paths
    * share them.
    */
   @Override
   public void drawArcRaw(int x, int y, int width, int height, int mode, int color, int blend) {
      int right = x + width;
      int bottom = y + height;
      this.texture.method2597(false);
      this.context.method15756();
      this.context.method15968(this.texture);
      this.context.method15924(blend);
      this.context.method15922(mode);
      OpenGL.glColor4ub((byte)(color >> 16), (byte)(color >> 8), (byte)color, (byte)(color >> 24));
      // The single-quad path needs aBool11581 set, no margins, and an area at least one texture
      // wide and high. Anything else, including an area smaller than the texture, goes to the
      // tiling loop.
      if (this.texture.aBool11581 && !this.hasMargins && height >= this.texture.anInt11578 && width >= this.texture.anInt11577) {
         // One quad whose texture coordinates span the area in repeats of the texture.
         float v = this.texture.aFloat11579 * height / this.texture.anInt11578;
         // A 16-wide texture with aFloat11580 of 1.0 over width 40 gives u = 2.5, so the quad
         // spans the texture two and a half times across.
         float u = this.texture.aFloat11580 * width / this.texture.anInt11577;
         OpenGL.glBegin(7);
         OpenGL.glTexCoord2f(0.0F, v);
         OpenGL.glVertex2i(x, y);
         OpenGL.glTexCoord2f(0.0F, 0.0F);
         OpenGL.glVertex2i(x, bottom);
         OpenGL.glTexCoord2f(u, 0.0F);
         OpenGL.glVertex2i(right, bottom);
         OpenGL.glTexCoord2f(u, v);
         OpenGL.glVertex2i(right, y);
         OpenGL.glEnd();
      } else {
         // Tile the area quad by quad, cutting the last column and row short.
         OpenGL.glPushMatrix();
         // The translate shifts every tile by marginLeft, marginTop while the loop bounds stay in
         // the untranslated x, y, right and bottom, and glPopMatrix restores the matrix
         // afterwards.
         OpenGL.glTranslatef(this.marginLeft, this.marginTop, 0.0F);
         // Tiles step by the padded size, but each quad is only the texture's size, so the margins
         // show up as gaps between tiles. A 16-wide texture with margins 2 and 2 steps by 20 and
         // draws quads at 0 to 16, 20 to 36, and so on.
         int tileWidth = this.getSize();
         int tileHeight = this.getClipRight();
         int tileBottom = y + this.texture.anInt11578;
         OpenGL.glBegin(7);
         int tileTop = y;
         // Full rows continue while a whole texture height still fits above bottom, and tileTop
         // trails tileBottom by the texture height.
         for (; tileBottom <= bottom; tileBottom += tileHeight) {
            int tileRight = x + this.texture.anInt11577;
            int tileLeft = x;
            // Draws full-width tiles while one still fits. For x 0, width 40 and a 16-wide texture
            // with no margins, this draws 0 to 16 and 16 to 32 and leaves tileLeft at 32.
            while (tileRight <= right) {
               OpenGL.glTexCoord2f(0.0F, this.texture.aFloat11579);
               OpenGL.glVertex2i(tileLeft, tileTop);
               OpenGL.glTexCoord2f(0.0F, 0.0F);
               OpenGL.glVertex2i(tileLeft, tileBottom);
               OpenGL.glTexCoord2f(this.texture.aFloat11580, 0.0F);
               OpenGL.glVertex2i(tileRight, tileBottom);
               OpenGL.glTexCoord2f(this.texture.aFloat11580, this.texture.aFloat11579);
               OpenGL.glVertex2i(tileRight, tileTop);
               tileRight += tileWidth;
               tileLeft += tileWidth;
            }

            // The leftover column is cut short and its u scaled to match: in the example right -
            // tileLeft = 8, so u is 8/16 = 0.5 of aFloat11580. It is always narrower than the
            // texture, because the last full-tile test failed.
            if (tileLeft < right) {
               float u = this.texture.aFloat11580 * (right - tileLeft) / this.texture.anInt11577;
               OpenGL.glTexCoord2f(0.0F, this.texture.aFloat11579);
               OpenGL.glVertex2i(tileLeft, tileTop);
               OpenGL.glTexCoord2f(0.0F, 0.0F);
               OpenGL.glVertex2i(tileLeft, tileBottom);
               OpenGL.glTexCoord2f(u, 0.0F);
               OpenGL.glVertex2i(right, tileBottom);
               OpenGL.glTexCoord2f(u, this.texture.aFloat11579);
               OpenGL.glVertex2i(right, tileTop);
            }

            tileTop += tileHeight;
         }

         // The leftover row shows the top part of the texture, with v running from aFloat11579 at
         // tileTop down to v at bottom. For height 16, aFloat11579 of 1.0 and 4 rows remaining, v
         // = 12/16 = 0.75.
         if (tileTop < bottom) {
            float v = this.texture.aFloat11579 * (this.texture.anInt11578 - (bottom - tileTop)) / this.texture.anInt11578;
            int tileRight = x + this.texture.anInt11577;
            int tileLeft = x;
            // Same column walk as the full rows, with v on the bottom edge.
            while (tileRight <= right) {
               OpenGL.glTexCoord2f(0.0F, this.texture.aFloat11579);
               OpenGL.glVertex2i(tileLeft, tileTop);
               OpenGL.glTexCoord2f(0.0F, v);
               OpenGL.glVertex2i(tileLeft, bottom);
               OpenGL.glTexCoord2f(this.texture.aFloat11580, v);
               OpenGL.glVertex2i(tileRight, bottom);
               OpenGL.glTexCoord2f(this.texture.aFloat11580, this.texture.aFloat11579);
               OpenGL.glVertex2i(tileRight, tileTop);
               tileRight += tileWidth;
               tileLeft += tileWidth;
            }

            if (tileLeft < right) {
               float u = this.texture.aFloat11580 * (right - tileLeft) / this.texture.anInt11577;
               OpenGL.glTexCoord2f(0.0F, this.texture.aFloat11579);
               OpenGL.glVertex2i(tileLeft, tileTop);
               OpenGL.glTexCoord2f(0.0F, v);
               OpenGL.glVertex2i(tileLeft, bottom);
               OpenGL.glTexCoord2f(u, v);
               OpenGL.glVertex2i(right, bottom);
               OpenGL.glTexCoord2f(u, this.texture.aFloat11579);
               OpenGL.glVertex2i(right, tileTop);
            }
         }

         // All tiles share one glBegin and glEnd pair. With a texture of positive size, a zero or
         // negative width or height emits no vertices between the two calls.
         OpenGL.glEnd();
         OpenGL.glPopMatrix();
      }
   }

   /**
    * Same draw as drawSpriteRaw.
    */
   @Override
   public void drawEllipseB(int x, int y, int mode, int color, int blend) {
      this.texture.method2597(false);
      this.context.method15756();
      this.context.method15924(blend);
      OpenGL.glColor4ub((byte)(color >> 16), (byte)(color >> 8), (byte)color, (byte)(color >> 24));
      int left = x + this.marginLeft;
      int top = y + this.marginTop;
      if (this.channelTexture == null) {
         this.context.method15968(this.texture);
         this.context.method15922(mode);
         OpenGL.glBegin(7);
         OpenGL.glTexCoord2f(0.0F, this.texture.aFloat11579);
         OpenGL.glVertex2i(left, top);
         OpenGL.glTexCoord2f(0.0F, 0.0F);
         OpenGL.glVertex2i(left, top + this.texture.anInt11578);
         OpenGL.glTexCoord2f(this.texture.aFloat11580, 0.0F);
         OpenGL.glVertex2i(left + this.texture.anInt11577, top + this.texture.anInt11578);
         OpenGL.glTexCoord2f(this.texture.aFloat11580, this.texture.aFloat11579);
         OpenGL.glVertex2i(left + this.texture.anInt11577, top);
         OpenGL.glEnd();
      } else {
         this.method14919(mode);
         this.channelTexture.method2597(false);
         OpenGL.glBegin(7);
         OpenGL.glMultiTexCoord2f(33985, 0.0F, this.texture.aFloat11579);
         OpenGL.glTexCoord2f(0.0F, this.texture.aFloat11579);
         OpenGL.glVertex2i(left, top);
         OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
         OpenGL.glTexCoord2f(0.0F, 0.0F);
         OpenGL.glVertex2i(left, top + this.texture.anInt11578);
         OpenGL.glMultiTexCoord2f(33985, this.texture.aFloat11580, 0.0F);
         OpenGL.glTexCoord2f(this.texture.aFloat11580, 0.0F);
         OpenGL.glVertex2i(left + this.texture.anInt11577, top + this.texture.anInt11578);
         OpenGL.glMultiTexCoord2f(33985, this.texture.aFloat11580, this.texture.aFloat11579);
         OpenGL.glTexCoord2f(this.texture.aFloat11580, this.texture.aFloat11579);
         OpenGL.glVertex2i(left + this.texture.anInt11577, top);
         OpenGL.glEnd();
         this.method14920();
      }
   }

   /**
    * Returns the unpadded texture height.
    */
   @Override
   public int getTextureHeight() {
      return this.texture.anInt11578;
   }

   /**
    * Returns the unpadded texture height.
    */
   @Override
   public int getTextureCount() {
      return this.texture.anInt11578;
   }

   /**
    * Returns the unpadded texture height.
    */
   @Override
   public int getOpacity() {
      return this.texture.anInt11578;
   }

   /**
    * Same upload as blitPixels; method14918 and the methods with the same body call this for
    * read-back pixels.
    */
   @Override
   public void drawPixelBlockB(int x, int y, int width, int height, int[] pixels, int offset, int stride) {
      this.texture.method14861(x, y, width, height, pixels, offset, stride, true);
   }

   /**
    * Padded width is the texture width plus the left and right margins, the same sum as getSize.
    */
   @Override
   public int getWidth() {
      return this.texture.anInt11577 + this.marginLeft + this.marginRight;
   }

   /**
    * Returns the padded height, as getHeight does.
    */
   @Override
   public int getAlpha() {
      return this.texture.anInt11578 + this.marginTop + this.marginBottom;
   }

   /**
    * Builds a width by height texture through method18460. It passes Class166.aClass166_1790 when
    * withAlpha is set and aClass166_1793 otherwise, with Class184.aClass184_1940 in both cases.
    */
   Class158_Sub1(Class183_Sub2 context, int width, int height, boolean withAlpha) {
      this.context = context;
      this.texture = Class153_Sub2_Sub1.method18460(
         context, withAlpha ? Class166.aClass166_1790 : Class166.aClass166_1793, Class184.aClass184_1940, width, height
      );
   }

   /**
    * Same copy logic as method14918.
    */
   void method14923(int destX, int destY, int width, int height, int srcX, int srcY, boolean direct) {
      if (this.context.aBool9977 && !direct) {
         int[] pixels = this.context.method3029(srcX, srcY, width, height);
         if (pixels != null) {
            for (int index = 0; index < pixels.length; index++) {
               pixels[index] |= -16777216;
            }

            this.drawPixelBlockB(destX, destY, width, height, pixels, 0, width);
         }
      } else {
         this.texture.method14863(destX, destY, width, height, srcX, srcY);
      }
   }

   /**
    * Returns the padded height, as getHeight does.
    */
   @Override
   public int getRedMask() {
      return this.texture.anInt11578 + this.marginTop + this.marginBottom;
   }

   /**
    * Returns the padded height, as getHeight does.
    */
   @Override
   public int getGreenMask() {
      return this.texture.anInt11578 + this.marginTop + this.marginBottom;
   }

   /**
    * Same repeated fill as drawArcRaw, with the same single-quad test and tiling loop.
    */
   @Override
   public void drawLineRaw(int x, int y, int width, int height, int mode, int color, int blend) {
      int right = x + width;
      int bottom = y + height;
      this.texture.method2597(false);
      this.context.method15756();
      this.context.method15968(this.texture);
      this.context.method15924(blend);
      this.context.method15922(mode);
      OpenGL.glColor4ub((byte)(color >> 16), (byte)(color >> 8), (byte)color, (byte)(color >> 24));
      // Takes the single-quad path only under the conditions drawArcRaw checks.
      if (this.texture.aBool11581 && !this.hasMargins && height >= this.texture.anInt11578 && width >= this.texture.anInt11577) {
         float v = this.texture.aFloat11579 * height / this.texture.anInt11578;
         float u = this.texture.aFloat11580 * width / this.texture.anInt11577;
         OpenGL.glBegin(7);
         OpenGL.glTexCoord2f(0.0F, v);
         OpenGL.glVertex2i(x, y);
         OpenGL.glTexCoord2f(0.0F, 0.0F);
         OpenGL.glVertex2i(x, bottom);
         OpenGL.glTexCoord2f(u, 0.0F);
         OpenGL.glVertex2i(right, bottom);
         OpenGL.glTexCoord2f(u, v);
         OpenGL.glVertex2i(right, y);
         OpenGL.glEnd();
      } else {
         // Tiles exactly as drawArcRaw, gaps for margins included.
         OpenGL.glPushMatrix();
         OpenGL.glTranslatef(this.marginLeft, this.marginTop, 0.0F);
         int tileWidth = this.getSize();
         int tileHeight = this.getClipRight();
         int tileBottom = y + this.texture.anInt11578;
         OpenGL.glBegin(7);
         int tileTop = y;
         for (; tileBottom <= bottom; tileBottom += tileHeight) {
            int tileRight = x + this.texture.anInt11577;
            int tileLeft = x;
            while (tileRight <= right) {
               OpenGL.glTexCoord2f(0.0F, this.texture.aFloat11579);
               OpenGL.glVertex2i(tileLeft, tileTop);
               OpenGL.glTexCoord2f(0.0F, 0.0F);
               OpenGL.glVertex2i(tileLeft, tileBottom);
               OpenGL.glTexCoord2f(this.texture.aFloat11580, 0.0F);
               OpenGL.glVertex2i(tileRight, tileBottom);
               OpenGL.glTexCoord2f(this.texture.aFloat11580, this.texture.aFloat11579);
               OpenGL.glVertex2i(tileRight, tileTop);
               tileRight += tileWidth;
               tileLeft += tileWidth;
            }

            if (tileLeft < right) {
               float u = this.texture.aFloat11580 * (right - tileLeft) / this.texture.anInt11577;
               OpenGL.glTexCoord2f(0.0F, this.texture.aFloat11579);
               OpenGL.glVertex2i(tileLeft, tileTop);
               OpenGL.glTexCoord2f(0.0F, 0.0F);
               OpenGL.glVertex2i(tileLeft, tileBottom);
               OpenGL.glTexCoord2f(u, 0.0F);
               OpenGL.glVertex2i(right, tileBottom);
               OpenGL.glTexCoord2f(u, this.texture.aFloat11579);
               OpenGL.glVertex2i(right, tileTop);
            }

            tileTop += tileHeight;
         }

         // Draws the leftover row with the top part of the texture, as in drawArcRaw.
         if (tileTop < bottom) {
            float v = this.texture.aFloat11579 * (this.texture.anInt11578 - (bottom - tileTop)) / this.texture.anInt11578;
            int tileRight = x + this.texture.anInt11577;
            int tileLeft = x;
            while (tileRight <= right) {
               OpenGL.glTexCoord2f(0.0F, this.texture.aFloat11579);
               OpenGL.glVertex2i(tileLeft, tileTop);
               OpenGL.glTexCoord2f(0.0F, v);
               OpenGL.glVertex2i(tileLeft, bottom);
               OpenGL.glTexCoord2f(this.texture.aFloat11580, v);
               OpenGL.glVertex2i(tileRight, bottom);
               OpenGL.glTexCoord2f(this.texture.aFloat11580, this.texture.aFloat11579);
               OpenGL.glVertex2i(tileRight, tileTop);
               tileRight += tileWidth;
               tileLeft += tileWidth;
            }

            if (tileLeft < right) {
               float u = this.texture.aFloat11580 * (right - tileLeft) / this.texture.anInt11577;
               OpenGL.glTexCoord2f(0.0F, this.texture.aFloat11579);
               OpenGL.glVertex2i(tileLeft, tileTop);
               OpenGL.glTexCoord2f(0.0F, v);
               OpenGL.glVertex2i(tileLeft, bottom);
               OpenGL.glTexCoord2f(u, v);
               OpenGL.glVertex2i(right, bottom);
               OpenGL.glTexCoord2f(u, this.texture.aFloat11579);
               OpenGL.glVertex2i(right, tileTop);
            }
         }

         OpenGL.glEnd();
         OpenGL.glPopMatrix();
      }
   }

   /**
    * Returns the unpadded texture width.
    */
   @Override
   public int getScanline() {
      return this.texture.anInt11577;
   }

   /**
    * Same three-corner draw as drawRotatedRaw.
    */
   @Override
   void drawTexturedRaw(float x0, float y0, float x1, float y1, float x2, float y2, int mode, int color, int blend, int flags) {
      if (this.hasMargins) {
         float fullWidth = this.getSize();
         float fullHeight = this.getClipRight();
         float uX = (x1 - x0) / fullWidth;
         float uY = (y1 - y0) / fullWidth;
         float vX = (x2 - x0) / fullHeight;
         float vY = (y2 - y0) / fullHeight;
         float topX = vX * this.marginTop;
         float topY = vY * this.marginTop;
         float leftX = uX * this.marginLeft;
         float leftY = uY * this.marginLeft;
         float rightX = -uX * this.marginRight;
         float rightY = -uY * this.marginRight;
         float bottomX = -vX * this.marginBottom;
         float bottomY = -vY * this.marginBottom;
         x0 = x0 + leftX + topX;
         y0 = y0 + leftY + topY;
         x1 = x1 + rightX + topX;
         y1 = y1 + rightY + topY;
         x2 = x2 + leftX + bottomX;
         y2 = y2 + leftY + bottomY;
      }

      float x3 = x2 + (x1 - x0);
      float y3 = y1 + (y2 - y0);
      this.texture.method2597((flags & 1) != 0);
      this.context.method15756();
      this.context.method15968(this.texture);
      this.context.method15924(blend);
      this.context.method15922(mode);
      OpenGL.glColor4ub((byte)(color >> 16), (byte)(color >> 8), (byte)color, (byte)(color >> 24));
      OpenGL.glBegin(7);
      OpenGL.glTexCoord2f(0.0F, this.texture.aFloat11579);
      OpenGL.glVertex2f(x0, y0);
      OpenGL.glTexCoord2f(0.0F, 0.0F);
      OpenGL.glVertex2f(x2, y2);
      OpenGL.glTexCoord2f(this.texture.aFloat11580, 0.0F);
      OpenGL.glVertex2f(x3, y3);
      OpenGL.glTexCoord2f(this.texture.aFloat11580, this.texture.aFloat11579);
      OpenGL.glVertex2f(x1, y1);
      OpenGL.glEnd();
   }

   /**
    * Same three-corner draw as drawRotatedRaw.
    */
   @Override
   void drawTexturedModelB(float x0, float y0, float x1, float y1, float x2, float y2, int mode, int color, int blend, int flags) {
      if (this.hasMargins) {
         float fullWidth = this.getSize();
         float fullHeight = this.getClipRight();
         float uX = (x1 - x0) / fullWidth;
         float uY = (y1 - y0) / fullWidth;
         float vX = (x2 - x0) / fullHeight;
         float vY = (y2 - y0) / fullHeight;
         float topX = vX * this.marginTop;
         float topY = vY * this.marginTop;
         float leftX = uX * this.marginLeft;
         float leftY = uY * this.marginLeft;
         float rightX = -uX * this.marginRight;
         float rightY = -uY * this.marginRight;
         float bottomX = -vX * this.marginBottom;
         float bottomY = -vY * this.marginBottom;
         x0 = x0 + leftX + topX;
         y0 = y0 + leftY + topY;
         x1 = x1 + rightX + topX;
         y1 = y1 + rightY + topY;
         x2 = x2 + leftX + bottomX;
         y2 = y2 + leftY + bottomY;
      }

      float x3 = x2 + (x1 - x0);
      float y3 = y1 + (y2 - y0);
      this.texture.method2597((flags & 1) != 0);
      this.context.method15756();
      this.context.method15968(this.texture);
      this.context.method15924(blend);
      this.context.method15922(mode);
      OpenGL.glColor4ub((byte)(color >> 16), (byte)(color >> 8), (byte)color, (byte)(color >> 24));
      OpenGL.glBegin(7);
      OpenGL.glTexCoord2f(0.0F, this.texture.aFloat11579);
      OpenGL.glVertex2f(x0, y0);
      OpenGL.glTexCoord2f(0.0F, 0.0F);
      OpenGL.glVertex2f(x2, y2);
      OpenGL.glTexCoord2f(this.texture.aFloat11580, 0.0F);
      OpenGL.glVertex2f(x3, y3);
      OpenGL.glTexCoord2f(this.texture.aFloat11580, this.texture.aFloat11579);
      OpenGL.glVertex2f(x1, y1);
      OpenGL.glEnd();
   }

   /**
    * Same masked three-corner draw as drawRotatedModelRaw.
    */
   @Override
   void drawTexturedModelA(float x0, float y0, float x1, float y1, float x2, float y2, int flags, AbstractNetHelper mask, int maskX, int maskY) {
      Class153_Sub2_Sub1 maskTexture = ((Class178_Sub1)mask).aClass153_Sub2_Sub1_9142;
      if (this.hasMargins) {
         float fullWidth = this.getSize();
         float fullHeight = this.getClipRight();
         float uX = (x1 - x0) / fullWidth;
         float uY = (y1 - y0) / fullWidth;
         float vX = (x2 - x0) / fullHeight;
         float vY = (y2 - y0) / fullHeight;
         float topX = vX * this.marginTop;
         float topY = vY * this.marginTop;
         float leftX = uX * this.marginLeft;
         float leftY = uY * this.marginLeft;
         float rightX = -uX * this.marginRight;
         float rightY = -uY * this.marginRight;
         float bottomX = -vX * this.marginBottom;
         float bottomY = -vY * this.marginBottom;
         x0 = x0 + leftX + topX;
         y0 = y0 + leftY + topY;
         x1 = x1 + rightX + topX;
         y1 = y1 + rightY + topY;
         x2 = x2 + leftX + bottomX;
         y2 = y2 + leftY + bottomY;
      }

      float x3 = x2 + (x1 - x0);
      float y3 = y1 + (y2 - y0);
      this.texture.method2597((flags & 1) != 0);
      this.context.method15756();
      this.context.method15968(this.texture);
      this.context.method15922(1);
      this.context.method15762(1);
      this.context.method15968(maskTexture);
      this.context.method15763(7681, 8448);
      this.context.method15715(0, 34168, 768);
      this.context.method15924(1);
      float maskScaleU = maskTexture.aFloat11580 / maskTexture.anInt11577;
      float maskScaleV = maskTexture.aFloat11579 / maskTexture.anInt11578;
      OpenGL.glBegin(7);
      OpenGL.glColor3f(1.0F, 1.0F, 1.0F);
      OpenGL.glMultiTexCoord2f(33984, 0.0F, this.texture.aFloat11579);
      OpenGL.glMultiTexCoord2f(33985, maskScaleU * (x0 - maskX), maskTexture.aFloat11579 - maskScaleV * (y0 - maskY));
      OpenGL.glVertex2f(x0, y0);
      OpenGL.glMultiTexCoord2f(33984, 0.0F, 0.0F);
      OpenGL.glMultiTexCoord2f(33985, maskScaleU * (x2 - maskX), maskTexture.aFloat11579 - maskScaleV * (y2 - maskY));
      OpenGL.glVertex2f(x2, y2);
      OpenGL.glMultiTexCoord2f(33984, this.texture.aFloat11580, 0.0F);
      OpenGL.glMultiTexCoord2f(33985, maskScaleU * (x3 - maskX), maskTexture.aFloat11579 - maskScaleV * (y3 - maskY));
      OpenGL.glVertex2f(x3, y3);
      OpenGL.glMultiTexCoord2f(33984, this.texture.aFloat11580, this.texture.aFloat11579);
      OpenGL.glMultiTexCoord2f(33985, maskScaleU * (x1 - maskX), maskTexture.aFloat11579 - maskScaleV * (y1 - maskY));
      OpenGL.glVertex2f(x1, y1);
      OpenGL.glEnd();
      this.context.method15715(0, 5890, 768);
      this.context.method15922(0);
      this.context.method15968(null);
      this.context.method15762(0);
   }

   /**
    * Same masked three-corner draw as drawRotatedModelRaw.
    */
   @Override
   void drawTexturedModelD(float x0, float y0, float x1, float y1, float x2, float y2, int flags, AbstractNetHelper mask, int maskX, int maskY) {
      Class153_Sub2_Sub1 maskTexture = ((Class178_Sub1)mask).aClass153_Sub2_Sub1_9142;
      if (this.hasMargins) {
         float fullWidth = this.getSize();
         float fullHeight = this.getClipRight();
         float uX = (x1 - x0) / fullWidth;
         float uY = (y1 - y0) / fullWidth;
         float vX = (x2 - x0) / fullHeight;
         float vY = (y2 - y0) / fullHeight;
         float topX = vX * this.marginTop;
         float topY = vY * this.marginTop;
         float leftX = uX * this.marginLeft;
         float leftY = uY * this.marginLeft;
         float rightX = -uX * this.marginRight;
         float rightY = -uY * this.marginRight;
         float bottomX = -vX * this.marginBottom;
         float bottomY = -vY * this.marginBottom;
         x0 = x0 + leftX + topX;
         y0 = y0 + leftY + topY;
         x1 = x1 + rightX + topX;
         y1 = y1 + rightY + topY;
         x2 = x2 + leftX + bottomX;
         y2 = y2 + leftY + bottomY;
      }

      float x3 = x2 + (x1 - x0);
      float y3 = y1 + (y2 - y0);
      this.texture.method2597((flags & 1) != 0);
      this.context.method15756();
      this.context.method15968(this.texture);
      this.context.method15922(1);
      this.context.method15762(1);
      this.context.method15968(maskTexture);
      this.context.method15763(7681, 8448);
      this.context.method15715(0, 34168, 768);
      this.context.method15924(1);
      float maskScaleU = maskTexture.aFloat11580 / maskTexture.anInt11577;
      float maskScaleV = maskTexture.aFloat11579 / maskTexture.anInt11578;
      OpenGL.glBegin(7);
      OpenGL.glColor3f(1.0F, 1.0F, 1.0F);
      OpenGL.glMultiTexCoord2f(33984, 0.0F, this.texture.aFloat11579);
      OpenGL.glMultiTexCoord2f(33985, maskScaleU * (x0 - maskX), maskTexture.aFloat11579 - maskScaleV * (y0 - maskY));
      OpenGL.glVertex2f(x0, y0);
      OpenGL.glMultiTexCoord2f(33984, 0.0F, 0.0F);
      OpenGL.glMultiTexCoord2f(33985, maskScaleU * (x2 - maskX), maskTexture.aFloat11579 - maskScaleV * (y2 - maskY));
      OpenGL.glVertex2f(x2, y2);
      OpenGL.glMultiTexCoord2f(33984, this.texture.aFloat11580, 0.0F);
      OpenGL.glMultiTexCoord2f(33985, maskScaleU * (x3 - maskX), maskTexture.aFloat11579 - maskScaleV * (y3 - maskY));
      OpenGL.glVertex2f(x3, y3);
      OpenGL.glMultiTexCoord2f(33984, this.texture.aFloat11580, this.texture.aFloat11579);
      OpenGL.glMultiTexCoord2f(33985, maskScaleU * (x1 - maskX), maskTexture.aFloat11579 - maskScaleV * (y1 - maskY));
      OpenGL.glVertex2f(x1, y1);
      OpenGL.glEnd();
      this.context.method15715(0, 5890, 768);
      this.context.method15922(0);
      this.context.method15968(null);
      this.context.method15762(0);
   }

   /**
    * Same masked three-corner draw as drawRotatedModelRaw.
    */
   @Override
   void drawTexturedModelE(float x0, float y0, float x1, float y1, float x2, float y2, int flags, AbstractNetHelper mask, int maskX, int maskY) {
      Class153_Sub2_Sub1 maskTexture = ((Class178_Sub1)mask).aClass153_Sub2_Sub1_9142;
      if (this.hasMargins) {
         float fullWidth = this.getSize();
         float fullHeight = this.getClipRight();
         float uX = (x1 - x0) / fullWidth;
         float uY = (y1 - y0) / fullWidth;
         float vX = (x2 - x0) / fullHeight;
         float vY = (y2 - y0) / fullHeight;
         float topX = vX * this.marginTop;
         float topY = vY * this.marginTop;
         float leftX = uX * this.marginLeft;
         float leftY = uY * this.marginLeft;
         float rightX = -uX * this.marginRight;
         float rightY = -uY * this.marginRight;
         float bottomX = -vX * this.marginBottom;
         float bottomY = -vY * this.marginBottom;
         x0 = x0 + leftX + topX;
         y0 = y0 + leftY + topY;
         x1 = x1 + rightX + topX;
         y1 = y1 + rightY + topY;
         x2 = x2 + leftX + bottomX;
         y2 = y2 + leftY + bottomY;
      }

      float x3 = x2 + (x1 - x0);
      float y3 = y1 + (y2 - y0);
      this.texture.method2597((flags & 1) != 0);
      this.context.method15756();
      this.context.method15968(this.texture);
      this.context.method15922(1);
      this.context.method15762(1);
      this.context.method15968(maskTexture);
      this.context.method15763(7681, 8448);
      this.context.method15715(0, 34168, 768);
      this.context.method15924(1);
      float maskScaleU = maskTexture.aFloat11580 / maskTexture.anInt11577;
      float maskScaleV = maskTexture.aFloat11579 / maskTexture.anInt11578;
      OpenGL.glBegin(7);
      OpenGL.glColor3f(1.0F, 1.0F, 1.0F);
      OpenGL.glMultiTexCoord2f(33984, 0.0F, this.texture.aFloat11579);
      OpenGL.glMultiTexCoord2f(33985, maskScaleU * (x0 - maskX), maskTexture.aFloat11579 - maskScaleV * (y0 - maskY));
      OpenGL.glVertex2f(x0, y0);
      OpenGL.glMultiTexCoord2f(33984, 0.0F, 0.0F);
      OpenGL.glMultiTexCoord2f(33985, maskScaleU * (x2 - maskX), maskTexture.aFloat11579 - maskScaleV * (y2 - maskY));
      OpenGL.glVertex2f(x2, y2);
      OpenGL.glMultiTexCoord2f(33984, this.texture.aFloat11580, 0.0F);
      OpenGL.glMultiTexCoord2f(33985, maskScaleU * (x3 - maskX), maskTexture.aFloat11579 - maskScaleV * (y3 - maskY));
      OpenGL.glVertex2f(x3, y3);
      OpenGL.glMultiTexCoord2f(33984, this.texture.aFloat11580, this.texture.aFloat11579);
      OpenGL.glMultiTexCoord2f(33985, maskScaleU * (x1 - maskX), maskTexture.aFloat11579 - maskScaleV * (y1 - maskY));
      OpenGL.glVertex2f(x1, y1);
      OpenGL.glEnd();
      this.context.method15715(0, 5890, 768);
      this.context.method15922(0);
      this.context.method15968(null);
      this.context.method15762(0);
   }

   /**
    * Returns whatever texture.method14862(0) yields, as getDrawSurface does.
    */
   @Override
   public PixelBuffer getDrawContext() {
      return this.texture.method14862(0);
   }

   /**
    * Makes the same calls, in the same order, as method14920.
    */
   void method14924() {
      this.context.method15762(1);
      this.context.method15968(null);
      this.context.method15763(8448, 8448);
      this.context.method15715(1, 34168, 768);
      this.context.method15712(0, 5890, 770);
      this.context.method15762(0);
      this.context.method15715(1, 34168, 768);
   }

   /**
    * Same copy logic as method14918.
    */
   void method14925(int destX, int destY, int width, int height, int srcX, int srcY, boolean direct) {
      if (this.context.aBool9977 && !direct) {
         int[] pixels = this.context.method3029(srcX, srcY, width, height);
         if (pixels != null) {
            for (int index = 0; index < pixels.length; index++) {
               pixels[index] |= -16777216;
            }

            this.drawPixelBlockB(destX, destY, width, height, pixels, 0, width);
         }
      } else {
         this.texture.method14863(destX, destY, width, height, srcX, srcY);
      }
   }

   /**
    * Returns the padded height, as getHeight does.
    */
   @Override
   public int getBlueMask() {
      return this.texture.anInt11578 + this.marginTop + this.marginBottom;
   }

   /**
    * Same three-corner draw as drawRotatedRaw.
    */
   @Override
   void drawTexturedModelC(float x0, float y0, float x1, float y1, float x2, float y2, int mode, int color, int blend, int flags) {
      if (this.hasMargins) {
         float fullWidth = this.getSize();
         float fullHeight = this.getClipRight();
         float uX = (x1 - x0) / fullWidth;
         float uY = (y1 - y0) / fullWidth;
         float vX = (x2 - x0) / fullHeight;
         float vY = (y2 - y0) / fullHeight;
         float topX = vX * this.marginTop;
         float topY = vY * this.marginTop;
         float leftX = uX * this.marginLeft;
         float leftY = uY * this.marginLeft;
         float rightX = -uX * this.marginRight;
         float rightY = -uY * this.marginRight;
         float bottomX = -vX * this.marginBottom;
         float bottomY = -vY * this.marginBottom;
         x0 = x0 + leftX + topX;
         y0 = y0 + leftY + topY;
         x1 = x1 + rightX + topX;
         y1 = y1 + rightY + topY;
         x2 = x2 + leftX + bottomX;
         y2 = y2 + leftY + bottomY;
      }

      float x3 = x2 + (x1 - x0);
      float y3 = y1 + (y2 - y0);
      this.texture.method2597((flags & 1) != 0);
      this.context.method15756();
      this.context.method15968(this.texture);
      this.context.method15924(blend);
      this.context.method15922(mode);
      OpenGL.glColor4ub((byte)(color >> 16), (byte)(color >> 8), (byte)color, (byte)(color >> 24));
      OpenGL.glBegin(7);
      OpenGL.glTexCoord2f(0.0F, this.texture.aFloat11579);
      OpenGL.glVertex2f(x0, y0);
      OpenGL.glTexCoord2f(0.0F, 0.0F);
      OpenGL.glVertex2f(x2, y2);
      OpenGL.glTexCoord2f(this.texture.aFloat11580, 0.0F);
      OpenGL.glVertex2f(x3, y3);
      OpenGL.glTexCoord2f(this.texture.aFloat11580, this.texture.aFloat11579);
      OpenGL.glVertex2f(x1, y1);
      OpenGL.glEnd();
   }

   /**
    * Makes the same calls as method14919, including the per-channel constant.
    */
   void method14926(int mode) {
      this.context.method15762(1);
      this.context.method15968(this.texture);
      this.context.method15763(this.context.method15809(mode), 7681);
      this.context.method15715(1, 34167, 768);
      this.context.method15712(0, 34168, 770);
      this.context.method15762(0);
      this.context.method15968(this.channelTexture);
      this.context.method15763(34479, 7681);
      this.context.method15715(1, 34166, 768);
      if (this.channel == 0) {
         this.context.method15766(1.0F, 0.5F, 0.5F, 0.0F);
      } else if (this.channel == 1) {
         this.context.method15766(0.5F, 1.0F, 0.5F, 0.0F);
      } else if (this.channel == 2) {
         this.context.method15766(0.5F, 0.5F, 1.0F, 0.0F);
      } else if (this.channel == 3) {
         this.context.method15766(128.5F, 128.5F, 128.5F, 0.0F);
      }
   }

   /**
    * Makes the same calls, in the same order, as method14920.
    */
   void method14927() {
      this.context.method15762(1);
      this.context.method15968(null);
      this.context.method15763(8448, 8448);
      this.context.method15715(1, 34168, 768);
      this.context.method15712(0, 5890, 770);
      this.context.method15762(0);
      this.context.method15715(1, 34168, 768);
   }

   /**
    * Same copy logic as method14918.
    */
   void method14928(int destX, int destY, int width, int height, int srcX, int srcY, boolean direct) {
      if (this.context.aBool9977 && !direct) {
         int[] pixels = this.context.method3029(srcX, srcY, width, height);
         if (pixels != null) {
            for (int index = 0; index < pixels.length; index++) {
               pixels[index] |= -16777216;
            }

            this.drawPixelBlockB(destX, destY, width, height, pixels, 0, width);
         }
      } else {
         this.texture.method14863(destX, destY, width, height, srcX, srcY);
      }
   }

   /**
    * Padded width, which the stretch, three-corner and tiling draws use as the full width, so
    * changing it moves every inset they compute.
    */
   @Override
   public int getSize() {
      return this.texture.anInt11577 + this.marginLeft + this.marginRight;
   }

   /**
    * Makes the same calls, in the same order, as method14920.
    */
   void method14929() {
      this.context.method15762(1);
      this.context.method15968(null);
      this.context.method15763(8448, 8448);
      this.context.method15715(1, 34168, 768);
      this.context.method15712(0, 5890, 770);
      this.context.method15762(0);
      this.context.method15715(1, 34168, 768);
   }
}
