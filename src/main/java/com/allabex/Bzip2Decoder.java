/*
 * Decodes bzip2 blocks from a byte array into a caller-supplied output array. decompress locks the
 * static sharedState, points it at both buffers and runs decodeStream. For each block,
 * decodeStream reads the block header, the selectors and the Huffman tables with readBits. It then
 * decodes the Huffman, move-to-front and run symbols into the static
 * ModelAnimationState.symbolTable, links that table into the inverse Burrows–Wheeler chain, and
 * hands it to decodeRuns to expand the four-byte run encoding into the output. Every cursor and
 * counter lives in the Bzip2State object, so decodeRuns can stop when the output is full and keep
 * its place there.
 */
package com.allabex;

public final class Bzip2Decoder {

	/**
	 * One decoder state for the whole process. decompress and decompressAlt hold its monitor for
	 * the full decode, so calls from different threads run one at a time and never mix their
	 * cursors.
	 */
	static Bzip2State sharedState = new Bzip2State();

	/**
	 * Builds the canonical-Huffman lookup for one table. perm lists symbols ordered by code
	 * length, then by symbol number. limit[len] is the largest code value of that length.
	 * base[len] is the offset that turns a code of that length into a perm index. Example: lengths
	 * {1,2,2} give perm [0,1,2], limit[1]=0, limit[2]=3 and base[2]=1. So code 0 (one bit) maps to
	 * perm[0], and code 3 (two bits) maps to perm[3-1]=perm[2]. limit and base need at least 23
	 * entries, and each length must be at most 21 so that lengths[i]+1 stays in range.
	 */
	static void createHuffmanTables(int[] limit, int[] base, int[] perm, byte[] lengths, int minLength, int maxLength, int symbolCount) {
		// Symbols with equal length keep ascending order, which matches how canonical codes of one
		// length are assigned in increasing value.
		int permIndex = 0;
		for (int length = minLength; length <= maxLength; length++) {
			for (int symbol = 0; symbol < symbolCount; symbol++) {
				if (lengths[symbol] == length) {
					perm[permIndex] = symbol;
					permIndex++;
				}
			}
		}
		// Clears all 23 slots because the prefix sum below reads every one, not just those between
		// minLength and maxLength.
		for (int i = 0; i < 23; i++) {
			base[i] = 0;
		}
		// Counts each length one slot higher so that, after the prefix sum, base[len] holds the
		// number of symbols with a length below len.
		for (int i = 0; i < symbolCount; i++) {
			base[lengths[i] + 1]++;
		}
		// Running total: base[len+1]-base[len] is now the number of symbols whose code is exactly
		// len bits.
		for (int i = 1; i < 23; i++) {
			base[i] += base[i - 1];
		}
		for (int i = 0; i < 23; i++) {
			limit[i] = 0;
		}
		// Canonical code assignment: codes of one length are consecutive, and the first code of
		// the next length is (last code + 1) doubled.
		int code = 0;
		for (int length = minLength; length <= maxLength; length++) {
			int next = code + (base[length + 1] - base[length]);
			limit[length] = next - 1;
			code = next << 1;
		}
		// Rewrites base[len] as the first code of that length minus the count of shorter symbols.
		// Subtracting it from a len-bit code gives the position in perm. base[minLength] is left
		// as the plain count, which is zero because no symbol is shorter than minLength.
		for (int length = minLength + 1; length <= maxLength; length++) {
			base[length] = (limit[length - 1] + 1 << 1) - base[length];
		}
	}

	/**
	 * Decodes into uncompressed, stopping after at most size bytes, and returns how many bytes
	 * were written: size minus what remained unfilled.
	 */
	public static int decompress(byte[] uncompressed, int size, byte[] compressed,
			int compressedLength, int offset) {
		synchronized (sharedState) {
			sharedState.inputBuffer = compressed;
			// offset must index the first block header byte, because decodeStream treats its first
			// byte read as either a block start or the end-of-stream marker.
			sharedState.inputPos = offset * -95817637;
			sharedState.outputBuffer = uncompressed;
			// The bit reader and the output cursors are reset on every call, so no partial bits or
			// output position carry over from a previous decode.
			sharedState.bytesRead = 0;
			sharedState.remaining = size * 1051273889;
			sharedState.bitCount = 0;
			sharedState.bitBuffer = 0;
			sharedState.inputRemaining = 0;
			sharedState.outputCount = 0;
			// Runs until the end marker is read, or until a block stops short of its end because
			// the output filled.
			decodeStream(sharedState);
			// remaining only ever drops by one for each byte written in decodeRuns, so this
			// difference is the output length.
			int consumed = size - sharedState.remaining * -1077331615;
			// Drops the caller's arrays so the shared state does not hold them after the call
			// returns.
			sharedState.inputBuffer = null;
			sharedState.outputBuffer = null;
			return consumed;
		}
	}

	/**
	 * Sixteen ranges of sixteen byte values each, used for the two-level symbol-in-use bitmap and
	 * the sixteen move-to-front blocks.
	 */
	static final int RANGE_COUNT = 16;

	/**
	 * Matches the 23-entry limit and base arrays cleared and summed in createHuffmanTables.
	 */
	static final int MAX_CODE_LENGTH = 23;

	static final int ZERO = 0;

	static final int ONE = 1;

	/**
	 * Largest number of Huffman tables a block may select among; groupOrder in decodeStream is
	 * sized to match.
	 */
	static final int GROUP_COUNT = 6;

	/**
	 * Size of mtfBuffer: sixteen blocks of sixteen entries packed at the top, with the space below
	 * used as room for block 0 to grow downward.
	 */
	static final int MTF_POOL_SIZE = 4096;

	/**
	 * Each selector covers this many consecutive Huffman symbols before the next selector chooses
	 * a table.
	 */
	static final int GROUP_SIZE = 50;

