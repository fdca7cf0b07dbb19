/*
 * Holds six settings for a managed entry, with static helpers that set a component flag from a
 * script's int stack and wrap a socket as a ConnectionStream.
 */
package com.allabex;

import java.io.IOException;
import java.net.Socket;

public class EntryNode extends ManagedNode {
	int count;
	int priority;
	int timeout;
	int delay;
	boolean enabled;
	int id;

	EntryNode(int newId, int newPriority, int newCount, int newDelay, int newTimeout,
			boolean isEnabled) {
		id = newId * -240293317;
		priority = newPriority * -1277717631;
		count = newCount * -2031555335;
		delay = newDelay * 1529670359;
		timeout = newTimeout * 524793509;
		enabled = isEnabled;
	}

	static final void setComponentFlag(ComponentNode node, ParamSet params,
			ScriptState state, byte dummy) {
		// Pops the top int; only the value 1 sets the flag, and anything else clears it.
		node.flag = state.intStack[(state.intStackSize -= 1573196861)
				* -177921259] == 1;
		StringCipher.markWidgetVisible(node, 839357293);
	}

	public static ConnectionStream openConnection(Socket socket, int i, byte dummy)
			throws IOException {
		return new SocketStream(socket, i);
	}
}
