/*
 * Reads and writes bytes in a shared data buffer, where every whole byte passes through the
 * attached PseudoRandomGenerator: reads subtract its next word and writes add it. It also reads
 * unscrambled bit fields straight from data. Byte calls move super.position, and bit calls move
 * bitPosition. To switch between the two modes, call markBitPosition to start bit reads at the
 * current byte, then alignToByte to resume byte reads at the next whole byte. A cipher must be
 * attached before any byte call, since each one consumes or peeks a cipher word.
 */
package unnamed;

public class BitReader extends BufferReader {
    /**
     * bitMasks[k] keeps the low k bits (k from 0 to 32), so readBits can cut a field of up to 32
     * bits out of a byte.
     */
    static final int[] bitMasks;
    /**
     * Source of the per-byte words that byte reads subtract and byte writes add; the order of
     * reads must match the order of writes for values to come back intact.
     */
    PseudoRandomGenerator cipher;
    /**
     * Current bit offset into data, used only by the bit-level methods; it is set from the byte
     * position and converted back to a byte position by alignToByte.
     */
    int bitPosition;
    public static Registry context;

    /**
     * One- or two-byte value: a decoded first byte below 128 is the value itself, otherwise its
     * low seven bits become the high byte. Example: decoded bytes 129 and 2 give ((129-128)<<8)+2
     * = 258, so results range from 0 to 32767.
     */
    public int readVarInt() {
        final int n = super.data[(super.position += 1559713579) * 512274307 - 1] - this.cipher.takeWord((byte) 117) & 0xFF;
        if (n < 128) {
            return n;
        }
        // The second byte consumes its own cipher word, so a two-byte value advances both the
        // position and the cipher twice.
        return (n - 128 << 8) + (super.data[(super.position += 1559713579) * 512274307 - 1] - this.cipher.takeWord((byte) 58) & 0xFF);
    }
    /**
     * Rounds the bit offset up to the next whole byte and makes that the byte position; for
     * example, bit 13 gives (7+13)/8 = 2, so byte reads resume at byte 2.
     */
    public void alignToByte() {
        super.position = 1559713579 * ((7 + 2106379617 * this.bitPosition) / 8);
    }
    /**
     * Stores n plus the next cipher word at the current position and advances; the byte argument
     * is unused.
     */
    public void writeByte(final int n, final byte b) {
        try {
            super.data[(super.position += 1559713579) * 512274307 - 1] = (byte) (n + this.cipher.takeWord((byte) 93));
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "asp.iy(" + ')');
        }
    }
    /**
     * Decodes one byte by subtracting the next cipher word, masked to 0..255.
     */
    public int readByte3(final byte b) {
        try {
            return super.data[(super.position += 1559713579) * 512274307 - 1] - this.cipher.takeWord((byte) 48) & 0xFF;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "asp.id(" + ')');
        }
    }
    /**
     * Looks at the current byte without moving the position; returns true when its decoded value
     * is 128 or more, meaning a varint read here would take two bytes.
     */
    public boolean hasNextByte(final int n) {
        try {
            if ((super.data[512274307 * super.position] - this.cipher.peekLast(-933105470) & 0xFF) < 128) {
                return false;
            }
            return true;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "asp.ip(" + ')');
        }
    }
    /**
     * Same decoding as readVarInt, but failures are rethrown through ModeKind.wrapException with a
     * tag.
     */
    public int readVarIntChecked(final byte b) {
        try {
            final int n = super.data[(super.position += 1559713579) * 512274307 - 1] - this.cipher.takeWord((byte) 51) & 0xFF;
            if (n < 128) {
                return n;
            }
            return (n - 128 << 8) + (super.data[(super.position += 1559713579) * 512274307 - 1] - this.cipher.takeWord((byte) 99) & 0xFF);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "asp.iu(" + ')');
        }
    }
    public BitReader(final int n) {
        super(n);
    }
    /**
     * Starts bit reading at the current byte boundary; call this before readBits after byte reads.
     */
    public void markBitPositionChecked(final int n) {
        try {
            this.bitPosition = 1024006936 * super.position;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "asp.ik(" + ')');
        }
    }
    /**
     * Same test as hasNextByte, returning true when the decoded current byte has its top bit set.
     */
    public boolean hasNextFlag() {
        if ((super.data[512274307 * super.position] - this.cipher.peekLast(1372217916) & 0xFF) < 128) {
            return false;
        }
        return true;
    }
    public void alignToByteChecked(final int n) {
        try {
            super.position = 1559713579 * ((7 + 2106379617 * this.bitPosition) / 8);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "asp.ii(" + ')');
        }
    }
    /**
     * Replaces the cipher used by all later byte reads and writes; this must happen before the
     * first of them.
     */
    public void attachCipher(final PseudoRandomGenerator cipher, final byte b) {
        try {
            this.cipher = cipher;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "asp.im(" + ')');
        }
    }
    public boolean hasNextFlagAlt() {
        if ((super.data[512274307 * super.position] - this.cipher.peekLast(-1734961654) & 0xFF) < 128) {
            return false;
        }
        return true;
    }
    public void attachCipherSimple(final PseudoRandomGenerator cipher) {
        this.cipher = cipher;
    }
    /**
     * These four writers differ only in the tag passed to takeWord, and each encodes one byte as n
     * plus the cipher word, truncated to 8 bits.
     */
    public void writeScrambledByteA(final int n) {
        super.data[(super.position += 1559713579) * 512274307 - 1] = (byte) (n + this.cipher.takeWord((byte) 20));
    }
    public void writeScrambledByteB(final int n) {
        super.data[(super.position += 1559713579) * 512274307 - 1] = (byte) (n + this.cipher.takeWord((byte) 79));
    }
    public void writeScrambledByteC(final int n) {
        super.data[(super.position += 1559713579) * 512274307 - 1] = (byte) (n + this.cipher.takeWord((byte) 126));
    }
    public void writeScrambledByteD(final int n) {
        super.data[(super.position += 1559713579) * 512274307 - 1] = (byte) (n + this.cipher.takeWord((byte) 13));
    }
    public boolean hasNextFlagBits() {
        if ((super.data[512274307 * super.position] - this.cipher.peekLast(850674834) & 0xFF) < 128) {
            return false;
        }
        return true;
    }
    public boolean hasNextFlagSet() {
        if ((super.data[512274307 * super.position] - this.cipher.peekLast(15018441) & 0xFF) < 128) {
            return false;
        }
        return true;
    }
    /**
     * Reads n bits most-significant first from data without the cipher; n2 is unused. Example: at
     * bit 5 reading 6 bits takes the low 3 bits of byte 0 shifted left by 3, then the top 3 bits
     * of byte 1.
     */
    public int readBitsChecked(int n, final int n2) {
        try {
            // Byte index holding the current bit, which is the bit offset divided by 8.
            int i = 2106379617 * this.bitPosition >> 3;
            // Bits still unread in that byte, from 1 to 8.
            int n3 = 8 - (2106379617 * this.bitPosition & 0x7);
            int n4 = 0;
            // The bit offset is advanced by the full width before the loop, so it already points
            // past the field while the bytes are gathered.
            this.bitPosition += 1134335649 * n;
            // Whole remaining tails of bytes are taken and shifted above the bits still to come,
            // until the rest fits in one byte.
            while (n > n3) {
                n4 += (super.data[i++] & BitReader.bitMasks[n3]) << n - n3;
                n -= n3;
                n3 = 8;
            }
            // When the rest exactly fills the remaining bits, the byte is masked; otherwise it is
            // first shifted right to drop the bits that follow the field.
            if (n == n3) {
                n4 += (super.data[i] & BitReader.bitMasks[n3]);
            }
            else {
                n4 += (super.data[i] >> n3 - n & BitReader.bitMasks[n]);
            }
            return n4;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "asp.ig(" + ')');
        }
    }
    /**
     * Bits left when the data is n bytes long: n*8 minus the current bit offset. For example, n=10
     * at bit 13 gives 67.
     */
    public int bitsRemaining(final int n) {
        return n * 8 - 2106379617 * this.bitPosition;
    }
    public int readVarIntAlt() {
        final int n = super.data[(super.position += 1559713579) * 512274307 - 1] - this.cipher.takeWord((byte) 71) & 0xFF;
        if (n < 128) {
            return n;
        }
        return (n - 128 << 8) + (super.data[(super.position += 1559713579) * 512274307 - 1] - this.cipher.takeWord((byte) 36) & 0xFF);
    }
    /**
     * Decodes n bytes into array starting at index i, with each byte consuming one cipher word; n2
     * is unused.
     */
    public void readBytes2(final byte[] array, int i, final int n, final int n2) {
        try {
            for (int j = 0; j < n; j++) {
                array[i + j] = (byte)(super.data[(super.position += 1559713579) * 512274307 - 1] - this.cipher.takeWord((byte) 12));
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "asp.iw(" + ')');
        }
    }
    public int readVarIntFast() {
        final int n = super.data[(super.position += 1559713579) * 512274307 - 1] - this.cipher.takeWord((byte) 126) & 0xFF;
        if (n < 128) {
            return n;
        }
        return (n - 128 << 8) + (super.data[(super.position += 1559713579) * 512274307 - 1] - this.cipher.takeWord((byte) 102) & 0xFF);
    }

    public void markBitPosition() {
        this.bitPosition = 1024006936 * super.position;
    }
    /**
     * Same bit extraction as readBitsChecked, without the exception wrapping.
     */
    public int readBitsUnchecked(int n) {
        int i = 2106379617 * this.bitPosition >> 3;
        int n3 = 8 - (2106379617 * this.bitPosition & 0x7);
        int n2 = 0;
        this.bitPosition += 1134335649 * n;
        while (n > n3) {
            n2 += (super.data[i++] & BitReader.bitMasks[n3]) << n - n3;
            n -= n3;
            n3 = 8;
        }
        if (n == n3) {
            n2 += (super.data[i] & BitReader.bitMasks[n3]);
        }
        else {
            n2 += (super.data[i] >> n3 - n & BitReader.bitMasks[n]);
        }
        return n2;
    }

    /**
     * A further copy of the same MSB-first bit read.
     */
    public int readBitsPlain(int n) {
        int i = 2106379617 * this.bitPosition >> 3;
        int n3 = 8 - (2106379617 * this.bitPosition & 0x7);
        int n2 = 0;
        this.bitPosition += 1134335649 * n;
        while (n > n3) {
            n2 += (super.data[i++] & BitReader.bitMasks[n3]) << n - n3;
            n -= n3;
            n3 = 8;
        }
        if (n == n3) {
            n2 += (super.data[i] & BitReader.bitMasks[n3]);
        }
        else {
            n2 += (super.data[i] >> n3 - n & BitReader.bitMasks[n]);
        }
        return n2;
    }

    public int bitsRemainingAlt(final int n) {
        return n * 8 - 2106379617 * this.bitPosition;
    }
    /**
     * Same count as bitsRemaining; n2 is unused, and failures are wrapped with a tag.
     */
    public int bitsRemainingChecked(final int n, int n2) {
        try {
            return n * 8 - 2106379617 * this.bitPosition;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "asp.ic(" + ')');
        }
    }
    public int bitsRemainingSimple(final int n) {
        return n * 8 - 2106379617 * this.bitPosition;
    }
    static {
        // Entry k equals 2^k - 1, with -1 serving as the full 32-bit mask.
        bitMasks = new int[] { 0, 1, 3, 7, 15, 31, 63, 127, 255, 511, 1023, 2047, 4095, 8191, 16383, 32767, 65535, 131071, 262143, 524287, 1048575, 2097151, 4194303, 8388607, 16777215, 33554431, 67108863, 134217727, 268435455, 536870911, 1073741823, Integer.MAX_VALUE, -1 };
    }
}