	/**
	 * Walks the inverse-BWT chain in symbolTable and expands bzip2's first-stage run encoding into
	 * outputBuffer. Four equal bytes are followed by a count byte that adds that many more copies.
	 * It writes until the block ends or remaining reaches zero. In the second case it saves
	 * pendingRun, runByte, currentSymbol, tIndex and outPos back into state so a later call could
	 * continue where it stopped.
	 */
	static void decodeRuns(Bzip2State state) {
		byte runByte = state.runByte;
		int pendingRun = state.pendingRun * 1767835985;
		int outPos = state.outPos * 496835187;
		int currentSymbol = state.currentSymbol * 329690491;
		// Each entry holds a byte in its low eight bits and the index of the next entry in its
		// upper bits, as linked by decodeStream.
		int[] symbolTable = ModelAnimationState.symbolTable;
		int tIndex = state.tIndex * -959296049;
		byte[] output = state.outputBuffer;
		int writePos = state.bytesRead * 283845239;
		int remaining = state.remaining * -1077331615;
		// Kept so the number of bytes written in this call can be added to outputCount at the end.
		int startRemaining = remaining;
		// outPos runs one past the block length, because decodeStream counts the first chain entry
		// before this method starts.
		int blockEnd = state.blockLength * 1476823581 + 1;
		outer: while (true) {
			// First flushes copies of runByte still owed from a run or a stopped earlier call.
			// When the output fills, the remaining count stays in pendingRun.
			if (pendingRun > 0) {
				while (true) {
					if (remaining == 0)
						break outer;
					if (pendingRun == 1) {
						if (remaining == 0) {
							pendingRun = 1;
							break outer;
						}
						output[writePos] = runByte;
						writePos++;
						remaining--;
						break;
					}
					output[writePos] = runByte;
					pendingRun--;
					writePos++;
					remaining--;
				}
			}
			// Each step reads the next chain entry. runByte is the byte already in hand
			// (currentSymbol) and symbol is the one after it.
			while (true) {
				if (outPos == blockEnd) {
					pendingRun = 0;
					break;
				}
				// The byte in hand becomes the candidate to emit; it is written only once it is
				// known not to start a run of four.
				runByte = (byte) currentSymbol;
				int entry = symbolTable[tIndex];
				byte symbol = (byte) entry;
				tIndex = entry >> 8;
				outPos++;
				// A different next byte ends any possible run, so the byte in hand is written
				// alone and the new byte becomes the one in hand.
				if (symbol != currentSymbol) {
					currentSymbol = symbol;
					if (remaining == 0) {
						// The byte could not be written because the output is full, so it is saved
						// as a one-byte pending run for the next call.
						pendingRun = 1;
						break;
					}
					output[writePos] = runByte;
					writePos++;
					remaining--;
				} else {
					// Second equal byte. The code reads up to two more entries to see whether this
					// is a run of four. If it is only two or three, pendingRun holds that count
					// and the outer loop writes them.
					if (outPos != blockEnd) {
						// a run of four equal bytes is followed by a repeat count
						pendingRun = 2;
						entry = symbolTable[tIndex];
						symbol = (byte) entry;
						tIndex = entry >> 8;
						if (++outPos == blockEnd)
							continue outer;
						if (symbol != currentSymbol) {
							currentSymbol = symbol;
							continue outer;
						}
						pendingRun = 3;
						entry = symbolTable[tIndex];
						symbol = (byte) entry;
						tIndex = entry >> 8;
						if (++outPos == blockEnd)
							continue outer;
						if (symbol != currentSymbol) {
							currentSymbol = symbol;
							continue outer;
						}
						// After four equal bytes the next entry is a count, not data. Example: A A
						// A A with count 2, then B, gives pendingRun 6 and B as the next byte in
						// hand.
						entry = symbolTable[tIndex];
						symbol = (byte) entry;
						tIndex = entry >> 8;
						outPos++;
						pendingRun = (symbol & 0xff) + 4;
						entry = symbolTable[tIndex];
						currentSymbol = (byte) entry;
						tIndex = entry >> 8;
						outPos++;
						continue outer;
					}
					// Equal byte at the very end of the block: no room for a run, so it is written
					// as a single byte.
					if (remaining == 0) {
						pendingRun = 1;
						break;
					}
					output[writePos] = runByte;
					writePos++;
					remaining--;
				}
			}
			break;
		}
		// Adds this call's bytes to the running output total kept in state across blocks.
		int previousCount = state.outputCount * 2120707265;
		state.outputCount += (startRemaining - remaining) * 949953345;
		if (state.outputCount * 2120707265 < previousCount)
			;
		// Stores the local copies back so the next call, or decodeStream's end-of-block check,
		// sees where the walk stopped.
		state.runByte = runByte;
		state.pendingRun = pendingRun * -300032079;
		state.outPos = outPos * -2034623813;
		state.currentSymbol = currentSymbol * -1270601293;
		ModelAnimationState.symbolTable = symbolTable;
		state.tIndex = tIndex * -1498572497;
		state.outputBuffer = output;
		state.bytesRead = writePos * -1002088633;
		state.remaining = remaining * 1051273889;
	}

