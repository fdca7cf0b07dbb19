/*
 * A SourceKind whose read methods return an Integer -1 for an UNUSED entry type and the type's
 * default otherwise, plus a script handler that queues a fixed request packet.
 */
package com.allabex;

final class RequestSourceKind extends SourceKind {

	RequestSourceKind(PlayerState state, int index, boolean firstFlag, boolean secondFlag) {
		super(state, index, firstFlag, secondFlag);
	}

	@Override
	Object readIndexed(CacheManager manager) {
		return manager.entryType == EntryType.UNUSED?Integer.valueOf(-1):manager.entryType.getDefault(108052998);
	}

	@Override
	Object readPacked(CacheManager manager, int guard) {
		return manager.entryType == EntryType.UNUSED?Integer.valueOf(-1):manager.entryType.getDefault(-1781343723);
	}

	@Override
	Object readTagged(CacheManager manager) {
		return manager.entryType == EntryType.UNUSED?Integer.valueOf(-1):manager.entryType.getDefault(249351618);
	}

	@Override
	Object readPlain(CacheManager manager) {
		return manager.entryType == EntryType.UNUSED?Integer.valueOf(-1):manager.entryType.getDefault(-235640777);
	}

	@Override
	Object readRaw(CacheManager manager) {
		return manager.entryType == EntryType.UNUSED?Integer.valueOf(-1):manager.entryType.getDefault(-1423217914);
	}

	/**
	 * Builds a packet for opcode34 with the connection's randomPublic value and queues it on
	 * client.connection; nothing is read from the script state.
	 */
	static final void sendInterfaceRequest(ScriptState state, byte guard) {
		PooledNode packet = PacketCameraEffect.buildPacket(ScriptOpcode2.opcode34, client.connection.randomPublic, -840840035);
		client.connection.queueRequest(packet, -753977691);
	}
}
