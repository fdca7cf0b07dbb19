/*
 * Loads ValueTemplate records from two archives, caches them and formats values through an
 * optional TextFormatter. The constructor records each archive's file count in group 1, or leaves
 * the count at 0 when that archive is null. loadModel and loadModelChecked look in a 64-entry
 * ObjectPool first. On a miss they read the bytes and decode a template that points back to this
 * object, then cache it under its id. The static members handle server traffic: one reads a
 * bit-packed list of player updates and creates Player entities as needed, and another queues a
 * packet that swaps two component slots.
 */
package unnamed;

public class LoginState {

	final SpawnParams textureArchive;
	final SpawnParams modelArchive;

	public int modelCount;
	public int textureCount;
	final ObjectPool cache;

	static final int CONFIG_GROUP = 1;
	static final int SECONDARY_ID_BASE = 32768;

	TextFormatter formatter;

	public static SharedResource sharedResource;
	public static ClientHook clientHook;

	public LoginState(NodeDescriptor descriptor, SpawnParams modelArchive, SpawnParams textureArchive, TextFormatter formatter) {
		try {
			this.modelCount = 0;
			this.textureCount = 0;
			this.cache = new ObjectPool(64);
			this.formatter = null;
			this.modelArchive = modelArchive;
			this.textureArchive = textureArchive;
			this.formatter = formatter;
			if (this.modelArchive != null) {
				this.modelCount = this.modelArchive.getFileCount(1, -875043663) * 392270653;
			}

			if (this.textureArchive != null) {
				this.textureCount = this.textureArchive.getFileCount(1, -629216075) * 408071851;
			}

		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "aco.<init>(" + ')');
		}
	}

	String formatName(PacketType2 type, int[] args, long value) {
		// A formatter that is absent or returns null makes the method fall back to the decimal
		// form of value, so 42 becomes "42". formatLabel and formatText behave the same way.
		if (null != this.formatter) {
			String text = this.formatter.formatLabel(type, args, value);
			if (text != null) {
				return text;
			}
		}

		return Long.toString(value);
	}

	String formatLabel(PacketType2 type, int[] args, long value) {
		try {
			if (null != this.formatter) {
				String text = this.formatter.formatLabel(type, args, value);
				if (text != null) {
					return text;
				}
			}

			return Long.toString(value);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "aco.i(" + ')');
		}
	}

	public ValueTemplate loadModel(int id) {
		ValueTemplate template = (ValueTemplate) this.cache.get(id);
		if (null != template) {
			return template;
		} else {
			byte[] data;
			// Ids from 32768 up are read from the texture archive.
			if (id >= 32768) {
				data = this.textureArchive.getFile(1, id & 32767, -1260818433);
			} else {
				data = this.modelArchive.getFile(1, id, -1940877502);
			}

			template = new ValueTemplate();
			template.formatter = this;
			// Missing data still yields a template, left undecoded, and it is cached like any
			// other so later lookups skip the archive.
			if (null != data) {
				template.readAllEntries(new BufferReader(data), (byte) 100);
			}

			// Only templates from the texture archive get these flag bits.
			if (id >= 32768) {
				template.setFlagBits(381911991);
			}

			// The cache key is the full id, so 32770 and 2 are stored as separate entries.
			this.cache.put(template, id);
			return template;
		}
	}

	public ValueTemplate loadModelChecked(int id, int check) {
		try {
			ValueTemplate template = (ValueTemplate) this.cache.get(id);
			if (null != template) {
				return template;
			} else {
				byte[] data;
				if (id >= 32768) {
					data = this.textureArchive.getFile(1, id & 32767, -1961660993);
				} else {
					data = this.modelArchive.getFile(1, id, -2132823246);
				}

				template = new ValueTemplate();
				template.formatter = this;
				if (null != data) {
					template.readAllEntries(new BufferReader(data), (byte) 41);
				}

				if (id >= 32768) {
					template.setFlagBits(-1298496716);
				}

				this.cache.put(template, id);
				return template;
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "aco.x(" + ')');
		}
	}

	String formatText(PacketType2 type, int[] args, long value) {
		if (null != this.formatter) {
			String text = this.formatter.formatLabel(type, args, value);
			if (text != null) {
				return text;
			}
		}

		return Long.toString(value);
	}

	static final void updateLocalPlayers(int coordBits, int check) {
		try {
			BitReader reader = client.serverConnection.packetBuffer;

			// Reads 15-bit player indices until the 32767 terminator or the end of the packet.
			while (reader.bitsRemainingChecked(1812163651 * client.serverConnection.packetSize, 571214037) >= 15) {
				int playerIndex = reader.readBitsChecked(15, 1573196861);
				if (playerIndex == 32767) {
					break;
				}

				// created marks a player seen for the first time; it controls whether orientation
				// is applied and timers are reset further down.
				boolean created = false;
				StringNode node = (StringNode) client.playerNodes.lookup(playerIndex);
				if (node == null) {
					Player newPlayer = new Player(client.modelContext.obtain(-1352151532));
					newPlayer.index = playerIndex * -1453103701;
					node = new StringNode(newPlayer);
					client.playerNodes.put(node, playerIndex);
					// Each new node is also appended to localPlayerNodes, so that array lists
					// every player created by this packet.
					client.localPlayerNodes[(client.localPlayerNodeCount += 1253645835) * -787037 - 1] = node;
					created = true;
				}

				Player player = (Player) node.entity;
				// Every index read in this pass is recorded, whether the player is new or already
				// known.
				client.updatedPlayerIds[(client.updatedPlayerCount += 697624567) * -1045952057 - 1] = playerIndex;
				player.lastUpdateCycle = client.cycle * 185050631;
				if (player.definition != null && player.definition.isInteractive((byte) -116)) {
					ClientConfig3.detachFromList(player, -2003628995);
				}

				int deltaX = reader.readBitsChecked(coordBits, 1573196861);
				// Sign-extends the two's-complement delta; with coordBits 5, any raw value above
				// 15 becomes negative, so 20 becomes 20 - 32 = -12.
				if (deltaX > (1 << coordBits - 1) - 1) {
					deltaX -= 1 << coordBits;
				}

				int teleport = reader.readBitsChecked(1, 1573196861);
				// Addition binds before the shift and the shift before the mask, so a raw value of
				// 5 gives (5 + 4) << 11 = 18432 and 18432 & 16383 = 2048, while 0 gives 8192.
				int orientation = reader.readBitsChecked(3, 1573196861) + 4 << 11 & 16383;
				int level = reader.readBitsChecked(2, 1573196861);
				int deltaY = reader.readBitsChecked(coordBits, 1573196861);
				if (deltaY > (1 << coordBits - 1) - 1) {
					deltaY -= 1 << coordBits;
				}

				// The fields are read in a set order that follows the packet layout: delta x,
				// teleport, orientation, level, delta y, definition id and extended flag.
				// Reordering these reads would misread every field after the change.
				int definitionId = reader.readBitsChecked(15, 1573196861);
				ObjectDefinition3 definition = (ObjectDefinition3) Clock.definitionLoader.load(definitionId, (byte) 112);
				// The definition must be set before setFootprint and the turnRate calculation,
				// because both read player.definition.
				player.setDefinitionTimed(definition, 1144455412);
				int extendedFlag = reader.readBitsChecked(1, 1573196861);
				if (1 == extendedFlag) {
					// Players whose flag is 1 are queued in extendedUpdateIds for a later pass.
					client.extendedUpdateIds[(client.extendedUpdateCount += 2045202597) * -1372055763 - 1] = playerIndex;
				}

				player.setFootprint(player.definition.size * -1706235023, 2061879193);
				player.turnRate = 301398667 * (player.definition.walkSpeed * -1461346341 << 3);
				if (created) {
					player.setOrientation(orientation, true, 723526844);
				}

				// The deltas are relative to the local player's first path tile, and a teleport
				// bit of 1 is passed as true.
				player.setPosition(level, deltaX + ClientState.playerAgent.pathX[0], deltaY + ClientState.playerAgent.pathY[0], teleport == 1, player.getMoveType((byte) 56), -766468868);
				if (player.definition.isInteractive((byte) -20)) {
					ModelDrawer.spawnObject(player.level, player.pathX[0], player.pathY[0], 0, null, player, null, -1820582621);
				}

				if (created) {
					player.resetTimersAlt((byte) 23);
				}
			}

			// Called once the loop ends, after either the terminator or too few bits remain, so
			// later reads begin at a byte boundary.
			reader.alignToByteChecked(2026788888);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "aco.jm(" + ')');
		}
	}

	static void sendSwapPacket(ComponentState source, ComponentState target, int check) {
		try {
			// The packet is created with the connection's cipher. The write order and the encoding
			// of each write below fix the byte layout of the payload.
			RecycledBuffer packet = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode70, client.serverConnection.cipher, -1390720735);
			packet.buffer.writeShortAdd128(source.slotIndex * -981381797, -1060606112);
			packet.buffer.writeShortAdd128(target.slotIndex * -981381797, 311976604);
			packet.buffer.writeShort(334718433 * source.itemId, 97893602);
			packet.buffer.writeIntBE2(source.componentId * -1411824739, (byte) 4);
			packet.buffer.writeInt(-1411824739 * target.componentId, 2065471574);
			packet.buffer.writeByteAdd128Short(334718433 * target.itemId, -177921259);
			client.serverConnection.enqueue(packet, 255571027);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "aco.ke(" + ')');
		}
	}
}
