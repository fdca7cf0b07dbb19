/*
 * Builds and draws one GL batch for a model: a per-vertex colour array written into native memory,
 * and an index list of the triangles selected by bit masks. Callers mark triangles by setting bits
 * in faceMask, call allocateBuffer, write each vertex's RGB and alpha bytes, then call one of the
 * upload methods, which hands the bytes to the context as a 4-byte-per-vertex binding and drops
 * the stream. A draw method then collects the marked triangles of the given groups into 16-bit
 * indices and draws them with the model's position, normal and colour data under a texture matrix
 * scaled by 1/scale.
 */
package unnamed;

import jaclib.memory.Stream;
import jaclib.memory.heap.NativeHeapBuffer;

import prinevio.OpenGL;

public class ModelRenderBatch extends LinkNode2 {
   /**
    * Created with 5123 (GL_UNSIGNED_SHORT), matching the 16-bit indices the draw methods write; it
    * is refilled on every draw that finds at least one marked triangle.
    */
   ClientElementBuffer indexBuffer;
   final ModelData modelDef;
   /**
    * Null until an upload method runs; each upload replaces it with a binding of 4 unsigned bytes
    * per vertex over the uploaded colours.
    */
   BufferBinding vertexArray;
   /**
    * Stored as a float and used only as the divisor of the texture-matrix scale, e.g. 64 gives a
    * factor of 1/64 in x and y.
    */
   final float scale;
   /**
    * -1 skips the definition lookup, so the colour writers pass the input colour straight to the
    * brightness step; any other value keys both that lookup and setMaterial.
    */
   final int materialId;
   final GlContext renderer;
   /**
    * Passed to setTexture only when the context's clipEnabled is set.
    */
   final TileInfo tintSource;
   /**
    * One int of triangle-select bits per entry; the marker methods address it as row times the
    * scaled vertexCount term plus column, while the draw methods read it directly at the group
    * index.
    */
   int[] faceMask;
   /**
    * heapBuffer and stream exist only between allocateBuffer and an upload call, which sets both
    * to null.
    */
   NativeHeapBuffer heapBuffer;
   Stream stream;

   /**
    * Sets byte 3 of the vertex's 4-byte slot, the alpha, to 0xFF (the byte -1); writeFullAlphaAt
    * and writeOpaqueAlpha have the same body.
    */
   void writeFullAlpha(int index) {
      this.stream.u(index * 4 + 3);
      this.stream.h(-1);
   }

   void writeFullAlphaAt(int index) {
      this.stream.u(index * 4 + 3);
      this.stream.h(-1);
   }

   ModelRenderBatch(ModelData modelDef, int materialId, int scale, TileInfo tintSource) {
      this.modelDef = modelDef;
      this.renderer = this.modelDef.renderer;
      this.materialId = materialId;
      this.scale = (float)scale;
      this.tintSource = tintSource;
      // Sized as the product of the scaled vertexCount and faceCount terms, giving one entry per
      // row and column pair.
      this.faceMask = new int[this.modelDef.vertexCount * 1347530465 * (this.modelDef.faceCount * -192442045)];
      this.indexBuffer = new ClientElementBuffer(this.renderer, 5123, null, 1);
   }

   /**
    * ORs in 1 << bit, so marking the same triangle twice changes nothing; at draw time bit n picks
    * the n-th triangle of the group's face list. The other marker methods have the same body.
    */
   void markFaceUsed(int column, int row, int bit) {
      this.faceMask[row * (this.modelDef.vertexCount * 1347530465) + column] |= 1 << bit;
   }

   void markFaceFlag(int column, int row, int bit) {
      this.faceMask[row * (this.modelDef.vertexCount * 1347530465) + column] |= 1 << bit;
   }

   /**
    * Must follow allocateBuffer and the colour writes for count vertices: it hands count*4 bytes
    * to the context, wraps the result as an unsigned-byte (5121), 4-component binding at offset 0,
    * and drops the heap buffer and stream, so further writes need a new allocateBuffer.
    * uploadIndices, uploadColors and uploadMarks have the same body.
    */
   void uploadVertices(int count) {
      this.stream.s();
      BufferObject buffer = this.renderer.bindRegion(4, this.heapBuffer, count * 4, false);
      // t() is called on the native buffer only when the context returned an ArrayBufferBound.
      if (buffer instanceof ArrayBufferBound) {
         this.heapBuffer.t();
      }

      this.vertexArray = new BufferBinding(buffer, 5121, 4, 0);
      this.heapBuffer = null;
      this.stream = null;
   }