	/**
	 * Decodes blocks one after another until the end marker, or until decodeRuns leaves a block
	 * unfinished because the output is full. Per block it reads the header and the symbol bitmap,
	 * reads the selectors and the delta-coded code lengths, and builds the Huffman tables. It then
	 * decodes symbols through move-to-front and run decoding into symbolTable, builds the
	 * inverse-BWT links, and calls decodeRuns.
	 */
	static void decodeStream(Bzip2State state) {
		int minLen = 0;
		int[] limit = null;
		int[] base = null;
		int[] perm = null;
		state.maxBlockSize = 1321332093;
		// symbolTable is allocated once and reused by every later call, since it is a static field
		// outside this state object.
		if (ModelAnimationState.symbolTable == null)
			ModelAnimationState.symbolTable = new int[state.maxBlockSize * -364453088];
		// Loops only while the last block was written out completely with no run still pending.
		for (int moreBlocks = 1; moreBlocks != 0;) {
			// 0x17 marks the end of the stream
			if (readByte(state) == 23)
				return;
			// In the bzip2 format these nine bytes are the rest of the 48-bit block marker and the
			// 32-bit block CRC. They are read and discarded, so the CRC is not checked.
			readByte(state);
			readByte(state);
			readByte(state);
			readByte(state);
			readByte(state);
			readByte(state);
			readByte(state);
			readByte(state);
			readByte(state);
			// randomised flag, ignored
			if (readBit(state) != 0);
			// origPtr is built from three bytes, high byte first, giving the 24-bit row of the
			// original data in the sorted block.
			state.origPtr = 0;
			byte ptrHigh = readByte(state);
			state.origPtr = (state.origPtr * -1176966511 << 8 | ptrHigh & 0xff) * -1114106255;
			byte ptrMid = readByte(state);
			state.origPtr = (state.origPtr * -1176966511 << 8 | ptrMid & 0xff) * -1114106255;
			byte ptrLow = readByte(state);
			state.origPtr = (state.origPtr * -1176966511 << 8 | ptrLow & 0xff) * -1114106255;
			// First bitmap level: one bit per range of sixteen byte values says whether that range
			// has any byte in use.
			for (int i = 0; i < 16; i++) {
				if (readBit(state) == 1)
					state.groupUsed[i] = true;
				else
					state.groupUsed[i] = false;
			}
			for (int i = 0; i < 256; i++)
				state.symbolInUse[i] = false;
			// Second level: ranges marked unused send no bits, so their sixteen bytes stay false
			// from the clearing loop above.
			for (int i = 0; i < 16; i++) {
				if (state.groupUsed[i]) {
					for (int j = 0; j < 16; j++) {
						if (readBit(state) == 1)
							state.symbolInUse[i * 16 + j] = true;
					}
				}
			}
			// Fills mtfSymbols with the in-use byte values in ascending order, so move-to-front
			// values index this compact list.
			buildSymbolMap(state);
			// The alphabet holds RUNA and RUNB (symbols 0 and 1), MTF positions 1 to
			// symbolsInUse-1 (symbols 2 to symbolsInUse), and the end-of-block symbol.
			int alphaSize = state.symbolsInUse * -801173515 + 2;
			// groupCount is three bits and selectorCount is fifteen bits. groupCount must not
			// exceed 6, since groupOrder has six entries.
			int groupCount = readBits(3, state);
			int selectorCount = readBits(15, state);
			// Each selector is a unary number: count of 1 bits before a 0, e.g. bits 1 1 0 give 2.
			for (int i = 0; i < selectorCount; i++) {
				int mtfIndex = 0;
				while (readBit(state) != 0)
					mtfIndex++;
				state.selectorMtf[i] = (byte) mtfIndex;
			}
			// Undoes the move-to-front coding of selectors. groupOrder starts as 0,1,2… and each
			// decoded position picks a table and moves it to the front.
			byte[] groupOrder = new byte[6];
			for (byte group = 0; group < groupCount; group++)
				groupOrder[group] = group;
			// Example: order 0,1,2 and position 2 give table 2 and the new order 2,0,1.
			for (int i = 0; i < selectorCount; i++) {
				byte pos = state.selectorMtf[i];
				byte group = groupOrder[pos];
				for (; pos > 0; pos--)
					groupOrder[pos] = groupOrder[pos - 1];
				groupOrder[0] = group;
				state.selectors[i] = group;
			}
			// Code lengths are delta coded: a 5-bit start, then for each symbol pairs of bits, 10
			// adding one and 11 subtracting one, ended by a single 0. length carries over from one
			// symbol to the next.
			for (int group = 0; group < groupCount; group++) {
				int length = readBits(5, state);
				for (int symbol = 0; symbol < alphaSize; symbol++) {
					while (readBit(state) != 0) {
						if (readBit(state) == 0)
							length++;
						else
							length--;
					}
					state.codeLengths[group][symbol] = (byte) length;
				}
			}
			// The minimum and maximum lengths bound the search loop during decoding and let
			// createHuffmanTables skip unused lengths.
			for (int group = 0; group < groupCount; group++) {
				byte minLength = 32;
				byte maxLength = 0;
				for (int symbol = 0; symbol < alphaSize; symbol++) {
					if (state.codeLengths[group][symbol] > maxLength)
						maxLength = state.codeLengths[group][symbol];
					if (state.codeLengths[group][symbol] < minLength)
						minLength = state.codeLengths[group][symbol];
				}
				createHuffmanTables(state.limitTable[group],
						state.baseTable[group], state.permTable[group],
						state.codeLengths[group], minLength, maxLength, alphaSize);
				state.minLens[group] = minLength;
			}
			// End of block is the last alphabet symbol, symbolsInUse + 1.
			int endOfBlock = state.symbolsInUse * -801173515 + 1;
			int selectorIndex = -1;
			int groupRemaining = 0;
			// byteCounts collects how often each byte occurs in the block, for the inverse BWT.
			for (int i = 0; i <= 255; i++)
				state.byteCounts[i] = 0;
			// Loads the initial move-to-front list 0..255 into the top 256 slots as sixteen blocks
			// of sixteen. This leaves mtfBase[0] at 3840 and mtfBase[15] at 4080, with room below
			// for block 0 to grow.
			int mtfPos = 4095;
			for (int i = 15; i >= 0; i--) {
				for (int j = 15; j >= 0; j--) {
					state.mtfBuffer[mtfPos] = (byte) (i * 16 + j);
					mtfPos--;
				}
				state.mtfBase[i] = mtfPos + 1;
			}
			int count = 0;
			// Always true here: this loads the first selector's table before the first symbol is
			// read.
			if (groupRemaining == 0) {
				selectorIndex++;
				groupRemaining = 50;
				byte group = state.selectors[selectorIndex];
				minLen = state.minLens[group];
				limit = state.limitTable[group];
				perm = state.permTable[group];
				base = state.baseTable[group];
			}
			groupRemaining--;
			int length = minLen;
			int code = readBits(length, state);
			// Canonical Huffman decoding: start with minLen bits and add one bit at a time until
			// the code is at or below limit for its length.
			while (code > limit[length]) {
				length++;
				code = code << 1 | readBit(state);
			}
			// Uses the base offset built by createHuffmanTables to turn the code into its position
			// in perm, which holds the symbol number.
			int symbol = perm[code - base[length]];
			// Symbols 0 and 1 start a run and any other symbol is one move-to-front position. The
			// run branch always leaves the next symbol in hand for this loop to handle.
			while (symbol != endOfBlock) {
				if (symbol != 0 && symbol != 1) {
					// move-to-front decode
					int index = symbol - 1;
					byte value;
					// Fast path for the first sixteen positions: the value is moved to the front
					// within block 0 only, shifting the entries before it up by one.
					if (index < 16) {
						int front = state.mtfBase[0];
						value = state.mtfBuffer[front + index];
						// Shifts four entries per step, then single entries for what is left.
						// Example: index 6 shifts positions 6..3 in one step, then 2..1 one at a
						// time.
						for (; index > 3; index -= 4) {
							int pos = front + index;
							state.mtfBuffer[pos] = state.mtfBuffer[pos - 1];
							state.mtfBuffer[pos - 1] = state.mtfBuffer[pos - 2];
							state.mtfBuffer[pos - 2] = state.mtfBuffer[pos - 3];
							state.mtfBuffer[pos - 3] = state.mtfBuffer[pos - 4];
						}
						for (; index > 0; index--)
							state.mtfBuffer[front + index] = state.mtfBuffer[front
									+ index - 1];
						state.mtfBuffer[front] = value;
					} else {
						// Slow path: takes the value out of its block, closes the gap, and moves
						// one entry across each block boundary, so each block keeps sixteen
						// entries.
						int block = index / 16;
						int offset = index % 16;
						int pos = state.mtfBase[block] + offset;
						value = state.mtfBuffer[pos];
						for (; pos > state.mtfBase[block]; pos--)
							state.mtfBuffer[pos] = state.mtfBuffer[pos - 1];
						// The source block loses its first slot, and its earlier entries have
						// already moved up one into the gap.
						state.mtfBase[block]++;
						// Each block from the source down to block 1 takes the last entry of the
						// block before it as its new first entry. Block 0 then grows down by one
						// slot for the value.
						for (; block > 0; block--) {
							state.mtfBase[block]--;
							state.mtfBuffer[state.mtfBase[block]] = state.mtfBuffer[state.mtfBase[block - 1]
									+ 16 - 1];
						}
						state.mtfBase[0]--;
						state.mtfBuffer[state.mtfBase[0]] = value;
						// Block 0 has reached the bottom of the buffer, so all sixteen blocks are
						// copied back to the top in order and the space below is freed again.
						if (state.mtfBase[0] == 0) {
							int dest = 4095;
							for (int i = 15; i >= 0; i--) {
								for (int j = 15; j >= 0; j--) {
									state.mtfBuffer[dest] = state.mtfBuffer[state.mtfBase[i]
											+ j];
									dest--;
								}
								state.mtfBase[i] = dest + 1;
							}
						}
					}
					// The MTF value is an index into mtfSymbols, and this maps it to the real byte
					// before counting and storing it.
					state.byteCounts[state.mtfSymbols[value & 0xff] & 0xff]++;
					ModelAnimationState.symbolTable[count] = state.mtfSymbols[value & 0xff] & 0xff;
					count++;
					// Every fifty symbols the next selector chooses which Huffman table decodes
					// the following fifty.
					if (groupRemaining == 0) {
						selectorIndex++;
						groupRemaining = 50;
						byte group = state.selectors[selectorIndex];
						minLen = state.minLens[group];
						limit = state.limitTable[group];
						perm = state.permTable[group];
						base = state.baseTable[group];
					}
					groupRemaining--;
					length = minLen;
					code = readBits(length, state);
					while (code > limit[length]) {
						length++;
						code = code << 1 | readBit(state);
					}
					symbol = perm[code - base[length]];
					continue;
				}
				// run of the front symbol, length coded in bijective base 2
				int run = -1;
				// weight doubles for each run symbol. Example: RUNA gives 1 copy, RUNB gives 2,
				// and RUNA then RUNB gives 1 + 4 = 5.
				int weight = 1;
				while (true) {
					if (symbol == 0)
						run += 1 * weight;
					else if (symbol == 1)
						run += 2 * weight;
					weight *= 2;
					// Run symbols also use up the fifty-symbol selector groups, so the table
					// switch is checked here too.
					if (groupRemaining == 0) {
						selectorIndex++;
						groupRemaining = 50;
						byte group = state.selectors[selectorIndex];
						minLen = state.minLens[group];
						limit = state.limitTable[group];
						perm = state.permTable[group];
						base = state.baseTable[group];
					}
					groupRemaining--;
					length = minLen;
					code = readBits(length, state);
					while (code > limit[length]) {
						length++;
						code = code << 1 | readBit(state);
					}
					symbol = perm[code - base[length]];
					// A non-run symbol ends the run. It stays in symbol for the outer loop, which
					// treats it as an MTF position or as end of block.
					if (symbol != 0 && symbol != 1) {
						// run started at -1, so this adds the one back to give the true count.
						run++;
						// The run repeats the byte at the front of the move-to-front list, and the
						// list is not changed by a run.
						byte value = state.mtfSymbols[state.mtfBuffer[state.mtfBase[0]]
								& 0xff];
						state.byteCounts[value & 0xff] += run;
						for (; run > 0; run--) {
							ModelAnimationState.symbolTable[count] = value & 0xff;
							count++;
						}
						break;
					}
				}
			}
			// A new block starts with no copies owed from a previous run.
			state.pendingRun = 0;
			state.runByte = 0;
			// Prefix sums turn byte counts into each byte's first index in sorted order. Example:
			// counts a=2 and b=1 make a start at 0 and b at 2.
			state.cumulativeCounts[0] = 0;
			for (int i = 1; i <= 256; i++)
				state.cumulativeCounts[i] = state.byteCounts[i - 1];
			for (int i = 1; i <= 256; i++)
				state.cumulativeCounts[i] += state.cumulativeCounts[i - 1];
			// Links the inverse BWT. The entry at the sorted position of the i-th byte gets i in
			// its upper bits, while its low byte keeps its own value. The upper bits are still
			// zero because entries were stored masked to eight bits.
			for (int i = 0; i < count; i++) {
				byte value = (byte) (ModelAnimationState.symbolTable[i] & 0xff);
				ModelAnimationState.symbolTable[state.cumulativeCounts[value & 0xff]] |= i << 8;
				state.cumulativeCounts[value & 0xff]++;
			}
			// Starts the walk at the row given by origPtr. The first lookup finds the link, and
			// the second yields the first output byte and the link after it.
			state.tIndex = (ModelAnimationState.symbolTable[state.origPtr * -1176966511] >> 8) * -1498572497;
			state.outPos = 0;
			state.tIndex = ModelAnimationState.symbolTable[state.tIndex * -959296049] * -1498572497;
			state.currentSymbol = (byte) (state.tIndex * -959296049 & 0xff) * -1270601293;
			state.tIndex = (state.tIndex * -959296049 >> 8) * -1498572497;
			state.outPos -= 2034623813;
			// decodeRuns stops the walk once outPos reaches blockLength + 1.
			state.blockLength = count * 796821557;
			decodeRuns(state);
			// A block whose chain was fully walked with nothing pending lets the loop read the
			// next block header. Otherwise the output filled and decoding stops.
			if (state.outPos * 496835187 == (state.blockLength * 1476823581 + 1)
					&& state.pendingRun * 1767835985 == 0)
				moreBlocks = 1;
			else
				moreBlocks = 0;
		}
	}

