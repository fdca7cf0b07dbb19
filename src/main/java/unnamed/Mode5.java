/*
 * Three fixed instances built with ids 0, 1 and 2, storing and returning their id through a pair
 * of constant multipliers. fillBitset writes a collection of Measurable ids as a length-prefixed
 * bitmap into a BufferReader, sizing it with ArchiveCache.bytesForBits and placing each bit by the
 * item's getId. The other static helpers read arguments from a ScriptState's int stack and call
 * definition lookups, interface code, a URL opener or cache cleanup.
 */
package unnamed;

import java.util.Iterator;

public class Mode5 implements Measurable {

	public static final Mode5 ZERO = new Mode5(0);
	public static final Mode5 TWO = new Mode5(2);
	public static final Mode5 ONE = new Mode5(1);
	final int index;

	Mode5(int id) {
		index = 614430883 * id;
	}

	@Override
	public int getId() {
		try {
			return index * 1854601995;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapException(ex, "vv.i(" + ')');
		}
	}

	@Override
	public int getSerialId() {
		return index * 1854601995;
	}

	static final void clearPending(ScriptState state, int guard) {
		try {
			ChatPoller.sendCnPacket(-1057729339);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapException(ex, "vv.apd(" + ')');
		}
	}

	/**
	 * Reads id then key and pushes the int stored under key in the definition looked up by id.
	 */
	static final void pushLookupResult(ScriptState state, byte guard) {
		try {
			state.intStackSize -= -1148573574;
			int id = state.intStack[-177921259 * state.intStackSize];
			int key = state.intStack[-177921259 * state.intStackSize + 1];
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = client.definitionStore.lookup(id, (byte) 15).getInt(key, -1865164549);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapException(ex, "vv.bct(" + ')');
		}
	}

	/**
	 * Reads three ints and pushes 1 when find on the looked-up definition returns an entry, 0 when
	 * it returns null.
	 */
	static final void pushNullCheck(ScriptState state, byte guard) {
		try {
			state.intStackSize -= 424623287;
			int id = state.intStack[-177921259 * state.intStackSize];
			int first = state.intStack[1 + -177921259 * state.intStackSize];
			int second = state.intStack[2 + -177921259 * state.intStackSize];
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = client.definitionStore.lookup(id, (byte) 28).find(first, second, (byte) 20) != null ? 1 : 0;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapException(ex, "vv.bcm(" + ')');
		}
	}

	/**
	 * Writes the byte count first; a count of zero writes only that prefix and leaves the position
	 * just after it.
	 */
	public static void fillBitset(Iterable items, BufferReader buffer, int guard) {
		try {
			int byteCount = ArchiveCache.bytesForBits(items, (byte) -55);
			buffer.writeSmartUnsigned(byteCount, -465500327);
			if (byteCount != 0) {
				// Zeroes the bitmap bytes before OR-ing in bits, because the buffer may still hold
				// earlier data at those offsets.
				for (int offset = 0; offset < byteCount; ++offset) {
					buffer.data[offset + 512274307 * buffer.position] = 0;
				}

				Iterator iterator = items.iterator();

				while (iterator.hasNext()) {
					Measurable mode = (Measurable) iterator.next();
					int bit = mode.getId();
					// Id n lands in byte n / 8 at bit n & 7; for example id 10 sets bit 2 of byte
					// 1.
					int byteIndex = bit / 8;
					buffer.data[byteIndex + buffer.position * 512274307] |= 1 << (bit & 7);
				}

				// The position moves past the bitmap only after all bits are set, since every bit
				// write indexes from the unmoved position.
				buffer.position += byteCount * 1559713579;
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapException(ex, "vv.u(" + ')');
		}
	}

	/**
	 * Reads entry id then range id and passes a RangeInfo built from the range id and 3 to
	 * SegmentWriterB.replaceCachedEntry.
	 */
	static final void openTab(ScriptState state, int guard) {
		try {
			state.intStackSize -= -1148573574;
			int entryId = state.intStack[state.intStackSize * -177921259];
			int rangeId = state.intStack[state.intStackSize * -177921259 + 1];
			SegmentWriterB.replaceCachedEntry(entryId, new RangeInfo(rangeId, 3), null, true, (byte) -80);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapException(ex, "vv.vj(" + ')');
		}
	}

	public static final void refreshTitle(int guard) {
		try {
			// A non-null AssertTrue.customHost takes precedence; otherwise the host comes from
			// LayerType.getWebHost.
			RegionTiles.openUrl(null != AssertTrue.customHost ? AssertTrue.customHost : LayerType.getWebHost(-177921259), false, client.urlTarget, 657135537);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapException(ex, "vv.ee(" + ')');
		}
	}

	public static void onToggle(boolean flag, int guard) {
		try {
			;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapException(ex, "vv.h(" + ')');
		}
	}

	/**
	 * Removes flagged entries from ModelBuilder2's two shared caches, taking each cache's lock in
	 * turn.
	 */
	public static void clearBuffers(int guard) {
		try {
			synchronized (ModelBuilder2.modelCache) {
				ModelBuilder2.modelCache.removeFlagged(-1140228700);
			}

			synchronized (ModelBuilder2.smallCache) {
				ModelBuilder2.smallCache.removeFlagged(-1140228700);
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapException(ex, "vv.w(" + ')');
		}
	}

	/**
	 * New array on every call, in the order ZERO, TWO, ONE.
	 */
	public static Mode5[] values() {
		return new Mode5[]{ZERO, TWO, ONE};
	}

	public static Mode5[] valueArray() {
		return new Mode5[]{ZERO, TWO, ONE};
	}

	static Iterator pendingIterator;
	static ComponentState[] cachedWidgets;
}
