/*
 * Uses the same two-bytes-per-cell layout as the dual-channel buffer, but each write hook sets the
 * first byte of a cell to -1 and only the second byte to the scaled sample.
 */
package unnamed;

public class MaskedColorBuffer extends SoundEnvelope {
   byte[] pixels;

   @Override
   void writeSampleIndexed(int index, byte value) {
      int offset = index * 2;
      index = value & 255;
      // The first byte is 0xFF whatever the sample is. The second runs from 0 to 23; for example,
      // sample 64 gives 192 >> 5 = 6.
      this.pixels[offset++] = -1;
      this.pixels[offset] = (byte)(index * 3 >> 5 << 0);
   }

   byte[] allocateBuffer(int width, int height, int depth) {
      this.pixels = new byte[width * height * depth * 2];
      this.generate(width, height, depth);
      return this.pixels;
   }

   MaskedColorBuffer() {
      super(8, 5, 8, 8, 2, 0.1F, 0.55F, 3.0F);
   }

   @Override
   void writeSampleAt(int index, byte value) {
      int offset = index * 2;
      index = value & 255;
      this.pixels[offset++] = -1;
      this.pixels[offset] = (byte)(index * 3 >> 5 << 0);
   }

   @Override
   void writeSample(int index, byte value) {
      int offset = index * 2;
      index = value & 255;
      this.pixels[offset++] = -1;
      this.pixels[offset] = (byte)(index * 3 >> 5 << 0);
   }
}
