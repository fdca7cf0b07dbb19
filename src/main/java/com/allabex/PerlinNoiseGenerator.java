/*
 * Produces 3D gradient noise. The constructor shuffles a seeded 256-entry permutation mirrored
 * into 512 slots. fillNoise hashes each sample's surrounding lattice corners through that table
 * and picks one of eight diagonal gradients per corner. It then blends the eight dot products with
 * fade-weighted lerps along x, then y, then z. The Alt methods duplicate fillNoise, fade, lerp and
 * gradient.
 */
package com.allabex;

import java.util.Random;

public class PerlinNoiseGenerator extends NoiseGenerator {

   /**
    * The doubled length lets cell + hash, at most 255 + 255, index the table without a second
    * mask.
    */
   int[] permutation = new int[512];
   static float[][] gradients;

   static {
      // Eight corner diagonals with components of plus or minus 0.333333; a hash masked with & 7
      // selects one.
      gradients = new float[][]{{-0.333333F, -0.333333F, -0.333333F}, {0.333333F, -0.333333F, -0.333333F}, {-0.333333F, 0.333333F, -0.333333F}, {0.333333F, 0.333333F, -0.333333F}, {-0.333333F, -0.333333F, 0.333333F}, {0.333333F, -0.333333F, 0.333333F}, {-0.333333F, 0.333333F, 0.333333F}, {0.333333F, 0.333333F, 0.333333F}};
   }

   @Override
   void fillNoise(int z, int width, int height, int depth, float stepX, float stepY, float stepZ, float amplitude, float[] out, int outOffset) {
      // The mask limits lattice coordinates so the pattern repeats every width * stepX cells: a
      // frequency of 4 gives a mask of 3 and cells 0 to 3. The AND acts as a modulo only when that
      // count is a power of two.
      int maskX = (int)(width * stepX - 1.0F) & 255;
      int maskY = (int)(height * stepY - 1.0F) & 255;
      int maskZ = (int)(depth * stepZ - 1.0F) & 255;
      float fz = z * stepZ;
      int z0 = (int)fz;
      int z1 = z0 + 1;
      // fz keeps only the fraction inside the cell, and the two z hashes are found once per slice.
      fz -= z0;
      float invZ = 1.0F - fz;
      float fadeZ = fade(fz);
      int cellZ0 = z0 & maskZ;
      int cellZ1 = z1 & maskZ;
      int hashZ0 = this.permutation[cellZ0];
      int hashZ1 = this.permutation[cellZ1];

      for(int y = 0; y < height; ++y) {
         float fy = y * stepY;
         int y0 = (int)fy;
         int y1 = y0 + 1;
         fy -= y0;
         float invY = 1.0F - fy;
         float fadeY = fade(fy);
         int cellY0 = y0 & maskY;
         int cellY1 = y1 & maskY;
         // Row hashes combine the y cell with each z hash and are reused for every x in the row.
         int hashY0Z0 = this.permutation[cellY0 + hashZ0];
         int hashY1Z0 = this.permutation[cellY1 + hashZ0];
         int hashY0Z1 = this.permutation[cellY0 + hashZ1];
         int hashY1Z1 = this.permutation[cellY1 + hashZ1];

         for(int x = 0; x < width; ++x) {
            float fx = x * stepX;
            int x0 = (int)fx;
            int x1 = x0 + 1;
            fx -= x0;
            float invX = 1.0F - fx;
            float fadeX = fade(fx);
            int cellX0 = x0 & maskX;
            int cellX1 = x1 & maskX;
            // Along each axis the low corner's gradient is dotted with the complement (invX, invY,
            // invZ) and the high corner's with the fraction. The two x pairs blend by fadeX, the
            // rows by fadeY, and the two z layers by fadeZ, and the result is scaled by amplitude.
            out[outOffset++] = amplitude * lerp(lerp(lerp(gradient(this.permutation[cellX0 + hashY0Z0] & 7, invX, invY, invZ), gradient(this.permutation[cellX1 + hashY0Z0] & 7, fx, invY, invZ), fadeX), lerp(gradient(this.permutation[cellX0 + hashY1Z0] & 7, invX, fy, invZ), gradient(this.permutation[cellX1 + hashY1Z0] & 7, fx, fy, invZ), fadeX), fadeY), lerp(lerp(gradient(this.permutation[cellX0 + hashY0Z1] & 7, invX, invY, fz), gradient(this.permutation[cellX1 + hashY0Z1] & 7, fx, invY, fz), fadeX), lerp(gradient(this.permutation[cellX0 + hashY1Z1] & 7, invX, fy, fz), gradient(this.permutation[cellX1 + hashY1Z1] & 7, fx, fy, fz), fadeX), fadeY), fadeZ);
         }
      }

   }

