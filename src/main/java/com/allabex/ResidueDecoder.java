/*
 * Decodes residue vectors for an audio block. A readSetup variant must run first: it reads one
 * residue header from the bitstream held by a VorbisDecoder and keeps the header, the decoder, and
 * a per-class, per-pass table of codebook indices in fields. A decodeResidue variant then uses
 * those fields and the same decoder to add decoded vectors into each unmuted channel's samples
 * over eight passes. Pass 0 also reads each partition's class into decodedClasses, and later
 * passes reuse those classes. cascades, books and decodedClasses are reused across calls while
 * their sizes still match.
 */
package com.allabex;

public class ResidueDecoder {
	/**
	 * Read as 16 bits; decode lays out type 0 interleaved, types 1 and 2 sequentially, and adds
	 * nothing for any other value.
	 */
	int residueType;
	/**
	 * Start of the sample range; decode splits end - begin into whole partitions beginning here.
	 */
	int begin;
	int end;
	/**
	 * Stored as the 24-bit field plus one, so it is at least 1 and the partition-count division
	 * never divides by zero.
	 */
	int partitionSize;
	/**
	 * The 6-bit field plus one, so 1 to 64; it is the radix used to split a class codeword into
	 * per-partition classes.
	 */
	int classificationCount;
	/**
	 * Index into decoder.codebooks of the book whose entries encode partition classes; that book's
	 * dimensions give how many partitions one entry covers.
	 */
	int classbookIndex;
	/**
	 * One mask per class, up to 8 bits wide; bit p set means the class has a codebook in pass p.
	 */
	int[] cascades;
	/**
	 * Flattened class-by-pass table, books[class * 8 + pass], holding a codebook index, or -1
	 * where the mask bit is clear.
	 */
	int[] books;
	/**
	 * Set by each readSetup call; decode reads its bitstream and codebooks, so decoding before any
	 * setup read fails on null.
	 */
	VorbisDecoder decoder;
	/**
	 * decodedClasses[channel][partition] holds the class read in pass 0, which passes 1 to 7 read
	 * again.
	 */
	int[][] decodedClasses;
	/**
	 * Zeros every element in place; a null array is left as is.
	 */
	void clearIntArray(int[] values) {
		if (values == null) {
			return;
		}

		for (int index = 0; index < values.length; index++) {
			values[index] = 0;
		}
	}

	/**
	 * Each read advances the decoder's shared bit position, so the fields, then one cascade mask
	 * per class, then one book index per set mask bit must be read in exactly this order.
	 */
	void readSetup(VorbisDecoder decoder) {
		this.decoder = decoder;
		residueType = this.decoder.readBits(16);
		begin = this.decoder.readBits(24);
		end = this.decoder.readBits(24);
		// Adding one maps the coded range 0 to 2^24 - 1 onto 1 to 2^24.
		partitionSize = this.decoder.readBits(24) + 1;
		classificationCount = this.decoder.readBits(6) + 1;
		classbookIndex = this.decoder.readBits(8);

		// Keeps the previous array only when the class count is unchanged; the loop below
		// overwrites every slot.
		if (cascades == null || cascades.length != classificationCount) {
			cascades = new int[classificationCount];
		}

		for (int classIndex = 0; classIndex < classificationCount; classIndex++) {
			int cascadeBits = 0;
			// Three low bits and a flag are always read, and five high bits only when the flag is
			// set. Example: low 5, flag 1, high 2 gives 5 | 16 = 21, binary 10101, so passes 0, 2
			// and 4 have books.
			int lowBits = this.decoder.readBits(3);
			boolean hasHighBits = this.decoder.readBit() != 0;

			if (hasHighBits) {
				cascadeBits = this.decoder.readBits(5);
			}

			cascades[classIndex] = lowBits | cascadeBits << 3;
		}

		// Reused only at exactly classificationCount * 8 entries; every entry is rewritten below.
		if (books == null || books.length != classificationCount * 8) {
			books = new int[classificationCount * 8];
		}

		// Each cascade bit selects whether a book is present for that pass.
		for (int entryIndex = 0; entryIndex < classificationCount * 8; entryIndex++) {
			// entryIndex >> 3 picks the class and entryIndex & 7 the pass, so indices are read
			// class by class, pass 0 to 7. With mask 21, class 0 reads 8 bits for entries 0, 2 and
			// 4 and stores -1 at entries 1, 3, 5, 6 and 7.
			books[entryIndex] = 0 != (this.cascades[entryIndex >> 3]
					& 1 << (entryIndex & 7)) ? this.decoder.readBits(8) : -1;
		}
	}