	/**
	 * Reads the next eight bits, most significant first, which need not line up with a byte
	 * boundary in the input.
	 */
	static byte readByte(Bzip2State state) {
		return (byte) readBits(8, state);
	}

	/**
	 * Packs the in-use byte values into mtfSymbols in ascending order and leaves their number in
	 * symbolsInUse. Example: bytes 'a' and 'z' in use give mtfSymbols 'a','z' and two symbols.
	 */
	static void buildSymbolMap(Bzip2State state) {
		state.symbolsInUse = 0;
		for (int i = 0; i < 256; i++) {
			if (state.symbolInUse[i]) {
				state.mtfSymbols[state.symbolsInUse * -801173515] = (byte) i;
				state.symbolsInUse += 1807606877;
			}
		}
	}

	/**
	 * Returns the next i bits of the input, most significant bit first. While fewer than i bits
	 * are buffered it appends whole bytes from inputBuffer at the stored input position. It then
	 * takes the top i buffered bits and drops them from the count.
	 */
	static int readBits(int i, Bzip2State state) {
		while (state.bitCount * -1747170161 < i) {
			// Older bits shift off the top of the int. This is harmless while the buffered count
			// plus eight stays within 32 bits, which holds for every width this decoder asks for.
			state.bitBuffer = ((state.bitBuffer * -1404943317 << 8) | (state.inputBuffer[state.inputPos * -584990765] & 0xff)) * -94348669;
			state.bitCount += 1910150008;
			state.inputPos -= 95817637;
			state.inputRemaining -= 594809431;
			if (state.inputRemaining * -259717479 == 0);
		}
		// Shifts away the bits that stay buffered, then masks to i bits. Example: buffered bits
		// 10111000000 with i = 5 shift right by 6 and mask with 31 to give 10111, which is 23.
		int result = (state.bitBuffer * -1404943317 >> state.bitCount * -1747170161 - i & (1 << i) - 1);
		state.bitCount -= i * -298102161;
		return result;
	}

