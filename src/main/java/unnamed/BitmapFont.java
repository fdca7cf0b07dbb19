/*
 * Packs 256 glyph sprites into one square texture, laid out as a 16 by 16 grid of equal cells, and
 * records one display list per character code that draws that glyph's quad. The constructor builds
 * the atlas either as one byte per texel (when hasAlpha is set, which also sets shadowed) or as
 * ARGB ints, then derives texture coordinates from the atlas scale fields. Each draw method binds
 * the atlas, picks texture combine settings from shadowed and its shadow argument, sets the
 * colour, translates to the target position, plays the character's list and resets the matrix. The
 * three mask-taking variants also bind a mask texture on texture unit 1 with eye-linear coordinate
 * generation, and undo all of that before returning.
 */
package unnamed;

import prinevio.OpenGL;

public class BitmapFont extends FontBase {

   final TextureRegion atlas;

   final GlContext glState;

   /**
    * Holds 256 display lists indexed by character code, so callList(ch) has a glyph only for codes
    * 0 to 255.
    */
   final RenderPass2 glyphBatch;

   /**
    * True only when the atlas was built from single-byte texels; together with a draw call's
    * shadow flag it selects the alternate combine setup and the matching restore after the glyph
    * is drawn.
    */
   final boolean shadowed;

   /**
    * Colour is packed as alpha, red, green and blue from high to low byte, and each cast keeps the
    * low eight bits of its shift, so 0x80FF2000 gives red 255, green 32, blue 0 and alpha 128.
    * glLoadIdentity after the list resets the current matrix rather than popping it, so the
    * translation does not carry into the next glyph, and any transform the caller had set is
    * discarded too.
    */
   @Override
   void drawGlyph(char ch, int x, int y, int colour, boolean shadow) {
      this.glState.begin2D();
      this.glState.bindTexture(this.atlas);
      if(this.shadowed || shadow) {
         this.glState.setTextureCombineModes(7681, 8448);
         this.glState.setTextureCombineSource(0, 34168, 768);
      } else {
         this.glState.setTextureCombineModes(7681, 7681);
      }

      OpenGL.glColor4ub((byte)(colour >> 16), (byte)(colour >> 8), (byte)colour, (byte)(colour >> 24));
      OpenGL.glTranslatef((float)x, (float)y, 0.0F);
      this.glyphBatch.callList(ch);
      OpenGL.glLoadIdentity();
      // Only the branch that changed the combine source restores it here.
      if(this.shadowed || shadow) {
         this.glState.setTextureCombineSource(0, 5890, 768);
      }

   }

   /**
    * Runs exactly the same steps as drawGlyph; nothing in this body limits the drawn area
    * differently.
    */
   @Override
   void drawGlyphUnclipped(char ch, int x, int y, int colour, boolean shadow) {
      this.glState.begin2D();
      this.glState.bindTexture(this.atlas);
      if(this.shadowed || shadow) {
         this.glState.setTextureCombineModes(7681, 8448);
         this.glState.setTextureCombineSource(0, 34168, 768);
      } else {
         this.glState.setTextureCombineModes(7681, 7681);
      }

      OpenGL.glColor4ub((byte)(colour >> 16), (byte)(colour >> 8), (byte)colour, (byte)(colour >> 24));
      OpenGL.glTranslatef((float)x, (float)y, 0.0F);
      this.glyphBatch.callList(ch);
      OpenGL.glLoadIdentity();
      if(this.shadowed || shadow) {
         this.glState.setTextureCombineSource(0, 5890, 768);
      }

   }

