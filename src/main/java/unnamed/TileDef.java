/*
 * Maps positions to offsets through an integer table that is shifted by a fixed offset and capped
 * at a limit, with pixel variants that scale by 10. clampedOffset reads the table at an index,
 * adds the offset and caps the sum at the limit; indexFor reverses this by capping a position,
 * removing the offset and searching the table. The pixel helpers divide by 10 before clampedOffset
 * or multiply the indexFor result by 10. The class also holds static script handlers that push
 * array lengths, bitwise ORs and id matches onto the script int stack.
 */
package unnamed;

public class TileDef {

	final IntArrayHolder source;
	final int limit;
	final int slot;
	boolean flagged;
	final int offset;
	final int size;
	final int base;
	public static Resource primaryResource;
	public static Resource secondaryResource;

	int positionToPixels(int pos) {
		return indexFor(pos, -1960799435) * 10;
	}

	public boolean hasSlot() {
		return slot * 448868255 != -1;
	}

	public int clampedOffset(int absOff, byte a) {
		try {
			// With offset 5 and limit 100, a table value of 98 gives 103, which is capped to 100.
			int idx = this.source.valueAt(absOff, (byte) 127) + this.offset * 720796533;
			if (idx > 1752673869 * this.limit) {
				idx = 1752673869 * this.limit;
			}

			return idx;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "wt.g(" + ')');
		}
	}

	public int getSlotId(int unused) {
		try {
			return 448868255 * this.slot;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "wt.u(" + ')');
		}
	}

	public int getSize(byte unused) {
		try {
			return 1399901687 * this.size;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "wt.h(" + ')');
		}
	}

	public boolean isSlotSet(int unused) {
		try {
			return this.slot * 448868255 != -1;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "wt.e(" + ')');
		}
	}

	int getBase(byte unused) {
		try {
			return -2017675557 * this.base;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "wt.x(" + ')');
		}
	}

	public int pixelsToOffset(int pos, int unused) {
		try {
			// Integer division truncates, so 37 pixels and 39 pixels both map to table index 3.
			int t = pos / 10;
			return this.clampedOffset(t, (byte) 0);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "wt.s(" + ')');
		}
	}

	int indexFor(int pos, int unused) {
		try {
			// A position past the limit is treated as the limit: with limit 100 and offset 5,
			// position 120 searches for 95.
			if (pos > 1752673869 * this.limit) {
				pos = 1752673869 * this.limit;
			}

			return this.source.indexOf(pos - this.offset * 720796533, 1914799878);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "wt.j(" + ')');
		}
	}

	int rowToPixels(int pos, int unused) {
		try {
			return this.indexFor(pos, -823683110) * 10;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "wt.z(" + ')');
		}
	}

	public boolean isEnabled() {
		return this.flagged;
	}

	public boolean isVisible() {
		return this.flagged;
	}

	public boolean isActive() {
		return this.flagged;
	}

	/**
	 * Source, offset and limit are assigned before the ready branch because rowToPixels reads them
	 * to derive the slot; when not ready, size and slot get fixed values instead.
	 */
	TileDef(int base, int limit, boolean ready, boolean unusedFlag, int ref, IntArrayHolder source, int offset) {
		try {
			this.base = 963532115 * base;
			this.limit = 2049522309 * limit;
			this.flagged = ready;
			this.source = source;
			this.offset = offset * 841497821;
			if (ready) {
				this.size = 348783559 * ref;
				this.slot = this.rowToPixels(ref, 1086233992) * -304075681;
			} else {
				this.size = -348783559;
				this.slot = 304075681;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "wt.<init>(" + ')');
		}

	}

	public int getHandle() {
		return 448868255 * this.slot;
	}

	public int getToken() {
		return 448868255 * this.slot;
	}

	public int getSlotCount() {
		return 448868255 * this.slot;
	}

	public boolean hasHandle() {
		return this.slot * 448868255 != -1;
	}

	public int toOffset(int pos) {
		return this.clampedOffset(pos / 10, (byte) 0);
	}

	public int computeClamped(int localOff) {
		int idx = this.source.valueAt(localOff, (byte) 127) + this.offset * 720796533;
		if (idx > 1752673869 * this.limit) {
			idx = 1752673869 * this.limit;
		}

		return idx;
	}

	public boolean isReady(int unused) {
		try {
			return this.flagged;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "wt.i(" + ')');
		}
	}

	public int toOffsetLocal(int pos) {
		return this.clampedOffset(pos / 10, (byte) 0);
	}

	public int toOffsetAt(int pos) {
		return this.clampedOffset(pos / 10, (byte) 0);
	}

	int columnToPixels(int pos) {
		return this.indexFor(pos, -1742351167) * 10;
	}

	int lineToPixels(int pos) {
		return this.indexFor(pos, -1347826039) * 10;
	}

	public boolean isOpen() {
		return this.flagged;
	}

	static final void pushArrayLength(ScriptState script, int unused) {
		try {
			script.intIndex -= 424623287;
			int typeId = script.intStack[script.intIndex * -177921259];
			int targetId = script.intStack[1 + -177921259 * script.intIndex];
			int index = script.intStack[-177921259 * script.intIndex + 2];
			// A target id of -1 or a type id that differs from the component's primary definition
			// throws instead of pushing a result.
			if (-1 == targetId) {
				throw new RuntimeException();
			} else {
				ComponentNode layout = (ComponentNode) ComponentRegistry.cachedBuffer.get(targetId, (byte) 127);
				if (layout.primaryDef.getId() != typeId) {
					throw new RuntimeException();
				} else {
					int[] values = layout.getIndicesFlagged(index, 1743141713);
					int len = 0;
					// A null array is pushed as length 0, so callers cannot tell a missing array
					// from an empty one.
					if (null != values) {
						len = values.length;
					}

					script.intStack[(script.intIndex += 1573196861) * -177921259 - 1] = len;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "wt.zp(" + ')');
		}
	}

	static final void pushBitOr(ScriptState script, int unused) {
		try {
			script.intIndex -= -1148573574;
			int left = script.intStack[-177921259 * script.intIndex];
			int right = script.intStack[1 + -177921259 * script.intIndex];
			// Both operands are consumed and only their bitwise OR remains; for example 5 | 2
			// pushes 7.
			script.intStack[(script.intIndex += 1573196861) * -177921259 - 1] = left | right;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "wt.aex(" + ')');
		}
	}

	static final void pushTgMatch(ScriptState script, int unused) {
		try {
			int cur = script.intStack[(script.intIndex -= 1573196861) * -177921259];
			// The popped slot is reused for the result, 1 when the loader's current id equals the
			// popped value and 0 otherwise.
			script.intStack[(script.intIndex += 1573196861) * -177921259 - 1] = DefinitionStore.sharedLoader.getCurrentId(431546240) == cur ? 1 : 0;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "wt.abb(" + ')');
		}
	}
}
