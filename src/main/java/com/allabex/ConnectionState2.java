/*
 * Holds three fixed connection-state instances with lookup by id, plus script handlers that read
 * or write a ScriptState int stack and a routine that picks the client's next step from
 * client.gameState. Each id is stored multiplied by one constant and compared after multiplying by
 * another, so a lookup argument must already be in that compared form.
 */
package com.allabex;

public class ConnectionState2 {
	static ConnectionState2 state0;

	static ConnectionState2 state1;

	static ConnectionState2 state2;
	

	static {
		state0 = new ConnectionState2(0);
		state1 = new ConnectionState2(1);
		state2 = new ConnectionState2(2);
	}
	
	static int pendingCount = 0;

	int id;

	ConnectionState2(int state) {
		id = -124850003 * state;
	}

	/**
	 * Checks state0, state1 and state2 in that order against each stored id times 231732005;
	 * returns null when none matches.
	 */
	static ConnectionState2 findById(int id) {
		if (id == state0.id * 231732005)
			return state0;
		if (231732005 * state1.id == id)
			return state1;
		if (id == 231732005 * state2.id)
			return state2;
		return null;
	}

	static ConnectionState2 findByIdFallback(int id) {
		if (id == state0.id * 231732005)
			return state0;
		if (231732005 * state1.id == id)
			return state1;
		if (id == 231732005 * state2.id)
			return state2;
		return null;
	}

	static void pushArrayLengthOp(ScriptState state, int unused) {
		Platform varp = (Platform) ComponentFactory.sharedCache
				.fetch(state.intStack[(state.intStackSize -= 1573196861) * -177921259], (byte) 101);
		// A Platform whose subIds is null reports a length of 0 instead of failing.
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = null == varp.subIds ? 0
				: varp.subIds.length;
	}

	static final void pushOpenWidgetOp(ScriptState state, int dummy) {
		int uid = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
		// Only the high 16 bits of uid select the params entry, so uid 0x00050003 uses params[5],
		// while the full uid goes to the component lookup.
		MovementPath.runStringOp(ComponentLookup.getComponent(uid, -488476786), Lookup.params[uid >> 16], state,
				(byte) 0);
	}

	static final void pushIsReadyOp(ScriptState state, int dummy) {
		state.intStack[(state.intStackSize += 1573196861)
				* -177921259 - 1] = (CacheManager.settingsStore.stateTable.isEnabled(313673703)
						? 1
						: 0);
	}

	static final void pushStatusIsOneOp(ScriptState state, int dummy) {
		state.intStack[(state.intStackSize += 1573196861)
				* -177921259 - 1] = (CacheManager.settingsStore.statusOption.getValue((byte) 93) == 1
						? 1
						: 0);
	}

	static final void checkLoginState(int dummy) {
		if (SpriteCache.isSpecialMode(client.gameState * 2116740773, (byte) 2)
				|| ConfigHelper.isTargetedOpcode(client.gameState * 2116740773, (byte) 4))
			SceneObjectSlots.resetClientState(false, (byte) 0);
		else {
			// The connection handle is copied into TypeRegistry.connection before clearConnection
			// runs, and only then is the client state set to 3.
			TypeRegistry.connection = client.connection.getConnection(2078482529);
			client.connection.clearConnection((byte) 1);
			ClientScreenManager.setClientState(3, -424017866);
		}
	}

}