   /**
    * Reuses the context's shared scratch buffer from position 0, so whatever it held before is
    * overwritten.
    */
   void drawFaces(int[] groups, int groupCount) {
      int indexCount = 0;
      BufferReader buffer = this.renderer.buffer;
      buffer.position = 0;
      int groupIndex;
      int group;
      int bit;
      // fastPath selects writeShort, otherwise writeShortLE; both branches emit the same index
      // values and differ only in the writer used.
      if (this.renderer.fastPath) {
         for(groupIndex = 0; groupIndex < groupCount; ++groupIndex) {
            group = groups[groupIndex];
            short[] faces = this.modelDef.faceVertices[group];
            int mask = this.faceMask[group];
            // A group whose mask has no set bits or that has no face list adds nothing.
            if (mask != 0 && faces != null) {
               bit = 0;

               // each set bit of the mask selects one triangle of three indices
               for(int offset = 0; offset < faces.length;) {
                  // Example: mask 0b101 over a 9-entry face list writes triangles 0 and 2 (entries
                  // 0-2 and 6-8), skips triangle 1 by advancing 3, and leaves indexCount at 6.
                  if ((mask & 1 << bit++) != 0) {
                     // Masking with 0xFFFF turns the signed short into its unsigned value from 0
                     // to 65535.
                     buffer.writeShort(faces[offset++] & '\uffff', -1570020377);
                     ++indexCount;
                     buffer.writeShort(faces[offset++] & '\uffff', -1288093047);
                     ++indexCount;
                     buffer.writeShort(faces[offset++] & '\uffff', 2033567775);
                     ++indexCount;
                  } else {
                     offset += 3;
                  }
               }
            }
         }
      } else {
         for(groupIndex = 0; groupIndex < groupCount; ++groupIndex) {
            group = groups[groupIndex];
            short[] faces = this.modelDef.faceVertices[group];
            int mask = this.faceMask[group];
            if (mask != 0 && faces != null) {
               bit = 0;

               for(int offset = 0; offset < faces.length;) {
                  if ((mask & 1 << bit++) != 0) {
                     buffer.writeShortLE(faces[offset++] & '\uffff', 16777215);
                     ++indexCount;
                     buffer.writeShortLE(faces[offset++] & '\uffff', 16777215);
                     ++indexCount;
                     buffer.writeShortLE(faces[offset++] & '\uffff', 16777215);
                     ++indexCount;
                  } else {
                     offset += 3;
                  }
               }
            }
         }
      }

      // Nothing is uploaded, bound or drawn when no triangle was selected.
      if (indexCount > 0) {
         this.indexBuffer.upload(5123, buffer.data, buffer.position * 512274307);
         this.renderer.bindBuffers(this.modelDef.posData, this.modelDef.normData, this.vertexArray, this.modelDef.colData);
         this.renderer.setMaterial(this.materialId, (this.modelDef.flags & 7) != 0, (this.modelDef.flags & 8) != 0);
         if (this.renderer.clipEnabled) {
            this.renderer.setTexture(Integer.MAX_VALUE, this.tintSource);
         }

         // Mode 5890 is GL_TEXTURE: the texture matrix is pushed, scaled by 1/scale in x and y,
         // and popped after the draw, with mode 5888 (GL_MODELVIEW) restored each time so later
         // code finds the modelview matrix current.
         OpenGL.glMatrixMode(5890);
         OpenGL.glPushMatrix();
         OpenGL.glScalef(1.0F / this.scale, 1.0F / this.scale, 1.0F);
         OpenGL.glMatrixMode(5888);
         // The buffers are bound again right before the draw, after setMaterial and setTexture
         // have run.
         this.renderer.bindBuffers(this.modelDef.posData, this.modelDef.normData, this.vertexArray, this.modelDef.colData);
         // Draws indexCount elements from offset 0 of the index buffer uploaded just above.
         this.renderer.drawElements(this.indexBuffer, 4, 0, indexCount);
         OpenGL.glMatrixMode(5890);
         OpenGL.glPopMatrix();
         OpenGL.glMatrixMode(5888);
      }

   }

