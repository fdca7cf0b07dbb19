/*
 * Turns waiting pointer events into outgoing packets. Each send takes the previous node of
 * client.pointerEvents, clamps its coordinates, and packs them with a delay and a button flag. The
 * packet is then queued on client.connection. The flush checks report work while an event waits or
 * the last send is over two seconds old. The batch and weight queries return 0, the entry writers
 * do nothing, and a static helper turns a byte array or ByteBuffer into a byte array.
 */
package com.allabex;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class WidgetPathRecorder extends AbstractPathRecorder {
	@Override
	PooledNode allocatePacket(int i) {
		return PooledNode.createForDefinition(ScriptOpcode2.opcode84, client.connection.randomPublic);
	}

	@Override
	PooledNode newPacketBuffer() {
		return PooledNode.createForDefinition(ScriptOpcode2.opcode84, client.connection.randomPublic);
	}

	@Override
	PooledNode newPacketBufferB() {
		return PooledNode.createForDefinition(ScriptOpcode2.opcode84, client.connection.randomPublic);
	}

	@Override
	PooledNode newPacketBufferC() {
		return PooledNode.createForDefinition(ScriptOpcode2.opcode84, client.connection.randomPublic);
	}

	@Override
	void sendNextUpdate(int i) {
		// Nothing is sent when no event is waiting.
		PointerEvent event = getActiveWidget(344111111);
		if (null != event) {
			// 32767 is handed to readDelay. The delay shares a 16-bit field with the button flag,
			// which sits in bit 15.
			int delay = readDelay(event, 32767, 942532656);
			// both coordinates are clamped to an unsigned 16-bit range
			int y = event.readBits(-1317783199);
			if (y < 0)
				y = 0;
			else if (y > 65535)
				y = 65535;
			int x = event.readShortSized((byte) -75);
			if (x < 0)
				x = 0;
			else if (x > 65535)
				x = 65535;
			int buttonFlag = 0;
			// Only a value of exactly 2 sets the flag, and any other value leaves it 0.
			if (event.readIntSized((byte) 1) == 2)
				buttonFlag = 1;
			PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode107, client.connection.randomPublic);
			// the button flag is packed into bit 15 above the delay
			packet.buffer.putShortA(delay | buttonFlag << 15, -164919543);
			// x fills the low 16 bits and y the high 16. For example, x = 300 and y = 2 give 2 *
			// 65536 + 300 = 131372.
			packet.buffer.putIntLEB(x | y << 16, (byte) 81);
			client.connection.queueRequest(packet, -667863412);
		}
	}

	// true while an event is queued or the last flush is more than two seconds old
	@Override
	boolean canFlush(int i) {
		return getActiveWidget(1570206863) != null
				|| (lastSendTime * 7828960145559122157L < SyncedClock.currentTimeMillisSyncedAlt(-2127466585) - 2000L);
	}

	PointerEvent getActiveWidget(int i) {
		// A null result means no pointer event is waiting, and every send and flush check here
		// relies on that.
		return (PointerEvent) client.pointerEvents.previousNode(647671430);
	}

	@Override
	boolean canFlushAlt() {
		// canFlush, canFlushAlt and hasPending make the same two-part check.
		return getActiveWidget(1046907997) != null
				|| (lastSendTime * 7828960145559122157L < SyncedClock.currentTimeMillisSyncedAlt(-2146401408) - 2000L);
	}

	@Override
	int getBatchLimit(int i) {
		// The batch limit and all four weights return 0.
		return 0;
	}

	@Override
	int getWeightA() {
		return 0;
	}

	PointerEvent getActiveWidgetB() {
		return (PointerEvent) client.pointerEvents.previousNode(647671430);
	}

	@Override
	int getWeightB() {
		return 0;
	}

	@Override
	boolean hasPending() {
		return getActiveWidget(1849183126) != null
				|| (lastSendTime * 7828960145559122157L < SyncedClock.currentTimeMillisSyncedAlt(-2085453858) - 2000L);
	}

	@Override
	int getWeightC() {
		return 0;
	}

	@Override
	int getWeightD() {
		return 0;
	}

	PointerEvent getActiveWidgetC() {
		return (PointerEvent) client.pointerEvents.previousNode(647671430);
	}

	@Override
	void writeEntry(Buffer buffer, PacketReader event, int i) {
	}

	/**
	 * Null gives null. A byte array comes back as is, or as a new copy when copy is true. A
	 * ByteBuffer yields all of its capacity bytes whatever its prior position and limit. Any other
	 * type throws IllegalArgumentException.
	 */
	public static byte[] toByteArray(Object object, boolean copy, int i) {
		if (object == null)
			return null;
		if (object instanceof byte[]) {
			byte[] data = (byte[]) (byte[]) object;
			if (copy)
				return Arrays.copyOf(data, data.length);
			return data;
		}
		if (object instanceof ByteBuffer) {
			ByteBuffer buffer = (ByteBuffer) object;
			byte[] arr = new byte[buffer.capacity()];
			// This moves the caller's buffer position, which is left at capacity afterwards, and
			// resets its limit to capacity.
			buffer.clear();
			buffer.get(arr);
			return arr;
		}
		throw new IllegalArgumentException();
	}

	@Override
	void writeFirstEntry(Buffer buffer, PacketReader event) {
	}

	static CacheableNode cachedNode;

	static String cachedName;

	static ScheduledEvent regionCache = null;

	@Override
	void sendPending() {
		// sendPending and sendPendingAlt repeat sendNextUpdate's read, clamp and pack steps. A
		// change to the packet layout must be made in all three to keep the sends alike.
		PointerEvent event = getActiveWidget(1272817733);
		if (null != event) {
			int delay = readDelay(event, 32767, 942532656);
			int y = event.readBits(-579136471);
			if (y < 0)
				y = 0;
			else if (y > 65535)
				y = 65535;
			int x = event.readShortSized((byte) -26);
			if (x < 0)
				x = 0;
			else if (x > 65535)
				x = 65535;
			int buttonFlag = 0;
			if (event.readIntSized((byte) 1) == 2)
				buttonFlag = 1;
			PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode107, client.connection.randomPublic);
			packet.buffer.putShortA(delay | buttonFlag << 15, 1798029347);
			packet.buffer.putIntLEB(x | y << 16, (byte) 1);
			client.connection.queueRequest(packet, -1656020996);
		}
	}

	@Override
	void sendPendingAlt() {
		PointerEvent event = getActiveWidget(202809524);
		if (null != event) {
			int delay = readDelay(event, 32767, 942532656);
			int y = event.readBits(948157840);
			if (y < 0)
				y = 0;
			else if (y > 65535)
				y = 65535;
			int x = event.readShortSized((byte) -51);
			if (x < 0)
				x = 0;
			else if (x > 65535)
				x = 65535;
			int buttonFlag = 0;
			if (event.readIntSized((byte) 1) == 2)
				buttonFlag = 1;
			PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode107, client.connection.randomPublic);
			packet.buffer.putShortA(delay | buttonFlag << 15, -525255326);
			packet.buffer.putIntLEB(x | y << 16, (byte) 121);
			client.connection.queueRequest(packet, 580148055);
		}
	}

	WidgetPathRecorder() {
	}
}
