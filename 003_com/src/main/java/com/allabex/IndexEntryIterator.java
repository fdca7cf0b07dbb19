package com.allabex;

import java.util.Iterator;

/**
 * Iterates the entries of a CachedIndex in slot order. Each entry comes from the index cache when
 * present, otherwise it is loaded through the index. Only forward reading is supported.
 */
class IndexEntryIterator implements Iterator {
	final CachedIndex index;
	int cursor;

	public void add() {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean hasNext() {
		try {
			// Iteration ends once the cursor reaches the slot count reported by the index, so an
			// empty index gives false on the first call.
			return cursor * -1994581879 < index.getSlotIndex(1212785501);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "gf.hasNext(" + ')');
		}
	}

	@Override
	public Object next() {
		try {
			// The cursor is moved before the lookup, and the slot read is the moved value minus
			// one. This keeps hasNext comparing against the slot that comes next.
			int position = (cursor -= 2068587079) * -1994581879 - 1;
			IndexEntry entry = (IndexEntry) index.cache.lookup(position);
			if (null != entry) {
				return entry;
			} else {
				// not cached, so load it through the index
				return index.loadFile(position, (short) 3000);
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "gf.next(" + ')');
		}
	}

	@Override
	public void remove() {
		try {
			// Removal is never supported. The exception passes through the same wrapper as other
			// failures, so callers always see it wrapped.
			throw new UnsupportedOperationException();
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "gf.remove(" + ')');
		}
	}

	/**
	 * Same test as hasNext, but failures are not wrapped. nextNode and nextItem likewise repeat
	 * next without the wrapper.
	 */
	public boolean hasMore() {
		return cursor * -1994581879 < index.getSlotIndex(872977153);
	}

	public Object nextNode() {
		int position = (cursor -= 2068587079) * -1994581879 - 1;
		IndexEntry entry = (IndexEntry) index.cache.lookup(position);
		if (null != entry) {
			return entry;
		} else {
			return index.loadFile(position, (short) 3000);
		}
	}

	public Object nextItem() {
		int position = (cursor -= 2068587079) * -1994581879 - 1;
		IndexEntry entry = (IndexEntry) index.cache.lookup(position);
		if (null != entry) {
			return entry;
		} else {
			return index.loadFile(position, (short) 3000);
		}
	}

	IndexEntryIterator(CachedIndex index) {
		this.index = index;
	}

	public void set() {
		throw new UnsupportedOperationException();
	}

	static final void storeColorIndex(ComponentState component, HwTable table, ScriptState state, int unused) {
		try {
			// Pops one int, stores it as the colour index, then refreshes the component so the new
			// colour is shown.
			component.colorIndex = state.intStack[(state.intSp -= 1573196861) * -177921259] * -136477677;
			ScriptHelper.refreshComponent(component, -923705362);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "gf.eb(" + ')');
		}
	}

	static final void pushClientState(ScriptState state, byte unused) {
		try {
			// Exactly one int is pushed on either branch: the tick counter while a tvSession
			// exists, otherwise 0. The stack depth therefore does not depend on the session.
			if (null != client.tvSession) {
				state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = -659053529 * ConfigSettings.tickCounter;
			} else {
				state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = 0;
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "gf.zo(" + ')');
		}
	}

	static final void pushPlayerValue(ScriptState state, byte unused) {
		try {
			state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = ClientHub.pendingBuffer.sink.read((short) -26901);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "gf.atg(" + ')');
		}
	}

	public static ModeKind2[] values(byte unused) {
		try {
			// A new array is built on each call, in this fixed order with MODE_NONE second.
			// Callers may change it without affecting later calls.
			return new ModeKind2[] { ModeKind2.MODE_A, ModeKind2.MODE_NONE, ModeKind2.MODE_B, ModeKind2.MODE_C,
					ModeKind2.MODE_E };
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "gf.x(" + ')');
		}
	}

	static final void runWidgetScript(ScriptState state, int unused) {
		try {
			InterfaceSlot slot;
			if (state.useSecondary) {
				slot = state.secondaryFrame;
			} else {
				slot = state.primaryFrame;
			}

			WidgetInvoker.invoke(slot.widgetId, slot.childIndex, state, 1453029846);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "gf.fl(" + ')');
		}
	}

	public static final void addPairedTriangles(Model model, SequencePlayer first, SequencePlayer second, byte unused) {
		try {
			SceneObjectDef firstDef;
			// Nothing is drawn unless both players have a ready frame.
			if (first.isFrameReady((byte) 45) && second.isFrameReady((byte) -18)) {
				firstDef = first.sequence;
				SceneObjectDef secondDef = second.sequence;
				// pick the draw call by which of the two definitions carry their own models
				if (null != firstDef.modelIds) {
					if (secondDef.modelIds != null) {
						model.drawTwoPartSprite(first.primary.model, -461399667 * first.primary.posX,
								first.primary.posY, 1744161875 * first.primary.posZ, 1480537197 * first.fraction, firstDef.requiredTypes[first.index * 1357958491], second.primary.model,
								-461399667 * second.primary.posX, second.primary.posY, 1744161875 * second.primary.posZ, 1480537197 * second.fraction,
								secondDef.requiredTypes[1357958491 * second.index], null != firstDef.animation ? firstDef.animation.id : null,
								firstDef.hasFlagM | secondDef.hasFlagM);
					} else if (secondDef.hasConfig(250124375)) {
						model.drawSpriteModel(first.primary.model, first.primary.posX * -461399667, first.primary.posY,
								first.primary.posZ * 1744161875, first.fraction * 1480537197, firstDef.requiredTypes[1357958491 * first.index], second.fallback.model,
								second.fraction * 1480537197, firstDef.animation != null ? firstDef.animation.id : null,
								firstDef.hasFlagM | secondDef.hasFlagM);
					}
				} else if (firstDef.hasConfig(1003469507)) {
					if (null != secondDef.modelIds) {
						model.drawModelAndSprite(first.fallback.model, first.fraction * 1480537197, second.primary.model,
								second.primary.posX * -461399667, second.primary.posY, 1744161875 * second.primary.posZ, 1480537197 * second.fraction,
								secondDef.requiredTypes[second.index * 1357958491], null != firstDef.animation ? firstDef.animation.id : null,
								firstDef.hasFlagM | secondDef.hasFlagM);
					} else if (secondDef.hasConfig(663901439)) {
						model.drawModelPair(first.fallback.model, first.fraction * 1480537197, second.fallback.model,
								second.fraction * 1480537197, firstDef.animation != null ? firstDef.animation.id : null, firstDef.hasFlagM);
					}
				}
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "gf.k(" + ')');
		}
	}

	static final void invokeLookupPair(ScriptState state, int unused) {
		try {
			// Pops three ints at once. From the new stack pointer upward they are first, second
			// and componentId.
			state.intSp -= 424623287;
			int first = state.intStack[-177921259 * state.intSp];
			int second = state.intStack[1 + state.intSp * -177921259];
			int componentId = state.intStack[2 + state.intSp * -177921259];
			ComponentState component = ItemRegistry.find(componentId, -1312441710);
			BlockCacheFile.assignSession(component, first, second, 1628118741);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "gf.va(" + ')');
		}
	}
}
