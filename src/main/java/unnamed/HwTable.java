/*
 * Holds an array of ComponentState items and a readOnly flag, with a lazily created copy. The copy
 * getters create copiedItems from items on first use and return that same array afterwards. The
 * view getters return the copy once it exists and the original array before that, so after the
 * first copy every reader sees the copy. Lookup by id checks that the id's upper 16 bits match
 * those of the first item's id, then indexes by the low 16 bits.
 */
package unnamed;

public class HwTable {

	public ComponentState[] items;

	public boolean readOnly;

	ComponentState[] copiedItems;

	static AbstractRenderer drawTarget;

	HwTable(boolean readOnly, ComponentState[] items) {
		try {
			this.items = items;
			this.readOnly = readOnly;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ho.<init>(" + ')');
		}

	}

	public ComponentState[] getItemsView() {
		// Before any copy exists this returns items itself, so writes through the result change
		// the original array.
		return this.copiedItems == null ? this.items : this.copiedItems;
	}

	public ComponentState[] ensureCopiedItems() {
		if (this.copiedItems == null) {
			this.copiedItems = new ComponentState[this.items.length];
			// The copy is shallow: only the array is new and its elements are shared; later
			// replacements in items are not seen through copiedItems.
			System.arraycopy(this.items, 0, this.copiedItems, 0, this.items.length);
		}

		return this.copiedItems;
	}

	public ComponentState getItemAt(int id) {
		// the high half of an id selects the table, the low half the item
		if (-1411824739 * this.items[0].id >>> 16 != id >>> 16) {
			throw new IllegalArgumentException();
		} else {
			// For example, with a first item id of 0x00050000, id 0x00050002 returns items[2]; an
			// empty items throws on items[0], and a low half at or past items.length throws
			// ArrayIndexOutOfBoundsException.
			return this.items[id & '\uffff'];
		}
	}

	public ComponentState[] copyItems(byte unused) {
		try {
			if (this.copiedItems == null) {
				this.copiedItems = new ComponentState[this.items.length];
				System.arraycopy(this.items, 0, this.copiedItems, 0, this.items.length);
			}

			return this.copiedItems;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ho.i(" + ')');
		}
	}

	public ComponentState[] getItemsOrBase(byte unused) {
		try {
			return this.copiedItems == null ? this.items : this.copiedItems;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ho.x(" + ')');
		}
	}

	public ComponentState getItemById(int id, int unused) {
		try {
			// Applies the same table check as getItemAt, but a mismatch here is rethrown through
			// wrapException.
			if (-1411824739 * this.items[0].id >>> 16 != id >>> 16) {
				throw new IllegalArgumentException();
			} else {
				return this.items[id & '\uffff'];
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ho.u(" + ')');
		}
	}

	public ComponentState[] peekItems() {
		return this.copiedItems == null ? this.items : this.copiedItems;
	}

	public static void setSharedSource(ScriptStack source, int unused) {
		try {
			UrlEncoder.encoderState = source;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ho.x(" + ')');
		}
	}

	static final void runStringCommand(ScriptState state, short unused) {
		try {
			// Lowers objectStackSize once and reads two consecutive strings from the freed
			// positions, then pops an int whose value 1 sets the first flag; the third text passed
			// is empty.
			state.objectStackSize -= 979020262;
			String first = (String) state.objectStack[state.objectStackSize * 717743163];
			String second = (String) state.objectStack[1 + 717743163 * state.objectStackSize];
			ScriptSupport.submitText(first, second, "", state.intStack[(state.intStackSize -= 1573196861) * -177921259] == 1, false, 1852524559);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ho.alq(" + ')');
		}
	}
}