	/**
	 * Same zeroing and null handling as clearIntArray; each decodeResidue variant calls it on
	 * every reused decodedClasses row.
	 */
	void clearIntArrayCopy(int[] values) {
		if (values == null) {
			return;
		}

		for (int index = 0; index < values.length; index++) {
			values[index] = 0;
		}
	}

	/**
	 * Performs the same reads, in the same order, with the same effects on the fields as
	 * readSetup.
	 */
	void readSetupCopy(VorbisDecoder decoder) {
		this.decoder = decoder;
		residueType = this.decoder.readBits(16);
		begin = this.decoder.readBits(24);
		end = this.decoder.readBits(24);
		partitionSize = this.decoder.readBits(24) + 1;
		classificationCount = this.decoder.readBits(6) + 1;
		classbookIndex = this.decoder.readBits(8);

		if (cascades == null || cascades.length != classificationCount) {
			cascades = new int[classificationCount];
		}

		for (int classIndex = 0; classIndex < classificationCount; classIndex++) {
			int cascadeBits = 0;
			int lowBits = this.decoder.readBits(3);
			boolean hasHighBits = this.decoder.readBit() != 0;

			if (hasHighBits) {
				cascadeBits = this.decoder.readBits(5);
			}

			cascades[classIndex] = lowBits | cascadeBits << 3;
		}

		if (books == null || books.length != classificationCount * 8) {
			books = new int[classificationCount * 8];
		}

		for (int entryIndex = 0; entryIndex < classificationCount * 8; entryIndex++) {
			books[entryIndex] = 0 != (this.cascades[entryIndex >> 3]
					& 1 << (entryIndex & 7)) ? this.decoder.readBits(8) : -1;
		}
	}

	/**
	 * Performs the same reads, in the same order, with the same effects on the fields as
	 * readSetup.
	 */
	void readSetupAlt(VorbisDecoder decoder) {
		this.decoder = decoder;
		residueType = this.decoder.readBits(16);
		begin = this.decoder.readBits(24);
		end = this.decoder.readBits(24);
		partitionSize = this.decoder.readBits(24) + 1;
		classificationCount = this.decoder.readBits(6) + 1;
		classbookIndex = this.decoder.readBits(8);

		if (cascades == null || cascades.length != classificationCount) {
			cascades = new int[classificationCount];
		}

		for (int classIndex = 0; classIndex < classificationCount; classIndex++) {
			int cascadeBits = 0;
			int lowBits = this.decoder.readBits(3);
			boolean hasHighBits = this.decoder.readBit() != 0;

			if (hasHighBits) {
				cascadeBits = this.decoder.readBits(5);
			}

			cascades[classIndex] = lowBits | cascadeBits << 3;
		}

		if (books == null || books.length != classificationCount * 8) {
			books = new int[classificationCount * 8];
		}

		for (int entryIndex = 0; entryIndex < classificationCount * 8; entryIndex++) {
			books[entryIndex] = 0 != (this.cascades[entryIndex >> 3]
					& 1 << (entryIndex & 7)) ? this.decoder.readBits(8) : -1;
		}
	}

	/**
	 * Same in-place zeroing and null handling as clearIntArray.
	 */
	void clearIntArrayAlt(int[] values) {
		if (values == null) {
			return;
		}

		for (int index = 0; index < values.length; index++) {
			values[index] = 0;
		}
	}

	/**
	 * Performs the same reads, in the same order, with the same effects on the fields as
	 * readSetup.
	 */
	void readSetupAlt2(VorbisDecoder decoder) {
		this.decoder = decoder;
		residueType = this.decoder.readBits(16);
		begin = this.decoder.readBits(24);
		end = this.decoder.readBits(24);
		partitionSize = this.decoder.readBits(24) + 1;
		classificationCount = this.decoder.readBits(6) + 1;
		classbookIndex = this.decoder.readBits(8);

		if (cascades == null || cascades.length != classificationCount) {
			cascades = new int[classificationCount];
		}

		for (int classIndex = 0; classIndex < classificationCount; classIndex++) {
			int cascadeBits = 0;
			int lowBits = this.decoder.readBits(3);
			boolean hasHighBits = this.decoder.readBit() != 0;

			if (hasHighBits) {
				cascadeBits = this.decoder.readBits(5);
			}

			cascades[classIndex] = lowBits | cascadeBits << 3;
		}

		if (books == null || books.length != classificationCount * 8) {
			books = new int[classificationCount * 8];
		}

		for (int entryIndex = 0; entryIndex < classificationCount * 8; entryIndex++) {
			books[entryIndex] = 0 != (this.cascades[entryIndex >> 3]
					& 1 << (entryIndex & 7)) ? this.decoder.readBits(8) : -1;
		}
	}