   /**
    * The sprite must be a SpanMask, or the cast throws ClassCastException before any GL state
    * changes. Unit 0 samples the glyph as in drawGlyph, while unit 1 samples the mask at
    * coordinates generated from eye position, so the mask stays anchored at maskX, maskY while
    * glyphs move over it.
    */
   @Override
   void drawGlyphMasked(char ch, int x, int y, int colour, boolean shadow, Sprite sprite, int maskX, int maskY) {
      TextureRegion mask = ((SpanMask)sprite).mask;
      this.glState.begin2D();
      this.glState.bindTexture(this.atlas);
      if(this.shadowed || shadow) {
         this.glState.setTextureCombineModes(7681, 8448);
         this.glState.setTextureCombineSource(0, 34168, 768);
      } else {
         this.glState.setTextureCombineModes(7681, 7681);
      }

      this.glState.setActiveTexture(1);
      this.glState.bindTexture(mask);
      this.glState.setTextureCombineModes(7681, 8448);
      this.glState.setTextureCombineSource(0, 34168, 768);
      // eye-linear texgen maps screen coordinates onto the mask texture
      OpenGL.glTexGeni(8192, 9472, 9216);
      OpenGL.glTexGeni(8193, 9472, 9216);
      // The planes give s = s_scale * (eyeX - maskX) and t = t_scale * (eyeY - maskY); with scaleY
      // 1.0, tileX 64 and maskX 100, a fragment at eye x 132 samples s = 0.5, halfway across the
      // mask.
      float s_scale = mask.scaleY / mask.tileX;
      float t_scale = mask.scaleX / mask.tileY;
      OpenGL.glTexGenfv(8192, 9474, new float[]{s_scale, 0.0F, 0.0F, (float)(-maskX) * s_scale}, 0);
      OpenGL.glTexGenfv(8193, 9474, new float[]{0.0F, t_scale, 0.0F, (float)(-maskY) * t_scale}, 0);
      OpenGL.glEnable(3168);
      OpenGL.glEnable(3169);
      OpenGL.glColor4ub((byte)(colour >> 16), (byte)(colour >> 8), (byte)colour, (byte)(colour >> 24));
      OpenGL.glTranslatef((float)x, (float)y, 0.0F);
      this.glyphBatch.callList(ch);
      OpenGL.glLoadIdentity();
      // Teardown runs in reverse: texgen off, unit 1 combine state and binding reset, then unit 0
      // made active again, so later draws that touch only unit 0 are not sampled through the mask.
      OpenGL.glDisable(3168);
      OpenGL.glDisable(3169);
      this.glState.setTextureCombineSource(0, 5890, 768);
      this.glState.setTextureCombineModes(8448, 8448);
      this.glState.bindTexture(null);
      this.glState.setActiveTexture(0);
      if(this.shadowed || shadow) {
         this.glState.setTextureCombineSource(0, 5890, 768);
      }

   }

   /**
    * Same steps as drawGlyphMasked, with the same SpanMask cast and the same teardown of texture
    * unit 1.
    */
   @Override
   void drawGlyphTextured(char ch, int x, int y, int colour, boolean shadow, Sprite sprite, int maskX, int maskY) {
      TextureRegion mask = ((SpanMask)sprite).mask;
      this.glState.begin2D();
      this.glState.bindTexture(this.atlas);
      if(this.shadowed || shadow) {
         this.glState.setTextureCombineModes(7681, 8448);
         this.glState.setTextureCombineSource(0, 34168, 768);
      } else {
         this.glState.setTextureCombineModes(7681, 7681);
      }

      this.glState.setActiveTexture(1);
      this.glState.bindTexture(mask);
      this.glState.setTextureCombineModes(7681, 8448);
      this.glState.setTextureCombineSource(0, 34168, 768);
      OpenGL.glTexGeni(8192, 9472, 9216);
      OpenGL.glTexGeni(8193, 9472, 9216);
      float s_scale = mask.scaleY / mask.tileX;
      float t_scale = mask.scaleX / mask.tileY;
      OpenGL.glTexGenfv(8192, 9474, new float[]{s_scale, 0.0F, 0.0F, (float)(-maskX) * s_scale}, 0);
      OpenGL.glTexGenfv(8193, 9474, new float[]{0.0F, t_scale, 0.0F, (float)(-maskY) * t_scale}, 0);
      OpenGL.glEnable(3168);
      OpenGL.glEnable(3169);
      OpenGL.glColor4ub((byte)(colour >> 16), (byte)(colour >> 8), (byte)colour, (byte)(colour >> 24));
      OpenGL.glTranslatef((float)x, (float)y, 0.0F);
      this.glyphBatch.callList(ch);
      OpenGL.glLoadIdentity();
      OpenGL.glDisable(3168);
      OpenGL.glDisable(3169);
      this.glState.setTextureCombineSource(0, 5890, 768);
      this.glState.setTextureCombineModes(8448, 8448);
      this.glState.bindTexture(null);
      this.glState.setActiveTexture(0);
      if(this.shadowed || shadow) {
         this.glState.setTextureCombineSource(0, 5890, 768);
      }

   }

