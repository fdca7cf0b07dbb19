/*
 * Builds a prefix code from per-symbol bit lengths, packs bytes into that code, and walks a flat
 * int-array tree to turn bits back into bytes. The constructor fills codeBits and tree, and the
 * encoders read codeBits and codeLengths while the decoders read only tree, so the constructor
 * must run first. The lengths array is kept as given, not copied, so changing it later would make
 * encoding disagree with the tree. The static methods at the end read and write a ScriptState's
 * int and object stacks and hand the values to other routines.
 */
package com.allabex;

public class HuffmanCodec {

	/**
	 * At node index p, a 0 bit moves to p + 1 and a 1 bit moves to the index stored in tree[p],
	 * where 0 means that branch is not yet set. A leaf holds -s - 1, so ~value gives back symbol
	 * s. Index 0 is the root.
	 */
	int[] tree; // node = tree[pos]; 負の値は葉になる
	/**
	 * Code length in bits for each symbol, indexed by byte value; a 0 marks a symbol with no code,
	 * and encode throws on it.
	 */
	byte[] codeLengths;
	/**
	 * Each symbol's code, left-aligned so that its first bit is bit 31.
	 */
	int[] codeBits;

	// inputのlenバイトを符号化し、outputに書き込んだバイト数を返す
	int encode(byte[] input, int inOff, int len, byte[] output, int outOff) {
		int b = 0;
		// Position counted in bits: >> 3 gives the byte and & 7 gives the bit within it.
		int outputBitOffset = outOff << 3;
		for (int i = inOff; i < len + inOff; i++) {
			int sym = input[i] & 0xFF;
			int codeBits = this.codeBits[sym];
			byte symCodeLen = codeLengths[sym];
			if (0 == symCodeLen)
				throw new RuntimeException(sym + "");
			int outputByteOffset = outputBitOffset >> 3;
			int bitOff = outputBitOffset & 7;
			// Number of extra bytes the code spills into; for example, bitOff 5 and length 6 give
			// (5 + 6 - 1) >> 3 = 1, so two bytes are touched. A 32-bit code at bitOff 7 touches
			// five bytes.
			int mask = bitOff + symCodeLen - 1 >> 3;
			// -bitOff >> 31 is 0 when bitOff is 0 and all ones otherwise, so b is cleared at a
			// byte boundary and otherwise keeps the bits already placed in this byte.
			b &= -bitOff >> 31;
			int j = outputByteOffset + mask;
			// + binds tighter than >>>, so this is codeBits >>> (24 + bitOff), which puts the
			// first 8 - bitOff code bits into the low end of the current byte.
			b = b | codeBits >>> 24 + bitOff;
			output[outputByteOffset] = (byte) b;
			// Each further byte takes the next 8 code bits; the innermost case shifts left
			// instead, to move the lowest bitOff code bits to the top of a fifth byte.
			if (outputByteOffset < j) {
				b = codeBits >>> 16 + bitOff;
				output[++outputByteOffset] = (byte) b;
				if (outputByteOffset < j) {
					b = codeBits >>> 8 + bitOff;
					output[++outputByteOffset] = (byte) b;
					if (outputByteOffset < j) {
						b = codeBits >>> bitOff;
						output[++outputByteOffset] = (byte) b;
						if (outputByteOffset < j) {
							b = codeBits << 8 - bitOff;
							output[++outputByteOffset] = (byte) b;
						}
					}
				}
			}
			outputBitOffset += symCodeLen;
		}

		// Rounds the end bit position up to whole bytes; from outOff 0, codes of 3 and 7 bits end
		// at bit 10, and (10 + 7) >> 3 = 2.
		return (outputBitOffset + 7 >> 3) - outOff;
	}

