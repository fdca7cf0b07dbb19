/*
 * Keeps up to ten pointer events in a first-in-first-out queue and sends each one in its own
 * packet, on top of the batched path sending it inherits. The enqueue methods add at the tail and
 * drop the oldest event once the size passes ten. Each single-event send polls one event and
 * writes its capped delay, a byte combining event type and plane bit, and packed coordinates. The
 * flush checks pass while the queue holds events or the last send is over two seconds old. Batches
 * use opcode69 packets, single events opcode0, and each batch entry adds one plane byte.
 */
package com.allabex;

import java.util.LinkedList;
import java.util.Queue;

public class QueuedPathRecorder extends AbstractPathRecorder {

	/**
	 * Raw queue of PointerEvent objects, bounded at ten by the enqueue methods.
	 */
	Queue queue = new LinkedList();

	QueuedPathRecorder() {
	}

	/**
	 * Casts the ring entry to PointerEvent, so any other entry type throws ClassCastException
	 * here.
	 */
	@Override
	void writeEntry(Buffer bytebuffer,
			PacketReader pathentry, int i) {
		PointerEvent entry
			= (PointerEvent) pathentry;
		writeEntryBytes(bytebuffer, entry, -2137120201);
	}

	@Override
	int getWeightA() {
		return 1;
	}

	/**
	 * A limit of 1 gives batches a budget of 252 - 7 = 245 bytes.
	 */
	@Override
	int getBatchLimit(int i) {
		return 1;
	}

	@Override
	int getWeightB() {
		return 1;
	}

	@Override
	int getWeightC() {
		return 1;
	}

	@Override
	int getWeightD() {
		return 1;
	}

	@Override
	void writeFirstEntry(Buffer bytebuffer,
			PacketReader pathentry) {
		PointerEvent entry
			= (PointerEvent) pathentry;
		writeEntryBytes(bytebuffer, entry, -2137120201);
	}

	/**
	 * Sends nothing when the queue is empty; otherwise one event per call.
	 */
	@Override
	void sendNextUpdate(int i) {
		PointerEvent entry
			= (PointerEvent) queue.poll();
		if (null != entry) {
			PooledNode packet
				= (PooledNode.createForDefinition
				   (ScriptOpcode2.opcode0,
					client.connection.randomPublic));
			packet.buffer.putShortA
				(readDelay
				 (entry, 65535, 942532656), 1283251803);
			// The & binds tighter than |, so the byte is type<<1 with the low plane bit; type 2
			// and plane 3 give 5.
			packet.buffer.putByteRaw((entry
											.getEventType(596631913)) << 1
												  | entry
										.getPlaneId((byte) -71) & 1,
												  -1146890529);
			// Low 16 bits carry readShortSized, high 16 bits readBits, matching the x and y order
			// of the batch encoder.
			packet.buffer.putInt
				((entry.readShortSized((byte) -89))
				 | (entry.readBits(688889275)) << 16, 2109145868);
			client.connection.queueRequest(packet, -1919162154);
			entry.skipBytes((byte) 1);
		}
	}

	@Override
	boolean canFlushAlt() {
		// True when events are queued or the decoded last send time is more than 2000 ms before
		// the synced clock.
		return (!queue.isEmpty()
				|| (lastSendTime * 7828960145559122157L
					< (SyncedClock.currentTimeMillisSyncedAlt(-2115543247))
					  - 2000L));
	}

	@Override
	void sendPending() {
		PointerEvent entry
			= (PointerEvent) queue.poll();
		if (null != entry) {
			PooledNode packet
				= (PooledNode.createForDefinition
				   (ScriptOpcode2.opcode0,
					client.connection.randomPublic));
			packet.buffer.putShortA
				(readDelay
				 (entry, 65535, 942532656), 822717085);
			packet.buffer.putByteRaw((entry
											.getEventType(2004601928)) << 1
												  | entry
										.getPlaneId((byte) -68) & 1,
												  -1159772122);
			packet.buffer.putInt
				((entry.readShortSized((byte) -11))
				 | (entry.readBits(571867528)) << 16, 2108241065);
			client.connection.queueRequest(packet, 283368625);
			entry.skipBytes((byte) 1);
		}
	}

