/*
 * Builds a 3D byte volume of layered noise. generateNoise allocates dimX*dimY*dimZ bytes, and
 * addOctaveRows walks the dimZ layers, moving the write offset forward one dimX*dimY plane per
 * layer. For each plane, addOctaves asks the Rasterizer for one float sample per cell per octave
 * and sums the samples into the bytes. Each octave doubles the three scales and multiplies the
 * amplitude by persistence. A +127 bias is then added to every cell of the plane, and all entry
 * points are static.
 */
package unnamed;

public class NoiseGenerator {

    public static byte[] generateNoise(int dimX, int dimY, int dimZ, int octaves,
                                       Rasterizer rasterizer, float scaleX, float scaleY, float scaleZ,
                                       float amplitude, float persistence) {
        // The size is int arithmetic, so callers must keep dimX*dimY*dimZ within int range; the
        // new array starts zeroed, which the summing in addOctaves builds on.
        byte[] out = new byte[dimX * dimY * dimZ];
        addOctaveRows(dimX, dimY, dimZ, octaves, rasterizer, scaleX, scaleY, scaleZ, amplitude, persistence, out, 0);
        return out;
    }

    static void addOctaves(int layer, int dimX, int dimY, int dimZ, int octaves,
                           Rasterizer rasterizer, float scaleX, float scaleY, float scaleZ,
                           float amplitude, float persistence, byte[] out, int offset) {
        // One sample buffer the size of a single plane is allocated per call and reused for every
        // octave; the rasterizer writes into it from index 0.
        int plane = dimX * dimY;
        float[] samples = new float[plane];
        // With octaves set to 0 no samples are added, and the plane gets only the 127 bias below.
        for (int octave = 0; octave < octaves; octave++) {
            // idx restarts at offset each octave, so every octave adds into the same plane instead
            // of running into the next one.
            int idx = offset;
            // The value passed for each axis is that scale divided by its dimension, and the
            // amplitude is multiplied by 127; with scaleX 4 and dimX 64 the first octave passes
            // 0.0625.
            rasterizer.drawTexturedTriangle(layer, dimX, dimY, dimZ, scaleX / dimX, scaleY / dimY,
                    scaleZ / dimZ, amplitude * 127.0f, samples, 0);
            for (int k = 0; k < plane; k++) {
                // The float sum is cast to byte, which truncates to int and keeps the low 8 bits,
                // so totals outside -128..127 wrap around instead of clamping.
                out[idx] = (byte) (out[idx] + samples[k]);
                idx++;
            }
            // With amplitude 1 and persistence 0.5, octaves 0, 1 and 2 request sample amplitudes
            // of 127, 63.5 and 31.75 while the scales go 1x, 2x, 4x.
            scaleX *= 2.0f;
            scaleY *= 2.0f;
            scaleZ *= 2.0f;
            amplitude *= persistence;
        }
        int outIdx = offset;
        for (int j = 0; j < plane; j++) {
            // The compound addition wraps too: a cell holding 0 becomes 127, and one holding 10
            // becomes 137, stored as -119.
            out[outIdx] += 127;
            outIdx++;
        }
    }

    static void addOctaveRows(int dimX, int dimY, int dimZ, int octaves, Rasterizer rasterizer,
                              float scaleX, float scaleY, float scaleZ, float amplitude,
                              float persistence, byte[] out, int offset) {
        for (int row = 0; row < dimZ; row++) {
            addOctaves(row, dimX, dimY, dimZ, octaves, rasterizer, scaleX, scaleY, scaleZ,
                    amplitude, persistence, out, offset);
            // Layer row therefore writes the bytes starting at offset + row*dimX*dimY.
            offset += dimX * dimY;
        }
    }

