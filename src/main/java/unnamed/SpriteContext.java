/*
 * Abstract base that pairs an archive with an ObjectPool cache. The methods that expire,
 * flag-remove or clear entries all lock on the pool object, so they are serialized with each
 * other. The methods that replace the pool build a new empty one of the given capacity, and the
 * old contents are no longer reachable through this object. The static helpers act on script stack
 * values and component state.
 */
package unnamed;

public abstract class SpriteContext implements InstanceFactory {

	final SpawnParams archive;
	ObjectPool buffer;

	void storeValue(int age) {
		synchronized (this.buffer) {
			this.buffer.expireOlderThan(age, -1700256544);
		}
	}

	void initBuffer(int capacity, int check) {
		try {
			this.buffer = new ObjectPool(capacity);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "acm.x(" + ')');
		}
	}

	SpriteContext(SpawnParams archive, int capacity) {
		try {
			this.archive = archive;
			this.buffer = new ObjectPool(capacity);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "acm.<init>(" + ')');
		}
	}

	static final void dispatchPop(ScriptState state, int check) {
		try {
			// Pops one int off the script stack and passes it to Coord.sendTileAction.
			Coord.sendTileAction(state.intStack[(state.intStackSize -= 1573196861) * -177921259], 1313732235);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "acm.acs(" + ')');
		}
	}

	void putValue(int age, int check) {
		try {
			synchronized (this.buffer) {
				this.buffer.expireOlderThan(age, 1537092446);
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "acm.u(" + ')');
		}
	}

	void resetBuffer(int check) {
		try {
			synchronized (this.buffer) {
				this.buffer.removeFlagged(-1140228700);
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "acm.h(" + ')');
		}
	}

	void replaceBuffer(int capacity) {
		this.buffer = new ObjectPool(capacity);
	}

	void reallocBuffer(int capacity) {
		this.buffer = new ObjectPool(capacity);
	}

	static void handleHit(ComponentState component, int check) {
		try {
			// Only content type 5 with an item id other than -1 triggers sendWidget.
			if (5 == component.contentType * 657656837 && component.itemId * 334718433 != -1) {
				NodeList2.sendWidget(Dimensions.renderer, component, -1801437460);
			}

		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "acm.ka(" + ')');
		}
	}

	void clearSlot(int check) {
		try {
			synchronized (this.buffer) {
				this.buffer.clear(-1721742814);
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "acm.i(" + ')');
		}
	}

	void clearAll() {
		synchronized (this.buffer) {
			this.buffer.clear(-1915917767);
		}
	}

	void writeSlotZ(int age) {
		// writeSlotZ, writeSlotY, setValue, writeValue, storeValue and putValue all perform the
		// same locked expiry by age.
		synchronized (this.buffer) {
			this.buffer.expireOlderThan(age, 1293659514);
		}
	}

	void writeSlotY(int age) {
		synchronized (this.buffer) {
			this.buffer.expireOlderThan(age, 1353297976);
		}
	}

	void clearAllSync() {
		synchronized (this.buffer) {
			this.buffer.clear(-1136290309);
		}
	}

	void setValue(int age) {
		synchronized (this.buffer) {
			this.buffer.expireOlderThan(age, -1221904544);
		}
	}

	void writeValue(int age) {
		synchronized (this.buffer) {
			this.buffer.expireOlderThan(age, 436224207);
		}
	}

	void resetAll() {
		synchronized (this.buffer) {
			this.buffer.removeFlagged(-1140228700);
		}
	}
}