	/**
	 * Any attempt to construct this class throws, so it is used only through its static members.
	 */
	Bzip2Decoder() throws Throwable {
		throw new Error();
	}

	/**
	 * Same steps as buildSymbolMap: in-use bytes are packed in ascending order into mtfSymbols.
	 */
	static void buildSymbolMapAlt(Bzip2State state) {
		state.symbolsInUse = 0;
		for (int i = 0; i < 256; i++) {
			if (state.symbolInUse[i]) {
				state.mtfSymbols[state.symbolsInUse * -801173515] = (byte) i;
				state.symbolsInUse += 1807606877;
			}
		}
	}

	/**
	 * Same block-by-block steps as decodeStream. It also calls buildSymbolMap, readBits and
	 * decodeRuns, and shares symbolTable with it.
	 */
	static void decodeStreamAlt(Bzip2State state) {
		int minLen = 0;
		int[] limit = null;
		int[] base = null;
		int[] perm = null;
		state.maxBlockSize = 1321332093;
		if (ModelAnimationState.symbolTable == null)
			ModelAnimationState.symbolTable = new int[state.maxBlockSize * -364453088];
		for (int moreBlocks = 1; moreBlocks != 0;) {
			// 0x17 marks the end of the stream
			if (readByte(state) == 23)
				return;
			readByte(state);
			readByte(state);
			readByte(state);
			readByte(state);
			readByte(state);
			readByte(state);
			readByte(state);
			readByte(state);
			readByte(state);
			// randomised flag, ignored
			if (readBit(state) != 0);
			state.origPtr = 0;
			byte ptrHigh = readByte(state);
			state.origPtr = (state.origPtr * -1176966511 << 8 | ptrHigh & 0xff) * -1114106255;
			byte ptrMid = readByte(state);
			state.origPtr = (state.origPtr * -1176966511 << 8 | ptrMid & 0xff) * -1114106255;
			byte ptrLow = readByte(state);
			state.origPtr = (state.origPtr * -1176966511 << 8 | ptrLow & 0xff) * -1114106255;
			for (int i = 0; i < 16; i++) {
				if (readBit(state) == 1)
					state.groupUsed[i] = true;
				else
					state.groupUsed[i] = false;
			}
			for (int i = 0; i < 256; i++)
				state.symbolInUse[i] = false;
			for (int i = 0; i < 16; i++) {
				if (state.groupUsed[i]) {
					for (int j = 0; j < 16; j++) {
						if (readBit(state) == 1)
							state.symbolInUse[i * 16 + j] = true;
					}
				}
			}
			buildSymbolMap(state);
			int alphaSize = state.symbolsInUse * -801173515 + 2;
			int groupCount = readBits(3, state);
			int selectorCount = readBits(15, state);
			for (int i = 0; i < selectorCount; i++) {
				int mtfIndex = 0;
				while (readBit(state) != 0)
					mtfIndex++;
				state.selectorMtf[i] = (byte) mtfIndex;
			}
			byte[] groupOrder = new byte[6];
			for (byte group = 0; group < groupCount; group++)
				groupOrder[group] = group;
			for (int i = 0; i < selectorCount; i++) {
				byte pos = state.selectorMtf[i];
				byte group = groupOrder[pos];
				for (; pos > 0; pos--)
					groupOrder[pos] = groupOrder[pos - 1];
				groupOrder[0] = group;
				state.selectors[i] = group;
			}
			for (int group = 0; group < groupCount; group++) {
				int length = readBits(5, state);
				for (int symbol = 0; symbol < alphaSize; symbol++) {
					while (readBit(state) != 0) {
						if (readBit(state) == 0)
							length++;
						else
							length--;
					}
					state.codeLengths[group][symbol] = (byte) length;
				}
			}
			for (int group = 0; group < groupCount; group++) {
				byte minLength = 32;
				byte maxLength = 0;
				for (int symbol = 0; symbol < alphaSize; symbol++) {
					if (state.codeLengths[group][symbol] > maxLength)
						maxLength = state.codeLengths[group][symbol];
					if (state.codeLengths[group][symbol] < minLength)
						minLength = state.codeLengths[group][symbol];
				}
				createHuffmanTables(state.limitTable[group],
						state.baseTable[group], state.permTable[group],
						state.codeLengths[group], minLength, maxLength, alphaSize);
				state.minLens[group] = minLength;
			}
			int endOfBlock = state.symbolsInUse * -801173515 + 1;
			int selectorIndex = -1;
			int groupRemaining = 0;
			for (int i = 0; i <= 255; i++)
				state.byteCounts[i] = 0;
			int mtfPos = 4095;
			for (int i = 15; i >= 0; i--) {
				for (int j = 15; j >= 0; j--) {
					state.mtfBuffer[mtfPos] = (byte) (i * 16 + j);
					mtfPos--;
				}
				state.mtfBase[i] = mtfPos + 1;
			}
			int count = 0;
			if (groupRemaining == 0) {
				selectorIndex++;
				groupRemaining = 50;
				byte group = state.selectors[selectorIndex];
				minLen = state.minLens[group];
				limit = state.limitTable[group];
				perm = state.permTable[group];
				base = state.baseTable[group];
			}
			groupRemaining--;
			int length = minLen;
			int code = readBits(length, state);
			while (code > limit[length]) {
				length++;
				code = code << 1 | readBit(state);
			}
			int symbol = perm[code - base[length]];
			while (symbol != endOfBlock) {
				if (symbol != 0 && symbol != 1) {
					// move-to-front decode
					int index = symbol - 1;
					byte value;
					if (index < 16) {
						int front = state.mtfBase[0];
						value = state.mtfBuffer[front + index];
						for (; index > 3; index -= 4) {
							int pos = front + index;
							state.mtfBuffer[pos] = state.mtfBuffer[pos - 1];
							state.mtfBuffer[pos - 1] = state.mtfBuffer[pos - 2];
							state.mtfBuffer[pos - 2] = state.mtfBuffer[pos - 3];
							state.mtfBuffer[pos - 3] = state.mtfBuffer[pos - 4];
						}
						for (; index > 0; index--)
							state.mtfBuffer[front + index] = state.mtfBuffer[front
									+ index - 1];
						state.mtfBuffer[front] = value;
					} else {
						int block = index / 16;
						int offset = index % 16;
						int pos = state.mtfBase[block] + offset;
						value = state.mtfBuffer[pos];
						for (; pos > state.mtfBase[block]; pos--)
							state.mtfBuffer[pos] = state.mtfBuffer[pos - 1];
						state.mtfBase[block]++;
						for (; block > 0; block--) {
							state.mtfBase[block]--;
							state.mtfBuffer[state.mtfBase[block]] = state.mtfBuffer[state.mtfBase[block - 1]
									+ 16 - 1];
						}
						state.mtfBase[0]--;
						state.mtfBuffer[state.mtfBase[0]] = value;
						if (state.mtfBase[0] == 0) {
							int dest = 4095;
							for (int i = 15; i >= 0; i--) {
								for (int j = 15; j >= 0; j--) {
									state.mtfBuffer[dest] = state.mtfBuffer[state.mtfBase[i]
											+ j];
									dest--;
								}
								state.mtfBase[i] = dest + 1;
							}
						}
					}
					state.byteCounts[state.mtfSymbols[value & 0xff] & 0xff]++;
					ModelAnimationState.symbolTable[count] = state.mtfSymbols[value & 0xff] & 0xff;
					count++;
					if (groupRemaining == 0) {
						selectorIndex++;
						groupRemaining = 50;
						byte group = state.selectors[selectorIndex];
						minLen = state.minLens[group];
						limit = state.limitTable[group];
						perm = state.permTable[group];
						base = state.baseTable[group];
					}
					groupRemaining--;
					length = minLen;
					code = readBits(length, state);
					while (code > limit[length]) {
						length++;
						code = code << 1 | readBit(state);
					}
					symbol = perm[code - base[length]];
					continue;
				}
				// run of the front symbol, length coded in bijective base 2
				int run = -1;
				int weight = 1;
				while (true) {
					if (symbol == 0)
						run += 1 * weight;
					else if (symbol == 1)
						run += 2 * weight;
					weight *= 2;
					if (groupRemaining == 0) {
						selectorIndex++;
						groupRemaining = 50;
						byte group = state.selectors[selectorIndex];
						minLen = state.minLens[group];
						limit = state.limitTable[group];
						perm = state.permTable[group];
						base = state.baseTable[group];
					}
					groupRemaining--;
					length = minLen;
					code = readBits(length, state);
					while (code > limit[length]) {
						length++;
						code = code << 1 | readBit(state);
					}
					symbol = perm[code - base[length]];
					if (symbol != 0 && symbol != 1) {
						run++;
						byte value = state.mtfSymbols[state.mtfBuffer[state.mtfBase[0]]
								& 0xff];
						state.byteCounts[value & 0xff] += run;
						for (; run > 0; run--) {
							ModelAnimationState.symbolTable[count] = value & 0xff;
							count++;
						}
						break;
					}
				}
			}
			state.pendingRun = 0;
			state.runByte = 0;
			state.cumulativeCounts[0] = 0;
			for (int i = 1; i <= 256; i++)
				state.cumulativeCounts[i] = state.byteCounts[i - 1];
			for (int i = 1; i <= 256; i++)
				state.cumulativeCounts[i] += state.cumulativeCounts[i - 1];
			for (int i = 0; i < count; i++) {
				byte value = (byte) (ModelAnimationState.symbolTable[i] & 0xff);
				ModelAnimationState.symbolTable[state.cumulativeCounts[value & 0xff]] |= i << 8;
				state.cumulativeCounts[value & 0xff]++;
			}
			state.tIndex = (ModelAnimationState.symbolTable[state.origPtr * -1176966511] >> 8) * -1498572497;
			state.outPos = 0;
			state.tIndex = ModelAnimationState.symbolTable[state.tIndex * -959296049] * -1498572497;
			state.currentSymbol = (byte) (state.tIndex * -959296049 & 0xff) * -1270601293;
			state.tIndex = (state.tIndex * -959296049 >> 8) * -1498572497;
			state.outPos -= 2034623813;
			state.blockLength = count * 796821557;
			decodeRuns(state);
			if (state.outPos * 496835187 == (state.blockLength * 1476823581 + 1)
					&& state.pendingRun * 1767835985 == 0)
				moreBlocks = 1;
			else
				moreBlocks = 0;
		}
	}

