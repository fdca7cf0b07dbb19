/*
 * Five-level option on BaseOption whose decoded index is meant to lie in 0..4; values are stored
 * multiplied by 606992531 and read back multiplied by -799677029. Both clampIndex overloads
 * replace anything outside that range with resolveIndex, which returns 0, while the count and
 * bound hooks return 3. Static helpers sit alongside. enqueueMessage queues a MenuEntry unless the
 * client is blocked or already holds too many entries. isBlocked reports whether the game state is
 * not a loading one. sendClientMessage builds, encrypts and sends a message packet only in game
 * state 17.
 */
package unnamed;

public class PentaOption extends BaseOption {

	static final int MAX_LEVEL = 4;
	static final int MIN_LEVEL = 0;

	public PentaOption(int slot, Archive archive) {
		super(slot, archive);
	}

	@Override
	void setIndex(int value) {
		index = value * 606992531;
	}

	@Override
	int resolveIndex(byte unused) {
		try {
			return 0;
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, new StringBuilder().append("and.x(").append(')').toString());
		}
	}

	@Override
	int getCountFor(int slot, byte unused) {
		try {
			return 3;
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, new StringBuilder().append("and.i(").append(')').toString());
		}
	}

	@Override
	int getFallbackIndex() {
		return 0;
	}

	@Override
	int getDefaultIndex() {
		return 0;
	}

	@Override
	int getMidBound(int unused) {
		return 3;
	}

	@Override
	int getUpperBound(int unused) {
		return 3;
	}

	@Override
	int getStepCount(int unused) {
		return 3;
	}

	@Override
	int getAltIndex() {
		return 0;
	}

	@Override
	void applyIndex(int value) {
		index = value * 606992531;
	}

	@Override
	void storeIndex(int index) {
		this.index = index * 606992531;
	}

	public PentaOption(Archive archive) {
		super(archive);
	}

	@Override
	void assignIndex(int value, short unused) {
		try {
			index = value * 606992531;
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, new StringBuilder().append("and.h(").append(')').toString());
		}
	}

	public int getCurrentIndex(byte unused) {
		try {
			return -799677029 * index;
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, new StringBuilder().append("and.v(").append(')').toString());
		}
	}

	// Values outside 0..4 are replaced by the resolved default.
	public void clampIndex(byte mode) {
		try {
			// Example: a decoded 7 exceeds MAX_LEVEL and becomes 0, while 4 stays; the lower bound
			// here is the literal 0.
			if (index * -799677029 < 0 || -799677029 * index > MAX_LEVEL) {
				index = resolveIndex((byte) -40) * 606992531;
			}
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, new StringBuilder().append("and.r(").append(')').toString());
		}
	}

	public void clampIndex() {
		if (index * -799677029 < 0 || -799677029 * index > MAX_LEVEL) {
			index = resolveIndex((byte) -46) * 606992531;
		}
	}

	public int getLevel() {
		return index * -799677029;
	}

	public int getCount() {
		return index * -799677029;
	}

	public int getSlot() {
		return index * -799677029;
	}

	static void enqueueMessage(String option, String target, int id, int opcode, int identifier, long key, int param0, int param1, boolean flagA, boolean flagB, long timestamp, boolean flagC, byte unused) {
		try {
			// Nothing is queued while blocked or once the decoded entry count is 514 or more; the
			// call simply returns.
			if (ClientGlobals.blocked || ClientGlobals.entryCount * -1773906979 >= 514) {
				return;
			}
			// -1 selects the client's default id
			int resolvedId = id != -1 ? id : 380519253 * client.defaultId;
			ChatNameHandler.updateNameEntry(new MenuEntry(option, target, resolvedId, opcode, identifier, key, param0, param1, flagA, flagB, timestamp, flagC), (short) -32768);
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, new StringBuilder().append("and.w(").append(')').toString());
		}
	}

	static boolean isBlocked(int unused) {
		try {
			// Loading states give false; every other game state gives true.
			if (Factory.isLoadingState(2116740773 * client.gameState, (short) -20477)) {
				return false;
			}
			return true;
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, new StringBuilder().append("and.x(").append(')').toString());
		}
	}

	public static void sendClientMessage(String prefix, String name, int type, boolean flag, String message, byte unused) {
		try {
			if (17 != 2116740773 * client.gameState) {
				return;
			}
			OutgoingPacket packet = PacketFactory.create(MenuAction.CLIENT_MESSAGE, client.connection.cipher, -578421661);
			// The zero byte is written before startPos is taken, so the payload that is encrypted
			// and measured from startPos excludes it.
			packet.buffer.writeByte(0, -246461939);
			int startPos = packet.buffer.position * 512274307;
			packet.buffer.writeString(prefix, 1775849814);
			packet.buffer.writeString(name, 312655992);
			packet.buffer.writeSmallInt(type, -1469677480);
			packet.buffer.writeSmallInt(flag ? 1 : 0, -1673833852);
			packet.buffer.writeString(message, 274214166);
			packet.buffer.position -= 1966906835;
			// encrypts the payload written after the length byte, then writes its length
			packet.buffer.encrypt(CipherKeys.key, startPos, packet.buffer.position * 512274307, (short) -28891);
			packet.buffer.writeLength(512274307 * packet.buffer.position - startPos, (byte) 27);
			client.connection.send(packet, -225966361);
			// Only types below 13 set messageFlag and refresh the client; the chat mode is reset
			// to DEFAULT for every type once the packet has been sent.
			if (type < 13) {
				client.messageFlag = true;
				ClientUtil.refresh(-1722628314);
			}
			ChatState.mode = ChatMode.DEFAULT;
		} catch (RuntimeException e) {
			throw ErrorHandler.wrap(e, new StringBuilder().append("and.s(").append(')').toString());
		}
	}
}