	@Override
	boolean canFlush(int i) {
		return (!queue.isEmpty()
				|| (lastSendTime * 7828960145559122157L
					< (SyncedClock.currentTimeMillisSyncedAlt(-2117387435))
					  - 2000L));
	}

	@Override
	PooledNode allocatePacket
		(int i) {
		return (PooledNode.createForDefinition
				(ScriptOpcode2.opcode69, client.connection.randomPublic
				 ));
	}

	/**
	 * The eleventh add polls out the oldest, so the queue stays at ten.
	 */
	void enqueueB(PointerEvent queuedpathentry) {
		queue.add(queuedpathentry);
		if (queue.size() > 10)
			queue.poll();
	}

	@Override
	boolean hasPending() {
		return (!queue.isEmpty()
				|| (lastSendTime * 7828960145559122157L
					< (SyncedClock.currentTimeMillisSyncedAlt(-2131658865))
					  - 2000L));
	}

	/**
	 * Writes the plane id as a single byte; the int argument is not read.
	 */
	void writeEntryBytes(Buffer bytebuffer,
								PointerEvent queuedpathentry, int i) {
		bytebuffer.putByteRaw
			(queuedpathentry.getPlaneId((byte) 71), -1110418156);
	}

	void writeEntryRaw
		(Buffer bytebuffer, PointerEvent queuedpathentry) {
		bytebuffer.putByteRaw(queuedpathentry.getPlaneId((byte) 24),
											 -903147183);
	}

	@Override
	PooledNode newPacketBufferB() {
		return (PooledNode.createForDefinition
				(ScriptOpcode2.opcode69, client.connection.randomPublic
				 ));
	}

	@Override
	PooledNode newPacketBufferC() {
		return (PooledNode.createForDefinition
				(ScriptOpcode2.opcode69, client.connection.randomPublic
				 ));
	}

	@Override
	void sendPendingAlt() {
		PointerEvent entry
			= (PointerEvent) queue.poll();
		if (null != entry) {
			PooledNode packet
				= (PooledNode.createForDefinition
				   (ScriptOpcode2.opcode0,
					client.connection.randomPublic));
			packet.buffer.putShortA
				(readDelay
				 (entry, 65535, 942532656), -443985098);
			packet.buffer.putByteRaw((entry
											.getEventType(1938427701)) << 1
												  | entry
										.getPlaneId((byte) 31) & 1,
												  -1951271209);
			packet.buffer.putInt
				((entry.readShortSized((byte) -44))
				 | (entry.readBits(807598192)) << 16, 2095781479);
			client.connection.queueRequest(packet, 508345419);
			entry.skipBytes((byte) 1);
		}
	}

	@Override
	PooledNode newPacketBuffer() {
		return (PooledNode.createForDefinition
				(ScriptOpcode2.opcode69, client.connection.randomPublic
				 ));
	}

	void enqueueBounded(PointerEvent queuedpathentry, byte b) {
		queue.add(queuedpathentry);
		if (queue.size() > 10)
			queue.poll();
	}

	void enqueueA(PointerEvent queuedpathentry) {
		queue.add(queuedpathentry);
		if (queue.size() > 10)
			queue.poll();
	}

	/**
	 * Shrinks the stack, then reads an index from the slot at the new size and a value from the
	 * slot above it, and stores the value into that local.
	 */
	static final void popIntoArray
		(ScriptState scriptstate, int i) {
		scriptstate.intStackSize -= -1148573574;
		int index = scriptstate.intStack[-177921259
										  * scriptstate.intStackSize];
		int value = (scriptstate.intStack
					  [-177921259 * scriptstate.intStackSize + 1]);
		scriptstate.intLocals.intValues[index] = value;
	}
}
