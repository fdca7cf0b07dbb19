package com.allabex;

/**
 * Extends Exception but its only constructor always throws, so instances are never created; only
 * the static helpers are used.
 */
public class PlayerState extends Exception {
	int scaledValue;
	int archiveId;
	static int stateSlot;
	static DefinitionCache playerRef;

	/**
	 * getIndex, getOffset, getCount and getLevel all return the same decoded value.
	 */
	public int getIndex() {
		return scaledValue * -1968175909;
	}

	public int getOffset(int unused) {
		try {
			return -1968175909 * scaledValue;
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "aow.x(" + ')');
		}
	}

	public int getCount() {
		return scaledValue * -1968175909;
	}

	public int getLevel() {
		return scaledValue * -1968175909;
	}

	/**
	 * The group of a flat file index when files are spread over groups of getOffset() files each
	 * (the inverse of the count that ModelCache.getItemHeightOffset builds).
	 */
	public int getPartX(int index, int unused) {
		return index / (scaledValue * -1968175909);
	}

	/**
	 * The file within its group of a flat file index; pairs with getPartX.
	 */
	public int getPartY(int index, byte unused) {
		return index % (scaledValue * -1968175909);
	}

	/**
	 * Copies the component's values and the given pointer position into the client globals,
	 * first dispatching the component's listener event if it has one.
	 */
	public static void applyLoginState(ComponentNode component, int pointerX, int pointerY, byte unused) {
		try {
			if (component == null) return;

			if (component.applyListener != null) {
				ScriptFrameNode event = new ScriptFrameNode();
				event.source = component;
				event.arguments = component.applyListener;
				PacketQueue.waitForResponse(event, (byte) -40);
			}

			// The flag is set before the values are copied, and refreshComponent runs last, after
			// every global holds the new state.
			client.stateApplied = true;
			Plane.sharedCount = -1446704115 * component.definitionId;
			client.stateTarget = 1787204149 * component.lastKeyHash;
			DelayedSender.sharedCounter = pointerX * -96015843;
			SceneFlag.selectedId = pointerY * -1489262841;
			client.stateGroup = component.spareCounterZ * 186301783;
			ScriptEvents.stateBounds = -1052967803 * component.ambientMinA;
			client.stateValue = component.ambientMinB * 1497267417;
			ScriptHelper.refreshComponent(component, 36912037);
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "aow.jo(" + ')');
		}
	}

	static final void popIntStack(ScriptState state, byte unused) {
		try {
			state.intStackSize -= 1573196861;
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "aow.ja(" + ')');
		}
	}

	/**
	 * Always throws, so this type can never be instantiated.
	 */
	PlayerState() throws Throwable {
		throw new Error();
	}
}
