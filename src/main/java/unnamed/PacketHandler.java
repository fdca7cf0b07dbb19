/*
 * Decodes framed server packets from a connection and applies each one to client state; two small
 * static helpers start a webcam device and split a string. processPacket can resume after a short
 * read, because the connection keeps the current packet type, its size and whether an opcode byte
 * is still owed between calls. Once the whole payload is buffered, the packet type is pushed into
 * the connection's three-entry history and compared against the ServerProt constants one after
 * another. Each matching branch reads its fields from the shared inBuffer in a fixed order,
 * updates static client state and clears currentPacket, so the next call starts with a new opcode.
 * A packet type that no branch handles is reported together with the recent opcode history, and
 * the session is then disconnected.
 */
package unnamed;

import com.allabex.twitchtv.TwitchWebcamFrameData;

import java.io.IOException;

public class PacketHandler {
	/**
	 * Each constant holds the number in its own name. PACKET_36 alone has package-private access;
	 * all the others are public.
	 */
	public static final int PACKET_29 = 29;
	public static final int PACKET_26 = 26;
	public static final int PACKET_28 = 28;
	public static final int PACKET_13 = 13;
	public static final int PACKET_5 = 5;
	public static final int PACKET_16 = 16;
	public static final int PACKET_12 = 12;
	public static final int PACKET_19 = 19;
	public static final int PACKET_49 = 49;
	public static final int PACKET_27 = 27;
	public static final int PACKET_45 = 45;
	static final int PACKET_36 = 36;
	public static final int PACKET_4 = 4;
	public static final int PACKET_20 = 20;
	public static final int PACKET_47 = 47;
	public static final int PACKET_33 = 33;
	public static final int PACKET_25 = 25;
	public static final int PACKET_22 = 22;
	public static final int PACKET_7 = 7;
	public static final int PACKET_3 = 3;
	public static final int PACKET_2 = 2;
	public static final int PACKET_46 = 46;
	public static final int PACKET_35 = 35;
	public static final int PACKET_6 = 6;
	public static final int PACKET_34 = 34;
	public static final int PACKET_39 = 39;
	public static final int PACKET_32 = 32;
	public static final int PACKET_50 = 50;
	public static final int PACKET_1 = 1;
	public static final int PACKET_42 = 42;
	public static final int PACKET_31 = 31;
	public static final int PACKET_51 = 51;
	public static final int PACKET_15 = 15;
	public static final int PACKET_8 = 8;
	public static final int PACKET_37 = 37;
	public static final int PACKET_21 = 21;
	public static final int PACKET_24 = 24;
	public static final int PACKET_43 = 43;
	public static final int PACKET_30 = 30;
	public static final int PACKET_17 = 17;
	public static final int PACKET_18 = 18;
	public static final int PACKET_40 = 40;
	public static final int PACKET_9 = 9;
	public static final int PACKET_38 = 38;
	public static final int PACKET_52 = 52;
	public static final int PACKET_11 = 11;
	public static final int PACKET_41 = 41;
	public static final int PACKET_10 = 10;
	public static final int PACKET_48 = 48;
	public static final int PACKET_44 = 44;
	public static final int PACKET_14 = 14;
	public static final int PACKET_23 = 23;