	/**
	 * Same steps and output as encode; the trailing byte argument is not read.
	 */
	int encodeSkip(byte[] input, int inOff, int len, byte[] output,
			int outOff, byte unused) {
		int b = 0;
		int outputBitOffset = outOff << 3;
		for (int i = inOff; i < len + inOff; i++) {
			int sym = input[i] & 0xFF;
			int codeBits = this.codeBits[sym];
			byte symCodeLen = codeLengths[sym];
			if (0 == symCodeLen)
				throw new RuntimeException(sym + "");
			int outputByteOffset = outputBitOffset >> 3;
			int bitOff = outputBitOffset & 7;
			int mask = bitOff + symCodeLen - 1 >> 3;
			b &= -bitOff >> 31;
			int j = outputByteOffset + mask;
			b = b | codeBits >>> 24 + bitOff;
			output[outputByteOffset] = (byte) b;
			if (outputByteOffset < j) {
				b = codeBits >>> 16 + bitOff;
				output[++outputByteOffset] = (byte) b;
				if (outputByteOffset < j) {
					b = codeBits >>> 8 + bitOff;
					output[++outputByteOffset] = (byte) b;
					if (outputByteOffset < j) {
						b = codeBits >>> bitOff;
						output[++outputByteOffset] = (byte) b;
						if (outputByteOffset < j) {
							b = codeBits << 8 - bitOff;
							output[++outputByteOffset] = (byte) b;
						}
					}
				}
			}
			outputBitOffset += symCodeLen;
		}

		return (outputBitOffset + 7 >> 3) - outOff;
	}

	// 符号長から各記号の符号と復号木を作る
	public HuffmanCodec(byte[] codeLengths) {
		codeBits = new int[codeLengths.length];
		this.codeLengths = codeLengths;
		// shortCodeBits[L] holds the next unused code of length L, left-aligned. Index 0 is never
		// written, so it stays 0. Symbols receive codes in index order, and each takes the next
		// free code of its length.
		int[] shortCodeBits = new int[33];
		tree = new int[8];
		int insertPtr = 0;
		for (int s = 0; s < codeLengths.length; s++) {
			byte len = codeLengths[s];
			if (len != 0) {
				// Lowest bit of an L-bit left-aligned code.
				int mask = 1 << 32 - len;
				int bits = shortCodeBits[len];
				codeBits[s] = bits;
				int rbits;
				// If that bit is 0, the next code of this length is its sibling with the bit set,
				// and shorter lengths whose next code equals this one are advanced like a counter
				// carry. If it is 1, the next code comes from the length one shorter. For example,
				// lengths 1, 2, 2 give codes 0, 10 and 11.
				if (0 == (bits & mask)) {
					rbits = bits | mask;
					for (int i = len - 1; i >= 1; i--) {
						int oldbits = shortCodeBits[i];
						if (oldbits != bits)
							break;
						int mask2 = 1 << 32 - i;
						if ((oldbits & mask2) != 0) {
							shortCodeBits[i] = shortCodeBits[i - 1];
							break;
						}
						shortCodeBits[i] = oldbits | mask2;
					}
				} else {
					rbits = shortCodeBits[len - 1];
				}
				shortCodeBits[len] = rbits;
				// Longer lengths whose next code was the one just used are moved to the same
				// replacement, so no later longer code begins with it.
				for (int i = 1 + len; i <= 32; i++)
					if (shortCodeBits[i] == bits)
						shortCodeBits[i] = rbits;

				// Walks the code from the root. A 1 bit allocates its child at insertPtr the first
				// time that branch is needed, and a 0 bit uses the adjacent slot.
				int curp = 0;
				for (int i = 0; i < len; i++) {
					mask = Integer.MIN_VALUE >>> i;
					if (0 != (bits & mask)) {
						if (0 == tree[curp])
							tree[curp] = insertPtr;
						curp = tree[curp];
					} else
						curp++;
					// Doubles the array when the walk moves past its end; new slots are 0, which
					// reads as an unset 1-branch.
					if (curp >= tree.length) {
						int[] newtree = new int[2 * tree.length];
						for (int j = 0; j < tree.length; j++) {
							newtree[j] = tree[j];
						}
						tree = newtree;
					}
					mask >>>= 1;
				}
				// Stores the leaf. insertPtr stays one past the highest slot used so far, so later
				// 1-branches go after it. For codes 0, 10 and 11, the result is tree [2, -1, 4,
				// -2, -3].
				tree[curp] = -s - 1;
				if (curp >= insertPtr)
					insertPtr = curp + 1;
			}
		}
	}

