package unnamed;

import prinevio.OpenGL;

public class TexGenTexture extends BaseTexture {
   TexGenConfig options;
   static final char MODE_OFF = '\u0000';
   RenderPass2 shader;
   static final char MODE_ON = '\u0001';
   static final float[] planeBuffer = new float[4];

   @Override
   void updateUvScroll(int flags, int unused) {
      float scroll = -5.0E-4F * (float)((flags & 3) + 1);
      float animSpeed = 5.0E-4F * (float)((flags >> 3 & 3) + 1);
      float scale = (flags & 64) == 0 ? 1.0F / 2048.0F : 1.0F / 1024.0F;
      boolean alongX = (flags & 128) != 0;
      this.context.setTexGenState(1);
      if (alongX) {
         planeBuffer[0] = scale;
         planeBuffer[1] = 0.0F;
         planeBuffer[2] = 0.0F;
         planeBuffer[3] = 0.0F;
      } else {
         planeBuffer[0] = 0.0F;
         planeBuffer[1] = 0.0F;
         planeBuffer[2] = scale;
         planeBuffer[3] = 0.0F;
      }

      OpenGL.glTexGenfv(8192, 9474, planeBuffer, 0);
      planeBuffer[0] = 0.0F;
      planeBuffer[1] = scale;
      planeBuffer[2] = 0.0F;
      planeBuffer[3] = this.context.elapsedTime * scroll % 1.0F;
      OpenGL.glTexGenfv(8193, 9474, planeBuffer, 0);
      if (!this.options.rotating) {
         int frame = (int)(animSpeed * this.context.elapsedTime * 16.0F);
         this.context.bindTexture(this.options.frames[frame % 16]);
      } else {
         planeBuffer[0] = 0.0F;
         planeBuffer[1] = 0.0F;
         planeBuffer[2] = 0.0F;
         planeBuffer[3] = this.context.elapsedTime * animSpeed % 1.0F;
         OpenGL.glTexGenfv(8194, 9473, planeBuffer, 0);
      }

      this.context.setTexGenState(0);
   }

   @Override
   boolean usesTexGen() {
      return true;
   }

   @Override
   void endTexGen(boolean flag) {
      this.shader.setMode('\u0000');
      if (this.options.rotating) {
         this.context.setTexGenState(1);
         this.context.bindTexture(this.options.texture);
         this.context.setTexGenState(0);
      }

   }

   @Override
   void flushTexGen(boolean flag) {
   }

   @Override
   void resetTexGen() {
      this.shader.setMode('\u0001');
      this.context.setTexGenState(1);
      this.context.bindTexture((Texture)null);
      this.context.setTexGenState(0);
   }

   @Override
   void setTexGenActive(boolean flag) {
   }

   @Override
   void clearTexGen() {
      this.shader.setMode('\u0001');
      this.context.setTexGenState(1);
      this.context.bindTexture((Texture)null);
      this.context.setTexGenState(0);
   }

   @Override
   boolean hasSpecialTexGen() {
      return true;
   }

   TexGenTexture(GlContext context, TexGenConfig options) {
      super(context);
      this.options = options;
      this.shader = new RenderPass2(context, 2);
      this.shader.select(0);
      this.context.setTexGenState(1);
      if (this.options.rotating) {
         OpenGL.glTexGeni(8194, 9472, 9217);
         OpenGL.glEnable(3170);
      }

      OpenGL.glTexGeni(8192, 9472, 9216);
      OpenGL.glTexGeni(8193, 9472, 9216);
      OpenGL.glEnable(3168);
      OpenGL.glEnable(3169);
      this.context.setTexGenState(0);
      this.shader.apply();
      this.shader.select(1);
      this.context.setTexGenState(1);
      if (this.options.rotating) {
         OpenGL.glDisable(3170);
      }

      OpenGL.glDisable(3168);
      OpenGL.glDisable(3169);
      this.context.setTexGenState(0);
      this.shader.apply();
   }

   @Override
   boolean isBlendable() {
      return true;
   }

   @Override
   boolean isTransparent() {
      return true;
   }

   @Override
   boolean isDepthWritable() {
      return true;
   }

   @Override
   void bindTexture(Texture texture, int level) {
      this.context.bindTexture(texture);
      this.context.setTexGenLevel(level);
   }

   @Override
   void onVisibilityChange(boolean flag) {
   }

