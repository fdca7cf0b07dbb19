/*
 * Variant of PerlinAccumulator that stores every sample twice: writeSample and its two alternates
 * write the same mapped byte at positions 2n and 2n+1. allocateBuffer sizes buffer at two bytes
 * per grid point, then calls sampleGrid and returns the array. The constructor fixes the grid and
 * step arguments and an octave base of 0.45.
 */
package com.allabex;

public class PerlinAccumulatorA extends PerlinAccumulator
{

    /**
     * Shadows PerlinAccumulator.buffer; the overrides here write only this array.
     */
    byte[] buffer;

    @Override
    void writeSample(int index, byte value)
    {
        // Sample 3, for example, fills bytes 6 and 7.
        index *= 2;
        byte intValue = (byte)(127 + ((value & 0xff) >> 1));
        buffer[index++] = intValue;
        buffer[index] = intValue;
    }

    byte[] allocateBuffer(int sizeX, int sizeY, int sizeZ)
    {
        // One byte pair per grid point, e.g. sizes 2, 3 and 4 give 48 bytes.
        buffer = new byte[sizeX * sizeY * sizeZ * 2];
        sampleGrid(sizeX, sizeY, sizeZ);
        return buffer;
    }

    PerlinAccumulatorA()
    {
        super(12, 5, 16, 2, 2, 0.45F);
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
    void writeSampleAlt2(int index, byte value)
    {
        index *= 2;
        byte intValue = (byte)(127 + ((value & 0xff) >> 1));
        buffer[index++] = intValue;
        buffer[index] = intValue;
    }
}