   /**
    * Computes a packed 0xRRGGBB colour and writes its three bytes at index*4. With a definition, a
    * non-zero priority byte blends the colour toward a grey derived from lightness (unless
    * headModel is 4), and a non-zero headIcon byte brightens each channel; then any brightness
    * other than exactly 1.0 scales and clamps each channel. writeShadedColor and writeBlendedColor
    * have the same body.
    */
   void writeTintedColor(int index, int color, int lightness, float brightness) {
      int result = color;
      if (this.materialId != -1) {
         ActorDefinition definition = this.renderer.definitions.lookup(this.materialId, (byte)0);
         int weight = definition.priority & 255;
         if (weight != 0 && definition.headModel != 4) {
            int grey;
            // lightness is clamped: below 0 gives black, above 127 gives white, otherwise
            // multiplying by 131586 (0x020202) puts lightness*2 into every channel, e.g. 100 gives
            // 0xC8C8C8.
            if (lightness < 0) {
               grey = 0;
            } else if (lightness > 127) {
               grey = 16777215;
            } else {
               grey = lightness * 131586;
            }

            if (weight == 256) {
               result = grey;
            } else {
               int blendWeight = weight;
               int inverse = 256 - weight;
               // Red and blue are blended together under mask 0xFF00FF and green under 0xFF00,
               // weighted weight and 256-weight, then shifted down 8. Example: weight 128, grey
               // 0xC8C8C8 and colour 0 give 0x646464.
               result = ((grey & 16711935) * weight + (color & 16711935) * inverse & -16711936) + ((grey & '\uff00') * blendWeight + (color & '\uff00') * inverse & 16711680) >> 8;
            }
         }

         weight = definition.headIcon & 255;
         if (weight != 0) {
            // The channel multiplier becomes (256+weight)/256: each channel times weight is capped
            // at 65535 and its top byte kept. Example: weight 64 turns red 200 into 200*320 >> 8 =
            // 250, while weight 128 gives 76800, capped to 65535, so 255.
            weight += 256;
            int red = (result & 16711680) >> 16;
            red *= weight;
            if (red > 65535) {
               red = 65535;
            }

            int green = (result & '\uff00') >> 8;
            green *= weight;
            if (green > 65535) {
               green = 65535;
            }

            int blue = result & 255;
            blue *= weight;
            if (blue > 65535) {
               blue = 65535;
            }

            result = (red << 8 & 16711680) + (green & '\uff00') + (blue >> 8);
         }
      }

      // Exactly 1.0 skips this step; otherwise each channel is multiplied, truncated toward zero
      // and clamped to 0..255, e.g. 250 becomes 125 at 0.5 and 255 at 1.5.
      if (brightness != 1.0F) {
         int red = result >> 16 & 255;
         int green = result >> 8 & 255;
         int blue = result & 255;
         int scaledRed = (int)((float)red * brightness);
         if (scaledRed < 0) {
            scaledRed = 0;
         } else if (scaledRed > 255) {
            scaledRed = 255;
         }

         int scaledGreen = (int)((float)green * brightness);
         if (scaledGreen < 0) {
            scaledGreen = 0;
         } else if (scaledGreen > 255) {
            scaledGreen = 255;
         }

         int scaledBlue = (int)((float)blue * brightness);
         if (scaledBlue < 0) {
            scaledBlue = 0;
         } else if (scaledBlue > 255) {
            scaledBlue = 255;
         }

         result = scaledRed << 16 | scaledGreen << 8 | scaledBlue;
      }

      // Only bytes 0-2 of the vertex slot are written here; the alpha byte 3 comes from one of the
      // separate alpha writers.
      this.stream.u(index * 4);
      this.stream.h((byte)(result >> 16));
      this.stream.h((byte)(result >> 8));
      this.stream.h((byte)result);
   }

   /**
    * Takes count*4 bytes from the context's object cache, 4 bytes per vertex, and wraps them in a
    * fresh stream; a second call before an upload replaces the previous buffer and stream.
    */
   void allocateBuffer(int count) {
      this.heapBuffer = this.renderer.objectCache.allocate(count * 4, true);
      this.stream = new Stream(this.heapBuffer);
   }

   void markFaceFlagAlt(int column, int row, int bit) {
      this.faceMask[row * (this.modelDef.vertexCount * 1347530465) + column] |= 1 << bit;
   }

   void markFaceLitAlt(int column, int row, int bit) {
      this.faceMask[row * (this.modelDef.vertexCount * 1347530465) + column] |= 1 << bit;
   }

   void markFaceSeenAlt(int column, int row, int bit) {
      this.faceMask[row * (this.modelDef.vertexCount * 1347530465) + column] |= 1 << bit;
   }

   void uploadIndices(int count) {
      this.stream.s();
      BufferObject buffer = this.renderer.bindRegion(4, this.heapBuffer, count * 4, false);
      if (buffer instanceof ArrayBufferBound) {
         this.heapBuffer.t();
      }

      this.vertexArray = new BufferBinding(buffer, 5121, 4, 0);
      this.heapBuffer = null;
      this.stream = null;
   }

