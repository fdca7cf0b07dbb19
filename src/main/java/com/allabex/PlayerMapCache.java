/*
 * Supplies BitField entries for a map held by AbstractMapCache: each create method builds a new
 * BitField from the id and this cache, and each type query returns BitField.class. A static helper
 * looks up a local player by display name and queues a menu-action packet for that player, or
 * shows a not-found message.
 */
package com.allabex;

import java.util.Map;

public class PlayerMapCache extends AbstractMapCache {
	static int sharedIndex;

	@Override
	public Class getEntryType() {
		return BitField.class;
	}

	@Override
	public Persistable create(int i, Slots context, int extra) {
		return new BitField(i, this);
	}

	@Override
	public Class getEntryClass(int i) {
		return BitField.class;
	}

	@Override
	public Persistable createEntry(int i, Slots context) {
		return new BitField(i, this);
	}

	@Override
	public Persistable createEntryAlt(int i, Slots context) {
		return new BitField(i, this);
	}

	PlayerMapCache(Map map) {
		super(map);
	}

	@Override
	public Class getEntryTypeAlt() {
		return BitField.class;
	}

	public static void sendPlayerMenuAction(int menuType, String name, byte flag) {
		int count = SyncManager.localPlayerCount * 2042671123;
		int[] indices = SyncManager.localPlayerIndices;
		boolean found = false;
		for (int i = 0; i < count; i++) {
			Player player = client.players[indices[i]];
			// Skips empty slots, the local player, and players with no display name; names are
			// matched without regard to case.
			if (player != null && CipherUtils.localPlayer != player && player.displayName != null) {
				if (player.displayName.equalsIgnoreCase(name)) {
					ScriptOpcode2 type = null;
					// Values 1 to 10 each select one opcode; for example, menuType 3 selects
					// opcode22. Any other value sends no packet but still counts as found, so no
					// message appears.
					if (1 == menuType) {
						type = ScriptOpcode2.opcode36;
					} else if (menuType == 2) {
						type = ScriptOpcode2.opcode31;
					} else if (3 == menuType) {
						type = ScriptOpcode2.opcode22;
					} else if (menuType == 4) {
						type = ScriptOpcode2.opcode86;
					} else if (menuType == 5) {
						type = ScriptOpcode2.opcode117;
					} else if (6 == menuType) {
						type = ScriptOpcode2.opcode50;
					} else if (7 == menuType) {
						type = ScriptOpcode2.opcode40;
					} else if (menuType == 8) {
						type = ScriptOpcode2.opcode73;
					} else if (menuType == 9) {
						type = ScriptOpcode2.opcode41;
					} else if (menuType == 10) {
						type = ScriptOpcode2.opcode9;
					}
					if (null != type) {
						// The packet body is a byte written from 0 followed by the matched
						// player's index, and the packet is then queued on the client connection.
						PooledNode packet = PooledNode.createForDefinition(type, client.connection.randomPublic);
						packet.buffer.putByteOffset(0, 95084631);
						packet.buffer.putByteAddShort(indices[i], -177921259);
						client.connection.queueRequest(packet, -1221565335);
					}
					found = true;
					break;
				}
			}
		}
		// Reached only when no player matched; the message is notFoundMessage in the current
		// language followed by the searched name.
		if (found == false) {
			StringCipher.sendMessage(4, (CacheSource.notFoundMessage.getText(LocaleHolder.language, 1172637356) + name), -1684620768);
		}
	}
}