	/**
	 * Same steps as decompress, including the call to decodeStream, under the same lock on
	 * sharedState.
	 */
	public static int decompressAlt(byte[] uncompressed, int size, byte[] compressed,
			int compressedLength, int offset) {
		synchronized (sharedState) {
			sharedState.inputBuffer = compressed;
			sharedState.inputPos = offset * -95817637;
			sharedState.outputBuffer = uncompressed;
			sharedState.bytesRead = 0;
			sharedState.remaining = size * 1051273889;
			sharedState.bitCount = 0;
			sharedState.bitBuffer = 0;
			sharedState.inputRemaining = 0;
			sharedState.outputCount = 0;
			decodeStream(sharedState);
			int consumed = size - sharedState.remaining * -1077331615;
			sharedState.inputBuffer = null;
			sharedState.outputBuffer = null;
			return consumed;
		}
	}

	/**
	 * Reads one bit through readBits. The result is 0 or 1, which the callers compare against to
	 * drive unary and delta codes.
	 */
	static byte readBit(Bzip2State state) {
		return (byte) readBits(1, state);
	}

	/**
	 * Same block-by-block steps as decodeStream, using the same helper methods and the same static
	 * symbolTable.
	 */
	static void decodeStreamAltB(Bzip2State state) {
		int minLen = 0;
		int[] limit = null;
		int[] base = null;
		int[] perm = null;
		state.maxBlockSize = 1321332093;
		if (ModelAnimationState.symbolTable == null)
			ModelAnimationState.symbolTable = new int[state.maxBlockSize * -364453088];
		for (int moreBlocks = 1; moreBlocks != 0;) {
			// 0x17 marks the end of the stream
			if (readByte(state) == 23)
				return;
			readByte(state);
			readByte(state);
			readByte(state);
			readByte(state);
			readByte(state);
			readByte(state);
			readByte(state);
			readByte(state);
			readByte(state);
			// randomised flag, ignored
			if (readBit(state) != 0);
			state.origPtr = 0;
			byte ptrHigh = readByte(state);
			state.origPtr = (state.origPtr * -1176966511 << 8 | ptrHigh & 0xff) * -1114106255;
			byte ptrMid = readByte(state);
			state.origPtr = (state.origPtr * -1176966511 << 8 | ptrMid & 0xff) * -1114106255;
			byte ptrLow = readByte(state);
			state.origPtr = (state.origPtr * -1176966511 << 8 | ptrLow & 0xff) * -1114106255;
			for (int i = 0; i < 16; i++) {
				if (readBit(state) == 1)
					state.groupUsed[i] = true;
				else
					state.groupUsed[i] = false;
			}
			for (int i = 0; i < 256; i++)
				state.symbolInUse[i] = false;
			for (int i = 0; i < 16; i++) {
				if (state.groupUsed[i]) {
					for (int j = 0; j < 16; j++) {
						if (readBit(state) == 1)
							state.symbolInUse[i * 16 + j] = true;
					}
				}
			}
			buildSymbolMap(state);
			int alphaSize = state.symbolsInUse * -801173515 + 2;
			int groupCount = readBits(3, state);
			int selectorCount = readBits(15, state);
			for (int i = 0; i < selectorCount; i++) {
				int mtfIndex = 0;
				while (readBit(state) != 0)
					mtfIndex++;
				state.selectorMtf[i] = (byte) mtfIndex;
			}
			byte[] groupOrder = new byte[6];
			for (byte group = 0; group < groupCount; group++)
				groupOrder[group] = group;
			for (int i = 0; i < selectorCount; i++) {
				byte pos = state.selectorMtf[i];
				byte group = groupOrder[pos];
				for (; pos > 0; pos--)
					groupOrder[pos] = groupOrder[pos - 1];
				groupOrder[0] = group;
				state.selectors[i] = group;
			}
			for (int group = 0; group < groupCount; group++) {
				int length = readBits(5, state);
				for (int symbol = 0; symbol < alphaSize; symbol++) {
					while (readBit(state) != 0) {
						if (readBit(state) == 0)
							length++;
						else
							length--;
					}
					state.codeLengths[group][symbol] = (byte) length;
				}
			}
			for (int group = 0; group < groupCount; group++) {
				byte minLength = 32;
				byte maxLength = 0;
				for (int symbol = 0; symbol < alphaSize; symbol++) {
					if (state.codeLengths[group][symbol] > maxLength)
						maxLength = state.codeLengths[group][symbol];
					if (state.codeLengths[group][symbol] < minLength)
						minLength = state.codeLengths[group][symbol];
				}
				createHuffmanTables(state.limitTable[group],
						state.baseTable[group], state.permTable[group],
						state.codeLengths[group], minLength, maxLength, alphaSize);
				state.minLens[group] = minLength;
			}
			int endOfBlock = state.symbolsInUse * -801173515 + 1;
			int selectorIndex = -1;
			int groupRemaining = 0;
			for (int i = 0; i <= 255; i++)
				state.byteCounts[i] = 0;
			int mtfPos = 4095;
			for (int i = 15; i >= 0; i--) {
				for (int j = 15; j >= 0; j--) {
					state.mtfBuffer[mtfPos] = (byte) (i * 16 + j);
					mtfPos--;
				}
				state.mtfBase[i] = mtfPos + 1;
			}
			int count = 0;
			if (groupRemaining == 0) {
				selectorIndex++;
				groupRemaining = 50;
				byte group = state.selectors[selectorIndex];
				minLen = state.minLens[group];
				limit = state.limitTable[group];
				perm = state.permTable[group];
				base = state.baseTable[group];
			}
			groupRemaining--;
			int length = minLen;
			int code = readBits(length, state);
			while (code > limit[length]) {
				length++;
				code = code << 1 | readBit(state);
			}
			int symbol = perm[code - base[length]];
			while (symbol != endOfBlock) {
				if (symbol != 0 && symbol != 1) {
					// move-to-front decode
					int index = symbol - 1;
					byte value;
					if (index < 16) {
						int front = state.mtfBase[0];
						value = state.mtfBuffer[front + index];
						for (; index > 3; index -= 4) {
							int pos = front + index;
							state.mtfBuffer[pos] = state.mtfBuffer[pos - 1];
							state.mtfBuffer[pos - 1] = state.mtfBuffer[pos - 2];
							state.mtfBuffer[pos - 2] = state.mtfBuffer[pos - 3];
							state.mtfBuffer[pos - 3] = state.mtfBuffer[pos - 4];
						}
						for (; index > 0; index--)
							state.mtfBuffer[front + index] = state.mtfBuffer[front
									+ index - 1];
						state.mtfBuffer[front] = value;
					} else {
						int block = index / 16;
						int offset = index % 16;
						int pos = state.mtfBase[block] + offset;
						value = state.mtfBuffer[pos];
						for (; pos > state.mtfBase[block]; pos--)
							state.mtfBuffer[pos] = state.mtfBuffer[pos - 1];
						state.mtfBase[block]++;
						for (; block > 0; block--) {
							state.mtfBase[block]--;
							state.mtfBuffer[state.mtfBase[block]] = state.mtfBuffer[state.mtfBase[block - 1]
									+ 16 - 1];
						}
						state.mtfBase[0]--;
						state.mtfBuffer[state.mtfBase[0]] = value;
						if (state.mtfBase[0] == 0) {
							int dest = 4095;
							for (int i = 15; i >= 0; i--) {
								for (int j = 15; j >= 0; j--) {
									state.mtfBuffer[dest] = state.mtfBuffer[state.mtfBase[i]
											+ j];
									dest--;
								}
								state.mtfBase[i] = dest + 1;
							}
						}
					}
					state.byteCounts[state.mtfSymbols[value & 0xff] & 0xff]++;
					ModelAnimationState.symbolTable[count] = state.mtfSymbols[value & 0xff] & 0xff;
					count++;
					if (groupRemaining == 0) {
						selectorIndex++;
						groupRemaining = 50;
						byte group = state.selectors[selectorIndex];
						minLen = state.minLens[group];
						limit = state.limitTable[group];
						perm = state.permTable[group];
						base = state.baseTable[group];
					}
					groupRemaining--;
					length = minLen;
					code = readBits(length, state);
					while (code > limit[length]) {
						length++;
						code = code << 1 | readBit(state);
					}
					symbol = perm[code - base[length]];
					continue;
				}
				// run of the front symbol, length coded in bijective base 2
				int run = -1;
				int weight = 1;
				while (true) {
					if (symbol == 0)
						run += 1 * weight;
					else if (symbol == 1)
						run += 2 * weight;
					weight *= 2;
					if (groupRemaining == 0) {
						selectorIndex++;
						groupRemaining = 50;
						byte group = state.selectors[selectorIndex];
						minLen = state.minLens[group];
						limit = state.limitTable[group];
						perm = state.permTable[group];
						base = state.baseTable[group];
					}
					groupRemaining--;
					length = minLen;
					code = readBits(length, state);
					while (code > limit[length]) {
						length++;
						code = code << 1 | readBit(state);
					}
					symbol = perm[code - base[length]];
					if (symbol != 0 && symbol != 1) {
						run++;
						byte value = state.mtfSymbols[state.mtfBuffer[state.mtfBase[0]]
								& 0xff];
						state.byteCounts[value & 0xff] += run;
						for (; run > 0; run--) {
							ModelAnimationState.symbolTable[count] = value & 0xff;
							count++;
						}
						break;
					}
				}
			}
			state.pendingRun = 0;
			state.runByte = 0;
			state.cumulativeCounts[0] = 0;
			for (int i = 1; i <= 256; i++)
				state.cumulativeCounts[i] = state.byteCounts[i - 1];
			for (int i = 1; i <= 256; i++)
				state.cumulativeCounts[i] += state.cumulativeCounts[i - 1];
			for (int i = 0; i < count; i++) {
				byte value = (byte) (ModelAnimationState.symbolTable[i] & 0xff);
				ModelAnimationState.symbolTable[state.cumulativeCounts[value & 0xff]] |= i << 8;
				state.cumulativeCounts[value & 0xff]++;
			}
			state.tIndex = (ModelAnimationState.symbolTable[state.origPtr * -1176966511] >> 8) * -1498572497;
			state.outPos = 0;
			state.tIndex = ModelAnimationState.symbolTable[state.tIndex * -959296049] * -1498572497;
			state.currentSymbol = (byte) (state.tIndex * -959296049 & 0xff) * -1270601293;
			state.tIndex = (state.tIndex * -959296049 >> 8) * -1498572497;
			state.outPos -= 2034623813;
			state.blockLength = count * 796821557;
			decodeRuns(state);
			if (state.outPos * 496835187 == (state.blockLength * 1476823581 + 1)
					&& state.pendingRun * 1767835985 == 0)
				moreBlocks = 1;
			else
				moreBlocks = 0;
		}
	}

