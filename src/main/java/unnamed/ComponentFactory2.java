/*
 * Hands out ScriptVariable objects as a factory built on a map passed to AbstractLookupHolder. It
 * also holds a static helper that sends a player-option packet to a player chosen by name. Each
 * create path returns a new ScriptVariable bound to this factory and ignores the slots argument.
 */
package unnamed;

import java.util.Map;

public class ComponentFactory2 extends AbstractLookupHolder {

	static int count;

	@Override
	public Class getComponentType() {
		return ScriptVariable.class;
	}

	@Override
	public Class getType() {
		return ScriptVariable.class;
	}

	@Override
	public Persistable create(int id, Slots slots) {
		return new ScriptVariable(id, this);
	}

	/**
	 * The id is not consulted, so any id, negative ones included, yields ScriptVariable.
	 */
	@Override
	public Class getClassForId(int id) {
		try {
			return ScriptVariable.class;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ahv.v(" + ')');
		}
	}

	@Override
	public Persistable createAlt(int id, Slots slots) {
		return new ScriptVariable(id, this);
	}

	@Override
	public Persistable newInstance(int id, Slots slots, int unused) {
		try {
			return new ScriptVariable(id, this);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ahv.r(" + ')');
		}
	}

	ComponentFactory2(Map map) {
		super(map);
	}

	/**
	 * Scans the synced player indices for the first player whose display name equals name,
	 * ignoring case. It skips null slots and the entry that is PlayerData.activeNpc, and stops at
	 * the first match.
	 */
	public static void sendPlayerOption(int option, String name, byte actionKind) {
		try {
			int playerCount = PlayerSync.playerCount * 2042671123;
			int[] playerIndices = PlayerSync.playerIndices;

			boolean found = false;

			for (int i = 0; i < playerCount; i++) {

				PlayerEntity player = client.players[playerIndices[i]];

				if (player == null || PlayerData.activeNpc == player) continue;

				if (player.displayName == null ||
					!player.displayName.equalsIgnoreCase(name)) {
					continue;
				}

				// Map the option number to its packet type.
				ScriptOpcode2 action = null;
				// An option outside 1 to 10 leaves action null, yet the player still counts as
				// found, so nothing is sent and no not-found message appears.
				if (1 == option) {
					action = ScriptOpcode2.opcode36;
				} else if (option == 2) {
					action = ScriptOpcode2.opcode31;
				} else if (3 == option) {
					action = ScriptOpcode2.opcode22;
				} else if (option == 4) {
					action = ScriptOpcode2.opcode86;
				} else if (option == 5) {
					action = ScriptOpcode2.opcode117;
				} else if (6 == option) {
					action = ScriptOpcode2.opcode50;
				} else if (7 == option) {
					action = ScriptOpcode2.opcode40;
				} else if (option == 8) {
					action = ScriptOpcode2.opcode73;
				} else if (option == 9) {
					action = ScriptOpcode2.opcode41;
				} else if (option == 10) {
					action = ScriptOpcode2.opcode9;
				}

				if (null != action) {
					RecycledBuffer rbuf = TextureLoadTask.createLoadTask(action, client.connection.cipher, -1146036842);

					// The packet body is a zero byte followed by the matched player's index as a
					// short, queued on the client connection with its cipher.
					rbuf.buffer.writeByte(0, 95084631);
					rbuf.buffer.writeShort(playerIndices[i], -177921259);
					client.connection.queuePacket(rbuf, -1221565335);
				}
				found = true;
				break;
			}

			// Player... not found.
			if (!found) {
				// The message is the translated text for the current language with the searched
				// name appended.
				ScriptHelper.addMessage(4, ClientConfig2.playerNotFoundText.translate(Constants.language, 1172637356) + name, -1684620768);
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ahv.jp(" + ')');
		}
	}
}
