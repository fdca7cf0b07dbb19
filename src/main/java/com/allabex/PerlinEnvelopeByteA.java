/*
 * PerlinEnvelope variant with two output bytes per sample: each writer sets byte 2n to -1 (0xFF)
 * and byte 2n+1 to the envelope byte scaled by 3/32. allocateBuffer sizes this class's own buffer,
 * which shadows the parent's, at two bytes per grid point before calling sampleGrid. The
 * constructor fixes grid, step, decay 0.1, targetLevel 0.55 and attackCoefficient 3.
 */
package com.allabex;

public class PerlinEnvelopeByteA extends PerlinEnvelope
{

    byte[] buffer;

    // Each sample takes two bytes in the output buffer
    @Override
    void writeSampleAlt2(int index, byte value)
    {
        index *= 2;
        int intValue = value & 0xff;
        buffer[index++] = -1;
        // 3 * value >> 5 maps 0..255 to 0..23, e.g. 255 gives 765 >> 5 = 23 and 128 gives 12.
        buffer[index] = (byte)(3 * intValue >> 5);
    }

    byte[] allocateBuffer(int sizeX, int sizeY, int sizeZ)
    {
        buffer = new byte[sizeX * sizeY * sizeZ * 2];
        sampleGrid(sizeX, sizeY, sizeZ);
        return buffer;
    }

    PerlinEnvelopeByteA()
    {
        super(8, 5, 8, 8, 2, 0.1F, 0.55F, 3F);
    }

    @Override
    void writeSampleAlt(int index, byte value)
    {
        index *= 2;
        int intValue = value & 0xff;
        buffer[index++] = -1;
        buffer[index] = (byte)(3 * intValue >> 5);
    }

    @Override
    void writeSample(int index, byte value)
    {
        index *= 2;
        int intValue = value & 0xff;
        buffer[index++] = -1;
        buffer[index] = (byte)(3 * intValue >> 5);
    }
}
