/*
 * Reads a varp id and value from a buffer, and each of its four hooks pushes that pair to
 * Platform.worldHandle.setVarp. The hooks differ only in the third argument, and only apply wraps
 * failures. Three static helpers sit alongside. One reads a two-byte point, one removes a friend
 * locally and sends the removal as a packet, and one pops a script argument to pick a widget type
 * and an item.
 */
package unnamed;

public class VarpSender extends BaseAnimation {

	@Override
	public void apply(int i) {
		try {
			Platform.worldHandle.setVarp(1511764793 * varpId, varpValue * 1485336107, -1125210586);
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "agd.i(" + ')');
		}
	}

	@Override
	public void refresh() {
		Platform.worldHandle.setVarp(1511764793 * varpId, varpValue * 1485336107, 1034891738);
	}

	@Override
	public void activate() {
		Platform.worldHandle.setVarp(1511764793 * varpId, varpValue * 1485336107, -1906150486);
	}

	VarpSender(final BufferReader buffer) {
		super(buffer);
		try {
			// The id is read as an unsigned short, then the value as an unsigned byte, so three
			// bytes follow whatever super(buffer) consumed.
			varpId = buffer.readUnsignedShort((byte) 0) * 1789741833;
			varpValue = buffer.readUnsignedByte(1789537353) * -1705058173;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "agd.<init>(" + ')');
		}
	}

	@Override
	public void sync() {
		Platform.worldHandle.setVarp(1511764793 * varpId, varpValue * 1485336107, -1808979351);
	}

	static ObjectFilter2 readPoint(final BufferReader reader, int i) {
		try {
			// The x byte comes before the y byte, so two unsigned bytes are consumed in that
			// order.
			int px = reader.readUnsignedByte(735608135);
			int py = reader.readUnsignedByte(445578426);
			return new ObjectFilter2(px, py);
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "agd.e(" + ')');
		}
	}

	public static final void removeFriend(String username, int i) {
		try {
			// A null name, or one that fails to normalize below, leaves the list untouched and
			// sends nothing.
			if (null == username)
				return;
			String normalized = UpdateFlags.normalizeName(username, ActionHandler2.sharedLoader, (byte) -50);
			if (normalized == null)
				return;
			for (int j = 0; j < client.friendCount * -1159569307; j++) {
				String otherName = client.friends[j].name;
				// Matching is given both the raw and normalized forms of each name, so entries can
				// match by either.
				if (RenderState2.matchesKey(username, normalized, otherName, UpdateFlags.normalizeName(otherName, ActionHandler2.sharedLoader, (byte) -3), (byte) -66)) {
					// The count changes before the shift loop, so the loop bound already reflects
					// the removal; removing B from [A, B, C] copies C into slot 1 and leaves slot
					// 2 holding its old reference.
					client.friendCount -= -2108075667;
					for (int k = j; k < -1159569307 * client.friendCount; k++)
						client.friends[k] = client.friends[k + 1];
					client.friendListChangeCycle = client.tickCount * 491394271;
					BufferedSender buffered = Login.getConnection(-950597945);
					RecycledBuffer packet = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode108, buffered.targetCount, -594628279);
					// The packet carries a length byte from paddedLength and then the name as a C
					// string.
					packet.buffer.writeByte(ClassInstanceFactory.paddedLength(username, 582816602), -1318527907);
					packet.buffer.writeCString(username, 281724900);
					buffered.accountSlot(packet, -913008746);
					// Returns after the first match, so at most one entry is removed and one
					// packet sent per call.
					return;
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "agd.mj(" + ')');
		}
	}

	public static ObjectWidget friendList;

	final int varpValue;
	final int varpId;

	static final void runScriptOp(final ScriptState script, final int unused) {
		try {
			int op = script.intStack[(script.intStackSize -= 1573196861) * -177921259];
			// The high 16 bits of the popped int select the widget type; for 0x00050003,
			// widgetTypes[5] is used, while the full value goes to ItemRegistry.forId.
			PendingAction.popStringInto(ItemRegistry.forId(op, 797917792), PlaneTable.widgetTypes[op >> 16], script, (short) 5540);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "agd.jf(" + ')');
		}
	}
}