	/**
	 * Same in-place zeroing and null handling as clearIntArray.
	 */
	void clearIntArrayAlt2(int[] values) {
		if (values == null) {
			return;
		}

		for (int index = 0; index < values.length; index++) {
			values[index] = 0;
		}
	}

	/**
	 * Same in-place zeroing and null handling as clearIntArray.
	 */
	void clearIntArrayAlt3(int[] values) {
		if (values == null) {
			return;
		}

		for (int index = 0; index < values.length; index++) {
			values[index] = 0;
		}
	}

	/**
	 * Same in-place zeroing and null handling as clearIntArray.
	 */
	void clearIntArrayAlt4(int[] values) {
		if (values == null) {
			return;
		}

		for (int index = 0; index < values.length; index++) {
			values[index] = 0;
		}
	}

	/**
	 * Leaves every field at its default, so a readSetup variant must run before any decode.
	 */
	ResidueDecoder() {
	}

	/**
	 * Adds residue values into the samples of each channel whose muted flag is false and returns
	 * the same states array. Muted channels are neither cleared nor read from the bitstream. muted
	 * needs at least states.length entries.
	 */
	AudioStreamState[] decodeResidue(AudioStreamState[] states, int blockSize,
			boolean[] muted) {
		int channelCount = states.length;

		// Zeroing first is needed because every pass adds with += instead of assigning; only the
		// first blockSize samples are cleared.
		for (int channelIndex = 0; channelIndex < channelCount; channelIndex++) {
			if (!muted[channelIndex]) {
				for (int valueIndex = 0; valueIndex < blockSize; valueIndex++) {
					states[channelIndex].samples[valueIndex] = 0.0F;
				}
			}
		}

		int lookupDimensions = decoder.codebooks[classbookIndex].dimensions;
		// Integer division drops any tail shorter than a partition: begin 0, end 100 and
		// partitionSize 32 give 3 partitions, and samples 96 to 99 receive nothing.
		int partitionCount = (end - begin) / partitionSize;

		// Rows are reused and zeroed only when both the channel count and the partition count
		// match; otherwise new zeroed rows are allocated.
		if (decodedClasses != null && decodedClasses.length == channelCount
				&& decodedClasses[0].length == partitionCount) {
			for (int channelIndex = 0; channelIndex < channelCount; channelIndex++) {
				clearIntArrayCopy(decodedClasses[channelIndex]);
			}
		}
		else {
			decodedClasses = new int[channelCount][partitionCount];
		}

		// Pass p looks up books[class * 8 + p]; the classes read in pass 0 stay fixed for passes 1
		// to 7.
		for (int passIndex = 0; passIndex < 8; passIndex++) {
			int partitionIndex = 0;

			while (partitionIndex < partitionCount) {
				int channelIndex;

				// The first pass reads the classification of each partition.
				if (passIndex == 0) {
					for (channelIndex = 0; channelIndex < channelCount; channelIndex++) {
						if (!muted[channelIndex]) {
							// One classbook entry covers lookupDimensions consecutive partitions
							// and is read once per unmuted channel for each group.
							int entry = decoder.codebooks[classbookIndex]
									.decodeEntry(decoder);

							// Takes base-classificationCount digits from the lowest up and stores
							// them from the group's last partition backwards. Example: 4 classes,
							// 2 dimensions, entry 9: 9 % 4 = 1 goes to partition p + 1, then 9 / 4
							// = 2, and 2 % 4 = 2 goes to partition p.
							for (
									int dimensionIndex = lookupDimensions - 1;
									dimensionIndex >= 0;
									dimensionIndex--) {
								// A digit for a partition past the end is dropped, but the
								// division still runs so the digits that remain stay aligned.
								if (partitionIndex + dimensionIndex < partitionCount) {
									decodedClasses[channelIndex][partitionIndex
									+ dimensionIndex] = entry
									% classificationCount;
								}

								entry /= classificationCount;
							}
						}
					}
				}

				// Walks the group of partitions just classified and advances partitionIndex after
				// each one, so the bitstream interleaves channels partition by partition.
				for (int dimensionIndex = 0; dimensionIndex < lookupDimensions; dimensionIndex++) {
					for (channelIndex = 0; channelIndex < channelCount;
							channelIndex++) {
						if (!muted[channelIndex]) {
							int classIndex = decodedClasses[channelIndex][partitionIndex];
							int bookIndex = books[classIndex * 8 + passIndex];

							// A -1 entry reads nothing, and the partition keeps what earlier
							// passes added.
							if (bookIndex >= 0) {
								int outputOffset = begin
										+ partitionIndex * partitionSize;
								VorbisCodebook book = decoder.codebooks[bookIndex];

								if (residueType == 0) {
									// Type 0 interleaves components: with partitionSize 8 and a
									// 2-dimensional book, vectorCount is 4, and component c of
									// vector k adds to offset + k + 4c, so vector 0 fills offsets
									// 0 and 4.
									int vectorCount = partitionSize
											/ book.dimensions;

									for (
											int vectorIndex = 0;
											vectorIndex < vectorCount;
											vectorIndex++) {
										float[] vector = book.readFloatRow(decoder);

										for (
												int componentIndex = 0;
												componentIndex < book.dimensions;
												componentIndex++) {
											states[channelIndex].samples[outputOffset
											+ vectorIndex + componentIndex
											* vectorCount]
											+= vector[componentIndex];
										}
									}
								}
								else if (residueType == 1 || residueType == 2) {
									// Types 1 and 2 are handled alike here: components go to
									// consecutive samples, one whole vector at a time, until
									// partitionSize values are covered.
									int valueIndex = 0;

									while (valueIndex < partitionSize) {
										float[] vector = book.readFloatRow(decoder);

										for (
												int componentIndex = 0;
												componentIndex < book.dimensions;
												componentIndex++) {
											states[channelIndex].samples[outputOffset
											+ valueIndex++]
											+= vector[componentIndex];
										}
									}
								}
							}
						}
					}

					// Each partition in the group advances partitionIndex; the break stops a group
					// that would run past partitionCount, and that also ends the enclosing while
					// loop.
					partitionIndex++;

					if (partitionIndex >= partitionCount) {
						break;
					}
				}
			}
		}

		return states;
	}

