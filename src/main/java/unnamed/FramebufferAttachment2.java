/*
 * Wraps a GlTexture2D and a mip level so the texture can serve as a framebuffer attachment. Each
 * of the four int setters attaches the same texture and level to the attachment point it is given.
 * The size getters read texWidth and texHeight from the wrapped texture.
 */
package unnamed;

import prinevio.OpenGL;

public class FramebufferAttachment2 implements ControlSink {

   final GlTexture2D attachment;
   final int level;


   @Override
   public int getWidth() {
      return this.attachment.texHeight;
   }


   @Override
   public void setScale(int attachmentPoint) {
      // Passes the stored level, so the texture is attached at that mip level and not always at
      // level 0.
      OpenGL.glFramebufferTexture2DEXT(36160, attachmentPoint, this.attachment.textureTarget, this.attachment.textureName, this.level);
   }


   @Override
   public void setTarget(int attachmentPoint) {
      OpenGL.glFramebufferTexture2DEXT(36160, attachmentPoint, this.attachment.textureTarget, this.attachment.textureName, this.level);
   }


   @Override
   public int getMaxHeight() {
      return this.attachment.texWidth;
   }


   @Override
   public int getDepth() {
      return this.attachment.texWidth;
   }


   /**
    * Leaves the framebuffer unchanged; unbindColor does the same.
    */
   @Override
   public void unbindDepth() {}


   @Override
   public int getMaxWidth() {
      return this.attachment.texHeight;
   }


   @Override
   public int getHeight() {
      return this.attachment.texWidth;
   }


   @Override
   public void setMode(int attachmentPoint) {
      OpenGL.glFramebufferTexture2DEXT(36160, attachmentPoint, this.attachment.textureTarget, this.attachment.textureName, this.level);
   }


   @Override
   public void unbindColor() {}


   @Override
   public void setOpacity(int attachmentPoint) {
      OpenGL.glFramebufferTexture2DEXT(36160, attachmentPoint, this.attachment.textureTarget, this.attachment.textureName, this.level);
   }


   FramebufferAttachment2(GlTexture2D attachment, int level) {
      this.level = level;
      this.attachment = attachment;
   }

}
