/*
 * Fills a byte array that has two bytes per cell of a width by height by depth grid. Each
 * allocation method sizes the array, runs the inherited generate step and returns the array. The
 * three overridden write hooks store the same scaled sample into both bytes of a cell.
 */
package unnamed;

public class DualChannelColorBuffer extends SoundEnvelope {
   byte[] pixels;

   @Override
   void writeSample(int index, byte value) {
      // A cell index maps to byte offset index*2. The sample is read unsigned, so byte -1 becomes
      // 255, which scales to 765 >> 5 = 23, the largest value stored.
      int offset = index * 2;
      index = value & 255;
      this.pixels[offset++] = (byte)(index * 3 >> 5 << 0);
      this.pixels[offset] = (byte)(index * 3 >> 5 << 0);
   }

   byte[] allocateBuffer(int width, int height, int depth) {
      // Two bytes per cell: a 4 by 4 by 4 grid gives 128 bytes.
      this.pixels = new byte[width * height * depth * 2];
      this.generate(width, height, depth);
      return this.pixels;
   }

   DualChannelColorBuffer() {
      super(8, 5, 8, 8, 2, 0.1F, 0.55F, 3.0F);
   }

   byte[] allocateBufferForSize(int width, int height, int depth) {
      this.pixels = new byte[width * height * depth * 2];
      this.generate(width, height, depth);
      return this.pixels;
   }

   byte[] allocateScratch(int width, int height, int depth) {
      this.pixels = new byte[width * height * depth * 2];
      this.generate(width, height, depth);
      return this.pixels;
   }

   byte[] allocatePixels(int width, int height, int depth) {
      this.pixels = new byte[width * height * depth * 2];
      this.generate(width, height, depth);
      return this.pixels;
   }

   byte[] allocateMask(int width, int height, int depth) {
      this.pixels = new byte[width * height * depth * 2];
      this.generate(width, height, depth);
      return this.pixels;
   }

   byte[] allocateTable(int width, int height, int depth) {
      this.pixels = new byte[width * height * depth * 2];
      this.generate(width, height, depth);
      return this.pixels;
   }

   @Override
   void writeSampleAt(int index, byte value) {
      int offset = index * 2;
      index = value & 255;
      this.pixels[offset++] = (byte)(index * 3 >> 5 << 0);
      this.pixels[offset] = (byte)(index * 3 >> 5 << 0);
   }

   @Override
   void writeSampleIndexed(int index, byte value) {
      int offset = index * 2;
      index = value & 255;
      this.pixels[offset++] = (byte)(index * 3 >> 5 << 0);
      this.pixels[offset] = (byte)(index * 3 >> 5 << 0);
   }
}