	/**
	 * Same steps, bitstream reads and results as decodeResidue.
	 */
	AudioStreamState[] decodeResidueCopy(AudioStreamState[] states,
			int blockSize, boolean[] muted) {
		int channelCount = states.length;

		for (int channelIndex = 0; channelIndex < channelCount; channelIndex++) {
			if (!muted[channelIndex]) {
				for (int valueIndex = 0; valueIndex < blockSize; valueIndex++) {
					states[channelIndex].samples[valueIndex] = 0.0F;
				}
			}
		}

		int lookupDimensions = decoder.codebooks[classbookIndex].dimensions;
		int partitionCount = (end - begin) / partitionSize;

		if (decodedClasses != null && decodedClasses.length == channelCount
				&& decodedClasses[0].length == partitionCount) {
			for (int channelIndex = 0; channelIndex < channelCount; channelIndex++) {
				clearIntArrayCopy(decodedClasses[channelIndex]);
			}
		}
		else {
			decodedClasses = new int[channelCount][partitionCount];
		}

		for (int passIndex = 0; passIndex < 8; passIndex++) {
			int partitionIndex = 0;

			while (partitionIndex < partitionCount) {
				int channelIndex;

				if (passIndex == 0) {
					for (channelIndex = 0; channelIndex < channelCount; channelIndex++) {
						if (!muted[channelIndex]) {
							int entry = decoder.codebooks[classbookIndex]
									.decodeEntry(decoder);

							for (
									int dimensionIndex = lookupDimensions - 1;
									dimensionIndex >= 0;
									dimensionIndex--) {
								if (partitionIndex + dimensionIndex < partitionCount) {
									decodedClasses[channelIndex][partitionIndex
									+ dimensionIndex] = entry
									% classificationCount;
								}

								entry /= classificationCount;
							}
						}
					}
				}

				for (int dimensionIndex = 0; dimensionIndex < lookupDimensions; dimensionIndex++) {
					for (channelIndex = 0; channelIndex < channelCount;
							channelIndex++) {
						if (!muted[channelIndex]) {
							int classIndex = decodedClasses[channelIndex][partitionIndex];
							int bookIndex = books[classIndex * 8 + passIndex];

							if (bookIndex >= 0) {
								int outputOffset = begin
										+ partitionIndex * partitionSize;
								VorbisCodebook book = decoder.codebooks[bookIndex];

								if (residueType == 0) {
									int vectorCount = partitionSize
											/ book.dimensions;

									for (
											int vectorIndex = 0;
											vectorIndex < vectorCount;
											vectorIndex++) {
										float[] vector = book.readFloatRow(decoder);

										for (
												int componentIndex = 0;
												componentIndex < book.dimensions;
												componentIndex++) {
											states[channelIndex].samples[outputOffset
											+ vectorIndex + componentIndex
											* vectorCount]
											+= vector[componentIndex];
										}
									}
								}
								else if (residueType == 1 || residueType == 2) {
									int valueIndex = 0;

									while (valueIndex < partitionSize) {
										float[] vector = book.readFloatRow(decoder);

										for (
												int componentIndex = 0;
												componentIndex < book.dimensions;
												componentIndex++) {
											states[channelIndex].samples[outputOffset
											+ valueIndex++]
											+= vector[componentIndex];
										}
									}
								}
							}
						}
					}

					partitionIndex++;

					if (partitionIndex >= partitionCount) {
						break;
					}
				}
			}
		}

		return states;
	}

