/*
 * Parses one Vorbis-style codebook from a VorbisDecoder bit stream and then decodes entries with
 * it. readCodebook or parseCodebook reads the code lengths, calls rebuildCodeTree to turn them
 * into the flat codeTree array and, when a lookup type is present, expands quantValues into one
 * float vector per entry. decodeEntry walks codeTree one bit at a time to return an entry index,
 * and the readFloat methods map that index to its row of valueVectors. Each parse also records how
 * many bits it consumed, which the skip-style methods read again to pass over the same number of
 * bits.
 */
package com.allabex;

public class VorbisCodebook {

	int entryCount;

	int dimensions;

	/**
	 * A length of 0 marks an entry with no code; both tree passes skip it.
	 */
	int[] codeLengths;

	/**
	 * Flat tree: at a node, a 0 bit moves to the next index and a 1 bit jumps to the index stored
	 * there; a negative value ~i is the leaf for entry i.
	 */
	int[] codeTree;

	/**
	 * Raw quantized values, each valueBits wide, read before expansion into valueVectors.
	 */
	int[] quantValues;

	float[][] valueVectors;

	/**
	 * Bytes and bit difference consumed by the last parse; their total is bitOffset * 8 +
	 * bitRemainder.
	 */
	int bitOffset = 0;

	int bitRemainder = 0;

	/**
	 * Starts at the root and reads one bit per step until it reaches a negative leaf, then inverts
	 * it back to the entry index. For codes 0, 10 and 11 the tree is [2, -1, 4, -2, -3], so the
	 * bits 1 then 1 go from index 0 to 2 to 4 and return 2.
	 */
	int readHuffmanEntry(VorbisDecoder reader) {
		int index = 0;
		while (codeTree[index] >= 0) {
			if (reader.readBit() != 0) {
				index = codeTree[index];
			} else {
				index++;
			}
		}
		return ~codeTree[index];
	}

	/**
	 * Same walk as readHuffmanEntry; every readFloat method decodes through this one.
	 */
	int decodeEntry(VorbisDecoder reader) {
		int index = 0;
		while (codeTree[index] >= 0) {
			if (reader.readBit() != 0) {
				index = codeTree[index];
			} else {
				index++;
			}
		}
		return ~codeTree[index];
	}

	/**
	 * Reads the same number of bits as the last parse consumed, so it needs a prior readCodebook
	 * or parseCodebook.
	 */
	void seekBits(VorbisDecoder reader) {
		reader.readBits(bitOffset * 8 + bitRemainder);
	}

	VorbisCodebook() {}

	/**
	 * First pass: currentCodes[len] holds the next free codeword of each length, left-aligned in
	 * 32 bits. Each entry takes the free code of its length, then the free codes of shorter and
	 * longer lengths that shared that prefix are moved past it. For lengths 1, 2, 2 this yields 0,
	 * 10 and 11.
	 */
	void rebuildCodeTree() {
		int[] codewords = new int[entryCount];
		int[] currentCodes = new int[33];
		for (int i = 0; i < entryCount; i++) {
			int entryLen = codeLengths[i];
			if (entryLen != 0) {
				// Lowest bit of a code of this length; for length 32 it is bit 0.
				int entryBit = 1 << 32 - entryLen;
				int codeword = currentCodes[entryLen];
				codewords[i] = codeword;
				int nextCode;
				// A code ending in 0 frees its sibling ending in 1; a code ending in 1 takes the
				// next free code from one length shorter.
				if ((codeword & entryBit) == 0) {
					nextCode = codeword | entryBit;
					for (int j = entryLen - 1; j >= 1; j--) {
						int shorterCode = currentCodes[j];
						if (shorterCode != codeword) {
							break;
						}
						int shorterBit = 1 << 32 - j;
						if ((shorterCode & shorterBit) != 0) {
							currentCodes[j] = currentCodes[j - 1];
							break;
						}
						currentCodes[j] = shorterCode | shorterBit;
					}
				} else {
					nextCode = currentCodes[entryLen - 1];
				}
				currentCodes[entryLen] = nextCode;
				// Longer lengths still pointing into the used code move to nextCode as well, so no
				// later code can start with this one.
				for (int j = entryLen + 1; j <= 32; j++) {
					if (currentCodes[j] == codeword) {
						currentCodes[j] = nextCode;
					}
				}
			}
		}
		// Second pass: walks each codeword from its top bit to place entry i's leaf in codeTree.
		codeTree = new int[8];
		int highestIndex = 0;
		for (int i = 0; i < entryCount; i++) {
			int entryLen = codeLengths[i];
			if (entryLen != 0) {
				int treeIndex = 0;
				int testBit = Integer.MIN_VALUE;
				int codeword = codewords[i];
				for (int j = 0; j < entryLen; j++) {
					if ((codeword & testBit) != 0) {
						// An empty jump slot is pointed at the first free index, which opens a new
						// branch there.
						if (codeTree[treeIndex] == 0)
							codeTree[treeIndex] = highestIndex;
						treeIndex = codeTree[treeIndex];
					} else
						treeIndex++;
					testBit >>>= 1;
					// Doubles the array, copying the old nodes, whenever the walk steps past its
					// end.
					if (treeIndex >= codeTree.length) {
						int[] newTree = new int[2 * codeTree.length];
						for (int k = 0; k < codeTree.length; k++)
							newTree[k] = codeTree[k];
						codeTree = newTree;
					}
				}
				// Stores the leaf as ~i, which is negative for every i of 0 or more, so the decode
				// loop stops there.
				codeTree[treeIndex] = ~i;
				if (treeIndex >= highestIndex) {
					highestIndex = treeIndex + 1;
				}
			}
		}
	}

