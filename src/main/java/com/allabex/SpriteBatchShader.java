/*
 * Wraps a "BatchedSprite" effect for a sprite batch. The constructor builds it through
 * createProgramChecked, which looks up the SpriteSampler and Normal handles and validates the
 * effect with the Normal parameter. begin and end both start the effect and draw through the
 * sampler into the inherited output, so they depend on that setup having completed. The create
 * methods repeat the same lookup and differ only in the integers passed and in whether runtime
 * exceptions are wrapped. preloadSpriteData writes the next packet's bytes to a file and ignores
 * any failure.
 */
package com.allabex;

public class SpriteBatchShader extends RenderBatch {

   /**
    * This handle is looked up by name from the effect and is replaced each time a create method
    * runs.
    */
   Sampler spriteSampler;
   TransformModifier effect;
   ShaderMode normalParameter;

   @Override
   public void begin() {
      this.effect.begin();
      // Draws at index 0 through the sampler into the output inherited from RenderBatch.
      this.effect.draw(this.spriteSampler, 0, this.output, -1788507302);
   }

   public SpriteBatchShader(GraphicsContext context) throws MessageException {
      super(context);
      try {
         // The program is built here, so once the constructor returns, effect, spriteSampler and
         // normalParameter are set. A MessageException from this call propagates unwrapped.
         this.createProgramChecked(-1484248546);
      } catch (RuntimeException ex) {
         throw TypeCode.wrapRuntimeException(ex, "ahf.<init>(" + ')');
      }
   }

   @Override
   public void end() {
      try {
         this.effect.begin();
         this.effect.draw(this.spriteSampler, 0, this.output, -1107016953);
      } catch (RuntimeException ex) {
         throw TypeCode.wrapRuntimeException(ex, "ahf.x(" + ')');
      }
   }

   boolean createProgram() throws MessageException {
      this.effect = this.context.createEffect("BatchedSprite");
      this.spriteSampler = this.effect.findSampler("SpriteSampler", -1029509277);
      this.normalParameter = this.effect.findParameter("Normal", 1635728787);
      this.effect.validate(this.normalParameter);
      // This always returns true; any failure surfaces only as an exception from the lookups or
      // from validate.
      return true;
   }

   boolean createProgramFallback() throws MessageException {
      this.effect = this.context.createEffect("BatchedSprite");
      this.spriteSampler = this.effect.findSampler("SpriteSampler", -1419782061);
      this.normalParameter = this.effect.findParameter("Normal", 594375228);
      this.effect.validate(this.normalParameter);
      return true;
   }

   boolean createProgramChecked(int marker) throws MessageException {
      try {
         this.effect = this.context.createEffect("BatchedSprite");
         this.spriteSampler = this.effect.findSampler("SpriteSampler", -1984594366);
         this.normalParameter = this.effect.findParameter("Normal", -905184971);
         this.effect.validate(this.normalParameter);
         return true;
      } catch (RuntimeException ex) {
         throw TypeCode.wrapRuntimeException(ex, "ahf.u(" + ')');
      }
   }

   boolean createProgramWithNormals() throws MessageException {
      this.effect = this.context.createEffect("BatchedSprite");
      this.spriteSampler = this.effect.findSampler("SpriteSampler", -1036898330);
      this.normalParameter = this.effect.findParameter("Normal", 629832560);
      this.effect.validate(this.normalParameter);
      return true;
   }

   public static void preloadSpriteData(byte marker) {
      try {
         FileOutput file = null;
         try {
            // The file is opened with an empty name under the client's storage path. The open and
            // the write share one catch-all, so a failure at either step is silently ignored.
            file = FileLoader.open("", client.storageLocation.path, true, -1276737330);
            Buffer buffer = GameClient.packets.nextPacket(-1771908127);
            // Writes from offset 0, with a length derived from the packet's position, that is, the
            // bytes filled so far.
            file.writeBytes(buffer.buffer, 0, 512274307 * buffer.position, 267747719);
         } catch (Exception e) {
            ;
         }

         try {
            // The close runs in its own try so a failed write still closes the file. The null
            // check covers a failed open.
            if(file != null) {
               file.closeFile((short)512);
            }
         } catch (Exception e) {
            ;
         }

      } catch (RuntimeException ex) {
         throw TypeCode.wrapRuntimeException(ex, "ahf.i(" + ')');
      }
   }
}
