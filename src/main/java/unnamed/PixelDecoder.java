/*
 * Decodes archived image assets into ARGB int arrays or float RGBA arrays, and also holds static
 * helpers that run script operations and adjust client state. A subclass supplies raw bytes
 * through readArchiveBytes; decodePixels checks the leading marker byte, strips the header, turns
 * the image bytes into pixels through decodeImageInts and ImageIO, and passes the result to
 * ComponentLayout.applyGamma when brightness is not exactly 1.0. The opaque variants and the float
 * sprite path both start from decodePixels and then rewrite alpha or expand each pixel into four
 * floats. The static gamma methods share one 256-entry lookup table and the gamma it was last
 * built for.
 */
package unnamed;

import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public abstract class PixelDecoder implements ModelBuilder {

   /**
    * Lookup from an 8-bit channel value to its gamma-corrected value. All four static gamma
    * methods fill and read it, so one call's table is reused by the next call with the same gamma.
    */
   static final int[] gammaTable;
   /**
    * Gamma the table was last built for. It starts at -1.0, so the first call with any other gamma
    * fills the table before use.
    */
   static double cachedGamma;


   static {
      gammaTable = new int[256];
      cachedGamma = -1.0D;
   }

   /**
    * Builds a float sprite holding four floats per pixel (red, green, blue, alpha), with the
    * colour channels boosted by a per-pixel factor from a separate mask asset. Only MODE_ONE is
    * accepted; every other kind gives null.
    */
   float[] decodeFloatSprite(ShapeKind mode_, int id, int maskId, double brightness) {
      try {
         if(mode_ != ShapeKind.MODE_ONE) {
            return null;
         } else {
            int[] rgb = this.decodePixels(mode_, id, brightness);
            if(null == rgb) {
               return null;
            } else {
               int[] alpha = null;
               // The mask is read from the MODE_FOUR archive under maskId. If it is absent, or
               // ImageIO throws while reading it, alpha stays null and every pixel uses a zero
               // mask.
               byte[] ibuffer = this.readArchiveBytes(ShapeKind.MODE_FOUR, maskId, 203850281);
               if(null != ibuffer) {
                  try {
                     int format = ibuffer[0] & 255;
                     // A mask whose marker byte is not 1 makes the whole sprite null, not just the
                     // mask.
                     if(1 != (byte)format) {
                        return null;
                     }

                     byte[] rawData = new byte[ibuffer.length - 5];
                     System.arraycopy(ibuffer, 5, rawData, 0, ibuffer.length - 5);
                     // Only bits 16-23 of each mask pixel are kept below, so a grey mask gives the
                     // same value whichever channel is read. The mask must have at least as many
                     // pixels as the colour image, since it is indexed by the colour image's
                     // positions.
                     alpha = this.decodeImageInts(rawData, false, 1242053057);

                     if (alpha != null)
                     for(int j = 0; j < alpha.length; ++j) {
                        alpha[j] = alpha[j] >> 16 & 255;
                     }
                  } catch (IOException ex) {
                     ;
                  }
               }

               if(alpha == null) {
                  alpha = new int[rgb.length];
               }

               int altAlpha = 0;
               float[] result = new float[rgb.length * 4];

               for(int result2 = 0; result2 < rgb.length; ++result2) {
                  int alpha2 = rgb[result2];
                  int alpha3 = alpha2 >>> 24;
                  int green = (alpha2 & 16711680) >> 16;
                  int blue = (alpha2 & '\uff00') >> 8;
                  int invAlpha = alpha2 & 255;
                  // Factor runs from 1.0 for mask value 0 up to 32.0 for mask value 255; for
                  // example, mask 255 on a channel of 255 gives 255 * 32 / 255 = 32.0, while mask
                  // 0 gives 1.0.
                  float alphaF = (float)(alpha[result2] * 31) / 255.0F + 1.0F;
                  result[altAlpha++] = (float)green * alphaF / 255.0F;
                  result[altAlpha++] = (float)blue * alphaF / 255.0F;
                  result[altAlpha++] = (float)invAlpha * alphaF / 255.0F;
                  // Alpha is not multiplied by the mask factor, so it always stays within 0.0 to
                  // 1.0.
                  result[altAlpha++] = (float)alpha3 / 255.0F;
               }

               return result;
            }
         }
      } catch (RuntimeException ex) {
         // Any runtime failure, such as a short mask array, is rethrown as whatever
         // ModeKind.wrapException returns, tagged with a label for this method.
         throw ModeKind.wrapException(ex, "dt.g(" + ')');
      }
   }

   /**
    * Subclass hook returning the raw stored bytes for an asset kind and id. Callers treat null as
    * a missing asset and return null themselves.
    */
   abstract byte[] readArchiveBytes(ShapeKind kind, int id, int dummy);

   /**
    * Rebuilds gammaTable only when gamma differs from cachedGamma, then maps red, green and blue
    * through it in place while keeping the top alpha byte. With gamma 2.0, value 128 becomes
    * (128/255)^2 * 255 = 64.25, truncated to 64.
    */
   static void applyGammaInts(int[] pixels, double gamma) {
         if (gamma != cachedGamma) {
            int levels = 256;
            for (int j = 0; j < levels; j++) {
               int newVal = (int) (Math.pow((double) j / 255.0, gamma) * 255.0);
               // The clamp keeps entries within one byte; a gamma at or below zero can push pow
               // above 1.0.
               gammaTable[j] = newVal > 255 ? 255 : newVal;
            }
            cachedGamma = gamma;
         }
         for (int k = 0; k < pixels.length; k++) {
            int red = gammaTable[pixels[k] >> 16 & 255];
            int green = gammaTable[pixels[k] >> 8 & 255];
            int blue = gammaTable[pixels[k] >> 0 & 255];
            // The mask -16777216 is 0xFF000000, so only the alpha byte of the old pixel survives
            // before the new channels are ORed in.
            pixels[k] = (pixels[k] & -16777216) | (red << 16) | (green << 8) | blue;
         }
   }

   /**
    * Decodes pixels and then rewrites alpha from colour alone: any pixel with a non-zero RGB
    * becomes fully opaque, and pure black becomes fully transparent. For example 0x00123456
    * becomes 0xFF123456, and 0x7F000000 becomes 0x00000000.
    */
   int[] decodeOpaquePixels(ShapeKind shapeKind, int id, double brightness) {
      try {
         int[] pixels = this.decodePixels(shapeKind, id, brightness);
         if (null == pixels) {
            return null;
         } else {
            for (int i = 0; i < pixels.length; i++) {
               if (0 != (pixels[i] & 16777215)) {
                  pixels[i] |= -16777216;
               } else {
                  pixels[i] &= 16777215;
               }
            }
            return pixels;
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "dt.h(" + ')');
      }
   }

   PixelDecoder() {
      try {
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "dt.<init>(" + ')');
      }
   }

   /**
    * Follows the same steps as applyGammaInts and shares the same table and cached gamma, so a
    * call here with a new gamma also changes what the table holds for the other gamma methods.
    */
   static void applyGammaTable(int[] pixelData, double gammaValue) {
      if (gammaValue != cachedGamma) {
         for (int i = 0; i < 256; i++) {
            int gammaCorrected = (int) (Math.pow((double) i / 255.0, gammaValue) * 255.0);
            gammaTable[i] = gammaCorrected > 255 ? 255 : gammaCorrected;
         }
         cachedGamma = gammaValue;
      }

      for (int j = 0; j < pixelData.length; j++) {
         int red = gammaTable[pixelData[j] >> 16 & 255];
         int green = gammaTable[pixelData[j] >> 8 & 255];
         int blue = gammaTable[pixelData[j] >> 0 & 255];
         pixelData[j] = (pixelData[j] & -16777216) | (red << 16) | (green << 8) | blue;
      }
   }

   /**
    * Reads an asset and returns its pixels, or null when the bytes are missing, the marker byte
    * does not match the kind, or ImageIO cannot read the data. MODE_ZERO assets hold six images
    * stitched end to end; every other kind holds one image.
    */
   int[] decodePixels(ShapeKind frameType, int assetId, double brightness) {
      try {
         byte[] rawImageData = this.readArchiveBytes(frameType, assetId, 29331443);
         if (null == rawImageData) {
            return null;
         } else {
            try {
               int typeMarker = rawImageData[0] & 255;

               int offset;
               // MODE_ZERO layout is marker 6, then six chunks, each a 4-byte big-endian length
               // followed by that many bytes of image data.
               if (frameType == ShapeKind.MODE_ZERO) {
                  if (typeMarker != 6) {
                     return null;
                  }

                  offset = 1;
                  int[] stitchedImage = null;

                  for (int frameCount = 0; frameCount < 6; frameCount++) {
                     // Length bytes 00 00 01 00 give 256, so the next chunk starts at offset 1 + 4
                     // + 256 = 261 for the second chunk.
                     int chunkLength = ((rawImageData[offset] & 0xFF) << 24) | ((rawImageData[1 + offset] & 0xFF) << 16) | ((rawImageData[2 + offset] & 0xFF) << 8) | (rawImageData[offset + 3] & 0xFF);
                     byte[] chunkData = new byte[chunkLength];
                     System.arraycopy(rawImageData, 4 + offset, chunkData, 0, chunkLength);
                     int[] decodedChunk = this.decodeImageInts(chunkData, false, 854267331);
                     if (decodedChunk == null) {
                        return null;
                     }
                     if (frameCount == 0) {
                        // The output is sized from the first chunk as six times its pixel count,
                        // so every later chunk must decode to the same number of pixels or the
                        // copy below fails.
                        stitchedImage = new int[decodedChunk.length * 6];
                     }
                     // Chunk i is placed at i * n where n is the first chunk's pixel count; with n
                     // = 64 the third chunk fills indices 128 to 191.
                     System.arraycopy(decodedChunk, 0, stitchedImage, decodedChunk.length * frameCount, decodedChunk.length);
                     offset += 4 + chunkLength;
                  }
                  // Brightness of exactly 1.0 skips the gamma step; any other value, including
                  // values close to 1.0, is applied to the whole stitched array.
                  if (brightness != 1.0D) {
                     ComponentLayout.applyGamma(stitchedImage, brightness);
                  }
                  return stitchedImage;
               } else {
                  if (1 != (byte) typeMarker) {
                     return null;
                  }

                  // The first five bytes are removed before decoding, but only the first of them
                  // is checked, as the marker 1.
                  byte[] trimmedImageData = new byte[rawImageData.length - 5];
                  System.arraycopy(rawImageData, 5, trimmedImageData, 0, rawImageData.length - 5);
                  int[] pixels = this.decodeImageInts(trimmedImageData, false, 429194138);
                  if (pixels == null) {
                     return null;
                  } else {
                     if (brightness != 1.0D) {
                        ComponentLayout.applyGamma(pixels, brightness);
                     }
                     return pixels;
                  }
               }
            } catch (IOException imageException) {
               // An IOException while reading the image gives null rather than an exception, so
               // callers only need a null check for corrupt data.
               return null;
            }
         }
      } catch (RuntimeException wrapped) {
         throw ModeKind.wrapException(wrapped, "dt.e(" + ')');
      }
   }

   @Override
   public int[] getOpaquePixels(ShapeKind kind, int id, float brightness, int width, int height, boolean flag, int dummy) {
      try {
         return this.decodeOpaquePixels(kind, id, (double)brightness);
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "dt.j(" + ')');
      }
   }

   @Override
   public int[] getRawPixels(ShapeKind kind, int id, float brightness, int width, int height, boolean flag, int dummy) {
      try {
         return this.decodePixels(kind, id, (double)brightness);
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "dt.z(" + ')');
      }
   }

   @Override
   public float[] getFloatPixels(ShapeKind kind, int id, int maskId, float brightness, int width, int height, boolean flag, int dummy) {
      try {
         return this.decodeFloatSprite(kind, id, maskId, (double)brightness);
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "dt.t(" + ')');
      }
   }

   /**
    * Decodes one image with ImageIO and converts it to ARGB ints through
    * ObjectCache.getArgbPixels; ImageIO.read gives null when no reader recognises the data, and
    * that null is passed on.
    */
   int[] decodeImageInts(byte[] imageData, boolean flipY, int dummy) throws IOException {
      try {
         BufferedImage image = ImageIO.read(new ByteArrayInputStream(imageData));
         if (image == null) {
            return null;
         } else {
            int[] pixels = ObjectCache.getArgbPixels(image, 1187850192);
            // This pass swaps pixels within each row from both ends toward the middle, mirroring
            // each row left to right; a row [a, b, c, d] becomes [d, c, b, a].
            if (flipY) {
               for (int j = image.getHeight() - 1; j >= 0; j--) {
                  int startIdx = j * image.getWidth();
                  int endIdx = (1 + j) * image.getWidth();
                  while (startIdx < endIdx) {
                     endIdx--;
                     int temp = pixels[startIdx];
                     pixels[startIdx] = pixels[endIdx];
                     pixels[endIdx] = temp;
                     startIdx++;
                  }
               }
            }
            return pixels;
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "dt.y(" + ')');
      }
   }

   @Override
   public abstract boolean drawSpriteA(ShapeKind kind, int id, int size, StateFlags flags, float brightness, int width, int height, boolean flag);

   @Override
   public abstract boolean drawSpriteB(ShapeKind kind, int id, int size, StateFlags flags, float brightness, int width, int height, boolean flag);

   /**
    * Same table build and per-channel mapping as applyGammaInts, sharing gammaTable and
    * cachedGamma.
    */
   static void applyGammaCorrection(int[] pixels, double gamma) {
         if (gamma != cachedGamma) {
            int tableSize = 256;
            for (int i = 0; i < tableSize; i++) {
               int newValue = (int) (Math.pow((double) i / 255.0, gamma) * 255.0);
               gammaTable[i] = newValue > 255 ? 255 : newValue;
            }
            cachedGamma = gamma;
         }
         for (int j = 0; j < pixels.length; j++) {
            int r = gammaTable[pixels[j] >> 16 & 255];
            int g = gammaTable[pixels[j] >> 8 & 255];
            int b = gammaTable[pixels[j] >> 0 & 255];
            pixels[j] = (pixels[j] & -16777216) | (r << 16) | (g << 8) | b;
         }
   }

   /**
    * Same table build and per-channel mapping as applyGammaInts, sharing gammaTable and
    * cachedGamma.
    */
   static void applyGammaLut(int[] pixels, double gamma) {
         if (gamma != cachedGamma) {
            int levels = 256;
            for (int j = 0; j < levels; j++) {
               int newVal = (int) (Math.pow((double) j / 255.0, gamma) * 255.0);
               gammaTable[j] = newVal > 255 ? 255 : newVal;
            }
            cachedGamma = gamma;
         }
         for (int k = 0; k < pixels.length; k++) {
            int red = gammaTable[pixels[k] >> 16 & 255];
            int green = gammaTable[pixels[k] >> 8 & 255];
            int blue = gammaTable[pixels[k] >> 0 & 255];
            pixels[k] = (pixels[k] & -16777216) | (red << 16) | (green << 8) | blue;
         }
   }

   @Override
   public void clear() {
   }

   @Override
   public int[] getScaledOpaquePixels(ShapeKind frameType, int assetId, float brightness, int unused1, int unused2, boolean unused3) {
      return this.decodeOpaquePixels(frameType, assetId, (double)brightness);
   }

   /**
    * Decodes pixels, then makes non-black pixels fully opaque and pure black pixels fully
    * transparent, as decodeOpaquePixels does.
    */
   int[] decodeAlphaKeyed(ShapeKind frameType, int assetId, double brightness) {
      int[] pixels = this.decodePixels(frameType, assetId, brightness);
      if (null == pixels) {
         return null;
      } else {
         for (int i = 0; i < pixels.length; i++) {
            if (0 != (pixels[i] & 16777215)) {
               pixels[i] |= -16777216;
            } else {
               pixels[i] &= 16777215;
            }
         }

         return pixels;
      }
   }

   @Override
   public int[] getScaledPixels(ShapeKind ss, int id, float gamma, int width, int heightMax, boolean flipped) {
      return this.decodePixels(ss, id, (double)gamma);
   }

   /**
    * Decodes pixels, then makes non-black pixels fully opaque and pure black pixels fully
    * transparent, as decodeOpaquePixels does.
    */
   int[] decodeAlphaFixed(ShapeKind frameType, int assetId, double brightness) {
      int[] pixels = this.decodePixels(frameType, assetId, brightness);
      if (null == pixels) {
         return null;
      } else {
         for (int i = 0; i < pixels.length; i++) {
            if (0 != (pixels[i] & 16777215)) {
               pixels[i] |= -16777216;
            } else {
               pixels[i] &= 16777215;
            }
         }

         return pixels;
      }
   }

   /**
    * Reads and decodes an asset with the same layout rules as decodePixels: six stitched chunks
    * after marker 6 for MODE_ZERO, otherwise one image after a five-byte header whose first byte
    * must be 1.
    */
   int[] decodeMultiFrame(ShapeKind shapeKind, int imageId, double brightness) {
      byte[] imageData = this.readArchiveBytes(shapeKind, imageId, 375353448);
      if (null == imageData) {
         return null;
      } else {
         try {
            int formatType = imageData[0] & 255;
            if (shapeKind == ShapeKind.MODE_ZERO) {
               if (formatType != 6) {
                  return null;
               }
               int offset = 1;

               int[] combinedArray = null;
               for (int chunkIndex = 0; chunkIndex < 6; chunkIndex++) {
                  int chunkSize = ((imageData[offset] & 255) << 24) | ((imageData[1 + offset] & 255) << 16) | ((imageData[2 + offset] & 255) << 8) | (imageData[offset + 3] & 255);
                  byte[] pixelData = new byte[chunkSize];
                  System.arraycopy(imageData, 4 + offset, pixelData, 0, chunkSize);
                  // Unlike decodePixels, a chunk that ImageIO cannot read is not turned into null
                  // here; the next line then fails on the null array with a runtime exception.
                  int[] decodedChunk = this.decodeImageInts(pixelData, false, 716094467);
                  if (chunkIndex == 0) {
                     combinedArray = new int[decodedChunk.length * 6];
                  }
                  System.arraycopy(decodedChunk, 0, combinedArray, decodedChunk.length * chunkIndex, decodedChunk.length);
                  offset += chunkSize + 4;
               }
               if (brightness != 1.0D) {
                  ComponentLayout.applyGamma(combinedArray, brightness);
               }
               return combinedArray;
            } else {
               if (1 != (byte) formatType) {
                  return null;
               }
               byte[] pixelData = new byte[imageData.length - 5];
               System.arraycopy(imageData, 5, pixelData, 0, imageData.length - 5);
               int[] decodedPixels = this.decodeImageInts(pixelData, false, 1229884120);
               if (decodedPixels == null) {
                  return null;
               }
               if (brightness != 1.0D) {
                  ComponentLayout.applyGamma(decodedPixels, brightness);
               }
               return decodedPixels;
            }
         } catch (IOException imageIOEx) {
            return null;
         }
      }
   }

   /**
    * Reads and decodes an asset with the same layout rules as decodePixels, returning null on a
    * wrong marker, missing bytes, an unreadable single image, or an IOException.
    */
   int[] decodeMultiFrameAlt(ShapeKind frameType, int spriteId, double brightness) {
      byte[] imgBytes = this.readArchiveBytes(frameType, spriteId, 1959781774);
      if (null == imgBytes) {
         return null;
      } else {
         try {
            int marker = imgBytes[0] & 255;
            int[] stitched;
            int offset;
            if (frameType == ShapeKind.MODE_ZERO) {
               if (marker != 6) {
                  return null;
               }
               offset = 1;
               stitched = null;
               for (int i = 0; i < 6; i++) {
                  int len = ((imgBytes[offset] & 255) << 24) | ((imgBytes[1 + offset] & 255) << 16) | ((imgBytes[2 + offset] & 255) << 8) | (imgBytes[offset + 3] & 255);
                  byte[] buffer = new byte[len];
                  System.arraycopy(imgBytes, 4 + offset, buffer, 0, len);
                  int[] pixels = this.decodeImageInts(buffer, false, 1636271480);
                  if (i == 0) {
                     stitched = new int[pixels.length * 6];
                  }
                  System.arraycopy(pixels, 0, stitched, pixels.length * i, pixels.length);
                  offset += 4 + len;
               }
               if (brightness != 1.0D) {
                  ComponentLayout.applyGamma(stitched, brightness);
               }
               return stitched;
            }
            // The single-image branch reuses the stitched variable to hold the one decoded image.
            if (1 == (byte) marker) {
               byte[] data = new byte[imgBytes.length - 5];
               System.arraycopy(imgBytes, 5, data, 0, imgBytes.length - 5);
               stitched = this.decodeImageInts(data, false, 213681891);
               if (stitched != null) {
                  if (brightness != 1.0D) {
                     ComponentLayout.applyGamma(stitched, brightness);
                  }
                  return stitched;
               }
               return null;
            }
            return null;
         } catch (IOException ioEx) {
            return null;
         }
      }
   }

   /**
    * Builds the same four-floats-per-pixel sprite as decodeFloatSprite, with the mask from the
    * MODE_FOUR archive under varId scaling red, green and blue by 1.0 up to 32.0. No runtime
    * exception is wrapped here.
    */
   float[] decodeFloatWithMask(ShapeKind frameType, int assetId, int varId, double brightness) {
      if (frameType != ShapeKind.MODE_ONE) {
         return null;
      } else {
         int[] rgb = this.decodePixels(frameType, assetId, brightness);
         if (null == rgb) {
            return null;
         } else {
            int[] alpha = null;
            byte[] ibuffer = this.readArchiveBytes(ShapeKind.MODE_FOUR, varId, 1805428819);
            if (null != ibuffer) {
               try {
                  int format = ibuffer[0] & 255;
                  if (1 != (byte) format) {
                     return null;
                  }
                  byte[] rawData = new byte[ibuffer.length - 5];
                  System.arraycopy(ibuffer, 5, rawData, 0, ibuffer.length - 5);
                  alpha = this.decodeImageInts(rawData, false, 167529055);
                  if (alpha != null)
                  for (int j = 0; j < alpha.length; j++) {
                     alpha[j] = alpha[j] >> 16 & 255;
                  }
               } catch (IOException ioEx) {
                  ;
               }
            }
            if (alpha == null) {
               alpha = new int[rgb.length];
            }
            int i = 0;
            float[] result = new float[rgb.length * 4];
            for (int k = 0; k < rgb.length; k++) {
               int pixel = rgb[k];
               int a = pixel >>> 24;
               int r = (pixel & 16711680) >> 16;
               int g = (pixel & '\uff00') >> 8;
               int b = pixel & 255;
               float brightnessAdj = (float) (alpha[k] * 31) / 255.0F + 1.0F;
               result[i++] = (float) r * brightnessAdj / 255.0F;
               result[i++] = (float) g * brightnessAdj / 255.0F;
               result[i++] = (float) b * brightnessAdj / 255.0F;
               result[i++] = (float) a / 255.0F;
            }
            return result;
         }
      }
   }

   @Override
   public abstract boolean drawSpriteC(ShapeKind kind, int id, int size, StateFlags flags, float brightness, int width, int height, boolean flag, int dummy);

   @Override
   public int[] getOpaqueScaledPixels(ShapeKind ss, int index, float brightness, int width, int height, boolean flag) {
      // Forwards to decodeOpaquePixels, widening brightness to double.
      return this.decodeOpaquePixels(ss, index, (double)brightness);
   }

   /**
    * Converts a BufferedImage to packed ARGB ints. Type 10 is BufferedImage.TYPE_BYTE_GRAY and
    * type 0 is TYPE_CUSTOM; every other type goes through getRGB, which gives default sRGB ARGB
    * values.
    */
   public static int[] toArgbPixels(BufferedImage input) {
      if(input.getType() != 10 && input.getType() != 0) {
         return input.getRGB(0, 0, input.getWidth(), input.getHeight(), (int[])null, 0, input.getWidth());
      } else {
         int[] args = input.getRaster().getPixels(0, 0, input.getWidth(), input.getHeight(), (int[])null);
         int[] output = new int[input.getWidth() * input.getHeight()];
         int i;
         if(input.getType() == 10) {
            for(i = 0; i < output.length; ++i) {
               // A grey sample v is copied into all three colour bytes with alpha forced to 0xFF;
               // v = 0x40 gives 0xFF404040.
               output[i] = -16777216 + (args[i] + (args[i] << 8) + (args[i] << 16));
            }
         } else {
            for(i = 0; i < output.length; ++i) {
               // Custom images are read as two samples per pixel, grey then alpha; the pair (0x40,
               // 0x80) gives 0x80404040.
               output[i] = args[i * 2] + ((args[i * 2] << 8) + (args[i * 2] << 16)) + (args[i * 2 + 1] << 24);
            }
         }

         return output;
      }
   }

   @Override
   public int[] getAlphaPixels(ShapeKind ss, int id, float gamma, int widthDesired, int heightDesired, boolean flag8) {
      // Forwards to decodeOpaquePixels, with gamma used as the brightness value.
      return this.decodeOpaquePixels(ss, id, (double)gamma);
   }

   /**
    * Decodes bytes with ImageIO and, when flip is set, mirrors each row left to right in place; it
    * returns null when ImageIO finds no reader for the data.
    */
   int[] decodeImageFlipped(byte[] input, boolean flip) throws IOException {
      BufferedImage temp = ImageIO.read(new ByteArrayInputStream(input));
      if (temp == null) {
         return null;
      } else {
         int[] argb = ObjectCache.getArgbPixels(temp, 1830163147);
         if (flip) {
            for (int y = temp.getHeight() - 1; y >= 0; y--) {
               int xStart = y * temp.getWidth();
               for (int xEnd = (1 + y) * temp.getWidth(); xStart < xEnd; xStart++) {
                  xEnd--;
                  int pixel = argb[xStart];
                  argb[xStart] = argb[xEnd];
                  argb[xEnd] = pixel;
               }
            }
         }
         return argb;
      }
   }

   @Override
   public int[] getRawScaledPixels(ShapeKind frameType, int assetId, float brightness, int reserved, int scale, boolean flipFlag) {
      // Forwards to decodePixels, widening brightness to double.
      return this.decodePixels(frameType, assetId, (double)brightness);
   }

   @Override
   public float[] getFloatScaledPixels(ShapeKind frameType, int assetId, int variant, float brightness, int scale, int reserved, boolean flipFlag) {
      // Forwards to decodeFloatSprite, with variant naming the MODE_FOUR mask asset.
      return this.decodeFloatSprite(frameType, assetId, variant, (double)brightness);
   }

   @Override
   public float[] getFloatSpritePixels(ShapeKind frameType, int assetId, int variant, float brightness, int scale, int reserved, boolean flipFlag) {
      // Forwards to decodeFloatSprite, with variant naming the MODE_FOUR mask asset.
      return this.decodeFloatSprite(frameType, assetId, variant, (double)brightness);
   }

   /**
    * Decodes bytes with ImageIO into ARGB ints and, when flipY is set, swaps pixels from both ends
    * of each row inward, mirroring each row left to right.
    */
   int[] decodeImageFlippedCopy(byte[] source, boolean flipY) throws IOException {
      BufferedImage image = ImageIO.read(new ByteArrayInputStream(source));
      if (image == null) {
         return null;
      }

      int[] pixels = ObjectCache.getArgbPixels(image, 1471360546);

      if (flipY) {
         for (int j = image.getHeight() - 1; j >= 0; j--) {
            int startIdx = j * image.getWidth();
            int endIdx = (1 + j) * image.getWidth();

            while (startIdx < endIdx) {
               endIdx--;
               int temp = pixels[startIdx];
               pixels[startIdx] = pixels[endIdx];
               pixels[endIdx] = temp;
               startIdx++;
            }
         }
      }
      return pixels;
   }

   /**
    * Decodes pixels, then makes non-black pixels fully opaque and pure black pixels fully
    * transparent, as decodeOpaquePixels does.
    */
   int[] decodeAlphaMasked(ShapeKind kind, int id, double brightness) {
      int[] pixels = this.decodePixels(kind, id, brightness);
      if (null == pixels) {
         return null;
      } else {
         for (int i = 0; i < pixels.length; i++) {
            if (0 != (pixels[i] & 16777215)) {
               pixels[i] |= -16777216;
            } else {
               pixels[i] &= 16777215;
            }
         }
         return pixels;
      }
   }

   @Override
   public void reset(byte dummy) {
      try {
         ;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "dt.s(" + ')');
      }
   }

   /**
    * Produces the same output as toArgbPixels with the branches in the other order: grey and
    * custom images are unpacked from raster samples, and every other type goes through getRGB.
    */
   public static int[] toArgbPixelsCopy(BufferedImage input) {
      if (input.getType() == 10 || input.getType() == 0) {
         int[] args = input.getRaster().getPixels(0, 0, input.getWidth(), input.getHeight(), (int[]) null);
         int[] output = new int[input.getWidth() * input.getHeight()];

         int i;
         if (input.getType() == 10) {
            for (i = 0; i < output.length; i++) {
               // Adding -16777216 sets the alpha byte to 0xFF, because the grey copies above
               // occupy only the low 24 bits.
               output[i] = (args[i] + ((args[i] << 8) + (args[i] << 16))) + -16777216;
            }
         } else {
            for (i = 0; i < output.length; i++) {
               output[i] = args[i * 2] + ((args[i * 2] << 8) + (args[i * 2] << 16)) + (args[i * 2 + 1] << 24);
            }
         }

         return output;
      } else {
         return input.getRGB(0, 0, input.getWidth(), input.getHeight(), (int[]) null, 0, input.getWidth());
      }
   }

   /**
    * Drains the shared ImageQueue while holding its lock, calling skipBytes on each polled entry
    * until poll returns null. Items added by other threads during the drain wait for the lock.
    */
   public static void flushImageQueue(int dummy) {
      try {
         synchronized (ImageQueue.queue) {
            WorldObject entry;
            do {
               if ((entry = (WorldObject)ImageQueue.queue.poll()) == null) {
                  return;
               }

               entry.skipBytes((byte)1);
            } while(true);
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "dt.g(" + ')');
      }
   }

   static final void executeCallSub(ScriptState state, int dummy) {
      try {
         // Reads an id from the int stack while moving intSp down; the id's upper 16 bits, shifted
         // down, pick the entry in PlaneTable.widgetTypes, so id 0x00050003 selects index 5.
         int id = state.intStack[(state.intSp -= 1573196861) * -177921259];
         LayoutKind2.initFromStack(ItemRegistry.resolveHash(id, 1652783748), PlaneTable.widgetTypes[id >> 16], state, -460824078);
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "dt.ci(" + ')');
      }
   }

   static final void executeWidgetUpdate(ScriptState state, int dummy) {
      try {
         // useSecond selects frameA when true and frameB when false; both fields of the chosen
         // slot are handed to ViewController.handleInteraction.
         InterfaceSlot slot = state.useSecond ? state.frameA : state.frameB;
         ViewController.handleInteraction(slot.primary, slot.secondary, state, -336868773);
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "dt.fv(" + ')');
      }
   }

   static final void concatStrings(ScriptState state, byte dummy) {
      try {
         // Takes a string off the object stack and an int off the int stack, then writes their
         // concatenation back to the object stack; "x" with 5 gives "x5".
         String text = (String) state.objStack[(state.objSp -= 489510131) *  717743163];
         int value = state.intStack[(state.intSp -= 1573196861) * -177921259];
         state.objStack[(state.objSp += 489510131) * 717743163 - 1] = text + value;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "dt.aeu(" + ')');
      }
   }

   static final void clearAudio(ScriptState state, int dummy) {
      try {
         // The script state is not read; the call only schedules OP_FIVE through invokeLater.
         ScriptOpcode.OP_FIVE.invokeLater(-27836701);
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "dt.alf(" + ')');
      }
   }

   static final void compareTopOperands(ScriptState state, int dummy) {
      try {
         // Moves intSp down, then reads a table id and a value from two adjacent slots, with the
         // table id in the lower slot.
         state.intSp -= -1148573574;
         int tableId = state.intStack[-177921259 * state.intSp];
         int value = state.intStack[state.intSp * -177921259 + 1];
         // Pushes 1 when the rows found for the table id contain the value and 0 otherwise,
         // keeping the result an int for later script operations.
         state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = client.rowTable.lookupRows(tableId, (byte)66).containsValue(value, -1148573574) ? 1 : 0;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "dt.bcs(" + ')');
      }
   }

   public static void disposeFrame(GameShell shell, Frame frame, int dummy) {
      try {
         // The shell is shut down before the frame is hidden and disposed, so shutdown still runs
         // while the window exists.
         shell.shutdown(17725868);
         frame.setVisible(false);
         frame.dispose();
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "dt.u(" + ')');
      }
   }

   static final void setClientSizeLimits(ScriptState state, int dummy) {
      try {
         // Reads four adjacent int slots after moving intSp down: minimum width, maximum width,
         // minimum height and maximum height, in that order.
         state.intSp -= 1997820148;
         // The short cast wraps values above 32767; for example 40000 becomes -25536, which the
         // checks below treat as non-positive.
         client.minWidth = (short)state.intStack[-177921259 * state.intSp];
         if(client.minWidth <= 0) {
            client.minWidth = 1;
         }

         client.maxWidth = (short)state.intStack[-177921259 * state.intSp + 1];
         if(client.maxWidth <= 0) {
            // A non-positive maximum means no limit and becomes 32767; a positive maximum below
            // the minimum is raised to it, so (0, 50, 200, 100) gives widths 1 to 50 and heights
            // 200 to 200.
            client.maxWidth = 32767;
         } else if(client.maxWidth < client.minWidth) {
            client.maxWidth = client.minWidth;
         }

         client.minHeight = (short)state.intStack[2 + -177921259 * state.intSp];
         if(client.minHeight <= 0) {
            client.minHeight = 1;
         }

         // Heights follow the same rules as widths: a non-positive minimum becomes 1, and a
         // maximum is either unlimited at 32767 or at least the minimum.
         client.maxHeight = (short)state.intStack[3 + -177921259 * state.intSp];
         if(client.maxHeight <= 0) {
            client.maxHeight = 32767;
         } else if(client.maxHeight < client.minHeight) {
            client.maxHeight = client.minHeight;
         }

      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "dt.aup(" + ')');
      }
   }

}