	/**
	 * Returns the codebook's own row array, not a copy, so writes to it change valueVectors;
	 * valueVectors is only set when a lookup type is present.
	 */
	float[] readFloatValues(VorbisDecoder reader) {
		return valueVectors[decodeEntry(reader)];
	}

	float[] readFloatRow(VorbisDecoder reader) {
		return valueVectors[decodeEntry(reader)];
	}

	/**
	 * Returns the largest root whose exponent-th power, taking VarDefinitionProvider.pow as that
	 * power, is at most value. The +1 covers Math.pow rounding slightly low, and the loop steps
	 * down only. Example: value 9, exponent 2 gives estimate 4; 16 > 9 steps it to 3, and 9 is not
	 * greater than 9, so 3 is returned.
	 */
	static int integerRoot(int value, int exponent) {
		int root = (int) Math.pow(value, 1.0 / exponent) + 1;
		while (VarDefinitionProvider.pow(root, exponent, -2139502403) > value) {
			root--;
		}
		return root;
	}

	/**
	 * Same bit count as seekBits; rewindBits and padBits do the same.
	 */
	void skipBits(VorbisDecoder reader) {
		reader.readBits(bitOffset * 8 + bitRemainder);
	}

	void rewindBits(VorbisDecoder reader) {
		reader.readBits(bitOffset * 8 + bitRemainder);
	}

	void padBits(VorbisDecoder reader) {
		reader.readBits(bitOffset * 8 + bitRemainder);
	}

