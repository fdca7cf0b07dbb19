/*
 * Reads a slot short and a widgetId byte, and each of the four lifecycle hooks passes both to
 * RenderEngine.effectManager.setSlot. The static helpers build a RequirementChecker from two
 * bytes, remove a friend matched by normalized name and send a removal request, and apply a string
 * field to the component named by a script argument.
 */
package com.allabex;

public class WidgetSlotEffect extends CameraEffect {
	int		  widgetId;
	int		  slot;
	public static WidgetSizeOperation cache;

	@Override
	public void apply(int cycle) {
		RenderEngine.effectManager.setSlot(slot * 1511764793,
						 widgetId * 1485336107,
						 -1125210586);
	}

	@Override
	public void onStart() {
		RenderEngine.effectManager.setSlot(slot * 1511764793,
						 widgetId * 1485336107,
						 1034891738);
	}

	@Override
	public void onTick() {
		RenderEngine.effectManager.setSlot(slot * 1511764793,
						 widgetId * 1485336107,
						 -1906150486);
	}

	WidgetSlotEffect(Buffer packet) {
		super(packet);
		// Slot is read before widgetId, so it must come first in the data after effectId.
		slot = packet.getShortLEF((byte) 0) * 1789741833;
		widgetId = packet.getUByte(1789537353) * -1705058173;
	}

	@Override
	public void onStop() {
		RenderEngine.effectManager.setSlot(slot * 1511764793,
						 widgetId * 1485336107,
						 -1808979351);
	}

	static RequirementChecker readPair(Buffer data, int i) {
		// Reads the first and second unsigned bytes in that order, each in the range 0..255.
		int first = data.getUByte(735608135);
		int second = data.getUByte(445578426);
		return (new RequirementChecker
			(first, second));
	}

	public static final void removeFriend(String name, int i) {
		// A null name, or a name that fails normalization, leaves the list unchanged and sends
		// nothing.
		if (null == name)
			return;
		String normalized
			= NameNormalizer.normalize(name,
						   ActionDispatcherBase.serverRegion,
						   (byte) -50);
		if (normalized == null)
			return;
		// Each entry is normalized with the same server region and compared by
		// LocationRenderer.matchesName. Only the first match is removed, because the loop breaks
		// after it.
		for (int index = 0;
		     index < -1159569307 * client.entryCount; index++) {
			String candidateName = client.friends[index]
						   .name;
			String candidateNormalized = NameNormalizer.normalize
				(candidateName, ActionDispatcherBase.serverRegion,
				 (byte) -3);
			if (!LocationRenderer.matchesName(name, normalized,
							 candidateName,
							 candidateNormalized,
							 (byte) -66))
				continue;
			// The count shrinks before the shift, so the inner loop moves each later entry down
			// one place. With 5 entries and a match at index 1, entries 2..4 move to 1..3.
			client.entryCount -= -2108075667;
			// Close the gap left by the removed entry
			for (int shiftIndex = index;
			     shiftIndex < client.entryCount * -1159569307;
			     shiftIndex++)
				client.friends[shiftIndex]
					= client.friends[shiftIndex
							 + 1];
			// Records the current game cycle as the time the list last changed.
			client.lastRefreshTick = client.gameCycle * 491394271;
			StreamLoader active
				= ChatManager.getActiveClientPanel(-950597945);
			PooledNode nameReq
				= (Kind23Effect.createMessage
				   (NodeDefinition.friendRemoval,
				    active.randomPublic, -594628279));
			Buffer reqBuf = nameReq.buffer;
			// The request body is the encoded length of the name as one byte, followed by the name
			// string. It goes to the active panel's request queue.
			reqBuf.putByteRaw
				((StringUtils.getEncodedLength(name,
							       582816602)),
				 -1318527907);
			reqBuf.putString(name, 281724900);
			active.queueRequest(nameReq, -913008746);
			break;
		}
	}

	static final void runDialog(ScriptState script, int i) {
		int dialogId = (script.intStack[((script.intStackSize
						  -= 1573196861)
						 * -177921259)]);
		// The full id selects the component, while its high 16 bits index Lookup.params, so id
		// 0x00050003 uses params[5].
		ModeFlag.setStringField(ComponentLookup.getComponent
					(dialogId, 797917792),
					Lookup.params
					[dialogId >> 16],
					script, (short) 5540);
	}
}