	/**
	 * Construction always ends by throwing an Error. The catch clause only matches
	 * RuntimeException, so the Error propagates and no instance of this class can be created.
	 */
	PacketHandler() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "nu.<init>(" + ')');
		}
	}

	/**
	 * Replaces Webcam.frameData with a fresh frame-data object before the index is checked, so
	 * this happens even when the call then fails. A negative index, or one at or past
	 * Webcam.devices.length, returns -1; otherwise the method returns the result of
	 * StartWebcamDevice for that device and mode. The id handed over is the device's stored
	 * deviceId field multiplied by a fixed factor.
	 */
	public static int startWebcam(int deviceIndex, int mode, int unused) {
		try {
			Webcam.frameData = new TwitchWebcamFrameData();
			return deviceIndex >= 0 && deviceIndex < Webcam.devices.length
					? Environment.twitchTV.StartWebcamDevice(Webcam.devices[deviceIndex].deviceId * 725636535, mode) : -1;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "nu.aj(" + ')');
		}
	}

	/**
	 * Splits text into count+1 parts, where count comes from StringUtil.countChar. The scan loop
	 * needs count to be no larger than the number of separators actually present; otherwise charAt
	 * runs past the end and throws. Example, with count 3: "a,b,,c" split on ',' gives "a", "b",
	 * "" and "c", so empty parts are kept. With count 0 the result is a one-element array holding
	 * the whole text.
	 */
	public static String[] splitString(String text, char separator, int unused) {
		try {
			int count = StringUtil.countChar(text, separator, (byte) 51);
			String[] parts = new String[1 + count];
			int partIndex = 0;
			int start = 0;
			for (int i = 0; i < count; i++) {
				int end;
				// Scans forward from start to the next separator. end is exclusive for substring,
				// and start then moves one past the separator itself.
				for (end = start; text.charAt(end) != separator; end++) {
				}
				parts[partIndex++] = text.substring(start, end);
				start = 1 + end;
			}
			// The last part is whatever follows the final consumed separator. It is the empty
			// string when text ends with a separator.
			parts[count] = text.substring(start);
			return parts;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "nu.p(" + ')');
		}
	}

	/**
	 * Reads and applies at most one server packet. Returns false when there is no stream or when
	 * the bytes for the next step have not yet arrived, and also after rebuilds, the login screen,
	 * logout, lobby transfer, world hop, flush and reconnect. Returns true after any other handled
	 * packet, and also after an unknown packet has caused a disconnect. All progress between
	 * partial reads is kept on the connection in currentPacket, packetSize and needsOpcodeByte.
	 */
	static final boolean processPacket(UiPanel connection, int unused) throws IOException {
		try {
			// getStream may yield null; in that case nothing is read and no connection state
			// changes.
			SocketStream stream = connection.getStream(2078482529);
			// in is the connection's own input buffer. Header bytes and payload are both written
			// into its data from index 0, overwriting the previous packet.
			ByteBuffer2 in = connection.inBuffer;
			if (stream == null) {
				return false;
			}
			// the opcode (one or two bytes) is read first, then the size, then the payload once it is fully available
			if (null == connection.currentPacket) {
				// needsOpcodeByte is false when an earlier call already read the first opcode byte
				// and then ran short of data for the second. This keeps that first byte from being
				// read twice.
				if (connection.needsOpcodeByte) {
					if (!stream.isAvailable(1, (byte) -36)) {
						return false;
					}
					stream.read(connection.inBuffer.data, 0, 1, 288474572);
					// bytesRead tracks consumed bytes, and idleTicks is reset after each
					// successful read. The same pair of updates follows every read further down.
					connection.bytesRead += 1805145673;
					connection.idleTicks = 0;
					connection.needsOpcodeByte = false;
				}
				// Resetting position makes hasLongOpcode and readOpcode start from data[0], where
				// the first opcode byte was placed.
				in.position = 0;
				if (in.hasLongOpcode(-799677029)) {
					if (!stream.isAvailable(1, (byte) -81)) {
						return false;
					}
					stream.read(connection.inBuffer.data, 1, 1, 288474572);
					connection.bytesRead += 1805145673;
					connection.idleTicks = 0;
				}
				// Set back to true only once the full opcode is in hand, so the following packet
				// again begins with a fresh first byte.
				connection.needsOpcodeByte = true;
				ServerProt[] packets = ServerProtList.getAll(-177921259);
				int opcode = in.readOpcode((byte) 34);
				// An opcode outside the protocol table cannot be framed. The resulting IOException
				// carries the opcode and buffer position, and it is not a RuntimeException, so the
				// handler at the bottom lets it pass to the caller.
				if (opcode < 0 || opcode >= packets.length) {
					throw new IOException(opcode + " " + 512274307 * in.position);
				}
				connection.currentPacket = packets[opcode];
				// The table's declared size is copied in. Besides a fixed length, the values -1
				// and -2 compared below mark a length prefix of one or two bytes.
				connection.packetSize = connection.currentPacket.size * 256418525;
			}
			// One-byte size prefix: a length of 0..255 replaces the -1 marker. If the byte has not
			// arrived, the marker stays in place, so the next call retries only this step.
			if (connection.packetSize * 1812163651 == -1) {
				if (!stream.isAvailable(1, (byte) -7)) {
					return false;
				}
				stream.read(in.data, 0, 1, 288474572);
				connection.packetSize = 183189611 * (in.data[0] & 255);
				connection.bytesRead += 1805145673;
				connection.idleTicks = 0;
			}
			// Two-byte size prefix, read as an unsigned short, so lengths run up to 65535.
			// position is reset first because readUnsignedShort reads from the current position.
			if (connection.packetSize * 1812163651 == -2) {
				if (!stream.isAvailable(2, (byte) -50)) {
					return false;
				}
				stream.read(in.data, 0, 2, 288474572);
				in.position = 0;
				connection.packetSize = in.readUnsignedShort((byte) 0) * 183189611;
				connection.bytesRead -= 684675950;
				connection.idleTicks = 0;
			}
			// The payload is read in one step, and only once all of its bytes are available. A
			// size of 0 skips this read entirely, which is why packets such as HEARTBEAT and FLUSH
			// need no payload.
			if (connection.packetSize * 1812163651 > 0) {
				if (!stream.isAvailable(1812163651 * connection.packetSize, (byte) -88)) {
					return false;
				}
				// Each handler reads its payload from offset 0. This also means a handler that
				// leaves fields unread does not disturb the next packet.
				in.position = 0;
				stream.read(in.data, 0, 1812163651 * connection.packetSize, 288474572);
				connection.bytesRead += connection.packetSize * 1008754971;
				connection.idleTicks = 0;
			}
			// The history feeds the error report at the end of the method. By then lastPacket
			// equals currentPacket, so that report shows the current opcode and the two before it.
			connection.thirdLastPacket = connection.secondLastPacket;
			connection.secondLastPacket = connection.lastPacket;
			connection.lastPacket = connection.currentPacket;
			// Zone updates are handed to ZoneUpdates.handle with only the matching ZoneProt value;
			// neither the buffer nor the connection is passed. Like every handled branch, this one
			// clears currentPacket so the next call reads a new opcode.
			if (ServerProt.ZONE_LOC_ADD == connection.currentPacket) {
				ZoneUpdates.handle(ZoneProt.LOC_ADD, -1381450431);
				connection.currentPacket = null;
				return true;
			}
			// The wire byte b becomes the negative key -b-2: byte 0 gives -2 and 255 gives -257.
			// EXTRA_PLAYER_APPEARANCE and EXTRA_PLAYER_REMOVE use the same mapping to key
			// extraPlayers, which keeps these keys apart from ordinary non-negative player
			// indices. Property kind 5 is shared with the other player-head packets.
			if (ServerProt.IF_SETPLAYERHEAD_OTHER == connection.currentPacket) {
				int componentHash = in.readInt((byte) -54);
				int playerIndex = -in.readUnsignedByteA((byte) -41) - 2;
				Game.beginInterfaceUpdate(924132811);
				InterfaceEvents.setComponentProperty(componentHash, 5, playerIndex, 0, (byte) 105);
				connection.currentPacket = null;
				return true;
			}
			// Same property kind 5 as the packet above, but the player index comes from
			// client.localPlayerIndex rather than from the payload.
			if (connection.currentPacket == ServerProt.IF_SETPLAYERHEAD) {
				int componentHash = in.readIntV1((byte) 58);
				Game.beginInterfaceUpdate(-153488390);
				InterfaceEvents.setComponentProperty(componentHash, 5, client.localPlayerIndex * 607342813, 0, (byte) 68);
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.UPDATE_STATUS_TEXT) {
				// The text is taken from the payload only when more than two bytes arrived;
				// otherwise the localised default status text is used. The string therefore comes
				// before the status short on the wire.
				StatusText.text = 1812163651 * connection.packetSize > 2 ? in.readString(-1941932423)
						: Messages.defaultStatus.get(Language.current, 1398223802);
				// The status id is read only from a non-empty payload and is -1 otherwise.
				client.statusId = (1812163651 * connection.packetSize > 0 ? in.readUnsignedShort((byte) 0) : -1) * 1132820909;
				// A wire value of 65535 is overwritten with exactly the value stored for the -1
				// case, so both forms end up identical.
				if (65535 == client.statusId * 1059869221) {
					client.statusId = -1132820909;
				}
				connection.currentPacket = null;
				return true;
			}
			// Property kind 2 carries the npc id, with -1 as the extra argument, where the
			// player-head packets pass 0.
			if (connection.currentPacket == ServerProt.IF_SETNPCHEAD) {
				int componentHash = in.readIntV1((byte) 18);
				int npcId = in.readIntV2(-1340660114);
				Game.beginInterfaceUpdate(1958303937);
				InterfaceEvents.setComponentProperty(componentHash, 2, npcId, -1, (byte) 127);
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.IF_SETHIDE == connection.currentPacket) {
				int componentHash = in.readInt((byte) 64);
				// The component is hidden only for a wire value of exactly 1; any other value
				// shows it.
				boolean hidden = in.readUnsignedByteC(1197297755) == 1;
				Game.beginInterfaceUpdate(717082683);
				ComponentVisibility.setHidden(componentHash, hidden, (short) -4908);
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.UPDATE_FRIENDLIST) {
				// The payload holds any number of friend records back to back, read until position
				// reaches packetSize. A record has a rename flag, name, previous name, world, rank
				// and a flags byte. Only when world > 0 does it add a world name, a platform byte
				// and an int of world flags. A note string closes each record.
				while (512274307 * in.position < 1812163651 * connection.packetSize) {
					boolean renamed = in.readUnsignedByte(1578928173) == 1;
					String name = in.readString(-846905914);
					String previousName = in.readString(740060482);
					int world = in.readUnsignedShort((byte) 0);
					int rank = in.readUnsignedByte(1167968174);
					int flags = in.readUnsignedByte(756306467);
					// Bit 1 (value 2) marks referred and bit 0 (value 1) marks referrer; flags 3
					// sets both.
					boolean referred = (flags & 2) != 0;
					boolean referrer = (flags & 1) != 0;
					String worldName = "";
					int platform = -1;
					int worldFlags = 0;
					if (world > 0) {
						worldName = in.readString(1143509584);
						platform = in.readUnsignedByte(1833760689);
						worldFlags = in.readInt((byte) 78);
					}
					String note = in.readString(635385530);
					// An existing friend is matched by current name for a normal record, or by
					// previousName for a rename. A match sets name to null, which makes the append
					// step below skip the record.
					for (int index = 0; index < -1159569307 * client.friendCount; index++) {
						Friend friend = client.friends[index];
						if (!renamed) {
							if (name.equals(friend.name)) {
								// Only a change of world creates a login notice. A waiting notice
								// in the opposite direction cancels out instead: coming online
								// while an offline notice (world 0) waits, or going offline while
								// an online one waits, unlinks that notice and adds nothing.
								if (world != friend.world * 64503623) {
									boolean addNotice = true;
									for (FriendLoginNotice notice = (FriendLoginNotice) client.loginNotices
											.first((byte) 0); null != notice; notice = (FriendLoginNotice) client.loginNotices
													.next((short) -24939)) {
										if (notice.name.equals(name)) {
											if (0 != world && 0 == notice.world) {
												notice.unlink(489510131);
												addNotice = false;
											} else if (world == 0 && notice.world != 0) {
												notice.unlink(489510131);
												addNotice = false;
											}
										}
									}
									if (addNotice) {
										client.loginNotices.add(new FriendLoginNotice(name, world), -52343645);
									}
									friend.world = world * 502774391;
								}
								// These fields are refreshed whether or not the world changed.
								friend.previousName = previousName;
								friend.worldName = worldName;
								friend.rank = -1958892595 * rank;
								friend.platform = 343386405 * platform;
								friend.referred = referred;
								friend.referrer = referrer;
								friend.note = note;
								friend.worldFlags = 1876033159 * worldFlags;
								name = null;
								break;
							}
						} else if (previousName.equals(friend.name)) {
							friend.name = name;
							friend.previousName = previousName;
							name = null;
							break;
						}
					}
					// A record that matched nothing is appended while fewer than 400 friends are
					// held; past that, it is dropped. A rename with no match is appended under its
					// new name.
					if (name != null && client.friendCount * -1159569307 < 400) {
						Friend friend = new Friend();
						client.friends[-1159569307 * client.friendCount] = friend;
						friend.name = name;
						friend.previousName = previousName;
						friend.world = 502774391 * world;
						friend.worldName = worldName;
						friend.rank = rank * -1958892595;
						friend.platform = platform * 343386405;
						friend.referred = referred;
						friend.referrer = referrer;
						friend.note = note;
						friend.worldFlags = worldFlags * 1876033159;
						client.friendCount -= 2108075667;
					}
				}
				// Stamps both state and tick. FRIENDLIST_LOADED stamps the same tick with a
				// different state value when no records are sent.
				client.friendListState = 1225664606;
				client.friendListTick = 491394271 * client.currentTick;
				// bubble sort: friends on the current world first, then online ones, then by the two flags
				int remaining = -1159569307 * client.friendCount;
				// Each pass bubbles toward the end of a prefix that shrinks by one, and a pass
				// without swaps stops early. Within a pair, the rules are tried in order until one
				// asks for a swap. Each rule fires only when next wins it, so a pair where current
				// wins is left alone rather than swapped back.
				while (remaining > 0) {
					boolean sorted = true;
					remaining--;
					for (int index = 0; index < remaining; index++) {
						boolean swap = false;
						Friend current = client.friends[index];
						Friend next = client.friends[index + 1];
						if (-463601807 * WorldList.currentWorld.id != current.world * 64503623
								&& 64503623 * next.world == -463601807 * WorldList.currentWorld.id) {
							swap = true;
						}
						if (!swap && current.world * 64503623 == 0 && 0 != 64503623 * next.world) {
							swap = true;
						}
						if (!swap && !current.referred && next.referred) {
							swap = true;
						}
						if (!swap && !current.referrer && next.referrer) {
							swap = true;
						}
						if (swap) {
							Friend swapped = client.friends[index];
							client.friends[index] = client.friends[index + 1];
							client.friends[index + 1] = swapped;
							sorted = false;
						}
					}
					if (sorted) {
						break;
					}
				}
				connection.currentPacket = null;
				return true;
			}
			// Same delegation as the other zone packets.
			if (ServerProt.ZONE_LOC_DEL == connection.currentPacket) {
				ZoneUpdates.handle(ZoneProt.LOC_DEL, -2115936851);
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.SET_HINT_ARROW) {
				// The first byte packs the slot in its top three bits (0..7) and the arrow type in
				// its low five. For example, 0x43 (67) gives slot 2 and type 3.
				int header = in.readUnsignedByte(1036604426);
				int slot = header >> 5;
				int type = header & 31;
				// Type 0 only clears the slot, and nothing else is read.
				if (0 == type) {
					client.hintArrows[slot] = null;
					connection.currentPacket = null;
					return true;
				}
				HintArrow arrow = new HintArrow();
				arrow.type = -1007146103 * type;
				arrow.iconId = in.readUnsignedByte(1724072399) * -1247548389;
				// An icon id outside the HeadIcons sprite table skips the rest: the slot keeps its
				// previous arrow and the remaining bytes stay unread.
				if (1887702547 * arrow.iconId >= 0 && 1887702547 * arrow.iconId < HeadIcons.sprites.length) {
					// Types 1 and 10 target an entity: two unsigned shorts are read, then position
					// jumps forward over bytes that are not used here.
					if (1 == arrow.type * 487570105 || arrow.type * 487570105 == 10) {
						arrow.targetId = in.readUnsignedShort((byte) 0) * 364889133;
						arrow.targetUid = in.readUnsignedShort((byte) 0) * -47075925;
						in.position += 1943887020;
					}
					// Types 2 to 6 target a tile. Each starts from its own preset fine offset, set
					// below, before the tile coordinates are added.
					if (arrow.type * 487570105 >= 2 && arrow.type * 487570105 <= 6) {
						if (2 == arrow.type * 487570105) {
							arrow.fineX = 3172608;
							arrow.fineZ = -1243557120;
						}
						if (3 == arrow.type * 487570105) {
							arrow.fineX = 0;
							arrow.fineZ = -1243557120;
						}
						if (4 == arrow.type * 487570105) {
							arrow.fineX = 6345216;
							arrow.fineZ = -1243557120;
						}
						if (5 == arrow.type * 487570105) {
							arrow.fineX = 3172608;
							arrow.fineZ = 0;
						}
						if (6 == arrow.type * 487570105) {
							arrow.fineX = 3172608;
							arrow.fineZ = 1807853056;
						}
						// All tile types are collapsed to one common stored type, so the original
						// 2..6 is not kept on the arrow.
						arrow.type = -2014292206;
						arrow.plane = in.readUnsignedByte(1531388918) * 1527266565;
						Coord base = client.region.getBase(1201578180);
						// The absolute tile minus the region base is shifted left by 9 (512 fine
						// units per tile) and added to the preset offset. For example, tile 3205
						// with base 3200 adds 5<<9 = 2560.
						arrow.fineX += (in.readUnsignedShort((byte) 0) - -860475229 * base.tileX << 9) * -2080362391;
						arrow.fineZ += (in.readUnsignedShort((byte) 0) - base.tileZ * 1516865581 << 9) * -860495661;
						// The height byte is shifted left by 2, so 0..255 becomes 0..1020.
						arrow.height = (in.readUnsignedByte(1918058125) << 2) * 1087888181;
						arrow.range = in.readUnsignedShort((byte) 0) * 212745169;
					}
					// Every kept arrow reads a model id last and only then replaces whatever
					// occupied its slot.
					arrow.modelId = in.readInt((byte) -31) * -951866315;
					client.hintArrows[slot] = arrow;
				}
				connection.currentPacket = null;
				return true;
			}
			// Stops all sounds; the packet has no payload fields.
			if (ServerProt.SOUND_STOP_ALL == connection.currentPacket) {
				AudioSystem.instance.stopAll(1312145255);
				connection.currentPacket = null;
				return true;
			}
			// Same delegation as the other zone packets.
			if (ServerProt.ZONE_OBJ_ADD == connection.currentPacket) {
				ZoneUpdates.handle(ZoneProt.OBJ_ADD, -2061512049);
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.IF_OPENSUB_ACTIVE_LOC) {
				// Fields arrive in an order unrelated to their use and with mixed byte encodings,
				// so the reads must stay in exactly this order or every later field shifts. The
				// first byte packs shape in bits 2..7 and rotation in bits 0..1; for example, 45
				// gives shape 11 and rotation 1. The four keys are regrouped in key0..key3 order
				// for openSubInterface.
				int shapeAndRotation = in.readUnsignedByteS(1408635545);
				int shape = shapeAndRotation >> 2;
				int rotation = shapeAndRotation & 3;
				int parentHash = in.readIntV1((byte) 87);
				int key2 = in.readIntV2(-1397378400);
				int key1 = in.readInt((byte) 10);
				int key3 = in.readIntLE(-1725864061);
				Coord locCoord = new Coord(in.readIntV2(-2111645711));
				int flags = in.readUnsignedByte(1819964152);
				int key0 = in.readIntV1((byte) 27);
				int interfaceId = in.readUnsignedShort((byte) 0);
				int locId = in.readIntLE(-1808490242);
				Game.beginInterfaceUpdate(352237028);
				InterfaceManager.openSubInterface(parentHash,
						new LocTargetSub(interfaceId, flags, new LocTarget(locCoord, shape, rotation, locId)),
						new int[] { key0, key1, key2, key3 }, false, (byte) 84);
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.MESSAGE_GAME == connection.currentPacket) {
				// nameFlags bit 0 means a sender name follows, and bit 1 means a separate display
				// name follows that. With bit 0 alone, the display name equals the name; with
				// neither bit, both stay empty.
				int messageType = in.readSmart((short) 595);
				int messageFlags = in.readInt((byte) 57);
				int nameFlags = in.readUnsignedByte(870894811);
				String name = "";
				String displayName = name;
				if (0 != (nameFlags & 1)) {
					name = in.readString(1981911151);
					if ((nameFlags & 2) != 0) {
						displayName = in.readString(-93735854);
					} else {
						displayName = name;
					}
				}
				String message = in.readString(-184485147);
				// Type 99 goes to the console and type 98 to broadcasts, and both skip the ignore
				// check. Other types are dropped when a non-empty display name is on the ignore
				// list.
				if (99 == messageType) {
					Console.print(message, (byte) 123);
				} else if (98 == messageType) {
					Broadcasts.show(message, 987569446);
				} else {
					if (!displayName.equals("") && IgnoreList.contains(displayName, (short) 255)) {
						connection.currentPacket = null;
						return true;
					}
					ChatLog.addMessage(messageType, messageFlags, name, displayName, name, message, null, 407602280);
				}
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.IF_SETPLAYERHEAD_IGNOREWORN) {
				// Kind 5 again, with the player index taken from the payload. The extra int fills
				// the fourth argument, where the other player-head packets pass 0.
				int extra = in.readIntV1((byte) 111);
				int componentHash = in.readIntV1((byte) 83);
				int playerIndex = in.readUnsignedShortLEA(-872303650);
				Game.beginInterfaceUpdate(98531296);
				InterfaceEvents.setComponentProperty(componentHash, 5, playerIndex, extra, (byte) 67);
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.CLANSETTINGS_FULL) {
				// The tick is stamped before either case. A payload of exactly one byte holds only
				// the affined flag and clears the chosen settings. Anything longer is decoded by
				// the ClanSettings constructor from the remaining bytes. affined selects which of
				// the two static slots changes, and the other slot is untouched.
				client.clanSettingsTick = 1260107705 * client.currentTick;
				boolean affined = in.readUnsignedByte(452096185) == 1;
				if (connection.packetSize * 1812163651 == 1) {
					if (affined) {
						AffinedClanSettings.settings = null;
					} else {
						ListenedClanSettings.settings = null;
					}
					connection.currentPacket = null;
					return true;
				}
				if (affined) {
					AffinedClanSettings.settings = new ClanSettings(in);
				} else {
					ListenedClanSettings.settings = new ClanSettings(in);
				}
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.REBUILD_NORMAL) {
				// The payload is copied into a buffer of its own because inBuffer is overwritten
				// by the next packet. No field has been read yet, so the copy starts at offset 0
				// of the payload.
				ByteBuffer2 payload = new ByteBuffer2(1812163651 * connection.packetSize);
				System.arraycopy(connection.inBuffer.data, 512274307 * connection.inBuffer.position, payload.data, 0,
						1812163651 * connection.packetSize);
				LoadingScreen.prepare((byte) 69);
				// A loadingMode preference of 1 queues the request on Rebuilder.queue; any other
				// value hands it straight to the region. Returning false sets this packet apart
				// from ordinary state updates.
				if (VarType.preferences.loadingMode.getValue(-1527619016) == 1) {
					Rebuilder.queue.add(new RebuildRequest(RebuildType.NORMAL, payload), (byte) 65);
				} else {
					client.region.queueRebuild(new RebuildRequest(RebuildType.NORMAL, payload), 587775208);
				}
				connection.currentPacket = null;
				return false;
			}
			if (ServerProt.VARP_LARGE == connection.currentPacket) {
				// The value is read before the var id, and the id selects the VarType from
				// PlayerVarConfig.types.
				int value = in.readIntV2(-2032855272);
				int varId = in.readUnsignedShortLE((byte) -22);
				PlayerState.instance.vars.setVar((VarType) PlayerVarConfig.types.get(varId, (byte) 69), value, 1141855455);
				connection.currentPacket = null;
				return true;
			}
			// Same delegation as the other zone packets.
			if (connection.currentPacket == ServerProt.ZONE_OBJ_DEL) {
				ZoneUpdates.handle(ZoneProt.OBJ_DEL, -2063846144);
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.IF_SETEVENTS == connection.currentPacket) {
				// Each slot from fromSlot to toSlot inclusive gets a mask keyed by the component
				// hash in the upper 32 bits plus the slot. A wire value of 65535 means -1, the
				// slot for the component itself. For example, hash 0x00050003 and slot 2 give key
				// 0x0005000300000002, while slot -1 gives 0x00050002FFFFFFFF.
				int componentHash = in.readIntV2(-1162187326);
				int fromSlot = in.readUnsignedShort((byte) 0);
				if (fromSlot == 65535) {
					fromSlot = -1;
				}
				int toSlot = in.readUnsignedShortLE((byte) -115);
				if (toSlot == 65535) {
					toSlot = -1;
				}
				int events = in.readUnsignedShortA(2147333689);
				Game.beginInterfaceUpdate(-18625821);
				for (int slot = fromSlot; slot <= toSlot; slot++) {
					long key = ((long) componentHash << 32) + slot;
					ComponentEventMask previous = (ComponentEventMask) client.componentEvents.get(key);
					ComponentEventMask mask;
					// The new mask keeps its first half from the previous mask when there is one,
					// from the component's default events for slot -1, or 0 otherwise; the payload
					// value fills the second half. The old node is unlinked before its replacement
					// is put under the same key.
					if (previous == null) {
						if (-1 == slot) {
							mask = new ComponentEventMask(
									Components.get(componentHash, 518568029).defaultEvents.settings * 1299817471, events);
						} else {
							mask = new ComponentEventMask(0, events);
						}
					} else {
						mask = new ComponentEventMask(1299817471 * previous.settings, events);
						previous.unlink(-2083807570);
					}
					client.componentEvents.put(mask, key);
				}
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.CLIENT_SETVARC_STR_SMALL == connection.currentPacket) {
				// The string comes before the var id on the wire.
				String value = in.readString(1152218693);
				int varId = in.readUnsignedShort((byte) 0);
				Game.beginInterfaceUpdate(418384102);
				Cs2Strings.setString(varId, value, 1369079405);
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.CHECKSUM_REQUEST == connection.currentPacket) {
				in.position += 722307252;
				// A report is sent only when checkTrailer accepts the buffer; otherwise the packet
				// is dropped without a reply.
				if (in.checkTrailer(1169987498)) {
					ChecksumReport.send(in, in.position * 512274307 - 28, -2088795269);
				}
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.IF_SETSMALLVALUE) {
				// A signed byte, so only -128..127 can be set this way. The component key is an
				// unsigned short rather than a full int, and IF_SETVALUE uses the same setter for
				// full ints.
				byte value = in.readByteC(507231812);
				int componentHash = in.readUnsignedShortLE((byte) -48);
				Game.beginInterfaceUpdate(2016985488);
				ComponentSettings.setComponentInt(componentHash, value, -1541208626);
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.SOUND_EFFECT == connection.currentPacket) {
				// 65535 means no sound and becomes -1. The delay is read between loops and volume,
				// and the sound plays in the EFFECTS category.
				int soundId = in.readUnsignedShort((byte) 0);
				if (65535 == soundId) {
					soundId = -1;
				}
				int loops = in.readUnsignedByte(1102322245);
				int delay = in.readUnsignedShort((byte) 0);
				int volume = in.readUnsignedByte(1845434613);
				AudioSystem.instance.playSound(SoundOrigin.LOCAL, soundId, loops, volume,
						AudioCategory.EFFECTS.getId(2089007710), PacketTextCodec.sharedContext, 0.0F, 0.0F, null, 0, 256,
						delay, (byte) 3);
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.IF_SETCLICKMASK) {
				// The mask is written straight into the clickMask field of the component that
				// Components.get returns.
				int mask = in.readIntV2(-1791899144);
				int componentHash = in.readIntLE(-1303974706);
				Game.beginInterfaceUpdate(-223461844);
				Components.get(componentHash, 1861431354).clickMask = 2065094227 * mask;
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.SYNC_DECODER_UPDATE) {
				// The decoder receives the buffer and the payload size, so it knows where its data
				// ends.
				PendingLocChange.decoder.decodeUpdate(in, connection.packetSize * 1812163651, 558958742);
				client.decoderUpdateTick = client.currentTick * -126876089;
				connection.currentPacket = null;
				return true;
			}
			// Shows the login screen and returns false.
			if (connection.currentPacket == ServerProt.SHOW_LOGIN) {
				LoginScreen.show(1622251233);
				connection.currentPacket = null;
				return false;
			}
			// Same delegation as the other zone packets.
			if (ServerProt.ZONE_OBJ_COUNT == connection.currentPacket) {
				ZoneUpdates.handle(ZoneProt.OBJ_COUNT, -884786175);
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.TOPLEVEL_REFRESH == connection.currentPacket) {
				// -1 means no top-level interface is open, in which case nothing is notified.
				if (client.topLevelInterface * 989304937 != -1) {
					TopLevel.notifyOpened(client.topLevelInterface * 989304937, 0, (byte) -46);
				}
				connection.currentPacket = null;
				return true;
			}
			// Same delegation as the other zone packets.
			if (connection.currentPacket == ServerProt.ZONE_MAP_ANIM) {
				ZoneUpdates.handle(ZoneProt.MAP_ANIM, -1699141020);
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.VARP_SMALL == connection.currentPacket) {
				// A signed byte value, read before an A-encoded var id; VARP_LARGE carries a full
				// int instead.
				byte value = in.readByteC(196440022);
				int varId = in.readUnsignedShortA(2146246161);
				PlayerState.instance.vars.setVar((VarType) PlayerVarConfig.types.get(varId, (byte) 61), value, 1141855455);
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.CAM_FOCUS_TILE == connection.currentPacket) {
				int packedCoord = in.readInt((byte) -57);
				Game.beginInterfaceUpdate(133745094);
				// A packed value of -1 resets the focus to fixed values.
				if (-1 == packedCoord) {
					CameraFocusX.value = 20482917;
					CameraFocusZ.value = 371253555;
				} else {
					Coord base = client.region.getBase(1305244478);
					// Bits 14..27 hold the absolute x and bits 0..13 the absolute z, so each is
					// 0..16383.
					int absoluteX = packedCoord >> 14 & 0x3fff;
					int absoluteZ = packedCoord & 0x3fff;
					int localX = absoluteX - base.tileX * -860475229;
					// Local coordinates are clamped: below 0 becomes 0, and values at or past the
					// region width or length become that width or length.
					if (localX < 0) {
						localX = 0;
					} else if (localX >= client.region.getWidth((byte) 7)) {
						localX = client.region.getWidth((byte) 7);
					}
					int localZ = absoluteZ - 1516865581 * base.tileZ;
					if (localZ < 0) {
						localZ = 0;
					} else if (localZ >= client.region.getLength(-919231162)) {
						localZ = client.region.getLength(-890851255);
					}
					// Converts to the centre of the tile in fine units; local 10 gives (10<<9)+256
					// = 5376.
					CameraFocusX.value = (256 + (localX << 9)) * -20482917;
					CameraFocusZ.value = -371253555 * ((localZ << 9) + 256);
				}
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.MIDI_SONG == connection.currentPacket) {
				// Volume is read before the song id, and a song id of 65535 becomes -1.
				int volume = in.readUnsignedByte(1263194008);
				int songId = in.readUnsignedShortA(2147333631);
				if (songId == 65535) {
					songId = -1;
				}
				AudioSystem.instance.playSong(songId, volume, 595994195);
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.SOUND_AREA) {
				// The packed coordinate gives plane from bit 28 upward, x from bits 14..27 and z
				// from bits 0..13. For example, 320867656 splits into plane 1, x 3200 and z 3400.
				// x, z, radius and size are converted to fine units with << 9. Unlike the
				// tile-local conversions elsewhere, x and z are not made relative to the region
				// base.
				int radius = in.readUnsignedByteA((byte) -13);
				int packedCoord = in.readIntLE(-1689701607);
				int soundId = in.readIntV1((byte) 106);
				int size = in.readUnsignedByte(1160278863);
				int loops = in.readUnsignedByteC(-1461900769);
				AudioSystem.instance.playAreaSound(soundId, loops, true, packedCoord >> 28,
						(packedCoord >> 14 & 0x3fff) << 9, (packedCoord & 0x3fff) << 9, radius << 9, size << 9,
						-561028987);
				connection.currentPacket = null;
				return true;
			}
			// Same delegation as the other zone packets.
			if (ServerProt.ZONE_MAP_PROJANIM == connection.currentPacket) {
				ZoneUpdates.handle(ZoneProt.MAP_PROJANIM, -1448919049);
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.MIDI_SONG_STOP) {
				// The only field is a short that is passed to stopSong.
				int value = in.readUnsignedShort((byte) 0);
				AudioSystem.instance.stopSong(value, -1832176580);
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.IF_SETSCROLLPOS == connection.currentPacket) {
				// Scroll position is read before the component, which is identified by an unsigned
				// short rather than a full hash.
				int scrollPosition = in.readUnsignedShort((byte) 0);
				int componentId = in.readUnsignedShort((byte) 0);
				Game.beginInterfaceUpdate(355401774);
				InterfaceScroll.update(componentId, scrollPosition, 0, 1041996244);
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.IF_SETSTATE == connection.currentPacket) {
				// The state byte comes before the component hash.
				int state = in.readUnsignedByteC(-1281647260);
				int componentHash = in.readIntV2(-416019919);
				Game.beginInterfaceUpdate(1369946678);
				WorldState.setComponentState(componentHash, state, -1111306529);
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.FRIENDLIST_LOADED) {
				// Sets the state and tick without any friend records; UPDATE_FRIENDLIST stamps the
				// same tick with another state.
				client.friendListState = 612832303;
				client.friendListTick = 491394271 * client.currentTick;
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.IF_SETOBJECT) {
				// The object id is split into two shorts sent apart, high part first, and rejoined
				// as high<<16|low; high 1 and low 5 give 65541. Property kind 7 carries the count
				// as its extra value.
				int objHigh = in.readUnsignedShortLEA(-1935569954);
				int count = in.readUnsignedShortLE((byte) -44);
				int objLow = in.readUnsignedShortA(2146943628);
				int componentHash = in.readIntLE(-1724319797);
				Game.beginInterfaceUpdate(348221897);
				InterfaceEvents.setComponentProperty(componentHash, 7, objHigh << 16 | objLow, count, (byte) 102);
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.MIDI_JINGLE == connection.currentPacket) {
				// 65535 becomes -1, and the jingle always plays at volume 255.
				int jingleId = in.readUnsignedShortLEA(-1407110976);
				if (jingleId == 65535) {
					jingleId = -1;
				}
				AudioSystem.instance.playJingle(jingleId, 255, -893591962);
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.UPDATE_ZONE_PARTIAL_FOLLOWS) {
				// Stores the zone origin for later zone packets. x and z arrive as signed bytes in
				// units of 8 tiles and are shifted left by 3, so byte 6 means tile 48. The read
				// order x, plane, z differs from the other two zone headers.
				ZoneBaseX.value = (in.readByte((byte) 9) << 3) * 314961801;
				ZonePlane.value = in.readUnsignedByteS(2004852780) * 584199427;
				ZoneBaseZ.value = (in.readByte((byte) -17) << 3) * -509479867;
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.SET_TILE_VALUE == connection.currentPacket) {
				// Value, packed coordinate and type are read in that order and passed to the scene
				// as type, coordinate, value.
				int value = in.readUnsignedShortLEA(-1836380812);
				int packedCoord = in.readIntLE(-1589609527);
				int type = in.readUnsignedShortLEA(-1554398857);
				client.region.getScene(-1394075216).updateTileValue(type, packedCoord, value, -1335466128);
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.AREA_EFFECT == connection.currentPacket) {
				// Any effect already in the slot is removed from the scene first. An effect id of
				// -1, read as a signed short, leaves the slot empty; any other id builds a new
				// AreaEffect from the rest of the payload.
				int slot = in.readUnsignedByte(477369422);
				int effectId = in.readSignedShort(-789770261);
				if (null != client.areaEffects[slot]) {
					client.areaEffects[slot].remove(client.region.getScene(-1198681646), (byte) -8);
					client.areaEffects[slot] = null;
				}
				if (effectId != -1) {
					client.areaEffects[slot] = new AreaEffect(EffectConfig.types, in, effectId);
				}
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.UPDATE_RUNENERGY) {
				// In game modes for which GameModes.isScaled holds, the wire value is multiplied
				// by 2.5 and truncated, so 37 becomes 92; otherwise it is stored as sent. Both
				// paths stamp statsUpdateTick.
				if (GameModes.isScaled(client.gameMode * 2116740773, (byte) 6)) {
					client.runEnergy = (int) (in.readUnsignedShort((byte) 0) * 2.5F) * -1098507821;
				} else {
					client.runEnergy = in.readUnsignedShort((byte) 0) * 1404503738;
				}
				client.statsUpdateTick = client.currentTick * -1881600219;
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.CLANCHANNEL_FULL) {
				// Same layout as CLANSETTINGS_FULL: a one-byte payload clears the chosen channel,
				// and a longer one is decoded by the ClanChannelData constructor.
				client.clanChannelTick = client.currentTick * 158873283;
				boolean affined = in.readUnsignedByte(540276427) == 1;
				if (connection.packetSize * 1812163651 == 1) {
					if (affined) {
						AffinedClanChannel.channel = null;
					} else {
						ListenedClanChannel.channel = null;
					}
					connection.currentPacket = null;
					return true;
				}
				if (affined) {
					AffinedClanChannel.channel = new ClanChannelData(in);
				} else {
					ListenedClanChannel.channel = new ClanChannelData(in);
				}
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.IF_SETTARGETPARAM == connection.currentPacket) {
				// toSlot is read before fromSlot here, and 65535 means -1 for either. Keys are
				// built just as in IF_SETEVENTS.
				int toSlot = in.readUnsignedShortLEA(-1402650605);
				if (toSlot == 65535) {
					toSlot = -1;
				}
				int componentHash = in.readInt((byte) -1);
				int fromSlot = in.readUnsignedShortLEA(-1481194412);
				if (65535 == fromSlot) {
					fromSlot = -1;
				}
				int settings = in.readInt((byte) 22);
				Game.beginInterfaceUpdate(2072024860);
				for (int slot = fromSlot; slot <= toSlot; slot++) {
					long key = ((long) componentHash << 32) + slot;
					ComponentEventMask previous = (ComponentEventMask) client.componentEvents.get(key);
					ComponentEventMask mask;
					// Fills the opposite half of the mask from IF_SETEVENTS. The payload int goes
					// in the first constructor argument. The second is carried over from the
					// previous mask's target field, from the component default's target for slot
					// -1, or set to -1 for a fresh slot.
					if (previous == null) {
						if (-1 == slot) {
							mask = new ComponentEventMask(settings,
									Components.get(componentHash, -167720645).defaultEvents.target * 919246949);
						} else {
							mask = new ComponentEventMask(settings, -1);
						}
					} else {
						mask = new ComponentEventMask(settings, previous.target * 919246949);
						previous.unlink(-2137034156);
					}
					client.componentEvents.put(mask, key);
				}
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.SET_STATE_FLAG == connection.currentPacket) {
				// A byte of exactly 1 selects state 6; any other value selects state 1.
				if (in.readUnsignedByte(1982053212) == 1) {
					GameState.setState(6, (byte) 0);
				} else {
					GameState.setState(1, (byte) 0);
				}
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.CHAT_FILTER_SETTINGS == connection.currentPacket) {
				// A short setting, followed by a byte where only 1 turns the filter on.
				ChatFilter.setting = in.readUnsignedShortC(1081638969) * 2056040895;
				client.filterActive = in.readUnsignedByte(689504698) == 1;
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.IF_SETANIM) {
				// The animation id comes before the component hash.
				int animationId = in.readIntLE(-1364618824);
				int componentHash = in.readIntV2(-1043055507);
				Game.beginInterfaceUpdate(1554522593);
				ComponentAnimation.setAnimation(componentHash, animationId, 1900987096);
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.CAM_RESET) {
				// Resets the camera; the packet has no fields.
				Game.beginInterfaceUpdate(875417635);
				Camera.reset(-1366984064);
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.SET_TRACKED_WEIGHT == connection.currentPacket) {
				int value = in.readIntV1((byte) 71);
				// Only a changed value is stored and fires RUN_WEIGHT_CHANGED, so resending the
				// same value runs no scripts.
				if (RunWeightState.value * -2145072281 != value) {
					RunWeightState.value = 1545478231 * value;
					Cs2Triggers.fire(ScriptTrigger.RUN_WEIGHT_CHANGED, -1, -1, (byte) 55);
				}
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.RUNCLIENTSCRIPT) {
				// argumentTypes has one character per argument: 's' means a string and any other
				// character an int. Values are sent last-first, so the loop walks the type string
				// backward and fills arguments[index+1]. The int read after all of them goes into
				// slot 0. For example, types "is" read a string into slot 2, then an int into slot
				// 1, then the slot-0 int.
				String argumentTypes = in.readString(744714802);
				Object[] arguments = new Object[argumentTypes.length() + 1];
				for (int index = argumentTypes.length() - 1; index >= 0; index--) {
					if (argumentTypes.charAt(index) == 's') {
						arguments[index + 1] = in.readString(-1098696778);
					} else {
						arguments[1 + index] = new Integer(in.readInt((byte) 70));
					}
				}
				arguments[0] = new Integer(in.readInt((byte) -72));
				Game.beginInterfaceUpdate(1581208884);
				ScriptEvent event = new ScriptEvent();
				event.args = arguments;
				ScriptRunner.run(event, (byte) -128);
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.NPC_RECOLOR) {
				// All fields are read before the npc lookup, and an unknown index is ignored. A
				// Recolor is created from the npc's type the first time; slot indexes both arrays,
				// and shade is narrowed to a short.
				int npcIndex = in.readUnsignedShortA(2147466464);
				int slot = in.readUnsignedByteC(618642513);
				int colour = in.readIntV1((byte) 14);
				int shade = in.readSignedShortA(119287237);
				NpcNode node = (NpcNode) client.npcs.get(npcIndex);
				if (node != null) {
					Npc npc = (Npc) node.npc;
					if (npc.recolor == null) {
						npc.recolor = new Recolor(npc.npcType);
					}
					npc.recolor.colours[slot] = colour;
					npc.recolor.shades[slot] = (short) shade;
				}
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.TABLE_REMOVE_ROW) {
				// Table edits are ignored while client.tablesLocked is set, and TABLE_FULL clears
				// that flag. Any RuntimeException during the edit is reported and followed by
				// DesyncHandler.resync rather than reaching the outer handler. Skipping the reads
				// when locked does not matter, since each payload is framed by its size.
				if (!client.tablesLocked) {
					try {
						int tableId = in.readUnsignedByte(764771347);
						int row = in.readUnsignedByteS(1167733765);
						client.MathHelper.get(tableId, (byte) 28).removeRow(row, 162082799);
					} catch (RuntimeException ex) {
						ErrorReporter.report(null, ex, -1798843427);
						DesyncHandler.resync(connection, 2120007759);
					}
				}
				connection.currentPacket = null;
				return true;
			}
			// Same locking and error handling as the other incremental table packets.
			if (ServerProt.TABLE_SET_ROW_VALUE == connection.currentPacket) {
				if (!client.tablesLocked) {
					try {
						int tableId = in.readUnsignedByte(1057005552);
						byte flag = in.readByteA(-2008655318);
						int value = in.readIntLE(-1469379579);
						client.MathHelper.get(tableId, (byte) 49).setRowValue(value, flag, (byte) 3);
					} catch (RuntimeException ex) {
						ErrorReporter.report(null, ex, -1757890959);
						DesyncHandler.resync(connection, 1695271254);
					}
				}
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.START_WORKER_TASK) {
				// Starts a new thread at priority 1, the lowest thread priority, running a
				// WorkerTask built from the int. The task is also kept in ByteBuffer2.workerTask,
				// replacing the earlier reference.
				int value = in.readInt((byte) 9);
				ByteBuffer2.workerTask = new WorkerTask(value);
				Thread thread = new Thread(ByteBuffer2.workerTask);
				thread.setPriority(1);
				thread.start();
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.MESSAGE_QUICKCHAT_CHANNEL) {
				boolean hasDisplayName = in.readUnsignedByte(680419340) == 1;
				String name = in.readString(-2067597541);
				String displayName = name;
				if (hasDisplayName) {
					displayName = in.readString(-307033163);
				}
				String channelName = in.readString(-745273793);
				long uidHigh = in.readUnsignedShort((byte) 0);
				long uidLow = in.readMedium((byte) 17);
				PlayerModLevel modLevel = (PlayerModLevel) Friend.lookupById(PlayerModLevel.values(1844035101),
						in.readUnsignedByte(1929069215), (byte) -83);
				int phraseId = in.readUnsignedShort((byte) 0);
				// The uid joins a 16-bit high part and a readMedium low part as (high<<32)+low;
				// high 1 and low 5 give 4294967301.
				long messageUid = uidLow + (uidHigh << 32);
				boolean skip = false;
				// A uid already among the last 100 recorded is a duplicate and is skipped.
				for (int index = 0; index < 100; index++) {
					if (messageUid == client.recentMessageIds[index]) {
						skip = true;
						break;
					}
				}
				// Only filterable mod levels are checked against the ignore list. Quick chat here
				// skips the filterActive and chatDisabled tests that apply to free-text messages.
				if (!skip && modLevel.filterable && IgnoreList.contains(displayName, (short) 255)) {
					skip = true;
				}
				if (!skip) {
					// The uid goes into the 100-entry ring, and the index advances modulo 100, so
					// 99 wraps to 0.
					client.recentMessageIds[client.recentMessageIndex * 1718732437] = messageUid;
					client.recentMessageIndex = 2098844861 * ((1 + client.recentMessageIndex * 1718732437) % 100);
					String message = QuickChatConfig.phrases.get(phraseId, 277997437).decode(in, -164854633);
					// A mod level with an icon gets the icon tag prefixed to both the name and the
					// display name; the third name argument stays plain.
					if (modLevel.iconId * -297525217 != -1) {
						ChatMessages.add(20, 0, IconTags.format(modLevel.iconId * -297525217, (short) 1000) + name,
								IconTags.format(-297525217 * modLevel.iconId, (short) 1000) + displayName, name, message,
								channelName, phraseId, modLevel, 505828391);
					} else {
						ChatMessages.add(20, 0, name, displayName, name, message, channelName, phraseId, modLevel,
								-1732122925);
					}
				}
				connection.currentPacket = null;
				return true;
			}
			// Column, row and table id are read in that order, and the cell is set to null.
			if (connection.currentPacket == ServerProt.TABLE_CLEAR_CELL) {
				if (!client.tablesLocked) {
					try {
						int column = in.readUnsignedByteA((byte) -22);
						int row = in.readUnsignedByte(1260283307);
						int tableId = in.readUnsignedByteS(-374260922);
						client.MathHelper.get(tableId, (byte) 84).setCell(column, row, null, -1173467098);
					} catch (RuntimeException ex) {
						ErrorReporter.report(null, ex, -1954989888);
						DesyncHandler.resync(connection, 2087874850);
					}
				}
				connection.currentPacket = null;
				return true;
			}
			// Same delegation as the other zone packets.
			if (connection.currentPacket == ServerProt.ZONE_SOUND_AREA) {
				ZoneUpdates.handle(ZoneProt.SOUND_AREA, -1019275073);
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.IF_SETMODELROTATION == connection.currentPacket) {
				int componentHash = in.readIntV1((byte) 47);
				// angleY is read before angleX but passed after it, followed by zoom.
				int angleY = in.readUnsignedShortLEA(-1434181555);
				int angleX = in.readUnsignedShortA(2146948724);
				int zoom = in.readUnsignedShort((byte) 0);
				Game.beginInterfaceUpdate(1664497871);
				ComponentModels.setAngles(componentHash, angleX, angleY, zoom, (byte) 81);
				connection.currentPacket = null;
				return true;
			}
			// Same delegation as the other zone packets.
			if (connection.currentPacket == ServerProt.ZONE_LOC_ANIM) {
				ZoneUpdates.handle(ZoneProt.LOC_ANIM, -2078150005);
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.TABLE_FULL == connection.currentPacket) {
				// Rebuilds every table from scratch. Each table gives its id, its column ids and
				// its row ids; then, for each column, a flag byte followed by one cell per row. A
				// cell starts with a byte where 0 means empty and anything else is followed by an
				// int. The counts are unsigned bytes, so each is at most 255.
				client.MathHelper.clear((short) 31294);
				int tableCount = in.readUnsignedByte(984798157);
				for (int tableIndex = 0; tableIndex < tableCount; tableIndex++) {
					int tableId = in.readInt((byte) 4);
					DataTable table = new DataTable(tableId);
					// The table is added before its columns are read, so it is already registered
					// while it fills.
					client.MathHelper.add(table, (byte) 29);
					int columnCount = in.readUnsignedByte(1180354429);
					for (int column = 0; column < columnCount; column++) {
						table.addColumn(in.readInt((byte) 82), 1315097447);
					}
					int rowCount = in.readUnsignedByte(1720518572);
					for (int row = 0; row < rowCount; row++) {
						table.addRow(in.readInt((byte) 73), (byte) -7);
					}
					for (int column = 0; column < columnCount; column++) {
						table.setColumnFlag(column, in.readByte((byte) 15), -371379490);
						for (int row = 0; row < rowCount; row++) {
							if (in.readUnsignedByte(1274121066) == 0) {
								table.setCell(column, row, null, 389133468);
							} else {
								table.setCell(column, row, in.readInt((byte) -43), 461222007);
							}
						}
					}
				}
				// Unlocking lets the incremental table packets apply again.
				client.tablesLocked = false;
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.IF_SETPOSITION == connection.currentPacket) {
				// y is read before x, and the mode byte comes last.
				int componentHash = in.readInt((byte) -47);
				int positionY = in.readUnsignedShortLE((byte) -8);
				int positionX = in.readUnsignedShortLE((byte) -119);
				int mode = in.readUnsignedByteC(-150644505);
				Game.beginInterfaceUpdate(1551942023);
				ComponentPositions.setPosition(componentHash, mode, positionX, positionY, (byte) 24);
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.ECHO_REQUEST == connection.currentPacket) {
				// Replies at once with ECHO_REPLY, built with the connection's cipher. The reply
				// carries both ints back, in the V1 and V2 byte orders, plus client.echoValue as
				// an A-encoded short.
				int first = in.readInt((byte) 9);
				int second = in.readInt((byte) 20);
				OutgoingPacket reply = PacketFactory.create(ClientProt.ECHO_REPLY, connection.cipher, -1868867784);
				reply.buffer.writeIntV1(first, 1938206440);
				reply.buffer.writeIntV2(second, 674186119);
				reply.buffer.writeShortA(client.echoValue * 40294755, (byte) -98);
				connection.send(reply, -821935864);
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.SET_ENVIRONMENT == connection.currentPacket) {
				EnvironmentData environment = new EnvironmentData();
				// When decode reports failure, null is applied instead of the partly filled
				// object, but the transition still comes from that object.
				boolean decoded = environment.decode(in, 1116227208);
				client.region.getEnvironment((byte) -18).apply(client.region, decoded ? environment : null,
						environment.getTransition(-848605344), (byte) 9);
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.SET_PUBLIC_CHAT_MODE == connection.currentPacket) {
				// An id that the lookup does not resolve falls back to PublicChatModeType.DEFAULT.
				int modeId = in.readUnsignedByte(1024157469);
				PublicChatModeType mode = (PublicChatModeType) Friend.lookupById(SettingsApplier.publicChatModes(687446859),
						modeId, (byte) 12);
				if (mode == null) {
					mode = PublicChatModeType.DEFAULT;
				}
				PublicChatMode.apply(mode, (byte) -34);
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.IF_SETCOLOUR == connection.currentPacket) {
				// Colour is read first, and setColour takes it before the hash.
				int colour = in.readUnsignedShortA(2147408985);
				int componentHash = in.readIntV2(-1565111823);
				Game.beginInterfaceUpdate(190079971);
				ComponentColours.setColour(colour, componentHash, (short) -14586);
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.UPDATE_INV_FULL == connection.currentPacket) {
				// Flags bit 0 marks another player's inventory, and bit 1 says each slot carries
				// object vars. The inventory is cleared before the slots are rewritten.
				int inventoryId = in.readUnsignedShort((byte) 0);
				int flags = in.readUnsignedByte(1374801506);
				boolean otherPlayer = (flags & 1) != 0;
				boolean hasVars = (flags & 2) != 0;
				InventoryReset.clear(inventoryId, otherPlayer, (byte) 24);
				int capacity = in.readUnsignedShort((byte) 0);
				for (int slot = 0; slot < capacity; slot++) {
					// Object ids are sent plus one, so 0 becomes -1 (empty). A count byte of 255
					// escapes to a full int: id 996 with byte 255 and then int 100000 gives object
					// 995 with count 100000.
					int objId = in.readUnsignedShort((byte) 0);
					int count = in.readUnsignedByte(548341545);
					if (count == 255) {
						count = in.readInt((byte) -97);
					}
					VarContainer vars = null;
					if (hasVars) {
						int varCount = in.readUnsignedByte(577447028);
						if (varCount > 0) {
							vars = new VarContainer(ObjVarConfig.types);
							while (varCount-- > 0) {
								VarValue value = ObjVarConfig.types.readValue(in, -1379528276);
								vars.set(-332256825 * value.id, value.value, 1693634923);
							}
						}
					}
					InventorySlots.setSlot(inventoryId, slot, objId - 1, count, vars, otherPlayer, 2041127948);
				}
				// Logs the inventory in a 64-entry ring of changed inventories. The counter is
				// advanced and its slot masked with 0x3f, so entries older than 64 changes are
				// overwritten.
				client.changedInventories[(client.changedInventoryCount -= 449044521) * -1012513817 - 1 & 0x3f] = inventoryId;
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.RESET_STATE) {
				// Resets the game state to StateDefaults' default.
				Game.beginInterfaceUpdate(653976988);
				GameState.setState(StateDefaults.getDefault(-318790853), (byte) 0);
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.MIDI_SONG_VOLUME) {
				// The single short is passed to setSongVolume.
				int value = in.readUnsignedShort((byte) 0);
				AudioSystem.instance.setSongVolume(value, 826886723);
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.IF_SETSCROLLHEIGHT == connection.currentPacket) {
				// Height comes before the component hash.
				int height = in.readUnsignedShortA(2147059824);
				int componentHash = in.readIntLE(-1773137032);
				Game.beginInterfaceUpdate(1903864179);
				ComponentScrollHeight.setHeight(componentHash, height, 1113868666);
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.IF_LINK_COMPONENTS == connection.currentPacket) {
				// The target is read first but passed second.
				int targetHash = in.readIntV1((byte) 61);
				int sourceHash = in.readIntV1((byte) 31);
				Game.beginInterfaceUpdate(-185468231);
				IgnoreEntry.linkComponents(sourceHash, targetHash, (byte) 56);
				connection.currentPacket = null;
				return true;
			}
			// Same locking and error handling as the other incremental table packets.
			if (ServerProt.TABLE_SWAP == connection.currentPacket) {
				if (!client.tablesLocked) {
					try {
						int first = in.readUnsignedByteA((byte) -97);
						int second = in.readUnsignedByteA((byte) -115);
						int tableId = in.readUnsignedByteA((byte) -77);
						client.MathHelper.get(tableId, (byte) 85).swapRows(first, second, 1033050097);
					} catch (RuntimeException ex) {
						ErrorReporter.report(null, ex, -1541260112);
						DesyncHandler.resync(connection, 1388972567);
					}
				}
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.IF_MOVESUB) {
				// Moves the sub-interface open at sourceHash to targetHash. Whatever was open at
				// the target is closed first. Its second flag is true when nothing was open at the
				// source or when the two interface ids differ.
				int targetHash = in.readIntV2(-1048059656);
				int sourceHash = in.readIntLE(-1221875146);
				Game.beginInterfaceUpdate(1289130795);
				OpenInterface moved = (OpenInterface) client.openInterfaces.get(sourceHash);
				OpenInterface replaced = (OpenInterface) client.openInterfaces.get(targetHash);
				if (replaced != null) {
					InterfaceClose.close(replaced,
							null == moved || -47499879 * moved.interfaceId != -47499879 * replaced.interfaceId, false,
							(byte) 0);
				}
				// The moved node is unlinked and put under the target key, so it no longer appears
				// under the source.
				if (null != moved) {
					moved.unlink(-2086046398);
					client.openInterfaces.put(moved, targetHash);
				}
				// Both components are invalidated. The target's tree is rebuilt from the interface
				// held in the top 16 bits of its hash; hash 0x02A10005 gives interface 673.
				Component source = Components.get(sourceHash, -1435421219);
				if (source != null) {
					ComponentLayout.invalidate(source, -205970555);
				}
				Component target = Components.get(targetHash, -2030743782);
				if (null != target) {
					ComponentLayout.invalidate(target, -1907953915);
					ComponentTree.rebuild(Interfaces.loaded[target.hash * -1411824739 >>> 16], target, true, 104638172);
				}
				// Notifies the open top level with 1, where TOPLEVEL_REFRESH passes 0.
				if (-1 != 989304937 * client.topLevelInterface) {
					TopLevel.notifyOpened(client.topLevelInterface * 989304937, 1, (byte) -46);
				}
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.MESSAGE_QUICKCHAT_CLANCHANNEL == connection.currentPacket) {
				// affined chooses which of the two clan channels the message belongs to; without
				// that channel, the message is skipped. Types 42 and 45 tell affined and listened
				// apart, and the sender name serves as every name argument.
				boolean affined = in.readUnsignedByte(714586107) == 1;
				String name = in.readString(-654816428);
				long uidHigh = in.readUnsignedShort((byte) 0);
				long uidLow = in.readMedium((byte) -54);
				PlayerModLevel modLevel = (PlayerModLevel) Friend.lookupById(PlayerModLevel.values(1805285549),
						in.readUnsignedByte(395289948), (byte) 69);
				int phraseId = in.readUnsignedShort((byte) 0);
				long messageUid = uidLow + (uidHigh << 32);
				boolean skip = false;
				ClanChannelData channel = affined ? AffinedClanChannel.channel : ListenedClanChannel.channel;
				if (channel != null) {
					for (int index = 0; index < 100; index++) {
						if (client.recentMessageIds[index] == messageUid) {
							skip = true;
							break;
						}
					}
					if (!skip && modLevel.filterable && IgnoreList.contains(name, (short) 255)) {
						skip = true;
					}
				} else {
					skip = true;
				}
				if (!skip) {
					client.recentMessageIds[1718732437 * client.recentMessageIndex] = messageUid;
					client.recentMessageIndex = (1718732437 * client.recentMessageIndex + 1) % 100 * 2098844861;
					String message = QuickChatConfig.phrases.get(phraseId, 618200017).decode(in, -164854633);
					int messageType = affined ? 42 : 45;
					if (-297525217 * modLevel.iconId != -1) {
						ChatMessages.add(messageType, 0, IconTags.format(modLevel.iconId * -297525217, (short) 1000) + name,
								IconTags.format(-297525217 * modLevel.iconId, (short) 1000) + name, name, message,
								channel.name, phraseId, modLevel, 238534413);
					} else {
						ChatMessages.add(messageType, 0, name, name, name, message, channel.name, phraseId, modLevel,
								-40395136);
					}
				}
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.UPDATE_RUNWEIGHT == connection.currentPacket) {
				// Stores the run weight byte and stamps statsUpdateTick.
				client.runWeight = in.readUnsignedByte(465071875) * 21899729;
				client.statsUpdateTick = -1881600219 * client.currentTick;
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.MINIMAP_STATE == connection.currentPacket) {
				// Stores the minimap state byte.
				int state = in.readUnsignedByteA((byte) -21);
				Game.beginInterfaceUpdate(-246384056);
				client.minimapState = state * 2080187019;
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.PLAYER_INFO) {
				// Player updates are decoded elsewhere and receive the payload size.
				PlayerInfo.decode(in, connection.packetSize * 1812163651, (byte) 31);
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.MIDI_SONG_FADE == connection.currentPacket) {
				// The one short is passed to fadeSong.
				AudioSystem.instance.fadeSong(in.readUnsignedShort((byte) 0), (byte) 65);
				connection.currentPacket = null;
				return true;
			}
			// Same delegation as the other zone packets.
			if (connection.currentPacket == ServerProt.ZONE_OBJ_REVEAL) {
				ZoneUpdates.handle(ZoneProt.OBJ_REVEAL, -1227696949);
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.MIDI_SONG_SETFADE == connection.currentPacket) {
				// Two shorts are passed in order to setSongFade.
				int first = in.readUnsignedShort((byte) 0);
				int second = in.readUnsignedShort((byte) 0);
				AudioSystem.instance.setSongFade(first, second, 1383378496);
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.CHAT_CHANNEL_MEMBER_VARS) {
				// start is the position before the member index, so the index and reset bytes
				// count toward the size. A member without vars, or a reset byte of 1, gets fresh
				// vars before the values are applied. Values are read until the bytes consumed
				// since start reach the payload size.
				client.memberVarsTick = 1341204273 * client.currentTick;
				int start = in.position * 512274307;
				int memberIndex = in.readUnsignedShort((byte) 0);
				boolean reset = in.readUnsignedByte(2144899640) == 1;
				ChannelMember member = GameSession.activeChannel.getMember(memberIndex, -349740274);
				VarContainer vars = member.getVars(-1155951521);
				if (null == vars || reset) {
					member.resetVars(client.channelVarTypes, 1918078344);
					vars = member.getVars(-349715089);
				}
				while (connection.packetSize * 1812163651 - (in.position * 512274307 - start) > 0) {
					VarValue value = PlayerVarConfig.types.readValue(in, -1379528276);
					vars.set(-332256825 * value.id, value.value, 1898550007);
				}
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.TABLE_MOVE == connection.currentPacket) {
				// Same locking and error handling as the other incremental table packets.
				if (!client.tablesLocked) {
					try {
						int from = in.readUnsignedByteS(81888804);
						int to = in.readUnsignedByte(1623776900);
						int tableId = in.readUnsignedByteA((byte) -42);
						client.MathHelper.get(tableId, (byte) 115).moveRow(from, to, -250106832);
					} catch (RuntimeException ex) {
						ErrorReporter.report(null, ex, -1734025946);
						DesyncHandler.resync(connection, 1601126084);
					}
				}
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.MIDI_SONG_LOCATION == connection.currentPacket) {
				// The one short becomes the music area's track.
				MusicArea.setTrack(in.readUnsignedShort((byte) 0), 1699610946);
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.IF_CLOSESUB == connection.currentPacket) {
				// Closes the sub-interface at that hash when one is open. Any pendingComponent is
				// invalidated and cleared either way.
				int componentHash = in.readIntLE(-1944186355);
				Game.beginInterfaceUpdate(1735864051);
				OpenInterface open = (OpenInterface) client.openInterfaces.get(componentHash);
				if (open != null) {
					InterfaceClose.close(open, true, false, (byte) 0);
				}
				if (client.pendingComponent != null) {
					ComponentLayout.invalidate(client.pendingComponent, -2063799091);
					client.pendingComponent = null;
				}
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.SET_MAP_MARKER) {
				// Type 255 clears the marker: both type and value become -1.
				int markerType = in.readUnsignedByteS(928918583);
				int markerValue = in.readUnsignedByteA((byte) -21);
				if (markerType == 255) {
					markerType = -1;
					markerValue = -1;
				}
				MapSettings.setMarker(markerType, markerValue, 2137655136);
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.ZONE_LOC_CUSTOMISE == connection.currentPacket) {
				// Same delegation as the other zone packets.
				ZoneUpdates.handle(ZoneProt.LOC_CUSTOMISE, -1735404890);
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.REBUILD_REGION) {
				// Same as REBUILD_NORMAL but with RebuildType.REGION, and it also returns false.
				ByteBuffer2 payload = new ByteBuffer2(connection.packetSize * 1812163651);
				System.arraycopy(connection.inBuffer.data, connection.inBuffer.position * 512274307, payload.data, 0,
						1812163651 * connection.packetSize);
				LoadingScreen.prepare((byte) -17);
				if (VarType.preferences.loadingMode.getValue(-911485074) == 1) {
					Rebuilder.queue.add(new RebuildRequest(RebuildType.REGION, payload), (byte) 89);
				} else {
					client.region.queueRebuild(new RebuildRequest(RebuildType.REGION, payload), -423275116);
				}
				connection.currentPacket = null;
				return false;
			}
			if (connection.currentPacket == ServerProt.UPDATE_INV_STOP_TRANSMIT) {
				// Bit 0 of the second byte is passed as the flag, and the inventory is logged in
				// the same 64-entry ring as inventory updates.
				int inventoryId = in.readUnsignedShort((byte) 0);
				InventoryControl.stop(inventoryId, (in.readUnsignedByteC(833754298) & 1) == 1, (byte) 1);
				client.changedInventories[(client.changedInventoryCount -= 449044521) * -1012513817 - 1 & 0x3f] = inventoryId;
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.CAM_MOVETO) {
				// Height arrives in units of 4 and is shifted left by 2. The fields are read in
				// one order and passed to moveTo in another.
				int speed = in.readUnsignedByte(1615348467);
				int height = in.readUnsignedShortLE((byte) -107) << 2;
				int acceleration = in.readUnsignedByte(1670240661);
				int tileZ = in.readUnsignedByteC(-510325950);
				int tileX = in.readUnsignedByteA((byte) -26);
				Game.beginInterfaceUpdate(1907807012);
				CameraControl.moveTo(tileX, acceleration, height, tileZ, speed, 1568689715);
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.UPDATE_SPECIAL_VALUE == connection.currentPacket) {
				// Stores the special energy short and stamps statsUpdateTick.
				client.specialEnergy = in.readShortLEA(1076906844) * 233550285;
				client.statsUpdateTick = -1881600219 * client.currentTick;
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.URL_OPEN) {
				// Fullscreen is left first by switching to the preferred window mode.
				if (DisplayState.fullscreen && FullscreenWindow.frame != null) {
					DisplaySwitcher.setMode(VarType.preferences.windowMode.getValue(-1452912033), -1, -1, false, 1685931415);
				}
				// After its first flag byte, the payload holds a URL and, when the flag is 1, a
				// fallback URL; an empty fallback means the main URL.
				byte[] bytes = new byte[1812163651 * connection.packetSize - 1];
				boolean hasFallback = in.readUnsignedByte(1656350183) == 1;
				in.readBytes(bytes, 0, 1812163651 * connection.packetSize - 1, -302503005);
				DataBuffer urlData = new DataBuffer(bytes);
				String url = urlData.readString(1194253482);
				if (hasFallback) {
					String fallbackUrl = urlData.readString(-581151562);
					if (fallbackUrl.length() == 0) {
						fallbackUrl = url;
					}
					// The fallback goes to UrlOpener when no browser is available, when osName
					// starts with "mac", or when BrowserLauncher.open reports failure.
					// Short-circuiting means BrowserLauncher.open is not called in the first two
					// cases.
					if (!client.browserAvailable || SystemInfo.osName.startsWith("mac")
							|| !BrowserLauncher.open(url, 1, Environment.frameTarget.get(141388476), -138736471)) {
						UrlOpener.open(fallbackUrl, true, client.openInNewWindow, 1951745789);
					}
				} else {
					UrlOpener.open(url, true, client.openInNewWindow, 334556026);
				}
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.MESSAGE_PRIVATE == connection.currentPacket) {
				boolean hasDisplayName = in.readUnsignedByte(1389260601) == 1;
				String name = in.readString(1518237017);
				String displayName = name;
				if (hasDisplayName) {
					displayName = in.readString(-857461984);
				}
				long uidHigh = in.readUnsignedShort((byte) 0);
				long uidLow = in.readMedium((byte) 36);
				PlayerModLevel modLevel = (PlayerModLevel) Friend.lookupById(PlayerModLevel.values(1264734372),
						in.readUnsignedByte(953773096), (byte) -41);
				long messageUid = (uidHigh << 32) + uidLow;
				boolean skip = false;
				for (int index = 0; index < 100; index++) {
					if (client.recentMessageIds[index] == messageUid) {
						skip = true;
						break;
					}
				}
				// A filterable sender is dropped when the filter is on and not overridden, or when
				// chat is disabled (&& binds tighter than ||, so chatDisabled alone is enough).
				// Otherwise it is dropped when its display name is ignored.
				if (!skip && modLevel.filterable) {
					if (client.filterActive && !client.filterOverride || client.chatDisabled) {
						skip = true;
					} else if (IgnoreList.contains(displayName, (short) 255)) {
						skip = true;
					}
				}
				if (!skip) {
					client.recentMessageIds[client.recentMessageIndex * 1718732437] = messageUid;
					client.recentMessageIndex = (1718732437 * client.recentMessageIndex + 1) % 100 * 2098844861;
					String message = TextFilter.apply(PacketTextCodec.decode(in, (byte) 1), (byte) 14);
					// A highlighted mod level gives type 7, and any other level type 3.
					int messageType = modLevel.highlighted ? 7 : 3;
					if (-1 != -297525217 * modLevel.iconId) {
						ChatMessages.add(messageType, 0, IconTags.format(-297525217 * modLevel.iconId, (short) 1000) + name,
								IconTags.format(-297525217 * modLevel.iconId, (short) 1000) + displayName, name, message,
								null, -1, modLevel, 930443445);
					} else {
						ChatMessages.add(messageType, 0, name, displayName, name, message, null, -1, modLevel, 1709892221);
					}
				}
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.IF_SETFLAG) {
				// The flag is true only for a wire value of exactly 1.
				int componentHash = in.readIntV1((byte) 108);
				boolean enabled = in.readUnsignedByteS(-1347567959) == 1;
				Game.beginInterfaceUpdate(1489861964);
				ComponentFlags.setFlag(componentHash, enabled, -1434845414);
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.SET_PRIVILEGE == connection.currentPacket) {
				// Stores the privilege byte.
				PlayerOptions.privilegeLevel = in.readUnsignedByte(1330738996) * -1107936429;
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.SET_TRACKED_STATUS == connection.currentPacket) {
				int value = in.readIntLE(-1542617003);
				// Only a changed value is stored and fires STATUS_CHANGED.
				if (value != PlayerStatusState.value * 2021672903) {
					PlayerStatusState.value = -131773961 * value;
					Cs2Triggers.fire(ScriptTrigger.STATUS_CHANGED, -1, -1, (byte) 37);
				}
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.TABLE_UPDATE == connection.currentPacket) {
				// Same locking and error handling as the other incremental table packets.
				if (!client.tablesLocked) {
					try {
						int value = in.readIntV2(-1500512062);
						int tableId = in.readUnsignedByte(2048461056);
						byte flag = in.readByteA(-697499468);
						client.MathHelper.get(tableId, (byte) 70).updateRow(value, flag, -194100838);
					} catch (RuntimeException ex) {
						ErrorReporter.report(null, ex, -1959033353);
						DesyncHandler.resync(connection, 1991558774);
					}
				}
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.MESSAGE_FRIENDCHANNEL == connection.currentPacket) {
				String name = in.readString(2021117914);
				long uidHigh = in.readUnsignedShort((byte) 0);
				long uidLow = in.readMedium((byte) -27);
				PlayerModLevel modLevel = (PlayerModLevel) Friend.lookupById(PlayerModLevel.values(1812618284),
						in.readUnsignedByte(1587903120), (byte) 22);
				boolean affined = in.readUnsignedByte(1274374053) == 1;
				long messageUid = (uidHigh << 32) + uidLow;
				boolean skip = false;
				// Without an active chat channel, the message is skipped. Types 22 and 24 separate
				// affined from other messages, and the channel name comes from the active channel.
				if (GameSession.activeChannel != null) {
					for (int index = 0; index < 100; index++) {
						if (client.recentMessageIds[index] == messageUid) {
							skip = true;
							break;
						}
					}
					if (!skip && modLevel.filterable) {
						if (client.filterActive && !client.filterOverride || client.chatDisabled) {
							skip = true;
						} else if (IgnoreList.contains(name, (short) 255)) {
							skip = true;
						}
					}
				} else {
					skip = true;
				}
				if (!skip) {
					client.recentMessageIds[1718732437 * client.recentMessageIndex] = messageUid;
					client.recentMessageIndex = (1 + 1718732437 * client.recentMessageIndex) % 100 * 2098844861;
					String message = TextFilter.apply(PacketTextCodec.decode(in, (byte) 1), (byte) 14);
					int messageType = affined ? 22 : 24;
					if (-1 != modLevel.iconId * -297525217) {
						ChatMessages.add(messageType, 0, IconTags.format(-297525217 * modLevel.iconId, (short) 1000) + name,
								IconTags.format(-297525217 * modLevel.iconId, (short) 1000) + name, name, message,
								GameSession.activeChannel.getName(-1280966675), -1, modLevel, -136791439);
					} else {
						ChatMessages.add(messageType, 0, name, name, name, message,
								GameSession.activeChannel.getName(-1280966675), -1, modLevel, -1235670360);
					}
				}
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.LOGOUT) {
				// Disconnects and returns false.
				GameSession.disconnect(false, (byte) 0);
				connection.currentPacket = null;
				return false;
			}
			if (connection.currentPacket == ServerProt.SHOW_ERROR) {
				// Shows the string in an error dialog.
				ErrorDialog.show(in.readString(1497237511), false, false, -581204743);
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.ZONE_TEXT_COORD) {
				// Same delegation as the other zone packets.
				ZoneUpdates.handle(ZoneProt.TEXT_COORD, -1026291954);
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.TABLE_SET_CELLS) {
				if (!client.tablesLocked) {
					try {
						// Nested lists, each ended by a -1 byte: table ids, then column ids, then
						// row ids, where each row id is followed by an int. The bytes 3, 0, 1,
						// <int>, -1, -1, -1 set column 0, row 1 of table 3. Ids are signed bytes,
						// so 0..127 are usable.
						for (byte tableId = in.readByte((byte) 11); tableId != -1; tableId = in.readByte((byte) -57)) {
							for (byte column = in.readByte((byte) 69); column != -1; column = in.readByte((byte) -19)) {
								for (byte row = in.readByte((byte) -93); row != -1; row = in.readByte((byte) 58)) {
									client.MathHelper.get(tableId, (byte) 7).setCell(column, row, in.readInt((byte) -15),
											1863693310);
								}
							}
						}
					} catch (RuntimeException ex) {
						ErrorReporter.report(null, ex, -1630341396);
						DesyncHandler.resync(connection, 1399183287);
					}
				}
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.FRIENDCHANNEL_FULL == connection.currentPacket) {
				client.friendChannelTick = client.currentTick * 539451385;
				// An empty payload means the channel was left: name, owner, user count and user
				// list are all cleared.
				if (0 == connection.packetSize * 1812163651) {
					client.friendChannelName = null;
					client.friendChannelOwner = null;
					FriendChannelState.userCount = 0;
					FriendChannelUsers.users = null;
					connection.currentPacket = null;
					return true;
				}
				client.friendChannelOwner = in.readString(720703439);
				// A flag byte of 1 means an extra string follows, which is read and discarded.
				if (in.readUnsignedByte(445757660) == 1) {
					in.readString(-253956833);
				}
				client.friendChannelName = in.readString(-457636474);
				FriendChannelSettings.kickRank = in.readByte((byte) 87);
				int userCount = in.readUnsignedByte(2064427997);
				// A user count of 255 ends the packet after the header and keeps the previous user
				// list and count.
				if (userCount == 255) {
					connection.currentPacket = null;
					return true;
				}
				FriendChannelState.userCount = -450131049 * userCount;
				ChannelUser[] users = new ChannelUser[100];
				for (int index = 0; index < FriendChannelState.userCount * -659053529; index++) {
					users[index] = new ChannelUser();
					users[index].name = in.readString(868304754);
					if (in.readUnsignedByte(1902095979) == 1) {
						users[index].displayName = in.readString(605597569);
					} else {
						users[index].displayName = users[index].name;
					}
					// sortName is the display name normalised by NameFormatter. It drives the
					// ordering below and the lookups in FRIENDCHANNEL_UPDATE.
					users[index].sortName = NameFormatter.normalize(users[index].displayName, NameRules.DEFAULT,
							(byte) -124);
					users[index].world = in.readUnsignedShort((byte) 0) * -763552027;
					users[index].rank = in.readByte((byte) 86);
					users[index].worldName = in.readString(-1609649306);
					// The local player's own rank is captured when its display name appears among
					// the users.
					if (users[index].displayName.equals(Game.localPlayer.displayName)) {
						ChatState.ownFriendChatRank = users[index].rank;
					}
				}
				// Bubble sort into ascending sortName order by String.compareTo, stopping after a
				// pass with no swaps. FRIENDCHANNEL_UPDATE depends on this order for its insertion
				// search.
				int remaining = FriendChannelState.userCount * -659053529;
				while (remaining > 0) {
					boolean sorted = true;
					remaining--;
					for (int index = 0; index < remaining; index++) {
						if (users[index].sortName.compareTo(users[1 + index].sortName) > 0) {
							ChannelUser swapped = users[index];
							users[index] = users[1 + index];
							users[1 + index] = swapped;
							sorted = false;
						}
					}
					if (sorted) {
						break;
					}
				}
				FriendChannelUsers.users = users;
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.SET_WORLD_INFO) {
				// Host, world id and two ports are read in that order into WorldInfo.current.
				String host = in.readString(-602847981);
				int worldId = in.readUnsignedShort((byte) 0);
				int port = in.readUnsignedShort((byte) 0);
				int altPort = in.readUnsignedShort((byte) 0);
				WorldInfo.current.host = host;
				WorldInfo.current.id = 2101404049 * worldId;
				WorldInfo.current.port = -164427957 * port;
				WorldInfo.current.altPort = -1533509623 * altPort;
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.CLANSETTINGS_DELTA == connection.currentPacket) {
				// The delta is decoded first and then applied to whichever settings affined
				// selects.
				client.clanSettingsTick = client.currentTick * 1260107705;
				boolean affined = in.readUnsignedByte(964390551) == 1;
				ClanSettingsDelta delta = new ClanSettingsDelta(in);
				ClanSettings settings;
				if (affined) {
					settings = AffinedClanSettings.settings;
				} else {
					settings = ListenedClanSettings.settings;
				}
				delta.applyTo(settings, -1101634047);
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.SET_PRIVATE_CHAT_MODE == connection.currentPacket) {
				int modeId = in.readUnsignedByte(729288390);
				// An id that the lookup does not resolve falls back to
				// PrivateChatModeType.DEFAULT.
				PrivateChatModeType mode = (PrivateChatModeType) Friend.lookupById(PrivateChatModes.values((byte) 2),
						modeId, (byte) -47);
				if (null == mode) {
					mode = PrivateChatModeType.DEFAULT;
				}
				SettingsApplier.applyPrivateMode(mode, -759847443);
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.SET_VIEW_VALUE) {
				// Stores a signed little-endian short.
				client.viewValue = in.readSignedShortLE(1871944904) * -704485287;
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.SOUND_SCHEDULED == connection.currentPacket) {
				// 65535 becomes -1. The sound is created in the AMBIENT category and scheduled
				// with startTime and delay only when createSound returned one.
				int soundId = in.readUnsignedShort((byte) 0);
				if (soundId == 65535) {
					soundId = -1;
				}
				int loops = in.readUnsignedByte(1605940908);
				int delay = in.readUnsignedShort((byte) 0);
				int volume = in.readUnsignedByte(1957587798);
				int rate = in.readUnsignedShort((byte) 0);
				int startTime = in.readUnsignedShort((byte) 0);
				SoundEffect sound = AudioSystem.instance.createSound(SoundOrigin.LOCAL, AudioSystem.instance, soundId, loops,
						volume, AudioCategory.AMBIENT.getId(1840716920), PacketTextCodec.sharedContext, 0.0F, 0.0F, null, 0,
						rate, false, (byte) 54);
				if (sound != null) {
					AudioSystem.instance.scheduleSound(sound, startTime, delay, 1615241989);
				}
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.IF_OPENSUB == connection.currentPacket) {
				// Keys are read out of order and regrouped as key0..key3. The mode short becomes
				// part of the SubInterface.
				int interfaceId = in.readUnsignedShortLEA(-1249665751);
				int key3 = in.readIntV1((byte) 102);
				int parentHash = in.readInt((byte) 60);
				int flags = in.readUnsignedByteC(-910367064);
				int mode = in.readUnsignedShortA(2146330843);
				int key1 = in.readIntV1((byte) 22);
				int key0 = in.readInt((byte) -34);
				int key2 = in.readIntV2(-1128516867);
				Game.beginInterfaceUpdate(740390596);
				InterfaceManager.openSubInterface(parentHash, new SubInterface(interfaceId, flags, mode),
						new int[] { key0, key1, key2, key3 }, false, (byte) -45);
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.NPC_INFO == connection.currentPacket) {
				// Npc updates are decoded elsewhere and receive the payload size.
				NpcInfo.decode(in, connection.packetSize * 1812163651, (byte) 27);
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.FRIENDCHANNEL_UPDATE == connection.currentPacket) {
				String name = in.readString(-1098911275);
				String displayName;
				if (in.readUnsignedByte(1398492483) == 1) {
					displayName = in.readString(1567250914);
				} else {
					displayName = name;
				}
				int world = in.readUnsignedShort((byte) 0);
				byte rank = in.readByte((byte) -84);
				// A rank of -128 marks a removal; any other rank adds or updates a user.
				boolean removed = -128 == rank;
				if (!removed) {
					String worldName = in.readString(-1395974631);
					ChannelUser user = new ChannelUser();
					user.name = name;
					user.displayName = displayName;
					user.sortName = NameFormatter.normalize(user.displayName, NameRules.DEFAULT, (byte) -91);
					user.world = world * -763552027;
					user.rank = rank;
					user.worldName = worldName;
					int index;
					// Searches the sorted list backward. An equal sortName updates that entry in
					// place and ends the packet. The first smaller name stops the search, and the
					// new user goes right after it. With ann, bob and dan held and cat arriving,
					// the search stops at bob (index 1), dan moves to 3, and cat lands at 2.
					for (index = FriendChannelState.userCount * -659053529 - 1; index >= 0; index--) {
						int comparison = FriendChannelUsers.users[index].sortName.compareTo(user.sortName);
						if (0 == comparison) {
							FriendChannelUsers.users[index].world = -763552027 * world;
							FriendChannelUsers.users[index].rank = rank;
							FriendChannelUsers.users[index].worldName = worldName;
							if (displayName.equals(Game.localPlayer.displayName)) {
								ChatState.ownFriendChatRank = rank;
							}
							client.friendChannelTick = 539451385 * client.currentTick;
							connection.currentPacket = null;
							return true;
						}
						if (comparison < 0) {
							break;
						}
					}
					// A full array drops the new user.
					if (-659053529 * FriendChannelState.userCount >= FriendChannelUsers.users.length) {
						connection.currentPacket = null;
						return true;
					}
					for (int shift = -659053529 * FriendChannelState.userCount - 1; shift > index; shift--) {
						FriendChannelUsers.users[1 + shift] = FriendChannelUsers.users[shift];
					}
					// An empty list is replaced with a fresh 100-slot array before the insert at
					// index 0.
					if (-659053529 * FriendChannelState.userCount == 0) {
						FriendChannelUsers.users = new ChannelUser[100];
					}
					FriendChannelUsers.users[index + 1] = user;
					FriendChannelState.userCount -= 450131049;
					if (displayName.equals(Game.localPlayer.displayName)) {
						ChatState.ownFriendChatRank = rank;
					}
				} else {
					// Removal matches display name and world together, not sortName. Later entries
					// slide down and the freed last slot is nulled. With no match, the list stays
					// as it was.
					if (0 == -659053529 * FriendChannelState.userCount) {
						connection.currentPacket = null;
						return true;
					}
					int index;
					for (index = 0; index < -659053529 * FriendChannelState.userCount
							&& (!FriendChannelUsers.users[index].displayName.equals(displayName)
									|| -787190035 * FriendChannelUsers.users[index].world != world); index++) {
					}
					if (index < -659053529 * FriendChannelState.userCount) {
						for (; index < -659053529 * FriendChannelState.userCount - 1; index++) {
							FriendChannelUsers.users[index] = FriendChannelUsers.users[1 + index];
						}
						FriendChannelState.userCount -= -450131049;
						FriendChannelUsers.users[-659053529 * FriendChannelState.userCount] = null;
					}
				}
				// Reached by both additions and removals.
				client.friendChannelTick = 539451385 * client.currentTick;
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.RESET_CLIENT_VARCACHE) {
				// Clears the player vars and advances varResetCount.
				PlayerState.instance.vars.reset(281715549);
				client.varResetCount += 585411648;
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.SPOTANIM_SPECIFIC == connection.currentPacket) {
				// 65535 becomes -1 for the spot anim id.
				int delay = in.readUnsignedShortLE((byte) -42);
				int spotAnimId = in.readUnsignedShort((byte) 0);
				if (spotAnimId == 65535) {
					spotAnimId = -1;
				}
				int settings = in.readUnsignedByte(812398761);
				int height = in.readUnsignedShortLE((byte) -119);
				int slot = in.readUnsignedByteA((byte) -5);
				int target = in.readIntLE(-1185771035);
				// The settings byte packs facing in bits 0..2, an angle in bits 3..6 where 15
				// means none (-1), and a restart flag in bit 7. For example, 250 gives facing 2,
				// angle -1 and restart true.
				int facing = settings & 7;
				int angle = settings >> 3 & 0xf;
				if (15 == angle) {
					angle = -1;
				}
				boolean restart = (settings >> 7 & 1) == 1;
				// The top bits of target pick the subject. Any bit set at 30 or above makes it a
				// packed tile (plane in bits 28..29, x in 14..27, z in 0..13). Otherwise bit 29
				// marks an npc and bit 28 a player, with the index in the low 16 bits.
				if (target >> 30 != 0) {
					Coord base = client.region.getBase(1399567056);
					int plane = target >> 28 & 3;
					int localX = (target >> 14 & 0x3fff) - base.tileX * -860475229;
					int localZ = (target & 0x3fff) - 1516865581 * base.tileZ;
					// Tiles outside the loaded region are ignored. Map spot anims are keyed by
					// localX<<16|localZ, and id -1 removes the one stored under that key.
					if (localX >= 0 && localZ >= 0 && localX < client.region.getWidth((byte) 7)
							&& localZ < client.region.getLength(186419256)) {
						if (spotAnimId == -1) {
							SpotAnimNode node = (SpotAnimNode) client.spotAnims.get(localX << 16 | localZ);
							if (node != null) {
								node.effect.remove((byte) 72);
								node.unlink(-2121844370);
							}
						} else {
							// A new effect sits at the tile centre and replaces the entry under
							// that key. It is drawn one level up on a bridge tile below level 3,
							// and its y is the terrain height minus height.
							int fineX = 512 * localX + 256;
							int fineZ = localZ * 512 + 256;
							int level = plane;
							if (level < 3 && client.region.getFlags((byte) -1).isBridge(localX, localZ, 935849243)) {
								level++;
							}
							SpotAnimEffect effect = new SpotAnimEffect(client.region.getScene(-2031821648), spotAnimId, delay,
									plane, level, fineX, Terrain.getHeight(fineX, fineZ, plane, 459265008) - height, fineZ,
									localX, localX, localZ, localZ, facing, restart, 0);
							client.spotAnims.put(new SpotAnimNode(effect), localX << 16 | localZ);
						}
					}
				} else if (0 != target >> 29) {
					NpcNode node = (NpcNode) client.npcs.get(target & 0xffff);
					if (null != node) {
						SpotAnimSlot spotAnim = ((Npc) node.npc).spotAnims[slot];
						if (65535 == spotAnimId) {
							spotAnimId = -1;
						}
						boolean apply = true;
						int currentId = -1780016203 * spotAnim.spotAnimId;
						// When both the old and new ids are set, a repeat of the same id is
						// refused if its type is restartable, has a sequence, and that sequence's
						// restartMode is 0 or 2. A different id is refused when its sequence
						// priority is lower than the current one's. If either id is unset, the new
						// one always applies.
						if (-1 != spotAnimId && -1 != currentId) {
							if (spotAnimId == currentId) {
								SpotAnimType type = (SpotAnimType) SpotAnimConfig.types.get(spotAnimId, (byte) 84);
								if (type.restartable && -1 != type.sequenceId * -926636923) {
									int restartMode = -855701239
											* ((SeqType) SeqConfig.types.get(type.sequenceId * -926636923, (byte) 114)).restartMode;
									if (restartMode != 0 && 2 != restartMode) {
										if (restartMode == 1) {
											apply = true;
										}
									} else {
										apply = false;
									}
								}
							} else {
								SpotAnimType newType = (SpotAnimType) SpotAnimConfig.types.get(spotAnimId, (byte) 116);
								SpotAnimType currentType = (SpotAnimType) SpotAnimConfig.types.get(currentId, (byte) 96);
								if (newType.sequenceId * -926636923 != -1 && -926636923 * currentType.sequenceId != -1) {
									SeqType newSeq = (SeqType) SeqConfig.types.get(newType.sequenceId * -926636923, (byte) 52);
									SeqType currentSeq = (SeqType) SeqConfig.types.get(currentType.sequenceId * -926636923,
											(byte) 32);
									if (newSeq.priority * 1951556159 < 1951556159 * currentSeq.priority) {
										apply = false;
									}
								}
							}
						}
						if (apply) {
							spotAnim.spotAnimId = spotAnimId * 1361656477;
							spotAnim.height = height * 1560757689;
							spotAnim.angle = angle * -1616632343;
							if (spotAnimId != -1) {
								SpotAnimType type = (SpotAnimType) SpotAnimConfig.types.get(spotAnimId, (byte) 97);
								// Play mode is 0 for restartable types and 2 otherwise, with 1
								// when the restart bit is set. Id -1 clears the animator's
								// sequence.
								int playMode = type.restartable ? 0 : 2;
								if (restart) {
									playMode = 1;
								}
								spotAnim.animator.play(-926636923 * type.sequenceId, delay, playMode, false, 1311069216);
							} else {
								spotAnim.animator.setSequence(-1, (byte) 0);
							}
						}
					}
				} else if (0 != target >> 28) {
					int playerIndex = target & 0xffff;
					Player player;
					// The local player is taken directly rather than from players[].
					if (client.localPlayerIndex * 607342813 == playerIndex) {
						player = Game.localPlayer;
					} else {
						player = client.players[playerIndex];
					}
					if (player != null) {
						SpotAnimSlot spotAnim = player.spotAnims[slot];
						if (65535 == spotAnimId) {
							spotAnimId = -1;
						}
						// Same acceptance rules as the npc branch. Facing is stored only for
						// players.
						boolean apply = true;
						int currentId = -1780016203 * spotAnim.spotAnimId;
						if (spotAnimId != -1 && currentId != -1) {
							if (spotAnimId == currentId) {
								SpotAnimType type = (SpotAnimType) SpotAnimConfig.types.get(spotAnimId, (byte) 92);
								if (type.restartable && type.sequenceId * -926636923 != -1) {
									int restartMode = -855701239
											* ((SeqType) SeqConfig.types.get(-926636923 * type.sequenceId, (byte) 56)).restartMode;
									if (restartMode != 0 && restartMode != 2) {
										if (1 == restartMode) {
											apply = true;
										}
									} else {
										apply = false;
									}
								}
							} else {
								SpotAnimType newType = (SpotAnimType) SpotAnimConfig.types.get(spotAnimId, (byte) 85);
								SpotAnimType currentType = (SpotAnimType) SpotAnimConfig.types.get(currentId, (byte) 124);
								if (newType.sequenceId * -926636923 != -1 && -926636923 * currentType.sequenceId != -1) {
									SeqType newSeq = (SeqType) SeqConfig.types.get(-926636923 * newType.sequenceId, (byte) 74);
									SeqType currentSeq = (SeqType) SeqConfig.types.get(currentType.sequenceId * -926636923,
											(byte) 125);
									if (newSeq.priority * 1951556159 < 1951556159 * currentSeq.priority) {
										apply = false;
									}
								}
							}
						}
						if (apply) {
							spotAnim.spotAnimId = 1361656477 * spotAnimId;
							spotAnim.height = 1560757689 * height;
							spotAnim.angle = angle * -1616632343;
							spotAnim.facing = facing * 1464765553;
							if (-1 != spotAnimId) {
								SpotAnimType type = (SpotAnimType) SpotAnimConfig.types.get(spotAnimId, (byte) 57);
								int playMode = type.restartable ? 0 : 2;
								if (restart) {
									playMode = 1;
								}
								spotAnim.animator.play(-926636923 * type.sequenceId, delay, playMode, false, 1232535280);
							} else {
								spotAnim.animator.setSequence(-1, (byte) 0);
							}
						}
					}
				}
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.SET_TRADE_CHAT_MODE == connection.currentPacket) {
				// An id that the lookup does not resolve falls back to TradeChatModeType.DEFAULT.
				int modeId = in.readUnsignedByte(1585497290);
				TradeChatModeType mode = (TradeChatModeType) Friend.lookupById(TradeChatModes.values(-1967886660), modeId,
						(byte) -24);
				if (mode == null) {
					mode = TradeChatModeType.DEFAULT;
				}
				TradeChatMode.apply(mode, -1593804347);
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.SOUND_AMBIENT == connection.currentPacket) {
				// Same layout as SOUND_SCHEDULED without the start time; it plays at once in the
				// AMBIENT category with the read rate and delay.
				int soundId = in.readUnsignedShort((byte) 0);
				if (soundId == 65535) {
					soundId = -1;
				}
				int loops = in.readUnsignedByte(1550985985);
				int delay = in.readUnsignedShort((byte) 0);
				int volume = in.readUnsignedByte(743826191);
				int rate = in.readUnsignedShort((byte) 0);
				AudioSystem.instance.playSound(SoundOrigin.LOCAL, soundId, loops, volume,
						AudioCategory.AMBIENT.getId(2071415127), PacketTextCodec.sharedContext, 0.0F, 0.0F, null, 0, rate,
						delay, (byte) 71);
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.CLANCHANNEL_DELTA) {
				// The delta is decoded and then applied to whichever clan channel affined selects.
				client.clanChannelTick = client.currentTick * 158873283;
				boolean affined = in.readUnsignedByte(596269737) == 1;
				ClanChannelDelta delta = new ClanChannelDelta(in);
				ClanChannelData channel;
				if (affined) {
					channel = AffinedClanChannel.channel;
				} else {
					channel = ListenedClanChannel.channel;
				}
				delta.applyTo(channel, (byte) 82);
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.IF_SETVALUE) {
				// The component key is an A-encoded unsigned short, followed by a full int for the
				// same setter that IF_SETSMALLVALUE uses.
				int componentHash = in.readUnsignedShortA(2147084409);
				int value = in.readIntV1((byte) 45);
				Game.beginInterfaceUpdate(40407603);
				ComponentSettings.setComponentInt(componentHash, value, 780444845);
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.LOGOUT_TRANSFER == connection.currentPacket) {
				// Disconnects, passing LogoutFlags.keepSession, and returns false.
				GameSession.disconnect(LogoutFlags.keepSession, (byte) 0);
				connection.currentPacket = null;
				return false;
			}
			if (connection.currentPacket == ServerProt.CHAT_CHANNEL_FULL) {
				// An empty payload clears the active chat channel; otherwise the channel is
				// decoded from the payload.
				client.chatChannelTick = 1206890867 * client.currentTick;
				if (0 == connection.packetSize * 1812163651) {
					GameSession.activeChannel = null;
				} else {
					GameSession.activeChannel = new ChatChannel(0L, in, true, client.channelVarTypes);
				}
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.TABLE_SET_VISIBLE) {
				// Same locking and error handling as the other incremental table packets.
				if (!client.tablesLocked) {
					try {
						int tableId = in.readUnsignedByte(1071975521);
						int row = in.readUnsignedByte(836797971);
						boolean visible = in.readUnsignedByteS(-1943468117) == 1;
						client.MathHelper.get(tableId, (byte) 88).setRowVisible(row, visible, (byte) -16);
					} catch (RuntimeException ex) {
						ErrorReporter.report(null, ex, -1957034506);
						DesyncHandler.resync(connection, 1513932516);
					}
				}
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.MIDI_SONG_QUEUED) {
				// Volume comes before the song id, and 65535 becomes -1, as in MIDI_SONG.
				int volume = in.readUnsignedByte(1009356408);
				int songId = in.readUnsignedShortA(2146200097);
				if (songId == 65535) {
					songId = -1;
				}
				AudioSystem.instance.playSongQueued(songId, volume, (short) 247);
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.IF_SETGRAPHIC == connection.currentPacket) {
				// 65535 becomes -1. Besides the graphic, the component takes the graphic type's
				// angles, zoom and offsets.
				int graphicId = in.readUnsignedShortLE((byte) -3);
				if (65535 == graphicId) {
					graphicId = -1;
				}
				int extra = in.readIntV2(-1275915298);
				int componentHash = in.readIntV1((byte) 7);
				Game.beginInterfaceUpdate(1666499972);
				ComponentGraphics.setGraphic(componentHash, graphicId, extra, -1731084829);
				GraphicType graphic = (GraphicType) GraphicConfig.types.get(graphicId, (byte) 61);
				ComponentModels.setAngles(componentHash, -1513427165 * graphic.angleX, graphic.angleY * 1520218697,
						graphic.zoom * -794729969, (byte) 29);
				ComponentOffsets.setOffsets(componentHash, graphic.offsetX * 1315974693, graphic.offsetY * 2033929507,
						847040233 * graphic.angleZ, 1170779713);
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.TABLE_ADD == connection.currentPacket) {
				// The new empty table is inserted at a signed-byte position under the usual lock
				// and error handling.
				if (!client.tablesLocked) {
					try {
						int tableId = in.readIntV2(-671615591);
						byte position = in.readByteC(2107403727);
						client.MathHelper.insert(new DataTable(tableId), position, 1882658303);
					} catch (RuntimeException ex) {
						ErrorReporter.report(null, ex, -1978221881);
						DesyncHandler.resync(connection, 1533993859);
					}
				}
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.MESSAGE_CLANCHANNEL == connection.currentPacket) {
				// Free-text clan message: channel check, duplicate check and the same filterable
				// drop rules as private messages. Types 41 and 44 separate affined from listened.
				boolean affined = in.readUnsignedByte(1333965659) == 1;
				String name = in.readString(-1980978563);
				long uidHigh = in.readUnsignedShort((byte) 0);
				long uidLow = in.readMedium((byte) -26);
				PlayerModLevel modLevel = (PlayerModLevel) Friend.lookupById(PlayerModLevel.values(798254142),
						in.readUnsignedByte(1028681586), (byte) 44);
				long messageUid = uidLow + (uidHigh << 32);
				boolean skip = false;
				ClanChannelData channel = affined ? AffinedClanChannel.channel : ListenedClanChannel.channel;
				if (null != channel) {
					for (int index = 0; index < 100; index++) {
						if (client.recentMessageIds[index] == messageUid) {
							skip = true;
							break;
						}
					}
					if (!skip && modLevel.filterable) {
						if (client.filterActive && !client.filterOverride || client.chatDisabled) {
							skip = true;
						} else if (IgnoreList.contains(name, (short) 255)) {
							skip = true;
						}
					}
				} else {
					skip = true;
				}
				if (!skip) {
					client.recentMessageIds[1718732437 * client.recentMessageIndex] = messageUid;
					client.recentMessageIndex = 2098844861 * ((1 + client.recentMessageIndex * 1718732437) % 100);
					String message = TextFilter.apply(PacketTextCodec.decode(in, (byte) 1), (byte) 14);
					int messageType = affined ? 41 : 44;
					if (-297525217 * modLevel.iconId != -1) {
						ChatMessages.add(messageType, 0, IconTags.format(-297525217 * modLevel.iconId, (short) 1000) + name,
								IconTags.format(-297525217 * modLevel.iconId, (short) 1000) + name, name, message,
								channel.name, -1, modLevel, 360997054);
					} else {
						ChatMessages.add(messageType, 0, name, name, name, message, channel.name, -1, modLevel, -2101678);
					}
				}
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.SET_TILE_LEVEL == connection.currentPacket) {
				// A level of 255 becomes -1. The value, level and type are read in that order.
				int value = in.readUnsignedShortLE((byte) -69);
				int level = in.readUnsignedByteS(1583525892);
				int type = in.readUnsignedShortA(2146453304);
				if (255 == level) {
					level = -1;
				}
				client.region.getScene(-1957602196).updateTileLevel(type, level, value, (byte) 0);
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.VARBIT_LARGE) {
				// The int value comes before the varbit id.
				int value = in.readIntLE(-1200547492);
				int varBitId = in.readUnsignedShort((byte) 0);
				PlayerState.instance.vars.setVarBit((VarBitType) VarBitConfig.types.get(varBitId, (byte) 45), value,
						-813369338);
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.SET_PRIMARY_OPTION == connection.currentPacket) {
				// An id that the lookup does not resolve falls back to DisplayOption.DEFAULT.
				client.primaryOption = (DisplayOption) Friend.lookupById(DisplayOption.values(-1933592957),
						in.readUnsignedByteS(-1047436237), (byte) 46);
				if (client.primaryOption == null) {
					client.primaryOption = DisplayOption.DEFAULT;
				}
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.MESSAGE_CLANCHANNEL_SYSTEM == connection.currentPacket) {
				// A system message has no sender. Only the channel and duplicate checks apply,
				// types 43 and 46 are used, and the mod level passed is null.
				boolean affined = in.readUnsignedByte(1764574266) == 1;
				long messageUid = ((long) in.readUnsignedShort((byte) 0) << 32) + in.readMedium((byte) 96);
				boolean skip = false;
				ClanChannelData channel = affined ? AffinedClanChannel.channel : ListenedClanChannel.channel;
				if (null != channel) {
					for (int index = 0; index < 100; index++) {
						if (client.recentMessageIds[index] == messageUid) {
							skip = true;
							break;
						}
					}
				} else {
					skip = true;
				}
				if (!skip) {
					client.recentMessageIds[client.recentMessageIndex * 1718732437] = messageUid;
					client.recentMessageIndex = (1718732437 * client.recentMessageIndex + 1) % 100 * 2098844861;
					ChatMessages.add(affined ? 43 : 46, 0, "", "", "", PacketTextCodec.decode(in, (byte) 1), channel.name, -1,
							null, 1507164437);
				}
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.IF_SETTRANSPARENCY == connection.currentPacket) {
				// Reads a signed transparency byte and the component key, then passes them to
				// setColour in hash-first order.
				byte transparency = in.readByteS(1888548367);
				int componentHash = in.readUnsignedShortA(2146658363);
				Game.beginInterfaceUpdate(1774692798);
				ComponentColours.setColour(componentHash, transparency, (short) 16532);
				connection.currentPacket = null;
				return true;
			}
			// No fields; the packet is only consumed.
			if (connection.currentPacket == ServerProt.NO_OP) {
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.IF_SETPLAYERMODEL_OTHER) {
				// Property kind 3 with the player index read from the payload.
				int playerIndex = in.readUnsignedShortLE((byte) -45);
				int componentHash = in.readIntV1((byte) 88);
				int extra = in.readIntV2(-313697187);
				Game.beginInterfaceUpdate(1972490052);
				InterfaceEvents.setComponentProperty(componentHash, 3, playerIndex, extra, (byte) 90);
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.RAW_DATA) {
				// One flag byte, then the remaining size-1 bytes read through readBytesReversed.
				boolean flag = in.readUnsignedByte(472922484) == 1;
				byte[] bytes = new byte[1812163651 * connection.packetSize - 1];
				in.readBytesReversed(bytes, 0, connection.packetSize * 1812163651 - 1, -628654095);
				RawDataHandler.handle(flag, bytes, (byte) 95);
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.URL_OPEN_TEXT == connection.currentPacket) {
				// As in URL_OPEN, fullscreen is left first. The whole payload is taken as the URL
				// text.
				if (DisplayState.fullscreen && null != FullscreenWindow.frame) {
					DisplaySwitcher.setMode(VarType.preferences.windowMode.getValue(-1452912033), -1, -1, false, 1667703743);
				}
				byte[] bytes = new byte[1812163651 * connection.packetSize];
				in.readBytes(bytes, 0, connection.packetSize * 1812163651, 1726509235);
				UrlOpener.open(SpotAnimSlot.decodeString(bytes, 0, connection.packetSize * 1812163651, 1989788455), true,
						client.openInNewWindow, 285296681);
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.IF_OPENTOP == connection.currentPacket) {
				// Keys are read out of order, with one A-encoded byte between key1 and key0 read
				// and discarded to keep the fields aligned.
				int key2 = in.readIntV2(-1674972438);
				int key1 = in.readIntLE(-2003995567);
				in.readUnsignedByteA((byte) -58);
				int key0 = in.readIntLE(-1819424150);
				int key3 = in.readIntV1((byte) 37);
				int interfaceId = in.readUnsignedShortLE((byte) -128);
				Game.beginInterfaceUpdate(445666353);
				int[] keys = { key0, key1, key2, key3 };
				// The id and keys are stored before the top level is reset and the interface
				// loaded. All 112 redraw flags are then set.
				client.topLevelInterface = 1227847641 * interfaceId;
				InterfaceKeys.store(interfaceId, keys, -874631927);
				TopLevel.reset(false, (byte) 45);
				InterfaceLoader.load(client.topLevelInterface * 989304937, keys, -345906429);
				for (int index = 0; index < 112; index++) {
					client.redrawFlags[index] = true;
				}
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.SET_SECONDARY_OPTION == connection.currentPacket) {
				// An id that the lookup does not resolve falls back to DisplayOption.DEFAULT.
				client.secondaryOption = (DisplayOption) Friend.lookupById(DisplayOption.values(-117984752),
						in.readUnsignedByteS(58506217), (byte) -81);
				if (null == client.secondaryOption) {
					client.secondaryOption = DisplayOption.DEFAULT;
				}
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.WORLD_VARS_RESET) {
				// Replaces the world vars with an empty store. WORLD_VARS_CLEAR sets them to null
				// instead.
				AudioCategory.worldVars = new WorldVarStore(WorldVarConfig.types);
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.MESSAGE_QUICKCHAT_PRIVATE == connection.currentPacket) {
				// Private quick chat of type 18 with the duplicate and ignore checks of the other
				// quick chat packets.
				boolean hasDisplayName = in.readUnsignedByte(1378659867) == 1;
				String name = in.readString(957953308);
				String displayName = name;
				if (hasDisplayName) {
					displayName = in.readString(-1448140305);
				}
				long uidHigh = in.readUnsignedShort((byte) 0);
				long uidLow = in.readMedium((byte) -64);
				PlayerModLevel modLevel = (PlayerModLevel) Friend.lookupById(PlayerModLevel.values(1864050529),
						in.readUnsignedByte(1332940359), (byte) -57);
				int phraseId = in.readUnsignedShort((byte) 0);
				long messageUid = (uidHigh << 32) + uidLow;
				boolean skip = false;
				for (int index = 0; index < 100; index++) {
					if (messageUid == client.recentMessageIds[index]) {
						skip = true;
						break;
					}
				}
				if (!skip && modLevel.filterable && IgnoreList.contains(displayName, (short) 255)) {
					skip = true;
				}
				if (!skip) {
					client.recentMessageIds[client.recentMessageIndex * 1718732437] = messageUid;
					client.recentMessageIndex = 2098844861 * ((1 + 1718732437 * client.recentMessageIndex) % 100);
					String message = QuickChatConfig.phrases.get(phraseId, 165181064).decode(in, -164854633);
					if (-297525217 * modLevel.iconId != -1) {
						ChatMessages.add(18, 0, IconTags.format(modLevel.iconId * -297525217, (short) 1000) + name,
								IconTags.format(modLevel.iconId * -297525217, (short) 1000) + displayName, name, message,
								null, phraseId, modLevel, 818218641);
					} else {
						ChatMessages.add(18, 0, name, displayName, name, message, null, phraseId, modLevel, 1384842430);
					}
				}
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.CHAT_CHANNEL_DELTA) {
				// The delta is applied to the active chat channel.
				client.chatChannelTick = 1206890867 * client.currentTick;
				new ChatChannelDelta(in, client.channelVarTypes).applyTo(GameSession.activeChannel, (byte) 2);
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.LOBBY_TRANSFER == connection.currentPacket) {
				// Begins the login handler and returns false.
				LoginHandler.instance.begin(1345164989);
				connection.currentPacket = null;
				return false;
			}
			if (ServerProt.PLAYER_APPEARANCE_SELF == connection.currentPacket) {
				// A flag byte precedes the local player's appearance data.
				byte appearanceFlags = in.readByte((byte) -18);
				Game.localPlayer.decodeAppearance(in, appearanceFlags, -443268055);
				connection.currentPacket = null;
				return true;
			}
			// No fields; only consumed.
			if (ServerProt.HEARTBEAT == connection.currentPacket) {
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.WORLD_HOP) {
				// Remembers the current world as the previous one, connects to the new host and
				// ports, switches to state 6, and returns false.
				int worldId = in.readUnsignedShort((byte) 0);
				String host = in.readString(-1227555477);
				int port = in.readUnsignedShort((byte) 0);
				int altPort = in.readUnsignedShort((byte) 0);
				boolean switchFlag = in.readUnsignedByte(646261578) == 1;
				WorldState.previousWorld = WorldList.currentWorld;
				WorldList.switchFlag = switchFlag;
				WorldConnector.connect(worldId, host, port, altPort, (short) 6658);
				StateMachine.setState(6, -188236215);
				connection.currentPacket = null;
				return false;
			}
			if (connection.currentPacket == ServerProt.UPDATE_STAT) {
				// The skill is marked changed before its experience and level are read. The skill
				// id is logged in a 64-entry ring of changed skills.
				int skillId = in.readUnsignedByteA((byte) -4);
				SkillTracker.instance.markChanged(skillId, -350112869);
				int experience = in.readIntLE(-1460935547);
				int level = in.readUnsignedByteS(706901840);
				PlayerState.instance.skills[skillId].setExperience(experience, (byte) 76);
				PlayerState.instance.skills[skillId].setLevel(level, (byte) 58);
				client.changedSkills[(client.changedSkillCount -= 1090664395) * 838683165 - 1 & 0x3f] = skillId;
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.SET_CHAT_STATUS) {
				// An id that the lookup does not resolve falls back to ChatStatusType.DEFAULT.
				int statusId = in.readUnsignedByte(983558361);
				ChatStatusType status = (ChatStatusType) Friend.lookupById(ChatStatuses.values(1341124531), statusId,
						(byte) 61);
				if (null == status) {
					status = ChatStatusType.DEFAULT;
				}
				HintArrow.applyMode(status, -272965846);
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.SET_SLOT_CONFIG == connection.currentPacket) {
				int row = in.readUnsignedByte(1924623458);
				int column = in.readUnsignedByte(1490245532);
				// A zero byte makes a default config. Otherwise position is moved back before the
				// SlotConfig constructor reads from the buffer.
				if (in.readUnsignedByte(605498838) == 0) {
					client.slotConfigs[row][column] = new SlotConfig();
				} else {
					in.position -= 1559713579;
					client.slotConfigs[row][column] = new SlotConfig(in, null);
				}
				client.slotConfigTick = -1133328905 * client.currentTick;
				connection.currentPacket = null;
				return true;
			}
			// Same delegation as the other zone packets.
			if (connection.currentPacket == ServerProt.ZONE_LOC_PREFETCH) {
				ZoneUpdates.handle(ZoneProt.LOC_PREFETCH, -2061747175);
				connection.currentPacket = null;
				return true;
			}
			// No fields; returns false.
			if (connection.currentPacket == ServerProt.FLUSH) {
				connection.currentPacket = null;
				return false;
			}
			if (ServerProt.UPDATE_INV_PARTIAL == connection.currentPacket) {
				// Only the listed slots change. Each record gives a slot via readSmart and an
				// object id plus one. Only a non-zero id carries a count (255 escapes to an int)
				// and optional vars; id 0 clears the slot with count 0. Records run to the end of
				// the payload.
				int inventoryId = in.readUnsignedShort((byte) 0);
				int flags = in.readUnsignedByte(1028464817);
				boolean otherPlayer = (flags & 1) != 0;
				boolean hasVars = (flags & 2) != 0;
				while (512274307 * in.position < connection.packetSize * 1812163651) {
					int slot = in.readSmart((short) 595);
					int objId = in.readUnsignedShort((byte) 0);
					int count = 0;
					VarContainer vars = null;
					if (objId != 0) {
						count = in.readUnsignedByte(844791959);
						if (255 == count) {
							count = in.readInt((byte) -111);
						}
						if (hasVars) {
							int varCount = in.readUnsignedByte(1290157169);
							if (varCount > 0) {
								vars = new VarContainer(ObjVarConfig.types);
								while (varCount-- > 0) {
									VarValue value = ObjVarConfig.types.readValue(in, -1379528276);
									vars.set(-332256825 * value.id, value.value, 1215389732);
								}
							}
						}
					}
					InventorySlots.setSlot(inventoryId, slot, objId - 1, count, vars, otherPlayer, 558297815);
				}
				client.changedInventories[(client.changedInventoryCount -= 449044521) * -1012513817 - 1 & 0x3f] = inventoryId;
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.SET_CHAT_INPUT == connection.currentPacket) {
				// Puts the string into the chat input.
				ChatInput.setText(in.readString(251963467), (byte) 2);
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.IF_SETMODEL == connection.currentPacket) {
				// Property kind 1 carries the model id, with -1 as the extra argument.
				int componentHash = in.readIntV1((byte) 100);
				int modelId = in.readInt((byte) -40);
				Game.beginInterfaceUpdate(641624377);
				InterfaceEvents.setComponentProperty(componentHash, 1, modelId, -1, (byte) 96);
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.SOUND_STOP_CATEGORY) {
				// Stops only the EFFECTS category.
				AudioSystem.instance.stopCategory(AudioCategory.EFFECTS.getId(2070587477), (byte) 0);
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.CAM_LOOKAT == connection.currentPacket) {
				// Height arrives in units of 4 and is shifted left by 2. Fields are read in an
				// order different from the lookAt arguments.
				int tileX = in.readUnsignedByteC(724278300);
				int height = in.readUnsignedShortLEA(-1773212476) << 2;
				int acceleration = in.readUnsignedByte(2139906100);
				int speed = in.readUnsignedByteC(-1721077192);
				int tileZ = in.readUnsignedByteS(-1177428246);
				Game.beginInterfaceUpdate(1982219540);
				CameraLook.lookAt(tileX, tileZ, height, speed, acceleration, true, 1935204490);
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.EXTRA_PLAYER_REMOVE == connection.currentPacket) {
				// Uses the same -b-2 key as EXTRA_PLAYER_APPEARANCE.
				int playerKey = -in.readUnsignedByte(734492305) - 2;
				client.extraPlayers.remove(Integer.valueOf(playerKey));
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.IF_SETSPRITE) {
				// The sprite id is an int following the component hash.
				int componentHash = in.readIntV1((byte) 111);
				int spriteId = in.readIntV2(-406849800);
				Game.beginInterfaceUpdate(884339483);
				ComponentSprites.setSprite(componentHash, spriteId, -569016501);
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.VARBIT_SMALL == connection.currentPacket) {
				// The value is an unsigned byte (0..255); VARBIT_LARGE carries a full int.
				int varBitId = in.readUnsignedShortA(2147261596);
				int value = in.readUnsignedByte(1004247405);
				PlayerState.instance.vars.setVarBit((VarBitType) VarBitConfig.types.get(varBitId, (byte) 70), value,
						-1905511042);
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.RESET_ANIMS) {
				// Clears the pending animation and current sequence of every non-null player and
				// of the first npcCount npc nodes.
				for (int index = 0; index < client.players.length; index++) {
					if (null != client.players[index]) {
						client.players[index].pendingAnimation = null;
						client.players[index].animator.setSequence(-1, (byte) 0);
					}
				}
				for (int index = 0; index < -787037 * client.npcCount; index++) {
					((PathingEntity) client.npcNodes[index].npc).pendingAnimation = null;
					((PathingEntity) client.npcNodes[index].npc).animator.setSequence(-1, (byte) 0);
				}
				connection.currentPacket = null;
				return true;
			}
			// Same layout as CLIENT_SETVARC_STR_SMALL.
			if (connection.currentPacket == ServerProt.CLIENT_SETVARC_STR_LARGE) {
				String value = in.readString(994467907);
				int varId = in.readUnsignedShort((byte) 0);
				Game.beginInterfaceUpdate(-116457415);
				Cs2Strings.setString(varId, value, 1280285880);
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.MESSAGE_QUICKCHAT_FRIENDCHANNEL == connection.currentPacket) {
				String name = in.readString(-1448195526);
				long uidHigh = in.readUnsignedShort((byte) 0);
				long uidLow = in.readMedium((byte) 62);
				PlayerModLevel modLevel = (PlayerModLevel) Friend.lookupById(PlayerModLevel.values(1543822397),
						in.readUnsignedByte(1744781105), (byte) 29);
				boolean affined = in.readUnsignedByte(1031316487) == 1;
				int phraseId = in.readUnsignedShort((byte) 0);
				long messageUid = (uidHigh << 32) + uidLow;
				boolean skip = false;
				// Quick chat for the active chat channel, with types 23 and 25 and the same
				// duplicate and ignore checks.
				if (GameSession.activeChannel != null) {
					for (int index = 0; index < 100; index++) {
						if (messageUid == client.recentMessageIds[index]) {
							skip = true;
							break;
						}
					}
					if (!skip && modLevel.filterable && IgnoreList.contains(name, (short) 255)) {
						skip = true;
					}
				} else {
					skip = true;
				}
				if (!skip) {
					client.recentMessageIds[client.recentMessageIndex * 1718732437] = messageUid;
					client.recentMessageIndex = 2098844861 * ((1718732437 * client.recentMessageIndex + 1) % 100);
					String message = QuickChatConfig.phrases.get(phraseId, 745170938).decode(in, -164854633);
					int messageType = affined ? 23 : 25;
					if (-297525217 * modLevel.iconId != -1) {
						ChatMessages.add(messageType, 0, IconTags.format(modLevel.iconId * -297525217, (short) 1000) + name,
								IconTags.format(-297525217 * modLevel.iconId, (short) 1000) + name, name, message,
								GameSession.activeChannel.getName(-1280966675), phraseId, modLevel, 641787280);
					} else {
						ChatMessages.add(messageType, 0, name, name, name, message,
								GameSession.activeChannel.getName(-1280966675), phraseId, modLevel, 884961434);
					}
				}
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.SET_LOCK_STATE) {
				// The flag is true only for a byte of exactly 1.
				boolean locked = in.readUnsignedByteS(-896240762) == 1;
				Game.beginInterfaceUpdate(1966629208);
				ComponentPositions.lockState = locked;
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.SOUND_STOP == connection.currentPacket) {
				// The short is passed to stopSound.
				int soundId = in.readUnsignedShort((byte) 0);
				AudioSystem.instance.stopSound(soundId, 1673034992);
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.UPDATE_IGNORELIST) {
				// Same loop shape as the friend list. Flags bit 0 marks a rename, matched on
				// previousName, and bit 1 a temporary entry, which is recorded only for new
				// entries. A normal update rewrites the name fields and note; a rename leaves the
				// note. The list holds up to 400 entries and is not sorted.
				while (512274307 * in.position < connection.packetSize * 1812163651) {
					int flags = in.readUnsignedByte(1828803068);
					boolean renamed = (flags & 1) == 1;
					String name = in.readString(145769378);
					String previousName = in.readString(647907732);
					String note = in.readString(-1443367592);
					for (int index = 0; index < -997966119 * client.ignoreCount; index++) {
						IgnoreEntry entry = client.ignores[index];
						if (renamed) {
							if (previousName.equals(entry.name)) {
								entry.name = name;
								entry.previousName = previousName;
								name = null;
								break;
							}
						} else if (name.equals(entry.name)) {
							entry.name = name;
							entry.previousName = previousName;
							entry.note = note;
							name = null;
							break;
						}
					}
					if (null != name && -997966119 * client.ignoreCount < 400) {
						IgnoreEntry entry = new IgnoreEntry();
						client.ignores[-997966119 * client.ignoreCount] = entry;
						entry.name = name;
						entry.previousName = previousName;
						entry.note = note;
						entry.temporary = (flags & 2) == 2;
						client.ignoreCount += 105013609;
					}
				}
				client.friendListTick = 491394271 * client.currentTick;
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.IF_SETPLAYERMODEL_SELF) {
				// Property kind 3 for the local player.
				int componentHash = in.readIntV1((byte) 73);
				Game.beginInterfaceUpdate(408384625);
				InterfaceEvents.setComponentProperty(componentHash, 3, client.localPlayerIndex * 607342813, 0, (byte) 105);
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.TABLE_REMOVE_COLUMN == connection.currentPacket) {
				// Same locking and error handling as the other incremental table packets.
				if (!client.tablesLocked) {
					try {
						int tableId = in.readUnsignedByteA((byte) -44);
						int column = in.readUnsignedByteC(104779354);
						client.MathHelper.get(tableId, (byte) 49).removeColumn(column, (byte) -57);
					} catch (RuntimeException ex) {
						ErrorReporter.report(null, ex, -1963284589);
						DesyncHandler.resync(connection, 2083013809);
					}
				}
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.IF_OPENSUB_ACTIVE_OBJ == connection.currentPacket) {
				// Keys, object id and coordinate are read out of order; the keys are regrouped as
				// key0..key3.
				int key0 = in.readIntV1((byte) 116);
				int key3 = in.readIntV1((byte) 87);
				int key1 = in.readInt((byte) -42);
				int objId = in.readUnsignedShort((byte) 0);
				int parentHash = in.readIntV2(-1884348213);
				int interfaceId = in.readUnsignedShortLE((byte) -30);
				int flags = in.readUnsignedByteS(116253950);
				int key2 = in.readIntV1((byte) 75);
				Coord objCoord = new Coord(in.readIntV1((byte) 77));
				Game.beginInterfaceUpdate(654359636);
				InterfaceManager.openSubInterface(parentHash,
						new ObjTargetSub(interfaceId, flags, new ObjTarget(objCoord, objId)),
						new int[] { key0, key1, key2, key3 }, false, (byte) 9);
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.MESSAGE_PUBLIC == connection.currentPacket) {
				// The sender is looked up by index, taking the local player directly. An unknown
				// sender ends the packet with its payload left unread.
				int playerIndex = in.readUnsignedShort((byte) 0);
				Player player;
				if (607342813 * client.localPlayerIndex == playerIndex) {
					player = Game.localPlayer;
				} else {
					player = client.players[playerIndex];
				}
				if (null == player) {
					connection.currentPacket = null;
					return true;
				}
				int effects = in.readUnsignedShort((byte) 0);
				PlayerModLevel modLevel = (PlayerModLevel) Friend.lookupById(PlayerModLevel.values(1873585921),
						in.readUnsignedByte(944167646), (byte) 7);
				// Bit 15 of effects flags quick chat and is stripped before use.
				boolean quickChat = 0 != (effects & 0x8000);
				// Players without a display name or account name are not shown.
				if (player.displayName != null && player.accountName != null) {
					boolean skip = false;
					// For a filterable level, the filter and chatDisabled checks drop free text
					// only, while the ignore list applies to both kinds.
					if (modLevel.filterable) {
						if (!quickChat && (client.filterActive && !client.filterOverride || client.chatDisabled)) {
							skip = true;
						} else if (IgnoreList.contains(player.displayName, (short) 255)) {
							skip = true;
						}
					}
					if (!skip) {
						int phraseId = -1;
						String message;
						if (quickChat) {
							effects &= 0x7fff;
							QuickChatMessage quickChatMessage = QuickChatReader.read(in, -183659956);
							phraseId = 1928259927 * quickChatMessage.phraseId;
							message = quickChatMessage.phrase.decode(in, -164854633);
						} else {
							message = TextFilter.apply(PacketTextCodec.decode(in, (byte) 1), (byte) 14);
						}
						// The high byte and low byte of effects become the two overhead values, so
						// 0x0203 gives 2 and 3.
						player.showOverheadText(message.trim(), effects >> 8, effects & 0xff, -944855548);
						int messageType;
						// Quick chat is always type 17; free text is type 1 for highlighted levels
						// and 2 otherwise.
						if (modLevel.highlighted) {
							messageType = quickChat ? 17 : 1;
						} else {
							messageType = quickChat ? 17 : 2;
						}
						if (-1 != modLevel.iconId * -297525217) {
							ChatMessages.add(messageType, 0,
									IconTags.format(-297525217 * modLevel.iconId, (short) 1000)
											+ player.getTitledName(true, 1252593541),
									IconTags.format(modLevel.iconId * -297525217, (short) 1000)
											+ player.getChatName(false, (byte) -119),
									player.rawName, message, null, phraseId, modLevel, -1257049376);
						} else {
							ChatMessages.add(messageType, 0, player.getTitledName(true, 2108626549),
									player.getChatName(false, (byte) -16), player.rawName, message, null, phraseId,
									modLevel, 190702077);
						}
					}
				}
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.SOUND_VOICE == connection.currentPacket) {
				// Same layout and AMBIENT category as SOUND_AMBIENT.
				int soundId = in.readUnsignedShort((byte) 0);
				if (soundId == 65535) {
					soundId = -1;
				}
				int loops = in.readUnsignedByte(929158039);
				int delay = in.readUnsignedShort((byte) 0);
				int volume = in.readUnsignedByte(1997131104);
				int rate = in.readUnsignedShort((byte) 0);
				AudioSystem.instance.playSound(SoundOrigin.LOCAL, soundId, loops, volume,
						AudioCategory.AMBIENT.getId(1716683440), PacketTextCodec.sharedContext, 0.0F, 0.0F, null, 0, rate,
						delay, (byte) 84);
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.UPDATE_ZONE_FULL_FOLLOWS) {
				// Prepares the 8x8-tile zone for a full resend. The origin is set with plane
				// first, using the same units of 8 tiles as the partial headers.
				ZonePlane.value = in.readUnsignedByte(1932253386) * 584199427;
				ZoneBaseX.value = (in.readByteA(-1671844496) << 3) * 314961801;
				ZoneBaseZ.value = (in.readByteA(-446260168) << 3) * -509479867;
				Coord base = client.region.getBase(1445748650);
				// Every pending loc change whose key falls on the zone's plane and inside the 8x8
				// square is unlinked. For a zone base x of 48, that square covers local x 48..55.
				// Its tile is cleared when it lies inside the region.
				for (PendingLocChange change = (PendingLocChange) client.locChanges
						.first(-392479363); change != null; change = (PendingLocChange) client.locChanges.next(-1340828554)) {
					int plane = (int) (8419215620318815229L * change.key >> 28 & 3L);
					int localX = (int) (change.key * 8419215620318815229L & 0x3fffL) - base.tileX * -860475229;
					int localZ = (int) (change.key * 8419215620318815229L >> 14 & 0x3fffL) - base.tileZ * 1516865581;
					if (ZonePlane.value * -986470997 == plane && localX >= ZoneBaseX.value * 2016884409
							&& localX < 8 + 2016884409 * ZoneBaseX.value && localZ >= 1387331213 * ZoneBaseZ.value
							&& localZ < 8 + 1387331213 * ZoneBaseZ.value) {
						change.unlink(-2109048529);
						if (localX >= 0 && localZ >= 0 && localX < client.region.getWidth((byte) 7)
								&& localZ < client.region.getLength(-1381055246)) {
							ZoneBaseX.clearTile(-986470997 * ZonePlane.value, localX, localZ, -1634179183);
						}
					}
				}
				// Active and pending zone entities inside the zone are only flagged for removal
				// here.
				for (ZoneEntity entity = (ZoneEntity) ZoneEntity.activeList
						.first(647671430); null != entity; entity = (ZoneEntity) ZoneEntity.activeList.next(-22859145)) {
					if (entity.x * -45732511 >= 2016884409 * ZoneBaseX.value
							&& -45732511 * entity.x < 2016884409 * ZoneBaseX.value + 8
							&& -1434171695 * entity.z >= 1387331213 * ZoneBaseZ.value
							&& entity.z * -1434171695 < ZoneBaseZ.value * 1387331213 + 8
							&& ZonePlane.value * -986470997 == 1499098839 * entity.plane) {
						entity.remove = true;
					}
				}
				for (ZoneEntity entity = (ZoneEntity) ZoneEntity.pendingList
						.first(647671430); null != entity; entity = (ZoneEntity) ZoneEntity.pendingList.next(-865833805)) {
					if (entity.x * -45732511 >= ZoneBaseX.value * 2016884409
							&& entity.x * -45732511 < 8 + ZoneBaseX.value * 2016884409
							&& entity.z * -1434171695 >= ZoneBaseZ.value * 1387331213
							&& -1434171695 * entity.z < ZoneBaseZ.value * 1387331213 + 8
							&& entity.plane * 1499098839 == -986470997 * ZonePlane.value) {
						entity.remove = true;
					}
				}
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.REBUILD_REFRESH) {
				// Reloads the region with its current area mode.
				RegionLoader.reload(client.region.areaMode * 1257467479, (byte) -11);
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.WORLD_VAR_SET) {
				// Creates the world var store when a previous WORLD_VARS_CLEAR left it null. The
				// var id is logged in a 64-entry ring.
				if (AudioCategory.worldVars == null) {
					AudioCategory.worldVars = new WorldVarStore(WorldVarConfig.types);
				}
				VarValue value = WorldVarConfig.types.readValue(in, -1379528276);
				AudioCategory.worldVars.vars.set(-332256825 * value.id, value.value, 1952384181);
				client.changedWorldVars[(client.changedWorldVarCount -= 939951053) * -1986666757 - 1 & 0x3f] = -332256825
						* value.id;
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.SET_DISPLAY_FLAGS == connection.currentPacket) {
				// Stores display mode and scale from two differently encoded bytes.
				client.displayMode = in.readUnsignedByteS(564901733) * 964627121;
				client.displayScale = in.readUnsignedByteC(-640816888) * 802578141;
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.MESSAGE_QUICKCHAT_GAME) {
				// A game quick-chat message of type 19, with no duplicate or ignore checks.
				String name = in.readString(936486629);
				int phraseId = in.readUnsignedShort((byte) 0);
				ChatMessages.add(19, 0, name, name, name, QuickChatConfig.phrases.get(phraseId, -967790234).decode(in, -164854633),
						null, phraseId, null, 1465736390);
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.RECONNECT) {
				// Stores the reconnect target and port, resets attempts, selects the mode, and
				// clears chat channels and chat state. A block of up to 255 bytes, its length
				// given by one byte, is then copied into ReconnectInfo.payload and skipped.
				// Returns false.
				int target = in.readUnsignedShort((byte) 0);
				client.reconnectState = 1984571281;
				client.reconnectTarget = 365474195 * target;
				client.reconnectAttempts = 0;
				ModeKind.activeMode.select(client.reconnectTarget * -1643178853, 1592323670);
				ChatChannel.resetAll((short) -8268);
				ChatState.clear((byte) -75);
				client.reconnectPort = 1965400001 * in.readUnsignedShort((byte) 0);
				int payloadLength = in.readUnsignedByte(446622009);
				ReconnectInfo.payload = new DataBuffer(payloadLength);
				ReconnectInfo.payload.writeBytes(in.data, in.position * 512274307, payloadLength, 527830388);
				in.position += 1559713579 * payloadLength;
				connection.currentPacket = null;
				return false;
			}
			if (ServerProt.IF_SETCOMPONENT_VALUES == connection.currentPacket) {
				int interfaceId = in.readUnsignedShort((byte) 0);
				int fromComponent = in.readUnsignedShort((byte) 0);
				int toComponent = in.readUnsignedShort((byte) 0);
				Game.beginInterfaceUpdate(2137901280);
				// Components from fromComponent up to but not including toComponent each take a
				// value, and only when the interface is loaded.
				if (Interfaces.loaded[interfaceId] != null) {
					for (int componentIndex = fromComponent; componentIndex < toComponent; componentIndex++) {
						int value = in.readMedium((byte) -11);
						// A missing or out-of-range component still uses up its value, so later
						// components stay aligned.
						if (componentIndex < Interfaces.loaded[interfaceId].components.length
								&& null != Interfaces.loaded[interfaceId].components[componentIndex]) {
							Interfaces.loaded[interfaceId].components[componentIndex].scrollValue = value * -1929805801;
						}
					}
				}
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.MIDI_SONG_CROSSFADE) {
				// Three shorts are passed in order to crossfadeSong.
				int first = in.readUnsignedShort((byte) 0);
				int second = in.readUnsignedShort((byte) 0);
				int third = in.readUnsignedShort((byte) 0);
				AudioSystem.instance.crossfadeSong(first, second, third, (byte) 16);
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.IF_SETTEXT == connection.currentPacket) {
				// The text comes before the component hash.
				String text = in.readString(-1069664493);
				int componentHash = in.readInt((byte) 96);
				Game.beginInterfaceUpdate(890114320);
				ComponentText.setText(componentHash, text, 2014717422);
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.LOC_ANIM_SPECIFIC == connection.currentPacket) {
				// The packed coordinate is split as in SOUND_AREA and made local. The loc layer is
				// looked up in locLayers by shape, and the shape byte packs shape and rotation as
				// in IF_OPENSUB_ACTIVE_LOC.
				int packedCoord = in.readIntLE(-2103587480);
				int plane = packedCoord >> 28 & 3;
				int absoluteX = packedCoord >> 14 & 0x3fff;
				int absoluteZ = packedCoord & 0x3fff;
				int restart = in.readUnsignedByteS(1936938777);
				int shapeAndRotation = in.readUnsignedByte(654169998);
				int shape = shapeAndRotation >> 2;
				int rotation = shapeAndRotation & 3;
				int layer = client.locLayers[shape];
				int animationId = in.readIntLE(-1464695327);
				Coord base = client.region.getBase(216140317);
				LocAnimations.play(plane, absoluteX - base.tileX * -860475229, absoluteZ - base.tileZ * 1516865581, layer,
						shape, rotation, animationId, restart, (byte) 70);
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.EXTRA_PLAYER_APPEARANCE) {
				// Appearance for a player stored under the -b-2 key. A missing one is created
				// under that key first.
				int playerKey = -in.readUnsignedByte(1692433865) - 2;
				byte appearanceFlags = in.readByte((byte) -61);
				Player player = (Player) client.extraPlayers.get(playerKey);
				if (null == player) {
					player = new Player(null);
					player.index = playerKey * -1453103701;
					client.extraPlayers.put(playerKey, player);
				}
				player.decodeAppearance(in, appearanceFlags, -990959275);
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.SHOW_NOTICE) {
				// Shows the string as a notice.
				Messages.showNotice(in.readString(-1467042813), 2104232962);
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.IF_SETNPC) {
				// The npc id comes before the component hash.
				int npcId = in.readUnsignedShortA(2146411931);
				int componentHash = in.readIntV2(-561776532);
				Game.beginInterfaceUpdate(372528990);
				ComponentNpcs.setNpc(componentHash, npcId, 128798192);
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.SET_PLAYER_OP == connection.currentPacket) {
				// Slots 1..8 map to array indices 0..7, and other slots are ignored. The text
				// "null", in any letter case, clears the option. A priority byte of 0 marks the
				// option as prioritised, and cursor 65535 becomes -1.
				String option = in.readString(-129827979);
				int priority = in.readUnsignedByteC(-1372326857);
				int slot = in.readUnsignedByteA((byte) -126);
				int cursor = in.readUnsignedShortLE((byte) -10);
				if (cursor == 65535) {
					cursor = -1;
				}
				if (slot >= 1 && slot <= 8) {
					if (option.equalsIgnoreCase("null")) {
						option = null;
					}
					client.playerOptions[slot - 1] = option;
					client.playerOptionCursors[slot - 1] = cursor;
					client.playerOptionPriority[slot - 1] = priority == 0;
				}
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.CAM_SHAKE) {
				// axis picks the index in each shake array. Intensity, randomness, amplitude and
				// speed are stored there, and the axis is marked active.
				int intensity = in.readUnsignedByteA((byte) -33);
				int randomness = in.readUnsignedByte(498073396);
				int axis = in.readUnsignedByteA((byte) -64);
				int speed = in.readUnsignedShortA(2146329882);
				int amplitude = in.readUnsignedByteS(-951984734);
				Game.beginInterfaceUpdate(553649676);
				client.shakeActive[axis] = true;
				client.shakeIntensity[axis] = intensity;
				client.shakeRandomness[axis] = randomness;
				client.shakeAmplitude[axis] = amplitude;
				client.shakeSpeed[axis] = speed;
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.NPC_HEADICON) {
				// All four ints are read even when the npc is missing.
				int npcIndex = in.readUnsignedShortA(2146737485);
				int slot = in.readUnsignedByteS(1718858162);
				int[] values = new int[4];
				for (int index = 0; index < 4; index++) {
					values[index] = in.readIntV2(-667119278);
				}
				NpcNode node = (NpcNode) client.npcs.get(npcIndex);
				if (null != node) {
					ChatChannel.applyHeadIcons((PathingEntity) node.npc, values, slot, true, -717799024);
				}
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.SET_MAP_AREA) {
				// Decodes a map area coordinate from a single byte.
				MapSettings.areaCoord = Coord.decode(in.readUnsignedByte(818128685), 440078098);
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.PROJANIM_SPECIFIC) {
				// flags bit 0 sets fromOrigin, and bit 1 says bits 2..7 hold a source offset;
				// flags 14 gives offset 3. With an offset, the start height byte is taken as
				// signed, otherwise as unsigned times 4. 65535 means no projectile.
				byte deltaZ = in.readByteC(690865977);
				byte deltaX = in.readByteA(-1717385877);
				int endDelay = in.readUnsignedShortLE((byte) -109);
				int startHeightValue = in.readUnsignedByte(513460443);
				int projAnimId = in.readUnsignedShortLEA(-1495271520);
				int startDelay = in.readUnsignedShortLE((byte) -65);
				int flags = in.readUnsignedByteS(-1953120734);
				int startZ = in.readUnsignedShort((byte) 0);
				int slope = in.readUnsignedByteS(-1018530720);
				if (slope == 255) {
					slope = -1;
				}
				int arcStart = in.readUnsignedShortA(2147386445);
				int endHeight = in.readUnsignedByteA((byte) -56) * 4;
				int startX = in.readUnsignedShortLE((byte) -78);
				int sourceIndex = in.readSignedShortLEA((byte) 58);
				int targetIndex = in.readSignedShortA(119287237);
				boolean fromOrigin = (flags & 1) != 0;
				boolean hasSourceOffset = (flags & 2) != 0;
				int sourceOffset = hasSourceOffset ? flags >> 2 : -1;
				int startHeight;
				if (hasSourceOffset) {
					startHeight = (byte) startHeightValue;
				} else {
					startHeight = startHeightValue * 4;
				}
				Coord base = client.region.getBase(574120146);
				int fromX = startX - base.tileX * -1720950458;
				int fromZ = startZ - base.tileZ * -1261236134;
				int toX = deltaX + fromX;
				int toZ = deltaZ + fromZ;
				// The start and end positions are checked against twice the region width and
				// length, and the destination is the start plus the signed byte deltas. They are
				// passed on multiplied by 256, and the heights and arc start shifted left by 2.
				if (fromX >= 0 && fromZ >= 0 && fromX < client.region.getWidth((byte) 7) * 2
						&& fromZ < client.region.getWidth((byte) 7) * 2 && toX >= 0 && toZ >= 0
						&& toX < client.region.getLength(-747741047) * 2 && toZ < client.region.getLength(-812660395) * 2
						&& projAnimId != 65535) {
					Projectiles.spawn(projAnimId, targetIndex, sourceIndex, sourceOffset, startHeight << 2, endHeight << 2,
							fromX * 256, fromZ * 256, 256 * toX, toZ * 256, startDelay, endDelay, slope, arcStart << 2,
							fromOrigin, 0, (byte) 2);
				}
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.MESSAGE_PRIVATE_ECHO) {
				// A private message of type 9 carrying the channel string, filtered like
				// MESSAGE_PRIVATE.
				boolean hasDisplayName = in.readUnsignedByte(714839809) == 1;
				String name = in.readString(246431646);
				String displayName = name;
				if (hasDisplayName) {
					displayName = in.readString(1206772769);
				}
				String channelName = in.readString(-494016049);
				long uidHigh = in.readUnsignedShort((byte) 0);
				long uidLow = in.readMedium((byte) 66);
				PlayerModLevel modLevel = (PlayerModLevel) Friend.lookupById(PlayerModLevel.values(2066479127),
						in.readUnsignedByte(597713741), (byte) -98);
				long messageUid = uidLow + (uidHigh << 32);
				boolean skip = false;
				for (int index = 0; index < 100; index++) {
					if (client.recentMessageIds[index] == messageUid) {
						skip = true;
						break;
					}
				}
				if (!skip && modLevel.filterable) {
					if (client.filterActive && !client.filterOverride || client.chatDisabled) {
						skip = true;
					} else if (IgnoreList.contains(displayName, (short) 255)) {
						skip = true;
					}
				}
				if (!skip) {
					client.recentMessageIds[1718732437 * client.recentMessageIndex] = messageUid;
					client.recentMessageIndex = 2098844861 * ((1718732437 * client.recentMessageIndex + 1) % 100);
					String message = TextFilter.apply(PacketTextCodec.decode(in, (byte) 1), (byte) 14);
					if (-1 != -297525217 * modLevel.iconId) {
						ChatMessages.add(9, 0, IconTags.format(modLevel.iconId * -297525217, (short) 1000) + name,
								IconTags.format(modLevel.iconId * -297525217, (short) 1000) + displayName, name, message,
								channelName, -1, modLevel, 1517815923);
					} else {
						ChatMessages.add(9, 0, name, displayName, name, message, channelName, -1, modLevel, 1957342860);
					}
				}
				connection.currentPacket = null;
				return true;
			}
			// Same delegation as the other zone packets.
			if (ServerProt.ZONE_MAP_PROJANIM_SPECIFIC == connection.currentPacket) {
				ZoneUpdates.handle(ZoneProt.MAP_PROJANIM_SPECIFIC, -1630930412);
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.IF_SETROTATION) {
				// Three speeds are read out of order and passed as x, y, z.
				int speedX = in.readUnsignedByteC(-58541433);
				int speedZ = in.readUnsignedShortLEA(-1185983540);
				int componentHash = in.readIntV2(-1915992363);
				int speedY = in.readUnsignedShort((byte) 0);
				Game.beginInterfaceUpdate(71126124);
				ComponentRotation.setRotation(componentHash, speedX, speedY, speedZ, -1733400933);
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.IF_OPENSUB_SIMPLE == connection.currentPacket) {
				// Opens a plain OpenInterface with keys regrouped as key0..key3.
				int key0 = in.readIntLE(-1600974841);
				int parentHash = in.readIntV1((byte) 57);
				int interfaceId = in.readUnsignedShortLEA(-729240616);
				int key3 = in.readIntLE(-1369798251);
				int flags = in.readUnsignedByteA((byte) -55);
				int key2 = in.readInt((byte) -36);
				int key1 = in.readIntV2(-993306960);
				Game.beginInterfaceUpdate(486772950);
				InterfaceManager.openSubInterface(parentHash, new OpenInterface(interfaceId, flags),
						new int[] { key0, key1, key2, key3 }, false, (byte) -18);
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.IF_OPENSUB_ACTIVE_NPC) {
				// An npc-targeted sub-interface, with keys regrouped as key0..key3.
				int key2 = in.readIntLE(-1996025100);
				int interfaceId = in.readUnsignedShortLE((byte) -98);
				int key0 = in.readInt((byte) -42);
				int key3 = in.readIntLE(-1187841557);
				int key1 = in.readIntV1((byte) 9);
				int npcIndex = in.readUnsignedShortA(2146589812);
				int parentHash = in.readIntV1((byte) 124);
				int flags = in.readUnsignedByteA((byte) -60);
				Game.beginInterfaceUpdate(2144644159);
				InterfaceManager.openSubInterface(parentHash, new NpcTargetSub(interfaceId, flags, npcIndex),
						new int[] { key0, key1, key2, key3 }, false, (byte) -80);
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.MESSAGE_PRIVATE_SENT == connection.currentPacket) {
				// Records a type-6 message through ChatLog with no duplicate or ignore checks.
				String name = in.readString(-974745399);
				ChatLog.addMessage(6, 0, name, name, name, TextFilter.apply(PacketTextCodec.decode(in, (byte) 1), (byte) 14),
						null, -2043464434);
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.UPDATE_ZONE_PARTIAL_ENCLOSED == connection.currentPacket) {
				// Sets the zone origin in x, z, plane order. Each remaining entry starts with a
				// byte that indexes the ZoneProt values and is dispatched to ZoneUpdates.handle.
				// The loop ends only as position advances toward the payload size.
				ZoneBaseX.value = (in.readByte((byte) -48) << 3) * 314961801;
				ZoneBaseZ.value = (in.readByte((byte) -91) << 3) * -509479867;
				ZonePlane.value = in.readUnsignedByte(1027461068) * 584199427;
				while (512274307 * in.position < connection.packetSize * 1812163651) {
					ZoneUpdates.handle(ComponentText.zoneProtValues(-477826993)[in.readUnsignedByte(1393432748)],
							-1780722591);
				}
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.IF_SETSCROLLOFFSET == connection.currentPacket) {
				// Two signed little-endian shorts give the x and y offsets.
				int componentHash = in.readIntLE(-1203147614);
				int offsetX = in.readSignedShortLE(1871944904);
				int offsetY = in.readSignedShortLE(1871944904);
				Game.beginInterfaceUpdate(1185846432);
				ComponentScrollOffsets.setOffsets(componentHash, offsetX, offsetY, (short) 333);
				connection.currentPacket = null;
				return true;
			}
			if (ServerProt.TABLE_REMOVE == connection.currentPacket) {
				// Removes a table under the usual lock and error handling.
				if (!client.tablesLocked) {
					try {
						int tableId = in.readUnsignedByteS(-624922611);
						client.MathHelper.remove(tableId, (short) 221);
					} catch (RuntimeException ex) {
						ErrorReporter.report(null, ex, -1482515267);
						DesyncHandler.resync(connection, 2104264547);
					}
				}
				connection.currentPacket = null;
				return true;
			}
			if (connection.currentPacket == ServerProt.WORLD_VARS_CLEAR) {
				// Drops the world var store; WORLD_VAR_SET rebuilds it on demand.
				AudioCategory.worldVars = null;
				connection.currentPacket = null;
				return true;
			}
			// Reached only when no branch matched. The current and two earlier opcodes, plus the
			// size, are reported with a fresh RuntimeException, the session is disconnected, and
			// true is still returned.
			ErrorReporter.report((null != connection.currentPacket ? connection.currentPacket.opcode * 1911125943 : -1)
					+ Strings.SEPARATOR
					+ (null != connection.secondLastPacket ? connection.secondLastPacket.opcode * 1911125943 : -1)
					+ Strings.SEPARATOR
					+ (connection.thirdLastPacket != null ? connection.thirdLastPacket.opcode * 1911125943 : -1) + " "
					+ connection.packetSize * 1812163651, new RuntimeException(), -1433827860);
			GameSession.disconnect(false, (byte) 0);
			return true;
		} catch (RuntimeException ex) {
			// Any RuntimeException from the handlers is passed to ModeKind.wrapException with a
			// fixed label, and its result is thrown.
			throw ModeKind.wrapException(ex, "nu.jr(" + ')');
		}
	}
}
