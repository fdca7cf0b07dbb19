/*
 * Parses a bit-packed channel mapping header from a VorbisDecoder into tables held on the
 * instance. The three read methods consume the same layout in the same order. First come a 16-bit
 * value that is discarded, an optional group count, and optional segment pairs of channel indices.
 * Then come two skipped bits, 4-bit values per channel when there is more than one group, and
 * three bytes per group. Arrays whose length already matches are zeroed and reused rather than
 * reallocated. bitLength and bitCount both give the number of bits needed to hold a non-negative
 * value.
 */
package unnamed;

public class Mapping {

    /**
     * Group count: 1 when its flag bit is clear, otherwise a 4-bit value plus one, so 1 to 16.
     */
    int channelCount;
    int[] channelStart;
    /**
     * Filled only when channelCount exceeds 1; with a single group it keeps whatever it held
     * before, which may be null.
     */
    int[] channelShifts = null;
    /**
     * Paired with loopEnd by index: one pair per segment, each a channel index read at
     * bitLength(totalChannels - 1) bits.
     */
    int[] loopStart;
    int[] channelEnd;
    VorbisDecoder stream;
    /**
     * 0 when the segment flag bit is clear, otherwise an 8-bit value plus one, so 1 to 256.
     */
    int segmentCount;
    int[] loopEnd;

    /**
     * Call with the stream positioned at the start of the header; the stream is also kept in the
     * field.
     */
    void readChannelTables(VorbisDecoder stream) {
        this.stream = stream;
        int totalChannels = this.stream.getChannelCount();
        this.stream.readBits(16);
        channelCount = this.stream.readBit() != 0 ? this.stream.readBits(4) + 1 : 1;

        if (this.stream.readBit() != 0) {
            this.segmentCount = this.stream.readBits(8) + 1;

            // Reallocates only on a length change; otherwise it zeroes in place, so no values from
            // an earlier header remain.
            if (loopStart == null || loopStart.length != this.segmentCount) {
                loopStart = new int[this.segmentCount];
            } else {
                clearArray(loopStart);
            }

            if (loopEnd == null || loopEnd.length != this.segmentCount) {
                loopEnd = new int[this.segmentCount];
            } else {
                clearArray(loopEnd);
            }

            for (int segmentIndex = 0; segmentIndex < this.segmentCount; segmentIndex++) {
                // Index width: with 6 channels, totalChannels - 1 = 5 and bitLength(5) = 3, so
                // each index is read as 3 bits covering 0 to 7.
                loopStart[segmentIndex] = this.stream.readBits(bitLength(totalChannels - 1));
                loopEnd[segmentIndex] = this.stream.readBits(bitLength(totalChannels - 1));
            }

        } else {
            this.segmentCount = 0;
        }

        // Two bits are consumed and dropped so the following fields line up.
        this.stream.readBits(2);

        if (channelCount > 1) {
            // Always a fresh array sized to the total channel count, not the group count; one
            // 4-bit value is read per channel.
            channelShifts = new int[totalChannels];
            for (int channelIndex = 0; channelIndex < totalChannels; channelIndex++) {
                channelShifts[channelIndex] = this.stream.readBits(4);
            }
        }

        if (channelStart == null || channelStart.length != channelCount) {
            channelStart = new int[channelCount];
        } else {
            clearArray(channelStart);
        }

        if (channelEnd == null || channelEnd.length != channelCount) {
            channelEnd = new int[channelCount];
        } else {
            clearArray(channelEnd);
        }

        // Three bytes per group: the first is skipped, the second becomes the start and the third
        // the end.
        for (int groupIndex = 0; groupIndex < channelCount; groupIndex++) {
            this.stream.readBits(8);
            channelStart[groupIndex] = this.stream.readBits(8);
            channelEnd[groupIndex] = this.stream.readBits(8);
        }

    }

