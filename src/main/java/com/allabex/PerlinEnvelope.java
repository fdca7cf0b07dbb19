/*
 * Builds one byte per sample from a series of shaped noise terms, each weighted by the term before
 * it. storeSample and onSampleRange hold identical logic. A call with keyOn 0 starts a new sum.
 * Later calls fold the input around targetLevel, square it, scale it by the previous term times
 * attackCoefficient and by decayRate, and add it. The flush callbacks (endRow, onOctaveStart,
 * onOctaveEnd, onReset, onFinish) restore decayRate, reduce accumulator to 0..255, write it at
 * sampleIndex and clear it. currentEnvelope and decayRate carry state from one call to the next,
 * so the result depends on call order.
 */
package com.allabex;

public class PerlinEnvelope extends PerlinNoise
{

    int sampleIndex;
    /**
     * Weight of the next term: starts equal to decayMultiplier, is multiplied by it after each
     * added term, and is reset by every flush.
     */
    int decayRate;
    int decayMultiplier;
    int sustainLevel;
    int targetLevel;
    int accumulator;
    int attackCoefficient;
    /**
     * Shaped value of the last term; the next call with nonzero keyOn reads it to compute
     * sustainLevel.
     */
    int currentEnvelope;
    byte[] buffer;

    @Override
    void onStart()
    {
        sampleIndex = 0;
        accumulator = 0;
    }

    @Override
    void beginSampling()
    {
        sampleIndex = 0;
        accumulator = 0;
    }

    // Values are 12-bit fixed point (4096 == 1.0)
    @Override
    void storeSample(int keyOn, int input)
    {
        if(keyOn != 0)
        {
            // Reads the previous term before it is overwritten below. Example: a previous value of
            // 2000 with attackCoefficient 12288 gives 6000, which is clamped to 4096.
            sustainLevel = currentEnvelope * attackCoefficient >> 12;
            if(sustainLevel < 0)
                sustainLevel = 0;
            else
            if(sustainLevel > 4096)
                sustainLevel = 4096;
            // Folds the input: with targetLevel 2252 and input -1000 this gives 1252, and the next
            // line squares it to 1252 * 1252 >> 12 = 382.
            currentEnvelope = targetLevel - (input < 0 ? -input : input);
            currentEnvelope = currentEnvelope * currentEnvelope >> 12;
            currentEnvelope = currentEnvelope * sustainLevel >> 12;
            // decayRate is applied before it is advanced, so the first added term after a flush
            // uses the base weight.
            accumulator += currentEnvelope * decayRate >> 12;
            // With decay 0.1 the multiplier is 4390, so the weight grows: 4390 * 4390 >> 12 =
            // 4705.
            decayRate = decayRate * decayMultiplier >> 12;
        } else
        {
            currentEnvelope = targetLevel - (input < 0 ? -input : input);
            currentEnvelope = currentEnvelope * currentEnvelope >> 12;
            // A keyOn of 0 resets the weighting and replaces the sum instead of adding to it.
            sustainLevel = 4096;
            accumulator = currentEnvelope;
        }
    }

    void writeSample(int index, byte value)
    {
        // Stores the clamped byte unchanged, one byte per sample.
        buffer[index] = value;
    }

    PerlinEnvelope(int sizeX, int sizeY, int sizeZ, int stepX, int stepY, float decay, float targetLevel,
                   float attackCoefficient)
    {
        super(sizeX, sizeY, sizeZ, stepX, stepY);
        // Converted to 12-bit fixed point, e.g. 3.0 becomes 12288.
        this.attackCoefficient = (int)(attackCoefficient * 4096F);
        this.targetLevel = (int)(targetLevel * 4096F);
        // 0.5 raised to -decay equals 2 to the decay, in fixed point; decay 0.1 gives about 1.0718
        // * 4096 = 4390.
        decayRate = decayMultiplier = (int)(Math.pow(0.5D, -decay) * 4096D);
    }

    void writeSampleAlt(int index, byte value)
    {
        buffer[index] = value;
    }

    void writeSampleAlt2(int index, byte value)
    {
        buffer[index] = value;
    }

    @Override
    void onOctaveEnd()
    {
        // Restores the base weight so the next sample's terms start from decayMultiplier again.
        decayRate = decayMultiplier;
        // Shifting by 4 maps 0..4095 to 0..255; a larger sum such as 5000 gives 312 and is clamped
        // to 255, and negatives become 0.
        accumulator >>= 4;
        if(accumulator < 0)
            accumulator = 0;
        else
        if(accumulator > 255)
            accumulator = 255;
        writeSample(sampleIndex++, (byte)accumulator);
        accumulator = 0;
    }

    @Override
    void onOctaveStart()
    {
        decayRate = decayMultiplier;
        accumulator >>= 4;
        if(accumulator < 0)
            accumulator = 0;
        else
        if(accumulator > 255)
            accumulator = 255;
        writeSample(sampleIndex++, (byte)accumulator);
        accumulator = 0;
    }

    @Override
    void onReset()
    {
        decayRate = decayMultiplier;
        accumulator >>= 4;
        if(accumulator < 0)
            accumulator = 0;
        else
        if(accumulator > 255)
            accumulator = 255;
        writeSample(sampleIndex++, (byte)accumulator);
        accumulator = 0;
    }

    @Override
    void onFinish()
    {
        decayRate = decayMultiplier;
        accumulator >>= 4;
        if(accumulator < 0)
            accumulator = 0;
        else
        if(accumulator > 255)
            accumulator = 255;
        writeSample(sampleIndex++, (byte)accumulator);
        accumulator = 0;
    }

    @Override
    void endRow()
    {
        decayRate = decayMultiplier;
        accumulator >>= 4;
        if(accumulator < 0)
            accumulator = 0;
        else
        if(accumulator > 255)
            accumulator = 255;
        writeSample(sampleIndex++, (byte)accumulator);
        accumulator = 0;
    }

    @Override
    void onSampleRange(int keyOn, int input)
    {
        // Same logic as storeSample.
        if(keyOn != 0)
        {
            sustainLevel = currentEnvelope * attackCoefficient >> 12;
            if(sustainLevel < 0)
                sustainLevel = 0;
            else
            if(sustainLevel > 4096)
                sustainLevel = 4096;
            currentEnvelope = targetLevel - (input < 0 ? -input : input);
            currentEnvelope = currentEnvelope * currentEnvelope >> 12;
            currentEnvelope = currentEnvelope * sustainLevel >> 12;
            accumulator += currentEnvelope * decayRate >> 12;
            decayRate = decayRate * decayMultiplier >> 12;
        } else
        {
            currentEnvelope = targetLevel - (input < 0 ? -input : input);
            currentEnvelope = currentEnvelope * currentEnvelope >> 12;
            sustainLevel = 4096;
            accumulator = currentEnvelope;
        }
    }
}