   /**
    * A t of 0 gives from and a t of 1 gives to.
    */
   static final float lerp(float from, float to, float t) {
      return from + t * (to - from);
   }

   /**
    * Dot product, so gradient 7 at (1, 1, 1) gives about 1.
    */
   static final float gradient(int index, float x, float y, float z) {
      float[] vector = gradients[index];
      return vector[0] * x + vector[1] * y + vector[2] * z;
   }

   @Override
   void fillNoiseAlt(int z, int width, int height, int depth, float stepX, float stepY, float stepZ, float amplitude, float[] out, int outOffset) {
      int maskX = (int)(width * stepX - 1.0F) & 255;
      int maskY = (int)(height * stepY - 1.0F) & 255;
      int maskZ = (int)(depth * stepZ - 1.0F) & 255;
      float fz = z * stepZ;
      int z0 = (int)fz;
      int z1 = z0 + 1;
      fz -= z0;
      float invZ = 1.0F - fz;
      float fadeZ = fade(fz);
      int cellZ0 = z0 & maskZ;
      int cellZ1 = z1 & maskZ;
      int hashZ0 = this.permutation[cellZ0];
      int hashZ1 = this.permutation[cellZ1];

      for(int y = 0; y < height; ++y) {
         float fy = y * stepY;
         int y0 = (int)fy;
         int y1 = y0 + 1;
         fy -= y0;
         float invY = 1.0F - fy;
         float fadeY = fade(fy);
         int cellY0 = y0 & maskY;
         int cellY1 = y1 & maskY;
         int hashY0Z0 = this.permutation[cellY0 + hashZ0];
         int hashY1Z0 = this.permutation[cellY1 + hashZ0];
         int hashY0Z1 = this.permutation[cellY0 + hashZ1];
         int hashY1Z1 = this.permutation[cellY1 + hashZ1];

         for(int x = 0; x < width; ++x) {
            float fx = x * stepX;
            int x0 = (int)fx;
            int x1 = x0 + 1;
            fx -= x0;
            float invX = 1.0F - fx;
            float fadeX = fade(fx);
            int cellX0 = x0 & maskX;
            int cellX1 = x1 & maskX;
            out[outOffset++] = amplitude * lerp(lerp(lerp(gradient(this.permutation[cellX0 + hashY0Z0] & 7, invX, invY, invZ), gradient(this.permutation[cellX1 + hashY0Z0] & 7, fx, invY, invZ), fadeX), lerp(gradient(this.permutation[cellX0 + hashY1Z0] & 7, invX, fy, invZ), gradient(this.permutation[cellX1 + hashY1Z0] & 7, fx, fy, invZ), fadeX), fadeY), lerp(lerp(gradient(this.permutation[cellX0 + hashY0Z1] & 7, invX, invY, fz), gradient(this.permutation[cellX1 + hashY0Z1] & 7, fx, invY, fz), fadeX), lerp(gradient(this.permutation[cellX0 + hashY1Z1] & 7, invX, fy, fz), gradient(this.permutation[cellX1 + hashY1Z1] & 7, fx, fy, fz), fadeX), fadeY), fadeZ);
         }
      }

   }

   static final float fadeAlt(float t) {
      return t * t * t * (10.0F + (6.0F * t - 15.0F) * t);
   }

   /**
    * Evaluates 6t^5 - 15t^4 + 10t^3, so 0 gives 0, 0.5 gives 0.5 and 1 gives 1, with zero slope at
    * both ends.
    */
   static final float fade(float t) {
      return t * t * t * (10.0F + (6.0F * t - 15.0F) * t);
   }

   static final float lerpAlt(float from, float to, float t) {
      return from + t * (to - from);
   }

   static final float gradientAlt(int index, float x, float y, float z) {
      float[] vector = gradients[index];
      return vector[0] * x + vector[1] * y + vector[2] * z;
   }

   /**
    * java.util.Random is deterministic for a given seed, so equal seeds give identical tables and
    * identical noise.
    */
   public PerlinNoiseGenerator(int seed) {
      Random random = new Random(seed);

      int i;
      for(i = 0; i < 256; ++i) {
         this.permutation[i + 256] = i;
         this.permutation[i] = i;
      }

      // shuffle the table, keeping the upper half a copy of the lower half
      for(i = 0; i < 256; ++i) {
         int j = random.nextInt() & 255;
         int swap = this.permutation[j];
         // Both copies at j take the old value at i before i is overwritten, which completes the
         // swap; when j equals i nothing changes.
         this.permutation[j + 256] = this.permutation[i];
         this.permutation[j] = this.permutation[i];
         this.permutation[i + 256] = swap;
         this.permutation[i] = swap;
      }

   }
}
