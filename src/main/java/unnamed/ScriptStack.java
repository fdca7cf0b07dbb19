/*
 * Implements a prefix bit code over byte symbols. The constructor turns a table of per-symbol code
 * lengths into left-aligned codes in codeBits and a flat decode tree. The encode methods pack each
 * input byte's code, most significant bit first, into a target buffer, and the decode methods walk
 * the tree bit by bit to rebuild symbols. The three encode methods run the same steps, as do the
 * three decode methods; the copies differ only in whether a RuntimeException is rethrown through
 * ModeKind.wrapException. Static script helpers move values between a ScriptState's stacks and
 * other client calls.
 */
package unnamed;

public class ScriptStack {
	/**
	 * Flat tree: at a node, a 0 bit moves to node + 1 and a 1 bit jumps to the index stored at
	 * node; a negative entry is a leaf holding ~symbol, so symbol 5 is stored as -6.
	 */
	int[] decodeTree;
	/**
	 * Code length in bits per symbol, indexed by unsigned byte value; 0 means the symbol has no
	 * code.
	 */
	byte[] codeLengths;
	/**
	 * Each symbol's code left-aligned in the int, its first bit at bit 31.
	 */
	int[] codeBits;
	
	// Writes the codes of the input bytes bit by bit into target; returns the number of bytes used.
	int encodeBits(byte[] source, int inputOffset, int inputLength, byte[] target, int offset) {
		int accumulator = 0;
		// bitPosition counts bits from the start of target, so writing begins on the byte boundary
		// at offset.
		int bitPosition = offset << 3;
		for (int i = inputOffset; i < inputLength + inputOffset; ++i) {
			int b = source[i] & 255;
			int entry = this.codeBits[b];
			int codeLength = this.codeLengths[b];
			// A symbol with no code aborts the call with the byte value as the message; bytes
			// already written stay in target.
			if (codeLength == 0) {
				throw new RuntimeException(b + "");
			}

			int byteIndex = bitPosition >> 3;
			int bitOffset = bitPosition & 7;
			// When bitOffset is 0, -bitOffset >> 31 is 0 and the accumulator is cleared for a
			// fresh byte; otherwise it is -1 and the bits already placed in this byte are kept.
			// The accumulator carries the partial byte from one symbol to the next.
			accumulator &= -bitOffset >> 31;
			// Index of the last byte the code touches: bitOffset 3 with length 6 spans bits 3..8,
			// so endByteIndex is byteIndex + 1.
			int endByteIndex = byteIndex + (bitOffset + codeLength - 1 >> 3);
			bitOffset += 24;
			// Shifting the left-aligned code right by bitOffset + 24 places its first bits after
			// the used bits of the current byte; for bitOffset 3 the top five code bits fill the
			// low five bits.
			target[byteIndex] = (byte) (accumulator |= entry >>> bitOffset);
			if (byteIndex < endByteIndex) {
				++byteIndex;
				bitOffset -= 8;
				target[byteIndex] = (byte) (accumulator = entry >>> bitOffset);
				if (byteIndex < endByteIndex) {
					++byteIndex;
					bitOffset -= 8;
					target[byteIndex] = (byte) (accumulator = entry >>> bitOffset);
					if (byteIndex < endByteIndex) {
						++byteIndex;
						bitOffset -= 8;
						target[byteIndex] = (byte) (accumulator = entry >>> bitOffset);
						if (byteIndex < endByteIndex) {
							++byteIndex;
							bitOffset -= 8;
							// By the fifth byte bitOffset has gone negative, so the remaining low
							// code bits are shifted left instead; a 32-bit code starting at
							// bitOffset 7 needs all five bytes.
							target[byteIndex] = (byte) (accumulator = entry << -bitOffset);
						}
					}
				}
			}

			bitPosition += codeLength;
		}
		// Returns the bytes touched from offset, rounding a partial last byte up: 9 bits written
		// from offset 0 give (9 + 7) >> 3 = 2.
		return (bitPosition + 7 >> 3) - offset;
	}