   /**
    * Same steps as drawGlyphMasked and drawGlyphTextured, line for line.
    */
   @Override
   void drawGlyphTexturedAlt(char ch, int x, int y, int colour, boolean shadow, Sprite sprite, int maskX, int maskY) {
      TextureRegion mask = ((SpanMask)sprite).mask;
      this.glState.begin2D();
      this.glState.bindTexture(this.atlas);
      if(this.shadowed || shadow) {
         this.glState.setTextureCombineModes(7681, 8448);
         this.glState.setTextureCombineSource(0, 34168, 768);
      } else {
         this.glState.setTextureCombineModes(7681, 7681);
      }

      this.glState.setActiveTexture(1);
      this.glState.bindTexture(mask);
      this.glState.setTextureCombineModes(7681, 8448);
      this.glState.setTextureCombineSource(0, 34168, 768);
      OpenGL.glTexGeni(8192, 9472, 9216);
      OpenGL.glTexGeni(8193, 9472, 9216);
      float s_scale = mask.scaleY / mask.tileX;
      float t_scale = mask.scaleX / mask.tileY;
      OpenGL.glTexGenfv(8192, 9474, new float[]{s_scale, 0.0F, 0.0F, (float)(-maskX) * s_scale}, 0);
      OpenGL.glTexGenfv(8193, 9474, new float[]{0.0F, t_scale, 0.0F, (float)(-maskY) * t_scale}, 0);
      OpenGL.glEnable(3168);
      OpenGL.glEnable(3169);
      OpenGL.glColor4ub((byte)(colour >> 16), (byte)(colour >> 8), (byte)colour, (byte)(colour >> 24));
      OpenGL.glTranslatef((float)x, (float)y, 0.0F);
      this.glyphBatch.callList(ch);
      OpenGL.glLoadIdentity();
      OpenGL.glDisable(3168);
      OpenGL.glDisable(3169);
      this.glState.setTextureCombineSource(0, 5890, 768);
      this.glState.setTextureCombineModes(8448, 8448);
      this.glState.bindTexture(null);
      this.glState.setActiveTexture(0);
      if(this.shadowed || shadow) {
         this.glState.setTextureCombineSource(0, 5890, 768);
      }

   }