	/**
	 * True when val lies between the two bounds formed from the shape ids, inclusive; e is not
	 * read.
	 */
	public static boolean isWithinRange(int val, int e) {
		return val >= -278097007 * LocShapeType.SHAPE_12.shapeId
				&& val <= LocShapeType.SHAPE_17.shapeId * -278097007;
	}

	/**
	 * Decodes len symbols from input at inOff into output at outOff, reading each byte from its
	 * top bit down through the eight unrolled steps. It returns the number of input bytes touched,
	 * counting the byte in which the last symbol ended. For len 0 it returns 0 without reading
	 * input; the trailing int is not read.
	 */
	int decodeRaw(byte[] input, int inOff, byte[] output, int outOff, int len,
			int unused) {
		if (0 == len)
			return 0;

		// Nothing bounds inOff, so input that never completes len symbols runs past the end of the
		// array and throws.
		int curp = 0;
		int end = outOff + len;
		int start = inOff;
		while (true) {
			byte b = input[inOff];
			// A negative byte has bit 7 set, so this tests the first bit.
			if (b < 0)
				curp = tree[curp];
			else
				curp++;

			int val;
			// A negative entry is a leaf: ~val recovers the symbol, and the walk restarts from the
			// root on the next bit.
			if ((val = tree[curp]) < 0) {
				output[outOff++] = (byte) (~val);
				if (outOff >= end)
					break;
				curp = 0; // reset
			}
			if ((b & 0x40) != 0)
				curp = tree[curp];
			else
				curp++;
			if ((val = tree[curp]) < 0) {
				output[outOff++] = (byte) (~val);
				if (outOff >= end)
					break;
				curp = 0; // reset
			}
			if ((b & 0x20) != 0)
				curp = tree[curp];
			else
				curp++;
			if ((val = tree[curp]) < 0) {
				output[outOff++] = (byte) (~val);
				if (outOff >= end)
					break;
				curp = 0; // reset
			}
			if ((b & 0x10) != 0)
				curp = tree[curp];
			else
				curp++;
			if ((val = tree[curp]) < 0) {
				output[outOff++] = (byte) (~val);
				if (outOff >= end)
					break;
				curp = 0; // reset
			}
			if (0 != (b & 8))
				curp = tree[curp];
			else
				curp++;
			if ((val = tree[curp]) < 0) {
				output[outOff++] = (byte) (~val);
				if (outOff >= end)
					break;
				curp = 0; // reset
			}
			if ((b & 4) != 0)
				curp = tree[curp];
			else
				curp++;
			if ((val = tree[curp]) < 0) {
				output[outOff++] = (byte) (~val);
				if (outOff >= end)
					break;
				curp = 0; // reset
			}
			if ((b & 2) != 0)
				curp = tree[curp];
			else
				curp++;
			if ((val = tree[curp]) < 0) {
				output[outOff++] = (byte) (~val);
				if (outOff >= end)
					break;
				curp = 0; // reset
			}
			if ((b & 1) != 0)
				curp = tree[curp];
			else
				curp++;
			if ((val = tree[curp]) < 0) {
				output[outOff++] = (byte) (~val);
				if (outOff >= end)
					break;
				curp = 0; // reset
			}
			// All eight bits are used; a code still in progress continues into the next byte.
			inOff++;
		}
		// inOff still points at the byte where decoding stopped, hence + 1. With tree [2, -1, 4,
		// -2, -3], byte 0x60 and len 2, the loop emits symbol 0 after one bit and symbol 2 after
		// two more, then returns 1.
		int consumedBytes = inOff + 1 - start;
		return consumedBytes;
	}

