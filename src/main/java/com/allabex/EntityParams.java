/*
 * Keeps a table of int or string parameters keyed by a 3-byte id, filled from a buffer and queried
 * with a caller-supplied default. readPayload, readState and writeState each read id bytes until a
 * 0 and hand every id to readParam, which fills paramTable. The listener and mode callbacks do
 * nothing. Two static helpers sit alongside: one takes an operand off a script's int stack and
 * passes the matching component and param entry to EntityList.setStringOperand; the other builds
 * an RSA-encrypted block of random keys.
 */
package com.allabex;

import java.security.SecureRandom;

public class EntityParams extends DualNode implements Persistable, NodeListener {
	NodeHashTable paramTable;

	@Override
	public void setMode(int i) {
	}

	@Override
	public void readPayload(Buffer buffer, byte i) {
		while (true) {
			int paramId = buffer.getUByte(1790250345);
			if (0 == paramId) {
				break;
			}
			readParam(buffer, paramId, (byte) -35);
		}
	}

	void readParam(Buffer buffer, int i, byte b) {
		// Only id 249 carries data. Any other nonzero id consumes nothing more, so the next byte
		// is taken as the next id.
		if (i == 249) {
			int count = buffer.getUByte(1008547858);
			// The table is created once, sized from the count of the first 249 block; later blocks
			// add to the same table.
			if (paramTable == null) {
				int capacity = SlotChecker.nextPowerOfTwo(count, -566872615);
				paramTable = new NodeHashTable(capacity);
			}
			for (int index = 0; index < count; index++) {
				// Only a flag byte of exactly 1 marks a string; every other value means a 4-byte
				// int follows.
				int isString = buffer.getUByte(1272153207) == 1 ? 1 : 0;
				int key = buffer.getMedium((byte) 28);
				ManagedNode node;
				if (isString != 0) {
					node = new ObjectNode(buffer.getString(-2097323528));
				} else {
					node = new IntNode(buffer.getIntReversed((byte) -51));
				}
				paramTable.insert(node, key);
			}
		}
	}

	public int getParamInt(int key, int defaultValue, int i) {
		if (null == paramTable) {
			return defaultValue;
		}
		// A key that holds a string entry makes this cast throw ClassCastException; a missing
		// table or key returns defaultValue.
		IntNode node = (IntNode) paramTable.getNode(key);
		if (node == null) {
			return defaultValue;
		}
		return -135840671 * node.value;
	}

	@Override
	public void onAdd(int i) {
	}

	public String getParamString(int key, String defaultValue, int i) {
		if (null == paramTable) {
			return defaultValue;
		}
		// The key must hold a string entry, or the cast throws ClassCastException.
		ObjectNode node = (ObjectNode) paramTable.getNode(key);
		if (null == node) {
			return defaultValue;
		}
		return (String) node.value;
	}

	@Override
	public void onRemove(int i) {
	}

	@Override
	public void reset() {
	}

	EntityParams() {
	}

	@Override
	public void writeState(Buffer buffer) {
		while (true) {
			int paramId = buffer.getUByte(1370697391);
			if (0 == paramId) {
				break;
			}
			readParam(buffer, paramId, (byte) -59);
		}
	}

	@Override
	public void onUpdate(int i, int j) {
	}

	@Override
	public void readState(Buffer buffer) {
		while (true) {
			int paramId = buffer.getUByte(686923350);
			if (0 == paramId) {
				break;
			}
			readParam(buffer, paramId, (byte) -7);
		}
	}

	void readParamAlt(Buffer buffer, int i) {
		if (i == 249) {
			int count = buffer.getUByte(646070268);
			if (paramTable == null) {
				int capacity = SlotChecker.nextPowerOfTwo(count, -566872615);
				paramTable = new NodeHashTable(capacity);
			}
			for (int index = 0; index < count; index++) {
				int isString = buffer.getUByte(701542196) == 1 ? 1 : 0;
				int key = buffer.getMedium((byte) -35);
				ManagedNode node;
				if (isString != 0) {
					node = new ObjectNode(buffer.getString(2122994677));
				} else {
					node = new IntNode(buffer.getIntReversed((byte) -91));
				}
				paramTable.insert(node, key);
			}
		}
	}

	public int getParamIntAlt(int key, int defaultValue) {
		if (null == paramTable) {
			return defaultValue;
		}
		IntNode node = (IntNode) paramTable.getNode(key);
		if (node == null) {
			return defaultValue;
		}
		return -135840671 * node.value;
	}

	/**
	 * The operand's high 16 bits index Lookup.params, so 0x00050003 selects params[5], while the
	 * full value goes to ComponentLookup.getComponent.
	 */
	static final void executeParamOp(ScriptState state, int i) {
		int operand = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
		EntityList.setStringOperand(ComponentLookup.getComponent(operand, -591920216), Lookup.params[operand >> 16], state,
				(byte) -15);
	}

	/**
	 * Draws four keys from 0 to 99999998 and returns them. The plaintext is 59 bytes (one byte,
	 * fourteen ints, one short) before encryptRsa, and only the bytes up to the buffer's position
	 * are copied to the session output.
	 */
	static int[] buildLoginHandshake(PooledNode session, int i) {
		Buffer handshake = new Buffer(518);
		SecureRandom random = new SecureRandom();
		int[] keys = new int[4];
		for (int index = 0; index < 4; index++) {
			keys[index] = random.nextInt(99999999);
		}
		// RSA-encrypted block carrying the session keys plus random padding
		handshake.putByteRaw(10, -1222056221);
		handshake.putInt(keys[0], 2120625627);
		handshake.putInt(keys[1], 2081915646);
		handshake.putInt(keys[2], 2091044783);
		handshake.putInt(keys[3], 2071291141);
		for (int index = 0; index < 10; index++) {
			handshake.putInt(random.nextInt(99999999), 2079538933);
		}
		handshake.putShort(random.nextInt(99999999), -296033835);
		handshake.encryptRsa(RsaKeys.exponent, RsaKeys.modulus, 1107723477);
		session.output.putBytes(handshake.buffer, 0, handshake.position * 512274307, -1187470930);
		return keys;
	}
}
