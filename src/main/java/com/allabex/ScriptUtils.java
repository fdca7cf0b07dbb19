/*
 * Static script ops that act on the primary or secondary bounds, plus component reordering and
 * camera zoom helpers. The constructor throws, so the class has no instances. moveToFront reorders
 * either the cache's copied frame list or a parent's child list, depending on the component's
 * lastKeyHash.
 */
package com.allabex;

public class ScriptUtils {
    static final int STATE_ONE = 1;
    static final int STATE_SIXTEEN = 16;
    static final int STATE_EIGHT = 8;
    static final int STATE_TWO = 2;
    static final int STATE_SIXTY_TWO = 62;
    static final int STATE_SIXTY_THREE = 63;
    static int animState;

    /**
     * Throws, so the class cannot be instantiated.
     */
    ScriptUtils() throws Throwable {
	throw new Error();
    }
    
    /**
     * Passes the selected bounds' component and paramSet to initSequenceState.
     */
    static final void runLayerAction(ScriptState state, int arg) {
	Bounds layer = state.useSecondary ? state.secondaryBounds : state.primaryBounds;
	SceneChunkHeader.initSequenceState(layer.component, layer.paramSet, state, -1723494748);
    }
    
    /**
     * Passes the same pair to opSetFrameName.
     */
    static final void runLayerActionAlt(ScriptState state, int arg) {
	Bounds layer = state.useSecondary ? state.secondaryBounds : state.primaryBounds;
	NullComponent.opSetFrameName(layer.component, layer.paramSet, state, -1021436678);
    }
    
    /**
     * Pushes 1 when readyOption's value is exactly 1, and 0 otherwise.
     */
    static final void pushIsReady(ScriptState state, int arg) {
	boolean ready = ClientPreferences.current.readyOption.getValue(-1233437305) == 1;
	state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ready ? 1 : 0;
    }
    
    // Moves the component to the front of its sibling ordering.
    static void moveToFront(ParamSet cache, ComponentNode component, int i) {
	if (null == component)
	    return;
	// A lastKeyHash of -1 selects the cache's top-level frame list. Any other value is used as the
	// component's position within its parent's childDefs.
	if (-981381797 * component.lastKeyHash == -1) {
	    ComponentNode[] frames = cache.getCopiedFrames((byte) -107);
	    int index = 0;
	    while (index < frames.length && frames[index] != component)
		index++;
	    // A component that is not in the list leaves the order unchanged.
	    if (index >= frames.length)
		return;
	    // Copies the index leading entries up by one slot, then writes the component to slot 0.
	    // For example, A,B,C,D with C at index 2 becomes C,A,B,D.
	    ArrayUtil2.copyObjects(frames, 0, frames, 1, index);
	    frames[0] = component;
	} else {
	    // The parent entry is located by the low 16 bits of the ambientColor term. A missing
	    // parent leaves everything unchanged.
	    ComponentNode entry = cache.frames[(-1729260059 * component.ambientColor & 65535)];
	    if (null == entry)
		return;
	    // While subDefinitions still shares the childDefs array, a new array is built so childDefs
	    // keeps its order. It holds the component first, then the children before and after its
	    // lastKeyHash position.
	    if (entry.subDefinitions == entry.childDefs) {
		entry.subDefinitions = new ComponentNode[entry.childDefs.length];
		entry.subDefinitions[0] = component;
		ArrayUtil2.copyObjects(entry.childDefs, 0, entry.subDefinitions, 1, -981381797 * component.lastKeyHash);
		ArrayUtil2.copyObjects(entry.childDefs, -981381797 * component.lastKeyHash + 1, entry.subDefinitions,
				      1 + -981381797 * component.lastKeyHash,
				      entry.childDefs.length - -981381797 * component.lastKeyHash - 1);
	    } else {
		// Once subDefinitions is a separate array, it is reordered in place by searching for the
		// component.
		int index = 0;
		ComponentNode[] entries = entry.subDefinitions;
		while (index < entries.length && component != entries[index])
		    index++;
		if (index >= entries.length)
		    return;
		ArrayUtil2.copyObjects(entries, 0, entries, 1, index);
		entries[0] = component;
	    }
	}
    }
    
    /**
     * Moves zoomLevel halfway toward 12.0 (4.0 becomes 8.0). zoomRaised makes later calls do
     * nothing.
     */
    public static final void raiseCameraZoom(int i) {
	if (client.zoomRaised)
	    return;
	client.zoomLevel += (12.0F - client.zoomLevel) / 2.0F;
	client.zoomChanged = true;
	client.zoomRaised = true;
    }

    /**
     * Delegates to resetClientState with false. The script state is not read.
     */
    static final void clearSelection(ScriptState state, byte arg) {
	SceneObjectSlots.resetClientState(false, (byte) 0);
    }
    
    /**
     * The high 16 bits of the popped id select the params entry used to find the linked component.
     * -1 is pushed when there is no link.
     */
    static final void pushLinkedWidgetId(ScriptState state, short arg) {
	int packedId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
	ComponentNode owner = ComponentLookup.getComponent(packedId, 1825417830);
	ComponentNode link = ResourceManager.lookupEntity(Lookup.params[packedId >>> 16], owner, 576897209);
	state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = null == link ? -1 : -1411824739 * link.definitionId;
    }
    
    /**
     * A single adjustment lowers intStackSize. left is read at the new base index and right from
     * the slot above it. The AND result is then pushed with the usual push expression.
     */
    static final void opBitwiseAnd(ScriptState state, byte arg) {
	state.intStackSize -= -1148573574;
	int left = state.intStack[state.intStackSize * -177921259];
	int right = state.intStack[state.intStackSize * -177921259 + 1];
	state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = left & right;
    }
}