	/**
	 * Delegates to readBits for eight bits, like readByte.
	 */
	static byte readByteAlt(Bzip2State state) {
		return (byte) readBits(8, state);
	}

	/**
	 * Same bit reader as readBits. It works on the same fields in state, so mixing the two keeps
	 * one consistent bit position.
	 */
	static int readBitsAlt(int i, Bzip2State state) {
		while (state.bitCount * -1747170161 < i) {
			state.bitBuffer = ((state.bitBuffer * -1404943317 << 8) | (state.inputBuffer[state.inputPos * -584990765] & 0xff)) * -94348669;
			state.bitCount += 1910150008;
			state.inputPos -= 95817637;
			state.inputRemaining -= 594809431;
			if (state.inputRemaining * -259717479 == 0);
		}
		int result = (state.bitBuffer * -1404943317 >> state.bitCount * -1747170161 - i & (1 << i) - 1);
		state.bitCount -= i * -298102161;
		return result;
	}

	/**
	 * Same packing of in-use bytes into mtfSymbols as buildSymbolMap.
	 */
	static void buildSymbolMapAltB(Bzip2State state) {
		state.symbolsInUse = 0;
		for (int i = 0; i < 256; i++) {
			if (state.symbolInUse[i]) {
				state.mtfSymbols[state.symbolsInUse * -801173515] = (byte) i;
				state.symbolsInUse += 1807606877;
			}
		}
	}

