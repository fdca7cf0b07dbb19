/*
 * Sends this renderable's state as one packet of type opcode39 whenever any of its four callbacks
 * fires, and all four write the same fields in the same order. The packet comes from
 * TextureLoadTask.createLoadTask with the game connection's cipher and is passed to
 * client.gameConnection.queuePacket. Each field is read through a multiplying factor before it is
 * written. The constructor caps three of its arguments before passing them to BaseRenderable.
 */
package unnamed;

public class SyncSender extends BaseRenderable implements Callback
{
	@Override
	public void onValue(int dummy)
	{
		try
		{
			RecycledBuffer packet = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode39, client.gameConnection.cipher, -1152205673);
			// The layout is fixed by call order and by each write's width and byte order. The
			// order is: int, short, little-endian short, short, little-endian int, short,
			// writeShortAdd short, then one flag byte. Swapping any two lines changes the packet.
			packet.buffer.writeInt(this.originX * 640318687, 2127325680);
			packet.buffer.writeShort(-1893843995 * this.layer, -882765166);
			packet.buffer.writeShortLE(-976128207 * this.maxDepth, 678493608);
			packet.buffer.writeShort(-111954619 * this.originY, -1500035543);
			packet.buffer.writeIntLE(-973543351 * this.height, 1938206440);
			packet.buffer.writeShort(this.priority * 2115060859, -1048435578);
			packet.buffer.writeShortAdd(-1566554961 * this.width, (byte) -109);
			// locked contributes 2 and visible contributes 1. Both true gives 3, only visible
			// gives 1, and neither gives 0.
			int lockedFlag = this.locked ? 2 : 0;
			int visibleFlag = this.visible ? 1 : 0;
			packet.buffer.writeByte(lockedFlag | visibleFlag, 2135006056);
			// Each call queues a new packet on the shared client connection.
			client.gameConnection.queuePacket(packet, 1075803243);
		}
		catch (RuntimeException ex)
		{
			throw ModeKind.wrapException(ex, "alk.x(" + ')');
		}
	}

	@Override
	public void onReset()
	{
		// Same packet as onValue; a layout change must be made in all four callbacks.
		RecycledBuffer packet = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode39, client.gameConnection.cipher, -1186883710);
		packet.buffer.writeInt(this.originX * 640318687, 1192503588);
		packet.buffer.writeShort(-1893843995 * this.layer, -1284558072);
		packet.buffer.writeShortLE(-976128207 * this.maxDepth, -260282703);
		packet.buffer.writeShort(-111954619 * this.originY, -1812917278);
		packet.buffer.writeIntLE(-973543351 * this.height, 1938206440);
		packet.buffer.writeShort(this.priority * 2115060859, -1964598733);
		packet.buffer.writeShortAdd(-1566554961 * this.width, (byte) -91);
		int lockedFlag = this.locked ? 2 : 0;
		int visibleFlag = this.visible ? 1 : 0;
		packet.buffer.writeByte(lockedFlag | visibleFlag, -1777302048);
		client.gameConnection.queuePacket(packet, 631440781);
	}

	SyncSender(int first, int second, int third, int fourth, int fifth, int sixth, boolean lockedState, boolean visibleState, int seventh)
	{
		// third is capped at 65535, and fifth and seventh at 255; smaller values, negatives
		// included, pass through unchanged. Example: 70000 becomes 65535 and 300 becomes 255.
		super(first, second, third > 65535 ? 65535 : third, fourth, fifth > 255 ? 255 : fifth, sixth, lockedState, visibleState, seventh > 255 ? 255 : seventh);
	}

	@Override
	public void onStop()
	{
		RecycledBuffer packet = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode39, client.gameConnection.cipher, -1250857925);
		packet.buffer.writeInt(this.originX * 640318687, 1798965770);
		packet.buffer.writeShort(-1893843995 * this.layer, -1021558263);
		packet.buffer.writeShortLE(-976128207 * this.maxDepth, -521173958);
		packet.buffer.writeShort(-111954619 * this.originY, -1794475008);
		packet.buffer.writeIntLE(-973543351 * this.height, 1938206440);
		packet.buffer.writeShort(this.priority * 2115060859, -2088904518);
		packet.buffer.writeShortAdd(-1566554961 * this.width, (byte) -32);
		int lockedFlag = this.locked ? 2 : 0;
		int visibleFlag = this.visible ? 1 : 0;
		packet.buffer.writeByte(lockedFlag | visibleFlag, 1804359756);
		client.gameConnection.queuePacket(packet, -1805374473);
	}

	@Override
	public void onStart()
	{
		RecycledBuffer packet = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode39, client.gameConnection.cipher, -1230155720);
		packet.buffer.writeInt(this.originX * 640318687, 469682294);
		packet.buffer.writeShort(-1893843995 * this.layer, -921156095);
		packet.buffer.writeShortLE(-976128207 * this.maxDepth, -383401402);
		packet.buffer.writeShort(-111954619 * this.originY, -978367196);
		packet.buffer.writeIntLE(-973543351 * this.height, 1938206440);
		packet.buffer.writeShort(this.priority * 2115060859, -1887444218);
		packet.buffer.writeShortAdd(-1566554961 * this.width, (byte) -1);
		int lockedFlag = this.locked ? 2 : 0;
		int visibleFlag = this.visible ? 1 : 0;
		packet.buffer.writeByte(lockedFlag | visibleFlag, -1607654411);
		client.gameConnection.queuePacket(packet, -933910983);
	}
}
