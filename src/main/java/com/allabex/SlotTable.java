/*
 * Holds eight key/value slots. They are either copied from a LocType's multiloc arrays, with
 * unused slots set to -1, or taken directly from caller-supplied arrays. The file also carries
 * script handlers that push a lookup result, forward string and message ops, and combine three
 * stack values. It also has a chat-input submitter.
 */
package com.allabex;

import java.awt.EventQueue;

public class SlotTable {
	public int[]          keys;
	public short[]        values;
	static EventQueue     eventQueue;

	public SlotTable(LocType type) {
		int count = 0;
		this.keys = new int[8];
		this.values = new short[8];
		// Slots are copied only when both arrays exist, and the count is taken from the id array.
		if (null != type.multiLocIds && null != type.multiLocValues) {
			count = type.multiLocIds.length;
			System.arraycopy(type.multiLocIds, 0, this.keys, 0, count);
			System.arraycopy(type.multiLocValues, 0, this.values, 0, count);
		}
		// Slots past the copied ones get -1 in both arrays; for example, 3 ids leave slots 3
		// through 7 at -1.
		for (int slot = count; slot < 8; slot++) {
			this.keys[slot] = -1;
			this.values[slot] = -1;
		}
	}

	public SlotTable(int[] keys, short[] values) {
		// The given arrays are stored as they are, so any change made through the caller's
		// references is seen here.
		this.keys = keys;
		this.values = values;
	}

	static void pushLookupResult(ScriptState state, byte dummy) {
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = RemoteFileRequest.stopStreaming(Renderer.renderContext, -213689863);
	}

	static final void executeWidgetOp(ScriptState state, int dummy) {
		Bounds bounds = state.useSecondary ? state.secondaryBounds : state.primaryBounds;
		HuffmanCodec.executeStringOp(bounds.component, bounds.paramSet, state, (byte) -15);
	}

	static final void sendMessageOp(ScriptState state, int dummy) {
		int messageId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
		ClientPacketQueue.instance.enqueue(messageId, (byte) 53);
	}

	static final void pushTripleOp(ScriptState state, int dummy) {
		state.intStackSize -= 424623287;
		// Reads three consecutive ints, starting at the lowered stack size, and pushes the packed
		// bits that the context computes from them.
		int first = state.intStack[state.intStackSize * -177921259];
		int second = state.intStack[-177921259 * state.intStackSize + 1];
		int third = state.intStack[state.intStackSize * -177921259 + 2];
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = state.context.getPackedBits(first, second, third, (byte) 1);
	}

	static void submitChatInput(boolean lastLine, byte dummy) {
		// The input is trimmed first. Empty input only resets the history selection and the
		// cursor; it is neither logged nor submitted.
		ChatConsole.inputText = ChatConsole.inputText.trim();
		ChatConsole.historySelection = 0;
		if (ChatConsole.inputText.length() == 0) {
			ChatConsole.cursorPosition = 0;
			return;
		}
		BackgroundCache.appendTimestampedLog("--> " + ChatConsole.inputText, (byte) 80);
		CommandSystem.submit(ChatConsole.inputText, false, lastLine, 1374920770);
		// When lastLine is false, both the text and the cursor are cleared. Otherwise the text
		// stays and the cursor is set to its length, scaled.
		if (!lastLine) {
			ChatConsole.cursorPosition = 0;
			ChatConsole.inputText = "";
		} else {
			ChatConsole.cursorPosition = ChatConsole.inputText.length() * -313998243;
		}
	}

}
