/*
 * Holds script opcode handlers that take their target component from the ScriptState slot chosen
 * by useSecond, or read and write values on its intStack. Others change client zoom and widget
 * ordering. removeWidgetFromChain moves a component to the front of its sibling array, building a
 * separate array first when the active and base arrays are shared. startFadeIn moves the zoom
 * level halfway toward 12 and then locks itself through zoomLocked.
 */
package unnamed;

public class ScriptOpcodes5 {

    static final int FLAG_ONE = 1;
    static final int FLAG_SIXTEEN = 16;
    static final int FLAG_EIGHT = 8;
	static final int FLAG_TWO = 2;
    static final int FLAG_62 = 62;
    static final int FLAG_63 = 63;
    static int lastKey;

	/**
	 * Always throws an Error, which the RuntimeException handler does not catch, so no instance
	 * can be created.
	 */
	ScriptOpcodes5() throws Throwable {
		try {
			throw new Error();
        } catch (RuntimeException runtimeException) {
			throw ModeKind.wrapException(runtimeException, "tx.<init>(" + ')');
        }
    }
    
    static final void dispatchWidgetEvent(ScriptState state, int unused) {
		try {
			InterfaceSlot slot = (state.useSecond ? state.secondSlot : state.firstSlot);
			MapRegion2.resetInteraction(slot.component, slot.slotIndex, state, -1723494748);
        } catch (RuntimeException runtimeException) {
			throw ModeKind.wrapException(runtimeException, "tx.gf(" + ')');
        }
    }

    static final void dispatchPointEvent(ScriptState state, int unused) {
		try {
			InterfaceSlot slot = (state.useSecond ? state.secondSlot
					: state.firstSlot);
			DataFile.setTextFromStackAlt(slot.component, slot.slotIndex, state,
					-1021436678);
        } catch (RuntimeException runtimeException) {
			throw ModeKind.wrapException(runtimeException, "tx.pt(" + ')');
        }
    }

    /**
     * Stores 1 when the flag option's value is exactly 1, and 0 for any other value.
     */
    static final void pushIsEnabled(ScriptState state, int unused) {
		try {
			boolean enabled = (ClientSettings.settings.flagOption.getValue(-1233437305) == 1);
			state.intStack[(state.stackPointer += 1573196861) * -177921259 - 1] = (enabled ? 1
					: 0);
        } catch (RuntimeException runtimeException) {
			throw ModeKind.wrapException(runtimeException, "tx.asf(" + ')');
        }
    }

    /**
     * Moves state to index 0 of the array that holds it, shifting the elements before it up by
     * one. A null state, a missing head or a state not found leaves everything as it was.
     */
    static void removeWidgetFromChain(HwTable hwTable, ComponentState state, int i) {
		try {
			if (null == state) {
				return;
			}
			if (-981381797 * state.siblingIndex != -1) {
				ComponentState head = hwTable.items[(state.hashKey * -1729260059) & 65535];
				if (null == head) {
					return;
				}
				// While activeChildren is the same array as baseChildren, a new array is built so
				// baseChildren keeps its order. For example, base A, B, C, D with state C at
				// siblingIndex 2 gives active C, A, B, D.
				if (head.activeChildren == head.baseChildren) {
					head.activeChildren = new ComponentState[head.baseChildren.length];
					head.activeChildren[0] = state;
					ArrayUtil2.copyRange(head.baseChildren, 0, head.activeChildren, 1,
							-981381797 * state.siblingIndex);
					ArrayUtil2.copyRange(head.baseChildren,
							state.siblingIndex * -981381797 + 1,
							head.activeChildren,
							1 + -981381797 * state.siblingIndex,
							head.baseChildren.length
									- (-981381797 * state.siblingIndex + 1));
				} else {
					int idx = 0;
					ComponentState[] children = head.activeChildren;
					while (idx < children.length && (state != children[idx])) {
						idx++;
					}
					if (idx >= children.length) {
						return;
					}
					ArrayUtil2.copyRange(children, 0, children, 1, idx);
					children[0] = state;
				}
			} else {
				// A siblingIndex of -1 sends the search to the items returned by copyItems, which
				// are reordered the same way.
				ComponentState[] all = hwTable.copyItems((byte) -107);
				int idx = 0;
				while (idx < all.length && (all[idx] != state)) {
					idx++;
				}
				if (idx >= all.length) {
					return;
				}
				ArrayUtil2.copyRange(all, 0, all, 1, idx);
				all[0] = state;
			}
        } catch (RuntimeException runtimeException) {
			throw ModeKind.wrapException(runtimeException, "tx.p(" + ')');
        }
    }

    /**
     * Does nothing while zoomLocked is set. Otherwise it moves zoomLevel halfway toward 12, e.g. 4
     * becomes 8, and sets zoomDirty and zoomLocked.
     */
    public static final void startFadeIn(int unused) {
		try {
			if (client.zoomLocked) {
				return;
			}
			float delta = 12.0F - client.zoomLevel;
			client.zoomLevel += (delta / 2.0F);
			client.zoomDirty = true;
			client.zoomLocked = true;
        } catch (RuntimeException runtimeException) {
			throw ModeKind.wrapException(runtimeException, "tx.gx(" + ')');
        }
    }

    static final void resetAhlState(ScriptState state, byte unused) {
		try {
			Tags.logout(false, (byte) 0);
        } catch (RuntimeException runtimeException) {
			throw ModeKind.wrapException(runtimeException, "tx.apg(" + ')');
        }
    }

    /**
     * Reads a packed id and finds its widget, then uses the id's top 16 bits to pick the
     * widgetTypes entry passed with that widget to lookupEntity. Stores the linked widget's scaled
     * widgetId, or -1 when none is linked.
     */
    static final void pushWidgetId(ScriptState state, short unused) {
		try {
			int packed = (state.intStack[(state.stackPointer -= 1573196861)
					* -177921259]);
			ComponentState widget = ItemRegistry.findItem(packed, 1825417830);
			ComponentState linked = ResourceManager.lookupEntity(
					PlaneTable.widgetTypes[packed >>> 16], widget, 576897209);
			state.intStack[(state.stackPointer += 1573196861) * -177921259 - 1] = (null == linked
					? -1
					: -1411824739 * linked.widgetId);
        } catch (RuntimeException runtimeException) {
			throw ModeKind.wrapException(runtimeException, "tx.ts(" + ')');
        }
    }

	/**
	 * Reads two adjacent slots from the lowered stackPointer and stores their bitwise AND at the
	 * slot given by the next adjustment.
	 */
	static final void pushBitwiseAnd(ScriptState state, byte unused) {
		try {
			state.stackPointer -= -1148573574;
			int a = (state.intStack[state.stackPointer * -177921259]);
			int b = (state.intStack[state.stackPointer * -177921259 + 1]);
			state.intStack[(state.stackPointer += 1573196861) * -177921259
					- 1] = a & b;
		} catch (RuntimeException runtimeException) {
			throw ModeKind.wrapException(runtimeException, "tx.aeb(" + ')');
		}
	}
}
