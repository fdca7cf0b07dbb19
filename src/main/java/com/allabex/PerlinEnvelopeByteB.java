/*
 * PerlinEnvelope variant that writes the envelope byte, scaled by 3/32, into both bytes 2n and
 * 2n+1 of its own buffer; all three writers are identical. allocateBuffer and allocateBufferAlt
 * through allocateBufferAlt5 are also identical. Each replaces buffer with a new array of sizeX *
 * sizeY * sizeZ * 2 bytes, runs sampleGrid and returns it. The constructor uses the same fixed
 * arguments as PerlinEnvelopeByteA.
 */
package com.allabex;

public class PerlinEnvelopeByteB extends PerlinEnvelope
{

    /**
     * Shadows PerlinEnvelope.buffer; every writer here uses this array, so one of the allocate
     * methods must assign it before any write.
     */
    byte[] buffer;

    @Override
    void writeSample(int index, byte value)
    {
        index *= 2;
        int intValue = value & 0xff;
        // Both bytes get 3 * value >> 5, in 0..23; a value of 200 gives 600 >> 5 = 18.
        buffer[index++] = (byte)(3 * intValue >> 5);
        buffer[index] = (byte)(3 * intValue >> 5);
    }

    byte[] allocateBuffer(int sizeX, int sizeY, int sizeZ)
    {
        // Each call replaces the previous array, so an array returned earlier no longer receives
        // writes.
        buffer = new byte[sizeX * sizeY * sizeZ * 2];
        sampleGrid(sizeX, sizeY, sizeZ);
        return buffer;
    }

    PerlinEnvelopeByteB()
    {
        super(8, 5, 8, 8, 2, 0.1F, 0.55F, 3F);
    }

    byte[] allocateBufferAlt(int sizeX, int sizeY, int sizeZ)
    {
        buffer = new byte[sizeX * sizeY * sizeZ * 2];
        sampleGrid(sizeX, sizeY, sizeZ);
        return buffer;
    }

    byte[] allocateBufferAlt2(int sizeX, int sizeY, int sizeZ)
    {
        buffer = new byte[sizeX * sizeY * sizeZ * 2];
        sampleGrid(sizeX, sizeY, sizeZ);
        return buffer;
    }

    byte[] allocateBufferAlt3(int sizeX, int sizeY, int sizeZ)
    {
        buffer = new byte[sizeX * sizeY * sizeZ * 2];
        sampleGrid(sizeX, sizeY, sizeZ);
        return buffer;
    }

    byte[] allocateBufferAlt4(int sizeX, int sizeY, int sizeZ)
    {
        buffer = new byte[sizeX * sizeY * sizeZ * 2];
        sampleGrid(sizeX, sizeY, sizeZ);
        return buffer;
    }

    byte[] allocateBufferAlt5(int sizeX, int sizeY, int sizeZ)
    {
        buffer = new byte[sizeX * sizeY * sizeZ * 2];
        sampleGrid(sizeX, sizeY, sizeZ);
        return buffer;
    }

    @Override
    void writeSampleAlt(int index, byte value)
    {
        index *= 2;
        int intValue = value & 0xff;
        buffer[index++] = (byte)(3 * intValue >> 5);
        buffer[index] = (byte)(3 * intValue >> 5);
    }

    @Override
    void writeSampleAlt2(int index, byte value)
    {
        index *= 2;
        int intValue = value & 0xff;
        buffer[index++] = (byte)(3 * intValue >> 5);
        buffer[index] = (byte)(3 * intValue >> 5);
    }
}
