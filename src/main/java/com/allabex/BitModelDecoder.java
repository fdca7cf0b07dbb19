/*
 * Decodes one byte at a time from a RangeDecoder as a binary tree over the adaptive bit models in
 * bitModels, which holds three banks of 256 entries. Plain decoding walks bank 0 from index 1.
 * Matched decoding takes each bit of a reference byte and uses it to pick bank 1 or bank 2, until
 * the first decoded bit that differs from it, and then finishes in bank 0.
 */
package com.allabex;

import java.io.IOException;

public class BitModelDecoder {

    NodeTable nodeTable;

    short[] bitModels;

    /**
     * The reference byte is read high bit first, and a local byte narrows back to eight bits after
     * each shift, so bit 7 always holds the next match bit.
     */
    byte decodeMatchedByte(RangeDecoder decoder, byte previous) throws IOException {
        int symbol = 1;

        while (true) {
            int matchBit = previous >> 7 & 1;
            previous <<= 1;
            // The bank offset is (1 + matchBit) << 8, so with symbol 1 a match bit of 1 selects
            // model 513 and a match bit of 0 selects model 257.
            int bit = decoder.decodeBitAt(bitModels, (1 + matchBit << 8) + symbol, -1132936209);
            symbol = (symbol << 1) | bit;

            if (bit == matchBit) {
                if (symbol >= 256)
                    return (byte) symbol;
            } else
                break;
        }

        // once the match byte diverges, the remaining bits use the plain models
        while (symbol < 256)
            symbol = symbol << 1 | decoder.decodeBitAt(bitModels, symbol, -1330556035);

        // symbol always ends between 256 and 511, and the cast drops the leading marker bit, so
        // 0x141 returns 0x41.
        return (byte) symbol;
    }

    void resetBitModels(final byte dummy) {
        LiveStreamSettings.fillWithUnity(bitModels, (byte) -22);
    }

    byte decodeByte(RangeDecoder decoder, int dummy) throws IOException {
        int symbol = 1;

        do
            symbol = symbol << 1 | decoder.decodeBitAt(bitModels, symbol, 1020578274);
        while (symbol < 256);

        return (byte) symbol;
    }

    byte decodeMatchedByteCtx(RangeDecoder decoder, byte context, int value) throws IOException {
        int symbol = 1;

        while (true) {
            int matchBit = context >> 7 & 1;
            context <<= 1;
            int bit = decoder.decodeBitAt(bitModels, (1 + matchBit << 8) + symbol, 307600603);
            symbol = bit | symbol << 1;

            if (bit == matchBit) {
                if (symbol >= 256)
                    return (byte) symbol;
            } else
                break;
        }

        while (symbol < 256)
            symbol = (symbol << 1) | decoder.decodeBitAt(bitModels, symbol, 299585834);

        return (byte) symbol;
    }

    void resetBitModelsSimple() {
        LiveStreamSettings.fillWithUnity(bitModels, (byte) -112);
    }

    void resetBitModelsDefault() {
        LiveStreamSettings.fillWithUnity(bitModels, (byte) 38);
    }

    byte decodeBitTree(RangeDecoder decoder) throws IOException {
        int symbol = 1;

        do
            symbol = decoder.decodeBitAt(bitModels, symbol, -1030103399) | symbol << 1;
        while (symbol < 256);

        return (byte) symbol;
    }

    BitModelDecoder(final NodeTable nodeTable) {
        this.nodeTable = nodeTable;
        // 768 models cover three banks of 256, and the largest index used is 512 + 255.
        this.bitModels = new short[768];
    }

    byte decodeBitTreeRaw(final RangeDecoder decoder) throws IOException {
        int symbol = 1;

        do {
            int bit = decoder.decodeBitAt(bitModels, symbol, -1694394758);
            symbol = bit | symbol << 1;
        } while (symbol < 256);

        return (byte) symbol;
    }
}