	// inputのlenバイトを符号化し、outputに書き込んだバイト数を返す
	int encodeRaw(byte[] input, int inOff, int len, byte[] output, int outOff) {
		int b = 0;
		int outputBitOffset = outOff << 3;
		for (int i = inOff; i < len + inOff; i++) {
			int sym = input[i] & 0xFF;
			int codeBits = this.codeBits[sym];
			byte symCodeLen = codeLengths[sym];
			if (0 == symCodeLen)
				throw new RuntimeException(sym + "");
			int outputByteOffset = outputBitOffset >> 3;
			int bitOff = outputBitOffset & 7;
			int mask = bitOff + symCodeLen - 1 >> 3;
			b &= -bitOff >> 31;
			int j = outputByteOffset + mask;
			b = b | codeBits >>> 24 + bitOff;
			output[outputByteOffset] = (byte) b;
			if (outputByteOffset < j) {
				b = codeBits >>> 16 + bitOff;
				output[++outputByteOffset] = (byte) b;
				if (outputByteOffset < j) {
					b = codeBits >>> 8 + bitOff;
					output[++outputByteOffset] = (byte) b;
					if (outputByteOffset < j) {
						b = codeBits >>> bitOff;
						output[++outputByteOffset] = (byte) b;
						if (outputByteOffset < j) {
							b = codeBits << 8 - bitOff;
							output[++outputByteOffset] = (byte) b;
						}
					}
				}
			}
			outputBitOffset += symCodeLen;
		}

		return (outputBitOffset + 7 >> 3) - outOff;
	}

	/**
	 * Same steps and result as decodeRaw, without the unused parameter.
	 */
	int decodeFast(byte[] input, int inOff, byte[] output, int outOff, int len) {
		if (0 == len)
			return 0;

		int p = 0;
		int end = outOff + len;
		int start = inOff;
		while (true) {
			byte b = input[inOff];
			if (b < 0)
				p = tree[p];
			else
				p++;

			// LEAF:sym = ~child;
			int child;

			if ((child = tree[p]) < 0) {
				output[outOff++] = (byte) (~child);
				if (outOff >= end)
					break;
				p = 0; // reset
			}
			if ((b & 0x40) != 0)
				p = tree[p];
			else
				p++;
			if ((child = tree[p]) < 0) {
				output[outOff++] = (byte) (~child);
				if (outOff >= end)
					break;
				p = 0; // reset
			}
			if ((b & 0x20) != 0)
				p = tree[p];
			else
				p++;
			if ((child = tree[p]) < 0) {
				output[outOff++] = (byte) (~child);
				if (outOff >= end)
					break;
				p = 0; // reset
			}
			if ((b & 0x10) != 0)
				p = tree[p];
			else
				p++;
			if ((child = tree[p]) < 0) {
				output[outOff++] = (byte) (~child);
				if (outOff >= end)
					break;
				p = 0; // reset
			}
			if (0 != (b & 8))
				p = tree[p];
			else
				p++;
			if ((child = tree[p]) < 0) {
				output[outOff++] = (byte) (~child);
				if (outOff >= end)
					break;
				p = 0; // reset
			}
			if ((b & 4) != 0)
				p = tree[p];
			else
				p++;
			if ((child = tree[p]) < 0) {
				output[outOff++] = (byte) (~child);
				if (outOff >= end)
					break;
				p = 0; // reset
			}
			if ((b & 2) != 0)
				p = tree[p];
			else
				p++;
			if ((child = tree[p]) < 0) {
				output[outOff++] = (byte) (~child);
				if (outOff >= end)
					break;
				p = 0; // reset
			}
			if ((b & 1) != 0)
				p = tree[p];
			else
				p++;
			if ((child = tree[p]) < 0) {
				output[outOff++] = (byte) (~child);
				if (outOff >= end)
					break;
				p = 0; // reset
			}
			inOff++;
		}
		int consumedBytes = inOff + 1 - start;
		return consumedBytes;
	}

