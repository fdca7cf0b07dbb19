/*
 * Buffers WorldObjects for sending and drains them one per flush call, each as a packet built with
 * MenuAction.opcode0. The queue keeps only the ten most recent objects. Work is reported while any
 * object remains, or when the decoded lastFlush lies more than 2000 ms before the current time.
 * The other packet factories use MenuAction.opcode69, and encoding an entity writes only its plane
 * as one byte.
 */
package unnamed;

import java.util.LinkedList;
import java.util.Queue;

public class SoundQueue extends ActiveWidget {
	/**
	 * A LinkedList kept in insertion order: poll removes the oldest element and returns null when
	 * the queue is empty.
	 */
	final Queue pending;

	void writeEntry(BufferReader reader, WorldObject object, int dummy) {
		try {
			// encode and writeTo route here after casting the entity to WorldObject.
			reader.writeByte2(object.getPlane((byte)71), -1110418156);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "alm.aj(" + ')');
		}
	}

	// Keeps at most ten pending objects; the oldest one is dropped.
	void enqueueCapped(WorldObject object, byte dummy) {
		try {
			this.pending.add(object);
			if (this.pending.size() > 10) {
				this.pending.poll();
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "alm.ad(" + ')');
		}
	}

	@Override
	void flushOne(int dummy) {
		try {
			WorldObject object = (WorldObject)this.pending.poll();
			// An empty queue sends nothing. Only one object leaves per call, so a backlog drains
			// over successive calls.
			if (null != object) {
				OutgoingPacket packet = PacketFactory.createLoadTask(MenuAction.opcode0, client.netChannel.channelContext, -1637416639);
				packet.buffer.writeShortAdd128(this.encodeKey(object, 65535, 942532656), 1283251803);
				// Shift binds tighter than &, which binds tighter than |, so the byte is the type
				// times two plus the plane's low bit. Type 3 on plane 1 gives 7, and on plane 2
				// gives 6.
				packet.buffer.writeByte2(object.getTypeAlt(596631913) << 1 | object.getPlane((byte)-71) & 1, -1146890529);
				// The short-sized value fills the low half and readBits is moved to the high half,
				// so 5 and 2 give 5 | 131072 = 131077.
				packet.buffer.writeInt(object.readShortSized((byte)-89) | object.readBits(688889275) << 16, 2109145868);
				client.netChannel.sendPacket(packet, -1919162154);
				// skipBytes runs only after the packet has been handed to sendPacket.
				object.skipBytes((byte)1);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "alm.s(" + ')');
		}
	}

	@Override
	boolean hasWork(int dummy) {
		try {
			// With a decoded lastFlush of 10000 and a clock of 12500, 10000 < 10500 holds, so work
			// is reported even when the queue is empty.
			return !this.pending.isEmpty() || this.lastFlush * 7828960145559122157L < TimeSourceB.currentTimeMillis(-2117387435) - 2000L;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "alm.j(" + ')');
		}
	}

	@Override
	OutgoingPacket createPacketA(int dummy) {
		try {
			return PacketFactory.createLoadTask(MenuAction.opcode69, client.netChannel.channelContext, -1540562996);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "alm.z(" + ')');
		}
	}

	@Override
	boolean hasWorkSimple() {
		return !this.pending.isEmpty() || this.lastFlush * 7828960145559122157L < TimeSourceB.currentTimeMillis(-2115543247) - 2000L;
	}

	@Override
	void flushNext() {
		// Sends the same single-object packet as flushOne, without exception wrapping.
		WorldObject object = (WorldObject)this.pending.poll();
		if (null != object) {
			OutgoingPacket packet = PacketFactory.createLoadTask(MenuAction.opcode0, client.netChannel.channelContext, -2135590058);
			packet.buffer.writeShortAdd128(this.encodeKey(object, 65535, 942532656), 822717085);
			packet.buffer.writeByte2(object.getTypeAlt(2004601928) << 1 | object.getPlane((byte)-68) & 1, -1159772122);
			packet.buffer.writeInt(object.readShortSized((byte)-11) | object.readBits(571867528) << 16, 2108241065);
			client.netChannel.sendPacket(packet, 283368625);
			object.skipBytes((byte)1);
		}
	}

	SoundQueue() {
		try {
			this.pending = new LinkedList<>();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "alm.<init>(" + ')');
		}
	}

	@Override
	int getCapacity(int dummy) {
		try {
			// getCapacity, getPriority, getMode, getSlot and getLimit all return the fixed value 1
			// for this widget.
			return 1;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "alm.e(" + ')');
		}
	}

	void enqueueA(WorldObject object) {
		this.pending.add(object);
		// Adding an eleventh object removes the first one, so the size goes back to ten.
		if (this.pending.size() > 10) {
			this.pending.poll();
		}

	}

	@Override
	boolean hasWorkAlt() {
		return !this.pending.isEmpty() || this.lastFlush * 7828960145559122157L < TimeSourceB.currentTimeMillis(-2131658865) - 2000L;
	}

	@Override
	void encode(BufferReader reader, TrackedEntity entity) {
		this.writeEntry(reader, (WorldObject)entity, -2137120201);
	}

	@Override
	int getPriority() {
		return 1;
	}

	@Override
	OutgoingPacket createPacketB() {
		return PacketFactory.createLoadTask(MenuAction.opcode69, client.netChannel.channelContext, -1382198960);
	}

	@Override
	OutgoingPacket createPacketC() {
		return PacketFactory.createLoadTask(MenuAction.opcode69, client.netChannel.channelContext, -1386286833);
	}

	void writeSimple(BufferReader reader, WorldObject object) {
		reader.writeByte2(object.getPlane((byte)24), -903147183);
	}

	@Override
	void writeTo(BufferReader reader, TrackedEntity entity, int dummy) {
		try {
			// An entity that is not a WorldObject fails the cast, and the ClassCastException is
			// wrapped; encode makes the same cast without wrapping.
			this.writeEntry(reader, (WorldObject)entity, -2137120201);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "alm.g(" + ')');
		}
	}

	@Override
	int getMode() {
		return 1;
	}

	void enqueueB(WorldObject object) {
		this.pending.add(object);
		if (this.pending.size() > 10) {
			this.pending.poll();
		}

	}

	@Override
	int getSlot() {
		return 1;
	}

	@Override
	int getLimit() {
		return 1;
	}

	@Override
	OutgoingPacket createPacketD() {
		return PacketFactory.createLoadTask(MenuAction.opcode69, client.netChannel.channelContext, -1339254602);
	}

	@Override
	void flushAll() {
		WorldObject object = (WorldObject)this.pending.poll();
		if (null != object) {
			OutgoingPacket packet = PacketFactory.createLoadTask(MenuAction.opcode0, client.netChannel.channelContext, -1234264525);
			packet.buffer.writeShortAdd128(this.encodeKey(object, 65535, 942532656), -443985098);
			packet.buffer.writeByte2(object.getTypeAlt(1938427701) << 1 | object.getPlane((byte)31) & 1, -1951271209);
			packet.buffer.writeInt(object.readShortSized((byte)-44) | object.readBits(807598192) << 16, 2095781479);
			client.netChannel.sendPacket(packet, 508345419);
			object.skipBytes((byte)1);
		}
	}

	static final void setLocalInt(ScriptState state, int dummy) {
		try {
			// stackSize shrinks first. The slot at the new decoded size then gives the local
			// index, and the slot above it gives the value.
			state.stackSize -= -1148573574;
			int index = state.intStack[state.stackSize * -177921259];
			int value = state.intStack[-177921259 * state.stackSize + 1];
			// An index outside locals.ints throws ArrayIndexOutOfBoundsException, which is then
			// wrapped.
			state.locals.ints[index] = value;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "alm.aio(" + ')');
		}
	}
}
