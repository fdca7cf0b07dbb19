/*
 * Decodes one byte at a time from a range decoder as an eight-bit binary tree over adaptive
 * probabilities in probs, in the manner of an LZMA literal decoder. The plain decoders walk a
 * single 256-slot table. The matched decoders also follow the bits of a match byte, using two
 * further tables until a decoded bit disagrees with it. The clear methods reset probs through
 * LiveStreamInfo.fillDefault.
 */
package unnamed;

import java.io.IOException;

public class LzmaBitTree {

    final BucketTable owner;

    short[] probs;

    byte decodeMatched(RangeDecoder decoder, byte matchByte) throws IOException {
        // symbol starts at 1 and gains one bit per step, so after eight bits it lies in 256..511
        // and the byte cast keeps the low eight: bits 0,1,0,0,0,0,0,1 give 321, returned as 65.
        int symbol = 1;

        while(true) {
            // Takes the match byte's top bit, then shifts the byte left so the next step sees its
            // next bit.
            int matchBit = matchByte >> 7 & 1;
            matchByte <<= 1;
            // Adding (matchBit + 1) << 8 picks slots 256..511 when the match bit is 0 and 512..767
            // when it is 1; with symbol 1 and match bit 1 the slot is 513.
            int bit = decoder.decodeBitWithFlag(this.probs, (matchBit + 1 << 8) + symbol, -1132936209);
            symbol = symbol << 1 | bit;
            // Once a bit differs from the match byte, the rest is decoded without it
            if(matchBit != bit) {
                while(symbol < 256) {
                    symbol = symbol << 1 | decoder.decodeBitWithFlag(this.probs, symbol, -1330556035);
                }
                break;
            }

            // All eight bits agreed with the match byte, so the byte is complete.
            if(symbol >= 256) {
                break;
            }
        }

        return (byte)symbol;
    }

    void clearWithValue(byte dummy) {
        try {
            LiveStreamInfo.fillDefault(this.probs, (byte) -22);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "sm.x(" + ')');
        }
    }

    byte decodeTreeOffset(RangeDecoder decoder, int dummy) throws IOException {
        try {
            int symbol = 1;

            do {
                symbol = symbol << 1 | decoder.decodeBitWithFlag(this.probs, symbol, 1020578274);
            } while(symbol < 256);

            return (byte)symbol;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "sm.i(" + ')');
        }
    }

    byte decodeMatchedOffset(RangeDecoder decoder, byte matchByte, int dummy) throws IOException {
        try {
            int symbol = 1;

            while(true) {
                int matchBit = matchByte >> 7 & 1;
                matchByte <<= 1;
                int bit = decoder.decodeBitWithFlag(this.probs, (matchBit + 1 << 8) + symbol, 307600603);
                symbol = symbol << 1 | bit;
                if(matchBit != bit) {
                    while(symbol < 256) {
                        symbol = symbol << 1 | decoder.decodeBitWithFlag(this.probs, symbol, 299585834);
                    }
                    break;
                }

                if(symbol >= 256) {
                    break;
                }
            }

            return (byte)symbol;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "sm.u(" + ')');
        }
    }

    void clearProbs() {
        LiveStreamInfo.fillDefault(this.probs, (byte) -112);
    }

    void clearProbsAlt() {
        LiveStreamInfo.fillDefault(this.probs, (byte) 38);
    }

    byte decodeTree(RangeDecoder decoder) throws IOException {
        int symbol = 1;

        do {
            symbol = symbol << 1 | decoder.decodeBitWithFlag(this.probs, symbol, -1030103399);
        } while(symbol < 256);

        return (byte)symbol;
    }

    LzmaBitTree(BucketTable owner) {
        try {
            this.owner = owner;
            // The 768 slots hold three 256-entry tables: the plain tree uses the first, the
            // matched path the other two.
            this.probs = new short[768];
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "sm.<init>(" + ')');
        }
    }

    byte decodeSymbol(RangeDecoder decoder) throws IOException {
        int symbol = 1;

        do {
            symbol = symbol << 1 | decoder.decodeBitWithFlag(this.probs, symbol, -1694394758);
        } while(symbol < 256);

        return (byte)symbol;
    }
}
