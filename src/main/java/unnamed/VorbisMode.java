/*
 * Holds one code table read from a VorbisDecoder bit stream. readSetup, and readHeader, which does
 * the same, reads the dimension count, the entry count and per-entry code lengths, then calls
 * buildCodeTable to build a binary decode tree. Depending on a lookup type, it may also fill a
 * float vector for each entry, and it records the span consumed so the skip methods can step over
 * the same number of bits later. decodeSymbol and decodeIndex walk the tree one bit at a time to
 * an entry index, and the vector readers return that entry's row of valueMatrix.
 */
package unnamed;

public class VorbisMode {

	int entryCount;
	int[] codeLengths;
	/**
	 * An internal node holds the slot index of its 1-child, and its 0-child is the next slot. A
	 * leaf holds ~entry, which is negative.
	 */
	int[] codeTree;
	int dimensions;
	int[] quantValues;
	/**
	 * One row of dimensions floats per entry. It is filled only when the lookup type read in setup
	 * is nonzero.
	 */
	float[][] valueMatrix;

	/**
	 * bytesRead and bitsRead hold the offset differences measured across the last setup read.
	 */
	int bytesRead;
	int bitsRead;

	int decodeSymbol(VorbisDecoder decoder) {
		int node;
		// Example with codes 0, 10 and 11: the tree is [2, -1, 4, -2, -3]. Reading bits 1 then 1
		// moves from slot 0 to slot 2 to slot 4, stops on -3 and returns ~-3 = 2.
		for (node = 0; this.codeTree[node] >= 0; node = decoder.readBit() != 0 ? this.codeTree[node] : node + 1) {
			;
		}

		return ~this.codeTree[node];
	}

	int decodeIndex(VorbisDecoder decoder) {
		int node;
		for (node = 0; this.codeTree[node] >= 0; node = decoder.readBit() != 0 ? this.codeTree[node] : node + 1) {
			;
		}

		return ~this.codeTree[node];
	}

	void skipPacket(VorbisDecoder decoder) {
		// Advances the decoder by bytesRead * 8 + bitsRead bits, the span recorded by the last
		// setup read.
		decoder.readBits(this.bytesRead * 8 + this.bitsRead);
	}

	VorbisMode() {
		this.bytesRead = 0;
		this.bitsRead = 0;
	}

	// Assigns codes from the code lengths and builds the binary decode tree.
	void buildCodeTable() {
		// Codes are left-aligned in a 32-bit int, so an L-bit code sits in the top L bits.
		// nextCodes[L] holds the next free code of length L, and index 0 stays 0.
		int[] codes = new int[this.entryCount];
		int[] nextCodes = new int[33];

		int index;
		for (index = 0; index < this.entryCount; ++index) {
			int length = this.codeLengths[index];
			if (length != 0) {
				// bit is the lowest bit of an L-bit code, for example 0x40000000 when L is 2.
				int bit = 1 << 32 - length;
				int code = nextCodes[length];
				codes[index] = code;
				int next;
				// A code ending in 0 has a free sibling ending in 1. Shorter lengths that were
				// waiting on this same code are moved on as well.
				if ((code & bit) == 0) {
					next = code | bit;

					for (int shorter = length - 1; shorter >= 1; --shorter) {
						int shorterCode = nextCodes[shorter];
						if (shorterCode != code) {
							break;
						}

						int shorterBit = 1 << 32 - shorter;
						if ((shorterCode & shorterBit) != 0) {
							nextCodes[shorter] = nextCodes[shorter - 1];
							break;
						}

						nextCodes[shorter] = shorterCode | shorterBit;
					}
				} else {
					// The code already ends in 1, so the next free code of this length comes from
					// the next free code one bit shorter.
					next = nextCodes[length - 1];
				}

				nextCodes[length] = next;

				// Longer lengths that would have extended the code just taken now extend next
				// instead. Example with lengths 1, 2, 2: the codes come out as 0, 10 and 11.
				for (int longer = length + 1; longer <= 32; ++longer) {
					if (nextCodes[longer] == code) {
						nextCodes[longer] = next;
					}
				}
			}
		}

		// The tree starts with 8 slots. index tracks the first slot not yet used.
		this.codeTree = new int[8];
		index = 0;

		for (int entry = 0; entry < this.entryCount; ++entry) {
			int entryLength = this.codeLengths[entry];
			if (entryLength != 0) {
				int entryCode = codes[entry];
				int node = 0;

				for (int depth = 0; depth < entryLength; ++depth) {
					int mask = Integer.MIN_VALUE >>> depth;
					if ((entryCode & mask) != 0) {
						// A zero slot means no 1-child has been placed yet, so the next free slot
						// is claimed for it.
						if (this.codeTree[node] == 0) {
							this.codeTree[node] = index;
						}

						node = this.codeTree[node];
					} else {
						++node;
					}

					if (node >= this.codeTree.length) {
						// Doubles the array as soon as the walk reaches past its end, copying the
						// existing slots.
						int[] grown = new int[this.codeTree.length * 2];

						for (int k = 0; k < this.codeTree.length; ++k) {
							grown[k] = this.codeTree[k];
						}

						this.codeTree = grown;
					}

					mask >>>= 1;
				}

				// Marks the final node as a leaf with ~entry. index moves past it so later
				// children are placed after it.
				this.codeTree[node] = ~entry;
				if (node >= index) {
					index = node + 1;
				}
			}
		}

	}

