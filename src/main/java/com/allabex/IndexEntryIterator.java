package com.allabex;

import java.util.Iterator;

/**
 * Iterates the entries of a CachedIndex in slot order. Each entry comes from the index cache when
 * present, otherwise it is loaded through the index. Only forward reading is supported.
 */
class IndexEntryIterator implements Iterator {
	final CachedDefinitionLoader index;
	int cursor;

	public void add() {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean hasNext() {
		try {
			// Iteration ends once the cursor reaches the slot count reported by the index, so an
			// empty index gives false on the first call.
			return cursor * -1994581879 < index.getValueFor(1212785501);
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "gf.hasNext(" + ')');
		}
	}

	@Override
	public Object next() {
		try {
			// The cursor is moved before the lookup, and the slot read is the moved value minus
			// one. This keeps hasNext comparing against the slot that comes next.
			int position = (cursor -= 2068587079) * -1994581879 - 1;
			CacheManagerSub1 entry = (CacheManagerSub1) index.cache.get(position);
			if (null != entry) {
				return entry;
			} else {
				// not cached, so load it through the index
				return index.loadDefinitionTimed(position, (short) 3000);
			}
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "gf.next(" + ')');
		}
	}

	@Override
	public void remove() {
		try {
			// Removal is never supported. The exception passes through the same wrapper as other
			// failures, so callers always see it wrapped.
			throw new UnsupportedOperationException();
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "gf.remove(" + ')');
		}
	}

	/**
	 * Same test as hasNext, but failures are not wrapped. nextNode and nextItem likewise repeat
	 * next without the wrapper.
	 */
	public boolean hasMore() {
		return cursor * -1994581879 < index.getValueFor(872977153);
	}

	public Object nextNode() {
		int position = (cursor -= 2068587079) * -1994581879 - 1;
		CacheManagerSub1 entry = (CacheManagerSub1) index.cache.get(position);
		if (null != entry) {
			return entry;
		} else {
			return index.loadDefinitionTimed(position, (short) 3000);
		}
	}

	public Object nextItem() {
		int position = (cursor -= 2068587079) * -1994581879 - 1;
		CacheManagerSub1 entry = (CacheManagerSub1) index.cache.get(position);
		if (null != entry) {
			return entry;
		} else {
			return index.loadDefinitionTimed(position, (short) 3000);
		}
	}

	IndexEntryIterator(CachedDefinitionLoader index) {
		this.index = index;
	}

	public void set() {
		throw new UnsupportedOperationException();
	}

	static final void popStackIntToField(ComponentNode component, ParamSet table, ScriptState state, int unused) {
		try {
			// Pops one int, stores it as the colour index, then refreshes the component so the new
			// colour is shown.
			component.colorTint = state.intStack[(state.intStackSize -= 1573196861) * -177921259] * -136477677;
			ScriptHelper.refreshComponent(component, -923705362);
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "gf.eb(" + ')');
		}
	}

	static final void pushClientState(ScriptState state, byte unused) {
		try {
			// Exactly one int is pushed on either branch: the tick counter while a tvSession
			// exists, otherwise 0. The stack depth therefore does not depend on the session.
			if (null != client.tvSession) {
				state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -659053529 * NetworkType.frameCounter;
			} else {
				state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
			}
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "gf.zo(" + ')');
		}
	}

	static final void pushPlayerValue(ScriptState state, byte unused) {
		try {
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = CacheManager.settingsStore.sink.read((short) -26901);
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "gf.atg(" + ')');
		}
	}

	public static OperationType[] values(byte unused) {
		try {
			// A new array is built on each call, in this fixed order with MODE_NONE second.
			// Callers may change it without affecting later calls.
			return new OperationType[] { OperationType.typeMinusThree, OperationType.typeMinusTwo, OperationType.typeTwo, OperationType.typeThree,
					OperationType.typeFour };
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "gf.x(" + ')');
		}
	}

	static final void runWidgetScript(ScriptState state, int unused) {
		try {
			Bounds slot;
			if (state.useSecondary) {
				slot = state.secondaryBounds;
			} else {
				slot = state.primaryBounds;
			}

			WidgetInvoker.invoke(slot.component, slot.paramSet, state, 1453029846);
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "gf.fl(" + ')');
		}
	}

	public static final void addPairedTriangles(RenderBuffer model, SequencePlayer first, SequencePlayer second, byte unused) {
		try {
			SequenceDefinition firstDef;
			// Nothing is drawn unless both players have a ready frame.
			if (first.hasFrameData((byte) 45) && second.hasFrameData((byte) -18)) {
				firstDef = first.sequence;
				SequenceDefinition secondDef = second.sequence;
				// pick the draw call by which of the two definitions carry their own models
				if (null != firstDef.frameIds) {
					if (secondDef.frameIds != null) {
						model.blendFrames(first.primaryModel.primaryEntry, -461399667 * first.primaryModel.primaryFrame,
								first.primaryModel.secondaryEntry, 1744161875 * first.primaryModel.secondIndex, 1480537197 * first.position, firstDef.frameDurations[first.frameIndex * 1357958491], second.primaryModel.primaryEntry,
								-461399667 * second.primaryModel.primaryFrame, second.primaryModel.secondaryEntry, 1744161875 * second.primaryModel.secondIndex, 1480537197 * second.position,
								secondDef.frameDurations[1357958491 * second.frameIndex], null != firstDef.blendMask ? firstDef.blendMask.flags : null,
								firstDef.flagOne | secondDef.flagOne);
					} else if (secondDef.isSkeletal(250124375)) {
						model.blendFramesSkeletal(first.primaryModel.primaryEntry, first.primaryModel.primaryFrame * -461399667, first.primaryModel.secondaryEntry,
								first.primaryModel.secondIndex * 1744161875, first.position * 1480537197, firstDef.frameDurations[1357958491 * first.frameIndex], second.fontCache.entry,
								second.position * 1480537197, firstDef.blendMask != null ? firstDef.blendMask.flags : null,
								firstDef.flagOne | secondDef.flagOne);
					}
				} else if (firstDef.isSkeletal(1003469507)) {
					if (null != secondDef.frameIds) {
						model.blendSkeletalFrames(first.fontCache.entry, first.position * 1480537197, second.primaryModel.primaryEntry,
								second.primaryModel.primaryFrame * -461399667, second.primaryModel.secondaryEntry, 1744161875 * second.primaryModel.secondIndex, 1480537197 * second.position,
								secondDef.frameDurations[second.frameIndex * 1357958491], null != firstDef.blendMask ? firstDef.blendMask.flags : null,
								firstDef.flagOne | secondDef.flagOne);
					} else if (secondDef.isSkeletal(663901439)) {
						model.blendSkeletal(first.fontCache.entry, first.position * 1480537197, second.fontCache.entry,
								second.position * 1480537197, firstDef.blendMask != null ? firstDef.blendMask.flags : null, firstDef.flagOne);
					}
				}
			}
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "gf.k(" + ')');
		}
	}

	static final void invokeLookupPair(ScriptState state, int unused) {
		try {
			// Pops three ints at once. From the new stack pointer upward they are first, second
			// and componentId.
			state.intStackSize -= 424623287;
			int first = state.intStack[-177921259 * state.intStackSize];
			int second = state.intStack[1 + state.intStackSize * -177921259];
			int componentId = state.intStack[2 + state.intStackSize * -177921259];
			ComponentNode component = ComponentLookup.getComponent(componentId, -1312441710);
			BufferedFileStream.openInterface(component, first, second, 1628118741);
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "gf.va(" + ')');
		}
	}
}