   /**
    * Same steps as drawFaces: gathers the marked triangles of the listed groups, uploads them as
    * 16-bit indices and draws them under the scaled texture matrix.
    */
   void drawFacesLit(int[] groups, int groupCount) {
      int indexCount = 0;
      BufferReader buffer = this.renderer.buffer;
      buffer.position = 0;
      int groupIndex;
      int group;
      int bit;
      if (this.renderer.fastPath) {
         for(groupIndex = 0; groupIndex < groupCount; ++groupIndex) {
            group = groups[groupIndex];
            short[] faces = this.modelDef.faceVertices[group];
            int mask = this.faceMask[group];
            if (mask != 0 && faces != null) {
               bit = 0;

               for(int offset = 0; offset < faces.length;) {
                  if ((mask & 1 << bit++) != 0) {
                     buffer.writeShort(faces[offset++] & '\uffff', -854399153);
                     ++indexCount;
                     buffer.writeShort(faces[offset++] & '\uffff', 1211457366);
                     ++indexCount;
                     buffer.writeShort(faces[offset++] & '\uffff', -747911877);
                     ++indexCount;
                  } else {
                     offset += 3;
                  }
               }
            }
         }
      } else {
         for(groupIndex = 0; groupIndex < groupCount; ++groupIndex) {
            group = groups[groupIndex];
            short[] faces = this.modelDef.faceVertices[group];
            int mask = this.faceMask[group];
            if (mask != 0 && faces != null) {
               bit = 0;

               for(int offset = 0; offset < faces.length;) {
                  if ((mask & 1 << bit++) != 0) {
                     buffer.writeShortLE(faces[offset++] & '\uffff', 16777215);
                     ++indexCount;
                     buffer.writeShortLE(faces[offset++] & '\uffff', 16777215);
                     ++indexCount;
                     buffer.writeShortLE(faces[offset++] & '\uffff', 16777215);
                     ++indexCount;
                  } else {
                     offset += 3;
                  }
               }
            }
         }
      }

      if (indexCount > 0) {
         this.indexBuffer.upload(5123, buffer.data, buffer.position * 512274307);
         this.renderer.bindBuffers(this.modelDef.posData, this.modelDef.normData, this.vertexArray, this.modelDef.colData);
         this.renderer.setMaterial(this.materialId, (this.modelDef.flags & 7) != 0, (this.modelDef.flags & 8) != 0);
         if (this.renderer.clipEnabled) {
            this.renderer.setTexture(Integer.MAX_VALUE, this.tintSource);
         }

         OpenGL.glMatrixMode(5890);
         OpenGL.glPushMatrix();
         OpenGL.glScalef(1.0F / this.scale, 1.0F / this.scale, 1.0F);
         OpenGL.glMatrixMode(5888);
         this.renderer.bindBuffers(this.modelDef.posData, this.modelDef.normData, this.vertexArray, this.modelDef.colData);
         this.renderer.drawElements(this.indexBuffer, 4, 0, indexCount);
         OpenGL.glMatrixMode(5890);
         OpenGL.glPopMatrix();
         OpenGL.glMatrixMode(5888);
      }

   }

   /**
    * Same blend, brighten and brightness steps as writeTintedColor, writing the RGB bytes at
    * index*4.
    */
   void writeShadedColor(int index, int color, int lightness, float brightness) {
      int result = color;
      if (this.materialId != -1) {
         ActorDefinition definition = this.renderer.definitions.lookup(this.materialId, (byte)0);
         int weight = definition.priority & 255;
         if (weight != 0 && definition.headModel != 4) {
            int grey;
            if (lightness < 0) {
               grey = 0;
            } else if (lightness > 127) {
               grey = 16777215;
            } else {
               grey = lightness * 131586;
            }

            if (weight == 256) {
               result = grey;
            } else {
               int blendWeight = weight;
               int inverse = 256 - weight;
               result = ((grey & 16711935) * weight + (color & 16711935) * inverse & -16711936) + ((grey & '\uff00') * blendWeight + (color & '\uff00') * inverse & 16711680) >> 8;
            }
         }

         weight = definition.headIcon & 255;
         if (weight != 0) {
            weight += 256;
            int red = (result & 16711680) >> 16;
            red *= weight;
            if (red > 65535) {
               red = 65535;
            }

            int green = (result & '\uff00') >> 8;
            green *= weight;
            if (green > 65535) {
               green = 65535;
            }

            int blue = result & 255;
            blue *= weight;
            if (blue > 65535) {
               blue = 65535;
            }

            result = (red << 8 & 16711680) + (green & '\uff00') + (blue >> 8);
         }
      }

      if (brightness != 1.0F) {
         int red = result >> 16 & 255;
         int green = result >> 8 & 255;
         int blue = result & 255;
         int scaledRed = (int)((float)red * brightness);
         if (scaledRed < 0) {
            scaledRed = 0;
         } else if (scaledRed > 255) {
            scaledRed = 255;
         }

         int scaledGreen = (int)((float)green * brightness);
         if (scaledGreen < 0) {
            scaledGreen = 0;
         } else if (scaledGreen > 255) {
            scaledGreen = 255;
         }

         int scaledBlue = (int)((float)blue * brightness);
         if (scaledBlue < 0) {
            scaledBlue = 0;
         } else if (scaledBlue > 255) {
            scaledBlue = 255;
         }

         result = scaledRed << 16 | scaledGreen << 8 | scaledBlue;
      }

      this.stream.u(index * 4);
      this.stream.h((byte)(result >> 16));
      this.stream.h((byte)(result >> 8));
      this.stream.h((byte)result);
   }

