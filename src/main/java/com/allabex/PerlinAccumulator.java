/*
 * Sums weighted noise octaves into one fixed-point value per sample and stores it as a byte in
 * buffer. The PerlinNoise base drives it through callbacks. storeSample and onSampleRange each add
 * one weighted term to accumulator, and each boundary callback (endRow, onOctaveStart,
 * onOctaveEnd, onReset, onFinish) flushes the sum, writes it at writeIndex and clears it. onStart
 * and beginSampling reset writeIndex and accumulator before a pass. Subclasses change only the
 * output layout by overriding writeSample.
 */
package com.allabex;

public class PerlinAccumulator extends PerlinNoise
{

    int[] coefficients;
    int writeIndex;
    int accumulator;
    byte[] buffer;

    @Override
    void endRow()
    {
        // Flush example: an accumulator of -5000 becomes 5000, is clamped to 4095, and 4095 >> 4
        // gives 255, so every written value lies in 0..255.
        accumulator = Math.abs(accumulator);
        if(accumulator >= 4096)
            accumulator = 4095;
        // writeSample is overridable, so the subclass decides where byte n lands; writeIndex
        // advances by one per flush whatever the layout.
        writeSample(writeIndex++, (byte)(accumulator >> 4));
        accumulator = 0;
    }

    @Override
    void beginSampling()
    {
        writeIndex = 0;
        accumulator = 0;
    }

    @Override
    void onOctaveEnd()
    {
        accumulator = Math.abs(accumulator);
        if(accumulator >= 4096)
            accumulator = 4095;
        writeSample(writeIndex++, (byte)(accumulator >> 4));
        accumulator = 0;
    }

    @Override
    void onFinish()
    {
        accumulator = Math.abs(accumulator);
        if(accumulator >= 4096)
            accumulator = 4095;
        writeSample(writeIndex++, (byte)(accumulator >> 4));
        accumulator = 0;
    }

    void writeSample(int index, byte value)
    {
        // Maps 0..255 to 127..254, with value & 0xff undoing the byte's sign: for example, 255
        // gives 127 + 127 = 254 and 0 gives 127.
        buffer[index] = (byte)(127 + ((value & 0xff) >> 1));
    }

    void writeSampleAlt(int index, byte value)
    {
        buffer[writeIndex++] = (byte)(127 + ((value & 0xff) >> 1));
    }

    @Override
    void storeSample(int index, int value)
    {
        // Multiplication binds tighter than the shift, so this adds (value * weight) >> 12; with
        // value 1000 and weight 1843 it adds 449.
        accumulator += value * coefficients[index] >> 12;
    }

    @Override
    void onStart()
    {
        writeIndex = 0;
        accumulator = 0;
    }

    @Override
    void onOctaveStart()
    {
        accumulator = Math.abs(accumulator);
        if(accumulator >= 4096)
            accumulator = 4095;
        writeSample(writeIndex++, (byte)(accumulator >> 4));
        accumulator = 0;
    }

    void writeSampleAlt2(int index, byte value)
    {
        buffer[writeIndex++] = (byte)(127 + ((value & 0xff) >> 1));
    }

    PerlinAccumulator(int sizeX, int sizeY, int sizeZ, int stepX, int stepY, float base)
    {
        super(sizeX, sizeY, sizeZ, stepX, stepY);
        // octaves is set by the superclass constructor, so this must follow super. With base 0.45
        // the weights for octaves 0, 1 and 2 are 4096, 1843 and 829.
        coefficients = new int[octaves];
        // Per-octave weight base^octave in 12-bit fixed point
        for(int octave = 0; octave < octaves; octave++)
            coefficients[octave] = (short)(int)(Math.pow(base, octave) * 4096D);
    }

    @Override
    void onReset()
    {
        accumulator = Math.abs(accumulator);
        if(accumulator >= 4096)
            accumulator = 4095;
        writeSample(writeIndex++, (byte)(accumulator >> 4));
        accumulator = 0;
    }

    @Override
    void onSampleRange(int index, int value)
    {
        // Same weighted add as storeSample.
        accumulator += value * coefficients[index] >> 12;
    }
}