	/**
	 * Remembers the start position so the consumed size can be stored at the end.
	 */
	void readCodebook(VorbisDecoder reader) {
		int bitPosition = reader.getBitOffsetB();
		int streamPos = reader.getByteOffset();
		// Skips a 24-bit leading field without checking it.
		reader.readBits(24);
		dimensions = reader.readBits(16);
		entryCount = reader.readBits(24);
		// Reuses the existing codeLengths array when the entry count is unchanged.
		if (codeLengths == null || codeLengths.length != entryCount) {
			codeLengths = new int[entryCount];
		}
		boolean isOrdered = reader.readBit() != 0;
		if (isOrdered) {
			int i = 0;
			// Ordered form: lengths rise from a 5-bit start value, and each run count is read in a
			// width from MathUtil.log2 of the entries still left.
			int currentLength = reader.readBits(5) + 1;
			while (i < entryCount) {
				int bits = reader.readBits(MathUtil.log2(entryCount - i, 1984598766));
				for (int j = 0; j < bits; j++) {
					codeLengths[i++] = currentLength;
				}
				currentLength++;
			}
		} else {
			// Sparse form: a flag per entry says whether a 5-bit length follows; absent entries
			// get length 0.
			boolean isSparse = reader.readBit() != 0;
			for (int i = 0; i < entryCount; i++) {
				if (isSparse) {
					boolean isPresent = reader.readBit() != 0;
					if (isPresent) {
						codeLengths[i] = reader.readBits(5) + 1;
					} else {
						codeLengths[i] = 0;
					}
				} else {
					codeLengths[i] = reader.readBits(5) + 1;
				}
			}
		}
		// The tree must be built before any decode, and it depends only on codeLengths.
		rebuildCodeTree();
		int lookupType = reader.readBits(4);
		// Lookup type 0 leaves quantValues and valueVectors untouched.
		if (lookupType > 0) {
			float minimumValue = reader.unpackFloatB(reader.readBits(32));
			float deltaValue = reader.unpackFloatB(reader.readBits(32));
			int valueBits = reader.readBits(4) + 1;
			boolean sequenceP = reader.readBit() != 0;
			int lookupValuesCount;
			if (lookupType == 1) {
				// Type 1 shares a small table across dimensions; its size is the integer root of
				// entryCount.
				lookupValuesCount = computeIntegerRoot(entryCount, dimensions);
			} else {
				lookupValuesCount = entryCount * dimensions;
			}
			quantValues = new int[lookupValuesCount];
			for (int i = 0; i < lookupValuesCount; i++) {
				quantValues[i] = reader.readBits(valueBits);
			}
			valueVectors = new float[entryCount][dimensions];
			if (lookupType == 1) {
				for (int i = 0; i < entryCount; i++) {
					float lastValue = 0.0F;
					int accumulatedOffset = 1;
					for (int j = 0; j < dimensions; j++) {
						// Component j uses digit j of i in base lookupValuesCount. With 3 values
						// and 2 dimensions, entry 7 reads indices 7 % 3 = 1, then 7 / 3 % 3 = 2.
						int quantIndex = i / accumulatedOffset % lookupValuesCount;
						float decodedValue = (quantValues[quantIndex] * deltaValue + minimumValue + lastValue);
						valueVectors[i][j] = decodedValue;
						// When the sequence flag is set each component adds onto the previous one,
						// giving running sums.
						if (sequenceP) {
							lastValue = decodedValue;
						}
						accumulatedOffset *= lookupValuesCount;
					}
				}
			} else {
				for (int i = 0; i < entryCount; i++) {
					float lastValue = 0.0F;
					// Any other lookup type stores one value per component, laid out entry by
					// entry.
					int quantIndex = i * dimensions;
					for (int j = 0; j < dimensions; j++) {
						float decodedValue = (quantValues[quantIndex] * deltaValue + minimumValue + lastValue);
						valueVectors[i][j] = decodedValue;
						if (sequenceP) {
							lastValue = decodedValue;
						}
						quantIndex++;
					}
				}
			}
		}
		// Stores the consumed size split into bytes and bits; the bit part can be negative. From
		// byte 10 bit 6 to byte 13 bit 2 gives bitOffset 3 and bitRemainder -4, 20 bits in all.
		bitRemainder = reader.getBitOffsetB() - bitPosition;
		bitOffset = reader.getByteOffset() - streamPos;
	}

	/**
	 * Builds codeTree from codeLengths by the same two passes as rebuildCodeTree.
	 */
	void buildCodeTree() {
		int[] codewords = new int[entryCount];
		int[] currentCodes = new int[33];
		for (int i = 0; i < entryCount; i++) {
			int entryLen = codeLengths[i];
			if (entryLen != 0) {
				int entryBit = 1 << 32 - entryLen;
				int codeword = currentCodes[entryLen];
				codewords[i] = codeword;
				int nextCode;
				if ((codeword & entryBit) == 0) {
					nextCode = codeword | entryBit;
					for (int j = entryLen - 1; j >= 1; j--) {
						int shorterCode = currentCodes[j];
						if (shorterCode != codeword) {
							break;
						}
						int shorterBit = 1 << 32 - j;
						if ((shorterCode & shorterBit) != 0) {
							currentCodes[j] = currentCodes[j - 1];
							break;
						}
						currentCodes[j] = shorterCode | shorterBit;
					}
				} else {
					nextCode = currentCodes[entryLen - 1];
				}
				currentCodes[entryLen] = nextCode;
				for (int j = entryLen + 1; j <= 32; j++) {
					if (currentCodes[j] == codeword) {
						currentCodes[j] = nextCode;
					}
				}
			}
		}
		codeTree = new int[8];
		int highestIndex = 0;
		for (int i = 0; i < entryCount; i++) {
			int entryLen = codeLengths[i];
			if (entryLen != 0) {
				int treeIndex = 0;
				int testBit = Integer.MIN_VALUE;
				int codeword = codewords[i];
				for (int j = 0; j < entryLen; j++) {
					if ((codeword & testBit) != 0) {
						if (codeTree[treeIndex] == 0)
							codeTree[treeIndex] = highestIndex;
						treeIndex = codeTree[treeIndex];
					} else
						treeIndex++;
					testBit >>>= 1;
					if (treeIndex >= codeTree.length) {
						int[] newTree = new int[2 * codeTree.length];
						for (int k = 0; k < codeTree.length; k++)
							newTree[k] = codeTree[k];
						codeTree = newTree;
					}
				}
				codeTree[treeIndex] = ~i;
				if (treeIndex >= highestIndex) {
					highestIndex = treeIndex + 1;
				}
			}
		}
	}