   /**
    * sprites must hold at least 256 non-null entries, one per character code, and entry n becomes
    * atlas cell n. readHeader serves as a glyph's height and readUnit as its width throughout.
    */
   BitmapFont(GlContext glState, AnimationHandle animationHandle, SpriteData[] sprites, boolean hasAlpha) {
      super(glState, animationHandle);
      this.glState = glState;

      // the largest glyph dimension decides the cell size of the 16x16 atlas grid
      int cellSize = 0;
      // Cells are square and as large as the biggest height or width of any glyph: tallest 12 and
      // widest 9 give cellSize 12 and a 192 by 192 atlas. If every glyph is empty, cellSize and
      // atlasSize stay 0.
      for(int spriteIndex = 0; spriteIndex < 256; ++spriteIndex) {
         SpriteData sprite = sprites[spriteIndex];
         if(sprite.readHeader() > cellSize) {
            cellSize = sprite.readHeader();
         }

         if(sprite.readUnit() > cellSize) {
            cellSize = sprite.readUnit();
         }
      }

      int atlasSize = cellSize * 16;

      // Byte path: one byte per texel, and the new array starts zeroed, so texels outside a
      // glyph's width and height stay 0.
      if(hasAlpha) {
         byte[] atlasData = new byte[atlasSize * atlasSize];

         for(int glyph = 0; glyph < 256; ++glyph) {
            SpriteData sprite = sprites[glyph];
            int height = sprite.readHeader();
            int width = sprite.readUnit();
            // A cell's origin is column glyph % 16 and row glyph / 16; for glyph 65 with cellSize
            // 12 and atlasSize 192, cellX is 12 and dstOff starts at 4*12*192 + 12 = 9228.
            int cellX = glyph % 16 * cellSize;
            int dstOff = glyph / 16 * cellSize * atlasSize + cellX;
            int srcOff = 0;
            // isReady decides which subclass the sprite is cast to; a sprite of the other kind
            // throws ClassCastException.
            if(sprite.isReady()) {
               SpriteFrameData frame = (SpriteFrameData)sprites[glyph];
               if(!frame.hasAlpha()) {
                  byte[] indices = frame.indices;

                  for(int row = 0; row < height; ++row) {
                     for(int col = 0; col < width; ++col) {
                        // Palette index 0 becomes 0 and any other index 0xFF, so the glyph becomes
                        // a hard-edged mask and loses its colours.
                        atlasData[dstOff++] = (byte)(indices[srcOff++] == 0?0:-1);
                     }

                     // After width texels the offset skips the rest of the atlas row, landing on
                     // the same column one row down in the cell.
                     dstOff += atlasSize - width;
                  }
               } else {
                  byte[] alpha = frame.alpha;

                  for(int row = 0; row < height; ++row) {
                     for(int col = 0; col < width; ++col) {
                        atlasData[dstOff++] = alpha[srcOff++];
                     }

                     dstOff += atlasSize - width;
                  }
               }
            } else {
               SpriteFrameSource source = (SpriteFrameSource)sprites[glyph];
               int[] pixels = source.getPixels(false);
               if(!source.hasAlpha()) {
                  for(int row = 0; row < height; ++row) {
                     for(int col = 0; col < width; ++col) {
                        int rgb = pixels[srcOff++];
                        // weighted luminance of the RGB colour
                        atlasData[dstOff++] = (byte)((((rgb >> 16 & 255) * 3 + (rgb >> 8 & 255) * 4 + (rgb & 255)) >> 3));
                     }

                     dstOff += atlasSize - width;
                  }
               } else {
                  for(int row = 0; row < height; ++row) {
                     for(int col = 0; col < width; ++col) {
                        // Only the top byte of each ARGB pixel is kept; colour is dropped.
                        atlasData[dstOff++] = (byte)(pixels[srcOff++] >> 24 & 255);
                     }

                     dstOff += atlasSize - width;
                  }
               }
            }
         }

         this.atlas = TextureRegion.createTextureFromBytes(glState, Dimensions.SIZE_5_1, Priority2.TIER_LOW, atlasSize, atlasSize, false, atlasData, Dimensions.SIZE_5_1);
         this.shadowed = true;
      } else {
         // ARGB path keeps each glyph's colours, and untouched texels stay 0, fully transparent.
         int[] atlasPixels = new int[atlasSize * atlasSize];

         for(int glyph = 0; glyph < 256; ++glyph) {
            SpriteData sprite = sprites[glyph];
            int height = sprite.readHeader();
            int width = sprite.readUnit();
            int cellX = glyph % 16 * cellSize;
            int dstOff = glyph / 16 * cellSize * atlasSize + cellX;
            int srcOff = 0;
            if(sprite.isReady()) {
               SpriteFrameData frame = (SpriteFrameData)sprites[glyph];
               int[] palette = frame.palette;
               byte[] alpha = frame.alpha;
               byte[] indices = frame.indices;
               byte paletteIndex;
               if(alpha != null) {
                  for(int row = 0; row < height; ++row) {
                     for(int col = 0; col < width; ++col) {
                        // The alpha byte sign-extends when promoted to int, but shifting by 24
                        // leaves only its low eight bits in place, so byte -1 gives 0xFF000000
                        // ORed with the palette colour.
                        atlasPixels[dstOff++] = alpha[srcOff] << 24 | palette[indices[srcOff] & 255];
                        ++srcOff;
                     }

                     dstOff += atlasSize - width;
                  }
               } else {
                  for(int row = 0; row < height; ++row) {
                     for(int col = 0; col < width; ++col) {
                        // Index 0 leaves the texel at its zeroed, transparent value; any other
                        // index is written fully opaque with its palette colour.
                        if((paletteIndex = indices[srcOff++]) != 0) {
                           atlasPixels[dstOff++] = -16777216 | palette[paletteIndex & 255];
                        } else {
                           ++dstOff;
                        }
                     }

                     dstOff += atlasSize - width;
                  }
               }
            } else {
               SpriteFrameSource source = (SpriteFrameSource)sprites[glyph];
               int[] pixels = source.getPixels(false);
               if(!source.hasAlpha()) {
                  for(int row = 0; row < height; ++row) {
                     for(int col = 0; col < width; ++col) {
                        // Pure black, after masking off the top byte, becomes fully transparent
                        // and any other colour fully opaque.
                        int rgb = pixels[srcOff] & 16777215;
                        atlasPixels[dstOff++] = (rgb == 0?0:255) << 24 | rgb;
                        ++srcOff;
                     }

                     dstOff += atlasSize - width;
                  }
               } else {
                  for(int row = 0; row < height; ++row) {
                     for(int col = 0; col < width; ++col) {
                        // Pixels that already carry alpha are copied unchanged.
                        atlasPixels[dstOff++] = pixels[srcOff++];
                     }

                     dstOff += atlasSize - width;
                  }
               }
            }
         }

         this.atlas = TextureRegion.createPixelTexture(glState, atlasSize, atlasSize, false, atlasPixels, 0, 0);
         this.shadowed = false;
      }

      this.atlas.setFiltering(false);
      this.glyphBatch = new RenderPass2(glState, 256);
      // These turn atlas texel positions into texture coordinates; with scaleY 1.0 and tileX 192,
      // texel column 48 maps to 0.25.
      float xScale = this.atlas.scaleY / this.atlas.tileX;
      float yScale = this.atlas.scaleX / this.atlas.tileY;

      // one display list per character, drawing a textured quad from its atlas cell
      for(int chr = 0; chr < 256; ++chr) {
         SpriteData sprite = sprites[chr];
         // nullStart is used as the quad's height, spriteWidth as its width, chrOverhang as its x
         // offset and chrAdvance as its y offset from the translated origin.
         int nullStart = sprite.readHeader();
         int spriteWidth = sprite.readUnit();
         int chrAdvance = sprite.readSize();
         int chrOverhang = sprite.readEntry();
         int atlasX = chr % 16 * cellSize;
         int atlasY = chr / 16 * cellSize;
         float textureX = xScale * (float)atlasX;
         float textureY = yScale * (float)atlasY;
         float textureWidth = xScale * (float)(atlasX + spriteWidth);
         float textureHeight = yScale * (float)(atlasY + nullStart);
         // newList and endList bracket the calls recorded for character chr, which the draw
         // methods replay with callList.
         this.glyphBatch.newList(chr);
         OpenGL.glBegin(7);
         // t is atlas.scaleX minus the computed value, flipping the image vertically; with scaleX
         // 1.0 and a cell row starting at 0.25, the quad's top edge samples t = 0.75.
         OpenGL.glTexCoord2f(textureX, this.atlas.scaleX - textureY);
         OpenGL.glVertex2i(chrOverhang, chrAdvance);
         OpenGL.glTexCoord2f(textureX, this.atlas.scaleX - textureHeight);
         OpenGL.glVertex2i(chrOverhang, chrAdvance + nullStart);
         OpenGL.glTexCoord2f(textureWidth, this.atlas.scaleX - textureHeight);
         OpenGL.glVertex2i(chrOverhang + spriteWidth, chrAdvance + nullStart);
         OpenGL.glTexCoord2f(textureWidth, this.atlas.scaleX - textureY);
         OpenGL.glVertex2i(chrOverhang + spriteWidth, chrAdvance);
         OpenGL.glEnd();
         this.glyphBatch.endList();
      }

   }
}