    /**
     * Reads exactly the same layout as readChannelTables and leaves the fields in the same state.
     */
    void readChannelSettings(VorbisDecoder stream) {
        this.stream = stream;
        int totalChannels = this.stream.getChannelCount();
        this.stream.readBits(16);
        channelCount = this.stream.readBit() != 0 ? this.stream.readBits(4) + 1 : 1;

        if (this.stream.readBit() != 0) {
            this.segmentCount = this.stream.readBits(8) + 1;

            if (loopStart == null || loopStart.length != this.segmentCount) {
                loopStart = new int[this.segmentCount];
            } else {
                clearArray(loopStart);
            }

            if (loopEnd == null || loopEnd.length != this.segmentCount) {
                loopEnd = new int[this.segmentCount];
            } else {
                clearArray(loopEnd);
            }

            for (int segmentIndex = 0; segmentIndex < this.segmentCount; segmentIndex++) {
                loopStart[segmentIndex] = this.stream.readBits(bitLength(totalChannels - 1));
                loopEnd[segmentIndex] = this.stream.readBits(bitLength(totalChannels - 1));
            }

        } else {
            this.segmentCount = 0;
        }

        this.stream.readBits(2);

        if (channelCount > 1) {
            channelShifts = new int[totalChannels];
            for (int channelIndex = 0; channelIndex < totalChannels; channelIndex++) {
                channelShifts[channelIndex] = this.stream.readBits(4);
            }
        }

        if (channelStart == null || channelStart.length != channelCount) {
            channelStart = new int[channelCount];
        } else {
            clearArray(channelStart);
        }

        if (channelEnd == null || channelEnd.length != channelCount) {
            channelEnd = new int[channelCount];
        } else {
            clearArray(channelEnd);
        }

        for (int groupIndex = 0; groupIndex < channelCount; groupIndex++) {
            this.stream.readBits(8);
            channelStart[groupIndex] = this.stream.readBits(8);
            channelEnd[groupIndex] = this.stream.readBits(8);
        }

    }

    /**
     * Reads exactly the same layout as readChannelTables and leaves the fields in the same state.
     */
    void readChannelHeader(VorbisDecoder stream) {
        this.stream = stream;
        int totalChannels = this.stream.getChannelCount();
        this.stream.readBits(16);
        channelCount = this.stream.readBit() != 0 ? this.stream.readBits(4) + 1 : 1;

        if (this.stream.readBit() != 0) {
            this.segmentCount = this.stream.readBits(8) + 1;

            if (loopStart == null || loopStart.length != this.segmentCount) {
                loopStart = new int[this.segmentCount];
            } else {
                clearArray(loopStart);
            }

            if (loopEnd == null || loopEnd.length != this.segmentCount) {
                loopEnd = new int[this.segmentCount];
            } else {
                clearArray(loopEnd);
            }

            for (int segmentIndex = 0; segmentIndex < this.segmentCount; segmentIndex++) {
                loopStart[segmentIndex] = this.stream.readBits(bitLength(totalChannels - 1));
                loopEnd[segmentIndex] = this.stream.readBits(bitLength(totalChannels - 1));
            }

        } else {
            this.segmentCount = 0;
        }

        this.stream.readBits(2);

        if (channelCount > 1) {
            channelShifts = new int[totalChannels];
            for (int channelIndex = 0; channelIndex < totalChannels; channelIndex++) {
                channelShifts[channelIndex] = this.stream.readBits(4);
            }
        }

        if (channelStart == null || channelStart.length != channelCount) {
            channelStart = new int[channelCount];
        } else {
            clearArray(channelStart);
        }

        if (channelEnd == null || channelEnd.length != channelCount) {
            channelEnd = new int[channelCount];
        } else {
            clearArray(channelEnd);
        }

        for (int groupIndex = 0; groupIndex < channelCount; groupIndex++) {
            this.stream.readBits(8);
            channelStart[groupIndex] = this.stream.readBits(8);
            channelEnd[groupIndex] = this.stream.readBits(8);
        }

    }

    /**
     * Zeroes in place so a reused array carries nothing over; a null array is ignored.
     */
    void clearArray(int[] array) {
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length; i++) {
            array[i] = 0;
        }
    }

    Mapping() {
    }

    /**
     * Counts right shifts until the value reaches 0: 0 gives 0, 1 gives 1, 5 (binary 101) gives 3,
     * and 8 gives 4. Any negative value gives 0 because the loop needs value > 0, so
     * bitLength(totalChannels - 1) is 0 when there are no channels.
     */
    int bitLength(int value) {
        int length;
        for (length = 0; value > 0; value >>= 1) {
            length++;
        }

        return length;
    }

    /**
     * Same loop as bitLength, so it gives the same result for every input.
     */
    int bitCount(int value) {
        int count;
        for (count = 0; value > 0; value >>= 1) {
            count++;
        }

        return count;
    }
}