	/**
	 * Delegates to readBits for eight bits, like readByte.
	 */
	static byte readByteAltB(Bzip2State state) {
		return (byte) readBits(8, state);
	}

	/**
	 * Same packing of in-use bytes into mtfSymbols as buildSymbolMap.
	 */
	static void buildSymbolMapAltC(Bzip2State state) {
		state.symbolsInUse = 0;
		for (int i = 0; i < 256; i++) {
			if (state.symbolInUse[i]) {
				state.mtfSymbols[state.symbolsInUse * -801173515] = (byte) i;
				state.symbolsInUse += 1807606877;
			}
		}
	}

	/**
	 * Same packing of in-use bytes into mtfSymbols as buildSymbolMap.
	 */
	static void buildSymbolMapAltD(Bzip2State state) {
		state.symbolsInUse = 0;
		for (int i = 0; i < 256; i++) {
			if (state.symbolInUse[i]) {
				state.mtfSymbols[state.symbolsInUse * -801173515] = (byte) i;
				state.symbolsInUse += 1807606877;
			}
		}
	}

	/**
	 * Builds the same perm, limit and base tables as createHuffmanTables, under the same 23-entry
	 * and length limits.
	 */
	static void createHuffmanTablesAlt(int[] limit, int[] base, int[] perm, byte[] lengths, int minLength, int maxLength, int symbolCount) {
		int permIndex = 0;
		for (int length = minLength; length <= maxLength; length++) {
			for (int symbol = 0; symbol < symbolCount; symbol++) {
				if (lengths[symbol] == length) {
					perm[permIndex] = symbol;
					permIndex++;
				}
			}
		}
		for (int i = 0; i < 23; i++) {
			base[i] = 0;
		}
		for (int i = 0; i < symbolCount; i++) {
			base[lengths[i] + 1]++;
		}
		for (int i = 1; i < 23; i++) {
			base[i] += base[i - 1];
		}
		for (int i = 0; i < 23; i++) {
			limit[i] = 0;
		}
		int code = 0;
		for (int length = minLength; length <= maxLength; length++) {
			int next = code + (base[length + 1] - base[length]);
			limit[length] = next - 1;
			code = next << 1;
		}
		for (int length = minLength + 1; length <= maxLength; length++) {
			base[length] = (limit[length - 1] + 1 << 1)
					- base[length];
		}
	}
}