	/**
	 * Same search as integerRoot; readCodebook and parseCodebook use this one for the type 1 table
	 * size.
	 */
	static int computeIntegerRoot(int value, int exponent) {
		int root = (int) Math.pow(value, 1.0 / exponent) + 1;
		while (VarDefinitionProvider.pow(root, exponent, -1136477363) > value) {
			root--;
		}
		return root;
	}

	/**
	 * Reads the same layout in the same order as readCodebook and leaves the same fields set.
	 */
	void parseCodebook(VorbisDecoder reader) {
		int bitPosition = reader.getBitOffsetB();
		int streamPos = reader.getByteOffset();
		reader.readBits(24);
		dimensions = reader.readBits(16);
		entryCount = reader.readBits(24);
		if (codeLengths == null || codeLengths.length != entryCount) {
			codeLengths = new int[entryCount];
		}
		boolean isOrdered = reader.readBit() != 0;
		if (isOrdered) {
			int i = 0;
			int currentLength = reader.readBits(5) + 1;
			while (i < entryCount) {
				int bits = reader.readBits(MathUtil.log2(entryCount - i, 1660461859));
				for (int j = 0; j < bits; j++) {
					codeLengths[i++] = currentLength;
				}
				currentLength++;
			}
		} else {
			boolean isSparse = reader.readBit() != 0;
			for (int i = 0; i < entryCount; i++) {
				if (isSparse) {
					boolean isPresent = reader.readBit() != 0;
					if (isPresent) {
						codeLengths[i] = reader.readBits(5) + 1;
					} else {
						codeLengths[i] = 0;
					}
				} else {
					codeLengths[i] = reader.readBits(5) + 1;
				}
			}
		}
		rebuildCodeTree();
		int lookupType = reader.readBits(4);
		if (lookupType > 0) {
			float minimumValue = reader.unpackFloatB(reader.readBits(32));
			float deltaValue = reader.unpackFloatB(reader.readBits(32));
			int valueBits = reader.readBits(4) + 1;
			boolean sequenceP = reader.readBit() != 0;
			int lookupValuesCount;
			if (lookupType == 1) {
				lookupValuesCount = computeIntegerRoot(entryCount, dimensions);
			} else {
				lookupValuesCount = entryCount * dimensions;
			}
			quantValues = new int[lookupValuesCount];
			for (int i = 0; i < lookupValuesCount; i++) {
				quantValues[i] = reader.readBits(valueBits);
			}
			valueVectors = new float[entryCount][dimensions];
			if (lookupType == 1) {
				for (int i = 0; i < entryCount; i++) {
					float lastValue = 0.0F;
					int accumulatedOffset = 1;
					for (int j = 0; j < dimensions; j++) {
						int quantIndex = i / accumulatedOffset % lookupValuesCount;
						float decodedValue = (quantValues[quantIndex] * deltaValue + minimumValue + lastValue);
						valueVectors[i][j] = decodedValue;
						if (sequenceP) {
							lastValue = decodedValue;
						}
						accumulatedOffset *= lookupValuesCount;
					}
				}
			} else {
				for (int i = 0; i < entryCount; i++) {
					float lastValue = 0.0F;
					int quantIndex = i * dimensions;
					for (int j = 0; j < dimensions; j++) {
						float decodedValue = (quantValues[quantIndex] * deltaValue + minimumValue + lastValue);
						valueVectors[i][j] = decodedValue;
						if (sequenceP) {
							lastValue = decodedValue;
						}
						quantIndex++;
					}
				}
			}
		}
		bitRemainder = reader.getBitOffsetB() - bitPosition;
		bitOffset = reader.getByteOffset() - streamPos;
	}

	/**
	 * Decodes one entry and returns its shared value row, like readFloatValues.
	 */
	float[] readFloatVector(VorbisDecoder reader) {
		return valueVectors[decodeEntry(reader)];
	}
}