	float[] readFloatVector(VorbisDecoder decoder) {
		return this.valueMatrix[this.decodeIndex(decoder)];
	}

	float[] readScaledVector(VorbisDecoder decoder) {
		return this.valueMatrix[this.decodeIndex(decoder)];
	}

	// Largest integer whose power of the given exponent does not exceed the value.
	static int intPowRoot(int value, int exponent) {
		// The floating-point estimate plus one is an upper start. The loop steps down while root
		// raised to exponent is still above value. For example, 8 and 3 start at 3, since 27 > 8,
		// and end at 2.
		int root = (int)Math.pow((double)value, 1.0D / (double)exponent) + 1;

		while (AudioSettings.intPower(root, exponent, -2139502403) > value) {
			--root;
		}

		return root;
	}

	void skipPayload(VorbisDecoder decoder) {
		decoder.readBits(this.bytesRead * 8 + this.bitsRead);
	}

	void skipFrame(VorbisDecoder decoder) {
		decoder.readBits(this.bytesRead * 8 + this.bitsRead);
	}

	void skipBlock(VorbisDecoder decoder) {
		decoder.readBits(this.bytesRead * 8 + this.bitsRead);
	}

	void readSetup(VorbisDecoder decoder) {
		int startBitOffset = decoder.getBitOffsetB();
		int startByteOffset = decoder.getByteOffset();
		// The first 24 bits are read and discarded.
		decoder.readBits(24);
		this.dimensions = decoder.readBits(16);
		this.entryCount = decoder.readBits(24);
		// The existing codeLengths array is reused when its size already matches the new entry
		// count.
		if (this.codeLengths == null || this.codeLengths.length != this.entryCount) {
			this.codeLengths = new int[this.entryCount];
		}

		boolean flag = decoder.readBit() != 0;
		int current;
		if (flag) {
			current = 0;
			// In ordered mode, lengths rise by one per run, starting at the 5-bit value plus one.
			// Each run length is read with a bit width from MathUtil.log2 of the entries still
			// left.
			int length = decoder.readBits(5) + 1;

			while (current < this.entryCount) {
				int runLength = decoder.readBits(MathUtil.log2(this.entryCount - current, 1984598766));

				for (int k = 0; k < runLength; ++k) {
					this.codeLengths[current++] = length;
				}

				++length;
			}
		} else {
			// In non-ordered mode, this bit turns on sparse mode. There, a per-entry 0 bit gives
			// length 0, which buildCodeTable skips.
			flag = decoder.readBit() != 0;

			for (current = 0; current < this.entryCount; ++current) {
				if (flag && decoder.readBit() == 0) {
					this.codeLengths[current] = 0;
				} else {
					this.codeLengths[current] = decoder.readBits(5) + 1;
				}
			}
		}

		this.buildCodeTable();
		// current is reused as the lookup type. Zero leaves quantValues and valueMatrix untouched.
		current = decoder.readBits(4);
		if (current > 0) {
			float minimum = decoder.unpackFloatB(decoder.readBits(32));
			float delta = decoder.unpackFloatB(decoder.readBits(32));
			int valueBits = decoder.readBits(4) + 1;
			boolean cumulative = decoder.readBit() != 0;
			int lookupCount;
			if (current == 1) {
				// Type 1 stores lookupCount values shared by every dimension. Any other nonzero
				// type stores one value per entry and dimension.
				lookupCount = intPowRootBits(this.entryCount, this.dimensions);
			} else {
				lookupCount = this.entryCount * this.dimensions;
			}

			this.quantValues = new int[lookupCount];

			for (int k = 0; k < lookupCount; ++k) {
				this.quantValues[k] = decoder.readBits(valueBits);
			}

			this.valueMatrix = new float[this.entryCount][this.dimensions];
			float last;
			if (current == 1) {
				for (int entry = 0; entry < this.entryCount; ++entry) {
					last = 0.0F;
					int divisor = 1;

					for (int dim = 0; dim < this.dimensions; ++dim) {
						// Digit dim of entry in base lookupCount picks the value. For example,
						// with lookupCount 3, entry 5 uses index 2 for dim 0 and index 1 for dim
						// 1.
						int valueIndex = entry / divisor % lookupCount;
						float value = (float)this.quantValues[valueIndex] * delta + minimum + last;
						this.valueMatrix[entry][dim] = value;
						// When cumulative is set, each value adds the previous dimension's value,
						// so a row of raw 1, 1 with delta 1 and minimum 0 becomes 1, 2.
						if (cumulative) {
							last = value;
						}

						divisor *= lookupCount;
					}
				}
			} else {
				for (int entry = 0; entry < this.entryCount; ++entry) {
					last = 0.0F;
					int offset = entry * this.dimensions;

					for (int dim = 0; dim < this.dimensions; ++dim) {
						float value = (float)this.quantValues[offset] * delta + minimum + last;
						this.valueMatrix[entry][dim] = value;
						if (cumulative) {
							last = value;
						}

						++offset;
					}
				}
			}
		}

		// Stores the offset differences that the skip methods later combine as bytes * 8 + bits.
		this.bitsRead = decoder.getBitOffsetB() - startBitOffset;
		this.bytesRead = decoder.getByteOffset() - startByteOffset;
	}