   @Override
   void updateUvScrollLocal(int flags, int unused) {
      float scroll = -5.0E-4F * (float)((flags & 3) + 1);
      float animSpeed = 5.0E-4F * (float)((flags >> 3 & 3) + 1);
      float scale = (flags & 64) == 0 ? 1.0F / 2048.0F : 1.0F / 1024.0F;
      boolean alongX = (flags & 128) != 0;
      this.context.setTexGenState(1);
      if (alongX) {
         planeBuffer[0] = scale;
         planeBuffer[1] = 0.0F;
         planeBuffer[2] = 0.0F;
         planeBuffer[3] = 0.0F;
      } else {
         planeBuffer[0] = 0.0F;
         planeBuffer[1] = 0.0F;
         planeBuffer[2] = scale;
         planeBuffer[3] = 0.0F;
      }

      OpenGL.glTexGenfv(8192, 9474, planeBuffer, 0);
      planeBuffer[0] = 0.0F;
      planeBuffer[1] = scale;
      planeBuffer[2] = 0.0F;
      planeBuffer[3] = this.context.elapsedTime * scroll % 1.0F;
      OpenGL.glTexGenfv(8193, 9474, planeBuffer, 0);
      if (!this.options.rotating) {
         int frame = (int)(animSpeed * this.context.elapsedTime * 16.0F);
         this.context.bindTexture(this.options.frames[frame % 16]);
      } else {
         planeBuffer[0] = 0.0F;
         planeBuffer[1] = 0.0F;
         planeBuffer[2] = 0.0F;
         planeBuffer[3] = this.context.elapsedTime * animSpeed % 1.0F;
         OpenGL.glTexGenfv(8194, 9473, planeBuffer, 0);
      }

      this.context.setTexGenState(0);
   }

   @Override
   void resetTexGenState() {
      this.shader.setMode('\u0001');
      this.context.setTexGenState(1);
      this.context.bindTexture((Texture)null);
      this.context.setTexGenState(0);
   }

   @Override
   void bindTextureSlot(Texture texture, int level) {
      this.context.bindTexture(texture);
      this.context.setTexGenLevel(level);
   }

   @Override
   void bindTextureUnit(Texture texture, int level) {
      this.context.bindTexture(texture);
      this.context.setTexGenLevel(level);
   }

   @Override
   boolean isAnimated() {
      return true;
   }

   @Override
   void bindTextureSecondary(Texture texture, int level) {
      this.context.bindTexture(texture);
      this.context.setTexGenLevel(level);
   }

   @Override
   void updateUvScrollAlt(int flags, int unused) {
      float scroll = -5.0E-4F * (float)((flags & 3) + 1);
      float animSpeed = 5.0E-4F * (float)((flags >> 3 & 3) + 1);
      float scale = (flags & 64) == 0 ? 1.0F / 2048.0F : 1.0F / 1024.0F;
      boolean alongX = (flags & 128) != 0;
      this.context.setTexGenState(1);
      if (alongX) {
         planeBuffer[0] = scale;
         planeBuffer[1] = 0.0F;
         planeBuffer[2] = 0.0F;
         planeBuffer[3] = 0.0F;
      } else {
         planeBuffer[0] = 0.0F;
         planeBuffer[1] = 0.0F;
         planeBuffer[2] = scale;
         planeBuffer[3] = 0.0F;
      }

      OpenGL.glTexGenfv(8192, 9474, planeBuffer, 0);
      planeBuffer[0] = 0.0F;
      planeBuffer[1] = scale;
      planeBuffer[2] = 0.0F;
      planeBuffer[3] = this.context.elapsedTime * scroll % 1.0F;
      OpenGL.glTexGenfv(8193, 9474, planeBuffer, 0);
      if (!this.options.rotating) {
         int frame = (int)(animSpeed * this.context.elapsedTime * 16.0F);
         this.context.bindTexture(this.options.frames[frame % 16]);
      } else {
         planeBuffer[0] = 0.0F;
         planeBuffer[1] = 0.0F;
         planeBuffer[2] = 0.0F;
         planeBuffer[3] = this.context.elapsedTime * animSpeed % 1.0F;
         OpenGL.glTexGenfv(8194, 9473, planeBuffer, 0);
      }

      this.context.setTexGenState(0);
   }

   @Override
   void endTexGenPass(boolean flag) {
      this.shader.setMode('\u0000');
      if (this.options.rotating) {
         this.context.setTexGenState(1);
         this.context.bindTexture(this.options.texture);
         this.context.setTexGenState(0);
      }

   }
}
