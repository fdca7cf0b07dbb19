/*
 * Parses a setup block from a VorbisDecoder bit reader into per-channel and per-codebook int
 * arrays, reading fields in a fixed order of bit widths. readFloorSetup, readFloorSetupCopy and
 * readFloorSetupAlt have identical bodies. Arrays are reused and zeroed when their length already
 * fits the new count, and reallocated otherwise, so one instance can serve several reads.
 * bitLength sizes the index fields from the reader's channel count.
 */
package com.allabex;

public class VorbisFloorSetup {

    /**
     * Set to 1 when its flag bit is clear, else 1 to 16 from a 4-bit field. It sizes subclassBooks
     * and masterBooks.
     */
    int channelCount;

    int[] subclassBooks;

    /**
     * Filled with one 4-bit value per reader channel only when channelCount exceeds 1. Otherwise
     * it keeps whatever an earlier read left, which is null at first.
     */
    int[] partitionClasses = null;

    /**
     * Parallel to codebookIndexB; after a read with the flag set, both are codebookCount long.
     */
    int[] codebookIndexA;

    int[] masterBooks;

    VorbisDecoder reader;

    /**
     * Set to 0 when its flag bit is clear, else 1 to 256 from an 8-bit field.
     */
    int codebookCount;

    int[] codebookIndexB;

    void readFloorSetup(VorbisDecoder reader) {
        this.reader = reader;
        // The reader's channel count, not channelCount, sets both the index field width and the
        // size of partitionClasses.
        int channels = this.reader.getChannelCount();
        // These 16 bits are read and discarded so the reader stays aligned with the fields that
        // follow.
        this.reader.readBits(16);
        if (this.reader.readBit() != 0) {
            this.channelCount = this.reader.readBits(4) + 1;
        } else {
            this.channelCount = 1;
        }
        if (this.reader.readBit() != 0) {
            this.codebookCount = this.reader.readBits(8) + 1;
            // Reuse requires an exact length match. The old contents are zeroed here and then
            // overwritten by the loop below.
            if (this.codebookIndexA != null && this.codebookIndexA.length == this.codebookCount) {
                this.clearArray(this.codebookIndexA);
            } else {
                this.codebookIndexA = new int[this.codebookCount];
            }
            if (this.codebookIndexB != null && this.codebookIndexB.length == this.codebookCount) {
                this.clearArray(this.codebookIndexB);
            } else {
                this.codebookIndexB = new int[this.codebookCount];
            }
            for (int i = 0; i < this.codebookCount; i++) {
                // Each index takes bitLength(channels - 1) bits: with 2 channels that is 1 bit,
                // with 6 channels bitLength(5) = 3 bits.
                this.codebookIndexA[i] = this.reader.readBits(this.bitLength(channels - 1));
                this.codebookIndexB[i] = this.reader.readBits(this.bitLength(channels - 1));
            }
        } else {
            // With the flag clear, the codebook arrays are not touched and keep their earlier
            // contents.
            this.codebookCount = 0;
        }
        // Two more bits are skipped before the per-channel data.
        this.reader.readBits(2);
        if (this.channelCount > 1) {
            this.partitionClasses = new int[channels];
            for (int i = 0; i < channels; i++) {
                this.partitionClasses[i] = this.reader.readBits(4);
            }
        }
        if (this.subclassBooks != null && this.subclassBooks.length == this.channelCount) {
            this.clearArray(this.subclassBooks);
        } else {
            this.subclassBooks = new int[this.channelCount];
        }
        if (this.masterBooks != null && this.masterBooks.length == this.channelCount) {
            this.clearArray(this.masterBooks);
        } else {
            this.masterBooks = new int[this.channelCount];
        }
        // For each channel, an 8-bit field is skipped and the next two 8-bit fields fill
        // subclassBooks and masterBooks.
        for (int i = 0; i < this.channelCount; i++) {
            this.reader.readBits(8);
            this.subclassBooks[i] = this.reader.readBits(8);
            this.masterBooks[i] = this.reader.readBits(8);
        }
    }

