/*
 * Carries one item-deactivation for a config group, whose slot index is read from a buffer as a
 * short. apply, finish and prepare all deactivate the item at that slot and then fetch its entry.
 * The fetched entry's result is discarded. The static methods are script handlers that reset
 * client state or push results onto ScriptState stacks.
 */
package com.allabex;

public class SegmentWriterC implements Operation {

	final ScriptOpSet owner;
	final int slot;
	static CacheEntry[] cache;

	/**
	 * Deactivation runs before the entry lookup, so the lookup sees the slot already deactivated.
	 */
	@Override
	public void apply(ConfigGroup target, int count) {
		try {
			target.deactivateItem(slot * -22446799, 1922645006);
			target.getEntry(-22446799 * slot, -937505247);
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "gl.x(" + ')');
		}
	}

	SegmentWriterC(ScriptOpSet owner, Buffer buffer) {
		try {
			this.owner = owner;
			this.slot = buffer.getShortLEF((byte) 0) * 1485749201;
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "gl.<init>(" + ')');
		}
	}

	@Override
	public void finish(ConfigGroup target) {
		target.deactivateItem(this.slot * -22446799, 54756141);
		target.getEntry(-22446799 * this.slot, -1757097225);
	}

	@Override
	public void prepare(ConfigGroup target) {
		target.deactivateItem(this.slot * -22446799, -1697308137);
		target.getEntry(-22446799 * this.slot, -359467408);
	}

	/**
	 * Takes a component id from the int stack, resolves it, and invokes the method action on that
	 * component with the same state.
	 */
	static final void runInterfaceCommand(ScriptState state, int unused) {
		try {
			int id = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
			ComponentNode component = ComponentLookup.getComponent(id, 1270576597);
			EventType.invokeMethodAction(component, state, 1064181944);
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "gl.kf(" + ')');
		}
	}

	/**
	 * Resets the keyed cache, clears the model cache, sets the world state, preloads sprites and
	 * clears the dirty flag, in that order.
	 */
	static final void resetClientState(ScriptState state, byte unused) {
		try {
			KeyedCacheEntry.resetCacheState((byte) -7);
			ModelCache4.clearCacheOnDemand((byte) 0);
			client.world.setState(1076770626);
			SpriteBatchShader.preloadSpriteData((byte) 120);
			client.dirtyFlag = false;
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "gl.axh(" + ')');
		}
	}

	/**
	 * Takes a string from the object stack and reads a long id. When the id is non-zero, it pushes
	 * the int that EntryType.lookup returns for that id and text.
	 */
	static final void pushFormattedTime(ScriptState state, int unused) {
		try {
			String text = (String) state.objectStack[(state.objectStackSize -= 489510131) * 717743163];
			long id = Sprite.readLongId(-194853830);
			// without an id the fixed result 5 is pushed
			if (0L == id) {
				state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 5;
			} else {
				state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = EntryType.lookup(id, text,
						(byte) 1);
			}
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "gl.aqj(" + ')');
		}
	}
}
