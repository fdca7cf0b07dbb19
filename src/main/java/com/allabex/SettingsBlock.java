/*
 * Reads a block of four settings from a Buffer as a stream of one-byte opcodes ended by 0. Opcode
 * 1 sets mode from an unsigned byte, 2 and 3 set width and height from shorts, and 4 sets depth
 * from a signed short, each stored multiplied by a constant. The listener callbacks do nothing.
 * The static blendColor interpolates packed colours.
 */
package com.allabex;

public class SettingsBlock implements NodeListener, Persistable {
	public int depth;
	public int mode = 0;
	public int height;
	public int width;
	static int counter;

	/**
	 * This repeats decodeField's opcode-to-field mapping, but nothing shown calls it.
	 */
	void readField(Buffer packet, int i) {
		if (1 == i)
			mode = packet.getUByte(1346035032) * -449780779;
		else if (i == 2)
			width = packet.getShortLEF((byte) 0) * -1463528635;
		else if (i == 3)
			height = packet.getShortLEF((byte) 0) * -2102273465;
		else if (i == 4)
			depth = packet.getSignedShort(306354924) * 288594471;
	}

	@Override
	public void readPayload(Buffer packet, byte i) {
		// Opcodes other than 1 to 4 consume no operand bytes, so the next byte is read as another
		// opcode.
		for (;;) {
			int opcode = packet.getUByte(1829560897);
			if (opcode == 0)
				break;
			decodeField(packet, opcode, 1872024805);
		}
	}

	void decodeField(Buffer packet, int i, int unused) {
		if (1 == i)
			mode = packet.getUByte(1075886264) * -449780779;
		else if (i == 2)
			width = packet.getShortLEF((byte) 0) * -1463528635;
		else if (i == 3)
			height = packet.getShortLEF((byte) 0) * -2102273465;
		else if (i == 4)
			depth = packet.getSignedShort(-52913919) * 288594471;
	}

	@Override
	public void setMode(int i) {
		/* empty */
	}

	@Override
	public void onUpdate(int i, int j) {
		/* empty */
	}

	@Override
	public void reset() {
		/* empty */
	}

	@Override
	public void readState(Buffer packet) {
		// This decodes the same way as readPayload. writeState below also reads from the packet
		// with the same loop.
		for (;;) {
			int i = packet.getUByte(1157207700);
			if (i == 0)
				break;
			decodeField(packet, i, 1872024805);
		}
	}

	/**
	 * mode is set to 0 in its initializer. height and width start from constants in the same
	 * multiplied form that decodeField stores.
	 */
	SettingsBlock() {
		depth = 0;
		height = -1898825728;
		width = 580528128;
	}

	@Override
	public void onAdd(int i) {
		/* empty */
	}

	@Override
	public void onRemove(int i) {
		/* empty */
	}

	@Override
	public void writeState(Buffer packet) {
		for (;;) {
			int i = packet.getUByte(654100632);
			if (i == 0)
				break;
			decodeField(packet, i, 1872024805);
		}
	}

	/* Interpolates two packed HSL colours, alpha running from 0 to 128. */
	static final int blendColor(int from, int to, int alpha, byte unused) {
		// Equal colours return at once, skipping the arithmetic.
		if (from == to)
			return from;
		int inverse = 128 - alpha;
		// The three bit fields are blended separately and masked, so carries never cross between
		// fields. For example, with alpha 64, low fields 0 and 127 give (64*0 + 64*127) >> 7 = 63.
		return ((inverse * (from & 0xfc00) + alpha * (to & 0xfc00)) >> 7
			& 0xfc00
			| ((inverse * (from & 0x380) + alpha * (to & 0x380)) >> 7
			   & 0x380)
			| ((inverse * (from & 0x7f) + (to & 0x7f) * alpha) >> 7
			   & 0x7f));
	}
}