    /**
     * Same layer loop as addOctaveRows, also calling addOctaves for each layer.
     */
    static void addOctaveRowsAlt(int dimX, int dimY, int dimZ, int octaves, Rasterizer rasterizer,
                                 float scaleX, float scaleY, float scaleZ, float amplitude,
                                 float persistence, byte[] out, int offset) {
        for (int row = 0; row < dimZ; row++) {
            addOctaves(row, dimX, dimY, dimZ, octaves, rasterizer, scaleX, scaleY, scaleZ,
                    amplitude, persistence, out, offset);
            offset += dimX * dimY;
        }
    }

    /**
     * Same steps as addOctaves: octaves summed into one plane, then the 127 bias.
     */
    static void addOctavesAlt(int layer, int dimX, int dimY, int dimZ, int octaves,
                              Rasterizer rasterizer, float scaleX, float scaleY, float scaleZ,
                              float amplitude, float persistence, byte[] out, int offset) {
        int plane = dimX * dimY;
        float[] samples = new float[plane];
        for (int octave = 0; octave < octaves; octave++) {
            int idx = offset;
            rasterizer.drawTexturedTriangle(layer, dimX, dimY, dimZ, scaleX / dimX, scaleY / dimY,
                    scaleZ / dimZ, amplitude * 127.0f, samples, 0);
            for (int k = 0; k < plane; k++) {
                out[idx] = (byte) (out[idx] + samples[k]);
                idx++;
            }
            scaleX *= 2.0f;
            scaleY *= 2.0f;
            scaleZ *= 2.0f;
            amplitude *= persistence;
        }
        int outIdx = offset;
        for (int j = 0; j < plane; j++) {
            out[outIdx] += 127;
            outIdx++;
        }
    }

    /**
     * Any attempt to construct the class throws Error.
     */
    NoiseGenerator() throws Throwable {
        throw new Error();
    }

    /**
     * Same as generateNoise: allocates the volume and fills it through addOctaveRows from offset
     * 0.
     */
    public static byte[] generateNoiseAlt(int dimX, int dimY, int dimZ, int octaves,
                                          Rasterizer rasterizer, float scaleX, float scaleY, float scaleZ,
                                          float amplitude, float persistence) {
        byte[] out = new byte[dimX * dimY * dimZ];
        addOctaveRows(dimX, dimY, dimZ, octaves, rasterizer, scaleX, scaleY, scaleZ, amplitude, persistence, out, 0);
        return out;
    }

    /**
     * Same per-plane octave summing and bias as addOctaves.
     */
    static void addOctavesChecked(int layer, int dimX, int dimY, int dimZ, int octaves,
                                  Rasterizer rasterizer, float scaleX, float scaleY, float scaleZ,
                                  float amplitude, float persistence, byte[] out, int offset) {
        int plane = dimX * dimY;
        float[] samples = new float[plane];
        for (int octave = 0; octave < octaves; octave++) {
            int idx = offset;
            rasterizer.drawTexturedTriangle(layer, dimX, dimY, dimZ, scaleX / dimX, scaleY / dimY,
                    scaleZ / dimZ, amplitude * 127.0f, samples, 0);
            for (int k = 0; k < plane; k++) {
                out[idx] = (byte) (out[idx] + samples[k]);
                idx++;
            }
            scaleX *= 2.0f;
            scaleY *= 2.0f;
            scaleZ *= 2.0f;
            amplitude *= persistence;
        }
        int outIdx = offset;
        for (int j = 0; j < plane; j++) {
            out[outIdx] += 127;
            outIdx++;
        }
    }

    /**
     * Same layer loop as addOctaveRows, and it calls addOctaves rather than addOctavesChecked.
     */
    static void addOctaveRowsChecked(int dimX, int dimY, int dimZ, int octaves,
                                     Rasterizer rasterizer, float scaleX, float scaleY, float scaleZ,
                                     float amplitude, float persistence, byte[] out, int offset) {
        for (int row = 0; row < dimZ; row++) {
            addOctaves(row, dimX, dimY, dimZ, octaves, rasterizer, scaleX, scaleY, scaleZ,
                    amplitude, persistence, out, offset);
            offset += dimX * dimY;
        }
    }
}
