package com.allabex;

import org.bouncycastle.crypto.digests.WhirlpoolDigest;

/**
 * The 512-bit Whirlpool digest that NodeTable.hashBytes takes of cache data; the digest itself is
 * BouncyCastle's.
 */
public class Digest512 {
    final WhirlpoolDigest digest = new WhirlpoolDigest();

    void reset(int dummy) {
        digest.reset();
    }

    /**
     * Takes the first bitCount bits of data. Callers pass whole bytes.
     */
    void update(byte[] data, int bitCount) {
        digest.update(data, 0, bitCount >>> 3);
    }

    void finish(byte[] out, int offset, int dummy) {
        digest.doFinal(out, offset);
    }
}