	/**
	 * Same steps and result as decodeFast.
	 */
	int decodeSlow(byte[] input, int inOff, byte[] output, int outOff,
			int len) {
		if (len == 0)
			return 0;

		int curp = 0;
		int end = outOff + len;
		int start = inOff;
		while (true) {
			byte b = input[inOff];
			if (b < 0)
				curp = tree[curp];
			else
				curp++;

			int val;
			if ((val = tree[curp]) < 0) {
				output[outOff++] = (byte) (~val);
				if (outOff >= end)
					break;
				curp = 0; // reset
			}
			if ((b & 0x40) != 0)
				curp = tree[curp];
			else
				curp++;
			if ((val = tree[curp]) < 0) {
				output[outOff++] = (byte) (~val);
				if (outOff >= end)
					break;
				curp = 0; // reset
			}
			if ((b & 0x20) != 0)
				curp = tree[curp];
			else
				curp++;
			if ((val = tree[curp]) < 0) {
				output[outOff++] = (byte) (~val);
				if (outOff >= end)
					break;
				curp = 0; // reset
			}
			if ((b & 0x10) != 0)
				curp = tree[curp];
			else
				curp++;
			if ((val = tree[curp]) < 0) {
				output[outOff++] = (byte) (~val);
				if (outOff >= end)
					break;
				curp = 0; // reset
			}
			if (0 != (b & 8))
				curp = tree[curp];
			else
				curp++;
			if ((val = tree[curp]) < 0) {
				output[outOff++] = (byte) (~val);
				if (outOff >= end)
					break;
				curp = 0; // reset
			}
			if ((b & 4) != 0)
				curp = tree[curp];
			else
				curp++;
			if ((val = tree[curp]) < 0) {
				output[outOff++] = (byte) (~val);
				if (outOff >= end)
					break;
				curp = 0; // reset
			}
			if ((b & 2) != 0)
				curp = tree[curp];
			else
				curp++;
			if ((val = tree[curp]) < 0) {
				output[outOff++] = (byte) (~val);
				if (outOff >= end)
					break;
				curp = 0; // reset
			}
			if ((b & 1) != 0)
				curp = tree[curp];
			else
				curp++;
			if ((val = tree[curp]) < 0) {
				output[outOff++] = (byte) (~val);
				if (outOff >= end)
					break;
				curp = 0; // reset
			}
			inOff++;
		}
		int consumedBytes = inOff + 1 - start;
		return consumedBytes;
	}

	/**
	 * Pops three ints: the command, then two arguments. The command's high 16 bits index
	 * Lookup.params and its low 16 bits are passed on.
	 */
	static final void executeCommand(ScriptState state, int unused) {
		// Slot indices are always intStackSize * -177921259, and the size changes only by fixed
		// constants; new stack access here has to follow the same pattern.
		state.intStackSize -= 424623287;
		int command = state.intStack[-177921259 * state.intStackSize];
		int a1 = state.intStack[state.intStackSize * -177921259 + 1];
		int a2 = state.intStack[state.intStackSize * -177921259 + 2];
		// The returned component is not used.
		ComponentLookup.getComponent(command, 309523779);
		RenderContext2.addScriptFrame(Lookup.params[command >>> 16],
				command & 65535, a1, a2, state.useSecondary, state, -926698975);
	}

	/**
	 * Pops a string and drops its last character when popStringArgs returns an array. Unlike
	 * loadNamedResource, it keeps neither that array nor the built arguments.
	 */
	static final void executeStringOp(ComponentNode component, ParamSet ps,
			ScriptState state, byte unused) {
		state.objectStackSize -= 489510131;
		String str = (String) state.objectStack[717743163 * state.objectStackSize];
		int[] commands = ScriptOpcodes3.popStringArgs(str, state, -1326893072);
		if (commands != null) {
			str = str.substring(0, str.length() - 1);
		}
		TileDrawer.buildScriptArgs(str, state, 1764261898);
	}

	static final void pushSettingValue(ScriptState state, int unused) {
		// useSecondary chooses which bounds supply the component whose setting is read.
		Bounds parent = state.useSecondary ? state.secondaryBounds
				: state.primaryBounds;
		ComponentNode c = parent.component;
		state.intStackSize += 1573196861;
		// Writes the new top slot, one below the index of the grown size.
		state.intStack[state.intStackSize * -177921259 - 1] = client
				.getComponentSettings(c).getSettingValue(1796309010);
	}

	static final void pushNameString(ScriptState state, byte jsr) {
		state.intStackSize -= 1573196861;
		// Pops an entry index and pushes that entry's name onto the object stack; an index outside
		// entries throws.
		int id = state.intStack[-177921259 * state.intStackSize];
		state.objectStackSize += 489510131;
		state.objectStack[717743163 * state.objectStackSize - 1] = state.activeEntry.entries[id].name;
	}

	public static final void applyToSub(SceneNode object, int id,
			boolean spotAnim, byte sign) {
		// The third argument is fixed to true; sign is not read.
		AudioDriver.moveToTarget(object, id, true, spotAnim, 1782402236);
	}

}
