/*
 * Declares three shared ClientMode constants with no fields. It also holds two script handlers
 * that pop their arguments from a ScriptState's int stack: one queues a one-value packet on the
 * active panel's connection, and the other pushes an entity parameter onto the object stack or the
 * int stack.
 */
package com.allabex;

public class ClientMode {
	public static ClientMode MODE_8931 = new ClientMode();
	public static ClientMode MODE_8932 = new ClientMode();
	static ClientMode MODE_8933 = new ClientMode();

	ClientMode() {
		/* empty */
	}

	static final void sendTargetPacket(ScriptState c, int i) {
		int value = c.intStack[((c.intStackSize -= 1573196861) * -177921259)];
		StreamLoader loader = ChatManager.getActiveClientPanel(-1424363816);
		PooledNode packet = (ScriptOpcode2.createPacket(PacketType.PACKET_TYPE_4337, loader.connection,
				-2146541342));
		packet.buffer.putByteRaw(value, -1839704031);
		loader.queueRequest(packet, -201519064);
	}

	static final void pushLookupValue(ScriptState c, byte i) {
		// Pops both arguments in one step. ownerId sits in the lower slot and paramId directly
		// above it, so paramId is the value that was pushed last.
		c.intStackSize -= -1148573574;
		int ownerId = c.intStack[-177921259 * c.intStackSize];
		int paramId = c.intStack[-177921259 * c.intStackSize + 1];
		EntityDefinition definition = (EntityDefinition) SyncScheduler.currentSession.getEntry(paramId, (byte) 49);
		// The definition decides which stack receives the result. One branch pushes a string
		// lookup, given the definition's label, onto objectStack; the other pushes an int lookup,
		// given sizeValue, onto intStack.
		if (definition.isTypeDefaultFirst(-184429876))
			c.objectStack[(c.objectStackSize += 489510131) * 717743163 - 1] = ((EntityParams) PacketSenderTask.cacheHolder
					.get(ownerId, (byte) 39)).getParamString(paramId, definition.label, 692669147);
		else
			c.intStack[((c.intStackSize += 1573196861) * -177921259) - 1] = ((EntityParams) PacketSenderTask.cacheHolder
					.get(ownerId, (byte) 51)).getParamInt(paramId, -1545032261 * definition.sizeValue, -63311330);
	}
}