   void uploadColors(int count) {
      this.stream.s();
      BufferObject buffer = this.renderer.bindRegion(4, this.heapBuffer, count * 4, false);
      if (buffer instanceof ArrayBufferBound) {
         this.heapBuffer.t();
      }

      this.vertexArray = new BufferBinding(buffer, 5121, 4, 0);
      this.heapBuffer = null;
      this.stream = null;
   }

   /**
    * Same blend, brighten and brightness steps as writeTintedColor, writing the RGB bytes at
    * index*4.
    */
   void writeBlendedColor(int index, int color, int lightness, float brightness) {
      int result = color;
      if (this.materialId != -1) {
         ActorDefinition definition = this.renderer.definitions.lookup(this.materialId, (byte)0);
         int weight = definition.priority & 255;
         if (weight != 0 && definition.headModel != 4) {
            int grey;
            if (lightness < 0) {
               grey = 0;
            } else if (lightness > 127) {
               grey = 16777215;
            } else {
               grey = lightness * 131586;
            }

            if (weight == 256) {
               result = grey;
            } else {
               int blendWeight = weight;
               int inverse = 256 - weight;
               result = ((grey & 16711935) * weight + (color & 16711935) * inverse & -16711936) + ((grey & '\uff00') * blendWeight + (color & '\uff00') * inverse & 16711680) >> 8;
            }
         }

         weight = definition.headIcon & 255;
         if (weight != 0) {
            weight += 256;
            int red = (result & 16711680) >> 16;
            red *= weight;
            if (red > 65535) {
               red = 65535;
            }

            int green = (result & '\uff00') >> 8;
            green *= weight;
            if (green > 65535) {
               green = 65535;
            }

            int blue = result & 255;
            blue *= weight;
            if (blue > 65535) {
               blue = 65535;
            }

            result = (red << 8 & 16711680) + (green & '\uff00') + (blue >> 8);
         }
      }

      if (brightness != 1.0F) {
         int red = result >> 16 & 255;
         int green = result >> 8 & 255;
         int blue = result & 255;
         int scaledRed = (int)((float)red * brightness);
         if (scaledRed < 0) {
            scaledRed = 0;
         } else if (scaledRed > 255) {
            scaledRed = 255;
         }

         int scaledGreen = (int)((float)green * brightness);
         if (scaledGreen < 0) {
            scaledGreen = 0;
         } else if (scaledGreen > 255) {
            scaledGreen = 255;
         }

         int scaledBlue = (int)((float)blue * brightness);
         if (scaledBlue < 0) {
            scaledBlue = 0;
         } else if (scaledBlue > 255) {
            scaledBlue = 255;
         }

         result = scaledRed << 16 | scaledGreen << 8 | scaledBlue;
      }

      this.stream.u(index * 4);
      this.stream.h((byte)(result >> 16));
      this.stream.h((byte)(result >> 8));
      this.stream.h((byte)result);
   }

   void writeOpaqueAlpha(int index) {
      this.stream.u(index * 4 + 3);
      this.stream.h(-1);
   }

   /**
    * Same upload as uploadVertices; afterwards stream and heapBuffer are null until allocateBuffer
    * runs again.
    */
   void uploadMarks(int count) {
      this.stream.s();
      BufferObject buffer = this.renderer.bindRegion(4, this.heapBuffer, count * 4, false);
      if (buffer instanceof ArrayBufferBound) {
         this.heapBuffer.t();
      }

      this.vertexArray = new BufferBinding(buffer, 5121, 4, 0);
      this.heapBuffer = null;
      this.stream = null;
   }
}
