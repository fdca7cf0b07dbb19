/*
 * Same two-bytes-per-sample variant of PerlinAccumulator as PerlinAccumulatorA: all three writers
 * store the mapped byte at 2n and 2n+1 of this class's own buffer. allocateBuffer,
 * allocateBufferAlt and allocateBufferAlt2 are identical. Each replaces buffer with a fresh array
 * of two bytes per grid point, runs sampleGrid and returns that array, so a later call detaches
 * the earlier array from this object. The constructor passes the fixed grid and step arguments and
 * a 0.45 base.
 */
package com.allabex;

public class PerlinAccumulatorB extends PerlinAccumulator
{

    /**
     * Shadows the parent's buffer field; the writers below use this one.
     */
    byte[] buffer;

    @Override
    void writeSampleAlt2(int index, byte value)
    {
        // Index 5 writes bytes 10 and 11; an index of length/2 or more throws
        // ArrayIndexOutOfBoundsException.
        index *= 2;
        byte intValue = (byte)(127 + ((value & 0xff) >> 1));
        buffer[index++] = intValue;
        buffer[index] = intValue;
    }

    @Override
    void writeSampleAlt(int index, byte value)
    {
        index *= 2;
        byte intValue = (byte)(127 + ((value & 0xff) >> 1));
        buffer[index++] = intValue;
        buffer[index] = intValue;
    }

    @Override
    void writeSample(int index, byte value)
    {
        index *= 2;
        byte intValue = (byte)(127 + ((value & 0xff) >> 1));
        buffer[index++] = intValue;
        buffer[index] = intValue;
    }

    byte[] allocateBuffer(int sizeX, int sizeY, int sizeZ)
    {
        buffer = new byte[sizeX * sizeY * sizeZ * 2];
        sampleGrid(sizeX, sizeY, sizeZ);
        return buffer;
    }

    byte[] allocateBufferAlt(int sizeX, int sizeY, int sizeZ)
    {
        buffer = new byte[sizeX * sizeY * sizeZ * 2];
        sampleGrid(sizeX, sizeY, sizeZ);
        return buffer;
    }

    PerlinAccumulatorB()
    {
        super(12, 5, 16, 2, 2, 0.45F);
    }

    byte[] allocateBufferAlt2(int sizeX, int sizeY, int sizeZ)
    {
        buffer = new byte[sizeX * sizeY * sizeZ * 2];
        sampleGrid(sizeX, sizeY, sizeZ);
        return buffer;
    }
}
