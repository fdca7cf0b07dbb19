/*
 * Walks the indexes of a LazyElementList, returning the cached element for each index or creating
 * one when none is cached. The cursor is kept in scaled form: each step subtracts a constant and
 * multiplies to get the index, and hasNext compares the cursor against the owner's scaled size.
 * Cache lookups hold the lock on owner.entries, and creation through createEntryChecked runs after
 * that lock is released. Removal and the set and add helpers throw UnsupportedOperationException.
 */
package unnamed;

import java.util.Iterator;

class LazyElementIterator implements Iterator {
	int cursor;
	final LazyElementList owner;

	public Object nextEntry() {
		int index = (this.cursor -= 1249184203) * 1666001949 - 1;
		synchronized (owner.entries) {
			Decodable created = (Decodable) owner.entries.nextByHash(index);
			if (null != created) {
				return created;
			}
		}
		// On a cache miss the element is created outside the lock.
		return owner.createEntryChecked(index, (byte) -8);
	}

	LazyElementIterator(LazyElementList owner) {
		this.owner = owner;
	}

	@Override
	public Object next() {
		try {
			int index = (this.cursor -= 1249184203) * 1666001949 - 1;
			synchronized (owner.entries) {
				Decodable created = (Decodable) owner.entries.nextByHash(index);
				if (null != created) {
					return created;
				}
			}
			return owner.createEntryChecked(index, (byte) -104);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "abu.next(" + ')');
		}
	}

	@Override
	public void remove() {
		try {
			throw new UnsupportedOperationException();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "abu.remove(" + ')');
		}
	}

	public boolean hasMore() {
		return this.cursor * 1666001949 < 467309013 * owner.size;
	}

	public Object nextValue() {
		int index = (this.cursor -= 1249184203) * 1666001949 - 1;
		synchronized (owner.entries) {
			Decodable created = (Decodable) owner.entries.nextByHash(index);
			if (null != created) {
				return created;
			}
		}
		return owner.createEntryChecked(index, (byte) -12);
	}

	public void throwUnsupportedSet() {
		throw new UnsupportedOperationException();
	}

	public void throwUnsupportedAdd() {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean hasNext() {
		try {
			return this.cursor * 1666001949 < 467309013 * owner.size;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "abu.hasNext(" + ')');
		}
	}
}