    /**
     * Same reads, in the same order, as readFloorSetup.
     */
    void readFloorSetupCopy(VorbisDecoder reader) {
        this.reader = reader;
        int channels = this.reader.getChannelCount();
        this.reader.readBits(16);
        if (this.reader.readBit() != 0) {
            this.channelCount = this.reader.readBits(4) + 1;
        } else {
            this.channelCount = 1;
        }
        if (this.reader.readBit() != 0) {
            this.codebookCount = this.reader.readBits(8) + 1;
            if (this.codebookIndexA != null && this.codebookIndexA.length == this.codebookCount) {
                this.clearArray(this.codebookIndexA);
            } else {
                this.codebookIndexA = new int[this.codebookCount];
            }
            if (this.codebookIndexB != null && this.codebookIndexB.length == this.codebookCount) {
                this.clearArray(this.codebookIndexB);
            } else {
                this.codebookIndexB = new int[this.codebookCount];
            }
            for (int i = 0; i < this.codebookCount; i++) {
                this.codebookIndexA[i] = this.reader.readBits(this.bitLength(channels - 1));
                this.codebookIndexB[i] = this.reader.readBits(this.bitLength(channels - 1));
            }
        } else {
            this.codebookCount = 0;
        }
        this.reader.readBits(2);
        if (this.channelCount > 1) {
            this.partitionClasses = new int[channels];
            for (int i = 0; i < channels; i++) {
                this.partitionClasses[i] = this.reader.readBits(4);
            }
        }
        if (this.subclassBooks != null && this.subclassBooks.length == this.channelCount) {
            this.clearArray(this.subclassBooks);
        } else {
            this.subclassBooks = new int[this.channelCount];
        }
        if (this.masterBooks != null && this.masterBooks.length == this.channelCount) {
            this.clearArray(this.masterBooks);
        } else {
            this.masterBooks = new int[this.channelCount];
        }
        for (int i = 0; i < this.channelCount; i++) {
            this.reader.readBits(8);
            this.subclassBooks[i] = this.reader.readBits(8);
            this.masterBooks[i] = this.reader.readBits(8);
        }
    }

    /**
     * Same reads, in the same order, as readFloorSetup.
     */
    void readFloorSetupAlt(VorbisDecoder reader) {
        this.reader = reader;
        int channels = this.reader.getChannelCount();
        this.reader.readBits(16);
        if (this.reader.readBit() != 0) {
            this.channelCount = this.reader.readBits(4) + 1;
        } else {
            this.channelCount = 1;
        }
        if (this.reader.readBit() != 0) {
            this.codebookCount = this.reader.readBits(8) + 1;
            if (this.codebookIndexA != null && this.codebookIndexA.length == this.codebookCount) {
                this.clearArray(this.codebookIndexA);
            } else {
                this.codebookIndexA = new int[this.codebookCount];
            }
            if (this.codebookIndexB != null && this.codebookIndexB.length == this.codebookCount) {
                this.clearArray(this.codebookIndexB);
            } else {
                this.codebookIndexB = new int[this.codebookCount];
            }
            for (int i = 0; i < this.codebookCount; i++) {
                this.codebookIndexA[i] = this.reader.readBits(this.bitLength(channels - 1));
                this.codebookIndexB[i] = this.reader.readBits(this.bitLength(channels - 1));
            }
        } else {
            this.codebookCount = 0;
        }
        this.reader.readBits(2);
        if (this.channelCount > 1) {
            this.partitionClasses = new int[channels];
            for (int i = 0; i < channels; i++) {
                this.partitionClasses[i] = this.reader.readBits(4);
            }
        }
        if (this.subclassBooks != null && this.subclassBooks.length == this.channelCount) {
            this.clearArray(this.subclassBooks);
        } else {
            this.subclassBooks = new int[this.channelCount];
        }
        if (this.masterBooks != null && this.masterBooks.length == this.channelCount) {
            this.clearArray(this.masterBooks);
        } else {
            this.masterBooks = new int[this.channelCount];
        }
        for (int i = 0; i < this.channelCount; i++) {
            this.reader.readBits(8);
            this.subclassBooks[i] = this.reader.readBits(8);
            this.masterBooks[i] = this.reader.readBits(8);
        }
    }

    /**
     * A null array is ignored; otherwise every element is set to 0 in place and the length is
     * kept.
     */
    void clearArray(int[] values) {
        if (values == null) {
            return;
        }
        for (int i = 0; i < values.length; i++) {
            values[i] = 0;
        }
    }

    VorbisFloorSetup() {

    }

    /**
     * Counts right shifts until the value reaches zero, which is the number of bits needed to
     * write it: 5 (binary 101) gives 3, 1 gives 1, and 0 or any negative value gives 0.
     */
    int bitLength(int value) {
        int bits = 0;
        for (; value > 0; value >>= 1) {
            bits++;
        }
        return bits;
    }

    /**
     * Same computation as bitLength.
     */
    int bitLengthCopy(int value) {
        int bits = 0;
        for (; value > 0; value >>= 1) {
            bits++;
        }
        return bits;
    }
}
