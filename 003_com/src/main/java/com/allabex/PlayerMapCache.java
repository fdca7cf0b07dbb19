package com.allabex;

import java.util.Map;

/**
 * Config factory in which every id yields a BitField bound to this cache, whichever create method
 * is called.
 */
public class PlayerMapCache extends AbstractMapCache {
	static int sharedIndex;

	@Override
	public Class getTypeClass() {
		return BitField.class;
	}

	@Override
	public ConfigEntry createEntry(int i, ConfigContext context, int extra) {
		return new BitField(i, this);
	}

	@Override
	public Class getClassForId(int i) {
		return BitField.class;
	}

	@Override
	public ConfigEntry newEntry(int i, ConfigContext context) {
		return new BitField(i, this);
	}

	@Override
	public ConfigEntry buildEntry(int i, ConfigContext context) {
		return new BitField(i, this);
	}

	PlayerMapCache(Map map) {
		super(map);
	}

	@Override
	public Class getEntryClass() {
		return BitField.class;
	}

	/**
	 * Acts on the first non-local player whose display name matches, ignoring case, and stops
	 * there.
	 */
	public static void sendPlayerMenuAction(int menuType, String name, byte flag) {
		int count = SyncManager.localPlayerCount * 2042671123;
		int[] indices = SyncManager.localPlayerIndices;
		boolean found = false;
		for (int i = 0; i < count; i++) {
			Player player = client.players[indices[i]];
			if (player != null && CipherUtils.localPlayer != player && player.displayName != null) {
				if (player.displayName.equalsIgnoreCase(name)) {
					NodeDefinition type = null;
					if (1 == menuType) {
						type = NodeDefinition.PLAYER_OPTION_ONE;
					} else if (menuType == 2) {
						type = NodeDefinition.PLAYER_OPTION_TWO;
					} else if (3 == menuType) {
						type = NodeDefinition.PLAYER_OPTION_THREE;
					} else if (menuType == 4) {
						type = NodeDefinition.PLAYER_OPTION_FOUR;
					} else if (menuType == 5) {
						type = NodeDefinition.PLAYER_OPTION_FIVE;
					} else if (6 == menuType) {
						type = NodeDefinition.PLAYER_OPTION_SIX;
					} else if (7 == menuType) {
						type = NodeDefinition.PLAYER_OPTION_SEVEN;
					} else if (menuType == 8) {
						type = NodeDefinition.PLAYER_OPTION_EIGHT;
					} else if (menuType == 9) {
						type = NodeDefinition.PLAYER_OPTION_NINE;
					} else if (menuType == 10) {
						type = NodeDefinition.PLAYER_OPTION_TEN;
					}
					// A menuType outside 1 to 10 still counts as found, so no packet is sent and
					// no not-found message appears.
					if (null != type) {
						OutgoingPacket packet = PacketBuilder.createPacket(type, client.connection.cipher, -1146036842);
						// The packet body is a zero byte followed by the matched player's index.
						packet.buffer.putByteOffset(0, 95084631);
						packet.buffer.putByteAddShort(indices[i], -177921259);
						client.connection.queuePacket(packet, -1221565335);
					}
					found = true;
					break;
				}
			}
		}
		// The localized not-found text is sent with the searched name appended.
		if (found == false) {
			StringCipher.sendMessage(4, (CacheSource.notFoundMessage.getText(LocaleHolder.language, 1172637356) + name), -1684620768);
		}
	}
}
