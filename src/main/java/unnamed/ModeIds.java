/*
 * Defines three ModeIds constants with ids 0, 1 and 2, found by comparing each in turn. It also
 * hosts script handlers that pop arguments from a ScriptState and push int results. It switches
 * the client's account state as well, either saving and resetting the session or logging out.
 */
package unnamed;

public class ModeIds {
	static final ModeIds modeDefault;
	static final ModeIds modeB;
	int valueId;
	static final ModeIds modeA;
	static int counter;

	ModeIds(int id) {
		try {
			this.valueId = id * -124850003;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "ic.<init>(" + ')');
		}
	}

	static ModeIds findByIdA(int id) {
		// Checks modeDefault, modeA, then modeB, and returns null for any other id; findByIdB is
		// identical.
		if (id == modeDefault.valueId * 231732005) {
			return modeDefault;
		} else if (ModeIds.modeA.valueId * 231732005 == id) {
			return ModeIds.modeA;
		} else if (id == modeB.valueId * 231732005) {
			return modeB;
		} else {
			return null;
		}
	}

	static ModeIds findByIdB(int id) {
		if (id == modeDefault.valueId * 231732005) {
			return modeDefault;
		} else if (ModeIds.modeA.valueId * 231732005 == id) {
			return ModeIds.modeA;
		} else if (id == modeB.valueId * 231732005) {
			return modeB;
		} else {
			return null;
		}
	}

	static void pushArrayLength(ScriptState state, int i) {
		try {
			// Pops a key and looks up its RequirementSet. A set with no varpIds pushes 0;
			// otherwise the array length is pushed, such as 3 for three ids.
			RequirementSet requirementset = (RequirementSet) ComponentFactory5.defaultHandler.get(state.intStack[(state.intStackSize -= 1573196861) * -177921259], (byte) 101);
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = null == requirementset.varpIds ? 0 : requirementset.varpIds.length;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "ic.k(" + ')');
		}
	}

	static final void openSlotInterface(ScriptState state, int i) {
		try {
			int id = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
			// The popped id packs the interface in its upper 16 bits: 0x00050003 selects
			// widgetTypes[5], alongside the component that ItemRegistry resolves for the full id.
			HorizontalAlignment.runComponentScript(ItemRegistry.getComponent(id, -488476786), PlaneTable.widgetTypes[id >> 16], state, (byte) 0);
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "ic.nz(" + ')');
		}
	}

	static final void pushCameraFlag(ScriptState state, int i) {
		try {
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ClientHub.pendingBuffer.flagSetting.isEnabled(313673703) ? 1 : 0;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "ic.axk(" + ')');
		}
	}

	static final void pushStateCheck(ScriptState state, int i) {
		try {
			// Pushes 1 only when the toggle value is exactly 1, and 0 for every other value.
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ClientHub.pendingBuffer.toggleSetting.getValue((byte) 93) == 1 ? 1 : 0;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "ic.asn(" + ')');
		}
	}

	static final void refreshAccountState(int i) {
		try {
			// When the client mode passes neither check, the session snapshot is stored before the
			// reset and the client moves to state 3; otherwise logout is called with false.
			if (!ArchiveCache2.isSpecialType(client.clientMode * 2116740773, (byte) 2) && !RenderTask.isSpecialKey(client.clientMode * 2116740773, (byte) 4)) {
				ViewportFactory.savedSession = client.session.snapshot(2078482529);
				client.session.reset((byte) 1);
				ScriptHandlers2.setClientState(3, -424017866);
			} else {
				Tags.logout(false, (byte) 0);
			}
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "ic.go(" + ')');
		}
	}

	static {
		modeDefault = new ModeIds(0);
		modeA = new ModeIds(1);
		modeB = new ModeIds(2);
	}
}