	/**
	 * Same steps, bitstream reads and results as decodeResidue.
	 */
	AudioStreamState[] decodeResidueAlt(AudioStreamState[] states,
			int blockSize, boolean[] muted) {
		int channelCount = states.length;

		for (int channelIndex = 0; channelIndex < channelCount; channelIndex++) {
			if (!muted[channelIndex]) {
				for (int valueIndex = 0; valueIndex < blockSize; valueIndex++) {
					states[channelIndex].samples[valueIndex] = 0.0F;
				}
			}
		}

		int lookupDimensions = decoder.codebooks[classbookIndex].dimensions;
		int partitionCount = (end - begin) / partitionSize;

		if (decodedClasses != null && decodedClasses.length == channelCount
				&& decodedClasses[0].length == partitionCount) {
			for (int channelIndex = 0; channelIndex < channelCount; channelIndex++) {
				clearIntArrayCopy(decodedClasses[channelIndex]);
			}
		}
		else {
			decodedClasses = new int[channelCount][partitionCount];
		}

		for (int passIndex = 0; passIndex < 8; passIndex++) {
			int partitionIndex = 0;

			while (partitionIndex < partitionCount) {
				int channelIndex;

				if (passIndex == 0) {
					for (channelIndex = 0; channelIndex < channelCount; channelIndex++) {
						if (!muted[channelIndex]) {
							int entry = decoder.codebooks[classbookIndex]
									.decodeEntry(decoder);

							for (
									int dimensionIndex = lookupDimensions - 1;
									dimensionIndex >= 0;
									dimensionIndex--) {
								if (partitionIndex + dimensionIndex < partitionCount) {
									decodedClasses[channelIndex][partitionIndex
									+ dimensionIndex] = entry
									% classificationCount;
								}

								entry /= classificationCount;
							}
						}
					}
				}

				for (int dimensionIndex = 0; dimensionIndex < lookupDimensions; dimensionIndex++) {
					for (channelIndex = 0; channelIndex < channelCount;
							channelIndex++) {
						if (!muted[channelIndex]) {
							int classIndex = decodedClasses[channelIndex][partitionIndex];
							int bookIndex = books[classIndex * 8 + passIndex];

							if (bookIndex >= 0) {
								int outputOffset = begin
										+ partitionIndex * partitionSize;
								VorbisCodebook book = decoder.codebooks[bookIndex];

								if (residueType == 0) {
									int vectorCount = partitionSize
											/ book.dimensions;

									for (
											int vectorIndex = 0;
											vectorIndex < vectorCount;
											vectorIndex++) {
										float[] vector = book.readFloatRow(decoder);

										for (
												int componentIndex = 0;
												componentIndex < book.dimensions;
												componentIndex++) {
											states[channelIndex].samples[outputOffset
											+ vectorIndex + componentIndex
											* vectorCount]
											+= vector[componentIndex];
										}
									}
								}
								else if (residueType == 1 || residueType == 2) {
									int valueIndex = 0;

									while (valueIndex < partitionSize) {
										float[] vector = book.readFloatRow(decoder);

										for (
												int componentIndex = 0;
												componentIndex < book.dimensions;
												componentIndex++) {
											states[channelIndex].samples[outputOffset
											+ valueIndex++]
											+= vector[componentIndex];
										}
									}
								}
							}
						}
					}

					partitionIndex++;

					if (partitionIndex >= partitionCount) {
						break;
					}
				}
			}
		}

		return states;
	}
}