	/**
	 * Same packing as encodeBits, with any RuntimeException, including the unknown-symbol one,
	 * rethrown through ModeKind.wrapException.
	 */
	int encodeBitsChecked(byte[] source, int inputOffset, int inputLength, byte[] target, int offset, byte dummy) {
		try {
		int accumulator = 0;
		int bitPosition = offset << 3;

		for (int i = inputOffset; i < inputLength + inputOffset; ++i) {
			int b = source[i] & 255;
			int entry = this.codeBits[b];
			int codeLength = this.codeLengths[b];
			if (codeLength == 0) {
				throw new RuntimeException(b + "");
			}

			int byteIndex = bitPosition >> 3;
			int bitOffset = bitPosition & 7;
			accumulator &= -bitOffset >> 31;
			int endByteIndex = byteIndex + (bitOffset + codeLength - 1 >> 3);
			bitOffset += 24;
			target[byteIndex] = (byte) (accumulator |= entry >>> bitOffset);
			if (byteIndex < endByteIndex) {
				++byteIndex;
				bitOffset -= 8;
				target[byteIndex] = (byte) (accumulator = entry >>> bitOffset);
				if (byteIndex < endByteIndex) {
					++byteIndex;
					bitOffset -= 8;
					target[byteIndex] = (byte) (accumulator = entry >>> bitOffset);
					if (byteIndex < endByteIndex) {
						++byteIndex;
						bitOffset -= 8;
						target[byteIndex] = (byte) (accumulator = entry >>> bitOffset);
						if (byteIndex < endByteIndex) {
							++byteIndex;
							bitOffset -= 8;
							target[byteIndex] = (byte) (accumulator = entry << -bitOffset);
						}
					}
				}
			}

			bitPosition += codeLength;
		}

		return (bitPosition + 7 >> 3) - offset;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "ij.x(" + ')');
		}
	}

	// Walks the decode tree bit by bit until outputLength symbols are written; returns the number of input bytes read.
	int decodeBits(byte[] source, int inputOffset, byte[] target, int outputOffset, int outputLength, int dummy) {
		try {
		// Asking for zero symbols returns 0 without reading source.
		if (outputLength == 0) {
			return 0;
		} else {
			int node = 0;
			int inputIndex = inputOffset;
			int outputEnd = outputLength + outputOffset;

			while (true) {
				// The byte is read signed, so bits < 0 tests its top bit; the following steps test
				// 64 down to 1, so each byte is consumed most significant bit first.
				int bits = source[inputIndex];
				if (bits < 0) {
					node = this.decodeTree[node];
				} else {
					++node;
				}

				int leaf7;
				// A negative tree entry is a leaf: its symbol is written, decoding stops once
				// outputLength symbols are out, and otherwise the walk restarts at root node 0.
				if ((leaf7 = this.decodeTree[node]) < 0) {
					target[outputOffset++] = (byte)(~leaf7);
					if (outputOffset >= outputEnd) {
						break;
					}

					node = 0;
				}
				
				if ((bits & 64) != 0) {
					node = this.decodeTree[node];
				} else {
					++node;
				}
				int leaf6;
				if ((leaf6 = this.decodeTree[node]) < 0) {
					target[outputOffset++] = (byte)(~leaf6);
					if (outputOffset >= outputEnd) {
						break;
					}

					node = 0;
				}
				
				if ((bits & 32) != 0) {
					node = this.decodeTree[node];
				} else {
					++node;
				}

				int leaf5;
				if ((leaf5 = this.decodeTree[node]) < 0) {
					target[outputOffset++] = (byte)(~leaf5);
					if (outputOffset >= outputEnd) {
						break;
					}

					node = 0;
				}

				if ((bits & 16) != 0) {
					node = this.decodeTree[node];
				} else {
					++node;
				}

				int leaf4;
				if ((leaf4 = this.decodeTree[node]) < 0) {
					target[outputOffset++] = (byte)(~leaf4);
					if (outputOffset >= outputEnd) {
						break;
					}

					node = 0;
				}

				if ((bits & 8) != 0) {
					node = this.decodeTree[node];
				} else {
					++node;
				}

				int leaf3;
				if ((leaf3 = this.decodeTree[node]) < 0) {
					target[outputOffset++] = (byte)(~leaf3);
					if (outputOffset >= outputEnd) {
						break;
					}

					node = 0;
				}

				if ((bits & 4) != 0) {
					node = this.decodeTree[node];
				} else {
					++node;
				}
				
				int leaf2;
				if ((leaf2 = this.decodeTree[node]) < 0) {
					target[outputOffset++] = (byte)(~leaf2);
					if (outputOffset >= outputEnd) {
						break;
					}

					node = 0;
				}
				
				if ((bits & 2) != 0) {
					node = this.decodeTree[node];
				} else {
					++node;
				}
				
				int leaf1;
				if ((leaf1 = this.decodeTree[node]) < 0) {
					target[outputOffset++] = (byte)(~leaf1);
					if (outputOffset >= outputEnd) {
						break;
					}

					node = 0;
				}

				if ((bits & 1) != 0) {
					node = this.decodeTree[node];
				} else {
					++node;
				}
				int leaf0;
				if ((leaf0 = this.decodeTree[node]) < 0) {
					target[outputOffset++] = (byte)(~leaf0);
					if (outputOffset >= outputEnd) {
						break;
					}

					node = 0;
				}

				// The next input byte is taken only after all eight bits; node carries over, so a
				// code may straddle a byte boundary.
				++inputIndex;
			}

			// The break leaves inputIndex on the byte holding the last symbol's final bit, so the
			// + 1 counts that partial byte: two symbols ending in the second byte return 2. Source
			// running out first throws ArrayIndexOutOfBoundsException.
			return inputIndex + 1 - inputOffset;
		}
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "ij.i(" + ')');
		}
	}

	/**
	 * Same packing as encodeBits, also without exception wrapping.
	 */
	int encodeRange(byte[] source, int inputOffset, int inputLength, byte[] target, int offset) {
		int accumulator = 0;
		int bitPosition = offset << 3;

		for (int i = inputOffset; i < inputLength + inputOffset; ++i) {
			int b = source[i] & 0xFF;
			int entry = this.codeBits[b];
			
			int codeLength = this.codeLengths[b];
			
			if (codeLength == 0) {
				throw new RuntimeException(b + "");
			}

			int byteIndex = bitPosition >> 3;
			int bitOffset = bitPosition & 7;
			accumulator &= -bitOffset >> 31;
			int endByteIndex = byteIndex + (bitOffset + codeLength - 1 >> 3);
			bitOffset += 24;
			target[byteIndex] = (byte) (accumulator |= entry >>> bitOffset);
			if (byteIndex < endByteIndex) {
				++byteIndex;
				bitOffset -= 8;
				target[byteIndex] = (byte) (accumulator = entry >>> bitOffset);
				if (byteIndex < endByteIndex) {
					++byteIndex;
					bitOffset -= 8;
					target[byteIndex] = (byte) (accumulator = entry >>> bitOffset);
					if (byteIndex < endByteIndex) {
						++byteIndex;
						bitOffset -= 8;
						target[byteIndex] = (byte) (accumulator = entry >>> bitOffset);
						if (byteIndex < endByteIndex) {
							++byteIndex;
							bitOffset -= 8;
							target[byteIndex] = (byte) (accumulator = entry << -bitOffset);
						}
					}
				}
			}

			bitPosition += codeLength;
		}
		return (bitPosition + 7 >> 3) - offset;
	}

	/**
	 * Same tree walk as decodeBits, without the exception wrapping.
	 */
	int decodeSimple(byte[] source, int inputOffset, byte[] target, int outputOffset, int outputLength) {
		if (outputLength == 0) {
			return 0;
		} else {
			int node = 0;
			int inputIndex = inputOffset;
			int outputEnd = outputLength + outputOffset;

			while (true) {
				int bits = source[inputIndex];
				if (bits < 0) {
					node = this.decodeTree[node];
				} else {
					++node;
				}

				int leaf7;
				if ((leaf7 = this.decodeTree[node]) < 0) {
					target[outputOffset++] = (byte)(~leaf7);
					if (outputOffset >= outputEnd) {
						break;
					}

					node = 0;
				}

				if ((bits & 64) != 0) {
					node = this.decodeTree[node];
				} else {
					++node;
				}

				int leaf6;
				if ((leaf6 = this.decodeTree[node]) < 0) {
					target[outputOffset++] = (byte)(~leaf6);
					if (outputOffset >= outputEnd) {
						break;
					}

					node = 0;
				}

				if ((bits & 32) != 0) {
					node = this.decodeTree[node];
				} else {
					++node;
				}

				int leaf5;
				if ((leaf5 = this.decodeTree[node]) < 0) {
					target[outputOffset++] = (byte)(~leaf5);
					if (outputOffset >= outputEnd) {
						break;
					}

					node = 0;
				}

				if ((bits & 16) != 0) {
					node = this.decodeTree[node];
				} else {
					++node;
				}

				int leaf4;
				if ((leaf4 = this.decodeTree[node]) < 0) {
					target[outputOffset++] = (byte)(~leaf4);
					if (outputOffset >= outputEnd) {
						break;
					}

					node = 0;
				}

				if ((bits & 8) != 0) {
					node = this.decodeTree[node];
				} else {
					++node;
				}

				int leaf3;
				if ((leaf3 = this.decodeTree[node]) < 0) {
					target[outputOffset++] = (byte)(~leaf3);
					if (outputOffset >= outputEnd) {
						break;
					}

					node = 0;
				}

				if ((bits & 4) != 0) {
					node = this.decodeTree[node];
				} else {
					++node;
				}
				
				int leaf2;
				if ((leaf2 = this.decodeTree[node]) < 0) {
					target[outputOffset++] = (byte)(~leaf2);
					if (outputOffset >= outputEnd) {
						break;
					}

					node = 0;
				}
				
				if ((bits & 2) != 0) {
					node = this.decodeTree[node];
				} else {
					++node;
				}
				
				int leaf1;
				if ((leaf1 = this.decodeTree[node]) < 0) {
					target[outputOffset++] = (byte)(~leaf1);
					if (outputOffset >= outputEnd) {
						break;
					}

					node = 0;
				}

				if ((bits & 1) != 0) {
					node = this.decodeTree[node];
				} else {
					++node;
				}
				
				int leaf0;
				if ((leaf0 = this.decodeTree[node]) < 0) {
					target[outputOffset++] = (byte)(~leaf0);
					if (outputOffset >= outputEnd) {
						break;
					}

					node = 0;
				}

				++inputIndex;
			}

			return inputIndex + 1 - inputOffset;
		}
	}

	// Builds the per-symbol codes and the decode tree from the code length of each symbol.
	public ScriptStack(byte[] lengths) {
		try {
		// lengths is kept by reference as codeLengths; each nonzero length must lie in 1..32,
		// since nextCodes has slots 0..32.
		int count = lengths.length;
		this.codeBits = new int[count];
		this.codeLengths = lengths;
		// nextCodes[n] holds the next unused left-aligned code of length n; all start at 0, so the
		// first symbol of any length gets the all-zero code.
		int[] nextCodes = new int[33];
		this.decodeTree = new int[8];
		int nextFreeNode = 0;

		for (int symbol = 0; symbol < count; ++symbol) {
			byte length;
			if ((length = lengths[symbol]) != 0) {
				// lengthBit is the last bit of a code of this length in the left-aligned layout:
				// length 3 gives 1 << 29.
				int lengthBit = 1 << 32 - length;
				int code = nextCodes[length];
				this.codeBits[symbol] = code;
				int nextCode;
				// If that last bit is 0, the next code of this length is the same prefix with the
				// bit set, and shorter lengths still pointing at this code are advanced so none
				// becomes a prefix of it.
				if (0 == (code & lengthBit)) {
					nextCode = code | lengthBit;

					for (int shorter = length - 1; shorter >= 1; --shorter) {
						int shorterCode;
						if ((shorterCode = nextCodes[shorter]) != code) {
							break;
						}

						int shorterBit = 1 << 32 - shorter;
						if ((shorterCode & shorterBit) != 0) {
							// A shorter length whose last bit is already set takes the next code
							// of length shorter - 1, and the walk stops.
							nextCodes[shorter] = nextCodes[shorter - 1];
							break;
						}

						nextCodes[shorter] = shorterCode | shorterBit;
					}
				} else {
					// With the last bit already 1, this code closes its branch, so the next code
					// of this length comes from length - 1.
					nextCode = nextCodes[length - 1];
				}

				nextCodes[length] = nextCode;

				// Longer lengths whose next code was this one move on too, since a longer code
				// extending it would have it as a prefix.
				for (int longer = length + 1; longer <= 32; ++longer) {
					if (nextCodes[longer] == code) {
						nextCodes[longer] = nextCode;
					}
				}

				int node = 0;

				// Walks the code's bits from bit 31 down: 0 steps to node + 1, while 1 follows the
				// stored child index, taking nextFreeNode when that slot is still 0.
				for (int bitIndex = 0; bitIndex < length; ++bitIndex) {
					int mask = Integer.MIN_VALUE >>> bitIndex;
					if (0 != (code & mask)) {
						if (0 == this.decodeTree[node]) {
							this.decodeTree[node] = nextFreeNode;
						}

						node = this.decodeTree[node];
					} else {
						++node;
					}

					// The array doubles whenever the walk reaches past its end, so the leaf write
					// below stays in bounds.
					if (node >= this.decodeTree.length) {
						int[] grown = new int[this.decodeTree.length * 2];

						for (int j = 0; j < this.decodeTree.length; ++j) {
							grown[j] = this.decodeTree[j];
						}

						this.decodeTree = grown;
					}

					mask >>>= 1;
				}

				// The leaf stores ~symbol, and nextFreeNode moves past it so later 1-branches get
				// fresh indices. For lengths {1, 1}, symbol 0 gets code 0 and symbol 1 gets bit
				// 31, giving the tree [2, -1, -2, 0, ...].
				this.decodeTree[node] = ~symbol;
				if (node >= nextFreeNode) {
					nextFreeNode = node + 1;
				}
			}
		}
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "ij.<init>(" + ')');
		}
	}

	/**
	 * Same tree walk as decodeBits, also unwrapped.
	 */
	int decodeTable(byte[] source, int inputOffset, byte[] target, int outputOffset, int outputLength) {
		if (outputLength == 0) {
			return 0;
		} else {
			int node = 0;
			int inputIndex = inputOffset;
			int outputEnd = outputLength + outputOffset;

			while (true) {
				int bits = source[inputIndex];
				if (bits < 0) {
					node = this.decodeTree[node];
				} else {
					++node;
				}
				
				int leaf7;
				if ((leaf7 = this.decodeTree[node]) < 0) {
					target[outputOffset++] = (byte)(~leaf7);
					if (outputOffset >= outputEnd) {
						break;
					}
					node = 0;
				}
				if ((bits & 64) != 0) {
					node = this.decodeTree[node];
				} else {
					++node;
				}

				int leaf6;
				if ((leaf6 = this.decodeTree[node]) < 0) {
					target[outputOffset++] = (byte)(~leaf6);
					if (outputOffset >= outputEnd) {
						break;
					}

					node = 0;
				}

				if ((bits & 32) != 0) {
					node = this.decodeTree[node];
				} else {
					++node;
				}

				int leaf5;
				if ((leaf5 = this.decodeTree[node]) < 0) {
					target[outputOffset++] = (byte)(~leaf5);
					if (outputOffset >= outputEnd) {
						break;
					}

					node = 0;
				}

				if ((bits & 16) != 0) {
					node = this.decodeTree[node];
				} else {
					++node;
				}

				int leaf4;
				if ((leaf4 = this.decodeTree[node]) < 0) {
					target[outputOffset++] = (byte)(~leaf4);
					if (outputOffset >= outputEnd) {
						break;
					}

					node = 0;
				}

				if ((bits & 8) != 0) {
					node = this.decodeTree[node];
				} else {
					++node;
				}

				int leaf3;
				if ((leaf3 = this.decodeTree[node]) < 0) {
					target[outputOffset++] = (byte)(~leaf3);
					if (outputOffset >= outputEnd) {
						break;
					}

					node = 0;
				}

				if ((bits & 4) != 0) {
					node = this.decodeTree[node];
				} else {
					++node;
				}
				
				int leaf2;
				if ((leaf2 = this.decodeTree[node]) < 0) {
					target[outputOffset++] = (byte)(~leaf2);
					if (outputOffset >= outputEnd) {
						break;
					}

					node = 0;
				}
				
				if ((bits & 2) != 0) {
					node = this.decodeTree[node];
				} else {
					++node;
				}
				
				int leaf1;
				if ((leaf1 = this.decodeTree[node]) < 0) {
					target[outputOffset++] = (byte)(~leaf1);
					if (outputOffset >= outputEnd) {
						break;
					}

					node = 0;
				}

				if ((bits & 1) != 0) {
					node = this.decodeTree[node];
				} else {
					++node;
				}
				int leaf0;
				if ((leaf0 = this.decodeTree[node]) < 0) {
					target[outputOffset++] = (byte)(~leaf0);
					if (outputOffset >= outputEnd) {
						break;
					}

					node = 0;
				}

				++inputIndex;
			}

			return inputIndex + 1 - inputOffset;
		}
	}

	public static boolean isInRange(int value, int dummy) {
		try {
		// Both bounds are the two GameConfig entries' index fields times the same factor, and the
		// test is inclusive at each end.
		return value >= GameConfig.SHORT_TWELVE.index * -278097007 && value <= -278097007 * GameConfig.INT_SEVENTEEN.index;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "ij.g(" + ')');
		}
	}

	static final void executeOp(ScriptState state, int dummy) {
		try {
		state.intSp -= 424623287;
		// Reads three consecutive intStack entries from the lowered stack index.
		int widgetId = state.intStack[state.intSp * -177921259];
		int paramA = state.intStack[state.intSp * -177921259 + 1];
		int paramB = state.intStack[2 + state.intSp * -177921259];
		ItemRegistry.validate(widgetId, 309523779);
		// The high 16 bits of widgetId pick the widgetTypes entry and the low 16 bits go on as the
		// child index, so 0x00050003 selects widgetTypes[5] and passes 3; validate sees the whole
		// id first.
		RendererBase.addScriptFrame(PlaneTable.widgetTypes[widgetId >>> 16], widgetId & 65535, paramA, paramB, state.useSecondary, state, -926698975);
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "ij.bn(" + ')');
		}
	}

	static final void callStringOp(ComponentState component, HwTable table, ScriptState state, byte dummy) {
		try {
		// Pops and trims the string as loadStringSetting does, but discards popArguments' result
		// and changes no component.
		String text = (String)state.objStack[(state.objSp -= 489510131) * 717743163];
		int[] args = ScriptOps5.readIntArray(text, state, -1326893072);
		if (args != null) {
			text = text.substring(0, text.length() - 1);
		}

		CameraPitch.popArguments(text, state, 1764261898);
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "ij.pj(" + ')');
		}
	}

	static final void pushWidgetField(ScriptState state, int dummy) {
		try {
		// useSecondary picks which of the two contexts supplies the component.
		ComponentState component = (state.useSecondary ? state.secondaryContext : state.primaryContext).component;
		// intSp is advanced first and the value is stored one below the new scaled index;
		// pushEntryName lowers intSp by the same amount.
		state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = client.getComponentState(component).getState(1796309010);
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "ij.st(" + ')');
		}
	}

	static final void pushEntryName(ScriptState state, byte dummy) {
		try {
		int index = state.intStack[(state.intSp -= 1573196861) * -177921259];
		// The name of the indexed lookupTable entry goes to objStack the same way; an index
		// outside entries throws and is wrapped.
		state.objStack[(state.objSp += 489510131) * 717743163 - 1] = state.lookupTable.entries[index].name;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "ij.act(" + ')');
		}
	}

	public static final void dispatchCommand(Renderable target, int value, boolean flag, byte dummy) {
		try {
		// Forwards with true fixed as the third argument and flag as the fourth.
		AudioDriver.moveToTarget(target, value, true, flag, 1782402236);
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "ij.jz(" + ')');
		}
	}
}