	/**
	 * Performs the same code assignment and tree build as buildCodeTable.
	 */
	void buildHuffmanTable() {
		int[] codes = new int[this.entryCount];
		int[] nextCodes = new int[33];

		int index;
		for (index = 0; index < this.entryCount; ++index) {
			int length = this.codeLengths[index];
			if (length != 0) {
				int bit = 1 << 32 - length;
				int code = nextCodes[length];
				codes[index] = code;
				int next;
				if ((code & bit) == 0) {
					next = code | bit;

					for (int shorter = length - 1; shorter >= 1; --shorter) {
						int shorterCode = nextCodes[shorter];
						if (shorterCode != code) {
							break;
						}

						int shorterBit = 1 << 32 - shorter;
						if ((shorterCode & shorterBit) != 0) {
							nextCodes[shorter] = nextCodes[shorter - 1];
							break;
						}

						nextCodes[shorter] = shorterCode | shorterBit;
					}
				} else {
					next = nextCodes[length - 1];
				}

				nextCodes[length] = next;

				for (int longer = length + 1; longer <= 32; ++longer) {
					if (nextCodes[longer] == code) {
						nextCodes[longer] = next;
					}
				}
			}
		}

		this.codeTree = new int[8];
		index = 0;

		for (int entry = 0; entry < this.entryCount; ++entry) {
			int entryLength = this.codeLengths[entry];
			if (entryLength != 0) {
				int entryCode = codes[entry];
				int node = 0;

				for (int depth = 0; depth < entryLength; ++depth) {
					int mask = Integer.MIN_VALUE >>> depth;
					if ((entryCode & mask) != 0) {
						if (this.codeTree[node] == 0) {
							this.codeTree[node] = index;
						}

						node = this.codeTree[node];
					} else {
						++node;
					}

					if (node >= this.codeTree.length) {
						int[] grown = new int[this.codeTree.length * 2];

						for (int k = 0; k < this.codeTree.length; ++k) {
							grown[k] = this.codeTree[k];
						}

						this.codeTree = grown;
					}

					mask >>>= 1;
				}

				this.codeTree[node] = ~entry;
				if (node >= index) {
					index = node + 1;
				}
			}
		}

	}

