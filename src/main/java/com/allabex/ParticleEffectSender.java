/*
 * Concrete ParticleEffectDef that builds one packet for ScriptOpcode2.opcode39 from its stored
 * fields and queues it on client.connection when any of its four callback methods is triggered.
 * All four methods write the same fields in the same order: originX, height, width as a short,
 * decayRate, rotation, speed, opacity as a negated byte, and then one byte of flag bits. Each
 * stored field is read back through its own constant multiplier.
 */
package com.allabex;

public class ParticleEffectSender extends ParticleEffectDef implements Callback {

	/**
	 * The sequence of writes fixes the packet layout, so any change here has to be repeated in
	 * process, perform and run.
	 */
	@Override
	public void execute(int dummy) {
		PooledNode networkPacket = PooledNode.createForDefinition(ScriptOpcode2.opcode39, client.connection.randomPublic);
		networkPacket.buffer.putInt(640318687 * originX, 2127325680);
		networkPacket.buffer.putIntLE(-1893843995 * height, -882765166);
		// After clamping, width is at most 65535, so it fits the 16-bit field.
		networkPacket.buffer.putShort(width * -976128207, 678493608);
		networkPacket.buffer.putIntLE(-111954619 * decayRate, -1500035543);
		networkPacket.buffer.putIntLE(rotation * -973543351, 1938206440);
		networkPacket.buffer.putIntLE(2115060859 * speed, -1048435578);
		// Opacity is at most 255, so it fits a single byte.
		networkPacket.buffer.putByteNegate(opacity * -1566554961, (byte) -109);
		// flagB is bit 1, flagA is bit 0
		int flagBBit = flagB ? 2 : 0;
		int flagABit = flagA ? 1 : 0;
		networkPacket.buffer.putByteRaw(flagBBit | flagABit, 2135006056);
		client.connection.queueRequest(networkPacket, 1075803243);
	}

	@Override
	public void process() {
		PooledNode networkPacket = PooledNode.createForDefinition(ScriptOpcode2.opcode39, client.connection.randomPublic);
		networkPacket.buffer.putInt(640318687 * originX, 1192503588);
		networkPacket.buffer.putIntLE(-1893843995 * height, -1284558072);
		networkPacket.buffer.putShort(width * -976128207, -260282703);
		networkPacket.buffer.putIntLE(-111954619 * decayRate, -1812917278);
		networkPacket.buffer.putIntLE(rotation * -973543351, 1938206440);
		networkPacket.buffer.putIntLE(2115060859 * speed, -1964598733);
		networkPacket.buffer.putByteNegate(opacity * -1566554961, (byte) -91);
		int flagBBit = flagB ? 2 : 0;
		int flagABit = flagA ? 1 : 0;
		networkPacket.buffer.putByteRaw(flagBBit | flagABit, -1777302048);
		client.connection.queueRequest(networkPacket, 631440781);
	}

	ParticleEffectSender(int originX, int rotation, int width, int speed, int opacity, int height, boolean flagA, boolean flagB, int decayRate) {
		// decayRate is capped at 255 only here. Width and opacity are capped here and again in the
		// super constructor, where the second cap changes nothing.
		super(originX, rotation, width > 65535 ? 65535 : width, speed, opacity > 255 ? 255 : opacity, height, flagA, flagB, decayRate > 255 ? 255 : decayRate);
	}

	@Override
	public void perform() {
		PooledNode networkPacket = PooledNode.createForDefinition(ScriptOpcode2.opcode39, client.connection.randomPublic);
		networkPacket.buffer.putInt(originX * 640318687, 1798965770);
		networkPacket.buffer.putIntLE(-1893843995 * height, -1021558263);
		networkPacket.buffer.putShort(width * -976128207, -521173958);
		networkPacket.buffer.putIntLE(decayRate * -111954619, -1794475008);
		networkPacket.buffer.putIntLE(rotation * -973543351, 1938206440);
		networkPacket.buffer.putIntLE(2115060859 * speed, -2088904518);
		networkPacket.buffer.putByteNegate(opacity * -1566554961, (byte) -32);
		int flagBBit = flagB ? 2 : 0;
		int flagABit = flagA ? 1 : 0;
		networkPacket.buffer.putByteRaw(flagBBit | flagABit, 1804359756);
		client.connection.queueRequest(networkPacket, -1805374473);
	}

	@Override
	public void run() {
		PooledNode networkPacket = PooledNode.createForDefinition(ScriptOpcode2.opcode39, client.connection.randomPublic);
		networkPacket.buffer.putInt(640318687 * originX, 469682294);
		networkPacket.buffer.putIntLE(-1893843995 * height, -921156095);
		networkPacket.buffer.putShort(width * -976128207, -383401402);
		networkPacket.buffer.putIntLE(-111954619 * decayRate, -978367196);
		networkPacket.buffer.putIntLE(rotation * -973543351, 1938206440);
		networkPacket.buffer.putIntLE(2115060859 * speed, -1887444218);
		networkPacket.buffer.putByteNegate(opacity * -1566554961, (byte) -1);
		int flagBBit = flagB ? 2 : 0;
		int flagABit = flagA ? 1 : 0;
		networkPacket.buffer.putByteRaw(flagBBit | flagABit, -1607654411);
		client.connection.queueRequest(networkPacket, -933910983);
	}

}