	/**
	 * Same calculation as intPowRoot. The setup readers use it for the lookup type 1 value count.
	 */
	static int intPowRootBits(int value, int exponent) {
		int root = (int)Math.pow((double)value, 1.0D / (double)exponent) + 1;

		while (AudioSettings.intPower(root, exponent, -1136477363) > value) {
			--root;
		}

		return root;
	}

	/**
	 * Performs the same reads, table build and span recording as readSetup.
	 */
	void readHeader(VorbisDecoder decoder) {
		int startBitOffset = decoder.getBitOffsetB();
		int startByteOffset = decoder.getByteOffset();
		decoder.readBits(24);
		this.dimensions = decoder.readBits(16);
		this.entryCount = decoder.readBits(24);
		if (this.codeLengths == null || this.codeLengths.length != this.entryCount) {
			this.codeLengths = new int[this.entryCount];
		}

		boolean flag = decoder.readBit() != 0;
		int current;
		if (flag) {
			current = 0;
			int length = decoder.readBits(5) + 1;

			while (current < this.entryCount) {
				int runLength = decoder.readBits(MathUtil.log2(this.entryCount - current, 1660461859));

				for (int k = 0; k < runLength; ++k) {
					this.codeLengths[current++] = length;
				}

				++length;
			}
		} else {
			flag = decoder.readBit() != 0;

			for (current = 0; current < this.entryCount; ++current) {
				if (flag && decoder.readBit() == 0) {
					this.codeLengths[current] = 0;
				} else {
					this.codeLengths[current] = decoder.readBits(5) + 1;
				}
			}
		}

		this.buildCodeTable();
		current = decoder.readBits(4);
		if (current > 0) {
			float minimum = decoder.unpackFloatB(decoder.readBits(32));
			float delta = decoder.unpackFloatB(decoder.readBits(32));
			int valueBits = decoder.readBits(4) + 1;
			boolean cumulative = decoder.readBit() != 0;
			int lookupCount;
			if (current == 1) {
				lookupCount = intPowRootBits(this.entryCount, this.dimensions);
			} else {
				lookupCount = this.entryCount * this.dimensions;
			}

			this.quantValues = new int[lookupCount];

			for (int k = 0; k < lookupCount; ++k) {
				this.quantValues[k] = decoder.readBits(valueBits);
			}

			this.valueMatrix = new float[this.entryCount][this.dimensions];
			float last;
			int entry;
			if (current == 1) {
				for (entry = 0; entry < this.entryCount; ++entry) {
					last = 0.0F;
					int divisor = 1;

					for (int dim = 0; dim < this.dimensions; ++dim) {
						int valueIndex = entry / divisor % lookupCount;
						float value = (float)this.quantValues[valueIndex] * delta + minimum + last;
						this.valueMatrix[entry][dim] = value;
						if (cumulative) {
							last = value;
						}

						divisor *= lookupCount;
					}
				}
			} else {
				for (entry = 0; entry < this.entryCount; ++entry) {
					last = 0.0F;
					int offset = entry * this.dimensions;

					for (int dim = 0; dim < this.dimensions; ++dim) {
						float value = (float)this.quantValues[offset] * delta + minimum + last;
						this.valueMatrix[entry][dim] = value;
						if (cumulative) {
							last = value;
						}

						++offset;
					}
				}
			}
		}

		this.bitsRead = decoder.getBitOffsetB() - startBitOffset;
		this.bytesRead = decoder.getByteOffset() - startByteOffset;
	}

	float[] readVectorRow(VorbisDecoder decoder) {
		// Decodes one entry index from the tree and returns that entry's row of valueMatrix.
		return this.valueMatrix[this.decodeIndex(decoder)];
	}

}
